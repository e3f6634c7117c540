package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Activity that builds the iText tables for the paid-up benefit report. The fields db, StrRptLang
 * and PaidUpYear must be set before either table method is called, because both methods read them
 * without checks.
 */
public class SpecialLabhPlanResult extends Activity {

	private SQLiteDatabase db;

	BaseColor bColor = new BaseColor(0, 124, 194);
	CommonFunctions clsFunctions = new CommonFunctions();

	String StrRptLang;
	int PaidUpYear;

	

	/**
	 * Builds an eight-column table: a heading row spanning all columns, a header row, one row per
	 * Age group, and a totals row. If the query returns no rows, only the heading and header rows
	 * are produced.
	 */
	public PdfPTable createPaidupBenefit() throws Exception {
		
		PdfPTable table = new PdfPTable(8);
		table.setTotalWidth(PageSize.A4.getWidth() - 20); 
		
		Font headerFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);
		// The Marathi and Hindi headings are drawn with this font from the app assets. The third
		// argument embeds the font in the PDF.
		BaseFont bf = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", true);
		Font font = new Font(bf, 48);
		font.setColor(bColor);
		headerFont.setColor(bColor);
		
		PdfPCell cell;
		// StrRptLang must not be null. Any value that contains neither "English" nor "Marathi"
		// gets the Hindi heading.
		if (StrRptLang.contains("English")) {
			Phrase phrase = new Phrase("If Premium Pay Stops after "+PaidUpYear+"th Year", headerFont);
			cell = new PdfPCell(new Phrase(phrase));
		} else if (StrRptLang.contains("Marathi")) {
			String	headingMarathi="jar "+PaidUpYear+"vyaa vaYaI- pa`ImaIyama Barnao baMd koxlao tar";
			Chunk chunk=new Chunk(headingMarathi);
			chunk.setFont(font);
			cell = new PdfPCell(new Phrase(chunk));
		} else {
			String headingHindi = "Agar "+PaidUpYear+"vao saala sao pa`ImaIyama Barnaa baMd kxr idyaa taao";
			Chunk chunk=new Chunk(headingHindi);
			chunk.setFont(font);
			cell = new PdfPCell(new Phrase(chunk));
		}
		cell.setFixedHeight(40f);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		// The cursor column indexes used below follow this SELECT order: 2 PayDate, 3 Age, 4
		// NormalRiskCover, 5 AccidentalRiskCover, 6 AnnualPremium, 9 Returns, 11
		// TotalLoanAvailable, 12 SurrenderValue. Reordering or inserting columns shifts every
		// index. GROUP BY Age gives one row per age. In SQLite, the non-aggregated QuoNo, PlanNo
		// and PayDate come from one row of each group.
		Cursor cursor = db.rawQuery("SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptPaidupBenefit GROUP BY Age", null);
		
		// The row count decides whether the data rows and the totals row are written at all.
		int iRowCount = cursor.getCount();
		cell.setColspan(8);
		table.addCell(cell);
		cell.setRowspan(iRowCount + 1); 

		Font headerFont1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		headerFont1.setColor(BaseColor.BLACK);

		// The header cells must stay in this order so they line up with the data and totals cells
		// added below.
		PdfPCell YearText = new PdfPCell(new Phrase(new Phrase("Year", headerFont1)));
		YearText.setHorizontalAlignment(Element.ALIGN_CENTER);
		YearText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		YearText.setUseAscender(true);
		YearText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(YearText);

		PdfPCell AgeText = new PdfPCell(new Phrase(new Phrase("Age", headerFont1)));
		AgeText.setHorizontalAlignment(Element.ALIGN_CENTER);
		AgeText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		AgeText.setUseAscender(true);
		AgeText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(AgeText);

		PdfPCell PremiumText = new PdfPCell(new Phrase(new Phrase("Premium", headerFont1)));
		PremiumText.setHorizontalAlignment(Element.ALIGN_CENTER);
		PremiumText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		PremiumText.setUseAscender(true);
		PremiumText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(PremiumText);

		PdfPCell NormalDeathText = new PdfPCell(new Phrase(new Phrase("Normal Death", headerFont1)));
		NormalDeathText.setHorizontalAlignment(Element.ALIGN_CENTER);
		NormalDeathText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		NormalDeathText.setUseAscender(true);
		NormalDeathText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(NormalDeathText);

