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
 * Builds iText table sections for a premium report PDF from the report tables in the SQLite
 * database held in db. db must be open before either builder is called.
 */
public class PremiumCalcPremiumResult extends Activity {
	private SQLiteDatabase db;
	
	/**
	 * One shared colour keeps the title text and the header cell backgrounds matching in both
	 * tables.
	 */
	BaseColor bColor = new BaseColor(0, 124, 194);	
	CommonFunctions clsFunctions =  new CommonFunctions();	
	public PdfPTable createSpecialPlan845_1() {
		PdfPTable table = new PdfPTable(5);
		
		table.setHorizontalAlignment(Element.ALIGN_LEFT);		
		table.setWidthPercentage(100);		
		Font font=FontFactory.getFont("Times-Bold", 38);
		font.setColor(bColor);
		PdfPCell cell= new PdfPCell( new Phrase(new Phrase("Limited PPT UMANG", font)));
		cell.setBackgroundColor(BaseColor.WHITE);		
		cell.setFixedHeight(40);	
		cell.setUseAscender(true);		
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(5);
		table.addCell(cell);
		
		
		// GROUP BY Age gives one printed row per age, with the money columns summed across all
		// rows for that age. The row loop reads columns by position, so changing the order of this
		// SELECT list moves values into the wrong report columns.
		Cursor crs = db.rawQuery("SELECT Age, AnnualPremium, Sum(NormalRiskCover) as NormalRiskCover, Sum(NettPremium) as NettPremium, Sum(Returns) as Returns from forrptSpecialBenefit845 GROUP BY Age", null);
		// The row count gates the data loop and is also passed to setRowspan further down.
		int icnt = crs.getCount();		 
		String strDPTNEL="";		
		 // This note is fixed text and does not depend on the query result. It goes in its own
		 // full-width row under the title.
		 strDPTNEL += "\n* This is the Paid-up feature of jeevan umang plan (T. No. 945)" +
		 		"\n* Other PPT options are available as per age like 15, 20, 25, 30" +
		 		"\n* Maturity Amount is applicable, after term completion" +
		 		"\n* Surrender Value is applicable, at any time" + "\n* Maturity/Surrender Amount will increase as per premium paid years" +
		 		"\n"; 
				
				
						
	    Font font1 = FontFactory.getFont("Helvetica", 12);
	    cell = new PdfPCell(new Phrase( new Phrase(strDPTNEL, font1)));
		// The fixed height is sized for this five-line note. Extra lines may not fit in the cell.
		cell.setFixedHeight(110);
		cell.setBackgroundColor(new BaseColor(255,255,255));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setColspan(5);
		
		table.addCell(cell);
		cell.setRowspan(icnt + 1);
		
		font1 = FontFactory.getFont("Helvetica-Bold", 9);
		font1.setColor(BaseColor.WHITE);
		
		// The table is declared with 5 columns, and iText only lays out complete rows. The header
		// row and every data row must each add exactly five cells, or the last row is dropped or
		// cells shift.
		PdfPCell cellDet9 = new PdfPCell( new Phrase(new Phrase ("Premium Paid\n(in year)", font1)));
		cellDet9.setBackgroundColor(bColor);
		cellDet9.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet9.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet9.setUseAscender(true);
		cellDet9.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet9);
		
