package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;

public class ListViewCommon extends Activity{
	ProgressBar pg;
	public static Button SelectAllBtn;
	CheckBox chkStarPolicies, chkNoAddress;
	private SQLiteDatabase dbMaster;
	public static ListView listview;
	public static ListView_CustomizedListAdapter adapter;
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	int alAdd, i, iCount;
	public int listviewposition;
	TextView lblheading, lbllable1, lblNoRecord, lblPleaseWait;
	String strPolicyCondition, QueryStr, ReportName, OrderBy="", otherD;
	String 	ModeSelBy="", AgencyCodi="", PolicyType="", StrSearchFilterText = "";
	SQLiteDatabase db;
	CommonFunctions clsFunctions; //object for common functions
	
	ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();//for search filter
	
	long iPercentage, starPoliciesCount=0;
	boolean isstarvisible = false;

	class loadOnPolicies extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This runs on the UI thread. The list view is hidden and the shared list emptied
			// before the background thread refills it.
			listview.setVisibility(View.GONE);
			list.clear();
			lblPleaseWait.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {

			// Retrieve the data from database
			try {
				QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";

				if(chkNoAddress!=null && chkNoAddress.isChecked())
					QueryStr +=	" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
				
				// Without the checkbox, isstarvisible decides the star filter. '%*%' keeps policy
				// numbers that contain an asterisk.
				if(chkStarPolicies!=null){
					if(chkStarPolicies.isChecked()){
						QueryStr +=	" And Policies.policyno like '%*%'";
					}
				}else {
					if(isstarvisible)
						QueryStr +=	" And Policies.policyno like '%*%'";
				}
				
				// ModeSelBy is placed as is inside IN (...), so it must already be a
				// comma-separated list of quoted values.
				if(ModeSelBy.length()!=0)
					QueryStr +=	" And Policies.PayMode in ("+ModeSelBy+")";
				
				// StrSearchFilterText is appended as is, so it must start with its own " And ..."
				// clause. All conditions must come before the Order By.
				if(StrSearchFilterText.length()!=0)
					QueryStr +=	StrSearchFilterText;
			
				// The "Inforce" request is used once: otherD is cleared so the next load shows
				// every status again. Only the Policies pass applies it.
				if(otherD.equals("Inforce")){
					otherD = "";
					QueryStr +=	" And status='In Force'";
				}
				
				// Agency text that is blank, one character long or contains "Select All" means all
				// agencies.
				boolean blnselectAll = (AgencyCodi.contains("Select All")) | (AgencyCodi.length()<=1);// Select All : Select All or Blank

				if(!blnselectAll) {
					// "Others" also matches the agency with code '123456789'. The key from the
					// lookup is compared directly with Agency_Primekey.
					if(AgencyCodi.contains("Others"))
						QueryStr +=	" And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi) + " Or AgencyCode='123456789'");
					else
						QueryStr +=	" And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi));
				}

				//------------------------ORDER BY--------------------------//

				if(OrderBy.equals("Name"))
					QueryStr +=		" Order By trim(FamilyMemberMaster.MemberName) ASC";
				else if(OrderBy.length()==0)
					QueryStr +=		" Order By Policies.DOC DESC";
				else{
					// DOC and FUP date columns are ordered as epoch seconds via strftime('%s',
					// ...), so rows sort by date rather than by the text of the value.
					if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
						QueryStr +=		" Order By strftime('%s', Policies." + OrderBy +") DESC";
					else
						QueryStr +=		" Order By Policies." + OrderBy +" DESC";
				}

				Cursor cursor = db.rawQuery(QueryStr, null);

				cursor.moveToFirst();
				// iCount is reset only here. The GIC pass keeps adding to it, so the heading
				// counts both tables together.
				iCount = 0;

				list4Search.clear();

				while (cursor.isAfterLast() == false) {
										
					// A null Status is passed as an empty string. The result goes into the field
					// before prcAddtoList runs for the same row.
					strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status"))==null ? "" : cursor.getString(cursor.getColumnIndex("Status")), cursor.getString(cursor.getColumnIndex("DOC")), cursor.getString(cursor.getColumnIndex("FUPDate")), cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")), cursor.getString(cursor.getColumnIndex("PPT")),
							cursor.getString(cursor.getColumnIndex("PayMode")), cursor.getString(cursor.getColumnIndex("PolicyNo")), db);
							
