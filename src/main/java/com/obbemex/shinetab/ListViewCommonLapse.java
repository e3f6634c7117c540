/*
 * Lists policies whose first unpaid premium date lies between 1825 and 180 days ago, or deleted
 * policies, and lets the user filter, sort, search, select, message or export them. Loads run in
 * AsyncTasks that build one SQL query from shared filter fields, classify each row with
 * fnPolicyCondition and add it through prcAddtoList to the static list behind
 * ListView_CustomizedListAdapterLapse. prcCalCommission leaves per-policy amounts in fields that
 * the exporters and message builders read right after each call. Selection lives in the adapter's
 * static state map, keyed by 1-based position, and messages are queued in the PremiumDues table
 * for an add-on app.
 */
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Toast;
import java.util.HashMap;
import android.database.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import android.content.ContextWrapper;
import android.text.format.Time;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.os.AsyncTask;
import android.util.Log;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;

public class ListViewCommonLapse extends Activity {

	/**
	 * prefs and editor are opened on the same private preferences file, so a value written through
	 * editor is what prefs reads back. The only key used in this class is ORDERBY: fabClicked
	 * reads it when the sort dialog opens and writes it when the user presses Continue.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	TextView lblMatured;
	LinearLayout LayCloseToLapse,LayLapsation;
	ImageButton btnFilter,btnSearch;
	public static int isPic=0;
	/**
	 * Spinner adapter over arrayAgency, built by populateagency. It stays null when AgencyMaster
	 * has no rows, and onCreate tests for that before preselecting. Its last entry is always the
	 * appended Select All item.
	 */
	ArrayAdapter<String> adapterA=null;
	Date curDate;	
	/**
	 * Today's date parts, read once from cl in onCreate. mMonth is 1-based because Calendar.MONTH
	 * counts from 0. The year-range handlers compute FromDate and ToDate from these values.
	 */
	int mYear, mMonth, mDay;

	/**
	 * Directory that holds both databases. connectDb joins it with DB_NAME and opens the result
	 * read-write as db. It joins it with MASTER_DB and opens that read-only as dbMaster, which is
	 * used for the commission tables.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	private SQLiteDatabase dbMaster;
	/**
	 * Helper built with this activity as its context. It is used for date conversion
	 * (ConvertToDate, ConvertToSQLiteDate), for mode text (ConvetModefrmiNT) and for single-value
	 * queries.
	 */
	Databasehelper dbHandler = new Databasehelper(this);
	LinearLayout bottom_linear_layout_id;
	Spinner cmbAgency;
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	CheckBox ISShowSTAX;
	/**
	 * Results of the most recent prcCalCommission call. iPendingInst, iLateFee and iSerTax feed
	 * the exports and the Outstanding message text, so they always describe the last policy passed
	 * in. iPercentage holds load progress, which the wait label shows.
	 */
	long iPercentage,iPremium,iPendingInst,iSerTax,iLateFee;
	/**
	 * Running total of commission over every prcCalCommission call since the last reset.
	 * loadLapsePolicies sets it to 0 before it reads any row, and a tap on lblCommission shows it.
	 */
	public static long iTotalCommission;
	public static TextView lbllable1;
	/**
	 * Family member key handed to the image cropper in onActivityResult. It keeps the value "0"
	 * unless it is assigned before an image result arrives.
	 */
	public static String FamilyMaster_PrimeKey="0";
	Date DOCDateNew;
	FloatingActionButton mFab;
	ImageButton BtnPDF;
	TextView lblheading,lblLapsed,lblClosed,lblCommission,lblPleaseWait,lblOther,lblInforce,lblPeriod,lblSingle,lblDeletePolicies,lblNoRecord;
	public static TextView SelectAll;
	/**
	 * The caption of this button also records the selection mode. The send handlers and
	 * prcCombineMessage treat any caption containing Deselect as meaning every row is chosen, and
	 * then they ignore the state map.
	 */
	public static Button SelectAllBtn;
	Button btnWhatsApp,btnSMS;
	/**
	 * slblPleaseWait and spg are static handles to the same views as lblPleaseWait and pg;
	 * onCreate binds each pair to one view id.
	 */
	public static TextView slblPleaseWait;
	
	RadioGroup rgbLapse,rgbYear;
	EditText txtSearch;
	static public	ProgressBar spg;
	ProgressBar pg;
	
	/**
	 * Adapter currently bound to the grid. Each load and each search keystroke replaces it, so its
	 * rows and positions match whatever the grid shows at that moment.
	 */
	public static ListView_CustomizedListAdapterLapse adapter ;
	/**
	 * Static backing list of the loaded rows. Both loaders clear it, and prcAddtoList appends to
	 * it from the background thread while doInBackground runs.
	 */
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	public static Uri picUri;
	/**
	 * Reload request flag. onResume checks it for 1, resets it to 0 before reloading, and then
	 * starts loadLapsePolicies.
	 */
	public static int iphotochanged = 0;

	//Logic Related
	String QueryStr,ReportName="";
	GridView listview;
	String sDate;
	SQLiteDatabase db;
	final int PICK_IMAGE_REQUEST = 0;
	final int CAMERA_CAPTURE = 1;
	/**
	 * Scratch fields written by ShowMessage, ShowMessageCombine and the SB lookups. The caller
	 * reads MobNo right after each of those calls to fill the MobileNo column of the PremiumDues
	 * row.
	 */
	String PayMode,DueDate,SBAmt,SBDueDate,PolicyNo,HolName,PremAmt,MatDate,otherD="",Message2Send;
	long iCommission;
	String MobNo,Message;
	   Date DOCDate,dtFUPDate;
	/**
	 * Day-month-year pattern that fnPolicyCondition uses for every parse. The values returned by
	 * dbHandler.ConvertToDate, and sDate, are parsed with it.
	 */
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Instance used only for its calculatePolicyValues method inside prcCalCommission. It is
	 * created with new and is never started as an activity.
	 */
	PolicyLoanActivity policyLoanActivity= new PolicyLoanActivity();
	/**
	 * Amount payable for the last policy handled by prcCalCommission. It is the late fee, plus
	 * pending instalments times the premium, plus tax.
	 */
	long iTotalPremium = 0;
	CheckBox chkStarPolicies,chkAddress,chkNoAddress;
	/**
	 * lsNow is the timestamp placed in the export file names. Both export tasks read it again in
	 * onPostExecute to rebuild the name of the file they just wrote.
	 */
	String day,LateFee = "" ,month,RevivalValidUpto="",lsNow = "", unpaidfrom = "";
	/**
	 * strYear comes from the Year extra or from rgbLapse. FromDate and ToDate hold a yyyy-MM-dd
	 * range derived from it and from today's date.
	 */
	String strYear="",FromDate="",strQuery="";
	String ToDate="";
	String DetailMsg;
	/**
	 * Star-policy filter that the loaders use only while chkStarPolicies is still null, which
	 * means before the filter dialog has been opened.
	 */
	boolean isstarvisible=false;
/**
 * Filter state shared by the handlers and read by both loaders. ModeSelBy is a comma list of
 * PayMode codes, AgencyCodi is the chosen agency's code, PolicyType is a comma list of condition
 * names, and StrSearchFilterText is a ready SQL fragment beginning with And.
 */
String ModeSelBy="",AgencyCodi="",PolicyType="",StrSearchFilterText="";
int SelectCnt;
/**
 * Number of policies whose number contains an asterisk. It is passed to every new adapter, and
 * prcGetStarPoliciesCount refreshes it after each lapse load.
 */
long starPoliciesCount=0;
/**
 * Sort key. When it is empty, loadLapsePolicies orders by FUPDate and loadDeletePolicies orders by
 * member name. onCreate clears it, so the first load uses the FUPDate order.
 */
String OrderBy="";
/**
 * Orange colour (RGB 255, 127, 39) used for the PDF title text and the header cell backgrounds.
 */
BaseColor bColor = new BaseColor(255, 127, 39);
/**
 * Calendar used for today's date in onCreate. loadLapsePolicies replaces it with fresh instances
 * when it computes the date window.
 */
Calendar cl = Calendar.getInstance();
String StrSearch="";
/**
 * Subset of list built by the search box on each keystroke. Both loaders also clear it.
 */
ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
/**
 * Condition of the row being loaded. The loader sets it from fnPolicyCondition just before
 * prcAddtoList reads it, both for filtering and as the row's status.
 */
String strPolicyCondition="";
/**
 * Signature1 is loaded from LetterHead just before any message is built. ShowMessage appends it,
 * and prcCombineMessage receives it as strPolicy. Both signatures are added only when they are
 * longer than one character.
 */
String Signature1="",Signature2="";
	/**
	 * Parallel lists built by prcCombineMessage: holder names, comma-joined policy numbers and FUP
	 * dates. Entries at the same index describe one message group.
	 */
	ArrayList<String> nList = new ArrayList<String>(),pnList = new ArrayList<String>(),dList = new ArrayList<String>();
		ArrayList<String> arrayAgency = new ArrayList<String>();
		/**
		 * i gives each row that prcAddtoList adds its serial text, and it is incremented on every
		 * add. iCount counts rows added in the current load. alAdd is 1 while a PolicyType filter
		 * is in force, which stops prcAddtoList's unfiltered add.
		 */
		int i=1,iCount=0,alAdd=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up first because every listener registered below, and both loaders,
		// read these fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view_common_lapse);
		editor = getSharedPreferences("ShineTAB", Context.MODE_PRIVATE).edit();
		prefs = getSharedPreferences("ShineTAB", Context.MODE_PRIVATE);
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
		// The commission label and the STAX checkbox start hidden. loadLapsePolicies shows the
		// label again in onPostExecute.
		lblCommission.setVisibility(View.GONE);
		ISShowSTAX = (CheckBox) findViewById(R.id.chkbox);
		ISShowSTAX.setVisibility(View.GONE);
		rgbYear = (RadioGroup) findViewById(R.id.rgbYear);
		rgbLapse = (RadioGroup) findViewById(R.id.rgbLapse);
		lblPeriod = (TextView) findViewById(R.id.lblPeriod);
		lblheading = (TextView) findViewById(R.id.lblHeading);
		lblPleaseWait = (TextView) findViewById(R.id.lblPleaseWait);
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
		// pg and spg refer to the same progress bar. Each assignment multiplies the indeterminate
		// drawable by opaque blue, so the tint is applied twice to one drawable.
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

		// The launching intent must supply ReportName, because contains is called on it throughout
		// this class without a null check.
		ReportName = getIntent().getStringExtra("ReportName");
		try {
			// A missing other extra comes back as null and is replaced with an empty string, so
			// later string tests on otherD work.
			otherD = getIntent().getStringExtra("other");
			if (otherD == null) {
				otherD = "";
			}
		} catch (Exception e) {
			otherD = "";
		}

		// The databases must be open before populateagency runs, because it queries AgencyMaster
		// through db.
		connectDb();
		// populateagency appends Select All as the last entry, so the preselection below selects
		// every agency.
		populateagency();
		// Preselects the last agency entry. With no agencies adapterA is null and nothing is
		// selected.
		if (adapterA != null)
			cmbAgency.setSelection(adapterA.getCount() - 1);
		mYear = cl.get(Calendar.YEAR);
		mMonth = cl.get(Calendar.MONTH) + 1;
		mDay = cl.get(Calendar.DAY_OF_MONTH);

