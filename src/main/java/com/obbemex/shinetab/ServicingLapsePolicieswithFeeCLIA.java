/*
 * Shows one of two policy lists, read from a local SQLite database, and exports the list as a PDF.
 * The "SearchValue" intent extra picks the mode: "ThisMonth" builds a commission register from
 * policies whose DOC or FUP falls in the current month; any other value lists policies whose FUP
 * lies between 1825 and 180 days back, with their overdue installments, late fee, tax and
 * commission. Choosing an agency in the spinner starts AsyncProcess. It turns the choice into an
 * SQL suffix held in AgencyCodi, runs the load methods that fill the shared list and the iCount
 * and iTotalCommission totals, then binds an adapter. The search box filters list into
 * list4Search. The PDF button runs AsyncProcessforPDF, which renders list into a landscape A4
 * table in app-private storage and opens it through a chooser.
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
import android.provider.ContactsContract;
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
import android.widget.ListView;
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
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Activity that owns every piece of shared state used by the load, filter and PDF steps; the inner
 * tasks read and write its fields directly rather than passing values.
 */
public class ServicingLapsePolicieswithFeeCLIA extends Activity {

	/**
	 * Id passed to showDialog and dismissDialog; onCreateDialog builds the progress dialog when it
	 * sees this id.
	 */
	public static final int DIALOG_LOGIN_PROGRESS = 0;
	private ProgressDialog mProgressDialog;

	/**
	 * Absolute database folder; connectDb appends DB_NAME to it to get the file it opens.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";
	private SQLiteDatabase db;

	/**
	 * Overwritten at the start of each load method; after a load, mMonth holds the 1-based current
	 * month, which onPostExecute reads for the heading.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	ImageButton btnSearch;
	ImageButton BtnPDF;
	EditText txtSearch;
	TextView lbllable1;
	TextView lblheading;

	private ListView listview;
	/**
	 * Updated on every scroll callback and passed to setSelection after each reload, so the list
	 * keeps roughly its scroll place when the data is rebuilt.
	 */
	public int listviewposition;

	String day,month;
	/**
	 * Row count and commission total shown in the summary label; doInBackground resets them and
	 * both "ThisMonth" loaders add to them in turn.
	 */
	int iCount = 0;
	int iTotalPremium = 0;
	int iPinstallments = 0;
	/**
	 * Per-row working values; each loop iteration overwrites them before building its list item.
	 */
	long iPremium,iLateFee,iCommission,iTotalCommission,iPendingInst,iLostComm,iSerTax;

	/**
	 * Display strings built per row with fixed prefixes such as "FUP:  " and "Premium: ₹ "; the
	 * PDF builders strip those prefixes back off, so the two sides must change together.
	 */
	String AgName,Comm,FUPDate,DOC,Premium,PendingInst,LateFee,LostComm,MemName,TotalPremium,Plan,PayMode,QueryStr,sDate,eDate,unpaidfrom;
	/**
	 * AgencyCodi first holds the chosen spinner text and is then replaced by an SQL tail (an
	 * optional agency filter plus "Order by FUPDate") that each load query appends. lsNow is the
	 * PDF timestamp shared by prcCreatePDF and the PDF task's onPostExecute.
	 */
	String OptionValue = "",AgencyCodi="",lsNow = "";
	CheckBox ISShowSTAX;

	/**
	 * Shared date fields; fnPolicyCondition rewrites all of them, so a caller that reads them
	 * afterwards sees the values parsed inside that call.
	 */
	Date curDate;
	Date DOCDate,DOCDateNew;
	Date dtFUPDate;

	/**
	 * list holds every loaded row; list4Search holds the subset matching the search text and
	 * refers to the same item objects.
	 */
	ArrayList<ServicingLapsePolicieswithFee_ListViewItems> list = new ArrayList<ServicingLapsePolicieswithFee_ListViewItems>();
	ArrayList<ServicingLapsePolicieswithFee_ListViewItems> list4Search = new ArrayList<ServicingLapsePolicieswithFee_ListViewItems>();
	Databasehelper dbHandler = new Databasehelper(this);
	GeneralClass gc=new GeneralClass();
	/**
	 * Used by fnPolicyCondition; the load methods declare their own local df with the same
	 * pattern.
	 */
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Instance kept for its calculatePolicyValues method, which the load methods call for
	 * installment, late-fee and total figures.
	 */
	PolicyLoanActivity policyLoanActivity=new PolicyLoanActivity();
	CommonFunctions clsFunctions = new CommonFunctions();
	ServicingLapsePolicieswithFee_CustomizedListAdapter adapter;
	BaseColor bColor = new BaseColor(255,127,39);

	/**
	 * Last search text typed; when it is not empty, each load method reapplies the filter to the
	 * freshly loaded list.
	 */
	String StrSearch = "";
	Spinner cmbAgency;
	ArrayList<String> arrayAgency = new ArrayList<String>();
	/**
	 * Stays null when the agency table is empty, because populateagency then never creates it.
	 */
	ArrayAdapter<String> adapterA = null;
    
