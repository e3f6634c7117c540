/*
 * Shows the locally stored insurance policies of one agency that carry a mandate flag, refreshes
 * those flags from a remote portal, and exports the shown rows as a PDF or Excel file. Choosing an
 * agency in the spinner runs AsyncProcess, which reads the agency's code and login details from
 * SQLite and starts loadOnPolicies to fill the shared static list and adapter. The update button
 * runs AsyncTaskAskLoginOTP, which either reuses a saved access token or walks the user through an
 * OTP dialog. With a token in hand it runs AsyncTaskPolicyList, which downloads the flagged
 * policies, maps them to local policy numbers, writes them through Insert_Data and then reloads
 * the list. Requests and responses pass through the encode/decode helpers and an RSA key, and the
 * network steps share state through instance fields rather than return values.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.ShareData;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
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
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The export and OTP dialogs, the async tasks and the search filter all read and replace the
 * static list, adapter, progress bar and label. A new instance therefore overwrites whatever a
 * previous instance left in them.
 */
public class PoliciesNACHStatus extends Activity{
	/**
	 * Static so the inner tasks and other code can reach the list view, spinner and label without
	 * holding a reference to this activity.
	 */
	public static ListView listview;
	EditText txtSearch;
	public static ProgressBar  pg;
	public static TextView lblPleaseWait;
	/**
	 * Always rebuilt rather than mutated: every filter change, reload and task completion creates
	 * a new NACHAdapter over either list or list4Search and sets it on listview.
	 */
	public static NACHAdapter adapter;
	SQLiteDatabase db;	
	ImageButton BtnPDF;
	//full db path
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	/**
	 * Joined with DB_PATH in connectDb to form the absolute path of the SQLite file opened
	 * read-write.
	 */
	String DB_NAME = "datafile.sqlite";
	CommonFunctions clsFunctions=new CommonFunctions();
	Databasehelper dbHelp=new Databasehelper(this);
	/**
	 * Holds every row for the selected agency. loadOnPolicies clears and refills it on a
	 * background thread, and the search filter reads it on each keystroke.
	 */
	public static ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	/**
	 * Filtered subset of list. It is rebuilt from scratch on each non-empty search text and handed
	 * to a fresh adapter.
	 */
	ArrayList<ListViewItems> list4Search  =new ArrayList<ListViewItems> ();
	
	/**
	 * Updated on every scroll event and reapplied with setSelection after loadOnPolicies finishes,
	 * so a reload keeps the user near the same row.
	 */
	public int listviewposition;
	long iPercentage;
	Button btnUpdate;
	TextView lblNoOfPolicies;
	Spinner cmbAgency;
	String StrSearch="";
	String AgencyCodi="";
	String QueryStr="";
	ArrayList<String> arrayAgency= new ArrayList<String>();
	ArrayAdapter<String> adapterA=null;
	Context context;
	/**
	 * Number of local policies for the selected agency, set by AsyncProcess. The update button
	 * refuses to contact the portal while this is zero.
	 */
	long ipolcount=0;
    
    //For Web API
	
	HttpClient client = new DefaultHttpClient();
	
    String android_id;
	ShareData shareData;
	/**
	 * The Base64 alphabet plus the padding sign. encode picks output characters from it and decode
	 * maps characters back to their 6-bit values, with '=' at index 64.
	 */
	static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
	String LoginID="00";
	String LoginPass="",DOB="";
	
	/**
	 * Portal session state shared across the OTP request, the resend and validate callbacks and
	 * the policy download. Each step reads the values the previous step stored.
	 */
	String strAdamId="", strOtpReference="",strAccesstoken="";
	String strClientMobile="",strClientEmail="",strClientName="";
	String enc_request_text="";
	
	TextView lblResendOTP,lblClinetDetail;
	EditText txtOTP;
	/**
	 * Base64 of an X.509-encoded RSA public key. getPublicKey turns it into a PublicKey so
	 * rsaencrypt can encrypt the login password and the download context word.
	 */
	String publickey="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCekzvHH/LTpqfuf2928s/X9XP1mu/QNysoZaIAzRUPtL0CYpjeWM734nNFrvs1hZ1Ql7NG3pwKEm6+A28//vmQZr67l5tkQ6KX3A7ZSuNfHeoWLALEb/c5rDgCDNj6Cluunp/8/7UgR82kDf9zebj8kcQRAGS346aJL8Svt8JZHQIDAQAB";
	String getURL;
	String strResponse="";
	
	/**
	 * iRec counts the downloaded records and indexes the parallel arrays. iNewCount and iNACHCount
	 * are filled by Insert_Data, and iidone is set to 1 only when download and insert both finish
	 * without an exception.
	 */
	int iNoOfRec=0,iTotalCount=0,iRec=0,iidone=0,iNewCount=0,iNACHCount=0;
	AsyncTaskPolicyList asyncTask = null;
	/**
	 * Parallel arrays indexed by iRec. AsyncTaskPolicyList writes MaskedPolicyNo and PolicyNo, and
	 * Insert_Data reads PolicyNo for indexes below iRec, so at most 100000 records fit.
	 */
	String[] MaskedPolicyNo = new String[100000];
	String[] PolicyNo = new String[100000];
	String[] DOC = new String[100000];
	String[] PlanName = new String[100000];
	String[] Plan = new String[100000];
	String[] InsName = new String[100000];
	String[] Term = new String[100000];
	String[] SA = new String[100000];
	String[] PayMode = new String[100000];
	String[] AgencyCode = new String[100000];
	String[] Premium = new String[100000];
	String[] FUP = new String[100000];
	String[] PStatus = new String[100000];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound first, then the database is opened before populateagency queries it.
		// Selecting the last spinner entry, which populateagency makes the "Select Agency"
		// placeholder, fires the item-selected listener and with it the first list load.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policies_nachstatus);
		context=this;
		BtnPDF = (ImageButton)findViewById(R.id.btnPDF);
		txtSearch=(EditText) findViewById(R.id.txtSearchText);
		
		listview=(ListView)findViewById(R.id.listview);
		
		lblNoOfPolicies=(TextView) findViewById(R.id.lblNoOfPolicies);
		cmbAgency=(Spinner) findViewById(R.id.cmbAgency);
		lblPleaseWait=(TextView) findViewById(R.id.lblPleaseWait);
		btnUpdate=(Button) findViewById(R.id.btnUpdate);
        
		pg=(ProgressBar) findViewById(R.id.progressBarSteps);
		pg.setVisibility(View.VISIBLE);
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
        // connectDb must run before populateagency, because populateagency queries db directly.
        connectDb();
        populateagency();
        //select the last entry of the agency list
        if(adapterA != null)
            cmbAgency.setSelection(adapterA.getCount()-1);
        
		//Webservice
        shareData=new ShareData(getApplicationContext());
    	
    	// If building the pooled client throws, the DefaultHttpClient created by the field
    	// initializer stays in use.
    	try {
    	    // Use the platform trust store and hostname checking
    	    SSLConnectionSocketFactory sslsf = SSLConnectionSocketFactory.getSocketFactory();
    	    client = HttpClients.custom().setSSLSocketFactory(sslsf).build();

    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
    	
        // Only the first visible index is kept, so loadOnPolicies can restore the scroll position
        // after it replaces the adapter.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listviewposition = listview.getFirstVisiblePosition();
			}
		});

		//back button
		ImageButton btnBack=(ImageButton) findViewById(R.id.btnBackHeading);
		btnBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goBack();
					}
				});
		// Filters on every text change. Example: typing "ra" keeps rows whose PolicyNo contains
		// "RA" or whose upper-cased HolderName contains "RA", such as "Ravi". Clearing the box
		// restores the full list.
		txtSearch.addTextChangedListener(new TextWatcher() {
		    
			@Override
			public void onTextChanged(final CharSequence s, int start,int before, int count) {
                
				// PolicyNo is compared against the upper-cased query without upper-casing the
				// stored number, while HolderName is upper-cased on both sides.
				if(txtSearch.getText().toString().length()>0)
				{
					list4Search.clear();
					for(int i =0; i<list.size(); i++)
					{
						if(list.get(i).PolicyNo.contains(txtSearch.getText().toString().toUpperCase()))
							{
							   list4Search.add(list.get(i));
							}
						else if(list.get(i).HolderName.toUpperCase().contains(txtSearch.getText().toString().toUpperCase()))
							{
							   list4Search.add(list.get(i));
							 }
					}
					adapter = new NACHAdapter(PoliciesNACHStatus.this, R.id.listMPlan,list4Search,db);
					listview.setAdapter(adapter);
					lblNoOfPolicies.setVisibility(View.VISIBLE);
					lblNoOfPolicies.setText("Total NACH Policies: " + adapter.getCount());
				}
				else 
				{
					adapter = new NACHAdapter(PoliciesNACHStatus.this, R.id.listMPlan,PoliciesNACHStatus.list,db);
					listview.setAdapter(adapter);
					lblNoOfPolicies.setVisibility(View.VISIBLE);
					lblNoOfPolicies.setText("Total NACH Policies: " + adapter.getCount());
				}
				StrSearch=txtSearch.getText().toString();
				if(StrSearch.length()==0)
				{
					lblNoOfPolicies.setVisibility(View.VISIBLE);
					lblNoOfPolicies.setText("Total NACH Policies: " + adapter.getCount());
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
			}
		});	
		//show the NACH policies of the selected agency
		cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long recid) {
				// Skips the reload only when the current adapter shows as many rows as the list
				// view's adapter and no agency code is loaded yet. When adapter is still null the
				// check throws, the exception is caught and the reload goes ahead.
				try{
					//nothing to reload while the full list is shown and no agency is set
					boolean blnSearch = adapter.getCount() == listview.getAdapter().getCount();
					blnSearch &= AgencyCodi.length()==0;
					if(blnSearch)
					return;
					}catch(Exception ae)
					{   ae.printStackTrace();
					}
				AsyncProcess();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		btnUpdate.setOnClickListener(new View.OnClickListener() 
		{

					@Override
					public void onClick(View arg0) {
						// The spinner placeholder contains "Select", so this blocks the portal
						// login until a real agency is chosen. ipolcount must also be above zero,
						// which means policies must already be stored locally.
						if(!cmbAgency.getSelectedItem().toString().contains("Select"))
							{
							if(ipolcount>0)
							{
								new AsyncTaskAskLoginOTP().execute("");
							}
							else
							{
								Toast.makeText(context, "Download policies for agency:"+cmbAgency.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
							}
							
						}else{
							 Toast.makeText(getBaseContext(), "Select Agency", Toast.LENGTH_LONG).show();
						}
					}
				});

		BtnPDF.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Exports whatever the current adapter holds, so an active search exports only the
				// filtered rows.
				if(adapter.getCount()>0)
				{
					showalert();
				}
				else
				{
					Toast.makeText(getBaseContext(), "No records available to export", Toast.LENGTH_LONG).show();	
				}

			}
		});

	}

