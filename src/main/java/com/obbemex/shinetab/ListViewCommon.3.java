package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ListViewCommon extends Activity {

	Spinner cmbAgency;
	public static ListView listview;
	ProgressBar pg;

	String DueDate;

	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	public static ListView_CustomizedListAdapter adapter;
	SQLiteDatabase db;
	private SQLiteDatabase dbMaster;

	TextView lblNoRecord, lbllable1, lblCommission, lblDeletePolicies;

	String AgencyCodi = "", Message, Message2Send, MobNo, HolName,
			PolicyNo, PremAmt, MatDate;
	long starPoliciesCount = 0;

	public static long iTotalCommission;
	Databasehelper dbHandler = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();

	CommonFunctions clsFunctions;

	int iCount;
	public static Button SelectAllBtn;

	String ReportName;

	ArrayList<String> nList;
	ArrayList<String> pnList;
	ArrayList<String> dList;

	int i;

	private void prcCombineMessage(String DetailMessage) {
		try {

			nList.clear();
			pnList.clear();
			dList.clear();

			// Without "Deselect" on the button, only checked rows are combined, and the check map
			// is keyed by position plus one. Otherwise every row in the adapter is combined.
			if (!(SelectAllBtn.getText().toString().contains("Deselect")
					| SelectAllBtn.getText().toString().contains("DeSelect"))) {

				HashMap<Integer, Boolean> Str = ListView_CustomizedListAdapter.state;

				for (int i = 0; i < adapter.getCount(); i++) {
					try {
						if (Str.containsKey(i + 1)) {

							ListViewItems isObj = (ListViewItems) adapter
									.getItem(i);

							// A row is merged when its holder name and its FUP each already appear
							// in the lists. It joins the first entry with that holder name, so
							// policy numbers pile up as "P1,P2".
							if (nList.contains(isObj.HolderName)
									&& dList.contains(isObj.FUP)) {
								int pos = nList.indexOf(isObj.HolderName);

								String Str2 = pnList.get(pos);

								pnList.set(pos, Str2 + "," + isObj.PolicyNo);

							} else {
								nList.add(isObj.HolderName);
								pnList.add(isObj.PolicyNo);
								dList.add(isObj.FUP);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else {
				for (int i = 0; i < adapter.getCount(); i++) {
					if (nList.contains(((ListViewItems) adapter.getItem(i)).HolderName)
							&& dList.contains(((ListViewItems) adapter.getItem(i)).FUP)) {
						int pos = nList
								.indexOf(((ListViewItems) adapter.getItem(i)).HolderName);

						String Str2 = pnList.get(pos);

						pnList.set(pos,
								Str2 + ","
										+ ((ListViewItems) adapter.getItem(i)).PolicyNo);

					} else {
						nList.add(((ListViewItems) adapter.getItem(i)).HolderName);
						pnList.add(((ListViewItems) adapter.getItem(i)).PolicyNo);
						dList.add(((ListViewItems) adapter.getItem(i)).FUP);
					}
				}
			}

		} catch (Exception ex) {
			// On a grouping error this returns before PremiumDues is cleared, so the previous
			// messages remain.
			Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG)
					.show();

			return;
		}

		try {
			String num;

			// PremiumDues is rebuilt from scratch on every call, one row per grouped holder.
			db.execSQL("Delete from PremiumDues");

			// Nothing is written unless the three parallel lists are non-empty and the same
			// length.
			if (nList.size() > 0 && nList.size() == pnList.size()
					&& nList.size() == dList.size()) {

				for (int s = 0; s < pnList.size(); s++) {
					num = pnList.get(s);

					Message = "Premium for <POLICYNO> LIC Policies (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already";

					if (DetailMessage.length() > 1)
						Message = Message + "\n" + DetailMessage;

					// This must run before MobileNo is stored, because ShowMessageCombine sets
					// MobNo from the holder's member record.
					Message2Send = ShowMessageCombine(num, Message);

					ContentValues values = new ContentValues();
					values.put("MobileNo", MobNo);
					values.put("Message", Message2Send);
					db.insert("PremiumDues", null, values);
				}
			}
		} catch (Exception ex) {
		}
	}

	public void copy(String inFile, String outFile) throws IOException {
		File src = new File(inFile);
		File dst = new File(outFile);

		FileInputStream fis = new FileInputStream(src);
		FileOutputStream fos = new FileOutputStream(dst);
		byte[] buf = new byte[1024];
		int i = 0;
		while ((i = fis.read(buf)) > 0) {
			fos.write(buf, 0, i);
		}
		fis.close();
		fos.close();
	}

	private String ShowMessageCombine(String PolNo, String Msg) {
		String Msg2Send = Msg;
		try {

			String PNo;

			// A comma-joined list becomes its count, so "A,B,C" gives PNo "3". A single number is
			// kept as it is, which is how the check below detects one policy.
			if (PolNo.contains(",")) {
				String[] array = PolNo.split(",");
				PNo = ("" + array.length);
			} else {
				PNo = PolNo;
			}

			// one bound parameter per policy number
			String[] PolNos = PolNo.split(",");
			// Builds one placeholder per number, so three numbers give "?,?,?".
			StringBuilder sMarks = new StringBuilder();
			for (int k = 0; k < PolNos.length; k++)
				sMarks.append(k == 0 ? "?" : ",?");

			// This replaces the db field with a fresh handle to the fixed database file, and later
			// callers use that handle.
			db = SQLiteDatabase.openDatabase(
					"/data/data/com.obbemex.shinetab/databases/datafile.sqlite",
					null, SQLiteDatabase.OPEN_READWRITE);
			Cursor c = db.rawQuery("SELECT * FROM Policies Where PolicyNo in ("
					+ sMarks + ")", PolNos);
			c.moveToFirst();

			Date InsDate = null;
			String PTerm = "";
			double dTotal = 0.0;
			long iBasicPrem = 0, iTotalPrem = 0;

			while (c.isAfterLast() == false) {
				try {
					String myFormatString = "dd-MM-yyyy"; // for date conversion
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							myFormatString);

					InsDate = dateFormat.parse(dbHandler.ConvertToDate(c
							.getString(5)));
					Date MatDate = dateFormat.parse(dbHandler
							.ConvertToDate(c.getString(12)));
					PTerm = c.getString(6);

					int days, dateExpire, b;
					Double diff;
					diff = 0.0;
					b = 86400000;
					// Dates become whole day numbers. The year count is one more than the whole
					// years between them, so 1827 days gives 5.005 and then 6.
					dateExpire = (int) ((InsDate.getTime()) / b);

					days = (int) (MatDate.getTime() / b) - dateExpire;

					diff = (double) days / 365;
					if (diff == 0)
						days = 1;
					else
						days = 1 + (int) (double) diff;

					double dSTaxPrem;

					// Terms over one year use rate mode 2, otherwise mode 1. The total is premium
					// plus rate percent, so 1000 at 4.5 gives 1045.
					if (days > 1) {
						dSTaxPrem = (gc.prcSTaxPercentage(c.getString(6), 2));
						dTotal = Integer.parseInt(c.getString(18))
								+ dSTaxPrem
								* Integer.parseInt(c.getString(18)) / 100;
					} else {
						dSTaxPrem = (gc.prcSTaxPercentage(c.getString(6), 1));
						dTotal = Integer.parseInt(c.getString(18))
								+ dSTaxPrem
								* Integer.parseInt(c.getString(18)) / 100;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				String sFamilyPrimekey = c.getString(4);

				Cursor c1 = db
						.rawQuery(
								"SELECT * FROM FamilyMemberMaster Where PrimeKey="
										+ (Integer.parseInt(sFamilyPrimekey)),
								null);

				c1.moveToFirst();
				while (c1.isAfterLast() == false) {
					HolName = c1.getString(3);
					PolicyNo = c.getString(1);
					PremAmt = c.getString(18);
					DueDate = dbHandler.ConvertToDate(c.getString(12));
					MatDate = dbHandler.ConvertToDate(c.getString(13));

					// Spaces are removed, then one leading 0 or a "+91" is stripped. A masked
					// number containing "****" becomes ten zeros. Numbers of length one or less
					// are left untouched.
					MobNo = c1.getString(8).replace(" ", "").trim();

					if (MobNo.length() > 1) {
						if (MobNo.substring(0, 1).contains("0"))
							MobNo = MobNo.substring(1);
						else if (MobNo.contains("+91"))
							MobNo = MobNo.replace("+91", "");

						if (MobNo.contains("****"))
							MobNo = "0000000000";
					}
					c1.moveToNext();
				}
				c1.close();

				iBasicPrem = iBasicPrem + Long.parseLong(PremAmt);

				// The GST total is used for policies issued in 2014 or later, or when the plan
				// contains "807". Older ones add the basic premium.
				if (InsDate.getYear() + 1900 >= 2014 | PTerm.contains("807"))
					iTotalPrem = iTotalPrem
							+ Long.parseLong("" + Math.round(dTotal));
				else
					iTotalPrem = iTotalPrem + Long.parseLong(PremAmt);

				c.moveToNext();
			}
			c.close();

			// Name, due date and maturity date come from the last policy read, because the fields
			// are overwritten on each pass.
			Msg2Send = Msg2Send.replace("<NAME>", HolName);

			// With several policies the count replaces the placeholder and the plural wording
			// stays. With one policy the number goes in and "Policies" becomes "Policy".
			if (!PNo.equals(PolNo)) {
				Msg2Send = Msg2Send.replace("<POLICYNO>", PNo);
			} else {
				Msg2Send = Msg2Send.replace("<POLICYNO>", PolNo);
				Msg2Send = Msg2Send.replace("Policies", "Policy");
			}

			Msg2Send = Msg2Send.replace("<DUEDATE>", DueDate);
			Msg2Send = Msg2Send.replace("<FUPDATE>", DueDate);
			Msg2Send = Msg2Send.replace("<BASICPREMAMT>", "" + iBasicPrem);
			Msg2Send = Msg2Send.replace("<PREMIUMAMT>", "" + iTotalPrem);

			return Msg2Send.replace("<MATDATE>", MatDate);
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			// On any failure the template is returned with whatever replacements were already
			// made.
			return Msg2Send;
		}
	}

	private void AsyncProcess() {
		try {
			list.clear();

			adapter = new ListView_CustomizedListAdapter(this,
					R.id.listMPlan, list, ReportName, db, dbMaster,
					"ListViewCommon");

			listview.setAdapter(adapter);

			iTotalCommission = 0;
			iCount = 0;
			lblNoRecord.setVisibility(View.GONE);
			lbllable1.setText("0 Policies");
			lblCommission.setText("Click to Show Commission");

			AgencyCodi = clsFunctions
					.GETSINGLEStr(
							db,
							"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
									+ cmbAgency.getSelectedItem().toString()
									+ "'");

			// Tests run in order and the first substring match wins, so a name containing two keys
			// goes to the earlier branch.
			if (ReportName.contains("PolicyDetails")) {
				if (dbHandler
						.GetSingleRecordInt(db,
								"Select Count(PolicyNo) From Policies Where Status IN ('Deleted')") > 0) {
					lblDeletePolicies.setVisibility(View.VISIBLE);
					lblDeletePolicies.setText(dbHandler.GetSingleRecordInt(db,
							"Select Count(PolicyNo) From Policies Where Status IN ('Deleted')")
							+ " Deleted Policies");
				} else
					lblDeletePolicies.setVisibility(View.GONE);

				new loadOnPolicies().execute();
			} else if (ReportName.contains("Outstanding")) {
				new loadOutStandingPolicies().execute("");
			} else if (ReportName.contains("LapsePolicies")) {
				new loadLapsePolicies().execute();
			} else if (ReportName.contains("PremiumDue")) {
				new loadPremiumDuePolicies().execute("");
			} else if (ReportName.contains("Lapsation")) {
				new loadLapsationPolicies().execute();
			} else if (ReportName.contains("CloseToLapse")) {
				new loadCloseToLapsePolicies().execute("");
			} else if (ReportName.contains("SB")) {
				new loadSBPolicies().execute("");
			} else if (ReportName.contains("MaturityDue")
					| ReportName.contains("BirthDayDue")
					| ReportName.contains("AnniversaryDue")) {
				new loadMatPolicies().execute("");
			} else if (ReportName.contains("PolicyRegister")) {
				new loadPolicyRegister().execute("");
			} else if (ReportName.contains("ThisMonthCommission")) {
				new loadThisMonthCommission().execute("");
			}

		} catch (Exception ex) {
			Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG)
					.show();

			pg.setVisibility(View.GONE);
			ex.getStackTrace();
		}
	}

	private void prcGetStarPoliciesCount() {
		try {
			starPoliciesCount = 0;

			String SQL_Where;

			// "Select All" or a code of one character or less counts star policies across all
			// agencies. "Others" also matches agency code 123456789.
			if (AgencyCodi.contains("Select All")
					| AgencyCodi.length() <= 1) {
				SQL_Where = "select count(*) from policies where policyno like '%*%'";
			} else if (AgencyCodi.contains("Others")) {
				SQL_Where = "select count(*) from policies where policyno like '%*%' And Policies.Agency_Primekey="
						+ clsFunctions
								.GETSINGLEDbl(
										db,
										"Select PrimeKey From AgencyMaster Where AgencyCode='"
												+ AgencyCodi
												+ "' Or AgencyCode='123456789'");
			} else {
				SQL_Where = "select count(*) from policies where policyno like '%*%' And Policies.Agency_Primekey="
						+ clsFunctions
								.GETSINGLEDbl(
										db,
										"Select PrimeKey From AgencyMaster Where AgencyCode='"
												+ AgencyCodi + "'");
			}

			// A parse or query failure leaves the count at 0.
			starPoliciesCount = Long.parseLong(clsFunctions.GETSINGLEStr(db,
					SQL_Where));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Marks a policy Fully Paidup and returns 1 only when both dates have passed. The first is
	 * issue date plus term years, less one premium interval. The second is the maturity date. For
	 * example, issue 15-03-2005, term 20, quarterly gives 15-12-2024. Otherwise it returns 0.
	 */
	int fnFullPaid(Date InsDate, Date MatDate, int iPTerm, String sPMode,
			String sPolicyNo) {
		boolean bConsider3Months = false;

		int iDateExpire = 0;
		Calendar c = Calendar.getInstance();

		c.set(InsDate.getYear() + 1900, InsDate.getMonth(),
				InsDate.getDate());
		c.add(Calendar.YEAR, iPTerm);

		// Order matters: "H" is tested before "Q", "M"/"S" and "Y". An unknown mode steps back one
		// month.
		if (sPMode.contains("H"))
			c.add(Calendar.MONTH, -6);
		else if (sPMode.contains("Q"))
			c.add(Calendar.MONTH, -3);
		else if (sPMode.contains("M") | sPMode.contains("S"))
			c.add(Calendar.MONTH, -1);
		else if (sPMode.contains("Y"))
			c.add(Calendar.MONTH, -12);
		else
			c.add(Calendar.MONTH, -1);

		try {
			Date ConsDate = new Date(c.getTimeInMillis());
			c = Calendar.getInstance();
			Date CurrentDate = new Date(c.getTimeInMillis());

			int iEndDate = 0;
			iDateExpire = (int) (ConsDate.getTime() / 86400000)
					- (int) (CurrentDate.getTime() / 86400000);

			iEndDate = (int) (MatDate.getTime() / 86400000)
					- (int) (CurrentDate.getTime() / 86400000);

			// A day difference of zero counts as reached, for both dates.
			if (iDateExpire > 0)
				bConsider3Months = false;
			else
				bConsider3Months = true;

			if (iEndDate > 0)
				bConsider3Months = false;

		} catch (Exception ex) {
			ex.getStackTrace();
			return 0;
		}

		if (!bConsider3Months)
			return 0;

		try {
			db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?",
					new Object[] { sPolicyNo });
		} catch (Exception ex) {
			ex.getStackTrace();
		}
		return 1;
	}
}
