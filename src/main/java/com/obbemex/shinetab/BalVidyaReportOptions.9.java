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
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BalVidyaReportOptions extends Activity {

	Databasehelper ds = new Databasehelper(this);
	int numRows=0;	
	final Context context = this;
	private SQLiteDatabase dbMaster;
	private SQLiteDatabase db;
	CommonFunctions clsFunctions = new CommonFunctions();
	

	BaseColor bColor = BaseColor.ORANGE;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";	
	private String MASTER_DB = "mrtabledb.sqlite";	
	String DB_NAME="datafile.sqlite";	

	 
	 /**
	  * Draws the contact page at fixed positions on the current page of the document. It expects
	  * db to be open and the profile photo to exist. An exception at any step stops the drawing at
	  * that point, and the caller gets no signal.
	  */
	 public void createContactUsInfo(Document document,PdfWriter writer) {
			
			try{
			 
			File mypath;
			ContextWrapper cw = new ContextWrapper(this.context);
		    // Profile photo stored in the app's private "Profile" directory
		    File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
		    mypath=new File(directory,"photo.png");	
			
		   // BitmapFactory returns null when the file is absent or cannot be decoded, and then
		   // compress throws, so none of the icons or text below get drawn.
		   final Bitmap BackImage = BitmapFactory.decodeFile(mypath.getAbsolutePath());
	       final ByteArrayOutputStream streamBackImage = new ByteArrayOutputStream();
	       BackImage.compress(Bitmap.CompressFormat.PNG,100,streamBackImage);
	       Image backimage = Image.getInstance(streamBackImage.toByteArray());          
	       backimage.scaleToFit(100,100);
	       // PDF coordinates start at the bottom-left, so a larger y is higher on the page. The
	       // photo's box spans x 230 to 330 and y 730 to 830.
	       backimage.setAbsolutePosition(230,730);
	       document.add(backimage);     
	       streamBackImage.close();
	       
			Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.add);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// For PNG the quality argument is ignored because the format is lossless, so 0 here
			// and 100 above give the same bytes.
			image.compress(Bitmap.CompressFormat.PNG,0,stream);
			Image img = Image.getInstance(stream.toByteArray());
			img.scaleToFit(25,25);
			// Icons sit in two columns at x 35 and x 320, and each label column is 45 points to
			// the right of its icon (80 and 355). Keep these pairs together when moving a row.
			img.setAbsolutePosition(35,440);
			document.add(img);
			
			Bitmap image01 = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
			ByteArrayOutputStream stream01 = new ByteArrayOutputStream();
			image01.compress(Bitmap.CompressFormat.PNG,0,stream01);
			Image img01 = Image.getInstance(stream01.toByteArray());
			img01.scaleToFit(25,50);			
			img01.setAbsolutePosition(320,440);
			document.add(img01);
			
			Bitmap image02 = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
			ByteArrayOutputStream stream02 = new ByteArrayOutputStream();
			image02.compress(Bitmap.CompressFormat.PNG,0,stream02);
			Image img02 = Image.getInstance(stream02.toByteArray());
			img02.scaleToFit(25,25);
			img02.setAbsolutePosition(35,345);
			document.add(img02);
			
			Bitmap image03 = BitmapFactory.decodeResource(getResources(), R.drawable.whats);
			ByteArrayOutputStream stream03 = new ByteArrayOutputStream();
			image03.compress(Bitmap.CompressFormat.PNG,0,stream03);
			Image img03 = Image.getInstance(stream03.toByteArray());
			img03.scaleToFit(25,25);
			img03.setAbsolutePosition(320,345);
			document.add(img03);
			
			Bitmap image04 = BitmapFactory.decodeResource(getResources(), R.drawable.web);
			ByteArrayOutputStream stream04 = new ByteArrayOutputStream();
			image04.compress(Bitmap.CompressFormat.PNG,0,stream04);
			Image img04 = Image.getInstance(stream04.toByteArray());
			img04.scaleToFit(25,25);
			img04.setAbsolutePosition(35,295);
			document.add(img04);
		
			Bitmap image05 = BitmapFactory.decodeResource(getResources(), R.drawable.email);
			ByteArrayOutputStream stream05 = new ByteArrayOutputStream();
			image05.compress(Bitmap.CompressFormat.PNG,0,stream05);
			Image img05 = Image.getInstance(stream05.toByteArray());
			img05.scaleToFit(25,25);
			img05.setAbsolutePosition(320,295);
			document.add(img05);
				
			Bitmap image06 = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
			ByteArrayOutputStream stream06 = new ByteArrayOutputStream();
			image06.compress(Bitmap.CompressFormat.PNG,0,stream06);
			Image img06 = Image.getInstance(stream06.toByteArray());
			img06.scaleToFit(25,25);
			img06.setAbsolutePosition(35,245);
			document.add(img06);
			
			Bitmap image07 = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
			ByteArrayOutputStream stream07 = new ByteArrayOutputStream();
			image07.compress(Bitmap.CompressFormat.PNG,0,stream07);
			Image img07 = Image.getInstance(stream07.toByteArray());
			img07.scaleToFit(25,25);
			img07.setAbsolutePosition(320,245);
			document.add(img07);
			
			Bitmap image08 = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
			ByteArrayOutputStream stream08 = new ByteArrayOutputStream();
			image08.compress(Bitmap.CompressFormat.PNG,0,stream08);
			Image img08 = Image.getInstance(stream08.toByteArray());
			img08.scaleToFit(25,25);
			img08.setAbsolutePosition(35,195);
			document.add(img08);
			
			Bitmap image09 = BitmapFactory.decodeResource(getResources(), R.drawable.blog);
			ByteArrayOutputStream stream09 = new ByteArrayOutputStream();
			image09.compress(Bitmap.CompressFormat.PNG,0,stream09);
			Image img09 = Image.getInstance(stream09.toByteArray());
			img09.scaleToFit(25,25);
			img09.setAbsolutePosition(320,195);
			document.add(img09);
			
			writer.getDirectContent(); 
	        
	        Font font = FontFactory.getFont("Times-Bold", 40);
			font.setColor(bColor);
			Font font3 = FontFactory.getFont("Times", 16);
			Font font4 = FontFactory.getFont("Times-Bold",12);
			
			PdfContentByte directcontent = writer.getDirectContent();
			
			font3.setColor(BaseColor.BLACK);
			
			String strContactUsFormSel = "Select * From ContactUsForm";
			Cursor curTableValues = db.rawQuery(strContactUsFormSel, null);
			numRows = curTableValues.getCount();
		
			String blogPage,linkedinPage,twitterPage,fbPage,strEmailId,strPhone1,strPhone2,strAddress,strAbout,strWebSite,strSMSNo;
			
			
			// With no rows, every field is set to an empty string, so the labels print with
			// nothing after their fixed prefixes.
			if (numRows > 0) {
				
				strAbout = strAddress = strSMSNo = strPhone1 = strPhone2 = strWebSite = strEmailId = fbPage = twitterPage = linkedinPage = blogPage = "";
				
				while (curTableValues.moveToNext()) {

					// Each pass overwrites every field, so with several rows the values of the
					// last row are the ones printed.
					strAddress = curTableValues.getString(11);
			 		strWebSite = curTableValues.getString(7);
			 		strEmailId = curTableValues.getString(8);
					strPhone1 = curTableValues.getString(9);
					strPhone2 = curTableValues.getString(10);
					fbPage = curTableValues.getString(1);
					twitterPage = curTableValues.getString(2);
					linkedinPage = curTableValues.getString(3);
					strSMSNo = curTableValues.getString(6);
					blogPage = curTableValues.getString(12);					
					strAbout = curTableValues.getString(0);		
					
					}
			}
			else{
				
				strAbout =strAddress = strSMSNo = strPhone1 = strPhone2 = strWebSite = strEmailId = fbPage = twitterPage = linkedinPage = blogPage = "";
			}

			// This is read through db before the cursor is closed, and it supplies the name shown
			// after "About".
			String strLetterHead =clsFunctions.fnGetLetterHead(db,0);			
			curTableValues.close();
			
			// Draw contact us info
	
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("HOW TO CONTACT US",font)
			  ), 75, 660, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("About " + strLetterHead,font4)
			  ), 60, 600, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("________________________",font3)
			  ), 60, 590, 0);
			
			String strAboutInfo = strAbout;
			Phrase AboutInfo = new Phrase(strAboutInfo);
			ColumnText AboutCol = new ColumnText(directcontent);
			// The About text flows in a box from x 60 to 550 and from y 590 down to y 10, with
			// 20-point leading.
			AboutCol.setSimpleColumn(AboutInfo,60,10,550,590, 20 ,Element.ALIGN_LEFT);
			AboutCol.go();
			
			// Each heading is 15 points above the icon row it belongs to, and its value line
			// shares the icon's y. For example, the Phone heading is at 360 and the number at 345.
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Contact Address",font4)
			  ), 80, 460, 0);
			
			String strContactAddress = strAddress;
			Phrase ContactAddress = new Phrase(strContactAddress);
			ColumnText ContactAddressCol = new ColumnText(directcontent);
			ContactAddressCol.setSimpleColumn(ContactAddress,80,160,300,460, 15 ,Element.ALIGN_LEFT);
			ContactAddressCol.go();
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("SMS",font4)
			  ), 355, 460, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("SMS BALVIDYA to " + strSMSNo,font3)
			  ), 355, 445, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("We will call you back",font3)
			  ), 355, 430, 0);
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Phone",font4)
			  ), 80, 360, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Call us at " + strPhone1+ "\n" + strPhone2,font3)
			  ), 80, 345, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("WhatsApp",font4)
			  ), 355, 360, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("WhatsApp us at " + strSMSNo,font3)
			  ), 355, 345, 0);
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Web Site",font4)
			  ), 80, 310, 0);
										
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase(strWebSite,font3)
			  ), 80, 295, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Email",font4)
			  ), 355, 310, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase(strEmailId,font3)
			  ), 355, 295, 0);
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Facebook Page",font4)
			  ), 80, 260, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("www.fb.com/"+ fbPage,font3)
			  ), 80, 245, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Twitter Page",font4)
			  ), 355, 260, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("www.twitter.com/" + twitterPage,font3)
			  ), 355, 245, 0);
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("LinkedIn Page",font4)
			  ), 80, 210, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("www.linkedin.com/"+ linkedinPage,font3)
			  ), 80, 195, 0);
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Blog Page",font4)
			  ), 355, 210, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase(blogPage,font3)
			  ), 355, 195, 0);
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_MIDDLE,   
					  new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS",font4)
			  ), 113, 130, 0);
			
			String strWarning = "IRDA publicly clarify that" + "\n"+
								"\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums" + "\n"+
								"\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
	
			Phrase MessageForUser = new Phrase(strWarning);
			ColumnText MessageForUserCol = new ColumnText(directcontent);
			// The warning text box spans x 60 to 520 and y 10 to 128, mostly within the rounded
			// frame drawn below.
			MessageForUserCol.setSimpleColumn(MessageForUser,60,10,520,128, 20 , Element.ALIGN_LEFT);
			MessageForUserCol.go();
	
			PdfContentByte pcb = writer.getDirectContent();
			
			// The frame starts at (45, 20), is 500 wide and 125 high with a 10-point corner
			// radius, so it reaches (545, 145).
			pcb.roundRectangle(45, 20, 500, 125, 10);
			pcb.stroke();
			
			stream09.close();
		
		
		} 
		 
		 catch (Exception dex) {
		}
		 
	 }
	
	
	
	 @Override
	    public void finish() {
	        super.finish();
	    }

	 private double fnIRR(int filterIndex) {


		String strQry = "";
		
		// Index 0 uses the annual premium and any other value uses the nett premium; both queries
		// keep the returns in column 1.
		if (filterIndex == 0) 
			strQry = "Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement";
		else
			strQry = "Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement";

		Cursor objCursor = db.rawQuery(strQry, null);
		int total_items = objCursor.getCount();
		
		
		
		// The array is sized from the row count, so it has one slot per row. An empty result
		// passes a zero-length array and a count of 0 on to computeIRR.
		double valuesIRR[] = new double[objCursor.getCount()];
		double resultIRR;
		
		int rows=0;
		if (total_items > 0) {

			while (objCursor.moveToNext()) {

				// Net cash flow per row: returns minus premium
				valuesIRR[rows]=(Double.parseDouble(objCursor.getString(1))-Double.parseDouble(objCursor.getString(0)));
				
				rows=rows+1;

			}

		}
		
		resultIRR=clsFunctions.computeIRR(valuesIRR,total_items);	
		return resultIRR;
		
	}

	 
	 public void copy(String src, String des) throws IOException {
		    // Set up the streams
		    File sourceFile = new File (src);
		    File destFile = new File (des);
		    InputStream in = new FileInputStream(sourceFile);
		    OutputStream out = new FileOutputStream(destFile);

		    // Transfer bytes from in to out
		    byte[] buf = new byte[1024];
		    int len;
		    // The loop stops when read returns -1 at end of stream. The destination file is
		    // overwritten, not appended to.
		    while ((len = in.read(buf)) > 0)
		    {
		        out.write(buf, 0, len);
		    }
		    in.close();
		    out.close();
		}
	 
	private void connectDb() {

		String path = DB_PATH + DB_NAME;
		try {
			// If opening fails, the trace is printed and db keeps its previous value.
			db = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	private void connectDbMaster() {

		String path = DB_PATH + MASTER_DB;
		try {
			// The master database is opened read-only, and the data file is opened read-write.
			dbMaster = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void goBack() {

		// Both connections must already be open, since neither reference is checked before close.
		db.close();
		dbMaster.close();

		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the default handling does not also run after
		// goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();

			return true;
		}

		return super.onKeyUp(keyCode, event);
	}
	
	
	class TableHeader extends PdfPageEventHelper {
		String header;
		PdfTemplate total;
		
		
		
		/**
		 * Allows us to change the content of the header.
		 * @param header The new header String
		 */
		public void setHeader(String header) {
			this.header = header;
		}

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			// A 30 by 16 template is created once when the document opens, so it exists before any
			// page event runs.
			total = writer.getDirectContent().createTemplate(30, 16);
		}
	
		}
	}
