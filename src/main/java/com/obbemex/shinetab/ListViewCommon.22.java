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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import java.util.ArrayList;
import java.util.Calendar;

public class ListViewCommon extends Activity{
	CommonFunctions clsFunctions;
	SQLiteDatabase db;
	Databasehelper dbHandler = new Databasehelper(ListViewCommon.this);
	private SQLiteDatabase dbMaster;
		
	TextView lblheading, lblCommission, lbllable1, lblNoRecord, lblPleaseWait;
	int mDay, mYear, mMonth; 
	ProgressBar pg;
    String day, month;	
    
	String PayMode;
	
	public int listviewposition;
	/**
	 * These static fields are shared by every instance of this activity; list is the data the
	 * adapter displays.
	 */
	public static ListView listview;
	public static ListView_CustomizedListAdapter adapter;
	public static Button SelectAllBtn;
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	public static long iTotalCommission;
    long iPercentage;
	Spinner cmbAgency;
	String QueryStr, OrderBy = "", ModeSelBy = "", AgencyCodi = "", sDate, StrSearchFilterText = "";
	String strPolicyCondition;
    int iCount;
    ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
	String ReportName;
	long starPoliciesCount = 0;
	boolean isstarvisible = false;
	CheckBox	chkStarPolicies, chkNoAddress;
	int i;

	   //****************************************************************************************
    // A class that runs asynchronously and loads up the values from the database in a new thread
	//****************************************************************************************
	
	class loadThisMonthCommission extends AsyncTask<String, String, String>{ 
		 
		 @Override
		 protected void onPreExecute() {
			 super.onPreExecute();
			 pg.setVisibility(View.VISIBLE);
			 lblPleaseWait.setVisibility(View.VISIBLE);
		 }
		 
