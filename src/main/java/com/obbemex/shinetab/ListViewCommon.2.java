package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Lists policies for the report named by the "ReportName" extra. Which filters, tabs and the
 * bottom SMS/WhatsApp bar respond depends on substring tests against that name.
 */
public class ListViewCommon extends Activity {

	@SuppressWarnings("deprecation")
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listviewcomon);

		editor = this.getSharedPreferences("ShineTAB", Context.MODE_PRIVATE)
		.edit();
        prefs = getSharedPreferences("ShineTAB",
        Context.MODE_PRIVATE);

		bottom_linear_layout_id = (LinearLayout) findViewById(R.id.bottom_linear_layout_id);
		btnSMS = (Button) this.findViewById(R.id.btnSMS);
		btnWhatsApp = (Button) this.findViewById(R.id.btnWhatsApp); 

		SelectAll = (TextView) this.findViewById(R.id.textview1);
		
		SelectAllBtn = (Button) this.findViewById(R.id.btnSelectAll);
		SelectAllBtn.setText("Select All");

		btnFilter = (ImageButton) this.findViewById(R.id.btnFilter);
		btnSearch = (ImageButton) this.findViewById(R.id.btnSearch);
		BtnPDF = (ImageButton) this.findViewById(R.id.btnPDF);
		txtSearch = (EditText) this.findViewById(R.id.txtSearchText);
		listview = (ListView) this.findViewById(R.id.listview);
		lbllable1 = (TextView) this.findViewById(R.id.lbltext1);
		
		lblDeletePolicies = (TextView) this.findViewById(R.id.lblText2);
		
		lblNoRecord = (TextView) this.findViewById(R.id.lblNoRecord);
		
		lblCommission = (TextView) this.findViewById(R.id.lblCommission);
		lblCommission.setVisibility(View.GONE);
		ISShowSTAX = (CheckBox) this.findViewById(R.id.chkbox);
		ISShowSTAX.setVisibility(View.GONE);

		rgbYear = (RadioGroup) this.findViewById(R.id.rgbYear);
		rgbLapse = (RadioGroup) this.findViewById(R.id.rgbLapse);
		lblPeriod = (TextView) this.findViewById(R.id.lblPeriod);
		lblheading = (TextView) this.findViewById(R.id.lblHeading);
		
		lblPleaseWait = (TextView) this.findViewById(R.id.lblPleaseWait);
		slblPleaseWait = (TextView) this.findViewById(R.id.lblPleaseWait);
		
		cmbAgency = (Spinner) findViewById(R.id.cmbAgency); // for agency
															// selection
															// combo
		LayLapsation = (LinearLayout) this.findViewById(R.id.layCalFinYear);
		LayCloseToLapse = (LinearLayout) this
				.findViewById(R.id.LayoutCloseToLapse);

		lblInforce = (TextView) this.findViewById(R.id.lblInforce);
		lblLapsed = (TextView) this.findViewById(R.id.lbllapse);
		lblClosed = (TextView) this.findViewById(R.id.lblclosed);
		lblSingle = (TextView) this.findViewById(R.id.lblSingle);
		lblMatured = (TextView) this.findViewById(R.id.lblMatured);
		lblOther = (TextView) this.findViewById(R.id.lblOther);

		pg = (ProgressBar) this.findViewById(R.id.progressBarSteps);
		pg.setVisibility(View.VISIBLE);
		// Multiply-tints the indeterminate spinner blue.
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE,
				PorterDuff.Mode.MULTIPLY);

		spg = (ProgressBar) this.findViewById(R.id.progressBarSteps);

		spg.getIndeterminateDrawable().setColorFilter(Color.BLUE,
				PorterDuff.Mode.MULTIPLY);

		mFab = (FloatingActionButton) findViewById(R.id.floatingActionButton1);
		int fcolor = (int) this.getResources().getColor(R.color.headingcolor);
		mFab.setColor(fcolor);

		mFab.setDrawable(this.getResources().getDrawable(R.drawable.fabsmall));

		ReportName = this.getIntent().getStringExtra("ReportName");
		try{
			otherD = this.getIntent().getStringExtra("other");
		    	// A missing "other" extra is stored as an empty string.
		    	if(otherD == null)
		    	{
		    		otherD="";
		    	}
		   
		}catch (Exception e) {
			otherD="";
		}
		connectDb();
		populateagency();
		// Preselects the last agency entry. The Agency extra below replaces it when present.
		cmbAgency.setSelection(adapterA.getCount() - 1);
		mYear = cl.get(Calendar.YEAR);
		mMonth = cl.get(Calendar.MONTH) + 1;
		mDay = cl.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1 above. Day and month are zero-padded, so 5
		// March 2024 gives sDate "05-03-2024".
		day = mDay + "";
		if (day.length() == 1) {
			day = "0" + mDay;
		}
		month = mMonth + "";
		if (month.length() == 1) {
			month = "0" + mMonth;
		}
		sDate = day + "-" + month + "-" + mYear;
		// select the agency passed in the intent
		try {
			// A missing Agency extra makes length() throw. The exception is caught and the last
			// entry stays selected.
			if (this.getIntent().getStringExtra("Agency").length() > 0) {

				cmbAgency.setSelection(adapterA.getPosition(this.getIntent()
						.getStringExtra("Agency")));
			}
		} catch (Exception er) {
			er.printStackTrace();
		}
		// If the Year extra is missing, the exception skips all of this, leaving strYear, FromDate
		// and ToDate unset. With mYear 2024, a "First" year gives 2023-01-01 to 2023-12-31, and
		// anything else gives 2022-01-01 to 2022-12-31.
		try {
			if (this.getIntent().getStringExtra("Year").length() > 0) {
				strYear = this.getIntent().getStringExtra("Year");
			}

			if (strYear.contains("First")) {
				FromDate = (mYear - 1) + "-01-01";
				ToDate = (mYear - 1) + "-12-31";
			} else {
				FromDate = (mYear - 2) + "-01-01";
				ToDate = (mYear - 2) + "-12-31";
			}

		} catch (Exception E) {

		}

		// The saved ORDERBY preference applies only to PolicyDetails; other reports start
		// unordered.
		if (ReportName.contains("PolicyDetails")) {
			OrderBy = prefs.getString("ORDERBY", "");
		} else {
			OrderBy = "";
		}

		// Uses non-short-circuit | so every test runs. Report names matching neither group keep
		// the layout's own visibility for the bottom bar.
		if ((ReportName.contains("PolicyDetails"))
				| (ReportName.contains("ThisMonthCommission"))
				| (ReportName.contains("Lapsation"))
				| (ReportName.contains("LapsePolicies"))
				| (ReportName.contains("CloseToLapse"))
				| (ReportName.contains("PolicyRegister"))) {
			bottom_linear_layout_id.setVisibility(View.GONE);
		} else if ((ReportName.contains("BirthDayDue"))
				| (ReportName.contains("AnniversaryDue"))
				| (ReportName.contains("Outstanding"))
				| (ReportName.contains("PremiumDue"))
				| (ReportName.contains("SB"))
				| (ReportName.contains("MaturityDue"))) {
			bottom_linear_layout_id.setVisibility(View.VISIBLE);
		}

		SelectAllBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The button label doubles as the selection state. Both send handlers test it for
				// "Deselect" or "DeSelect" to decide between sending to every row and sending only
				// to checked rows, so renaming the label changes who gets messaged.
				if (SelectAllBtn.getText().toString().trim().equals("Select All")) {
					adapter.selectAll();
					SelectAllBtn.setText("Deselect All");

				} else {
					adapter.unselectAll();
					SelectAllBtn.setText("Select All");
				}
			}
		});
		
		cmbAgency.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// skip reloading while the full list is already shown for all agencies
				try {
					// Skips a reload when the list already shows every loaded row and AgencyCodi
					// is empty. If listview has no adapter yet, the exception is caught and the
					// reload runs.
					if(adapter != null && ((adapter.getCount()==listview.getAdapter().getCount()) & (AgencyCodi.length() == 0)))
						{
					return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				AsyncProcess();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		lbllable1.setOnClickListener(v ->{
				// Star view turns on only when star policies exist and it is currently off. Every
				// other click turns it off.
				if (starPoliciesCount > 0 && !isstarvisible) {
					isstarvisible = true;
				} else {
					isstarvisible = false;
				}
				lbllable1.setTextColor(Color.BLACK);
				lblDeletePolicies.setTextColor(Color.GRAY);
			
				AsyncProcess();
	
		});
		
		lblDeletePolicies.setOnClickListener(v ->{
				lblDeletePolicies.setTextColor(Color.BLACK);
				lbllable1.setTextColor(Color.GRAY);
				
				// Clears the type and alAdd filters before loading deleted policies.
				PolicyType = "";
				alAdd = 0;
				
				loadDeletePolicies task = new loadDeletePolicies();
				task.execute("");
			
		});
		
		lblInforce.setOnClickListener(v ->{
				if (ReportName.contains("PolicyDetails")) {
					ModeSelBy = "";
					PolicyType = "Inforce,Grace";
					AsyncProcess();
				}
			
		});

		lblLapsed.setOnClickListener(v ->{
				if (ReportName.contains("PolicyDetails")) {
					PolicyType = "Lapsed";
					ModeSelBy = "";
					AsyncProcess();
				}
		});

		lblClosed.setOnClickListener(v ->{
				if (ReportName.contains("PolicyDetails")) {
					ModeSelBy = "";
					PolicyType = "Surrender,Surrendered";
					AsyncProcess();
				}
		});

		lblSingle.setOnClickListener(v ->{
				if (ReportName.contains("PolicyDetails")) {
					// ModeSelBy holds mode codes as a comma-separated list. Each tab resets
					// whichever of ModeSelBy and PolicyType it does not use.
					ModeSelBy = "5";
					PolicyType = "";
					alAdd = 0;
					AsyncProcess();
				}
		});

		lblMatured.setOnClickListener(v ->{
				if (ReportName.contains("PolicyDetails")) {
					ModeSelBy = "";
					PolicyType = "Matured";
					AsyncProcess();
				}
		});

		lblOther.setOnClickListener(v ->{
				if (ReportName.contains("PolicyDetails")) {
					ModeSelBy = "0,1,2,3,4";
					PolicyType = "Other";
					AsyncProcess();
				}
		});

		lblCommission.setOnClickListener(v ->{
				// The label is checked in both English and Hindi to tell whether the prompt or the
				// total is showing. Each click swaps between them.
				if ((lblCommission.getText().toString().contains("Click to")) | (lblCommission.getText().toString().contains("क्लिक करें"))) {
					if(ReportName.contains("ThisMonth"))
					{
						lblCommission.setText(getString(R.string.aproxcommission)+": "+'\u20B9'+" "+clsFunctions.fnIntwithComma(iTotalCommission+"")+"/-");
					}else
					{
						if(ReportName.contains("PremiumDue"))
						{
							lblCommission.setText(getString(R.string.totalcommission)+": "+'\u20B9'+" "+clsFunctions.fnIntwithComma(iTotalCommission+"")+"/-");
						}else
						{
							lblCommission.setText(getString(R.string.totallosscommission)+": "+'\u20B9'+" "+clsFunctions.fnIntwithComma(iTotalCommission+"")+"/-");
						}
					}
				} else {
					lblCommission.setText(getString(R.string.clicktoshowcommission));
				}
		});
		// export to pdf
		BtnPDF.setOnClickListener(v ->{
			
				try {
					// PolicyDetails exports the whole list. Other reports need at least one
					// checked row in the adapter's static state map.
					if (ReportName.contains("PolicyDetails")) {
						if (adapter.getCount() > 0) {
							showalert();
						} else {
							Toast.makeText(getBaseContext(),
									"No records available to export",
									Toast.LENGTH_LONG).show();
						}
					} else {
						if (adapter.getCount() > 0) {
							if (ListView_CustomizedListAdapter.state.size() > 0) {
								showalert();
							} else {
								Toast.makeText(getBaseContext(),
										"Select record", Toast.LENGTH_LONG)
										.show();
							}
						} else {
							Toast.makeText(getBaseContext(),
									"No records available to export",
									Toast.LENGTH_LONG).show();
						}
					}
				} catch (Exception er) {
					Toast.makeText(getBaseContext(), er.toString(),
							Toast.LENGTH_LONG).show();
				}
			
		});
		rgbYear.setOnCheckedChangeListener((group, checkedId) -> {
				RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
				// The financial year runs April to March. With mYear 2024 and strYear "First":
				// February (mMonth 2) gives 2022-04-01 to 2023-03-31, and May (mMonth 5) gives
				// 2023-04-01 to 2024-03-31. Any other strYear shifts both dates back one more
				// year.
				if (radioButton.getText().toString().contains("Financial")) {
					if (strYear.contains("First")) {
						if (mMonth <= 3) {
							FromDate = (mYear - 2) + "-04-01";
							ToDate = (mYear - 1) + "-03-31";
						} else {
							FromDate = (mYear - 1) + "-04-01";
							ToDate = (mYear) + "-03-31";
						}
					} else {
						if (mMonth <= 3) {
							FromDate = (mYear - 3) + "-04-01";
							ToDate = (mYear - 2) + "-03-31";
						} else {
							FromDate = (mYear - 2) + "-04-01";
							ToDate = (mYear - 1) + "-03-31";
						}
					}

					lblPeriod.setText("DOC Period: (April "
							+ dbHandler.ConvertToDate(FromDate) + "-Mar "
							+ dbHandler.ConvertToDate(ToDate) + ")");
				} else {
					// Calendar option: "First" uses the current year and anything else the
					// previous year, e.g. 2024 gives 2024-01-01 to 2024-12-31.
					if (strYear.contains("First")) {
						FromDate = (mYear) + "-01-01";
						ToDate = (mYear) + "-12-31";
					} else {
						FromDate = (mYear - 1) + "-01-01";
						ToDate = (mYear - 1) + "-12-31";
					}
					lblPeriod.setText("DOC Period: (Jan "
							+ dbHandler.ConvertToDate(FromDate) + "-Dec "
							+ dbHandler.ConvertToDate(ToDate) + ")");

				}

				AsyncProcess();
		});

		rgbLapse.setOnCheckedChangeListener((group, checkedId) -> {
				RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
				// strYear is reused to hold the lapse choice, so after this change the year
				// branches no longer see "First".
				if (radioButton.getText().toString().contains("Grace")) {
					strYear = "Grace";
				} else {
					strYear = "5Year";
				}
				AsyncProcess();
		});

		ISShowSTAX.setOnClickListener(v ->{
				AsyncProcess();
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Keeps the first visible row index in listviewposition on every scroll.
				listviewposition = listview.getFirstVisiblePosition();
			}
		});
		// back button
		final ImageButton backButton = findViewById(R.id.btnBackHeading);
		backButton.setOnClickListener(view ->{
					goBack();
		});

		// filter
		btnFilter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				isstarvisible = false;
				prcFilterDialog();
			}
		});

		// search

		btnSearch.setOnClickListener(arg0 ->{
				if (txtSearch.isShown()) {
					txtSearch.setVisibility(View.GONE);
					// toggleSoftInput flips the keyboard's current state, so the same call serves
					// both to hide and to show it.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

				} else {
					txtSearch.setVisibility(View.VISIBLE);
					txtSearch.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

				}

		});

		txtSearch.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// A fresh adapter is built on every keystroke. Empty text restores the full list.
				if (txtSearch.getText().toString().length() > 0) {
					list4Search.clear();
					for (int i = 0; i < list.size(); ++i) {
						
						// The query is upper-cased but PolicyNo is not, so policy numbers match
						// only if they are already stored in upper case. The else-if keeps a row
						// from being added twice.
						if (list.get(i).PolicyNo.contains(txtSearch.getText()
								.toString().toUpperCase())) {
							list4Search.add(list.get(i));
						}

						else if (((list.get(i).HolderName).toUpperCase())
								.contains(txtSearch.getText().toString()
										.toUpperCase())) {
							list4Search.add(list.get(i));

						}

					}

					adapter = new ListView_CustomizedListAdapter(
							ListViewCommon.this, R.id.listMPlan, list4Search,
							ReportName, db, dbMaster, "ListViewCommon");
					listview.setAdapter(adapter);

					lbllable1.setText(adapter.getCount()
							+ " Policies"
							+ ((starPoliciesCount > 0) ? ", "
									+ starPoliciesCount + " Star Policies" : ""));
					
				} else {
					adapter = new ListView_CustomizedListAdapter(
							ListViewCommon.this, R.id.listMPlan, list, ReportName,
							db, dbMaster, "ListViewCommon");
					listview.setAdapter(adapter);

					lbllable1.setText(adapter.getCount()
							+ " Policies"
							+ ((starPoliciesCount > 0) ? ", "
									+ starPoliciesCount + " Star Policies" : ""));
				}

				StrSearch = txtSearch.getText().toString();
				if (StrSearch.length() == 0) {
					lbllable1.setText(adapter.getCount()
							+ " Policies"
							+ ((starPoliciesCount > 0) ? ", "
									+ starPoliciesCount + " Star Policies" : ""));
				}

			}

		});

		btnSMS.setOnClickListener(new OnClickListener() {
		
			public void onClick(View arg0) {
				// Per-send counters are reset before each confirmation dialog.
				DetailMsg="";
				SelectCnt=0;
				AlertDialog alertDialog = new AlertDialog.Builder(
						ListViewCommon.this).create();
				alertDialog.setTitle("Send SMS:");
				alertDialog.setMessage("Are you sure to send SMS?.");

				alertDialog.setButton2("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				alertDialog.setButton3("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								try {
								
									// Each due report reads its template by a fixed PrimeKey. The
									// branches use contains() and are tested in order, so a name
									// matching several keys takes the first. If no branch matches,
									// MasterQuery stays empty.
									String MasterQuery = "";
									if(ReportName.contains("AnniversaryDue"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=1";
									}else if(ReportName.contains("PremiumDue"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=2";
									}else if(ReportName.contains("SB"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=3";
									}else if(ReportName.contains("MaturityDue"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=4";
									}else if(ReportName.contains("BirthDayDue"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=0";
									}else if(ReportName.contains("Outstanding"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=6";
									}
									
									
									Signature1=clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");
									 Message= clsFunctions.GETSINGLEStr(db, MasterQuery);
									 
									
									// PremiumDue goes through prcCombineMessage. Every other
									// report stages one PremiumDues row per recipient below.
									if(ReportName.contains("PremiumDue"))
									{
										
										prcCombineMessage(Signature1);
										
										
									}else
									{
										// all rows selected: send to every row
										if(((SelectAllBtn.getText().toString().contains("Deselect"))|SelectAllBtn.getText().toString().contains("DeSelect")))
										{
											
											// PremiumDues is emptied first so that it holds only
											// the rows staged by this send.
											String sql = "Delete from PremiumDues";
											db.execSQL(sql);
											
											for (int i = 0; i < adapter.getCount(); i++) 

											{
												try {
													ListViewItems _listViewItems = (ListViewItems) adapter.getItem(i);

													if(ReportName.contains("SB"))
													{
														// SB rows are staged with the unexpanded template in
														// Message, with MobNo as left by the call above.
														// Other reports stage the per-policy text from
														// ShowMessage.
														shareMessage4SB(_listViewItems.PolicyNo,Message);
														ContentValues cv = new ContentValues();
														cv.put("MobileNo", MobNo);
														cv.put("Message",Message);
														db.insert("PremiumDues", null, cv); 
													}else
													{

														// If the stored Premium Due template lacks the
														// BASICPREMAMT placeholder, it is rewritten in the
														// database. Message was read before this, so it
														// keeps its old text for the current send.
														if((Message.contains("Premium Due")&!Message.contains("BASICPREMAMT")))
														{
															String data="Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'";
															db.execSQL(data);

														}
														
														// For Outstanding, prcCalCommission runs on each row
														// before its message text is built.
														if(ReportName.contains("Outstanding"))
														{
															prcCalCommission(db,((ListViewItems)adapter.getItem(i)).PolStatus, 
																	((ListViewItems)adapter.getItem(i)).DOC,
																	((ListViewItems)adapter.getItem(i)).FUP, 
																	((ListViewItems)adapter.getItem(i)).Mode,
																	((ListViewItems)adapter.getItem(i)).Premium+"",
																	((ListViewItems)adapter.getItem(i)).Term+"",
																	((ListViewItems)adapter.getItem(i)).PPT+"",
																	((ListViewItems)adapter.getItem(i)).Plan+"");


														}
														Message2Send=ShowMessage(_listViewItems.PolicyNo,Message);

														ContentValues cv = new ContentValues();
														cv.put("MobileNo", MobNo);
														cv.put("Message",Message2Send);
														db.insert("PremiumDues", null, cv); 

													}


												} catch (Exception e) {
												}
											}
											
											
										}else
										{
											String sql = "Delete from PremiumDues";
											db.execSQL(sql);
			
											// selection keys are 1-based row positions
											HashMap<Integer, Boolean> state = adapter.state;
											for (int i = 0; i < adapter.getCount(); i++) 
											{
												
												try {
													// Rows whose key is absent from state are skipped,
													// so with nothing checked no rows are staged.
													if (state.containsKey(i+1)) {
														final ListViewItems _listViewItems = (ListViewItems) adapter.getItem(i);
														if(ReportName.contains("SB"))
														{
															ShowMessage4SB(_listViewItems.PolicyNo,Message);
															ContentValues cv = new ContentValues();
															cv.put("MobileNo", MobNo);
															cv.put("Message",Message);
															db.insert("PremiumDues", null, cv); 
														}else
														{
																if(Message.contains("Premium Due")&!(Message.contains("BASICPREMAMT")))
																{
																	String data="Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'";
																	db.execSQL(data);
	
																}
																if(ReportName.contains("Outstanding"))
																{
																	prcCalCommission(db,((ListViewItems)adapter.getItem(i)).PolStatus, 
																			((ListViewItems)adapter.getItem(i)).DOC,
																			((ListViewItems)adapter.getItem(i)).FUP, 
																			((ListViewItems)adapter.getItem(i)).Mode,
																			((ListViewItems)adapter.getItem(i)).Premium+"",
																			((ListViewItems)adapter.getItem(i)).Term+"",
																			((ListViewItems)adapter.getItem(i)).PPT+"",
																			((ListViewItems)adapter.getItem(i)).Plan+"");
	
	
																}
																Message2Send=ShowMessage(_listViewItems.PolicyNo,Message);
														
															ContentValues cv = new ContentValues();
															cv.put("MobileNo", MobNo);
															cv.put("Message",Message2Send);
															db.insert("PremiumDues", null, cv); 
														}
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											
										 }
									}
									
									}
										
						// A count of zero means nothing was staged. The user is asked to select
						// records, and the add-on is not launched.
						if(Integer.parseInt(dbHandler.getSingleStr1("select count(MobileNo) from PremiumDues"))<=0) 
						{
							ShowDialogBox("Select the Record.");
							return;
						}
						
						} catch (Exception e) {
							Toast.makeText(getBaseContext(), ""+e.toString(),Toast.LENGTH_SHORT).show();
							return;
						}

						try {
						// Message content goes through the PremiumDues table; the intent carries
						// only an empty EXTRA_TEXT. SMS uses the DUESMS action and WhatsApp uses
						// DUEWHAPP.
						boolean isapkInstalled = appInstalledOrNot("com.shinetab.notify");
						String NotifyIntent="com.shinetab.notify.DUESMS"; 
						if (isapkInstalled) {
							Intent intent = new Intent(NotifyIntent);
							intent.putExtra(Intent.EXTRA_TEXT, "");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						
						}else
						{
							showDownloadBox("To use this facility click Yes to download add-on app");
							return;
						}

						} catch (Exception e) {
								try{
								// "No Activity found" means the installed add-on does not handle
								// the action. In that case it is opened through its launcher
								// intent instead. Any failure in this fallback is swallowed.
								if(!e.toString().contains("No Activity found"))
								{
									Toast.makeText(getBaseContext(), ""+e.toString(),Toast.LENGTH_LONG).show();
								}else
								{
									Toast.makeText(getBaseContext(), "Please Update TAB SMS",Toast.LENGTH_LONG).show();
									
								PackageManager manager = getPackageManager();
								Intent i = manager.getLaunchIntentForPackage("com.shinetab.notify");
								startActivity(i);
								}}catch(Exception er){}
						}
					}
				});
				alertDialog.show();
			}
			

		
		});
	
		// Mirrors the SMS flow step for step. Only the dialog text and the launched action differ.
		btnWhatsApp.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				DetailMsg="";
				SelectCnt=0;
				AlertDialog alertDialog = new AlertDialog.Builder(
						ListViewCommon.this).create();
				alertDialog.setTitle("Send WhatsApp:");
				alertDialog.setMessage("Are you sure to send WhatsApp?.");

				alertDialog.setButton2("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				alertDialog.setButton3("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								try {
								
									String MasterQuery = "";
									if(ReportName.contains("AnniversaryDue"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=1";
									}else if(ReportName.contains("PremiumDue"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=2";
									}else if(ReportName.contains("SB"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=3";
									}else if(ReportName.contains("MaturityDue"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=4";
									}else if(ReportName.contains("BirthDayDue"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=0";
									}else if(ReportName.contains("Outstanding"))
									{
										MasterQuery="Select TextMessage From SMSSetting Where PrimeKey=6";
									}
							
									Signature1=clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");
									 Message= clsFunctions.GETSINGLEStr(db, MasterQuery);
									 
									if(ReportName.contains("PremiumDue"))
									{
										
										prcCombineMessage(Signature1);
										
										
									}else
									{
										// all rows selected: send to every row
										if(((SelectAllBtn.getText().toString().contains("DeSelect"))|SelectAllBtn.getText().toString().contains("Deselect")))
											{
				
												
												String sql = "Delete from PremiumDues";
												db.execSQL(sql);
			
												
												for (int i = 0; i < adapter.getCount(); i++) {
													try {
														ListViewItems _listViewItems = (ListViewItems) adapter.getItem(i);

														if(ReportName.contains("SB"))
														{
															shareMessage4SB(_listViewItems.PolicyNo,Message);
															ContentValues cv = new ContentValues();
															cv.put("MobileNo", MobNo);
															cv.put("Message",Message);
															db.insert("PremiumDues", null, cv); 
														}else
														{
															if((Message.contains("Premium Due")&!Message.contains("BASICPREMAMT")))
															{
																String data="Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'";
																db.execSQL(data);

															}
															if(ReportName.contains("Outstanding"))
															{
																prcCalCommission(db,((ListViewItems)adapter.getItem(i)).PolStatus, 
																		((ListViewItems)adapter.getItem(i)).DOC,
																		((ListViewItems)adapter.getItem(i)).FUP, 
																		((ListViewItems)adapter.getItem(i)).Mode,
																		((ListViewItems)adapter.getItem(i)).Premium+"",
																		((ListViewItems)adapter.getItem(i)).Term+"",
																		((ListViewItems)adapter.getItem(i)).PPT+"",
																		((ListViewItems)adapter.getItem(i)).Plan+"");


															}
															Message2Send=ShowMessage(_listViewItems.PolicyNo,Message);

															ContentValues cv = new ContentValues();
															cv.put("MobileNo", MobNo);
															cv.put("Message",Message2Send);
															db.insert("PremiumDues", null, cv); 

														}


													} catch (Exception e) {
													}
												}
												
												
											}else
											{
							
												String sql = "Delete from PremiumDues";
												db.execSQL(sql);
				
												// selection keys are 1-based row positions
												HashMap<Integer, Boolean> state = adapter.state;
												for (int i = 0; i < adapter.getCount(); i++) {
													try {
														if (state.containsKey(i+1)) {
															final ListViewItems _listViewItems = (ListViewItems) adapter.getItem(i);
															if(ReportName.contains("SB"))
															{
																ShowMessage4SB(_listViewItems.PolicyNo,Message);
																ContentValues cv = new ContentValues();
																cv.put("MobileNo", MobNo);
																cv.put("Message",Message);
																db.insert("PremiumDues", null, cv); 
															}else
															{

															
																if(Message.contains("Premium Due")&!(Message.contains("BASICPREMAMT")))
																{
																	String data="Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'";
																	db.execSQL(data);
		
																}
																if(ReportName.contains("Outstanding"))
																{
																	prcCalCommission(db,((ListViewItems)adapter.getItem(i)).PolStatus, 
																			((ListViewItems)adapter.getItem(i)).DOC,
																			((ListViewItems)adapter.getItem(i)).FUP, 
																			((ListViewItems)adapter.getItem(i)).Mode,
																			((ListViewItems)adapter.getItem(i)).Premium+"",
																			((ListViewItems)adapter.getItem(i)).Term+"",
																			((ListViewItems)adapter.getItem(i)).PPT+"",
																			((ListViewItems)adapter.getItem(i)).Plan+"");


																}
																Message2Send=ShowMessage(_listViewItems.PolicyNo,Message);
																
																ContentValues cv = new ContentValues();
																cv.put("MobileNo", MobNo);
																cv.put("Message",Message2Send);
																db.insert("PremiumDues", null, cv); 
															}
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
												
											 }
										
									}
									}
										
						if(Integer.parseInt(dbHandler.getSingleStr1("select count(MobileNo) from PremiumDues"))<=0) 
						{
							ShowDialogBox("Select the Record.");
							return;
						}
						
						} catch (Exception e) {
							Toast.makeText(getBaseContext(), ""+e.toString(),Toast.LENGTH_SHORT).show();
							return;
						}

						try {
						boolean isapkInstalled = appInstalledOrNot("com.shinetab.notify");
						String NotifyIntent="com.shinetab.notify.DUEWHAPP"; 
						if (isapkInstalled) {
							Intent intent = new Intent(NotifyIntent);
							intent.putExtra(Intent.EXTRA_TEXT, "");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						
						}else
						{
							showDownloadBox("To use this facility click Yes to download add-on app");
							return;
						}

						} catch (Exception e) {
								try{
								if(!e.toString().contains("No Activity found"))
								{
									Toast.makeText(getBaseContext(), ""+e.toString(),Toast.LENGTH_LONG).show();
								}else
								{
									Toast.makeText(getBaseContext(), "Please Update TAB SMS",Toast.LENGTH_LONG).show();
									
								PackageManager manager = getPackageManager();
								Intent i = manager.getLaunchIntentForPackage("com.shinetab.notify");
								startActivity(i);
								}}catch(Exception er){}
						}
					}
				});
				alertDialog.show();
			}
		});

	}

 
	/**
	 * Static so that other classes can reach the current adapter and select button. Each search
	 * keystroke replaces adapter.
	 */
	public static ListView_CustomizedListAdapter adapter;
	public static TextView SelectAll;
	public static Button SelectAllBtn;
	private SQLiteDatabase dbMaster;
	String ReportName;
	ImageButton BtnPDF;

	String otherD;	
	CheckBox ISShowSTAX;

	Databasehelper dbHandler = new Databasehelper(this);

	TextView lblheading, lblNoRecord;

	TextView lblInforce, lblLapsed, lblClosed, lblSingle, lblMatured,
			lblOther;

	// LinearLayout for Lapsation Tab
	LinearLayout LayLapsation, LayCloseToLapse, bottom_linear_layout_id;

	TextView lbllable1, lblCommission, lblPeriod, lblDeletePolicies,lblPleaseWait;

	/**
	 * Points at the same view as lblPleaseWait; likewise spg and pg share one progress bar.
	 */
	public static TextView slblPleaseWait;
	
	ImageButton btnSearch;

	ImageButton btnFilter;
	// loading progress bar
	public static ProgressBar spg;
	ProgressBar pg;
	EditText txtSearch;

	public static ListView listview;

	String PolicyNo, MobNo;
	public static long iTotalCommission = 0;

	int mYear, mMonth, mDay;
	String month, day, sDate, strYear;

	SQLiteDatabase db;

	String PolicyType = "";
	int alAdd = 0;
	String Message, Message2Send,DetailMsg;
	ArrayAdapter<String> adapterA;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	CommonFunctions clsFunctions;
	Spinner cmbAgency;

	RadioGroup rgbYear, rgbLapse;

	String FromDate, ToDate;

	Calendar cl;
	/**
	 * Static, so the last loaded result outlives this activity instance. Search filters from here
	 * into list4Search.
	 */
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();

	ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();

	int SelectCnt;

	String OrderBy = "";
	String ModeSelBy = "";

	/**
	 * An empty AgencyCodi stands for no agency filter, as tested in the agency listener.
	 */
	String AgencyCodi = "";
	

	String Signature1;
	String StrSearch;
	
	long starPoliciesCount = 0;
	boolean isstarvisible = false;
	public int listviewposition;
	
	// fab button
	FloatingActionButton mFab;

	Button btnSMS,btnWhatsApp;
	int i;
 
}
