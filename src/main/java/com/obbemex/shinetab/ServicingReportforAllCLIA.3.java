package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ServicingReportforAllCLIA extends Activity {

	private ListView listview; // Variables
	ServicingReportforAll_CustomizedListAdapter adapter;

	ArrayList<ServicingReportSB_ListViewItems> listSB = new ArrayList<ServicingReportSB_ListViewItems>(); // for SB
	ArrayList<ServicingReportSB_ListViewItems> list4SearchSB = new ArrayList<ServicingReportSB_ListViewItems>();

	ServicingReportSB_CustomizedListAdapter adapterSB;

	private SQLiteDatabase db;
	Databasehelper dbHandler = new Databasehelper(ServicingReportforAllCLIA.this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();

	String StrSearch = "";// for search
	Spinner cmbAgency;
	EditText txtSearch;
	String QueryStr;
	private int mYear;
	private int mMonth;
	private int mDay;
	String sDate;
	String month, day;
	Date DOCDate;
	Date dtFUPDate;
	Date curDate;
	public int listviewposition;
	int iCount = 0;
	long iPremium;// For Premium
	long iSerTax;// For Service Tax
	double SerTaxPer = 0, SerTaxAmt = 0;
	String OptionValue = "";
	String SearchValue = "";
	String lsNow = "";

	// Exports the current report list to an .xls file in the app's private directory
	public void MakexlSearch() {

		WritableWorkbook workbook = null;
		try {
			Time now = new Time();
			now.setToNow();
			// The timestamp has minute precision, so a repeat export of the same option within a
			// minute reuses the file name.
			lsNow = now.format("%d%m%Y_%H%M");

			File directory = new ContextWrapper(getApplicationContext()).getDir("", Context.MODE_PRIVATE);
			if (!directory.exists()) {
				directory.mkdir();
			}

			// OptionValue must match one of these four options, or no workbook is created for the
			// sheet below.
			if (OptionValue.contains("Outs"))
				workbook = Workbook.createWorkbook(new FileOutputStream(new File(directory, "OutStanding" + lsNow + ".xls")));
			else if (OptionValue.contains("PremiumDue"))
				workbook = Workbook.createWorkbook(new FileOutputStream(new File(directory, "PremiumDue" + lsNow + ".xls")));
			else if (OptionValue.equals("SB"))
				workbook = Workbook.createWorkbook(new FileOutputStream(new File(directory, "SBDue" + lsNow + ".xls")));
			else if (OptionValue.equals("LapsePolicies"))
				workbook = Workbook.createWorkbook(new FileOutputStream(new File(directory, "Lapse" + lsNow + ".xls")));

			WritableSheet sheet = workbook.createSheet("Sheet 1", 0);

			// Format for Title
			WritableFont wTitle = new WritableFont(WritableFont.TIMES, 25);
			wTitle.setColour(Colour.BLACK);
			WritableCellFormat wTCf = new WritableCellFormat(wTitle);
			wTCf.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Format for "1st row value"
			WritableFont wCaption = new WritableFont(WritableFont.TIMES, 12);
			wCaption.setColour(Colour.BLUE);
			WritableCellFormat wCEF = new WritableCellFormat(wCaption);
			wCEF.setBackground(Colour.ORANGE);
			wCEF.setBorder(Border.ALL, BorderLineStyle.THIN);

			sheet.setColumnView(0, 7);
			sheet.addCell(new Label(0, 0, "SrNo", wCEF));
			sheet.setColumnView(1, 40);
			sheet.addCell(new Label(1, 0, "Name, Mobile", wCEF));
			sheet.setColumnView(2, 20);
			sheet.addCell(new Label(2, 0, "Policy No", wCEF));
			sheet.setColumnView(3, 15);
			sheet.addCell(new Label(3, 0, "Plan No", wCEF));
			sheet.setColumnView(4, 10);
			sheet.addCell(new Label(4, 0, "FUP", wCEF));
			sheet.setColumnView(5, 15);
			sheet.addCell(new Label(5, 0, "Premium", wCEF));
			sheet.setColumnView(6, 15);
			sheet.addCell(new Label(6, 0, "Inst.", wCEF));
			sheet.setColumnView(7, 10);
			sheet.addCell(new Label(7, 0, "Late Fee", wCEF));
			sheet.setColumnView(8, 10);
			sheet.addCell(new Label(8, 0, "GST", wCEF));
			sheet.setColumnView(9, 15);
			sheet.addCell(new Label(9, 0, "Pay Premium", wCEF));
			// The Address column is 11 when the Agency column is added and 10 otherwise. Rows
			// below must follow the same layout.
			if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
				sheet.setColumnView(10, 15);
				sheet.addCell(new Label(10, 0, "Agency", wCEF));
				sheet.setColumnView(11, 30);
				sheet.addCell(new Label(11, 0, "Address", wCEF));
			} else {
				sheet.setColumnView(10, 30);
				sheet.addCell(new Label(10, 0, "Address", wCEF));
			}
			int iSrNo = 1;
			// Data starts at row 1 because row 0 holds the captions.
			int i1stday = 1;
			String sMobNo, sPolicyNo = "";
			// Rows come from the adapter, so the export matches the list as currently shown.
			for (int ii = 0; ii < adapter.getCount(); ii++) {
				sheet.addCell(new Label(0, i1stday, "" + iSrNo));
				sMobNo = clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMasterCLIA Where MemberName='" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label1.replace("'", "''") + "'");
				// A mobile number is appended only when it is longer than one character and has no
				// run of seven zeros.
				if (sMobNo.length() > 1 & !sMobNo.contains("0000000"))
					sheet.addCell(new Label(1, i1stday, ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label1 + " (" + sMobNo + ")"));
				else
					sheet.addCell(new Label(1, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label1));
				sheet.addCell(new Label(2, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label2));
				sheet.addCell(new Label(3, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label5.replace("Plan: ", "")));
				sheet.addCell(new Label(4, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label3.replace("FUP: ", "")));
				// Caption prefixes and the rupee sign are stripped so each cell holds the bare
				// value as text.
				sheet.addCell(new Label(5, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label6.replace("Premium: ", "").replace("\u20B9", "")));
				sheet.addCell(new Label(6, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label7.replace("Pending Inst. : ", "")));
				sheet.addCell(new Label(7, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label8.replace("Late Fee : ", "").replace("Commission:", "").replace("\u20B9", "")));
				sheet.addCell(new Label(8, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label11));
				sheet.addCell(new Label(9, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label10.replace("Total Premium: ", "").replace("\u20B9", "")));

				if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
					// This takes the first 9 characters of Label2 as the policy number. Labels
					// shorter than 9 characters throw here.
					sPolicyNo = "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label2.substring(0, 9).replace("'", "''") + "'";
					// sMobNo is reused here to hold the agency code.
					sMobNo = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, sPolicyNo));
					sheet.addCell(new Label(10, i1stday, "" + sMobNo));
					sMobNo = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label1.replace("'", "''") + "'");
					// A result of "0" or an empty string counts as no address and is shown as "-".
					if (sMobNo.equals("0") || sMobNo.equals(""))
						sMobNo = "-";
					sheet.addCell(new Label(11, i1stday, "" + sMobNo));
				} else {
					sMobNo = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label1.replace("'", "''") + "'");
					if (sMobNo.equals("0") || sMobNo.equals(""))
						sMobNo = "-";
					sheet.addCell(new Label(10, i1stday, "" + sMobNo));
				}
				i1stday++;
				iSrNo++;
			}
			workbook.write();
			workbook.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}

	}

	private void loadSBReport() {
		String QueryStrn = "";
		try {
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based.
			mMonth = c.get(Calendar.MONTH) + 1;
			mDay = c.get(Calendar.DAY_OF_MONTH);
			day = "" + mDay;
			// Day and month are zero-padded to match the dd-MM-yyyy pattern, so day 5 becomes
			// "05".
			if (day.length() == 1)
				day = "0" + mDay;

			month = "" + mMonth;
			if (month.length() == 1)
				month = "0" + mMonth;

			sDate = day + "-" + month + "-" + mYear;

			String iAgencyPrimekey;
			// SearchValue is the base query. It must accept an appended " And ..." clause and
			// return columns 0 to 13 in the order read below.
			QueryStr = SearchValue;

			if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
				iAgencyPrimekey = dbHandler.getSingleStr(db, "Select PrimeKey From AgencyMasterCLIA Where AgencyName='" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
				QueryStrn = QueryStrn + " And Agency_Primekey = " + iAgencyPrimekey;
			}

			String sQuery = QueryStr + QueryStrn;

			listSB.clear();
			Cursor cList = db.rawQuery(sQuery, null);
			// With no rows, isAfterLast is already true and the loop does nothing.
			cList.moveToFirst();
			list4SearchSB.clear();
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			while (!cList.isAfterLast()) {
				try {
					// If parsing fails, the date fields keep the previous row's values.
					DOCDate = sdf.parse(dbHandler.ConvertToDate(cList.getString(5)));
					dtFUPDate = sdf.parse(dbHandler.ConvertToDate(cList.getString(4)));
					curDate = sdf.parse(sDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Policy year is the number of whole 365-day spans from DOC to FUP, plus one. For
				// example, 730 days gives year 3 and 100 days gives year 1.
				int iyear = (int) (dtFUPDate.getTime() / 86400000 - (int) (DOCDate.getTime() / 86400000)) / 365;
				if (iyear == 0)
					iyear = 1;
				else
					iyear = iyear + 1;

				// For Service Tax
				if (iyear > 1) {
					// The second argument selects the rate: 2 for renewal years, 1 for the first
					// year.
					SerTaxPer = gc.prcSTaxPercentage(cList.getString(6), 2);// 2nd year plus
					// The premium is rounded to whole rupees before the percentage is added. For
					// example, 10000.4 at 4.5 percent gives 10450.
					SerTaxAmt = Math.round(Math.round(Double.parseDouble(cList.getString(9)))) + ((Math.round(Math.round(Double.parseDouble(cList.getString(9)))) * SerTaxPer) / 100);
				} else {
					SerTaxPer = gc.prcSTaxPercentage(cList.getString(6), 1);// initial year
					SerTaxAmt = Math.round(Math.round(Double.parseDouble(cList.getString(9)))) + ((Math.round(Math.round(Double.parseDouble(cList.getString(9)))) * SerTaxPer) / 100);
				}
				// Tax applies to policies from 2014 on and to plan 807
				if (DOCDate.getYear() + 1900 >= 2014 | cList.getString(6).contains("807")) {
					// Both sides of the non-short-circuit test are evaluated. A match stores the
					// tax-inclusive total, truncated to a long.
					iPremium = (long) SerTaxAmt;
					iSerTax = (long) ((Math.round(Math.round(Double.parseDouble(cList.getString(9)))) * SerTaxPer) / 100);
				} else {
					// Otherwise the premium is truncated, not rounded, and no tax is recorded.
					iPremium = (long) Double.parseDouble(cList.getString(9));
					iSerTax = 0;
				}

				String oData = "";
				// The date 01-01-1890 means no birthday, so the field stays blank.
				if (!dbHandler.ConvertToDate(cList.getString(11)).contains("01-01-1890")) {
					oData = dbHandler.ConvertToDate(cList.getString(11));
				}

				listSB.add(new ServicingReportSB_ListViewItems(cList.getString(0) + " (" + cList.getString(1) + ")", cList.getString(2) + " (" + dbHandler.ConvetModefrmiNT(cList.getString(3)) + ")", "FUP:  " + dbHandler.ConvertToDate(cList.getString(4)), "DOC:  "
						+ dbHandler.ConvertToDate(cList.getString(5)), "Plan: " + cList.getString(6) + "-" + cList.getString(7) + "/" + cList.getString(8), "Premium: \u20B9 " + clsFunctions.fnIntwithComma(cList.getString(9)),
						"SA: \u20B9 " + clsFunctions.fnIntwithComma(cList.getString(10)), "Birthday:  " + oData, "SB Amount: \u20B9 " + clsFunctions.fnIntwithComma(cList.getString(12)), "SB Date:  " + dbHandler.ConvertToDate(cList.getString(13)),
						"" + iSerTax, "Total Premium: \u20B9 " + clsFunctions.fnIntwithComma("" + iPremium)));
				// iCount is not reset in this method, so it accumulates across loads.
				iCount = iCount + 1;
				cList.moveToNext();
			} // Loop

			// The list view is rebuilt only when a search string is set. Matching is
			// case-insensitive on name or policy mode, and each item is added at most once.
			if (StrSearch.length() > 0) {
				list4SearchSB.clear();
				for (int ii = 0; ii < listSB.size(); ii++) {
					if (listSB.get(ii).NameMobile.toUpperCase().contains(txtSearch.getText().toString().toUpperCase()))
						list4SearchSB.add(listSB.get(ii));
					else {
						if (listSB.get(ii).PolicyMode.toUpperCase().contains(txtSearch.getText().toString().toUpperCase()))
							list4SearchSB.add(listSB.get(ii));
					}
				}
				adapterSB = new ServicingReportSB_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan, list4SearchSB, "SB", db, false);
				listview.setAdapter(adapterSB);
				listview.setSelection(listviewposition);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