		 @Override
		 protected String doInBackground(String... aurl) {
			 // Policies commenced between the first of this month and sDate
			 try{
				 	Calendar c = Calendar.getInstance(); 
					mYear = c.get(Calendar.YEAR);
					// Calendar.MONTH is zero-based, so 1 is added before formatting.
					mMonth = c.get(Calendar.MONTH)+1; 
					mDay = c.get(Calendar.DAY_OF_MONTH);
					// Pads to two digits, so 7 becomes "07"; fDate is the 1st of the current month
					// in dd-MM-yyyy form.
					day = mDay+""; if(day.length()==1){ day = "0"+mDay;}
					month = mMonth+"";	if(month.length()==1){ month = "0"+mMonth;}					
					String fDate = "01" + "-" +  month + "-"  + mYear;
					
				QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And Policies.DOC Between '"+dbHandler.ConvertToSQLiteDate(fDate)+"' and '"+dbHandler.ConvertToSQLiteDate(sDate)+"'";
	     	
				if(chkNoAddress!=null && chkNoAddress.isChecked()){
					QueryStr = QueryStr+" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
								
				}
				// When the checkbox does not exist, the isstarvisible flag decides whether only
				// starred policy numbers are listed.
				if(chkStarPolicies!=null){
					if(chkStarPolicies.isChecked()){
						QueryStr = QueryStr+" And Policies.policyno like '%*%'";
					}
				}else{
					if(isstarvisible){
						QueryStr = QueryStr+" And Policies.policyno like '%*%'";
					}
				}

				if(ModeSelBy.length()!=0){
					QueryStr = QueryStr + " And Policies.PayMode in (" + ModeSelBy +")";
				}

				if(StrSearchFilterText.length()!=0){
					QueryStr = QueryStr + StrSearchFilterText;
				}

				// The agency filter is skipped for "Select All" and for codes of length 0 or 1.
				if(!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1)){
					if(!AgencyCodi.contains("Others")){
						// fnGetSingleDbl returns a double, so the key is appended as e.g. "12.0",
						// which SQLite compares numerically equal to 12; 0 is appended when no
						// agency row matches.
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + fnGetSingleDbl("Select PrimeKey From AgencyMaster Where AgencyCode=?", AgencyCodi);
					}else{
						// "Others" also matches the fixed AgencyCode, but only the first row's
						// PrimeKey is used.
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + fnGetSingleDbl("Select PrimeKey From AgencyMaster Where AgencyCode=? Or AgencyCode='123456789'", AgencyCodi);
					}
		      	}

				if(OrderBy.equals("Name")){
			     	QueryStr = QueryStr + " Order By trim(FamilyMemberMaster.MemberName) ASC";
				}else{
					if(OrderBy.length()==0){
				     	QueryStr = QueryStr + " Order By Policies.FUPDate";
					}else{	
						if(OrderBy.contains("DOC") | OrderBy.contains("FUP")){
					     	// DOC and FUP columns are sorted as epoch seconds via strftime('%s')
					     	// so the DESC order is chronological rather than textual.
					     	QueryStr = QueryStr + " Order By strftime('%s', Policies." + OrderBy + ") DESC";
						}else{
					     	QueryStr = QueryStr + " Order By Policies." + OrderBy + " DESC";
						}
		     		}
				}

				Cursor cursor = db.rawQuery(QueryStr,null);
				cursor.moveToFirst();
	
				// The count and search list are reset only here, so rows from both passes
				// accumulate into the same totals.
				iCount=0;
				list4Search.clear();
				
					while (cursor.isAfterLast() == false)
					{
						PayMode = dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
						// A NULL Status is passed on as an empty string.
						strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status")) == null ? "" : cursor.getString(cursor.getColumnIndex("Status")), 
													    	   cursor.getString(cursor.getColumnIndex("DOC")), 	cursor.getString(cursor.getColumnIndex("FUPDate")),
													    	   cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")), 
													    	   cursor.getString(cursor.getColumnIndex("PPT")), cursor.getString(cursor.getColumnIndex("PayMode")),
													    	   cursor.getString(cursor.getColumnIndex("PolicyNo")), db);
	
						prcAddtoList(cursor);
						
						// getPosition is zero-based, so row 4 of 10 reports 30 and the last row
						// reports 90.
						iPercentage=Math.round((cursor.getPosition()/(double)cursor.getCount())*100);
						publishProgress("");
	
						cursor.moveToNext();
					}
					cursor.close();
			 	}catch(Exception e){
			     	e.printStackTrace();
				}
				// Policies with a premium falling due within this month
				try{			
						Calendar c = Calendar.getInstance(); 
						mYear = c.get(Calendar.YEAR);
						mMonth = c.get(Calendar.MONTH) + 1; 
						mDay = c.get(Calendar.DAY_OF_MONTH);
						day = mDay+"";	if(day.length()==1){ day = "0"+mDay;}	
						month = mMonth+"";	if(month.length()==1){ month = "0"+mMonth;}
						String fDate = "01" + "-" +  month + "-"  + mYear;
						// getActualMaximum gives the real month length, e.g. 28 or 29 for
						// February, so tDate is the last day of the current month.
						String tDate = c.getActualMaximum(Calendar.DATE) + "-" + month + "-" + mYear;
						
						QueryStr ="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey"
						+" And PayMode Not in ('5') And (Status NOT IN ('Deleted') Or Status is NULL) And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And Policies.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(fDate)+"' and '"+dbHandler.ConvertToSQLiteDate(tDate)+"'";
			     	
						if(chkNoAddress!=null && chkNoAddress.isChecked()){
							QueryStr = QueryStr+" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
						}

						if(ModeSelBy.length()!=0){
							QueryStr = QueryStr + " And Policies.PayMode in (" + ModeSelBy +")";
						}

						if(StrSearchFilterText.length()!=0){
							QueryStr = QueryStr + StrSearchFilterText;
						}
					
						if(!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1)){
							if(!AgencyCodi.contains("Others")){
								QueryStr =QueryStr+" And Policies.Agency_Primekey="+fnGetSingleDbl("Select PrimeKey From AgencyMaster Where AgencyCode=?", AgencyCodi);
							}else{
								QueryStr = QueryStr+" And Policies.Agency_Primekey="+fnGetSingleDbl("Select PrimeKey From AgencyMaster Where AgencyCode=? Or AgencyCode='123456789'", AgencyCodi);							
							}
			     		}

						if(OrderBy.length()==0){
					     	QueryStr = QueryStr + " Order By Policies.FUPDate";
						}else{	
							if(OrderBy.contains("DOC") | OrderBy.contains("FUP")){
						     	QueryStr = QueryStr + " Order By strftime('%s', Policies." + OrderBy + ") DESC";
							}else{
						     	QueryStr = QueryStr + " Order By Policies." + OrderBy + " DESC";
							}
						}
						Cursor cursor = db.rawQuery(QueryStr,null);
						cursor.moveToFirst();
	
						while (cursor.isAfterLast() == false)
						{
							PayMode = dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
							strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status")) == null ? "" : cursor.getString(cursor.getColumnIndex("Status")), 
														    	   cursor.getString(cursor.getColumnIndex("DOC")), 	cursor.getString(cursor.getColumnIndex("FUPDate")),
														    	   cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")), 
														    	   cursor.getString(cursor.getColumnIndex("PPT")), cursor.getString(cursor.getColumnIndex("PayMode")),
														    	   cursor.getString(cursor.getColumnIndex("PolicyNo")), db);
		
							prcAddtoList(cursor);
							
							iPercentage=Math.round((cursor.getPosition()/(double)cursor.getCount())*100);
							publishProgress("");
		
