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
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Builds two report pages on an already opened iText document: a plan summary and a contact page.
 * Every element is placed at absolute PDF coordinates, in points from the bottom-left corner of
 * the page. Callers must set db and StrRptLang first, because both methods read them and nothing
 * here assigns them.
 */
public class SpecialLabhPlanResult extends Activity {

	BaseColor bColor = new BaseColor(0, 124, 194);
	final Context context = this;
	private SQLiteDatabase db;
	String StrRptLang ;
	Databasehelper ds =new Databasehelper(this);
	CommonFunctions clsFunctions =new CommonFunctions();
	/**
	 * Shared by both methods. Each query overwrites it, so it only holds the row count of the most
	 * recent query.
	 */
	int numRows = 0 ;

/**
 * Draws the summary page: four icons on the left and text blocks at x=200 beside them. Any
 * exception ends the method without a message, and whatever was drawn before the failure stays on
 * the page.
 */
public void createPlanSummary(Document document,PdfWriter writer) {
	
	try {
		    Image imgSoc;
		    ByteArrayOutputStream stream ;
		    Bitmap bmp;
			// Image Calculator
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.cfcalc);
			stream= new ByteArrayOutputStream(); 
			// PNG is lossless, so the quality argument is ignored here. The 0 does not lower image
			// quality.
			bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
			imgSoc = Image.getInstance(stream.toByteArray());
			imgSoc.scaleToFit(120,120);
			// The icon heights 515, 400, 270 and 140 line up with the text blocks that start at y
			// 600, 475, 345 and 210.
			imgSoc.setAbsolutePosition(60,515);
			document.add(imgSoc);

			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.cfpre);
			stream= new ByteArrayOutputStream(); 
			bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
			imgSoc = Image.getInstance(stream.toByteArray());
			imgSoc.scaleToFit(100,100);
			imgSoc.setAbsolutePosition(60,400);
			document.add(imgSoc);

			// Image Risk
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.cfrisk);
			stream= new ByteArrayOutputStream(); 
			bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
			imgSoc = Image.getInstance(stream.toByteArray());
			imgSoc.scaleToFit(100,100);
			imgSoc.setAbsolutePosition(60,270);
			document.add(imgSoc);	

			// Image Maturity
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.cfmat);
			stream= new ByteArrayOutputStream(); 
			bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
			imgSoc = Image.getInstance(stream.toByteArray());
			imgSoc.scaleToFit(100,100);
			imgSoc.setAbsolutePosition(60,140);
			document.add(imgSoc);	
			
		// Direct content is drawn at fixed positions and does not flow with document.add, so the
		// text can sit beside the icons.
		PdfContentByte cb = writer.getDirectContent();
		Font fontHeading = FontFactory.getFont("Times-Bold", 40);
		fontHeading.setColor(bColor);
		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(new Phrase("Summary", fontHeading)), 200, 670, 0);
		
		Font FontNormal = FontFactory.getFont("Times", 26);
		Font FontBold = FontFactory.getFont("Times-Bold", 26);
		PdfContentByte cbtemp = writer.getDirectContent();	
		FontNormal.setColor(BaseColor.BLACK);
	
		//------------------------------
		// 1st Year & After 1 Year Amount
		//------------------------------
		long  lngFirstYear=0 ; 
		long  lngAfterFirstYear = 0;
		// Each row is one pay date's total premium, earliest first. The first row is the 1st-year
		// amount and the second is the amount for later years. For example, totals of 12000, 10000
		// and 10000 give 12000 and 10000.
		Cursor c =db.rawQuery("Select Sum(AnnualPremium) From forrptTempCashFlow group by PayDate Order by PayDate", null);
		numRows = c.getCount();
		if (numRows >0) {
			while(c.moveToNext()){
				// Zero means "not yet filled". If the first total is 0, the second row goes into
				// lngFirstYear instead.
				if (lngFirstYear == 0 ){
					// parseLong needs a whole-number string. A null or fractional sum throws, and
					// the rest of the page is skipped.
					lngFirstYear =Long.parseLong(c.getString(0)) ;
				}  else if (lngAfterFirstYear == 0 ){
					lngAfterFirstYear =Long.parseLong(c.getString(0)) ;
				}  else {
					break;
				}
			}
		}
		c.close();

		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Premium", FontNormal)),200,600, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("________________________",FontNormal)), 200,590, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("for 1st Year Rs. "+clsFunctions.fnIntwithComma(""+lngFirstYear), FontNormal)),200,560, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("after 1st Year Rs. "+clsFunctions.fnIntwithComma(""+lngAfterFirstYear), FontNormal)),200,535, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Premium Paid Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Sum(SumOfAnnualPremium) From QryMSettlement")), FontNormal)),200,475, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Tax Saved Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Sum(SumOfTaxSaved) From QryMSettlement")), FontNormal)),200,445, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("________________________",FontNormal)), 200,435, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Net Premium Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Sum(SumOfNettPremium) From QryMSettlement")), FontBold)),200,410, 0);
		
		//----------------
		// Risk Cover
		//----------------
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Maximum Risk Cover", FontNormal)),200,345, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("________________________", FontNormal)), 200,335, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Natural Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Max(SumOfNormalRiskCover) From QryMSettlement")), FontNormal)),200,305, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Accidental Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Max(SumOfAccidentalRiskCover) From QryMSettlement")), FontNormal)),200,275, 0);

		//----------------
		// Returns
		//----------------
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT,  new Phrase(new Phrase("Returns", FontNormal)),200,210, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT,  new Phrase( new Phrase("________________________", FontNormal)), 200,200, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT,  new Phrase(new Phrase("Maturity Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), FontBold)),200,170, 0);

		// This closes only the last stream. Closing a ByteArrayOutputStream has no effect, so the
		// earlier ones need no close either.
		stream.close();
		
	}catch (Exception e){
	}
}

