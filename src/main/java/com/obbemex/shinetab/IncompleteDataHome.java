/*
 * Hub screen for fixing incomplete policy data. Four tiles are shown only when a count query finds
 * matching rows: life-assured members with a placeholder or null mobile, a blank, null or
 * placeholder date of birth, an empty address, and policy numbers containing "*". Tapping a tile
 * opens an agency-picker dialog backed by the adapter from populateagency. The chosen agency name
 * is resolved to its AgencyCode and passed to IncompleteData (with frmName naming the tile) or to
 * UpdateStarPoliciesAgentNewPortal. The database is opened before any query and closed by the back
 * key.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class IncompleteDataHome extends Activity {
	String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME="datafile.sqlite";
	SQLiteDatabase db;
	Context context;
	CommonFunctions clsFunctions=new CommonFunctions();
	ArrayList<String> arrayAgency=new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incomplete_data_home);
		context = this;
		String myPath = DB_PATH + DB_NAME;
		try
		{
			// If opening throws, the error is only printed and db stays null for the queries
			// below.
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		populateagency();
		ImageButton btnBackHeading=(ImageButton)findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(v->{
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		});
		LinearLayout LayoutNoMobileNo=(LinearLayout)findViewById(R.id.LayoutNoMobileNo);
		// Counts policies whose life-assured member has the placeholder mobile number or none at
		// all.
		if(clsFunctions.GETSINGLEDbl(db,"Select count(*) From Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey Where MobileNo='0000000000' or MobileNo is null") > 0)
		{
			LayoutNoMobileNo.setVisibility(View.VISIBLE);
		}
		else
		{
			LayoutNoMobileNo.setVisibility(View.GONE);
		}
		LayoutNoMobileNo.setOnClickListener(v->prcChooseAgency("Mobile"));
		LinearLayout LayoutNoDOB=(LinearLayout)findViewById(R.id.LayoutNoDOB);
		// "1890-01-01" matches the placeholder date written for imported members by
		// ImportfromShineDO.
		if(clsFunctions.GETSINGLEDbl(db,"Select count(PolicyNo) From Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey Where R_DOB='' or R_DOB is null or R_DOB='1890-01-01'") > 0)
		{
			LayoutNoDOB.setVisibility(View.VISIBLE);
		}
		else
		{
			LayoutNoDOB.setVisibility(View.GONE);
		}
		LayoutNoDOB.setOnClickListener(v->prcChooseAgency("DOB"));
		LinearLayout LayoutNoAddress=(LinearLayout)findViewById(R.id.LayoutNoAddress);
		if(clsFunctions.GETSINGLEDbl(db,"Select count(PolicyNo) From Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey Where (Address is null Or length(Address)=0)") > 0)
		{
			LayoutNoAddress.setVisibility(View.VISIBLE);
		}
		else
		{
			LayoutNoAddress.setVisibility(View.GONE);
		}
		LayoutNoAddress.setOnClickListener(v->prcChooseAgency("Address"));
		LinearLayout LayoutNoStarPolicies=(LinearLayout)findViewById(R.id.LayoutNoStarPolicies);
		// LIKE '%*%' matches any policy number containing an asterisk anywhere.
		if(clsFunctions.GETSINGLEDbl(db,"Select count(PolicyNo) from Policies where PolicyNo like '%*%'") > 0)
		{
			LayoutNoStarPolicies.setVisibility(View.VISIBLE);
		}
		else
		{
			LayoutNoStarPolicies.setVisibility(View.GONE);
		}
		LayoutNoStarPolicies.setOnClickListener(v->prcChooseAgency("StarPolicy"));
	}
	/**
	 * scallFrom picks the target screen: "StarPolicy", "Mobile", "Address" or "DOB".
	 */
	private void prcChooseAgency(String scallFrom)
	{
		try
		{
			final Dialog dialog=new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.diachooseagency);
			dialog.setCancelable(false);
			ImageButton btnBackHeading=(ImageButton)dialog.findViewById(R.id.btnBackHeading);
			Button btnCancel=(Button)dialog.findViewById(R.id.btnCancel);
			Button btnOk=(Button)dialog.findViewById(R.id.btnChoose);
			Spinner cmbAgency=(Spinner) dialog.findViewById(R.id.cmbTargetAgency);
			// Reuses the adapter built by populateagency, whose first entry is the "Select Agency"
			// sentinel.
			cmbAgency.setAdapter(adapterA);
			btnBackHeading.setOnClickListener(v->dialog.dismiss());
			btnOk.setOnClickListener(v->{
				// Rejects the sentinel, so an actual agency must be picked before navigating.
				if(cmbAgency.getSelectedItem().toString().equals("Select Agency")){
					Toast.makeText(context,"Select Agency",Toast.LENGTH_SHORT).show();
				}else if(scallFrom.equals("StarPolicy"))
				{
					dialog.dismiss();
					// The spinner shows agency names; this lookup turns the name into its
					// AgencyCode, which is what the "Agency" extra carries.
					String sSQL="SELECT AgencyCode FROM AgencyMaster Where AgencyName='" +cmbAgency.getSelectedItem().toString()+ "'";
					String sAgencyPrimeKey= clsFunctions.GETSINGLEStr(db,sSQL);
					Intent intent=new Intent(context,UpdateStarPoliciesAgentNewPortal.class);
					intent.putExtra("Agency", sAgencyPrimeKey);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
				else if(scallFrom.equals("Mobile"))
				{
					dialog.dismiss();
					String sSQL="SELECT AgencyCode FROM AgencyMaster Where AgencyName='" +cmbAgency.getSelectedItem().toString()+ "'";
					String sAgencyPrimeKey= clsFunctions.GETSINGLEStr(db,sSQL);
					Intent intent=new Intent(this,IncompleteData.class);
					intent.putExtra("frmName", "Mobile");
					intent.putExtra("Agency", sAgencyPrimeKey);
					// Request code 0 is used for the IncompleteData screens and 1 for the
					// star-policy screen.
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
				else if(scallFrom.equals("Address"))
				{
					dialog.dismiss();
					String sSQL="SELECT AgencyCode FROM AgencyMaster Where AgencyName='" +cmbAgency.getSelectedItem().toString()+ "'";
					String sAgencyPrimeKey= clsFunctions.GETSINGLEStr(db,sSQL);
					Intent intent=new Intent(this,IncompleteData.class);
					intent.putExtra("frmName", "Address");
					intent.putExtra("Agency", sAgencyPrimeKey);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
				else if(scallFrom.equals("DOB"))
				{
					dialog.dismiss();
					String sSQL="SELECT AgencyCode FROM AgencyMaster Where AgencyName='" +cmbAgency.getSelectedItem().toString()+ "'";
					String sAgencyPrimeKey= clsFunctions.GETSINGLEStr(db,sSQL);
					Intent intent=new Intent(this,IncompleteData.class);
					intent.putExtra("frmName", "DOB");
					intent.putExtra("Agency", sAgencyPrimeKey);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});
			btnCancel.setOnClickListener(v->dialog.dismiss());
			dialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Builds the picker list in descending PrimeKey order with "Select Agency" first. With no
	 * agencies, the list is cleared and adapterA stays null.
	 */
	private void populateagency() {
		String sSQL="";
		sSQL="SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey desc";
		Cursor c = db.rawQuery(sSQL,null);
		int rowcount=c.getCount();
		if(rowcount<1)
		{    
			arrayAgency.clear();
		}
		else
		{
			if (c != null)
			{
				arrayAgency.clear();
				c.moveToFirst();
				arrayAgency.add("Select Agency");
				for(int i=0;i<rowcount;i++)	           
				{
					arrayAgency.add(c.getString(1));
					c.moveToNext();
				}
			}	         
			adapterA = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}
	}
	/**
	 * The hardware back key closes the database before finishing.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			db.close();
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		} 
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Wraps the base context with LocaleHelper so this screen uses the app's chosen locale.
	 */
	@Override
	protected void attachBaseContext(Context newBase){
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
