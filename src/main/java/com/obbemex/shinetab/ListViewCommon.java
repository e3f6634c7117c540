package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.BaseColor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.RadioButton;
import android.widget.Toast;
import java.util.HashMap;
import android.database.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import android.content.ContextWrapper;
import android.database.DatabaseUtils;
import android.text.format.Time;
import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.OutputStream;
import com.itextpdf.text.Rectangle;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatterBuilder;
import android.view.KeyEvent;
import android.os.AsyncTask;
import android.util.Log;
import org.joda.time.Days;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;

public class ListViewCommon extends Activity {
	
	private SQLiteDatabase dbMaster;
	SQLiteDatabase db;
	/**
	 * Static, so every instance of this activity shares one list, and its contents outlive any
	 * single instance unless cleared.
	 */
	public static ArrayList<ListViewItems> 
	list=new ArrayList<ListViewItems>();
	public static ListView_CustomizedListAdapter adapter;
	public static ListView listview; 
	public static TextView SelectAll;
	public static Button SelectAllBtn; 
	public int listviewposition;
	
	
	String QueryStr; 
	/**
	 * The literal path contains the package name, so it only reaches this app's database directory
	 * while that package name stays unchanged.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	int SelectCnt;
    String OrderBy="";
    String ModeSelBy="";
	String AgencyCodi="";
	String PolicyType="";
	public  static  int isPic=0;


	String StrSearchFilterText="";
	
    
    static public String FamilyMaster_PrimeKey="0";
    

    
	Spinner cmbAgency;
	EditText txtSearch;
	CheckBox ISShowSTAX;


	/**
	 * Static, so the running total is kept across instances and stays set until it is reset.
	 */
	static public long iTotalCommission;
	ArrayList<ListViewItems> list4Search=new ArrayList<ListViewItems>();
	long starPoliciesCount=0;
	public static ProgressBar spg; 
	public static TextView slblPleaseWait;
	boolean isstarvisible=false;
	
	/**
	 * Field initialisers run during construction, so this helper is built before any lifecycle
	 * callback.
	 */
	Databasehelper dbHandler=new Databasehelper(this);
    TextView lblheading,lbllable1,lblNoRecord,lblPleaseWait,lblPeriod,lblInforce,lblLapsed,lblClosed,lblDeletePolicies,   
    lblOther,lblSingle  ,lblMatured,lblCommission;
    ProgressBar pg; 
    RadioGroup rgbLapse;
    
    LinearLayout  LayCloseToLapse,LayLapsation;
    Button btnSMS,btnWhatsApp;
    ImageButton btnFilter,btnSearch, BtnPDF;
    LinearLayout bottom_linear_layout_id;
    
    FloatingActionButton mFab;
    RadioGroup rgbYear;
    CheckBox chkStarPolicies,chkAddress,chkNoAddress;
    

	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	static public int  iphotochanged=0;
	public static Uri           picUri;
	final int PICK_IMAGE_REQUEST = 0;
	final int CAMERA_CAPTURE = 1;
    GeneralClass gc=new GeneralClass();
    /**
     * Two-digit day and month and a four-digit year, separated by dashes; strings in any other
     * order will not read back correctly.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    Date  DOCDate,DOCDateNew;
    String Message,HolName,PolicyNo,PremAmt,DetailMsg,MobNo,Message2Send,SBDueDate,MatDate, DueDate;
    String SBAmt;
    String PayMode;
// Object of PolicyLoanActivity Class    
PolicyLoanActivity policyLoanActivity=new PolicyLoanActivity();

    long iSerTax;
    
    long iPremium; 
    long iLateFee;
    long iPendingInst;
    long iCommission;
    long iPercentage;
    long iTotalPremium=0;
    String LateFee="";
    String RevivalValidUpto="";
    String unpaidfrom="";
    CommonFunctions clsFunctions=new CommonFunctions();
    String strYear="";
    String FromDate="",strQuery="",ToDate="";
    /**
     * iText colour from red, green and blue components, each in the range 0–255.
     */
    BaseColor bColor=new BaseColor(255,127,39);
    
    /**
     * Holds the moment of construction in the default time zone and does not advance on its own.
     */
    Calendar cl = Calendar.getInstance();
    
    int mYear;
    int mMonth;
    String StrSearch="",strPolicyCondition="",month,day;
    Date dtFUPDate, curDate;
    String sDate;
    
    ArrayList<String> arrayAgency=new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	
	int iCount=0,mDay;
	int alAdd=0;	
	String ReportName="";
	
	String  otherD="";
    ArrayList<String> nList=new ArrayList<String>();
    ArrayList<String> pnList=new ArrayList<String>();
    ArrayList<String> dList=new ArrayList<String>();
    int i=1;
    
    String  Signature1="",Signature2="";
    String lsNow="";


	/**
	 * Lists policies for the report named by the "ReportName" extra. Which filters, tabs and the
	 * bottom SMS/WhatsApp bar respond depends on substring tests against that name.
	 */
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
		if (adapterA != null)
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

