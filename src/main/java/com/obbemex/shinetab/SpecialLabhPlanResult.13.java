package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;

public class SpecialLabhPlanResult extends Activity {

	CommonFunctions clsFunctions = new CommonFunctions();

	EditText txtsmstagline;

	String StrRptLang;

	private  SQLiteDatabase db;

	BaseColor bColor = new BaseColor(0, 124, 194);

	public PdfPTable createCashFlowTable() throws Exception {
		// Every row added below must supply exactly 11 cells, or use colspan to reach 11, for the
		// grid to stay aligned.
		PdfPTable table = new PdfPTable(11);
		table.setHorizontalAlignment(Phrase.ALIGN_CENTER);
		Rectangle myrec = PageSize.A4;
		float Rct = myrec.getWidth();
		// A4 is 595 points wide, so the table is locked at 575 points, leaving 10 points on each
		// side when centred.
		table.setTotalWidth(Rct - 20f);
		table.setLockedWidth(true);

		Font myfont1 = FontFactory.getFont("Times-Bold", 26);
		BaseFont base1 = BaseFont.createFont("assets/fonts/KIRAN.TTF",
				"UTF-8", BaseFont.EMBEDDED);
		Font kiran = new Font(base1, 42);
		kiran.setColor(bColor);
		myfont1.setColor(bColor);
		PdfPCell cell = null;
		// StrRptLang must be set before this runs, or contains throws. Any value without "English"
		// uses the embedded KIRAN font for the title.
		if (StrRptLang.contains("English")) {

			cell = new PdfPCell(new Phrase(new Phrase("Year-wise Cash Flow",
					myfont1)));
		} else {
			Chunk chunk = new Chunk("k^xSa flaao");
			chunk.setFont(kiran);

			cell = new PdfPCell(new Phrase(chunk));
		}

		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setFixedHeight(40f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(11);
		table.addCell(cell);

		// Rows come only from QuoNo=1 and are ordered by InstallmentDate, so the table reads
		// oldest first. The cursor position starts before the first row, which is why moveToNext
		// drives the loop.
		Cursor carMaster = db
				.rawQuery(
						"Select * From QryMSettlement Where QuoNo=1 Order by InstallmentDate Asc",
						null);
		int mastercount = carMaster.getCount();
		Font myfont1Sub = FontFactory.getFont("Helvetica-Bold", 16);
		// txtsmstagline must already be bound to a view. Its current text becomes the subtitle
		// spanning all 11 columns.
		cell = new PdfPCell(new Phrase(new Phrase(
				txtsmstagline.getText().toString(), myfont1Sub)));
		cell.setFixedHeight(24f);
		cell.setBackgroundColor(new BaseColor(255, 255, 255));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setColspan(11);
		table.addCell(cell);

		cell.setRowspan(mastercount + 1);

		myfont1Sub = FontFactory.getFont("Helvetica-Bold", 11);
		myfont1Sub.setColor(BaseColor.BLACK);

		cell = new PdfPCell(new Phrase(new Phrase("Year", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Age", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(
				new Phrase(new Phrase("Natural Riskcover", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover",
				myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Annual Premium", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Tax Saved", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Net Premium", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("LIC Returns", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Net Returns", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Surrender Value", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Loan Value", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		myfont1Sub = FontFactory.getFont("Helvetica", 8);
		myfont1Sub.setColor(BaseColor.BLACK);

		// With zero rows only the title, tagline, header and totals rows are produced.
		if (mastercount > 0) {
			while (carMaster.moveToNext()) {
				// The Year cell is the first four characters of column 1, so that value must be at
				// least four characters long or substring throws.
				cell = new PdfPCell(new Phrase(new Phrase(
						""+ carMaster.getString(1).substring(0, 4), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(carMaster
						.getString(2), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(3)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(4)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(5)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(6)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(7)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(8)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				// Net Returns is computed per row as column 8 minus column 5, e.g. 150000 - 40000
				// = 110000. Long.parseLong throws NumberFormatException if either value is null,
				// empty or not a whole number, and that aborts the whole table.
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(""
								+ (Long.parseLong(carMaster.getString(8)) - Long
										.parseLong(carMaster.getString(5)))),
						myfont1Sub)));

				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				// The last two cells read column 12 for Surrender Value and then column 10 for
				// Loan Value. The order follows the headers, not the column index.
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(12)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(10)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
			}
		}

		myfont1Sub = FontFactory.getFont("Helvetica-Bold", 8);
		myfont1Sub.setColor(BaseColor.BLACK);

		// The totals row must also fill exactly 11 cells. Three blanks and the "Total : " label
		// cover Year, Age, Natural Riskcover and Accidental Riskcover. Five sums follow, then two
		// blanks for Surrender Value and Loan Value.
		cell = new PdfPCell(new Phrase(new Phrase("", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Total : ", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		// These sums query QryMSettlement with no QuoNo condition, while the rows above are
		// limited to QuoNo=1.
		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
				clsFunctions.GETSINGLEStr(db,
						"Select Sum(SumOfAnnualPremium)" +
						" From QryMSettlement")), myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
				clsFunctions.GETSINGLEStr(db,
						"Select Sum(SumOfTaxSaved)" +
						" From QryMSettlement")), myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
				clsFunctions.GETSINGLEStr(db,
						"Select Sum(SumOfNettPremium)" +
						" From QryMSettlement")), myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
				clsFunctions.GETSINGLEStr(db,
						"Select Sum(SumOfReturnsFromLIC) "
								+ "From QryMSettlement")),
				myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		// The Net Returns total sums the per-row difference of returns minus annual premium,
		// matching how each row's Net Returns cell is derived.
		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
				clsFunctions.GETSINGLEStr(db,
						"Select "
								+ "Sum(SumOfReturnsFromLIC-SumOfAnnualPremium) "
								+ "From QryMSettlement")), myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		try {
			// These eleven weights add up to 100, so each is a share of the locked 575-point
			// width; the 6 for Year gives about 34.5 points. setWidths throws DocumentException if
			// the array length is not 11. The toast then reports it and the table keeps equal
			// column widths.
			float[] colWidths = { 6f, 5f, 10f, 11f, 9f, 9f, 10f, 10f, 10f, 10f, 10f };
			table.setWidths(colWidths);
		} catch (DocumentException e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
					.show();
		}
		return table;
	}

	/**
	 * Lays out three framed sections, each a box image placed at fixed page coordinates with a
	 * title drawn on top. The flowing tables are then added after blank lines. Any exception is
	 * swallowed, so a failure leaves whatever was already added to the document.
	 */
	public void createAgentCopyPlanDetails(Document document, PdfWriter writer) {
		try {

			Bitmap bitmap = BitmapFactory.decodeStream(getAssets().open(
					"IMAGES/box-png.png"));

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 0 does not lower image quality.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			Image img = Image.getInstance(stream.toByteArray());
			// A 580-point-wide box at x=10 stays inside the 595-point A4 width. This one spans y
			// 560 to 770, and the title and rule at 737, 722 and 712 fall inside it.
			img.scaleAbsolute(580, 210);
			img.setAbsolutePosition(10, 560);
			document.add(img);

			Font TitleLable = FontFactory.getFont("Times-Bold", 18);
			TitleLable.setColor(bColor);
			Font TextViewFontObject = FontFactory.getFont("Times", 14);
			TextViewFontObject.setColor(BaseColor.BLACK);

			Font fontObj = FontFactory.getFont("Times-Bold", 13);

			// Text on the direct content is placed at absolute coordinates and does not move the
			// document's flowing position.
			PdfContentByte cb = writer.getDirectContent();

			Font Label = FontFactory.getFont("Times-Bold", 12);
			Label.setColor(bColor);

			Phrase myPhrase1 = new Phrase(new Phrase("PLAN DETAILS", TitleLable));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 40, 737, 0);

			Phrase myPhrase9 = new Phrase(new Phrase("LIC'S Jeevan Labh (UIN 512N304V02)", fontObj));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase9, 40, 722, 0);

			myPhrase1 = new Phrase(new Phrase("-----------------------------------------------------------------------------------------", TextViewFontObject));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 35, 712, 0);

			// The blank lines push the next flowing table below the absolutely drawn titles, which
			// take no space in the flow.
			document.add(new Chunk("\n\n\n\n"));

			PdfPTable datatable = createPlanDetail();
			document.add(datatable);

			// Premium Details Table

			bitmap = BitmapFactory.decodeStream(getAssets().open(
					"IMAGES/box-png.png"));

			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			img = Image.getInstance(stream.toByteArray());
			// This box spans y 305 to 555, and the title at 520 and the rule at 510 sit near its
			// top.
			img.scaleAbsolute(580, 250);
			img.setAbsolutePosition(10, 305);
			document.add(img);

			TitleLable = FontFactory.getFont("Times-Bold", 18);
			TitleLable.setColor(bColor);
			TextViewFontObject = FontFactory.getFont("Times", 14);
			TextViewFontObject.setColor(BaseColor.BLACK);

			cb = writer.getDirectContent();

			myPhrase1 = new Phrase(new Phrase("PREMIUM DETAILS", TitleLable));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 40, 520, 0);

			myPhrase1 = new Phrase(new Phrase("-----------------------------------------------------------------------------------------", TextViewFontObject));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 35, 510, 0);

			document.add(new Chunk("\n\n\n\n"));

			document.add(createModeWisePremiumDetail());

			document.add(createPremiumDetail());

			// Rider Details Table

			bitmap = BitmapFactory.decodeStream(getAssets().open(
					"IMAGES/box-png.png"));

			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			img = Image.getInstance(stream.toByteArray());
			// This box spans y 170 to 295, holding the title at 265 and the rule at 255.
			img.scaleAbsolute(580, 125);
			img.setAbsolutePosition(10, 170);
			document.add(img);

			TitleLable = FontFactory.getFont("Times-Bold", 18);
			TitleLable.setColor(bColor);
			TextViewFontObject = FontFactory.getFont("Times", 14);
			TextViewFontObject.setColor(BaseColor.BLACK);

			cb = writer.getDirectContent();

			myPhrase1 = new Phrase(
					new Phrase("RIDER(S) DETAILS", TitleLable));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 40, 265, 0);


			myPhrase1 = new Phrase(new Phrase("-----------------------------------------------------------------------------------------", TextViewFontObject));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 35, 255, 0);

			
			document.add(new Chunk("\n\n\n\n"));
			document.add(createRiderDetail());
		} catch (Exception e) {
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The activity runs with the context returned by LocaleHelper.onAttach in place of the one
		// it is given.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	class TableHeader extends PdfPageEventHelper {
		String header;
		PdfTemplate total;

		public void setHeader(String header) {
			this.header = header;
		}

	}

}
