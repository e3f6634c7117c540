package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ListViewCommonLapse extends Activity {
SQLiteDatabase db;
String strPolicyCondition;
String PolicyType="";
/**
 * Static, so every instance of this activity adds to the same list.
 */
public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
int alAdd,i,iCount;
long iPercentage;


CommonFunctions clsFunctions;
String ReportName;

CheckBox chkAddress;


// Adds the policy at the cursor's current row to the list; when PolicyType is set, only matching conditions are added
void prcAddtoList(Cursor cursor){
	    	Bitmap bm=null;
	    	// A bad or unreadable photo only leaves bm null; the row is still built below without
	    	// a picture.
	    	try
	    
	    	{
	    	if (cursor.getBlob(cursor.getColumnIndex("MemPhoto"))!=null)
	    	{
	    		bm= DbBitmapUtility.getImage(cursor.getBlob(cursor.getColumnIndex("MemPhoto")));
	    	}
	    	}catch (Exception e) 
	    	{
	    		e.printStackTrace();			
	    	}try{
	    		String Address;
	    		if (cursor.getString(cursor.getColumnIndex("Address"))==null)
		    	{
		    		Address=getString(R.string.plsupdateaddress);
		    	}
		    	else if(cursor.getString(cursor.getColumnIndex("Address")).length()==0)
		    	{
		    		Address=getString(R.string.plsupdateaddress);
		    	}
		    	else
		    	{
		    		Address=cursor.getString(cursor.getColumnIndex("Address"));
		    	}
			    	// Compared with fixed English and Hindi texts, so the extra notes are added
			    	// only when the resource resolves to one of them.
			    	if(Address.equals("Pls Update Address")|Address.equals("पता अपडेट करे"))
			    	{
			    		// A null MobileNo or R_DOB throws here. The catch below then skips this
			    		// row and its commission.
			    		if (cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000")|cursor.getString(cursor.getColumnIndex("MobileNo")).contains("****"))
			    		{
			    			Address=Address+", "+getString(R.string.mobileno);;
			    		}
			    		if (cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890")|cursor.getString(cursor.getColumnIndex("R_DOB")).contains("0000")|cursor.getString(cursor.getColumnIndex("R_DOB")).contains("0001"))
			    		{
			    			Address=Address+", "+getString(R.string.dob);
			    		}
			    	}
			    	// Any filter sets alAdd to 1, which keeps the unfiltered add further down from
			    	// running. Nothing in this method sets it back to 0, so the filter decides for
			    	// every later row too.
			    	if (PolicyType.length()>1){
				    	alAdd=1;	
	
				    	if(PolicyType.contains("Other")){
				    		
				    		// Matching is by substring, so a condition such as "Paid" counts as a
				    		// known one because it is found in "Fully Paidup". Rows marked
				    		// "Unknown" are always kept.
				    		if (!("Inforce,Lapsed,Single,Surrender,Fully Paidup,Matured,Surrendered,Grace,Close to Lapse".contains(strPolicyCondition)) | (strPolicyCondition.contains("Unknown")) ){
				    			// i++ gives each listed row the next sequential id, and iCount
				    			// counts only rows actually added. For "SB" reports the
				    			// total-premium slot shows the SB date instead.
				    			list.add(new ListViewItems("" + i++, 
					    				"LICPolicy",ReportName, true, bm, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(), 
					    				cursor.getString(cursor.getColumnIndex("PolicyNo")), cursor.getString(cursor.getColumnIndex("DOC")),
					    				cursor.getString(cursor.getColumnIndex("Plan")),
					    				cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")),
					    				
					    				""+Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("BasicPremium"))))), 
					    				""+(ReportName.equals("SB")? "SB Date: "+clsFunctions.ConvertToDate((cursor.getString(cursor.getColumnIndex("SBDate")))) :(Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("TotalPremium")))))) ), 
					    				cursor.getString(cursor.getColumnIndex("FUPDate")),cursor.getString(cursor.getColumnIndex("PayMode")),
					    				cursor.getString(cursor.getColumnIndex("SA")),cursor.getString(cursor.getColumnIndex("MaturityDate")),
					    				strPolicyCondition,cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
					    				(cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890")? "-":cursor.getString(cursor.getColumnIndex("R_DOB"))),
	
					    			                           cursor.getString(cursor.getColumnIndex("Sex")),
					    			                           cursor.getString(cursor.getColumnIndex("LA_Primekey")),
	
					    			                           (cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000") | cursor.getString(cursor.getColumnIndex("MobileNo")).contains("***")? "-":cursor.getString(cursor.getColumnIndex("MobileNo"))),
					    			                           (ReportName.equals("SB")? "SB Amount: "+clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))):""),
					    			                           
					    			                           Address,cursor.getString(cursor.getColumnIndex("BranchNo"))));iCount++;			    			}
				    	}
				    	else{
				    		// PolicyType may hold several conditions in one string; a row is kept
				    		// when its condition appears anywhere in it, or when it is "Unknown".
				    		if (PolicyType.contains(strPolicyCondition)|(strPolicyCondition.contains("Unknown"))){
					    		list.add(new ListViewItems("" + i++, 
					    				"LICPolicy",ReportName, true, bm, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(), 
					    				cursor.getString(cursor.getColumnIndex("PolicyNo")), cursor.getString(cursor.getColumnIndex("DOC")),
					    				cursor.getString(cursor.getColumnIndex("Plan")),
					    				cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")),
					    				
					    				""+Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("BasicPremium"))))), 
					    				""+(ReportName.equals("SB")? "SB Date: "+(clsFunctions.ConvertToDate(cursor.getString(cursor.getColumnIndex("SBDate")))) :(Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("TotalPremium")))))) ), 
					    				cursor.getString(cursor.getColumnIndex("FUPDate")),cursor.getString(cursor.getColumnIndex("PayMode")),
					    				cursor.getString(cursor.getColumnIndex("SA")),cursor.getString(cursor.getColumnIndex("MaturityDate")),
					    				strPolicyCondition,cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
					    				(cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890")? "-":cursor.getString(cursor.getColumnIndex("R_DOB"))),
	
					    			                           cursor.getString(cursor.getColumnIndex("Sex")),
					    			                           cursor.getString(cursor.getColumnIndex("LA_Primekey")),
	
					    			                           (cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000") | cursor.getString(cursor.getColumnIndex("MobileNo")).contains("***")? "-":cursor.getString(cursor.getColumnIndex("MobileNo"))),
					    			                           (ReportName.equals("SB")? "SB Amount: "+clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))):""),
					    			                           
					    			                           Address, cursor.getString(cursor.getColumnIndex("BranchNo"))));iCount++;
					    		}
				    		
				    		
				    	}
				    	
			    	}
			    	// Only reached with no filter, so every row is listed.
			    	if(alAdd==0){
			    		list.add(new ListViewItems("" + i++, 
			    				"LICPolicy",ReportName, true, bm, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(), 
			    				cursor.getString(cursor.getColumnIndex("PolicyNo")), cursor.getString(cursor.getColumnIndex("DOC")),
			    				cursor.getString(cursor.getColumnIndex("Plan")),
			    				cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")),
			    				
			    				""+Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("BasicPremium"))))), 
			    				""+(ReportName.equals("SB")? "SB Date: "+(clsFunctions.ConvertToDate(cursor.getString(cursor.getColumnIndex("SBDate")))) :(Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("TotalPremium")))))) ), 
			    				cursor.getString(cursor.getColumnIndex("FUPDate")),cursor.getString(cursor.getColumnIndex("PayMode")),
			    				cursor.getString(cursor.getColumnIndex("SA")),cursor.getString(cursor.getColumnIndex("MaturityDate")),
			    				strPolicyCondition,cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
			    				(cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890")? "-":cursor.getString(cursor.getColumnIndex("R_DOB"))),

			    			                           cursor.getString(cursor.getColumnIndex("Sex")),
			    			                           cursor.getString(cursor.getColumnIndex("LA_Primekey")),

			    			                           (cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000") | cursor.getString(cursor.getColumnIndex("MobileNo")).contains("***")? "-":cursor.getString(cursor.getColumnIndex("MobileNo"))),
			    			                           (ReportName.equals("SB")? "SB Amount: "+clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))):""),
			    			                           
			    			                           Address, cursor.getString(cursor.getColumnIndex("BranchNo"))));iCount++;
			    		alAdd=0;
			    	}
		    	 // Commission is worked out for these report types even when the filter above left
		    	 // the row out of the list.
		    	 if (ReportName.contains("PremiumDue")|ReportName.contains("Outstanding")| ReportName.contains("LapsePolicies")
		    			 |ReportName.contains("Lapsation")|ReportName.contains("CloseToLapse")|ReportName.contains("ThisMonthCommission")) {
		    		 // Term and Plan are prefixed with "" so a null column arrives as the text
		    		 // "null".
		    		 prcCalCommission(db, strPolicyCondition, cursor.getString(cursor.getColumnIndex("DOC")), cursor.getString(cursor.getColumnIndex("FUPDate")), cursor.getString(cursor.getColumnIndex("PayMode")), cursor.getString(cursor.getColumnIndex("TotalPremium")), ""+cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")), ""+cursor.getString(cursor.getColumnIndex("Plan")));
		    	 }
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    		
	    	}

	    	// Runs even when the row failed above, so progress still advances. Long math keeps
	    	// position*100 from overflowing int; row 49 of 200 gives 4900/200 = 24 (truncated).
	    	iPercentage	= (cursor.getPosition()*100L)/cursor.getCount();

}