	private void prcCombineMessage(String DetailMessage) {
		try {

			nList.clear();
			pnList.clear();
			dList.clear();

			// Without "Deselect" on the button, only checked rows are combined, and the check map
			// is keyed by position plus one. Otherwise every row in the adapter is combined.
			if (!(SelectAllBtn.getText().toString().contains("Deselect")
					| SelectAllBtn.getText().toString().contains("DeSelect"))) {

				HashMap<Integer, Boolean> Str = ListView_CustomizedListAdapter.state;

				for (int i = 0; i < adapter.getCount(); i++) {
					try {
						if (Str.containsKey(i + 1)) {

							ListViewItems isObj = (ListViewItems) adapter
									.getItem(i);

							// A row is merged when its holder name and its FUP each already appear
							// in the lists. It joins the first entry with that holder name, so
							// policy numbers pile up as "P1,P2".
							if (nList.contains(isObj.HolderName)
									&& dList.contains(isObj.FUP)) {
								int pos = nList.indexOf(isObj.HolderName);

								String Str2 = pnList.get(pos);

								pnList.set(pos, Str2 + "," + isObj.PolicyNo);

							} else {
								nList.add(isObj.HolderName);
								pnList.add(isObj.PolicyNo);
								dList.add(isObj.FUP);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else {
				for (int i = 0; i < adapter.getCount(); i++) {
					if (nList.contains(((ListViewItems) adapter.getItem(i)).HolderName)
							&& dList.contains(((ListViewItems) adapter.getItem(i)).FUP)) {
						int pos = nList
								.indexOf(((ListViewItems) adapter.getItem(i)).HolderName);

						String Str2 = pnList.get(pos);

						pnList.set(pos,
								Str2 + ","
										+ ((ListViewItems) adapter.getItem(i)).PolicyNo);

					} else {
						nList.add(((ListViewItems) adapter.getItem(i)).HolderName);
						pnList.add(((ListViewItems) adapter.getItem(i)).PolicyNo);
						dList.add(((ListViewItems) adapter.getItem(i)).FUP);
					}
				}
			}

		} catch (Exception ex) {
			// On a grouping error this returns before PremiumDues is cleared, so the previous
			// messages remain.
			Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG)
					.show();

			return;
		}

		try {
			String num;

			// PremiumDues is rebuilt from scratch on every call, one row per grouped holder.
			db.execSQL("Delete from PremiumDues");

			// Nothing is written unless the three parallel lists are non-empty and the same
			// length.
			if (nList.size() > 0 && nList.size() == pnList.size()
					&& nList.size() == dList.size()) {

				for (int s = 0; s < pnList.size(); s++) {
					num = pnList.get(s);

					Message = "Premium for <POLICYNO> LIC Policies (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already";

					if (DetailMessage.length() > 1)
						Message = Message + "\n" + DetailMessage;

					// This must run before MobileNo is stored, because ShowMessageCombine sets
					// MobNo from the holder's member record.
					Message2Send = ShowMessageCombine(num, Message);

					ContentValues values = new ContentValues();
					values.put("MobileNo", MobNo);
					values.put("Message", Message2Send);
					db.insert("PremiumDues", null, values);
				}
			}
		} catch (Exception ex) {
		}
	}

	public void copy(String inFile, String outFile) throws IOException {
		File src = new File(inFile);
		File dst = new File(outFile);

		FileInputStream fis = new FileInputStream(src);
		FileOutputStream fos = new FileOutputStream(dst);
		byte[] buf = new byte[1024];
		int i = 0;
		while ((i = fis.read(buf)) > 0) {
			fos.write(buf, 0, i);
		}
		fis.close();
		fos.close();
	}

	private String ShowMessageCombine(String PolNo, String Msg) {
		String Msg2Send = Msg;
		try {

			String PNo;

			// A comma-joined list becomes its count, so "A,B,C" gives PNo "3". A single number is
			// kept as it is, which is how the check below detects one policy.
			if (PolNo.contains(",")) {
				String[] array = PolNo.split(",");
				PNo = ("" + array.length);
			} else {
				PNo = PolNo;
			}

			// one bound parameter per policy number
			String[] PolNos = PolNo.split(",");
			// Builds one placeholder per number, so three numbers give "?,?,?".
			StringBuilder sMarks = new StringBuilder();
			for (int k = 0; k < PolNos.length; k++)
				sMarks.append(k == 0 ? "?" : ",?");

			// This replaces the db field with a fresh handle to the fixed database file, and later
			// callers use that handle.
			db = SQLiteDatabase.openDatabase(
					"/data/data/com.obbemex.shinetab/databases/datafile.sqlite",
					null, SQLiteDatabase.OPEN_READWRITE);
			Cursor c = db.rawQuery("SELECT * FROM Policies Where PolicyNo in ("
					+ sMarks + ")", PolNos);
			c.moveToFirst();

			Date InsDate = null;
			String PTerm = "";
			double dTotal = 0.0;
			long iBasicPrem = 0, iTotalPrem = 0;

			while (c.isAfterLast() == false) {
				InsDate = null;
				try {
					String myFormatString = "dd-MM-yyyy"; // for date conversion
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							myFormatString);

					InsDate = dateFormat.parse(dbHandler.ConvertToDate(c
							.getString(5)));
					Date MatDate = dateFormat.parse(dbHandler
							.ConvertToDate(c.getString(12)));
					PTerm = c.getString(6);

					int days, dateExpire, b;
					Double diff;
					diff = 0.0;
					b = 86400000;
					// Dates become whole day numbers. The year count is one more than the whole
					// years between them, so 1827 days gives 5.005 and then 6.
					dateExpire = (int) ((InsDate.getTime()) / b);

					days = (int) (MatDate.getTime() / b) - dateExpire;

					diff = (double) days / 365;
					if (diff == 0)
						days = 1;
					else
						days = 1 + (int) (double) diff;

					double dSTaxPrem;

					// Terms over one year use rate mode 2, otherwise mode 1. The total is premium
					// plus rate percent, so 1000 at 4.5 gives 1045.
					if (days > 1) {
						dSTaxPrem = (gc.prcSTaxPercentage(c.getString(6), 2));
						dTotal = Integer.parseInt(c.getString(18))
								+ dSTaxPrem
								* Integer.parseInt(c.getString(18)) / 100;
					} else {
						dSTaxPrem = (gc.prcSTaxPercentage(c.getString(6), 1));
						dTotal = Integer.parseInt(c.getString(18))
								+ dSTaxPrem
								* Integer.parseInt(c.getString(18)) / 100;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				String sFamilyPrimekey = c.getString(4);

				Cursor c1 = db
						.rawQuery(
								"SELECT * FROM FamilyMemberMaster Where PrimeKey="
										+ (Integer.parseInt(sFamilyPrimekey)),
								null);

				c1.moveToFirst();
				while (c1.isAfterLast() == false) {
					HolName = c1.getString(3);
					PolicyNo = c.getString(1);
					PremAmt = c.getString(18);
					DueDate = dbHandler.ConvertToDate(c.getString(12));
					MatDate = dbHandler.ConvertToDate(c.getString(13));

					// Spaces are removed, then one leading 0 or a "+91" is stripped. A masked
					// number containing "****" becomes ten zeros. Numbers of length one or less
					// are left untouched.
					MobNo = c1.getString(8).replace(" ", "").trim();

					if (MobNo.length() > 1) {
						if (MobNo.substring(0, 1).contains("0"))
							MobNo = MobNo.substring(1);
						else if (MobNo.contains("+91"))
							MobNo = MobNo.replace("+91", "");

						if (MobNo.contains("****"))
							MobNo = "0000000000";
					}
					c1.moveToNext();
				}
				c1.close();

				iBasicPrem = iBasicPrem + Long.parseLong(PremAmt);

				// The GST total is used for policies issued in 2014 or later, or when the plan
				// contains "807". Older ones add the basic premium.
				if (InsDate != null && (InsDate.getYear() + 1900 >= 2014 | PTerm.contains("807")))
					iTotalPrem = iTotalPrem
							+ Long.parseLong("" + Math.round(dTotal));
				else
					iTotalPrem = iTotalPrem + Long.parseLong(PremAmt);

				c.moveToNext();
			}
			c.close();

			// Name, due date and maturity date come from the last policy read, because the fields
			// are overwritten on each pass.
			Msg2Send = Msg2Send.replace("<NAME>", HolName);

			// With several policies the count replaces the placeholder and the plural wording
			// stays. With one policy the number goes in and "Policies" becomes "Policy".
			if (!PNo.equals(PolNo)) {
				Msg2Send = Msg2Send.replace("<POLICYNO>", PNo);
			} else {
				Msg2Send = Msg2Send.replace("<POLICYNO>", PolNo);
				Msg2Send = Msg2Send.replace("Policies", "Policy");
			}

			Msg2Send = Msg2Send.replace("<DUEDATE>", DueDate);
			Msg2Send = Msg2Send.replace("<FUPDATE>", DueDate);
			Msg2Send = Msg2Send.replace("<BASICPREMAMT>", "" + iBasicPrem);
			Msg2Send = Msg2Send.replace("<PREMIUMAMT>", "" + iTotalPrem);

			return Msg2Send.replace("<MATDATE>", MatDate);
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			// On any failure the template is returned with whatever replacements were already
			// made.
			return Msg2Send;
		}
	}

	private void AsyncProcess() {
		try {
			list.clear();

			adapter = new ListView_CustomizedListAdapter(this,
					R.id.listMPlan, list, ReportName, db, dbMaster,
					"ListViewCommon");

			listview.setAdapter(adapter);

			iTotalCommission = 0;
			iCount = 0;
			lblNoRecord.setVisibility(View.GONE);
			lbllable1.setText("0 Policies");
			lblCommission.setText("Click to Show Commission");

			AgencyCodi = clsFunctions
					.GETSINGLEStr(
							db,
							"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
									+ cmbAgency.getSelectedItem().toString()
									+ "'");

			// Tests run in order and the first substring match wins, so a name containing two keys
			// goes to the earlier branch.
			if (ReportName.contains("PolicyDetails")) {
				if (dbHandler
						.GetSingleRecordInt(db,
								"Select Count(PolicyNo) From Policies Where Status IN ('Deleted')") > 0) {
					lblDeletePolicies.setVisibility(View.VISIBLE);
					lblDeletePolicies.setText(dbHandler.GetSingleRecordInt(db,
							"Select Count(PolicyNo) From Policies Where Status IN ('Deleted')")
							+ " Deleted Policies");
				} else
					lblDeletePolicies.setVisibility(View.GONE);

				new loadOnPolicies().execute();
			} else if (ReportName.contains("Outstanding")) {
				new loadOutStandingPolicies().execute("");
			} else if (ReportName.contains("LapsePolicies")) {
				new loadLapsePolicies().execute();
			} else if (ReportName.contains("PremiumDue")) {
				new loadPremiumDuePolicies().execute("");
			} else if (ReportName.contains("Lapsation")) {
				new loadLapsationPolicies().execute();
			} else if (ReportName.contains("CloseToLapse")) {
				new loadCloseToLapsePolicies().execute("");
			} else if (ReportName.contains("SB")) {
				new loadSBPolicies().execute("");
			} else if (ReportName.contains("MaturityDue")
					| ReportName.contains("BirthDayDue")
					| ReportName.contains("AnniversaryDue")) {
				new loadMatPolicies().execute("");
			} else if (ReportName.contains("PolicyRegister")) {
				new loadPolicyRegister().execute("");
			} else if (ReportName.contains("ThisMonthCommission")) {
				new loadThisMonthCommission().execute("");
			}

		} catch (Exception ex) {
			Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG)
					.show();

			pg.setVisibility(View.GONE);
			ex.getStackTrace();
		}
	}

	private void prcGetStarPoliciesCount() {
		try {
			starPoliciesCount = 0;

			String SQL_Where;

			// "Select All" or a code of one character or less counts star policies across all
			// agencies. "Others" also matches agency code 123456789.
			if (AgencyCodi.contains("Select All")
					| AgencyCodi.length() <= 1) {
				SQL_Where = "select count(*) from policies where policyno like '%*%'";
			} else if (AgencyCodi.contains("Others")) {
				SQL_Where = "select count(*) from policies where policyno like '%*%' And Policies.Agency_Primekey="
						+ clsFunctions
								.GETSINGLEDbl(
										db,
										"Select PrimeKey From AgencyMaster Where AgencyCode='"
												+ AgencyCodi
												+ "' Or AgencyCode='123456789'");
			} else {
				SQL_Where = "select count(*) from policies where policyno like '%*%' And Policies.Agency_Primekey="
						+ clsFunctions
								.GETSINGLEDbl(
										db,
										"Select PrimeKey From AgencyMaster Where AgencyCode='"
												+ AgencyCodi + "'");
			}

			// A parse or query failure leaves the count at 0.
			starPoliciesCount = Long.parseLong(clsFunctions.GETSINGLEStr(db,
					SQL_Where));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Marks a policy Fully Paidup and returns 1 only when both dates have passed. The first is
	 * issue date plus term years, less one premium interval. The second is the maturity date. For
	 * example, issue 15-03-2005, term 20, quarterly gives 15-12-2024. Otherwise it returns 0.
	 */
	int fnFullPaid(Date InsDate, Date MatDate, int iPTerm, String sPMode,
			String sPolicyNo) {
		boolean bConsider3Months = false;

		int iDateExpire = 0;
		Calendar c = Calendar.getInstance();

		c.set(InsDate.getYear() + 1900, InsDate.getMonth(),
				InsDate.getDate());
		c.add(Calendar.YEAR, iPTerm);

		// Order matters: "H" is tested before "Q", "M"/"S" and "Y". An unknown mode steps back one
		// month.
		if (sPMode.contains("H"))
			c.add(Calendar.MONTH, -6);
		else if (sPMode.contains("Q"))
			c.add(Calendar.MONTH, -3);
		else if (sPMode.contains("M") | sPMode.contains("S"))
			c.add(Calendar.MONTH, -1);
		else if (sPMode.contains("Y"))
			c.add(Calendar.MONTH, -12);
		else
			c.add(Calendar.MONTH, -1);

		try {
			Date ConsDate = new Date(c.getTimeInMillis());
			c = Calendar.getInstance();
			Date CurrentDate = new Date(c.getTimeInMillis());

			int iEndDate = 0;
			iDateExpire = (int) (ConsDate.getTime() / 86400000)
					- (int) (CurrentDate.getTime() / 86400000);

			iEndDate = (int) (MatDate.getTime() / 86400000)
					- (int) (CurrentDate.getTime() / 86400000);

			// A day difference of zero counts as reached, for both dates.
			if (iDateExpire > 0)
				bConsider3Months = false;
			else
				bConsider3Months = true;

			if (iEndDate > 0)
				bConsider3Months = false;

		} catch (Exception ex) {
			ex.getStackTrace();
			return 0;
		}

		if (!bConsider3Months)
			return 0;

		try {
			db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?",
					new Object[] { sPolicyNo });
		} catch (Exception ex) {
			ex.getStackTrace();
		}
		return 1;
	}

    void prcAddtoList(Cursor cursor) {
        Bitmap bitmap = null;
        // Kept in its own try so that a bad photo only leaves bitmap null and the row is still
        // listed.
        try {
            if (cursor.getBlob(cursor.getColumnIndex("MemPhoto")) != null) {
                bitmap = DbBitmapUtility.getImage(cursor.getBlob(cursor.getColumnIndex("MemPhoto")));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String address;
        try {
            if (cursor.getString(cursor.getColumnIndex("Address")) == null) {
                address = getString(R.string.plsupdateaddress);
            } else if (cursor.getString(cursor.getColumnIndex("Address")).length() == 0) {
                address = getString(R.string.plsupdateaddress);
            } else {
                address = cursor.getString(cursor.getColumnIndex("Address"));
            }
            // Compared with fixed English and Hindi text, so the extra hints attach only when the
            // placeholder resource reads exactly one of these.
            if (address.equals("Pls Update Address")
                    | address.equals("पता अपडेट करे")) {
                // The non-short-circuit | evaluates both calls. If MobileNo reads as null,
                // contains throws, the outer catch skips the whole row, and no commission is
                // calculated for it.
                if (cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000")
                        | cursor.getString(cursor.getColumnIndex("MobileNo")).contains("****")) {
                    address += ", " + getString(R.string.mobileno);
                }
                if (cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890")
                        | cursor.getString(cursor.getColumnIndex("R_DOB")).contains("0000")
                        | cursor
                        .getString(cursor.getColumnIndex("R_DOB")).contains("0001")) {
                    address += ", " + getString(R.string.dob);
                }
            }
            if (PolicyType.length() > 1) {
                // Nothing shown resets this to 0, so once a filter has been set, later rows never
                // reach the unfiltered add below.
                alAdd = 1;
                if (PolicyType.contains("Other")) {
                    // Substring test against one comma-joined string: "Lapsed" is found and the
                    // row is skipped, "Revived" is not and the row is kept. Any fragment such as
                    // "Paid" or an empty condition also matches, so it counts as a listed status.
                    if (!"Inforce,Lapsed,Single,Surrender,Fully Paidup,Matured,Surrendered,Grace,Close to Lapse"
                            .contains(strPolicyCondition)
                            | strPolicyCondition.contains("Unknown")) {
                        // The id is the running counter i as text, taken before the increment. i
                        // is not reset here. Premiums are rounded to whole numbers, so "1234.56"
                        // becomes "1235". For SB reports, the total-premium slot holds "SB Date:
                        // ..." instead, and an "SB Amount: ..." field is filled in.
                        list.add(new ListViewItems(i++ + "", "LICPolicy",ReportName,true,
                                bitmap, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(),
                                cursor.getString(cursor.getColumnIndex("PolicyNo")),cursor.getString(cursor.getColumnIndex("DOC")),
                                cursor.getString(cursor.getColumnIndex("Plan")),cursor.getString(cursor.getColumnIndex("Term")),
                                cursor.getString(cursor.getColumnIndex("PPT")),Math.round(Float
                                .parseFloat(cursor.getString(cursor.getColumnIndex("BasicPremium"))))
                                        + "",
                                ReportName.equals("SB") ? "SB Date: "
                                        + clsFunctions.ConvertToDate(cursor.getString(cursor.getColumnIndex("SBDate")))
                                        : Math.round(Float
                                        .parseFloat(cursor.getString(cursor.getColumnIndex("TotalPremium"))))
                                        + "",cursor.getString(cursor.getColumnIndex("FUPDate")),
                                cursor.getString(cursor.getColumnIndex("PayMode")),cursor.getString(cursor.getColumnIndex("SA")),
                                cursor.getString(cursor.getColumnIndex("MaturityDate")),
                                strPolicyCondition,cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
                                cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890") ? "-"
                                        : cursor.getString(cursor
                                        .getColumnIndex("R_DOB")), cursor.getString(cursor
                                .getColumnIndex("Sex")),cursor.getString(cursor.getColumnIndex("LA_Primekey")),
                                cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000")
                                        | cursor.getString(cursor
                                        .getColumnIndex("MobileNo")).contains("***") ? "-"
                                        : cursor.getString(cursor.getColumnIndex("MobileNo")),
                                ReportName.equals("SB")?"SB Amount: "+ clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))):"",
                                address,cursor.getString(cursor.getColumnIndex("BranchNo"))));
                        iCount++;
                    }
                } else if (PolicyType.contains(strPolicyCondition)
                        | strPolicyCondition.contains("Unknown")) {
                    // Same item layout as above. This branch keeps rows whose condition text
                    // occurs within PolicyType, or that contain "Unknown".
                    list.add(new ListViewItems(i++ + "", "LICPolicy", ReportName, true,
                            bitmap, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(),
                            cursor.getString(cursor.getColumnIndex("PolicyNo")), cursor.getString(cursor.getColumnIndex("DOC")),
                            cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")),
                            cursor.getString(cursor.getColumnIndex("PPT")), Math.round(Float
                            .parseFloat(cursor.getString(cursor.getColumnIndex("BasicPremium"))))
                                    + "",
                            ReportName.equals("SB") ? "SB Date: "
                                    + clsFunctions.ConvertToDate(cursor.getString(cursor.getColumnIndex("SBDate")))
                                    : Math.round(Float
                                    .parseFloat(cursor.getString(cursor.getColumnIndex("TotalPremium"))))
                                    + "", cursor.getString(cursor.getColumnIndex("FUPDate")),
                            cursor.getString(cursor.getColumnIndex("PayMode")), cursor.getString(cursor.getColumnIndex("SA")),
                            cursor.getString(cursor.getColumnIndex("MaturityDate")),
                            strPolicyCondition, cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
                            cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890") ? "-"
                                    : cursor.getString(cursor
                                    .getColumnIndex("R_DOB")), cursor.getString(cursor
                            .getColumnIndex("Sex")), cursor.getString(cursor.getColumnIndex("LA_Primekey")),
                            cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000")
                                    | cursor.getString(cursor
                                    .getColumnIndex("MobileNo")).contains("***") ? "-"
                                    : cursor.getString(cursor.getColumnIndex("MobileNo")),
                            ReportName.equals("SB") ? "SB Amount: " + clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))) : "",
                            address, cursor.getString(cursor.getColumnIndex("BranchNo"))));
                    iCount++;
                }
            }
            // Runs only while no PolicyType filter has been applied. With a filter set, rows that
            // fail the test are simply not listed.
            if (alAdd == 0) {
                list.add(new ListViewItems(i++ + "", "LICPolicy", ReportName, true,
                        bitmap, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(),
                        cursor.getString(cursor.getColumnIndex("PolicyNo")), cursor.getString(cursor.getColumnIndex("DOC")),
                        cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")),
                        cursor.getString(cursor.getColumnIndex("PPT")), Math.round(Float
                        .parseFloat(cursor.getString(cursor.getColumnIndex("BasicPremium")))) + "",
                        ReportName.equals("SB") ? "SB Date: "
                                + clsFunctions.ConvertToDate(cursor.getString(cursor.getColumnIndex("SBDate")))
                                : Math.round(Float
                                .parseFloat(cursor.getString(cursor.getColumnIndex("TotalPremium")))) + "", cursor.getString(cursor.getColumnIndex("FUPDate")),
                        cursor.getString(cursor.getColumnIndex("PayMode")), cursor.getString(cursor.getColumnIndex("SA")),
                        cursor.getString(cursor.getColumnIndex("MaturityDate")),
                        strPolicyCondition, cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
                        cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890") ? "-"
                                : cursor.getString(cursor
                                .getColumnIndex("R_DOB")), cursor.getString(cursor
                        .getColumnIndex("Sex")), cursor.getString(cursor.getColumnIndex("LA_Primekey")),
                        cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000")
                                | cursor.getString(cursor
                                .getColumnIndex("MobileNo")).contains("***") ? "-"
                                : cursor.getString(cursor.getColumnIndex("MobileNo")),
                        ReportName.equals("SB") ? "SB Amount: " + clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))) : "",
                        address, cursor.getString(cursor.getColumnIndex("BranchNo"))));
                alAdd = 0;
                iCount++;
            }
            if (ReportName.contains("PremiumDue")
                    | ReportName.contains("Outstanding")
                    | ReportName.contains("LapsePolicies")
                    | ReportName.contains("Lapsation")
                    | ReportName.contains("CloseToLapse")
                    | ReportName.contains("ThisMonthCommission")) {

                // Runs for these reports whether or not the row passed the PolicyType filter
                // above.
                prcCalCommission(db, strPolicyCondition,
                        cursor.getString(cursor.getColumnIndex("DOC")),
                        cursor.getString(cursor.getColumnIndex("FUPDate")),
                        cursor.getString(cursor.getColumnIndex("PayMode")),
                        cursor.getString(cursor.getColumnIndex("TotalPremium")),
                        "" + cursor.getString(cursor.getColumnIndex("Term")),
                        cursor.getString(cursor.getColumnIndex("PPT")),
                        "" + cursor.getString(cursor.getColumnIndex("Plan")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Computed outside both try blocks, so progress still advances when a row is skipped. The
        // 100L keeps the multiplication in long; position 49 of 200 gives 24.
        iPercentage = cursor.getPosition() * 100L / cursor.getCount();
    }

    public DateTime getDate(String date) {
        // Accepts only day/month/four-digit-year text such as "05/03/2021". Any other shape makes
        // DateTime.parse throw.
        return DateTime.parse(date, DateTimeFormat.forPattern("dd/MM/yyyy"));
    }

    public void showalert() {
        final Dialog dialog = new Dialog(ListViewCommon.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogexportoptions);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Not cancelable, so it closes only through the back button or by choosing an export.
        dialog.setCancelable(false);
        chkAddress = (CheckBox) dialog.findViewById(R.id.chkAddress);
        LinearLayout layout = (LinearLayout) dialog
                .findViewById(R.id.LayoutExcel);
        LinearLayout layoutPdf = (LinearLayout) dialog.findViewById(R.id.LayoutPdf);
        ImageButton ibBack = (ImageButton) dialog
                .findViewById(R.id.btnBackHeading);
        // Stored in a field rather than a local so the checkbox stays reachable after this method
        // returns.
        chkAddress.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(v -> dialog.dismiss());
        layout.setOnClickListener(v -> {
            // Dismissed before the task starts, so a start failure is reported by toast with the
            // dialog already gone.
            dialog.dismiss();
            try {
                new AsyncProcessforXML().execute("");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
                        .show();

            }

        });
        layoutPdf.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                new AsyncProcessforPDF().execute("");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
                        .show();

            }

        });
        dialog.show();
    }

	/**
	 * Writes the policy list shown in the adapter to an .xls file in app-private storage, with a
	 * header row and one row per exported record. All failures are caught and printed, so nothing
	 * reaches the caller.
	 */
	public void MakexlsPolicySBDue() { // WRITE THE ACTUAL EXCEL FILE
		try {
			Time ltime = new Time();
			ltime.setToNow();
			// The stamp is day, month, four-digit year, underscore, hour, minute. Two exports in
			// the same minute get the same file name, and the second replaces the first.
			lsNow = ltime.format("%d%m%Y_%H%M");

			Context c = getApplicationContext();
			ContextWrapper cw = new ContextWrapper(c);
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			if (!directory.exists()) {
				directory.mkdir();
			}
			String lfilename = "PolicyListSB" + lsNow + ".xls";
			File file = new File(directory, lfilename);

			WritableWorkbook workbook;

			// jxl keeps cells in memory until write(), so the file stays empty until the end of
			// this method.
			workbook = Workbook.createWorkbook(new FileOutputStream(file));
			WritableSheet sheet = workbook.createSheet("Sheet 1", 0);

			WritableFont headerFontStyle = new WritableFont(
					WritableFont.TIMES, 25);
			headerFontStyle.setColour(Colour.BLACK);
			WritableCellFormat headerFormat = new WritableCellFormat(
					headerFontStyle);
			headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

			WritableFont titleFontStyle = new WritableFont(WritableFont.TIMES,
					12);
			titleFontStyle.setColour(Colour.BLUE);
			WritableCellFormat headerTitleFontStyle = new WritableCellFormat(
					titleFontStyle);
			headerTitleFontStyle.setBackground(Colour.ORANGE);
			headerTitleFontStyle.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Table Columns
			sheet.setColumnView(0, 7);
			sheet.addCell(new Label(0, 0, "SrNo", headerTitleFontStyle));
			sheet.setColumnView(1, 40);
			sheet.addCell(new Label(1, 0, "Name, Mobile",
					headerTitleFontStyle));
			sheet.setColumnView(2, 10);
			sheet.addCell(new Label(2, 0, "Policy No", headerTitleFontStyle));
			sheet.setColumnView(3, 12);
			sheet.addCell(new Label(3, 0, "DOC", headerTitleFontStyle));
			sheet.setColumnView(4, 10);
			sheet.addCell(new Label(4, 0, "Plan ", headerTitleFontStyle));
			sheet.setColumnView(5, 15);
			sheet.addCell(new Label(5, 0, "PayMode", headerTitleFontStyle));
			sheet.setColumnView(6, 10);
			sheet.addCell(new Label(6, 0, "FUP", headerTitleFontStyle));
			sheet.setColumnView(7, 15);
			sheet.addCell(new Label(7, 0, "Premium", headerTitleFontStyle));
			sheet.setColumnView(8, 15);
			sheet.addCell(new Label(8, 0, "Sum Assured", headerTitleFontStyle));
			sheet.setColumnView(9, 15);
			sheet.addCell(new Label(9, 0, "SB Date", headerTitleFontStyle));
			sheet.setColumnView(10, 15);
			sheet.addCell(new Label(10, 0, "SB Amount", headerTitleFontStyle));

			// With "Select All", column 11 holds the agency code and the address moves to 12.
			// Otherwise the address takes column 11. The loop repeats this exact check so its
			// cells match the header.
			if (cmbAgency
					.getSelectedItem()
					.toString()
					.contains(
							"Select All")) {
				sheet.setColumnView(11, 15);
				sheet.addCell(new Label(11, 0, "Agency", headerTitleFontStyle));
				if (chkAddress.isChecked()) {
					sheet.setColumnView(12, 30);
					sheet.addCell(new Label(12, 0, "Address",
							headerTitleFontStyle));
				}
			} else {
				if (chkAddress.isChecked()) {
					sheet.setColumnView(11, 30);
					sheet.addCell(new Label(11, 0, "Address",
							headerTitleFontStyle));
				}
			}

			// Data starts below the header. mRow and mSrNo both start at 1 but can drift apart
			// when a row fails part way.
			int mRow = 1;
			int mSrNo = 1;

			// adapter is static and must already hold the list being exported. Each record is read
			// back through getItem and cast to ListViewItems.
			for (int RecordCount = 0; RecordCount < adapter.getCount(); RecordCount++) {
				// A failing record is caught here, so only that record is lost and the export
				// continues with the next one.
				try {
					// A "PolicyDetails" report exports every record. Any other report exports only
					// the records whose checkbox state is true.
					if (ReportName.contains("PolicyDetails")) {
						// the serial number advances even if a later cell of the row fails
						sheet.addCell(new Label(0, mRow, "" + mSrNo++));
						// The mobile number is appended only if it has at least 4 characters.
						if (((ListViewItems) adapter.getItem(RecordCount)).MobileNo
								.length() >= 4) {
							sheet.addCell(new Label(1, mRow, ""
									+ ((ListViewItems) adapter.getItem(RecordCount)).HolderName
									+ " ("
									+ ((ListViewItems) adapter.getItem(RecordCount)).MobileNo
									+ ")"));
						} else {
							sheet.addCell(new Label(1, mRow, ""
									+ ((ListViewItems) adapter.getItem(RecordCount)).HolderName));
						}
						sheet.addCell(new Label(2, mRow, ""
								+ ((ListViewItems) adapter.getItem(RecordCount)).PolicyNo));
						String lsDOC = "";
						// LIC policies take the commencement date from policies. All others take
						// it from PoliciesGICN. The policy number is quoted with sqlEscapeString.
						if (((ListViewItems) adapter.getItem(RecordCount)).PolicyType
								.contains("LIC")) {
							lsDOC = dbHandler.ConvertToDate(dbHandler
									.getSingleStr(db,
											"select DOC from policies where policyno="
													+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
															.getItem(RecordCount)).PolicyNo)).trim());
						} else {
							lsDOC = dbHandler
									.ConvertToDate(dbHandler.getSingleStr(
											db,
											"select GDOC from PoliciesGICN where GPolicyNo="
													+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
															.getItem(RecordCount)).PolicyNo)).trim());
						}
						sheet.addCell(new Label(3, mRow, "" + lsDOC));
						String lsPlan = "";
						if (((ListViewItems) adapter.getItem(RecordCount)).PolicyType
								.contains("LIC")) {
							// Example: Plan 814, Term 20, PPT 15 gives "814-20/15".
							lsPlan = ((ListViewItems) adapter.getItem(RecordCount)).Plan + "-"
									+ ((ListViewItems) adapter.getItem(RecordCount)).Term + "/"
									+ ((ListViewItems) adapter.getItem(RecordCount)).PPT;
						} else {
							lsPlan = " "
									+ clsFunctions.fnIntwithComma(dbHandler
											.getSingleStr(db,
													"select GPlan from policiesGICN where GPolicyNo="
															+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																	.getItem(RecordCount)).PolicyNo)).trim());
						}
						sheet.addCell(new Label(4, mRow, lsPlan));

						sheet.addCell(new Label(5, mRow, ""
								+ clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter
										.getItem(RecordCount)).Mode)));
						sheet.addCell(new Label(6, mRow, ""
								+ clsFunctions.ConvertToDate(((ListViewItems) adapter
										.getItem(RecordCount)).FUP.replace(
										"FUP: ", ""))));

						String lsSBAmt = "";
						// When fnGSTPremium's text contains the raw Premium, only the premium is
						// shown. Otherwise the result is added as "(GST ...)". This is a substring
						// test, so a result of 1100 for a premium of 100 also shows the premium
						// alone.
						lsSBAmt = ""
								+ clsFunctions.fnGSTPremium(((ListViewItems) adapter
										.getItem(RecordCount)).Plan,
										clsFunctions.ConvertToDate(((ListViewItems) adapter
												.getItem(RecordCount)).DOC),
										clsFunctions.ConvertToDate(((ListViewItems) adapter
												.getItem(RecordCount)).FUP),
										((ListViewItems) adapter.getItem(RecordCount)).Premium);
						if (lsSBAmt
								.contains(((ListViewItems) adapter.getItem(RecordCount)).Premium))
							lsSBAmt = clsFunctions
									.fnIntwithComma(((ListViewItems) adapter
											.getItem(RecordCount)).Premium);
						else
							lsSBAmt = clsFunctions
									.fnIntwithComma(((ListViewItems) adapter
											.getItem(RecordCount)).Premium)
									+ " (GST "
									+ clsFunctions.fnIntwithComma(lsSBAmt)
									+ ")";
						// For non-LIC policies the GST figure above is replaced by GTotalPremium
						// from PoliciesGICN.
						if (!((ListViewItems) adapter.getItem(RecordCount)).PolicyType
								.contains("LIC")) {
							lsSBAmt = clsFunctions
									.fnIntwithComma(dbHandler
											.getSingleStr(
													db,
													"Select GTotalPremium from policiesGICN where GPolicyNo="
															+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																	.getItem(RecordCount)).PolicyNo)).trim());
						}
						sheet.addCell(new Label(7, mRow, "" + lsSBAmt));

						sheet.addCell(new Label(8, mRow, ""
								+ clsFunctions.fnIntwithComma(((ListViewItems) adapter
										.getItem(RecordCount)).SA)));

						// Column 9 is filled from TotalPremium and column 10 from Commission, each
						// with its display label removed.
						sheet.addCell(new Label(9, mRow, ""
								+ ((ListViewItems) adapter.getItem(RecordCount)).TotalPremium
										.replace("SB Date: ", "")));

						sheet.addCell(new Label(10, mRow, ""
								+ ((ListViewItems) adapter.getItem(RecordCount)).Commission
										.replace("SB Amount: ", "")));

						if (cmbAgency
								.getSelectedItem()
								.toString()
								.contains(
										"Select All")) {
							// The agency code takes two lookups: the policy's Agency_Primekey in
							// Policies, then AgencyCode in AgencyMaster.
							String lsAgencyNAme = ""
									+ clsFunctions
											.GETSINGLEStr(
													db,
													"Select AgencyCode From AgencyMaster Where PrimeKey="
															+ clsFunctions
																	.GETSINGLEDbl(
																			db,
																			"Select Agency_Primekey From Policies Where PolicyNo="
																					+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																							.getItem(RecordCount)).PolicyNo)));
							sheet.addCell(new Label(11, mRow, "" + lsAgencyNAme));

							// Label text is stripped from the address ("DOB" anywhere in it is
							// removed). An address that is empty afterwards is written as "-".
							if (chkAddress.isChecked())
								sheet.addCell(new Label(
										12,
										mRow,
										""
												+ ((((ListViewItems) adapter
														.getItem(RecordCount)).Address
														.replace("DOB", "")
														.replace("Mobile No,",
																"")
														.replace(
																"Pls Update Address,",
																"").trim())
														.equals("") ? "-"
														: ((ListViewItems) adapter
																.getItem(RecordCount)).Address
																.replace("DOB",
																		"")
																.replace(
																		"Mobile No,",
																		"")
																.replace(
																		"Pls Update Address,",
																		"")
																.trim())));
						} else {
							if (chkAddress.isChecked())
								sheet.addCell(new Label(
										11,
										mRow,
										""
												+ ((((ListViewItems) adapter
														.getItem(RecordCount)).Address
														.replace("DOB", "")
														.replace("Mobile No,",
																"")
														.replace(
																"Pls Update Address,",
																"").trim())
														.equals("") ? "-"
														: ((ListViewItems) adapter
																.getItem(RecordCount)).Address
																.replace("DOB",
																		"")
																.replace(
																		"Mobile No,",
																		"")
																.replace(
																		"Pls Update Address,",
																		"")
																.trim())));
						}

						// This point is reached only when every cell succeeded. After a failure
						// mRow stays put, so the next record writes over the partial row, while
						// the serial number has already moved on.
						mRow += 1;

					} else {
						// Checkbox state is looked up at the adapter position plus one. A missing
						// entry throws here and the record is skipped.
						if (ListView_CustomizedListAdapter.state
								.get(RecordCount + 1).equals(true)) {
							// the serial number advances even if a later cell of the row fails
							sheet.addCell(new Label(0, mRow, "" + mSrNo++));
							if (((ListViewItems) adapter.getItem(RecordCount)).MobileNo
									.length() >= 4) {
								sheet.addCell(new Label(1, mRow, ""
										+ ((ListViewItems) adapter.getItem(RecordCount)).HolderName
										+ " ("
										+ ((ListViewItems) adapter.getItem(RecordCount)).MobileNo
										+ ")"));
							} else {
								sheet.addCell(new Label(
										1,
										mRow,
										""
												+ ((ListViewItems) adapter
														.getItem(RecordCount)).HolderName));
							}
							sheet.addCell(new Label(2, mRow, ""
									+ ((ListViewItems) adapter.getItem(RecordCount)).PolicyNo));
							String lsDOC = "";
							// The branches are in the reverse order of the PolicyDetails path but
							// pick the same tables: GICN for non-LIC, policies for LIC.
							if (!((ListViewItems) adapter.getItem(RecordCount)).PolicyType
									.contains("LIC")) {
								lsDOC = dbHandler
										.ConvertToDate(dbHandler
												.getSingleStr(
														db,
														"select GDOC from PoliciesGICN where GPolicyNo="
																+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																		.getItem(RecordCount)).PolicyNo)).trim());
							} else {
								lsDOC = dbHandler.ConvertToDate(dbHandler
										.getSingleStr(
												db,
												"select DOC from policies where policyno="
														+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																.getItem(RecordCount)).PolicyNo)).trim());
							}
							sheet.addCell(new Label(3, mRow, "" + lsDOC));
							String lsPlan = "";
							// Non-LIC plans are looked up in policiesGICN and written with a
							// leading space. LIC plans are built as Plan-Term/PPT.
							if (!((ListViewItems) adapter.getItem(RecordCount)).PolicyType
									.contains("LIC")) {
								lsPlan = " "
										+ clsFunctions
												.fnIntwithComma(dbHandler
														.getSingleStr(
																db,
																"select GPlan from policiesGICN where GPolicyNo="
																		+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																				.getItem(RecordCount)).PolicyNo))
														.trim());
							} else {
								lsPlan = ((ListViewItems) adapter.getItem(RecordCount)).Plan
										+ "-"
										+ ((ListViewItems) adapter.getItem(RecordCount)).Term
										+ "/"
										+ ((ListViewItems) adapter.getItem(RecordCount)).PPT;
							}
							sheet.addCell(new Label(4, mRow, lsPlan));

							sheet.addCell(new Label(5, mRow, ""
									+ clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter
											.getItem(RecordCount)).Mode)));
							sheet.addCell(new Label(6, mRow, ""
									+ clsFunctions.ConvertToDate(((ListViewItems) adapter
											.getItem(RecordCount)).FUP.replace(
											"FUP: ", ""))));

							String lsSBAmt = "";
							lsSBAmt = ""
									+ clsFunctions
											.fnGSTPremium(
													((ListViewItems) adapter.getItem(
															RecordCount)).Plan,
													clsFunctions
															.ConvertToDate(((ListViewItems) adapter
																	.getItem(RecordCount)).DOC),
													clsFunctions
															.ConvertToDate(((ListViewItems) adapter
																	.getItem(RecordCount)).FUP),
													((ListViewItems) adapter.getItem(
															RecordCount)).Premium);
							// Same GST display rule as the PolicyDetails path, including the
							// substring test.
							if (lsSBAmt.contains(((ListViewItems) adapter.getItem(RecordCount)).Premium))
								lsSBAmt = clsFunctions.fnIntwithComma(((ListViewItems) adapter
										.getItem(RecordCount)).Premium);
							else
								lsSBAmt = clsFunctions.fnIntwithComma(((ListViewItems) adapter
										.getItem(RecordCount)).Premium)
										+ " (GST "
										+ clsFunctions
												.fnIntwithComma(lsSBAmt) + ")";
							// As above, non-LIC policies show GTotalPremium instead.
							if (!((ListViewItems) adapter.getItem(RecordCount)).PolicyType
									.contains("LIC")) {
								lsSBAmt = clsFunctions
										.fnIntwithComma(dbHandler
												.getSingleStr(
														db,
														"Select GTotalPremium from policiesGICN where GPolicyNo="
																+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																		.getItem(RecordCount)).PolicyNo)).trim());
							}
							sheet.addCell(new Label(7, mRow, "" + lsSBAmt));

							sheet.addCell(new Label(8, mRow, ""
									+ clsFunctions.fnIntwithComma(((ListViewItems) adapter
											.getItem(RecordCount)).SA)));

							sheet.addCell(new Label(9, mRow, ""
									+ ((ListViewItems) adapter.getItem(RecordCount)).TotalPremium
											.replace("SB Date: ", "")));

							sheet.addCell(new Label(10, mRow, ""
									+ ((ListViewItems) adapter.getItem(RecordCount)).Commission
											.replace("SB Amount: ", "")));

							if (cmbAgency
									.getSelectedItem()
									.toString()
									.contains(
											"Select All")) {
								String lsAgencyNAme = ""
										+ clsFunctions
												.GETSINGLEStr(
														db,
														"Select AgencyCode From AgencyMaster Where PrimeKey="
																+ clsFunctions
																		.GETSINGLEDbl(
																				db,
																				"Select Agency_Primekey From Policies Where PolicyNo="
																						+ DatabaseUtils.sqlEscapeString(((ListViewItems) adapter
																								.getItem(RecordCount)).PolicyNo)));
								sheet.addCell(new Label(11, mRow, ""
										+ lsAgencyNAme));

								if (chkAddress.isChecked())
									sheet.addCell(new Label(
											12,
											mRow,
											""
													+ ((((ListViewItems) adapter
															.getItem(RecordCount)).Address
															.replace("DOB", "")
															.replace(
																	"Mobile No,",
																	"")
															.replace(
																	"Pls Update Address,",
																	"").trim())
															.equals("") ? "-"
															: ((ListViewItems) adapter
																	.getItem(RecordCount)).Address
																	.replace(
																			"DOB",
																			"")
																	.replace(
																			"Mobile No,",
																			"")
																	.replace(
																			"Pls Update Address,",
																			"")
																	.trim())));
							} else {
								if (chkAddress.isChecked())
									sheet.addCell(new Label(
											11,
											mRow,
											""
													+ ((((ListViewItems) adapter
															.getItem(RecordCount)).Address
															.replace("DOB", "")
															.replace(
																	"Mobile No,",
																	"")
															.replace(
																	"Pls Update Address,",
																	"").trim())
															.equals("") ? "-"
															: ((ListViewItems) adapter
																	.getItem(RecordCount)).Address
																	.replace(
																			"DOB",
																			"")
																	.replace(
																			"Mobile No,",
																			"")
																	.replace(
																			"Pls Update Address,",
																			"")
																	.trim())));
							}

							mRow += 1;
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			// write() must come before close(). If anything above throws, neither runs and the
			// file stays empty.
			workbook.write();
			workbook.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	
	
	/**
	 * Activity base that exports the rows held by the shared adapter to an Excel (.xls) sheet in the
	 * app's private storage.
	 */
	/**
	 * Row 0 holds headers and each exported list item takes one row from row 1 on. There are 9
	 * fixed columns, plus Agency when "Select All" is chosen and Address when the checkbox is
	 * ticked, so both together give 11 columns (0 to 10).
	 */
	public void MakexlsPolicyPremiumDue()
	{
		try
		{
			//File Name as per System Date time
			Time now = new Time();
			now.setToNow();
			// The name only goes down to the minute, so two exports in the same minute produce the
			// same file name, and FileOutputStream truncates the earlier file.
			lsNow = now.format("%d%m%Y_%H%M");
			  
			//Default ReST/Exported File Directory
			Context context = getApplicationContext();
			ContextWrapper cw = new ContextWrapper(context);
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			if(!directory.exists())
				directory.mkdir();
			
			String fileName = "PremiumDues"+ lsNow + ".xls"; 
			File file=new File(directory,fileName);
			
			WritableWorkbook workbook;
			workbook = Workbook.createWorkbook(new FileOutputStream(file));
			WritableSheet sheet = workbook.createSheet("Sheet 1",0);
			
			WritableFont cFont = new WritableFont(WritableFont.TIMES, 25);
			cFont.setColour(Colour.BLACK);
			WritableCellFormat cellFormatX = new WritableCellFormat(cFont);
			cellFormatX.setBorder(Border.ALL,BorderLineStyle.THIN);
			
			WritableFont cFont1 = new WritableFont(WritableFont.TIMES, 12);
			cFont1.setColour(Colour.BLUE);
			WritableCellFormat cHeader = new WritableCellFormat(cFont1);
			cHeader.setBackground(Colour.ORANGE);
			cHeader.setBorder(Border.ALL,BorderLineStyle.THIN);
	
			// RowCnt starts at 1 because row 0 holds the headers. It advances only after a whole
			// row is written, so a row that throws partway is overwritten by the next written row.
			// SrNo has already been incremented by then, so the serial numbers skip one.
			int cnt= 0,ColCnt=0,RowCnt=1,SrNo=1;
			
			sheet.setColumnView(ColCnt, 7);			//	Width
			sheet.addCell(new Label(ColCnt,0,"SrNo",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 10);		//	Width
			sheet.addCell(new Label(ColCnt,0,"FUP",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 40);		//	Width
			sheet.addCell(new Label(ColCnt,0,"Client Name",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 12);		//	Width
			sheet.addCell(new Label(ColCnt,0,"Policy No",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 10);		//	Width
			sheet.addCell(new Label(ColCnt,0,"DOC",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 15);		//	Width
			sheet.addCell(new Label(ColCnt,0,"Plan No",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 10);		//	Width
			sheet.addCell(new Label(ColCnt,0,"PayMode",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 15);		//	Width
			sheet.addCell(new Label(ColCnt,0,"Premium",cHeader));
			ColCnt+=1;
			
			sheet.setColumnView(ColCnt, 15);		//	Width
			sheet.addCell(new Label(ColCnt,0,"Sum Assured",cHeader));
			ColCnt+=1;
			
			// The header columns added here must follow the same order and conditions as the data
			// cells in the loop, or the values land under the wrong headings.
			if (cmbAgency.getSelectedItem().toString().contains("Select All"))
			{
				sheet.setColumnView(ColCnt, 15);		//	Width
				sheet.addCell(new Label(ColCnt,0,"Agency",cHeader));
				ColCnt+=1;
				
				if (chkAddress.isChecked())
				{
					sheet.setColumnView(ColCnt, 30);		//	Width
					sheet.addCell(new Label(ColCnt,0,"Address",cHeader));
					ColCnt+=1;
				}
			}
			else
			{
				if (chkAddress.isChecked())
				{
					sheet.setColumnView(ColCnt, 30);		//	Width
					sheet.addCell(new Label(ColCnt,0,"Address",cHeader));
					ColCnt+=1;
				}
			}
			
			// With an empty adapter, the file still gets written with only the header row.
			for(cnt=0;cnt<adapter.getCount();cnt++)
			{
				//A row that fails is skipped and the export goes on with the next one
				try
				{
					// PolicyDetails reports export every item, while other reports export only the
					// items ticked in the adapter's state.
					if (ReportName.contains("PolicyDetails"))
					{
						ColCnt=0;
						sheet.addCell(new Label(ColCnt,RowCnt,""+SrNo++));
						ColCnt+=1;
						
						// The list text carries a "FUP: " prefix, which is stripped before date
						// conversion.
						sheet.addCell(new Label(ColCnt,RowCnt,""+dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).FUP.replace("FUP: ", ""))));
						ColCnt+=1;
						
						// The mobile number is appended only when it has at least 4 characters, so
						// short or blank entries show the name alone.
						if (((ListViewItems) adapter.getItem(cnt)).MobileNo.length()<4)
							sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).HolderName));
						else
							sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).HolderName +" ("+((ListViewItems) adapter.getItem(cnt)).MobileNo+")"));
						ColCnt+=1;
						
						sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).PolicyNo));
						ColCnt+=1;
						
						String DOC="";
						// Policies that are not LIC take DOC from PoliciesGICN, and LIC policies
						// take it from policies.
						if (!((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
							DOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());
						else
							DOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());
								
						sheet.addCell(new Label(ColCnt,RowCnt,""+DOC));
						ColCnt+=1;
						
						// LIC plans are shown as Plan-Term/PPT, and the others show GPlan from
						// PoliciesGICN.
						if (((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
							sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).Plan+"-"+((ListViewItems) adapter.getItem(cnt)).Term+"/"+((ListViewItems) adapter.getItem(cnt)).PPT));
						else
							sheet.addCell(new Label(ColCnt,RowCnt," "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim())));
						ColCnt+=1;
						
						sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(cnt)).Mode)));
						ColCnt+=1;
						
						String GSTPremium = ""+clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(cnt)).Plan,
														clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).DOC),
														clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).FUP),
														((ListViewItems) adapter.getItem(cnt)).Premium);
						String Premium = "";
						// When the GST figure contains the base premium text, only the base is
						// shown. Otherwise the cell reads "base (GST total)".
						if (GSTPremium.contains(((ListViewItems) adapter.getItem(cnt)).Premium))
							Premium = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).Premium);
						else
							Premium = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).Premium)+" (GST "+clsFunctions.fnIntwithComma(GSTPremium)+")";
						
						// For policies that are not LIC, the GST-based text above is replaced by
						// GTotalPremium from PoliciesGICN.
						if (!((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
							Premium = clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "Select GTotalPremium from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());

						sheet.addCell(new Label(ColCnt,RowCnt,""+Premium));
						ColCnt+=1;
						
						sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).SA)));
						ColCnt+=1;
						
						if (cmbAgency.getSelectedItem().toString().contains("Select All"))
						{
							// The agency code comes in two lookups, from the policy's
							// Agency_Primekey and then from AgencyMaster.
							sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'"))));
							ColCnt+=1;
							
							if (chkAddress.isChecked())
							{
								// The placeholder markers are removed from the address, and an
								// address that leaves nothing behind is written as "-".
								sheet.addCell(new Label(ColCnt,RowCnt,""+( (((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")) ? "-" : ((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim() )));
								ColCnt+=1;
							}
						}
						else
						{
							if (chkAddress.isChecked())
							{
								sheet.addCell(new Label(ColCnt,RowCnt,""+( (((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")) ? "-" : ((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim() )));
								ColCnt+=1;
							}
						}

						RowCnt+=1;
					}
					else
					{
						// The state keys are offset by one from the adapter position, so item cnt
						// is looked up at cnt+1.
						if (ListView_CustomizedListAdapter.state.get(cnt+1).equals(true))
						{
							ColCnt=0;
							sheet.addCell(new Label(ColCnt,RowCnt,""+SrNo++));
							ColCnt+=1;
							
							sheet.addCell(new Label(ColCnt,RowCnt,""+dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).FUP.replace("FUP: ", ""))));
							ColCnt+=1;
							
							if (((ListViewItems) adapter.getItem(cnt)).MobileNo.length()<4)
								sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).HolderName));
							else
								sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).HolderName +" ("+((ListViewItems) adapter.getItem(cnt)).MobileNo+")"));
							ColCnt+=1;
							
							sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).PolicyNo));
							ColCnt+=1;
							
							String DOC="";
							if (!((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
								DOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());
							else
								DOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());
								
							sheet.addCell(new Label(ColCnt,RowCnt,""+DOC));
							ColCnt+=1;
							
							if (((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
								sheet.addCell(new Label(ColCnt,RowCnt,""+((ListViewItems) adapter.getItem(cnt)).Plan+"-"+((ListViewItems) adapter.getItem(cnt)).Term+"/"+((ListViewItems) adapter.getItem(cnt)).PPT));
							else
								sheet.addCell(new Label(ColCnt,RowCnt," "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim())));
							ColCnt+=1;
							
							sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(cnt)).Mode)));
							ColCnt+=1;
							
							String GSTPremium = ""+clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(cnt)).Plan,
																	clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).DOC),
																	clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(cnt)).FUP),
																	((ListViewItems) adapter.getItem(cnt)).Premium);
							String Premium = "";
							if (GSTPremium.contains(((ListViewItems) adapter.getItem(cnt)).Premium))
								Premium = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).Premium);
							else
								Premium = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).Premium)+" (GST "+clsFunctions.fnIntwithComma(GSTPremium)+")";
							
							if (!((ListViewItems) adapter.getItem(cnt)).PolicyType.contains("LIC"))
								Premium = clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "Select GTotalPremium from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'").trim());

							sheet.addCell(new Label(ColCnt,RowCnt,""+Premium));
							ColCnt+=1;
							
							sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(cnt)).SA)));
							ColCnt+=1;
							
							if (cmbAgency.getSelectedItem().toString().contains("Select All"))
							{
								sheet.addCell(new Label(ColCnt,RowCnt,""+clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+((ListViewItems) adapter.getItem(cnt)).PolicyNo+"'"))));
								ColCnt+=1;
								
								if (chkAddress.isChecked())
								{
									sheet.addCell(new Label(ColCnt,RowCnt,""+( (((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")) ? "-" : ((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim() )));
									ColCnt+=1;
								}
							}
							else
							{
								if (chkAddress.isChecked())
								{
									sheet.addCell(new Label(ColCnt,RowCnt,""+( (((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")) ? "-" : ((ListViewItems) adapter.getItem(cnt)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim() )));
									ColCnt+=1;
								}
							}

							RowCnt+=1;
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			 // The workbook must be written before it is closed. Because each row's exceptions are
			 // caught inside the loop, a failing row still lets the file be written.
			 workbook.write();
			 workbook.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Wraps the value in single quotes and doubles any inner quote, so policy numbers can be put
	 * straight into SQL text. A null value becomes the text "null".
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@SuppressWarnings({ "unused", "deprecation" })
	public void MakexlsPolicyOutLapse() {
		WritableWorkbook workbook = null;
		WritableSheet sheet = null;

		try {
			
			Time today = new Time();
			today.setToNow();
			// Timestamp to the minute, e.g. "05032024_1430"; two exports in the same minute get
			// the same file name, and the second replaces the first.
			lsNow = today.format("%d%m%Y_%H%M");
			
			Context context = getApplicationContext();
			ContextWrapper cw = new ContextWrapper(context);
			// Files go in the app's private "app_" directory; getDir creates it if it does not
			// exist.
			File Root = cw.getDir("", MODE_PRIVATE);
			if (!Root.exists())
				Root.mkdir();
			
			String strFilename = "PolicyOutLapse" + lsNow + ".xls";
			
			File excelFile = new File(Root,strFilename);
			workbook = Workbook.createWorkbook(new FileOutputStream(
					excelFile));

			sheet = workbook.createSheet("Sheet 1", 0);
			// Creating Header

			WritableFont font = new WritableFont(WritableFont.TIMES, 25);
			font.setColour(Colour.BLACK);
			WritableCellFormat format = new WritableCellFormat(font);
			format.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Creating Column Header
			font = new WritableFont(WritableFont.TIMES, 12);
			font.setColour(Colour.BLUE);

			format = new WritableCellFormat(font);
			format.setBackground(Colour.ORANGE);
			
			format.setBorder(Border.ALL, BorderLineStyle.THIN);

			sheet.setColumnView(0, 7);
			Label label = new Label(0, 0, "SrNo", format);
			sheet.addCell(label);
			sheet.setColumnView(1, 40);
			label = new Label(1, 0, "Client Name", format);
			sheet.addCell(label);
			sheet.setColumnView(2, 12);
			label = new Label(2, 0, "Policy No", format);
			sheet.addCell(label);
			sheet.setColumnView(3, 10);
			label = new Label(3, 0, "DOC", format);
			sheet.addCell(label);
			sheet.setColumnView(4, 15);
			label = new Label(4, 0, "Plan No", format);
			sheet.addCell(label);
			sheet.setColumnView(5, 10);
			label = new Label(5, 0, "PayMode", format);
			sheet.addCell(label);
			sheet.setColumnView(6, 10);
			label = new Label(6, 0, "FUP", format);
			sheet.addCell(label);
			sheet.setColumnView(7, 15);
			label = new Label(7, 0, "Basic Premium", format);
			sheet.addCell(label);
			sheet.setColumnView(8, 15);
			label = new Label(8, 0, "Installment", format);
			sheet.addCell(label);
			sheet.setColumnView(9, 10);
			label = new Label(9, 0, "Late Fee", format);
			sheet.addCell(label);
			sheet.setColumnView(10, 10);
			label = new Label(10, 0, "Pay Premium", format);
			sheet.addCell(label);
			
			// Column layout depends on the agency filter: with "Select All", Agency takes column
			// 11 and Address moves to 12, otherwise Address uses 11. The row code below must
			// follow the same rule.
			if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
				sheet.setColumnView(11, 15);
				label = new Label(11, 0, "Agency", format);
				sheet.addCell(label);	
		
				if (	chkAddress.isChecked()) {
					sheet.setColumnView(12, 30);
					label = new Label(12, 0, "Address", format);
					sheet.addCell(label);}
			}
			else
			{
				if (	chkAddress.isChecked()) {
					sheet.setColumnView(11, 30);
					label = new Label(11, 0, "Address", format);
					sheet.addCell(label);}
			}

			// Creating Records
			int n = 1;
			int srNo = 1;
			
			int i = 0;
			while (i < adapter.getCount()) {

				// The serial number advances once the commission is calculated, even if writing the row fails
				int nextSrNo = srNo;
				try {
					// Selection flags are looked up at i+1, one ahead of the adapter position;
					// PolicyDetails reports export every item whatever its flag.
					if (ReportName.contains("PolicyDetails")||ListView_CustomizedListAdapter.state.get(i+1).equals(true)) {
						
						prcCalCommission(db, ((ListViewItems) adapter.getItem(i)).PolStatus, ((ListViewItems) adapter.getItem(i)).DOC, ((ListViewItems) adapter.getItem(i)).FUP,( ((ListViewItems) adapter.getItem(i)).Mode), ((ListViewItems) adapter.getItem(i)).Premium+"", ((ListViewItems) adapter.getItem(i)).Term+"", ((ListViewItems) adapter.getItem(i)).PPT+"", ((ListViewItems) adapter.getItem(i)).Plan+"");
						nextSrNo = srNo + 1;

						label = new Label(0, n, "" + srNo);
						sheet.addCell(label);

						// Numbers shorter than 4 characters are not shown next to the holder name.
						if (((ListViewItems) adapter.getItem(i)).MobileNo.length()<4)
							label = new Label(1, n, "" + ((ListViewItems) adapter.getItem(i)).HolderName);
						else
							label = new Label(1, n, ((ListViewItems) adapter.getItem(i)).HolderName+" ("+((ListViewItems) adapter.getItem(i)).MobileNo+")");


						sheet.addCell(label);

						label = new Label(2, n, "" + ((ListViewItems) adapter.getItem(i)).PolicyNo);
						sheet.addCell(label);
						
						
						String lsDOC="";

						// Non-LIC policies take DOC, plan and premium from PoliciesGICN; LIC
						// policies use the policies table and the item fields.
						if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")) {

							lsDOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo="+sqlLiteral(((ListViewItems) adapter.getItem(i)).PolicyNo)).trim());
						}else
						{
							lsDOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select DOC from policies where policyno="+sqlLiteral(((ListViewItems) adapter.getItem(i)).PolicyNo)).trim());
						}

						label = new Label(3, n, "" + lsDOC);
						sheet.addCell(label);



						if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")) {
							String lsPlan=dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo="+sqlLiteral(((ListViewItems) adapter.getItem(i)).PolicyNo)).trim();
							lsPlan=" "+clsFunctions.fnIntwithComma(lsPlan);
							label = new Label(4, n, "" + lsPlan);
							sheet.addCell(label);
						}else
						{
							label = new Label(4, n, "" + ((ListViewItems) adapter.getItem(i)).Plan + "-"+ ((ListViewItems) adapter.getItem(i)).Term+"/"+((ListViewItems) adapter.getItem(i)).PPT);
							sheet.addCell(label); }


						String lsModeName=""+clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode);
						label = new Label(5, n, "" + lsModeName);
						sheet.addCell(label);

						// The FUP text carries a "FUP: " prefix that must be removed before the
						// date is converted.
						label = new Label(6, n, "" + dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", "")));
						sheet.addCell(label);

						String lsPremium=clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);

						if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")) {
							lsPremium=dbHandler.getSingleStr(db,"Select GTotalPremium from policiesGICN where GPolicyNo="+sqlLiteral(((ListViewItems) adapter.getItem(i)).PolicyNo)).trim();
							lsPremium=clsFunctions.fnIntwithComma(lsPremium);

						}

						label = new Label(7, n, "" + lsPremium);
						sheet.addCell(label);

						// Columns 8 to 10 print these fields as they are after prcCalCommission
						// has run for this item.
						label = new Label(8, n, "" + iPendingInst);
						sheet.addCell(label);

						String lsLateFee=clsFunctions.fnIntwithComma(""+iLateFee);

						label = new Label(9, n, "" + lsLateFee);
						sheet.addCell(label);

						String lsPayPremum=clsFunctions.fnIntwithComma(""+iTotalPremium);
						label = new Label(10, n, "" + lsPayPremum);
						sheet.addCell(label);

						// Same branching as the header, so Agency and Address land under their
						// titles.
						if (cmbAgency.getSelectedItem().toString().contains("Select All")) {

							String lsAgency=clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo="+sqlLiteral(((ListViewItems) adapter.getItem(i)).PolicyNo)));
							label = new Label(11, n, "" + lsAgency);
							sheet.addCell(label);	
							
							if (chkAddress.isChecked()) {
								// Placeholder texts are removed from the address; if nothing is
								// left, "-" is written instead of a blank cell.
								label = new Label(12, n, "" + (((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,","").trim().equals("")?"-":((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,","").trim()));
								sheet.addCell(label);
							}
						}
						else
						{

							if (chkAddress.isChecked()) {
								label = new Label(11, n, "" + (((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,","").trim().equals("")?"-":((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,","").trim()));
								sheet.addCell(label);
								
							}
							
						}
						// The sheet row advances only after every cell is written, so a row that
						// fails partway is overwritten by the next selected item.
						n++;
					}
				} catch (Exception e) {
					// A failing row is logged and skipped so one bad item does not stop the
					// export.
					e.printStackTrace();
				}
				srNo = nextSrNo;
				
				i++;
				
			}
			// The file is complete only after write() and close(); until then the workbook content
			// is not saved.
			workbook.write();
			workbook.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 

	/**
	 * Activity that exports the rows of the shared list adapter to an Excel sheet in app-private
	 * storage, one row per exported policy.
	 */
	/**
	 * Writes the header row, then one row per adapter item. The column set depends on two inputs:
	 * an Agency column only when cmbAgency shows "Select All", and an Address column only when
	 * chkAddress is ticked. Any failure outside the per-item loop is only printed, and the file
	 * may then be partly written or missing.
	 */
	public void MakexlsPolicyDetails(){
		try {
			Time now = new Time();
					now.setToNow();
					// Timestamp has minute resolution: eight digits of day, month and year, an
					// underscore, then four digits of hour and minute. Two exports in the same
					// minute get the same file name, and the second overwrites the first.
					lsNow = now.format("%d%m%Y_%H%M");
			
					Context context = getApplicationContext();
					ContextWrapper cw = new ContextWrapper(context);
					// getDir places the file under the app's private data directory, so other apps
					// cannot see it.
					File directory =cw.getDir("", Context.MODE_PRIVATE);

					if (!directory.exists()) {
						directory.mkdir();
					}
		      
					File xlsFile = new File(directory, "PolicyDetails"+lsNow+".xls"); 
					WritableWorkbook workbook = null;
			   
					// Nothing reaches the file until workbook.write() at the end; the stream is
					// only closed through workbook.close().
					workbook = Workbook.createWorkbook(new FileOutputStream(xlsFile));
			   
					WritableSheet sheet = workbook.createSheet("Sheet 1", 0);
			   
					WritableFont fontTitle = new WritableFont(WritableFont.TIMES, 25);
					fontTitle.setColour(Colour.BLACK);
			    
					WritableCellFormat cellFormatTitle = new WritableCellFormat(fontTitle);
					cellFormatTitle.setBorder(Border.ALL, BorderLineStyle.THIN);
			    
					WritableFont font = new WritableFont(WritableFont.TIMES, 12);
					font.setColour(Colour.BLUE);
					WritableCellFormat TableHeaderformat = new WritableCellFormat(font);
					TableHeaderformat.setBackground(Colour.ORANGE);
					TableHeaderformat.setBorder(Border.ALL, BorderLineStyle.THIN);
			    
					//CreateHeading----------------
			    
					sheet.setColumnView(0, 7);
					Label label = new Label(0,0,"SrNo",TableHeaderformat);
					sheet.addCell(label);

					sheet.setColumnView(1, 40);
					label = new Label(1, 0, "Client Name", TableHeaderformat);
					sheet.addCell(label);//HolderName
					
					sheet.setColumnView(2, 15);
					label = new Label(2, 0, "Mobile No", TableHeaderformat);
					sheet.addCell(label); //MobileNo
					
					sheet.setColumnView(3, 12);
					label = new Label(3, 0, "Policy No", TableHeaderformat);
					sheet.addCell(label); //PolicyNo
					
					sheet.setColumnView(4, 10);
					label = new Label(4, 0, "FUP", TableHeaderformat);
					sheet.addCell(label); //FUP
					
					sheet.setColumnView(5, 10);
					label = new Label(5, 0, "DOC", TableHeaderformat);
					sheet.addCell(label); //DOC
					
					sheet.setColumnView(6, 10);
					label = new Label(6, 0, "PayMode", TableHeaderformat);
					sheet.addCell(label); //PayMode
					
					sheet.setColumnView(7, 15);
					label = new Label(7, 0, "Plan No", TableHeaderformat);
					sheet.addCell(label); //Plenno
					
					sheet.setColumnView(8, 15);
					label = new Label(8, 0, "Premium", TableHeaderformat);
					sheet.addCell(label); //Premium
					
					sheet.setColumnView(9, 15);
					label = new Label(9, 0, "Sum Assured", TableHeaderformat);
					sheet.addCell(label); //SA
					
					sheet.setColumnView(10, 10);
					label = new Label(10, 0, "Maturity Date", TableHeaderformat);
					sheet.addCell(label); //MaturityDate
					
			
					// Header layout must mirror the per-row branches. With "Select All", Birthday
					// is column 12 and Address is 13. Otherwise there is no Agency column, so
					// Birthday moves to 11 and Address to 12.
					if (cmbAgency.getSelectedItem().toString().contains("Select All"))
					{
						sheet.setColumnView(11, 15);
						label = new Label(11, 0, "Agency", TableHeaderformat);
						sheet.addCell(label); //Agency
						
						sheet.setColumnView(12, 15);
						label = new Label(12, 0, "Birthday", TableHeaderformat);
						sheet.addCell(label); //Birthday
						
						if (chkAddress.isChecked())
						{
							sheet.setColumnView(13, 30);
							label = new Label(13, 0, "Address", TableHeaderformat);
							sheet.addCell(label); //Address
						}
					}
					else
					{
						sheet.setColumnView(11, 15);
						label = new Label(11, 0, "Birthday", TableHeaderformat);
						sheet.addCell(label); //Birthday
						
						if (chkAddress.isChecked())
						{
							sheet.setColumnView(12, 30);
							label = new Label(12, 0, "Address", TableHeaderformat);
							sheet.addCell(label); //Address
						}
					}
					// Row 0 holds the headers, so data starts at row 1. RowNo counts sheet rows
					// and is undone for skipped or failed items, so no blank rows appear. SrNo
					// only advances for rows actually written.
					int RowNo = 0,SrNo = 1;
			
					for (int i=0;i<adapter.getCount();i++)
					{
					try
					{
						RowNo = RowNo + 1;
			
						// ReportName must be set before this runs. A "PolicyDetails" report
						// exports every item; any other report exports only checked items.
						if (ReportName.contains("PolicyDetails"))
						{
							//==============SrNo=================
							label = new Label(0, RowNo, ""+SrNo);
							
							SrNo = SrNo + 1;
							sheet.addCell(label); 
			
							//==============HolderName=================
							label = new Label(1, RowNo, ""+((ListViewItems) adapter.getItem(i)).HolderName);
							sheet.addCell(label); 
			
							//==============MobileNo=================
							label = new Label(2, RowNo, ""+((ListViewItems) adapter.getItem(i)).MobileNo);
							sheet.addCell(label); 
							
							//==============PolicyNo=================
							label = new Label(3, RowNo, ""+((ListViewItems) adapter.getItem(i)).PolicyNo);
							sheet.addCell(label); 
			
							//==============FUP=================
							label = new Label(4, RowNo, ""+dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", "")));
							// The list item's FUP text carries a "FUP: " display prefix, which is
							// stripped before date conversion.
							sheet.addCell(label); 
			
							//==============DOC=================
							String sDOC;
			
							// Policies whose type contains "LIC" are read from the policies table;
							// all others come from PoliciesGICN, keyed by GPolicyNo.
							if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								sDOC = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
							else
							{
								sDOC = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
			
							label = new Label(5, RowNo, ""+ sDOC);
							sheet.addCell(label);
			
							//==============Mode=================
							label = new Label(6, RowNo,  ""+ clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode));
							sheet.addCell(label); 
			
							//==============Plan=================
							String sPlan ;
			
							if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								sPlan = " " + clsFunctions.fnIntwithComma( dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
							else
							{
								// LIC plan cell joins plan, term and premium-paying term. For
								// example, Plan "814", Term "20" and PPT "20" give "814- 20/20".
								sPlan = ((ListViewItems) adapter.getItem(i)).Plan + "- " + ((ListViewItems) adapter.getItem(i)).Term + "/" + ((ListViewItems) adapter.getItem(i)).PPT;
							}
						
							label = new Label(7, RowNo, ""+ sPlan);
							sheet.addCell(label); 
			
							//==============Premium=================
							String sPremium = "" + clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(i)).Plan,clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC),clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP),((ListViewItems) adapter.getItem(i)).Premium);
							
							// When fnGSTPremium's result still contains the plain premium text,
							// only the premium is shown. Otherwise both are shown. For example,
							// with Premium "5000" and a result of "5225", the cell is
							// fnIntwithComma("5000") + " (GST " + fnIntwithComma("5225") + ")".
							if (sPremium.contains(((ListViewItems) adapter.getItem(i)).Premium))
							{
								sPremium=clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
							}
							else
							{
								sPremium=clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium)+ " (GST "+clsFunctions.fnIntwithComma(sPremium) +")";
							}
			
							// For non-LIC policies, the GST-based text above is discarded and
							// replaced by GTotalPremium from PoliciesGICN.
							if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								sPremium = clsFunctions.fnIntwithComma( dbHandler.getSingleStr(db, "Select GTotalPremium from policiesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
			
							label = new Label(8, RowNo, "" + sPremium);
						    sheet.addCell(label);
			
							//==============SA=================
							label = new Label(9, RowNo, ""+ clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).SA.replace("SA: ₹ ", "")));
							// SA text carries an "SA: ₹ " display prefix, which is removed before
							// formatting.
							sheet.addCell(label); 
			
							//==============Maturity=================
							String sMaturityDate;
			
							if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								sMaturityDate = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
							else
							{
								sMaturityDate = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
							}
							
							label = new Label(10, RowNo, "" + sMaturityDate);
							sheet.addCell(label); 
			
							// Must test the same spinner condition as the header block, or cells
							// land under the wrong headings.
							if (cmbAgency.getSelectedItem().toString().contains("Select All"))
							{
								//==============Agency=================
								String sAgency ;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									// Two lookups: first the agency's prime key from the policy
									// row, then the AgencyCode in AgencyMaster for that key.
									sAgency = clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'"));
								}
								else
								{
									sAgency = clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'"));
								}
			
								label = new Label(11, RowNo, "" + sAgency);
								sheet.addCell(label); 
			
								//==============Birthday=================
								String sz ;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
								}
								else
								{
									sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
								}
			
								// A stored R_DOB containing "1890-01-01" is written as a single
								// space instead of a converted date.
								if (sz.contains("1890-01-01"))
								{
									sz = " ";
								}
								else
								{
									sz = dbHandler.ConvertToDate(sz);
								}
			
								label = new Label(12, RowNo, "" + sz);
								sheet.addCell(label); 
			
								if (chkAddress.isChecked())
								{
									//===============Address==============
			
									if (((ListViewItems) adapter.getItem(i)).Address != null)
									{
										// A null, empty or all-space address is written as "-", so
										// the cell is never left out of the row.
										label = new Label(13, RowNo, ""+ (((ListViewItems) adapter.getItem(i)).Address.trim().equals("")? "-" : ((ListViewItems) adapter.getItem(i)).Address.trim()));
										sheet.addCell(label); 
									}
									else
									{
										label = new Label(13, RowNo, "-");
										sheet.addCell(label); 
									}
								}
							}
							else
							{
								//==============Birthday=================
								String sz;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
								}
								else
								{
									sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
								}
			
								sz=dbHandler.ConvertToDate(sz);
			
								label = new Label(11, RowNo, "" + sz);
								sheet.addCell(label); 
			
								if (chkAddress.isChecked())
								{
									//===============Address==============
			
									if (((ListViewItems) adapter.getItem(i)).Address != null)
									{
										label = new Label(12, RowNo, "" + (((ListViewItems) adapter.getItem(i)).Address.trim().equals("")? "-" : ((ListViewItems) adapter.getItem(i)).Address.trim()));
										sheet.addCell(label); 
									}
									else
									{
										label = new Label(12, RowNo, "-");
										sheet.addCell(label); 
									}
								}
							}
						}
						else
						{
							// Non-"PolicyDetails" reports write only items whose state entry is
							// true. State is looked up at i+1 for adapter item i. A missing entry
							// throws, and the catch below then drops the item. Cell contents match
							// the branch above.
							if (adapter.state.get(i+1).equals(true))
							{
								//==============SrNo=================
								label = new Label(0, RowNo, "" + SrNo);
								
								SrNo = SrNo + 1;
								sheet.addCell(label); 
			
								//==============HolderName=================
								label = new Label(1, RowNo, "" + ((ListViewItems) adapter.getItem(i)).HolderName);
								sheet.addCell(label); 
			
								//==============MobileNo=================
								label = new Label(2, RowNo, "" + ((ListViewItems) adapter.getItem(i)).MobileNo);
								sheet.addCell(label); 
			
								//==============PolicyNo=================
								label = new Label(3, RowNo, "" + ((ListViewItems) adapter.getItem(i)).PolicyNo);
								sheet.addCell(label); 
			
								//==============FUP=================
								label = new Label(4, RowNo, ""+ dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", "")));
								sheet.addCell(label); 
			
								//==============DOC=================
								String sDOC;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sDOC = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
								else
								{
									sDOC = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
			
								label = new Label(5, RowNo, ""+ sDOC);
								sheet.addCell(label);
			
								//==============Mode=================
								label = new Label(6, RowNo,""+  clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode));
								sheet.addCell(label); 
			
								//==============Plan=================
								String sPlan;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sPlan =" "+ clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
								else
								{
									sPlan = ((ListViewItems) adapter.getItem(i)).Plan + "- " + ((ListViewItems) adapter.getItem(i)).Term + "/" + ((ListViewItems) adapter.getItem(i)).PPT;
								}
			
								label = new Label(7, RowNo, ""+ sPlan);
								sheet.addCell(label); 
			
								//==============Premium=================
								String sPremium = "" + clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(i)).Plan,clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC),clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP),((ListViewItems) adapter.getItem(i)).Premium);
			
								if (sPremium.contains(((ListViewItems) adapter.getItem(i)).Premium))
								{
									sPremium=clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
								}
								else
								{
									sPremium=clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium)+ " (GST "+clsFunctions.fnIntwithComma(sPremium) +")";
								}
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sPremium = clsFunctions.fnIntwithComma( dbHandler.getSingleStr(db, "Select GTotalPremium from policiesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
								
								label = new Label(8, RowNo, ""+ sPremium);
								sheet.addCell(label); 
			
								//==============SA=================
								label = new Label(9, RowNo, "" + clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).SA.replace("SA: ₹ ", "")));
								sheet.addCell(label); 
			
								//==============Maturity=================
								String sMaturityDate;
			
								if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								{
									sMaturityDate = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo='" + ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
								else
								{
									sMaturityDate = dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'").trim());
								}
			
								label = new Label(10, RowNo, ""+  sMaturityDate);
								sheet.addCell(label); 
			
								if (cmbAgency.getSelectedItem().toString().contains("Select All"))
								{
									//==============Agency=================
									String sAgency;
			
									if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
									{
										sAgency = clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'"));
									}
									else
									{
										sAgency = clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "'"));
									}
			
									label = new Label(11, RowNo, ""+  sAgency);
									sheet.addCell(label); 
			
									//==============Birthday=================
									String sz;
			
									if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
									{
										sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
									}
									else
									{
										sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
									}
			
									if (sz.contains("1890-01-01"))
									{
										sz = " ";
									}
									else
									{
										sz = dbHandler.ConvertToDate(sz);
									}
			
									label = new Label(12, RowNo, ""+ sz);
									sheet.addCell(label); 
			
									if (chkAddress.isChecked())
									{
										//===============Address==============
			
										if (((ListViewItems) adapter.getItem(i)).Address != null)
										{
											label = new Label(13, RowNo, ""+ (((ListViewItems) adapter.getItem(i)).Address.trim().equals("")? "-" : ((ListViewItems) adapter.getItem(i)).Address.trim()));
											sheet.addCell(label); 
										}
										else
										{
											label = new Label(13, RowNo, "-");
											sheet.addCell(label); 
										}
									}
								}
								else
								{
									//==============Birthday=================
									String sz;
			
									if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
									{
										sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
									}
									else
									{
										sz = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+ ((ListViewItems) adapter.getItem(i)).PolicyNo + "')");
									}
			
									sz = dbHandler.ConvertToDate(sz);
			
									label = new Label(11, RowNo, ""+  sz);
									sheet.addCell(label); 
			
									if (chkAddress.isChecked())
									{
										//===============Address==============
			
										if (((ListViewItems) adapter.getItem(i)).Address != null)
										{
											label = new Label(12, RowNo, ""+ (((ListViewItems) adapter.getItem(i)).Address.trim().equals("")? "-"  : ((ListViewItems) adapter.getItem(i)).Address.trim()));
											sheet.addCell(label); 
										}
										else
										{
											label = new Label(12, RowNo,  "-");
											sheet.addCell(label); 
										}
			
									}
								}
							}
							else
							{
								// Unchecked item: undo the increment so the next written item
								// takes this row.
								RowNo = RowNo - 1;
							}
						}
					}
					catch (Exception e)
					{
						// a failed item is logged and its row is reused by the next item
						RowNo = RowNo - 1;
						e.printStackTrace();
					}
					}
			    
					// write() must come before close(); closing alone does not save the sheet
					// contents.
					workbook.write();
					workbook.close();
			} catch (Exception ex) { ex.printStackTrace(); }
	} 

    /**
     * returns "" when no row matches or GPlan is NULL, so callers never get null. The cursor is
     * closed on every path.
     */
    private String fnGetGPlan(String policyNo)
    {
        // needs db to be open before any report is built.
        Cursor cursor = db.rawQuery("select GPlan from policiesGICN where GPolicyNo=?", new String[]{String.valueOf(policyNo)});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return "";
        } finally {
            cursor.close();
        }
    }

    private void prcCreatePDF()
    {
        try
        {
            Time today = new Time();
            today.setToNow();
            // the name stamp is day, month, four-digit year, underscore, hour, minute. It has no
            // seconds, so two reports of the same kind in one minute share a name and the later
            // overwrites the earlier.
            lsNow= today.format("%d%m%Y_%H%M");
            File file = null;
            File fileDir=null;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // reports go into an app-private directory, not shared storage.
            fileDir = cw.getDir("", Context.MODE_PRIVATE);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            file = new File(fileDir,"PolicyDetails"+lsNow+".pdf");
            OutputStream output = new FileOutputStream(file);
            // landscape A4 gives room for the ten-column table.
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter pdfw=PdfWriter.getInstance(document, output);
            // the page event must be set before open() so the handler also runs on the first page.
            pdfw.setPageEvent(new TableHeader());
            document.open();
            document.add(createReportTableDetails());
            // close() writes the rest of the PDF, so it has to come before the stream is closed.
            document.close();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prcCreatePDFOut()
    {
        try
        {
            Time today = new Time();
            today.setToNow();
            lsNow= today.format("%d%m%Y_%H%M");
            File file = null;
            File fileDir=null;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            fileDir = cw.getDir("", Context.MODE_PRIVATE);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // same steps as prcCreatePDF; only the file prefix and table builder differ.
            file = new File(fileDir,"PolicyOutLapse"+lsNow+".pdf");
            OutputStream output = new FileOutputStream(file);
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter pdfw=PdfWriter.getInstance(document,output);
            pdfw.setPageEvent(new TableHeader());
            document.open();
            document.add(createReportTableLapseDue());
            document.close();
            output.close();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void prcCreatePDFPremiumDue()
    {
        try
        {
            Time today = new Time();
            today.setToNow();
            lsNow= today.format("%d%m%Y_%H%M");
            today.setToNow();
            File file = null;
            File fileDir=null;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            fileDir = cw.getDir("", Context.MODE_PRIVATE);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // same steps as prcCreatePDF; only the file prefix and table builder differ.
            file = new File(fileDir,"PremiumDues"+lsNow+".pdf");
            OutputStream output = new FileOutputStream(file);
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter pdfw=PdfWriter.getInstance(document, output);
            pdfw.setPageEvent(new TableHeader());
            document.open();
            document.add(createReportTablePremiumDue());
            document.close();
            output.close();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void prcCreatePDFSBDue()
    {
        try
        {
            Time today = new Time();
            today.setToNow();
            lsNow= today.format("%d%m%Y_%H%M");
            File file = null;
            File fileDir=null;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            fileDir = cw.getDir("", Context.MODE_PRIVATE);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // same steps as prcCreatePDF; only the file prefix and table builder differ.
            file = new File(fileDir,"PolicySBList"+lsNow+".pdf");
            OutputStream output = new FileOutputStream(file);
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter pdfw=PdfWriter.getInstance(document, output);
            pdfw.setPageEvent(new TableHeader());
            document.open();
            document.add(createReportTableSB());
            document.close();
            output.close();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * builds the landscape premium-due table: a title row, a header row, then one row (two with
     * the address box ticked) per selected list item. It reads cmbAgency, chkAddress, bColor,
     * adapter and clsFunctions, which must all be set beforehand.
     */
    public PdfPTable createReportTablePremiumDue() {
        Phrase phrase;
        PdfPCell cell;
        Font font;
        PdfPTable table = new PdfPTable(10);
        table.setWidthPercentage(100);

        float fltPadding=3.0f;

        font = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
        font.setColor(bColor);
        // with "Select All" the title names no agency; otherwise the selected agency text is
        // appended in brackets.
        if(cmbAgency.getSelectedItem().toString().contains("Select All")) {
            phrase = new Phrase("Premium Due List", font);
            phrase = new Phrase(phrase);
            cell = new PdfPCell(phrase);
        }
        else
        {
            phrase = new Phrase("Premium Due List"+" "+"(Agency: "+cmbAgency.getSelectedItem().toString()+")", font);
            phrase = new Phrase(phrase);
            cell = new PdfPCell(phrase);
        }
        // a fixed 38pt height holds the 24pt title on one line.
        cell.setFixedHeight(38);
        // the ascender setting makes iText use the font's ascender for vertical placement, which
        // keeps the text centred in the cell.
        cell.setUseAscender(Boolean.TRUE);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // the title and address cells span all 10 columns, so they fill a whole row by themselves.
        cell.setColspan(10);
        table.addCell(cell);

        font = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
        font.setColor(BaseColor.WHITE);
        //Set Column Headers
        phrase = new Phrase("Sr No", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        font = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
        font.setColor(BaseColor.WHITE);

        phrase = new Phrase("FUP", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Client Name", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Policy No", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("DOC", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Pay Mode", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Plan", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Premium with GST", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        phrase = new Phrase("Sum Assured", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Mobile", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        // with the box ticked, each record takes two table rows: the ten data cells, then an
        // address cell spanning all 10 columns.
        if (chkAddress.isChecked()) {

            phrase = new Phrase("Address", font);
            phrase = new Phrase(phrase);
            cell = new PdfPCell(phrase);
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(Boolean.TRUE);
            // a fixed 15pt height keeps the address row to one line, and text that does not fit is
            // cut off.
            cell.setFixedHeight(15);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);

            cell.setColspan(10);
            table.addCell(cell);
        }

        // serial numbers start at 1 and count only selected rows, not adapter positions.
        int lsHIndex = 1;
        String strHindi = "";
        font = FontFactory.getFont(FontFactory.HELVETICA, 10);
        font.setColor(BaseColor.BLACK);
        for (int i = 0; i < adapter.getCount(); i++) {

            try{
                // the selection map is read at i+1 while the adapter is read at i. A missing entry
                // makes equals throw, and the catch below skips that row.
                if (ListView_CustomizedListAdapter.state.get(i+1).equals(true)) {
                    // the serial number advances for every selected row, even if the row fails later
                    phrase = new Phrase(lsHIndex++ + "", font);

                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    // border 13 is the iText bit sum TOP(1) + LEFT(4) + RIGHT(8), so data cells
                    // have no bottom edge; with the address row below, the two rows read as one
                    // boxed record.
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    // the stored FUP carries a "FUP: " label, which must be stripped before date
                    // conversion.
                    strHindi = " " + clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", ""));

                    phrase = new Phrase(strHindi, font);
                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    strHindi = " " + ((ListViewItems) adapter.getItem(i)).HolderName;
                    phrase = new Phrase(strHindi, font);
                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);

                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);

                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    strHindi = " " + ((ListViewItems) adapter.getItem(i)).PolicyNo;
                    phrase = new Phrase(strHindi, font);
                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);




                    strHindi = " " + clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC.replace("FUP: ", ""));
                    phrase = new Phrase(strHindi, font);
                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);


                    // only the first character of the converted mode name is shown, to fit the
                    // narrowest data column.
                    strHindi = (clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode)).substring(0, 1);

                    phrase = new Phrase(strHindi, font);

                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    // combines plan, term and premium-paying term into one cell. For example Plan
                    // 100, Term 20, PPT 15 gives " 100-20/15".
                    strHindi = " " + ((ListViewItems) adapter.getItem(i)).Plan+"-"+((ListViewItems) adapter.getItem(i)).Term+"/"+((ListViewItems) adapter.getItem(i)).PPT;

                    phrase = new Phrase(strHindi, font);
                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);

                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    // this is computed for every row, even when the non-LIC branch below replaces
                    // the text.
                    strHindi = clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(i)).Plan,clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC),clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP),((ListViewItems) adapter.getItem(i)).Premium)+"";
                    strHindi = clsFunctions.fnIntwithComma(strHindi);
                   // only LIC policies show the computed GST premium. For any other type the cell
                   // shows GPlan from policiesGICN, which is "" when no row matches.
                   if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
                   {
                       phrase = new Phrase(strHindi, font);
                       phrase = new Phrase(phrase);
                       cell = new PdfPCell(phrase);

                   }
                   else
                   {
                       strHindi=clsFunctions.fnIntwithComma(fnGetGPlan(((ListViewItems) adapter.getItem(i)).PolicyNo).trim());
                       phrase = new Phrase(strHindi, font);
                       phrase = new Phrase(phrase);
                       cell = new PdfPCell(phrase);
                   }
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    // strips the "SA" label and colon before comma formatting. For example "SA:
                    // 500000" becomes "500000".
                    strHindi = ((ListViewItems) adapter.getItem(i)).SA.replace("SA", "").replace(":","").trim();
                    strHindi = clsFunctions.fnIntwithComma(strHindi);

                    phrase = new Phrase(strHindi, font);

                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    // numbers shorter than 4 characters are shown as "-".
                    if(((ListViewItems) adapter.getItem(i)).MobileNo.length() >= 4) {
                        strHindi = " " + ((ListViewItems) adapter.getItem(i)).MobileNo;
                        phrase = new Phrase(strHindi, font);
                        phrase = new Phrase(phrase);
                        cell = new PdfPCell(phrase);
                    }
                    else
                    {
                        strHindi = " "+"-";
                        phrase = new Phrase(strHindi, font);
                        phrase = new Phrase(phrase);
                        cell = new PdfPCell(phrase);

                    }
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    if (chkAddress.isChecked()) {

                        strHindi = ((ListViewItems) adapter.getItem(i)).Address;
                        // a null address gives an empty cell, while an address left blank after
                        // stripping labels shows "-".
                        if (strHindi == null) {
                            strHindi = "";
                            phrase = new Phrase(strHindi, font);
                            cell = new PdfPCell(phrase);
                        } else {
                            // removes placeholder labels so that only real address text remains.
                            strHindi = strHindi.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                            strHindi = strHindi.equals("") ? "-" : strHindi;
                            phrase = new Phrase(strHindi, font);
                            phrase = new Phrase(phrase);
                            cell = new PdfPCell(phrase);
                        }

                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_TOP);
                        cell.setUseAscender(Boolean.TRUE);
                        // border 14 is BOTTOM(2) + LEFT(4) + RIGHT(8), so the address row has no
                        // top edge and closes the box opened by the data row above it.
                        cell.setBorder(14);
                        cell.setBorderColor(BaseColor.LIGHT_GRAY);
                        cell.setFixedHeight(15);
                        cell.setPadding(fltPadding);
                        cell.setColspan(10);
                        table.addCell(cell);
                    }
                }



            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

        try
        {
            // these are relative widths and must stay exactly 10 to match the column count. They
            // sum to 123, so "Client Name" gets 38/123, about 31% of the page width.
            table.setWidths(new float[]{4f, 10f,38f,12f,12f,5f,10f,10f,10f, 12f});
        }
        catch (DocumentException e)
        {

        }
        return table;
    }

	/**
	 * Activity holding the shared report state (adapter, agency selector, address checkbox, heading,
	 * colour) that createReportTableSB reads to build the PDF table.
	 */
	/**
	 * Returns the Agency_Primekey of the first Policies row with this PolicyNo, or 0 when no row
	 * matches. The number is bound as a query argument, and the cursor is closed even if reading
	 * it throws.
	 */
	private double fnAgencyPrimeKey(String policyNo) {
		double value = 0;
		Cursor cursor = db.rawQuery("Select Agency_Primekey From Policies Where PolicyNo=?", new String[] { String.valueOf(policyNo) });
		try {
			if (cursor.moveToFirst())
				value = cursor.getDouble(0);
		} finally {
			cursor.close();
		}
		return value;
	}

	/**
	 * Builds one PDF table: a title row, a header row, an optional full-width address header, then
	 * one block per report item. With "Select All" in the agency spinner it has 12 columns, with
	 * Agency last; otherwise it has 11. Every "Select All" check below must give the same answer.
	 * Each data row must supply exactly that many cells, or iText carries the extra cells into the
	 * next row. Requires a spinner selection, since getSelectedItem() is dereferenced directly.
	 */
	public PdfPTable createReportTableSB() {
		PdfPTable table;
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			table = new PdfPTable(12);
		else
			table = new PdfPTable(11);

		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		// 24pt bold title in the report colour, taken from the on-screen heading.
		Font ReportHead = FontFactory.getFont("Times-Bold", 24);
		ReportHead.setColor(bColor);
		String Report_Head=lblheading.getText().toString();
		Phrase oPhrase_ReportHead=new Phrase(Report_Head,ReportHead);
		PdfPCell Cell_ReportHead=new PdfPCell(new Phrase(oPhrase_ReportHead));
		// Fixed 38pt height with ascender-based centring keeps the large title vertically centred
		// in its row.
		Cell_ReportHead.setFixedHeight(38f);
		Cell_ReportHead.setUseAscender(true);
		Cell_ReportHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ReportHead.setBackgroundColor(BaseColor.WHITE);
		Cell_ReportHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		// The title spans the full width, so its colspan must equal the column count chosen above.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			Cell_ReportHead.setColspan(12);
		else
			Cell_ReportHead.setColspan(11);

		table.addCell(Cell_ReportHead);

		// Header cells use white text on the report colour. Their order here fixes the column
		// order that every data row must follow.
		Font Column_Names= FontFactory.getFont("Helvetica-Bold", 9);
		Column_Names.setColor(BaseColor.WHITE);
		Phrase oPhrase_SRNo=new Phrase("Sr No",Column_Names);
		PdfPCell Cell_Sr=new PdfPCell(new Phrase(oPhrase_SRNo));
		Cell_Sr.setBackgroundColor(bColor);
		Cell_Sr.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_Sr.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_Sr.setUseAscender(true);
		Cell_Sr.setBorderColor(BaseColor.LIGHT_GRAY);


		table.addCell(Cell_Sr);
		Column_Names= FontFactory.getFont("Helvetica-Bold", 9);
		Column_Names.setColor(BaseColor.WHITE);
		Phrase oPhrase_Name=new Phrase("Name, Mobile",Column_Names);
		PdfPCell Cell_Name=new PdfPCell(new Phrase(oPhrase_Name));
		Cell_Name.setBackgroundColor(bColor);
		Cell_Name.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_Name.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_Name.setUseAscender(true);
		Cell_Name.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_Name);

		Phrase oPhrase_ll = new Phrase("Policy No",Column_Names);
		PdfPCell Cell_ll = new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);

		oPhrase_ll=new Phrase("DOC",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);



		oPhrase_ll=new Phrase("Plan",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		oPhrase_ll=new Phrase("Pay Mode",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		oPhrase_ll=new Phrase("FUP",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		oPhrase_ll=new Phrase("Premium",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		oPhrase_ll=new Phrase("SA",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		oPhrase_ll=new Phrase("SB Date",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);

		oPhrase_ll=new Phrase("SB Amount",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			oPhrase_ll=new Phrase("Agency",Column_Names);
			Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
			Cell_ll.setBackgroundColor(bColor);
			Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell_ll.setUseAscender(true);
			Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

			table.addCell(Cell_ll);

			// The address header is a single cell spanning all 12 columns. It sits below the
			// column titles because each item's address is printed as its own full-width row under
			// that item's data.
			if(chkAddress.isChecked())
			{
				oPhrase_ll = new Phrase("Address",Column_Names);
				Cell_ll = new PdfPCell(new Phrase(oPhrase_ll));
				Cell_ll.setBackgroundColor(bColor);
				Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell_ll.setUseAscender(true);
				Cell_ll.setFixedHeight(15f);
				Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
				Cell_ll.setColspan(12);
				table.addCell(Cell_ll);
			}
		}
		else
		{
			// Same full-width address header, spanning 11 columns when the Agency column is
			// absent.
			if(chkAddress.isChecked())
			{
				oPhrase_ll=new Phrase("Address",Column_Names);
				Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
				Cell_ll.setBackgroundColor(bColor);
				Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell_ll.setUseAscender(true);
				Cell_ll.setFixedHeight(15f);
				Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
				Cell_ll.setColspan(11);
				table.addCell(Cell_ll);
			}
		}
		// Data rows switch to 10pt black text, unlike the 9pt white header text.
		Column_Names= FontFactory.getFont("Helvetica-Bold", 10);
		Column_Names.setColor(BaseColor.BLACK);

		// Counts only the rows actually printed. In selected-only mode the numbers stay 1, 2, 3…
		// even when unselected items are skipped.
		int serial_no=1;

		// Each item is handled in its own try. An exception is printed and the loop moves on to
		// the next item.
		for(int i=0;i<adapter.getCount();i++)
		{
			try
			{
				// "PolicyDetails" reports print every item. Other reports print only items whose
				// selection flag is true.
				if(ReportName.contains("PolicyDetails"))
				{
					// Runs for every printed item before its cells are built.
					prcCalCommission(db, ((ListViewItems)adapter.getItem(i)).PolStatus,((ListViewItems)adapter.getItem(i)).DOC,
							((ListViewItems)adapter.getItem(i)).FUP,((ListViewItems)adapter.getItem(i)).Mode,
							""+((ListViewItems)adapter.getItem(i)).Premium,""+((ListViewItems)adapter.getItem(i)).Term,
							""+((ListViewItems)adapter.getItem(i)).PPT,""+((ListViewItems)adapter.getItem(i)).Plan);

					oPhrase_ll=new Phrase(serial_no++ +"",Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					// Data cells leave the bottom edge open so the address row below, which has no
					// top edge, reads as part of the same item.
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					// A mobile number shorter than 4 characters is treated as absent.
					if(((ListViewItems)adapter.getItem(i)).MobileNo.length()>=4)
					{
						oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).HolderName+" ("
								+((ListViewItems)adapter.getItem(i)).MobileNo+")",Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));

					}
					else
					{
						oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).HolderName+" (No Mobile No.)",Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					}
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).PolicyNo,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);


					oPhrase_ll=new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).DOC),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(""+((ListViewItems)adapter.getItem(i)).Plan+"-"+((ListViewItems)adapter.getItem(i)).Term+"/"
							+((ListViewItems)adapter.getItem(i)).PPT,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems)adapter.getItem(i)).Mode), Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					// FUP carries a "FUP: " display label that must be removed before the date
					// conversion.
					oPhrase_ll=new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP.replace("FUP: ","")),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);


					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).SA,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					// The SB Date column comes from TotalPremium, with its "SB Date: " label
					// removed.
					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).TotalPremium.replace("SB Date: ",""),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					// The SB Amount column comes from Commission, with its "SB Amount: " label
					// removed.
					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Commission.replace("SB Amount: ",""),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					if(cmbAgency.getSelectedItem().toString().contains("Select All"))
					{
						// The agency prime key is a double, so it is appended with a decimal part.
						// For example, key 5 gives "PrimeKey=5.0". A policy not found in Policies
						// gives key 0, which produces "PrimeKey=0.0". The leading space pads the
						// code inside its cell.
						oPhrase_ll=new Phrase(" "+clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+
								fnAgencyPrimeKey(((ListViewItems)adapter.getItem(i)).PolicyNo)),Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
						Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
						Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
						Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
						Cell_ll.setUseAscender(true);
						Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

						table.addCell(Cell_ll);

						// The address text has the "DOB", "Mobile No," and "Pls Update Address,"
						// fragments removed and is then trimmed. If nothing is left it prints "-".
						// A null address prints an empty cell.
						if(chkAddress.isChecked())
						{
							if(((ListViewItems)adapter.getItem(i)).Address !=null)
								oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
										replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":
											((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
											replace("Mobile No,","").replace("Pls Update Address,","").trim(),Column_Names);
							else
								oPhrase_ll=new Phrase("",Column_Names);

							Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
							Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
							Cell_ll.setVerticalAlignment(Element.ALIGN_TOP);
							Cell_ll.setUseAscender(true);
							Cell_ll.setBorder(Cell_ll.BOTTOM|Cell_ll.RIGHT|Cell_ll.LEFT);
							Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
							// The fixed 15pt height keeps each address to a single line, and the
							// row does not grow for longer text. A colspan of 12 makes this cell
							// fill a whole row on its own.
							Cell_ll.setFixedHeight(15f);
							Cell_ll.setColspan(12);
							table.addCell(Cell_ll);
						}
					}
					else
					{
						if(chkAddress.isChecked())
						{
							if(((ListViewItems)adapter.getItem(i)).Address !=null)
								oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
										replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":
											((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
											replace("Mobile No,","").replace("Pls Update Address,","").trim(),Column_Names);
							else
								oPhrase_ll=new Phrase("",Column_Names);

							Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
							Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
							Cell_ll.setVerticalAlignment(Element.ALIGN_TOP);
							Cell_ll.setUseAscender(true);
							Cell_ll.setBorder(Cell_ll.BOTTOM|Cell_ll.RIGHT|Cell_ll.LEFT);
							Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
							Cell_ll.setFixedHeight(15f);
							// A colspan of 11 matches the table without the Agency column.
							Cell_ll.setColspan(11);
							table.addCell(Cell_ll);
						}
					}
				}
				else if(ListView_CustomizedListAdapter.state.get(i+1).equals(true))
				{
					prcCalCommission(db, ((ListViewItems)adapter.getItem(i)).PolStatus,((ListViewItems)adapter.getItem(i)).DOC,
							((ListViewItems)adapter.getItem(i)).FUP,((ListViewItems)adapter.getItem(i)).Mode,
							""+((ListViewItems)adapter.getItem(i)).Premium,""+((ListViewItems)adapter.getItem(i)).Term,
							""+((ListViewItems)adapter.getItem(i)).PPT,""+((ListViewItems)adapter.getItem(i)).Plan);

					oPhrase_ll=new Phrase(serial_no++ +"",Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					if(((ListViewItems)adapter.getItem(i)).MobileNo.length()>=4)
					{
						oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).HolderName+" ("
								+((ListViewItems)adapter.getItem(i)).MobileNo+")",Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));

					}
					else
					{
						oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).HolderName+" (No Mobile No.)",Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					}
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).PolicyNo,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);


					oPhrase_ll=new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).DOC),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(""+((ListViewItems)adapter.getItem(i)).Plan+"-"+((ListViewItems)adapter.getItem(i)).Term+"/"
							+((ListViewItems)adapter.getItem(i)).PPT,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems)adapter.getItem(i)).Mode), Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP.replace("FUP: ","")),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);


					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).SA,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).TotalPremium.replace("SB Date: ",""),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Commission.replace("SB Amount: ",""),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					if(cmbAgency.getSelectedItem().toString().contains("Select All"))
					{
						oPhrase_ll=new Phrase(" "+clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+
								fnAgencyPrimeKey(((ListViewItems)adapter.getItem(i)).PolicyNo)),Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
						Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
						Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
						Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
						Cell_ll.setUseAscender(true);
						Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

						table.addCell(Cell_ll);

						if(chkAddress.isChecked())
						{
							if(((ListViewItems)adapter.getItem(i)).Address !=null)
								oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
										replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":
											((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
											replace("Mobile No,","").replace("Pls Update Address,","").trim(),Column_Names);
							else
								oPhrase_ll=new Phrase("",Column_Names);

							Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
							Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
							Cell_ll.setVerticalAlignment(Element.ALIGN_TOP);
							Cell_ll.setUseAscender(true);
							Cell_ll.setBorder(Cell_ll.BOTTOM|Cell_ll.RIGHT|Cell_ll.LEFT);
							Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
							Cell_ll.setFixedHeight(15f);
							// A colspan of 12 matches the 12-column "Select All" layout.
							Cell_ll.setColspan(12);
							table.addCell(Cell_ll);
						}
					}
					else
					{
						if(chkAddress.isChecked())
						{
							if(((ListViewItems)adapter.getItem(i)).Address !=null)
								oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
										replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":
											((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
											replace("Mobile No,","").replace("Pls Update Address,","").trim(),Column_Names);
							else
								oPhrase_ll=new Phrase("",Column_Names);

							Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
							Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
							Cell_ll.setVerticalAlignment(Element.ALIGN_TOP);
							Cell_ll.setUseAscender(true);
							Cell_ll.setBorder(Cell_ll.BOTTOM|Cell_ll.RIGHT|Cell_ll.LEFT);
							Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
							Cell_ll.setFixedHeight(15f);
							// A colspan of 11 matches the layout without the Agency column.
							Cell_ll.setColspan(11);
							table.addCell(Cell_ll);
						}
					}
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
  
		// The widths are relative weights, one per column, and the array length must equal the
		// column count. The 12 weights sum to 100, so Name gets 22% of the page width. The 11
		// weights sum to 92, so Name gets about 23.9%.
		float[] columnWidths;

		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			columnWidths = new float[] { 3f, 22f, 8f, 8f, 8f, 8f,8f,6f,7f,8f,6f,8f};
		else
			columnWidths = new float[] { 3f, 22f, 8f, 8f, 8f, 8f,8f,6f,7f,8f,6f};

		try {
			// If the array length does not match the column count, iText throws DocumentException.
			// The exception is only printed, and the table keeps iText's default equal widths.
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return table;
	}

	/**
	 * Activity base for list screens whose rows can be exported as a PDF table. The subclass is
	 * expected to set up the adapter, spinner, checkbox, heading, colour and database fields before a
	 * report is built.
	 */
	/**
	 * Builds the lapse/due report table. The layout is a title row, then one header row, then one
	 * row per printed item, plus an optional full-width address row under each. Header cells and
	 * data cells must be added in the same column order: Sr No, name and mobile, policy, DOC,
	 * plan, mode, FUP, premium, instalments, late fee, payable, and then agency if present.
	 */
	public PdfPTable createReportTableLapseDue() {
		PdfPTable table;
		// The column count depends on the agency spinner. Any selection containing "Select All"
		// adds a trailing Agency column, giving 12 columns instead of 11. The title colspan, the
		// address colspan and the width array below must all follow this same test.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			table = new PdfPTable(12);
		else
			table = new PdfPTable(11);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		Font dateFont = FontFactory.getFont("Times-Bold", 24);
		dateFont.setColor(bColor);
		String date=lblheading.getText().toString();
		Phrase phase= new Phrase(date, dateFont);
		Phrase phase9=new Phrase(phase);
		PdfPCell cell9=new PdfPCell(phase9);
		// The fixed 38pt height leaves room for the 24pt title font.
		cell9.setFixedHeight(38.0f);
		cell9.setUseAscender(true);
		cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell9.setBackgroundColor(BaseColor.WHITE);
		cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
		// The title cell spans every column, so it must use the same count as the table.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			cell9.setColspan(12);
		else
			cell9.setColspan(11);
		table.addCell(cell9);
		/***************** Adding Header *******************/
		Font font1 = FontFactory.getFont("Helvetica-Bold", 9);
		font1.setColor(BaseColor.WHITE);

		//Sr No
		Phrase phase10= new Phrase("Sr No", font1);
		Phrase phase11=new Phrase(phase10);
		PdfPCell cell10=new PdfPCell(phase11);
		cell10.setBackgroundColor(bColor);
		cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell10.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell10.setUseAscender(true);
		cell10.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell10);

		//Policy Holder
		Font font2 = FontFactory.getFont("Helvetica-Bold", 9);
		font2.setColor(BaseColor.WHITE);

		Phrase phase12= new Phrase("Name, Mobile", font2);
		Phrase phase13=new Phrase(phase12);
		PdfPCell cell12=new PdfPCell(phase13);
		cell12.setBackgroundColor(bColor);
		cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell12.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell12.setUseAscender(true);
		cell12.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell12);

		//Policy No
		Phrase phase14= new Phrase("Policy No", font2);
		Phrase phase15=new Phrase(phase14);
		PdfPCell cell14=new PdfPCell(phase15);
		cell14.setBackgroundColor(bColor);
		cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell14.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell14.setUseAscender(true);
		cell14.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell14);

		//DOC
		Phrase phase16= new Phrase("DOC", font2);
		Phrase phase17=new Phrase(phase16);
		PdfPCell cell16=new PdfPCell(phase17);
		cell16.setBackgroundColor(bColor);
		cell16.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell16.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell16.setUseAscender(true);
		cell16.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell16);

		//Plan
		Phrase phase18= new Phrase("Plan", font2);
		Phrase phase19=new Phrase(phase18);
		PdfPCell cell18=new PdfPCell(phase19);
		cell18.setBackgroundColor(bColor);
		cell18.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell18.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell18.setUseAscender(true);
		cell18.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell18);

		//Pay Mode
		Phrase phase20= new Phrase("Pay Mode", font2);
		Phrase phase21=new Phrase(phase20);
		PdfPCell cell20=new PdfPCell(phase21);
		cell20.setBackgroundColor(bColor);
		cell20.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell20.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell20.setUseAscender(true);
		cell20.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell20);

		//FUP
		Phrase phase22= new Phrase("FUP", font2);
		Phrase phase23=new Phrase(phase22);
		PdfPCell cell22=new PdfPCell(phase23);
		cell22.setBackgroundColor(bColor);
		cell22.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell22.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell22.setUseAscender(true);
		cell22.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell22);

		//Premium
		Phrase phase24= new Phrase("Premium", font2);
		Phrase phase25=new Phrase(phase24);
		PdfPCell cell24=new PdfPCell(phase25);
		cell24.setBackgroundColor(bColor);
		cell24.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell24.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell24.setUseAscender(true);
		cell24.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell24);

		//Pend Ins.
		Phrase phase26= new Phrase("Inst.", font2);
		Phrase phase27=new Phrase(phase26);
		PdfPCell cell26=new PdfPCell(phase27);
		cell26.setBackgroundColor(bColor);
		cell26.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell26.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell26.setUseAscender(true);
		cell26.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell26);

		//Late Fee
		Phrase phase28= new Phrase("Late Fee", font2);
		Phrase phase29=new Phrase(phase28);
		PdfPCell cell28=new PdfPCell(phase29);
		cell28.setBackgroundColor(bColor);
		cell28.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell28.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell28.setUseAscender(true);
		cell28.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell28);

		//Payment
		Phrase phase30= new Phrase("Pay Premium", font2);
		Phrase phase31=new Phrase(phase30);
		PdfPCell cell30=new PdfPCell(phase31);
		cell30.setBackgroundColor(bColor);
		cell30.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell30.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell30.setUseAscender(true);
		cell30.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell30);

		// The Agency header is added only in the 12-column layout, after Pay Premium. Data rows
		// append their agency cell in the same position.
		if(cmbAgency.getSelectedItem().toString().contains("Select All")){
			//Agency
			Phrase phase32= new Phrase("Agency", font2);
			Phrase phase33=new Phrase(phase32);
			PdfPCell cell32=new PdfPCell(phase33);
			cell32.setBackgroundColor(bColor);
			cell32.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell32.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell32.setUseAscender(true);
			cell32.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell32);

			// The address header spans the full row, 12 columns here. It has a fixed 15pt height
			// to match the address line printed under each record.
			if(chkAddress.isChecked()){
				//Address
				Phrase phase34= new Phrase("Address", font2);
				Phrase phase35=new Phrase(phase34);
				PdfPCell cell34=new PdfPCell(phase35);
				cell34.setBackgroundColor(bColor);
				cell34.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell34.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell34.setUseAscender(true);
				cell34.setFixedHeight(15.0f);
				cell34.setBorderColor(BaseColor.LIGHT_GRAY);
				cell34.setColspan(12);
				table.addCell(cell34);
			}
		}else{
			// The address header spans the full 11 columns when no Agency column exists.
			if(chkAddress.isChecked()){
				//Address
				Phrase phase34= new Phrase("Address", font2);
				Phrase phase35=new Phrase(phase34);
				PdfPCell cell34=new PdfPCell(phase35);
				cell34.setBackgroundColor(bColor);
				cell34.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell34.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell34.setUseAscender(true);
				cell34.setFixedHeight(15.0f);
				cell34.setBorderColor(BaseColor.LIGHT_GRAY);
				cell34.setColspan(11);
				table.addCell(cell34);
			}
		}

		// Data rows use 10pt black text, while headers use 9pt white text on bColor.
		Font tablefont = FontFactory.getFont("Helvetica-Bold", 10);
		tablefont.setColor(BaseColor.BLACK);

		// Sr No counts printed rows, not adapter positions.
		int count=1;

		for(int i=0;i<adapter.getCount();i++){
			try{
				// A PolicyDetails report prints every row in the adapter. Every other report
				// prints only the ticked rows.
				if(ReportName.contains("PolicyDetails")){
					// This runs before the row's cells are built, because the Inst., Late Fee and
					// Pay Premium cells below print iPendingInst, iLateFee and iTotalPremium as
					// they stand after this call.
					prcCalCommission(db, ((ListViewItems) ListViewCommon.adapter.getItem(i)).PolStatus,((ListViewItems) ListViewCommon.adapter.getItem(i)).DOC,((ListViewItems) ListViewCommon.adapter.getItem(i)).FUP,((ListViewItems) ListViewCommon.adapter.getItem(i)).Mode,((ListViewItems) ListViewCommon.adapter.getItem(i)).Premium+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).Term+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).PPT+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).Plan+"");

					//Sr No
					phase = new Phrase(count + "", tablefont);
					count++;
					phase9 = new Phrase(phase);
					PdfPCell cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					// Data cells draw no bottom border, and the address cell below draws no top
					// border. A record and its address line therefore read as one box.
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Policy Holder
					if(((ListViewItems) ListViewCommon.adapter.getItem(i)).MobileNo.length()>=4)
						phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).HolderName+" ("+((ListViewItems) ListViewCommon.adapter.getItem(i)).MobileNo+")", tablefont);
					else
						phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).HolderName+" (No Mobile No.)", tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Policy No
					phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).PolicyNo, tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//DOC
					phase = new Phrase(clsFunctions.ConvertToDate(((ListViewItems) ListViewCommon.adapter.getItem(i)).DOC), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Plan
					phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).Plan+"-"+((ListViewItems) ListViewCommon.adapter.getItem(i)).Term+"/"+((ListViewItems) ListViewCommon.adapter.getItem(i)).PPT, tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Payment Mode
					phase = new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) ListViewCommon.adapter.getItem(i)).Mode), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//FUP
					phase = new Phrase(clsFunctions.ConvertToDate(((ListViewItems) ListViewCommon.adapter.getItem(i)).FUP.replace("FUP: ", "")), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Premium
					phase = new Phrase(clsFunctions.fnIntwithComma(((ListViewItems) ListViewCommon.adapter.getItem(i)).Premium), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Pend Ins.
					phase = new Phrase(iPendingInst + "", tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Late Fee
					phase = new Phrase(""+clsFunctions.fnIntwithComma(""+iLateFee), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Payment
					phase = new Phrase(""+clsFunctions.fnIntwithComma(iTotalPremium+""), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					// The agency cell is filled only in the 12-column layout, keeping the row
					// length equal to the header.
					if(cmbAgency.getSelectedItem().toString().contains("Select All")){
						//Agency
						String str="Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+String.valueOf(((ListViewItems) ListViewCommon.adapter.getItem(i)).PolicyNo).replace("'", "''")+"'");
						phase = new Phrase(" "+clsFunctions.GETSINGLEStr(db, str), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Address
						if(chkAddress.isChecked()){
							// The address takes a full-width row of its own under the record. A
							// null address prints an empty cell. The fragments "DOB", "Mobile No,"
							// and "Pls Update Address," are stripped first, and if nothing is left
							// after trimming, "-" is printed. With the fixed 15pt height, text
							// that needs more than one line is cut off.
							if(((ListViewItems) ListViewCommon.adapter.getItem(i)).Address==null)
								cell1 = new PdfPCell(new Phrase("", tablefont));
							else
								cell1 = new PdfPCell(new Phrase((((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim()), tablefont));
							cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell1.setVerticalAlignment(Element.ALIGN_TOP);
							cell1.setUseAscender(true);
							cell1.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							cell1.setBorderColor(BaseColor.LIGHT_GRAY);
							cell1.setFixedHeight(15.0f);
							cell1.setColspan(12);
							table.addCell(cell1);
						}
					}else{
						//Address
						if(chkAddress.isChecked()){
							// Same address row as the agency branch, but spanning 11 columns to
							// match the narrower table.
							if(((ListViewItems) ListViewCommon.adapter.getItem(i)).Address==null)
								cell1 = new PdfPCell(new Phrase("", tablefont));
							else
								cell1 = new PdfPCell(new Phrase((((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim()), tablefont));
							cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell1.setVerticalAlignment(Element.ALIGN_TOP);
							cell1.setUseAscender(true);
							cell1.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							cell1.setBorderColor(BaseColor.LIGHT_GRAY);
							cell1.setFixedHeight(15.0f);
							cell1.setColspan(11);
							table.addCell(cell1);
						}
					}
				}else{
					// only rows checked in the list are printed
					if(ListView_CustomizedListAdapter.state.get(i+1).equals(true)){
						// This runs before the row's cells are built, because the Inst., Late Fee
						// and Pay Premium cells below print iPendingInst, iLateFee and
						// iTotalPremium as they stand after this call.
						prcCalCommission(db, ((ListViewItems) ListViewCommon.adapter.getItem(i)).PolStatus,((ListViewItems) ListViewCommon.adapter.getItem(i)).DOC,((ListViewItems) ListViewCommon.adapter.getItem(i)).FUP,((ListViewItems) ListViewCommon.adapter.getItem(i)).Mode,((ListViewItems) ListViewCommon.adapter.getItem(i)).Premium+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).Term+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).PPT+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).Plan+"");

						//Sr No
						phase = new Phrase(count + "", tablefont);
						count++;
						phase9 = new Phrase(phase);
						PdfPCell cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Policy Holder
						if(((ListViewItems) ListViewCommon.adapter.getItem(i)).MobileNo.length()>=4)
							phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).HolderName+" ("+((ListViewItems) ListViewCommon.adapter.getItem(i)).MobileNo+")", tablefont);
						else
							phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).HolderName+" (No Mobile No.)", tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Policy No
						phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).PolicyNo, tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//DOC
						phase = new Phrase(clsFunctions.ConvertToDate(((ListViewItems) ListViewCommon.adapter.getItem(i)).DOC), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Plan
						phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).Plan+"-"+((ListViewItems) ListViewCommon.adapter.getItem(i)).Term+"/"+((ListViewItems) ListViewCommon.adapter.getItem(i)).PPT, tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Payment Mode
						phase = new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) ListViewCommon.adapter.getItem(i)).Mode), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//FUP
						phase = new Phrase(clsFunctions.ConvertToDate(((ListViewItems) ListViewCommon.adapter.getItem(i)).FUP.replace("FUP: ", "")), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Premium
						phase = new Phrase(clsFunctions.fnIntwithComma(((ListViewItems) ListViewCommon.adapter.getItem(i)).Premium), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Pend Ins.
						phase = new Phrase(iPendingInst + "", tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Late Fee
						phase = new Phrase(""+clsFunctions.fnIntwithComma(""+iLateFee), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Payment
						phase = new Phrase(""+clsFunctions.fnIntwithComma(iTotalPremium+""), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						// The agency cell is filled only in the 12-column layout, keeping the row
						// length equal to the header.
						if(cmbAgency.getSelectedItem().toString().contains("Select All")){
							//Agency
							String str="Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+String.valueOf(((ListViewItems) ListViewCommon.adapter.getItem(i)).PolicyNo).replace("'", "''")+"'");
							phase = new Phrase(" "+clsFunctions.GETSINGLEStr(db, str), tablefont);
							phase9 = new Phrase(phase);
							cell1 = new PdfPCell(phase9);
							cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell1.setUseAscender(true);
							cell1.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell1);

							//Address
							if(chkAddress.isChecked()){
								// The address takes a full-width row of its own under the record.
								// A null address prints an empty cell. Leftover fragments are
								// stripped, and if nothing remains, "-" is printed. Text that
								// exceeds the fixed 15pt height is cut off.
								if(((ListViewItems) ListViewCommon.adapter.getItem(i)).Address==null)
									cell1 = new PdfPCell(new Phrase("", tablefont));
								else
									cell1 = new PdfPCell(new Phrase((((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim()), tablefont));
								cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell1.setVerticalAlignment(Element.ALIGN_TOP);
								cell1.setUseAscender(true);
								cell1.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
								cell1.setBorderColor(BaseColor.LIGHT_GRAY);
								cell1.setFixedHeight(15.0f);
								cell1.setColspan(12);
								table.addCell(cell1);
							}
						}else{
							//Address
							if(chkAddress.isChecked()){
								// Same address row as above, but spanning 11 columns to match the
								// narrower table.
								if(((ListViewItems) ListViewCommon.adapter.getItem(i)).Address==null)
									cell1 = new PdfPCell(new Phrase("", tablefont));
								else
									cell1 = new PdfPCell(new Phrase((((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim()), tablefont));
								cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell1.setVerticalAlignment(Element.ALIGN_TOP);
								cell1.setUseAscender(true);
								cell1.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
								cell1.setBorderColor(BaseColor.LIGHT_GRAY);
								cell1.setFixedHeight(15.0f);
								cell1.setColspan(11);
								table.addCell(cell1);
							}
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		float[] columnWidths;
		// Column widths are relative weights, so their count must equal the column count chosen
		// above (12 with the Agency column, 11 without), or setWidths throws and the table keeps
		// equal widths. The 12 weights sum to 100; the 11 sum to 92 and are scaled to the full
		// width, so the name column gets 27/92, about 29%.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			columnWidths = new float[] {4f, 27f, 8f, 8f, 8f, 8f, 8f, 6f,4f,5f,6f,8f};
		else
			columnWidths = new float[] {4f, 27f, 8f, 8f, 8f, 8f, 8f, 6f,4f,5f,6f};
		// A width failure is only printed. The table is still returned, with its default equal
		// widths.
		try {
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return table;
	}
	/**
	 * Activity that builds the PDF table for the policy report from the rows held in the static
	 * adapter. It reads the agency spinner, the address checkbox, the theme colour and the report
	 * name, which must all be set before the table is built.
	 */
	/**
	 * Builds the whole report table: a title row, one header row, then one row per item that is
	 * included. When the address box is ticked, each of these rows is followed by a full-width
	 * address row. cmbAgency, chkAddress, adapter, ReportName, clsFunctions and db are used
	 * without null checks. A spinner with no selection throws here, outside the per-row catch.
	 */
	public PdfPTable createReportTableDetails()
	{
		PdfPTable tHeaderSplit;
		// "Select All" adds an Agency column, giving 11 columns instead of 10. The same test sets
		// the title colspan, the address colspans and the width array below, so all of them must
		// stay in step with this count.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			tHeaderSplit = new PdfPTable(11);
		else
			tHeaderSplit = new PdfPTable(10);
		tHeaderSplit.setHorizontalAlignment(Element.ALIGN_LEFT);
		tHeaderSplit.setWidthPercentage(100);

		Font fontHeader1CellDetails = FontFactory.getFont("Times-Bold", 24);
		fontHeader1CellDetails.setColor(bColor);
		// The agency name is added to the title only when a single agency is chosen. With all
		// agencies, the Agency column identifies each row instead.
		String reportheader="";
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			reportheader = "Policies Details";
		else
			reportheader = "Policies Details" + " for " + cmbAgency.getSelectedItem().toString();

		Phrase phReportName =  new Phrase(reportheader,fontHeader1CellDetails);
		Phrase ReportName=new Phrase(phReportName);
		PdfPCell cell = new PdfPCell(ReportName);
		// The title row has a fixed height of 38pt (50 - 12), so longer title text is clipped
		// rather than wrapping onto a taller row.
		cell.setFixedHeight(50f-12f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		// The title cell spans every column, so it must match the count chosen above.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			cell.setColspan(11);
		else
			cell.setColspan(10);
		tHeaderSplit.addCell(cell);

		Font f12 = FontFactory.getFont("Helvetica-Bold", 9);
		f12.setColor(BaseColor.WHITE);
		// Header cells are added in column order, and each data row adds its cells in this same
		// order: Sr No, Client Name, Policy No, FUP, DOC, Pay Mode, Plan No, Premium, Sum Assured,
		// Maturity Date, then Agency when present.
		Phrase th13=new Phrase("Sr No",f12);
		Phrase Cth13 = new Phrase(th13);
		PdfPCell th13Cell = new PdfPCell(Cth13);
		th13Cell.setBackgroundColor(bColor);
		th13Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		th13Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		th13Cell.setUseAscender(true); 
		th13Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(th13Cell);


		Font f11header = FontFactory.getFont("Helvetica-Bold", 9);
		f11header.setColor(BaseColor.WHITE);
		Phrase rh1 =  new Phrase("Client Name",f11header);
		Phrase Cr1 = new Phrase(rh1);
		PdfPCell rh1Cell = new PdfPCell(Cr1);
		rh1Cell.setBackgroundColor(bColor);
		rh1Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh1Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh1Cell.setUseAscender(true); 
		rh1Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh1Cell);

		Phrase rh2 = new Phrase("Policy No",f11header);
		Phrase Cr2 = new Phrase(rh2);
		PdfPCell rh2Cell = new PdfPCell(Cr2);
		rh2Cell.setBackgroundColor(bColor);
		rh2Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh2Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh2Cell.setUseAscender(true); 
		rh2Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh2Cell);


		Phrase rh3 = new Phrase("FUP",f11header);
		Phrase Cr3 = new Phrase(rh3);
		PdfPCell rh3Cell = new PdfPCell(Cr3);
		rh3Cell.setBackgroundColor(bColor);
		rh3Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh3Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh3Cell.setUseAscender(true); 
		rh3Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh3Cell);

		Phrase rh10 = new Phrase("DOC",f11header);
		Phrase Cr10 = new Phrase(rh10);
		PdfPCell rh10Cell = new PdfPCell(Cr10);
		rh10Cell.setBackgroundColor(bColor);
		rh10Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh10Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh10Cell.setUseAscender(true); 
		rh10Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh10Cell);

		Phrase rh4 = new Phrase("Pay Mode",f11header);
		Phrase Cr4 = new Phrase(rh4);
		PdfPCell rh4Cell = new PdfPCell(Cr4);
		rh4Cell.setBackgroundColor(bColor);
		rh4Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh4Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh4Cell.setUseAscender(true); 
		rh4Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh4Cell);

		Phrase rh5 = new Phrase("Plan No",f11header);
		Phrase Cr5 = new Phrase(rh5);
		PdfPCell rh5Cell = new PdfPCell(Cr5);
		rh5Cell.setBackgroundColor(bColor);
		rh5Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh5Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh5Cell.setUseAscender(true); 
		rh5Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh5Cell);


		Phrase rh6 = new Phrase("Premium",f11header);
		Phrase Cr6 = new Phrase(rh6);
		PdfPCell rh6Cell = new PdfPCell(Cr6);
		rh6Cell.setBackgroundColor(bColor);
		rh6Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh6Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh6Cell.setUseAscender(true); 
		rh6Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh6Cell);

		Phrase rh7 = new Phrase("Sum Assured",f11header);
		Phrase Cr7 = new Phrase(rh7);
		PdfPCell rh7Cell = new PdfPCell(Cr7);
		rh7Cell.setBackgroundColor(bColor);
		rh7Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh7Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh7Cell.setUseAscender(true); 
		rh7Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh7Cell);

		Phrase rh8 = new Phrase("Maturity Date",f11header);
		Phrase Cr8 = new Phrase(rh8);
		PdfPCell rh8Cell = new PdfPCell(Cr8);
		rh8Cell.setBackgroundColor(bColor);
		rh8Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh8Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh8Cell.setUseAscender(true); 
		rh8Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh8Cell);

		// The Agency header exists only in the 11-column layout. Its data cell is likewise added
		// only under "Select All".
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			Phrase rh9 = new Phrase("Agency",f11header);
			Phrase Cr9 = new Phrase(rh9);
			PdfPCell rh9Cell = new PdfPCell(Cr9);
			rh9Cell.setBackgroundColor(bColor);
			rh9Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			rh9Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			rh9Cell.setUseAscender(true); 
			rh9Cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tHeaderSplit.addCell(rh9Cell);

			// The Address header spans the full width, so it sits on its own row below the column
			// headers rather than taking a column.
			if(chkAddress.isChecked()==true)
			{
				Phrase addrHeader = new Phrase("Address",f11header);
				Phrase Caddr = new Phrase(addrHeader);
				PdfPCell addrHData = new PdfPCell(Caddr);
				addrHData.setBackgroundColor(bColor);
				addrHData.setHorizontalAlignment(Element.ALIGN_CENTER);
				addrHData.setVerticalAlignment(Element.ALIGN_MIDDLE);
				addrHData.setUseAscender(true); 
				addrHData.setFixedHeight(15f);
				addrHData.setBorderColor(BaseColor.LIGHT_GRAY);
				addrHData.setColspan(11);
				tHeaderSplit.addCell(addrHData);
			}
		}
		else
		{
			if(chkAddress.isChecked()==true)
			{
				Phrase addrHeader = new Phrase("Address",f11header);
				Phrase Caddr = new Phrase(addrHeader);
				PdfPCell addrHData = new PdfPCell(Caddr);
				addrHData.setBackgroundColor(bColor);
				addrHData.setHorizontalAlignment(Element.ALIGN_CENTER);
				addrHData.setVerticalAlignment(Element.ALIGN_MIDDLE);
				addrHData.setUseAscender(true); 
				addrHData.setFixedHeight(15f);
				addrHData.setBorderColor(BaseColor.LIGHT_GRAY);
				addrHData.setColspan(10);
				tHeaderSplit.addCell(addrHData);
			}
		}

		Font  headerCellPolicy = FontFactory.getFont("Helvetica-Bold", 10);
		headerCellPolicy.setColor(BaseColor.BLACK);
		String DocDate="";
		// Counts only the rows actually written, so Sr No stays consecutive when unchecked items
		// are skipped.
		int srno=0;
		// Walks every adapter position. Whether a position produces a row depends on the report
		// name or on its checked state.
		for (int i = 0; i < adapter.getCount(); i++) 
		{
			// Any exception while building one item is printed and the loop goes on to the next
			// item. Cells already added for that item stay in the table.
			try
			{
				// For a PolicyDetails report every item is written. For other reports only checked
				// items are written, in the branch below.
				if (ReportName.contains("PolicyDetails"))
				{
					srno+=1;
					Phrase tdSRNO =			new Phrase(srno+"",headerCellPolicy);
					Phrase tdSNo=new Phrase(tdSRNO);
					PdfPCell tdcellSRNO = new PdfPCell(tdSNo);
					tdcellSRNO.setHorizontalAlignment(Element.ALIGN_CENTER);
					tdcellSRNO.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellSRNO.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellSRNO.setUseAscender(true); 
					tdcellSRNO.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellSRNO);

					// Holder name and mobile number share one cell, for example "Name
					// (9999999999)".
					Phrase tdHolderName =			new Phrase(((ListViewItems)adapter.getItem(i)).HolderName +" ("+((ListViewItems)adapter.getItem(i)).MobileNo +")",headerCellPolicy);
					Phrase tdHName=new Phrase(tdHolderName);
					PdfPCell tdcellHolderName = new PdfPCell(tdHName);
					tdcellHolderName.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellHolderName.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellHolderName.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellHolderName.setUseAscender(true); 
					tdcellHolderName.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellHolderName);

					Phrase tdPol =			new Phrase(((ListViewItems)adapter.getItem(i)).PolicyNo,headerCellPolicy);
					Phrase tdPolicyNo=new Phrase(tdPol);
					PdfPCell tdcellPolicyNo = new PdfPCell(tdPolicyNo);
					tdcellPolicyNo.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPolicyNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPolicyNo.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPolicyNo.setUseAscender(true); 
					tdcellPolicyNo.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPolicyNo);

					// The "FUP:" prefix is stripped from the stored text before it is converted to
					// a date.
					Phrase tdFUPDt =			new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP.replace("FUP:", "")),headerCellPolicy);
					Phrase tdFUP=new Phrase(tdFUPDt);
					PdfPCell tdcellFUP = new PdfPCell(tdFUP);
					tdcellFUP.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellFUP.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellFUP.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellFUP.setUseAscender(true); 
					tdcellFUP.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellFUP);

					// The DOC date is not taken from the list item. It is looked up again by
					// policy number, from policies for LIC items and from PoliciesGICN for all
					// other items.
					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						DocDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select DOC from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}
					else{
						DocDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}


					Phrase tdDOCDate =			new Phrase(DocDate,headerCellPolicy);
					Phrase tdDOC=new Phrase(tdDOCDate);
					PdfPCell tdcellDOCDate = new PdfPCell(tdDOC);
					tdcellDOCDate.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellDOCDate.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellDOCDate.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellDOCDate.setUseAscender(true); 
					tdcellDOCDate.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellDOCDate);

					// Mode is stored as a code and converted to text for display.
					Phrase tdMode =			new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems)adapter.getItem(i)).Mode),headerCellPolicy);
					Phrase tdPayMode=new Phrase(tdMode);
					PdfPCell tdcellPayMode = new PdfPCell(tdPayMode);
					tdcellPayMode.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPayMode.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPayMode.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPayMode.setUseAscender(true); 
					tdcellPayMode.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPayMode);
					PdfPCell tdcellPlan;
					// An LIC plan cell reads plan-term/PPT, for example "814-21/21". Other items
					// show GPlan read from PoliciesGICN.
					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						Phrase tdPlan =			new Phrase(((ListViewItems)adapter.getItem(i)).Plan+"-"+((ListViewItems)adapter.getItem(i)).Term +"/"+((ListViewItems)adapter.getItem(i)).PPT,headerCellPolicy);
						Phrase tdPln=new Phrase(tdPlan);
						tdcellPlan = new PdfPCell(tdPln);
					}
					else{
						Phrase tdPlan =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdPln=new Phrase(tdPlan);
						tdcellPlan = new PdfPCell(tdPln);
					}

					tdcellPlan.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPlan.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPlan.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPlan.setUseAscender(true); 
					tdcellPlan.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPlan);

					// fnGSTPremium works from the plan, the DOC, the FUP and the base premium. Its
					// result is turned into a string so that it can be compared as text with the
					// stored premium.
					String sPremium=""+clsFunctions.fnGSTPremium(((ListViewItems)adapter.getItem(i)).Plan, clsFunctions.ConvertToDate( ((ListViewItems)adapter.getItem(i)).DOC),clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP), ((ListViewItems)adapter.getItem(i)).Premium);
					// This is a substring test, not an equality test. When the computed figure
					// does not contain the premium text, both are shown, as "premium (GST
					// figure)". A computed "1100" against a premium of "100" contains it, so only
					// the premium is shown.
					if(!sPremium.contains(((ListViewItems)adapter.getItem(i)).Premium))
						sPremium=clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium) +" (GST "+clsFunctions.fnIntwithComma(sPremium)+")";
					else
						sPremium=clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium);

					PdfPCell tdcellPremium;
					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						Phrase tdPlanText =			new Phrase(sPremium,headerCellPolicy);
						Phrase tdPlanTextPrem=new Phrase(tdPlanText);
						tdcellPremium = new PdfPCell(tdPlanTextPrem);
					}
					else{
						Phrase tdPlanText =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdPlanTextPrem=new Phrase(tdPlanText);
						tdcellPremium = new PdfPCell(tdPlanTextPrem);
					}
					// The premium is right-aligned, while every other data cell is left-aligned.
					tdcellPremium.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tdcellPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPremium.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPremium.setUseAscender(true); 
					tdcellPremium.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPremium);

					PdfPCell tdcellSA;
					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						// Sum assured comes from SA in policies for LIC items and from GSA in
						// PoliciesGICN for the rest, formatted by fnIntwithComma.
						Phrase tdSum =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select SA from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdA=new Phrase(tdSum);
						tdcellSA = new PdfPCell(tdA);
					}
					else{
						Phrase tdSum =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GSA from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdA=new Phrase(tdSum);
						tdcellSA = new PdfPCell(tdA);
					}
					tdcellSA.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellSA.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellSA.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellSA.setUseAscender(true); 
					tdcellSA.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellSA);


					String MaturityDate="";
					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						MaturityDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select MaturityDate from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}
					else{
						MaturityDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GMaturityDate from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}


					// The first three characters of the converted maturity date are dropped. A
					// value shorter than three characters throws, and the per-item catch handles
					// it.
					Phrase tdDOCMaturityDate =			new Phrase(MaturityDate.substring(3),headerCellPolicy);
					Phrase tdMaturityDate=new Phrase(tdDOCMaturityDate);
					PdfPCell tdcellMaturityDate = new PdfPCell(tdMaturityDate);
					tdcellMaturityDate.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellMaturityDate.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellMaturityDate.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellMaturityDate.setUseAscender(true); 
					tdcellMaturityDate.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellMaturityDate);


					if(cmbAgency.getSelectedItem().toString().contains("Select All"))
					{
						// The agency code takes two lookups. The first fetches the agency prime
						// key stored on the policy, from Policies or PoliciesGICN by type. The
						// second maps that key to AgencyCode in AgencyMaster.
						Phrase rdData = new Phrase((((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")?clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo))):clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)))) +"",headerCellPolicy);
						Phrase cr3Data = new Phrase(rdData);
						PdfPCell tdcellData = new PdfPCell(cr3Data);
						tdcellData.setHorizontalAlignment(Element.ALIGN_LEFT);
						tdcellData.setVerticalAlignment(Element.ALIGN_MIDDLE);
						tdcellData.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						tdcellData.setUseAscender(true); 
						tdcellData.setBorderColor(BaseColor.LIGHT_GRAY);
						tHeaderSplit.addCell(tdcellData);

						if(chkAddress.isChecked()==true)
						{
							Phrase addrHeaderData;
							// The address is cleaned by removing "DOB", "Mobile No," and "Pls
							// Update Address," and then trimming. If nothing is left it prints
							// "-". A null address prints an empty cell.
							if(((ListViewItems)adapter.getItem(i)).Address!=null)
							{
								addrHeaderData=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim(),headerCellPolicy);
							}
							else
								addrHeaderData = new Phrase("",headerCellPolicy);
							Phrase Cao = new Phrase(addrHeaderData);
							PdfPCell addrData = new PdfPCell(Cao);
							addrData.setHorizontalAlignment(Element.ALIGN_CENTER);
							addrData.setVerticalAlignment(Element.ALIGN_TOP);
							addrData.setUseAscender(true); 
							// Data cells have no bottom border and the address cell has no top
							// border. Together the item row and its address row read as one boxed
							// record.
							addrData.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							addrData.setBorderColor(BaseColor.LIGHT_GRAY);
							// Fixed at 15pt, so an address longer than one line is clipped instead
							// of growing the row.
							addrData.setFixedHeight(15f);
							// Spans all 11 columns of the "Select All" layout. The 10-column
							// branch below uses 10.
							addrData.setColspan(11);
							tHeaderSplit.addCell(addrData);
						}
					}
					else
					{
						if(chkAddress.isChecked()==true)
						{
							Phrase addrHeaderData;
							if(((ListViewItems)adapter.getItem(i)).Address!=null)
							{
								addrHeaderData=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim(),headerCellPolicy);
							}
							else
								addrHeaderData = new Phrase("",headerCellPolicy);
							Phrase Cao = new Phrase(addrHeaderData);
							PdfPCell addrData = new PdfPCell(Cao);
							addrData.setHorizontalAlignment(Element.ALIGN_CENTER);
							addrData.setVerticalAlignment(Element.ALIGN_TOP);
							addrData.setUseAscender(true); 
							addrData.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							addrData.setFixedHeight(15f);
							addrData.setBorderColor(BaseColor.LIGHT_GRAY);
							addrData.setColspan(10);
							tHeaderSplit.addCell(addrData);
						}
					}

				}
				else if (ListView_CustomizedListAdapter.state.get(i + 1).equals(true))
				{
					// Same row layout as the PolicyDetails branch, written only for items whose
					// checked state is true. The state is read at i + 1, one past the adapter
					// position.
					srno+=1;
					Phrase tdSRNO =			new Phrase(srno+"",headerCellPolicy);
					Phrase tdSNo=new Phrase(tdSRNO);
					PdfPCell tdcellSRNO = new PdfPCell(tdSNo);
					tdcellSRNO.setHorizontalAlignment(Element.ALIGN_CENTER);
					tdcellSRNO.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellSRNO.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellSRNO.setUseAscender(true); 
					tdcellSRNO.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellSRNO);

					Phrase tdHolderName =			new Phrase(((ListViewItems)adapter.getItem(i)).HolderName +" ("+((ListViewItems)adapter.getItem(i)).MobileNo +")",headerCellPolicy);
					Phrase tdHName=new Phrase(tdHolderName);
					PdfPCell tdcellHolderName = new PdfPCell(tdHName);
					tdcellHolderName.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellHolderName.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellHolderName.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellHolderName.setUseAscender(true); 
					tdcellHolderName.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellHolderName);

					Phrase tdPol =			new Phrase(((ListViewItems)adapter.getItem(i)).PolicyNo,headerCellPolicy);
					Phrase tdPolicyNo=new Phrase(tdPol);
					PdfPCell tdcellPolicyNo = new PdfPCell(tdPolicyNo);
					tdcellPolicyNo.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPolicyNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPolicyNo.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPolicyNo.setUseAscender(true); 
					tdcellPolicyNo.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPolicyNo);

					Phrase tdFUPDt =			new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP.replace("FUP:", "")),headerCellPolicy);
					Phrase tdFUP=new Phrase(tdFUPDt);
					PdfPCell tdcellFUP = new PdfPCell(tdFUP);
					tdcellFUP.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellFUP.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellFUP.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellFUP.setUseAscender(true); 
					tdcellFUP.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellFUP);


					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						DocDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select DOC from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}
					else{
						DocDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}


					Phrase tdDOCDate =			new Phrase(DocDate,headerCellPolicy);
					Phrase tdDOC=new Phrase(tdDOCDate);
					PdfPCell tdcellDOCDate = new PdfPCell(tdDOC);
					tdcellDOCDate.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellDOCDate.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellDOCDate.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellDOCDate.setUseAscender(true); 
					tdcellDOCDate.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellDOCDate);


					Phrase tdMode =			new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems)adapter.getItem(i)).Mode),headerCellPolicy);
					Phrase tdPayMode=new Phrase(tdMode);
					PdfPCell tdcellPayMode = new PdfPCell(tdPayMode);
					tdcellPayMode.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPayMode.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPayMode.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPayMode.setUseAscender(true); 
					tdcellPayMode.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPayMode);

					PdfPCell tdcellPlan;
					// The condition is inverted compared with the branch above, but each policy
					// type still gets the same cell content in the same column order.
					if(!((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						Phrase tdPlan =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdPln=new Phrase(tdPlan);
						tdcellPlan = new PdfPCell(tdPln);
					}
					else{
						Phrase tdPlan =			new Phrase(((ListViewItems)adapter.getItem(i)).Plan+"-"+((ListViewItems)adapter.getItem(i)).Term +"/"+((ListViewItems)adapter.getItem(i)).PPT,headerCellPolicy);
						Phrase tdPln=new Phrase(tdPlan);
						tdcellPlan = new PdfPCell(tdPln);
					}

					tdcellPlan.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPlan.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPlan.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPlan.setUseAscender(true); 
					tdcellPlan.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPlan);

					String sPremium=""+clsFunctions.fnGSTPremium(((ListViewItems)adapter.getItem(i)).Plan, clsFunctions.ConvertToDate( ((ListViewItems)adapter.getItem(i)).DOC),clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP), ((ListViewItems)adapter.getItem(i)).Premium);
					if(!sPremium.contains(((ListViewItems)adapter.getItem(i)).Premium))
						sPremium=clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium) +" (GST "+clsFunctions.fnIntwithComma(sPremium)+")";
					else
						sPremium=clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium);

					PdfPCell tdcellPremium ;
					if(!((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						Phrase tdPlanText =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdPlanTextPrem=new Phrase(tdPlanText);
						tdcellPremium = new PdfPCell(tdPlanTextPrem);
					}
					else{
						Phrase tdPlanText =			new Phrase(sPremium,headerCellPolicy);
						Phrase tdPlanTextPrem=new Phrase(tdPlanText);
						tdcellPremium = new PdfPCell(tdPlanTextPrem);
					}
					tdcellPremium.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tdcellPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPremium.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPremium.setUseAscender(true); 
					tdcellPremium.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPremium);

					PdfPCell tdcellSA;
					if(!((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						Phrase tdSum =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GSA from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdA=new Phrase(tdSum);
						tdcellSA = new PdfPCell(tdA);
					}
					else{
						Phrase tdSum =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select SA from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdA=new Phrase(tdSum);
						tdcellSA = new PdfPCell(tdA);
					}
					tdcellSA.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellSA.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellSA.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellSA.setUseAscender(true); 
					tdcellSA.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellSA);


					String MaturityDate="";
					if(!((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						MaturityDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GMaturityDate from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}
					else{
						MaturityDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select MaturityDate from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}

					// Same three-character trim as above, with the same failure on short values.
					Phrase tdDOCMaturityDate =			new Phrase(MaturityDate.substring(3),headerCellPolicy);
					Phrase tdMaturityDate=new Phrase(tdDOCMaturityDate);
					PdfPCell tdcellMaturityDate = new PdfPCell(tdMaturityDate);
					tdcellMaturityDate.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellMaturityDate.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellMaturityDate.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellMaturityDate.setUseAscender(true); 
					tdcellMaturityDate.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellMaturityDate);


					if(cmbAgency.getSelectedItem().toString().contains("Select All"))
					{
						Phrase rdData = new Phrase((((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")?clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo))):clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)))) +"",headerCellPolicy);
						Phrase cr3Data = new Phrase(rdData);
						PdfPCell tdcellData = new PdfPCell(cr3Data);
						tdcellData.setHorizontalAlignment(Element.ALIGN_LEFT);
						tdcellData.setVerticalAlignment(Element.ALIGN_MIDDLE);
						tdcellData.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						tdcellData.setUseAscender(true); 
						tdcellData.setBorderColor(BaseColor.LIGHT_GRAY);
						tHeaderSplit.addCell(tdcellData);

						if(chkAddress.isChecked()==true)
						{
							Phrase addrHeaderData;
							if(((ListViewItems)adapter.getItem(i)).Address!=null)
							{
								addrHeaderData=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim(),headerCellPolicy);
							}
							else
								addrHeaderData = new Phrase("",headerCellPolicy);
							Phrase Cao = new Phrase(addrHeaderData);
							PdfPCell addrData = new PdfPCell(Cao);
							addrData.setHorizontalAlignment(Element.ALIGN_CENTER);
							addrData.setVerticalAlignment(Element.ALIGN_TOP);
							addrData.setUseAscender(true); 
							addrData.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							addrData.setBorderColor(BaseColor.LIGHT_GRAY);
							addrData.setFixedHeight(15f);
							addrData.setColspan(11);
							tHeaderSplit.addCell(addrData);
						}
					}
					else
					{
						if(chkAddress.isChecked()==true)
						{
							Phrase addrHeaderData;
							if(((ListViewItems)adapter.getItem(i)).Address!=null)
							{
								addrHeaderData=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim(),headerCellPolicy);
							}
							else
								addrHeaderData = new Phrase("",headerCellPolicy);
							Phrase Cao = new Phrase(addrHeaderData);
							PdfPCell addrData = new PdfPCell(Cao);
							addrData.setHorizontalAlignment(Element.ALIGN_CENTER);
							addrData.setVerticalAlignment(Element.ALIGN_TOP);
							addrData.setUseAscender(true); 
							addrData.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							addrData.setFixedHeight(15f);
							addrData.setBorderColor(BaseColor.LIGHT_GRAY);
							addrData.setColspan(10);
							tHeaderSplit.addCell(addrData);
						}
					}
				}
			}catch(Exception e){e.printStackTrace();}
		}

		// Relative widths, one per column. Both arrays add up to 87, so Client Name gets 18/87,
		// about 20.7% of the full-width table. The array length must equal the column count chosen
		// at the start of the method.
		float[] t4w=null;
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			t4w = new float[]{3,18,7,7,7,6,6,15,7,5,6};
		else
			t4w = new float[]{4,18,8,8,8,7,7,15,7,5};

		try {
			// setWidths rejects an array whose length differs from the column count. The failure
			// is only printed, and the table keeps its equal default widths.
			tHeaderSplit.setWidths(t4w);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return tHeaderSplit;
	}

	/**
	 * Quotes a value for direct use inside SQL text. A null is first turned into the text "null",
	 * so the query looks for that literal string.
	 */
	private static String sqlText(String value)
	{
		// sqlEscapeString wraps the text in single quotes and doubles any quote inside it. For
		// example, O'Brien becomes 'O''Brien'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void onResume() {
		super.onResume(); // Always call the superclass method first
		try {
			if (iphotochanged == 1) {
				// The flag is cleared before the reload, so a failing reload is not retried on the
				// next resume.
				iphotochanged = 0;
				AsyncProcess();
			}
		} catch (Exception exception) {
			Toast.makeText(getBaseContext(), exception.getMessage(),
					Toast.LENGTH_SHORT).show();
			exception.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri selectedImage;
		if (isPic == 1) {
			if ((requestCode == 0 || requestCode == 1)
					&& resultCode == Activity.RESULT_OK) {
				// Request code 1 reads the image from the stored picUri, and request code 0 reads
				// it from the returned intent.
				if (requestCode == 1)
					selectedImage = picUri;
				else
					selectedImage = data.getData();

				Intent intent = new Intent(this, ImageCropingView.class);
				intent.putExtra("Type", "8");
				intent.putExtra("polNo", FamilyMaster_PrimeKey);
				intent.setData(selectedImage);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		}
	}

	private String fnPolicyCondition(String sPStatus, String sPDocDate,
			String sPFUPDt, String sPRevivalDt, String sPTerm, String sPPaidUp,
			String sPMode, String sPolicyNo, SQLiteDatabase db) {
		try {

			try {
				// DOCDate and DOCDateNew are parsed separately so that later setYear calls on one
				// leave the other unchanged.
				DOCDate = df.parse(dbHandler.ConvertToDate(sPDocDate));
				DOCDateNew = df.parse(dbHandler.ConvertToDate(sPDocDate));
				dtFUPDate = df.parse(dbHandler.ConvertToDate(sPFUPDt));
				curDate = df.parse(sDate);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			if (sPStatus.contains("POLICY SURRENDERED/")
					| sPStatus.contains("POLICY SURRENDERED")
					| sPStatus.contains("POLICY SURRENDERED/")
					| sPStatus.contains("POLICY SURRENDERED")) {
				return "Surrender";
			} else if (sPStatus.toUpperCase().contains("REDUCED PAID-UP")
					| sPStatus.toUpperCase().contains("REDUCED PAIDUP")) {
				return "Reduced Paidup";
			} else if (sPStatus.equals("SURRENDERED")
					| sPStatus.equals("Surrendered")) {
				return "Surrendered";
			} else if (sPStatus.toUpperCase().contains("DEATH CLAIM")
					| sPStatus.contains("DEATHCLAIM")) {
				return "Death Claim";
			} else if (sPStatus.toUpperCase().contains("FIRST DEATH")
					| sPStatus.contains("FIRSTDEATH")) {
				return "Death Claim (First)";
			} else if (sPStatus.contains("FULLY PAID-UP")
					| sPStatus.contains("Fully Paidup")
					| sPStatus.contains("Fully Paid-up")) {
				return "Fully Paidup";
			} else if (sPStatus.contains("Fully Surrendered")) {
				return "Surrender";
			} else if (sPStatus.contains("Lapsed without Claim")) {
				return "Lapsed without Claim";
			} else if (sPStatus.contains("Lapsed")) {
				return "Lapsed";
			} else if (sPStatus.contains("Deleted")) {
				return "Deleted";
			} else if (sPStatus.toUpperCase().contains("FORECLOSED")) {
				return "Foreclosed";
			} else if (Integer.parseInt(sPPaidUp) == 0) {
				return "";
			} else {
				DOCDate = df.parse(dbHandler.ConvertToDate(sPDocDate));
				// Moves DOCDateNew to the maturity date. A DOC of 15-03-2005 with a term of 20
				// gives 15-03-2025.
				DOCDateNew.setYear(DOCDate.getYear()
						+ Integer.parseInt(sPTerm));
				// Days between the two dates, by whole-day integer division of epoch milliseconds.
				// A current date one day past maturity gives 1, and only a positive value counts
				// as matured.
				int iDiffTime = (int) ((((int) ((long) curDate.getTime() / 86400000)) - (int) ((long) DOCDateNew
						.getTime() / 86400000)));
				if (iDiffTime > 0) {
					// Besides returning the status, this writes it back to the Policies row in the
					// given database.
					db.execSQL("Update Policies Set Status='Matured' Where PolicyNo=?",
							new Object[] { sPolicyNo });
					return "Matured";
				} else {
					if ((Integer.parseInt(sPPaidUp) == 1 | sPMode
							.contains("5"))) {
						return "Fully Paidup";
					} else {
						dtFUPDate = df.parse(dbHandler.ConvertToDate(sPFUPDt));
						int iDiffFupDt = (int) ((((int) ((long) DOCDateNew
								.getTime() / 86400000)) - (int) ((long) dtFUPDate
								.getTime() / 86400000)));
						if (iDiffFupDt == 0) {
							db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?",
									new Object[] { sPolicyNo });
							return "Fully Paidup";
						} else {

							int iLapseDAys = (int) ((((int) ((long) curDate
									.getTime() / 86400000)) - (int) ((long) dtFUPDate
									.getTime() / 86400000)));
							if (iLapseDAys < 0) {
								return "Inforce";
							} else if (iLapseDAys > 180 & !sPFUPDt.contains("0000")) {
								db.execSQL("Update Policies Set Status='Lapsed' Where PolicyNo=?",
										new Object[] { sPolicyNo });
								return "Lapsed";
							} else if (iLapseDAys < 180 & iLapseDAys > 165) {
								return "Close to Lapse";
							} else {
								// Moves DOCDate forward by the paid-up years, so iDAys2 == 0 means
								// the FUP date reached the end of that paying term.
								DOCDate.setYear(DOCDate.getYear()
										+ Integer.parseInt(sPPaidUp));
								int iDifDays = (int) ((((int) ((long) curDate
										.getTime() / 86400000)) - (int) ((long) DOCDate
										.getTime() / 86400000)));
								int iDAys2 = (int) ((((int) ((long) DOCDate
										.getTime() / 86400000)) - (int) ((long) dtFUPDate
										.getTime() / 86400000)));

								if (iDAys2 == 0 & iDifDays > 0) {
									db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?",
											new Object[] { sPolicyNo });
									return "Fully Paidup";
								} else {
									if ((sPMode.contains("3") | sPMode
											.contains("4"))) {
										// Modes 3 and 4 get a 15-day grace window, and every other
										// mode gets 30 days.
										if (iDifDays < 15) {
											return "Grace";
										} else {
											return "Inforce";
										}
									} else {
										if (iDifDays < 30) {
											return "Grace";
										} else {
											return "Inforce";
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// Any exception in the checks above, including bad numbers or null dates, ends here as
		// "Inforce".
		return "Inforce";
	}

	private void connectDb() {
		String myPath1 = DB_PATH + DB_NAME;
		try {
			// If this open fails, the master database is not attempted and the failure is only
			// logged.
			db = SQLiteDatabase.openDatabase(myPath1, null,
					SQLiteDatabase.OPEN_READWRITE);
			myPath1 = DB_PATH + MASTER_DB;
			dbMaster = SQLiteDatabase.openDatabase(myPath1, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getDateDifference2(Date startDate, Date endDate) {
		DateTime dt1 = new DateTime(startDate);
		DateTime dt2 = new DateTime(endDate);

		Period p = new Period(dt1, dt2);

		// Zero fields are left out. One year, two months and three days print as "1 Year,2
		// Months,3 days".
		String retString = new PeriodFormatterBuilder().appendYears()
				.appendSuffix(" Year,", " Years,")
				.appendMonths().appendSuffix(" Month,", " Months,")
				.printZeroNever().toFormatter().print(p);

		// The default period type splits days into weeks, so the weeks are folded back. Ten days
		// give 1 week and 3 days, so s is 10.
		int s = p.getDays() + (p.getWeeks() * 7);

		if (Math.abs(s) > 0) {
			if (retString.contains("days")) {

			} else {
				retString += s + (Math.abs(s) == 1 ? " day " : " days");
			}
		}
		if (p.getYears() == 0 && p.getMonths() == 0 && s == 0) {
			retString = "0 days";
		}
		return retString;
	}

	private long fnSreviceTax(String sPlanCode, String sPremiumCost,
			Date dtIssueDate, Date dtPulseDate) {
		// The policy year is the whole years since issue plus one. 400 days gives year 2, and
		// under 365 days gives year 1.
		int iYears = (int) ((((int) ((long) dtPulseDate.getTime() / 86400000)) - (int) ((long) dtIssueDate
				.getTime() / 86400000))) / 365;
		if (iYears == 0) {
			iYears = 1;
		} else {
			iYears = iYears + 1;
		}

		double dTax = 0;

		// getYear counts from 1900. Tax applies only from issue year 2014 or when the plan code
		// contains "807", and otherwise stays 0.
		if (dtIssueDate.getYear() + 1900 >= 2014 | sPlanCode.contains("807")) {
			if (iYears == 1) {
				dTax = gc.prcSTaxPercentage(sPlanCode, 1);
			} else {
				dTax = gc.prcSTaxPercentage(sPlanCode, 2);
			}
		}
		// The result is the rate percentage applied to the premium, rounded. A premium of 1000 at
		// 3.5 gives 35.
		return Math.round(Double.parseDouble(sPremiumCost) * dTax / 100);

	}

	private long fnSTaxOnLateFee(String sPlanCode, String sPremiumCost,
			Date dtIssueDate, Date dtPulseDate) {
		int iYears = (int) ((((int) ((long) dtPulseDate.getTime() / 86400000)) - (int) ((long) dtIssueDate
				.getTime() / 86400000))) / 365;
		if (iYears == 0) {
			iYears = 1;
		} else {
			iYears = iYears + 1;
		}

		double dTax = 0;

		if (iYears == 1) {
			dTax = gc.prcSTaxPercentageRevival(sPlanCode, 1);
		} else {
			dTax = gc.prcSTaxPercentageRevival(sPlanCode, 2);
		}

		return Math.round(Double.parseDouble(sPremiumCost) * dTax / 100);

	}

	private void populateagency() {
		String iQ = "SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey";
		Cursor ch = db.rawQuery(iQ, null);

		int total = ch.getCount();
		// With no agencies the list is cleared but the spinner's adapter is not replaced.
		if (total < 1) {
			Toast.makeText(getBaseContext(), "Agency Not Found",
					Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		} else {
			if (ch != null) {
				arrayAgency.clear();
				ch.moveToFirst();
				for (int i = 0; i < total; i++) {
					arrayAgency.add(ch.getString(1));
					ch.moveToNext();
				}
				// "Select All" is always the last entry, after the agency names in PrimeKey order.
				arrayAgency.add("Select All");
			}
			adapterA = new ArrayAdapter<String>(ListViewCommon.this,
					android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);

		}
		ch.close();
	}

    /**
     * This activity hosts the sort and filter dialog and works out policy year and commission. Both
     * leave their results in shared fields.
     */
    /**
     * This builds the sort and filter dialog, restores the saved sort order and turns the
     * selections into PolicyType, ModeSelBy and StrSearchFilterText before reloading.
     */
    public void fabClicked(View v) {

        final Dialog dFilter;
        dFilter = new Dialog(this);

        // Android requires the window feature to be requested before setContentView.
        dFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dFilter.setContentView(R.layout.sort_options);

        //region Processes & Objects

        final Button btnCancel = (Button) dFilter.findViewById(R.id.btnSortCancel);
        final Button btnContinue = (Button) dFilter.findViewById(R.id.btnSortContinue);

        final CheckBox chkInforce = (CheckBox) dFilter.findViewById(R.id.chkInforce);
        final CheckBox chkLapse = (CheckBox) dFilter.findViewById(R.id.chkLapse);
        final CheckBox chkMatured = (CheckBox) dFilter.findViewById(R.id.chkMatured);
        final CheckBox chkFullyPaidup = (CheckBox) dFilter.findViewById(R.id.chkFullyPaidup);
        final CheckBox chkGracePeriod = (CheckBox) dFilter.findViewById(R.id.chkGracePeriod);
        final CheckBox chkSurrendered = (CheckBox) dFilter.findViewById(R.id.chkSurrendered);
        final CheckBox chkDeathClaim = (CheckBox) dFilter.findViewById(R.id.chkDeathClaim);
        final CheckBox chkCloseToLapse = (CheckBox) dFilter.findViewById(R.id.chkClosetoLapse);

        final CheckBox chkYearwise = (CheckBox) dFilter.findViewById(R.id.chkYearwise);
        final CheckBox chkHalfYearwise = (CheckBox) dFilter.findViewById(R.id.chkHYearwise);
        final CheckBox chkQuarterlywise = (CheckBox) dFilter.findViewById(R.id.chkQaurterlywise);
        final CheckBox chkMonthlywise = (CheckBox) dFilter.findViewById(R.id.chkMonthlywise);
        final CheckBox chkEcs = (CheckBox) dFilter.findViewById(R.id.chkECS);
        final CheckBox chkSinglewise = (CheckBox) dFilter.findViewById(R.id.chkSinglewise);

        final CheckBox chkReduced = (CheckBox) dFilter.findViewById(R.id.chkReduced);
        final CheckBox chkOther = (CheckBox) dFilter.findViewById(R.id.chkOther);

        final RadioButton rdoNamewise = (RadioButton) dFilter.findViewById(R.id.rdoNamewise);
        final RadioButton rdoPolicy_noWise = (RadioButton) dFilter.findViewById(R.id.rdoPolicyNowise);
        final RadioButton rdoSAwise = (RadioButton) dFilter.findViewById(R.id.rdoSAwise);
        final RadioButton rdoDOCwise = (RadioButton) dFilter.findViewById(R.id.rdoDOCwise);
        final RadioButton rdoFUPwise = (RadioButton) dFilter.findViewById(R.id.rdoFUPwise);
        final RadioButton rdoPremiumwise = (RadioButton) dFilter.findViewById(R.id.rdoPremiumwise);
        final RadioButton rdoPlanwise = (RadioButton) dFilter.findViewById(R.id.rdoPlanwise);
        final RadioButton rdoPaymodewise = (RadioButton) dFilter.findViewById(R.id.rdoPaymodewise);


        // A missing or empty ORDERBY falls back to Name and leaves the radio buttons as the layout
        // sets them.
        if (prefs.getString("ORDERBY", "").equals(""))
            OrderBy = "Name";
        else {
            OrderBy = prefs.getString("ORDERBY", "Name");

            if (OrderBy.equals("PolicyNo")) {
                rdoPolicy_noWise.setChecked(true);
                rdoSAwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("SA")) {
                rdoSAwise.setChecked(true);
                rdoPolicy_noWise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("DOC")) {
                rdoDOCwise.setChecked(true);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("FUPDate")) {
                rdoFUPwise.setChecked(true);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("TotalPremium")) {
                rdoPremiumwise.setChecked(true);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("Plan")) {
                rdoPlanwise.setChecked(true);
                rdoPremiumwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoPaymodewise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else if (OrderBy.equals("PayMode")) {
                rdoPaymodewise.setChecked(true);
                rdoPlanwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoNamewise.setChecked(false);
            } else {
                rdoNamewise.setChecked(true);
                rdoPaymodewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
            }
        }

        chkNoAddress = (CheckBox) dFilter.findViewById(R.id.chkNoAddress);
        final Spinner cmbFilterOption = (Spinner) dFilter.findViewById(R.id.cmbFilterOption);
        // The filter option resets to position 1 every time the dialog opens.
        cmbFilterOption.setSelection(1);

        final EditText txtFilterSearchText = (EditText) dFilter.findViewById(R.id.txtFilterSearchText);

        // Other excludes every status box, and checking any status box clears Other.
        chkOther.setOnClickListener((View.OnClickListener) v12 -> {
            if (chkOther.isChecked()) {
                chkInforce.setChecked(false);
                chkLapse.setChecked(false);
                chkMatured.setChecked(false);
                chkFullyPaidup.setChecked(false);
                chkGracePeriod.setChecked(false);
                chkSurrendered.setChecked(false);
                chkCloseToLapse.setChecked(false);
                chkReduced.setChecked(false);
                chkDeathClaim.setChecked(false);
            }
        });

        chkInforce.setOnClickListener((View.OnClickListener) v1 -> {
            if (chkInforce.isChecked())
                chkOther.setChecked(false);
        });

        chkLapse.setOnClickListener((View.OnClickListener) v13 -> {
            if (chkLapse.isChecked())
                chkOther.setChecked(false);
        });

        chkMatured.setOnClickListener((View.OnClickListener) v14 -> {
            if (chkMatured.isChecked())
                chkOther.setChecked(false);
        });

        chkFullyPaidup.setOnClickListener((View.OnClickListener) v15 -> {
            if (chkFullyPaidup.isChecked())
                chkOther.setChecked(false);
        });

        chkGracePeriod.setOnClickListener((View.OnClickListener) v16 -> {
            if (chkGracePeriod.isChecked())
                chkOther.setChecked(false);
        });

        chkSurrendered.setOnClickListener((View.OnClickListener) v17 -> {
            if (chkSurrendered.isChecked())
                chkOther.setChecked(false);
        });

        chkCloseToLapse.setOnClickListener((View.OnClickListener) v18 -> {
            if (chkCloseToLapse.isChecked())
                chkOther.setChecked(false);
        });

        chkDeathClaim.setOnClickListener((View.OnClickListener) v19 -> {
            if (chkDeathClaim.isChecked())
                chkOther.setChecked(false);
        });

        chkReduced.setOnClickListener((View.OnClickListener) v110 -> {
            if (chkReduced.isChecked())
                chkOther.setChecked(false);
        });

        rdoNamewise.setOnClickListener(view ->
                selectNameOrder(rdoNamewise, rdoPolicy_noWise, rdoSAwise, rdoDOCwise, rdoFUPwise, rdoPremiumwise, rdoPlanwise, rdoPaymodewise, view));

        rdoPolicy_noWise.setOnClickListener((View.OnClickListener) v111 -> {
            if (rdoPolicy_noWise.isChecked()) {
                OrderBy = "PolicyNo";
                rdoSAwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoNamewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }
        });

        rdoSAwise.setOnClickListener((View.OnClickListener) v112 -> {
            if (rdoSAwise.isChecked()) {
                OrderBy = "SA";
                rdoPolicy_noWise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoNamewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }
        });

        rdoDOCwise.setOnClickListener((View.OnClickListener) v113 -> {
            if (rdoDOCwise.isChecked()) {
                OrderBy = "DOC";
                rdoPolicy_noWise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoNamewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }
        });

        rdoFUPwise.setOnClickListener((View.OnClickListener) v114 -> {
            if (rdoFUPwise.isChecked()) {
                OrderBy = "FUPDate";
                rdoPolicy_noWise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoNamewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }
        });

        rdoPremiumwise.setOnClickListener((View.OnClickListener) v115 -> {
            if (rdoPremiumwise.isChecked()) {
                OrderBy = "TotalPremium";
                rdoPolicy_noWise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoNamewise.setChecked(false);
                rdoPlanwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }


        });

        rdoPlanwise.setOnClickListener((View.OnClickListener) v116 -> {
            if (rdoPlanwise.isChecked()) {
                OrderBy = "Plan";
                rdoNamewise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoPaymodewise.setChecked(false);
            }
        });

        rdoPaymodewise.setOnClickListener((View.OnClickListener) v117 -> {
            if (rdoPaymodewise.isChecked()) {
                OrderBy = "PayMode";
                rdoNamewise.setChecked(false);
                rdoPolicy_noWise.setChecked(false);
                rdoDOCwise.setChecked(false);
                rdoSAwise.setChecked(false);
                rdoFUPwise.setChecked(false);
                rdoPlanwise.setChecked(false);
            }
        });

        btnCancel.setOnClickListener((View.OnClickListener) v118 -> {

            dFilter.dismiss();

        });

        btnContinue.setOnClickListener((View.OnClickListener) v119 -> {

            try {

                //region Processes

                PolicyType = "";
                // PolicyType was just reset, so this branch always starts the list with
                // "Inforce,Grace". Later boxes are appended after a comma, for example
                // "Lapsed,Matured".
                if (chkInforce.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Inforce,Grace";
                    else
                        PolicyType += "," + "Inforce";
                if (chkLapse.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Lapsed";
                    else
                        PolicyType += "," + "Lapsed";
                if (chkMatured.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Matured";
                    else
                        PolicyType += "," + "Matured";
                if (chkFullyPaidup.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Fully Paidup";
                    else
                        PolicyType += "," + "Fully Paidup";
                if (chkGracePeriod.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Grace";
                    else
                        PolicyType += "," + "Grace";
                if (chkSurrendered.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Surrendered";
                    else
                        PolicyType += "," + "Surrendered";
                if (chkCloseToLapse.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Close to Lapse";
                    else
                        PolicyType += "," + "Close to Lapse";
                if (chkDeathClaim.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Death Claim";
                    else
                        PolicyType += "," + "Death Claim";
                if (chkReduced.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Reduced Paidup";
                    else
                        PolicyType += "," + "Reduced Paidup";
                if (chkOther.isChecked())
                    if (PolicyType.length() == 0)
                        PolicyType += "Other";
                    else
                        PolicyType += "," + "Other";

                // Inforce always brings Grace into the list, so this test passes without the Grace
                // box. Example: all eight boxes except Grace still clears the filter. Reduced and
                // Other are not required, and an empty PolicyType means no status filter.
                if (PolicyType.contains("Inforce") & PolicyType.contains("Lapsed") & PolicyType.contains("Matured") & PolicyType.contains("Fully Paidup") & PolicyType.contains("Grace") & PolicyType.contains("Surrendered") & PolicyType.contains("Close to Lapse") & PolicyType.contains("Death Claim")) {
                    PolicyType = "";
                    alAdd=0;
                }

                //region Filter

                StrSearchFilterText = "";

                // For position 2, text of any length other than 6 keeps the dialog open and
                // applies nothing. The single & evaluates every operand.
                if ((txtFilterSearchText.getText().toString().length() > 0 ? true : false) & (cmbFilterOption.getSelectedItemPosition() == 2 ? true : false) & (txtFilterSearchText.getText().toString().length() == 6 ? false : true)) {
                    Toast.makeText(getBaseContext(), "Enter 6 digit Pin code", Toast.LENGTH_LONG).show();
                    return;
                } else if (txtFilterSearchText.getText().toString().length() > 0 & cmbFilterOption.getSelectedItemPosition() == 3 & txtFilterSearchText.getText().toString().equalsIgnoreCase("f"))
                    txtFilterSearchText.setText("1");
                else if (txtFilterSearchText.getText().toString().length() > 0 & (cmbFilterOption.getSelectedItemPosition() == 3 ? true : false) & txtFilterSearchText.getText().toString().equalsIgnoreCase("m"))
                    txtFilterSearchText.setText("0");

                // Positions 0, 1 and 2 build the same case-insensitive substring test on Address.
                // Empty text adds no filter at all.
                if (txtFilterSearchText.getText().toString().length() > 0) {

                    // single quotes are doubled so the text stays inside the SQL string literal
                    if (cmbFilterOption.getSelectedItemPosition() == 0)
                        StrSearchFilterText = " And instr(upper(Address), '" + txtFilterSearchText.getText().toString().toUpperCase().replace("'", "''") + "')";
                    else if (cmbFilterOption.getSelectedItemPosition() == 1)
                        StrSearchFilterText = " And instr(upper(Address), '" + txtFilterSearchText.getText().toString().toUpperCase().replace("'", "''") + "')";
                    else if (cmbFilterOption.getSelectedItemPosition() == 2)
                        StrSearchFilterText = " And instr(upper(Address), '" + txtFilterSearchText.getText().toString().toUpperCase().replace("'", "''") + "')";
                    else if (cmbFilterOption.getSelectedItemPosition() == 3)
                        StrSearchFilterText = " And instr(Sex, '" + (txtFilterSearchText.getText().toString().contains("female") ? "1" : "0") + "')";


                }

                //endregion

                ModeSelBy = "";
                // Pay modes are coded 0 to 5 in checkbox order and joined with commas, so Yearly
                // plus Monthly gives "0,3".
                if (chkYearwise.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "0";
                    else
                        ModeSelBy += "," + "0";
                if (chkHalfYearwise.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "1";
                    else
                        ModeSelBy += "," + "1";
                if (chkQuarterlywise.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "2";
                    else
                        ModeSelBy += "," + "2";
                if (chkMonthlywise.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "3";
                    else
                        ModeSelBy += "," + "3";
                if (chkEcs.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "4";
                    else
                        ModeSelBy += "," + "4";
                if (chkSinglewise.isChecked())
                    if (ModeSelBy.length() == 0)
                        ModeSelBy += "5";
                    else
                        ModeSelBy += "," + "5";

                // Selecting all six modes is treated as no mode filter.
                if (ModeSelBy.contains("0") & ModeSelBy.contains("1") & ModeSelBy.contains("2") & ModeSelBy.contains("3") & ModeSelBy.contains("4") & ModeSelBy.contains("5"))
                    ModeSelBy = "";

                // The dialog closes before saving and loading. An exception after this point shows
                // a toast with no dialog open, while one before it leaves the dialog up.
                dFilter.dismiss();

                // Only the sort order is persisted. Status, mode and text filters are rebuilt from
                // the dialog on every Continue.
                editor.putString("ORDERBY", OrderBy);
                editor.apply();
                //endregion

                AsyncProcess();
            } catch (Exception ex) {
                // Any failure while applying the filters is shown as the raw exception text.
                Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        });

        dFilter.show();
    }
    /**
     * The Name choice clears the other seven radio buttons only while Name is checked.
     */
    void selectNameOrder(RadioButton rdoNamewise,RadioButton rdoPolicy_noWise,RadioButton rdoSAwise,RadioButton rdoDOCwise,RadioButton rdoFUPwise,RadioButton rdoPremiumwise,RadioButton rdoPlanwise,RadioButton rdoPaymodewise,View view)
    {
        if (rdoNamewise.isChecked()) {
            OrderBy = "Name";
            rdoPolicy_noWise.setChecked(false);
            rdoSAwise.setChecked(false);
            rdoDOCwise.setChecked(false);
            rdoFUPwise.setChecked(false);
            rdoPremiumwise.setChecked(false);
            rdoPlanwise.setChecked(false);
            rdoPaymodewise.setChecked(false);

        }
    }
    /**
     * This returns the policy year, "New" or "Renewal", and the commission. As side effects it
     * sets the premium, late fee, tax and revival fields. On any exception the array comes back
     * with null entries.
     */
    public String[] prcCalCommission(SQLiteDatabase database, String Policy_No, String startDate, String FixedEndDate, String ModePrem, String Premium, String Pay_Term, String SA, String PlanName) {

        String ans[] = new String[3];
        Date duedate = null, premstartdate = null;
        int diff2;

        try {
            final Calendar c1 = Calendar.getInstance();
            int mYear1 = c1.get(Calendar.YEAR);
            // Calendar months are zero-based, hence the +1.
            int mMonth1 = c1.get(Calendar.MONTH) + 1;
            int mDay1 = c1.get(Calendar.DAY_OF_MONTH);
            String DATE1 = mDay1 + "", MONTH = mMonth1 + "";
            // ToDate is today as zero-padded dd-MM-yyyy, so day 5 of month 3 starts "05-03-".
            String ToDate = "" + (DATE1.length() == 1 ? ("0" + mDay1) : DATE1) + "-" + (MONTH.length() == 1 ? ("0" + mMonth1) : MONTH) + "-" + mYear1;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");


            // Parse failures are only printed. The null date then throws on the day difference,
            // and the outer catch returns an empty array.
            try {
                duedate = simpleDateFormat.parse(clsFunctions.ConvertToDate(startDate));
                premstartdate = simpleDateFormat.parse(clsFunctions.ConvertToDate(FixedEndDate));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // whole days between the two dates
            long difference = premstartdate.getTime() / (1000 * 60 * 60 * 24) - (int) (duedate.getTime() / (1000 * 60 * 60 * 24));
            // Both times are cut to whole days since the epoch before subtracting, so time of day
            // is ignored. A positive value means FixedEndDate is after startDate.
            int days = (int) difference;

            diff2 = days;

            // frc2 is the integer part of days/365 as text. Example: 400 days gives 1.0958, so "1"
            // and policy year 2. 100 days gives "0" and year 1. -100 days gives "-0", which parses
            // to 0, so also year 1.
            Double frc = (diff2 / 365d);
            String frc2 = String.valueOf(frc).substring(0, String.valueOf(frc).indexOf("."));
            int Policy_year;

            // Only quotients from -1 to just above -2 reach this branch, and days/365 then gives
            // -1.
            if (frc2.equals("-1")) Policy_year = days / 365;
            else Policy_year = Integer.parseInt(frc2) + 1;

            DateTime mPolicyIssueDate = new DateTime(duedate);

            // The mode passed on is the first character of the text dbHandler returns for
            // ModePrem, with E replaced by M.
            String[] arrAns = policyLoanActivity.calculatePolicyValues(PlanName, dbHandler.ConvetModefrmiNT(ModePrem).substring(0,1).replace("E","M"), ToDate, clsFunctions.ConvertToDate(FixedEndDate), Double.parseDouble(Premium), mPolicyIssueDate, Double.parseDouble(SA));

            unpaidfrom = getDateDifference2(simpleDateFormat.parse(ToDate), premstartdate);
            // Minus signs are stripped, so unpaidfrom carries no sign.
            unpaidfrom = unpaidfrom.replace("-", "");
            iPendingInst = 1;
            iPremium = Long.parseLong(Premium);

            // "0.0" or "0.00" in arrAns[0] means no pending instalments. Any other value requires
            // arrAns to hold at least four entries.
            if (!arrAns[0].equals("0.0") & !arrAns[0].equals("0.00")) {
                // The ".0" is stripped so that "3.0" parses as 3. A value with any other fraction
                // throws and is caught below, returning the partly filled array.
                iPendingInst = Integer.parseInt(arrAns[0].replace(".0", ""));
                iLateFee = Math.round(Long.parseLong(arrAns[1].replace(".0", "")));
                iTotalPremium = Integer.parseInt(arrAns[0].replace(".0", ""))  * Integer.parseInt(Premium);
                iPendingInst = Integer.parseInt(arrAns[0].replace(".0", ""));
                // arrAns[2] is taken as the grand total, so tax is whatever is left after the late
                // fee and the premiums.
                iSerTax = Math.round(Long.parseLong(arrAns[2].replace(".0", "")) - (iLateFee + iTotalPremium));
                RevivalValidUpto = arrAns[3].replace("/", "-");
            } else {
                iLateFee = 0;
                iTotalPremium = ((int) iPremium );
                iSerTax = clsFunctions.fnSreviceTax(PlanName, iPremium + "", duedate, premstartdate);
            }
            LateFee = "Late Fee : " + "\u20b9" + " "  + clsFunctions.fnIntwithComma(iLateFee + "");

            iPremium = Long.parseLong(Premium);
            // This recomputes the total for both branches and replaces the values set above.
            // Example: premium 1000, 3 pending, late fee 150 and tax 90 give 150 + 3000 + 90 =
            // 3240.
            iTotalPremium = (int) (iLateFee + (iPremium * iPendingInst)) + iSerTax;

            iCommission = (long) clsFunctions.prcPolicyComm(dbMaster, Policy_No, startDate, FixedEndDate, clsFunctions.ConvertToSQLiteDate(ToDate), Pay_Term, SA, ModePrem.toUpperCase(), Premium, PlanName);
            // Every call adds to the shared static total, so running the same policy twice counts
            // it twice.
            iTotalCommission += iCommission;

            ans[0] = Policy_year + "";
            // Only policy year 1 counts as "New"; every other value, including negatives, is
            // "Renewal".
            ans[1] = Policy_year == 1 ? "New" : "Renewal";
            ans[2] = iCommission + "";
            return ans;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ans;

    }
	private String ShowMessage(String PolicyNo,String MessageStr)
	{
		Cursor cMembers;
		Date dateFrom = null,dateTo;
		String strPlan="";
		double TaxAmt = 0,PremAmnt=0,YearPeriodInt=0;
		try
		{
			Cursor c = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{String.valueOf(PolicyNo)});
			for (c.moveToFirst();!c.isAfterLast();)
			{
				try {
					SimpleDateFormat formatter=new SimpleDateFormat("dd-MM-yyyy");
					dateFrom = formatter.parse(dbHandler.ConvertToDate(c.getString(5)));
					dateTo = formatter.parse(dbHandler.ConvertToDate(c.getString(12)));
					strPlan = c.getString(6);
					// whole years between the two dates, counted in days / 365
					YearPeriodInt = (int) (dateTo.getTime() / 86400000L - (int) (dateFrom.getTime() / 86400000L)) / 365;
					
					if(YearPeriodInt==0)
						YearPeriodInt = 1;
					else
						YearPeriodInt = YearPeriodInt + 1;
					
					if(YearPeriodInt>1)
					{
						double STaxPercentage = gc.prcSTaxPercentage(c.getString(6),2);
						PremAmnt = Integer.parseInt(c.getString(18)) + (Integer.parseInt(c.getString(18))*STaxPercentage/100);
					}else{
						double STaxPercentage = gc.prcSTaxPercentage(c.getString(6),1);
						TaxAmt = (Integer.parseInt(c.getString(18))*STaxPercentage/100);
						PremAmnt = Integer.parseInt(c.getString(18)) + TaxAmt;
					}
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				cMembers = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+ Integer.parseInt(c.getString(4)), null);
			
				for (cMembers.moveToFirst(); ! cMembers.isAfterLast(); cMembers.moveToNext())
					{
					HolName = cMembers.getString(3);
					this.PolicyNo = c.getString(1);
					PremAmt = c.getString(18);
					DueDate = dbHandler.ConvertToDate(c.getString(12));
					MatDate = dbHandler.ConvertToDate(c.getString(13));
					MobNo= cMembers.getString(8).replace(" ", "").trim();
					
					if(MobNo.length()>1){
						if(MobNo.substring(0,1).contains("0"))
						{
							MobNo = MobNo.substring(1);
						}else if(MobNo.contains("+91")){
							MobNo = MobNo.replace("+91", "");
						}
						
						if(MobNo.contains("****")){
							MobNo = "0000000000";
						}
					}

					// the policy cursor advances with each member row
					c.moveToNext();
					}
				cMembers.close();

				MessageStr = MessageStr.replace("<NAME>",HolName);
				MessageStr = MessageStr.replace("<POLICYNO>", this.PolicyNo);
				MessageStr = MessageStr.replace("<DUEDATE>",DueDate);
				MessageStr = MessageStr.replace("<FUPDATE>",DueDate);
				MessageStr = MessageStr.replace("<BASICPREMAMT>",PremAmt);
				if(dateFrom != null && (dateFrom.getYear()+1900>=2014 | strPlan.contains("807"))){
					MessageStr=MessageStr.replace("<PREMIUMAMT>", Math.round(PremAmnt)+"");	
				}else{
					MessageStr=MessageStr.replace("<PREMIUMAMT>", PremAmt);
				}
				
				MessageStr = MessageStr.replace("<MATDATE>", MatDate);

				try{
				if(this.ReportName.contains("Outstanding")){
					MessageStr = MessageStr.replace("Premium Amount", "Premium");
					MessageStr = MessageStr + "\n\nPending Installment : " + this.iPendingInst;
					MessageStr = MessageStr + "\nLate Fee : Rs. " + this.iLateFee;
					MessageStr = MessageStr + "\nPay Premium : Rs. " + this.iTotalPremium + "\n";
				}
				}
				catch (Exception ex){}
			}
			
			if(Signature1.length()>1)
			{
				MessageStr = MessageStr + "\n" + Signature1;
			}
			if(Signature2.length()>1)
			{
				MessageStr = MessageStr + "\n" + Signature2; 
			}
			c.close();
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
		
		return MessageStr;
	}
	private void showDownloadBox(String strAlertMssg)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(strAlertMssg);
        dialogBuilder.setCancelable(false);
    		dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                try {
                	dialog.cancel();
                	Intent i = new Intent(ListViewCommon.this,download.class);
                	i.putExtra("Type", "TABSMS");
                	startActivityForResult(i, 0);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Restore: " + e, Toast.LENGTH_SHORT).show();
                }
        }
        });

        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(
                    DialogInterface dialog,
                    int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
	
	private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri,
                    PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
	
	private void ShowDialogBox(String Message){
		new AlertDialog.Builder(this)
		.setTitle("Information").setMessage(Message)
		.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.cancel();
			}
		}).show();
	}
	
	private void shareMessage4SB(String PolicyNo,String Message)
	{
		Cursor cMembers = null;
		String strQuery;
		
		 try{
			strQuery = getIntent().getStringExtra("DateQuery");
			Cursor cSBTbl = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And " + strQuery, new String[]{String.valueOf(PolicyNo)});
			for(cSBTbl.moveToFirst();!cSBTbl.isAfterLast();cSBTbl.moveToNext()){
				Cursor c = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{String.valueOf(PolicyNo)});
				for (c.moveToFirst();!c.isAfterLast();)
				{
					cMembers = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+ Integer.parseInt(c.getString(4)), null);
				
					for (cMembers.moveToFirst(); ! cMembers.isAfterLast(); cMembers.moveToNext())
					{
						HolName = cMembers.getString(3);
						this.PolicyNo = c.getString(1);
						PremAmt = cSBTbl.getString(2);
						DueDate = dbHandler.ConvertToDate(cSBTbl.getString(1));
						MatDate = dbHandler.ConvertToDate(c.getString(13));
						MobNo= cMembers.getString(8).replace(" ", "").trim();
						
						if(MobNo.length()>1){
							if(MobNo.substring(0,1).contains("0"))
							{
								MobNo = MobNo.substring(1);
							}else if(MobNo.contains("+91")){
								MobNo = MobNo.replace("+91", "");
							}
						}

						// the policy cursor advances with each member row
						c.moveToNext();
					}
					cMembers.close();
				}
				
				c.close();
				
				Message = Message.replace("<NAME>",HolName).replace("<SBAMT>", PremAmt)
						.replace("<POLICYNO>", this.PolicyNo).replace("<SBDUEDATE>",DueDate);
			}
			cSBTbl.close();
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void ShowMessage4SB(String PolicyNo,String Message)
	{
		Cursor cMembers = null;
		String strQuery;
		
		 try{
			strQuery = getIntent().getStringExtra("DateQuery");
			Cursor cSBTbl = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And " + strQuery, new String[]{String.valueOf(PolicyNo)});
			for(cSBTbl.moveToFirst();!cSBTbl.isAfterLast();cSBTbl.moveToNext()){
				Cursor c = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{String.valueOf(PolicyNo)});
				for (c.moveToFirst();!c.isAfterLast();)
				{
					cMembers = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+ Integer.parseInt(c.getString(4)), null);
				
					for (cMembers.moveToFirst(); ! cMembers.isAfterLast(); cMembers.moveToNext())
					{
						HolName = cMembers.getString(3);
						this.PolicyNo = c.getString(1);
						PremAmt = cSBTbl.getString(2);
						DueDate = dbHandler.ConvertToDate(cSBTbl.getString(1));
						MatDate = dbHandler.ConvertToDate(c.getString(13));
						MobNo= cMembers.getString(8).replace(" ", "").trim();
						
						if(MobNo.length()>1){
							if(MobNo.substring(0,1).contains("0"))
							{
								MobNo = MobNo.substring(1);
							}else if(MobNo.contains("+91")){
								MobNo = MobNo.replace("+91", "");
							}
							
							if(MobNo.contains("****")){
								MobNo = "0000000000";
							}
						}

						// the policy cursor advances with each member row
						c.moveToNext();
					}
					cMembers.close();
				}
				
				c.close();
				
				Message = Message.replace("<NAME>",HolName).replace("<SBAMT>", PremAmt)
						.replace("<POLICYNO>", this.PolicyNo).replace("<SBDUEDATE>",DueDate);
			}
			cSBTbl.close();
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	public void prcFilterDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.filter_options);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnSortCancel);
		Button btnContinue = (Button) dialog.findViewById(R.id.btnSortContinue);
		chkStarPolicies = (CheckBox) dialog.findViewById(R.id.chkStarPolicies);
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					dialog.dismiss();
					AsyncProcess();
				} catch (Exception ex) {
					Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});

		dialog.show();
	}
	
	public void goBack() {
		isstarvisible = false;
		ListView_CustomizedListAdapter.state.clear();
		db.close();
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	 @Override
	 protected void attachBaseContext(Context newBase) {
	        super.attachBaseContext(LocaleHelper.onAttach(newBase));
	 }
	
	private String fnMonthInStr(int iMonth){
		String strMnth="";
		
		switch(iMonth){
		case 1:strMnth = "Jan";break;
		case 2:strMnth = "Feb";break;
		case 3:strMnth = "March";break;
		case 4:strMnth = "April";break;
		case 5:strMnth = "May";break;
		case 6:strMnth = "Jun";break;
		case 7:strMnth = "July";break;
		case 8:strMnth = "Aug";break;
		case 9:strMnth = "Sep";break;
		case 10:strMnth = "Oct";break;
		case 11:strMnth = "Nov";break;
		default:strMnth = "Dec";break;
		}
		
		return strMnth;
	}

	class loadOnPolicies extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This runs on the UI thread. The list view is hidden and the shared list emptied
			// before the background thread refills it.
			listview.setVisibility(View.GONE);
			list.clear();
			lblPleaseWait.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {

			// Retrieve the data from database
			try {
				QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";

				if(chkNoAddress!=null && chkNoAddress.isChecked())
					QueryStr +=	" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
				
				// Without the checkbox, isstarvisible decides the star filter. '%*%' keeps policy
				// numbers that contain an asterisk.
				if(chkStarPolicies!=null){
					if(chkStarPolicies.isChecked()){
						QueryStr +=	" And Policies.policyno like '%*%'";
					}
				}else {
					if(isstarvisible)
						QueryStr +=	" And Policies.policyno like '%*%'";
				}
				
				// ModeSelBy is placed as is inside IN (...), so it must already be a
				// comma-separated list of quoted values.
				if(ModeSelBy.length()!=0)
					QueryStr +=	" And Policies.PayMode in ("+ModeSelBy+")";
				
				// StrSearchFilterText is appended as is, so it must start with its own " And ..."
				// clause. All conditions must come before the Order By.
				if(StrSearchFilterText.length()!=0)
					QueryStr +=	StrSearchFilterText;
			
				// The "Inforce" request is used once: otherD is cleared so the next load shows
				// every status again. Only the Policies pass applies it.
				if(otherD.equals("Inforce")){
					otherD = "";
					QueryStr +=	" And status='In Force'";
				}
				
				// Agency text that is blank, one character long or contains "Select All" means all
				// agencies.
				boolean blnselectAll = (AgencyCodi.contains("Select All")) | (AgencyCodi.length()<=1);// Select All : Select All or Blank

				if(!blnselectAll) {
					// "Others" also matches the agency with code '123456789'. The key from the
					// lookup is compared directly with Agency_Primekey.
					if(AgencyCodi.contains("Others"))
						QueryStr +=	" And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi) + " Or AgencyCode='123456789'");
					else
						QueryStr +=	" And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi));
				}

				//------------------------ORDER BY--------------------------//

				if(OrderBy.equals("Name"))
					QueryStr +=		" Order By trim(FamilyMemberMaster.MemberName) ASC";
				else if(OrderBy.length()==0)
					QueryStr +=		" Order By Policies.DOC DESC";
				else{
					// DOC and FUP date columns are ordered as epoch seconds via strftime('%s',
					// ...), so rows sort by date rather than by the text of the value.
					if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
						QueryStr +=		" Order By strftime('%s', Policies." + OrderBy +") DESC";
					else
						QueryStr +=		" Order By Policies." + OrderBy +" DESC";
				}

				Cursor cursor = db.rawQuery(QueryStr, null);

				cursor.moveToFirst();
				// iCount is reset only here. The GIC pass keeps adding to it, so the heading
				// counts both tables together.
				iCount = 0;

				list4Search.clear();

				while (cursor.isAfterLast() == false) {
										
					// A null Status is passed as an empty string. The result goes into the field
					// before prcAddtoList runs for the same row.
					strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status"))==null ? "" : cursor.getString(cursor.getColumnIndex("Status")), cursor.getString(cursor.getColumnIndex("DOC")), cursor.getString(cursor.getColumnIndex("FUPDate")), cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")), cursor.getString(cursor.getColumnIndex("PPT")),
							cursor.getString(cursor.getColumnIndex("PayMode")), cursor.getString(cursor.getColumnIndex("PolicyNo")), db);
							
					prcAddtoList(cursor);
					
					// Position is read before moveToNext, so it is zero-based: with 50 rows the
					// last update is round(49/50*100) = 98. An empty cursor never enters the loop,
					// so getCount() is never zero here.
					iPercentage = Math.round(((double)cursor.getPosition()/ cursor.getCount())*100);

					publishProgress("");
					cursor.moveToNext();
				}

				cursor.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// GIC policies
			
			try {
				
				QueryStr= "Select PoliciesGICN.*,FamilyMemberMaster.* From PoliciesGICN,FamilyMemberMaster Where GPPT NOT NULL AND (GPolicyStatus NOT IN ('Deleted') Or GPolicyStatus IS NULL) And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey";

				if(chkNoAddress!=null && chkNoAddress.isChecked())
					QueryStr +=	" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";

				if(ModeSelBy.length()!=0)
					QueryStr +=	" And GPayMode in ("+ModeSelBy+")";

				if(StrSearchFilterText.length()!=0)
					QueryStr +=	StrSearchFilterText;

				boolean blnselectAll 	= (AgencyCodi.contains("Select All")) | (AgencyCodi.length()<=1);// Select All : Select All or Blank

				if(!blnselectAll) {
					if(AgencyCodi.contains("Others"))
						QueryStr +=	" And GAgency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi) + " Or AgencyCode='123456789'");
					else
						QueryStr +=	" And GAgency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi));
				}

				//------------------------ORDER BY--------------------------//

				if(OrderBy.length()==0)
					QueryStr +=	" Order By strftime('%s', GDOC) DESC";
				else{
					// GIC columns carry a "G" prefix
					String gOrderBy = "G" + OrderBy;
					// The GIC table prefixes its columns with "G", so every OrderBy value needs a
					// matching G column. "DOC" becomes "GDOC" and is sorted through strftime('%s',
					// ...) as seconds rather than as text.
					QueryStr +=		(OrderBy.contains("DOC") | OrderBy.contains("FUP")) ? " Order By strftime('%s', " + gOrderBy +") DESC" : " Order By " + gOrderBy +" DESC";
				}

				Cursor cursor = db.rawQuery(QueryStr, null);

				cursor.moveToFirst();

				while (cursor.isAfterLast() == false) {
					Bitmap bmp = null;
					// A photo that fails to decode leaves bmp null, and the row is still added.
					try{
						if(cursor.getBlob(cursor.getColumnIndex("MemPhoto"))!=null)
							bmp= DbBitmapUtility.getImage(cursor.getBlob(cursor.getColumnIndex("MemPhoto")));
					}catch(Exception e){
						e.printStackTrace();
					}

					strPolicyCondition = cursor.getString(cursor.getColumnIndex("GPolicyStatus"));

					// A PolicyType longer than one character acts as a filter: a row is kept when
					// its status occurs within PolicyType, or when the status contains "Unknown".
					// Setting alAdd to 1 skips the unconditional add below.
					if(PolicyType.length()>1){
						alAdd = 1;

						if(PolicyType.contains(strPolicyCondition)){
							// i is not reset in this task, so row ids continue on from the
							// Policies pass.
							list.add(new ListViewItems(""+i++,"GICPolicy", ReportName, true, bmp, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase(),cursor.getString(cursor.getColumnIndex("GPolicyNo")),
									cursor.getString(cursor.getColumnIndex("GDOC")),cursor.getString(cursor.getColumnIndex("GPlanName")),cursor.getString(cursor.getColumnIndex("GTerm")),
									cursor.getString(cursor.getColumnIndex("GPPT")),cursor.getString(cursor.getColumnIndex("GTotalPremium")),cursor.getString(cursor.getColumnIndex("GTotalPremium")),
									cursor.getString(cursor.getColumnIndex("GFUPDate")), cursor.getString(cursor.getColumnIndex("GPayMode")),cursor.getString(cursor.getColumnIndex("GSA")),
									cursor.getString(cursor.getColumnIndex("GMaturityDate")), strPolicyCondition, cursor.getString(cursor.getColumnIndex("GAgency_Primekey")), cursor.getString(cursor.getColumnIndex("R_DOB")),
									cursor.getString(cursor.getColumnIndex("Sex")), cursor.getString(cursor.getColumnIndex("GLA_Primekey")), cursor.getString(cursor.getColumnIndex("MobileNo")), "",
									cursor.getString(cursor.getColumnIndex("Address")),"GIC Policy"));
							iCount++;										
						}
						else if(strPolicyCondition.contains("Unknown")){
							list.add(new ListViewItems(""+i++,"GICPolicy", ReportName, true, bmp,
									cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase(), cursor.getString(cursor.getColumnIndex("GPolicyNo")),
									cursor.getString(cursor.getColumnIndex("GDOC")), cursor.getString(cursor.getColumnIndex("GPlanName")), cursor.getString(cursor.getColumnIndex("GTerm")),
									cursor.getString(cursor.getColumnIndex("GPPT")),cursor.getString(cursor.getColumnIndex("GTotalPremium")),cursor.getString(cursor.getColumnIndex("GTotalPremium")),
									cursor.getString(cursor.getColumnIndex("GFUPDate")), cursor.getString(cursor.getColumnIndex("GPayMode")),cursor.getString(cursor.getColumnIndex("GSA")),
									cursor.getString(cursor.getColumnIndex("GMaturityDate")), strPolicyCondition, cursor.getString(cursor.getColumnIndex("GAgency_Primekey")), cursor.getString(cursor.getColumnIndex("R_DOB")),
									cursor.getString(cursor.getColumnIndex("Sex")), cursor.getString(cursor.getColumnIndex("GLA_Primekey")), cursor.getString(cursor.getColumnIndex("MobileNo")), "",
									cursor.getString(cursor.getColumnIndex("Address")), "GIC Policy"));
							iCount++;
						}
					}

					if(alAdd == 0){
						list.add(new ListViewItems(""+i++,"GICPolicy", ReportName, true, bmp,
								cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase(),cursor.getString(cursor.getColumnIndex("GPolicyNo")),cursor.getString(cursor.getColumnIndex("GDOC")),
								cursor.getString(cursor.getColumnIndex("GPlanName")),cursor.getString(cursor.getColumnIndex("GTerm")),cursor.getString(cursor.getColumnIndex("GPPT")),
								cursor.getString(cursor.getColumnIndex("GTotalPremium")),cursor.getString(cursor.getColumnIndex("GTotalPremium")),cursor.getString(cursor.getColumnIndex("GFUPDate")),
								cursor.getString(cursor.getColumnIndex("GPayMode")), cursor.getString(cursor.getColumnIndex("GSA")), cursor.getString(cursor.getColumnIndex("GMaturityDate")), strPolicyCondition,
								cursor.getString(cursor.getColumnIndex("GAgency_Primekey")), cursor.getString(cursor.getColumnIndex("R_DOB")), cursor.getString(cursor.getColumnIndex("Sex")),
								cursor.getString(cursor.getColumnIndex("GLA_Primekey")), cursor.getString(cursor.getColumnIndex("MobileNo")), "", cursor.getString(cursor.getColumnIndex("Address")),
								"GIC Policy"));
						alAdd = 0;
						iCount++;										
					}

					cursor.moveToNext();
				}

				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... progressdata) {
			lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
			
			Log.d("ANDRO_ASYNC", progressdata[0]);

		}
		
		@Override
		protected void onPostExecute(String result) {			
			try {
				// Called before the label is built, because the label reads starPoliciesCount.
				prcGetStarPoliciesCount();

				lblheading.setText("My Policies");

				if(iCount > 0)
					lbllable1.setText(iCount+" Policies" + (starPoliciesCount>0 ? ", "+starPoliciesCount+" Star Policies" : ""));
				else
					lblNoRecord.setVisibility(View.VISIBLE);
			
				// Each load builds a new adapter over the same static list. listviewposition then
				// restores the scroll position.
				adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list, ReportName, db, dbMaster, "ListViewCommon");
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE);  listview.setVisibility(View.VISIBLE); lblPleaseWait.setVisibility(View.GONE);
				
				if(!ReportName.contains("PolicyDetails"))
					SelectAllBtn.setVisibility(View.VISIBLE);

				// Selection is cleared after the new adapter is bound, and the button text is
				// reset to match.
				ListView_CustomizedListAdapter.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * Loads policies whose FUP date falls in the last 180 days, up to yesterday, and are still
	 * unpaid past their grace period. Filters come from the checkboxes, pay modes, search text,
	 * agency and sort fields.
	 */
	class loadOutStandingPolicies extends AsyncTask<String, String, String> 
	{
		@Override
	    protected void onPreExecute() 
		{
			pg.setVisibility(View.VISIBLE);
			lblPleaseWait.setVisibility(View.VISIBLE);
	        super.onPreExecute();
	    }
		
		@Override
		protected String doInBackground(String... params) 
		{ 
            try
            {
            	sDate=day + "-" + month + "-" + mYear;

            	SimpleDateFormat sdFormat = new SimpleDateFormat("dd-MM-yyyy");
            	
    			// Window runs from 180 days before today to yesterday. For example, if today is
    			// the 10th, the window ends on the 9th, so today's due dates are left out.
    			cl = Calendar.getInstance();
    			cl.add(Calendar.DATE, -180);
    			String fromdate=sdFormat.format(new Date(cl.getTimeInMillis()));
    			
            	cl = Calendar.getInstance();
    			cl.add(Calendar.DATE, -1);
    			String todate = sdFormat.format(new Date(cl.getTimeInMillis()));
            	
            	
            	//Query String for loading list Details
            	QueryStr="Select Policies.*,FamilyMemberMaster.* "
            			+ "From Policies,FamilyMemberMaster "
            			+ "Where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) "
            			+ "And (UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED','LAPSED','LAPSED WITHOUT SURRENDER VALUE') Or Status is NULL) "
            			+ "And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') "
            			+ "And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And Policies.FUPDate Between "
                		+ "'"+dbHandler.ConvertToSQLiteDate(fromdate)+"' and '"+dbHandler.ConvertToSQLiteDate(todate)+"'";

                        	if (chkNoAddress!=null)
	                		{
			                    	if (chkNoAddress.isChecked())
			                    		QueryStr = QueryStr + " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
	                		}
                    	
                    	// If the star checkbox exists, it decides the star filter. If it is
                    	// absent, isstarvisible alone forces the filter on.
                    	if (chkStarPolicies!=null)
                    	{
                    		if (chkStarPolicies.isChecked())
                    		{
                    			QueryStr = QueryStr + " And Policies.policyno like '%*%'";            
                    		}
                    	}else if (isstarvisible)
                    	{	               			
                			QueryStr = QueryStr + " And Policies.policyno like '%*%'";       	                	
                    	}
	                		
                        //Restrict to the selected pay modes
                        if (ModeSelBy.length()!=0)
                        	QueryStr= QueryStr + " And Policies.PayMode in (" + ModeSelBy + ")";
                        
                        if ( StrSearchFilterText.length()!=0)
                        	QueryStr=QueryStr + StrSearchFilterText;
                        
                        // Both tests always run because of the single bar. "Select All", or a
                        // value of one character or less, means no agency filter.
                        if (!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1))
	                    {
	            				if (AgencyCodi.contains("Others"))
	            					QueryStr=QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl
	            							(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + AgencyCodi.replace("'", "''") + "' Or AgencyCode='123456789'");
	            				else
	            					QueryStr=QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl
	            							(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + AgencyCodi.replace("'", "''") + "'");
	                    }
                        
                        if (OrderBy.equals("Name"))
                        {
                                QueryStr= QueryStr + " Order By trim(FamilyMemberMaster.MemberName) ASC";
                        }else if (OrderBy.length() ==0)
                        {
                                QueryStr=QueryStr + " Order By Policies.FUPDate";
                        }else if (OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                        {
                                QueryStr=QueryStr + " Order By strftime('%s', Policies." + OrderBy + ") DESC";
                        }else 
                        {
                                QueryStr=QueryStr + " Order By Policies." + OrderBy + " DESC";
                        }

                        Cursor cursor= db.rawQuery(QueryStr, null);
                        cursor.moveToFirst();
                        // iCount is reset here so the total shown in onPostExecute counts only
                        // this run.
                        iCount = 0;
                	
                        list4Search.clear();
                        
                        double dblPercentage=0;
                        while(cursor.isAfterLast()==false)
                        {
                        	PayMode=dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
                        	// The day difference below reads the fields curDate and dtFUPDate, so
                        	// both must already hold this row's values before that line.
                        	strPolicyCondition=fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status"))==null?"":cursor.getString(cursor.getColumnIndex("Status")),cursor.getString(cursor.getColumnIndex("DOC")),cursor.getString(cursor.getColumnIndex("FUPDate")),cursor.getString(cursor.getColumnIndex("Plan")),cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")),cursor.getString(cursor.getColumnIndex("PayMode")),cursor.getString(cursor.getColumnIndex("PolicyNo")),db);
                        	// days between today and the FUP date
                        	int diff=(int)(curDate.getTime()/(86400*1000L)-(int)(dtFUPDate.getTime()/(86400*1000L)));
                        	// These plans use a 30-day grace regardless of pay mode. Plan must not
                        	// be null, because every contains call runs.
                        	if(diff > 30 & (cursor.getString(cursor.getColumnIndex("Plan")).contains("822")|cursor.getString(cursor.getColumnIndex("Plan")).contains("823")|cursor.getString(cursor.getColumnIndex("Plan")).contains("164")|cursor.getString(cursor.getColumnIndex("Plan")).contains("190")))
                        	{
                        		if(strPolicyCondition.contains("FORECLOSED")|strPolicyCondition.contains("MATURITY CLAIM PAID")|strPolicyCondition.contains("POLICY SURRENDERED")|strPolicyCondition.contains("DEATH CLAIM")|strPolicyCondition.contains("SINGLE PREMIUM"))
                        		{

                        		}
                        		else
                        		{
                        			prcAddtoList(cursor);
                        		}
                        	}
                        	else if(((diff > 30) & (PayMode.contains("Yly")|PayMode.contains("Hly")|PayMode.contains("Qly"))) | ((diff > 15) & (PayMode.contains("Mly")|PayMode.contains("ECS/SSS"))))
                        	{
                        		if(strPolicyCondition.contains("FORECLOSED")|strPolicyCondition.contains("MATURITY CLAIM PAID")|strPolicyCondition.contains("POLICY SURRENDERED")|strPolicyCondition.contains("DEATH CLAIM")|strPolicyCondition.contains("SINGLE PREMIUM"))
                        		{

                        		}
                        		else
                        		{
                        			prcAddtoList(cursor);
                        		}
                        	}
                        	else
                        	{
                        		// Rows still inside their grace period are added without checking
                        		// their condition.
                        		prcAddtoList(cursor);
                        	}
	                        
	                        // The position is read before moveToNext, so 4 rows report 0, 25, 50
	                        // and 75 percent and never 100.
	                        dblPercentage=((double)cursor.getPosition()/(double)cursor.getCount())*100;
	                        iPercentage=Math.round(dblPercentage);	                        
	                        // This triggers onProgressUpdate on the UI thread, which shows
	                        // iPercentage.
	                        publishProgress("");
	                        
	                        cursor.moveToNext();
                        }
                        cursor.close();
                        	
            		}catch(Exception error)
            		{
            			// Any failure ends the loop early. onPostExecute still runs with whatever
            			// rows were added by then.
            			error.printStackTrace();
            		}
				return null;
		}
           
        @Override
        protected void onProgressUpdate(String... values) 
        {
        	lblPleaseWait.setText(iPercentage + "%, " + getString(R.string.pleasewait));
        	Log.d("ANDRO_ASYNC",values[0]);
        }
         
        @Override
        protected void onPostExecute(String result)
        {
        	try
        	{
        		
        		prcGetStarPoliciesCount();
        		lblCommission.setVisibility(View.VISIBLE);
        		lblheading.setText("Outstanding Policies");
        		// The count line shows only when rows were found. Otherwise the no-record label is
        		// shown.
        		if (iCount>0)
        			lbllable1.setText(iCount + " Policies" +(starPoliciesCount>0 ? ", " + starPoliciesCount + " Star Policies":""));
        		else
        			lblNoRecord.setVisibility(View.VISIBLE);
        		// The adapter is rebuilt over the shared static list on every load.
        		adapter=new ListView_CustomizedListAdapter(ListViewCommon.this,R.id.listMPlan, list, ReportName, db,dbMaster,"ListViewCommon");
                listview.setAdapter(adapter);
                // Restores the earlier scroll position.
                listview.setSelection(listviewposition);
                pg.setVisibility(View.GONE);
                lblPleaseWait.setVisibility(View.GONE);
                if (!ReportName.contains("PolicyDetails"))
                	SelectAllBtn.setVisibility(View.VISIBLE);
                // Selection state is cleared so check marks from an earlier list do not carry over
                // to the new rows.
                adapter.state.clear();
                adapter.unselectAll();
                SelectAllBtn.setText("Select All");
                                             
        	}catch(Exception er)
        	{
        		Toast.makeText(getBaseContext(), er.toString(), Toast.LENGTH_LONG).show();
        	}
        }
	}

    class loadLapsePolicies extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblPleaseWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                sDate = day + "-" + month + "-" + mYear;
                SimpleDateFormat sf=new SimpleDateFormat("dd-MM-yyyy");
                cl=Calendar.getInstance();cl.add(Calendar.DAY_OF_MONTH, -1825);
                String mindate=sf.format(new Date(cl.getTimeInMillis()));
                cl=Calendar.getInstance();cl.add(Calendar.DAY_OF_MONTH,-180);
                String maxdate=sf.format(new Date(cl.getTimeInMillis()));

                QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And (UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED') Or Status is NULL) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And Policies.FUPDate Between '"+ dbHandler.ConvertToSQLiteDate(mindate) +"' and '"+ dbHandler.ConvertToSQLiteDate(maxdate) +"'";

                try{
                    if (chkNoAddress != null && chkNoAddress.isChecked())
                        QueryStr += " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
                    if (chkStarPolicies != null) {
                        if (chkStarPolicies.isChecked())
                            QueryStr += " And Policies.policyno like '%*%'";
                    } else {
                        if (isstarvisible)
                            QueryStr += " And Policies.policyno like '%*%'";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (ModeSelBy.length()!=0)
                    QueryStr+= " And Policies.PayMode in ("+ModeSelBy+")";

                if(StrSearchFilterText.length()!=0)
                    QueryStr += StrSearchFilterText;

                if(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1){}
                else if(AgencyCodi.contains("Others"))
                    QueryStr += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"' Or AgencyCode='123456789'");
                else
                    QueryStr += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");

                if (OrderBy.equals("Name"))
                    QueryStr += " Order By trim(FamilyMemberMaster.MemberName) ASC";
                else if(OrderBy.length()==0)
                    QueryStr += " Order By Policies.FUPDate";
                else if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                    QueryStr += " Order By strftime('%s', Policies."+OrderBy+") DESC";
                else
                    QueryStr += " Order By Policies."+OrderBy + " DESC";

                Cursor dtLapPoly = db.rawQuery(QueryStr, null);
                dtLapPoly.moveToFirst();
                iCount = 0;list4Search.clear();
                while (!dtLapPoly.isAfterLast()) {
                    PayMode=dbHandler.ConvetModefrmiNT(dtLapPoly.getString(dtLapPoly.getColumnIndex("PayMode")));

                    strPolicyCondition=fnPolicyCondition(dtLapPoly.getString(dtLapPoly.getColumnIndex("Status"))==null?"":dtLapPoly.getString(dtLapPoly.getColumnIndex("Status")),
                            dtLapPoly.getString(dtLapPoly.getColumnIndex("DOC")), dtLapPoly.getString(dtLapPoly.getColumnIndex("FUPDate")), dtLapPoly.getString(dtLapPoly.getColumnIndex("Plan")),
                            dtLapPoly.getString(dtLapPoly.getColumnIndex("Term")), dtLapPoly.getString(dtLapPoly.getColumnIndex("PPT")), dtLapPoly.getString(dtLapPoly.getColumnIndex("PayMode")),
                            dtLapPoly.getString(dtLapPoly.getColumnIndex("PolicyNo")),db);

                    // Days since the FUP date
                    int diffDays = (int) ((curDate.getTime() / (24 * 60 * 60 * 1000)) - (int) (dtFUPDate.getTime() / (24 * 60 * 60 * 1000)));

                    if (diffDays>30) {
                        if (strPolicyCondition.contains("FORECLOSED") | strPolicyCondition.contains("MATURITY CLAIM PAID") | strPolicyCondition.contains("POLICY SURRENDERED") | strPolicyCondition.contains("DEATH CLAIM") | strPolicyCondition.contains("SINGLE PREMIUM")) {
                            // IF POLICY IS PAIDUP OR FORECLOSED THEN DO NOT INSERT IN LIST
                        } else {
                            prcAddtoList(dtLapPoly);
                        }
                    }
                    iPercentage = Math.round((((double) dtLapPoly.getPosition())/dtLapPoly.getCount())*100);
                    publishProgress("");
                    dtLapPoly.moveToNext();
                }
                dtLapPoly.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            lblPleaseWait.setText(String.valueOf(iPercentage) + "%, "+getString(R.string.pleasewait));
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                prcGetStarPoliciesCount();
                lblCommission.setVisibility(TextView.VISIBLE);
                lblheading.setText("Lapsed Policies");
                if(iCount>0)
                    lbllable1.setText(iCount+" Policies"+(starPoliciesCount>0?", "+starPoliciesCount+" Star Policies":""));
                else
                    lblNoRecord.setVisibility(View.VISIBLE);

                adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list, ReportName,db, dbMaster,"ListViewCommon");
                listview.setAdapter(adapter);
                listview.setSelection(listviewposition);

                // Close ProgressBars
                pg.setVisibility(View.GONE);
                lblPleaseWait.setVisibility(View.GONE);

                if (!ReportName.contains("PolicyDetails")) {
                    SelectAllBtn.setVisibility(Button.VISIBLE);
                }
                adapter.state.clear();adapter.unselectAll();
                SelectAllBtn.setText("Select All");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    class loadPremiumDuePolicies extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblPleaseWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            runOnUiThread(new Runnable() {// Run On Main Thread
                @Override
                public void run() {
                    try {
                        QueryStr = getIntent().getStringExtra("SearchQuery");

                        if (chkNoAddress != null && chkNoAddress.isChecked())
                            QueryStr += " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
                        if (chkStarPolicies != null) {
                            if (chkStarPolicies.isChecked())
                                QueryStr += " And Policies.policyno like '%*%'";
                        } else {
                            if (isstarvisible)
                                QueryStr += " And Policies.policyno like '%*%'";
                        }

                        if (ModeSelBy.length()!=0)
                            QueryStr+= " And Policies.PayMode in ("+ModeSelBy+")";

                        if(StrSearchFilterText.length()!=0)
                            QueryStr += StrSearchFilterText;

                        if(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1){}
                        else if(AgencyCodi.contains("Others"))
                            QueryStr += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"' Or AgencyCode='123456789'");
                        else
                            QueryStr += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");

                        if (ISShowSTAX.isShown()) {
                            if (!ISShowSTAX.isChecked()) {
                                QueryStr += " And Policies.PayMode not in ('3')";
                            }
                        }

                        if (OrderBy.equals("Name"))
                            QueryStr += " Order By trim(FamilyMemberMaster.MemberName) ASC";
                        else if(OrderBy.length()==0)
                            QueryStr += " Order By Policies.FUPDate,PolicyNo";
                        else if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                            QueryStr += " Order By strftime('%s', Policies."+OrderBy+") DESC,PolicyNo ";
                        else
                            QueryStr += " Order By Policies."+OrderBy + " DESC,PolicyNo";

                        Cursor dtPreDue = db.rawQuery(QueryStr, null);
                        dtPreDue.moveToFirst();
                        iCount = 0;list4Search.clear();
                        while (!dtPreDue.isAfterLast()) {
                            PayMode=dbHandler.ConvetModefrmiNT(dtPreDue.getString(dtPreDue.getColumnIndex("PayMode")));

                            strPolicyCondition=fnPolicyCondition(dtPreDue.getString(dtPreDue.getColumnIndex("Status"))==null?"":dtPreDue.getString(dtPreDue.getColumnIndex("Status")),
                                    dtPreDue.getString(dtPreDue.getColumnIndex("DOC")), dtPreDue.getString(dtPreDue.getColumnIndex("FUPDate")), dtPreDue.getString(dtPreDue.getColumnIndex("Plan")),
                                    dtPreDue.getString(dtPreDue.getColumnIndex("Term")), dtPreDue.getString(dtPreDue.getColumnIndex("PPT")), dtPreDue.getString(dtPreDue.getColumnIndex("PayMode")),
                                    dtPreDue.getString(dtPreDue.getColumnIndex("PolicyNo")),db);
                            // IS Paid Up
                            if(fnFullPaid(DOCDate,dtFUPDate,Integer.parseInt(dtPreDue.getString(dtPreDue.getColumnIndex("PPT"))),dtPreDue.getString(dtPreDue.getColumnIndex("PayMode")),dtPreDue.getString(dtPreDue.getColumnIndex("PolicyNo")))==0)
                                prcAddtoList(dtPreDue);

                            iPercentage = Math.round((((double) dtPreDue.getPosition())/dtPreDue.getCount())*100);
                            publishProgress("");dtPreDue.moveToNext();
                        }
                        dtPreDue.close();

                    } catch (final Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.getStackTrace();
                        }
                    }
                }
            });
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            lblPleaseWait.setText(String.valueOf(iPercentage) + "%, "+getString(R.string.pleasewait));
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                prcGetStarPoliciesCount();
                lblCommission.setVisibility(TextView.VISIBLE);
                ISShowSTAX.setVisibility(View.VISIBLE);
                lblheading.setText("Premium Due");
                if(iCount>0)
                    lbllable1.setText(iCount+" Policies"+(starPoliciesCount>0?", "+starPoliciesCount+" Star Policies":""));
                else
                    lblNoRecord.setVisibility(View.VISIBLE);

                adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list, ReportName,db, dbMaster,"ListViewCommon");
                listview.setAdapter(adapter);
                listview.setSelection(listviewposition);

                // Close ProgressBars
                pg.setVisibility(View.GONE);
                lblPleaseWait.setVisibility(View.GONE);

                if (!ReportName.contains("PolicyDetails")) {
                    SelectAllBtn.setVisibility(Button.VISIBLE);
                }
                adapter.state.clear();adapter.unselectAll();
                SelectAllBtn.setText("Select All");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

	class loadLapsationPolicies extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();

			pg.setVisibility(View.VISIBLE);
			lblPleaseWait.setVisibility(View.VISIBLE);

		}

		protected String doInBackground(String... params) {
			try {
				Cursor cur;
				// sDate serves as the current date for the grace-day checks.
				sDate = day + "-" + month + "-" + mYear;

				// A NULL Status is kept. Pay modes 5 and 6 never appear. BETWEEN includes both
				// ends.
				QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
						+ "(UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED',"
								+ "'FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP'"
								+ ",'FORECLOSED','LAPSED','LAPSED WITHOUT SURRENDER VALUE') Or Status is NULL)"
								+ " And "
						+ "FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5','6') And Policies.DOC Between '"
						+ FromDate + "' and '" + ToDate + "'";
				if (chkNoAddress != null && chkNoAddress.isChecked()) {
					QueryStr = QueryStr
							+ " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
				}
				// When the star checkbox is absent, isstarvisible alone decides the star filter.
				if (chkStarPolicies != null) {
					if (chkStarPolicies.isChecked()) {
						QueryStr = QueryStr + " And Policies.policyno like '%*%'";
					}
				} else if (isstarvisible) {
					QueryStr = QueryStr + " And Policies.policyno like '%*%'";
				}

				if (ModeSelBy.length() != 0) {
					QueryStr = QueryStr + " And Policies.PayMode in ("
							+ ModeSelBy + ")";
				}

				// The search text is appended as-is, so it must begin with its own " And".
				if (StrSearchFilterText.length() != 0) {
					QueryStr = QueryStr + StrSearchFilterText;
				}

				// The single | evaluates both tests. The agency filter is skipped for "Select All"
				// or a value of one character or less.
				if (!(AgencyCodi.contains("Select All") | AgencyCodi.length() <= 1)) {
					// "Others" also matches agency code '123456789'.
					if (AgencyCodi.contains("Others")) {
						QueryStr = QueryStr
								+ " And Policies.Agency_Primekey="
								+ clsFunctions.GETSINGLEDbl(
												db,
												"Select PrimeKey From AgencyMaster Where AgencyCode='"
														+ AgencyCodi
														+ "' Or AgencyCode='123456789'");
					} else {
						QueryStr = QueryStr
								+ " And Policies.Agency_Primekey="
								+ clsFunctions
										.GETSINGLEDbl(
												db,
												"Select PrimeKey From AgencyMaster Where AgencyCode='"
														+ AgencyCodi + "'");
					}
				}

				if (OrderBy.equals("Name")) {
					QueryStr = QueryStr
							+ " Order By trim(FamilyMemberMaster.MemberName) ASC";
				} else if (OrderBy.length() == 0) {
					// With no order chosen, rows come out by FUPDate ascending.
					QueryStr = QueryStr + " Order By Policies.FUPDate";
				} else {
					// DOC and FUP columns are sorted through strftime('%s'), newest first. Other
					// columns sort descending as stored.
					if (OrderBy.contains("DOC") | OrderBy.contains("FUP")) {
						QueryStr = QueryStr + " Order By strftime('%s', "
								+ "Policies." + OrderBy + ") DESC";
					} else {
						QueryStr = QueryStr + " Order By Policies." + OrderBy
								+ " DESC";
					}
				}

				cur = db.rawQuery(QueryStr, null);
				cur.moveToFirst();
				// iCount is reset here. The policy count label appears only when it is positive.
				iCount = 0;
				list4Search.clear();
				while (!cur.isAfterLast()) {

					PayMode = dbHandler.ConvetModefrmiNT(cur.getString(cur
							.getColumnIndex("PayMode")));

					strPolicyCondition = fnPolicyCondition(
							cur.getString(cur.getColumnIndex("Status")) == null ? ""
									: cur.getString(cur
											.getColumnIndex("Status")),
							cur.getString(cur.getColumnIndex("DOC")),
							cur.getString(cur.getColumnIndex("FUPDate")),
							cur.getString(cur.getColumnIndex("Plan")),
							cur.getString(cur.getColumnIndex("Term")),
							cur.getString(cur.getColumnIndex("PPT")),
							cur.getString(cur.getColumnIndex("PayMode")),
							cur.getString(cur.getColumnIndex("PolicyNo")), db);
					// If parsing fails, DOCDate keeps the previous row's value.
					try {
						DOCDate = df.parse(dbHandler.ConvertToDate(cur
								.getString(cur.getColumnIndex("DOC"))));
						
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// whole days from DOC to the FUP date
					int days = (int) (dtFUPDate.getTime() / (60 * 60 * 24 * 1000)) -
							(int) (DOCDate.getTime() / (60 * 60 * 24 * 1000));


					String LapsationDateString = dbHandler.ConvertToDate(cur.getString(cur.getColumnIndex("FUPDate")));
					// Both dates reach getDate with slashes in place of dashes.
					DateTime LapsationDate=getDate(LapsationDateString.replace("-","/"));
					DateTime CurrentDate=getDate(sDate.replace("-","/"));
					// Second-year rows need strictly 365 to 730 days between DOC and FUP, and
					// first-year rows fewer than 365, so exactly 365 days falls in neither. Either
					// way the lapse date must be before the current date.
					if (strYear.contains("Second") && days > 365 && days < 730
							&& LapsationDate.isBefore(CurrentDate)) {
						if (cur.getString(cur.getColumnIndex("PayMode")).equals("3")) {
							// Pay mode "3" needs more than 15 days past the lapse date, other
							// modes more than 30. With a lapse date of 01/01 and a current date of
							// 17/01 that is 16 days, so a mode "3" row is added but others are
							// not.
							if(Days.daysBetween(LapsationDate,CurrentDate).getDays()>15)
							{
								prcAddtoList(cur);
							}


						} else if (!cur.getString(cur.getColumnIndex("PayMode")).equals("3")) {
							if(Days.daysBetween(LapsationDate,CurrentDate).getDays()>30)
							{
								prcAddtoList(cur);
							}

						}

					} else if (strYear.contains("First") && days< 365 && LapsationDate.isBefore(CurrentDate)) {
						if (cur.getString(cur.getColumnIndex("PayMode")).equals("3")) {

							if(Days.daysBetween(LapsationDate,CurrentDate).getDays()>15)
							{
								prcAddtoList(cur);
							}

						} else if (!cur.getString(cur.getColumnIndex("PayMode")).equals("3")) {
							if(Days.daysBetween(LapsationDate,CurrentDate).getDays()>30)
							{
								prcAddtoList(cur);
							}

						}

					}

					// The position is read before moving on, so the last of 50 rows shows 49/50,
					// which is 98%.
					iPercentage = Math.round(((double) cur.getPosition()
							/ cur.getCount()) * 100);
					publishProgress(new String[] { "" });
					cur.moveToNext();
				}

				cur.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onProgressUpdate(String... values) {
			lblPleaseWait.setText(iPercentage + "%, "
					+ getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC", values[0]);
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(String result) {
			try {
				prcGetStarPoliciesCount();
				lblCommission.setVisibility(View.VISIBLE);
				if (iCount > 0) {

					lbllable1
							.setText(iCount
									+ " Policies"
									+ (starPoliciesCount > 0 ? ", " + starPoliciesCount
											+ " Star Policies" : ""));

				} else {
					lblNoRecord.setVisibility(View.VISIBLE);
				}

				if (ReportName.contains("Lapsation")) {

					lblPeriod.setText("DOC Period: (Jan "
							+ dbHandler.ConvertToDate(FromDate) + "-Dec "
							+ dbHandler.ConvertToDate(ToDate) + ")");

					LayLapsation.setVisibility(View.VISIBLE);
					lblheading.setText(strYear + " Lapsation");

				}
				adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list, ReportName, db,dbMaster,"ListViewCommon");

				listview.setAdapter(adapter); // set the Adapter to Listview
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE); // set the visibility as Gone
				lblPleaseWait.setVisibility(View.GONE);
				
				if(!ReportName.contains("PolicyDetails"))
				{
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				
				// Selection state is cleared after the new adapter is bound, so no earlier checks
				// carry over.
				ListView_CustomizedListAdapter.state.clear();
				ListViewCommon.adapter.unselectAll();
				SelectAllBtn.setText("Select All");

			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	class loadSBPolicies extends AsyncTask<String, String, String> {
					
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
			lblPleaseWait.setVisibility(View.VISIBLE);
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			try {
				QueryStr = getIntent().getStringExtra("SearchQuery");
				if(chkNoAddress!=null)
				{
					if(chkNoAddress.isChecked()){
						QueryStr+=" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
					}
				}
				if(chkStarPolicies!=null){
					if(chkStarPolicies.isChecked()){
						QueryStr+=" And Policies.policyno like '%*%'";
					}
				}
				else if(isstarvisible){
					QueryStr+=" And Policies.policyno like '%*%'";
				}
				if(ModeSelBy.length()!=0){
					QueryStr+=" And Policies.PayMode in ("+ModeSelBy+")";
				}
				//Search field condition
				if(StrSearchFilterText.length()!=0){
					QueryStr+=StrSearchFilterText;
				}
				//Agency condition
				if(!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1))
				{
					if(AgencyCodi.contains("Others")){
						QueryStr+=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"' Or AgencyCode='123456789'");
																														
					}else{
						QueryStr+=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");
					}
				}
				//Leave out pay mode 3 when the shown checkbox is unchecked
				if (ISShowSTAX.isShown()) {															
					if (!ISShowSTAX.isChecked()) {
						QueryStr += " And Policies.PayMode not in ('3')";
					}
				} 
				//Order by Condition
				if(OrderBy.equals("Name"))
				{
					QueryStr+=" Order By trim(FamilyMemberMaster.MemberName) ASC";
				}
				else if(OrderBy.length()==0)
				{
					QueryStr+=" Order By SBDate ASC";
					
				}
				else if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
				{
					QueryStr+=" Order By strftime('%s', Policies."+OrderBy+") DESC";
				}else{
					QueryStr+=" Order By Policies."+OrderBy+" DESC";
				}
				Cursor cursor = db.rawQuery(QueryStr,null);
				cursor.moveToFirst();
				iCount = 0;
				list4Search.clear();
				while (cursor.isAfterLast() == false) {
					PayMode = dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
					strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status"))==null?"":cursor.getString(cursor.getColumnIndex("Status"))
														, cursor.getString(cursor.getColumnIndex("DOC"))
														, cursor.getString(cursor.getColumnIndex("FUPDate"))
														, cursor.getString(cursor.getColumnIndex("Plan"))
														, cursor.getString(cursor.getColumnIndex("Term"))
														, cursor.getString(cursor.getColumnIndex("PPT"))
														, cursor.getString(cursor.getColumnIndex("PayMode"))
														, cursor.getString(cursor.getColumnIndex("PolicyNo")),db);
					prcAddtoList(cursor);
					iPercentage = Math.round(((double)cursor.getPosition()/(double)cursor.getCount())*100);					publishProgress("");
					cursor.moveToNext();
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(String... values) {
			lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC", values[0]);
		} 
		@Override
		protected void onPostExecute(String result) {
			try {
				
				prcGetStarPoliciesCount();
				lblheading.setText("SB Due Policies");
				if(iCount>0){
					lbllable1.setText(iCount+" Policies"+(starPoliciesCount > 0 ? ", "+starPoliciesCount+" Star Policies" : ""));	
				}
				else 
				{
					lblNoRecord.setVisibility(View.VISIBLE);
				}
				
				adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list,ReportName,db,dbMaster,"ListViewCommon");
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE);
				lblPleaseWait.setVisibility(View.GONE);
				if(!ReportName.contains("PolicyDetails"))
				{
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				adapter.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		} 
	}
	
	class loadCloseToLapsePolicies extends AsyncTask<String, String, String> {
					
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						pg.setVisibility(View.VISIBLE);
						lblPleaseWait.setVisibility(View.VISIBLE);
					}
					
					@Override
					protected String doInBackground(String... params) {
						try {
							Calendar c = Calendar.getInstance();
							mYear = c.get(Calendar.YEAR);
						    mMonth = c.get(Calendar.MONTH)+1;
						    mDay = c.get(Calendar.DAY_OF_MONTH);
							c.add(Calendar.DATE, -1); 
							SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
							day = ""+(mDay);
							if(day.length()==1){
								day = "0"+(mDay);
							}
							month = ""+mMonth;
							if(month.length()==1){
								month = "0"+(mMonth);
							}
							String strFrmDt,strToDt;
							if(strYear.contains("Grace") | strYear.length() == 0){
								
								c.add(Calendar.DATE, -30); 																
								strFrmDt = fmtOut.format(c.getTime());
								c = Calendar.getInstance();
								c.add(Calendar.DATE, -5); 
								strToDt = fmtOut.format(c.getTime());
								
								QueryStr ="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "+
										"(Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And "+
										"(UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED','LAPSED','LAPSED WITHOUT SURRENDER VALUE') Or Status is NULL) And "+
										"FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And "+ 
										"PayMode Not in ('5') And "+
										"(FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And "+
										"Policies.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(strFrmDt)+"' and '"+dbHandler.ConvertToSQLiteDate(strToDt)+"'";




							}else{
								
								c.add(Calendar.DATE, -1735); 																
								strFrmDt = fmtOut.format(c.getTime());
								c = Calendar.getInstance();
								c.add(Calendar.DATE, -1825); 
								strToDt = fmtOut.format(c.getTime());
							
							QueryStr ="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "+
									"(Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And "+
									"(UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED') Or Status is NULL) And "+
									"FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And "+ 
									"PayMode Not in ('5') And "+
									"(FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And "+
									"Policies.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(strToDt)+"' and '"+dbHandler.ConvertToSQLiteDate(strFrmDt)+"'";
							}							
								
							try {
								if(chkNoAddress!=null)
								{
									if(chkNoAddress.isChecked()){
										QueryStr+=" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
									}
								}
								if(chkStarPolicies!=null){
									if(chkStarPolicies.isChecked()){
										QueryStr+=" And Policies.policyno like '%*%'";
									}
								}
								else if(isstarvisible){
									QueryStr+=" And Policies.policyno like '%*%'";
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(ModeSelBy.length()!=0){
								QueryStr+=" And Policies.PayMode in ("+ModeSelBy+")";
							}
							//Search field condition
							if(StrSearchFilterText.length()!=0){
								QueryStr+=StrSearchFilterText;
							}
							if(!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1))
							{
								if(AgencyCodi.contains("Others")){
									QueryStr+=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"' Or AgencyCode='123456789'");
											 												
								}else{
									QueryStr+=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");
								}
							}
							if(OrderBy.equals("Name"))
							{
								QueryStr+=" Order By trim(FamilyMemberMaster.MemberName) ASC";
							}
							else if(OrderBy.length()==0)
							{
								QueryStr+=" Order By Policies.FUPDate";
								
							}
							else if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
							{
								QueryStr+=" Order By strftime('%s', Policies."+OrderBy+") DESC";
							}else{
								QueryStr+=" Order By Policies."+OrderBy+" DESC";
							}
							Cursor cursor = db.rawQuery(QueryStr,null);
							cursor.moveToFirst();
							iCount=0;
							list4Search.clear();
							while (cursor.isAfterLast() == false) {									
								PayMode = dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
								strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status"))==null?"":cursor.getString(cursor.getColumnIndex("Status"))
																	, cursor.getString(cursor.getColumnIndex("DOC"))
																	, cursor.getString(cursor.getColumnIndex("FUPDate"))
																	, cursor.getString(cursor.getColumnIndex("Plan"))
																	, cursor.getString(cursor.getColumnIndex("Term"))
																	, cursor.getString(cursor.getColumnIndex("PPT"))
																	, cursor.getString(cursor.getColumnIndex("PayMode"))
																	, cursor.getString(cursor.getColumnIndex("PolicyNo")),db);
								if(!(strPolicyCondition.contains("FORECLOSED") | strPolicyCondition.contains("MATURITY CLAIM PAID") | strPolicyCondition.contains("POLICY SURRENDERED") | strPolicyCondition.contains("DEATH CLAIM") | strPolicyCondition.contains("SINGLE PREMIUM")))
								{
									prcAddtoList(cursor);
								}
								iPercentage = Math.round(((double)cursor.getPosition()/(double)cursor.getCount())*100);								
								publishProgress("");
								cursor.moveToNext();
							}
							cursor.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}
					@Override
					protected void onProgressUpdate(String... values) {
						lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
						Log.d("ANDRO_ASYNC", values[0]);
					}
					
					@Override
					protected void onPostExecute(String result) {
						try {
							
							prcGetStarPoliciesCount();
							LayCloseToLapse.setVisibility(View.VISIBLE);		
							lblheading.setText("Close To Lapse Policies");		
								lblCommission.setVisibility(View.VISIBLE);
								if(iCount>0){
									lbllable1.setText(iCount+" Policies"+(starPoliciesCount > 0 ? ", "+starPoliciesCount+" Star Policies" : ""));	
								}
								else 
								{
									lblNoRecord.setVisibility(View.VISIBLE);
								}
							adapter = new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list,ReportName,db,dbMaster,"ListViewCommon");
							listview.setAdapter(adapter);
							listview.setSelection(listviewposition);
							pg.setVisibility(View.GONE);
							lblPleaseWait.setVisibility(View.GONE);
							if(!ReportName.contains("PolicyDetails"))
							{
								SelectAllBtn.setVisibility(View.VISIBLE);
							}
							adapter.state.clear();
							adapter.unselectAll();
							SelectAllBtn.setText("Select All");
						} catch (Exception e) {
							Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
						}
					} 
	}


	
	class loadMatPolicies extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
			lblPleaseWait.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... params) {
			try {
	
				QueryStr = getIntent().getStringExtra("SearchQuery");
				if (chkNoAddress!=null && chkNoAddress.isChecked()) {
					QueryStr = QueryStr	+ " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
				}	
				
				if(chkStarPolicies!=null)
				{
					if (chkStarPolicies.isChecked()) {
						QueryStr = QueryStr	+ " And Policies.policyno like '%*%'";
					}	
				}
				else
				{
					if (isstarvisible) {
						QueryStr = QueryStr	+ " And Policies.policyno like '%*%'";
					}	
				}
			
				if (ModeSelBy.length()!=0)
				{
					QueryStr = QueryStr + " And Policies.PayMode in ("+ModeSelBy+")";
				}
				if (StrSearchFilterText.length() != 0) {

					QueryStr = QueryStr + StrSearchFilterText;
				}
				if(!(AgencyCodi.contains("Select All") |AgencyCodi.length()<=1))
				{
					if (AgencyCodi.contains("Others"))
					{
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi+"' Or AgencyCode='123456789'");
						
					}
					else
					{
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi+"'");
						
					}
				}
                

                if(ISShowSTAX.isShown())
                {
                	if (ISShowSTAX.isChecked()){ }
                	else{ QueryStr = QueryStr + " And Policies.PayMode not in ('3')";	}
                }
                
				if (OrderBy.equals("Name")) {

					QueryStr = QueryStr + " Order By trim(FamilyMemberMaster.MemberName) ASC";

				} else {
					if (OrderBy.length() == 0) {
						if (ReportName.contains("MaturityDue")) {
							QueryStr = QueryStr
									+ " Order By Policies.MaturityDate DESC";
						}else if (ReportName.contains("BirthDayDue")) {
							QueryStr = QueryStr
									+ " Order By CAST(strftime('%d', R_DOB) AS INTEGER)";
						}
						else if (ReportName.contains("AnniversaryDue")) {
							QueryStr = QueryStr
									+ " Order By CAST(strftime('%d', WeddedOn) AS INTEGER)";
						}
						
					}
					else
					{
					if (OrderBy.contains("DOC")|OrderBy.contains("FUP"))
					{
						QueryStr = QueryStr + " Order By strftime('%s', Policies."+ OrderBy + ") DESC";
					}
					else
					{
						QueryStr = QueryStr + " Order By Policies."+ OrderBy + " DESC";
					}
					}
				}
				Cursor cursorPlan = db.rawQuery(QueryStr, null);
				cursorPlan.moveToFirst();
				iCount=0;
				list4Search.clear();
				while (!cursorPlan.isAfterLast()) {
					
					PayMode=dbHandler.ConvetModefrmiNT(cursorPlan.getString(cursorPlan.getColumnIndex("PayMode")));
					strPolicyCondition=fnPolicyCondition(cursorPlan.getString(cursorPlan.getColumnIndex("Status")) == null ? "" : cursorPlan.getString(cursorPlan.getColumnIndex("Status")),cursorPlan.getString(cursorPlan.getColumnIndex("DOC")),cursorPlan.getString(cursorPlan.getColumnIndex("FUPDate")),cursorPlan.getString(cursorPlan.getColumnIndex("Plan")),cursorPlan.getString(cursorPlan.getColumnIndex("Term")),cursorPlan.getString(cursorPlan.getColumnIndex("PPT")),cursorPlan.getString(cursorPlan.getColumnIndex("PayMode")),cursorPlan.getString(cursorPlan.getColumnIndex("PolicyNo")),db);
					prcAddtoList(cursorPlan);
					iPercentage = Math.round((cursorPlan.getPosition() / (double) cursorPlan.getCount()) * 100);
					publishProgress("");
					cursorPlan.moveToNext();
				}
				cursorPlan.close();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				prcGetStarPoliciesCount();
				if (ReportName.contains("MaturityDue")) {
					lblheading.setText("Maturity Due Policies");
				} 
				else if (ReportName.contains("BirthDayDue")) {
					lblheading.setText("BirthDay List");
				}
				else if (ReportName.contains("AnniversaryDue")) {
					lblheading.setText("Anniversary List");
				}
				if (iCount > 0) {
					lbllable1.setText(iCount
							+ " Policies"
							+ (starPoliciesCount > 0 ? ", "+ starPoliciesCount+ " Star Policies" : ""));
				} else {
					lblNoRecord.setVisibility(View.VISIBLE);
				}
				adapter = new ListView_CustomizedListAdapter(
						ListViewCommon.this, R.id.listMPlan, list, ReportName,db, dbMaster,"ListViewCommon");
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE);
				lblPleaseWait.setVisibility(View.GONE);
				if (!ReportName.contains("PolicyDetails")) {
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				adapter.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");
				
			
			
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.toString(),
						Toast.LENGTH_LONG).show();
			}

		}

	}

	class loadPolicyRegister extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
			lblPleaseWait.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				
				QueryStr = getIntent().getStringExtra("SearchQuery");
				
				if (chkNoAddress!=null  && chkNoAddress.isChecked()) {
					QueryStr = QueryStr	+ " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
				}	

				if(chkStarPolicies!=null){
					if (chkStarPolicies.isChecked()) {
						QueryStr = QueryStr	+ " And Policies.policyno like '%*%'";
					}	
				}
				else
				{
					if (isstarvisible) {
						QueryStr = QueryStr	+ " And Policies.policyno like '%*%'";
					}	
				}
				

				if (ModeSelBy.length()!=0)
				{
					QueryStr = QueryStr + " And Policies.PayMode in ("+ModeSelBy+")";
				}
				if (StrSearchFilterText.length() != 0) {
					QueryStr = QueryStr + StrSearchFilterText;
				}
				if(!(AgencyCodi.contains("Select All") |AgencyCodi.length()<=1))
				{
					if (AgencyCodi.contains("Others"))
					{
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi+"' Or AgencyCode='123456789'");
						
					}
					else
					{
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi+"'");
						
					}
				}
                if(ISShowSTAX.isShown())
                {
	            	if (ISShowSTAX.isChecked()){ }
					else{ QueryStr = QueryStr + " And Policies.PayMode not in ('3')";	}
                }
				
				if (OrderBy.equals("Name")) {
					QueryStr = QueryStr + " Order By trim(FamilyMemberMaster.MemberName) ASC";
				} else {
					if (OrderBy.length() == 0) {
						QueryStr = QueryStr + " Order By Policies.DOC DESC";
					} else {
						if (OrderBy.contains("DOC")|OrderBy.contains("FUP"))
						{
							QueryStr = QueryStr + " Order By strftime('%s', Policies."+ OrderBy + ") DESC";
						}
						else
						{
							QueryStr = QueryStr + " Order By Policies."+ OrderBy + " DESC";
						}
					}
				}
				Cursor cursorPlan = db.rawQuery(QueryStr, null);
				cursorPlan.moveToFirst();
				iCount=0;
				list4Search.clear();
				while (!cursorPlan.isAfterLast()) {
					
					PayMode=dbHandler.ConvetModefrmiNT(cursorPlan.getString(cursorPlan.getColumnIndex("PayMode")));
					strPolicyCondition=fnPolicyCondition(cursorPlan.getString(cursorPlan.getColumnIndex("Status")) == null ? "" : cursorPlan.getString(cursorPlan.getColumnIndex("Status")),cursorPlan.getString(cursorPlan.getColumnIndex("DOC")),cursorPlan.getString(cursorPlan.getColumnIndex("FUPDate")),cursorPlan.getString(cursorPlan.getColumnIndex("Plan")),cursorPlan.getString(cursorPlan.getColumnIndex("Term")),cursorPlan.getString(cursorPlan.getColumnIndex("PPT")),cursorPlan.getString(cursorPlan.getColumnIndex("PayMode")),cursorPlan.getString(cursorPlan.getColumnIndex("PolicyNo")),db);
					prcAddtoList(cursorPlan);
					iPercentage = Math.round((cursorPlan.getPosition() / (double) cursorPlan.getCount()) * 100);
					publishProgress("");
					cursorPlan.moveToNext();
				}
				cursorPlan.close();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				prcGetStarPoliciesCount();
				lblheading.setText("Policy Register");
				if (iCount > 0) {
					lbllable1.setText(iCount
							+ " Policies"+ (starPoliciesCount>0?", "+starPoliciesCount+" Star Policies" : ""));
				} else {
					lblNoRecord.setVisibility(View.VISIBLE);
				}
				adapter = new ListView_CustomizedListAdapter(
						ListViewCommon.this, R.id.listMPlan, list, ReportName,
						db, dbMaster,"ListViewCommon");
				listview.setAdapter(adapter);
				pg.setVisibility(View.GONE);
				lblPleaseWait.setVisibility(View.GONE);
				if (!ReportName.contains("PolicyDetails")) {
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				
				adapter.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");

			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.toString(),
						Toast.LENGTH_LONG).show();
			}

		}

}

	   //****************************************************************************************
    // A class that runs asynchronously and loads up the values from the database in a new thread
	//****************************************************************************************
	
	class loadThisMonthCommission extends AsyncTask<String, String, String>{ 
		 
		 @Override
		 protected void onPreExecute() {
			 super.onPreExecute();
			 pg.setVisibility(View.VISIBLE);
			 lblPleaseWait.setVisibility(View.VISIBLE);
		 }
		 
		 @Override
		 protected String doInBackground(String... aurl) {
			 // Policies commenced between the first of this month and sDate
			 try{
				 	Calendar c = Calendar.getInstance(); 
					mYear = c.get(Calendar.YEAR);
					// Calendar.MONTH is zero-based, so 1 is added before formatting.
					mMonth = c.get(Calendar.MONTH)+1; 
					mDay = c.get(Calendar.DAY_OF_MONTH);
					// Pads to two digits, so 7 becomes "07"; fDate is the 1st of the current month
					// in dd-MM-yyyy form.
					day = mDay+""; if(day.length()==1){ day = "0"+mDay;}
					month = mMonth+"";	if(month.length()==1){ month = "0"+mMonth;}					
					String fDate = "01" + "-" +  month + "-"  + mYear;
					
				QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And Policies.DOC Between '"+dbHandler.ConvertToSQLiteDate(fDate)+"' and '"+dbHandler.ConvertToSQLiteDate(sDate)+"'";
	     	
				if(chkNoAddress!=null && chkNoAddress.isChecked()){
					QueryStr = QueryStr+" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
								
				}
				// When the checkbox does not exist, the isstarvisible flag decides whether only
				// starred policy numbers are listed.
				if(chkStarPolicies!=null){
					if(chkStarPolicies.isChecked()){
						QueryStr = QueryStr+" And Policies.policyno like '%*%'";
					}
				}else{
					if(isstarvisible){
						QueryStr = QueryStr+" And Policies.policyno like '%*%'";
					}
				}

				if(ModeSelBy.length()!=0){
					QueryStr = QueryStr + " And Policies.PayMode in (" + ModeSelBy +")";
				}

				if(StrSearchFilterText.length()!=0){
					QueryStr = QueryStr + StrSearchFilterText;
				}

				// The agency filter is skipped for "Select All" and for codes of length 0 or 1.
				if(!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1)){
					if(!AgencyCodi.contains("Others")){
						// fnGetSingleDbl returns a double, so the key is appended as e.g. "12.0",
						// which SQLite compares numerically equal to 12; 0 is appended when no
						// agency row matches.
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + fnGetSingleDbl("Select PrimeKey From AgencyMaster Where AgencyCode=?", AgencyCodi);
					}else{
						// "Others" also matches the fixed AgencyCode, but only the first row's
						// PrimeKey is used.
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + fnGetSingleDbl("Select PrimeKey From AgencyMaster Where AgencyCode=? Or AgencyCode='123456789'", AgencyCodi);
					}
		      	}

				if(OrderBy.equals("Name")){
			     	QueryStr = QueryStr + " Order By trim(FamilyMemberMaster.MemberName) ASC";
				}else{
					if(OrderBy.length()==0){
				     	QueryStr = QueryStr + " Order By Policies.FUPDate";
					}else{	
						if(OrderBy.contains("DOC") | OrderBy.contains("FUP")){
					     	// DOC and FUP columns are sorted as epoch seconds via strftime('%s')
					     	// so the DESC order is chronological rather than textual.
					     	QueryStr = QueryStr + " Order By strftime('%s', Policies." + OrderBy + ") DESC";
						}else{
					     	QueryStr = QueryStr + " Order By Policies." + OrderBy + " DESC";
						}
		     		}
				}

				Cursor cursor = db.rawQuery(QueryStr,null);
				cursor.moveToFirst();
	
				// The count and search list are reset only here, so rows from both passes
				// accumulate into the same totals.
				iCount=0;
				list4Search.clear();
				
					while (cursor.isAfterLast() == false)
					{
						PayMode = dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
						// A NULL Status is passed on as an empty string.
						strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status")) == null ? "" : cursor.getString(cursor.getColumnIndex("Status")), 
													    	   cursor.getString(cursor.getColumnIndex("DOC")), 	cursor.getString(cursor.getColumnIndex("FUPDate")),
													    	   cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")), 
													    	   cursor.getString(cursor.getColumnIndex("PPT")), cursor.getString(cursor.getColumnIndex("PayMode")),
													    	   cursor.getString(cursor.getColumnIndex("PolicyNo")), db);
	
						prcAddtoList(cursor);
						
						// getPosition is zero-based, so row 4 of 10 reports 30 and the last row
						// reports 90.
						iPercentage=Math.round((cursor.getPosition()/(double)cursor.getCount())*100);
						publishProgress("");
	
						cursor.moveToNext();
					}
					cursor.close();
			 	}catch(Exception e){
			     	e.printStackTrace();
				}
				// Policies with a premium falling due within this month
				try{			
						Calendar c = Calendar.getInstance(); 
						mYear = c.get(Calendar.YEAR);
						mMonth = c.get(Calendar.MONTH) + 1; 
						mDay = c.get(Calendar.DAY_OF_MONTH);
						day = mDay+"";	if(day.length()==1){ day = "0"+mDay;}	
						month = mMonth+"";	if(month.length()==1){ month = "0"+mMonth;}
						String fDate = "01" + "-" +  month + "-"  + mYear;
						// getActualMaximum gives the real month length, e.g. 28 or 29 for
						// February, so tDate is the last day of the current month.
						String tDate = c.getActualMaximum(Calendar.DATE) + "-" + month + "-" + mYear;
						
						QueryStr ="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey"
						+" And PayMode Not in ('5') And (Status NOT IN ('Deleted') Or Status is NULL) And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And Policies.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(fDate)+"' and '"+dbHandler.ConvertToSQLiteDate(tDate)+"'";
			     	
						if(chkNoAddress!=null && chkNoAddress.isChecked()){
							QueryStr = QueryStr+" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
						}

						if(ModeSelBy.length()!=0){
							QueryStr = QueryStr + " And Policies.PayMode in (" + ModeSelBy +")";
						}

						if(StrSearchFilterText.length()!=0){
							QueryStr = QueryStr + StrSearchFilterText;
						}
					
						if(!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1)){
							if(!AgencyCodi.contains("Others")){
								QueryStr =QueryStr+" And Policies.Agency_Primekey="+fnGetSingleDbl("Select PrimeKey From AgencyMaster Where AgencyCode=?", AgencyCodi);
							}else{
								QueryStr = QueryStr+" And Policies.Agency_Primekey="+fnGetSingleDbl("Select PrimeKey From AgencyMaster Where AgencyCode=? Or AgencyCode='123456789'", AgencyCodi);							
							}
			     		}

						if(OrderBy.length()==0){
					     	QueryStr = QueryStr + " Order By Policies.FUPDate";
						}else{	
							if(OrderBy.contains("DOC") | OrderBy.contains("FUP")){
						     	QueryStr = QueryStr + " Order By strftime('%s', Policies." + OrderBy + ") DESC";
							}else{
						     	QueryStr = QueryStr + " Order By Policies." + OrderBy + " DESC";
							}
						}
						Cursor cursor = db.rawQuery(QueryStr,null);
						cursor.moveToFirst();
	
						while (cursor.isAfterLast() == false)
						{
							PayMode = dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
							strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status")) == null ? "" : cursor.getString(cursor.getColumnIndex("Status")), 
														    	   cursor.getString(cursor.getColumnIndex("DOC")), 	cursor.getString(cursor.getColumnIndex("FUPDate")),
														    	   cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")), 
														    	   cursor.getString(cursor.getColumnIndex("PPT")), cursor.getString(cursor.getColumnIndex("PayMode")),
														    	   cursor.getString(cursor.getColumnIndex("PolicyNo")), db);
		
							prcAddtoList(cursor);
							
							iPercentage=Math.round((cursor.getPosition()/(double)cursor.getCount())*100);
							publishProgress("");
		
							cursor.moveToNext();
						}
						cursor.close();
						
				}catch(Exception e){
						e.printStackTrace();
				}
			 
			 return null;
		 }
	
		 @Override
		 protected void onProgressUpdate(String... progress) {
		     lblPleaseWait.setText("" + iPercentage + "%" + ", " + getString(R.string.pleasewait)+"" );
		     Log.d("ANDRO_ASYNC",progress[0]);

		 }
	
		 @Override
		 protected void onPostExecute(String unused) {
		     try{
		    	 lblCommission.setVisibility(View.VISIBLE);
		    	
		    	 // SettingsComm is updated only when ShComm is already 1; it then stores the
		    	 // selected agency name and the running commission total.
		    	 if(clsFunctions.GETSINGLEDbl(db, "Select ShComm FROM SettingsComm")==1){				    	
			    	 db.execSQL("Update SettingsComm Set ShComm=1, AgencyName=?", new Object[]{cmbAgency.getSelectedItem().toString()});
		    		db.execSQL("Update SettingsComm Set CommTotal="+iTotalCommission);	
		    	 }
					
				prcGetStarPoliciesCount();
				
				lblheading.setText("Commission Register- " + fnMonthInStr(mMonth+1));	

				if(iCount >0){
					lbllable1.setText(iCount +" Policies" + (starPoliciesCount>0 ? ", " + starPoliciesCount +" Star Policies" : ""));
				}else{
					lblNoRecord.setVisibility(View.VISIBLE);
				}

				adapter = new ListView_CustomizedListAdapter(ListViewCommon.this,R.id.listMPlan,list, ReportName, db, dbMaster, "ListViewCommon");				
				listview.setAdapter(adapter);
				// Restores the scroll position kept in listviewposition.
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE);
				lblPleaseWait.setVisibility(View.GONE);
				// Reports whose name contains "PolicyDetails" keep the Select All button hidden.
				if(!ReportName.contains("PolicyDetails")){
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				// The fresh adapter starts with nothing selected so the button label "Select All"
				// matches its state.
				adapter.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");
				
			 }catch(Exception e){
			     Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			 }
		 }
	}
	//****************************************************************************************
	// End of Async Class
	//****************************************************************************************

	private double fnGetSingleDbl(String sql, String... args) {
		// Returns 0 when the query yields no row; the cursor is closed in finally even if reading
		// throws.
		double result = 0;
		Cursor c = db.rawQuery(sql, args);
		try {
			if (c.moveToFirst()) {
				result = c.getDouble(0);
			}
		} finally {
			c.close();
		}
		return result;
	}

	/**
	 * Page event handler that stamps the report date on each page and writes the final page count
	 * into a template.
	 */
	class TableHeader extends PdfPageEventHelper {
	    /** The header text. */
	    String header;
	    /** The template with the total number of pages. */
	    PdfTemplate total;	 
	    /**
	     * Allows us to change the content of the header.
	     * @param header The new header String
	     */
	    public void setHeader(String header) {
	        this.header = header;
	    }
	 
	    /**
	     * Creates the PdfTemplate that will hold the total number of pages.
	     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(
	     *      com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        // A 30 by 16 point template reserved for the page total, filled in only when the
	        // document closes.
	        total = writer.getDirectContent().createTemplate(30, 16);
	    }
		

	    /**
	     * Adds the report date to the bottom of every page
	     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(
	     *      com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	    	Calendar c = Calendar.getInstance(); 
			int mYear = c.get(Calendar.YEAR);
			// MONTH is zero-based here too, so 1 is added when building the dd/MM/yyyy date.
			int mMonth = c.get(Calendar.MONTH); 
			int mDay = c.get(Calendar.DAY_OF_MONTH);
		    String day, month;
		    	day = mDay+"";
		    		if(day.length()==1){ day = "0"+mDay;}
		    	month = (mMonth+1)+"";	
		    		if(month.length()==1){ month = "0"+(mMonth+1);}
		    		
		    	String cDate = day + "/" + month + "/"  + mYear;
	        PdfContentByte cb = writer.getDirectContent();
	        FontFactory.getFont("Times-Roman", 7, Font.NORMAL);
	        Chunk c2 =  new Chunk("Report Date: "+cDate);
	        
	        c2.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));
	        Phrase pf = new Phrase(c2);
	        // Placed 20 points from the left and 18 from the bottom of every page.
	        ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, pf,20, 18, 0);
	        
	    }
	    
	    
	 
	    /**
	     * Fills out the total number of pages before the document is closed.
	     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(
	     *      com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        // At close the writer's page number is one past the last page, so 6 is reported after
	        // 5 pages and the template shows 5.
	        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                2, 2, 0);
	    }
	}
	
    class AsyncProcessforPDF extends AsyncTask<String, String, String> 
	{
		@Override
    	protected void onPreExecute() 
    	{
    	    super.onPreExecute();
    	    //Before starting background thread sStart progress dialog
    	    pg.setVisibility(View.VISIBLE);
    	}
	 
    	@Override  
    	protected String doInBackground(String... aurl) 
    	{
    		try
    		{
    			if(ReportName.contains("PolicyDetails") | ReportName.contains("MaturityDue") | ReportName.contains("BirthDayDue") | ReportName.contains("AnniversaryDue") | ReportName.contains("PolicyRegister") | ReportName.contains("ThisMonthCommission"))
        			prcCreatePDF();
    			else if(ReportName.contains("Outstanding") | ReportName.contains("LapsePolicies") | ReportName.contains("Lapsation") | ReportName.contains("CloseToLapse"))
        			prcCreatePDFOut();
    			else if(ReportName.contains("PremiumDue"))
        			prcCreatePDFPremiumDue();
    			else if(ReportName.contains("SB"))
        			prcCreatePDFSBDue();
    		}
    		catch (Exception e) 
    		{
    			e.printStackTrace();
    			return null;
    		}
    		return null;
		 
    	}
    	protected void onProgressUpdate(String... progress) 
    	{
    		Log.d("ANDRO_ASYNC",progress[0]);
    	}
	 
    	@Override
    	protected void onPostExecute(String unused) 
    	{
    		//CLOSE THE PROGRESS DIALOG 
    	    pg.setVisibility(View.GONE);
    	    Uri path=null;
    	    if(ReportName.contains("PolicyDetails") | ReportName.contains("MaturityDue") | ReportName.contains("BirthDayDue") | ReportName.contains("AnniversaryDue") | ReportName.contains("PolicyRegister") | ReportName.contains("ThisMonthCommission"))
    	    	path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyDetails"+lsNow+".pdf");
			else if(ReportName.contains("Outstanding") | ReportName.contains("LapsePolicies") | ReportName.contains("Lapsation") | ReportName.contains("CloseToLapse"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyOutLapse"+lsNow+".pdf");	
			else if(ReportName.contains("PremiumDue"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PremiumDues"+lsNow+".pdf");
			else if(ReportName.contains("SB"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicySBList"+lsNow+".pdf");
    	    
    	    Intent objIntent = new Intent(Intent.ACTION_VIEW);
    		objIntent.setDataAndType(path, "application/" + "pdf");
    		objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    	    Intent intent = Intent.createChooser(objIntent, "Open File");
    	    startActivityForResult(intent, 1);
    	}
	}
    
    class AsyncProcessforXML extends AsyncTask<String, String, String> 
	{
		@Override
    	protected void onPreExecute() 
    	{
    	    super.onPreExecute();
    	    //Before starting background thread sStart progress dialog
    	    pg.setVisibility(View.VISIBLE);    	    
    	}
	 
    	@Override  
    	protected String doInBackground(String... aurl) 
    	{
    		try
    		{
    			if(ReportName.contains("PolicyDetails") | ReportName.contains("MaturityDue") | ReportName.contains("BirthDayDue") | ReportName.contains("AnniversaryDue") | ReportName.contains("PolicyRegister") | ReportName.contains("ThisMonthCommission"))
    				MakexlsPolicyDetails();
    			else if(ReportName.contains("Outstanding") | ReportName.contains("LapsePolicies") | ReportName.contains("Lapsation") | ReportName.contains("CloseToLapse"))
        			MakexlsPolicyOutLapse();
    			else if(ReportName.contains("PremiumDue"))
    				MakexlsPolicyPremiumDue();
    			else if(ReportName.contains("SB"))
    				MakexlsPolicySBDue();
    		}
    		catch (Exception e1) {
			}
    		return null; 
    	}
    	protected void onProgressUpdate(String... progress) 
    	{
    		Log.d("ANDRO_ASYNC",progress[0]);
    	}
	 
    	@Override
    	protected void onPostExecute(String unused) 
    	{
    		 pg.setVisibility(View.GONE);
    		//CLOSE THE PROGRESS DIALOG 
    		pg.setVisibility(View.GONE);
    		Uri path=null;
    		if(ReportName.contains("PolicyDetails") | ReportName.contains("MaturityDue") | ReportName.contains("BirthDayDue") | ReportName.contains("AnniversaryDue") | ReportName.contains("PolicyRegister") | ReportName.contains("ThisMonthCommission"))
    			path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyDetails"+lsNow+".xls");
			else if(ReportName.contains("Outstanding") | ReportName.contains("LapsePolicies") | ReportName.contains("Lapsation") | ReportName.contains("CloseToLapse"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyOutLapse"+lsNow+".xls");
			else if(ReportName.contains("PremiumDue"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PremiumDues"+lsNow+".xls");
			else if(ReportName.contains("SB"))
				path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyListSB"+lsNow+".xls");
    		
    		Intent objIntent = new Intent(Intent.ACTION_VIEW);
			objIntent.setData(path);
			objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    		Intent intent = Intent.createChooser(objIntent, "Open File");
    		startActivityForResult(intent, 1);
    	}
	}
    
    class loadDeletePolicies extends AsyncTask<String, String, String> 
  	{
  		@Override
      	protected void onPreExecute() 
      	{
      	    super.onPreExecute();
      	    //Before starting background thread sStart progress dialog
      	    list.clear();
      	    pg.setVisibility(View.VISIBLE);
      	    listview.setVisibility(View.GONE);
      	    lblPleaseWait.setVisibility(View.VISIBLE);
      	}
  	 
      	@Override  
      	protected String doInBackground(String... aurl) 
      	{
      		try
      		{
        			QueryStr="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where Policies.Status IN ('Deleted') And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
        			if(chkNoAddress!=null && chkNoAddress.isChecked())
        				QueryStr=QueryStr +" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
        			if(chkStarPolicies!=null)
        	        {
        	        	if(chkStarPolicies.isChecked())
        	        		QueryStr=QueryStr +" And Policies.policyno like '%*%'";
        	        }
        	        else if(isstarvisible)
        	        	QueryStr=QueryStr +" And Policies.policyno like '%*%'";
        	                	
        	         if(ModeSelBy.length()!=0)
      				QueryStr=QueryStr +" And Policies.PayMode in ("+ModeSelBy+")";
      				
      				if(StrSearchFilterText.length()!=0)
      					QueryStr=QueryStr +StrSearchFilterText;
      				if(!(AgencyCodi.contains("Select All") | AgencyCodi.length()<=1))
        	        {
          	        	if(AgencyCodi.contains("Others"))
          	        		QueryStr=QueryStr +" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"' Or AgencyCode='123456789'");
          	        	else
              	        	QueryStr=QueryStr +" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");
              	  
        	        }
      				if(OrderBy.length()==0)
                    	QueryStr=QueryStr +" Order By FamilyMemberMaster.MemberName ASC";
                    else
                    {
                    	if(OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                			QueryStr=QueryStr +" Order By strftime('%s', Policies."+OrderBy+") DESC";
                		else
                			QueryStr=QueryStr +" Order By Policies."+OrderBy+" DESC"; 
                    }
                			
              Cursor cursor = db.rawQuery(QueryStr, null);
              cursor.moveToFirst();
      				iCount=0;
      				list4Search.clear();
      			    while (cursor.isAfterLast() == false)
      			    {
        				strPolicyCondition=fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status"))==null?"":cursor.getString(cursor.getColumnIndex("Status")),cursor.getString(cursor.getColumnIndex("DOC")),cursor.getString(cursor.getColumnIndex("FUPDate")),cursor.getString(cursor.getColumnIndex("Plan")),cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")),cursor.getString(cursor.getColumnIndex("PayMode")),cursor.getString(cursor.getColumnIndex("PolicyNo")),db);	
      			    	prcAddtoList(cursor);
      		
      			    	iPercentage =Math.round(((double) cursor.getPosition()/cursor.getCount())*100.0);
      			    	publishProgress("");	
      			        cursor.moveToNext();
      			    }
      		        cursor.close();
      		}
      		catch (Exception e) 
      		{
      			e.printStackTrace();
      			return null;
      		}
      		return null;
  		 
      	}
      	protected void onProgressUpdate(String... progress) 
      	{
      		lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
      		Log.d("ANDRO_ASYNC",progress[0]);
      	}
  	 
      	@Override
      	protected void onPostExecute(String unused) 
      	{
      		//CLOSE THE PROGRESS DIALOG
      		try
   	    	{
      			if(iCount>0)
      				lblDeletePolicies.setText(iCount+" Deleted Policies");
      			else
      				lblNoRecord.setVisibility(View.VISIBLE);
   	    		adapter=new ListView_CustomizedListAdapter(ListViewCommon.this, R.id.listMPlan, list,ReportName,db,dbMaster,"ListViewCommon");
   	            listview.setAdapter(adapter);
    	    	pg.setVisibility(View.GONE);
      			listview.setVisibility(View.VISIBLE) ;
      			lblPleaseWait.setVisibility(View.GONE) ;
      			if(!ReportName.contains("PolicyDetails"))
      		    	SelectAllBtn.setVisibility(View.VISIBLE) ;
   	    		adapter.state.clear();
   	    		adapter.unselectAll();
   	    		SelectAllBtn.setText("Select All");
   	    	}
   	    	catch(Exception e1)
   	    	{
   	    		Toast.makeText(getBaseContext(),e1.toString(),Toast.LENGTH_LONG).show();
   	    		
   	    	}
      		
      		
      	    
      	}
    }
	
}
