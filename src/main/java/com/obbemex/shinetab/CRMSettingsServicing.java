/*
 * Shows and edits the servicing reminder settings in CRMSettingsHome. onCreateView binds eight
 * boxes, three number fields and three rows, fills them through prcGetDetails, and only then
 * attaches the text watchers and click listeners that write each change back. Each box stores 1 or
 * 0 in its flag, and the lapse, SB due and maturity boxes also toggle a row and copy their field
 * into the matching int.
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

/**
 * Servicing reminder settings, built like CRMSettingsSMS and backed by the same static fields of
 * CRMSettingsHome. bdsms, annsms, predue2daybfsms, preduetodaysms, preoutsms, sbsms, sbsmsint,
 * matsms and matsmsint are shared with that screen. A change here shows there the next time its
 * views are built, and the reverse. The lapse box is saved as laprem and lapremint.
 */
public class CRMSettingsServicing extends Fragment {

	
	/**
	 * Rows tied to lapsepol, sbduem and matdue, shown only while that box is ticked.
	 */
	LinearLayout laylapse,laysbdue,laymat;
	/**
	 * txtintlap feeds lapremint, while txtintsbdue and txtintmat feed the sbsmsint and matsmsint
	 * that the SMS screen also edits.
	 */
	EditText txtintlap,txtintsbdue,txtintmat;
	int lapint,sbdueint,matint;
	/**
	 * Static, like those of CRMSettingsSMS, but separate fields, so the two screens never share a
	 * view; the only link between them is through CRMSettingsHome.
	 */
	private static CheckBox birthday,anniversary,premiumdue2daybefore,premiumduetoday,premiumout,
							lapsepol,sbduem,matdue
							;
	
