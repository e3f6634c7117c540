package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity that draws a "How to contact us" PDF page from the ContactUsForm table and computes an
 * IRR from QryMSettlement. The db and dbMaster fields must be open before createContactUsInfo,
 * fnIRR or goBack run.
 */
public class KavachKundalReportOptions extends Activity {
	final Context context = this;
	int numRows = 0;

	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;

	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

	BaseColor bColor = BaseColor.ORANGE;

	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();

	public void createContactUsInfo(Document document, PdfWriter writer) {
		try {
			
			ContextWrapper cw = new ContextWrapper(context);
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			Bitmap bitmap = BitmapFactory.decodeFile(new File(directory,
					"photo" + ".png").getAbsolutePath());
			bitmap = getResizedBitmap(bitmap, 100, 100);

			ByteArrayOutputStream outimg = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outimg);
			Image img = Image.getInstance(outimg.toByteArray());
			img.scaleToFit(100, 100);
			// x and y is co-odinate
			img.setAbsolutePosition(230, 730);

			document.add(img);
			
			outimg.close();

			//add symbol 1
			Bitmap bitmapAdd = BitmapFactory.decodeResource(getResources(),
					R.drawable.add);
			ByteArrayOutputStream outimg1 = new ByteArrayOutputStream();
			
			// PNG is lossless, so Android ignores the quality argument of 0 here; the icon is not
			// degraded.
			bitmapAdd.compress(Bitmap.CompressFormat.PNG, 0, outimg1);
			Image img1 = Image.getInstance(outimg1.toByteArray());
			img1.scaleToFit(25, 25);
			// x and y is co-odinate
			img1.setAbsolutePosition(35, 440);

			document.add(img1);

			//add symbol 2
			Bitmap bitmapAdd2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.sms);
			ByteArrayOutputStream outimg2 = new ByteArrayOutputStream();
			
			bitmapAdd2.compress(Bitmap.CompressFormat.PNG, 0, outimg2);
			Image img2 = Image.getInstance(outimg2.toByteArray());
			// scaleToFit keeps the aspect ratio, so this icon fits within 25 wide by 50 high
			// rather than being stretched.
			img2.scaleToFit(25, 50);
			// x and y is co-odinate
			img2.setAbsolutePosition(320, 440);

			document.add(img2);

			//add symbol 3 ph
			Bitmap bitmapAdd3ph = BitmapFactory.decodeResource(getResources(),
					R.drawable.ph);
			ByteArrayOutputStream outimg3ph = new ByteArrayOutputStream();
			
			bitmapAdd3ph.compress(Bitmap.CompressFormat.PNG, 0, outimg3ph);
			Image img3ph = Image.getInstance(outimg3ph.toByteArray());
			img3ph.scaleToFit(25, 25);
			// x and y is co-odinate
			img3ph.setAbsolutePosition(35, 345);

			document.add(img3ph);

			//add symbol 4 whatsapp
			Bitmap bitmapAdd4ws = BitmapFactory.decodeResource(getResources(),
					R.drawable.whats);
			ByteArrayOutputStream outimg4ws = new ByteArrayOutputStream();
			
			bitmapAdd4ws.compress(Bitmap.CompressFormat.PNG, 0, outimg4ws);
			Image img4ws = Image.getInstance(outimg4ws.toByteArray());
			img4ws.scaleToFit(25, 25);
			// x and y is co-odinate
			img4ws.setAbsolutePosition(320, 345);

			document.add(img4ws);

			//add symbol 5 
			Bitmap bitmapAdd5we = BitmapFactory.decodeResource(getResources(),
					R.drawable.web);
			ByteArrayOutputStream outimg5we = new ByteArrayOutputStream();
			
			bitmapAdd5we.compress(Bitmap.CompressFormat.PNG, 0, outimg5we);
			Image img5we = Image.getInstance(outimg5we.toByteArray());
			img5we.scaleToFit(25, 25);
			// x and y is co-odinate
			img5we.setAbsolutePosition(35, 295);

			document.add(img5we);
			
			//add symbol 6 
			Bitmap bitmapAdd6em = BitmapFactory.decodeResource(getResources(),
					R.drawable.email);
			ByteArrayOutputStream outimg6em = new ByteArrayOutputStream();
			
			bitmapAdd6em.compress(Bitmap.CompressFormat.PNG, 0, outimg6em);
			Image img6em = Image.getInstance(outimg6em.toByteArray());
			img6em.scaleToFit(25, 25);
			// x and y is co-odinate
			img6em.setAbsolutePosition(320, 295);

			document.add(img6em);
			
			//add symbol 7 
			Bitmap bitmapAdd7fb = BitmapFactory.decodeResource(getResources(),
					R.drawable.fb);
			ByteArrayOutputStream outimg7fb = new ByteArrayOutputStream();
			
