package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Activity that builds the iText tables for the plan summary PDF. Every value is read for plan key
 * 1 only.
 */
public class SpecialLabhPlanResult extends Activity  {

	 private SQLiteDatabase db;
	 BaseColor  bColor = new BaseColor(0,124,194);
	 GeneralClass gc = new GeneralClass();
	 CommonFunctions    clsFunctions = new CommonFunctions();

    public PdfPTable createPlanDetail() {
		// Two columns, so cells must be added in label/value pairs. A row left incomplete is not
		// rendered by iText.
		PdfPTable tableColor = new PdfPTable(2);
		tableColor.setWidthPercentage(90);
		PdfPCell cell;

		Font ffont = FontFactory.getFont(FontFactory.HELVETICA, 13);
		ffont.setColor(bColor);
		// The later setColor call overrides the earlier one, so this text prints in black.
		ffont.setColor(BaseColor.BLACK);

		//1st Row
		cell = new PdfPCell(new Phrase(new Phrase("Policy Holder", ffont)));
		// Rows alternate between white and light grey (248,248,248). Keep the pattern when
		// inserting rows.
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		// Vertical centring uses the font ascender, so text sits in the middle of the 7-point
		// padding rather than low in the cell.
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName(), ffont)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		//2nd  Row
		cell = new PdfPCell(new Phrase(new Phrase("DOB- Age", ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		// Date of birth and age share one cell, printed as "<dob>, Age: <age>".
		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientDOB()+ ", Age: "+clsFunctions.fnGetClientAge(), ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		//3rd Row
		ffont.setColor(BaseColor.BLACK);
		cell = new PdfPCell(new Phrase(new Phrase("Policy Term", ffont)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		// The "+1" is appended to the SQL text, so the query ends in "ShinePlan_Primekey=1".
		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Term from PRPremiumCalc Where ShinePlan_Primekey="+1), ffont)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		//4th Row
		cell = new PdfPCell(new Phrase(new Phrase("Premium Paying Term", ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.GETSINGLEStr(db,"Select PremTerm from PRPremiumCalc Where ShinePlan_Primekey="+1), ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		//5th Row
		ffont.setColor(BaseColor.BLACK);
		cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", ffont)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select SumAssured from PRPremiumCalc Where ShinePlan_Primekey="+1)), ffont)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		return tableColor;
	}

	/**
	 * Three columns: label, first-year amount and second-year-onwards amount. Each row must add
	 * exactly three cells.
	 */
	public PdfPTable createPremiumDetail() {


		PdfPCell cell;
		double firstYearTax, SecondYearTax;
		PdfPTable tableColor;
		Font ffont;
		long BasicPrem = 0;
		String mode=clsFunctions.GETSINGLEStr(db,"Select PayMode From PRPremiumCalc Where ShinePlan_Primekey="+1);

		tableColor = new PdfPTable(3);
		tableColor.setWidthPercentage(90);

		ffont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 13);
		ffont.setColor(bColor);
		ffont.setColor(BaseColor.BLACK);
		// The header shows the pay mode read above, passed through ConvetModefrmiNT.
		cell = new PdfPCell(new Phrase(new Phrase("Premium ("+ConvetModefrmiNT(mode)+")", ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("First Year", ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("2nd Year Onwards", ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);


		// Body rows use the regular font. Only the header row is bold.
		ffont = FontFactory.getFont(FontFactory.HELVETICA, 13);
		ffont.setColor(bColor);
		ffont.setColor(BaseColor.BLACK);

		long RiderPre = 0;




		try {

			mode=clsFunctions.GETSINGLEStr(db,"Select PayMode From PRPremiumCalc Where ShinePlan_Primekey="+1);

			// The long cast drops the fraction, so a sum of 12345.67 is shown and taxed as 12345.
			BasicPrem=(long) clsFunctions.GETSINGLEDbl(db,"Select Sum(BasicPrem) From PRPremiumCalc Where ShinePlan_Primekey="+1);

			// The rider total is cast to int before the mode conversion. The fraction is dropped,
			// and values above Integer.MAX_VALUE do not survive the cast.
			RiderPre=prcCalculateModewiseRiderPrem((int) clsFunctions.GETSINGLEDbl(db,"Select Sum(RiderPrem) From PRPremiumCalcRiders Where ShinePlanMaster_Primekey="+1),mode);

			// These are percentages for year 1 and year 2. They are divided by 100 below.
			firstYearTax = gc.prcSTaxPercentage("936",1);
			SecondYearTax = gc.prcSTaxPercentage("936",2);



			// GST amounts for the first year and from the second year on, rounded to whole units
			long ldbBP = BasicPrem+RiderPre;
			// GST is computed on basic plus rider premium and rounded half up. For example, 10000
			// at 4.5 gives 450, and 10010 at 4.5 gives 450.45, which rounds to 450.
			long firstYearGst = Math.round(ldbBP*firstYearTax/100);
			long secondYearGst = Math.round(ldbBP*SecondYearTax/100);



			// Basic and rider premiums are the same in both year columns. Only the GST and total
			// rows differ between years.
			cell = new PdfPCell(new Phrase(new Phrase("Basic Premium", ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(BasicPrem+ ""), ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(BasicPrem+""), ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Rider Premium", ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(RiderPre+ ""), ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(RiderPre+""), ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("GST", ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(firstYearGst+ ""), ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(secondYearGst+""), ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Total Premium", ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);



			// Total is base plus rider plus that year's GST. For example, 10000 + 450 = 10450.
			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma((ldbBP+firstYearGst)+ ""), ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma((ldbBP+secondYearGst)+""), ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

		} catch (Exception e) {
			// On any failure the table is still returned. It keeps the header and any rows
			// completed before the error, and a partly filled row is not rendered.
			e.printStackTrace();
		}
		return tableColor;
	}
}