		PdfPCell AccidentalDeathText = new PdfPCell(new Phrase(new Phrase("Accidental Death", headerFont1)));
		AccidentalDeathText.setHorizontalAlignment(Element.ALIGN_CENTER);
		AccidentalDeathText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		AccidentalDeathText.setUseAscender(true);
		AccidentalDeathText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(AccidentalDeathText);

		PdfPCell LICReturnsText = new PdfPCell(new Phrase(new Phrase("LIC Returns", headerFont1)));
		LICReturnsText.setHorizontalAlignment(Element.ALIGN_CENTER);
		LICReturnsText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		LICReturnsText.setUseAscender(true);
		LICReturnsText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(LICReturnsText);

		PdfPCell SurrenderValueText = new PdfPCell(new Phrase(new Phrase("Surrender Value", headerFont1)));
		SurrenderValueText.setHorizontalAlignment(Element.ALIGN_CENTER);
		SurrenderValueText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		SurrenderValueText.setUseAscender(true);
		SurrenderValueText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(SurrenderValueText);

		PdfPCell LoancanbeAvailed = new PdfPCell(new Phrase(new Phrase("Loan Value", headerFont1)));
		LoancanbeAvailed.setHorizontalAlignment(Element.ALIGN_CENTER);
		LoancanbeAvailed.setVerticalAlignment(Element.ALIGN_MIDDLE);
		LoancanbeAvailed.setUseAscender(true);
		LoancanbeAvailed.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(LoancanbeAvailed);

		Font headerFont12 = FontFactory.getFont(FontFactory.HELVETICA, 8);
		headerFont12.setColor(BaseColor.BLACK);
		
		// Returns are shown in green (headerFont13) and premiums in red (headerFont14). All other
		// values use black (headerFont12).
		Font headerFont13 = FontFactory.getFont(FontFactory.HELVETICA, 8);
		headerFont13.setColor(new BaseColor(0, 110, 0));

		Font headerFont14 = FontFactory.getFont(FontFactory.HELVETICA, 8);
		headerFont14.setColor(new BaseColor(255, 0, 0));

