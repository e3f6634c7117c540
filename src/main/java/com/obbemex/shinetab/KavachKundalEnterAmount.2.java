package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;

/**
 * Amount-entry screen for payouts at ages 16 to 25. Each age has a purpose field, an amount field
 * and a checkbox. Which rows, riders and rules apply depends on Planid, and every plan test uses
 * contains.
 */
public class KavachKundalEnterAmount extends Activity{
	private SQLiteDatabase db;
	CommonFunctions clsfunctions = new CommonFunctions();
	
	EditText txtPurpose16,txtPurpose17,txtPurpose18,txtPurpose19,txtPurpose20,txtPurpose21,txtPurpose22,txtPurpose23,txtPurpose24,txtPurpose25;
	EditText txtAge16,txtAge17,txtAge18,txtAge19,txtAge20,txtAge21,txtAge22,txtAge23,txtAge24,txtAge25;
	
	CheckBox chkAge16,chkAge17,chkAge18,chkAge19,chkAge20,chkAge21,chkAge22,chkAge23,chkAge24,chkAge25;
	LinearLayout LayoutAttn,Layout16,Layout17,Layout18,Layout19,Layout20,Layout21,Layout22,Layout23,Layout24,Layout25;
	Button BtnBack,BtnCalculate;
	CheckBox chkTR,chkPWB,chkDAB,chkADDB;
	
	String Planid="917";
	
	int iPrimeKey=0;
	
