/*
 * Lists life-insurance policies from a local SQLite database whose due date (FUP) has passed by
 * more than a grace period, for policies whose DOC falls in the last or second-last calendar or
 * financial year, and can export that list as a PDF. onCreate reads the "Year" extra, sets
 * FromDate and ToDate, opens the database and fills the agency spinner. Choosing an agency or a
 * year type starts DownloadFileAsyncLOADData, which builds the SQL and calls fillList in the
 * background. fillList works out installments, late fee, tax and lost commission for each row with
 * fnGetComm and fnSreviceTax, then replaces the shared list, which the search box filters into
 * list4Search. The PDF button runs AsyncProcessforPDF, which builds a landscape table from list
 * and opens the file through a chooser.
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
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import org.joda.time.Days;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class LapsationActivity extends Activity {
	
	CommonFunctions clsFunctions = new CommonFunctions();
	
	/**
	 * Built before onCreate runs; in this class it is only used for ConvertToDate and
	 * ConvetModefrmiNT, which do not use the database connection held in db.
	 */
	Databasehelper dbHandler  = new Databasehelper(this);
	
	GeneralClass gc = new GeneralClass();
	
	/**
	 * connectDb opens DB_PATH plus DB_NAME directly by absolute path, in read-write mode.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME ="datafile.sqlite";
	/**
	 * One connection is shared by the UI thread, both AsyncTasks and the list adapters, and it is
	 * closed only in goBack.
	 */
	private SQLiteDatabase db;
	
	RadioGroup rgbYear;
	ImageButton btnBackHeading,btnPDF,btnSearch;
	TextView lblTotal,lblHeading,lblPeriod;
	ListView listView;
	
	ArrayList<String> arrayAgency = new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	Spinner cmbAgency;
	
	//Layout Linearlayout
	LinearLayout LayoutProgress;
	
	//Other
	Context context;
	
	/**
	 * After onCreate, mMonth is 1-based (January is 1), and the financial-year test mMonth<=3
	 * relies on that.
	 */
	int mYear, mMonth, mDay;
	Calendar cal;
	
	/**
	 * FromDate and ToDate are yyyy-MM-dd strings compared as text against DOC in the SQL. FUPDate
	 * starts empty; fillList later overwrites it with the last row's "FUP:" label, and the next
	 * query excludes rows whose FUPDATE equals that value. curDate is today as dd/MM/yyyy.
	 */
	String strType="",strYear="",FromDate="",strQuery="",ToDate="",FUPDate="",curDate="",StrSearch="";
	
	//Search Textbox
	EditText txtSearchText;
	
	/**
	 * iTotalPremium is per-row scratch in fillList. iTotalCommission only grows: it adds every
	 * row's lost commission, across rows and across reloads.
	 */
	long iTotalPremium=0,iCommission,iTotalCommission;
	
	/**
	 * fillList replaces list as a whole with a newly built list. list4Search is rebuilt from list
	 * on every keystroke in the search box.
	 */
	ArrayList<LapsationListItems> list = new ArrayList<LapsationListItems>();
	ArrayList<LapsationListItems> list4Search = new ArrayList<LapsationListItems>();
	
	LapsationListCustomAdapter adapter;
	
	/**
	 * Created with new and used only for its calculatePolicyValues method.
	 */
	PolicyLoanActivity policyLoan = new PolicyLoanActivity();
	
	/**
	 * Per-row labels that fillList overwrites on each cursor row; after a load they hold the
	 * values of the last row read.
	 */
	String PayMode,DOC,Plan,Premium,TotalPremium,PendingInst,LateFee,LostComm,MemName,Comm,QueryStr;
	
	long iPremium,iSerTax,iLateFee,iPendingInst,iLostComm;
	
	/**
	 * fillList resets this to 1 for every row and changes it only in the revival branch.
	 */
	int iPinstallments=0;

	String unpaidfrom;
	
	ProgressDialog mProgressDialog;
	/**
	 * The id passed to showDialog and dismissDialog by AsyncProcessforPDF and answered by
	 * onCreateDialog.
	 */
	public static final int DIALOG_LOGIN_PROGRESS = 0;
	
	/**
	 * An orange (RGB 255,127,39), used for the PDF title text and the header-row background.
	 */
	BaseColor bColor = new BaseColor(255,127,39);
	
	String AgName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lapsation);
		
		context = this;
		
		rgbYear = (RadioGroup) findViewById(R.id.rgbYear);
		btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
		lblTotal = (TextView) findViewById(R.id.lblTotal);
		listView = (ListView) findViewById(R.id.listView);
		LayoutProgress = (LinearLayout) findViewById(R.id.LayoutProgress);
		lblHeading = (TextView) findViewById(R.id.lblHeading);
		lblPeriod = (TextView) findViewById(R.id.lblPeriod);
		btnPDF = (ImageButton) findViewById(R.id.btnPDF);
		btnSearch = (ImageButton) findViewById(R.id.btnSearch);
		txtSearchText = (EditText) findViewById(R.id.txtSearchText);
		
		// The code below calls strYear.contains with no null check, so the "Year" extra must be
		// present. The code matches it on "First" or "Second".
		strType = getIntent().getStringExtra("Type");
		strYear = getIntent().getStringExtra("Year");
		
		// Installs a VM policy built with no detections enabled, so StrictMode reports no VM
		// violations for the process.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		
		cal = Calendar.getInstance();
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
         // Calendar.MONTH counts from 0, so 1 is added to get the usual month number.
         mMonth=mMonth+1;
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		
		//Todays Date
      	String strDay = mDay+"";
      	String strMonth = mMonth+"";
      	
      	// Zero-pads the day and month so that curDate parses as dd/MM/yyyy. For example, day 5 and
      	// month 3 become "05" and "03".
      	if (strDay.length()==1)
      		strDay="0"+strDay;
      	
      	if (strMonth.length()==1)
      		strMonth="0"+strMonth;
      	
      	curDate=strDay+"/"+strMonth+"/"+mYear;
      	
      	// Default calendar-year window. If the current year is Y, "First" gives (Y-1)-01-01 to
      	// (Y-1)-12-31; any other value gives the same range for Y-2.
      	if (strYear.contains("First")) {
	        	FromDate=(mYear-1)+"-01-01";
	            ToDate=(mYear-1)+"-12-31";
      	} else {
      		FromDate=(mYear-2)+"-01-01";
      		ToDate=(mYear-2)+"-12-31";
      	}
      	
      	lblPeriod.setText("Period: (Jan "+dbHandler.ConvertToDate(FromDate)+"-Dec "+dbHandler.ConvertToDate(ToDate)+")");
		
		//Connect Database
		connectDb();
		
		//Populate Agency
		populateagency();
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
               
			@Override
			public void onClick(View v) {
				// The button toggles the search box. Showing it focuses the box and forces the
				// soft keyboard open.
				if (txtSearchText.isShown()) {
                   txtSearchText.setVisibility(View.GONE);
				} else {
					txtSearchText.setVisibility(View.VISIBLE);
					txtSearchText.requestFocus();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0); 
				}
			}
		});
		
		txtSearchText.addTextChangedListener(new TextWatcher(){
			
			public void afterTextChanged(Editable s) {}
			         
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			         
			public void onTextChanged(CharSequence s, int start, int before, int count) {
						  
				// Matching ignores case and looks at HolderName first, then PolicyNo. The else-if
				// adds a row that matches both only once. Clearing the text puts the full list
				// back. A new adapter is set on every change.
				if (txtSearchText.getText().toString().length()>0) {
					list4Search.clear();
					
					for(int i=0;i<list.size();i++) {
						 if (list.get(i).HolderName.toUpperCase().contains(txtSearchText.getText().toString().toUpperCase())){
							 list4Search.add(list.get(i));
						 } else if (list.get(i).PolicyNo.toUpperCase().contains(txtSearchText.getText().toString().toUpperCase())){
							 list4Search.add(list.get(i));
						 }
					}
					
					adapter = new LapsationListCustomAdapter(LapsationActivity.this, R.id.listView, list4Search,db,false);		
					lblTotal.setText(""+adapter.getCount()+ " Policies Found");
					listView.setAdapter(adapter);	
	        	} else {
	        		adapter = new LapsationListCustomAdapter(LapsationActivity.this, R.id.listView, list,db,false);
	        		lblTotal.setText(""+adapter.getCount()+ " Policies Found");
        	  		listView.setAdapter(adapter);
	        	}
	        
				StrSearch = txtSearchText.getText().toString();
	        
				if (StrSearch.length()==0) {
	        		lblTotal.setText(""+adapter.getCount()+ " Policies Found");
	            }
	        }
        });
		
		btnPDF.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The PDF is built from the full list, not from list4Search, so any active search
				// filter does not apply to the export.
				if (list.size()>0) {
				try {
					//ASYNC TASK
					new AsyncProcessforPDF().execute("");
				} catch (Exception ex) {
					Toast.makeText(getBaseContext(),ex.toString(), Toast.LENGTH_LONG).show();
				}
				} else {
					Toast.makeText(getBaseContext(),"No records available to generate pdf", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goBack();
			}
		});
		
		rgbYear.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			 
		       @Override
		       public void onCheckedChanged(RadioGroup group, int checkedId) {
		    	   
		           RadioButton radioButton = (RadioButton)  group.findViewById(checkedId);
		           
		           String Setting = radioButton.getText().toString();
		            
		           // "Financial" years run from April to March. If the month is March or earlier,
		           // the latest finished financial year started two Aprils ago. Example with
		           // First: in month 2, (Y-2)-04-01 to (Y-1)-03-31; in month 7, (Y-1)-04-01 to
		           // Y-03-31. Second moves each bound back one more year.
		           if (Setting.contains("Financial")) {
		        	   
		        	   if (strYear.contains("First")) {
    		            	if (mMonth<=3) {
    		            		FromDate=(mYear-2)+"-04-01";
							    ToDate=(mYear-1)+"-03-31";
    		            	} else {
    		            		FromDate=(mYear-1)+"-04-01";
							    ToDate=(mYear)+"-03-31";
    		            	}
    		            } else {
    		            	
    		            	if (mMonth<=3) {
    		            		FromDate=(mYear-3)+"-04-01";
							    ToDate=(mYear-2)+"-03-31";
    		            	} else {
    		            		FromDate=(mYear-2)+"-04-01";
							    ToDate=(mYear-1)+"-03-31";
    		            	}
    		            }
		        	   
		        	   lblPeriod.setText("Period: (April "+dbHandler.ConvertToDate(FromDate)+"-Mar "+dbHandler.ConvertToDate(ToDate)+")");
		           } else {
		        	   
		        	   // Any other button returns to the calendar-year ranges set in onCreate.
		        	   // Both branches reload the data afterwards.
		        	   if (strYear.contains("First")) {
	        	 		FromDate=(mYear-1)+"-01-01";
	        	 	    ToDate=(mYear-1)+"-12-31";
		        	   } else {
		        		FromDate=(mYear-2)+"-01-01";
		        		ToDate=(mYear-2)+"-12-31";
		        	   }
		        	   
		        	   lblPeriod.setText("Period: (Jan "+dbHandler.ConvertToDate(FromDate)+"-Dec "+dbHandler.ConvertToDate(ToDate)+")");
		           }
		           
		          //ASYNC TASK For Loading of Data
				  new DownloadFileAsyncLOADData().execute();
		       }
		 });
		
		// Every selection starts a reload, including the first selection the spinner reports after
		// populateagency sets its adapter.
		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> av, View v, int arg2,long arg3) {
				
				//ASYNC TASK For Loading of Data
				new DownloadFileAsyncLOADData().execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> av) {}
		});
		
	}
	
	/**
	 * Overwrites dst with the bytes of src, 1024 at a time, until read returns -1. Exceptions from
	 * opening, reading or writing go to the caller.
	 */
	public void copy(String src, String dst) throws IOException {
	    File s = new File(src);
        File t = new File(dst);
	    InputStream in = new FileInputStream(s);
	    OutputStream out = new FileOutputStream(t);
	    byte[] buf = new byte[1024];
	        int len;
	    while ((len = in.read(buf)) > 0) {
	               out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}
	
	/**
	 * A timestamp shared by prcCreatePDF and AsyncProcessforPDF.onPostExecute, which must build
	 * the same file name from it. With the pattern %d%m%Y_%H%M, an export at 14:05 ends in
	 * "_1405".
	 */
	String lsNow="";
	private void prcCreatePDF() {
		try {
			Time tTimeSpecific = new Time(); tTimeSpecific.setToNow();
			lsNow = tTimeSpecific.format("%d%m%Y_%H%M");
			
	        // define the absolute path etc
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// getDir creates a private app directory if it is missing, so the exists check below
			// normally finds it already there.
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			    
			if (!directory.exists())
				directory.mkdir();

            File file = new File(directory, "Lapsation"+lsNow+".pdf");
			
			// Each export writes a new file named Lapsation plus lsNow plus .pdf in that
			// directory.
			OutputStream output = new FileOutputStream(file);
			 
			// step 1
			Document document = new Document(PageSize.A4.rotate());
			 
			// step 2
			PdfWriter writer = PdfWriter.getInstance(document, output);
			 
			// The page event stamps the report date at the bottom of each page while the writer
			// lays out the table.
			writer.setPageEvent(new TableHeader());
		 
			// step 3
			document.open();
	 
			// step 4
			document.add(createReportTable());
			// step 5
			document.close();
			// The document is closed before the stream because closing the document writes the
			// rest of the PDF into it.
			output.close();
 
		} catch (Exception ex) {
		   Toast.makeText(getBaseContext(),ex.toString(), Toast.LENGTH_LONG).show();
		   ex.printStackTrace();
		}
	 }
	
	public PdfPTable createReportTable() {
		 
	    PdfPTable table;
	    
	    // The "Select All" test decides the column count here, the title colspan, the extra Agency
	    // header and cells, and the widths array. All four must agree, or rows will not line up.
	    if (cmbAgency.getSelectedItem().toString().contains("Select All"))
	    	table = new PdfPTable(11);
        else
             table = new PdfPTable(10);
        
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
		
		Font fHeader = FontFactory.getFont("Times-Bold", 24);
		fHeader.setColor(bColor);
        PdfPCell cellHead = new PdfPCell(new Phrase(new Phrase(lblHeading.getText().toString(),fHeader)));
        // Sets a fixed title row height of 38 points, with the text centred vertically using the
        // font ascender.
        cellHead.setFixedHeight(38f);
        cellHead.setUseAscender(true);
        cellHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellHead.setBackgroundColor(BaseColor.WHITE);
		cellHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
			cellHead.setColspan(11);
		else
			cellHead.setColspan(10);
		
		table.addCell(cellHead);
	    
	    Font fHead = FontFactory.getFont("Helvetica-Bold", 9);
	    fHead.setColor(BaseColor.WHITE);
	        
	    //Column:1 SrNo
	    PdfPCell cellSrHead = new PdfPCell(new Phrase(new Phrase("Sr No",fHead)));
	    cellSrHead.setBackgroundColor(bColor);
	    cellSrHead.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellSrHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    cellSrHead.setUseAscender(true);
	    cellSrHead.setBorderColor(BaseColor.LIGHT_GRAY);
	    table.addCell(cellSrHead);
		
		//Column:2 Name
		PdfPCell cellNameHead = new PdfPCell(new Phrase(new Phrase("Name, Mobile",fHead)));
		cellNameHead.setBackgroundColor(bColor);
		cellNameHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellNameHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellNameHead.setUseAscender(true);
		cellNameHead.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellNameHead);
		
		//Column:3 PolicyNO
		PdfPCell cellPlanHead = new PdfPCell(new Phrase(new Phrase("Policy No",fHead)));
		cellPlanHead.setBackgroundColor(bColor);
		cellPlanHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellPlanHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellPlanHead.setUseAscender(true);
		cellPlanHead.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellPlanHead);
		
		//Column:4 Plan
		PdfPCell cellDateHead = new PdfPCell(new Phrase(new Phrase("Plan",fHead)));
		cellDateHead.setBackgroundColor(bColor);
		cellDateHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDateHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDateHead.setUseAscender(true);
		cellDateHead.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDateHead);
		
		//Column:5 FUPDate
		PdfPCell cellFUPHead = new PdfPCell(new Phrase(new Phrase("FUP",fHead)));
		cellFUPHead.setBackgroundColor(bColor);
		cellFUPHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellFUPHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellFUPHead.setUseAscender(true);
		cellFUPHead.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellFUPHead);
		
		//Column:6 Premium
		PdfPCell cellPrHead = new PdfPCell(new Phrase(new Phrase("Premium",fHead)));
		cellPrHead.setBackgroundColor(bColor);
		cellPrHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellPrHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellPrHead.setUseAscender(true);
		cellPrHead.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellPrHead);
		
		//Column:7 Install
		PdfPCell cellInstHead = new PdfPCell(new Phrase(new Phrase("Inst.",fHead)));
		cellInstHead.setBackgroundColor(bColor);
		cellInstHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellInstHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellInstHead.setUseAscender(true);
		cellInstHead.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellInstHead);
		
		//Column:8 Late Fee
		PdfPCell cellLFHead = new PdfPCell(new Phrase(new Phrase("Late Fee",fHead)));
		cellLFHead.setBackgroundColor(bColor);
		cellLFHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellLFHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellLFHead.setUseAscender(true);
		cellLFHead.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellLFHead);
		
		//Column:9 GST
		PdfPCell cellSTHead = new PdfPCell(new Phrase(new Phrase("GST",fHead)));
		cellSTHead.setBackgroundColor(bColor);
		cellSTHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellSTHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellSTHead.setUseAscender(true);
		cellSTHead.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellSTHead);
		
		//Column:10 Total Premium
		PdfPCell cellTPrHead = new PdfPCell(new Phrase(new Phrase("Pay Premium",fHead)));
		cellTPrHead.setBackgroundColor(bColor);
		cellTPrHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellTPrHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellTPrHead.setUseAscender(true);
		cellTPrHead.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellTPrHead);
	    
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			//Column:11 Agency
			PdfPCell cellAgHead = new PdfPCell(new Phrase(new Phrase("Agency",fHead)));
			cellAgHead.setBackgroundColor(bColor);
			cellAgHead.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellAgHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellAgHead.setUseAscender(true);
			cellAgHead.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellAgHead);
		}
		
		//RECORDS
		Font fInner = FontFactory.getFont("Helvetica-Bold", 10);
		fInner.setColor(BaseColor.BLACK);
		
		int iSrNO=1;
		String MobileNo = "";
		
		for (int i=0;i<list.size();i++) {
			
		    //Column:1 Sr No
		    PdfPCell cellSrno = new PdfPCell(new Phrase(new Phrase(""+iSrNO,fInner)));
		    cellSrno.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellSrno.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    cellSrno.setUseAscender(true);
		    cellSrno.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(cellSrno);
			
		    // Finds the mobile number by exact MemberName, with single quotes doubled so that
		    // names such as O'Neil stay a valid SQL literal.
		    MobileNo = clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMaster Where MemberName='"+list.get(i).HolderName.replace("'", "''")+"'");
		    
			//Column:2 Name
		    PdfPCell cellName;
		    
		    // The number is added in brackets only when it is longer than one character and has no
		    // run of "0000000". Otherwise only the name is shown.
		    if ((MobileNo.length()>1) & !MobileNo.contains("0000000"))
		    	cellName = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).HolderName+" ("+MobileNo+")",fInner)));
		    else
		    	cellName = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).HolderName,fInner)));
		
		    cellName.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellName.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    cellName.setUseAscender(true);
		    cellName.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(cellName);
		    
		    //Column:3 Policy No
		    PdfPCell cellPlan = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).PolicyNo,fInner)));
		    cellPlan.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellPlan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    cellPlan.setUseAscender(true);
		    cellPlan.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(cellPlan);
		    
		    //Column:4 Plan
		    PdfPCell cellDate = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Plan.replace("Plan: ", ""),fInner)));
		    cellDate.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellDate.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    cellDate.setUseAscender(true);
		    cellDate.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(cellDate);
		    
		    //Column:5 FUPDate
		    PdfPCell cellFUP = new PdfPCell(new Phrase(new Phrase(list.get(i).FUP.replace("FUP Date: ", ""),fInner)));
		    cellFUP.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellFUP.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    cellFUP.setUseAscender(true);
		    cellFUP.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(cellFUP);
		    
		    //Column:6 Premium
		    PdfPCell cellPremium = new PdfPCell(new Phrase(new Phrase(" "+list.get(i).Premium.replace("Premium: ₹", "").replace("SA:","")+"  ",fInner)));
		    cellPremium.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    cellPremium.setUseAscender(true);
		    cellPremium.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(cellPremium);
		    
		    //Column:7 Installment
		    PdfPCell cellCommission = new PdfPCell(new Phrase(new Phrase(list.get(i).Installment.replace("Installment: ", "")+"  ",fInner)));
		    cellCommission.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellCommission.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    cellCommission.setUseAscender(true);
		    cellCommission.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(cellCommission);
		    
		    //Column:8 LateFee
		    PdfPCell cellLostComm = new PdfPCell(new Phrase(new Phrase(list.get(i).Latefee.replace("Late Fee: ₹", "").replace("Commission:", "")+"  ",fInner)));
		    cellLostComm.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellLostComm.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    cellLostComm.setUseAscender(true);
		    cellLostComm.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(cellLostComm);
		    
		    //Column:9 GST PREMIUM
		    PdfPCell cellGST = new PdfPCell(new Phrase(new Phrase(list.get(i).GST,fInner)));
		    cellGST.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellGST.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    cellGST.setUseAscender(true);
		    cellGST.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(cellGST);
		    
		    //Column:10 Total Premium
		    PdfPCell cellTotalPremium = new PdfPCell(new Phrase(new Phrase(list.get(i).TotalPremium.replace("Total Premium: ₹", "").replace("GST Premium: ", ""),fInner)));
		    cellTotalPremium.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellTotalPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    cellTotalPremium.setUseAscender(true);
		    cellTotalPremium.setBorderColor(BaseColor.LIGHT_GRAY);
		    table.addCell(cellTotalPremium);
		    
		    if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
		    	
		    	// Two lookups: first the policy's Agency_Primekey by PolicyNo, then that agency's
		    	// AgencyCode, which fills the eleventh column.
		    	String strAgName = clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db,"Select Agency_Primekey From Policies Where PolicyNo='"+list.get(i).PolicyNo.replace("'", "''")+"'"));
		    	
		    	//Column:11 Agency
			    PdfPCell cellAgName = new PdfPCell(new Phrase(new Phrase(" "+strAgName,fInner)));
			    cellAgName.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cellAgName.setVerticalAlignment(Element.ALIGN_MIDDLE);
			    cellAgName.setUseAscender(true);
			    cellAgName.setBorderColor(BaseColor.LIGHT_GRAY);
			    table.addCell(cellAgName);
			}
		    
		    iSrNO++;
		}

		// Either branch replaces this array with 11 or 10 relative widths to match the column
		// count. iText scales them to the 100% table width, and setWidths throws DocumentException
		// if the count differs from the table's.
		float[] widths = new float[10];
		
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		   widths = new float[] { 3f,30f,12f,8f,10f,6f,4f,6f,5f,8f,8f };
		else
		   widths = new float[] { 3f,35f,12f,8f,10f,8f,5f,6f,5f,8f };
	
		try {
			table.setWidths(widths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
		return table;
	 }
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		  switch (id) {
			  case DIALOG_LOGIN_PROGRESS:
				  // The dialog cannot be cancelled, so it stays up until dismissDialog runs in
				  // AsyncProcessforPDF.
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
	 * Cursor columns follow the query's select order: 0 MemberName, 1 PolicyNo, 2 DOC, 3 Plan, 4
	 * Term, 5 PPT, 6 SA, 7 TotalPremium, 8 FUPDate, 9 PayMode. Rows go into a local list that is
	 * assigned to the field only after the whole cursor is read. If an exception occurs, the
	 * previous list stays.
	 */
	private void fillList(String Query) { 
		
		long iSerTax1 = 0;
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			int iCount=0;
			String strPayMode="";
			Cursor c;
			Date dt1=null,dt2=null,dt3=null,dt4=null;
			DateTime dtCurrentDate;
			
			ArrayList<LapsationListItems> list = new ArrayList<LapsationListItems>();
			
			c = db.rawQuery(Query, null);
			iCount = c.getCount();
			c.moveToFirst();
			
			while (c.isAfterLast() == false) {
				
				//ArrayList Holder.
				strPayMode=dbHandler.ConvetModefrmiNT(c.getString(9));
                PayMode = strPayMode;
           	
				FUPDate="FUP:  "+dbHandler.ConvertToDate(c.getString(8));
				DOC = "DOC: "+dbHandler.ConvertToDate(c.getString(2));
				Plan = "Plan: "+c.getString(3)+"-"+c.getString(4)+"/"+c.getString(5);
				Premium = "Premium: ₹ "+clsFunctions.fnIntwithComma(c.getString(7));
				
				try {
					// These parses expect ConvertToDate to return dd-MM-yyyy. If a parse fails,
					// the date stays null, and the next getTime call throws into the outer catch,
					// which ends the load.
					dt1=sdf.parse(dbHandler.ConvertToDate(c.getString(2)));
					dt2=sdf.parse(dbHandler.ConvertToDate(c.getString(8)));
					dt3=sdf.parse(curDate.replace("/", "-"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// Despite its name, this is a day count: DOC to FUP in whole epoch days. For
				// example, DOC on day 0 and FUP on day 400 gives 400, which is inside the Second
				// window.
				int iPolYears=(int) (dt2.getTime()/(1000l*60l*60l*24l)-(int)(dt1.getTime()/(1000l*60l*60l*24l)));
				
				//Get CurYears
				int iCurYears = (int) (dt3.getTime()/(1000l*60l*60l*24l)-(int)(dt2.getTime()/(1000l*60l*60l*24l)))/365;
				
				String StrTerm = c.getString(3);
				// "ECS/SSS" is mapped to "Mly" first, so its letter becomes "M". A mode text
				// starting with "S" skips the installment calculation below.
				String StrMode = strPayMode.replace("ECS/SSS", "Mly").substring(0, 1);
				
				dt4 = new Date();
				// dt4 ends up pointing at dt1, so dtCurrentDate holds the DOC, not today's date.
				dt4 = dt1;
		
				dtCurrentDate = new DateTime(dt4);
				
				String curdate = curDate;
				String strFUPDate = dbHandler.ConvertToDate(c.getString(8));
				
				//Calculate Instalments and LatePenalty
				//[0] Pending Installment
				//[1] Late Penalty
				//[2]Arrears
				String[] StrInstallmentdetails = {"0.00","0.00"};
				
				if (!StrMode.equals("S")) { //Check for Single
					StrInstallmentdetails=policyLoan.calculatePolicyValues(StrTerm,StrMode,curdate,strFUPDate,Double.parseDouble(c.getString(7)), dtCurrentDate, Double.parseDouble(c.getString(5)));
				}
				
				iPinstallments=1;
				
				iPremium=Long.parseLong(c.getString(7));
				
				unpaidfrom=dt3.toString();
				// Joda measures from today back to FUP, so the parts are negative, for example "-1
				// Year,-2 Months,-5 days". Removing "-" gives "1 Year,2 Months,5 days".
				unpaidfrom=getDateDifference2(dt3, dt2);
				unpaidfrom=unpaidfrom.replace("-", "");
				
				//BELOW CALCULTION IN CASE OF REVIVAL
				if ((!StrInstallmentdetails[0].equals("0.0"))&(!StrInstallmentdetails[0].equals("0.00"))) {
					
					iPinstallments = Integer.parseInt(StrInstallmentdetails[0].replace(".0", ""));
					iLateFee = Math.round(Long.parseLong((StrInstallmentdetails[1].replace(".0", ""))));
					iTotalPremium = (Integer.parseInt((StrInstallmentdetails[0].replace(".0", "")))*Integer.parseInt(c.getString(7)));
					iPendingInst=Long.parseLong((StrInstallmentdetails[0].replace(".0", "")));
					iSerTax1 = Long.parseLong(StrInstallmentdetails[2].replace(".0", ""));
					iSerTax = Math.round(iSerTax1-iLateFee-iTotalPremium);
					
				} else {
					
					// With nothing pending, one premium is due with no late fee, and tax is taken
					// from fnSreviceTax over DOC to today.
					iLateFee=0;
					iTotalPremium = (int)iPremium;
					iSerTax=fnSreviceTax(c.getString(5),""+iPremium,dt1,dt3);
					
				}
				
				LateFee = "Late Fee : ₹ "+clsFunctions.fnIntwithComma(""+iLateFee);
				iPremium=Long.parseLong(c.getString(7));
				
			    PendingInst="Pending Inst. : " + iPinstallments;
			    
			    // From here on iTotalPremium includes tax and late fee: 3000+100+50 gives 3150.
			    // This is the figure stored in the list item.
			    iTotalPremium=iTotalPremium+iSerTax+iLateFee;
			    
			    TotalPremium = "Total Premium: ₹ "+ clsFunctions.fnIntwithComma(""+(iTotalPremium+iSerTax+iLateFee));
			    
				// Arguments map to fnGetComm as enddate = today, startdate = DOC and FromDate =
				// FUP. Only the first letter of the pay mode is passed.
				iCommission=fnGetComm(db,dt3,dt1,dt2,Integer.parseInt(c.getString(3)),Integer.parseInt(c.getString(4)),Integer.parseInt(c.getString(5)),PayMode.subSequence(0, 1).toString(),iPremium,iPinstallments);
				
				LostComm = "Loss Comm. : ₹ "+clsFunctions.fnIntwithComma(""+iCommission);
				
				iTotalCommission =iTotalCommission+iCommission;
				
			    // Both sides are parsed as dd/MM/yyyy so that Joda can count whole days between
			    // FUP and today.
			    DateTime enterdDate = getDate(dbHandler.ConvertToDate(c.getString(8)).replace("-", "/"));
				DateTime currentDate = getDate(curDate);

				// A row is kept when FUP is before today and the DOC-to-FUP gap fits the year
				// type. Second needs more than 365 and fewer than 730 days; First needs fewer than
				// 365. A gap of exactly 365 fits neither. The grace period is more than 15 days
				// for PayMode code "3" and more than 30 for any other code. For example, code "1"
				// with FUP 20 days ago is left out; at 31 days it is kept.
				if (strYear.contains("Second") && (iPolYears>365) & (iPolYears<730) & (enterdDate.isBefore(currentDate))) {
						
						//Quartely Lapsed
						if (c.getString(9).equals("3")) {
							if (Days.daysBetween(enterdDate, currentDate).getDays()>15) {
								// All four branches build the same 14-field item. The GST slot
								// gets the bare tax figure and the last slot the unpaid period.
								list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),""+"DOC: "+dbHandler.ConvertToDate(c.getString(2)),""+"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)), ""+"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+strFUPDate,"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments,"Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
							 }
						}
						
						//Other than Quartely
						if (!c.getString(9).equals("3")) {
						
	 					  if (Days.daysBetween(enterdDate, currentDate).getDays()>30) {
						    list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),""+"DOC: "+dbHandler.ConvertToDate(c.getString(2)),""+"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)), ""+"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+strFUPDate,"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments,"Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
					   	  }
						}	
				} else if (strYear.contains("First") && (iPolYears<365) & (enterdDate.isBefore(currentDate))) {
						
						//Quartely Lapsed
						if (c.getString(9).equals("3")) {
							if (Days.daysBetween(enterdDate, currentDate).getDays()>15) {
								list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),""+"DOC: "+dbHandler.ConvertToDate(c.getString(2)),""+"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)), ""+"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+strFUPDate,"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments,"Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
							 }
						}
						
						//Other than Quartely
						if (!c.getString(9).equals("3")) {
						
	 					  if (Days.daysBetween(enterdDate, currentDate).getDays()>30) {
						    list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),""+"DOC: "+dbHandler.ConvertToDate(c.getString(2)),""+"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)), ""+"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+strFUPDate,"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments,"Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
					   	  }
						}	
				}
										
				c.moveToNext();
			}
			this.list = list;
			
			c.close();
			
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Result is the rounded sum of four parts chosen by iStartYear, the whole years from DOC to
	 * FUP. Each part uses a CommissionRates row matched by plan, term, mode and policy year. If no
	 * row matches, the rate is 0.
	 */
	private long fnGetComm(SQLiteDatabase db,Date enddate,Date startdate,Date FromDate,int plan,int t,int ppt,String mode,long premium,int inst){
		Double dblCom_FY=0.0,dblCom_SY=0.0,dblCom_TY=0.0,dblCom_Oth=0.0, dblCom=0.0,RateComm=0.0,Rate=0.0;
		int days=0,UnearnDays=0;
		
		if ((mode.contains("E"))) //For ECS
			mode="M";

		// days runs from FUP to today and UnearnDays from DOC to FUP, both in whole days. Integer
		// division happens before Math.round, so a gap of 400 days gives iStartYear 1.
		days =(int) (enddate.getTime()/(1000l*60l*60l*24l)-(int)(FromDate.getTime()/(1000l*60l*60l*24l)));
		UnearnDays =(int) (FromDate.getTime()/(1000l*60l*60l*24l)-(int)(startdate.getTime()/(1000l*60l*60l*24l)));
		int iMonths = Math.round(days/30);
		// iYears is 1 plus the whole years since FUP. Any gap under 365 days, including a negative
		// one, gives 1.
		int iYears = Math.round(days/365); //Add 1 for Equal To Policy Year.
		iYears++;
   		int iStartYear = Math.round(UnearnDays/365);
   		
		Cursor c ;
			
		if (iStartYear==0) {
			
			// Year 0: FY = Rate*inst, and SY adds 40% of that times inst again. Example: premium
			// 1000 at rate 25 gives Rate 250; with inst 2, FY is 500 and SY is 500*0.40*2 = 400,
			// so the result is 900.
			c = db.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+plan+" and frmterm<="+t+" and toterm>= "+t+" and mode='"+mode+"' and frmpolicyyear<=1 and topolicyyear>=1", null);
		    int intCountRow = c.getCount();
		    c.moveToFirst();
		   
		    if (intCountRow<1) {
		    	 Rate=0d;
		    }else{
		    	 RateComm=Double.parseDouble(c.getString(0));
		    	 Rate=(premium*RateComm)/100;
			}
		    
		    int iMod;
		    
				iMod=1;
		    
		    dblCom_FY=Rate * inst;
		    dblCom=dblCom_FY;
		    
		    //Add 40% of First Year Comm per instalment
		    dblCom_SY=(dblCom*0.40)*inst*iMod;
            dblCom=dblCom+dblCom_SY;
			
		} else if (iStartYear==1){
			
			c = db.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+plan+" and frmterm<="+t+" and toterm>= "+t+" and mode='"+mode+"' and frmpolicyyear<=2 and topolicyyear>=2", null);
		    int intCountRow = c.getCount();
		    c.moveToFirst();
		    
		    if (intCountRow<1) {
		    	RateComm=0d;
		    } else {
		    	RateComm=Double.parseDouble(c.getString(0));
		    }
		    
		    Rate=(premium*RateComm)/100;
		    
		    // Months elapsed since DOC set how many first-year installments are left per mode.
		    // Example: mode M with UnearnDays 400 gives 13 months, 12-13 = -1, which is reset to
		    // 1.
		    int iMonthinst = Math.round(UnearnDays / 30);
		    
		    int inmonths=0;
		    
		    //Instalments for Borrowed Policies
		    if (mode.contains("H"))
		    	inmonths=2-Math.round(iMonthinst/6);
		    else if (mode.contains("Q"))
		    	inmonths=4-Math.round(iMonthinst/3);
		    else if (mode.contains("M"))
		    	inmonths=12-Math.round(iMonthinst/1);
		    else
		    	inmonths=1;
		    
		    if (inmonths<0)
		    	inmonths=1;
		    
			dblCom_FY= (Rate)*inmonths;
			dblCom=dblCom+dblCom_FY;
			c.close();
			
			//SECOND YEAR COMMISSION CALCULATION
		    c=db.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+plan+" and frmterm<="+t+" and toterm>= "+t+" and mode='"+mode+"' and frmpolicyyear<=2 and topolicyyear>=2", null);
			intCountRow = c.getCount();
			c.moveToFirst();
		   	    
			if (intCountRow<1) {
		    	RateComm=0d;
		    }else{
		    	RateComm=Double.parseDouble(c.getString(0));
		    }
			
			// The year-2 rate is applied to the annual premium only when more than two years have
			// passed since FUP.
			if (iYears>2) {
				dblCom_SY= (clsFunctions.fnAnnualPremium(premium, mode)*RateComm)/100;
	  			dblCom = dblCom+dblCom_SY;
			}
			
    		// Subtracts one year's worth of installments for the mode. For example, mode Q with
    		// inst 6 leaves 2, which are paid at the year-4 rate when iYears exceeds 2.
    		int iRemaininst=0;
			
			//Calc instalments for Remaining 2nd Year Other than FUP Year
    		if (mode.contains("H"))
		    	iRemaininst=inst - 2;
		    else if (mode.contains("Q"))
		    	iRemaininst=inst - 4;
		    else if (mode.contains("M"))
		    	iRemaininst=inst - 12;
		    else
		    	iRemaininst= inst-1;
			
		    c.close();
		    
			c=db.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+plan+" and frmterm<="+t+" and toterm>= "+t+" and mode='"+mode+"' and frmpolicyyear<=4 and topolicyyear>=4", null);
			intCountRow = c.getCount();
			c.moveToFirst();
		   	    
			if (intCountRow<1) {
		    	RateComm=0d;
		    }else{
		    	RateComm=Double.parseDouble(c.getString(0));
		    }
	
			Double dblComm=(premium*RateComm)/100;
			
			if ((iYears-2)>0) {
				dblCom_TY=dblComm*iRemaininst;
                dblComm=dblCom_TY;
			} else {
				dblCom_TY=0d;
                dblComm=0d;
			}
			
		    c.close();
		    
		} else if (iStartYear==2){
		 
			c = db.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+plan+" and frmterm<="+t+" and toterm>= "+t+" and mode='"+mode+"' and frmpolicyyear<=3 and topolicyyear>=3", null);
		    int intCountRow = c.getCount();
		    c.moveToFirst();
		    
		    if (intCountRow<1) {
		    	 Rate=0.0;
		    }else{
		    	 RateComm=Double.parseDouble(c.getString(0));
		    	 Rate=(premium*RateComm)/100;
			}
		    
		    int iMonthinst = Math.round((int) (FromDate.getTime()/(1000l*60l*60l*24l)-(int)(startdate.getTime()/(1000l*60l*60l*24l)))/30);
		    
		    int inmonths=0;
		    
		    //Instalments for Borrowed Policies
		    if (mode.contains("H"))
		    	inmonths=2-Math.round(iMonthinst/6);
		    else if (mode.contains("Q"))
		    	inmonths=4-Math.round(iMonthinst/3);
		    else if (mode.contains("M"))
		    	inmonths=12-Math.round(iMonthinst/1);
		    else
		    	inmonths=1;
		    
		    if (inmonths<0)
		    	inmonths=1;
		    
			dblCom_FY= (Rate)*inmonths;
			dblCom=dblCom+dblCom_FY;
	    
		    c.close();
		    
			//SECOND YEAR COMMISSION CALCULATION
		    c=db.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+plan+" and frmterm<="+t+" and toterm>= "+t+" and mode='"+mode+"' and frmpolicyyear<=4 and topolicyyear>=4", null);
			intCountRow = c.getCount();
			c.moveToFirst();
			
			if (intCountRow<1) {
			    RateComm=0d;
			}else{
			    RateComm=Double.parseDouble(c.getString(0));
			}
	
			Double dblComm=(premium*RateComm)/100;
			
			// In this branch the year-4 amount applies only when at least 365 days have passed
			// since FUP. Otherwise dblComm and dblCom are set to 0 and SY stays 0.
			if ((iYears-1)>0) {
				dblCom_SY=dblComm*inst;
                dblComm=dblCom_SY;
			} else {
				dblComm=0d;
                dblCom=0d;
			}
			
            dblCom = dblCom+dblComm;
			
			c.close();
			
		} else {
		   
			// Three or more years from DOC to FUP: only the year-4 rate times inst counts.
			c = db.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+plan+" and frmterm<="+t+" and toterm>= "+t+" and mode='"+mode+"' and frmpolicyyear<=4 and topolicyyear>=4", null);
		    int intCountRow = c.getCount();
		    c.moveToFirst();

		    if (intCountRow<1) {
		    	RateComm=0d;
		    }else{
		    	RateComm=Double.parseDouble(c.getString(0));
		    }
		    
		    Rate=(premium*RateComm)/100;
		    dblCom_Oth=Rate*inst;
		    dblCom+=dblCom_Oth;
		    
		    c.close();
		}
		
		
		// The sum is built from the component amounts, so dblCom affects nothing. For example, the
		// year-0 example gives Math.round(500+400) = 900.
		return Math.round(dblCom_FY+dblCom_SY+dblCom_TY+dblCom_Oth);
	}
	
	private long fnSreviceTax(String StrPlanTerm,String StrPremium,Date dt1,Date dt2) {
		long STAX=0;
		double TaxPercentage=0;
		
		// Whole years from dt1 to dt2. A result of 0 becomes 1 and any other becomes Years+1, so
		// 400 days gives year 2.
		int Years =(int) (dt2.getTime()/(1000l*60l*60l*24l)-(int)(dt1.getTime()/(1000l*60l*60l*24l)))/365;
		
		if (Years==0)
			//1st Year
			Years=1;
		else
			Years = Years + 1;
			
		//If the year is before 2014 then Tax will be Zero
		if ((dt1.getYear()+1900)>=2014) {
			//Check for Policy Years
			if (Years==1)
				TaxPercentage=gc.prcSTaxPercentage(StrPlanTerm,1);
		 	else
		 		TaxPercentage=gc.prcSTaxPercentage(StrPlanTerm,2);
		
		}
			
		// Tax is the premium times the percentage, rounded to a whole unit. For example, 1000 at
		// 2.5 gives 25.
		STAX = Math.round((Double.parseDouble(StrPremium)*TaxPercentage)/100);

		return STAX;
	}
	
	/**
	 * Same year rule as fnSreviceTax, but uses the revival rate table and has no 2014 cut-off.
	 */
	private long fnSTaxOnLateFee(String StrPlanTerm,String StrLateFee,Date dt1,Date dt2) {
		long STAX=0;
		double TaxPercentage=0;
		
		int Years =(int) (dt2.getTime()/(1000l*60l*60l*24l)-(int)(dt1.getTime()/(1000l*60l*60l*24l)))/365;
		
		if (Years==0)
			//1st Year
			Years=1;
		else
			Years = Years + 1;
			
			//Check for Policy Years
			if (Years==1)
				TaxPercentage=gc.prcSTaxPercentageRevival(StrPlanTerm,1);
		 	else
		 		TaxPercentage=gc.prcSTaxPercentageRevival(StrPlanTerm,2);
			
		STAX = Math.round((Double.parseDouble(StrLateFee)*TaxPercentage)/100);

		return STAX;
	}

	/**
	 * Prints only years and months, then appends days, with weeks folded in as 7 days each.
	 * Example: 1 year, 2 months and 10 days gives "1 Year,2 Months,10 days". An all-zero period
	 * gives "0 days".
	 */
	public static String getDateDifference2(Date oldDate, Date newDate){
        DateTime dt1 = new DateTime(oldDate);
        DateTime dt2 = new DateTime(newDate);
         
        Period period = new Period(dt1, dt2);
        PeriodFormatter yearsMonthsDaysFormatter = new PeriodFormatterBuilder()
                .appendYears()
                .appendSuffix(" Year,", " Years,")
                .appendMonths()
                .appendSuffix(" Month,", " Months,")
                .printZeroNever()
                .toFormatter();
        String age = yearsMonthsDaysFormatter.print(period);
        int days = period.getDays()+period.getWeeks()*7;
        if (Math.abs(days)>0 & !age.contains("days"))
            age=age+days+(Math.abs(days)==1?" day ":" days");
        
        if (period.getYears()==0 && period.getMonths()==0 && days==0)
            age="0 days";
        return age;
    }
	
	public DateTime getDate(String fecha)
	{
	    // Joda throws IllegalArgumentException when the text is not dd/MM/yyyy.
	    return DateTime.parse(fecha, DateTimeFormat.forPattern("dd/MM/yyyy"));
	}
	
	private void connectDb() {
		try	{
			// If opening fails, the error is only printed and db stays null.
			db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}
	
	private void goBack() {
		// The shared connection is closed before the activity finishes, so no later code in this
		// activity may use db.
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
	}
	
	private void populateagency(){
		Cursor c = db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey", null);
		int intCountRow = c.getCount();
		
		// When AgencyMaster is empty, the spinner gets no adapter, so no selection event fires and
		// nothing loads.
		if (intCountRow<1){
			Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		} else {
			
			if (c != null) {
				arrayAgency.clear();
				// "Select All" is always item 0, followed by agency names in PrimeKey order. The
				// query code and the PDF both detect the first entry by this text.
				arrayAgency.add("Select All");
				
				c.moveToFirst(); 	      
				for(int i=0; i<intCountRow; i++){
					
					arrayAgency.add(c.getString(1));
					c.moveToNext();
			    }
			}
			
			adapterA = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayAgency);
		      	
            // Drop down layout style - list view with radio button
            adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
            // attaching data adapter to spinner
            cmbAgency.setAdapter(adapterA);   
        }
		
		c.close();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// The back key is handled on release and goes through goBack, so the database is closed
		// there as well.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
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
	    public void onOpenDocument(@SuppressWarnings("unused") PdfWriter writer,
	    		     @SuppressWarnings("unused") Document document) {

	        // A 30 by 16 point template, filled in with the page count when the document closes.
	        total = writer.getDirectContent().createTemplate(30, 16);
	    }
	 
	    /**
	     * Adds the report date to every page
	     */
	    public void onEndPage(PdfWriter writer, @SuppressWarnings("unused") Document document) {
	    	
	    	Calendar cal = Calendar.getInstance();
	        int mYear = cal.get(Calendar.YEAR);
	        int mMonth = cal.get(Calendar.MONTH);
	        int mDay = cal.get(Calendar.DAY_OF_MONTH);
		    mMonth=mMonth+1;
	        
	        String strDay = mDay+"";
	      	String strMonth = mMonth+"";
	      	
	      	if (strDay.length()==1)
	      		strDay="0"+strDay;
	      	
	      	if (strMonth.length()==1)
	      		strMonth="0"+strMonth;
	      	
	    	String strdt = strDay+"/"+strMonth+"/"+mYear;
	    	
	    	PdfContentByte cb = writer.getDirectContent();
	     	Font ffont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
	    	String text = "";
	    	
	    	Chunk chunk = new Chunk(text + "Report Date: "+strdt);
		    chunk.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
		    
		    // Writes "Report Date: dd/MM/yyyy" in 7-point Times, left-aligned at 20,18 points from
		    // the page's bottom-left corner.
		    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(chunk), 20, 18, 0);
	    	
	    }
	 
	    /**
	     * Fills out the total number of pages before the document is closed.
	     */
	    public void onCloseDocument(PdfWriter writer, @SuppressWarnings("unused") Document document) {
	        // At close the writer is already on the next page, so getPageNumber()-1 is the number
	        // of finished pages.
	        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                2, 2, 0);
	    }
	}
	
	@Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
 
        // Handles every request code the same way, including request 1, which is used to open the
        // PDF chooser.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Get the URI and query the content provider for the phone number
                Uri contactUri = data.getData();
                String[] projection = new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };
               
                // The query will only respond a cursor that has got a single record
                String whereClause = ContactsContract.CommonDataKinds.Phone._ID + "=?";
                
                // The last path segment of the returned contact URI is used as the Phone _ID, so
                // at most one row is expected.
                String[] selValue = new String[] { contactUri.getLastPathSegment() };
               
                Cursor cursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, whereClause, selValue, null);
               
                // Make sure we got a result
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        
                        String number = cursor.getString(cursor.getColumnIndex("data1"));
                        String name = cursor.getString(cursor.getColumnIndex("display_name"));
                        // Normalises the number: removes "-", "+91" and spaces, so "+91 12-34"
                        // becomes "1234". The result goes into the static
                        // CommonFunctions.txtMobile field.
                        String replace1 = number.replace("-", "");
                        String replace2 = replace1.replace("+91", "");
                        String r3=replace2.replace(" ","");
                        r3=r3.trim();
                        CommonFunctions.txtMobile.setText(r3);
                    }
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
	
	class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the inline progress layout until onPostExecute hides it.
			LayoutProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... aurl) {

			try {

				if (strYear.contains("First")) {
					// Joins each policy to its life-assured member. It drops PayMode codes 5 and 6
					// and PPT 1, and keeps DOC within FromDate to ToDate as a text comparison of
					// yyyy-MM-dd values.
					strQuery="Select distinct MemberName,PolicyNo,DOC,Plan,Term,PPT,SA,TotalPremium,FUPDate,PayMode,Agency_Primekey from Policies,FamilyMemberMaster where DOC BETWEEN '"+FromDate+"' AND '"+ToDate+"' AND paymode not in ('5','6') and ppt!=1 AND Policies.LA_Primekey=FamilyMemberMaster.PrimeKey AND FUPDATE!='"+FUPDate+"'";
					
					// No agency filter is added for "Select All" or for a selection of one
					// character or less. The selection is matched against AgencyName with quotes
					// doubled, and "Others" also matches the code '123456789'.
					if (!(cmbAgency.getSelectedItem().toString().contains("Select All") | (cmbAgency.getSelectedItem().toString().length()<=1))) {
						
						if (cmbAgency.getSelectedItem().toString().contains("Others")) {
							strQuery=strQuery + " And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"' Or AgencyCode='123456789'")+"";
					    } else {
					    	strQuery=strQuery + " And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"'")+"";
					    }
					}
					strQuery=strQuery + " Order by DOC";
					
				} else if (strYear.contains("Second")) {
					// Same query as the First branch. If strYear contains neither word, strQuery
					// keeps its previous value and is run again.
					strQuery="Select distinct MemberName,PolicyNo,DOC,Plan,Term,PPT,SA,TotalPremium,FUPDate,PayMode,Agency_Primekey from Policies,FamilyMemberMaster where DOC BETWEEN '"+FromDate+"' AND '"+ToDate+"' AND paymode not in ('5','6') and ppt!=1 AND Policies.LA_Primekey=FamilyMemberMaster.PrimeKey AND FUPDATE!='"+FUPDate+"'";
					
					if (!(cmbAgency.getSelectedItem().toString().contains("Select All") | (cmbAgency.getSelectedItem().toString().length()<=1))) {
						
						if (cmbAgency.getSelectedItem().toString().contains("Others")) {
							strQuery=strQuery + " And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"' Or AgencyCode='123456789'")+"";
					    } else {
					    	strQuery=strQuery + " And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"'")+"";
					    }
					}
					
					strQuery=strQuery + " Order by DOC";
				}
  
				fillList(strQuery);
				
			} catch (Exception e) {
				// An exception here ends the task quietly, and onPostExecute then shows whatever
				// list holds.
				e.getStackTrace();
			}
			
			return null;
	    	}
		
	    	protected void onProgressUpdate(String... progress) {
	    		Log.d("ANDRO_ASYNC",progress[0]);
	    	}

	    	@SuppressWarnings("deprecation")
	    	@Override
	    	protected void onPostExecute(String result) {
	    		
	    		if (LayoutProgress.isShown()) {
					LayoutProgress.setVisibility(View.GONE);
				}
	    		
	    		lblTotal.setText(""+list.size()+ " Policies Found");
	     	    // A new adapter over the full list replaces any filtered view, even if search text
	     	    // is still in the box.
	     	    adapter = new LapsationListCustomAdapter(LapsationActivity.this, R.id.listView, list,db,false);
	     	    listView.setAdapter(adapter);
	    	}
	}
	
	class AsyncProcessforPDF extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The modal dialog blocks input while the PDF is being written.
			showDialog(DIALOG_LOGIN_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {

			try {
				prcCreatePDF();
				
			} catch (Exception e) {
				dismissDialog(DIALOG_LOGIN_PROGRESS);
			}

			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {
			
			dismissDialog(DIALOG_LOGIN_PROGRESS);
			
			// The same lsNow name that prcCreatePDF used finds the file. prcCopyOpenPDF gives the
			// URI that is handed to the viewer.
			Uri uri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","Lapsation"+lsNow+".pdf");
		 	
			Intent intent = new Intent(Intent.ACTION_VIEW);
			
			intent.setDataAndType(uri, "application/pdf");
			// Grants the chosen viewer read access to the URI. Starting the chooser for a result
			// sends its reply to onActivityResult with request code 1.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		 	 
			intent = Intent.createChooser(intent, "Open File");
		 	 
			((Activity) context).startActivityForResult(intent,1);
		}
	}
}
