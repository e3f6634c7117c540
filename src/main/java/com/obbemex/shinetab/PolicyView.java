/*
 * Lists, for the month and year passed in the launching Intent, the policies from the local SQLite
 * file whose ActDOC (YearType 1) or NewDOC (other year types) falls inside that month, and holds
 * PDF table builders for four report kinds. onCreate reads the extras, derives the first and last
 * day of the month, builds a PolicyNo query for new, renewal or both kinds of business, and hands
 * it to fillList, which wraps it in an IN subquery over Policies and binds the adapter. The PDF
 * button handler chooses a builder by substring of Type. The builders read the fields FromDate,
 * ToDate, AgentCode and strQueryPDF and open the database themselves. Amounts are grouped by
 * prcgivespacesinNumbers and mode codes turned into labels by ConvetModefrmiNT.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;

public class PolicyView extends Activity {
	 private static final String DB_NAME = "datafile.sqlite";

	  /**
	   * Directory prefix joined to the literal file name in every openDatabase call in this class;
	   * being public static, a change to it affects every instance.
	   */
	  public static  String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	Context context;
	TextView txtMonth,txtPolicyCount;
	String strYear;
	String strCurrentYear;
	String strAgencyStartYear;
	/**
	 * First and last day of the chosen month as dd-MM-yyyy text, converted by ConvertToSQLiteDate
	 * before they reach the SQL.
	 */
	String StrCurrentYearFrom;
	String StrCurrentYearTo;

	GeneralClass gc=new GeneralClass();
	Databasehelper ds=new Databasehelper(this);
	CommonFunctions clsFunctions=new CommonFunctions();
	ListView lv;
	/**
	 * Starts at 1 and grows by one for each row fillList adds; clearing the list does not reset
	 * it.
	 */
	long icount=1;
	PolicyViewCustomListAdapter adapter; ImageButton btnPDF;
	 /**
	  * Backing data for the adapter; fillList clears it before refilling, so repeated calls do not
	  * stack rows.
	  */
	 ArrayList<PolicyViewItems> list = new ArrayList<PolicyViewItems>();
	 String PolicyCount;String AgentName,AgentCode;
	 String strMonth;long iMonth;
	 String day,month;
	 String businessOption;
	 String strQuery="";
	 
	 /**
	  * Opened by fillList and kept; the PDF handler passes it to fnGetLetterHead, so that call
	  * depends on fillList having run first.
	  */
	 private SQLiteDatabase db;
	 Handler handler;
	 String Type;
	 
	 /**
	  * ORDER BY text for the report queries; createLapseReport replaces it with PolicyNo, and the
	  * new value stays for any later report built by this instance.
	  */
	 String strQueryPDF="Policies.PolicyNO";
	 /**
	  * FromDate, ToDate and AgentCode are pasted into the report SQL as quoted literals, so they
	  * must be set before a report builder runs.
	  */
	 String FromDate,ToDate,MonthNO;
	 String sDate;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_view);
		 lv = (ListView)findViewById(R.id.listView1);
		 txtMonth=(TextView) findViewById(R.id.txtCount);
		 txtPolicyCount=(TextView) findViewById(R.id.txtPolicyCount);
		 
		 btnPDF=(ImageButton)findViewById(R.id.btnPDF);
		handler = new Handler();

		  context = this;
		 
		  // contains() is called on strMonth and businessOption below, so both extras must be
		  // present.
		  strMonth=getIntent().getStringExtra("Month");
		  strYear=getIntent().getStringExtra("Year");
		  AgentName=getIntent().getStringExtra("Agency");
		  businessOption=getIntent().getStringExtra("BusinessType");
		  
		  txtMonth.setText(strMonth+" "+strYear);
		  
		  iMonth=fnMonth(strMonth);
		  
		  // Pads single-digit months, e.g. 4 becomes "04" while 11 stays "11", so both bounds keep
		  // the dd-MM-yyyy shape.
		  month=iMonth+"" ;
		  if(month.length()==1)
			  month="0"+iMonth;
		  
		  StrCurrentYearFrom="01"+"-"+month+"-"+strYear;
		  
		  // fnMonth only returns 1 to 12, so one of the three branches always sets day.
		  if(iMonth==1 | iMonth==3 | iMonth==5 | iMonth==7 | iMonth==8 | iMonth==10 | iMonth==12 )
		  {
			  day="31";  
		  } else if (iMonth==2)
		  {
			  day="28";
			  // February has 29 days in leap years
			  try {
				  // For "2024" the day becomes 29, for "2023" it stays 28; a year that does not
				  // parse also leaves 28 because the exception is swallowed.
				  if(new GregorianCalendar().isLeapYear(Integer.parseInt(strYear)))
					  day="29";
			  } catch (NumberFormatException e) {
			  }
		  }  else 
			  if (iMonth==11 | iMonth==4 | iMonth==6 | iMonth==9  )
		  {
			  day="30";
		  } 
		  // For "April" and "2023" the range is 01-04-2023 to 30-04-2023.
		  StrCurrentYearTo=day+"-"+month+"-"+strYear;
		  
		  
		  // The test is case-sensitive, so "Renewal" alone does not contain "New"; only an option
		  // naming new business and not renewal takes this YearType 1 query on ActDOC.
		  if(businessOption.contains("New") & !(businessOption.contains("Renewal")))
		  {
			  strQuery="Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType='1' And ActDOC Between '"+ds.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+ds.ConvertToSQLiteDate(StrCurrentYearTo)+"'";
          }
		  else
		  if(!businessOption.contains("New") & (businessOption.contains("Renewal")))
		  {
			  // Renewal only: policies whose YearType is not 1, matched on NewDOC instead of
			  // ActDOC.
			  strQuery="Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+ds.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+ds.ConvertToSQLiteDate(StrCurrentYearTo)+"'";
		  }
			  else
			  {
				  // Options naming both kinds, or neither, fall here and get the union of the two
				  // sets; UNION drops a PolicyNo that appears in both.
				  strQuery="Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType!='1' And NewDOC Between '"+ds.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+ds.ConvertToSQLiteDate(StrCurrentYearTo)+"'";
				  
				  strQuery+="UNION Select DISTINCT PolicyNo from forrptClubStatusValues Where YearType='1' And ActDOC Between '"+ds.ConvertToSQLiteDate(StrCurrentYearFrom)+"' And '"+ds.ConvertToSQLiteDate(StrCurrentYearTo)+"'";
			  }
			  fillList(strQuery);
			  // The button is hidden while its listener is still attached, so the report path runs
			  // only if something makes it visible again.
			  btnPDF.setVisibility(View.GONE);
			  btnPDF.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {
					try
					{
					  // Type both names the output file and decides which table is written.
					  final String filename = Type+".pdf";

					  ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
			          // getDir with an empty name returns a private app directory; the same empty
			          // name is passed to prcCopyOpenPDF below so it looks in the same place.
			          File directory = contextWrapper.getDir("",Context.MODE_PRIVATE);
			          if (!directory.exists()) {
			             directory.mkdir();
			          }
			          File pdfDir = new File(directory,filename);    
			          OutputStream output =new FileOutputStream(pdfDir);

			          Document document = new Document(PageSize.A4);
			          // The writer must be bound to the document before open() so that content
			          // added afterwards is written to the stream.
			          PdfWriter.getInstance(document, output);
			          document.open();
					  
			          document.add( new Paragraph("By DO "+clsFunctions.fnGetLetterHead(db, 0)));
			          
			          DottedLineSeparator dottedHorizontalLine = new DottedLineSeparator();
			          // A percentage above 100 makes the dotted line wider than the text column.
			          dottedHorizontalLine.setPercentage(113.76673f);
					  document.add(new Chunk(dottedHorizontalLine));
					  
					 // Substring checks run in order and the first match wins; a Type matching
					 // none leaves a PDF with only the letterhead and the dotted line.
					 if(Type.contains("Due"))
					 {
					
					  document.add(createCashFlowTable());
					 }else
					 if(Type.contains("LapsePolicies"))
					  {
						document.add(createLapseReport());
					  } else
					  if(Type.contains("Matured"))
					  {
						  document.add(createMaturityReport());
					  } else
					  if(Type.contains("SBReport"))
					  {
						  document.add(createSBReport());
						 
					  }
					  // The document is closed before the stream so iText can finish writing the
					  // PDF to it.
					  document.close();
					  output.close();

					  Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"",filename);
					  Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
					  pdfOpenintent.setDataAndType(path, "application/pdf");
					  // The read grant lets the chosen viewer open the returned Uri.
					  pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					  Intent intent = Intent.createChooser(pdfOpenintent, "Open File");
					  ((Activity) context).startActivityForResult(intent, 1);    
			   		}
					catch(Exception e)
					{
						// Any failure in building or opening the PDF ends here and is shown as a
						// toast with the exception text.
						Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				  }
			  });
			  
			  ImageButton btnBack=(ImageButton) findViewById(R.id.btnBackHeading);
			  btnBack.setOnClickListener(new View.OnClickListener() {
				 public void onClick (View v)
				 {
					 finish();
					 overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		         }
			  });
		  
  	}
 
	
	/**
	 * Matches by substring in the order January to December and returns the first hit, so "Jun"
	 * covers "June"; text matching no month yields 1.
	 */
	private int  fnMonth(String strMonth)
	{
		int iMonth=1;	
		  if(strMonth.contains("January"))
			  iMonth = 1;
		  else if(strMonth.contains("February"))
			  iMonth =2;
		  else if(strMonth.contains("March"))
			  iMonth = 3;
		  else if(strMonth.contains("April"))
			  iMonth = 4;
		  else if(strMonth.contains("May"))
			  iMonth = 5;
		  else if(strMonth.contains("Jun"))
			  iMonth = 6;
		  else if(strMonth.contains("July"))
			  iMonth = 7;
		  else if(strMonth.contains("August"))
			  iMonth = 8;
		  else if(strMonth.contains("September"))
			  iMonth = 9;
		  else if(strMonth.contains("October"))
			  iMonth = 10;
		  else if(strMonth.contains("November"))
			  iMonth = 11;
		  else if(strMonth.contains("December"))
			  iMonth = 12;
		  
		 return iMonth;
	}

	/**
	 * Copies src to dst in 1024-byte chunks, creating or overwriting dst.
	 */
	public void copy(final String src, final String dst) throws IOException {
	    final File current = new File(src);
	    final File ret = new File(dst);
	    final InputStream bufferedReader = new FileInputStream(current);
	    final OutputStream bufferedWriter = new FileOutputStream(ret);
	    final byte[] buff = new byte[1024];
	    int read;
	    // read returns -1 at end of file, which ends the loop; each pass writes only the bytes
	    // actually read.
	    while((read = bufferedReader.read(buff)) > 0) {
	        bufferedWriter.write(buff, 0 , read);
	    }
	    bufferedReader.close();
	    bufferedWriter.close();
	}
	
	/**
	 * Builds the premium due table: two title rows, a header row, then one row per policy of this
	 * agency whose FUPDate lies between FromDate and ToDate, numbered from 1.
	 */
	public PdfPTable createCashFlowTable() {
        PdfPTable table = new PdfPTable(8);
        table.setWidthPercentage(100);

        PdfPCell c1 = new PdfPCell(new Phrase((Phrase)(new Phrase("Premium Due List",FontFactory.getFont("Helvetica-Bold",12)))));
		c1.setBackgroundColor(new BaseColor(255, 204, 204));
		 c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setColspan(11);
        table.addCell(c1);
        
         c1 = new PdfPCell(new Phrase((Phrase)(new Phrase(AgentName+" ("+AgentCode+")" ,FontFactory.getFont("Helvetica-Bold",12)))));
		c1.setBackgroundColor(new BaseColor(255, 255, 204));
		 c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setColspan(11);
        table.addCell(c1);


        int iCount=0;
        
        strQuery="Select LA_Primekey,PolicyNo,DOC,Plan,Term,PPT,SA,TotalPremium,FUPDate,PayMode,Agency_Primekey from Policies where FUPDate between '"+FromDate+"' and '"+ToDate+"' and Agency_Primekey ='"+AgentCode+"' Order By "+strQueryPDF ;
   
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
      
       Cursor cur = db.rawQuery(strQuery, null);
       // getCount runs the query fully; with zero rows the table keeps only its title and header
       // rows.
       iCount = cur.getCount();
       
       c1.setColspan(8);
       c1.setRowspan(iCount+1);
        
       table.addCell(new Phrase("SrNo"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("PolicyNo"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Due Date"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Name"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("DOC"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Plan/Term"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Mode"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Premium"+"",FontFactory.getFont("Helvetica-Bold",8)));
        
       if (iCount > 0) {
        	String memname="";
        	
           int i=1;
           while (cur.moveToNext()) {

        	   // Column 0 (LA_Primekey) keys the FamilyMemberMaster lookup; a result of "0" is
        	   // printed as "No Name".
        	   memname = clsFunctions.GETSINGLEStr(db, "select MemberName from FamilyMemberMaster where Primekey="+cur.getString(0));
           		if("0".equals(memname))
           			memname="No Name";
        	   
        	   table.addCell(new Phrase(""+i,FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(cur.getString(1),FontFactory.getFont("Helvetica",9)));
        	   // Column 8 (FUPDate) fills Due Date and column 2 (DOC) fills DOC, both reformatted
        	   // by ConvertToDate.
        	   table.addCell(new Phrase(ds.ConvertToDate(cur.getString(8)),FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(memname,FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(ds.ConvertToDate(cur.getString(2)),FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(""+cur.getString(3)+"/"+cur.getString(4),FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(cur.getString(9),FontFactory.getFont("Helvetica",9)));
        	   // Column 7 (TotalPremium) goes through fnIntwithComma, not prcgivespacesinNumbers
        	   // as in the list view.
        	   table.addCell(new Phrase(clsFunctions.fnIntwithComma(cur.getString(7)),FontFactory.getFont("Helvetica",9)));
        	    
        	   i++;
           
           }
       }
       
        return table;
    }
	
	/**
	 * Builds the lapsed policy table from LapsedPolicies for AgentCode only, with no date filter;
	 * the three literal zero columns keep the cursor positions used below.
	 */
	public PdfPTable createLapseReport() {
        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100);

        PdfPCell c1 = new PdfPCell(new Phrase((Phrase)(new Phrase("Lapsed Policy Report",FontFactory.getFont("Helvetica-Bold",12)))));
		c1.setBackgroundColor(new BaseColor(255, 204, 204));
		 c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setColspan(6);
        table.addCell(c1);

         c1 = new PdfPCell(new Phrase((Phrase)(new Phrase(AgentName+" ("+AgentCode+")" ,FontFactory.getFont("Helvetica-Bold",12)))));
		c1.setBackgroundColor(new BaseColor(255, 255, 204));
		 c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setColspan(6);
        table.addCell(c1);
    
        int iCount=0;
    
        // Stored in the shared field, not a local, so later reports from this instance also sort
        // by PolicyNo.
        strQueryPDF="PolicyNo";
        strQuery="Select LA_Primekey,PolicyNo,0,0,0,TotalPremium,FUPDate,Mode from LapsedPolicies where AgentCode='"+AgentCode+"'  Order By "+strQueryPDF ;
   
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
      
       Cursor cur = db.rawQuery(strQuery, null);
       iCount = cur.getCount();
    
        c1.setColspan(6);
        c1.setRowspan(iCount+1);
        
       table.addCell(new Phrase("SrNo"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("PolicyNo"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Due Date"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Name"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Mode"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Premium"+"",FontFactory.getFont("Helvetica-Bold",8)));
       
        
       if (iCount > 0) {
        	String memname="";
        	
           int i=1;
           while (cur.moveToNext()) {

           	memname = clsFunctions.GETSINGLEStr(db, "select MemberName from FamilyMemberMaster where Primekey="+cur.getString(0));
           	if("0".equals(memname))
       			memname="No Name";
        	   
        	   table.addCell(new Phrase(""+i,FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(cur.getString(1),FontFactory.getFont("Helvetica",9)));
        	   // Column 6 (FUPDate) is the due date; column 7 (Mode) is printed as stored, without
        	   // ConvetModefrmiNT.
        	   table.addCell(new Phrase(ds.ConvertToDate(cur.getString(6)),FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(memname,FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(cur.getString(7),FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(clsFunctions.fnIntwithComma(cur.getString(5)),FontFactory.getFont("Helvetica",9)));
        	   
        	   i++;
           
           }
       }
       
        return table;
	}
	
	/**
	 * Builds the matured policy table for this agency, selecting policies whose MATURITYDATE lies
	 * between FromDate and ToDate.
	 */
	public PdfPTable createMaturityReport() {
        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100);

        PdfPCell c1 = new PdfPCell(new Phrase((Phrase)(new Phrase("Matured Policy Report",FontFactory.getFont("Helvetica-Bold",12)))));
		c1.setBackgroundColor(new BaseColor(255, 204, 204));
		 c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setColspan(6);
        table.addCell(c1);

         c1 = new PdfPCell(new Phrase((Phrase)(new Phrase(AgentName+" ("+AgentCode+")" ,FontFactory.getFont("Helvetica-Bold",12)))));
		c1.setBackgroundColor(new BaseColor(255, 255, 204));
		 c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setColspan(6);
        table.addCell(c1);
    
        int iCount=0;
    
        strQuery="Select LA_Primekey,PolicyNo,DOC,Plan,MATURITYDATE from Policies where MATURITYDATE between '"+FromDate+"' and '"+ToDate+"' and agency_Primekey='"+AgentCode+"'  Order By "+strQueryPDF ;
   
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
      
       Cursor cur = db.rawQuery(strQuery, null);
       iCount = cur.getCount();
      
       c1.setColspan(6);
       c1.setRowspan(iCount+1);
       table.addCell(new Phrase("SrNo"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("PolicyNo"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("DOC"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Name"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Maturity Date"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Plan"+"",FontFactory.getFont("Helvetica-Bold",8)));
   
       
       if (iCount > 0) {
        	String memname="";
        	
           int i=1;
           while (cur.moveToNext()) {

           	memname = clsFunctions.GETSINGLEStr(db, "select MemberName from FamilyMemberMaster where Primekey="+cur.getString(0));
           	if("0".equals(memname))
       			memname="No Name";
        	   
        	   table.addCell(new Phrase(""+i,FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(cur.getString(1),FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(ds.ConvertToDate(cur.getString(2)),FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(memname,FontFactory.getFont("Helvetica",9)));
        	   // Column 4 is MATURITYDATE and column 3 is Plan, placed in the order of the header
        	   // cells above.
        	   table.addCell(new Phrase(ds.ConvertToDate(cur.getString(4)),FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(cur.getString(3),FontFactory.getFont("Helvetica",9)));
        	   
        	   i++;
           
           }
       }
       
        return table;
	}
	
	/**
	 * Builds the SB due table by joining Policies to SBTable on PolicyNo, keeping rows whose
	 * SBDate lies between FromDate and ToDate for this agency.
	 */
	public PdfPTable createSBReport() {
        PdfPTable table = new PdfPTable(7);
        table.setWidthPercentage(100);

        PdfPCell c1 = new PdfPCell(new Phrase((Phrase)(new Phrase("SB Due Report",FontFactory.getFont("Helvetica-Bold",12)))));
		c1.setBackgroundColor(new BaseColor(255, 204, 204));
		 c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setColspan(7);
        table.addCell(c1);
        
         c1 = new PdfPCell(new Phrase((Phrase)(new Phrase(AgentName+" ("+AgentCode+")" ,FontFactory.getFont("Helvetica-Bold",12)))));
		c1.setBackgroundColor(new BaseColor(255, 255, 204));
		 c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setColspan(7);
        table.addCell(c1);
    
        int iCount=0;
       
        
        strQuery="Select LA_Primekey,Policies.PolicyNo,DOC,Plan,SBAMT,TotalPremium,SBDate,PayMode from Policies,SBTable where SBDate between '"+FromDate+"' and '"+ToDate+"' and agency_Primekey='"+AgentCode+"' and Policies.PolicyNo=SBTable.PolicyNo  Order By "+strQueryPDF ;
   
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
      
       Cursor cur = db.rawQuery(strQuery, null);
       iCount = cur.getCount();
    
       c1.setColspan(7);
       c1.setRowspan(iCount+1);
       table.addCell(new Phrase("SrNo"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("PolicyNo"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("DOC"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Name"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("SB Date"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("Plan"+"",FontFactory.getFont("Helvetica-Bold",8)));
       table.addCell(new Phrase("SB Amount"+"",FontFactory.getFont("Helvetica-Bold",8)));
       
       
        
       if (iCount > 0) {
        	String memname="";
        	
           int i=1;
           while (cur.moveToNext()) {

           	memname = clsFunctions.GETSINGLEStr(db, "select MemberName from FamilyMemberMaster where Primekey="+cur.getString(0));
           	if("0".equals(memname))
       			memname="No Name";
        	   
        	   table.addCell(new Phrase(""+i,FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(cur.getString(1),FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(ds.ConvertToDate(cur.getString(2)),FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(memname,FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(ds.ConvertToDate(cur.getString(6)),FontFactory.getFont("Helvetica",9)));
        	   table.addCell(new Phrase(cur.getString(3),FontFactory.getFont("Helvetica",9)));
        	   // Column 4 (SBAMT) is grouped by prcgivespacesinNumbers, e.g. "150000" prints as
        	   // "1,50,000".
        	   table.addCell(new Phrase(""+prcgivespacesinNumbers(cur.getString(4)),FontFactory.getFont("Helvetica",9)));
        	   
        	   i++;
           
           }
       }
       
        return table;
	}
		
	/**
	 * Runs the given PolicyNo query as a subquery, turns each matching Policies row into a
	 * PolicyViewItems and binds a fresh adapter to the list view.
	 */
	private void fillList(String strQuery) {
	    	try
	    	{
	    		list.clear();
	    		  db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
	    		  
	    		  // Select * means the indexes read below depend on the column order of the
	    		  // Policies table.
	    		  Cursor cur = db.rawQuery("Select * From Policies where PolicyNo in ("+strQuery+")", null);
	    		  // On an empty result moveToFirst leaves the cursor after the last row, so the
	    		  // loop body never runs and an empty adapter is bound.
	    		  cur.moveToFirst();
	    		  while (!cur.isAfterLast()) {
                	  
                	 // Column 4 keys the member name lookup; "0" from the lookup becomes "No
                	 // Name".
                	 String memname = clsFunctions.GETSINGLEStr(db, "select MemberName from FamilyMemberMaster where Primekey="+cur.getString(4));
                	 if("0".equals(memname))
                		 memname="No Name";
                	   
                	 // Every null field is shown as "-".
                	 String PolicyNo=cur.getString(1)==null?"-":cur.getString(1);
	    			 String DOC=cur.getString(5)==null?"-":ds.ConvertToDate(cur.getString(5));
	    			 String Plan=cur.getString(6)==null?"-":cur.getString(6);
	    			 String SA=cur.getString(10)==null?"-":cur.getString(10);
	    			 String FUPDate=cur.getString(12)==null?"-":ds.ConvertToDate(cur.getString(12));
	    			 String TotalPremium=cur.getString(18)==null?"-":cur.getString(18);
	    			 String Mode="-";
	    			 if(cur.getString(9)!=null)
	    			 Mode=ConvetModefrmiNT(cur.getString(9));
	    				 
	    		   list.add(new PolicyViewItems(memname,
	    				   						PolicyNo,
	    				   						DOC,
	    				   						Plan,
	    				   						prcgivespacesinNumbers(SA),
	    				   						prcgivespacesinNumbers(TotalPremium),
	    				   						FUPDate,
	    				   						Mode,
	    				   						"FUP. Date"
	    				   						));
	    			   icount++;
	    			 cur.moveToNext();
	    		   
	    		  }
	    		  cur.close();

	    		  // Bind to our new adapter.
	    		  
	    		 adapter = new PolicyViewCustomListAdapter(context, R.id.listView1,
	    					list);
	    		  lv.setAdapter(adapter);
	    		  
	    	}catch (Exception e) {
                // On failure the error is toasted and the adapter is not replaced, while list may
                // already hold some rows.
                Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_LONG).show();
			}
	    	
	      
	    }
	 
	 /**
	  * Returns the label for the first digit found, testing 0 to 6 in order, so "10" gives "Yly"
	  * because "0" is tested first and "12" gives "Hly"; a string with none of these digits gives
	  * "Y".
	  */
	 public String ConvetModefrmiNT(String strMode)
	 {
		 String strResult="Y";
		if(strMode.contains("0"))
			strResult="Yly";
    	else
		if(strMode.contains("1"))
			strResult="Hly";
		else
		if(strMode.contains("2"))
    		strResult="Qly";
		else
		if(strMode.contains("3"))
			strResult="Mly";
		else
		if(strMode.contains("4"))
			strResult="ECS/SSS";
		else
		if(strMode.contains("5"))
			strResult="Single";
		else
		if(strMode.contains("6"))
			strResult="NA";
		return strResult;
	 }

	  /**
	   * Groups digits with commas as last three, then pairs: "1234" becomes "1,234" and "1234567"
	   * becomes "12,34,567".
	   */
	  public static String prcgivespacesinNumbers(String strval)
		{
	  		// Calls length() directly, so a null argument throws.
	  		int  iLength= strval.length();
	  		String strNewNumber="";
	  		
			if(iLength<=3)
				strNewNumber=""+strval;
			else if(strval.length()==4)
				strNewNumber=strval.charAt(0)+","+strval.substring(1);
			else if(strval.length()==5)
			{
				strNewNumber=strval.substring(0,2)+","+strval.substring(2);
			}
			else if(strval.length()==6)
			{
				// Six digits, e.g. "250000", give "2,50,000".
				strNewNumber=strval.charAt(0)+","+strval.substring(1,3)+","+strval.substring(3);
			}
			else if(strval.length()==7)
			{
				strNewNumber=strval.substring(0,2)+","+strval.substring(2,4)+","+strval.substring(4);
			}
			
			else if(strval.length()==8)
			{
				strNewNumber=strval.charAt(0)+","+strval.substring(1,3)+","+strval.substring(3,5)+","+strval.substring(5);
			}
			
			else if(strval.length()==9)
			{
				// Nine digits, e.g. "123456789", give "12,34,56,789".
				strNewNumber=strval.substring(0,2)+","+strval.substring(2,4)+","+strval.substring(4,6)+","+strval.substring(6);
			}
			
			// A string longer than nine characters matches no branch and comes back as "".
			return strNewNumber;
		}
	  
	  @Override
	  public boolean onKeyUp(int keyCode, KeyEvent event)
	  {
		  // Back closes the screen with the same slide animation as the on-screen back button and
		  // returns true so the key is consumed here.
		  switch (keyCode) {
		    case KeyEvent.KEYCODE_BACK:
		    
		  	 finish();
		  	overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		    return (true);
		    
		  }
		  return (super.onKeyUp(keyCode, event));
 	  }
	  
	  @Override
	  protected void attachBaseContext(Context newBase) {
	        // Attaches the activity to the context returned by LocaleHelper.onAttach, so resources
	        // resolve through it.
	        super.attachBaseContext(LocaleHelper.onAttach(newBase));
	    }

	  
}