	/**
	 * Set in onCreate so other screens can reach the live instance. It keeps pointing at this
	 * activity after it is destroyed.
	 */
	public static KavachKundalEnterAmount instance = null;
	int QuoId=1;
	String QuoNo;
	String LifeAssuredAge;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childfutureenteramount);
		
		instance = this;
		
		txtPurpose16=(EditText)findViewById(R.id.txtPurposeAge16); 
		txtPurpose17=(EditText)findViewById(R.id.txtPurposeAge17); 
		txtPurpose18=(EditText)findViewById(R.id.txtPurposeAge18); 
		txtPurpose19=(EditText)findViewById(R.id.txtPurposeAge19); 
		txtPurpose20=(EditText)findViewById(R.id.txtPurposeAge20);
		txtPurpose21=(EditText)findViewById(R.id.txtPurposeAge21); 
		txtPurpose22=(EditText)findViewById(R.id.txtPurposeAge22); 
		txtPurpose23=(EditText)findViewById(R.id.txtPurposeAge23); 
		txtPurpose24=(EditText)findViewById(R.id.txtPurposeAge24);
		txtPurpose25=(EditText)findViewById(R.id.txtPurposeAge25);
		
		txtAge16=(EditText)findViewById(R.id.txtAmountAge16);
		txtAge17=(EditText)findViewById(R.id.txtAmountAge17);
		txtAge18=(EditText)findViewById(R.id.txtAmountAge18);
		txtAge19=(EditText)findViewById(R.id.txtAmountAge19);
		txtAge20=(EditText)findViewById(R.id.txtAmountAge20);
		txtAge21=(EditText)findViewById(R.id.txtAmountAge21);
		txtAge22=(EditText)findViewById(R.id.txtAmountAge22);
		txtAge23=(EditText)findViewById(R.id.txtAmountAge23);
		txtAge24=(EditText)findViewById(R.id.txtAmountAge24);
		txtAge25=(EditText)findViewById(R.id.txtAmountAge25);
		
		
		chkAge16=(CheckBox)findViewById(R.id.chkAge16);
		chkAge17=(CheckBox)findViewById(R.id.chkAge17);
		chkAge18=(CheckBox)findViewById(R.id.chkAge18);
		chkAge19=(CheckBox)findViewById(R.id.chkAge19);
		chkAge20=(CheckBox)findViewById(R.id.chkAge20);
		chkAge21=(CheckBox)findViewById(R.id.chkAge21);
		chkAge22=(CheckBox)findViewById(R.id.chkAge22);
		chkAge23=(CheckBox)findViewById(R.id.chkAge23);
		chkAge24=(CheckBox)findViewById(R.id.chkAge24);
		chkAge25=(CheckBox)findViewById(R.id.chkAge25);
		
		LayoutAttn=(LinearLayout)findViewById(R.id.LayAttn);
		Layout16=(LinearLayout)findViewById(R.id.Lay16);
		Layout17=(LinearLayout)findViewById(R.id.Lay17);
		Layout18=(LinearLayout)findViewById(R.id.Lay18);
		Layout19=(LinearLayout)findViewById(R.id.Lay19);
		Layout20=(LinearLayout)findViewById(R.id.Lay20);
		Layout21=(LinearLayout)findViewById(R.id.Lay21);
		Layout22=(LinearLayout)findViewById(R.id.Lay22);
		Layout23=(LinearLayout)findViewById(R.id.Lay23);
		Layout24=(LinearLayout)findViewById(R.id.Lay24);
		Layout25=(LinearLayout)findViewById(R.id.Lay25);
		
		chkPWB=(CheckBox)findViewById(R.id.chkPWB);
		chkTR=(CheckBox)findViewById(R.id.chkTR);
		chkDAB=(CheckBox)findViewById(R.id.chkDAB);
		chkADDB=(CheckBox)findViewById(R.id.chkADDB);
		
		// Both connections must be open before prcGetDetails and before the max(PrimeKey) query
		// below uses db.
		connectDb();
		connectDbMaster();
		
		prcGetDetails();
		
		// In plan 932 the age 16 and 17 rows and the TR, DAB and ADDB riders are hidden and
		// cleared. Ages 19 to 25 cannot be edited, and their amounts come from age 18.
		if (Planid.contains("932"))
		{
			LayoutAttn.setVisibility(View.VISIBLE);
			Layout16.setVisibility(View.GONE);
			Layout17.setVisibility(View.GONE);
			chkTR.setChecked(false);
			chkTR.setVisibility(View.GONE);
			chkDAB.setVisibility(View.GONE);
			chkDAB.setChecked(false);
			chkADDB.setVisibility(View.GONE);
			chkADDB.setChecked(false);
			txtAge19.setEnabled(false);
			txtAge20.setEnabled(false);
			txtAge21.setEnabled(false);
			txtAge22.setEnabled(false);
			txtAge23.setEnabled(false);
			txtAge24.setEnabled(false);
			txtAge25.setEnabled(false);
			
			chkAge19.setEnabled(false);
			chkAge20.setEnabled(false);
			chkAge21.setEnabled(false);
			chkAge22.setEnabled(false);
			chkAge23.setEnabled(false);
			chkAge24.setEnabled(false);
			chkAge25.setEnabled(false);

			// These presets run before any TextWatcher is attached below, so they neither sync
			// checkboxes nor trigger the age 18 derivation. 30000 matches what that derivation
			// would give: 60000, 30000, 60000, 30000 and 30000 for ages 20 to 24.
			txtAge18.setText("30000");

			txtAge19.setText("0");
			
			txtAge20.setText("60000");
			
			txtAge21.setText("30000");
			
			txtAge22.setText("60000");
			
			txtAge23.setText("30000");
			
			txtAge24.setText("30000");
			
			txtAge25.setText("500000");
			
			txtPurpose19.setText("No Returns at age 19");
			txtAge19.setText("0");
		}
		
		int iCnt=0;
		// In edit mode QuoNo must parse as an int, or parseInt throws here. Otherwise the key is
		// one past the current maximum in PRChildFuture, and the double result is truncated by the
		// cast.
		if(KavachKundal.Type.contains("Edit"))
		{
			iPrimeKey=Integer.parseInt(KavachKundal.QuoNo);
			prcGetdata();
		}
		else
		{
				iCnt=(int) clsfunctions.GETSINGLEDbl(db, "Select max(PrimeKey) From PRChildFuture");
				iPrimeKey=iCnt+1;
		}
		
		
		
		// DAB and ADDB are kept mutually exclusive only on user clicks. setChecked from code does
		// not fire an OnClickListener.
		chkDAB.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(chkDAB.isChecked())
				{
					chkADDB.setChecked(false);
				}
			}
		});
		
		
		chkADDB.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(chkADDB.isChecked())
				{
					chkDAB.setChecked(false);
				}
			}
		});
		
		// The checkbox follows the amount length. Empty or up to 3 characters clears it, and 4 or
		// more sets it, so "999" is unchecked and "1000" is checked.
		txtAge16.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (txtAge16.getText().toString().length() == 0){
					chkAge16.setChecked(false);
				} else if (txtAge16.getText().toString().length() > 3) {
					chkAge16.setChecked(true);
				} else if (txtAge16.getText().toString().length() <= 3) {
					chkAge16.setChecked(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		txtAge17.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (txtAge17.getText().toString().length() == 0){
					chkAge17.setChecked(false);
				} else if (txtAge17.getText().toString().length() > 3) {
					chkAge17.setChecked(true);
				} else if (txtAge17.getText().toString().length() <= 3) {
					chkAge17.setChecked(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		
		txtAge18.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				if (txtAge18.getText().toString().length() == 0){
					chkAge18.setChecked(false);
				} else if (txtAge18.getText().toString().length() > 3) {
					chkAge18.setChecked(true);
				} else if (txtAge18.getText().toString().length() <= 3) {
					chkAge18.setChecked(false);
				}
				
				// In plan 932 the age 18 checkbox also sets or clears ages 20 to 25, but not age
				// 19.
				if (Planid.contains("932"))
				{
					if (chkAge18.isChecked())
					{
						chkAge18.setChecked(true);
						
						chkAge20.setChecked(true);
						chkAge21.setChecked(true);
						chkAge22.setChecked(true);
						chkAge23.setChecked(true);
						chkAge24.setChecked(true);
						chkAge25.setChecked(true);
					}
					else
					{
						chkAge18.setChecked(false);
						
						chkAge20.setChecked(false);
						chkAge21.setChecked(false);
						chkAge22.setChecked(false);
						chkAge23.setChecked(false);
						chkAge24.setChecked(false);
						chkAge25.setChecked(false);
					}
					
					// nothing to derive from an empty amount
					if (txtAge18.getText().length() == 0)
					{
						return;
					}
					
					// Ages 20 and 22 get twice the age 18 amount, and ages 21, 23 and 24 get the
					// same amount. Example: 30000 gives 60000, 30000, 60000, 30000 and 30000.
					int Value = Integer.parseInt(txtAge18.getText().toString())*2;
					txtAge20.setText(""+Value);
					
					txtAge21.setText(txtAge18.getText().toString());
					
					Value = Integer.parseInt(txtAge18.getText().toString())*2;
					txtAge22.setText(""+Value);
					
					txtAge23.setText(txtAge18.getText().toString());
					
					txtAge24.setText(txtAge18.getText().toString());
					
					// Integer division truncates. 30000 * 100 / 20 = 150000. Amounts above about
					// 21.4 million overflow int before the division.
					Value = Integer.parseInt(txtAge18.getText().toString()) * 100 / 20;
					
					// Years remaining to age 25. The client age must be an integer string or
					// parseInt throws.
					int YToG = 25 - Integer.parseInt(clsfunctions.fnGetClientAge());
					
					findBonusFAB(Planid,""+Value,""+YToG);

					// txtAge25 is read after each findBonusFAB call, and the two readings are
					// added. Its own watcher does nothing in plan 932, so this setText does not
					// recurse.
					String TmpValue = txtAge25.getText().toString();
					
					// Second basis: 30000 * 100 / 15 = 200000.
					Value = Integer.parseInt(txtAge18.getText().toString()) * 100 / 15 ;
					
					YToG = 25 - Integer.parseInt(clsfunctions.fnGetClientAge());
					
					findBonusFAB(Planid,""+Value,""+YToG);
					
					TmpValue = "" + (Integer.parseInt(TmpValue) + Integer.parseInt(txtAge25.getText().toString()));
					txtAge25.setText(TmpValue);
					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every non-empty edit, after the plan 932 derivation in onTextChanged.
				if (txtAge18.getText().length()>0)
				{
					prcGetDetails();
				}
			}
		});
		
		txtAge19.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// In plan 932 these checkboxes are driven by the age 18 amount, not by their own
				// text.
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge19.getText().toString().length() == 0){
					chkAge19.setChecked(false);
				} else if (txtAge19.getText().toString().length() > 3) {
					chkAge19.setChecked(true);
					
				} else if (txtAge19.getText().toString().length() <= 3) {
					chkAge19.setChecked(false);
				}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		
		txtAge20.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
					if (txtAge20.getText().toString().length() == 0){
						chkAge20.setChecked(false);
					} else if (txtAge20.getText().toString().length() > 3) {
						chkAge20.setChecked(true);
					} else if (txtAge20.getText().toString().length() <= 3) {
						chkAge20.setChecked(false);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (txtAge20.getText().length()>0)
				{
					prcGetDetails();
					// In plan 934 the age 20 amount is copied to ages 21 to 24, and those rows are
					// checked. This runs after prcGetDetails. LifeAssuredAge must hold an integer
					// string by then, or parseInt throws.
					if (Planid.contains("934"))
					{
						chkAge21.setChecked(true);
						txtAge21.setText(txtAge20.getText().toString());
						
						chkAge22.setChecked(true);
						txtAge22.setText(txtAge20.getText().toString());
						
						chkAge23.setChecked(true);
						txtAge23.setText(txtAge20.getText().toString());
						
						chkAge24.setChecked(true);
						txtAge24.setText(txtAge20.getText().toString());
						
						String TmpAmount=txtAge20.getText().toString();
						
						int AgeDif=25 - Integer.parseInt(LifeAssuredAge);
						
						findBonusFAB(Planid,TmpAmount,""+AgeDif);
					}
				}
			}
		});
		
		
		txtAge21.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge21.getText().toString().length() == 0){
					chkAge21.setChecked(false);
				} else if (txtAge21.getText().toString().length() > 3) {
					chkAge21.setChecked(true);
				} else if (txtAge21.getText().toString().length() <= 3) {
					chkAge21.setChecked(false);
				}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		txtAge22.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge22.getText().toString().length() == 0){
					chkAge22.setChecked(false);
				} else if (txtAge22.getText().toString().length() > 3) {
					chkAge22.setChecked(true);
				} else if (txtAge22.getText().toString().length() <= 3) {
					chkAge22.setChecked(false);
				}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		txtAge23.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge23.getText().toString().length() == 0){
					chkAge23.setChecked(false);
				} else if (txtAge23.getText().toString().length() > 3) {
					chkAge23.setChecked(true);
				} else if (txtAge23.getText().toString().length() <= 3) {
					chkAge23.setChecked(false);
				}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		txtAge24.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge24.getText().toString().length() == 0){
					chkAge24.setChecked(false);
				} else if (txtAge24.getText().toString().length() > 3) {
					chkAge24.setChecked(true);
				} else if (txtAge24.getText().toString().length() <= 3) {
					chkAge24.setChecked(false);
				}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		txtAge25.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (txtAge25.getText().toString().length() == 0){
					chkAge25.setChecked(false);
				} else if (txtAge25.getText().toString().length() > 3) {
					chkAge25.setChecked(true);
				} else if (txtAge25.getText().toString().length() <= 3) {
					chkAge25.setChecked(false);
				}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		// Checking fills a default of 100000. Six characters keep the box checked through the
		// watcher, and unchecking empties the field, which clears it again.
		chkAge16.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (chkAge16.isChecked())
				{
					txtAge16.setText("100000");
				}
				else
				{
					txtAge16.setText("");
				}
			}
		});
		
		chkAge17.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (chkAge17.isChecked())
				{
					txtAge17.setText("100000");
				}
				else
				{
					txtAge17.setText("");
				}
				
			}
		});
		
		chkAge18.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// In plan 932 clicks on the age 18 to 25 boxes change no text. The boxes follow
				// the age 18 amount instead.
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge18.isChecked())
				{
					txtAge18.setText("100000");
				}
				else
				{
					txtAge18.setText("");
				}
				}
			}
		});
		
		chkAge19.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge19.isChecked())
				{
					txtAge19.setText("100000");
				}
				else
				{
					txtAge19.setText("");
				}
				}
			}
		});
		
		chkAge20.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge20.isChecked())
				{
					txtAge20.setText("100000");
				}
				else
				{
					txtAge20.setText("");
				}
				}
			}
		});
		
		chkAge21.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge21.isChecked())
				{
					txtAge21.setText("100000");
				}
				else
				{
					txtAge21.setText("");
				}
				}
			}

			
		});
		
		chkAge22.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge22.isChecked())
				{
					txtAge22.setText("100000");
				}
				else
				{
					txtAge22.setText("");
				}
				}
			}
		});
		
		chkAge23.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge23.isChecked())
				{
					txtAge23.setText("100000");
				}
				else
				{
					txtAge23.setText("");
				}
				}
			}
		});
		
		chkAge24.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge24.isChecked())
				{
					txtAge24.setText("100000");
				}
				else
				{
					txtAge24.setText("");
				}
				}
			}
		});
		
		chkAge25.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Planid.contains("932"))
				{
					
				}else{
				if (chkAge25.isChecked())
				{
					txtAge25.setText("100000");
				}
				else
				{
					txtAge25.setText("");
				}
				}
			}
		});
		
		
		
		
		BtnBack=(Button)findViewById(R.id.btnBack);
		BtnBack.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Works only when hosted inside a TabActivity, because getParent is cast to one.
				// It returns to the first tab.
				TabHost tabHost = ((TabActivity)getParent()).getTabHost();
				tabHost.setCurrentTab(0); 
			}
		});
		
		BtnCalculate=(Button)findViewById(R.id.btnCalculate);
		BtnCalculate.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
					// Reset on every calculation.
					QuoId=1;
				// A failed check stops here, before anything is saved or the report opens.
				if(!fnCheckValues(Planid))
				{
					return;
				}
				
				try
				{
					// Only one save routine runs, chosen by the first contains match in this
					// order. Plan 932 uses prcAddPlan832.
					if (Planid.contains("917"))
					{
						prcAddPlan917();
						
					}else if (Planid.contains("933"))
					{
						prcAddPlan933();
					}
					else if (Planid.contains("932"))
					{
						prcAddPlan832();
					}
				}
				catch(Exception e){}
				
				Intent intent = new Intent(KavachKundalEnterAmount.this,KavachKundalReportOptions.class); 
		    	// The key is passed as an int extra, so the receiver must read QuoNo as an int.
		    	intent.putExtra("QuoNo", iPrimeKey);
		    	
		    	
				startActivityForResult(intent, 0);
	    		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		 
		
		
	}


				
	
	
	
}
