/*
 * Shows eight on/off report settings as checkboxes, each mirrored in a static int field on
 * CRMSettingsHome where 1 means checked and 0 means unchecked. prcGetDetails sets every checkbox
 * from its field, and each click listener then writes the new checked state back to its own field.
 * The fragment keeps no state of its own beyond references to the checkbox views.
 */
package com.obbemex.shinetab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

public class CRMSettingsGeneral extends Fragment {
	 /**
	  * These are static, so they refer to the checkboxes from the most recent onCreateView. They
	  * must be assigned before prcGetDetails or any listener uses them.
	  */
	 private static CheckBox NoFUP;
	 private static CheckBox NoNB;
	 private static CheckBox NoApp;
	 private static CheckBox NoPresentation;
	 private static CheckBox UnSavedMob;
	 private static CheckBox NoofPolicies;
	 private static CheckBox TotalPremium;
	 private static CheckBox NoofLives;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.crmsettingsgeneral, container, false);
		NoFUP=(CheckBox) v.findViewById(R.id.chkNoFUP15Days);
		NoNB=(CheckBox) v.findViewById(R.id.chkNoNB1Month);
		NoApp=(CheckBox) v.findViewById(R.id.chkNoAppointments);
		NoPresentation=(CheckBox) v.findViewById(R.id.chkNoPresentationPDFSend);
		UnSavedMob=(CheckBox) v.findViewById(R.id.chkNoMobileNos);
		NoofPolicies=(CheckBox) v.findViewById(R.id.chkNoOfPolicies);
		TotalPremium=(CheckBox) v.findViewById(R.id.chkTotalPremiuminmonth);
		NoofLives=(CheckBox) v.findViewById(R.id.chkNoOfLivesinmonth);
		// Called after the views are found and before the listeners are attached. setChecked also
		// does not fire an OnClickListener, so loading never writes back to the shared fields.
		prcGetDetails();

		//if the fup 15 days check box is selected
		NoFUP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A click is delivered after the checkbox has toggled, so isChecked already
				// reports the new state.
				if(NoFUP.isChecked())
				{
					CRMSettingsHome.NoFUP=1;
				}
				else
				{
					CRMSettingsHome.NoFUP=0;
				}       }
		});
		//if the New business for month check box is selected
		NoNB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(NoNB.isChecked())
				{
					CRMSettingsHome.NoNB=1;


				}
				else
				{
					CRMSettingsHome.NoNB=0;
				}       }
		});
		//if the New Appointments check box is selected
		NoApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(NoApp.isChecked())
				{
					CRMSettingsHome.NoApp=1;


				}
				else
				{
					CRMSettingsHome.NoApp=0;
				}       }
		});
		//if the New Presentation check box is selected
		NoPresentation.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				if(NoPresentation.isChecked())
				{
					CRMSettingsHome.NoPresentation=1;


				}
				else
				{
					CRMSettingsHome.NoPresentation=0;
				}       }
		});
		//if the NewUnSvaed Mobile number check box is selected
		UnSavedMob.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				if(UnSavedMob.isChecked())
				{
					// The shared field for this box is named UnSavedMobiles, unlike the checkbox
					// reference.
					CRMSettingsHome.UnSavedMobiles=1;
				}
				else
				{
					CRMSettingsHome.UnSavedMobiles=0;
				}       }
		});
		//if the NewNo of Policies check box is selected
		NoofPolicies.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				if(NoofPolicies.isChecked())
				{
					CRMSettingsHome.NoofPolicies=1;


				}
				else
				{
					CRMSettingsHome.NoofPolicies=0;
				}       }
		});
		//if the New Totalpremium in month check box is selected
		TotalPremium.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				if(TotalPremium.isChecked())
				{
					CRMSettingsHome.TotalPremium=1;


				}
				else
				{
					CRMSettingsHome.TotalPremium=0;
				}       }
		});
		//if the No of Lives in month check box is selected
		NoofLives.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				if(NoofLives.isChecked())
				{
					CRMSettingsHome.NoofLives=1;

				}
				else
				{
					CRMSettingsHome.NoofLives=0;
				}       }
		});
		return v;
	}
	private void prcGetDetails()
	{

		// Any value other than 1, such as 0 or any other number, leaves the box unchecked.
		if(CRMSettingsHome.NoFUP==1)
		{
			NoFUP.setChecked(true);
		}
		else
		{
			NoFUP.setChecked(false);

		}
		if(CRMSettingsHome.NoNB==1)
		{
			NoNB.setChecked(true);

		}
		else
		{
			NoNB.setChecked(false);

		}
		if(CRMSettingsHome.NoApp==1)
		{
			NoApp.setChecked(true);
		}
		else
		{
			NoApp.setChecked(false);
		}
		if(CRMSettingsHome.NoPresentation==1)
		{
			NoPresentation.setChecked(true);
		}
		else
		{
			NoPresentation.setChecked(false);
		}
		if(CRMSettingsHome.UnSavedMobiles==1)
		{
			UnSavedMob.setChecked(true);
		}
		else
		{
			UnSavedMob.setChecked(false);
		}


		if(CRMSettingsHome.NoofPolicies==1)
		{
			NoofPolicies.setChecked(true);
		}
		else
		{
			NoofPolicies.setChecked(false);
		}

		if(CRMSettingsHome.TotalPremium==1)
		{
			TotalPremium.setChecked(true);
		}
		else
		{
			TotalPremium.setChecked(false);
		}
		// The last of the eight fields follows the same 1-to-checked rule as the others.
		if(CRMSettingsHome.NoofLives==1)
		{
			NoofLives.setChecked(true);
			
		}
		else
		{
			NoofLives.setChecked(false);
		}
	}

}
