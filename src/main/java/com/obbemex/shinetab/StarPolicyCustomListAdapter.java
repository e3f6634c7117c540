/*
 * A list adapter that shows each StarPolicyViewItems entry as a row with formatted dates, a mode
 * code and a colour-coded status, and on tap opens a dialog where the user retypes the policy
 * number to import that entry into the local SQLite database. The LoginType given at construction
 * picks the table set: "Clia" uses the CLIA-suffixed tables, "Agent" uses the unsuffixed ones, and
 * any other value makes rows do nothing on tap. Saving goes through validation, a duplicate check,
 * a confirmation dialog, then inserts a family row, a family member row and a policy row, deletes
 * the source row from the star table and finishes the hosting Activity. The shared dialog field
 * holds the open edit dialog so that nested listeners can close it.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class StarPolicyCustomListAdapter extends ArrayAdapter<StarPolicyViewItems> {

	/**
	 * The Context is cast to Activity when a save completes, so the adapter must be built with an
	 * Activity context.
	 */
	Context context;
	/**
	 * The same list object that is handed to the superclass; getView reads items from it by
	 * position.
	 */
	ArrayList<StarPolicyViewItems> planets;
	Handler handler;
	/**
	 * Compared exactly, case included, with "Clia" and "Agent" in the row click handler.
	 */
	String LoginType;
	Databasehelper dbHelper;
	/**
	 * Holds the most recently opened edit dialog; the Save listener reaches it through the
	 * outer-class reference because its own dialog parameter hides this name.
	 */
	Dialog dialog;

	/**
	 * DB_PATH plus DB_NAME is the absolute file that the save handlers and query helpers open
	 * directly with OPEN_READWRITE, which requires the file to exist already.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	public static String DB_NAME = "datafile.sqlite";

	/**
	 * Creates one Databasehelper per adapter; here it serves only for max-key lookups and for the
	 * date conversion used in the maturity calculation.
	 */
	public StarPolicyCustomListAdapter(Context context, int textViewResourceId,
			ArrayList<StarPolicyViewItems> objects, String LoginType) {
		super(context, textViewResourceId, objects);
		this.context = context;
		planets = objects;
		this.LoginType = LoginType;
		handler = new Handler();
		dbHelper = new Databasehelper(context);
	}

	/* private view holder class */
	class ViewHolder {
		/**
		 * Built anew on every getView call, stored as the row's tag and read back at once, so it
		 * never carries views between rows.
		 */
		public TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9,
				txtPolStatus;
		public LinearLayout LayBackground;
	}

	/**
	 * Ignores convertView and inflates a fresh row for every position, so each row owns its own
	 * holder and click listener, and the listener captures the item for that position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		final StarPolicyViewItems planet = planets.get(position);
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = vi.inflate(R.layout.starpolicy_view_items, null);
		holder = new ViewHolder();
		holder.txt1 = (TextView) rowView.findViewById(R.id.txtName);
		holder.txt2 = (TextView) rowView.findViewById(R.id.txtDOC);
		holder.txt3 = (TextView) rowView.findViewById(R.id.txtPlanNo);
		holder.txt4 = (TextView) rowView.findViewById(R.id.txtSA);
		holder.txt5 = (TextView) rowView.findViewById(R.id.txtPremium);
		holder.txt6 = (TextView) rowView.findViewById(R.id.txtFUP);
		holder.txt7 = (TextView) rowView.findViewById(R.id.txtMode);
		holder.txt8 = (TextView) rowView.findViewById(R.id.textView3);
		holder.txt9 = (TextView) rowView.findViewById(R.id.TextView02);
		holder.txtPolStatus = (TextView) rowView.findViewById(R.id.txtPolStatus);
		holder.LayBackground = (LinearLayout) rowView
				.findViewById(R.id.LayBackground);
		// The row click builds one of two near-identical dialogs, chosen by LoginType, so all
		// behaviour on tap depends on the value given to the constructor.
		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginType.equals("Clia")) {
					// A new Dialog replaces the field on every tap; the field is what the Save
					// handler dismisses later.
					dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialogaddpolicy);
					final Button btnCancel, btnAdd;
					final EditText txtPolicyNo;
					TextView lblPolStatus, lblName, lblFUP, lblSA, lblPlan, lblDOC, lblPremium, lblMode;
					ImageButton btnBackHeading;
					btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
					btnAdd = (Button) dialog.findViewById(R.id.btnAdd);
					txtPolicyNo = (EditText) dialog.findViewById(R.id.txtPolicyNo);
					lblPolStatus = (TextView) dialog.findViewById(R.id.lblPolStatus);
					lblName = (TextView) dialog.findViewById(R.id.lblName);
					lblFUP = (TextView) dialog.findViewById(R.id.lblFUP);
					lblSA = (TextView) dialog.findViewById(R.id.lblSA);
					lblPlan = (TextView) dialog.findViewById(R.id.lblPlanNo);
					lblDOC = (TextView) dialog.findViewById(R.id.lblDOC);
					lblPremium = (TextView) dialog.findViewById(R.id.lblPremium);
					lblMode = (TextView) dialog.findViewById(R.id.lblMode);
					btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
					// The literal text "null" is handled like "-" and empty; the non-short-circuit
					// | runs all three equals calls, so PolicyStatus itself must not be null.
					if (planet.PolicyStatus.equals("null") | planet.PolicyStatus.equals("-") | planet.PolicyStatus.equals(""))
						lblPolStatus.setText("(-)");
					else
						lblPolStatus.setText("(" + planet.PolicyStatus + ")");
					lblName.setText(planet.PolicyNo + " (" + planet.Name.trim() + ")");
					// FUP of "0" or "-" shows as "-"; otherwise a value such as "2015-03-28" is
					// shown as "28-03-2015" by ConvertToDate.
					if ( planet.FUP.equals("0") | planet.FUP.equals("-") ) 
						lblFUP.setText("-");
					else
						lblFUP.setText(ConvertToDate(planet.FUP));
					lblSA.setText(planet.SA);
					lblPlan.setText(planet.Plan);
					// Only "0" is checked here; a DOC of "-" still displays correctly because
					// ConvertToDate returns "-" unchanged.
					if ( planet.DOC.equals("0") ) 
						lblDOC.setText("-");
					else
						lblDOC.setText(ConvertToDate(planet.DOC));
					lblPremium.setText(planet.Premium);
					lblMode.setText(fnMode(planet.Mode));
					btnBackHeading.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					txtPolicyNo.addTextChangedListener(new TextWatcher() {
						public void afterTextChanged(Editable s) {
						}
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// Hides the soft keyboard once the trimmed entry reaches exactly nine
							// characters, the length the Add check requires.
							if (txtPolicyNo.getText().toString().trim().length() == 9) {
								InputMethodManager imm = (InputMethodManager) 
										context.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(txtPolicyNo.getWindowToken(), 0);
							}
						}
					});
					btnAdd.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Rejects the entry unless its untrimmed length is at least 9, it
							// holds neither "000000000" nor "123456789", its first character
							// matches the listed number's first character, and its last four
							// characters match the listed number's last four. For a listed
							// "812345678", typing "800005678" passes, while "912345678" fails on
							// the first character. The listed PolicyNo must have at least four
							// trimmed characters for the substring calls.
							if ( (txtPolicyNo.getText().toString().length() < 9) 
									|| (txtPolicyNo.getText().toString().trim().contains("000000000")) 
									|| (txtPolicyNo.getText().toString().trim().contains("123456789")) 
									|| !(txtPolicyNo.getText().toString().trim().startsWith(planet.PolicyNo.substring(0, 1))) 
									|| !(txtPolicyNo.getText().toString().trim().substring(txtPolicyNo.getText().toString().trim().length()-4).equals(planet.PolicyNo.trim().substring(planet.PolicyNo.trim().length()-4))) )  {
								Toast.makeText(context, "Enter valid policy no",Toast.LENGTH_SHORT).show();
								return;
							}
							// The inner query finds the agency PrimeKey whose LoginId is the row's
							// AgencyCode, yielding "0" when none exists; the outer query then
							// looks for the typed number under that agency. A match returns the
							// typed number itself, which is what the equals test detects.
							if ((querySingleStr("Select PolicyNo from PoliciesCLIA where PolicyNo=? and Agency_Primekey=?",
										txtPolicyNo.getText().toString().trim(),
										String.valueOf(querySingleStr("select PrimeKey from AgencyMasterCLIA where LoginId=?",
										planet.AgencyCode.trim()))).equals(txtPolicyNo.getText().toString().trim()))) {
								Toast.makeText(context, "Policy no already exist", Toast.LENGTH_SHORT).show();
								return;
							}
							// The try covers building and showing the confirmation; the Save
							// listener runs later as its own callback.
							try {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setTitle("");
								builder.setMessage("Sure to save this policy number?");
								builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
								// Runs only after the user confirms; it opens a separate
								// connection so that the lookups, family and member inserts,
								// policy insert and star-row delete all share one handle.
								builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										int FamilyPrimeKey, LA_PrimeKey;
										String AgencyPrimeKey = "";
										String Mat_Date;
										SQLiteDatabase database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
										// Check Agency Code Available or not
										if (querySingleStr(database, "select AgencyCode from AgencyMasterCLIA where LoginId=?", planet.AgencyCode.trim()).equals(planet.AgencyCode.trim())) {
											// AgencyPrimeKey stays "" unless AgencyMasterCLIA has
											// a row whose AgencyCode equals the LoginId looked up,
											// so the policy may be stored with an empty agency
											// key.
											AgencyPrimeKey = querySingleStr(database, "select PrimeKey from AgencyMasterCLIA where LoginId=?", planet.AgencyCode.trim());
										}
										// Check Policy Number already Inserted
										if (querySingleStr(database, "Select PolicyNo from PoliciesCLIA where PolicyNo=?", txtPolicyNo.getText().toString().trim()).equals("0")) {
											// Reached only when no PoliciesCLIA row carries the
											// typed number under any agency; otherwise nothing is
											// written and the flow goes straight to closing.
											ContentValues cv = new ContentValues();
											// The new key is the current maximum plus one, so a
											// table whose largest Primekey is 41 gets "42".
											cv.put("Primekey", "" + (dbHelper.GetSingleRecordInt(database, "Select max(Primekey) FROM PoliciesCLIA") + 1));
											cv.put("PolicyNo", txtPolicyNo.getText().toString().trim());
											cv.put("Agency_Primekey", AgencyPrimeKey);
											// Add New Family Master
											FamilyPrimeKey = fnAddFamily(planet.Name, database);
											// The family row is inserted first because its key is
											// needed both here and by the member row inserted
											// next.
											cv.put("Family_PrimeKey", FamilyPrimeKey);
											// Add New Family Member Master
											LA_PrimeKey = fnAddFamilyMember(FamilyPrimeKey, planet.Name, "0000000000", database);
											cv.put("LA_Primekey", LA_PrimeKey);
											// Add Policy Basic Details
											cv.put("DOC", planet.DOC);
											// Commas are stripped so a displayed premium of
											// "12,345" is stored as "12345"; basic and total
											// premium receive the same value.
											cv.put("BasicPremium", planet.Premium.replace(",", ""));
											cv.put("TotalPremium", planet.Premium.replace(",", ""));
											// Stores the three-letter mode text from fnMode, not
											// the raw code held by the item.
											cv.put("PayMode", fnMode(planet.Mode));
											cv.put("FUPDate", planet.FUP);
											// toMaturityDate adds the term to the third field of
											// the converted DOC, so it relies on
											// dbHelper.ConvertToDate returning day, month and year
											// in that order.
											Mat_Date = toMaturityDate(dbHelper.ConvertToDate(planet.DOC),planet.Term);
											cv.put("MaturityDate", Mat_Date);
											cv.put("Plan", planet.Plan);
											cv.put("Term", planet.Term);
											// fnGetPPT parses Plan as an integer, so a non-numeric
											// plan throws out of this handler.
											cv.put("PPT", fnGetPPT(planet.Plan, planet.Term));
											cv.put("SA", planet.SA.replace(",", ""));
											cv.put("DABSA", planet.SA.replace(",", ""));
											// Status is kept only when longer than two characters
											// after trimming, so "-" or an empty status is stored
											// as "".
											if (planet.PolicyStatus.trim().length() > 2)
												cv.put("Status", planet.PolicyStatus.trim());
											else
												cv.put("Status", "");
											// Special Mark, Added from the Star Api.
											cv.put("Extra1", "1");
											// The star row is then removed by matching five
											// columns against the item's own values: its listed
											// PolicyNo rather than the typed one, and its premium
											// without commas, as stored in the policy row.
											database.insert("PoliciesCLIA", null, cv);
											// After Added, Delete from StarApi
											database.execSQL("Delete From StarPoliciesCLIA where PolicyNo=? and DOC=? and [Plan]=? and totalpremium=? and AgencyCode=?",
													new Object[] { planet.PolicyNo, planet.DOC, planet.Plan, planet.Premium.replace(",", ""), planet.AgencyCode });
										}
										// The connection is closed before any UI work; the toast
										// and closing steps below run whether or not a row was
										// inserted.
										database.close();
										Toast.makeText(context, "Policy No Saved", Toast.LENGTH_SHORT).show();
										// Dismisses the edit dialog through the outer-class field,
										// then cancels the confirmation given as this callback's
										// parameter, and finally finishes the Activity with a
										// slide animation.
										StarPolicyCustomListAdapter.this.dialog.dismiss();
										dialog.cancel();
										((Activity) context).finish();
										((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
									}	
								});
								builder.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					btnCancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else if (LoginType.equals("Agent")) {
					// Builds the same dialog, display rules and validation as the Clia branch, but
					// against Policies and AgencyMaster; it differs at Save, where an existing row
					// with the typed number is replaced rather than left unchanged.
					dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialogaddpolicy);
					final Button btnCancel, btnAdd;
					final EditText txtPolicyNo;
					TextView lblPolStatus, lblName, lblFUP, lblSA, lblPlan, lblDOC, lblPremium, lblMode;
					ImageButton btnBackHeading;
					btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
					btnAdd = (Button) dialog.findViewById(R.id.btnAdd);
					txtPolicyNo = (EditText) dialog.findViewById(R.id.txtPolicyNo);
					lblPolStatus = (TextView) dialog.findViewById(R.id.lblPolStatus);
					lblName = (TextView) dialog.findViewById(R.id.lblName);
					lblFUP = (TextView) dialog.findViewById(R.id.lblFUP);
					lblSA = (TextView) dialog.findViewById(R.id.lblSA);
					lblPlan = (TextView) dialog.findViewById(R.id.lblPlanNo);
					lblDOC = (TextView) dialog.findViewById(R.id.lblDOC);
					lblPremium = (TextView) dialog.findViewById(R.id.lblPremium);
					lblMode = (TextView) dialog.findViewById(R.id.lblMode);
					btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
					// Same status, FUP and DOC display rules as the Clia dialog and the row
					// itself.
					if (planet.PolicyStatus.equals("null") | planet.PolicyStatus.equals("-") | planet.PolicyStatus.equals(""))
						lblPolStatus.setText("(-)");
					else
						lblPolStatus.setText("(" + planet.PolicyStatus + ")");
					lblName.setText(planet.PolicyNo + " (" + planet.Name.trim() + ")");
					if ( planet.FUP.equals("0") | planet.FUP.equals("-") ) 
						lblFUP.setText("-");
					else
						lblFUP.setText(ConvertToDate(planet.FUP));
					lblSA.setText(planet.SA);
					lblPlan.setText(planet.Plan);
					if ( planet.DOC.equals("0") ) 
						lblDOC.setText("-");
					else
						lblDOC.setText(ConvertToDate(planet.DOC));
					lblPremium.setText(planet.Premium);
					lblMode.setText(fnMode(planet.Mode));
					btnBackHeading.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					txtPolicyNo.addTextChangedListener(new TextWatcher() {
						public void afterTextChanged(Editable s) {
						}
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							if (txtPolicyNo.getText().toString().trim().length() == 9) {
								InputMethodManager imm = (InputMethodManager) 
										context.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(txtPolicyNo.getWindowToken(), 0);
							}
						}
					});
					btnAdd.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Same validation as the Clia branch: minimum length, two rejected
							// digit runs, and matching first character and last four characters
							// against the listed number.
							if ( (txtPolicyNo.getText().toString().length() < 9) 
									|| (txtPolicyNo.getText().toString().trim().contains("000000000")) 
									|| (txtPolicyNo.getText().toString().trim().contains("123456789")) 
									|| !(txtPolicyNo.getText().toString().trim().startsWith(planet.PolicyNo.substring(0, 1))) 
									|| !(txtPolicyNo.getText().toString().trim().substring(txtPolicyNo.getText().toString().trim().length()-4).equals(planet.PolicyNo.trim().substring(planet.PolicyNo.trim().length()-4))) )  {
								Toast.makeText(context, "Enter valid policy no",Toast.LENGTH_SHORT).show();
								return;
							}
							// Duplicate test scoped to the agency whose LoginId is the row's
							// AgencyCode; a number held under another agency passes here and is
							// handled during Save.
							if ((querySingleStr("Select PolicyNo from Policies where PolicyNo=? and Agency_Primekey=?",
										txtPolicyNo.getText().toString().trim(),
										String.valueOf(querySingleStr("select PrimeKey from AgencyMaster where LoginId=?",
										planet.AgencyCode.trim()))).equals(txtPolicyNo.getText().toString().trim()))) {
								Toast.makeText(context, "Policy no already exist", Toast.LENGTH_SHORT).show();
								return;
							}
							try {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setTitle("");
								builder.setMessage("Sure to save this policy number?");
								builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
								builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
									// Unlike the Clia handler, both outcomes of the existence
									// check write a new policy row.
									public void onClick(DialogInterface dialog, int which) {
										int FamilyPrimeKey, LA_PrimeKey;
										String AgencyPrimeKey = "";
										String Mat_Date;
										// Create Database Object
										SQLiteDatabase database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
										// Check Agency Code Available or not
										if (querySingleStr(database, "select AgencyCode from AgencyMaster where LoginId=?", planet.AgencyCode.trim()).equals(planet.AgencyCode.trim()))
											AgencyPrimeKey = querySingleStr(database, "select PrimeKey from AgencyMaster where LoginId=?", planet.AgencyCode.trim());
										// Check Policy Number already Inserted
										if (querySingleStr(database, "Select PolicyNo from Policies where PolicyNo=?", txtPolicyNo.getText().toString().trim()).equals("0")) {
											// Insert path, taken when no Policies row carries the
											// typed number under any agency.
											ContentValues cv = new ContentValues();
											cv.put("Primekey", "" + (dbHelper.GetSingleRecordInt(database, "Select max(Primekey) FROM Policies") + 1));
											cv.put("PolicyNo", txtPolicyNo.getText().toString().trim());
											cv.put("Agency_Primekey", AgencyPrimeKey);
											// Add New Family Master
											FamilyPrimeKey = fnAddFamilyAgent(planet.Name, database);
											cv.put("Family_PrimeKey", FamilyPrimeKey);
											// Add New Family Member Master
											LA_PrimeKey = fnAddFamilyMemberAgent(FamilyPrimeKey, planet.Name, "0000000000", database);
											cv.put("LA_Primekey", LA_PrimeKey);
											// Add Policy Basic Details
											cv.put("DOC", planet.DOC);
											cv.put("BasicPremium", planet.Premium.replace(",", ""));
											cv.put("TotalPremium", planet.Premium.replace(",", ""));
											cv.put("PayMode", fnMode(planet.Mode));
											cv.put("FUPDate", planet.FUP);
											Mat_Date = toMaturityDate(dbHelper.ConvertToDate(planet.DOC),planet.Term);
											cv.put("MaturityDate", Mat_Date);
											cv.put("Plan", planet.Plan);
											cv.put("Term", planet.Term);
											cv.put("PPT", fnGetPPT(planet.Plan, planet.Term));
											cv.put("SA", planet.SA.replace(",", ""));
											cv.put("DABSA", planet.SA.replace(",", ""));
											if (planet.PolicyStatus.trim().length() > 2)
												cv.put("Status", planet.PolicyStatus.trim());
											else
												cv.put("Status", "");
											// Special Mark, Added from the Star Api.
											cv.put("Extra1", "1");
											database.insert("Policies", null, cv);
											// After Added, Delete from StarApi
											database.execSQL("Delete From StarPolicies where PolicyNo=? and DOC=? and [Plan]=? and totalpremium=? and AgencyCode=?",
													new Object[] { planet.PolicyNo, planet.DOC, planet.Plan, planet.Premium.replace(",", ""), planet.AgencyCode });
										} else {
											// Replace the existing policy entry
											database.execSQL("Delete From Policies where PolicyNo=?", new Object[] { txtPolicyNo.getText().toString().trim() });
											// Add Policy No & Details
											ContentValues cv = new ContentValues();
											// Replacement path: the earlier delete removed every
											// Policies row with the typed number regardless of
											// agency, and the new row gets a fresh max-plus-one
											// key and its own newly inserted family and member
											// rows, exactly as in the insert path.
											cv.put("Primekey", "" + (dbHelper.GetSingleRecordInt(database, "Select max(Primekey) FROM Policies") + 1));
											cv.put("PolicyNo", txtPolicyNo.getText().toString().trim());
											cv.put("Agency_Primekey", AgencyPrimeKey);
											// Add New Family Master
											FamilyPrimeKey = fnAddFamilyAgent(planet.Name, database);
											cv.put("Family_PrimeKey", FamilyPrimeKey);
											// Add New Family Member Master
											LA_PrimeKey = fnAddFamilyMemberAgent(FamilyPrimeKey, planet.Name, "0000000000", database);
											cv.put("LA_Primekey", LA_PrimeKey);
											// Add Policy Basic Details
											cv.put("DOC", planet.DOC);
											cv.put("BasicPremium", planet.Premium.replace(",", ""));
											cv.put("TotalPremium", planet.Premium.replace(",", ""));
											cv.put("PayMode", fnMode(planet.Mode));
											cv.put("FUPDate", planet.FUP);
											Mat_Date = toMaturityDate(dbHelper.ConvertToDate(planet.DOC),planet.Term);
											cv.put("MaturityDate", Mat_Date);
											cv.put("Plan", planet.Plan);
											cv.put("Term", planet.Term);
											cv.put("PPT", fnGetPPT(planet.Plan, planet.Term));
											cv.put("SA", planet.SA.replace(",", ""));
											cv.put("DABSA", planet.SA.replace(",", ""));
											if (planet.PolicyStatus.trim().length() > 2)
												cv.put("Status", planet.PolicyStatus.trim());
											else
												cv.put("Status", "");
											// Special Mark, Added from the Star Api.
											cv.put("Extra1", "1");
											// After inserting the rebuilt row, the star row is
											// deleted using the same five-column match as the
											// insert path.
											database.insert("Policies", null, cv);
											// After Added, Delete from StarApi
											database.execSQL("Delete From StarPolicies where PolicyNo=? and DOC=? and [Plan]=? and totalpremium=? and AgencyCode=?",
													new Object[] { planet.PolicyNo, planet.DOC, planet.Plan, planet.Premium.replace(",", ""), planet.AgencyCode });
										}
										// Close Open Database
										database.close();
										// Shown after either path, then both dialogs close and the
										// Activity finishes, as in the Clia handler.
										Toast.makeText(context, "Policy No Saved", Toast.LENGTH_SHORT).show();
										StarPolicyCustomListAdapter.this.dialog.dismiss();
										dialog.cancel();
										((Activity) context).finish();
										((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
									}	
								});
								builder.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					btnCancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		// The tag is set and read back immediately, so viewHolder is the same object as holder.
		rowView.setTag(holder);

		ViewHolder viewHolder = (ViewHolder) rowView.getTag();
		// Contains checks run in order and the first match wins, so a status holding both
		// "Inforce" and "Grace" turns green. "Close to Lapse" does not contain "Lapsed", so it
		// reaches its own orange branch. A status that matches none keeps the layout's default
		// colour.
		if (planet.PolicyStatus.contains("Inforce")) {
			viewHolder.txtPolStatus.setTextColor(Color.rgb(0, 128, 0));
		} else if (planet.PolicyStatus.contains("Lapsed") | planet.PolicyStatus.contains("Death")) {
			viewHolder.txtPolStatus.setTextColor(Color.RED);
		} else if (planet.PolicyStatus.contains("Close to Lapse")) {
			viewHolder.txtPolStatus.setTextColor(Color.rgb(230, 57, 0));
		} else if (planet.PolicyStatus.contains("Fully Paidup")) {
			viewHolder.txtPolStatus.setTextColor(Color.rgb(204, 204, 0));
		} else if (planet.PolicyStatus.contains("Matured")) {
			viewHolder.txtPolStatus.setTextColor(Color.rgb(0, 43, 128));
		} else if (planet.PolicyStatus.contains("Grace")) {
			viewHolder.txtPolStatus.setTextColor(Color.rgb(153, 0, 61));
		}
		viewHolder.txt1.setText(planet.PolicyNo + " (" + planet.Name.trim() + ")");
		// DOC "0" shows as "-"; otherwise "2014-07-09" displays as "09-07-2014".
		if ( planet.DOC.equals("0") ) 
			viewHolder.txt2.setText("-");
		else
			viewHolder.txt2.setText(ConvertToDate(planet.DOC));
		viewHolder.txt3.setText(planet.Plan);
		viewHolder.txt4.setText(planet.SA);
		viewHolder.txt5.setText(planet.Premium);
		// FUP of "0" or "-" shows as "-", matching the dialog's rule.
		if ( planet.FUP.equals("0") | planet.FUP.equals("-") ) 
			viewHolder.txt6.setText("-");
		else
			viewHolder.txt6.setText(ConvertToDate(planet.FUP));
		viewHolder.txt7.setText(fnMode(planet.Mode));
		// The status text is wrapped in parentheses; the literal "null", "-" or empty shows as
		// "(-)".
		if (planet.PolicyStatus.equals("null") | planet.PolicyStatus.equals("-") | planet.PolicyStatus.equals(""))
			viewHolder.txtPolStatus.setText("(-)");
		else
			viewHolder.txtPolStatus.setText("(" + planet.PolicyStatus + ")");
		return rowView;
	}

	//	Add Family Master
	private int fnAddFamilyAgent(String FamilyName, SQLiteDatabase database) {
		// Reads the maximum key on the passed connection and adds one, stores it as text, and
		// parses the same string back for the return value, so the caller gets, for example, 42
		// for a table whose largest key is 41.
		String Max_Prime = "" + (dbHelper.GetSingleRecordInt(database, "Select max(PrimeKey) from FamilyMaster") + 1);
		ContentValues cv1 = new ContentValues();
		cv1.put("PrimeKey", Max_Prime);
		cv1.put("FamilyName", FamilyName);
		cv1.put("MobileNo", "0000000000");
		database.insert("FamilyMaster", null, cv1);
		return Integer.parseInt(Max_Prime);
	}
	//	Add Family Member Master
	private int fnAddFamilyMemberAgent(int Family_PrimeKey, String Name, String MobileNo, SQLiteDatabase database) {
		// Uses the same max-plus-one keying as the family insert; the member gets fixed defaults
		// for sex, age and both dates, and Extra1 "1" like the policy row, linked to its family
		// through Family_PrimeKey.
		String Max_Prime = "" + (dbHelper.GetSingleRecordInt(database, "Select max(PrimeKey) from FamilyMemberMaster") + 1);
		ContentValues cv1 = new ContentValues();
		cv1.put("PrimeKey", Max_Prime);
		cv1.put("Family_PrimeKey", Family_PrimeKey);
		cv1.put("MemberName", Name);
		cv1.put("Sex", 0);
		cv1.put("R_DOB", "1890-01-01");
		cv1.put("Age", 0);
		cv1.put("WeddedOn", "1890-01-01");
		cv1.put("MobileNo", MobileNo);
		cv1.put("Extra1", "1");
		database.insert("FamilyMemberMaster", null, cv1);
		return Integer.parseInt(Max_Prime);
	}

	//	Get PPT (Premium Paying Term)
	String fnGetPPT(String Plan, String ModalTerm) {
		// PPT starts as the given term, and any plan not matched below returns the term unchanged.
		// Integer.parseInt(Plan) sits outside the try, so a non-numeric plan throws
		// NumberFormatException to the caller.
		String PPT = ModalTerm;
		int PlanNo = Integer.parseInt(Plan);
		try {
			if (PlanNo == 175 | PlanNo == 816 | PlanNo == 817 | PlanNo == 846 | PlanNo == 946 | PlanNo == 850 | PlanNo == 853) {
				PPT = "1";
			} else if (PlanNo == 820 | PlanNo == 75 | PlanNo == 920) {
				PPT = "15";
			} else if (PlanNo == 821 | PlanNo == 93 | PlanNo == 921) {
				PPT = "20";
			} else if (PlanNo == 830) {
				PPT = "9";
			} else if (PlanNo == 833 | PlanNo == 930) {
				// Replacing the whole term string with the new value is the same as assigning the
				// term minus three; a term of "21" gives "18". The next group subtracts five the
				// same way.
				PPT = ModalTerm.replace(ModalTerm, "" + (Integer.parseInt(PPT) - 3));
			} else if (PlanNo == 834 | PlanNo == 184 | PlanNo == 185 | PlanNo == 934) {
				PPT = ModalTerm.replace(ModalTerm, "" + (Integer.parseInt(PPT) - 5));
			} else if (PlanNo == 836 | PlanNo == 936) {
				// Lookup on the term: 16, 21 and 25 map to 10, 15 and 16; any other term falls
				// through with PPT still equal to the term.
				if (Integer.parseInt(ModalTerm) == 16) {
					PPT = "10";
				} else if (Integer.parseInt(ModalTerm) == 21) {
					PPT = "15";
				} else if (Integer.parseInt(ModalTerm) == 25) {
					PPT = "16";
				}
			} else if (PlanNo == 847 | PlanNo == 848 | PlanNo == 947 | PlanNo == 948) {
				// Lookup on even terms 14 to 20, each mapped to the term minus four; odd or other
				// terms keep the term.
				if (Integer.parseInt(ModalTerm) == 14) {
					PPT = "10";
				} else if (Integer.parseInt(ModalTerm) == 16) {
					PPT = "12";
				} else if (Integer.parseInt(ModalTerm) == 18) {
					PPT = "14";
				} else if (Integer.parseInt(ModalTerm) == 20) {
					PPT = "16";
				}
			} else if(PlanNo == 106) {
				PPT = "12";
			} else if(PlanNo == 189) {
				PPT = "0";
			} else if(PlanNo == 107) {
				PPT = "15";
			} else if(PlanNo == 108) {
				PPT = "18";
			} else if(PlanNo == 186) {
				PPT = "5";
			}
		} catch (Exception e) {
			// An unparsable term keeps the term as PPT
		}
		return PPT;
	}
	//	Convert To Maturity Date
	private String toMaturityDate(String dateString, String PayTerm2) {
		// Splits on "/" if present, otherwise on "-", and treats the third field as the year. For
		// "15-06-2010" and a term of "20" it returns "2030-06-15", with the field order reversed.
		// Fewer than three fields, or a non-numeric year or term, throws.
		String date1[];
		if (dateString.contains("/")) {
			date1 = dateString.split("/");
		} else {
			date1 = dateString.split("-");
		}
		String maturityDate = (Integer.parseInt(date1[2]) + Integer.parseInt(PayTerm2)) + "-" + date1[1] + "-" + date1[0];
		return maturityDate;
	}
	//	Get Full Mode Name
	private String fnMode(String oldMode) {
		// Checks digits in the order 0 to 5 with contains, not by position, so "10" maps to YLY
		// because it contains "0"; "3" gives MLY, and an empty string gives NA. A null mode
		// throws.
		String newMode = "";
		if (oldMode.contains("0")) {
			newMode = "YLY";
		} else if (oldMode.contains("1")) {
			newMode = "HLY";
		} else if (oldMode.contains("2")) {
			newMode = "QLY";
		} else if (oldMode.contains("3")) {
			newMode = "MLY";
		} else if (oldMode.contains("4")) {
			newMode = "SSS";
		} else if (oldMode.contains("5")) {
			newMode = "SGL";
		} else {
			newMode = "NA";
		}
		return newMode;
	}
	//	Add Family Master CLIA
	private int fnAddFamily(String FamilyName, SQLiteDatabase database) {
		// Same max-plus-one family insert as fnAddFamilyAgent, but on FamilyMasterCLIA for the
		// Clia save path.
		String Max_Prime = "" + (dbHelper.GetSingleRecordInt(database, "Select max(PrimeKey) from FamilyMasterCLIA") + 1);
		ContentValues cv1 = new ContentValues();
		cv1.put("PrimeKey", Max_Prime);
		cv1.put("FamilyName", FamilyName);
		cv1.put("MobileNo", "0000000000");
		database.insert("FamilyMasterCLIA", null, cv1);
		return Integer.parseInt(Max_Prime);
	}
	//	Add Family Member Master CLIA
	private int fnAddFamilyMember(int Family_PrimeKey, String Name, String MobileNo, SQLiteDatabase database) {
		// Same member insert as fnAddFamilyMemberAgent, but on FamilyMemberMasterCLIA, linked to a
		// FamilyMasterCLIA key.
		String Max_Prime = "" + (dbHelper.GetSingleRecordInt(database, "Select max(PrimeKey) from FamilyMemberMasterCLIA") + 1);
		ContentValues cv1 = new ContentValues();
		cv1.put("PrimeKey", Max_Prime);
		cv1.put("Family_PrimeKey", Family_PrimeKey);
		cv1.put("MemberName", Name);
		cv1.put("Sex", 0);
		cv1.put("R_DOB", "1890-01-01");
		cv1.put("Age", 0);
		cv1.put("WeddedOn", "1890-01-01");
		cv1.put("MobileNo", MobileNo);
		cv1.put("Extra1", "1");
		database.insert("FamilyMemberMasterCLIA", null, cv1);
		return Integer.parseInt(Max_Prime);
	}
	//	Convert To Date
	public static String ConvertToDate(String dateString) {
		// "-" is returned unchanged. Otherwise the input must have at least ten characters with
		// the year at 0-4, the month at 5-7 and the day at 8-10; "2014-07-09" becomes
		// "09-07-2014", and a shorter string throws StringIndexOutOfBoundsException.
		if (dateString.equals("-"))	return dateString;
		return dateString.substring(8, 10).toString() + "-"
				+ dateString.substring(5, 7).toString() + "-"
				+ dateString.substring(0, 4).toString();
	}
	//	Get Single Value as String
	public String GetSingleStr(String sqlFile) {
		// Runs raw SQL with no bound arguments on its own connection and returns the first column
		// of the first row, or "0" when there are no rows; the row count, not moveToFirst, decides
		// which.
		SQLiteDatabase sqliteDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor;
		String SingleData;
		cursor = sqliteDB.rawQuery(sqlFile, null);
		int recCount = cursor.getCount();
		cursor.moveToFirst();
		if (recCount < 1)
			SingleData = "0";
		else
			SingleData = cursor.getString(0);
		cursor.close();
		sqliteDB.close();
		return SingleData;
	}
	//	Get Single Value as String with bound arguments
	private String querySingleStr(String sql, String... args) {
		// Opens and closes its own connection per call; the nested duplicate check before
		// confirmation therefore opens two connections one after the other.
		SQLiteDatabase sqliteDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		String SingleData = querySingleStr(sqliteDB, sql, args);
		sqliteDB.close();
		return SingleData;
	}
	/**
	 * Returns "0" when the query yields no row, so callers test against "0" to mean absent, as the
	 * Save handlers do; a stored value of "0" cannot be told apart from no row.
	 */
	private String querySingleStr(SQLiteDatabase database, String sql, String... args) {
		Cursor cursor = database.rawQuery(sql, args);
		String SingleData;
		if (cursor.moveToFirst())
			SingleData = cursor.getString(0);
		else
			SingleData = "0";
		cursor.close();
		return SingleData;
	}
}
