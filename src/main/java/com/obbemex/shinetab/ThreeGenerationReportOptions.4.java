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

public class ThreeGenerationReportOptions extends Activity {
	CommonFunctions clsFunctions = new CommonFunctions();
	private SQLiteDatabase db;
	EditText txtsmstagline;
	String QuoNo = "1";
	BaseColor bColor = BaseColor.ORANGE;
	/**
	 * These counters carry state between the two builders. createCashFlowTable advances iCashFlow,
	 * ProposerAge and ChildAge and sets LastAge, and createCashFlowTable1 continues from those
	 * values, so the first must run before the second. Nothing here resets them.
	 */
	long iCashFlow = 1,LastAge=0,ProposerAge=0,ChildAge=0,GrandChildAge=0;


	public PdfPTable createCashFlowTable(long NoofYeaars) {
		// create a table with 7 columns
		PdfPTable table = new PdfPTable(7);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		// Creating a Cell with Title as Content and specifying
		// the column span and properties of the cell.
		Font catFont = FontFactory.getFont("Times-Bold", 38.0f);
		catFont.setColor(bColor);

		PdfPCell columncell = new PdfPCell(new Phrase(new Phrase("Investment Scenario", catFont)));
		columncell.setFixedHeight(40);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setColspan(7);
		table.addCell(columncell);

		// The columns of Select * are read by position below: 1 gives the year text, 2 the age, 3
		// and 4 the risk covers, 5 to 7 premium, tax saved and net premium, and 8 the returns.
		// Reordering the query's columns shifts every cell. Ascending age makes LastAge end at the
		// highest age shown. QuoNo is spliced in without quotes, so it must hold numeric text.
		String sqlSearch = "Select * From QryMSettlement Where QuoNo="+ QuoNo+ " Order by Age Asc";
		Cursor c = db.rawQuery(sqlSearch, null);
		int rowcount = c.getCount();

		catFont = FontFactory.getFont("Helvetica-Bold", 16.0f);
		// txtsmstagline and db must be set before either builder runs; the tagline text becomes
		// this subtitle.
		columncell = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(), catFont)));
		columncell.setFixedHeight(24);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setColspan(7);
		table.addCell(columncell);

		columncell.setRowspan(rowcount + 1);

		catFont = FontFactory.getFont("Helvetica-Bold", 9.0f);
		catFont.setColor(BaseColor.WHITE);

		columncell = new PdfPCell(new Phrase(new Phrase("Year", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Age", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Annual Premium", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Tax Saved", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Net Premium", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		long TotAnnPrem=0,TotTaxSaved=0,TotNetPrem=0;
		catFont = FontFactory.getFont("Helvetica-Bold", 10);
		catFont.setColor(BaseColor.BLACK);
		// With no matching rows the table still gets its title, headers and a total row of zeros.
		if(rowcount>0){

			String sAge="";
			// iCashFlow starts at 1 and is never reset, so this call draws at most NoofYeaars -
			// iCashFlow + 1 rows. With NoofYeaars = 3 that is three rows, leaving iCashFlow at 4.
			// moveToNext is tested first, so the cursor moves one row past the last one shown.
			while (c.moveToNext() && iCashFlow<=NoofYeaars) {

				// Only the first four characters of column 1 are shown. A shorter value throws
				// StringIndexOutOfBoundsException and a null throws NullPointerException, ending
				// the table.
				columncell = new PdfPCell(new Phrase(new Phrase("" + c.getString(1).substring(0, 4), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				Font catFont1 = FontFactory.getFont("Helvetica-Bold", 8);
				catFont1.setColor(BaseColor.BLACK);
				// remember the last settlement age shown, the next scenario starts after it
				sAge=c.getString(2);
				// The age column must hold whole-number text or parseLong throws.
				LastAge=Long.parseLong(sAge);
				// The Age cell shows the running counters, not the row's own age, and both
				// counters grow by one per row drawn.
				columncell = new PdfPCell(new Phrase(new Phrase("Proposer Age-" + ProposerAge + " Child Age-" + ChildAge, catFont1)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(3)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(4)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				// Premium, tax saved and net premium must be whole-number text, since a decimal
				// value makes parseLong throw. Totals cover only the rows drawn, not every row the
				// query returned.
				TotAnnPrem +=Long.parseLong(c.getString(5));
				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(5)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				TotTaxSaved+=Long.parseLong(c.getString(6));
				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(6)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				TotNetPrem+=Long.parseLong(c.getString(7));
				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(7)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				iCashFlow += 1;
				ProposerAge+=1;
				ChildAge+=1;
			}
		}

		catFont = FontFactory.getFont("Helvetica-Bold", 9.0f);
		catFont.setColor(BaseColor.BLACK);

		// The footer fills all seven columns: three blanks, the label under Accidental Riskcover,
		// then the three totals under the last three headers.
		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Total : ", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(TotAnnPrem+""), catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(TotTaxSaved+""), catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(TotNetPrem+""), catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		return table;
	}

	/**
	 * Builds the second scenario from rows whose age is above LastAge. It draws until the proposer
	 * counter reaches 81 or the rows run out, takes no year limit and leaves iCashFlow untouched.
	 */
	public PdfPTable createCashFlowTable1() {
		// create a table with 6 columns
		PdfPTable table = new PdfPTable(6);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		// Creating a Cell with Title as Content and specifying
		// the column span and properties of the cell.
		Font catFont = FontFactory.getFont("Times-Bold", 38.0f);
		catFont.setColor(bColor);

		PdfPCell columncell = new PdfPCell(new Phrase(new Phrase("I Generation Scenario", catFont)));
		columncell.setFixedHeight(40);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setColspan(6);
		table.addCell(columncell);

		// LastAge is whatever createCashFlowTable last stored. If that has not run it is still 0,
		// and every row of the quotation qualifies.
		String sqlSearch = "Select * From QryMSettlement Where QuoNo=" + QuoNo
				+ " and Age>" + LastAge +" Order by Age Asc";
		Cursor c = db.rawQuery(sqlSearch, null);
		int rowcount = c.getCount();

		catFont = FontFactory.getFont("Helvetica-Bold", 16.0f);
		// The subtitle shows the counters as they stand before this table's rows, which is where
		// the first scenario stopped.
		columncell = new PdfPCell(new Phrase(new Phrase("Considered: Proposer Age-" + ProposerAge + " Child Age-" + ChildAge, catFont)));
		columncell.setFixedHeight(24);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setColspan(6);
		table.addCell(columncell);

		columncell.setRowspan(rowcount + 1);

		catFont = FontFactory.getFont("Helvetica-Bold", 9.0f);
		catFont.setColor(BaseColor.WHITE);

		columncell = new PdfPCell(new Phrase(new Phrase("Year", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Age", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Annual Premium", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("LIC Returns", catFont)));
		columncell.setBackgroundColor(bColor);
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setUseAscender(true);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		long TotAnnPrem = 0, TotLICReturns = 0;
		catFont = FontFactory.getFont("Helvetica-Bold", 10);
		catFont.setColor(BaseColor.BLACK);
		if (rowcount > 0) {

			// the cursor always advances, even once the proposer has reached 81
			while (c.moveToNext() & ProposerAge<81) {

				// The last row drawn is for proposer age 80, so a start of 75 gives at most six
				// rows, ages 75 to 80.
				columncell = new PdfPCell(new Phrase(new Phrase(
						"" + c.getString(1).substring(0, 4), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				Font catFont1 = FontFactory.getFont("Helvetica-Bold", 8);
				catFont1.setColor(BaseColor.BLACK);

				columncell = new PdfPCell(new Phrase(new Phrase("Proposer Age-" + ProposerAge + " Child Age-" + ChildAge, catFont1)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(3)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(4)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				TotAnnPrem += Long.parseLong(c.getString(5));
				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(5)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				// Column 8 feeds the last column and its total, so it must be whole-number text as
				// well.
				TotLICReturns += Long.parseLong(c.getString(8));
				columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(8)), catFont)));
				columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
				columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				columncell.setUseAscender(true);
				columncell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(columncell);

				ProposerAge += 1;
				ChildAge += 1;
				// the grandchild's age only starts counting once the child is past 30
				if(ChildAge>30)
					GrandChildAge+=1;
			}
		}

		catFont = FontFactory.getFont("Helvetica-Bold", 9.0f);
		catFont.setColor(BaseColor.BLACK);

		// Three blanks and the label place the two totals under Annual Premium and the last of the
		// six columns.
		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase("Total : ", catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(TotAnnPrem + ""), catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		columncell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(TotLICReturns + ""), catFont)));
		columncell.setHorizontalAlignment(Element.ALIGN_CENTER);
		columncell.setUseAscender(true);
		columncell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		columncell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(columncell);

		return table;
	}

}
