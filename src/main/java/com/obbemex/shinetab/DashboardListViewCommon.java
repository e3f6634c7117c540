/*
 * Builds one policy list screen whose content depends on the ReportName intent extra. It opens two
 * SQLite connections, and the loadOnPolicies task builds a query for the chosen report. For each
 * row it derives a condition with fnPolicyCondition, which may also write a new Status back to
 * Policies, and adds the row to the shared static list through prcAddtoList. onPostExecute then
 * binds that list to a new DashboardCustomizedListAdapter. The two send buttons fill the
 * PremiumDues table with one personalised message per selected row, using ShowMessage, and then
 * start an add-on activity. The export icon writes the rows to an .xls file with jxl or an A4
 * landscape PDF with iText in a private app directory and opens the result through a chooser.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Toast;
import java.util.HashMap;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import android.content.ContextWrapper;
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
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.text.ParseException;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import android.view.KeyEvent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.util.Log;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;

/**
 * The activity keeps most of its working state in fields rather than passing it around. Static
 * members (list, adapter, SelectAllBtn, pg, the photo flags) are reachable from the adapter.
 * Instance fields such as QueryStr, PolicyType, ModeSelBy, alAdd, i and strPolicyCondition carry
 * values from one step of the load to the next, so each load must be started through AsyncProcess.
 */
public class DashboardListViewCommon extends Activity {
	
	/**
	 * Static so the adapter and onPostExecute can reach it. Its caption, "Select All" or "Deselect
	 * All", also serves as the selection state that both send handlers test before choosing which
	 * rows to message.
	 */
	public static Button SelectAllBtn;
	public static TextView SelectAll;
	/**
	 * Shown from onCreate until a load or export finishes. The export tasks show it again in
	 * onPreExecute and hide it in onPostExecute.
	 */
	public static ProgressBar pg;
	public static TextView lblPleaseWait;
	/**
	 * Holds the image target for the camera request. onActivityResult reads it for request code 1,
	 * because that result path uses this Uri instead of the returned Intent's data.
	 */
	public static Uri picUri = null;
	/**
	 * Running sum of the commission that prcCalCommission adds for each PremiumDue row.
	 * AsyncProcess resets it to 0 before each reload, so it reflects only the current list.
	 */
	public static long iTotalCommission =0;
	/**
	 * Master list filled on the background thread by prcAddtoList. The search watcher filters it
	 * and onPostExecute binds it. AsyncProcess and onPreExecute both clear it before a new load.
	 */
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	public static DashboardCustomizedListAdapter adapter;
	
	/**
	 * onActivityResult forwards an image to the cropping screen only when this equals 1. This
	 * keeps the export chooser's request code 1 from being treated as a camera result.
	 */
	public static int isPic=0;
	/**
	 * Sent to the cropping screen as the "polNo" extra. It starts as the string "0".
	 */
	public static  String FamilyMaster_PrimeKey ="0";
	/**
	 * onResume reloads the list only when this is 1 and resets it to 0 first, so the reload
	 * happens once per change.
	 */
	public static int iphotochanged=0;
	public static boolean fromAdapter=false;
	
	public static ListView listview;
	int SelectCnt;
	private SQLiteDatabase dbMaster;
	Button btnSMS;
	Button btnWhatsApp;
	EditText txtSearch;
	/**
	 * DB_PATH plus DB_NAME is the read-write database opened by connectDb, getSingleStr and the
	 * send handlers. DB_PATH plus MASTER_DB is opened as dbMaster.
	 */
	String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME="datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	TextView lblheading;
	TextView lblNoRecord;
	/**
	 * Number of days in the current month from getActualMaximum, for example 30 for June or 28/29
	 * for February. doInBackground uses it as the upper bound of its month ranges.
	 */
	int MaxDay;
	ImageButton BtnPDF; 
	/**
	 * Comma-separated PayMode codes. When non-empty, doInBackground appends them as "And
	 * Policies.PayMode in (...)". For example, "5" selects one mode and "0,1,2,3,4" selects five.
	 */
	String ModeSelBy="";
	LinearLayout bottom_linear_layout_id;
	/**
	 * Comma-separated condition names. When it is longer than one character, prcAddtoList keeps
	 * only rows whose computed condition is found in it; the value "Other" instead keeps the
	 * conditions outside the known set.
	 */
	String PolicyType="";
	ImageButton btnSearch;
	/**
	 * Appended verbatim to QueryStr whenever it is non-empty. It starts empty here.
	 */
	String StrSearchFilterText="";
	
	/**
	 * Filled with the matches for the current search text and bound to a fresh adapter. It is
	 * cleared on each keystroke and at the start of every load.
	 */
	ArrayList<ListViewItems> list4Search =  new ArrayList<ListViewItems>();
	//Set variable for calender.
	SQLiteDatabase db,PSdb;
	/**
	 * Today's year, 1-based month and day. onCreate takes them from cl, and doInBackground builds
	 * its month date ranges from them.
	 */
	int mYear,mMonth,mDay;
	
	Databasehelper dbHandler=new Databasehelper(this);
	GeneralClass gc=new GeneralClass();
	
	/**
	 * Parses the dd-MM-yyyy strings returned by dbHandler.ConvertToDate, plus sDate, inside
	 * fnPolicyCondition. SimpleDateFormat is lenient by default, so an out-of-range day rolls over
	 * instead of failing.
	 */
	SimpleDateFormat df=new SimpleDateFormat("dd-MM-yyyy");
	
	/**
	 * Filled as side effects by ShowMessage and the SB helpers. The send handlers read MobNo
	 * immediately after ShowMessage returns, so the call order matters.
	 */
	String MobNo,Message,Message2Send,DueDate,PremAmt,day,month;
	
	final int PICK_IMAGE_REQUEST = 0;
	final int CAMERA_CAPTURE = 1;
	
	/**
	 * QueryStr keeps the last query built by doInBackground. When every row is selected, the send
	 * handlers rerun it so that all matching policies get a message, not only the rows currently
	 * visible.
	 */
	String QueryStr,PayMode,PolicyNo,HolName,sDate,MatDate;
	/**
	 * Scratch dates for fnPolicyCondition. They are reparsed on every call and then moved forward
	 * by whole years with setYear.
	 */
	Date DOCDate,DOCDateNew;
	Date dtFUPDate;
	
	// common function
	PolicyLoanActivity policyLoanActivity = new  PolicyLoanActivity();
	
	/**
	 * Filled by prcCalCommission for the current row. iPercentage is the load progress that
	 * onProgressUpdate shows.
	 */
	long iPremium,iPendingInst,iSerTax,iCommission,iPercentage,iTotalPremium = 0;
	String LateFee="";
	String RevivalValidUpto="";
	String unpaidfrom="";
	String DetailMsg;
	
	CommonFunctions clsFunctions=new CommonFunctions();
	/**
	 * Accent colour for the PDF title text and the header cell backgrounds in
	 * createReportTableDetails.
	 */
	BaseColor bColor=new BaseColor(255, 127, 39);

	/**
	 * Index of the first visible row, recorded on every scroll. onPostExecute scrolls back to it,
	 * so a reload keeps roughly the same place in the list.
	 */
	public int listviewposition;
	long iLateFee;
	
	
	/**
	 * Summary labels that act as filters. Each one reloads the list with its own PolicyType and
	 * ModeSelBy, but only for a PolicyDetails report.
	 */
	TextView lblInforce,lblLapsed,lblSingle,lblMatured,lblClosed,lblOther;
	LinearLayout layout_Summary;
	LinearLayout layout_id;