	/**
	 * Binds views, opens the database, fills the agency spinner and wires listeners. The spinner
	 * reports its initial selection once it is laid out, so the first data load also comes through
	 * the selection listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicing_lapse_policieswith_fee_clia);
		
		btnSearch = (ImageButton)findViewById(R.id.btnSearch);
		BtnPDF = (ImageButton)findViewById(R.id.btnPDF);
		txtSearch = (EditText)findViewById(R.id.txtSearchText);
		listview = (ListView) findViewById(R.id.listview);
		lbllable1 = (TextView) findViewById(R.id.lbltext1);
		ISShowSTAX = (CheckBox)findViewById(R.id.chkbox);
		// The tax checkbox is hidden; nothing on this screen shows it again.
		ISShowSTAX.setVisibility(View.GONE);
		lblheading = (TextView)findViewById(R.id.lblHeading);
		cmbAgency = (Spinner)findViewById(R.id.cmbAgency);
		
		listview.setFocusable(false);
		listview.setTextFilterEnabled(true);       

		// Read once; all mode checks later call contains on this value, so the extra is expected
		// to be present.
		OptionValue = getIntent().getStringExtra("SearchValue");
		// Must run before populateagency, which queries db straight away.
		connectDb();
		
		populateagency();
		// Skipped when no agencies exist; with an adapter, "Select All" is the last entry
		// populateagency adds.
		if (adapterA != null) {
			cmbAgency.setSelection(adapterA.getPosition("Select All"));
		}
		
		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {

				// An AsyncTask instance runs once, so every selection creates a new one, and the
				// whole list is rebuilt for the new agency filter.
				new AsyncProcess().execute("");

			}

			public void onNothingSelected(AdapterView<?> parentView) {
				
			}
		});

		BtnPDF.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					// Building the PDF reads list as it is, so it reflects the last completed
					// load, not the search filter.
					new AsyncProcessforPDF().execute("");
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();;
				}
				
			}
		});
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {   
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listviewposition = listview.getFirstVisiblePosition();
			}
		});
		ImageButton backbtn = (ImageButton) findViewById(R.id.btnBackHeading);
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				goBack();
			}
		});
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the search box; on show, it takes focus and asks the soft keyboard to
				// appear.
				if (txtSearch.isShown()) {
					txtSearch.setVisibility(EditText.GONE);
				} else {
					txtSearch.setVisibility(EditText.VISIBLE);
					txtSearch.requestFocus();
					InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
				}
			}
		});
			
		txtSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {		
			}
	
			// Matching is a case-insensitive substring test on Label1, then Label2 (printed in the
			// PDF as name and policy-number columns); the else-if adds each row at most once.
			// Typing "ram" keeps a row whose name is "RAMESH".
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (txtSearch.getText().toString().length() > 0) {
					list4Search.clear();
					for (int i=0;i<list.size();i++) {
						if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
						} else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
						}
					}
					// A filtered view always uses the "AllPolicies" adapter mode, whichever screen
					// mode is active.
					adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter (ServicingLapsePolicieswithFeeCLIA.this, R.id.listMPlan, list4Search,"AllPolicies",db,true);
					lbllable1.setText(adapter.getCount()+" Policies");
					listview.setAdapter(adapter);	
				} else {
					adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter (ServicingLapsePolicieswithFeeCLIA.this, R.id.listMPlan, list,"AllPolicies",db,true);
					lbllable1.setText(adapter.getCount()+" Policies");
					listview.setAdapter(adapter);	
				}
				// Saved so the background loaders can reapply the same filter after a reload.
				StrSearch = txtSearch.getText().toString();
				
				// When the box is cleared, the label gets back the commission line; while text is
				// present it shows only the filtered count.
				if (StrSearch.length() == 0) {
					if (OptionValue.contains("ThisMonth")) {
						lbllable1.setText(adapter.getCount()+" Policies"+"\nAppx. Commission: ₹ "+clsFunctions.fnIntwithComma(""+iTotalCommission)+"/-");	
					} else {
						lbllable1.setText(adapter.getCount()+" Policies"+"\nTotal Loss Commission: ₹ "+clsFunctions.fnIntwithComma(""+iTotalCommission)+"/-");
					}
				}
			}
		 });
		
			
	}

	/**
	 * Copies a file in 1024-byte chunks until read returns no more bytes, then closes both
	 * streams.
	 */
	public void copy(String src, String dst) throws IOException {
		InputStream in = new FileInputStream(new File(src));
		OutputStream out = new FileOutputStream(new File(dst));
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Loads the rows off the UI thread and updates the labels and list in onPostExecute.
	 */
	class AsyncProcess extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_LOGIN_PROGRESS);
		}

		/**
		 * Loading the policy list in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			// The totals are zeroed here, not in the loaders, because the "ThisMonth" path runs
			// two loaders that each add to them.
			try {
				iTotalCommission = 0;
				iCount = 0;
				// Each branch replaces list with a fresh ArrayList, so an adapter still showing
				// the old list keeps its old data until onPostExecute swaps in a new adapter.
				if (OptionValue.contains("ThisMonth")) {
					list = new ArrayList<ServicingLapsePolicieswithFee_ListViewItems>();
					
					AgencyCodi = cmbAgency.getSelectedItem().toString();
					// With "Select All", only the ordering clause is appended. Otherwise the
					// agency name is mapped to its AgencyCode, then to its PrimeKey, and filtered
					// on Agency_Primekey. Single quotes are doubled for the SQL literal, so O'Neil
					// becomes O''Neil.
					if (AgencyCodi.contains("Select All")) {
						AgencyCodi = " Order by FUPDate";
					} else {
						AgencyCodi = "SELECT AgencyCode FROM AgencyMasterCLIA Where AgencyName='"+AgencyCodi.replace("'", "''")+"'";
						AgencyCodi = clsFunctions.GETSINGLEStr(db,AgencyCodi);
						AgencyCodi = " And Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMasterCLIA Where AgencyCode='"+String.valueOf(AgencyCodi).replace("'", "''")+"'") + " Order by FUPDate";
					}
					
				
					// Policies issued this month are loaded first, then those with an FUP in this
					// month; both append to the same list and add to the same totals.
					loadCommOfDOC();
					
					loadCommThisMothFUP();
				} else {
					list = new ArrayList<ServicingLapsePolicieswithFee_ListViewItems>();
					
					AgencyCodi = cmbAgency.getSelectedItem().toString();
					if (AgencyCodi.contains("Select All")) {
						AgencyCodi = " Order by FUPDate";
					} else {
						// The lapse path maps the agency name straight to its PrimeKey in one
						// lookup.
						AgencyCodi = " And Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMasterCLIA Where AgencyName='"+AgencyCodi.replace("'", "''")+"'") + " Order by FUPDate";
					}
					
					
					loadLapsePolicies();
				}
			} catch (Exception e) {
                // Any exception ends the load early; the dialog is dismissed here and the method
                // still returns null.
                dismissDialog(DIALOG_LOGIN_PROGRESS);
			} 

			return null;
		}

		/**
		 * Logging progress messages
		 * */
		protected void onProgressUpdate(String... progress) {

			Log.d("ANDRO_ASYNC", progress[0]);

		}

		/**
		 * After completing background task Dismiss the progress dialog *
		 * */
		@Override
		protected void onPostExecute(String result) {
			// mMonth still holds the 1-based current month set by the last loader, so the heading
			// names the current month.
			if (OptionValue.contains("ThisMonth")) {
				lblheading.setText("Commission Register- "+ fnMonthInStr(mMonth));
				lbllable1.setText(iCount+" Policies"+"\nAppx. Commission: ₹ "+clsFunctions.fnIntwithComma(""+iTotalCommission)+"/-");	
				
				adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter(ServicingLapsePolicieswithFeeCLIA.this,R.id.listMPlan, list,"NextMonthComm",db,true);
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
			} else {
				lblheading.setText("Lapsed Policies");
				lbllable1.setText(iCount+" Policies"+"\nTotal Loss Commission: ₹ "+clsFunctions.fnIntwithComma(""+iTotalCommission)+"/-");
				
				adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter(ServicingLapsePolicieswithFeeCLIA.this, R.id.listMPlan, list,"LapsePolicies",db,true);
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
			}
			
			// mMonth is set again here; each loader reassigns it before onPostExecute reads it the
			// next time.
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH)+2;
			
			dismissDialog(DIALOG_LOGIN_PROGRESS);
		}

	}

	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_LOGIN_PROGRESS:

			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Please wait..");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	/**
	 * Classifies a policy into a status label for the commission call. Text statuses are checked
	 * first and the first match wins, so "Lapsed without Claim" is tested before the plain
	 * "Lapsed". Then PPT and pay mode are checked, then date rules against sDate, which the caller
	 * must set first. Any exception, such as an empty PPT or Term failing to parse, ends in
	 * "Inforce".
	 */
	private String fnPolicyCondition(String Status,String DOC,String FUPDate,String Plan,String Term,String PPT,String PayMode) {
		int diffDays;

		try {
			// Parse failures are only printed; the shared date fields then keep whatever values
			// they held before.
			try {
				DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
				DOCDateNew = df.parse(dbHandler.ConvertToDate(DOC));
				dtFUPDate = df.parse(dbHandler.ConvertToDate(FUPDate));
				curDate = df.parse(sDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
				// Using | evaluates every contains call; the result is the same as with ||.
				if (Status.contains("POLICY SURRENDERED/") | Status.contains("POLICY SURRENDERED") | Status.contains("Policy Surrendered/") | Status.contains("Policy Surrendered")) {
					return "Surrender";
				} else if (Status.contains("Reduced Paid-up") | Status.contains("Reduced Paidup")) {
					return "Reduced Paidup";
				} else if (Status.equals("SURRENDERED") | Status.equals("Surrendered")) {
					return "Surrendered";
				} else if (Status.contains("DEATH CLAIM") | Status.contains("Death Claim")) {
					return "Death Claim";
				} else if (Status.contains("FULLY PAID-UP") | Status.contains("Fully Paidup") | Status.contains("Fully Paid-up")) {
					return "Fully Paidup";	
				} else if (Status.contains("Fully Surrendered")) {
					return "Surrender";
				} else if (Status.contains("Lapsed without Claim")) {
					return "Lapsed without Claim";
				} else if (Status.contains("Lapsed")) {
					return "Lapsed";
				} else if (Integer.parseInt(PPT)==1 | PayMode.contains("5")) {
					return "Fully Paidup";
				} else if (Integer.parseInt(PPT)==0) {
					return "";
				} else {
					// Date.setYear works in years since 1900, so adding Term moves the date
					// forward by Term calendar years: a DOC of 15-06-2005 with Term 20 gives
					// 15-06-2025.
					DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
					DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(Term));	
					// Days are whole-day counts from epoch milliseconds divided by 86,400,000; a
					// positive gap means sDate is past the maturity date, giving "Matured".
					diffDays = (int)((curDate.getTime() / (24 * 60 * 60 * 1000)) -  (int)(DOCDateNew.getTime() / (24 * 60 * 60 * 1000)));
															
					if (diffDays > 0) {
						return "Matured";
					} else {
						dtFUPDate = df.parse(dbHandler.ConvertToDate(FUPDate));
						// Days since the FUP: negative means it is not yet due ("Inforce"). Over
						// 180 days with an FUP not containing "0000" gives "Lapsed", and 166 to
						// 179 gives "Close to Lapse". Exactly 180, or 165 and fewer, goes on to
						// the premium-term check.
						diffDays = (int)((curDate.getTime() / (24 * 60 * 60 * 1000)) - (int)(dtFUPDate.getTime() / (24 * 60 * 60 * 1000)));
						if (diffDays < 0) {
							return "Inforce";
						} else if (diffDays > 180 & (!FUPDate.contains("0000"))) {
							return "Lapsed";
						} else if (diffDays > 165 & diffDays < 180) {
							return "Close to Lapse";				
						} else {
							// DOCDate plus PPT years marks the end of the premium-paying term; a
							// positive gap past it gives "Fully Paidup".
							DOCDate.setYear(DOCDate.getYear()+ Integer.parseInt(PPT));
							
							diffDays = (int)((curDate.getTime() / (24 * 60 * 60 * 1000)) - (int)(DOCDate.getTime() / (24 * 60 * 60 * 1000)));
							if (diffDays > 0) {						
								return "Fully Paidup";
							} else {

								// The grace threshold depends on pay mode: 15 days when the mode
								// contains "3" or "4", otherwise 30, both compared with the gap
								// from the line above.
								if (PayMode.contains("3") | PayMode.contains("4")) {
									if (diffDays < 15) {
										return "Grace";
									} else {
										return "Inforce";	
									}
								} else {
									if (diffDays < 30) {
										return "Grace";
									} else {
										return "Inforce";	
									}
								}
							}
						}
					}
				}
			 
		
		} catch (Exception ex) {
		}
		// Reached after the catch block swallows an exception.
		return "Inforce";
	}

	/**
	 * Fills list with policies whose FUP falls between 1825 and 180 days before today and that are
	 * more than 30 days overdue. Each row gets its installments, late fee, tax, total and lost
	 * commission, added to iCount and iTotalCommission. AgencyCodi must already hold its SQL tail.
	 */
	private void loadLapsePolicies() {
		try {
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH) + 1;
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// Zero-pads day and month so sDate matches the dd-MM-yyyy pattern used for parsing.
			day =""+mDay; if (day.length()==1) day = "0"+mDay;
			month=""+mMonth; if (month.length()==1) month = "0"+mMonth;
			sDate = day+"-"+month+"-"+mYear;
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			
			// sd1 is today minus 1825 days and sd2 is today minus 180 days; they bound the FUPDate
			// range in the query.
			Calendar c2 = Calendar.getInstance(); 
			c2.add(Calendar.DATE, -1825);
			Date d1 = new Date(c2.getTimeInMillis());
			String sd1 = dateFormat.format(d1);
			Calendar c1 = Calendar.getInstance(); 
			c1.add(Calendar.DATE, -180); 
			Date d2 = new Date(c1.getTimeInMillis());
			String sd2 = dateFormat.format(d2);
			// Excludes listed closed statuses (keeping NULL status) and pay mode '5'. The date
			// modifier is built by concatenation, so PPT 15 gives date(DOC,'+15 year'); only
			// policies whose FUP is before the end of the paying term, or whose PPT is 0, pass.
			// AgencyCodi adds the agency filter and ORDER BY last.
			QueryStr = "Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT,Status From PoliciesCLIA,FamilyMemberMasterCLIA Where FamilyMemberMasterCLIA.PrimeKey=PoliciesCLIA.LA_Primekey And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup') Or Status is NULL) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And PoliciesCLIA.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(sd1)+"' and '"+dbHandler.ConvertToSQLiteDate(sd2)+"'" + AgencyCodi;
			list.clear();
			
			Cursor cur;
			cur = db.rawQuery(QueryStr, null);
			cur.moveToFirst();
			list4Search.clear();
			
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			
			while (cur.isAfterLast() == false) {
				PayMode=dbHandler.ConvetModefrmiNT(cur.getString(2));
				FUPDate = "FUP:  "+dbHandler.ConvertToDate(cur.getString(3));
				DOC = "DOC: "+dbHandler.ConvertToDate(cur.getString(4));
				Plan = "Plan: "+cur.getString(5)+"-"+cur.getString(7)+"/"+cur.getString(8);
																	
				Premium = "Premium: ₹ "+clsFunctions.fnIntwithComma(cur.getString(6));
			
				//Date	
				try {
					// d1 is reused here for the DOC date; its earlier value was needed only to
					// build sd1.
					d1 = df.parse(dbHandler.ConvertToDate(cur.getString(4)));
					dtFUPDate = df.parse(dbHandler.ConvertToDate(cur.getString(3)));
					curDate = df.parse(sDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// The returned label is the status the commission is computed for. The call also
				// re-parses dtFUPDate and curDate into the fields that are read below.
				String policyStatus = fnPolicyCondition(!(cur.getString(9)==null)?cur.getString(9):"", 
						!(cur.getString(4)==null)?cur.getString(4):"", 
								cur.getString(3), 
							(!(cur.getString(5)==null)?cur.getString(5):""), 
							(!(cur.getString(7)==null)?cur.getString(7):""), 
							(!(cur.getString(8)==null)?cur.getString(8):""), 
							cur.getString(2));
				// The status label from fnPolicyCondition drives the commission figure, and the
				// cast to long drops any fraction.
				iCommission = (long) clsFunctions.prcIncludePolicyComm(db, policyStatus, cur.getString(3), cur.getString(4), cur.getString(8), cur.getString(2), cur.getString(6), cur.getString(5));
				
				// Whole days between sDate and the FUP; only rows more than 30 days past their FUP
				// are added to the list and counted.
				int diffDays = (int)((curDate.getTime() / (24 * 60 * 60 * 1000)) - (int)(dtFUPDate.getTime() / (24 * 60 * 60 * 1000)));
				if (diffDays > 30) {
					long lYears = diffDays/365;
					String strPlan = cur.getString(5);
					
					
					// Replacing "ECS/SSS" with "Mly" makes the first letter 'M' for those modes;
					// that single letter is the mode code passed on, and "S" skips the
					// calculation, keeping the two-element "0.00" default.
					String strPayMode = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);
					
					DateTime policyDate=new DateTime(d1);                       
					String[] polValues={"0.00","0.00"};
					if(!strPayMode.equals("S")){
						// From its use below, index 0 is the installment count, 1 the late fee and
						// 2 a gross amount that includes premiums, late fee and tax.
						polValues=policyLoanActivity.calculatePolicyValues(strPlan,strPayMode, sDate,dbHandler.ConvertToDate(cur.getString(3)), Double.parseDouble(cur.getString(6)),policyDate,Double.parseDouble(cur.getString(8)));
					}
					
					iPinstallments = 1;
					iPremium = Long.parseLong(cur.getString(6));
					
					// The period runs from today back to the FUP, so its parts are negative and
					// the minus signs are stripped: 7 months and 3 days gives "7 Months,3 days".
					unpaidfrom = getDateDifference2(curDate, dtFUPDate).replace("-", "");
					// With no installments computed, the row counts one premium with no late fee,
					// and the tax comes from fnSreviceTax. This branch is taken with the
					// two-element default, so index 2 is read only on the other branch.
					if (polValues[0].equals("0.0") | polValues[0].equals("0.00") ) {
						iLateFee=0; 
						iTotalPremium = (int)iPremium; 
						iSerTax = fnSreviceTax(cur.getString(5), ""+iPremium, d1, curDate); //SERVICE TAX
					} else {
						// replace(".0","") turns "3.0" into "3" before parsing. With values
						// {"3.0","150.0","15825.0"} and a premium of 5000, the row gets 3
						// installments, a late fee of 150, a premium total of 15000 and tax of
						// 15825 − 150 − 15000 = 675.
						iPinstallments = Integer.parseInt(polValues[0].replace(".0",""));
						iLateFee = Math.round(Long.parseLong(polValues[1].replace(".0","")));
						iTotalPremium = Integer.parseInt(polValues[0].replace(".0","")) * Integer.parseInt(cur.getString(6)); 
						iPendingInst = Long.parseLong(polValues[0].replace(".0",""));	
	            		iSerTax = (Math.round(Long.parseLong(polValues[2].replace(".0","")) - iLateFee - iTotalPremium));
					}
					LateFee = "Late Fee : ₹ "+clsFunctions.fnIntwithComma(""+iLateFee);
					PendingInst = "Pending Inst. : "+iPinstallments;
					// The displayed total adds premiums, tax and late fee; with the example above
					// that is 15000 + 675 + 150 = 15825.
					TotalPremium = "Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+(iTotalPremium+iSerTax+iLateFee));	
					LostComm = "Loss Comm. : ₹ "+clsFunctions.fnIntwithComma(""+iCommission);
					iTotalCommission = iTotalCommission + iCommission;
					
					//Add list item
                 	list.add(new ServicingLapsePolicieswithFee_ListViewItems(cur.getString(1),cur.getString(0),cur.getString(1)+" ("+PayMode+")",FUPDate,DOC,Plan,Premium,
							PendingInst,LateFee,LostComm,TotalPremium,""+iSerTax,unpaidfrom));
                 	// iCount grows only inside the overdue branch, unlike the "ThisMonth" loaders,
                 	// which add the whole cursor count.
                 	iCount++;
	               }
				
				cur.moveToNext();
			}
			
			 //Data Searching
			 if (StrSearch.length() > 0) {
					list4Search.clear();
					for (int i=0;i<list.size();i++) {
						if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
						} else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
						}
					}
					adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter (ServicingLapsePolicieswithFeeCLIA.this,R.id.listMPlan, list4Search,"AllPolicies",db,true);
					listview.setAdapter(adapter);	
					listview.setSelection(listviewposition);
			}
			 
	 
	 } catch (Exception e) {
		e.printStackTrace();
	 }
	}
	
	/**
	 * Loads policies whose DOC falls between the first of this month and today, excluding only
	 * 'Deleted' status and pay mode '5'. Every row is listed with its payment figures and a
	 * commission built from two rate lookups. The rows and commissions are added to list, iCount
	 * and iTotalCommission.
	 */
	private void loadCommOfDOC() {
	 try {
		 Calendar c = Calendar.getInstance();
		 mYear = c.get(Calendar.YEAR);
		 mMonth = c.get(Calendar.MONTH) + 1;
		 mDay = c.get(Calendar.DAY_OF_MONTH);
	
		 day =""+mDay; if (day.length()==1) day = "0"+mDay;
		 month=""+mMonth; if (month.length()==1) month = "0"+mMonth;
		 // eDate is the first of the current month and sDate is today, both dd-MM-yyyy, converted
		 // to the database date form for the BETWEEN range.
		 eDate = "01-"+month+"-"+mYear;
		 sDate = day+"-"+month+"-"+mYear;
		 QueryStr = "Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT From PoliciesCLIA,FamilyMemberMasterCLIA Where FamilyMemberMasterCLIA.PrimeKey=PoliciesCLIA.LA_Primekey And (Status NOT IN ('Deleted') Or Status is NULL) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And PoliciesCLIA.DOC Between '"+dbHandler.ConvertToSQLiteDate(eDate)+"' and '"+dbHandler.ConvertToSQLiteDate(sDate)+"'" + AgencyCodi;
			
		 Calendar c1 = Calendar.getInstance();
		 mYear = c1.get(Calendar.YEAR);
		 mMonth = c1.get(Calendar.MONTH) + 1;
		 mDay = c1.get(Calendar.DAY_OF_MONTH);
		
		 day =""+mDay; if (day.length()==1) day = "0"+mDay;
		 month=""+mMonth; if (month.length()==1) month = "0"+mMonth;
		 sDate = day+"-"+month+"-"+mYear;
				
		 Cursor cur;
		 cur = db.rawQuery(QueryStr, null);
		 cur.moveToFirst();
				
		 // Adds the full cursor count, since every row of this query is listed.
		 iCount = iCount+cur.getCount();
		 list4Search.clear();		
				
		 SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

		 while (cur.isAfterLast() == false) {
			 MemName = cur.getString(0);
			 PayMode = dbHandler.ConvetModefrmiNT(cur.getString(2));
			 FUPDate = "FUP:  "+dbHandler.ConvertToDate(cur.getString(3));
			 DOC = "DOC: "+dbHandler.ConvertToDate(cur.getString(4));
			 Plan = "Plan: "+cur.getString(5)+"-"+cur.getString(7)+"/"+cur.getString(8);
			 Premium = "Premium: ₹ "+clsFunctions.fnIntwithComma(cur.getString(6));
			 
			 //Date	
			 try {
				 DOCDate = df.parse(dbHandler.ConvertToDate(cur.getString(4)));
				 dtFUPDate = df.parse(dbHandler.ConvertToDate(cur.getString(3)));
				 curDate = df.parse(sDate);
			 } catch (ParseException e) {
				e.printStackTrace();
			 }
										
            // Whole 365-day years since DOC, with 0 raised to 1. A policy issued on the 1st and
            // viewed on the 20th gives 19/365 = 0, so it is in policy year 1.
            long yearPassed = ((curDate.getTime() / (24 * 60 * 60 * 1000)) - (int)(DOCDate.getTime() / (24 * 60 * 60 * 1000)))/365;
            //A policy in its first year counts as year 1
            if (yearPassed == 0) {
            	yearPassed = 1;
            } 
            
			String strPlan = cur.getString(5);
			String strPayMode = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);
			DateTime policyDate=new DateTime(DOCDate);                        
			String[] polValues={"0.00","0.00"};
			if(!strPayMode.equals("S")){
				polValues=policyLoanActivity.calculatePolicyValues(strPlan,strPayMode, sDate,dbHandler.ConvertToDate(cur.getString(3)), Double.parseDouble(cur.getString(6)),policyDate,Double.parseDouble(cur.getString(8)));
			}
			
			iPinstallments = 1;
			iPremium = Long.parseLong(cur.getString(6));
			
			unpaidfrom = getDateDifference2(curDate, dtFUPDate).replace("-", "");
			if (polValues[0].equals("0.0") | polValues[0].equals("0.00") ) {
				iLateFee=0; 
				iTotalPremium = (int)iPremium; 
				iSerTax = fnSreviceTax(cur.getString(5), ""+iPremium, DOCDate, curDate); //SERVICE TAX
			} else {
				iPinstallments = Integer.parseInt(polValues[0].replace(".0",""));
				iLateFee = Math.round(Long.parseLong(polValues[1].replace(".0","")));
				iTotalPremium = Integer.parseInt(polValues[0].replace(".0","")) * Integer.parseInt(cur.getString(6)); 
				iPendingInst = Long.parseLong(polValues[0].replace(".0",""));	
        		iSerTax = (Math.round(Long.parseLong(polValues[2].replace(".0","")) - iLateFee - iTotalPremium));
			}
			LateFee = "Late Fee : ₹ "+clsFunctions.fnIntwithComma(""+iLateFee);
			// The premium is read again from the cursor before the commission step.
			iPremium = Long.parseLong(cur.getString(6));
				
			PendingInst = "Pending Inst. : "+iPinstallments;
			// This path labels the total "Pay Premium: ₹ ", while the lapse path uses "Total
			// Premium: ₹ ".
			TotalPremium = "Pay Premium: ₹ "+clsFunctions.fnIntwithComma(""+(iTotalPremium+iSerTax+iLateFee));

			Double comm;			
				// Commission is the premium times the rate for plan, term, PPT, the mode's first
				// letter and policy year. The second lookup (flag true) adds a further share of
				// that amount. If the calls returned 0.25 and 0.1 on a 10000 premium, that is 2500
				// + 250 = 2750.
				comm = iPremium*gc.fnGetCommRate(db,Integer.parseInt(cur.getString(5)), Integer.parseInt(cur.getString(7)), Integer.parseInt(cur.getString(8)), ""+PayMode.subSequence(0, 1).toString(),(int)yearPassed,false);
				// Truncated to a whole amount before the second rate is applied.
				iCommission = (long)(comm.doubleValue());
				iCommission=iCommission+(long)(iCommission*gc.fnGetCommRate(db,Integer.parseInt(cur.getString(5)), Integer.parseInt(cur.getString(7)), Integer.parseInt(cur.getString(8)), ""+PayMode.subSequence(0, 1).toString(),(int)yearPassed,true));
				LostComm = "Commission: ₹ "+clsFunctions.fnIntwithComma(""+iCommission);
			
				iTotalCommission = iTotalCommission + iCommission;
			
			//Add list item
             	list.add(new ServicingLapsePolicieswithFee_ListViewItems(cur.getString(1),cur.getString(0),cur.getString(1)+" ("+PayMode+")",FUPDate,DOC,Plan,Premium,
						PendingInst,LateFee,LostComm,TotalPremium,""+iSerTax,unpaidfrom));
             	
			cur.moveToNext();
		 }

			 if (StrSearch.length() > 0) {
					list4Search.clear();
					for (int i=0;i<list.size();i++) {
						if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
						} else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
						}
					}
					adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter (ServicingLapsePolicieswithFeeCLIA.this,R.id.listMPlan, list4Search,"NextMonthComm",db,true);
					listview.setAdapter(adapter);	
					listview.setSelection(listviewposition);
			  }
	 } catch (Exception e) {
		e.printStackTrace();
	 }
	}

	/**
	 * Loads policies whose FUP falls anywhere in the current calendar month and values them as of
	 * the month's last day. Commission uses the policy year, and the extra rate is added only in
	 * year 1. Rows and totals are added to the same list and counters as loadCommOfDOC.
	 */
	private void loadCommThisMothFUP() {
	 try {
		 Calendar c = Calendar.getInstance();
		 mYear = c.get(Calendar.YEAR);
		 mMonth = c.get(Calendar.MONTH) + 1;
		 mDay = c.get(Calendar.DAY_OF_MONTH);
				
		 day =""+mDay; if (day.length()==1) day = "0"+mDay;
		 month=""+mMonth; if (month.length()==1) month = "0"+mMonth;
		 eDate = "01-"+month+"-"+mYear;
		 // getActualMaximum gives the month's last day (for example 30 in April), so the range
		 // covers the whole month and sDate becomes the month end.
		 sDate = c.getActualMaximum(Calendar.DAY_OF_MONTH)+"-"+month+"-"+mYear;
		 QueryStr = "Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT From PoliciesCLIA,FamilyMemberMasterCLIA Where FamilyMemberMasterCLIA.PrimeKey=PoliciesCLIA.LA_Primekey And PayMode Not in ('5') And (Status NOT IN ('Deleted') Or Status is NULL) And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And PoliciesCLIA.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(eDate)+"' and '"+dbHandler.ConvertToSQLiteDate(sDate)+"'" + AgencyCodi;
		 		
		 Calendar c1 = Calendar.getInstance();
		 mYear = c1.get(Calendar.YEAR);
		 mMonth = c1.get(Calendar.MONTH) + 1;
		 mDay = c1.get(Calendar.DAY_OF_MONTH);
		
		 day =""+mDay; if (day.length()==1) day = "0"+mDay;
		 month=""+mMonth; if (month.length()==1) month = "0"+mMonth;
		 // sDate is set again to the month end; curDate below is parsed from it, so all day counts
		 // in this loader are measured to the month's last day.
		 sDate = c1.getActualMaximum(Calendar.DAY_OF_MONTH)+"-"+month+"-"+mYear;
				
		 Cursor cur;
		 cur = db.rawQuery(QueryStr, null);
		 cur.moveToFirst();
				
		 iCount = iCount+cur.getCount();
		 list4Search.clear();
		 
		 SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
				
		 while (cur.isAfterLast() == false) {
					MemName = cur.getString(0);
					PayMode = dbHandler.ConvetModefrmiNT(cur.getString(2));
					FUPDate = "FUP:  "+dbHandler.ConvertToDate(cur.getString(3));
					DOC = "DOC: "+dbHandler.ConvertToDate(cur.getString(4));
					Plan = "Plan: "+cur.getString(5)+"-"+cur.getString(7)+"/"+cur.getString(8);
					Premium = "Premium: ₹ "+clsFunctions.fnIntwithComma(cur.getString(6));
			
					//Date	
					try {
						 DOCDate = df.parse(dbHandler.ConvertToDate(cur.getString(4)));
						 dtFUPDate = df.parse(dbHandler.ConvertToDate(cur.getString(3)));
						 curDate = df.parse(sDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
						
					// Policy year is whole years plus one, with 0 also giving 1. A DOC 3.5 years
					// before the month end gives 3, so year 4.
					long yearPassed = ((curDate.getTime() / (24 * 60 * 60 * 1000)) - (int)(DOCDate.getTime() / (24 * 60 * 60 * 1000)))/365;
				    //Policy year counted from 1
				    if (yearPassed == 0) {
				    	yearPassed = 1;
				    } else {
				    	yearPassed = yearPassed+1;
				    }
				    
					String strPlan = cur.getString(5);
					String strPayMode = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);
					 DateTime policyDate=new DateTime(DOCDate);                    
					 String[] polValues={"0.00","0.00"};
					 if(!strPayMode.equals("S")){
						polValues=policyLoanActivity.calculatePolicyValues(strPlan,strPayMode, sDate,dbHandler.ConvertToDate(cur.getString(3)), Double.parseDouble(cur.getString(6)),policyDate,Double.parseDouble(cur.getString(8)));
					 }

					 iPinstallments = 1;
					 iPremium = Long.parseLong(cur.getString(6));

					 unpaidfrom = getDateDifference2(curDate, dtFUPDate).replace("-", "");
					 if (polValues[0].equals("0.0") | polValues[0].equals("0.00") ) {
							iLateFee=0; 
							iTotalPremium = (int)iPremium;
							iSerTax = fnSreviceTax(cur.getString(5), ""+iPremium, DOCDate, curDate); //SERVICE TAX
					 } else {
							iPinstallments = Integer.parseInt(polValues[0].replace(".0",""));
							iLateFee = Math.round(Long.parseLong(polValues[1].replace(".0","")));
							iTotalPremium = Integer.parseInt(polValues[0].replace(".0","")) * Integer.parseInt(cur.getString(6)); 
							iPendingInst = Long.parseLong(polValues[0].replace(".0",""));	
		            		iSerTax = (Math.round(Long.parseLong(polValues[2].replace(".0","")) - iLateFee - iTotalPremium));
					 }
					LateFee = "Late Fee : ₹ "+clsFunctions.fnIntwithComma(""+iLateFee);			
					 
					PendingInst = "Pending Inst. : "+iPinstallments;
					TotalPremium = "Pay Premium: ₹ "+clsFunctions.fnIntwithComma(""+(iTotalPremium+iSerTax+iLateFee));
			
					Double comm;
					comm = iPremium*gc.fnGetCommRate(db,Integer.parseInt(cur.getString(5)), Integer.parseInt(cur.getString(7)), Integer.parseInt(cur.getString(8)), ""+PayMode.subSequence(0, 1).toString(),(int)yearPassed,false);
					iCommission = (long)(comm.doubleValue());
					// The second rate lookup is added only in the first policy year, whereas
					// loadCommOfDOC always adds it.
					if (yearPassed==1){
						iCommission=iCommission+(long)(iCommission*gc.fnGetCommRate(db,Integer.parseInt(cur.getString(5)), Integer.parseInt(cur.getString(7)), Integer.parseInt(cur.getString(8)), ""+PayMode.subSequence(0, 1).toString(),(int)yearPassed,true));
					}
					LostComm = "Commission: ₹ "+clsFunctions.fnIntwithComma(""+iCommission);
					iTotalCommission = iTotalCommission + iCommission;
					
					//Add list item
	             	list.add(new ServicingLapsePolicieswithFee_ListViewItems(cur.getString(1),MemName,cur.getString(1)+" ("+PayMode+")",FUPDate,DOC,Plan,Premium,
							PendingInst,LateFee,LostComm,TotalPremium,""+iSerTax,unpaidfrom));
	             	
					cur.moveToNext();
		 }
					 
				 // Same search reapplication as the other loaders, with the "NextMonthComm"
				 // adapter mode.
				 if (StrSearch.length() > 0) {
						list4Search.clear();
						for (int i=0;i<list.size();i++) {
							if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
								list4Search.add(list.get(i));
							} else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
								list4Search.add(list.get(i));
							}
						}
		
						adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter (ServicingLapsePolicieswithFeeCLIA.this,R.id.listMPlan, list4Search,"NextMonthComm",db,true);
						listview.setAdapter(adapter);	
						listview.setSelection(listviewposition);
				  }
		 
		 } catch (Exception e) {
				e.printStackTrace();
		 }
	}
	
	/**
	 * Opens the database read-write at the fixed path; on failure the exception is printed and db
	 * stays null.
	 */
	private void connectDb() {
		String destPath = DB_PATH + DB_NAME;
		try {

			db = SQLiteDatabase.openDatabase(destPath, null,	SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception exception) {
			exception.printStackTrace();

		}
	}

	/**
	 * Writes the current list to a PDF in the app-private directory returned by getDir(""). It is
	 * named Commission or LapsePolicies followed by lsNow (day, month, year, underscore, hour,
	 * minute). Two exports in the same minute share a name, and the second overwrites the first.
	 * Errors show a Toast and are printed.
	 */
	private void prcCreatePDF() {
		try {
			Time now = new Time();
			now.setToNow();
			lsNow = now.format("%d%m%Y_%H%M");
			
			FileOutputStream fos;
			if (OptionValue.contains("ThisMonth")) {
				ContextWrapper cw = new ContextWrapper(getApplicationContext());
				File directory = cw.getDir("", Context.MODE_PRIVATE); 
				if (!directory.exists()) {
					directory.mkdir();	// Create directory
				}
				File file = new File(directory, "Commission"+lsNow+".pdf");
				fos = new FileOutputStream(file);
				
			} else {
				ContextWrapper cw = new ContextWrapper(getApplicationContext());
				File directory = cw.getDir("", Context.MODE_PRIVATE); 
				if (!directory.exists()) {
					directory.mkdir();	// Create directory
				}
				File file = new File(directory, "LapsePolicies"+lsNow+".pdf");
	
				fos = new FileOutputStream(file);
				
			}
			// Rotating A4 gives a landscape page for the wide tables.
			Document document = new Document(PageSize.A4.rotate());
			PdfWriter writer =  PdfWriter.getInstance(document, fos);
			// The page event draws a footer note on every page.
			TableHeader event = new TableHeader();
			writer.setPageEvent(event); 
					
			document.open();
			
			// The table layout follows the same mode test as the data load.
			if (OptionValue.contains("ThisMonth")) {
				PdfPTable table = createReportCommission();
				document.add(table);
			} else {
				PdfPTable table = createReportLapse();
				document.add(table);
			}
			// The document is closed before its stream so iText can finish writing the file.
			document.close();
			fos.close();
			
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();;
			e.printStackTrace();
		}
	}
	
	/**
	 * iText page-event helper: it creates a small template when the document opens, writes a note
	 * at the bottom of every page, and fills the template with the page count when the document
	 * closes.
	 */
	class TableHeader extends PdfPageEventHelper {
		PdfTemplate total;

		String header;
		public void setHeader(String header) {
			this.header = header;
		}

		public void onOpenDocument(PdfWriter writer, Document document) {
			// 30 by 16 point template created once, filled in onCloseDocument.
			total = writer.getDirectContent().createTemplate(30, 16);
		}

		/**
		 * Builds a slash-separated day/month/year string from Calendar fields and draws the note
		 * in 7-point Times at x=20, y=18, left-aligned.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH) + 1;
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			
			String day =""+mDay; if (day.length()==1) day = "0"+mDay;
			String month=""+(mMonth+1); if (month.length()==1) month = "0"+(month);
			String eDate = day+"/"+(month)+"/"+(mYear);
			
			PdfContentByte cb = writer.getDirectContent();
			Font  FONT = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
			Chunk c1 = new Chunk("Note: This is appx. commission register made from available data on date "+eDate);
			c1.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
			Phrase p1 = new Phrase(c1);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, p1, 20, 18, 0);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		    // When the document closes, the writer's page number is one past the last page, so
		    // subtracting 1 gives the page count.
		    ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);

		}
	    
	}
	
	/**
	 * Builds the 8-column commission table: a title row spanning all columns, an orange header
	 * row, then one row per list item. The agency column costs two database lookups per row, from
	 * policy number to Agency_Primekey to AgencyCode.
	 */
	public PdfPTable createReportCommission() {
		PdfPTable table = new PdfPTable(8);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
		
		Font headerFont1 = FontFactory.getFont("Times-Bold", 24);
		headerFont1.setColor(bColor);
		  
		// The title repeats the on-screen heading, so it names the month set in onPostExecute.
		PdfPCell title = new PdfPCell(new Phrase(new Phrase(lblheading.getText().toString(), headerFont1)));
		title.setFixedHeight(38);
		title.setUseAscender(true);
		title.setVerticalAlignment(Element.ALIGN_MIDDLE);
		title.setBackgroundColor(BaseColor.WHITE);
		title.setHorizontalAlignment(Element.ALIGN_CENTER);
		title.setColspan(8);
		table.addCell(title);
		
		Font headerFont2 = FontFactory.getFont("Helvetica-Bold", 9);
		headerFont2.setColor(BaseColor.WHITE);
	    PdfPCell srno = new PdfPCell(new Phrase(new Phrase("Sr No", headerFont2)));
	    srno.setBackgroundColor(bColor);
	    srno.setHorizontalAlignment(Element.ALIGN_CENTER);
	    srno.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    srno.setUseAscender(true);
	    srno.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(srno);

	    
	    Font headerFont = FontFactory.getFont("Helvetica-Bold", 9);
	    headerFont.setColor(BaseColor.WHITE);
	    PdfPCell name = new PdfPCell(new Phrase(new Phrase("Name", headerFont)));
	    name.setBackgroundColor(bColor);
	    name.setHorizontalAlignment(Element.ALIGN_CENTER);
	    name.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    name.setUseAscender(true);
	    name.setBorderColor(BaseColor.LIGHT_GRAY);    
	    table.addCell(name);
	 
	    PdfPCell polono = new PdfPCell(new Phrase(new Phrase("Policy No", headerFont)));
	    polono.setBackgroundColor(bColor);
	    polono.setHorizontalAlignment(Element.ALIGN_CENTER);
	    polono.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    polono.setUseAscender(true);
	    polono.setBorderColor(BaseColor.LIGHT_GRAY);    
	    table.addCell(polono);   
	    
	    PdfPCell plan = new PdfPCell(new Phrase(new Phrase("Plan", headerFont)));
	    plan.setBackgroundColor(bColor);
	    plan.setHorizontalAlignment(Element.ALIGN_CENTER);
	    plan.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    plan.setUseAscender(true);
	    plan.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(plan);


	    PdfPCell fup = new PdfPCell(new Phrase(new Phrase("FUP", headerFont)));
	    fup.setBackgroundColor(bColor);
	    fup.setHorizontalAlignment(Element.ALIGN_CENTER);
	    fup.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    fup.setUseAscender(true);
	    fup.setBorderColor(BaseColor.LIGHT_GRAY); 
	    table.addCell(fup);

	    PdfPCell agen = new PdfPCell(new Phrase(new Phrase("Agency", headerFont)));
	    agen.setBackgroundColor(bColor);
	    agen.setHorizontalAlignment(Element.ALIGN_CENTER);
	    agen.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    agen.setUseAscender(true);
	    agen.setBorderColor(BaseColor.LIGHT_GRAY); 
	    table.addCell(agen);
	    
	    PdfPCell prem = new PdfPCell(new Phrase(new Phrase("Premium", headerFont)));
	    prem.setBackgroundColor(bColor);
	    prem.setHorizontalAlignment(Element.ALIGN_CENTER);
	    prem.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    prem.setUseAscender(true);
	    prem.setBorderColor(BaseColor.LIGHT_GRAY); 
	    table.addCell(prem);
	    
	    PdfPCell comm = new PdfPCell(new Phrase(new Phrase("Commission", headerFont)));
	    comm.setBackgroundColor(bColor);
	    comm.setHorizontalAlignment(Element.ALIGN_CENTER);
	    comm.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    comm.setUseAscender(true);
	    comm.setBorderColor(BaseColor.LIGHT_GRAY); 
	    table.addCell(comm); 
	    
	    Font FONT = FontFactory.getFont("Helvetica-Bold",10, BaseColor.BLACK);
	    
	    // Serial numbers start at 1 and follow list order, which is query order (DOC rows first,
	    // then FUP rows).
	    int data = 0;	    
	    for (int i=0;i<list.size();i++) {
	    	data ++;
	    	PdfPCell srno2 = new PdfPCell(new Phrase(new Phrase(data+"", FONT)));
		    srno2.setHorizontalAlignment(Element.ALIGN_CENTER);
		    srno2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    srno2.setUseAscender(true);
		    srno2.setBorderColor(BaseColor.LIGHT_GRAY); 
		    table.addCell(srno2);
		    
	    	PdfPCell name2 = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label1,FONT)));
		    name2.setHorizontalAlignment(Element.ALIGN_LEFT);
		    name2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    name2.setUseAscender(true);
		    name2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(name2);
		    
		    PdfPCell pono = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label0,FONT)));
		    pono.setHorizontalAlignment(Element.ALIGN_LEFT);
		    pono.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    pono.setUseAscender(true);
		    pono.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(pono);
		    
		    // Prefixes added by the loaders are stripped here; removing "FUP: " from "FUP:  "
		    // leaves the second space as padding.
		    PdfPCell plan2 = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label5.replace("Plan: ", ""),FONT)));
		    plan2.setHorizontalAlignment(Element.ALIGN_LEFT);
		    plan2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    plan2.setUseAscender(true);
		    plan2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(plan2);		
		    
		    PdfPCell fup2 = new PdfPCell(new Phrase(new Phrase(list.get(i).Label3.replace("FUP: ", ""),FONT)));
		    fup2.setHorizontalAlignment(Element.ALIGN_LEFT);
		    fup2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    fup2.setUseAscender(true);
		    fup2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(fup2);
		    
		    String sAgencyName = "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="; 
		    // Label0 is used as the policy number for this lookup; its single quotes are doubled
		    // for the SQL literal.
		    sAgencyName = sAgencyName+ clsFunctions.GETSINGLEDbl(db,"Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+String.valueOf(list.get(i).Label0).replace("'", "''")+"'");	
		    PdfPCell agen2 = new PdfPCell(new Phrase(new Phrase(" "+clsFunctions.GETSINGLEStr(db,sAgencyName),FONT)));
		    agen2.setHorizontalAlignment(Element.ALIGN_LEFT);
		    agen2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    agen2.setUseAscender(true);
		    agen2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(agen2);

		    PdfPCell prem2 = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label6.replace("Premium: ", "")+"  ",FONT)));
		    prem2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    prem2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    prem2.setUseAscender(true);
		    prem2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(prem2);
		    
		    // Strips the "Commission: " prefix that the "ThisMonth" loaders give the commission
		    // label.
		    PdfPCell comm2 = new PdfPCell(new Phrase(new Phrase(list.get(i).Label9.replace("Commission: ", "")+"  ",FONT)));
		    comm2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    comm2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    comm2.setUseAscender(true);
		    comm2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(comm2);

	    }
	    try {
			// The widths array must have exactly as many entries as the table has columns, 8 here,
			// or iText raises DocumentException.
			table.setWidths(new float[]{5,30,15,10,15,10,10,10});	
		} catch (DocumentException e1) {
			e1.printStackTrace();
		} 
	    return table;
	}
	
	/**
	 * Builds the lapse table with 11 columns when "Select All" is chosen (an extra Agency column)
	 * and 10 otherwise. The title colspan, the header cells, the row cells and the widths array
	 * all repeat that same test, so they stay in step.
	 */
	public PdfPTable createReportLapse() {
		PdfPTable table;
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			table = new PdfPTable(11);
		} else {
			table = new PdfPTable(10);	
		}
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
		
		Font headerFont1 = FontFactory.getFont("Times-Bold", 24);
		headerFont1.setColor(bColor);
		  
		PdfPCell title = new PdfPCell(new Phrase(new Phrase(lblheading.getText().toString(), headerFont1)));
		title.setFixedHeight(38);
		title.setUseAscender(true);
		title.setVerticalAlignment(Element.ALIGN_MIDDLE);
		title.setBackgroundColor(BaseColor.WHITE);
		title.setHorizontalAlignment(Element.ALIGN_CENTER);
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			title.setColspan(11);
		} else {
			title.setColspan(10);
		}
		
		table.addCell(title);
		
		Font headerFont2 = FontFactory.getFont("Helvetica-Bold", 9);
		headerFont2.setColor(BaseColor.WHITE);
	    PdfPCell srno = new PdfPCell(new Phrase(new Phrase("Sr No", headerFont2)));
	    srno.setBackgroundColor(bColor);
	    srno.setHorizontalAlignment(Element.ALIGN_CENTER);
	    srno.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    srno.setUseAscender(true);
	    srno.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(srno);

	    Font headerFont = FontFactory.getFont("Helvetica-Bold", 9);
	    headerFont.setColor(BaseColor.WHITE);
	    PdfPCell name = new PdfPCell(new Phrase(new Phrase("Name, Mobile", headerFont)));
	    name.setBackgroundColor(bColor);
	    name.setHorizontalAlignment(Element.ALIGN_CENTER);
	    name.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    name.setUseAscender(true);
	    name.setBorderColor(BaseColor.LIGHT_GRAY);    
	    table.addCell(name);
	 
	    PdfPCell polono = new PdfPCell(new Phrase(new Phrase("Policy No", headerFont)));
	    polono.setBackgroundColor(bColor);
	    polono.setHorizontalAlignment(Element.ALIGN_CENTER);
	    polono.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    polono.setUseAscender(true);
	    polono.setBorderColor(BaseColor.LIGHT_GRAY);    
	    table.addCell(polono);   
	    
	    PdfPCell plan = new PdfPCell(new Phrase(new Phrase("Plan", headerFont)));
	    plan.setBackgroundColor(bColor);
	    plan.setHorizontalAlignment(Element.ALIGN_CENTER);
	    plan.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    plan.setUseAscender(true);
	    plan.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(plan);


	    PdfPCell fup = new PdfPCell(new Phrase(new Phrase("FUP", headerFont)));
	    fup.setBackgroundColor(bColor);
	    fup.setHorizontalAlignment(Element.ALIGN_CENTER);
	    fup.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    fup.setUseAscender(true);
	    fup.setBorderColor(BaseColor.LIGHT_GRAY); 
	    table.addCell(fup);

	    PdfPCell premium = new PdfPCell(new Phrase(new Phrase("Premium", headerFont)));
	    premium.setBackgroundColor(bColor);
	    premium.setHorizontalAlignment(Element.ALIGN_CENTER);
	    premium.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    premium.setUseAscender(true);
	    premium.setBorderColor(BaseColor.LIGHT_GRAY); 
	    table.addCell(premium);
	    
	    PdfPCell inst = new PdfPCell(new Phrase(new Phrase("Inst.", headerFont)));
	    inst.setBackgroundColor(bColor);
	    inst.setHorizontalAlignment(Element.ALIGN_CENTER);
	    inst.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    inst.setUseAscender(true);
	    inst.setBorderColor(BaseColor.LIGHT_GRAY); 
	    table.addCell(inst); 
	    
	    PdfPCell lfee = new PdfPCell(new Phrase(new Phrase("Late Fee", headerFont)));
	    lfee.setBackgroundColor(bColor);
	    lfee.setHorizontalAlignment(Element.ALIGN_CENTER);
	    lfee.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    lfee.setUseAscender(true);
	    lfee.setBorderColor(BaseColor.LIGHT_GRAY); 
	    table.addCell(lfee); 
	    
	    PdfPCell stax = new PdfPCell(new Phrase(new Phrase("GST", headerFont)));
	    stax.setBackgroundColor(bColor);
	    stax.setHorizontalAlignment(Element.ALIGN_CENTER);
	    stax.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    stax.setUseAscender(true);
	    stax.setBorderColor(BaseColor.LIGHT_GRAY); 
	    table.addCell(stax); 
	    
	    PdfPCell tpremium = new PdfPCell(new Phrase(new Phrase("Pay Premium", headerFont)));
	    tpremium.setBackgroundColor(bColor);
	    tpremium.setHorizontalAlignment(Element.ALIGN_CENTER);
	    tpremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    tpremium.setUseAscender(true);
	    tpremium.setBorderColor(BaseColor.LIGHT_GRAY); 
	    table.addCell(tpremium);
	    
	    if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
		    PdfPCell agency = new PdfPCell(new Phrase(new Phrase("Agency", headerFont)));
		    agency.setBackgroundColor(bColor);
		    agency.setHorizontalAlignment(Element.ALIGN_CENTER);
		    agency.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    agency.setUseAscender(true);
		    agency.setBorderColor(BaseColor.LIGHT_GRAY);    
		    table.addCell(agency);
	    }
	 
	    Font FONT = FontFactory.getFont("Helvetica-Bold",10, BaseColor.BLACK);
	    
		int data = 0;
	    for (int i=0;i<list.size();i++) {
	    	data ++;
	    	PdfPCell srno2 = new PdfPCell(new Phrase(new Phrase(data+"", FONT)));
		    srno2.setHorizontalAlignment(Element.ALIGN_CENTER);
		    srno2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    srno2.setUseAscender(true);
		    srno2.setBorderColor(BaseColor.LIGHT_GRAY); 
		    table.addCell(srno2);
		    
	    	// The mobile number is looked up by member name, with spaces removed. A leading "0" is
	    	// dropped; otherwise a "+91" is removed. It is shown in brackets after the name only
	    	// if more than one character remains and it has no run of seven zeros.
	    	String strMobileNo =  clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where MemberName='"+String.valueOf(list.get(i).Label1).replace("'", "''")+"'").replace(" ", "");
	    	strMobileNo=strMobileNo.trim();
	    	
	    	if (strMobileNo.startsWith("0")) {
	    		strMobileNo = strMobileNo.substring(1);
	    	} else if (strMobileNo.contains("+91")) {
	    		strMobileNo=strMobileNo.replace("+91", "");
	    	}
	    	
	    	PdfPCell name2;
	    	if (strMobileNo.length() > 1 & !strMobileNo.contains("0000000")) {
	    		name2 = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label1+" ("+strMobileNo+")", FONT)));
	    	} else {
	    		name2 = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label1, FONT)));
	    	}
		    name2.setHorizontalAlignment(Element.ALIGN_LEFT);
		    name2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    name2.setUseAscender(true);
		    name2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(name2);
		    
		    // Label2 carries the policy number followed by the pay mode in brackets.
		    PdfPCell pono = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label2,FONT)));
		    pono.setHorizontalAlignment(Element.ALIGN_LEFT);
		    pono.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    pono.setUseAscender(true);
		    pono.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(pono);
		    
		    PdfPCell plan2 = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label5.replace("Plan: ", ""),FONT)));
		    plan2.setHorizontalAlignment(Element.ALIGN_LEFT);
		    plan2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    plan2.setUseAscender(true);
		    plan2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(plan2);		
		    
		    PdfPCell fup2 = new PdfPCell(new Phrase(new Phrase(list.get(i).Label3.replace("FUP: ", ""),FONT)));
		    fup2.setHorizontalAlignment(Element.ALIGN_LEFT);
		    fup2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    fup2.setUseAscender(true);
		    fup2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(fup2);
		    
		    PdfPCell compre = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Label6.replace("Premium: ", "")+"  ",FONT)));
		    compre.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    compre.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    compre.setUseAscender(true);
		    compre.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(compre);
		    
		    PdfPCell inst2 = new PdfPCell(new Phrase(new Phrase(list.get(i).Label7.replace("Pending Inst. : ", "")+"  ",FONT)));
		    inst2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    inst2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    inst2.setUseAscender(true);
		    inst2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(inst2);
		    
		    PdfPCell lfee2 = new PdfPCell(new Phrase(new Phrase(list.get(i).Label8.replace("Late Fee : ", "")+"  ",FONT)));
		    lfee2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    lfee2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    lfee2.setUseAscender(true);
		    lfee2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(lfee2);
		    
		    // Label11 holds the tax as a bare number, so there is no prefix to strip.
		    PdfPCell stax2 = new PdfPCell(new Phrase(new Phrase(list.get(i).Label11,FONT)));
		    stax2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    stax2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    stax2.setUseAscender(true);
		    stax2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(stax2);
		    
		    // Strips "Total Premium: ", the prefix the lapse loader uses.
		    PdfPCell tpremium2 = new PdfPCell(new Phrase(new Phrase(list.get(i).Label10.replace("Total Premium: ", ""),FONT)));
		    tpremium2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    tpremium2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    tpremium2.setUseAscender(true);
		    tpremium2.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(tpremium2);
		    
		    if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			    String sAgencyName = "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="; 
			    sAgencyName = sAgencyName+ clsFunctions.GETSINGLEDbl(db,"Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+String.valueOf(list.get(i).Label0).replace("'", "''")+"'");	
			    
			    PdfPCell agency2 = new PdfPCell(new Phrase(new Phrase(" "+clsFunctions.GETSINGLEStr(db,sAgencyName),FONT)));
			    agency2.setHorizontalAlignment(Element.ALIGN_LEFT);
			    agency2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			    agency2.setUseAscender(true);
			    agency2.setBorderColor(BaseColor.LIGHT_GRAY);	
			    table.addCell(agency2);
		    }
		    
	    }
	    try {
	    	if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
	    		// Eleven widths with the Agency column and ten without, matching the column count
	    		// chosen above.
	    		table.setWidths(new float[]{3,30,12,8,10,6,4,6,5,8,8});
	    	} else {
	    		table.setWidths(new float[]{3,35,12,8,10,8,5,6,5,8});
	    	}
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
	    return table;
	}
	
	/**
	 * Formats the Joda period between two dates as years and months (zero parts omitted), then
	 * adds weeks and days folded into one day count. From today back to an older date every part
	 * is negative, for example "-1 Year,-2 Months,-5 days". A zero difference returns "0 days".
	 */
	public static String getDateDifference2(Date fromDate, Date toDate) {

		DateTime d1 = new DateTime(fromDate);
		DateTime d2 = new DateTime(toDate);

		Period difference = new Period(d1, d2);
		String formatted = new PeriodFormatterBuilder().appendYears()
				.appendSuffix(" Year,", " Years,").appendMonths()
				.appendSuffix(" Month,", " Months,").printZeroNever()
				.toFormatter().print(difference);
		// Weeks are folded into the day count, so 2 weeks and 3 days prints as 17 days.
		int weeks = difference.getDays() + (difference.getWeeks() * 7);
		if ((Math.abs(weeks) > 0) & !formatted.contains("days"))
			formatted = formatted + weeks + ((Math.abs(weeks) == 1) ? " day " : " days");
		if (difference.getYears() == 0 && difference.getMonths() == 0 && weeks == 0) 
			formatted="0 days";
		return formatted;
	}

	/**
	 * Returns the tax amount as a whole number: round(premium × rate / 100), where the rate is a
	 * percentage. The rate comes from prcSTaxPercentage with 1 in the first policy year and 2
	 * after. It applies only when the DOC year is 2014 or later or the plan contains "807";
	 * otherwise it is 0. A 10000 premium at a 4.5 rate gives 450.
	 */
	private long fnSreviceTax(String Plan, String Premium, Date PolicyDate, Date CurDate) {
		double STax;
		int iFPandSP;
		long Commission;
		// Policy year uses the same rule as loadCommThisMothFUP: whole 365-day years plus one,
		// with 0 also giving 1.
		iFPandSP = (int)(((CurDate.getTime() / (24 * 60 * 60 * 1000)) - (int)(PolicyDate.getTime() / (24 * 60 * 60 * 1000)))/365);
        if (iFPandSP == 0) {
        	iFPandSP = 1;
        } else {
        	iFPandSP = iFPandSP+1;
        }
       

        // Date.getYear counts from 1900, so 1900 is added back to compare against a calendar year.
        if ((PolicyDate.getYear()+1900) >= 2014 | Plan.contains("807")) {
        	if (iFPandSP==1) {
        		STax = gc.prcSTaxPercentage(Plan, 1);
        	} else {
        		STax = gc.prcSTaxPercentage(Plan, 2);
        	}	
        } else {
        	STax = 0;
        }
        
        Commission = Math.round((Double.parseDouble(Premium) * STax)/100);
		return Commission;
	}
	
	/**
	 * Fills the spinner with agency names in PrimeKey order and appends "Select All" last. With no
	 * agencies, it shows a Toast and sets no adapter, which leaves adapterA null.
	 */
	private void populateagency() {
		Cursor cur;
		String QueryAgency = "SELECT PrimeKey,AgencyName FROM AgencyMasterCLIA Order By PrimeKey";
		
		cur = db.rawQuery(QueryAgency, null);
		
		int count = cur.getCount();
		if (count < 1) {
			Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		} else {
			if (cur != null) {
				arrayAgency.clear();
				cur.moveToFirst();
				for (int iLoop = 0; iLoop < count; iLoop++) {		
					arrayAgency.add(cur.getString(1));		
					cur.moveToNext();		
				}
				arrayAgency.add("Select All");
			}	
			adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,arrayAgency);		
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
			cmbAgency.setAdapter(adapterA);
		}		
	}
	
	/**
	 * Closes the database before finishing, then plays the slide-out animation.
	 */
	private void goBack() {
		db.close();																	
		finish(); 																		
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ); 		
	}
	
	/**
	 * The back key takes the same route as the heading's back button, so the database is closed on
	 * either path.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, msg);
	}

	/**
	 * Handles a contact-pick result. The last path segment of the returned URI is used as the
	 * phone row _id. The number has "-", "+91" and spaces removed and is written into the static
	 * CommonFunctions.txtMobile field. The request code is not checked, so any RESULT_OK result
	 * that carries data goes through this query.
	 */
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {

				// Get the URI and query the content provider for the phone
				// number
				Uri contactUri = data.getData();
				
				String fileUri = contactUri.getLastPathSegment();
				// The query will include a where clause for the id of the;
				// selected contact ;
				String[] projection = new String[] {
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };

				// Execute the query
				Cursor cursor = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						projection, "_id=?", new String[] { fileUri }, null);

				if (cursor != null) {
					if (cursor.getCount() > 0) {
						// Retrieve the phone number from the NUMBER column;
						cursor.moveToFirst();
						int column = cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						int column2 = cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
						String number = cursor.getString(column);
						String name = cursor.getString(column2);
						
						number=number.replace("-", "").replace("+91", "");
						
				    	CommonFunctions.txtMobile.setText(number.replace(" ", "").trim());
				    	
					}
					// Close the cursor
					cursor.close();
				}
			} else {
				Log.w("TestActivity", "WARNING: Corrupted request response");
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			Log.i("TestActivity", "Popup canceled by user.");
		} else {
			Log.w("TestActivity", "WARNING: Unknown resultCode");
		}
	}

	/**
	 * Maps 1 to 11 to month labels; any other value, including 12, 0 or 13, gives "Dec".
	 */
	private String fnMonthInStr(int monthNo) {
		String month = "";
		if (monthNo==1) {
			month = "Jan";
		} else if (monthNo==2){
			month = "Feb";
		} else if (monthNo==3){
			month = "March";
		} else if (monthNo==4){
			month = "April";
		} else if (monthNo==5){
			month = "May";
		} else if (monthNo==6){
			month = "Jun";
		} else if (monthNo==7){
			month = "July";
		} else if (monthNo==8){
			month = "Aug";
		} else if (monthNo==9){
			month = "Sep";
		} else if (monthNo==10){
			month = "Oct";
		} else if (monthNo==11){
			month = "Nov";
		} else {
			month = "Dec";
		}
		return month;
	}
	
	
	/**
	 * Runs prcCreatePDF off the UI thread, then opens the file it wrote.
	 */
	class AsyncProcessforPDF extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_LOGIN_PROGRESS);
		}

		/**
		 * Creating the PDF in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			try {
				// prcCreatePDF catches its own exceptions, so this catch sees only what escapes
				// it.
				prcCreatePDF();
			} catch (Exception e) {
                dismissDialog(DIALOG_LOGIN_PROGRESS);
			} 

			return null;
		}

		/**
		 * Logging progress messages
		 * */
		protected void onProgressUpdate(String... progress) {

			Log.d("ANDRO_ASYNC", progress[0]);

		}

		/**
		 * After completing background task Dismiss the progress dialog *
		 * */
		@Override
		protected void onPostExecute(String result) {
			dismissDialog(DIALOG_LOGIN_PROGRESS);
			// Open the created PDF in a PDF viewer
	    	Intent intent = null;
	    	Uri localFileUri = null;
			
			if (OptionValue.contains("ThisMonth")) {
				// The file name is rebuilt from lsNow, which must still hold the value
				// prcCreatePDF used; the helper returns the URI handed to the viewer.
				localFileUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","Commission"+lsNow+".pdf");
			} else {
				localFileUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","LapsePolicies"+lsNow+".pdf");
			}

	    	intent = new Intent(Intent.ACTION_VIEW);
	    	intent.setDataAndType(localFileUri, "application/pdf");
	    	// The read-grant flag lets the chosen viewer open the URI; the flags are set on the
	    	// inner intent before it is wrapped in the chooser.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
	    	intent = Intent.createChooser(intent, "Open File");
	    	startActivityForResult(intent, 1);
		}
	}

}