	public CRMSettingsServicing() {
        super();
        // required empty Constructor
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
 
        View rootView = inflater.inflate(R.layout.crmsettingsservicing, container,
                false);
        birthday = (CheckBox) rootView.findViewById(R.id.chkBirthdayServ);
        anniversary = (CheckBox) rootView.findViewById(R.id.chkAnniversaryServ);
        // Looked up in this fragment's own inflated layout, so the same id names used in the SMS
        // layout do not clash.
        premiumdue2daybefore = (CheckBox) rootView.findViewById(R.id.chkPremiumdueReminder2daysbefore);
        premiumduetoday = (CheckBox) rootView.findViewById(R.id.chkPremiumdueRemindertoday);
        premiumout = (CheckBox) rootView.findViewById(R.id.chkPremiumOutstaningGracePeriod);
        lapsepol = (CheckBox) rootView.findViewById(R.id.chkLapsedPoliciesReminder);
        sbduem = (CheckBox) rootView.findViewById(R.id.chkSBdueReminder);
        matdue = (CheckBox) rootView.findViewById(R.id.chkMaturitydueReminder);
        txtintlap = (EditText) rootView.findViewById(R.id.txtLapsedPoliciesMonth);
        txtintsbdue = (EditText) rootView.findViewById(R.id.txtSBDueDayServicing);
        txtintmat = (EditText) rootView.findViewById(R.id.txtMaturityDueDayServicing);
        laylapse = (LinearLayout) rootView.findViewById(R.id.layoutLapsePolocies);
        laysbdue = (LinearLayout) rootView.findViewById(R.id.layoutSBDueServicing);
        laymat = (LinearLayout) rootView.findViewById(R.id.layoutMaturityDueServicing);
        
        // Must stay ahead of the addTextChangedListener calls, otherwise the prefilled 6 and 2 set
        // here would be written through the watchers into lapremint, sbsmsint and matsmsint even
        // with the boxes off.
        prcGetDetails();

        
        // Writes lapremint on every edit, and 0 when the field is emptied; e.g. deleting 6 and
        // typing 12 stores 0, then 1, then 12.
        txtintlap.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				if (txtintlap.getText().length() == 0) {
				
					CRMSettingsHome.lapremint = 0;
				}else if(txtintlap.getText().toString().length() > 0){
				
				CRMSettingsHome.lapremint = Integer.parseInt( txtintlap.getText().toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
        
        // Writes the same sbsmsint as the SMS screen's SB due field, so the last edit on either
        // screen wins.
        txtintsbdue.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				if (txtintsbdue.getText().length() == 0) {
				
					CRMSettingsHome.sbsmsint = 0;
				}else if(txtintsbdue.getText().toString().length() > 0){
				
				CRMSettingsHome.sbsmsint = Integer.parseInt( txtintsbdue.getText().toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
        // Likewise shared with the SMS screen through matsmsint.
        txtintmat.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				if (txtintmat.getText().length() == 0) {
				
					CRMSettingsHome.matsmsint = 0;
				}else if(txtintmat.getText().toString().length() > 0){
				
				CRMSettingsHome.matsmsint = Integer.parseInt( txtintmat.getText().toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
        // Click listeners run after the box has toggled, so isChecked gives the new state; the
        // setChecked calls in prcGetDetails do not reach them.
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(birthday.isChecked()){
             		
            	 CRMSettingsHome.bdsms = 1;
             	}else{
             		CRMSettingsHome.bdsms = 0;
             	}

            }
        });      
        
        anniversary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(anniversary.isChecked()){
              		
            	 CRMSettingsHome.annsms = 1;
              	}else{
              		CRMSettingsHome.annsms = 0;
              	}

            }
        });  
        
        premiumduetoday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(premiumduetoday.isChecked()){
               		
            	 CRMSettingsHome.preduetodaysms = 1;
              	}else{
              		CRMSettingsHome.preduetodaysms = 0;
              	}

            }
        });  
        
        premiumdue2daybefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(premiumdue2daybefore.isChecked()){
               		
            	 CRMSettingsHome.predue2daybfsms = 1;
              	}else{
              		CRMSettingsHome.predue2daybfsms = 0;
              	}

            }
        });  
        
        // Only the flag changes here: unlike on the SMS screen, this box has no row or field and
        // leaves preoutsmsint as it is.
        premiumout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(premiumout.isChecked()){
               		
            	 CRMSettingsHome.preoutsms = 1;
              	}else{
              		CRMSettingsHome.preoutsms = 0;
              	}

            }
        });  
        
        lapsepol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(lapsepol.isChecked()){
               		
            		 laylapse.setVisibility(View.VISIBLE);
            	 CRMSettingsHome.laprem = 1;
            	 // Copies the prefilled field value, which no watcher saw, into lapremint when the
            	 // box is checked. Empty text leaves lapremint unchanged.
            	 if(txtintlap.getText().length() > 0)
            	 {
            		 CRMSettingsHome.lapremint =  Integer.parseInt( txtintlap.getText().toString());
            		 
            	 }
              	}else{
              		// Hiding the row keeps lapremint at its last value.
              		laylapse.setVisibility(View.GONE);
              		CRMSettingsHome.laprem = 0;
              	}

            }
        });  
        
        
        // Same row, flag and copy steps as the lapse box, applied to sbsms and sbsmsint.
        sbduem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(sbduem.isChecked()){
               		
            		 laysbdue.setVisibility(View.VISIBLE);
            	 CRMSettingsHome.sbsms  = 1;
            	 if( txtintsbdue.getText().length() > 0)
            	 {
            		 CRMSettingsHome.sbsmsint  =   Integer.parseInt( txtintsbdue.getText().toString());
            		 
            	 }
              	}else{
              		laysbdue.setVisibility(View.GONE);
              		CRMSettingsHome.sbsms = 0;
              	}

            }
        });  
        
        // Same steps applied to matsms and matsmsint.
        matdue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(matdue.isChecked()){
               		
            		 laymat.setVisibility(View.VISIBLE);
            	 CRMSettingsHome.matsms  = 1;
            	 if( txtintmat.getText().length() > 0)
            	 {
            		 CRMSettingsHome.matsmsint  =   Integer.parseInt( txtintmat.getText().toString());
            		 
            	 }
              	}else{
              		laymat.setVisibility(View.GONE);
              		CRMSettingsHome.matsms = 0;
              	}

            }
        });  
        return rootView;
		
    }

	/**
	 * Reads the flags and ints from CRMSettingsHome into the views, with 1 meaning checked; only
	 * the lapse, SB due and maturity boxes also set a row's visibility and a field's text.
	 */
	private void prcGetDetails() {
		
		if(CRMSettingsHome.bdsms == 1){
			
			birthday.setChecked(true);
		}
		else{
			birthday.setChecked(false);
		}
		
		if(CRMSettingsHome.annsms == 1){
			
			anniversary.setChecked(true);
		}
		else{
			anniversary.setChecked(false);
		}
		
		if(CRMSettingsHome.predue2daybfsms == 1){
			
			premiumdue2daybefore.setChecked(true);
		}
		else{
			premiumdue2daybefore.setChecked(false);
		}
		
		if(CRMSettingsHome.preduetodaysms == 1){
			
			premiumduetoday.setChecked(true);
		}
		else{
			premiumduetoday.setChecked(false);
		}
		
		// Only the box state is restored, since this screen has no outstanding interval field.
		if(CRMSettingsHome.preoutsms == 1){
			
			premiumout.setChecked(true);
		}
		else{
			premiumout.setChecked(false);
		}
		
		if(CRMSettingsHome.laprem == 1){
			
			lapsepol.setChecked(true);
			laylapse.setVisibility(View.VISIBLE);
			// Field text comes from lapremint only when the box is on, so a value typed on an
			// earlier visit reappears here.
			txtintlap.setText(""+CRMSettingsHome.lapremint);
		}
		else{
			// When off, the field is prefilled with 6 while lapremint is left as it was; the SB
			// and maturity fields below do the same with 2.
			lapsepol.setChecked(false);
			laylapse.setVisibility(View.GONE);
			txtintlap.setText("6");
		}
		
		if(CRMSettingsHome.sbsms == 1){
			
			sbduem.setChecked(true);
			laysbdue.setVisibility(View.VISIBLE);
			txtintsbdue.setText(""+CRMSettingsHome.sbsmsint);
		}
		else{
			sbduem.setChecked(false);
			laysbdue.setVisibility(View.GONE);
			txtintsbdue.setText("2");
		}
		
		if(CRMSettingsHome.matsms == 1){
			
			matdue.setChecked(true);
			laymat.setVisibility(View.VISIBLE);
			// When the maturity reminder is on, the field shows matsmsint, which may have been set
			// last from the SMS screen.
			txtintmat.setText(""+CRMSettingsHome.matsmsint);
		}
		else{
			matdue.setChecked(false);
			laymat.setVisibility(View.GONE);
			txtintmat.setText("2");
		}
		
	}
}
