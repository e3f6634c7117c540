package com.obbemex.shinetab;

import helpers.CashFlowCalculator;
import common.support.text.builders.ActivityUtils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

import d.f.a.BaseColor;
import d.f.a.Document;
import d.f.a.Font;
import d.f.a.FontFactory;
import d.f.a.Image;
import d.f.a.f0;
import d.f.a.o0.ColumnText;
import d.f.a.o0.PdfContentByte;
import d.f.a.o0.PdfPCell;
import d.f.a.o0.PdfPTable;
import d.f.a.o0.PdfWriter;
import d.g.a.r0;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class FutureSochResult extends Activity {

	public TableRow tableRow;
	public Spinner spinner;

	public EditText quoNoEditText;
	public int selectedIndex, spinnerIndex;
	public SQLiteDatabase database;
	public ArrayList<r0> rows = new ArrayList<r0>();
	public int rowCount = 0;
	public int age;
	public int pageCount = 0;

	public BaseColor accentColor = new BaseColor(230, 172, 0, 255);

	public int primeKey = 0;
	public final Context context = this;
	public EditText inputEditText;
	public CashFlowCalculator calculator = new CashFlowCalculator();
	public double firstAmount = 0.0;
	public double secondAmount = 0.0;
	public long lastUpdate = 0;

	/**
	 * Builds the eight-column cash flow table for the quotation in primeKey: a title cell, a
	 * contact-number cell, eight header cells, one eight-cell row per settlement record, and a
	 * total row.
	 */
	public PdfPTable buildCashFlowDocument() {
		PdfPTable table = new PdfPTable(8);
		table.m_2 = 0;

		table.l = 100;
		Font font = FontFactory.getFont("Times-Bold", 38f);
		font.e = accentColor;
		PdfPCell cell = new PdfPCell(
				new f0(new f0(Float.NaN, "Cash Flow", font)));
		cell.g = BaseColor.a;
		cell.E(40);

		ColumnText p = cell.t;
		p.L = true;
		cell.K(5);
		p.f = 1;
		cell.D = 8;

		// the title cell is added to the table while the query text is built
		String query = ActivityUtils.appendAndBuild(
				ActivityUtils.addCellAndAppend(table, cell, "Select * From QryMSettlement Where QuoNo="),
				this.primeKey, " Order by Age Asc");

		// The cursor opened here is not closed in this method, and its rows are read in ascending
		// Age order because of the query's Order by clause.
		Cursor cursor = database.rawQuery(query, null);
		int count = cursor.getCount();
		cell = new PdfPCell(new f0(new f0(Float.NaN, this.quoNoEditText
				.getText().toString(), FontFactory.getFont("Helvetica-Bold",
						16f))));
		cell.E(24);
		cell.g = new BaseColor(255, 255, 255, 255);

		ColumnText p2 = cell.t;
		p2.f = 1;
		p2.L = true;
		cell.K(5);		
		cell.D = 8;
		table.addCell(cell);

		// This mutates the contact-number cell after it was already added, so it only affects the
		// PdfPCell object shared with the table; the next line replaces the local reference.
		cell.E = count + 1;
		Font fontX = FontFactory.getFont("Helvetica-Bold", 9.0f);
		fontX.e = BaseColor.a;
		cell = new PdfPCell(new f0(new f0(Float.NaN, "Year", fontX)));
		cell.g = accentColor;
		ColumnText p3 = cell.t;
		p3.f = 1;
		cell.K(5);
		p3.L = true;
		cell.o = BaseColor.b;

		table.addCell(cell);

		
		cell = new PdfPCell(new f0(new f0(Float.NaN, "Age", fontX)));
		cell.g = accentColor;
		ColumnText p4 = cell.t;
		p4.f = 1;
		cell.K(5);
		p4.L = true;
		cell.o = BaseColor.b;
		table.addCell(cell);

		
		
		cell = new PdfPCell(new f0(new f0(Float.NaN,"Natural Riskcover", fontX)));
		cell.g = accentColor;
		ColumnText p5 = cell.t;
		p5.f = 1;
		cell.K(5);
		p5.L = true;
		cell.o = BaseColor.b;
		table.addCell(cell);
		
		cell = new PdfPCell(new f0(new f0(Float.NaN,"Accidental Riskcover", fontX)));
		cell.g = accentColor;
		ColumnText p6 = cell.t;
		p6.f = 1;
		cell.K(5);
		p6.L = true;
		cell.o = BaseColor.b;
		table.addCell(cell);
		
		
		cell = new PdfPCell(new f0(new f0(Float.NaN,"Annual Premium", fontX)));
		cell.g = accentColor;
		ColumnText p7 = cell.t;
		p7.f = 1;
		cell.K(5);
		p7.L = true;
		cell.o = BaseColor.b;
		table.addCell(cell);
		
		cell = new PdfPCell(new f0(new f0(Float.NaN,"Tax Saved", fontX)));
		cell.g = accentColor;
		ColumnText p8 = cell.t;
		p8.f = 1;
		cell.K(5);
		p8.L = true;
		cell.o = BaseColor.b;
		table.addCell(cell);
		
		cell = new PdfPCell(new f0(new f0(Float.NaN,"Net Premium", fontX)));
		cell.g = accentColor;
		ColumnText p9 = cell.t;
		p9.f = 1;
		cell.K(5);
		p9.L = true;
		cell.o = BaseColor.b;
		table.addCell(cell);
		
		cell = new PdfPCell(new f0(new f0(Float.NaN,"LIC Returns", fontX)));
		cell.g = accentColor;
		ColumnText p10 = cell.t;
		p10.f = 1;
		cell.K(5);
		p10.L = true;
		cell.o = BaseColor.b;
		table.addCell(cell);
		
		Font fontS = FontFactory.getFont("Helvetica-Bold", 10.0f);
		fontS.e = BaseColor.e;
		// With zero matching rows the header and total rows are still emitted, so the table always
		// holds at least the title, the contact-number cell, eight headers and eight total cells.
		if (count > 0) {
			while (cursor.moveToNext()) {

				// Each pass adds exactly eight cells to fill one row of the eight-column table;
				// adding or dropping a cell here shifts every later cell into the wrong column.
				cell = new PdfPCell(new f0(new f0(Float.NaN, ActivityUtils.formatCursorValues(cursor,
						1, 0, 4, ActivityUtils.builderOf("")), fontS)));
				ColumnText p121 = cell.t;
				p121.f = 1;
				cell.K(5);
				p121.L = true;
				cell.o = BaseColor.b;
				table.addCell(cell);

		
				// Column 2 is printed as stored, while columns 3 to 8 go through formatAmount,
				// matching the Age header versus the amount headers.
				cell = new PdfPCell(new f0(new f0(Float.NaN, cursor.getString(2),
						fontS)));

				ColumnText p131 = cell.t;
				p131.f = 1;
				cell.K(5);
				p131.L = true;
				cell.o = BaseColor.b;
				table.addCell(cell);

				
				
			
				cell = new PdfPCell(new f0(new f0(Float.NaN, calculator.formatAmount(cursor.getString(3)),fontS)));
				ColumnText p132 = cell.t;
				p132.f = 1;
				cell.K(5);
				p132.L = true;
				cell.o = BaseColor.b;
				table.addCell(cell);
				
				cell = new PdfPCell(new f0(new f0(Float.NaN, calculator.formatAmount(cursor.getString(4)),fontS)));
				ColumnText p133 = cell.t;
				p133.f = 1;
				cell.K(5);
				p133.L = true;
				cell.o = BaseColor.b;
				table.addCell(cell);

				cell = new PdfPCell(new f0(new f0(Float.NaN, calculator.formatAmount(cursor.getString(5)), fontS)));
				ColumnText p134 = cell.t;
				p134.f = 1;
				cell.K(5);
				p134.L = true;
				cell.o = BaseColor.b;
				table.addCell(cell);
				cell = new PdfPCell(new f0(new f0(Float.NaN, calculator.formatAmount(cursor.getString(6)), fontS)));
				ColumnText p135 = cell.t;
				p135.f = 1;
				cell.K(5);
				p135.L = true;
				cell.o = BaseColor.b;
				table.addCell(cell);
				cell = new PdfPCell(new f0(new f0(Float.NaN, calculator.formatAmount(cursor.getString(7)), fontS)));
				ColumnText p136 = cell.t;
				p136.f = 1;
				cell.K(5);
				p136.L = true;
				cell.o = BaseColor.b;
				table.addCell(cell);
				cell = new PdfPCell(new f0(new f0(Float.NaN, calculator.formatAmount(cursor.getString(8)), fontS)));
				ColumnText p137 = cell.t;
				p137.f = 1;
				cell.K(5);
				p137.L = true;
				cell.o = BaseColor.b;
				table.addCell(cell);
			}
		}

/*  Row for tOTAL ROW */
			
		Font fontT = FontFactory.getFont("Helvetica-Bold", 9.0f);
		fontT.e = BaseColor.e;
		// The total row starts with four cells, three blank and one label, so the four sums land
		// under the last four headers: Annual Premium, Tax Saved, Net Premium and LIC Returns.
		cell = new PdfPCell(new f0(new f0(Float.NaN, "", fontT)));
		ColumnText p21 = cell.t;
		p21.f = 1;
		p21.L = true;
		cell.K(5);
		cell.o = BaseColor.b;
		table.addCell(cell);
		cell = new PdfPCell(new f0(new f0(Float.NaN, "", fontT)));
		ColumnText p22 = cell.t;
		p22.f = 1;
		p22.L = true;
		cell.K(5);
		cell.o = BaseColor.b;
		table.addCell(cell);
		cell = new PdfPCell(new f0(new f0(Float.NaN, "", fontT)));
		ColumnText p23 = cell.t;
		p23.f = 1;
		p23.L = true;
		cell.K(5);
		cell.o = BaseColor.b;
		table.addCell(cell);
		cell = new PdfPCell(new f0(new f0(Float.NaN, "Total : ", fontT)));
		ColumnText p24 = cell.t;
		p24.f = 1;
		p24.L = true;
		cell.K(5);
		cell.o = BaseColor.b;
		table.addCell(cell);

		// The sums below read the whole QryMSettlement table with no QuoNo filter, unlike the
		// per-row query above, so the totals cover every quotation in the table.
		cell = new PdfPCell(new f0(new f0(Float.NaN,calculator.formatAmount(calculator.queryScalar(this.database,"Select Sum(SumOfAnnualPremium) From QryMSettlement")), fontT)));
		ColumnText p25 = cell.t;
		p25.f = 1;
		p25.L = true;
		cell.K(5);
		cell.o = BaseColor.b;
		table.addCell(cell);
		
		cell = new PdfPCell(new f0(new f0(Float.NaN,calculator.formatAmount(calculator.queryScalar(this.database,"Select Sum(SumOfTaxSaved) From QryMSettlement")), fontT)));
		ColumnText p26 = cell.t;
		p26.f = 1;
		p26.L = true;
		cell.K(5);
		cell.o = BaseColor.b;
		table.addCell(cell);
		
		cell = new PdfPCell(new f0(new f0(Float.NaN,calculator.formatAmount(calculator.queryScalar(this.database,"Select Sum(SumOfNettPremium) From QryMSettlement")), fontT)));
		ColumnText p27 = cell.t;
		p27.f = 1;
		p27.L = true;
		cell.K(5);
		cell.o = BaseColor.b;
		table.addCell(cell);	
		
		cell = new PdfPCell(new f0(new f0(Float.NaN,calculator.formatAmount(calculator.queryScalar(this.database,"Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), fontT)));
		ColumnText p28 = cell.t;
		p28.f = 1;
		p28.L = true;
		cell.K(5);
		cell.o = BaseColor.b;
		table.addCell(cell);

		return table;
	}

	/**
	 * Draws the contact page with absolute placement, so every image and text position below is a
	 * fixed page coordinate; moving one label means moving its icon and value to match.
	 */
	public void drawContactPage(Document document, PdfWriter writer) {
		

		try {
			ContextWrapper cw = new ContextWrapper(this.context);
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			File imgsPath = new File(directory, "photo.png");
			Bitmap bitmap = BitmapFactory.decodeFile(imgsPath.getAbsolutePath());

			// The photo is scaled to 100 by 100 pixels and then sized to 100 by 100 points in the
			// PDF, so the scaling only affects resolution, not the printed size.
			bitmap = scaleBitmap(bitmap, 100, 100);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

			Image image = Image.getInstance(stream.toByteArray());
			image.I(100.0f, 100.0f);
			image.A = 230;
			image.B = 730;

			document.add(image);
			stream.close();

			// Icons are laid out in two columns, at x 35 and x 320, with rows at y 440, 345, 295,
			// 245 and 195, in step with the text labels at x 80 and x 355.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.add);
			ByteArrayOutputStream strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			Image image2 = Image.getInstance(strea.toByteArray());
		

			image2.I(25.0f, 25.0f);
			image2.A = 35;
			image2.B = 440;
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			// The SMS icon is sized 25 by 50, unlike the 25 by 25 used for the other icons.
			image2.I(25.0f, 50.0f);
			image2.A = 320;
			image2.B = 440;
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.I(25.0f, 25.0f);
			image2.A = 35;
			image2.B = 345;
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.whats);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.I(25.0f, 25.0f);
			image2.A = 320;
			image2.B = 345;
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.web);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.I(25.0f, 25.0f);
			image2.A = 35;
			image2.B = 295;
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.email);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.I(25.0f, 25.0f);
			image2.A = 320;
			image2.B = 295;
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.I(25.0f, 25.0f);
			image2.A = 35;
			image2.B = 245;
			document.add(image2);
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.I(25.0f, 25.0f);
			image2.A = 320;
			image2.B = 245;
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.I(25.0f, 25.0f);
			image2.A = 35;
			image2.B = 195;
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.blog);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.I(25.0f, 25.0f);
			image2.A = 320;
			image2.B = 195;
			document.add(image2);

			writer.w();
			Font font = FontFactory.getFont("Times-Bold", 40);
			font.e = accentColor;
			Font smallfont = FontFactory.getFont("Times", 16);
			Font smallFont = FontFactory.getFont("Times-Bold", 12);
			PdfContentByte cb = writer.w();
			int x, y;
			f0 text;
			smallfont.e = BaseColor.e;
			String sql = "Select * From ContactUsForm";
			Cursor cursor = this.database.rawQuery(sql, null);
			rowCount = cursor.getCount();
			// Every field starts as an empty string, so an empty ContactUsForm table still yields
			// a page with blank values.
			String address = "", phoneNo = "", altPhone = "", web = "", email = "", blog = "", fbPage = "", twitPage = "", linPage = "", about = "";
			String smsNo = "";
			if (rowCount > 0) {
				// With several rows in ContactUsForm, each pass overwrites the fields, so only the
				// values from the last row are printed.
				while (cursor.moveToNext()) {
					address = cursor.getString(11);
					web = cursor.getString(7);
					email = cursor.getString(8);
					phoneNo = cursor.getString(9);
					altPhone = cursor.getString(10);
					fbPage = cursor.getString(1);
					twitPage = cursor.getString(2);
					linPage = cursor.getString(3);
					smsNo = cursor.getString(6);
					blog = cursor.getString(12);
					about = cursor.getString(0);
				}
			}
			
			// The company name is read before the cursor is closed; both the name and the about
			// text come from the database.
			String companyName=calculator.getCompanyName(database,0);
			cursor.close();

			x = 75;
			y = 660;

			text = new f0(new f0(Float.NaN, "HOW TO CONTACT US", font));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 600;
			x = 60;
			text = new f0(new f0(Float.NaN, "About "+companyName, smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 590;
			text = new f0(new f0(Float.NaN, "________________________", smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			ColumnText p;
			y = 590;
			x = 60;
			// The about text flows in a column box from x 60 to 550 and from y 10 up to 590, just
			// below the underline drawn at the same height.
			p = new ColumnText(cb);
			text = new f0(about);
			p.b(text);
			p.m = 20;
			p.n = 0;
			p.f = 0;
			p.l(x, 10, 550, y);
			p.g();

			y = 460;
			x = 80;
			text = new f0(new f0(Float.NaN, "Contact Address", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			p = new ColumnText(cb);
			text = new f0(address);
			p.b(text);

			p.m = 15;
			p.n = 0;
			p.f = 0;
			// The address box runs from x 80 to 300 and from y 160 up to 460, so a long address
			// wraps inside the left half of the page.
			p.l(x, 160, 300, y);
			p.g();

			y = 460;
			x = 355;
			text = new f0(new f0(Float.NaN, "SMS", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 445;
			text = new f0(new f0(Float.NaN, "SMS Soch to "+smsNo, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 430;
			text = new f0(new f0(Float.NaN, "We will call you back", smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 360;
			x = 80;
			text = new f0(new f0(Float.NaN, "Phone", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 345;
			// The newline puts the alternate number on a second line; whether showTextAligned
			// renders it on its own line depends on the library.
			text = new f0(new f0(Float.NaN, "Call us at " + phoneNo + "\n" + altPhone, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 360;
			x = 355;
			text = new f0(new f0(Float.NaN, "WhatsApp", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 345;
			text = new f0(new f0(Float.NaN, "WhatsApp us at " + smsNo, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 310;
			x = 80;
			text = new f0(new f0(Float.NaN, "Web Site", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 295;
			text = new f0(new f0(Float.NaN, web, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 310;
			x = 355;
			text = new f0(new f0(Float.NaN, "Email", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 295;
			text = new f0(new f0(Float.NaN, email, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 260;
			x = 80;
			text = new f0(new f0(Float.NaN, "Facebook Page", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 245;
			text = new f0(new f0(Float.NaN, "www.fb.com/"+fbPage, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 260;
			x = 355;
			text = new f0(new f0(Float.NaN, "Twitter Page", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 245;
			text = new f0(new f0(Float.NaN, "www.twitter.com/"+twitPage, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 210;
			x = 80;
			text = new f0(new f0(Float.NaN, "LinkedIn Page", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 195;
			text = new f0(new f0(Float.NaN, "www.linkedin.com/"+linPage, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 210;

			x = 355;
			text = new f0(new f0(Float.NaN, "Blog Page", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 195;
			text = new f0(new f0(Float.NaN, blog, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			x = 113;
			y = 130;
			text = new f0(new f0(Float.NaN,
					"BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS",
					smallFont));
			ColumnText.showTextAligned(cb, 5, text, x, y, 0);
			String strqry = "IRDA publicly clarify that"
					+ "\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums"
					+ "\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
			p = new ColumnText(cb);
			text = new f0(strqry);
			p.b(text);
			p.m = 20;
			p.n = 0;
			p.f = 0;
			// The notice box spans x 60 to 520 with its top at y 128, just inside the rounded
			// rectangle drawn below, which covers x 45 to 545 and y 20 to 145.
			p.l(60, 10, 520, 128);
			p.g();

			cb = writer.w();
			cb.roundRectangle(45, 20, 500, 125, 10);
			cb.n0();
			strea.close();
		} catch (Exception e) {
		}
	}
}