		if (iRowCount > 0) {
			while (cursor.moveToNext()) {

				// Takes the first four characters of PayDate as the year. PayDate must be a
				// non-null string at least four characters long, otherwise this call throws.
				PdfPCell PlanYear = new PdfPCell(new Phrase(new Phrase(cursor.getString(2).substring(0, 4), headerFont12)));
				PlanYear.setHorizontalAlignment(Element.ALIGN_CENTER);
				PlanYear.setVerticalAlignment(Element.ALIGN_MIDDLE);
				PlanYear.setUseAscender(true);
				PlanYear.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(PlanYear);

				PdfPCell PlanAge = new PdfPCell(new Phrase(new Phrase(cursor.getString(3), headerFont12)));
				PlanAge.setHorizontalAlignment(Element.ALIGN_CENTER);
				PlanAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
				PlanAge.setUseAscender(true);
				PlanAge.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(PlanAge);

				// Premium reads column 6 even though it is the third table column, because the
				// cells follow the header order rather than the SELECT order.
				PdfPCell Premium = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(6)), headerFont14)));
				Premium.setHorizontalAlignment(Element.ALIGN_CENTER);
				Premium.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Premium.setUseAscender(true);
				Premium.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Premium);

				PdfPCell NormalRiskCover = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(4)), headerFont12)));
				NormalRiskCover.setHorizontalAlignment(Element.ALIGN_CENTER);
				NormalRiskCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
				NormalRiskCover.setUseAscender(true);
				NormalRiskCover.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(NormalRiskCover);

				PdfPCell AccidentalRiskCover = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(5)), headerFont12)));
				AccidentalRiskCover.setHorizontalAlignment(Element.ALIGN_CENTER);
				AccidentalRiskCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
				AccidentalRiskCover.setUseAscender(true);
				AccidentalRiskCover.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(AccidentalRiskCover);

				PdfPCell Returns = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(9)), headerFont13)));
				Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
				Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Returns.setUseAscender(true);
				Returns.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Returns);

				PdfPCell SurrenderValue = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(12)), headerFont12)));
				SurrenderValue.setHorizontalAlignment(Element.ALIGN_CENTER);
				SurrenderValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
				SurrenderValue.setUseAscender(true);
				SurrenderValue.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(SurrenderValue);

				// Loan Value shows TotalLoanAvailable (column 11), not NewLoanAvailable (column
				// 10).
				PdfPCell LoanValue = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(11)), headerFont12)));
				LoanValue.setHorizontalAlignment(Element.ALIGN_CENTER);
				LoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
				LoanValue.setUseAscender(true);
				LoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(LoanValue);

			}

			Font headerFont2 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			headerFont2.setColor(BaseColor.BLACK);

			// The totals row also adds exactly eight cells. The blank cells keep the Premium and
			// LIC Returns totals under their own headers.
			PdfPCell Year = new PdfPCell(new Phrase(new Phrase("", headerFont2)));
			Year.setHorizontalAlignment(Element.ALIGN_CENTER);
			Year.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Year.setUseAscender(true);
			Year.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Year);

			PdfPCell Age = new PdfPCell(new Phrase(new Phrase("Total : ", headerFont2)));
			Age.setHorizontalAlignment(Element.ALIGN_CENTER);
			Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Age.setUseAscender(true);
			Age.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Age);

			// The grand total is read with a separate query over the whole table, so it equals the
			// sum of the per-age Premium values shown above.
			PdfPCell Premium = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptPaidupBenefit")), headerFont14)));
			Premium.setHorizontalAlignment(Element.ALIGN_CENTER);
			Premium.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Premium.setUseAscender(true);
			Premium.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Premium);

			PdfPCell NormalDeath = new PdfPCell(new Phrase(new Phrase("", headerFont2)));
			NormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
			NormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
			NormalDeath.setUseAscender(true);
			NormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(NormalDeath);

			PdfPCell AccidentalDeath = new PdfPCell(new Phrase(new Phrase("", headerFont2)));
			AccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
			AccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
			AccidentalDeath.setUseAscender(true);
			AccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(AccidentalDeath);

			PdfPCell LICReturns = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptPaidupBenefit")), headerFont13)));
			LICReturns.setHorizontalAlignment(Element.ALIGN_CENTER);
			LICReturns.setVerticalAlignment(Element.ALIGN_MIDDLE);
			LICReturns.setUseAscender(true);
			LICReturns.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(LICReturns);

			PdfPCell SurrenderValueText1 = new PdfPCell(new Phrase(new Phrase("", headerFont2)));
			SurrenderValueText1.setHorizontalAlignment(Element.ALIGN_CENTER);
			SurrenderValueText1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			SurrenderValueText1.setUseAscender(true);
			SurrenderValueText1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(SurrenderValueText1);

			PdfPCell LoanValueText = new PdfPCell(new Phrase(new Phrase("", headerFont2)));
			LoanValueText.setHorizontalAlignment(Element.ALIGN_CENTER);
			LoanValueText.setVerticalAlignment(Element.ALIGN_MIDDLE);
			LoanValueText.setUseAscender(true);
			LoanValueText.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(LoanValueText);
		}

		
		// Reached only after the table is fully built; the cursor is not used after this point.
		cursor.close();
		
		return table;
	}

	
	
	/**
	 * Returns only the heading row, which spans all eight columns. The caller receives an
	 * eight-column table with that one row.
	 */
	public PdfPTable createAgentCopyPreTable() throws Exception {

		PdfPTable table = new PdfPTable(8);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.setTotalWidth(PageSize.A4.getWidth() - 20); 
		// With a locked width, the table is exactly A4 width minus 20 points. For example, 595 −
		// 20 = 575 points, whatever the page margins are.
		table.setLockedWidth(true);
		
		Font headerFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);

		BaseFont bf = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", true);
		Font font = new Font(bf, 42);
		font.setColor(bColor);

		headerFont.setColor(bColor);

		PdfPCell cell;
		if (StrRptLang.contains("English")) {
			Phrase phrase = new Phrase("Plan Details", headerFont);
			cell = new PdfPCell(new Phrase(phrase));
		} else if (StrRptLang.contains("Marathi")) {
			String headingMarathi = "plaana maaihtaI";
			Chunk chunk = new Chunk(headingMarathi);
			chunk.setFont(font);
			cell = new PdfPCell(new Phrase(chunk));
		} else {
			String headingHindi = "plaana jaanakxarI";
			Chunk chunk = new Chunk(headingHindi);
			chunk.setFont(font);
			cell = new PdfPCell(new Phrase(chunk));
		}
		cell.setFixedHeight(40f);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(8);
		table.addCell(cell);

		Font headerFont1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		headerFont1.setColor(BaseColor.BLACK);

		

		return table;
	}

}