public void showalert()
{
	// Builds a non-cancelable, transparent, title-less dialog with Excel and PDF choices. Each
	// choice dismisses the dialog before starting its background export task.
	final Dialog dialog=new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.dialogexportoptions);
	
	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	dialog.setCancelable(false);
	
	
	LinearLayout LayoutExcel=(LinearLayout) dialog.findViewById(R.id.LayoutExcel);
	LinearLayout LayoutPdf=(LinearLayout) dialog.findViewById(R.id.LayoutPdf);

    ImageButton btnBack=(ImageButton) dialog.findViewById(R.id.btnBackHeading);
   
    btnBack.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	});
	LayoutExcel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			try{
			    	// The task writes the .xls file in the background, and its onPostExecute opens
			    	// a chooser for it.
			    	new AsyncProcessforXML().execute("");
			    	}
			    catch(Exception afg)
			    {
			    	Toast.makeText(getBaseContext(), afg.toString(), Toast.LENGTH_LONG).show();
			    }
		}
	});
	LayoutPdf.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			try{
			   new AsyncProcessforPDF().execute("");
			    	}
			    catch(Exception afg)
			    {
			    	Toast.makeText(getBaseContext(), afg.toString(), Toast.LENGTH_LONG).show();
			    }
		     }
	});
	
	dialog.show();
}
String lsNow="";
BaseColor bColor= new BaseColor(255,127,39);
/**
 * Page-event helper attached to the PdfWriter in prcCreatePDF. iText calls onOpenDocument once,
 * onEndPage after each page and onCloseDocument once at the end.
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
     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(
     *      com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
        // Reserves a 30 by 16 point template whose content is filled in later by onCloseDocument.
        total = writer.getDirectContent().createTemplate(30, 16);
    }
 
    /**
     * Adds the report date to every page
     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(
     *      com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
     */
    public void onEndPage(PdfWriter writer, Document document) {
        // Builds the date as dd/MM/yyyy from the device clock at the moment each page ends.
        String datestr;
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1; // Note: zero based!
        String day = now.get(Calendar.DAY_OF_MONTH) + "";
        // Pads single digits, so a day of 7 becomes "07". The month is padded the same way after
        // the zero-based Calendar month has been shifted up by one.
        if(day.length()==1)
        day="0"+day;
        
        String month1 = month + "";
        if(month1.length()==1)
        month1="0"+month1;
        
        datestr = day+"/"+month1+"/"+year;
        PdfContentByte cb = writer.getDirectContent();
        {
            Font font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
            Chunk c = new Chunk("Report Date: " + datestr);
            c.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
          
            // Writes the date in 7-point Times at x=20, y=18 from the page's lower-left corner,
            // below the table area.
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c),  20,18, 0);
        }
    }
 
    /**
     * Fills out the total number of pages before the document is closed.
     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(
     *      com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
        // When the document closes, the writer's page number is already one past the last written
        // page, so subtracting one gives the total page count.
        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                new Phrase(String.valueOf(writer.getPageNumber() - 1)),
                2, 2, 0);
    }
}
/**
 * Writes the current adapter rows as a landscape A4 PDF into the app-private directory. The file
 * name embeds lsNow, which AsyncProcessforPDF later reads to find and open the file.
 */
private void prcCreatePDF()
{
	try{
  	    Time now = new Time();
  	    now.setToNow();
  	    // Formats as day, month, four-digit year, underscore, hour and minute. Two exports within
  	    // the same minute therefore write to the same file name, and the later one replaces the
  	    // earlier.
  	    lsNow=now.format("%d%m%Y_%H%M");
  	    
	    Context context = new ContextWrapper(getApplicationContext());	        
        // getDir with an empty name returns the app's private directory for that name and creates
        // it if needed. The exists check and mkdir cover any case where it is still absent.
        File dir =context.getDir("", context.MODE_PRIVATE);
        if(!dir.exists())
        {
            dir.mkdir();
        }
        File f = new File(dir,"NACHPolicies" +  lsNow  + ".pdf");
     	// The stream is closed explicitly after document.close(). An exception anywhere in the try
     	// is only printed, so the caller still tries to open the file.
     	FileOutputStream osBytes = new FileOutputStream(f);
		    
        //Step 1
        Document document=new Document(PageSize.A4.rotate());
        //Step 2
        PdfWriter writer=PdfWriter.getInstance(document, osBytes);
        //write the footer
        TableHeader table1=new TableHeader();
        // The page event must be registered before document.open() so that onOpenDocument runs and
        // creates the template.
        writer.setPageEvent(table1);
        document.open();
			document.add(createReportTableSearch());
			
         // Closing the document triggers onCloseDocument and flushes all pages to the stream.
         document.close();
         
         osBytes.close();
  }
 catch(Exception e)
 {
	 e.printStackTrace();
 }
 }
	
/**
 * Builds a 10-column table: a title row spanning every column, an orange header row, then one row
 * per adapter item with a running serial number. Relative column widths are applied at the end.
 */
public PdfPTable createReportTableSearch()
{
			//for populating data in pdf
			PdfPTable table = new PdfPTable(10);
			// With 100 percent width the table fills the page between the margins, and the
			// relative widths set later divide that space.
			table.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.setWidthPercentage(100);
			Font font = FontFactory.getFont("Times-Bold",24);
            font.setColor(bColor);
            // The title uses the visible spinner text, so it names the agency exactly as shown in
            // the spinner.
            String sHeading="NACH Policies for "+cmbAgency.getSelectedItem().toString();
			PdfPCell cell = new PdfPCell(new Phrase(new Phrase(sHeading, font)));
		
			cell.setFixedHeight(38);
			cell.setUseAscender(true);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			// Spanning all 10 columns makes the title occupy one full row of its own.
			cell.setColspan(10);
			
			table.addCell(cell);
			
			//header start
			Font font1=FontFactory.getFont("Helvetica-Bold", 9);
			font1.setColor(BaseColor.WHITE);
			// Each header cell uses white bold 9-point text on the orange bColor with light-gray
			// borders. Their order must match the order of the data cells added below.
			cell = new PdfPCell(new Phrase(new Phrase("Sr No",font1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			Font font2=FontFactory.getFont("Helvetica-Bold", 9);
			font2.setColor(BaseColor.WHITE);
			
			cell = new PdfPCell(new Phrase(new Phrase("Client Name",font2)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(new Phrase("Policy No",font2)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(new Phrase("FUP",font2)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(new Phrase("DOC",font2)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(new Phrase("Pay Mode",font2)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Plan No",font2)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(new Phrase("Sum Assured",font2)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(new Phrase("Term/PPT",font2)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(new Phrase("NACH Status",font2)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			//data rows
			int i=0;
			PdfPCell cell21;
			Font font4=FontFactory.getFont("Helvetica-Bold", 10);
			font4.setColor(BaseColor.BLACK);
			int j=1;
			// Reads rows straight from the current adapter, so the count and order match what is
			// on screen. j is the 1-based serial shown in the first column.
			while(i<adapter.getCount()) {
				cell21 = new PdfPCell(new Phrase(new Phrase("" + j,font4)));
				cell21.setHorizontalAlignment(Element.ALIGN_CENTER);
				// Data cells omit the bottom border, so rows are separated only by the next row's
				// top edge.
				cell21.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
				cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell21.setUseAscender(true);
				cell21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell21);
				
				cell21 = new PdfPCell(new Phrase(new Phrase(" " +adapter.getItem(i).HolderName,font4)));
				cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell21.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
				cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell21.setUseAscender(true);
				cell21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell21);
				
				cell21 = new PdfPCell(new Phrase(new Phrase(" " +adapter.getItem(i).PolicyNo,font4)));
				cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell21.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
				cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell21.setUseAscender(true);
				cell21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell21);
								
				// Strips the "FUP DATE:" label and surrounding spaces before ConvertToDate formats
				// the value.
				cell21 = new PdfPCell(new Phrase(new Phrase(" " +clsFunctions.ConvertToDate(adapter.getItem(i).FUP.replace("FUP DATE:", "").trim()),font4)));
				cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell21.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
				cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell21.setUseAscender(true);
				cell21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell21);
				
				cell21 = new PdfPCell(new Phrase(new Phrase(" " +clsFunctions.ConvertToDate(adapter.getItem(i).DOC.replace("DOC:", "").trim()),font4)));
				cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell21.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
				cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell21.setUseAscender(true);
				cell21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell21);
				
				// Only the first character of the converted mode string is printed, keeping the
				// Pay Mode column to a single letter.
				cell21 = new PdfPCell(new Phrase(new Phrase(" " +clsFunctions.ConvetModetoCharN(adapter.getItem(i).Mode).charAt(0),font4)));
				cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell21.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
				cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell21.setUseAscender(true);
				cell21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell21);
				
				cell21 = new PdfPCell(new Phrase(new Phrase(" " +adapter.getItem(i).Plan,font4)));
				cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell21.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
				cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell21.setUseAscender(true);
				cell21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell21);

				//put fn for printing value in format
				cell21 = new PdfPCell(new Phrase(new Phrase(" " +clsFunctions.fnIntwithComma(adapter.getItem(i).SA),font4)));
				// The value was passed through fnIntwithComma for digit grouping.
				cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell21.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
				cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell21.setUseAscender(true);
				cell21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell21);

				// Term and PPT are joined with a slash into one column.
				cell21 = new PdfPCell(new Phrase(new Phrase(" " +  adapter.getItem(i).Term   + "/"   +adapter.getItem(i).PPT,font4)));
				cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell21.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
				cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell21.setUseAscender(true);
				cell21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell21);
				
				cell21 = new PdfPCell(new Phrase(new Phrase(" " +adapter.getItem(i).PolicyType,font4)));
				cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell21.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
				cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell21.setUseAscender(true);
				cell21.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell21);
				i++;
				j++;
			}
	try {
			//setwidth
			float[] columnWidths = new float[] {4f,26f,10,10,10,8,6,10,7,8};
			 // The relative widths total 99 units, so the Client Name column (26 units) takes
			 // about a quarter of the width. setWidths throws DocumentException if the array
			 // length does not match the 10 columns.
			 table.setWidths(columnWidths);
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
        return table;
}
			
