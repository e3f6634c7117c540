/*
 * Shows and edits the SMS reminder settings held in static fields of CRMSettingsHome, which act as
 * the store shared with other settings screens. onCreateView inflates the layout, binds the check
 * boxes, number fields and their rows, then calls prcGetDetails to copy the stored values into the
 * views before any listener is attached, so filling the views writes nothing back. After that,
 * text watchers and click listeners write each user change straight into the matching
 * CRMSettingsHome field, as a 1/0 flag, an int or a mobile string. Four of the boxes also show or
 * hide a row that holds their value field.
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
 * Keeps no settings of its own: the views are only a front end for the CRMSettingsHome static
 * fields, which outlive any instance of this fragment.
 */
public class CRMSettingsSMS  extends Fragment {

	/**
	 * Rows shown only while their box is ticked: layout goes with premiumout, laysbdue with
	 * sbduem, laymat with matdue and laySummary with summary.
	 */
	LinearLayout layout,laysbdue,laymat,laySummary;
	/**
	 * Number fields for the outstanding, SB due and maturity intervals, plus txtintMob for the
	 * summary mobile, which is kept as text rather than parsed.
	 */
	EditText txtintout,txtintsbdue,txtintmat,txtintMob;
	int outint,sbdueint,matint;
	/**
	 * Static, so each onCreateView rebinds them to the views of the newest inflated layout; the
	 * listeners below read these fields, not the view passed to them.
	 */
	private static CheckBox birthday,anniversary,smsmonthlypolicies,premiumduetoday,premiumdue2daybefore,
							premiumdue7daybefore,premiumdue15daybefore,premiumdue30daybefore,premiumout,
							sbduem,matdue,summary
							;
	
	/**
	 * The framework recreates fragments through a public no-argument constructor, so this one must
	 * take no arguments.
	 */
	public CRMSettingsSMS() {
        super();
        // required empty Constructor
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
 
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.crmsettingssms, container,
                false);
        birthday = (CheckBox) rootView.findViewById(R.id.chkBirthdaySMS);
        anniversary = (CheckBox) rootView.findViewById(R.id.chkAnniversarySMS);
        smsmonthlypolicies = (CheckBox) rootView.findViewById(R.id.chkSMStoMonthlyPolicies);
        premiumduetoday = (CheckBox) rootView.findViewById(R.id.chkPremiumdueRemindertoday);
        premiumdue2daybefore = (CheckBox) rootView.findViewById(R.id.chkPremiumdueReminder2daysbefore);
        premiumdue7daybefore = (CheckBox) rootView.findViewById(R.id.chkPremiumdueReminder7daysbefore);
        premiumdue15daybefore = (CheckBox) rootView.findViewById(R.id.chkPremiumdueReminder15daysbefore);
        premiumdue30daybefore = (CheckBox) rootView.findViewById(R.id.chkPremiumdueReminder30daysbefore);
        premiumout = (CheckBox) rootView.findViewById(R.id.chkPremiumOutstaningGracePeriod);
        sbduem = (CheckBox) rootView.findViewById(R.id.chkSBdueSMS);
        matdue = (CheckBox) rootView.findViewById(R.id.chkMaturitydueSMS);
        summary = (CheckBox) rootView.findViewById(R.id.chkSummarySMS);
        
        txtintout = (EditText) rootView.findViewById(R.id.txtPremiumOutstandingSMS);
        txtintsbdue = (EditText) rootView.findViewById(R.id.txtSBDueDaySMS);
        txtintmat = (EditText) rootView.findViewById(R.id.txtMaturityDueDaySMS);
        txtintMob = (EditText) rootView.findViewById(R.id.txtSummaryMobile);
        layout = (LinearLayout) rootView.findViewById(R.id.layoutPremiumOutstandingSMS);
        laysbdue = (LinearLayout) rootView.findViewById(R.id.layoutSBDueSMS);
        laymat = (LinearLayout) rootView.findViewById(R.id.layoutMaturityDueSMS);
        laySummary = (LinearLayout) rootView.findViewById(R.id.layoutSummarySMS);
        
        // Runs before any watcher or click listener is attached, so its setText and setChecked
        // calls change only the views; if moved below the watchers, the prefilled 2 in txtintout
        // would be written into preoutsmsint even with the box off.
        prcGetDetails();

        
        // Stores the field into preoutsmsint on every edit: typing 1 then 5 sets it to 1 and then
        // 15, and clearing the field stores 0. Integer.parseInt needs the text to be a decimal
        // int.
        txtintout.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				if (txtintout.getText().length() == 0) {
				
					CRMSettingsHome.preoutsmsint = 0;
				}else if(txtintout.getText().toString().length() > 0){
				
				CRMSettingsHome.preoutsmsint = Integer.parseInt( txtintout.getText().toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
        
        // Same pattern for the SB due interval, stored in sbsmsint, with empty text storing 0.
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
        
        // Same pattern for the maturity interval, stored in matsmsint.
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
        
        // Keeps the mobile number as raw text with no parsing, so whatever is typed is stored;
        // clearing the field stores an empty string.
        txtintMob.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				if (txtintMob.getText().length() == 0) {
				
					CRMSettingsHome.smssummarymob = "";
				}else if(txtintMob.getText().toString().length() > 0){
				
				CRMSettingsHome.smssummarymob = txtintMob.getText().toString();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
        // A CheckBox toggles its state before calling onClick, so isChecked here gives the new
        // state, and each box maps it to 1 or 0 in its CRMSettingsHome flag. Only user clicks
        // reach these listeners, not the setChecked calls in prcGetDetails.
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
        
        smsmonthlypolicies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(smsmonthlypolicies.isChecked()){
               		
            	 CRMSettingsHome.mlypolsms = 1;
              	}else{
              		CRMSettingsHome.mlypolsms = 0;
              	}

            }
        });  
        
