package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;

/**
 * Activity that lays out PDF pages of the monthly pension report with iText, reading its text and
 * figures from SQLite through db.
 */
public class MonthlyPensionReportOptions extends Activity{
	
	Databasehelper ds=new Databasehelper(this);
	CommonFunctions clsFunctions=new CommonFunctions();
	/**
	 * createPlanSummary overwrites numRows with the number of age groups; showIRR set to 1 adds
	 * the yield section.
	 */
	int numRows=0; int showIRR=0;
	BaseColor bColor=BaseColor.ORANGE;
	String coverpagename="mpgents1.png";
	/**
	 * Must be an open database before either letterhead method or the summary runs, since every
	 * letterhead line and summary figure is read through it.
	 */
	private SQLiteDatabase db;
	
	public PdfPTable createLetterHead(Document document, boolean showContacts, boolean isImage)
	{
       Font f=null;
	   try {
			// Identity-H with embedding puts the tahoma.ttf glyphs into the PDF, so letterhead
			// text read from the database prints in any script the font covers.
			BaseFont base = BaseFont.createFont("assets/fonts/tahoma.ttf", "Identity-H", true);
			f = new Font(base,18, Font.BOLD, BaseColor.BLACK);
		} catch (Exception e) {}
 
	    PdfPTable table = new PdfPTable(3);	    
	    table.setWidthPercentage(100);
	    PdfPCell cell;
	    
	    cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 0),f));
		cell.setColspan(2);
		cell.setBorder(Rectangle.NO_BORDER);		
		table.addCell(cell);
    		
		// If this second font load fails, f keeps the bold 18pt font from the first load, so lines
		// 1 to 3 also print bold.
		try {
			BaseFont base = BaseFont.createFont("assets/fonts/tahoma.ttf", "Identity-H", true);
			f = new Font(base,18);
		} catch (Exception e) {}
		Image myImg = null; 
		
		BitmapDrawable abmp=(BitmapDrawable)getResources().getDrawable(R.drawable.liclogo);
		Bitmap bmp=abmp.getBitmap();

		   
	  ByteArrayOutputStream stream = new ByteArrayOutputStream();
	  // PNG is lossless, so the quality argument is ignored; the 100 here and the 0 used below
	  // yield the same image.
	  bmp.compress(Bitmap.CompressFormat.PNG, 100, stream); 
	    
	  
	   try {
			myImg = Image.getInstance(stream.toByteArray());
		    myImg.scaleToFit(95, 95);
			
			// The logo cell takes the free third column of the first row and, with rowspan 4, the
			// same column of the next three rows. Letterhead lines 0 to 3 therefore sit in columns
			// one and two, with the logo to their right.
			cell = new PdfPCell(myImg, false);
			cell.setColspan(1);
			cell.setRowspan(4);
			cell.setPaddingBottom(3.0f);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 1),f));
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);		
			table.addCell(cell);			
									
			cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 2),f));			
			cell.setColspan(2);			
			cell.setBorder(Rectangle.NO_BORDER);			
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 3),f));			
			cell.setColspan(2);			
			cell.setBorder(Rectangle.NO_BORDER);			
			table.addCell(cell);						

    		// Empty spacer rows. The fixed heights of 2 and 0.5 points keep them thin regardless
    		// of the 16pt font.
    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(2);
    		cell.setBorder(Rectangle.NO_BORDER);  
    		cell.setColspan(3);
    		table.addCell(cell);
    		
    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(0.5f);
    		cell.setBorder(Rectangle.NO_BORDER);  
    		cell.setColspan(3);
    		table.addCell(cell);
    		
    		// When isImage is false, this cell keeps its default border, and at 0.5 points tall
    		// that border draws a rule across all three columns. When true, the rule covers only
    		// the first two columns, and the borderless third cell leaves the logo column without
    		// it.
    		if (!isImage)
    		{
    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(0.5f);
    		cell.setColspan(3);
    		table.addCell(cell);
    		}
    		else
    		{
    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(0.5f);
    		cell.setColspan(2);
    		table.addCell(cell);
    		
    		
    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(0.5f);
    		cell.setBorder(Rectangle.NO_BORDER); 
    		table.addCell(cell);
    		}
    		
    		// Leaves a 20-point blank gap between the letterhead and whatever follows it.
    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(20);
    		cell.setBorder(Rectangle.NO_BORDER);  
    		cell.setColspan(3);
    		table.addCell(cell);
    		
        } catch (Exception ex) {
            ex.printStackTrace();
        }
		
		// The icons go straight onto the document's current page at x=15 and y=810, 787, 767 and
		// 743 points from the page bottom. They are placed separately from the returned table, so
		// they land on whichever page is open when this runs, and before the caller adds the
		// table.
		if (showContacts)
		{
			try {
				 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhname);
				  stream = new ByteArrayOutputStream();
				  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
					myImg = Image.getInstance(stream.toByteArray());		
					myImg.scaleToFit(18, 18);
					myImg.setAbsolutePosition(15, 810);
					document.add(myImg);
					
					 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhdes);
					  stream = new ByteArrayOutputStream();
					  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
						myImg = Image.getInstance(stream.toByteArray());		
						myImg.scaleToFit(18, 18);
						myImg.setAbsolutePosition(15, 787);
						document.add(myImg);
						
						 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhcontact);
						  stream = new ByteArrayOutputStream();
						  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
							myImg = Image.getInstance(stream.toByteArray());		
							myImg.scaleToFit(18, 16);
							myImg.setAbsolutePosition(15, 767);
							document.add(myImg);
							
							 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhemail);
							  stream = new ByteArrayOutputStream();
							  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
								myImg = Image.getInstance(stream.toByteArray());		
								myImg.scaleToFit(18, 18);
								myImg.setAbsolutePosition(15, 743);
								document.add(myImg);
				} catch (Exception ex) {
		            ex.printStackTrace();
		        }
		}
 
		
		return table;		
	}

	/**
	 * Builds the same table as createLetterHead(document, showContacts, false), including the
	 * full-width rule.
	 */
	public PdfPTable createLetterHead(Document document, boolean showContacts)
	{
	       Font f=null;
		   try {
				BaseFont base = BaseFont.createFont("assets/fonts/tahoma.ttf", "Identity-H", true);
				f = new Font(base,18, Font.BOLD, BaseColor.BLACK);
			} catch (Exception e) {}
	 
		    PdfPTable table = new PdfPTable(3);	    
		    table.setWidthPercentage(100);
		    PdfPCell cell;
		    
		    cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 0),f));
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);		
			table.addCell(cell);
    
			// If this second font load fails, f keeps the bold 18pt font from the first load, so
			// lines 1 to 3 also print bold.
			try {
				BaseFont base = BaseFont.createFont("assets/fonts/tahoma.ttf", "Identity-H", true);
				f = new Font(base,18);
			} catch (Exception e) {}
			Image myImg = null; 
			
			BitmapDrawable abmp=(BitmapDrawable)getResources().getDrawable(R.drawable.liclogo);
			Bitmap bmp=abmp.getBitmap();

			   
		  ByteArrayOutputStream stream = new ByteArrayOutputStream();
		  bmp.compress(Bitmap.CompressFormat.PNG, 100, stream); 
		    
		  
		   try {
				myImg = Image.getInstance(stream.toByteArray());
				myImg.scaleToFit(95, 95);
				
				cell = new PdfPCell(myImg, false);
				cell.setColspan(1);
				cell.setRowspan(4);
				cell.setPaddingBottom(3.0f);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 1),f));
				cell.setColspan(2);
				cell.setBorder(Rectangle.NO_BORDER);		
				table.addCell(cell);			
										
				cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 2),f));			
				cell.setColspan(2);			
				cell.setBorder(Rectangle.NO_BORDER);			
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 3),f));			
				cell.setColspan(2);			
				cell.setBorder(Rectangle.NO_BORDER);			
				table.addCell(cell);						

	    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
	    		cell.setFixedHeight(2);
	    		cell.setBorder(Rectangle.NO_BORDER);  
	    		cell.setColspan(3);
	    		table.addCell(cell);
	    		
	    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
	    		cell.setFixedHeight(0.5f);
	    		cell.setBorder(Rectangle.NO_BORDER);  
	    		cell.setColspan(3);
	    		table.addCell(cell);
	    		
	    		
	    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
	    		cell.setFixedHeight(0.5f);
	    		cell.setColspan(3);
	    		table.addCell(cell);
	    		
	    		
	    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
	    		cell.setFixedHeight(20);
	    		cell.setBorder(Rectangle.NO_BORDER);  
	    		cell.setColspan(3);
	    		table.addCell(cell);
	    		
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
			
			if (showContacts)
			{
				try {
					 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhname);
					  stream = new ByteArrayOutputStream();
					  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
						myImg = Image.getInstance(stream.toByteArray());		
						myImg.scaleToFit(18, 18);
						myImg.setAbsolutePosition(15, 810);
						document.add(myImg);
						
						 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhdes);
						  stream = new ByteArrayOutputStream();
						  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
							myImg = Image.getInstance(stream.toByteArray());		
							myImg.scaleToFit(18, 18);
							myImg.setAbsolutePosition(15, 787);
							document.add(myImg);
							
							 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhcontact);
							  stream = new ByteArrayOutputStream();
							  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
								myImg = Image.getInstance(stream.toByteArray());		
								myImg.scaleToFit(18, 16);
								myImg.setAbsolutePosition(15, 767);
								document.add(myImg);
								
								 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhemail);
								  stream = new ByteArrayOutputStream();
								  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
									myImg = Image.getInstance(stream.toByteArray());		
									myImg.scaleToFit(18, 18);
									myImg.setAbsolutePosition(15, 743);
									document.add(myImg);
					} catch (Exception ex) {
			            ex.printStackTrace();
			        }
			}
	 
			
			return table;				

	}
	
	/**
	 * Draws the summary page with absolute coordinates: icons at x=60 and text at x=200, with y
	 * measured in points from the page bottom, so a page must already be open. Each icon's box
	 * spans the text block beside it; for example, the risk icon covers y=270 to 370 next to text
	 * running from 345 down to 275.
	 */
	public void createPlanSummary(Document document, PdfWriter writer)
	{
	
	   	// Any exception stops the page and is dropped. Whatever was drawn before it stays on the
	   	// page.
	   	try {
	  		   
		    Bitmap bmp;
			// coverpagename picks the icon set. Any name containing "female" uses the mpf images;
			// every other name, including the default "mpgents1.png", uses mpm.
			if (coverpagename.contains("female"))
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpfcalc);
			else
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpmcalc);
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
			Image myImg = Image.getInstance(stream.toByteArray());	
			myImg.scaleToFit(120, 120);
			myImg.setAbsolutePosition(60, 515);
			document.add(myImg);
	
			
			if (coverpagename.contains("female"))
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpfpre);
			else
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpmpre);
			
			stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
			myImg = Image.getInstance(stream.toByteArray());
			myImg.scaleToFit(100, 100);
			myImg.setAbsolutePosition(60, 400);
			document.add(myImg);
	
			if (coverpagename.contains("female"))
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpfrisk);
			else
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpmrisk);
			
			stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
			myImg = Image.getInstance(stream.toByteArray());
			myImg.scaleToFit(100, 100);
			myImg.setAbsolutePosition(60, 270);
			document.add(myImg);
	
			if (coverpagename.contains("female"))
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpfmat);
			else
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpmmat);
	
			stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
			myImg = Image.getInstance(stream.toByteArray());
			myImg.scaleToFit(100, 100);
			myImg.setAbsolutePosition(60, 140);
			document.add(myImg);
	
			// Only the value 1 adds the yield icon and the IRR lines. Any other value leaves the
			// bottom of the page blank.
			if (showIRR==1)
			{
				if (coverpagename.contains("female"))
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpfyeild);
				else
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpmyeild);
	
				stream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
				myImg = Image.getInstance(stream.toByteArray());
				myImg.scaleToFit(100, 100);
				myImg.setAbsolutePosition(60, 25);
				document.add(myImg);
			}
			
			PdfContentByte contentByte = writer.getDirectContent();
	
			Font fA = FontFactory.getFont("Times-Bold", 40);
			fA.setColor(bColor);
			Phrase p0 = new Phrase(new Phrase("Summary", fA));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p0, 200, 670, 0);
	
			Font f=null;
			f = FontFactory.getFont("Times", 26);
					
			Font fH = FontFactory.getFont("Times-Bold", 26);
			
			contentByte = writer.getDirectContent();
			f.setColor(BaseColor.BLACK);	
			Phrase p=null;
	
			long FYPremium=0, AFYPremium=0;
			// First two non-zero yearly premium totals: first year and the years after it
			Cursor c=db.rawQuery("Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age", null);
			numRows=c.getCount();											
			if (numRows>0) 
			{
				while (c.moveToNext()) 
				{
					// Long.parseLong needs a whole-number string. A NULL sum, or one returned as
					// "1200.5", throws here, and the outer catch then ends the page with only the
					// icons and the title drawn. With a single age group, "after 1st Year" shows
					// 0.
					if (FYPremium==0)
						FYPremium=Long.parseLong(c.getString(0));
					else if (AFYPremium==0)
						AFYPremium=Long.parseLong(c.getString(0));
					else
						break;
				}
			}
			c.close();
			
			p=new Phrase(new Phrase("Premium",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 600 , 0);
			// The underscore string is drawn 10 points below its heading and serves as that
			// heading's underline.
			p=new Phrase(new Phrase("________________________",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 590 , 0);
			p=new Phrase(new Phrase("for 1st Year Rs. " + clsFunctions.fnIntwithComma("" + FYPremium),f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 560 , 0);
			p=new Phrase(new Phrase("after 1st Year Rs. " + clsFunctions.fnIntwithComma("" + AFYPremium),f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 535 , 0);
			
	
	
	
			p=new Phrase(new Phrase("Premium Paid Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")),f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 475 , 0);
	
	
			p=new Phrase(new Phrase("Tax Saved Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")) ,f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 445 , 0);
			p=new Phrase(new Phrase("________________________",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 435 , 0);
			
			p=new Phrase(new Phrase("Net Premium Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")),fH));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 410 , 0);
	
	
			p=new Phrase(new Phrase("Maximum Risk Cover",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 345 , 0);
			p=new Phrase(new Phrase("________________________",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 335, 0);	
	
			// Risk cover takes the largest single row (Max), while the premium, tax and maturity
			// figures are totals (Sum).
			p=new Phrase(new Phrase("Natural Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfNormalRiskCover) From QryMSettlement")),f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 305 , 0);
			p=new Phrase(new Phrase("Accidental Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement")),f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 275 , 0);
	
			p=new Phrase(new Phrase("Returns",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 210 , 0);
			p=new Phrase(new Phrase("________________________",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 200, 0);	
			p=new Phrase(new Phrase("Maturity Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),fH));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 170 , 0);
	
			
			if (showIRR==1)
			{
				p=new Phrase(new Phrase("Yeild (IRR)",f));
				ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 100 , 0);
				p=new Phrase(new Phrase("________________________",f));
				ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 90, 0);	
		
				// According to the labels, argument 0 gives the rate without tax benefit and 1 the
				// rate with it. %.2f rounds to two places, so 7.456 prints as "7.46%".
				p=new Phrase(new Phrase("without Tax Benefit: " + String.format("%.2f",fnIRR(0)) + "%",f));
				ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 60 , 0);
				p=new Phrase(new Phrase("with Tax Benefit: " + String.format("%.2f",fnIRR(1)) + "%",f));
				ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 35 , 0);
			}
	
			// Closing a ByteArrayOutputStream has no effect; the earlier streams are simply
			// dropped.
			stream.close();
	    } catch (Exception ex) {}
	}
	
}
