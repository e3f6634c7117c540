package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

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

/*
 * Builds the agent copy table for the monthly pension report, with optional dating-back columns.
 */
public class MonthlyPensionReportOptions extends Activity {

	private SQLiteDatabase db;
	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();
	String QuoNo = "1";

	int iPrimeKey;
	BaseColor bColor = BaseColor.ORANGE;

	/**
	 * Builds a table of 6 columns, or 8 when sDatingBack is exactly "Y". The check is
	 * case-sensitive, and a null argument throws. The table has a title row across all columns,
	 * two header rows and one row per plan. A totals row is added only when at least one plan is
	 * found.
	 */
	public PdfPTable createAgentCopyLITable(String sDatingBack) {
		PdfPTable table = new PdfPTable(6);
		if (sDatingBack.equals("Y")) {
			table = new PdfPTable(8);
		}
		table.setWidthPercentage(100);
		Font cidFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		cidFont.setColor(bColor);

		PdfPCell cell = new PdfPCell(new Phrase(new Phrase("Guaranteed Monthly Pension Plan", cidFont)));
		cell.setFixedHeight(40);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);

		// The getString indexes in the loop follow this column order, so reordering the select
		// makes the cells read the wrong fields. Plan rows come out ordered by QuotID.
		String sql = "Select QuotID,CommDate,SumAssured,PremiumYly From PRMonthlyPensionPlans Where MP_Primekey="
				+ QuoNo + " Order by QuotID";
		if (sDatingBack.equals("Y")) {
			sql = "Select QuotID,CommDate,SumAssured,PremiumYly,DatingBackMonth,DatingBackInterest From PRMonthlyPensionPlans Where MP_Primekey="
					+ QuoNo + " Order by QuotID";
		}

		Cursor c = db.rawQuery(sql, null);
		int rows = c.getCount();
		// The title must span every column so that the header rows start on a fresh row.
		cell.setColspan(6);
		if (sDatingBack.equals("Y")) {
			cell.setColspan(8);
		}
		table.addCell(cell);
		cell.setRowspan(rows + 1);
		Font headFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		headFont.setColor(BaseColor.WHITE);
		// In the top header row, four blank cells come first, then the two-column "Dating Back"
		// group when it is enabled, then two blanks. This fills exactly 6 or 8 columns and places
		// the group above Month and Interest.
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		if (sDatingBack.equals("Y")) {
			cell = new PdfPCell(new Phrase(new Phrase("Dating Back", headFont)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setColspan(2);
			table.addCell(cell);
		}
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		// In the second header row, each label lines up with the cell added in the same position
		// for every plan row below. Adding or moving a column means changing this row, the top
		// header row, the plan rows and the totals row together.
		cell = new PdfPCell(new Phrase(new Phrase("Num", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("DOC", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Yearly Premium", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		if (sDatingBack.equals("Y")) {

			cell = new PdfPCell(new Phrase(new Phrase("Month", headFont)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase("Interest", headFont)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
		}
		cell = new PdfPCell(new Phrase(new Phrase("Total First Premium",
				headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Monthly Pension", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		Font cellFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		cellFont.setColor(BaseColor.BLACK);

		// nInt stays 0 when dating back is off, so the first-premium total is then the yearly
		// premium alone. nPDCount sums yearly premiums; it is not a count.
		long nSum = 0, nPremiumTMP, nInt = 0, nPDCount = 0, nDatingBackInt = 0, nMonthlyPension = 0;
		// One pension amount is read for iPrimeKey and repeated on every plan row.
		String sPensionAmt = clsFunctions
				.GETSINGLEStr(db,
						"select PensionAmount from PRMonthlyPension where PrimeKey="
								+ iPrimeKey);
		// With no plans, the loop and the totals row are skipped, leaving only the title and
		// headers. In that case sPensionAmt is never parsed.
		if (rows > 0) {
			while (c.moveToNext()) {
				cell = new PdfPCell(new Phrase(new Phrase(c.getString(0),
						cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(""
						+ ds.ConvertToDate(c.getString(1)), cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				// Long.parseLong throws NumberFormatException on a null, decimal or non-numeric
				// value. SumAssured, PremiumYly, DatingBackInterest and the pension amount must
				// therefore hold whole numbers.
				nSum = nSum + Long.parseLong(c.getString(2));
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(c.getString(2)), cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				nPremiumTMP = Long.parseLong(c.getString(3));
				nPDCount = nPDCount + nPremiumTMP;
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(c.getString(3)), cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				if (sDatingBack.equals("Y")) {
					cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
							.fnIntwithComma(c.getString(4)) + " Months",
							cellFont)));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
					// This is reassigned on every row, so each row's first premium uses only its
					// own interest.
					nInt = Long.parseLong(c.getString(5));
					nDatingBackInt = nDatingBackInt + nInt;
					cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
							.fnIntwithComma(c.getString(5)), cellFont)));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
				}
				// For example, a premium of 12,000 with 300 interest gives 12,300.
				long nFirstPremTotal = nPremiumTMP + nInt;
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(String.valueOf(nFirstPremTotal)),
						cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				// The monthly pension total is the single amount multiplied by the number of rows;
				// for example, 3 plans at 5,000 give 15,000.
				nMonthlyPension = nMonthlyPension + Long.parseLong(sPensionAmt);
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(sPensionAmt), cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
			}// while Ends
			Font numFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			numFont.setColor(BaseColor.BLACK);
			// The totals row mirrors the column layout: a blank under Num, "Total" under DOC, then
			// the sums, with a blank under Month when dating back is shown.
			cell = new PdfPCell(new Phrase(new Phrase("", numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase("Total", numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma("" + nSum), numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma("" + nPDCount), numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			if (sDatingBack.equals("Y")) {
				cell = new PdfPCell(new Phrase(new Phrase("", numFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma("" + nDatingBackInt), numFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
			}
			// This equals the sum of the per-row first-premium totals; for example, 12,300 + 8,200
			// = 20,500.
			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma("" + (nDatingBackInt + nPDCount)), numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma("" + nMonthlyPension), numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

		}// If Ends
		return table;
	}

}
