package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ListViewCommon extends Activity {
	Databasehelper dbHandler = new Databasehelper(
			this);
	SQLiteDatabase db;
	String ReportName;

	Spinner cmbAgency;
	CheckBox chkAddress;
	CommonFunctions clsFunctions;

	String lsNow;

	public static ListView_CustomizedListAdapter adapter;

	/**
	 * Writes the policy list shown in the adapter to an .xls file in app-private storage, with a
	 * header row and one row per exported record. All failures are caught and printed, so nothing
	 * reaches the caller.
	 */
	public void MakexlsPolicySBDue() { // WRITE THE ACTUAL EXCEL FILE
		try {
			Time ltime = new Time();
			ltime.setToNow();
			// The stamp is day, month, four-digit year, underscore, hour, minute. Two exports in
			// the same minute get the same file name, and the second replaces the first.
			lsNow = ltime.format("%d%m%Y_%H%M");

			Context c = getApplicationContext();
			ContextWrapper cw = new ContextWrapper(c);
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			if (!directory.exists()) {
				directory.mkdir();
			}
			String lfilename = "PolicyListSB" + lsNow + ".xls";
			File file = new File(directory, lfilename);

			WritableWorkbook workbook;

			// jxl keeps cells in memory until write(), so the file stays empty until the end of
			// this method.
			workbook = Workbook.createWorkbook(new FileOutputStream(file));
			WritableSheet sheet = workbook.createSheet("Sheet 1", 0);

			WritableFont headerFontStyle = new WritableFont(
					WritableFont.TIMES, 25);
			headerFontStyle.setColour(Colour.BLACK);
			WritableCellFormat headerFormat = new WritableCellFormat(
					headerFontStyle);
			headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

			WritableFont titleFontStyle = new WritableFont(WritableFont.TIMES,
					12);
			titleFontStyle.setColour(Colour.BLUE);
			WritableCellFormat headerTitleFontStyle = new WritableCellFormat(
					titleFontStyle);
			headerTitleFontStyle.setBackground(Colour.ORANGE);
			headerTitleFontStyle.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Table Columns
			sheet.setColumnView(0, 7);
			sheet.addCell(new Label(0, 0, "SrNo", headerTitleFontStyle));
			sheet.setColumnView(1, 40);
			sheet.addCell(new Label(1, 0, "Name, Mobile",
					headerTitleFontStyle));
			sheet.setColumnView(2, 10);
			sheet.addCell(new Label(2, 0, "Policy No", headerTitleFontStyle));
			sheet.setColumnView(3, 12);
			sheet.addCell(new Label(3, 0, "DOC", headerTitleFontStyle));
			sheet.setColumnView(4, 10);
			sheet.addCell(new Label(4, 0, "Plan ", headerTitleFontStyle));
			sheet.setColumnView(5, 15);
			sheet.addCell(new Label(5, 0, "PayMode", headerTitleFontStyle));
			sheet.setColumnView(6, 10);
			sheet.addCell(new Label(6, 0, "FUP", headerTitleFontStyle));
			sheet.setColumnView(7, 15);
			sheet.addCell(new Label(7, 0, "Premium", headerTitleFontStyle));
			sheet.setColumnView(8, 15);
			sheet.addCell(new Label(8, 0, "Sum Assured", headerTitleFontStyle));
			sheet.setColumnView(9, 15);
			sheet.addCell(new Label(9, 0, "SB Date", headerTitleFontStyle));
			sheet.setColumnView(10, 15);
			sheet.addCell(new Label(10, 0, "SB Amount", headerTitleFontStyle));

			// With "Select All", column 11 holds the agency code and the address moves to 12.
			// Otherwise the address takes column 11. The loop repeats this exact check so its
			// cells match the header.
			if (cmbAgency
					.getSelectedItem()
					.toString()
					.contains(
							"Select All")) {
				sheet.setColumnView(11, 15);
				sheet.addCell(new Label(11, 0, "Agency", headerTitleFontStyle));
				if (chkAddress.isChecked()) {
					sheet.setColumnView(12, 30);
					sheet.addCell(new Label(12, 0, "Address",
							headerTitleFontStyle));
				}
			} else {
				if (chkAddress.isChecked()) {
					sheet.setColumnView(11, 30);
					sheet.addCell(new Label(11, 0, "Address",
							headerTitleFontStyle));
				}
			}

			// Data starts below the header. mRow and mSrNo both start at 1 but can drift apart
			// when a row fails part way.
			int mRow = 1;
			int mSrNo = 1;

			// adapter is static and must already hold the list being exported. Each record is read
			// back through getItem and cast to ListViewItems.
			for (int RecordCount = 0; RecordCount < adapter.getCount(); RecordCount++) {
				// A failing record is caught here, so only that record is lost and the export
				// continues with the next one.
				try {
					// A "PolicyDetails" report exports every record. Any other report exports only
					// the records whose checkbox state is true.
					if (ReportName.contains("PolicyDetails")) {
						// the serial number advances even if a later cell of the row fails
						sheet.addCell(new Label(0, mRow, "" + mSrNo++));
						// The mobile number is appended only if it has at least 4 characters. A
						// null MobileNo throws and the record is skipped.
						if (((ListViewItems) adapter.getItem(RecordCount)).MobileNo
								.length() >= 4) {
							sheet.addCell(new Label(1, mRow, ""
									+ ((ListViewItems) adapter.getItem(RecordCount)).HolderName
									+ " ("
									+ ((ListViewItems) adapter.getItem(RecordCount)).MobileNo
									+ ")"));
						} else {
							sheet.addCell(new Label(1, mRow, ""
									+ ((ListViewItems) adapter.getItem(RecordCount)).HolderName));
						}
						sheet.addCell(new Label(2, mRow, ""
								+ ((ListViewItems) adapter.getItem(RecordCount)).PolicyNo));
						String lsDOC = "";
						// LIC policies take the commencement date from policies. All others take
						// it from PoliciesGICN. The policy number is quoted with sqlEscapeString.
						if (((ListViewItems) adapter.getItem(RecordCount)).PolicyType
								.contains("LIC")) {
							lsDOC = dbHandler.ConvertToDate(dbHandler
									.getSingleStr(db,
											"select DOC from policies where policyno="
													+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
															.getItem(RecordCount)).PolicyNo)).trim());
						} else {
							lsDOC = dbHandler
									.ConvertToDate(dbHandler.getSingleStr(
											db,
											"select GDOC from PoliciesGICN where GPolicyNo="
													+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
															.getItem(RecordCount)).PolicyNo)).trim());
						}
						sheet.addCell(new Label(3, mRow, "" + lsDOC));
						String lsPlan = "";
						if (((ListViewItems) adapter.getItem(RecordCount)).PolicyType
								.contains("LIC")) {
							// Example: Plan 814, Term 20, PPT 15 gives "814-20/15".
							lsPlan = ((ListViewItems) adapter.getItem(RecordCount)).Plan + "-"
									+ ((ListViewItems) adapter.getItem(RecordCount)).Term + "/"
									+ ((ListViewItems) adapter.getItem(RecordCount)).PPT;
						} else {
							lsPlan = " "
									+ clsFunctions.fnIntwithComma(dbHandler
											.getSingleStr(db,
													"select GPlan from policiesGICN where GPolicyNo="
															+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																	.getItem(RecordCount)).PolicyNo)).trim());
						}
						sheet.addCell(new Label(4, mRow, lsPlan));

						sheet.addCell(new Label(5, mRow, ""
								+ clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter
										.getItem(RecordCount)).Mode)));
						sheet.addCell(new Label(6, mRow, ""
								+ clsFunctions.ConvertToDate(((ListViewItems) adapter
										.getItem(RecordCount)).FUP.replace(
										"FUP: ", ""))));

						String lsSBAmt = "";
						// When fnGSTPremium's text contains the raw Premium, only the premium is
						// shown. Otherwise the result is added as "(GST ...)". This is a substring
						// test, so a result of 1100 for a premium of 100 also shows the premium
						// alone.
						lsSBAmt = ""
								+ clsFunctions.fnGSTPremium(((ListViewItems) adapter
										.getItem(RecordCount)).Plan,
										clsFunctions.ConvertToDate(((ListViewItems) adapter
												.getItem(RecordCount)).DOC),
										clsFunctions.ConvertToDate(((ListViewItems) adapter
												.getItem(RecordCount)).FUP),
										((ListViewItems) adapter.getItem(RecordCount)).Premium);
						if (lsSBAmt
								.contains(((ListViewItems) adapter.getItem(RecordCount)).Premium))
							lsSBAmt = clsFunctions
									.fnIntwithComma(((ListViewItems) adapter
											.getItem(RecordCount)).Premium);
						else
							lsSBAmt = clsFunctions
									.fnIntwithComma(((ListViewItems) adapter
											.getItem(RecordCount)).Premium)
									+ " (GST "
									+ clsFunctions.fnIntwithComma(lsSBAmt)
									+ ")";
						// For non-LIC policies the GST figure above is replaced by GTotalPremium
						// from PoliciesGICN.
						if (!((ListViewItems) adapter.getItem(RecordCount)).PolicyType
								.contains("LIC")) {
							lsSBAmt = clsFunctions
									.fnIntwithComma(dbHandler
											.getSingleStr(
													db,
													"Select GTotalPremium from policiesGICN where GPolicyNo="
															+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																	.getItem(RecordCount)).PolicyNo)).trim());
						}
						sheet.addCell(new Label(7, mRow, "" + lsSBAmt));

						sheet.addCell(new Label(8, mRow, ""
								+ clsFunctions.fnIntwithComma(((ListViewItems) adapter
										.getItem(RecordCount)).SA)));

						// Column 9 is filled from TotalPremium and column 10 from Commission, each
						// with its display label removed.
						sheet.addCell(new Label(9, mRow, ""
								+ ((ListViewItems) adapter.getItem(RecordCount)).TotalPremium
										.replace("SB Date: ", "")));

						sheet.addCell(new Label(10, mRow, ""
								+ ((ListViewItems) adapter.getItem(RecordCount)).Commission
										.replace("SB Amount: ", "")));

						if (cmbAgency
								.getSelectedItem()
								.toString()
								.contains(
										"Select All")) {
							// The agency code takes two lookups: the policy's Agency_Primekey in
							// Policies, then AgencyCode in AgencyMaster.
							String lsAgencyNAme = ""
									+ clsFunctions
											.GETSINGLEStr(
													db,
													"Select AgencyCode From AgencyMaster Where PrimeKey="
															+ clsFunctions
																	.GETSINGLEDbl(
																			db,
																			"Select Agency_Primekey From Policies Where PolicyNo="
																					+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																							.getItem(RecordCount)).PolicyNo)));
							sheet.addCell(new Label(11, mRow, "" + lsAgencyNAme));

							// Label text is stripped from the address ("DOB" anywhere in it is
							// removed). An address that is empty afterwards is written as "-".
							if (chkAddress.isChecked())
								sheet.addCell(new Label(
										12,
										mRow,
										""
												+ ((((ListViewItems) adapter
														.getItem(RecordCount)).Address
														.replace("DOB", "")
														.replace("Mobile No,",
																"")
														.replace(
																"Pls Update Address,",
																"").trim())
														.equals("") ? "-"
														: ((ListViewItems) adapter
																.getItem(RecordCount)).Address
																.replace("DOB",
																		"")
																.replace(
																		"Mobile No,",
																		"")
																.replace(
																		"Pls Update Address,",
																		"")
																.trim())));
						} else {
							if (chkAddress.isChecked())
								sheet.addCell(new Label(
										11,
										mRow,
										""
												+ ((((ListViewItems) adapter
														.getItem(RecordCount)).Address
														.replace("DOB", "")
														.replace("Mobile No,",
																"")
														.replace(
																"Pls Update Address,",
																"").trim())
														.equals("") ? "-"
														: ((ListViewItems) adapter
																.getItem(RecordCount)).Address
																.replace("DOB",
																		"")
																.replace(
																		"Mobile No,",
																		"")
																.replace(
																		"Pls Update Address,",
																		"")
																.trim())));
						}

						// This point is reached only when every cell succeeded. After a failure
						// mRow stays put, so the next record writes over the partial row, while
						// the serial number has already moved on.
						mRow += 1;

					} else {
						// Checkbox state is looked up at the adapter position plus one. A missing
						// entry throws here and the record is skipped.
						if (ListView_CustomizedListAdapter.state
								.get(RecordCount + 1).equals(true)) {
							// the serial number advances even if a later cell of the row fails
							sheet.addCell(new Label(0, mRow, "" + mSrNo++));
							if (((ListViewItems) adapter.getItem(RecordCount)).MobileNo
									.length() >= 4) {
								sheet.addCell(new Label(1, mRow, ""
										+ ((ListViewItems) adapter.getItem(RecordCount)).HolderName
										+ " ("
										+ ((ListViewItems) adapter.getItem(RecordCount)).MobileNo
										+ ")"));
							} else {
								sheet.addCell(new Label(
										1,
										mRow,
										""
												+ ((ListViewItems) adapter
														.getItem(RecordCount)).HolderName));
							}
							sheet.addCell(new Label(2, mRow, ""
									+ ((ListViewItems) adapter.getItem(RecordCount)).PolicyNo));
							String lsDOC = "";
							// The branches are in the reverse order of the PolicyDetails path but
							// pick the same tables: GICN for non-LIC, policies for LIC.
							if (!((ListViewItems) adapter.getItem(RecordCount)).PolicyType
									.contains("LIC")) {
								lsDOC = dbHandler
										.ConvertToDate(dbHandler
												.getSingleStr(
														db,
														"select GDOC from PoliciesGICN where GPolicyNo="
																+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																		.getItem(RecordCount)).PolicyNo)).trim());
							} else {
								lsDOC = dbHandler.ConvertToDate(dbHandler
										.getSingleStr(
												db,
												"select DOC from policies where policyno="
														+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																.getItem(RecordCount)).PolicyNo)).trim());
							}
							sheet.addCell(new Label(3, mRow, "" + lsDOC));
							String lsPlan = "";
							// Non-LIC plans are looked up in policiesGICN and written with a
							// leading space. LIC plans are built as Plan-Term/PPT.
							if (!((ListViewItems) adapter.getItem(RecordCount)).PolicyType
									.contains("LIC")) {
								lsPlan = " "
										+ clsFunctions
												.fnIntwithComma(dbHandler
														.getSingleStr(
																db,
																"select GPlan from policiesGICN where GPolicyNo="
																		+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																				.getItem(RecordCount)).PolicyNo))
														.trim());
							} else {
								lsPlan = ((ListViewItems) adapter.getItem(RecordCount)).Plan
										+ "-"
										+ ((ListViewItems) adapter.getItem(RecordCount)).Term
										+ "/"
										+ ((ListViewItems) adapter.getItem(RecordCount)).PPT;
							}
							sheet.addCell(new Label(4, mRow, lsPlan));

							sheet.addCell(new Label(5, mRow, ""
									+ clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter
											.getItem(RecordCount)).Mode)));
							sheet.addCell(new Label(6, mRow, ""
									+ clsFunctions.ConvertToDate(((ListViewItems) adapter
											.getItem(RecordCount)).FUP.replace(
											"FUP: ", ""))));

							String lsSBAmt = "";
							lsSBAmt = ""
									+ clsFunctions
											.fnGSTPremium(
													((ListViewItems) adapter.getItem(
															RecordCount)).Plan,
													clsFunctions
															.ConvertToDate(((ListViewItems) adapter
																	.getItem(RecordCount)).DOC),
													clsFunctions
															.ConvertToDate(((ListViewItems) adapter
																	.getItem(RecordCount)).FUP),
													((ListViewItems) adapter.getItem(
															RecordCount)).Premium);
							// Same GST display rule as the PolicyDetails path, including the
							// substring test.
							if (lsSBAmt.contains(((ListViewItems) adapter.getItem(RecordCount)).Premium))
								lsSBAmt = clsFunctions.fnIntwithComma(((ListViewItems) adapter
										.getItem(RecordCount)).Premium);
							else
								lsSBAmt = clsFunctions.fnIntwithComma(((ListViewItems) adapter
										.getItem(RecordCount)).Premium)
										+ " (GST "
										+ clsFunctions
												.fnIntwithComma(lsSBAmt) + ")";
							// As above, non-LIC policies show GTotalPremium instead.
							if (!((ListViewItems) adapter.getItem(RecordCount)).PolicyType
									.contains("LIC")) {
								lsSBAmt = clsFunctions
										.fnIntwithComma(dbHandler
												.getSingleStr(
														db,
														"Select GTotalPremium from policiesGICN where GPolicyNo="
																+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																		.getItem(RecordCount)).PolicyNo)).trim());
							}
							sheet.addCell(new Label(7, mRow, "" + lsSBAmt));

							sheet.addCell(new Label(8, mRow, ""
									+ clsFunctions.fnIntwithComma(((ListViewItems) adapter
											.getItem(RecordCount)).SA)));

							sheet.addCell(new Label(9, mRow, ""
									+ ((ListViewItems) adapter.getItem(RecordCount)).TotalPremium
											.replace("SB Date: ", "")));

							sheet.addCell(new Label(10, mRow, ""
									+ ((ListViewItems) adapter.getItem(RecordCount)).Commission
											.replace("SB Amount: ", "")));

							if (cmbAgency
									.getSelectedItem()
									.toString()
									.contains(
											"Select All")) {
								String lsAgencyNAme = ""
										+ clsFunctions
												.GETSINGLEStr(
														db,
														"Select AgencyCode From AgencyMaster Where PrimeKey="
																+ clsFunctions
																		.GETSINGLEDbl(
																				db,
																				"Select Agency_Primekey From Policies Where PolicyNo="
																						+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																								.getItem(RecordCount)).PolicyNo)));
								sheet.addCell(new Label(11, mRow, ""
										+ lsAgencyNAme));

								if (chkAddress.isChecked())
									sheet.addCell(new Label(
											12,
											mRow,
											""
													+ ((((ListViewItems) adapter
															.getItem(RecordCount)).Address
															.replace("DOB", "")
															.replace(
																	"Mobile No,",
																	"")
															.replace(
																	"Pls Update Address,",
																	"").trim())
															.equals("") ? "-"
															: ((ListViewItems) adapter
																	.getItem(RecordCount)).Address
																	.replace(
																			"DOB",
																			"")
																	.replace(
																			"Mobile No,",
																			"")
																	.replace(
																			"Pls Update Address,",
																			"")
																	.trim())));
							} else {
								if (chkAddress.isChecked())
									sheet.addCell(new Label(
											11,
											mRow,
											""
													+ ((((ListViewItems) adapter
															.getItem(RecordCount)).Address
															.replace("DOB", "")
															.replace(
																	"Mobile No,",
																	"")
															.replace(
																	"Pls Update Address,",
																	"").trim())
															.equals("") ? "-"
															: ((ListViewItems) adapter
																	.getItem(RecordCount)).Address
																	.replace(
																			"DOB",
																			"")
																	.replace(
																			"Mobile No,",
																			"")
																	.replace(
																			"Pls Update Address,",
																			"")
																	.trim())));
							}

							mRow += 1;
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			// write() must come before close(). If anything above throws, neither runs and the
			// file stays empty.
			workbook.write();
			workbook.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