		PdfPCell cellDet9_1 = new PdfPCell( new Phrase(new Phrase ("Age", font1)));
		cellDet9_1.setBackgroundColor(bColor);
		cellDet9_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet9_1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet9_1.setUseAscender(true);
		cellDet9_1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet9_1);
		
		PdfPCell cellDet9_2 = new PdfPCell( new Phrase(new Phrase ("Riskcover", font1)));
		cellDet9_2.setBackgroundColor(bColor);
		cellDet9_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet9_2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet9_2.setUseAscender(true);
		cellDet9_2.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet9_2);
		
		PdfPCell cellDet9_3 = new PdfPCell( new Phrase(new Phrase ("Paid-up Value", font1)));
		cellDet9_3.setBackgroundColor(bColor);
		cellDet9_3.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet9_3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet9_3.setUseAscender(true);
		cellDet9_3.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet9_3);
		
		
		PdfPCell cellDet9_5 = new PdfPCell( new Phrase(new Phrase ("Regular Income\n(after PPT)", font1)));
		cellDet9_5.setBackgroundColor(bColor);
		cellDet9_5.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet9_5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet9_5.setUseAscender(true);
		cellDet9_5.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet9_5);
		
		
		
		// With no rows, the table still holds the title, the note and the header row.
		if (icnt > 0) {
			Font font2 = FontFactory.getFont("Helvetica-Bold", 10);
			font2.setColor(BaseColor.BLACK);
			while(crs.moveToNext()){
				// Index 1 is AnnualPremium and goes under "Premium Paid". Index 0 is Age. The swap
				// matches the header order, not the SELECT order.
				PdfPCell cellDet1 = new PdfPCell( new Phrase(new Phrase (crs.getString(1), font2)));
				cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet1.setUseAscender(true);
				cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet1);
				
				PdfPCell cellDet1_1 = new PdfPCell( new Phrase(new Phrase (crs.getString(0), font2)));
				cellDet1_1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet1_1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet1_1.setUseAscender(true);
				cellDet1_1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet1_1);
				
				// Indices 2, 3 and 4 are the summed NormalRiskCover, NettPremium and Returns. They
				// are shown under Riskcover, Paid-up Value and Regular Income, and each is passed
				// through fnIntwithComma first.
				PdfPCell cellDet1_2 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(2)), font2)));
				cellDet1_2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet1_2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet1_2.setUseAscender(true);
				cellDet1_2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet1_2);
				
				PdfPCell cellDet1_3 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(3)), font2)));
				cellDet1_3.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet1_3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet1_3.setUseAscender(true);
				cellDet1_3.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet1_3);
				
			
				PdfPCell cellDet1_5 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(4)), font2)));
				cellDet1_5.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet1_5.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet1_5.setUseAscender(true);
				cellDet1_5.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet1_5);
				
				
				
				
			}
		}
		crs.close();
		return table;
	}
	
	/**
	 * Builds an 8-column table: a title row, a header row, one row per age from
	 * forrptSpecialBenefit, and a totals row only when at least one row exists.
	 */
	public PdfPTable createPaidupBenefit() {
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100);		
		Font font=FontFactory.getFont("Times-Bold", 38);
		font.setColor(bColor);
		
		PdfPCell cell= new PdfPCell( new Phrase(new Phrase("BIG REVEAL", font)));
		cell.setFixedHeight(40);	
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);		
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		// QuoNo, PlanNo and PayDate are not aggregated. Under GROUP BY, SQLite returns their value
		// from one row of each age group. Only PayDate and the summed columns are read below.
		Cursor crs = db.rawQuery("SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age", null);
		int icnt = crs.getCount(); 
		// The colspan must be set before addCell so the title fills the whole 8-column row.
		cell.setColspan(8);
		table.addCell(cell);
		cell.setRowspan(icnt + 1);
		
		Font font1 = FontFactory.getFont("Helvetica-Bold", 9);
		font1.setColor(BaseColor.WHITE);
		PdfPCell cellDet1 = new PdfPCell( new Phrase(new Phrase ("Year", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Age", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Premium", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Normal Death", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Accidental Death", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("LIC Returns", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Surrender Value", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Loan Value", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		// This guard matters mainly for the totals row. The totals are printed only when the
		// grouped query returned rows.
		if (icnt > 0) {
			Font font2 = FontFactory.getFont("Helvetica-Bold", 10);
			font2.setColor(BaseColor.BLACK);
			while(crs.moveToNext()){
				// Column 2 is PayDate. Only its first four characters are shown as the year, so a
				// value like "YYYY-MM-DD" prints "YYYY". A PayDate shorter than four characters
				// throws StringIndexOutOfBoundsException, and a null one throws
				// NullPointerException.
				PdfPCell cellDet = new PdfPCell( new Phrase(new Phrase ("" + crs.getString(2).substring(0, 4), font2)));				
				cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet.setUseAscender(true);
				cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet);
				
				PdfPCell cellDet2 = new PdfPCell( new Phrase(new Phrase (crs.getString(3), font2)));				
				cellDet2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet2.setUseAscender(true);
				cellDet2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet2);
				
				// The cells are added in header order, not SELECT order. Premium comes from index
				// 6, Normal Death from 4, Accidental Death from 5, LIC Returns from 9, Surrender
				// Value from 12, and Loan Value from 11 (TotalLoanAvailable, not
				// NewLoanAvailable).
				PdfPCell cellDet3 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(6)), font2)));				
				cellDet3.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet3.setUseAscender(true);
				cellDet3.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet3);
				
				PdfPCell cellDet4 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(4)), font2)));				
				cellDet4.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet4.setUseAscender(true);
				cellDet4.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet4);
				
				PdfPCell cellDet5 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(5)), font2)));				
				cellDet5.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet5.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet5.setUseAscender(true);
				cellDet5.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet5);
				
				PdfPCell cellDet6 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(9)), font2)));
				cellDet6.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet6.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet6.setUseAscender(true);
				cellDet6.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet6);
				
				PdfPCell cellDet7 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(12)), font2)));
				cellDet7.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet7.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet7.setUseAscender(true);
				cellDet7.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet7);
				
				PdfPCell cellDet8 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(11)), font2)));
				cellDet8.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet8.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet8.setUseAscender(true);
				cellDet8.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet8);
			}
			// Totals row
			Font font3 = FontFactory.getFont("Helvetica-Bold", 9);
			font3.setColor(BaseColor.BLACK);
			// The totals row must add exactly eight cells. Blanks pad it so the two sums line up
			// under the Premium column (third) and the LIC Returns column (sixth).
			PdfPCell cellDet = new PdfPCell( new Phrase(new Phrase ("", font3)));				
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase ("Total : ", font3)));				
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			// Each total is recomputed with its own query over the whole table rather than added
			// up from the cursor rows. It matches the sum of the printed rows only while both
			// queries read the same data.
			cellDet = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptSpecialBenefit")), font3)));
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase ("", font3)));				
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase ("", font3)));				
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptSpecialBenefit")), font3)));
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase ("", font3)));
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase ("", font3)));
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
		}
		// The cursor is closed only on the normal path. An exception in the loop leaves it open.
		crs.close();
		return table;
	}
}
