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
 * Activity that draws a contact page into an iText PDF and computes an IRR from QryMSettlement. It
 * works on two SQLite files under DB_PATH: datafile opened read-write and mrtabledb opened
 * read-only.
 */
public class MonthlyPensionReportOptions extends Activity {
	private SQLiteDatabase db,dbMaster;
	Databasehelper ds = new Databasehelper(this);	
	CommonFunctions clsFunctions = new CommonFunctions();
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private String MASTER_DB = "mrtabledb.sqlite";
	String DB_NAME = "datafile.sqlite";
	final Context context = this;
	int numRows=0;
	BaseColor bColor=BaseColor.ORANGE;
	
	@Override
	public void finish() {
		super.finish();
	}

	public void createContactUsInfo(Document document,PdfWriter writer)
	{
		try
		{
			ContextWrapper cw = new ContextWrapper(context);
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);       
			File picPath = new File(directory , "photo.png");
			Bitmap bm = BitmapFactory.decodeFile(picPath.getAbsolutePath());
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// If photo.png is absent, decodeFile returns null. The exception this causes lands in
			// the catch below, and nothing after it is drawn.
			bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
			Image image = Image.getInstance(stream.toByteArray());
			image.scaleToFit(100,100);
			// iText measures in points from the bottom-left corner, so y 730 puts the photo near
			// the top of the page.
			image.setAbsolutePosition(230, 730);
			document.add(image);
			stream.close();
			
			
			//Contact icons
			Bitmap bmAdd = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.add);
			ByteArrayOutputStream streamAdd = new ByteArrayOutputStream();
			// PNG is lossless, so Android ignores the quality argument here. The 0 does not lower
			// image quality.
			bmAdd.compress(Bitmap.CompressFormat.PNG, 0, streamAdd);
			Image imageAdd = Image.getInstance(streamAdd.toByteArray());
			imageAdd.scaleToFit(25,25);
			// Icons sit in two columns at x 35 and x 320. Each row's text starts 45 points further
			// right, at 80 and 355, on the icon's y.
			imageAdd.setAbsolutePosition(35, 440);
			document.add(imageAdd);
			