		// Two-digit padding: day 5 becomes "05" and day 12 stays "12". The result is sDate in
		// dd-MM-yyyy form, which fnPolicyCondition later parses as today.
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
			// An Agency extra moves the selection to that name. When the extra is missing,
			// length() throws, and the catch keeps the Select All preselection.
			if (getIntent().getStringExtra("Agency").length() > 0) {
				cmbAgency.setSelection(adapterA
						.getPosition(getIntent().getStringExtra("Agency")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Calendar-year range from the Year extra. A value containing First gives the whole of
			// mYear-1; anything else gives the whole of mYear-2. With no Year extra, the exception
			// skips both branches and the ranges stay empty.
			if (getIntent().getStringExtra("Year").length() > 0) {
				strYear = getIntent().getStringExtra("Year");
			}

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

		// The bottom button bar is hidden for any report whose name contains LapsePolicies.
		if(ReportName.contains("LapsePolicies")){
			bottom_linear_layout_id.setVisibility(View.GONE);
		}

		// Selects or clears every row through the adapter, then flips the caption so the next tap
		// does the opposite. The send handlers later read the caption to pick a path.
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

		// Switches to the deleted-policies list. Clearing PolicyType and alAdd lets prcAddtoList
		// add every row the query returns, without a condition filter.
		lblDeletePolicies.setOnClickListener((View v) -> {
			lblDeletePolicies.setTextColor(Color.BLACK);
			lbllable1.setTextColor(Color.GRAY);
			PolicyType="";
			alAdd = 0;
			new loadDeletePolicies().execute("");

		});

		lblInforce.setOnClickListener((View v) -> {
			// Tab handlers act only in the PolicyDetails report. Each one sets the condition
			// filter, resets the count and commission labels, and looks up the code of the
			// selected agency, with quotes doubled for the SQL literal. It then reloads.
			if (ReportName.contains("PolicyDetails")) {
				ModeSelBy = "";
				PolicyType = "Inforce,Grace";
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

		lblLapsed.setOnClickListener((View v) -> {
			if (ReportName.contains("PolicyDetails")) {
				// This handler leaves alAdd as it was. Because PolicyType is set, prcAddtoList
				// sets alAdd to 1 again on the next row anyway.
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
				// Covers both spellings that fnPolicyCondition can return for surrendered
				// policies, Surrender and Surrendered, through a substring match.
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
				// The Single tab filters by PayMode code 5 instead of by condition. Clearing
				// PolicyType and alAdd lets every row of that mode be added.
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
				// Other combines PayMode codes 0 to 4 with the Other condition. prcAddtoList
				// matches Other by excluding the fixed list of known conditions.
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
					// Toggles the label between a prompt and the total. The prompt is recognised
					// in either the English or the translated text, so the toggle works in both
					// languages. The caption of the total depends on which report substring
					// ReportName contains.
					if (lblCommission.getText().toString()
							.contains("Click to")
							| lblCommission.getText().toString()
									.contains("क्लिक करें")) {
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
				// PolicyDetails exports all rows. Any other report also needs at least one entry
				// in the adapter's selection map; otherwise a toast asks the user to select a
				// record.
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

		rgbYear.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
			RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
			// Financial years run April to March. With First and mMonth 2, the range is
			// (mYear-2)-04-01 to (mYear-1)-03-31. With First and mMonth 5, it is (mYear-1)-04-01
			// to mYear-03-31. Without First, each bound moves back one more year.
			if(radioButton.getText().toString().contains("Financial")){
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
			}else{
				// Calendar years here use mYear for First and mYear-1 otherwise. That is one year
				// later than the ranges onCreate computed from the Year extra.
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
			// Sets strYear to Grace or 5Year. Neither contains First, so a later rgbYear change
			// picks the older ranges.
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

		// Toggling the checkbox only reloads with the current filters. The box starts hidden in
		// onCreate.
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

		// The filter dialog opens with isstarvisible cleared. After that, the loaders take the
		// star filter from the dialog's checkbox instead.
		btnFilter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isstarvisible = false;
				prcFilterDialog();
			}
		});

		btnSearch.setOnClickListener((View v) -> {
			// Hides or shows the search box, together with the soft keyboard.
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
				// Rebuilds the adapter on each change. A row matches when its PolicyNo contains
				// the uppercased query (the number itself is not uppercased) or when its
				// uppercased HolderName contains it. For example, query "ab" matches the holder
				// Abel. An empty query restores the full list.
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

					adapter = new ListView_CustomizedListAdapterLapse(
							ListViewCommonLapse.this, R.id.listMPlan,
							list4Search, ReportName,  db,dbMaster,"ListViewCommonLapse",starPoliciesCount);
					listview.setAdapter(adapter);
					
					lbllable1.setText(adapter.getCount() + " Policies");
				} else {
					adapter = new ListView_CustomizedListAdapterLapse(
							ListViewCommonLapse.this, R.id.listMPlan, list,
							ReportName,db,dbMaster,"ListViewCommonLapse",starPoliciesCount);
					listview.setAdapter(adapter);
					
					lbllable1.setText(adapter.getCount() + " Policies");
				}

				// StrSearch keeps the latest query. When it is empty, the count label shows the
				// full list size again.
				StrSearch = txtSearch.getText().toString();
				if (StrSearch.length() == 0) {
					lbllable1.setText(adapter.getCount() + " Policies");
				}
			}
		});

		btnSMS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirms first. On Yes, it fills PremiumDues with one MobileNo and Message row
				// per chosen policy, then hands off to the add-on app.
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
									// The SMSSetting row is chosen by the first substring that
									// ReportName contains, tested in this order: AnniversaryDue
									// gives 1, PremiumDue 2, SB 3, MaturityDue 4, BirthDayDue 0
									// and Outstanding 6.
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

									// Signature1 must be loaded before the builders run, because
									// ShowMessage appends it and prcCombineMessage receives it.
									Signature1 = clsFunctions.GETSINGLEStr(db,"Select Signature From LetterHead");
									Message = clsFunctions.GETSINGLEStr(db,  SQL);
									// PremiumDue reports group policies by holder and due date in
									// prcCombineMessage. Every other report sends one message per
									// policy.
									if (ReportName.contains("PremiumDue")) {
										prcCombineMessage(Signature1);
									} else {

										// A caption containing Deselect means Select All was
										// pressed, so every adapter row is sent without consulting
										// the state map.
										if (SelectAllBtn
												.getText()
												.toString()
												.contains("Deselect")
												|| SelectAllBtn
														.getText()
														.toString()
														.contains("DeSelect")) {
											// PremiumDues is emptied first, so the count taken
											// after the loop reflects only this send.
											db.execSQL("Delete from PremiumDues");
											for (i = 0; i < adapter.getCount(); i++) {
												try {
													ListViewItems fe = adapter.getItem(i);
													if (ReportName
															.contains("SB")) {
														// For SB rows, shareMessage4SB looks up the holder
														// and sets MobNo. The row stores that number with
														// the template text as it was fetched.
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
														// When the stored premium-due template lacks the
														// BASICPREMAMT placeholder, it is rewritten in
														// SMSSetting. The Message already fetched for this
														// run keeps its old text.
														if (Message
																.contains("Premium Due")
																& !Message
																		.contains("BASICPREMAMT")) {
															db.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'");
														}
														// For Outstanding, prcCalCommission runs first so
														// that the pending-instalment, late-fee and payable
														// fields read by ShowMessage describe this policy.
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
														// ShowMessage fills the placeholders and also sets
														// MobNo, which the insert below reads.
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
											// Selected-rows path: only positions that have a key
											// in the adapter's state map are sent.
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
									// The number of queued rows decides the outcome. Zero means
									// nothing was chosen, and the user is told to select a record.
									int counta = Integer
											.parseInt(dbHandler
													.getSingleStr1("select count(MobileNo) from PremiumDues"));
									if (counta > 0) {
										try {
											// Dispatch uses an action intent aimed at the add-on.
											// When its package is not installed, the user is
											// offered a download. An error mentioning No Activity
											// found shows a toast and starts the add-on's launcher
											// activity instead.
											if (appInstalledOrNot("com.shinetab.notify")) {
												Intent intent = new Intent(
														"com.shinetab.notify.DUESMS");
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

		btnWhatsApp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same flow as the SMS button. It differs only in its dialog texts and in the
				// intent action passed to the add-on.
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
									// PremiumDue reports again take the grouped path, so one
									// message covers every policy a holder has due on the same
									// date.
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
											// The table is cleared before rows are inserted, so
											// rows left from an earlier send are not picked up by
											// the add-on.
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
									// Same count check as the SMS path. At least one queued row is
									// needed before the add-on is started.
									int counta = Integer
											.parseInt(dbHandler
													.getSingleStr1("select count(MobileNo) from PremiumDues"));
									if (counta > 0) {
										try {
											if (appInstalledOrNot("com.shinetab.notify")) {
												// The add-on receives an empty text extra. The
												// messages travel through the PremiumDues table, not
												// through the intent.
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

		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				// Every agency change resets the labels, resolves the agency code and reloads.
				// onCreate starts no load of its own, so the first list appears through this
				// listener.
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

	

	// Groups the listed (or checked) policies by holder name and due date, then stores one message per group
	private void prcCombineMessage(String strPolicy) {
		// strPolicy carries the signature text and is appended to each message when it is longer
		// than one character.
		int nIndex;
		
		try {
			nList.clear();
			pnList.clear();
			dList.clear();
			// Grouping rule: a row joins an existing group when its holder name is already in
			// nList and its FUP appears anywhere in dList. The group used is the first one with
			// that name. For example, rows (A, d1, P1), (B, d1, P2), (A, d1, P3) give A → "P1,P3"
			// and B → "P2". A later (A, d2, P4) opens a new group, because d2 is not yet listed.
			if (SelectAllBtn.getText().toString().contains("Deselect") || SelectAllBtn.getText().toString().contains("DeSelect")) {
				for (int j = 0; j < adapter.getCount(); j++) {
					if (nList.contains(((ListViewItems) adapter.getItem(j)).HolderName) && dList.contains(((ListViewItems) adapter.getItem(j)).FUP)) {
						nIndex = nList.indexOf(((ListViewItems) adapter.getItem(j)).HolderName);
						String strValue = pnList.get(nIndex);
						strValue += "," + ((ListViewItems) adapter.getItem(j)).PolicyNo;
						pnList.set(nIndex, strValue);
					} else {
						nList.add(((ListViewItems) adapter.getItem(j)).HolderName);
						pnList.add(((ListViewItems) adapter.getItem(j)).PolicyNo);
						dList.add(((ListViewItems) adapter.getItem(j)).FUP);
					}
				}
			} else {
				// Otherwise, only rows whose 1-based key is in the state map are grouped.
				HashMap<Integer, Boolean> state = ListView_CustomizedListAdapterLapse.state;
				for (int i = 0; i < adapter.getCount(); i++) {
					try {
						if (state.containsKey(i + 1)) {
							ListViewItems x = adapter.getItem(i);
							if (nList.contains(x.HolderName) && dList.contains(x.FUP)) {
								nIndex = nList.indexOf(x.HolderName);
								String strValue = pnList.get(nIndex);
								strValue += "," + x.PolicyNo;
								pnList.set(nIndex, strValue);
							} else {
								nList.add(x.HolderName);
								pnList.add(x.PolicyNo);
								dList.add(x.FUP);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} catch (Exception ex) {
			// A failure while grouping returns before PremiumDues is touched.
			Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
			return;
		}
		try {
			db.execSQL("Delete from PremiumDues");
			// The lists are used only when all three are non-empty and the same length.
			if ((nList != null) && (nList.size() > 0) && (nList.size() == pnList.size()) && (nList.size()==dList.size())) {
				for (int j = 0; j < pnList.size(); j++) {
					// Each group gets the fixed multi-policy template. ShowMessageCombine swaps in
					// the count or number, the holder, the due date and the summed amounts, and
					// sets MobNo for the insert.
					Message = "Premium for <POLICYNO> LIC Policies (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already";
					if(strPolicy.length()>1){
						Message=Message+"\n"+strPolicy;
					}
					Message2Send = ShowMessageCombine(pnList.get(j), Message);
					ContentValues cv = new ContentValues();
					cv.put("MobileNo", MobNo);
					cv.put("Message", Message2Send);
					db.insert("PremiumDues", null, cv);
				}
			}
		} catch (Exception ex) {
		}
	}

	public void copy(String src, String dst) throws IOException {
	    // Streams src to dst through a 1024-byte buffer until read reports no more bytes.
	    // FileOutputStream creates or truncates the target file.
	    File sourceLocation= new File(src);
	    File targetLocation= new File(dst);
	    

	    InputStream in = new FileInputStream(sourceLocation);
	    OutputStream out = new FileOutputStream(targetLocation);

	    // Copy the bits from instream to outstream
	    byte[] buf = new byte[1024];
	    int len;
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}

	/**
	 * Builds one message for a comma-separated list of policy numbers. It sums the basic premiums
	 * and the premiums with tax, and fills the template from the last policy and holder rows it
	 * read. As side effects it leaves HolName, PolicyNo, PremAmt, DueDate, MatDate and MobNo set
	 * for the caller.
	 */
	private String ShowMessageCombine(String strPolicyno, String _Message) {
		String Message = _Message;
		Cursor objcurFamily, objcurPolicy;
		double dblPremiumAmt = 0;
		SimpleDateFormat sdfSource;
		Date date = null, dateDuedate;
		long NewPremamt = 0, BasicPremamt = 0;
		// Holds the policy number itself, or the number of policies when several are combined
		String strPolicyCount = strPolicyno;
		String strFreq = "";
		BasicPremamt = 0;
		try {

			// Example: "P1,P2,P3" gives strPolicyCount "3". A single number leaves strPolicyCount
			// equal to strPolicyno, which later selects the singular wording.
			if (strPolicyno.contains(",")) {
				strPolicyCount = "" + strPolicyno.split(",").length;
			}
			Message = _Message;
			// Reopens the data file and stores it in the db field, replacing the handle that
			// connectDb opened.
			db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
			// Builds an IN list. After quotes are doubled and each comma becomes
			// quote-comma-quote, "P1,P2" becomes ('P1','P2').
			objcurPolicy = db.rawQuery("SELECT * FROM Policies Where PolicyNo in ('" + strPolicyno.replace("'", "''").replace(",", "','") + "')", null);
			objcurPolicy.moveToFirst();
			BasicPremamt = 0;
			NewPremamt = 0;
			while (!objcurPolicy.isAfterLast()) {
				date = null;
				sdfSource = new SimpleDateFormat("dd-MM-yyyy");
				try {
					// Columns are read by position: 5 and 12 are parsed as dates, 6 goes to
					// prcSTaxPercentage, and 18 is the basic premium.
					date = sdfSource.parse(dbHandler.ConvertToDate(objcurPolicy.getString(5)));
					dateDuedate = sdfSource.parse(dbHandler.ConvertToDate(objcurPolicy.getString(12)));
					strFreq = objcurPolicy.getString(6);
					// Counts whole 365-day blocks between the two dates and shifts them so the
					// first year counts as 1: 200 days gives 1, 400 gives 2, 800 gives 3. Values
					// above 1 use rate code 2; otherwise code 1.
					int yrDate = (int) (dateDuedate.getTime() / (1000 * 60 * 60 * 24));
					int fuDate = (int) (date.getTime() / (1000 * 60 * 60 * 24));
					int yrcnt = (int) (yrDate - fuDate) / 365;
					// This local double is scoped to the try block, so the rawQuery after the
					// block still reaches the SQLiteDatabase field db.
					double db = 0;
					db = yrcnt;
					if (db == 0) {
						db = 1;
					} else {
						db = db + 1;
					}
					if (db > 1) {
						// Premium with tax = premium + premium × rate / 100. For example, 10000 at
						// a rate of 4.5 gives 10450.
						dblPremiumAmt = gc.prcSTaxPercentage(objcurPolicy.getString(6), 2) * (Integer.parseInt(objcurPolicy.getString(18))) / 100;
						dblPremiumAmt = dblPremiumAmt + Integer.parseInt(objcurPolicy.getString(18));
					} else {
						dblPremiumAmt = gc.prcSTaxPercentage(objcurPolicy.getString(6), 1) * (Integer.parseInt(objcurPolicy.getString(18))) / 100;
						dblPremiumAmt = dblPremiumAmt + Integer.parseInt(objcurPolicy.getString(18));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				String strPrimekey = "";
				strPrimekey = objcurPolicy.getString(4);
				objcurFamily = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(strPrimekey) + "", null);
				objcurFamily.moveToFirst();

				while (!objcurFamily.isAfterLast()) {
					HolName = objcurFamily.getString(3);
					PolicyNo = objcurPolicy.getString(1);
					PremAmt = objcurPolicy.getString(18);
					DueDate = (dbHandler.ConvertToDate(objcurPolicy.getString(12)));
					MatDate = (dbHandler.ConvertToDate(objcurPolicy.getString(13)));
					// Mobile cleanup: spaces are removed, then a leading 0 is dropped, or else +91
					// is removed. Any number containing four asterisks becomes ten zeros.
					MobNo = objcurFamily.getString(8).replace(" ", "").trim();
					if (MobNo.length() > 1) {
						if (MobNo.substring(0, 1).contains("0")) {
							MobNo = MobNo.substring(1);
						} else if (MobNo.contains("+91")) {
							MobNo = MobNo.replace("+91", "");
						}
						if (MobNo.contains("****")) {
							MobNo = "0000000000";
						}
					}
					objcurFamily.moveToNext();
				}
				objcurFamily.close();

				// BasicPremamt sums column 18. NewPremamt sums the taxed amount, rounded per
				// policy, when the year of the column-5 date is 2014 or later, or when column 6
				// contains the code tested here. Otherwise it adds the plain premium.
				BasicPremamt += Long.parseLong(PremAmt);
				boolean boolNewTax = false;
				// Date.getYear counts from 1900, so 1900 is added back. A failed parse leaves date
				// null and nyear 0.
				int nyear = date == null ? 0 : date.getYear()+1900;
				if (date != null && (nyear >= 2014 | strFreq.contains("807"))) {
					boolNewTax = true;
				}
				if (boolNewTax) {
					NewPremamt += Long.parseLong("" + Math.round(dblPremiumAmt));
				} else {
					NewPremamt += Long.parseLong(PremAmt);
				}
				objcurPolicy.moveToNext();
			}
			objcurPolicy.close();
			// For a single policy, its number is inserted and Policies becomes Policy. For
			// several, the count is inserted and the plural stays. The holder name is the last one
			// read.
			if (strPolicyCount.equals(strPolicyno)) {
				Message = Message.replace("<NAME>", HolName);
				Message = Message.replace("<POLICYNO>", strPolicyno);
				Message = Message.replace("Policies", "Policy");
			} else {
				Message = Message.replace("<NAME>", HolName);
				Message = Message.replace("<POLICYNO>", strPolicyCount);
			}
			// Both the DUEDATE and FUPDATE placeholders take the due date of the last policy read.
			Message = Message.replace("<DUEDATE>", DueDate);
			Message = Message.replace("<FUPDATE>", DueDate);
			Message = Message.replace("<BASICPREMAMT>", "" + BasicPremamt);
			Message = Message.replace("<PREMIUMAMT>", "" + NewPremamt);
			Message = Message.replace("<MATDATE>", MatDate);
		} catch (Exception ex) {
			Toast.makeText(ListViewCommonLapse.this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		return Message;
	}

	/**
	 * Counts policies whose number contains an asterisk. When AgencyCodi names a real agency, the
	 * count is limited to it; for Others, a second fixed code is also accepted. Any failure leaves
	 * the count at 0.
	 */
	private void prcGetStarPoliciesCount() {
		try{
			starPoliciesCount=0;
			String selectQuery = "";String strtotcnt="0";
			if((AgencyCodi.contains("Select All")) |(AgencyCodi.length()<=1)){
				selectQuery = "select count(*) from policies where policyno like '%*%'";						
			}else if(AgencyCodi.contains("Others")){
				selectQuery = "select count(*) from policies where policyno like '%*%' And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + AgencyCodi.replace("'", "''") + "' Or AgencyCode='123456789'");
			}else{
				selectQuery = "select count(*) from policies where policyno like '%*%' And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'");					
			}
			strtotcnt=clsFunctions.GETSINGLEStr(db, selectQuery);
			starPoliciesCount=Long.parseLong(strtotcnt);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}


// Adds the policy at the cursor's current row to the list; when PolicyType is set, only matching conditions are added
void prcAddtoList(Cursor cursor){
	    	// A stored photo is decoded for the row. A null blob, or a failure while reading it,
	    	// leaves bm null.
	    	Bitmap bm=null;
	    	try
	    
	    	{
	    	if (cursor.getBlob(cursor.getColumnIndex("MemPhoto"))!=null)
	    	{
	    		bm= DbBitmapUtility.getImage(cursor.getBlob(cursor.getColumnIndex("MemPhoto")));
	    	}
	    	}catch (Exception e) 
	    	{
	    		e.printStackTrace();			
	    	}try{
	    		String Address;
	    		// An absent or empty address becomes the update-address resource text. When that
	    		// text equals one of the two literals tested next, notes for a missing mobile
	    		// number and birth date are appended after commas.
	    		if (cursor.getString(cursor.getColumnIndex("Address"))==null)
		    	{
		    		Address=getString(R.string.plsupdateaddress);
		    	}
		    	else if(cursor.getString(cursor.getColumnIndex("Address")).length()==0)
		    	{
		    		Address=getString(R.string.plsupdateaddress);
		    	}
		    	else
		    	{
		    		Address=cursor.getString(cursor.getColumnIndex("Address"));
		    	}
			    	if(Address.equals("Pls Update Address")|Address.equals("पता अपडेट करे"))
			    	{
			    		// A mobile number containing ten zeros or four asterisks counts as
			    		// missing.
			    		if (cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000")|cursor.getString(cursor.getColumnIndex("MobileNo")).contains("****"))
			    		{
			    			Address=Address+", "+getString(R.string.mobileno);;
			    		}
			    		// The birth-date note is added when R_DOB contains any of the three year
			    		// fragments tested here.
			    		if (cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890")|cursor.getString(cursor.getColumnIndex("R_DOB")).contains("0000")|cursor.getString(cursor.getColumnIndex("R_DOB")).contains("0001"))
			    		{
			    			Address=Address+", "+getString(R.string.dob);
			    		}
			    	}
			    	// A PolicyType of two or more characters sets alAdd to 1. That stops the
			    	// unfiltered add below for this row and every later row, until a handler puts
			    	// alAdd back to 0.
			    	if (PolicyType.length()>1){
				    	alAdd=1;	
	
				    	if(PolicyType.contains("Other")){
				    		
				    		// Other matches by exclusion: the condition must not occur inside the
				    		// fixed list of known names. Reduced Paidup and Death Claim are not in
				    		// the list, so they count as Other. Lapsed is in it, so it is skipped.
				    		// An empty condition occurs inside every string and is skipped.
				    		// Unknown always passes.
				    		if (!("Inforce,Lapsed,Single,Surrender,Fully Paidup,Matured,Surrendered,Grace,Close to Lapse".contains(strPolicyCondition)) | (strPolicyCondition.contains("Unknown")) ){
				    			// Premium columns go through Float and then Math.round, so
				    			// "1234.6" becomes 1235. When ReportName is exactly SB, the SB
				    			// date replaces the total premium. A mobile number with ten zeros
				    			// or three asterisks, and a birth date containing 1890, display as
				    			// a dash.
				    			list.add(new ListViewItems("" + i++, 
					    				"LICPolicy",ReportName, true, bm, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(), 
					    				cursor.getString(cursor.getColumnIndex("PolicyNo")), cursor.getString(cursor.getColumnIndex("DOC")),
					    				cursor.getString(cursor.getColumnIndex("Plan")),
					    				cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")),
					    				
					    				""+Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("BasicPremium"))))), 
					    				""+(ReportName.equals("SB")? "SB Date: "+clsFunctions.ConvertToDate((cursor.getString(cursor.getColumnIndex("SBDate")))) :(Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("TotalPremium")))))) ), 
					    				cursor.getString(cursor.getColumnIndex("FUPDate")),cursor.getString(cursor.getColumnIndex("PayMode")),
					    				cursor.getString(cursor.getColumnIndex("SA")),cursor.getString(cursor.getColumnIndex("MaturityDate")),
					    				strPolicyCondition,cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
					    				(cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890")? "-":cursor.getString(cursor.getColumnIndex("R_DOB"))),
	
					    			                           cursor.getString(cursor.getColumnIndex("Sex")),
					    			                           cursor.getString(cursor.getColumnIndex("LA_Primekey")),
	
					    			                           (cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000") | cursor.getString(cursor.getColumnIndex("MobileNo")).contains("***")? "-":cursor.getString(cursor.getColumnIndex("MobileNo"))),
					    			                           (ReportName.equals("SB")? "SB Amount: "+clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))):""),
					    			                           
					    			                           Address,cursor.getString(cursor.getColumnIndex("BranchNo"))));iCount++;			    			}
				    	}
				    	else{
				    		// Named filters match by substring. PolicyType "Inforce,Grace" admits
				    		// Inforce and Grace. An empty condition is a substring of anything, so
				    		// it is admitted too.
				    		if (PolicyType.contains(strPolicyCondition)|(strPolicyCondition.contains("Unknown"))){
					    		list.add(new ListViewItems("" + i++, 
					    				"LICPolicy",ReportName, true, bm, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(), 
					    				cursor.getString(cursor.getColumnIndex("PolicyNo")), cursor.getString(cursor.getColumnIndex("DOC")),
					    				cursor.getString(cursor.getColumnIndex("Plan")),
					    				cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")),
					    				
					    				""+Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("BasicPremium"))))), 
					    				""+(ReportName.equals("SB")? "SB Date: "+(clsFunctions.ConvertToDate(cursor.getString(cursor.getColumnIndex("SBDate")))) :(Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("TotalPremium")))))) ), 
					    				cursor.getString(cursor.getColumnIndex("FUPDate")),cursor.getString(cursor.getColumnIndex("PayMode")),
					    				cursor.getString(cursor.getColumnIndex("SA")),cursor.getString(cursor.getColumnIndex("MaturityDate")),
					    				strPolicyCondition,cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
					    				(cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890")? "-":cursor.getString(cursor.getColumnIndex("R_DOB"))),
	
					    			                           cursor.getString(cursor.getColumnIndex("Sex")),
					    			                           cursor.getString(cursor.getColumnIndex("LA_Primekey")),
	
					    			                           (cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000") | cursor.getString(cursor.getColumnIndex("MobileNo")).contains("***")? "-":cursor.getString(cursor.getColumnIndex("MobileNo"))),
					    			                           (ReportName.equals("SB")? "SB Amount: "+clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))):""),
					    			                           
					    			                           Address, cursor.getString(cursor.getColumnIndex("BranchNo"))));iCount++;
					    		}
				    		
				    		
				    	}
				    	
			    	}
			    	// Runs only while no condition filter has set alAdd, and adds every row.
			    	if(alAdd==0){
			    		list.add(new ListViewItems("" + i++, 
			    				"LICPolicy",ReportName, true, bm, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(), 
			    				cursor.getString(cursor.getColumnIndex("PolicyNo")), cursor.getString(cursor.getColumnIndex("DOC")),
			    				cursor.getString(cursor.getColumnIndex("Plan")),
			    				cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")),
			    				
			    				""+Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("BasicPremium"))))), 
			    				""+(ReportName.equals("SB")? "SB Date: "+(clsFunctions.ConvertToDate(cursor.getString(cursor.getColumnIndex("SBDate")))) :(Math.round(Float.parseFloat((cursor.getString(cursor.getColumnIndex("TotalPremium")))))) ), 
			    				cursor.getString(cursor.getColumnIndex("FUPDate")),cursor.getString(cursor.getColumnIndex("PayMode")),
			    				cursor.getString(cursor.getColumnIndex("SA")),cursor.getString(cursor.getColumnIndex("MaturityDate")),
			    				strPolicyCondition,cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
			    				(cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890")? "-":cursor.getString(cursor.getColumnIndex("R_DOB"))),

			    			                           cursor.getString(cursor.getColumnIndex("Sex")),
			    			                           cursor.getString(cursor.getColumnIndex("LA_Primekey")),

			    			                           (cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000") | cursor.getString(cursor.getColumnIndex("MobileNo")).contains("***")? "-":cursor.getString(cursor.getColumnIndex("MobileNo"))),
			    			                           (ReportName.equals("SB")? "SB Amount: "+clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))):""),
			    			                           
			    			                           Address, cursor.getString(cursor.getColumnIndex("BranchNo"))));iCount++;
			    		alAdd=0;
			    	}
		    	 // For reports that carry commission, the condition, DOC, FUP, mode, total
		    	 // premium, term, PPT and plan go to prcCalCommission, which adds this policy's
		    	 // commission to iTotalCommission.
		    	 if (ReportName.contains("PremiumDue")|ReportName.contains("Outstanding")| ReportName.contains("LapsePolicies")
		    			 |ReportName.contains("Lapsation")|ReportName.contains("CloseToLapse")|ReportName.contains("ThisMonthCommission")) {
		    		 prcCalCommission(db, strPolicyCondition, cursor.getString(cursor.getColumnIndex("DOC")), cursor.getString(cursor.getColumnIndex("FUPDate")), cursor.getString(cursor.getColumnIndex("PayMode")), cursor.getString(cursor.getColumnIndex("TotalPremium")), ""+cursor.getString(cursor.getColumnIndex("Term")),cursor.getString(cursor.getColumnIndex("PPT")), ""+cursor.getString(cursor.getColumnIndex("Plan")));
		    	 }
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    		
	    	}

	    	// Integer progress: position 3 of 8 gives 300/8 = 37. The loaders call this only
	    	// inside a row loop, so the count is at least 1.
	    	iPercentage	= (cursor.getPosition()*100L)/cursor.getCount();

}

public DateTime getDate(String sDate) 
{
	 // Parses a dd/MM/yyyy string with Joda-Time. Any other shape throws IllegalArgumentException.
	 DateTimeFormatter dtf1 = DateTimeFormat.forPattern("dd/MM/yyyy");
	 return DateTime.parse(sDate, dtf1);
}


public void showalert(){
		
		// Export chooser. The address checkbox is kept in the chkAddress field because both
		// exporters read it after this dialog has closed.
		final Dialog d  = new Dialog(ListViewCommonLapse.this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.dialogexportoptions);
		 d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 // Not cancellable, so it closes only through its back button or an export choice.
		 d.setCancelable(false);
		 
		 
		 chkAddress=(CheckBox)d.findViewById(R.id.chkAddress);
		 LinearLayout linexcel=(LinearLayout)d.findViewById(R.id.LayoutExcel);		
		LinearLayout linepdf=(LinearLayout)d.findViewById(R.id.LayoutPdf);
		ImageButton btnBackHeading=(ImageButton)d.findViewById(R.id.btnBackHeading); 
		 
		chkAddress.setVisibility(View.VISIBLE);
		
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					d.dismiss();
					
			}
		});
		linexcel.setOnClickListener(new View.OnClickListener()
		 {
		 public void onClick(View v) 
		 {
		 d.dismiss();
		
		 // Each choice dismisses the dialog first, then runs the export task off the main thread.
		 try {
			new AsyncProcessforXML().execute("");
		} catch (Exception e) {
		Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		 }
		 			 });
		linepdf.setOnClickListener(new View.OnClickListener()
		 {
		 public void onClick(View v) 
		 {
		 	d.dismiss();	 	
		 	try {
		new AsyncProcessforPDF().execute("");
		 	} catch (Exception e) {
		 		Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		 	}
		 	
		 	}
		 		});
		
		d.show();
		}
	
			
	/**
	 * Writes the listed or selected policies to an .xls file in the private directory, one row
	 * each. Payable amounts are recalculated per row with prcCalCommission.
	 */
	public void MakexlsPolicyOutLapse()
	{
		// n is the serial number, row the next sheet row to fill
		int i, n=0, row=1;
		try
		{
	     Time now = new Time();
	     now.setToNow();
	
	     // Timestamp to the minute in the file name, for example day, month and year followed by
	     // _HHMM. Two exports in the same minute share a name.
	     lsNow = now.format("%d%m%Y_%H%M");
	     
	     File myPath;
		 Context context=this.getApplicationContext();
		 ContextWrapper cw = new ContextWrapper(context);
		 // getDir with an empty name returns a private app directory and creates it if it is
		 // absent.
		 File filepath = cw.getDir("", Context.MODE_PRIVATE);
		 if(!filepath.exists())
		        filepath.mkdir();
		 myPath = new File(filepath,"PolicyOutLapse" + lsNow +".xls");
		
	     WritableWorkbook workbook = null;
		 workbook =  Workbook.createWorkbook(new FileOutputStream(myPath));
		 
		 // Create sheet
		 WritableSheet sheet = workbook.createSheet("Sheet 1", 0);
		 // Create Font type and size for cells
		 WritableFont Font1 = new WritableFont(WritableFont.TIMES , 25);
		 Font1.setColour(jxl.format.Colour.BLACK);
		 WritableCellFormat Format1 = new WritableCellFormat(Font1);
		 Format1.setBorder(Border.ALL, BorderLineStyle.THIN);
		 
		 WritableFont Font12Bold = new WritableFont(WritableFont.TIMES, 12);
		 Font12Bold.setColour(jxl.format.Colour.BLUE);  
		 WritableCellFormat FormatHeader = new WritableCellFormat(Font12Bold);
		 FormatHeader.setBackground(Colour.ORANGE);
		 FormatHeader.setBorder(Border.ALL, BorderLineStyle.THIN);
		 		 
		 	// Columns 0 to 10 are fixed. Agency goes to column 11 when every agency is shown,
		 	// which pushes Address to 12. Otherwise Address takes column 11.
		 	sheet.setColumnView(0, 7);
		 	sheet.addCell(new Label(0, 0, "SrNo", FormatHeader));	
		 	
		 	sheet.setColumnView(1, 40);
		 	sheet.addCell(new Label(1, 0, "Client Name", FormatHeader));	
		 	
		 	sheet.setColumnView(2, 12);
		 	sheet.addCell(new Label(2, 0, "Policy No", FormatHeader));	
		 	
		 	sheet.setColumnView(3, 10);
		 	sheet.addCell(new Label(3, 0, "DOC", FormatHeader));
		 	
		 	sheet.setColumnView(4, 15);
		 	sheet.addCell(new Label(4, 0, "Plan No", FormatHeader));
		 	
		 	sheet.setColumnView(5, 10);
		 	sheet.addCell(new Label(5, 0, "PayMode", FormatHeader));
		 	
		 	sheet.setColumnView(6, 10);
		 	sheet.addCell(new Label(6, 0, "FUP", FormatHeader));
		 	
		 	sheet.setColumnView(7, 15);
		 	sheet.addCell(new Label(7, 0, "Basic Premium", FormatHeader));
		 	
		 	sheet.setColumnView(8, 15);
		 	sheet.addCell(new Label(8, 0, "Installment", FormatHeader));
		 	
		 	sheet.setColumnView(9, 10);
		 	sheet.addCell(new Label(9, 0, "Late Fee", FormatHeader));
		 	
		 	sheet.setColumnView(10, 10);
		 	sheet.addCell(new Label(10, 0, "Pay Premium", FormatHeader));
		 	
		 
			// The agency choice is read again for each row, so the header and the data columns
			// follow the same rule.
			if (cmbAgency.getSelectedItem().toString().contains("Select All"))
			{
		 		 	sheet.setColumnView(11, 15);
		 		 	sheet.addCell(new Label(11, 0, "Agency", FormatHeader));
		 		 	
		 		 	if (chkAddress.isChecked() == true)
		 		 	{
		 			 	sheet.setColumnView(12, 30);
		 			 	sheet.addCell(new Label(12, 0, "Address", FormatHeader));
		 		 	}
			}
			else
			{
				if (chkAddress.isChecked() == true)
		 		 {
		 			 	sheet.setColumnView(11, 30);
		 			 	sheet.addCell(new Label(11, 0, "Address", FormatHeader));
		 		 }
		 	}
			
		 	
		 	// Rows are walked in adapter order, so the export follows the current search and sort.
		 	for(i = 0; i < adapter.getCount(); i++)
			 {
		 		try
			 	{
		 		if (ReportName.contains("PolicyDetails") == false)
		 		{
		 			// Only checked rows are exported outside the policy details report
		 			if (!ListView_CustomizedListAdapterLapse.state.get(i+1).equals(true)) continue;
		 		}
		 		
		 		// prcCalCommission runs before any cell is written, because columns 8 to 10 read
		 		// the iPendingInst, iLateFee and iTotalPremium values it leaves.
		 		prcCalCommission(db, ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolStatus, ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).DOC, 
			 			 ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).FUP, 	((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Mode, 
			 			 ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Premium + "", ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Term + "", ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PPT + "", ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Plan + "");
		 		// n numbers only the exported rows, and row advances only after a row is written,
		 		// so skipped rows leave no gaps.
		 		n++;
			 	
			 	sheet.addCell(new Label(0, row, n + "")); 
			 	
			 	// A value shorter than four characters, such as the dash stored for a missing
			 	// number, is left out of the name cell.
			 	if (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).MobileNo.length() <4)
				{
					sheet.addCell(new Label(1, row, "" + ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).HolderName));
				}
				else
				{
					sheet.addCell(new Label(1, row, ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).HolderName + " (" + ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).MobileNo + ")" ));
				}
			 	
			 	sheet.addCell(new Label(2, row, "" + ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolicyNo));
			 	
			 	// Policy number with quotes escaped for use inside SQL literals
			 	String strPolicyNo = String.valueOf(((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolicyNo).replace("'", "''");
			 	
			 	// Items whose PolicyType lacks the marker tested here read DOC, plan and premium
			 	// from PoliciesGICN. The rest read DOC from policies and build the plan as
			 	// plan-term/PPT; for example, plan 1, term 20 and PPT 15 give "1-20/15".
			 	if (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolicyType.contains("LIC") == false)
			 		sheet.addCell(new Label(3, row, "" + dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo='" + strPolicyNo + "'").trim())));
	            else
	            	sheet.addCell(new Label(3, row, "" + dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='" + strPolicyNo + "'").trim())));

			 	
			 	if (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolicyType.contains("LIC") == false)
	            	sheet.addCell(new Label(4, row, " " + clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='" + strPolicyNo + "'").trim())));
	            else
	            	sheet.addCell(new Label(4, row, ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Plan + "-" + ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Term + "/" + ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PPT));
			 	
			 	// The mode code is turned into display text; the FUP value has its "FUP: " prefix
			 	// removed before conversion.
			 	sheet.addCell(new Label(5, row, "" + clsFunctions.ConvetModefrmiNT(((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Mode)));
			 	sheet.addCell(new Label(6, row, "" + dbHandler.ConvertToDate(((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).FUP.replace("FUP: ", ""))));
									 	
			 	String strBasicPrem = clsFunctions.fnIntwithComma(((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Premium);
			 	if (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolicyType.contains("LIC") == false)
			 		strBasicPrem = clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "Select GTotalPremium from policiesGICN where GPolicyNo='" + strPolicyNo + "'").trim());
				sheet.addCell(new Label(7, row, "" + strBasicPrem));
			 	
			 	// Columns 8 to 10 show the instalments, late fee and payable amount computed for
			 	// this row a few lines above.
			 	sheet.addCell(new Label(8, row, "" + iPendingInst));
			 	sheet.addCell(new Label(9, row, "" + clsFunctions.fnIntwithComma(iLateFee + "")));
			 	sheet.addCell(new Label(10, row, "" + clsFunctions.fnIntwithComma(iTotalPremium + "")));
			 	
			 	if (cmbAgency.getSelectedItem().toString().contains("Select All"))
				{
			 		 // The agency code is found in two steps: first the policy's Agency_Primekey,
			 		 // then AgencyMaster's code for that key.
			 		 sheet.addCell(new Label(11, row, "" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db,"Select Agency_Primekey From Policies Where PolicyNo='" + strPolicyNo + "'"))));
			 		 
			 		 if (chkAddress.isChecked() == true)
		 		 {
		 			// Address cleanup example: "Pls Update Address, Mobile No, DOB" loses DOB,
		 			// then "Mobile No,", then the prompt. It trims to empty and is written as "-".
		 			sheet.addCell(new Label(12, row, "" + (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim())));  
		 		 }
		 		 }
				 else
				 {
					 if (chkAddress.isChecked() == true)
			 		 {
			 			 sheet.addCell(new Label(11, row, "" + (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim())));  
			 		 }
				 }
			 	
			 	
			 	row++;
		 	}
			catch(Exception ex)
		 	{
		 		ex.printStackTrace();
		 	}
			 
			
		}
			// All sheets and cells added. Now write out the workbook
			workbook.write();
			// The workbook is written and closed once, after every row has been added.
			workbook.close();
					         	
			}
		
	  	catch(Exception e)
	  	{
	  		e.printStackTrace();
	  	}
}
	
	/**
	 * Writes the table from createReportTableLapseDue into a landscape A4 PDF named like the
	 * spreadsheet. TableHeader stamps the report date on every page.
	 */
	private void prcCreatePDFOut()
	{
	    try
	    {
	    	
	    	Time now = new Time();
		     now.setToNow();
	
		     lsNow = now.format("%d%m%Y_%H%M");
		   		     
		     File filepath;
		
			 Context context=this.getApplicationContext();
			 ContextWrapper cw = new ContextWrapper(context);
			 filepath = cw.getDir("", Context.MODE_PRIVATE);
		
			 if(!filepath.exists())
			        filepath.mkdir();
		     File file=  new File(filepath,"PolicyOutLapse" + lsNow +".pdf");     
		     
		     OutputStream os = new FileOutputStream(file);
		     // PageSize.A4.rotate() gives landscape. The page event is registered before open, so
		     // onOpenDocument runs and the first page gets its footer.
		     Document document = new Document(PageSize.A4.rotate());
		     PdfWriter writer = PdfWriter.getInstance(document, os);
		     TableHeader event = new TableHeader();
		     writer.setPageEvent(event);
		     document.open();
			 PdfPTable table;
		     table=createReportTableLapseDue();
		     document.add(table);
		     document.close();
		     os.close();
		 	
	    }catch(Exception e)
	     {         
	      Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
	      e.printStackTrace();
	     }
	}
    /**
     * Builds the PDF table: a title row, one header row, then for each record a row of values.
     * When the address box is ticked, a full-width address row follows each record. The column
     * count is 12 when every agency is shown and 11 otherwise, and the spans and widths follow
     * that count.
     */
    public PdfPTable createReportTableLapseDue(){
        int iCol=0;

        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            iCol= 12;
        } else {
            iCol= 11;
        }

        PdfPTable table = new PdfPTable(iCol);
        table.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
        table.setWidthPercentage(100);
        Font font1 = FontFactory.getFont(FontFactory.TIMES_BOLD,24);
        font1.setColor(bColor);

        // The title spans every column, so it sits alone on the first table row.
        String heading = lblheading.getText().toString();

        Phrase myText = new Phrase(heading,font1);
        Phrase myText2 = new Phrase(myText);
        PdfPCell myCellgRow = new PdfPCell(myText2);
        myCellgRow.setFixedHeight(38);
        myCellgRow.setUseAscender(true);
        myCellgRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        myCellgRow.setBackgroundColor(BaseColor.WHITE);
        myCellgRow.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            myCellgRow.setColspan(12);
        } else {
            myCellgRow.setColspan(11);
        }
        table.addCell(myCellgRow);
        Font font2 = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2.setColor(BaseColor.WHITE);

        // Header cells share one style: white bold 9-point text on bColor, centred, with light
        // grey borders.
        Phrase headerRowText = new Phrase("Sr No",font2);
        Phrase newRowH = new Phrase(headerRowText);
        PdfPCell headerCell = new PdfPCell(newRowH);
        headerCell.setBackgroundColor(bColor);
        headerCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell.setUseAscender(true);
        headerCell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell);

        Font font2a = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2a.setColor(BaseColor.WHITE);

        Phrase headerRowText1 = new Phrase("Name, Mobile",font2a);
        Phrase newRowH1 = new Phrase(headerRowText1);
        PdfPCell headerCell1 = new PdfPCell(newRowH1);
        headerCell1.setBackgroundColor(bColor);
        headerCell1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell1.setUseAscender(true);
        headerCell1.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell1);


        headerRowText = new Phrase("Policy No",font2);
        newRowH = new Phrase(headerRowText);
        headerCell = new PdfPCell(newRowH);
        headerCell.setBackgroundColor(bColor);
        headerCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell.setUseAscender(true);
        headerCell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell);

        Font font2b = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2b.setColor(BaseColor.WHITE);

        Phrase headerRowText2 = new Phrase("DOC",font2b);
        Phrase newRowH2 = new Phrase(headerRowText2);
        PdfPCell headerCell2= new PdfPCell(newRowH2);
        headerCell2.setBackgroundColor(bColor);
        headerCell2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell2.setUseAscender(true);
        headerCell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell2);

        Font font2c = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2c.setColor(BaseColor.WHITE);

        Phrase headerRowText3 = new Phrase("Plan",font2c);
        Phrase newRowH3 = new Phrase(headerRowText3);
        PdfPCell headerCell3= new PdfPCell(newRowH3);
        headerCell3.setBackgroundColor(bColor);
        headerCell3.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell3.setUseAscender(true);
        headerCell3.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell3);

        Font font2d = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2d.setColor(BaseColor.WHITE);

        Phrase headerRowText4 = new Phrase("Pay Mode",font2d);
        Phrase newRowH4 = new Phrase(headerRowText4);
        PdfPCell headerCell4= new PdfPCell(newRowH4);
        headerCell4.setBackgroundColor(bColor);
        headerCell4.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell4.setUseAscender(true);
        headerCell4.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell4);