	/**
	 * Captured when the activity object is built. onCreate reads today's date from this single
	 * instance.
	 */
	Calendar cl=Calendar.getInstance();
	Date curDate;
	String StrSearch="";
	/**
	 * Number of rows actually added during the current load. onPostExecute shows the total label
	 * only when it is above zero.
	 */
	int iCount=0;
	/**
	 * Condition computed for the current cursor row in doInBackground. prcAddtoList reads it right
	 * afterwards, so the two calls must stay in that order.
	 */
	String strPolicyCondition="";
	/**
	 * 0 means prcAddtoList adds every row. Applying a PolicyType filter sets it to 1, and only the
	 * single-mode label sets it back to 0.
	 */
	int alAdd=0;
	TextView tvTotalPremiumCM,tvTotalSACM;
	String ReportName="";
	/**
	 * Serial number given to each ListViewItems. doInBackground resets it to 1, and each added
	 * item post-increments it, so the first row gets "1". The send handlers read the selection map
	 * at position plus one.
	 */
	int i = 1;
	String Signature1 = "";
	String Signature2 = "";
	/**
	 * Timestamp in ddmmyyyy_HHMM form that is part of the export file name. The export method sets
	 * it and the task's onPostExecute reads it to find the same file. Two exports in the same
	 * minute share one name.
	 */
	String lsNow = "";
	String TotalPremiumCM = "";
	String TotalSACM = "";
	/**
	 * Binds the views, reads ReportName, opens the databases, builds today's date string, wires
	 * every listener and starts the first load. All listeners are registered before AsyncProcess,
	 * so they are in place when the list appears.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_dashboard_list_view_common);

	bottom_linear_layout_id=(LinearLayout)findViewById(R.id.bottom_linear_layout_id);
	layout_id= (LinearLayout)findViewById(R.id.layout_id);
	layout_Summary= (LinearLayout)findViewById(R.id.layout_Summary);
	btnSMS= (Button) findViewById(R.id.btnSMS);
	btnWhatsApp= (Button) findViewById(R.id.btnWhatsApp);
	tvTotalPremiumCM= (TextView)findViewById(R.id.tvTotalPremiumCM);
	tvTotalSACM= (TextView)findViewById(R.id.tvTotalSACM);
	SelectAll= (TextView) findViewById(R.id.textview1);
	SelectAllBtn= (Button) findViewById(R.id.btnSelectAll);
	SelectAllBtn.setText("Select All");
	btnSearch=(ImageButton)findViewById(R.id.btnSearch);
	BtnPDF=(ImageButton)findViewById(R.id.btnPDF);
	txtSearch=(EditText)findViewById(R.id.txtSearchText);
	listview=(ListView)findViewById(R.id.listview);
	lblNoRecord= (TextView) findViewById(R.id.lblNoRecord);
	lblheading=(TextView) findViewById(R.id.lblHeading);
	lblPleaseWait=(TextView) findViewById(R.id.lblPleaseWait);
	lblInforce = (TextView) findViewById(R.id.lblInforce);
	lblLapsed = (TextView) findViewById(R.id.lbllapse);
	lblClosed = (TextView) findViewById(R.id.lblclosed);
	lblSingle = (TextView) findViewById(R.id.lblSingle);
	lblMatured = (TextView) findViewById(R.id.lblMatured);
	lblOther = (TextView) findViewById(R.id.lblOther);
    // Visible from the start so the user sees activity while the first load runs. The MULTIPLY
    // filter tints the indeterminate drawable blue.
    pg = (ProgressBar) findViewById(R.id.progressBarSteps);
    pg.setVisibility(View.VISIBLE);
	pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);

	// ReportName chooses the query, the heading and whether the filters and exports respond.
	// Several handlers call contains on it, so the launching intent must supply the extra.
	ReportName=getIntent().getStringExtra("ReportName");
	// Must run before AsyncProcess, because the adapter and doInBackground both use db and
	// dbMaster.
	connectDb();


	// Today's date as dd-MM-yyyy
	  mYear = cl.get(Calendar.YEAR);
	  // Calendar.MONTH is zero-based, so 1 is added to match the month numbers in stored dates.
	  mMonth = cl.get(Calendar.MONTH)+1;
	  mDay = cl.get(Calendar.DAY_OF_MONTH);
	  MaxDay = cl.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Pads single digits with a zero; day 5 becomes "05" and month 3 becomes "03". sDate
		// becomes "05-03-" followed by the year, the format df parses. The padded month is also
		// used in the query ranges.
		day=""+mDay;if(day.length()==1){day="0"+mDay;}
		month=""+mMonth;if(month.length()==1){month="0"+mMonth;}
		sDate=day+"-"+month+"-"+mYear;

		bottom_linear_layout_id.setVisibility(View.GONE);

		// Toggles selection for the whole adapter. The caption flips between "Select All" and
		// "Deselect All" and is the only record of which state is active.
		SelectAllBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SelectAllBtn.getText().toString().trim().equals("Select All")){
					adapter.selectAll();
					SelectAllBtn.setText("Deselect All");}
				else{
					adapter.unselectAll();
					SelectAllBtn.setText("Select All");
				}
			}
		});

		// Shows Inforce and Grace rows together. ModeSelBy is cleared so no PayMode restriction
		// remains from an earlier filter.
		lblInforce.setOnClickListener((view) -> {
				if (ReportName.contains("PolicyDetails")) {
					ModeSelBy = "";
					PolicyType = "Inforce,Grace";
					AsyncProcess();
				}
		});

		// Keeps only rows whose computed condition is Lapsed, after clearing any mode restriction.
		lblLapsed.setOnClickListener(view -> {

				if (ReportName.contains("PolicyDetails")) {
					PolicyType = "Lapsed";
					ModeSelBy = "";
					AsyncProcess();
				}

		});
		// PolicyType "Surrender,Surrendered" matches both spellings that fnPolicyCondition can
		// return.
		lblClosed.setOnClickListener(view -> {

				if (ReportName.contains("PolicyDetails")) {
					ModeSelBy = "";
					PolicyType = "Surrender,Surrendered";
					AsyncProcess();
				}

		});
		// Filters on PayMode 5 alone. PolicyType is emptied and alAdd reset to 0, so prcAddtoList
		// adds every row of that mode whatever its condition.
		lblSingle.setOnClickListener(view -> {

				if (ReportName.contains("PolicyDetails")) {
					ModeSelBy = "5";
					PolicyType = "";
					alAdd = 0;
					AsyncProcess();
				}

		});
		// Keeps only rows that fnPolicyCondition reports as Matured.
		lblMatured.setOnClickListener(view -> {

			if (ReportName.contains("PolicyDetails")) {
				ModeSelBy = "";
				PolicyType = "Matured";
				AsyncProcess();
			}

		});
		// Limits the query to PayMode 0 to 4. PolicyType "Other" makes prcAddtoList keep only
		// conditions outside its known list.
		lblOther.setOnClickListener(view -> {

			if (ReportName.contains("PolicyDetails")) {
				ModeSelBy = "0,1,2,3,4";
				PolicyType = "Other";
				AsyncProcess();
			}

		});


	// Export is offered only for a PolicyDetails report with at least one row. Any exception, such
	// as a null adapter, is shown as a toast.
	BtnPDF.setOnClickListener(view -> {
		try {


			if (ReportName.contains("PolicyDetails")) {
				if (adapter.getCount() > 0) {
					showalert();
				} else {
					Toast.makeText(getBaseContext(), "No records available to export", Toast.LENGTH_LONG).show();
				}
				}
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		});


	 // Only onScroll does work. It stores the first visible position used by onPostExecute.
	 listview.setOnScrollListener(new AbsListView.OnScrollListener() {
	     		  @Override
	     		  public void onScrollStateChanged(AbsListView view, int scrollState) {

	     		  }

	     		  @Override
	     		  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	     		   listviewposition = listview.getFirstVisiblePosition();
	     		  }
	     		 });
	//-----------------Back Button------------------//
	 ImageButton btnBack = (ImageButton)findViewById(R.id.btnBackHeading);
	 // Leaves through goBack, which also closes both databases.
	 btnBack.setOnClickListener(view -> {
		 goBack();
	 });

	 //---------------Search Button Click -----------------------//
	 btnSearch.setOnClickListener(arg0 -> {
		 // Toggles the search box. When the box is shown, it gets focus and the keyboard is forced
		 // open.
		 if(txtSearch.isShown()){
			 txtSearch.setVisibility(View.GONE);
		 }else{
			 txtSearch.setVisibility(View.VISIBLE);
			 txtSearch.requestFocus();
			 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			 imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		 }
	 });


	 //--Searching-----//
	txtSearch.addTextChangedListener(new TextWatcher() {
				 public void afterTextChanged(Editable s) {
				 }

				 public void beforeTextChanged(CharSequence s, int start, int count,
											   int after) {

				 }

				 // Rebuilds the matches from the full list on every change. The text is
				 // upper-cased and compared with PolicyNo as stored and with the upper-cased
				 // HolderName. The else branch keeps a row that matches both fields from being
				 // added twice. Each pass binds a new adapter; empty text rebinds the full list.
				 public void onTextChanged(CharSequence s, int start, int before, int count) {

					 if ( txtSearch.getText().toString().length() > 0) {
						 list4Search.clear();

						 for (int i = 0; i < list.size(); i++) {
							 if (list.get(i).PolicyNo.contains(txtSearch.getText().toString().toUpperCase())) {
								 list4Search.add(list.get(i));
							 } else {
								 if (list.get(i).HolderName.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
									 list4Search.add(list.get(i));
								 }
							 }
						 }
							adapter = new DashboardCustomizedListAdapter(DashboardListViewCommon.this, R.id.listMPlan, list4Search, ReportName, db, dbMaster);
							listview.setAdapter(adapter);
					 }else{

						adapter = new DashboardCustomizedListAdapter(DashboardListViewCommon.this,R.id.listMPlan,list,ReportName, db, dbMaster);
						listview.setAdapter(adapter);
					 }

				 StrSearch=txtSearch.getText().toString();
			 }
		     });
		 
		    // Asks for confirmation. On Yes it builds the template, writes one PremiumDues row per
		    // target policy and hands off to the add-on's SMS action.
		    btnSMS.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DetailMsg="";SelectCnt=0;

					AlertDialog alertDialog = new AlertDialog.Builder(DashboardListViewCommon.this).create();
					alertDialog.setTitle("Send SMS:");
					alertDialog.setMessage("Are you sure to send SMS?.");
					alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.setButton3("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							try{

								// TemplateName is set only for reports whose name contains
								// PremiumDue; for any other report it stays empty.
								String TemplateName="";

								if (ReportName.contains("PremiumDue")){
									// Premium due SMS template
									TemplateName="Select TextMessage From SMSSetting Where PrimeKey=2";
								}

								// Signature1 is appended on a new line only when it is longer than
								// one character, so a value like "0" is dropped.
								Signature1 = getSingleStr("Select Signature From LetterHead");

								Message=getSingleStr(TemplateName);

								if(Signature1.length()>1){Message=Message+"\n"+Signature1;}
								if(Signature2.length()>1){Message=Message+"\n"+Signature2;}

								// The "Deselect" caption means Select All was last pressed, so
								// every row of QueryStr is used instead of the adapter's checked
								// rows. The single | evaluates both spellings.
								if (SelectAllBtn.getText().toString().contains("Deselect") | SelectAllBtn.getText().toString().contains("DeSelect")) {

									// PremiumDues is emptied first so the add-on sees only this
									// batch.
									PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
									PSdb.execSQL("Delete from PremiumDues");


									// Reruns the list query. Column 1 is read as the policy
									// number, the same column ShowMessage treats as PolicyNo in
									// Policies.
									Cursor cur = PSdb.rawQuery(QueryStr, null);

									while (cur.moveToNext()) {
										try {

											// When the stored template mentions a premium due but
											// has no BASICPREMAMT placeholder, the SMSSetting row
											// is overwritten with a template that has
											// placeholders. Message already holds the old text, so
											// the new template takes effect only the next time it
											// is read.
											if (Message.contains("Premium Due") & !(Message.contains("BASICPREMAMT"))) {PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'"); }

											// ShowMessage fills the placeholders and also sets
											// MobNo, which the next lines store. It must run
											// before MobNo is read.
											Message2Send = ShowMessage(cur.getString(1), Message);

											ContentValues values = new ContentValues();
											values.put("MobileNo", MobNo);
											values.put("Message", Message2Send);

											// ShowMessage reassigns PSdb to its own connection and
											// closes it, so the field may be closed here. It is
											// reopened before the insert.
											if(!PSdb.isOpen()){
												PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
											}
											PSdb.insert("PremiumDues", null, values);

										} catch (Exception e) {
										}
									}
									cur.close();
									PSdb.close();

								}else{

									PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
									PSdb.execSQL("Delete from PremiumDues");

									// Walks the adapter's rows and uses only those in the state
									// map, which is keyed by position plus one. A failure on one
									// row is printed and the loop moves on.
									for (int i = 0; i < adapter.getCount(); i++) {
										try {

											if (adapter.state.containsKey(i + 1)) {
												ListViewItems lst = adapter.getItem(i);

												if (Message.contains("Premium Due") & !(Message.contains("BASICPREMAMT"))) {PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'"); }

												Message2Send = ShowMessage(lst.PolicyNo, Message);

												ContentValues values = new ContentValues();
												values.put("MobileNo", MobNo);
												values.put("Message", Message2Send);

												if(!PSdb.isOpen()){
													PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
												}
												PSdb.insert("PremiumDues", null, values);

											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									PSdb.close();
								}

								// Nothing was inserted when the count is zero or less, for example
								// when no row was checked, so the user is asked to select one and
								// the handler returns.
								if(Integer.parseInt(dbHandler.getSingleStr1("select count(MobileNo) from PremiumDues"))<=0)
								{ShowDialogBox("Select the Record."); return;}

								try {

									// Without the add-on package, the user is offered a download
									// and the handler stops before the send intent.
									if(!appInstalledOrNot("com.shinetab.notify")){
										showDownloadBox("To use this facility click Yes to download add-on app");return;
									}

									// The messages are already in PremiumDues, so the intent
									// carries an empty text extra and only names the add-on's SMS
									// action.
									Intent sendIntent = new Intent("com.shinetab.notify.DUESMS");
									sendIntent.putExtra(Intent.EXTRA_TEXT, "");
									sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(sendIntent);

								} catch (Exception e) {
									// When no activity handles the action, a toast asks for an
									// update and the add-on's launch intent is started instead.
									// Any other error is shown as a toast.
									if (e.toString().contains("No Activity found")) {
										Toast.makeText(getBaseContext(),"Update TAB SMS add on",Toast.LENGTH_LONG).show();
										try {
											PackageManager pm = getPackageManager();
											Intent intent = pm.getLaunchIntentForPackage("com.shinetab.notify");startActivity(intent);

										} catch (Exception localException) {	}

									}else{Toast.makeText(getBaseContext(),""+e.toString(),Toast.LENGTH_LONG).show();}
								}

							}catch (Exception e) {
								Toast.makeText(getBaseContext(),""+e.toString(),Toast.LENGTH_SHORT).show();
							}
						}
					});
					alertDialog.show();
				}

			});

		    
		    
			 // WhatsApp-----
	    btnWhatsApp.setOnClickListener(new View.OnClickListener() {

			// Same flow as the SMS button: confirm, fill PremiumDues from all or the checked rows,
			// check the add-on, then start the add-on's DUEWHAPP action instead of DUESMS.
			@Override
			public void onClick(View v) {
				DetailMsg="";
				SelectCnt=0;
					AlertDialog alertDialog = new AlertDialog.Builder(DashboardListViewCommon.this).create();
					alertDialog.setTitle("Send WhatsApp:");
					alertDialog.setMessage("Are you sure to send WhatsApp?.");
					alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.setButton3("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							try {

								String TemplateName="";

								if(ReportName.contains("PremiumDue")){
									// Premium due SMS template
									TemplateName="Select TextMessage From SMSSetting Where PrimeKey=2";
								}

								Signature1 = getSingleStr("Select Signature From LetterHead");

								Message=getSingleStr(TemplateName);

								if(Signature1.length()>1){Message=Message+"\n"+Signature1;}
								if(Signature2.length()>1){Message=Message+"\n"+Signature2;}

								// As in the SMS handler, a "Deselect" caption means every row of
								// QueryStr is messaged instead of only the checked adapter rows.
								if (SelectAllBtn.getText().toString().contains("DeSelect") | SelectAllBtn.getText().toString().contains("Deselect")) {

										PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
										PSdb.execSQL("Delete from PremiumDues");

										Cursor cur = PSdb.rawQuery(QueryStr, null);

										while (cur.moveToNext()) {
											try {

												if (Message.contains("Premium Due") & !(Message.contains("BASICPREMAMT"))) {PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'"); }

												Message2Send = ShowMessage(cur.getString(1), Message);

												ContentValues values = new ContentValues();
												values.put("MobileNo", MobNo);
												values.put("Message", Message2Send);

												// ShowMessage closes PSdb as it returns, so the
												// connection is reopened before each insert.
												if(!PSdb.isOpen()){
													PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
												}
												PSdb.insert("PremiumDues", null, values);

											} catch (Exception e) {
											}
										}
										cur.close();
										PSdb.close();

								} else {

									PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
									PSdb.execSQL("Delete from PremiumDues");

									for (int i = 0; i < adapter.getCount(); i++) {
										try {
											if (adapter.state.containsKey(i + 1)) {
												ListViewItems lst = adapter.getItem(i);

												if (Message.contains("Premium Due") & !(Message.contains("BASICPREMAMT"))) {PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'"); }

												Message2Send = ShowMessage(lst.PolicyNo, Message);

												ContentValues values = new ContentValues();
												values.put("MobileNo", MobNo);
												values.put("Message", Message2Send);

												if(!PSdb.isOpen()){
													PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
												}
												PSdb.insert("PremiumDues", null, values);

											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									PSdb.close();
								}

								// A count of zero or less means no message row exists, so the user
								// is asked to pick a record first.
								if(Integer.parseInt(dbHandler.getSingleStr1("select count(MobileNo) from PremiumDues"))<=0)
								{ShowDialogBox("Select the Record."); return;}

									try {

										if(!appInstalledOrNot("com.shinetab.notify")){
											showDownloadBox("To use this facility click Yes to download add-on app");return;
										}

										Intent sendIntent = new Intent("com.shinetab.notify.DUEWHAPP");
										sendIntent.putExtra(Intent.EXTRA_TEXT, "");
										sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(sendIntent);

									} catch (Exception e) {
										if (e.toString().contains("No Activity found")) {
											Toast.makeText( getBaseContext(),"Update TAB SMS add on", Toast.LENGTH_LONG).show();
											try {PackageManager pm = getPackageManager();
												Intent intent = pm.getLaunchIntentForPackage("com.shinetab.notify");startActivity(intent);} catch (Exception localException) {}
										}else {Toast.makeText(getBaseContext(),""+e.toString(),Toast.LENGTH_LONG).show();}
									}

							}catch(Exception e){ Toast.makeText(getBaseContext(),""+e.toString(),Toast.LENGTH_SHORT).show();}
						}
					});
					alertDialog.show();
					
			  
			}
		});  
		    
		    
	 // First load of the list for the report named in the intent.
	 AsyncProcess();  
	}

    /**
     * Copies the file at fromFile to toFile in 1024-byte chunks. toLocation is the source despite
     * its name. FileOutputStream truncates an existing target, and either constructor throws
     * FileNotFoundException on a bad path.
     */
    public void copy(String fromFile, String toFile) throws IOException {
        File toLocation = new File(fromFile);
        File toFolder = new File(toFile);

        InputStream inStream = new FileInputStream(toLocation);
        OutputStream outStream = new FileOutputStream(toFolder);

        byte[] buffer = new byte[1024];

        int length;
        // read returns -1 at end of stream, so the loop stops there; a zero-length read also ends
        // it.
        while ((length = inStream.read(buffer)) > 0) {
            outStream.write(buffer, 0, length);
        }

        inStream.close();
        outStream.close();
    }

