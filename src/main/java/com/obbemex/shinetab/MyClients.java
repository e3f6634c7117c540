/*
 * Shows the client records of the MyClientInfo table in a local SQLite file as a list, with a
 * search bar that filters as you type, a client count and a landscape PDF report. Each list load
 * goes through fillData. It opens the database through connectDb, reads rows into ClientList
 * objects, installs a new ClientAdapter and closes the database again. onCreate, onResume and
 * every change to the search text all call fillData. The PDF button runs prcCreatePDF, which
 * builds its table in createReportTable and draws each page's footer through the TableHeader
 * event, then hands the file to a viewer. The db field is shared by all these paths, and each
 * reading path opens it itself before use.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class MyClients extends Activity{
	
	LinearLayout btnBack;
	LinearLayout LayClient,LayoutSearch;
	/**
	 * Refreshed with the client count in onCreate and again in onResume.
	 */
	public static TextView lbltotal; 
	/**
	 * Helper used only for the two count queries; the list and the PDF read through the raw db
	 * field instead.
	 */
	Databasehelper Db =new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();
	ListView lv;
	Button btnSearch1; EditText editSearch; 
	ImageButton btnPdf; Button btnCancle;
	/**
	 * Backing list for the adapter; fillData clears and refills this same instance on each load
	 * before wrapping it in a fresh ClientAdapter.
	 */
	ArrayList<ClientList> list = new ArrayList<ClientList>();
	/**
	 * Shared handle reassigned by connectDb, TableHeader.onEndPage and createReportTable; each of
	 * those closes it when done, and goBack closes it on exit.
	 */
	SQLiteDatabase db;
	Context context;
	/**
	 * Together with DB_PATH this forms the file connectDb opens; TableHeader and createReportTable
	 * spell out the same path literally, so moving the database means changing all three places.
	 */
	private static final String DB_NAME = "datafile.sqlite";
	public static String DB_PATH ="/data/data/com.obbemex.shinetab/databases/";
	public static ClientAdapter adapter;
	/**
	 * Accent color for the report title text and the column header backgrounds.
	 */
	BaseColor bColor = new BaseColor(255, 127,39);
	
	/**
	 * searchState is 0 while the search bar is hidden and 1 while shown; PrimeValue holds the
	 * SearchValue extra; lsNow holds the timestamp suffix of the last PDF file name.
	 */
	int searchState=0;String PrimeValue="";String lsNow="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_clients);
		this.context=this;
		    	
		lbltotal = (TextView)findViewById(R.id.lblTotal);
		LayClient = (LinearLayout)findViewById(R.id.LayClients);
		btnBack = (LinearLayout)findViewById(R.id.LayoutBack);
		lv = (ListView)findViewById(R.id.lvClients);
		btnCancle = (Button)findViewById(R.id.btnCancel1);
		ImageView imgback = (ImageView)findViewById(R.id.imgback); 
		LayoutSearch = (LinearLayout)findViewById(R.id.LaySearch);
		btnPdf = (ImageButton)findViewById(R.id.btnPdf);
		try
		{
		
				PrimeValue=getIntent().getStringExtra("SearchValue");
		
			
				try
				{
					// A SearchValue that parses to a positive integer, such as "3", hides the PDF
					// button; "0", text like "abc" or a missing extra (parseInt on null throws
					// NumberFormatException) leaves it visible, and the exception is swallowed.
					if(Integer.parseInt(PrimeValue)>0)
					{
						btnPdf.setVisibility(View.GONE); 
					}
				} catch (Exception e) {
				
				}
		
		}
		catch(Exception e)
		{
			
	} 
		
		imgback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				goBack();
			}
		});
		btnSearch1 =(Button)findViewById(R.id.btnSearch1);
		btnSearch1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// toggles the search bar
				if(searchState==0)
				{
					LayoutSearch.setVisibility(View.VISIBLE);
					searchState=1;
				}else if(searchState==1)
				{
						LayoutSearch.setVisibility(View.GONE);
						// Clearing the text fires onTextChanged, which reloads the whole list with
						// an empty pattern.
						editSearch.setText("");
						searchState=0;
				}
			}
		});
		
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		btnPdf.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
				{
					prcCreatePDF();
											     
				    // lsNow is assigned inside prcCreatePDF, so this name matches the file just
				    // written only because prcCreatePDF runs first on the same click.
				    Uri PDFpath= clsFunctions.prcCopyOpenPDF(MyClients.this.getApplicationContext(),"","MyClients"+lsNow+".pdf");
							 
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(PDFpath, "application/pdf");
					// The read grant lets whichever viewer the chooser launches open the returned
					// Uri.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Intent intent2 = Intent.createChooser(intent, "Open File");
					  
					startActivityForResult(intent2,1);
					    
					 } catch (Exception e) {
						        Toast.makeText(MyClients.this.getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
					 }
					    
				
			}
		});
		
		editSearch = (EditText)findViewById(R.id.editSearch);
		editSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// single quotes are doubled so the text stays inside the SQL literal
				String Selstring = editSearch.getText().toString().replace("'", "''");
				// With an empty box the pattern is '%%', which matches every row whose Mobile or
				// Name is not null; typing 98 narrows the list to rows containing 98 in either
				// column.
				fillData("select * from MyClientInfo where Mobile LIKE '%"+ Selstring +"%' OR Name LIKE '%" + Selstring +"%'");	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		btnCancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same reset as the second branch of the search toggle, which keeps searchState in
				// step with the bar's visibility.
				LayoutSearch.setVisibility(View.GONE);
				editSearch.setText("");
				searchState=0;
			}
		});
		// count(SrNo) counts only rows whose SrNo is not null.
		lbltotal.setText("Total Clients : "+Db.getSingleStr1("select count(SrNo) from MyClientInfo")+"");
		// The lifecycle runs onResume right after onCreate, so on first launch the list is loaded
		// here and again there.
		fillData("Select * from MyClientInfo");
		LayClient.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens AddClients in new mode; when it returns, onResume reloads the list and the
				// total, so the added client appears.
				Intent intent = new Intent(MyClients.this,AddClients.class);
				intent.putExtra("Type", "New");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
			}
		});
	}

	/**
	 * Closes the shared db before finishing and plays the left slide; the hardware back key in
	 * onKeyUp uses the right slide instead.
	 */
	private void goBack() {
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
	/**
	 * Opens the database file read-write into db; on failure the stack trace is printed and db is
	 * left as it was.
	 */
	private void connectDb() {
		 String myPath = DB_PATH + DB_NAME;
			try{
			db = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);  
			System.out.println("db open");
			} 	catch (Exception e){
			e.printStackTrace();
			}	
	}
	/**
	 * Runs the given query and rebuilds the list view from its rows. Each row becomes a ClientList
	 * from columns 0, 1, 10, 11 and 14, so any query passed in must return MyClientInfo's full
	 * column layout, as select * does. Any error closes db and shows a short toast with the
	 * exception text.
	 */
	private void fillData(String query) {
		try {
			      connectDb();
			      
	        	  list.clear();
	        	  Cursor c=db.rawQuery(query, null);
	        	  // On an empty result moveToFirst returns false and isAfterLast is already true,
	        	  // so the loop body never runs and the list stays empty.
	        	  c.moveToFirst();
	        	  while(!(c.isAfterLast()))
	        	  {
	        		  list.add(new ClientList(c.getString(0),c.getString(1),c.getString(10),c.getString(11),c.getString(14)));
	        		  c.moveToNext();        		  
	        		  
	        	  }
	        	  
	        	 // A new adapter is built on each load and stored in the static adapter field,
	        	 // replacing the one from the previous query.
	        	 adapter= new ClientAdapter(context, R.id.lvClients, list);
	        	 lv.setAdapter(adapter);
	        	 c.close();
	        	 db.close();
			} catch (Exception e) {
				 db.close();
				 Toast.makeText(getApplicationContext(), "Error: "+e, Toast.LENGTH_SHORT).show();
			}
	}
	@Override
	public void onResume(){
	      super.onResume(); 
	      // Reloads the full list and the total each time the activity comes back to the front,
	      // which drops any search text filter that was applied.
	      fillData("Select * from MyClientInfo");
	      lbltotal.setText("Total Clients : "+Db.getSingleStr1("select count(Srno) from MyClientInfo")+"");
	}
	@Override
	   public boolean onKeyUp(int keyCode, KeyEvent event) {
	        // On release of the back key the activity finishes with the right slide; the event
	        // still reaches super because the switch falls through to the return.
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	finish();            
	        	overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);            	   
	        }
	        return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Page event for the report: onOpenDocument prepares a 30 by 16 point template, onEndPage
	 * draws the footer on every page, and onCloseDocument writes the page count into the template.
	 */
	class TableHeader extends PdfPageEventHelper
	{
		 
		    PdfTemplate total;
		    String header;
		 
		    public void setHeader(String header) {
		        this.header = header;
		    }
		 
		    public void onOpenDocument(PdfWriter writer, Document document) {
		        total = writer.getDirectContent().createTemplate(30, 16);
		       
		    } 
		 
		    public void onEndPage(PdfWriter writer, Document document) {
		    	
		    	// footer date as dd/mm/yyyy
		    	final Calendar c = Calendar.getInstance();
		            int yy = c.get(Calendar.YEAR);
		            int mm = c.get(Calendar.MONTH);
		            // Calendar.MONTH is zero-based, so January arrives as 0 and becomes 1 before
		            // padding.
		            mm=mm+1;
		        int dd = c.get(Calendar.DAY_OF_MONTH);
		    	String DateStr = ""+dd;
		    	// Single digits get a leading zero, so day 5 becomes 05; the month is padded the
		    	// same way below.
		    	if(DateStr.length()==1)
		    		DateStr="0"+DateStr;
		    	String Fmonth = mm+"";
		    	if(Fmonth.length()==1)
		    		Fmonth="0"+Fmonth;
		    	String Fyear = yy+"";
		    	DateStr=DateStr+"/"+Fmonth +"/"+ Fyear;
		        
		        PdfContentByte cb = writer.getDirectContent();
		        // Reopens the shared db field on every page to fetch the letter-head text and
		        // closes it right after, so a four-page report opens and closes the file four
		        // times.
		        db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null,SQLiteDatabase.OPEN_READWRITE);  
		        Font headerFont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
		        Chunk chunk = new Chunk("Report Prepared by: "+clsFunctions.fnGetLetterHead(db, 0)+" on date "+DateStr+"");
		                  db.close();
		              
		              chunk.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
		              
		              // Left-aligned at x 20 and y 18 points from the lower left corner, which
		              // places the footer line near the bottom edge of the landscape page.
		              ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(chunk), 20, 18, 0);
		    }
		 
		    public void onCloseDocument(PdfWriter writer, Document document) {
		        // When the document closes, the writer's page number is one past the last page, so
		        // subtracting 1 gives the page count, drawn at offset 2, 2 inside the template.
		        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
		                new Phrase(String.valueOf(writer.getPageNumber() - 1)),
		                2, 2, 0);
		    }
		}
	/**
	 * Writes the full client table to a PDF in a private app directory. Errors from any step show
	 * a long toast and are printed; nothing is returned, so callers cannot tell success from
	 * failure.
	 */
	private void prcCreatePDF() {

		try 
	{
	    
	    Time dt=new Time();
	    dt.setToNow();
	    // The pattern yields day, month, four-digit year, an underscore, hour and minute; two
	    // reports made in the same minute share one name, and the second overwrites the first.
	    lsNow=dt.format("%d%m%Y_%H%M");
		
		ContextWrapper cw = new ContextWrapper(getApplicationContext());
	    // getDir returns a private directory of the app; the exists check below creates it with
	    // mkdir if it is absent.
	    File directory = cw.getDir("", Context.MODE_PRIVATE);

	     if (!directory.exists())
	     {
	         directory.mkdir();
	     }
	     File file = new File(directory, "MyClients"+lsNow+".pdf");
 
		OutputStream output = new FileOutputStream(file);
        
		Document document = new Document(PageSize.A4.rotate());
		
		PdfWriter writer=PdfWriter.getInstance(document, output);
		TableHeader event = new TableHeader();
		// The event is attached before document.open so onOpenDocument runs and the footer
		// template exists before any page ends.
		writer.setPageEvent(event);
		
		document.open();
	 	document.add(createReportTable());
		
		// Closing the document flushes the last page, firing onEndPage and then onCloseDocument;
		// only after that is the underlying stream closed.
		document.close();
		output.close();
		
		 
	} catch (Exception e) {
	        Toast.makeText(MyClients.this.getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
	        e.printStackTrace();
	    }
	    
		
	}

	/**
	 * Builds a 10-column table from every row of MyClientInfo, whatever the search text: a title
	 * row, a header row and one row per client. It opens db read-only itself and closes it before
	 * returning.
	 */
	public PdfPTable createReportTable()
	{
	   
		db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null,SQLiteDatabase.OPEN_READONLY);
	    Cursor cursor = db.rawQuery("select * from MyClientInfo",null);
	    int irowCount=cursor.getCount();
	    cursor.moveToFirst();
	    
	    PdfPTable table =null;PdfPCell cell=null;Font headingFont=null;Phrase tPhrase=null;
	           
	           // PdfPTable fills cells left to right and starts a new row every 10 cells, so the
	           // header labels and the cells added per client must stay in the same order and
	           // number.
	           table = new PdfPTable(10); //No of column in  table
	           table.setWidthPercentage(100);
	           headingFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
	           headingFont.setColor(bColor);
	           tPhrase= new Phrase("Client Report",headingFont);
	           tPhrase= new Phrase(tPhrase);
	           cell = new PdfPCell(tPhrase );
	           cell.setFixedHeight(38);
	           cell.setUseAscender(true);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setBackgroundColor(BaseColor.WHITE);
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           // Spanning all 10 columns makes the title fill one whole row by itself.
	           cell.setColspan(10);
	           table.addCell(cell);
	           cell.setRowspan(irowCount);
               // column headers
	           headingFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
	           headingFont.setColor(BaseColor.WHITE);
	           tPhrase= new Phrase("SrNo",headingFont);
	           tPhrase= new Phrase(tPhrase);
	           cell = new PdfPCell(tPhrase );
	           cell.setBackgroundColor(bColor); //Color Code
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           tPhrase= new Phrase("Name",headingFont);
	           tPhrase= new Phrase(tPhrase);
	           cell = new PdfPCell(tPhrase );
	           cell.setBackgroundColor(bColor); //Color Code
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           tPhrase= new Phrase("DOB",headingFont);
	           tPhrase= new Phrase(tPhrase);
	           cell = new PdfPCell(tPhrase );
	           cell.setBackgroundColor(bColor); //Color Code
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	        
	           tPhrase= new Phrase("Age",headingFont);
	           tPhrase= new Phrase(tPhrase);
	           cell = new PdfPCell(tPhrase );
	           cell.setBackgroundColor(bColor); //Color Code
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	        
	           
	           tPhrase= new Phrase("Blood Group",headingFont);
	           tPhrase= new Phrase(tPhrase);
	           cell = new PdfPCell(tPhrase );
	           cell.setBackgroundColor(bColor); //Color Code
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           
	           tPhrase= new Phrase("Gender",headingFont);
	           tPhrase= new Phrase(tPhrase);
	           cell = new PdfPCell(tPhrase );
	           cell.setBackgroundColor(bColor); //Color Code
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           tPhrase= new Phrase("Professtion",headingFont);
	           tPhrase= new Phrase(tPhrase);
	           cell = new PdfPCell(tPhrase );
	           cell.setBackgroundColor(bColor); //Color Code
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           tPhrase= new Phrase("Mobile Number",headingFont);
	           tPhrase= new Phrase(tPhrase);
	           cell = new PdfPCell(tPhrase );
	           cell.setBackgroundColor(bColor); //Color Code
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           tPhrase= new Phrase("Whatsapp Number",headingFont);
	           tPhrase= new Phrase(tPhrase);
	           cell = new PdfPCell(tPhrase );
	           cell.setBackgroundColor(bColor); //Color Code
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           tPhrase= new Phrase("Email",headingFont);
	           tPhrase= new Phrase(tPhrase);
	           cell = new PdfPCell(tPhrase );
	           cell.setBackgroundColor(bColor); //Color Code
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	        	         
	           // The SrNo cell shows this running counter, 1, 2, 3 in cursor order, rather than
	           // any cursor column.
	           int irowCounter=1;
	           while(!cursor.isAfterLast())
	           {
	        	 
	        	   try {
	        		   
	            
	            headingFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
				        headingFont.setColor(BaseColor.BLACK);
				        // the counter advances even if a later cell of this row fails
				        String rowNumber = irowCounter+"";
				        irowCounter=irowCounter+1;
				        
				        tPhrase= new Phrase(rowNumber,headingFont);
			           tPhrase= new Phrase(tPhrase);
			           cell = new PdfPCell(tPhrase );
			           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			           cell.setUseAscender(true);
			           cell.setBorderColor(BaseColor.LIGHT_GRAY);
			           table.addCell(cell);
			           
			           // Cursor columns 1 to 5, 8, 10, 11 and 12 fill the Name to Email columns in
			           // header order; prefixing "" turns a null value into the text null.
			           tPhrase= new Phrase(""+cursor.getString(1),headingFont);
			           tPhrase= new Phrase(tPhrase);
			           cell = new PdfPCell(tPhrase );
			           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			           cell.setUseAscender(true);
			           cell.setBorderColor(BaseColor.LIGHT_GRAY);
			           table.addCell(cell);
			           
			           tPhrase= new Phrase(""+cursor.getString(2),headingFont);
			           tPhrase= new Phrase(tPhrase);
			           cell = new PdfPCell(tPhrase );
			           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			           cell.setUseAscender(true);
			           cell.setBorderColor(BaseColor.LIGHT_GRAY);
			           table.addCell(cell);
			           
			           tPhrase= new Phrase(""+cursor.getString(3),headingFont);
			           tPhrase= new Phrase(tPhrase);
			           cell = new PdfPCell(tPhrase );
			           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			           cell.setUseAscender(true);
			           cell.setBorderColor(BaseColor.LIGHT_GRAY);
			           table.addCell(cell);
			           
			           tPhrase= new Phrase(""+cursor.getString(4),headingFont);
			           tPhrase= new Phrase(tPhrase);
			           cell = new PdfPCell(tPhrase );
			           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			           cell.setUseAscender(true);
			           cell.setBorderColor(BaseColor.LIGHT_GRAY);
			           table.addCell(cell);
			           
			           tPhrase= new Phrase(""+cursor.getString(5),headingFont);
			           tPhrase= new Phrase(tPhrase);
			           cell = new PdfPCell(tPhrase );
			           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			           cell.setUseAscender(true);
			           cell.setBorderColor(BaseColor.LIGHT_GRAY);
			           table.addCell(cell);
			           
			           tPhrase= new Phrase(""+cursor.getString(8),headingFont);
			           tPhrase= new Phrase(tPhrase);
			           cell = new PdfPCell(tPhrase );
			           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			           cell.setUseAscender(true);
			           cell.setBorderColor(BaseColor.LIGHT_GRAY);
			           table.addCell(cell);
			           
			           tPhrase= new Phrase(""+cursor.getString(10),headingFont);
			           tPhrase= new Phrase(tPhrase);
			           cell = new PdfPCell(tPhrase );
			           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			           cell.setUseAscender(true);
			           cell.setBorderColor(BaseColor.LIGHT_GRAY);
			           table.addCell(cell);
			           
			           tPhrase= new Phrase(""+cursor.getString(11),headingFont);
			           tPhrase= new Phrase(tPhrase);
			           cell = new PdfPCell(tPhrase );
			           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			           cell.setUseAscender(true);
			           cell.setBorderColor(BaseColor.LIGHT_GRAY);
			           table.addCell(cell);
			           
			           tPhrase= new Phrase(""+cursor.getString(12),headingFont);
			           tPhrase= new Phrase(tPhrase);
			           cell = new PdfPCell(tPhrase );
			           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			           cell.setUseAscender(true);
			           cell.setBorderColor(BaseColor.LIGHT_GRAY);
			           table.addCell(cell);
	        	   
	        	   } catch (Exception e) {
	        	 	   // An error inside one client's row shows a toast, and the loop moves on to
	        	 	   // the next row.
	        	 	   Toast.makeText(getApplicationContext(), "Error "+e.getMessage(), Toast.LENGTH_LONG).show();
				}
	        	
	              cursor.moveToNext();
	           }
	             
	           try
	           {
	           // The relative widths sum to 100, and the table spans 100 percent of the page
	           // width, so each value is that column's share in percent: Name and Email get 15,
	           // SrNo gets 6.
	           float[] columnWidths1 ={6f,15f, 10f, 7f, 7f, 10f,10f,10f,10f,15f};
	           table.setWidths(columnWidths1);
	           }
	           catch(DocumentException de)
	           {
	        	   Toast.makeText(this.getBaseContext(), de.toString(),  Toast.LENGTH_LONG).show();
	           }
	         // Closes the read-only handle opened at the start of this method.
	         db.close();

	    return table;
	    }


}
