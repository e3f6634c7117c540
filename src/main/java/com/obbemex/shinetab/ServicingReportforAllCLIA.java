/*
 * Shows one of four policy servicing lists from a local SQLite database: premium due, outstanding,
 * lapse or SB. The intent extra named SearchValue picks the list, and the rows on screen can be
 * exported to PDF or XLS. Spinner and option changes start AsyncProcess, which builds an agency
 * SQL tail in AgencyCodi and calls one loader. The loader fills list or listSB with labelled
 * display strings and adds to iCount and iTotalCommission. Search text copies matching rows into
 * list4Search or list4SearchSB. Exports strip the label prefixes, query mobile, address and agency
 * per row, and write a file named with lsNow that the post-execute step reopens.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import android.content.Context;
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
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;
import android.database.Cursor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.annotation.SuppressLint;
import org.joda.time.DateTime;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.KeyEvent;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Window;

/**
 * The lint suppression covers the SimpleDateFormat objects created without a Locale. Every
 * SimpleDateFormat in this class uses the dd-MM-yyyy pattern, which is how sDate and the
 * dbHandler.ConvertToDate results are parsed.
 */
@SuppressLint("SimpleDateFormat")
public class ServicingReportforAllCLIA extends Activity{
	
	// Constant
		public static final int DIALOG_LOGIN_PROGRESS 				= 0;

		// Constant
		private static final String DB_NAME = "datafile.sqlite";
	    /**
	     * Absolute folder under the app's data directory. connectDb opens both database files here
	     * without a create flag, so both must already exist when this Activity starts. The field
	     * is not final, so any class can reassign it before connectDb runs.
	     */
	    public  static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
		

		
		// Widgets
		ImageButton btnSearch, BtnPDF;
		/**
		 * BtnPDF opens the export dialog, which offers both PDF and Excel output.
		 */
		private ListView listview;
		/**
		 * lbllable1 shows the row count and, for non-SB reports, the commission total. lblheading
		 * holds the report title, which createReportTable and createReportTableSB copy into their
		 * PDF title cell.
		 */
		TextView   lbllable1, lblheading;
		EditText   txtSearch ; 
		/**
		 * Lists every agency name followed by a final "Select All" entry. The selected text
		 * decides three things: the SQL agency filter, whether each export adds an agency column,
		 * and which PDF column widths are used.
		 */
		Spinner    cmbAgency ;
		LinearLayout layClosetoLapse;
		ProgressDialog mProgressDialog;
		RadioButton optgraceperiod, opt2year, opt5year;
		/**
		 * Shown only for the premium due report. When it is checked, loadPremiumDuePolicies
		 * removes the PayMode Not in ('3') condition from the query; when it is unchecked, the
		 * condition is inserted before the ORDER BY.
		 */
		CheckBox ISShowSTAX;
		/**
		 * Every loader fills these from today's date and then joins them into sDate as zero-padded
		 * dd-MM-yyyy.
		 */
		private int mDay;
		private int mMonth;
		private int mYear;
		/**
		 * Second database file. connectDb opens it read-only as dbMaster, and its commission rate
		 * rows feed fnGetComm and gc.fnGetCommRate.
		 */
		String MASTER_DB 			= "mrtabledb.sqlite";
		/**
		 * db is opened read-write because fnFullPaid writes a Fully Paidup status back to
		 * PoliciesCLIA while the premium due list loads. dbMaster is only read.
		 */
		private SQLiteDatabase db, dbMaster;
		// Class Objects
		ArrayList<ServicingReportforAll_ListViewItems> list = new ArrayList<ServicingReportforAll_ListViewItems>();
		/**
		 * Holds the rows of list whose name or policy text contains the search text. Every export
		 * method and table builder prefers it whenever it holds at least one row.
		 */
		ArrayList<ServicingReportforAll_ListViewItems> list4Search = new ArrayList<ServicingReportforAll_ListViewItems>();
		
		/**
		 * Holds the SB report rows that loadSBReport fills. list4SearchSB is its filtered subset,
		 * and createReportTableSB prints that subset when it is not empty.
		 */
		ArrayList<ServicingReportSB_ListViewItems> listSB = new ArrayList<ServicingReportSB_ListViewItems>();
		ArrayList<ServicingReportSB_ListViewItems> list4SearchSB = new ArrayList<ServicingReportSB_ListViewItems>();
		
		/**
		 * The adapter bound to listview for non-SB reports. MakexlSearch reads its rows, so the
		 * Excel export of outstanding and lapse reports contains exactly the rows the list shows.
		 */
		ServicingReportforAll_CustomizedListAdapter adapter;
		
		/**
		 * The adapter bound for the SB report. MakexlSearchSB exports its rows, so the SB sheet
		 * follows the current filter.
		 */
		ServicingReportSB_CustomizedListAdapter adapterSB;
		
		/**
		 * Scratch values that the loaders rebuild for each cursor row and hand to the row object.
		 * Because they are fields, any value not reassigned for a row keeps the previous row's
		 * text.
		 */
		String             QueryStr, MemName, Comm, Plan, TotalPremium, FUPDate, SA, LostComm, Premium, DOC, strPolicyStatus, LateFee, PendingInst, PayMode;
		/**
		 * Parsed DOC, FUP and today's date for the current row. When parsing fails, the previous
		 * row's dates stay in place and feed the tax, day and commission arithmetic.
		 */
		Date      		   DOCDate, dtFUPDate, curDate;
		/**
		 * Created during field initialisation with this Activity as its context. It converts dates
		 * and pay-mode codes to text and answers single-value queries.
		 */
		Databasehelper     dbHandler      = new Databasehelper(this);
		GeneralClass 	   gc             = new GeneralClass();
		/**
		 * Built with new rather than started as an Activity. Only its calculatePolicyValues method
		 * is called, by loadOutStandingPolicies.
		 */
		PolicyLoanActivity policyLoanActivity      = new  PolicyLoanActivity();
		CommonFunctions       clsFunctions= new  CommonFunctions();
		/**
		 * Orange used for the PDF title text and for the header cell backgrounds in all three PDF
		 * tables.
		 */
		BaseColor             bColor      = new BaseColor(255, 127, 39);
		/**
		 * A copy of the search box text, taken after each change. A loader re-filters its results
		 * only when this is not empty, so a reload keeps an active search.
		 */
		String                StrSearch   = "" ;
		/**
		 * Pending installments for the current row. It is 1 unless calculatePolicyValues reports a
		 * count.
		 */
		int                   iPinstallments=0;
		int                   iTotalPremium = 0;
		/**
		 * Backing list of the agency spinner, rebuilt by populateagency.
		 */
		ArrayList<String> arrayAgency = new ArrayList<String>();
		ArrayAdapter<String> adapterA = null;
		/**
		 * unpaidfrom is the text for how long the FUP has been unpaid, for example "2 Months,15
		 * days". sDate is today as dd-MM-yyyy.
		 */
		String unpaidfrom, sDate, month, day;
		/**
		 * Amounts in whole currency units. iTotalCommission is summed over one load and reset at
		 * the start of AsyncProcess.doInBackground.
		 */
		long iCommission, iLostComm, iTotalCommission, iPremium, iPendingInst, iSerTax, iLateFee;
		/**
		 * Number of cursor rows counted by the last load. onPostExecute shows it as the policy
		 * count.
		 */
		int iCount = 0;
		/**
		 * SerTaxPer is a percentage from gc.prcSTaxPercentage. SerTaxAmt is the premium plus that
		 * percentage of it.
		 */
		double SerTaxPer=0.0;
		double SerTaxAmt=0.0;

		String whClicked             = "";
		/**
		 * The report kind, read from the intent extra named SearchValue. Most branches test it
		 * with contains, in the order PremiumDue, Outs, LapsePolicies, SB. The file names for SB
		 * and LapsePolicies need an exact match instead.
		 */
		String OptionValue           = "";
		/**
		 * SQL text from the intent extra named SearchQuery. loadPremiumDuePolicies and
		 * loadSBReport run it as their base query, so the caller fixes the column positions those
		 * loaders read.
		 */
		String SearchValue           = "";
		/**
		 * SQL tail that AsyncProcess builds for the selected agency and the premium due,
		 * outstanding and lapse loaders append. As AsyncProcess builds it, it always ends with an
		 * ORDER BY on FUPDate.
		 */
		String AgencyCodi            = "";
		/**
		 * Agency name passed by the caller and preselected in the spinner. It must not be null,
		 * because populateagency reads its length.
		 */
		String selAgency             = "";
		/**
		 * When style is non-empty, the premium due load adds no agency filter. lsNow is the
		 * timestamp in the export file name: prcCreatePDF, MakexlSearchPremium and MakexlSearch
		 * set it, and the post-execute steps read it to open the same file.
		 */
		String style                 = "", lsNow = "";
		// Save&Restore Position
		public int listviewposition  ;
		