/**
 * Writes the same ten columns as the PDF into an .xls workbook using jxl. Row 0 holds styled
 * headers and rows 1 onward hold adapter items. The file goes to the same directory and follows
 * the same lsNow naming as the PDF, which AsyncProcessforXML depends on.
 */
public void MakexlSearch()
{
	try {
	    Time now = new Time();
  	    now.setToNow();
  	    lsNow=now.format("%d%m%Y_%H%M");
  	    Context context = new ContextWrapper(getApplicationContext());	        
        File dir =context.getDir("", context.MODE_PRIVATE);
        if(!dir.exists())
        {
            dir.mkdir();
        }
        File f = new File(dir,"NACHPolicies" + lsNow + ".xls");
    	// jxl buffers all cells in memory. Nothing reaches the file until write() runs at the end.
    	WritableWorkbook w = Workbook.createWorkbook(new FileOutputStream(f));
        WritableSheet s = w.createSheet("Sheet 1", 0);
        
        //For Header Font                     
        WritableFont fOnPolicyColFooter = new WritableFont(WritableFont.TIMES, 25);
        fOnPolicyColFooter.setColour(Colour.BLACK);
        WritableCellFormat tableCellsFooter = new WritableCellFormat(fOnPolicyColFooter);                                
        tableCellsFooter.setBorder(Border.ALL, BorderLineStyle.THIN);
        WritableCellFormat tableCells;
      //for column Header
        WritableFont fOnPolicyCol = new WritableFont(WritableFont.TIMES, 12);
        fOnPolicyCol.setColour(Colour.BLUE);
        tableCells = new WritableCellFormat(fOnPolicyCol);
        tableCells.setBackground(Colour.ORANGE);
        tableCells.setBorder(Border.ALL, BorderLineStyle.THIN);
        
        //Widths
        
        s.setColumnView(0,7);
        // setColumnView widths are measured in characters. The header cells share the orange,
        // blue-text, thin-bordered tableCells format.
        s.addCell(new Label(0, 0,"SrNo",tableCells));
        
        s.setColumnView(1,35);
        s.addCell(new Label(1, 0,"Client Name",tableCells));
        s.setColumnView(2,15);
        s.addCell(new Label(2, 0,"Policy No",tableCells));
        
        s.setColumnView(3, 12);
        s.addCell(new Label(3, 0,"FUP",tableCells));
        s.setColumnView(4, 10);
        s.addCell(new Label(4, 0,"DOC",tableCells));
        s.setColumnView(5, 10);
        s.addCell(new Label(5, 0,"PayMode",tableCells));

        s.setColumnView(6, 10);
        s.addCell(new Label(6, 0,"Plan No",tableCells));
        
        s.setColumnView(7, 15);
        s.addCell(new Label(7, 0,"Sum Assured",tableCells));
   
        s.setColumnView(8, 15);
        s.addCell(new Label(8, 0,"Term/PPT",tableCells));
        
        s.setColumnView(9, 15);
        s.addCell(new Label(9, 0,"NACH Status",tableCells));
        
        int n=1;
        int i=0;
        // Data row i goes to sheet row i+1 because row 0 holds the headers. Data cells use jxl's
        // default format.
        while(i<adapter.getCount()) {
    	String data;
    	data=String.valueOf(n);
    	
    	s.addCell(new Label(0, i+1,data));
    	data=""+adapter.getItem(i).HolderName;
    	s.addCell(new Label(1, i+1,data));
        
        data=""+adapter.getItem(i).PolicyNo;
    	s.addCell(new Label(2, i+1,data));
    	         
    	// Removes the "FUP: " prefix, including its trailing space, before ConvertToDate.
    	data=""+clsFunctions.ConvertToDate(adapter.getItem(i).FUP.replace("FUP: ", ""));
    	s.addCell(new Label(3, i+1,data));
    	         	        
        data=""+clsFunctions.ConvertToDate(adapter.getItem(i).DOC.replace("DOC: ", ""));
    	s.addCell(new Label(4, i+1,data));
    	         	         	              	        
    	data=clsFunctions.ConvetModetoCharN(adapter.getItem(i).Mode);
    	// Only the first character of the converted mode is written, matching the PDF's
    	// single-letter Pay Mode.
    	s.addCell(new Label(5, i+1,String.valueOf(data.charAt(0))));
    	
    	data=""+adapter.getItem(i).Plan.replace("Plan: ", "");
    	s.addCell(new Label(6, i+1,data));
    	
    	// Strips the "SA: " label with the rupee sign before grouping the digits with
    	// fnIntwithComma.
    	data=""+clsFunctions.fnIntwithComma(adapter.getItem(i).SA.replace("SA: \u20b9 ", ""));
    	s.addCell(new Label(7, i+1,data));
    
    	data=adapter.getItem(i).Term + "/"+ adapter.getItem(i).PPT;	        
    	s.addCell(new Label(8, i+1,data));
    	
    	 data=""+adapter.getItem(i).PolicyType;	        
     	s.addCell(new Label(9, i+1,data));
    	
        n++;
        i++;
    	}
    
    	// write() must come before close(). close() on its own does not save the buffered cells.
    	w.write();
    	w.close(); 
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	catch (RowsExceededException e) {
    		e.printStackTrace();
    		
    	}
    	catch (WriteException e) {
    		e.printStackTrace();
    		
    	}	
}
/*
 * To Insert/Update NACH Policies
 */
private void Insert_Data()
{
	// For each downloaded policy number, inserts a new row flagged YES or turns an existing row's
	// flag to YES. iNewCount counts inserts and iNACHCount counts updates.
	try
	{
		// The whole loop runs in one transaction, so a failure on any record rolls back every
		// insert and update from this run.
		db.beginTransaction();
		
		for(int j=0; j<iRec; j++)
		{
			Log.d("Insert","start");
			String PolNo=PolicyNo[j];
			// A lookup result of "0" is treated as "no row for this policy yet".
			if(dbHelp.getSingleStr(db, "Select PolicyNo from PoliciesNACH where PolicyNo='" + PolNo + "'").equals("0"))
			{
				// The new key is one more than the current maximum PrimeKey. Example: with keys up
				// to 41 the new row gets 42. Because each insert happens inside the same
				// transaction, the next lookup sees it.
				String StrPrim=String.valueOf(dbHelp.GetSingleRecordInt(db, "select max(PrimeKey) from PoliciesNACH")+1);
	    		
	    		ContentValues cv=new ContentValues();
				cv.put("PrimeKey",StrPrim);
				cv.put("PolicyNo",PolNo);
				cv.put("NACHStatus","YES");
				db.insert("PoliciesNACH",null, cv);
				iNewCount++;
			}
			else
			{
				// Rows already flagged YES are left alone and not counted, so rerunning the same
				// download reports no changes.
				if(!dbHelp.getSingleStr(db, "Select NACHStatus from PoliciesNACH where PolicyNo='" + PolNo + "'").equals("YES"))
				{
				  //update status
				  ContentValues cv=new ContentValues();
				  cv.put("NACHStatus","YES");
				  db.update("PoliciesNACH",cv, "PolicyNo='"+PolNo+"'", null);
				  iNACHCount++;
				}
			}
			Log.d("Insert","end");
		}
		// Without this mark, endTransaction in the finally block rolls back everything done in the
		// loop.
		db.setTransactionSuccessful();
	}
	catch(Exception e)
	{
		e.printStackTrace();
		// Rethrowing lets AsyncTaskPolicyList's catch skip setting iidone, so the user sees the
		// error toast instead of a count.
		throw new RuntimeException(e);
	}
	finally
	{
		db.endTransaction();
	}	
}

/**
 * Runs decode1 on a policy-download response.
 */
public static String decodeResponse1(String UDatA)
{
	String DecOneData =decode1(UDatA);
	return DecOneData;
}
/**
 * Resets the shown list, reloads the selected agency's code, local policy count and login details
 * from AgencyMaster, then starts loadOnPolicies. Every AgencyMaster lookup matches the spinner
 * text with single quotes doubled, as SQL string literals require.
 */
private void AsyncProcess()
{
	try{
	// Clearing the list and attaching a new adapter before the load blanks the view straight away,
	// so stale rows are not shown while the query runs.
	list.clear();
	adapter = new NACHAdapter(this, R.id.listMPlan,PoliciesNACHStatus.list,db);
	listview.setAdapter(adapter);
	
	
	lblNoOfPolicies.setVisibility(View.GONE);
	lblNoOfPolicies.setText("");
	// AgencyCodi feeds the WHERE clause in loadOnPolicies and the reload check in the spinner
	// listener.
	AgencyCodi=clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"'");
	ipolcount=clsFunctions.GETSINGLEDbl(db, "Select Count(policyno) from policies join AgencyMaster on AgencyMaster.PrimeKey=Policies.Agency_Primekey where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"'");
	
	LoginID=clsFunctions.GETSINGLEStr(db,"Select LoginId FROM AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"'");
	LoginPass=clsFunctions.GETSINGLEStr(db,"Select LoginPwd FROM AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"'");
	DOB=clsFunctions.GETSINGLEStr(db,"Select DOB From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString().replace("'", "''")+"'");
	
	 // Runs the query off the UI thread. Its onPostExecute attaches the refreshed adapter.
	 new loadOnPolicies().execute();
	 }
	catch(Exception ax)
	{   Toast.makeText(getBaseContext(),ax.toString(), Toast.LENGTH_LONG).show();
	    pg.setVisibility(View.GONE);
	    ax.getStackTrace();
	}
}

/**
 * Opens the database file directly by its absolute path. If opening fails the error is only
 * printed and db stays null, so later queries fail.
 */
private void connectDb()
{
	 String myPath = DB_PATH + DB_NAME;
    try{

	    // OPEN_READWRITE requires the file to exist already. It is not created here.
	    db = SQLiteDatabase.openDatabase(myPath,null, SQLiteDatabase.OPEN_READWRITE);
	    System.out.println("db open");
	}   
    catch(Exception ex)
	{ 
		ex.printStackTrace();
	}
}

/**
 * Fills the spinner with every agency name except two, ordered by PrimeKey, and appends the
 * "Select Agency" placeholder as the last entry.
 */
private void populateagency()
{ 
	// Excluding these two names keeps them out of the agency choices.
	String SQLr = "SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName Not in ('Others','Servicing') Order By PrimeKey";
	Cursor  c = db.rawQuery(SQLr, null);
	int rowcount=c.getCount();
	// With no rows the spinner gets no adapter and adapterA stays null, which is why onCreate
	// checks it before selecting.
	if(rowcount<1)
	{
		Toast.makeText(getBaseContext(),"Agency Not Found",Toast.LENGTH_SHORT).show();
		arrayAgency.clear();
	}
	else
	{
		if (c != null ) 
		{
			arrayAgency.clear();
			c.moveToFirst();
			for(int i=0;i<rowcount;i++)
			{
				arrayAgency.add(c.getString(1));
				c.moveToNext();
			}            	
			// Added last so that onCreate's selection of the final index lands on the placeholder.
			arrayAgency.add("Select Agency");
		}
		// The adapter holds a reference to arrayAgency, so later changes to that list show up only
		// after notifying the adapter.
		adapterA=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
		adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbAgency.setAdapter(adapterA);
	}
}         

//Webservice
public static String encodeRequest(String input){
	
	// Applies Base64-style encoding, reverses the result, then encodes again. decodeResponse
	// undoes these steps in reverse order.
	return encode(reverseString(encode(input.toString())));
}
/**
 * Base64-encodes the UTF-8 form of the input without '=' padding. Each full group of three bytes
 * becomes four characters, and the last one or two leftover bytes become two or three characters.
 */
public static String encode(String input) {
    String output = "";
    int chr1, chr2, chr3, enc1, enc2, enc3, enc4;
    int i = 0;

    // After _utf8_encode each char holds a single byte value from 0 to 255, so the bit shifts
    // below work on bytes.
    input = _utf8_encode(input);

    while (i < input.length()) {

        
        // Example with "Man" (77, 97, 110): enc1=77>>2=19 'T', enc2=(1<<4)|(97>>4)=22 'W',
        // enc3=(1<<2)|(110>>6)=5 'F', enc4=110&63=46 'u', giving "TWFu".
        if(input.length()>= i+3){
    	 chr1 = Character.codePointAt(input,i++);
        chr2 = Character.codePointAt(input,i++);
        chr3 = Character.codePointAt(input,i++);

        // enc1 takes the top six bits of the first byte. enc2 combines its low two bits with the
        // top four of the second byte, and so on, 24 bits to four 6-bit indexes.
        enc1 = chr1 >> 2;
        enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
        enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
        enc4 = chr3 & 63;

        if (Double.valueOf(chr2).isNaN()) {
            enc3 = enc4 = 63;
        } else if (Double.valueOf(chr3).isNaN()){
            enc4 = 63;
        }

        output = output +
                _keyStr.charAt(enc1) + _keyStr.charAt(enc2) +
                _keyStr.charAt(enc3) + _keyStr.charAt(enc4);
        }
        else if(input.length()>= i+2){
        	 // Two leftover bytes give three characters. Example "Ma" gives "TWE", because
        	 // enc3=(97&15)<<2=4.
        	 chr1 = Character.codePointAt(input,i++);
             chr2 = Character.codePointAt(input,i++);

             enc1 = chr1 >> 2;
             enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
             enc3 = ((chr2 & 15) << 2);

             	output = output +
                     _keyStr.charAt(enc1) + _keyStr.charAt(enc2) +
                     _keyStr.charAt(enc3);
             
        	}
        else if(input.length()>= i+1){
        	 // One leftover byte gives two characters. Example "M" gives "TQ", because
        	 // enc2=(77&3)<<4=16.
        	 chr1 = Character.codePointAt(input,i++);
        	 
             enc1 = chr1 >> 2;
           
              enc2 = ((chr1 & 3) << 4); 

               output = output +
                     _keyStr.charAt(enc1) + _keyStr.charAt(enc2) ;
        }
        else{
        	
        	// Not reachable while the loop condition holds, since i < length guarantees at least
        	// one byte remains.
        	break;
        }

    }

    return  output;
}

/**
 * Decodes the Base64 key text and builds an RSA PublicKey from its X.509 encoding. On a missing
 * algorithm or a malformed key it prints the error and returns null.
 */
public PublicKey getPublicKey(String base64PublicKey){
    PublicKey publicKey = null;
    try{
    	KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = null;
    	// java.util.Base64 exists only from API 26. Older devices use android.util.Base64, whose
    	// NO_WRAP flag matches the unwrapped key text.
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
    		 
    		 keySpec = new X509EncodedKeySpec( Base64.getDecoder().decode(base64PublicKey.getBytes()) );
    	 }else{
    		 keySpec = new X509EncodedKeySpec( android.util.Base64.decode(base64PublicKey.getBytes(),android.util.Base64.NO_WRAP) );
    	 }
        // generatePublic throws InvalidKeySpecException if the decoded bytes are not a valid X.509
        // RSA key.
        publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
    } catch (InvalidKeySpecException e) {
        e.printStackTrace();
    }
    return publicKey;
}

/**
 * Encrypts the string's bytes with RSA and PKCS#1 v1.5 padding and returns the ciphertext as one
 * Base64 line. With PKCS#1 padding the plaintext must fit within the key size minus 11 bytes, or
 * doFinal throws IllegalBlockSizeException.
 */
public String rsaencrypt(String stringToEncrypt, String publicKeyString) throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException{
    // The padding adds randomness, so encrypting the same text twice gives different outputs.
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKeyString));
    byte[] encodedBytes = null;
    byte[] bytes=null;
    // Same API-level split as in getPublicKey. Both branches give unwrapped Base64 of the same
    // ciphertext.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
          bytes=cipher.doFinal(stringToEncrypt.getBytes());
    	  encodedBytes = Base64.getEncoder().encode(bytes);
    	 }else{
    		 bytes=cipher.doFinal(stringToEncrypt.getBytes());
    		 encodedBytes= android.util.Base64.encode(bytes,android.util.Base64.NO_WRAP);
    	 }
    
    // The Base64 bytes are plain ASCII, so building a String from them loses nothing.
    return new String( encodedBytes );
}