			bitmapAdd7fb.compress(Bitmap.CompressFormat.PNG, 0, outimg7fb);
			Image img7fb = Image.getInstance(outimg7fb.toByteArray());
			img7fb.scaleToFit(25, 25);
			// x and y is co-odinate
			img7fb.setAbsolutePosition(35, 245);

			document.add(img7fb);
			
			//add symbol 8 
			Bitmap bitmapAdd8tw = BitmapFactory.decodeResource(getResources(),
					R.drawable.twit);
			ByteArrayOutputStream outimg8tw = new ByteArrayOutputStream();
			
			bitmapAdd8tw.compress(Bitmap.CompressFormat.PNG, 0, outimg8tw);
			Image img8tw = Image.getInstance(outimg8tw.toByteArray());
			img8tw.scaleToFit(25, 25);
			// x and y is co-odinate
			img8tw.setAbsolutePosition(320, 245);

			document.add(img8tw);
			
			//add symbol 9 
			Bitmap bitmapAdd9lk = BitmapFactory.decodeResource(getResources(),
					R.drawable.lin);
			ByteArrayOutputStream outimg9lk = new ByteArrayOutputStream();
			
			bitmapAdd9lk.compress(Bitmap.CompressFormat.PNG, 0, outimg9lk);
			Image img9lk = Image.getInstance(outimg9lk.toByteArray());
			img9lk.scaleToFit(25, 25);
			// x and y is co-odinate
			img9lk.setAbsolutePosition(35, 195);

			document.add(img9lk);
			
			//add symbol 10 
			Bitmap bitmapAdd10blg = BitmapFactory.decodeResource(getResources(),
					R.drawable.blog);
			ByteArrayOutputStream outimg10blg = new ByteArrayOutputStream();
			
			bitmapAdd10blg.compress(Bitmap.CompressFormat.PNG, 0, outimg10blg);
			Image img10blg = Image.getInstance(outimg10blg.toByteArray());
			img10blg.scaleToFit(25, 25);
			// x and y is co-odinate
			img10blg.setAbsolutePosition(320, 195);

			document.add(img10blg);
			
			PdfContentByte cb = writer.getDirectContent();
			
			Font FontReportHeading1 = FontFactory
					.getFont("Times-Bold", 40);
			FontReportHeading1.setColor(bColor);

			Font FontReportHeading1Normal = FontFactory
					.getFont("Times", 16);

			Font FontReportHeading2 = FontFactory
					.getFont("Times-Bold", 12);

			PdfContentByte canvas = writer.getDirectContent();

			ColumnText ct;

			FontReportHeading1Normal.setColor(BaseColor.BLACK);
			
			// Fetch contact details
			
			String content=""; String caddress=""; String smsNum=""; String caltNo="";
			String cwhatsno=""; String cweb=""; String cemail=""; String
					cfb=""; String ctwit=""; String cli="";
					String cblog="";
			
			// Columns are read by position from "Select *", so this depends on the table's column
			// order. If there are several rows, the last row's values win. If there are none,
			// every field stays "" and the labels print with empty values.
			Cursor curReport = db.rawQuery("Select * From ContactUsForm", null);
			numRows = curReport.getCount();

			if (numRows > 0) {
				while (curReport.moveToNext()) {
					caddress=curReport.getString(11);
					cweb=curReport.getString(7);
					cemail=curReport.getString(8);
					smsNum=curReport.getString(9);
					caltNo=curReport.getString(10);
					cfb=curReport.getString(1);
					ctwit=curReport.getString(2);
					cli=curReport.getString(3);
					cwhatsno=curReport.getString(6);
					cblog=curReport.getString(12);
					
					content=curReport.getString(0);
				}
				
			}
	
			// Fetch letter head
			String strLetterHead;
			// The letter head is read before curReport is closed. Its text follows "About" in the
			// heading.
			strLetterHead  = clsFunctions.fnGetLetterHead( db, 0);