    /**
     * Clears the shared list and binds an empty adapter so stale rows vanish while the new load
     * runs. It resets the totals and row counter and then starts loadOnPolicies. It must be called
     * on the UI thread because it touches views.
     */
    private void AsyncProcess() {
        try {

            list.clear();
            adapter = new DashboardCustomizedListAdapter(this, R.id.listMPlan, list, ReportName, db, dbMaster);
            listview.setAdapter(adapter);
            iTotalCommission = 0;
            iCount = 0;
            lblNoRecord.setVisibility(View.GONE);
            new loadOnPolicies().execute();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            pg.setVisibility(View.GONE);
            e.getStackTrace();
        }
    }

    /*** get Month and Year** */
    private String prcGetMonthYear(String strMonth, String strYear) {

        // Turns a two-digit month into an English name followed by the year; "07" gives "July "
        // plus the year. An unpadded "7" matches no branch and yields an empty string.
        if ((strMonth.equals("01"))) {
            return "January " + strYear;
        } else if (strMonth.equals("02")) {
            return "February " + strYear;
        } else if (strMonth.equals("03")) {
            return "March " + strYear;
        } else if (strMonth.equals("04")) {
            return "April " + strYear;
        } else if (strMonth.equals("05")) {
            return "May " + strYear;
        } else if (strMonth.equals("06")) {
            return "June " + strYear;
        } else if (strMonth.equals("07")) {
            return "July " + strYear;
        } else if (strMonth.equals("08")) {
            return "August " + strYear;
        } else if (strMonth.equals("09")) {
            return "September " + strYear;
        } else if (strMonth.equals("10")) {
            return "October " + strYear;
        } else if (strMonth.equals("11")) {
            return "November " + strYear;
        } else if (strMonth.equals("12")) {
            return "December " + strYear;
        }

        return "";
    }



    /**
     * ********get End Date***
     */
    private String prcGetEndDate(String iMonth, String iYear) {
        // Returns the month's last day as yyyy-MM-dd. February uses the Gregorian leap rule, so
        // 1900 gives 28 and 2000 gives 29. A month outside 01 to 12 also falls back to day 28.
        String strDate;
        if (iMonth.equals("01") | iMonth.equals("03") | iMonth.equals("05") | iMonth.equals("07") | iMonth.equals("08") | iMonth.equals("10") | iMonth.equals("12")) {
            strDate = iYear + "-" + iMonth + "-31";
            return strDate;
        } else if (iMonth.equals("02")) {
            int iYearValue = Integer.parseInt(iYear);
            if (iYearValue % 4 == 0 && (iYearValue % 100 != 0 || iYearValue % 400 == 0)) {
                strDate = iYear + "-" + iMonth + "-29";
                return strDate;
            } else {
                strDate = iYear + "-" + iMonth + "-28";
                return strDate;
            }
        } else if (iMonth.equals("04") | iMonth.equals("06") | iMonth.equals("09") | iMonth.equals("11")) {
            strDate = iYear + "-" + iMonth + "-30";
            return strDate;
        } else {
            strDate = iYear + "-" + iMonth + "-28";
            return strDate;
        }

    }

    /**
     * ********get Start Date***
     */
    private String prcGetStartDate(String iMonth, String iYear) {
        // Returns the first day of the month as yyyy-MM-dd; the month string is used as given,
        // without padding.
        String strDate;
        String strMonth = iMonth;
        strDate = iYear + "-" + strMonth + "-01";
        return strDate;

    }

    /**
     * Marks the policy as fully paid up once both its last premium due date
     * (the given date plus the years, less one pay-mode period) and the second date have passed.
     */
    int fnFullPaid(Date dateMatured, Date dateToday, int iYears, String strPayMode, String strPolicyNo) {
        // Builds the last due date with the deprecated Date getters, adding 1900 because getYear
        // counts from there. The years are then added and one pay-mode period is taken off. The
        // mode letters are tested in order H, Q, M or S, Y, so a mode containing two letters takes
        // the first match.
        Calendar cal = Calendar.getInstance();
        cal.set(dateMatured.getYear() + 1900, dateMatured.getMonth(), dateMatured.getDate());
        cal.add(Calendar.YEAR, iYears);
        if (strPayMode.contains("H")) {
            cal.add(Calendar.MONTH, -6);
        } else if (strPayMode.contains("Q")) {
            cal.add(Calendar.MONTH, -3);
        } else if (strPayMode.contains("M") | strPayMode.contains("S")) {
            cal.add(Calendar.MONTH, -1);
        } else if (strPayMode.contains("Y")) {
            cal.add(Calendar.MONTH, -12);
        } else {
            cal.add(Calendar.MONTH, -1);
        }

        boolean lastDuePassed;
        boolean todayPassed;
        try {
            // Both dates are reduced to whole days since the epoch by dividing milliseconds by
            // 86400000. A difference of zero or less means the date is today or already past.
            Date dateLastDue = new Date(cal.getTimeInMillis());
            Date dateNow = new Date(Calendar.getInstance().getTimeInMillis());
            int iDaysToLastDue = (int) (dateLastDue.getTime() / 86400000L - (int) (dateNow.getTime() / 86400000L));
            int iDaysToToday = (int) (dateToday.getTime() / 86400000L - (int) (dateNow.getTime() / 86400000L));
            lastDuePassed = iDaysToLastDue <= 0;
            todayPassed = iDaysToToday <= 0;
        } catch (Exception e) {
            e.getStackTrace();
            return 0;
        }

        if (!(lastDuePassed & todayPassed)) {
            return 0;
        }

        // Parameters are bound, so the policy number is never spliced into the SQL. The method
        // returns 1 even when the update throws.
        try {
            db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?", new Object[]{strPolicyNo});
        } catch (Exception e) {
            e.getStackTrace();
        }
        return 1;
    }