/**
 * Decodes Base64 text produced by the same alphabet, then turns the resulting byte-per-char string
 * back into Unicode with _utf8_decode.
 */
public static String decode(String input) {
    String output = "";
    int chr1, chr2, chr3;
    int enc1, enc2, enc3, enc4;
    int i = 0;

    String base64test = "[^A-Za-z0-9+/=]";
    // Removes every character outside the alphabet, such as line breaks or spaces, before grouping
    // by four.
    input = input.replaceAll(base64test, "");

    while (i < input.length()) {
    	try{
        // Reading past the end throws, so any missing trailing character becomes -1, which the
        // checks below treat as absent.
        enc1 = _keyStr.indexOf(input.charAt(i++));
        }
    	catch(Exception e)
    	{
    		enc1=-1;
    	}
        try{
        enc2 =  _keyStr.indexOf(input.charAt(i++));
        }
    	catch(Exception e)
    	{
    		enc2=-1;
    	}
        try{
        enc3 =  _keyStr.indexOf(input.charAt(i++));
        }
    	catch(Exception e)
    	{
    		enc3=-1;
    	}
        try{
        enc4 =  _keyStr.indexOf(input.charAt(i++));
        }
    	catch(Exception e)
    	{
    		enc4=-1;
    	}
        // Reverses the bit packing of encode: four 6-bit indexes give three 8-bit values.
        chr1 = (enc1 << 2) | (enc2 >> 4);
        chr2 = ((enc2 & 15) << 4) | (enc3 >> 2);
        chr3 = ((enc3 & 3) << 6) | enc4;

        // Zero values are skipped. A '=' at index 64 in the third or fourth slot also suppresses
        // the matching byte, which is how padding is dropped.
        if (chr1>0) {
            output = output + fromCharCode(chr1);
        }
        if (chr2>0 && enc3 != 64) {
            output = output + fromCharCode(chr2);
        }
        if (chr3>0 && enc4 != 64) {
            output = output + fromCharCode(chr3);
        }
    }

    // The decoded bytes are still in the UTF-8 form that _utf8_encode produces, so they must be
    // folded back into characters.
    output = _utf8_decode(output);

    return output;
}
/**
 * Decodes, reverses, and on the second pass returns the new decoding. If the first decode yields
 * an empty string, output stays empty and the loop keeps retrying up to 62 passes before returning
 * "". Unlike decode it does not apply _utf8_decode.
 */
