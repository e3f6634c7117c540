package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

@SuppressWarnings("deprecation")
public class FamilyMasterMembersInfo extends Activity {

	CommonFunctions clsfunctions = new CommonFunctions();

	
	private SQLiteDatabase db;

	String MemName;

	/**
	 * Builds the eight-column return table for the PDF report from forrptFICTempCashFlow: a spacer
	 * row, a shaded header, one row per record and a disclaimer row.
	 */
	public PdfPTable createLICReturn() {
		// Eight columns. The header and each data row add exactly eight cells, and columnWidths
		// below must also hold eight entries, or setWidths throws DocumentException.
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100);
		Font font = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		font.setColor(BaseColor.DARK_GRAY);
		PdfPCell cell;
		try {

			// An empty, borderless, full-width cell acts as a top spacer. Its 38-point font sets
			// its height.
			cell = new PdfPCell(new Phrase(new Phrase("", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setUseAscender(true);
			cell.setColspan(8);
			cell.setBorder(0);

			table.addCell(cell);

			String QueryTermInsurance = "Select * From Policies Where Family_PrimeKey=?"
					+ " and (Status NOT IN ('Deleted') Or Status is NULL)";

			Cursor crTerm = db.rawQuery(QueryTermInsurance,
					new String[] { String.valueOf(MemName) });

			int intTermInsurance = crTerm.getCount();


			// Only SB and Maturity rows are listed, sorted by Year. Indexes used below: 0
			// MemberName, 1 YearDate, 2 PolicyNo, 3 Age, 4 CashIn, 5 Type, 7 PlanTerm. Year is
			// used only for sorting.
			String qry="select MemberName,YearDate,PolicyNo,Age,CashIn,Type,Year,PlanTerm from forrptFICTempCashFlow where Type='SB' or Type='Maturity' order by year";

			crTerm = db.rawQuery(qry, null);
			intTermInsurance = crTerm.getCount();
			BaseColor myColor = new BaseColor(217, 217, 217);

			font = FontFactory.getFont("Arial", 9, Font.NORMAL);
			font.setColor(BaseColor.DARK_GRAY);

			cell = new PdfPCell(new Phrase(new Phrase("SrNo", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Member Name", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase("Return Year", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Plan", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Policy No", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Age", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Amount", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Type", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			int cnt = 0;
			// Data rows use 10-point black text, while headers use 9-point dark gray text.
			font = FontFactory.getFont("Arial", 10, Font.NORMAL);
			font.setColor(BaseColor.BLACK);
			
			
			while (crTerm.moveToNext()) {
				cnt = cnt + 1;

				// The serial number starts at 1 and counts only the rows this query returns.
				cell = new PdfPCell(new Phrase(new Phrase("" + cnt, font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				cell.setPadding(5);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(
						new Phrase(crTerm.getString(0), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);

				table.addCell(cell);


				// Drops the first three characters of YearDate. A value shorter than three
				// characters, or a null one, throws here, and the catch below ends the table
				// partway through the rows.
				String dtdate=crTerm.getString(1).substring(3);
				
				cell = new PdfPCell(new Phrase(
						new Phrase(dtdate, font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);


				// PlanTerm is read before PolicyNo so that the cell order matches the header
				// order: SrNo, Member Name, Return Year, Plan, Policy No, Age, Amount, Type.
				cell = new PdfPCell(new Phrase(
						new Phrase(crTerm.getString(7), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);

				
				
				cell = new PdfPCell(new Phrase(
						new Phrase(crTerm.getString(2), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);


				cell = new PdfPCell(new Phrase(
						new Phrase(crTerm.getString(3), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);


				cell = new PdfPCell(new Phrase(
						new Phrase(clsfunctions.fnIntwithComma(crTerm.getString(4)), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);


				cell = new PdfPCell(new Phrase(
						new Phrase(crTerm.getString(5), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);

			}

			font = FontFactory.getFont(FontFactory.TIMES_BOLDITALIC, 8);
			font.setColor(BaseColor.BLACK);

			// Concatenating Chunk.NEWLINE into a String inserts its text, a line break, between
			// the two sentences.
			String notice = "\n\n* The amounts shown in here are approximate values & exact amount may be of different figures. It depends on the certain factors which will declare/change in future."
					+ Chunk.NEWLINE
					+ "All amounts shown are as of now on certain assumptions for calculation/shown purpose.";

			cell = new PdfPCell(new Phrase(new Phrase(notice, font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setColspan(8);
			cell.setBorder(0);
			table.addCell(cell);

		} catch (Exception e) {
			// Any failure, including a null db, is shown as a toast. The table built so far is
			// still sized and returned.
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		try {
			// These are relative widths summing to 95. For example, Member Name gets 20/95 of the
			// table width.
			float[] columnWidths = { 5f, 20f, 10f, 15f, 10f, 5f, 15f, 15f };
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
			Log.d("REPORT", "createPolicyStatus: " + e.getMessage());
		}

		// A4 is 595 points wide, so the table is fixed at 585 points. The locked width takes
		// precedence over the 100 percent set at creation.
		table.setTotalWidth(PageSize.A4.getWidth() - 10);
		table.setLockedWidth(true);

		return table;
	}
}
