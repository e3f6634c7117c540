/*
 * Binds policy rows to a selectable list and shows a read-only detail dialog for a chosen policy.
 * getView inflates or reuses a row and fills it from the item at that position. It writes checkbox
 * clicks back into the item's IsChecked flag so the selection survives row reuse. Tapping any
 * label calls showDialogPolicy, which reads the Policies, PlanMaster, FamilyMemberMaster and
 * PoliciesOnlineDetails tables through db and fills the dialog by column position. selectAll and
 * deselectAll update both the items and the DeletePolicies list view, then refresh the adapter.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Row views come from R.layout.deletepolicyitem. The list given to the constructor is both the
 * adapter's backing list and planets, so changes to items show on the next redraw.
 */
public class DeletePolicies_CustomizedListAdapter extends ArrayAdapter<DeletePolicies_ListViewItems> {
	Context context; 
    ArrayList<DeletePolicies_ListViewItems> planets;
    CommonFunctions clsFunctions=new CommonFunctions();  
	/**
	 * Database used for every query in the detail dialog; it must stay open while rows can be
	 * tapped, and this adapter never closes it.
	 */
	SQLiteDatabase db;
	GeneralClass gc = new GeneralClass();
	/**
	 * Holds the most recently built detail dialog; each showDialogPolicy call replaces it.
	 */
	Dialog dialog;
	public DeletePolicies_CustomizedListAdapter(Context context, int resourceId, ArrayList<DeletePolicies_ListViewItems> objects, SQLiteDatabase db) {
	    super(context, resourceId, objects);
	    this.context = context;
	    this.planets = objects;
	    this.db=db;
	   }
	
	
    /**
     * Caches a row's child views in the row's tag so reused rows skip findViewById.
     */
    class ViewHolder 
    {  
    	public CheckBox chkSel;  
    	public TextView lblPolicyNo;
    	public TextView lblHolderName;
    	public TextView lblPlan;
    	public TextView lblTerm;
    	public TextView lblPPT;
    	public TextView lblPremium;
    	public TextView lblFUPDate;
    	public TextView lblStatus;
    
    }
   @Override
	   public View getView(int pos, View view, ViewGroup parent) 
	   {
		   
    	final ViewHolder holder;
    	// The item is fetched before the reuse check so the listeners below bind to this
    	// position's item, not to whichever item first created the row.
    	final DeletePolicies_ListViewItems planet =planets.get(pos);
	    // A null view means there is no row to recycle, so a new one is inflated; otherwise the
	    // holder stored in its tag is reused.
	    if (view == null) 
	     {   
	      
	      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      view = inflater.inflate(R.layout.deletepolicyitem, null);
	      
	      holder = new ViewHolder();
	      holder.chkSel = (CheckBox) view.findViewById(R.id.chkSel);  
	      holder.lblPolicyNo = (TextView) view.findViewById(R.id.lblPolicyNo);
	      holder.lblHolderName = (TextView) view.findViewById(R.id.lblHolderName);
	      holder.lblPlan = (TextView) view.findViewById(R.id.lblPlan);
	      holder.lblTerm = (TextView) view.findViewById(R.id.lblTerm);
	      holder.lblPPT = (TextView) view.findViewById(R.id.lblPPT);
	      holder.lblPremium = (TextView) view.findViewById(R.id.lblPremium);
	      holder.lblFUPDate = (TextView) view.findViewById(R.id.lblFUPDate);
	      holder.lblStatus = (TextView) view.findViewById(R.id.lblStatus);
	      	      
	      view.setTag(holder);
	      holder.lblPolicyNo.setTag(planet);
	     } 
	    else 
	     {
	    	 holder = (ViewHolder) view.getTag();
	     }
	      // Every field is rebound on each call, because a recycled row still shows the previous
	      // item's values.
	      holder.chkSel.setChecked(planet.IsChecked);
	      holder.lblPolicyNo.setText(planet.PolicyNo);
	      holder.lblHolderName.setText(planet.HolderName);
	      holder.lblPlan.setText(planet.Plan);
	      holder.lblTerm.setText(planet.Term);
	      holder.lblPPT.setText(planet.PPT);
	      holder.lblPremium.setText(planet.Premium);
	      holder.lblFUPDate.setText(planet.FUPDate);
	      holder.lblStatus.setText(planet.Status);  
	      
    		
	      //checkbox checked listener
	      holder.chkSel.setOnClickListener( new OnClickListener() {  
	                     // Copies the checkbox state into the item so setChecked restores it when
	                     // the row is redrawn or recycled. Listeners are replaced on every bind so
	                     // they always point at the current item.
	                     public void onClick(View v) { 
	                    	 planet.IsChecked= holder.chkSel.isChecked();
	                      }   
	                      });
	      
	      // Each label opens the same dialog for this item's policy number, so a tap anywhere on
	      // the row except the checkbox shows its details.
	      holder.lblPolicyNo.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					showDialogPolicy(planet.PolicyNo);
					
				}
			});
	      holder.lblHolderName.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					showDialogPolicy(planet.PolicyNo);
					
				}
			});
	      holder.lblPlan.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					showDialogPolicy(planet.PolicyNo);
					
				}
			});
	      holder.lblTerm.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					showDialogPolicy(planet.PolicyNo);
					
				}
			});
	      holder.lblPPT.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					showDialogPolicy(planet.PolicyNo);
					
				}
			});
	      holder.lblPremium.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					showDialogPolicy(planet.PolicyNo);
					
				}
			});
	      holder.lblFUPDate.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					showDialogPolicy(planet.PolicyNo);
					
				}
			});
	      holder.lblStatus.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					showDialogPolicy(planet.PolicyNo);
					
				}
			});
	      
	      return view;
	 
	   }
  
  
  /**
   * Builds and shows a detail dialog for policyNo, with the SB-coming layout, certificate, edit,
   * OK and delete controls hidden and the status button turned into Cancel. If any query or parse
   * step throws, the outer catch stops filling labels, but the dialog is still shown with whatever
   * was set so far.
   */
  public void showDialogPolicy(String policyNo) {
	  
	  dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.notificationspolicydetail);
		
		TextView lblText1 = (TextView) dialog.findViewById(R.id.lblText1);
		TextView lblText2 = (TextView) dialog.findViewById(R.id.lblText2);
		TextView lblText3 = (TextView) dialog.findViewById(R.id.lblText3);
		TextView lblText4 = (TextView) dialog.findViewById(R.id.lblText4);
		TextView lblText5 = (TextView) dialog.findViewById(R.id.lblText5);
		
		TextView lblText6 = (TextView) dialog.findViewById(R.id.lblText6);
		TextView lblText7 = (TextView) dialog.findViewById(R.id.lblText7);
		TextView lblText8 = (TextView) dialog.findViewById(R.id.lblText8);
		TextView lblText9 = (TextView) dialog.findViewById(R.id.lblText9);
		TextView lblText10 = (TextView) dialog.findViewById(R.id.lblText10);
		
		
		TextView lblText11 = (TextView) dialog.findViewById(R.id.lblText11);
		TextView lblText12 = (TextView) dialog.findViewById(R.id.lblText12);
		TextView lblText13 = (TextView) dialog.findViewById(R.id.lblText13);
		TextView lblText14 = (TextView) dialog.findViewById(R.id.lblText14);
		TextView lblText15 = (TextView) dialog.findViewById(R.id.lblText15);
		TextView lblText16 = (TextView) dialog.findViewById(R.id.lblText16);
		TextView lbldeletePolicy = (TextView) dialog.findViewById(R.id.lbldeletePolicy);
		TextView lblPolicyOnlineStatus = (TextView) dialog.findViewById(R.id.lblPolicyOnlineStatus);
		TextView lblNEFT=(TextView)dialog.findViewById(R.id.lblNEFT);
		TextView lblAddress = (TextView) dialog.findViewById(R.id.lblAddress);
		TextView lblDOB = (TextView) dialog.findViewById(R.id.lblDOB);
		TextView lblNominee = (TextView) dialog.findViewById(R.id.lblNominee);
		
		LinearLayout layAddress=(LinearLayout)dialog.findViewById(R.id.LayoutAddress);
		LinearLayout layDOB=(LinearLayout)dialog.findViewById(R.id.LayDOB);
		LinearLayout layNominee=(LinearLayout)dialog.findViewById(R.id.layNominee);
			
		Cursor objCursor;
		LinearLayout layPolicyLoanSurrender=(LinearLayout)dialog.findViewById(R.id.LayoutPolicyLoanSurrender);
		((LinearLayout)dialog.findViewById(R.id.laySBComing)).setVisibility(View.GONE);
		((Button)dialog.findViewById(R.id.btnPolicyCertificate)).setVisibility(View.GONE);
		lbldeletePolicy.setVisibility(View.GONE);
		
		
		try {
			// The policy number is bound as a parameter. The loop sets the same labels once per
			// matching row, so if several rows match, the last one wins.
			objCursor=db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{String.valueOf(policyNo)});
			objCursor.moveToFirst();
			
			while (!objCursor.isAfterLast())
			{
				lblText1.setText("Policy No. " + policyNo);
				lblText5.setText(objCursor.getString(6));
				// The plan name is looked up in PlanMaster by the plan number in column 6;
				// getSingleStr yields "0" when no plan matches.
				lblText6.setText(getSingleStr("Select PlanName From PlanMaster Where PlanNo='"+ objCursor.getString(6) +"'"));
				lblText4.setText(clsFunctions.fnIntwithComma(objCursor.getString(10)));
				lblText8.setText("₹ " + clsFunctions.fnIntwithComma(objCursor.getString(18)));
				
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            	Date date=null;
            	int ln = 0;
            	double aa = 0;
				try
				{
				    // Columns 5 and 12 hold dates that ConvertToDate reorders into dd-MM-yyyy, the
				    // pattern this formatter parses.
				    date = formatter.parse(ConvertToDate(objCursor.getString(5)));
				    Date date1 = formatter.parse(ConvertToDate(objCursor.getString(12)));
		    		// difference in whole days
		    		ln = (int) (date1.getTime() / 86400000L - (int) (date.getTime() / 86400000L));
		    		
		    		// premium plus service tax; the rate depends on whether the policy is past its first year
		    		if ((ln / 365) >= 1)
	                {
	                    // Rate code 2 applies once at least 365 whole days lie between the two
	                    // dates, because ln / 365 truncates; code 1 applies otherwise. Example:
	                    // premium "1000.4" rounds to 1000, and with a rate of 3 the total is 1000
	                    // + 1000 * 3 / 100 = 1030.
	                    double TaxRate = gc.prcSTaxPercentage(objCursor.getString(6),2);
	                    aa = Math.round(Math.round(Double.parseDouble(objCursor.getString(18))));
	                    double prm = Double.parseDouble(objCursor.getString(18));
	                    aa = aa + (Math.round(Math.round(prm)) * TaxRate / 100);
	                }
	                else
	                {
	                    double TaxRate = gc.prcSTaxPercentage(objCursor.getString(6),1);
	                    aa = Math.round(Math.round(Double.parseDouble(objCursor.getString(18))));
	                    double prm = Double.parseDouble(objCursor.getString(18));
	                    aa = aa + (Math.round(Math.round(prm)) * TaxRate / 100);
	                }
				}
				catch(ParseException ex)
				{
					ex.printStackTrace();
				}
				
				// Date.getYear counts from 1900, so this checks the column-5 year. From 2014 on
				// the taxed total is shown; earlier years show the plain premium from column 18.
				if (date.getYear()+1900 >= 2014)
                    lblText9.setText("₹ " + clsFunctions.fnIntwithComma(String.valueOf(Math.round(aa))));
                else
                 lblText9.setText("₹ " + clsFunctions.fnIntwithComma(objCursor.getString(18)));
				
				lblText3.setText(ConvertToDate(objCursor.getString(5)));
				lblText7.setText(objCursor.getString(7)+ "/" + objCursor.getString(8));
				// Mode digits are tested in order and the first match wins, so "10" yields Yly,
				// not Hly.
				lblText10.setText(ConvetModefrmiNT(objCursor.getString(9)));
				
				// A column-7 value of exactly "0" shows Unknown. Otherwise a null column 13 shows
				// a zero-date placeholder, and any other value is shown reformatted.
				if (objCursor.getString(7).contains("0") & objCursor.getString(7).length() == 1)
					lblText11.setText("Unknown");
				else if (objCursor.getString(13)== null)
					lblText11.setText("00-00-0000");
				else
					lblText11.setText(ConvertToDate(objCursor.getString(13)));
				lblText12.setText(ConvertToDate(objCursor.getString(12)));
				// The online status label is shown only when column 26 holds a value.
				if (objCursor.getString(26)== null)
				lblPolicyOnlineStatus.setVisibility(View.GONE);
				else
				{
				lblPolicyOnlineStatus.setVisibility(View.VISIBLE);
				lblPolicyOnlineStatus.setText(objCursor.getString(26));
				}
				// The nominee row keeps its layout default unless column 27 has more than one
				// character.
				if (objCursor.getString(27)!= null && objCursor.getString(27).length() > 1 )
				{
					layNominee.setVisibility(View.VISIBLE);
					lblNominee.setText(objCursor.getString(27));
				}
				// An exception while reading column 31 is swallowed so the remaining fields still
				// fill. A null value shows a dash.
				try
                {
                    if (objCursor.getString(31)== null)
                    {                 
                    	lblNEFT.setText("-");
                    }
                    else
                    {
                    	lblNEFT.setText(objCursor.getString(31));
                    }
                }
                catch (Exception ex)
                {
                    ex.getStackTrace();
                    
                }

				// The family member is found by the key in column 4, which is concatenated into
				// the SQL text. The name in column 3 fills lblText2. Address and date of birth are
				// considered only when column 10 is non-null: the address is shown if it is longer
				// than one character, and the date of birth if column 10 does not contain "1890".
				Cursor objCursorMember=db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + objCursor.getString(4),null);
				objCursorMember.moveToFirst();
				while(!objCursorMember.isAfterLast()){
					lblText2.setText(objCursorMember.getString(3));
					if(objCursorMember.getString(10)!=null){
						if(objCursorMember.getString(10).length()>1){
							layAddress.setVisibility(View.VISIBLE);
							lblAddress.setText(objCursorMember.getString(10));
						}
						if(!objCursorMember.getString(10).contains("1890")){
							layDOB.setVisibility(View.VISIBLE);
							lblDOB.setText(ConvertToDate(objCursorMember.getString(5)));
						}
					}
					objCursorMember.moveToNext();
				}
				objCursor.moveToNext();
				// Closed once per policy row, after that row's member rows are read.
				objCursorMember.close();
		    }
		    objCursor.close();
		    
		    // Loan and surrender amounts appear only when PoliciesOnlineDetails has a row for this
		    // policy. Columns 1 to 4 of its first row are shown with comma grouping.
		    objCursor=db.rawQuery("SELECT * FROM PoliciesOnlineDetails Where PolicyNo=?", new String[]{String.valueOf(policyNo)});
			int aa = objCursor.getCount();
			objCursor.moveToFirst();
			if (aa > 0)
            {
               layPolicyLoanSurrender.setVisibility(View.VISIBLE);
                
                lblText13.setText("₹ " + clsFunctions.fnIntwithComma(objCursor.getString(1)));
                lblText14.setText("₹ " + clsFunctions.fnIntwithComma(objCursor.getString(2)));
                lblText15.setText("₹ " + clsFunctions.fnIntwithComma(objCursor.getString(3)));
                lblText16.setText("₹ " + clsFunctions.fnIntwithComma(objCursor.getString(4)));
            }
            else
                layPolicyLoanSurrender.setVisibility(View.GONE);
			objCursor.close();
		} catch (Exception e) {
			e.getStackTrace();
		}
		
		

		// Back dismisses the dialog and sets a slide-out transition, which requires the context to
		// be an Activity.
		ImageButton btnback = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
		btnback.setOnClickListener(new OnClickListener() {
					
					
					public void onClick(View v) {
						dialog.dismiss();
						((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
					}
				});
		Button btnEdit = (Button) dialog.findViewById(R.id.btnPolicyEdit);
		btnEdit.setVisibility(View.GONE);
		Button btnStatus = (Button) dialog.findViewById(R.id.btnPolicyStatus);
		btnStatus.setText("Cancel");
		btnStatus.setOnClickListener(new OnClickListener() {
					
					
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		btnOk.setVisibility(View.GONE);
		
		
		dialog.show();
	}
  
/**
 * Returns the first column of the query's first row, or "0" when the query returns no rows. The
 * cursor is closed before returning.
 */
public String getSingleStr(String query) {
		
		Cursor objCursor = db.rawQuery(query,null);
		int n = objCursor.getCount();
		objCursor.moveToFirst();
		String str;
		if (n < 1)
			str = "0";
		else
			str = objCursor.getString(0);
		
		objCursor.close();
		
		return str;
	}
/**
 * Maps a stored mode code to a short label by testing for the digits 0 to 6 in that order; input
 * containing none of them yields "Y". OLDMode must be non-null.
 */
public String ConvetModefrmiNT(String OLDMode)
{
    String aa;
    if (OLDMode.contains("0"))
        aa = "Yly";
    else if (OLDMode.contains("1"))
    	aa = "Hly";
    else if (OLDMode.contains("2"))
    	aa = "Qly";
    else if (OLDMode.contains("3"))
    	aa = "Mly";
    else if (OLDMode.contains("4"))
    	aa = "ECS/SSS";
    else if (OLDMode.contains("5"))
    	aa = "Single";
    else if (OLDMode.contains("6"))
    	aa = "NA";
    else
    	aa = "Y";
    return aa;
}
/**
 * Marks every item and every list position checked, then refreshes through DeletePolicies.adapter
 * so getView redraws the checkboxes from IsChecked.
 */
public void selectAll(){
	
	for(int i =0; i<planets.size();i++){
		DeletePolicies.listView.setItemChecked(i, true);
		planets.get(i).IsChecked = true;
	}
	
	DeletePolicies.adapter.notifyDataSetChanged();
}

/**
 * Mirror of selectAll: clears both the list view's check state and each item's flag before
 * refreshing.
 */
public void deselectAll(){
	
	for(int i =0; i<planets.size();i++){
		DeletePolicies.listView.setItemChecked(i, false);   
		planets.get(i).IsChecked = false;
	}
	
	DeletePolicies.adapter.notifyDataSetChanged();
}
/**
 * Reorders a string that starts with yyyy-MM-dd into dd-MM-yyyy, keeping characters 8-9, then 5-6,
 * then 0-3, and dropping anything after position 10. Input shorter than ten characters throws
 * StringIndexOutOfBoundsException.
 */
public String ConvertToDate(String strDate)
{
	String aa;
	aa=strDate.substring(8, 10) + "-" + strDate.substring(5, 7) + "-" + strDate.substring(0, 4);
	return aa;
	
	
}
}