			curReport.close();
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("HOW TO CONTACT US", FontReportHeading1)),
					
					75, 660, 0);
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("About "+strLetterHead, FontReportHeading2)),
					
					60, 600, 0);
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("________________________",
							FontReportHeading1Normal)), 60,
					590, 0);
			
			
			ct = new ColumnText(canvas);
			// Only the text that fits between y=10 and y=590 at a leading of 20 is drawn. Anything
			// left over is dropped, because go() is called only once.
			ct.setSimpleColumn(new Phrase(content), 60, 10, 550,
					590, 20, Element.ALIGN_LEFT);
			ct.go();
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Contact Address", FontReportHeading2)),
					
					80, 460, 0);
			// addressDisplay
			ct = new ColumnText(canvas);
			ct.setSimpleColumn(new Phrase(caddress), 80, 160, 300,
					460, 15, Element.ALIGN_LEFT);
			ct.go();
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("SMS", FontReportHeading2)),
					
					355, 460, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("SMS KAVACH to "+smsNum, FontReportHeading1Normal)),
					
					355, 445, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("We will call you back", FontReportHeading1Normal)),
					
					355, 430, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Phone", FontReportHeading2)),
					
					80, 360, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Call us at "+smsNum+"\n"+caltNo, FontReportHeading1Normal)),
					
					80, 345, 0);
			
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("WhatsApp", FontReportHeading2)),
					
					355, 360, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("WhatsApp us at "+cwhatsno, FontReportHeading1Normal)),
					
					355, 345, 0);
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Web Site", FontReportHeading2)),
					
					80, 310, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase(cweb, FontReportHeading1Normal)),
					
					80, 295, 0);
			
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Email", FontReportHeading2)),
					
					355, 310, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase(cemail, FontReportHeading1Normal)),
					
					355, 295, 0);
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Facebook Page", FontReportHeading2)),
					
					80, 260, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("www.fb.com/"+cfb, FontReportHeading1Normal)),
					
					80, 245, 0);
			
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Twitter Page", FontReportHeading2)),
					
					355, 260, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("www.twitter.com/"+ctwit, FontReportHeading1Normal)),
					
					355, 245, 0);
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("LinkedIn Page", FontReportHeading2)),
					
					80, 210, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("www.linkedin.com/"+cli, FontReportHeading1Normal)),
					
					80, 195, 0);
			
			
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Blog Page", FontReportHeading2)),
					
					355, 210, 0);
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
					new Phrase(new Phrase(cblog, FontReportHeading1Normal)),
					
					355, 195, 0);
			
			
			ColumnText.showTextAligned(canvas, Element.ALIGN_MIDDLE,
					new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS", FontReportHeading2)),
					
					113, 130, 0);
			
			String content2="IRDA publicly clarify that"+
					"\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums"+
					"\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
			
			ct = new ColumnText(canvas);
			ct.setSimpleColumn(new Phrase(content2), 60, 10, 520,
					128, 20, Element.ALIGN_LEFT);
			ct.go();
			
			
			PdfContentByte tcb = cb = writer.getDirectContent();
			// Frames the warning text in a box from x 45 to 545 and y 20 to 145, with corner
			// radius 10. roundRectangle only builds the path, so the stroke() call (tcb and cb are
			// the same object) is what actually draws it.
			cb.roundRectangle(45, 20, 500, 125 , 10);
			tcb.stroke();
			
			
			outimg10blg.close();

		} catch (Exception e) {
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	
	/**
	 * A cIRRType of 0 uses the annual premium column; any other value uses the nett premium
	 * column.
	 */
	private double fnIRR(int cIRRType) {

		String SQLQry="";
		if (cIRRType == 0) {
			// ANNUAL
			SQLQry= "Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement";
		} else {
			// Single
			SQLQry= "Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement";
		}

		 Cursor computeCursor = db.rawQuery(SQLQry, null);
		
		
		int N=computeCursor.getCount();
		

		double[] yearlyCF = new double[computeCursor.getCount()];
		if(N>0)
		{
			int i=0;
			while (computeCursor.moveToNext()) {
				// Each row's cash flow is returns minus premium. For example, 0 returned against a
				// premium of 10000 gives -10000. A null or non-numeric value throws here. Rows
				// keep the order the query returns them in.
				yearlyCF[i]= Double.parseDouble(computeCursor.getString(1))-Double.parseDouble(computeCursor.getString(0));
				i++;
			}
		}
		
		
		// When the query returns no rows, an empty array with N = 0 is passed.
		double IRR = clsFunctions.computeIRR(yearlyCF, N);
		
		return IRR;
	}

	/**
	 * Copies the file in 1024-byte chunks and overwrites the destination. read() returns -1 at end
	 * of file, which ends the loop.
	 */
	public void copy(String source, String destination) throws IOException {
		File src = new File(source);
		File dest = new File(destination);

		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dest);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}

		in.close();
		out.close();
	}

		
/**
 * Opens the data file read-write. On failure db stays unchanged and the error is only printed.
 */
private void connectDb() {
		
		String MyPath=DB_PATH + "datafile.sqlite";
		try {
			db = SQLiteDatabase
					.openDatabase(MyPath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
			}

	/**
	 * The master file is opened read-only.
	 */
	private void connectDbMaster() {
		String MyPath=DB_PATH + "mrtabledb.sqlite";
		try {
			dbMaster = SQLiteDatabase.openDatabase(MyPath, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
					}
	}

	
		
	private void goBack() {
		
		// Both databases are closed before the activity finishes, so neither must be null here.
		db.close();		
		dbMaster.close();
		finish();
		
		// Android applies this transition only when it is called right after finish(), so the
		// slide animation covers the closing screen.
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {

		// Returning true consumes the back key, so the default back handling does not run a second
		// time after goBack().
		case KeyEvent.KEYCODE_BACK:

			goBack();

			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
