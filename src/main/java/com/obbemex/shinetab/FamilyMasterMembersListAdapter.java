/*
 * Shows one row per family member with policy count, premiums, amount and company. A tap offers to
 * delete the member or show the member's policies. Deletion removes the member from
 * FamilyMemberMaster and their policies from both policy tables, then drops the row through
 * FamilyMasterMembersInfo.adapter. Showing policies looks up the member's family key with
 * GETSINGLEStr and starts MyPolicies_ClientInfo with the name, that key and the "ClientPolicies"
 * marker.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FamilyMasterMembersListAdapter extends ArrayAdapter<FamilyMembers_ListViewItems> {

	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	Context context;
	ArrayList<FamilyMembers_ListViewItems> planets;
	ArrayList<FamilyMembers_ListViewItems> list=new ArrayList<FamilyMembers_ListViewItems>();
	
	static FamilyMasterMembersListAdapter adapter;
	
	public FamilyMasterMembersListAdapter(Context context, int resource, ArrayList<FamilyMembers_ListViewItems> list) {
		 super(context, resource, list);
		 this.context = context;
	     this.planets = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Captured as final so the delete and show-policies handlers act on this row's member.
		final FamilyMembers_ListViewItems planet = planets.get(position);		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vi = inflater.inflate(R.layout.familymembersitems, null);
		ViewHolder holder = new ViewHolder();
		
		holder.txtCompanyName = (TextView) vi.findViewById(R.id.lblCompanyName);
		holder.txtprimekey = (TextView) vi.findViewById(R.id.lblText0);
		holder.txtMemberName = (TextView) vi.findViewById(R.id.lblText1);
		holder.txtPolicyCount = (TextView) vi.findViewById(R.id.lblText2);
		holder.txtYlyPremium = (TextView) vi.findViewById(R.id.lblText3);
		holder.txtSinglePremium = (TextView) vi.findViewById(R.id.lblText4);
		holder.txtLIAmount = (TextView) vi.findViewById(R.id.lblText5);
		
 		// A first dialog offers two choices. Delete leads to a second yes/no confirmation before
 		// anything is removed.
 		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{		
					final AlertDialog alert = new AlertDialog.Builder(context).create();
					alert.setTitle(context.getString(R.string.choose));
					alert.setButton3(context.getString(R.string.deletemember), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							final AlertDialog alert1 = new AlertDialog.Builder(context).create();							
							alert1.setTitle("All policies of selected member will get deleted, Are you sure ?");
							alert1.setButton2("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									alert1.dismiss();
									alert.dismiss();								
								}
							});
							alert1.setButton3("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									SQLiteDatabase dbDelete = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
									dbDelete.execSQL("Delete From FamilyMemberMaster Where PrimeKey="+planet.PrimeKey);
									// Policies are matched on the member's key through LA_PrimeKey
									// in Policies and GLA_PrimeKey in PoliciesGICN.
									dbDelete.execSQL("Delete From Policies Where LA_PrimeKey="+planet.PrimeKey);
									dbDelete.execSQL("Delete From PoliciesGICN Where GLA_PrimeKey="+planet.PrimeKey);
									dbDelete.close();
									removeView(position);
									alert1.dismiss();
									alert.dismiss();
								}
							});
							alert.show();
							alert1.show();
						}
					});
					
					alert.setButton2(context.getString(R.string.showpolicies), new DialogInterface.OnClickListener() {
					@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent interClientInfo=new Intent(context,MyPolicies_ClientInfo.class);
							interClientInfo.putExtra("Name",planet.MemberName);
							// If the member row is missing or its Family_PrimeKey is NULL,
							// GETSINGLEStr returns "0", and that is what the next screen receives.
							interClientInfo.putExtra("Family_PrimeKey",GETSINGLEStr("Select Family_PrimeKey From FamilyMemberMaster where PrimeKey='"+planet.PrimeKey+"'"));
							interClientInfo.putExtra("Whclick","ClientPolicies");
							((Activity) context).startActivityForResult(interClientInfo, 1);
							((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							alert.dismiss();
					}
					});	
					alert.show();
				}catch(Exception ex){}
			}	
		});	
		vi.setTag(holder);

		ViewHolder vholder = (ViewHolder) vi.getTag();
		vholder.txtprimekey.setText(""+planet.PrimeKey);
		vholder.txtMemberName.setText(planet.MemberName);
		vholder.txtPolicyCount.setText(planet.MemberPolicyCount);
		vholder.txtYlyPremium.setText(planet.YlyPremium);
		vholder.txtSinglePremium.setText(planet.SinglePremium);
		vholder.txtLIAmount.setText(planet.LIAmount);
		// One short company code is replaced by its full name. Every other value is shown as
		// stored.
		if(planet.CompanyName.equals("LIC")){
			vholder.txtCompanyName.setText("Life Insurance Corporation");
		}else{
			vholder.txtCompanyName.setText(planet.CompanyName);	
		}
		return vi;
	}

	/**
	 * Opens the file read-only and returns the first column of the first row as text. It returns
	 * "0" when there are no rows, when the value is NULL, or when any exception occurs. For
	 * example, a query matching no member gives "0".
	 */
	public String GETSINGLEStr(String FindQuery){
		String calreturn="0";
		try{
			SQLiteDatabase dbdata = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null,SQLiteDatabase.OPEN_READONLY);
			Cursor cur = dbdata.rawQuery(FindQuery, null);
			int cnt=cur.getCount();
			cur.moveToFirst();
			if (cnt >= 1){
				 if (!cur.isNull(0)) {
					  calreturn=cur.getString(0);
				 }
			}
			cur.close();
			dbdata.close();	
			}
			catch (Exception e) {
					e.getStackTrace();
				}
		return calreturn;
	}
	
	/**
	 * Acts on the adapter held in the static FamilyMasterMembersInfo.adapter, not on this
	 * instance. The position is used as an index into that adapter's current items.
	 */
	public void removeView(int position){
		FamilyMasterMembersInfo.adapter.remove(FamilyMasterMembersInfo.adapter.getItem(position));
		FamilyMasterMembersInfo.adapter.notifyDataSetChanged();
	}
	
	class ViewHolder {
		public TextView txtprimekey;
		public TextView txtMemberName;
		public TextView txtPolicyCount;
		public TextView txtYlyPremium;
		public TextView txtSinglePremium;
		public TextView txtLIAmount;
		public TextView txtCompanyName;
	}
}
