package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

// Builds the PDF tables for the generation scenarios and the loan/surrender section.
public class ThreeGenerationReportOptions extends Activity {

	Databasehelper ds = new Databasehelper(this);

	CommonFunctions clsFunctions = new CommonFunctions();

	private SQLiteDatabase db;

	String QuoNo = "1";

	BaseColor bColor = BaseColor.ORANGE;
	/**
	 * These ages are instance state that the builders advance row by row: createCashFlowTable2
	 * moves all three and createLoanSurrenderTable moves ChildAge, so each builder sees whatever
	 * the earlier ones left behind. Call order decides the ages printed, and calling a builder
	 * twice prints different ages.
	 */
	long ProposerAge = 0;
	long ChildAge = 0;
	long GrandChildAge = 0;

	/**
	 * Builds the six-column second generation table: a title row, a header naming the child's age,
	 * one row per settlement entry after the child's current age, and a closing total row.
	 */
	public PdfPTable createCashFlowTable2() {

		PdfPTable table = new PdfPTable(6);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100f);

		Font fontRowHeaderTemp = FontFactory.getFont(FontFactory.TIMES_BOLD,
				38);
		fontRowHeaderTemp.setColor(bColor);
		Phrase phraseRowHeaderTemp = new Phrase(new Phrase(
				"II Generation Scenario", fontRowHeaderTemp));
		PdfPCell cellRowHeaderTemp = new PdfPCell(phraseRowHeaderTemp);
		cellRowHeaderTemp.setFixedHeight(40);
		cellRowHeaderTemp.setUseAscender(true);
		cellRowHeaderTemp.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellRowHeaderTemp.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellRowHeaderTemp.setColspan(6);
		table.addCell(cellRowHeaderTemp);

		// ChildAge is read when this runs, so the rows start just after the child's age at that
		// moment. Age Asc keeps the per-row age counters below in step with the rows.
		String mSqlQuery1 = "Select * From QryMSettlement Where QuoNo="
				+ QuoNo + " and Age>" + ChildAge + " Order by Age Asc";
		Cursor crProdDetails1 = db.rawQuery(mSqlQuery1, null);

		int RowCount = crProdDetails1.getCount();

		// Uses ChildAge before the loop advances it, so the header shows the starting age.
		String Header = "Considered: Child Age-" + ChildAge+ ", " +Chunk.NEWLINE + "Assuming "+clsFunctions.fnGetChildName()+" will have child (Grand Child) at age of 30";
		PdfPCell HeaderCellOne = new PdfPCell(
				new Phrase(
						new Phrase(
								Header,
								FontFactory
										.getFont(
												FontFactory.HELVETICA_BOLD,
												16))));
		HeaderCellOne.setHorizontalAlignment(Element.ALIGN_CENTER);
		HeaderCellOne.setUseAscender(true);
		HeaderCellOne.setVerticalAlignment(Element.ALIGN_MIDDLE);
		HeaderCellOne.setColspan(6);
		HeaderCellOne.setFixedHeight(40f);
		table.addCell(HeaderCellOne);

