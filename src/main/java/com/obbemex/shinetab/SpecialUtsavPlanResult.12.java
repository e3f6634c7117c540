package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;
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
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the contact-us page of a PDF report, drawing with absolute coordinates in PDF points
 * measured from the bottom-left corner of the page.
 */
public class SpecialUtsavPlanResult extends Activity {
	
	final Context context = this;
	BaseColor bColor = BaseColor.ORANGE;
	CommonFunctions clsFunctions = new CommonFunctions();
	String StrRptLang;
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	int numRows = 0;
	/**
	 * Sent as the "Type" extra to ImageCropingView when a picked image is forwarded for cropping.
	 */
	String type="17";
	
	
	/**
	 * The caller must set StrRptLang and open db first. Any exception ends the method silently,
	 * leaving the page with whatever was drawn before it.
	 */
	public void createContactUsInfo(Document document,PdfWriter writer)
	{
		try
		{
			ContextWrapper cw = new ContextWrapper(context);
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			File mypath = new File(directory, "photo.png");
			// decodeFile returns null when photo.png is absent. The next line then throws, and
			// nothing else on the page is drawn.
			Bitmap bitmap = BitmapFactory.decodeFile(mypath .getAbsolutePath());
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument (100 here, 0 below) has no effect on the
			// output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image imgAddImgCommon = Image.getInstance(byteArray);
			imgAddImgCommon.scaleToFit(100,100);
			imgAddImgCommon.setAbsolutePosition(230,730);
			document.add(imgAddImgCommon);
			stream.close();
			
			Bitmap bitmapAddImg = BitmapFactory.decodeResource(getResources(),R.drawable.add);
			ByteArrayOutputStream streamAddImg = new ByteArrayOutputStream();
			bitmapAddImg.compress(Bitmap.CompressFormat.PNG, 0, streamAddImg);
			byte[] byteArrayAddImg = streamAddImg.toByteArray();
			Image imgAddImg = Image.getInstance(byteArrayAddImg);
			imgAddImg.scaleToFit(25,25);
			// Icons sit in two columns at x 35 and x 320, with rows at y 440, 345, 295, 245 and
			// 195. Their labels sit at x 80 and x 355, 15pt above the text line. Move an icon and
			// its text together.
			imgAddImg.setAbsolutePosition(35,440);
			document.add(imgAddImg);
			
			Bitmap bitmapSMSImg = BitmapFactory.decodeResource(getResources(),R.drawable.sms);
			ByteArrayOutputStream streamSMSImg = new ByteArrayOutputStream();
			bitmapSMSImg.compress(Bitmap.CompressFormat.PNG, 0, streamSMSImg);
			byte[] byteArraySMSImg = streamSMSImg.toByteArray();
			Image imgSMSImg = Image.getInstance(byteArraySMSImg);
			imgSMSImg.scaleToFit(25,50);
			imgSMSImg.setAbsolutePosition(320,440);
			document.add(imgSMSImg);
			
			Bitmap bitmapphImg = BitmapFactory.decodeResource(getResources(),R.drawable.ph);
			ByteArrayOutputStream streamphImg = new ByteArrayOutputStream();
			bitmapphImg.compress(Bitmap.CompressFormat.PNG, 0, streamphImg);
			byte[] byteArrayphImg = streamphImg.toByteArray();
			Image imgphImg = Image.getInstance(byteArrayphImg);
			imgphImg.scaleToFit(25,25);
			imgphImg.setAbsolutePosition(35,345);
			document.add(imgphImg);
			
			Bitmap bitmapwhatsImg = BitmapFactory.decodeResource(getResources(),R.drawable.whats);
			ByteArrayOutputStream streamwhatsImg = new ByteArrayOutputStream();
			bitmapwhatsImg.compress(Bitmap.CompressFormat.PNG, 0, streamwhatsImg);
			byte[] byteArraywhatsImg = streamwhatsImg.toByteArray();
			Image imgwhatsImg = Image.getInstance(byteArraywhatsImg);
			imgwhatsImg.scaleToFit(25,25);
			imgwhatsImg.setAbsolutePosition(320,345);
			document.add(imgwhatsImg);
			
			Bitmap bitmapwebImg = BitmapFactory.decodeResource(getResources(),R.drawable.web);
			ByteArrayOutputStream streamwebImg = new ByteArrayOutputStream();
			bitmapwebImg.compress(Bitmap.CompressFormat.PNG, 0, streamwebImg);
			byte[] byteArraywebImg = streamwebImg.toByteArray();
			Image imgwebImg = Image.getInstance(byteArraywebImg);
			imgwebImg.scaleToFit(25,25);
			imgwebImg.setAbsolutePosition(35,295);
			document.add(imgwebImg);
			
			Bitmap bitmapemailImg = BitmapFactory.decodeResource(getResources(),R.drawable.email);
			ByteArrayOutputStream streamemailImg = new ByteArrayOutputStream();
			bitmapemailImg.compress(Bitmap.CompressFormat.PNG, 0, streamemailImg);
			byte[] byteArrayemailImg = streamemailImg.toByteArray();
			Image imgemailImg = Image.getInstance(byteArrayemailImg);
			imgemailImg.scaleToFit(25,25);
			imgemailImg.setAbsolutePosition(320,295);
			document.add(imgemailImg);
			
			Bitmap bitmapfbImg = BitmapFactory.decodeResource(getResources(),R.drawable.fb);
			ByteArrayOutputStream streamfbImg = new ByteArrayOutputStream();
			bitmapfbImg.compress(Bitmap.CompressFormat.PNG, 0, streamfbImg);
			byte[] byteArrayfbImg = streamfbImg.toByteArray();
			Image imgfbImg = Image.getInstance(byteArrayfbImg);
			imgfbImg.scaleToFit(25,25);
			imgfbImg.setAbsolutePosition(35,245);
			document.add(imgfbImg);
			
			Bitmap bitmaptwitImg = BitmapFactory.decodeResource(getResources(),R.drawable.twit);
			ByteArrayOutputStream streamtwitImg = new ByteArrayOutputStream();
			bitmaptwitImg.compress(Bitmap.CompressFormat.PNG, 0, streamtwitImg);
			byte[] byteArraytwitImg = streamtwitImg.toByteArray();
			Image imgtwitImg = Image.getInstance(byteArraytwitImg);
			imgtwitImg.scaleToFit(25,25);
			imgtwitImg.setAbsolutePosition(320,245);
			document.add(imgtwitImg);
			
			Bitmap bitmaplinImg = BitmapFactory.decodeResource(getResources(),R.drawable.lin);
			ByteArrayOutputStream streamlinImg = new ByteArrayOutputStream();
			bitmaplinImg.compress(Bitmap.CompressFormat.PNG, 0, streamlinImg);
			byte[] byteArraylinImg = streamlinImg.toByteArray();
			Image imglinImg = Image.getInstance(byteArraylinImg);
			imglinImg.scaleToFit(25,25);
			imglinImg.setAbsolutePosition(35,195);
			document.add(imglinImg);
			
			Bitmap bitmapblogImg = BitmapFactory.decodeResource(getResources(),R.drawable.blog);
			ByteArrayOutputStream streamblogImg = new ByteArrayOutputStream();
			bitmapblogImg.compress(Bitmap.CompressFormat.PNG, 0, streamblogImg);
			byte[] byteArrayblogImg = streamblogImg.toByteArray();
			Image imgblogImg = Image.getInstance(byteArrayblogImg);
			imgblogImg.scaleToFit(25,25);
			imgblogImg.setAbsolutePosition(320,195);		
			document.add(imgblogImg);
			
			String contactAddress = "",mobNo = "",emailId = "",landlineNo1 = "",landlineNo2 = "",websiteId = "",FacebookId = "",TwitterId = "",LinkedinId = "",blogPageId = "",aboutInfo="";

			Font smallFontTitle = FontFactory.getFont("Times-Bold", 40);
			smallFontTitle.setColor(bColor);
			Font smallRegular = FontFactory.getFont("Times", 16);
			Font smallFont = FontFactory.getFont("Times-Bold", 12);
			
			// Direct content ignores the document's flow, so everything drawn through it needs
			// explicit coordinates.
			PdfContentByte over = writer.getDirectContent();
			smallRegular.setColor(BaseColor.BLACK);
			
			Font smallFontSummaryHead = FontFactory.getFont("Times-Bold", 12);
			smallFontSummaryHead.setColor(bColor);
			
			String strQuerySettings="Select * From ContactUsForm";
			Cursor mCursor = db.rawQuery(strQuerySettings, null);
			
			// the last row of the contact settings wins
			numRows = mCursor.getCount();
			if(numRows>0)
			{
				while(mCursor.moveToNext())
				{
					// The indices follow the column order of ContactUsForm as returned by "Select
					// *". Reordering that table's columns swaps these fields.
					contactAddress = mCursor.getString(11);
					websiteId = mCursor.getString(7);
					emailId = mCursor.getString(8);
					landlineNo1 = mCursor.getString(9);
					landlineNo2 = mCursor.getString(10);
					FacebookId = mCursor.getString(1);
					TwitterId = mCursor.getString(2);
					LinkedinId = mCursor.getString(3);
					mobNo = mCursor.getString(6);
					blogPageId = mCursor.getString(12);
					aboutInfo=mCursor.getString(0);
				}
			}
			else
			{
				aboutInfo="";
				contactAddress = "";
				websiteId = "";
				emailId = "";
				landlineNo1 = "";
				landlineNo2 = "";
				FacebookId = "";
				TwitterId = "";
				LinkedinId = "";
				mobNo = "";
				blogPageId = "";
			}
			
			String strLH = clsFunctions.fnGetLetterHead(db, 0);
			mCursor.close();
			
			BaseFont kiranBF = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);
			Font Hindi = new Font(kiranBF, 42);
			Hindi.setColor(bColor);
			
			// The check matches "English" or "Marathi" anywhere in the string. Every other value
			// falls through to the last branch. Each language gets its own x so its title lands in
			// place.
			if(StrRptLang.contains("English"))
			{
			    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("HOW TO CONTACT US", smallFontTitle)), 75, 660, 0);
			}
			else if(StrRptLang.contains("Marathi"))
			{
				Chunk titleC = new Chunk("Aamhalaa Asaa saMpak-  kxra");
				titleC.setFont(Hindi);

			    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(titleC), 150, 660, 0);				
			}
			else
			{
				Chunk titleC = new Chunk("hmaoM eosao saMpak-x kxroM");
				titleC.setFont(Hindi);

			    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(titleC), 180, 660, 0);
			}
			
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("About "+strLH, smallFont)), 60, 600, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("________________________", smallRegular)), 
					60, 590, 0);
		    
		    ColumnText ctAbout=new ColumnText(over);
		    // The arguments are the column's left, bottom, right and top edges, then leading 20.
		    // The column reaches down to y 10, so a long about text can run into the contact rows
		    // that start at y 460.
		    ctAbout.setSimpleColumn(new Phrase(aboutInfo),60,10,550,590,20,Element.ALIGN_LEFT);
		    ctAbout.go();
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Contact Address", smallFont)), 
					80, 460, 0);

		    ColumnText ctContactAddress=new ColumnText(over);
		    // The address wraps inside x 80..300 and y 160..460 with 15pt leading, the same left
		    // edge as its label.
		    ctContactAddress.setSimpleColumn(new Phrase(contactAddress),80,160,300,460,15,Element.ALIGN_LEFT);
		    ctContactAddress.go();
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("SMS", smallFont)), 
					355, 460, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("SMS Special Umang to "+mobNo, smallRegular)), 
					355, 445, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("We will call you back", smallRegular)), 
					355, 430, 0);
		    
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Phone", smallFont)), 
					80, 360, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Call us at "+landlineNo1+"\n"+landlineNo2, smallRegular)), 
					80, 345, 0);
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("WhatsApp", smallFont)), 
					355, 360, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("WhatsApp us at "+mobNo, smallRegular)), 
					355, 345, 0);
		    
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Web Site", smallFont)), 
					80, 310, 0);
	        ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase(websiteId, smallRegular)), 
					80, 295, 0);
		    
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Email", smallFont)), 
					355, 310, 0);
	        ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase(emailId, smallRegular)), 
					355, 295, 0);
		    
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Facebook Page", smallFont)), 
					80, 260, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("www.fb.com/"+FacebookId, smallRegular)), 
					80, 245, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Twitter Page", smallFont)), 
					355, 260, 0);
	        ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("www.twitter.com/"+TwitterId, smallRegular)), 
					355, 245, 0);
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("LinkedIn Page", smallFont)), 
					80, 210, 0);
			ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("www.linkedin.com/"+LinkedinId, smallRegular)), 
					80, 195, 0);
			
			ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Blog Page", smallFont)), 
					355, 210, 0);
	        ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase(blogPageId, smallRegular)), 
					355, 195, 0);
	        
	        ColumnText.showTextAligned(over, Element.ALIGN_MIDDLE,new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS", smallFontSummaryHead)), 
							330-217, 130, 0);
	        
	        String strBewareNotes = "IRDA publicly clarify that";
	        strBewareNotes += "\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums";
	        strBewareNotes += "\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
	        
		    ColumnText ctBeware=new ColumnText(over);
		    // The notes wrap inside x 60..520 and y 10..128, just under the heading at y 130.
		    ctBeware.setSimpleColumn(new Phrase(strBewareNotes),60,10,520,128,20,Element.ALIGN_LEFT);
		    ctBeware.go();

		    PdfContentByte cbTable11 = writer.getDirectContent();
			// The box has x 45, y 20, width 500, height 125 and corner radius 10. It spans y
			// 20..145 and encloses the beware heading and notes. stroke() draws only the outline,
			// so the text stays visible.
			cbTable11.roundRectangle(45, 20, 500, 125, 10);
			cbTable11.stroke();
			streamblogImg.close();
		}
		catch(Exception e)
		{
			
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 1 is handled here: the picked image's URI is forwarded to cropping
		// with request code 0. Results for code 0 are ignored by this method.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (intent != null && intent.getData() != null) {
					Uri originalUri = intent.getData();
					Intent in1 = new Intent(SpecialUtsavPlanResult.this,ImageCropingView.class);
					in1.putExtra("Type", type);
					in1.setData(originalUri);
					startActivityForResult(in1, 0);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}
		} 
	}
	
	/**
	 * Returns null when the asset can't be opened or decoded, so callers must check before use.
	 */
	public Bitmap getBitmapFromAssets(String path) {
			AssetManager assetManager = getAssets();
			InputStream istr = null;
			Bitmap bitmap = null;
			
				try {
					istr = assetManager.open(path);
					bitmap = BitmapFactory.decodeStream(istr);
					istr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			return bitmap;
	}

	// Rounds the sum assured down to the plan's multiple and clamps it to the plan's min/max
	private long CorrectSA(int TempPlanNo,long TempSA)
	{
		String strQuerySettings="Select MinSA,MaxSa, "+
		"MultipleOf From PlanMaster Where PlanNo='"+ TempPlanNo +"'";

		Cursor mCursor = dbMaster.rawQuery(strQuerySettings, null);
		long mnSA,mxSA,mltOf;
		mnSA=0;mxSA=0;mltOf=0;
		// With no PlanMaster row, min, max and multiple all stay 0. A non-negative TempSA then
		// comes back unchanged.
		if (mCursor.getCount()<1)
		{
			Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
		}
		else
		{
			mCursor.moveToFirst();
			if (mCursor != null)
			{ 
				// MinSA must be a plain integer string, since parseInt throws on anything else.
				// The other two columns go through cRoundOfftoZero.
				mnSA=Integer.parseInt(mCursor.getString(0));							
				mxSA=clsFunctions.cRoundOfftoZero(mCursor.getString(1));							
				mltOf=clsFunctions.cRoundOfftoZero(mCursor.getString(2));							
			}
		}

		// Checking mltOf>0 first keeps % and / from dividing by zero, which would throw
		// ArithmeticException for long. Example: multiple 5000 and 123456 gives 120000.
		if ((mltOf>0) && (TempSA % mltOf!=0) && (mltOf>0))
		{
			TempSA=(TempSA/mltOf)*mltOf;
		}
		// A value below the minimum is raised to it. Example: with min 50000, 30000 returns 50000.
		if (TempSA>=mnSA)
		{
			mnSA=TempSA;
		}
		// A max of 0 means no upper bound. Example: with max 1000000, 2000000 returns 1000000,
		// even if that is below the min.
		if ((mxSA>0) && (mnSA>mxSA))
		{
			mnSA=mxSA;
		}
		return mnSA;
	}
}