public static String decode1(String input)
{ String output = "";
  int iPass = 0;
  // decode, reverse, then decode once more
  while (iPass < 62) {
try{

    String base64test = "[^a-zA-Z0-9+/=]";
    short chr1, chr2, chr3;
    short enc1, enc2, enc3, enc4;
    int i = 0;

    // Strips characters outside the Base64 alphabet before decoding.
    input = input.replaceAll(base64test, "");
    ArrayList<String> strArray=new ArrayList<String>();
    // This alphabet has no '+', '/' or '='. Such characters give index -1 and so change the
    // decoded bits.
    String KeyStr1="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    while (i < input.length()) {
    // i < length holds here, so only the later three reads can run past the end. Those fall back
    // to 0.
    enc1 = (short) KeyStr1.indexOf(input.charAt(i++)); 
    try{
    enc2 = (short) KeyStr1.indexOf(input.charAt(i++)); 
    	}
	catch(Exception e)
	{
		enc2=0;
	}
    try{
    enc3 = (short) KeyStr1.indexOf(input.charAt(i++)); 
    	}
	catch(Exception e)
	{
		enc3=0;
	}
    try{
    enc4 = (short) KeyStr1.indexOf(input.charAt(i++)); 
    	}
	catch(Exception e)
	{
		enc4=0;
	}
        chr1 = (short) ((enc1 << 2) | (enc2 >> 4));
        chr2 = (short) (((enc2 & 15) << 4) | (enc3 >> 2));
        chr3 = (short) (((enc3 & 3) << 6) | enc4);

        // Unlike decode, chr1 is kept whenever it is non-zero, including negative values from a -1
        // index.
        if (chr1!=0) {
        	strArray.add(String.valueOf((char)chr1));
        }
        if (chr2>0 && enc3 != 64) {
        	strArray.add(String.valueOf((char)chr2));
        }
        if (chr3>0 && enc4 != 64) {
        	strArray.add(String.valueOf((char)chr3));
        }
    }

    String decoded = TextUtils.join("",strArray);
    strArray.clear();
   // A non-empty output means the reverse step has already run, so this second decoding is the
   // final result.
   if(!output.equals(""))
   {
    return decoded;
   }
    // The first pass stores the reversed decoding in both output and input, so the next pass
    // decodes the reversed text.
    output=	 new StringBuffer(decoded).reverse().toString();
    input = output;
    iPass++;
}
catch(Exception e)
{
	e.printStackTrace();
	// On any exception the loop stops and whatever output holds is returned. That is "" on the
	// first pass or the reversed first decoding on a later pass.
	break;
}
  }
    // Reached only after an exception or after 62 passes that all decoded to empty.
    return output;
}

/**
 * Converts text into a string where each char holds one UTF-8 byte value, the form encode expects.
 * Windows line endings are first reduced to "\n".
 */
public static String _utf8_encode(String majcn) 
{
	
// Normalising CRLF to LF first means the encoded output does not depend on the line-ending style.
majcn = majcn.replaceAll("\r\n", "\n");
String consubcd = "";
for (int n = 0; n < majcn.length(); n++) {
	int  c = Character.codePointAt(majcn,n);

	// Code points below 128 stay one byte. Up to 2047 they take two bytes and above that three.
	// Example: 'é' (233) becomes 195 ((233>>6)|192) and 169 ((233&63)|128).
	if (c < 128) {
		consubcd += fromCharCode(c);
	}
	else if((c > 127) && (c < 2048)) {
		// The lead byte carries the top five bits behind a 110 marker, and the continuation byte
		// carries the low six behind a 10 marker.
		consubcd += fromCharCode((c >> 6) | 192);
		consubcd += fromCharCode((c & 63) | 128);
	}
	else {
		// The three-byte form carries 4, 6 and 6 bits behind the 1110, 10 and 10 markers.
		consubcd += fromCharCode((c >> 12) | 224);
		consubcd += fromCharCode(((c >> 6) & 63) | 128);
		consubcd += fromCharCode((c & 63) | 128);
	}

}

return consubcd;
}  

/**
 * Reverses _utf8_encode: reads one, two or three byte-valued chars according to the lead value and
 * rebuilds each character from the marked bit groups.
 */
public static String _utf8_decode(String majcn) {
int ijindx = 0;
String consubc="";
while ( ijindx < majcn.length() ) {

	int c=Character.codePointAt(majcn,ijindx);
	if (c < 128) {
		consubc += fromCharCode(c);
		ijindx++;
	}
	else if((c > 191) && (c < 224)) {
		// Example: 195 and 169 give ((195&31)<<6)|(169&63) = 192+41 = 233, which is 'é'.
		int c2=0;        	
		c2 = Character.codePointAt(majcn,ijindx+1);
		consubc += fromCharCode(((c & 31) << 6) | (c2 & 63)) ;
		ijindx += 2;
	}else {
		
		// A lead value outside the one- and two-byte ranges is read as a three-byte sequence. A
		// string that ends early makes codePointAt throw.
		int c3 = Character.codePointAt(majcn,ijindx + 1);
		int c2=0; 
		c2=Character.codePointAt(majcn,ijindx + 2);
		String debug=fromCharCode(((c & 15) << 12) | ((c3 & 63) << 6) | (c2 & 63)) ;
		consubc +=debug;
		
		ijindx +=3;
	
	}
}
return consubc;
}  

/**
 * Builds a String from code points. Character.toChars produces a surrogate pair for values above
 * U+FFFF.
 */
public static String fromCharCode(int... codePoints) {
StringBuilder builder = new StringBuilder(codePoints.length);
for (int codePoint : codePoints) {
    builder.append(Character.toChars(codePoint));
}
return builder.toString();
}
/**
 * Exact inverse of encodeRequest: decode, reverse, decode again. It is used for the login, OTP and
 * resend responses.
 */
public static String decodeResponse(String UDatA) throws Exception{
	String DecOneData;
	return DecOneData=decode(reverseString(decode(UDatA)));
}

/**
 * Returns "" for an empty input. A null input throws NullPointerException at the length check.
 */
public static String reverseString( String theString ) {
	if( theString.length() > 0 ) {
		return new StringBuilder(theString).reverse() .toString() ;
	} 
	else 
	{
		return "";
	}
}

/**
 * Closes the shared database before finishing, so no later task can use db once the activity is
 * leaving.
 */
private void goBack()
{
	db.close();
	finish();
	overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
}

/**
 * Handles the hardware back key through goBack, which closes the database and plays the slide-out
 * animation, instead of the default finish.
 */
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
	if(keyCode==KeyEvent.KEYCODE_BACK)
	{
		goBack();
		return true;
	}
	return super.onKeyUp(keyCode, event);
}

/**
 * Wraps the base context with LocaleHelper.onAttach before the activity uses it, so resources
 * resolve against the context it returns.
 */
@Override
protected void attachBaseContext(Context base) {
	super.attachBaseContext(LocaleHelper.onAttach(base));
}

//For refreshing without login