		/**
		 * Reads the intent extras, finds the widgets, opens both databases and fills the agency
		 * spinner. The report itself is not loaded here; the first load comes from the spinner's
		 * selection callback.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.servicing_reportfor_all_clia);
			// A VmPolicy built with no detect options replaces whatever VM policy the process had,
			// so no VM-level StrictMode checks apply afterwards.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		    StrictMode.setVmPolicy(builder.build());
			
		    btnSearch      = (ImageButton) findViewById(R.id.btnSearch);
		    BtnPDF         = (ImageButton) findViewById(R.id.btnPDF);
			txtSearch      = (EditText)    findViewById(R.id.txtSearchText);
			listview       = (ListView)    findViewById(R.id.listview);
			lbllable1      = (TextView)    findViewById(R.id.lbltext1);
			lblheading     = (TextView)    findViewById(R.id.lblHeading);
			cmbAgency      = (Spinner)     findViewById(R.id.cmbAgency);
			layClosetoLapse= (LinearLayout)findViewById(R.id.LayClosetoLapse);
			optgraceperiod = (RadioButton)findViewById(R.id.optGrace);
			opt2year       = (RadioButton)findViewById(R.id.opt2Year);
			opt5year       = (RadioButton)findViewById(R.id.opt5Year);
			ISShowSTAX     = (CheckBox)   findViewById(R.id.chkbox);
			listview.setFocusable(false);
			// Text filtering on the ListView is switched on, but the search below filters the
			// lists itself and rebuilds the adapter.
			listview.setTextFilterEnabled(true); 
			layClosetoLapse.setVisibility(View.GONE);
			// The caller must supply SearchValue, SearchQuery, Agency and Style. The first three
			// are dereferenced in onCreate and populateagency, and style in AsyncProcess, all
			// without null checks.
			OptionValue    = getIntent().getStringExtra("SearchValue");
			SearchValue    = getIntent().getStringExtra("SearchQuery");
			selAgency      = getIntent().getStringExtra("Agency");
			style          = getIntent().getStringExtra("Style");
			// connectDb must run before populateagency, which queries db for the agency names.
			connectDb();
			this.populateagency();
			// The checkbox only affects the premium due SQL, so it is hidden for the other
			// reports.
			if(!OptionValue.contains("PremiumDue")){
				ISShowSTAX.setVisibility(View.GONE);
			}
			// The checkbox starts checked when the caller's SQL does not already exclude PayMode
			// 3, so the first load keeps the query's mode 3 rows. loadPremiumDuePolicies reads
			// this state on every load.
			if(!SearchValue.contains("And PoliciesCLIA.PayMode Not in ('3')")){
				ISShowSTAX.setChecked(true);				
			}
			
			// Android normally reports the spinner's initial selection once the spinner is laid
			// out, so this listener also performs the first load. Each later agency choice reloads
			// the report.
			cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id){
					// A new task is created each time because an AsyncTask instance can be
					// executed only once. The string argument is never read.
					AsyncProcess expDe = new  AsyncProcess();
					expDe.execute("");
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
		    });
			
			// Toggling the checkbox changes the premium due SQL, so the report is loaded again.
			ISShowSTAX.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the text fires the TextWatcher, which sets StrSearch to empty and
					// binds the unfiltered list. The reload that follows is therefore not narrowed
					// by an old search.
					if(txtSearch.isShown()){
						txtSearch.setVisibility(View.GONE);
				   		txtSearch.setText("");
				   		// toggleSoftInput flips the keyboard state, so this hides the keyboard
				   		// only when it is currently showing.
				   		InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   // to hide the softkeyboard 
   					    lManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0 );          
					}
					AsyncProcess expDe = new  AsyncProcess();
					expDe.execute("");
				}
			});

			// The three options clear each other by hand, so at most one stays checked. Every
			// click, checked or not, reloads the current report.
			optgraceperiod.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(optgraceperiod.isChecked()){
						opt2year.setChecked(false);
						opt5year.setChecked(false);
					}
					AsyncProcess expDe = new  AsyncProcess();
					expDe.execute("");
				}
			});	

			opt2year.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(opt2year.isChecked()){
						optgraceperiod.setChecked(false);
						opt5year.setChecked(false);
					}
					AsyncProcess expDe = new  AsyncProcess();
					expDe.execute("");
				}
			});
			
			opt5year.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(opt5year.isChecked()){
						opt2year.setChecked(false);
						optgraceperiod.setChecked(false);
					}
					AsyncProcess expDe = new  AsyncProcess();
					expDe.execute("");
				}
			});
			
			//////////////////////////////////////////      Button Export  ///////////////////////////////                                   
			BtnPDF.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Export is offered when either the main list or the SB list has rows; the
					// single | evaluates both sizes. Both are unfiltered lists, so a search with
					// no matches does not block the export.
					boolean isExportExcel=false;
		    		if (list.size()>0 | listSB.size()>0){
		    			isExportExcel = true;
		    		}
			    	if (isExportExcel==true){
			    		showalert();
			    	}else{
			    		Toast.makeText(getBaseContext(), "No records available to export", Toast.LENGTH_LONG).show();		    		
			    	}
				}
			});
				
			/////////////////////////   List Event
			listview.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
							// Saved on every scroll callback so the loaders and onPostExecute can
							// restore it with setSelection after a reload.
							listviewposition=listview.getFirstVisiblePosition();
					}
				});
 		    	 
			 // The summary label gets a listener with an empty body, so tapping it does nothing.
			 lbllable1.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			   	}        
      	     });
			 
			/////////////////////// Back button
			ImageButton btnBackToStart = (ImageButton) findViewById(R.id.btnBackHeading);
			// The header back button and the hardware back key both go through goBack, which
			// closes db before finishing.
			btnBackToStart.setOnClickListener(new View.OnClickListener() { 
				@Override 
				public void onClick(View v)
				{ 
					goBack();
				}
			});  
				
					
			///////////////////// Search  ////////////////////////////////////		
			btnSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hiding the box keeps its text, so the current filter stays in force until
					// the text is cleared.
					if(txtSearch.isShown()){
						txtSearch.setVisibility(View.GONE);
					}
					else{
						txtSearch.setVisibility(View.VISIBLE);
		     			// The box takes focus first so the keyboard opened next types into it.
		     			txtSearch.requestFocus(); 
		     			InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   // to show the softkeyboard 
	     				lManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0 );   
					}							
				}
    	    });


			// Filters the rows already in memory on every keystroke. The database is not queried
			// again, so the commission total and the row count come from the last load.
			txtSearch.addTextChangedListener(new TextWatcher()
			{
			     public void afterTextChanged(Editable s) {}
			     public void beforeTextChanged(CharSequence s, int start,
			               int count, int after) {
			     }
			     public void onTextChanged(CharSequence s, int start,
			               int before, int count) 
			     {
						 
						 // With text present, matching rows of the current report kind are copied
						 // into the search list. The else-if adds a row once even when both of its
						 // fields match.
						 if(txtSearch.getText().toString().length()>0 ){
							 if(OptionValue.contains("SB")){
								 list4SearchSB.clear();
							 }else{
								 list4Search.clear();
							 }
							 
							 if(OptionValue.contains("SB")){							  
								  
								  for (int i = 0; i < listSB.size(); i++)
								  { 
									  // SB rows match on NameMobile, "Name (Mobile)", or on
									  // PolicyMode, "PolicyNo (Mode)". The match ignores case, so
									  // typing "mly" matches every row whose mode text contains
									  // Mly.
									  if(listSB.get(i).NameMobile.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())){
										  list4SearchSB.add(listSB.get(i));
									  }else if(listSB.get(i).PolicyMode.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())){
										  list4SearchSB.add(listSB.get(i)); 
									  }
								  }
							 }else{
								  for (int i = 0; i < list.size(); i++)
								  { 
									  // Other rows match on Label1, the member name, or on Label2,
									  // "PolicyNo (Mode)", so part of a policy number or a mode
									  // also finds rows.
									  if(list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())){
										  list4Search.add(list.get(i)); 
									  }else if(list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())){
										  list4Search.add(list.get(i)); 
									  }
								  }
							 }
							  
							  
							  // The adapter type string matches the one onPostExecute uses for the
							  // same report, so filtered and unfiltered rows are drawn alike. The
							  // tests run in the same order as everywhere else in the class.
							  if(OptionValue.contains("PremiumDue")){
								  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list4Search,"PremiumDue",db,true);
							  }
							  else if(OptionValue.contains("Outs")){
								  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list4Search,"Outstanding",db,true);
							  }else if(OptionValue.contains("LapsePolicies")){
								  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list4Search,"LapsePolicies",db,true);
							  }else if(OptionValue.contains("SB")){
								  adapterSB=new ServicingReportSB_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list4SearchSB,"SB",db,true);
							  }
							  
							
							// The count comes from the new adapter, so it reports the matching
							// rows rather than the whole report.
							if(OptionValue.contains("SB")){
								lbllable1.setText(adapterSB.getCount() +" Policies");								
								listview.setAdapter(adapterSB);
							}else{
								lbllable1.setText(adapter.getCount()+" Policies");
								listview.setAdapter(adapter); 
							}
							
						}
						else{
							// Empty text binds the full list of the current report kind again.
							if(OptionValue.contains("PremiumDue")){
							  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list,"PremiumDue",db,true);
						    }
						    else if(OptionValue.contains("Outs")){
							  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list,"Outstanding",db,true);
						    } else if(OptionValue.contains("LapsePolicies")){
							  adapter=new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,list,"LapsePolicies",db,true);
						    }else if(OptionValue.contains("SB")){
								  adapterSB=new ServicingReportSB_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan,listSB,"SB",db,true);
							}
							
							if(OptionValue.contains("SB")){
								lbllable1.setText(adapterSB.getCount() +" Policies");								
								listview.setAdapter(adapterSB);
							}else{
								lbllable1.setText(adapter.getCount()+" Policies");
								listview.setAdapter(adapter); 
							}
						}
			    		// Show the commission total again once the search text is cleared
					    	StrSearch = txtSearch.getText().toString();
							// Once the text is empty, the plain count is replaced by the count
							// plus the iTotalCommission of the last load. The SB report has no
							// commission line.
							if(StrSearch.length() == 0)
							{	
								if(OptionValue.contains("PremiumDue")){
  							        lbllable1.setText(adapter.getCount()+ " Policies" + "\n" + "Appx. Commission: \u20b9 "+clsFunctions.fnIntwithComma(iTotalCommission+"")+ "/-");
						        }
								else if(OptionValue.contains("Outs") | OptionValue.contains("LapsePolicies")){
								    lbllable1.setText(adapter.getCount()+ " Policies" + "\n" + "Appx. Commission: \u20b9 "+clsFunctions.fnIntwithComma(iTotalCommission+"")+ "/-");
								}else if(OptionValue.contains("SB")){
								    lbllable1.setText(adapterSB.getCount() +" Policies");
								}
							}
			     }
		 }); 
	}
	
	
	/**
	 * Shows a non-cancelable dialog with two export choices. Each choice dismisses the dialog
	 * first and then starts its own AsyncTask; the back image only dismisses it.
	 */
	public void showalert() {
		final Dialog dialog = new Dialog(ServicingReportforAllCLIA.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogexportoptions);
		// ColorDrawable(0) is fully transparent, so only the layout's own background shows around
		// the options.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(false);	
		LinearLayout LayoutExcel = (LinearLayout) dialog.findViewById(R.id.LayoutExcel);
		LinearLayout LayoutPdf   = (LinearLayout) dialog.findViewById(R.id.LayoutPdf);
		ImageView btnBackHeading = (ImageView)dialog.findViewById(R.id.btnBackHeading);
		
		btnBackHeading.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v)
			{ 
				dialog.dismiss();
			}
		});

	    LayoutExcel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
			    	// The Excel choice runs AsyncProcessforXML, which picks one of the three sheet
			    	// writers from OptionValue.
			    	AsyncProcessforXML expPdf = new AsyncProcessforXML();
			    	expPdf.execute("");														
			   } 
			   catch(Exception e) {
				   Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			   }
			}
		});
		
	    LayoutPdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
			    	// The PDF choice runs AsyncProcessforPDF, which builds the document through
			    	// prcCreatePDF.
			    	AsyncProcessforPDF expPdf = new AsyncProcessforPDF();
			    	expPdf.execute("");														
			   } 
			   catch(Exception e) {
				   Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			   }
			}
		});
		dialog.show();
	}

	
	/**
	 * Copies a file byte for byte and replaces pathTo if it exists. Any open, read or write
	 * failure is thrown to the caller.
	 */
	public void copy(String pathFrom, String pathTo) throws IOException{
		File inputFile  = new File(pathFrom);
		File outputFile = new File(pathTo);

		InputStream in  = new FileInputStream(inputFile);
		OutputStream out= new FileOutputStream(outputFile);
		byte[] buf = new byte[1024];
		int len;
		// read returns -1 at end of file, which ends the loop. Each pass writes only the len bytes
		// just read, so a short final block is not padded.
		while ((len = in.read(buf)) > 0)
		{
			out.write(buf, 0, len);   
		}
		in.close();
		out.close();
	}
	

	 ///////////////////////////  Show Progress /////////////////////////////////////////////////////////////////////////////
	 @Override
	 protected Dialog onCreateDialog(int id)
	 { 
	 // Only id 0 produces a dialog: a non-cancelable "Please Wait.." progress dialog. Activity
	 // keeps managed dialogs per id, so later showDialog(0) calls reuse this one.
	 switch (id)
	 {
	 case DIALOG_LOGIN_PROGRESS:
		 mProgressDialog = new ProgressDialog ( this ) ;
		 mProgressDialog.setMessage ( "Please Wait.." ) ;
		 mProgressDialog.setCancelable(false);
		 mProgressDialog.show ( ) ;
		 return mProgressDialog;
		 }
	 	return null;
	 }

    /*
     * Exports the SB due rows shown in adapterSB to an .xls file
     * in the app's private directory.
     * */
    public void MakexlSearchSB() {
        // The file name uses lsNow as it already stands, because this writer does not refresh it.
        // AsyncProcessforXML reads the same field afterwards, so the written and opened names
        // agree.
        try {
            // create a standard java.io.File object for the Workbook to use:
            String CurrentRow = "";

            File directory;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // getDir is called with an empty name. AsyncProcessforXML later passes prcCopyOpenPDF
            // an empty folder argument together with the same file name.
            directory = cw.getDir("", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }

            File file;
            WritableWorkbook book=null;
            // OptionValue has to pass one of these four tests, otherwise book stays null and
            // createSheet throws. AsyncProcessforXML's catch then dismisses the progress dialog.
            if(OptionValue.contains("Outs")) {
                file = new File(directory, "OutStanding"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.contains("PremiumDue")){
                file = new File(directory, "PremiumDue"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.equals("SB")){
                file = new File(directory, "SBDue"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.equals("LapsePolicies")){
                file = new File(directory, "Lapse"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }

            WritableSheet sheet = book.createSheet("Sheet 1", 0);

            WritableFont fontS = new WritableFont(WritableFont.TIMES, 25);
            fontS.setColour(Colour.BLACK);
            WritableCellFormat cellFormatS = new WritableCellFormat(fontS);
            cellFormatS.setBorder(Border.ALL, BorderLineStyle.THIN);

            // Header cells use blue 12pt Times on orange with thin borders. Data cells are written
            // with jxl's default format.
            WritableFont font = new WritableFont(WritableFont.TIMES, 12);
            font.setColour(Colour.BLUE);

            WritableCellFormat cellFormat = new WritableCellFormat(font);
            cellFormat.setBackground(Colour.ORANGE);
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

            if (1>0) {

                // setColumnView widths are measured in characters. Column 0 holds the serial
                // number.
                sheet.setColumnView(0, 7);
                sheet.addCell(new Label(0,0,"SrNo",cellFormat));

                sheet.setColumnView(1, 35);
                sheet.addCell(new Label(1,0,"Client Name",cellFormat));

                sheet.setColumnView(2, 15);
                sheet.addCell(new Label(2,0,"Mobile No",cellFormat));

                sheet.setColumnView(3, 12);
                sheet.addCell(new Label(3,0,"Policy No",cellFormat));

                sheet.setColumnView(4, 10);
                sheet.addCell(new Label(4,0,"FUP",cellFormat));

                sheet.setColumnView(5, 10);
                sheet.addCell(new Label(5,0,"DOC",cellFormat));

                sheet.setColumnView(6, 10);
                sheet.addCell(new Label(6,0,"Pay Mode",cellFormat));

                sheet.setColumnView(7, 15);
                sheet.addCell(new Label(7,0,"Plan",cellFormat));

                sheet.setColumnView(8, 15);
                sheet.addCell(new Label(8,0,"Premium",cellFormat));

                sheet.setColumnView(9, 15);
                sheet.addCell(new Label(9,0,"GST",cellFormat));

                sheet.setColumnView(10, 15);
                sheet.addCell(new Label(10,0,"Total Premium",cellFormat));

                sheet.setColumnView(11, 15);
                sheet.addCell(new Label(11,0,"Sum Assured",cellFormat));

                sheet.setColumnView(12, 10);
                sheet.addCell(new Label(12,0,"SB Amount",cellFormat));

                sheet.setColumnView(13, 10);
                sheet.addCell(new Label(13,0,"SB Date",cellFormat));


                // With all agencies selected, an Agency column is inserted at index 14 and Address
                // moves to 15; otherwise Address is at 14. The row loop repeats the same test so
                // the cells line up with these headers.
                if(cmbAgency.getSelectedItem().toString().contains("Select All")){
                    sheet.setColumnView(14, 15);
                    sheet.addCell(new Label(14,0,"Agency",cellFormat));

                    sheet.setColumnView(15, 30);
                    sheet.addCell(new Label(15,0,"Address",cellFormat));
                }
                else {
                    sheet.setColumnView(14, 30);
                    sheet.addCell(new Label(14,0,"Address",cellFormat));
                }

                int numb=0;
                int lnRowCnt=1;
                // Reads adapterSB, so the sheet matches the rows currently bound, whether filtered
                // or not.
                for(numb=0; numb < adapterSB.getCount(); numb++) {

                    // The serial number equals the sheet row index, so data row 1 is numbered 1.
                    sheet.addCell(new Label(0,lnRowCnt,""+(lnRowCnt)));
                    {

                        // NameMobile is built as "Name (Mobile)". Cutting one character before "("
                        // drops the separating space, so "ABC (12345)" gives "ABC". The text must
                        // contain "(" for the substring bounds to hold.
                        sheet.addCell(new Label(1,lnRowCnt,""+((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.substring(0,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.indexOf('(')-1).trim()));
                        // The characters between "(" and ")" are the mobile number: "ABC (12345)"
                        // gives "12345".
                        sheet.addCell(new Label(2,lnRowCnt,""+((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.substring((((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.indexOf('(')+1),((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.indexOf(')'))));
                        // PolicyMode is "PolicyNo (Mode)". The same cut returns the policy number
                        // without its trailing space.
                        sheet.addCell(new Label(3, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.substring(0,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.indexOf("(")-1)));
                        // FUP is stored as "FUP:  date" with two spaces. Removing "FUP: " leaves
                        // one leading space, which trim removes.
                        sheet.addCell(new Label(4, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).FUP.replace("FUP: ","").trim()));
                        sheet.addCell(new Label(5, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).DOC.replace("DOC: ","").trim()));
                        // The pay mode text between the parentheses, for example "Mly" from "123
                        // (Mly)".
                        sheet.addCell(new Label(6, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.substring(((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.indexOf("(")+1,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.indexOf(")"))));
                        sheet.addCell(new Label(7, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PlanTermPPT.replace("Plan: ","")+"  "));
                        // The prefix and rupee sign are removed so only the formatted number
                        // remains; two spaces are appended to the cell text.
                        sheet.addCell(new Label(8, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).Premium.replace("Premium: ","").replace("₹","")+"  "));
                        // GST holds the bare tax number that loadSBReport passed in, so only a
                        // rupee sign could need removing.
                        sheet.addCell(new Label(9, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).GST.replace("₹","")+"  "));
                        // This field holds the "Total Premium: ₹ n" text built in loadSBReport, so
                        // that prefix is removed.
                        sheet.addCell(new Label(10, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).GSTPremium.replace("Total Premium: ","").replace("₹","")+"  "));
                        sheet.addCell(new Label(11, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).SA.replace("SA: ","").replace("₹","")+"  "));
                        sheet.addCell(new Label(12, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).SBAmount.replace("SB Amount: ","").replace("₹","")));
                        sheet.addCell(new Label(13, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).SBDate.replace("SB Date: ","")));
                        if(cmbAgency.getSelectedItem().toString().contains("Select All")){

                            // Two lookups per row: first the policy's Agency_Primekey, then that
                            // agency's code. Quotes in the policy number are doubled before the
                            // number goes into the SQL text.
                            CurrentRow=clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+clsFunctions.GETSINGLEDbl(db,"Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.substring(0,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.indexOf('(')-1).replace("'","''")+"'"));
                            sheet.addCell(new Label(14, lnRowCnt, "" + CurrentRow));

                            CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.substring(0,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.indexOf('(')-1).trim().replace("'","''")+"'");
                            // A lookup result of "0" or "-" is written as "-".
                            if(CurrentRow.equals("0") || CurrentRow.equals("-")){
                                CurrentRow="-";
                            }
                            sheet.addCell(new Label(15, lnRowCnt, "" + CurrentRow));
                        }
                        else{

                            CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.substring(0,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.indexOf('(')-1).trim().replace("'","''")+"'");
                            if(CurrentRow.equals("0") || CurrentRow.equals("-")){
                                CurrentRow="-";
                            }
                            sheet.addCell(new Label(14, lnRowCnt, "" + CurrentRow));
                        }


                    }

                    // Moves to the next sheet row; the serial number in column 0 follows it.
                    lnRowCnt=lnRowCnt+1;
                }
            }


            // jxl puts the cells into the output stream on write; close then finishes and closes
            // the file. Reversing the two calls would lose the data.
            book.write();

            book.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /*
     * Exports the premium rows (the search results if there are any,
     * otherwise the full list) to an .xls file in the app's private directory.
     * */
    public void MakexlSearchPremium() {
        // Refreshes lsNow before naming the file, so AsyncProcessforXML opens this export.
        try {
            Time   lTime = new Time();
            lTime.setToNow();
            // The strftime codes give the day, month, four-digit year, an underscore, then hour
            // and minute, as ddMMyyyy_HHmm.
            lsNow = lTime.format("%d%m%Y_%H%M");
            // create a standard java.io.File object for the Workbook to use:
            String CurrentRow = "";

            File directory;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            directory = cw.getDir("", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }

            File file;
            WritableWorkbook book=null;
            if(OptionValue.contains("Outs")) {
                file = new File(directory, "OutStanding"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.contains("PremiumDue")){
                file = new File(directory, "PremiumDue"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.equals("SB")){
                file = new File(directory, "SBDue"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.equals("LapsePolicies")){
                file = new File(directory, "Lapse"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }

            WritableSheet sheet = book.createSheet("Sheet 1", 0);

            WritableFont fontS = new WritableFont(WritableFont.TIMES, 25);
            fontS.setColour(Colour.BLACK);
            WritableCellFormat cellFormatS = new WritableCellFormat(fontS);
            cellFormatS.setBorder(Border.ALL, BorderLineStyle.THIN);

            WritableFont font = new WritableFont(WritableFont.TIMES, 12);
            font.setColour(Colour.BLUE);

            WritableCellFormat cellFormat = new WritableCellFormat(font);
            cellFormat.setBackground(Colour.ORANGE);
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

            if (1>0) {

                // Column order follows the premium due rows: FUP first, then client, mobile,
                // policy and the money columns.
                sheet.setColumnView(0, 7);
                sheet.addCell(new Label(0,0,"SrNo",cellFormat));

                sheet.setColumnView(1, 15);
                sheet.addCell(new Label(1,0,"FUP Date",cellFormat));

                sheet.setColumnView(2, 35);
                sheet.addCell(new Label(2,0,"Client Name",cellFormat));

                sheet.setColumnView(3, 15);
                sheet.addCell(new Label(3,0,"Mobile No",cellFormat));

                sheet.setColumnView(4, 10);
                sheet.addCell(new Label(4,0,"Policy No",cellFormat));

                sheet.setColumnView(5, 15);
                sheet.addCell(new Label(5,0,"DOC",cellFormat));

                sheet.setColumnView(6, 15);
                sheet.addCell(new Label(6,0,"Pay Mode",cellFormat));

                sheet.setColumnView(7, 10);
                sheet.addCell(new Label(7,0,"Plan",cellFormat));

                sheet.setColumnView(8, 10);
                sheet.addCell(new Label(8,0,"Premium",cellFormat));

                sheet.setColumnView(9, 10);
                sheet.addCell(new Label(9,0,"GST",cellFormat));

                sheet.setColumnView(10, 15);
                sheet.addCell(new Label(10,0,"Total Premium",cellFormat));

                sheet.setColumnView(11, 15);
                sheet.addCell(new Label(11,0,"Sum Assured",cellFormat));

                // Same agency rule as the SB sheet: Agency at 12 and Address at 13 when all
                // agencies are selected, otherwise Address at 12.
                if(cmbAgency.getSelectedItem().toString().contains("Select All")){
                    sheet.setColumnView(12, 15);
                    sheet.addCell(new Label(12,0,"Agency",cellFormat));

                    sheet.setColumnView(13, 30);
                    sheet.addCell(new Label(13,0,"Address",cellFormat));
                }
                else{
                    sheet.setColumnView(12, 30);
                    sheet.addCell(new Label(12,0,"Address",cellFormat));
                }

                int numb=0;
                int lnRowCnt=1;



                // The search results are used whenever there are any; the full list is used only
                // when list4Search is empty.
                if(list4Search.size()>0){
                    for(numb=0; numb < list4Search.size(); numb++) {

                        sheet.addCell(new Label(0,lnRowCnt,""+(lnRowCnt)));
                        {
                            // Label3 is "FUP:  date". Removing "FUP: " leaves one leading space in
                            // the cell.
                            sheet.addCell(new Label(1, lnRowCnt, "" + list4Search.get(numb).Label3.replace("FUP: ","")));
                            sheet.addCell(new Label(2,lnRowCnt,""+list4Search.get(numb).Label1));

                            // The row objects do not carry the mobile number, so each row queries
                            // FamilyMemberMasterCLIA by member name. A stored value containing ten
                            // zeros is written as blank.
                            CurrentRow=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list4Search.get(numb).Label1).replace("'","''")+"'");
                            if(CurrentRow.contains("0000000000")){
                                CurrentRow="";
                            }
                            sheet.addCell(new Label(3, lnRowCnt, "" + CurrentRow));
                            // Label2 is "PolicyNo (Mode)". The cut ends at "(", so "123 (Mly)"
                            // gives "123 " with its trailing space.
                            sheet.addCell(new Label(4, lnRowCnt, "" + list4Search.get(numb).Label2.substring(0,list4Search.get(numb).Label2.indexOf('('))));
                            sheet.addCell(new Label(5, lnRowCnt, "" + list4Search.get(numb).Label4.replace("DOC: ","")));
                            // The text after "(" with ")" removed is the mode, for example "Mly".
                            sheet.addCell(new Label(6, lnRowCnt, "" + list4Search.get(numb).Label2.substring(list4Search.get(numb).Label2.indexOf('(')+1).replace(")","")));
                            // Only "Plan:" is removed here, so the plan cell keeps a leading
                            // space.
                            sheet.addCell(new Label(7, lnRowCnt, "" + list4Search.get(numb).Label5.replace("Plan:","")));
                            // Label9 holds the premium before tax, as built in
                            // loadPremiumDuePolicies.
                            sheet.addCell(new Label(8, lnRowCnt, "" + list4Search.get(numb).Label9.replace("Premium: ","").replace("₹","")));
                            // Label11 is the tax amount as a bare number.
                            sheet.addCell(new Label(9, lnRowCnt, "" + list4Search.get(numb).Label11));
                            // Label10 is the premium including tax, "GST Premium: ₹n".
                            sheet.addCell(new Label(10, lnRowCnt, "" + list4Search.get(numb).Label10.replace("GST Premium: ","").replace("₹","")));
                            // Label6 is "SA ₹: n". Removing "SA", ":" and "₹" leaves the number
                            // with leading spaces.
                            sheet.addCell(new Label(11, lnRowCnt, "" + list4Search.get(numb).Label6.replace("SA","").replace(":","").replace("₹","")));
                            if(cmbAgency.getSelectedItem().toString().contains("Select All")){

                                // The policy number is cut before "(" and trimmed, then used to
                                // find the agency key and from it the agency code.
                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+clsFunctions.GETSINGLEDbl(db,"Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+list4Search.get(numb).Label2.substring(0,list4Search.get(numb).Label2.indexOf('(')).trim().replace("'","''")+"'"));
                                sheet.addCell(new Label(12, lnRowCnt, "" + CurrentRow));

                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list4Search.get(numb).Label1).replace("'","''")+"'");
                                // An empty or "0" address is written as "-".
                                if(CurrentRow.equals("0") || CurrentRow.equals("")){
                                    CurrentRow="-";
                                }
                                sheet.addCell(new Label(13, lnRowCnt, "" + CurrentRow));
                            }
                            else{

                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list4Search.get(numb).Label1).replace("'","''")+"'");
                                if(CurrentRow.equals("0") || CurrentRow.equals("")){
                                    CurrentRow="-";
                                }
                                sheet.addCell(new Label(12, lnRowCnt, "" + CurrentRow));
                            }
                        }

                        lnRowCnt=lnRowCnt+1;
                    }
                }
                else{
                    // Same cells as the branch above, written for every row of list.
                    for(numb=0; numb < list.size(); numb++) {

                        sheet.addCell(new Label(0,lnRowCnt,""+(lnRowCnt)));
                        {
                            sheet.addCell(new Label(1, lnRowCnt, "" + list.get(numb).Label3.replace("FUP: ","")));
                            sheet.addCell(new Label(2,lnRowCnt,""+list.get(numb).Label1));

                            CurrentRow=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list.get(numb).Label1).replace("'","''")+"'");
                            if(CurrentRow.contains("0000000000")){
                                CurrentRow="";
                            }
                            sheet.addCell(new Label(3, lnRowCnt, "" + CurrentRow));
                            sheet.addCell(new Label(4, lnRowCnt, "" + list.get(numb).Label2.substring(0,list.get(numb).Label2.indexOf('('))));
                            sheet.addCell(new Label(5, lnRowCnt, "" + list.get(numb).Label4.replace("DOC: ","")));
                            sheet.addCell(new Label(6, lnRowCnt, "" + list.get(numb).Label2.substring(list.get(numb).Label2.indexOf('(')+1).replace(")","")));
                            // In this branch "Plan: " with its space is removed, so the plan cell
                            // starts directly with the plan code.
                            sheet.addCell(new Label(7, lnRowCnt, "" + list.get(numb).Label5.replace("Plan: ","")));
                            sheet.addCell(new Label(8, lnRowCnt, "" + list.get(numb).Label9.replace("Premium: ","").replace("₹","")));
                            sheet.addCell(new Label(9, lnRowCnt, "" + list.get(numb).Label11));
                            sheet.addCell(new Label(10, lnRowCnt, "" + list.get(numb).Label10.replace("GST Premium: ","").replace("₹","")));
                            sheet.addCell(new Label(11, lnRowCnt, "" + list.get(numb).Label6.replace("SA","").replace(":","").replace("₹","")));
                            if(cmbAgency.getSelectedItem().toString().contains("Select All")){

                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+clsFunctions.GETSINGLEDbl(db,"Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+list.get(numb).Label2.substring(0,list.get(numb).Label2.indexOf('(')).trim().replace("'","''")+"'"));
                                sheet.addCell(new Label(12, lnRowCnt, "" + CurrentRow));

                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list.get(numb).Label1).replace("'","''")+"'");
                                if(CurrentRow.equals("0") || CurrentRow.equals("")){
                                    CurrentRow="-";
                                }
                                sheet.addCell(new Label(13, lnRowCnt, "" + CurrentRow));
                            }
                            else{

                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list.get(numb).Label1).replace("'","''")+"'");
                                if(CurrentRow.equals("0") || CurrentRow.equals("")){
                                    CurrentRow="-";
                                }
                                sheet.addCell(new Label(12, lnRowCnt, "" + CurrentRow));
                            }
                        }

                        lnRowCnt=lnRowCnt+1;
                    }
                }

            }


            book.write();

            book.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

	// Exports the current report list to an .xls file in the app's private directory
	public void MakexlSearch() {

		// AsyncProcessforXML uses this writer for every report other than premium due and SB. It
		// reads adapter rather than list, so the sheet holds exactly the rows on screen.
		WritableWorkbook workbook = null;
		try {
			Time now = new Time();
			now.setToNow();
			// Refreshed here so AsyncProcessforXML can build the same file name when it opens the
			// file.
			lsNow = now.format("%d%m%Y_%H%M");

			File directory = new ContextWrapper(getApplicationContext()).getDir("", Context.MODE_PRIVATE);
			if (!directory.exists()) {
				directory.mkdir();
			}

			// The name prefix is chosen the same way as for the PDF. When OptionValue passes none
			// of the tests, workbook stays null and createSheet throws.
			if (OptionValue.contains("Outs"))
				workbook = Workbook.createWorkbook(new FileOutputStream(new File(directory, "OutStanding" + lsNow + ".xls")));
			else if (OptionValue.contains("PremiumDue"))
				workbook = Workbook.createWorkbook(new FileOutputStream(new File(directory, "PremiumDue" + lsNow + ".xls")));
			else if (OptionValue.equals("SB"))
				workbook = Workbook.createWorkbook(new FileOutputStream(new File(directory, "SBDue" + lsNow + ".xls")));
			else if (OptionValue.equals("LapsePolicies"))
				workbook = Workbook.createWorkbook(new FileOutputStream(new File(directory, "Lapse" + lsNow + ".xls")));

			WritableSheet sheet = workbook.createSheet("Sheet 1", 0);

			// Format for Title
			WritableFont wTitle = new WritableFont(WritableFont.TIMES, 25);
			wTitle.setColour(Colour.BLACK);
			WritableCellFormat wTCf = new WritableCellFormat(wTitle);
			wTCf.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Format for "1st row value"
			WritableFont wCaption = new WritableFont(WritableFont.TIMES, 12);
			wCaption.setColour(Colour.BLUE);
			WritableCellFormat wCEF = new WritableCellFormat(wCaption);
			wCEF.setBackground(Colour.ORANGE);
			wCEF.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Ten fixed columns come first, then Agency and Address. Name and mobile share one
			// column here, unlike in the premium and SB sheets.
			sheet.setColumnView(0, 7);
			sheet.addCell(new Label(0, 0, "SrNo", wCEF));
			sheet.setColumnView(1, 40);
			sheet.addCell(new Label(1, 0, "Name, Mobile", wCEF));
			sheet.setColumnView(2, 20);
			sheet.addCell(new Label(2, 0, "Policy No", wCEF));
			sheet.setColumnView(3, 15);
			sheet.addCell(new Label(3, 0, "Plan No", wCEF));
			sheet.setColumnView(4, 10);
			sheet.addCell(new Label(4, 0, "FUP", wCEF));
			sheet.setColumnView(5, 15);
			sheet.addCell(new Label(5, 0, "Premium", wCEF));
			sheet.setColumnView(6, 15);
			sheet.addCell(new Label(6, 0, "Inst.", wCEF));
			sheet.setColumnView(7, 10);
			sheet.addCell(new Label(7, 0, "Late Fee", wCEF));
			sheet.setColumnView(8, 10);
			sheet.addCell(new Label(8, 0, "GST", wCEF));
			sheet.setColumnView(9, 15);
			sheet.addCell(new Label(9, 0, "Pay Premium", wCEF));
			if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
				sheet.setColumnView(10, 15);
				sheet.addCell(new Label(10, 0, "Agency", wCEF));
				sheet.setColumnView(11, 30);
				sheet.addCell(new Label(11, 0, "Address", wCEF));
			} else {
				sheet.setColumnView(10, 30);
				sheet.addCell(new Label(10, 0, "Address", wCEF));
			}
			int iSrNo = 1;
			int i1stday = 1;
			String sMobNo, sPolicyNo = "";
			// i1stday is the sheet row and iSrNo the serial number. Both start at 1 and increase
			// together.
			for (int ii = 0; ii < adapter.getCount(); ii++) {
				sheet.addCell(new Label(0, i1stday, "" + iSrNo));
				// The mobile number is fetched by member name, with quotes doubled.
				sMobNo = clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMasterCLIA Where MemberName='" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label1.replace("'", "''") + "'");
				// The mobile is appended only when it is longer than one character and contains no
				// run of seven zeros; otherwise the name stands alone. The single & evaluates both
				// tests. Example: "ABC" with "12345" becomes "ABC (12345)".
				if (sMobNo.length() > 1 & !sMobNo.contains("0000000"))
					sheet.addCell(new Label(1, i1stday, ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label1 + " (" + sMobNo + ")"));
				else
					sheet.addCell(new Label(1, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label1));
				// Label2 keeps its "(Mode)" suffix here, so this column shows text such as "123
				// (Yly)".
				sheet.addCell(new Label(2, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label2));
				sheet.addCell(new Label(3, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label5.replace("Plan: ", "")));
				sheet.addCell(new Label(4, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label3.replace("FUP: ", "")));
				// For these reports Label6 is "Premium: ₹ n"; the prefix and rupee sign are
				// dropped.
				sheet.addCell(new Label(5, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label6.replace("Premium: ", "").replace("\u20B9", "")));
				// Label7 is "Pending Inst. : n", reduced to the installment count.
				sheet.addCell(new Label(6, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label7.replace("Pending Inst. : ", "")));
				// Label8 is "Late Fee : ₹ n". The "Commission:" prefix is removed as well, so
				// either kind of label reduces to its number.
				sheet.addCell(new Label(7, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label8.replace("Late Fee : ", "").replace("Commission:", "").replace("\u20B9", "")));
				sheet.addCell(new Label(8, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label11));
				// Label10 is "Total Premium: ₹ n", the sum of premiums, tax and late fee computed
				// by the loader.
				sheet.addCell(new Label(9, i1stday, "" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label10.replace("Total Premium: ", "").replace("\u20B9", "")));

				if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
					// The first nine characters of Label2 are taken as the policy number for the
					// agency lookup, so Label2 needs at least nine characters.
					sPolicyNo = "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label2.substring(0, 9).replace("'", "''") + "'";
					sMobNo = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, sPolicyNo));
					sheet.addCell(new Label(10, i1stday, "" + sMobNo));
					sMobNo = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label1.replace("'", "''") + "'");
					// A "0" or empty address becomes "-".
					if (sMobNo.equals("0") || sMobNo.equals(""))
						sMobNo = "-";
					sheet.addCell(new Label(11, i1stday, "" + sMobNo));
				} else {
					sMobNo = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" + ((ServicingReportforAll_ListViewItems) adapter.getItem(ii)).Label1.replace("'", "''") + "'");
					if (sMobNo.equals("0") || sMobNo.equals(""))
						sMobNo = "-";
					sheet.addCell(new Label(10, i1stday, "" + sMobNo));
				}
				i1stday++;
				iSrNo++;
			}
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
	 * Runs the caller's SB query with an optional agency filter and turns every row into display
	 * strings in listSB. It is called from AsyncProcess after listSB has been cleared.
	 */
	private void loadSBReport() {
		String QueryStrn = "";
		try {
			// Builds today's date with zero padding: day 5 of month 3 gives "05-03-" followed by
			// the year.
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH) + 1;
			mDay = c.get(Calendar.DAY_OF_MONTH);
			day = "" + mDay;
			if (day.length() == 1)
				day = "0" + mDay;

			month = "" + mMonth;
			if (month.length() == 1)
				month = "0" + mMonth;

			sDate = day + "-" + month + "-" + mYear;

			String iAgencyPrimekey;
			// SearchValue is the complete base SQL and only the agency condition is appended, so
			// the caller's text must end where another And condition is valid.
			QueryStr = SearchValue;

			if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
				// Looks up the agency's PrimeKey by name, with quotes doubled, and appends it as a
				// numeric comparison.
				iAgencyPrimekey = dbHandler.getSingleStr(db, "Select PrimeKey From AgencyMasterCLIA Where AgencyName='" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "'");
				QueryStrn = QueryStrn + " And Agency_Primekey = " + iAgencyPrimekey;
			}

			String sQuery = QueryStr + QueryStrn;

			// Both lists are cleared before the query runs, so a failed query leaves no rows from
			// an earlier load.
			listSB.clear();
			Cursor cList = db.rawQuery(sQuery, null);
			cList.moveToFirst();
			list4SearchSB.clear();
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			while (!cList.isAfterLast()) {
				// Columns are read by position: 4 is FUP and 5 is DOC, in the order of the
				// caller's SELECT. A parse failure keeps the previous row's dates.
				try {
					DOCDate = sdf.parse(dbHandler.ConvertToDate(cList.getString(5)));
					dtFUPDate = sdf.parse(dbHandler.ConvertToDate(cList.getString(4)));
					curDate = sdf.parse(sDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Whole days between DOC and FUP, divided by 365, plus one give the policy year.
				// Example: 400 days gives 1, so year 2; 200 days gives 0, so year 1.
				int iyear = (int) (dtFUPDate.getTime() / 86400000 - (int) (DOCDate.getTime() / 86400000)) / 365;
				if (iyear == 0)
					iyear = 1;
				else
					iyear = iyear + 1;

				// For Service Tax
				if (iyear > 1) {
					// From policy year 2 on, the renewal rate is used (second argument 2); year 1
					// uses the initial rate.
					SerTaxPer = gc.prcSTaxPercentage(cList.getString(6), 2);// 2nd year plus
					// Column 9, the premium, is rounded and then its tax percentage is added.
					// Example: "1000.4" at rate 2.25 gives 1000 + 22.5 = 1022.5.
					SerTaxAmt = Math.round(Math.round(Double.parseDouble(cList.getString(9)))) + ((Math.round(Math.round(Double.parseDouble(cList.getString(9)))) * SerTaxPer) / 100);
				} else {
					SerTaxPer = gc.prcSTaxPercentage(cList.getString(6), 1);// initial year
					SerTaxAmt = Math.round(Math.round(Double.parseDouble(cList.getString(9)))) + ((Math.round(Math.round(Double.parseDouble(cList.getString(9)))) * SerTaxPer) / 100);
				}
				// Tax applies to policies from 2014 on and to plan 807
				if (DOCDate.getYear() + 1900 >= 2014 | cList.getString(6).contains("807")) {
					// The casts drop the fraction: 1022.5 gives iPremium 1022, and iSerTax becomes
					// 22.
					iPremium = (long) SerTaxAmt;
					iSerTax = (long) ((Math.round(Math.round(Double.parseDouble(cList.getString(9)))) * SerTaxPer) / 100);
				} else {
					// Untaxed rows keep the premium with its fraction cut off, so "1000.7" gives
					// 1000, and report zero tax.
					iPremium = (long) Double.parseDouble(cList.getString(9));
					iSerTax = 0;
				}

				String oData = "";
				// A birthday that converts to 01-01-1890 is shown as empty.
				if (!dbHandler.ConvertToDate(cList.getString(11)).contains("01-01-1890")) {
					oData = dbHandler.ConvertToDate(cList.getString(11));
				}

				// The search and exports later parse the text shapes built here: NameMobile "Name
				// (Mobile)", PolicyMode "PolicyNo (Mode)", FUP "FUP:  date" with two spaces, GST
				// as a bare number.
				listSB.add(new ServicingReportSB_ListViewItems(cList.getString(0) + " (" + cList.getString(1) + ")", cList.getString(2) + " (" + dbHandler.ConvetModefrmiNT(cList.getString(3)) + ")", "FUP:  " + dbHandler.ConvertToDate(cList.getString(4)), "DOC:  "
						+ dbHandler.ConvertToDate(cList.getString(5)), "Plan: " + cList.getString(6) + "-" + cList.getString(7) + "/" + cList.getString(8), "Premium: \u20B9 " + clsFunctions.fnIntwithComma(cList.getString(9)),
						"SA: \u20B9 " + clsFunctions.fnIntwithComma(cList.getString(10)), "Birthday:  " + oData, "SB Amount: \u20B9 " + clsFunctions.fnIntwithComma(cList.getString(12)), "SB Date:  " + dbHandler.ConvertToDate(cList.getString(13)),
						"" + iSerTax, "Total Premium: \u20B9 " + clsFunctions.fnIntwithComma("" + iPremium)));
				// Counts every row read; onPostExecute shows it as the policy total.
				iCount = iCount + 1;
				cList.moveToNext();
			} // Loop

			// When a search is active, the filter is applied again so the reloaded rows still
			// match it.
			if (StrSearch.length() > 0) {
				list4SearchSB.clear();
				for (int ii = 0; ii < listSB.size(); ii++) {
					if (listSB.get(ii).NameMobile.toUpperCase().contains(txtSearch.getText().toString().toUpperCase()))
						list4SearchSB.add(listSB.get(ii));
					else {
						if (listSB.get(ii).PolicyMode.toUpperCase().contains(txtSearch.getText().toString().toUpperCase()))
							list4SearchSB.add(listSB.get(ii));
					}
				}
				adapterSB = new ServicingReportSB_CustomizedListAdapter(ServicingReportforAllCLIA.this, R.id.listMPlan, list4SearchSB, "SB", db, false);
				listview.setAdapter(adapterSB);
				// Restores the scroll position saved by the scroll listener.
				listview.setSelection(listviewposition);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds its own query for FUP dates from 180 days ago up to yesterday. For each row it
	 * computes pending installments, late fee, tax, total due and lost commission, then appends
	 * the row to list.
	 */
	@SuppressLint("DefaultLocale") private void loadOutStandingPolicies()
	 {
	
			try
			{
			
		Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH)+1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        day=""+mDay;
        if(day.length()==1)
        {
        	day="0"+mDay;
        }
        month = "" + mMonth;
        if(month.length()==1)
        {
        	month="0"+mMonth;
        }
		sDate=day+"-"+month+"-"+mYear;
		
		// The window starts 180 days before today, formatted as dd-MM-yyyy and converted for
		// SQLite in the query.
		SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy");
		 Calendar cl = Calendar.getInstance(); 
	     cl.add(Calendar.DATE, -180); 
	     Date beforeyear = new Date(cl.getTimeInMillis());
	     String dtbeforeyear=formater.format(beforeyear);
	       
	     // The window ends yesterday, so a premium falling due today is not yet counted as
	     // outstanding.
	     Calendar cl1 = Calendar.getInstance(); 
	     cl1.add(Calendar.DATE, -1); 
	     Date yesterday = new Date(cl1.getTimeInMillis());
	     String dtyesterday=formater.format(yesterday);
	     
			 // A row must join to its member, must not be FORECLOSED in Extra2, and must have none
			 // of the listed closed or lapsed statuses; a NULL status passes. Its FUP must fall
			 // before DOC plus PPT years, which date(DOC,'+15 year') computes for PPT 15. PPT 0
			 // bypasses that end check.
			 QueryStr = "Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT,PoliciesCLIA.Extra2,Status From PoliciesCLIA,FamilyMemberMasterCLIA Where " 
	     			+ "(PoliciesCLIA.Extra2 not in ('FORECLOSED') OR PoliciesCLIA.Extra2 is Null) And "
	     			+ "(Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered'," +
	     				"'Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup') Or Status is NULL) And FamilyMemberMasterCLIA.PrimeKey=PoliciesCLIA.LA_Primekey And PayMode Not in ('5') "
					+"And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) "      
	     		+ "And (Status NOT IN ('Deleted','MATURITY CLAIM PAID','POLICY SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','Lapsed','Lapsed without Surrender Value') Or Status is NULL) And PoliciesCLIA.FUPDate Between '" 
	     					+ dbHandler.ConvertToSQLiteDate(dtbeforeyear)+ "' and '"	     					
	     					+ dbHandler.ConvertToSQLiteDate(dtyesterday) + "'";
		
	     // AgencyCodi adds the agency condition, if any, and the ORDER BY FUPDate.
	     QueryStr = QueryStr + AgencyCodi;
		list.clear();
		
		Cursor mCur=db.rawQuery(QueryStr, null);
		mCur.moveToFirst();
		list4Search.clear();
		
		SimpleDateFormat mDTSource=new SimpleDateFormat("dd-MM-yyyy");
		int iTotalInst;
		// keeps the last successfully parsed DOC when a record's dates cannot be parsed
		Date dtDOC = beforeyear;

		while( !mCur.isAfterLast())
		{
			
			// Column 2 is the numeric pay mode. Its text form drives the grace tests below, which
			// look for Yly, Hly, Qly, Mly and ECS/SSS.
			PayMode=dbHandler.ConvetModefrmiNT(mCur.getString(2));
			FUPDate="FUP:  "+dbHandler.ConvertToDate(mCur.getString(3));
			DOC="DOC: "+dbHandler.ConvertToDate(mCur.getString(4));
			// Plan text has the form "Plan: code-term/PPT", for example "Plan: 100-20/20".
			Plan="Plan: "+mCur.getString(5) +"-" + mCur.getString(7) + "/" + mCur.getString(8);
			Premium="Premium: \u20B9 "+clsFunctions.fnIntwithComma(mCur.getString(6));

			// A NULL status becomes "", so the contains tests below have a string to work on.
			if(mCur.getString(10)==null)
			 {
				strPolicyStatus="";
			 }
			else
			 {
				strPolicyStatus=mCur.getString(10);
			 }
			
			 try
			  {
					dtDOC = mDTSource.parse(dbHandler.ConvertToDate(mCur.getString(4)));
					dtFUPDate = mDTSource.parse(dbHandler.ConvertToDate(mCur.getString(3)));
					curDate = mDTSource.parse(sDate);
					// Same policy year rule as the SB report: whole years from DOC to FUP, plus
					// one.
					int PolYear=(int)(dtFUPDate.getTime() /(24 * 60 * 60 * 1000))-(int)(dtDOC.getTime() /(24 * 60 * 60 * 1000));
					PolYear=PolYear/365;
					if(PolYear==0)
					 {
						PolYear=1; 
					 }
					else
					 {
						PolYear=PolYear+1; 
					 }
					
				if(PolYear>1)
                {
					SerTaxPer=gc.prcSTaxPercentage(mCur.getString(5),2);
					 // Integer.parseInt means the premium column must be a whole number here,
					 // whereas the SB and premium due loaders parse it as a double.
					 SerTaxAmt=Integer.parseInt(mCur.getString(6)) + ((Integer.parseInt(mCur.getString(6)) * SerTaxPer) / 100);
                }
				else
                {
					SerTaxPer=gc.prcSTaxPercentage(mCur.getString(5),1);
					SerTaxAmt=Integer.parseInt(mCur.getString(6)) + ((Integer.parseInt(mCur.getString(6)) * SerTaxPer) / 100);
				}
				 // For taxed policies the displayed premium includes tax, rounded; otherwise the
				 // stored premium is shown.
				 if(dtDOC.getYear() + 1900 >= 2014 | mCur.getString(5).contains("807"))
                 {
					Premium = "Premium: \u20B9 "+ clsFunctions.fnIntwithComma(Long.toString(Math.round(SerTaxAmt)));
			  	}
			  else
			  	{
				    Premium = "Premium: \u20B9 " + clsFunctions.fnIntwithComma(mCur.getString(6));					
			   	}	
				
				} 
			catch (ParseException e) 
				{
					e.printStackTrace();		
				}	
			 
			 // Days from FUP to today; an FUP 20 days ago gives 20. This count drives the grace
			 // tests, and the arrears come from calculatePolicyValues.
			 iTotalInst=(int)(curDate.getTime() /(24 * 60 * 60 * 1000))-(int)(dtFUPDate.getTime() /(24 * 60 * 60 * 1000));
			// For policy numbers containing any of these three substrings, iLateFee is reset to 0
			// at this point.
			boolean isFOO = (mCur.getString(1).contains("87554")|mCur.getString(1).contains("64585"));
			isFOO = isFOO | (mCur.getString(1).contains("19350"));
			if(isFOO)
				{
					iLateFee=0;
				}
			boolean isSPPT = (iTotalInst>30);
			
			// First branch: more than 30 days unpaid and a plan code containing 823, 822, 164 or
			// 190. These rows are listed unless the status shows one of the five closed states.
			if(isSPPT & (mCur.getString(5).contains("823")|mCur.getString(5).contains("822")|mCur.getString(5).contains("164")|mCur.getString(5).contains("190")))
			{
				if(!(strPolicyStatus.contains("FORECLOSED") | strPolicyStatus.contains("MATURITY CLAIM PAID") | strPolicyStatus.contains("POLICY SURRENDERED") |
							strPolicyStatus.contains("DEATH CLAIM") | strPolicyStatus.contains("SINGLE PREMIUM")))
					 {
								String[] installmentsDetails;
								int PolYear=iTotalInst/365;
								String PlanCode =mCur.getString(5);
								// First letter of the mode text, with ECS/SSS counted as monthly:
								// "Hly" gives "H" and "ECS/SSS" gives "M".
								String Modesfialx = PayMode.replace("ECS/SSS","Mly").substring(0, 1);
								DateTime dtDocIST =new DateTime(dtDOC);
								// Mode letter "S" skips calculatePolicyValues. The two-zero result
								// then sends the row to the one-installment fallback.
								if(!Modesfialx.equals("S"))
								 {
									// Arguments are plan, mode letter, today, FUP, premium, DOC
									// and PPT. The result is read as [0] pending installments, [1]
									// late fee and [2] total due including both.
									installmentsDetails = policyLoanActivity.calculatePolicyValues(PlanCode, Modesfialx, sDate, dbHandler.ConvertToDate(mCur.getString(3)), Double.parseDouble(mCur.getString(6)), dtDocIST, Double.parseDouble(mCur.getString(8)));
								 }
								else
								 {
									installmentsDetails = new String[] { "0.00", "0.00" };
								 }
								 // One installment by default, replaced when calculatePolicyValues
								 // reports a count.
								 iPinstallments = 1;	
								iPremium = Long.parseLong(mCur.getString(6));
								// getDateDifference2 measures from today back to FUP, so every
								// part is negative. Removing "-" turns "-2 Months,-15 days" into
								// "2 Months,15 days".
								unpaidfrom=  getDateDifference2(curDate,dtFUPDate).replace("-","");		
								
								// The single & evaluates both tests. Any count other than "0.0" or
								// "0.00" is taken from the result.
								if(!installmentsDetails[0].equals("0.0") & !installmentsDetails[0].equals("0.00"))
								 {
									// Values arrive as text such as "3.0"; removing ".0" leaves
									// "3" for parseInt.
									iPinstallments = Integer.parseInt(installmentsDetails[0].replace(".0", ""));
									iLateFee = Math.round(Long.parseLong(installmentsDetails[1].replace(".0", "")));
									// Example: values "3.0", "150.0", "3450.0" with premium 1000
									// give 3 installments, late fee 150, premiums 3000, and tax
									// 3450 - 150 - 3000 = 300.
									iTotalPremium = Integer.parseInt(installmentsDetails[0].replace(".0", ""))*Integer.parseInt(mCur.getString(6));
									iPendingInst = Long.parseLong(installmentsDetails[0].replace(".0", ""));
									iSerTax = Math.round(Long.parseLong(installmentsDetails[2].replace(".0", "")) - iLateFee - iTotalPremium);
								 }
								else
								 {
									// Fallback: one premium, no late fee, and tax from
									// fnSreviceTax on that premium.
									iLateFee = 0;
									iTotalPremium = (int) iPremium;
									iSerTax = fnSreviceTax(mCur.getString(5), "" + iPremium, dtDOC, curDate);
								 }
								LateFee = "Late Fee : \u20B9 " + clsFunctions.fnIntwithComma(iLateFee + "");
								PendingInst = "Pending Inst. : " + iPinstallments;
								// The total shown is premiums + tax + late fee; the example above
								// gives 3450.
								TotalPremium = "Total Premium: \u20B9 "
										+ clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee) + "");
								// Commission lost on the unpaid installments, from the dbMaster
								// rates. The mode letter is the first character of PayMode, and
								// fnGetComm maps "E" to "M".
								iCommission =fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate,Integer.parseInt(mCur.getString(5)),Integer.parseInt(mCur.getString(7)),Integer.parseInt(mCur.getString(8)),PayMode.subSequence(0, 1)+"",iPremium,iPinstallments);				
								LostComm = "Loss Comm. : \u20B9 " + clsFunctions.fnIntwithComma(iCommission + "");
								// Adds to the total that onPostExecute shows as the loss
								// commission.
								iTotalCommission += iCommission;

								// The first two arguments are the policy number and member name.
								// The third, "PolicyNo (Mode)", is parsed later by the search and
								// the exports.
								list.add(new ServicingReportforAll_ListViewItems(mCur.getString(1),
										mCur.getString(0), mCur.getString(1) + " (" + PayMode + ")", FUPDate, DOC,
										Plan, Premium, PendingInst, LateFee, LostComm, TotalPremium, iSerTax + "",unpaidfrom));
							
								iCount+=1;
								
				}		
		 }	
			else
			   {						
				// Second branch, for the other plans. Yearly, half-yearly and quarterly modes need
				// more than 30 days unpaid; monthly and ECS/SSS need more than 15.
				boolean isYly = PayMode.contains("Yly");
				isSPPT = iTotalInst>30;		
				// The single | and & operators evaluate every test. Example: Mly with 20 days
				// unpaid passes, while Qly with 20 days does not and falls to the last branch.
				if(((PayMode.contains("Hly")| isYly |PayMode.contains("Qly")) &  isSPPT) | (iTotalInst>15 & (PayMode.contains("Mly")|PayMode.contains("ECS/SSS"))))
				{
					if(!(strPolicyStatus.contains("FORECLOSED") | strPolicyStatus.contains("MATURITY CLAIM PAID") | strPolicyStatus.contains("POLICY SURRENDERED") |
								strPolicyStatus.contains("SINGLE PREMIUM") | strPolicyStatus.contains("DEATH CLAIM")))
								{
									String[] installmentsDetails;
									int PolYear=iTotalInst/365;
									String PlanCode =mCur.getString(5);
									String Modesfialx  = PayMode.replace("ECS/SSS","Mly").substring(0, 1);
									DateTime dtDocIST =new DateTime(dtDOC);
									if(!Modesfialx.equals("S"))
									{										
										installmentsDetails=policyLoanActivity.calculatePolicyValues(PlanCode,Modesfialx,sDate,dbHandler.ConvertToDate(mCur.getString(3)),Double.parseDouble(mCur.getString(6)),dtDocIST,Double.parseDouble(mCur.getString(8)));
									}
									else
									{
										installmentsDetails=new String[]{"0.00","0.00"};
									} 
									iPinstallments=1;		
									unpaidfrom=  getDateDifference2(curDate,dtFUPDate).replace("-","");	
									iPremium=Long.parseLong(mCur.getString(6));
									if(!installmentsDetails[0].equals("0.0") & !installmentsDetails[0].equals("0.00")) 
									{
										iPinstallments=Integer.parseInt(installmentsDetails[0].replace(".0",""));
										iLateFee=Math.round(Long.parseLong(installmentsDetails[1].replace(".0","")));
										iTotalPremium=Integer.parseInt(installmentsDetails[0].replace(".0",""))*Integer.parseInt(mCur.getString(6));
										iPendingInst=Long.parseLong(installmentsDetails[0].replace(".0",""));
										iSerTax=Math.round(Long.parseLong(installmentsDetails[2].replace(".0",""))-iLateFee-iTotalPremium);
									}
									else{
										iLateFee=0;
										iTotalPremium =(int) iPremium;
										iSerTax=fnSreviceTax(mCur.getString(5),iPremium+"",dtDOC,curDate);
									}
									LateFee="Late Fee : \u20B9 "+clsFunctions.fnIntwithComma(iLateFee+"");  	
									PendingInst="Pending Inst. : "+iPinstallments;
									TotalPremium="Total Premium: \u20B9 "+clsFunctions.fnIntwithComma((iTotalPremium+iSerTax+iLateFee)+"");			
									iCommission  =fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate,Integer.parseInt(mCur.getString(5)),Integer.parseInt(mCur.getString(7)),Integer.parseInt(mCur.getString(8)),PayMode.subSequence(0, 1)+"",iPremium,iPinstallments);
									LostComm="Loss Comm. : \u20B9 "+clsFunctions.fnIntwithComma(iCommission+"");					
									iTotalCommission+=iCommission;
									list.add(new ServicingReportforAll_ListViewItems(mCur.getString(1),mCur.getString(0),mCur.getString(1)+" ("+PayMode+")",FUPDate,DOC,Plan,Premium,PendingInst,LateFee,LostComm,TotalPremium,iSerTax+"",unpaidfrom));
									iCount+=1;
				 } 
			}
						else
						{
							// Rows that pass neither test are still computed and listed here,
							// without the status check the two branches above apply.
							String[] installmentsDetails;
							int PolYear=iTotalInst/365;
							String PlanCode =mCur.getString(5);
							String Modesfialx  = PayMode.replace("ECS/SSS","Mly").substring(0, 1);
							DateTime dtDocIST =new DateTime(dtDOC);
							if(!Modesfialx.equals("S"))
							{
								installmentsDetails=policyLoanActivity.calculatePolicyValues(PlanCode,Modesfialx,sDate,dbHandler.ConvertToDate(mCur.getString(3)),Double.parseDouble(mCur.getString(6)),dtDocIST,Double.parseDouble(mCur.getString(8)));
							}
							else
							{
								installmentsDetails=new String[]{"0.00","0.00"};
							} 
							iPinstallments=1;		
							unpaidfrom=  getDateDifference2(curDate,dtFUPDate).replace("-","");	
							iPremium=Long.parseLong(mCur.getString(6));
							if(!installmentsDetails[0].equals("0.0") & !installmentsDetails[0].equals("0.00")) 
							{
								iPinstallments=Integer.parseInt(installmentsDetails[0].replace(".0",""));
								iLateFee=Math.round(Long.parseLong(installmentsDetails[1].replace(".0","")));
								iTotalPremium=Integer.parseInt(installmentsDetails[0].replace(".0",""))*Integer.parseInt(mCur.getString(6));
								iPendingInst=Long.parseLong(installmentsDetails[0].replace(".0",""));
								iSerTax=Math.round(Long.parseLong(installmentsDetails[2].replace(".0",""))-iLateFee-iTotalPremium);
							}
								else{
							iLateFee=0;
								iTotalPremium =(int) iPremium;
							iSerTax=fnSreviceTax(mCur.getString(5),iPremium+"",dtDOC,curDate);
							}
							LateFee="Late Fee : \u20B9 "+clsFunctions.fnIntwithComma(iLateFee+"");  	
							PendingInst="Pending Inst. : "+iPinstallments;
							TotalPremium="Total Premium: \u20B9 "+clsFunctions.fnIntwithComma((iTotalPremium+iSerTax+iLateFee)+"");			
							iCommission  =fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate,Integer.parseInt(mCur.getString(5)),Integer.parseInt(mCur.getString(7)),Integer.parseInt(mCur.getString(8)),PayMode.subSequence(0, 1)+"",iPremium,iPinstallments);
							LostComm="Loss Comm. : \u20B9 "+clsFunctions.fnIntwithComma(iCommission+"");					
							iTotalCommission+=iCommission;
	
										list.add(new ServicingReportforAll_ListViewItems(mCur.getString(1),mCur.getString(0),mCur.getString(1)+" ("+PayMode+")",FUPDate,DOC,Plan,Premium,PendingInst,LateFee,LostComm,TotalPremium,iSerTax+"",unpaidfrom));
							iCount+=1;
				 } 
			
					}
						// Advances the cursor; the loop ends once it passes the last row.
						mCur.moveToNext();
			    	}
			
			// Same re-filter as in loadSBReport, binding the matching rows with the "Outstanding"
			// adapter type.
			if(StrSearch.length()>0)
				{
					list4Search.clear();										
					//READ ALL MATCHING RECORDS-------
					for (int i=0; i<list.size(); i++) 
					{						
						if(list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase()))
						{
							list4Search.add(list.get(i));						
						}
						else if(list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase()))
						{
							list4Search.add(list.get(i));
						}
					}					
					//Bind the list to the ListView Control
					adapter = new ServicingReportforAll_CustomizedListAdapter(this,R.id.listMPlan,list4Search, "Outstanding",db,true);
					listview.setAdapter(adapter);        
					listview.setSelection(listviewposition);				
				} 	
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			
	}
    /**
     * A second calculator instance, used by loadLapsePolicies. Like policyLoanActivity it is
     * created with new, and only calculatePolicyValues is called on it.
     */
    PolicyLoanActivity policyLoan = new PolicyLoanActivity();



    /**
     * Lapse report: the same per-row calculation as loadOutStandingPolicies, but for FUP dates
     * from about five years ago to about six months ago.
     */
    private void loadLapsePolicies() {

        try {
            //////// TO get Today's Date
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            day = "" + mDay;
            if (day.length() == 1) {
                day= "0" + mDay;
            }
            month = "" + mMonth;
            if (month.length() ==1 )
            {
                month = "0" + mMonth;
            }
            sDate=day+"-"+month+"-"+mYear;

            ////////// Date will be five year before today date
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal5 = Calendar.getInstance();
            // The window starts 1825 days back, so older FUP dates are left out.
            cal5.add(Calendar.DAY_OF_MONTH, -1825); // about 5 years
            Date fivYearBefore = new Date(cal5.getTimeInMillis());
            String strFromDate = simpleDateFormat.format(fivYearBefore);
            Calendar cal6 = Calendar.getInstance();
            cal6.add(Calendar.DAY_OF_MONTH, -180); // about 6 months
            Date sixMonthAgo = new Date(cal6.getTimeInMillis());
            String strToDate = simpleDateFormat.format(sixMonthAgo);
            // The second NOT IN list lacks the Lapsed entries that the outstanding query excludes,
            // so lapsed policies can appear here.
            QueryStr = "Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT,PoliciesCLIA.Extra2,Status From PoliciesCLIA,FamilyMemberMasterCLIA Where (PoliciesCLIA.Extra2 not in ('FORECLOSED') OR PoliciesCLIA.Extra2 is Null) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup') Or Status is NULL) And FamilyMemberMasterCLIA.PrimeKey=PoliciesCLIA.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','MATURITY CLAIM PAID','POLICY SURRENDERED','DEATH CLAIM','SINGLE PREMIUM') Or Status is NULL) And PoliciesCLIA.FUPDate";
            // The window bounds are converted to SQLite date text, and AgencyCodi follows them.
            QueryStr=QueryStr+" "+ "Between '"+dbHandler.ConvertToSQLiteDate(strFromDate)+
                    "' and '"+dbHandler.ConvertToSQLiteDate(strToDate)+"'"+ AgencyCodi;

            list.clear();
            Cursor PolicyAllDetails = db.rawQuery(QueryStr,null);

            PolicyAllDetails.moveToFirst();
            list4Search.clear();

            SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
            // When a DOC cannot be parsed, the previous value (initially the from-date) is used
            Date dtDOC = fivYearBefore;

            while(!PolicyAllDetails.isAfterLast())
            {
                PayMode=dbHandler.ConvetModefrmiNT(PolicyAllDetails.getString(2));
                FUPDate="FUP:  "+dbHandler.ConvertToDate(PolicyAllDetails.getString(3));
                DOC="DOC: "+dbHandler.ConvertToDate(PolicyAllDetails.getString(4));
                Plan="Plan: "+PolicyAllDetails.getString(5)+"-"+PolicyAllDetails.getString(7)+"/"+PolicyAllDetails.getString(8);
                Premium="Premium: ₹ "+ clsFunctions.fnIntwithComma(PolicyAllDetails.getString(6));

                if (PolicyAllDetails.getString(10) == null)
                    strPolicyStatus ="";
                else
                    strPolicyStatus =PolicyAllDetails.getString(10);

                try {
                    dtDOC = fmt.parse(dbHandler.ConvertToDate (PolicyAllDetails.getString(4)));
                    dtFUPDate = fmt.parse(dbHandler.ConvertToDate(PolicyAllDetails.getString(3)));
                    curDate = fmt.parse(sDate);

                    // Days between DOC and FUP; after division by 365 and the increment this gives
                    // the policy year, so 800 days gives year 3.
                    long iYear = (int) (dtFUPDate.getTime() / (1000 * 60 * 60 * 24)
                            - (int) (dtDOC.getTime() / (1000 * 60 * 60 * 24)));
                    iYear = iYear / 365 ;
                    // Both outcomes add one, so the policy year is always the whole years plus
                    // one.
                    iYear = (iYear  == 0) ? (iYear + 1 ) : (iYear + 1);

                    if(iYear > 1)
                    {
                        SerTaxPer = gc.prcSTaxPercentage(PolicyAllDetails.getString(5),2);
                        SerTaxAmt = Integer.parseInt(PolicyAllDetails.getString(6)) + ((Integer.parseInt(PolicyAllDetails.getString(6)) * SerTaxPer) / 100);
                    }
                    else
                    {
                        SerTaxPer = gc.prcSTaxPercentage(PolicyAllDetails.getString(5),1);
                        SerTaxAmt = Integer.parseInt(PolicyAllDetails.getString(6)) + ((Integer.parseInt(PolicyAllDetails.getString(6)) * SerTaxPer) / 100);
                    }

                    if ((dtDOC.getYear() + 1900) >= 2014 |
                            PolicyAllDetails.getString(5).contains("807")) {
                        Premium = "Premium: ₹ " + clsFunctions.fnIntwithComma(Math.round(SerTaxAmt) + "");
                    } else {
                        Premium = "Premium: ₹ "+ clsFunctions.fnIntwithComma(PolicyAllDetails.getString(6));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Days since FUP. Because of the query window this is about 180 or more, so the
                // day tests below pass and the plan code and mode pick the branch.
                int iUnpaid = (int) (curDate.getTime() / (1000 * 60 * 60 * 24) - (int) (dtFUPDate.getTime() / (1000 * 60 * 60 * 24)));

                // The same three policy-number substrings as in the outstanding report reset
                // iLateFee to 0.
                boolean bPlanChk = (PolicyAllDetails.getString(1).contains("87554") |
                        PolicyAllDetails.getString(1).contains("64585"));
                boolean bPlanChk1 = (PolicyAllDetails.getString(1).contains("19350") |
                        bPlanChk);
                if (bPlanChk1) {
                    iLateFee = 0L;
                }

                boolean bUnpaidChk = iUnpaid > 30;
                boolean bPlan1Chk = PolicyAllDetails.getString(5).contains("822");
                // First branch: a plan code containing 823, 822, 164 or 190, listed unless the
                // status shows a closed policy.
                if ((bUnpaidChk) & (PolicyAllDetails.getString(5).contains("823") |
                        bPlan1Chk | PolicyAllDetails.getString(5).contains("164") |
                        PolicyAllDetails.getString(5).contains("190"))) {
                    if (!(strPolicyStatus.contains("FORECLOSED") |
                            strPolicyStatus.contains("MATURITY CLAIM PAID") |
                            strPolicyStatus.contains("POLICY SURRENDERED") |
                            strPolicyStatus.contains("DEATH CLAIM") |
                            strPolicyStatus.contains("SINGLE PREMIUM"))) {

                        int no = iUnpaid / 365;


                        String strPlan = PolicyAllDetails.getString(5);
                        String frequency = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);
                        DateTime dtTempDOC = new DateTime(dtDOC);
                        // Default two-zero result, kept for mode letter "S", which sends the row
                        // to the fallback.
                        String[] values = {"0.00", "0.00"};

                        if (!frequency.equals("S")) {
                            values = policyLoan.calculatePolicyValues
                                    (strPlan, frequency, sDate, dbHandler.ConvertToDate(PolicyAllDetails.getString(3)),
                                            Double.parseDouble(PolicyAllDetails.getString(6)), dtTempDOC,
                                            Double.parseDouble(PolicyAllDetails.getString(8)));
                        }

                        iPinstallments = 1;
                        iPremium = Long.parseLong(PolicyAllDetails.getString(6));

                        unpaidfrom = getDateDifference2(curDate, dtFUPDate);
                        unpaidfrom = unpaidfrom.replace("-", "");

                        // True when values[0] is neither "0.0" nor "0.00".
                        if (!(values[0].equals("0.0") | values[0].equals("0.00")) == true) {
                            iPinstallments = Integer.parseInt(values[0].replace(".0", ""));
                            iLateFee = Math.round(Long.parseLong(values[1].replace(".0", "")));
                            iTotalPremium = Integer.parseInt(values[0].replace(".0", "")) * Integer.parseInt(PolicyAllDetails.getString(6));
                            iPendingInst = Long.parseLong(values[0].replace(".0", ""));
                            // The tax is what remains of the total after late fee and premiums, as
                            // in the outstanding report.
                            iSerTax = Math.round((Long.parseLong(values[2].replace(".0", "")) - iLateFee) - iTotalPremium);
                        } else {
                            iLateFee = 0L;
                            iTotalPremium = (int) iPremium;
                            iSerTax = fnSreviceTax(PolicyAllDetails.getString(5), iPremium + "", dtDOC, curDate);
                        }

                        LateFee = "Late Fee : ₹ " + clsFunctions.fnIntwithComma(iLateFee + "");
                        PendingInst = "Pending Inst. : " + iPinstallments;
                        TotalPremium = "Total Premium: ₹ " + clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee) + "");

                        iCommission = fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate, Integer.parseInt(PolicyAllDetails.getString(5)),
                                Integer.parseInt(PolicyAllDetails.getString(7)), Integer.parseInt(PolicyAllDetails.getString(8)),
                                PayMode.subSequence(0, 1).toString(), iPremium, iPinstallments);
                        LostComm = "Loss Comm. : ₹ " + clsFunctions.fnIntwithComma(iCommission + "");


                        iTotalCommission += iCommission;

                        list.add(new ServicingReportforAll_ListViewItems(PolicyAllDetails.getString(1), PolicyAllDetails.getString(0),
                                PolicyAllDetails.getString(1) + " (" + PayMode + ")", FUPDate, DOC, Plan, Premium, PendingInst,
                                LateFee, LostComm, TotalPremium, iSerTax + "", unpaidfrom));
                        iCount += 1;
                    }
                } else if (((iUnpaid > 30) & (PayMode.contains("Yly")
                        | PayMode.contains("Hly") | PayMode.contains("Qly"))) |
                        (iUnpaid > 15 & (PayMode.contains("Mly") |
                                PayMode.contains("ECS/SSS")))) {
                    // Second branch for the other plans, chosen by mode; the status check matches
                    // the first branch.
                    if (!(strPolicyStatus.contains("FORECLOSED") |
                            strPolicyStatus.contains("MATURITY CLAIM PAID") |
                            strPolicyStatus.contains("POLICY SURRENDERED") |
                            strPolicyStatus.contains("DEATH CLAIM") |
                            strPolicyStatus.contains("SINGLE PREMIUM"))) {

                        int no = iUnpaid / 365;


                        String strPlan = PolicyAllDetails.getString(5);
                        String frequency = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);
                        DateTime dtTempDOC = new DateTime(dtDOC);
                        String[] values = {"0.00", "0.00"};

                        if (!frequency.equals("S")) {
                            values = policyLoan.calculatePolicyValues
                                    (strPlan, frequency, sDate, dbHandler.ConvertToDate(PolicyAllDetails.getString(3)),
                                            Double.parseDouble(PolicyAllDetails.getString(6)), dtTempDOC,
                                            Double.parseDouble(PolicyAllDetails.getString(8)));
                        }

                        iPinstallments = 1;

                        unpaidfrom = getDateDifference2(curDate, dtFUPDate);
                        unpaidfrom = unpaidfrom.replace("-", "");
                        iPremium = Long.parseLong(PolicyAllDetails.getString(6));

                        if (!(values[0].equals("0.0") | values[0].equals("0.00")) == true) {
                            iPinstallments = Integer.parseInt(values[0].replace(".0", ""));
                            iLateFee = Math.round(Long.parseLong(values[1].replace(".0", "")));
                            iTotalPremium = Integer.parseInt(values[0].replace(".0", "")) * Integer.parseInt(PolicyAllDetails.getString(6));
                            iPendingInst = Long.parseLong(values[0].replace(".0", ""));
                            iSerTax = Math.round((Long.parseLong(values[2].replace(".0", "")) - iLateFee) - iTotalPremium);
                        } else {
                            iLateFee = 0L;
                            iTotalPremium = (int) iPremium;
                            iSerTax = fnSreviceTax(PolicyAllDetails.getString(5), iPremium + "", dtDOC, curDate);
                        }

                        LateFee = "Late Fee : ₹ " + clsFunctions.fnIntwithComma(iLateFee + "");
                        PendingInst = "Pending Inst. : " + iPinstallments;
                        TotalPremium = "Total Premium: ₹ " + clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee) + "");

                        iCommission = fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate, Integer.parseInt(PolicyAllDetails.getString(5)),
                                Integer.parseInt(PolicyAllDetails.getString(7)), Integer.parseInt(PolicyAllDetails.getString(8)),
                                PayMode.subSequence(0, 1).toString(), iPremium, iPinstallments);
                        LostComm = "Loss Comm. : ₹ " + clsFunctions.fnIntwithComma(iCommission + "");


                        iTotalCommission += iCommission;

                        list.add(new ServicingReportforAll_ListViewItems(PolicyAllDetails.getString(1), PolicyAllDetails.getString(0),
                                PolicyAllDetails.getString(1) + " (" + PayMode + ")", FUPDate, DOC, Plan, Premium, PendingInst,
                                LateFee, LostComm, TotalPremium, iSerTax + "", unpaidfrom));
                        iCount += 1;
                    }
                }
                else
                {
                    // Every remaining row is computed and listed without a status check.
                    int no = iUnpaid / 365;

                    String strPlan = PolicyAllDetails.getString(5);
                    String frequency = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);
                    DateTime dtTempDOC = new DateTime(dtDOC);
                    String[] values = {"0.00", "0.00"};

                    if (!frequency.equals("S")) {
                        values = policyLoan.calculatePolicyValues
                                (strPlan, frequency, sDate, dbHandler.ConvertToDate(PolicyAllDetails.getString(3)),
                                        Double.parseDouble(PolicyAllDetails.getString(6)), dtTempDOC,
                                        Double.parseDouble(PolicyAllDetails.getString(8)));
                    }

                    iPinstallments = 1;
                    unpaidfrom = getDateDifference2(curDate, dtFUPDate);
                    unpaidfrom = unpaidfrom.replace("-", "");
                    iPremium = Long.parseLong(PolicyAllDetails.getString(6));

                    if (!(values[0].equals("0.0") | values[0].equals("0.00")) == true) {
                        iPinstallments = Integer.parseInt(values[0].replace(".0", ""));
                        iLateFee = Math.round(Long.parseLong(values[1].replace(".0", "")));
                        iTotalPremium = Integer.parseInt(values[0].replace(".0", "")) * Integer.parseInt(PolicyAllDetails.getString(6));
                        iPendingInst = Long.parseLong(values[0].replace(".0", ""));
                        iSerTax = Math.round((Long.parseLong(values[2].replace(".0", "")) - iLateFee) - iTotalPremium);
                    } else {
                        iLateFee = 0L;
                        iTotalPremium = (int) iPremium;
                        iSerTax = fnSreviceTax(PolicyAllDetails.getString(5), iPremium + "", dtDOC, curDate);
                    }

                    LateFee = "Late Fee : ₹ " + clsFunctions.fnIntwithComma(iLateFee + "");
                    PendingInst = "Pending Inst. : " + iPinstallments;
                    TotalPremium = "Total Premium: ₹ " + clsFunctions.fnIntwithComma((iTotalPremium + iSerTax + iLateFee) + "");

                    iCommission = fnGetComm(dbMaster, curDate, dtDOC, dtFUPDate, Integer.parseInt(PolicyAllDetails.getString(5)),
                            Integer.parseInt(PolicyAllDetails.getString(7)), Integer.parseInt(PolicyAllDetails.getString(8)),
                            PayMode.subSequence(0, 1).toString(), iPremium, iPinstallments);
                    LostComm = "Loss Comm. : ₹ " + clsFunctions.fnIntwithComma(iCommission + "");


                    iTotalCommission += iCommission;

                    list.add(new ServicingReportforAll_ListViewItems(PolicyAllDetails.getString(1),PolicyAllDetails.getString(0),
                            PolicyAllDetails.getString(1)+" ("+ PayMode +")",FUPDate,DOC,Plan,Premium,PendingInst, LateFee,
                            LostComm,TotalPremium,iSerTax + "", unpaidfrom) );
                    iCount+=1;
                }
                PolicyAllDetails.moveToNext();

            }

            // Re-applies an active search, binding with the "Outstanding" adapter type.
            if (StrSearch.length() > 0){
                list4Search.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
                        list4Search.add(list.get(i));
                    } else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
                        list4Search.add(list.get(i));
                    }
                }
                adapter = new ServicingReportforAll_CustomizedListAdapter(this, R.id.listMPlan,
                        list4Search, "Outstanding",db,true);
                listview.setAdapter(adapter);
                listview.setSelection(listviewposition);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // service tax on the premium: first-year or renewal rate from 2014 on, none before
    private long fnSreviceTax(String sPlan, String sPremium, Date dtDOC, Date dtFUP) {
        // Policy year from DOC to the second date: whole years plus one. The outstanding and lapse
        // loaders pass today as that date, so here the year is counted to today, not to FUP.
        int iFY = (int) (dtFUP.getTime() / (24 * 60 * 60 * 1000) - (int) (dtDOC.getTime() / (24 * 60 * 60 * 1000))) / 365;
        iFY = iFY == 0 ? 1 : iFY + 1;
        // A DOC year before 2014 means no tax. Policy year 1 uses rate set 1, later years set 2.
        double dTaxPer = dtDOC.getYear() + 1900 >= 2014 ? (iFY == 1 ? gc.prcSTaxPercentage(sPlan, 1) : gc.prcSTaxPercentage(sPlan, 2)) : 0.0;
        // Example: premium "1000" at rate 2.25 gives 22.5, which rounds to 23.
        return Math.round(Double.parseDouble(sPremium) * dTaxPer / 100.0);
    }
      
    /**
     * Runs the caller's premium due SQL with the agency tail and computes each row's taxed premium
     * and commission. A policy is listed only when fnFullPaid finds it not fully paid.
     */
    private void loadPremiumDuePolicies() {
    	
        try {
            Calendar cal = Calendar.getInstance();
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH) + 1;
            mDay = cal.get(Calendar.DAY_OF_MONTH);
            day = String.valueOf(mDay);
            if (day.length() == 1) {
                day = "0" + mDay;
            }
            month = String.valueOf(mMonth);
            if (month.length() == 1) {
                month = "0" + mMonth;
            }
            sDate = day + "-" + month + "-" + mYear;
            String myFormat = "dd-MM-yyyy";
            SimpleDateFormat sdf = new java.text.SimpleDateFormat(myFormat);
            cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, -180);
            Date d180 = new Date(cal.getTimeInMillis());
            String str180 = sdf.format(d180);
            Calendar calY = Calendar.getInstance();
            calY.add(Calendar.DAY_OF_MONTH, -1);
            Date dY = new Date(calY.getTimeInMillis());
            String strY = sdf.format(dY);

            // AgencyCodi holds either an agency filter plus ORDER BY, or the ORDER BY alone.
            QueryStr = SearchValue + AgencyCodi;

            if (this.ISShowSTAX.isChecked()) {
                // Checked: the mode 3 exclusion is removed wherever it appears followed by a
                // space, in the caller's SQL or in AgencyCodi.
                QueryStr = QueryStr.replace("And PoliciesCLIA.PayMode Not in ('3') ", "");
            } else {
                // Unchecked: the exclusion is inserted before each "Order By
                // PoliciesCLIA.FUPDate", so the query must contain that exact text.
                QueryStr = QueryStr.replace("Order By PoliciesCLIA.FUPDate", "And PoliciesCLIA.PayMode Not in ('3') Order By PoliciesCLIA.FUPDate");
            }
            list.clear();

            Cursor cur = db.rawQuery(QueryStr, null);
            cur.moveToFirst();
            list4Search.clear();
            Date d1 = d180;
            while (cur.isAfterLast() == false) {
                // Columns by position: 1 policy number, 4 member key, 5 DOC, 6 plan, 7 term, 8
                // PPT, 9 mode, 10 sum assured, 12 FUP, 18 premium.
                PayMode = dbHandler.ConvetModefrmiNT(cur.getString(9));
                FUPDate = "FUP:  " + dbHandler.ConvertToDate(cur.getString(12));
                DOC = "DOC: " + dbHandler.ConvertToDate(cur.getString(5));
                Plan = "Plan: " + cur.getString(6) + "-" + cur.getString(7) + "/" + cur.getString(8);
                // The member name is not in the query, so each row runs one more lookup by member
                // key.
                MemName = clsFunctions.GETSINGLEStr(db, "Select MemberName From FamilyMemberMasterCLIA Where PrimeKey=" + cur.getString(4));
                Premium = "SA: ₹ " + clsFunctions.fnIntwithComma(cur.getString(18));
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    //          this DOC, FUPDate and Current Date converted here to Date in the format
                    d1 = format.parse(dbHandler.ConvertToDate(cur.getString(5)));
                    dtFUPDate = format.parse(dbHandler.ConvertToDate(cur.getString(12)));
                    curDate = format.parse(sDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //          this FY is calculated from difference of  DOC Date and FUPDate
                int iFY = (int) (dtFUPDate.getTime() / (24 * 60 * 60 * 1000) - (int) (d1.getTime() / (24 * 60 * 60 * 1000))) / 365;
                // Policy year as in the other loaders; it selects both the tax rate and the
                // commission rate.
                iFY = iFY == 0 ? 1 : iFY + 1;
                if (iFY > 1) {
                    SerTaxPer = gc.prcSTaxPercentage(cur.getString(6), 2);
                    // The premium is rounded, then its tax percentage is added.
                    SerTaxAmt = Math.round(Math.round(Double.parseDouble(cur.getString(18)))) + Math.round(Math.round(Double.parseDouble(cur.getString(18)))) * SerTaxPer / 100.0;
                } else {
                    SerTaxPer = gc.prcSTaxPercentage(cur.getString(6), 1);
                    SerTaxAmt = Math.round(Math.round(Double.parseDouble(cur.getString(18)))) + Math.round(Math.round(Double.parseDouble(cur.getString(18)))) * SerTaxPer / 100.0;
                }


                // Same tax condition as the other loaders. Untaxed rows keep the premium without
                // its fraction and report zero tax.
                if (d1.getYear()+1900 >= 2014 | cur.getString(6).contains("807") )
                {
                    iPremium = (long) SerTaxAmt;
                    iSerTax = (long) (Math.round(Math.round(Double.parseDouble(cur.getString(18)))) * SerTaxPer / 100);
                } else {
                    iPremium = (long) Double.parseDouble(cur.getString(18));
                    iSerTax = 0;
                }

                iCommission = fnGetComm(dbMaster, curDate, d1, dtFUPDate, Integer.parseInt(cur.getString(6)), Integer.parseInt(cur.getString(7)), Integer.parseInt(cur.getString(8)), PayMode.subSequence(0, 1).toString(), Long.parseLong(cur.getString(18)), 1);
                // The commission is premium times gc.fnGetCommRate for policy year iFY, used as a
                // multiplier without dividing by 100. This replaces the fnGetComm result assigned
                // just before. Example: premium 1000 at rate 0.25 gives 250.
                iCommission = (long) (Long.parseLong(cur.getString(18)) * gc.fnGetCommRate(dbMaster, Integer.parseInt(cur.getString(6)), Integer.parseInt(cur.getString(7)), Integer.parseInt(cur.getString(8)), PayMode.subSequence(0, 1).toString(), iFY,false)) ;
                if (iFY == 1) {
                    // In policy year 1, a second rate looked up with the last argument true adds
                    // to it: 250 with rate 0.4 gives 250 + 100 = 350.
                    iCommission = iCommission + (long)(iCommission * gc.fnGetCommRate(dbMaster, Integer.parseInt(cur.getString(6)), Integer.parseInt(cur.getString(7)), Integer.parseInt(cur.getString(8)), PayMode.subSequence(0, 1).toString(), iFY,true)) ;
                }


                // Added for every cursor row, including rows that fnFullPaid leaves out of the
                // list.
                iTotalCommission = iTotalCommission + iCommission;

                // The "SA ₹: n" text goes into the row's sixth label, which the premium exports
                // strip back to the number.
                SA = "SA ₹: " + clsFunctions.fnIntwithComma(cur.getString(10));


                //        list the policy only if it is not full paid
                if (this.fnFullPaid(d1, dtFUPDate, Integer.parseInt(cur.getString(8)), PayMode, cur.getString(1)) == 0) {
                    // Rows reported as fully paid are left out of list. fnFullPaid also stores the
                    // Fully Paidup status in PoliciesCLIA as it decides. The "1" passed here is
                    // the pending installment text.
                    list.add(new ServicingReportforAll_ListViewItems(cur.getString(1), MemName,
                            cur.getString(1) + " (" + PayMode + ")", FUPDate, DOC,
                            Plan, SA, "1", "Commission: ₹ " + clsFunctions.fnIntwithComma("" + iCommission), "Premium: ₹ " + clsFunctions.fnIntwithComma(cur.getString(18)) , "GST Premium: ₹" + clsFunctions.fnIntwithComma("" + iPremium), iSerTax + "", ""));
                }
                // Counts every cursor row, listed or not, so the summary count can exceed the rows
                // shown.
                iCount = iCount + 1;

                cur.moveToNext();
            }

            if (StrSearch.length() > 0) {
                list4Search.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
                        list4Search.add(list.get(i));

                    }
                    else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
                        list4Search.add(list.get(i));

                    }

                }

                adapter = new ServicingReportforAll_CustomizedListAdapter(this,
                        R.id.listMPlan, list4Search, "PremiumDue", db, true);
                listview.setAdapter(adapter);

                listview.setSelection(listviewposition);
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
    /**
     * Opens both databases into fields. On failure the error is only printed and the fields keep
     * their earlier values, so every later query depends on both files opening.
     */
    private void connectDb() {

        String dbPath = DB_PATH + "datafile.sqlite";
        try {
            // Opened read-write because fnFullPaid updates PoliciesCLIA.
            db = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READWRITE);

            dbPath = DB_PATH + MASTER_DB;
            // The rate database is only read.
            dbMaster = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READONLY);

            System.out.println("db open");
        } catch (Exception sqle) {

            sqle.printStackTrace();

        }
    }


    /**
     * Writes the report PDF into the private folder under the name that AsyncProcessforPDF later
     * opens. Errors are shown as a toast and printed.
     */
    private void prcCreatePDF() {

        OutputStream fOut = null;

        try {
            Time now = new Time();
            now.setToNow();
            // Refreshed here so the opener builds the same file name.
            lsNow = now.format("%d%m%Y_%H%M");
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }

            if (OptionValue.contains("Outs")) {
                File file = new File(directory, "OutStanding"+ lsNow + ".pdf");
                fOut = new FileOutputStream(file);
            } else if (OptionValue.contains("PremiumDue")) {
                File file = new File(directory, "PremiumDue"+ lsNow + ".pdf");
                fOut = new FileOutputStream(file);
            } else if (OptionValue.equals("SB")) {
                File file = new File(directory, "SBDue"+ lsNow + ".pdf");
                fOut = new FileOutputStream(file);
            } else if (OptionValue.equals("LapsePolicies")) {
                File file = new File(directory, "Lapse"+ lsNow + ".pdf");
                fOut = new FileOutputStream(file);
            }


            // Landscape A4 with default margins. The SB report gets 10pt margins on every side to
            // fit its wider table.
            Document document = new Document(PageSize.A4.rotate());
            if (OptionValue.contains("SB")) {
                document = new Document(PageSize.A4.rotate(), 10, 10, 10, 10);
            }

            PdfWriter writer = PdfWriter.getInstance(document,fOut);
            // TableHeader stamps the report date at the foot of each page as it ends.
            writer.setPageEvent(new TableHeader());

            document.open();

            // PremiumDue is tested first, then anything containing SB; outstanding and lapse
            // reports get the general table.
            if (OptionValue.contains("PremiumDue")) {
                document.add(createReportTablePremium());
            } else if (OptionValue.contains("SB")) {
                document.add(createReportTableSB());
            } else {
                document.add(createReportTable());
            }

            // Closing the document flushes the last page to fOut, so it must happen before the
            // stream is closed.
            document.close();
            fOut.close();


        } catch (Exception e)
        {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Builds the SB table: a title row, a header row, then for each record a data row followed by
     * an address row spanning every column. It has 15 columns when all agencies are selected,
     * otherwise 14.
     */
    public PdfPTable createReportTableSB() {

        PdfPTable table;
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            table = new PdfPTable(15);
        } else {
            table = new PdfPTable(14);
        }
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        PdfPCell cell;
        String sClientName;
        double dblAgencyPrimeKey = 0;

        Font ubuntuBlack = FontFactory.getFont("Times-Bold", 24);
        ubuntuBlack.setColor(bColor);
        // The title is the on-screen heading text in 24pt Times Bold, coloured bColor.
        cell = new PdfPCell(new Phrase(new Phrase(lblheading.getText().toString(), ubuntuBlack)));
        cell.setFixedHeight(38);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);

        // The title spans the full width, so its span must equal the column count.
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            cell.setColspan(15);
        } else {
            cell.setColspan(14);
        }

        table.addCell(cell);

        // Header cells use white 9pt Helvetica Bold on the orange background.
        ubuntuBlack = FontFactory.getFont("Helvetica-Bold", 9);
        ubuntuBlack.setColor(BaseColor.WHITE);

        cell = new PdfPCell(new Phrase(new Phrase("Sr No", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        ubuntuBlack = FontFactory.getFont("Helvetica-Bold", 9);
        ubuntuBlack.setColor(BaseColor.WHITE);

        cell = new PdfPCell(new Phrase(new Phrase("Client Name", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        cell = new PdfPCell(new Phrase(new Phrase("Mobile No", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Policy No", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("FUP", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("DOC", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Pay Mode", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Plan", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Premium", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("GST", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Total Premium", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("SB Amount", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("SB Date", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            cell = new PdfPCell(new Phrase(new Phrase("Agency", ubuntuBlack)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
        }

        // The address goes on its own row below each record, spanning all columns
        cell = new PdfPCell(new Phrase(new Phrase("Address", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        // A fixed 15pt height keeps the address header row as a thin strip.
        cell.setFixedHeight(15);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            cell.setColspan(15);
        } else {
            cell.setColspan(14);
        }

        table.addCell(cell);

        // Data text is black 10pt Helvetica Bold.
        ubuntuBlack = FontFactory.getFont("Helvetica-Bold", 10);
        ubuntuBlack.setColor(BaseColor.BLACK);
        String sAddress;
        // NameMobile is "Name (Mobile)", PolicyMode is "PolicyNo (Mode)"
        if (list4SearchSB.size() > 0) {
            // i2 is the serial number printed in each record's first cell.
            int i2 = 1;
            for (int i1 = 0; i1 < list4SearchSB.size(); i1++) {
                cell = new PdfPCell(new Phrase(new Phrase(i2++ + "", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                // Data cells have no bottom border and the address cell below has no top border,
                // so each record reads as one framed block.
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // The name is the text before " (", trimmed.
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).NameMobile.substring(0, list4SearchSB.get(i1).NameMobile.indexOf('(') - 1).trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // The mobile number is the text between the parentheses.
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).NameMobile.substring(list4SearchSB.get(i1).NameMobile.indexOf('(') + 1, list4SearchSB.get(i1).NameMobile.indexOf(')')), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // The policy number is the text before " (".
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).PolicyMode.substring(0, list4SearchSB.get(i1).PolicyMode.indexOf('(') - 1), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // FUP has two spaces after the colon; trim drops the one left after "FUP: " is
                // removed.
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).FUP.replace("FUP: ", "").trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(list4SearchSB.get(i1).DOC.replace("DOC: ", "").trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // The mode is the text between the parentheses.
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).PolicyMode.substring(list4SearchSB.get(i1).PolicyMode.indexOf('(') + 1, list4SearchSB.get(i1).PolicyMode.indexOf(')')), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(list4SearchSB.get(i1).PlanTermPPT.replace("Plan: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                // The premium keeps its rupee sign in the PDF, unlike in the Excel export.
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).Premium.replace("Premium: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).GST + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // Both total prefixes are removed, so either label form prints as "₹ n".
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).GSTPremium.replace("GST Premium: ", "").replace("Total Premium: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(list4SearchSB.get(i1).SA.replace("SA: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(list4SearchSB.get(i1).SBAmount.replace("SB Amount: ", ""), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(list4SearchSB.get(i1).SBDate.replace("SB Date: ", ""), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    // The agency code is looked up per row through the policy's Agency_Primekey.
                    dblAgencyPrimeKey = clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='" + list4SearchSB.get(i1).PolicyMode.substring(0, list4SearchSB.get(i1).PolicyMode.indexOf('(') - 1).replace("'", "''") + "'");
                    sClientName = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey=" + dblAgencyPrimeKey);
                    cell = new PdfPCell(new Phrase(new Phrase(" " + sClientName, ubuntuBlack)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);
                }

                // The address is looked up by the member name cut from NameMobile.
                sAddress = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" + list4SearchSB.get(i1).NameMobile.substring(0, list4SearchSB.get(i1).NameMobile.indexOf('(') - 1).trim().replace("'", "''") + "'");

                if (sAddress.equals("0") && sAddress.equals("")) {
                    sAddress = "-";
                }
                // An empty address prints as "-".
                if (sAddress.equals("")) {
                    sAddress = "-";
                }
                cell = new PdfPCell(new Phrase(new Phrase(sAddress, ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_TOP);
                cell.setUseAscender(true);
                // Bottom, left and right borders only, closing the block that the data row opened.
                cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                // The fixed 15pt height gives the address row a single-line height.
                cell.setFixedHeight(15);

                if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    cell.setColspan(15);
                } else {
                    cell.setColspan(14);
                }

                table.addCell(cell);
            }
        } else {
            int i2 = 1;
            // Without search results, the full listSB is printed in the same layout.
            for (int i1 = 0; i1 < listSB.size(); i1++) {
                cell = new PdfPCell(new Phrase(new Phrase(i2++ + "", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).NameMobile.substring(0, listSB.get(i1).NameMobile.indexOf('(') - 1).trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).NameMobile.substring(listSB.get(i1).NameMobile.indexOf('(') + 1, listSB.get(i1).NameMobile.indexOf(')')), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).PolicyMode.substring(0, listSB.get(i1).PolicyMode.indexOf('(') - 1), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).FUP.replace("FUP: ", "").trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(listSB.get(i1).DOC.replace("DOC: ", "").trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).PolicyMode.substring(listSB.get(i1).PolicyMode.indexOf('(') + 1, listSB.get(i1).PolicyMode.indexOf(')')), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(listSB.get(i1).PlanTermPPT.replace("Plan: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).Premium.replace("Premium: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).GST + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).GSTPremium.replace("GST Premium: ", "").replace("Total Premium: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(listSB.get(i1).SA.replace("SA: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(listSB.get(i1).SBAmount.replace("SB Amount: ", ""), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(listSB.get(i1).SBDate.replace("SB Date: ", ""), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    dblAgencyPrimeKey = clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='" + listSB.get(i1).PolicyMode.substring(0, listSB.get(i1).PolicyMode.indexOf('(') - 1).replace("'", "''") + "'");
                    sClientName = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey=" + dblAgencyPrimeKey);
                    cell = new PdfPCell(new Phrase(new Phrase(" " + sClientName, ubuntuBlack)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);
                }

                sAddress = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" + listSB.get(i1).NameMobile.substring(0, listSB.get(i1).NameMobile.indexOf('(') - 1).trim().replace("'", "''") + "'");

                if (sAddress.equals("0") && sAddress.equals("")) {
                    sAddress = "-";
                }
                if (sAddress.equals("")) {
                    sAddress = "-";
                }
                cell = new PdfPCell(new Phrase(new Phrase(sAddress, ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_TOP);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                cell.setFixedHeight(15);

                if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    cell.setColspan(15);
                } else {
                    cell.setColspan(14);
                }

                table.addCell(cell);
            }
        }
        float[] columnWidths;
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            // Fifteen relative widths for the agency layout; the name column is the widest.
            // setWidths needs exactly one entry per column.
            columnWidths = new float[]{3, 14, 8, 7, 7.5f, 7.5f, 4, 3, 7, 7, 5, 7, 7.5f, 7, 7.5f};
        } else {
            columnWidths = new float[]{3, 16, 8, 8, 8, 8, 4, 3, 7, 7, 5, 7, 8, 8};
        }

        try {
            // A count mismatch throws DocumentException. It is only printed, and the table keeps
            // its equal default widths.
            table.setWidths(columnWidths);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return table;
    }

	/**
	 * Activity whose report lists, agency spinner and database feed the servicing report table;
	 * createReportTable reads them as they stand when it is called.
	 */
	// Builds the PDF table for the servicing report; the search results are used when present,
	// otherwise the full list. An extra Agency column is added when all agencies are selected.
	public PdfPTable createReportTable() 
	{
		// The column count must match the cells added per row below: ten data cells, plus the
		// Agency cell when all agencies are selected. The address cell then spans the whole width.
		PdfPTable t;
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			t = new PdfPTable(11);
		}
		else
		{
			t = new PdfPTable(10);
		}
		
		t.setHorizontalAlignment(Element.ALIGN_LEFT);
		t.setWidthPercentage(100);
		// Title font: 24pt Times Bold in bColor.
		Font myimage = FontFactory.getFont("Times-Bold", 24);
		myimage.setColor(bColor);
		PdfPCell clNewCell;
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			clNewCell = new PdfPCell(new Phrase(new Phrase(lblheading.getText().toString(), myimage))); 
			
		}
		else
		{
			// With one agency selected, its name is appended to the title.
			clNewCell = new PdfPCell(new Phrase(new Phrase(lblheading.getText().toString()+ "(Agency: " + cmbAgency.getSelectedItem().toString() + ")", myimage)));
			
		}
		
		clNewCell.setFixedHeight(38);
		clNewCell.setUseAscender(true);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setBackgroundColor(BaseColor.WHITE);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			// The title spans the full width, so its span equals the column count.
			clNewCell.setColspan(11);
		}
		else
		{
			clNewCell.setColspan(10);
		}
		
		t.addCell(clNewCell);
		
		myimage = FontFactory.getFont("Helvetica-Bold", 9);
		myimage.setColor(BaseColor.WHITE);
		clNewCell = new PdfPCell(new Phrase(new Phrase("Sr No", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		
		myimage = FontFactory.getFont("Helvetica-Bold", 9);
		myimage.setColor(BaseColor.WHITE);
		clNewCell = new PdfPCell(new Phrase(new Phrase("Name, Mobile", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		

		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Policy No", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Plan", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("FUP", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Premium", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Inst.", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Late Fee", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("GST", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Pay Premium", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);

		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			clNewCell = new PdfPCell(new Phrase(new Phrase("Agency", myimage)));
			clNewCell.setBackgroundColor(bColor);
			clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			clNewCell.setUseAscender(true);
			clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
			t.addCell(clNewCell);
		}

		clNewCell = new PdfPCell(new Phrase(new Phrase("Address", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setFixedHeight(15);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			clNewCell.setColspan(11);
		}
		else
		{
			clNewCell.setColspan(10);
		}

		t.addCell(clNewCell);
		Font f = null;
		f = FontFactory.getFont("Helvetica-Bold", 10);
		f.setColor(BaseColor.BLACK);
		
		

		// Prints list4Search when it has rows; otherwise the while loop below prints list.
		if (list4Search.size()>0)
		{
			for (int i = 0; i < list4Search.size(); i++) 
			{
				int i1 = i + 1;
				clNewCell = new PdfPCell(new Phrase(new Phrase("" + i1,f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	
				
				// The mobile number is not stored in the row, so it is looked up by member name
				// for each row.
				String mobNo=clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMasterCLIA " +
				"Where MemberName='"+list4Search.get(i).Label1.replace("'", "''")+"'");
				// The mobile is appended only when it is longer than one character and has no run
				// of seven zeros, the same test as in MakexlSearch.
				if(mobNo.length()>1 & !mobNo.contains("0000000"))
				{
					clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list4Search.get(i).Label1 + " ("+ mobNo + ")", f)));
				}
				else
				{
					clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list4Search.get(i).Label1, f)));
				}
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	
				
				// Label2 is printed whole, including "(Mode)".
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list4Search.get(i).Label2, f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);		
				
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list4Search.get(i).Label5.replace("Plan: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	
				
				clNewCell = new PdfPCell(new Phrase(new Phrase( "" +list4Search.get(i).Label3.replace("FUP: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);
				
				
				// Label6 may start with "Premium: " or "SA:". Both are removed, so either report
				// kind prints its amount.
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list4Search.get(i).Label6.replace("Premium: ", "").replace("SA:", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	

				// Leaves only the installment count.
				clNewCell = new PdfPCell(new Phrase(new Phrase(list4Search.get(i).Label7.replace("Pending Inst. : ", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);
				
				// The late fee or commission label is reduced to "₹ n".
				clNewCell = new PdfPCell(new Phrase(new Phrase(list4Search.get(i).Label8.replace("Late Fee : ", "").replace("Commission:", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				// The tax is already a bare number.
				clNewCell = new PdfPCell(new Phrase(new Phrase(list4Search.get(i).Label11 +"" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				// Either total label is reduced to "₹ n".
				clNewCell = new PdfPCell(new Phrase(new Phrase(list4Search.get(i).Label10.replace("Total Premium: ", "").replace("GST Premium: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				if (cmbAgency.getSelectedItem().toString().contains("Select All"))
				{	
					// The first nine characters of Label2 are used as the policy number, as in
					// MakexlSearch.
					String strAgencyCode=clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+ clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+list4Search.get(i).Label2.substring(0,9).replace("'", "''")+"'"));
					clNewCell = new PdfPCell(new Phrase((new Phrase(" " +strAgencyCode, f))));
					clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
					clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					clNewCell.setUseAscender(true);
					clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
					t.addCell(clNewCell);
				}

				// A "0" or empty address becomes "-".
				String FetchResid = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" +list4Search.get(i).Label1.replace("'", "''")+ "'");
				if (FetchResid.equals("0") || FetchResid.equals(""))
					FetchResid = "-";
				if (FetchResid.equals(""))
					FetchResid = "-";
				clNewCell = new PdfPCell(new Phrase(new Phrase(FetchResid, f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				clNewCell.setVerticalAlignment(Element.ALIGN_TOP);
				clNewCell.setUseAscender(true);
				clNewCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				clNewCell.setFixedHeight(15);
				if (cmbAgency.getSelectedItem().toString().contains("Select All"))
				{
					clNewCell.setColspan(11);
				}
				else
				{
					clNewCell.setColspan(10);
				}
				t.addCell(clNewCell);
			
			} 
		}
		else
		{
			// i indexes list, and i1 is the serial number printed, always one ahead of i.
			int i = 0;
			int i1 = 0;
			
			while (i < list.size()) 
			{
				i1 = i1 + 1;
				clNewCell = new PdfPCell(new Phrase(new Phrase("" + i1,f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);		
				
				String mobNo=clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMasterCLIA " +
				"Where MemberName='"+list.get(i).Label1.replace("'", "''")+"'");
				if(mobNo.length()>1 & !mobNo.contains("0000000"))
				{
					clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list.get(i).Label1 + " ("+ mobNo + ")", f)));
				}
				else
				{
					clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list.get(i).Label1, f)));
				}
				
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);
				
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list.get(i).Label2, f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	
				
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list.get(i).Label5.replace("Plan: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	
				
				clNewCell = new PdfPCell(new Phrase(new Phrase( "" +list.get(i).Label3.replace("FUP: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);
				
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list.get(i).Label6.replace("Premium: ", "").replace("SA:", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	

				clNewCell = new PdfPCell(new Phrase(new Phrase(list.get(i).Label7.replace("Pending Inst. : ", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);
				
				clNewCell = new PdfPCell(new Phrase(new Phrase(list.get(i).Label8.replace("Late Fee : ", "").replace("Commission:", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				clNewCell = new PdfPCell(new Phrase(new Phrase(list.get(i).Label11 +"" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				clNewCell = new PdfPCell(new Phrase(new Phrase(list.get(i).Label10.replace("Total Premium: ", "").replace("GST Premium: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				if (cmbAgency.getSelectedItem().toString().contains("Select All"))
				{
					String strAgencyCode=clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+ clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+list.get(i).Label2.substring(0,9).replace("'", "''")+"'"));
					clNewCell = new PdfPCell(new Phrase((new Phrase(" " +strAgencyCode, f))));
					clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
					clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					clNewCell.setUseAscender(true);
					clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
					t.addCell(clNewCell);
				}
	
				String FetchResid = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" +list.get(i).Label1.replace("'", "''")+ "'");
				if (FetchResid.equals("0") || FetchResid.equals(""))
					FetchResid = "-";
				if (FetchResid.equals(""))
					FetchResid = "-";
				clNewCell = new PdfPCell(new Phrase(new Phrase(FetchResid, f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				clNewCell.setVerticalAlignment(Element.ALIGN_TOP);
				clNewCell.setUseAscender(true);
				clNewCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				clNewCell.setFixedHeight(15);
				if (cmbAgency.getSelectedItem().toString().contains("Select All"))
				{
					clNewCell.setColspan(11);
				}
				else
				{
					clNewCell.setColspan(10);
				}
				t.addCell(clNewCell);
			
				i = i + 1;
			
			} 
		}

		
		// Widths for 11 or 10 columns; the name column takes 30 or 35 parts.
		float[] columnWidths = null;
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			columnWidths = new float[] { 3f,30f,12f, 8f, 8f,9f, 4f,6f,5f,8f,7f};
		}
		else
		{
			columnWidths = new float[] { 3f,35f,12f, 8f, 8f,11f, 4f,6f,5f,8f};
		}
		try 
		{
			t.setWidths(columnWidths);
		} 
		catch (DocumentException e) 
		{
			e.printStackTrace();
		}			
		
		return t;
	}
	
	/**
	 * Builds the premium due list as a PDF table: a title row, a header row and, per policy,
	 * one data row followed by an address row. The agency code column is only shown when
	 * all agencies are selected.
	 */
	public PdfPTable createReportTablePremium() {
		// Twelve columns: serial, FUP, client, mobile, policy, DOC, mode, plan, premium, GST,
		// total and sum assured. Agency Code makes thirteen when all agencies are selected.
		PdfPTable table = new PdfPTable(13);
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			table = new PdfPTable(13);
		} else {
			table = new PdfPTable(12);
		}
		table.setWidthPercentage(100);
		Font f = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
		f.setColor(bColor);
		PdfPCell cell;
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			// The title is fixed text rather than the screen heading; the agency name is added
			// when one agency is chosen.
			cell = new PdfPCell(new Phrase(new Phrase("Premium Due List", f)));
		} else {
			cell = new PdfPCell(new Phrase(new Phrase("Premium Due List (Agency: "
					+ cmbAgency.getSelectedItem().toString() + ")", f)));
		}

		cell.setFixedHeight(38);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			cell.setColspan(13);
		} else {
			cell.setColspan(12);
		}

		table.addCell(cell);
		// White 9pt Helvetica Bold for the header row.
		Font f3 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		f3.setColor(BaseColor.WHITE);
		cell = new PdfPCell(new Phrase(new Phrase("Sr No", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		Font f4 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		f4.setColor(BaseColor.WHITE);
		cell = new PdfPCell(new Phrase(new Phrase("FUP Date", f4)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Client Name", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Mobile No", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Policy No", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("DOC", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Pay Mode", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Plan", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Premium", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("GST", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Total Premium", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			cell = new PdfPCell(new Phrase(new Phrase("Agency Code", f3)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
		}

		cell = new PdfPCell(new Phrase(new Phrase("Address", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setFixedHeight(15);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			cell.setColspan(13);
		} else {
			cell.setColspan(12);
		}

		table.addCell(cell);
		Font f5 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		f5.setColor(BaseColor.BLACK);
		int sr = 1;

		// sr runs from 1 across whichever list is printed.
		if (list4Search.size() > 0) {
			for (int cnt = 0; cnt < list4Search.size(); cnt++) {
				cell = new PdfPCell(new Phrase(new Phrase("" + sr, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(list4Search.get(cnt).Label3
						.replace("FUP: ", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(
						" " + list4Search.get(cnt).Label1, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				// A stored mobile number containing ten zeros prints as blank.
				String strMobileNoAlreadyInDB=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list4Search.get(cnt).Label1).replace("'", "''")+"'");
				if (strMobileNoAlreadyInDB.contains("0000000000")) {
					strMobileNoAlreadyInDB="";	
				} 
				cell = new PdfPCell(new Phrase(new Phrase(
						" " + strMobileNoAlreadyInDB, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				
				// The policy number is the text before "(" and keeps its trailing space.
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label2.substring(0, list4Search
								.get(cnt).Label2.indexOf('(')), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label4.replace("DOC: ", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				// The mode is the text after "(" with ")" removed.
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label2.substring(list4Search
								.get(cnt).Label2.indexOf('(') + 1).replace(")",
								""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				// Removing "Plan: " leaves "code-term/PPT".
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label5.replace("Plan: ", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				// Label9 is the premium before tax.
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label9.replace("Premium: ", "")
						+ "  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label11 + "  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label10.replace("GST Premium: ",
								"") + "  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				// Label6, "SA ₹: n", loses "SA" and ":"; the rupee sign stays.
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label6.replace("SA", "")
								.replace(":", "") + "  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
					// The policy number is cut before "(" and trimmed. GETSINGLEDbl's result is
					// then used as a long key for the agency lookup.
					String strSelectPrimekey = "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+ list4Search.get(cnt).Label2.substring(0, list4Search.get(cnt).Label2.indexOf('(')).trim().replace("'", "''") + "'";
					long retAgencyPrimekey = clsFunctions.GETSINGLEDbl(db,strSelectPrimekey);
					String strSelectAgencyCode = "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+retAgencyPrimekey;
					String retAgentCode = clsFunctions.GETSINGLEStr(db,strSelectAgencyCode);
					
					cell = new PdfPCell(new Phrase(new Phrase(" " + retAgentCode,f5)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
				}
				
				
				
				// Address by member name; a blank or "0" value prints "-".
				String strSelectAddress = "Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list4Search.get(cnt).Label1).replace("'", "''")+"'";		
				String retClientAddress=clsFunctions.GETSINGLEStr(db,strSelectAddress);
				if (retClientAddress.equals("") || retClientAddress.equals("0")) {
					retClientAddress="-";
				} 
				cell = new PdfPCell(new Phrase(new Phrase(retClientAddress, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setUseAscender(true);
				cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setFixedHeight(15);
				if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
					cell.setColspan(13);
				} else {
					cell.setColspan(12);
				}
				table.addCell(cell);
				sr = sr + 1;
			}
		} else {
			
			// Same layout, used for the full list when there are no search results.
			for (int cnt = 0; cnt < list.size(); cnt++) {
				cell = new PdfPCell(new Phrase(new Phrase("" + sr, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(list.get(cnt).Label3
						.replace("FUP: ", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(
						" " + list.get(cnt).Label1, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				String strMobileNoAlreadyInDB=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list.get(cnt).Label1).replace("'", "''")+"'");
				if (strMobileNoAlreadyInDB.contains("0000000000")) {
					strMobileNoAlreadyInDB="";	
				} 
				cell = new PdfPCell(new Phrase(new Phrase(
						" " + strMobileNoAlreadyInDB, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label2.substring(0, list.get(cnt).Label2
								.indexOf('(')), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label4.replace("DOC: ", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label2.substring(list.get(cnt).Label2
								.indexOf('(') + 1).replace(")",""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				// Here "Plan:" without its space is removed, so the plan text keeps a leading
				// space.
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label5.replace("Plan:", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label9.replace("Premium: ", "") + "  ",
						f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase(new Phrase(" "+ list.get(cnt).Label11 + "  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label10.replace("GST Premium: ", "")+"  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label6.replace("SA", "").replace(":", "")+"  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
					String strSelectPrimekey = "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+ list.get(cnt).Label2.substring(0, list.get(cnt).Label2.indexOf('(')).trim().replace("'", "''") + "'";
					long retAgencyPrimekey = clsFunctions.GETSINGLEDbl(db,strSelectPrimekey);
					String strSelectAgencyCode = "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+retAgencyPrimekey;
					String retAgentCode = clsFunctions.GETSINGLEStr(db,strSelectAgencyCode);
					
					cell = new PdfPCell(new Phrase(new Phrase(" " + retAgentCode,f5)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
				}
				
				
				
				String strSelectAddress = "Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list.get(cnt).Label1).replace("'", "''")+"'";		
				String retClientAddress=clsFunctions.GETSINGLEStr(db,strSelectAddress);
				if (retClientAddress.equals("") || retClientAddress.equals("0")) {
					retClientAddress="-";
				} 
				cell = new PdfPCell(new Phrase(new Phrase(retClientAddress, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setUseAscender(true);
				cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setFixedHeight(15);
				if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
					cell.setColspan(13);
				} else {
					cell.setColspan(12);
				}
				table.addCell(cell);
				
				sr = sr + 1;
			}

		}

		// 13 or 12 widths, one per column.
		float[] widths;
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			widths = new float[] { 6, 15, 25, 15, 15, 15, 8, 14, 12, 9, 14, 15,15 };
		} else {
			widths = new float[] { 6, 15, 25, 15, 15, 15, 8, 14, 12, 9, 14, 15 };
		}
		try {
			// A width mismatch is ignored here, which leaves the table's default widths.
			table.setWidths(widths);
		} catch (DocumentException e) {
		}
		return table;
	}
	// Commission for a policy, taken from the rates of the policy years the payout period covers
	private long fnGetComm(SQLiteDatabase db,Date PropDt,Date Premdate,Date lastdate,int PlCode,int Prim,int term,String Mode,long SA,int polyr)
    {
		// Commission for one policy, split by the whole years between Premdate and lastdate:
		// PayoutPeriod 0, 1, 2, or 3 and more. Each part is SA × Rate / 100 from CommissionRates
		// for one policy-year band, scaled by an installment count. The callers pass the premium
		// as SA.
		Double Commision=0.0,ThirdyrComm=0.0,FistYrComm=0.0,PayoutAmt=0.0,PayoutAmount=0.0;
		int PayoutYear;
	
    	String Query,strMode;
    	
    	strMode=Mode;
    	// Pay mode letter "E", from ECS/SSS, uses the monthly rates.
    	if(Mode.contains("E"))
    		strMode="M";
        // Days from lastdate, the FUP, to PropDt, today.
        int Pdays=(int) ((PropDt.getTime()/(1000 * 60 * 60 * 24))- (int) (lastdate.getTime()/(1000 * 60 * 60 * 24)));
        int PremiumPaidmnths=Math.round(Pdays/30);
        // Integer division happens before Math.round, so 700 days gives 1 year, then 2 after the
        // increment.
        int PremiumYrPd=Math.round(Pdays/365);
        PremiumYrPd=PremiumYrPd+1;
        
     // Whole years from Premdate (DOC) to lastdate (FUP). The int division truncates before
     // rounding, so 364 days gives 0.
     long PayoutPeriod=  Math.round(((int) (lastdate.getTime()/(1000 * 60 * 60 * 24))- (int) (Premdate.getTime()/(1000 * 60 * 60 * 24)))/365);

     // The FUP falls in the first policy year.
     if(PayoutPeriod==0)
     {
    	 // Selects the policy-year-1 rate whose term band contains term and whose mode matches;
    	 // the mode is bound as a parameter.
    	 Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=1 and topolicyyear>=1";
	     Cursor Curr3=db.rawQuery(Query,new String[]{strMode} );
	     int rowcount = Curr3.getCount(); 
	     Curr3.moveToFirst(); 

	     // No matching rate row means zero commission.
	     if(rowcount < 1)
	    	 Commision = 0.0;
    	 else
    		 Commision=(SA* Double.parseDouble(Curr3.getString(0)))/100;
      
    	 // Example: SA 1000, rate 25 and polyr 2 give 250 per installment, 500 in all.
    	 Commision=Commision *polyr;
    	 // Adds 40 percent per installment on top: 500 + 500 × 0.4 × 2 = 900, the value returned
    	 // for this case.
    	 PayoutAmt=Commision + Commision*0.4 *polyr;
     }
     else if(PayoutPeriod==1)
     {
    	 // The FUP falls in the second policy year, so the year-2 rate is applied to the
    	 // installments left in that year.
    	 Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=2 and topolicyyear>=2";
	     Cursor Curr1=db.rawQuery(Query,new String[]{strMode} );
	     int rowcount = Curr1.getCount(); 
	     Curr1.moveToFirst(); 
	
	     if(rowcount < 1)
	    	 Commision = 0.0;
		 else
			 Commision=(SA* Double.parseDouble(Curr1.getString(0)))/100;
		 
	     // Months from DOC to FUP, counted as 30-day months.
	     PremiumPaidmnths=Math.round(((int) (lastdate.getTime()/(1000 * 60 * 60 * 24))- (int) (Premdate.getTime()/(1000 * 60 * 60 * 24)))/30);
	     // Installments left in the year, by mode: H gives 2 - months/6, Q gives 4 - months/3, M
	     // gives 12 - months, yearly gives 1. Example: quarterly with 450 days gives 15 months and
	     // 4 - 5 = -1.
	     if(strMode.contains("H"))
	    	 PremiumPaidmnths=2-Math.round(PremiumPaidmnths/6);
	     else if(strMode.contains("Q"))
	    	 PremiumPaidmnths=4-Math.round(PremiumPaidmnths/3);
	     else if(strMode.contains("M"))
	    	 PremiumPaidmnths=12-Math.round(PremiumPaidmnths/1);
	     else 
	    	 PremiumPaidmnths=1;//Yearly
	     
		 // A negative count is raised to 1, so the example above counts one installment.
		 if(PremiumPaidmnths<0)
		    PremiumPaidmnths=1;
	     	FistYrComm=Commision *PremiumPaidmnths;
		     Curr1.close();
		     
		     //3rd Year Comm
		     Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=2 and topolicyyear>=2";
		     // The year-2 rate is looked up again and applied to the annual premium that
		     // fnAnnualPremium gives for the mode.
		     Cursor Curr2=db.rawQuery(Query,new String[]{strMode} );
		     rowcount = Curr2.getCount(); 
		     Curr2.moveToFirst(); 

		     if(rowcount < 1)
		    	 Commision = 0.0;
			 else
			    Commision=(clsFunctions.fnAnnualPremium(SA, strMode)* Double.parseDouble(Curr2.getString(0)))/100;
		      // This part is added only when the FUP is at least 730 days before today.
		      if(PremiumYrPd>2)   
		    	  FistYrComm=FistYrComm+Commision;
		      
		      //FollowUp Amount  
		      PayoutYear =PremiumYrPd-2;
		      // Installments beyond one year's worth: polyr minus installments per year for the
		      // mode (2, 4, 12 or 1).
		      if(strMode.contains("H"))
		    	  PremiumPaidmnths=polyr-2;
		      else if(strMode.contains("Q"))
		    	  PremiumPaidmnths=polyr-4;
		      else if(strMode.contains("M"))
		    	  PremiumPaidmnths=polyr-12;
		      else 
		    	  PremiumPaidmnths=polyr-1;//Yearly
		      Curr2.close();
		      
	     	// The year-4 rate band.
	     	Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=4 and topolicyyear>=4";
		     Cursor curr4=db.rawQuery(Query,new String[]{strMode} );
		     rowcount = curr4.getCount(); 
		     curr4.moveToFirst(); 

		     if(rowcount < 1)
		    	 Commision = 0.0;
			 else
				Commision=(SA* Double.parseDouble(curr4.getString(0)))/100;
		     // Paid only when the FUP is at least 730 days before today, the same point as the
		     // annual-premium part.
		     if(PayoutYear>0)
			    PayoutAmount=Commision *PremiumPaidmnths; 
		     
		     curr4.close();

     }
     else if(PayoutPeriod==2)
     {// 2 yr Residual 
	     	// The FUP falls in the third policy year, so the year-3 rate is applied to the
	     	// installments left in that year, counted as in the case above.
	     	Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=3 and topolicyyear>=3";
		     Cursor  CurrR3=db.rawQuery(Query,new String[]{strMode} );
		     int Rcount = CurrR3.getCount(); 
		     CurrR3.moveToFirst(); 
		
		     if(Rcount < 1)
		    	 Commision = 0.0;
				else
			Commision=(SA* Double.parseDouble(CurrR3.getString(0)))/100;
		    
			    PremiumPaidmnths=Math.round(((int) (lastdate.getTime()/(1000 * 60 * 60 * 24))- (int) (Premdate.getTime()/(1000 * 60 * 60 * 24)))/30);
			    if(strMode.contains("H"))
			    	    PremiumPaidmnths=2-Math.round(PremiumPaidmnths/6);
			    else if(strMode.contains("Q"))
				    	PremiumPaidmnths=4-Math.round(PremiumPaidmnths/3);
			    else if(strMode.contains("M"))
				    	PremiumPaidmnths=12-Math.round(PremiumPaidmnths/1);
			     else 
				    	 PremiumPaidmnths=1;//Yearly
			    
			     if(PremiumPaidmnths<0)
				    PremiumPaidmnths=1;
			    FistYrComm=Commision *PremiumPaidmnths;
			    CurrR3.close();
			 
				     Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=4 and topolicyyear>=4";
				     Cursor Curr5=db.rawQuery(Query,new String[]{strMode} );
				     int rowcount = Curr5.getCount(); 
				     Curr5.moveToFirst(); 
					 if(rowcount < 1)
					    	Commision = 0.0;
						  else					
				    Commision=(SA* Double.parseDouble(Curr5.getString(0)))/100;
					 				 
				     // PayoutYear is positive once the FUP is at least 365 days before today; the
				     // year-4 rate then applies to every pending installment.
				     PayoutYear=PremiumYrPd-1;
				     if(PayoutYear>0)
					    PayoutAmount=Commision *polyr; 
				     Curr5.close();
     }
     else//3rd year residual
     {
    	 // The FUP is three or more years after DOC, so only the year-4 rate applies, times the
    	 // pending installments.
    	 Query="Select Rate from CommissionRates where Plans_Primekey="+PlCode+" and frmterm<="+term+" and toterm>= "+term+" and mode=? and frmpolicyyear<=4 and topolicyyear>=4";
	     Cursor Curr4=db.rawQuery(Query,new String[]{strMode} );
	     int rowcount = Curr4.getCount(); 
	     Curr4.moveToFirst(); 

	     if(rowcount < 1)
	    	 Commision = 0.0;
			else
				Commision=(SA* Double.parseDouble(Curr4.getString(0)))/100;
    
	     PayoutAmount=Commision *polyr; 
	     Curr4.close();
	     
     }
     
     
     // The parts are summed and rounded to whole units.
     return Math.round(FistYrComm+ThirdyrComm + PayoutAmt+ PayoutAmount);

    }
	
	/**
	 * Page events for the PDF: a page-count template is created when the document opens, a date
	 * stamp goes at the foot of each page, and the final page count is written into the template
	 * on close.
	 */
	class TableHeader extends PdfPageEventHelper 
	{
	    String header;
	    PdfTemplate total;

	    public void setHeader(String header) {
	        this.header = header;
	    }

	    @Override
	    public void onOpenDocument(PdfWriter writer, Document document) {

	        // Reserves a 30 by 16 point template that onCloseDocument fills in.
	        total = writer.getDirectContent().createTemplate(30, 16);
	    }

	    @Override
	    public void onEndPage(PdfWriter writer, Document document) {
	        // Builds the date text by hand as dd/MM/yyyy, zero-padding the day and month.
	        Calendar ScheduledDate=Calendar.getInstance();
			int FinYear=ScheduledDate.get(Calendar.YEAR);
			int FinMonth=ScheduledDate.get(Calendar.MONTH)+1;
			String Dat=""+ScheduledDate.get(Calendar.DATE);
			String DayofMonth;
			if(Dat.length()==1)
				 DayofMonth="0"+Dat;
			else
				 DayofMonth=Dat;
			Dat=""+FinMonth;	
			String vmonth;
			if(Dat.length()==1)
				vmonth="0"+Dat;
			else
				vmonth=Dat;
			String Date=DayofMonth+"/"+vmonth+"/"+FinYear;
		    PdfContentByte cb = writer.getDirectContent();
			 Font small = FontFactory.getFont("Times-Roman", 7, Font.NORMAL);
	        Chunk chunk = new Chunk("Report Date: "+Date);
					 
  		  	chunk.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));
	   
			  // The date is drawn at x 20, y 18 from the page's lower-left corner, below the
			  // table.
			  ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
				        new Phrase(chunk), 20, 18, 0);
	    }

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
	        // At close the writer's page number is one past the last page, hence the minus one.
	        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                2, 2, 0);
	    }
	}
	/**
	 * Closes db and finishes with a slide-out animation.
	 */
	private void goBack() 
 	{
		db.close();
		finish();
 		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
 	}

	/**
	 * Back is handled on key release and consumed, so the default back handling does not also run.
	 */
	@Override
   	public boolean onKeyUp(int keyCode, KeyEvent event) { 
		
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
	    	goBack();
	        return true;
	    }
    	   
		
    	return super.onKeyUp(keyCode, event);
    }
	/**
	 * Describes the span from fromDate to toDate as "n Years,n Months," plus a day count. When
	 * fromDate is after toDate every number is negative; the callers remove the signs by deleting
	 * "-".
	 */
	public static String getDateDifference2(Date fromDate, Date toDate) {
    DateTime fromDateTime = new DateTime(fromDate);
    DateTime toDateTime = new DateTime(toDate);
    Period period = new Period(fromDateTime, toDateTime);

    // Prints years and months only, each with a singular or plural suffix, and leaves out zero
    // parts.
    PeriodFormatter formatter = new PeriodFormatterBuilder()
            .appendYears()
            .appendSuffix(" Year,", " Years,")
            .appendMonths()
            .appendSuffix(" Month,", " Months,")
            .printZeroNever()
            .toFormatter();

    String elapsed = formatter.print(period);
    // The formatter prints neither weeks nor days, so both are folded into one day count.
    int yeardays=(int)(period.getWeeks()*7+ period.getDays());
	    // The day count is appended when it is non-zero, with " day " for one and " days"
	    // otherwise. Example: -2 months and -15 days print "-2 Months,-15 days".
	    if(Math.abs(yeardays)> 0 & (!elapsed.contains("days")))
	    {
	    	String p=" day ";
	    	if(Math.abs(yeardays) >1)
	    		p=" days";
	    	
	    	elapsed = elapsed +(int)(yeardays) + p; 
	    }
	    // A zero-length span prints "0 days".
	    if (period.getYears() == 0 && period.getMonths() == 0 && yeardays == 0)
   		 	elapsed = "0 days";       
     
  
    return elapsed;
}
	 /**
	  * Fills the agency spinner from AgencyMasterCLIA, ordered by PrimeKey, and appends "Select
	  * All" last. With no agencies it only shows a toast, and the spinner gets no adapter.
	  */
	 private void populateagency() 
	  {
	  	Cursor Curs;
	  	 Curs=db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMasterCLIA Order By PrimeKey", null);
	  	 if(Curs.getCount() < 1)
	  	 {
	  		 Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
	  		arrayAgency.clear();
	  	 }
	   	 else
	   	 {
	   		 if (Curs != null) 
	         {
	   			arrayAgency.clear();
		   		if  (Curs.moveToFirst()) 
			    {
	   				do 
					{  
	   					arrayAgency.add(Curs.getString(1));
					}while (Curs.moveToNext());
				}
		         arrayAgency.add("Select All");
	          }	 
	  		 adapterA=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,arrayAgency );   
	  		 adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		     cmbAgency.setAdapter(adapterA);
		     // Preselects the caller's agency; getPosition finds it by its text.
		     if(selAgency.length()>0)
		     	cmbAgency.setSelection(adapterA.getPosition(selAgency));
	  	}
	  	
	  }
	/**
	 * Handles a contact pick: reads the chosen phone row's number, strips dashes, "+91" and
	 * spaces, and puts the result into the shared CommonFunctions.txtMobile field.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	if (resultCode == Activity.RESULT_OK) 
        {
            if (intent != null) 
            {   
                // On success the returned Intent must carry a data URI whose last segment is the
                // phone row's _ID.
                String id = intent.getData().getLastPathSegment();
                Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER,Phone.DISPLAY_NAME}, Phone._ID + "=?", new String[]{id}, null);
                if (cursor != null) 
                {
                    if (cursor.getCount() > 0)
                    {
                        cursor.moveToFirst();
                        int numberColumnIndex = cursor.getColumnIndex(Phone.NUMBER);
                        int nameColumnIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                        // The variable name receives the number column and mobilenumber the
                        // display name; only the number is used.
                        String name = cursor.getString(numberColumnIndex);
                        String mobilenumber = cursor.getString(nameColumnIndex);
                        name=name.replace("-", "");
                        name=name.replace("+91", "");
                        CommonFunctions.txtMobile.setText(name.replace(" ", "").trim());
                        
                    }
                    cursor.close();
                }
            }
            else 
            {
                // Gracefully cancel
                Log.w("TestActivity", "WARNING: Corrupted request response");
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            // User pressed "back" or otherwise canceled the request
            Log.i("TestActivity","Popup canceled by user.");
        }
        else 
        {
            // Unknown, unexpected response code
            Log.w("TestActivity", "WARNING: Unknown resultCode");
        }
  }
	
	/**
	 * Returns 1, and marks the policy Fully Paidup in PoliciesCLIA, when both the last premium
	 * date and Expdate, the FUP, are on or before today. Otherwise it returns 0.
	 */
	int fnFullPaid(Date RiskDate,Date Expdate,int Term,String Mode,String PolicyNo)
	{
		int status=0;
		Calendar calendar = Calendar.getInstance();
		// Starts from RiskDate, the DOC, keeping the current time of day, and adds Term years.
		calendar.set(RiskDate.getYear()+1900,RiskDate.getMonth(),RiskDate.getDate());						        	    
		calendar.add(Calendar.YEAR,Term);		        	    
		// Steps back one installment, chosen by a letter in the mode text: H 6 months, Q 3, M or S
		// 1, Y 12, anything else 1. Example: yearly with Term 10 gives a last premium nine years
		// after DOC.
		if(Mode.contains("H"))
			calendar.add(Calendar.MONTH, -6);
        else if(Mode.contains("Q"))
        	calendar.add(Calendar.MONTH, -3);
        else if(Mode.contains("M")|Mode.contains("S"))       
        	calendar.add(Calendar.MONTH, -1);
        else if(Mode.contains("Y"))       
        	calendar.add(Calendar.MONTH, -12);
        else
        	calendar.add(Calendar.MONTH, -1);	  
        try
          {			        	
	            Date lastPremiumDt=new Date(calendar.getTimeInMillis());  
	            Calendar iCalendar = Calendar.getInstance();
	            Date iPresentDate=new Date(iCalendar.getTimeInMillis());
	            
	            // Day differences from now; zero or negative means the date is today or already
	            // past.
	            int diff1        = (int) ((lastPremiumDt.getTime()/(1000 * 60 * 60 * 24))- (int) (iPresentDate.getTime()/(1000 * 60 * 60 * 24)) );
	            int diff2        = (int) ((Expdate.getTime()/(1000 * 60 * 60 * 24))- (int) (iPresentDate.getTime()/(1000 * 60 * 60 * 24)) );

	            boolean b1 = diff1>0?false:true;
	            boolean b2 = diff2>0?false:true;	            
	            
	            if(b1&b2)
	            {
	            	status=1;
	            	try
	            	{
	            		// The policy number is bound as a parameter. An update failure is
	            		// swallowed, and status 1 is still returned.
	            		db.execSQL("Update PoliciesCLIA Set Status='Fully Paidup' Where PolicyNo=?", new Object[]{PolicyNo});	            		
	            	}
	            	catch(Exception e){e.getStackTrace();}
	            }
	        	
          }
		catch(Exception e){e.getStackTrace();}
		return status;
	}

    /**
     * Loads the chosen report off the UI thread behind progress dialog 0, then binds the results
     * and the summary in onPostExecute.
     */
    class AsyncProcess extends AsyncTask<String,String,String> { 
        
    	//Before running code in separate thread
        @Override
            protected void onPreExecute() 
            {
               super.onPreExecute();
               // The progress dialog is shown on the UI thread before the background work starts.
               showDialog(0);
            }
        //The code to be executed in a background thread.
        @Override
        protected String doInBackground(String... params) {
                {
                  try
                  {
                	  // Totals are reset so the summary covers this load only.
                	  iTotalCommission=0;
                	  iCount=0;

                  if (OptionValue.contains("PremiumDue")) {
					list.clear();
					// Premium due with one agency selected: unless style is set, the tail filters
					// agency names and adds the mode 3 exclusion before the ORDER BY.
					if (!cmbAgency.getSelectedItem().toString().contains("Select All")) {
						if(style.equals("")) 
						{
						AgencyCodi=clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMasterCLIA Where AgencyName='"+ AgencyCodi.replace("'", "''")+"'");
						// LIKE with % on both sides matches any agency name that contains the
						// selected one, so a name that is part of a longer name also brings in the
						// longer one's policies.
						AgencyCodi=" And AgencyMasterCLIA.AgencyName Like '%" + cmbAgency.getSelectedItem().toString().replace("'", "''") + "%' And PoliciesCLIA.PayMode Not in ('3') Order By PoliciesCLIA.FUPDate";
						}
						else
					{

							// With style set, no agency condition is added.
							AgencyCodi=" Order By PoliciesCLIA.FUPDate";
						
					}
					} else {
						AgencyCodi="" + " Order By PoliciesCLIA.FUPDate";
					}
					loadPremiumDuePolicies();
				} else if (OptionValue.contains("Outs"))
				{
					list.clear();
					// Outstanding: the agency name is turned into its code, then into its
					// PrimeKey. Key 3, for example, gives " And Agency_Primekey=3 Order by
					// FUPDate".
					AgencyCodi=cmbAgency.getSelectedItem().toString();
					if(AgencyCodi.contains("Select All"))
					{
					AgencyCodi=" Order by FUPDate";
					}
					else
					{
						AgencyCodi=clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMasterCLIA Where AgencyName='"+ AgencyCodi.replace("'", "''")+"'");
						AgencyCodi=" And Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMasterCLIA Where AgencyCode='"+ AgencyCodi.replace("'", "''")+"'") +" Order by FUPDate";
					}
					loadOutStandingPolicies();
				}
				else if (OptionValue.contains("LapsePolicies"))
				{
					list.clear();
					// Lapse uses the same agency tail as outstanding.
					AgencyCodi=cmbAgency.getSelectedItem().toString();
					if(AgencyCodi.contains("Select All"))
					{
					AgencyCodi=" Order by FUPDate";
					}
					else
					{
						AgencyCodi=clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMasterCLIA Where AgencyName='"+ AgencyCodi.replace("'", "''")+"'");
						AgencyCodi=" And Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMasterCLIA Where AgencyCode='"+ AgencyCodi.replace("'", "''")+"'") +" Order by FUPDate";
					}
					loadLapsePolicies();
				}	
				else if (OptionValue.contains("SB"))
				{
					// The SB loader builds its own agency filter from the spinner.
					listSB.clear();
					loadSBReport();
				}
                whClicked="0";
                }
                catch(Exception e)
                {
                    // Any exception dismisses the progress dialog; onPostExecute still runs and
                    // binds whatever the lists hold.
                    dismissDialog(0);
            }         
              
            }
            return null;
        }
        @Override
            protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC",values[0]);
            
            }
        //after executing the code in the thread
        @Override
            protected void onPostExecute(String result) {
			// Each report sets its heading and the count with its commission total, then binds a
			// new adapter over the full list.
			if (OptionValue.contains("PremiumDue"))
			{
				lblheading.setText("Premium Due Report");
				lbllable1.setText("" + iCount + " Policies\n Commission: ₹ "
						+ clsFunctions.fnIntwithComma("" + iTotalCommission) + "/-");

				adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this,
						R.id.listMPlan, list,"PremiumDue",db,true);
				listview.setAdapter(adapter);
				// The scroll position is restored after the new adapter is set.
				listview.setSelection(listviewposition);
			}
			else if (OptionValue.contains("Outs"))
			{
					lblheading.setText("Premium Outstanding Report");
						lbllable1.setText("" + iCount + " Policies\nTotal Loss Commission: ₹ "
								+ clsFunctions.fnIntwithComma("" + iTotalCommission) + "/-");
						
						adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this,
								R.id.listMPlan, list,"Outstanding",db,true);
						listview.setAdapter(adapter);
						listview.setSelection(listviewposition);
			}
			else if (OptionValue.contains("LapsePolicies"))
			{
				lblheading.setText("Lapse Policies Report");
					lbllable1.setText("" + iCount + " Policies\nTotal Loss Commission: ₹ "
							+ clsFunctions.fnIntwithComma("" + iTotalCommission) + "/-");
					
					adapter = new ServicingReportforAll_CustomizedListAdapter(ServicingReportforAllCLIA.this,
							R.id.listMPlan, list,"LapsePolicies",db,true);
					listview.setAdapter(adapter);
					listview.setSelection(listviewposition);
			}
			else if (OptionValue.contains("SB"))
			{
				lblheading.setText("Survival Benefit Report");
				// The SB summary has no commission line.
				lbllable1.setText("" + iCount + " Policies");

				adapterSB = new ServicingReportSB_CustomizedListAdapter(ServicingReportforAllCLIA.this,
						R.id.listMPlan, listSB,"SB",db,true);
				listview.setAdapter(adapterSB);
				listview.setSelection(listviewposition);
			}

			final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH)+2;

                    dismissDialog(0);
            }
    }
    /**
     * Builds the PDF in the background, then opens it through a chooser.
     */
    class AsyncProcessforPDF extends AsyncTask<String,String,String> {

		//Before running code in separate thread
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);
		}

		//The code to be executed in a background thread.
		@Override
		protected String doInBackground(String... params) {
			{
				try {
					prcCreatePDF();

				} catch (Exception e) {
					dismissDialog(0);
				}

			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.d("ANDRO_ASYNC", values[0]);

		}
		//after executing the code in the thread
		@Override
		protected void onPostExecute(String result) {
			// The progress dialog closes before the viewer opens.
			dismissDialog(0);
			Uri contentUri= null;
			if (OptionValue.contains("Outs"))
			{
					// prcCopyOpenPDF gets the empty folder name and the file name prcCreatePDF
					// wrote; its Uri result is handed to the viewer.
					contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","OutStanding"+lsNow+".pdf");
			}
			else if (OptionValue.contains("PremiumDue"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","PremiumDue"+lsNow+".pdf");
			}
			else if (OptionValue.equals("SB"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","SBDue"+lsNow+".pdf");
			}
			else if (OptionValue.equals("LapsePolicies"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","Lapse"+lsNow+".pdf");
			}



			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(contentUri, "application/pdf");
			// The app that opens the file is granted read permission on the URI.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

			Intent chooser = Intent.createChooser(intent, "Open File");
			// Uses request code 1; any result arrives in onActivityResult.
			startActivityForResult(chooser, 1);

		}
	}

	/**
	 * Writes the Excel export in the background, then opens it through a chooser.
	 */
	class AsyncProcessforXML extends AsyncTask<String,String,String> {

		//Before running code in separate thread
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);
		}

		//The code to be executed in a background thread.
		@Override
		protected String doInBackground(String... params) {
			{
				try {
					// Premium due and SB have their own sheet layouts; every other report uses
					// MakexlSearch.
					if (OptionValue.contains("PremiumDue")) {
						MakexlSearchPremium();
					}
					else if (OptionValue.contains("SB")) {
						MakexlSearchSB();
					}
					else
					{
						MakexlSearch();
					}
				}
				catch (Exception e) {
					dismissDialog(0);
				}

			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.d("ANDRO_ASYNC", values[0]);

		}
		//after executing the code in the thread
		@Override
		protected void onPostExecute(String result) {

			dismissDialog(0);
			Uri contentUri= null;
			if (OptionValue.contains("Outs"))
			{
				// The name must match the one the writer used, which is why every writer path
				// leaves lsNow unchanged between writing and this step.
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","OutStanding"+lsNow+".xls");
			}
			else if (OptionValue.contains("PremiumDue"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","PremiumDue"+lsNow+".xls");
			}
			else if (OptionValue.equals("SB"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","SBDue"+lsNow+".xls");
			}
			else if (OptionValue.equals("LapsePolicies"))
			{
				contentUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","Lapse"+lsNow+".xls");
			}


			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Only the data URI is set, with no MIME type, so the chooser works from the URI
			// alone.
			intent.setData(contentUri);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

			Intent chooser = Intent.createChooser(intent, "Open File");
			startActivityForResult(chooser, 1);

		}
	}
	 
	
		
}
