package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Activity that renders the premium options of the plans stored under iPrimeKey as a PDF table. db
 * must be open and iPrimeKey set before any table is built.
 */
public class MonthlyPensionReportOptions extends Activity {
	private SQLiteDatabase db;
	int iPrimeKey;
	CommonFunctions clsFunctions = new CommonFunctions(); 
	/**
	 * One colour drives both the title text and every header background, so changing it here
	 * restyles both sections.
	 */
	BaseColor bColor = BaseColor.ORANGE;

	//Create Pre-Table for Agent Copy: premium figures by year and payment mode
	public PdfPTable createAgentCopyPreTable() 
	{
		// Pre Table
		PdfPTable tab1 = new PdfPTable(7);
		
		tab1.setWidthPercentage(100);

		Font f9 = FontFactory.getFont("Times-Bold", 38);
		f9.setColor(bColor);
		Phrase p = new Phrase("Premium Pay Options", f9);
		Phrase ph = new Phrase(p);
		PdfPCell P = new PdfPCell(ph);
		P.setFixedHeight(40);
		P.setUseAscender(true);						
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		// Ordering by QuotID keeps the plans in the same order in both sections, because the
		// second section runs this same query again.
		String select = "Select * From PRMonthlyPensionPlans Where MP_Primekey=" + iPrimeKey + " Order by QuotID";
		Cursor c = db.rawQuery(select, null);
		
		// This count is taken once and also gates the second section's loop.
		int recCount = c.getCount();

		// The title spans all seven columns, so it fills a whole row by itself.
		P.setColspan(7);
		tab1.addCell(P);
		P.setRowspan(recCount + 1);

		Font f7 = FontFactory.getFont("Helvetica-Bold", 12);
		f7.setColor(BaseColor.BLACK);
		p = new Phrase("First Year Premium", f7);
		ph = new Phrase(p);		

		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setColspan(7);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		f7 = FontFactory.getFont("Helvetica-Bold", 9);
		f7.setColor(BaseColor.WHITE);
		p = new Phrase("Pl/Tm/Pt", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Yearly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Half Yearly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase("Quarterly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase("Monthly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);		
		
		p = new Phrase("Single", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase("Daily", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		Font f8 = FontFactory.getFont("Helvetica-Bold", 10);
		f8.setColor(BaseColor.BLACK);
		// When there are no rows, no plan rows are drawn, but the header and the totals row are
		// still added below.
		if(recCount>0)
		{
			while(c.moveToNext())
			{
				// Columns 3, 4 and 5 are joined under the "Pl/Tm/Pt" header. A NULL column comes
				// back as null, and string concatenation prints it as the text "null".
				p = new Phrase(c.getString(3)+"/"+c.getString(4)+"/"+c.getString(5), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				// Columns 16 to 19 are read by position and must stay in header order: Yearly,
				// Half Yearly, Quarterly, Monthly. The totals row reads the same figures by column
				// name, so a change in the table's column order would shift these cells but not
				// the totals.
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(16)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(17)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(18)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(19)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				// The Single column always shows 0 on a plan row. Only the totals row carries a
				// Sum(PremiumSingle) figure.
				p = new Phrase("0", f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				// Daily is the yearly premium divided by 365 and rounded to the nearest whole
				// number, e.g. 36500 gives 100 and 10000 gives 27. parseDouble throws if the
				// column is NULL or not numeric.
				p = new Phrase(clsFunctions.fnIntwithComma(""+Math.round(Double.parseDouble(c.getString(16))/365)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);				
			}
			c.close();
		}
		//Footer
		Font f83 = FontFactory.getFont("Helvetica-Bold", 9);
		f83.setColor(BaseColor.BLACK);
		p = new Phrase("", f83);
		ph = new Phrase(p);		
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		// Each total runs its own query with the same MP_Primekey filter as the listing, so it
		// covers exactly the rows shown above it. Summing over no rows yields SQL NULL.
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYly) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumHly) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumQly) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumMly) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumSingle) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		// The total daily figure is computed from the summed yearly premium, not by adding up the
		// rounded daily values of each row. Two rows of 500 each show 1 per row (500/365 rounds to
		// 1), yet the total shows 3 (1000/365 is about 2.74), not 2.
		p = new Phrase(clsFunctions.fnIntwithComma(""+Math.round(Double.parseDouble(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYly) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey))/365)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		// The second section re-reads the plans through a fresh cursor, in the same QuotID order
		// as the first section.
		select = "Select * From PRMonthlyPensionPlans Where MP_Primekey=" + iPrimeKey + " Order by QuotID";
		c = db.rawQuery(select, null);
		
		f7 = FontFactory.getFont("Helvetica-Bold", 12);
		f7.setColor(BaseColor.BLACK);
		p = new Phrase("Second Year Premium", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setColspan(7);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		f7 = FontFactory.getFont("Helvetica-Bold", 9);
		f7.setColor(BaseColor.WHITE);
		
		p = new Phrase("Pl/Tm/Pt", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Yearly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Half Yearly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Quarterly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Monthly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Single", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Daily", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		f8 = FontFactory.getFont("Helvetica-Bold", 10);
		f8.setColor(BaseColor.BLACK);
		// The guard uses the first cursor's row count. The second query has the same filter, so it
		// returns the same number of rows.
		if(recCount>0)
		{
			while(c.moveToNext())
			{
				p = new Phrase(c.getString(3)+"/"+c.getString(4)+"/"+c.getString(5), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				// Columns 34 to 37 hold the second-year Yearly, Half Yearly, Quarterly and Monthly
				// figures, in header order. The totals row reads the matching *Sec columns by
				// name.
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(34)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(35)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(36)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(37)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase("0", f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				// The second-year daily figure is derived from column 34 in the same way: divide
				// by 365 and round.
				p = new Phrase(clsFunctions.fnIntwithComma(""+Math.round(Double.parseDouble(c.getString(34))/365)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);				
			}
			c.close();
		}
		f83 = FontFactory.getFont("Helvetica-Bold", 9);
		f83.setColor(BaseColor.BLACK);
		p = new Phrase("", f83);
		ph = new Phrase(p);		
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYlySec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumHlySec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumQlySec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumMlySec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumSingleSec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		// As in the first section, this total is computed from the summed second-year yearly
		// premium, so it can differ from the sum of the per-row daily values.
		p = new Phrase(clsFunctions.fnIntwithComma(""+Math.round(Double.parseDouble(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYlySec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey))/365)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		return tab1;
	}
}
