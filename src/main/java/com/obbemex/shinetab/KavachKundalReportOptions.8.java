package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Activity that builds the letter head table and the plan summary page of the PDF report. The db
 * field must point to an open database before either method is called, because both query it
 * directly.
 */
public class KavachKundalReportOptions extends Activity {

	private SQLiteDatabase db;

	int numRows = 0, showIRR = 0;

	String Category = "Child Future";

	BaseColor bColor = BaseColor.ORANGE;

	CommonFunctions clsFunctions = new CommonFunctions();
	Databasehelper ds = new Databasehelper(this);

	public PdfPTable createLetterHead() {

		// The order of addCell calls sets the layout. Letter head line 0 fills the left column,
		// and the logo comes next so it lands in the right column of that first row. Its rowspan
		// of 4 keeps the right column taken, so lines 1 to 3 stack under line 0 on the left.
		PdfPTable outertable = new PdfPTable(2);
		outertable.setWidthPercentage(100.0f);

		Phrase chunk = new Phrase(clsFunctions.fnGetLetterHead(db, 0), FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 12));

		PdfPCell sscell;
		sscell = new PdfPCell(chunk);
		sscell.setBorder(0);
		outertable.addCell(sscell);

		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.liclogo))
				.getBitmap();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument is ignored here and below.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		Image imag;
		// If the logo cannot be loaded, only letter head line 0 has been added, and the table is
		// returned with that single cell.
		try {

			imag = Image.getInstance(stream.toByteArray());
			imag.scalePercent(40.0f);
			PdfPCell imagecell;
			imagecell = new PdfPCell((imag), false);
			imagecell.setPadding(5);
			imagecell.setColspan(1);
			imagecell.setRowspan(4);
			imagecell.setBorder(0);
			imagecell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			outertable.addCell(imagecell);

			Phrase chunk1 = new Phrase(clsFunctions.fnGetLetterHead(db, 1), FontFactory.getFont(
					FontFactory.HELVETICA, 12));

			PdfPCell ssCell1 = new PdfPCell(chunk1);
			ssCell1.setBorder(0);

			outertable.addCell(ssCell1);

			Phrase chunk2 = new Phrase(clsFunctions.fnGetLetterHead(db, 2), FontFactory.getFont(
					FontFactory.HELVETICA, 12));
			PdfPCell ssCell2 = new PdfPCell(chunk2);

			ssCell2.setBorder(0);
			outertable.addCell(ssCell2);

			Phrase chunk3 = new Phrase(clsFunctions.fnGetLetterHead(db, 3), FontFactory.getFont(
					FontFactory.HELVETICA, 12));

			PdfPCell ssCell3 = new PdfPCell(chunk3);
			ssCell3.setBorder(0);
			outertable.addCell(ssCell3);

			// Empty spacer rows below the letter head
			Phrase chunk4 = new Phrase((new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD,
					12))));
			PdfPCell ssCell4 = new PdfPCell(chunk4);
			ssCell4.setFixedHeight(2f);
			ssCell4.setBorder(0);
			ssCell4.setColspan(2);

			outertable.addCell(ssCell4);

			Phrase chunk5 = new Phrase((new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD,
					12))));

			PdfPCell ssCell5 = new PdfPCell(chunk5);
			ssCell5.setFixedHeight(5f);
			ssCell5.setBorder(0);
			ssCell5.setColspan(2);
			outertable.addCell(ssCell5);

			// Thin bordered row acting as a separator line
			Phrase chunk6 = new Phrase((new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD,
					12))));

			PdfPCell ssCell6 = new PdfPCell(chunk6);
			ssCell6.setFixedHeight(0.5f);

			ssCell6.setColspan(2);
			outertable.addCell(ssCell6);

			Phrase chunk7 = new Phrase((new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD,
					12))));

			PdfPCell ssCell7 = new PdfPCell(chunk7);

			ssCell7.setFixedHeight(20f);
			ssCell7.setBorder(0);
			ssCell7.setColspan(2);

			outertable.addCell(ssCell7);

			Phrase chunk8 = new Phrase((new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD,
					12))));
			PdfPCell ssCell8 = new PdfPCell(chunk8);
			ssCell8.setFixedHeight(20f);
			ssCell8.setBorder(0);
			ssCell8.setColspan(2);

			outertable.addCell(ssCell8);

		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outertable;
	}

	/**
	 * Draws the whole summary page at absolute coordinates, in points from the bottom-left corner.
	 * Each picture sits at x=60, and its text block is at x=200 at roughly the same height. Moving
	 * one y value means moving its partner too.
	 */
	public void createPlanSummary(Document document, PdfWriter writer) {
		String SQL;
		try {
			// Draw Graphs
			Bitmap bitmap;
			// Any Category containing "Child Future" uses the cf* pictures. Every other value uses
			// the cb* set.
			if (this.Category.contains("Child Future")) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cfcalc);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbcalc);
			}
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			Image imag = Image.getInstance(stream.toByteArray());
			imag.scaleToFit(120, 120);
			imag.setAbsolutePosition(60, 515);
			document.add(imag);

			if (this.Category.contains("Child Future")) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cfpre);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbpre);
			}
			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			imag = Image.getInstance(stream.toByteArray());
			imag.scaleToFit(100, 100);
			imag.setAbsolutePosition(60, 400);
			document.add(imag);

			if (this.Category.contains("Child Future")) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cfrisk);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbrisk);
			}
			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			imag = Image.getInstance(stream.toByteArray());
			imag.scaleToFit(100, 100);
			imag.setAbsolutePosition(60, 270);
			document.add(imag);

			if (this.Category.contains("Child Future")) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cfmat);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbmat);
			}
			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			imag = Image.getInstance(stream.toByteArray());
			imag.scaleToFit(100, 100);
			imag.setAbsolutePosition(60, 140);
			document.add(imag);

			// The IRR picture and its text at y 25 to 100 are drawn only when showIRR is exactly
			// 1.
			if (this.showIRR == 1) {
				if (this.Category.contains("Child Future")) {
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cfyeild);
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yeildsu);
				}
				stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
				imag = Image.getInstance(stream.toByteArray());
				imag.scaleToFit(100, 100);
				imag.setAbsolutePosition(60, 25);
				document.add(imag);

			}

			// Direct content ignores the document's flow, so this text never pushes the absolutely
			// placed pictures around.
			PdfContentByte cb = writer.getDirectContent();
			Font ff = FontFactory.getFont(FontFactory.TIMES_BOLD, 40);
			ff.setColor(bColor);

			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase("Summary", ff))),
					200, 670, 0);

			Font ff1 = FontFactory.getFont("Times", 26);
			Font ff2 = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);
			cb = writer.getDirectContent();
			ff1.setColor(BaseColor.BLACK);

			Cursor rst;
			// One row per age, in age order, holding that age's total premium.
			SQL = "Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age";
			rst = db.rawQuery(SQL, null);

			long Premium = 0;
			long Premium1 = 0;

			this.numRows = rst.getCount();

			// First row gives the first-year premium, the next row the premium after it
			if (numRows > 0) {
				// Premium takes the first non-zero row, and Premium1 the first non-zero row after
				// it. For example, rows 0, 12000, 0, 10000 give 12000 and 10000. With fewer rows,
				// the missing value stays 0.
				while (rst.moveToNext()) {
					if (Premium == 0) {
						// A null or decimal sum makes parseLong throw. The catch at the end then
						// drops the rest of the page silently.
						Premium = Long.parseLong(rst.getString(0));
					} else {
						if (Premium1 != 0)
							break;
						Premium1 = Long.parseLong(rst.getString(0));
					}
				}
			}
			rst.close();

			// -- Premium
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase("Premium", ff1))),
					200, 600, 0);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
					"________________________", ff1))), 200, 590, 0);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
					(new Phrase("for 1st Year Rs. " + clsFunctions.fnIntwithComma("" + Premium), ff1))),
					200, 560, 0);

			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
					(new Phrase("after 1st Year Rs. " + clsFunctions.fnIntwithComma("" + Premium1), ff1))),
					200, 535, 0);

			// Premium, tax and maturity figures are summed over all settlement rows.
			ColumnText.showTextAligned(
					cb,
					Element.ALIGN_LEFT,
					new Phrase(
							(new Phrase("Premium Paid Rs. "
									+ clsFunctions
											.fnIntwithComma(ds.getSingleStr(db,
													"Select Sum(SumOfAnnualPremium) From QryMSettlement")), ff1))),
					200, 475, 0);

			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
					(new Phrase("Tax Saved Rs. "
							+ clsFunctions.fnIntwithComma(ds.getSingleStr(db,
									"Select Sum(SumOfTaxSaved) From QryMSettlement")), ff1))),
					200, 445, 0);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
					"________________________", ff1))), 200, 435, 0);

			ColumnText
					.showTextAligned(
							cb,
							Element.ALIGN_LEFT,
							new Phrase(
									(new Phrase("Net Premium Rs. "
											+ clsFunctions
													.fnIntwithComma(ds.getSingleStr(db,
															"Select Sum(SumOfNettPremium) From QryMSettlement")), ff2))),
							200, 410, 0);
			// -- Max Risk Cover

			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
					"Maximum Risk Cover", ff1))), 200, 345, 0);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
					"________________________", ff1))), 200, 335, 0);

			// Risk cover uses Max rather than Sum, so it shows the highest cover reached in any
			// single row.
			ColumnText
					.showTextAligned(
							cb,
							Element.ALIGN_LEFT,
							new Phrase(
									(new Phrase("Natural Rs. "
											+ clsFunctions
													.fnIntwithComma(ds.getSingleStr(db,
															"Select Max(SumOfNormalRiskCover) From QryMSettlement")), ff1))),
							200, 305, 0);

			ColumnText
					.showTextAligned(
							cb,
							Element.ALIGN_LEFT,
							new Phrase(
									(new Phrase("Accidental Rs. "
											+ clsFunctions
													.fnIntwithComma(ds.getSingleStr(db,
															"Select Max(SumOfAccidentalRiskCover) From QryMSettlement")), ff1))),
							200, 275, 0);

			// -- Maturity
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase("Returns", ff1))),
					200, 210, 0);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
					"________________________", ff1))), 200, 200, 0);

			ColumnText
					.showTextAligned(
							cb,
							Element.ALIGN_LEFT,
							new Phrase(
									(new Phrase("Maturity Rs. "
											+ clsFunctions
													.fnIntwithComma(ds.getSingleStr(db,
															"Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), ff2))),
							200, 170, 0);

			if (this.showIRR == 1) {
				// -- Yeild (IRR)
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
						"Yeild (IRR)", ff1))), 200, 100, 0);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
						"________________________", ff1))), 200, 90, 0);

				// The argument 0 or 1 chooses the figure without or with tax benefit, matching the
				// labels.
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
						"without Tax Benefit: " + String.format("%.2f", fnIRR(0)) + "%", ff1))), 200, 60, 0);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase((new Phrase(
						"with Tax Benefit: " + String.format("%.2f", fnIRR(1)) + "%", ff1))), 200, 35, 0);

			}

			// Only the last stream is closed, and closing a ByteArrayOutputStream has no effect.
			stream.close();

		} catch (Exception e) {
		}

	}

}
