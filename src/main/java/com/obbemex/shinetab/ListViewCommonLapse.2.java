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
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
 * Report screen for lapse-related policy lists. The report variant comes from the "ReportName"
 * extra, and every filter change clears the counters and reruns loadLapsePolicies for the selected
 * agency.
 */
public class ListViewCommonLapse extends Activity {
	GridView listview;
	String ReportName;
	TextView lblheading, lblPeriod, lblDeletePolicies;
	public static TextView lbllable1;
	public static TextView SelectAll;
	TextView lblNoRecord;
	TextView lblCommission;
	Button btnSMS;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	String OrderBy = "";
	Button btnWhatsApp;
	Spinner cmbAgency;
	/**
	 * Static, so the adapter and other screens see the same rows. Search filters a copy and never
	 * removes entries from here.
	 */
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	String ModeSelBy="", AgencyCodi = "", PolicyType = "";
	TextView lblInforce, lblLapsed, lblClosed, lblSingle, lblMatured, lblOther;
	public static Button SelectAllBtn;
	ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
	long starPoliciesCount = 0;
	/**
	 * Static and replaced on every search keystroke. Select-all, export and SMS/WhatsApp therefore
	 * act on whichever list, full or filtered, was bound last.
	 */
	public static ListView_CustomizedListAdapterLapse adapter;
	public static long iTotalCommission;
	RadioGroup rgbYear, rgbLapse;
	boolean isstarvisible = false;
	LinearLayout LayLapsation, LayCloseToLapse;
	TextView lblPleaseWait;
	public static TextView slblPleaseWait;
	public static ProgressBar spg;
	FloatingActionButton mFab;
	Databasehelper dbHandler = new Databasehelper(this);
	LinearLayout bottom_linear_layout_id;
	ImageButton btnSearch, BtnPDF, btnFilter;
	CheckBox ISShowSTAX;
	EditText txtSearch;
	String StrSearch, otherD;
	SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	CommonFunctions clsFunctions;
	ProgressBar pg;
	int mYear, mMonth, mDay;
	Calendar cl;
	String month, day, sDate, FromDate, ToDate, strYear, Message2Send;
	String Signature1, Message, DetailMsg, MobNo, PolicyNo;
	int SelectCnt, i, alAdd;
	ArrayAdapter<String> adapterA;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view_common_lapse);
		// Both the editor and prefs use the same "ShineTAB" file in private mode (0), so edits
		// made through one are visible through the other.
		editor = getSharedPreferences("ShineTAB", 0).edit();
		prefs = getSharedPreferences("ShineTAB", 0);
		bottom_linear_layout_id = (LinearLayout) findViewById(R.id.bottom_linear_layout_id);
		btnSMS = (Button) findViewById(R.id.btnSMS);
		btnWhatsApp = (Button) findViewById(R.id.btnWhatsApp);
		SelectAll = (TextView) findViewById(R.id.textview1);
		SelectAllBtn = (Button) findViewById(R.id.btnSelectAll);
		SelectAllBtn.setText("Select All");
		btnFilter = (ImageButton) findViewById(R.id.btnFilter);
		btnSearch = (ImageButton) findViewById(R.id.btnSearch);
		BtnPDF = (ImageButton) findViewById(R.id.btnPDF);
		txtSearch = (EditText) findViewById(R.id.txtSearchText);
		listview = (GridView) findViewById(R.id.listview);
		lbllable1 = (TextView) findViewById(R.id.lbltext1);
		lblDeletePolicies = (TextView) findViewById(R.id.lblText2);
		lblNoRecord = (TextView) findViewById(R.id.lblNoRecord);
		lblCommission = (TextView) findViewById(R.id.lblCommission);
		lblCommission.setVisibility(View.GONE);
		ISShowSTAX = (CheckBox) findViewById(R.id.chkbox);
		ISShowSTAX.setVisibility(View.GONE);
		rgbYear = (RadioGroup) findViewById(R.id.rgbYear);
		rgbLapse = (RadioGroup) findViewById(R.id.rgbLapse);
		lblPeriod = (TextView) findViewById(R.id.lblPeriod);
		lblheading = (TextView) findViewById(R.id.lblHeading);
		lblPleaseWait = (TextView) findViewById(R.id.lblPleaseWait);
		// These static fields point at the same views as lblPleaseWait and pg, so code outside
		// this instance can drive the same wait label and progress bar.
		slblPleaseWait = (TextView) findViewById(R.id.lblPleaseWait);
		cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
		LayLapsation = (LinearLayout) findViewById(R.id.layCalFinYear);
		LayCloseToLapse = (LinearLayout) findViewById(R.id.LayoutCloseToLapse);
		lblInforce = (TextView) findViewById(R.id.lblInforce);
		lblLapsed = (TextView) findViewById(R.id.lbllapse);
		lblClosed = (TextView) findViewById(R.id.lblclosed);
		lblSingle = (TextView) findViewById(R.id.lblSingle);
		lblMatured = (TextView) findViewById(R.id.lblMatured);
		lblOther = (TextView) findViewById(R.id.lblOther);
		pg = (ProgressBar) findViewById(R.id.progressBarSteps);
		pg.setVisibility(View.VISIBLE);
		pg.getIndeterminateDrawable().setColorFilter(0xFF0000FF,
				PorterDuff.Mode.MULTIPLY);
		spg = (ProgressBar) findViewById(R.id.progressBarSteps);
		spg.getIndeterminateDrawable().setColorFilter(0xFF0000FF,
				PorterDuff.Mode.MULTIPLY);

		mFab = (FloatingActionButton) findViewById(R.id.floatingActionButton1);
		int iColor = getResources().getColor(R.color.headingcolor);
		mFab.setColor(iColor);
		mFab.setDrawable(getResources().getDrawable(R.drawable.fabsmall));

		ReportName = getIntent().getStringExtra("ReportName");
		try {
			// A missing "other" extra yields null, which is turned into "" so later string checks
			// need no null test.
			otherD = getIntent().getStringExtra("other");
			if (otherD == null) {
				otherD = "";
			}
		} catch (Exception e) {
			otherD = "";
		}

		// The database and the agency list must be ready before the spinner selection below.
		connectDb();
		populateagency();
		// Preselects the last agency entry. If populateagency added nothing, the index becomes -1.
		cmbAgency.setSelection(adapterA.getCount() - 1);
		// cl must already hold a Calendar here. It is read but not created in this method.
		mYear = cl.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
		mMonth = cl.get(Calendar.MONTH) + 1;
		mDay = cl.get(Calendar.DAY_OF_MONTH);

		// Pads day and month to two digits. For example, mDay 7 and mMonth 3 give "07-03-"
		// followed by the year.
		day = "" + mDay;
		if (day.length() == 1) {
			day = "0" + day;
		}
		month = "" + mMonth;
		if (month.length() == 1) {
			month = "0" + month;
		}
		sDate = day + "-" + month + "-" + mYear;

		try {
			// If the "Agency" extra is absent, getStringExtra returns null and length() throws.
			// The catch then keeps the last-entry selection.
			if (getIntent().getStringExtra("Agency").length() > 0) {
				cmbAgency.setSelection(adapterA
						.getPosition(getIntent().getStringExtra("Agency")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A missing "Year" extra leaves strYear null. contains() then throws, the exception is
		// swallowed, and FromDate/ToDate stay unset until a radio button is chosen.
		try {
			if (getIntent().getStringExtra("Year").length() > 0) {
				strYear = getIntent().getStringExtra("Year");
			}

			// "First" selects the previous calendar year (mYear - 1). Any other value selects the
			// year before that (mYear - 2).
			if (strYear.contains("First")) {
				FromDate = (mYear - 1) + "-01-01";
				ToDate = (mYear - 1) + "-12-31";
			} else {
				FromDate = (mYear - 2) + "-01-01";
				ToDate = (mYear - 2) + "-12-31";
			}
		} catch (Exception e) {

		}

		OrderBy = "";

		// ReportName is used outside any try block here and in every listener, so the launching
		// Intent must supply it.
		if(ReportName.contains("LapsePolicies")){
			bottom_linear_layout_id.setVisibility(View.GONE);
		}

		// The toggle state is read from the button caption itself, so the captions must stay
		// exactly "Select All" / "Deselect All". adapter must already be bound before the first
		// click.
		SelectAllBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SelectAllBtn.getText().toString().trim()
						.equals("Select All")) {
					adapter.selectAll();
					SelectAllBtn.setText("Deselect All");

				} else {
					adapter.unselectAll();
					SelectAllBtn.setText("Select All");
				}

			}
		});

		// Clears the status filter and resets alAdd before loading deleted policies. The headings'
		// colours mark which list is active.
		lblDeletePolicies.setOnClickListener((View v) -> {
			lblDeletePolicies.setTextColor(Color.BLACK);
			lbllable1.setTextColor(Color.GRAY);
			PolicyType="";
			alAdd = 0;
			new loadDeletePolicies().execute("");

		});

		// The status labels only act on PolicyDetails reports. Each one sets PolicyType/ModeSelBy,
		// which loadLapsePolicies uses as its filter, then reloads.
		lblInforce.setOnClickListener((View v) -> {
			if (ReportName.contains("PolicyDetails")) {
				ModeSelBy = "";
				PolicyType = "Inforce,Grace";
				lblNoRecord.setVisibility(View.GONE);
				lbllable1.setText("0 Policies");
				lblCommission.setText("Click to Show Commission");
				// Single quotes in the agency name are doubled so the name stays one SQL literal.
				// For example, A'B becomes 'A''B'.
				AgencyCodi = clsFunctions
						.GETSINGLEStr(db,
								"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
										+ cmbAgency.getSelectedItem()
												.toString().replace("'", "''") + "'");
				new loadLapsePolicies().execute();
			}

		});

		lblLapsed.setOnClickListener((View v) -> {
			if (ReportName.contains("PolicyDetails")) {
				PolicyType = "Lapsed";
				ModeSelBy = "";
				lblNoRecord.setVisibility(View.GONE);
				lbllable1.setText("0 Policies");
				lblCommission.setText("Click to Show Commission");
				AgencyCodi = clsFunctions
						.GETSINGLEStr(db,
								"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
										+ cmbAgency.getSelectedItem()
												.toString().replace("'", "''") + "'");
				new loadLapsePolicies().execute();
			}
		});

		lblClosed.setOnClickListener((View v) -> {
			if (ReportName.contains("PolicyDetails")) {
				ModeSelBy = "";
				PolicyType = "Surrender,Surrendered";
				lblNoRecord.setVisibility(View.GONE);
				lbllable1.setText("0 Policies");
				lblCommission.setText("Click to Show Commission");
				AgencyCodi = clsFunctions
						.GETSINGLEStr(db,
								"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
										+ cmbAgency.getSelectedItem()
												.toString().replace("'", "''") + "'");
				new loadLapsePolicies().execute();
			}

		});

		lblSingle.setOnClickListener((View v) -> {
			if (ReportName.contains("PolicyDetails")) {
				// Single clears PolicyType and filters by ModeSelBy "5" only.
				ModeSelBy = "5";
				PolicyType = "";
				alAdd = 0;
				lblNoRecord.setVisibility(View.GONE);
				lbllable1.setText("0 Policies");
				lblCommission.setText("Click to Show Commission");
				AgencyCodi = clsFunctions
						.GETSINGLEStr(db,
								"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
										+ cmbAgency.getSelectedItem()
												.toString().replace("'", "''") + "'");
				new loadLapsePolicies().execute();
			}
		});

		lblMatured.setOnClickListener((View v) -> {
			if (ReportName.contains("PolicyDetails")) {
				ModeSelBy = "";
				PolicyType = "Matured";
				lblNoRecord.setVisibility(View.GONE);
				lbllable1.setText("0 Policies");
				lblCommission.setText("Click to Show Commission");
				AgencyCodi = clsFunctions
						.GETSINGLEStr(db,
								"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
										+ cmbAgency.getSelectedItem()
												.toString().replace("'", "''") + "'");
				new loadLapsePolicies().execute();
			}
		});

		lblOther.setOnClickListener((View v) -> {
			if (ReportName.contains("PolicyDetails")) {
				// Other combines the comma-separated mode list with PolicyType "Other".
				ModeSelBy = "0,1,2,3,4";
				PolicyType = "Other";
				lblNoRecord.setVisibility(View.GONE);
				lbllable1.setText("0 Policies");
				lblCommission.setText("Click to Show Commission");
				AgencyCodi = clsFunctions
						.GETSINGLEStr(db,
								"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
										+ cmbAgency.getSelectedItem()
												.toString().replace("'", "''") + "'");
				new loadLapsePolicies().execute();
			}
		});

		lblCommission
				.setOnClickListener((View v) -> {
					// The label toggles between a prompt and a total. The prompt is recognised in
					// English or in Hindi, so the check works with either string resource.
					if (lblCommission.getText().toString()
							.contains("Click to")
							| lblCommission.getText().toString()
									.contains("क्लिक करें")) {
						// Only the heading wording depends on the report type. All three branches
						// show the current iTotalCommission with digit grouping.
						if (ReportName.contains("ThisMonth")) {
							lblCommission
									.setText(getString(R.string.aproxcommission)
											+ ": ₹ "
											+ clsFunctions
													.fnIntwithComma(""
															+ iTotalCommission)
											+ "/-");
						} else if (ReportName.contains("PremiumDue")) {
							lblCommission
									.setText(getString(R.string.totalcommission)
											+ ": ₹ "
											+ clsFunctions
													.fnIntwithComma(""
															+ iTotalCommission)
											+ "/-");
						} else {
							lblCommission
									.setText(getString(R.string.totallosscommission)
											+ ": ₹ "
											+ clsFunctions
													.fnIntwithComma(""
															+ iTotalCommission)
											+ "/-");
						}
					} else {
						lblCommission
								.setText(getString(R.string.clicktoshowcommission));
					}

				});

		BtnPDF.setOnClickListener((View v) -> {
			try {
				// PolicyDetails exports the whole visible list. Other reports need at least one
				// row selected in the adapter's state map. A null adapter ends up in the catch and
				// is shown as a toast.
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
						if (ListView_CustomizedListAdapterLapse.state.size() > 0) {
							showalert();
						} else {
							Toast.makeText(getBaseContext(),
									"Select record",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getBaseContext(),
								"No records available to export",
								Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception ex) {
				Toast.makeText(getBaseContext(), ex.toString(),
						Toast.LENGTH_LONG).show();
			}
		});

		// Rebuilds the DOC date range and reloads. strYear must be non-null here, because this
		// listener has no try block.
		rgbYear.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
			RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
			if(radioButton.getText().toString().contains("Financial")){
			// After rgbLapse has run, strYear holds "Grace" or "5Year". Neither contains "First",
			// so only the else branches apply then.
			if (strYear.contains("First")) {
				// The financial year runs April to March. In January to March the current one
				// began the previous April. For example, with mMonth 2 and "First", the range is
				// (mYear - 2)-04-01 to (mYear - 1)-03-31. With mMonth 5 it is (mYear - 1)-04-01 to
				// mYear-03-31.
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
			}else{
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
			
			lblNoRecord.setVisibility(View.GONE);
			lbllable1.setText("0 Policies");
			lblCommission.setText("Click to Show Commission");
			AgencyCodi = clsFunctions.GETSINGLEStr(db,
					"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
							+ cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
			new loadLapsePolicies().execute();
		});
		
		rgbLapse.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
			RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
			// Any caption without "Grace" is treated as "5Year". strYear is shared with the
			// rgbYear period logic.
			if (radioButton.getText().toString().contains("Grace")) {
				strYear="Grace";
			}else{
				strYear="5Year";
			}
			lblNoRecord.setVisibility(View.GONE);
			lbllable1.setText("0 Policies");
			lblCommission.setText("Click to Show Commission");
			AgencyCodi = clsFunctions.GETSINGLEStr(db,
					"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
							+ cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
			new loadLapsePolicies().execute();
		});

		ISShowSTAX.setOnClickListener((View v) -> {
			lblNoRecord.setVisibility(View.GONE);
			lbllable1.setText("0 Policies");
			lblCommission.setText("Click to Show Commission");
			AgencyCodi = clsFunctions
					.GETSINGLEStr(db,
							"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
									+ cmbAgency.getSelectedItem().toString().replace("'", "''")
									+ "'");
			new loadLapsePolicies().execute();
		});

		ImageButton BtnBack = (ImageButton) findViewById(R.id.btnBackHeading);
		BtnBack.setOnClickListener((View v) -> {
			goBack();
		});

		btnFilter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isstarvisible = false;
				prcFilterDialog();
			}
		});

		btnSearch.setOnClickListener((View v) -> {
			// Toggles the search box and the soft keyboard together, so the keyboard never stays
			// open over a hidden field.
			if (txtSearch.isShown()) {
				txtSearch.setVisibility(View.GONE);
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 1);
			} else {
				txtSearch.setVisibility(View.VISIBLE);
				txtSearch.requestFocus();
				// open keyboard
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(
								InputMethodManager.SHOW_FORCED,
								InputMethodManager.HIDE_IMPLICIT_ONLY);

			}
		});

		txtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The search matches PolicyNo against the upper-cased query, so it is
				// case-sensitive on the stored number. HolderName is compared case-insensitively.
				// The else keeps a row from being added twice when both match.
				if (txtSearch.getText().toString().length() > 0) {
					list4Search.clear();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).PolicyNo.contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
						} else {
							if (list.get(i).HolderName.toUpperCase().contains(
									txtSearch.getText().toString().toUpperCase())) {
								list4Search.add(list.get(i));
							}
						}
					}

					// A fresh adapter is bound on each keystroke, so the shared static adapter
					// then holds only the matches.
					adapter = new ListView_CustomizedListAdapterLapse(
							ListViewCommonLapse.this, R.id.listMPlan,
							list4Search, ReportName,  db,dbMaster,"ListViewCommonLapse",starPoliciesCount);
					listview.setAdapter(adapter);
					
					lbllable1.setText(adapter.getCount() + " Policies");
				} else {
					// An empty query rebinds the full list.
					adapter = new ListView_CustomizedListAdapterLapse(
							ListViewCommonLapse.this, R.id.listMPlan, list,
							ReportName,db,dbMaster,"ListViewCommonLapse",starPoliciesCount);
					listview.setAdapter(adapter);
					
					lbllable1.setText(adapter.getCount() + " Policies");
				}

				StrSearch = txtSearch.getText().toString();
				if (StrSearch.length() == 0) {
					lbllable1.setText(adapter.getCount() + " Policies");
				}
			}
		});

		// Builds one PremiumDues row per target policy, then hands the table to the add-on app.
		// The WhatsApp handler below repeats the same steps.
		btnSMS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DetailMsg = "";
				SelectCnt = 0;
				AlertDialog alertDialog;

				alertDialog = new AlertDialog.Builder(ListViewCommonLapse.this).create();
				alertDialog.setTitle("Send SMS:");
				alertDialog.setMessage("Are you sure to send SMS?.");
				alertDialog.setButton2("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int i) {
							}
						});
				alertDialog.setButton3("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int i) {
								try {

									String SQL = "";
									// The first ReportName match picks the SMSSetting template
									// key. If nothing matches, SQL stays empty.
									if (ReportName.contains("AnniversaryDue")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=1";
									} else if (ReportName
											.contains("PremiumDue")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=2";
									} else if (ReportName.contains("SB")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=3";
									} else if (ReportName
											.contains("MaturityDue")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=4";
									} else if (ReportName
											.contains("BirthDayDue")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=0";
									} else if (ReportName
											.contains("Outstanding")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=6";
									}

									Signature1 = clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");
									Message = clsFunctions.GETSINGLEStr(db,  SQL);
									// PremiumDue reports are built by prcCombineMessage instead of
									// the per-row loop.
									if (ReportName.contains("PremiumDue")) {
										prcCombineMessage(Signature1);
									} else {

										// Select-all mode is detected from the button caption, in
										// either capitalisation. Rows are then taken from the
										// adapter without consulting the state map.
										if (SelectAllBtn
												.getText()
												.toString()
												.contains("Deselect")
												|| SelectAllBtn
														.getText()
														.toString()
														.contains("DeSelect")) {
											// Clearing first makes PremiumDues hold only this
											// batch. The count read afterwards therefore reflects
											// just these rows.
											db.execSQL("Delete from PremiumDues");
											for (i = 0; i < adapter.getCount(); i++) {
												try {
													ListViewItems fe = adapter.getItem(i);
													if (ReportName
															.contains("SB")) {
														// MobNo is read after this call, so each row stores
														// whatever mobile number the field holds at that
														// moment.
														shareMessage4SB(
																fe.PolicyNo,
																Message);
														ContentValues cv = new ContentValues();
														cv.put("MobileNo",
																MobNo);
														cv.put("Message",
																Message);
														db.insert("PremiumDues",
																null, cv);
													} else {
														// If the stored premium template lacks the
														// BASICPREMAMT placeholder, it is rewritten in
														// SMSSetting. Message is not reloaded, so the
														// current batch still uses the text already read.
														if (Message
																.contains("Premium Due")
																& !Message
																		.contains("BASICPREMAMT")) {
															db.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'");
														}
														if (ReportName
																.contains("Outstanding")) {
															// For Outstanding reports the commission is computed
															// per row before the message text is built.
															prcCalCommission(
																	db,
																	adapter.getItem(i).PolStatus,
																	adapter.getItem(i).DOC,
																	adapter.getItem(i).FUP,
																	adapter.getItem(i).Mode,
																	"" + adapter.getItem(i).Premium,
																	"" + adapter.getItem(i).Term,
																	"" + adapter.getItem(i).PPT,
																	"" + adapter.getItem(i).Plan);
														}
														// ShowMessage turns the template into the text for
														// this policy. The row pairs that text with MobNo as
														// it stands after the call.
														Message2Send = ShowMessage(
																fe.PolicyNo,
																Message);
														ContentValues cv = new ContentValues();
														cv.put("MobileNo",
																MobNo);
														cv.put("Message",
																Message2Send);
														db.insert("PremiumDues",
																null, cv);
													}

												} catch (Exception ex) {
												}
											}
										}

										else {
											// Only rows whose 1-based position appears in the
											// adapter's state map are queued.
											db.execSQL("Delete from PremiumDues");
											for (i = 0; i < adapter.getCount(); i++) {
												try {
													// selection keys are 1-based positions
													if (ListView_CustomizedListAdapterLapse.state
															.containsKey(i + 1)) {
														ListViewItems fe = adapter
																.getItem(i);
														if (ReportName
																.contains("SB")) {
															ShowMessage4SB(
																	fe.PolicyNo,
																	Message);
															ContentValues cv = new ContentValues();
															cv.put("MobileNo",
																	MobNo);
															cv.put("Message",
																	Message);
															db.insert(
																	"PremiumDues",
																	null, cv);
														} else {
															if (Message
																	.contains("Premium Due")
																	& !Message
																			.contains("BASICPREMAMT")) {
																db.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'");
															}
															if (ReportName
																	.contains("Outstanding")) {
																prcCalCommission(
																		db, adapter.getItem(
																				i).PolStatus,adapter.getItem(
																				i).DOC,
																				adapter.getItem(
																				i).FUP,
																				adapter.getItem(
																				i).Mode,
																				""
																						+ adapter.getItem(
																								i).Premium,
																				""
																						+ adapter.getItem(
																								i).Term,
																				""
																						+ adapter.getItem(
																								i).PPT,
																				""
																						+ adapter.getItem(
																								i).Plan);
															}
															Message2Send = ShowMessage(
																	fe.PolicyNo,
																	Message);
															ContentValues cv = new ContentValues();
															cv.put("MobileNo",
																	MobNo);
															cv.put("Message",
																	Message2Send);
															db.insert(
																	"PremiumDues",
																	null, cv);
														}

													}
												} catch (Exception ex) {
													ex.printStackTrace();
												}
											}
										}
									}
									// The count decides between launching the add-on and asking
									// for a selection. Rows skipped by a failing try block are not
									// counted.
									int counta = Integer
											.parseInt(dbHandler
													.getSingleStr1("select count(MobileNo) from PremiumDues"));
									if (counta > 0) {
										try {
											// Sending is delegated to the add-on package through a
											// custom action. Without the package, the user is
											// offered a download.
											if (appInstalledOrNot("com.shinetab.notify")) {
												Intent intent = new Intent(
														"com.shinetab.notify.DUESMS");
												intent.putExtra(Intent.EXTRA_TEXT, "");
												// NEW_TASK lets the add-on start in its own task.
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
											} else {
												showDownloadBox("To use this facility click Yes to download add-on app");
											}
										} catch (Exception ex) {
											// This branch means the add-on is installed but did
											// not take the action. Its launcher activity is opened
											// instead.
											if (ex.toString()
													.contains(
															"No Activity found")) {
												Toast.makeText(
														getBaseContext(),
														"Please Update TAB SMS",
														Toast.LENGTH_LONG)
														.show();

												try {
													Intent LaunchIntent = getPackageManager()
															.getLaunchIntentForPackage(
																	"com.shinetab.notify");
													startActivity(LaunchIntent);
												} catch (Exception ed) {

												}

											} else {
												Toast.makeText(
														getBaseContext(),
														ex.toString(),
														Toast.LENGTH_LONG)
														.show();
											}
										}
									} else {
										ShowDialogBox("Select the Record.");
									}

								} catch (Exception ex) {
									Toast.makeText(getBaseContext(),
											ex.toString(), Toast.LENGTH_SHORT)
											.show();

								}
							}
						});
				alertDialog.show();
			}
		});

		// Same flow as SMS. Only the action handed to the add-on differs (DUEWHAPP).
		btnWhatsApp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DetailMsg = "";
				SelectCnt = 0;
				AlertDialog alertDialog;

				alertDialog = new AlertDialog.Builder(ListViewCommonLapse.this).create();
				alertDialog.setTitle("Send WhatsApp:");
				alertDialog.setMessage("Are you sure to send WhatsApp?.");
				alertDialog.setButton2("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int i) {
							}
						});
				alertDialog.setButton3("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int i) {
								try {

									String SQL = "";
									if (ReportName.contains("AnniversaryDue")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=1";
									} else if (ReportName
											.contains("PremiumDue")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=2";
									} else if (ReportName.contains("SB")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=3";
									} else if (ReportName
											.contains("MaturityDue")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=4";
									} else if (ReportName
											.contains("BirthDayDue")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=0";
									} else if (ReportName
											.contains("Outstanding")) {
										SQL = "Select TextMessage From SMSSetting Where PrimeKey=6";
									}

									Signature1 = clsFunctions.GETSINGLEStr(db,
											"Select Signature From LetterHead");
									Message = clsFunctions.GETSINGLEStr(db,  SQL);
									if (ReportName.contains("PremiumDue")) {
										prcCombineMessage(Signature1);
									} else {

										if (SelectAllBtn
												.getText()
												.toString()
												.contains("Deselect")
												|| SelectAllBtn
														.getText()
														.toString()
														.contains("DeSelect")) {
											// Clearing first makes PremiumDues hold only this
											// batch for the count below.
											db.execSQL("Delete from PremiumDues");
											for (i = 0; i < adapter.getCount(); i++) {
												try {
													ListViewItems fe = adapter.getItem(i);
													if (ReportName
															.contains("SB")) {
														shareMessage4SB(
																fe.PolicyNo,
																Message);
														ContentValues cv = new ContentValues();
														cv.put("MobileNo",
																MobNo);
														cv.put("Message",
																Message);
														db.insert("PremiumDues",
																null, cv);
													} else {
														if (Message
																.contains("Premium Due")
																& !Message
																		.contains("BASICPREMAMT")) {
															db.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'");
														}
														if (ReportName
																.contains("Outstanding")) {
															prcCalCommission(
																	db,
																	adapter.getItem(i).PolStatus,
																	adapter.getItem(i).DOC,
																	adapter.getItem(i).FUP,
																	adapter.getItem(i).Mode,
																	"" + adapter.getItem(i).Premium,
																	"" + adapter.getItem(i).Term,
																	"" + adapter.getItem(i).PPT,
																	"" + adapter.getItem(i).Plan);
														}
														Message2Send = ShowMessage(
																fe.PolicyNo,
																Message);
														ContentValues cv = new ContentValues();
														cv.put("MobileNo",
																MobNo);
														cv.put("Message",
																Message2Send);
														db.insert("PremiumDues",
																null, cv);
													}

												} catch (Exception ex) {
												}
											}
										}

										else {
											db.execSQL("Delete from PremiumDues");
											for (i = 0; i < adapter.getCount(); i++) {

												try {
													// selection keys are 1-based positions
													if (ListView_CustomizedListAdapterLapse.state
															.containsKey(i + 1)) {
														ListViewItems fe = adapter
																.getItem(i);
														if (ReportName
																.contains("SB")) {
															ShowMessage4SB(
																	fe.PolicyNo,
																	Message);
															ContentValues cv = new ContentValues();
															cv.put("MobileNo",
																	MobNo);
															cv.put("Message",
																	Message);
															db.insert(
																	"PremiumDues",
																	null, cv);
														} else {
															if (Message
																	.contains("Premium Due")
																	& !Message
																			.contains("BASICPREMAMT")) {
																db.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'");
															}
															if (ReportName
																	.contains("Outstanding")) {
																prcCalCommission(
																		db, adapter.getItem(
																				i).PolStatus,adapter.getItem(
																				i).DOC,
																				adapter.getItem(
																				i).FUP,
																				adapter.getItem(
																				i).Mode,
																				""
																						+ adapter.getItem(
																								i).Premium,
																				""
																						+ adapter.getItem(
																								i).Term,
																				""
																						+ adapter.getItem(
																								i).PPT,
																				""
																						+ adapter.getItem(
																								i).Plan);
															}
															Message2Send = ShowMessage(
																	fe.PolicyNo,
																	Message);
															ContentValues cv = new ContentValues();
															cv.put("MobileNo",
																	MobNo);
															cv.put("Message",
																	Message2Send);
															db.insert(
																	"PremiumDues",
																	null, cv);
														}

													}
												} catch (Exception ex) {
													ex.printStackTrace();
												}
											}
										}
									}
									int counta = Integer
											.parseInt(dbHandler
													.getSingleStr1("select count(MobileNo) from PremiumDues"));
									if (counta > 0) {
										try {
											if (appInstalledOrNot("com.shinetab.notify")) {
												Intent intent = new Intent(
														"com.shinetab.notify.DUEWHAPP");
												intent.putExtra(Intent.EXTRA_TEXT, "");
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
											} else {
												showDownloadBox("To use this facility click Yes to download add-on app");
											}
										} catch (Exception ex) {
											if (ex.toString()
													.contains(
															"No Activity found")) {
												Toast.makeText(
														getBaseContext(),
														"Please Update TAB SMS",
														Toast.LENGTH_LONG)
														.show();

												try {
													Intent LaunchIntent = getPackageManager()
															.getLaunchIntentForPackage(
																	"com.shinetab.notify");
													startActivity(LaunchIntent);
												} catch (Exception e) {

												}

											} else {
												Toast.makeText(
														getBaseContext(),
														ex.toString(),
														Toast.LENGTH_LONG)
														.show();
											}
										}
									} else {
										ShowDialogBox("Select the Record.");
									}
								} catch (Exception ex) {
									Toast.makeText(getBaseContext(),
											ex.toString(), Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
				alertDialog.show();
			}
		});

		// The spinner reports its selection once laid out, so this listener also performs the
		// first load for the agency chosen in onCreate. Each later choice resets the counters and
		// reloads.
		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				try {
					lblNoRecord.setVisibility(View.GONE);
					lbllable1.setText("0 Policies");
					lblCommission.setText("Click to Show Commission");
					AgencyCodi = clsFunctions
							.GETSINGLEStr(
									db,
									"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
											+ cmbAgency.getSelectedItem()
													.toString().replace("'", "''") + "'");
					new loadLapsePolicies().execute();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

	}

}