		// BELOW ARE THE HEADERS
		Font fontYear = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		fontYear.setColor(BaseColor.WHITE);
		Phrase phraseYear = new Phrase(new Phrase("Year", fontYear));
		PdfPCell cellYear = new PdfPCell(phraseYear);
		cellYear.setBackgroundColor(bColor);
		cellYear.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellYear.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellYear.setUseAscender(true);
		cellYear.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellYear);

		Phrase phraseAge = new Phrase(new Phrase("Age", fontYear));
		PdfPCell cellAge = new PdfPCell(phraseAge);
		cellAge.setBackgroundColor(bColor);
		cellAge.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAge.setUseAscender(true);
		cellAge.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellAge);

		Phrase phraseNaturalCover = new Phrase(new Phrase("Natural Riskcover",
				fontYear));
		PdfPCell cellNaturalCover = new PdfPCell(phraseNaturalCover);
		cellNaturalCover.setBackgroundColor(bColor);
		cellNaturalCover.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellNaturalCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellNaturalCover.setUseAscender(true);
		cellNaturalCover.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellNaturalCover);

		Phrase phraseAccidentalCover = new Phrase(new Phrase(
				"Accidental Riskcover", fontYear));
		PdfPCell cellAccidentalCover = new PdfPCell(phraseAccidentalCover);
		cellAccidentalCover.setBackgroundColor(bColor);
		cellAccidentalCover.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAccidentalCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAccidentalCover.setUseAscender(true);
		cellAccidentalCover.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellAccidentalCover);

		Phrase phraseAnnualPremium = new Phrase(new Phrase("Annual Premium",
				fontYear));
		PdfPCell cellAnnualPremium = new PdfPCell(phraseAnnualPremium);
		cellAnnualPremium.setBackgroundColor(bColor);
		cellAnnualPremium.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAnnualPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAnnualPremium.setUseAscender(true);
		cellAnnualPremium.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellAnnualPremium);

		Phrase phraseSurrender = new Phrase(
				new Phrase("LIC Returns", fontYear));
		PdfPCell cellSurrender = new PdfPCell(phraseSurrender);
		cellSurrender.setBackgroundColor(bColor);
		cellSurrender.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellSurrender.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellSurrender.setUseAscender(true);
		cellSurrender.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellSurrender);

		Font fontFieldTop = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		fontFieldTop.setColor(BaseColor.BLACK);
		// Both totals start at zero and stay zero when the query returns no rows, so an empty
		// result still prints a total row of zeros.
		long GrandTotalPremiumPaid = 0;
		long GrandTotLICReturns = 0;
		if (RowCount > 0) {
			while (crProdDetails1.moveToNext()) {

				// Takes the first four characters of column 1 as the year. That column must hold
				// at least four characters, or substring throws StringIndexOutOfBoundsException.
				Phrase phraseAgeTemp1 = new Phrase(new Phrase(""
						+ crProdDetails1.getString(1).substring(0, 4),
						fontFieldTop));
				PdfPCell cellAgeTemp = new PdfPCell(phraseAgeTemp1);
				cellAgeTemp.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellAgeTemp.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellAgeTemp.setUseAscender(true);
				cellAgeTemp.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellAgeTemp);

				Font fontFieldTopChild = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8);
				fontFieldTopChild.setColor(BaseColor.BLACK);
				// The age cell prints the counters, not a database value. They rise by one after
				// every row, so with ChildAge 5 and GrandChildAge 0 at the start, the third row
				// shows 7 and 0 + 2 = 2.
				String HeaderChildAge = "Child Age-" + ChildAge+ Chunk.NEWLINE + "Grand Child Age-" + GrandChildAge;
				PdfPCell HeaderCellChildTwo = new PdfPCell(new Phrase(new Phrase(HeaderChildAge, fontFieldTopChild)));
				HeaderCellChildTwo.setHorizontalAlignment(Element.ALIGN_CENTER);
				HeaderCellChildTwo.setVerticalAlignment(Element.ALIGN_MIDDLE);
				HeaderCellChildTwo.setUseAscender(true);
				HeaderCellChildTwo.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(HeaderCellChildTwo);

				// Columns are read by position from Select *, so reordering the columns of
				// QryMSettlement shifts which value lands under each header.
				PdfPCell cellTotalPremTemp1 = new PdfPCell(new Phrase(
						new Phrase(clsFunctions.fnIntwithComma(crProdDetails1
								.getString(3)), fontFieldTop)));
				cellTotalPremTemp1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellTotalPremTemp1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellTotalPremTemp1.setUseAscender(true);
				cellTotalPremTemp1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellTotalPremTemp1);

				PdfPCell cellTotalPremTemp3 = new PdfPCell(new Phrase(
						new Phrase(clsFunctions.fnIntwithComma(crProdDetails1
								.getString(4)), fontFieldTop)));
				cellTotalPremTemp3.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellTotalPremTemp3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellTotalPremTemp3.setUseAscender(true);
				cellTotalPremTemp3.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellTotalPremTemp3);

				// parseLong accepts only whole-number text. A null, an empty string or a decimal
				// such as "1200.50" in column 5 or column 8 throws NumberFormatException and stops
				// the whole table.
				GrandTotalPremiumPaid += Long.parseLong(crProdDetails1
						.getString(5));
				PdfPCell cellTotalPremTemp2 = new PdfPCell(new Phrase(
						new Phrase(clsFunctions.fnIntwithComma(crProdDetails1
								.getString(5)), fontFieldTop)));
				cellTotalPremTemp2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellTotalPremTemp2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellTotalPremTemp2.setUseAscender(true);
				cellTotalPremTemp2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellTotalPremTemp2);

				GrandTotLICReturns +=  Long
						.parseLong(crProdDetails1
								.getString(8));

				PdfPCell cellEFIV = new PdfPCell(
						new Phrase(
								new Phrase(
										clsFunctions
												.fnIntwithComma(crProdDetails1
														.getString(8)),
										fontFieldTop)));
				cellEFIV.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellEFIV.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellEFIV.setUseAscender(true);
				cellEFIV.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellEFIV);

				// Run once per row. After the loop ChildAge and GrandChildAge are raised by the
				// row count, which createCashFlowTable3 and createLoanSurrenderTable then read.
				ProposerAge += 1;
				ChildAge += 1;
				GrandChildAge += 1;

			}
		}

			// The total row sits outside the RowCount check, so it is always added. Its six cells
			// match the column count: three blanks, then "Total : " under Accidental Riskcover,
			// the premium sum under Annual Premium and the returns sum under LIC Returns.
			Font fontFieldBlankTop = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			fontFieldBlankTop.setColor(BaseColor.BLACK);

			Phrase phraseYearBlankTop = new Phrase(
					new Phrase("", fontFieldBlankTop));
			PdfPCell cellYearBlankTop = new PdfPCell(phraseYearBlankTop);
			cellYearBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellYearBlankTop.setUseAscender(true);
			cellYearBlankTop.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellYearBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellYearBlankTop);

			Phrase phraseAgeBlankTop = new Phrase(new Phrase("",
					fontFieldBlankTop));
			PdfPCell cellAgeBlankTop = new PdfPCell(phraseAgeBlankTop);
			cellAgeBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellAgeBlankTop.setUseAscender(true);
			cellAgeBlankTop.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellAgeBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellAgeBlankTop);

			Phrase phraseRiskBlankTop = new Phrase(
					new Phrase("", fontFieldBlankTop));
			PdfPCell cellRiskBlankTop = new PdfPCell(phraseRiskBlankTop);
			cellRiskBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellRiskBlankTop.setUseAscender(true);
			cellRiskBlankTop.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellRiskBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellRiskBlankTop);

			Phrase phraseTotalTop = new Phrase(new Phrase(
					"Total : ", fontFieldBlankTop));
			PdfPCell cellTotalBlankTop = new PdfPCell(phraseTotalTop);
			cellTotalBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTotalBlankTop.setUseAscender(true);
			cellTotalBlankTop.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTotalBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTotalBlankTop);

			PdfPCell cellTotalStandBlankTop = new PdfPCell(
					new Phrase(new Phrase(clsFunctions
							.fnIntwithComma(Long.toString(GrandTotalPremiumPaid)),
							fontFieldBlankTop)));
			cellTotalStandBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTotalStandBlankTop.setUseAscender(true);
			cellTotalStandBlankTop
					.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTotalStandBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTotalStandBlankTop);

			PdfPCell cellTotalReduceBlankTop = new PdfPCell(
					new Phrase(new Phrase(clsFunctions
							.fnIntwithComma(Long.toString(GrandTotLICReturns)),
							fontFieldBlankTop)));
			cellTotalReduceBlankTop.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTotalReduceBlankTop.setUseAscender(true);
			cellTotalReduceBlankTop.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTotalReduceBlankTop.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTotalReduceBlankTop);

		return table;
	}

	/**
	 * Builds the eight-column third generation section. It holds only a title, a spacer and three
	 * full-width text rows, with no per-year rows.
	 */
	public PdfPTable createCashFlowTable3() {

		PdfPTable table = new PdfPTable(8);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100f);

		Font fontRowHeaderTemp = FontFactory.getFont(FontFactory.TIMES_BOLD,
				38);
		fontRowHeaderTemp.setColor(bColor);
		Phrase phraseRowHeaderTemp = new Phrase(new Phrase(
				"III Generation Scenario", fontRowHeaderTemp));
		PdfPCell cellRowHeaderTemp = new PdfPCell(phraseRowHeaderTemp);
		cellRowHeaderTemp.setFixedHeight(40);
		cellRowHeaderTemp.setUseAscender(true);
		cellRowHeaderTemp.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellRowHeaderTemp.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellRowHeaderTemp.setColspan(8);
		table.addCell(cellRowHeaderTemp);

		// Blank spacer row
		Font fontFieldBlankBelow2Header = FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 16);

		Phrase phraseBlankBelow2Header = new Phrase(new Phrase("",
				fontFieldBlankBelow2Header));
		PdfPCell cellBlankBelow2Header = new PdfPCell(phraseBlankBelow2Header);
		cellBlankBelow2Header.setFixedHeight(24);
		cellBlankBelow2Header.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellBlankBelow2Header.setUseAscender(true);
		// Only the last setFixedHeight call takes effect, so the spacer is 10 points high. With
		// border 0 it shows as a gap.
		cellBlankBelow2Header.setFixedHeight(10);
		cellBlankBelow2Header.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellBlankBelow2Header.setBorder(0);
		cellBlankBelow2Header.setColspan(8);
		table.addCell(cellBlankBelow2Header);

		// Amount the grand child receives at age 100 of the life assured
		Font fontFieldBlankBelow2Header1 = FontFactory.getFont(
				"Times", 16);

		// GrandChildAge - 1 is the last grandchild age printed by createCashFlowTable2. For
		// example, 40 rows from a start of 0 leave the field at 40, and the text says 39. If that
		// table added no rows or has not run, the text shows one less than the starting value,
		// which can be -1.
		Phrase phraseBlankBelow2Header1 = new Phrase(
				new Phrase(
						"The grand child considered age of "+(GrandChildAge-1)+" will get amount on the age 100 of life assured "+ clsFunctions.fnGetChildName() +" of Rs. "+ clsFunctions.fnIntwithComma(ds.getSingleStr(db,
								"Select SumOfReturnsFromLIC From QryMSettlement Where QuoNo="
										+ QuoNo + " and Age=100"))
						, fontFieldBlankBelow2Header1));
		PdfPCell cellBlankBelow2Header1 = new PdfPCell(
				phraseBlankBelow2Header1);
		cellBlankBelow2Header1.setFixedHeight(24);
		cellBlankBelow2Header1.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellBlankBelow2Header1.setUseAscender(true);
		// As above, the later height of 50 replaces 24 for this row and for the two text rows
		// below.
		cellBlankBelow2Header1.setFixedHeight(50);
		cellBlankBelow2Header1.setBorder(0);
		cellBlankBelow2Header1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellBlankBelow2Header1.setColspan(8);
		table.addCell(cellBlankBelow2Header1);

		Font fontFieldBlankBelow2Header2 = FontFactory.getFont(
				"Times", 16);

		Phrase phraseBlankBelow2Header2 = new Phrase(
				new Phrase(
						"Grand child (Nominee) will get a either maturity value at age 100 of life assured or fund value after the death of life assured at any age."
						, fontFieldBlankBelow2Header2));
		PdfPCell cellBlankBelow2Header2 = new PdfPCell(
				phraseBlankBelow2Header2);
		cellBlankBelow2Header2.setFixedHeight(24);
		cellBlankBelow2Header2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellBlankBelow2Header2.setUseAscender(true);
		cellBlankBelow2Header2.setFixedHeight(50);
		cellBlankBelow2Header2.setBorder(0);
		cellBlankBelow2Header2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellBlankBelow2Header2.setColspan(8);
		table.addCell(cellBlankBelow2Header2);

		Font fontFieldBlankBelow2Header3 = FontFactory.getFont(
				"Times", 16);

		Phrase phraseBlankBelow2Header3 = new Phrase(
				new Phrase(
						"This grand child may a girl grand child or boy grand child, which need be later added by the child "+ clsFunctions.fnGetChildName() +" after birth of grand child in the policy."
						, fontFieldBlankBelow2Header3));
		PdfPCell cellBlankBelow2Header3 = new PdfPCell(
				phraseBlankBelow2Header3);
		cellBlankBelow2Header3.setFixedHeight(24);
		cellBlankBelow2Header3.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellBlankBelow2Header3.setUseAscender(true);
		cellBlankBelow2Header3.setFixedHeight(50);
		cellBlankBelow2Header3.setBorder(0);
		cellBlankBelow2Header3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellBlankBelow2Header3.setColspan(8);
		table.addCell(cellBlankBelow2Header3);

		return table;
	}

	/**
	 * Builds the five-column loan and surrender table, with one row per settlement entry of the
	 * quotation: year, age, running premium total, surrender value and loan value.
	 */
	public PdfPTable createLoanSurrenderTable() {

		PdfPTable table = new PdfPTable(5);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100f);
		
		Font fontRowHeader1Temp = FontFactory.getFont(FontFactory.TIMES_BOLD,
				38);
		fontRowHeader1Temp.setColor(bColor);
		Phrase phraseRowHeader1Temp = new Phrase(new Phrase(
				"Loan-Surrender Value", fontRowHeader1Temp));
		PdfPCell cellRowHeader1Temp = new PdfPCell(phraseRowHeader1Temp);
		cellRowHeader1Temp.setFixedHeight(40);
		cellRowHeader1Temp.setUseAscender(true);
		cellRowHeader1Temp.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellRowHeader1Temp.setHorizontalAlignment(Element.ALIGN_CENTER);

		// Unlike createCashFlowTable2, this query has no age filter, so it lists every row of the
		// quotation from the lowest age.
		String mSqlQuery = "Select * From QryMSettlement Where QuoNo="
				+ QuoNo + " Order by Age Asc";

		Cursor crProdDetails = db.rawQuery(mSqlQuery, null);
		int RowCount = crProdDetails.getCount();

		cellRowHeader1Temp.setColspan(5);
		table.addCell(cellRowHeader1Temp);
		cellRowHeader1Temp.setRowspan(RowCount + 1);

		// BELOW ARE THE HEADERS
		Font fontYear = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		fontYear.setColor(BaseColor.WHITE);
		Phrase phraseYear = new Phrase(new Phrase("Year", fontYear));
		PdfPCell cellYear = new PdfPCell(phraseYear);
		cellYear.setBackgroundColor(bColor);
		cellYear.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellYear.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellYear.setBorderColor(BaseColor.LIGHT_GRAY);
		cellYear.setUseAscender(true);
		table.addCell(cellYear);
		
		
		Phrase phraseAge = new Phrase(new Phrase("Age",fontYear));
		PdfPCell cellAge = new PdfPCell(phraseAge);
		cellAge.setBackgroundColor(bColor);
		cellAge.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAge.setBorderColor(BaseColor.LIGHT_GRAY);
		cellAge.setUseAscender(true);
		table.addCell(cellAge);

		Phrase phraseCover = new Phrase(new Phrase(
				"Total Premium", fontYear));
		PdfPCell cellPremoiumStd = new PdfPCell(phraseCover);
		cellPremoiumStd.setBackgroundColor(bColor);
		cellPremoiumStd.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellPremoiumStd.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellPremoiumStd.setBorderColor(BaseColor.LIGHT_GRAY);
		cellPremoiumStd.setUseAscender(true);
		table.addCell(cellPremoiumStd);

		Phrase phraseModal = new Phrase(
				new Phrase("Surrender Value", fontYear));
		PdfPCell cellModal = new PdfPCell(phraseModal);
		cellModal.setBackgroundColor(bColor);
		cellModal.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellModal.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellModal.setBorderColor(BaseColor.LIGHT_GRAY);
		cellModal.setUseAscender(true);
		table.addCell(cellModal);

		Phrase phraseTotalLoanValue = new Phrase(
				new Phrase("Loan Value", fontYear));
		PdfPCell cellTotalLoanValue = new PdfPCell(phraseTotalLoanValue);
		cellTotalLoanValue.setBackgroundColor(bColor);
		cellTotalLoanValue.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellTotalLoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellTotalLoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
		cellTotalLoanValue.setUseAscender(true);
		table.addCell(cellTotalLoanValue);

		// SET VALUES
		Font fontField = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		fontField.setColor(BaseColor.BLACK);
		if (RowCount > 0) {
			long Tot = 0;
			while (crProdDetails.moveToNext()) {

				Phrase phraseSNo = new Phrase(new Phrase(""
						+ crProdDetails.getString(1).substring(0, 4), fontField));
				PdfPCell cellSNO = new PdfPCell(phraseSNo);
				cellSNO.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellSNO.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellSNO.setBorderColor(BaseColor.LIGHT_GRAY);
				cellSNO.setUseAscender(true);
				table.addCell(cellSNO);

				
				// Prints ChildAge, which keeps counting from wherever earlier builders left it.
				// After createCashFlowTable2 has run, the first row here shows the child's age
				// plus that table's row count, not the age matching this row.
				Phrase phraseAgeChild  = new Phrase(new Phrase(ChildAge + "", fontField));
				PdfPCell cellAgeChild  = new PdfPCell(phraseAgeChild );
				cellAgeChild.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellAgeChild.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellAgeChild.setBorderColor(BaseColor.LIGHT_GRAY);
				cellAgeChild.setUseAscender(true);
				table.addCell(cellAgeChild);
				
				
				
				// Running total of premiums paid up to this row
				PdfPCell cellTotalPremStd = null;
				// Shows the running total including the current row, Tot plus column 5. For yearly
				// premiums of 10000, 10000 and 10000 the cells read 10,000, then 20,000, then
				// 30,000.
				if (!(crProdDetails.getPosition() == crProdDetails.getCount())) {
					Phrase phraseTotalPremStd = new Phrase(
							new Phrase(
									clsFunctions
											.fnIntwithComma(""
													+ (Tot + Long
															.parseLong(crProdDetails
																	.getString(5)))),
									fontField));

					cellTotalPremStd = new PdfPCell(phraseTotalPremStd);

				} else {
					Phrase phraseSeven = new Phrase(new Phrase("0", fontField));
					cellTotalPremStd = new PdfPCell(phraseSeven);

				}

				// Tot is updated only after the cell is built, so the value shown above counts the
				// current row exactly once. Column 5 must be whole-number text here as well.
				Tot += Long.parseLong(crProdDetails.getString(5));

				cellTotalPremStd.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellTotalPremStd.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellTotalPremStd.setBorderColor(BaseColor.LIGHT_GRAY);
				cellTotalPremStd.setUseAscender(true);
				table.addCell(cellTotalPremStd);

				// Column 12 fills the Surrender Value header and column 10 fills the Loan Value
				// header. Both depend on the column positions of Select *.
				Phrase AddLicBaseReturns = new Phrase(new Phrase(clsFunctions
						.fnIntwithComma((crProdDetails.getString(12))),
						fontField));
				PdfPCell addcellLicBaseReturns = new PdfPCell(AddLicBaseReturns);
				addcellLicBaseReturns
						.setHorizontalAlignment(Element.ALIGN_CENTER);
				addcellLicBaseReturns
						.setVerticalAlignment(Element.ALIGN_MIDDLE);
				addcellLicBaseReturns.setBorderColor(BaseColor.LIGHT_GRAY);
				addcellLicBaseReturns.setUseAscender(true);
				table.addCell(addcellLicBaseReturns);

				Phrase AddTotalYLT = new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(crProdDetails.getString(10)),
						fontField));
				PdfPCell addcellTotalYLT = new PdfPCell(AddTotalYLT);
				addcellTotalYLT.setHorizontalAlignment(Element.ALIGN_CENTER);
				addcellTotalYLT.setVerticalAlignment(Element.ALIGN_MIDDLE);
				addcellTotalYLT.setBorderColor(BaseColor.LIGHT_GRAY);
				addcellTotalYLT.setUseAscender(true);
				table.addCell(addcellTotalYLT);
				
				// Only ChildAge advances here. GrandChildAge and ProposerAge keep the values
				// createCashFlowTable2 left.
				ChildAge +=1;
				
				
			}

		}

		return table;
	}

}