class AsyncTaskPolicyList extends AsyncTask<String,String ,String> 
{
	/**
	 * Downloads the flagged policy list with the current access token, maps each masked number to
	 * a local policy number, stores the results through Insert_Data, then reloads the list. Only
	 * onPreExecute and onPostExecute touch views.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		lblPleaseWait.setText("Downloading NACH Policies..Please wait...");
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// iNoOfRec is set here, but the records are counted in iRec.
			iNoOfRec=1;
			
		// Current epoch seconds go into the _dc query parameter, giving each request a unique URL.
		String currentSys=String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
		// The context parameter is an RSA encryption of a fixed word, so its value differs on
		// every call.
		String lsEncKey=rsaencrypt("ecsnach",publickey);
		// URLEncoder is needed because the Base64 ciphertext can contain '+', '/' and '=', which
		// have special meaning in a query string.
		String imposurl="https://ebiz.licindia.in/AgentBFFService/agents/policysearch?_dc="+currentSys+"&context="+URLEncoder.encode(lsEncKey,"utf-8")+"&count=0&page=1&start=0&limit=0";
		
		 HttpGet httpGetPolicies = new HttpGet(imposurl);
		 httpGetPolicies.addHeader("content-type", "application/json");
		 httpGetPolicies.addHeader("accept-encryption", "EDB");
	     httpGetPolicies.addHeader("LOCALE", "IN_En");
	     httpGetPolicies.addHeader("Authorization", strAccesstoken);
		 // BasicResponseHandler returns the body for 2xx responses and throws on other status
		 // codes, which sends control to the catch below.
		 HttpResponse httpResponsePolicy = client.execute(httpGetPolicies);
         String strPolicyCoded = new BasicResponseHandler().handleResponse(httpResponsePolicy);
		 // Download responses use decode1, while the login endpoints use decodeResponse.
		 String strPoliciesDecode=decodeResponse1(strPolicyCoded);
		 
		 // Both texts must appear somewhere in the decoded body. Otherwise nothing is parsed, iRec
		 // is unchanged and Insert_Data runs over the records already held.
		 if(strPoliciesDecode.contains("200") & strPoliciesDecode.contains("Policies Found with Given Criteria") )
			{
				String strArrdata =strPoliciesDecode.replace("{", "");
				strArrdata =strArrdata.replace("}", "");
	    	   strArrdata =strArrdata.replace("\"","");
	    	   String splitter=",";
	    	   String[] strAddIndiData =strArrdata.split(splitter);
			    // Flattens the JSON by dropping braces and quotes, splitting on commas and then on
			    // colons. The first key containing "count" sets iTotalCount.
			    for (int ijindx = 0; ijindx < strAddIndiData.length; ijindx++)
			    {
			      String[] strsubdata =strAddIndiData[ijindx].split(":");
			      
			      if(strsubdata[0].contains("count"))
			      {
			    	  iTotalCount =  Integer.parseInt(strsubdata[1].toString());
			    	  break;
			      }
			    }
			    // The real record list is read with a proper JSON parser from the policySearch
			    // array. optJSONArray returns null if the key is missing.
			    JSONObject jsonObj = new JSONObject (strPoliciesDecode);

                // Getting JSON Array node
                JSONArray jsonPolicyArr = jsonObj.optJSONArray("policySearch");
				// Each element adds one entry to the parallel arrays at iRec.
				for (int i = 0; i < jsonPolicyArr.length(); i++)
		    	{
		            JSONObject jsonObjFUP = jsonPolicyArr.getJSONObject(i);
		            
		            //match the masked policy number with the local policy by DOC, premium, plan, agency and last four digits
		            MaskedPolicyNo[iRec] = jsonObjFUP.getString("policyno");
		            // Finds the local policy with the same DOC, the premium without its ".00", the
		            // plan, this agency and the same last four digits. Example: a masked number
		            // ending "6789" matches local "123456789", because substr(PolicyNo,6,4) reads
		            // characters six to nine as "6789".
		            PolicyNo[iRec]= clsFunctions.GETSINGLEStr(db, "Select PolicyNo From Policies Where DOC='" + jsonObjFUP.getString("doc").replace("'", "''") + "'" +
		            		                                      " And BasicPremium='" + jsonObjFUP.getString("premiumAmount").replace(".00","").replace("'", "''") + "'" +
		            		                                      " And Plan='" + jsonObjFUP.getString("planNumber").replace("'", "''") + "'" + 
		            		                                      " And Agency_Primekey=" + dbHelp.getSingleStr(db, "Select PrimeKey from AgencyMaster where LoginId='" + LoginID + "'") +
		            		                                      " And substr(PolicyNo,6,4)='" + jsonObjFUP.getString("policyno").trim().substring(jsonObjFUP.getString("policyno").trim().length()-4).replace("'", "''") + "'");
		            // iRec grows with each record, and Insert_Data processes indexes 0 through
		            // iRec-1.
		            iRec++;
		    	}
				
			}
		 // Runs even when the success texts were absent. Exceptions from it skip the next line.
		 Insert_Data();         
        // Set only after download and insert both succeed. onPostExecute shows counts or the error
        // toast based on it.
        iidone=1;
		} 
		catch (Exception e) {
			e.printStackTrace();
			Log.d("Error:", e.getMessage());
		}
		return null;
	}

	
	@Override
    protected void onCancelled() {
        Log.d("onCancelled", "called");
        asyncTask.cancel(true);
        Toast.makeText(getApplicationContext(), "task cancelled.....", Toast.LENGTH_SHORT).show();
        finish();
        super.onCancelled();
    }
	
	@Override	
	protected void onProgressUpdate(String... values) {
		Log.d("ANDRO_ASYNC", values[0]);
		lblPleaseWait.setText("Getting NACH Policy Details of " + PolicyNo[Integer.parseInt(values[0])]);
	} 
	
	@Override
	protected void onPostExecute(String result) 
	{
	pg.setVisibility(View.GONE);
	lblPleaseWait.setVisibility(View.GONE);
	
	// Picks the toast from the two counters. Example: iNewCount=3 and iNACHCount=0 shows "3
	// Policies NACH Status Added", while both zero shows that none are available.
	if(iidone==1)
	{
	if((iNACHCount==0) & (iNewCount>0))
	{
	  Toast.makeText(context,iNewCount + " Policies NACH Status Added", Toast.LENGTH_SHORT).show();		
	}
	else
	{
		if((iNACHCount==0) & (iNewCount==0))
		{
			Toast.makeText(context, "No Policies NACH Status Available", Toast.LENGTH_SHORT).show();		
		}
		else if((iNACHCount>0) & (iNewCount>0))
		{
		   Toast.makeText(context, iNewCount + " Policies NACH Status Added" + "\n" + iNACHCount + " Policies NACH Status Updated", Toast.LENGTH_SHORT).show();		
		}
		else if((iNACHCount>0) & (iNewCount==0))
		{
		   Toast.makeText(context, iNACHCount + " Policies NACH Status Updated", Toast.LENGTH_SHORT).show();		
		}
	}
	// Reloads the agency's list from the database so the stored flags appear.
	AsyncProcess();
	}
	else
	{
		 // Any exception during download or insert ends up here, and the list is not reloaded.
		 Toast.makeText(context, "Something Unknown Error..Try Again/Later", Toast.LENGTH_SHORT).show();
	}
	}
}

/**
 * Runs prcCreatePDF off the UI thread, then opens the produced file through a chooser.
 */
class AsyncProcessforPDF extends AsyncTask<String,String ,String> 
{
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pg.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			
			// prcCreatePDF catches its own exceptions, so onPostExecute always runs and tries to
			// open the file.
			prcCreatePDF();
		} 
		catch (Exception e) {
			pg.setVisibility(View.GONE);
		}
		return null;
	}

	@Override	
	protected void onProgressUpdate(String... values) {
		Log.d("ANDRO_ASYNC", values[0]);
	} 
	
	@Override
	protected void onPostExecute(String result) 
	{
	pg.setVisibility(View.GONE);
    // Relies on lsNow having been set by prcCreatePDF during doInBackground, so the same file name
    // is rebuilt here.
    Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "NACHPolicies" + lsNow + ".pdf");
	
	 Intent intent = new Intent(Intent.ACTION_VIEW);
	 intent.setDataAndType(path,"application/pdf");           // using MIME type
	 // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the URI returned by
	 // prcCopyOpenPDF.
	 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    
	 Intent j = Intent.createChooser(intent, "Open File");
     startActivityForResult(j, 1);
	}
}

//for xml
class AsyncProcessforXML extends AsyncTask<String,String ,String> 
{
	/**
	 * Runs MakexlSearch off the UI thread, then offers the .xls file to any app that can view it.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pg.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			
				// MakexlSearch catches its own I/O and jxl errors, and this block swallows
				// anything else, so onPostExecute always runs.
				MakexlSearch();
				
		} 
		catch (Exception e) {
		}
		return null;
	}

	@Override	
	protected void onProgressUpdate(String... values) {
		Log.d("ANDRO_ASYNC", values[0]);
	} 
	
	@Override
	protected void onPostExecute(String result)
	{
	pg.setVisibility(View.GONE);
   
	// The same copy-and-share helper as the PDF path. Here only the data URI is set, with no MIME
	// type.
	Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "NACHPolicies" + lsNow + ".xls");
	
	Intent intent = new Intent(Intent.ACTION_VIEW);
	intent.setData(path);
	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    Intent j = Intent.createChooser(intent, "Open File");
    startActivityForResult(j, 1);
	
	}
}

/**
 * Reads the flagged policies of the agency in AgencyCodi into the static list on a background
 * thread, then builds a new adapter and updates the export and search controls on the UI thread.
 */
class loadOnPolicies extends AsyncTask<String,String ,String>
{
	
