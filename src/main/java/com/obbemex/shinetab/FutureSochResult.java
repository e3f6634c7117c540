/*
 * Shows the premiums and maturity benefits of one insurance plan quote, saves that quote to the
 * local SQLite database, and builds tables and pages for a PDF made with iText. onCreate reads the
 * plan inputs from the launching Intent and opens two connections: a read-write one shared by the
 * database, db and ShineDB fields, and a read-only one held in oMyDB. It then calls
 * calculateAndShow, whose figures and label texts the PRFutureSoch and rider inserts that follow
 * read back, so that call has to come first. The report button empties the forrpt work tables and
 * hands the saved rows to a ReportGenerator thread. The build and draw methods turn those tables
 * and QryMSettlement into report content, and generateCashFlow, SettlementAddRow and
 * insertBenefitRows write one row per year into forrptTempCashFlow, forrptMSettlment and
 * forrptSpecialBenefit.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import util.ActivityUtils;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.ByteArrayOutputStream;
import java.io.File;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;
import java.io.IOException;
import java.net.MalformedURLException;
import android.app.Dialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import plans.ui.report.ReportGenerator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.graphics.Matrix;
import android.view.KeyEvent;
import helper.Outline;
import android.content.ContentValues;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;

/**
 * One Activity per quote. The state its listeners, the inner page-event class and the methods
 * below share is held in public fields. onCreate assigns many views to two fields in one
 * statement, so a text written under one name is read back under the other.
 */
public class FutureSochResult extends Activity {
	/**
	 * Quote key parsed from the PrimeKey extra in onCreate. PRFutureSoch, rider, QryMSettlement
	 * and forrptPensionOption rows are selected by it, and it is 0 until onCreate sets it.
	 */
	public int primeKey=0;
	/**
	 * The activity itself as a Context. Because it is a field, the anonymous click listeners and
	 * IllustrationPageEvents can use it for Dialog and ContextWrapper without writing
	 * FutureSochResult.this.
	 */
	public final  Context  context =  this;
	/**
	 * Helper bound to this activity. It is used for ConvertToDate on stored commencement dates and
	 * for getSingleStr one-value queries in drawSummary.
	 */
	public Databasehelper annuityHelper = new Databasehelper(this);
	public GeneralClass calculator=new GeneralClass();
	/**
	 * Calculator that also holds the client name, age and date of birth set in onCreate.
	 * IllustrationPageEvents reads them back through fnGetClientName and fnGetClientAge for the
	 * cover page.
	 */
	public CommonFunctions calculator2=new CommonFunctions();
	/**
	 * Read-write connection opened in onCreate. db and ShineDB refer to the same object, so
	 * closing ShineDB from the back button closes this one as well.
	 */
	public SQLiteDatabase database;
	public ListView listView;
	/**
	 * Adapter over rowList that fills planListView with the saved quote rows.
	 */
	public CocktailListAdapter benefitHelper; 
	public ArrayList<CocktailListViewItems> rows = new ArrayList<CocktailListViewItems>();
	public TableRow fabRow,bonusRow,premiumRow,deathRow,annualRow,moneyBackRow,loyaltyRow,maturityRow,headingRow,contactRow,
	ageRow,planRow,termRow,typeRow,dateRow,dailyRow,gaRow,dabRow;
	public TextView premiumAtMaturityView,guaranteedValueView,headingView,contactView,ageView,planIconView,ageIconView,typeView,
	dateView1,dateView3,dailyView,termView,gaView,dabSaView,fabView,halfYearlySubView,halfYearlyFyrView,ecsSubView,
	dailyPremiumView,premiumPayView,rowLabel,deathValueView,annualValueView,moneyBackView,loyaltyView,annualBonusView,
	maturityValueView,surrenderValueView,loanValueView,totalPremiumView,totalSumAssuredView,totalBonusView,netValueView;
	public View dividerTop,dividerPlan,dividerTerm,dividerPremium,dividerBonus,dividerMaturity;
	public View contentView;
	public int balID,age2,termYears,firstYearPrem,nextOption,endowFlag,policyTerm,premiumTerm;
	public double yearlyPremium=0,halfYearlyPremium=0,quarterlyPremium=0,monthlyPremium=0,singlePremium=0,dailyPremium=0,
			totalYearlyPremium=0,totalHalfYearlyPremium=0,totalQuarterlyPremium=0,totalMonthlyPremium=0,totalSinglePremium=0,
			riskCover=0,deathBenefit=0,maturityBenefit=0,survivalBenefit=0,loyaltyAddition=0,reversionaryBonus=0,
			terminalBonus=0,guaranteedAddition=0,accidentBenefit=0,fabAmount=0,surrenderValue=0,loanValue=0,paidUpValue=0,
			netPremium=0,accruedBonus=0,taxRebate=0,totalPremiumPaid=0,totalReturn=0,irrRate=0,yieldRate=0,
			bonusTotal=0,totalBenefit,bonusRate;
	public EditText quoNoEditText,sumAssuredEditText,termEditText,ageEditText;
	public Button nextButton;
	public long lastUpdate=0,sumAssured,dabAmount,annualPremium,annualPremiumTotal=0;
	/**
	 * planTitle chooses drawSummary's image set. A value that contains the text checked there
	 * selects the cf drawables, and any other value selects the cb ones.
	 */
	public String planName,planCode,quotationDate,commencementDate,maturityDate,remarksText,planTitle="Future Soch",benefitText="";
	/**
	 * irrFlag and loanSurrFlag become 0 or 1 from the report dialog check boxes. irrFlag 1 adds
	 * the yield image and two IRR lines to the summary page. rowCount is overwritten with cursor
	 * counts by drawContactPage and drawSummary.
	 */
	public int annuityOptionId=-1,rowCount=0,age=0,ageIndex=0,irrFlag=0,pageCount=0,loanSurrFlag=0;
	public String clientName,paymentMode;
	/**
	 * Colour for titles and header cells: red 230, green 172, blue 0, fully opaque. clrDGray below
	 * holds the same components.
	 */
	public BaseColor accentColor = new BaseColor(230, 172, 0, 255);
	/**
	 * Progress dialog shown when report generation starts. Here it is dismissed only when the
	 * quote has no saved rows.
	 */
	public ProgressDialog progressDialog;
	public Spinner spinner;
	
	
	/**
	 * Builds the six-column quote table. It has a title row, a header row, and one row per
	 * PRFutureSoch record of this quote in QuotID order. Only when at least one record exists does
	 * it add a total row, whose fourth cell holds the summed SumAssured. That sum comes from a
	 * separate query filtered on CF_Primekey, not from the displayed rows.
	 */
	public PdfPTable buildBenefitPage()
	{
		// we create a Table
		int columns = 6;
		
		// Every row below adds exactly six cells, and the title spans all six. If a row gained or
		// lost a cell, iText would carry the surplus into the next row and shift every later
		// column.
		PdfPTable tabheading = new PdfPTable(columns);
		tabheading.setWidthPercentage(100f);
		Font font;
		font = FontFactory.getFont("Times-Bold", 38f);
		font.setColor(accentColor);
		// A NaN leading makes iText compute the line spacing from the font rather than use a fixed
		// value. The phrases built with Float.NaN in this class all rely on that.
		Phrase chunkheading = new Phrase(Float.NaN, "Life Insurance Table", font);
		
		Phrase phraseheading = new Phrase(chunkheading);
		PdfPCell cellheading = new PdfPCell(phraseheading);
		
		// setUseAscender(true) with ALIGN_MIDDLE makes iText centre the text by its ascender, so
		// the large title sits in the middle of the fixed 40-point cell.
		cellheading.setFixedHeight(40f);
		
		BaseColor color1=BaseColor.WHITE;
		cellheading.setBackgroundColor(color1);
		cellheading.setUseAscender(true);
		cellheading.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellheading.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		
		// primeKey is an int, so concatenating it gives a numeric literal that needs no quoting.
		String query = "Select * From PRFutureSoch Where Primekey=";
		
		query = query + primeKey + " Order by QuotID";
		Cursor cursor = database.rawQuery(query, null);
		// count guards the data loop and sets the title's rowspan to one more than the number of
		// data rows.
		int count = cursor.getCount();

		// The title spans all six columns, so it forms a row of its own.
		cellheading.setColspan(6);
		
		tabheading.addCell(cellheading);
		cellheading.setRowspan(count+1);
		Font font7;
		font7 = FontFactory.getFont("Helvetica-Bold", 9f);
		// Header text is white (color1) on accentColor cells, the reverse of the title colours.
		font7.setColor(color1);
		Phrase chunk7 = new Phrase(Float.NaN, "Num", font7);
		Phrase phrase7 = new Phrase(chunk7);
		PdfPCell cell21 = new PdfPCell(phrase7);
		cell21.setBackgroundColor(accentColor);
		
		cell21.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell21.setUseAscender(true);
		cell21.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell21);
		Phrase chunk8 = new Phrase(Float.NaN, "DOC", font7);
		Phrase phrase8 = new Phrase(chunk8);
		final PdfPCell cell3 = new PdfPCell(phrase8);
		cell3.setBackgroundColor(accentColor);
		
		cell3.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell3.setUseAscender(true);
		cell3.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell3);
		Phrase chunk9 = new Phrase(Float.NaN, "Pl/Tm/Pt", font7);
		Phrase phrase9 = new Phrase(chunk9);
		final PdfPCell cell4 = new PdfPCell(phrase9);
		cell4.setBackgroundColor(accentColor);
		cell4.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell4.setUseAscender(true);
		
		cell4.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell4);
		Phrase chunk10 = new Phrase(Float.NaN, "Sum Assured", font7);
		Phrase phrase10 = new Phrase(chunk10);
		final PdfPCell cell5 = new PdfPCell(phrase10);
		cell5.setBackgroundColor(accentColor);
		cell5.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell5.setUseAscender(true);
		cell5.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell5);
		Phrase chunk11 = new Phrase(Float.NaN, "Bonus", font7);
		Phrase phrase11 = new Phrase(chunk11);
		final PdfPCell cell6 = new PdfPCell(phrase11);
		cell6.setBackgroundColor(accentColor);
		cell6.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell6.setUseAscender(true);
		cell6.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell6);
		Phrase chunk12 = new Phrase(Float.NaN, "FAB", font7);
		Phrase phrase12 = new Phrase(chunk12);
		final PdfPCell cell7 = new PdfPCell(phrase12);
		cell7.setBackgroundColor(accentColor);
		cell7.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell7.setUseAscender(true);
		cell7.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell7);
		

		Font font2;
		font2 = FontFactory.getFont("Helvetica-Bold", 10f);
		
		font2.setColor(BaseColor.BLACK);
		
		// With no records, neither data rows nor the total row are added, which leaves only the
		// title and the header.
		if (count > 0) {
			while (cursor.moveToNext()) {
				
				// Columns are read by position from Select *, so they depend on the PRFutureSoch
				// column order. Column 1 goes under Num, 2 under DOC, 3 to 5 joined under
				// Pl/Tm/Pt, 7 under Sum Assured, 18 under Bonus and 19 under FAB.
				String cellTextb = cursor.getString(1);
				Phrase chunk2b = new Phrase(Float.NaN, cellTextb, font2);
				Phrase phrase2b = new Phrase(chunk2b);
				
				PdfPCell cell2b = new PdfPCell(phrase2b);
				cell2b.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2b.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2b.setUseAscender(true);
				
				cell2b.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2b);
				// ConvertToDate reformats the stored commencement date, and prefixing "" turns its
				// result into a String for the Phrase.
				cellTextb = "" + this.annuityHelper.ConvertToDate(cursor.getString(2));

				Phrase chunk2c = new Phrase(Float.NaN, cellTextb, font2);
				Phrase phrase2c = new Phrase(chunk2c);
				PdfPCell cell2c = new PdfPCell(phrase2c);
				cell2c.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2c.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2c.setUseAscender(true);
				
				cell2c.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2c);
				// Plan, term and premium term are joined with slashes. For example, values 5, 20
				// and 15 print as 5/20/15, and a null column prints as the word null.
				String policycode=cursor.getString(3)+"/"+cursor.getString(4)+"/"+cursor.getString(5);
				Phrase chunk2d = new Phrase(Float.NaN, policycode, font2);
				Phrase phrase2d = new Phrase(chunk2d);
				PdfPCell cell2d = new PdfPCell(phrase2d);
				cell2d.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2d.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2d.setUseAscender(true);
				
				cell2d.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2d);
				String sa=cursor.getString(7);
				// Amounts pass through fnIntwithComma before display, as the other amount columns
				// in these tables do.
				sa=this.calculator2.fnIntwithComma(sa);
				Phrase chunk2e = new Phrase(Float.NaN, sa, font2);
				Phrase phrase2e = new Phrase(chunk2e);
				PdfPCell cell2e = new PdfPCell(phrase2e);
				cell2e.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2e.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2e.setUseAscender(true);
				cell2e.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2e);
				String accuBonusT=cursor.getString(18);
				accuBonusT=this.calculator2.fnIntwithComma(accuBonusT);
				
				Phrase chunk2f = new Phrase(Float.NaN, accuBonusT, font2);
				Phrase phrase2f = new Phrase(chunk2f);
				PdfPCell cell2f = new PdfPCell(phrase2f);
				cell2f.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2f.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2f.setUseAscender(true);
			
				cell2f.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2f);
				String accuBonusT3=cursor.getString(19);
				accuBonusT3=this.calculator2.fnIntwithComma(accuBonusT3);
				Phrase chunk2g = new Phrase(Float.NaN, accuBonusT3, font2);
				Phrase phrase2g = new Phrase(chunk2g);
				PdfPCell cell2g = new PdfPCell(phrase2g);
				cell2g.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2g.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2g.setUseAscender(true);
		
				cell2g.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2g);
				
			}

			// The total row has three blank cells, the summed SumAssured under the Sum Assured
			// header, then two more blanks: six cells in all.
			Font font3;
			font3 = FontFactory.getFont("Helvetica-Bold", 9f);
			
			font3.setColor(BaseColor.BLACK);
			String values = "";

			Phrase chunk3a = new Phrase(Float.NaN, "", font3);
			Phrase phrase3a = new Phrase(chunk3a);
			PdfPCell cell3a = new PdfPCell(phrase3a);
			cell3a.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
			cell3a.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell3a.setUseAscender(true);
		
			cell3a.setBorderColor(BaseColor.LIGHT_GRAY);
			tabheading.addCell(cell3a);
			
			Phrase chunk3b = new Phrase(Float.NaN, "", font3);
			Phrase phrase3b = new Phrase(chunk3b);
			PdfPCell cell3b = new PdfPCell(phrase3b);
			cell3b.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
			cell3b.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell3b.setUseAscender(true);
			
			cell3b.setBorderColor(BaseColor.LIGHT_GRAY);
			tabheading.addCell(cell3b);
			
			// values is still the empty string here, so this third cell is blank like the two
			// before it. It is given the sum only at the next step.
			Phrase chunk3c = new Phrase(Float.NaN, values, font3);
			Phrase phrase3c = new Phrase(chunk3c);
			PdfPCell cell3c = new PdfPCell(phrase3c);
			cell3c.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
			cell3c.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell3c.setUseAscender(true);
			
			cell3c.setBorderColor(BaseColor.LIGHT_GRAY);
			tabheading.addCell(cell3c);

			// total sum assured
			String sql = "Select Sum(SumAssured) From PRFutureSoch Where CF_Primekey=";
			// The database sums SumAssured over the quote's rows with Sum(), filtered on
			// CF_Primekey. The single result string is then formatted for the total cell.
			values = this.calculator2.fnIntwithComma(this.calculator2.GETSINGLEStr(this.database, sql + primeKey));

			
				
				Phrase chunk3f = new Phrase(Float.NaN, values, font3);
				Phrase phrase3f = new Phrase(chunk3f);
				PdfPCell cell3f = new PdfPCell(phrase3f);
				cell3f.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell3f.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell3f.setUseAscender(true);
				cell3f.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell3f);
			
			Phrase chunk3d = new Phrase(Float.NaN, "", font3);
			Phrase phrase3d = new Phrase(chunk3d);
			PdfPCell cell3d = new PdfPCell(phrase3d);
			cell3d.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
			cell3d.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell3d.setUseAscender(true);
			
			cell3d.setBorderColor(BaseColor.LIGHT_GRAY);
			tabheading.addCell(cell3d);

			Phrase chunk3g = new Phrase(Float.NaN, "", font3);
			Phrase phrase3g= new Phrase(chunk3g);
			PdfPCell cell3g = new PdfPCell(phrase3g);
			cell3g.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
			cell3g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell3g.setUseAscender(true);
			
			cell3g.setBorderColor(BaseColor.LIGHT_GRAY);
			tabheading.addCell(cell3g);
		
		}
		

		return tabheading;
	}

	/**
	 * Builds the seven-column premium table. Each quote record gives its plan code and its yearly,
	 * half-yearly, quarterly, monthly, single and daily premium, and a total row follows. Unlike
	 * buildBenefitPage, the total row is added even when the quote has no records. Daily figures
	 * are computed here, not stored: the yearly amount divided by 365 and rounded.
	 */
	public PdfPTable buildPremiumPage()
	{
		// we create a Table
		int columns = 7;
		
		// The seven columns are the plan code plus six premium modes. Each data row and the total
		// row below supply exactly seven cells.
		PdfPTable tabheading = new PdfPTable(columns);
		tabheading.setWidthPercentage(100f);
		Font font;
		font = FontFactory.getFont("Times-Bold", 38f);
		font.setColor(accentColor);
		Phrase chunkheading = new Phrase(Float.NaN, "Premium Pay Options", font);
		
		Phrase phraseheading = new Phrase(chunkheading);
		PdfPCell cellheading = new PdfPCell(phraseheading);
		
		cellheading.setFixedHeight(40f);
		
		BaseColor color1=BaseColor.WHITE;
		cellheading.setBackgroundColor(color1);
		cellheading.setUseAscender(true);
		cellheading.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellheading.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		
		String query = "Select * From PRFutureSoch Where Primekey=";
		
		query = query + primeKey + " Order by QuotID";
		// This is the same Select * as in buildBenefitPage, so a column position means the same
		// record field in both methods.
		Cursor cursor = database.rawQuery(query, null);
		int count = cursor.getCount();

		cellheading.setColspan(7);
		tabheading.addCell(cellheading);
		cellheading.setRowspan(count+1);
		Font font9;
		font9 = FontFactory.getFont("Helvetica-Bold", 9f);

		font9.setColor(color1);
		Phrase chunk9 = new Phrase(Float.NaN, "Pl/Tm/Pt", font9);
		Phrase phrase9 = new Phrase(chunk9);
		final PdfPCell cell4 = new PdfPCell(phrase9);
		cell4.setBackgroundColor(accentColor);
		cell4.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell4.setUseAscender(true);
	
		cell4.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell4);
		Phrase chunk10 = new Phrase(Float.NaN, "Yearly", font9);
		Phrase phrase10 = new Phrase(chunk10);
		final PdfPCell cell5 = new PdfPCell(phrase10);
		cell5.setBackgroundColor(accentColor);
		cell5.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell5.setUseAscender(true);
		cell5.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell5);
		Phrase chunk11 = new Phrase(Float.NaN, "Half Yearly", font9);
		Phrase phrase11 = new Phrase(chunk11);
		final PdfPCell cell6 = new PdfPCell(phrase11);
		cell6.setBackgroundColor(accentColor);
		cell6.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell6.setUseAscender(true);
		cell6.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell6);
		Phrase chunk12 = new Phrase(Float.NaN, "Quarterly", font9);
		Phrase phrase12 = new Phrase(chunk12);
		final PdfPCell cell7 = new PdfPCell(phrase12);
		cell7.setBackgroundColor(accentColor);
		cell7.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell7.setUseAscender(true);
		cell7.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell7);
		Phrase chunk13 = new Phrase(Float.NaN, "Monthly", font9);
		Phrase phrase13 = new Phrase(chunk13);
		final PdfPCell cell8 = new PdfPCell(phrase13);
		cell8.setBackgroundColor(accentColor);
		cell8.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell8.setUseAscender(true);
		cell8.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell8);
		Phrase chunk14 = new Phrase(Float.NaN, "Single", font9);
		Phrase phrase14 = new Phrase(chunk14);
		final PdfPCell cell9 = new PdfPCell(phrase14);
		cell9.setBackgroundColor(accentColor);
		cell9.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell9.setUseAscender(true);
		cell9.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell9);
		Phrase chunk15 = new Phrase(Float.NaN, "Daily", font9);
		Phrase phrase15 = new Phrase(chunk15);
		final PdfPCell cell16 = new PdfPCell(phrase15);
		cell16.setBackgroundColor(accentColor);
		cell16.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
		cell16.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell16.setUseAscender(true);
		cell16.setBorderColor(BaseColor.LIGHT_GRAY);
		tabheading.addCell(cell16);

		Font font2;
		font2 = FontFactory.getFont("Helvetica-Bold", 10f);
		
		font2.setColor(BaseColor.BLACK);
		
		if (count > 0) {
			while (cursor.moveToNext()) {
				
			
				// Only the plan code cell is shared with the other table. The premium cells read
				// columns 15, 16, 17, 18 and 20 in that order, and column 19 is not shown here.
				String policycode=cursor.getString(3)+"/"+cursor.getString(4)+"/"+cursor.getString(5);
		
				Phrase chunk2d = new Phrase(Float.NaN, policycode, font2);
				Phrase phrase2d = new Phrase(chunk2d);
				PdfPCell cell2d = new PdfPCell(phrase2d);
				cell2d.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2d.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2d.setUseAscender(true);
				
				cell2d.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2d);
				String amount=cursor.getString(15);
				amount=this.calculator2.fnIntwithComma(amount);
				Phrase chunk2z1 = new Phrase(Float.NaN, amount, font2);
				Phrase phrase2z1 = new Phrase(chunk2z1);
				PdfPCell cell2z1 = new PdfPCell(phrase2z1);
				cell2z1.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2z1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2z1.setUseAscender(true);
			
				cell2z1.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2z1);	
				amount=cursor.getString(16);
				amount=this.calculator2.fnIntwithComma(amount);
				Phrase chunk2z2 = new Phrase(Float.NaN, amount, font2);
				Phrase phrase2z2 = new Phrase(chunk2z2);
				PdfPCell cell2z2 = new PdfPCell(phrase2z2);
				cell2z2.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2z2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2z2.setUseAscender(true);
				cell2z2.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2z2);
				amount=cursor.getString(17);
				amount=this.calculator2.fnIntwithComma(amount);
				Phrase chunk2z3 = new Phrase(Float.NaN, amount, font2);
				Phrase phrase2z3 = new Phrase(chunk2z3);
				PdfPCell cell2z3 = new PdfPCell(phrase2z3);
				cell2z3.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2z3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2z3.setUseAscender(true);
				cell2z3.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2z3);
				amount=cursor.getString(18);
				amount=this.calculator2.fnIntwithComma(amount);
				Phrase chunk2z4 = new Phrase(Float.NaN, amount, font2);
				Phrase phrase2z4 = new Phrase(chunk2z4);
				PdfPCell cell2z4 = new PdfPCell(phrase2z4);
				cell2z4.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2z4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2z4.setUseAscender(true);
				cell2z4.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2z4);
				amount=cursor.getString(20);
				amount=this.calculator2.fnIntwithComma(amount);
				
				Phrase chunk2z5 = new Phrase(Float.NaN, amount, font2);
				Phrase phrase2z5 = new Phrase(chunk2z5);
				PdfPCell cell2z5 = new PdfPCell(phrase2z5);
				cell2z5.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2z5.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2z5.setUseAscender(true);
				
				cell2z5.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2z5);
				// daily premium derived from the yearly premium
				amount=cursor.getString(15);
				// The daily premium is derived from column 15. A value of 36500 gives 100.0 and
				// prints 100, and 25000 gives 68.49 and rounds to 68. A null or non-numeric value
				// makes parseDouble throw, and the method then returns no table.
				double quotient = Double.parseDouble(amount) / 365;
				long finalQuotient = Math.round(quotient);
				
				amount=""+finalQuotient;
				amount=this.calculator2.fnIntwithComma(amount);
				
				Phrase chunk2z6 = new Phrase(Float.NaN, amount, font2);
				Phrase phrase2z6 = new Phrase(chunk2z6);
				PdfPCell cell2z6 = new PdfPCell(phrase2z6);
				cell2z6.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell2z6.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell2z6.setUseAscender(true);
			
				cell2z6.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell2z6);
			}
		}

			// The total row is outside the count check, so an empty quote still gets one. Each of
			// its sums comes from a separate query.
			Font font3;
			font3 = FontFactory.getFont("Helvetica-Bold", 9f);
			
			font3.setColor(BaseColor.BLACK);
			String values = "";

			Phrase chunk3a = new Phrase(Float.NaN, "", font3);
			Phrase phrase3a = new Phrase(chunk3a);
			PdfPCell cell3a = new PdfPCell(phrase3a);
			cell3a.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
			cell3a.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell3a.setUseAscender(true);
	
			cell3a.setBorderColor(BaseColor.LIGHT_GRAY);
			tabheading.addCell(cell3a);
			
			String sql = "Select Sum(PremiumYly) From PRFutureSoch Where CF_Primekey=";
			// Column totals are recomputed with SQL Sum over the quote (CF_Primekey) rather than
			// added up from the displayed rows.
			values = this.calculator2.fnIntwithComma(this.calculator2.GETSINGLEStr(this.database, sql + primeKey));

			
				
				Phrase chunk3f = new Phrase(Float.NaN, values, font3);
				Phrase phrase3f = new Phrase(chunk3f);
				PdfPCell cell3f = new PdfPCell(phrase3f);
				cell3f.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell3f.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell3f.setUseAscender(true);
				cell3f.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell3f);

			sql = "Select Sum(PremiumHly) From PRFutureSoch Where CF_Primekey=";
			values = this.calculator2.fnIntwithComma(this.calculator2.GETSINGLEStr(this.database, sql + primeKey));

			
				
				 chunk3f = new Phrase(Float.NaN, values, font3);
				 phrase3f = new Phrase(chunk3f);
				cell3f = new PdfPCell(phrase3f);
				cell3f.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell3f.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell3f.setUseAscender(true);
				cell3f.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell3f);
			
			sql = "Select Sum(PremiumQly) From PRFutureSoch Where CF_Primekey=";
			values = this.calculator2.fnIntwithComma(this.calculator2.GETSINGLEStr(this.database, sql + primeKey));

			
				
				 chunk3f = new Phrase(Float.NaN, values, font3);
				 phrase3f = new Phrase(chunk3f);
				cell3f = new PdfPCell(phrase3f);
				cell3f.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
				cell3f.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell3f.setUseAscender(true);
				cell3f.setBorderColor(BaseColor.LIGHT_GRAY);
				tabheading.addCell(cell3f);
				
				sql = "Select Sum(PremiumMly) From PRFutureSoch Where CF_Primekey=";
				values = this.calculator2.fnIntwithComma(this.calculator2.GETSINGLEStr(this.database, sql + primeKey));

				
					
					 chunk3f = new Phrase(Float.NaN, values, font3);
					 phrase3f = new Phrase(chunk3f);
					cell3f = new PdfPCell(phrase3f);
					cell3f.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
					cell3f.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell3f.setUseAscender(true);
					cell3f.setBorderColor(BaseColor.LIGHT_GRAY);
					tabheading.addCell(cell3f);
					
					sql = "Select Sum(PremiumSingle) From PRFutureSoch Where CF_Primekey=";
					values = this.calculator2.fnIntwithComma(this.calculator2.GETSINGLEStr(this.database, sql + primeKey));

					
						
						 chunk3f = new Phrase(Float.NaN, values, font3);
						 phrase3f = new Phrase(chunk3f);
						cell3f = new PdfPCell(phrase3f);
						cell3f.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
						cell3f.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell3f.setUseAscender(true);
						cell3f.setBorderColor(BaseColor.LIGHT_GRAY);
						tabheading.addCell(cell3f);
						
					// The daily total is the summed PremiumYly divided by 365 and rounded; 73000
					// gives 200. Two rows of 25000 show 68 each (136 together), while the total
					// cell shows 50000/365 = 136.99, rounded to 137.
					double total=0;	
					String string1 = "";
					 sql= "Select Sum(PremiumYly) From PRFutureSoch Where CF_Primekey=";
					string1 = this.calculator2.GETSINGLEStr(this.database, sql + primeKey);
					// parseDouble needs the sum as numeric text. A null or empty result throws
					// here and ends the method.
					double totalLong = Double.parseDouble(string1);
					 total=totalLong/365;
					 long finalTotal = Math.round(total);
					
					string1=""+finalTotal;
					 string1=this.calculator2.fnIntwithComma(string1);
						Phrase chunk3g = new Phrase(Float.NaN, string1, font3);
						Phrase phrase3g = new Phrase(chunk3g);
						PdfPCell cell3g = new PdfPCell(phrase3g);
						cell3g.setHorizontalAlignment(Element.ALIGN_CENTER); // horizontal alignment
						cell3g.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell3g.setUseAscender(true);
						cell3g.setBorderColor(BaseColor.LIGHT_GRAY);
						tabheading.addCell(cell3g);
		
		return tabheading;
	}

	public TableRow tableRow;
	public int selectedIndex, spinnerIndex;
	public EditText inputEditText;
	public double firstAmount = 0.0;
	public double secondAmount = 0.0;

	/**
	 * Builds the eight-column cash-flow table from this quote's QryMSettlement rows, ordered by
	 * age. It has a title, the quotation number, a header, one row per year and a total row. The
	 * totals sum the whole of QryMSettlement with no QuoNo filter. Alignment is set on each cell's
	 * ColumnText, which is what setHorizontalAlignment does for text cells.
	 */
	public PdfPTable buildCashFlowDocument() {
		PdfPTable table = new PdfPTable(8);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);

		table.setWidthPercentage(100);
		Font font = FontFactory.getFont("Times-Bold", 38f);
		font.setColor(accentColor);
		PdfPCell cell = new PdfPCell(
				new Phrase(new Phrase(Float.NaN, "Cash Flow", font)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setFixedHeight(40);

		ColumnText p = cell.getColumn();
		p.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		p.setAlignment(Element.ALIGN_CENTER);
		// The title spans all eight columns. It is added to the table inside the ActivityUtils
		// call that also builds the query text.
		cell.setColspan(8);

		// the title cell is added to the table while the query text is built
		String query = ActivityUtils.appendAndBuild(
				ActivityUtils.addCellAndAppend(table, cell, "Select * From QryMSettlement Where QuoNo="),
				this.primeKey, " Order by Age Asc");

		// The quotation-number cell below reads quoNoEditText, so that field has to refer to a
		// view before this method runs.
		Cursor cursor = database.rawQuery(query, null);
		int count = cursor.getCount();
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, this.quoNoEditText
				.getText().toString(), FontFactory.getFont("Helvetica-Bold",
						16f))));
		cell.setFixedHeight(24);
		cell.setBackgroundColor(new BaseColor(255, 255, 255, 255));

		ColumnText p2 = cell.getColumn();
		p2.setAlignment(Element.ALIGN_CENTER);
		p2.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		cell.setColspan(8);
		table.addCell(cell);

		cell.setRowspan(count + 1);
		// Header font is 9-point bold Helvetica in white on accentColor cells, matching the other
		// tables.
		Font fontX = FontFactory.getFont("Helvetica-Bold", 9.0f);
		fontX.setColor(BaseColor.WHITE);
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Year", fontX)));
		cell.setBackgroundColor(accentColor);
		ColumnText p3 = cell.getColumn();
		p3.setAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		p3.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(cell);

		
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Age", fontX)));
		cell.setBackgroundColor(accentColor);
		ColumnText p4 = cell.getColumn();
		p4.setAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		p4.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		
		
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,"Natural Riskcover", fontX)));
		cell.setBackgroundColor(accentColor);
		ColumnText p5 = cell.getColumn();
		p5.setAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		p5.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,"Accidental Riskcover", fontX)));
		cell.setBackgroundColor(accentColor);
		ColumnText p6 = cell.getColumn();
		p6.setAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		p6.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,"Annual Premium", fontX)));
		cell.setBackgroundColor(accentColor);
		ColumnText p7 = cell.getColumn();
		p7.setAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		p7.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,"Tax Saved", fontX)));
		cell.setBackgroundColor(accentColor);
		ColumnText p8 = cell.getColumn();
		p8.setAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		p8.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,"Net Premium", fontX)));
		cell.setBackgroundColor(accentColor);
		ColumnText p9 = cell.getColumn();
		p9.setAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		p9.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,"LIC Returns", fontX)));
		cell.setBackgroundColor(accentColor);
		ColumnText p10 = cell.getColumn();
		p10.setAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		p10.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		Font fontS = FontFactory.getFont("Helvetica-Bold", 10.0f);
		fontS.setColor(BaseColor.BLACK);
		// Each cursor row becomes eight cells. The year text comes from
		// ActivityUtils.formatCursorValues on column 1, the age from column 2, and columns 3 to 8
		// are formatted as amounts under the six remaining headers.
		if (count > 0) {
			while (cursor.moveToNext()) {

				cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ActivityUtils.formatCursorValues(cursor,
						1, 0, 4, ActivityUtils.builderOf("")), fontS)));
				ColumnText p121 = cell.getColumn();
				p121.setAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				p121.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

		
				cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, cursor.getString(2),
						fontS)));

				ColumnText p131 = cell.getColumn();
				p131.setAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				p131.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				
				
			
				cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, calculator2.fnIntwithComma(cursor.getString(3)),fontS)));
				ColumnText p132 = cell.getColumn();
				p132.setAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				p132.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, calculator2.fnIntwithComma(cursor.getString(4)),fontS)));
				ColumnText p133 = cell.getColumn();
				p133.setAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				p133.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, calculator2.fnIntwithComma(cursor.getString(5)), fontS)));
				ColumnText p134 = cell.getColumn();
				p134.setAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				p134.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, calculator2.fnIntwithComma(cursor.getString(6)), fontS)));
				ColumnText p135 = cell.getColumn();
				p135.setAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				p135.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, calculator2.fnIntwithComma(cursor.getString(7)), fontS)));
				ColumnText p136 = cell.getColumn();
				p136.setAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				p136.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, calculator2.fnIntwithComma(cursor.getString(8)), fontS)));
				ColumnText p137 = cell.getColumn();
				p137.setAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				p137.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
			}
		}

