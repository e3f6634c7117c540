package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

public class PremiumCalcPremiumResult extends Activity {

	private SQLiteDatabase db;
	/**
	 * This colour is used for the title text and for the header backgrounds in both tables, so
	 * changing it recolours both.
	 */
	BaseColor bColor = new BaseColor(0, 124, 194);
	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * The quotation key used by both queries in createAgentCopyLITable.
	 */
	String QuoNo = "1";

	/**
	 * Builds a six-column table: a title row, a header row, one row per distinct Age in
	 * forrptSpecialBenefit, then a totals row.
	 */
	public PdfPTable createSpecialPlan833() {
		PdfPTable agnTable = new PdfPTable(6);
		agnTable.setWidthPercentage(100);
		// A 38pt title sits in a cell fixed at 40pt high. A fixed height does not grow with its
		// content, so a larger font or a wrapped title is cut off.
		Font catFont = FontFactory.getFont("Times-Bold", 38);
		catFont.setColor(bColor);

		PdfPCell cell = new PdfPCell(new Phrase(new Phrase(
				"Death Benefit (5th Year)", catFont)));
		cell.setFixedHeight(40);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

		String Qry = "SELECT QuoNo, PlanNo, PayDate, Age, "
				+ "Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, "
				+ "Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, "
				+ "Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, "
				+ "Sum(TotalLoanAvailable) as TotalLoanAvailable, "
				+ "Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,"
				+ "Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt"
				+ " from forrptSpecialBenefit GROUP BY Age";

		Cursor c = null;
		// db must already be an open database when either table builder runs.
		c = this.db.rawQuery(Qry, null);
		int rwcnt = c.getCount();
		// The title spans every column, so it takes a full row on its own before the header cells
		// start.
		cell.setColspan(6);
		agnTable.addCell(cell);
		cell.setRowspan(rwcnt + 1);

		// *********** Set Header Cell ********************
		catFont = FontFactory.getFont("Helvetica-Bold", 9);
		catFont.setColor(BaseColor.WHITE);
		PdfPCell cell_Sno = new PdfPCell(new Phrase(new Phrase("Year", catFont)));
		cell_Sno.setBackgroundColor(bColor);
		cell_Sno.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Sno.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Sno.setUseAscender(true);
		cell_Sno.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Sno);