/**
 * Expects day/month/year with slashes, e.g. "05/03/2021" is 5 March. Any other layout makes Joda
 * throw IllegalArgumentException.
 */
public DateTime getDate(String sDate) 
{
	 DateTimeFormatter dtf1 = DateTimeFormat.forPattern("dd/MM/yyyy");
	 return DateTime.parse(sDate, dtf1);
}


public void showalert(){
		
		final Dialog d  = new Dialog(ListViewCommonLapse.this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.dialogexportoptions);
		 d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 // Back-press cannot close the dialog. Only the back button or picking an export closes
		 // it.
		 d.setCancelable(false);
		 
		 
		 // Kept in a field rather than a local, so it remains reachable after the dialog is
		 // dismissed.
		 chkAddress=(CheckBox)d.findViewById(R.id.chkAddress);
		 LinearLayout linexcel=(LinearLayout)d.findViewById(R.id.LayoutExcel);		
		LinearLayout linepdf=(LinearLayout)d.findViewById(R.id.LayoutPdf);
		ImageButton btnBackHeading=(ImageButton)d.findViewById(R.id.btnBackHeading); 
		 
		chkAddress.setVisibility(View.VISIBLE);
		
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					d.dismiss();
					
			}
		});
		linexcel.setOnClickListener(new View.OnClickListener()
		 {
		 public void onClick(View v) 
		 {
		 // The dialog is closed before the export starts. A failure to start the task is shown as
		 // a toast instead of crashing.
		 d.dismiss();
		
		 try {
			new AsyncProcessforXML().execute("");
		} catch (Exception e) {
		Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		 }
		 			 });
		linepdf.setOnClickListener(new View.OnClickListener()
		 {
		 public void onClick(View v) 
		 {
		 	d.dismiss();	 	
		 	try {
		new AsyncProcessforPDF().execute("");
		 	} catch (Exception e) {
		 		Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		 	}
		 	
		 	}
		 		});
		
		d.show();
		}

	
	
}
