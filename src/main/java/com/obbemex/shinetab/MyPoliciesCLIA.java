/*
 * Shows the active or deleted rows of the PoliciesCLIA table, each joined with its
 * FamilyMemberMasterCLIA member, as a searchable list, and exports the rows currently held by the
 * list adapter to an .xls file or a landscape .pdf file. The agency spinner, the sort/filter
 * dialog and the search box all write shared fields (AgencyCodi, OrderBy, PolicyType, ModeSelBy,
 * StrSearch, whClicked). loadOnPolicies reads those fields to build its SQL, and onPostExecute
 * then rebuilds the adapter. fnPolicyCondition turns the stored status and dates into a display
 * state, and it may write Matured or Lapsed back to the table. Both database handles are opened
 * once in onCreate, and goBack closes them.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.itextpdf.text.Rectangle;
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

public class MyPoliciesCLIA extends Activity {
	public static int ichanged;
	ImageButton btnSearch,btnpdf;
	EditText txtSearch;
	private ListView listview;
	TextView lbllable1,lbllable2;
	/**
	 * Absolute path of the app's databases directory. connectDb and the reopen fallback in
	 * loadOnPolicies join it with DB_NAME or MASTER_DB.
	 */
	String DB_PATH =  "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB="mrtabledb.sqlite";
	SQLiteDatabase db,dbMaster;
	/**
	 * list holds every row of the last load. list4Search holds the subset whose policy number or
	 * holder name matches the search text. The adapter is built from one or the other, depending
	 * on whether StrSearch is empty.
	 */
	ArrayList<MyPolicies_ListViewItemsNew> list = new ArrayList<MyPolicies_ListViewItemsNew>();
	ArrayList<MyPolicies_ListViewItemsNew> list4Search = new ArrayList<MyPolicies_ListViewItemsNew>();
	String QueryStr;
	ArrayList<String> arrayAgency=new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	CommonFunctions clsFunctions = new CommonFunctions();
	Databasehelper dbHandler = new Databasehelper(this);
	/**
	 * Per-row display strings shared by both loaders; each one is overwritten for every cursor row
	 * before that row's list item is built.
	 */
	String FUPDate,Plan,Premium,PlsUpdate;
	Spinner cmbAgency;
	CheckBox chkNoAddress;
	/**
	 * StrLoanSurr carries the row's address text, or "No Address", into the list item. day, month
	 * and sDate hold today's date, zero-padded, which fnPolicyCondition parses as curDate.
	 */
	String StrLoanSurr="No",strPolicyCondition,day,month,sDate;
	MyPolicies_CustomizedListAdapterNewCLIA adapter;
	/**
	 * Last text typed in the search box. The loaders write it back into txtSearch so that the
	 * watcher re-filters a freshly loaded list.
	 */
	String StrSearch="";
	/**
	 * iCount counts the rows kept by loadOnPolicies and feeds the "N Policies" label. alAdd
	 * becomes 1 once any status, surrender or death-claim filter is active; while it is 0, every
	 * row is added unfiltered.
	 */
	int iCount=0,alAdd=0;
	private int mYear, mMonth, mDay;
	/**
	 * Sort and filter state, set by the agency spinner and the sort dialog and read by
	 * loadOnPolicies when it builds its query. OrderBy is a column name, ModeSelBy a comma list of
	 * pay mode digits, and PolicyType a comma list of condition names.
	 */
	String OrderBy="",ModeSelBy="",AgencyCodi="",PolicyType="",PolicyTypeDeathClaim="",PolicyTypeSurrender="";
	/**
	 * Orange used for the PDF caption text and for the header cell backgrounds.
	 */
	BaseColor bColor= new BaseColor(255, 127, 39);
	Calendar cl = Calendar.getInstance();
	/**
	 * Scratch dates written by fnPolicyCondition; because they are fields, each call overwrites
	 * the previous row's values.
	 */
	Date DOCDateNew,DOCDate;
	Date dtFUPDate,curDate;
	/**
	 * Parses sDate and, in fnPolicyCondition, the output of dbHandler.ConvertToDate; a string in
	 * any other layout throws ParseException.
	 */
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Holds 0 while the active list is shown and 1 for the deleted list. It is appended to the
	 * adapter mode ("AllPolicies0" or "AllPolicies1") and decides which label the search watcher
	 * updates.
	 */
	String whClicked="";
    ArrayList<CommissionPolicies> commList = new ArrayList<CommissionPolicies>();
	 /**
	  * Timestamp part of the export file name. MakexlSearch or prcCreatePDF sets it in the
	  * background, and onPostExecute reads it again to find the same file.
	  */
	 String lsNow="";
	 FloatingActionButton mFab;
	 /**
	  * True when the last load met a policy number containing "*"; fabClicked then shows a toast
	  * instead of the sort dialog.
	  */
	 boolean restrictFAB=false;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_policies_clia);
		// Installs a VM policy built with no checks enabled, replacing any earlier policy for the
		// process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		
		btnSearch=(ImageButton)findViewById(R.id.btnSearch);
		txtSearch=(EditText)findViewById(R.id.txtSearchText);
		listview=(ListView)findViewById(R.id.listView);
		lbllable1=(TextView)findViewById(R.id.lbltext1);
		lbllable2=(TextView)findViewById(R.id.lbltext2);
		cmbAgency=(Spinner)findViewById(R.id.cmbAgency);
		btnpdf=(ImageButton)findViewById(R.id.btnpdf);
		
		pg = (ProgressBar) findViewById(R.id.progressBarSteps);
		pg.setVisibility(View.VISIBLE);
		// Tints the indeterminate spinner blue. It stays visible until one of the load tasks hides
		// it.
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY);
		listview.setFocusable(false);
		listview.setTextFilterEnabled(true);
		
		mFab=(FloatingActionButton)findViewById(R.id.floatingActionButton1);
		int color1 = getResources().getColor(R.color.headingcolor);
		mFab.setColor(color1);
		Drawable icon = getResources().getDrawable(R.drawable.fab);
		mFab.setDrawable(icon);
		
		// The month is made 1-based because Calendar.MONTH counts from 0. Single digits are
		// padded, so day 5 and month 3 become "05" and "03", and sDate comes out in the dd-MM-yyyy
		// form that df parses.
		mYear = cl.get(Calendar.YEAR);
		mMonth = (cl.get(Calendar.MONTH) + 1);
		mDay = cl.get(Calendar.DAY_OF_MONTH);
		day = ""+mDay;
		if(day.length()==1)
		{
			day="0"+mDay;
		}
		month = ""+mMonth;
		if(month.length()==1)
		{
			month="0"+mMonth;
		}
		sDate = day+"-"+month+"-"+mYear;
		
		 // Only onScroll does work. It records the first visible row so that onPostExecute can
		 // scroll back to it with setSelection after a reload.
		 listview.setOnScrollListener(new AbsListView.OnScrollListener(){
				public void onScrollStateChanged(AbsListView abs, int stt)
				{
				
				}
				
				public void onScroll(AbsListView av, int a, int b, int c)
				{
					listviewposition = listview.getFirstVisiblePosition();
				}
			});
		
		// The databases must be open before populateagency reads agency names and before the
		// spinner's first selection starts a load.
		connectDb();
		OrderBy="";
       populateagency();
       
       // When the "Agency" extra is absent, getStringExtra returns null and trim() throws. The
       // catch then selects "Select All", and AgencyCodi stays null. The spinner callback looks up
       // an AgencyCode for the name "Select All"; querySingleString returns "" when no such agency
       // exists, and a value of length 0 turns off the agency clause in loadOnPolicies.
       try{
		AgencyCodi=getIntent().getStringExtra("Agency").trim();
		if(AgencyCodi!=null)
		{
			cmbAgency.setSelection(adapterA.getPosition(AgencyCodi));
		}
		}catch(Exception ex)
		{
			// adapterA is null when populateagency found no agencies, so the fallback selection is
			// skipped.
			if(adapterA!=null)
				cmbAgency.setSelection(adapterA.getPosition("Select All"));
			ex.printStackTrace();
		}
		
       
		// An empty PoliciesCLIA table opens BackupRestoreAuto for result with request code 0, and
		// only below API level 30.
		if(clsFunctions.GETSINGLEDbl(db,"Select Count(*) from PoliciesCLIA")<1)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {//30
                startActivityForResult(new Intent(MyPoliciesCLIA.this,BackupRestoreAuto.class),0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
			
		}
		
		// The deleted-policies label is shown only when at least one row has Status 'Deleted'. Its
		// count text is filled in at the end of onCreate.
		int dbl=dbHandler.GetSingleRecordInt(db, "Select Count(PolicyNo) From PoliciesCLIA Where Status IN ('Deleted')");
		
		if(dbl>0)
		{
			lbllable2.setVisibility(View.VISIBLE);
		}else
		{
			lbllable2.setVisibility(View.GONE);
		}
		
		// Tapping the active count reloads the active list on the background task.
		lbllable1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				whClicked="0";
				new DownloadFileAsyncLOADData().execute("");
			}
		});
		
		lbllable2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// whClicked must be 1 before loadDelPolicies runs, so that its adapter and the
				// search watcher use the deleted-list mode and update lbllable2.
				whClicked="1";
				pg.setVisibility(View.VISIBLE);
				loadDelPolicies();
				pg.setVisibility(View.GONE);
			}
		});
		
		// Each selection stores the agency and reloads the active list. The spinner also reports
		// its first selection after setup, and that callback performs the first load of the
		// screen.
		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Only the call made while AgencyCodi is still null maps the spinner's name to its
				// AgencyCode through AgencyMasterCLIA. Later calls keep the displayed name itself,
				// which loadOnPolicies matches against trim(AgencyName).
				if(AgencyCodi==null)
				{
					  AgencyCodi=cmbAgency.getSelectedItem().toString();	
					  AgencyCodi=querySingleString("SELECT AgencyCode FROM AgencyMasterCLIA Where AgencyName=?", AgencyCodi);
				}	
				else
				{
				  AgencyCodi=cmbAgency.getSelectedItem().toString();
				}
				whClicked="0";
				new DownloadFileAsyncLOADData().execute("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		ImageButton btnBackHeading=	findViewById(R.id.btnBackHeading);
        btnBackHeading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	goBack();
            }
        });
		
		// Toggles the search box and shows the soft keyboard when the box opens. Clearing the text
		// in both cases fires the watcher with an empty string, which only resets StrSearch; the
		// adapter keeps the rows it last showed until the next load.
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				if(txtSearch.isShown())
				{
					txtSearch.setVisibility(android.view.View.GONE);
				}else
				{
					txtSearch.setVisibility(android.view.View.VISIBLE);
					txtSearch.requestFocus();
					 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);

				}
				txtSearch.setText("");
			}
		});
		
		// Filters on every keystroke by scanning list and rebuilding the adapter from list4Search.
		// The stored policy number is tested against the upper-cased query, while the holder name
		// is upper-cased as well. So "ab" matches a holder named "Abc", but matches a policy
		// number only if it contains "AB". An empty query skips the scan and leaves the current
		// adapter in place.
		txtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (txtSearch.getText().toString().length() > 0) {
					list4Search.clear();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).PolicyNo.contains(txtSearch
								.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
						} else if (list
								.get(i).HolderName
								.toUpperCase()
								.contains(
										txtSearch.getText().toString()
												.toUpperCase())) {
							list4Search.add(list.get(i));
						}
					}
					adapter = new MyPolicies_CustomizedListAdapterNewCLIA(MyPoliciesCLIA.this, R.id.listMPlan,
							list4Search, "AllPolicies"+whClicked,db,dbMaster);
					// The count goes to the label of whichever list is showing.
					if(whClicked.contains("0"))
					{
						lbllable1.setText(adapter.getCount() + " Policies");
					}else
					{
						lbllable2.setText(adapter.getCount() + " Policies deleted");
					}
					
					listview.setAdapter(adapter);
				}
				
	
				// Saved even when empty, so the next load knows whether to re-filter.
				StrSearch=txtSearch.getText().toString();
				
			}
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		// Export uses the adapter's current rows, so an active search or filter limits what is
		// written.
		btnpdf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(adapter.getCount()>0)
				{
					showalert();				
				}else
	 			{
	 				Toast.makeText(getBaseContext(), "No records available to export",Toast.LENGTH_LONG).show();
	 			}
			}
		});
		
		
			// Sets the deleted count text once; loadDelPolicies later replaces it with the count
			// of the rows it shows.
			int dbl2=dbHandler.GetSingleRecordInt(db, "Select Count(PolicyNo) From PoliciesCLIA Where Status IN ('Deleted')");
			lbllable2.setText(dbl2 + " Policies deleted");
}
    /**
     * Builds a non-cancelable export dialog that closes only through its back button or one of the
     * two export choices. Each choice dismisses the dialog and starts its own background export.
     */
    public void showalert() {

		Dialog mdialogalert= new Dialog(MyPoliciesCLIA.this);
		mdialogalert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialogalert.setContentView(R.layout.dialogexportoptions);
		mdialogalert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mdialogalert.setCancelable(false);

		LinearLayout LayoutExcel=(LinearLayout)mdialogalert.findViewById(R.id.LayoutExcel);

		LinearLayout LayoutPdf=(LinearLayout)mdialogalert.findViewById(R.id.LayoutPdf);

		ImageButton btnCancel=(ImageButton)mdialogalert.findViewById(R.id.btnBackHeading);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mdialogalert.dismiss();
			}
		});


		LayoutExcel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mdialogalert.dismiss();

				try {
					new AsyncProcessforXML().execute("");

				} catch (Exception ex) {
					Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});

		LayoutPdf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mdialogalert.dismiss();

				try {
					new AsyncProcessforPDF().execute("");
				} catch (Exception ex) {
					Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});


		mdialogalert.show();
	}
    /**
     * Writes the adapter's rows to MyPolicies<lsNow>.xls in an app-private directory, using jxl.
     * Headers go in row 0 and each item takes one row from row 1. For every item it re-reads DOC,
     * Term, PPT, maturity date, agency code and birth date from the database. I/O and jxl errors
     * are printed and not rethrown, so the calling task's onPostExecute runs anyway.
     */
    public void MakexlSearch() {

		try {
			Time now=new Time();
			now.setToNow();
			// Time.format takes strftime codes, giving day, month, four-digit year, an underscore,
			// hour and minute. The file name depends on this value, so it must be set before
			// onPostExecute rebuilds the name.
			lsNow=now.format("%d%m%Y_%H%M");
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("", Context.MODE_PRIVATE);

			if (!directory.exists()) {
				directory.mkdir();
			}

			File path1 = new File(directory, "MyPolicies"+lsNow+".xls");


			WritableWorkbook workbook;
			workbook = Workbook.createWorkbook(new FileOutputStream(path1));
			WritableSheet excelSheet = null;
			WritableFont cf = new WritableFont(WritableFont.TIMES, 25);
			cf.setColour(Colour.BLACK);
			WritableCellFormat cellFormatHeaderfooter = new WritableCellFormat(cf);
	  		cellFormatHeaderfooter.setBorder(Border.ALL, BorderLineStyle.THIN);
	  		
	  		WritableFont hf = new WritableFont(WritableFont.TIMES, 12); 
	  		hf.setColour(Colour.BLUE);
	  		WritableCellFormat cellFormatHeader = new WritableCellFormat(hf);
	  		cellFormatHeader.setBackground(Colour.ORANGE);
	  		cellFormatHeader.setBorder(Border.ALL, BorderLineStyle.THIN);
	  		
	  		
	  		// _rowNo starts at 1, so headers go to row _rowNo-1 = 0 and data to row 1 onward.
	  		// _counter is both the loop index and the 1-based SrNo.
	  		int _counter=0;
			int _rowNo = 1;
			int _colNo=0;
			excelSheet = workbook.createSheet("Sheet 1", 0);
			
			// jxl setColumnView widths are measured in characters.
			excelSheet.setColumnView(_colNo, 7);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "SrNo",cellFormatHeader));
			
			_colNo=1;
			excelSheet.setColumnView(_colNo, 35);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Client Name",cellFormatHeader));
			
			_colNo=2;
			excelSheet.setColumnView(_colNo, 15);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Mobile No",cellFormatHeader));
			
			_colNo=3;
			excelSheet.setColumnView(_colNo, 12);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Policy No",cellFormatHeader));
			
			_colNo=4;
			excelSheet.setColumnView(_colNo, 10);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "FUP",cellFormatHeader));
			
			_colNo=5;
			excelSheet.setColumnView(_colNo, 10);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "DOC",cellFormatHeader));
			
			_colNo=6;
			excelSheet.setColumnView(_colNo, 10);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "PayMode",cellFormatHeader));
			
			_colNo=7;
			excelSheet.setColumnView(_colNo, 15);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Plan No",cellFormatHeader));
			
			_colNo=8;
			excelSheet.setColumnView(_colNo, 15);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Premium",cellFormatHeader));
			
			_colNo=9;
			excelSheet.setColumnView(_colNo, 15);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Sum Assured",cellFormatHeader));
			
			_colNo=10;
			excelSheet.setColumnView(_colNo, 10);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Term/PPT",cellFormatHeader));
			
			_colNo=11;
			excelSheet.setColumnView(_colNo, 10);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Maturity Date",cellFormatHeader));
			
			// The Agency column exists only when all agencies are shown, and it shifts Birthday
			// and Address one column right: 15 columns for "Select All", 14 otherwise. The same
			// test is repeated for each row below and must stay in step with this one.
			if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			{
			_colNo=12;
			excelSheet.setColumnView(_colNo, 15);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Agency",cellFormatHeader));
			
			_colNo=13;
			excelSheet.setColumnView(_colNo, 15);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Birthday",cellFormatHeader));
			
			_colNo=14;
			excelSheet.setColumnView(_colNo, 30);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Address",cellFormatHeader));
			}else
			{
			_colNo=12;
			excelSheet.setColumnView(_colNo, 15);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Birthday",cellFormatHeader));
			
			_colNo=13;
			excelSheet.setColumnView(_colNo, 30);
			excelSheet.addCell(new Label(_colNo, _rowNo-1, "Address",cellFormatHeader));
			}
			// _counter is incremented before use, so item n-1 is written with SrNo n. For three
			// items the data rows are 1 to 3, with SrNo 1 to 3.
			while(_counter<adapter.getCount())
			{			
				_colNo=0;
				_counter++;
				excelSheet.addCell(new Label(_colNo, _rowNo, ""+_counter));
				
				_colNo=1;
				excelSheet.addCell(new Label(_colNo, _rowNo, ""+adapter.getItem(_counter-1).HolderName));
				
				_colNo=2;
				excelSheet.addCell(new Label(_colNo, _rowNo, ""+adapter.getItem(_counter-1).Mobile));
				
				_colNo=3;	
				excelSheet.addCell(new Label(_colNo, _rowNo, ""+adapter.getItem(_counter-1).PolicyNo));
				
				_colNo=4;
				// "FUP: All Paid" becomes "All Paid". Dated values keep whatever follows the first
				// "FUP: ".
				excelSheet.addCell(new Label(_colNo, _rowNo, ""+adapter.getItem(_counter-1).FUP.replace("FUP: ", "")));
				
				_colNo=5;
				// DOC is read from the table rather than from the item, then passed through
				// ConvertToDate. querySingleString returns "" for a missing row, so trim() here
				// never receives null.
				String srtDOC = querySingleString("select DOC from PoliciesCLIA where policyno=?", adapter.getItem(_counter - 1).PolicyNo).trim();
				srtDOC = dbHandler.ConvertToDate(srtDOC);
				excelSheet.addCell(new Label(_colNo, _rowNo, ""+srtDOC));
				
				_colNo=6;
				// Only the first character of ConvetModetoCharN's result is written.
				excelSheet.addCell(new Label(_colNo, _rowNo, ""+clsFunctions.ConvetModetoCharN(adapter.getItem(_counter-1).PayMode).charAt(0)));
				
				_colNo=7;
				excelSheet.addCell(new Label(_colNo, _rowNo, ""+adapter.getItem(_counter-1).Plan.replace("Plan: ", "")));
				
				_colNo=8;
				// The item holds text such as "Premium: ₹ 1,234". Removing the prefix and the
				// commas leaves "1234", which fnIntwithComma formats again.
				String prm=adapter.getItem(_counter-1).Premium.replace("Premium: ₹ ", "").replace(",","");
				prm=clsFunctions.fnIntwithComma(prm);
				excelSheet.addCell(new Label(_colNo, _rowNo, ""+prm));
				
				_colNo=9;
				// Only the prefix is removed here; the remaining text goes to fnIntwithComma as it
				// is.
				String SA=adapter.getItem(_counter-1).SA.replace("SA: ₹ ", "");
				SA=clsFunctions.fnIntwithComma(SA);
				excelSheet.addCell(new Label(_colNo, _rowNo, ""+SA));
				
				_colNo=10;
				
				// Policy numbers containing "*" skip the table lookups: Term/PPT shows the item's
				// Term followed by "/-", and Maturity Date and Birthday show "-". For other rows,
				// Term 20 and PPT 15 give "20/15".
				if (adapter.getItem(_counter-1).PolicyNo.contains("*")) {
					String term = adapter.getItem(_counter-1).Term+"/-";
					excelSheet.addCell(new Label(_colNo, _rowNo, "" + term));
				}
				else
				{
					String Term = querySingleString("select Term from PoliciesCLIA where policyno=?", adapter.getItem(_counter - 1).PolicyNo);
					String PPT = querySingleString("select PPT from PoliciesCLIA where policyno=?", adapter.getItem(_counter - 1).PolicyNo);
					String termplan = Term+"/"+PPT;
					excelSheet.addCell(new Label(_colNo, _rowNo, ""+termplan));
				}
				_colNo=11;
				
				
				if (adapter.getItem(_counter-1).PolicyNo.contains("*")) {
					excelSheet.addCell(new Label(_colNo, _rowNo, "-"));
				}
				else
				{
					String Maturity_Date = querySingleString("select MaturityDate from PoliciesCLIA where policyno=?", adapter.getItem(_counter - 1).PolicyNo).trim();
					Maturity_Date = dbHandler.ConvertToDate(Maturity_Date);
					excelSheet.addCell(new Label(_colNo, _rowNo, ""+Maturity_Date));
				}
				
				if(cmbAgency.getSelectedItem().toString().contains("Select All"))
				{
					_colNo=12;
					// The agency code is reached through the policy's Agency_Primekey and comes
					// back as "" when nothing matches.
					String ACode = querySingleString("Select AgencyCode From AgencyMasterCLIA Where PrimeKey=(Select Agency_Primekey from PoliciesCLIA Where PolicyNo=?)", adapter.getItem(_counter - 1).PolicyNo);
					excelSheet.addCell(new Label(_colNo, _rowNo, ""+ACode));
					
					_colNo=13;
					
					
					if (adapter.getItem(_counter-1).PolicyNo.contains("*")) {
						excelSheet.addCell(new Label(_colNo, _rowNo, "-"));
					}
					else
					{
						String DOB = querySingleString("select R_DOB from FamilyMemberMasterCLIA where primekey=(select La_Primekey from PoliciesCLIA where policyno=?)", adapter.getItem(_counter - 1).PolicyNo);
						excelSheet.addCell(new Label(_colNo, _rowNo, ""+dbHandler.ConvertToDate(DOB)));
					}
					
					_colNo=14;
					String srtAddress="-";
					// Blank or whitespace-only addresses are written as "-".
					if(!adapter.getItem(_counter - 1).Address.trim().equals(""))
					{
						srtAddress=adapter.getItem(_counter - 1).Address.trim();
					}
						excelSheet.addCell(new Label(_colNo, _rowNo, ""+srtAddress));
				}else
				{
					_colNo=12;
					
					
					if (adapter.getItem(_counter-1).PolicyNo.contains("*")) {
						excelSheet.addCell(new Label(_colNo, _rowNo, "-"));
					}
					else
					{
						String DOB = querySingleString("select R_DOB from FamilyMemberMasterCLIA where primekey=(select La_Primekey from PoliciesCLIA where policyno=?)", adapter.getItem(_counter - 1).PolicyNo);
						excelSheet.addCell(new Label(_colNo, _rowNo, ""+dbHandler.ConvertToDate(DOB)));
					}
					
					_colNo=13;
					String srtAddress="-";
					if(!adapter.getItem(_counter - 1).Address.trim().equals(""))
					{
						srtAddress=adapter.getItem(_counter - 1).Address.trim();
					}
						excelSheet.addCell(new Label(_colNo, _rowNo, ""+srtAddress));
				}
				_rowNo++;
				
			}


			
			// Both write() and close() must run for the file to be complete; an exception earlier
			// in the method skips both.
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
    /**
     * Writes the same rows as a landscape A4 PDF, MyPolicies<lsNow>.pdf, in the app-private
     * directory. The page event is registered before open(), so onOpenDocument and every onEndPage
     * fire. The whole table from createReportTableSearch is added in one call, and iText splits it
     * across pages. Any exception is printed and not rethrown.
     */
    private void prcCreatePDF() {
    	try
    	{
    	 Time now=new Time();
    	 now.setToNow();
    	 lsNow=now.format("%d%m%Y_%H%M");
       	 ContextWrapper cw = new ContextWrapper(getApplicationContext());
      	FileOutputStream fileOutput;
      	File directory = cw.getDir("", Context.MODE_PRIVATE);
 		if(!directory.exists())
 		{
 			directory.mkdir();
 		}
 		File path = new File(directory, "MyPolicies"+lsNow+".pdf");
 		fileOutput = new FileOutputStream(path);
 		// rotate() swaps A4's width and height, giving a landscape page for the wide table.
 		Document document = new Document(PageSize.A4.rotate());
 		
 		
 		
 		PdfWriter writer = PdfWriter.getInstance(document, fileOutput);
 		TableHeader event = new TableHeader();

 		writer.setPageEvent(event);
 		document.open();

 		document.add(createReportTableSearch());
 		
 		// Closing the document before the stream writes out the last page and triggers
 		// onCloseDocument.
 		document.close();
 		fileOutput.close();
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
 	}
    /**
     * Builds one PdfPTable with 14 columns when "Select All" is selected and 13 otherwise, leaving
     * out the Agency column. Each record takes two table rows. The first holds the data cells,
     * drawn with left, right and top borders. The second holds the address in one cell spanning
     * every column, drawn with bottom, left and right borders, so the pair reads as one boxed
     * record. The header follows the same pattern: a caption row, the column titles, then a
     * full-width "Address" title.
     */
    public PdfPTable createReportTableSearch() {		
		PdfPTable table;
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			table = new PdfPTable(14);
		}else
		{
			table = new PdfPTable(13);
		}
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100f);
		Font f3 = FontFactory.getFont("Times-Bold", 24.0f);	
		 f3.setColor(bColor);
		 String srtCaption="";
		 if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		 {
			  srtCaption="Policies Details";
		 }else
		 {
			 srtCaption="Policies Details for "+cmbAgency.getSelectedItem().toString();
		 }
		Phrase phrase = new Phrase(srtCaption, f3);
		PdfPCell cPname = new PdfPCell(new Phrase(phrase));
		// Fixed 38-point height for the caption row, which spans all columns.
		cPname.setFixedHeight(38);

		cPname.setUseAscender(true);
		cPname.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cPname.setBackgroundColor(BaseColor.WHITE);
		cPname.setHorizontalAlignment(Element.ALIGN_CENTER);
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			cPname.setColspan(14);
		}else
		{
			cPname.setColspan(13);
		}
		table.addCell(cPname);
		
		Font f4 = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        f4.setColor(BaseColor.WHITE);
		// Every title cell repeats this style: white bold 9-point text, centred on the orange
		// background, with a light gray border.
		Phrase phSno = new Phrase("Sr No", f4);
		PdfPCell cSno = new PdfPCell(new Phrase(phSno));
		cSno.setBackgroundColor(bColor);
		cSno.setHorizontalAlignment(Element.ALIGN_CENTER);
		cSno.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cSno.setUseAscender(true);
		cSno.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cSno);
	    
		Font fClientName = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        fClientName.setColor(BaseColor.WHITE);
		Phrase phClientName = new Phrase("Client Name", fClientName);
		PdfPCell cClientName = new PdfPCell(new Phrase(phClientName));
		cClientName.setBackgroundColor(bColor);
		cClientName.setHorizontalAlignment(Element.ALIGN_CENTER);
		cClientName.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cClientName.setUseAscender(true);
		cClientName.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cClientName);

	    Font fMobile = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        fMobile.setColor(BaseColor.WHITE);
		Phrase phMobile = new Phrase("Mobile No", fMobile);
		PdfPCell cMobile = new PdfPCell(new Phrase(phMobile));
		cMobile.setBackgroundColor(bColor);
		cMobile.setHorizontalAlignment(Element.ALIGN_CENTER);
		cMobile.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cMobile.setUseAscender(true);
		cMobile.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cMobile);
	    
		Font fPolicyNo = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        fPolicyNo.setColor(BaseColor.WHITE);
		Phrase phPolicyNo = new Phrase("Policy No", fPolicyNo);
		PdfPCell cPolicyNo = new PdfPCell(new Phrase(phPolicyNo));
		cPolicyNo.setBackgroundColor(bColor);
		cPolicyNo.setHorizontalAlignment(Element.ALIGN_CENTER);
		cPolicyNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cPolicyNo.setUseAscender(true);
		cPolicyNo.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cPolicyNo);
	    
		Font fFUP = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        fFUP.setColor(BaseColor.WHITE);
		Phrase phFUP = new Phrase("FUP", fFUP);
		PdfPCell cFUP = new PdfPCell(new Phrase(phFUP));
		cFUP.setBackgroundColor(bColor);
		cFUP.setHorizontalAlignment(Element.ALIGN_CENTER);
		cFUP.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cFUP.setUseAscender(true);
		cFUP.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cFUP);
	    
	    Font fDOC = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        fDOC.setColor(BaseColor.WHITE);
		Phrase phDOC = new Phrase("DOC", fDOC);
		PdfPCell cDOC = new PdfPCell(new Phrase(phDOC));
		cDOC.setBackgroundColor(bColor);
		cDOC.setHorizontalAlignment(Element.ALIGN_CENTER);
		cDOC.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cDOC.setUseAscender(true);
		cDOC.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cDOC);
	    
	    Font fPayMode = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        fPayMode.setColor(BaseColor.WHITE);
		Phrase phPayMode = new Phrase("Pay Mode", fPayMode);
		PdfPCell cPayMode = new PdfPCell(new Phrase(phPayMode));
		cPayMode.setBackgroundColor(bColor);
		cPayMode.setHorizontalAlignment(Element.ALIGN_CENTER);
		cPayMode.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cPayMode.setUseAscender(true);
		cPayMode.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cPayMode);
	    
	    
	    Font fPlan = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        fPlan.setColor(BaseColor.WHITE);
		Phrase phPlan = new Phrase("Plan No", fPlan);
		PdfPCell cPlan = new PdfPCell(new Phrase(phPlan));
		cPlan.setBackgroundColor(bColor);
		cPlan.setHorizontalAlignment(Element.ALIGN_CENTER);
		cPlan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cPlan.setUseAscender(true);
		cPlan.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cPlan);
	    
	    
	    Font fPre = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        fPre.setColor(BaseColor.WHITE);
		Phrase phPre = new Phrase("Premium", fPre);
		PdfPCell cPre = new PdfPCell(new Phrase(phPre));
		cPre.setBackgroundColor(bColor);
		cPre.setHorizontalAlignment(Element.ALIGN_CENTER);
		cPre.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cPre.setUseAscender(true);
		cPre.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cPre);
	    
	    Font fSA = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        fSA.setColor(BaseColor.WHITE);
		Phrase phSA = new Phrase("Sum Assured", fSA);
		PdfPCell cSA = new PdfPCell(new Phrase(phSA));
		cSA.setBackgroundColor(bColor);
		cSA.setHorizontalAlignment(Element.ALIGN_CENTER);
		cSA.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cSA.setUseAscender(true);
		cSA.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cSA);
	    
	    Font fTerm = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        fTerm.setColor(BaseColor.WHITE);
		Phrase phTerm = new Phrase("Term/PPT", fTerm);
		PdfPCell cTerm = new PdfPCell(new Phrase(phTerm));
		cTerm.setBackgroundColor(bColor);
		cTerm.setHorizontalAlignment(Element.ALIGN_CENTER);
		cTerm.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cTerm.setUseAscender(true);
		cTerm.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cTerm);
	    
	    Font fMdate = FontFactory.getFont("Helvetica-Bold", 9.0f);	
       fMdate.setColor(BaseColor.WHITE);
		Phrase phMdate = new Phrase("Maturity Date", fMdate);
		PdfPCell cMdate = new PdfPCell(new Phrase(phMdate));
		cMdate.setBackgroundColor(bColor);
		cMdate.setHorizontalAlignment(Element.ALIGN_CENTER);
		cMdate.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cMdate.setUseAscender(true);
		cMdate.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cMdate);
	    
	    if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
		    Font fAgency = FontFactory.getFont("Helvetica-Bold", 9.0f);	
	       fAgency.setColor(BaseColor.WHITE);
			Phrase phAgency = new Phrase("Agency", fAgency);
			PdfPCell cAgency = new PdfPCell(new Phrase(phAgency));
			cAgency.setBackgroundColor(bColor);
			cAgency.setHorizontalAlignment(Element.ALIGN_CENTER);
			cAgency.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cAgency.setUseAscender(true);
			cAgency.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(cAgency);
		}
	    
	    
	    
	    Font fDateOfBirth = FontFactory.getFont("Helvetica-Bold", 9.0f);	
        fDateOfBirth.setColor(BaseColor.WHITE);
		Phrase phDateOfBirth = new Phrase("Birthday", fDateOfBirth);
		PdfPCell cDateOfBirth = new PdfPCell(new Phrase(phDateOfBirth));
		cDateOfBirth.setBackgroundColor(bColor);
		cDateOfBirth.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cDateOfBirth.setUseAscender(true);
		cDateOfBirth.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cDateOfBirth);
	    
		Font fAddress = FontFactory.getFont("Helvetica-Bold", 9.0f);	
	       fAddress.setColor(BaseColor.WHITE);
			Phrase phAddress = new Phrase("Address", fAddress);
			PdfPCell cAddress = new PdfPCell(new Phrase(phAddress));
			cAddress.setBackgroundColor(bColor);
			cAddress.setHorizontalAlignment(Element.ALIGN_CENTER);
			cAddress.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cAddress.setUseAscender(true);
			// A fixed height of 15 points keeps the address row to one line of text; longer text
			// does not make the row taller.
			cAddress.setFixedHeight(15);
			cAddress.setBorderColor(BaseColor.LIGHT_GRAY);
			if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			{
				cAddress.setColspan(14);
			}else
			{
				cAddress.setColspan(13);
			}
		    table.addCell(cAddress);
		    
		    
		 
		// All data cells share this bold 10-point black font.
		Font fData = FontFactory.getFont("Helvetica-Bold", 10.0f);	
		fData.setColor(BaseColor.BLACK);
		// Counts the same way as the Excel export: _counter is incremented first, so item n-1 gets
		// Sr No n.
		int _counter=0;
		while(_counter<adapter.getCount())
		{
		_counter++;
		Phrase phrase1 = new Phrase(_counter+"", fData);
		PdfPCell cell1 = new PdfPCell(new Phrase(phrase1));
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell1.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	     cell1.setUseAscender(true);
	     cell1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell1);

		Phrase phrase2 = new Phrase(" "+adapter.getItem(_counter-1).HolderName, fData);
		PdfPCell cell2 = new PdfPCell(new Phrase(phrase2));
		cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell2.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	     cell2.setUseAscender(true);
	     cell2.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell2);
		
		Phrase phraseMobile = new Phrase(" "+adapter.getItem(_counter-1).Mobile, fData);
		PdfPCell cellMobile = new PdfPCell(new Phrase(phraseMobile));
		cellMobile.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellMobile.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cellMobile.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	     cellMobile.setUseAscender(true);
	     cellMobile.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellMobile);
		
		Phrase phrasePolicyNo = new Phrase(" "+adapter.getItem(_counter-1).PolicyNo, fData);
		PdfPCell cellPolicyNo = new PdfPCell(new Phrase(phrasePolicyNo));
		cellPolicyNo.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellPolicyNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cellPolicyNo.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	     cellPolicyNo.setUseAscender(true);
	     cellPolicyNo.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellPolicyNo);
		
		// Removes the "FUP:" tag and trims, so a dated entry shows just the date and "FUP: All
		// Paid" shows "All Paid".
		Phrase phraseFUP = new Phrase(" "+adapter.getItem(_counter-1).FUP.replace("FUP:", "").trim(), fData);
		PdfPCell cellFUP = new PdfPCell(new Phrase(phraseFUP));
		cellFUP.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellFUP.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cellFUP.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	     cellFUP.setUseAscender(true);
	     cellFUP.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellFUP);
		
		String srtDOC = querySingleString("select DOC from PoliciesCLIA where policyno=?", adapter.getItem(_counter - 1).PolicyNo).trim();
		srtDOC = dbHandler.ConvertToDate(srtDOC);
		Phrase phraseDOC = new Phrase(" "+srtDOC, fData);
		PdfPCell cellDOC = new PdfPCell(new Phrase(phraseDOC));
		cellDOC.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellDOC.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cellDOC.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	     cellDOC.setUseAscender(true);
	     cellDOC.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDOC);
		
		
		Phrase phrasePayMode = new Phrase(" "+clsFunctions.ConvetModetoCharN(adapter.getItem(_counter-1).PayMode).charAt(0), fData);
		PdfPCell cellPayMode = new PdfPCell(new Phrase(phrasePayMode));
		cellPayMode.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellPayMode.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellPayMode.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	     cellPayMode.setUseAscender(true);
	     cellPayMode.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellPayMode);
		
		Phrase phrasePlan = new Phrase(" "+adapter.getItem(_counter-1).Plan.replace("Plan:", ""), fData);
		PdfPCell cellPlan = new PdfPCell(new Phrase(phrasePlan));
		cellPlan.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellPlan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellPlan.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	    cellPlan.setUseAscender(true);
	    cellPlan.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellPlan);
		
		// Only "Premium:" is removed, so the rupee sign and the commas from the list item stay in
		// the PDF.
		Phrase phrasePre = new Phrase(" "+adapter.getItem(_counter-1).Premium.replace("Premium:", ""), fData);
		PdfPCell cellPre = new PdfPCell(new Phrase(phrasePre));
		cellPre.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellPre.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellPre.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	     cellPre.setUseAscender(true);
	     cellPre.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellPre);
		
		
		// Unlike the Excel export, the sum assured is re-read from the table instead of being
		// parsed from the item text.
		String sumAssured = querySingleString("select SA from PoliciesCLIA where policyno=?", adapter.getItem(_counter - 1).PolicyNo).trim();
		sumAssured=clsFunctions.fnIntwithComma(sumAssured);
		Phrase phraseSA = new Phrase(" "+sumAssured, fData);
		PdfPCell cellSA = new PdfPCell(new Phrase(phraseSA));
		cellSA.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellSA.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellSA.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	     cellSA.setUseAscender(true);
	     cellSA.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellSA);
		
		
		String termplan;
		// Starred policy numbers get the item's Term followed by "/-"; other rows read Term and
		// PPT from the table.
		if (adapter.getItem(_counter-1).PolicyNo.contains("*")) {
			termplan = adapter.getItem(_counter-1).Term+"/-";
		}
		else
		{
			String Term = querySingleString("select Term from PoliciesCLIA where policyno=?", adapter.getItem(_counter - 1).PolicyNo);
			String PPT = querySingleString("select PPT from PoliciesCLIA where policyno=?", adapter.getItem(_counter - 1).PolicyNo);
			termplan = Term+"/"+PPT;
		}
		
		Phrase phraseTerm = new Phrase(" "+termplan, fData);
		PdfPCell cellTerm = new PdfPCell(new Phrase(phraseTerm));
		cellTerm.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellTerm.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellTerm.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	     cellTerm.setUseAscender(true);
	     cellTerm.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellTerm);
		
		
		String Maturity_Date;
		if (adapter.getItem(_counter-1).PolicyNo.contains("*")) {
			Maturity_Date = "-";
		}
		else
		{
			Maturity_Date = querySingleString("select MaturityDate from PoliciesCLIA where policyno=?", adapter.getItem(_counter - 1).PolicyNo).trim();
			Maturity_Date = dbHandler.ConvertToDate(Maturity_Date);
		}
		Phrase phraseMdate = new Phrase(" "+Maturity_Date, fData);
		PdfPCell cellMdate = new PdfPCell(new Phrase(phraseMdate));
		cellMdate.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellMdate.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
		cellMdate.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellMdate.setUseAscender(true);
		cellMdate.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellMdate);
		
		
		// The agency cell is added only in the 14-column layout; leaving it out keeps each record
		// at 13 data cells otherwise.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			String srtACode = querySingleString("Select AgencyCode From AgencyMasterCLIA Where PrimeKey=(Select Agency_Primekey from PoliciesCLIA Where PolicyNo=?)", adapter.getItem(_counter - 1).PolicyNo);
			Phrase phraseACode = new Phrase(" "+srtACode, fData);
			PdfPCell cellACode = new PdfPCell(new Phrase(phraseACode));
			cellACode.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellACode.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellACode.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
		    cellACode.setUseAscender(true);
		    cellACode.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellACode);
		}
		
		PdfPCell cellDOB;
		// Starred policy numbers show "-" for the birthday. Other rows follow La_Primekey to the
		// member's R_DOB.
		if (adapter.getItem(_counter-1).PolicyNo.contains("*")) {
			Phrase phraseDOB = new Phrase("-", fData);
			cellDOB = new PdfPCell(new Phrase(phraseDOB));
		}
		else
		{
			String srtDOB = querySingleString("select R_DOB from FamilyMemberMasterCLIA where primekey=(select La_Primekey from PoliciesCLIA where policyno=?)", adapter.getItem(_counter - 1).PolicyNo);
			 srtDOB = dbHandler.ConvertToDate(srtDOB.trim());
			 Phrase phraseDOB = new Phrase(srtDOB, fData);
			 cellDOB = new PdfPCell(new Phrase(phraseDOB));
		}
		
		cellDOB.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellDOB.setVerticalAlignment(Element.ALIGN_MIDDLE);
	     cellDOB.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
	     cellDOB.setUseAscender(true);
	     cellDOB.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDOB);
		
		
		// A blank address prints as "-", as in the Excel export.
		String srtAddress="-";
		if(!adapter.getItem(_counter - 1).Address.trim().equals(""))
		{
			srtAddress=adapter.getItem(_counter - 1).Address.trim();
		}
		
		
			Phrase phraseAddress = new Phrase(srtAddress, fData);
			PdfPCell cellAddress = new PdfPCell(new Phrase(phraseAddress));
			cellAddress.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellAddress.setVerticalAlignment(Element.ALIGN_TOP);
			cellAddress.setUseAscender(true);
		     cellAddress.setBorder(Rectangle.BOTTOM|Rectangle.RIGHT|Rectangle.LEFT);
		     cellAddress.setBorderColor(BaseColor.LIGHT_GRAY);
		     cellAddress.setFixedHeight(15);
		     // The address colspan equals the column count, so each address fills exactly one full
		     // row.
		     if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			 {
		    	 cellAddress.setColspan(14);
			 }else
			 {		     cellAddress.setColspan(13);
			 }
			table.addCell(cellAddress);
		}

		// Each array sums to 100, so the weights read directly as percentages of the table width:
		// Client Name gets 13% with the Agency column and 15% without it. setWidths throws
		// DocumentException when the array length differs from the column count, so these arrays
		// follow the same "Select All" test as the table.
		float [] columnWidths;
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			{
		 columnWidths = new float[] { 4f, 13f, 9f, 8f, 8f, 8f,3f , 4f, 7f, 8f, 5f, 8f, 7f , 8f  }; // columnwidth
			}else
			{
		 columnWidths = new float[] { 4f, 15f, 9f, 8f, 8f, 8f,6f , 4f,8f, 8f, 6f, 8f,8f  }; // columnwidth
			}
		try {
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return table;
	}
	/**
	 * Page event that stamps the report date on each page and keeps a small template for the page
	 * count.
	 */
	class TableHeader extends PdfPageEventHelper {


		String header;
		PdfTemplate total;

		/**
		 * Allows us to change the content of the header.
		 * 
		 * @param header
		 *            The new header String
		 */
		public void setHeader(String header) {
			this.header = header;
		}

		/**
		 * Creates the PdfTemplate that will hold the total number of pages.
		 */
		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			// The template is 30 by 16 points.
			total = writer.getDirectContent().createTemplate(30, 16);
		}

		/**
		 * Adds the report date to every page.
		 */
		@Override
		public void onEndPage(PdfWriter writer, Document document) {

			// A fresh Calendar is read on every page, and these locals hide the activity fields of
			// the same names. Day and month are zero-padded as in onCreate but joined with "/".
			Calendar cl = Calendar.getInstance();
			int mYear = cl.get(Calendar.YEAR);
			int mMonth = (cl.get(Calendar.MONTH) + 1);
			int mDay = cl.get(Calendar.DAY_OF_MONTH);
			String day = "" + mDay;
			if (day.length() == 1) {
				day = "0" + mDay;
			}
			String month = "" + mMonth;
			if (month.length() == 1) {
				month = "0" + mMonth;
			}
			String sDate = day + "/" + month + "/" + mYear;

			PdfContentByte cb = writer.getDirectContent();

			FontFactory.getFont("Times-Roman", 7, Font.NORMAL);
			Chunk c = new Chunk("Report Date: " + sDate);
			c.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));

			// Drawn left-aligned and unrotated at x=20, y=18 points from the page's lower-left
			// corner.
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c),
					20, 18, 0);

	}

		/**
		 * Fills out the total number of pages before the document is closed.
		 */
		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			// When the document closes, the writer's page number is already one past the last
			// page, hence the minus one; a 3-page report writes 3.
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(
					String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
		}

	}

    /**
     * Closes both database handles before finishing. Both the header back button and the hardware
     * back key lead here.
     */
    private void goBack() {
   	 db.close();
   	 dbMaster.close();
       finish();
       overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

   }
    public int listviewposition;
    /**
     * Runs prcCreatePDF off the main thread, then on the main thread hides the progress bar and
     * offers the file to a viewer.
     */
    class AsyncProcessforPDF extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
		}

		protected String doInBackground(String... aurl) {
			try {
				prcCreatePDF();

			} catch (Exception e) {
				pg.setVisibility(View.GONE);

			}

			return null;

		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);

			
		}

		@Override
		protected void onPostExecute(String unused) {
			pg.setVisibility(View.GONE);

			// prcCopyOpenPDF receives the file name rebuilt from lsNow and returns a Uri for it.
			// The read-grant flag lets the chosen viewer open that Uri, and the chooser starts
			// with request code 1.
			Uri uri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","MyPolicies"+lsNow+".pdf");
			Intent intentPDF = new Intent(Intent.ACTION_VIEW);
			intentPDF.setDataAndType(uri, "application/pdf");
			intentPDF.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent intent = Intent.createChooser(intentPDF, "Open File");
			startActivityForResult(intent, 1);

		}
	}

	/**
	 * Same flow as the PDF task, for the .xls export. The view intent carries only the Uri, with
	 * no MIME type set.
	 */
	class AsyncProcessforXML extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
		}

		protected String doInBackground(String... aurl) {
			try {
				MakexlSearch();
			} catch (Exception e) {

			}
			return null;

		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);

		}

		@Override
		protected void onPostExecute(String unused) {
			pg.setVisibility(View.GONE);
			Uri uri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","MyPolicies"+lsNow+".xls");
	    	Intent intentExcel = new Intent(Intent.ACTION_VIEW);
	    	intentExcel.setData(uri);
	    	intentExcel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
	    	Intent intent = Intent.createChooser(intentExcel, "Open File");
	    	startActivityForResult(intent, 1);


		}
	}
    
    
 /**
  * Reloads the active list. loadOnPolicies runs in the background and fills list, list4Search and
  * iCount; onPostExecute then installs a new adapter on the main thread.
  */
 public  class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {
			try 
			{
				loadOnPolicies();
			} 
			catch (Exception e)
			{
				pg.setVisibility(View.GONE);

				e.getStackTrace();
			}
			
			return null;

		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		
		}

		@Override
		protected void onPostExecute(String unused) {
			try {
				pg.setVisibility(View.GONE);

			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				// setText fires the search watcher synchronously, and the watcher re-filters the
				// new list into list4Search before the adapter below is chosen. With an empty
				// StrSearch the watcher does nothing and the full list is used.
				txtSearch.setText(StrSearch);
				lbllable1.setText(iCount + " Policies");
				if (StrSearch.length() > 0) {
					adapter = new MyPolicies_CustomizedListAdapterNewCLIA(MyPoliciesCLIA.this, R.id.listMPlan,
							list4Search, "AllPolicies"+whClicked,db,dbMaster);
					listview.setAdapter(adapter);
					// Scrolls back to the row that was first visible before the reload, as
					// recorded by the scroll listener.
					listview.setSelection(listviewposition);
				}else
				{
					adapter = new MyPolicies_CustomizedListAdapterNewCLIA(MyPoliciesCLIA.this, R.id.listMPlan,
							list, "AllPolicies"+whClicked,db,dbMaster);
					listview.setAdapter(adapter);
					listview.setSelection(listviewposition);
				}
			
			}
			catch(Exception ex)
			{
				ex.getStackTrace();
			}
		}


}
    /**
     * Loads the rows with Status 'Deleted' into list on the calling thread, ordered by member
     * name, and shows them in deleted-list mode. Unlike loadOnPolicies, it applies no agency, mode
     * or status filter and does not recompute iCount, so lbllable1 keeps the last active count.
     */
    private void loadDelPolicies() {
		try {
			pg.setVisibility(View.VISIBLE);
			list.clear();
			// Column 3 is the quoted literal 'Plan', not the table column, so the plan is fetched
			// for each row with a separate query. Column order: 0 MemberName, 1 PolicyNo, 2
			// FUPDate, 3 'Plan', 4 TotalPremium, 5 MobileNo, 6 R_DOB, 7 WeddedOn, 8 Status, 9 DOC,
			// 10 Term, 11 PPT, 12 PayMode, 13 Extra2, 14 Address, 15 SA, 16 Age, 17 Sex. Age is
			// the days since R_DOB divided by 365 and truncated, so 10000 days gives 27.
			QueryStr = "Select MemberName,PolicyNo,FUPDate,'Plan',TotalPremium,MobileNo,R_DOB,WeddedOn,Status,DOC,Term,PPT,PayMode,PoliciesCLIA.Extra2,Address,SA,Cast ((julianday('now') - julianday(R_DOB))/365 As Integer) as Age,Sex " +
			" from PoliciesCLIA,FamilyMemberMasterCLIA " +
			"Where PoliciesCLIA.Status IN ('Deleted') And FamilyMemberMasterCLIA.PrimeKey=PoliciesCLIA.LA_Primekey Order By FamilyMemberMasterCLIA.MemberName ASC";
			Cursor cur1 = db.rawQuery(QueryStr, null);
			// On an empty result, moveToFirst leaves the cursor after the last row, so the loop
			// body does not run.
			cur1.moveToFirst();
			// Emptied so that no search subset left from the active list remains; the watcher
			// refills it from the deleted rows.
			list4Search.clear();
			while (cur1.isAfterLast() == false) {
				FUPDate = "FUP:  " + dbHandler.ConvertToDate(cur1.getString(2));
				Plan = "Plan: "+ querySingleString("Select Plan from PoliciesCLIA Where PolicyNo=?", cur1.getString(1));
				Premium = "Premium: ₹ " + cur1.getString(4);
				// Builds the "Pls Update (...)" note by appending one label for each matched
				// field. "Pls Update (" is 12 characters, so a length over 13 means something was
				// added. For example, "Pls Update (Mobile No, " loses its trailing ", " and gains
				// ")", giving "Pls Update (Mobile No)". With nothing added, the note is "Updated".
				PlsUpdate = "Pls Update (";
				if (cur1.getString(5).contains("0000000000")
						| cur1.getString(5).contains("****")) {
					PlsUpdate = PlsUpdate + "Mobile No, ";
				}

				if (cur1.getString(6).contains("1890")
						| cur1.getString(6).contains("0000")
						| cur1.getString(6).contains("0001")) {
					PlsUpdate = PlsUpdate + "BirthDate, ";
				}
				if (cur1.getString(7).contains("1890")
						| cur1.getString(7).contains("0000")
						| cur1.getString(7).contains("0001")) {
					PlsUpdate = PlsUpdate + "Wedding Date, ";
				}

				if (PlsUpdate.length() > 13) {
					PlsUpdate = PlsUpdate.substring(0, PlsUpdate.length() - 2);
					PlsUpdate = PlsUpdate + ")";
				} else {
					PlsUpdate = "Updated";
				}
				// StrLoanSurr is reused here for the address column; null becomes "No Address".
				if(cur1.getString(14)==null)
				{
				 StrLoanSurr="No Address";	
				}else
				{
				  StrLoanSurr=cur1.getString(14);
				}
				// A null Status becomes "", and the other columns go in as read. A 'Deleted'
				// status matches none of the status tests, so a null PPT reaches Integer.parseInt
				// and ends in the Inforce fallback.
				strPolicyCondition = fnPolicyCondition(cur1.getString(8) == null ? "" : cur1.getString(8),
								cur1.getString(9),
								cur1.getString(2),
								cur1.getString(3),
								cur1.getString(10),
								cur1.getString(11),
								cur1.getString(12),
								cur1.getString(1), db);

				// The last argument is "0" because this query selects no Agency_Primekey column.
				list.add(new MyPolicies_ListViewItemsNew("" + cur1.getString(0),
						"" + cur1.getString(1), "" + FUPDate,
						"" + Plan, "" + strPolicyCondition,
						"" + StrLoanSurr, "" + Premium,
						"" + cur1.getString(5), "SA: ₹ "+ cur1.getString(15),"LIC",
						"" + cur1.getString(10),"" + cur1.getString(11),"" + cur1.getString(12),"" + cur1.getString(16),"" + cur1.getString(17),
																																		"" + PlsUpdate, "" + cur1.getString(9), "" + cur1.getString(6),"0"));
				cur1.moveToNext();
			}
			cur1.close();
			// As in onPostExecute, setText runs the watcher first, so list4Search is rebuilt from
			// the deleted rows before the adapter is chosen.
			txtSearch.setText(StrSearch);
			lbllable1.setText(iCount + " Policies");
			if (StrSearch.length() > 0) {
				adapter = new MyPolicies_CustomizedListAdapterNewCLIA(MyPoliciesCLIA.this, R.id.listMPlan,
						list4Search, "AllPolicies"+whClicked,db,dbMaster);
			} else {
				adapter = new MyPolicies_CustomizedListAdapterNewCLIA(MyPoliciesCLIA.this, R.id.listMPlan,
						list, "AllPolicies"+whClicked,db,dbMaster);
			}
			listview.setAdapter(adapter);
			// The deleted label shows the adapter's count, which is the filtered count while a
			// search is active.
			lbllable2.setText(adapter.getCount() + " Policies deleted");

		} catch (Exception ex) {
			pg.setVisibility(View.GONE);
			ex.printStackTrace();
		} finally {
			// The finally block hides the progress bar on both the success and the failure path.
			pg.setVisibility(View.GONE);
		}
	}
    
    // Derives a policy's condition from its stored status, dates, term, PPT and pay mode;
    // matured and lapsed policies are also marked in the database.
    private String fnPolicyCondition(String strStatus,String DOC,String Fup,String PlanPolicyNo,String sterm, String sPPT,String PayMode, String PolicyNo,SQLiteDatabase db) {
		try {

			// DOC is parsed into two separate objects because DOCDateNew is later moved forward by
			// the term and DOCDate by PPT. A ParseException is only printed, and processing
			// continues with the fields as they stand. curDate is today's date from sDate.
			try
			{
				DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
				DOCDateNew = df.parse(dbHandler.ConvertToDate(DOC));
				dtFUPDate = df.parse(dbHandler.ConvertToDate(Fup));
				curDate = df.parse(sDate);
			}catch(ParseException ex)
			{
				ex.printStackTrace();
			}
			
			  // Stored status text wins over date arithmetic, and the tests run in this order.
			  // "Lapsed without Claim" must be tested before "Lapsed", because contains("Lapsed")
			  // also matches it. The plain "SURRENDERED"/"Surrendered" test uses equals, so longer
			  // texts such as "POLICY SURRENDERED" are caught by the first test instead.
			  if(strStatus.contains("POLICY SURRENDERED/")|strStatus.contains("POLICY SURRENDERED")|strStatus.contains("Policy Surrendered/")|strStatus.contains("Policy Surrendered"))
				{
				return "Surrender";	
				}else if(strStatus.contains("Reduced Paid-up")|strStatus.contains("Reduced Paidup"))
				{
				return "Reduced Paidup";	
				}else if(strStatus.equals("SURRENDERED")|strStatus.equals("Surrendered"))
				{
				return "Surrendered";	
				}
				else if(strStatus.contains("DEATH CLAIM")|strStatus.contains("Death Claim"))
				{
				return "Death Claim";
				}
				else if(strStatus.contains("FULLY PAID-UP")|strStatus.contains("Fully Paidup")|strStatus.contains("Fully Paid-up"))
				{
				return "Fully Paidup";	
				}
				else if(strStatus.contains("Fully Surrendered"))
				{
				return "Surrender";	
				}
				else if(strStatus.contains("Lapsed without Claim"))
				{
				return "Lapsed without Claim";	
				}
				else if(strStatus.contains("Lapsed"))
				{
				return "Lapsed";	
				}
				else  if(Integer.parseInt(sPPT)==1|PayMode.contains("5"))
					return "Fully Paidup";
				else if(Integer.parseInt(sPPT)==0)
					return "";
                	
				else
				{
					// This point is reached only when PPT parses to a value other than 0 or 1 and
					// PayMode contains no 5. PPT 1 or a PayMode containing 5 has already returned
					// Fully Paidup, PPT 0 has returned "", and a non-numeric PPT has thrown into
					// the outer catch.
					DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
					// Moves DOCDateNew forward by sterm years through the deprecated year
					// accessors; a term of 20 adds 20 to the year.
					DOCDateNew.setYear(DOCDate.getYear()+Integer.parseInt(sterm));
					
					// Both instants are cut to whole days since the epoch before subtracting, so
					// difftwo is the number of days elapsed since DOC plus the term. Any positive
					// value returns Matured.
					int difftwo=(int) ((curDate.getTime()/(24*60*60*1000))-(int)(DOCDateNew.getTime()/(24*60*60*1000)));
					if(difftwo>0)
					{
						// Besides returning the state, this writes Status='Matured' to a row that is
						// not deleted, so calling this method changes the database.
						if(!strStatus.equals("Deleted"))
						db.execSQL("Update PoliciesCLIA Set Status='Matured'  Where PolicyNo=?", new Object[]{PolicyNo});		
						return "Matured";
					}	
						

					dtFUPDate = df.parse(dbHandler.ConvertToDate(Fup));
					// diff is the number of whole days from FUP to today. A negative value means
					// FUP is still ahead and returns Inforce. With a dated FUP, diff 200 returns
					// Lapsed and 170 returns Close to Lapse, while exactly 180 or 165 matches
					// neither test and falls through to the PPT check. FUP text containing "0000",
					// which loadOnPolicies shows as "All Paid", is not marked Lapsed by this test.
					int diff=(int) ((curDate.getTime()/(24*60*60*1000))-(int)(dtFUPDate.getTime()/(24*60*60*1000)));
					if(diff<0)
					{		
					return "Inforce";
					}if(diff>180 & !Fup.contains("0000"))
					{
						// Stores Lapsed on a row that is not deleted. On later loads the status check
						// above then returns Lapsed before any date arithmetic.
						if(!strStatus.equals("Deleted"))
						db.execSQL("Update PoliciesCLIA Set Status='Lapsed'  Where PolicyNo=?", new Object[]{PolicyNo});		
					return "Lapsed";		
					}
					if(diff>165 & diff<180)
					{
					return "Close to Lapse";		
					}
					
					// Moves DOCDate forward by PPT years. Once today is past that point, diff>0
					// returns Fully Paidup; otherwise the pay mode selects the grace test, with 15
					// days for modes containing 3 or 4 and 30 days for the rest.
					DOCDate.setYear(DOCDate.getYear()+Integer.parseInt(sPPT));
					
					diff=(int) ((curDate.getTime()/(24*60*60*1000))-(int)(DOCDate.getTime()/(24*60*60*1000)));
					if(diff>0)
						return "Fully Paidup";
					else if(PayMode.contains("3")|PayMode.contains("4"))
					{
						if(diff<15)
							return "Grace";
						else
							return "Inforce";
					}
					else
					{
						if(diff<30)
							return "Grace";
						else
							return "Inforce";
					}
				}

			} catch (Exception ex) {
			// Any failure, including Integer.parseInt on a non-numeric PPT or Term, falls back to
			// Inforce after the trace is printed.
			ex.printStackTrace();
			return "Inforce";
		}

	}
    
       
    /**
     * Builds the active-list query from the current agency, pay mode, address and sort state, then
     * turns each row into a list item and keeps or drops it by the status filters. It is called
     * from the background task, and among the views it only reads chkNoAddress; onPostExecute
     * builds the adapter afterwards.
     */
    private void loadOnPolicies() {
		try {
			// Reset before the scan; any policy number containing "*" sets it again.
			restrictFAB=false;
			list = new ArrayList<MyPolicies_ListViewItemsNew>();
            commList.clear();
			// Active means Status is not 'Deleted' or is NULL, with a non-null PPT. The NOT IN
			// test alone would drop NULL statuses, hence the explicit IS NULL. Columns 0 to 17
			// match loadDelPolicies, except that column 3 is the real Plan column; column 18 is
			// Agency_Primekey.
			QueryStr = "Select MemberName,PolicyNo,FUPDate,Plan,TotalPremium,MobileNo,R_DOB,WeddedOn,Status,DOC,Term,PPT," +
					"PayMode,PoliciesCLIA.Extra2,Address,SA,Cast ((julianday('now') - julianday(R_DOB))/365 As Integer) as Age,Sex,Agency_Primekey from PoliciesCLIA,FamilyMemberMasterCLIA  Where PPT NOT NULL AND (PoliciesCLIA.Status NOT IN ('Deleted') Or PoliciesCLIA.Status IS NULL) And FamilyMemberMasterCLIA.PrimeKey=PoliciesCLIA.LA_Primekey";
			// chkNoAddress is null until the sort dialog has been opened once. After that, its
			// checked state limits rows to members with a null or empty address.
			if (chkNoAddress != null)
			{
				if(chkNoAddress.isChecked())
				{
					QueryStr = QueryStr+" And (FamilyMemberMasterCLIA.Address is null Or length(FamilyMemberMasterCLIA.Address)=0)";
				}
			}
			// ModeSelBy is a list such as "0,3", which gives "PayMode in (0,3)"; an empty value
			// allows all modes.
			if(ModeSelBy.length()!=0)
			{
			  QueryStr=QueryStr+" And PoliciesCLIA.PayMode in ("+ModeSelBy+")";
			}

			ArrayList<String> queryArgs = new ArrayList<String>();
			// No agency clause is added when AgencyCodi contains "Select All" or has at most one
			// character, such as the "" from the startup lookup. "Others" matches by trimmed
			// AgencyCode or a fixed code literal; any other value matches by trimmed AgencyName.
			// The value is bound as a query argument.
			if(!(AgencyCodi.contains("Select All")|AgencyCodi.length()<=1))
			{
				if(AgencyCodi.contains("Others"))
				{
					QueryStr = QueryStr + " And PoliciesCLIA.Agency_Primekey=(Select PrimeKey From AgencyMasterCLIA Where trim(AgencyCode)=? Or AgencyCode='123456789')";
					queryArgs.add(AgencyCodi);
				}else
				{
					QueryStr = QueryStr + " And PoliciesCLIA.Agency_Primekey=(Select PrimeKey From AgencyMasterCLIA Where trim(AgencyName)=?)";
					queryArgs.add(AgencyCodi);
				}

			}
			
			// With no sort chosen, rows come in ascending name order. "DOC" and "FUPDate" sort
			// newest first through strftime('%s', ...), which turns the date text into seconds.
			// Other choices, such as "SA", sort that PoliciesCLIA column in descending order.
			if(OrderBy.length()==0)
			{
				QueryStr = QueryStr + " Order By MemberName ASC";
			}
			else if(OrderBy.contains("DOC")|OrderBy.contains("FUP"))
			{
				QueryStr = QueryStr + " Order By strftime('%s', "+OrderBy+") DESC";
			}
			else
			{
			  QueryStr = QueryStr + " Order By PoliciesCLIA."+OrderBy+" DESC";
			}



           Cursor cur1;
			// If rawQuery throws, the data file is reopened read-write and the query is retried
			// once. A second failure reaches the outer catch, which leaves list empty.
			try {
				cur1 = db.rawQuery(QueryStr, queryArgs.toArray(new String[0]));
		    } catch (Exception ex) {
				db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,null, SQLiteDatabase.OPEN_READWRITE);
				cur1 = db.rawQuery(QueryStr, queryArgs.toArray(new String[0]));
			}

				cur1.moveToFirst();
			iCount = 0;
			// list4Search is replaced with an empty list; onPostExecute's setText refills it when
			// a search is active.
			list4Search = new ArrayList<MyPolicies_ListViewItemsNew>();
			
			
			while (cur1.isAfterLast() == false) {
			
				// FUP text containing "0000" is shown as "FUP: All Paid" instead of a converted
				// date.
				if(cur1.getString(2).contains("0000"))
				{
					FUPDate = "FUP: All Paid";
				}else
				{
				   FUPDate = "FUP:  " + dbHandler.ConvertToDate(cur1.getString(2));
				}
				if(cur1.getString(3)==null)
				{
				Plan = "Plan: ";
				}else
			    {
				Plan = "Plan: " + cur1.getString(3);
				}
				// Premium is comma-formatted here; the Excel export strips the commas and formats
				// the number again.
				Premium = "Premium: ₹ " + clsFunctions.fnIntwithComma(cur1.getString(4));
				PlsUpdate = "Pls Update (";
				// Only the zero-run test applies here, while the deleted list also flags numbers
				// containing "****".
				if (cur1.getString(5).contains("0000000000")) {
					PlsUpdate = PlsUpdate + "Mobile No, ";
				}

				if (cur1.getString(6).contains("1890")
						| cur1.getString(6).contains("0000")
						| cur1.getString(6).contains("0001")) {
					PlsUpdate = PlsUpdate + "BirthDate, ";
				}
				if (cur1.getString(7).contains("1890")
						| cur1.getString(7).contains("0000")
						| cur1.getString(7).contains("0001")) {
					PlsUpdate = PlsUpdate + "Wedding Date, ";
				}

				if (PlsUpdate.length() > 13) {
					PlsUpdate = PlsUpdate.substring(0, PlsUpdate.length() - 2);
					PlsUpdate = PlsUpdate + ")";
				} else {
					PlsUpdate = "Updated";
				}
				if(cur1.getString(14)==null)
				{
				 StrLoanSurr="No Address";	
				}else
				{
				 StrLoanSurr=cur1.getString(14);
				}
				
				strPolicyCondition = fnPolicyCondition(cur1.getString(8) == null ? "" : cur1.getString(8),
								cur1.getString(9) == null ? "" : cur1.getString(9),
								cur1.getString(2),
								cur1.getString(3) == null ? "" : cur1.getString(3),
								cur1.getString(10) == null ? "" : cur1.getString(10),
								cur1.getString(11) == null ? "" : cur1.getString(11),
								cur1.getString(12),cur1.getString(1), db);
				
				
				
				
				
				
				 // A starred policy number anywhere in this load blocks the sort/filter dialog.
				 if (cur1.getString(1).contains("*")) {
					if (!restrictFAB) {
						restrictFAB = true;
					}
				}
				// With a status filter, a row is kept when its computed condition appears in the
				// comma list. With PolicyType "Inforce,Grace", a row computed as "Grace" is kept
				// and one computed as "Lapsed" is not. Because this is a substring test, the
				// condition "Surrender" is also kept when "Surrendered" is in the list.
				if(PolicyType.length()>1)
				{
					alAdd=1;
					   
					   if (PolicyType.contains(strPolicyCondition)) {
							list.add(new MyPolicies_ListViewItemsNew("" + cur1.getString(0),
									"" + cur1.getString(1), "" + FUPDate,
									"" + Plan, "" + strPolicyCondition,"" + StrLoanSurr, "" + Premium,
									"" + cur1.getString(5), "SA: ₹ "+ cur1.getString(15),"LIC",
									"" + cur1.getString(10),"" + cur1.getString(11),"" + cur1.getString(12),"" + cur1.getString(16),"" + cur1.getString(17),
																																					"" + PlsUpdate, "" + cur1.getString(9), "" + cur1.getString(6),"" + cur1.getString(18)));
							iCount = iCount + 1;
						}
						else if(strPolicyCondition.contains("Unknown"))
						{
							list.add(new MyPolicies_ListViewItemsNew("" + cur1.getString(0),
									"" + cur1.getString(1), "" + FUPDate,
									"" + Plan, "" + strPolicyCondition,"" + StrLoanSurr, "" + Premium,
									"" + cur1.getString(5), "SA: ₹ "+ cur1.getString(15),"LIC",
									"" + cur1.getString(10),"" + cur1.getString(11),"" + cur1.getString(12),"" + cur1.getString(16),"" + cur1.getString(17),
																																					"" + PlsUpdate, "" + cur1.getString(9), "" + cur1.getString(6),"" + cur1.getString(18)));
							iCount = iCount + 1;
						}

				}
				
			    // Surrender filter: rows with a null Extra2 are kept. Otherwise Extra2 becomes the
			    // displayed condition, and the row is kept only when Extra2 contains
			    // PolicyTypeSurrender.
			    if(PolicyTypeSurrender.length()>1)
			    {
		    	alAdd=1;
		    	if(cur1.getString(13)==null)
			    {
				list.add(new MyPolicies_ListViewItemsNew("" + cur1.getString(0),
								"" + cur1.getString(1), "" + FUPDate,
								"" + Plan, "" + strPolicyCondition,"" + StrLoanSurr, "" + Premium,
								"" + cur1.getString(5), "SA: ₹ "+ cur1.getString(15),"LIC",
								"" + cur1.getString(10),"" + cur1.getString(11),"" + cur1.getString(12),"" + cur1.getString(16),"" + cur1.getString(17),
				     "" + PlsUpdate, "" + cur1.getString(9), "" + cur1.getString(6),"" + cur1.getString(18)));
					iCount = iCount + 1;
			    }else
			    {
			    	strPolicyCondition=cur1.getString(13);
			    	if(cur1.getString(13).contains(PolicyTypeSurrender))
			    	{
			    	 list.add(new MyPolicies_ListViewItemsNew("" + cur1.getString(0),
			    			 "" + cur1.getString(1), "" + FUPDate,
			    			 "" + Plan, "" + strPolicyCondition,"" + StrLoanSurr, "" + Premium,
			    			 "" + cur1.getString(5), "SA: ₹ "+ cur1.getString(15),"LIC",
			    			 "" + cur1.getString(10),"" + cur1.getString(11),"" + cur1.getString(12),"" + cur1.getString(16),"" + cur1.getString(17),
			    			 "" + PlsUpdate, "" + cur1.getString(9), "" + cur1.getString(6),"" + cur1.getString(18)));
			    	 iCount = iCount + 1;
			    	}
			    	
			    }
			   
			 }
			    
			   
		    // The death-claim filter follows the same rule, using PolicyTypeDeathClaim.
		    if(PolicyTypeDeathClaim.length()>1)
			{
		    	alAdd=1;
				if(cur1.getString(13)==null)
				{
				list.add(new MyPolicies_ListViewItemsNew("" + cur1.getString(0),
								"" + cur1.getString(1), "" + FUPDate,
								"" + Plan, "" + strPolicyCondition,"" + StrLoanSurr, "" + Premium,
								"" + cur1.getString(5), "SA: ₹ "+ cur1.getString(15),"LIC",
								"" + cur1.getString(10),"" + cur1.getString(11),"" + cur1.getString(12),"" + cur1.getString(16),"" + cur1.getString(17),
								"" + PlsUpdate, "" + cur1.getString(9), "" + cur1.getString(6),"" + cur1.getString(18)));
				               iCount = iCount + 1;
				}else
			    {
			    	strPolicyCondition=cur1.getString(13);
			    	if(cur1.getString(13).contains(PolicyTypeDeathClaim))
			    	{
			    	 list.add(new MyPolicies_ListViewItemsNew("" + cur1.getString(0),
			    			 "" + cur1.getString(1), "" + FUPDate,
			    			 "" + Plan, "" + strPolicyCondition,"" + StrLoanSurr, "" + Premium,
			    			 "" + cur1.getString(5), "SA: ₹ "+ cur1.getString(15),"LIC",
			    			 "" + cur1.getString(10),"" + cur1.getString(11),"" + cur1.getString(12),"" + cur1.getString(16),"" + cur1.getString(17),
			    			 "" + PlsUpdate, "" + cur1.getString(9), "" + cur1.getString(6),"" + cur1.getString(18)));
			    	 iCount = iCount + 1;
			    	}
			   }
			}
				
			   // With no filter active, the row is kept as it is.
			   if(alAdd==0)
			   {
				    list.add(new MyPolicies_ListViewItemsNew("" + cur1.getString(0),
								"" + cur1.getString(1), "" + FUPDate,
								"" + Plan, "" + strPolicyCondition,"" + StrLoanSurr, "" + Premium,
								"" + cur1.getString(5), "SA: ₹ "+ cur1.getString(15),"LIC",
								"" + cur1.getString(10),"" + cur1.getString(11),"" + cur1.getString(12),"" + cur1.getString(16),"" + cur1.getString(17),
																							"" + PlsUpdate, "" + cur1.getString(9), "" + cur1.getString(6),"" + cur1.getString(18)));
												alAdd=0;
												iCount = iCount + 1;
			   }
				cur1.moveToNext();
			}

			

			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    /**
     * Fills the agency spinner with trimmed AgencyName values in PrimeKey order and appends
     * "Select All" last. With no agencies, it shows a toast and leaves the spinner without an
     * adapter, so adapterA stays null.
     */
    private void populateagency() {
		Cursor cur1 = db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMasterCLIA Order By PrimeKey", null);

		int rows = cur1.getCount();
		if (rows < 1) {
			Toast.makeText(getBaseContext(), "Agency Not Found",
					Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		} else {

			if (cur1 != null) {
				arrayAgency.clear();
				cur1.moveToFirst();

				for (int j = 0; j < rows; j++) {
					arrayAgency.add(cur1.getString(1).trim());
					cur1.moveToNext();
				}
				arrayAgency.add("Select All");
			}

			adapterA = new ArrayAdapter<String>(MyPoliciesCLIA.this,
					android.R.layout.simple_spinner_item, arrayAgency);
			adapterA
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
		}
	}
    
   
    /**
     * Returns the first column of the first row as text, or "" when there is no row or the value
     * is NULL, so callers can call trim() without a null check. Arguments are bound as strings,
     * and the finally block closes the cursor on every path.
     */
    private String querySingleString(String sql, String... args) {
    	Cursor cur = db.rawQuery(sql, args);
    	try {
    		if (cur.moveToFirst() && !cur.isNull(0)) {
    			return cur.getString(0);
    		}
    		return "";
    	} finally {
    		cur.close();
    	}
    }

    /**
     * The data file opens read-write and the master file read-only. Errors are
     * only printed.
     */
    private void connectDb() {

    	String MyPath = DB_PATH + DB_NAME;
		
		try
		{
			// Both opens share one try block, so when the data file fails to open, the master file
			// is not attempted.
			db =SQLiteDatabase.openDatabase(MyPath,null,SQLiteDatabase.OPEN_READWRITE);
			String MyPathMaster = DB_PATH + MASTER_DB;
			dbMaster =SQLiteDatabase.openDatabase(MyPathMaster,null,SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
    
    /**
     * Opens the sort/filter dialog unless the last load found a starred policy number. The radio
     * buttons set OrderBy and uncheck the other sort choices. Continue turns the ticked boxes into
     * PolicyType and ModeSelBy and then reloads the active list.
     */
    public void fabClicked(View v) {
		if (restrictFAB) {
			Toast.makeText(getBaseContext(), "Update Star Policies.", Toast.LENGTH_LONG).show();
		} else {
			Dialog mdialog = new Dialog(MyPoliciesCLIA.this);
			mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			mdialog.setContentView(R.layout.sort_options);
			CheckBox chkInforce=(CheckBox)mdialog.findViewById(R.id.chkInforce);
			CheckBox chkLapse=(CheckBox)mdialog.findViewById(R.id.chkLapse);
			CheckBox chkMatured=(CheckBox)mdialog.findViewById(R.id.chkMatured);
			CheckBox chkFullyPaidup=(CheckBox)mdialog.findViewById(R.id.chkFullyPaidup);
			CheckBox chkGracePeriod=(CheckBox)mdialog.findViewById(R.id.chkGracePeriod);
			CheckBox chkSurrendered=(CheckBox)mdialog.findViewById(R.id.chkSurrendered);
			CheckBox chkDeathClaim=(CheckBox)mdialog.findViewById(R.id.chkDeathClaim);
			CheckBox chkClosetoLapse=(CheckBox)mdialog.findViewById(R.id.chkClosetoLapse);
			CheckBox chkYearwise=(CheckBox)mdialog.findViewById(R.id.chkYearwise);
			CheckBox chkHYearwise=(CheckBox)mdialog.findViewById(R.id.chkHYearwise);
			CheckBox chkQaurterlywise=(CheckBox)mdialog.findViewById(R.id.chkQaurterlywise);
			CheckBox chkMonthlywise=(CheckBox)mdialog.findViewById(R.id.chkMonthlywise);
			CheckBox chkECS=(CheckBox)mdialog.findViewById(R.id.chkECS);
			CheckBox chkSinglewise=(CheckBox)mdialog.findViewById(R.id.chkSinglewise);
			RadioButton rdoNamewise=(RadioButton)mdialog.findViewById(R.id.rdoNamewise);
			RadioButton rdoPolicyNowise=(RadioButton)mdialog.findViewById(R.id.rdoPolicyNowise);
			RadioButton rdoSAwise=(RadioButton)mdialog.findViewById(R.id.rdoSAwise);
			RadioButton rdoDOCwise=(RadioButton)mdialog.findViewById(R.id.rdoDOCwise);
			RadioButton rdoFUPwise=(RadioButton)mdialog.findViewById(R.id.rdoFUPwise);
			RadioButton rdoPremiumwise=(RadioButton)mdialog.findViewById(R.id.rdoPremiumwise);
			RadioButton rdoPlanwise=(RadioButton)mdialog.findViewById(R.id.rdoPlanwise);
			RadioButton rdoPaymodewise=(RadioButton)mdialog.findViewById(R.id.rdoPaymodewise);
		
			// The field now refers to this dialog's box, so loadOnPolicies still reads its state
			// after the dialog is dismissed. Each opening creates a new box in its layout default
			// state.
			chkNoAddress=(CheckBox)mdialog.findViewById(R.id.chkNoAddress);	
			

			// The OrderBy values are column names placed into the ORDER BY clause. "DOC" and
			// "FUPDate" take the strftime path in loadOnPolicies.
			rdoNamewise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(rdoNamewise.isChecked())
					{
						OrderBy="";
						rdoPolicyNowise.setChecked(false);
						rdoSAwise.setChecked(false);
						rdoDOCwise.setChecked(false);
						rdoFUPwise.setChecked(false);
						rdoPremiumwise.setChecked(false);
						rdoPlanwise.setChecked(false);
						rdoPaymodewise.setChecked(false);
					}
				}
			});
			
			rdoPolicyNowise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(rdoPolicyNowise.isChecked())
					{
						OrderBy="PolicyNo";
						rdoSAwise.setChecked(false);
						rdoFUPwise.setChecked(false);
						rdoDOCwise.setChecked(false);
						rdoPremiumwise.setChecked(false);
						rdoNamewise.setChecked(false);
						rdoPlanwise.setChecked(false);
						rdoPaymodewise.setChecked(false);
					}
				}
			});
			rdoSAwise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(rdoSAwise.isChecked())
					{
						OrderBy="SA";
						rdoPolicyNowise.setChecked(false);
						rdoFUPwise.setChecked(false);
						rdoDOCwise.setChecked(false);
						rdoPremiumwise.setChecked(false);
						rdoNamewise.setChecked(false);
						rdoPlanwise.setChecked(false);
						rdoPaymodewise.setChecked(false);
					}
				}
			});
			
			
			rdoDOCwise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(rdoDOCwise.isChecked())
					{
						OrderBy="DOC";
						rdoPolicyNowise.setChecked(false);
						rdoFUPwise.setChecked(false);
						rdoSAwise.setChecked(false);
						rdoPremiumwise.setChecked(false);
						rdoNamewise.setChecked(false);
						rdoPlanwise.setChecked(false);
						rdoPaymodewise.setChecked(false);
					}
				}
			});
			
			rdoFUPwise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(rdoFUPwise.isChecked())
					{
						OrderBy="FUPDate";
						rdoPolicyNowise.setChecked(false);
						rdoDOCwise.setChecked(false);
						rdoSAwise.setChecked(false);
						rdoPremiumwise.setChecked(false);
						rdoNamewise.setChecked(false);
						rdoPlanwise.setChecked(false);
						rdoPaymodewise.setChecked(false);
					}
				}
			});
			
			rdoPremiumwise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(rdoPremiumwise.isChecked())
					{
						OrderBy="TotalPremium";
						rdoPolicyNowise.setChecked(false);
						rdoDOCwise.setChecked(false);
						rdoSAwise.setChecked(false);
						rdoFUPwise.setChecked(false);
						rdoNamewise.setChecked(false);
						rdoPlanwise.setChecked(false);
						rdoPaymodewise.setChecked(false);
					}
				}
			});
			rdoPlanwise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(rdoPlanwise.isChecked())
					{
						OrderBy="Plan";
						rdoNamewise.setChecked(false);
						rdoPolicyNowise.setChecked(false);
						rdoDOCwise.setChecked(false);
						rdoSAwise.setChecked(false);
						rdoFUPwise.setChecked(false);
						rdoPaymodewise.setChecked(false);
					}
				}
			});
			rdoPaymodewise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(rdoPaymodewise.isChecked())
					{
						OrderBy="PayMode";
						rdoNamewise.setChecked(false);
						rdoPolicyNowise.setChecked(false);
						rdoDOCwise.setChecked(false);
						rdoSAwise.setChecked(false);
						rdoFUPwise.setChecked(false);
						rdoPlanwise.setChecked(false);
					}
				}
			});
			
			Button btnSortCancel=(Button)mdialog.findViewById(R.id.btnSortCancel);
			Button btnSortContinue=(Button)mdialog.findViewById(R.id.btnSortContinue);
		
			btnSortCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mdialog.dismiss();	
				}
			});
			
			btnSortContinue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try
					{
						// Inforce brings Grace along: ticking only Inforce gives "Inforce,Grace",
						// and Inforce plus Lapsed gives "Inforce,Grace,Lapsed".
						PolicyType="";
						if(chkInforce.isChecked())
							PolicyType=PolicyType.length()==0?"Inforce,Grace":PolicyType + ",Inforce";
						if(chkLapse.isChecked())
							PolicyType=PolicyType.length()==0?"Lapsed":PolicyType + ",Lapsed";
						if(chkMatured.isChecked())
							PolicyType=PolicyType.length()==0?"Matured":PolicyType + ",Matured";
						if(chkFullyPaidup.isChecked())
							PolicyType=PolicyType.length()==0?"Fully Paidup":PolicyType + ",Fully Paidup";
						if(chkGracePeriod.isChecked())
							PolicyType=PolicyType.length()==0?"Grace":PolicyType + ",Grace";
						if(chkSurrendered.isChecked())
							PolicyType=PolicyType.length()==0?"Surrendered":PolicyType + ",Surrendered";
						if(chkClosetoLapse.isChecked())
							PolicyType=PolicyType.length()==0?"Close to Lapse":PolicyType + ",Close to Lapse";
						if(chkDeathClaim.isChecked())
							PolicyType=PolicyType.length()==0?"Death Claim":PolicyType + ",Death Claim";
						// Ticking all eight boxes counts as no filter: PolicyType is cleared and
						// alAdd reset, so every row is kept.
						if(PolicyType.contains("Inforce")&PolicyType.contains("Lapsed")&PolicyType.contains("Matured")
							&PolicyType.contains("Fully Paidup")&PolicyType.contains("Grace")&PolicyType.contains("Surrendered")
							&PolicyType.contains("Close to Lapse")&PolicyType.contains("Death Claim"))
						{
							PolicyType="";
							alAdd=0;
						}
						
						
						
						// Pay mode digits 0 to 5 follow the box order, so ticking chkYearwise and
						// chkMonthlywise gives "0,3". Ticking all six clears the list, which
						// removes the PayMode clause.
						ModeSelBy="";
						  if(chkYearwise.isChecked())
								ModeSelBy=ModeSelBy.length()==0?"0":ModeSelBy + ",0";
					    
						  if(chkHYearwise.isChecked())
								ModeSelBy=ModeSelBy.length()==0?"1":ModeSelBy + ",1";
					    
						  if(chkQaurterlywise.isChecked())
								ModeSelBy=ModeSelBy.length()==0?"2":ModeSelBy + ",2";
					    
						  if(chkMonthlywise.isChecked())
								ModeSelBy=ModeSelBy.length()==0?"3":ModeSelBy + ",3";
					    
						  if(chkECS.isChecked())
								ModeSelBy=ModeSelBy.length()==0?"4":ModeSelBy + ",4";
					    
						  if(chkSinglewise.isChecked())
								ModeSelBy=ModeSelBy.length()==0?"5":ModeSelBy + ",5";
						  
						  if(ModeSelBy.contains("0")&ModeSelBy.contains("1")&ModeSelBy.contains("2")&ModeSelBy.contains("3")&ModeSelBy.contains("4")&ModeSelBy.contains("5"))
							{
							  ModeSelBy="";
							}
						  // Switches back to the active list, since these filters apply only in
						  // loadOnPolicies.
						  whClicked="0"; 
						  mdialog.dismiss();
						  pg.setVisibility(View.VISIBLE);
						
						  new DownloadFileAsyncLOADData().execute("");
					}catch(Exception ex)
					{
						Toast.makeText(getBaseContext(),ex.toString(), Toast.LENGTH_LONG).show();
					}
				}
			});
			
			mdialog.show();
		}
	}
    
    
	/**
	 * Handles the back key on release through goBack, so the databases are closed and the slide
	 * animation runs; other keys get the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
	/**
	 * Progress bar shared by onCreate, the load and export tasks and loadDelPolicies; it is
	 * assigned in onCreate.
	 */
	ProgressBar pg;
	

}
