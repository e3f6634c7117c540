package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import java.util.ArrayList;
import java.util.Calendar;

public class DashboardListViewCommon extends Activity
{
	SQLiteDatabase db;
	String ModeSelBy="", StrSearchFilterText="";	
	String ReportName;
	String month;
	String QueryStr;
	String TotalPremiumCM,TotalSACM;
	String lsNow;
	
	int MaxDay, mYear;
	int iCount;
	long iPercentage;
	
	private SQLiteDatabase dbMaster;
	Databasehelper dbHandler = new Databasehelper(this);
	CommonFunctions clsFunctions;
	
	String strPolicyCondition;		
	public static DashboardCustomizedListAdapter adapter;
	public static ProgressBar pg;
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	
	LinearLayout layout_Summary;
	TextView tvTotalPremiumCM, tvTotalSACM,lblheading,lblNoRecord;
	
	public static Button SelectAllBtn;
	public static TextView lblPleaseWait;
	public static ListView listview;
	
	ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
	public int listviewposition;
	
	int i;
	
	class loadOnPolicies extends AsyncTask<String, String, String> 
	{	
        @Override
        protected void onPreExecute() {
            super.onPreExecute();           
            listview.setVisibility(View.GONE);
    		// The list is static and shared with the adapter, so it is emptied here on the UI
    		// thread before the background pass refills it.
    		list.clear();
    		lblPleaseWait.setVisibility(View.VISIBLE); 
        }

		@Override
		protected String doInBackground(String... arg0) {
			try {
											
				if (ReportName.equals("PremiumDue")) {						 					
					// month and MaxDay are pasted in exactly as they are held, so these bounds
					// only match stored dates written in the same text form.
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
							+ "AND FUPDate between '" + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+"'";														
				} else if (ReportName.equals("NewBusinessCM")) {					
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
							+ "AND DOC between '" + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+"'";
					
					// These totals are set only in the NewBusinessCM, NewBusinessCY and
					// TargetPremium branches; in other reports the fields keep earlier values, and
					// onPostExecute reads them only for those reports.
					TotalPremiumCM = dbHandler.getSingleStr(db,"Select sum(TotalPremium) from Policies "
							+ " where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between" + " '" 
								 + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+ "' order by DOC");
					TotalSACM = dbHandler.getSingleStr(db,"Select sum(SA) from Policies "
								+ " where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between" + " '"
								 + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+ "' order by DOC");
					
				}  else if (ReportName.equals("NewBusinessCY")) {
					String StartDate = prcGetStartDate(getIntent().getStringExtra("MonthNo"),getIntent().getStringExtra("Year"));
					String EndDate = prcGetEndDate(getIntent().getStringExtra("MonthNo"),getIntent().getStringExtra("Year"));
					// sqlEscapeString returns the value already wrapped in single quotes, which is
					// why the queries below add no quotes of their own around these dates.
					String StartDateLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(StartDate));
					String EndDateLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(EndDate));
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
							+ "AND DOC between " + StartDateLiteral + " and " + EndDateLiteral;
					
					TotalPremiumCM = dbHandler.getSingleStr(db,"Select sum(TotalPremium) from Policies "
							+ " where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between" + " " 
								 + StartDateLiteral + " and " + EndDateLiteral + " order by DOC");	
					TotalSACM = dbHandler.getSingleStr(db,"Select sum(SA) from Policies "
								+ " where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between" + " "
								 + StartDateLiteral + " and " + EndDateLiteral + " order by DOC");
					
				} else if (ReportName.equals("TargetPolicies")) {						 					
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
							+ "AND DOC between '" + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+"'";
				} else if (ReportName.equals("TargetPremium")) {
					
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
							+ "AND DOC between '" + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+"'";
					
					TotalPremiumCM = dbHandler.getSingleStr(db,"Select sum(TotalPremium) from Policies "
							+ " where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between" + " '" 
								 + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+ "' order by DOC");
				} else {						
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
				}
				
				if (ModeSelBy.length() != 0) {										
               			// ModeSelBy goes in unquoted, so it must already be a comma-separated list
               			// of SQL literals.
               			QueryStr = QueryStr + " And Policies.PayMode in (" + ModeSelBy + ")";
				}
				
