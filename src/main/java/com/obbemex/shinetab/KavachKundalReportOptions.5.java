package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

// Builds the PDF tables for the cash flow and loan-surrender sections of the settlement report.
public class KavachKundalReportOptions extends Activity{
	private SQLiteDatabase db;
	String QuoNo="1";	
	BaseColor bColor = BaseColor.ORANGE;
	CommonFunctions clsFunctions=new CommonFunctions();
	
	EditText txtsmstagline;

	/**
	 * Needs db and txtsmstagline to be set before the call. The table has eight columns, and every
	 * row added must supply exactly eight cells, or span them, to keep the grid aligned.
	 */
	public PdfPTable createCashFlowTable() {
	    PdfPTable table = new PdfPTable(8);
	    table.setHorizontalAlignment(Element.ALIGN_LEFT);
	    table.setWidthPercentage(100f);
	   
	    // The 38pt title sits in a 40pt fixed-height cell. setUseAscender makes the vertical
	    // centring use the font's real glyph height.
	    Font p = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		p.setColor(bColor);
		Phrase phrase=new Phrase("Cash Flow",p);
		PdfPCell cell = new PdfPCell(new Phrase(phrase));
		cell.setBackgroundColor(BaseColor.WHITE);		
		cell.setFixedHeight(40f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(8);
		table.addCell(cell);
		
		// QuoNo is placed into the SQL without quotes, so it must be numeric text. Rows come
		// youngest age first, and the running total in the surrender table depends on that order.
		String strQry="Select * From QryMSettlement Where QuoNo="+QuoNo+" Order by Age Asc";		
		Cursor c=db.rawQuery(strQry, null);
		int rows=c.getCount();
		// Subtitle row taken from the tagline text field. It spans all eight columns like the
		// title.
		cell = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(),FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16))));
		cell.setFixedHeight(24f);		
		cell.setBackgroundColor(new BaseColor(255, 255, 255));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setColspan(8);
		table.addCell(cell);
		
		cell.setRowspan(rows+1);
		
		Font Prop=FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
		Prop.setColor(BaseColor.WHITE);
		cell=new PdfPCell(new Phrase(new Phrase("Year",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Age",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
			
		cell=new PdfPCell(new Phrase(new Phrase("Natural Riskcover",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Accidental Riskcover",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Annual Premium",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Tax Saved",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Net Premium",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("LIC Returns",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		Font FontData=FontFactory.getFont(FontFactory.HELVETICA_BOLD,10);
		FontData.setColor(BaseColor.BLACK);
		// With no rows, only the title, tagline, header and totals rows are produced.
		if (rows> 0)
		{	
			while(c.moveToNext())
			{
				// Year is the first four characters of column 1. A value shorter than four
				// characters throws StringIndexOutOfBoundsException, and a null value throws
				// NullPointerException.
				cell=new PdfPCell(new Phrase(new Phrase(""+c.getString(1).substring(0,4),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				// Columns are read by position from "Select *". Columns 1 to 8 must stay in the
				// order of the eight headers above.
				cell=new PdfPCell(new Phrase(new Phrase(c.getString(2),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(3)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);			
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(4)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);			
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
							
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(5)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(6)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(7)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(8)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);			
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);				
			}		
		}		
		FontData=FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
		FontData.setColor(BaseColor.BLACK);
		
		// Three blank cells and the "Total :" label fill the first four columns. The four sums
		// then land under Annual Premium, Tax Saved, Net Premium and LIC Returns.
		cell=new PdfPCell(new Phrase(new Phrase("",FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);	
		
		cell=new PdfPCell(new Phrase(new Phrase("",FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);			
		
		cell=new PdfPCell(new Phrase(new Phrase("",FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);			
		
		cell=new PdfPCell(new Phrase(new Phrase("Total : ",FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);			
		
		// The result is formatted with the same fnIntwithComma as the data rows, so the totals
		// match the row formatting.
		cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")),FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);	
		table.addCell(cell);
		
		
		cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")),FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);	
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")),FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);	
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),FontData)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);	
		table.addCell(cell);
		
		return table;
		
	}	
	
	/**
	 * Needs db to be set before the call. Five columns: Year, Age, running premium total,
	 * surrender value (column 12) and loan value (column 10). Unlike the cash flow table, it has
	 * no tagline row and no totals row.
	 */
	public PdfPTable createLoanSurrenderTable() {	    
	   
		// Sum of column 5 over the rows drawn so far, in query order (Age ascending). It is a long
		// so large premium totals stay in range.
		long ListAccum=0;
		
		// Every data row adds five cells, matching the five headers.
		PdfPTable table = new PdfPTable(5);
	    table.setHorizontalAlignment(Element.ALIGN_LEFT);
	    table.setWidthPercentage(100f);
	       
	    Font p = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		p.setColor(bColor);
		Phrase phrase=new Phrase("Loan-Surrender Value",p);
		PdfPCell cell = new PdfPCell(new Phrase(phrase));
		cell.setFixedHeight(40f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBackgroundColor(BaseColor.WHITE);		
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		// Same query and row order as the cash flow table, so both tables list the same years in
		// the same sequence.
		String strQry="Select * From QryMSettlement Where QuoNo="+QuoNo+" Order by Age Asc";		
		Cursor c=db.rawQuery(strQry, null);
		int rows=c.getCount();
		
		cell.setColspan(5);
		table.addCell(cell);
				
		cell.setRowspan(rows+1);
		
		Font Prop=FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
		Prop.setColor(BaseColor.WHITE);
		cell=new PdfPCell(new Phrase(new Phrase("Year",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setUseAscender(true);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Age",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setUseAscender(true);
		table.addCell(cell);
			
		cell=new PdfPCell(new Phrase(new Phrase("Total Premium",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setUseAscender(true);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Surrender Value",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setUseAscender(true);
		table.addCell(cell);
		
		cell=new PdfPCell(new Phrase(new Phrase("Loan Value",Prop)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setUseAscender(true);
		table.addCell(cell);
		
		Font FontData=FontFactory.getFont(FontFactory.HELVETICA_BOLD,10);
		FontData.setColor(BaseColor.BLACK);
		if (rows> 0)
		{	
			while(c.moveToNext())
			{
				cell=new PdfPCell(new Phrase(new Phrase(""+c.getString(1).substring(0,4),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(c.getString(2),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				// Running total of the premiums paid so far
				if(c.getPosition()==c.getCount())
				{
					cell=new PdfPCell(new Phrase(new Phrase(""+0,FontData)));
				}
				else
				{
					// Shows the running premium total including this row, before ListAccum is
					// updated. With annual premiums 10000 then 12000 the cells read 10,000 then
					// 22,000. Column 5 must hold integer text; a null or decimal value makes
					// Long.parseLong throw NumberFormatException.
					cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(""+(ListAccum+Long.parseLong(c.getString(5)))),FontData)));
				}
				// Added after the cell is built, so ListAccum always holds the total of the
				// earlier rows while the next row is drawn.
				ListAccum=ListAccum+Long.parseLong(c.getString(5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);			
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				// Column 12 goes under "Surrender Value" and column 10 under "Loan Value". The
				// display order is not the column order.
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(12)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell=new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(10)),FontData)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);								
			}		
		}		
		
		return table;
		
	}

}