					prcAddtoList(cursor);
					
					// Position is read before moveToNext, so it is zero-based: with 50 rows the
					// last update is round(49/50*100) = 98. An empty cursor never enters the loop,
					// so getCount() is never zero here.
					iPercentage = Math.round(((double)cursor.getPosition()/ cursor.getCount())*100);

					publishProgress("");
					cursor.moveToNext();
				}

				cursor.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// GIC policies
			
			try {
				
				QueryStr= "Select PoliciesGICN.*,FamilyMemberMaster.* From PoliciesGICN,FamilyMemberMaster Where GPPT NOT NULL AND (GPolicyStatus NOT IN ('Deleted') Or GPolicyStatus IS NULL) And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey";

				if(chkNoAddress!=null && chkNoAddress.isChecked())
					QueryStr +=	" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";

				if(ModeSelBy.length()!=0)
					QueryStr +=	" And GPayMode in ("+ModeSelBy+")";

				if(StrSearchFilterText.length()!=0)
					QueryStr +=	StrSearchFilterText;

				boolean blnselectAll 	= (AgencyCodi.contains("Select All")) | (AgencyCodi.length()<=1);// Select All : Select All or Blank

				if(!blnselectAll) {
					if(AgencyCodi.contains("Others"))
						QueryStr +=	" And GAgency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi) + " Or AgencyCode='123456789'");
					else
						QueryStr +=	" And GAgency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi));
				}

				//------------------------ORDER BY--------------------------//

				if(OrderBy.length()==0)
					QueryStr +=	" Order By strftime('%s', GDOC) DESC";
				else{
					// GIC columns carry a "G" prefix
					String gOrderBy = "G" + OrderBy;
					// The GIC table prefixes its columns with "G", so every OrderBy value needs a
					// matching G column. "DOC" becomes "GDOC" and is sorted through strftime('%s',
					// ...) as seconds rather than as text.
					QueryStr +=		(OrderBy.contains("DOC") | OrderBy.contains("FUP")) ? " Order By strftime('%s', " + gOrderBy +") DESC" : " Order By " + gOrderBy +" DESC";
				}

				Cursor cursor = db.rawQuery(QueryStr, null);

				cursor.moveToFirst();

				while (cursor.isAfterLast() == false) {
					Bitmap bmp = null;
					// A photo that fails to decode leaves bmp null, and the row is still added.
					try{
						if(cursor.getBlob(cursor.getColumnIndex("MemPhoto"))!=null)
							bmp= DbBitmapUtility.getImage(cursor.getBlob(cursor.getColumnIndex("MemPhoto")));
					}catch(Exception e){
						e.printStackTrace();
					}

					strPolicyCondition = cursor.getString(cursor.getColumnIndex("GPolicyStatus"));

					// A PolicyType longer than one character acts as a filter: a row is kept when
					// its status occurs within PolicyType, or when the status contains "Unknown".
					// Setting alAdd to 1 skips the unconditional add below.
					if(PolicyType.length()>1){
						alAdd = 1;

						if(PolicyType.contains(strPolicyCondition)){
							// i is not reset in this task, so row ids continue on from the
							// Policies pass.
							list.add(new ListViewItems(""+i++,"GICPolicy", ReportName, true, bmp, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase(),cursor.getString(cursor.getColumnIndex("GPolicyNo")),
									cursor.getString(cursor.getColumnIndex("GDOC")),cursor.getString(cursor.getColumnIndex("GPlanName")),cursor.getString(cursor.getColumnIndex("GTerm")),
									cursor.getString(cursor.getColumnIndex("GPPT")),cursor.getString(cursor.getColumnIndex("GTotalPremium")),cursor.getString(cursor.getColumnIndex("GTotalPremium")),
									cursor.getString(cursor.getColumnIndex("GFUPDate")), cursor.getString(cursor.getColumnIndex("GPayMode")),cursor.getString(cursor.getColumnIndex("GSA")),
									cursor.getString(cursor.getColumnIndex("GMaturityDate")), strPolicyCondition, cursor.getString(cursor.getColumnIndex("GAgency_Primekey")), cursor.getString(cursor.getColumnIndex("R_DOB")),
									cursor.getString(cursor.getColumnIndex("Sex")), cursor.getString(cursor.getColumnIndex("GLA_Primekey")), cursor.getString(cursor.getColumnIndex("MobileNo")), "",
									cursor.getString(cursor.getColumnIndex("Address")),"GIC Policy"));
							iCount++;										
						}
						else if(strPolicyCondition.contains("Unknown")){
							list.add(new ListViewItems(""+i++,"GICPolicy", ReportName, true, bmp,
									cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase(), cursor.getString(cursor.getColumnIndex("GPolicyNo")),
									cursor.getString(cursor.getColumnIndex("GDOC")), cursor.getString(cursor.getColumnIndex("GPlanName")), cursor.getString(cursor.getColumnIndex("GTerm")),
									cursor.getString(cursor.getColumnIndex("GPPT")),cursor.getString(cursor.getColumnIndex("GTotalPremium")),cursor.getString(cursor.getColumnIndex("GTotalPremium")),
									cursor.getString(cursor.getColumnIndex("GFUPDate")), cursor.getString(cursor.getColumnIndex("GPayMode")),cursor.getString(cursor.getColumnIndex("GSA")),
									cursor.getString(cursor.getColumnIndex("GMaturityDate")), strPolicyCondition, cursor.getString(cursor.getColumnIndex("GAgency_Primekey")), cursor.getString(cursor.getColumnIndex("R_DOB")),
									cursor.getString(cursor.getColumnIndex("Sex")), cursor.getString(cursor.getColumnIndex("GLA_Primekey")), cursor.getString(cursor.getColumnIndex("MobileNo")), "",
									cursor.getString(cursor.getColumnIndex("Address")), "GIC Policy"));
							iCount++;
						}
					}

					if(alAdd == 0){
						list.add(new ListViewItems(""+i++,"GICPolicy", ReportName, true, bmp,
								cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase(),cursor.getString(cursor.getColumnIndex("GPolicyNo")),cursor.getString(cursor.getColumnIndex("GDOC")),
								cursor.getString(cursor.getColumnIndex("GPlanName")),cursor.getString(cursor.getColumnIndex("GTerm")),cursor.getString(cursor.getColumnIndex("GPPT")),
								cursor.getString(cursor.getColumnIndex("GTotalPremium")),cursor.getString(cursor.getColumnIndex("GTotalPremium")),cursor.getString(cursor.getColumnIndex("GFUPDate")),
								cursor.getString(cursor.getColumnIndex("GPayMode")), cursor.getString(cursor.getColumnIndex("GSA")), cursor.getString(cursor.getColumnIndex("GMaturityDate")), strPolicyCondition,
								cursor.getString(cursor.getColumnIndex("GAgency_Primekey")), cursor.getString(cursor.getColumnIndex("R_DOB")), cursor.getString(cursor.getColumnIndex("Sex")),
								cursor.getString(cursor.getColumnIndex("GLA_Primekey")), cursor.getString(cursor.getColumnIndex("MobileNo")), "", cursor.getString(cursor.getColumnIndex("Address")),
								"GIC Policy"));
						alAdd = 0;
						iCount++;										
					}

					cursor.moveToNext();
				}

				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... progressdata) {
			lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
			
			Log.d("ANDRO_ASYNC", progressdata[0]);

		}
		
		@Override
		protected void onPostExecute(String result) {			
			try {
				// Called before the label is built, because the label reads starPoliciesCount.
				prcGetStarPoliciesCount();

				lblheading.setText("My Policies");

				if(iCount > 0)
					lbllable1.setText(iCount+" Policies" + (starPoliciesCount>0 ? ", "+starPoliciesCount+" Star Policies" : ""));
				else
					lblNoRecord.setVisibility(View.VISIBLE);
			
				// Each load builds a new adapter over the same static list. listviewposition then
				// restores the scroll position.
				adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list, ReportName, db, dbMaster, "ListViewCommon");
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE);  listview.setVisibility(View.VISIBLE); lblPleaseWait.setVisibility(View.GONE);
				
				if(!ReportName.contains("PolicyDetails"))
					SelectAllBtn.setVisibility(View.VISIBLE);

				// Selection is cleared after the new adapter is bound, and the button text is
				// reset to match.
				ListView_CustomizedListAdapter.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