				if (StrSearchFilterText.length() != 0) {										
					// The filter text is appended as it is, so it must begin with its own " And
					// ..." clause.
					QueryStr = QueryStr + StrSearchFilterText;		
				}
				
				// The ORDER BY goes on last, after every WHERE condition has been added;
				// PremiumDue sorts by due date and every other report by DOC.
				if (ReportName.equals("PremiumDue")) 
				{		
					QueryStr = QueryStr + " Order By FUPDate DESC";
				}
				else
					QueryStr = QueryStr + " Order By DOC DESC";
				
				Cursor res = db.rawQuery(QueryStr, null);
				res.moveToFirst();
				
				iCount = 0;
				list4Search.clear();
				
				i = 1;

				// An empty result skips the loop, since the cursor is already past the end, so
				// iCount stays 0 and no progress is published.
				while (!res.isAfterLast())
				{
					// A null Status is passed as an empty string. The field is overwritten on each
					// row, so it only ever holds the condition of the current row.
					strPolicyCondition = fnPolicyCondition(res.getString(res.getColumnIndex("Status")) == null ? "" : res.getString(res.getColumnIndex("Status")),res.getString(res.getColumnIndex("DOC")),res.getString(res.getColumnIndex("FUPDate")), res.getString(res.getColumnIndex("Plan")), res.getString(res.getColumnIndex("Term")), res.getString(res.getColumnIndex("PPT")), res.getString(res.getColumnIndex("PayMode")),res.getString(res.getColumnIndex("PolicyNo")), db);

					prcAddtoList(res);

					// Position is zero-based, so the last row reports (count-1)/count, never 100%;
					// for 4 rows the updates read 0, 25, 50, 75. The value lives in a field
					// because onProgressUpdate reads it on the UI thread.
					iPercentage = Math.round(((double) res.getPosition() / (double) res.getCount()) * 100);

					publishProgress("");
					res.moveToNext();
				}
				res.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onProgressUpdate(String... progress)
		{
			lblPleaseWait.setText(iPercentage + "%, " + getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC",progress[0]);
		}

		@Override
		protected void onPostExecute(final String unused) 
		{
			try 
			{
				if (ReportName.equals("PremiumDue")) 
				{									
					lblheading.setText("Dues Pending (Current Month)");					
				} 
				else if(ReportName.equals("NewBusinessCM")) 
				{
					lblheading.setText("New Business (Current Month)");
					layout_Summary.setVisibility(View.VISIBLE);		
					tvTotalPremiumCM.setText("₹ " + clsFunctions.fnIntwithComma(TotalPremiumCM));
					tvTotalSACM.setText("\u20b9 " + clsFunctions.fnIntwithComma(TotalSACM));				
					
				} 
				else if(ReportName.equals("NewBusinessCY")) 
				{
					lblheading.setText("New Business (" + prcGetMonthYear(getIntent().getStringExtra("MonthNo"),getIntent().getStringExtra("Year")) + ")");
					layout_Summary.setVisibility(View.VISIBLE);
					tvTotalPremiumCM.setText("₹ " + clsFunctions.fnIntwithComma(TotalPremiumCM));
					tvTotalSACM.setText("\u20b9 " + clsFunctions.fnIntwithComma(TotalSACM));
				}
				else if(ReportName.equals("TargetPolicies"))
				{
					lblheading.setText("Total Policies (Current Month)");
				}
				else if(ReportName.equals("TargetPremium"))
				{
					lblheading.setText("Total Premium (Current Month)");
				}
				else 
				{
					lblheading.setText("Total Policies");
				}
				if (iCount > 0) 
				{					
					lblNoRecord.setVisibility(View.VISIBLE);
					
					if(ReportName.equals("TargetPremium"))
						lblNoRecord.setText("Total Premium: ₹ " + clsFunctions.fnIntwithComma(TotalPremiumCM));
					else
						lblNoRecord.setText("Total Policies: " + adapter.getCount());
				}
				else 
				{
					lblNoRecord.setVisibility(View.GONE);
					lblNoRecord.setText("");					
				}
				// A new adapter is built over the refilled list. The saved scroll position is then
				// restored and the selection is reset, so no earlier selection carries over.
				adapter = new DashboardCustomizedListAdapter(DashboardListViewCommon.this,
						R.id.listMPlan, list, ReportName,db,dbMaster);					
					
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				lblPleaseWait.setVisibility(View.GONE);
				adapter.state.clear();	
				adapter.unselectAll();
				DashboardListViewCommon.SelectAllBtn.setText("Select All");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}		
	}
		
	//for Setting Page Footer
		class TableHeader extends PdfPageEventHelper {
			String header;
			PdfTemplate total;
			
			public void setHeader(String header) {
				this.header = header;
			}

			public void onOpenDocument(PdfWriter writer, Document document) {
				// Placeholder for the page count. Its text can only be written in onCloseDocument,
				// once the total is known.
				total = writer.getDirectContent().createTemplate(30, 16);
			}

			public void onEndPage(PdfWriter writer, Document document) {
				Calendar cal = Calendar.getInstance();
				int Year = cal.get(Calendar.YEAR);
				int Month = cal.get(Calendar.MONTH);
				// Calendar.MONTH counts from 0, so January becomes 1.
				Month = Month + 1;
				int Day = cal.get(Calendar.DAY_OF_MONTH);
				String sDay = ""+Day;
				if(sDay.length()==1)
				{
					sDay = "0"+Day;
				}
				int Month1 = Month;
				String sMonth1 = ""+Month1;
				if(sMonth1.length()==1)
				{
					sMonth1 = "0"+Month1;
				}
				// Day and month are zero-padded, e.g. 5 March 2024 gives "05/03/2024".
				String sysDate = sDay + "/" + sMonth1 + "/" + Year;

				PdfContentByte cb = writer.getDirectContent();

				FontFactory.getFont("Times-Roman", 7, 0);

				Chunk c = new Chunk("Report Date: "+sysDate);
				c.setFont(FontFactory.getFont("Times-Roman", 7, 0));

				Phrase myText = new Phrase(c);
				// Drawn straight onto the page, 20 points from the left and 18 from the bottom, on
				// every page as it ends.
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, myText, 20, 18, 0);
			}

			public void onCloseDocument(PdfWriter writer, Document document) {
				ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
						new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
			}
		}
	    
