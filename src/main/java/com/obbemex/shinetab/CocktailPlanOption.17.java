package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

// Builds the PDF pieces of a pension plan report: the options table, the
// letter head, and the summary page with its figures and images.
public class CocktailPlanOption extends Activity {
	/**
	 * Every query in this class reads through db, so it must be open before any of these methods
	 * is called.
	 */
	private SQLiteDatabase db;
	/**
	 * Static, so one photo is shared by every instance and outlives any one activity. When it is
	 * null, the bundled logo is used.
	 */
	public static Bitmap everypgphoto;
	/**
	 * Set by createPlanSummary to the number of distinct pay dates found.
	 */
	int numRows = 0;
	int showIRR = 0;
	/**
	 * Used for both the plan title text and the header cell backgrounds, and for the summary
	 * heading, so changing it recolours all three.
	 */
	BaseColor bColor = BaseColor.ORANGE; // Theme Color
	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();
	int i = 1;
	/**
	 * Field initializers run once per instance, so QuoNo keeps the value iPrimeKey had when this
	 * object was built; a later change to iPrimeKey is not seen by the queries below.
	 */
	int QuoNo = iPrimeKey;

	/***************************************************/
	public PdfPTable createPlan850Table() {
		/* create tabel with 7 column */
		PdfPTable table = new PdfPTable(7);
		// 100 makes the table fill the full width between the page margins.
		table.setWidthPercentage(100);

		// font name , size
		Font ChapterFont = FontFactory.getFont("Times-Bold", 38);
		ChapterFont.setColor(bColor);

		// create new cell, add content in it
		PdfPCell c1 = new PdfPCell(new Phrase(new Phrase("Pension Options", ChapterFont)));

		// column height
		c1.setFixedHeight(40);
		// cell background color
		c1.setBackgroundColor(BaseColor.WHITE);
		// set Ascender for align
		c1.setUseAscender(true);
		// set vertical aligment
		c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set horizontal aligment
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set col span
		c1.setColspan(7);

		// string for db quantity / counts rows
		String strQuery = "Select * From forrptPensionOption Where MasterTable_PrimeKey=" + QuoNo
				+ " Order by DetailTable_PrimeKey";
		// open cursor for select
		Cursor cur = db.rawQuery(strQuery, null);
		// The data rows come right after one header row, so the block is c + 1 rows deep below the
		// title.
		final int c = cur.getCount();

		// add cell
		table.addCell(c1);

		// set row span
		c1.setRowspan(c + 1);

		// White text set on the theme-coloured header cells.
		Font timesBoldLarge = FontFactory.getFont("Helvetica-Bold", 9);
		timesBoldLarge.setColor(BaseColor.WHITE);

		// Cell for plan
		PdfPCell c2 = new PdfPCell(new Phrase(new Phrase("Plan", timesBoldLarge)));
		// set back round color
		c2.setBackgroundColor(bColor);
		// set horizontal aligment
		c2.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c2.setUseAscender(true);
		// Light grey borders on header and data cells keep the grid lines fainter than the text.
		c2.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c2);