		PdfPCell cell_Cust = new PdfPCell(
				new Phrase(new Phrase("Age", catFont)));
		cell_Cust.setBackgroundColor(bColor);
		cell_Cust.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Cust.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Cust.setUseAscender(true);
		cell_Cust.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Cust);

		PdfPCell cell_Age = new PdfPCell(new Phrase(
				new Phrase("Premium", catFont)));
		cell_Age.setBackgroundColor(bColor);
		cell_Age.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Age.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Age.setUseAscender(true);
		cell_Age.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Age);

		PdfPCell cell_PlnTrmPpt = new PdfPCell(new Phrase(new Phrase(
				"Normal Death", catFont)));
		cell_PlnTrmPpt.setBackgroundColor(bColor);
		cell_PlnTrmPpt.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_PlnTrmPpt.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_PlnTrmPpt.setUseAscender(true);
		cell_PlnTrmPpt.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_PlnTrmPpt);

		PdfPCell cell_DOB = new PdfPCell(new Phrase(new Phrase(
				"Accidental Death", catFont)));
		cell_DOB.setBackgroundColor(bColor);
		cell_DOB.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_DOB.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_DOB.setUseAscender(true);
		cell_DOB.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_DOB);

		PdfPCell cell_cuurGPA = new PdfPCell(new Phrase(new Phrase(
				"PDB Benefit", catFont)));
		cell_cuurGPA.setBackgroundColor(bColor);
		cell_cuurGPA.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_cuurGPA.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_cuurGPA.setUseAscender(true);
		cell_cuurGPA.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_cuurGPA);

		// Data rows use 10pt black text, while the header above uses 9pt white text on bColor.
		catFont = FontFactory.getFont("Helvetica-Bold", 10);
		catFont.setColor(BaseColor.BLACK);

		// With no rows, the table holds only the title and the header, and the totals row is
		// skipped as well.
		if (rwcnt > 0) {
			while (c.moveToNext()) {
				// Cursor indices follow the order of the SELECT list: 3 is Age, 6 AnnualPremium, 9
				// Returns, 12 SurrenderValue and 10 NewLoanAvailable. Adding or reordering a
				// selected column shifts every index in this loop.
				PdfPCell cell_colSNo = new PdfPCell(new Phrase(new Phrase(
						c.getString(2).substring(0, 4), catFont)));
				cell_colSNo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colSNo.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colSNo.setUseAscender(true);
				cell_colSNo.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colSNo);

				PdfPCell cell_colCustomer = new PdfPCell(new Phrase(
						new Phrase(c.getString(3), catFont)));
				cell_colCustomer
						.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colCustomer
						.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colCustomer.setUseAscender(true);
				cell_colCustomer.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colCustomer);

				PdfPCell cell_colAge = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(6)), catFont)));
				cell_colAge.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colAge.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colAge.setUseAscender(true);
				cell_colAge.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colAge);

				PdfPCell cell_colPlnTrmPpt = new PdfPCell(new Phrase(
						new Phrase(clsFunctions.fnIntwithComma(c.getString(9)),
								catFont)));
				cell_colPlnTrmPpt.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colPlnTrmPpt.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colPlnTrmPpt.setUseAscender(true);
				cell_colPlnTrmPpt.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colPlnTrmPpt);

				PdfPCell cell_colDOB = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(12)), catFont)));
				cell_colDOB.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colDOB.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colDOB.setUseAscender(true);
				cell_colDOB.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colDOB);

				PdfPCell cell_colcuurGPA = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(10)), catFont)));
				cell_colcuurGPA.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colcuurGPA.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colcuurGPA.setUseAscender(true);
				cell_colcuurGPA.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colcuurGPA);
			}

			catFont = FontFactory.getFont("Helvetica-Bold", 9);
			catFont.setColor(BaseColor.BLACK);
			// Two blank cells plus the label fill the first three of the six columns. iText draws
			// only complete rows, so this row, like each data row, must add exactly six cells.
			PdfPCell cell_Time1 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time1.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time1.setUseAscender(true);
			cell_Time1.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time1);
			
			PdfPCell cell_Time2 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time2.setUseAscender(true);
			cell_Time2.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time2);
			
			PdfPCell cell_Total = new PdfPCell(new Phrase(new Phrase("Total : ", catFont)));
			cell_Total.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Total.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Total.setUseAscender(true);
			cell_Total.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Total);
			
			// The totals sum the whole forrptSpecialBenefit table with no QuoNo filter. They
			// follow the data cells' order (Returns, SurrenderValue, NewLoanAvailable), so each
			// total sits under its column.
			PdfPCell cell_Time4 = new PdfPCell(new Phrase(new Phrase(
					clsFunctions.fnIntwithComma(clsFunctions
							.GETSINGLEStr(db,
									"Select Sum(Returns) From forrptSpecialBenefit")), catFont)));
			cell_Time4.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time4.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time4.setUseAscender(true);
			cell_Time4.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time4);

			PdfPCell cell_Time6 = new PdfPCell(new Phrase(new Phrase(
					clsFunctions.fnIntwithComma(clsFunctions
							.GETSINGLEStr(db,
									"Select Sum(SurrenderValue) From forrptSpecialBenefit")), catFont)));
			cell_Time6.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time6.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time6.setUseAscender(true);
			cell_Time6.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time6);
			
			PdfPCell cell_Time5 = new PdfPCell(new Phrase(new Phrase(
					clsFunctions.fnIntwithComma(clsFunctions
							.GETSINGLEStr(db,
									"Select Sum(NewLoanAvailable) From forrptSpecialBenefit")), catFont)));
			cell_Time5.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time5.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time5.setUseAscender(true);
			cell_Time5.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time5);
			
		}

		c.close();

		return agnTable;
	}

	// ****************** Agent Copy - Life Insurance Table *****************

	public PdfPTable createAgentCopyLITable() {
		// Builds the eight-column agent-copy table for QuoNo: a title row, a header row, one row
		// per PRPremiumCalc record, then a totals row.
		PdfPTable agnTable = new PdfPTable(8);
		agnTable.setWidthPercentage(100);
		Font catFont = FontFactory.getFont("Times-Bold", 38);
		catFont.setColor(bColor);

		PdfPCell cell = new PdfPCell(new Phrase(new Phrase(
				"Life Insurance Table", catFont)));
		cell.setFixedHeight(40);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

		// QuoNo goes into the SQL as a bare literal, so it must be a numeric string. The default
		// "1" selects ShinePlan_Primekey=1. Order by QuotID fixes the row order.
		String Qry = "Select * From PRPremiumCalc Where ShinePlan_Primekey="
				+ QuoNo + " Order by QuotID";

		Cursor c = null;
		c = this.db.rawQuery(Qry, null);
		int rwcnt = c.getCount();
		cell.setColspan(8);
		agnTable.addCell(cell);
		cell.setRowspan(rwcnt + 1);

		// *********** Set Header Cell ********************
		catFont = FontFactory.getFont("Helvetica-Bold", 9);
		catFont.setColor(BaseColor.WHITE);
		PdfPCell cell_Sno = new PdfPCell(new Phrase(new Phrase("Num", catFont)));
		cell_Sno.setBackgroundColor(bColor);
		cell_Sno.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Sno.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Sno.setUseAscender(true);
		cell_Sno.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Sno);

		catFont = FontFactory.getFont("Helvetica-Bold", 9);
		catFont.setColor(BaseColor.WHITE);
		PdfPCell cell_Cust = new PdfPCell(new Phrase(new Phrase("Age (DOB)",
				catFont)));
		cell_Cust.setBackgroundColor(bColor);
		cell_Cust.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Cust.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Cust.setUseAscender(true);
		cell_Cust.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Cust);

		PdfPCell cell_Age = new PdfPCell(new Phrase(new Phrase("DOC", catFont)));
		cell_Age.setBackgroundColor(bColor);
		cell_Age.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Age.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Age.setUseAscender(true);
		cell_Age.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Age);

		PdfPCell cell_PlnTrmPpt = new PdfPCell(new Phrase(new Phrase(
				"Pl/Tm/Pt", catFont)));
		cell_PlnTrmPpt.setBackgroundColor(bColor);
		cell_PlnTrmPpt.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_PlnTrmPpt.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_PlnTrmPpt.setUseAscender(true);
		cell_PlnTrmPpt.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_PlnTrmPpt);

		PdfPCell cell_DOB = new PdfPCell(new Phrase(new Phrase(
				"Sum Assured", catFont)));
		cell_DOB.setBackgroundColor(bColor);
		cell_DOB.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_DOB.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_DOB.setUseAscender(true);
		cell_DOB.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_DOB);

		PdfPCell cell_cuurGPA = new PdfPCell(new Phrase(new Phrase("Bonus",
				catFont)));
		cell_cuurGPA.setBackgroundColor(bColor);
		cell_cuurGPA.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_cuurGPA.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_cuurGPA.setUseAscender(true);
		cell_cuurGPA.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_cuurGPA);

		PdfPCell cell_curr11 = new PdfPCell(new Phrase(
				new Phrase("FAB", catFont)));
		cell_curr11.setBackgroundColor(bColor);
		cell_curr11.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_curr11.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_curr11.setUseAscender(true);
		cell_curr11.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_curr11);

		PdfPCell cell_curr9 = new PdfPCell(new Phrase(
				new Phrase("M Inst.", catFont)));
		cell_curr9.setBackgroundColor(bColor);
		cell_curr9.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_curr9.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_curr9.setUseAscender(true);
		cell_curr9.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_curr9);

		catFont = FontFactory.getFont("Helvetica-Bold", 10);
		catFont.setColor(BaseColor.BLACK);

		if (rwcnt > 0) {
			while (c.moveToNext()) {
				// SELECT * makes every index here depend on the column order of PRPremiumCalc.
				// Inserting or moving a column in that table shifts every cell in this loop.
				PdfPCell cell_colSNo = new PdfPCell(new Phrase(new Phrase(c
						.getString(1), catFont)));
				cell_colSNo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colSNo.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colSNo.setUseAscender(true);
				cell_colSNo.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colSNo);

				PdfPCell cell_colCustomer = new PdfPCell(
						new Phrase(new Phrase(c.getString(40) + " ("
								+ ds.ConvertToDate(c.getString(41)) + ")",
								catFont)));
				cell_colCustomer.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colCustomer.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colCustomer.setUseAscender(true);
				cell_colCustomer.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colCustomer);

				PdfPCell cell_colAge = new PdfPCell(new Phrase(new Phrase(""
						+ ds.ConvertToDate(c.getString(2)), catFont)));
				cell_colAge.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colAge.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colAge.setUseAscender(true);
				cell_colAge.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colAge);

				PdfPCell cell_colPlnTrmPpt = new PdfPCell(new Phrase(
						new Phrase(c.getString(3) + "/" + c.getString(4) + "/"
								+ c.getString(5), catFont)));
				cell_colPlnTrmPpt.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colPlnTrmPpt.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colPlnTrmPpt.setUseAscender(true);
				cell_colPlnTrmPpt.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colPlnTrmPpt);

				PdfPCell cell_colDOB = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(7)), catFont)));
				cell_colDOB.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colDOB.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colDOB.setUseAscender(true);
				cell_colDOB.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colDOB);

				PdfPCell cell_colcuurGPA = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(34)), catFont)));
				cell_colcuurGPA.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colcuurGPA.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colcuurGPA.setUseAscender(true);
				cell_colcuurGPA.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colcuurGPA);

				PdfPCell cell_curr1 = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(35)), catFont)));
				cell_curr1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_curr1.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_curr1.setUseAscender(true);
				cell_curr1.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_curr1);

				// Column 22 is shown as stored, without the comma grouping applied to the amounts
				// before it.
				PdfPCell cell_curr = new PdfPCell(new Phrase(new Phrase(c
						.getString(22), catFont)));
				cell_curr.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_curr.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_curr.setUseAscender(true);
				cell_curr.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_curr);

			}

			catFont = FontFactory.getFont("Helvetica-Bold", 9);
			catFont.setColor(BaseColor.BLACK);
			PdfPCell cell_Time1 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time1.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time1.setUseAscender(true);
			cell_Time1.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time1);
			
			PdfPCell cell_Time2 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time2.setUseAscender(true);
			cell_Time2.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time2);
			
			PdfPCell cell_Total = new PdfPCell(new Phrase(new Phrase("Total :", catFont)));
			cell_Total.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Total.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Total.setUseAscender(true);
			cell_Total.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Total);
			
			PdfPCell cell_Time4 = new PdfPCell(new Phrase(new Phrase(
					clsFunctions.fnIntwithComma(clsFunctions
							.GETSINGLEStr(db,
									"Select Sum(SumAssured) From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo)), catFont)));
			cell_Time4.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time4.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time4.setUseAscender(true);
			cell_Time4.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time4);

			PdfPCell cell_Time9 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time9.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time9.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time9.setUseAscender(true);
			cell_Time9.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time9);
			

			PdfPCell cell_Time10 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time10.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time10.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time10.setUseAscender(true);
			cell_Time10.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time10);

		}

		// setWidths needs one value per column, which is eight here. The values are relative and
		// add up to 100, so the first column gets 6% of the table width and the second 18%. A
		// count mismatch throws DocumentException before anything changes. That exception is only
		// shown as a toast, and the table keeps equal column widths.
		try {
			agnTable.setWidths(new float[] { 6f, 18f, 16f, 12f, 12f, 12f, 12f,
					12f });
		} catch (DocumentException e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
					.show();
		}
		c.close();

		return agnTable;
	}


	
}
