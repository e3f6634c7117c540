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
 * Activity that builds the paid-up benefit table for a PDF from the forrptPaidupBenefit table.
 */
public class CocktailPlanOption extends Activity {
	
	private SQLiteDatabase db;
	CommonFunctions clsFunctions=new CommonFunctions();
	BaseColor bColor=BaseColor.ORANGE;
	int PaidUpYear;
	
	/**
	 * Returns an 8-column table: a title row, a header row, one row per distinct Age and, if there
	 * is any data, a totals row. Every row must add exactly 8 cells in the header's order, or
	 * later cells wrap into the wrong columns. db must be open before this is called.
	 */
	public PdfPTable createPaidupBenefit ()
	{
		   PdfPTable table = new PdfPTable(8);
		   table.setWidthPercentage(100);
		   
		   Font fPayMode= FontFactory.getFont(FontFactory.TIMES_BOLD, 32);
		   fPayMode.setColor(bColor);
		   	    
		   // PaidUpYear always gets a "th" suffix, so 5 gives "If Premium Pay Stops after 5th
		   // Year". An unset field gives "0th".
		   PdfPCell cellPaidup = new PdfPCell(new Phrase(new Phrase("If Premium Pay Stops after " + PaidUpYear + "th Year", fPayMode)));
		   cellPaidup.setFixedHeight(40f);
		   cellPaidup.setBackgroundColor(BaseColor.WHITE);
		   cellPaidup.setUseAscender(true); // Vertical alignment
		   cellPaidup.setVerticalAlignment(Element.ALIGN_MIDDLE);	   
		   cellPaidup.setHorizontalAlignment(Element.ALIGN_CENTER);
		   
		   // One row per Age. QuoNo, PlanNo and PayDate are not aggregated, so SQLite takes each
		   // from one row of the group. The data cells read columns by position, so reordering
		   // this SELECT shifts every value into the wrong cell.
		   String sql = "SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, " +
		   		"Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium," +
		   		"Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium," +
		   		"Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, " +
		   		"Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium," +
		   		"Sum(ReturnsAmt) as ReturnsAmt from forrptPaidupBenefit GROUP BY Age";
		   
		   // The whole result is read before the cursor is closed at the end.
		   Cursor c = db.rawQuery(sql, null);
		   
		   int numberOfRows=c.getCount(); 
		     
		   // The span has to be set before addCell so the title fills the full row of 8 columns.
		   cellPaidup.setColspan(8);
		   table.addCell(cellPaidup);	   
		   cellPaidup.setRowspan(numberOfRows+1);
		   
	
		   	Font fBoldHeader= FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			fBoldHeader.setColor(BaseColor.WHITE);
		   
		   	// Year
		 	PdfPCell cYear = new PdfPCell(new Phrase(new Phrase("Year",fBoldHeader)));	 		
	 		cYear.setBackgroundColor(bColor);
	 		cYear.setHorizontalAlignment(Element.ALIGN_CENTER);
	 		cYear.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 		cYear.setUseAscender(true);
	 		cYear.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cYear);
	 		