							cursor.moveToNext();
						}
						cursor.close();
						
				}catch(Exception e){
						e.printStackTrace();
				}
			 
			 return null;
		 }
	
		 @Override
		 protected void onProgressUpdate(String... progress) {
		     lblPleaseWait.setText("" + iPercentage + "%" + ", " + getString(R.string.pleasewait)+"" );
		     Log.d("ANDRO_ASYNC",progress[0]);

		 }
	
		 @Override
		 protected void onPostExecute(String unused) {
		     try{
		    	 lblCommission.setVisibility(View.VISIBLE);
		    	
		    	 // SettingsComm is updated only when ShComm is already 1; it then stores the
		    	 // selected agency name and the running commission total.
		    	 if(clsFunctions.GETSINGLEDbl(db, "Select ShComm FROM SettingsComm")==1){				    	
			    	 db.execSQL("Update SettingsComm Set ShComm=1, AgencyName=?", new Object[]{cmbAgency.getSelectedItem().toString()});
		    		db.execSQL("Update SettingsComm Set CommTotal="+iTotalCommission);	
		    	 }
					
				prcGetStarPoliciesCount();
				
				lblheading.setText("Commission Register- " + fnMonthInStr(mMonth+1));	

				if(iCount >0){
					lbllable1.setText(iCount +" Policies" + (starPoliciesCount>0 ? ", " + starPoliciesCount +" Star Policies" : ""));
				}else{
					lblNoRecord.setVisibility(View.VISIBLE);
				}

				adapter = new ListView_CustomizedListAdapter(ListViewCommon.this,R.id.listMPlan,list, ReportName, db, dbMaster, "ListViewCommon");				
				listview.setAdapter(adapter);
				// Restores the scroll position kept in listviewposition.
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE);
				lblPleaseWait.setVisibility(View.GONE);
				// Reports whose name contains "PolicyDetails" keep the Select All button hidden.
				if(!ReportName.contains("PolicyDetails")){
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				// The fresh adapter starts with nothing selected so the button label "Select All"
				// matches its state.
				adapter.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");
				
			 }catch(Exception e){
			     Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			 }
		 }
	}
	//****************************************************************************************
	// End of Async Class
	//****************************************************************************************

	private double fnGetSingleDbl(String sql, String... args) {
		// Returns 0 when the query yields no row; the cursor is closed in finally even if reading
		// throws.
		double result = 0;
		Cursor c = db.rawQuery(sql, args);
		try {
			if (c.moveToFirst()) {
				result = c.getDouble(0);
			}
		} finally {
			c.close();
		}
		return result;
	}

	/**
	 * Page event handler that stamps the report date on each page and writes the final page count
	 * into a template.
	 */
	class TableHeader extends PdfPageEventHelper {
	    /** The header text. */
	    String header;
	    /** The template with the total number of pages. */
	    PdfTemplate total;	 
	    /**
	     * Allows us to change the content of the header.
	     * @param header The new header String
	     */
	    public void setHeader(String header) {
	        this.header = header;
	    }
	 
	    /**
	     * Creates the PdfTemplate that will hold the total number of pages.
	     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(
	     *      com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        // A 30 by 16 point template reserved for the page total, filled in only when the
	        // document closes.
	        total = writer.getDirectContent().createTemplate(30, 16);
	    }
		

	    /**
	     * Adds the report date to the bottom of every page
	     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(
	     *      com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	    	Calendar c = Calendar.getInstance(); 
			int mYear = c.get(Calendar.YEAR);
			// MONTH is zero-based here too, so 1 is added when building the dd/MM/yyyy date.
			int mMonth = c.get(Calendar.MONTH); 
			int mDay = c.get(Calendar.DAY_OF_MONTH);
		    String day, month;
		    	day = mDay+"";
		    		if(day.length()==1){ day = "0"+mDay;}
		    	month = (mMonth+1)+"";	
		    		if(month.length()==1){ month = "0"+(mMonth+1);}
		    		
		    	String cDate = day + "/" + month + "/"  + mYear;
	        PdfContentByte cb = writer.getDirectContent();
	        FontFactory.getFont("Times-Roman", 7, Font.NORMAL);
	        Chunk c2 =  new Chunk("Report Date: "+cDate);
	        
	        c2.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));
	        Phrase pf = new Phrase(c2);
	        // Placed 20 points from the left and 18 from the bottom of every page.
	        ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, pf,20, 18, 0);
	        
	    }
	    
	    
	 
	    /**
	     * Fills out the total number of pages before the document is closed.
	     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(
	     *      com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        // At close the writer's page number is one past the last page, so 6 is reported after
	        // 5 pages and the template shows 5.
	        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                2, 2, 0);
	    }
	}

}
