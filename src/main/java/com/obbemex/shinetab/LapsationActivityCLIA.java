/*
 * Lists insurance policies whose next premium is overdue, for policies with a commencement date
 * (DOC) inside a chosen calendar or financial year, and can export that list to a PDF. onCreate
 * works out the FromDate/ToDate window from the Year extra, opens both SQLite databases and fills
 * the agency spinner. Each spinner selection or period change runs DownloadFileAsyncLOADData. That
 * task queries PoliciesCLIA, prices each row (pending installments, late fee, tax, total and lost
 * commission via fnGetComm), keeps only rows overdue past a grace period and stores them in the
 * shared list field. That list feeds the ListView adapter, the search filter and
 * createReportTable, which AsyncProcessforPDF writes to a file and opens. connectDb must run
 * before populateagency and before any load, because db and dbMaster are only assigned there.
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
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class LapsationActivityCLIA extends Activity
{
	LapsationListCustomAdapter adapter;
	/**
	 * DB_PATH + DB_NAME is the working database that connectDb opens read-write. MASTER_DB is
	 * opened read-only and supplies the CommissionRates table that fnGetComm reads.
	 */
	private static final String DB_NAME = "datafile.sqlite";
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String MASTER_DB="mrtabledb.sqlite";
	
	RadioGroup rgbYear;
	ImageButton btnBackHeading,btnPDF,btnSearch;
	TextView lblTotal,lblHeading;
	LinearLayout LayoutProgress;
	ListView listView;
	Spinner cmbAgency;
	EditText txtSearchText;
	public static final int DIALOG_LOGIN_PROGRESS = 0;
	CommonFunctions clsFunctions= new CommonFunctions();
	Databasehelper dbHandler=new Databasehelper(this);
	GeneralClass gc=new GeneralClass();
	ArrayList<String> arrayAgency = new ArrayList<String>();
	ArrayAdapter<String> adapterA=null;
	String strType="";
	/**
	 * Comes from the caller's Year extra. The code only tests it for the substrings "First" and
	 * "Second", which pick both the date window and the DOC-to-FUP day range a row must fall in.
	 */
	String strYear="";
	/**
	 * FromDate and ToDate are yyyy-MM-dd bounds for the DOC filter, and curDate is today as
	 * dd/MM/yyyy. FUPDate is rewritten for every row, and the next query excludes rows whose
	 * FUPDATE equals its last value. StrSearch keeps the last search text.
	 */
	String FromDate="",strQuery="",ToDate="",FUPDate="",curDate="",StrSearch="";
	/**
	 * Per-row money figures, reused as scratch space for each cursor row. Only iTotalCommission
	 * carries over: it sums the lost commission across every row of every load.
	 */
	long iTotalPremium=0,iCommission,iPendingInst, iLateFee,iPremium,iLostComm,iSerTax,iTotalCommission;
	/**
	 * list holds the rows of the last load and is what the adapter, the search and the PDF read.
	 * list4Search is cleared and rebuilt from list on each search keystroke.
	 */
	ArrayList<LapsationListItems> list = new ArrayList<LapsationListItems>();
	ArrayList<LapsationListItems> list4Search = new ArrayList<LapsationListItems>();
	private SQLiteDatabase dbMaster;
	private SQLiteDatabase db;
	Context context;
	/**
	 * Display strings overwritten for every cursor row. Only Plan and unpaidfrom feed into the
	 * stored list items.
	 */
	String  PendingInst,LostComm,TotalPremium,Comm,MemName,PayMode, Premium, DOC,Plan,LateFee,unpaidfrom,AgName,QueryStr;
	Calendar cal;
	int mYear, mMonth, mDay;
	/**
	 * Used only for calculatePolicyValues, whose string array gives the arrears figures for a row.
	 */
	PolicyLoanActivity policyLoan= new PolicyLoanActivity();
	int iPinstallments=0;
	/**
	 * Accent colour shared by the PDF title text and the header cell backgrounds.
	 */
	BaseColor bColor=new BaseColor(0xff,0x7F, 0x27);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lapsation_clia);
		context=this;
		rgbYear=(RadioGroup)findViewById(R.id.rgbYear);
		btnBackHeading=(ImageButton)findViewById(R.id.btnBackHeading);
		cmbAgency=(Spinner)findViewById(R.id.cmbAgency);
		lblTotal=(TextView)findViewById(R.id.lblTotal);
		listView=(ListView)findViewById(R.id.listView);
		LayoutProgress=(LinearLayout)findViewById(R.id.LayoutProgress);
		lblHeading=(TextView)findViewById(R.id.lblHeading);
		lblPeriod=(TextView)findViewById(R.id.lblPeriod);
		btnPDF=(ImageButton)findViewById(R.id.btnPDF);
		btnSearch=(ImageButton)findViewById(R.id.btnSearch);
		txtSearchText=(EditText)findViewById(R.id.txtSearchText);
		
		// Both extras are used without a null check, so the strYear.contains calls below throw if
		// the caller did not pass Year.
		strType=getIntent().getStringExtra("Type");
		strYear=getIntent().getStringExtra("Year");
		
		// Replacing the VM policy with one built from an empty builder turns off all VM-level
		// StrictMode checks for the process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		
		cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH)+1;
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        
        // Builds today as zero-padded dd/MM/yyyy; for example, day 5 of month 3 gives "05/03/"
        // followed by the year. getDate and the per-row date parsing both rely on this exact form.
        curDate=(""+mDay).length()==1? "0"+mDay: ""+mDay;
		curDate=curDate+"/"+((""+mMonth).length()==1? "0"+mMonth: ""+mMonth)+"/"+mYear;
		
		// The first window is a calendar year: the current year for "First" and the previous year
		// otherwise. The radio group can later switch it to a financial year.
		if(strYear.contains("First"))
		{
			FromDate=mYear+"-01-01";
			ToDate=mYear+"-12-31";
		}
		else
		{
			FromDate=(mYear-1)+"-01-01";
			ToDate=(mYear-1)+"-12-31";
		}
		
		// This text is only a label; the queries use FromDate and ToDate directly.
		lblPeriod.setText("Period: (Jan "+dbHandler.ConvertToDate(FromDate)+"-Dec "+dbHandler.ConvertToDate(ToDate)+")");
		
		// The databases must be open before populateagency queries AgencyMasterCLIA. No load
		// starts here; loads come from the spinner and radio-group callbacks set up below.
		connectDb();
		populateagency();
		
		btnSearch.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Toggles the search box; showing it also focuses the box and asks for the soft
				// keyboard. Hiding it does not clear the typed text or the filter.
				if (txtSearchText.isShown())
				{
					txtSearchText.setVisibility(View.GONE);
				}
				else
				{
					txtSearchText.setVisibility(View.VISIBLE);
					txtSearchText.requestFocus();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
				}
			}		
		});
		
		txtSearchText.addTextChangedListener(new TextWatcher() 
		{

			public void afterTextChanged(Editable s) {}
					public void beforeTextChanged(CharSequence s, int start, int count,int after) 
					{
					}
			    	    
				    public void onTextChanged(CharSequence s, int start,int before, int count)
				    {
			    	    // Filters on every keystroke. A row matches when its HolderName or
			    	    // PolicyNo contains the typed text, compared in upper case, so "ab"
			    	    // matches a holder "Abel". The else-if adds a row at most once even when
			    	    // both fields match.
			    	    if(txtSearchText.getText().toString().length()>0)
				    		{
			    	    	list4Search.clear();
				    		for (int i = 0; i < list.size(); i++)
				    		{
				            	if (list.get(i).HolderName.toUpperCase().contains(txtSearchText.getText().toString().toUpperCase()))
		            			{
				            		list4Search.add(list.get(i));
		            			}
				            	else if (list.get(i).PolicyNo.toUpperCase().contains(txtSearchText.getText().toString().toUpperCase()))
		            			{
		            				list4Search.add(list.get(i));
		            			}
				        		
				    		}
				    		// A new adapter is built on each change instead of updating the old
				    		// one. An empty box rebinds the full list with its count.
				    		adapter = new LapsationListCustomAdapter(LapsationActivityCLIA.this, R.id.listView, list4Search,db,true);
				    		lblTotal.setText(adapter.getCount()+" Policies Found");
				    		listView.setAdapter(adapter);
				    		}
				    	else
				    	{
				    		adapter = new LapsationListCustomAdapter(LapsationActivityCLIA.this, R.id.listView, list,db,true);
				    		lblTotal.setText(adapter.getCount()+" Policies Found");
				    		listView.setAdapter(adapter);
				    	}
				    		
				    	StrSearch=txtSearchText.getText().toString();
						
						if(StrSearch.length()==0)
						{
							lblTotal.setText(adapter.getCount()+" Policies Found");
						}
				    }
		});
		
		btnPDF.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Exports the full loaded list, not the search results. An empty list shows a
				// toast and writes no file.
				if(list.size()>0)
				{
					try
					{
						// The PDF is built on a background thread, so this catch only sees
						// failures in starting the task.
						new AsyncProcessforPDF().execute("");
					}
				    catch(Exception ex)
				    {
				    	Toast.makeText(getBaseContext(),ex.toString(),Toast.LENGTH_LONG).show();
				    }				      
				}
				else
				{
					Toast.makeText(getBaseContext(),"No records available to generate pdf",Toast.LENGTH_LONG).show();
				}
			}
		});

		btnBackHeading.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				goBack();
			}
		});
		
		 rgbYear.setOnCheckedChangeListener(
			      new RadioGroup.OnCheckedChangeListener() 
			      {
			         public void onCheckedChanged(RadioGroup group, int checkedId) 
			         {
			             RadioButton rb=(RadioButton)group.findViewById(checkedId);
			        	 
			        	 // Radio text containing "Financial" selects an April-to-March year;
			        	 // anything else selects January to December. With today in February of
			        	 // year Y, "First" gives (Y-2)-04-01 to (Y-1)-03-31, while in May it gives
			        	 // (Y-1)-04-01 to Y-03-31. "Second" is one year earlier in each case.
			        	 if(rb.getText().toString().contains("Financial"))
			        	 {
			        		 if(strYear.contains("First"))
			        		 {
			        			 if(mMonth<=3)
			        			 {
			        				 FromDate=(mYear-2)+"-04-01";
			    					 ToDate=(mYear-1)+"-03-31";
			        			 }
			        			 else
			        			 {
			        				 FromDate=(mYear-1)+"-04-01";
			    					 ToDate=(mYear)+"-03-31";
			        			 }
			        		 }
			        		 else
			        		 {
			        			 if(mMonth<=3)
			        			 {
			        				 FromDate=(mYear-3)+"-04-01";
			    					 ToDate=(mYear-2)+"-03-31";
			        			 }
			        			 else
			        			 {
			        				 FromDate=(mYear-2)+"-04-01";
			    					 ToDate=(mYear-1)+"-03-31";
			        			 }
			        		 }
			        		 
			        		 lblPeriod.setText("Period: (April "+dbHandler.ConvertToDate(FromDate)+"-Mar "+dbHandler.ConvertToDate(ToDate)+")");
			        	 }
			        	 else
			        	 {
			        		 if(strYear.contains("First"))
			        		 {
			        			 FromDate=mYear+"-01-01";
			    				 ToDate=mYear+"-12-31";
			        		 }
			        		 else
			        		 {
			        			 FromDate=(mYear-1)+"-01-01";
			    				 ToDate=(mYear-1)+"-12-31";
			        		 }
			        		 
			        		 lblPeriod.setText("Period: (Jan "+dbHandler.ConvertToDate(FromDate)+"-Dec "+dbHandler.ConvertToDate(ToDate)+")");
			        	 }
			        	 
			        	 // AsyncTask instances run only once, so every period change creates and
			        	 // starts a fresh loader.
			        	 DownloadFileAsyncLOADData fx = new DownloadFileAsyncLOADData();
				 		 fx.execute();
			         }
			      });
			      
			      cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			      {
						public void onItemSelected(AdapterView<?> adapterView,View view, int i, long l) 
						{
							// Every agency selection starts a fresh load; the loader reads the
							// current selection itself when it builds its query.
							DownloadFileAsyncLOADData fx = new DownloadFileAsyncLOADData();
					 		fx.execute();
						}
						public void onNothingSelected(AdapterView<?> adapterView) 
						{

						}
			      });
	}
	
	/**
	 * Copies the file in 1 KB chunks until read reports no more bytes. Any IOException from
	 * opening, reading or writing propagates to the caller.
	 */
	public void copy(String src, String dst) throws IOException
	{
	    File src1 = new File(src);
	    File dst1 = new File(dst);

	    InputStream in = new FileInputStream(src1);
	    OutputStream out = new FileOutputStream(dst1);

	    byte[] buf = new byte[1024];
	    int len;
	    while ((len = in.read(buf)) > 0)
		{
	      out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}
	  
	/**
	 * Timestamp of the last PDF. prcCreatePDF sets it, and AsyncProcessforPDF.onPostExecute uses
	 * it to open the same file name.
	 */
	String lsNow="";
	private void prcCreatePDF() 
	{
		  try 
		  {
			    Time now = new Time(); 
				now.setToNow();
				// The file name is Lapsation plus ddMMyyyy_HHmm, so two exports in the same minute
				// write to one file; FileOutputStream overwrites it.
				lsNow=now.format("%d%m%Y_%H%M"); 
				
		  	    // getDir returns an app-private directory and creates it when needed; the PDF is
		  	    // written there.
		  	    File myFilesDir =new ContextWrapper(getApplicationContext()).getDir("", Context.MODE_PRIVATE);
		  	    if (!myFilesDir.exists()) 
		  	    {
		  	        myFilesDir.mkdir();
		  	    }
		  	    
		  	    File file = new File (myFilesDir, "Lapsation"+lsNow+".pdf");

		        OutputStream output = new FileOutputStream(file);
		        
		        // Landscape A4 gives room for the 10 or 11 columns. The page event must be
		        // registered before open so that TableHeader.onOpenDocument runs.
		        Document document = new Document(PageSize.A4.rotate());
				PdfWriter writer=PdfWriter.getInstance(document, output);
			  	writer.setPageEvent(new TableHeader());
				document.open();
				
		    	document.add(createReportTable());

		        // Closing the document flushes the PDF into the stream, which is then closed. Any
		        // exception from table building or writing ends up in the catch and is shown as a
		        // toast.
		        document.close();
		        output.close();
		  }
		  catch (Exception e) 
		  {
		        Toast.makeText(getBaseContext(),e.toString(),Toast.LENGTH_LONG).show();
		        e.printStackTrace();
		  }
	}
	
	/**
	 * Builds one table with a title row, a header row and one row per entry in list. The 11th
	 * column, Agency, exists only when the spinner shows "Select All". That test is repeated for
	 * the column count, the title span, the header, each row and the width array, and all of these
	 * must agree.
	 */
	public PdfPTable createReportTable()
	{
		PdfPTable table1=new PdfPTable(10);
		
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			table1=new PdfPTable(11);
		}
		else
		{
			table1=new PdfPTable(10);
		}
		
			   table1.setHorizontalAlignment(Element.ALIGN_LEFT);
			   table1.setWidthPercentage(100);
			   
			   // Title row: the activity heading in 24pt bold, spanning every column so the header
			   // cells start on the next row.
			   PdfPCell cell; { Font f2=FontFactory.getFont("Times-Bold",24);
			   f2.setColor(bColor);
		       Phrase ph2 = new Phrase(lblHeading.getText().toString(),f2);
		       
		       cell = new PdfPCell(new Phrase(ph2));
		       cell.setFixedHeight(38);
				cell.setUseAscender(true);
				cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		       if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		       {
		    	   cell.setColspan(11);
		       }
		       else
		       {
		    	   cell.setColspan(10);
		       }
		       table1.addCell(cell);
		       
		       // Header cells, in the same order the data rows fill them: Sr No, name with mobile,
		       // policy, plan, FUP, premium, installments, late fee, GST, pay premium, then Agency
		       // when present.
		       Font f3=FontFactory.getFont("Helvetica-Bold",9);
		       f3.setColor(BaseColor.WHITE);
		       Phrase ph3 = new Phrase("Sr No",f3);
		       cell = new PdfPCell(new Phrase(ph3));
		       cell.setBackgroundColor(bColor);
		       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			   cell.setUseAscender(true);
			   cell.setBorderColor(BaseColor.LIGHT_GRAY);
			   table1.addCell(cell);
			   
			   Font f4=FontFactory.getFont("Helvetica-Bold",9);
		       f4.setColor(BaseColor.WHITE);
		       Phrase ph4 = new Phrase("Name, Mobile",f4);
		       cell = new PdfPCell(new Phrase(ph4));
		       cell.setBackgroundColor(bColor);
		       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			   cell.setUseAscender(true);
			   cell.setBorderColor(BaseColor.LIGHT_GRAY);
			   table1.addCell(cell);
			   
			   Font f5=FontFactory.getFont("Helvetica-Bold",9);
		       f5.setColor(BaseColor.WHITE);
		       Phrase ph5 = new Phrase("Policy No",f5);
		       cell = new PdfPCell(new Phrase(ph5));
		       cell.setBackgroundColor(bColor);
		       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			   cell.setUseAscender(true);
			   cell.setBorderColor(BaseColor.LIGHT_GRAY);
			   table1.addCell(cell);
			   
			   Font f6=FontFactory.getFont("Helvetica-Bold",9);
		       f6.setColor(BaseColor.WHITE);
		       Phrase ph6 = new Phrase("Plan",f6);
		       cell = new PdfPCell(new Phrase(ph6));
		       cell.setBackgroundColor(bColor);
		       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			   cell.setUseAscender(true);
			   cell.setBorderColor(BaseColor.LIGHT_GRAY);
			   table1.addCell(cell);
			   
			   Font f7=FontFactory.getFont("Helvetica-Bold",9);
		       f7.setColor(BaseColor.WHITE);
		       Phrase ph7 = new Phrase("FUP",f7);
		       cell = new PdfPCell(new Phrase(ph7));
		       cell.setBackgroundColor(bColor);
		       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			   cell.setUseAscender(true);
			   cell.setBorderColor(BaseColor.LIGHT_GRAY);
			   table1.addCell(cell);
			   
			   Font f8=FontFactory.getFont("Helvetica-Bold",9);
		       f8.setColor(BaseColor.WHITE);
		       Phrase ph8 = new Phrase("Premium",f8);
		       cell = new PdfPCell(new Phrase(ph8));
		       cell.setBackgroundColor(bColor);
		       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			   cell.setUseAscender(true);
			   cell.setBorderColor(BaseColor.LIGHT_GRAY);
			   table1.addCell(cell);
			   
			   Font f9=FontFactory.getFont("Helvetica-Bold",9);
		       f9.setColor(BaseColor.WHITE);
		       Phrase ph9 = new Phrase("Inst.",f9);
		       cell = new PdfPCell(new Phrase(ph9));
		       cell.setBackgroundColor(bColor);
		       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			   cell.setUseAscender(true);
			   cell.setBorderColor(BaseColor.LIGHT_GRAY);
			   table1.addCell(cell);
			   
			   Font f10=FontFactory.getFont("Helvetica-Bold",9);
		       f10.setColor(BaseColor.WHITE);
		       Phrase ph10 = new Phrase("Late Fee",f10);
		       cell = new PdfPCell(new Phrase(ph10));
		       cell.setBackgroundColor(bColor);
		       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			   cell.setUseAscender(true);
			   cell.setBorderColor(BaseColor.LIGHT_GRAY);
			   table1.addCell(cell);

			   Font f11=FontFactory.getFont("Helvetica-Bold",9);
		       f11.setColor(BaseColor.WHITE);
		       Phrase ph11 = new Phrase("GST",f11);
		       cell = new PdfPCell(new Phrase(ph11));
		       cell.setBackgroundColor(bColor);
		       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			   cell.setUseAscender(true);
			   cell.setBorderColor(BaseColor.LIGHT_GRAY);
			   table1.addCell(cell);
			   
			   Font f12=FontFactory.getFont("Helvetica-Bold",9);
		       f12.setColor(BaseColor.WHITE);
		       Phrase ph12 = new Phrase("Pay Premium",f12);
		       cell = new PdfPCell(new Phrase(ph12));
		       cell.setBackgroundColor(bColor);
		       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			   cell.setUseAscender(true);
			   cell.setBorderColor(BaseColor.LIGHT_GRAY);
			   table1.addCell(cell);
			   
			   if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			   {
				   Font f13=FontFactory.getFont("Helvetica-Bold",9);
			       f13.setColor(BaseColor.WHITE);
			       Phrase ph13 = new Phrase("Agency",f13);
			       cell = new PdfPCell(new Phrase(ph13));
			       cell.setBackgroundColor(bColor);
			       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				   cell.setUseAscender(true);
				   cell.setBorderColor(BaseColor.LIGHT_GRAY);
				   table1.addCell(cell);
			   }
			   
				} int i =0;
		       Font f=FontFactory.getFont("Helvetica-Bold",10);
		       f.setColor(BaseColor.BLACK);
		       while(i<list.size())
		       {
		    	   // Serial numbers start at 1.
		    	   Phrase ph = new Phrase(""+(i+1),f);
		    	   cell = new PdfPCell(new Phrase(ph));
		    	   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				   cell.setUseAscender(true);
				   cell.setBorderColor(BaseColor.LIGHT_GRAY);
				   table1.addCell(cell);
				   // Looks up the mobile number by holder name; sqlEscapeString quotes the name
				   // for the SQL. The number is shown in brackets only when it is longer than one
				   // character and does not contain a run of seven zeros; otherwise only the name
				   // is printed.
				   String mobile=clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMasterCLIA Where MemberName="+DatabaseUtils.sqlEscapeString(list.get(i).HolderName));
				   if(mobile.length()>1 & mobile.contains("0000000")==false)
				   {
					   Phrase ph2 = new Phrase(" "+list.get(i).HolderName+" ("+mobile+")",f);
					   cell = new PdfPCell(new Phrase(ph2));
				   }
				   else
				   {
					   Phrase ph2 = new Phrase(" "+list.get(i).HolderName,f);
					   cell = new PdfPCell(new Phrase(ph2));
				   }
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				   cell.setUseAscender(true);
				   cell.setBorderColor(BaseColor.LIGHT_GRAY);
				   table1.addCell(cell);
				   
				   Phrase ph3 = new Phrase(" "+list.get(i).PolicyNo,f);
				   cell = new PdfPCell(new Phrase(ph3));
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				   cell.setUseAscender(true);
				   cell.setBorderColor(BaseColor.LIGHT_GRAY);
				   table1.addCell(cell);
				   
				   // replace removes every occurrence of the label, so a value such as "Plan:
				   // Plan: 3-20/15" prints as " 3-20/15".
				   Phrase ph4 = new Phrase(" "+list.get(i).Plan.replace("Plan: ", ""),f);
				   cell = new PdfPCell(new Phrase(ph4));
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				   cell.setUseAscender(true);
				   cell.setBorderColor(BaseColor.LIGHT_GRAY);
				   table1.addCell(cell);
				   
				   Phrase ph5 = new Phrase(list.get(i).FUP.replace("FUP Date: ", ""),f);
				   cell = new PdfPCell(new Phrase(ph5));
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				   cell.setUseAscender(true);
				   cell.setBorderColor(BaseColor.LIGHT_GRAY);
				   table1.addCell(cell);
				   
				   // Amount cells are right-aligned with two trailing spaces as padding. Each one
				   // strips two possible label texts, so either stored form prints as a bare
				   // number.
				   Phrase ph6 = new Phrase(" "+list.get(i).Premium.replace("Premium: ₹","").replace("SA:", "")+"  ",f);
				   cell = new PdfPCell(new Phrase(ph6));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				   cell.setUseAscender(true);
				   cell.setBorderColor(BaseColor.LIGHT_GRAY);
				   table1.addCell(cell);
				   
				   Phrase ph7 = new Phrase(list.get(i).Installment.replace("Installment: ","")+"  ",f);
				   cell = new PdfPCell(new Phrase(ph7));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				   cell.setUseAscender(true);
				   cell.setBorderColor(BaseColor.LIGHT_GRAY);
				   table1.addCell(cell);
				   
				   Phrase ph8 = new Phrase(list.get(i).Latefee.replace("Late Fee: ₹", "").replace("Commission:", "")+"  ",f);
				   cell = new PdfPCell(new Phrase(ph8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				   cell.setUseAscender(true);
				   cell.setBorderColor(BaseColor.LIGHT_GRAY);
				   table1.addCell(cell);
				   
				   Phrase ph9 = new Phrase(list.get(i).GST,f);
				   cell = new PdfPCell(new Phrase(ph9));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				   cell.setUseAscender(true);
				   cell.setBorderColor(BaseColor.LIGHT_GRAY);
				   table1.addCell(cell);
				   
				   Phrase ph10 = new Phrase(list.get(i).TotalPremium.replace("Total Premium: ₹", "").replace("GST Premium: ", ""),f);
				   cell = new PdfPCell(new Phrase(ph10));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				   cell.setUseAscender(true);
				   cell.setBorderColor(BaseColor.LIGHT_GRAY);
				   table1.addCell(cell);
				   
				   if(cmbAgency.getSelectedItem().toString().contains("Select All"))
				   {     
					   // For the Agency column, the policy's Agency_Primekey is read as a double
					   // and spliced into a second lookup for the AgencyCode. With the mobile
					   // lookup, that makes three queries per row in this mode.
					   double 	liAgencyCode=clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From PoliciesCLIA Where PolicyNo="+DatabaseUtils.sqlEscapeString(list.get(i).PolicyNo));
					   String 	AgencyCode=clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+liAgencyCode);
					   Phrase ph11 = new Phrase(" "+AgencyCode,f);
					   cell = new PdfPCell(new Phrase(ph11));
					   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					   cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
					   cell.setUseAscender(true);
					   cell.setBorderColor(BaseColor.LIGHT_GRAY);
					   table1.addCell(cell);
				   }

				  i++;
		       }
		      
		       // Relative widths, one per column. setWidths throws DocumentException when the
		       // array length differs from the table's column count; that exception is only
		       // printed and the widths stay unchanged.
		       float columnWidths[]=null;
		       if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			   {
		    	   columnWidths = new float[]{3f,30f,12f,8f,10f,6f,4f,6f,5f,8f,8f};
			   }
			   else
			   {
				   columnWidths = new float[]{3f,35f,12f,8f,10f,8f,5f,6f,5f,8f};
			   }
		       
		       try 
				{
		    	   table1.setWidths(columnWidths);
				} 
				catch (DocumentException e) 
				{
					
					e.printStackTrace();
				}
			return table1;
	}
	
	/**
	 * Managed dialog for showDialog(DIALOG_LOGIN_PROGRESS): a non-cancelable "Please Wait.."
	 * spinner shown while the PDF is built. Any other id gets null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch (id)
		{
			case DIALOG_LOGIN_PROGRESS:
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Please Wait..");
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			
			default:
				return null;
		}
	}
	
	ProgressDialog mProgressDialog;
	
	/**
	 * Fills list from the given query using the same per-row pricing and overdue filter as
	 * DownloadFileAsyncLOADData.doInBackground, but on the calling thread, and shows errors as a
	 * toast. The query must return columns 0 to 9 in the loader's order.
	 */
	private void fillList(String lsQuery)
	{
		try
		{
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			
			list.clear();
			
			Date dateMobile = null;Date dateNow = null;Date dateFup = null;
			Cursor c = db.rawQuery(lsQuery, null);
			c.moveToFirst();
			while (c.isAfterLast() == false)
			{
				PayMode = dbHandler.ConvetModefrmiNT(c.getString(9));FUPDate="FUP:  "+ dbHandler.ConvertToDate(c.getString(8));
				DOC = "DOC: "+ dbHandler.ConvertToDate(c.getString(2));Plan = "Plan: "+ c.getString(3)+ "-"+ c.getString(4)+ "/"+ c.getString(5);
				Premium = ("Premium: ₹ " +clsFunctions.fnIntwithComma(c.getString(7)));
				
				try
				{
					dateMobile = df.parse(dbHandler.ConvertToDate(c.getString(2)));
					dateFup = df.parse(dbHandler.ConvertToDate(c.getString(8)));
					dateNow = df.parse(curDate.replace("/", "-"));
				} 
				catch (ParseException e) 
				{
					e.printStackTrace();
				}
				
				// Whole days from DOC to FUP, used below to tell the "First" range from the
				// "Second" range.
				int daysBetween = (int)(dateFup.getTime() / 86400000L - (int)(dateMobile.getTime() / 86400000L));
				int yearsBetween=(int)(dateNow.getTime() / 86400000L - (int)(dateFup.getTime() / 86400000L))/365;
				
				String  lsPolicyno = c.getString(3),lsPaymode = PayMode.replace("ECS/SSS", "Mly").substring(0,1);
				
				DateTime dtEffectiveDate = new DateTime(dateMobile);
				String[] fars={"0.00","0.00"};
				if (!lsPaymode.equals("S"))
				{
					fars = policyLoan.calculatePolicyValues(lsPolicyno, lsPaymode, curDate,  dbHandler.ConvertToDate(c.getString(8)),
											 Double.parseDouble(c.getString(7)),dtEffectiveDate, Double.parseDouble(c.getString(5)));
				}
				
				iPinstallments=1;iPremium = Long.parseLong(c.getString(7));
				unpaidfrom=getDateDifference2(dateNow,dateFup).replace("-","");
				
				// A non-zero installment count selects the arrears branch, which also reads
				// fars[2], so the returned array must then have three entries.
				if(fars[0].equals("0.0")==false & fars[0].equals("0.00")==false )
				{
					iPinstallments = Integer.parseInt(fars[0].replace(".0", ""));
				    iLateFee = Math.round(Long.parseLong(fars[1].replace(".0", "")));
				    iTotalPremium=Integer.parseInt(fars[0].replace(".0", "")) * Integer.parseInt(c.getString(7));
				    iPendingInst = Long.parseLong(fars[0].replace(".0", ""));
				    iSerTax = Math.round(Long.parseLong(fars[2].replace(".0","")) - iLateFee -iTotalPremium);
				 }
				 else
				 {
				        iLateFee = 0;
				        iTotalPremium = (int) iPremium;
				        iSerTax = fnSreviceTax(c.getString(5), ""+iPremium,dateMobile, dateNow);
				 }
				 
				 LateFee = "Late Fee : ₹ " + clsFunctions.fnIntwithComma(""+ iLateFee);

				 iPremium = Long.parseLong(c.getString(7));
				 PendingInst = "Pending Inst. : " + iPinstallments;
				 
				 iTotalPremium=iTotalPremium+iSerTax+iLateFee;
				 TotalPremium = "Total Premium: ₹ "+ clsFunctions.fnIntwithComma(""+ (iTotalPremium+iSerTax+iLateFee));
				 
				 iCommission=fnGetComm(dbMaster, dateNow, dateMobile, dateFup,Integer.parseInt(c.getString(3)),Integer.parseInt(c.getString(4)),Integer.parseInt(c.getString(5)),""+PayMode.subSequence(0, 1),iPremium , iPinstallments);
				 LostComm = "Loss Comm. : ₹ "+ clsFunctions.fnIntwithComma(""+ iCommission);
				 iTotalCommission=iTotalCommission+iCommission;
				 
				 DateTime dt1 = null; DateTime dt2 = null;
			    	       
			    dt1 = getDate(dbHandler.ConvertToDate(c.getString(8)).replace("-", "/"));	
			    dt2 = getDate(curDate);
	    
				if(strYear.contains("Second") &(daysBetween>365 & daysBetween<730) && dt1.isBefore(dt2) )
				{	

					if(c.getString(9).equals("3") && Days.daysBetween(dt1,dt2).getDays()>15)
					{
						list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),"DOC: "+dbHandler.ConvertToDate(c.getString(2)),"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)),"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+ dbHandler.ConvertToDate(c.getString(8)),"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments, "Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),  ""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
					}
					else if(!c.getString(9).equals("3") && Days.daysBetween(dt1,dt2).getDays()>30)//Others
					{
						list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),"DOC: "+dbHandler.ConvertToDate(c.getString(2)),"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)),"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+  dbHandler.ConvertToDate(c.getString(8)),"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments, "Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),  ""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
					}
				}
				else if(strYear.contains("First") & (daysBetween<365 ) && dt1.isBefore(dt2))
				{		
					if(c.getString(9).equals("3") && Days.daysBetween(dt1,dt2).getDays()>15)
					{
						list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),"DOC: "+dbHandler.ConvertToDate(c.getString(2)),"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)),"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+ dbHandler.ConvertToDate(c.getString(8)),"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments, "Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),  ""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
					}
					else if(!c.getString(9).equals("3") && Days.daysBetween(dt1,dt2).getDays()>30)//Others
					{
						list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),"DOC: "+dbHandler.ConvertToDate(c.getString(2)),"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)),"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+ dbHandler.ConvertToDate(c.getString(8)),"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments, "Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),  ""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
					}
				}
				c.moveToNext();
			}

			c.close();
		}
		catch (Exception e)
		{
			Toast.makeText(getBaseContext(),e.toString(),Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Reloads list off the main thread. onPreExecute shows the inline progress layout, and
	 * doInBackground queries and prices the policies. onPostExecute, back on the main thread,
	 * binds a fresh adapter and updates the heading and the count.
	 */
	class DownloadFileAsyncLOADData extends AsyncTask<String, String, String>
	{
	    @Override
	    protected void onPreExecute() 
	    {
	        super.onPreExecute();
	        LayoutProgress.setVisibility(View.VISIBLE);
	    }

	    @Override
	    protected String doInBackground(String... aurl) 
	    {        
	    	try
			{
		    		// Column positions the loop reads: 0 MemberName, 1 PolicyNo, 2 DOC, 3 Plan, 4
		    		// Term, 5 PPT, 6 SA, 7 TotalPremium, 8 FUPDate, 9 PayMode, 10 Agency_Primekey.
		    		// Filters: DOC within FromDate..ToDate, pay modes 5 and 6 excluded, PPT not 1,
		    		// and FUPDATE unequal to FUPDate. Both year branches build the same text; if
		    		// strYear holds neither word, strQuery keeps its previous value.
		    		if(strYear.contains("First"))
		    		{
		    			strQuery ="Select distinct MemberName,PolicyNo,DOC,Plan,Term,PPT,SA,TotalPremium,FUPDate,PayMode,Agency_Primekey from PoliciesCLIA,FamilyMemberMasterCLIA where DOC BETWEEN '"+FromDate+"' AND '"+ToDate+"' AND paymode not in ('5','6') and ppt!=1 AND PoliciesCLIA.LA_Primekey=FamilyMemberMasterCLIA.PrimeKey AND FUPDATE!='"+FUPDate+"'";

		    			// The agency filter is skipped for "Select All" or for a selection of at
		    			// most one character. Otherwise the selected text is matched against
		    			// AgencyCode to find a PrimeKey. A selection containing "Others" also
		    			// matches AgencyCode '123456789' in that lookup.
		    			if(!(cmbAgency.getSelectedItem().toString().contains("Select All")|cmbAgency.getSelectedItem().toString().length()<=1 ))
		    			{
		    				if(cmbAgency.getSelectedItem().toString().contains("Others"))
	    					{
		    					strQuery = strQuery+" And PoliciesCLIA.Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMasterCLIA Where AgencyCode="+DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString())+" Or AgencyCode='123456789'");
	    					}
		    				else
		    				{
		    					strQuery = strQuery+" And PoliciesCLIA.Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMasterCLIA Where AgencyCode="+DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString()));
		    				}
		    			}

		    			// Ordering by DOC sets the row order of both the list and the PDF.
		    			strQuery = strQuery+" Order by DOC";
		    		}
		    		else if(strYear.contains("Second"))
		    		{
		    			strQuery ="Select distinct MemberName,PolicyNo,DOC,Plan,Term,PPT,SA,TotalPremium,FUPDate,PayMode,Agency_Primekey from PoliciesCLIA,FamilyMemberMasterCLIA where DOC BETWEEN '"+FromDate+"' AND '"+ToDate+"' AND paymode not in ('5','6') and ppt!=1 AND PoliciesCLIA.LA_Primekey=FamilyMemberMasterCLIA.PrimeKey AND FUPDATE!='"+FUPDate+"'";

		    			if(!(cmbAgency.getSelectedItem().toString().contains("Select All")|cmbAgency.getSelectedItem().toString().length()<=1 ))
		    			{
		    				if(cmbAgency.getSelectedItem().toString().contains("Others"))
	    					{
		    					strQuery = strQuery+" And PoliciesCLIA.Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMasterCLIA Where AgencyCode="+DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString())+" Or AgencyCode='123456789'");
	    					}
		    				else
		    				{
		    					strQuery = strQuery+" And PoliciesCLIA.Agency_Primekey="+ clsFunctions.GETSINGLEDbl(db,"Select PrimeKey From AgencyMasterCLIA Where AgencyCode="+DatabaseUtils.sqlEscapeString(cmbAgency.getSelectedItem().toString()));
		    				}
		    			}

		    			strQuery = strQuery+" Order by DOC";
		    		}
			    					    	
				try
			    {    
			    	    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						
			    	    Date dateMobile = null;Date dateNow = null;Date dateFup = null;
			    	    
			    	    // Cleared before the query so a reload replaces the rows rather than
			    	    // appending to them.
			    	    list.clear();
			    	    
			    	    Cursor c = db.rawQuery(strQuery, null);
						c.moveToFirst();
						while (c.isAfterLast() == false)
						{
							// These shared fields are overwritten for every row. After the loop,
							// FUPDate holds the last row's "FUP:  " text, which the next load's
							// FUPDATE!= clause compares against.
							PayMode = dbHandler.ConvetModefrmiNT(c.getString(9));FUPDate="FUP:  "+ dbHandler.ConvertToDate(c.getString(8));
							DOC = "DOC: "+ dbHandler.ConvertToDate(c.getString(2));Plan = "Plan: "+ c.getString(3)+ "-"+ c.getString(4)+ "/"+ c.getString(5);
							Premium = ("Premium: ₹ " +clsFunctions.fnIntwithComma(c.getString(7)));
							
							// DOC, FUP and today are parsed as dd-MM-yyyy. A ParseException is
							// only printed and leaves the previous row's dates, or null on the
							// first row. A null date makes the subtraction below throw, which ends
							// the whole load in the outer catch.
							try
							{
								dateMobile = df.parse(dbHandler.ConvertToDate(c.getString(2)));
								dateFup = df.parse(dbHandler.ConvertToDate(c.getString(8)));
								dateNow = df.parse(curDate.replace("/", "-"));
							} 
							catch (ParseException e) 
							{
								e.printStackTrace();
							}
							
							// Whole days from DOC to FUP, using integer day numbers (milliseconds
							// / 86400000). For example, a FUP 400 days after DOC passes the
							// "Second" range 366-729 but not the "First" limit below 365; exactly
							// 365 fits neither.
							int daysBetween = (int)(dateFup.getTime() / 86400000L - (int)(dateMobile.getTime() / 86400000L));
							int yearsBetween=(int)(dateNow.getTime() / 86400000L - (int)(dateFup.getTime() / 86400000L))/365;
							
							// Pay-mode letter for the arrears call. "ECS/SSS" is first rewritten
							// to "Mly" so it yields "M"; any other mode gives its own first
							// letter. Rows whose letter is "S" skip calculatePolicyValues and keep
							// the {"0.00","0.00"} default.
							String  lsPolicyno = c.getString(3),lsPaymode = PayMode.replace("ECS/SSS", "Mly").substring(0,1);
							
							DateTime dtEffectiveDate = new DateTime(dateMobile);
							String[] fars={"0.00","0.00"};
							if (!lsPaymode.equals("S"))
							{
								fars = policyLoan.calculatePolicyValues(lsPolicyno, lsPaymode, curDate,  dbHandler.ConvertToDate(c.getString(8)),
														 Double.parseDouble(c.getString(7)),dtEffectiveDate, Double.parseDouble(c.getString(5)));
							}
							
							// Defaults: one pending installment and the row's premium. unpaidfrom
							// is the today-to-FUP period with minus signs removed, so "-1 Year,-2
							// Months," becomes "1 Year,2 Months,".
							iPinstallments=1;iPremium = Long.parseLong(c.getString(7));
							unpaidfrom=getDateDifference2(dateNow,dateFup).replace("-","");
							
							// Arrears branch: fars[0] is the installment count, fars[1] the late
							// fee, and fars[2] a total from which tax is derived. Removing ".0"
							// lets the integer parsers read the text. For example, fars
							// {"2.0","150.0","10450.0"} with premium 5000 gives late fee 150,
							// premium part 10000 and tax 10450 - 150 - 10000 = 300.
							if(fars[0].equals("0.0")==false & fars[0].equals("0.00")==false )
							{
								iPinstallments = Integer.parseInt(fars[0].replace(".0", ""));
							    iLateFee = Math.round(Long.parseLong(fars[1].replace(".0", "")));
							    iTotalPremium=Integer.parseInt(fars[0].replace(".0", "")) * Integer.parseInt(c.getString(7));
							    iPendingInst = Long.parseLong(fars[0].replace(".0", ""));
							    iSerTax = Math.round(Long.parseLong(fars[2].replace(".0","")) - iLateFee -iTotalPremium);
							 }
							 else
							 {
							        // With no arrears count, the row is priced as one premium with
							        // no late fee, and the tax comes from fnSreviceTax on that
							        // premium.
							        iLateFee = 0;
							        iTotalPremium = (int) iPremium;
							        iSerTax = fnSreviceTax(c.getString(5), ""+iPremium,dateMobile, dateNow);
							 }
							 
							 LateFee = "Late Fee : ₹ " + clsFunctions.fnIntwithComma(""+ iLateFee);

							 iPremium = Long.parseLong(c.getString(7));
							 PendingInst = "Pending Inst. : " + iPinstallments;
							 
							 // iTotalPremium becomes premium part plus tax plus late fee, and this
							 // value goes into the list item; in the example above, 10000 + 300 +
							 // 150 = 10450.
							 iTotalPremium=iTotalPremium+iSerTax+iLateFee;
							 TotalPremium = "Total Premium: ₹ "+ clsFunctions.fnIntwithComma(""+ (iTotalPremium+iSerTax+iLateFee));
							 
							 // Lost commission for the row, rated from dbMaster. Columns 3, 4 and
							 // 5 must parse as integers, or the row throws and ends the load. The
							 // mode here is the untranslated first letter, so an "E" reaches
							 // fnGetComm, which maps it to "M".
							 iCommission=fnGetComm(dbMaster, dateNow, dateMobile, dateFup,Integer.parseInt(c.getString(3)),Integer.parseInt(c.getString(4)),Integer.parseInt(c.getString(5)),""+PayMode.subSequence(0, 1),iPremium , iPinstallments);
							 LostComm = "Loss Comm. : ₹ "+ clsFunctions.fnIntwithComma(""+ iCommission);
							 iTotalCommission=iTotalCommission+iCommission;
							 
							 DateTime dt1 = null; DateTime dt2 = null;
						    	       
						    // dt1 is the FUP and dt2 is today, both parsed as dd/MM/yyyy by
						    // getDate.
						    dt1 = getDate(dbHandler.ConvertToDate(c.getString(8)).replace("-", "/"));	
						    dt2 = getDate(curDate);
	    	    
							// A row is kept only when its DOC-to-FUP day count fits the chosen
							// year and the FUP has already passed. Pay-mode code "3" then needs
							// more than 15 days since the FUP, and every other code more than 30.
							// A FUP 20 days ago is therefore kept for code 3 but not for others. &
							// binds tighter than &&, so the year test and the range test combine
							// first.
							if(strYear.contains("Second") &(daysBetween>365 & daysBetween<730) && dt1.isBefore(dt2) )
							{	

								if(c.getString(9).equals("3") && Days.daysBetween(dt1,dt2).getDays()>15)
								{
									// Each kept row is stored as labelled display strings with
									// comma-formatted amounts; the adapter, the search and the PDF
									// read these strings back.
									list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),"DOC: "+dbHandler.ConvertToDate(c.getString(2)),"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)),"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+ dbHandler.ConvertToDate(c.getString(8)),"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments, "Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),  ""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
								}
								else if(!c.getString(9).equals("3") && Days.daysBetween(dt1,dt2).getDays()>30)//Others
								{
									list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),"DOC: "+dbHandler.ConvertToDate(c.getString(2)),"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)),"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+  dbHandler.ConvertToDate(c.getString(8)),"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments, "Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),  ""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
								}
							}
							else if(strYear.contains("First") & (daysBetween<365 ) && dt1.isBefore(dt2))
							{		
								if(c.getString(9).equals("3") && Days.daysBetween(dt1,dt2).getDays()>15)
								{
									list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),"DOC: "+dbHandler.ConvertToDate(c.getString(2)),"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)),"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+ dbHandler.ConvertToDate(c.getString(8)),"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments, "Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),  ""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
								}
								else if(!c.getString(9).equals("3") && Days.daysBetween(dt1,dt2).getDays()>30)//Others
								{
									list.add(new LapsationListItems(""+c.getString(0),""+c.getString(1),"DOC: "+dbHandler.ConvertToDate(c.getString(2)),"Plan: "+Plan,"SA: ₹ "+clsFunctions.fnIntwithComma(c.getString(6)),"Premium: ₹ "+clsFunctions.fnIntwithComma(""+iPremium),"FUP Date: "+ dbHandler.ConvertToDate(c.getString(8)),"Pay Mode: "+PayMode,"Total Premium: ₹ "+clsFunctions.fnIntwithComma(""+iTotalPremium),"Loss Commission: "+clsFunctions.fnIntwithComma(""+iCommission),"Installment: "+iPinstallments, "Late Fee: ₹ "+clsFunctions.fnIntwithComma(""+iLateFee),  ""+clsFunctions.fnIntwithComma(""+iSerTax),""+unpaidfrom));
								}
							}
							c.moveToNext();
						}

						c.close();
			    }
				catch (Exception e) 
				{
					// An exception, such as a number that does not parse or a null date, stops the
					// load here. Rows added before it stay in list and are shown.
					e.printStackTrace();
				}
			}
			catch (Exception e) 
			{
				 e.printStackTrace();
			}
			return null;
	    }

	    @Override
	    protected void onProgressUpdate(String... progress) 
	    {
	         Log.d("ANDRO_ASYNC",progress[0]);
	    }

	    @Override
	    protected void onPostExecute(String unused) 
	    {
	    	// The heading is the Year extra plus " Lapsation", and a new adapter is bound to the
	    	// current list. Text already in the search box is not applied again until it changes.
	    	lblHeading.setText(strYear+" Lapsation");
	    	
			lblTotal.setText(list.size()+" Policies Found");
	    	
	    	if(LayoutProgress.isShown())
	    	{
	    		LayoutProgress.setVisibility(View.GONE);
	    	}
	    	adapter = new LapsationListCustomAdapter(LapsationActivityCLIA.this, R.id.listView, list,db,true);
	    	listView.setAdapter(adapter);
	    	adapter.notifyDataSetChanged();
	    }
	}
	
	/**
	 * Estimates the lost commission for one policy. pdtToday is today, pdtDOC the DOC and pdtFUP the
	 * FUP. The branch is chosen by whole years from DOC to FUP. Each branch reads CommissionRates
	 * for a fixed policy-year band, matched on plan key, PPT range and mode letter, and a missing
	 * rate row makes that part 0.
	 */
	private long fnGetComm(SQLiteDatabase pDb, Date pdtToday, Date pdtDOC,
            Date pdtFUP, int pliPlanKey, int pliTerm, int pliPPT,
            String pstrMode, long pdblModalPrem, int pliYearsPaid)
    {
		Cursor d=null;
		int epolnmonths;int epoldays;
		double FinalRate=0,Rate1=0,Rate2=0,Rate3=0,Rate5=0,Renewal=0;
		String lsm=pstrMode;
		
		// "E" mode is rated as monthly, so CommissionRates is queried with mode 'M'.
		if(pstrMode.contains("E")){lsm="M";}
		
		// days elapsed since the FUP date
		epoldays=(int)(pdtToday.getTime() / 86400000L - (int)(pdtFUP.getTime() / 86400000L));
		epolnmonths = Math.round(epoldays / 30);
		
		// Integer division truncates before Math.round sees the value. For example, 400 days past
		// the FUP gives liPolicyYear 400 / 365 + 1 = 2.
		int liPolicyYear=Math.round(epoldays / 365)+1;
		
		// Whole years from DOC to FUP pick the branch: under 365 days gives 0, 365-729 gives 1,
		// 730-1094 gives 2, and anything larger takes the last branch.
		int liFRemyears=Math.round((int)(pdtFUP.getTime() / 86400000L - (int)(pdtDOC.getTime() / 86400000L)) /365);

        if (liFRemyears == 0)
        {
        	// Year-0 branch: the policy-year-1 rate as a percentage of the modal premium, times
        	// the installments due. Premium 1000 at rate 25 with 2 installments gives 500. Rate5
        	// then adds 0.4 per installment on top, 500 + 500*0.4*2 = 900, and clearing Rate1
        	// leaves Rate5 as the result.
        	d=pDb.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+pliPlanKey+" and frmterm<="+pliPPT+" and toterm>= "+pliPPT+" and mode='"+lsm+"' and frmpolicyyear<=1 and topolicyyear>=1", null);
            int li = d.getCount();
            d.moveToFirst();
            // No matching rate row leaves this part at 0; getString is only called when the cursor
            // has a row.
            if (li<1)
            {
                Rate1 = 0;
            }
            else
            {
                Rate1 = ((double)pdblModalPrem * Double.parseDouble(d.getString(0))) / 100;
                
            }
            
            Rate1 = Rate1 * pliYearsPaid;
            Rate3 = 0;
            Rate5 = Rate1 + Rate1 * 0.4 * pliYearsPaid;
            Rate1 = 0;
        }
        else if(liFRemyears==1)
        {
        	// Year-1 branch: the policy-year-2 rate on the modal premium, scaled by the
        	// installments left in that year.
        	d=pDb.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+pliPlanKey+" and frmterm<="+pliPPT+" and toterm>= "+pliPPT+" and mode='"+lsm+"' and frmpolicyyear<=2 and topolicyyear>=2", null);
            int li = d.getCount();int liUnExpiredYears;
            d.moveToFirst();
            if (li<1)
            {
                Rate1 = 0;
            }
            else
            {
                Rate1 = ((double)pdblModalPrem * Double.parseDouble(d.getString(0))) / 100;
                
            }
            

            // Installments left: months from DOC to FUP (days / 30) subtracted from the
            // installments per year (2 for H, 4 for Q, 12 for M, otherwise 1). For example, 450
            // days gives 15 months: H gives 2 - 2 = 0, while Q gives 4 - 5 = -1, which the check
            // below turns into 1.
            int liRemMonths=Math.round((int)(pdtFUP.getTime() / 86400000L - (int)(pdtDOC.getTime() / 86400000L))/30);
            if (lsm.contains("H"))
            {
                liUnExpiredYears = 2 - Math.round(liRemMonths / 6);
            }

            else if (lsm.contains("Q"))
            {
                liUnExpiredYears = 4 - Math.round(liRemMonths / 3);
            }
            else if (lsm.contains("M"))
            {
                liUnExpiredYears = 12 - Math.round(liRemMonths / 1);
            }
            else
            {
                liUnExpiredYears = 1;
            }
            if (liUnExpiredYears < 0) //when last installment unexpired days are -ve
            {
                liUnExpiredYears = 1;
            }
            Rate1 = Rate1 * liUnExpiredYears;
            d.close();

            
            // Same year-2 rate, applied to the annual figure from fnAnnualPremium. It is added to
            // Rate1 only when liPolicyYear exceeds 2.
            d=pDb.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+pliPlanKey+" and frmterm<="+pliPPT+" and toterm>= "+pliPPT+" and mode='"+lsm+"' and frmpolicyyear<=2 and topolicyyear>=2", null);
            li = d.getCount();
            d.moveToFirst();
            if (li<1)
            {
                Rate2 = 0;
            }
            else
            {
                Rate2 = (clsFunctions.fnAnnualPremium(pdblModalPrem,lsm) * Double.parseDouble(d.getString(0))) / 100;
            }
            if (liPolicyYear > 2)
            {
                Rate1 = Rate1 + Rate2;
            }

            // Installments beyond one year's worth: pliYearsPaid minus the installments per year.
            // For example, 14 monthly installments leave 2; the result can be negative.
            if (lsm.contains("H"))
            {
                liUnExpiredYears = pliYearsPaid - 2;
            }
            else if (lsm.contains("Q"))
            {
                liUnExpiredYears = pliYearsPaid - 4;
            }
            else if (lsm.contains("M"))
            {
                liUnExpiredYears = pliYearsPaid - 12;
            }
            else
            {
                liUnExpiredYears = pliYearsPaid - 1;
            }
            d.close();

            
            // Policy-year-4 rate on the modal premium, times those extra installments. It counts
            // only when liPolicyYear is above 2; otherwise Rate3 stays 0. Rate5 plays no part in
            // this branch.
            d=pDb.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+pliPlanKey+" and frmterm<="+pliPPT+" and toterm>= "+pliPPT+" and mode='"+lsm+"' and frmpolicyyear<=4 and topolicyyear>=4", null);
            li = d.getCount();
            d.moveToFirst();
            if (li<1)
            {
                Rate2 = 0;
            }
            else
            {
                Rate2 = ((double)pdblModalPrem * Double.parseDouble(d.getString(0))) / 100;
            }
            if ((liPolicyYear - 2) > 0)
            {
                Rate3 = Rate2 * liUnExpiredYears;
            }
            d.close();
            Rate5 = 0;
        }
        else if(liFRemyears==2)
        {
        	// Year-2 branch: the policy-year-3 rate, scaled by the installments left in that year,
        	// computed as in the year-1 branch.
        	d=pDb.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+pliPlanKey+" and frmterm<="+pliPPT+" and toterm>= "+pliPPT+" and mode='"+lsm+"' and frmpolicyyear<=3 and topolicyyear>=3", null);
            int li = d.getCount();int liUnExpiredYears;
            d.moveToFirst();
            if (li<1)
            {
                Rate1 = 0;
            }
            else
            {
                Rate1 = ((double)pdblModalPrem * Double.parseDouble(d.getString(0))) / 100;
                
            }

            int liRemMonths=Math.round((int)(pdtFUP.getTime() / 86400000L - (int)(pdtDOC.getTime() / 86400000L))/30);
            if (lsm.contains("H"))
            {
                liUnExpiredYears = 2 - Math.round(liRemMonths / 6);
            }

            else if (lsm.contains("Q"))
            {
                liUnExpiredYears = 4 - Math.round(liRemMonths / 3);
            }
            else if (lsm.contains("M"))
            {
                liUnExpiredYears = 12 - Math.round(liRemMonths / 1);
            }
            else
            {
                liUnExpiredYears = 1;
            }
            if (liUnExpiredYears < 0) //when last installment unexpired days are -ve
            {
                liUnExpiredYears = 1;
            }
            Rate1 = Rate1 * liUnExpiredYears;
            d.close();
            
            
            // Policy-year-4 rate times all installments due. It is added once the FUP is at least
            // 365 days past, because only then is liPolicyYear - 1 positive.
            d=pDb.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+pliPlanKey+" and frmterm<="+pliPPT+" and toterm>= "+pliPPT+" and mode='"+lsm+"' and frmpolicyyear<=4 and topolicyyear>=4", null);
            li = d.getCount();
            d.moveToFirst();
            if (li<1)
            {
                Rate2 = 0;
            }
            else
            {
                Rate2 = ((double)pdblModalPrem * Double.parseDouble(d.getString(0))) / 100;
            }
            if ((liPolicyYear - 1) > 0)
            {
                Rate3 = Rate2 * pliYearsPaid;
            }
            d.close();
            Rate5 = 0;
        }
        else
        {
        	// Three or more years from DOC to FUP: only the policy-year-4 rate times the
        	// installments due. For example, premium 2000 at rate 5 with 3 installments gives 100
        	// * 3 = 300.
        	d=pDb.rawQuery("Select Rate from CommissionRates where Plans_Primekey="+pliPlanKey+" and frmterm<="+pliPPT+" and toterm>= "+pliPPT+" and mode='"+lsm+"' and frmpolicyyear<=4 and topolicyyear>=4", null);
            int li = d.getCount();
            d.moveToFirst();
            if (li<1)
            {
                Rate3 = 0;
            }
            else
            {
                Rate3 = ((double)pdblModalPrem * Double.parseDouble(d.getString(0))) / 100;
            }

            Rate3 = Rate3 * pliYearsPaid;
            d.close();
            Rate1 = 0;
            Rate5 = 0;
        }

        // Rate1, Rate3 and Rate5 are summed and rounded to a whole amount; Renewal stays at its
        // initial 0 in this method.
        FinalRate = Rate1 + Rate3 + Rate5;

        return Math.round(FinalRate + Renewal);
    }
	
	/**
	 * Tax on one premium. Callers pass the PPT, the premium, the DOC
	 * and today. The percentage comes from GeneralClass, using a first-year or
	 * later-year rate.
	 */
	private  long fnSreviceTax(String pPPT, String pPremium, Date pdtDOC, Date pdtToday)
	{
			int epoldays,epolyears,policyyear;
			// Date.getYear counts from 1900, so i is the DOC's calendar year. A DOC year before
			// 2014 leaves the percentage at 0 and returns 0 tax.
			int ToYear=pdtDOC.getYear();
			int i = ToYear + 1900;
			double STamt = 0;
			epoldays=(int)(pdtToday.getTime() / 86400000L - (int)(pdtDOC.getTime() / 86400000L));
			epolyears = epoldays / 365;
		    
		    // The policy year is the whole 365-day years from DOC to today, plus one: 200 days
		    // gives year 1 and 400 days gives year 2. Year 1 and later years ask for separate
		    // percentages.
		    policyyear = epolyears == 0 ? 1 : epolyears + 1;

		    if (i >= 2014)
		    {
		    	if (policyyear == 1)
		    	{
		    		STamt = gc.prcSTaxPercentage(pPPT,1);
		    	}
		    	else
		    	{
		    		STamt=gc.prcSTaxPercentage(pPPT, 2);
		    	}
	        }
		    // The returned value is used as a percentage of the premium, then rounded; a
		    // percentage of 2 on 5000 gives 100. A premium string that is not a number throws
		    // NumberFormatException.
		    return Math.round(Double.parseDouble(pPremium)*STamt/100);
	}
	
	/**
	 * Follows fnSreviceTax's policy-year rule, but asks prcSTaxPercentageRevival for the
	 * percentage and has no DOC-year cut-off. It returns the rounded tax on the given late fee.
	 */
	private long fnSTaxOnLateFee(String pPPT, String pLateFee, Date pdtDOC, Date pdtToday)
	{
			int epoldays,epolyears,policyyear;
    		Double STamt = 0.00;
    		
    		epoldays=(int)(pdtToday.getTime() / 86400000L - (int)(pdtDOC.getTime() / 86400000L));
    		epolyears = (epoldays) / 365;
    	    policyyear = epolyears == 0 ? 1 : epolyears + 1;
    	    
    	    if (policyyear == 1)
    	    {
    			STamt = gc.prcSTaxPercentageRevival(pPPT,1);
    		}
    		else
    		{
    			STamt=gc.prcSTaxPercentageRevival(pPPT, 2);
    		}
        
    	    return Math.round((Double.parseDouble(pLateFee))*STamt/100);
	}
	
	/**
	 * Renders the period from d1 to d2 as text such as "1 Year,2 Months,10 days". Zero years or
	 * months are left out, and an all-zero period gives "0 days". When d2 is earlier, every part
	 * is negative, so callers passing (today, FUP) get minus signs, which the loaders strip.
	 */
	public static String getDateDifference2(Date d1,Date d2)
    {
       //create two dates  
       DateTime dt1 = new DateTime(d1);
       DateTime dt2 = new DateTime(d2);
       String str= ""; 
       
       Period p = new Period(dt1, dt2);
       
       PeriodFormatter formatter = new PeriodFormatterBuilder()
       	   .appendYears()
           .appendSuffix(" Year,", " Years,")
           .appendMonths()
           .appendSuffix(" Month,", " Months,")
           .printZeroNever()
           .toFormatter();
       
       str = formatter.print(p);
       
       // Period splits days into weeks plus days, so the weeks are folded back in: 2 weeks and 3
       // days gives 17. The formatter prints no day field, so the day text is appended whenever
       // this count is non-zero. Exactly ±1 gets " day "; other counts get " days".
       int days = p.getDays()+p.getWeeks()*7;  
       
       if (Math.abs(days)>0 & str.contains("days")==false)
       {
    	   str = str + days + ((Math.abs(days))==1?" day ":" days");
       }
   
       if (p.getYears()==0 && p.getMonths()==0 && days==0)
          str = "0 days";
       
       return str;
    }
	
	/**
	 * Parses strict dd/MM/yyyy text. Joda throws IllegalArgumentException for any other form,
	 * which in the loader ends the load.
	 */
	public DateTime getDate(String DOB1)
	{
		   DateTime dt1 = null;
	       DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/yyyy");
	      
	       dt1 = DateTime.parse(DOB1, fmt);
	       
	       return dt1;
	}
	
	/**
	 * Builds the PDF in the background while a modal progress dialog is shown, then offers the
	 * file to a viewer through a chooser.
	 */
	class AsyncProcessforPDF extends AsyncTask<String, String, String> 
	{
		    @Override
		    protected void onPreExecute() 
		    {
		        super.onPreExecute();
		        showDialog(DIALOG_LOGIN_PROGRESS);
		    }

		    @Override
		    protected String doInBackground(String... aurl)
		    {        
		    		try
				    {
				    	  // Runs table building and file writing off the main thread;
				    	  // createReportTable reads the spinner selection and list as they stand
				    	  // at this moment.
				    	  prcCreatePDF();
				    }
				    catch (Exception e) 
				    { 				 
				    	dismissDialog(DIALOG_LOGIN_PROGRESS);
				    }
				
				return null;
		    }

		    @Override
		    protected void onProgressUpdate(String... progress) 
		    {
		         Log.d("ANDRO_ASYNC",progress[0]);
		    }

		    @Override
		    protected void onPostExecute(String unused) 
		    {
		    	// Back on the main thread, the dialog is closed and prcCopyOpenPDF turns the saved
		    	// file name into a Uri. The name must match the one prcCreatePDF wrote, which the
		    	// shared lsNow keeps in step.
		    	dismissDialog(DIALOG_LOGIN_PROGRESS);
		    	
		    	Uri path=clsFunctions.prcCopyOpenPDF(getApplicationContext(),"", "Lapsation"+lsNow+".pdf");
		    
				Intent intent = new Intent(Intent.ACTION_VIEW);  
		        intent.setDataAndType(path, "application/pdf");
		        
		        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the Uri. The chooser
		        // starts with request code 1, so its result is delivered to onActivityResult.
		        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        Intent intentEmail = Intent.createChooser(intent,"Open File");
		        
		        ((Activity) context).startActivityForResult(intentEmail , 1);
		    }
	}
	
	/**Start of Footer**/
	class TableHeader extends PdfPageEventHelper 
	{
		String header;
		
		 /**
		  * A 30x16 template created when the document opens; onCloseDocument writes the final page
		  * count into it.
		  */
		 PdfTemplate total;


		 public void setHeader(String header) 
		 {
		       this.header = header;
		 }
		 
		 @Override
		 public void onOpenDocument(PdfWriter writer, Document document)
		 {
		       total = writer.getDirectContent().createTemplate(30, 16);
		 }

		 @Override
		 public void onEndPage(PdfWriter writer, Document document) 
		 {
			    // Runs after each page. It prints "Report Date: dd/MM/yyyy" in 7pt Times at x=20,
			    // y=18 from the bottom-left corner, using the date at the moment that page ends.
			    Calendar cal1 = Calendar.getInstance();
				int mYear1 = cal1.get(Calendar.YEAR);
		        int mMonth1 = cal1.get(Calendar.MONTH)+1;
		        int mDay1 = cal1.get(Calendar.DAY_OF_MONTH);
		        
		        String curDate1=(""+mDay1).length()==1? "0"+mDay1: ""+mDay1;
		        curDate1=curDate1+"/"+((""+mMonth1).length()==1? "0"+mMonth1: ""+mMonth1)+"/"+mYear1;
			    
			    PdfContentByte cb = writer.getDirectContent();
			    
			    Chunk chunk = new Chunk("Report Date: "+curDate1);
			    
			    Font FONT1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
				chunk.setFont(FONT1);
				Phrase phrase = new Phrase(chunk);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, phrase, 20,18,0);
		 }
		 
		 @Override
		 public void onCloseDocument(PdfWriter writer, Document document)
		 {		        
		         // getPageNumber has already moved past the last page when the document closes, so
		         // one is subtracted to get the page count.
		         ColumnText.showTextAligned(total, Element.ALIGN_LEFT,new Phrase(String.valueOf(writer.getPageNumber()-1)),2,2, 0);
		 }
	}
	/**End of Footer**/
	
	/** START - CONNECT DATABASE **/
	private void connectDb()
	{
		try
        {
			// Both databases open from fixed paths. A failure is only printed and leaves the field
			// null, so the first query on it throws.
			db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
			dbMaster = SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null,SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
        } 
		catch(Exception e)
        {
            e.printStackTrace();
        }	
	}
	/** END - CONNECT DATABASE **/
	
	private void goBack()
	{	
		// Closes db, finishes the activity and plays the slide animation for the exit.
		db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	
	private void populateagency()
	{
		// Spinner entries are "Select All" followed by each AgencyName in PrimeKey order. The
		// loaders test for "Select All" and otherwise match the entry text against AgencyCode.
		// With no agencies, the list is cleared and no adapter is set, so the spinner stays empty.
		Cursor c = db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMasterCLIA Order By PrimeKey", null);
		int count = c.getCount();int i=0;
		if(count < 1)
	    { 	
		    Toast.makeText(getBaseContext(), "Agency Not Found",Toast.LENGTH_SHORT).show();	       
		    arrayAgency.clear();
	    }
		else
		{
			if (c != null)
			{
				arrayAgency.clear();
	            arrayAgency.add("Select All");
	            c.moveToFirst();	        
				while(i<count)
				{
					arrayAgency.add(c.getString(1));
					c.moveToNext();i=i+1;
				}
			}	    
			
			adapterA= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        cmbAgency.setAdapter(adapterA);
		}
		
		c.close();	
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The back key is handled on key-up so the exit goes through goBack. Returning true stops
		// the default back handling.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    if (resultCode == Activity.RESULT_OK) 
	    {
	        if (data != null) 
	        {
	            // Treats the last segment of the returned data Uri as a phone row id and reads
	            // that row's number and name. The number is stripped of "-", "+91" and spaces,
	            // then written into CommonFunctions.txtMobile. When no row matches, the field is
	            // left unchanged.
	            Uri contactData = data.getData();
	            String id = contactData.getLastPathSegment();

	            Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,new String[] { Phone.NUMBER, Phone.DISPLAY_NAME },Phone._ID + "=?", new String[] { id },null);

	            if (cursor != null)
	            {
	                if (cursor.getCount() > 0)
	                {
	                    cursor.moveToFirst();
	                    
	                    String phone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
	                    String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
	                    
	                    phone=phone.replace("-","").replace("+91","");
	                    
	                    CommonFunctions.txtMobile.setText(phone.replace(" ","").trim());
	                }
	                cursor.close();
	            }
	        } 
	        else 
	        {
	            Log.w("TestActivity", "WARNING: Corrupted request response");
	        }
	    } 
	    else if (resultCode == Activity.RESULT_CANCELED) 
	    {
	        Log.i("TestActivity", "Popup canceled by user.");
	    } 
	    else 
	    {
	        Log.w("TestActivity", "WARNING: Unknown resultCode");
	    }
	}
	
	/**
	 * Period label, looked up in onCreate and rewritten whenever the date window changes.
	 */
	TextView lblPeriod;
}
