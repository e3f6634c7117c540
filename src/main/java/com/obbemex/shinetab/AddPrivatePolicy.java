/*
 * Lets the user enter or edit one private insurance policy row in the PoliciesPrivate table of a
 * local SQLite file, which is opened by path for each load or save. onCreate binds the views and
 * builds today's date. When the FormName extra contains "Edit", it also loads the row named by the
 * PrimeKey extra through filldata. Text watchers and date pickers keep derived fields in step: GST
 * amount and total premium from the premium fields, age and birth date from each other, and
 * maturity date from start date plus term. Save runs checkValues first, then insert_Data or
 * update_Data, and the result dialog returns to the list through goBack.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddPrivatePolicy extends Activity {

	Spinner spPolicyType, spPayMode, spPolicyAction;
	/**
	 * File name joined to DB_PATH in connectdb; each load, insert and update opens its own handle
	 * on this one file.
	 */
	private static final String DB_NAME = "datafile.sqlite";
	public static String DB_PATH= "/data/data/com.obbemex.shinetab/databases/";
	EditText txtCompanyName,txtPolicyNo,txtHolderName,txtAge,txtMobileNo,txtAddress,txtPlanNo,txtPlanName,txtPolicy_Term,txtPrem_Term,txtSA,txtDABSA,txtTRSA,
	txtProposerName,txtProposerAge,txtBranchCode,txtBasicPremium,txtRiderPremium,txtGSTRate,txtGSTAmount,txtTotalPremium,txtNominee; 
	Button dtBirth_Date,dtDOC,dtFUP_Date,dtMAT_Date;

	DatePickerDialog dpd;
	/**
	 * Today's date as captured in onCreate; month_x is 1-based, so each date picker is opened with
	 * month_x-1 to match the picker's 0-based month.
	 */
	int year_x,month_x,day_x;
	Button btnBack,btnsave;
	Databasehelper dbHandler = new Databasehelper(this);
	ImageButton btnBackHeading;
	String FormName = "";
	Calendar cal;
	SQLiteDatabase db;
	Context context;
	/**
	 * d and m are today's day and month padded to two digits; curDate is today as dd/MM/yyyy with
	 * slashes, the form CalculateAge parses.
	 */
	String d = "", m = "", curDate = "", DOB = "", DOC = "", FUP = "", MATDATE = "";
	/**
	 * changeDate is 1 only between the birth-date picker writing an age and the age watcher seeing
	 * that write; age holds the last result of CalculateAge.
	 */
	int changeDate = 0,age=0;
	LinearLayout LayoutProposer;
	RadioButton rdoYES,rdoNO;
	/**
	 * PrimeKey names the row being edited; MPrimeKey is the FamilyMaster_PrimeKey stored on a
	 * newly inserted row.
	 */
	String PrimeKey = "";
	String MPrimeKey = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_private_policy);
		
		context = this;
		// FormName decides both whether the form is prefilled here and which save path the save
		// button takes.
		FormName = getIntent().getStringExtra("FormName");
		MPrimeKey = getIntent().getStringExtra("MPrimeKey");

		spPolicyType = (Spinner) findViewById(R.id.spPolicyType);
		spPayMode = (Spinner) findViewById(R.id.spPayMode);
		spPolicyAction = (Spinner) findViewById(R.id.spPolicyAction);
		txtCompanyName = (EditText) findViewById(R.id.txtCompanyName);
		txtPolicyNo = (EditText) findViewById(R.id.txtPolicyNo);
		txtHolderName = (EditText) findViewById(R.id.txtHolderName);
		txtAge = (EditText) findViewById(R.id.txtAge);
		txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
		txtAddress = (EditText) findViewById(R.id.txtAddress);
		txtPlanNo = (EditText) findViewById(R.id.txtPlanNo);
		txtPlanName = (EditText) findViewById(R.id.txtPlanName);
		txtPolicy_Term = (EditText) findViewById(R.id.txtPolicy_Term);
		txtPrem_Term = (EditText) findViewById(R.id.txtPrem_Term);
		txtSA = (EditText) findViewById(R.id.txtSA);
		txtDABSA = (EditText) findViewById(R.id.txtDABSA);
		txtTRSA = (EditText) findViewById(R.id.txtTRSA);
		txtProposerName = (EditText) findViewById(R.id.txtProposerName);
		txtProposerAge = (EditText) findViewById(R.id.txtProposerAge);
		txtBranchCode = (EditText) findViewById(R.id.txtBranchCode);
		txtBasicPremium = (EditText) findViewById(R.id.txtBasicPremium);
		txtRiderPremium = (EditText) findViewById(R.id.txtRiderPremium);
		txtGSTRate = (EditText) findViewById(R.id.txtGSTRate);
		txtGSTAmount = (EditText) findViewById(R.id.txtGSTAmount);
		txtTotalPremium = (EditText) findViewById(R.id.txtTotalPremium);
		txtNominee = (EditText) findViewById(R.id.txtNominee);
		dtBirth_Date = (Button) findViewById(R.id.dtBirth_Date);
		dtDOC = (Button) findViewById(R.id.dtDOC);
		dtFUP_Date = (Button) findViewById(R.id.dtFUP_Date);
		dtMAT_Date = (Button) findViewById(R.id.dtMAT_Date);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnsave = (Button) findViewById(R.id.btnsave);
		
		LayoutProposer = (LinearLayout) findViewById(R.id.LayoutProposer);
		rdoYES = (RadioButton) findViewById(R.id.rdoYES);
		rdoNO = (RadioButton) findViewById(R.id.rdoNO);
		
		btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		
		
		cal = Calendar.getInstance();

		day_x = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar months run 0 to 11, so one is added to get the month number shown to the user.
		month_x = cal.get(Calendar.MONTH) + 1;
		year_x = cal.get(Calendar.YEAR);

		d=""+day_x;
		m=""+month_x;
		// Pad single digits, so day 7 becomes "07" and curDate keeps the fixed dd/MM/yyyy width.
		if(d.length()==1) d="0"+d;
		if(m.length()==1) m="0"+m;

		curDate = d+"/"+m+"/"+year_x;
		
		// The edit check uses contains, while the save button compares FormName with equals to
		// "New" or "Edit".
		if (FormName.contains("Edit")) {
			PrimeKey = getIntent().getStringExtra("PrimeKey");
			// filldata sets the age text, which fires the age watcher registered later only if the
			// watcher already exists; here it is registered after this call, so loading does not
			// rewrite the stored birth date.
			filldata();
			btnsave.setText("Update");
		}
		
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		// Recomputes GST amount and total premium on each keystroke in the basic premium; the same
		// logic is repeated in the GST rate watcher so either edit refreshes the totals.
		txtBasicPremium.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable edt) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both basic premium and GST rate must be non-empty; rider premium is optional and
				// counts as 0 when blank.
				if (txtGSTRate.getText().toString().length() > 0 && txtBasicPremium.getText().toString().length()>0) {
					long GST_Rider = 0, GrossPremium = 0;
					double GST;
					if (txtRiderPremium.getText().toString().length() > 0)
						GST_Rider = Long.parseLong(txtRiderPremium.getText().toString());
					// GST is basic times rate over 100, rounded to a whole amount; for example
					// basic 1000, rate 18 and rider 200 give GST 180 and total 200 + 1000 + 180 =
					// 1380.
					GST = Double.parseDouble(txtBasicPremium.getText().toString())
							* Double.parseDouble(txtGSTRate.getText().toString()) / 100;
					txtGSTAmount.setText(Math.round(GST) + "");
					GrossPremium = (GST_Rider + Long.parseLong(txtBasicPremium.getText().toString()) + Math.round(GST));
					txtTotalPremium.setText(GrossPremium + "");
				} else 
					txtGSTAmount.setText("0");
			}
		});
		
		txtGSTRate.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable edt) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same rule as the basic premium watcher, fired when the rate changes instead.
				if (txtGSTRate.getText().toString().length() > 0 && txtBasicPremium.getText().toString().length()>0) {
					long GST_Rider = 0, GrossPremium = 0;
					double GST;
					if (txtRiderPremium.getText().toString().length() > 0)
						GST_Rider = Long.parseLong(txtRiderPremium.getText().toString());
					GST = Double.parseDouble(txtBasicPremium.getText().toString())
							* Double.parseDouble(txtGSTRate.getText().toString()) / 100;
					txtGSTAmount.setText(Math.round(GST) + "");
					GrossPremium = (GST_Rider + Long.parseLong(txtBasicPremium.getText().toString()) + Math.round(GST));
					txtTotalPremium.setText(GrossPremium + "");
				} else 
					txtGSTAmount.setText("0");
			}
		});
	

		// checkValues must pass first; then FormName "New" inserts a row and "Edit" updates the
		// row named by PrimeKey. Any other FormName saves nothing.
		btnsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (checkValues()) {
						if(FormName.equals("New"))
							insert_Data();
						else if(FormName.equals("Edit"))
							update_Data();
					}
				} catch (Exception e) {
					// Exceptions thrown while saving are only printed here; insert_Data and
					// update_Data report their own errors with a toast.
					e.printStackTrace();
				}
			}
		});

		dtBirth_Date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dpd = new DatePickerDialog(AddPrivatePolicy.this,new DatePickerDialog.OnDateSetListener() 
				{
					@Override
					public void onDateSet(
							DatePicker datePicker, int year,int month, int day) 
					{
						// The picker's month is 0-based, so month+1 is shown; day and month are
						// padded to two digits, giving dd-MM-yyyy text.
						String dString = String.valueOf(day).length() == 1 ? "0" + day : String.valueOf(day);
						String MonthString = String.valueOf(month+1).length() == 1 ? "0"+ (month+1) : String.valueOf(month+1);
						dtBirth_Date.setText(dString+"-"+ MonthString+"-"+year);
						// Set before txtAge.setText below so the age watcher knows the age came
						// from this picker and does not overwrite the chosen birth date with one
						// derived from the age.
						changeDate = 1;
						CalculateAge();
						txtAge.setText(String.valueOf(age));

						// Holders under 18 need proposer details, so the proposer section is
						// shown; checkValues checks those fields only while it is shown.
						if (Integer.parseInt(txtAge.getText().toString()) < 18) 
							LayoutProposer.setVisibility(View.VISIBLE);
						else 
							LayoutProposer.setVisibility(View.GONE);
					}


				}, year_x, month_x-1, day_x);
				dpd.show();
			}
		});

		// Typing an age derives a birth date: today's day and month with the year set back by the
		// age.
		txtAge.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable edt) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (txtAge.getText().toString().length() > 0) {
					// When changeDate is 1, the text was written by the birth-date picker, so the
					// flag is cleared and the date is left alone.
					if (changeDate == 0) {
						CalculateDOB();
						dtBirth_Date.setText(DOB);

						if (Integer.parseInt(txtAge.getText().toString()) < 18) 
							LayoutProposer.setVisibility(View.VISIBLE);
						else 
							LayoutProposer.setVisibility(View.GONE);

						// At three digits the entry is finished and the keyboard is hidden; ages
						// above 100 are reset to "0", and that setText fires this watcher again
						// with age 0.
						if (txtAge.getText().toString().length() == 3) {
							if (Integer.parseInt(txtAge.getText().toString()) > 100)
								txtAge.setText("0");
							InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(txtAge.getWindowToken(), 0);
						}
					} else 
						changeDate = 0;
				}
			}
		});
		
		// Keeps the maturity date equal to the start date moved forward by the policy term in
		// years.
		txtPolicy_Term.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {

				// Skipped until a start date has been picked, that is while dtDOC still shows the
				// 01-01-1900 text.
				if ((txtPolicy_Term.getText().toString().length() > 0) && 
						(!dtDOC.getText().toString().equals("01-01-1900")) &&
						(txtPolicy_Term.getText().toString().length() > 0)) {

					// The DOC text is dd-MM-yyyy, so part 2 is the year; for example DOC 15-06-Y
					// with term 20 gives maturity 15-06-(Y+20), with day and month unchanged.
					String[] Datearr = dtDOC.getText().toString().split("-");
					int Year = Integer.parseInt(Datearr[2]) + Integer.parseInt(txtPolicy_Term.getText().toString());
					dtMAT_Date.setText(Datearr[0] + "-" + Datearr[1] + "-"+ Year);

				}
			}
		});

		dtDOC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dpd = new DatePickerDialog(AddPrivatePolicy.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(
									DatePicker datePicker, int year,
									int month, int day) {
								String dString = String.valueOf(day).length() == 1 ? "0"+ day : String.valueOf(day);
								String MonthString = String.valueOf(month+1).length() == 1 ? "0"+ (month+1) : String.valueOf(month+1);
								dtDOC.setText(dString + "-" + MonthString+ "-" + year);

								// Picking a start date also refreshes the maturity date when a
								// term is already entered, using the same year-plus-term rule as
								// the term watcher.
								if (txtPolicy_Term.getText().toString().length() > 0) {
									int Year = year + Integer.parseInt(txtPolicy_Term.getText().toString());
									dtMAT_Date.setText(dString + "-"	+ MonthString + "-" + Year);
								}
							}
						}, year_x, month_x-1,day_x);
				dpd.show();
			}
		});

		dtFUP_Date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dpd = new DatePickerDialog(AddPrivatePolicy.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year,int month, int day) {
								String dString = String.valueOf(day).length() == 1 ? "0"+ day : String.valueOf(day);
								String MonthString = String.valueOf(month+1).length() == 1 ? "0"+ (month+1) : String.valueOf(month+1);
								// The first-unpaid-premium date is only stored; no other field is
								// derived from it.
								dtFUP_Date.setText(dString + "-" + MonthString+ "-" + year);
							}
						}, year_x, month_x-1,day_x);
				dpd.show();
			}
		});
		
		dtMAT_Date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dpd = new DatePickerDialog(AddPrivatePolicy.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year,int month, int day) {
								String dString = String.valueOf(day).length() == 1 ? "0"+ day : String.valueOf(day);
								String MonthString = String.valueOf(month+1).length() == 1 ? "0"+ (month+1) : String.valueOf(month+1);
								// A manual pick here replaces any maturity date derived from the
								// start date and term, until either of those changes again.
								dtMAT_Date.setText(dString + "-" + MonthString+ "-" + year);
							}
						}, year_x, month_x-1,day_x);
				dpd.show();
			}
		});

	}

	/**
	 * Adds a new PoliciesPrivate row built from every form field, then shows a dialog whose OK
	 * button leaves the screen.
	 */
	public void insert_Data()
	{
		try 
		{
			connectdb();
			// The new key is one more than the current highest PrimeKey, read through the database
			// helper on the handle just opened.
			int nextPrimeKey = dbHandler.GetSingleRecordInt(db,"Select max(PrimeKey) From PoliciesPrivate") + 1;
			
			ContentValues values = new ContentValues();
			values.put("Primekey", nextPrimeKey);
			values.put("FamilyMaster_PrimeKey", MPrimeKey);
			values.put("PolicyType", spPolicyType.getSelectedItem().toString());
			values.put("CompanyName", txtCompanyName.getText().toString().trim());
			values.put("PolicyNo",txtPolicyNo.getText().toString().trim());
			values.put("HolderName", txtHolderName.getText().toString().trim());
			values.put("DOB", dtBirth_Date.getText().toString().trim());
			values.put("Age", txtAge.getText().toString());
			values.put("MobileNo",txtMobileNo.getText().toString());
			values.put("Address", txtAddress.getText().toString());
			values.put("DOC",dtDOC.getText().toString());
			values.put("PlanNo", txtPlanNo.getText().toString());
			values.put("PlanName", txtPlanName.getText().toString());
			values.put("Term",txtPolicy_Term.getText().toString());
			values.put("PPT", txtPrem_Term.getText().toString());
			values.put("PayMode", spPayMode.getSelectedItem().toString());
			values.put("SA", txtSA.getText().toString());
			values.put("DABSA",txtDABSA.getText().toString());
			values.put("TermRiderSA",txtTRSA.getText().toString());
			// The PWB column stores "Yes" or "No" from the radio pair; when neither button is
			// checked it stores "No".
			values.put("PWB",rdoYES.isChecked()?"Yes":"No");
			values.put("ProposerName", txtProposerName.getText().toString());
			values.put("ProposerAge", txtProposerAge.getText().toString());
			values.put("BranchNo", txtBranchCode.getText().toString());
			values.put("BasicPremium", txtBasicPremium.getText().toString());
			values.put("RiderPremium", txtRiderPremium.getText().toString());
			values.put("GSTRate",txtGSTRate.getText().toString());
			values.put("GSTAmount", txtGSTAmount.getText().toString());
			values.put("TotalPremium", txtTotalPremium.getText().toString());
			values.put("FUPDate", dtFUP_Date.getText().toString());
			values.put("MaturityDate", dtMAT_Date.getText().toString());
			values.put("NomineeName", txtNominee.getText().toString());
			values.put("Status", spPolicyAction.getSelectedItem().toString());
			// insert reports failure by its return value rather than by throwing, and that value
			// is not checked, so the success dialog follows either way.
			db.insert("PoliciesPrivate", null, values);
			
			showDialogeBox("Private Policy Added Successfully.");
			// The dialog is only shown, not waited on, so the handle is closed while it is still
			// on screen; the OK button needs no database.
			db.close();
			
			MPrimeKey="";
			
		} catch (Exception e) {
			Toast.makeText(context, "Error: " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Writes the same columns as insert_Data, except the key and FamilyMaster_PrimeKey, to the row
	 * whose PrimeKey matches the Edit extra.
	 */
	public void update_Data()
	{
		try 
		{
			connectdb();
			ContentValues values = new ContentValues();
			values.put("PolicyType", spPolicyType.getSelectedItem().toString());
			values.put("CompanyName", txtCompanyName.getText().toString().trim());
			values.put("PolicyNo",txtPolicyNo.getText().toString().trim());
			values.put("HolderName", txtHolderName.getText().toString().trim());
			values.put("DOB", dtBirth_Date.getText().toString().trim());
			values.put("Age", txtAge.getText().toString());
			values.put("MobileNo",txtMobileNo.getText().toString());
			values.put("Address", txtAddress.getText().toString());
			values.put("DOC",dtDOC.getText().toString());
			values.put("PlanNo", txtPlanNo.getText().toString());
			values.put("PlanName", txtPlanName.getText().toString());
			values.put("Term",txtPolicy_Term.getText().toString());
			values.put("PPT", txtPrem_Term.getText().toString());
			values.put("PayMode", spPayMode.getSelectedItem().toString());
			values.put("SA", txtSA.getText().toString());
			values.put("DABSA",txtDABSA.getText().toString());
			values.put("TermRiderSA",txtTRSA.getText().toString());
			values.put("PWB",rdoYES.isChecked()?"Yes":"No");
			values.put("ProposerName", txtProposerName.getText().toString());
			values.put("ProposerAge", txtProposerAge.getText().toString());
			values.put("BranchNo", txtBranchCode.getText().toString());
			values.put("BasicPremium", txtBasicPremium.getText().toString());
			values.put("RiderPremium", txtRiderPremium.getText().toString());
			values.put("GSTRate",txtGSTRate.getText().toString());
			values.put("GSTAmount", txtGSTAmount.getText().toString());
			values.put("TotalPremium", txtTotalPremium.getText().toString());
			values.put("FUPDate", dtFUP_Date.getText().toString());
			values.put("MaturityDate", dtMAT_Date.getText().toString());
			values.put("NomineeName", txtNominee.getText().toString());
			values.put("Status", spPolicyAction.getSelectedItem().toString());
			// PrimeKey is bound as a selection argument; when no row matches, update changes
			// nothing and the success dialog is still shown.
			db.update("PoliciesPrivate", values, "PrimeKey=?", new String[] { String.valueOf(PrimeKey) });
			
			showDialogeBox("Private Policy Updated Successfully.");
			db.close();

		} catch (Exception e) {
			Toast.makeText(context, "Error: " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Shows Message as the title of a one-button dialog; pressing Ok dismisses it and closes the
	 * activity through goBack.
	 */
	private void showDialogeBox(String Message){
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(Message);
	    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				
				goBack();
			}
		});

	    builder.show();
	}
		
	
	/**
	 * Checks the fields top to bottom and stops at the first problem with a toast naming it, so
	 * only one message appears per save attempt; it returns true only when every check passes.
	 */
	public boolean checkValues() {
		// Spinner entries containing "Select" count as no choice made.
		if(spPolicyType.getSelectedItem().toString().contains("Select"))
		{
			Toast.makeText(getBaseContext(), "Select Policy Type", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtCompanyName.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter Company Name", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtPolicyNo.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter Policy No", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtHolderName.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter Policy Holder Name", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(dtBirth_Date.getText().toString().equals("01/01/1900"))
		{
			Toast.makeText(getBaseContext(), "Select Date of Birth", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtAge.getText().toString().length()==0 || txtAge.getText().toString().length()>2)
		{
			Toast.makeText(getBaseContext(), "Enter Proper Age", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtMobileNo.getText().toString().length()==0 ||	txtMobileNo.getText().toString().length()>10)
		{
			Toast.makeText(getBaseContext(), "Enter Your Mobile No ", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtAddress.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter Your Address ", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(dtDOC.getText().toString().equals("01-01-1900"))
		{
			Toast.makeText(getBaseContext(), "Select Policy Start Date", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtPlanNo.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter Your Plan No ", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtPlanName.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter Your Plan Name ", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtPolicy_Term.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter Policy Term", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtPrem_Term.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter Premium Term", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(spPayMode.getSelectedItem().toString().contains("Select"))
		{
			Toast.makeText(getBaseContext(), "Select Pay Mode", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtSA.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter Sum Assured", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtDABSA.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter DAB Sum Assured", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtTRSA.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter TR Sum Assured", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(LayoutProposer.isShown() && (!rdoYES.isChecked() && !rdoNO.isChecked()))
		{
			Toast.makeText(context, "Select Your Gender",Toast.LENGTH_LONG).show();
			return false;
		}
		else if(LayoutProposer.isShown() && (txtProposerName.getText().toString().length()==0))
		{
			Toast.makeText(context, "Select Proposer Name",Toast.LENGTH_LONG).show();
			return false;
		}
		else if(LayoutProposer.isShown() && (txtProposerAge.getText().toString().length()==0))
		{
			Toast.makeText(context, "Select Proposer Age",Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtBranchCode.getText().toString().length()==0)
		{
			Toast.makeText(context, "Select Branch Code",Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtBasicPremium.getText().toString().length()==0)
		{
			Toast.makeText(context, "Select Basic Premium",Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtRiderPremium.getText().toString().length()==0)
		{
			Toast.makeText(context, "Select Rider Premium",Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtGSTRate.getText().toString().length()==0)
		{
			Toast.makeText(context, "Select GST Rate",Toast.LENGTH_LONG).show();
			return false;
		}
		else if(dtFUP_Date.getText().toString().equals("01/01/1900"))
		{
			Toast.makeText(getBaseContext(), "Select FUP Date", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(dtMAT_Date.getText().toString().equals("01/01/1900"))
		{
			Toast.makeText(getBaseContext(), "Select Maturity Date", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(txtNominee.getText().toString().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter Nominee Name ", Toast.LENGTH_LONG).show();
			return false;
		}
		else if(spPolicyAction.getSelectedItem().toString().contains("Select"))
		{
			Toast.makeText(getBaseContext(), "Select Policy Action", Toast.LENGTH_LONG).show();
			return false;
		}
		else
			return true;
		
	}
	
	/**
	 * Loads the row with the current PrimeKey into the form; the cursor is read by column
	 * position, so indices 2 to 31 must follow the table's column order.
	 */
	public void filldata()
	{
		connectdb();
		Cursor c = db.rawQuery("Select * from PoliciesPrivate Where PrimeKey=?", new String[] { String.valueOf(PrimeKey) });
		c.moveToFirst();

		// Fields are filled only when exactly one row matches; otherwise the form keeps its layout
		// defaults.
		if(c.getCount()==1)
		{
			//PolicyType
			if(c.getString(2).equals(""))
				spPolicyType.setSelection(((ArrayAdapter)spPolicyType.getAdapter()).getPosition("Select"));
			else
				spPolicyType.setSelection(((ArrayAdapter)spPolicyType.getAdapter()).getPosition(c.getString(2)));
			
			txtCompanyName.setText(c.getString(3));
			
			txtPolicyNo.setText(c.getString(4));
			
			txtHolderName.setText(c.getString(5));
			
			dtBirth_Date.setText(c.getString(6));
			
			txtAge.setText(c.getString(7));
			
			txtMobileNo.setText(c.getString(8));
			
			txtAddress.setText(c.getString(9));
			
			dtDOC.setText(c.getString(10));
			
			txtPlanNo.setText(c.getString(11));
			
			txtPlanName.setText(c.getString(12));
			
			txtPolicy_Term.setText(c.getString(13));
			
			txtPrem_Term.setText(c.getString(14));
			
			//PayMode
			if(c.getString(15).equals(""))
				spPayMode.setSelection(((ArrayAdapter)spPayMode.getAdapter()).getPosition("Select"));
			else
				spPayMode.setSelection(((ArrayAdapter)spPayMode.getAdapter()).getPosition(c.getString(15)));
			
			txtSA.setText(c.getString(16));
			txtDABSA.setText(c.getString(17));
			txtTRSA.setText(c.getString(18));
			// Uses the stored age in column 7 to decide whether the proposer section is shown,
			// applying the same under-18 rule as the date picker and age watcher.
			if(Integer.parseInt(c.getString(7))<18)
				LayoutProposer.setVisibility(View.VISIBLE);
			else
				LayoutProposer.setVisibility(View.GONE);
			// Any stored PWB value other than "Yes" checks the No button.
			if(c.getString(19).equals("Yes"))
			{
				rdoYES.setChecked(true);
			}
			else
			{
				rdoNO.setChecked(true);
			}
			txtProposerName.setText(c.getString(20));
			txtProposerAge.setText(c.getString(21));
			txtBranchCode.setText(c.getString(22));
			txtBasicPremium.setText(c.getString(23));
			txtRiderPremium.setText(c.getString(24));
			txtGSTRate.setText(c.getString(25));
			txtGSTAmount.setText(c.getString(26));
			// The stored GST amount and total are shown as saved; the premium and rate setText
			// calls above also fire the GST watchers, which recompute both from the loaded values.
			txtTotalPremium.setText(c.getString(27));
			
			dtFUP_Date.setText(c.getString(28));
			dtMAT_Date.setText(c.getString(29));
			txtNominee.setText(c.getString(30));
			
			//PolicyAction
			if(c.getString(31).equals(""))
				spPolicyAction.setSelection(((ArrayAdapter)spPolicyAction.getAdapter()).getPosition("Select"));
			else
				spPolicyAction.setSelection(((ArrayAdapter)spPolicyAction.getAdapter()).getPosition(c.getString(31)));
			
			db.close();
		}
	}
	
	/**
	 * Opens the database file read-write by absolute path; on failure the error is only printed
	 * and db keeps its previous value.
	 */
	private void connectdb() 
	{
		try {
			db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the age in whole years from the birth date text and today's date, storing it in age.
	 */
	public void CalculateAge() {
		try {

			SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

			// The birth date text uses dashes, so they are turned into slashes to match the
			// dd/MM/yyyy pattern of curDate; the absolute gap is taken in milliseconds.
			long difference = Math.abs(dates.parse(curDate).getTime() - dates.parse(dtBirth_Date.getText().toString().replace("-", "/")).getTime());
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(difference);

			// The gap is read as a time after the 1970 epoch, so its calendar year minus 1970 is
			// the number of whole years; a gap of about 30.5 years lands in year 2000, giving 30.
			age=calendar.get(Calendar.YEAR) -1970;

		} catch (Exception e) {
			// A parse failure is printed and leaves age at its previous value.
			System.out.print(e);
		}
	}

	/**
	 * Builds DOB as today's day and month with the year set back by the typed age; for example on
	 * day 07 of month 04, age 30 gives 07-04-(year_x-30).
	 */
	private void CalculateDOB() {
		try {
			int Year = (year_x) - Integer.parseInt(txtAge.getText().toString());
			DOB = d + "-" + m + "-" + Year;
		} catch (Exception e) {
			// A non-numeric age is printed and leaves DOB unchanged.
			System.out.print(e);
		}
	}
	
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{ 
	   // The hardware back key is routed through goBack so the list is flagged and the slide
	   // animation plays.
	   if (keyCode == KeyEvent.KEYCODE_BACK) 
	   { 
		   goBack();
	       return true; 
	   } 
	   return super.onKeyUp(keyCode, event); 
	} 
	
	private void goBack()
	{
		// Sets the static iChanged flag on PrivatePolicyList to 1 before finishing, on every exit
		// path from this screen.
		PrivatePolicyList.iChanged = 1;
		 finish();
	     overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
}
