/*
 * Lists insured policies whose premium due date (FUP) has passed and that are nearing lapse, for
 * one agency or for all, in one of three windows picked by radio option: a grace window, a
 * two-year window and a five-year window. Every change to the agency spinner or to an option
 * starts AsyncProcess, which turns the spinner choice into an SQL suffix in AgencyCodi and then
 * runs loadGracePeriod, load2Year or load5Year against the local SQLite database. Each loader
 * walks its cursor and works out installments, late fee, tax and lost commission per policy
 * through fnRevivalValue, fnSreviceTax, fnGetComm and calculatePolicyValues. It appends display
 * rows to list and adds each commission to iTotalCommission. The search box filters list into
 * list4Search, and the PDF button renders list as an iText table in a background task and opens it
 * through a chooser. Many per-row values live in shared fields that the helpers overwrite, so the
 * order of calls inside each loader decides what is shown.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Its state is shared between the UI thread and AsyncTask background threads: the loaders fill
 * list and the totals in the background, and onPostExecute reads them on the UI thread.
 */
public class ServicingReportClosetoLapse extends Activity {

	ImageButton btnSearch,BtnPDF;
	EditText txtSearch;
	TextView lbllable1,lblheading;
	/**
	 * First visible list row, refreshed on every scroll callback and passed to setSelection after
	 * each reload so the list returns to where the user was.
	 */
	public int listviewposition;
	/**
	 * Rows produced by the loaders. AsyncProcess.onPreExecute swaps in a new list before each
	 * load, and the search handler and createReportTable read whichever list is current.
	 */
	ArrayList<ServicingReportforAll_ListViewItems> list = new ArrayList<ServicingReportforAll_ListViewItems>();
	/**
	 * Rows of list whose Label1 or Label2 contains the search text, ignoring case; rebuilt by the
	 * search handler, and at the end of each loader when search text is present.
	 */
	ArrayList<ServicingReportforAll_ListViewItems> list4Search = new ArrayList<ServicingReportforAll_ListViewItems>();
	private ListView listview;
	ServicingReportforAll_CustomizedListAdapter adapter;
	
	/**
	 * Created while the activity object is constructed, before onCreate; here it supplies date and
	 * pay-mode conversions, while all queries go through db.
	 */
	Databasehelper dbHandler = new Databasehelper(this);
	GeneralClass gc= new GeneralClass();
	/**
	 * Instantiated directly so that its calculatePolicyValues can be called; the loaders read the
	 * returned array as installments at index 0, late fee at index 1 and a payable total at index
	 * 2.
	 */
	PolicyLoanActivity policyLoanActivity = new PolicyLoanActivity();
	CommonFunctions clsFunctions = new CommonFunctions();
	
	
	/**
	 * Display strings rebuilt for each cursor row and shared by all loader branches; a branch that
	 * does not assign one of them keeps the previous row's text.
	 */
	String MemName,FUPDate,DOC,Plan,Premium,PayMode,unpaidfrom,BasicPremium;
	String Comm,LostComm,PendingInst,LateFee,TotalPremium,AgName;
	private int mYear,mMonth,mDay;
	String month,day,sDate,eDate,QueryStr;
	
	
	/**
	 * Dates of the current row: the issue date, the due date, and today parsed back from the
	 * formatted sDate, which keeps the day arithmetic on whole days.
	 */
	Date DOCDate, dtFUPDate,curDate;
	public static final int DIALOG_LOGIN_PROGRESS=0;
	private ProgressDialog mProgressDialog;
	/**
	 * Orange used for the PDF title text and for the column-header backgrounds.
	 */
	BaseColor bColor = new BaseColor(255,127,39);	
	
	private SQLiteDatabase db;
	String StrSearch="";
	
	/**
	 * Tax rate and premium-plus-tax for the current row, set in each loader before the Premium
	 * text is chosen.
	 */
	double SerTaxPer=0,SerTaxAmt=0;
	ArrayList<String> arrayAgency = new ArrayList<String>();
	ArrayAdapter<String> adapterA=null;
	/**
	 * Fixed location of the app's database file; connectDb opens DB_PATH + DB_NAME read-write.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";

	/**
	 * Per-load counters and amounts shared by the loaders and helpers; fnRevivalValue writes
	 * iPinstallments and iSerTax, and iTotalCommission is the sum shown in the heading.
	 */
	int iCount=0,iPinstallments=0,iTotalPremium=0;
	long iLostComm,iPendingInst,iLateFee,iPremium,iCommission,iSerTax,iTotalCommission;
	String[] strPolicyNo = new String[10000];

	Spinner cmbAgency;
	LinearLayout layClosetoLapse;
	RadioButton optgraceperiod,opt2year,opt5year;
	
	/**
	 * Set to "0" after each background load finishes.
	 */
	String whClicked="";
	/**
	 * Taken from the launching intent's "SearchValue" extra; only the search handler reads it, to
	 * choose between the commission and the loss-commission label wording.
	 */
	String OptionValue="";
	/**
	 * SQL tail appended to every loader query: " Order by FUPDate" for all agencies, or an
	 * Agency_Primekey filter followed by the same ordering.
	 */
	String AgencyCodi="";
	/**
	 * Timestamp in the PDF file name; prcCreatePDF sets it and AsyncProcessforPDF.onPostExecute
	 * reads it again to open the same file.
	 */
	String lsNow="";
	
	
	
	/**
	 * Wires the views, opens the database and fills the agency spinner; no rows are loaded here
	 * directly, because loading starts from the listeners set up below.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicinglappolicieswithfee);
		
		// Installs a VM policy built with no detections, which replaces any VM-level StrictMode
		// checks for the process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		
		btnSearch = (ImageButton) findViewById(R.id.btnSearch);
		BtnPDF = (ImageButton) findViewById(R.id.btnPDF);
		txtSearch = (EditText) findViewById(R.id.txtSearchText);
		listview=(ListView)findViewById(R.id.listview);
		lbllable1 = (TextView) findViewById(R.id.lbltext1);
		lblheading = (TextView) findViewById(R.id.lblHeading);
		cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
		layClosetoLapse = (LinearLayout)findViewById(R.id.LayClosetoLapse);
		optgraceperiod = (RadioButton) findViewById(R.id.optGrace);
		opt2year = (RadioButton) findViewById(R.id.opt2Year);
		opt5year = (RadioButton) findViewById(R.id.opt5Year);
		((CheckBox) findViewById(R.id.chkbox)).setVisibility(View.GONE);
		listview.setFocusable(false);
		// Turns on the ListView's own type-to-filter; the report's search runs separately through
		// txtSearch below.
		listview.setTextFilterEnabled(true);
		layClosetoLapse.setVisibility(View.VISIBLE);
		
		Intent iinent = getIntent();
		OptionValue = iinent.getStringExtra("SearchValue");
		
		// connectDb must run first, because populateagency queries db right away.
		connectDb();	
		populateagency();
		
		// "Select All" is the last entry that populateagency adds. adapterA is null when there is
		// no agency row, and the selection is then skipped.
		if(adapterA != null)
			cmbAgency.setSelection(adapterA.getCount()-1);
		
		// A spinner reports its initial selection once it is laid out, so this listener also
		// triggers the first load, not only user changes.
		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				
				new AsyncProcess().execute("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		// Each option listener unchecks the other two by hand so that at most one is checked;
		// AsyncProcess runs the loader for the checked one and runs none if all are clear.
		optgraceperiod.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	

				if(optgraceperiod.isChecked()){
					opt2year.setChecked(false);
					opt5year.setChecked(false);
				}
				
				new AsyncProcess().execute("");
			}
		});
		
		opt2year.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	

				if(opt2year.isChecked()){
					optgraceperiod.setChecked(false);
					opt5year.setChecked(false);				}
				
				new AsyncProcess().execute("");
			}
		});
		
		opt5year.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				
				if(opt5year.isChecked()){
					opt2year.setChecked(false);
					optgraceperiod.setChecked(false);
				}
				
				new AsyncProcess().execute("");
			}
		});
		
		// The PDF is built off the UI thread; this catch covers only starting the task, not errors
		// inside it.
		BtnPDF.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				
				try {
					
					new AsyncProcessforPDF().execute("");
				} catch (Exception e) {
					Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
				}
				
				
			}
		});
		
		// Records the scroll position continuously so that reloads and filtering can restore it.
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listviewposition = listview.getFirstVisiblePosition();
			}
		});

		lbllable1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		
		
		ImageButton btnBackHeading = (ImageButton)findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
				
			}
		});

		// Toggles the search box; showing it also focuses it and raises the soft keyboard.
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					if (txtSearch.isShown()) {
						txtSearch.setVisibility(View.GONE);
					} else {
						txtSearch.setVisibility(View.VISIBLE);
						txtSearch.requestFocus();
						InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			            	keyboard.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
			            
					}
			}
		});

		txtSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Runs on every edit. Non-empty text keeps the rows whose Label1 (the field the PDF
			// looks up as the member name) or Label2 contains the text, ignoring case. The else-if
			// adds a row once even when both fields match. Typing "12" against a Label2 that
			// begins "12345" keeps that row.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				if(txtSearch.getText().toString().length()>0){
					list4Search.clear();
					for (int i = 0; i < list.size(); i++) {
     	    				     	    				       				
						if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
         	    		}else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
     	    				list4Search.add(list.get(i));
     	    		}             				
             	}
					// The adapter's mode string is "Outstanding" for the grace option and
					// "LapsePolicies" otherwise, the same choice onPostExecute makes.
					adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportClosetoLapse.this, R.id.listMPlan, list4Search,optgraceperiod.isChecked()?"Outstanding":"LapsePolicies",db,false);
        			lbllable1.setText(adapter.getCount()+" Policies");
					listview.setAdapter(adapter);	
				}else{
					
					adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportClosetoLapse.this, R.id.listMPlan, list,optgraceperiod.isChecked()?"Outstanding":"LapsePolicies",db,false);
        			lbllable1.setText(adapter.getCount()+" Policies");
					listview.setAdapter(adapter);
				}
				
				
				// Kept so that the next reload reapplies the same filter, both in the loaders and
				// in onPostExecute.
				StrSearch = txtSearch.getText().toString();
				// With the box cleared, the label shows the full count plus iTotalCommission;
				// OptionValue changes only the wording, and the amount is the same total in all
				// three cases.
				if(StrSearch.length()==0){
					if(OptionValue.contains("ClosetoLapse")){
						lbllable1.setText(adapter.getCount()+" Policies\nAppx. Commission: \u20B9 "+ clsFunctions.fnIntwithComma(iTotalCommission+"")+"/-");
					}else if (OptionValue.contains("Outs")) {						
						lbllable1.setText(adapter.getCount()+" Policies\nAppx. Commission: \u20B9 "+ clsFunctions.fnIntwithComma(iTotalCommission+"")+"/-");
					}else{
						lbllable1.setText(adapter.getCount()+" Policies\nTotal Loss Commission: \u20B9 "+ clsFunctions.fnIntwithComma(iTotalCommission+"")+"/-");
					}
					
				}
			}
		});

	}

	/**
	 * Copies src to dst in 1 KB chunks until read reports no more bytes; FileOutputStream creates
	 * or truncates the destination.
	 */
	public void copy(String src, String dst) throws IOException {
		File f1 = new File(src);
		File f2 = new File(dst);
		InputStream in = new FileInputStream(f1);
		OutputStream out = new FileOutputStream(f2);
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}
	