	 		// Age
	 		PdfPCell cAge = new PdfPCell(new Phrase(new Phrase("Age",fBoldHeader)));
	 		cAge.setBackgroundColor(bColor);
	 		cAge.setHorizontalAlignment(Element.ALIGN_CENTER); 
	 		cAge.setVerticalAlignment(Element.ALIGN_MIDDLE); 
	 		cAge.setUseAscender(true);
	 		cAge.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cAge);
	 		
	 		// Premium
	 		PdfPCell cPremium = new PdfPCell(new Phrase(new Phrase("Premium",fBoldHeader)));
	 		cPremium.setBackgroundColor(bColor);
	 		cPremium.setHorizontalAlignment(Element.ALIGN_CENTER);
	 		cPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 		cPremium.setUseAscender(true);
	 		cPremium.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cPremium);
	 		

	 		// NormalDeath
	 		PdfPCell cNormalDeath = new PdfPCell(new Phrase(new Phrase("Normal Death",fBoldHeader)));	 		
	 		cNormalDeath.setBackgroundColor(bColor);
	 		cNormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
	 		cNormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 		cNormalDeath.setUseAscender(true);
	 		cNormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cNormalDeath);
	 		
	 		// AccidentalDeath
	 		PdfPCell cAccidentalDeath = new PdfPCell(new Phrase(new Phrase("Accidental Death",fBoldHeader)));
	 		cAccidentalDeath.setBackgroundColor(bColor);
	 		cAccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER); 
	 		cAccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE); 
	 		cAccidentalDeath.setUseAscender(true);
	 		cAccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cAccidentalDeath);

	 		// LICRetPaidup
	 		PdfPCell cLICRetPaidup = new PdfPCell(new Phrase(new Phrase("LIC Returns",fBoldHeader)));
	 		cLICRetPaidup.setBackgroundColor(bColor);
	 		cLICRetPaidup.setHorizontalAlignment(Element.ALIGN_CENTER); 
	 		cLICRetPaidup.setVerticalAlignment(Element.ALIGN_MIDDLE); 
	 		cLICRetPaidup.setUseAscender(true);
	 		cLICRetPaidup.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cLICRetPaidup);
	 
	 		// Surrender		  
	 		PdfPCell cSurrender = new PdfPCell(new Phrase(new Phrase("Surrender Value",fBoldHeader)));
	 		cSurrender.setBackgroundColor(bColor);
	 		cSurrender.setHorizontalAlignment(Element.ALIGN_CENTER); 
	 		cSurrender.setVerticalAlignment(Element.ALIGN_MIDDLE); 
	 		cSurrender.setUseAscender(true);
	 		cSurrender.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cSurrender);

		   	// LoanValue
	 		PdfPCell cLoanValue = new PdfPCell(new Phrase(new Phrase("Loan Value",fBoldHeader)));
	 		cLoanValue.setBackgroundColor(bColor);
	 		cLoanValue.setHorizontalAlignment(Element.ALIGN_CENTER); 
	 		cLoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE); 
	 		cLoanValue.setUseAscender(true);
	 		cLoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
	 		table.addCell(cLoanValue);

	 		// Header - end
	 
			Font fBoldDataBlack= FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
			fBoldDataBlack.setColor(BaseColor.BLACK);

			Font fBoldDataGreen= FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
			fBoldDataGreen.setColor(new BaseColor(0,110,0));
			
			Font fBoldDataRed= FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
			fBoldDataRed.setColor(new BaseColor(255,0,0));
			
													
			// Adding Data
			if (numberOfRows > 0)
			{
				// Cells are added in the header's order: Year, Age, Premium, Normal Death,
				// Accidental Death, LIC Returns, Surrender Value, Loan Value.
				while (c.moveToNext())
				{
			 		// The Year column shows only the first four characters of PayDate. A null
			 		// PayDate, or one shorter than four characters, throws here and aborts the
			 		// whole table.
			 		PdfPCell cToDate = new PdfPCell(new Phrase(new Phrase("" + c.getString(2).substring(0, 4),fBoldDataBlack)));
			 		cToDate.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cToDate.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cToDate.setUseAscender(true);
			 		cToDate.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cToDate);
			 		
			 		PdfPCell cAge1 = new PdfPCell(new Phrase(new Phrase(c.getString(3),fBoldDataBlack)));
			 		cAge1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cAge1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cAge1.setUseAscender(true);
			 		cAge1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cAge1);

			 		// Index 6 is AnnualPremium. It uses the red font, as its total in the last row
			 		// does.
			 		PdfPCell cPremium1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(6)),fBoldDataRed)));
			 		cPremium1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cPremium1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cPremium1.setUseAscender(true);
			 		cPremium1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cPremium1);
			 		
			 		PdfPCell cNormalDeath1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(4)),fBoldDataBlack)));
			 		cNormalDeath1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cNormalDeath1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cNormalDeath1.setUseAscender(true);
			 		cNormalDeath1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cNormalDeath1);

			 		PdfPCell cAccidentalDeath1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(5)),fBoldDataBlack)));
			 		cAccidentalDeath1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cAccidentalDeath1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cAccidentalDeath1.setUseAscender(true);
			 		cAccidentalDeath1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cAccidentalDeath1);
			 	
			 		// Index 9 is Returns, shown in green. The footer total is also taken from
			 		// Returns.
			 		PdfPCell cLICRetPaidup1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(9)),fBoldDataGreen)));
			 		cLICRetPaidup1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cLICRetPaidup1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cLICRetPaidup1.setUseAscender(true);
			 		cLICRetPaidup1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cLICRetPaidup1);
			 		
			 		// Index 12 is SurrenderValue, which sits in the seventh column even though the
			 		// query lists it after the loan columns.
			 		PdfPCell cSurrender1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(12)),fBoldDataBlack)));
			 		cSurrender1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cSurrender1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cSurrender1.setUseAscender(true);
			 		cSurrender1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cSurrender1);
		 		
			 		// Index 11 is TotalLoanAvailable. NewLoanAvailable at index 10 is not shown.
			 		PdfPCell cLoan1 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(11)),fBoldDataBlack)));
			 		cLoan1.setHorizontalAlignment(Element.ALIGN_CENTER); 
			 		cLoan1.setVerticalAlignment(Element.ALIGN_MIDDLE); 
			 		cLoan1.setUseAscender(true);
			 		cLoan1.setBorderColor(BaseColor.LIGHT_GRAY);
			 		table.addCell(cLoan1);

				}
				
				
				// The totals row keeps the 8-column layout. Only the Premium and LIC Returns
				// columns get a value, and the other six are blank cells.
				Font fBalld= FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
				fBalld.setColor(BaseColor.BLACK);
				
		 		PdfPCell cBlank = new PdfPCell(new Phrase(new Phrase("" ,fBalld)));
		 		cBlank.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cBlank.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cBlank.setUseAscender(true);
		 		cBlank.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cBlank);

		 		PdfPCell cTotal = new PdfPCell(new Phrase(new Phrase("Total : " ,fBalld)));
		 		cTotal.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cTotal.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cTotal.setUseAscender(true);
		 		cTotal.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cTotal);
		 		
		 		// This sums over the whole table rather than the cursor. It equals the sum of the
		 		// grouped AnnualPremium values because grouping doesn't drop rows.
		 		String premium = clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptPaidupBenefit"));
				 		PdfPCell cTotPremium = new PdfPCell(new Phrase(new Phrase(premium ,fBoldDataRed)));
				 		cTotPremium.setHorizontalAlignment(Element.ALIGN_CENTER); 
				 		cTotPremium.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				 		cTotPremium.setUseAscender(true);
				 		cTotPremium.setBorderColor(BaseColor.LIGHT_GRAY);
				 		table.addCell(cTotPremium);
		 		
		 		
		 		PdfPCell cBlankNormalDeath = new PdfPCell(new Phrase(new Phrase("" ,fBalld)));
		 		cBlankNormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cBlankNormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cBlankNormalDeath.setUseAscender(true);
		 		cBlankNormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cBlankNormalDeath);

		 		PdfPCell cBlankAccidentalDeath = new PdfPCell(new Phrase(new Phrase("" ,fBalld)));
		 		cBlankAccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cBlankAccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cBlankAccidentalDeath.setUseAscender(true);
		 		cBlankAccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cBlankAccidentalDeath);
		 		
		 		// The Returns total is summed over the whole table the same way and is shown under
		 		// LIC Returns.
		 		String PaidupLICReturn = clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptPaidupBenefit"));
				 		PdfPCell cLICReturn = new PdfPCell(new Phrase(new Phrase(PaidupLICReturn ,fBoldDataGreen)));
				 		cLICReturn.setHorizontalAlignment(Element.ALIGN_CENTER); 
				 		cLICReturn.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				 		cLICReturn.setUseAscender(true);
				 		cLICReturn.setBorderColor(BaseColor.LIGHT_GRAY);
				 		table.addCell(cLICReturn);
		 		
		 		PdfPCell cBlankSurrenderValue = new PdfPCell(new Phrase(new Phrase("" ,fBalld)));
		 		cBlankSurrenderValue.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cBlankSurrenderValue.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cBlankSurrenderValue.setUseAscender(true);
		 		cBlankSurrenderValue.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cBlankSurrenderValue);
		 		
		 		PdfPCell cBlankLoanValue = new PdfPCell(new Phrase(new Phrase("" ,fBalld)));
		 		cBlankLoanValue.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 		cBlankLoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE); 
		 		cBlankLoanValue.setUseAscender(true);
		 		cBlankLoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
		 		table.addCell(cBlankLoanValue);


			  }	
			// Reached whether or not any rows were found.
			c.close();
			return table;   
	}

}
