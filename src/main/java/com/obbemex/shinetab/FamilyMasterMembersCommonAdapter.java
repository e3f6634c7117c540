/*
 * Lists family members and lets a tap on a row set that member's annual income. The database
 * handle comes from the caller and is used here without being opened or closed. The income goes to
 * FamilyMemberMaster or FamilyMemberMasterUninsured, depending on the member type. Afterwards the
 * static FamilyMasterMembersCommon.prcLoadListView and addDataSet are called in that order to
 * reload the screen.
 */
package com.obbemex.shinetab;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class FamilyMasterMembersCommonAdapter extends ArrayAdapter<FamilyMasterMembersCommonList> {

	Context context;
	ArrayList<FamilyMasterMembersCommonList> planets;
	/**
	 * Owned by the caller. It must still be open whenever the income dialog saves.
	 */
	SQLiteDatabase db;

	public FamilyMasterMembersCommonAdapter(Context context, int resource, ArrayList<FamilyMasterMembersCommonList> planets, SQLiteDatabase db) {
		super(context, resource, planets);
		this.db = db;
		this.context = context;
		this.planets = planets;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FamilyMasterMembersCommonList planet = planets.get(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vi = inflater.inflate(R.layout.familymastermemberscommonitems, null);

		ViewHolder holder = new ViewHolder();		
		
		holder.lblSrno = (TextView) vi.findViewById(R.id.lblSrno);
		holder.lblPrimeKey = (TextView) vi.findViewById(R.id.lblPrimeKey);
		holder.lblMemberName = (TextView) vi.findViewById(R.id.lblMemberName);		
		holder.lblAge = (TextView) vi.findViewById(R.id.lblAge);		
		holder.lblIncome = (TextView) vi.findViewById(R.id.lblIncome);		
		holder.lblRelation = (TextView) vi.findViewById(R.id.lblRelation);		
	
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passes the row's key and type so the dialog can choose the table and column to
				// update.
				DialogAddIncome(planet.PrimeKey,planet.MemberType);
			}
		});

		vi.setTag(holder);
		ViewHolder vholder = (ViewHolder) vi.getTag();

		vholder.lblSrno.setText(""+planet.SrNo);
		vholder.lblPrimeKey.setText(""+planet.PrimeKey);
		vholder.lblMemberName.setText(planet.MemberName);
		vholder.lblAge.setText(planet.Age+" yrs");		
		// The text "null" is shown as 0 for income and as "-" for relation. replace also changes
		// "null" inside longer text, and both fields must be non-null String objects.
		vholder.lblIncome.setText("\u20B9 "+planet.Income.replace("null","0"));
		vholder.lblRelation.setText(planet.Relation.replace("null","-"));		
		
		return vi;
	}
	
	/**
	 * For "Insured", PrimeKey matches FamilyMemberMaster.PrimeKey. For "Uninsured", it is matched
	 * against SrNo. Any other type writes nothing but still shows "Income added" and reloads.
	 */
	public void DialogAddIncome(final String PrimeKey,final String MemberType){
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogaddincome);
		// Back presses can't close the dialog, so only the header back button, Cancel or a
		// successful Add closes it.
		dialog.setCancelable(false);
				
		final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		final Button btnAdd= (Button) dialog.findViewById(R.id.btnAdd);
		final EditText txtIncome=(EditText) dialog.findViewById(R.id.txtIncome);
	
		ImageButton btnBackHeading = (ImageButton)dialog.findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Rejects blank input and any input containing either of two fixed ten-digit
				// sequences. The toast shown here mentions a mobile number.
				if(txtIncome.getText().toString().contains("0000000000") || txtIncome.getText().toString().contains("1234567890") || txtIncome.getText().toString().trim().equals("")){
					Toast.makeText(context,"Enter valid mobile no",Toast.LENGTH_SHORT).show();
				}else{						
					if(MemberType.equals("Insured")){
						db.execSQL("update FamilyMemberMaster set AnnualIncome=? where PrimeKey="+PrimeKey,new Object[]{txtIncome.getText().toString()});	
					}else if(MemberType.equals("Uninsured")){
						db.execSQL("update FamilyMemberMasterUninsured set cAnnualIncome=? where SrNo="+PrimeKey,new Object[]{txtIncome.getText().toString()});	
					}
					
					Toast.makeText(context,"Income added",Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					// The reload runs after the dialog is dismissed and after the update has been
					// written through the shared handle.
					FamilyMasterMembersCommon.prcLoadListView();
					FamilyMasterMembersCommon.addDataSet();
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	class ViewHolder {
		public TextView lblSrno;
		public TextView lblPrimeKey;
		public TextView lblMemberName;
		public TextView lblAge;
		public TextView lblIncome;
		public TextView lblRelation;
	}
}
