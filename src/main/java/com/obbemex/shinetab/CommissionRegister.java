/*
 * Shows policy commission entries for a chosen month or date range and agency, marks each row as
 * paid or unpaid, shows commission totals, filters rows by search text, and exports the rows to
 * Excel or PDF. onCreate opens two SQLite databases, fills the agency spinner and wires the
 * controls; the period spinner and the date pickers set minDate and maxDate. Submit runs
 * DownloadFileAsyncLOADData, which fills list and the paid and unpaid totals through
 * loadOnPolicies, then rebinds adapter and re-applies the saved search text. Both exports read
 * rows from adapter, so they write whatever the list view shows at that moment, filtered or not.
 * The file name timestamp lsNow is set while a file is built and read again when it is opened, so
 * those two steps must run in that order.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.joda.time.DateTime;

public class CommissionRegister extends Activity {
	ImageButton btnSearch;
	EditText txtSearch;
	private ListView listview;
	/**
	 * AgencyCodi holds either the literal "Select All" or the agency code resolved from the
	 * selected agency name; loadOnPolicies turns it into a query filter. StrSearch keeps the last
	 * search text so a reload can filter again with it.
	 */
	String maxDate,minDate,month,day,AgencyCodi = "Select All",StrSearch = "";
	LinearLayout LayDateRange;
	Button btnFromDate,btnToDate,btnBack,btnSubmit;
	Spinner cmbOption,cmbAgency;
	CheckBox chkPaid,chkUnpaid;
	/**
	 * Running totals of paid and unpaid commission for the whole unfiltered list, rebuilt by
	 * loadOnPolicies; filtered views compute their own totals instead.
	 */
	long paidComm = 0,unpaidComm = 0;
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * Timestamp in the export file name; MakexlSearch and prcCreatePDF set it, and the
	 * onPostExecute of each export task reads it to find the same file.
	 */
	String lsNow = "";
	ArrayAdapter<String> adapterA = null;
	/**
	 * Agency names in PrimeKey order, with "Select All" appended as the last entry; the agency
	 * spinner is backed by this list.
	 */
	ArrayList<String> arrayAgency = new ArrayList<String>();
	
	Date PrevDate,NextDate,curDate;
	
	/**
	 * Both databases are opened from this folder: DB_NAME for policies and agencies, MASTER_DB
	 * only for the commission lookup in prcCalCommissionNew.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	private SQLiteDatabase db,dbMaster;
	
	/**
	 * Dialog ids: DIALOG_ID opens the from-date picker and DIALOG_ID + 1 opens the to-date picker.
	 */
	private static final int DIALOG_ID = 0;
	Databasehelper dbHelp = new Databasehelper(this);
	/**
	 * Year_x, Month_x and Day_x are shared by the period spinner, the two date pickers and
	 * onCreateDialog; each of them overwrites these values.
	 */
	int Year_x;
	int Month_x;
	int Day_x;
	ProgressBar pg;
	/**
	 * First visible row, updated while scrolling and restored after a reload so the list keeps its
	 * place.
	 */
	public int listviewposition;
	Context context;
	/**
	 * Adapter bound to the list view; both exports iterate over it, and it is replaced whenever
	 * the data or the search text changes.
	 */
	FUPCommissionMaster_CustomizedListAdapter adapter = null;
	/**
	 * Working values written by prcCalCommissionNew for each unpaid row; they are fields, so each
	 * call overwrites the values from the previous row.
	 */
	long iPremium,iLateFee,iTotalPremium,iSerTax,iCommission;
	int iPinstallments = 0;
	String PayM = "";
	PolicyLoanActivity calculator = new PolicyLoanActivity();
	CommonFunctions clsfunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass();
	Date dtFUPDate,DOCDate;
	/**
	 * Captured once, when the activity is constructed; the month shortcuts take their date from
	 * this instance rather than from the clock at the moment of selection.
	 */
	Calendar cl = Calendar.getInstance();
	
	TextView lblTotalCount;
	/**
	 * list holds every loaded row; list4Search holds the subset that matches the search text and
	 * is rebuilt on each filter.
	 */
	ArrayList<FUPCommissionMaster_ListViewItems> list = new ArrayList<FUPCommissionMaster_ListViewItems>();
	ArrayList<FUPCommissionMaster_ListViewItems> list4Search = new ArrayList<FUPCommissionMaster_ListViewItems>();
	/**
	 * Orange (RGB 255, 127, 39), used for the PDF title text and for the header cell backgrounds.
	 */
	BaseColor bColor = new BaseColor(255, 127, 39);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fupcommissionmaster);
		context = this;
		cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
		btnSearch = (ImageButton) findViewById(R.id.btnSearch);
        txtSearch = (EditText) findViewById(R.id.txtSearchText);        
        listview = (ListView) findViewById(R.id.listView);
        LayDateRange = (LinearLayout) findViewById(R.id.LayDateRange);
        btnFromDate = (Button) findViewById(R.id.btnFromDate);
        btnToDate = (Button) findViewById(R.id.btnToDate);
        btnBack = (Button) findViewById(R.id.btnBack);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		cmbOption = (Spinner) findViewById(R.id.cmbOption);
		chkPaid = (CheckBox) findViewById(R.id.chkPaid);
		chkUnpaid = (CheckBox) findViewById(R.id.chkUnpaid);
		lblTotalCount= (TextView) findViewById(R.id.lblTotalCount);
		listview.setFocusable(false);
		listview.setTextFilterEnabled(true);		
		pg = (ProgressBar) findViewById(R.id.progressBarSteps);
		pg.getIndeterminateDrawable().setColorFilter(0xFF0000FF,
		        PorterDuff.Mode.MULTIPLY);
        // The databases must be open before populateagency runs, because it queries AgencyMaster
        // through db.
        connectDb();
        populateagency();
        showDialogOnButtonClick();
		// populateagency appends "Select All" at the end of the list, so this selects the last
		// entry; adapterA stays null when no agency rows exist, and the null check covers that
		// case.
		if (adapterA != null)
			cmbAgency.setSelection(adapterA.getPosition("Select All"));
		listview.setOnScrollListener(new OnScrollListener()
        {
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
            	// Records the scroll position on every scroll event so DownloadFileAsyncLOADData
            	// can restore it once it has rebuilt the adapter.
            	listviewposition = listview.getFirstVisiblePosition();
            }
        });
		cmbAgency.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            	// The spinner shows agency names, but the queries filter by code, so any name
            	// other than "Select All" is looked up in AgencyMaster and replaced by its
            	// AgencyCode.
            	AgencyCodi = cmbAgency.getSelectedItem().toString();
            	if (! AgencyCodi.contains("Select All"))
            		AgencyCodi = clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName='" + AgencyCodi + "'");
			}
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });		
		cmbOption.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        		
            	// Example: on 15 March 2024, Month_x is 3, month becomes "03", minDate becomes
            	// "2024-03-01" and maxDate becomes "2024-03-31", because getLastDayOf takes the
            	// zero-based month 2. The yyyy-MM-dd form is kept for the SQL range; the buttons
            	// show the converted form.
            	if (cmbOption.getSelectedItem().toString().equals("Current Month")) {
            		Year_x = cl.get(Calendar.YEAR);
        			Month_x = cl.get(Calendar.MONTH) + 1;
        			Day_x = cl.get(Calendar.DAY_OF_MONTH);
        			day = "" + Day_x;
        			if (day.length() == 1) day = "0" + Day_x;
        			month = "" + Month_x;
        			if (month.length() == 1) month = "0" + Month_x;
        			minDate = Year_x + "-" + month + "-" + "01";
        			maxDate = Year_x + "-" + month + "-" + getLastDayOf(Month_x-1, Year_x);
        			btnFromDate.setText(dbHelp.ConvertToDate(minDate));
        			btnToDate.setText(dbHelp.ConvertToDate(maxDate));
        			LayDateRange.setVisibility(View.GONE);

            	} else if (cmbOption.getSelectedItem().toString().equals("Previous Month")) {
            		Year_x = cl.get(Calendar.YEAR);
        			Month_x = cl.get(Calendar.MONTH) + 1;
        			Day_x = cl.get(Calendar.DAY_OF_MONTH);
        			try {
						// The current date is built from Day_x, Month_x and Year_x set just above.
						String myString = Day_x + "-" + Month_x + "-" + Year_x;
						SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
						curDate = sdf.parse(myString);
					} catch (ParseException e) {
						e.printStackTrace();
					}
        			
        			// addMonth moves curDate back one month. Date.getMonth is zero-based and
        			// getYear counts from 1900, which explains the +1 and +1900 below.
        			PrevDate = dbHelp.addMonth(curDate, -1);
        			month = "" + (PrevDate.getMonth() + 1);
        			if (month.length() == 1) month = "0" + (PrevDate.getMonth() + 1);
        			minDate = (PrevDate.getYear() + 1900) + "-" + month + "-" + "01";
        			// getLastDayOf receives the year counted from 1900 here, but since 1900 is
        			// divisible by 4, year % 4 gives the same leap result as with the full year.
        			maxDate = (PrevDate.getYear() + 1900) + "-" + month + "-" + getLastDayOf(PrevDate.getMonth(), PrevDate.getYear());
        			btnFromDate.setText(dbHelp.ConvertToDate(minDate));
        			btnToDate.setText(dbHelp.ConvertToDate(maxDate));
        			LayDateRange.setVisibility(View.GONE);

            	} else if (cmbOption.getSelectedItem().toString().equals("Next Month")) {
            		Year_x = cl.get(Calendar.YEAR);
        			Month_x = cl.get(Calendar.MONTH) + 1;
        			Day_x = cl.get(Calendar.DAY_OF_MONTH);
        			try {
						String myString = Day_x + "-" + Month_x + "-" + Year_x;
						SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
						curDate = sdf.parse(myString);
					} catch (ParseException e) {
						e.printStackTrace();
					}
        			
        			// Same steps as Previous Month, but one month ahead: the first and last days
        			// of the next calendar month become the range.
        			NextDate = dbHelp.addMonth(curDate, + 1);
        			month = "" + (NextDate.getMonth() + 1);
        			if (month.length() == 1) month = "0" + (NextDate.getMonth() + 1);
        			minDate = (NextDate.getYear() + 1900) + "-" + month + "-" + "01";
        			maxDate = (NextDate.getYear() + 1900) + "-" + month + "-" + getLastDayOf(NextDate.getMonth(), NextDate.getYear());
        			btnFromDate.setText(dbHelp.ConvertToDate(minDate));
        			btnToDate.setText(dbHelp.ConvertToDate(maxDate));
        			LayDateRange.setVisibility(View.GONE);

            	} else if (cmbOption.getSelectedItem().toString().equals("Date Range")) {
            		Year_x = cl.get(Calendar.YEAR);
        			Month_x = cl.get(Calendar.MONTH) + 1;
        			Day_x = cl.get(Calendar.DAY_OF_MONTH);
        			day = "" + Day_x;
        			if (day.length() == 1) day = "0" + Day_x;
        			month = "" + Month_x;
        			if (month.length() == 1) month = "0" + Month_x;
        			minDate = Year_x + "-" + month + "-" + "01";         			
        			maxDate = Year_x + "-" + month + "-" + getLastDayOf(Month_x-1, Year_x);
        			LayDateRange.setVisibility(View.VISIBLE);
        			list.clear();
        			unpaidComm = 0;
        			paidComm = 0;		    			
		    		// An adapter over the now empty list, so the list view is blank until Submit
		    		// is pressed.
		    		adapter = new FUPCommissionMaster_CustomizedListAdapter(CommissionRegister.this, R.id.listMPlan, list,"FUPLOG",db);
		    		adapter.notifyDataSetChanged();
		    		listview.setAdapter(adapter);
		    		lblTotalCount.setText("");

            	}
            		
			}
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
		
		
		btnBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// Closes only the policy database before finishing with a right-slide animation.
            	db.close();
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });
		btnSubmit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// Loads the rows for the current minDate, maxDate, AgencyCodi and checkbox state.
            	new DownloadFileAsyncLOADData().execute("");
            }
        });
		((ImageButton) findViewById(R.id.btnBackHeading)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	db.close();
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });
        
        btnSearch.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// Toggles the search box; when it opens it takes focus and the soft keyboard is
            	// requested.
            	if (txtSearch.isShown()) {
            		txtSearch.setVisibility(View.GONE);
                } else {
	               	txtSearch.setVisibility(View.VISIBLE);
	                txtSearch.requestFocus();
	                InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
           	 	}
            	// Clearing the text in both branches fires the text watcher, which restores the
            	// full list and the full totals.
            	txtSearch.setText("");
            }
        });

        txtSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Totals for the filtered rows only; the full-list totals in paidComm and
				// unpaidComm are left untouched.
				long paidCom = 0,unpaidCom = 0;
				if (txtSearch.getText().toString().length() > 0) {
					list4Search.clear();                                    			
	       			for (int i = 0; i < list.size(); i++)
	       			{	 
	       				// The query is upper-cased and then matched against PolicyNo as stored,
	       				// while MemberName is upper-cased before matching. Because of the else
	       				// branch, a row that matches on both is added once. Commission text such
	       				// as "Commission: ₹ 1,250" is stripped of its prefix and commas and parsed
	       				// to 1250.
	       				if (list.get(i).PolicyNo.contains(txtSearch.getText().toString().toUpperCase())) {
	       					list4Search.add(list.get(i));	       					
	       					if (list.get(i).PremiumType.equals("Paid"))
	       						paidCom += Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
	       					else if (list.get(i).PremiumType.equals("Unpaid"))
	       						unpaidCom += Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
	       				} else {	       					
		       				if (list.get(i).MemberName.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
		       					list4Search.add(list.get(i));
		       					if (list.get(i).PremiumType.equals("Paid"))
		       						paidCom += Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
		       					else if (list.get(i).PremiumType.equals("Unpaid"))
		       						unpaidCom += Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
		       				} 
	       				}
	       			}			
	       				// The adapter is rebuilt over list4Search, so the exports also see only
	       				// the filtered rows.
	       				adapter = new FUPCommissionMaster_CustomizedListAdapter(CommissionRegister.this, R.id.listMPlan, list4Search,"FUPLOG",db);
			    		adapter.notifyDataSetChanged();
			    		listview.setAdapter(adapter);
			    		String strCount = "Total: " + list4Search.size() + " Records Found";
		    			// A total line is shown only for each category whose checkbox is ticked;
		    			// the count line is always shown.
		    			if (chkPaid.isChecked()) {
		    				strCount +=  "\nPaid Commission: ₹ " + clsfunctions.fnIntwithComma("" + paidCom);
		    			}
		    			if (chkUnpaid.isChecked()) {
		    				strCount += "\nUnpaid Commission: ₹ " + clsfunctions.fnIntwithComma("" + unpaidCom);
		    			}
		                lblTotalCount.setText(strCount);	                    			
                } else {	    
		    		adapter = new FUPCommissionMaster_CustomizedListAdapter(CommissionRegister.this, R.id.listMPlan, list,"FUPLOG",db);
		    		adapter.notifyDataSetChanged();
		    		listview.setAdapter(adapter);
		    		String strCount = "Total: " + list.size() + " Records Found";
	    			if (chkPaid.isChecked()) {
	    				strCount +=  "\nPaid Commission: ₹ " + clsfunctions.fnIntwithComma("" + paidComm);
	    			}
	    			if (chkUnpaid.isChecked()) {
	    				strCount += "\nUnpaid Commission: ₹ " + clsfunctions.fnIntwithComma("" + unpaidComm);
	    			}
	                lblTotalCount.setText(strCount);
                }
				// Saved so that the next reload applies the same filter again.
				StrSearch = txtSearch.getText().toString();
			}
        });

    }

	public void showDialogOnButtonClick() {
		btnFromDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id tells onCreateDialog which listener the picker dialog gets.
				showDialog(DIALOG_ID);
			}
		});
		
		btnToDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_ID + 1);
			}
		});
		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Both pickers start from Year_x, Month_x and Day_x. Activity.showDialog calls
		// onCreateDialog only the first time each id is shown and reuses the dialog after that, so
		// these initial values are fixed at first use.
		if (id == DIALOG_ID)
			return new DatePickerDialog(this, dpickerListener, Year_x, Month_x, Day_x);
		else
			return new DatePickerDialog(this, dpickerListener1, Year_x, Month_x, Day_x);
	}
	
	// month is zero-based (0 = January)
	public static int getLastDayOf(int month, int year) {
		// Months 3, 5, 8 and 10 (April, June, September, November) have 30 days, and month 1
		// (February) has 29 days when year % 4 is 0 and 28 otherwise; every other month keeps 31.
		// Example: getLastDayOf(1, 2023) returns 28 and getLastDayOf(1, 2024) returns 29.
		int day = 31;
		switch(month) {
		case 3: case 5: case 8: case 10:
	    day = 30;
	    break;
		case 1:
	    day = (year%4 == 0) ? 29 : 28;
	    break;
		}
		return day;
	}
	
	private DatePickerDialog.OnDateSetListener dpickerListener = new DatePickerDialog.OnDateSetListener() {
        // The picker passes a zero-based month, so 5 March 2024 arrives as M = 2; the button then
        // shows "05-03-2024" and minDate becomes "2024-03-05".
        public void onDateSet(DatePicker J, int Y, int M, int Dd) {
        	// These picks also overwrite the shared date fields that the period spinner uses.
        	Year_x = Y;
        	Month_x = M;
        	Day_x = Dd;
        	String d = "" + Day_x;
			String m = "" + (Month_x + 1);
			if (d.length() == 1) d = "0" + d;
			if (m.length() == 1) m = "0" + m;
			btnFromDate.setText(d + "-" + m + "-" + Year_x);
			minDate = Year_x + "-" + m + "-" + d;
        }
    };
       
    private DatePickerDialog.OnDateSetListener dpickerListener1 = new DatePickerDialog.OnDateSetListener() {
        // Same as the from-date listener, but it sets the To button and maxDate.
        public void onDateSet(DatePicker J, int Y, int M, int Dd) {
        	Year_x = Y;
        	Month_x = M;
        	Day_x = Dd;
        	String d = "" + Day_x;
			String m = "" + (Month_x + 1);
			if (d.length() == 1) d = "0" + d;
			if (m.length() == 1) m = "0" + m;
			btnToDate.setText(d + "-" + m + "-" + Year_x);
			maxDate = Year_x + "-" + m + "-" + d;
        }
    };
	
    private void connectDb() {
		String DB_FULL_PATH = DB_PATH + DB_NAME;
		try {
			// Both databases are opened read-write from the fixed path. On failure the exception
			// is only printed and db or dbMaster stays null.
			db = SQLiteDatabase.openDatabase(DB_FULL_PATH, null,
					SQLiteDatabase.OPEN_READWRITE);
			dbMaster = SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null, SQLiteDatabase.OPEN_READWRITE);
	           
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void populateagency() {
		Cursor cursor = db.rawQuery(
				"SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey",
				null);
		// With no agency rows, the spinner gets no adapter and adapterA stays null; onCreate
		// checks for that before selecting.
		int rowCount = cursor.getCount();
		if (rowCount < 1) {
			Toast.makeText(getBaseContext(), "Agency Not Found",Toast.LENGTH_SHORT)
					.show();
			arrayAgency.clear();
		} else {
			if (cursor != null) {
				arrayAgency.clear();
				int i = 0;
				cursor.moveToFirst();

				// Reads column 1 (AgencyName) of each row, in PrimeKey order, taking exactly
				// getCount rows.
				for (i = 0; i < rowCount; i++) {
					arrayAgency.add(cursor.getString(1));
					cursor.moveToNext();
				}
				// Added after the names, so "Select All" is always the last spinner entry when any
				// agency exists.
				arrayAgency.add("Select All");
			}
			cursor.close();

			// Built after the cursor is closed, from the names already copied into arrayAgency.
			adapterA = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
		}
	}

	@SuppressLint("NewApi")
	public void ClickedCreatePDF(View view) {
		// The check uses the full loaded list; the export itself later reads the rows shown by
		// adapter.
		if (list.size() > 0) {
			showalert();
		} else {
			Toast.makeText(getBaseContext(), "No records available to export", Toast.LENGTH_LONG)
			.show();
		}
	}

	class AsyncProcessforPDF extends AsyncTask<String, String, String> {		
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... aurl) {
			try {
				// Builds the PDF off the main thread; exceptions are swallowed here and
				// onPostExecute still tries to open the file.
				prcCreatePDF();
			} catch (Exception e) {
				pg.setVisibility(View.GONE);
			}
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC",progress[0]);    
        }

        @Override
        protected void onPostExecute(String unused) {
			pg.setVisibility(View.GONE);
            // Finds the file by the name prcCreatePDF built from lsNow; prcCopyOpenPDF returns the
            // Uri, and read permission is granted to the app the user picks.
            Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "CommissionMaster" + lsNow + ".pdf");
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = Intent.createChooser(pdfOpenintent, "Open File");
            startActivityForResult(intent, 1);
        }
    }
	public void showalert() {
		// A dialog without a title or background that cannot be cancelled, offering Excel or PDF
		// export; each choice dismisses the dialog before starting its task.
		final Dialog dialog= new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogexportoptions);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(false);
		LinearLayout LayoutExcel = (LinearLayout) dialog.findViewById(R.id.LayoutExcel); 
		LinearLayout LayoutPdf = (LinearLayout) dialog.findViewById(R.id.LayoutPdf); 
		final ImageButton  btnCancel = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
		btnCancel.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	  dialog.dismiss();
          }
        });
		LayoutExcel.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  	dialog.dismiss();
		  			try {
		  				// Runs the Excel export task; its doInBackground calls MakexlSearch.
		  				new AsyncProcessforXML().execute("");
		  			} catch (Exception e) {
		  				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		  			}
	          }
	        });
		
		LayoutPdf.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  	dialog.dismiss();
		  			try {
		  				new AsyncProcessforPDF().execute("");
		  			} catch (Exception e) {
		  				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		  			}
	          }
	        });
		dialog.show();
	}

	class AsyncProcessforXML extends AsyncTask<String, String, String> {		
		@Override
        protected void onPreExecute() {
            super.onPreExecute();	
			pg.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... aurl) {
			try {
				// Writes the workbook off the main thread; as with the PDF task, exceptions are
				// dropped and the file is still opened afterwards.
				MakexlSearch();
			} catch (Exception e) {
				pg.setVisibility(View.GONE);
			}
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC",progress[0]);    
        }

        @Override
        protected void onPostExecute(String unused) {
			pg.setVisibility(View.GONE);
            // Uses the same lsNow-based name, with the .xls extension, that MakexlSearch wrote.
            Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "CommissionMaster" + lsNow + ".xls");
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		intent.setData(path);
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    		Intent intent1 = Intent.createChooser(intent, "Open File");
    		startActivityForResult(intent1, 1);
        }
    }

	public void MakexlSearch() {
		try {
			Time now = new Time();
			now.setToNow();

			// Example: 15 March 2024 at 09:05 gives "15032024_0905", so the file is
			// CommissionMaster15032024_0905.xls; two exports within one minute get the same name.
			lsNow = now.format("%d%m%Y_%H%M");		
			
			// getDir with MODE_PRIVATE returns an app-private folder and creates it if needed; the
			// exists check is an extra guard.
			File dir = new ContextWrapper(getApplicationContext()).getDir(
					"", Context.MODE_PRIVATE);
			if (!dir.exists()) {
				dir.mkdir();
			}

			File file = new File(dir, "CommissionMaster" + lsNow + ".xls");

			WritableWorkbook workbook;
			WritableSheet sheet = null;

			workbook = Workbook.createWorkbook(new FileOutputStream(file));
			// Row 0 holds the headers and data starts at row 1; the column widths are in character
			// units.
			sheet = workbook.createSheet("Sheet 1", 0);

			WritableFont headerFont = new WritableFont(WritableFont.TIMES, 25);
			headerFont.setColour(Colour.BLACK);
			WritableCellFormat headerFormat = new WritableCellFormat(headerFont);
			headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

			WritableFont fontHeaderbold = new WritableFont(WritableFont.TIMES,12);
			fontHeaderbold.setColour(Colour.BLUE);
			WritableCellFormat cellHeaderbold = new WritableCellFormat(fontHeaderbold);
			cellHeaderbold.setBackground(Colour.ORANGE);
			cellHeaderbold.setBorder(Border.ALL, BorderLineStyle.THIN);

			sheet.setColumnView(0, 7);
			sheet.addCell(new Label(0, 0, "SrNo", cellHeaderbold));

			sheet.setColumnView(1, 35);
			sheet.addCell(new Label(1, 0, "Client Name", cellHeaderbold));

			sheet.setColumnView(2, 15);
			sheet.addCell(new Label(2, 0, "Policy No", cellHeaderbold));

			sheet.setColumnView(3, 12);
			sheet.addCell(new Label(3, 0, "Old FUP", cellHeaderbold));

			sheet.setColumnView(4, 10);
			sheet.addCell(new Label(4, 0, "New FUP", cellHeaderbold));

			sheet.setColumnView(5, 10);
			sheet.addCell(new Label(5, 0, "DOC", cellHeaderbold));

			sheet.setColumnView(6, 10);
			sheet.addCell(new Label(6, 0, "Plan No", cellHeaderbold));

			sheet.setColumnView(7, 15);
			sheet.addCell(new Label(7, 0, "Term/PPT", cellHeaderbold));

			sheet.setColumnView(8, 15);
			sheet.addCell(new Label(8, 0, "Premium", cellHeaderbold));

			sheet.setColumnView(9, 15);
			sheet.addCell(new Label(9, 0, "Commission", cellHeaderbold));

			sheet.setColumnView(10, 15);
			sheet.addCell(new Label(10, 0, "Comm. Type", cellHeaderbold));

			// The Agency column (index 11) appears only when all agencies are listed, because each
			// row then needs its own agency.
			if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
				sheet.setColumnView(11, 15);
				sheet.addCell(new Label(11, 0, "Agency", cellHeaderbold));
			}
			
			int i = 0;
			int count = 1;
			int data = 1;
			
			// Iterates the current adapter, so an active search limits the export to the matching
			// rows; count is the 1-based serial number.
			for (i = 0; i < adapter.getCount(); i++) {
				sheet.addCell(new Label(0, data, "" + count));
				sheet.addCell(new Label(1, data,"" + adapter.getItem(i).MemberName));
				sheet.addCell(new Label(2, data,"" + adapter.getItem(i).PolicyNo));
				sheet.addCell(new Label(3, data,"" + adapter.getItem(i).OldFup.replace("Old FUP: ", "")));
				sheet.addCell(new Label(4, data,"" + adapter.getItem(i).NewFup.replace("New FUP: ", "")));
				sheet.addCell(new Label(5, data,"" + adapter.getItem(i).DOC.replace("DOC: ", "")));
				// Plan text is "Plan: <plan>-<term>/<ppt>..." as built in loadOnPolicies; this
				// cell keeps the part before the first hyphen, and the next cell keeps everything
				// after it, which includes the pay mode. A Plan text without a hyphen makes
				// indexOf return -1 and substring throw.
				sheet.addCell(new Label(6, data,"" + adapter.getItem(i).Plan.replace("Plan: ", "").substring(0, adapter.getItem(i).Plan.replace("Plan: ", "").indexOf("-"))));
				sheet.addCell(new Label(7, data,"" + adapter.getItem(i).Plan.replace("Plan: ", "").substring(adapter.getItem(i).Plan.replace("Plan: ", "").indexOf("-") + 1)));
				// Only the "Premium: ₹" and "Commission: ₹" prefixes are removed, so the cells
				// keep the leading space and the thousands commas.
				sheet.addCell(new Label(8, data,"" + adapter.getItem(i).Premium.replace("Premium: ₹", "")));
				sheet.addCell(new Label(9, data,"" + adapter.getItem(i).Commission.replace("Commission: ₹", "")));
				sheet.addCell(new Label(10, data,"" + adapter.getItem(i).PremiumType));

				if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
					// Two lookups per row: the policy's Agency_Primekey from Policies, then that
					// key's AgencyCode from AgencyMaster.
					String AgencyCode = clsFunctions.GETSINGLEStr(db, "Select "
							+ "AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From "
									+ "Policies Where PolicyNo='" + adapter.getItem(i).PolicyNo + "'"));

					sheet.addCell(new Label(11, data, "" + AgencyCode));
				}
				count++;
				data++;			
			}

			// Nothing reaches the file until write; close then finishes the workbook. An exception
			// before this leaves the file incomplete.
			workbook.write();
			workbook.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}

	private void prcCreatePDF() {
		try {
			Time now = new Time();
			now.setToNow();
			// Same timestamp scheme as MakexlSearch, so a PDF and an Excel file made in the same
			// minute share the stem and differ only in extension.
			lsNow = now.format("%d%m%Y_%H%M");		
			
			File dir = new ContextWrapper(getApplicationContext()).getDir("", Context.MODE_PRIVATE);
			if (!dir.exists()) {
				dir.mkdir();
			}
			File file = new File(dir, "CommissionMaster" + lsNow +".pdf");

			OutputStream output = new FileOutputStream(file);

			// Landscape A4, which gives the 11 or 12 table columns more width.
			Document document = new Document(PageSize.A4.rotate());
			PdfWriter writer = PdfWriter.getInstance(document, output);
			// Registered before document.open so the page event callbacks fire for every page,
			// including the first.
			TableHeader event = new TableHeader();
			writer.setPageEvent(event);

			document.open();

			// The whole report is a single table; PdfPTable splits it across pages on its own.
			document.add(createReportTableSearch());
			// Closing the document triggers onCloseDocument before the output stream is closed on
			// the next line.
			document.close();

			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Page event handler: writes the report date at the foot of every page and, once the document
	 * closes, fills a small template with the page count.
	 */
	class TableHeader extends PdfPageEventHelper {
	    String header;
	    PdfTemplate total;
	 
	    public void setHeader(String header) {
	        this.header = header;
	    }
	 
	    @Override
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        // A 30 x 16 point template created when the document opens, so it exists before the
	        // final page count is known.
	        total = writer.getDirectContent().createTemplate(30, 16);
	    }
	 
	    @Override
	    public void onEndPage(PdfWriter writer, Document document) {
	    	// Built as dd/MM/yyyy from the current clock, e.g. "05/03/2024", and redrawn on each
	    	// page end.
	    	Calendar c = Calendar.getInstance();
			String strReportDate = "" + (c.get(Calendar.DAY_OF_MONTH));
			if (strReportDate.length() == 1) {
				strReportDate = "0" + strReportDate;
			}
			String strReportMonth = "" + (c.get(Calendar.MONTH) + 1);
			if (strReportMonth.length() == 1) {
				strReportMonth = "0" + strReportMonth;
			}

			strReportDate = strReportDate + "/" + strReportMonth + "/" + c.get(Calendar.YEAR);

	        PdfContentByte cb = writer.getDirectContent();
			FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,
					Font.NORMAL);
			Chunk reportChunk = new Chunk("Report Date: " + strReportDate);
			reportChunk.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,
					Font.NORMAL));
			// Left-aligned at x = 20 and y = 18 points from the page's bottom-left corner, in
			// 7-point Times.
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(reportChunk),
					20, 18, 0);
	    }
	    
	    @Override
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        // At close time the page number has already moved one past the last page, so
	        // subtracting 1 gives the number of pages written.
	        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                2, 2, 0);
	    }
	}
		
	public PdfPTable createReportTableSearch() {
		PdfPTable table;

		// 12 columns when all agencies are shown (the extra one is Agency), otherwise 11. The
		// title and range rows span this same count, and columnWidths below must have a matching
		// number of entries.
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			table = new PdfPTable(12);
		} else {
			table = new PdfPTable(11);
		}

	    table.setHorizontalAlignment(Element.ALIGN_LEFT);
	    table.setWidthPercentage(100);

		Font font14 = FontFactory.getFont("Times-Bold", 24);
		font14.setColor(bColor);
		
		String strHead = "Commission Details";
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			strHead = "Commission Details";
		} else {
			// With one agency selected, its display name goes into the title.
			strHead = "Commission Details for " + cmbAgency.getSelectedItem().toString();
		}
		
		PdfPCell cell = new PdfPCell(new Phrase(
				new Phrase(strHead, font14)));

		cell.setFixedHeight(38f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			cell.setColspan(12);
		} else {
			cell.setColspan(11);
		}
		
		table.addCell(cell);
	    
		// minDate and maxDate are in yyyy-MM-dd form; they are converted for display, as on the
		// date buttons.
		strHead = "Between " + dbHelp.ConvertToDate(minDate) + " and " + dbHelp.ConvertToDate(maxDate);
		 
		font14 = FontFactory.getFont("Helvetica-Bold", 9);	
		
		cell = new PdfPCell(new Phrase(new Phrase(strHead, font14)));

		cell.setFixedHeight(20f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			cell.setColspan(12);
		} else {
			cell.setColspan(11);
		}
		
		table.addCell(cell);
	    
		font14 = FontFactory.getFont("Helvetica-Bold", 9);
		font14.setColor(BaseColor.WHITE);

		cell = new PdfPCell(new Phrase(new Phrase("Sr No", font14)));
		
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(cell);

		font14 = FontFactory.getFont("Helvetica-Bold", 9);
		font14.setColor(BaseColor.WHITE);
		
		cell = new PdfPCell(new Phrase(new Phrase("Client Name", font14)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Policy No", font14)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Old FUP", font14)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("New FUP", font14)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("DOC", font14)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Plan No", font14)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Term/PPT", font14)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Premium", font14)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Commission", font14)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Type", font14)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
		table.addCell(cell);

		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			cell = new PdfPCell(new Phrase(new Phrase("Agency", font14)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			
			table.addCell(cell);
		}		
		
		Font font12;		
		int i=0,count=1;
		
		font12 = FontFactory.getFont("Helvetica-Bold", 10);
		font12.setColor(BaseColor.BLACK);
		
		// Reads the rows from adapter, as the Excel export does, so a search filter also applies
		// to the PDF; count is the serial number starting at 1.
		for (i = 0; i < adapter.getCount(); i++,count++)
		{
			cell = new PdfPCell(new Phrase(new Phrase("" + count, font12)));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(PdfPCell.BOX);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).MemberName,font12)));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(PdfPCell.BOX);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).PolicyNo,font12)));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(PdfPCell.BOX);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).OldFup.replace("Old FUP: ", ""),font12)));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(PdfPCell.BOX);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(" " +  adapter.getItem(i).NewFup.replace("New FUP: ", ""),font12)));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(PdfPCell.BOX);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).DOC.replace("DOC: ", ""),font12)));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(PdfPCell.BOX);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
			table.addCell(cell);

			// Splits the Plan text at the first hyphen in the same way as the Excel export: plan
			// number here, term/PPT and mode in the next cell.
			cell = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).Plan.replace("Plan: ", "").substring(0, adapter.getItem(i).Plan.replace("Plan: ", "").indexOf("-")),font12)));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(PdfPCell.BOX);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).Plan.replace("Plan: ", "").substring(adapter.getItem(i).Plan.replace("Plan: ", "").indexOf("-") + 1),font12)));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(PdfPCell.BOX);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
			table.addCell(cell);

			// Unlike the Excel export, only "Premium: " and "Commission: " are removed here, so
			// the rupee sign stays in the PDF cells.
			cell = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).Premium.replace("Premium: ", ""),font12)));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(PdfPCell.BOX);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).Commission.replace("Commission: ", ""),font12)));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(PdfPCell.BOX);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(" " + adapter.getItem(i).PremiumType,font12)));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(PdfPCell.BOX);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
			table.addCell(cell);
			
			if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
				// Same two-step lookup as the Excel export: policy to Agency_Primekey, then key to
				// AgencyCode.
				String AgencyCode = clsFunctions.GETSINGLEStr(db, "Select "
						+ "AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From "
								+ "Policies Where PolicyNo='" + adapter.getItem(i).PolicyNo + "'"));

				cell = new PdfPCell(new Phrase(new Phrase(" " + AgencyCode,font12)));
				cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
				cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell.setBorder(PdfPCell.BOX);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
			
				table.addCell(cell);
			}
		}
	    float[] columnWidths;
		    	
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			// Relative widths, 12 entries for 12 columns and 11 for 11; a count mismatch makes
			// setWidths throw, which is caught below, and the table keeps its default widths.
			columnWidths = new float[] {4,13,9,9,9,9,6,6,10,8,9,8};
		} else {
			columnWidths = new float[] {6,13,10,10,10,9,6,6,10,10,10};
		}
	    
	    try {
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		return table;
	}	
	
	private void loadOnPolicies() {
		try {
			// Rebuilds the list and both totals from scratch on every load.
			list.clear();
			unpaidComm = 0;
			paidComm = 0;
			// The LEFT JOIN keeps policies with no FUPUPDATE row, using FUPDate for both OldFUP
			// and NewFUP and '0' for CommAmt. Dates are yyyy-MM-dd text, so BETWEEN compares them
			// correctly as strings. Column indexes used below: 0 PolicyNo, 1 OldFUP, 2 NewFUP, 3
			// CommAmt, 4 FUPDate, 5 TotalPremium, 6 Plan, 7 Term, 8 PPT, 9 DOC, 10 PayMode.
			String strQry = "Select Policies.PolicyNo,IFNULL(OldFUP,FUPDate) as OldFUP,"
					+ "IFNULL(NewFUP,FUPDate) as NewFUP,IFNULL(CommAmt,'0') as CommAmt,FUPDate,"
					+ "TotalPremium,[Plan],Term,PPT,DOC,PayMode from Policies"
					+ " Left Join FUPUPDATE on Policies.PolicyNo=FUPUPDATE.PolicyNo"
					+ " where (FUPDATE between '" + minDate  + "' and '" + maxDate
					+ "' or OLDFUP between '" + minDate + "' and '" + maxDate + "')";

			// For an agency code containing "Others", the key is looked up by that code or by code
			// '123456789', and GETSINGLEDbl supplies the single value used as the key. Any other
			// code except "Select All" is filtered by its own key; "Select All" adds no agency
			// filter.
			if (AgencyCodi.contains("Others")) {
				strQry += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where "
					+ "AgencyCode='" + AgencyCodi + "' Or AgencyCode='123456789'");
				
			} else if (! AgencyCodi.contains("Select All")) {
				strQry += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select "
						+ "PrimeKey From AgencyMaster Where AgencyCode='" + AgencyCodi + "'");
			}
			strQry += " Order by FUPDate";
        	Cursor c = db.rawQuery(strQry, null);
		    c.moveToFirst();
		    while (c.isAfterLast() == false) {
		    	// The member name is the FamilyMemberMaster row whose key is the policy's
		    	// LA_Primekey.
		    	String memberName = dbHelp.getSingleStr(db, "select MemberName from FamilyMemberMaster "
		    			+ "where PrimeKey=(select LA_Primekey from Policies where PolicyNo='" + c.getString(0) + "')");
		    	
		    	// A row counts as unpaid when OldFUP equals NewFUP, meaning no update moved the
		    	// due date. Its commission is then calculated, since no stored amount exists. Each
		    	// row goes into only one category, and only when that category's checkbox is
		    	// ticked.
		    	if (c.getString(1).equals(c.getString(2)) && chkUnpaid.isChecked()) {
		    		String strDate = dbHelp.ConvertToDate("" + c.getString(2));
		    		
		    		// Arguments in order: DOC, raw OldFUP, converted NewFUP as the follow-up date,
		    		// PayMode, TotalPremium, Term, PPT and Plan; result[1] is the commission as
		    		// text.
		    		String[] result = prcCalCommissionNew(""+c.getString(9), ""+c.getString(1),strDate, ""+c.getString(10), "" + c.getString(5), "" + c.getString(7), "" + c.getString(8), "" + c.getString(6));
		            list.add(new FUPCommissionMaster_ListViewItems("" + memberName, "" + c.getString(0),
								"Old FUP: " + dbHelp.ConvertToDate(c.getString(1)),
				    			"New FUP: " + dbHelp.ConvertToDate(c.getString(2)), 
				    			"Premium: ₹ " + clsfunctions.fnIntwithComma(c.getString(5)),
				    			"Plan: " +c.getString(6) + "-" + c.getString(7) + "/" + c.getString(8) + " (" + dbHelp.ConvetModefrmiNT(c.getString(10)) + ")", 
				    			"DOC: " + dbHelp.ConvertToDate(c.getString(9)),
				    			"Commission: ₹ "+ clsfunctions.fnIntwithComma(result[1]), "Unpaid"));
			    	// If prcCalCommissionNew failed, result[1] is null, which turns into "null"
			    	// here and adds nothing to the total.
			    	if (("" + result[1]).equals("null")) {
			    		unpaidComm += 0;
			    	} else {
			    		unpaidComm += Long.parseLong(result[1]);
			    	}
	        	}
	        	// Paid rows use the stored CommAmt, or '0' from the IFNULL, instead of a
	        	// calculated value; a non-numeric CommAmt makes parseLong throw and stops the
	        	// loop.
	        	if (! c.getString(1).equals(c.getString(2)) && chkPaid.isChecked()) {				    		
		    		list.add(new FUPCommissionMaster_ListViewItems(""+ memberName, "" + c.getString(0),
			    			"Old FUP: " + dbHelp.ConvertToDate(c.getString(1)),
			    			"New FUP: " + dbHelp.ConvertToDate(c.getString(2)), 
			    			"Premium: ₹ " + clsfunctions.fnIntwithComma(c.getString(5)),
			    			"Plan: "  + c.getString(6) + "-" + c.getString(7) + "/" + c.getString(8) + " " + dbHelp.ConvetModefrmiNT(c.getString(10)),
			    			"DOC: " + dbHelp.ConvertToDate(c.getString(9)),"Commission: ₹ "+ clsfunctions.fnIntwithComma(c.getString(3)), "Paid"));
		    		paidComm += Long.parseLong(c.getString(3));
				}
		        c.moveToNext();
		    }		    			    
        } catch (Exception e) {
	        e.printStackTrace();
        }
    }	
	
	/**
	 * Returns a two-entry array: [0] "New" or "Renewal", and [1] the commission as text. If any
	 * step throws, the entries not yet assigned stay null.
	 */
	public String[] prcCalCommissionNew(String pDOC, String pFUPDate,String pFollowUpDate, String pPayMode, String pPremium, String pTerm, String pPPT, String strPlan) {
		String Commtype = "New";
		int policyyears = 0;
        String str[] = new String[2];

        try {         	
    		Calendar c = Calendar.getInstance();   
    		int yearcal = c.get(Calendar.YEAR);
    		int monthcal = c.get(Calendar.MONTH) + 1;
    		int daycal = c.get(Calendar.DAY_OF_MONTH);

    		// Today as dd-MM-yyyy, e.g. "05-03-2024", zero-padded so it fits the parser below.
    		String strsysdate = "" + daycal;
    		if (strsysdate.length() == 1) {
    			strsysdate = "0" + daycal;
    		}
    		strsysdate = strsysdate + "-";
    		String strsysmonth = "" + monthcal;
    		if (strsysmonth.length() == 1) {
    			strsysmonth = "0" + monthcal;
    		}

    		strsysdate = strsysdate + strsysmonth + "-" + yearcal;
    		
   		 	SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	   	 	PayM = dbHelp.ConvetModefrmiNT(pPayMode);
	   	 	try {	   	    
	   	 		 // All three dates are parsed as dd-MM-yyyy, so ConvertToDate must return that
	   	 		 // form. A parse failure is only printed and leaves the previous value in the Date
	   	 		 // field.
	   	 		 DOCDate = sdf.parse(dbHelp.ConvertToDate(pDOC));
	   	 		 dtFUPDate = sdf.parse(pFollowUpDate);
	   	 	 	 curDate = sdf.parse(strsysdate);
	   	 	} catch (ParseException e) {
	   	 		e.printStackTrace();
	   	 	}
	   	 	// Dividing milliseconds by 86,400,000 gives whole days since the epoch, so the
	   	 	// difference is the number of days from DOC to the follow-up date.
	   	 	long br_cr_diff = (dtFUPDate.getTime() / (24 * 60 * 60 * 1000));
	    	long lr_cr_diff = (DOCDate.getTime() / (24 * 60 * 60 * 1000));
	    	
	        int days = (int) (br_cr_diff - (int)lr_cr_diff);
	        
	        double days2 = days / 365.0;
	        
	        // Policy years round up and are at least 1. Example: 100 days gives 0, which becomes
	        // 1; 365 days gives exactly 1; 400 days gives 1, and 400 / 365.0 ≈ 1.096 is greater
	        // than 1, so it becomes 2.
	        policyyears =  (int) (days / 365);
	   		if (policyyears==0)
	   			policyyears=1;	   			
	   		else if (days2 > policyyears) {
	   			policyyears++;
	   		}
			
			// Takes the first letter of the pay mode text, after "ECS/SSS" is mapped to "Mly", so
			// that mode counts as "M". An empty mode makes substring throw.
			String strmode = PayM.replace("ECS/SSS", "Mly").substring(0, 1);

			String pDOB = dbHelp.ConvertToDate(pDOC);
	   		DateTime dtpDOBServer = new DateTime(DOCDate);
			
			// pDOB actually holds the converted DOC, and today's date is passed as the valuation
			// date. The first entries of the returned array are read below as installments, late
			// fee and a gross amount.
			String[] str1 = calculator.calculatePolicyValues(pPremium, strmode, strsysdate, pDOB, Double.parseDouble(pTerm), dtpDOBServer,Double.parseDouble(pPPT));
			
			iPinstallments = 1;
			iPremium = Long.parseLong(pPremium);
			
			String strPolicyType = "Inforce";
			
            // "0.0" or "0.00" in str1[0] means no installments are due: one installment, no late
            // fee, and service tax from fnSreviceTax. Otherwise the installment count and late fee
            // come from str1, and the tax is the gross amount minus the late fee and
            // iTotalPremium.
            if (str1[0].equals("0.0") | str1[0].equals("0.00")) {
	            	iLateFee = 0;
	            	iTotalPremium = (int)iPremium;
	            	iSerTax = fnSreviceTax(strPlan, "" + iPremium, DOCDate, curDate);
            } else {
            	iPinstallments = Integer.parseInt(str1[0].replace(".0", ""));
            	iLateFee =  Math.round(Long.parseLong(str1[1].replace(".0", "")));
            	iTotalPremium = (Integer.parseInt(str1[0].replace(".0", "")) * Integer.parseInt(pTerm));
            	iPinstallments = Integer.parseInt(str1[0].replace(".0", ""));
            	iSerTax = Math.round(Long.parseLong(str1[2].replace(".0", "")) - iLateFee - iTotalPremium);
            }
            
            iPremium=Long.parseLong(pPremium);
            
        	// Total payable is installments × premium + late fee + service tax; for example, 2 ×
        	// 5000 + 100 + 225 = 10325.
        	iTotalPremium = (int) ((iPinstallments * iPremium) + iLateFee);
        	iTotalPremium = iTotalPremium + iSerTax;
        	
        	// The commission itself comes from prcPolicyComm on the master database, with the
        	// policy type fixed at "Inforce" and the follow-up date converted to SQLite form. The
        	// cast to long drops any fraction.
        	iCommission = (long) clsFunctions.prcPolicyComm(dbMaster, strPolicyType,pDOC,pFUPDate, clsFunctions.ConvertToSQLiteDate(pFollowUpDate),
        			pTerm, pPPT, pPayMode,pPremium, strPlan);
            
			// The type depends only on the policy years computed above: exactly 1 is "New",
			// anything more is "Renewal".
			if (policyyears == 1) {
				Commtype = "New";
			} else {
				Commtype = "Renewal";
			}
			
			str[0] = Commtype;
			str[1] = "" + iCommission;
    		
        } catch (Exception e) {
	        e.printStackTrace();
        }
        return str;
    }
	
	private long fnSreviceTax(String strPlan, String pPremium, Date pDate, Date curDate)
	{
		// Whole days from pDate to curDate, counted the same way as in prcCalCommissionNew.
		int days = (int) (curDate.getTime() / (24 * 60 * 60 * 1000)
				- (int)(pDate.getTime() / (24 * 60 * 60 * 1000)));
		
		// The rounding differs from prcCalCommissionNew: any full year adds one more, so 365 days
		// gives 2 here but 1 there, while under 365 days gives 1 in both.
		int policyyears = days / 365;
		
		if (policyyears == 0) {
			policyyears = 1;
		} else {			
			policyyears = policyyears + 1;
		}
		
        double iSerTax = 0;
        // Only dates in 2014 or later get a rate, taken from prcSTaxPercentage with 1 for the
        // first policy year and 2 for later years; earlier dates get zero tax.
        if ((pDate.getYear() + 1900)  >= 2014) {
            if (policyyears == 1) {
	            iSerTax = gc.prcSTaxPercentage(strPlan, 1);
            } else {
	            iSerTax = gc.prcSTaxPercentage(strPlan, 2);
            }
        } else {
            iSerTax = 0;
        }            

        // The tax is premium × rate / 100, rounded to the nearest whole unit; for example, a
        // premium of 10000 at a rate of 2 gives 200.
        return Math.round(Double.parseDouble(pPremium) * (iSerTax) / 100);
	}

	class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {		
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... aurl) {
            	// loadOnPolicies reads the checkboxes and the list, so it is posted to the main
            	// thread. It is posted before doInBackground returns, which queues it ahead of
            	// onPostExecute and makes the load finish before the results are shown.
            	runOnUiThread(new Runnable() {
            		@Override
            		public void run() {                		
                		try {
                			loadOnPolicies(); 
                		} catch (Exception e) {
                			pg.setVisibility(View.GONE);
                			e.getStackTrace();
                		}
            		}
            	});
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC",progress[0]);    
        }

        @Override
        protected void onPostExecute(String unused) {
        	try {
        		// Putting the saved text back into the search box fires the text watcher. The code
        		// below then filters again and also restores the scroll position.
        		txtSearch.setText(StrSearch);
        		pg.setVisibility(View.GONE);
				// Same policy-number and member-name match as the text watcher, with totals
				// counted only over the matching rows.
				if (StrSearch.length() > 0) {
					list4Search.clear();
					long paidCom = 0,unpaidCom = 0;
					
	       			for (int i = 0; i < list.size(); i++)
	       			{
	       				if (list.get(i).PolicyNo.contains(txtSearch.getText().toString().toUpperCase())) {
	       					list4Search.add(list.get(i));
	       					if (list.get(i).PremiumType.equals("Paid"))
	       						paidCom += Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
	       					else if (list.get(i).PremiumType.equals("Unpaid"))
	       						unpaidCom += Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
	       				} else {	       					
		       				if (list.get(i).MemberName.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
		       					list4Search.add(list.get(i));
		       					
		       					if (list.get(i).PremiumType.equals("Paid"))
		       						paidCom += Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
		       					else if (list.get(i).PremiumType.equals("Unpaid"))
		       						unpaidCom += Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
		       				} 
	       				}
	       			}			
	       				adapter = new FUPCommissionMaster_CustomizedListAdapter(CommissionRegister.this, R.id.listMPlan, list4Search,"FUPLOG",db);
			    		adapter.notifyDataSetChanged();
			    		listview.setAdapter(adapter);

	       				String strCount = "Total: " + list4Search.size() + " Records Found";

			    			if (chkPaid.isChecked()) {
			    				strCount +=  "\nPaid Commission: ₹ " + clsfunctions.fnIntwithComma("" + paidCom);
			    			}
			    			if (chkUnpaid.isChecked()) {
			    				strCount += "\nUnpaid Commission: ₹ " + clsfunctions.fnIntwithComma("" + unpaidCom);
			    			}
			                lblTotalCount.setText(strCount);
			                // Restores the scroll position recorded by the scroll listener; if the
			                // new list is shorter, the list view clamps the position.
			                listview.setSelection(listviewposition);
		    	} else {	    
		    		// With no search text, the full list and the totals from loadOnPolicies are
		    		// shown.
		    		adapter = new FUPCommissionMaster_CustomizedListAdapter(CommissionRegister.this, R.id.listMPlan, list,"FUPLOG",db);
		    		adapter.notifyDataSetChanged();
		    		listview.setAdapter(adapter);

		    		listview.setSelection(listviewposition);

	       			String strCount = "Total: " + list.size() + " Records Found";
		    			if (chkPaid.isChecked()) {
		    				strCount +=  "\nPaid Commission: ₹ " + clsfunctions.fnIntwithComma("" + paidComm);
		    			}
		    			if (chkUnpaid.isChecked()) {
		    				strCount += "\nUnpaid Commission: ₹ " + clsfunctions.fnIntwithComma("" + unpaidComm);
		    			}
		                lblTotalCount.setText(strCount);
		    	}
        	}  catch (Exception e) {
			    e.getStackTrace();
        	}
        }
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The hardware back key closes both databases before finishing, and true marks the key as
		// handled.
		case KeyEvent.KEYCODE_BACK:		
			db.close();
			dbMaster.close();
	        finish();
	        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	        return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Routes the base context through LocaleHelper before any resources are loaded, so the
		// screen uses the context LocaleHelper returns.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

}
