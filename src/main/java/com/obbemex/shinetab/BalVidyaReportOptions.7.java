package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Builds the iText tables for this report: a letterhead, a premium table with one row per plan
 * plus a totals row, and a medical requirement table.
 */
public class BalVidyaReportOptions extends Activity {

	/**
	 * Neither database is opened here. db must be open before any table method runs, and dbMaster
	 * must be open before createMedicalTable.
	 */
	private SQLiteDatabase db,dbMaster;
	/**
	 * createMedicalTable selects its plan rows by this value, not by iPrimeKey.
	 */
	String QuoNo = "1";
	BaseColor bColor = BaseColor.ORANGE;
    /**
     * Selects the plan rows and sums in createAgentCopyPreTable. It is 0 until set.
     */
    int iPrimeKey;
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();

	public PdfPTable createAgentCopyPreTable() {

		PdfPTable table = new PdfPTable(7);
		table.setWidthPercentage(100);
		Font font2 = FontFactory.getFont("Times-Bold", 38f);
		font2.setColor(bColor);
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase(
		        "Premium Pay Options", font2)));
		cell.setFixedHeight(40);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		// Get the plan rows
		String sAcct = "Select * From PRBalVidyaPlans Where BV_Primekey="
		        + iPrimeKey + " Order by QuoID";
		Cursor cAcctsOut = db.rawQuery(sAcct, null);

		// Здесь мы увеличим строки на единицу для добавит еще одну для суммы
		int intCount = cAcctsOut.getCount();
		// The title cell spans all seven columns, so it fills the first row by itself.
		cell.setColspan(7);
		table.addCell(cell);
		cell.setRowspan(intCount + 1);
		Font font25 = FontFactory.getFont("Helvetica-Bold", 9f);
		font25.setColor(BaseColor.WHITE);
		// Add the column headings
		PdfPCell cell36 = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt",
		        font25)));

		cell36.setBackgroundColor(bColor);
		cell36.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell36.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell36.setUseAscender(true);
		cell36.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell36);

		PdfPCell cell39 = new PdfPCell(new Phrase(new Phrase("Yearly", font25)));
		cell39.setBackgroundColor(bColor);
		cell39.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell39.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell39.setUseAscender(true);
		cell39.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell39);

		PdfPCell cell40 = new PdfPCell(new Phrase(
		        new Phrase("Half Yearly", font25)));
		cell40.setBackgroundColor(bColor);
		cell40.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell40.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell40.setUseAscender(true);
		cell40.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell40);

		PdfPCell cell41 = new PdfPCell(new Phrase(
		        new Phrase("Quarterly", font25)));
		cell41.setBackgroundColor(bColor);
		cell41.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell41.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell41.setUseAscender(true);
		cell41.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell41);

		PdfPCell cell42 = new PdfPCell(new Phrase(new Phrase("Monthly", font25)));
		cell42.setBackgroundColor(bColor);
		cell42.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell42.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell42.setUseAscender(true);
		cell42.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell42);

		PdfPCell cell43 = new PdfPCell(new Phrase(new Phrase("Single", font25)));
		cell43.setBackgroundColor(bColor);
		cell43.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell43.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell43.setUseAscender(true);
		cell43.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell43);

		PdfPCell cell44 = new PdfPCell(new Phrase(new Phrase("Daily", font25)));
		cell44.setBackgroundColor(bColor);
		cell44.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell44.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell44.setUseAscender(true);
		cell44.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell44);

		// Add one row per plan
		Font font27 = FontFactory.getFont("Helvetica-Bold", 10f);
		font27.setColor(BaseColor.BLACK);
		if (cAcctsOut.getCount() > 0) {

			while (cAcctsOut.moveToNext()) {

				// Each plan row must add exactly seven cells, matching the seven headings, or
				// later cells shift into the wrong columns. Columns 3, 4 and 5 are joined with
				// slashes to match the "Pl/Tm/Pt" heading.
				PdfPCell cell45 = new PdfPCell(new Phrase(new Phrase(
				        cAcctsOut.getString(3) + "/"
				                + cAcctsOut.getString(4) + "/"
				                + cAcctsOut.getString(5), font27)));
				cell45.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell45.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell45.setUseAscender(true);
				cell45.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell45);

				// Columns 14 to 18 supply the Yearly, Half Yearly, Quarterly, Monthly and Single
				// cells, in that order.
				PdfPCell cell47 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions.fnIntwithComma(cAcctsOut.getString(14)),
				        font27)));
				cell47.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell47.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell47.setUseAscender(true);
				cell47.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell47);

				PdfPCell cell48 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions.fnIntwithComma(cAcctsOut.getString(15)),
				        font27)));
				cell48.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell48.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell48.setUseAscender(true);
				cell48.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell48);

				PdfPCell cell49 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions.fnIntwithComma(cAcctsOut.getString(16)),
				        font27)));
				cell49.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell49.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell49.setUseAscender(true);
				cell49.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell49);

				PdfPCell cell51 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions.fnIntwithComma(cAcctsOut.getString(17)),
				        font27)));
				cell51.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell51.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell51.setUseAscender(true);
				cell51.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell51);

				PdfPCell cell52 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions.fnIntwithComma(cAcctsOut.getString(18)),
				        font27)));
				cell52.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell52.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell52.setUseAscender(true);
				cell52.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell52);
				// Daily is the value in column 13 divided by 365 and rounded to the nearest whole
				// number. For example, 36500 gives 100 and 1000 gives 3. A non-numeric value here
				// throws and stops the table.
				PdfPCell cell53 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions
				                .fnIntwithComma(""
				                        + Math.round(Double.parseDouble(cAcctsOut
				                                .getString(13)) / 365)),
				        font27)));
				cell53.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell53.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell53.setUseAscender(true);
				cell53.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell53);
			}
		}
		cAcctsOut.close();

		// The totals row is always added, even when there are no plan rows. It starts with a blank
		// cell under Pl/Tm/Pt so the sums line up with the premium columns.
		Font font28 = FontFactory.getFont("Helvetica-Bold", 9f);
		font28.setColor(BaseColor.BLACK);
		PdfPCell cell54 = new PdfPCell(new Phrase(new Phrase("", font28)));
		cell54.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell54.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell54.setUseAscender(true);
		cell54.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell54);

		PdfPCell cell56 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
		                "Select Sum(PremiumYly) From PRBalVidyaPlans Where BV_Primekey="
		                        + iPrimeKey)), font28)));
		cell56.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell56.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell56.setUseAscender(true);
		cell56.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell56);

		PdfPCell cell57 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
		                "Select Sum(PremiumHly) From PRBalVidyaPlans Where BV_Primekey="
		                        + iPrimeKey)), font28)));
		cell57.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell57.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell57.setUseAscender(true);
		cell57.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell57);

		PdfPCell cell58 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
		                "Select Sum(PremiumQly) From PRBalVidyaPlans Where BV_Primekey="
		                        + iPrimeKey)), font28)));
		cell58.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell58.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell58.setUseAscender(true);
		cell58.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell58);

		PdfPCell cell59 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
		                "Select Sum(PremiumMly) From PRBalVidyaPlans Where BV_Primekey="
		                        + iPrimeKey)), font28)));
		cell59.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell59.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell59.setUseAscender(true);
		cell59.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell59);

		PdfPCell cell60 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
		                "Select Sum(PremiumSingle) From PRBalVidyaPlans Where BV_Primekey="
		                        + iPrimeKey)), font28)));
		cell60.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell60.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell60.setUseAscender(true);
		cell60.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell60);

		// The Daily total is derived from the summed PremiumYly rather than by adding the rounded
		// per-row daily values, so it can differ from their sum by a unit or more.
		PdfPCell cell62 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(""
		                + Math.round(Double.parseDouble(clsFunctions.GETSINGLEStr(db,
		                        "Select Sum(PremiumYly) From PRBalVidyaPlans Where BV_Primekey="
		                                + iPrimeKey)) / 365)), font28)));
		cell62.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell62.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell62.setUseAscender(true);
		cell62.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell62);
		return table;
	}

	public PdfPTable createMedicalTable() {

		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		Font font2 = FontFactory.getFont("Times-Bold", 38f);
		font2.setColor(bColor);
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase(
		        "Medical Requirment(s)", font2)));
		cell.setFixedHeight(40);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		// Get the plan rows
		String sAcct = "Select * From PRBalVidyaPlans Where BV_Primekey="
		        + QuoNo + " Order by QuoID";
		Cursor cAcctsOut = db.rawQuery(sAcct, null);

		int intCount = cAcctsOut.getCount();
		// The title spans both columns of the two-column table.
		cell.setColspan(2);
		table.addCell(cell);
		cell.setRowspan(intCount + 1);
		Font font25 = FontFactory.getFont("Helvetica-Bold", 9f);
		font25.setColor(BaseColor.WHITE);
		// Add the column headings
		PdfPCell cell36 = new PdfPCell(new Phrase(new Phrase("Client Name",
		        font25)));

		cell36.setBackgroundColor(bColor);
		cell36.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell36.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell36.setUseAscender(true);
		cell36.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell36);

		PdfPCell cell39 = new PdfPCell(new Phrase(new Phrase("Medical Test",
		        font25)));
		cell39.setBackgroundColor(bColor);
		cell39.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell39.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell39.setUseAscender(true);
		cell39.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell39);
		// --BalVidya Medical Test Logic---------

		Font font27 = FontFactory.getFont("Helvetica-Bold", 10f);

		if (cAcctsOut.getCount() > 0) {
			int iAge = 0, iPlanID = 0;
			long lSAAMT = 0, lSA = 0;
			while (cAcctsOut.moveToNext()) {
				// Plan id and sum assured are parsed from text, so a null or non-numeric column
				// throws here.
				iPlanID = Integer.parseInt(cAcctsOut.getString(3));
				iAge = Integer.parseInt(clsFunctions
				        .fnGetProposerAge());
				lSA = Long.parseLong(cAcctsOut.getString(7));

				// Sum under consideration: weighted by plan
				if (iPlanID == 821 | iPlanID == 815 | iPlanID == 822) {
					lSAAMT = lSAAMT + (long) (lSA * 1.25);
				} else if (iPlanID == 816 | iPlanID == 817) {
					lSAAMT = lSAAMT + lSA;
				} else if (iPlanID == 189) {
					lSAAMT = lSAAMT + (lSA * 0);
				} else {
					lSAAMT = lSAAMT + lSA;
				}

			}

			// The plans collapse into a single client row, so this table has at most one data row
			// under its headings.
			PdfPCell cell45 = new PdfPCell(new Phrase(new Phrase(
			        clsFunctions.fnGetClientName() + " (Age- "
			                + Integer.parseInt(clsFunctions
			                        .fnGetProposerAge()) + "), Total SUC- "
			                + lSAAMT, font27)));
			cell45.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell45.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell45.setUseAscender(true);
			cell45.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell45);
			// The medical test is looked up once for the whole client, from the last age read in
			// the loop and the weighted total across all plans.
			PdfPCell cell47 = new PdfPCell(new Phrase(new Phrase(
			        gc.fnMedicalTest4Combinations(dbMaster, iAge, lSAAMT),
			        font27)));
			cell47.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell47.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell47.setUseAscender(true);
			cell47.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell47);
		}
		cAcctsOut.close();
		return table;
	}

	/**
	 * Two-column letterhead: the letterhead text on the left, the logo on the right, then spacer
	 * rows.
	 */
	public PdfPTable createLetterHead() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);


		PdfPCell cell36 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db, 0), FontFactory.getFont(
		        "Helvetica-Bold", 12)));
		cell36.setBorder(0);
		table.addCell(cell36);
		Bitmap bp = ((BitmapDrawable) getResources().getDrawable(
		        R.drawable.liclogo)).getBitmap();

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// The drawable is turned into PNG bytes because the PDF image is built from a byte array.
		// PNG ignores the quality value.
		bp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		Image image2;
		try {
			image2 = Image.getInstance(byteArrayOutputStream.toByteArray());
			image2.scalePercent(40);
			// The logo sits in the right column and spans four rows, so letterhead lines 1 to 3
			// fill the left column of the next three rows beside it.
			PdfPCell cell10 = new PdfPCell(image2, false);
			cell10.setPadding(5);
			cell10.setColspan(1);
			cell10.setRowspan(4);
			cell10.setBorder(0);
			cell10.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell10);

		
		PdfPCell cell37 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db, 1), FontFactory.getFont(
		        "Helvetica", 12)));
		cell37.setBorder(0);
		table.addCell(cell37);

		
		PdfPCell cell38 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db, 2), FontFactory.getFont(
		        "Helvetica", 12)));
		cell38.setBorder(0);
		table.addCell(cell38);

		
		PdfPCell cell39 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db, 3), FontFactory.getFont(
		        "Helvetica", 12)));
		cell39.setBorder(0);
		table.addCell(cell39);

		PdfPCell cell41 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont(
		        "Helvetica-Bold", 12))));
		// Spacer rows use fixed heights in points and span both columns to keep the grid complete.
		cell41.setFixedHeight(2);
		cell41.setBorder(0);
		cell41.setColspan(2);
		table.addCell(cell41);
		
		PdfPCell cell40 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont(
		        "Helvetica-Bold", 12))));
		cell40.setFixedHeight(5);
		cell40.setBorder(0);
		cell40.setColspan(2);
		table.addCell(cell40);
		
		// This spacer keeps its default border, so at half a point high it draws as a thin rule
		// across the page. The spacers around it have their borders removed.
		PdfPCell cell42 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont(
		        "Helvetica-Bold", 12))));
		cell42.setFixedHeight(.5f);
		cell42.setColspan(2);
		table.addCell(cell42);

		PdfPCell cell43 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont(
		        "Helvetica-Bold", 12))));
		cell43.setFixedHeight(20);
		cell43.setBorder(0);
		cell43.setColspan(2);
		table.addCell(cell43);

		PdfPCell cell44 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont(
		        "Helvetica-Bold", 12))));
		cell44.setFixedHeight(20);
		cell44.setBorder(0);
		cell44.setColspan(2);
		table.addCell(cell44);
		
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return table;
	}


}