		// Cell for Pension Option
		PdfPCell c3 = new PdfPCell(new Phrase(new Phrase("Pension Option", timesBoldLarge)));
		// set back round color
		c3.setBackgroundColor(bColor);
		// set horizontal aligment
		c3.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c3.setUseAscender(true);
		c3.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c3);

		// Cell for Amount Invested
		PdfPCell c4 = new PdfPCell(new Phrase(new Phrase("Amount Invested", timesBoldLarge)));
		// set back round color
		c4.setBackgroundColor(bColor);
		// set horizontal aligment
		c4.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c4.setUseAscender(true);
		c4.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c4);

		// Cell for Pension Mode
		PdfPCell c5 = new PdfPCell(new Phrase(new Phrase("Pension Mode", timesBoldLarge)));
		// set back round color
		c5.setBackgroundColor(bColor);
		// set horizontal aligment
		c5.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c5.setUseAscender(true);
		c5.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c5);

		// Cell for Pension Amount
		PdfPCell c6 = new PdfPCell(new Phrase(new Phrase("Pension Amount", timesBoldLarge)));
		// set back round color
		c6.setBackgroundColor(bColor);
		// set horizontal aligment
		c6.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c6.setUseAscender(true);
		c6.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c6);

		// Cell for Deferred Period
		PdfPCell c61 = new PdfPCell(new Phrase(new Phrase("Defered Period", timesBoldLarge)));
		// set back round color
		c61.setBackgroundColor(bColor);
		// set horizontal aligment
		c61.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c61.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c61.setUseAscender(true);
		c61.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c61);

		// Cell for Joint Age
		PdfPCell c7 = new PdfPCell(new Phrase(new Phrase("Joint Age", timesBoldLarge)));
		// set back round color
		c7.setBackgroundColor(bColor);
		// set horizontal aligment
		c7.setHorizontalAlignment(Element.ALIGN_CENTER);
		// set vertical aligment
		c7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// set Ascender for align
		c7.setUseAscender(true);
		c7.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c7);

		// font type name , size
		Font tahwight = FontFactory.getFont("Helvetica-Bold", 10);
		tahwight.setColor(BaseColor.BLACK);
		// if row count grater than zero then add one table row per pension option
		if (c > 0) {
			// move cursor to next position
			while (cur.moveToNext()) {
				// create cell for plan
				PdfPCell cdata = new PdfPCell(new Phrase(new Phrase("" + cur.getString(4), tahwight)));
				// set horizontal aligment
				cdata.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdata.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdata.setUseAscender(true);
				// Cells must go in the header's order, seven per row, or every later value shifts
				// into the wrong column. The cursor columns read are 4, 5, 6, 9, 8, 10, 11, so
				// mode (9) comes before amount (8). The "" + prefix on columns 4 and 5 turns a
				// null into the text "null".
				cdata.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdata);

				// create cell for pension option
				PdfPCell cdatax = new PdfPCell(new Phrase(new Phrase("" + cur.getString(5), tahwight)));
				// set horizontal aligment
				cdatax.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdatax.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdatax.setUseAscender(true);
				cdatax.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdatax);

				// create cell for amount invested
				PdfPCell cdatay = new PdfPCell(
						new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(6)), tahwight)));
				// set horizontal aligment
				cdatay.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdatay.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdatay.setUseAscender(true);
				cdatay.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdatay);

				// create cell for pension mode
				PdfPCell cdata2 = new PdfPCell(new Phrase(new Phrase(cur.getString(9), tahwight)));
				// set horizontal aligment
				cdata2.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdata2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdata2.setUseAscender(true);
				cdata2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdata2);

				// create cell for pension amount
				PdfPCell cdata21 = new PdfPCell(
						new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(8)), tahwight)));
				// set horizontal aligment
				cdata21.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdata21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdata21.setUseAscender(true);
				cdata21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdata21);

				// create cell for deferred period
				PdfPCell cdata3 = new PdfPCell(new Phrase(new Phrase(cur.getString(10), tahwight)));
				// set horizontal aligment
				cdata3.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdata3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdata3.setUseAscender(true);
				cdata3.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdata3);

				// create cell for joint age
				PdfPCell cdata4 = new PdfPCell(new Phrase(new Phrase(cur.getString(11), tahwight)));
				// set horizontal aligment
				cdata4.setHorizontalAlignment(Element.ALIGN_CENTER);
				// set vertical aligment
				cdata4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// set Ascender for align
				cdata4.setUseAscender(true);
				cdata4.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cdata4);

			}
		}

		// set relative column widths
		try {
			// Relative widths that must number exactly seven, one per column, or setWidths throws.
			// They sum to 100, so the option column takes 40% of the width and the plan column 8%.
			table.setWidths(new float[] { 8, 40, 12, 10, 12, 10, 8 });
		} catch (DocumentException e) {
			// On failure the table is still returned, only without these relative widths.
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}

		return table;
	}

	/********************************************************/
	/************************************************************/
	// create letter head with logo
	public PdfPTable createLetterHead(Document document, boolean floatFlag) {
		// font factory
		Font tahoma = null;
		// If the font cannot be loaded, tahoma stays null. IDENTITY_H with EMBEDDED writes the
		// font into the PDF, so text does not depend on the viewer's fonts.
		try {
			// load tahoma font from assets
			BaseFont bftahoma = BaseFont.createFont("assets/fonts/tahoma.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			// set font name type and size
			tahoma = new Font(bftahoma, 18, Font.BOLD, BaseColor.BLACK); // BLACK
		} catch (Exception ex) {
		}

		// create alignment for table
		PdfPTable table = new PdfPTable(3);

		// set width
		table.setWidthPercentage(100);

		/*****************************************************/
		// create table cell for letter head
		PdfPCell cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 0), tahoma));
		// set cell span
		cell.setColspan(2);
		// set border option
		cell.setBorder(0);

		// add cell content to table
		table.addCell(cell);
		/*****************************************************/

		// font factory
		try {
			// load tahoma font from assets
			BaseFont bftahoma = BaseFont.createFont("assets/fonts/tahoma.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			// set font name type and size
			tahoma = new Font(bftahoma, 18);
		} catch (Exception ex) {
		}

		// create bitmap from stored memory in everypgphoto
		Bitmap b1 = everypgphoto;
		// check bitmap b1 is null
		if (b1 == null) {
			// fall back to the bundled logo
			b1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.liclogo)).getBitmap();
		}
		// byte array stream
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// set compress options
		b1.compress(Bitmap.CompressFormat.PNG, 100, stream);
		// create image from stored byte
		Image jpg;
		try {
			// Everything after this line shares the try, so if the image fails, letter head lines
			// 2 to 4 and the bars are skipped and the table holds only line 1.
			jpg = Image.getInstance(stream.toByteArray());
			// Keeps the aspect ratio and fits the logo inside a 95 by 95 point box.
			jpg.scaleToFit(95, 95);
			// create cell holding the image
			PdfPCell jpgl = new PdfPCell(jpg, false);
			// Added after the first two-column cell, so it lands in the third column; spanning
			// four rows puts the logo beside letter head lines 1 to 4.
			jpgl.setColspan(1);
			jpgl.setRowspan(4);
			jpgl.setPaddingBottom(3);
			jpgl.setBorder(0);
			jpgl.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(jpgl);

			// create table cell for letter head line 2
			PdfPCell cell1 = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 1), tahoma));
			// set cell span
			cell1.setColspan(2);
			// This second font load is plain 18 pt; if it fails, tahoma keeps the bold font from
			// the first load, or null if both failed.
			cell1.setBorder(0);
			// add cell to table
			table.addCell(cell1);

			// table cell for letter head line 3
			PdfPCell cell2 = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 2), tahoma));
			// set cell span
			cell2.setColspan(2);
			cell2.setBorder(0);
			// add cell to table
			table.addCell(cell2);

			// table cell for letter head line 4
			PdfPCell cell3 = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 3), tahoma));
			// set cell span
			cell3.setColspan(2);
			cell3.setBorder(0);
			// add cell to table
			table.addCell(cell3);

			// font type name , size
			Font tahwight = FontFactory.getFont("Helvetica-Bold", 16);

			// table cell for -----
			PdfPCell cellPadding = new PdfPCell(new Phrase(new Phrase("", tahwight)));
			// set cell height
			cellPadding.setFixedHeight(2);
			cellPadding.setBorder(0);
			// set cell span
			cellPadding.setColspan(3);
			// add cell to table
			table.addCell(cellPadding);

			// thin rows below the letter head; the second one keeps its border as a line
			PdfPCell cellBar = new PdfPCell(new Phrase(new Phrase("", tahwight)));
			cellBar.setFixedHeight(.5f);
			cellBar.setBorder(0);
			cellBar.setColspan(3);
			table.addCell(cellBar);

			// With a 0.5 point fixed height, the top and bottom borders nearly coincide and draw
			// as one rule across all three columns.
			PdfPCell cellBar2 = new PdfPCell(new Phrase(new Phrase("", tahwight)));
			cellBar2.setFixedHeight(.5f);
			cellBar2.setColspan(3);
			table.addCell(cellBar2);

			PdfPCell cellPaddingBottom = new PdfPCell(new Phrase(new Phrase("", tahwight)));
			cellPaddingBottom.setFixedHeight(20);
			cellPaddingBottom.setBorder(0);
			cellPaddingBottom.setColspan(3);
			table.addCell(cellPaddingBottom);

		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// place the small letter head icons at fixed positions on the page
		if (floatFlag) {
			try {
				// name icon
				Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.drawable.lhname);
				ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
				// Android ignores the quality argument for PNG, which is lossless, so 0 here and
				// 100 for the logo give the same image.
				b2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
				Image jpgpgS;
				jpgpgS = Image.getInstance(stream2.toByteArray());
				jpgpgS.scaleToFit(18, 18);
				// PDF coordinates count up from the bottom-left corner, so 810, 787, 767 and 743
				// stack the icons downward, 20 to 24 points apart. They are fixed on the page and
				// do not move with the returned table.
				jpgpgS.setAbsolutePosition(15, 810);
				document.add(jpgpgS);

				// description icon
				Bitmap b3 = BitmapFactory.decodeResource(getResources(), R.drawable.lhdes);
				ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
				b3.compress(Bitmap.CompressFormat.PNG, 0, stream3);
				Image jpgpgS1;
				jpgpgS1 = Image.getInstance(stream3.toByteArray());
				jpgpgS1.scaleToFit(18, 18);
				jpgpgS1.setAbsolutePosition(15, 787);
				document.add(jpgpgS1);

				// contact icon
				Bitmap b4 = BitmapFactory.decodeResource(getResources(), R.drawable.lhcontact);
				ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
				b4.compress(Bitmap.CompressFormat.PNG, 0, stream4);
				Image jpgpgS2;
				jpgpgS2 = Image.getInstance(stream4.toByteArray());
				// The contact icon fits an 18 by 16 box, slightly shorter than the other icons.
				jpgpgS2.scaleToFit(18, 16);
				jpgpgS2.setAbsolutePosition(15, 767);
				document.add(jpgpgS2);

				// e-mail icon
				Bitmap b5 = BitmapFactory.decodeResource(getResources(), R.drawable.lhemail);
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				b5.compress(Bitmap.CompressFormat.PNG, 0, stream5);
				Image jpgpgS3;
				jpgpgS3 = Image.getInstance(stream5.toByteArray());
				jpgpgS3.scaleToFit(18, 18);
				jpgpgS3.setAbsolutePosition(15, 743);
				document.add(jpgpgS3);
			} catch (Exception dde) {
				dde.printStackTrace();
			}
		}
		return table;
	}

	/***************************************************************************************************************************************/
	/*********************** Plan Summary With IRR *************************/
	public void createPlanSummary(Document document, PdfWriter writer) {
		// All drawing sits in one try with an empty catch, so the first failure (a missing image
		// resource, an unparseable sum) silently stops the page part-way, keeping whatever was
		// already drawn.
		try {
			Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.cfcalc);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			b1.compress(Bitmap.CompressFormat.PNG, 0, stream);
			Image jpg;
			jpg = Image.getInstance(stream.toByteArray());
			jpg.scaleToFit(120, 120);

			// Images sit at x 60 while the text runs from x 200, each image level with its
			// section: 515 by Premium, 400 by the totals, 270 by Risk Cover, 140 by Returns, 25 by
			// Yield.
			jpg.setAbsolutePosition(60, 515);
			document.add(jpg);

			// create float image of column for premium
			Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.drawable.cfpre);
			ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
			b2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
			Image jpg1;
			jpg1 = Image.getInstance(stream2.toByteArray());
			jpg1.scaleToFit(100, 100);

			jpg1.setAbsolutePosition(60, 400);
			document.add(jpg1);

			// create float image of columnfor risk cover
			Bitmap b3 = BitmapFactory.decodeResource(getResources(), R.drawable.cfrisk);
			ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
			b3.compress(Bitmap.CompressFormat.PNG, 0, stream3);
			Image jpg2;
			jpg2 = Image.getInstance(stream3.toByteArray());
			jpg2.scaleToFit(100, 100);

			jpg2.setAbsolutePosition(60, 270);
			document.add(jpg2);

			// create float image of columnfor maturity return
			Bitmap b4 = BitmapFactory.decodeResource(getResources(), R.drawable.cfmat);
			ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
			b4.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			Image jpg3;
			jpg3 = Image.getInstance(stream4.toByteArray());
			jpg3.scaleToFit(100, 100);

			jpg3.setAbsolutePosition(60, 140);
			document.add(jpg3);

			// Only the value 1 shows the yield image and section; any other value leaves that area
			// blank.
			if (showIRR == 1) {
				// create float image of column for yield
				Bitmap b5 = BitmapFactory.decodeResource(getResources(), R.drawable.cfyeild);
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				b5.compress(Bitmap.CompressFormat.PNG, 0, stream5);
				Image jpg4;
				jpg4 = Image.getInstance(stream5.toByteArray());
				jpg4.scaleToFit(100, 100);

				jpg4.setAbsolutePosition(60, 25);
				document.add(jpg4);
			}

			// content byte for writing aligned text
			PdfContentByte cb = writer.getDirectContent();

			Font ChapterFont = FontFactory.getFont("Times-Bold", 40);
			ChapterFont.setColor(bColor);

			// add to column for write text
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("Summary", ChapterFont)), 200,
					670, 0);

			// font factory
			Font timesBoldLarge = FontFactory.getFont("Times", 26);

			// content byte for writing aligned text
			PdfContentByte cb1 = writer.getDirectContent();

			// set font color
			timesBoldLarge.setColor(BaseColor.BLACK);

			Font ChapterFont2 = FontFactory.getFont("Times-Bold", 24);
			ChapterFont2.setColor(BaseColor.RED);

			Font ChapterFont3 = FontFactory.getFont("Times-Bold", 24);
			// 00 is an octal literal equal to 0, so this is green (0, 110, 0). A leading zero on a
			// nonzero value, such as 010, would read as 8.
			ChapterFont3.setColor(new BaseColor(00, 110, 00));

			// premium of the first pay date
			long MaxAnnualPremiumFirstYr = 0;
			// premium of the next pay date
			long MaxAnnualPremiumSecondYr = 0;

			// make sql srtring for premium totals per pay date
			String sqlPday = "Select Sum(AnnualPremium) From forrptTempCashFlow group by PayDate Order by PayDate";

			// open cursor on given sql
			Cursor curPday = db.rawQuery(sqlPday, null);
			// get recor count
			numRows = curPday.getCount();

			// if rows greater then zero
			if (numRows > 0) {
				// move cursor to next position
				while (curPday.moveToNext()) {
					// take 1st year premium
					if (MaxAnnualPremiumFirstYr == 0) {
						// Only the first two pay dates are read, in ascending PayDate order. A
						// zero sum counts as "not set yet", so sums 0, 5000, 4000 give 5000 for
						// the first year and 4000 after it. Long.parseLong throws on a null or
						// decimal sum such as "1234.5", which ends the whole page through the
						// outer catch.
						MaxAnnualPremiumFirstYr = Long.parseLong(curPday.getString(0));
					} else if (MaxAnnualPremiumSecondYr == 0)
						MaxAnnualPremiumSecondYr = Long.parseLong(curPday.getString(0));
					// break from lop
					else
						break;

				}
			}
			// close the cursor
			curPday.close();

			// premium section
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT, new Phrase(new Phrase("Premium", timesBoldLarge)),
					200, 600, 0);
			// Each underline is drawn 10 points below its heading, e.g. 600 and 590.
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase("________________________", timesBoldLarge)), 200, 590, 0);
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT, new Phrase(new Phrase(
					"for 1st Year Rs. " + clsFunctions.fnIntwithComma("" + MaxAnnualPremiumFirstYr), timesBoldLarge)),
					200, 560, 0);
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT, new Phrase(new Phrase(
					"after 1st Year Rs. " + clsFunctions.fnIntwithComma("" + MaxAnnualPremiumSecondYr), timesBoldLarge)),
					200, 535, 0);
			ColumnText.showTextAligned(cb1,
					Element.ALIGN_LEFT, new Phrase(new Phrase(
							"Premium Paid Rs. "
									+ clsFunctions.fnIntwithComma(ds.getSingleStr(db,
											"Select Sum(SumOfAnnualPremium) From QryMSettlement")),
							timesBoldLarge)),
					200, 475, 0);
			ColumnText.showTextAligned(cb1,
					Element.ALIGN_LEFT, new Phrase(new Phrase(
							"Tax Saved Rs. " + clsFunctions.fnIntwithComma(
									ds.getSingleStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")),
							timesBoldLarge)),
					200, 445, 0);

			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase("________________________", timesBoldLarge)), 200, 435, 0);
			ColumnText.showTextAligned(cb1,
					Element.ALIGN_LEFT, new Phrase(new Phrase(
							"Net Premium Rs. " + clsFunctions.fnIntwithComma(
									ds.getSingleStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")),
							ChapterFont2)),
					200, 410, 0);

			// risk cover section
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase("Maximum Risk Cover", timesBoldLarge)), 200, 345, 0);
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase("________________________", timesBoldLarge)), 200, 335, 0);
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase(
							"Natural Rs. " + clsFunctions.fnIntwithComma(
									ds.getSingleStr(db, "Select Max(SumOfNormalRiskCover) From QryMSettlement")),
							timesBoldLarge)),
					200, 305, 0);

			ColumnText.showTextAligned(cb1,
					Element.ALIGN_LEFT, new Phrase(new Phrase(
							"Accidental Rs. " + clsFunctions.fnIntwithComma(
									ds.getSingleStr(db, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement")),
							timesBoldLarge)),
					200, 275, 0);

			// returns section
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT, new Phrase(new Phrase("Returns", timesBoldLarge)),
					200, 210, 0);
			ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
					new Phrase(new Phrase("________________________", timesBoldLarge)), 200, 200, 0);
			ColumnText.showTextAligned(cb1,
					Element.ALIGN_LEFT, new Phrase(new Phrase(
							"Maturity Rs. " + clsFunctions.fnIntwithComma(
									ds.getSingleStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),
							ChapterFont3)),
					200, 170, 0);

			if (showIRR == 1) {
				// yield section
				ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT, new Phrase(new Phrase("Yeild (IRR)", timesBoldLarge)), 200, 100, 0);
				ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
						new Phrase(new Phrase("________________________", timesBoldLarge)), 200, 90, 0);

				// %.2f rounds to two places, 7.456 giving 7.46, and uses the default locale, so
				// the decimal mark may be a comma.
				ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
						new Phrase(new Phrase("without Tax Benefit: " + String.format("%.2f", fnIRR(0)) + "%", timesBoldLarge)), 200, 60, 0);
				ColumnText.showTextAligned(cb1, Element.ALIGN_LEFT,
						new Phrase(new Phrase("with Tax Benefit: " + String.format("%.2f", fnIRR(1)) + "%", timesBoldLarge)), 200, 35, 0);
			}
			// close stream
			stream3.close();

		} catch (Exception e) {
		}
	}

	/*******************************************************************/
}