	/**
	 * Both background tasks call showDialog(0), which lands here; the dialog cannot be cancelled,
	 * so it stays up until dismissDialog is called.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case DIALOG_LOGIN_PROGRESS:
	        mProgressDialog = new ProgressDialog(this);
	        mProgressDialog.setMessage(getString(R.string.pleasewait));
	        mProgressDialog.setCancelable(false);
	        mProgressDialog.show();     
	        return mProgressDialog;
	    default:
	        return null;
	    }
	}
			
	/**
	 * Loads the grace-window rows, those with FUP between 30 and 5 days before today. Rows are
	 * then filtered by plan, pay mode and days overdue, and each kept row gets its late fee, tax,
	 * pay amount and lost commission before it is added to list.
	 */
	private void loadGracePeriod(){
			try{
			
				Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH) + 1;
				mDay = c.get(Calendar.DAY_OF_MONTH);
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
				day  = mDay +"";
				if(day.length()==1){
					day="0"+mDay;
				}
				month  = mMonth +"";
				if(month.length()==1){
					month="0"+ mMonth;
				}
				// Start of the query range, 30 days back. The end, computed next, is today minus 5
				// days, so a policy 3 days overdue is not fetched.
				c.add(Calendar.DATE, -30);							
				sDate = formatter.format(c.getTime());
				
				Calendar d = Calendar.getInstance();
				d.add(Calendar.DATE, -5);
				eDate=  formatter.format(d.getTime());
				
				// Leaves out deleted, death-claim and foreclosed statuses (a NULL status is kept),
				// pay mode '5', and policies whose FUP has reached DOC plus PPT years unless PPT
				// is 0. AgencyCodi adds the agency filter and the ordering.
				QueryStr = 	"Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT,BasicPremium From Policies,FamilyMemberMaster" +
							" Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And" +
							" (Status NOT IN ('Deleted','DEATH CLAIM','FORECLOSE') Or Status is NULL)" +
							" And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0)" +
							" And Policies.FUPDate Between '"+ dbHandler.ConvertToSQLiteDate(sDate) +"' and '"+ dbHandler.ConvertToSQLiteDate(eDate) +"'"+AgencyCodi;
							Cursor c3 = db.rawQuery(QueryStr,null);
							c3.moveToFirst();
							
							// list itself was replaced in AsyncProcess.onPreExecute and cleared in
							// doInBackground; only the counter and the filtered list are reset
							// here.
							iCount=0;
							list4Search.clear();		
												
							Calendar c2 = Calendar.getInstance();
							mYear = c2.get(Calendar.YEAR);
							mMonth = c2.get(Calendar.MONTH) + 1;
							mDay = c2.get(Calendar.DAY_OF_MONTH);
							day  = mDay +"";
							if(day.length()==1){
								day="0"+mDay;
							}
							month  = mMonth +"";
							if(month.length()==1){
								month="0"+ mMonth;
							}												
							// sDate is reused to hold today; curDate is parsed from it for each
							// row, so it carries no time of day.
							sDate = formatter.format(c2.getTime());
							
							while (c3.isAfterLast() == false){
								
								MemName = c3.getString(0);
								PayMode	= dbHandler.ConvetModefrmiNT(c3.getString(2));
								FUPDate = "FUP:  "+ dbHandler.ConvertToDate(c3.getString(3));
								DOC		= "DOC: "+ dbHandler.ConvertToDate(c3.getString(4));
								Plan 	= "Plan: "+ c3.getString(5)+"-"+c3.getString(7)+"/"+c3.getString(8);
								Premium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(c3.getString(6));
								BasicPremium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(c3.getString(9));
								
								try {
									
									DOCDate = formatter.parse(dbHandler.ConvertToDate(c3.getString(4)));
									dtFUPDate = formatter.parse(dbHandler.ConvertToDate(c3.getString(3)));
									curDate = formatter.parse(sDate);
									// Days from issue to due date are divided by 365 with integer
									// division and turned into a policy year by adding 1 (0 also
									// becomes 1). A due date 425 days after issue gives 1, so
									// policy year 2 and the second tax rate.
									long years = (int) ((dtFUPDate.getTime()/(24*60*60*1000)) -(int)( DOCDate.getTime()/(24*60*60*1000)))/365;
									
									if(years==0){
										years=1;
									}else{
										years=years+1;
									}
																	    
								    if(years > 1 ){
										SerTaxPer = gc.prcSTaxPercentage(c3.getString(5), 2);
										// Premium plus its percentage: a premium of 1000 at a rate
										// of 4.5 gives 1045.0, rounded below for display.
										SerTaxAmt =(Integer.parseInt(c3.getString(6))) + ((Integer.parseInt(c3.getString(6))) * SerTaxPer) / 100;
									}else{
										SerTaxPer = gc.prcSTaxPercentage(c3.getString(5), 1);
										SerTaxAmt =(Integer.parseInt(c3.getString(6))) + ((Integer.parseInt(c3.getString(6))) * SerTaxPer) / 100;
									}
									
								    // The tax-inclusive premium is shown only for issue years from
								    // the cut-off in this test onward, or for plan codes
								    // containing "807"; otherwise the raw premium text is shown.
								    // The single | evaluates both sides.
								    if(DOCDate.getYear()+1900 >= 2014 | c3.getString(5).contains("807")){
								    	Premium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(""+ Math.round(SerTaxAmt));
								    }else{
								    	Premium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(c3.getString(6));
								    }
								    
								} catch (ParseException e) {
									e.printStackTrace();
								}
								// Whole days from the due date to today, by epoch-day subtraction;
								// a due date 20 days back gives 20.
								int iDays=(int) ((curDate.getTime()/(24*60*60*1000)) -(int)( dtFUPDate.getTime()/(24*60*60*1000)));
								
								
								
								// The first matching branch wins. This one takes rows more than 15
								// days overdue whose plan contains one of the three listed codes
								// or whose converted mode contains "190"; & and | evaluate every
								// operand.
								if(iDays>15 & (c3.getString(5).contains("822") | 
										c3.getString(5).contains("823") | 
										c3.getString(5).contains("164") | PayMode.contains("190")) ){
									
									LateFee  = (30 - iDays)+" days to lapse";
									long iYear = (int) ((curDate.getTime()/(24*60*60*1000)) -(int)( DOCDate.getTime()/(24*60*60*1000)))/365;
									// The period from today back to the due date is negative, so
									// the minus signs are removed: "-1 Month,-3 days" becomes "1
									// Month,3 days".
									unpaidfrom = getDateDifference2(curDate,dtFUPDate).replace("-", "");
									
									// First letter of the converted mode, with ECS/SSS read as
									// monthly. For "S" the loan calculation is skipped and the
									// default array stays, which the zero test below treats as
									// nothing pending.
									String mode = PayMode.replace("ECS/SSS", "Mly").substring(0,1);
						    		DateTime policyIssueDate = new DateTime(DOCDate);
						    		
									String[] PL1Param   = {"0.00","0.00"};
									
									if(!mode.equals("S")){
										PL1Param	 = policyLoanActivity.calculatePolicyValues(c3.getString(5),mode,sDate,dbHandler.ConvertToDate(c3.getString(3)),Double.parseDouble(c3.getString(6)),policyIssueDate,Double.parseDouble(c3.getString(8)));
									}
									iPinstallments=1;
									iPremium=Long.parseLong(c3.getString(6));
									iTotalPremium=(int) ((iPinstallments * iPremium) + iLateFee);
									
							    	// "0.0" or "0.00" at index 0 means no pending installment: one
							    	// premium is charged, with no fee, and tax comes from
							    	// fnSreviceTax over the issue date and today. The default
							    	// array has no index 2, but it reaches the else branch only
							    	// after calculatePolicyValues has replaced it.
							    	if(PL1Param[0].equals("0.0") | PL1Param[0].equals("0.00")){
							    		iLateFee=0;
							    		iTotalPremium=(int) iPremium;
							    		iSerTax=fnSreviceTax(c3.getString(5),iPremium+"",DOCDate, curDate);
							    	}else{
							    		// Index 2 is read as the full payable amount, so tax is
							    		// whatever remains after fee and premiums: [2, 150, 2240]
							    		// with a premium of 1000 gives premiums 2000, fee 150 and
							    		// tax 90. replace(".0","") turns "2.0" into "2" before
							    		// parsing.
							    		iLateFee=Math.round(Long.parseLong(PL1Param[1].replace(".0", "")));
							    		iTotalPremium=Integer.parseInt(PL1Param[0].replace(".0", "")) * (Integer.parseInt(c3.getString(6)));
							    		iPendingInst=Long.parseLong(PL1Param[0].replace(".0", ""));
							    		iSerTax=Math.round( Long.parseLong(PL1Param[2].replace(".0", ""))-iLateFee-iTotalPremium);
							    	}
								
									LateFee = "Late Fee : \u20B9 "+  clsFunctions.fnIntwithComma(""+ iLateFee);
									PendingInst = "Pending Inst. : "+ 1;
									// Amount to pay is premiums plus tax plus fee; with the
									// numbers above, 2000 + 90 + 150 = 2240, the same as index 2.
									TotalPremium = "Pay Premium: \u20B9 "+  clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee)+"");
									
									// Lost commission for one pending installment, using the first
									// letter of the mode text; the plan, term and PPT columns must
									// parse as integers or the load stops here.
									iCommission=fnGetComm(db,curDate,DOCDate,dtFUPDate,Integer.parseInt(c3.getString(5)),Integer.parseInt(c3.getString(7)),Integer.parseInt(c3.getString(8)),PayMode.subSequence(0,1).toString(),iPremium,1);
							    	LostComm = "Loss Commission: \u20B9 "+ clsFunctions.fnIntwithComma(""+ iCommission);
									iTotalCommission+=iCommission;
									
									list.add(new ServicingReportforAll_ListViewItems(c3.getString(1),c3.getString(0),c3.getString(1)+" ("+PayMode+")", FUPDate, DOC , Plan,BasicPremium,PendingInst,LateFee,LostComm, TotalPremium,(iSerTax)+"",unpaidfrom));
									
									iCount++;
									// Each branch advances the cursor itself; a new branch that
									// did not would loop forever on the same row.
									c3.moveToNext();
								}
								// pay modes 0, 1 and 2 lapse after 30 days
								else if(((Integer.parseInt(c3.getString(2))==0)|(Integer.parseInt(c3.getString(2))==1)|(Integer.parseInt(c3.getString(2))==2)) & iDays<=30) {
										   
												LateFee  = (30 - iDays)+" days to lapse";
												long iYear = (int) ((curDate.getTime()/(24*60*60*1000)) -(int)( DOCDate.getTime()/(24*60*60*1000)))/365;
												unpaidfrom = getDateDifference2(curDate,dtFUPDate).replace("-", "");
												
												String mode = PayMode.replace("ECS/SSS", "Mly").substring(0,1);
									    		DateTime policyIssueDate = new DateTime(DOCDate);
									    		
												String[] PL1Param   = {"0.00","0.00"};
												
												if(!mode.equals("S")){
													PL1Param	 = policyLoanActivity.calculatePolicyValues(c3.getString(5),mode,sDate,dbHandler.ConvertToDate(c3.getString(3)),Double.parseDouble(c3.getString(6)),policyIssueDate,Double.parseDouble(c3.getString(8)));
												}
												iPinstallments=1;
												iPremium=Long.parseLong(c3.getString(6));
												iTotalPremium=(int) ((iPinstallments * iPremium) + iLateFee);
												
												// fnRevivalValue receives the issue date, today and
												// the due date in that order. Besides returning a
												// fee, it rewrites unpaidfrom, iPinstallments and
												// iSerTax. The branch below then sets iLateFee and
												// iSerTax again, and in the zero branch
												// iPinstallments keeps the value set there.
												iLateFee = fnRevivalValue(DOCDate, curDate, dtFUPDate, c3.getString(6), PayMode,MemName,c3.getString(1),c3.getString(5));
												
												if(PL1Param[0].equals("0.0") | PL1Param[0].equals("0.00")){
										    		iLateFee=0;
										    		iTotalPremium=(int) iPremium;
										    		iSerTax=fnSreviceTax(c3.getString(5),iPremium+"",DOCDate, curDate);
										    	}else{
										    		// Pending installment count from the loan
										    		// calculation, replacing the one fnRevivalValue set.
										    		iPinstallments = Integer.parseInt(PL1Param[0].replace(".0", ""));
										    		iLateFee=Math.round(Long.parseLong(PL1Param[1].replace(".0", "")));
										    		iTotalPremium=Integer.parseInt(PL1Param[0].replace(".0", "")) * (Integer.parseInt(c3.getString(6)));
										    		iPendingInst=Long.parseLong(PL1Param[0].replace(".0", ""));
										    		iSerTax=Math.round( Long.parseLong(PL1Param[2].replace(".0", ""))-iLateFee-iTotalPremium);
										    	}
												
												LateFee = "Late Fee : \u20B9 "+  clsFunctions.fnIntwithComma(""+ iLateFee);
												PendingInst = "Pending Inst. : "+ 1;
												TotalPremium = "Pay Premium: \u20B9 "+  clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee)+"");
												
												iCommission=fnGetComm(db,curDate,DOCDate,dtFUPDate,Integer.parseInt(c3.getString(5)),Integer.parseInt(c3.getString(7)),Integer.parseInt(c3.getString(8)),PayMode.subSequence(0,1).toString(),iPremium,1);
										    	LostComm = "Loss Commission: \u20B9 "+ clsFunctions.fnIntwithComma(""+ iCommission);
												iTotalCommission+=iCommission;
												
												list.add(new ServicingReportforAll_ListViewItems(c3.getString(1),c3.getString(0),c3.getString(1)+" ("+PayMode+")", FUPDate, DOC , Plan,BasicPremium,PendingInst,LateFee,LostComm, TotalPremium,(iSerTax)+"",unpaidfrom));
												iCount++;
												c3.moveToNext();
								}
								// pay modes 3 and 4 lapse after 15 days
								else if(((Integer.parseInt(c3.getString(2))==3)|(Integer.parseInt(c3.getString(2))==4)) & iDays<=15) {
											   
											   	LateFee  = (15 - iDays)+" days to lapse";
												long iYear = (int) ((curDate.getTime()/(24*60*60*1000)) -(int)( DOCDate.getTime()/(24*60*60*1000)))/365;
												unpaidfrom = getDateDifference2(curDate,dtFUPDate).replace("-", "");
												
												String mode = PayMode.replace("ECS/SSS", "Mly").substring(0,1);
									    		DateTime policyIssueDate = new DateTime(DOCDate);
									    		
												String[] PL1Param   = {"0.00","0.00"};
												
												if(!mode.equals("S")){
													PL1Param	 = policyLoanActivity.calculatePolicyValues(c3.getString(5),mode,sDate,dbHandler.ConvertToDate(c3.getString(3)),Double.parseDouble(c3.getString(6)),policyIssueDate,Double.parseDouble(c3.getString(8)));
												}
												iPinstallments=1;
												iPremium=Long.parseLong(c3.getString(6));
												iTotalPremium=(int) ((iPinstallments * iPremium) + iLateFee);
												
												// Same call order as the 30-day branch: the loan
												// figures below take precedence over the fee and tax
												// this call sets.
												iLateFee = fnRevivalValue(DOCDate, curDate, dtFUPDate, c3.getString(6),PayMode,MemName,c3.getString(1),c3.getString(5));
												
												if(PL1Param[0].equals("0.0") | PL1Param[0].equals("0.00")){
										    		iLateFee=0;
										    		iTotalPremium=(int) iPremium;
										    		iSerTax=fnSreviceTax(c3.getString(5),iPremium+"",DOCDate, curDate);
										    	}else{
										    		iPinstallments = Integer.parseInt(PL1Param[0].replace(".0", ""));
										    		iLateFee=Math.round(Long.parseLong(PL1Param[1].replace(".0", "")));
										    		iTotalPremium=Integer.parseInt(PL1Param[0].replace(".0", "")) * (Integer.parseInt(c3.getString(6)));
										    		iPendingInst=Long.parseLong(PL1Param[0].replace(".0", ""));
										    		iSerTax=Math.round( Long.parseLong(PL1Param[2].replace(".0", ""))-iLateFee-iTotalPremium);
										    	}
												LateFee = "Late Fee : \u20B9 "+  clsFunctions.fnIntwithComma(""+ iLateFee);
												PendingInst = "Pending Inst. : "+ 1;
												TotalPremium = "Pay Premium: \u20B9 "+  clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee)+"");
												
												iCommission=fnGetComm(db,curDate,DOCDate,dtFUPDate,Integer.parseInt(c3.getString(5)),Integer.parseInt(c3.getString(7)),Integer.parseInt(c3.getString(8)),PayMode.subSequence(0,1).toString(),iPremium,1);
										    	LostComm = "Loss Commission: \u20B9 "+ clsFunctions.fnIntwithComma(""+ iCommission);
												iTotalCommission+=iCommission;
												
												list.add(new ServicingReportforAll_ListViewItems(c3.getString(1),c3.getString(0),c3.getString(1)+" ("+PayMode+")", FUPDate, DOC , Plan,BasicPremium,PendingInst,LateFee,LostComm, TotalPremium,(iSerTax)+"",unpaidfrom));
												iCount++;
												c3.moveToNext();
								}
								 else if(iDays<=30){	
										LateFee  = (30 - iDays)+" days to lapse";
										long iYear = (int) ((curDate.getTime()/(24*60*60*1000)) -(int)( DOCDate.getTime()/(24*60*60*1000)))/365;
										unpaidfrom = getDateDifference2(curDate,dtFUPDate).replace("-", "");
										
										String mode = PayMode.replace("ECS/SSS", "Mly").substring(0,1);
							    		DateTime policyIssueDate = new DateTime(DOCDate);
							    		
										String[] PL1Param   = {"0.00","0.00"};
										
										if(!mode.equals("S")){
											PL1Param	 = policyLoanActivity.calculatePolicyValues(c3.getString(5),mode,sDate,dbHandler.ConvertToDate(c3.getString(3)),Double.parseDouble(c3.getString(6)),policyIssueDate,Double.parseDouble(c3.getString(8)));
										}
										iPinstallments=1;
										iPremium=Long.parseLong(c3.getString(6));
										iTotalPremium=(int) ((iPinstallments * iPremium) + iLateFee);
										
								    	if(PL1Param[0].equals("0.0") | PL1Param[0].equals("0.00")){
								    		iLateFee=0;
								    		iTotalPremium=(int) iPremium;
								    		iSerTax=fnSreviceTax(c3.getString(5),iPremium+"",DOCDate, curDate);
								    	}else{
								    		iLateFee=Math.round(Long.parseLong(PL1Param[1].replace(".0", "")));
								    		iTotalPremium=Integer.parseInt(PL1Param[0].replace(".0", "")) * (Integer.parseInt(c3.getString(6)));
								    		iPendingInst=Long.parseLong(PL1Param[0].replace(".0", ""));
								    		iSerTax=Math.round( Long.parseLong(PL1Param[2].replace(".0", ""))-iLateFee-iTotalPremium);
								    	}
										
										LateFee = "Late Fee : \u20B9 "+  clsFunctions.fnIntwithComma(""+ iLateFee);
										TotalPremium = "Pay Premium: \u20B9 "+  clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee)+"");
										
										iCommission=fnGetComm(db,curDate,DOCDate,dtFUPDate,Integer.parseInt(c3.getString(5)),Integer.parseInt(c3.getString(7)),Integer.parseInt(c3.getString(8)),PayMode.subSequence(0,1).toString(),iPremium,1);
								    	LostComm = "Loss Commission: \u20B9 "+ clsFunctions.fnIntwithComma(""+ iCommission);
										iTotalCommission+=iCommission;
										
										list.add(new ServicingReportforAll_ListViewItems(c3.getString(1),c3.getString(0),c3.getString(1)+" ("+PayMode+")", FUPDate, DOC , Plan,Premium,PendingInst,LateFee,LostComm, TotalPremium,(iSerTax)+"",unpaidfrom));
										iCount++;
										c3.moveToNext();
								 }else{
									 c3.moveToNext();	
								 }
									
							}
							// When search text is present, the filter is reapplied to the new
							// rows. This code runs on the background thread, so the adapter is set
							// through runOnUiThread.
							if(StrSearch.length()>0){
								
								list4Search.clear();
								for (int i = 0; i < list.size(); i++) {
      	     				     	    				       				
									if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
										list4Search.add(list.get(i));
     	    		           	    		}else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
     	    		           	    				list4Search.add(list.get(i));
     	    		             	    		}             				
									     						
								}
									adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportClosetoLapse.this, R.id.listMPlan, list4Search,optgraceperiod.isChecked()?"Outstanding":"LapsePolicies",db,false);
									runOnUiThread(() -> {
										listview.setAdapter(adapter);	
										listview.setSelection(listviewposition);
									});
									
							}
		
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
			
	/**
	 * Loads rows whose due date lies within the last 730 days and that are within 60 days of
	 * reaching 730 days overdue. Unlike the grace window, the query keeps only policies issued on
	 * or after the cut-off in its DOC test, and it leaves out only the Deleted status.
	 */
	private void load2Year(){
		try{
				Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH) + 1;
				mDay = c.get(Calendar.DAY_OF_MONTH);
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
				day  = mDay +"";
				if(day.length()==1){
					day="0"+mDay;
				}
				month  = mMonth +"";
				if(month.length()==1){
					month="0"+ mMonth;
				}										
				sDate = formatter.format(c.getTime());
				
				Calendar d = Calendar.getInstance();
				// The window start is 730 days back; the query takes FUP between that and today.
				d.add(Calendar.DATE, -730);
				eDate=  formatter.format(d.getTime());
				
				QueryStr = 	"Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT,BasicPremium From Policies,FamilyMemberMaster" +
							" Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0)" +
							" And Policies.DOC>='2014-04-01' And (Status NOT IN ('Deleted') Or Status is NULL)" +
							" And Policies.FUPDate Between '"+ dbHandler.ConvertToSQLiteDate(eDate) +"' and '"+ dbHandler.ConvertToSQLiteDate(sDate) +"'"+AgencyCodi;
							Cursor c3 = db.rawQuery(QueryStr,null);
							c3.moveToFirst();
							
							iCount=0;
							list4Search.clear();		
												
							Calendar c2 = Calendar.getInstance();
							mYear = c2.get(Calendar.YEAR);
							mMonth = c2.get(Calendar.MONTH) + 1;
							mDay = c2.get(Calendar.DAY_OF_MONTH);
							day  = mDay +"";
							if(day.length()==1){
								day="0"+mDay;
							}
							month  = mMonth +"";
							if(month.length()==1){
								month="0"+ mMonth;
							}												
							sDate = formatter.format(c2.getTime());
							
							while (c3.isAfterLast() == false){
								
								MemName = c3.getString(0);
								PayMode	= dbHandler.ConvetModefrmiNT(c3.getString(2));
								FUPDate = "FUP:  "+ dbHandler.ConvertToDate(c3.getString(3));
								DOC		= "DOC: "+ dbHandler.ConvertToDate(c3.getString(4));
								Plan 	= "Plan: "+ c3.getString(5)+"-"+c3.getString(7)+"/"+c3.getString(8);
								Premium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(c3.getString(6));
								BasicPremium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(c3.getString(9));
								
								try {
									
									DOCDate = formatter.parse(dbHandler.ConvertToDate(c3.getString(4)));
									dtFUPDate = formatter.parse(dbHandler.ConvertToDate(c3.getString(3)));
									curDate = formatter.parse(sDate);
									long years = (int) ((dtFUPDate.getTime()/(24*60*60*1000)) -(int)( DOCDate.getTime()/(24*60*60*1000)))/365;
									if(years==0){
										years=1;
									}else{
										years=years+1;
									}
																	    
								    if(years > 1 ){
										SerTaxPer = gc.prcSTaxPercentage(c3.getString(5), 2);
										SerTaxAmt =(Integer.parseInt(c3.getString(6))) + ((Integer.parseInt(c3.getString(6))) * SerTaxPer) / 100;
									}else{
										SerTaxPer = gc.prcSTaxPercentage(c3.getString(5), 1);
										SerTaxAmt =(Integer.parseInt(c3.getString(6))) + ((Integer.parseInt(c3.getString(6))) * SerTaxPer) / 100;
									}
									
								    if(DOCDate.getYear()+1900 >= 2014 | c3.getString(5).contains("807")){
								    	Premium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(""+Math.round(SerTaxAmt));
								    }else{
								    	Premium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(c3.getString(6));
								    }
								    
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
								

								// Same whole-day count as in the grace window; only rows at least
								// 670 days overdue are kept.
								int iDays=(int) ((curDate.getTime()/(24*60*60*1000)) -(int)( dtFUPDate.getTime()/(24*60*60*1000)));
								
								// 730 - 60 = 670, so a policy 700 days overdue is kept and one 600
								// days overdue is skipped.
								if(iDays>=(730-60) ){
									
									LateFee  = (730 - iDays)+" days to lapse";
									long iYear = (int) ((curDate.getTime()/(24*60*60*1000)) -(int)( DOCDate.getTime()/(24*60*60*1000)))/365;
									unpaidfrom = getDateDifference2(curDate,dtFUPDate).replace("-", "");
									
									String mode 			= PayMode.replace("ECS/SSS", "Mly").substring(0,1);
						    		DateTime policyIssueDate = new DateTime(DOCDate);
						    		
									String[] PL1Param   	= {"0.00","0.00"};
									
									if(!mode.equals("S")){
										PL1Param	 = policyLoanActivity.calculatePolicyValues(c3.getString(5),mode,sDate,dbHandler.ConvertToDate(c3.getString(3)),Double.parseDouble(c3.getString(6)),policyIssueDate,Double.parseDouble(c3.getString(8)));	
									}
									iPinstallments=1;
									iPremium=Long.parseLong(c3.getString(6));
									iTotalPremium=(int) ((iPinstallments * iPremium) + iLateFee);
									
									// Here the installment count set by fnRevivalValue is read
									// later: when the loan result is zero, it stays as PendingInst
									// and is passed to fnGetComm. For example, quarterly with 7
									// months unpaid and a differing day gives 3 installments.
									iLateFee = fnRevivalValue(DOCDate, curDate, dtFUPDate, c3.getString(6),PayMode,MemName,c3.getString(1),c3.getString(5));
									
							    	if(PL1Param[0].equals("0.0") | PL1Param[0].equals("0.00")){
							    		iLateFee=0;
							    		iTotalPremium=(int) iPremium;
							    		iSerTax=fnSreviceTax(c3.getString(5),iPremium+"",DOCDate, curDate);
							    	}else{
							    		iPinstallments = Integer.parseInt(PL1Param[0].replace(".0", ""));
							    		iLateFee=Math.round(Long.parseLong(PL1Param[1].replace(".0", "")));
							    		iTotalPremium=Integer.parseInt(PL1Param[0].replace(".0", "")) * (Integer.parseInt(c3.getString(6)));
							    		iPendingInst=Long.parseLong(PL1Param[0].replace(".0", ""));
							    		iSerTax=Math.round( Long.parseLong(PL1Param[2].replace(".0", ""))-iLateFee-iTotalPremium);
							    	}
									
									LateFee = "Late Fee : \u20B9 "+  clsFunctions.fnIntwithComma(""+ iLateFee);
									// Shows iPinstallments from the loan calculation or, in the
									// zero branch, from fnRevivalValue.
									PendingInst = "Pending Inst. : "+ iPinstallments;
									TotalPremium = "Pay Premium: \u20B9 "+  clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee)+"");
									
									// In this window the commission scales with the pending
									// installment count.
									iCommission = fnGetComm(db,curDate,DOCDate,dtFUPDate,Integer.parseInt(c3.getString(5)),Integer.parseInt(c3.getString(7)),Integer.parseInt(c3.getString(8)),PayMode.subSequence(0,1).toString(),iPremium,iPinstallments);
							    	LostComm = "Loss Commission: \u20B9 "+ clsFunctions.fnIntwithComma(""+ iCommission);													
									iTotalCommission += iCommission;
									
									list.add(new ServicingReportforAll_ListViewItems(c3.getString(1),c3.getString(0),c3.getString(1)+" ("+PayMode+")", FUPDate, DOC , Plan,BasicPremium,PendingInst,LateFee,LostComm,TotalPremium,(iSerTax)+"",unpaidfrom));
									
									iCount++;
									c3.moveToNext();
								}
								else{
									c3.moveToNext();	
								}
							}
							
							if(StrSearch.length()>0){
								
								list4Search.clear();
								for (int i = 0; i < list.size(); i++) {
									
									if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
										list4Search.add(list.get(i));
									}else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
										list4Search.add(list.get(i));
									}
								}
								adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportClosetoLapse.this, R.id.listMPlan, list4Search,optgraceperiod.isChecked()?"Outstanding":"LapsePolicies",db,false);
								runOnUiThread(() -> {
									listview.setAdapter(adapter);	
									listview.setSelection(listviewposition);
								});
								
							}
		
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Same flow as load2Year over 1825 days back, keeping rows within 90 days of 1825 days
	 * overdue; the query has no issue-date cut-off, and fnRevivalValue is not called.
	 */
	private void load5Year(){
		try{
				Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH) + 1;
				mDay = c.get(Calendar.DAY_OF_MONTH);
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
				day  = mDay +"";
				if(day.length()==1){
					day="0"+mDay;
				}
				month  = mMonth +"";
				if(month.length()==1){
					month="0"+ mMonth;
				}										
				sDate = formatter.format(c.getTime());
				
				Calendar d = Calendar.getInstance();
				d.add(Calendar.DATE, -1825);
				eDate=  formatter.format(d.getTime());
				
				QueryStr = 	"Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT,BasicPremium From Policies,FamilyMemberMaster" +
						" Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0)" +
						" And (Status NOT IN ('Deleted') Or Status is NULL)" +
						" And Policies.FUPDate Between '"+ dbHandler.ConvertToSQLiteDate(eDate) +"' and '"+ dbHandler.ConvertToSQLiteDate(sDate) +"'"+AgencyCodi;
						Cursor c3 = db.rawQuery(QueryStr,null);
						c3.moveToFirst();
						
						iCount=0;
						list4Search.clear();		
											
						Calendar c2 = Calendar.getInstance();
						mYear = c2.get(Calendar.YEAR);
						mMonth = c2.get(Calendar.MONTH) + 1;
						mDay = c2.get(Calendar.DAY_OF_MONTH);
						day  = mDay +"";
						if(day.length()==1){
							day="0"+mDay;
						}
						month  = mMonth +"";
						if(month.length()==1){
							month="0"+ mMonth;
						}												
						sDate = formatter.format(c2.getTime());
						
						while (c3.isAfterLast() == false){
							
							MemName = c3.getString(0);
							PayMode	= dbHandler.ConvetModefrmiNT(c3.getString(2));
							FUPDate = "FUP:  "+ dbHandler.ConvertToDate(c3.getString(3));
							DOC		= "DOC: "+ dbHandler.ConvertToDate(c3.getString(4));
							Plan 	= "Plan: "+ c3.getString(5)+"-"+c3.getString(7)+"/"+c3.getString(8);
							Premium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(c3.getString(6));
							BasicPremium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(c3.getString(9));
							
							try {
								
								DOCDate = formatter.parse(dbHandler.ConvertToDate(c3.getString(4)));
								dtFUPDate = formatter.parse(dbHandler.ConvertToDate(c3.getString(3)));
								curDate = formatter.parse(sDate);
								long years = (int) ((dtFUPDate.getTime()/(24*60*60*1000)) -(int)( DOCDate.getTime()/(24*60*60*1000)))/365;
								if(years==0){
									years=1;
								}else{
									years=years+1;
								}
																    
							    if(years > 1 ){
									SerTaxPer = gc.prcSTaxPercentage(c3.getString(5), 2);
									SerTaxAmt =(Integer.parseInt(c3.getString(6))) + ((Integer.parseInt(c3.getString(6))) * SerTaxPer) / 100;
								}else{
									SerTaxPer = gc.prcSTaxPercentage(c3.getString(5), 1);
									SerTaxAmt =(Integer.parseInt(c3.getString(6))) + ((Integer.parseInt(c3.getString(6))) * SerTaxPer) / 100;
								}
								
								if(DOCDate.getYear()+1900 >= 2014 | c3.getString(3).contains("807")){
								    Premium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(""+Math.round(SerTaxAmt));
							    }else{
							    	Premium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(c3.getString(6));
							    }
								
							} catch (ParseException e) {
								e.printStackTrace();
							}
							
							int iDays=(int) ((curDate.getTime()/(24*60*60*1000)) -(int)( dtFUPDate.getTime()/(24*60*60*1000)));
							
							// 1825 - 90 = 1735, so a row 1750 days overdue is kept and one 1700
							// days overdue is skipped.
							if(iDays>=(1825-90) ){
								
								LateFee  = (1825 - iDays)+" days to lapse";
								long iYear = (int) ((curDate.getTime()/(24*60*60*1000)) -(int)( DOCDate.getTime()/(24*60*60*1000)))/365;
								unpaidfrom = getDateDifference2(curDate,dtFUPDate).replace("-", "");
								
								String mode = PayMode.replace("ECS/SSS", "Mly").substring(0,1);
					    		DateTime policyIssueDate = new DateTime(DOCDate);
					    		
								String[] PL1Param   = {"0.00","0.00"};
								
								if(!mode.equals("S")){
									PL1Param	 = policyLoanActivity.calculatePolicyValues(c3.getString(5),mode,sDate,dbHandler.ConvertToDate(c3.getString(3)),Double.parseDouble(c3.getString(6)),policyIssueDate,Double.parseDouble(c3.getString(8)));
								}
								// Without fnRevivalValue, the zero branch leaves iPinstallments at
								// 1, so one installment is shown and counted.
								iPinstallments=1;
								iPremium=Long.parseLong(c3.getString(6));
								iTotalPremium=(int) ((iPinstallments * iPremium) + iLateFee);
								
								if(PL1Param[0].equals("0.0") | PL1Param[0].equals("0.00")){
						    		iLateFee=0;
						    		iTotalPremium=(int) iPremium;
						    		iSerTax=fnSreviceTax(c3.getString(5),iPremium+"",DOCDate, curDate);
						    	}else{
						    		iPinstallments = Integer.parseInt(PL1Param[0].replace(".0", ""));
						    		iLateFee=Math.round(Long.parseLong(PL1Param[1].replace(".0", "")));
						    		iTotalPremium=Integer.parseInt(PL1Param[0].replace(".0", "")) * (Integer.parseInt(c3.getString(6)));
						    		iPendingInst=Long.parseLong(PL1Param[0].replace(".0", ""));
						    		iSerTax=Math.round( Long.parseLong(PL1Param[2].replace(".0", ""))-iLateFee-iTotalPremium);
						    	}
								
								LateFee = "Late Fee : \u20B9 "+  clsFunctions.fnIntwithComma(""+ iLateFee);
								PendingInst = "Pending Inst. : "+ iPinstallments;
								TotalPremium = "Pay Premium: \u20B9 "+  clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee)+"");
								
								iCommission = fnGetComm(db,curDate,DOCDate,dtFUPDate,Integer.parseInt(c3.getString(5)),Integer.parseInt(c3.getString(7)),Integer.parseInt(c3.getString(8)),PayMode.subSequence(0,1).toString(),iPremium,iPinstallments);
						    	LostComm = "Loss Commission: \u20B9 "+ clsFunctions.fnIntwithComma(""+ iCommission);
						    	
								iTotalCommission += iCommission;
								
								list.add(new ServicingReportforAll_ListViewItems(c3.getString(1),c3.getString(0),c3.getString(1)+" ("+PayMode+")", FUPDate, DOC , Plan,BasicPremium,PendingInst,LateFee,LostComm, TotalPremium,(iSerTax)+"",unpaidfrom));
								
								iCount++;
								c3.moveToNext();
							}
							else{
								c3.moveToNext();	
							}
						}
						
						if(StrSearch.length()>0){
							
							list4Search.clear();
							for (int i = 0; i < list.size(); i++) {
								
								if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
									list4Search.add(list.get(i));
								}else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
									list4Search.add(list.get(i));
								}
							}
							adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportClosetoLapse.this, R.id.listMPlan, list4Search,optgraceperiod.isChecked()?"Outstanding":"LapsePolicies",db,false);
							runOnUiThread(() -> {
								listview.setAdapter(adapter);	
								listview.setSelection(listviewposition);
							});
							
						}
						
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
						
	}
	
	/**
	 * Estimates commission on pending installments from the CommissionRates table. inDate is the
	 * issue date and noDate the due date; the whole years between them choose one of four cases.
	 * Each case reads rates for a policy-year band, with PPT inside frmterm..toterm and the given
	 * mode, and a missing rate counts as 0.
	 */
	private long fnGetComm(SQLiteDatabase db,Date curDate,Date inDate,Date noDate,int Plan,int Term,int PPT,String PayMode,long premium, int pendingInstall){
		
		Double dComm = 0.0,dCommFirstYear=0.0, dCommSecondYear=0.0,dCommThirdYear=0.0;
		
		int iDays,iMonth,iPolicyYear,iModeInst,iRemainInst;
		String strMode=PayMode, strQuery="";
		long dYear=0;
		
		// Mode text containing "E" is looked up under the monthly rates.
		if(PayMode.contains("E")){		
			strMode="M";
		}
		
		iDays	= (int) (curDate.getTime()/(24*60*60*1000)) -(int)( noDate.getTime()/(24*60*60*1000)); //Days since the due date
		
		// iDays/365 is integer division, so Math.round has nothing to round; 400 days gives year
		// 2.
		iPolicyYear 	= Math.round(iDays/365)+1;
		dYear 			= (int) (noDate.getTime()/(24*60*60*1000)) -(int)( inDate.getTime()/(24*60*60*1000)); //Days from issue to the due date
		// Months and whole years from issue to due date, both truncated: 500 days gives iMonth 16
		// and dYear 1.
		iMonth			= Math.round(dYear / 30);
		dYear			= Math.round(dYear / 365);
		
		if(dYear==0){
			
			strQuery="Select Rate from CommissionRates where Plans_Primekey="+Plan+
		    			" and frmterm<="+PPT+" and toterm>= "+PPT+" and mode='"+strMode+
		    			"' and frmpolicyyear<=1 and topolicyyear>=1";
		    	Cursor cc = db.rawQuery(strQuery,null);
		    	int cc_Count = cc.getCount();
		    	cc.moveToFirst();
		    	
		    	// The rate is a percentage of one premium: 1000 at 25 gives 250.
		    	dComm	= cc_Count < 1 ? 0 : (premium * Double.parseDouble(cc.getString(0))/100);
		    	
		    	dCommFirstYear = dComm * pendingInstall; //for renewal
		    	// Adds 40% on top, scaled by the installment count again: one installment gives
		    	// 250 + 100 = 350, and two give 500 + 400 = 900.
		    	dCommFirstYear = dCommFirstYear + (dCommFirstYear * 0.4) * pendingInstall; //for bonus
		    	
		}else if(dYear==1){    // for second year Renewal and bonus
			
			strQuery="Select Rate from CommissionRates where Plans_Primekey="+Plan+
	    			" and frmterm<="+PPT+" and toterm>= "+PPT+" and mode='"+strMode+
	    			"' and frmpolicyyear<=2 and topolicyyear>=2";
	    	Cursor ccs = db.rawQuery(strQuery,null);
	    	int ccs_Count = ccs.getCount();
	    	ccs.moveToFirst();
	    	dCommSecondYear	= ccs_Count < 1 ? 0 : (premium * Double.parseDouble(ccs.getString(0))/100);
		    	 
	    	// installments of the current policy year, from the months since issue
	    	if(strMode.contains("H")){
	    		// Half-yearly with iMonth 12 gives 2 - 2 = 0 and a zero band-2 part; iMonth 18
	    		// gives -1, which the next check turns into 1.
	    		iModeInst =2-Math.round(iMonth/6);
	    	}
	    	else if(strMode.contains("Q")){
	    		iModeInst =4-Math.round(iMonth/3);
	    	}
	    	else if(strMode.contains("M")){
	    		iModeInst =12-Math.round(iMonth/1);
	    	}
			else{
				iModeInst = 1;
			}
	    	if(iModeInst < 0) iModeInst=1;
			
			dCommSecondYear = dCommSecondYear * iModeInst;
			ccs.close();
						
			strQuery="Select Rate from CommissionRates where Plans_Primekey="+Plan+
	    			" and frmterm<="+PPT+" and toterm>= "+PPT+" and mode='"+strMode+
	    			"' and frmpolicyyear<=2 and topolicyyear>=2";
	    	Cursor ccr = db.rawQuery(strQuery,null);
	    	int ccr_Count = ccr.getCount();
	    	ccr.moveToFirst();
	    	// Band-2 rate applied to the annual premium from fnAnnualPremium; it is added only
	    	// when the due date is at least 730 days back (iPolicyYear > 2).
	    	dComm	= ccr_Count < 1 ? 0 : clsFunctions.fnAnnualPremium(premium,strMode) * Double.parseDouble(ccr.getString(0))/100;
				
			if(iPolicyYear>2){
				dCommSecondYear	= dCommSecondYear + dComm;
			}
			
			// Installments left after one year's worth: quarterly with 6 pending gives 2.
			iRemainInst = strMode.contains("H") ? pendingInstall-2 : strMode.contains("Q") ? pendingInstall-4 : strMode.contains("M") ? pendingInstall-12 : pendingInstall-1;
			ccr.close();
			
			strQuery="Select Rate from CommissionRates where Plans_Primekey="+Plan+
	    			" and frmterm<="+PPT+" and toterm>= "+PPT+" and mode='"+strMode+
	    			"' and frmpolicyyear<=4 and topolicyyear>=4";
	    	Cursor cct = db.rawQuery(strQuery,null);
	    	int cct_Count = cct.getCount();
	    	cct.moveToFirst();
	    	// Band-4 rate on those remaining installments, again only when the due date is at
	    	// least 730 days back.
	    	dComm	= cct_Count < 1 ? 0 : (premium * Double.parseDouble(cct.getString(0))/100);
	    	
	    	if(iPolicyYear-2 > 0){ // bonus for the remaining installments
	    		dCommThirdYear = dComm * iRemainInst;
	    	}
	    	cct.close();
			
		}else if(dYear==2){
			
	    	// Third-year case: the band-3 rate times iModeInst, plus the band-4 rate times all
	    	// pending installments when the due date is at least 365 days back.
	    	strQuery="Select Rate from CommissionRates where Plans_Primekey="+Plan+
	    			" and frmterm<="+PPT+" and toterm>= "+PPT+" and mode='"+strMode+
	    			"' and frmpolicyyear<=3 and topolicyyear>=3";
	    	Cursor ccs = db.rawQuery(strQuery,null);
	    	int ccs_Count = ccs.getCount();
	    	ccs.moveToFirst();
	    	
	    	dCommSecondYear	= ccs_Count < 1 ? 0 : (premium * Double.parseDouble(ccs.getString(0))/100);
	    	if(strMode.contains("H")){
	    		iModeInst =2-Math.round(iMonth/6);
	    	}
	    	else if(strMode.contains("Q")){
	    		iModeInst =4-Math.round(iMonth/3);
	    	}
	    	else if(strMode.contains("M")){
	    		iModeInst =12-Math.round(iMonth/1);
	    	}
			else{
				iModeInst = 1;
			}
	    	if(iModeInst < 0) iModeInst=1;
			
			dCommSecondYear = dCommSecondYear * iModeInst;
			ccs.close();

			strQuery="Select Rate from CommissionRates where Plans_Primekey="+Plan+
	    			" and frmterm<="+PPT+" and toterm>= "+PPT+" and mode='"+strMode+
	    			"' and frmpolicyyear<=4 and topolicyyear>=4";
	    	Cursor ccr = db.rawQuery(strQuery,null);
	    	int ccr_Count = ccr.getCount();
	    	ccr.moveToFirst();
	    	dComm	= ccr_Count < 1 ? 0 : (premium * Double.parseDouble(ccr.getString(0))/100);
	    	
	    	if(iPolicyYear-1 > 0){ // bonus for the pending installments
	    		dCommThirdYear= dComm * pendingInstall;
			}
	    	ccr.close();
			
		}else{
	    	// Four or more years from issue: only the band-4 rate times the pending installments,
	    	// so 1000 at 5% with 3 installments gives 150.
	    	strQuery="Select Rate from CommissionRates where Plans_Primekey="+Plan+
	    			" and frmterm<="+PPT+" and toterm>= "+PPT+" and mode='"+strMode+
	    			"' and frmpolicyyear<=4 and topolicyyear>=4";
	    	Cursor ccr = db.rawQuery(strQuery,null);
	    	int ccr_Count = ccr.getCount();
	    	ccr.moveToFirst();
		    	dComm	= ccr_Count < 1 ? 0 : (premium * Double.parseDouble(ccr.getString(0))/100);
		    	
		    dCommThirdYear = dComm * pendingInstall;
			ccr.close();
		}
		
		// Sum of the three parts, rounded to a whole amount.
		return Math.round(dCommFirstYear+dCommSecondYear+dCommThirdYear);
	}
	
	/**
	 * Opens the database read-write at the fixed path. A failure is only printed, db stays null,
	 * and later queries throw.
	 */
	private void connectDb() {
		 String path =DB_PATH + DB_NAME;
		 try{
			 db=SQLiteDatabase.openDatabase(path, null,SQLiteDatabase.OPEN_READWRITE);
			 System.out.println("db open");
		    }catch(Exception ex){
		    	ex.printStackTrace();
		    }
	}
	
	/**
	 * Writes the report PDF to app-private storage, running on AsyncProcessforPDF's background
	 * thread. lsNow holds day, month, year, hour and minute, which makes the name unique per
	 * minute, and it is read again to open the file.
	 */
	private void prcCreatePDF(){
		try{
			Time now = new Time();
		    now.setToNow();
		    lsNow = now.format("%d%m%Y_%H%M");
		    
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// getDir with an empty name returns an app-private directory that it creates if
			// needed; the mkdir below is only a fallback.
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			
		    if (!directory.exists()) {
		        directory.mkdir();
		    }
		    
			File file = new File(directory, "ClosetoLapse"+lsNow+".pdf");
			OutputStream output = new FileOutputStream(file);

			// Landscape A4. The page event has to be set before open so that its onOpenDocument
			// and onEndPage run.
			Document document = new Document(PageSize.A4.rotate());
			PdfWriter writer = PdfWriter.getInstance(document, output);
			writer.setPageEvent(new TableHeader());
			document.open();
			// The whole report is one table, which iText splits across pages.
			document.add(createReportTable());
			document.close();
			// Closing the document flushes it; the stream is closed afterwards.
			output.close();
		
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	
	/**
	 * iText page-event helper. onEndPage prints the report date in the bottom-left corner of each
	 * page, and onCloseDocument writes the final page count into the total template.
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
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        total = writer.getDirectContent().createTemplate(30, 16);
	    }

	    /**
	     * Adds the report date to every page.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	    	
	    	// Builds dd/MM/yyyy with zero padding, so day 7 becomes "07".
	    	Calendar c1 = Calendar.getInstance();
	    	int iYear = c1.get(Calendar.YEAR);
	    	int iMonth = c1.get(Calendar.MONTH)+1;
	    	String iDay = c1.get(Calendar.DAY_OF_MONTH)+"";
	    	if(iDay.length()==1) {
	    		iDay="0"+iDay;
	    	}
	    	
	    	String lbldate = iMonth+"";

	    	if(lbldate.length()==1) {
	    		lbldate="0"+lbldate;
	    	}
	    	lbldate = iDay + "/" + lbldate + "/" + iYear ;
	    	
	        PdfContentByte canvas = writer.getDirectContent();
	        
	        FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);	            
	        Chunk c = new Chunk("Report Date: " + lbldate);
	        c.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
	        // Drawn at x 20, y 18 points from the page's lower-left corner, below the table area.
	        ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, new Phrase(c), 20, 18, 0);
	    }
	    
	    
	    /**
	     * Fills out the total number of pages before the document is closed.
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        // At close the writer's page number is one past the last page, hence the minus 1.
	        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                2, 2, 0);
	        
	        
	    }
	}
	
	
	/**
	 * Builds the PDF table from list, not from list4Search, so the PDF holds all loaded rows
	 * whatever the search text. "Select All" adds an Agency column, giving 11 columns instead of
	 * 10. The title cell spans them all, followed by one header row and then one row per entry.
	 * Cells must be added in column order, because PdfPTable fills row by row.
	 */
	public PdfPTable createReportTable() {
		
		int iSize=11;
		if(cmbAgency.getSelectedItem().toString().contains("Select All")){
			iSize=11;
		}else{
			iSize=10;
		}
		
		
        PdfPTable mainTable = new PdfPTable(iSize);	
        mainTable.setHorizontalAlignment(Element.ALIGN_LEFT);
        mainTable.setWidthPercentage(100f);
        
        // Title taken from the on-screen heading, 24 pt bold in the report colour.
        Font font = FontFactory.getFont("Times-Bold", 24);
        font.setColor(bColor);
                
        PdfPCell headerRow = new PdfPCell(new Phrase(new Phrase(lblheading.getText().toString(),font)));
        headerRow.setFixedHeight(38f);               
        headerRow.setUseAscender(true);
        headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRow.setBackgroundColor(BaseColor.WHITE);
        headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
        if(cmbAgency.getSelectedItem().toString().contains("Select All")){
        	headerRow.setColspan(11);
        }else{
        	headerRow.setColspan(10);
        }
        mainTable.addCell(headerRow);
        // Header cells share one white, bold, 9 pt font on the report colour.
        font = FontFactory.getFont("Helvetica-Bold", 9);
        font.setColor(BaseColor.WHITE);
       
        
        headerRow = new PdfPCell(new Phrase(new Phrase("Sr No",font)));
        headerRow.setBackgroundColor(bColor);
        headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRow.setUseAscender(true);
        headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
        mainTable.addCell(headerRow);
        
        font = FontFactory.getFont("Helvetica-Bold", 9);
        font.setColor(BaseColor.WHITE);
               
        headerRow = new PdfPCell(new Phrase(new Phrase("Name, Mobile",font)));
        headerRow.setBackgroundColor(bColor);
        headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRow.setUseAscender(true);
        headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
        mainTable.addCell(headerRow);
        
        headerRow = new PdfPCell(new Phrase(new Phrase("Policy No",font)));
        headerRow.setBackgroundColor(bColor);
        headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRow.setUseAscender(true);
        headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
        mainTable.addCell(headerRow);
        
        headerRow = new PdfPCell(new Phrase(new Phrase("Plan",font)));
        headerRow.setBackgroundColor(bColor);
        headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRow.setUseAscender(true);
        headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
        mainTable.addCell(headerRow);
        
        headerRow = new PdfPCell(new Phrase(new Phrase("FUP",font)));
        headerRow.setBackgroundColor(bColor);
        headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRow.setUseAscender(true);
        headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
        mainTable.addCell(headerRow);
        
        headerRow = new PdfPCell(new Phrase(new Phrase("Premium",font)));
        headerRow.setBackgroundColor(bColor);
        headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRow.setUseAscender(true);
        headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
        mainTable.addCell(headerRow);
        
        headerRow = new PdfPCell(new Phrase(new Phrase("Inst.",font)));
        headerRow.setBackgroundColor(bColor);
        headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRow.setUseAscender(true);
        headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
        mainTable.addCell(headerRow);
        
        headerRow = new PdfPCell(new Phrase(new Phrase("Late Fee",font)));
        headerRow.setBackgroundColor(bColor);
        headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRow.setUseAscender(true);
        headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
        mainTable.addCell(headerRow);
        
        headerRow = new PdfPCell(new Phrase(new Phrase("GST",font)));
        headerRow.setBackgroundColor(bColor);
        headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRow.setUseAscender(true);
        headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
        mainTable.addCell(headerRow);
        
        headerRow = new PdfPCell(new Phrase(new Phrase("Pay Premium",font)));
        headerRow.setBackgroundColor(bColor);
        headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRow.setUseAscender(true);
        headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
        mainTable.addCell(headerRow);
        
        if(cmbAgency.getSelectedItem().toString().contains("Select All")){
        	
        	 headerRow = new PdfPCell(new Phrase(new Phrase("Agency",font)));
             headerRow.setBackgroundColor(bColor);
             headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
             headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
             headerRow.setUseAscender(true);
             headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
             mainTable.addCell(headerRow);
        }
        
        
        
        // Data rows use black, bold, 10 pt text.
        font = FontFactory.getFont("Helvetica-Bold", 10);
        font.setColor(BaseColor.BLACK);
        
        for(int i=0; i < list.size(); i++){
        	
		    headerRow = new PdfPCell(new Phrase(new Phrase((i+1)+"",font)));
		    headerRow.setHorizontalAlignment(Element.ALIGN_CENTER);
		    headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerRow.setUseAscender(true);
            headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
		    mainTable.addCell(headerRow);
		    
		    // Mobile number
		    String mno =clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMaster Where MemberName='"+String.valueOf(list.get(i).Label1).replace("'", "''")+"'");
		    	// The mobile number is added only when it is longer than one character and does
		    	// not contain the run of zeros in this test; the name is matched with quotes
		    	// doubled for SQL.
		    	if(mno.length()>1 & !mno.contains("0000000")) 
		    		headerRow = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label1+" ("+mno+")",font)));
		    	else
		    		headerRow = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label1,font)));
			    headerRow.setHorizontalAlignment(Element.ALIGN_LEFT);
			    headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            headerRow.setUseAscender(true);
	            headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
			    mainTable.addCell(headerRow);
		        
		    headerRow = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label2,font)));
		    headerRow.setHorizontalAlignment(Element.ALIGN_LEFT);
		    headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerRow.setUseAscender(true);
            headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
		    mainTable.addCell(headerRow);
		    
		    // Cell texts come from the labels with their display prefixes removed, such as "Plan:
		    // " from Label5.
		    headerRow = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label5.replace("Plan: ", ""),font)));
		    headerRow.setHorizontalAlignment(Element.ALIGN_LEFT);
		    headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerRow.setUseAscender(true);
            headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
		    mainTable.addCell(headerRow);
		    
		    headerRow = new PdfPCell(new Phrase(new Phrase(list.get(i).Label3.replace("FUP: ", ""),font)));
		    headerRow.setHorizontalAlignment(Element.ALIGN_LEFT);
		    headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerRow.setUseAscender(true);
            headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
		    mainTable.addCell(headerRow);
		    
		    headerRow = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label6.replace("Premium: ", "")+"  ",font)));
		    headerRow.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		    headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerRow.setUseAscender(true);
            headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
		    mainTable.addCell(headerRow);
            
		    headerRow = new PdfPCell(new Phrase(new Phrase(list.get(i).Label7.replace("Pending Inst. : ", "")+"  ",font)));
		    headerRow.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		    headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerRow.setUseAscender(true);
            headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
		    mainTable.addCell(headerRow);
		    
		    // In the grace window the fee column shows 0, whatever Label8 holds.
		    if(optgraceperiod.isChecked()){
		    	headerRow = new PdfPCell(new Phrase(new Phrase("0",font)));
		    }else{
		    	headerRow = new PdfPCell(new Phrase(new Phrase(list.get(i).Label8.replace("Late Fee : ", "")+"  ",font)));
		    }
		    headerRow.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		    headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerRow.setUseAscender(true);
            headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
		    mainTable.addCell(headerRow);
		    
		    // Label11 holds the tax figure that the loaders pass as iSerTax.
		    headerRow = new PdfPCell(new Phrase(new Phrase(list.get(i).Label11,font)));
		    headerRow.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		    headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerRow.setUseAscender(true);
            headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
		    mainTable.addCell(headerRow);

		    headerRow = new PdfPCell(new Phrase(new Phrase(list.get(i).Label10.replace("Pay Premium: ", ""),font)));
		    headerRow.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		    headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerRow.setUseAscender(true);
            headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
		    mainTable.addCell(headerRow);
		    
	        if(cmbAgency.getSelectedItem().toString().contains("Select All")){
	        	
	        	// Two lookups per row: the policy's Agency_Primekey by the policy number in
	        	// Label0, then the agency code for that key.
	        	String AgencyCode = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+String.valueOf(list.get(i).Label0).replace("'", "''")+"'"));
	        	headerRow = new PdfPCell(new Phrase(new Phrase(" "+AgencyCode,font)));
	        	
	            headerRow.setHorizontalAlignment(Element.ALIGN_LEFT);
			    headerRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            headerRow.setUseAscender(true);
	            headerRow.setBorderColor(BaseColor.LIGHT_GRAY);
			    mainTable.addCell(headerRow);
	        }
		   
        }
        
        if(cmbAgency.getSelectedItem().toString().contains("Select All")){
        	// Relative widths, one per column. Both arrays sum to 100, so each is a percentage of
        	// the page-wide table. An array length that differed from the column count would make
        	// setWidths fail.
        	float colWidth[] = {3f,30f,12f,8f,10f,6f,4f,6f,5f,8f,8f};
            try {
                mainTable.setWidths(colWidth);
            } catch (DocumentException dex) {
                dex.printStackTrace();
            }
            
        }else{
        	float colWidth[] = {3f,35f,12f,8f,10f,8f,5f,6f,5f,8f};
            try {
                mainTable.setWidths(colWidth);
            } catch (DocumentException dex) {
                dex.printStackTrace();
            }
        }
        
        
        return mainTable;
    }
	
	/**
	 * Computes the revival late fee as interest on unpaid installments. Callers pass the issue
	 * date, today and the due date, so curDate here is the issue date, noDate is today and payDate
	 * is the due date. It also sets unpaidfrom, iPinstallments and iSerTax as side effects.
	 */
	private long fnRevivalValue(Date curDate, Date noDate, Date payDate, String premium,String PayMode,String Member,String PolicyNo,String PlanCode){
		
		long iPremium =Long.parseLong(premium);
		Double doubleLateFee=0.0;
		
		unpaidfrom = getDateDifference2(noDate,payDate).replace("-", "");
		
		// Calendar difference from the due date to today: the day-of-month difference, and whole
		// months by year*12 + month. The deprecated Date getters use the default time zone.
		int iDay=noDate.getDate()-payDate.getDate();
		
		int iMonth=noDate.getYear()*12+noDate.getMonth();
		
		iMonth=iMonth-(payDate.getYear()*12+payDate.getMonth());
		String value="";
		// If the days part of the unpaid period is under 14, one month fewer is counted, so "2
		// Months,10 days" reduces iMonth by 1.
		String[] valueSepr =unpaidfrom.split(",");
		for(int i=0;i<valueSepr.length;i++) {
			value=valueSepr[i];
			if(value.contains("days")) {
				try {
					// Non-digits are stripped, so "10 days" parses as 10.
					int days = Integer.parseInt(value.replaceAll( "\\D+","")); 
					if(days<14) {
						iMonth=iMonth-1;
					} 
				}
				catch(Exception ex) {
					ex.getStackTrace();
				}
			}
		}
		
		int iPeriod=12; // months covered by one installment
		if(PayMode.contains("H")){
		    // Half-yearly with iMonth 12 and the same day of month gives exactly 2 installments;
		    // any leftover month or day adds one more.
		    if(iMonth%6==0 & iDay==0){
		    	iPinstallments=0+(iMonth/6);
		    }else{
		    	iPinstallments=0+(iMonth/6) + 1;
		    }
		    iPeriod=6;
		}else if(PayMode.contains("Q")){
	    	// Quarterly with iMonth 7 and a day difference of 3 gives 7/3 + 1 = 3 installments.
	    	if(iMonth%3==0 & iDay==0){
	    		iPinstallments =0+(iMonth/3);
	    	}else{
	    		iPinstallments =0+(iMonth/3)+1;
	    	}
	    	iPeriod=3;
	     }else if(PayMode.contains("M") | PayMode.contains("E")){
		    if(iDay==0){
		    	iPinstallments =0+iMonth;
		    }else{
		    	iPinstallments =0+iMonth+1;
		    }
		    iPeriod=1;
	     }else if(PayMode.contains("Y")){
		    if(iMonth%12==0 & iDay==0){
		    	iPinstallments =0+(iMonth/12);
		    }else{
		    	iPinstallments =0+(iMonth/12)+1;
		    }
	     }else{
	    	 iPeriod=1;
	     }
		
		// 9.5% yearly interest on each unpaid installment
		for(int i=1;i<=iPinstallments;i++){
			// The last installment is charged only for the months left, and each step charges
			// interest on the running total i*iPremium. A premium of 1000, quarterly, with iMonth
			// 7 and three installments gives 23.75 + 47.5 + 23.75 = 95, the third over 1 month.
			if(i*iPeriod>iMonth){
				iPeriod=iMonth-(i-1)*iPeriod;
			}
			doubleLateFee = doubleLateFee + (double) (i*iPremium) * 9.5 / 100 / 12 * iPeriod;
		}
		 // Tax covers at least one installment.
		 if(iPinstallments==0 | iPinstallments<0) iPinstallments = 1;
		 
		 // Tax on installments times premium, with fnSreviceTax receiving the issue date and
		 // today; outside the grace window, tax on the fee at the revival rate is added.
		 iSerTax= fnSreviceTax(PlanCode,(iPinstallments*iPremium)+"", curDate,  noDate);
		 if(!optgraceperiod.isChecked()){
		 	iSerTax =iSerTax+ fnSTaxOnLateFee(PlanCode,doubleLateFee+"", curDate,  noDate);
		 }
		
		// Rounded fee, never negative: 95.0 returns 95.
		return Math.round(doubleLateFee < 0 ? 0 : doubleLateFee);
	}
	
	/**
	 * Tax on strPrem for the policy year from Doc to Fup, using rate 1 in the first year and rate
	 * 2 later. Issues before the cut-off year in the test, other than plans containing "807", get
	 * a rate of 0 and so no tax. 2000 at 4.5 gives 90.
	 */
	private long fnSreviceTax(String PlanCode,String strPrem,Date Doc , Date Fup){
		
		long YrDiff = (int) (Fup.getTime()/(24*60*60*1000)) -(int)( Doc.getTime()/(24*60*60*1000));
		int PolYear = Math.round(YrDiff/365);
		
		if(PolYear==0){PolYear=1;} else{PolYear=PolYear+1;}
		Double STaxPer = 0.0;
		
		if((Doc.getYear()+1900 >= 2014 | PlanCode.contains("807"))){
			
			switch (PolYear) {
			case 1:
				STaxPer = gc.prcSTaxPercentage(PlanCode, 1);
				break;
			default:
				STaxPer = gc.prcSTaxPercentage(PlanCode, 2);
				break;
			}
			
		}
		Double SerTaxAmt = (Double.parseDouble(strPrem) * STaxPer)/100;
		return Math.round(SerTaxAmt);
	}
	
	/**
	 * Same policy-year rule as fnSreviceTax, but with the revival percentages and no issue-year
	 * test; strPrem may carry decimals such as "95.0".
	 */
	private long fnSTaxOnLateFee(String PlanCode,String strPrem,Date Doc , Date Fup){
		
		long YrDiff = (int) (Fup.getTime()/(24*60*60*1000)) -(int)( Doc.getTime()/(24*60*60*1000));
		int PolYear = Math.round(YrDiff/365);
		
		if(PolYear==0){PolYear=1;} else{PolYear=PolYear+1;}
		Double STaxPer = 0.0;
		switch (PolYear) {
		case 1:
			STaxPer = gc.prcSTaxPercentageRevival(PlanCode, 1);
			break;
		default:
			STaxPer = gc.prcSTaxPercentageRevival(PlanCode, 2);
			break;
		}
		Double SerTaxAmt = (Double.parseDouble(strPrem) * STaxPer)/100;
		return Math.round(SerTaxAmt);
	}
	
	/**
	 * Describes the Joda period from date1 to date2 as years and months, each with a trailing
	 * comma, then days. Weeks are a separate Period field, so they are folded into the days. When
	 * date2 is earlier, every part is negative, which is why callers strip "-": 1 month and 10
	 * days back gives "-1 Month,-10 days". Zero difference gives "0 days", and a single day is
	 * written " day " with a trailing space.
	 */
	public static String getDateDifference2(Date date1, Date date2){
		
			DateTime dt1 = new DateTime(date1);
			DateTime dt2 = new DateTime(date2);

			Period p = new Period(dt1, dt2);

			String daysMonthYear = "";

			PeriodFormatter formatter = new PeriodFormatterBuilder()
			.appendYears()
			.appendSuffix(" Year,", " Years,")
			.appendMonths()
			.appendSuffix(" Month,", " Months,")
			.printZeroNever()
			.toFormatter();

			daysMonthYear = formatter.print(p);

			int weeks = p.getDays();
			weeks = weeks + p.getWeeks()*7;

			if(Math.abs(weeks) > 0 & !daysMonthYear.contains("days")) daysMonthYear += weeks +(Math.abs(weeks)== 1 ? " day " :" days");
			
			if(p.getYears()==0 && p.getMonths()==0 && weeks==0) daysMonthYear = "0 days"; 
			
			return daysMonthYear;
	}
	
	/**
	 * Fills the spinner with agency names in PrimeKey order, plus a final "Select All". With no
	 * agency rows, a toast is shown and no adapter is set, so onCreate skips the initial
	 * selection.
	 */
	private void populateagency(){

		String selectQuery =  "SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey"; 

	    Cursor cursor = db.rawQuery(selectQuery, null);
	    int iAgencyCount = cursor.getCount();
		
		if (iAgencyCount<1){
			Toast.makeText(getBaseContext(),"Agency Not Found", Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		}else{
			if (cursor != null) {
		        arrayAgency.clear();
		        cursor.moveToFirst();
		        for (int i = 0; i < iAgencyCount; i++) {
		        	arrayAgency.add(cursor.getString(1));
		        	cursor.moveToNext();
		        }
		        
		        arrayAgency.add("Select All");
		    } 
			
			adapterA = new ArrayAdapter<String>(this,	android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
		}
		
	}
	/**
	 * Closes db before finishing, so it must not run while a task still uses the database.
	 */
	private void goBack() {
		
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	/**
	 * Back is handled on key-up and consumed, so the default back handling does not run as well.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Reloads the report: the dialog and fresh lists are set up on the UI thread, the query and
	 * computation run in the background, and binding happens in onPostExecute.
	 */
	class AsyncProcess extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);	
			// New list objects leave the current adapter's data untouched while the background
			// load fills these.
			list = new ArrayList<ServicingReportforAll_ListViewItems>();
			list4Search = new ArrayList<ServicingReportforAll_ListViewItems>();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
					
				iTotalCommission=0;
				iCount=0;	
				list.clear();	
				
				// Maps the spinner name to an agency code and then to a PrimeKey, in two lookups
				// with quotes doubled; the result becomes " And Agency_Primekey=<key> Order by
				// FUPDate".
				AgencyCodi= cmbAgency.getSelectedItem().toString();
				if(AgencyCodi.contains("Select All")){
					AgencyCodi=" Order by FUPDate";
				}else{
					AgencyCodi =clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName='"+AgencyCodi.replace("'", "''")+"'");
					
					AgencyCodi =" And Agency_Primekey="+clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='"+String.valueOf(AgencyCodi).replace("'", "''")+"'")+" Order by FUPDate";
				}
				
				if(optgraceperiod.isChecked()){
					loadGracePeriod();
				}else if(opt2year.isChecked()){
					load2Year();
				}else if(opt5year.isChecked()){
					load5Year();
					
				}
				
				whClicked="0";
				
			} catch (Exception e) {
				// On failure the dialog is dismissed here; onPostExecute still runs afterwards.
				dismissDialog(DIALOG_LOGIN_PROGRESS);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.d("ANDRO_ASYNC", values[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			
			lblheading.setText("Close to Lapse Report");
			// The heading always uses the commission wording here; the search handler may change
			// it later according to OptionValue.
			lbllable1.setText(iCount+" Policies\nAppx. Commission: \u20B9 "+ clsFunctions.fnIntwithComma(iTotalCommission+"")+"/-");
			
			// With no option checked, neither branch runs and the previous adapter is set again.
			if(optgraceperiod.isChecked()){
				adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportClosetoLapse.this, R.id.listMPlan, StrSearch.length()>0?list4Search:list,"Outstanding",db,false);
			}else if(opt2year.isChecked() | opt5year.isChecked()){
				adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportClosetoLapse.this, R.id.listMPlan, StrSearch.length()>0?list4Search:list,"LapsePolicies",db,false);
			}
			
			listview.setAdapter(adapter);
			listview.setSelection(listviewposition);
			
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH) + 2;
			dismissDialog(DIALOG_LOGIN_PROGRESS);	
		}
	}
	
	/**
	 * Generates the PDF in the background and opens it when done; the dialog is dismissed in
	 * onPostExecute before the viewer starts.
	 */
	class AsyncProcessforPDF extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);	
		}

		@Override
		protected String doInBackground(String... params) {
			try {	
				prcCreatePDF();
				
			} catch (Exception e) {
				dismissDialog(DIALOG_LOGIN_PROGRESS);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.d("ANDRO_ASYNC", values[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			
			dismissDialog(DIALOG_LOGIN_PROGRESS);
			// Rebuilds the file name from lsNow, so it matches the name prcCreatePDF used; the
			// viewer chosen through the chooser gets read permission for the returned URI.
			Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","ClosetoLapse"+lsNow+".pdf");
			Intent objIntent = new Intent(Intent.ACTION_VIEW);
			objIntent.setDataAndType(path, "application/pdf");
			objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			
			Intent intent = Intent.createChooser(objIntent, "Open File");
		    
			startActivityForResult(intent, 1);
		}
	}
	
}
