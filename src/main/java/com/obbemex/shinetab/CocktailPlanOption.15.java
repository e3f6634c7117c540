package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

// PDF table builders for the premium pay options table and the special disability benefit table.
public class CocktailPlanOption extends Activity {

	private SQLiteDatabase db;

	/**
	 * Static, so it is shared by every instance and must hold the plan key before
	 * createAgentCopyPreTable runs. Being an int, it enters the query text as a plain number.
	 */
	public static int iPrimeKey;
	/**
	 * Printed in the disability title as given, followed by a fixed "th"; for example, 5 gives "on
	 * 5th Year".
	 */
	int PDBYear;

	/**
	 * Used for both the title text and the header backgrounds, so changing it recolours both
	 * tables.
	 */
	BaseColor bColor = BaseColor.ORANGE;

	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();

	/**
	 * Builds the premium options table for the plan rows of iPrimeKey: a title row, eight headers,
	 * one row per plan ordered by QuotID, and a totals row. db must be open before the call.
	 */
	public PdfPTable createAgentCopyPreTable() 
	{
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100);

		Font tfont = FontFactory.getFont("Times-Bold", 38);
		tfont.setColor(bColor);

		PdfPCell c1 = new PdfPCell(new Phrase(new Phrase("Premium Pay Options",tfont)));
		c1.setFixedHeight(40);
		c1.setBackgroundColor(BaseColor.WHITE);
		// setUseAscender makes middle alignment measure from the font ascender, so the text sits
		// visually centred in the fixed 40-point cell.
		c1.setUseAscender(true);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);

		String strQry = "Select * From PRShinePlans Where ShinePlan_Primekey="
				+ iPrimeKey + " Order by QuotID";
		// Cells below are read by position, so these indexes depend on the column order of
		// PRShinePlans. 3 to 5 feed the Pl/Tm/Pt cell, 40 and 41 age and DOB, and 15 to 18 and 20
		// the five premium columns. Column 15 must also parse as a number for the daily cell.
		// Adding or reordering table columns shifts all of them.
		Cursor cur1 = db.rawQuery(strQry, null);
		int iCnt = cur1.getCount();

		c1.setColspan(8);
		table.addCell(c1);

		c1.setRowspan(iCnt + 1);

		Font bfont = FontFactory.getFont("Helvetica-Bold", 9);
		bfont.setColor(BaseColor.WHITE);

		c1 = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Age (DOB)", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Yearly", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Half Yearly", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Quarterly", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Monthly", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Single", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Daily", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		Font cfont;
		cfont = FontFactory.getFont("Helvetica-Bold", 10);
		cfont.setColor(BaseColor.BLACK);

		if (iCnt > 0) {
			while (cur1.moveToNext()) {
				// Each pass must add exactly eight cells, one per column, so every plan row stays
				// aligned with the headers.
				c1 = new PdfPCell(new Phrase(new Phrase(cur1.getString(3) + "/"
						+ cur1.getString(4) + "/" + cur1.getString(5), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				// Column 40 is printed as stored, while column 41 goes through ds.ConvertToDate
				// before being shown in brackets.
				c1 = new PdfPCell(new Phrase(new Phrase(cur1.getString(40) + " ("+ // Age
						ds.ConvertToDate(cur1.getString(41)) + ")", cfont)));// DOB
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(15)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(16)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(17)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(18)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(20)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				// Daily premium: yearly premium / 365
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(String.valueOf(Math.round(Double
								.parseDouble(cur1.getString(15)) / 365))), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
			}
		}

		Font cTfont;

		// ////////////////// Row Totals

		cTfont = FontFactory.getFont("Helvetica-Bold", 9);
		cTfont.setColor(BaseColor.BLACK);

		// The totals row must also supply eight cells, one per column, to line up under the
		// headers. Unlike the disability table, it is added even when no plan rows exist.
		c1 = new PdfPCell(new Phrase(new Phrase("Total :", cTfont)));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase(new Phrase("", cTfont)));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		// Each total runs its own Sum query for the same key instead of adding the printed row
		// values.
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
						"Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey="
								+ iPrimeKey)), cTfont)));// Amount.
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
						"Select Sum(PremiumHly) From PRShinePlans Where ShinePlan_Primekey="
								+ iPrimeKey)), cTfont)));// Amount.
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
						"Select Sum(PremiumQly) From PRShinePlans Where ShinePlan_Primekey="
								+ iPrimeKey)), cTfont)));// Amount.
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
						"Select Sum(PremiumMly) From PRShinePlans Where ShinePlan_Primekey="
								+ iPrimeKey)), cTfont)));// Amount.
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
						"Select Sum(PremiumSingle) From PRShinePlans Where ShinePlan_Primekey="
								+ iPrimeKey)), cTfont)));// Amount.
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);
		// The daily total divides the summed yearly premium and rounds once, so it can differ from
		// adding the rounded daily cells above. Two rows of 1,000 each show 3 (1000/365 = 2.74),
		// yet the total shows 5 (2000/365 = 5.48).
		c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
				.fnIntwithComma(String.valueOf(Math
						.round(Double.parseDouble(clsFunctions.GETSINGLEStr(
								db,
								"Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey="
										+ iPrimeKey)) / 365))), cTfont)));// Amount.
																			// Yearly/365
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		try {

			// Relative widths for the eight columns, summing to 100. setWidths throws
			// DocumentException if the array length differs from the column count; the table then
			// keeps equal widths and the error is only shown as a toast.
			table.setWidths(new float[] { 16, 18, 16, 10, 10, 10, 10, 10 });
		} catch (DocumentException e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
					.show();
		}
		return table;
	}

	/**
	 * Builds the disability benefit table from forrptSpecialBenefit: a title, six headers, one row
	 * per age, and a totals row when any row exists. db must be open before the call.
	 */
	public PdfPTable createSpecialPDB() {

		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100);

		Font tfont = FontFactory.getFont("Times-Bold", 38);
		tfont.setColor(bColor);

		PdfPCell c1 = new PdfPCell(new Phrase(new Phrase("Disability Benefit (on "+PDBYear+ "th Year)",
						tfont)));
		c1.setFixedHeight(40);
		c1.setBackgroundColor(BaseColor.WHITE);
		c1.setUseAscender(true);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);

		// Rows are grouped by Age, so each output row sums all plans for one age. QuoNo, PlanNo
		// and PayDate are bare columns, and SQLite takes them from one row of the group.
		Cursor cur1 = db
				.rawQuery(
						"SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,"
								+ "Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, "
								+ "Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, "
								+ "Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,"
								+ "Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age",
						null);
		int iCnt = cur1.getCount();

		c1.setColspan(11);
		table.addCell(c1);
		c1.setRowspan(iCnt + 1);
		Font bfont = FontFactory.getFont("Helvetica-Bold", 9);
		bfont.setColor(BaseColor.WHITE);

		c1 = new PdfPCell(new Phrase(new Phrase("Year", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Age", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Premium", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Normal Death", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("Accidental Death", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(new Phrase("PDB Benefit", bfont)));
		c1.setBackgroundColor(bColor);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c1.setUseAscender(true);
		c1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c1);

		Font cfont;
		cfont = FontFactory.getFont("Helvetica-Bold", 10);
		cfont.setColor(BaseColor.BLACK);

		if (iCnt > 0) {
			// PayDate must start with a four-digit year, as in yyyy-MM-dd, because substring(0, 4)
			// throws on a shorter string and a null PayDate fails before that.
			while (cur1.moveToNext()) {
				// Year part of PayDate
				c1 = new PdfPCell(new Phrase(new Phrase(""
						+ cur1.getString(2).substring(0, 4), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(cur1.getString(3),
						cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				// These indexes follow the select list order: 6 is AnnualPremium, 9 Returns, 12
				// SurrenderValue and 10 NewLoanAvailable. Editing the select list moves these
				// values between columns.
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(6)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(9)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(12)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true); 
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(cur1.getString(10)), cfont)));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setUseAscender(true);
				c1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c1);
			}

			// ////////////////// Row Totals
			Font cTfont;
			cTfont = FontFactory.getFont("Helvetica-Bold", 9);
			cTfont.setColor(BaseColor.BLACK);

			// The totals row is added only when the grouped query returned rows. Its six cells put
			// the premium sum under Premium and the NewLoanAvailable sum under PDB Benefit.
			c1 = new PdfPCell(new Phrase(new Phrase("", cTfont)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);

			c1 = new PdfPCell(new Phrase(new Phrase("Total : ", cTfont)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);

			// Summing the whole table gives the same result as summing the per-age groups, so this
			// matches adding the Premium column.
			c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
							"Select Sum(AnnualPremium) From forrptSpecialBenefit")),
							cTfont)));// Amount.
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);

			c1 = new PdfPCell(new Phrase(new Phrase("", cTfont)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);

			c1 = new PdfPCell(new Phrase(new Phrase("", cTfont)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);

			c1 = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(NewLoanAvailable) From forrptSpecialBenefit")),
												cTfont)));// Amount.
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setUseAscender(true);
			c1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c1);
		}

		return table;
	}

}