	@Override 
	protected void onPreExecute() {
		super.onPreExecute();
		pg.setVisibility(View.VISIBLE);
		lblPleaseWait.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		Cursor c=null;
		int j=1;
	  try{
		  
	  	  // An inner join on PoliciesNACH means only policies with a row in that table appear. The
	  	  // column order fixes the cursor indexes used below: 0 agency code, 1 policy number, 2
	  	  // member name, through 11 status.
	  	  QueryStr="select agencycode,PoliciesNACH.policyNo,Membername,[plan],term,ppt,doc,fupdate,sa,NACHStatus,paymode,status from policies join FamilyMemberMaster on FamilyMemberMaster.PrimeKey=Policies.LA_Primekey join AgencyMaster on AgencyMaster.PrimeKey=Policies.Agency_Primekey join PoliciesNACH on PoliciesNACH.PolicyNo=Policies.PolicyNo Where AgencyCode='"+AgencyCodi+"' ";
	      
	      c = db.rawQuery(QueryStr, null);
		  
		  // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
		  // never runs.
		  c.moveToFirst();
        
		  list.clear();
		  list4Search.clear();
	 	 		
	 	  while ((c.isAfterLast() == false)) 
	 	  {
	 		 // j is the 1-based serial for each row. Every column is prefixed with "" so a null
	 		 // cell becomes the string "null" instead of a null field.
	 		 list.add(new ListViewItems(""+j, ""+c.getString(9), "", false, null,""+ c.getString(2),""
	 		+ c.getString(1), ""+c.getString(6),""+c.getString(3),""+c.getString(4),""+c.getString(5),"","",""+c.getString(7),""+c.getString(10),""+c.getString(8),""
	 	    ,""+c.getString(11),""+c.getString(0),"","","","","","","")) ;
	 		   
	 		      // Example: at cursor position 49 of 200 rows, 49/200*100 is 24.5 and rounds to
	 		      // 25. The value reaches the label through onProgressUpdate on the UI thread.
	 		      iPercentage =  Math.round((((double) c.getPosition() / (double)c.getCount())) * 100);
	 		   		publishProgress("");
	 		      j++;
	 	    c.moveToNext();
	 	  }
	 c.close();
	  }
	  catch(Exception e)
	  {
	    e.printStackTrace(); 
	    }
	  
	  return null;

	}	@Override	
protected void onProgressUpdate(String... values) {
	lblPleaseWait.setText(iPercentage + "%, " + getString(R.string.pleasewait)); 
	Log.d("ANDRO_ASYNC", values[0]);
} 
	@Override
	protected void onPostExecute(String result) 
	
	
	{
	  try
	 {
		// Always replaces the adapter with one over the full list, which drops any filtered view.
		adapter = new NACHAdapter(PoliciesNACHStatus.this, R.id.listMPlan,PoliciesNACHStatus.list,db);
		listview.setAdapter(adapter);
		// Restores the first visible row saved by the scroll listener.
		listview.setSelection(listviewposition);
		pg.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
		lblPleaseWait.setVisibility(View.GONE);
		// For a real agency, the export button and search box show only when there are rows. The
		// placeholder selection hides search and the count label.
		if(!cmbAgency.getSelectedItem().toString().equals("Select Agency"))
		{
			if(adapter.getCount()>0)
			{
	         BtnPDF.setVisibility(View.VISIBLE);
	         txtSearch.setVisibility(View.VISIBLE);
	         txtSearch.setText("");
	    	}
		    else{
				
		    	 BtnPDF.setVisibility(View.GONE);
			     txtSearch.setVisibility(View.GONE);
			     txtSearch.setText("");
		    	}
			lblNoOfPolicies.setVisibility(View.VISIBLE);
			lblNoOfPolicies.setText("Total NACH Policies: " + adapter.getCount());
		}
		else
		{
			txtSearch.setVisibility(View.GONE);
			txtSearch.setText("");
	        lblNoOfPolicies.setVisibility(View.GONE);
	        lblNoOfPolicies.setText("");
		}
	}
	catch(Exception e)
	{
	e.printStackTrace();
	}
	}
}      

/**
 * Logs in to the portal: it first tests a saved access token, and otherwise requests an OTP. The
 * outcome goes into strResponse, strOtpReference and strAccesstoken, and onPostExecute picks the
 * next step from them.
 */
class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String>
{
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pg.setVisibility(View.VISIBLE);
		lblPleaseWait.setVisibility(View.VISIBLE);
		lblPleaseWait.setText("Logging Portal..Please wait...");
		strResponse="";
		strOtpReference="";
	}