    /**
     * Turns one cursor row into a ListViewItems entry and applies the PolicyType filter. For
     * PremiumDue reports it also runs the commission calculation. Every column is read by name, so
     * the query must include both Policies and FamilyMemberMaster columns.
     */
    void prcAddtoList(Cursor cursorSel) {
        Bitmap bmp = null;

        try {
            // The photo blob is decoded only when present. A decoding failure leaves bmp null, so
            // the row is still added without a picture.
            if (cursorSel.getBlob(cursorSel.getColumnIndex("MemPhoto")) != null) {
                bmp = DbBitmapUtility.getImage(cursorSel.getBlob(cursorSel.getColumnIndex("MemPhoto")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String strAddress;
            // A null or empty Address is replaced by the localised "please update address"
            // resource text.
            if (cursorSel.getString(cursorSel.getColumnIndex("Address")) == null)
                strAddress = getString(R.string.plsupdateaddress);
            else if (cursorSel.getString(cursorSel.getColumnIndex("Address")).length() == 0)
                strAddress = getString(R.string.plsupdateaddress);
            else
                strAddress = cursorSel.getString(cursorSel.getColumnIndex("Address"));

            // Only for the placeholder text, in English or its escaped alternative, the
            // missing-data notes are appended. A mobile counts as missing when it contains ten
            // zeros or four asterisks.
            if (strAddress.equals("Pls Update Address") | strAddress.equals("\u092a\u0924\u093e \u0905\u092a\u0921\u0947\u091f \u0915\u0930\u0947")) {
                if (cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("0000000000") | cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("****"))
                    strAddress = strAddress + ", " + getString(R.string.mobileno);
                // A birth date counts as missing when it contains 1890, 0000 or 0001. The DOB
                // resource text is then appended after the mobile note, if there is one.
                if (cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("1890") | cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("0000") | cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("0001"))
                    strAddress = strAddress + ", " + getString(R.string.dob);
            }

            // A filter is active when PolicyType is longer than one character. alAdd becomes 1, so
            // the unconditional add below is skipped for this and later rows.
            if (PolicyType.length() > 1) {
                alAdd = 1;
                if (PolicyType.contains("Other")) {
                    // Keeps a condition that is not a substring of the known list, or that
                    // contains Unknown. "Reduced Paidup" and "Lapsed without Claim" count as
                    // Other. An empty condition is a substring of any text, so it never does.
                    if ((!"Inforce,Lapsed,Single,Surrender,Fully Paidup,Matured,Surrendered,Grace,Close to Lapse".contains(strPolicyCondition)) | (strPolicyCondition.contains("Unknown"))) {
                        list.add(new ListViewItems(i++ + "",
                                "LICPolicy", ReportName,
                                true,
                                bmp,
                                cursorSel.getString(cursorSel.getColumnIndex("MemberName")).toUpperCase().trim(),
                                cursorSel.getString(cursorSel.getColumnIndex("PolicyNo")), cursorSel.getString(cursorSel.getColumnIndex("DOC")),
                                cursorSel.getString(cursorSel.getColumnIndex("Plan")), cursorSel.getString(cursorSel.getColumnIndex("Term")), cursorSel.getString(cursorSel.getColumnIndex("PPT")),
                                cursorSel.getString(cursorSel.getColumnIndex("BasicPremium")),
                                cursorSel.getString(cursorSel.getColumnIndex("TotalPremium")),
                                cursorSel.getString(cursorSel.getColumnIndex("FUPDate")),
                                cursorSel.getString(cursorSel.getColumnIndex("PayMode")),
                                cursorSel.getString(cursorSel.getColumnIndex("SA")),
                                cursorSel.getString(cursorSel.getColumnIndex("MaturityDate")),
                                strPolicyCondition, cursorSel.getString(cursorSel.getColumnIndex("Agency_Primekey")),
                                cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("1890") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("R_DOB")), cursorSel.getString(cursorSel.getColumnIndex("Sex")),
                                cursorSel.getString(cursorSel.getColumnIndex("LA_Primekey")),
                                cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("0000000000") | cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("***") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("MobileNo")),
                                "", strAddress, cursorSel.getString(cursorSel.getColumnIndex("BranchNo"))));
                        iCount++;
                    }
                } else {
                    // Substring test against the filter; "Inforce,Grace" keeps both Inforce and
                    // Grace rows. An empty condition also passes, because every string contains
                    // "".
                    if (PolicyType.contains(strPolicyCondition) | (strPolicyCondition.contains("Unknown"))) {
                        list.add(new ListViewItems(i++ + "",
                                "LICPolicy", ReportName,
                                true,
                                bmp,
                                cursorSel.getString(cursorSel.getColumnIndex("MemberName")).toUpperCase().trim(),
                                cursorSel.getString(cursorSel.getColumnIndex("PolicyNo")), cursorSel.getString(cursorSel.getColumnIndex("DOC")),
                                cursorSel.getString(cursorSel.getColumnIndex("Plan")), cursorSel.getString(cursorSel.getColumnIndex("Term")), cursorSel.getString(cursorSel.getColumnIndex("PPT")),
                                cursorSel.getString(cursorSel.getColumnIndex("BasicPremium")),
                                cursorSel.getString(cursorSel.getColumnIndex("TotalPremium")),
                                cursorSel.getString(cursorSel.getColumnIndex("FUPDate")),
                                cursorSel.getString(cursorSel.getColumnIndex("PayMode")),
                                cursorSel.getString(cursorSel.getColumnIndex("SA")),
                                cursorSel.getString(cursorSel.getColumnIndex("MaturityDate")),
                                strPolicyCondition, cursorSel.getString(cursorSel.getColumnIndex("Agency_Primekey")),
                                cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("1890") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("R_DOB")), cursorSel.getString(cursorSel.getColumnIndex("Sex")),
                                cursorSel.getString(cursorSel.getColumnIndex("LA_Primekey")),
                                cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("0000000000") | cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("***") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("MobileNo")),
                                "", strAddress, cursorSel.getString(cursorSel.getColumnIndex("BranchNo"))));
                        iCount++;

                    }

                }
            }
            // With no filter active, every row is added. Here a mobile with three asterisks or ten
            // zeros is shown as "-", as is a birth date containing 1890.
            if (alAdd == 0) {
                list.add(new ListViewItems(i++ + "",
                        "LICPolicy", ReportName,
                        true,
                        bmp,
                        cursorSel.getString(cursorSel.getColumnIndex("MemberName")).toUpperCase().trim(),
                        cursorSel.getString(cursorSel.getColumnIndex("PolicyNo")), cursorSel.getString(cursorSel.getColumnIndex("DOC")),
                        cursorSel.getString(cursorSel.getColumnIndex("Plan")), cursorSel.getString(cursorSel.getColumnIndex("Term")), cursorSel.getString(cursorSel.getColumnIndex("PPT")),
                        cursorSel.getString(cursorSel.getColumnIndex("BasicPremium")),
                        cursorSel.getString(cursorSel.getColumnIndex("TotalPremium")),
                        cursorSel.getString(cursorSel.getColumnIndex("FUPDate")),
                        cursorSel.getString(cursorSel.getColumnIndex("PayMode")),
                        cursorSel.getString(cursorSel.getColumnIndex("SA")),
                        cursorSel.getString(cursorSel.getColumnIndex("MaturityDate")),
                        strPolicyCondition, cursorSel.getString(cursorSel.getColumnIndex("Agency_Primekey")),
                        cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("1890") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("R_DOB")), cursorSel.getString(cursorSel.getColumnIndex("Sex")),
                        cursorSel.getString(cursorSel.getColumnIndex("LA_Primekey")),
                        cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("0000000000") | cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("***") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("MobileNo")),
                        "", strAddress, cursorSel.getString(cursorSel.getColumnIndex("BranchNo"))));
                alAdd = 0;
                iCount++;
            }

            // Commission figures are computed only for PremiumDue reports; the results accumulate
            // in iTotalCommission.
            if (ReportName.contains("PremiumDue"))
                prcCalCommission(db, strPolicyCondition, cursorSel.getString(cursorSel.getColumnIndex("DOC")), cursorSel.getString(cursorSel.getColumnIndex("FUPDate")), cursorSel.getString(cursorSel.getColumnIndex("PayMode")), cursorSel.getString(cursorSel.getColumnIndex("TotalPremium")), cursorSel.getString(cursorSel.getColumnIndex("Term")) + "", cursorSel.getString(cursorSel.getColumnIndex("PPT")), cursorSel.getString(cursorSel.getColumnIndex("Plan")) + "");


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer percentage of rows done; row 50 of 200 gives 25. The count is at least one
        // because the caller invokes this only while a row is current. doInBackground then
        // overwrites the value with a rounded one.
        iPercentage = (cursorSel.getPosition() * 100L) / (cursorSel.getCount());

    }


    /**
     * Parses a dd/MM/yyyy string with Joda-Time. Any other layout makes parse throw
     * IllegalArgumentException.
     */
    public DateTime getDate(String strPolicyDate) {
        return DateTime.parse(strPolicyDate, DateTimeFormat.forPattern("dd/MM/yyyy"));
    }

    /*********************************************
     * *     Alert to select Excel or PDF Export Option  ***
     *********************************************/
    public void showalert() {
        // Untitled, non-cancellable dialog with a transparent background. Each option dismisses it
        // first and then starts its export task off the UI thread.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogexportoptions);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        LinearLayout LayoutXML = (LinearLayout) dialog.findViewById(R.id.LayoutExcel);
        LinearLayout LayoutPDF = (LinearLayout) dialog.findViewById(R.id.LayoutPdf);

        ImageButton imgDismiss = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
        imgDismiss.setOnClickListener(view -> dialog.dismiss());

        LayoutXML.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                new AsyncProcessforXML().execute("");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });

        LayoutPDF.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                new AsyncProcessforPDF().execute("");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();
    }
	
	/**
	 * Writes every row, or only the checked rows for other reports, to an .xls sheet with fourteen
	 * columns. Several columns are looked up again from the database by policy number. Any failure
	 * is printed and no file may be produced.
	 */
	public void MakexlsPolicyDetails() 
	{	
		try
		{
			// The minute-resolution stamp becomes part of the file name and is kept in lsNow so
			// the task's onPostExecute opens the same file.
			Time now = new Time();
			now.setToNow();
			lsNow=now.format("%d%m%Y_%H%M");    
			
			Context context=getApplicationContext();
			ContextWrapper cw = new ContextWrapper(context);
			// getDir creates the private directory if needed, so the exists check is only a
			// fallback.
			File directory = cw.getDir("",0);
			if(!directory.exists())
				directory.mkdir();
			
			String ls="PolicyDetails"+lsNow+".xls";				
			File PolicyDetails = new File(directory, ls);
			
			// The workbook streams into the named file; nothing is on disk in full until write and
			// close below.
			WritableWorkbook w = Workbook.createWorkbook(new FileOutputStream(PolicyDetails));
			WritableSheet s = w.createSheet("Sheet 1", 0);
			
			WritableFont wf1 = new WritableFont(WritableFont.TIMES, 25);
			wf1.setColour(Colour.BLACK);
			WritableCellFormat hcf1 = new WritableCellFormat(wf1);
			hcf1.setBorder(Border.ALL, BorderLineStyle.THIN);
			
			//File Headers
			WritableFont wf = new WritableFont(WritableFont.TIMES, 12);
			// Header style: blue text on an orange background with thin borders, applied to every
			// row-0 label.
			wf.setColour(Colour.BLUE);
			WritableCellFormat hcf = new WritableCellFormat(wf);
			hcf.setBackground(Colour.ORANGE);
			hcf.setBorder(Border.ALL, BorderLineStyle.THIN);
		
			// Column widths are in characters: 7 for the serial, 40 for the client name, 30 for
			// the address.
			s.setColumnView(0, 7);
			s.addCell(new Label(0, 0, "SrNo", hcf));
				
			s.setColumnView(1, 40);
			s.addCell(new Label(1, 0, "Client Name", hcf));
			
			s.setColumnView(2, 15);
			s.addCell(new Label(2, 0, "Mobile No", hcf));
			
			s.setColumnView(3, 12);
			s.addCell(new Label(3, 0, "Policy No", hcf));	
				
			s.setColumnView(4, 10);
			s.addCell(new Label(4, 0, "FUP", hcf));
			
			s.setColumnView(5, 10);
			s.addCell(new Label(5, 0, "DOC", hcf));
			
			s.setColumnView(6, 10);
			s.addCell(new Label(6, 0, "PayMode", hcf));
			
			s.setColumnView(7, 15);
			s.addCell(new Label(7, 0, "Plan No", hcf));
			
			s.setColumnView(8, 15);
			s.addCell(new Label(8, 0, "Premium", hcf));
			
			s.setColumnView(9, 15);
			s.addCell(new Label(9, 0, "Sum Assured", hcf));			
			
			s.setColumnView(10, 10);
			s.addCell(new Label(10, 0, "Maturity Date", hcf));	
			
			s.setColumnView(11, 15);
			s.addCell(new Label(11, 0, "Agency", hcf));	
			
			s.setColumnView(12, 15);
			s.addCell(new Label(12, 0, "Birthday", hcf));	
			
			s.setColumnView(13, 30);
			s.addCell(new Label(13, 0, "Address", hcf));	
		
			// i walks adapter positions, j is the next sheet row (header at 0), and nColNo is the
			// serial printed in column 0.
			int i=0,j=1,nColNo=1;
	
			while (i<adapter.getCount())
			{
				// a failing row is skipped; its serial number stays used
				try
				{
					// A PolicyDetails report exports every row. Other reports take only rows
					// marked true in the selection map.
					if (ReportName.contains("PolicyDetails"))
					{
						s.addCell(new Label(0,j,""+nColNo++));
						s.addCell(new Label(1,j,""+((ListViewItems) adapter.getItem(i)).HolderName));
						s.addCell(new Label(2,j,""+((ListViewItems) adapter.getItem(i)).MobileNo));
						s.addCell(new Label(3,j,""+((ListViewItems) adapter.getItem(i)).PolicyNo));
						// The visible "FUP: " prefix is stripped before the date is converted for
						// display.
						s.addCell(new Label(4,j,""+dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", ""))));
						
						// The PolicyType marker decides whether DOC comes from Policies or
						// PoliciesGICN, by policy number.
						if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
						{
							s.addCell(new Label(5,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select DOC from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
						}
						else
						{
							s.addCell(new Label(5,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
						}
						
						s.addCell(new Label(6,j,""+clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode)));
						
						if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							s.addCell(new Label(7,j,""+((ListViewItems) adapter.getItem(i)).Plan+"- "+((ListViewItems) adapter.getItem(i)).Term+"/"+((ListViewItems) adapter.getItem(i)).PPT));
						else
							s.addCell(new Label(7,j,""+" "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
					
						String PlanName,DOC,FUP,Premium,fnGSTPremium;
						PlanName=((ListViewItems) adapter.getItem(i)).Plan;
						DOC=clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC);
						FUP= clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP);
						Premium=((ListViewItems) adapter.getItem(i)).Premium;
						// fnGSTPremium's result is compared as text with the base premium. A
						// result such as "1000.0" contains "1000", so only the base amount is
						// shown. A different figure is appended as "(GST ...)" after the
						// comma-formatted base.
						fnGSTPremium=""+clsFunctions.fnGSTPremium(PlanName,DOC,FUP,Premium);
						if (fnGSTPremium.contains(Premium))
							 Premium=""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
						else
							Premium=""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium)+" (GST "+clsFunctions.fnIntwithComma(fnGSTPremium)+")";
							
						// For rows without the marker, the premium column is replaced by
						// GTotalPremium from PoliciesGICN.
						if(!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							Premium=""+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"Select GTotalPremium from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim());
						
						s.addCell(new Label(8,j,""+Premium));
						// The "SA: ₹ " display prefix is removed so only the amount is formatted.
						s.addCell(new Label(9,j,""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).SA.replace("SA: ₹ ", ""))));		
						
						if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
						{
							s.addCell(new Label(10,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select MaturityDate from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
						}
						else
						{
							s.addCell(new Label(10,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GMaturityDate from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));	
						}
						
						// The agency code takes two lookups: the policy's agency key first, then
						// AgencyCode in AgencyMaster for that key.
						if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							s.addCell(new Label(11,j,""+clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'")+"")));
						else
							s.addCell(new Label(11,j,""+clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'")+"")));

						String Dob,BirthDay;
						if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							Dob=dbHandler.getSingleStr(db,"select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"')");
						else
							Dob=dbHandler.getSingleStr(db,"select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"')");
						
						// 1890-01-01 marks an unknown birth date
						if (Dob.contains("1890-01-01"))
							BirthDay = " ";
						else
						{
							BirthDay = dbHandler.ConvertToDate(Dob);
						}
						
						s.addCell(new Label(12,j,""+BirthDay));
					
						// A null or blank address is written as "-" so the cell is never empty.
						if(((ListViewItems) adapter.getItem(i)).Address == null)
							s.addCell(new Label(13,j,"-"));
						else
							s.addCell(new Label(13,j,""+((((ListViewItems) adapter.getItem(i)).Address.trim().equals("")) ? "-" : 
								((ListViewItems) adapter.getItem(i)).Address.trim())));
						
						j++;	
					}
					else
					{
						// get returns null for a position with no entry, and the resulting
						// exception is caught below, so that row is skipped.
						if (DashboardCustomizedListAdapter.state.get(i+1).equals(true))
						{
							s.addCell(new Label(0,j,""+nColNo++));
							s.addCell(new Label(1,j,""+((ListViewItems) adapter.getItem(i)).HolderName));
							s.addCell(new Label(2,j,""+((ListViewItems) adapter.getItem(i)).MobileNo));
							s.addCell(new Label(3,j,""+((ListViewItems) adapter.getItem(i)).PolicyNo));
							s.addCell(new Label(4,j,""+dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", ""))));
							
							if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								s.addCell(new Label(5,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select DOC from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
							}
							else
							{
								s.addCell(new Label(5,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));	
							}
							
							s.addCell(new Label(6,j,""+clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode)));
							
							if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								s.addCell(new Label(7,j,""+((ListViewItems) adapter.getItem(i)).Plan+"- "+((ListViewItems) adapter.getItem(i)).Term+"/"+((ListViewItems) adapter.getItem(i)).PPT));
							else
								s.addCell(new Label(7,j,""+" "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
						
							String PlanName,DOC,FUP,Premium,fnGSTPremium;
							PlanName=((ListViewItems) adapter.getItem(i)).Plan;
							DOC = clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC);
							FUP= clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP);
							
							Premium=((ListViewItems) adapter.getItem(i)).Premium;
							fnGSTPremium=""+clsFunctions.fnGSTPremium(PlanName,DOC,FUP,Premium);
							if (fnGSTPremium.contains(Premium))
								 Premium=""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
							else
								Premium=""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium)+" (GST "+clsFunctions.fnIntwithComma(fnGSTPremium)+")";
								
							if(!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								Premium=""+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"Select GTotalPremium from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim());
							
							s.addCell(new Label(8,j,""+Premium));
							s.addCell(new Label(9,j,""+clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).SA.replace("SA: ₹ ", ""))));		
							if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
							{
								s.addCell(new Label(10,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select MaturityDate from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));
							}
							else
							{
								s.addCell(new Label(10,j,""+dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GMaturityDate from policiesGICN where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'").trim())));	
							}
							
							if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								s.addCell(new Label(11,j,""+clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'")+"")));
							else
								s.addCell(new Label(11,j,""+clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"'")+"")));
							
							String Dob,BirthDay;
							if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
								Dob=dbHandler.getSingleStr(db,"select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"')");
							else
								Dob=dbHandler.getSingleStr(db,"select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+((ListViewItems) adapter.getItem(i)).PolicyNo+"')");
							
							if (Dob.contains("1890-01-01"))
								BirthDay = " ";
							else
							{
								BirthDay = dbHandler.ConvertToDate(Dob);
							}
							
							s.addCell(new Label(12,j,""+BirthDay));
						
							if(((ListViewItems) adapter.getItem(i)).Address == null)
								s.addCell(new Label(13,j,"-"));
							else
								s.addCell(new Label(13,j,""+((((ListViewItems) adapter.getItem(i)).Address.trim().equals("")) ? "-" : 
									((ListViewItems) adapter.getItem(i)).Address.trim())));
							
							j++;
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				// i advances even after an exception, so a bad row cannot stall the loop.
				i++;
			}
			
			// write must come before close, because close does not write pending cells.
			w.write();
			w.close();
		} catch(Exception ee)
		{
			ee.printStackTrace();
		}
	}

    /* Creates the PDF file of the policy details
	 */
    private void prcCreatePDF() {
        // Renders the report as one iText table on landscape A4. The file name includes the lsNow
        // stamp that AsyncProcessforPDF later uses to find it.
        File File = null;
        ContextWrapper cw = null;
        File directory=null;
        try
        {
            Time now = new Time();
            now.setToNow();

            lsNow = now.format("%d%m%Y_%H%M");

            cw = new ContextWrapper(getApplicationContext());
            directory = cw.getDir("", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }
            File = new File(directory, "PolicyDetails" + lsNow + ".pdf");

            OutputStream output = new FileOutputStream(File);
            // 1. step
            Document document = new Document(PageSize.A4.rotate());

            // 2. step
            PdfWriter writer = PdfWriter.getInstance(document, output);
            // The page event prints the report date at the foot of every page.
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            // 3. Open document
            document.open();

            // 4. add content to document
            PdfPTable table;


            table = createReportTableDetails();

            document.add(table);

            // 6. close document
            document.close();

            // 7. close outputstream
            output.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the PDF table: a title row, a header row and an Address header spanning the table.
     * Each record then takes two lines: eleven cells with top borders, followed by a full-width
     * address cell with a bottom border, so each record appears as one box.
     */
    public PdfPTable createReportTableDetails() {
        // a table with eleven columns
        PdfPTable table = new PdfPTable(11);

        // Left-aligned at full page width; the relative column widths are set at the end.
        table.setHorizontalAlignment(Element.ALIGN_LEFT);

        table.setWidthPercentage(100);

        // the cell object
        PdfPCell cell;

        // The 24-point bold title spans all eleven columns in a fixed 38-point-high cell.
        Font font_bold_10 = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
        font_bold_10.setColor(bColor);
        Phrase tempPhase = new Phrase("Policies Details", font_bold_10);
        tempPhase = new Phrase(tempPhase);
        cell = new PdfPCell(tempPhase);
        cell.setFixedHeight(38f);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(11);
        table.addCell(cell);


        // White bold 9-point text on the accent colour is used for every header cell.
        Font font_bold_9 = FontFactory.getFont("Helvetica-Bold", 9);
        font_bold_9.setColor(BaseColor.WHITE);

        Phrase Sr1 = new Phrase("Sr No", font_bold_9);
        Sr1 = new Phrase(Sr1);

        cell = new PdfPCell(Sr1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Font font_bold_9_1 = FontFactory.getFont("Helvetica-Bold", 9);
        font_bold_9_1.setColor(BaseColor.WHITE);

        Phrase Client = new Phrase("Client Name", font_bold_9_1);
        Client = new Phrase(Client);

        cell = new PdfPCell(Client);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        Phrase Policy = new Phrase("Policy No", font_bold_9_1);
        Policy = new Phrase(Policy);

        cell = new PdfPCell(Policy);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        Phrase FUP1 = new Phrase("FUP", font_bold_9_1);
        FUP1 = new Phrase(FUP1);

        cell = new PdfPCell(FUP1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        Phrase DOC1 = new Phrase("DOC", font_bold_9_1);
        DOC1 = new Phrase(DOC1);

        cell = new PdfPCell(DOC1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase MODE1 = new Phrase("Pay Mode", font_bold_9_1);
        MODE1 = new Phrase(MODE1);

        cell = new PdfPCell(MODE1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase PlanNo = new Phrase("Plan No", font_bold_9_1);
        PlanNo = new Phrase(PlanNo);

        cell = new PdfPCell(PlanNo);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase Premium1 = new Phrase("Premium", font_bold_9_1);
        Premium1 = new Phrase(Premium1);

        cell = new PdfPCell(Premium1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase SA = new Phrase("Sum Assured", font_bold_9_1);
        SA = new Phrase(SA);

        cell = new PdfPCell(SA);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase MaturityDate = new Phrase("Maturity Date", font_bold_9_1);
        MaturityDate = new Phrase(MaturityDate);

        cell = new PdfPCell(MaturityDate);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase Agency1 = new Phrase("Agency", font_bold_9_1);
        Agency1 = new Phrase(Agency1);

        cell = new PdfPCell(Agency1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase Address = new Phrase("Address", font_bold_9_1);
        Address = new Phrase(Address);

        cell = new PdfPCell(Address);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        // The Address header spans the whole table at a fixed 15-point height, forming a second
        // header line.
        cell.setFixedHeight(15f);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setColspan(11);

        table.addCell(cell);



        Font font_bold_10_1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
        font_bold_10_1.setColor(BaseColor.BLACK);

        // One row per list item: all of them for the policy details report, otherwise only the checked ones
        int lsCntr =1;
        // Rows failing inside the try are printed and skipped. lsCntr rises only when a row's
        // serial cell has been built.
        for (int i = 0; i < adapter.getCount(); i++)
        {
            try
            {
                // PolicyDetails prints every row; other reports print only rows the selection map
                // marks true.
                if(ReportName.contains("PolicyDetails")==true)
                {
                    Phrase ColValue = new Phrase(lsCntr + "", font_bold_10_1);
                    lsCntr ++;

                    Phrase RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    // Holder name and mobile share one cell, as "NAME (mobile)".
                    ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).HolderName + " (" + ((ListViewItems) adapter.getItem(i)).MobileNo + ")", font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).PolicyNo, font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    //Format date
                    ColValue = new Phrase(clsFunctions.ConvertToDate((((ListViewItems) adapter.getItem(i)).FUP).replace("FUP:","")), font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    // Policy number with quotes doubled for use inside the SQL literals below
                    String lsPolicyNo = String.valueOf(((ListViewItems) adapter.getItem(i)).PolicyNo).replace("'", "''");

                    // The PolicyType marker decides which table supplies the commencement date.
                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    ColValue = new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode), font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).Plan + "-" + ((ListViewItems) adapter.getItem(i)).Term + "/" + ((ListViewItems) adapter.getItem(i)).PPT, font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    // Premium, followed by the GST premium when it differs
                    String lsGST = "" + clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(i)).Plan, clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC), clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP), ((ListViewItems) adapter.getItem(i)).Premium);
                    // Same text test as the spreadsheet: when the GST figure contains the base
                    // premium, only the formatted base is printed.
                    if(lsGST.contains(((ListViewItems) adapter.getItem(i)).Premium))
                    {
                        lsGST = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
                    }
                    else
                    {
                        lsGST = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium) + " (GST " + clsFunctions.fnIntwithComma(lsGST) +")";
                    }
                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(lsGST, font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        // Sum assured is read again from Policies or PoliciesGICN, not from the
                        // list item.
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select SA from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GSA from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    // Drops the first three characters of the dd-MM-yyyy maturity date; "15-08-"
                    // plus the year becomes "08-" plus the year.
                    ColValue = new Phrase(ColValue.getContent().substring(3), font_bold_10_1);
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase("" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='" + lsPolicyNo + "'")), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase("" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='" + lsPolicyNo + "'")), font_bold_10_1);
                    }

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).Address!=null) {

                        // Strips the "DOB", "Mobile No," and "Pls Update Address," marker texts
                        // that may sit in the address. If nothing remains, "-" is shown.
                        String lsAddr = ((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                        lsAddr = lsAddr.equals("") ? "-":((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();

                        ColValue = new Phrase(lsAddr, font_bold_10_1);
                        RowValue = new Phrase(ColValue);
                        cell = new PdfPCell(RowValue);
                    }
                    else
                    {
                        // A null address gives an empty cell that keeps the same bottom border and
                        // height.
                        ColValue = new Phrase("", font_bold_10_1);
                        cell = new PdfPCell(ColValue);

                    }

                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_TOP);
                    cell.setUseAscender(true);
                    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    cell.setFixedHeight(15f);
                    cell.setColspan(12);

                    table.addCell(cell);

                }
                else if(DashboardCustomizedListAdapter.state.get(i+1).equals(true)) {

                    // Same cell layout as the branch above, applied to a row the user checked.
                    Phrase ColValue = new Phrase(lsCntr + "", font_bold_10_1);
                    lsCntr ++;

                    Phrase RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).HolderName + " (" + ((ListViewItems) adapter.getItem(i)).MobileNo + ")", font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).PolicyNo, font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    //Format date
                    ColValue = new Phrase(clsFunctions.ConvertToDate((((ListViewItems) adapter.getItem(i)).FUP).replace("FUP:","")), font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    // Policy number with quotes doubled for use inside the SQL literals below
                    String lsPolicyNo = String.valueOf(((ListViewItems) adapter.getItem(i)).PolicyNo).replace("'", "''");

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    ColValue = new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode), font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).Plan + "-" + ((ListViewItems) adapter.getItem(i)).Term + "/" + ((ListViewItems) adapter.getItem(i)).PPT, font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    // Premium, followed by the GST premium when it differs
                    String lsGST = "" + clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(i)).Plan, clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC), clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP), ((ListViewItems) adapter.getItem(i)).Premium);
                    if(lsGST.contains(((ListViewItems) adapter.getItem(i)).Premium))
                    {
                        lsGST = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
                    }
                    else
                    {
                        lsGST = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium) + " (GST " + clsFunctions.fnIntwithComma(lsGST) +")";
                    }
                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(lsGST, font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select SA from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GSA from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    // As above, the first three characters of the maturity date are dropped so the
                    // cell shows month and year.
                    ColValue = new Phrase(ColValue.getContent().substring(3), font_bold_10_1);
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase("" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='" + lsPolicyNo + "'")), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase("" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='" + lsPolicyNo + "'")), font_bold_10_1);
                    }

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).Address!=null) {

                        String lsAddr = ((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                        lsAddr = lsAddr.equals("") ? "-":((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();

                        ColValue = new Phrase(lsAddr, font_bold_10_1);
                        RowValue = new Phrase(ColValue);
                        cell = new PdfPCell(RowValue);
                    }
                    else
                    {
                        ColValue = new Phrase("", font_bold_10_1);
                        cell = new PdfPCell(ColValue);

                    }

                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_TOP);
                    cell.setUseAscender(true);
                    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    cell.setFixedHeight(15f);
                    cell.setColspan(12);

                    table.addCell(cell);

                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        try
        {
            // Relative widths summing to 87; the client name column gets 18/87, about a fifth of
            // the page. A wrong array length throws DocumentException, which is only printed.
            table.setWidths(new float[] { 3, 18, 7, 7, 7, 6,6, 15, 7,5,6 });
        } catch (DocumentException e)
        {
            e.printStackTrace();
        }

        return table;
    }
	
	/**
	 * The flag is cleared before reloading, so a second resume without a new change does not
	 * reload again.
	 */
	@Override
	public void onResume(){//Reload after the profile picture has changed
		super.onResume();
		
		try {
		if(iphotochanged==1) {
				iphotochanged=0;
				AsyncProcess();
			}	
		} catch(Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	/**
	 * Gallery (0) and camera (1) results go to the cropping screen with type "8" and the member
	 * key. The camera path uses picUri instead of the returned Intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (isPic==1 && (requestCode == 0 || requestCode==1) && resultCode == RESULT_OK) {
			Uri selectedImageUri=requestCode==1 ? picUri : data.getData();
			Intent cropIntent=new Intent(DashboardListViewCommon.this,ImageCropingView.class);
			cropIntent.putExtra("Type", "8");
			cropIntent.putExtra("polNo", FamilyMaster_PrimeKey);
			cropIntent.setData(selectedImageUri);
			startActivityForResult(cropIntent, 0);
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
		}		
	}
	/**
	 * Works out a display condition for one policy. Recorded status text is checked first, then
	 * dates against today. Matured, Fully Paidup and Lapsed results are also written back to
	 * Policies by policy number. Any exception yields "Inforce".
	 */
	private String fnPolicyCondition(String DBStatus, String DOC, String FUD,
			String PayerAge, String sTerm, String sPayTerm, String Mode, String Sngle, SQLiteDatabase db){
		int diff, diff2, nPayTerm;

		try {
			try {
				// When parsing fails, these fields keep the values left by the previous call, and
				// the checks below use them.
				DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
				DOCDateNew = df.parse(dbHandler.ConvertToDate(DOC));
				dtFUPDate = df.parse(dbHandler.ConvertToDate(FUD));
				curDate = df.parse(sDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Checks run in order and the first match wins; for example, "Lapsed without Claim" is
			// caught before the plain "Lapsed" test.
			if(DBStatus.contains("POLICY SURRENDERED/") | DBStatus.contains("POLICY SURRENDERED") | DBStatus.contains("POLICY SURRENDERED/")| DBStatus.contains("POLICY SURRENDERED"))
			{
				return "Surrender" ;
			}
			else if(DBStatus.toUpperCase().contains("REDUCED PAID-UP") | DBStatus.toUpperCase().contains("REDUCED PAIDUP")){
				return "Reduced Paidup" ;
			}
			else if(DBStatus.equals("SURRENDERED") | DBStatus.equals("Surrendered")){
				return "Surrendered" ;
			}
			else if(DBStatus.toUpperCase().contains("DEATH CLAIM") | DBStatus.contains("DEATHCLAIM")){
				return "Death Claim" ;
			}
			else if(DBStatus.toUpperCase().contains("FIRST DEATH") | DBStatus.contains("FIRSTDEATH")){
				return "Death Claim (First)" ;
			}
			else if(DBStatus.contains("FULLY PAID-UP") | DBStatus.contains("Fully Paidup") | DBStatus.contains("Fully Paid-up")){
				return "Fully Paidup" ;
			}
			else if(DBStatus.contains("Fully Surrendered")){
				return "Surrender" ;
			}
			else if(DBStatus.contains("Lapsed without Claim")){
				return "Lapsed without Claim";
			}
			else if(DBStatus.contains("Lapsed")){
				return "Lapsed" ;
			}
			else if(DBStatus.contains("Deleted")){
				return "Deleted" ;
			}
			else if(DBStatus.toUpperCase().contains("FORECLOSED")){
				return "Foreclosed" ;
			}
			
			// A premium-paying term of 0 gives an empty condition, which passes every PolicyType
			// filter.
			if (Integer.parseInt(sPayTerm) == 0)
				return "";

			DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
			// DOCDateNew becomes DOC plus Term years. A positive day difference means that
			// maturity date is already past.
			DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(sTerm));
			diff = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24)) - (int) (DOCDateNew
					.getTime() / (1000 * 60 * 60 * 24)));

			if (diff > 0) {
				String Query = "Update Policies Set Status='Matured' Where PolicyNo=?";
				db.execSQL(Query, new Object[] { Sngle });
				return "Matured";
			}

			// A paying term of 1, or a mode containing 5, counts as fully paid without writing to
			// the database.
			if (Integer.parseInt(sPayTerm) == 1 | Mode.contains("5"))
				return "Fully Paidup";

			dtFUPDate = df.parse(dbHandler.ConvertToDate(FUD));
			// When the FUP falls exactly on the maturity date, no premium remains and the status
			// is stored as Fully Paidup.
			diff2 = (int) ((DOCDateNew.getTime() / (1000 * 60 * 60 * 24)) - (int) (dtFUPDate
					.getTime() / (1000 * 60 * 60 * 24)));
			if (diff2 == 0) {
				String Query = "Update Policies Set Status='Fully Paidup' Where PolicyNo=?";
				db.execSQL(Query, new Object[] { Sngle });
				return "Fully Paidup";
			}

			// Check the policy is in Inforce or Closed to Lapse or Lapsed
			diff = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24)) - (int) (dtFUPDate
					.getTime() / (1000 * 60 * 60 * 24)));

			// A negative difference means the FUP is still ahead of today.
			if (diff < 0)
				return "Inforce";

			// More than 180 days past the FUP makes the policy Lapsed unless the stored FUP holds
			// "0000". For example, 200 days gives Lapsed, 170 gives Close to Lapse, and exactly
			// 180 falls through.
			if (diff > 180 & !FUD.contains("0000")) {
				String Query = "Update Policies Set Status='Lapsed' Where PolicyNo=?";
				db.execSQL(Query, new Object[] { Sngle });
				return "Lapsed";
			}

			if (diff < 180 & diff > 165)
				return "Close to Lapse";

			// DOCDate becomes DOC plus the paying term. An FUP equal to that date, with the date
			// already past, means every premium was paid.
			nPayTerm = Integer.parseInt(sPayTerm);
			DOCDate.setYear(DOCDate.getYear() + nPayTerm);

			diff2 = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24)) - (int) (DOCDate
					.getTime() / (1000 * 60 * 60 * 24)));
			diff = (int) ((DOCDate.getTime() / (1000 * 60 * 60 * 24)) - (int) (dtFUPDate
					.getTime() / (1000 * 60 * 60 * 24)));
			if (diff == 0 & diff2 > 0) {

				String Query = "Update Policies Set Status='Fully Paidup' Where PolicyNo=?";
				db.execSQL(Query, new Object[] { Sngle });
				return "Fully Paidup";
			}

			// diff2 still holds today minus the DOC-plus-paying-term date. Modes containing 3 or 4
			// use a 15-day Grace threshold; other modes use 30 days below.
			if (Mode.contains("3") | Mode.contains("4")) {
				if (diff2 < 15) {
					return "Grace";
				} else
					return "Inforce";
			}

			if (diff2 < 30) {
				return "Grace";
			}
		

			return "Inforce";
			

		} catch (Exception e) {
			return "Inforce";
		}
	}
	/**
	 * Opens both databases read-write. On failure the exception is printed and db and dbMaster
	 * stay null.
	 */
	private void connectDb()
	{
		String myDbPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myDbPath, null, SQLiteDatabase.OPEN_READWRITE);
			dbMaster = SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Formats the Joda-Time period between two dates as years and months, then adds days. Days
	 * plus weeks times 7 are needed because the standard period splits days into weeks. For
	 * example, 1 year, 2 months and 10 days gives "1 Year,2 Months,10 days". A zero period returns
	 * "0 days".
	 */
	public static String getDateDifference2(Date startDate, Date endDate) {
		int addDay=0;
		DateTime dtTemp1 = new DateTime(startDate);
		DateTime dt2 = new DateTime(endDate);
		
		Period period = new Period(dtTemp1, dt2);
		PeriodFormatter formatter = new PeriodFormatterBuilder()
				.appendYears().appendSuffix(" Year,", " Years,")
				.appendMonths().appendSuffix(" Month,", " Months,").printZeroNever()
				.toFormatter();
		String elapsed = formatter.print(period);
		
		addDay=period.getDays()+(period.getWeeks()*7);
		// Days are appended only when nonzero and not already present; the absolute value picks
		// "day" or "days" for negative periods too.
		if(Math.abs(addDay) > 0 & elapsed.contains("days")==false)
			elapsed=elapsed+(addDay)+(Math.abs(addDay)==1 ? " day " : " days");
		if(period.getYears() == 0 && period.getMonths() == 0 && addDay==0)
			return "0 days";
		return elapsed;
	}
	/**
	 * Computes tax on a premium. Whole days from dtCurDate to dtLastPaidDue are divided by 365 and
	 * one is added, so year 1 means the first year. The rate applies only when dtCurDate's year is
	 * 2014 or later or the policy number contains "807"; otherwise it is 0. A premium of "1000" at
	 * a 4.5 rate gives 45.
	 */
	private long fnSreviceTax(String prtPolicyNo, String nPremium, Date dtCurDate, Date dtLastPaidDue){
		Date TxDate;
		
		int iYears=(int)((dtLastPaidDue.getTime()/(1000*60*60*24))-(int)(dtCurDate.getTime()/(1000*60*60*24)));
		iYears=iYears/365;

		if(iYears == 0)
			iYears = 1;
		else
			iYears=iYears+1;

		double Rate=0;

		TxDate = dtCurDate;
		if(TxDate.getYear()+1900>=2014 | prtPolicyNo.contains("807")){
			if(iYears == 1){
				Rate = gc.prcSTaxPercentage(prtPolicyNo, 1);
			}else{
				Rate = gc.prcSTaxPercentage(prtPolicyNo, 2);
			}
		}

		return Math.round(Double.parseDouble(nPremium) * Rate / 100);
	}
	/**
	 * Same year count as fnSreviceTax, but always applies the revival rate: key 1 for the first
	 * year, key 2 after. The amount is rounded to a whole number.
	 */
	private long fnSTaxOnLateFee(String prtPolicyNo, String dblMerits, Date dtCurdate, Date dtLastFUP){
		int iYears;
		double Rate;
		

		iYears=(int)((dtLastFUP.getTime()/(1000*60*60*24))-(int)(dtCurdate.getTime()/(1000*60*60*24)));
		iYears=iYears/365;
		if(iYears == 0)
			iYears=1;
		else
			iYears=iYears + 1;


		if(iYears == 1){
			Rate = gc.prcSTaxPercentageRevival(prtPolicyNo, 1);
		}
		else{
			Rate = gc.prcSTaxPercentageRevival(prtPolicyNo, 2);
		}
		return Math.round(Double.parseDouble(dblMerits) * Rate / 100);
	}
	/**
	 * Estimates commission from CommissionRates by plan, term band, mode and policy-year band. The
	 * branch depends on whole years since the slip date: 0, 1, 2, or more. Mode E is looked up as
	 * M. The four amounts are summed and rounded.
	 */
	private long fnGetComm(SQLiteDatabase db, Date dtResDate, Date dtSlipDate, Date dtCurDate, int iPlans_Primekey, int iNetterm, int iFromTerm, String sMode, long iFYCPrem, int iPolTerm) {
		Double TransAMT1=0.0;
		Double TransAMT2=0.0;
		Double TransAMT3=0.0;
		Double TransAMT4=0.0;
		Cursor c;
		
		String sqry,sMode1;
		int iYears,iResMonths,iElapsedYears;
		
		
		sMode1=sMode;
		if(sMode.contains("E")==true) {
			sMode1="M";
		}
		
		// Days from today to dtResDate, divided by 30 and then by 365. Integer division truncates,
		// so Math.round does not change these values.
		iYears=(int)((dtResDate.getTime()/(1000*60*60*24))-(int)(dtCurDate.getTime()/(1000*60*60*24)));
		iYears=iYears/30;
		iResMonths= Math.round(iYears);
		
		iYears=(int)((dtResDate.getTime()/(1000*60*60*24))-(int)(dtCurDate.getTime()/(1000*60*60*24)));
		iYears=iYears/365;
		iYears= Math.round(iYears);
		
		iYears=iYears+1;
		
		// Whole years between the slip date and the current date
		iElapsedYears= Math.round((int)((dtCurDate.getTime()/(1000*60*60*24))-(int)(dtSlipDate.getTime()/(1000*60*60*24)))/365);
		
		if(iElapsedYears == 0)
		{
			// First-year rate. For example, a 25 rate on 1000 times an iPolTerm of 12 gives 3000,
			// and adding 3000×0.4×12 gives 17400.
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey + " and frmterm<=" + iFromTerm + " and toterm>= " + iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=1 and topolicyyear>=1";
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1)
				TransAMT1 = 0.0;
			else
			{
				TransAMT1=iFYCPrem*Double.parseDouble(c.getString(0))/100;
			}
			TransAMT1=TransAMT1*iPolTerm;
			TransAMT1=TransAMT1+(TransAMT1*0.4)*iPolTerm;
			
		}
		else if(iElapsedYears == 1)
		{
			
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey + " and frmterm<=" + iFromTerm + " and toterm>= " + iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=2 and topolicyyear>=2";
			
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1){
				TransAMT1 = 0.0;
			}else
			{
				TransAMT1=iFYCPrem*Double.parseDouble(c.getString(0))/100;
			}
			
			c.close();
			
			// Months since the slip date are turned into the instalments left in the year.
			// Half-yearly after 4 months gives 2; quarterly after 7 gives 2; monthly after 5 gives
			// 7. Any negative count becomes 1.
			int rc = Math.round(  (int)((dtCurDate.getTime()/(1000*60*60*24))-(int)(dtSlipDate.getTime()/(1000*60*60*24)))/30);
			
			if(sMode1.contains("H"))
				rc = Math.round( 2 - (Math.round(rc/6)));
			else if (sMode1.contains("Q"))
				rc = Math.round( 4 - (Math.round(rc/3)));
			else if (sMode1.contains("M"))
				rc = Math.round( 12 - (Math.round(rc/1)));
			else 
					rc=1; // Yearly
			
			if(rc<0)
				rc=1;
			
			TransAMT1=TransAMT1*rc;
			
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey
					+ " and frmterm<=" + iFromTerm + " and toterm>= "
					+ iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=" + 2 + " and topolicyyear>=" + 2;
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1)
			TransAMT2 = 0.0;
			else
			TransAMT2 = clsFunctions.fnAnnualPremium(iFYCPrem,sMode1) *Double.parseDouble(c.getString(0))/100;
			// The year-2 rate on the annualised premium is added only when more than two years
			// remain to dtResDate.
			if(iYears>2){
			TransAMT1 =TransAMT1 + TransAMT2;
			}
			TransAMT2 =0.0;
			
			// rc is reset to iPolTerm minus one year's instalments for the mode; for monthly, 12
			// are taken off.
			if(sMode1.contains("H"))
				rc = iPolTerm - 2;
			else if (sMode1.contains("Q"))
				rc = iPolTerm - 4;
			else if (sMode1.contains("M"))
				rc = iPolTerm - 12;
			else 
					rc=iPolTerm-1; // Yearly
			c.close();
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey
					+ " and frmterm<=" + iFromTerm + " and toterm>= "
					+ iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=" + 4 + " and topolicyyear>="
					+ 4;
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1)
				TransAMT2 = 0.0;
			else
				TransAMT2 = iFYCPrem *Double.parseDouble(c.getString(0))/100;
			
			// The fourth-year rate times rc counts only when more than two years remain; otherwise
			// it is zero.
			if((iYears-2)>0)
				TransAMT2=TransAMT2*rc;
			else
				TransAMT2=0.0;
			
			c.close();
			
		}else if(iElapsedYears == 2)
		{
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey + " and frmterm<=" + iFromTerm + " and toterm>= " + iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=" + 3 + " and topolicyyear>=" + 3;
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1)
				TransAMT1 = 0.0;
			else
			{
				TransAMT1=iFYCPrem*Double.parseDouble(c.getString(0))/100;
			}
			
			c.close();
			
			int rc = Math.round(  (int)((dtCurDate.getTime()/(1000*60*60*24))-(int)(dtSlipDate.getTime()/(1000*60*60*24)))/30);
			
			if(sMode1.contains("H"))
				rc = Math.round( 2 - (Math.round(rc/6)));
			else if (sMode1.contains("Q"))
				rc = Math.round( 4 - (Math.round(rc/3)));
			else if (sMode1.contains("M"))
				rc = Math.round( 12 - (Math.round(rc/1)));
			else 
					rc=1; // Yearly
			
			if(rc<0)
				rc=1;
			
			TransAMT1=TransAMT1*rc;
			
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey
					+ " and frmterm<=" + iFromTerm + " and toterm>= "
					+ iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=" + 4 + " and topolicyyear>=" + 4;
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			if(c.getCount() < 1)
			TransAMT2 = 0.0;
			else
			TransAMT2 = iFYCPrem *Double.parseDouble(c.getString(0))/100;
			if((iYears-1)>0)
			TransAMT2 =TransAMT2 * iPolTerm;
			else
			TransAMT2 =0.0;
			
			c.close();
		}else
		{
			// Three or more elapsed years use the fourth-year band times iPolTerm; a missing rate
			// gives zero.
			sqry="Select Rate from CommissionRates where Plans_Primekey=" + iPlans_Primekey
					+ " and frmterm<=" + iFromTerm + " and toterm>= "
					+  iFromTerm + " and mode='" + sMode1 + "' and frmpolicyyear<=" + 4 + " and topolicyyear>=" + 4;
			c = db.rawQuery(sqry,null);
			c.moveToFirst();
			
			if(c.getCount() < 1)
				TransAMT1 = 0.0;
			else
			{
				TransAMT1=(iFYCPrem * Double.parseDouble(c.getString(0))/100)*iPolTerm;
				
			}
			c.close();
			
			}
		// TransAMT3 and TransAMT4 stay 0.0, so the result is the rounded sum of the first two
		// amounts.
		return  Math.round(TransAMT1.doubleValue() + TransAMT2.doubleValue() + TransAMT3.doubleValue() + TransAMT4.doubleValue());
	}
	/**
	 * For one due policy, computes today's date, the policy year and the arrears figures from
	 * calculatePolicyValues, then the total due and the commission. It fills the shared premium,
	 * fee and tax fields and adds to iTotalCommission. It returns {years, "New" or "Renewal",
	 * commission}; after an exception the unset entries stay null.
	 */
	public String[] prcCalCommission(SQLiteDatabase db,
			String PolicyNo,String Doc,String FUPDate,String Mode,String Premium,String term,String SA,String Plan_Code){
		
		DateTime dtpDateTime = null;
		Date dtDueDate=null;
		Date dtDOC = null;
		SimpleDateFormat df=null;
		Integer iRespYears;
		String[] sResData=new String[3];
		
		try{
			String popDate=null;
			//For Due rate
			Calendar cal = Calendar.getInstance();
			int iyear ;
			int month; 
			int date;
			iyear = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH) + 1;
			date = cal.get(Calendar.DAY_OF_MONTH);
			// Builds today's date as zero-padded dd-MM-yyyy, the form that df and
			// calculatePolicyValues receive.
			popDate = date + "";
			if (popDate.length() == 1) {
			popDate = "0" + date;
			}
			popDate += "-";
			String n = month + "";
			if (n.length() == 1) {
			n = "0" + month;
			}
			popDate += n;
			popDate += "-" + iyear;
			df = new SimpleDateFormat("dd-MM-yyyy");
			dtDOC=null;
			dtDueDate=null;
			try {

			dtDOC = df.parse(clsFunctions.ConvertToDate(Doc));
			dtDueDate = df.parse(clsFunctions.ConvertToDate( FUPDate));
			
			} catch (ParseException e) {
			e.printStackTrace();
			}
			long cd,dd;
			// Whole epoch days for the due date and the commencement date; their difference is the
			// policy age in days.
			cd=dtDueDate.getTime() / (1000 * 60 * 60 * 24);
			dd=dtDOC.getTime() / (1000 * 60 * 60 * 24);
			int ivalue=(int)(cd-(int)dd);
			double v1 = (ivalue);
			// Truncates days/365 at the decimal point. For example, 400 days gives "1.09..." then
			// "1", so year 2; 100 days gives year 1; -100 gives "-0", which parses to 0, so year
			// 1; -400 gives "-1" and year -1.
			String sss = v1 / 365 + "";
			sss = sss.substring(0, sss.indexOf("."));
			if(sss.equals("-1"))
			iRespYears=ivalue/365;
			else
			iRespYears=Integer.parseInt(sss)+1;
			
			dtpDateTime = new DateTime(dtDOC);
			String sResdata[] = null;
			// Only the first letter of the converted mode is passed, with E mapped to M; Premium
			// and SA must parse as doubles.
			sResdata=policyLoanActivity.calculatePolicyValues(Plan_Code,dbHandler.ConvetModefrmiNT(Mode).substring(0,1).replace("E", "M"), 
					popDate, clsFunctions.ConvertToDate(FUPDate), Double.parseDouble(Premium), 
					dtpDateTime,Double.parseDouble(SA));
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			Date dpopdate=sdf.parse(popDate);
			
			// Interval between today and the due date; the minus signs are removed so it reads the
			// same either way.
			unpaidfrom = getDateDifference2(dpopdate, dtDueDate).replace("-", "");
			iPendingInst=1;
			iPremium=Long.parseLong( Premium);
			// A pending count of "0.0" or "0.00" means no arrears: no late fee, and tax on one
			// premium.
			if(sResdata[0].equals("0.0")  | sResdata[0].equals("0.00"))
			{
				iLateFee = 0;
				iTotalPremium = (int) iPremium;
				iSerTax =clsFunctions.fnSreviceTax(Plan_Code,iPremium+"",dtDOC,dtDueDate);
				
			}
			else
			{
				
				// The code reads index 0 as pending instalments, 1 as the late fee and 2 as a
				// total. Tax is index 2 minus the fee and the instalment premiums; index 3 is the
				// revival date.
				iPendingInst=Integer.parseInt(sResdata[0].replace(".0", ""));
				iLateFee=Math.round(Long.parseLong(sResdata[1].replace(".0", "")));
				iTotalPremium= Integer.parseInt(sResdata[0].replace(".0", "")) * Integer.parseInt(Premium);
				iPendingInst=Integer.parseInt(sResdata[0].replace(".0", ""));
				iSerTax=Math.round( Long.parseLong(sResdata[2].replace(".0", "")) - 
						iLateFee - (iTotalPremium));
				RevivalValidUpto=sResdata[3].replace("/", "-");
				
			}
			LateFee = "Late Fee : \u20B9 " + clsFunctions.fnIntwithComma("" + iLateFee);
			iPremium=Long.parseLong( Premium );
			// Total due equals pending×premium plus late fee plus tax. For example, 3 instalments
			// of 1000, a 50 fee and 135 tax give 3185.
			iTotalPremium = (int) (  (iPendingInst*iPremium)+iLateFee ) + iSerTax;
			
			iCommission = (long)clsFunctions.prcPolicyComm(db, PolicyNo, 
					Doc, FUPDate, clsFunctions.ConvertToSQLiteDate(popDate), 
					term,SA, Mode.toUpperCase(),  Premium,Plan_Code);
			
			iTotalCommission=iTotalCommission+iCommission;
			
			sResData[0]=""+iRespYears;
			if(iRespYears==1)
				sResData[1]="New";
			else
				sResData[1]="Renewal";
			sResData[2]=""+iCommission;
			return sResData;
			
			}
			catch(Exception e){
				e.printStackTrace();
			}
		return sResData;
		}
	/**
	 * Clears the static selection map, closes both connections and finishes with a slide-out
	 * animation. Nothing in this activity may use db afterwards.
	 */
	private void goBack()
	{
		//Delete State from Selected Items
		DashboardCustomizedListAdapter.state.clear();
		db.close();
		dbMaster.close();
		DashboardListViewCommon.this.finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);    
	}
	

	
	/**
	 * Opens a separate connection for each call, so it works even while db is busy. No rows gives
	 * "0"; a NULL first column returns null.
	 */
	public String getSingleStr(String Query)
	{
		String sData="";
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);;
		Cursor c = db.rawQuery(Query,null);
		if(c.getCount()<1)
		{
			sData="0";
		}
		else
		{
			c.moveToFirst();
			sData=c.getString(0);
		}
		c.close();
		db.close();
		return sData;
	}	
    /**
     * Fills a message template for one policy number. It reads the policy by bound parameter and
     * the holder via column 4. It computes the premium with tax, normalises MobNo and replaces the
     * placeholders. It reassigns PSdb to its own connection and closes it before returning.
     */
    private String ShowMessage(String strMSMPath,String MsgType)
    {
        String strSMS=MsgType;
        try {
            PSdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            Cursor c = PSdb.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{strMSMPath});
            c.moveToFirst();
            double i = 0, y;
            String strPlanCode="";
            Date d1=null,d2=null;
            while (c.isAfterLast() == false) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                     d1 = sdf.parse(dbHandler.ConvertToDate(c.getString(5)));
                     d2 = sdf.parse(dbHandler.ConvertToDate(c.getString(12)));
                     strPlanCode=c.getString(6);
                    // Whole years between column 5 and the FUP in column 12, plus one, choose the
                    // tax key. i is then reused as the taxed premium; 1000 at a 4.5 rate gives
                    // 1045.
                    int intDays= (int) (d2.getTime() / (24 * 60 * 60 * 1000) - d1.getTime() / (24 * 60 * 60 * 1000));

                    int PolTerm = intDays/365;
                    if (PolTerm == 0) {
                        i = 1;
                    } else {
                        i = PolTerm + 1;
                    }
                    double STaxpercent;
                    double PremToDue;
                    if (i > 1) {
                        STaxpercent = gc.prcSTaxPercentage(c.getString(6),2);
                        PremToDue = Integer.parseInt(c.getString(18));
                        y = (PremToDue * STaxpercent) / 100;
                        i = Integer.parseInt(c.getString(18)) + y;
                    } else {
                        STaxpercent = gc.prcSTaxPercentage(c.getString(6),1);
                        PremToDue = Integer.parseInt(c.getString(18)) * 1;
                        y = (PremToDue * STaxpercent) / 100;
                        i = Integer.parseInt(c.getString(18)) + y;
                    }
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
                Cursor c1 = PSdb.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(c.getString(4)), null);
                c1.moveToFirst();
                while (c1.isAfterLast() == false) {
                    HolName = c1.getString(3);
                    PolicyNo = c.getString(1);
                    PremAmt = c.getString(18);
                    DueDate = dbHandler.ConvertToDate(c.getString(12));
                    MatDate = dbHandler.ConvertToDate(c.getString(13));
                    MobNo = c1.getString(8).replace(" ", "").trim();
                    // A leading 0 is removed, otherwise "+91" is removed. A number masked with
                    // "****" becomes ten zeros, the same value prcAddtoList treats as missing.
                    if (MobNo.length() > 1) {
                        if (MobNo.substring(0, 1).contains("0")) {
                            MobNo = MobNo.substring(1);
                        } else {
                            if (MobNo.contains("+91"))
                                MobNo = MobNo.replace("+91", "");
                        }
                        if(MobNo.contains("****")){
                            MobNo ="0000000000";
                        }
                    }
                    c1.moveToNext();
                    // Both cursors advance together, so one member row also moves the policy
                    // cursor past its row.
                    c.moveToNext();
                }
                c1.close();

                strSMS = strSMS.replace("<NAME>", HolName);
                strSMS = strSMS.replace("<POLICYNO>", PolicyNo);
                strSMS = strSMS.replace("<DUEDATE>", DueDate);
                strSMS = strSMS.replace("<FUPDATE>", DueDate);
                strSMS = strSMS.replace("<BASICPREMAMT>", PremAmt);

                // PREMIUMAMT gets the rounded taxed amount when the commencement year is 2014 or
                // later or the plan code contains "807"; otherwise it gets the base premium.
                if ((d1.getYear() + 1900) >= 2014 |strPlanCode.contains("807")) {
                    strSMS = strSMS.replace("<PREMIUMAMT>", "" + Math.round(i));
                } else {
                    strSMS = strSMS.replace("<PREMIUMAMT>", PremAmt);
                }
                strSMS = strSMS.replace("<MATDATE>", MatDate);
            }
            c.close();
            PSdb.close();
        } catch (Exception e){
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
        return strSMS;
    }
    /**
     * Non-cancellable prompt. Yes opens the download screen with type "TABSMS"; No just closes.
     */
    private void showDownloadBox(final String Msg) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(Msg);
        alert.setCancelable(false);
        alert.setPositiveButton("Yes",new DialogInterface.OnClickListener()
        { public void onClick(DialogInterface dialog, int id)
        {

            try
            {
                dialog.cancel();
                Intent intdowbload = new Intent(DashboardListViewCommon.this, download.class);
                intdowbload.putExtra("Type", "TABSMS");
                startActivityForResult(intdowbload, 0);
            }
            catch(Exception e)
            {
                Toast.makeText(getApplicationContext(), "Restore: "+e, Toast.LENGTH_SHORT).show();
            }
        }
        });

        alert.setNegativeButton("No",new DialogInterface.OnClickListener()
        { public void onClick(DialogInterface dialog, int id)
        { dialog.cancel(); }	});
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Plain information dialog with a single OK button that closes it.
     */
    private void ShowDialogBox(String strMessage){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setTitle("Information");
        alertDialogBuilder.setMessage(strMessage);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        alertDialogBuilder.show();

    }

    /**
     * For each SBTable row of the policy that also meets the caller's condition, looks up the
     * policy and its holder. It sets HolName, PolicyNo, PremAmt from column 2, DueDate from column
     * 1, MatDate and a normalised MobNo.
     */
    private void shareMessage4SB(String strMSMPath, String MsgType) {
        try
        {
            String IntentQuery = (getIntent().getStringExtra("DateQuery"));
            PSdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            // IntentQuery is a SQL condition passed in by the caller
            Cursor c1 = PSdb.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And " + IntentQuery, new String[]{strMSMPath});
            c1.moveToFirst();
            while (c1.isAfterLast() == false) {
                Cursor c = PSdb.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{strMSMPath});
                c.moveToFirst();
                while (c.isAfterLast() == false) {
                    Cursor c2 = PSdb.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(c.getString(4)), null);
                    c2.moveToFirst();
                    while (c2.isAfterLast() == false) {
                        HolName = c2.getString(3);
                        PolicyNo = c.getString(1);
                        PremAmt = c1.getString(2);
                        DueDate = dbHandler.ConvertToDate(c1.getString(1));
                        MatDate = dbHandler.ConvertToDate(c.getString(13));
                        MobNo = c2.getString(8).replace(" ", "").trim();
                        if (MobNo.length() > 1) {
                            if (MobNo.substring(0, 1).contains("0")) {
                                MobNo = MobNo.substring(1);
                            } else {
                                if (MobNo.contains("+91"))
                                    MobNo = MobNo.replace("+91", "");
                            }
                        }
                        c2.moveToNext();
                        c.moveToNext();
                    }
                    c2.close();
                }
                c.close();

                MsgType.replace("<NAME>", HolName).replace("<SBAMT>", PremAmt).replace("<POLICYNO>", PolicyNo).replace("<SBDUEDATE>", DueDate);
                c1.moveToNext();
            }
            PSdb.close();
        } catch (Exception e){
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Walks the same three tables as shareMessage4SB and sets the same shared fields. It also
     * turns a mobile masked with "****" into ten zeros.
     */
    private void ShowMessage4SB(String strMSMPath, String MsgType) {
        try
        {
            String IntentQuery = (getIntent().getStringExtra("DateQuery"));
            PSdb = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            // IntentQuery is a SQL condition passed in by the caller
            Cursor c1 = PSdb.rawQuery("SELECT * FROM SBTable Where PolicyNo=? And " + IntentQuery, new String[]{strMSMPath});
            c1.moveToFirst();
            while (c1.isAfterLast() == false) {
                Cursor c = PSdb.rawQuery("SELECT * FROM Policies Where PolicyNo=?", new String[]{strMSMPath});
                c.moveToFirst();
                while (c.isAfterLast() == false) {
                    Cursor c2 = PSdb.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(c.getString(4)), null);
                    c2.moveToFirst();
                    while (c2.isAfterLast() == false) {
                        HolName = c2.getString(3);
                        PolicyNo = c.getString(1);
                        PremAmt = c1.getString(2);
                        DueDate = dbHandler.ConvertToDate(c1.getString(1));
                        MatDate = dbHandler.ConvertToDate(c.getString(13));
                        MobNo = c2.getString(8).replace(" ", "").trim();
                        if (MobNo.length() > 1) {
                            if (MobNo.substring(0, 1).contains("0")) {
                                MobNo = MobNo.substring(1);
                            } else {
                                if (MobNo.contains("+91"))
                                    MobNo = MobNo.replace("+91", "");
                            }
                            if(MobNo.contains("****")){
                                MobNo ="0000000000";
                            }
                        }
                        c2.moveToNext();
                        c.moveToNext();
                    }
                    c2.close();
                }
                c.close();

                MsgType.replace("<NAME>", HolName).replace("<SBAMT>", PremAmt).replace("<POLICYNO>", PolicyNo).replace("<SBDUEDATE>", DueDate);
                c1.moveToNext();
            }
            PSdb.close();
        } catch (Exception e){
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Back is handled on key-up. The selection map is cleared and goBack closes the databases, and
     * returning true stops the default finish.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                DashboardCustomizedListAdapter.state.clear();
                goBack();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Passes the base context through LocaleHelper.onAttach before the activity uses it, so
     * resource lookups such as getString go through the returned context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
    /**
     * Maps 1 to 11 to mixed short or full month names. Any other value, including 0 and 13, gives
     * "Dec".
     */
    private String fnMonthInStr(int MonthInInt){
        String MonthInStr="";
        switch (MonthInInt)
        {
            case 1:
                MonthInStr="Jan";
                break;
            case 2:
                MonthInStr="Feb";
                break;
            case 3:
                MonthInStr="March";
                break;
            case 4:
                MonthInStr="April";
                break;
            case 5:
                MonthInStr="May";
                break;
            case 6:
                MonthInStr="Jun";
                break;
            case 7:
                MonthInStr="July";
                break;
            case 8:
                MonthInStr="Aug";
                break;
            case 9:
                MonthInStr="Sep";
                break;
            case 10:
                MonthInStr="Oct";
                break;
            case 11:
                MonthInStr="Nov";
                break;
            default:
                MonthInStr="Dec";
                break;
        }
        return MonthInStr;
    }
	
	/**
	 * Runs the report query off the UI thread and fills the shared list. The loop classifies each
	 * row before adding it. onPostExecute binds the result and resets selection.
	 */
	class loadOnPolicies extends AsyncTask<String, String, String> 
	{	
        /**
         * Hides the list and shows the please-wait label while the shared list is cleared for the
         * new rows.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();           
            listview.setVisibility(View.GONE);
    		list.clear();
    		lblPleaseWait.setVisibility(View.VISIBLE); 
        }

		@Override
		protected String doInBackground(String... arg0) {
			try {
											
				// Dues whose FUP falls in the current month. The bounds are compared as yyyy-MM-dd
				// text; June with MaxDay 30 runs from "-06-01" to "-06-30" after the year.
				if (ReportName.equals("PremiumDue")) {						 					
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
							+ "AND FUPDate between '" + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+"'";														
				} else if (ReportName.equals("NewBusinessCM")) {					
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
							+ "AND DOC between '" + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+"'";
					
					// Totals use the same month range on commencement date and are shown in the
					// summary panel after the load.
					TotalPremiumCM = dbHandler.getSingleStr(db,"Select sum(TotalPremium) from Policies "
							+ " where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between" + " '" 
								 + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+ "' order by DOC");
					TotalSACM = dbHandler.getSingleStr(db,"Select sum(SA) from Policies "
								+ " where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between" + " '"
								 + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+ "' order by DOC");
					
				}  else if (ReportName.equals("NewBusinessCY")) {
					// The month and year come from the intent extras; sqlEscapeString wraps each
					// bound in quotes and doubles any quote inside.
					String StartDate = prcGetStartDate(getIntent().getStringExtra("MonthNo"),getIntent().getStringExtra("Year"));
					String EndDate = prcGetEndDate(getIntent().getStringExtra("MonthNo"),getIntent().getStringExtra("Year"));
					String StartDateLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(StartDate));
					String EndDateLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(EndDate));
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
							+ "AND DOC between " + StartDateLiteral + " and " + EndDateLiteral;
					
					TotalPremiumCM = dbHandler.getSingleStr(db,"Select sum(TotalPremium) from Policies "
							+ " where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between" + " " 
								 + StartDateLiteral + " and " + EndDateLiteral + " order by DOC");	
					TotalSACM = dbHandler.getSingleStr(db,"Select sum(SA) from Policies "
								+ " where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between" + " "
								 + StartDateLiteral + " and " + EndDateLiteral + " order by DOC");
					
				} else if (ReportName.equals("TargetPolicies")) {						 					
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
							+ "AND DOC between '" + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+"'";
				} else if (ReportName.equals("TargetPremium")) {
					
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
							+ "AND DOC between '" + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+"'";
					
					TotalPremiumCM = dbHandler.getSingleStr(db,"Select sum(TotalPremium) from Policies "
							+ " where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between" + " '" 
								 + mYear + "-" + month + "-01' and '" + mYear + "-" + month + "-" + MaxDay+ "' order by DOC");
				} else {						
					// Every non-deleted policy joined to its holder, with no date limit.
					QueryStr = "Select " + "Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where "
							+ "PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
				}
				
				// ModeSelBy is inserted into the IN list as written, for example "in (0,1,2,3,4)".
				if (ModeSelBy.length() != 0) {										
               			QueryStr = QueryStr + " And Policies.PayMode in (" + ModeSelBy + ")";
				}
				
				if (StrSearchFilterText.length() != 0) {										
					QueryStr = QueryStr + StrSearchFilterText;		
				}
				
				// Dues are listed latest FUP first; the other reports put the newest commencement
				// first.
				if (ReportName.equals("PremiumDue")) 
				{		
					QueryStr = QueryStr + " Order By FUPDate DESC";
				}
				else
					QueryStr = QueryStr + " Order By DOC DESC";
				
				Cursor res = db.rawQuery(QueryStr, null);
				res.moveToFirst();
				
				iCount = 0;
				list4Search.clear();
				
				i = 1;

				while (!res.isAfterLast())
				{
					// A NULL Status becomes "" before classifying. The policy number is passed
					// last, as the key for any status update.
					strPolicyCondition = fnPolicyCondition(res.getString(res.getColumnIndex("Status")) == null ? "" : res.getString(res.getColumnIndex("Status")),res.getString(res.getColumnIndex("DOC")),res.getString(res.getColumnIndex("FUPDate")), res.getString(res.getColumnIndex("Plan")), res.getString(res.getColumnIndex("Term")), res.getString(res.getColumnIndex("PPT")), res.getString(res.getColumnIndex("PayMode")),res.getString(res.getColumnIndex("PolicyNo")), db);

					prcAddtoList(res);

					// Rounded progress; row 50 of 200 gives 25. publishProgress then shows it on
					// the UI thread.
					iPercentage = Math.round(((double) res.getPosition() / (double) res.getCount()) * 100);

					publishProgress("");
					res.moveToNext();
				}
				res.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onProgressUpdate(String... progress)
		{
			lblPleaseWait.setText(iPercentage + "%, " + getString(R.string.pleasewait));
			Log.d("ANDRO_ASYNC",progress[0]);
		}

		/**
		 * Sets the heading for the report and, for new-business reports, shows the premium and
		 * sum-assured totals. It then binds a fresh adapter to the filled list and restores the
		 * scroll position. Selection state and the button caption are reset.
		 */
		@Override
		protected void onPostExecute(final String unused) 
		{
			try 
			{
				if (ReportName.equals("PremiumDue")) 
				{									
					lblheading.setText("Dues Pending (Current Month)");					
				} 
				else if(ReportName.equals("NewBusinessCM")) 
				{
					lblheading.setText("New Business (Current Month)");
					layout_Summary.setVisibility(View.VISIBLE);		
					tvTotalPremiumCM.setText("₹ " + clsFunctions.fnIntwithComma(TotalPremiumCM));
					tvTotalSACM.setText("\u20b9 " + clsFunctions.fnIntwithComma(TotalSACM));				
					
				} 
				else if(ReportName.equals("NewBusinessCY")) 
				{
					lblheading.setText("New Business (" + prcGetMonthYear(getIntent().getStringExtra("MonthNo"),getIntent().getStringExtra("Year")) + ")");
					layout_Summary.setVisibility(View.VISIBLE);
					tvTotalPremiumCM.setText("₹ " + clsFunctions.fnIntwithComma(TotalPremiumCM));
					tvTotalSACM.setText("\u20b9 " + clsFunctions.fnIntwithComma(TotalSACM));
				}
				else if(ReportName.equals("TargetPolicies"))
				{
					lblheading.setText("Total Policies (Current Month)");
				}
				else if(ReportName.equals("TargetPremium"))
				{
					lblheading.setText("Total Premium (Current Month)");
				}
				else 
				{
					lblheading.setText("Total Policies");
				}
				// lblNoRecord doubles as the total label: total premium for TargetPremium,
				// otherwise the row count.
				if (iCount > 0) 
				{					
					lblNoRecord.setVisibility(View.VISIBLE);
					
					if(ReportName.equals("TargetPremium"))
						lblNoRecord.setText("Total Premium: ₹ " + clsFunctions.fnIntwithComma(TotalPremiumCM));
					else
						lblNoRecord.setText("Total Policies: " + adapter.getCount());
				}
				else 
				{
					lblNoRecord.setVisibility(View.GONE);
					lblNoRecord.setText("");					
				}
				adapter = new DashboardCustomizedListAdapter(DashboardListViewCommon.this,
						R.id.listMPlan, list, ReportName,db,dbMaster);					
					
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
				pg.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				lblPleaseWait.setVisibility(View.GONE);
				// Selections from before the reload would point at the wrong rows, so the map is
				// cleared and every row unselected.
				adapter.state.clear();	
				adapter.unselectAll();
				DashboardListViewCommon.SelectAllBtn.setText("Select All");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}		
	}
		
	//for Setting Page Footer
		class TableHeader extends PdfPageEventHelper {
			String header;
			PdfTemplate total;
			
			public void setHeader(String header) {
				this.header = header;
			}

			/**
			 * A 30×16 template is created when the document opens, and onCloseDocument writes the
			 * page count into it.
			 */
			public void onOpenDocument(PdfWriter writer, Document document) {
				total = writer.getDirectContent().createTemplate(30, 16);
			}

			/**
			 * Writes "Report Date: dd/MM/yyyy" in 7-point Times at 20 points from the left and 18
			 * from the bottom of every page.
			 */
			public void onEndPage(PdfWriter writer, Document document) {
				Calendar cal = Calendar.getInstance();
				int Year = cal.get(Calendar.YEAR);
				int Month = cal.get(Calendar.MONTH);
				Month = Month + 1;
				int Day = cal.get(Calendar.DAY_OF_MONTH);
				String sDay = ""+Day;
				if(sDay.length()==1)
				{
					sDay = "0"+Day;
				}
				int Month1 = Month;
				String sMonth1 = ""+Month1;
				if(sMonth1.length()==1)
				{
					sMonth1 = "0"+Month1;
				}
				String sysDate = sDay + "/" + sMonth1 + "/" + Year;

				PdfContentByte cb = writer.getDirectContent();

				FontFactory.getFont("Times-Roman", 7, Font.NORMAL);

				Chunk c = new Chunk("Report Date: "+sysDate);
				c.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));

				Phrase myText = new Phrase(c);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, myText, 20, 18, 0);
			}

			/**
			 * At close the writer's page number is one past the last page, hence the minus one.
			 */
			public void onCloseDocument(PdfWriter writer, Document document) {
				ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
						new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
			}
		}
	    
		/**
		 * Builds the PDF in the background, then copies it out with prcCopyOpenPDF and offers a
		 * chooser to view it.
		 */
		class AsyncProcessforPDF extends AsyncTask<String, String, String> 
		{
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            pg.setVisibility(View.VISIBLE);	            
	        }

			@Override
			protected String doInBackground(String... arg0) {
				try 
				{		
					if (ReportName.contains("PolicyDetails"))
					{
						prcCreatePDF();
					}					
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				return null;
			}

			protected void onProgressUpdate(String... progress) {
				Log.d("ANDRO_ASYNC", progress[0]);
			}

			@Override
			protected void onPostExecute(final String unused) 
			{
				// path stays null for any report not named PolicyDetails. Request code 1 reaches
				// onActivityResult, which acts only when isPic is 1.
				pg.setVisibility(View.GONE);
				Uri path = null;	
				if (ReportName.contains("PolicyDetails"))
				{
					path =  clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyDetails" + lsNow + ".pdf");
				}				
				Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
				pdfIntent.setDataAndType(path, "application/pdf");
				pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Intent intent = Intent.createChooser(pdfIntent, "Open File");
				startActivityForResult(intent, 1);
			}	
		}
		
		/**
		 * Same flow as the PDF task, for the .xls file. Background exceptions are ignored and only
		 * the data Uri is set, with no MIME type.
		 */
		class AsyncProcessforXML extends AsyncTask<String, String, String> 
		{
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            pg.setVisibility(View.VISIBLE);
	            
	        }

			@Override
			protected String doInBackground(String... arg0) {
				try {		
					if (ReportName.contains("PolicyDetails"))
					{
						MakexlsPolicyDetails();
					}				
				} catch (Exception e) 
				{
				}
				return null;
			}

			protected void onProgressUpdate(String... progress) {
				Log.d("ANDRO_ASYNC", progress[0]);
			}

			@Override
			protected void onPostExecute(final String unused) 
			{				
				pg.setVisibility(View.GONE);
				pg.setVisibility(View.GONE);
				Uri path = null;	
				if (ReportName.contains("PolicyDetails"))
				{
					// The file name repeats the lsNow stamp set during MakexlsPolicyDetails, so it
					// points at the file just written.
					path =  clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "PolicyDetails" + lsNow + ".xls");
				}				
				Intent intentXLS = new Intent(Intent.ACTION_VIEW); 
				intentXLS.setData(path);
				intentXLS.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Intent intent = Intent.createChooser(intentXLS, "Open File");
				startActivityForResult(intent, 1);
			}	
		}
}
