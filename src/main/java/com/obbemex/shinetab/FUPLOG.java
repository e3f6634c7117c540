/*
 * Lists policies from the local SQLite database whose UpdateDate falls within the last 30 days,
 * reloads them whenever an agency is chosen in a spinner, filters them with a live text search,
 * and exports the visible rows to XLS or PDF. onCreate builds the date window, opens `db` and
 * fills the spinner. A selection runs DownloadFileAsyncLOADData, which rebuilds `list` and
 * `paidComm` through loadOnPolicies in the background and then binds a new `adapter`, reapplying
 * any saved search text. The search copies matching rows into `list4Search` and rebinds `adapter`.
 * Both exports read rows from whatever `adapter` is current, so they follow the search. `db` is
 * shared by every step and is closed by the home button or the back key.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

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

public class FUPLOG extends Activity {
	
	/**
	 * Used only in loadOnPolicies, for the member-name lookup and for date formatting.
	 */
	Databasehelper dbHelp = new Databasehelper(this);
	private static final String DB_NAME = "datafile.sqlite"; //database name		
	private SQLiteDatabase db; //database object
	CommonFunctions clsfunctions = new CommonFunctions();
	/**
	 * Joined with DB_NAME in connectDb to give the absolute path of the database file that is
	 * opened.
	 */
	public static String DB_PATH ="/data/data/com.obbemex.shinetab/databases/"; 
	
	/**
	 * onCreate moves this back 30 days while building minDate, so afterwards it no longer holds
	 * the current date.
	 */
	Calendar cl = Calendar.getInstance();
	private ListView listview;
	FUPCommissionMaster_CustomizedListAdapter adapter;
	/**
	 * `list` holds every row from the last loadOnPolicies call. `list4Search` is rebuilt from it
	 * on each search and holds only the matching rows.
	 */
	ArrayList<FUPCommissionMaster_ListViewItems> list = new ArrayList<FUPCommissionMaster_ListViewItems>();
	ArrayList<FUPCommissionMaster_ListViewItems> list4Search = new ArrayList<FUPCommissionMaster_ListViewItems>();
	/**
	 * Scratch values shared by both date computations in onCreate. maxDate and minDate are the
	 * yyyy-MM-dd bounds that loadOnPolicies compares UpdateDate against.
	 */
	int Year_x,Month_x,Day_x;
	String maxDate,minDate,day,month;
	Context context;
	/**
	 * Sum of the CommAmt column over `list`, parsed as a whole number. It is shown as the total
	 * whenever no search text is active.
	 */
	long paidComm =0;
	TextView lblTotalCount;
	/**
	 * Timestamp suffix of the last export file. It stays empty until MakexlSearch or prcCreatePDF
	 * sets it, and each onPostExecute reads it to find the file that was just written.
	 */
	String lsNow="";

	/**
	 * First visible row, kept current by the scroll listener and restored after each reload so the
	 * list does not jump back to the top.
	 */
	public int listviewposition;
	CommonFunctions clsFunctions = new CommonFunctions();
	
	ImageButton btnSearch;
	Spinner cmbAgency;
	ProgressBar pg;
	/**
	 * Orange RGB(255,127,39), used for the PDF title text and the header cell backgrounds.
	 */
	BaseColor bColor = new BaseColor(255,127,39);
	
	ArrayAdapter<String> adapterA=null;
	ArrayList<String> arrayAgency= new ArrayList<String>();
	
	/**
	 * Starts as the spinner's "Select All" text. The selection listener then replaces it with the
	 * AgencyCode looked up for the chosen name, and loadOnPolicies builds its query from it.
	 */
	String AgencyCodi="Select All";
	/**
	 * Last search text. onPostExecute of the load task writes it back into the box so a reload
	 * keeps the filter.
	 */
	String StrSearch="";
	EditText  txtSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuplog);
		context=this;
		listview = (ListView) findViewById(R.id.listView);
		lblTotalCount = (TextView) findViewById(R.id.lblTotalCount);
		cmbAgency= (Spinner) findViewById(R.id.cmbAgency);
		btnSearch= (ImageButton) findViewById(R.id.btnSearch);
		txtSearch=(EditText)findViewById(R.id.txtSearchText);
		pg = (ProgressBar)findViewById(R.id.progressBarSteps);	
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY); 				
		listview.setFocusable(false);
		listview.setTextFilterEnabled(true);
		
		// Calendar.MONTH is zero-based, so one is added. Single digits are zero-padded, so day 5
		// becomes "05" and maxDate takes the yyyy-MM-dd form that string comparison in SQL needs.
		Year_x = cl.get(Calendar.YEAR);
		Month_x = cl.get(Calendar.MONTH)+1;
		Day_x = cl.get(Calendar.DAY_OF_MONTH);
		day=""+Day_x;
		if(day.length()==1)
			day = "0"+Day_x;
		month=""+Month_x;
		if(month.length()==1)
			month = "0"+Month_x;
		maxDate = Year_x+"-"+month+"-"+day;
		
		// Calendar.add rolls across month and year boundaries. minDate is therefore exactly 30
		// days before maxDate, even early in January.
		cl.add(Calendar.DATE, -30);
		Year_x = cl.get(Calendar.YEAR);
		Month_x = cl.get(Calendar.MONTH)+1;
		Day_x = cl.get(Calendar.DAY_OF_MONTH);
		day=""+Day_x;
		if(day.length()==1)
			day = "0"+Day_x;
		month=""+Month_x;
		if(month.length()==1)
			month = "0"+Month_x;
		minDate = Year_x+"-"+month+"-"+day;
		
		// connectDb must run first because populateagency queries `db`. If the open fails, `db`
		// stays null and later queries throw.
		connectDb();		
		populateagency();
		// adapterA stays null when AgencyMaster is empty. Otherwise "Select All" is the last item
		// that populateagency added, and the selection listener below reports the chosen item and
		// starts the first load.
		if(adapterA!=null)
			cmbAgency.setSelection(adapterA.getPosition("Select All"));
		
		ImageButton btnHome = (ImageButton) findViewById(R.id.btnBackHeading);
		// Closes the database before leaving, the same way onKeyUp does for the back key.
		btnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				db.close();
				FUPLOG.this.finish();		
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		
		 listview.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {
				}
				
				@Override
				public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
					// Saves the scroll offset so onPostExecute of the load task can restore it
					// after the adapter is replaced.
					listviewposition = listview.getFirstVisiblePosition();
				}
			});  
		
		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

    		@Override
    		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
    		{
    			// Turns the displayed agency name into its AgencyCode. Apostrophes are doubled so
    			// a name containing a quote keeps the SQL string literal intact. Every selection
    			// starts a fresh background load.
    			AgencyCodi = cmbAgency.getSelectedItem().toString();   		
    			AgencyCodi = clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName='"+AgencyCodi.replace("'", "''")+"'");
    			new DownloadFileAsyncLOADData().execute("");
    		}
    		    			
    		@Override
    		public void onNothingSelected(AdapterView<?> arg0) 
    		{		
    			
    		}
        });

		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the search box. Clearing the text afterwards fires onTextChanged, which
				// rebinds the unfiltered list and the full commission total.
				if (txtSearch.isShown()) {
					txtSearch.setVisibility(View.GONE);
				} else {
					txtSearch.setVisibility(View.VISIBLE);
					txtSearch.requestFocus();
					// Opens the soft keyboard so the user can type into the box that was just
					// focused.
					InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				}
				txtSearch.setText("");				
			}
		});

		txtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Rebuilds the filtered view on every keystroke. The policy number is tested
				// against the upper-cased search text as it stands, while the member name is
				// upper-cased on both sides. The else-if adds a row at most once even if both
				// fields match. Commission is recovered from its display text: "Commission: ₹
				// 1,250" loses the prefix and the commas and parses as 1250.
				String str = "";
				long comm=0;
				if(txtSearch.getText().toString().length()>0)
				{
					list4Search.clear();
					for (int i = 0; i < list.size(); i++) {
						
						if (list.get(i).PolicyNo.contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
							comm +=Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
						}
						else if (list.get(i).MemberName.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
							comm +=Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
						}
					}
					adapter = new FUPCommissionMaster_CustomizedListAdapter(FUPLOG.this, R.id.listMPlan, list4Search,"FUPLOG",db);
					listview.setAdapter(adapter);
					str = "Total: " + list4Search.size() + " Records Found"+"\nPaid Commission: ₹ "+clsfunctions.fnIntwithComma(""+comm); 
					lblTotalCount.setText(str);
				}
				else
				{	
					
					// With an empty box the full list and the precomputed paidComm are shown
					// again, with no re-summing.
					adapter = new FUPCommissionMaster_CustomizedListAdapter(FUPLOG.this, R.id.listMPlan, list,"FUPLOG",db);
					listview.setAdapter(adapter);
					str = "Total: " + list.size() + " Records Found"+"\nPaid Commission: ₹ "+clsfunctions.fnIntwithComma(""+paidComm);
					lblTotalCount.setText(str);
				}
				// Stored so a later reload from the agency spinner can reapply the same filter.
				StrSearch=txtSearch.getText().toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
	}
			
	/**
	 * Fills the agency spinner with AgencyName values in PrimeKey order and appends "Select All"
	 * as the final entry. When there are no rows, only a toast is shown, and neither adapterA nor
	 * the spinner adapter is set.
	 */
	private void populateagency()
	{
		String lsSQL ="SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey";			
		Cursor cur=db.rawQuery(lsSQL, null);
		int rows=cur.getCount();
		if(rows<1)
		{
			Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		}
		else
		{
			if (cur != null)
			{
		  		arrayAgency.clear();		  		
				cur.moveToFirst();
	      		for (int i=0; i< rows; i++)
	      		{ 
	      			// Index 1 is AgencyName, the second selected column.
	      			arrayAgency.add(cur.getString(1)); 
	      			cur.moveToNext(); 
	      		}
	      		arrayAgency.add("Select All");
			}
			cur.close();
			
			adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA); 
		}
	}
	
	/**
	 * Checks the full `list`, while the exports themselves read the current `adapter`, which may
	 * hold the search subset.
	 */
	public void ClickedCreatePDF(View view)
    {  
		if(list.size()>0)
			showalert();
		else
		  	Toast.makeText(getBaseContext(), "No records available to export",Toast.LENGTH_LONG).show();
    }
	public void showalert()
	{
		// The dialog cannot be cancelled, so it closes only through its close button or one of the
		// two export choices. Each choice dismisses it before starting its task.
		final Dialog dialog= new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogexportoptions);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(false);
		LinearLayout LayoutExcel=(LinearLayout)dialog.findViewById(R.id.LayoutExcel);
		LinearLayout LayoutPdf=(LinearLayout)dialog.findViewById(R.id.LayoutPdf);
		ImageButton btnClose=(ImageButton)dialog.findViewById(R.id.btnBackHeading);
		btnClose.setOnClickListener(new View.OnClickListener() {
			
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
				try
				{
					new AsyncProcessforXML().execute("");
				}
				catch (Exception ex) {
					Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});
		LayoutPdf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					
					new AsyncProcessforPDF().execute("");
				}
				catch (Exception ex) {
					Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog.show();
	}
	/**
	 * Builds the PDF on a background thread and then offers it to a viewer app. onPostExecute runs
	 * after doInBackground, so lsNow has already been set by prcCreatePDF when the file name is
	 * rebuilt here.
	 */
	class AsyncProcessforPDF extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
		}			
		protected String doInBackground(String... params) {
			try {
				prcCreatePDF();
				return null;
			} catch (Exception e) {
				pg.setVisibility(View.GONE);
			}
			return null;
		}		
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			pg.setVisibility(View.GONE);
			// The returned Uri is wrapped in a chooser with read permission granted, so the chosen
			// app can open a file in this app's private storage.
			Uri uri = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "FUPLOG"+lsNow+".pdf");
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setDataAndType(uri, "application/pdf");	
		    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Intent intent2 = Intent.createChooser(intent, "Open File");
			startActivityForResult(intent2, 1);			
		}
	}
	
	/**
	 * Same flow as the PDF task, but writes the spreadsheet with MakexlSearch. The view intent
	 * sets only the Uri, with no explicit MIME type.
	 */
	class AsyncProcessforXML extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
		}			
		protected String doInBackground(String... params) {
			try {
				MakexlSearch();
				return null;
			} catch (Exception e) {
				pg.setVisibility(View.GONE);
			}
			return null;
		}		
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			pg.setVisibility(View.GONE);
			Uri uri = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "FUPLOG"+lsNow+".xls");
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(uri);
		    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Intent intent2 = Intent.createChooser(intent, "Open File");
			startActivityForResult(intent2, 1);			
		}
	}
	
	/**
	 * Writes the current adapter rows to "FUPLOG<lsNow>.xls" in private app storage. Row 0 is the
	 * header and each adapter item takes the row below. The Agency column is added only while the
	 * spinner shows "Select All".
	 */
	public void MakexlSearch()
    {
    	try
        {  		
    		Time now = new Time();
            now.setToNow();
            // Format gives ddmmYYYY_HHMM, so 14:05 ends in "_1405". Two exports in the same minute
            // share one file name.
            lsNow = now.format("%d%m%Y_%H%M");          
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
    		// getDir creates the directory when needed, so the mkdir below is only a fallback.
    		File directory = cw.getDir("", Context.MODE_PRIVATE); 
    		if(!directory.exists()) 
    		{
    			directory.mkdir(); 
    		}
    		File file = new File(directory, "FUPLOG"+lsNow+ ".xls");
    	    WritableWorkbook workbook; 
    		workbook = Workbook.createWorkbook(new FileOutputStream(file));
    	    WritableSheet sheet = workbook.createSheet("Sheet 1", 0);
    	    WritableFont wfontTitle = new WritableFont(WritableFont.TIMES, 25); 
            wfontTitle.setColour(Colour.BLACK);
    		WritableCellFormat cformat = new WritableCellFormat(wfontTitle); 
    		cformat.setBorder(Border.ALL, BorderLineStyle.THIN);
    	    WritableFont wfontHeader = new WritableFont(WritableFont.TIMES, 12);
            wfontHeader.setColour(Colour.BLUE);
            WritableCellFormat cellHeader = new WritableCellFormat(wfontHeader); 
            cellHeader.setBackground(Colour.ORANGE);
            cellHeader.setBorder(Border.ALL, BorderLineStyle.THIN);
            
    	    // Add Header
		    sheet.setColumnView(0,7);
		    sheet.addCell(new Label(0,0,"SrNo",cellHeader));   		    
		    sheet.setColumnView(1,35);
		    sheet.addCell(new Label(1,0,"Client Name",cellHeader));
		    sheet.setColumnView(2,15);
		    sheet.addCell(new Label(2,0,"Policy No",cellHeader));
		    sheet.setColumnView(3,12);
		    sheet.addCell(new Label(3,0,"Update On",cellHeader));
		    sheet.setColumnView(4,10);
		    sheet.addCell(new Label(4,0,"FUPDate",cellHeader));
		    sheet.setColumnView(5,10);
		    sheet.addCell(new Label(5,0,"DOC",cellHeader));
		    sheet.setColumnView(6,10);
		    sheet.addCell(new Label(6,0,"Plan No",cellHeader));
		    sheet.setColumnView(7,15);
		    sheet.addCell(new Label(7,0,"Term/PPT",cellHeader));
		    sheet.setColumnView(8,15);
		    sheet.addCell(new Label(8,0,"Premium",cellHeader));
		    sheet.setColumnView(9,15);
		    sheet.addCell(new Label(9,0,"Commission",cellHeader));
		    if(cmbAgency.getSelectedItem().toString().contains("Select All"))			 			    		  
		    {
			    sheet.setColumnView(10,15);
				sheet.addCell(new Label(10,0,"Agency",cellHeader));
		    }
		    
		    int srNo=1;
			int pos=0;
		    // i is the sheet row, starting under the header, and pos is the adapter index, which
		    // always equals i-1.
		    for(int i=1;i<adapter.getCount()+1;i++)
		    {
		    		sheet.addCell(new Label(0,i,""+srNo));
			   		sheet.addCell(new Label(1,i,""+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).MemberName));
			   		sheet.addCell(new Label(2,i,""+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).PolicyNo));
			   		sheet.addCell(new Label(3,i,""+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).OldFup.replace("Update On: ", "")));
			   		sheet.addCell(new Label(4,i,""+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).NewFup.replace("FUP: ", "")));
			   		sheet.addCell(new Label(5,i,""+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).DOC.replace("DOC: ", "")));
			   		// The Plan text is built in loadOnPolicies as "Plan: <plan>-<term>/<ppt>".
			   		// Splitting at the first '-' turns "Plan: 814-21/21" into "814" here and
			   		// "21/21" in the next column.
			   		sheet.addCell(new Label(6,i,""+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Plan.replace("Plan: ", "").substring(0,((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Plan.replace("Plan: ", "").indexOf("-"))));
			   		sheet.addCell(new Label(7,i,""+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Plan.replace("Plan: ", "").substring(((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Plan.replace("Plan: ", "").indexOf("-")+1)));
			   		// This strips "Premium: ₹" without the following space, so the cell keeps the
			   		// leading space that loadOnPolicies put after the symbol.
			   		sheet.addCell(new Label(8,i,""+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Premium.replace("Premium: ₹", "")));
			   		sheet.addCell(new Label(9,i,""+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Commission.replace("Commission: ₹", "")));
			   		
			   		if(cmbAgency.getSelectedItem().toString().contains("Select All"))			 			    		  
				    {
				   		// Two lookups per row: policy number to Agency_Primekey, then that key to
				   		// AgencyCode. This adds two queries for every exported row.
				   		String sql="Select Agency_Primekey From Policies Where PolicyNo='"+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).PolicyNo.replace("'", "''")+"'"; 		            		
				   		long primekey= clsFunctions.GETSINGLEDbl(db,sql);
				   		sql="Select AgencyCode From AgencyMaster Where PrimeKey="+primekey; 		            		
				   		String lsAgencyCode= clsFunctions.GETSINGLEStr(db,sql);
				   		sheet.addCell(new Label(10,i,""+lsAgencyCode));
				    } 
			   		
				    srNo++;
				    pos=pos+1;
		    }		    
		    // write must come before close, or the workbook contents are not flushed. Exceptions
		    // are only printed, so onPostExecute still tries to open the file.
		    workbook.write(); 
    		workbook.close();
	    } 
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        catch (RowsExceededException e) 
        {
            e.printStackTrace();
        } catch (WriteException e) 
        {
            e.printStackTrace();
        }
    }
	/**
	 * Writes a landscape A4 PDF named with the same lsNow scheme as the spreadsheet. The whole
	 * table is built by createReportTableSearch before it is added, and TableHeader stamps each
	 * page as it ends. Failures are only printed.
	 */
	private void prcCreatePDF()
    {
		try
        {
			Time now = new Time();
            now.setToNow();
            lsNow = now.format("%d%m%Y_%H%M");          
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
    		File directory = cw.getDir("", Context.MODE_PRIVATE); 
    		if(!directory.exists()) 
    		{
    			directory.mkdir(); 
    		}
    		File file = new File(directory, "FUPLOG"+lsNow+ ".pdf");
    		
			OutputStream file1 = new FileOutputStream(file);
			Document document = new Document(PageSize.A4.rotate());
			
			PdfWriter writer = PdfWriter.getInstance(document, file1);
			TableHeader event = new TableHeader();
		    writer.setPageEvent(event);

			document.open();		
			document.add(createReportTableSearch());		 			
			document.close(); 
			file1.close();
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();	
        }
    }
	/**
	 * iText page-event hooks. onEndPage writes "Report Date: dd/MM/yyyy" in 7-point Times at x=20,
	 * y=18 on every page. onCloseDocument writes a page count into the `total` template.
	 */
	class TableHeader extends PdfPageEventHelper {

	    String header;
	    PdfTemplate total;

	    public void setHeader(String header) {
	        this.header = header;
	    }

	    @Override
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        // A 30 by 16 point template, created once when the document opens, that
	        // onCloseDocument fills.
	        total = writer.getDirectContent().createTemplate(30, 16);
	    }

	    @Override
	    public void onEndPage(PdfWriter writer, Document document) {
	    	
	    	Calendar cl = Calendar.getInstance();
			int Year_x = cl.get(Calendar.YEAR);
			int Month_x = cl.get(Calendar.MONTH)+1;
			int Day_x = cl.get(Calendar.DAY_OF_MONTH);
			String day=""+Day_x;
			if(day.length()==1)
				day = "0"+Day_x;
			String month=""+Month_x;
			if(month.length()==1)
				month = "0"+Month_x;
			
			// Zero-padded like the dates in onCreate, but ordered day/month/year.
			String rptdate = day+"/"+ month +"/"+Year_x;
			
	        PdfContentByte cb = writer.getDirectContent();
	        
			Chunk reportdate = new Chunk("Report Date: " + rptdate);
			reportdate.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));
	        Phrase rdate =new Phrase(reportdate);
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
					rdate,20, 18, 0);
			
	    }

	    @Override
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        // By the time the document closes, the writer's page number has already moved past the
	        // last page, so subtracting one gives the number of pages written.
	        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                2, 2, 0);
	    }

	}
	
	/**
	 * Builds the whole PDF table in memory: a title row spanning every column, a header row, and
	 * one row per adapter item. It has 11 columns when the spinner shows "Select All" and 10
	 * otherwise. Each row must add exactly as many cells as there are columns, or the following
	 * cells shift into the wrong columns.
	 */
	public PdfPTable createReportTableSearch()
	{	
		PdfPTable table = new PdfPTable(10);
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))			 			    		  
	    {
			table = new PdfPTable(11);
	    }
		
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
		
		Font ordinaryFont=FontFactory.getFont("Times-Bold",24);
		ordinaryFont.setColor(bColor);
		// The initial value is overwritten in both branches below. A specific agency's name is
		// appended to the title.
		String str="FUP Log Details";
		
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))			 			    		  
		{
		  str ="FUP Log Details";
		}
		else
		{
		  str ="FUP Log Details for "+ cmbAgency.getSelectedItem().toString(); 
		}
		
		// The colspan must equal the table's column count, so that the title fills the first row
		// on its own.
		PdfPCell ordinarycell = new PdfPCell(new Phrase(new Phrase(str,ordinaryFont)));
		ordinarycell.setFixedHeight(38f);
		ordinarycell.setUseAscender(true);
		ordinarycell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		ordinarycell.setBackgroundColor(BaseColor.WHITE);
		ordinarycell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))			 			    		  
	    {
			ordinarycell.setColspan(11);
	    }
		else
		{
			ordinarycell.setColspan(10);
		}
		
		table.addCell(ordinarycell);
		
		Font headerFont2=FontFactory.getFont("Helvetica-Bold",9);
		headerFont2.setColor(BaseColor.WHITE);
		PdfPCell headercsno = new PdfPCell(new Phrase(new Phrase("Sr No",headerFont2)));
		headercsno.setBackgroundColor(bColor); 
		headercsno.setHorizontalAlignment(Element.ALIGN_CENTER);
		headercsno.setVerticalAlignment(Element.ALIGN_MIDDLE);
		headercsno.setUseAscender(true);
		headercsno.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(headercsno);
		
		Font headerFont4=FontFactory.getFont("Helvetica-Bold",9);
		headerFont4.setColor(BaseColor.WHITE);					
		PdfPCell headerFupfrom = new PdfPCell(new Phrase(new Phrase("Client Name",headerFont4)));
		headerFupfrom.setBackgroundColor(bColor); 
		headerFupfrom.setHorizontalAlignment(Element.ALIGN_CENTER); 
		headerFupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
		headerFupfrom.setUseAscender(true);
		headerFupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(headerFupfrom);
		
		headerFupfrom = new PdfPCell(new Phrase(new Phrase("Policy No",headerFont4)));
		headerFupfrom.setBackgroundColor(bColor); 
		headerFupfrom.setHorizontalAlignment(Element.ALIGN_CENTER); 
		headerFupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
		headerFupfrom.setUseAscender(true);
		headerFupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(headerFupfrom); 
		
		headerFupfrom = new PdfPCell(new Phrase(new Phrase("Update On",headerFont4)));
		headerFupfrom.setBackgroundColor(bColor); 
		headerFupfrom.setHorizontalAlignment(Element.ALIGN_CENTER); 
		headerFupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
		headerFupfrom.setUseAscender(true);
		headerFupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(headerFupfrom);
		
		headerFupfrom = new PdfPCell(new Phrase(new Phrase("FUPDate",headerFont4)));
		headerFupfrom.setBackgroundColor(bColor); 
		headerFupfrom.setHorizontalAlignment(Element.ALIGN_CENTER); 
		headerFupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
		headerFupfrom.setUseAscender(true);
		headerFupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(headerFupfrom); 
		
		headerFupfrom = new PdfPCell(new Phrase(new Phrase("DOC",headerFont4)));
		headerFupfrom.setBackgroundColor(bColor); 
		headerFupfrom.setHorizontalAlignment(Element.ALIGN_CENTER); 
		headerFupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
		headerFupfrom.setUseAscender(true);
		headerFupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(headerFupfrom); 
		
				
		headerFupfrom = new PdfPCell(new Phrase(new Phrase("Plan No",headerFont4)));
		headerFupfrom.setBackgroundColor(bColor); 
		headerFupfrom.setHorizontalAlignment(Element.ALIGN_CENTER); 
		headerFupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
		headerFupfrom.setUseAscender(true);
		headerFupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(headerFupfrom);
		
		headerFupfrom = new PdfPCell(new Phrase(new Phrase("Term/PPT",headerFont4)));
		headerFupfrom.setBackgroundColor(bColor); 
		headerFupfrom.setHorizontalAlignment(Element.ALIGN_CENTER); 
		headerFupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
		headerFupfrom.setUseAscender(true);
		headerFupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(headerFupfrom);
		
		headerFupfrom = new PdfPCell(new Phrase(new Phrase("Premium",headerFont4)));
		headerFupfrom.setBackgroundColor(bColor); 
		headerFupfrom.setHorizontalAlignment(Element.ALIGN_CENTER); 
		headerFupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
		headerFupfrom.setUseAscender(true);
		headerFupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(headerFupfrom);
		
		headerFupfrom = new PdfPCell(new Phrase(new Phrase("Commission",headerFont4)));
		headerFupfrom.setBackgroundColor(bColor); 
		headerFupfrom.setHorizontalAlignment(Element.ALIGN_CENTER); 
		headerFupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
		headerFupfrom.setUseAscender(true);
		headerFupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(headerFupfrom);
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))			 			    		  
		{
			headerFupfrom = new PdfPCell(new Phrase(new Phrase("Agency",headerFont4)));
			headerFupfrom.setBackgroundColor(bColor); 
			headerFupfrom.setHorizontalAlignment(Element.ALIGN_CENTER); 
			headerFupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
			headerFupfrom.setUseAscender(true);
			headerFupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(headerFupfrom);
		}
		Font dataFont=FontFactory.getFont("Helvetica-Bold",10);
		dataFont.setColor(BaseColor.BLACK);
		
		int srno =1;
		int pos=0;
		// pos and i advance together, so pos always equals i. srno is the 1-based number printed
		// in the first cell.
		for (int i = 0; i <adapter.getCount(); i++) {
				PdfPCell datasr=new PdfPCell(new Phrase(new Phrase(""+srno,dataFont)));
				datasr.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datasr.setBorder(Rectangle.BOX);
				datasr.setUseAscender(true);
				datasr.setHorizontalAlignment(Element.ALIGN_CENTER);
				datasr.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(datasr);
				
				//Client Name
				PdfPCell datafupfrom=new PdfPCell(new Phrase(new Phrase(" "+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).MemberName,dataFont)));
				datafupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datafupfrom.setBorder(Rectangle.BOX);
				datafupfrom.setUseAscender(true);
				datafupfrom.setHorizontalAlignment(Element.ALIGN_LEFT);
				datafupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(datafupfrom);
				
				//Policy No
				datafupfrom=new PdfPCell(new Phrase(new Phrase(" "+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).PolicyNo,dataFont)));
				datafupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datafupfrom.setBorder(Rectangle.BOX);
				datafupfrom.setUseAscender(true);
				datafupfrom.setHorizontalAlignment(Element.ALIGN_LEFT);
				datafupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(datafupfrom);
				
				//OldFup
				datafupfrom=new PdfPCell(new Phrase(new Phrase(" "+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).OldFup.replace("Update On: ", ""),dataFont)));
				datafupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datafupfrom.setBorder(Rectangle.BOX);
				datafupfrom.setUseAscender(true);
				datafupfrom.setHorizontalAlignment(Element.ALIGN_LEFT);
				datafupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(datafupfrom);
				
				//FUP Date
				datafupfrom=new PdfPCell(new Phrase(new Phrase(" "+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).NewFup.replace("FUP: ", ""),dataFont)));
				datafupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datafupfrom.setBorder(Rectangle.BOX);
				datafupfrom.setUseAscender(true);
				datafupfrom.setHorizontalAlignment(Element.ALIGN_LEFT);
				datafupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(datafupfrom);
				
				//DOC
				datafupfrom=new PdfPCell(new Phrase(new Phrase(" "+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).DOC.replace("DOC: ", ""),dataFont)));
				datafupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datafupfrom.setBorder(Rectangle.BOX);
				datafupfrom.setUseAscender(true);
				datafupfrom.setHorizontalAlignment(Element.ALIGN_LEFT);
				datafupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(datafupfrom);
				
				//Plan Number
				datafupfrom=new PdfPCell(new Phrase(new Phrase(" "+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Plan.replace("Plan: ", "").substring(0,((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Plan.replace("Plan: ", "").indexOf("-")),dataFont)));
				datafupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datafupfrom.setBorder(Rectangle.BOX);
				datafupfrom.setUseAscender(true);
				datafupfrom.setHorizontalAlignment(Element.ALIGN_LEFT);
				datafupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(datafupfrom);
				
				//Term/PPT
				datafupfrom=new PdfPCell(new Phrase(new Phrase(" "+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Plan.replace("Plan: ", "").substring(((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Plan.replace("Plan: ", "").indexOf("-")+1),dataFont)));
				datafupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datafupfrom.setBorder(Rectangle.BOX);
				datafupfrom.setUseAscender(true);
				datafupfrom.setHorizontalAlignment(Element.ALIGN_LEFT);
				datafupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(datafupfrom);
				
				//Premium
				datafupfrom=new PdfPCell(new Phrase(new Phrase(" "+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Premium.replace("Premium: ", ""),dataFont)));
				datafupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datafupfrom.setBorder(Rectangle.BOX);
				datafupfrom.setUseAscender(true);
				datafupfrom.setHorizontalAlignment(Element.ALIGN_LEFT);
				datafupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(datafupfrom);
				
				//Commission
				datafupfrom=new PdfPCell(new Phrase(new Phrase(" "+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).Commission.replace("Commission: ", ""),dataFont)));
				datafupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datafupfrom.setBorder(Rectangle.BOX);
				datafupfrom.setUseAscender(true);
				datafupfrom.setHorizontalAlignment(Element.ALIGN_LEFT);
				datafupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(datafupfrom);

				// Same two-step agency lookup as the spreadsheet, run for every row when the
				// Agency column is present.
				if(cmbAgency.getSelectedItem().toString().contains("Select All"))			 			    		  
			    {
					String sql="Select Agency_Primekey From Policies Where PolicyNo='"+((FUPCommissionMaster_ListViewItems) adapter.getItem(pos)).PolicyNo.replace("'", "''")+"'"; 		            		
			   		long primekey= clsFunctions.GETSINGLEDbl(db,sql);
			   		sql="Select AgencyCode From AgencyMaster Where PrimeKey="+primekey; 		            		
			   		String lsAgencyCode= clsFunctions.GETSINGLEStr(db,sql);
			   		datafupfrom=new PdfPCell(new Phrase(new Phrase(" "+lsAgencyCode,dataFont)));
					datafupfrom.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datafupfrom.setBorder(Rectangle.BOX);
					datafupfrom.setUseAscender(true);
					datafupfrom.setHorizontalAlignment(Element.ALIGN_LEFT);
					datafupfrom.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(datafupfrom);
			    } 
				pos=pos+1;
				srno=srno+1;
		}
		
		//Set Column widths
	    float[] columnWidths;
	    if(cmbAgency.getSelectedItem().toString().contains("Select All"))			 			    		  
	    {
			// Relative widths. Each array length must match the column count chosen above, or
			// setWidths throws DocumentException, which is printed, and the table keeps equal
			// widths.
			columnWidths = new float[]{ 6f,13f,10f,10f,10f,9f,6f,6f,10f,10f,10f};
	    }
		else
		{
			columnWidths = new float[]{ 6f,13f,10f,10f,10f,9f,9f,9f,12f,12f};
		}		     
		try {
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return table;
		
	}

    
    
	/**
	 * Reloads `list` in the background and then rebinds the list view on the UI thread. It is
	 * started from the agency spinner's selection listener.
	 */
	class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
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

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);

		}

		@Override
		protected void onPostExecute(String unused) {
			try{
				pg.setVisibility(View.GONE); 
				// Setting the text also fires onTextChanged, which filters once. The block below
				// then filters again and additionally restores the saved scroll position.
				txtSearch.setText(StrSearch); 
				if(StrSearch.length()>0)
				{
					String str="";
					long comm=0;

					list4Search.clear();
					for (int i = 0; i < list.size(); i++) {
						
						// Same matching and commission parsing as the TextWatcher, kept identical
						// so a reload shows the same subset and total.
						if (list.get(i).PolicyNo.contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
							comm +=Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
						}
						else if (list.get(i).MemberName.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
							comm +=Long.parseLong(list.get(i).Commission.replace("Commission: ₹ ", "").replace(",", ""));
						}
					}
					adapter = new FUPCommissionMaster_CustomizedListAdapter(FUPLOG.this, R.id.listMPlan, list4Search,"FUPLOG",db);
					listview.setAdapter(adapter);
					str = "Total: " + list4Search.size() + " Records Found"+"\nPaid Commission: ₹ "+clsfunctions.fnIntwithComma(""+comm); 
					lblTotalCount.setText(str);
					listview.setSelection(listviewposition);
				}
				else
				{					
					adapter = new FUPCommissionMaster_CustomizedListAdapter(FUPLOG.this, R.id.listMPlan, list,"FUPLOG",db);
					listview.setAdapter(adapter);
					String str = "Total: " + list.size() + " Records Found"+"\nPaid Commission: ₹ "+clsfunctions.fnIntwithComma(""+paidComm);
					lblTotalCount.setText(str);
					listview.setSelection(listviewposition);
				}
			}
			catch(Exception e){
				e.getStackTrace();
			}
		}
	}
	
	/**
	 * Clears `list` and `paidComm` and refills them from a join of Policies and FUPUPDATE in which
	 * UpdateDate lies between minDate and maxDate. The bounds are inclusive, and the yyyy-MM-dd
	 * strings compare correctly as text. IFNULL falls back to FUPDate for missing FUP values and
	 * to '0' for missing commission.
	 */
	private void loadOnPolicies()
	{
		try
		{
			list.clear();
			paidComm =0;

			 String lsSQL = "select Policies.PolicyNo,IFNULL(OldFUP,FUPDate) as OldFUP,IFNULL(NewFUP,FUPDate) as NewFUP,IFNULL(CommAmt,'0') as CommAmt,"
					+"FUPDate,TotalPremium,[Plan],Term,PPT,DOC,PayMode,UpdateDate from Policies Left Join FUPUPDATE on Policies.PolicyNo=FUPUPDATE.PolicyNo "
					+"where UpdateDate between '"+ minDate + "' and '"+ maxDate+ "' Order by FUPDate";
			 
			 String sql="";
			 // When the code contains "Others", the PrimeKey lookup also accepts a second fixed
			 // AgencyCode. In both branches the key found is appended to the end of the query
			 // text.
			 if(AgencyCodi.contains("Others"))
			 {
				 sql="Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"' Or AgencyCode='123456789'";
				 double agencykey=clsFunctions.GETSINGLEDbl(db, sql);
				 lsSQL =lsSQL+" And Policies.Agency_Primekey="+agencykey;
			 }
		     else
		     {
		    	 sql="Select PrimeKey From AgencyMaster Where AgencyCode='"+AgencyCodi.replace("'", "''")+"'";
				 double agencykey=clsFunctions.GETSINGLEDbl(db, sql);
				 lsSQL =lsSQL+" And Policies.Agency_Primekey="+agencykey;
		     }
			 Cursor cur = db.rawQuery(lsSQL, null);
			 cur.moveToFirst();
				while (cur.isAfterLast() == false) 
				{  
					// One extra query per policy fetches the life-assured member's name through
					// LA_Primekey.
					lsSQL ="select MemberName from FamilyMemberMaster where PrimeKey=(select LA_Primekey from Policies where PolicyNo='"+(""+cur.getString(0)).replace("'", "''")+"')";
					String name = dbHelp.getSingleStr(db, lsSQL);
					
					// Cursor columns: 0 PolicyNo, 2 NewFUP, 3 CommAmt, 5 TotalPremium, 6-8
					// Plan/Term/PPT, 9 DOC, 11 UpdateDate. The "Premium: ₹ ", "Commission: ₹ " and
					// other prefixes added here are the exact texts that the search and both
					// exports strip off, so they must stay in step.
					list.add(new FUPCommissionMaster_ListViewItems(""+name,""+cur.getString(0),"Update On: "+dbHelp.ConvertToDate(cur.getString(11)),"FUP: "+dbHelp.ConvertToDate(cur.getString(2)),"Premium: ₹ "+clsfunctions.fnIntwithComma(cur.getString(5)),"Plan: "+cur.getString(6)+"-"+cur.getString(7)+"/"+ cur.getString(8),"DOC: "+dbHelp.ConvertToDate(cur.getString(9)),"Commission: ₹ "+clsfunctions.fnIntwithComma(cur.getString(3)),"Paid"));
					
					// CommAmt must be a whole number. Any other text throws, and the catch below
					// ends the load with only the rows added so far.
					paidComm +=Long.parseLong(cur.getString(3));
					cur.moveToNext();	
				}
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}
		
	//DATABASE ROUTINES
	private void connectDb()
	{
		String dbLocation = DB_PATH+DB_NAME;
		
		try
		{
			db = SQLiteDatabase.openDatabase(dbLocation, null,SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) { 
		 // Back closes the database and finishes with the same slide animation as the home button.
		 // Returning true stops the default back handling from running as well.
		 if(keyCode == KeyEvent.KEYCODE_BACK) {
			 db.close();
			 finish(); 
			 overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			 return true; 
		 }
		 else 
			 return super.onKeyUp(keyCode, event); 
	}
	@Override
    protected void attachBaseContext(Context newBase) {
       // The activity is attached to whatever context LocaleHelper.onAttach returns, in place of
       // the context Android passes in.
       super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
