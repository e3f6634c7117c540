package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/**
 * This activity lists lapse policies. Its sort and filter dialog stores the sort key in prefs and
 * keeps the type, mode and search filters in fields for the reload.
 */
public class ListViewCommonLapse extends Activity{
	CheckBox chkNoAddress;
	Spinner cmbAgency;
	TextView lblCommission;
	public static TextView lbllable1;
	TextView lblNoRecord;
	SQLiteDatabase db;
	String OrderBy="";
	String ModeSelBy="";
	String AgencyCodi="";
	String PolicyType="";
	String StrSearchFilterText="";
	CommonFunctions clsFunctions;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	int alAdd;

	// Shows the sort and filter dialog; on continue the choices are saved and the lapse policies reloaded.
	public void fabClicked(View v){
		final Dialog dialog = new Dialog(ListViewCommonLapse.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sort_options);

		Button btnCancel = (Button) dialog.findViewById(R.id.btnSortCancel);
		Button btnContinue = (Button) dialog.findViewById(R.id.btnSortContinue);
		final CheckBox chkPolicyType1 = (CheckBox) dialog.findViewById(R.id.chkInforce);
		final CheckBox chkPolicyType2 = (CheckBox) dialog.findViewById(R.id.chkLapse);
		final CheckBox chkPolicyType3 = (CheckBox) dialog.findViewById(R.id.chkMatured);
		final CheckBox chkPolicyType4 = (CheckBox) dialog.findViewById(R.id.chkFullyPaidup);
		final CheckBox chkPolicyType5 = (CheckBox) dialog.findViewById(R.id.chkGracePeriod);
		final CheckBox chkPolicyType6 = (CheckBox) dialog.findViewById(R.id.chkSurrendered);
		final CheckBox chkPolicyType7 = (CheckBox) dialog.findViewById(R.id.chkDeathClaim);
		final CheckBox chkPolicyType8 = (CheckBox) dialog.findViewById(R.id.chkClosetoLapse);
		final CheckBox chkPolicyType9 = (CheckBox) dialog.findViewById(R.id.chkReduced);
		final CheckBox chkPolicyType10 = (CheckBox) dialog.findViewById(R.id.chkOther);

		final CheckBox chkMode1 = (CheckBox) dialog.findViewById(R.id.chkYearwise);
		final CheckBox chkMode2 = (CheckBox) dialog.findViewById(R.id.chkHYearwise);
		final CheckBox chkMode3 = (CheckBox) dialog.findViewById(R.id.chkQaurterlywise);
		final CheckBox chkMode4 = (CheckBox) dialog.findViewById(R.id.chkMonthlywise);
		final CheckBox chkMode5 = (CheckBox) dialog.findViewById(R.id.chkECS);
		final CheckBox chkMode6 = (CheckBox) dialog.findViewById(R.id.chkSinglewise);

		final RadioButton rdoName=(RadioButton) dialog.findViewById(R.id.rdoNamewise);
		final RadioButton rdoPolicyNo=(RadioButton) dialog.findViewById(R.id.rdoPolicyNowise);
		final RadioButton rdoSA=(RadioButton) dialog.findViewById(R.id.rdoSAwise);
		final RadioButton rdoDOC=(RadioButton) dialog.findViewById(R.id.rdoDOCwise);
		final RadioButton rdoFUP=(RadioButton) dialog.findViewById(R.id.rdoFUPwise);
		final RadioButton rdoPremium=(RadioButton) dialog.findViewById(R.id.rdoPremiumwise);
		final RadioButton rdoPlan=(RadioButton) dialog.findViewById(R.id.rdoPlanwise);
		final RadioButton rdoPayMode=(RadioButton) dialog.findViewById(R.id.rdoPaymodewise);
		// An empty saved order defaults to Name and leaves the radio buttons as the layout sets
		// them. Any other unknown saved value falls to the Name button below.
		if (prefs.getString("ORDERBY", "").equals("")){
			OrderBy = "Name";
		}else{
			OrderBy=prefs.getString("ORDERBY", "Name");
			if(OrderBy.equals("PolicyNo")){
				rdoPolicyNo.setChecked(true);
				rdoSA.setChecked(false);
				rdoDOC.setChecked(false);
				rdoFUP.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("SA")){
				rdoSA.setChecked(true);
				rdoPolicyNo.setChecked(false);
				rdoDOC.setChecked(false);
				rdoFUP.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("DOC")){
				rdoDOC.setChecked(true);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoFUP.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("FUPDate")){
				rdoFUP.setChecked(true);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("TotalPremium")){
				rdoPremium.setChecked(true);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("Plan")){
				rdoPlan.setChecked(true);
				rdoPremium.setChecked(false);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("PayMode")){
				rdoPayMode.setChecked(true);
				rdoPlan.setChecked(false);
				rdoPremium.setChecked(false);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoName.setChecked(false);
			}else{
				rdoName.setChecked(true);
				rdoPayMode.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPremium.setChecked(false);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
			}
		}
		// The field is reassigned to the dialog's checkbox, so after this it refers to the dialog
		// view.
		chkNoAddress=(CheckBox) dialog.findViewById(R.id.chkNoAddress);
		// The filter option starts at position 1, one of the Address searches.
		final Spinner cmbFilterOption=(Spinner) dialog.findViewById(R.id.cmbFilterOption);cmbFilterOption.setSelection(1);
		final EditText txtFilterSearchText=(EditText) dialog.findViewById(R.id.txtFilterSearchText);
		// Other excludes the rest. Checking it clears the nine other types, and checking any of
		// those clears Other, so Other is never joined with them in PolicyType.
		chkPolicyType10.setOnClickListener(v1 -> {
				if(chkPolicyType10.isChecked()){
					chkPolicyType1.setChecked(false);
					chkPolicyType2.setChecked(false);
					chkPolicyType3.setChecked(false);
					chkPolicyType4.setChecked(false);
					chkPolicyType5.setChecked(false);
					chkPolicyType6.setChecked(false);
					chkPolicyType8.setChecked(false);
					chkPolicyType9.setChecked(false);
					chkPolicyType7.setChecked(false);
				}
		});
		chkPolicyType1.setOnClickListener(v12 -> {
				if(chkPolicyType1.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType2.setOnClickListener(v13 -> {
				if(chkPolicyType2.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType3.setOnClickListener(v14 -> {
				if(chkPolicyType3.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType4.setOnClickListener(v15 -> {
				if(chkPolicyType4.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType5.setOnClickListener(v16 -> {
				if(chkPolicyType5.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType6.setOnClickListener(v17 -> {
				if(chkPolicyType6.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType8.setOnClickListener(v18 -> {
				if(chkPolicyType8.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType7.setOnClickListener(v19 -> {
			if(chkPolicyType7.isChecked()){
				chkPolicyType10.setChecked(false);
			}
		});
		chkPolicyType9.setOnClickListener(v110 -> {
			if(chkPolicyType9.isChecked()){
				chkPolicyType10.setChecked(false);
			}
		});
		rdoName.setOnClickListener(v111 -> selectNameOrder(rdoName,rdoPolicyNo,rdoSA,rdoDOC,rdoFUP,rdoPremium,rdoPlan,rdoPayMode,v111));
		// Each sort handler sets OrderBy to the key saved under ORDERBY and unchecks the other
		// seven buttons, so only one stays checked. OrderBy changes on click, so Cancel leaves the
		// new value in the field without saving it to prefs.
		rdoPolicyNo.setOnClickListener(v121 -> {
			if(rdoPolicyNo.isChecked()) {
				OrderBy = "PolicyNo";
				rdoSA.setChecked(false);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoPremium.setChecked(false);
				rdoName.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoSA.setOnClickListener(v131 -> {
			if(rdoSA.isChecked()) {
				OrderBy = "SA";
				rdoPolicyNo.setChecked(false);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoPremium.setChecked(false);
				rdoName.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoDOC.setOnClickListener(v141 -> {
			if(rdoDOC.isChecked()) {
				OrderBy = "DOC";
				rdoPolicyNo.setChecked(false);
				rdoFUP.setChecked(false);
				rdoSA.setChecked(false);
				rdoPremium.setChecked(false);
				rdoName.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoFUP.setOnClickListener(v151 -> {
			if(rdoFUP.isChecked()) {
				OrderBy = "FUPDate";
				rdoPolicyNo.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPremium.setChecked(false);
				rdoName.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoPremium.setOnClickListener(v161 -> {
			if(rdoPremium.isChecked()){
				OrderBy="TotalPremium";
				rdoPolicyNo.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoFUP.setChecked(false);
				rdoName.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoPlan.setOnClickListener(v171 -> {
			if(rdoPlan.isChecked()) {
				OrderBy = "Plan";
				rdoName.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoFUP.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoPayMode.setOnClickListener(v181 -> {
			if(rdoPayMode.isChecked()) {
				OrderBy = "PayMode";
				rdoName.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoFUP.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPlan.setChecked(false);
			}
		});
		btnCancel.setOnClickListener(v1 -> dialog.dismiss());
		btnContinue.setOnClickListener(v112 -> {
			try{
					// Both filters are rebuilt from scratch on each Continue, so earlier choices
					// never carry over.
					PolicyType="";
					// Inforce is tested first, right after PolicyType is emptied, so it always
					// adds "Inforce,Grace". For example, Inforce plus Lapsed gives
					// "Inforce,Grace,Lapsed".
					if(chkPolicyType1.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Inforce,Grace";
						}else{
							PolicyType=PolicyType + ",Inforce";
						}
					}
					if(chkPolicyType2.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Lapsed";
						}else{
							PolicyType=PolicyType + ",Lapsed";
						}
					}
					if(chkPolicyType3.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Matured";
						}else{
							PolicyType=PolicyType + ",Matured";
						}
					}
					if(chkPolicyType4.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Fully Paidup";
						}else{
							PolicyType=PolicyType + ",Fully Paidup";
						}
					}
					if(chkPolicyType5.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Grace";
						}else{
							PolicyType=PolicyType + ",Grace";
						}
					}
					if(chkPolicyType6.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Surrendered";
						}else{
							PolicyType=PolicyType + ",Surrendered";
						}
					}
					// Close to Lapse is appended before Death Claim, so the joined text follows
					// this order rather than the checkbox numbering.
					if(chkPolicyType8.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Close to Lapse";
						}else{
							PolicyType=PolicyType + ",Close to Lapse";
						}
					}
					if(chkPolicyType7.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Death Claim";
						}else{
							PolicyType=PolicyType + ",Death Claim";
						}
					}
					if(chkPolicyType9.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Reduced Paidup";
						}else{
							PolicyType=PolicyType + ",Reduced Paidup";
						}
					}
					if(chkPolicyType10.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Other";
						}else{
							PolicyType=PolicyType + ",Other";
						}
					}
					// When all eight main types are present, PolicyType is cleared so no type
					// filter applies and alAdd goes back to 0. Reduced Paidup and Other are not
					// needed for this, and the checks match substrings of the joined text.
					if ((PolicyType.contains("Inforce")) & (PolicyType.contains("Lapsed")) & (PolicyType.contains("Matured")) & (PolicyType.contains("Fully Paidup"))
							& (PolicyType.contains("Grace"))& (PolicyType.contains("Surrendered"))   & (PolicyType.contains("Close to Lapse"))  & (PolicyType.contains("Death Claim"))) {
						PolicyType="";alAdd=0;
					}
					StrSearchFilterText="";
					// With the pin code option (position 2), non-empty text must be exactly 6
					// characters. The early return keeps the dialog open, and prefs and the list
					// are left unchanged.
					if(((txtFilterSearchText.getText().toString().length()>0) & (cmbFilterOption.getSelectedItemPosition()==2) & (txtFilterSearchText.getText().toString().length()!=6))){
						Toast.makeText(getBaseContext(), "Enter 6 digit Pin code", Toast.LENGTH_LONG).show();
						return;
					}
					// For the sex option (position 3), "f" and "m" are rewritten in the field
					// itself to "1" and "0" before the text is read below.
					if(txtFilterSearchText.getText().toString().length()>0 & cmbFilterOption.getSelectedItemPosition()==3){
						if(txtFilterSearchText.getText().toString().equalsIgnoreCase("f")){
							txtFilterSearchText.setText("1");
						}else if(txtFilterSearchText.getText().toString().equalsIgnoreCase("m")){
							txtFilterSearchText.setText("0");
						}
					}
					if(txtFilterSearchText.getText().toString().length()>0){
						// Single quotes are doubled so the text stays inside the SQL string literal
						String strSearchText=txtFilterSearchText.getText().toString().replace("'", "''");
						if(cmbFilterOption.getSelectedItemPosition()==0){
							// Positions 0, 1 and 2 all build the same Address clause. Upper-casing
							// both sides makes the instr match case-insensitive, and a non-zero
							// position counts as true.
							StrSearchFilterText=" And instr(upper(Address), '" + strSearchText.toUpperCase() +"')";
						}else if(cmbFilterOption.getSelectedItemPosition()==1){
							StrSearchFilterText=" And instr(upper(Address), '" + strSearchText.toUpperCase() +"')";
						}else if(cmbFilterOption.getSelectedItemPosition()==2){
							StrSearchFilterText=" And instr(upper(Address), '" + strSearchText.toUpperCase() +"')";
						}else if(cmbFilterOption.getSelectedItemPosition()==3){
							// "1" is female, as set above for "f"
							StrSearchFilterText=" And instr(Sex, '" + ((strSearchText.equals("1") || strSearchText.toLowerCase().contains("female")) ? "1" : "0") + "')";
						}
					}
					ModeSelBy="";

					// Mode codes follow the checkbox order, from yearly = 0 to single = 5. For
					// example, yearly plus monthly gives "0,3".
					if(chkMode1.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="0";
						}else{
							ModeSelBy=ModeSelBy + ",0";
						}
					}
					if(chkMode2.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="1";
						}else{
							ModeSelBy=ModeSelBy + ",1";
						}
					}
					if(chkMode3.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="2";
						}else{
							ModeSelBy=ModeSelBy + ",2";
						}
					}
					if(chkMode4.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="3";
						}else{
							ModeSelBy=ModeSelBy + ",3";
						}
					}
					if(chkMode5.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="4";
						}else{
							ModeSelBy=ModeSelBy + ",4";
						}
					}
					if(chkMode6.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="5";
						}else{
							ModeSelBy=ModeSelBy + ",5";
						}
					}
					// All six modes selected is treated like none selected: an empty ModeSelBy
					// means no mode filter.
					if ((ModeSelBy.contains("0")) & (ModeSelBy.contains("1")) & (ModeSelBy.contains("2")) & (ModeSelBy.contains("3")) & (ModeSelBy.contains("4")) & (ModeSelBy.contains("5"))) {
						ModeSelBy="";
					}
					// Prefs are saved only after the pin code check has passed.
					dialog.dismiss();
					editor.putString("ORDERBY",OrderBy);
					editor.apply();
					lblNoRecord.setVisibility(View.GONE);
					lbllable1.setText("0 Policies");
					lblCommission.setText("Click to Show Commission");
					// Single quotes in the agency name are doubled so the name stays inside the
					// SQL literal. A missing selection throws and ends in the toast below.
					AgencyCodi=clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
					new loadLapsePolicies().execute();
			} catch (Exception ex) {
				// Any failure in building the filters or the lookup is only shown as a toast. By
				// then the dialog may already be dismissed.
				Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
			}
		});
		dialog.show();
	}

	/**
	 * This handles the Name button like the inline handlers: it acts only when the button is
	 * checked, then sets Name and unchecks the other seven.
	 */
	void selectNameOrder(RadioButton rdoName,RadioButton rdoPolicyNo,RadioButton rdoSA,RadioButton rdoDOC,RadioButton rdoFUP,RadioButton rdoPremium,RadioButton rdoPlan,RadioButton rdoPayMode,View v1){
		if(rdoName.isChecked()){
			OrderBy="Name";
			rdoPolicyNo.setChecked(false);
			rdoSA.setChecked(false);
			rdoDOC.setChecked(false);
			rdoFUP.setChecked(false);
			rdoPremium.setChecked(false);
			rdoPlan.setChecked(false);
			rdoPayMode.setChecked(false);
		}
	}
}
