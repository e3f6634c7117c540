/*
 * Runs a form screen that adds a new general insurance policy or edits an existing one, together
 * with its policy head (a FamilyMaster row) and its holder (a FamilyMemberMaster row). onCreate
 * binds the widgets, opens the SQLite file and fills the agency spinner. It then either pre-fills
 * the policy number, when the "Type" extra contains "add", or loads the stored policy by number
 * through fillData. Listeners on the date buttons, term, pay mode and policy type derive the FUP
 * and maturity dates and rebuild the company list. Saving runs CheckPolicyValues and then
 * Insert_Data or Update_Data, which write all three tables using the shared PrimeKey (family) and
 * MPrimeKey (member) fields that the head dialogs or fillData set beforehand.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class GICAddPolicies extends Activity {

	/**
	 * Date buttons show their value as dd-MM-yyyy text; the text "01-01-1900" marks an unset date,
	 * written by ClearPolicyValues and rejected by CheckPolicyValues.
	 */
	Button dtDOB, dtPolicy_Date, dtFUP_Date,dtDOM, dtMAT_Date,btnSave,btnBack;
	ImageButton imgback;
	TextView lblHeading,footer;
	/**
	 * Declared static, so every instance of this screen reassigns these same fields when its
	 * onCreate runs findViewById.
	 */
	public static EditText editPolicyHead, editPolicyNumber, editPlanName, editPlan,editPPT, editTerm1, editSumAssured,
			editTotalPremium, editNomineeName,editVehicleReg,editModel,editMake,editMobileNo,editEmailId,editAddress;
	/**
	 * Suggests member names of the currently chosen family, loaded by populateMemberName after a
	 * policy head is picked.
	 */
	public static AutoCompleteTextView editPolicyHolderName;
	public static Spinner spPolicyType, spCompanyName, spPayMode,spAgency,spPolicyStatus;
	ImageView btnAdd;
	// Member List
	FamilyMemberGICListAdapter adapterMembers;
	FrameLayout  footerLayout;
	
	ScrollView scrollView1;
	
	CheckBox chksendsms;
	
	Context context;
	/**
	 * The helper is built at field-initialisation time; every call made on it here also passes the
	 * db handle opened by connectdb.
	 */
	Databasehelper dbHelper = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();

	
	/**
	 * Today's date captured in onCreate; month_x is 1-based (Calendar.MONTH + 1), which is why
	 * each DatePickerDialog is opened with month_x - 1.
	 */
	int day_x,month_x,year_x;
	RadioButton rdbMale, rdbFemale;
	RadioGroup rgbGroupGender;
	Calendar c;
	DatePickerDialog dpd;
	
	
	LinearLayout layVehicleModel,layVehicleMake,layVehicleReg;
	
	/**
	 * Both come from the launching Intent; Type containing "add" selects insert mode for both
	 * onCreate and the save button, otherwise PolNo identifies the PoliciesGICN row to load and
	 * update.
	 */
	String Type="",PolNo="";

	String Language = "";
	
	private final String[] current = new String[2];
	
	/**
	 * Today as dd/MM/yyyy; the slashes match the SimpleDateFormat used for the age calculation,
	 * and a dashed copy is shown as the default policy date.
	 */
	String curDate = "";
	String d = "";
	String m = "";

	String dt = ""; // Variable to store dates temporarily
	String mt = ""; // Variable to store months temporarily
	/**
	 * The three fields are shared by the DOB, DOM and policy date pickers; the policy date
	 * listener reads yt right after setting it to rebuild the maturity year.
	 */
	String yt = ""; // Variable to store years temporarily

	/**
	 * Gender code written to FamilyMemberMaster.Sex: "1" when the female radio is checked,
	 * otherwise "0"; fillData reads the same codes back.
	 */
	String spinnerGender="0";
	
	ArrayList<String> arrayAgency = new ArrayList<String>();
	ArrayList<String> arrayFMM = new ArrayList<String>();
	/**
	 * Adapter for editPolicyHolderName, rebuilt each time populateMemberName runs.
	 */
	ArrayAdapter<String> adapterFMM = null;
	ArrayAdapter<String> adapterA = null;
	ArrayList<String> arrayCompanyName = new ArrayList<String>();
	ArrayAdapter<String> adapterCompanyName = null;
	
	/**
	 * One-shot flag: fillData sets it false so that the next policy type selection event skips
	 * rebuilding the company list, and whichever branch consumes it sets it back to true.
	 */
	Boolean check=true;
	/**
	 * PrimeKey is the FamilyMaster key of the policy head and MPrimeKey the FamilyMemberMaster key
	 * of the holder; both stay 0 until a head dialog, addFamilyHeadDialog, fillData or a save
	 * assigns them.
	 */
	int PrimeKey=0,MPrimeKey=0;
	
	// Database Declaration
	private SQLiteDatabase db;
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * connectdb opens DB_PATH + DB_NAME read-write, so the database file must already exist at
	 * this fixed location.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// onCreate wires the whole form; the order matters because the database must be open
		// before the agency list and fillData query it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gic_add_policies);

		// A builder with nothing enabled builds a VM policy with no detections or penalties, and
		// setting it replaces whatever VM policy was active before.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		context = this;
		
		// Read once; a missing extra leaves the value null.
		Type=getIntent().getStringExtra("Type");
		PolNo=getIntent().getStringExtra("PolNo");
		
		// Every view lookup below must match an id in gic_add_policies, or the field stays null
		// and later calls on it throw.
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		
		imgback = (ImageButton) findViewById(R.id.btnBackHeading);	
		lblHeading = (TextView) findViewById(R.id.lblHeading);
		
		btnAdd = (ImageView) findViewById(R.id.btnAdd);
		
		
		editPolicyHead = (EditText) findViewById(R.id.txtPolicyHead);
		
		chksendsms = (CheckBox) findViewById(R.id.chksendsms);
		
		
		spCompanyName = (Spinner) findViewById(R.id.spCompanyName);
		
		spPolicyType =(Spinner) findViewById(R.id.spPolicyType);
		
		editPolicyHolderName = (AutoCompleteTextView) findViewById(R.id.txtHolderName);
		
		editMobileNo = (EditText) findViewById(R.id.txtMobileNo);
		
		dtDOB = (Button) findViewById(R.id.dtDOB_Date);
		
		rdbMale = (RadioButton) findViewById(R.id.rdbMale);
		rdbFemale = (RadioButton) findViewById(R.id.rdbFemale);
		 rgbGroupGender = (RadioGroup) findViewById(R.id.rgbGroupGender);
		 
		editPolicyNumber = (EditText) findViewById(R.id.txtPolicyNo);
		
		dtPolicy_Date = (Button) findViewById(R.id.dtPolicy_Date);
		
		editPlanName = (EditText) findViewById(R.id.txtPlanName);		
		
		editEmailId = (EditText) findViewById(R.id.txtEmailId);
		
		editPlan =(EditText) findViewById(R.id.txtPlanNo);
		
		editTerm1 =(EditText) findViewById(R.id.txtPolicy_Term);
		
		editPPT =(EditText) findViewById(R.id.txtPrem_Term);
		
		spPayMode =(Spinner) findViewById(R.id.spPayMode);
		
		dtFUP_Date =(Button) findViewById(R.id.dtFUP_Date);
		
		editSumAssured = (EditText) findViewById(R.id.txtSA);
		
		editAddress = (EditText) findViewById(R.id.txtAddress);
		
		editTotalPremium = (EditText) findViewById(R.id.txtTotalPremium);
		
		dtMAT_Date = (Button) findViewById(R.id.dtMAT_Date);
		
		editNomineeName = (EditText) findViewById(R.id.txtNominee);
		
		spPolicyStatus = (Spinner) findViewById(R.id.spPolicyStatus);
		
		spAgency = (Spinner) findViewById(R.id.spAgency);
		
		layVehicleModel = (LinearLayout) findViewById(R.id.LayVehicleModel);
		layVehicleReg = (LinearLayout) findViewById(R.id.LayVehicleReg);
		layVehicleMake = (LinearLayout) findViewById(R.id.LayVehicleMake);
		 
		 editVehicleReg = (EditText) findViewById(R.id.editVehicleRegNo);
		 
		 editModel =(EditText) findViewById(R.id.editModel);
		 
		 editMake =(EditText) findViewById(R.id.editMake);
		 
		dtDOM = (Button) findViewById(R.id.dtDOM_Date);
		
		btnSave = (Button) findViewById(R.id.btnsave);
		
		btnBack = (Button) findViewById(R.id.btnBack);
		
		// Gets the current date from the phone and stores it in the EditText
		c = Calendar.getInstance();
		day_x = c.get(Calendar.DAY_OF_MONTH);
		month_x = c.get(Calendar.MONTH) + 1;
		year_x = c.get(Calendar.YEAR);

		// adds the first digit or 0 before the date if its length is 1
		// same for month
		// Adds the current values to editPolicy_Date Edit text
		d = "" + day_x;
		// Pads single digits so the day and month always have two characters, e.g. day 7 becomes
		// "07".
		if (d.length() == 1)
			d = "0" + d;
		m = "" + month_x;
		if (m.length() == 1)
			m = "0" + m;
		curDate = d + "/" + m + "/" + year_x;
		// Date buttons use dashes (dd-MM-yyyy), the same pattern calFUP parses, while curDate
		// keeps slashes for the save-time age calculation.
		dtPolicy_Date.setText(curDate.replace("/", "-"));

		// Must run before populateagency and fillData, both of which query db.
		connectdb();
		
		// The agency adapter has to exist before fillData looks up the stored agency's position in
		// it.
		populateagency();
		
		 
		 try {
	            // Insert mode only copies the passed policy number; update mode loads every field
	            // from the database. Any exception from either path is reduced to a short "Error"
	            // toast.
	            if (Type.contains("add")) // Normal addition of Policies insert
	            				    	   // mode
	            {
	           	 editPolicyNumber.setText(PolNo);	           	 
	            } 
	            else // update mode
	            {
	           	fillData();
	            }
	        } catch (Exception d) {
	            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
	        }
		 
		 // Recomputes the maturity date whenever the term text changes: it splits the policy date
		 // on "-" and adds the term to the year part only, keeping day and month. An empty term
		 // counts as 0, so maturity then equals the policy date.
		 editTerm1.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int Term=editTerm1.getText().toString().trim().length() > 0 ? Integer.parseInt(editTerm1.getText().toString().trim()):0;
					String[] s1=dtPolicy_Date.getText().toString().trim().split("-");
					dtMAT_Date.setText(s1[0]+"-"+s1[1]+"-"+(Integer.parseInt(s1[2])+Term));
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		 
		 // DOB picker opens on today's date and writes the chosen date as zero-padded dd-MM-yyyy;
		 // it also overwrites the shared dt, mt and yt fields.
		 dtDOB.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
										// On button click show datepicker dialog
										dpd = new DatePickerDialog(GICAddPolicies.this,
												new DatePickerDialog.OnDateSetListener() {

													@Override
													public void onDateSet(
															DatePicker view,
															int year, int month,
															int dayOfMonth) {
														dt = String.valueOf(dayOfMonth);
														dt = dt.length() == 1 ? "0" + dt :dt;
														mt = String.valueOf(month + 1);
														mt = mt.length() == 1 ? "0" + mt :mt;
														yt = String.valueOf(year);

														// Month count starts from 0,
														// hence adding 1 to the month
														dtDOB.setText(dt + "-" + mt
																+ "-" + year);
														
													}
												}, year_x, month_x - 1, day_x);
										dpd.show();
				}
			});
		 
		 // Date-of-marriage picker, identical in form to the DOB picker; the value is saved as
		 // WeddedOn.
		 dtDOM.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
						// On button click show datepicker dialog
						dpd = new DatePickerDialog(GICAddPolicies.this,
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(
											DatePicker view,
											int year, int month,
											int dayOfMonth) {
													dt = String.valueOf(dayOfMonth);
													dt = dt.length() == 1 ? "0" + dt :dt;
													mt = String.valueOf(month + 1);
													mt = mt.length() == 1 ? "0" + mt :mt;
													yt = String.valueOf(year);

											// Month count starts from 0,
											// hence adding 1 to the month
											dtDOM.setText(dt + "-" + mt
													+ "-" + year);
											
									}
								}, year_x, month_x - 1, day_x);
						dpd.show();
				}
			});
			
			// Policy date picker; after the date is set it also refreshes the FUP and maturity
			// dates, since both derive from it.
			dtPolicy_Date.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {		
						// On button click show datepicker dialog
						dpd = new DatePickerDialog(GICAddPolicies.this,
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(
											DatePicker view,
											int year, int month,
											int dayOfMonth) {
										dt = String.valueOf(dayOfMonth);
										dt = dt.length() == 1 ? "0" + dt :dt;
										mt = String.valueOf(month + 1);
										mt = mt.length() == 1 ? "0" + mt :mt;
										yt = String.valueOf(year);

										// Month count starts from 0,
										// hence adding 1 to the month
										dtPolicy_Date.setText(dt + "-" + mt
												+ "-" + year);
										
										int Term=editTerm1.getText().toString().trim().length() > 0 ? Integer.parseInt(editTerm1.getText().toString().trim()):0;
										// calFUP derives the next due date from the new policy
										// date and the current pay mode; an unparseable date or
										// unknown mode gives an empty string.
										dtFUP_Date.setText(calFUP(dtPolicy_Date.getText().toString().trim(),spPayMode.getSelectedItem().toString()));
										// Swaps the year text for year plus term in the new date
										// string; yt was set just above from the same pick, so it
										// holds exactly the year that was written.
										dtMAT_Date.setText(dtPolicy_Date.getText().toString().replace(yt, String.valueOf((Integer.parseInt(yt)+Term))));
									
									}
								}, year_x, month_x - 1, day_x);
						dpd.show();
				}
			});
			
			// FUP picker lets the derived FUP date be overridden by hand; it uses local day and
			// mon variables, so the shared dt, mt and yt are left alone.
			dtFUP_Date.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {		
						// On button click show datepicker dialog
						dpd = new DatePickerDialog(GICAddPolicies.this,
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(
											DatePicker view,
											int year, int month,
											int dayOfMonth) {
														String day = String.valueOf(dayOfMonth);
														day = day.length() == 1 ? "0" + day :day;
														String mon = String.valueOf(month + 1);
														mon = mon.length() == 1 ? "0" + mon :mon;
												// Month count starts from 0,
												// hence adding 1 to the month
														dtFUP_Date.setText(day + "-" + mon
																+ "-" + year);
											}
								}, year_x, month_x - 1, day_x);
						dpd.show();
				}
			});
			
			// Reacts to the policy type: Motor shows the three vehicle rows, Health hides them and
			// forces a one-year term, one-year premium term and YLY pay mode, and any other type
			// hides them. Each path except the Health early return ends by rebuilding the company
			// list.
			spPolicyType.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

					if(spPolicyType.getSelectedItem().toString().contains("Motor Insurance"))
					{
						layVehicleReg.setVisibility(View.VISIBLE);
						layVehicleMake.setVisibility(View.VISIBLE);
						layVehicleModel.setVisibility(View.VISIBLE);
					}
					else if(spPolicyType.getSelectedItem().toString().contains("Health Insurance"))
					{
						// check is false right after fillData. Returning here keeps the loaded
						// term, PPT and pay mode instead of overwriting them with 1, 1 and YLY,
						// and sets check back to true so later type changes rebuild the companies.
						if(!check){
							check=true;
							return;
						}
						else{
							// Setting the term text fires the term watchers, so the maturity date
							// moves to one year after the policy date.
							editTerm1.setText("1");
							editPPT.setText("1");
							// getPosition returns -1 when "YLY" is not in the pay mode adapter, so
							// the pay mode array is expected to contain that entry.
							int pos=((ArrayAdapter<String>)spPayMode.getAdapter()).getPosition("YLY");
							spPayMode.setSelection(pos);
							layVehicleReg.setVisibility(View.GONE);
							layVehicleMake.setVisibility(View.GONE);
							layVehicleModel.setVisibility(View.GONE);
						}
					}
					else
					{
						layVehicleReg.setVisibility(View.GONE);
						layVehicleMake.setVisibility(View.GONE);
						layVehicleModel.setVisibility(View.GONE);
					}
					// For non-Health types the flag check happens inside populateCompanyNames, so
					// right after fillData this call returns at once and keeps the loaded company
					// selection.
					populateCompanyNames(spPolicyType.getSelectedItem().toString());
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			// A second watcher with the same body as the one above; both run on every term change
			// and write the same maturity date.
			editTerm1.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int Term=editTerm1.getText().toString().trim().length() > 0 ? Integer.parseInt(editTerm1.getText().toString().trim()):0;
					String[] s1=dtPolicy_Date.getText().toString().trim().split("-");
					dtMAT_Date.setText(s1[0]+"-"+s1[1]+"-"+(Integer.parseInt(s1[2])+Term));
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			
			// Pay mode changes recompute the FUP date from the policy date and then the maturity
			// date from the term. Android also delivers a selection event once the spinner is
			// first laid out, which fills these dates when the screen opens.
			spPayMode.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

					dtFUP_Date.setText(calFUP(dtPolicy_Date.getText().toString(),spPayMode.getSelectedItem().toString()));
					
					int Term=editTerm1.getText().toString().trim().length() > 0 ? Integer.parseInt(editTerm1.getText().toString().trim()):0;
					String[] s=dtPolicy_Date.getText().toString().trim().split("-");
					dtMAT_Date.setText(s[0]+"-"+s[1]+"-"+(Integer.parseInt(s[2])+Term));
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			// Save flow: validation first, then the gender code, then insert or update depending
			// on Type. Both write methods clear the form and show the confirmation dialog on
			// success.
			btnSave.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					
					if (CheckPolicyValues() == false) // Validation failed
					return;
					// Must be set before Insert_Data or Update_Data, which both copy spinnerGender
					// into the member row.
					spinnerGender = rdbFemale.isChecked() ? "1" : "0";

					if (Type.contains("add")) // Save Mode
						Insert_Data();
					else
						// Edit Mode
						Update_Data();
					
				}
			});
			
			// Footer back button ends the screen with the left slide animation, as the header back
			// image does below.
			btnBack.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			});
			
			imgback.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			});
	}	
	
	private void populateMemberName() {
		// Lists the members of family PrimeKey in name order; while PrimeKey is 0 the list holds
		// only members stored under key 0.
		String SS = "SELECT MemberName FROM FamilyMemberMaster where Family_PrimeKey='"+PrimeKey+"' Order By MemberName";
		Cursor c1 = db.rawQuery(SS, null);
		int count = c1.getCount();
		if (c1 != null) {
			arrayFMM.clear();
			c1.moveToFirst();
			// Walks the cursor by count instead of moveToNext's return value, so count must be
			// read before the loop.
			for (int i = 0; i < count; i++) {
				arrayFMM.add(c1.getString(0));
				c1.moveToNext();
			}
		}
		// Set the adapter
		adapterFMM = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, arrayFMM);
		editPolicyHolderName.setAdapter(adapterFMM);
		// Threshold 1 makes suggestions appear after the first typed character.
		editPolicyHolderName.setThreshold(1);
	}
	
	/**
	 * Fills the agency spinner with names ordered by key and appends "Select All" as the last
	 * entry, which CheckPolicyValues treats as no agency chosen. With no agency rows it only shows
	 * a toast and sets no adapter.
	 */
	private void populateagency() {
		String SS = "SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey";
		Cursor c1 = db.rawQuery(SS, null);
		int count = c1.getCount();
		if (count < 1) {
			Toast.makeText(getBaseContext(),"Agency Not Found", Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		} else {
			if (c1 != null) {
				arrayAgency.clear();
				c1.moveToFirst();
				for (int i = 0; i < count; i++) {
					arrayAgency.add(c1.getString(1));
					c1.moveToNext();
				}
				arrayAgency.add("Select All");
			}
			// Set the adapter
			adapterA = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spAgency.setAdapter(adapterA);
		}
	}
	
	/**
	 * Rebuilds the company spinner for a policy type string, matching by substring in the order
	 * Health, Life, General, Motor. The first call after fillData only resets check and returns,
	 * leaving the current company list and selection in place. For "Select" the list is cleared
	 * but no adapter is set; a type matching none of the four yields an empty adapter.
	 */
	private void populateCompanyNames(String PolType) {
		if(!check){
			check=true;
			return;
		}
		arrayCompanyName.clear();
		
		if(PolType.equals("Select"))
			return;
		
		if(PolType.contains("Health")){
			// Each match replaces arrayCompanyName with a fresh list built from the string array
			// resource, so the cleared old list is not reused.
			arrayCompanyName = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.HealthInsurace)));
		} else if(PolType.contains("Life")){
			arrayCompanyName = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.LifeInsurace)));
		}else if(PolType.contains("General")){
			arrayCompanyName = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.GeneralInsurace)));
		}else if(PolType.contains("Motor")){
			arrayCompanyName = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.MotorInsurace)));
		}

		// Set the adapter
		adapterCompanyName = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayCompanyName);
		adapterCompanyName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCompanyName.setAdapter(adapterCompanyName);
	}
	
	/**
	 * Saves a new policy. It first updates the family name and mobile, then inserts the holder as
	 * a new member or updates the existing one, and finally inserts the PoliciesGICN row linking
	 * agency, family and member keys. Any exception aborts the remaining steps and shows a toast,
	 * so steps already written stay written.
	 */
	private void Insert_Data() {		
		try {
		
			// Variable Initialize
			// Get Current Date
			SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);			
			// DOB text is converted from dashes to slashes so both dates parse with the same
			// dd/MM/yyyy pattern; an unparseable date throws into the catch below.
			Date CurDate = curFormater.parse(curDate);
			Date DOB = curFormater.parse(dtDOB.getText().toString().replace("-","/"));
			
			// Difference in Time
			long diff = Math.abs(CurDate.getTime() - DOB.getTime());

			// Calculate into Date format
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(diff);
			// Age is the absolute millisecond gap read as a time after the epoch: the calendar
			// year minus 1970 gives whole elapsed years, so a gap of just over 30 years lands in
			// year 2000 and yields 30.
			int age = c.get(Calendar.YEAR) - 1970;
			
			ContentValues cv = new ContentValues();
			
			// Family Master updation
			cv.put("FamilyName", editPolicyHead.getText().toString().trim());
			cv.put("MobileNo", editMobileNo.getText().toString().trim());
			
			// Only updates; if no FamilyMaster row has key PrimeKey, nothing changes and no error
			// is raised.
			db.update("FamilyMaster",cv,"PrimeKey='"+PrimeKey+"'",null);
			
			// Familiy Member Master Insertion
			if (dbHelper.getSingleStr(db,"select MemberName from FamilyMemberMaster where MemberName='"+ editPolicyHolderName.getText().toString().trim().replace("'", "''")+ "' and Family_PrimeKey='"+PrimeKey+"'").equals("0")) { // Insert Mode
								
				// Find Prime Key
				MPrimeKey = dbHelper.GetSingleRecordInt(db,"select max(PrimeKey) from FamilyMemberMaster");
				// Increment Prime Key
				MPrimeKey = MPrimeKey + 1;
				// Variables
					cv = new ContentValues();
					// PrimeKey
					cv.put("PrimeKey", MPrimeKey);
					// Family Key
					cv.put("Family_PrimeKey", PrimeKey);
					// Member Name
					cv.put("MemberName", editPolicyHolderName.getText().toString().trim());
					// Spinner Gender Male or Female or other
					cv.put("Sex", spinnerGender);
					// DOB
					cv.put("R_DOB", dbHelper.ConvertToSQLiteDate(dtDOB.getText().toString()));
					// Age
					cv.put("Age", age);
					// Wedded on
					cv.put("WeddedOn", dbHelper.ConvertToSQLiteDate(dtDOM.getText().toString()));
					//Mobile No
					cv.put("MobileNo", editMobileNo.getText().toString().trim());
					//Address
					cv.put("Address", editAddress.getText().toString().trim());
					//Email
					cv.put("EmailId", editEmailId.getText().toString());
					
				db.insert("FamilyMemberMaster", null, cv);
				
			} else {
				// Existing member: its key is looked up by the same name and family filter and
				// kept, and all personal fields are overwritten from the form.
				MPrimeKey = dbHelper.GetSingleRecordInt(db,"select PrimeKey from FamilyMemberMaster where MemberName='"+ editPolicyHolderName.getText().toString().trim().replace("'", "''")+ "' and Family_PrimeKey='"+PrimeKey+"'");
				
				// Variables
					cv = new ContentValues();
					// Family Key
					cv.put("Family_PrimeKey", PrimeKey);
					// Member Name
					cv.put("MemberName", editPolicyHolderName.getText().toString().trim());
					// Spinner Gender Male or Female
					cv.put("Sex", spinnerGender);
					// DOB
					cv.put("R_DOB", dbHelper.ConvertToSQLiteDate(dtDOB.getText().toString()));
					// Age
					cv.put("Age", age);
					// Wedded on
					cv.put("WeddedOn", dbHelper.ConvertToSQLiteDate(dtDOM.getText().toString()));
					//Mobile No
					cv.put("MobileNo", editMobileNo.getText().toString().trim());
					//Address
					cv.put("Address", editAddress.getText().toString().trim());
					//Email
					cv.put("EmailId", editEmailId.getText().toString());
					
				db.update("FamilyMemberMaster",cv,"PrimeKey='"+MPrimeKey+"'",null);
			}
			
			// PoliciesGICN Insertion
			cv = new ContentValues();
			
					// GetMaxRecord returns the next key as text, "1" for an empty table.
					cv.put("GPrimeKey", GetMaxRecord("select max(GPrimeKey) from PoliciesGICN"));
					cv.put("GPolicyType", spPolicyType.getSelectedItem().toString());
					cv.put("GCompanyName", spCompanyName.getSelectedItem().toString());
					// Short company name drops the words Insurance, Health, Life, General and
					// Motor plus all spaces, e.g. "Acme General Insurance" becomes "Acme".
					cv.put("GShortCompanyName",spCompanyName.getSelectedItem().toString().replace("Insurance", "").replace("Health", "").replace("Life", "").replace("General", "").replace("Motor", "").replace(" ", ""));
					cv.put("GVehicleRegNo",editVehicleReg.getText().toString());
					cv.put("GMake", editMake.getText().toString());
					cv.put("GModel", editModel.getText().toString());
					// Agency key is found by the displayed agency name, so two agencies with the
					// same name resolve to whichever row the helper returns.
					cv.put("GAgency_Primekey", dbHelper.getSingleStr(db,"SELECT PrimeKey FROM AgencyMaster Where AgencyName='"+ spAgency.getSelectedItem().toString().replace("'", "''") + "'"));
					cv.put("GFamily_Primekey", PrimeKey);
					cv.put("GLA_Primekey", MPrimeKey);
					cv.put("GPolicyNo", editPolicyNumber.getText().toString());
					cv.put("GDOC", dbHelper.ConvertToSQLiteDate(dtPolicy_Date.getText().toString()));
					cv.put("GPlanName", editPlanName.getText().toString());
					cv.put("GPlan", editPlan.getText().toString());
					cv.put("GTerm", editTerm1.getText().toString());
					cv.put("GPPT", editPPT.getText().toString());
					// Pay mode is stored in the converted form from ConvetModefrmCharN; fillData
					// maps it back with ConvetModetoCharN before matching the spinner.
					cv.put("GPayMode", clsFunctions.ConvetModefrmCharN(spPayMode.getSelectedItem().toString()));
					cv.put("GFUPDate", dbHelper.ConvertToSQLiteDate(dtFUP_Date.getText().toString()));
					// Commas are stripped so grouped input is stored as plain digits, e.g.
					// "1,10,000" becomes "110000".
					cv.put("GSA", editSumAssured.getText().toString().replace(",", ""));
					cv.put("GTotalPremium", editTotalPremium.getText().toString().replace(",", ""));	
					cv.put("GMaturityDate", dbHelper.ConvertToSQLiteDate(dtMAT_Date.getText().toString()));
					cv.put("GNominee", editNomineeName.getText().toString());
					cv.put("GPolicyStatus", spPolicyStatus.getSelectedItem().toString());
					cv.put("GIsSendSMS", chksendsms.isChecked()?"1":"0");
					
			db.insert("PoliciesGICN",null,cv);
				
			// Form is cleared before the dialog; pressing Done there closes db and finishes the
			// screen.
			ClearPolicyValues();
			showDialogeBox("Policy Added Successfully");
			

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Db Insert Error: " + e,Toast.LENGTH_SHORT).show();

		}
	}
	
	/**
	 * Title-only dialog whose Done button cancels it and calls goBack, so every successful save
	 * ends this screen.
	 */
	private void showDialogeBox(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(msg);
		builder.setPositiveButton("Done",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
						goBack();
					}
				});
		builder.show();
				
	}

	/**
	 * Closes the database before finishing; the screen cannot query db after this.
	 */
	private void goBack() {
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
	}

	/**
	 * Edit-mode counterpart of Insert_Data with the same family and member steps and the same age
	 * calculation. The policy row is updated in place by the PolNo the screen was opened with.
	 * GPrimeKey and GPolicyNo are not written, so an edited policy number on screen does not
	 * change the stored one.
	 */
	private void Update_Data() {
		try {
			
			// Variable Initialize
					// Get Current Date
					SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
					Date CurDate = curFormater.parse(curDate);
					Date DOB = curFormater.parse(dtDOB.getText().toString().replace("-","/"));
					long diff = Math.abs(CurDate.getTime() - DOB.getTime());
					Calendar c = Calendar.getInstance();					
					c.setTimeInMillis(diff);
					int age = c.get(Calendar.YEAR) - 1970;
					
			ContentValues cv = new ContentValues();
			
			// Family Master updation
			cv.put("FamilyName", editPolicyHead.getText().toString().trim());
			cv.put("MobileNo", editMobileNo.getText().toString().trim());
			
			// Same family update as in insert mode; PrimeKey here came from fillData or from a
			// head chosen in the dialogs.
			db.update("FamilyMaster",cv,"PrimeKey='"+PrimeKey+"'",null);
			
			// Familiy Member Master Insertion/Updation
			if (dbHelper.getSingleStr(db,"select MemberName from FamilyMemberMaster where MemberName='"+ editPolicyHolderName.getText().toString().trim().replace("'", "''")+ "' and Family_PrimeKey='"+PrimeKey+"'").equals("0")) { // Insert Mode
								
				// Find Prime Key
				MPrimeKey = dbHelper.GetSingleRecordInt(db,"select max(PrimeKey) from FamilyMemberMaster");
				// Increment Prime Key
				MPrimeKey = MPrimeKey + 1;
				// Variables
					cv = new ContentValues();
					// PrimeKey
					cv.put("PrimeKey", MPrimeKey);
					// Family Key
					cv.put("Family_PrimeKey", PrimeKey);
					// Member Name
					cv.put("MemberName", editPolicyHolderName.getText().toString().trim());
					// Spinner Gender Male or Female or other
					cv.put("Sex", spinnerGender);
					// DOB
					cv.put("R_DOB", dbHelper.ConvertToSQLiteDate(dtDOB.getText().toString()));
					// Age
					cv.put("Age", age);
					// Wedded on
					cv.put("WeddedOn", dbHelper.ConvertToSQLiteDate(dtDOM.getText().toString()));
					//Mobile No
					cv.put("MobileNo", editMobileNo.getText().toString().trim());
					//Address
					cv.put("Address", editAddress.getText().toString().trim());
					//Email
					cv.put("EmailId", editEmailId.getText().toString());
					
				db.insert("FamilyMemberMaster", null, cv);
				
			} else // Update Mode
			{
				// Matching member keeps its key and gets every personal field overwritten from the
				// form.
				MPrimeKey = dbHelper.GetSingleRecordInt(db,"select PrimeKey from FamilyMemberMaster where MemberName='"+ editPolicyHolderName.getText().toString().trim().replace("'", "''")+ "' and Family_PrimeKey='"+PrimeKey+"'");
				// Variables
					cv = new ContentValues();
					// Family Key
					cv.put("Family_PrimeKey", PrimeKey);
					// Member Name
					cv.put("MemberName", editPolicyHolderName.getText().toString().trim());
					// Spinner Gender Male or Female
					cv.put("Sex", spinnerGender);
					// DOB
					cv.put("R_DOB", dbHelper.ConvertToSQLiteDate(dtDOB.getText().toString()));
					// Age
					cv.put("Age", age);
					// Wedded on
					cv.put("WeddedOn", dbHelper.ConvertToSQLiteDate(dtDOM.getText().toString()));
					//Mobile No
					cv.put("MobileNo", editMobileNo.getText().toString().trim());
					//Address
					cv.put("Address", editAddress.getText().toString().trim());
					//Email
					cv.put("EmailId", editEmailId.getText().toString());
				db.update("FamilyMemberMaster", cv, "PrimeKey='"+MPrimeKey+"'", null);
			}
			
			// PoliciesGICN Updation
			cv = new ContentValues();
					
					cv.put("GPolicyType", spPolicyType.getSelectedItem().toString());
					cv.put("GCompanyName", spCompanyName.getSelectedItem().toString());
					cv.put("GShortCompanyName",spCompanyName.getSelectedItem().toString().replace("Insurance", "").replace("Health", "").replace("Life", "").replace("General", "").replace("Motor", "").replace(" ", ""));
					cv.put("GVehicleRegNo",editVehicleReg.getText().toString());
					cv.put("GMake",editMake.getText().toString());
					cv.put("GModel",editModel.getText().toString());	
					cv.put("GAgency_Primekey",dbHelper.getSingleStr(db,"SELECT PrimeKey FROM AgencyMaster Where AgencyName='"+ spAgency.getSelectedItem().toString().replace("'", "''") + "'"));
					cv.put("GFamily_Primekey", PrimeKey);
					cv.put("GLA_Primekey", MPrimeKey);
					cv.put("GDOC", dbHelper.ConvertToSQLiteDate(dtPolicy_Date.getText().toString()));
					cv.put("GPlanName", editPlanName.getText().toString());
					cv.put("GPlan", editPlan.getText().toString());
					cv.put("GTerm", editTerm1.getText().toString());
					cv.put("GPPT", editPPT.getText().toString());
					cv.put("GPayMode", clsFunctions.ConvetModefrmCharN(spPayMode.getSelectedItem().toString()));
					cv.put("GFUPDate", dbHelper.ConvertToSQLiteDate(dtFUP_Date.getText().toString()));
					cv.put("GSA", editSumAssured.getText().toString().replace(",", ""));
					cv.put("GTotalPremium", editTotalPremium.getText().toString().replace(",", ""));	
					cv.put("GMaturityDate", dbHelper.ConvertToSQLiteDate(dtMAT_Date.getText().toString()));
					cv.put("GNominee", editNomineeName.getText().toString());
					cv.put("GPolicyStatus", spPolicyStatus.getSelectedItem().toString());
					cv.put("GIsSendSMS", chksendsms.isChecked()?"1":"0");
					
			// Policy number is bound as a parameter, so quotes in it need no escaping.
			db.update("PoliciesGICN",cv,"GPolicyNo=?",new String[]{String.valueOf(PolNo)});
				
			ClearPolicyValues();
			showDialogeBox("Policy Updated Successfully");
			

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Db Update Error: " + e,Toast.LENGTH_SHORT).show();
		}
	}	
	
	// Clear Policy Values
		public void ClearPolicyValues() {
			// Resets the policy fields to blanks, first entries and the "01-01-1900" date marker,
			// and resets the policy date to today. Policy head, agency, company, DOM, email,
			// address and the SMS box keep their values. The setSelection calls later fire the
			// spinner listeners, which recompute the derived dates.
			spPolicyType.setSelection(0);
			editPolicyHolderName.setText("");
			editMobileNo.setText("");
			dtDOB.setText("01-01-1900");
			editPolicyNumber.setText("");
			dtPolicy_Date.setText(curDate.replace("/", "-"));
			editPlanName.setText("");
			editPlan.setText("");
			editTerm1.setText("");
			editPPT.setText("");
			spPayMode.setSelection(0);
			dtFUP_Date.setText("01-01-1900");
			editSumAssured.setText("");
			editTotalPremium.setText("");
			dtMAT_Date.setText("01-01-1900");
			editNomineeName.setText("");
			spPolicyStatus.setSelection(0);
			editVehicleReg.setText("");
			editModel.setText("");
			editMake.setText("");			
		}

	// Checking Policy Details Values
		public boolean CheckPolicyValues() {
			// Checks fields in a fixed order and stops at the first failure, showing a toast and
			// scrolling up for the upper fields (through policy number) or down for the rest. It
			// returns true only when every check passes.
			if (editPolicyHead.getText().length() == 0) {
				Toast.makeText(context, "Select Policy Head Name",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_UP);
				return false;
			} else if (editPolicyHolderName.getText().length() == 0) {
				Toast.makeText(context, "Enter Policy Holder Name",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_UP);
				return false;
			} else if (editMobileNo.getText().toString().trim().length() != 10
					|| editMobileNo.getText().toString().trim().equals("0000000000")
					|| editMobileNo.getText().toString().trim().equals("000000000")
					|| editMobileNo.getText().toString().trim().equals("00000000")) {
				Toast.makeText(context, "Enter Mobile No",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_UP);
				editMobileNo.requestFocus();
				return false;
			}
			else if (dtDOB.getText().toString().equals("01-01-1900")) {
				Toast.makeText(context, "Select Date of Birth",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_UP);
				return false;
			} else if (spAgency.getSelectedItem().toString().contains("Select All")) {
				Toast.makeText(context, "Select Agency",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_UP);
				return false;
			} else if (spPolicyType.getSelectedItem().toString().contains("Select")) {
				Toast.makeText(context, "Select Policy Type",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_UP);
				return false;
			} else if (spCompanyName.getSelectedItem().toString().contains("Select")) {
				Toast.makeText(context, "Select Company Name",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_UP);
				return false;
			}else if (editPolicyNumber.getText().length() == 0) {
				Toast.makeText(context, "Enter Policy No.",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_UP);
				return false;
			}
			else if (dtPolicy_Date.getText().toString().equals("01-01-1900")) {
				Toast.makeText(context, "Select Policy Date / DOC",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_DOWN);
				return false;
			} 			
			else if (editPlanName.getText().length() == 0) {
				Toast.makeText(context, "Enter Plan Name", Toast.LENGTH_LONG)
						.show();
				scrollView1.fullScroll(View.FOCUS_DOWN);
				return false;
			} else if (editTerm1.getText().length() == 0 || editTerm1.getText().length() > 2) {
				Toast.makeText(context, "Enter Policy Term",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_DOWN);
				return false;
			} else if (editPPT.getText().length() == 0 || editPPT.getText().length() > 2) {
				Toast.makeText(context, "Enter Premium Term",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_DOWN);
				return false;
			} else if (spPayMode.getSelectedItem().toString().contains("Select")) {
				Toast.makeText(context, "Select Your PayMode",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_DOWN);
				return false;
			} else if (dtFUP_Date.getText().toString().equals("01-01-1900")) {
				Toast.makeText(context, "Select FUP Date",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_DOWN);
				return false;
			} else if (editSumAssured.getText().length() == 0) {
				Toast.makeText(context, "Enter Sum Assured",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_DOWN);
				return false;
			} else if (editTotalPremium.getText().length() == 0) {
				Toast.makeText(context, "Enter Total Premium",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_DOWN);
				return false;
			} 
			else if (dtMAT_Date.getText().toString().equals("01-01-1900")) {
				Toast.makeText(context, "Select Maturity Date",
						Toast.LENGTH_LONG).show();
				scrollView1.fullScroll(View.FOCUS_DOWN);
				return false;
			}

			return true;
		}
	
		// Calculate FUP Date
		@SuppressLint("SimpleDateFormat")
		private String calFUP(String DOC, String PayMode) {
			// Derives the FUP date from a dd-MM-yyyy start date and a pay mode. YLY, HLY, QLY and
			// MLY add 12, 6, 3 or 1 months, ECS and Single return the start date, and "Select"
			// keeps day and month but takes today's year. Any other mode, or a parse failure,
			// returns an empty string.
			String finalFUP = "";
			try {

				// Format Date months
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
				// Get Date Format

				Date strDate = formatter.parse(DOC);
				// Parsed twice so strDate keeps the original month while strDate2 is moved.
				Date strDate2 = formatter.parse(DOC);

				String[] saVAL_split = DOC.split("-");

				// Select branch uses year_x, today's year, not the year of the start date.
				if (PayMode.equals("Select")) 
							finalFUP = saVAL_split[0] + "-" + saVAL_split[1] + "-"+ year_x;
				else if (PayMode.equals("YLY")) 
				{
					// Add 12 months
					strDate2.setMonth(strDate.getMonth() + 12);
					System.out.println(strDate2);
					finalFUP = formatter.format(strDate2);
				} 
				else if (PayMode.equals("HLY")) 
				{
					// Add 6 months
					strDate2.setMonth(strDate.getMonth() + 6);
					System.out.println(strDate2);
					finalFUP = formatter.format(strDate2);
				} 
				else if (PayMode.equals("QLY")) {
					// Add 3 months
					strDate2.setMonth(strDate.getMonth() + 3);
					System.out.println(strDate2);
					finalFUP = formatter.format(strDate2);

				} else if (PayMode.equals("MLY")) {

					// Add 1 month
					strDate2.setMonth(strDate.getMonth() + 1);

					System.out.println(strDate2);
					finalFUP = formatter.format(strDate2);

				} else if (PayMode.equals("ECS")) {
					// Same as DOC
					finalFUP = saVAL_split[0] + "-" + saVAL_split[1] + "-"
							+ saVAL_split[2];
				} else if (PayMode.equals("Single")) {
					// Same as DOC
					finalFUP = saVAL_split[0] + "-" + saVAL_split[1] + "-"
							+ saVAL_split[2];
				}
			} catch (Exception g) {
				// Failures are only logged, and the method still returns the empty string.
				Log.d("GICAddPolicies", g.getMessage());
			}
			return finalFUP;
		}
		
		// Total Premium Formula
		public String AmountwithComma(String a) {
			// Inserts grouping commas in the lakh/crore style: the last three digits form one
			// group and the digits before them are grouped in pairs. Strings of 0 to 3 characters
			// come back unchanged and anything longer than 10 characters returns an empty string.
			// Input is assumed to be plain digits with no sign or decimal point.
			String hh = a;

			switch (a.length()) {
			case 0:
			case 1:
			case 2:
			case 3:
				break;
			case 4: // 1,100
				hh = a.charAt(0) + "," + a.substring(1);
				break;
			case 5: // 11,000..... SIMILALRY OTHERS
				hh = a.substring(0, 2) + "," + a.substring(2);
				break;
			case 6: // 1,10,000....
				hh = a.charAt(0) + "," + a.substring(1, 3) + "," + a.substring(3);
				break;
			case 7: // 11,00,000....
				hh = a.substring(0, 2) + "," + a.substring(2, 4) + "," + a.substring(4);
				break;
			case 8: // 1,10,00,000
				hh = a.charAt(0) + "," + a.substring(1, 3) + "," + a.substring(3, 5) + "," + a.substring(5);
				break;
			case 9: // 11,00,00,000
				hh = a.substring(0, 2) + "," + a.substring(2, 4) + "," + a.substring(4, 6) + "," + a.substring(6);
				break;
			case 10: // 1,10,00,00,000
				hh = a.charAt(0) + "," + a.substring(1, 3) + "," + a.substring(3,5) + "," + a.substring(5, 7) + "," + a.substring(7);
				break;
			default:
				hh = "";
			}

			return hh;
		}

	//Fill Details for Editing values
		private void fillData() {
		
			// Loads an existing policy into the form by PolNo and then loads its member and family
			// rows using the keys stored in it. Values are read by column position, so the column
			// order of PoliciesGICN, FamilyMemberMaster and FamilyMaster must match the indexes
			// used here. Each block fills fields only when exactly one row matches.
			String SS;
			Cursor c1;
			
			//PoliciesGICN
			SS = "SELECT * FROM PoliciesGICN WHERE GPolicyNo=?"; 
			c1 = db.rawQuery(SS, new String[]{String.valueOf(PolNo)});
			c1.moveToFirst();
			if(c1.getCount()==1)
			{
				editPolicyNumber.setText(PolNo);
				// Blank stored values select the "Select" entry; a stored value absent from the
				// adapter makes getPosition return -1.
				spPolicyType.setSelection(c1.getString(1).equals("")?((ArrayAdapter<String>)spPolicyType.getAdapter()).getPosition("Select"):((ArrayAdapter<String>)spPolicyType.getAdapter()).getPosition(c1.getString(1)));				
				// Company list must be rebuilt for the loaded type before the company selection
				// below, and before check goes false, or the stored company could not be found.
				populateCompanyNames(spPolicyType.getSelectedItem().toString());				
				// Makes the next policy type selection event skip the company rebuild, so the
				// company chosen on the next line survives.
				check=false;
				spCompanyName.setSelection(c1.getString(2).equals("")?((ArrayAdapter<String>)spCompanyName.getAdapter()).getPosition("Select"):((ArrayAdapter<String>)spCompanyName.getAdapter()).getPosition(c1.getString(2)));				
				editVehicleReg.setText(c1.getString(4));
				editMake.setText(c1.getString(5));
				editModel.setText(c1.getString(6));
				// Agency name comes from the stored agency key; the agency spinner was filled in
				// onCreate before this runs.
				SS=dbHelper.getSingleStr(db,"Select Agencyname FROM AgencyMaster Where PrimeKey="+c1.getString(7));
				spAgency.setSelection(SS.equals("")?((ArrayAdapter<String>)spAgency.getAdapter()).getPosition("Select All"):((ArrayAdapter<String>)spAgency.getAdapter()).getPosition(SS));
				
				// Both keys must be set before the member and family queries below, which filter
				// on them; a non-numeric stored value throws NumberFormatException.
				PrimeKey = Integer.parseInt(c1.getString(8));
				MPrimeKey = Integer.parseInt(c1.getString(9));
				
				dtPolicy_Date.setText(dbHelper.ConvertToDate(c1.getString(11)));
			    editPlanName.setText(c1.getString(12));
			    editPlan.setText(c1.getString(13));
				// Setting the term fires the term watchers, which overwrite the maturity date from
				// the policy date; the stored maturity date is applied afterwards, so it wins.
				editTerm1.setText(c1.getString(14));
				editPPT.setText(c1.getString(15));
				
				spPayMode.setSelection(c1.getString(16).equals("")?((ArrayAdapter<String>)spPayMode.getAdapter()).getPosition("Select"):((ArrayAdapter<String>)spPayMode.getAdapter()).getPosition(clsFunctions.ConvetModetoCharN(c1.getString(16))));
				
				dtFUP_Date.setText(dbHelper.ConvertToDate(c1.getString(17)));
				editSumAssured.setText(c1.getString(18));
				editTotalPremium.setText(c1.getString(21));
				
				dtMAT_Date.setText(dbHelper.ConvertToDate(c1.getString(22)));
				editNomineeName.setText(c1.getString(23));				
				
				spPolicyStatus.setSelection(c1.getString(24).equals("")?((ArrayAdapter<String>)spPolicyStatus.getAdapter()).getPosition("Select"):((ArrayAdapter<String>)spPolicyStatus.getAdapter()).getPosition(c1.getString(24)));
				// SMS box is checked only when the stored flag is exactly "1".
				chksendsms.setChecked(c1.getString(25).equals("1"));
			}
			c1.close();
			
			// FamilyMemberMaster
			
			SS = "SELECT * FROM FamilyMemberMaster WHERE PrimeKey='"+MPrimeKey+"'";
			c1 = db.rawQuery(SS, null);
			c1.moveToFirst();
			if(c1.getCount()==1)
			{
				editPolicyHolderName.setText(c1.getString(3));
				// Sex "0" checks Male; any other stored value checks Female.
				if(c1.getString(4).equals("0"))
					rdbMale.setChecked(true);
				else
					rdbFemale.setChecked(true);					
				
				dtDOB.setText(dbHelper.ConvertToDate(c1.getString(5)));
				dtDOM.setText(dbHelper.ConvertToDate(c1.getString(7)));
				
				editMobileNo.setText(c1.getString(8));
				editEmailId.setText(c1.getString(9));
				editAddress.setText(c1.getString(10));
			}
			c1.close();
			
			//FamilyMaster
					SS = "SELECT * FROM FamilyMaster WHERE PrimeKey='"+PrimeKey+"'";
					c1 = db.rawQuery(SS, null);
					c1.moveToFirst();
					if(c1.getCount()==1)
					{
						editPolicyHead.setText(c1.getString(2));						
					}
					c1.close();
		}
			
	// IF No Max Count
		public String GetMaxRecord(String query) {
			// Runs a max() query and returns max plus one as text, e.g. 41 gives "42". It returns
			// "1" when there is no row or the max is NULL, as for an empty table.
			String Count = "1";
			Cursor c1;
			c1 = db.rawQuery(query, null);
			int records = c1.getCount();
			c1.moveToFirst();
			if (records >= 1) {
				String co = c1.getString(0);
				if (co != null)
					Count = String.valueOf(c1.getInt(0) + 1);
			}
			c1.close();
			return Count;
		}
		
		// Database Connection
		private void connectdb() {
			// On failure the stack trace is only printed and db stays null, so later queries
			// throw.
			try {
				db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,null, SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception re) {
				re.printStackTrace();
			}
		}

		/**
		 * Hardware back closes the database and finishes with the right-side slide animations,
		 * unlike the on-screen back buttons, which use the left-side ones and leave db open.
		 */
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				db.close();
				finish();
				overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
				return true;
			} else
				return super.onKeyUp(keyCode, event);
		}
				
		//--------------------------------------Policy Head Dialog---------------------------------------------
		
		@SuppressLint({ "ResourceAsColor", "DefaultLocale" })
		public void AddPolicyHead(View v) {
			// Opens a dialog that lists family heads and lets one be taken into the form. A tick
			// in the list sets PrimeKey, the head name and mobile, and reloads the holder
			// suggestions. A link in the dialog switches to addFamilyHeadDialog.
			try {

				// Declare Dialog
				final Dialog d = new Dialog(this);

				// Requesting Window
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);

				// Style of Dialog
				d.setContentView(R.layout.familymembersearchgic);

				// Colour 0 is fully transparent ARGB, so only the dialog layout's own background
				// shows.
				d.getWindow().setBackgroundDrawable(new ColorDrawable(0));

				// Declare Variables

				// EditText Search Member
				final EditText txtSearch = (EditText) d
						.findViewById(R.id.txtSearchText);
				// List View
				final ListView lview = (ListView) d
						.findViewById(R.id.listview);

				// Add Personal holder Label
				TextView lblAddPH = (TextView) d.findViewById(R.id.lblAddPH);
				lblAddPH.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismiss this Dialog
						d.dismiss();
						// Add Family Dialog Call
						addFamilyHeadDialog();
					}
				});

				// Get Details From Database
				String mSelectQuery2 = "SELECT distinct PrimeKey,FamilyName,MobileNo FROM FamilyMaster Where FamilyName NOT LIKE 'No Name%' Order By FamilyName";
				Cursor c1 = db.rawQuery(mSelectQuery2, null);

				// Footer Layout
				LayoutInflater li = d.getLayoutInflater();

				footerLayout = (FrameLayout) li.inflate(R.layout.listviewfooter,
						null);

				footer = (TextView) footerLayout.findViewById(R.id.footer);

				// Footer is attached once to this ListView; the search watcher below reuses the
				// same footer TextView for each new adapter.
				lview.addFooterView(footerLayout);

				// Populate array to list using adapter
				adapterMembers = new FamilyMemberGICListAdapter(this, 30, footer, c1, c1.getCount());
				lview.setAdapter(adapterMembers);
								
				// Task        
				new FamilyMemberGICLoaderTask(0,30, GICAddPolicies.this, adapterMembers, c1, c1.getCount()).execute();

				// Search Text Changes 
				txtSearch.addTextChangedListener(new TextWatcher() {

					@SuppressLint("DefaultLocale")
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						Cursor c1;
						// Search
						if (txtSearch.getText().toString().length() > 0) {
							c1 = db.rawQuery("SELECT distinct PrimeKey,FamilyName,MobileNo FROM FamilyMaster Where FamilyName NOT LIKE 'No Name%' And FamilyName Like ?  Order By FamilyName",	new String[]{"%" + txtSearch.getText().toString() + "%"});							

							// populate array to list using adapter
							adapterMembers = new FamilyMemberGICListAdapter(GICAddPolicies.this, 30, footer, c1, c1.getCount());

							lview.setAdapter(adapterMembers);
							
							new FamilyMemberGICLoaderTask(0,30, GICAddPolicies.this, adapterMembers, c1, c1.getCount()).execute();

						} else {
							c1 = db.rawQuery("SELECT distinct PrimeKey,FamilyName,MobileNo FROM FamilyMaster Where FamilyName NOT LIKE 'No Name%' Order By FamilyName",	null);

							// populate array to list using adapter							
							adapterMembers = new FamilyMemberGICListAdapter(GICAddPolicies.this, 30, footer, c1, c1.getCount());
							lview.setAdapter(adapterMembers);
							
							
							new FamilyMemberGICLoaderTask(0,30, GICAddPolicies.this, adapterMembers, c1, c1.getCount()).execute();
						}
					}

					public void afterTextChanged(Editable s) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}
				});

				ImageButton btnBackHeading = (ImageButton) d.findViewById(R.id.btnBackHeading);
				btnBackHeading.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Close dialog
						d.dismiss();
					}
				});

				Button btnSave = (Button) d.findViewById(R.id.btnSave);
				btnSave.setOnClickListener(new OnClickListener() {

					@SuppressWarnings("null")
					@Override
					public void onClick(View v) {
						// Take the selected family head into the form
						try {
							// An index counts as selected when the adapter's state map has any
							// entry for it. Every selected row overwrites PrimeKey, head and
							// mobile, so the last selected one wins. The literal text "null" is
							// stripped from the shown values.
							HashMap<Integer, Boolean> state = adapterMembers.state;							
							FamilyMemberGICItems items;
							String name = "";
							for (int i = 0; i < adapterMembers.getCount(); i++) {
								boolean isselected = state.get(i) != null;
								if (isselected) {									
									items = adapterMembers.getItem(i);
									name = items.FamilyHead; // Get Selected
																// Member
																// Name
									PrimeKey = Integer.parseInt(items.FamilyPrimeKey);
									editPolicyHead.setText(items.FamilyHead.replace("null",""));
									editMobileNo.setText(items.MobileNo.replace("null",""));																	
								}
							}
							Toast.makeText(getApplicationContext(),name+ " Selected.", Toast.LENGTH_SHORT).show();
							// Reloads the holder suggestions for the newly chosen PrimeKey.
							populateMemberName();
						} catch (Exception c) {}
						
						// Close dialog
						d.dismiss();
					}
				});

				Button btnBack = (Button) d.findViewById(R.id.btnBack);
				btnBack.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						// Keyboard is hidden before dismissing so it does not stay open over the
						// form.
						imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
						d.dismiss();
					}
				});

				d.show();

			} catch (Exception s) {
				s.getStackTrace();

			}
		}
		
		//--------------------------------------ADD FAMILY DIALOG---------------------------------------------
		
		private void addFamilyHeadDialog() {
			// Dialog that creates a new family head. It requires a non-empty name and a
			// 10-character mobile number, refuses a name already present in FamilyMaster, and
			// otherwise inserts the row under key max plus one. On success it copies the name and
			// mobile into the form and sets PrimeKey to the new key. Validation or duplicate
			// failures leave the dialog open.
			try {
				
				// Declare Dialog
				final Dialog d = new Dialog(this);

				// Requesting Window
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);

				d.setContentView(R.layout.addfamilyheadgic);

				// Editext to Add
				final EditText txtDialogPolicyHead = (EditText) d.findViewById(R.id.txtDialogPolicyHead);
				final EditText txtDialogMobileNo = (EditText) d.findViewById(R.id.txtDialogMobileNo);

				// Buttons
				ImageButton btnBackHeading = (ImageButton) d.findViewById(R.id.btnBackHeading);
				btnBackHeading.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Close dialog
						d.dismiss();
					}
				});

				Button btnAdd = (Button) d.findViewById(R.id.btnAdd);
				btnAdd.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						try {

							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(txtDialogPolicyHead.getWindowToken(), 0);

							if (txtDialogPolicyHead.getText().toString().trim().length() == 0) {
								Toast.makeText(getBaseContext(),"Enter Policy Head Name", Toast.LENGTH_LONG).show();
								return;
							} else if (txtDialogMobileNo.getText().toString().trim().length() != 10) {
								Toast.makeText(getBaseContext(),"Enter Valid Mobile No", Toast.LENGTH_LONG).show();
								return;
							}
														
							
							// A result other than "0" is taken to mean a head with this exact name
							// already exists.
							String Sid = dbHelper.getSingleStr(db,"select FamilyName from FamilyMaster where FamilyName='"+ txtDialogPolicyHead.getText().toString().trim().replace("'", "''") + "'");
							if (!Sid.equals("0")) {
								Toast.makeText(context,
										txtDialogPolicyHead.getText().toString().trim()
												+ " Already Present",
										Toast.LENGTH_SHORT).show();
							} else {
								
								PrimeKey = dbHelper.GetSingleRecordInt(db,
										"select max(PrimeKey) from FamilyMaster");
								// Assigned before the insert, so the form's PrimeKey already
								// points at the new family when the dialog closes.
								PrimeKey = PrimeKey + 1;
								
								// Insert key value pairs of data
								ContentValues values = new ContentValues();
								// Store Prime Key
								values.put("PrimeKey", PrimeKey);
								// Store Family Head Name
								values.put("FamilyName",txtDialogPolicyHead.getText().toString().trim());
								// Store Mobile No
								values.put("MobileNo",txtDialogMobileNo.getText().toString().trim());
								
								// Insert operation
								db.insert("FamilyMaster", null, values);
								
								Toast.makeText(context,	txtDialogPolicyHead.getText().toString().trim() + " Added Successfully",Toast.LENGTH_SHORT).show();
								
								//PolicyHead
								editPolicyHead.setText(txtDialogPolicyHead.getText().toString().trim());
								
								//Mobile Number
								editMobileNo.setText(txtDialogMobileNo.getText().toString().trim());
								
								// Close dialog
								d.dismiss();
							}
						} catch (Exception f) {
								Toast.makeText(context,f.getMessage(),Toast.LENGTH_SHORT).show();
							}
					}
				});

				Button btnBack = (Button) d.findViewById(R.id.btnBack);
				btnBack.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(txtDialogPolicyHead.getWindowToken(), 0);
						d.dismiss();
					}
				});

				d.show();
			} catch (Exception g) {
				g.printStackTrace();
			}

		}
		
		/**
		 * Opens the agency list screen; the agency spinner here is filled only in onCreate, so
		 * agencies added there show up after this screen is opened again.
		 */
		public void AddAgency(View v) {
			// Call Agency Master List
			Intent i=new Intent(this, AgencyMasterList.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
		}
		
		/**
		 * The context returned by LocaleHelper.onAttach becomes the base, so every resource lookup
		 * here, including the company name arrays, goes through it.
		 */
		@Override
		    protected void attachBaseContext(Context newBase) {
		        super.attachBaseContext(LocaleHelper.onAttach(newBase));
		    }
}