			Bitmap bmSMS = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.sms);
			ByteArrayOutputStream streamSMS = new ByteArrayOutputStream();
			bmSMS.compress(Bitmap.CompressFormat.PNG, 0, streamSMS);
			Image imageSMS = Image.getInstance(streamSMS.toByteArray());
			imageSMS.scaleToFit(25,50);
			imageSMS.setAbsolutePosition(320, 440);
			document.add(imageSMS);
			
			Bitmap bmPH = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.ph);
			ByteArrayOutputStream streamPH = new ByteArrayOutputStream();
			bmPH.compress(Bitmap.CompressFormat.PNG, 0, streamPH);
			Image imagePH = Image.getInstance(streamPH.toByteArray());
			imagePH.scaleToFit(25,25);
			imagePH.setAbsolutePosition(35, 345);
			document.add(imagePH);
			
			Bitmap bmWA = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.whats);
			ByteArrayOutputStream streamWA = new ByteArrayOutputStream();
			bmWA.compress(Bitmap.CompressFormat.PNG, 0, streamWA);
			Image imageWA = Image.getInstance(streamWA.toByteArray());
			imageWA.scaleToFit(25,25);
			imageWA.setAbsolutePosition(320, 345);
			document.add(imageWA);
			
			Bitmap bmWS = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.web);
			ByteArrayOutputStream streamWS = new ByteArrayOutputStream();
			bmWS.compress(Bitmap.CompressFormat.PNG, 0, streamWS);
			Image imageWS = Image.getInstance(streamWS.toByteArray());
			imageWS.scaleToFit(25,25);
			imageWS.setAbsolutePosition(35, 295);
			document.add(imageWS);
			
			Bitmap bmEmail = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.email);
			ByteArrayOutputStream streamEmail = new ByteArrayOutputStream();
			bmEmail.compress(Bitmap.CompressFormat.PNG, 0, streamEmail);
			Image imageEmail = Image.getInstance(streamEmail.toByteArray());
			imageEmail.scaleToFit(25,25);
			imageEmail.setAbsolutePosition(320, 295);
			document.add(imageEmail);
			
			Bitmap bmFB = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.fb);
			ByteArrayOutputStream streamFB = new ByteArrayOutputStream();
			bmFB.compress(Bitmap.CompressFormat.PNG, 0, streamFB);
			Image imageFB = Image.getInstance(streamFB.toByteArray());
			imageFB.scaleToFit(25,25);
			imageFB.setAbsolutePosition(35, 245);
			document.add(imageFB);
			
			Bitmap bmTW = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.twit);
			ByteArrayOutputStream streamTW = new ByteArrayOutputStream();
			bmTW.compress(Bitmap.CompressFormat.PNG, 0, streamTW);
			Image imageTW = Image.getInstance(streamTW.toByteArray());
			imageTW.scaleToFit(25,25);
			imageTW.setAbsolutePosition(320, 245);
			document.add(imageTW);
			
			Bitmap bmLN = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.lin);
			ByteArrayOutputStream streamLN = new ByteArrayOutputStream();
			bmLN.compress(Bitmap.CompressFormat.PNG, 0, streamLN);
			Image imageLN = Image.getInstance(streamLN.toByteArray());
			imageLN.scaleToFit(25,25);
			imageLN.setAbsolutePosition(35, 195);
			document.add(imageLN);
			
			Bitmap bmBG = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.blog);
			ByteArrayOutputStream streamBG = new ByteArrayOutputStream();
			bmBG.compress(Bitmap.CompressFormat.PNG, 0, streamBG);
			Image imageBG = Image.getInstance(streamBG.toByteArray());
			imageBG.scaleToFit(25,25);
			imageBG.setAbsolutePosition(320, 195);
			document.add(imageBG);
			
			
			
			//Text
			PdfContentByte cb = writer.getDirectContent();			
			Font frText   = FontFactory.getFont(FontFactory.TIMES_BOLD,40);
			frText.setColor(this.bColor);
			Font frTextReg   = FontFactory.getFont(FontFactory.TIMES,16);
			Font frHeadText = FontFactory.getFont(FontFactory.TIMES_BOLD,12);
			PdfContentByte cbAboutUs = writer.getDirectContent();
			frTextReg.setColor(BaseColor.BLACK);
			Cursor cursor = db.rawQuery("Select * From ContactUsForm",null);			
			// The row count is kept in the field numRows as well as used for the check below.
			numRows = cursor.getCount();
			String strAboutUs="",strContactAddress="",strWhatsAppNo="",strCallUsAt2="",strCallUsAt1="",strWebSitePage="",strEmail="",strFBPage="",
			strTwitterPage="",strLinkedInPage="",strBlogPage="";
			if(numRows>0)
			{
				// Every row overwrites the same strings, so with several rows only the last one is
				// printed.
				while(cursor.moveToNext())
				{
					strContactAddress=cursor.getString(11);
					strWebSitePage=cursor.getString(7);
					strEmail=cursor.getString(8);	
					strCallUsAt1=cursor.getString(9);
					strCallUsAt2=cursor.getString(10);
					strFBPage=cursor.getString(1);
					strTwitterPage=cursor.getString(2);
					strLinkedInPage=cursor.getString(3);
					strWhatsAppNo=cursor.getString(6);
					strBlogPage=cursor.getString(12);
					strAboutUs=cursor.getString(0);
				}
			}
			// The letterhead name is read from the same database before the cursor is closed.
			String strAboutUs1 = clsFunctions.fnGetLetterHead(this.db, 0);			
			cursor.close();
			
			
			
			//How To Contact Us//
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("HOW TO CONTACT US",frText)), 75, 660, 0);
			
			//About Us
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("About "+strAboutUs1,frHeadText)), 60, 600, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("________________________",frTextReg)), 60, 590, 0);
			 ColumnText ct = new ColumnText(cbAboutUs);
			 // The About text wraps inside the box x 60..550, y 10..590 with 20-point leading,
			 // starting just under the rule drawn at 590.
			 ct.setSimpleColumn(new Phrase(strAboutUs), 60, 10, 550, 590,20, Element.ALIGN_LEFT);
			 ct.go();
			
			//Contact Address
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Contact Address",frHeadText)), 80, 460, 0);			
			 ColumnText ct1 = new ColumnText(cbAboutUs);
			 // The address wraps in a narrower box, x 80..300 down to y 160, with 15-point
			 // leading, so it stays left of the SMS column at 355.
			 ct1.setSimpleColumn(new Phrase(strContactAddress), 80, 160, 300, 460,15, Element.ALIGN_LEFT);
			 ct1.go();
			
			 //SMS
			 ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
				        new Phrase(new Phrase("SMS",frHeadText)), 355, 460, 0);
			 ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
				        new Phrase(new Phrase("SMS JPARTNER to "+strWhatsAppNo,frTextReg)), 355, 445, 0);
			 ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
				        new Phrase(new Phrase("We will call you back",frTextReg)), 355, 430, 0);		 
			
			//Phone
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Phone",frHeadText)), 80, 360, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Call us at "+strCallUsAt1+"\n"+strCallUsAt2,frTextReg)), 80, 345, 0);
			
			
			
			//WhatsApp 
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("WhatsApp",frHeadText)), 355, 360, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("WhatsApp us at "+strWhatsAppNo,frTextReg)), 355, 345, 0);
			
			//Web Site Page
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Web Site",frHeadText)), 80, 310, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase(strWebSitePage,frTextReg)), 80, 295, 0);
			
			//Email
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Email" ,frHeadText)), 355, 310, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase(strEmail,frTextReg)), 355, 295, 0);
			
			//Facebook Page
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Facebook Page",frHeadText)), 80, 260, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("www.fb.com/"+strFBPage,frTextReg)), 80, 245, 0);
			
			//Twitter Page
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Twitter Page",frHeadText)), 355, 260, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("www.twitter.com/"+strTwitterPage,frTextReg)), 355, 245, 0);
			
			//Linked In Page
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("LinkedIn Page",frHeadText)), 80, 210, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("www.linkedin.com/"+strLinkedInPage,frTextReg)), 80, 195, 0);
			
			//Blog Page
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Blog Page",frHeadText)), 355, 210, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase(strBlogPage,frTextReg)), 355, 195, 0);
			
			ColumnText.showTextAligned(cbAboutUs, 5, 
			        new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS",frHeadText)), 113, 130, 0);
			
			String strBewareFakeCalls="IRDA publicly clarify that"+"\n"+"\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums"
					+"\n"+"\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
			ColumnText ctFakeCalls = new ColumnText(cbAboutUs);
			// The notice wraps inside x 60..520, y 10..128, below the heading at y 130.
			ctFakeCalls.setSimpleColumn(new Phrase(strBewareFakeCalls), 60, 10,520, 128,20, Element.ALIGN_LEFT);
			ctFakeCalls.go();
			
			cbAboutUs = writer.getDirectContent();
			// The frame spans x 45..545 and y 20..145 with a 10-point corner radius, enclosing
			// both the heading at 130 and the notice text.
			cbAboutUs.roundRectangle(45, 20, 500, 125, 10);
			cbAboutUs.stroke();

			
			
			streamBG.close();
		}
		catch(Exception e)
		{
		}
	}
	
	private double fnIRR(int intReportType)
	{
		Cursor cursor;
		String strQry="";
		// Type 0 measures against the annual premium; any other value uses the nett premium.
		if(intReportType==0)
		{
			strQry="Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement";
		}
		else
		{
			strQry="Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement";	
		}		
		
		cursor=db.rawQuery(strQry, null);
		double dIRR,flows[]; 
		// One flow per result row. With no rows the array is empty and a count of 0 is passed on.
		flows = new double[cursor.getCount()];
		boolean reccordExist;			
		int pos=0;
		reccordExist = cursor.getCount()>0; 
		if(reccordExist)
		{	
			while (cursor.moveToNext()) 
			{
				// Each flow is returns minus premium for one row, so a row with 0 returned against
				// 5000 paid gives -5000. A null or non-numeric column makes parseDouble throw out
				// of this method.
				flows[pos] = Double.parseDouble(cursor.getString(1))-Double.parseDouble(cursor.getString(0));
				pos++;
			}
		}
		 		
		dIRR  = clsFunctions.computeIRR(flows,cursor.getCount());
		
		return dIRR;
		
	}
	
	public void copy(String src, String dst) throws IOException 
	{
	    File sourceLocation= new File(src);

	    File targetLocation= new File(dst);

	    InputStream in = new FileInputStream(sourceLocation);
	    OutputStream out = new FileOutputStream(targetLocation);	    
	    byte[] buf = new byte[1024];
	    int len;
	    // Copies in 1 KB chunks until read returns -1. An existing dst file is overwritten.
	    while ((len = in.read(buf)) > 0) 
	    {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}	
	
	private void connectDb() {
		String myPath = DB_PATH + DB_NAME;
		try {
			// If opening fails, the stack trace is printed and db keeps its previous value.
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
			
		}		
	}
	
	private void connectDbMaster() {
		String myPath = DB_PATH + MASTER_DB;
		try {
			// The master file is opened read-only, so writes through dbMaster are rejected.
			dbMaster = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}		

	private void goBack() {
		// Both databases are closed before finishing, so neither may be used after goBack.
		db.close();
		dbMaster.close();
		finish();
		// This must follow finish() immediately to replace the default exit animation.
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			// Returning true consumes the back key, so the default handling does not finish the
			// activity a second time.
			return true;
		} else {

			return super.onKeyUp(keyCode, keyEvent);

		}
	}
}
