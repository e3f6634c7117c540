package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity that builds one of four servicing reports (premium due, outstanding, lapse or survival
 * benefit), chosen by OptionValue, and exports it to PDF or XLS on background tasks.
 */
public class ServicingReportforAllCLIA extends Activity {

	private ListView listview;
	ArrayList<ServicingReportforAll_ListViewItems> list=new ArrayList<ServicingReportforAll_ListViewItems>();
	ArrayList<ServicingReportSB_ListViewItems> listSB=new ArrayList<ServicingReportSB_ListViewItems>();
	ServicingReportforAll_CustomizedListAdapter adapter;
	ServicingReportSB_CustomizedListAdapter adapterSB;
	TextView lblheading,lbllable1;
	private SQLiteDatabase db;
	public int listviewposition;
	CommonFunctions clsFunctions=new CommonFunctions();
	int iCount=0;
	String whClicked="",OptionValue="",AgencyCodi="",style="",lsNow="";
	Spinner cmbAgency;
	private int mYear;
    private int mMonth;   
    long iTotalCommission;

    class AsyncProcess extends AsyncTask<String,String,String> { 
        
    	//Before running code in separate thread
        @Override
            protected void onPreExecute() 
            {
               super.onPreExecute();
               showDialog(0);
            }
        //The code to be executed in a background thread.
        @Override
        protected String doInBackground(String... params) {
                {
                  try
                  {
                	  // Reset the count and commission on every run so a reload does not add to
                	  // the previous report's totals.
                	  iTotalCommission=0;
                	  iCount=0;

                  if (OptionValue.contains("PremiumDue")) {
					list.clear();
					// "Select All" means no agency filter, so only the ordering clause is built.
					if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
						if(style.equals("")) 
						{
						// Single quotes are doubled so the name stays inside the SQL string
						// literal.
						AgencyCodi=clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMasterCLIA Where AgencyName='"+ AgencyCodi.replace("'", "''")+"'");
						// AgencyCodi changes from holding an agency name or code to holding the
						// SQL clause text built for this report.
						AgencyCodi=" And AgencyMasterCLIA.AgencyName Like '%" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "%' And PoliciesCLIA.PayMode Not in ('3') Order By PoliciesCLIA.FUPDate";
						}
						else
					{

							// When style is set, the agency and PayMode filters are left out even
							// if a single agency is selected.
							AgencyCodi=" Order By PoliciesCLIA.FUPDate";
						
					}
					} else {
						AgencyCodi="" + " Order By PoliciesCLIA.FUPDate";
					}
					loadPremiumDuePolicies();
				} else if (OptionValue.contains("Outs"))
				{
					list.clear();
					AgencyCodi=cmbAgency.getSelectedItem().toString();
					if(AgencyCodi.contains("Select All"))
					{
					AgencyCodi=" Order by FUPDate";
					}
					else
					{
						AgencyCodi=clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMasterCLIA Where AgencyName='"+ AgencyCodi.replace("'", "''")+"'");
						// Two lookups are needed here: the selected name gives the agency code,
						// and that code gives the PrimeKey used to filter on Agency_Primekey.
						AgencyCodi=" And Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMasterCLIA Where AgencyCode='"+ AgencyCodi.replace("'", "''")+"'") +" Order by FUPDate";
					}
					loadOutStandingPolicies();
				}
				else if (OptionValue.contains("LapsePolicies"))
				{
					list.clear();
					AgencyCodi=cmbAgency.getSelectedItem().toString();
					if(AgencyCodi.contains("Select All"))
					{
					AgencyCodi=" Order by FUPDate";
					}
					else
					{
						AgencyCodi=clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMasterCLIA Where AgencyName='"+ AgencyCodi.replace("'", "''")+"'");
						AgencyCodi=" And Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMasterCLIA Where AgencyCode='"+ AgencyCodi.replace("'", "''")+"'") +" Order by FUPDate";
					}
					loadLapsePolicies();
				}	
				else if (OptionValue.contains("SB"))
				{
					listSB.clear();
					loadSBReport();
				}
                // This reset is skipped if the load throws, because control jumps to the catch.
                whClicked="0";
                }
                catch(Exception e)
                {
                    dismissDialog(0);
            }         
              
            }
            return null;
        }
        @Override
            protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC",values[0]);
            
            }
        //after executing the code in the thread
        @Override
            protected void onPostExecute(String result) {
			// Branches are matched by substring in a fixed order, so an OptionValue containing
			// several keys takes the first branch that matches.
			if (OptionValue.contains("PremiumDue"))
			{
				lblheading.setText("Premium Due Report");
				lbllable1.setText("" + iCount + " Policies\n Commission: ₹ "
						+ clsFunctions.fnIntwithComma("" + iTotalCommission) + "/-");

				adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this,
						R.id.listMPlan, list,"PremiumDue",db,true);
				listview.setAdapter(adapter);
				// Restores the earlier scroll position after the adapter is replaced.
				listview.setSelection(listviewposition);
			}
			else if (OptionValue.contains("Outs"))
			{
					lblheading.setText("Premium Outstanding Report");
						lbllable1.setText("" + iCount + " Policies\nTotal Loss Commission: ₹ "
								+ clsFunctions.fnIntwithComma("" + iTotalCommission) + "/-");
						
						adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this,
								R.id.listMPlan, list,"Outstanding",db,true);
						listview.setAdapter(adapter);
						listview.setSelection(listviewposition);
			}
			else if (OptionValue.contains("LapsePolicies"))
			{
				lblheading.setText("Lapse Policies Report");
					lbllable1.setText("" + iCount + " Policies\nTotal Loss Commission: ₹ "
							+ clsFunctions.fnIntwithComma("" + iTotalCommission) + "/-");
					
					adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this,
							R.id.listMPlan, list,"LapsePolicies",db,true);
					listview.setAdapter(adapter);
					listview.setSelection(listviewposition);
			}
			else if (OptionValue.contains("SB"))
			{
				lblheading.setText("Survival Benefit Report");
				// The Survival Benefit report shows only the policy count and no commission total.
				lbllable1.setText("" + iCount + " Policies");

				adapterSB = new ServicingReportSB_CustomizedListAdapter(ServicingReportforAllCLIA.this,
						R.id.listMPlan, listSB,"SB",db,true);
				listview.setAdapter(adapterSB);
				listview.setSelection(listviewposition);
			}

			final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 2 gives the number of the month after the
            // current one. For example, in March MONTH is 2 and mMonth becomes 4. In December it
            // becomes 13, and mYear is not advanced.
            mMonth = c.get(Calendar.MONTH)+2;

                    dismissDialog(0);
            }
    }
    class AsyncProcessforPDF extends AsyncTask<String,String,String> {

		//Before running code in separate thread
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);
		}

		//The code to be executed in a background thread.
		@Override
		protected String doInBackground(String... params) {
			{
				try {
					prcCreatePDF();

				} catch (Exception e) {
					dismissDialog(0);
				}

			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.d("ANDRO_ASYNC", values[0]);

		}
		//after executing the code in the thread
		@Override
		protected void onPostExecute(String result) {
			dismissDialog(0);
			Uri contentUri= null;
			// The file name is the report prefix followed by lsNow. SB and LapsePolicies are
			// matched exactly here rather than by substring.
			if (OptionValue.contains("Outs"))
			{
					contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","OutStanding"+lsNow+".pdf");
			}
			else if (OptionValue.contains("PremiumDue"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","PremiumDue"+lsNow+".pdf");
			}
			else if (OptionValue.equals("SB"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","SBDue"+lsNow+".pdf");
			}
			else if (OptionValue.equals("LapsePolicies"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","Lapse"+lsNow+".pdf");
			}



			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(contentUri, "application/pdf");
			// Grants the chosen viewer read access to the content URI.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

			// A chooser lets the user pick which installed app opens the file.
			Intent chooser = Intent.createChooser(intent, "Open File");
			startActivityForResult(chooser, 1);

		}
	}

	class AsyncProcessforXML extends AsyncTask<String,String,String> {

		//Before running code in separate thread
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);
		}

		//The code to be executed in a background thread.
		@Override
		protected String doInBackground(String... params) {
			{
				try {
					if (OptionValue.contains("PremiumDue")) {
						MakexlSearchPremium();
					}
					else if (OptionValue.contains("SB") | OptionValue.contains("LapsePolicies")) {
						MakexlSearchSB();
					}
					else
					{
						MakexlSearch();
					}
				}
				catch (Exception e) {
					dismissDialog(0);
				}

			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.d("ANDRO_ASYNC", values[0]);

		}
		//after executing the code in the thread
		@Override
		protected void onPostExecute(String result) {

			dismissDialog(0);
			Uri contentUri= null;
			if (OptionValue.contains("Outs"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","OutStanding"+lsNow+".xls");
			}
			else if (OptionValue.contains("PremiumDue"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","PremiumDue"+lsNow+".xls");
			}
			else if (OptionValue.equals("SB"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","SBDue"+lsNow+".xls");
			}
			else if (OptionValue.equals("LapsePolicies"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","Lapse"+lsNow+".xls");
			}


			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Unlike the PDF export, no MIME type is set, so the viewer is resolved from the URI
			// alone.
			intent.setData(contentUri);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

			Intent chooser = Intent.createChooser(intent, "Open File");
			startActivityForResult(chooser, 1);

		}
	}

}
