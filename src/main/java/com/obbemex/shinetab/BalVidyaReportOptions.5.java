package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

public class BalVidyaReportOptions extends Activity {
	
	// Class Declaration
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * Must be open before either create method is called; both query it directly.
	 */
	private SQLiteDatabase db;
	
	// Variable Declaration
	EditText txtsmstagline;
	/**
	 * Selects which quotation's rows are read; both tables filter on it.
	 */
	String QuoNo = "1";
	/**
	 * Used for the title text and for every header background, so changing it recolours both.
	 */
	BaseColor bColor = BaseColor.ORANGE;	
	
	public PdfPTable createCashFlowTable(){
		// Every row must supply exactly 9 cells: the title and tagline span 9, and the header,
		// each data row and the totals row add 9 cells each.
		PdfPTable table = new PdfPTable(9);
		
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
		
		
		Font f35 = FontFactory.getFont(FontFactory.TIMES_BOLD, 38.0f);
		f35.setColor(bColor);
		PdfPCell cl2 = new PdfPCell(new Phrase(new Phrase("Cash Flow", f35)));
		cl2.setBackgroundColor(BaseColor.WHITE);
		cl2.setFixedHeight(40);
		cl2.setUseAscender(true);
		cl2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl2.setColspan(9);						
		table.addCell(cl2);		
	
		// QuoNo is appended unquoted, so it must be text SQL reads as a literal. The Age ordering
		// is what lines rows up with the ages from fnGetAge4Chart.
		String strQuery = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";
		Cursor cursor = db.rawQuery(strQuery, null);
		// The row count drives the guard below and the rowspan set on the tagline cell.
		int i = cursor.getCount();
		
		// txtsmstagline must be bound before this runs, since its current text becomes the
		// subtitle row.
		PdfPCell cl3 = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(), FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16.0f))));
		cl3.setFixedHeight(24);
		cl3.setBackgroundColor(new BaseColor(255,255,255));
		cl3.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl3.setUseAscender(true);
		cl3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl3.setColspan(9);						
		table.addCell(cl3);		
		
		cl3.setRowspan(i + 1);

		// Header
		Font f32 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9.0f);
			f32.setColor(BaseColor.WHITE);
		PdfPCell cl = new PdfPCell(new Phrase(new Phrase("Year", f32)));
		cl.setBackgroundColor(bColor);
		cl.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl.setUseAscender(true);
		cl.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl);
		
		PdfPCell cl1 = new PdfPCell(new Phrase(new Phrase("Age", f32)));
		cl1.setBackgroundColor(bColor);
		cl1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl1.setUseAscender(true);
		cl1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl1);

		PdfPCell cl4 = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", f32)));
		cl4.setBackgroundColor(bColor);
		cl4.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl4.setUseAscender(true);
		cl4.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl4);

		PdfPCell cl5 = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", f32)));
		cl5.setBackgroundColor(bColor);
		cl5.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl5.setUseAscender(true);
		cl5.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl5);
		
		PdfPCell cl6 = new PdfPCell(new Phrase(new Phrase("Annual Premium", f32)));
		cl6.setBackgroundColor(bColor);
		cl6.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl6.setUseAscender(true);
		cl6.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl6);

		PdfPCell cl7 = new PdfPCell(new Phrase(new Phrase("Tax Saved", f32)));
		cl7.setBackgroundColor(bColor);
		cl7.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl7.setUseAscender(true);
		cl7.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl7);
		
		PdfPCell cl8 = new PdfPCell(new Phrase(new Phrase("Net Premium", f32)));
		cl8.setBackgroundColor(bColor);
		cl8.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl8.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl8.setUseAscender(true);
		cl8.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl8);
		
		PdfPCell cl9 = new PdfPCell(new Phrase(new Phrase("LIC Returns", f32)));
		cl9.setBackgroundColor(bColor);
		cl9.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl9.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl9.setUseAscender(true);
		cl9.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl9);
		
		PdfPCell cl10 = new PdfPCell(new Phrase(new Phrase("Net Returns", f32)));
		cl10.setBackgroundColor(bColor);
		cl10.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl10.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl10.setUseAscender(true);
		cl10.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl10);

		// CalculationTable
		Font f33 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10.0f);
			f33.setColor(BaseColor.BLACK);
		// With no rows only the title, tagline, header and totals row are drawn.
		if(i > 0){
			int j = 0;
			while(cursor.moveToNext()) {
				// The year is the first four characters of column 1. A null or shorter value
				// throws before the row's cells are added.
				PdfPCell cl11 = new PdfPCell(new Phrase(new Phrase(""+(cursor.getString(1)).substring(0, 4), f33)));
					cl11.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl11.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl11.setUseAscender(true);
					cl11.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl11);
				
				// The age comes from the zero-based row index, not from a column. Rows must
				// therefore stay ordered by Age ascending, or ages would pair with the wrong
				// years.
				PdfPCell cl12 = new PdfPCell(new Phrase(new Phrase(fnGetAge4Chart(j), f33)));
					cl12.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl12.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl12.setUseAscender(true);
					cl12.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl12);
					
				PdfPCell cl13 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(3)), f33)));
					cl13.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl13.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl13.setUseAscender(true);
					cl13.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl13);
					
				PdfPCell cl14 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(4)), f33)));
					cl14.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl14.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl14.setUseAscender(true);
					cl14.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl14);

				PdfPCell cl15 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(5)), f33)));
					cl15.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl15.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl15.setUseAscender(true);
					cl15.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl15);					
					
				PdfPCell cl16 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(6)), f33)));
					cl16.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl16.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl16.setUseAscender(true);
					cl16.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl16);

					PdfPCell cl17 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(7)), f33)));
					cl17.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl17.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl17.setUseAscender(true);
					cl17.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl17);
					
					PdfPCell cl18 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(8)), f33)));
					cl18.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl18.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl18.setUseAscender(true);
					cl18.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl18);
					
					// Net Returns is LIC Returns (column 8) minus Annual Premium (column 5), e.g.
					// 50,000 - 20,000 = 30,000. Both columns must hold plain integer text, or
					// parseInt throws NumberFormatException.
					int intRate = Integer.parseInt(cursor.getString(8)) - Integer.parseInt(cursor.getString(5));
					PdfPCell cl19 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma("" + intRate), f33)));
					cl19.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl19.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl19.setUseAscender(true);
					cl19.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl19);
					
					j++;
			}
		}
				
		// Total Value
		Font f37 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9.0f);
			f37.setColor(BaseColor.BLACK);
		// Three blank cells pad Year, Age and Natural Riskcover, so "Total : " falls under
		// Accidental Riskcover. The five sums then line up with Annual Premium through Net
		// Returns.
		PdfPCell cl21 = new PdfPCell(new Phrase(new Phrase("", f37)));
			cl21.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl21.setUseAscender(true);
			cl21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl21);

		PdfPCell cl22 = new PdfPCell(new Phrase(new Phrase("", f37)));
			cl22.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl22.setUseAscender(true);
			cl22.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl22.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl22);
			
		PdfPCell cl23 = new PdfPCell(new Phrase(new Phrase("", f37)));
			cl23.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl23.setUseAscender(true);
			cl23.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl23.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl23);
			
		PdfPCell cl24 = new PdfPCell(new Phrase(new Phrase("Total : ", f37)));
			cl24.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl24.setUseAscender(true);
			cl24.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl24.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl24);

		PdfPCell cl25 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")), f37)));
			cl25.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl25.setUseAscender(true);
			cl25.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl25.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl25);

		PdfPCell cl26 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")), f37)));
			cl26.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl26.setUseAscender(true);
			cl26.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl26.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl26);

		PdfPCell cl27 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")), f37)));
			cl27.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl27.setUseAscender(true);
			cl27.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl27.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl27);
			
		PdfPCell cl28 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), f37)));
			cl28.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl28.setUseAscender(true);
			cl28.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl28.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl28);
			
		// This matches the per-row Net Returns: LIC returns minus annual premium, summed.
		PdfPCell cl29 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfReturnsFromLIC-SumOfAnnualPremium) From QryMSettlement")), f37)));
			cl29.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl29.setUseAscender(true);
			cl29.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl29.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl29);
			

		// Assign the widths of the tables
		try {
			//Create an array for setting the widths Columns.
			float[] columnWidths;
			// The widths sum to 100, so each value is that column's percentage of the table width.
			// The array length must equal the 9 columns, or setWidths throws.
			columnWidths = new float[] {7, 15, 13, 13, 10, 10, 10,11, 11 };
			table.setWidths(columnWidths);
			
		} catch (DocumentException de) {
			// On failure the table is still returned, keeping the default equal column widths.
			Toast.makeText(getBaseContext(), de.toString(), Toast.LENGTH_LONG).show();
		}
		return table;
	}
	
	
	public PdfPTable createLoanSurrenderTable(){
		
		// Each row must supply exactly 5 cells: the title spans 5, and the header and each data
		// row add 5 cells.
		PdfPTable table = new PdfPTable(5);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
		
		Font f35 = FontFactory.getFont(FontFactory.TIMES_BOLD, 38.0f);
		f35.setColor(bColor);
		PdfPCell cl2 = new PdfPCell(new Phrase(new Phrase("Loan-Surrender Value", f35)));
		cl2.setFixedHeight(40);
		cl2.setUseAscender(true);
		cl2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl2.setBackgroundColor(BaseColor.WHITE);
		cl2.setHorizontalAlignment(Element.ALIGN_CENTER);					
		
		String strQuery = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";
		Cursor cursor = db.rawQuery(strQuery, null);
		int i = cursor.getCount();
		
		cl2.setColspan(5);
		table.addCell(cl2);		
		
		cl2.setRowspan(i + 1);
		
		// Header Details
		Font f32 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9.0f);
			f32.setColor(BaseColor.WHITE);
		PdfPCell cl = new PdfPCell(new Phrase(new Phrase("Year", f32)));
		cl.setBackgroundColor(bColor);
		cl.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl.setBorderColor(BaseColor.LIGHT_GRAY);
		cl.setUseAscender(true);
		table.addCell(cl);

		PdfPCell cl1 = new PdfPCell(new Phrase(new Phrase("Age", f32)));
		cl1.setBackgroundColor(bColor);
		cl1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl1.setBorderColor(BaseColor.LIGHT_GRAY);
		cl1.setUseAscender(true);
		table.addCell(cl1);

		PdfPCell cl4 = new PdfPCell(new Phrase(new Phrase("Total Premium", f32)));
		cl4.setBackgroundColor(bColor);
		cl4.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl4.setBorderColor(BaseColor.LIGHT_GRAY);
		cl4.setUseAscender(true);
		table.addCell(cl4);

		PdfPCell cl5 = new PdfPCell(new Phrase(new Phrase("Surrender Value", f32)));
		cl5.setBackgroundColor(bColor);
		cl5.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl5.setBorderColor(BaseColor.LIGHT_GRAY);
		cl5.setUseAscender(true);
		table.addCell(cl5);
		
		PdfPCell cl6 = new PdfPCell(new Phrase(new Phrase("Loan Value", f32)));
		cl6.setBackgroundColor(bColor);
		cl6.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl6.setBorderColor(BaseColor.LIGHT_GRAY);
		cl6.setUseAscender(true);
		table.addCell(cl6);
		

		// Display Table Details
		Font f33 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10.0f);
			f33.setColor(BaseColor.BLACK);
			
		// With no rows the table ends after the header. This table has no totals row.
		if(i > 0){
			long lngTotalPremium = 0;
			int j = 0;
			while(cursor.moveToNext()) {
				
				PdfPCell cl7 = new PdfPCell(new Phrase(new Phrase(""+(cursor.getString(1)).substring(0, 4), f33)));
					cl7.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl7.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl7.setUseAscender(true);
					cl7.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl7);
				
				PdfPCell cl8 = new PdfPCell(new Phrase(new Phrase(fnGetAge4Chart(j), f33)));
					cl8.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl8.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl8.setUseAscender(true);
					cl8.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl8);					
					
				// Running total of the premium paid so far
				if(cursor.getPosition() == cursor.getCount()){
					// cl7 is reused here for the premium cell; the year cell built into it above
					// has already been added.
					cl7 = new PdfPCell(new Phrase(new Phrase("0", f33)));					
				} else {
					// The cell shows the premium total including the current row, so premiums of
					// 10,000 and 12,000 print as 10,000 and then 22,000.
					cl7 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma("" + (lngTotalPremium + Long.parseLong(cursor.getString(5)))), f33)));					
				}
					// The running total is only updated after the cell is built. Moving this line
					// above the if would count the current row twice. It is a long, so large
					// cumulative premiums do not overflow int.
					lngTotalPremium = lngTotalPremium + Long.parseLong(cursor.getString(5));
					cl7.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl7.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl7.setUseAscender(true);
					cl7.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl7);
					
				// Column 12 comes before column 10 so the values sit under "Surrender Value" and
				// then "Loan Value", matching the header order.
				PdfPCell cl9 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(12)), f33)));
					cl9.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl9.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl9.setUseAscender(true);
					cl9.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl9);

				PdfPCell cl10 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(10)), f33)));
					cl10.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl10.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl10.setUseAscender(true);
					cl10.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl10);
					
				j++;	
			}
		}		
		return table;
	}
	
}
