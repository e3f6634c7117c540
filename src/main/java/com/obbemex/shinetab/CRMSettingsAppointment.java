/*
 * Edits the appointment reminder settings by writing straight to static fields on CRMSettingsHome,
 * with no local copy. prcGetDetails fills the two checkboxes and their day-count boxes from those
 * fields first. The text watchers are attached only after that, so the initial fill never writes
 * back. Each checkbox then sets its flag to 1 or 0 and shows or hides its day row, and each
 * watcher copies the typed number into the matching day field, using 0 when the box is empty.
 */
package com.obbemex.shinetab;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class CRMSettingsAppointment extends Fragment {
	 /**
	  * These are static, so all instances share them, and each onCreateView replaces them with the
	  * views it has just inflated.
	  */
	 private static CheckBox ComApp,InComApp;
	 EditText txtintIncom,txtintCom; 
	 LinearLayout layIncom,layCom;
	 int Comint,Incomint;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.crmsettingsappointment, container, false);
		
		InComApp=(CheckBox) v.findViewById(R.id.chkInComAppointments);
		ComApp=(CheckBox) v.findViewById(R.id.chkComAppointments);
		txtintIncom=(EditText) v.findViewById(R.id.txtInCompleteAppDay);
		txtintCom=(EditText) v.findViewById(R.id.txtComAppointmentsDays); 
		layIncom=(LinearLayout) v.findViewById(R.id.layoutInComAppointments);
		layCom=(LinearLayout) v.findViewById(R.id.layoutComAppointments);
		prcGetDetails();
		txtintIncom.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Runs on every keystroke, so the shared count follows the text as it is typed.
				// For example, typing 4 and then 5 stores 4 and then 45.
				if(txtintIncom.getText().length()==0){
					CRMSettingsHome.Incompappint=0;
				}else
				{
				if(txtintIncom.getText().toString().length()>0)
				{
					
					CRMSettingsHome.Incompappint=Integer.parseInt(txtintIncom.getText().toString());
					
				}
				}
			}
		});
		
		txtintCom.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Same rule as the incomplete-appointments box: empty text stores 0, and any other
				// text is parsed into Compappint.
				if(txtintCom.getText().length()==0){
					CRMSettingsHome.Compappint=0;
				}else
				{
				if(txtintCom.getText().toString().length()>0)
				{
			
						CRMSettingsHome.Compappint=Integer.parseInt(txtintCom.getText().toString());
					
					
				}
				}
			}
		});
		InComApp.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				if(InComApp.isChecked())
				{
					layIncom.setVisibility(View.VISIBLE);
					CRMSettingsHome.Incompapp=1;
					// Re-reads the box when the option is turned on, so the stored count matches
					// what is shown. Turning the option off clears only the flag and keeps the
					// last count.
					if(txtintIncom.getText().length()>0){
						CRMSettingsHome.Incompappint=Integer.parseInt(txtintIncom.getText().toString());
					}
				}
				else
				{
					layIncom.setVisibility(View.GONE);
					CRMSettingsHome.Incompapp=0;
				}       
			}
		});
		ComApp.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				if(ComApp.isChecked())
				{
					layCom.setVisibility(View.VISIBLE);
					CRMSettingsHome.Compapp=1;
					if(txtintCom.getText().length()>0){
						CRMSettingsHome.Compappint=Integer.parseInt(txtintCom.getText().toString());
					}


				}
				else
				{
					layCom.setVisibility(View.GONE);
					CRMSettingsHome.Compapp=0;
				}       }
		});
		return v;
	}
	private void prcGetDetails()
	{
		// Only the value 1 counts as enabled. Any other value hides the row.
		if(CRMSettingsHome.Incompapp==1)
		{
			InComApp.setChecked(true);
			layIncom.setVisibility(View.VISIBLE);
			txtintIncom.setText(CRMSettingsHome.Incompappint+"");
		}
		else
		{
			InComApp.setChecked(false);
			layIncom.setVisibility(View.GONE);
			// With the option off, the box shows 30, but the shared count is left unchanged
			// because the watcher is not attached yet.
			txtintIncom.setText("30");
		}
		if(CRMSettingsHome.Compapp==1)
		{
			ComApp.setChecked(true);
			layCom.setVisibility(View.VISIBLE);
			txtintCom.setText(CRMSettingsHome.Compappint+"");
		}
		else
		{
			ComApp.setChecked(false);
			layCom.setVisibility(View.GONE);
			txtintCom.setText("30");
		}
	}

}