        Font font2e = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2e.setColor(BaseColor.WHITE);

        Phrase headerRowText5 = new Phrase("FUP",font2e);
        Phrase newRowH5 = new Phrase(headerRowText5);
        PdfPCell headerCell5= new PdfPCell(newRowH5);
        headerCell5.setBackgroundColor(bColor);
        headerCell5.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell5.setUseAscender(true);
        headerCell5.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell5);

        Font font2f = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2f.setColor(BaseColor.WHITE);

        Phrase headerRowText6 = new Phrase("Premium",font2f);
        Phrase newRowH6 = new Phrase(headerRowText6);
        PdfPCell headerCell6= new PdfPCell(newRowH6);
        headerCell6.setBackgroundColor(bColor);
        headerCell6.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell6.setUseAscender(true);
        headerCell6.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell6);

        Font font2g = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2g.setColor(BaseColor.WHITE);

        Phrase headerRowText7 = new Phrase("Inst.",font2g);
        Phrase newRowH7 = new Phrase(headerRowText7);
        PdfPCell headerCell7= new PdfPCell(newRowH7);
        headerCell7.setBackgroundColor(bColor);
        headerCell7.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell7.setUseAscender(true);
        headerCell7.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell7);

        Font font2h = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2h.setColor(BaseColor.WHITE);

        Phrase headerRowText8 = new Phrase("Late Fee",font2h);
        Phrase newRowH8 = new Phrase(headerRowText8);
        PdfPCell headerCell8= new PdfPCell(newRowH8);
        headerCell8.setBackgroundColor(bColor);
        headerCell8.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell8.setUseAscender(true);
        headerCell8.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell8);

        Font font2i = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2i.setColor(BaseColor.WHITE);

        Phrase headerRowText9 = new Phrase("Pay Premium",font2i);
        Phrase newRowH9 = new Phrase(headerRowText9);
        PdfPCell headerCell9= new PdfPCell(newRowH9);
        headerCell9.setBackgroundColor(bColor);
        headerCell9.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell9.setUseAscender(true);
        headerCell9.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell9);


        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            Font font9b = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
            font9b.setColor(BaseColor.WHITE);

            Phrase headerRowText10b = new Phrase("Agency", font9b);
            Phrase newRowH10b = new Phrase(headerRowText10b);
            PdfPCell headerCell10b = new PdfPCell(newRowH10b);
            headerCell10b.setBackgroundColor(bColor);
            headerCell10b.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            headerCell10b.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerCell10b.setUseAscender(true);
            headerCell10b.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(headerCell10b);

            // The address header spans the full width, so it forms a second header line under the
            // column titles.
            if (chkAddress.isChecked()) {

                Font font9a = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
                font9a.setColor(BaseColor.WHITE);

                Phrase headerRowText10a = new Phrase("Address", font9a);
                Phrase newRowH10a = new Phrase(headerRowText10a);
                PdfPCell headerCell10a = new PdfPCell(newRowH10a);
                headerCell10a.setBackgroundColor(bColor);
                headerCell10a.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                headerCell10a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                headerCell10a.setUseAscender(true);
                headerCell10a.setFixedHeight(15f);
                headerCell10a.setBorderColor(BaseColor.LIGHT_GRAY);
                headerCell10a.setColspan(12);
                table.addCell(headerCell10a);


            }
        } else {
            if (chkAddress.isChecked()) {

                Font font8a = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
                font8a.setColor(BaseColor.WHITE);

                Phrase headerRowText10a = new Phrase("Address", font8a);
                Phrase newRowH10a = new Phrase(headerRowText10a);
                PdfPCell headerCell10a = new PdfPCell(newRowH10a);
                headerCell10a.setBackgroundColor(bColor);
                headerCell10a.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                headerCell10a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                headerCell10a.setUseAscender(true);
                headerCell10a.setFixedHeight(15f);
                headerCell10a.setBorderColor(BaseColor.LIGHT_GRAY);
                headerCell10a.setColspan(11);
                table.addCell(headerCell10a);

            }
        }

        Font font3 = FontFactory.getFont(FontFactory.HELVETICA_BOLD,10);
        font3.setColor(BaseColor.BLACK);
        // serial counts printed records only, so unselected rows leave no gaps in the numbering.
        int serial = 1;
        String strAddress;
        for(int irow=0; irow<adapter.getCount(); irow++){
            try{
                if (!ReportName.contains("PolicyDetails")) {
                    // only the rows ticked in the list are printed
                    if (ListView_CustomizedListAdapterLapse.state.get(irow + 1).equals(true) == true) {
                        // prcCalCommission runs first, because the Inst., Late Fee and Pay Premium
                        // cells read the fields it sets for this row.
                        prcCalCommission(db,
                                ((ListViewItems) adapter.getItem(irow)).PolStatus,
                                ((ListViewItems) adapter.getItem(irow)).DOC,
                                ((ListViewItems) adapter.getItem(irow)).FUP,
                                ((ListViewItems) adapter.getItem(irow)).Mode,
                                ((ListViewItems) adapter.getItem(irow)).Premium + "",
                                ((ListViewItems) adapter.getItem(irow)).Term + "",
                                ((ListViewItems) adapter.getItem(irow)).PPT + "",
                                ((ListViewItems) adapter.getItem(irow)).Plan + ""
                        );
                        Phrase rText1 = new Phrase(serial + "", font3);
                        Phrase yRow1 = new Phrase(rText1);
                        PdfPCell yCell1 = new PdfPCell(yRow1);
                        yCell1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                        yCell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        // Value cells draw top, left and right borders; the address row draws
                        // bottom, left and right. A record and its address therefore read as one
                        // box.
                        yCell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell1.setUseAscender(true);
                        yCell1.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell1);
                        serial = serial + 1;

                        // A value of four or more characters counts as a mobile number. Shorter
                        // values, such as the dash prcAddtoList stores, print a no-mobile note.
                        if (((ListViewItems) adapter.getItem(irow)).MobileNo.length() >= 4) {
                            Phrase rText1a = new Phrase(((ListViewItems) adapter.getItem(irow)).HolderName + " (" + ((ListViewItems) adapter.getItem(irow)).MobileNo + ")", font3);
                            Phrase yRow1a = new Phrase(rText1a);
                            PdfPCell yCell1a = new PdfPCell(yRow1a);
                            yCell1a.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                            yCell1a.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                            yCell1a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            yCell1a.setUseAscender(true);
                            yCell1a.setBorderColor(BaseColor.LIGHT_GRAY);
                            table.addCell(yCell1a);
                        } else {
                            Phrase rText1a = new Phrase(((ListViewItems) adapter.getItem(irow)).HolderName + " (No Mobile No.)", font3);
                            Phrase yRow1a = new Phrase(rText1a);
                            PdfPCell yCell1a = new PdfPCell(yRow1a);
                            yCell1a.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                            yCell1a.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                            yCell1a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            yCell1a.setUseAscender(true);
                            yCell1a.setBorderColor(BaseColor.LIGHT_GRAY);
                            table.addCell(yCell1a);
                        }
                        Phrase rText = new Phrase(((ListViewItems) adapter.getItem(irow)).PolicyNo, font3);
                        Phrase yRow = new Phrase(rText);
                        PdfPCell yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);


                        // DOC and FUP are converted for display; FUP first loses the "FUP: "
                        // prefix it may carry.
                        rText = new Phrase(clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(irow)).DOC), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);

                        rText = new Phrase(((ListViewItems) adapter.getItem(irow)).Plan + "-" + ((ListViewItems) adapter.getItem(irow)).Term + "/" + ((ListViewItems) adapter.getItem(irow)).PPT, font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);

                        // The mode code is printed as text through ConvetModefrmiNT.
                        rText = new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(irow)).Mode), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setUseAscender(true);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);


                        rText = new Phrase(clsFunctions.ConvertToDate((((ListViewItems) adapter.getItem(irow)).FUP.replace("FUP: ", ""))), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);

                        // Amount cells are right-aligned; premium and money values go through
                        // fnIntwithComma.
                        rText = new Phrase(clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(irow)).Premium), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setUseAscender(true);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);

                        rText = new Phrase(iPendingInst + "", font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);


                        rText = new Phrase(clsFunctions.fnIntwithComma(iLateFee + "") + "", font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);


                        rText = new Phrase(clsFunctions.fnIntwithComma(iTotalPremium + ""), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);

                        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                            // The agency code is looked up for each row through the policy's
                            // Agency_Primekey.
                            rText = new Phrase(" " + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='" + String.valueOf(((ListViewItems) adapter.getItem(irow)).PolicyNo).replace("'", "''") + "'")), font3);
                            yRow = new Phrase(rText);
                            yCell = new PdfPCell(yRow);
                            yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                            yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                            yCell.setUseAscender(true);
                            yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table.addCell(yCell);
                            if (chkAddress.isChecked() == true) {
                                // A null address prints an empty cell. Otherwise the cleanup
                                // strips the DOB, "Mobile No," and update-address notes, and
                                // prints "-" when nothing is left.
                                if (((ListViewItems) adapter.getItem(irow)).Address != null) {
                                    strAddress = ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("") == true ? "-" : ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                                    rText = new Phrase(strAddress, font3);
                                    yRow = new Phrase(rText);

                                } else {
                                    rText = new Phrase("", font3);
                                    yRow = rText;
                                }


                                yCell = new PdfPCell(yRow);
                                yCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                yCell.setVerticalAlignment(Element.ALIGN_TOP);
                                yCell.setUseAscender(true);
                                yCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                                yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                                yCell.setFixedHeight(15f);
                                yCell.setColspan(12);
                                table.addCell(yCell);
                            }
                        } else {
                            if (chkAddress.isChecked() == true) {
                                if (((ListViewItems) adapter.getItem(irow)).Address != null) {
                                    strAddress = ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("") == true ? "-" : ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                                    rText = new Phrase(strAddress, font3);
                                    yRow = new Phrase(rText);

                                } else {
                                    rText = new Phrase("", font3);
                                    yRow = rText;
                                }

                                yCell = new PdfPCell(yRow);
                                yCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                yCell.setVerticalAlignment(Element.ALIGN_TOP);
                                yCell.setUseAscender(true);
                                yCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                                yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                                yCell.setFixedHeight(15f);
                                yCell.setColspan(11);
                                table.addCell(yCell);
                            }
                        }
                    }
                }else {
                    // PolicyDetails prints every row with the same layout; only the selection
                    // check differs from the branch above.
                    prcCalCommission(db,
                            ((ListViewItems) adapter.getItem(irow)).PolStatus,
                            ((ListViewItems) adapter.getItem(irow)).DOC,
                            ((ListViewItems) adapter.getItem(irow)).FUP,
                            ((ListViewItems) adapter.getItem(irow)).Mode,
                            ((ListViewItems) adapter.getItem(irow)).Premium+"",
                            ((ListViewItems) adapter.getItem(irow)).Term+"",
                            ((ListViewItems) adapter.getItem(irow)).PPT+"",
                            ((ListViewItems) adapter.getItem(irow)).Plan+""
                    );
                    Phrase rText1 = new Phrase(serial + "", font3);
                    Phrase yRow1 = new Phrase(rText1);
                    PdfPCell yCell1 = new PdfPCell(yRow1);
                    yCell1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                    yCell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell1.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell1.setUseAscender(true);
                    yCell1.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell1);
                    serial=serial+1;

                    if (((ListViewItems) adapter.getItem(irow)).MobileNo.length() >= 4) {
                        Phrase rText1a = new Phrase(((ListViewItems) adapter.getItem(irow)).HolderName+" ("+((ListViewItems) adapter.getItem(irow)).MobileNo+")", font3);
                        Phrase yRow1a = new Phrase(rText1a);
                        PdfPCell yCell1a = new PdfPCell(yRow1a);
                        yCell1a.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell1a.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                        yCell1a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell1a.setUseAscender(true);
                        yCell1a.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell1a);
                    }else {
                        Phrase rText1a = new Phrase(((ListViewItems) adapter.getItem(irow)).HolderName+" (No Mobile No.)", font3);
                        Phrase yRow1a = new Phrase(rText1a);
                        PdfPCell yCell1a = new PdfPCell(yRow1a);
                        yCell1a.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell1a.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                        yCell1a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell1a.setUseAscender(true);
                        yCell1a.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell1a);
                    }
                    Phrase rText=new Phrase(((ListViewItems)adapter.getItem(irow)).PolicyNo,font3);
                    Phrase yRow=new Phrase(rText);
                    PdfPCell yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);


                    rText=new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(irow)).DOC),font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    rText=new Phrase(((ListViewItems)adapter.getItem(irow)).Plan+"-"+((ListViewItems)adapter.getItem(irow)).Term+"/"+((ListViewItems)adapter.getItem(irow)).PPT,font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    rText=new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(irow)).Mode),font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setUseAscender(true);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);


                    rText=new Phrase(clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(irow)).FUP.replace("FUP: ","")),font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    rText=new Phrase(clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(irow)).Premium),font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setUseAscender(true);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    rText=new Phrase(iPendingInst+"",font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    rText=new Phrase(clsFunctions.fnIntwithComma(iLateFee+"")+"",font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);


                    rText=new Phrase(clsFunctions.fnIntwithComma(iTotalPremium+""),font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                        rText = new Phrase(" " + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='" + String.valueOf(((ListViewItems) adapter.getItem(irow)).PolicyNo).replace("'", "''") + "'")), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setUseAscender(true);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);
                        if (chkAddress.isChecked() == true) {
                            if(((ListViewItems) adapter.getItem(irow)).Address != null) {
                                strAddress = ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")==true?"-":((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                                rText = new Phrase(strAddress, font3);
                                yRow = new Phrase(rText);

                            }else{
                                rText = new Phrase("", font3);
                                yRow = rText;
                            }

                            yCell = new PdfPCell(yRow);
                            yCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                            yCell.setVerticalAlignment(Element.ALIGN_TOP);
                            yCell.setUseAscender(true);
                            yCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                            yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                            yCell.setFixedHeight(15f);
                            yCell.setColspan(12);
                            table.addCell(yCell);
                        }
                    }else {
                        if (chkAddress.isChecked() == true) {
                            if(((ListViewItems) adapter.getItem(irow)).Address != null) {
                                strAddress = ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")==true?"-":((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                                rText = new Phrase(strAddress, font3);
                                yRow = new Phrase(rText);

                            }else{
                                rText = new Phrase("", font3);
                                yRow = rText;
                            }

                            yCell = new PdfPCell(yRow);
                            yCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                            yCell.setVerticalAlignment(Element.ALIGN_TOP);
                            yCell.setUseAscender(true);
                            yCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                            yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                            yCell.setFixedHeight(15f);
                            yCell.setColspan(11);
                            table.addCell(yCell);
                        }
                    }
                }
            }catch (Exception ex){ex.printStackTrace();}
        }

        float[] fltWidth;

        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            // Relative widths, one per column, with the name column taking 27 parts. The array
            // length must equal the column count, or setWidths throws DocumentException and the
            // earlier widths remain.
            fltWidth= new float[]{4, 27, 8,8,8,8,8,6,4,5,6,8};
        } else {
            fltWidth= new float[]{4, 27, 8,8,8,8,8,6,4,5,6};
        }

        try {
            table.setWidths(fltWidth);
        } catch (DocumentException e) {
            e.printStackTrace();
        }


        return table;
    }

	public void onResume() {
		super.onResume();
		try {
			// Reloads only when iphotochanged was raised. It is cleared first, so the next resume
			// does not reload again.
			if (iphotochanged == 1) {
				iphotochanged = 0;
				listview.setVisibility(View.GONE);lblNoRecord.setVisibility(View.GONE);lbllable1.setText("0 Policies");
				lblCommission.setText("Click to Show Commission");
				AgencyCodi = clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
				new loadLapsePolicies().execute();
			}
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when isPic is 1 and the result is OK. The crop, the chooser and the download
		// screens started in this class also use request codes 0 or 1, so isPic is what separates
		// image results from theirs.
		if (isPic == 1) {
			if (resultCode == RESULT_OK) {
				if (requestCode == 0 || requestCode == 1) {
					// Request 1 is a camera capture saved to picUri, request 0 a picked image
					Uri uri = requestCode == 1 ? picUri : data.getData();
					Intent i = new Intent(ListViewCommonLapse.this, ImageCropingView.class);
					// The cropper gets a type code and the member key; its own result comes back
					// here under request code 0.
					i.putExtra("Type", "28");
					i.putExtra("polNo", FamilyMaster_PrimeKey);
					i.setData(uri);
					startActivityForResult(i, 0);

					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

				}
			}
		}
	}
	
	// Derives the display status of a policy, updating the stored status where it has changed
	private String fnPolicyCondition(String okk, String PolDate, String sFUPDate, String sStatus, String iTerm, String pterm, String mode, String sPolicyNo, SQLiteDatabase db)
	{
		// As called by the loaders: okk is the stored status, PolDate the DOC, sFUPDate the FUP
		// date, iTerm the term, pterm the PPT in years, and mode the PayMode code.
		String sCondition="";
		try
		{
		try {
				// These parses also leave DOCDate, dtFUPDate and curDate in fields.
				// loadLapsePolicies reads curDate and dtFUPDate right after this call for its
				// 30-day check.
				DOCDate=df.parse(dbHandler.ConvertToDate(PolDate));
				DOCDateNew=df.parse(dbHandler.ConvertToDate(PolDate));
				dtFUPDate=df.parse(dbHandler.ConvertToDate(sFUPDate));
				curDate=df.parse(sDate);
				
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Stored statuses are mapped by text first, in this order, and the first match wins. For
		// example, "Lapsed without Claim" is tested before the broader Lapsed.
		if (okk.contains("POLICY SURRENDERED/") | okk.contains("POLICY SURRENDERED") |
			okk.contains("POLICY SURRENDERED/") | okk.contains("POLICY SURRENDERED"))
		{
			sCondition="Surrender";	
		}else if (okk.toUpperCase().contains("REDUCED PAID-UP") | okk.toUpperCase().contains("REDUCED PAIDUP"))
		{
			sCondition="Reduced Paidup";
		}else if (okk.equals("SURRENDERED")| okk.equals("Surrendered"))
		{
			sCondition="Surrendered";
		}else if (okk.toUpperCase().contains("DEATH CLAIM") | okk.contains("DEATHCLAIM"))
		{
			sCondition="Death Claim";
		}else if (okk.toUpperCase().contains("FIRST DEATH") | okk.contains("FIRSTDEATH"))
		{
			sCondition="Death Claim (First)";
		}else if (okk.contains("FULLY PAID-UP") | okk.contains("Fully Paidup") | okk.contains("Fully Paid-up"))
		{
			sCondition="Fully Paidup";
		}else if (okk.contains("Fully Surrendered"))
		{
			sCondition="Surrender";
		}else if (okk.contains("Lapsed without Claim"))
		{
			sCondition="Lapsed without Claim";
		}else if (okk.contains("Lapsed"))
		{
			sCondition="Lapsed";
		}else if (okk.contains("Deleted"))
		{
			sCondition="Deleted";
		}else if (okk.toUpperCase().contains("FORECLOSED"))
		{
			sCondition="Foreclosed";
		}else
		{
			try
			{
			// A PPT of 0 yields an empty condition.
			if (Integer.parseInt(pterm)==0)
			{
				sCondition="";
			}else
			{
				DOCDate=df.parse(dbHandler.ConvertToDate(PolDate));
				// DOCDateNew becomes DOC plus the term in years. iMat is today minus that date in
				// days, so any positive value marks the policy Matured and writes that status
				// back.
				DOCDateNew.setYear((int)DOCDate.getYear()+ Integer.parseInt(iTerm));
				int iMat=(int)(curDate.getTime()/(24 * 60 * 60 * 1000)-(int)(DOCDateNew.getTime()/ (24 * 60 * 60 * 1000)));
				
				if (iMat>0)
				{
					db.execSQL("Update Policies Set Status='Matured' Where PolicyNo=?", new Object[] { sPolicyNo });
					sCondition="Matured";
				
				}else if (Integer.parseInt(pterm)==1 | mode.contains("5"))
				{
					sCondition="Fully Paidup";
				}
				else
				{
					dtFUPDate=df.parse(dbHandler.ConvertToDate(sFUPDate));
					// When the FUP date equals DOC plus term (difference 0), Fully Paidup is
					// stored.
					int iFup= (int)(DOCDateNew.getTime()/(24 * 60 * 60 * 1000)-(int)(dtFUPDate.getTime()/ (24 * 60 * 60 * 1000)));
					if (iFup==0)
					{
						db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?", new Object[] { sPolicyNo });
						sCondition="Fully Paidup";
					}else
					{
						// Days since FUP. A negative value means the next premium is not yet due,
						// which gives Inforce.
						iFup=(int)(curDate.getTime()/(24 * 60 * 60 * 1000)-(int)(dtFUPDate.getTime()/ (24 * 60 * 60 * 1000)));
						if (iFup<0)
						{
							sCondition="Inforce";
						}else
						{
							// More than 180 days stores Lapsed, unless the FUP text contains 0000.
							// From 166 to 179 days gives Close to Lapse. Exactly 180 days, or 165
							// and below, fall through to the grace checks.
							if (iFup>180 & !sFUPDate.contains("0000"))
							{
								db.execSQL("Update Policies Set Status='Lapsed' Where PolicyNo=?", new Object[] { sPolicyNo });
								sCondition="Lapsed";
							}else if (iFup<180 & iFup>165)
							{
								sCondition="Close to Lapse";
							}else
							{
								// DOCDate moves to DOC plus PPT years. iGrace is today minus that
								// date, and iGiven is that date minus FUP. iGiven 0 with a
								// positive iGrace stores Fully Paidup.
								DOCDate.setYear((int)DOCDate.getYear()+ Integer.parseInt(pterm));
								int iGrace=(int)(curDate.getTime()/(24 * 60 * 60 * 1000)-(int)(DOCDate.getTime()/ (24 * 60 * 60 * 1000)));
								
								int iGiven=(int)(DOCDate.getTime()/(24 * 60 * 60 * 1000)-(int)(dtFUPDate.getTime()/ (24 * 60 * 60 * 1000)));
								
								if (iGiven==0 & iGrace>0)
								{
									db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?", new Object[] { sPolicyNo });
									sCondition="Fully Paidup";
								}else if(mode.contains("3") | mode.contains("4"))
								{
									if (iGrace<15)
									{
										sCondition="Grace";
									}else
									{
										sCondition="Inforce";
									}
								}else
								{
									if (iGrace<30)
									{
										sCondition="Grace";
									}else
									{
										sCondition="Inforce";
									}
								}
							}
						}
					}
				}	
			}
			}catch (Exception e) {
				// Any parse or number failure in this branch gives Inforce.
				sCondition="Inforce";
			}
		}
		}catch (Exception e) {
			sCondition="Inforce";
		}
		return sCondition;
	}
	
	private void connectDb() {
		// Opens both databases. A failure is only printed, and db or dbMaster stays unset for
		// later calls.
		String myPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			dbMaster = SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Formats the span between two dates as years and months with suffixes, then adds days,
	 * counting each week as 7 days. For example, 1 year, 2 months, 2 weeks and 3 days prints "1
	 * Year,2 Months,17 days". Exactly one day uses " day ", and a zero span returns "0 days".
	 */
	public static String getDateDifference2(Date startDate, Date endDate) {
		String dateDiff = "";
		DateTime start = new DateTime(startDate);
		DateTime end = new DateTime(endDate);
		Period p = new Period(start, end); // Find duration between two
											// dates
		PeriodFormatter formatter = new PeriodFormatterBuilder()
				.appendYears()
				.appendSuffix(" Year,", " Years,")// get years
				.appendMonths().appendSuffix(" Month,", " Months,")// get
																	// months
				.printZeroNever().toFormatter();
		dateDiff = formatter.print(p);
		int days = p.getDays();
		int weeks = p.getWeeks();
		// Period splits days into weeks and days, so 17 days arrive as 2 weeks plus 3 and are
		// recombined here.
		days = days + (weeks * 7);
		if (Math.abs(days) > 0 & !dateDiff.contains("days")) {
			dateDiff = dateDiff + days;
			if (Math.abs(days) == 1) {
				dateDiff = dateDiff + " day ";
			} else {
				dateDiff = dateDiff + " days";
			}
		}
		if (p.getYears() == 0 && p.getMonths() == 0 && days == 0) {
			dateDiff = "0 days";
		}
		return dateDiff;
	}
		
	private void populateagency() {
		// Fills the spinner with agency names in PrimeKey order and appends Select All last, so
		// the last position always means every agency. With no agencies, only a toast is shown and
		// no adapter is set.
		String select = "SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey";
		int count;

		Cursor cursor = db.rawQuery(select, null);
		count = cursor.getCount();
		if (count < 1) {
			Toast.makeText(getBaseContext(), "Agency Not Found",
					Toast.LENGTH_SHORT).show();
			arrayAgency.clear();

		} else {
			if (cursor != null) {
				arrayAgency.clear();
				if (cursor.moveToFirst()) {
					for (int i = 0; i < count; i++) {
						arrayAgency.add(cursor.getString(1));
						cursor.moveToNext();
					}
					arrayAgency.add("Select All");
				}
			}

			adapterA = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
		}
		cursor.close();
	}

	/**
	 * This activity lists lapse policies. Its sort and filter dialog stores the sort key in prefs and
	 * keeps the type, mode and search filters in fields for the reload.
	 */
	// Shows the sort and filter dialog; on continue the choices are saved and the lapse policies reloaded.
	public void fabClicked(View v){
		final Dialog dialog = new Dialog(ListViewCommonLapse.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sort_options);

		Button btnCancel = (Button) dialog.findViewById(R.id.btnSortCancel);
		Button btnContinue = (Button) dialog.findViewById(R.id.btnSortContinue);
		final CheckBox chkPolicyType1 = (CheckBox) dialog.findViewById(R.id.chkInforce);
		final CheckBox chkPolicyType2 = (CheckBox) dialog.findViewById(R.id.chkLapse);
		final CheckBox chkPolicyType3 = (CheckBox) dialog.findViewById(R.id.chkMatured);
		final CheckBox chkPolicyType4 = (CheckBox) dialog.findViewById(R.id.chkFullyPaidup);
		final CheckBox chkPolicyType5 = (CheckBox) dialog.findViewById(R.id.chkGracePeriod);
		final CheckBox chkPolicyType6 = (CheckBox) dialog.findViewById(R.id.chkSurrendered);
		final CheckBox chkPolicyType7 = (CheckBox) dialog.findViewById(R.id.chkDeathClaim);
		final CheckBox chkPolicyType8 = (CheckBox) dialog.findViewById(R.id.chkClosetoLapse);
		final CheckBox chkPolicyType9 = (CheckBox) dialog.findViewById(R.id.chkReduced);
		final CheckBox chkPolicyType10 = (CheckBox) dialog.findViewById(R.id.chkOther);

		final CheckBox chkMode1 = (CheckBox) dialog.findViewById(R.id.chkYearwise);
		final CheckBox chkMode2 = (CheckBox) dialog.findViewById(R.id.chkHYearwise);
		final CheckBox chkMode3 = (CheckBox) dialog.findViewById(R.id.chkQaurterlywise);
		final CheckBox chkMode4 = (CheckBox) dialog.findViewById(R.id.chkMonthlywise);
		final CheckBox chkMode5 = (CheckBox) dialog.findViewById(R.id.chkECS);
		final CheckBox chkMode6 = (CheckBox) dialog.findViewById(R.id.chkSinglewise);

		final RadioButton rdoName=(RadioButton) dialog.findViewById(R.id.rdoNamewise);
		final RadioButton rdoPolicyNo=(RadioButton) dialog.findViewById(R.id.rdoPolicyNowise);
		final RadioButton rdoSA=(RadioButton) dialog.findViewById(R.id.rdoSAwise);
		final RadioButton rdoDOC=(RadioButton) dialog.findViewById(R.id.rdoDOCwise);
		final RadioButton rdoFUP=(RadioButton) dialog.findViewById(R.id.rdoFUPwise);
		final RadioButton rdoPremium=(RadioButton) dialog.findViewById(R.id.rdoPremiumwise);
		final RadioButton rdoPlan=(RadioButton) dialog.findViewById(R.id.rdoPlanwise);
		final RadioButton rdoPayMode=(RadioButton) dialog.findViewById(R.id.rdoPaymodewise);
		// Restores the saved sort radio. An empty ORDERBY preference means Name, and any
		// unrecognised value also falls to Name.
		if (prefs.getString("ORDERBY", "").equals("")){
			OrderBy = "Name";
		}else{
			OrderBy=prefs.getString("ORDERBY", "Name");
			if(OrderBy.equals("PolicyNo")){
				rdoPolicyNo.setChecked(true);
				rdoSA.setChecked(false);
				rdoDOC.setChecked(false);
				rdoFUP.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("SA")){
				rdoSA.setChecked(true);
				rdoPolicyNo.setChecked(false);
				rdoDOC.setChecked(false);
				rdoFUP.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("DOC")){
				rdoDOC.setChecked(true);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoFUP.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("FUPDate")){
				rdoFUP.setChecked(true);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("TotalPremium")){
				rdoPremium.setChecked(true);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("Plan")){
				rdoPlan.setChecked(true);
				rdoPremium.setChecked(false);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoPayMode.setChecked(false);
				rdoName.setChecked(false);
			}else if(OrderBy.equals("PayMode")){
				rdoPayMode.setChecked(true);
				rdoPlan.setChecked(false);
				rdoPremium.setChecked(false);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoName.setChecked(false);
			}else{
				rdoName.setChecked(true);
				rdoPayMode.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPremium.setChecked(false);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPolicyNo.setChecked(false);
			}
		}
		chkNoAddress=(CheckBox) dialog.findViewById(R.id.chkNoAddress);
		// The filter option starts at position 1. Positions 0 to 2 all build the same address
		// search, and position 3 searches Sex.
		final Spinner cmbFilterOption=(Spinner) dialog.findViewById(R.id.cmbFilterOption);cmbFilterOption.setSelection(1);
		final EditText txtFilterSearchText=(EditText) dialog.findViewById(R.id.txtFilterSearchText);
		// Other is exclusive: ticking it clears the nine named types, and ticking any named type
		// clears Other.
		chkPolicyType10.setOnClickListener(v1 -> {
				if(chkPolicyType10.isChecked()){
					chkPolicyType1.setChecked(false);
					chkPolicyType2.setChecked(false);
					chkPolicyType3.setChecked(false);
					chkPolicyType4.setChecked(false);
					chkPolicyType5.setChecked(false);
					chkPolicyType6.setChecked(false);
					chkPolicyType8.setChecked(false);
					chkPolicyType9.setChecked(false);
					chkPolicyType7.setChecked(false);
				}
		});
		chkPolicyType1.setOnClickListener(v12 -> {
				if(chkPolicyType1.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType2.setOnClickListener(v13 -> {
				if(chkPolicyType2.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType3.setOnClickListener(v14 -> {
				if(chkPolicyType3.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType4.setOnClickListener(v15 -> {
				if(chkPolicyType4.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType5.setOnClickListener(v16 -> {
				if(chkPolicyType5.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType6.setOnClickListener(v17 -> {
				if(chkPolicyType6.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType8.setOnClickListener(v18 -> {
				if(chkPolicyType8.isChecked()){
					chkPolicyType10.setChecked(false);
				}
		});
		chkPolicyType7.setOnClickListener(v19 -> {
			if(chkPolicyType7.isChecked()){
				chkPolicyType10.setChecked(false);
			}
		});
		chkPolicyType9.setOnClickListener(v110 -> {
			if(chkPolicyType9.isChecked()){
				chkPolicyType10.setChecked(false);
			}
		});
		// Each sort radio clears the other seven by hand and sets OrderBy; the key is saved to
		// preferences only on Continue.
		rdoName.setOnClickListener(v111 -> selectNameOrder(rdoName,rdoPolicyNo,rdoSA,rdoDOC,rdoFUP,rdoPremium,rdoPlan,rdoPayMode,v111));
		rdoPolicyNo.setOnClickListener(v121 -> {
			if(rdoPolicyNo.isChecked()) {
				OrderBy = "PolicyNo";
				rdoSA.setChecked(false);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoPremium.setChecked(false);
				rdoName.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoSA.setOnClickListener(v131 -> {
			if(rdoSA.isChecked()) {
				OrderBy = "SA";
				rdoPolicyNo.setChecked(false);
				rdoFUP.setChecked(false);
				rdoDOC.setChecked(false);
				rdoPremium.setChecked(false);
				rdoName.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoDOC.setOnClickListener(v141 -> {
			if(rdoDOC.isChecked()) {
				OrderBy = "DOC";
				rdoPolicyNo.setChecked(false);
				rdoFUP.setChecked(false);
				rdoSA.setChecked(false);
				rdoPremium.setChecked(false);
				rdoName.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoFUP.setOnClickListener(v151 -> {
			if(rdoFUP.isChecked()) {
				OrderBy = "FUPDate";
				rdoPolicyNo.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoPremium.setChecked(false);
				rdoName.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoPremium.setOnClickListener(v161 -> {
			if(rdoPremium.isChecked()){
				OrderBy="TotalPremium";
				rdoPolicyNo.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoFUP.setChecked(false);
				rdoName.setChecked(false);
				rdoPlan.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoPlan.setOnClickListener(v171 -> {
			if(rdoPlan.isChecked()) {
				OrderBy = "Plan";
				rdoName.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoFUP.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPayMode.setChecked(false);
			}
		});
		rdoPayMode.setOnClickListener(v181 -> {
			if(rdoPayMode.isChecked()) {
				OrderBy = "PayMode";
				rdoName.setChecked(false);
				rdoPolicyNo.setChecked(false);
				rdoDOC.setChecked(false);
				rdoSA.setChecked(false);
				rdoFUP.setChecked(false);
				rdoPremium.setChecked(false);
				rdoPlan.setChecked(false);
			}
		});
		// Cancel closes the dialog, but any OrderBy change made through the radios stays in the
		// field. Only the preference keeps the old key.
		btnCancel.setOnClickListener(v1 -> dialog.dismiss());
		btnContinue.setOnClickListener(v112 -> {
			try{
					// The condition list is rebuilt from the ticks in a fixed order. Inforce is
					// tested first and always brings Grace with it: Inforce plus Lapsed gives
					// "Inforce,Grace,Lapsed".
					PolicyType="";
					if(chkPolicyType1.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Inforce,Grace";
						}else{
							PolicyType=PolicyType + ",Inforce";
						}
					}
					if(chkPolicyType2.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Lapsed";
						}else{
							PolicyType=PolicyType + ",Lapsed";
						}
					}
					if(chkPolicyType3.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Matured";
						}else{
							PolicyType=PolicyType + ",Matured";
						}
					}
					if(chkPolicyType4.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Fully Paidup";
						}else{
							PolicyType=PolicyType + ",Fully Paidup";
						}
					}
					if(chkPolicyType5.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Grace";
						}else{
							PolicyType=PolicyType + ",Grace";
						}
					}
					if(chkPolicyType6.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Surrendered";
						}else{
							PolicyType=PolicyType + ",Surrendered";
						}
					}
					if(chkPolicyType8.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Close to Lapse";
						}else{
							PolicyType=PolicyType + ",Close to Lapse";
						}
					}
					if(chkPolicyType7.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Death Claim";
						}else{
							PolicyType=PolicyType + ",Death Claim";
						}
					}
					if(chkPolicyType9.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Reduced Paidup";
						}else{
							PolicyType=PolicyType + ",Reduced Paidup";
						}
					}
					if(chkPolicyType10.isChecked()){
						if(PolicyType.length()==0){
							PolicyType="Other";
						}else{
							PolicyType=PolicyType + ",Other";
						}
					}
					// Ticking all eight main types (Reduced Paidup and Other are not needed)
					// clears the filter and alAdd, so every row is added.
					if ((PolicyType.contains("Inforce")) & (PolicyType.contains("Lapsed")) & (PolicyType.contains("Matured")) & (PolicyType.contains("Fully Paidup"))
							& (PolicyType.contains("Grace"))& (PolicyType.contains("Surrendered"))   & (PolicyType.contains("Close to Lapse"))  & (PolicyType.contains("Death Claim"))) {
						PolicyType="";alAdd=0;
					}
					StrSearchFilterText="";
					// Position 2 requires exactly six characters. Anything else shows a toast, and
					// the dialog stays open.
					if(((txtFilterSearchText.getText().toString().length()>0) & (cmbFilterOption.getSelectedItemPosition()==2) & (txtFilterSearchText.getText().toString().length()!=6))){
						Toast.makeText(getBaseContext(), "Enter 6 digit Pin code", Toast.LENGTH_LONG).show();
						return;
					}
					// For position 3, the letters f and m are rewritten to 1 and 0 before the
					// fragment is built.
					if(txtFilterSearchText.getText().toString().length()>0 & cmbFilterOption.getSelectedItemPosition()==3){
						if(txtFilterSearchText.getText().toString().equalsIgnoreCase("f")){
							txtFilterSearchText.setText("1");
						}else if(txtFilterSearchText.getText().toString().equalsIgnoreCase("m")){
							txtFilterSearchText.setText("0");
						}
					}
					if(txtFilterSearchText.getText().toString().length()>0){
						// Single quotes are doubled so the text stays inside the SQL string literal
						String strSearchText=txtFilterSearchText.getText().toString().replace("'", "''");
						if(cmbFilterOption.getSelectedItemPosition()==0){
							// instr returns the 1-based position or 0, and SQLite treats non-zero
							// as true. The fragment therefore keeps rows whose uppercased address
							// contains the text.
							StrSearchFilterText=" And instr(upper(Address), '" + strSearchText.toUpperCase() +"')";
						}else if(cmbFilterOption.getSelectedItemPosition()==1){
							StrSearchFilterText=" And instr(upper(Address), '" + strSearchText.toUpperCase() +"')";
						}else if(cmbFilterOption.getSelectedItemPosition()==2){
							StrSearchFilterText=" And instr(upper(Address), '" + strSearchText.toUpperCase() +"')";
						}else if(cmbFilterOption.getSelectedItemPosition()==3){
							// "1" is female, as set above for "f"
							StrSearchFilterText=" And instr(Sex, '" + ((strSearchText.equals("1") || strSearchText.toLowerCase().contains("female")) ? "1" : "0") + "')";
						}
					}
					// chkMode1 to chkMode6 map to codes 0 to 5 in tick order. For example, the
					// first and fourth boxes give "0,3", that is PayMode in (0,3). All six ticked
					// clears the filter.
					ModeSelBy="";

					if(chkMode1.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="0";
						}else{
							ModeSelBy=ModeSelBy + ",0";
						}
					}
					if(chkMode2.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="1";
						}else{
							ModeSelBy=ModeSelBy + ",1";
						}
					}
					if(chkMode3.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="2";
						}else{
							ModeSelBy=ModeSelBy + ",2";
						}
					}
					if(chkMode4.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="3";
						}else{
							ModeSelBy=ModeSelBy + ",3";
						}
					}
					if(chkMode5.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="4";
						}else{
							ModeSelBy=ModeSelBy + ",4";
						}
					}
					if(chkMode6.isChecked()){
						if(ModeSelBy.length()==0){
							ModeSelBy="5";
						}else{
							ModeSelBy=ModeSelBy + ",5";
						}
					}
					if ((ModeSelBy.contains("0")) & (ModeSelBy.contains("1")) & (ModeSelBy.contains("2")) & (ModeSelBy.contains("3")) & (ModeSelBy.contains("4")) & (ModeSelBy.contains("5"))) {
						ModeSelBy="";
					}
					// The dialog closes and the sort key is saved only after the checks above
					// pass.
					dialog.dismiss();
					editor.putString("ORDERBY",OrderBy);
					editor.apply();
					lblNoRecord.setVisibility(View.GONE);
					lbllable1.setText("0 Policies");
					lblCommission.setText("Click to Show Commission");
					AgencyCodi=clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName='" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
					new loadLapsePolicies().execute();
			} catch (Exception ex) {
				Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
			}
		});
		dialog.show();
	}

	void selectNameOrder(RadioButton rdoName,RadioButton rdoPolicyNo,RadioButton rdoSA,RadioButton rdoDOC,RadioButton rdoFUP,RadioButton rdoPremium,RadioButton rdoPlan,RadioButton rdoPayMode,View v1){
		// When the Name radio is checked, OrderBy becomes Name and the seven other radios are
		// cleared.
		if(rdoName.isChecked()){
			OrderBy="Name";
			rdoPolicyNo.setChecked(false);
			rdoSA.setChecked(false);
			rdoDOC.setChecked(false);
			rdoFUP.setChecked(false);
			rdoPremium.setChecked(false);
			rdoPlan.setChecked(false);
			rdoPayMode.setChecked(false);
		}
	}
    /**
     * Fills a template for one policy number. It reads the Policies row and the holder's
     * FamilyMemberMaster row, computes the premium with tax, replaces the placeholders and appends
     * the signatures. It also sets HolName, PolicyNo, PremAmt, DueDate, MatDate and MobNo, and the
     * caller stores MobNo with the result.
     */
    private String ShowMessage(String PolNo, String msgText) {
        try {
        	String AgencyName="";
        	double PrevPrem=0;
        	int AgeAll=0;
        	// Bound parameter. String.valueOf turns a null number into the text "null" instead of
        	// failing.
        	Cursor cur = db.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[] { String.valueOf(PolNo) });
            cur.moveToFirst();
            Date d3 = null;
            // The policy cursor is advanced inside the member loop
            while (cur.isAfterLast() == false) {
            	Date d1=null;
            	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    			try {

    				d3 = df.parse(dbHandler.ConvertToDate(cur.getString(5)));
    				d1 = df.parse(dbHandler.ConvertToDate(cur.getString(12)));
                    AgencyName=cur.getString(6);
                    // Policy year in 365-day blocks, with the first year counted as 1: 0 to 364
                    // days gives 1, 365 to 729 gives 2. Year 2 onwards uses rate code 2.
                    AgeAll=(int)((d1.getTime() / 86400000) - (int) (d3.getTime() / 86400000))/365;
    				if (AgeAll==0)
    					AgeAll=1;
    				else
    					AgeAll++;
    				// Premium including service tax
    				if (AgeAll>1)
    				{
    					double PrevPercentage=gc.prcSTaxPercentage(cur.getString(6),2);
    					int Duration=Integer.parseInt(cur.getString(18));
    					int premPayingTerm=Integer.parseInt(cur.getString(18));
    					// Both locals read column 18, so PrevPrem = premium + premium × rate /
    					// 100.
    					PrevPrem=Duration+((premPayingTerm*PrevPercentage)/100);
    				}else
    				{
    					double PrevPercentage=gc.prcSTaxPercentage(cur.getString(6),1);
    					int Duration=Integer.parseInt(cur.getString(18));
    					int premPayingTerm=Integer.parseInt(cur.getString(18));
    					PrevPrem=Duration+((premPayingTerm*PrevPercentage)/100);
    					
    				}
    				
    			} catch (ParseException e) {
    				e.printStackTrace();
    			}
    			
                String AgentMaster=cur.getString(4);
                Cursor curAgent = db.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(AgentMaster), null);
                curAgent.moveToFirst();
                while (curAgent.isAfterLast() == false) {
                	HolName = curAgent.getString(3);
                	PolicyNo = cur.getString(1);
                	PremAmt = cur.getString(18);
                    DueDate = dbHandler.ConvertToDate(cur.getString(12));
                    MatDate = dbHandler.ConvertToDate(cur.getString(13));
                    MobNo = curAgent.getString(8).replace(" ", "").trim();
                    if (MobNo.length()>1)
            		{
                    	if (MobNo.substring(0,1).contains("0"))
                    	{
                    		MobNo=MobNo.substring(1);
                    	}else if(MobNo.contains("+91"))
                    	{
                    		MobNo=MobNo.replace("+91", "");
                    	}
                    	if (MobNo.contains("****"))
                    	{
                    		MobNo="0000000000";
                    	}
                    		
            		}
                    curAgent.moveToNext();
                    cur.moveToNext();
                }
                curAgent.close();
                msgText=msgText.replace("<NAME>", HolName);
                msgText=msgText.replace("<POLICYNO>", PolicyNo);
                msgText=msgText.replace("<DUEDATE>", DueDate);
                msgText=msgText.replace("<FUPDATE>", DueDate);
                msgText=msgText.replace("<BASICPREMAMT>", PremAmt);
                
                // The taxed amount replaces PREMIUMAMT only when the date is in 2014 or later, or
                // when column 6 contains the code tested here. Otherwise the basic premium is
                // used.
                if (d3 != null && (d3.getYear()+1900>=2014 | AgencyName.contains("807")))
				{
					msgText=msgText.replace("<PREMIUMAMT>", Math.round(PrevPrem)+"");
				}else{
					msgText=msgText.replace("<PREMIUMAMT>", PremAmt);
				}
                msgText=msgText.replace("<MATDATE>", MatDate);
                try {
                	// Outstanding reports append the pending instalments, late fee and payable
                	// amount that prcCalCommission last set, so that call must come first.
                	if (ReportName.contains("Outstanding"))
                	{
                		msgText=msgText.replace("Premium Amount", "Premium");
                		msgText += "\n\nPending Installment : " + iPendingInst;
                        msgText += "\nLate Fee : Rs. " + iLateFee;
                        msgText += "\nPay Premium : Rs. " + iTotalPremium+"\n";
                	}
                } catch (Exception ex) {
                    
                }
            }
            // Signatures are added only when longer than one character, so an empty value adds
            // nothing.
            if (Signature1.length()>1)
            {
	            msgText +="\n"+Signature1;
            }
            if (Signature2.length()>1)
            {
            	msgText +="\n"+Signature2;
            }
            cur.close();
            return msgText;
        } catch (Exception ex) {
            Toast.makeText(ListViewCommonLapse.this, ex.toString(),
                    Toast.LENGTH_LONG).show();
            // On failure, the text is returned with whatever placeholders had already been
            // replaced.
            return msgText;
        }
    }
    private void showDownloadBox(String str) {
        // Offers the add-on download. Yes starts the download screen with Type TABSMS and request
        // code 0.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                ListViewCommonLapse.this);
        alertDialogBuilder.setMessage(str);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            dialog.cancel();
                            Intent i1 = new Intent(ListViewCommonLapse.this,
                                    download.class);
                            i1.putExtra("Type", "TABSMS");
                            startActivityForResult(i1, 0);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(),
                                    "Restore: " + ex, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    private boolean appInstalledOrNot(String uri) {
        // Returns true when the package manager finds the named package; NameNotFoundException
        // means it is not installed.
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    private void ShowDialogBox(String Message) {
        // Information dialog with a single OK button that only closes it.
        AlertDialog.Builder alert = new AlertDialog.Builder(this).setTitle("Information");
        alert.setMessage(Message);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        alert.show();
    }

    /**
     * For an SB row, msgText holds the policy number. The method walks the SBTable rows matching
     * it and the DateQuery extra, then the policy and its holder. It sets HolName, PolicyNo,
     * PremAmt (SBTable column 2), DueDate (SBTable column 1), MatDate and MobNo, and callers read
     * MobNo afterwards.
     */
    private void shareMessage4SB(String msgText, String Filename) {
        try {
            String DateQuery = getIntent().getStringExtra("DateQuery");
            // DateQuery is appended exactly as given, so the launching intent must supply a valid
            // SQL condition for SB reports.
            Cursor cur = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And "
                    + DateQuery, new String[] { String.valueOf(msgText) });
            cur.moveToFirst();
            while (cur.isAfterLast() == false) {
                Cursor cur1 = db.rawQuery(
                        "SELECT * FROM Policies Where PolicyNo=?",
                        new String[] { String.valueOf(msgText) });
                cur1.moveToFirst();
                while (cur1.isAfterLast() == false) {
                    String AgentMaster = cur1.getString(4);
                    Cursor cur2 = db.rawQuery(
                            "SELECT * FROM FamilyMemberMaster Where PrimeKey="
                                    + Integer.parseInt(AgentMaster), null);
                    cur2.moveToFirst();
                    while (cur2.isAfterLast() == false) {
                        HolName = cur2.getString(3);
                        PolicyNo = cur1.getString(1);
                        PremAmt = cur.getString(2);
                        DueDate = dbHandler.ConvertToDate(cur.getString(1));
                        MatDate = dbHandler.ConvertToDate(cur1.getString(13));
                        MobNo = cur2.getString(8).replace(" ", "").trim();
                        if (MobNo.length()>1)
                		{
                        	if (MobNo.substring(0,1).contains("0"))
                        	{
                        		MobNo=MobNo.substring(1);
                        	}else if(MobNo.contains("+91"))
                        	{
                        		MobNo=MobNo.replace("+91", "");
                        	}
                        		
                		}
                        cur2.moveToNext();
                        cur1.moveToNext();
                    }
                    cur2.close();

                }
                cur1.close();
                Filename=Filename.replace("<NAME>", HolName)
                        .replace("<SBAMT>", PremAmt)
                        .replace("<POLICYNO>", PolicyNo)
                        .replace("<SBDUEDATE>", DueDate);
                cur.moveToNext();
            }
            cur.close();
        } catch (Exception ex) {
            Toast.makeText(ListViewCommonLapse.this, ex.toString(),
                    Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Same lookup as shareMessage4SB. In addition, a mobile number containing four asterisks
     * becomes ten zeros. The selected-rows paths call this one.
     */
    private void ShowMessage4SB(String msgText, String Filename) {
        try {
            String DateQuery = getIntent().getStringExtra("DateQuery");
            Cursor cur = db.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And "
                    + DateQuery, new String[] { String.valueOf(msgText) });
            cur.moveToFirst();
            while (cur.isAfterLast() == false) {
                Cursor cur1 = db.rawQuery(
                        "SELECT * FROM Policies Where PolicyNo=?",
                        new String[] { String.valueOf(msgText) });
                cur1.moveToFirst();
                while (cur1.isAfterLast() == false) {
                    String AgentMaster = cur1.getString(4);
                    Cursor cur2 = db.rawQuery(
                            "SELECT * FROM FamilyMemberMaster Where PrimeKey="
                                    + Integer.parseInt(AgentMaster), null);
                    cur2.moveToFirst();
                    while (cur2.isAfterLast() == false) {
                        HolName = cur2.getString(3);
                        PolicyNo = cur1.getString(1);
                        PremAmt = cur.getString(2);
                        DueDate = dbHandler.ConvertToDate(cur.getString(1));
                        MatDate = dbHandler.ConvertToDate(cur1.getString(13));
                        MobNo = cur2.getString(8).replace(" ", "").trim();
                        if (MobNo.length()>1)
                		{
                        	if (MobNo.substring(0,1).contains("0"))
                        	{
                        		MobNo=MobNo.substring(1);
                        	}else if(MobNo.contains("+91"))
                        	{
                        		MobNo=MobNo.replace("+91", "");
                        	}
                        	if (MobNo.contains("****"))
                        	{
                        		MobNo="0000000000";
                        	}
                        		
                		}
                        cur2.moveToNext();
                        cur1.moveToNext();
                    }
                    cur2.close();

                }
                cur1.close();
                Filename=Filename.replace("<NAME>", HolName)
                        .replace("<SBAMT>", PremAmt)
                        .replace("<POLICYNO>", PolicyNo)
                        .replace("<SBDUEDATE>", DueDate);
                cur.moveToNext();
            }
            cur.close();
        } catch (Exception ex) {
            Toast.makeText(ListViewCommonLapse.this, ex.toString(),
                    Toast.LENGTH_LONG).show();
        }
    }
    public void prcFilterDialog() {
        // A dialog holding only the star-policies box. The box stays in chkStarPolicies after the
        // dialog closes, and from then on the loaders read it instead of isstarvisible.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_options);
        Button btnSortCancel = (Button) dialog.findViewById(R.id.btnSortCancel);
        Button btnSortContinue = (Button) dialog
                .findViewById(R.id.btnSortContinue);
        chkStarPolicies = (CheckBox) dialog.findViewById(R.id.chkStarPolicies);
        btnSortCancel.setOnClickListener(v -> dialog.dismiss());
        // Continue reloads with all the current filters, including the star box.
        btnSortContinue.setOnClickListener(v -> {
            try {
                dialog.dismiss();
                lblNoRecord.setVisibility(View.GONE);
                lbllable1.setText("0 Policies");
                lblCommission.setText("Click to Show Commission");
                AgencyCodi = clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
                        + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
                new loadLapsePolicies().execute();
            } catch (Exception ex) {
                Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    public void goBack() {
        // Clears the shared selection, closes both databases and finishes with a slide transition.
        // After this, nothing may use db or dbMaster.
        isstarvisible = false;
        ListView_CustomizedListAdapterLapse.state.clear();
        db.close();
        dbMaster.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled when the key is released: goBack runs and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Computes one policy's payable amounts and commission. Callers here pass the condition, DOC,
     * FUP, mode, premium, term, PPT and plan, so PolicyNo carries the premium, Agentcodi the term,
     * AgentMasterKey the PPT and LoggedInAgent the plan. Results go to fields and to the returned
     * array: policy year, New or Renewal, and commission.
     */
    public String[] prcCalCommission(SQLiteDatabase db, String PLANCODE, String DOC, String DUEDATE, String Mode, String PolicyNo, String Agentcodi, String AgentMasterKey, String LoggedInAgent) {
        String[] iCommFinal = new String[3];
        try {
            long age_yrs;
            int age = 0;
            int iYear, iMonth, iDay;
            String Today;
            java.util.Calendar c = java.util.Calendar.getInstance();

            // Current Date
            iYear = c.get(java.util.Calendar.YEAR);
            iMonth = c.get(java.util.Calendar.MONTH) + 1;
            iDay = c.get(java.util.Calendar.DAY_OF_MONTH);
            // Today as dd-MM-yyyy with zero padding; day 7 of month 3 starts "07-03-".
            Today = ((iDay + "").length() == 1 ? "0" + iDay : iDay) + "-" + ((iMonth + "").length() == 1 ? "0" + iMonth : iMonth) + "-" + iYear;

            // Policy year from commencement to due date
            SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
            Date d11 = null,
                    d21 = null;
            try {
                d11 = df1.parse(clsFunctions.ConvertToDate(DOC));
                d21 = df1.parse(clsFunctions.ConvertToDate(DUEDATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Days between DOC and the due date, each date divided down to whole days since the
            // epoch.
            long diff = d21.getTime() / (24 * 60 * 60 * 1000);
            long diff2 = d11.getTime() / (24 * 60 * 60 * 1000);
            int diffValue = (int) diff;
            int diffValue2 = (int) diff2;
            age_yrs = (int) (diffValue - diffValue2);
            // The policy year is the integer part of days/365, plus one, taken from the text
            // before the decimal point. 800 days → 2.19 → age 3. -100 days → "-0" → 0 → age 1.
            // Only a leading "-1" switches to integer division: -400 → -1.
            double value = age_yrs / 365.0;
            String ResultValue = String.valueOf(value);
            int design = ResultValue.indexOf(".");

            String MaturityAge = ResultValue.substring(0, design);

            if (MaturityAge.equals("-1")) {
                age = (int) age_yrs / 365;
            } else {
                age = Integer.parseInt(MaturityAge) + 1;
            }

            DateTime DOCC;

            DOCC = new DateTime(d11);

            // Revival Details
            String[] Revival;
            // calculatePolicyValues receives the plan, the first letter of the mode text (E mapped
            // to M), today, the due date, the premium, DOC and the PPT. Its array is read as
            // pending count, late fee, grand total and a valid-until date.
            Revival = policyLoanActivity.calculatePolicyValues(LoggedInAgent, dbHandler.ConvetModefrmiNT(Mode).substring(0, 1).replace("E", "M"), Today, clsFunctions.ConvertToDate(DUEDATE), Double.parseDouble(PolicyNo),
                    DOCC, Double.parseDouble(AgentMasterKey));

            // unpaidfrom is the span from today to the due date, with minus signs removed.
            unpaidfrom = getDateDifference2(df1.parse(Today), d21).replace("-", "");
            iPendingInst = 1;
            iPremium = Long.parseLong(PolicyNo);
            // A pending count other than 0.0 or 0.00 takes the revival figures. iSerTax is the
            // grand total minus the late fee minus pending × premium, so the payable below equals
            // that total. Example: 3 pending, premium 5000, late fee 240 and total 15915 give
            // iSerTax 675 and payable 15915.
            if (!Revival[0].equals("0.0") & !Revival[0].equals("0.00")) {
                iPendingInst = Integer.parseInt(Revival[0].replace(".0", ""));
                iLateFee = Math.round(Long.parseLong(Revival[1].replace(".0", "")));
                iTotalPremium = Integer.parseInt(Revival[0].replace(".0", "")) * Integer.parseInt(PolicyNo);
                iPendingInst = Integer.parseInt(Revival[0].replace(".0", ""));
                iSerTax = Math.round(Long.parseLong(Revival[2].replace(".0", "")) - iLateFee - iTotalPremium);
                RevivalValidUpto = Revival[3].replace("/", "-");
            } else {
                // No arrears: one instalment and no late fee, with tax taken from fnSreviceTax.
                // The payable becomes premium plus that tax.
                iLateFee = 0;
                iTotalPremium = (int) iPremium;
                iSerTax = clsFunctions.fnSreviceTax(LoggedInAgent, iPremium + "", d11, d21);
            }
            LateFee = "Late Fee : \u20B9 " + clsFunctions.fnIntwithComma(iLateFee + "");
            iPremium = Long.parseLong(PolicyNo);
            // Payable = late fee + pending × premium + tax, recomputed here for both branches.
            iTotalPremium = (int) (iLateFee + (iPendingInst * iPremium));
            iTotalPremium = iTotalPremium + iSerTax;
            // Commission for this policy is read through the plan tables in dbMaster, cast to
            // long, and added to the running total.
            iCommission = (long) clsFunctions.prcPolicyComm(dbMaster, PLANCODE, DOC, DUEDATE,
                    clsFunctions.ConvertToSQLiteDate(Today), Agentcodi, AgentMasterKey,
                    Mode.toUpperCase(), PolicyNo, LoggedInAgent);

            iTotalCommission += iCommission;

            iCommFinal[0] = age + "";
            // Policy year 1 is labelled New; any other year is labelled Renewal.
            if (age == 1) {
                iCommFinal[1] = "New";
            } else {
                iCommFinal[1] = "Renewal";
            }
            iCommFinal[2] = "" + iCommission;
        } catch (Exception ex) {
            // On failure, any array entries not yet set stay null.
            ex.printStackTrace();
        }
        return iCommFinal;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context passes through LocaleHelper.onAttach, so resource lookups in this
        // activity, including getString, go through the context it returns.
        super.attachBaseContext(
                LocaleHelper.onAttach(base));
    }

    /**
     * PDF page event. It stamps a dated footer on each page and prepares a small template that
     * receives a page number when the document closes.
     */
    class TableHeader extends PdfPageEventHelper {


        PdfTemplate total;
        String header;


        public void setHeader(String header) {
            this.header = header;
        }

        public void onOpenDocument(PdfWriter writer, Document document) {
            // A 30×16 template is reserved when the document opens; onCloseDocument writes the
            // final page number minus one into it.
            total = writer.getDirectContent().createTemplate(30, 16);
        }
        /**
         * Footer: 7-point Times text reading "Report Date: dd/mm/yyyy", drawn left-aligned at x
         * 20, y 18 on every page.
         */
        public void onEndPage(PdfWriter writer, Document document) {

            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            String day = c.get(Calendar.DATE) + "";
            if (day.length() == 1) day = "0" + day;
            String mon = month + "";
            if (mon.length() == 1) mon = "0" + mon;

           String tm = day + "/" + mon + "/" + year;

            PdfContentByte cb = writer.getDirectContent();
            FontFactory.getFont("Times-Roman", 7, Font.NORMAL);
            Chunk chPageNum = new Chunk("Report Date: " + tm);
            chPageNum.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
                    new Phrase(chPageNum), 20, 18, 0);

        }

        public void onCloseDocument(PdfWriter writer, Document document) {
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,new Phrase(String.valueOf(writer.getPageNumber() -1)),2, 2, 0);
        }
    }

    /**
     * Background load of overdue policies. onPreExecute shows the wait views; doInBackground
     * builds and runs the query and fills list; onProgressUpdate shows the percentage;
     * onPostExecute binds a new adapter and resets the selection.
     */
    class loadLapsePolicies extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblPleaseWait.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... args) {
            Cursor cursor;

            try {
                // The list and totals are reset before any row is read, because prcAddtoList adds
                // to them.
                list.clear();
                iTotalCommission = 0;
                iCount = 0;
                // sDate is refreshed because fnPolicyCondition parses it as today's date.
                sDate = day + "-" + month + "-" + mYear;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                // FUP dates between five years and 180 days ago
                cl = Calendar.getInstance();
                // Window bounds as dd-MM-yyyy: 1825 days and 180 days before today, converted to
                // SQLite form for the BETWEEN.
                cl.add(Calendar.DATE, -1825);
                String sDate1 = sdf.format(new Date(cl.getTimeInMillis()));

                cl = Calendar.getInstance();
                cl.add(Calendar.DATE, -180);
                String sDate2 = sdf.format(new Date(cl.getTimeInMillis()));


                // Base query: the insured member is joined through LA_Primekey. The stored status
                // must be absent or outside the closed list (compared uppercased), PayMode must
                // not be 5, and FUP must fall before DOC plus PPT years (or PPT is 0) and inside
                // the window.
                QueryStr = "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where " +
                        "FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And (UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED') Or Status is NULL)" +
                        " And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And Policies.FUPDate Between '" + dbHandler.ConvertToSQLiteDate(sDate1) + "' and '" + dbHandler.ConvertToSQLiteDate(sDate2) + "'";
                try {
                    // Optional clauses: members with no address, and star policies, taken from the
                    // dialog box once it exists and otherwise from isstarvisible.
                    if (chkNoAddress != null && chkNoAddress.isChecked()) {
                        QueryStr = QueryStr + " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
                    }
                    if (chkStarPolicies != null) {
                        if (chkStarPolicies.isChecked()) {
                            QueryStr = QueryStr + " And Policies.policyno like '%*%'";
                        }
                    } else {
                        if (isstarvisible) {

                                QueryStr = QueryStr + " And Policies.policyno like '%*%'";
                        }
                    }
                }
                catch(Exception ex){ex.printStackTrace();}

                // ModeSelBy is inserted as a bare list; "0,3" becomes PayMode in (0,3).
                if (ModeSelBy.length() != 0)
                    QueryStr = QueryStr + " And Policies.PayMode in (" + ModeSelBy + ")";

                if (StrSearchFilterText.length() != 0)
                    QueryStr = QueryStr + StrSearchFilterText;

                // An agency clause is added only for a real code. Values containing Select All, or
                // of one character or less, add nothing.
                if (!(AgencyCodi.contains("Select All") | (AgencyCodi.length() <= 1))) {
                    String sAgency = AgencyCodi.replace("'", "''");
                    if (AgencyCodi.contains("Others"))
                        QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + sAgency + "' Or AgencyCode='123456789'");
                    else
                        QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + sAgency + "'");
                }
                // An empty OrderBy sorts by FUPDate ascending. DOC and FUPDate sort by epoch
                // seconds descending, other keys by column descending, and Name by trimmed member
                // name ascending.
                if (OrderBy.equals("Name")) {

                    QueryStr = QueryStr + " Order By trim(FamilyMemberMaster.MemberName) ASC";
                } else if (OrderBy.length() == 0) {

                    QueryStr = QueryStr + " Order By Policies.FUPDate";
                } else if (OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                    QueryStr = QueryStr + " Order By strftime('%s', Policies." + OrderBy + ") DESC";
                else
                    QueryStr = QueryStr + " Order By Policies." + OrderBy + " DESC";



                cursor = db.rawQuery(QueryStr, null);
                cursor.moveToFirst();

                iCount = 0;
                list4Search.clear();
                while (!cursor.isAfterLast()) {
                    PayMode = dbHandler.ConvetModefrmiNT(cursor.getString(cursor.getColumnIndex("PayMode")));
                    // A null Status becomes empty, so the text rules fall through to the date
                    // rules.
                    strPolicyCondition = fnPolicyCondition(cursor.getString(cursor.getColumnIndex("Status")) == null ? "" : cursor.getString(cursor.getColumnIndex("Status")), cursor.getString(cursor.getColumnIndex("DOC")), cursor.getString(cursor.getColumnIndex("FUPDate")), cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")), cursor.getString(cursor.getColumnIndex("PPT")), cursor.getString(cursor.getColumnIndex("PayMode")), cursor.getString(cursor.getColumnIndex("PolicyNo")), db);

                    // Uses the curDate and dtFUPDate left by fnPolicyCondition. Only rows more
                    // than 30 days past their FUP reach prcAddtoList.
                    int dPays = (int)(curDate.getTime() / (24 * 60 * 60 * 1000)) - (int)(dtFUPDate.getTime() / (24 * 60 * 60 * 1000));

                    if (dPays > 30) {

                        if (!(strPolicyCondition.contains("FORECLOSED") | strPolicyCondition.contains("MATURITY CLAIM PAID") | strPolicyCondition.contains("POLICY SURRENDERED") | strPolicyCondition.contains("DEATH CLAIM") | strPolicyCondition.contains("SINGLE PREMIUM"))) {
                            prcAddtoList(cursor);
                        }
                    }

                    // Rounded percentage of rows read so far; the label shows it through
                    // onProgressUpdate.
                    iPercentage =  Math.round( ((double)cursor.getPosition() / (double) cursor.getCount()) * 100.00 );
                    publishProgress(new String[]{""});
                    cursor.moveToNext();
                }
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            lblPleaseWait.setText(iPercentage+"%, "+getString(R.string.pleasewait));
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The star count is refreshed before the new adapter is built with it.
                prcGetStarPoliciesCount();
                pg.setVisibility(View.GONE);
                lblPleaseWait.setVisibility(View.GONE);

                listview.setVisibility(View.VISIBLE);
                lblCommission.setVisibility(View.VISIBLE);
                lblheading.setText("Lapsed Policies");
                // iCount counts rows actually added, which can be fewer than the rows the query
                // returned.
                if (iCount > 0) {
                    lbllable1.setText(iCount + " Policies");
                }
                else
                    lblNoRecord.setVisibility(View.VISIBLE);

                adapter = new ListView_CustomizedListAdapterLapse(ListViewCommonLapse.this, R.id.listMPlan, list, ReportName, db, dbMaster, "ListViewCommonLapse", starPoliciesCount);
                listview.setAdapter(adapter);
                // The selection is cleared after binding, so keys from the previous list do not
                // carry over.
                ListView_CustomizedListAdapterLapse.state.clear();
                adapter.unselectAll();
                SelectAllBtn.setVisibility(View.VISIBLE);
                SelectAllBtn.setText("Select All");
            } catch (Exception ex) {
                Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Builds the PDF off the main thread, only for LapsePolicies reports, then offers a viewer for
     * it.
     */
    class AsyncProcessforPDF extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... args) {

            try {
                if (ReportName.contains("LapsePolicies")) {
                    prcCreatePDFOut();
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            Uri path=null;
            // prcCopyOpenPDF receives the name rebuilt from lsNow. For other reports, path stays
            // null and the chooser gets no data.
            if (ReportName.contains("LapsePolicies")) {

                path =  clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyOutLapse" + lsNow + ".pdf");


            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent j = Intent.createChooser(intent, "Open File");
            // The chooser is started with request code 1, which onActivityResult ignores while
            // isPic is not 1.
            startActivityForResult(j, 1);
        }
    }




    /**
     * Same flow for the spreadsheet. The viewer intent carries only the Uri, with no MIME type.
     */
    class AsyncProcessforXML extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... args) {

            try {
                if (ReportName.contains("LapsePolicies")) {
                    MakexlsPolicyOutLapse();
                }

            } catch (Exception ex) {


            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);


            pg.setVisibility(View.GONE);
            Uri path=null;
            if (ReportName.contains("LapsePolicies")) {

                path =  clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyOutLapse" + lsNow + ".xls");
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(path);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent j = Intent.createChooser(intent, "Open File");
            startActivityForResult(j, 1);
        }
    }
	
	/**
	 * Loads the deleted policies in the background, building the query from the
	 * screen's filter settings, and refreshes the list view when loading finishes.
	 */
	class loadDeletePolicies extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The list is cleared on the main thread before the background query, and the grid
			// stays hidden until the new adapter is bound.
			list.clear();
			pg.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			lblPleaseWait.setVisibility(View.VISIBLE);						
		};
		@Override
		protected String doInBackground(String... arg0) {
			try{
				
				// Only rows whose Status is exactly Deleted, with the same optional clauses as the
				// lapse load. No date window and no 30-day check apply.
				QueryStr="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where " + 
						"Policies.Status IN ('Deleted') And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
				if(chkNoAddress!=null &&chkNoAddress.isChecked())
					QueryStr = QueryStr + " And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
				if(chkStarPolicies!=null)
				{
				if(chkStarPolicies.isChecked())
					QueryStr = QueryStr + " And Policies.policyno like '%*%'";
				}
				else
				{
					if(isstarvisible){
						QueryStr = QueryStr + " And Policies.policyno like '%*%'";
				}
				}
				//Search Policy Mode
				if(ModeSelBy.length()!=0)
					QueryStr = QueryStr + " And Policies.PayMode in (" + ModeSelBy + ")";
				//Search like Name, Policy
				if(StrSearchFilterText.length()!=0)
					QueryStr = QueryStr + StrSearchFilterText;
				//Search Agency
				if((AgencyCodi.contains("Select All")|AgencyCodi.length()<=1)==false)
					if(AgencyCodi.contains("Others"))
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db ,"Select PrimeKey From AgencyMaster Where " + 
								"AgencyCode='" + AgencyCodi.replace("'", "''") + "' Or AgencyCode='123456789'");
					else
						QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db ,"Select PrimeKey From AgencyMaster Where " + 
								"AgencyCode='" + AgencyCodi.replace("'", "''") + "'");
				//Order By
				if(OrderBy.length()==0)
					QueryStr = QueryStr + " Order By FamilyMemberMaster.MemberName ASC";
				else
				{
					// When OrderBy is empty, this loader sorts by member name, unlike the lapse
					// load.
					if(OrderBy.contains("DOC")|OrderBy.contains("FUP"))						
						QueryStr = QueryStr + " Order By strftime('%s', Policies." + OrderBy + ") DESC";
					else
						QueryStr = QueryStr + " Order By Policies." + OrderBy + " DESC";
				}
					
				Cursor cur=db.rawQuery(QueryStr,null);
				cur.moveToFirst();
				iCount=0;
				list4Search.clear();
				while(!cur.isAfterLast()){						
					// Each row here has the status Deleted, which the text rules map straight to
					// Deleted before any date rule or status update.
					strPolicyCondition = fnPolicyCondition(cur.getString(cur.getColumnIndex("Status"))==null?"":cur.getString(cur.getColumnIndex("Status")),cur.getString(cur.getColumnIndex("DOC")),
							cur.getString(cur.getColumnIndex("FUPDate")),cur.getString(cur.getColumnIndex("Plan")),cur.getString(cur.getColumnIndex("Term")),
							cur.getString(cur.getColumnIndex("PPT")),cur.getString(cur.getColumnIndex("PayMode")),
							cur.getString(cur.getColumnIndex("PolicyNo")), db);
					// The delete tab handler clears PolicyType and alAdd, so every returned row is
					// added.
					prcAddtoList(cur);
					iPercentage=Math.round(((double)cur.getPosition() / (double)cur.getCount()) * 100 );
					publishProgress("");
					cur.moveToNext();	
				}
				cur.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		};
		
		@Override
		protected void onProgressUpdate(String... mProgress) {
			lblPleaseWait.setText(iPercentage + "%, " + getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC",mProgress[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			try{
				// The count appears on the Deleted tab label, not on lbllable1.
				if(iCount>0)
					lblDeletePolicies.setText(iCount + " Deleted Policies");
				else
					lblNoRecord.setVisibility(View.VISIBLE);
				
				adapter=new ListView_CustomizedListAdapterLapse(ListViewCommonLapse.this, R.id.listMPlan, list, ReportName,db,dbMaster,"ListViewCommonLapse",starPoliciesCount);
				listview.setAdapter(adapter);
				
				pg.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				lblPleaseWait.setVisibility(View.GONE);
				// Select All is made visible only outside PolicyDetails.
				if(ReportName.contains("PolicyDetails")==false){				
					SelectAllBtn.setVisibility(View.VISIBLE);
				}
				ListView_CustomizedListAdapterLapse.state.clear();
				adapter.unselectAll();
				SelectAllBtn.setText("Select All");
			}catch(Exception e){
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
			
		}		
	}
		
	}