	@Override
	protected String doInBackground(String... params) 
	{
		try
		{
			//reuse the saved access token when it belongs to this agency
			if((shareData.getString("Accesstoken").length()>3) & (shareData.getString("AgencyCode").contains(LoginID)))
			{
				try
				{
					// The saved token is tried only if it is longer than three characters and the
					// stored agency code contains the current LoginID.
					strAccesstoken=shareData.getString("Accesstoken");
					JSONObject inputJson=new JSONObject();
					inputJson.put("password", rsaencrypt(LoginPass,publickey));
					inputJson.put("userRole", "Agent");
					// The request body is JSON with the RSA-encrypted password, wrapped by
					// encodeRequest before sending.
					enc_request_text=encodeRequest(inputJson.toString());
					ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
					getURL="https://ebiz.licindia.in/BFFService/login/validate/secure";
					HttpPost httpPost=new HttpPost(getURL);
					httpPost.addHeader("content-type", "application/json");
					httpPost.addHeader("accept-encryption", "EDB");
					httpPost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
					httpPost.addHeader("Authorization", strAccesstoken);
					httpPost.setEntity(requestEntity);
					HttpResponse httpResponseLogin = client.execute(httpPost);
					String strLoginDecoded=decodeResponse(new BasicResponseHandler().handleResponse(httpResponseLogin));
					// A 200 response containing either message marks the saved token as still
					// usable, and onPostExecute goes straight to the download.
					if(strLoginDecoded.contains("200") & (strLoginDecoded.contains("Authentication Suceess") | strLoginDecoded.contains("Invalid Username and Password")))
					{
						strResponse="ValidPreviousLogin";
						return null;
					}
					// Clearing the token means the first branch of onPostExecute fails, so flow
					// falls through to the OTP path below.
					if(strLoginDecoded.contains("Invalid Authorization Token"))
					{
						strAccesstoken="";
					}
				}
				catch(Exception ex)
				{
					ex.getStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			// Only failures outside the inner try reach here, and they skip the OTP request.
			strResponse=e.toString();
			e.getStackTrace();
			return null;
		}
		try
		{
			//ask the portal to send an OTP
			JSONObject inputJson=new JSONObject();
			// The OTP request sends the agent ID, the date of birth converted by
			// ConvertToSQLiteDate with a midnight time appended, and flags asking for mobile
			// delivery.
			inputJson.put("userId", LoginID);
			inputJson.put("dob", dbHelp.ConvertToSQLiteDate(DOB) + "T00:00:00");
			inputJson.put("isMobileRequired", true);
			inputJson.put("captcha", "");
			// The same encodeRequest wrapping is used on every portal POST in this class.
			enc_request_text=encodeRequest(inputJson.toString());
			ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
			getURL="https://ebiz.licindia.in/BFFService/prelogin/forgot/generate";
			HttpPost httpPost=new HttpPost(getURL);
			httpPost.addHeader("content-type", "application/json");
			httpPost.addHeader("accept-encryption", "EDB");
			httpPost.addHeader("LOCALE", "IN_En");
			httpPost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
			httpPost.addHeader("Channel", "TEST");
			httpPost.addHeader("Host", "ebiz.licindia.in");
			httpPost.setEntity(requestEntity);
			HttpResponse httpResponseOTP = client.execute(httpPost);
			String strOTPDecoded=decodeResponse(new BasicResponseHandler().handleResponse(httpResponseOTP));
			// Each known failure text maps to a fixed strResponse that onPostExecute turns into a
			// toast. The checks run in order and the first match wins.
			if(strOTPDecoded.contains("Invalid DOB") | strOTPDecoded.contains("Invalid Date Of Birth"))
			{
				strResponse="Invalid DOB";
				return null;
			}
			if(strOTPDecoded.contains("Active LIC Agents are required to submit written request"))
			{
				strResponse="Active LIC Agents are required to submit written request";
				return null;
			}
			if(strOTPDecoded.contains("The entered Password is invalid"))
			{
				strResponse="Invalid Password";
				return null;
			}
			if(strOTPDecoded.contains("UserID Disabled") & strOTPDecoded.contains("30501"))
			{
				strResponse="Login Problem with this Id, Password, Kindly try again after 30 minutes.";
				return null;
			}
			if(strOTPDecoded.contains("Unable to connect to the network") | strOTPDecoded.contains("FAILURE"))
			{
				strResponse="Network Problem";
				return null;
			}
			// Same flattening as the download parse. A value that itself holds a comma or colon is
			// cut at that character.
			String[] strAddIndiData =strOTPDecoded.replace("{", "").replace("}", "").replace("\"","").split(",");
			for (int ijindx = 0; ijindx < strAddIndiData.length; ijindx++)
			{
				String[] strsubdata =strAddIndiData[ijindx].split(":");
				if(strsubdata[0].contains("idamId"))
				{
					strAdamId=strsubdata[1];
				}
				else if(strsubdata[0].contains("mobileOTPReference"))
				{
					strOtpReference=strsubdata[1];
				}
				else if(strsubdata[0].contains("custName"))
				{
					strClientName=strsubdata[1];
				}
				else if(strsubdata[0].contains("emailId"))
				{
					strClientEmail=strsubdata[1];
				}
				else if(strsubdata[0].contains("mobileNo"))
				{
					strClientMobile=strsubdata[1];
				}
			}
			// Success is signalled by strOtpReference being filled, not by strResponse.
			return null;
		}
		catch(Exception e)
		{
			strResponse=e.toString();
			e.getStackTrace();
		}
		return null;
	}

	@Override	
	protected void onProgressUpdate(String... values) {
		Log.d("ANDRO_ASYNC", values[0]);
	} 

	@Override
	protected void onPostExecute(String result) 
	{
		// Decides the next step in order: start the download, show the OTP dialog, or show a toast
		// for the failure text.
		pg.setVisibility(View.GONE);
		lblPleaseWait.setVisibility(View.GONE);
		// Arrays.asList over a single item makes contains an exact match, so this branch runs only
		// when the selected name equals LoginID and a token longer than ten characters is held.
		if(Arrays.asList(cmbAgency.getSelectedItem().toString()).contains(LoginID) & (strAccesstoken.length()>10))
		{
			pg.setVisibility(View.VISIBLE);
			lblPleaseWait.setVisibility(View.VISIBLE);
			new AsyncTaskPolicyList().execute("");
		}
		else if(strOtpReference.length()>2)
		{
			try
			{
				// Stores the new OTP session and clears any old token, so a later run will not try
				// a token from a different login.
				shareData.putString("AgencyCode", LoginID);
				shareData.putString("AdamId", strAdamId);
				shareData.putString("otpReference", strOtpReference);
				shareData.putString("Accesstoken", "");
			}
			catch(Exception e)
			{
				e.getStackTrace();
			}
			final Dialog dialog = new Dialog(PoliciesNACHStatus.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.nbotp);
			dialog.setCancelable(false);
			txtOTP=(EditText) dialog.findViewById(R.id.txtOTPPassword);
			lblResendOTP=(TextView) dialog.findViewById(R.id.lblResendOTP);
			lblClinetDetail=(TextView) dialog.findViewById(R.id.lblClientNameMobileEmail);
			strClientMobile.replace("+91", "").replace("+", "");
			lblClinetDetail.setText(Html.fromHtml("Dear " + strClientName
					+ "\n Your OTP has been sent to your mobile number (<font  size='10' color='red'>"
					+ strClientMobile + "</font>) OR email id (<font  size='10' color='red'>" + strClientEmail
					+ "</font>) Please enter in below box."));
			lblResendOTP.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Resending asks the portal for a fresh OTP. On success it replaces strAdamId
					// and strOtpReference, so the submit button uses the newest reference.
					new AsyncTask<String, String, String>() {
						@Override
						protected String doInBackground(String... params) {
							try
							{
								JSONObject inputJson=new JSONObject();
								inputJson.put("idamId", strAdamId);
								inputJson.put("context", "signin");
								enc_request_text=encodeRequest(inputJson.toString());
								ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
								getURL="https://ebiz.licindia.in/BFFService/login/resendotp";
								HttpPost httpPost=new HttpPost(getURL);
								httpPost.addHeader("content-type", "application/json");
								httpPost.addHeader("accept-encryption", "EDB");
								httpPost.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
								httpPost.setEntity(requestEntity);
								HttpResponse httpResponseResend = client.execute(httpPost);
								String strResendDecoded=decodeResponse(new BasicResponseHandler().handleResponse(httpResponseResend));
								// Either text counts as success. The result string is shown as a
								// toast in onPostExecute.
								if(strResendDecoded.contains("SUCCESS") | strResendDecoded.contains("200"))
								{
									String[] strAddIndiData =strResendDecoded.replace("{", "").replace("}", "").replace("\"","").split(",");
									for (int ijindx = 0; ijindx < strAddIndiData.length; ijindx++)
									{
										String[] strsubdata =strAddIndiData[ijindx].split(":");
										if(strsubdata[0].contains("idamId"))
										{
											strAdamId=strsubdata[1];
										}
										else if(strsubdata[0].contains("otpReference"))
										{
											strOtpReference=strsubdata[1];
										}
									}
									return "OTP Sent to Registered Email Id/Mobile";
								}
								return "Something went wrong, try later..";
							}
							catch(Exception e)
							{
								return "Exception: Something went wrong, try later..";
							}
						}

						@Override
						protected void onPostExecute(String result) {
							Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG).show();
						}
					}.execute("");
				}
			});
			ImageButton btnBack=(ImageButton) dialog.findViewById(R.id.btnBackHeading);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			Button btnCancel=(Button) dialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			Button btnOTPSubmit=(Button) dialog.findViewById(R.id.btnOTPSubmit);
			btnOTPSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The OTP is read on the UI thread before the task starts, because the view
					// cannot be touched from doInBackground.
					final String strOTP=txtOTP.getText().toString().trim();
					new AsyncTask<String, String, String>() {
						Exception exValidate=null;

						@Override
						protected String doInBackground(String... params) {
							try
							{
								JSONObject inputJson=new JSONObject();
								inputJson.put("idamId", strAdamId);
								inputJson.put("otp", strOTP);
								inputJson.put("otpReference", strOtpReference);
								// Sends the idamId, the typed OTP and the latest OTP reference.
								// The decoded response comes back to onPostExecute.
								enc_request_text=encodeRequest(inputJson.toString());
								ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
								getURL="https://ebiz.licindia.in//BFFService/login/validateotp";
								HttpPost httpPost=new HttpPost(getURL);
								httpPost.addHeader("content-type", "application/json");
								httpPost.addHeader("accept-encryption", "EDB");
								httpPost.addHeader("LOCALE", "IN_En");
								httpPost.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
								httpPost.setEntity(requestEntity);
								HttpResponse httpResponseValidate = client.execute(httpPost);
								return decodeResponse(new BasicResponseHandler().handleResponse(httpResponseValidate));
							}
							catch(Exception ex)
							{
								exValidate=ex;
								return null;
							}
						}

						@Override
						protected void onPostExecute(String strValidateDecoded) {
							try
							{
								// Rethrowing the exception stored in doInBackground routes network
								// failures into the same catch as parsing failures.
								if(exValidate!=null)
								{
									throw exValidate;
								}
								// A wrong OTP keeps the dialog open so the user can retry.
								if(strValidateDecoded.contains("Invalid OTP"))
								{
									Toast.makeText(getBaseContext(), "Invalid OTP", Toast.LENGTH_LONG).show();
									return;
								}
								if(strValidateDecoded.contains("Unable to connect to the network"))
								{
									Toast.makeText(getBaseContext(), "Problem with lic site, try later..", Toast.LENGTH_LONG).show();
									dialog.dismiss();
								}
								// The dialog closes before the token is parsed, whether or not the
								// network-failure text was found.
								dialog.dismiss();
								String[] strAddIndiData =strValidateDecoded.replace("{", "").replace("}", "").replace("\"","").split(",");
								for (int ijindx = 0; ijindx < strAddIndiData.length; ijindx++)
								{
									String[] strsubdata =strAddIndiData[ijindx].split(":");
									if(strsubdata[0].contains("accesstoken"))
									{
										strAccesstoken=strsubdata[1];
									}
								}
								// Saving the token lets the next update try it first in
								// doInBackground, skipping the OTP step.
								shareData.putString("Accesstoken", strAccesstoken);
								// Downloads only if a token longer than two characters was found
								// in the response.
								if(strAccesstoken.length()>2)
								{
									pg.setVisibility(View.VISIBLE);
									lblPleaseWait.setVisibility(View.VISIBLE);
									new AsyncTaskPolicyList().execute("");
								}
							}
							catch(Exception ex)
							{
								// Some exceptions carry no message, so the class description is
								// used instead.
								String strMessage=ex.getMessage()!=null ? ex.getMessage() : ex.toString();
								if(strMessage.contains("Proxy Error") | strMessage.contains("Request Time-out"))
								{
									Toast.makeText(getBaseContext(), "Login Failed, No Response from site, Try Later", Toast.LENGTH_LONG).show();
								}
								else
								{
									Toast.makeText(getBaseContext(), strMessage, Toast.LENGTH_LONG).show();
								}
								ex.getStackTrace();
							}
						}
					}.execute("");
				}
			});
			dialog.show();
		}
		else if(strResponse.contains("Invalid DOB"))
		{
			Toast.makeText(getBaseContext(), "Invalid DOB.", Toast.LENGTH_LONG).show();
		}
		else if(strResponse.contains("Invalid Password"))
		{
			Toast.makeText(getBaseContext(), "Invalid Password\nEntering invalid password for 6 times may block your ID", Toast.LENGTH_LONG).show();
		}
		else if(strResponse.contains("Active LIC Agents are required to submit written request"))
		{
			Toast.makeText(getBaseContext(), "Active users need to submit form to LIC.", Toast.LENGTH_LONG).show();
		}
		else if(strResponse.contains("ValidPreviousLogin"))
		{
			// A still-usable saved token skips the OTP dialog and starts the download at once.
			pg.setVisibility(View.VISIBLE);
			lblPleaseWait.setVisibility(View.VISIBLE);
			new AsyncTaskPolicyList().execute("");
		}
		else if(strResponse.contains("MPIN Available on Other Device, Set MPIN First."))
		{
			Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
		}
		else if(strResponse.contains("MPIN Disabled, Set MPIN First."))
		{
			Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
		}
		else if(strResponse.contains("MPIN Login does not work"))
		{
			Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
		}
		else
		{
			// Any other text, including an exception description stored by doInBackground, is
			// shown as it is.
			Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
		}
	}
}

}