		class AsyncProcessforPDF extends AsyncTask<String, String, String> 
		{
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            pg.setVisibility(View.VISIBLE);	            
	        }

			@Override
			protected String doInBackground(String... arg0) {
				try 
				{		
					if (ReportName.contains("PolicyDetails"))
					{
						prcCreatePDF();
					}					
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				return null;
			}

			protected void onProgressUpdate(String... progress) {
				Log.d("ANDRO_ASYNC", progress[0]);
			}

			@Override
			protected void onPostExecute(final String unused) 
			{
				pg.setVisibility(View.GONE);
				Uri path = null;	
				if (ReportName.contains("PolicyDetails"))
				{
					// The file name is built from lsNow; it opens the file only when this name
					// matches the name under which the export was written.
					path =  clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyDetails" + lsNow + ".pdf");
				}				
				Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
				pdfIntent.setDataAndType(path, "application/pdf");
				// The read-grant flag lets the chosen viewer app open the Uri.
				pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Intent intent = Intent.createChooser(pdfIntent, "Open File");
				startActivityForResult(intent, 1);
			}	
		}
		
		class AsyncProcessforXML extends AsyncTask<String, String, String> 
		{
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            pg.setVisibility(View.VISIBLE);
	            
	        }

			@Override
			protected String doInBackground(String... arg0) {
				try {		
					if (ReportName.contains("PolicyDetails"))
					{
						MakexlsPolicyDetails();
					}				
				} catch (Exception e) 
				{
				}
				return null;
			}

			protected void onProgressUpdate(String... progress) {
				Log.d("ANDRO_ASYNC", progress[0]);
			}

			@Override
			protected void onPostExecute(final String unused) 
			{				
				pg.setVisibility(View.GONE);
				pg.setVisibility(View.GONE);
				Uri path = null;	
				if (ReportName.contains("PolicyDetails"))
				{
					path =  clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyDetails" + lsNow + ".xls");
				}				
				Intent intentXLS = new Intent(Intent.ACTION_VIEW); 
				intentXLS.setData(path);
				intentXLS.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Intent intent = Intent.createChooser(intentXLS, "Open File");
				startActivityForResult(intent, 1);
			}	
		}
	
}