        premiumdue2daybefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(premiumdue2daybefore.isChecked()){
               		
            	 CRMSettingsHome.predue2daybfsms  = 1;
              	}else{
              		CRMSettingsHome.predue2daybfsms = 0;
              	}

            }
        });  
        
        premiumduetoday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(premiumduetoday.isChecked()){
               		
            	 CRMSettingsHome.preduetodaysms  = 1;
              	}else{
              		CRMSettingsHome.preduetodaysms = 0;
              	}

            }
        });  
        
        premiumdue7daybefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(premiumdue7daybefore.isChecked()){
               		
            	 CRMSettingsHome.predue7daybfsms  = 1;
              	}else{
              		CRMSettingsHome.predue7daybfsms = 0;
              	}

            }
        });  
        
        premiumdue15daybefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(premiumdue15daybefore.isChecked()){
               		
            	 CRMSettingsHome.predue15daybfsms  = 1;
              	}else{
              		CRMSettingsHome.predue15daybfsms = 0;
              	}

            }
        });  
        
        premiumdue30daybefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(premiumdue30daybefore.isChecked()){
               		
            	 CRMSettingsHome.predue30daybfsms  = 1;
              	}else{
              		CRMSettingsHome.predue30daybfsms = 0;
              	}

            }
        });  
        
        // Ticking shows the row and copies the field into preoutsmsint, since a value prefilled by
        // prcGetDetails never went through the watcher; e.g. with the box off the field shows 2,
        // and ticking stores preoutsmsint = 2. Unticking hides the row but leaves preoutsmsint at
        // its last value.
        premiumout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(premiumout.isChecked()){
               		
            		 layout.setVisibility(View.VISIBLE);
            	 CRMSettingsHome.preoutsms  = 1;
            	 if( txtintout.getText().length() > 0)
            	 {
            		 CRMSettingsHome.preoutsmsint  =  Integer.parseInt( txtintout.getText().toString());
            		 
            	 }
              	}else{
              		layout.setVisibility(View.GONE);
              		CRMSettingsHome.preoutsms = 0;
              	}

            }
        });  
        
        // Same show, flag and copy steps for the SB due row and sbsmsint.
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
        
        // Same steps for the maturity row and matsmsint.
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
        
        // Copies the mobile text only when it is non-empty; prcGetDetails empties the field while
        // the box is off, so ticking then keeps smssummarymob as it was until the user types.
        summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	 if(summary.isChecked()){
               		
            		 laySummary.setVisibility(View.VISIBLE);
            	 CRMSettingsHome.smssummary  = 1;
            	 if( txtintMob.getText().length() > 0)
            	 {
            		 CRMSettingsHome.smssummarymob  =   txtintMob.getText().toString();
            		 
            	 }
              	}else{
              		laySummary.setVisibility(View.GONE);
              		CRMSettingsHome.smssummary = 0;
              	}

            }
        }); 
        
        return rootView;
		
    }
	
	/**
	 * Maps each stored flag to its box, with 1 meaning checked and any other value unchecked. For
	 * the four boxes that have a row it also sets the row's visibility and fills the field, using
	 * the stored value when on and otherwise a default (2, or empty for the mobile) while the
	 * stored value stays untouched. The views must be bound first, as onCreateView does.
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
		
		if(CRMSettingsHome.mlypolsms == 1){
			
			smsmonthlypolicies.setChecked(true);
		}
		else{
			smsmonthlypolicies.setChecked(false);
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
		
		if(CRMSettingsHome.predue7daybfsms == 1){
			
			premiumdue7daybefore.setChecked(true);
		}
		else{
			premiumdue7daybefore.setChecked(false);
		}
		
		if(CRMSettingsHome.predue15daybfsms == 1){
			
			premiumdue15daybefore.setChecked(true);
		}
		else{
			premiumdue15daybefore.setChecked(false);
		}
		
		if(CRMSettingsHome.predue30daybfsms == 1){
			
			premiumdue30daybefore.setChecked(true);
		}
		else{
			premiumdue30daybefore.setChecked(false);
		}
		
		if(CRMSettingsHome.preoutsms == 1){
			
			premiumout.setChecked(true);
			layout.setVisibility(View.VISIBLE);
			// Concatenation with an empty string renders the int, so a stored 0 shows as 0 rather
			// than as an empty field.
			txtintout.setText(""+CRMSettingsHome.preoutsmsint);
		}
		else{
			premiumout.setChecked(false);
			layout.setVisibility(View.GONE);
			// A default that is shown while the box is off; it reaches preoutsmsint only when the
			// user ticks the box.
			txtintout.setText("2");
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
			txtintmat.setText(""+CRMSettingsHome.matsmsint);
		}
		else{
			matdue.setChecked(false);
			laymat.setVisibility(View.GONE);
			txtintmat.setText("2");
		}
		
		if(CRMSettingsHome.smssummary == 1){
			
			summary.setChecked(true);
			laySummary.setVisibility(View.VISIBLE);
			txtintMob.setText(""+CRMSettingsHome.smssummarymob);
		}
		else{
			summary.setChecked(false);
			laySummary.setVisibility(View.GONE);
			// Off: the field is emptied while smssummarymob keeps its value, unlike the numeric
			// rows, which get 2.
			txtintMob.setText("");
		}
		
	}

}
