package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class ListViewCommon extends Activity {
	TextView lbllable1, lblPleaseWait, lblCommission, lblheading, lblPeriod,
			lblNoRecord;
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	private SQLiteDatabase dbMaster;
	SQLiteDatabase db;
	String PayMode, strPolicyCondition;
	ProgressBar pg;
	String OrderBy = "", QueryStr, ModeSelBy = "", AgencyCodi = "",
			sDate, strYear, day, month;
	int iCount, mYear;
	public int listviewposition;
	long iPercentage;
	Date dtFUPDate, DOCDate;
	String FromDate, ToDate, ReportName,
			StrSearchFilterText = "";
	public static ListView_CustomizedListAdapter adapter;
	Databasehelper dbHandler = new Databasehelper(this);
	public static Button SelectAllBtn;
	ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
	// Custom Listview
	public static ListView listview;
	// first Check No Address and Star Policies
	CheckBox chkNoAddress, chkStarPolicies;
	LinearLayout LayLapsation;
	long starPoliciesCount = 0;
	boolean isstarvisible = false;
	int i;
	CommonFunctions clsFunctions;
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");	

	class loadLapsationPolicies extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();

			pg.setVisibility(View.VISIBLE);
			lblPleaseWait.setVisibility(View.VISIBLE);

		}

		protected String doInBackground(String... params) {
			try {
				Cursor cur;
				// sDate serves as the current date for the grace-day checks.
				sDate = day + "-" + month + "-" + mYear;

				// A NULL Status is kept. Pay modes 5 and 6 never appear. BETWEEN includes both
				// ends.
				QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
						+ "(UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED',"
								+ "'FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP'"
								+ ",'FORECLOSED','LAPSED','LAPSED WITHOUT SURRENDER VALUE') Or Status is NULL)"
								+ " And "
						+ "FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5','6') And Policies.DOC Between '"
						+ FromDate + "' and '" + ToDate + "'";
				if (chkNoAddress != null && chkNoAddress.isChecked()) {
					QueryStr = QueryStr
							+ " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
				}
				// When the star checkbox is absent, isstarvisible alone decides the star filter.
				if (chkStarPolicies != null) {
					if (chkStarPolicies.isChecked()) {
						QueryStr = QueryStr + " And Policies.policyno like '%*%'";
					}
				} else if (isstarvisible) {
					QueryStr = QueryStr + " And Policies.policyno like '%*%'";
				}

				if (ModeSelBy.length() != 0) {
					QueryStr = QueryStr + " And Policies.PayMode in ("
							+ ModeSelBy + ")";
				}

				// The search text is appended as-is, so it must begin with its own " And".
				if (StrSearchFilterText.length() != 0) {
					QueryStr = QueryStr + StrSearchFilterText;
				}

				// The single | evaluates both tests. The agency filter is skipped for "Select All"
				// or a value of one character or less.
				if (!(AgencyCodi.contains("Select All") | AgencyCodi.length() <= 1)) {
					// "Others" also matches agency code '123456789'.
					if (AgencyCodi.contains("Others")) {
						QueryStr = QueryStr
								+ " And Policies.Agency_Primekey="
								+ clsFunctions.GETSINGLEDbl(
												db,
												"Select PrimeKey From AgencyMaster Where AgencyCode='"
														+ AgencyCodi
														+ "' Or AgencyCode='123456789'");
					} else {
						QueryStr = QueryStr
								+ " And Policies.Agency_Primekey="
								+ clsFunctions
										.GETSINGLEDbl(
												db,
												"Select PrimeKey From AgencyMaster Where AgencyCode='"
														+ AgencyCodi + "'");
					}
				}

				if (OrderBy.equals("Name")) {
					QueryStr = QueryStr
							+ " Order By trim(FamilyMemberMaster.MemberName) ASC";
				} else if (OrderBy.length() == 0) {
					// With no order chosen, rows come out by FUPDate ascending.
					QueryStr = QueryStr + " Order By Policies.FUPDate";
				} else {
					// DOC and FUP columns are sorted through strftime('%s'), newest first. Other
					// columns sort descending as stored.
					if (OrderBy.contains("DOC") | OrderBy.contains("FUP")) {
						QueryStr = QueryStr + " Order By strftime('%s', "
								+ "Policies." + OrderBy + ") DESC";
					} else {
						QueryStr = QueryStr + " Order By Policies." + OrderBy
								+ " DESC";
					}
				}

				cur = db.rawQuery(QueryStr, null);
				cur.moveToFirst();
				// iCount is reset here. The policy count label appears only when it is positive.
				iCount = 0;
				list4Search.clear();
				while (!cur.isAfterLast()) {

					PayMode = dbHandler.ConvetModefrmiNT(cur.getString(cur
							.getColumnIndex("PayMode")));

					strPolicyCondition = fnPolicyCondition(
							cur.getString(cur.getColumnIndex("Status")) == null ? ""
									: cur.getString(cur
											.getColumnIndex("Status")),
							cur.getString(cur.getColumnIndex("DOC")),
							cur.getString(cur.getColumnIndex("FUPDate")),
							cur.getString(cur.getColumnIndex("Plan")),
							cur.getString(cur.getColumnIndex("Term")),
							cur.getString(cur.getColumnIndex("PPT")),
							cur.getString(cur.getColumnIndex("PayMode")),
							cur.getString(cur.getColumnIndex("PolicyNo")), db);
					// If parsing fails, DOCDate keeps the previous row's value.
					try {
						DOCDate = df.parse(dbHandler.ConvertToDate(cur
								.getString(cur.getColumnIndex("DOC"))));
						
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// whole days from DOC to the FUP date
					int days = (int) (dtFUPDate.getTime() / (60 * 60 * 24 * 1000)) -
							(int) (DOCDate.getTime() / (60 * 60 * 24 * 1000));


					String LapsationDateString = dbHandler.ConvertToDate(cur.getString(cur.getColumnIndex("FUPDate")));
					// Both dates reach getDate with slashes in place of dashes.
					DateTime LapsationDate=getDate(LapsationDateString.replace("-","/"));
					DateTime CurrentDate=getDate(sDate.replace("-","/"));
					// Second-year rows need strictly 365 to 730 days between DOC and FUP, and
					// first-year rows fewer than 365, so exactly 365 days falls in neither. Either
					// way the lapse date must be before the current date.
					if (strYear.contains("Second") && days > 365 && days < 730
							&& LapsationDate.isBefore(CurrentDate)) {
						if (cur.getString(cur.getColumnIndex("PayMode")).equals("3")) {
							// Pay mode "3" needs more than 15 days past the lapse date, other
							// modes more than 30. With a lapse date of 01/01 and a current date of
							// 17/01 that is 16 days, so a mode "3" row is added but others are
							// not.
							if(Days.daysBetween(LapsationDate,CurrentDate).getDays()>15)
							{
								prcAddtoList(cur);
							}


						} else if (!cur.getString(cur.getColumnIndex("PayMode")).equals("3")) {
							if(Days.daysBetween(LapsationDate,CurrentDate).getDays()>30)
							{
								prcAddtoList(cur);
							}

						}

					} else if (strYear.contains("First") && days< 365 && LapsationDate.isBefore(CurrentDate)) {
						if (cur.getString(cur.getColumnIndex("PayMode")).equals("3")) {

							if(Days.daysBetween(LapsationDate,CurrentDate).getDays()>15)
							{
								prcAddtoList(cur);
							}

						} else if (!cur.getString(cur.getColumnIndex("PayMode")).equals("3")) {
							if(Days.daysBetween(LapsationDate,CurrentDate).getDays()>30)
							{
								prcAddtoList(cur);
							}

						}

					}

					// The position is read before moving on, so the last of 50 rows shows 49/50,
					// which is 98%.
					iPercentage = Math.round(((double) cur.getPosition()
							/ cur.getCount()) * 100);
					publishProgress(new String[] { "" });
					cur.moveToNext();
				}

				cur.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onProgressUpdate(String... values) {
			lblPleaseWait.setText(iPercentage + "%, "
					+ getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC", values[0]);
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(String result) {
			try {
				prcGetStarPoliciesCount();
				lblCommission.setVisibility(View.VISIBLE);
				if (iCount > 0) {

					lbllable1
							.setText(iCount
									+ " Policies"
									+ (starPoliciesCount > 0 ? ", " + starPoliciesCount
											+ " Star Policies" : ""));

				} else {
					lblNoRecord.setVisibility(View.VISIBLE);
				}

				if (ReportName.contains("Lapsation")) {

					lblPeriod.setText("DOC Period: (Jan "
							+ dbHandler.ConvertToDate(FromDate) + "-Dec "
							+ dbHandler.ConvertToDate(ToDate) + ")");

					LayLapsation.setVisibility(View.VISIBLE);
					lblheading.setText(strYear + " Lapsation");

				}
				adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list, ReportName, db,dbMaster,"ListViewCommon");

				listview.setAdapter(adapter); // set the Adapter to Listview
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE); // set the visibility as Gone
				lblPleaseWait.setVisibility(View.GONE);
				
				if(!ReportName.contains("PolicyDetails"))
				{
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				
				// Selection state is cleared after the new adapter is bound, so no earlier checks
				// carry over.
				ListView_CustomizedListAdapter.state.clear();
				ListViewCommon.adapter.unselectAll();
				SelectAllBtn.setText("Select All");

			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		}
	}

	
}