/**
 * Draws the contact page: company photo, ten contact icons, the ContactUsForm details, and a boxed
 * notice at the bottom.
 */
public void createContactUsInfo(Document document,PdfWriter writer) {
	
	try{
		ByteArrayOutputStream stream ;
		Bitmap bmp;
		Image imgSoc;

		ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
        File mypath=new File(directory,"photo.png");
        // decodeFile returns null when the saved profile photo is missing or cannot be decoded.
        // The next line then throws, and nothing after it on this page is drawn.
        Bitmap bmCompanyPhoto = BitmapFactory.decodeFile(mypath.getAbsolutePath());
        stream= new ByteArrayOutputStream(); 
		// Quality 100 is ignored for PNG, just as 0 is for the icons.
		bmCompanyPhoto.compress(Bitmap.CompressFormat.PNG,100,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
		imgSoc.scaleToFit(100,100);
		imgSoc.setAbsolutePosition(230,730);
		document.add(imgSoc);
		stream.close(); 
 
		
		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.add);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    // The icons sit in two columns, x=35 and x=320. The text beside them starts at x=80 and
	    // x=355.
	    imgSoc.scaleToFit(25,25);
	    imgSoc.setAbsolutePosition(35,440);
		document.add(imgSoc);
		
		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.sms);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,50);
		imgSoc.setAbsolutePosition(320,440);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.ph);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(35,345);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.whats);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(320,345);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.web);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(35,295);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.email);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(320,295);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.fb);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(35,245);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.twit);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(320,245);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.lin);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(35,195);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.blog);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(320,195);
		document.add(imgSoc);
		
		
 		Font FontHeadingFine = FontFactory.getFont("Times-Bold", 40);
 		FontHeadingFine.setColor(bColor);
 
  		Font FontNormal = FontFactory.getFont("Times", 16);
        Font FontHeading = FontFactory.getFont("Times-Bold", 12);

        PdfContentByte cvsfinePrint = writer.getDirectContent();
        FontNormal.setColor(BaseColor.BLACK);
        
		Font FontHeadingFinePrint = FontFactory.getFont("Times-Bold", 12);
		FontHeadingFinePrint.setColor(bColor);

		String keyPhoneNo   ="";
		String keyPhoneNo2nd   ="";
		String keyWhatsappNo   ="";
		String keyWebSite   ="";
		String keyEmail   ="";
		String keyFbID    ="";
		String keyTwitterID="";
		String keyLinkedInID="";
		String keyAddress    ="";
		String keyBlog    ="";
		String companyName ="";
		String keyAbout ="";
		// Columns are read by position, so this depends on the column order of ContactUsForm. With
		// several rows, only the last row's values remain.
		Cursor c =db.rawQuery("Select * From ContactUsForm", null);
		numRows = c.getCount();
		if (numRows >0) {
			while(c.moveToNext()){
			keyAddress 			=c.getString(11);
			keyWebSite 			=c.getString(7);
			keyEmail   			=c.getString(8);
			keyPhoneNo 			=c.getString(9);
			keyPhoneNo2nd 		=c.getString(10);
			keyFbID    			=c.getString(1);
			keyTwitterID 		=c.getString(2);
			keyLinkedInID 		=c.getString(3);
			keyWhatsappNo 		=c.getString(6);
			keyBlog    			=c.getString(12);
			keyAbout    		=c.getString(0);
			} 
		}
		else
		{
			keyAddress 			="";
			keyWebSite 			="";
			keyEmail   			="";
			keyPhoneNo 			="";
			keyPhoneNo2nd 		="";
			keyFbID    			="";
			keyTwitterID 		="";
			keyLinkedInID 		="";
			keyWhatsappNo 		="";
			keyBlog    			="";
			keyAbout    		="";
		}
			// Read whether or not ContactUsForm has rows.
			companyName = clsFunctions.fnGetLetterHead(db, 0);
		c.close();
	


	    // Loaded for every language, although only the non-English headings use it.
	    BaseFont baseFonts = BaseFont.createFont("assets/fonts/" + "KIRAN.TTF", "UTF-8", true);
		Font KiranFontHeading = new Font(baseFonts, 42);
		KiranFontHeading.setColor(bColor);

		// The language is matched with contains. Any value holding neither "English" nor "Marathi"
		// takes the last branch. Each branch uses its own x so the heading sits where the layout
		// expects it.
		if (StrRptLang.contains("English") ){
			ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("HOW TO CONTACT US", FontHeadingFine)), 75, 660, 0);
		}else if (StrRptLang.contains("Marathi") ){
			Chunk chunk1 =new Chunk("Aamhalaa Asaa saMpak-  kxra");
			chunk1.setFont(KiranFontHeading);
	    	ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(chunk1), 150, 660, 0);
		}else
		{
			Chunk chunk1 =new Chunk("hmaoM eosao saMpak-x kxroM");
			chunk1.setFont(KiranFontHeading);
	    	ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(chunk1), 180, 660, 0);
		}

		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("About "+companyName, FontHeading)), 60, 600, 0);
		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("________________________", FontNormal)), 60, 590, 0);
	 	ColumnText ctAbout = new ColumnText(cvsfinePrint);
	 	// The box runs from (60,10) to (550,590) with 20-point leading. Text that does not fit the
	 	// box is not drawn.
	 	ctAbout.setSimpleColumn(new Phrase(keyAbout),60,10,550,590,20,Element.ALIGN_LEFT);
	 	ctAbout.go();

 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Contact Address", FontHeading)), 80, 460, 0);
	 	ColumnText ctAddress = new ColumnText(cvsfinePrint);
	 	// The address wraps inside x 80–300 and y 160–460 with 15-point leading.
	 	ctAddress.setSimpleColumn(new Phrase(keyAddress),80,160,300,460,15,Element.ALIGN_LEFT);
	 	ctAddress.go();


 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("SMS", FontHeading)), 355, 460, 0);
 		// The SMS line shows the WhatsApp number, because ContactUsForm is read for no separate
 		// SMS number.
 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("SMS Special Umang to "+keyWhatsappNo, FontNormal)), 355, 445, 0);
 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("We will call you back", FontNormal)), 355, 430, 0);

		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Phone", FontHeading)), 80, 360, 0);
		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Call us at "+keyPhoneNo+"\n"+keyPhoneNo2nd, FontNormal)), 80, 345, 0);

 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("WhatsApp", FontHeading)), 355, 360, 0);
 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("WhatsApp us at "+keyWhatsappNo, FontNormal)), 355, 345, 0);
        
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Web Site", FontHeading)), 80, 310, 0);
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase(keyWebSite, FontNormal)), 80, 295, 0);

        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Email", FontHeading)), 355, 310, 0);
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase(keyEmail, FontNormal)), 355, 295, 0);

        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Facebook Page", FontHeading)), 80, 260, 0);
        // Only the stored ID is appended, so ContactUsForm is expected to hold the page name, not
        // a full URL. The Twitter and LinkedIn lines below follow the same rule.
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("www.fb.com/"+keyFbID, FontNormal)), 80, 245, 0);

        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Twitter Page", FontHeading)), 355, 260, 0);
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("www.twitter.com/"+keyTwitterID, FontNormal)), 355, 245, 0);
        
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("LinkedIn Page", FontHeading)), 80, 210, 0);
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("www.linkedin.com/"+keyLinkedInID, FontNormal)), 80, 195, 0);

        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Blog Page", FontHeading)), 355, 210, 0);
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase(keyBlog, FontNormal)), 355, 195, 0);

 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_MIDDLE,new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS", FontHeadingFinePrint)), 113, 130, 0);

		String stBuffer = "IRDA publicly clarify that"+
			"\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums" +
			"\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc." ;
		
		ColumnText ctPhoto = new ColumnText(cvsfinePrint);
		// The notice wraps in x 60–520 below y=128, just under its heading at y=130.
		ctPhoto.setSimpleColumn(new Phrase(stBuffer),60,10,520,128,20,Element.ALIGN_LEFT);
		ctPhoto.go();

		PdfContentByte cvs = writer.getDirectContent();
		// The rectangle spans x 45–545 and y 20–145 with 10-point corners, so it frames both the
		// heading and the notice text.
		cvs.roundRectangle(45,20,500,125,10);
		cvs.stroke();
		
		// As on the summary page, this closes only the last icon stream, and the close has no
		// effect.
		stream.close(); 
		
	}
	catch (Exception e){
	}

}

}
