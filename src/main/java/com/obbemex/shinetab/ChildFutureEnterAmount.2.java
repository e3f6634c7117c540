package com.obbemex.shinetab;

import calc.CashFlowCalculator;
import calc.PremiumCalculator;
import shared.support.view.util.ActivityUtils;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ChildFutureEnterAmount extends Activity {
	public static ChildFutureEnterAmount activeInstance;

	public Button calculateButton;

	public CheckBox age16Check;
	public CheckBox age17Check;
	public CheckBox age18Check;
	public CheckBox age19Check;
	public CheckBox age20Check;
	public CheckBox age21Check;
	public CheckBox age22Check;
	public CheckBox age23Check;
	public CheckBox age24Check;
	public CheckBox age25Check;

	public LinearLayout attentionLayout;
	public LinearLayout layoutAge16;
	public LinearLayout layoutAge17;

	public CheckBox chkPwb;
	public CheckBox cbDabRider;
	public CheckBox cbUsingPlan1;
	public CheckBox cbAddbRider;

	public String ageText;
	public int statusCode;
	public SQLiteDatabase database;

	public EditText amount16;
	public EditText amount17;
	public EditText amount18;
	public EditText amount19;
	public EditText amount20;
	public EditText amount21;
	public EditText amount22;
	public EditText amount23;
	public EditText amount24;
	public EditText amount25;

	public EditText editNominee1;
	public EditText editNominee2;
	public EditText editNominee3;
	public EditText editNominee4;
	public EditText editNominee5;
	public EditText editNominee6;
	public EditText editNominee7;
	public EditText editNominee8;
	public EditText editNominee9;
	public EditText editNominee10;

	public Button backButton;
	public PremiumCalculator premiumCalculator = new PremiumCalculator();
	public CashFlowCalculator config;
	public String productCode;
	public int primaryKey;
	public int detailSeq;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childfutureenteramount);
		activeInstance = this;
		editNominee1 = (EditText) findViewById(R.id.txtPurposeAge16);
		editNominee2 = (EditText) findViewById(R.id.txtPurposeAge17);
		editNominee3 = (EditText) findViewById(R.id.txtPurposeAge18);
		editNominee4 = (EditText) findViewById(R.id.txtPurposeAge19);
		editNominee5 = (EditText) findViewById(R.id.txtPurposeAge20);
		editNominee6 = (EditText) findViewById(R.id.txtPurposeAge21);
		editNominee7 = (EditText) findViewById(R.id.txtPurposeAge22);
		editNominee8 = (EditText) findViewById(R.id.txtPurposeAge23);
		editNominee9 = (EditText) findViewById(R.id.txtPurposeAge24);
		editNominee10 = (EditText) findViewById(R.id.txtPurposeAge25);
		
		amount16 = (EditText) findViewById(R.id.txtAmountAge16);
		amount17 = (EditText) findViewById(R.id.txtAmountAge17);
		amount18 = (EditText) findViewById(R.id.txtAmountAge18);
		amount19 = (EditText) findViewById(R.id.txtAmountAge19);
		amount20 = (EditText) findViewById(R.id.txtAmountAge20);
		amount21 = (EditText) findViewById(R.id.txtAmountAge21);
		amount22 = (EditText) findViewById(R.id.txtAmountAge22);
		amount23 = (EditText) findViewById(R.id.txtAmountAge23);
		amount24 = (EditText) findViewById(R.id.txtAmountAge24);
		amount25 = (EditText) findViewById(R.id.txtAmountAge25);
		
		age16Check = (CheckBox) findViewById(R.id.chkAge16);
		age17Check = (CheckBox) findViewById(R.id.chkAge17);
		age18Check = (CheckBox) findViewById(R.id.chkAge18);
		age19Check = (CheckBox) findViewById(R.id.chkAge19);
		age20Check = (CheckBox) findViewById(R.id.chkAge20);
		age21Check = (CheckBox) findViewById(R.id.chkAge21);
		age22Check = (CheckBox) findViewById(R.id.chkAge22);
		age23Check = (CheckBox) findViewById(R.id.chkAge23);
		age24Check = (CheckBox) findViewById(R.id.chkAge24);
		age25Check = (CheckBox) findViewById(R.id.chkAge25);
		attentionLayout=(LinearLayout)findViewById(R.id.LayAttn);
		layoutAge16=(LinearLayout)findViewById(R.id.Lay16);
		layoutAge17=(LinearLayout)findViewById(R.id.Lay17);
		 LinearLayout age18=(LinearLayout)findViewById(R.id.Lay18);
		 LinearLayout  age19=(LinearLayout)findViewById(R.id.Lay19);
		 LinearLayout age20=(LinearLayout)findViewById(R.id.Lay20);
		 LinearLayout age21=(LinearLayout)findViewById(R.id.Lay21);
		 LinearLayout age22=(LinearLayout)findViewById(R.id.Lay22);
		 LinearLayout age23=(LinearLayout)findViewById(R.id.Lay23);
		 LinearLayout  age24=(LinearLayout) findViewById(R.id.Lay24);
		 LinearLayout   age25=(LinearLayout) findViewById(R.id.Lay25);

		chkPwb = (CheckBox) findViewById(R.id.chkPWB);
		cbDabRider = (CheckBox) findViewById(R.id.chkTR);
		cbUsingPlan1 = (CheckBox) findViewById(R.id.chkDAB);
		cbAddbRider = (CheckBox) findViewById(R.id.chkADDB);
		
		final String DATABASE_PATH = "/data/data/com.obbemex.shinetab/databases/";
		final String DATABASE_NAME = "datafile.sqlite";
		String filePath = DATABASE_PATH + DATABASE_NAME;
		try {
			database = SQLiteDatabase.openDatabase(filePath, null, 0);
			System.out.println("db open");
		} catch (Exception et) {
			et.printStackTrace();
		}
		
		configureCheckBoxes();
		
		// productCode is read here and never assigned in this class, so configureCheckBoxes must
		// set it first or contains() throws NullPointerException.
		if(productCode.contains("932"))
		{
			attentionLayout.setVisibility(View.VISIBLE);
			layoutAge16.setVisibility(View.GONE);
			layoutAge17.setVisibility(View.GONE);
			cbDabRider.setChecked(false);
			cbDabRider.setVisibility(View.GONE);
			cbUsingPlan1.setVisibility(View.GONE);
			cbUsingPlan1.setChecked(false);
			cbAddbRider.setVisibility(View.GONE);
			cbAddbRider.setChecked(false);
			amount19.setEnabled(false);
			amount20.setEnabled(false);
			amount21.setEnabled(false);
			amount22.setEnabled(false);
			amount23.setEnabled(false);
			amount24.setEnabled(false);
			amount25.setEnabled(false);
			
			age19Check.setEnabled(false);
			age20Check.setEnabled(false);
			age21Check.setEnabled(false);
			age22Check.setEnabled(false);
			age23Check.setEnabled(false);
			age24Check.setEnabled(false);
			age25Check.setEnabled(false);
			
			// These defaults go through the amount watchers. For 932 only amount18's watcher acts,
			// and it rewrites ages 20 to 25 from 30000, so the later literal values are replaced.
			amount18.setText("30000");
			amount19.setText("0");
			amount20.setText("60000");
			amount21.setText("30000");
			amount22.setText("60000");
			amount23.setText("30000");
			amount24.setText("30000");
			amount25.setText("500000");
			
			editNominee4.setText("No Returns at age 19");
			amount19.setText("0");
		} //if  932
		
		if (ChildFuture.mode.contains("Edit")) {
			primaryKey = Integer.parseInt(ChildFuture.quotationNo);
			
			cbUsingPlan1.setChecked(false);
			cbAddbRider.setChecked(false);
		
			// quotationNo is joined straight into the SQL text. It went through Integer.parseInt
			// just above, so a non-numeric value throws before the query runs.
			String query = "Select * from PRChildFuture Where PrimeKey=" + ChildFuture.quotationNo + "";
			Cursor cursor = database.rawQuery(query, null);
			int rowCount = cursor.getCount();
			cursor.moveToFirst();
			
			// moveToFirst gives no row when the count is 0, so the getString reads are guarded by
			// rowCount. Column 9 holds the product code, column 7 the plan choice (1 or 2), column
			// 8 the flag for cbDabRider.
			if (rowCount > 0) {
				
				if(!(cursor.getString(9).contains("917"))) {
					
						if (cursor.getString(7).contains("1")) {
							cbUsingPlan1.setChecked(true);
						}
						else if (cursor.getString(7).contains("2")) {
							cbAddbRider.setChecked(true);
						}
						
						cbDabRider.setChecked(cursor.getString(8).contains("1"));
				}
				else{
					cbAddbRider.setChecked(false);
					cbDabRider.setChecked(false);
					cbUsingPlan1.setChecked(false);
					chkPwb.setChecked(false);
				}
			}
			cursor.close();
			
			age16Check.setChecked(false);
			age17Check.setChecked(false);
			age18Check.setChecked(false);
			age19Check.setChecked(false);
			age20Check.setChecked(false);
			age21Check.setChecked(false);
			age22Check.setChecked(false);
			age23Check.setChecked(false);
			age24Check.setChecked(false);
			age25Check.setChecked(false);
			cursor = database.rawQuery(
					"Select * from PRChildFutureRequirement Where CF_Primekey="
							+ ChildFuture.quotationNo, null);
			cursor.moveToFirst();
			
			while (cursor.isAfterLast() == false) {
				String policyNoAge= cursor.getString(2);
				
				// Matching uses contains(), so the first age in the list that appears in column 2
				// wins. Each row fills at most one age.
				if(policyNoAge.contains("16"))
				{
					age16Check.setChecked(true);
					// Setting the amount fires that field's watcher, which can uncheck the box
					// just checked when the stored text has 3 characters or fewer.
					amount16.setText(cursor.getString(3));
					editNominee1.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("17"))
				{
					age17Check.setChecked(true);
					amount17.setText(cursor.getString(3));
					editNominee2.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("18"))
				{
					age18Check.setChecked(true);
					amount18.setText(cursor.getString(3));
					editNominee3.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("19"))
				{
					age19Check.setChecked(true);
					amount19.setText(cursor.getString(3));
					editNominee4.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("20"))
				{
					age20Check.setChecked(true);
					amount20.setText(cursor.getString(3));
					editNominee5.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("21"))
				{
					age21Check.setChecked(true);
					amount21.setText(cursor.getString(3));
					editNominee6.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("22"))
				{
					age22Check.setChecked(true);
					amount22.setText(cursor.getString(3));
					editNominee7.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("23"))
				{
					age23Check.setChecked(true);
					amount23.setText(cursor.getString(3));
					editNominee8.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("24"))
				{
					age24Check.setChecked(true);
					amount24.setText(cursor.getString(3));
					editNominee9.setText(cursor.getString(4));
				}
				else if(policyNoAge.contains("25"))
				{
					age25Check.setChecked(true);
					amount25.setText(cursor.getString(3));
					editNominee10.setText(cursor.getString(4));
				}
				
				cursor.moveToNext();
			}
			cursor.close();
			
		} else {
			String sSql = "Select max(PrimeKey) From PRChildFuture";
			// A new quotation takes the highest PrimeKey plus one. This depends on queryScalar's
			// result for an empty table, which this class does not check.
			primaryKey = (int) config.queryScalar(database, sSql) + 1;
		}
		
		
		cbUsingPlan1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ticking cbUsingPlan1 clears cbAddbRider, and the next listener does the reverse,
				// so at most one stays checked. Unticking does not restore the other.
				if(cbUsingPlan1.isChecked()) {
					cbAddbRider.setChecked(false);
				}
			}
		});
		
		cbAddbRider.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cbAddbRider.isChecked()) {
					cbUsingPlan1.setChecked(false);
				}
			}
		});
		
		amount16.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// A box is ticked only when the amount has more than 3 characters, so values below
				// 1000 leave it clear. The inner <= 3 test always holds when reached.
				if(ActivityUtils.textLength(amount16) != 0) {
					if(ActivityUtils.textLength(amount16) > 3 ){
						age16Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount16) <= 3 ){
						age16Check.setChecked(false);
					}
				}
				else {
					age16Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		amount17.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if(ActivityUtils.textLength(amount17) != 0) {
					if(ActivityUtils.textLength(amount17) > 3 ){
						age17Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount17) <= 3 ){
						age17Check.setChecked(false);
					}
				}
				else {
					age17Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		amount18.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					
					if(ActivityUtils.textLength(amount18) != 0) {
						
						if(ActivityUtils.textLength(amount18) > 3 ){
							age18Check.setChecked(true);
						}
						else if(ActivityUtils.textLength(amount18) <= 3 ){
							age18Check.setChecked(false);
						}
					}
					else {
						age18Check.setChecked(false);
					}
					
					if(productCode.contains("932")) {
						
						// For product 932 the age 18 box drives ages 20 to 25 together. Age 19 is
						// skipped, matching its disabled field and the "No Returns at age 19"
						// text.
						if(age18Check.isChecked())
						{
							age18Check.setChecked(true);
							age20Check.setChecked(true);
							age21Check.setChecked(true);
							age22Check.setChecked(true);
							age23Check.setChecked(true);
							age24Check.setChecked(true);
							age25Check.setChecked(true);
						}
						else
						{
							age18Check.setChecked(false);
							age20Check.setChecked(false);
							age21Check.setChecked(false);
							age22Check.setChecked(false);
							age23Check.setChecked(false);
							age24Check.setChecked(false);
							age25Check.setChecked(false);
						}
						
						// Cleared text returns here before parseInt, so an empty amount18 leaves
						// ages 20 to 25 untouched. Non-numeric text or a value past int range
						// still throws NumberFormatException.
						if (amount18.getText().length() == 0) {
							return;
						}
						
						int amt18 = Integer.parseInt(amount18.getText().toString());
						// Worked example: 30000 at age 18 gives 60000 at ages 20 and 22, and 30000
						// is copied to ages 21, 23 and 24. Age 19 is left at the 0 set in
						// onCreate.
						int amt20 = amt18 * 2;
						amount20.setText(""+amt20);  
						ActivityUtils.copyText(amount18, amount21);
						amount22.setText(""+amt20); 
						ActivityUtils.copyText(amount18, amount23);
						ActivityUtils.copyText(amount18, amount24);
						
						// age 25 amount is the sum of the results for the 20 and 15 year factors
						int amt25 = Integer.parseInt(amount18.getText().toString()) * 100 / 20;
						int term = 25 - Integer.parseInt(config.age);
						showPremium(productCode, "" + amt25, term + "");
						// showPremium writes its result into amount25, so amount25 must be read
						// right after each call and before the next one overwrites it.
						String m20 = amount25.getText().toString();  
						amt25 = Integer.parseInt(amount18.getText().toString()) * 100 / 15;
						term = 25 - Integer.parseInt(config.age);
						showPremium(productCode, "" + amt25, term + "");
						String m15 = amount25.getText().toString();  
						
						// amount25 ends up as the sum of the two showPremium results. Each setText
						// on amount25 fires its own watcher, which returns early for product 932.
						amount25.setText(""+(Integer.parseInt(m20) + Integer.parseInt(m15) )); 
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s,
						int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// configureCheckBoxes runs again after each non-empty change, after
					// onTextChanged has already set the boxes.
					if (amount18.getText().length() > 0) {
						configureCheckBoxes();
					}
				}
		});
		
		amount19.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				// For 932 the age 18 watcher drives ages 19 to 25, so these watchers leave their
				// boxes alone.
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount19) != 0) {
					if(ActivityUtils.textLength(amount19) > 3 ){
						age19Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount19) <= 3 ){
						age19Check.setChecked(false);
					}
				}
				else {
					age19Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		amount20.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount20) != 0) {
					if(ActivityUtils.textLength(amount20) > 3 ){
						age20Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount20) <= 3 ){
						age20Check.setChecked(false);
					}
				}
				else {
					age20Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
				if (amount20.getText().length() > 0) {
					
					configureCheckBoxes();
					// For 934 the age 20 amount is copied to ages 21 to 24 and their boxes are
					// ticked. ageText must hold a number or parseInt throws. The premium term is
					// 25 minus that age.
					if (productCode.contains("934")) {
					
					// copy the age 20 amount to ages 21 to 24
						age21Check.setChecked(true);
						ActivityUtils.copyText(amount20, amount21);
					   age22Check.setChecked(true);
					   ActivityUtils.copyText(amount20, amount22);
					   age23Check.setChecked(true);
					   ActivityUtils.copyText(amount20, amount23);
					   age24Check.setChecked(true);
					   ActivityUtils.copyText(amount20, amount24);
					showPremium(productCode, amount20.getText().toString(), "" + (25 - Integer.parseInt(ageText)));
					}
				}
			}
		});

		amount21.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount21) != 0) {
					if(ActivityUtils.textLength(amount21) > 3 ){
						age21Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount21) <= 3 ){
						age21Check.setChecked(false);
					}
				}
				else {
					age21Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		amount22.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount22) != 0) {
					if(ActivityUtils.textLength(amount22) > 3 ){
						age22Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount22) <= 3 ){
						age22Check.setChecked(false);
					}
				}
				else {
					age22Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		amount23.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount23) != 0) {
					if(ActivityUtils.textLength(amount23) > 3 ){
						age23Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount23) <= 3 ){
						age23Check.setChecked(false);
					}
				}
				else {
					age23Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		amount24.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount24) != 0) {
					if(ActivityUtils.textLength(amount24) > 3 ){
						age24Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount24) <= 3 ){
						age24Check.setChecked(false);
					}
				}
				else {
					age24Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		amount25.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if(productCode.contains("932")) {
					return;
				}
				
				if(ActivityUtils.textLength(amount25) != 0) {
					if(ActivityUtils.textLength(amount25) > 3 ){
						age25Check.setChecked(true);
					}
					else if(ActivityUtils.textLength(amount25) <= 3 ){
						age25Check.setChecked(false);
					}
				}
				else {
					age25Check.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		age16Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(age16Check.isChecked()) {
					// A tick fills in 100000 and an untick clears the field. That setText runs the
					// watcher, which ticks the box again because the text is longer than 3
					// characters.
					amount16.setText("100000");
				}
				else {
					amount16.setText("");
				}
			}
		});
		
		age17Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(age17Check.isChecked()) {
					amount17.setText("100000");
				}
				else {
					amount17.setText("");
				}
			}
		});
		
		age18Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For 932 ticking age 18 or later does not change any amount, since those fields
				// are set from amount18.
				if(!productCode.contains("932")) {
					if(age18Check.isChecked()) {
						amount18.setText("100000");
					}
					else {
						amount18.setText("");
					}
				}
			}
		});
		
		age19Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age19Check.isChecked()) {
						amount19.setText("100000");
					}
					else {
						amount19.setText("");
					}
				}
			}
		});
		
		age20Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age20Check.isChecked()) {
						amount20.setText("100000");
					}
					else {
						amount20.setText("");
					}
				}
			}
		});
		
		age21Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age21Check.isChecked()) {
						amount21.setText("100000");
					}
					else {
						amount21.setText("");
					}
				}
			}
		});
		
		age22Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(!productCode.contains("932")) {
					if(age22Check.isChecked()) {
						amount22.setText("100000");
					}
					else {
						amount22.setText("");
					}
				}
			}
		});
		
		age23Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age23Check.isChecked()) {
						amount23.setText("100000");
					}
					else {
						amount23.setText("");
					}
				}
			}
		});
		
		age24Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age24Check.isChecked()) {
						amount24.setText("100000");
					}
					else {
						amount24.setText("");
					}
				}
			}
		});
		
		age25Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!productCode.contains("932")) {
					if(age25Check.isChecked()) {
						amount25.setText("100000");
					}
					else {
						amount25.setText("");
					}
				}
			}
		});
		
		backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen must sit inside a TabActivity, or this cast throws
				// ClassCastException.
				TabActivity parentActivity = (TabActivity) getParent();
	        	parentActivity.getTabHost().setCurrentTab(0);
			}
		});
		
		calculateButton = (Button) findViewById(R.id.btnCalculate);
		calculateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// detailSeq is reset on every press, before any save method runs.
				detailSeq = 1;
				
				if (!ChildFutureEnterAmount.this.validateAmounts()) {
					return;
				}
				try {
					
					// Exceptions from the save methods are swallowed, so the report screen still
					// opens even when saving fails. Product codes outside 917, 933 and 932 save
					// nothing.
					if(ChildFutureEnterAmount.this.productCode.contains("917")) {
						ChildFutureEnterAmount.this.saveChildFuture();
					}
					else if(ChildFutureEnterAmount.this.productCode.contains("933")) {
						ChildFutureEnterAmount.this.saveChildFuturePlan();
					}
					else if(ChildFutureEnterAmount.this.productCode.contains("932")) {
						ChildFutureEnterAmount.this.saveProposal();
					}
				} 
				catch (Exception localException) {
					
				}
				
				Intent i = null;
				if (productCode.contains("932")) {
					i = new Intent(ChildFutureEnterAmount.this,
							KavachKundalReportOptions.class);
				} else {
					i = new Intent(ChildFutureEnterAmount.this,
							ChildFutureReportOptions.class);
				}
				// The report screen receives the key chosen in onCreate, the loaded quotation when
				// editing or max plus one for a new one.
				i.putExtra("QuoNo", primaryKey);
				ChildFutureEnterAmount.this.startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}
}