/*  Row for tOTAL ROW */
			
		Font fontT = FontFactory.getFont("Helvetica-Bold", 9.0f);
		// The total row has three blanks and a Total label under the first four headers. Four sums
		// follow under Annual Premium, Tax Saved, Net Premium and the returns column.
		fontT.setColor(BaseColor.BLACK);
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", fontT)));
		ColumnText p21 = cell.getColumn();
		p21.setAlignment(Element.ALIGN_CENTER);
		p21.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", fontT)));
		ColumnText p22 = cell.getColumn();
		p22.setAlignment(Element.ALIGN_CENTER);
		p22.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", fontT)));
		ColumnText p23 = cell.getColumn();
		p23.setAlignment(Element.ALIGN_CENTER);
		p23.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Total : ", fontT)));
		ColumnText p24 = cell.getColumn();
		p24.setAlignment(Element.ALIGN_CENTER);
		p24.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		// These sums cover every row QryMSettlement returns, while the data rows above are limited
		// to QuoNo equal to primeKey.
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,calculator2.fnIntwithComma(calculator2.GETSINGLEStr(this.database,"Select Sum(SumOfAnnualPremium) From QryMSettlement")), fontT)));
		ColumnText p25 = cell.getColumn();
		p25.setAlignment(Element.ALIGN_CENTER);
		p25.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,calculator2.fnIntwithComma(calculator2.GETSINGLEStr(this.database,"Select Sum(SumOfTaxSaved) From QryMSettlement")), fontT)));
		ColumnText p26 = cell.getColumn();
		p26.setAlignment(Element.ALIGN_CENTER);
		p26.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,calculator2.fnIntwithComma(calculator2.GETSINGLEStr(this.database,"Select Sum(SumOfNettPremium) From QryMSettlement")), fontT)));
		ColumnText p27 = cell.getColumn();
		p27.setAlignment(Element.ALIGN_CENTER);
		p27.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);	
		
		cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,calculator2.fnIntwithComma(calculator2.GETSINGLEStr(this.database,"Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), fontT)));
		ColumnText p28 = cell.getColumn();
		p28.setAlignment(Element.ALIGN_CENTER);
		p28.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		return table;
	}

	/**
	 * Draws the contact page at fixed page coordinates. It places the profile photo if one is
	 * saved, ten icons in two columns, headings and values read from ContactUsForm, the
	 * letter-head company name, and a framed notice at the bottom. Positions are PDF points from
	 * the bottom-left corner, so icon rows line up with the text rows, for example icons at 440
	 * and text at 460 and 445. Any exception ends the drawing silently, keeping whatever was
	 * already placed.
	 */
	public void drawContactPage(Document document, PdfWriter writer) {
		

		try {
			ContextWrapper cw = new ContextWrapper(this.context);
			// getDir returns the app-private Profile directory and creates it when absent. The
			// photo is read from photo.png inside it.
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			File imgsPath = new File(directory, "photo.png");
			Bitmap bitmap = BitmapFactory.decodeFile(imgsPath.getAbsolutePath());

			// decodeFile returns null when photo.png is missing; the photo is then left out.
			if (bitmap != null) {
			// scaleBitmap takes the height first, then the width. Both are 100 here, so the photo
			// becomes 100 by 100 pixels before it is embedded.
			bitmap = scaleBitmap(bitmap, 100, 100);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The quality value only matters for lossy formats. PNG is lossless and Android
			// ignores the value, so the 0 passed for the icons below gives the same result.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

			Image image = Image.getInstance(stream.toByteArray());
			image.scaleToFit(100.0f, 100.0f);
			// Position 230,730 puts the photo near the top of the page, outside the normal flow of
			// document content.
			image.setAbsolutePosition(230, 730);

			document.add(image);
			stream.close();
			}

			// Each icon is decoded from a drawable and re-encoded as PNG bytes, because
			// Image.getInstance reads encoded image data, not a Bitmap.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.add);
			ByteArrayOutputStream strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			Image image2 = Image.getInstance(strea.toByteArray());
		

			image2.scaleToFit(25.0f, 25.0f);
			// Left-column icons sit at x=35 and right-column icons at x=320, in rows at y 440,
			// 345, 295, 245 and 195, matching the value lines written later.
			image2.setAbsolutePosition(35, 440);
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			// This icon is fitted into 25 by 50 points instead of 25 by 25. scaleToFit keeps the
			// aspect ratio, so the box only limits the size.
			image2.scaleToFit(25.0f, 50.0f);
			image2.setAbsolutePosition(320, 440);
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.scaleToFit(25.0f, 25.0f);
			image2.setAbsolutePosition(35, 345);
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.whats);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.scaleToFit(25.0f, 25.0f);
			image2.setAbsolutePosition(320, 345);
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.web);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.scaleToFit(25.0f, 25.0f);
			image2.setAbsolutePosition(35, 295);
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.email);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.scaleToFit(25.0f, 25.0f);
			image2.setAbsolutePosition(320, 295);
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.scaleToFit(25.0f, 25.0f);
			image2.setAbsolutePosition(35, 245);
			document.add(image2);
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.scaleToFit(25.0f, 25.0f);
			image2.setAbsolutePosition(320, 245);
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.scaleToFit(25.0f, 25.0f);
			image2.setAbsolutePosition(35, 195);
			document.add(image2);

			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.blog);
			strea = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, strea);
			image2 = Image.getInstance(strea.toByteArray());
			image2.scaleToFit(25.0f, 25.0f);
			image2.setAbsolutePosition(320, 195);
			document.add(image2);

			writer.getDirectContent();
			Font font = FontFactory.getFont("Times-Bold", 40);
			font.setColor(accentColor);
			Font smallfont = FontFactory.getFont("Times", 16);
			Font smallFont = FontFactory.getFont("Times-Bold", 12);
			// Text is written straight onto the page content with showTextAligned, which places
			// one line at the given point and does not wrap it.
			PdfContentByte cb = writer.getDirectContent();
			int x, y;
			Phrase text;
			smallfont.setColor(BaseColor.BLACK);
			String sql = "Select * From ContactUsForm";
			// Every ContactUsForm row is read, and each one overwrites the previous values, so
			// only the last row appears. With no rows, every field stays empty.
			Cursor cursor = this.database.rawQuery(sql, null);
			rowCount = cursor.getCount();
			String address = "", phoneNo = "", altPhone = "", web = "", email = "", blog = "", fbPage = "", twitPage = "", linPage = "", about = "";
			String smsNo = "";
			if (rowCount > 0) {
				while (cursor.moveToNext()) {
					// Column positions: 0 is the about text, 1 to 3 the social page names, 6 the
					// sms number, 7 the web site, 8 the email, 9 and 10 the phones, 11 the address
					// and 12 the blog.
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
			
			String companyName=calculator2.fnGetLetterHead(database,0);
			cursor.close();

			// The title goes at 75,660 in the 40-point accent font, and the About block below
			// starts at y=600.
			x = 75;
			y = 660;

			text = new Phrase(new Phrase(Float.NaN, "HOW TO CONTACT US", font));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 600;
			x = 60;
			text = new Phrase(new Phrase(Float.NaN, "About "+companyName, smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 590;
			text = new Phrase(new Phrase(Float.NaN, "________________________", smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			ColumnText p;
			y = 590;
			x = 60;
			p = new ColumnText(cb);
			text = new Phrase(about);
			p.addText(text);
			p.setLeading(20, 0);
			p.setAlignment(Element.ALIGN_LEFT);
			// setSimpleColumn(60, 10, 550, 590) gives the box the about text may fill: x from 60
			// to 550, y from 590 down to 10. go() lays the text out from the top, wrapping at the
			// right edge with 20-point leading.
			p.setSimpleColumn(x, 10, 550, y);
			p.go();

			y = 460;
			x = 80;
			text = new Phrase(new Phrase(Float.NaN, "Contact Address", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			p = new ColumnText(cb);
			text = new Phrase(address);
			p.addText(text);

			p.setLeading(15, 0);
			p.setAlignment(Element.ALIGN_LEFT);
			// The address text wraps inside x 80 to 300 and y 460 down to 160, with 15-point
			// leading.
			p.setSimpleColumn(x, 160, 300, y);
			p.go();

			y = 460;
			x = 355;
			text = new Phrase(new Phrase(Float.NaN, "SMS", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 445;
			// The sms number line and the reply line sit under the SMS heading in 15-point steps
			// (460, 445, 430).
			text = new Phrase(new Phrase(Float.NaN, "SMS Soch to "+smsNo, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 430;
			text = new Phrase(new Phrase(Float.NaN, "We will call you back", smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 360;
			x = 80;
			text = new Phrase(new Phrase(Float.NaN, "Phone", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 345;
			text = new Phrase(new Phrase(Float.NaN, "Call us at " + phoneNo + "\n" + altPhone, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 360;
			x = 355;
			text = new Phrase(new Phrase(Float.NaN, "WhatsApp", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 345;
			text = new Phrase(new Phrase(Float.NaN, "WhatsApp us at " + smsNo, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 310;
			x = 80;
			text = new Phrase(new Phrase(Float.NaN, "Web Site", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 295;
			text = new Phrase(new Phrase(Float.NaN, web, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 310;
			x = 355;
			text = new Phrase(new Phrase(Float.NaN, "Email", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 295;
			text = new Phrase(new Phrase(Float.NaN, email, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 260;
			x = 80;
			text = new Phrase(new Phrase(Float.NaN, "Facebook Page", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 245;
			// Page names are appended to fixed address prefixes, so a null column prints as the
			// word null after the prefix.
			text = new Phrase(new Phrase(Float.NaN, "www.fb.com/"+fbPage, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 260;
			x = 355;
			text = new Phrase(new Phrase(Float.NaN, "Twitter Page", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 245;
			text = new Phrase(new Phrase(Float.NaN, "www.twitter.com/"+twitPage, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);

			y = 210;
			x = 80;
			text = new Phrase(new Phrase(Float.NaN, "LinkedIn Page", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 195;
			text = new Phrase(new Phrase(Float.NaN, "www.linkedin.com/"+linPage, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 210;

			x = 355;
			text = new Phrase(new Phrase(Float.NaN, "Blog Page", smallFont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			y = 195;
			text = new Phrase(new Phrase(Float.NaN, blog, smallfont));
			ColumnText.showTextAligned(cb, 0, text, x, y, 0);
			x = 113;
			y = 130;
			text = new Phrase(new Phrase(Float.NaN,
					"BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS",
					smallFont));
			ColumnText.showTextAligned(cb, 5, text, x, y, 0);
			// Notice text with line breaks and tabs, laid out in a column box from x=60 to 520 and
			// from y=128 down to 10.
			String strqry = "IRDA publicly clarify that"
					+ "\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums"
					+ "\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
			p = new ColumnText(cb);
			text = new Phrase(strqry);
			p.addText(text);
			p.setLeading(20, 0);
			p.setAlignment(Element.ALIGN_LEFT);
			p.setSimpleColumn(60, 10, 520, 128);
			p.go();

			cb = writer.getDirectContent();
			// roundRectangle(45, 20, 500, 125, 10) traces a frame with 10-point corners from x=45
			// to 545 and y=20 to 145 around the notice. stroke() then draws it.
			cb.roundRectangle(45, 20, 500, 125, 10);
			cb.stroke();
			strea.close();
		} catch (Exception e) {
		}
	}

	/**
	 * The same connection as database, assigned in the same statement in onCreate. The Build
	 * methods query through this name.
	 */
	public SQLiteDatabase db;
	public int indexQ1b, indexS1;
	public BaseColor clrDGray = new BaseColor(230 ,172, 0, 255);
	public String strdocType = "Future Soch";
	public GeneralClass obj = new GeneralClass();
	/**
	 * A second CommonFunctions instance, used by the Build methods for letter-head lines, amount
	 * formatting and client data.
	 */
	public CommonFunctions obj1 = new CommonFunctions();
	public TableRow tblrow;
	public double amountD1 = 0.0;
	public double amountI1 = 0;
	public double amountK1 = 0;

	public PdfPTable BuildHeader() {

		
		PdfPTable table = new PdfPTable(2);
		
		table.setWidthPercentage(100f);
		PdfPCell cell1;

		cell1 = new PdfPCell(new Phrase(Float.NaN, obj1.fnGetLetterHead(db,0), FontFactory
				.getFont("Helvetica-Bold", 12f)));
		cell1.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell1);
		
		Image logo = null;
		
		
		// The logo drawable has to be a BitmapDrawable, because the cast throws for any other
		// drawable type.
		Bitmap logoBmp =  ((BitmapDrawable)getResources()
				.getDrawable(R.drawable.liclogo)).getBitmap();
		
		ByteArrayOutputStream stream1 = new ByteArrayOutputStream();   
		// Compressing to PNG produces encoded bytes that Image.getInstance can read.
		logoBmp.compress(Bitmap.CompressFormat.PNG, 100, stream1); 
    	byte[] byteArray1 = stream1.toByteArray(); 
    	try {
    	    
			logo = Image.getInstance(byteArray1);
			// The logo is scaled to 40 percent of its pixel size. PdfPCell(logo, false) keeps that
			// size instead of fitting the image to the cell.
			logo.scalePercent(40f);
	    	cell1 = new PdfPCell(logo,false);
			cell1.setPadding(5f);
			cell1.setColspan(1);
			cell1.setRowspan(4);
			cell1.setBorder(Rectangle.NO_BORDER);
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			
			table.addCell(cell1);

			cell1 = new PdfPCell(new Phrase(Float.NaN, obj1.fnGetLetterHead(db,1), FontFactory.getFont(
					"Helvetica", 12f)));
			cell1.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell1);
			
			cell1 = new PdfPCell(new Phrase(Float.NaN, obj1.fnGetLetterHead(db,2), FontFactory.getFont(
					"Helvetica", 12f)));
			cell1.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell1);
			
			cell1 = new PdfPCell(new Phrase(Float.NaN, obj1.fnGetLetterHead(db,3), FontFactory.getFont(
					"Helvetica", 12f)));
			cell1.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell1);
			
			cell1 = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", FontFactory
					.getFont("Helvetica-Bold", 12f))));
			// The spacer rows span both columns, with heights of 2, 5, 0.5, 20 and 20 points. Only
			// the 0.5-point one keeps its default border, so it shows as a thin rule across the
			// header.
			cell1.setFixedHeight(2f);
			cell1.setBorder(Rectangle.NO_BORDER);
			cell1.setColspan(2);
			table.addCell(cell1);
			
			cell1 = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", FontFactory
					.getFont("Helvetica-Bold", 12f))));
			cell1.setFixedHeight(5f);
			cell1.setBorder(Rectangle.NO_BORDER);
			cell1.setColspan(2);
			table.addCell(cell1);
			
			cell1 = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", FontFactory
					.getFont("Helvetica-Bold", 12f))));
			cell1.setFixedHeight(0.5f);
			cell1.setColspan(2);
			table.addCell(cell1);
			
			cell1 = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", FontFactory
					.getFont("Helvetica-Bold", 12f))));
			cell1.setFixedHeight(20f);
			cell1.setBorder(Rectangle.NO_BORDER);
			cell1.setColspan(2);
			table.addCell(cell1);
			
			cell1 = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", FontFactory
					.getFont("Helvetica-Bold", 12f))));
			cell1.setFixedHeight(20f);
			cell1.setBorder(Rectangle.NO_BORDER);
			cell1.setColspan(2);
			table.addCell(cell1);
    	} catch (BadElementException dex) {
			dex.printStackTrace();
		} catch (MalformedURLException ime) {
			ime.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		
		return table;
	}

	/**
	 * Builds the five-column loan and surrender table from this quote's QryMSettlement rows,
	 * ordered by age. It shows year, age, a running total of premiums paid, the surrender value
	 * from column 12 and the loan value from column 10. No total row is added.
	 */
	public PdfPTable BuildSurrenderValue() {
		PdfPTable table;
		table = new PdfPTable(5);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100f);
		PdfPCell cell1;

		Font fontTitle = FontFactory.getFont("Times-Bold", 38f);
		fontTitle.setColor(clrDGray);
		Phrase surchunk = new Phrase(Float.NaN, "Loan-Surrender Value",
				fontTitle);
		Phrase logo = new Phrase(surchunk);
		

		cell1 = new PdfPCell(logo);
		cell1.setFixedHeight(40f);
		cell1.setUseAscender(true);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		BaseColor titleColor = BaseColor.WHITE;
		cell1.setBackgroundColor(titleColor);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		// ActivityUtils assembles the query text from the prefix, primeKey and the ordering
		// clause.
		String strSQL = ActivityUtils.appendIntAndText(ActivityUtils.newBuilder("Select * From QryMSettlement Where QuoNo="), primeKey, " Order by Age Asc");
		Cursor rsSet = db.rawQuery(strSQL,null);
		int rowsSet = rsSet.getCount();
		
		cell1.setColspan(5);
		table.addCell(cell1);
		cell1.setRowspan((rowsSet+1));
		
		Font fontHead = FontFactory.getFont("Helvetica-Bold", 9f);
		fontHead.setColor(titleColor);

		Phrase cellc1 = new Phrase(Float.NaN, "Year",
				fontHead);
		Phrase cellputChunk1 = new Phrase(cellc1);
		cell1 = new PdfPCell(cellputChunk1);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		BaseColor borderColor = BaseColor.LIGHT_GRAY;
		cell1.setBorderColor(borderColor);
		cell1.setUseAscender(true);
		table.addCell(cell1);
	
		Phrase cellc2 = new Phrase(Float.NaN, "Age",
				fontHead);
		Phrase cellputChunk2 = new Phrase(cellc2);
		cell1 = new PdfPCell(cellputChunk2);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setBorderColor(borderColor);
		cell1.setUseAscender(true);
		table.addCell(cell1);
	
		Phrase cellc3 = new Phrase(Float.NaN, "Total Premium",
				fontHead);
		Phrase cellputChunk3 = new Phrase(cellc3);
		cell1 = new PdfPCell(cellputChunk3);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setBorderColor(borderColor);
		cell1.setUseAscender(true);
		table.addCell(cell1);
	
		Phrase cellc4 = new Phrase(Float.NaN, "Surrender Value",
				fontHead);
		Phrase cellputChunk4 = new Phrase(cellc4);
		cell1 = new PdfPCell(cellputChunk4);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setBorderColor(borderColor);
		cell1.setUseAscender(true);
		table.addCell(cell1);
	
		Phrase cellc5 = new Phrase(Float.NaN, "Loan Value",
				fontHead);
		Phrase cellputChunk5 = new Phrase(cellc5);
		cell1 = new PdfPCell(cellputChunk5);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setBorderColor(borderColor);
		cell1.setUseAscender(true);
		table.addCell(cell1);
	
		// Running premium total carried from row to row. It starts at zero on every call.
		long objChargedPrem=0;
		
		Phrase celltxt;
		Font fontH = FontFactory.getFont("Helvetica-Bold", 10f);
		fontH.setColor(BaseColor.BLACK);
		
		if (rowsSet > 0) {
			while (rsSet.moveToNext()) {
				//Year
				celltxt = new Phrase(Float.NaN, ActivityUtils.appendColumnPart(rsSet, 1, 0, 4, ActivityUtils.newBuilder("")),
						fontH);
				cellputChunk1 = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk1);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				BaseColor rowBorder = BaseColor.LIGHT_GRAY;
				cell1.setBorderColor(rowBorder);
				table.addCell(cell1);
				//Age
				celltxt = new Phrase(Float.NaN, rsSet.getString(2),
						fontH);
				cellputChunk1 = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk1);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(rowBorder);
				table.addCell(cell1);
				//Total Premium
				if(rsSet.getPosition()== rsSet.getCount()){
					celltxt = new Phrase(Float.NaN, "0", fontH);
					
				}
				else{
					// The shown total is this row's column 5 plus the premiums of earlier rows.
					// Long.parseLong accepts only integer text, so a column 5 value such as
					// 1200.5, or a null, throws and ends the method.
					celltxt = new Phrase(Float.NaN, obj1.fnIntwithComma(ActivityUtils.newBuilder("")
							.append(Long.parseLong(rsSet.getString(5)) + objChargedPrem)
							.toString()), fontH);
				}	
						
				// objChargedPrem is updated from column 5 by ActivityUtils.addColumnLong after the
				// cell text is built, so the next row starts from the updated value.
				objChargedPrem = ActivityUtils.addColumnLong(rsSet, 5, objChargedPrem);
	
				cellputChunk1 = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk1);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(rowBorder);
				table.addCell(cell1);
				
				//Surrender Value 
				celltxt = new Phrase(Float.NaN, obj1.fnIntwithComma(rsSet.getString(12)), fontH);
				
				cellputChunk1 = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk1);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(rowBorder);
				table.addCell(cell1);
	
				//Loan Value 
				celltxt = new Phrase(Float.NaN, obj1.fnIntwithComma(rsSet.getString(10)), fontH);
	
				cellputChunk1 = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk1);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(rowBorder);
				table.addCell(cell1);
			}
	
		}
		
		return table;
	}

	/**
	 * Builds a two-column medical requirement table. It totals an adjusted amount over every
	 * PRFutureSoch record of this quote. It then adds one row with the client's name, age and that
	 * total, and the test list fnMedicalTest4Combinations returns for the age and total. With no
	 * records, only the title and header appear.
	 */
	public PdfPTable BuildMedical() {
		PdfPTable table;

		table = new PdfPTable(2);
		table.setWidthPercentage(100f);
		PdfPCell cell1;

		Font fontTitle = FontFactory.getFont("Times-Bold", 38f);
		fontTitle.setColor(clrDGray);
		Phrase surchunk = new Phrase(Float.NaN, "Medical Requirment(s)",
				fontTitle);
		Phrase logo = new Phrase(surchunk);

		cell1 = new PdfPCell(logo);
		
		cell1.setFixedHeight(40f);
		BaseColor titleColor = BaseColor.WHITE;
		cell1.setBackgroundColor(titleColor);
		cell1.setUseAscender(true);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		String strsub = ActivityUtils.appendIntAndText(ActivityUtils.newBuilder("Select * From PRFutureSoch Where Primekey="), primeKey," Order by QuotID");
		Cursor rs = db.rawQuery(strsub, null);
		int rowCount = rs.getCount();

		cell1.setColspan(2);
		table.addCell(cell1);
		
		cell1.setRowspan((rowCount+1));

		Font fontHead = FontFactory.getFont("Helvetica-Bold", 9f);
		fontHead.setColor(titleColor);

		Phrase cellc1 = new Phrase(Float.NaN, "Client Name",
				fontHead);
		Phrase cellputChunk1 = new Phrase(cellc1);
		cell1 = new PdfPCell(cellputChunk1);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setUseAscender(true);
		BaseColor borderColor = BaseColor.LIGHT_GRAY;
		cell1.setBorderColor(borderColor);
		table.addCell(cell1);

		
		Phrase cellc2 = new Phrase(Float.NaN, "Medical Test",
				fontHead);
		cellputChunk1 = new Phrase(cellc2);
		cell1 = new PdfPCell(cellputChunk1);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setUseAscender(true);
		cell1.setBorderColor(borderColor);
		table.addCell(cell1);
		
	
		long intSUC = 0;
		int iTestCode=0,intNewAge=0,intDeduction=0;
		long lTest=0;
		Phrase cellputChunk;
		Font smallFont1 = FontFactory.getFont("Helvetica-Bold", 10f);
		
		if (rowCount > 0) {
			while (rs.moveToNext()) {
				// Column 3 holds the code that selects the adjustment and column 7 the amount.
				// Both are parsed, so a null or non-numeric value throws NumberFormatException out
				// of the method.
				iTestCode = Integer.parseInt(rs.getString(3));//Test code
				intNewAge = Integer.parseInt(obj1.fnGetClientAge());
				lTest = Long.parseLong(rs.getString(7));//amount
				// The deduction from column 17 is taken only when column 5 equals 1. intDeduction
				// is never reset, so a later row can subtract a value read from an earlier one.
				if (Integer.parseInt(rs.getString(5))==1)
					intDeduction=Integer.parseInt(rs.getString(17));
				
				// adjust the amount of the test by its code
				if (iTestCode == 915 ||iTestCode == 821|| iTestCode ==822 ) {
					// Three codes raise the amount by a quarter, and the cast drops the fraction:
					// 100001 becomes 125001.25, then 125001.
					lTest = (long) (lTest*1.25);
				}
				else{
					if(iTestCode == 816|| iTestCode == 817){
						// Two codes subtract the deduction. 100000 with a deduction of 5000 gives
						// 95000; with no qualifying row the deduction is 0.
						lTest=lTest-intDeduction;
					}
					else{
						if(iTestCode==189){
							// One code adds nothing to the total.
							lTest= 0;
						}
					}
				}
				
				// intSUC sums the adjusted amounts; 125000 and 95000 give 220000.
				intSUC =intSUC+ lTest;			
			}
			// Which of the two branches below runs depends on whether the string from fnGetQuoNo
			// contains 817.
			String strTestingTests = obj1.fnGetQuoNo();
			
			
			String strPath = "";
			String strClnt = "";
			
			// This branch adds an empty default cell first and shows the proposer name. The other
			// branch shows the client name.
			if (strTestingTests.contains("817")){
				Phrase celltxt2;
				celltxt2 = new Phrase(Float.NaN, "", FontFactory.getFont("Helvetica", 9f));
				table.addCell(celltxt2);
				strPath = ActivityUtils.appendTextAndLong(obj1.fnGetClientAge(), new StringBuilder().append(obj1.fnGetProposerName()).append(" (Age- "), "), Total SUC- ", intSUC);
				Phrase celltxt4 = new Phrase(Float.NaN, strPath,
						smallFont1);
				cellputChunk1 = new Phrase(celltxt4);
				cell1 = new PdfPCell(cellputChunk1);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell1);
				// GeneralClass returns the medical tests for the client age and the adjusted
				// total.
				strClnt = obj.fnMedicalTest4Combinations(db, intNewAge, intSUC);
				Phrase celltxtc2 = new Phrase(Float.NaN, strClnt,
						smallFont1);
				cellputChunk1 = new Phrase(celltxtc2);
				cell1 = new PdfPCell(cellputChunk1);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell1);
				
			} else {
		
			strPath = ActivityUtils.appendTextAndLong(obj1.fnGetClientAge(), new StringBuilder().append(obj1.fnGetClientName()).append(" (Age- "), "), Total SUC- ", intSUC);
			Phrase celltxtC2 = new Phrase(Float.NaN, strPath,
					smallFont1);
			cellputChunk = new Phrase(celltxtC2);
			cell1 = new PdfPCell(cellputChunk);
			cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell1.setUseAscender(true);
			cell1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell1);
			strClnt = obj.fnMedicalTest4Combinations(db, intNewAge, intSUC);
			Phrase celltxtC = new Phrase(Float.NaN, strClnt,
					smallFont1);
			cellputChunk = new Phrase(celltxtC);
			cell1 = new PdfPCell(cellputChunk);
			cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell1.setUseAscender(true);
			cell1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell1);				
			}
		}	
		
		rs.close();
		
		return table;
	}

	
	/**
	 * Builds the seven-column pension table from the forrptPensionOption rows whose
	 * MasterTable_PrimeKey is this quote, ordered by DetailTable_PrimeKey. Each row shows year
	 * text from column 3, plan and option text from columns 4 and 5, amount invested (6), pension
	 * mode (9), pension amount (8) and amount on death (10).
	 */
	public PdfPTable Build_PensionOptionTbl() {
		PdfPTable table;

		table = new PdfPTable(7);
		table.setWidthPercentage(100f);
		PdfPCell cell1;

		Font fontTitle = FontFactory.getFont("Times-Bold", 38f);
		fontTitle.setColor(clrDGray);
		Phrase surchunk = new Phrase(Float.NaN, "Pension Benefits",
				fontTitle);
		Phrase logo = new Phrase(surchunk);

		cell1 = new PdfPCell(logo);
		cell1.setFixedHeight(40f);
		BaseColor titleColor = BaseColor.WHITE;
		cell1.setBackgroundColor(titleColor);
		cell1.setUseAscender(true);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		String strSQL = ActivityUtils.appendIntAndText(ActivityUtils.newBuilder("Select * From forrptPensionOption Where MasterTable_PrimeKey="), primeKey,
				" Order by DetailTable_PrimeKey");

		Cursor rsSet = db.rawQuery(strSQL,null);
		int rowsSet = rsSet.getCount();
		
		cell1.setColspan(7);
		table.addCell(cell1);
		cell1.setRowspan((rowsSet+1));

		Font fontHead = FontFactory.getFont("Helvetica-Bold", 9f);
		fontHead.setColor(titleColor);
	
		Phrase cellc1 = new Phrase(Float.NaN, "Invested Year",
				fontHead);
		Phrase cellputChunk = new Phrase(cellc1);
		cell1 = new PdfPCell(cellputChunk);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setUseAscender(true);
		BaseColor borderColor = BaseColor.LIGHT_GRAY;
		cell1.setBorderColor(borderColor);
		table.addCell(cell1);
	
		Phrase cellc2 = new Phrase(Float.NaN, "Plan Taken",
				fontHead);
		cellputChunk = new Phrase(cellc2);
		cell1 = new PdfPCell(cellputChunk);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setUseAscender(true);
		cell1.setBorderColor(borderColor);
		table.addCell(cell1);
	
		Phrase cellc3 = new Phrase(Float.NaN, "Pension Option",
				fontHead);
		cellputChunk = new Phrase(cellc3);
		cell1 = new PdfPCell(cellputChunk);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setUseAscender(true);
		cell1.setBorderColor(borderColor);
		table.addCell(cell1);
	
		Phrase cellc4 = new Phrase(Float.NaN, "Amount Invested",
				fontHead);
		cellputChunk = new Phrase(cellc4);
		cell1 = new PdfPCell(cellputChunk);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setUseAscender(true);
		cell1.setBorderColor(borderColor);
		table.addCell(cell1);
	
		Phrase cellc5 = new Phrase(Float.NaN, "Pension Mode",
				fontHead);
		cellputChunk = new Phrase(cellc5);
		cell1 = new PdfPCell(cellputChunk);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setUseAscender(true);
		cell1.setBorderColor(borderColor);
		table.addCell(cell1);
	
		Phrase cellc6 = new Phrase(Float.NaN, "Pension Amount",
				fontHead);
		cellputChunk = new Phrase(cellc6);
		cell1 = new PdfPCell(cellputChunk);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setUseAscender(true);
		cell1.setBorderColor(borderColor);
		table.addCell(cell1);
	
		Phrase cellc7 = new Phrase(Float.NaN, "Amount on Death",
				fontHead);
		cellputChunk = new Phrase(cellc7);
		cell1 = new PdfPCell(cellputChunk);
		cell1.setBackgroundColor(clrDGray);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setUseAscender(true);
		cell1.setBorderColor(borderColor);
		table.addCell(cell1);
	
	
		Phrase celltxt;
		Font fontH1 = FontFactory.getFont("Helvetica-Bold", 10f);
		fontH1.setColor(BaseColor.BLACK);
		if (rowsSet > 0) {
				while (rsSet.moveToNext()) {
				//Invested Year
					celltxt = new Phrase(Float.NaN, ActivityUtils.appendColumnPart(rsSet, 3, 0, 4, ActivityUtils.newBuilder("")),
					fontH1);
				cellputChunk = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				BaseColor rowBorder = BaseColor.LIGHT_GRAY;
				cell1.setBorderColor(rowBorder);
				
				table.addCell(cell1);
				//Plan
				celltxt = new Phrase(Float.NaN, ActivityUtils.appendColumn(rsSet, 4, ActivityUtils.newBuilder("")), fontH1);
				
				cellputChunk = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(rowBorder);
				
				table.addCell(cell1);

				//PensionOption
				celltxt = new Phrase(Float.NaN, ActivityUtils.appendColumn(rsSet, 5, ActivityUtils.newBuilder("")), fontH1);
				
				
				cellputChunk = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(rowBorder);
				
				table.addCell(cell1);

				//Amount Invested
				celltxt = new Phrase(Float.NaN, obj1.fnIntwithComma(rsSet.getString(6)), fontH1);
				
				cellputChunk = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(rowBorder);
				
				table.addCell(cell1);
				//Pension Mode
				celltxt = new Phrase(Float.NaN, rsSet.getString(9), fontH1);
				
				cellputChunk = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(rowBorder);
				
				table.addCell(cell1);
				
				//Pension Amount
				celltxt = new Phrase(Float.NaN, obj1.fnIntwithComma(rsSet.getString(8)), fontH1);
				
				cellputChunk = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(rowBorder);
				
				table.addCell(cell1);
				
				//Amount on Death
				celltxt = new Phrase(Float.NaN, obj1.fnIntwithComma(rsSet.getString(10)), fontH1);
				
				cellputChunk = new Phrase(celltxt);
				cell1 = new PdfPCell(cellputChunk);
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell1.setUseAscender(true);
				cell1.setBorderColor(rowBorder);
				
				table.addCell(cell1);

			}
	
		}

		try{
		    
	        // The relative widths add up to 80, so the Pension Option column gets 20/80, or 25
	        // percent of the width, and each other column 12.5 percent. setWidths throws
	        // DocumentException when the array length differs from the column count, and that
	        // exception is shown as a toast.
	        table.setWidths(new float[]{10,10,20,10,10,10,10});
        } catch (DocumentException texp) {
	        Toast.makeText(getBaseContext(),texp.toString(), Toast.LENGTH_LONG).show();	        
        }
		
		return table;
	}

	public int spinnerPosition;
	public EditText inputField;
	public int inputValue;
	public int planIndex = 0;
	public int termIndex = 0;
	public int modeIndex = 0;
	public double firstValue = 0.0;
	public double secondValue = 0.0;
	public long storedTime = 0L;

	/**
	 * Draws the summary page: four images down the left edge, plus a fifth when irrFlag is 1, with
	 * text at x=200 beside them. The text gives the first-year and later premium, total premium
	 * paid, tax saved, net premium, largest natural and accidental risk cover, maturity returns
	 * and, with irrFlag 1, two IRR figures. Any exception stops the drawing silently.
	 */
	public void drawSummary(Document document, PdfWriter writer) {
		try {

			Image VDbillDetailsImg = null;

			Image chunk1 = null;
			Image chunk2 = null;
			Image chunk3 = null;
			Image chunk4 = null;

			if (planTitle.contains("Child Future")) {
				Bitmap VD = BitmapFactory.decodeResource(getResources(),
						R.drawable.cfcalc);
				ByteArrayOutputStream VDbillDetailBA = new ByteArrayOutputStream();
				VD.compress(Bitmap.CompressFormat.PNG, 0, VDbillDetailBA);
				VDbillDetailsImg = Image.getInstance(VDbillDetailBA
						.toByteArray());
			} else {
				Bitmap VD = BitmapFactory.decodeResource(getResources(),
						R.drawable.cbcalc);
				ByteArrayOutputStream VDbillDetailBA = new ByteArrayOutputStream();
				VD.compress(Bitmap.CompressFormat.PNG, 0, VDbillDetailBA);
				VDbillDetailsImg = Image.getInstance(VDbillDetailBA
						.toByteArray());
			}

			VDbillDetailsImg.scaleToFit(120f, 120f);
			// Image rows at y 515, 400, 270, 140 and 25, each written as a base value minus 50,
			// line up with the text groups drawn later.
			VDbillDetailsImg.setAbsolutePosition(60f, 565f - 50f);
			document.add(VDbillDetailsImg);

			if (planTitle.contains("Child Future")) {
				Bitmap bmp1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cfpre);
				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				bmp1.compress(Bitmap.CompressFormat.PNG, 0, stream1);
				chunk1 = Image.getInstance(stream1
						.toByteArray());
			} else {
				Bitmap bmp1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cbpre);
				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				bmp1.compress(Bitmap.CompressFormat.PNG, 0, stream1);
				chunk1 = Image.getInstance(stream1
						.toByteArray());
			}
			chunk1.scaleToFit(100f, 100f);
			chunk1.setAbsolutePosition(60f, 450f - 50f);
			document.add(chunk1);

			if (planTitle.contains("Child Future")) {
				Bitmap bmp2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cfrisk);
				ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
				bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
				chunk2 = Image.getInstance(stream2
						.toByteArray());
			} else {
				Bitmap bmp2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cbrisk);
				ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
				bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
				chunk2 = Image.getInstance(stream2
						.toByteArray());
			}
			chunk2.scaleToFit(100f, 100f);
			chunk2.setAbsolutePosition(60f, 320f - 50);
			document.add(chunk2);

			ByteArrayOutputStream stream3;
			if (planTitle.contains("Child Future")) {
				Bitmap bmp3 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cfmat);
				stream3 = new ByteArrayOutputStream();
				bmp3.compress(Bitmap.CompressFormat.PNG, 0, stream3);
				chunk3 = Image.getInstance(stream3
						.toByteArray());
			} else {
				Bitmap bmp3 = BitmapFactory.decodeResource(getResources(),
						R.drawable.cbmat);
				stream3 = new ByteArrayOutputStream();
				bmp3.compress(Bitmap.CompressFormat.PNG, 0, stream3);
				chunk3 = Image.getInstance(stream3
						.toByteArray());
			}
			chunk3.scaleToFit(100f, 100f);
			chunk3.setAbsolutePosition(60f, 190f - 50);
			document.add(chunk3);

			// The yield image is drawn only when the IRR option was ticked in the report dialog.
			if (irrFlag == 1) {
				if (planTitle.contains("Child Future")) {
					Bitmap bmp4 = BitmapFactory.decodeResource(getResources(),
							R.drawable.cfyeild);
					stream3 = new ByteArrayOutputStream();
					bmp4.compress(Bitmap.CompressFormat.PNG, 0, stream3);
					chunk4 = Image.getInstance(stream3
							.toByteArray());
				} else {
					Bitmap bmp4 = BitmapFactory.decodeResource(getResources(),
							R.drawable.yeildsu);
					stream3 = new ByteArrayOutputStream();
					bmp4.compress(Bitmap.CompressFormat.PNG, 0, stream3);
					chunk4 = Image.getInstance(stream3
							.toByteArray());
				}

				chunk4.scaleToFit(100f, 100f);
				chunk4.setAbsolutePosition(60f, 75f - 50);
				document.add(chunk4);
			}

			final PdfContentByte contentBytes = writer.getDirectContent();
			final Font BoldFont40 = FontFactory.getFont("Times-Bold", 40f);
			BoldFont40.setColor(accentColor);
			ColumnText.showTextAligned(contentBytes, 0, new Phrase(
					new Phrase(Float.NaN, new String("Summary"), BoldFont40)),
					200, 620 + 50, 0);

			// Body text is 26-point Times; the bold variant is used for the net premium and
			// maturity lines.
			final Font textFont26 = FontFactory.getFont("Times", 26f);
			final Font textBoldFont26 = FontFactory.getFont("Times-Bold",
					26f);
			// The text is written through a second content handle from writer.getDirectContent(), separate from
			// the one used for the title.
			final PdfContentByte contentBytes1 = writer.getDirectContent();
			textFont26.setColor(BaseColor.BLACK);
			Cursor objCursor = null;
			long iResult1 = 0L;
			long iResult2 = 0L;
			// Yearly premiums are summed per age in forrptTempCashFlow and read in age order to
			// find the amounts for the first and second years.
			objCursor = database
					.rawQuery(
							"Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age",
							null);
			rowCount = objCursor.getCount();

			// Premium of the first year and of the year after it
			if (rowCount > 0) {
				// Rows are read until two non-zero values are found, and a zero leaves its slot
				// open for the next row. For sums 0, 5000 and 4800, the first row sets iResult1 to
				// 0, the second sets it to 5000 and the third fills iResult2 with 4800. parseLong
				// throws on decimal text such as 5000.0.
				while (objCursor.moveToNext()) {
					if (iResult1 == 0)
						iResult1 = Long.parseLong((objCursor.getString(0)));
					else if (iResult2 == 0)
						iResult2 = Long.parseLong((objCursor.getString(0)));
					else
						break;
				}
			}
			objCursor.close();

			ColumnText.showTextAligned(contentBytes1, 0, new Phrase(new Phrase(Float.NaN,
					new String("Premium"), textFont26)), 200, 600, 0);
			ColumnText.showTextAligned(contentBytes1, 0, new Phrase(new Phrase(Float.NaN,
					new String("________________________"), textFont26)), 200,
					590, 0);
			// Lines are placed at fixed y values from 600 down to 170, with a line of underscores
			// under each group heading.
			ColumnText.showTextAligned(
					contentBytes1,
					0,
					new Phrase(new Phrase(Float.NaN, new String(
							"for 1st Year Rs. " + calculator2.fnIntwithComma("" + iResult1)),
							textFont26)), 200, 560, 0);
			ColumnText.showTextAligned(
					contentBytes1,
					0,
					new Phrase(
							new Phrase(Float.NaN,
									new String("after 1st Year Rs. "
											+ calculator2.fnIntwithComma("" + iResult2)),
									textFont26)), 200, 535, 0);
			// Premium paid, tax saved and net premium are sums over the whole of QryMSettlement,
			// read through annuityHelper.getSingleStr.
			ColumnText.showTextAligned(
					contentBytes1,
					0,
					new Phrase(
							new Phrase(
									Float.NaN,
									new String("Premium Paid Rs. "
											+ calculator2.fnIntwithComma(annuityHelper.getSingleStr(database,
															"Select Sum(SumOfAnnualPremium) From QryMSettlement"))),
									textFont26)), 200, 475, 0);
			ColumnText.showTextAligned(
					contentBytes1,
					0,
					new Phrase(
							new Phrase(
									Float.NaN,
									new String("Tax Saved Rs. "
											+ calculator2.fnIntwithComma(annuityHelper.getSingleStr(database,
															"Select Sum(SumOfTaxSaved) From QryMSettlement"))),
									textFont26)), 200, 445, 0);
			ColumnText.showTextAligned(contentBytes1, 0, new Phrase(new Phrase(Float.NaN,
					new String("________________________"), textFont26)), 200,
					435, 0);
			ColumnText.showTextAligned(
					contentBytes1,
					0,
					new Phrase(
							new Phrase(
									Float.NaN,
									new String("Net Premium Rs. "
											+ calculator2.fnIntwithComma(annuityHelper.getSingleStr(database,
															"Select Sum(SumOfNettPremium) From QryMSettlement"))),
									textBoldFont26)), 200, 410, 0);
			ColumnText.showTextAligned(contentBytes1, 0, new Phrase(new Phrase(Float.NaN,
					new String("Maximum Risk Cover"), textFont26)), 200,
					345, 0);
			ColumnText.showTextAligned(contentBytes1, 0, new Phrase(new Phrase(Float.NaN,
					new String("________________________"), textFont26)), 200,
					335, 0);
			// The risk cover lines show the largest yearly value (Max) rather than a sum.
			ColumnText.showTextAligned(
					contentBytes1,
					0,
					new Phrase(
							new Phrase(
									Float.NaN,
									new String("Natural Rs. "
											+ calculator2.fnIntwithComma(annuityHelper.getSingleStr(database,
															"Select Max(SumOfNormalRiskCover) From QryMSettlement"))),
									textFont26)), 200, 305, 0);
			ColumnText.showTextAligned(
					contentBytes1,
					0,
					new Phrase(
							new Phrase(
									Float.NaN,
									new String(
											"Accidental Rs. "
													+ calculator2.fnIntwithComma(annuityHelper.getSingleStr(database,
																			"Select Max(SumOfAccidentalRiskCover) From QryMSettlement"))),
									textFont26)), 200, 275, 0);
			ColumnText.showTextAligned(contentBytes1, 0, new Phrase(new Phrase(Float.NaN,
					new String("Returns"), textFont26)), 200, 210, 0);
			ColumnText.showTextAligned(contentBytes1, 0, new Phrase(new Phrase(Float.NaN,
					new String("________________________"), textFont26)), 200,
					200, 0);
			ColumnText.showTextAligned(
					contentBytes1,
					0,
					new Phrase(
							new Phrase(
									Float.NaN,
									new String("Maturity Rs. "
											+ calculator2.fnIntwithComma(annuityHelper.getSingleStr(database,
															"Select Sum(SumOfReturnsFromLIC) From QryMSettlement"))),
									textBoldFont26)), 200, 170, 0);

			if (irrFlag == 1) {
				ColumnText.showTextAligned(contentBytes1, 0, new Phrase(new Phrase(Float.NaN,
						new String("Yeild (IRR)"), textFont26)), 200, 100,
						0);
				ColumnText.showTextAligned(contentBytes1, 0, new Phrase(new Phrase(Float.NaN,
						new String("________________________"), textFont26)),
						200, 90, 0);
				// IRR without tax benefit uses annual premiums and IRR with tax benefit uses net
				// premiums. Each is formatted to two decimals with a percent sign, so 6.4 shows as
				// 6.40%.
				ColumnText.showTextAligned(

						contentBytes1,
						0,
						new Phrase(
								new Phrase(Float.NaN, new String(
										"without Tax Benefit: "
												+ String.format("%.2f",
														getSettlementReturn(0))
												+ "%"), textFont26)), 200,
						60, 0);
				ColumnText.showTextAligned(
						contentBytes1,
						0,
						new Phrase(
								new Phrase(Float.NaN, new String(
										"with Tax Benefit: "
												+ String.format("%.2f",
														getSettlementReturn(1))
												+ "%"), textFont26)), 200,
						35, 0);
			}

			// stream3 is assigned in both branches above, so it holds a stream here.
			stream3.close();

		} catch (final Exception e) {
		}
	}

	/**
	 * Builds the six-column benefit table from forrptSpecialBenefit summed per age. It shows year,
	 * age and premium, then the summed Returns, SurrenderValue and NewLoanAvailable under the
	 * three benefit headers. When any row exists, a total row of those three sums follows. The
	 * cursor is closed before returning.
	 */
	public PdfPTable buildBenefitTable() {
		final PdfPTable normalDeath = new PdfPTable(6);// Death benefit table with six columns.
		normalDeath.setWidthPercentage(100);
		final Font redFontSoft = FontFactory.getFont("Times-Bold",
				38.0f);
		redFontSoft.setColor(accentColor);
		final PdfPCell titleCell = new PdfPCell(new Phrase(new Phrase(Float.NaN,
				new String("Death Benefit (5th Year)"), redFontSoft)));
		titleCell.setFixedHeight(40.0f);
		(titleCell).setBackgroundColor(BaseColor.WHITE);
		(titleCell).setUseAscender(true);
		(titleCell).setVerticalAlignment(Element.ALIGN_MIDDLE);
		(titleCell).setHorizontalAlignment(Element.ALIGN_CENTER);
		Cursor objCursor = null;
		// Select positions: 2 PayDate, 3 Age, 6 AnnualPremium, 9 Returns, 10 NewLoanAvailable, 12
		// SurrenderValue; the other summed columns are not displayed. QuoNo, PlanNo and PayDate
		// are not aggregated, so SQLite takes them from one row of each age group.
		objCursor = database
				.rawQuery(
						"SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,"
								+ "Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable,"
								+ " Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age",
						null);
		int rCount = objCursor.getCount();

		(titleCell).setColspan(6);
		normalDeath.addCell(titleCell);
		(titleCell).setRowspan(rCount + 1);

		final Font redFontSoft2 = FontFactory.getFont("Helvetica-Bold",
				9f);
		// Header text uses the title cell's white background as its colour.
		redFontSoft2.setColor(titleCell.getBackgroundColor());

		PdfPCell TdRider = new PdfPCell(new Phrase(new Phrase(Float.NaN,
				new String("Year"), redFontSoft2)));
		(TdRider).setBackgroundColor(accentColor);
		(TdRider).setHorizontalAlignment(Element.ALIGN_CENTER);
		(TdRider).setVerticalAlignment(Element.ALIGN_MIDDLE);
		(TdRider).setUseAscender(true);
		(TdRider).setBorderColor(BaseColor.LIGHT_GRAY);
		normalDeath.addCell((TdRider));

		(TdRider) = new PdfPCell(new Phrase(new Phrase(Float.NaN, new String(
				"Age"), redFontSoft2)));
		(TdRider).setBackgroundColor(accentColor);
		(TdRider).setHorizontalAlignment(Element.ALIGN_CENTER);
		(TdRider).setVerticalAlignment(Element.ALIGN_MIDDLE);
		(TdRider).setUseAscender(true);
		(TdRider).setBorderColor(BaseColor.LIGHT_GRAY);
		normalDeath.addCell((TdRider));

		(TdRider) = new PdfPCell(new Phrase(new Phrase(Float.NaN, new String(
				"Premium"), redFontSoft2)));
		(TdRider).setBackgroundColor(accentColor);
		(TdRider).setHorizontalAlignment(Element.ALIGN_CENTER);
		(TdRider).setVerticalAlignment(Element.ALIGN_MIDDLE);
		(TdRider).setUseAscender(true);
		(TdRider).setBorderColor(BaseColor.LIGHT_GRAY);
		normalDeath.addCell((TdRider));

		(TdRider) = new PdfPCell(new Phrase(new Phrase(Float.NaN, new String(
				"Normal Death"), redFontSoft2)));
		(TdRider).setBackgroundColor(accentColor);
		(TdRider).setHorizontalAlignment(Element.ALIGN_CENTER);
		(TdRider).setVerticalAlignment(Element.ALIGN_MIDDLE);
		(TdRider).setUseAscender(true);
		(TdRider).setBorderColor(BaseColor.LIGHT_GRAY);
		normalDeath.addCell((TdRider));

		(TdRider) = new PdfPCell(new Phrase(new Phrase(Float.NaN, new String(
				"Accidental Death"), redFontSoft2)));
		(TdRider).setBackgroundColor(accentColor);
		(TdRider).setHorizontalAlignment(Element.ALIGN_CENTER);
		(TdRider).setVerticalAlignment(Element.ALIGN_MIDDLE);
		(TdRider).setUseAscender(true);
		(TdRider).setBorderColor(BaseColor.LIGHT_GRAY);
		normalDeath.addCell((TdRider));

		(TdRider) = new PdfPCell(new Phrase(new Phrase(Float.NaN, new String(
				"PDB Benefit"), redFontSoft2)));
		(TdRider).setBackgroundColor(accentColor);
		(TdRider).setHorizontalAlignment(Element.ALIGN_CENTER);
		(TdRider).setVerticalAlignment(Element.ALIGN_MIDDLE);
		(TdRider).setUseAscender(true);
		(TdRider).setBorderColor(BaseColor.LIGHT_GRAY);
		normalDeath.addCell((TdRider));

		final Font redFontSoftBOLD = FontFactory.getFont("Helvetica-Bold",
				10f);
		redFontSoftBOLD.setColor(BaseColor.BLACK);
		if (rCount > 0) {
			while (objCursor.moveToNext()) {
				// Year taken from the first four characters of PayDate
				final PdfPCell t1 = new PdfPCell(new Phrase(new Phrase(Float.NaN,
						"" + objCursor.getString(2).substring(0, 4),
						redFontSoftBOLD)));
				(t1).setHorizontalAlignment(Element.ALIGN_CENTER);
				(t1).setVerticalAlignment(Element.ALIGN_MIDDLE);
				(t1).setUseAscender(true);
				(t1).setBorderColor(BaseColor.LIGHT_GRAY);
				// The year cell added here holds the first four characters of PayDate. A PayDate
				// that is null or shorter than four characters throws and ends the method.
				normalDeath.addCell(t1);
				String d1 = objCursor.getString(3);

				PdfPCell stageTwo = new PdfPCell(new Phrase(new Phrase(Float.NaN,
						d1, redFontSoftBOLD)));
				(stageTwo).setHorizontalAlignment(Element.ALIGN_CENTER);
				(stageTwo).setVerticalAlignment(Element.ALIGN_MIDDLE);
				(stageTwo).setUseAscender(true);
				(stageTwo).setBorderColor(BaseColor.LIGHT_GRAY);
				normalDeath.addCell((stageTwo));

				// The premium column shows the age's summed AnnualPremium.
				d1 = calculator2.fnIntwithComma(objCursor.getString(6));

				stageTwo = new PdfPCell(new Phrase(new Phrase(Float.NaN,
						d1, redFontSoftBOLD)));
				(stageTwo).setHorizontalAlignment(Element.ALIGN_CENTER);
				(stageTwo).setVerticalAlignment(Element.ALIGN_MIDDLE);
				(stageTwo).setUseAscender(true);
				(stageTwo).setBorderColor(BaseColor.LIGHT_GRAY);
				normalDeath.addCell((stageTwo));

				// Under Normal Death go the summed Returns, under Accidental Death the summed
				// SurrenderValue (next cell) and under PDB Benefit the summed NewLoanAvailable.
				d1 = calculator2.fnIntwithComma(objCursor.getString(9));

				stageTwo = new PdfPCell(new Phrase(new Phrase(Float.NaN,
						d1, redFontSoftBOLD)));
				(stageTwo).setHorizontalAlignment(Element.ALIGN_CENTER);
				(stageTwo).setVerticalAlignment(Element.ALIGN_MIDDLE);
				(stageTwo).setUseAscender(true);
				(stageTwo).setBorderColor(BaseColor.LIGHT_GRAY);
				normalDeath.addCell((stageTwo));

				d1 = calculator2.fnIntwithComma(objCursor.getString(12));

				stageTwo = new PdfPCell(new Phrase(new Phrase(Float.NaN,
						d1, redFontSoftBOLD)));
				(stageTwo).setHorizontalAlignment(Element.ALIGN_CENTER);
				(stageTwo).setVerticalAlignment(Element.ALIGN_MIDDLE);
				(stageTwo).setUseAscender(true);
				(stageTwo).setBorderColor(BaseColor.LIGHT_GRAY);
				normalDeath.addCell((stageTwo));

				d1 = calculator2.fnIntwithComma(objCursor.getString(10));

				stageTwo = new PdfPCell(new Phrase(new Phrase(Float.NaN,
						d1, redFontSoftBOLD)));
				(stageTwo).setHorizontalAlignment(Element.ALIGN_CENTER);
				(stageTwo).setVerticalAlignment(Element.ALIGN_MIDDLE);
				(stageTwo).setUseAscender(true);
				(stageTwo).setBorderColor(BaseColor.LIGHT_GRAY);
				normalDeath.addCell((stageTwo));
			}

			final Font TitletFont = FontFactory.getFont("Helvetica-Bold",
					9f);
			TitletFont.setColor(BaseColor.BLACK);

			PdfPCell stageTwo = new PdfPCell(new Phrase(new Phrase(Float.NaN,
					new String(""), TitletFont)));
			(stageTwo).setHorizontalAlignment(Element.ALIGN_CENTER);
			(stageTwo).setVerticalAlignment(Element.ALIGN_MIDDLE);
			(stageTwo).setUseAscender(true);
			(stageTwo).setBorderColor(BaseColor.LIGHT_GRAY);
			normalDeath.addCell((stageTwo));

			stageTwo = new PdfPCell(new Phrase(new Phrase(Float.NaN,
					new String(""), TitletFont)));
			(stageTwo).setHorizontalAlignment(Element.ALIGN_CENTER);
			(stageTwo).setVerticalAlignment(Element.ALIGN_MIDDLE);
			(stageTwo).setUseAscender(true);
			(stageTwo).setBorderColor(BaseColor.LIGHT_GRAY);
			normalDeath.addCell((stageTwo));

			stageTwo = new PdfPCell(new Phrase(new Phrase(Float.NaN,
					new String("Total : "), TitletFont)));
			(stageTwo).setHorizontalAlignment(Element.ALIGN_CENTER);
			(stageTwo).setVerticalAlignment(Element.ALIGN_MIDDLE);
			(stageTwo).setUseAscender(true);
			(stageTwo).setBorderColor(BaseColor.LIGHT_GRAY);
			normalDeath.addCell((stageTwo));

			// The totals are Sum queries over the whole of forrptSpecialBenefit, in the same order
			// as the three benefit columns.
			String tReturn = calculator2.GETSINGLEStr(
					database,
					"Select Sum(Returns) From forrptSpecialBenefit");

			(stageTwo) = new PdfPCell(new Phrase(new Phrase(Float.NaN,
					calculator2.fnIntwithComma(tReturn), TitletFont)));
			(stageTwo).setHorizontalAlignment(Element.ALIGN_CENTER);
			(stageTwo).setVerticalAlignment(Element.ALIGN_MIDDLE);
			(stageTwo).setUseAscender(true);
			(stageTwo).setBorderColor(BaseColor.LIGHT_GRAY);
			normalDeath.addCell((stageTwo));
			String tSurrendered = calculator2.GETSINGLEStr(database,
							"Select Sum(SurrenderValue) From forrptSpecialBenefit");
			stageTwo = new PdfPCell(new Phrase(new Phrase(Float.NaN,
					calculator2.fnIntwithComma(tSurrendered), TitletFont)));
			(stageTwo).setHorizontalAlignment(Element.ALIGN_CENTER);
			(stageTwo).setVerticalAlignment(Element.ALIGN_MIDDLE);
			(stageTwo).setUseAscender(true);
			(stageTwo).setBorderColor(BaseColor.LIGHT_GRAY);
			normalDeath.addCell((stageTwo));

			String tLoan = calculator2.GETSINGLEStr(database,
							"Select Sum(NewLoanAvailable) From forrptSpecialBenefit");
			stageTwo = new PdfPCell(new Phrase(new Phrase(Float.NaN,
					calculator2.fnIntwithComma(tLoan), TitletFont)));
			(stageTwo).setHorizontalAlignment(Element.ALIGN_CENTER);
			(stageTwo).setVerticalAlignment(Element.ALIGN_MIDDLE);
			(stageTwo).setUseAscender(true);
			(stageTwo).setBorderColor(BaseColor.LIGHT_GRAY);
			normalDeath.addCell((stageTwo));

		}
		objCursor.close();
		return normalDeath;
	}

	public String dateOfBirth;
	public TextView moneyBackTextView;
	public int fabOption;
	public TextView specialNoteView;
	public TableRow rowSumAssured;
	public String pensionMode;
	public TextView nameView;
	public TableRow rowBonus;
	public TableRow rowFab;
	public int loyaltyOption;
	public TextView planView;
	public TableRow rowGa;
	public TextView saLabelView;
	public TableRow rowMoneyBack;
	public int maturityInstallmentYear;
	public TextView sumAssuredView;
	public TableRow rowPremiumAtMaturity;
	public TableRow rowLoyalty;
	public TextView yearlyFyrView;
	public TableRow rowTotalMaturity;
	public String maturitySettlementMode;
	public TextView yearlySubView;
	public TextView quarterlyFyrView;
	public TextView quarterlySubView;
	public TextView monthlyFyrView;
	public TextView monthlySubView;
	public TextView ecsFyrView;
	public TextView maturityHeadingView;
	public TextView singlePremiumView;
	public TextView medicalTestView;
	public TextView trsaView;
	public TableRow rowDab;
	public TableRow rowMode;
	public TableRow rowYearly;
	public TableRow rowHalfYearly;
	public TableRow rowQuarterly;
	public TableRow rowMonthly;
	public ListView planListView;
	public TableRow rowEcs;
	public SQLiteDatabase ShineDB;
	public TableRow rowSingle;
	public TableRow rowDaily;
	public TableRow rowTrsa;
	public View saDivider;
	public View bonusDivider;
	public View fabDivider;
	public View gaDivider;
	public View premiumReturnsDivider;
	public Spinner cmbcover;
	public View loyaltyDivider;
	public View moneyBackDivider;
	public EditText taglineEditText;
	public Button planFeaturesButton;
	public int proposerAge;
	public EditText reportNameEditText;
	public TextView saAtMaturityLabel;
	public EditText taxLimitEditText;
	public TextView maturitySumAssuredView;
	public int planNumber;
	public EditText taxSlabEditText;
	public int premiumPayingTerm;
	public long dabSumAssured;
	public TextView totalMaturityView;
	public long trsaSumAssured;
	/**
	 * Rows for planListView, filled in onCreate from the two saved quote rows.
	 */
	public ArrayList<CocktailListViewItems> rowList = new ArrayList<CocktailListViewItems>();
	public int reportRowCount = 0;
	/**
	 * Report options taken from the dialog check boxes, each 0 or 1.
	 */
	public int agentCopyFlag = 0;
	public int medicalCopyFlag = 0;
	public int contactInfoFlag = 0;
	/**
	 * Premium parts written into the first PRFutureSoch row; they start at 0.
	 */
	public double basicPremium = 0.0;
	public double totalPremium = 0.0;
	public double riderTotalPremium = 0.0;
	public double ecsPremium = 0.0;
	public double computedAmount = 0.0;
	public double computedTotal = 0.0;
	public double serviceTaxAmount = 0.0;
	public long adbSumAssured = 0L;
	public double annuityAmount = 0.0;
	public String noteText = "";

	/**
	 * Sets up the result screen. It hides the soft keyboard, relaxes the VM policy and binds the
	 * views. It reads the quote inputs from the Intent, opens both databases, and computes and
	 * shows the figures. It then replaces this quote's saved PRFutureSoch and rider rows, fills
	 * the list from them and wires the back and report buttons. The string extras PrimeKey,
	 * PlanNo, Age, SA, DAB, ADBBSA, TRSA, Bonus, FAB, Loyalty, pensionoption and ProposerAge must
	 * hold numbers. A missing one makes its parse call throw, and the activity fails to start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	  {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.futuresochresult);
			
			//Toggle the Keypad...
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getSystemService can return null, so the keyboard toggle is tried only when a
			// manager exists. HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown
			// explicitly.
			if (inputManager != null)
			{
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
			
			//This code is to By Pass Strict Mode Exceptions.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			// The builder has no detect calls, so the installed VM policy checks nothing.
			StrictMode.setVmPolicy(builder.build());

			//Control initializations
			headingView=(TextView)findViewById(R.id.lblHeading);
			// Each chained assignment makes both names refer to the same view. calculateAndShow
			// writes through the lbl names and other code reads through the second names, for
			// example lblMaturityBenefit and totalMaturityView, or lblDtTimeStamp and trsaView.
			lblName=nameView=(TextView)findViewById(R.id.name);
			lblAge=ageView=(TextView)findViewById(R.id.age);
			lblIllustNo=planView=(TextView)findViewById(R.id.plan);
			lblSACaption=saLabelView=(TextView)findViewById(R.id.lblSAText);
			lblProposedSA=sumAssuredView=(TextView)findViewById(R.id.SA);
			lblDab=dabSaView=(TextView)findViewById(R.id.DABSA);
			lblDtTimeStamp=trsaView=(TextView)findViewById(R.id.TRSA);
			lblYearlyPremium=yearlyFyrView=(TextView)findViewById(R.id.YearlyFYr);
			lblYearlyRenewal=yearlySubView=(TextView)findViewById(R.id.YearlySub);
			lblHalfYearlyPremium=halfYearlyFyrView=(TextView)findViewById(R.id.HalfYearlyFYr);
			lblHalfYearlyRenewal=halfYearlySubView=(TextView)findViewById(R.id.HalfYearlySub);
			lblQuarterlyPremium=quarterlyFyrView=(TextView)findViewById(R.id.QuaterlyFYr);
			lblQuarterlyRenewal=quarterlySubView=(TextView)findViewById(R.id.QuaterlySub);
			lblMonthlyPremium=monthlyFyrView=(TextView)findViewById(R.id.MonthlyFYr);
			lblMonthlyRenewal=monthlySubView=(TextView)findViewById(R.id.MonthlySub);
			lblSinglePremium=ecsFyrView=(TextView)findViewById(R.id.ECSSSSFYr);
			lblSingleRenewal=ecsSubView=(TextView)findViewById(R.id.ECSSSSSub);
			lblPensionPremium=singlePremiumView=(TextView)findViewById(R.id.SinglePremium);
			lblDailyPremium=dailyPremiumView=(TextView)findViewById(R.id.DailyPremium);
			
			TextView serviceTaxYr1View=(TextView)findViewById(R.id.lblIyrServiceTax);
			TextView serviceTaxYr2View=(TextView)findViewById(R.id.lblIIyrServiceTax);
			lblPlanTitle=maturityHeadingView=(TextView)findViewById(R.id.btnMaturityHeading);
			rowDab=(TableRow)findViewById(R.id.RowDAB);
			rowProductBrief=rowMode=(TableRow)findViewById(R.id.RowMode);
			rowYearly=(TableRow)findViewById(R.id.RowYearly);
			rowHalfYearly=(TableRow)findViewById(R.id.RowHalfYearly);
			rowQuarterly=(TableRow)findViewById(R.id.RowQuaterly);
			rowMonthly=(TableRow)findViewById(R.id.RowMonthly);
			rowSingle=rowEcs=(TableRow)findViewById(R.id.RowECSSSS);
			rowPension=(TableRow)findViewById(R.id.RowSingle);
			rowDaily=(TableRow)findViewById(R.id.RowDaily);
			rowDtTimeStamp=rowTrsa=(TableRow)findViewById(R.id.RowTRSA);
			lblSurvivalBenefit=saAtMaturityLabel=(TextView)findViewById(R.id.lblSAatMaturity);
			lblSumAssuredAmt=maturitySumAssuredView=(TextView)findViewById(R.id.SumAssurd);
			lblPMAmt=totalBonusView=(TextView)findViewById(R.id.TotalBonus);
			lblFABAmt=fabView=(TextView)findViewById(R.id.FAB);
			lblGAAmt=gaView=(TextView)findViewById(R.id.GA);
			lblSB=moneyBackView=(TextView)findViewById(R.id.MoneyBack);
			lblPremiumAtMaturityAmt=premiumAtMaturityView=(TextView)findViewById(R.id.PremiumatMaturity);
			lblAAAmt=loyaltyView=(TextView)findViewById(R.id.loyalty);
			lblMaturityBenefit=totalMaturityView=(TextView)findViewById(R.id.TotalMaturity);
			lblSBDesc=moneyBackTextView=(TextView)findViewById(R.id.TextofMoneyBack);
			lblNotes=specialNoteView=(TextView)findViewById(R.id.SpecialNote);
			Button btnMedicalReq=(Button)findViewById(R.id.btnMedicalRequirement);
			
			lblProductBrief=medicalTestView=(TextView)findViewById(R.id.MedicalTest);
			
			rowSumAssured=(TableRow)findViewById(R.id.RowSumAssured);
			rowPM=bonusRow=rowBonus=(TableRow)findViewById(R.id.RowBonus);
			rowFAB=rowFab=(TableRow)findViewById(R.id.RowFAB);
			rowGuaranteedAddition=rowGa=(TableRow)findViewById(R.id.RowGA);
			rowSB=rowMoneyBack=(TableRow)findViewById(R.id.RowMoneyBack);
			
			rowPremiumAtMaturity=(TableRow)findViewById(R.id.RowPremiumatMaturity);
			rowAA=rowLoyalty=(TableRow)findViewById(R.id.RowLoyalty);
			rowTotalMaturity=(TableRow)findViewById(R.id.RowTotalMaturity);
			
			planListView=(ListView)findViewById(R.id.listMPlan);
			
			line2=saDivider=findViewById(R.id.viewSA);
			line6=bonusDivider=findViewById(R.id.viewBonus);
			line1=fabDivider=findViewById(R.id.viewFAB);
			line3=gaDivider=findViewById(R.id.viewGA);
			line5=premiumReturnsDivider=findViewById(R.id.viewPremuimReturns);
			line4=moneyBackDivider=findViewById(R.id.viewMoneyBack);
			line7=loyaltyDivider=findViewById(R.id.viewLoyalty);
			
			Button btnCommission=(Button)findViewById(R.id.btnCommission);
			btnNext=planFeaturesButton=(Button)findViewById(R.id.btnPlanFeatures);
			
			//Get Values to the Controls passed from Main Form...
			primeKey=Integer.parseInt(getIntent().getStringExtra("PrimeKey"));
			// The plan number is kept as text (sPlanNo, planCode) and as a parsed int (iTableNo,
			// planNumber). calculateAndShow parses sPlanNo again and branches on iTableNo.
			sPlanNo=planCode=getIntent().getStringExtra("PlanNo");
			headingView.setText("Future Soch (Plan "+planCode+")");
			iTableNo=planNumber=Integer.parseInt(getIntent().getStringExtra("PlanNo"));
			sName=clientName=getIntent().getStringExtra("ClientName");
	        iAge=age=Integer.parseInt(getIntent().getStringExtra("Age"));
			dateOfBirth=getIntent().getStringExtra("DOB");
			getIntent().getStringExtra("DOC");
			
			// Term and PPT are read as int extras and default to 0 when absent, unlike the other
			// inputs, which are strings parsed here.
			iTerm=policyTerm =getIntent().getIntExtra("Term",0);
			iPPT=premiumPayingTerm =getIntent().getIntExtra("PPT",0);
			sMode=paymentMode=getIntent().getStringExtra("PayMode");
			lSumAssured=sumAssured=Long.parseLong(getIntent().getStringExtra("SA"));
			lDab=dabSumAssured=Long.parseLong(getIntent().getStringExtra("DAB"));
			adbSumAssured=Long.parseLong(getIntent().getStringExtra("ADBBSA"));
			lRiderSA=trsaSumAssured=Long.parseLong(getIntent().getStringExtra("TRSA"));
			dBonusRate=bonusRate=Double.parseDouble(getIntent().getStringExtra("Bonus"));
			fabOption=Integer.parseInt(getIntent().getStringExtra("FAB"));
			iLoyaltyBasis=loyaltyOption=Integer.parseInt(getIntent().getStringExtra("Loyalty"));
			// pensionoption is the AnnuityOption key that the pension notes look up later.
			AnuityOpt=annuityOptionId=Integer.parseInt(getIntent().getStringExtra("pensionoption"));
			sPensionMode=pensionMode=getIntent().getStringExtra("pensionmode");
	
			//Connect to Database
			String	myPath = "/data/data/com.obbemex.shinetab/databases/";
	    	// The main database file lives in the app's databases directory, and the path is built
	    	// by appending the file name.
	    	String	dbName="datafile.sqlite";
		    myPath += dbName;
			
			try
		    {
		    	// database, db and ShineDB all receive this one read-write connection.
		    	database = db = ShineDB = SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);	
		    	// mrtabledb is opened read-only as oMyDB. calculateAndShow and getSettlementReturn
		    	// query it, and onKeyUp closes it.
		    	oMyDB = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "mrtabledb.sqlite", null, SQLiteDatabase.OPEN_READONLY);
		    	System.out.println("db open");
		    }
			catch (Exception e)
			{ 
				// A failed open is only printed. The fields stay null, and the first query
				// afterwards throws.
				e.printStackTrace();
			}
			
			//Share the client details with the cash flow calculator
			calculator2.fnSetClientName(clientName);
			// The age is stored as text, so IllustrationPageEvents prints it back exactly as
			// given.
			calculator2.fnSetClientAge("" + age);
			calculator2.fnSetClientDOB(dateOfBirth);
			proposerAge=Integer.parseInt(getIntent().getStringExtra("ProposerAge"));
			
			// calculateAndShow() runs before the inserts because they read the premium fields,
			// maturityInstallmentYear, maturitySettlementMode, annualPremium, annuityAmount and
			// the text of totalMaturityView and trsaView, which it is expected to fill. If it runs
			// later, the rows hold the initial zeros or empty text.
			calculateAndShow();

			// The first LetterHead value is read when a row exists, but it is not stored.
			String query="Select * from LetterHead";
			Cursor letterHeadCursor = ShineDB.rawQuery(query,null);
			int letterHeadCount = letterHeadCursor.getCount();
			letterHeadCursor.moveToFirst();
			if (letterHeadCount>=1){letterHeadCursor.getString(0);}
			
			//----- Report Option ---------
			planCode=getIntent().getStringExtra("PlanNo");
	        // The inputs are read again into locals, and these locals, not the fields, feed the
	        // inserts and rider calculations below.
	        int planNo=Integer.parseInt(getIntent().getStringExtra("PlanNo"));
			clientName=getIntent().getStringExtra("ClientName");
	        int clientAge=Integer.parseInt(getIntent().getStringExtra("Age"));
			int term=getIntent().getIntExtra("Term",0);	//Year
			int ppt=getIntent().getIntExtra("PPT",0);	//Year
			long SA=Long.parseLong(getIntent().getStringExtra("SA"));
			Long.parseLong(getIntent().getStringExtra("DAB"));
			long ADBBSA=Long.parseLong(getIntent().getStringExtra("ADBBSA"));
			long TRSA=Long.parseLong(getIntent().getStringExtra("TRSA"));
			double Bonus=Double.parseDouble(getIntent().getStringExtra("Bonus"));
			int FAB=Integer.parseInt(getIntent().getStringExtra("FAB"));
			int LoyaltyYear=Integer.parseInt(getIntent().getStringExtra("Loyalty"));
			int pensionopt=Integer.parseInt(getIntent().getStringExtra("pensionoption"));
			String pensionmode=getIntent().getStringExtra("pensionmode");

			// These are today's date parts. The month is shifted by one because Calendar counts
			// months from 0.
			Calendar c = Calendar.getInstance(); 
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH)+1;
			int day = c.get(Calendar.DAY_OF_MONTH);
			SimpleDateFormat sdf = new SimpleDateFormat("mm/dd/yyyy");
			
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
			java.util.Date dCurrentDate = new Date(cal.getTimeInMillis());
			// The birth date is approximated as today's day and month with the year reduced by the
			// age. dd/MM/yyyy also parses single-digit days and months. If parsing fails, fileter
			// stays null and is passed on as null.
			String proposerBirthday=(day+"/"+month+"/"+(year-clientAge));
			java.util.Date fileter = null;
			try {
				fileter = format1.parse(proposerBirthday);
			} catch (ParseException e1) {e1.printStackTrace();}

			// Earlier rows of this quote are deleted first, so reopening the screen replaces
			// QuotID 1 and 2 instead of adding duplicates.
			ShineDB.execSQL("Delete From PRFutureSoch Where Primekey="+primeKey);
			ShineDB.execSQL("Delete From PRFutureSochRiders Where FS_Primekey="+primeKey);
			
			// Age of the life assured, from the approximate birth date to today. Added to the
			// term, it also gives MatuAge.
			int assuredAge=calculator2.findAge(fileter, dCurrentDate);
			// A proposer record is added, and its returned id is stored in the Proposer column of
			// the first row.
			int proposerId=calculator2.fnAddProposer(ShineDB,clientName,fileter,
					dCurrentDate,"Future Soch",0);

			//Insert Main Plan Details with Actual Values....
			String insertSQL = "insert into PRFutureSoch(Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal," +
				 	"PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB) "+			         
			         "Values("
			         + primeKey + ",1,'"+ calculator2.fnDatetoString(dCurrentDate)+ "'," +planCode+"," 
			         + term +","+ ppt +",?,"
			         + SA +","+basicPremium+",0,"
			         + serviceTaxAmount +","+totalPremium+","+riderTotalPremium
			         + ","+totalPremium+","+yearlyPremium+","+halfYearlyPremium+","+quarterlyPremium
			         + ","+monthlyPremium+","+ecsPremium+","+singlePremium+","+maturityInstallmentYear+",?,"+calculator2.addYear(dCurrentDate, term).getYear()+","+ pensionopt
			         + ",?,0"+",0";
			         
			// In the rest of the main plan row, the Maturity value is the text of
			// totalMaturityView inserted without quotes. That text, which calculateAndShow fills,
			// therefore has to be numeric.
			insertSQL+=",'"+ proposerId
		    			+ "','" + calculator2.fnDatetoString(fileter) + "'," + totalMaturityView.getText().toString()+ "," + 
		    			(term+assuredAge)+","
				         + Bonus + "," + FAB + ",'"
				         + LoyaltyYear + "',1," + "?,'"
				         +assuredAge + "','"
				         + calculator2.fnDatetoString(fileter) + "')";
		    // The four ? placeholders are bound in order: pay mode, maturity settlement mode,
		    // pension mode and client name. String.valueOf turns a null into the text null.
		    ShineDB.execSQL(insertSQL, new Object[]{String.valueOf(paymentMode),
		    		String.valueOf(maturitySettlementMode), String.valueOf(pensionmode),
		    		String.valueOf(clientName)});
		    
		    
		    // A rider row with code 1 is added when the ADBBSA amount is positive, with its rate
		    // from GeneralClass.fnGetADDB.
		    if(ADBBSA>0)
			  {
				double Rate=calculator.fnGetADDB(ShineDB,planNo, 0,ADBBSA,term,ppt,assuredAge);
				ShineDB.execSQL("Insert into PRFutureSochRiders Values("+primeKey+",1,1,"+ADBBSA+","+term+","+ppt+","+Rate+",'')");
			  }

			 if(TRSA>0)
			  {
		    	// The second rider uses trsaView's text as an age, so that text must parse as an
		    	// int or onCreate throws here.
		    	int caltermAge=Integer.parseInt(trsaView.getText().toString());
				double Rate= calculator2.fnTermRider(ShineDB, "Y", planNo, term, assuredAge, ppt, caltermAge);
				ShineDB.execSQL("Insert into PRFutureSochRiders Values("+primeKey+",1,2,"+TRSA+","+term+","+ppt+","+Rate+",'')");
			  }
			
			//Insert Settlement...
		
	    	java.util.Date Maturity = null;
    		// The maturity date for the settlement row is today's day and month with the year plus
    		// the term, parsed by the Date(String) constructor.
    		Maturity = new Date((year+term)+"/"+month+"/"+day);	
		    // Settlement row with QuotID 2 and plan 189, starting at maturity. Its amounts come
		    // from annualPremium and the maturity text. With a maturity of 500000 and
		    // annualPremium of 20000, 480000 is stored as SertaxRateAmt.
		    String insertSQLSurr = "insert into PRFutureSoch(Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal," +
					 	"PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB) "+			         
					         "Values("
					         + primeKey + ",2,'"+ calculator2.fnDatetoString(Maturity)+ "',189,0,1,'P',"
				            + annualPremium +","+annualPremium+",0,"
				            +(Integer.parseInt(totalMaturityView.getText().toString())-annualPremium)+","+totalMaturityView.getText().toString()+",0,"+
				            totalMaturityView.getText().toString()+ ",0,0,0,0,0,"
				            + totalMaturityView.getText().toString()+",0,'Y',"+calculator2.addYear(dCurrentDate, term).getYear()+","+
				            pensionopt
					        + ",?,"
					        + annualPremium;
					        
		        insertSQLSurr+=","+ Math.round(annuityAmount)
		        			+ ""+ ",?,'" + calculator2.fnDatetoString(fileter) + "'," +0+","+
		        			(term+assuredAge)+",0,0"
					         + ",'',1," + "?,'"
					         +(term+assuredAge) + "','"
					         + calculator2.fnDatetoString(fileter) + "')";
			    // Three placeholders: the pension mode for AnnuMode, then the client name for both
			    // Proposer and LifeAssuredName.
			    ShineDB.execSQL(insertSQLSurr, new Object[]{String.valueOf(pensionmode),
			    		String.valueOf(clientName), String.valueOf(clientName)});
		        

		    	//Display List
			    String Query="Select QuotID,CommDate,LifeAssuredAge,Plans_Primekey, Term|| '/' ||PremTerm,PayMode,SumAssured,BasicPrem," +
			    "RiderTotalPremium,SertaxRateAmt,RiderAllTotal,Maturity,AnnuAmt From PRFutureSoch Where PrimeKey="+primeKey;
			    // The list shows both saved rows. Term || '/' || PremTerm joins the two values in
			    // SQLite, giving for example 20/15.
			    Cursor cursor=ShineDB.rawQuery(Query,null);
			    
			    cursor.moveToFirst();
				// moveToFirst on an empty cursor leaves it past the last row, so the loop adds
				// nothing.
				while (cursor.isAfterLast() == false)
				{
				      rowList.add(new CocktailListViewItems(true,cursor.getString(0),
				    	annuityHelper.ConvertToDate(cursor.getString(1)),
				    	cursor.getString(2),cursor.getString(3),
				    	cursor.getString(4),cursor.getString(5),
				    	cursor.getString(6),cursor.getString(7)
				    	,cursor.getString(8),cursor.getString(9),
				    	cursor.getString(10),cursor.getString(11),cursor.getString(12)));
				    cursor.moveToNext();
				}
				 benefitHelper=new CocktailListAdapter(this,R.id.listMPlan,rowList,"Future Soch");
				 planListView.setAdapter(benefitHelper);
			
			ImageButton cmdBack = (ImageButton)findViewById(R.id.btnBackHeading);
	    	cmdBack.setOnClickListener(new android.view.View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Closing ShineDB also closes the connection used through database and db.
	            	ShineDB.close();
	            	finish();
	        		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	            }
			});
	    	
		//-----------------------------------Report Options ------------------------------------------
		Button cmdReport = (Button)findViewById(R.id.btnShowReport);
		cmdReport.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The report dialog collects the options and a report name. The name defaults to
				// the client name, an underscore, and the current time formatted as day, month,
				// four-digit year, underscore, hour and minute.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.shineplansreportoptions);
				TextView txtName = (TextView)dialog.findViewById(R.id.name);
			    TextView txtAge = (TextView)dialog.findViewById(R.id.age);
			    txtName.setText(nameView.getText().toString());
				txtAge.setText(ageView.getText().toString());
			    cmbcover =(Spinner)dialog.findViewById(R.id.cmbcoverpage);
				// The cover spinner is reset to its first item and hidden, but its selection is
				// still read on submit.
				cmbcover.setSelection(0);cmbcover.setVisibility(View.GONE);
				taglineEditText = (EditText)dialog.findViewById(R.id.txtSMSTagline);
				reportNameEditText = (EditText)dialog.findViewById(R.id.txtReportName);
				Time now = new Time(); now.setToNow();
				String filename = now.format("%d%m%Y_%H%M");
				reportNameEditText.setText(clientName+"_"+filename);
				// editTextS refers to the tax limit field. generateCashFlow and insertBenefitRows
				// parse its text with Long.parseLong, so it must hold a whole number when they
				// run.
				editTextS = taxLimitEditText = (EditText)dialog.findViewById(R.id.txtTaxLimit);
				taxSlabEditText = (EditText)dialog.findViewById(R.id.txtTaxSlab);
				final CheckBox chAgentCopy= (CheckBox)dialog.findViewById(R.id.chAgentCopy);
				final CheckBox chMedicalCopy= (CheckBox)dialog.findViewById(R.id.chMedicalCopy);
				final CheckBox chContactInfo= (CheckBox)dialog.findViewById(R.id.chContactInfo);
				final CheckBox chLoanSurr= (CheckBox)dialog.findViewById(R.id.chLoanSurr);
				final CheckBox chIRR= (CheckBox)dialog.findViewById(R.id.chIRR);
				
				cmbcover.setOnItemSelectedListener(	    		
			    		new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0,
													   View arg1, int arg2, long arg3) {
								 
							}							
							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}    		
			    });

				Button btnShinePlansRPTOptionSubmit = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
				btnShinePlansRPTOptionSubmit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Each check box becomes a 0 or 1 flag field for the report: agent copy,
						// medical copy, contact info, loan and surrender, and IRR.
						if(chAgentCopy.isChecked())
						agentCopyFlag=1;
						else
							agentCopyFlag=0;
						
						if(chMedicalCopy.isChecked())
						medicalCopyFlag=1;
						else
							medicalCopyFlag=0;
						
						if(chContactInfo.isChecked())
							contactInfoFlag=1;
							else
								contactInfoFlag=0;
						
						if(chLoanSurr.isChecked())
							loanSurrFlag=1;
							else
								loanSurrFlag=0;
						
						if(chIRR.isChecked())
							irrFlag=1;
							else
								irrFlag=0;
						
							
							// A tagline of three characters or fewer stops the submission before
							// any table is emptied.
							if (taglineEditText.getText().toString().length()<=3){
								Toast.makeText(getBaseContext(),"Enter more than 3 Char SMS Tag Line",Toast.LENGTH_LONG).show();dialog.dismiss();return;
							}
							
							// The four work tables are emptied so the report is built only from
							// rows generated in this run.
							ShineDB.execSQL("Delete From forrptTempCashFlow");
							ShineDB.execSQL("Delete From forrptMSettlment");
							ShineDB.execSQL("Delete From forrptSpecialBenefit");
							ShineDB.execSQL("Delete From forrptPensionOption");
							
							cmbcover.getSelectedItem().toString();
							
							dialog.dismiss();
			
							try {	    	
								   // The progress dialog is shown on the UI thread before the
								   // report thread starts.
								   progressDialog = ProgressDialog.show(FutureSochResult.this, "Please wait..","Generating report in a moment..",true);
						    	    	
									//Build the Query
									String Query_Report="Select * From PRFutureSoch Where Primekey="+primeKey;
									// curRow goes to ReportGenerator together with the activity.
									// With no saved rows, the user is told the plan is not saved
									// instead.
									Cursor curRow=ShineDB.rawQuery(Query_Report,null);
									reportRowCount=curRow.getCount();
									if(reportRowCount<1)
									{
										Toast.makeText(getBaseContext(),"Plan not Saved.",Toast.LENGTH_SHORT).show();
										progressDialog.dismiss();
									}
									
									else
									{
										// Generation runs on a separate thread, and this click
										// handler does not wait for it.
										Thread reportThread = new Thread(new ReportGenerator(FutureSochResult.this,curRow));
										reportThread.start();
									}
	
						    } 
							catch (Exception e){
								// Report generation errors are ignored
							}
							
							// The report name is stored on the quote's rows right after the thread
							// starts, bound as a parameter.
							ShineDB.execSQL("Update PRFutureSoch Set ReportName=? Where PrimeKey="+primeKey,
									new Object[]{reportNameEditText.getText().toString()});

						}
					});
	
				Button cmdCancel = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
				cmdCancel.setOnClickListener(new android.view.View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	dialog.dismiss();
		            }
				});
			
				dialog.show();
				
			}
		});
		//----------------------------------End Report Option ----------------------------------------
 }

	public TextView lblSBDesc;
	public int iCompletedYears;
	public TextView lblNotes;
	public String sRemark;
	public TableRow rowFAB;
	public String sPensionMode;
	public TextView lblName;
	public String sMode;
	public TextView lblAge;
	public TableRow rowGuaranteedAddition;
	public int iLoyaltyBasis;
	public TextView lblIllustNo;
	public TextView lblSACaption;
	public TableRow rowSB;
	public TextView lblProposedSA;
	public TableRow rowPM;
	public TextView lblDab;
	public TableRow rowAA;
	public TextView lblYearlyPremium;
	public TableRow rowProductBrief;
	public TextView lblYearlyRenewal;
	public TextView lblHalfYearlyPremium;
	public TextView lblHalfYearlyRenewal;
	public TextView lblQuarterlyPremium;
	public TextView lblQuarterlyRenewal;
	public TextView lblMonthlyPremium;
	public TextView lblMonthlyRenewal;
	public TextView lblSinglePremium;
	public TextView lblPlanTitle;
	public TextView lblSingleRenewal;
	public TextView lblPensionPremium;
	public TextView lblDailyPremium;
	public TextView lblProductBrief;
	public TextView lblDtTimeStamp;
	/**
	 * Read-only connection to mrtabledb, opened in onCreate.
	 */
	public SQLiteDatabase oMyDB;
	public TableRow rowPension;
	public TableRow rowDtTimeStamp;
	public View line1;
	public View line2;
	public View line3;
	public View line5;
	public View line6;
	public View line7;
	public View line4;
	public double dTotalBenefit;
	public double dBonusRate;
	public Button btnNext;
	/**
	 * Calculation option passed unchanged to every fnCalcPremium call in calculateAndShow.
	 */
	public int iCalcOption;
	public TextView lblSurvivalBenefit;
	public int iAge;
	public EditText etInput;
	public TextView lblFABAmt;
	public int iTableNo;
	public TextView lblSumAssuredAmt;
	public int iTerm;
	public TextView lblGAAmt;
	public int iPPT;
	public TextView lblPremiumAtMaturityAmt;
	public long lSumAssured;
	public TextView lblSB;
	public long lDab;
	public TextView lblPMAmt;
	public String sPlanNo;
	public TextView lblAAAmt;
	public String sName;
	public TextView lblMaturityBenefit;
	public long lRiderSA;
	public int iCounter = 0;
	public int iPosition = 0;
	/**
	 * Helper instances used by calculateAndShow: oClsFunction for getSingleStr, oClsIllust for the
	 * premium and benefit calculations, and oL for the IRR and the product brief.
	 */
	public Databasehelper oClsFunction = new Databasehelper(this);
	public GeneralClass oClsIllust = new GeneralClass();
	public CommonFunctions oL = new CommonFunctions();
	
	public double dBasePremium = 0.0;
	public double dModePremium = 0.0;
	public double dPremYearly = 0.0;
	public double dPremHalfYearly = 0.0;
	public double dPremQuarterly = 0.0;
	public double dPremMonthly = 0.0;
	public double dPremSingle = 0.0;
	public double dPremPension = 0.0;
	public double dDailyPremium = 0.0;
	public double dRiderPremium = 0.0;
	public double dGrossYearly = 0.0;
	public double dGrossHalfYearly = 0.0;
	public double dGrossQuarterly = 0.0;
	public double dGrossMonthly = 0.0;
	public double dGrossSingle = 0.0;
	public double dRoundedPension = 0.0;
	public double dRenewalYearly = 0.0;
	public double dRenewalHalfYearly = 0.0;
	public double dRenewalQuarterly = 0.0;
	public double dRenewalMonthly = 0.0;
	public double dRenewalSingle = 0.0;
	public double dSumAssuredBenefit = 0.0;
	public double dGuaranteedAddition = 0.0;
	public double dFAB = 0.0;
	public double dPremiumAtMaturity = 0.0;
	public double dLoyaltyAddition = 0.0;
	public double dAccruedDab = 0.0;
	public double dSurvivalBenefit = 0.0;
	public double dFirstYearTax = 0.0;
	public double dLaterTax = 0.0;
	public double dTaxAmount = 0.0;
	public long lElapsed = 0L;
	public long iNCOAmt = 0L;
	public int AnuityOpt = -1;
	public double dAnnuityPension = 0.0;
	public String sSBDesc = "";
	
	/**
	 * The back key closes the read-only oMyDB connection and finishes with a slide transition. The
	 * event is still passed to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			    oMyDB.close();
			    finish();
			    overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
		    }
		  return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Computes the IRR shown on the summary page from QryMSettlement rows read through the
	 * read-only connection, taking each row's returns minus its premium as one cash flow. iBIDLAP
	 * 0 uses the annual premium (without tax benefit), and any other value uses the net premium
	 * (with tax benefit).
	 */
	public final double getSettlementReturn(int iBIDLAP) {
		String sTmp;
		if(iBIDLAP == 0){
			sTmp = "Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement";
		}else{
			sTmp = "Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement";
		}
		
		Cursor oC = oMyDB.rawQuery(sTmp,null);
		int iMyCompare= oC.getCount();
		// The array has one slot per row. With no rows, a zero-length array and a count of 0 go to
		// computeIRR.
		double[] dReturn = new double[oC.getCount() ];
		if(iMyCompare > 0)
		{
			int i=0;
			while (oC.moveToNext())
			{
				// net return of each row: returns minus premium
				dReturn[i] = Double.parseDouble(oC.getString(1)) - Double.parseDouble(oC.getString(0));
				// Examples: a premium of 10000 with returns of 0 gives -10000, and a premium of 0
				// with returns of 45000 gives 45000. parseDouble throws on a null column.
				i++;
			}
		}
		
		// computeIRR receives the flows, in the order the query returned them, and their count.
		return oL.computeIRR(dReturn, iMyCompare);
		
	}
	
	
	/**
	 * Scales a bitmap to the given height and width in pixels. The factors are computed in
	 * floating point, so scaling 400 by 200 pixels to 100 by 100 gives 0.25 across and 0.5 down,
	 * where integer division would give 0.
	 */
	public  Bitmap scaleBitmap(Bitmap bitmapToScale,int iHeight, int iWidth) {
        //get the original width and height
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        // create a matrix for the manipulation
        Matrix matrix = Outline.scaleMatrix((float)iWidth / width,(float)iHeight / height);
        // createBitmap applies the matrix to the whole source. The filter flag is false, so no
        // smoothing is applied while scaling.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmapToScale, 0, 0, width,height, matrix, false);
        
        return scaledBitmap;
	}
	 
		
	/**
	 * Computes and shows every figure on the screen from the plan inputs in the fields: the
	 * premium for each payment mode, the chosen mode's first-year and renewal premium with tax,
	 * the daily premium, and the maturity benefit parts with their total. It then writes notes
	 * that depend on iTableNo. It reads oMyDB, so the read-only connection must be open. The last
	 * block runs for every plan, replaces lblNotes with the pension sentence and then hides
	 * btnNext.
	 */
	public final void calculateAndShow() {
		sRemark = "";
		// One boxed false value is reused for every Boolean argument of the calculators.
		Boolean bFalse = Boolean.FALSE;
		// Premium for every payment mode
		dPremYearly = oClsIllust.fnCalcPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, 0, lSumAssured, lDab, lElapsed, 0, 0, "Y", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		// The premium is computed for each mode letter, Y, H, Q, M and S, and then for P with a
		// premium term of 1 and no DAB or elapsed amount.
		dPremHalfYearly = oClsIllust.fnCalcPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, 0, lSumAssured, lDab, lElapsed, 0, 0, "H", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		dPremQuarterly = oClsIllust.fnCalcPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, 0, lSumAssured, lDab, lElapsed, 0, 0, "Q", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		dPremMonthly = oClsIllust.fnCalcPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, 0, lSumAssured, lDab, lElapsed, 0, 0, "M", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		dPremSingle = oClsIllust.fnCalcPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, 0, lSumAssured, lDab, lElapsed, 0, 0, "S", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		dPremPension = oClsIllust.fnCalcPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, 1, iAge, iCalcOption, 0, lSumAssured, 0L, 0L, 0, 0, "P", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		// Tax percentages for the first year (1) and later years (2). The blocks after this line
		// add the first-year percentage to each mode premium through Outline.mulDivAdd when
		// fnisModeApplic allows the mode and iPPT is not 1; otherwise they hide that mode's row.
		// The & operator evaluates both sides, so fnisModeApplic is always called.
		dFirstYearTax = oClsIllust.prcSTaxPercentage(sPlanNo, 1);
		dLaterTax = oClsIllust.prcSTaxPercentage(sPlanNo, 2);
	    // -----------------------    Yearly Base Plan   -----------------------
	    if (oClsIllust.fnisModeApplic(oMyDB, sPlanNo, "Y") & iPPT != 1)
	            dGrossYearly = Outline.mulDivAdd(dFirstYearTax, dPremYearly, 100.0, dPremYearly);
	    else
	            rowYearly.setVisibility(View.GONE);
	    // -----------------------    Half Yearly...   -----------------------
	    if (oClsIllust.fnisModeApplic(oMyDB, sPlanNo, "H") & iPPT != 1)
	            dGrossHalfYearly = Outline.mulDivAdd(dFirstYearTax, dPremHalfYearly, 100.0, dPremHalfYearly);
	    else
	    	rowHalfYearly.setVisibility(View.GONE);
	    // -----------------------    Quaterly Base Plan   -----------------------                
	    if (oClsIllust.fnisModeApplic(oMyDB, sPlanNo, "Q") & iPPT != 1)
	            dGrossQuarterly = Outline.mulDivAdd(dFirstYearTax, dPremQuarterly, 100.0, dPremQuarterly);
	    else
	    	rowQuarterly.setVisibility(View.GONE);
	    // -----------------------    Monthly Base Plan   -----------------------                
	    if (oClsIllust.fnisModeApplic(oMyDB, sPlanNo, "M") & iPPT != 1)
	            dGrossMonthly = Outline.mulDivAdd(dFirstYearTax, dPremMonthly, 100.0, dPremMonthly);
	    else
	    	rowMonthly.setVisibility(View.GONE);
	    // -----------------------    Single Base Plan   ---------------------                
	    if (oClsIllust.fnisModeApplic(oMyDB, sPlanNo, "S") & iPPT != 1)
	            dGrossSingle = Outline.mulDivAdd(dFirstYearTax, dPremSingle, 100.0, dPremSingle);
	    else
	    	rowSingle.setVisibility(View.GONE);
	    // -----------------------    Pension Base Plan   ---------------------                
	    if (oClsIllust.fnisModeApplic(oMyDB, sPlanNo, "P"))
	            dPremPension = Outline.mulDivAdd(dFirstYearTax, dPremPension, 100.0, dPremPension);
	    else
	    	rowPension.setVisibility(View.GONE);
	    // -----------------------------------------------------------------                
	    // For Daily Premium
	    // -----------------------------------------------------------------                
	    if (dGrossYearly > 0.0 & iPPT != 1)
	            dDailyPremium = dGrossYearly / 365.0;
	    else
	    	rowDaily.setVisibility(View.GONE);
	    // -----------------------------------------------------------------                
	    // Premium of the chosen mode, without and with riders
	    // -----------------------------------------------------------------                
	    dBasePremium = dModePremium = oClsIllust.fnCalcPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, 0, lSumAssured, 0L, 0L, 0, 0, sMode, 0L, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
	    // dBasePremium was computed just above for the chosen mode with the DAB, elapsed amount
	    // and rider sum set to zero. dRoundedPension keeps the taxed pension premium, rounded.
	    dRoundedPension = Math.round(dPremPension);
	    // This is the same call with the DAB, elapsed amount and rider sum included, so the
	    // difference is the rider part.
	    dModePremium = oClsIllust.fnCalcPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, 0, lSumAssured, lDab, lElapsed, 0, 0, sMode, lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
	    // The rider premium is rounded: 10450.4 with riders against 10000 without gives 450.
	    dRiderPremium = Math.round(dModePremium - dBasePremium);
	    // The tax percentages are read again. The blocks that follow apply the first-year rate to
	    // dModePremium once for each mode letter sMode contains, and hide the rows of letters it
	    // lacks.
	    dFirstYearTax = oClsIllust.prcSTaxPercentage(sPlanNo, 1);
	    dLaterTax = oClsIllust.prcSTaxPercentage(sPlanNo, 2);
	    
	    // -----------------------    Yearly...   -----------------------
	    if((sMode.contains("Y")))
	        dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    else
	    	rowYearly.setVisibility(View.GONE);
	    // -----------------------    Half Yearly...   -----------------------
	    if((sMode.contains("H")))
	        dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    else
	    	rowHalfYearly.setVisibility(View.GONE);
	    // -----------------------    Quaterly...   -----------------------
	    if((sMode.contains("Q"))){
	            dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    }else
	    	rowQuarterly.setVisibility(View.GONE);
	    // -----------------------    Monthly...   -----------------------
	    if((sMode.contains("M")))
	            dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    else
	    	rowMonthly.setVisibility(View.GONE);        
	    // -----------------------    Single    -----------------------
	    if((sMode.contains("E")))
	            dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    else
	    	rowSingle.setVisibility(View.GONE);
	    // -----------------------    Pention...   -----------------------
	    if((sMode.contains("P")))
	            dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    else
	    	rowPension.setVisibility(View.GONE);
	    
	    // tax part of the first year premium
	    double dRoundedTotal = Math.round(dModePremium) * 100L;
	    // This finds the tax part of the taxed premium. The rounded premium times 100, divided by
	    // 100 plus the rate, gives the pre-tax amount, and the difference is the tax. With a 5
	    // percent rate and 10500: 1050000 / 105 = 10000, so dTaxAmount is 500.
	    double dTaxDivisor = dFirstYearTax + 100.0;
	    dTaxAmount = dRoundedTotal / dTaxDivisor;
	    dTaxAmount = Math.round(dModePremium) - Math.round(dTaxAmount);
	    // -----------------------    Yearly...   --------------------------
	    if((sMode.contains("Y")))
	        dDailyPremium = dModePremium / 365.0;
	    
	    // -----------------------    Half Yearly...   -------------------------
	    if((sMode.contains("H")))
	        dDailyPremium = dModePremium * 2.0 / 365.0;
	    
	    // -----------------------    Quaterly...   -----------------------
	    if((sMode.contains("Q")))
	        dDailyPremium = dModePremium * 4.0 / 365.0;
	    
	    // -----------------------    Monthly...   -----------------------
	    if((sMode.contains("M")))
	        dDailyPremium = dModePremium * 12.0 / 365.0;
	    // -----------------------    Single...    -----------------------
	    if((sMode.contains("S")))
	        dDailyPremium = dModePremium * 12.0 / 365.0;
	    
	    // The daily row is hidden for pension mode and, in the next check, for a premium term of
	    // 1.
	    if(sMode.contains("P"))
	    	rowDaily.setVisibility(View.GONE);
	      
	    if(iPPT == 1)
	    	rowDaily.setVisibility(View.GONE);
	    
	    // The bonus row is hidden for five plan numbers. The | operator evaluates every
	    // comparison.
	    if ((Integer.parseInt(sPlanNo) == 189) | (Integer.parseInt(sPlanNo) == 816) | (Integer.parseInt(sPlanNo) == 817) | (Integer.parseInt(sPlanNo) == 826) | (Integer.parseInt(sPlanNo) == 828))
	    	bonusRow.setVisibility(View.GONE);
	    
	    // -----------------------------------------------------------------
	    // For Annual Benefits...
	    // -----------------------------------------------------------------
	    if (iPPT > 1){
	    	// The renewal premium is the first-year premium without its tax part, with the
	    	// later-year rate added through mulDivAdd. It is computed only when more than one
	    	// premium is paid. Otherwise the five renewal fields keep their value, which is 0 on
	    	// the first run.
	    	double dNetPremium = dModePremium - dTaxAmount;
	    	double dRenewal = Outline.mulDivAdd(dLaterTax, dNetPremium, 100.0, dNetPremium);
	    	dRenewalYearly = dRenewal;
	    	dRenewalHalfYearly = dRenewal;
	    	dRenewalQuarterly = dRenewal;
	    	dRenewalMonthly = dRenewal;
	    	dRenewalSingle = dRenewal;
	    }
	    
	    // -----------------------------------------------------------------
	    // For Benefits...
	    // -----------------------------------------------------------------
	    dTotalBenefit = oClsIllust.fnReturnsLIC(oMyDB, dBonusRate, iTerm, iAge, iTableNo, iTerm, iPPT, "Y", lSumAssured, lDab, 0, 0L, false, false, false, dPremYearly, iCompletedYears, 0L, "", iLoyaltyBasis, 0.0);
	    lblName.setText(sName);
	    // Plan, term and premium term are shown as one text, for example 5/20/15.
	    Outline.setTextInt(new StringBuilder().append(sPlanNo).append("/").append(iTerm).append("/"), iPPT, lblIllustNo);
	    Outline.setTextLong(Outline.newBuilder(""), lSumAssured, lblProposedSA);
	    Outline.setTextLong(Outline.newBuilder(""), lDab, lblDab);
	    Outline.setTextLong(Outline.newBuilder(""), lRiderSA, lblDtTimeStamp);

		// The DAB row is always hidden for 189, 816, 817 and 822. For other plans it is hidden for
		// 828, for 823, or when there is a single premium term.
		if (Integer.parseInt(sPlanNo) != 189 && Integer.parseInt(sPlanNo) != 816 && Integer.parseInt(sPlanNo) != 817 && Integer.parseInt(sPlanNo) != 822) {
			if ((Integer.parseInt(sPlanNo) == 828 | Integer.parseInt(sPlanNo) == 823) || iPPT == 1)
				rowDab.setVisibility(View.GONE);
		} else {
			rowDab.setVisibility(View.GONE);
		}
	    
	    // The rider sum row is hidden unless the rider sum is positive.
	    if (lRiderSA <= 0L)
	    	rowDtTimeStamp.setVisibility(View.GONE);
	    
	    Outline.setTextInt(Outline.newBuilder(""), iAge, lblAge);
	    
	    // ---------------------------------------------------------------
	    // Premium table of every mode
	    // ---------------------------------------------------------------
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblYearlyPremium);
	    // Each first-year label receives dModePremium, the chosen mode's premium, and each renewal
	    // label the common renewal value. Rows whose letter sMode lacks were hidden above, so only
	    // the chosen mode's row stays visible.
	    Outline.setTextDouble(dRenewalYearly, Outline.newBuilder(""), lblYearlyRenewal);
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblHalfYearlyPremium);
	    Outline.setTextDouble(dRenewalHalfYearly, Outline.newBuilder(""), lblHalfYearlyRenewal);
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblQuarterlyPremium);
	    Outline.setTextDouble(dRenewalQuarterly, Outline.newBuilder(""), lblQuarterlyRenewal);
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblMonthlyPremium);
	    Outline.setTextDouble(dRenewalMonthly, Outline.newBuilder(""), lblMonthlyRenewal);
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblSinglePremium);
	    Outline.setTextDouble(dRenewalSingle, Outline.newBuilder(""), lblSingleRenewal);
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblPensionPremium);
	    // The daily label shows the last daily value set above by the mode-specific division of
	    // dModePremium.
	    Outline.setTextDouble(dDailyPremium, Outline.newBuilder(""), lblDailyPremium);
	    
	    // The benefit parts come from GeneralClass: FAB, survival benefit, sum assured returns
	    // plus fixed bonus, guaranteed addition, premium returned at maturity and loyalty
	    // addition.
	    dFAB = oClsIllust.fnFAB1(iTableNo, lSumAssured, iTerm, iPPT, iAge, iTerm, dPremYearly, iCompletedYears, "Y");
	    // Survival Benefit
	    dSurvivalBenefit = oClsIllust.fnMoneyBack(iTerm, iTerm, iPPT, iTableNo, lSumAssured, iAge, 0);
	    // dSumAssuredBenefit adds the fixed bonus to the sum assured returns.
	    dSumAssuredBenefit = oClsIllust.fnSAReturns(iTerm, iTerm, iTableNo, lSumAssured, iAge, 0) + oClsIllust.fnFixedBonus(iTableNo, iTerm, iPPT, "Y", lSumAssured, dPremYearly, 0.0, 0.0, dBonusRate, iAge, iTerm, 0.0);
	    // Guaranteed Addition
	    dGuaranteedAddition = oClsIllust.fnGA(oMyDB, iAge, iTableNo, lSumAssured, iCompletedYears, iTerm, iPPT);
	    // Premium At Maturity
	    dPremiumAtMaturity = oClsIllust.fnPremiumReturnsMaturity(dPremYearly, 0, iTableNo, iTerm, lSumAssured, iPPT, "Y", 0L);
	    // Accrued DAB IF ANY
	    dAccruedDab = 0.0; // no standing member accrues DAB; none of these plans pays it at maturity
	    // Total Maturity Benefit
	    dTotalBenefit = dFAB + dSumAssuredBenefit + dGuaranteedAddition + dPremiumAtMaturity + dAccruedDab;
	    // Accrued Loyalty Addition
	    dLoyaltyAddition = oClsIllust.fnLAAmount(iAge, iTableNo,iTerm, iPPT, "Y", lSumAssured, dPremYearly, iTerm, 0, iLoyaltyBasis, 0);
	    // The final maturity total replaces the two earlier assignments and includes the loyalty
	    // addition. The survival benefit is left out here and added only in the whole-maturity
	    // note.
	    dTotalBenefit = dSumAssuredBenefit + dFAB + dGuaranteedAddition + dPremiumAtMaturity + dAccruedDab + dLoyaltyAddition;
	    
	    // Each benefit part shows its amount when positive; otherwise its row and the divider
	    // above it are hidden.
	    if(dFAB > 0.0){
	    	Outline.setTextDouble(dFAB, Outline.newBuilder(""), lblFABAmt);
	    }
	    else {
			line1.setVisibility(View.GONE);
			rowFAB.setVisibility(View.GONE);
		}
	    if(dSumAssuredBenefit > 0.0){
	    	Outline.setTextDouble(dSumAssuredBenefit, Outline.newBuilder(""), lblSumAssuredAmt);
	    }else {
			line2.setVisibility(View.GONE);
			rowSumAssured.setVisibility(View.GONE);
		}
	    if(dGuaranteedAddition > 0.0){
	    	Outline.setTextDouble(dGuaranteedAddition, Outline.newBuilder(""), lblGAAmt);
	    }else {
			line3.setVisibility(View.GONE);
			rowGuaranteedAddition.setVisibility(View.GONE);
		}
	    if(dSurvivalBenefit > 0.0){
	    	sSBDesc = "Survival Benefit:\n";
	    	// The survival benefit text depends on the table number. Amounts use long arithmetic
	    	// and multiply before dividing: 500000 * 20 / 100 = 100000, and 123457 * 15 / 100 =
	    	// 18518 with the fraction dropped.
	    	if(iTableNo == 820)
	    	{
	    		sSBDesc = Outline.appendLong(lSumAssured * 20L / 100L, new StringBuilder().append(sSBDesc).append("SB at 05th Year(20% of SA) : "), "\n");
	    		sSBDesc = Outline.appendLong(lSumAssured * 20L / 100L, new StringBuilder().append(sSBDesc).append("SB at 10th Year(20% of SA) : "), "\n");
	    		StringBuilder sbDesc = new StringBuilder();
	    		sbDesc.append(sSBDesc);
	    		sbDesc.append("SB at 15th Year(20% of SA) : ");
	    		Outline.appendLongSuffix(lSumAssured * 20L / 100L, sbDesc, "");
	    		sSBDesc = sbDesc.toString();
				lblSurvivalBenefit.setText("40% of Sum Assured:");
	    	}
	    	else if(iTableNo == 821){
	    		sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 05th Year(15% of SA) : "), "\n");
	    		sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 10th Year(15% of SA) : "), "\n");
	    		sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 15th Year(15% of SA) : "), "\n");
	    		StringBuilder sbDesc = new StringBuilder();
	    		sbDesc.append(sSBDesc);
	    		sbDesc.append("SB at 20th Year(15% of SA) : ");
	    		Outline.appendLongSuffix(lSumAssured * 15L / 100L, sbDesc, "");
	    		sSBDesc = sbDesc.toString();
	    	}
	    	else if(iTableNo == 816){
	            if(iTerm == 9){
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 03th Year(15% of SA) : "), "\n");
	            	StringBuilder sbDesc = new StringBuilder();
	            	sbDesc.append(sSBDesc);
	            	sbDesc.append("SB at 06th Year(15% of SA) : ");
	            	Outline.appendLongSuffix(lSumAssured * 15L / 100L, sbDesc, "");
	            	sSBDesc = sbDesc.toString();
	            }
	            else if(iTerm == 12){
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 03th Year(15% of SA) : "), "\n");
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 06th Year(15% of SA) : "), "\n");
	            	StringBuilder sbDesc = new StringBuilder();
	            	sbDesc.append(sSBDesc);
	            	sbDesc.append("SB at 09th Year(15% of SA) : ");
	            	Outline.appendLongSuffix(lSumAssured * 15L / 100L, sbDesc, "");
	            	sSBDesc = sbDesc.toString();
	            }
	            else if(iTerm == 15){
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 03th Year(15% of SA) : "), "\n");
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 06th Year(15% of SA) : "), "\n");
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 09th Year(15% of SA) : "), "\n");
	            	StringBuilder sbDesc = new StringBuilder();
	            	sbDesc.append(sSBDesc);
	            	sbDesc.append("SB at 12th Year(15% of SA) : ");
	            	Outline.appendLongSuffix(lSumAssured * 15L / 100L, sbDesc, "");
	            	sSBDesc = sbDesc.toString();
	            }
	    	}
	    	else if(iTableNo == 932){
	    		sSBDesc = Outline.appendLong(lSumAssured * 20L / 100L, new StringBuilder().append(sSBDesc).append("SB at 18th Year(20% of SA) : "), "\n");
	    		sSBDesc = Outline.appendLong(lSumAssured * 20L / 100L, new StringBuilder().append(sSBDesc).append("SB at 20th Year(20% of SA) : "), "\n");
	    		StringBuilder sbDesc = new StringBuilder();
	    		sbDesc.append(sSBDesc);
	    		sbDesc.append("SB at 22th Year(20% of SA) : ");
	    		Outline.appendLongSuffix(lSumAssured * 20L / 100L, sbDesc, "\n");
	    		sSBDesc = sbDesc.toString();
	    		lblSurvivalBenefit.setText("40% of Sum Assured:");
	    	}
	    	else if(iTableNo == 945) 
	         {
	    		StringBuilder sbDesc = new StringBuilder();
	    		sbDesc.append(sSBDesc);
	    		sbDesc.append("Life long guranteed moneyback of 8% of SA from Age ");
	    		// The start age is entry age plus premium term plus one, for example 30 + 10 + 1 =
	    		// 41.
	    		sbDesc.append(iAge + iPPT + 1);
	    		sbDesc.append(" : ");
	    		Outline.appendLongSuffix(lSumAssured * 8L / 100L, sbDesc, "\n");
	    		sSBDesc = sbDesc.toString();
	         }
	    	
	        Outline.setTextDouble(dSurvivalBenefit, Outline.newBuilder(""), lblSB);
	        rowSB.setVisibility(View.GONE);
	        Outline.setTextString(Outline.newBuilder(""), sSBDesc, lblSBDesc);
	    
	    }
	    else
	    {	line4.setVisibility(View.GONE);
	    	rowSB.setVisibility(View.GONE);
	    	lblSBDesc.setVisibility(View.GONE); 
	    }
	    
	    if(dPremiumAtMaturity > 0.0){
	    	Outline.setTextDouble(dPremiumAtMaturity, Outline.newBuilder(""), lblPremiumAtMaturityAmt);
	    }
	    else{
	    	line5.setVisibility(View.GONE);
	    	rowPremiumAtMaturity.setVisibility(View.GONE);
	    }
	    if(dAccruedDab > 0.0){
	    	Outline.setTextDouble(dAccruedDab, Outline.newBuilder(""), lblPMAmt);
	    }
	    else{
	    	line6.setVisibility(View.GONE);
	    	rowPM.setVisibility(View.GONE);
	    }
	    if(dLoyaltyAddition > 0.0){
	    	Outline.setTextDouble(dLoyaltyAddition, Outline.newBuilder(""), lblAAAmt);
	    }
	    else{
	    	line7.setVisibility(View.GONE);
	    	rowAA.setVisibility(View.GONE);
	    }
	    
	    //For Total maturity Benefit...
	    Outline.setTextLong(Outline.newBuilder(""), Math.round(dTotalBenefit), lblMaturityBenefit);
	    //Annuity
	    if(iTableNo == 818)
	    {
	    	// The amount for the annuity purchase is the rounded total plus 3 percent, scaled by
	    	// 100/103.625, with the cast dropping the fraction. For a total of 100000: 103000,
	    	// then 10300000 / 103.625 = 99396.8, stored as 99396.
	    	long lRoundedBenefit = Math.round(dTotalBenefit);
	    	iNCOAmt = lRoundedBenefit;
	    	iNCOAmt = 3L * lRoundedBenefit / 100L + lRoundedBenefit;
	    	double dNco = iNCOAmt * 100L;
	        iNCOAmt = (long) (dNco / 103.625);
	        // substring(0, 1) takes the first letter of the pension mode, so an empty mode throws.
	        dAnnuityPension = oClsIllust.fnAnnuityAmountMode(oMyDB, 189, iAge + iTerm, 0, sPensionMode.substring(0, 1), iNCOAmt, AnuityOpt, 0, 0);
	    }
	    
	    // Notes start hidden, and the plan-specific branches below make them visible.
	    lblNotes.setVisibility(View.GONE);
	    if(iTableNo == 915){
    		btnNext.setVisibility(View.VISIBLE);
    		lblNotes.setVisibility(View.VISIBLE);
    		StringBuilder sbNote = Outline.newBuilder("Plan Special Feature:\n1. Riskcover of ").append(lSumAssured)
    				.append(" continues till death after the policy term.\n2.This plan has riskcover of 125% of SA (i.e. ");
    		double dSA = lSumAssured;
    		// This is 125 percent of the sum assured, rounded: 500000 gives 625000.
    		lblNotes.setText(sbNote.append(Math.round(dSA * 1.25)).append(") up to policy term").toString());
    	}
	    
	    if(iTableNo == 822 || iTableNo == 823){
    		btnNext.setVisibility(View.VISIBLE);
    		lblNotes.setVisibility(View.VISIBLE);
    		lblNotes.setText(Outline.newBuilder("Plan Special Feature:\nRiskcover of ").append(lSumAssured).append(" continues till Policy Term.").toString());
	    }
	    	    
	    if(iTableNo == 818){
	    		btnNext.setVisibility(View.VISIBLE);
	    		lblNotes.setVisibility(View.VISIBLE);
	    		StringBuilder sbNote = Outline.newBuilder("Maturity of Plan 818 will invest into Immediate Annuity Pension Plan, as of today Plan 189 (Jeevan Akshay) for NCO of Rs. ");
	    		sbNote.append(iNCOAmt);
	    		sbNote.append(". You will get pension of Rs. ");
	    		Outline.appendDoubleSuffix(dAnnuityPension, sbNote, " ");
	    		Outline.setTextStrings(sbNote.append(sPensionMode).append(" for Pension option "),
	    				oClsFunction.getSingleStr(oMyDB, Outline.newBuilder("Select AnnuityOption From AnnuityOption Where PrimeKey=").append(AnuityOpt).append("").toString()),
	    				".", lblNotes);
	    	}
	    
	    if(iTableNo != 816 && iTableNo != 820 && iTableNo != 821 && iTableNo != 932){
	    	if(iTableNo == 826){
	    		btnNext.setVisibility(View.VISIBLE);
	    		lblSACaption.setText("Maturity SA");
	    		// The pension premium is scaled by 100/103.625 through mulDiv before the ten-times
	    		// figures below use it.
	    		dPremPension = Outline.mulDiv(dPremPension, 100.0, 103.625);
	    		lblNotes.setVisibility(View.VISIBLE);
	    		StringBuilder sbNote = Outline.newBuilder("Death Benefit of Jeevan Shagun:\n1. During First 5 Year: 10 times of Basic Single Premium, means ");
	    		Outline.appendDoubleSuffix(dPremPension, sbNote, "*10= ");
	    		// Ten times the rounded premium: 50000.4 rounds to 50000 and gives 500000.
	    		sbNote.append(Math.round(dPremPension) * 10L);
	    		sbNote.append("\n2. During the Policy Term after 5 Years: 10 times of Basic Single Premium + Loyalty Addition, means ");
	    		Outline.appendDoubleSuffix(dPremPension, sbNote, "*10 + ");
	    		Outline.appendDoubleSuffix(dLoyaltyAddition, sbNote, " = ");
	    		double dTenTimes = Math.round(dPremPension) * 10L;
	    		// The second figure adds the loyalty addition to the ten-times value and rounds
	    		// the sum.
	    		sbNote.append(Math.round(dTenTimes + dLoyaltyAddition));
	    		sbNote.append("");
	    		lblNotes.setText(sbNote.toString());
	    	}
	    }
	    else{
    		btnNext.setVisibility(View.VISIBLE);
    		lblNotes.setVisibility(View.VISIBLE);
    		// The whole maturity adds the survival benefit to the total benefit, for example
    		// 600000 + 150000 = 750000.
    		lblNotes.setText(Outline.newBuilder("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   ").append(Math.round(dTotalBenefit + dSurvivalBenefit)).toString());
    		
    		if(iTableNo == 821 | iTableNo == 820){
    			StringBuilder sbNote = new StringBuilder();
    			sbNote.append(lblNotes.getText().toString());
    			sbNote.append("\nThis plan has riskcover of 125% of SA (i.e. ");
    			double dSA = lSumAssured;
    			sbNote.append(Math.round(dSA * 1.25));
    			sbNote.append(") up to policy term");
    			lblNotes.setText(sbNote.toString());
    		}
    	}
	    
	    if(iTableNo == 189)
	    {
	    	btnNext.setVisibility(View.VISIBLE);
	    	lblSACaption.setText("NCO");
	        long lRoundedSA = Math.round(lSumAssured);
	        iNCOAmt = lRoundedSA;
	        double dRoundedSA = lRoundedSA;
	        dBasePremium = dRoundedSA;
	        dPremPension = iNCOAmt = lRoundedSA + (long) Outline.scaleByRatio(dRoundedSA, dRoundedSA, dRoundedSA, 3.625, 100.0);
	        rowPension.setVisibility(View.VISIBLE);
	        Outline.setTextLong(Outline.newBuilder(""), iNCOAmt, lblPensionPremium);
	        dAnnuityPension = oClsIllust.fnAnnuityAmountMode(oMyDB, 189, iAge, 0, sPensionMode.substring(0, 1), lSumAssured, AnuityOpt, 0, 0);
	        
	        // For two annuity options, the maturity label is replaced by the rounded sum assured.
	        if(AnuityOpt == 132 || AnuityOpt == 136)
	        {
	              lblMaturityBenefit.setText(Outline.newBuilder("").append(Math.round(lSumAssured)).toString());
	        }
	        
	        lblNotes.setVisibility(View.VISIBLE);
	        StringBuilder sbNote = Outline.newBuilder("For NCO of Rs. ");
	        sbNote.append(lSumAssured);
	        sbNote.append(". You will get pension of Rs. ");
	        Outline.appendDoubleSuffix(dAnnuityPension, sbNote, " ");
	        Outline.setTextStrings(sbNote.append(sPensionMode).append(" for Pension option "),
	        		oClsFunction.getSingleStr(oMyDB, Outline.newBuilder("Select AnnuityOption From AnnuityOption Where PrimeKey=").append(AnuityOpt).append("").toString()),
	        		".", lblNotes);
	    }
	    
	    if (iTableNo == 828){

	     btnNext.setVisibility(View.VISIBLE);
	     lblSACaption.setText("Purchase Price");
	        long lRoundedSA = Math.round(lSumAssured);
	        iNCOAmt = lRoundedSA;
	        double dRoundedSA = lRoundedSA;
	        dBasePremium = dRoundedSA;
	        dPremPension = iNCOAmt = lRoundedSA + (long) Outline.scaleByRatio(dRoundedSA, dRoundedSA, dRoundedSA, 3.625, 100.0);
	        rowPension.setVisibility(View.VISIBLE);
	        Outline.setTextLong(Outline.newBuilder(""), iNCOAmt, lblPensionPremium);
	        // The maturity label is 0 for this plan, and its pension is described in the notes
	        // instead.
	        lblMaturityBenefit.setText("0");
	        lblNotes.setVisibility(View.VISIBLE);
			    	        
	        String sTemp;
	        // pension amount of each mode allowed for this purchase price
	        if (Math.round(lSumAssured) >= 639610) {
	        	// Each mode is offered only above its purchase-price threshold. For 650000,
	        	// half-yearly applies (650000 * 91.7045 / 2000 = 29803.96, shown as 29804) but
	        	// quarterly and monthly do not. The yearly pension below is 650000 * 93.8069 /
	        	// 1000 = 60974.49, rounded to 60974.
	        	StringBuilder sbMode = Outline.builderOf("", "\n\tHalf Yearly (9.17%) : ");
	        	double dPrice = Math.round(lSumAssured);
	        	sTemp = sbMode.append(Math.round(dPrice * 91.7045 / 2000.0)).toString();
	        } else {
	        	// Below the first threshold sTemp is empty, so no mode lines appear.
	        	sTemp = "";
	        }
	        if (Math.round(lSumAssured) >= 654275) {
	        	StringBuilder sbMode = Outline.builderOf(sTemp, "\n\tQuarterly   (9.06%) : ");
	        	double dPrice = Math.round(lSumAssured);
	        	sTemp = sbMode.append(Math.round(dPrice * 90.6767 / 4000.0)).toString();
	        }
	        if (Math.round(lSumAssured) >= 661690) {
	        	StringBuilder sbMode = Outline.builderOf(sTemp, "\n\tMonthly     (9.00%) : ");
	        	double dPrice = Math.round(lSumAssured);
	        	sTemp = sbMode.append(Math.round(dPrice * 90.0 / 12000.0)).toString();
	        }
	        double dPrice = Math.round(lSumAssured);
	        dAnnuityPension = Math.round(dPrice * 93.8069 / 1000.0);
	        StringBuilder sbNote = Outline.builderOf(Outline.concat(Outline.concat(Outline.concat(sTemp,
	        		"\n\nSurrender Value Clause:\n"),
	        		" 1. Surrendered before 15 years(if medical emergency exists for self or spouse): 98% of the purchase Price.\n"),
	        		" 2. Surrendered after 15 years: 100% of the purchase Price."),
	        		"\n\nDeath Benefit: Nominee will get Purchase Price(i.e. Rs.");
	        // The note ends with the purchase price as the death benefit.
	        String sNotes = Outline.appendLong(lSumAssured, sbNote, ").");
	        lblNotes.setText(sNotes);
	        // The product brief row and its text are hidden for this plan.
	        lblProductBrief.setVisibility(View.GONE);
	        rowProductBrief.setVisibility(View.GONE);
	        lblPlanTitle.setText("Varishta Pension Bima Yojana (T No. 828):");
	    }
	    
	    if(iTableNo == 831){
	    	// The risk cover figure is the rounded pension premium scaled by Outline.scaleByRatio,
	    	// then rounded and multiplied by ten.
	    	double dRounded = Math.round(dPremPension);
	    	dRoundedPension = dRounded;
	    	dRoundedPension = Outline.scaleByRatio(dRounded, dRounded, dRounded, 100.0, 103.625);
	    	btnNext.setVisibility(View.VISIBLE);
	    	lblNotes.setVisibility(View.VISIBLE);
	    	lblNotes.setText(Outline.newBuilder("Plan Special Feature:\nRiskcover of ").append(Math.round(dRoundedPension) * 10L).append(" continues till policy term.").toString());
	    }
	    
	    if(iTableNo == 933){
	    	lblNotes.setVisibility(View.VISIBLE);
	    	StringBuilder sbNote = Outline.newBuilder("Plan Special Feature:\nIf death occures within policy period then\n1) 10 % of SA shall be payable from next year of date of death till the date of maturity. i.e ");
	    	double dSA = lSumAssured;
	    	// 10 percent of the sum assured, rounded: 500000 gives 50000. The second figure adds
	    	// the same 10 percent to the total benefit.
	    	StringBuilder sbNoteNext = sbNote.append(Math.round(dSA * 0.1))
	    			.append("\n2) 110% of Basic Sum Assured + Bonus and FAB, are payable on due date of maturity. i.e. ");
	    	double dTotal = dTotalBenefit;
	    	double dSAAgain = lSumAssured;
	    	double dTenPercent = Math.round(dSAAgain * 0.1);
	    	lblNotes.setText(sbNoteNext.append(Math.round(dTotal + dTenPercent)).toString());
	    }

	    // Every plan ends here. The rounded total benefit scaled by 100/103.625 gives the purchase
	    // amount (103625 becomes 100000), and the pension for it is looked up at the age after the
	    // term. The text set below replaces any note the branches above wrote.
	    double dMaturity = iNCOAmt = Math.round(dTotalBenefit);
	    iNCOAmt = Math.round(dMaturity * 100.0 / 103.625);
	    dAnnuityPension = oClsIllust.fnAnnuityAmountMode(oMyDB, 189, iAge + iTerm, 0, sPensionMode.substring(0, 1), iNCOAmt, AnuityOpt, 0, 0);
	    lblNotes.setVisibility(View.VISIBLE);
	    StringBuilder sbPension = Outline.newBuilder("For NCO of Rs. ");
	    sbPension.append(iNCOAmt);
	    sbPension.append(". You will get pension of Rs. ");
	    Outline.appendDoubleSuffix(dAnnuityPension, sbPension, " ");
        // The annuity option name is looked up by AnuityOpt, and the printed start age is entry
        // age plus term plus one, for example 30 + 20 + 1 = 51.
        lblNotes.setText(sbPension.append(sPensionMode).append(" for Pension option '")
        		.append(oClsFunction.getSingleStr(oMyDB, Outline.newBuilder("Select AnnuityOption From AnnuityOption Where PrimeKey=").append(AnuityOpt).append("").toString()))
        		.append("' From Age ").append(iAge + iTerm + 1).append(".").toString());
        
        // The product brief text is read from PlanMasterDesc for the table number.
        lblProductBrief.setText(oL.GETSINGLEStr(oMyDB, "Select PDetails From PlanMasterDesc Where Plan=" + iTableNo));
        // btnNext ends hidden even where a branch above made it visible.
        btnNext.setVisibility(View.GONE);
	}	

	public TableRow rowS;
	public Spinner optionSpinner;
	public EditText editTextS;
	public CommonFunctions supportCalc= new CommonFunctions();
	public double runningTotal = 0.0;
	public double subTotal = 0.0;
	public double grandTotal = 0.0;
	public double netTotal = 0.0;

	
	
	
	/**
	 * Copies this quote detail's forrptTempCashFlow rows into forrptMSettlment in age order,
	 * putting a computed instalment into one row. It then adds zero rows carrying that instalment
	 * for the later protection years. Row ids restart at 0 on each call.
	 */
	public void SettlementAddRow(
			 int currentQuono
			,int qdetNo
			,Date FDate
			,int AppAge
			,int YearsToPay
			,long Basic
			,int YearsToProtect
			)
	{
			String sqlstring;
			String PayMode="Y";
			double OtherInstallmentFactor;

			// The pay mode is H when paymentMode contains Half, and Y otherwise.
			if(paymentMode.contains("Half"))
				PayMode="H";
			OtherInstallmentFactor=supportCalc.fnMIIFactors(YearsToProtect, PayMode);
			boolean Installment= PayMode.contains("Y");

			
			// The instalment is the basic amount times the factor from fnMIIFactors, doubled for
			// the half-yearly mode, then divided by 1000. A basic amount of 100000 with factor
			// 12.5 gives 1250 yearly and 2500 half-yearly.
			double TotalPayable=(Basic * OtherInstallmentFactor);
			if(!Installment) 
				TotalPayable=TotalPayable*2;
			
			double 	QuarterlyCompCn= (TotalPayable)/1000;
			double YearlyCompCn=QuarterlyCompCn;
			double dblyearly=0;

		
			sqlstring="SELECT * From forrptTempCashFlow " +
					"WHERE QuoNo="+currentQuono+" AND QuoDetailNo="+qdetNo;
			sqlstring=ActivityUtils.buildSelect(sqlstring, " ORDER BY QuoNo, " +
					       "QuoDetailNo,Age");
			
		    Cursor cursor = database.rawQuery(sqlstring, null);
		    
		    int rID=0;
		    if (cursor.getCount()>0) 
			{
				 while (cursor.moveToNext())
					{
						// The row at age AppAge + YearsToPay gets the computed instalment when
						// protection lasts more than one year. Other rows keep column 9 of the
						// source row.
						if (Integer.parseInt(cursor.getString(3))==(AppAge+YearsToPay) 
						&& YearsToProtect>1)
					  dblyearly=YearlyCompCn;
				  	 else
					 dblyearly=Double.parseDouble(cursor.getString(9));  
			  
					   // The insert is built as SQL text from the row's columns in order, with the
					   // rounded instalment placed after the values of columns 7 and 8.
					   StringBuilder outR=ActivityUtils.newBuilder(
					        "Insert into forrptMSettlment Values(");
					   outR.append(rID);
					   outR.append(",");
					   outR.append(currentQuono);
					   outR.append(",");
					   outR.append(qdetNo);
					   outR.append(",'");
					   outR.append(cursor.getString(2));
					   outR.append("',");
					   outR.append(cursor.getString(3));
					   outR.append(",");
					   ActivityUtils.appendColumns(cursor, 4, outR, ",", 5);
					   outR.append(",");
					   outR.append(cursor.getString(6));
					   outR.append(",");
					   ActivityUtils.appendColumns(cursor, 7, outR, ",", 8);
					   outR.append(",");
					   outR.append(Math.round(dblyearly));
					   outR.append(",0,0, ");
					   outR.append(cursor.getString(11));
					   outR.append(",");
					   outR.append(cursor.getString(10));
					   outR.append(",");
					  sqlstring =
					        ActivityUtils.finishInsert(cursor, 12, outR, ")");

					 
					  database.execSQL(sqlstring);
					  // rID numbers the inserted rows, and the extra rows continue from where the
					  // copy stopped.
					  rID++;
					}
    
			}
		     
		     
		     // Extra rows cover the ages after the payment year up to one below AppAge +
		     // YearsToPay + YearsToProtect. AppAge 30, YearsToPay 10 and YearsToProtect 5 give
		     // ages 41 to 44: four rows dated 11 to 14 years after FDate.
		     int i=1;
		     if (YearsToProtect>1)
		    	 for(int k=AppAge+YearsToPay+1;k< AppAge+YearsToPay+YearsToProtect;k++)
		    	 			{
							// Each extra row holds zeros except for the rounded instalment.
							sqlstring = ActivityUtils.newBuilder(
							        "Insert into forrptMSettlment Values(").append(rID).append(",").append(currentQuono).append(",").append(qdetNo).append(",'").append(
							        supportCalc.addYear(FDate, YearsToPay + i)).append("',").append(k).append(",0,0,0,0,0,").append(Math.round(YearlyCompCn)).append
							        (",0,0,0,0,0)").toString();

							
							  database.execSQL(sqlstring);
							rID++;
		    	 				i++;
		    	 			}
		     
		     
		   return; 

	}


	/**
	 * Writes one forrptTempCashFlow row per policy year, from year 0 to intMaxAge. Each row holds
	 * risk cover, premium, tax saved, net premium, returns, loan and surrender value from
	 * CommonFunctions calculators. For three plan codes, annuity rows up to age 100 follow. Any
	 * exception goes to ActivityUtils.reportError, and rows already inserted remain.
	 */
	public final void generateCashFlow(
								int CurrentQuoNo,
								int QuoNos,
								int Age,
								Date TDate,
								int PlanCode,
								int InsurancePeriod,
								int PremiumPaymentPeriod,
								String PayMode,
								long Premium,
								long SumPayable, 
								long AccountValue,
								long MaturityValue,
								int WPAvailable,
								long InitialMBenefit,
								boolean LoanAvailable,
								boolean ISSOptionA, 
								boolean ISSOptionB, 
								double BenefitValue,
								boolean ReturnFlag, 
								long ReturnAmount,
								int SPBFactor,
								int WPDuration,
								int PIBRAge,
								int PIBROption,
								String PayModeP1P2,
								double AnnuityDeferredYrs ,
								double AnnuityFactor1 ,
								int ReverseMortgageAge,
								long AdditionalValue,
								String OptionHR,
								String OptionLevelHR
								) {
	    	
			double dblMaturityvalue=MaturityValue;
			double dblloanAmt=0;
			double lnLoanAmt = 0;
			double lnReturns = 0;
			double dblRiskCover = 0;
			
		try {
			// Rider premium of quote detail QuoNos, read from the PRFutureSoch row whose Primekey
			// is 1. It is added to the renewal amount and subtracted from the risk cover input.
			long lnSumB10= supportCalc.GETSINGLEDbl(database,"Select RiderTotalPremium From PRFutureSoch Where Primekey=1 And QuotID=" + QuoNos);
			// Both amounts are annualised for PayMode, and their sum is the premium base passed to
			// fnTaxSaved.
			double lnSinglePremiumX = supportCalc.fnAnnualPremium(dblMaturityvalue, PayMode);
			double lnSinglePremiumY = supportCalc.fnAnnualPremium(lnSumB10, PayMode);
					
				int PPP=PremiumPaymentPeriod;
				// A premium term of 0 means premiums are paid for the whole insurance period.
				if (PPP==0 )PPP=InsurancePeriod;
			// intMaxAge is the last year index written, so the loop writes intMaxAge + 1 rows. A
			// 20-year period gives 21 rows, and plan 5 at age 35 gives 100 - 35 = 65, so 66 rows.
			int intMaxAge=InsurancePeriod;
			if(PlanCode == 5) 
			{
				intMaxAge=100-Age;
			}
			else if(PlanCode == 801) 
			{
				intMaxAge=InsurancePeriod+ 2;
			}
			else if(PlanCode == 915) 
			{
				intMaxAge=100-Age;
			}
			else if(PlanCode == 178) 
			{
				intMaxAge=100-WPAvailable;
			}
			else if(PlanCode == 179) 
				intMaxAge=(int) (InsurancePeriod * 1.5);
			else if( (PlanCode == 184)||(PlanCode == 185)) 
			{
				// For 179 the cast drops the fraction (15 years gives 22). Here 07 is an octal
				// literal equal to 7, so these two plans run seven years past the period.
				intMaxAge=InsurancePeriod+ 07;
			}
			
			
			for (int i=0; i<=intMaxAge;i++)
			{
				Date PayDate= supportCalc.addYear(TDate, i);
				

				// A missing PIBRAge is replaced by the premium term, and later iterations see the
				// replaced value.
				if (PIBRAge <=0) PIBRAge=PPP;
				Date NextcalcDate;
				// For five plan codes the next calculation date stops advancing at PIBRAge years;
				// other plans use the following anniversary.
				if(PlanCode == 181 || PlanCode == 805 || PlanCode == 172 
						|| PlanCode == 173 || PlanCode == 193) {
					if (i>=PIBRAge) NextcalcDate= supportCalc.addYear(TDate, PIBRAge);
					else NextcalcDate= supportCalc.addYear(TDate, i + 1);
				}
				else NextcalcDate= supportCalc.addYear(TDate, i + 1);
				
				// Natural risk cover for year i. The maturity value minus the rider premium is
				// passed as the sum input.
				double NormalRiskCover =supportCalc.fnRiskCover1(database,SPBFactor,i,Age,TDate,PlanCode,InsurancePeriod,PPP,PayMode,
						Premium, 0L, 0L,WPAvailable,InitialMBenefit,LoanAvailable, false, false, 0L,ReverseMortgageAge,MaturityValue - lnSumB10
						,(double) ReturnAmount, 0L,OptionHR,OptionLevelHR);
				
				supportCalc.fnFixedBonus(PlanCode,InsurancePeriod,PPP,PayMode, Premium,MaturityValue, 
						(double) ReturnAmount, 0.0, SPBFactor, Age, i, ReverseMortgageAge);
				
				supportCalc.fnGA(database,Age,PlanCode,Premium,i,InsurancePeriod,PPP);
																
					double lnNettSurrenderValue = 0;
					
					// Plan 802 gets no surrender value, so it stays 0 every year.
					if(PlanCode == 802)
					{
						if(i==InsurancePeriod) lnNettSurrenderValue=0;
					}
					else
					{
					
				
					lnNettSurrenderValue=supportCalc.fnSV(database,
							Age,
							 PlanCode,
							 InsurancePeriod,
							 PPP,
							 PayMode,
							 Premium, 0L, 0L,
							 TDate,
							 NextcalcDate,
							 PayDate,
							 lnSinglePremiumX, 0.0,
							 ReturnAmount,
							 SPBFactor, 0L,
							 "I", "",
							 PIBRAge
							 );
					}
					
					
				// The loan value is recalculated only when ReturnFlag is set; otherwise dblloanAmt
				// keeps its previous value, which is 0 in the first year.
				if (ReturnFlag==true) 
				dblloanAmt =supportCalc.fnLoanValue(
												database,
												 PlanCode,
												 InsurancePeriod,
												 PPP,
												 lnNettSurrenderValue,
												 "I",
												 Age,
												 TDate,
												 PayDate,
												 dblMaturityvalue,
												 PayMode,
												 Premium
												);
				
				// The new loan is the change in total loan since the previous year, whose total
				// lnLoanAmt holds at this point. Totals 0, 5000 and 8000 give 0, 5000 and 3000,
				// and a fall is written as 0.
				lnLoanAmt = dblloanAmt - lnLoanAmt;
				if (lnLoanAmt < 0) 
					lnLoanAmt = 0;
/////////Values to be put into row	
				ContentValues forMCFlow = new ContentValues();
				forMCFlow.put("QuoNo", CurrentQuoNo);
				forMCFlow.put("QuoDetailNo", QuoNos);
				forMCFlow.put("PayDate", supportCalc.fnDatetoString(supportCalc.addYear(TDate, i)));
				forMCFlow.put("Age", Age+i);
				forMCFlow.put("NormalRiskCover", NormalRiskCover);
				long AccidentalRiskCover = supportCalc.fnARiskCover(
					  																      i,
					  																      Age,
					  																	  PlanCode,
					  																	  InsurancePeriod,
					  																	  PPP, PayMode,
					  																	  (long) NormalRiskCover, 0L, 0L,
					  																	  SumPayable,
					  																	  AccountValue
					  																	  );
				double TaxRate;
				forMCFlow.put("AccidentalRiskCover", AccidentalRiskCover);
				// Premium, tax saved and net premium are written only for years before the premium
				// term ends. A 10-year term fills years 0 to 9 and writes 0 afterwards.
				if (i<PPP) 
				{
					long RenewalVal = MaturityValue+lnSumB10;
					///Yearly premium
					long YRenewalVal=supportCalc.fnPremiumwithSerTax(database, PlanCode, TDate, RenewalVal, PayMode, i);

					// The yearly premium with tax, on the maturity value plus the rider premium,
					// comes from fnPremiumwithSerTax for year i.
					forMCFlow.put("AnnualPremium", YRenewalVal);
					long NettPremium=0;
					// Premiums already written for this quote and age by earlier details are
					// summed and passed to fnTaxSaved, so the order in which details are generated
					// changes the result.
					long nomalpremium = supportCalc.GETSINGLEDbl(database,"Select Sum(AnnualPremium) From forrptTempCashFlow " +
							"Where QuoNo="+CurrentQuoNo+ " And Age="+     (Age+i)); 
						      
					TaxRate=lnSinglePremiumX+lnSinglePremiumY;
					// Tax saved uses the tax limit typed in the report dialog. Blank or
					// non-numeric text makes parseLong throw, and the catch then stops the method.
					NettPremium=supportCalc.fnTaxSaved(TaxRate, PayMode, BenefitValue, 
						     								Premium, 
					nomalpremium, Long.parseLong(editTextS.getText().toString()));
					forMCFlow.put("TaxSaved", NettPremium);
					
					NettPremium = supportCalc.fnTaxSaved(TaxRate,PayMode,BenefitValue,
							 Premium, nomalpremium,Long.parseLong(editTextS.getText().toString()));
					// The net premium is the taxed premium minus the tax saved, for example 20000
					// - 6000 = 14000.
					NettPremium = YRenewalVal - NettPremium;
					forMCFlow.put("NettPremium", NettPremium);
					
					///////////////////////
					if (PlanCode == 915 && (Age+i)>70) {
						
							// For plan 915 beyond age 70, the premium and tax saved are
							// recomputed, with tax saved based only on the main premium. The net
							// premium becomes the premium minus the premiums summed from earlier
							// rows.
							YRenewalVal=supportCalc.fnPremiumwithSerTax(database, PlanCode, TDate, RenewalVal,
									PayMode, i);
						  forMCFlow.put("AnnualPremium", YRenewalVal);
						  
						  nomalpremium = supportCalc.GETSINGLEDbl(database,"Select Sum(AnnualPremium) From forrptTempCashFlow " +
						      "Where QuoNo="+CurrentQuoNo+ " And Age="+     (Age+i)); 
						  forMCFlow.put("TaxSaved",supportCalc.fnTaxSaved(
									lnSinglePremiumX, PayMode,BenefitValue,Premium, nomalpremium,
								Long.parseLong(editTextS.getText().toString())));
					
						
						  forMCFlow.put("NettPremium", YRenewalVal -nomalpremium);
						  
					}
					
				}
				else
				{
					forMCFlow.put("AnnualPremium", 0);
					forMCFlow.put("TaxSaved", 0);
					forMCFlow.put("NettPremium", 0);
				}
				
				
				lnReturns =supportCalc.fnReturnsLIC1(
											 database,
											 (double) SPBFactor,
											 WPDuration,
											  i,
											  Age, TDate,
											  PlanCode,
											  InsurancePeriod,
											  PPP,
											  PayMode,
											  Premium,
											  SumPayable,
											  AccountValue,
											  PIBRAge, 0L, false, false, false,
											  dblMaturityvalue,
											  ReverseMortgageAge, 0L,
											  OptionLevelHR, "",
											  ReturnAmount
											);
					// Returns for year i, rounded to whole units; the branches below may replace
					// this value.
					forMCFlow.put("Returns", Math.round(lnReturns));
					
					// In the final policy year, surrender and loan values are cleared for every
					// plan except 915, and plan 818 writes 0 returns.
					if (i == InsurancePeriod) 
					{
						if (PlanCode == 818) 
						{
							forMCFlow.put("Returns", 0);
						}
						if (PlanCode != 915) 
						{
							lnNettSurrenderValue = 0;
							lnLoanAmt = 0;
							dblloanAmt = 0;
						}
					}
					else if(PlanCode == 915 && i == intMaxAge && Age+i!=100)
					{
						// For 915, the last written year pays the surrender value as returns
						// unless that year is age 100.
						forMCFlow.put("Returns", lnNettSurrenderValue);
						lnNettSurrenderValue = 0;
						lnLoanAmt = 0;
						dblloanAmt = 0;
					}
					else if((PlanCode==149 || PlanCode == 915) && (i == (100-Age)))
					{
						// At age 100, plans 149 and 915 return the premium.
						forMCFlow.put("Returns", Premium);
						lnNettSurrenderValue = 0;
						lnLoanAmt = 0;
						dblloanAmt = 0;
					}
					forMCFlow.put("NewLoanAvailable", Math.round(lnLoanAmt));
					forMCFlow.put("TotalLoanAvailable", Math.round(dblloanAmt));
					forMCFlow.put("SurrenderValue", Math.round(lnNettSurrenderValue));
					// The ContentValues insert maps each key to a column of forrptTempCashFlow.
					database.insert("forrptTempCashFlow", null, forMCFlow) ;
			//////////////////////////////////////	
					
					
					lnLoanAmt = dblloanAmt;
					// The last year's natural risk cover is kept for the annuity rows below.
					dblRiskCover = NormalRiskCover;
				
			}// End For loop
	
			// Three plans continue with annuity rows after the term.
			if(PlanCode == 189 || PlanCode == 818 || PlanCode == 828)
			{
				
				String lstrAnnuityOption = supportCalc.GETSINGLEStr(
														 database,
														 "Select AnnuityOption From AnnuityOption Where PrimeKey="+ PIBROption
													);
				// The annual lump sum of the annuity, annualised for PayModeP1P2.
				double dblLumpsum = supportCalc.fnAnnualPremium(AnnuityFactor1, PayModeP1P2);
				
				if(PlanCode == 818)
				{
					
					 lnReturns =supportCalc.fnReturnsLIC1(
							 database,
							 (double) SPBFactor,
							 WPDuration,
							  InsurancePeriod,
							  Age, TDate,
							  PlanCode,
							  InsurancePeriod,
							  PPP,
							  PayMode,
							  Premium,
							  SumPayable,
							  AccountValue,
							  PIBRAge, 0L, false, false, false,
							  dblMaturityvalue,
							  ReverseMortgageAge, 0L,
							  OptionLevelHR, "",
							  ReturnAmount
							);
					long lnRoundedReturns = Math.round(lnReturns);
					// the long sum is rounded through Math.round(float)
					int lnTotalReturns = Math.round(lnRoundedReturns + 3L * lnRoundedReturns / 100L);
					// The purchase amount comes from the returns: 100000 gives 103000, then
					// 10300000 / 103.625 = 99396.86, rounded to 99397.
					Premium=Math.round(lnTotalReturns * 100L / 103.625);
				}
					// prcAnnuityTemp receives the maturity date and, in Premium, the purchase
					// amount.
					supportCalc.prcAnnuityTemp(database, database,CurrentQuoNo, QuoNos,PlanCode,
						supportCalc.addYear(TDate, InsurancePeriod),
						Age,
						189,
						InsurancePeriod,
						PIBROption,
						lstrAnnuityOption,
						Premium,
						dblLumpsum,
						PayModeP1P2
					);
					
				// Annuity rows run from the term year up to and including 100 - Age. A term of 15
				// at age 40 gives years 15 to 60, which is 46 rows.
				for (int ii=InsurancePeriod; ii<=(100-Age);ii++)
				{
					
					ContentValues forMCFlowA = new ContentValues();
					forMCFlowA.put("QuoNo", CurrentQuoNo);
					forMCFlowA.put("QuoDetailNo", QuoNos);
					forMCFlowA.put("PayDate", supportCalc.fnDatetoString(supportCalc.addYear(TDate, ii)));
					forMCFlowA.put("Age", Age+ii);
					forMCFlowA.put("NormalRiskCover",0);
					forMCFlowA.put("AccidentalRiskCover",0);
					
					// For three options the purchase amount is written as risk cover and becomes
					// the return for the final year.
					if(PIBROption == 132 || PIBROption == 136 || PIBROption == 137)
					{
						forMCFlowA.put("NormalRiskCover",Premium);
						forMCFlowA.put("AccidentalRiskCover",Premium);
						dblRiskCover=Premium;
					}
					forMCFlowA.put("AnnualPremium", 0);
					forMCFlowA.put("TaxSaved", 0);
					forMCFlowA.put("NettPremium", 0);
					
					double dblReturnofPremium = 0;
					// The return is chosen in this order: year 0 gets lnReturns, the age-100 year
					// the risk cover, the term year the deferred amount when positive, and any
					// other year the lump sum.
					if (ii == 0) {
						dblReturnofPremium = lnReturns;
					} else if (ii == (100 - Age)) {
						dblReturnofPremium = dblRiskCover;
					} else if ((ii == InsurancePeriod) && AnnuityDeferredYrs > 0) {
						dblReturnofPremium = AnnuityDeferredYrs;
					} else {
						dblReturnofPremium = dblLumpsum;
					}
					forMCFlowA.put("Returns", dblReturnofPremium);
					
					// adjust the lump sum used for the following years
					if (ii == 5 && PIBROption == 128) {
						// Options 128 to 131 stop the lump sum after years 5, 10, 15 and 20. That
						// year's row is already written, so payments end from the next year.
						dblLumpsum = 0;
					}
					if (PIBROption == 129 && ii == 10) {
						dblLumpsum = 0;
					}
					if (PIBROption == 130 && ii == 15) {
						dblLumpsum = 0;
					}
					if (PIBROption == 131 && ii == 20) {
						dblLumpsum = 0;
					}
					if (PIBROption == 133 && ii > 0) {
						// Option 133 grows the lump sum by 3 percent a year with rounding: 10000,
						// 10300, 10609.
						dblLumpsum = Math.round(dblLumpsum * 1.03);
					}
					forMCFlowA.put("NewLoanAvailable", Math.round(0));
					forMCFlowA.put("TotalLoanAvailable", Math.round(0));
					forMCFlowA.put("SurrenderValue", Math.round(0));
					database.insert("forrptTempCashFlow", null, forMCFlowA) ; 
				
				
				}
			}
			
			
		   } catch (Exception e) {
			
			    // ActivityUtils.reportError receives the exception and the base context.
			    ActivityUtils.reportError(e, getBaseContext(), 1);
			
	  }

}// Func GenerateCashFlow

	public View dividerO0;
	public TableRow rowB0;
    public EditText editTextR; 
    public TextView statusT0, labelD;
    public int indexU1;
    public String cellTextA,cellTextB;
	
	public double amountZ0=0.0, amountA1=0.0, amountB1=0.0, amountE1=0.0, amountH1=0.0, amountL1=0.0, amountM1=0.0, amountN1=0.0;

	// Writes one forrptSpecialBenefit row per policy year, up to and including the last year of the plan term
	public final void insertBenefitRows(int QuoNo, int QuoID, int Age, Date CommenceDate, int PlanNo,
	   		int PlanTerm, int PremTerm, String PayMode,
			long SumAssured, long InstMonths, long InstSumAssured, long AnnualPremium, int RiderPremTerm, long InstPremAmt,
			boolean MinimumWithdrawal,boolean ExistingLoan,boolean ExistingLoanExceedTwoLac ,double TaxSlab,
			boolean TermFeature, long QuoPeriod,int QuoRemainingYears, int StructureInvestment, int DbFormula, long Percentage,String Mode,
			String PayType) {
		
		   // insertBenefitRows writes forrptSpecialBenefit rows for years 0 to PlanTerm. Years 0
		   // to 4 carry risk cover, premium, tax saved and net premium; year 5 and later carry
		   // only returns, surrender value and new loan. Any exception ends the loop silently, and
		   // earlier rows stay in place.
		   double normalRiskCover=0.0;
		   long taxSaving=0;
		
				long iNetPremium=0;
				double iYlyBonus=0.0;
				int insertRow=0;
				long riderprem_P=0;
				Date payDate,nextPayDate;
				String date;
				double surrenderValue=0.0,cashValue=0.0,totalLoan=0.0,lastYear=0.0,adjustedPremium=0.0,adjustedRiderPremium=0.0;
				ContentValues insertValues; 
				
			try{
						
						// Rider premium total for QuoID from riders whose FS_Primekey is 1. It is
						// added to the premium and subtracted from the risk cover input.
						riderprem_P=calculator2.GETSINGLEDbl(database, "Select Sum(RiderPrem) From PRFutureSochRiders Where FS_Primekey="+1+" "
						+"And QuoID="+QuoID+"");
						 
						 // The base and rider premiums are annualised, and their sum is the
						 // premium base for fnTaxSaved.
						 adjustedPremium=calculator2.fnAnnualPremium(AnnualPremium, PayMode);
						 adjustedRiderPremium=calculator2.fnAnnualPremium(riderprem_P, PayMode);
						 
			
			for(int i=0;i<=PlanTerm;i++){
				
				    payDate = calculator2.addYear(CommenceDate, i);
					nextPayDate = calculator2.addYear(CommenceDate, i+1);
						
					normalRiskCover = calculator2.fnRiskCover1(database, QuoRemainingYears, i, Age, CommenceDate, PlanNo, PlanTerm, PremTerm, PayMode,
							SumAssured, 0L, 0L, RiderPremTerm, InstPremAmt, MinimumWithdrawal, false, false, 0L, 0.0, AnnualPremium-riderprem_P, QuoPeriod, 0L, Mode, "");
				
					calculator2.fnFixedBonus(PlanNo, PlanTerm, PremTerm, PayMode, SumAssured, AnnualPremium, QuoPeriod, 0.0, QuoRemainingYears,
							Age, i, DbFormula);
					
					calculator2.fnGA(database, Age, PlanNo, SumAssured, i, PlanTerm, PremTerm);
					
						
					cashValue = calculator2.fnSV(database, Age, PlanNo, PlanTerm, PremTerm, PayMode, SumAssured, 0L, 0L,
							CommenceDate, nextPayDate, payDate, adjustedPremium, 0.0, QuoPeriod, (long)QuoRemainingYears, 0L, "I", "",
									StructureInvestment);
				  
					// A loan value is computed only with TermFeature, and it is written only in
					// the rows for years 0 to 4.
					if(TermFeature==true)
						totalLoan=calculator2.fnLoanValue(database, PlanNo, PlanTerm, PremTerm, cashValue, "I", Age, CommenceDate,
						payDate, AnnualPremium, PayMode, SumAssured);
					else
						totalLoan=0;
					
				
					insertValues = new ContentValues();
					insertValues.put("QuoNo", QuoNo);
					insertValues.put("PlanNo", PlanNo);
		    
					date = calculator2.fnDatetoString(calculator2.addYear(CommenceDate, i));
					insertValues.put("PayDate", date);
					insertValues.put("Age", Age + i);
					
					// For years 0 to 4, returns are Math.round(surrenderValue), which is still 0.0
					// because surrenderValue is first computed after this block.
					if(i<5){
						    	
								insertValues.put("NormalRiskCover", normalRiskCover);
								insertValues.put("AccidentalRiskCover", calculator2.fnARiskCover(i, Age, PlanNo, PlanTerm, PremTerm, PayMode,
										(long)normalRiskCover, 0L, 0L, InstMonths, InstSumAssured));
								
								iNetPremium=calculator2.fnPremiumwithSerTax(database, PlanNo, CommenceDate, AnnualPremium+riderprem_P, PayMode, i);
								insertValues.put("AnnualPremium", iNetPremium);
								
								long premiumTotal=calculator2.GETSINGLEDbl(database, "Select Sum(AnnualPremium)" +
				 		    			" From forrptTempCashFlow Where QuoNo="+QuoNo+"" +
			    		 		    		" And Age="+(Age+i)+"");
								
								taxSaving=calculator2.fnTaxSaved(adjustedPremium+adjustedRiderPremium, PayMode, TaxSlab, SumAssured, premiumTotal, Long.parseLong(editTextS.getText().toString()));
								insertValues.put("TaxSaved", taxSaving);	
								// The net premium repeats the fnTaxSaved call and subtracts its
								// result from the taxed premium.
								insertValues.put("NettPremium", iNetPremium-calculator2.fnTaxSaved(adjustedPremium+adjustedRiderPremium, PayMode, TaxSlab, SumAssured, premiumTotal, Long.parseLong(editTextS.getText().toString())));
					    	
					    	insertValues.put("Returns", Math.round(surrenderValue));
			    			insertValues.put("NewLoanAvailable", 0); 
			    			insertValues.put("TotalLoanAvailable", Math.round(totalLoan)); 
			    			insertValues.put("SurrenderValue", 0);
			    			database.insert("forrptSpecialBenefit", null, insertValues);
						
			    			    // continue skips the benefit branches and the second insert for
			    			    // these years.
			    			    continue;
					}
					
					surrenderValue = calculator2.fnReturnsLIC1(database, QuoRemainingYears,  0L, i, Age, CommenceDate, PlanNo, PlanTerm, PremTerm, 
					     	PayMode,SumAssured,InstMonths, InstSumAssured, StructureInvestment, 0L, false, false, false,AnnualPremium,DbFormula, 0L,PayType, "",QuoPeriod);
					
					// The final year is checked before year 5, so a 5-year plan takes this branch
					// in year 5.
					if(i==PlanTerm){			
					 				  // The yearly bonus is 10 percent of the sum assured: 500000
					 				  // gives 50000.
					 				  iYlyBonus=SumAssured*0.10;
					
										insertValues.put("Returns", Math.round(surrenderValue + iYlyBonus));
										insertValues.put("SurrenderValue", Math.round(surrenderValue + iYlyBonus));
							    						    	
										// insertRow counts the ordinary years after year 5, and
										// bonus years missing up to 10 are added to the final
										// new-loan figure. PlanTerm 15 gives nine ordinary years
										// (6 to 14), so the last row adds (10 - 9) * 50000 to the
										// returns value.
										if(insertRow<10){
											// remaining bonus years added to the returns
											lastYear=(10-insertRow)*iYlyBonus + surrenderValue;
										}else{
											lastYear=surrenderValue;
										}
										insertValues.put("NewLoanAvailable", lastYear);
										
								
								}else if(i==5){
									   iYlyBonus=SumAssured*0.10;
									   
						    			  // Year 5 returns add the sum of rider code 2 for this
						    			  // quote to the bonus. The same sum is read again and
						    			  // added to InstMonths for the surrender value.
						    			  long tcrvTotal=  calculator2.GETSINGLEDbl(database, "Select RiderSum" +
					 		 					" From PRFutureSochRiders Where RiderCode="+2+" " +
					 		 					"And " +
					     		 				"FS_Primekey="+QuoNo+" And QuoID="+QuoID+"");
									   
				 					insertValues.put("Returns",iYlyBonus + (double)(tcrvTotal));
				 					
				 					long pwrTotal=calculator2.GETSINGLEDbl(database, "Select RiderSum" +
				 		 					" From PRFutureSochRiders Where RiderCode="+2+" " +
				 		 					"And " +		 		 					
				     		 				"FS_Primekey="+QuoNo+" And QuoID="+QuoID+"");
				 					
				 					insertValues.put("SurrenderValue", (InstMonths+pwrTotal));
				 		
				 					insertValues.put("NewLoanAvailable", 0);
				 	
				 				   }else{
						    		iYlyBonus=SumAssured*0.10;
									
						    		insertValues.put("Returns",Math.round(iYlyBonus));
					    			insertValues.put("SurrenderValue", Math.round(iYlyBonus));
				    		// Ordinary years show the bonus as returns, surrender value and new
				    		// loan while fewer than nine have been written; after that, new loan
				    		// is 0.
				    		if(insertRow<9){
				    			insertValues.put("NewLoanAvailable", iYlyBonus);
				    		}else{
				    			insertValues.put("NewLoanAvailable", 0);
				    			}
				    		
				    		insertRow++;
						}
				   
					// Rows from year 5 on carry no risk cover, premium or tax figures.
					insertValues.put("NormalRiskCover", 0);
					insertValues.put("AccidentalRiskCover", 0);
					insertValues.put("AnnualPremium", 0);
					insertValues.put("TaxSaved", 0);	
					insertValues.put("NettPremium", 0);
				
		    	insertValues.put("TotalLoanAvailable", 0); 
					
			    database.insert("forrptSpecialBenefit", null, insertValues);
				}
				  		
	}catch (Exception e) 
	  	   
		{		
	     
		}
 }
	
	/**
	 * Page event handler. On page 1 it draws the cover text, profile photo and letter-head box. On
	 * page 2 it adds the disclaimer when QryMSettlement has more than 54 rows. When the document
	 * closes, it writes the page count into a small template.
	 */
	public class IllustrationPageEvents extends PdfPageEventHelper {
		/**
		 * The template is created when the document opens and filled when it closes, once the
		 * final page number is known.
		 */
		public PdfTemplate template;
		
		@Override
		public void onEndPage(PdfWriter writer, Document document) {
				PdfContentByte cb = writer.getDirectContent();
				
				if(writer.getPageNumber() == 1) {
					Chunk dummyText = new Chunk("Presentation For", new Font());
					Font font = FontFactory.getFont("Times-Roman", 30f, Font.BOLD);
					font.setColor(new BaseColor(25, 77, 25, 255));
					dummyText.setFont(font);
					
					// The cover shows a daily premium: the quote's summed PremiumYly divided by
					// 365 and rounded, so 36500 prints as 100/-.
					double premium = Double.parseDouble(calculator2.GETSINGLEStr(database, "Select Sum(PremiumYly) From PRFutureSoch Where Primekey=" + primeKey));
					String sPremium = String.valueOf(Math.round(premium / (double)365)) + "/-";
					
					dummyText = new Chunk(sPremium);
					font = FontFactory.getFont("Times-Roman", 40f, Font.BOLD);
					font.setColor(BaseColor.WHITE);
					dummyText.setFont(font);
					
					ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 155f, 640f, 0f);
					
					// Premium term of the quote, excluding the row whose Plans_Primekey is 189.
					// That is the settlement row onCreate inserts, so the value comes from the
					// main plan row.
					long prTerm = Math.round(Double.parseDouble(calculator2.GETSINGLEStr(database, "Select PremTerm From PRFutureSoch Where Primekey=" + primeKey +
								" And Plans_Primekey<>189")));
							
					String annuityMode = calculator2.GETSINGLEStr(database, "Select AnnuityMode From forrptPensionOption");
							
					// Annuity Amount in Lakhs
					String sAnnuityAmount = calculator2.GETSINGLEStr(database, "Select AnnuityAmt From forrptPensionOption");
							
					// The annuity amount text is shortened by its length: 12345 becomes .12,
					// 125000 becomes 1.2, 1250000 becomes 12.5 and 12500000 becomes 125. Other
					// lengths print as read.
					if(sAnnuityAmount.length() == 5) {
						sAnnuityAmount = "." + sAnnuityAmount.substring(0, 2);
					}
					else if(sAnnuityAmount.length() == 6) {
						sAnnuityAmount = sAnnuityAmount.charAt(0) + "." + sAnnuityAmount.charAt(1);
					}
					else if(sAnnuityAmount.length() == 7) {
						sAnnuityAmount = sAnnuityAmount.substring(0, 2) + "." + sAnnuityAmount.charAt(2);
					}				
					else if(sAnnuityAmount.length() == 8) {
						sAnnuityAmount = sAnnuityAmount.substring(0, 3);
					}
					
				    dummyText = new Chunk("Invest for " + prTerm + " years & get " +  annuityMode);		
				    font = FontFactory.getFont("Times-Roman", 38f, Font.BOLD);
				    font.setColor(BaseColor.WHITE);
				    dummyText.setFont(font);
					// Alignment 1 centres these lines on x=297.
					ColumnText.showTextAligned(cb, 1, new Phrase(dummyText), 297f, 270f, 0f);
						
					dummyText = new Chunk("Rs. " + sAnnuityAmount +" Lakh Pension for life time.");
					font = FontFactory.getFont("Times-Roman", 38f, Font.BOLD);
					font.setColor(BaseColor.WHITE);
					dummyText.setFont(font);
					ColumnText.showTextAligned(cb, 1, new Phrase(dummyText), 297f, 230f, 0f);
								
					// The client name and age come from the values set on calculator2 in onCreate.
					dummyText = new Chunk("Proposal for "+calculator2.fnGetClientName()+" (Age-"+calculator2.fnGetClientAge()+")");
					font = FontFactory.getFont("Times-Roman", 30f, Font.BOLD);
					font.setColor(BaseColor.YELLOW);
					dummyText.setFont(font);
					ColumnText.showTextAligned(cb, 1, new Phrase(dummyText), 290f, 155f, 0f);
										
					dummyText = new Chunk(calculator2.fnGetLetterHead(database, 0));
					font = FontFactory.getFont("Arial", 22f, Font.BOLD);
					font.setColor(new BaseColor(128, 128, 128, 255));
					dummyText.setFont(font);
					ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 200f, 100f, 0f);
					
					dummyText = new Chunk(calculator2.fnGetLetterHead(database, 1));
					font = FontFactory.getFont("Arial", 20f, Font.BOLD);
					font.setColor(new BaseColor(128, 128, 128, 255));
					dummyText.setFont(font);
					ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 200f, 75f, 0f);
					
					dummyText = new Chunk(calculator2.fnGetLetterHead(database, 2));
					font = FontFactory.getFont("Arial", 20f, Font.BOLD);
					font.setColor(new BaseColor(128, 128, 128, 255));
					dummyText.setFont(font);
					ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 200f, 50f, 0f);
					
					dummyText = new Chunk(calculator2.fnGetLetterHead(database, 3));
					font = FontFactory.getFont("Arial", 20f, Font.BOLD);
					font.setColor(new BaseColor(128, 128, 128, 255));
					dummyText.setFont(font);
					ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 200f, 25f, 0f);
					
					// The frame runs from x=30 to 565 and y=7 to 132, with 10-point corners.
					cb.roundRectangle(30f, 7f, 535f, 125f, 10f);
					
					cb.stroke();
					
					 // Load Image
					   Bitmap takenImage = BitmapFactory.decodeFile(new File(new ContextWrapper(context).getDir("Profile", Context.MODE_PRIVATE), "photo.png").getAbsolutePath());
					   // A missing photo.png gives null; the photo is then left out.
					   if (takenImage != null) {
					   // The photo is scaled to 100 by 100 pixels and placed at 90,20 inside the
					   // frame.
					   takenImage = scaleBitmap(takenImage, 100, 100);
					   
					   // Convert bitmap to byte array
					   ByteArrayOutputStream stream = new ByteArrayOutputStream();
					   takenImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
					   byte[] byteArray = stream.toByteArray();
					 
					   // Add to page
					   Image myImg;
					try {
						myImg = Image.getInstance(byteArray);
						
						   // Set Absolute position
						   myImg.setAbsolutePosition(90f, 20f);
						   
						   writer.getDirectContent().addImage(myImg);
						  
					} catch (BadElementException e) {
						e.printStackTrace();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (DocumentException e) {
						e.printStackTrace();
					}
					   }
		    	} 
		       
					
				    // The & operator evaluates the count query at the end of every page, not only
				    // on page 2.
				    if((writer.getPageNumber() == 2) & (calculator2.GETSINGLEDbl(database, "Select Count(QuoNo) From QryMSettlement") > 54)) {
					
				    	Font fontClassic = FontFactory.getFont("Times-Roman", 7f, Font.NORMAL);
						
					    Chunk dummyText = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).", new Font());
						dummyText.setFont(FontFactory.getFont("Times-Roman", 7f, Font.NORMAL));
						ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 20f , 18f, 0f);
								
						dummyText = new Chunk("The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.", new Font());
						dummyText.setFont(FontFactory.getFont("Times-Roman", 7f, Font.NORMAL));
						ColumnText.showTextAligned(cb, 0, new Phrase(dummyText), 20f , 10f, 0f);
					}	
			   }
		    		    
		    @Override
		    public void onCloseDocument(PdfWriter writer, Document document) {
		    	
		    	// The number written is the current page number minus one, drawn at 2,2 in the
		    	// template.
		    	ColumnText.showTextAligned(template,0, new Phrase(String.valueOf(writer.getPageNumber()-1)), 2f, 2f, 0f);
		    }
		
		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			// The template measures 30 by 16 points.
			template=writer.getDirectContent().createTemplate(30f,16f);
		    }
	  }	

}
