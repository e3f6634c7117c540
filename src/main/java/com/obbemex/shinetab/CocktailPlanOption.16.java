package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPRow;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Builds the iText tables for the plan quotation PDF: the agent copy, the medical requirements and
 * the pension benefits. All data is read from db for the quotation key.
 */
public class CocktailPlanOption extends Activity{

    public static int iPrimeKey;
    BaseColor RptRowStyle1;
    BaseColor RptRowStyle2;

    private SQLiteDatabase dbMaster= null;
    private SQLiteDatabase db= null;

    Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();

    int i = 1;
    /**
     * QuoNo copies iPrimeKey once, when the instance is created. A later assignment to iPrimeKey
     * changes the rider and total queries, which read iPrimeKey directly, but not the plan
     * queries, which read QuoNo.
     */
    int QuoNo = iPrimeKey  ;


	//************* Creating Agentcopy Table ***********************//
	public PdfPTable createAgentCopyTable()  {

		PdfPTable AgentCopyTable = new PdfPTable(14);
		int FonSiz = 8;
		AgentCopyTable.setWidthPercentage(100);

		PdfPCell MainCell;

		MainCell = new PdfPCell(new Phrase(new Phrase("Agent Copy",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));
		MainCell.setBackgroundColor(new BaseColor(215,215,238));
		MainCell.setHorizontalAlignment(Element.ALIGN_CENTER);

		String sql = "";
		Cursor cur;
		sql = "Select * From PRShinePlans Where ShinePlan_Primekey=" +QuoNo +" Order by QuotID" ;
		cur = db.rawQuery(sql, null);
		int prncnt=cur.getCount();

		// ---------------------------------------------------------------

		MainCell.setColspan(14);
		AgentCopyTable.addCell(MainCell);

		MainCell.setRowspan(prncnt+1);
		// The 14 header cells fill the row after the title, which spans all 14 columns.
		AgentCopyTable.addCell(new Phrase("Num",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("DOC",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Pl/Tm/PT",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Sum Assured",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("DAB Sum",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Bonus*",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("FAB",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Yearly Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("H Yearly Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Quarterly Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Monthly Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Single Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Daily Premium",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));
		AgentCopyTable.addCell(new Phrase("Ins.",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz)));

		// **********************************************************

		Cursor cur1;
		long lTotalABR = 0;
		String sqlRider = "";
		if (prncnt > 0) {
			// Each plan row adds exactly 14 cells, in header order. A missing or extra cell shifts
			// every later cell into the wrong column.
			while (cur.moveToNext()) {

				AgentCopyTable.addCell(new Phrase(""+cur.getString(1),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(""+ds.ConvertToDate(cur.getString(2)),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(3) +"/"+cur.getString(4) +"/"+cur.getString(5) ,FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(7),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				// Looks up riders for this plan row. Column 1 of the plan row is both the "Num"
				// cell and the detail key that matches the riders.
				sqlRider = "Select * From PRShinePlansRiders Where ShinePlanMaster_Primekey=" +iPrimeKey +" And ShinePlanDetail_Primekey=" +cur.getString(1);
				cur1 = db.rawQuery(sqlRider, null);
				// Only the first rider row is checked. The ABR amount is shown only when that
				// row's code in column 2 is 1; otherwise 0 is shown.
				cur1.moveToFirst();
				// ------------------- ABR ------------------------------------------
				if (cur1.getCount() > 0 && Integer.parseInt(cur1.getString(2)) == 1) // ABR
				{
					lTotalABR = Long.parseLong(cur1.getString(3));
				} else {
					lTotalABR = 0;
				}

				AgentCopyTable.addCell(new Phrase(""+lTotalABR,FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(34),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(35),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(15),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(16),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(17),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(18),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				AgentCopyTable.addCell(new Phrase(cur.getString(20),FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				// Daily premium is the yearly premium (column 15) divided by 365 in long
				// arithmetic. The fraction is dropped before Math.round sees it, so 36500 and
				// 36864 both give 100.
				AgentCopyTable.addCell(new Phrase(""+ Math.round(Long.parseLong(cur.getString(15))/365), FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));

				String sInsured = "0";
				// The insured count from column 22 is shown only when it is above 1; otherwise "0"
				// is printed.
				if (Integer.parseInt(cur.getString(22)) >1) {
					sInsured = cur.getString(22);
				}
				AgentCopyTable.addCell(new Phrase(sInsured,FontFactory.getFont(FontFactory.HELVETICA, FonSiz+1)));
			} // While

			// The totals row must add exactly 14 cells. Blank cells keep each sum under its own
			// header column.
			AgentCopyTable.addCell(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase("Total :",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(SumAssured) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(RiderSum) From PRShinePlansRiders Where ShinePlanMaster_Primekey=" +iPrimeKey +" And RiderCode=1"),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));
			AgentCopyTable.addCell(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumHly) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumQly) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumMly) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumSingle) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			// The total daily premium is the summed yearly premium divided by 365 with the same
			// truncation. Long.parseLong throws NumberFormatException if the sum is not an integer
			// string.
			AgentCopyTable.addCell(new Phrase(""+ Math.round(Long.parseLong(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey=" +iPrimeKey))/365),FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

			AgentCopyTable.addCell(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, FonSiz+1)));

		} // End if

		// -----------------------------------------------------

		// Alternate the background colour of the rows
		boolean is = true;
		// Runs after all cells are added, so every non-null row, including the title and totals
		// rows, takes a colour. The colour flips after each coloured row, starting with
		// RptRowStyle1.
		for (PdfPRow Row : AgentCopyTable.getRows()) {
			if (Row != null && Row.getCells().toString() != "Agent Flow") {

				for (PdfPCell mCell : Row.getCells()) {
					if (mCell != null) {
						mCell.setBackgroundColor(is ? RptRowStyle1 : RptRowStyle2);
					}
				}
				is = !is;
			}
		}

		try {

			// The array must hold 14 widths, one per column. On DocumentException the error is
			// shown as a toast and the table is returned with its default widths.
			AgentCopyTable.setWidths(new float[]{6,13,12,10,10,8.5F,6,10,10,10,10,10,10,6});

		} catch (DocumentException e) {
			Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_LONG).show();
		}

		return AgentCopyTable;
	}

	BaseColor bColor = BaseColor.ORANGE;

	//*************** Creating Medical Requirements Table *****************//
	public PdfPTable createMedicalTable()  {

		PdfPTable AgentCopyTable = new PdfPTable(2);
		AgentCopyTable.setWidthPercentage(100);

		Font Calibri = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		Calibri.setColor(bColor);

		PdfPCell MainCell ;
		MainCell = new PdfPCell(new Phrase(new Phrase("Medical Requirment(s)",Calibri)));
		MainCell.setFixedHeight(40);

		MainCell.setBackgroundColor(BaseColor.WHITE);
		MainCell.setUseAscender(true);
		MainCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		MainCell.setHorizontalAlignment(Element.ALIGN_CENTER);

		String sql = "";
		Cursor cur;
		sql = "Select * From PRShinePlans Where ShinePlan_Primekey=" +QuoNo +" Order by QuotID" ;
		cur = db.rawQuery(sql, null);
		int prncnt=cur.getCount();

		// ---------------------------------------------------------------

		MainCell.setColspan(2);
		AgentCopyTable.addCell(MainCell);

		MainCell.setRowspan(prncnt+1);

		Font FontCal = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		FontCal.setColor(BaseColor.WHITE);
		PdfPCell placeHolderCell = new PdfPCell(new Phrase(new Phrase("Client Name", FontCal)));
		placeHolderCell.setBackgroundColor(bColor);
		placeHolderCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		placeHolderCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		placeHolderCell.setUseAscender(true);
		placeHolderCell.setBorderColor(BaseColor.LIGHT_GRAY);
		AgentCopyTable.addCell(placeHolderCell);

		PdfPCell CellRowSpan = new PdfPCell(new Phrase(new Phrase("Medical Test",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		AgentCopyTable.addCell(CellRowSpan);

		// **********************************************************

		long lTotalSA=0,lSTotalSA=0;
		int iAge = 0;
		int lSumRiderABR = 0;

		String sqlRider = "";
		Cursor cur1;
		String sMedicalTst="";
		Font FontSize4 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);


		if (prncnt > 0) {
			while (cur.moveToNext())
			{

				int iPlansNo = Integer.parseInt(cur.getString(3));
				// Age is read again on every row; only the value from the last row reaches the
				// medical test lookup.
				iAge = Integer.parseInt(clsFunctions.fnGetClientAge());
				lSTotalSA = Long.parseLong(cur.getString(7));

				// lSumRiderABR is never reset. A row whose column 5 is not 1 keeps the value set
				// by an earlier row, or 0 if no earlier row set it.
				if (Integer.parseInt(cur.getString(5))==1) lSumRiderABR = Integer.parseInt(cur.getString(20));

				// Adjusts each plan's sum assured before it is totalled. Plans 821, 915 and 822
				// count at 125%, truncated to a whole number, so 100000 becomes 125000. Plans 816,
				// 817, 916 and 917 subtract the ABR rider sum. Plans 189 and 857 count as zero.
				if(iPlansNo == 821 | iPlansNo ==915 | iPlansNo == 822){
					lSTotalSA = (long) (lSTotalSA *1.25) ;
				} else if(iPlansNo==816 | iPlansNo== 817 | iPlansNo==916 |iPlansNo==917){
					lSTotalSA = lSTotalSA  -lSumRiderABR ;
				} else if(iPlansNo==189 | iPlansNo==857){
					lSTotalSA=0;
				}
				lTotalSA = lTotalSA +lSTotalSA;
			} // While
			// The plan cursor is closed only after the totals loop; the rider sums are then read
			// from a separate cursor.
			cur.close();
			//--------------- Riders with code 2 add to the total
			sqlRider = "Select * From PRShinePlansRiders Where ShinePlanMaster_Primekey=" +iPrimeKey ;
			cur1 = db.rawQuery(sqlRider, null);
			// Every rider with code 2 adds its sum in column 3 to the total, whichever plan row it
			// belongs to.
			while (cur1.moveToNext())
			{
				if (Integer.parseInt(cur1.getString(2))==2)
				{
					lTotalSA = lTotalSA + Long.parseLong(cur1.getString(3));
				}
			} // While
			cur1.close();

			// ******************************* //

			PdfPCell CellValue = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName() + " (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge())+ ")" +", Total SUC- " + clsFunctions.fnIntwithComma(lTotalSA + ""), FontSize4)));
			CellValue.setHorizontalAlignment(Element.ALIGN_CENTER);
			CellValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
			CellValue.setUseAscender(true);
			CellValue.setBorderColor(BaseColor.LIGHT_GRAY);
			AgentCopyTable.addCell(CellValue);

			// The medical test text depends on the age read in the loop and on the adjusted total
			// that includes code-2 riders.
			sMedicalTst= gc.fnMedicalTest4Combinations(dbMaster, iAge, lTotalSA);

			// At most one cotinine note is appended. If plans 855 and 955 are both present, only
			// the text for 855 is used.
			if (clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=855 And ShinePlan_Primekey=" + QuoNo) == 855) {
				sMedicalTst = sMedicalTst + ", Urinary Cotinine Test(UCT)";
			} else if (clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRShinePlans Where Plans_Primekey=955 And ShinePlan_Primekey=" + QuoNo) == 955) {
				sMedicalTst = sMedicalTst + ", Urinary Cotinine Test(UCT) If UCT test not required then choose smoker SA option";
			}

			PdfPCell newCell = new PdfPCell(new Phrase(new Phrase( sMedicalTst, FontSize4)));
			newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			newCell.setUseAscender(true);
			newCell.setBorderColor(BaseColor.LIGHT_GRAY);
			AgentCopyTable.addCell(newCell);

		} // End if

		// -----------------------------------------------------

		return AgentCopyTable;
	}// Medical Table

	/**
	 * Builds the seven-column pension benefits table, one row per forrptPensionOption row of the
	 * quotation, ordered by DetailTable_PrimeKey.
	 */
	public PdfPTable createPlan189Table()  {

		PdfPTable PensionTable = new PdfPTable(7);
		PensionTable.setWidthPercentage(100);

		Font Calibri = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		Calibri.setColor(bColor);

		PdfPCell MainCell, newCell;
		MainCell = new PdfPCell(new Phrase(new Phrase("Pension Benefits",Calibri)));
		MainCell.setFixedHeight(40);

		MainCell.setBackgroundColor(BaseColor.WHITE);
		MainCell.setUseAscender(true);
		MainCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		MainCell.setHorizontalAlignment(Element.ALIGN_CENTER);

		String sql = "";
		Cursor cur;
		sql = "Select * From forrptPensionOption Where MasterTable_PrimeKey=" +QuoNo +" Order by DetailTable_PrimeKey" ;
		cur = db.rawQuery(sql, null);
		int prncnt=cur.getCount();

		// ---------------------------------------------------------------

		MainCell.setColspan(7);
		PensionTable.addCell(MainCell);

		MainCell.setRowspan(prncnt+1);

		Font FontCal = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		FontCal.setColor(BaseColor.WHITE);
		PdfPCell placeHolderCell = new PdfPCell(new Phrase(new Phrase("Invested Year", FontCal)));
		placeHolderCell.setBackgroundColor(bColor);
		placeHolderCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		placeHolderCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		placeHolderCell.setUseAscender(true);
		placeHolderCell.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(placeHolderCell);

		PdfPCell CellRowSpan = new PdfPCell(new Phrase(new Phrase("Plan Taken",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);

		CellRowSpan = new PdfPCell(new Phrase(new Phrase("Pension Option",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);

		CellRowSpan = new PdfPCell(new Phrase(new Phrase("Amount Invested",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);

		CellRowSpan = new PdfPCell(new Phrase(new Phrase("Pension Mode",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);

		CellRowSpan = new PdfPCell(new Phrase(new Phrase("Pension Amount",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);

		CellRowSpan = new PdfPCell(new Phrase(new Phrase("Amount on Death",FontCal)));
		CellRowSpan.setBackgroundColor(bColor);
		CellRowSpan.setHorizontalAlignment(Element.ALIGN_CENTER);
		CellRowSpan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		CellRowSpan.setUseAscender(true);
		CellRowSpan.setBorderColor(BaseColor.LIGHT_GRAY);
		PensionTable.addCell(CellRowSpan);


		// **********************************************************

		Font FontSize4 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		FontSize4.setColor(BaseColor.BLACK);

		if (prncnt > 0) {
			while (cur.moveToNext())
			{
				// Shows only the first four characters of column 3 as the year. A value shorter
				// than four characters throws StringIndexOutOfBoundsException.
				newCell = new PdfPCell(new Phrase( ""+cur.getString(3).substring(0,4) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				newCell = new PdfPCell(new Phrase( ""+cur.getString(4) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				newCell = new PdfPCell(new Phrase( ""+cur.getString(5) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				newCell = new PdfPCell(new Phrase( clsFunctions.fnIntwithComma(cur.getString(6)) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				// Columns are read out of order to match the headers: column 9 supplies the
				// pension mode and column 8 the pension amount.
				newCell = new PdfPCell(new Phrase( cur.getString(9) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				newCell = new PdfPCell(new Phrase( clsFunctions.fnIntwithComma(cur.getString(8)) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

				newCell = new PdfPCell(new Phrase( clsFunctions.fnIntwithComma(cur.getString(10)) ,FontSize4));
				newCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				newCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				newCell.setUseAscender(true);
				newCell.setBorderColor(BaseColor.LIGHT_GRAY);
				PensionTable.addCell(newCell);

			} // While
		} // End if


		// -----------------------------------------------------

		try {

			// Seven widths, one per column. "Pension Option" takes double width.
			PensionTable.setWidths(new float[]{10,10,20,10,10,10,10});

		} catch (DocumentException e) {
			Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_LONG).show();
		}

		return PensionTable;
	}// Pension Table

}// Class
