/*
 * Shows the rows of an SQL query passed in through intent extras as a checkable list, then exports
 * or messages the chosen rows. onCreate runs QueryStr on PSdb and hands the cursor to
 * ProdAdapterCLIA. The click handlers read adapter.state for rows picked by hand, or re-run
 * QueryStr when the select button reads "DeSelect All", which stands for every row of the query.
 * The view, SMS and share paths build their text through ShowPolicy and ShowMessage. The export
 * paths go through showalert to prcCreatePDF or AsyncProcessforXML. Fields such as QueryStr,
 * lsNow, strDueSortOption and MobNo carry state between these steps, so the code that sets them
 * must run first.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.SmsManager;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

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

public class ServicingReportResultCLIA extends Activity {
	/**
	 * QueryStr is the SQL that the list and every export run. OptionValue keeps the unmodified
	 * query from the intent, so the pay-mode filter is always added to or removed from a fresh
	 * copy. ShowMessage writes MobNo, HolName, PolicyNo, PremAmt, DueDate and MatDate, and its
	 * callers read them straight after. lsNow holds the timestamp that ties a written export file
	 * to the name opened afterwards.
	 */
	String QueryStr,OptionValue,Signature1="",Signature2="",Message,OptionNo,DetailMsg,MatDate,lsNow="",
	HolName,PolicyNo,PremAmt,DueDate,MobNo,MemBirthDate,PayMode,MemName, Address,MemMobile,AgCode,
             Message2Send,strDueSortOption;
	/**
	 * Together with DB_PATH this names the database file that both PSdb and getSingleStr open;
	 * getSingleStr opens its own connection on each call instead of reusing PSdb.
	 */
	private static final String DB_NAME ="datafile.sqlite";
	/**
	 * Main read-write connection, opened in onCreate and used by the list, the PremiumDues queue,
	 * ShowMessage, ShowPolicy and both PDF table builders.
	 */
	SQLiteDatabase PSdb;
	public static String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	/**
	 * Helper objects created with the activity. dbHandler converts stored dates and pay-mode
	 * values to text. clsFunctions supplies the Uri for a written export and the letterhead text.
	 * gc supplies the tax percentage for a plan and rate type.
	 */
	Databasehelper dbHandler=new Databasehelper(this);
	CommonFunctions clsFunctions=new CommonFunctions();
	GeneralClass gc=new GeneralClass();
	/**
	 * SelectAll is the record-count label, not a button. The text of SelectAllBtn doubles as the
	 * "all rows" flag that the SMS, PDF and Excel code test with contains("DeSelect").
	 */
	TextView SelectAll,lblpremium,footer;
	Button  SelectAllBtn,BackBtn,BtnPDF, btnView, BtnSMS, BtnShare;
	Context context;
	/**
	 * Target checked state that selectAll() applies to rows; the select button sets it to true
	 * when its label reads "Select All" and to false otherwise.
	 */
	private boolean istate;
	ProdAdapterCLIA adapter;
	ListView lv;
	/**
	 * SelectCnt counts rows picked by hand and is compared with TotalRec to flip the select button
	 * label. ChkState toggles on each press of the select button and decides which label it sets
	 * next. SMSSent counts shared messages whose number has ten characters.
	 */
	int SelectCnt,TotalRec,ChkState,SMSSent,ChkState1 ;
	ProgressDialog pd;
    /**
     * Pay-mode checkbox for the premium-due option. It shares the id chkbox with the row
     * checkboxes, but this one is looked up in the activity layout, while the row boxes are found
     * inside each row view.
     */
    CheckBox ISShowSTAX;
	FrameLayout footerLayout;
	/**
	 * Receivers that sendSMS registers for the SMS_SENT and SMS_DELIVERED broadcasts; each call to
	 * sendSMS creates and registers a new pair and stores it here.
	 */
	BroadcastReceiver sentReceiver, deliveryReceiver;
	/**
	 * Orange (red 255, green 127, blue 39) used for the PDF title font and for the header cell
	 * backgrounds in both table builders.
	 */
	BaseColor bColor=new BaseColor(255, 127, 39);
	/**
	 * Reads SearchOption and SearchValue from the intent, runs the query and wires the list and
	 * every button. Everything up to the list setup sits in one try with an empty catch, so a
	 * non-numeric SearchOption or a failing query leaves the list empty. The handlers below are
	 * still attached in that case.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicing_report_result_clia);
		istate=false;
		context= this;
		// A single progress dialog is shared; AsyncProcessforXML shows it before the Excel export
		// and dismisses it in onPostExecute.
		pd=new ProgressDialog(this);
    	pd.setMessage("Please wait..");
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		try{
    		SelectAll =(TextView) findViewById(R.id.textview1);
    		lblpremium = (TextView) findViewById(R.id.lblpremium);

    		// OptionNo arrives as a string and is parsed with Integer.parseInt each time it is
    		// used. Option 7 turns on the premium-due features: SMS, share, the pay-mode checkbox,
    		// the sort dialog and the separate PDF layout.
    		OptionNo=getIntent().getStringExtra("SearchOption");
    		OptionValue=getIntent().getStringExtra("SearchValue");

    		((ImageButton) findViewById(R.id.btnSearch)).setVisibility(View.GONE);
    		BtnSMS=(Button) findViewById(R.id.btnSMS);
    		BtnShare=(Button) findViewById(R.id.btnShare);
    		BtnPDF=(Button) findViewById(R.id.btnPDF);
    		BackBtn=(Button) findViewById(R.id.btnBack);
    		btnView=(Button) findViewById(R.id.btnView);
    		SelectAllBtn=(Button) findViewById(R.id.btnSelectAll);
    		SelectAllBtn.setText("Select All");
    		// SMS and share stay hidden for every option except 7, which makes them visible a few
    		// lines below.
    		BtnSMS.setVisibility(View.GONE);
    		BtnShare.setVisibility(View.GONE);

            //*** Set Premium Due Report Option
            ISShowSTAX=(CheckBox) findViewById(R.id.chkbox);
    		// For option 7 the checkbox starts checked only when the incoming query lacks the
    		// pay-mode clause. Its state then matches what the list shows: checked means rows with
    		// PayMode 3 are included.
    		if (Integer.parseInt(OptionNo) == 7) {
    			QueryStr=OptionValue;
    			BtnSMS.setVisibility(View.VISIBLE);
    			BtnShare.setVisibility(View.VISIBLE);
                if (!OptionValue.contains(" And PoliciesCLIA.PayMode Not in ('3')")){
                    ISShowSTAX.setChecked(true);
                }
    		}
    		// Every option first runs the incoming SQL unchanged; only the checkbox handler
    		// rewrites it.
    		if (Integer.parseInt(OptionNo) != 7) {
    			QueryStr=OptionValue;
    		}
    		// Opened before any handler runs, because the list, the dialogs and every report use
    		// PSdb; the absolute path points into the app's own databases directory.
    		PSdb=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
    		Cursor cursor=PSdb.rawQuery(QueryStr,null);
    		// The label shows the full row count of the query, regardless of how many rows are
    		// checked.
    		SelectAll.setText("Total Records:- "+cursor.getCount());

    		// On Android releases before 4.4, addFooterView must be called before setAdapter, so
    		// the footer is inflated and added first. Its TextView is also passed to the adapter.
    		footerLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.listviewfooter, null);
    		footer = (TextView) footerLayout.findViewById(R.id.footer);
    		lv=(ListView) findViewById(R.id.listview);
    		lv.addFooterView(footerLayout);
    		adapter=new ProdAdapterCLIA(ServicingReportResultCLIA.this, 30,footer,cursor,cursor.getCount());
    	    lv.setAdapter(adapter);
    	    // The adapter and LoaderTaskCLIA receive the same cursor and row count, so that cursor
    	    // has to stay open while the task runs.
    	    new LoaderTaskCLIA(0, 30, ServicingReportResultCLIA.this, adapter, cursor, cursor.getCount()).execute();

    		}catch (Exception ex) {
    		}

        	// The header back arrow, the Back button and the hardware back key all finish with the
        	// same slide-out animation.
        	ImageButton btn=(ImageButton) findViewById(R.id.btnBackHeading);
            btn.setOnClickListener(new View.OnClickListener() {

            	@Override
                public void onClick(View v) {
            		finish();
        			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                }
            });

            // Rebuilds the list each time the pay-mode checkbox is tapped. It always starts from
            // OptionValue, so repeated taps never stack the clause twice. Unchecking inserts the
            // clause before the last " Order By ", so "... Where A=1 Order By
            // PoliciesCLIA.FUPDate" becomes "... Where A=1 And PoliciesCLIA.PayMode Not in ('3')
            // Order By PoliciesCLIA.FUPDate". Without an Order By, the clause is appended at the
            // end. For any other option the query is simply reset to OptionValue.
            ISShowSTAX.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 	// The old adapter's rows are dropped before a new adapter built on a fresh
					 	// cursor replaces it.
					 	adapter.clear();
	                    //**** Premium Due Report Query..
	                    if (Integer.parseInt(OptionNo) == 7 && ISShowSTAX.isChecked()){
	                        QueryStr=OptionValue;
                            // Checked removes the clause, so the list includes every pay mode even
                            // when the incoming query carried the filter.
                            QueryStr=QueryStr.replace(" And PoliciesCLIA.PayMode Not in ('3')","");
	                    }else if (Integer.parseInt(OptionNo) == 7 && !ISShowSTAX.isChecked()){
	                        QueryStr=OptionValue;
                            int orderPos=QueryStr.lastIndexOf(" Order By ");
                            if (orderPos>=0){
                                QueryStr=QueryStr.substring(0, orderPos) + " And PoliciesCLIA.PayMode Not in ('3')" + QueryStr.substring(orderPos);
                            }else{
                                QueryStr=QueryStr + " And PoliciesCLIA.PayMode Not in ('3')";
                            }
	                    }else{
	                        QueryStr=OptionValue;
	                    }
						Cursor cursor=PSdb.rawQuery(QueryStr,null);
						SelectAll.setText("Total Records:- "+cursor.getCount());

						// The premium label is widened to 400 pixels, since LayoutParams widths
						// are in pixels, on every rebuild.
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)lblpremium.getLayoutParams();
						layoutParams.width =400;
						lblpremium.setLayoutParams(layoutParams);

						// A new adapter is built from the new cursor. Every handler reads
						// adapter.state from the current adapter, so selections held by the
						// previous adapter are no longer consulted.
						adapter=new ProdAdapterCLIA(ServicingReportResultCLIA.this, 30,footer,cursor,cursor.getCount());
				    	lv.setAdapter(adapter);
				    	new LoaderTaskCLIA(0, 30, ServicingReportResultCLIA.this, adapter, cursor, cursor.getCount()).execute();

				    }
                });

            // Toggles one row's checked flag and its checkbox view together. SelectCnt moves by
            // one on each tap. When it falls to 0 the button returns to "Select All"; when it
            // reaches TotalRec it reads "DeSelect All", which the SMS and export paths treat as
            // "use every row of the query". Unchecking also clears adapter.selectAll.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			try {
				// No header view is added to the list, so for data rows the click position equals
				// the adapter position.
				ServicingReportListViewItems items = (ServicingReportListViewItems) adapter.getItem(position);

				if(items.isChecked()) {
					adapter.selectAll=false;
					items.setChecked(false);
					CheckBox check = (CheckBox) view.findViewById(R.id.chkbox);
					items.setChecked(false);
					check.setChecked(items.isChecked());
					ChkState1=1;
					SelectCnt=SelectCnt-1;
			         // The label is refreshed with TotalRec, the count left by the last select-all
			         // pass or export, not with SelectCnt.
			         SelectAll.setText("Total Records:- "+TotalRec);
					if (SelectCnt==0){
						SelectAllBtn.setText("Select All");
			            SelectCnt=0;
					}
				} else {
					CheckBox check = (CheckBox) view.findViewById(R.id.chkbox);
					items.setChecked(true);
					check.setChecked(items.isChecked());
					items.setChecked(true);
					ChkState1=0;
					SelectCnt=SelectCnt+1;
			         SelectAll.setText("Total Records:- "+TotalRec);
					if (SelectCnt==TotalRec){
						SelectAllBtn.setText("DeSelect All");
			            SelectCnt=TotalRec;
					}
				}

			} catch (Exception ex) {
			  	Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
			}
             }
         });


            // Sets istate from the current label, applies it through selectAll(), then flips the
            // label using ChkState. Both branches set adapter.selectAll to true before selectAll()
            // runs; only the path that ends on "Select All" clears it again. After selecting,
            // SelectCnt is set to the TotalRec counted by selectAll(). A later single uncheck
            // therefore changes the label back only when SelectCnt has been counted down to 0.
            SelectAllBtn.setOnClickListener(new View.OnClickListener() {
          	      public void onClick(View v) {
				try {
				  if (SelectAllBtn.getText().toString().trim().equals("Select All")){
			          istate=true;
			          adapter.selectAll=true;
				  }else{
					  istate=false;
					  adapter.selectAll=true;
				  }
				 selectAll();
				 if (ChkState==0){
					SelectAllBtn.setText("DeSelect All");
					ChkState=1;
			        SelectCnt=TotalRec;
				 }else{
					SelectAllBtn.setText("Select All");
					ChkState=0;
					SelectCnt=0;
					adapter.selectAll=false;
	    		 }

				} catch (Exception ex) {
				  	Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
				}
  		    }
            });

    	    // Collects details for every row that has an entry in adapter.state, whatever its
    	    // Boolean value, by calling ShowPolicy, which appends to DetailMsg. DetailMsg is
    	    // cleared first so earlier views do not carry over. Any exception stops the loop
    	    // silently. The dialog then shows whatever was gathered, or the "Select the Record"
    	    // prompt when nothing was.
    	    btnView.setOnClickListener(new View.OnClickListener() {

    	      	public void onClick(View v) {
    	      		DetailMsg="";
    				try {
                        HashMap<Integer, Boolean> state = adapter.state;
                        for (int i = 0; i <adapter.getCount(); i++) {
                            if(state.get(i) != null) {
                            	ServicingReportListViewItems items = (ServicingReportListViewItems) adapter.getItem(i);
                            	ShowPolicy(items.PolicyNo+"");
                            }
                        }
    				}catch (Exception e) {
    				}
	    	  		if (DetailMsg.length()>0 ){
	    	  			ShowDialogBox(DetailMsg);
	        		}else{
	        			ShowDialogBox("Select the Record");
	        		}

    		    }
                });

            // Asks for confirmation, then fills the PremiumDues table with one (MobileNo, Message)
            // row per policy and hands over to the add-on through an intent. The template comes
            // from SMSSetting row 2 only for option 7, the only option that shows this button. The
            // LetterHead signature is appended on a new line when it is longer than one character.
            BtnSMS.setOnClickListener(new View.OnClickListener() {
            	@SuppressWarnings("unused")
				public void onClick(View v) {
					DetailMsg="";
					SMSSent=0;
					SelectCnt=0;
					AlertDialog alertDialog = new AlertDialog.Builder(ServicingReportResultCLIA.this).create();
					alertDialog.setTitle("Send SMS:");
				 	alertDialog.setMessage("Are you sure to send SMS?.");
						alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
				 		public void onClick(DialogInterface dialog, int which) {
				 		}
				 	});
					alertDialog.setButton3("Yes", new DialogInterface.OnClickListener() {
				 	public void onClick(DialogInterface dialog, int which) {
				 	try{
						String SSQLStr="";
						if (Integer.parseInt(OptionNo) == 7){
							SSQLStr="Select TextMessage From SMSSetting Where PrimeKey=2";
						}
						// getSingleStr returns "0" when LetterHead has no row. That single
						// character fails the length>1 test below, so no signature is added in
						// that case.
						Signature1=getSingleStr("Select Signature From LetterHead");
						Message=getSingleStr(SSQLStr);
						 if (Signature1.length()>1) {Message=Message+"\n"+Signature1;}
						 if (Signature2.length()>1) {Message=Message+"\n"+Signature2;}
				 		// With the "DeSelect All" label, the query is re-run and every row is
				 		// queued; otherwise only rows with an entry in adapter.state are queued.
				 		// PremiumDues is emptied first in both branches, so it holds only this
				 		// run's messages.
				 		if (SelectAllBtn.getText().toString().contains("DeSelect")){
				 			String dbPath = DB_PATH;
				 			PSdb.execSQL("delete from PremiumDues");
			        	 	Cursor cursor=PSdb.rawQuery(QueryStr,null);
			        	 	while (cursor.moveToNext()) {
			        	 		// Each row has its own try, so a row that fails in ShowMessage or
			        	 		// in the insert is skipped and the remaining rows are still
			        	 		// queued.
			        	 		try{
			        	 			// When the in-memory template mentions "Premium Due" but lacks
			        	 			// the <BASICPREMAMT> placeholder, the SMSSetting row whose
			        	 			// Category matches is overwritten with a fixed template
			        	 			// carrying both amount placeholders. Message was read before
			        	 			// this point, so the current run keeps the old text; the
			        	 			// stored template applies from the next read.
			        	 			if (Message.contains("Premium Due") & !Message.contains("BASICPREMAMT")){
			        	 				PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'");
				        	 		}
				        	 		// ShowMessage fills the placeholders for the policy number in
				        	 		// column 1 and, as a side effect, sets MobNo, so the MobNo
				        	 		// check has to come after this call.
				        	 		Message2Send= ShowMessage( cursor.getString(1),Message);
				        	 		// ShowMessage turns a number containing "****" into ten zeros,
				        	 		// and such rows get no queue entry. Any other value, including
				        	 		// an empty string, is queued.
				        	 		if (!MobNo.equals("0000000000")){
				        	 			ContentValues cv1 = new ContentValues();
				        	 			cv1.put("MobileNo",MobNo);
				        	 			cv1.put("Message",Message2Send);
				        	 			PSdb.insert("PremiumDues", null, cv1);
				        	 		}
			        	 		}catch (Exception e) {
								}
			        	 	}
						    cursor.close();
				 		}else{
				 			PSdb.execSQL("delete from PremiumDues");
				 			String dbPath = DB_PATH;
		                    HashMap<Integer, Boolean> state = adapter.state;
		                    for (int i = 0; i <adapter.getCount(); i++) {
		                        if(state.get(i) != null) {
		             	      		ServicingReportListViewItems items = (ServicingReportListViewItems) adapter.getItem(i);
			        	 			if (Message.contains("Premium Due") & !Message.contains("BASICPREMAMT")){
			        	 				PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'");
				        	 		}
        						Message2Send= ShowMessage( items.PolicyNo,Message);
			        	 			if (!MobNo.equals("0000000000")){
			        	 				ContentValues cv1 = new ContentValues();
			        	 				cv1.put("MobileNo",MobNo);
			        	 				cv1.put("Message",Message2Send);
			        	 				PSdb.insert("PremiumDues", null, cv1);
			        	 			}
		                        }
		                    }
				 		}
				 		// The queue count decides the outcome. Zero rows means nothing was
				 		// selected or every number was masked, and the user is asked to select.
				 		// Integer.parseInt throws on a non-numeric result, which the outer catch
				 		// turns into a toast.
				 		if (Integer.parseInt(dbHandler.getSingleStr1("select count(MobileNo) from PremiumDues"))<= 0){
				  			ShowDialogBox("Select the Record.");
				  		}else{
				  			try{
				  				// When the add-on package is missing, the user is offered a
				  				// download; otherwise its DUESMS action is started with the
				  				// PremiumDues table already filled.
				  				if(!appInstalledOrNot("com.shinetab.notify")) {
				  					showDownloadBox("To use this facility click yes to download add-on app");
				  				} else {
				  					Intent intent = new Intent("com.shinetab.notify.DUESMS");
						 			startActivity(intent);
				  				}
				  			}catch (Exception e) {
				  				e.printStackTrace();
							}
				  		}
				 	}catch (Exception ex) {
				 			Toast.makeText(getBaseContext(), ""+ex.toString(), Toast.LENGTH_SHORT).show();
				 	}
				 	}
					});
					alertDialog.show();
			    }
           });

           // Sends each selected row's filled message through the system share sheet, one chooser
           // per selected row. Unlike the SMS path, it always uses adapter.state and never re-runs
           // the query for "DeSelect All". Only the first signature is appended here. SelectCnt is
           // reset and then recounted, so zero selected rows brings up the prompt.
           BtnShare.setOnClickListener(new View.OnClickListener() {
           	@SuppressWarnings("unused")
				public void onClick(View v) {
               	DetailMsg="";
               	SMSSent=0;
               	SelectCnt=0;
               	try{
				String SSQLStr="";
				if (Integer.parseInt(OptionNo) == 7){
					SSQLStr="Select TextMessage From SMSSetting Where PrimeKey=2";
				}
				 Signature1=getSingleStr("Select Signature From LetterHead");
				 Message=getSingleStr(SSQLStr);
				 if (Signature1.length()>1) {Message=Message+"\n"+Signature1;}
				 //******** Sharing SMS Start ************************************************
				 try{
                     HashMap<Integer, Boolean> state = adapter.state;
                     for (int i = 0; i <adapter.getCount(); i++) {
                         if(state.get(i) != null) {
          	      		ServicingReportListViewItems items = (ServicingReportListViewItems) adapter.getItem(i);
          	      		SelectCnt=SelectCnt+1;
                       Message2Send= ShowMessage( items.PolicyNo,Message);
                         shareSMS(Message2Send);
                         // SMSSent counts rows whose MobNo, as ShowMessage left it, has exactly
                         // ten characters.
                         if (MobNo.length()==10) {SMSSent=SMSSent+1;}
                         }
                     }
				}catch (Exception e) {
				}
		   		if (SelectCnt<1){
		  			        ShowDialogBox("Select the Record.");
		  		}
                   }catch (Exception ex) {
                       Toast.makeText(getBaseContext(), ""+ex.toString(), Toast.LENGTH_SHORT).show();
               	}
		    }
          });

          // ************ PDF Start  *************************************
    		BtnPDF.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
			   		// Option 7 first asks for a sort order, stored in strDueSortOption, and only
			   		// then opens the export chooser through showalert. Other options write and
			   		// open the PDF at once, with no Excel choice. The three buttons set "FUP",
			   		// "Holder" or "Family". MakexlSearch and prcPremiumDueReport turn these into
			   		// an ORDER BY rewrite, and the PDF also uses them for group totals.
			   		try {
                        //**** Premium Due Report Option
                        if (Integer.parseInt(OptionNo) == 7){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setTitle("");
                            alertDialog.setMessage("Select Report Sorting Option");
                            // set positive button
                            alertDialog.setPositiveButton("FUP Date wise",new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {
                                    strDueSortOption="FUP";
                                    dialog.cancel();
                                    showalert();
                                }
                            });
                            alertDialog.setNegativeButton("Policy Holder wise",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            strDueSortOption="Holder";
                                            dialog.cancel();
                                            showalert();
                                        }
                                    });

                            alertDialog.setNeutralButton("Family Head wise",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            strDueSortOption="Family";
                                            dialog.cancel();
                                            showalert();

                                        }
                                    });

                            alertDialog.show();
                        }else{
			     		// prcCreatePDF sets lsNow before writing, so the name built on the next
			     		// line matches the file just written; the two calls must stay in this
			     		// order.
			     		prcCreatePDF();
		     		  	Uri path =  clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "SoftTest"+lsNow+".pdf");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(path,"application/pdf");
						// FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the Uri; the
						// chooser is started with request code 1.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						Intent pdf_intent = Intent.createChooser(intent, "Open File");
						((Activity) context).startActivityForResult(pdf_intent, 1);
                        }
                        }catch (Exception ex) {
                            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
                        }

        	}
           });
          // ************ PDF End  *************************************

            BackBtn.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
                finish();
			    overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
              }
             });

	}

    /**
     * Runs MakexlSearch off the UI thread behind the shared progress dialog, then opens the
     * written workbook. doInBackground returns null. onPostExecute builds the name from lsNow,
     * which MakexlSearch sets at its start, so the name matches the file that was written.
     */
    class AsyncProcessforXML extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is made non-cancelable so it stays up until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        protected String doInBackground(String... args) {
            try {
                MakexlSearch();
            }catch (Exception ex) {
                pd.dismiss();
            }
            return null;
        }

        /**
         * Logs the first progress value under the ANDRO_ASYNC tag; it runs only when
         * publishProgress is called.
         */
        protected void onProgressUpdate(String... args) {
            Log.d("ANDRO_ASYNC", args[0]);
        }

        protected void onPostExecute(String result) {
            pd.dismiss();
            // Only setData is used here, with no explicit MIME type, unlike the PDF path, which
            // passes application/pdf.
            Uri path =  clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "LPremiumDue"+lsNow+".xls");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(path);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, "Open File");
            startActivityForResult(chooser, 1);
        }
    }

	/**
	 * Shows the custom export dialog from layout dialogexportoptions, with Excel and PDF entries.
	 * Tapping outside or pressing back does not close it; only its own back arrow or choosing an
	 * export does. Both exports dismiss it first and then rely on strDueSortOption having been set
	 * by the sort dialog.
	 */
	public void showalert()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogexportoptions);
        // A transparent window background removes the default dialog panel behind the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        LinearLayout LayoutExcel = (LinearLayout) dialog.findViewById(R.id.LayoutExcel);
        LinearLayout LayoutPdf = (LinearLayout) dialog.findViewById(R.id.LayoutPdf);
        ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }});
        LayoutExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The Excel export runs as an AsyncTask, while the PDF export below runs on
                    // the UI thread.
                    new AsyncProcessforXML().execute("");
                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
                }
            }});
        LayoutPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    prcCreatePDF();
                    // Same write-then-open order as the path for other options: lsNow, set inside
                    // prcCreatePDF, names the file opened here.
                    Uri path =  clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "SoftTest"+lsNow+".pdf");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path,"application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent pdf_intent = Intent.createChooser(intent, "Open File");
                    ((Activity) context).startActivityForResult(pdf_intent, 1);
                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
                }
            }});
        dialog.show();
    }

	/**
	 * Writes the report to an .xls workbook with one sheet: a header row of 14 column titles, then
	 * one row per policy. Rows come from re-running QueryStr with the chosen sort when the select
	 * button reads "DeSelect All", and from the selected adapter items otherwise. I/O and jxl
	 * write errors are only printed, so the caller still goes on to open the file name.
	 */
	@SuppressWarnings("resource")
	public void MakexlSearch() {
	    // create a File object for the parent directory
	    String sortQuery ="";
	    try {

	        //=== set Time
            Time today = new Time();
            today.setToNow();
            // Minute-resolution timestamp. Two exports in the same minute get the same name, and
            // the FileOutputStream below overwrites the earlier file.
            lsNow = today.format("%d%m%Y_%H%M");

	        Context c1 = getApplicationContext();
	        ContextWrapper cw1 = new ContextWrapper(c1);

	        String filename = "";
	        // getDir("") returns the private directory that Android names with an "app_" prefix in
	        // the app's data folder and creates it when needed, so the mkdir is only a fallback.
	        File directory1 = cw1.getDir("", MODE_PRIVATE);
	        if (!directory1.exists())
	        directory1.mkdir();

	        // AsyncProcessforXML rebuilds this same name from lsNow in onPostExecute to open the
	        // workbook.
	        filename = "LPremiumDue"+lsNow+".xls";

	        File sdCard1 = directory1;
	        File XLfile1 = new File(sdCard1,filename);
	        WritableWorkbook workbook = Workbook.createWorkbook(new FileOutputStream(
	                XLfile1));
	        // We need to set the sheet number that we are in workbook
	        WritableSheet sheet = workbook.createSheet("Sheet 1", 0);


	        // We then create a font for our displays.
	        WritableFont heading = new WritableFont(WritableFont.TIMES,25);
	        heading.setColour(Colour.BLACK);

	        // create a cell format for our heading
	        WritableCellFormat headerFormat = new WritableCellFormat(heading);
	        headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

	        // create the font and format for the column headers
	        WritableFont webFont = new WritableFont(WritableFont.TIMES, 12);
	        webFont.setColour(Colour.BLUE);
	        WritableCellFormat webFormat = new WritableCellFormat(webFont);
	        // Column headers use blue 12-point Times on an orange fill with thin borders on all
	        // sides.
	        webFormat.setBackground(Colour.ORANGE);
	        webFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

           //        Initial Query Setup
            if (strDueSortOption.contains("Holder")){
                // The sort choice is applied by plain text replacement. It only takes effect when
                // QueryStr contains exactly "Order By PoliciesCLIA.FUPDate"; for example, "Holder"
                // turns "... Order By PoliciesCLIA.FUPDate" into "... Order By
                // PoliciesCLIA.LA_PrimeKey". "FUP", or any other value, leaves QueryStr as it is.
                sortQuery= QueryStr.replace("Order By PoliciesCLIA.FUPDate", "Order By PoliciesCLIA.LA_PrimeKey");
            }else if (strDueSortOption.contains("Family")){
                sortQuery= QueryStr.replace("Order By PoliciesCLIA.FUPDate", "Order By PoliciesCLIA.Family_PrimeKey");
            }else{
                sortQuery=QueryStr;
            }
		  Cursor cursor=PSdb.rawQuery(sortQuery,null);
	      cursor.getCount();
	      // setColumnView widths are in characters: FUP Date is the widest at 35 and SrNo the
	      // narrowest at 7.
	      sheet.setColumnView(0,7);
		  sheet.addCell(new Label(0,0,"SrNo",webFormat));
		  sheet.setColumnView(1,35);
		  sheet.addCell(new Label(1,0,"FUP Date",webFormat));
		  sheet.setColumnView(2,15);
		  sheet.addCell(new Label(2,0,"Client Name",webFormat));
		  sheet.setColumnView(3,12);
		  sheet.addCell(new Label(3,0,"Mobile No",webFormat));
		  sheet.setColumnView(4,10);
		  sheet.addCell(new Label(4,0,"Policy No",webFormat));
		  sheet.setColumnView(5,10);
		  sheet.addCell(new Label(5,0,"DOC",webFormat));
		  sheet.setColumnView(6,10);
		  sheet.addCell(new Label(6,0,"PayMode",webFormat));
		  sheet.setColumnView(7,15);
		  sheet.addCell(new Label(7,0,"Plan No",webFormat));
		  sheet.setColumnView(8,15);
		  sheet.addCell(new Label(8,0,"Premium",webFormat));
		  sheet.setColumnView(9,15);
		  sheet.addCell(new Label(9,0,"Sum Assured",webFormat));
		  sheet.setColumnView(10,10);
		  sheet.addCell(new Label(10,0,"Term/PPT",webFormat));
		  sheet.setColumnView(11,15);
		  sheet.addCell(new Label(11,0,"Agency",webFormat));
		  sheet.setColumnView(12,15);
		  sheet.addCell(new Label(12,0,"Birthday",webFormat));
		  sheet.setColumnView(13,30);
		  sheet.addCell(new Label(13,0,"Address",webFormat));

	      // i is the next sheet row, with row 0 holding the headers, and advances only after all
	      // of a row's cells are written. j is the serial number shown in column 0. In the
	      // all-rows branch, j advances for every row that reaches the write block.
	      int i=1,j=1;
          String PremIndicator="";
	      // All-rows branch: each row's member address, name, mobile and birth date are looked up
	      // by column 4 and the agency code by column 2, with one getSingleStr call, and so one
	      // connection, per value.
	      if (SelectAllBtn.getText().toString().contains("DeSelect")){
	          while (cursor.moveToNext()) {
	        	  try{
		        	   TotalRec=TotalRec+1;
                       Address=getSingleStr("Select Address FROM FamilyMemberMasterCLIA where PrimeKey='"+cursor.getString(4)+"'");
                       MemName=getSingleStr("Select MemberName FROM FamilyMemberMasterCLIA where PrimeKey='"+cursor.getString(4)+"'");
                       MemMobile=getSingleStr("Select MobileNo FROM FamilyMemberMasterCLIA where PrimeKey='"+cursor.getString(4)+"'");
                       MemBirthDate=dbHandler.ConvertToDate(getSingleStr("Select R_DOB FROM FamilyMemberMasterCLIA where PrimeKey='"+cursor.getString(4)+"'"));
                       // Birth dates containing "1890" or "0000" are blanked; both PDF builders
                       // apply the same rule.
                       if (MemBirthDate.contains("1890") | MemBirthDate.contains("0000")){MemBirthDate="";}
                       AgCode=getSingleStr("Select AgencyCode FROM AgencyMasterCLIA where PrimeKey='"+cursor.getString(2)+"'");
                       // The pay-mode value in column 9 is turned into text by
                       // dbHandler.ConvetModefrmiNT.
                       PayMode=dbHandler.ConvetModefrmiNT(cursor.getString(9));

                                  //**** PDF View Premium Validate
                                  double PremAmt=0;
                                  double STaxPercentage;
                                  SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                                  try {
                                      Date date1 = myFormat.parse(dbHandler.ConvertToDate(cursor.getString(5)));
                                      Date date2 = myFormat.parse(dbHandler.ConvertToDate(cursor.getString(12)));
                                      // Counts whole days from DOC (column 5) to the FUP date
                                      // (column 12); each time is divided down to days since the
                                      // epoch before subtracting. The year bucket is days/365,
                                      // with 0 raised to 1 and any other value increased by one.
                                      // So 200 days gives 1, 400 days gives 1+1 = 2, and 1,100
                                      // days gives 3+1 = 4. Bucket 1 asks prcSTaxPercentage for
                                      // rate type 1, and every later bucket asks for type 2.
                                      long PolYear=(date2.getTime() / (24*60*60*1000))-(date1.getTime() / (24*60*60*1000));
                                      int days = (int) PolYear;
                                      int years = days / 365;
                                      if (years==0){
                                          years=1;
                                      } else{
                                          years=years+1;
                                      }
                                      if (years>1){
                                          STaxPercentage=gc.prcSTaxPercentage(cursor.getString(6), 2);
                                          // The premium in column 18 is rounded to a whole number
                                          // and the rate applied to it. With a premium of 10000
                                          // and a rate of 4.5, PremAmt = 10000 + 10000*4.5/100 =
                                          // 10450.
                                          PremAmt=Math.round(Math.round(Double.parseDouble(cursor.getString(18))))+
                                                  (Math.round(Math.round(Double.parseDouble(cursor.getString(18)))) *STaxPercentage)/100;
                                      }else{
                                          STaxPercentage=gc.prcSTaxPercentage(cursor.getString(6), 1);
                                          PremAmt=Math.round(Math.round(Double.parseDouble(cursor.getString(18))))+
                                                  (Math.round(Math.round(Double.parseDouble(cursor.getString(18)))) *STaxPercentage)/100;
                                      }
                                      // a premium that is not a whole number skips the row
                                      if (date1.getYear()+1900<2014 & !cursor.getString(6).contains("807")){
                                          // Taken when the DOC year (Date.getYear() plus 1900) is
                                          // before 2014 and the plan column does not contain
                                          // "807": the cell shows the bare premium. Every other
                                          // policy goes to the else branch and shows base, tax and
                                          // total.
                                          PremIndicator=""+cursor.getString(18);
                                          Math.round(Long.parseLong(PremIndicator));
                                      }else{
                                          // Built as base+tax(rate%)=total, so premium 10000 at a
                                          // rate of 4.5 gives "10000+450(4.5%)=10450". The tax
                                          // part is rounded on its own, and the total comes from
                                          // PremAmt.
                                          PremIndicator=""+cursor.getString(18)+"+"+
                                                  Math.round((Math.round(Double.parseDouble(cursor.getString(18))) *STaxPercentage)/100)
                                                  +"("+STaxPercentage+"%)="+Math.round(PremAmt);
                                          Math.round(Long.parseLong(cursor.getString(18))+ Math.round((Math.round(Double.parseDouble(cursor.getString(18))) *STaxPercentage)/100));
                                      }
                                  } catch (ParseException e) {
                                      e.printStackTrace();
                                  }
	        	   }catch (Exception e) {
	        		   // Any other failure while gathering a row's data skips the whole row before
	        		   // any of its cells are written.
	        		   continue;
					}

	        	  // If a cell write fails, i is not advanced, so the next row is written to the
	        	  // same sheet row.
	        	  try{
					   sheet.addCell(new Label(0,i,""+j));
					   sheet.addCell(new Label(1,i,""+dbHandler.ConvertToDate(cursor.getString(12))));
					   sheet.addCell(new Label(2,i,""+MemName));
					   sheet.addCell(new Label(3,i,""+MemMobile));
					   sheet.addCell(new Label(4,i,""+cursor.getString(1)));
					   sheet.addCell(new Label(5,i,""+dbHandler.ConvertToDate(cursor.getString(5))));
					   sheet.addCell(new Label(6,i,""+PayMode));
					   sheet.addCell(new Label(7,i,""+cursor.getString(6)));
					   sheet.addCell(new Label(8,i,""+PremIndicator));
					   sheet.addCell(new Label(9,i,""+cursor.getString(10)));
					   sheet.addCell(new Label(10,i,""+cursor.getString(7)+"/"+cursor.getString(8)));
					   sheet.addCell(new Label(11,i,""+AgCode));
					   sheet.addCell(new Label(12,i,""+MemBirthDate));
					   sheet.addCell(new Label(13,i,""+Address));
					   i=i+1;
	        	  }catch (Exception e) {
	        	  }
				   j=j+1;

			}
	      }else{
		try {
              // Selected-items branch: values come from the adapter item fields instead of the
              // database, except Address, which is looked up by member name with single quotes
              // doubled for the SQL literal. getSingleStr gives "0" when no member has that name.
              HashMap<Integer, Boolean> state = adapter.state;
              for (int pos = 0; pos <adapter.getCount(); pos++) {
                   if(state.get(pos) != null) {
                      ServicingReportListViewItems items = (ServicingReportListViewItems) adapter.getItem(pos);

                      Address=getSingleStr("Select Address FROM FamilyMemberMasterCLIA where MemberName='"+String.valueOf(items.PName).replace("'", "''")+"'");
                      MemName=items.PName;
                      MemMobile=items.Mobile;
                      MemBirthDate=items.BirthDay;
                      AgCode=items.AgencyCode;
                      TotalRec=TotalRec+1;
                      PayMode=items.PayMode;

                      sheet.addCell(new Label(0,i,""+j));
					   sheet.addCell(new Label(1,i,""+items.FUPDate));
					   sheet.addCell(new Label(2,i,""+MemName));
					   sheet.addCell(new Label(3,i,""+MemMobile));
					   sheet.addCell(new Label(4,i,""+items.PolicyNo));
					   sheet.addCell(new Label(5,i,""+items.DOC));
					   sheet.addCell(new Label(6,i,""+PayMode));
					   sheet.addCell(new Label(7,i,""+items.PlanNo));
					   sheet.addCell(new Label(8,i,""+items.Premium));
					   sheet.addCell(new Label(9,i,""+items.SumAssured));
					   sheet.addCell(new Label(10,i,""+items.TermPPT));
					   sheet.addCell(new Label(11,i,""+AgCode));
					   sheet.addCell(new Label(12,i,""+MemBirthDate));
					   sheet.addCell(new Label(13,i,""+Address));
					   i=i+1;
					   j=j+1;
           }
        }
		}catch (Exception e) {
		}

	      }

	      // Nothing reaches the file until write(); close() then finishes the workbook.
	      workbook.write();
	      workbook.close();

	    } catch (IOException e) {
	        e.printStackTrace();
	    } catch (RowsExceededException rowExc) {
	        rowExc.printStackTrace();
	    } catch (WriteException e) {
	        e.printStackTrace();
	    }
	}
	 /**
	  * Reads a file from the app cache directory and returns its lines joined with no separator,
	  * since readLine strips line endings. On an I/O error it shows a toast and returns what was
	  * read so far, which is an empty string for a missing file.
	  */
	 public String getCache(String cacheFile, Context mcontext) {
		    StringBuffer sb = new StringBuffer();
		    try {
		        File file = new File(mcontext.getCacheDir(), cacheFile);
		        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
		        String line = "";
		        while ((line = reader.readLine()) != null) {
		            sb.append(line);
		        }
		    } catch (IOException e) {
		        Toast.makeText(context, "Error: " + e, Toast.LENGTH_SHORT).show();
		        e.printStackTrace();
		    }
		    return sb.toString();
		}

	 /**
	  * Writes content into a file in the app cache directory, replacing any earlier content, using
	  * the platform default charset; an I/O error becomes a toast.
	  */
	 public void  setCache(String cacheFile, String content) {

		    try {
		        File file = new File(this.getCacheDir(), cacheFile);
		        FileOutputStream fos = new FileOutputStream(file);
		        fos.write(content.getBytes());
		        fos.close();
		    } catch (IOException e) {
		        Toast.makeText(context, "Error: " + e,Toast.LENGTH_SHORT).show();
		        e.printStackTrace();
		    }
		}


    //***** Show Alert for downloading the add-on app
    private void showDownloadBox(String msg) {
        // Non-cancelable Yes/No prompt. Yes starts the download activity with Type "TABSMS" and
        // request code 0; No only closes the prompt.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            dialog.cancel();
                            final Intent explicitWebIntent = new Intent(ServicingReportResultCLIA.this, download.class);
                            explicitWebIntent.putExtra("Type", "TABSMS");
                            startActivityForResult(explicitWebIntent, 0);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Restore: " + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }

    /**
     * Reports a package as installed exactly when getPackageInfo finds it. NameNotFoundException
     * is the only failure mapped to false; any other exception reaches the caller, and the SMS
     * handler catches it there.
     */
    private boolean appInstalledOrNot(String uri)
    {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try
        {

            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            app_installed = false;
        }
        return app_installed ;
    }

	//=================================================================================================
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
        public void onOpenDocument(PdfWriter writer, Document document) {
            total = writer.getDirectContent().createTemplate(30, 16);
        }


        /**
         * Called after each page is laid out. Writes a 7-point footer line at x=20, y=18 points
         * from the page's lower-left corner: the letterhead text from fnGetLetterHead and the
         * current date as dd/MM/yyyy. Day and month are zero-padded, so day 5 of month 3 starts
         * "05/03/".
         */
        public void onEndPage(PdfWriter writer, Document document) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar months count from 0, so 1 is added; January becomes 1.
            int month = calendar.get(Calendar.MONTH)+1;

            String strdate=""+calendar.get(Calendar.DATE);
            if (strdate.length()==1){strdate="0"+strdate;}
            String strmonth=""+month;
            if (strmonth.length()==1){strmonth="0"+strmonth;}
            String lsPrintedDate=strdate+"/"+strmonth+"/"+year;

            PdfContentByte cb = writer.getDirectContent();
            Font normalHead2 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
            Chunk header = new Chunk("Report Prepared by: "+ clsFunctions.fnGetLetterHead(PSdb,0) +" on date "+lsPrintedDate);
            header.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
                    new Phrase(header),
                    20, 18, 0);
        }


        public void onCloseDocument(PdfWriter writer, Document document) {
            // When the document closes, the writer's page number is already one past the last
            // page, so 1 is subtracted. The count is drawn at (2,2) inside the template.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
        }
    }

	/**
	 * Writes the report PDF to SoftTest<lsNow>.pdf in the private app_ directory, on landscape A4,
	 * with the footer event attached. The table comes from createReportTable, which picks the
	 * layout by option. Any failure is shown as a toast, so callers still go on to open the file
	 * name.
	 */
	private void prcCreatePDF() {
		try {
            Time today = new Time();
            today.setToNow();
            lsNow = today.format("%d%m%Y_%H%M");
		     ContextWrapper cw = new ContextWrapper(getApplicationContext());
			  File directory = cw.getDir("", MODE_PRIVATE);
			  if (!directory.exists())
			      directory.mkdir();
			  File path = new File(directory,"SoftTest"+lsNow+".pdf");
         OutputStream pdfDoc = new FileOutputStream(path);
	     Document document = new Document(PageSize.A4.rotate());
	     PdfWriter  pdfwriter =PdfWriter.getInstance(document, pdfDoc);
         TableHeader event = new TableHeader();
         // The page event is set before open() so that onOpenDocument and the footer of the first
         // page fire for it.
         pdfwriter.setPageEvent(event);
	     document.open();
	     PdfPTable table = createReportTable();
	     document.add(table);
	     // document.close() flushes the PDF and triggers onCloseDocument; the output stream is
	     // closed after it.
	     document.close();
	     pdfDoc.close();
		} catch (Exception e2) {
	            Toast.makeText(getBaseContext(), e2.toString(), Toast.LENGTH_LONG).show();
		        e2.printStackTrace();
		    }
	}

	/**
	 * Applies istate to each row by index and recounts TotalRec. Row views come from
	 * lv.getChildAt, which covers only rows currently on screen, and the loop returns at the first
	 * position without a view. TotalRec has already been increased for that position, so with 50
	 * rows and 12 on screen it ends at 13.
	 */
	public void selectAll() {
		TotalRec=0;
		for (int q = 0; q < adapter.getCount(); q++) {
			TotalRec=TotalRec+1;
            View v1 = lv.getChildAt(q);
            Log.i("List view count", ""+adapter.getCount());
            if (v1 == null)
                return;
            CheckBox check = (CheckBox) v1.findViewById(R.id.chkbox);
    		ServicingReportListViewItems SelectItem = (ServicingReportListViewItems) adapter.getItem(q);
        		SelectItem.setChecked(istate);
			check.setChecked(SelectItem.isChecked());
        }
    }

    /**
     * Single OK dialog titled "Information", used for every prompt and for the policy details.
     */
    private void ShowDialogBox(String Msg) {
 		AlertDialog.Builder alertDialogBuilderInner = new AlertDialog.Builder(this)
        .setTitle("Information");
 	alertDialogBuilderInner.setMessage(Msg);
 	alertDialogBuilderInner.setPositiveButton("OK",
 	new DialogInterface.OnClickListener() {
 		public void onClick(DialogInterface dialog,int which) {
 		dialog.cancel();
 		}
 	});
 	alertDialogBuilderInner.show();
    }

 	//==== Close the screen on Back Button Pressed
 	@Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Back is handled on key up and consumed by returning true, finishing with the same slide
    // animation as the back buttons; every other key goes to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	       return true;
   }
   return super.onKeyUp(keyCode, event);
   }

    /**
     * Fills a message template for one policy and records the holder's details in fields. It
     * selects the policy by number, with single quotes doubled for the SQL literal, and computes
     * the tax-inclusive premium. It then reads the member row keyed by column 4. MobNo is
     * normalised and, with HolName, PolicyNo, PremAmt, DueDate and MatDate, left in fields that
     * the callers read. Any exception shows a toast and returns the template as far as it was
     * filled.
     */
    @SuppressWarnings("unused")
    private String ShowMessage(String ldPolicyNo,String lsMsg) {
        String lsSQLStr = "";
        Cursor cursor,cursor2;
        Date date1 = null;
        double TotalPremAmt=0;
        String lsPlanName="";

        try {
            lsSQLStr = "SELECT * FROM PoliciesCLIA Where PolicyNo='" + String.valueOf(ldPolicyNo).replace("'", "''") + "'";
            cursor = PSdb.rawQuery(lsSQLStr, null);
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {

                //**** Premium with tax
                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    date1 = myFormat.parse(dbHandler.ConvertToDate(cursor.getString(5)));
                    Date date2 = myFormat.parse(dbHandler.ConvertToDate(cursor.getString(12)));
                    lsPlanName = cursor.getString(6);
                    // Same day count and year bucket as the report builders: 400 days between DOC
                    // and FUP gives 400/365 = 1, raised to 2, so rate type 2 is used.
                    long PolYear=(date2.getTime() / (24*60*60*1000))-(date1.getTime() / (24*60*60*1000));
                    int days = (int) PolYear;
                    int years = days / 365;
                    if (years==0){
                        years=1;
                    } else{
                        years=years+1;
                    }
                    double STaxPercentage;
                    if (years>1){
                        STaxPercentage=gc.prcSTaxPercentage(cursor.getString(6), 2);
                        // Integer.parseInt here needs a whole-number premium. A value such as
                        // "1234.50" throws NumberFormatException, which the outer catch reports
                        // with a toast, and the template comes back unfilled.
                        TotalPremAmt=Integer.parseInt(cursor.getString(18))+(Integer.parseInt(cursor.getString(18)) *STaxPercentage)/100;
                    }else{
                        STaxPercentage=gc.prcSTaxPercentage(cursor.getString(6), 1);
                        TotalPremAmt=Integer.parseInt(cursor.getString(18))+(Integer.parseInt(cursor.getString(18)) *STaxPercentage)/100;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String lsFamilyPrimeKey = cursor.getString(4);
                // The family key from column 4 is parsed to an int and placed in the SQL without
                // quotes; a non-numeric key throws and lands in the outer catch.
                cursor2 = PSdb.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey=" + (Integer.parseInt(lsFamilyPrimeKey)), null);
                cursor2.moveToFirst();
                while (cursor2.isAfterLast() == false) {
                    HolName=cursor2.getString(3);
                    PolicyNo=cursor.getString(1);
                    PremAmt=cursor.getString(18);

                    DueDate=dbHandler.ConvertToDate(cursor.getString(12));
                    MatDate=dbHandler.ConvertToDate(cursor.getString(13));
                    // Spaces are removed, then either one leading 0 is dropped or "+91" is
                    // removed, never both. So "0 12345 67890" becomes "1234567890", and "+91 12345
                    // 67890" becomes "1234567890". A number containing "****" becomes ten zeros,
                    // which the SMS queue skips. Numbers of one character or less are left
                    // untouched.
                    MobNo=cursor2.getString(8).replace(" ", "").trim();
                    if (MobNo.length() > 1) {
                        if (MobNo.substring(0, 1).contains("0")) {
                            MobNo = MobNo.substring(1);
                        } else if (MobNo.contains("+91")) {
                            MobNo = MobNo.replace("+91", "");
                        }
                        if (MobNo.contains("****")) {
                            MobNo = "0000000000";
                        }
                    }
                    cursor2.moveToNext();
                }
                cursor2.close();
               // Every placeholder is replaced on each pass of the outer loop; once the first
               // policy row has filled them, none remain, so later rows change nothing. <DUEDATE>
               // and <FUPDATE> both receive the FUP date from column 12.
               lsMsg = lsMsg.replace("<NAME>", HolName);
               lsMsg = lsMsg.replace("<POLICYNO>", PolicyNo);
               lsMsg = lsMsg.replace("<DUEDATE>", DueDate);
               lsMsg = lsMsg.replace("<FUPDATE>", DueDate);
                lsMsg = lsMsg.replace("<BASICPREMAMT>", PremAmt);
                // Plans containing "807", or policies with a DOC year of 2014 or later, get the
                // rounded tax-inclusive amount, such as 10450 for a premium of 10000 at a rate of
                // 4.5. Older policies get the bare premium text.
                if (lsPlanName.contains("807") | date1.getYear()+1900>=2014){
                    lsMsg = lsMsg.replace("<PREMIUMAMT>", Math.round(TotalPremAmt)+"");
                }else{
                    lsMsg = lsMsg.replace("<PREMIUMAMT>", PremAmt);
                }
                lsMsg = lsMsg.replace("<MATDATE>", MatDate);
                cursor.moveToNext();

           }
            cursor.close();
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
        return lsMsg;
    }

    /**
     * Opens the system share sheet with the text as plain text; no recipient is set, so the user
     * picks the app and contact each time.
     */
    private void shareSMS(String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

 /**
  * Builds the 13-column table for prcCreatePDF. Option 7 goes to prcPremiumDueReport. Every other
  * option gets an empty title row, an orange header row and one row per policy. The rows come from
  * the whole query when the button reads "DeSelect All", and from the selected items otherwise.
  * Column widths are set last.
  */
 public PdfPTable createReportTable() {
     if (Integer.parseInt(OptionNo) == 7){
         return prcPremiumDueReport();
     }
     Cursor cursor1=PSdb.rawQuery(QueryStr,null);
	 PdfPTable table = new PdfPTable(13);
	 table.setWidthPercentage(100);

	 //Font sheet 1
	 Font boldHead24 = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
	 boldHead24.setColor(bColor);
	 // The title cell spans all 13 columns at a fixed 38-point height; its text is empty for these
	 // options.
	 PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase("",boldHead24)));
	 cell1.setFixedHeight(38);
	 cell1.setUseAscender(true);
	 cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell1.setBackgroundColor(BaseColor.WHITE);
	 cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell1.setColspan(13);
	 table.addCell(cell1);
	 cell1.setRowspan(cursor1.getCount());
	 //Font sheet 3
	 Font headHead = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
	 headHead.setColor(BaseColor.WHITE);
	 PdfPCell cell2 = new PdfPCell(new Phrase(new Phrase("Sr No",headHead)));
	 cell2.setBackgroundColor(bColor);
	 cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell2.setUseAscender(true);
	 cell2.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell2);

	 Font headHead1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
	 headHead1.setColor(BaseColor.WHITE);
	 PdfPCell cell3 = new PdfPCell(new Phrase(new Phrase("FUP Date",headHead1)));
	 cell3.setBackgroundColor(bColor);
	 cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell3.setUseAscender(true);
	 cell3.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell3);

	 PdfPCell cell4 = new PdfPCell(new Phrase(new Phrase("Client Name",headHead1)));
	 cell4.setBackgroundColor(bColor);
	 cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell4.setUseAscender(true);
	 cell4.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell4);

	 PdfPCell cell5 = new PdfPCell(new Phrase(new Phrase("Mobile No",headHead1)));
	 cell5.setBackgroundColor(bColor);
	 cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell5.setUseAscender(true);
	 cell5.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell5);

	 PdfPCell cell6 = new PdfPCell(new Phrase(new Phrase("Policy No",headHead1)));
	 cell6.setBackgroundColor(bColor);
	 cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell6.setUseAscender(true);
	 cell6.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell6);

	 PdfPCell cell7 = new PdfPCell(new Phrase(new Phrase("DOC",headHead1)));
	 cell7.setBackgroundColor(bColor);
	 cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell7.setUseAscender(true);
	 cell7.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell7);

	 PdfPCell cell8 = new PdfPCell(new Phrase(new Phrase("Pay Mode",headHead1)));
	 cell8.setBackgroundColor(bColor);
	 cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell8.setUseAscender(true);
	 cell8.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell8);

	 PdfPCell cell9 = new PdfPCell(new Phrase(new Phrase("Plan No",headHead1)));
	 cell9.setBackgroundColor(bColor);
	 cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell9.setUseAscender(true);
	 cell9.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell9);

	 PdfPCell cell10 = new PdfPCell(new Phrase(new Phrase("Premium",headHead1)));
	 cell10.setBackgroundColor(bColor);
	 cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell10.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell10.setUseAscender(true);
	 cell10.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell10);

	 PdfPCell cell11 = new PdfPCell(new Phrase(new Phrase("Sum Assured",headHead1)));
	 cell11.setBackgroundColor(bColor);
	 cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell11.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell11.setUseAscender(true);
	 cell11.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell11);

	 PdfPCell cell12 = new PdfPCell(new Phrase(new Phrase("Tm/PPT",headHead1)));
	 cell12.setBackgroundColor(bColor);
	 cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell12.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell12.setUseAscender(true);
	 cell12.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell12);

	 PdfPCell cell13 = new PdfPCell(new Phrase(new Phrase("Agency Code",headHead1)));
	 cell13.setBackgroundColor(bColor);
	 cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell13.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell13.setUseAscender(true);
	 cell13.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell13);

	 PdfPCell cell14 = new PdfPCell(new Phrase(new Phrase("Birth Date",headHead1)));
	 cell14.setBackgroundColor(bColor);
	 cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cell14.setVerticalAlignment(Element.ALIGN_MIDDLE);
	 cell14.setUseAscender(true);
	 cell14.setBorderColor(BaseColor.LIGHT_GRAY);
	 table.addCell(cell14);

	 // TotalRec is reset here and reused as the serial number of each data row, so after the PDF
	 // is built it equals the number of rows processed.
	 TotalRec=0;
	 Font dataHead = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
	 dataHead.setColor(BaseColor.BLACK);
	 // All-rows path: member name, mobile and birth date are each fetched by a separate query on
	 // column 4, and the agency by column 2.
	 if (SelectAllBtn.getText().toString().contains("DeSelect")){
	     String PremIndicator="";
	     while (cursor1.moveToNext()) {
	         SimpleDateFormat myFormat;
	         // The first eight cells sit in their own try. myFormat is assigned as its last
	         // statement, and because the catch continues the loop, the compiler knows myFormat is
	         // set when the second block uses it.
	         try{
	             TotalRec=TotalRec+1;
	             MemName=getSingleStr("Select MemberName FROM FamilyMemberMasterCLIA where PrimeKey='"+cursor1.getString(4)+"'");
	             MemMobile=getSingleStr("Select MobileNo FROM FamilyMemberMasterCLIA where PrimeKey='"+cursor1.getString(4)+"'");
	             MemBirthDate=dbHandler.ConvertToDate(getSingleStr("Select R_DOB FROM FamilyMemberMasterCLIA where PrimeKey='"+cursor1.getString(4)+"'"));
	             if (MemBirthDate.contains("1890") | MemBirthDate.contains("0000")){MemBirthDate="";}
	             AgCode=getSingleStr("Select AgencyCode FROM AgencyMasterCLIA where PrimeKey='"+cursor1.getString(2)+"'");
	             PayMode=dbHandler.ConvetModefrmiNT(cursor1.getString(9));

	             PdfPCell cell15 = new PdfPCell(new Phrase(new Phrase(""+TotalRec, dataHead)));
	             cell15.setHorizontalAlignment(Element.ALIGN_CENTER);
	             cell15.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell15.setUseAscender(true);
	             cell15.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell15);
	             PdfPCell cell16 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cursor1.getString(12)),dataHead)));
	             cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
	             cell16.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell16.setUseAscender(true);
	             cell16.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell16);
	             PdfPCell cell17 = new PdfPCell(new Phrase(new Phrase(MemName,dataHead)));
	             cell17.setHorizontalAlignment(Element.ALIGN_LEFT);
	             cell17.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell17.setUseAscender(true);
	             cell17.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell17);
	             PdfPCell cell18 = new PdfPCell(new Phrase(new Phrase(MemMobile,dataHead)));
	             cell18.setHorizontalAlignment(Element.ALIGN_LEFT);
	             cell18.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell18.setUseAscender(true);
	             cell18.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell18);
	             PdfPCell cell19 = new PdfPCell(new Phrase(new Phrase(cursor1.getString(1),dataHead)));
	             cell19.setHorizontalAlignment(Element.ALIGN_LEFT);
	             cell19.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell19.setUseAscender(true);
	             cell19.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell19);
	             PdfPCell cell20 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cursor1.getString(5)),dataHead)));
	             cell20.setHorizontalAlignment(Element.ALIGN_LEFT);
	             cell20.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell20.setUseAscender(true);
	             cell20.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell20);
	             PdfPCell cell21 = new PdfPCell(new Phrase(new Phrase(PayMode,dataHead)));
	             cell21.setHorizontalAlignment(Element.ALIGN_CENTER);
	             cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell21.setUseAscender(true);
	             cell21.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell21);
	             PdfPCell cell22 = new PdfPCell(new Phrase(new Phrase(cursor1.getString(6),dataHead)));
	             cell22.setHorizontalAlignment(Element.ALIGN_CENTER);
	             cell22.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell22.setUseAscender(true);
	             cell22.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell22);
	             myFormat = new SimpleDateFormat("dd-MM-yyyy");
	         }catch (Exception e) {
	             e.getStackTrace();
	             continue;
	         }
	         try{
	             //**** PDF View Premium Validate
	             double PremAmt=0;
	             double STaxPercentage;
	             try {
	                 Date date1 = myFormat.parse(dbHandler.ConvertToDate(cursor1.getString(5)));
	                 Date date2 = myFormat.parse(dbHandler.ConvertToDate(cursor1.getString(12)));
	                 long PolYear=(date2.getTime() / (24*60*60*1000))-(date1.getTime() / (24*60*60*1000));
	                 int days = (int) PolYear;
	                 int years = days / 365;
	                 if (years==0){
	                     years=1;
	                 } else{
	                     years=years+1;
	                 }
	                 if (years>1){
	                     STaxPercentage=gc.prcSTaxPercentage(cursor1.getString(6), 2);
	                     PremAmt=Math.round(Math.round(Double.parseDouble(cursor1.getString(18))))+
	                             (Math.round(Math.round(Double.parseDouble(cursor1.getString(18)))) *STaxPercentage)/100;
	                 }else{
	                     STaxPercentage=gc.prcSTaxPercentage(cursor1.getString(6), 1);
	                     PremAmt=Math.round(Math.round(Double.parseDouble(cursor1.getString(18))))+
	                             (Math.round(Math.round(Double.parseDouble(cursor1.getString(18)))) *STaxPercentage)/100;
	                 }
	                 // Same premium text rule as the Excel export: the bare premium for DOC years
	                 // before 2014 unless the plan contains "807", otherwise
	                 // base+tax(rate%)=total.
	                 if (date1.getYear()+1900<2014 & !cursor1.getString(6).contains("807")) {
	                     PremIndicator=""+cursor1.getString(18);
	                 }else{
	                     PremIndicator="" + cursor1.getString(18) + "+" +  Math.round((Math.round(Double.parseDouble(cursor1.getString(18))) *STaxPercentage)/100)+ "(" + STaxPercentage + "%)=" + Math.round(PremAmt);
	                 }
	             } catch (ParseException e) {
	                 e.printStackTrace();
	             }

	             PdfPCell cell23 = new PdfPCell(new Phrase(new Phrase(PremIndicator, dataHead)));
	             cell23.setHorizontalAlignment(Element.ALIGN_CENTER);
	             cell23.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell23.setUseAscender(true);
	             cell23.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell23);
	             PdfPCell cell24 = new PdfPCell(new Phrase(new Phrase(cursor1.getString(10),dataHead)));
	             cell24.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             cell24.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell24.setUseAscender(true);
	             cell24.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell24);
	             PdfPCell cell25 = new PdfPCell(new Phrase(new Phrase(cursor1.getString(7)+"/"+cursor1.getString(8),dataHead)));
	             cell25.setHorizontalAlignment(Element.ALIGN_LEFT);
	             cell25.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell25.setUseAscender(true);
	             cell25.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell25);
	             PdfPCell cell26 = new PdfPCell(new Phrase(new Phrase(AgCode,dataHead)));
	             cell26.setHorizontalAlignment(Element.ALIGN_LEFT);
	             cell26.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell26.setUseAscender(true);
	             cell26.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell26);
	             PdfPCell cell27 = new PdfPCell(new Phrase(new Phrase(MemBirthDate,dataHead)));
	             cell27.setHorizontalAlignment(Element.ALIGN_LEFT);
	             cell27.setVerticalAlignment(Element.ALIGN_MIDDLE);
	             cell27.setUseAscender(true);
	             cell27.setBorderColor(BaseColor.LIGHT_GRAY);
	             table.addCell(cell27);
	         }catch (Exception e) {
	             e.getStackTrace();
	         }
	     }
	 }else{
	     // Selected-items path: every value comes from the ServicingReportListViewItems fields
	     // already held by the adapter, so no database lookups are made.
	     try {
	         HashMap<Integer, Boolean> state = adapter.state;
	         for (int i = 0; i <adapter.getCount(); i++) {
	             if(state.get(i) != null) {
	                 ServicingReportListViewItems items = (ServicingReportListViewItems) adapter.getItem(i);

	                 MemName=items.PName;
	                 MemMobile=items.Mobile;
	                 MemBirthDate=items.BirthDay;
	                 AgCode=items.AgencyCode;
	                 TotalRec=TotalRec+1;
	                 PayMode=items.PayMode;

	                 PdfPCell cell15 = new PdfPCell(new Phrase(new Phrase(""+TotalRec, dataHead)));
	                 cell15.setHorizontalAlignment(Element.ALIGN_CENTER);
	                 cell15.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell15.setUseAscender(true);
	                 cell15.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell15);
	                 PdfPCell cell16 = new PdfPCell(new Phrase(new Phrase(items.FUPDate,dataHead)));
	                 cell16.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 cell16.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell16.setUseAscender(true);
	                 cell16.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell16);
	                 PdfPCell cell17 = new PdfPCell(new Phrase(new Phrase(MemName,dataHead)));
	                 cell17.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 cell17.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell17.setUseAscender(true);
	                 cell17.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell17);
	                 PdfPCell cell18 = new PdfPCell(new Phrase(new Phrase(MemMobile,dataHead)));
	                 cell18.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 cell18.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell18.setUseAscender(true);
	                 cell18.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell18);
	                 PdfPCell cell19 = new PdfPCell(new Phrase(new Phrase(items.PolicyNo,dataHead)));
	                 cell19.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 cell19.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell19.setUseAscender(true);
	                 cell19.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell19);
	                 PdfPCell cell20 = new PdfPCell(new Phrase(new Phrase(items.DOC,dataHead)));
	                 cell20.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 cell20.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell20.setUseAscender(true);
	                 cell20.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell20);
	                 PdfPCell cell21 = new PdfPCell(new Phrase(new Phrase(PayMode,dataHead)));
	                 cell21.setHorizontalAlignment(Element.ALIGN_CENTER);
	                 cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell21.setUseAscender(true);
	                 cell21.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell21);
	                 PdfPCell cell22 = new PdfPCell(new Phrase(new Phrase(items.PlanNo,dataHead)));
	                 cell22.setHorizontalAlignment(Element.ALIGN_CENTER);
	                 cell22.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell22.setUseAscender(true);
	                 cell22.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell22);
	                 PdfPCell cell23 = new PdfPCell(new Phrase(new Phrase(items.Premium,dataHead)));
	                 cell23.setHorizontalAlignment(Element.ALIGN_CENTER);
	                 cell23.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell23.setUseAscender(true);
	                 cell23.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell23);
	                 PdfPCell cell24 = new PdfPCell(new Phrase(new Phrase(items.SumAssured,dataHead)));
	                 cell24.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                 cell24.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell24.setUseAscender(true);
	                 cell24.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell24);
	                 PdfPCell cell25 = new PdfPCell(new Phrase(new Phrase(items.TermPPT,dataHead)));
	                 cell25.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 cell25.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell25.setUseAscender(true);
	                 cell25.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell25);
	                 PdfPCell cell26 = new PdfPCell(new Phrase(new Phrase(AgCode,dataHead)));
	                 cell26.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 cell26.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell26.setUseAscender(true);
	                 cell26.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell26);
	                 PdfPCell cell27 = new PdfPCell(new Phrase(new Phrase(MemBirthDate,dataHead)));
	                 cell27.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 cell27.setVerticalAlignment(Element.ALIGN_MIDDLE);
	                 cell27.setUseAscender(true);
	                 cell27.setBorderColor(BaseColor.LIGHT_GRAY);
	                 table.addCell(cell27);
	             }
	         }
	     }catch (Exception e) {
	     }
	 }
	 try {
	     // The relative widths sum to 190. Client Name (30) gets about 16% of the page width, and
	     // Premium (28) about 15%, room for the base+tax=total text. The array must have 13
	     // entries to match the column count, or setWidths throws.
	     table.setWidths(new float[] {6,15,30,15,15,15,8,8,28,12,10,15,13});
	 } catch (DocumentException e) {
	     Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
	 }
	 return table;
    }

    /**
     * Builds the premium-due table: a "Premium Due List" title, 13 header cells plus a full-width
     * Address header, then each policy as a row of 13 cells followed by an Address row spanning
     * all columns. In Holder or Family sort mode, a Total row is inserted when the group key
     * changes after a group of two or more policies. A failure during setup returns the table
     * built so far, or null if the query itself failed.
     */
    private  PdfPTable prcPremiumDueReport(){
        String sortQuery="";
        Cursor cursor;
        PdfPTable table2 = null;
        int count;
        try {
            // Same ORDER BY rewrite as in MakexlSearch, so in Holder and Family modes the rows
            // arrive grouped by the key that the totals below compare.
            if (strDueSortOption.contains("Holder")){
                sortQuery= QueryStr.replace("Order By PoliciesCLIA.FUPDate", "Order By PoliciesCLIA.LA_PrimeKey");
            }else if (strDueSortOption.contains("Family")){
                sortQuery= QueryStr.replace("Order By PoliciesCLIA.FUPDate", "Order By PoliciesCLIA.Family_PrimeKey");
            }else{
                sortQuery=QueryStr;
            }
            cursor=PSdb.rawQuery(sortQuery,null);
            // count is kept for the rowspan value computed whenever a total row is written.
            count=cursor.getCount();
            table2 = new PdfPTable(13);
        } catch (Exception e) {
            e.getStackTrace();
            return table2;
        }
        PdfPCell cell;
        Font dataHead;
        boolean isAllSelected;
        try {
            table2.setWidthPercentage(100);
             //Font sheet 1
		     Font boldHead24 = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
		     boldHead24.setColor(bColor);
		     PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase("Premium Due List",boldHead24)));
		     cell1.setFixedHeight(38);
		     cell1.setUseAscender(true);
		     cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		     cell1.setBackgroundColor(BaseColor.WHITE);
		     cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		     cell1.setColspan(13);
		     table2.addCell(cell1);
		     cell1.setRowspan(cursor.getCount());
			//****************** Header Row **********************
		 Font headHead = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		 headHead.setColor(BaseColor.WHITE);
		 PdfPCell cell2 = new PdfPCell(new Phrase(new Phrase("Sr No",headHead)));
		 cell2.setBackgroundColor(bColor);
		 cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell2.setUseAscender(true);
		 cell2.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell2);

		 Font headHead1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		 headHead1.setColor(BaseColor.WHITE);
		 PdfPCell cell3 = new PdfPCell(new Phrase(new Phrase("FUP Date",headHead1)));
		 cell3.setBackgroundColor(bColor);
		 cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell3.setUseAscender(true);
		 cell3.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell3);

		 PdfPCell cell4 = new PdfPCell(new Phrase(new Phrase("Client Name",headHead1)));
		 cell4.setBackgroundColor(bColor);
		 cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell4.setUseAscender(true);
		 cell4.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell4);

		 PdfPCell cell5 = new PdfPCell(new Phrase(new Phrase("Mobile No",headHead1)));
		 cell5.setBackgroundColor(bColor);
		 cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell5.setUseAscender(true);
		 cell5.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell5);

		 PdfPCell cell6 = new PdfPCell(new Phrase(new Phrase("Policy No",headHead1)));
		 cell6.setBackgroundColor(bColor);
		 cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell6.setUseAscender(true);
		 cell6.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell6);

		 PdfPCell cell7 = new PdfPCell(new Phrase(new Phrase("DOC",headHead1)));
		 cell7.setBackgroundColor(bColor);
		 cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell7.setUseAscender(true);
		 cell7.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell7);

		 PdfPCell cell8 = new PdfPCell(new Phrase(new Phrase("Pay Mode",headHead1)));
		 cell8.setBackgroundColor(bColor);
		 cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell8.setUseAscender(true);
		 cell8.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell8);

		 PdfPCell cell9 = new PdfPCell(new Phrase(new Phrase("Plan No",headHead1)));
		 cell9.setBackgroundColor(bColor);
		 cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell9.setUseAscender(true);
		 cell9.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell9);

		 PdfPCell cell10 = new PdfPCell(new Phrase(new Phrase("Premium",headHead1)));
		 cell10.setBackgroundColor(bColor);
		 cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell10.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell10.setUseAscender(true);
		 cell10.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell10);

		 PdfPCell cell11 = new PdfPCell(new Phrase(new Phrase("Sum Assured",headHead1)));
		 cell11.setBackgroundColor(bColor);
		 cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell11.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell11.setUseAscender(true);
		 cell11.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell11);

		 PdfPCell cell12 = new PdfPCell(new Phrase(new Phrase("Tm/PPT",headHead1)));
		 cell12.setBackgroundColor(bColor);
		 cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell12.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell12.setUseAscender(true);
		 cell12.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell12);

		 PdfPCell cell13 = new PdfPCell(new Phrase(new Phrase("Agency Code",headHead1)));
		 cell13.setBackgroundColor(bColor);
		 cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell13.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell13.setUseAscender(true);
		 cell13.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell13);

		 PdfPCell cell14 = new PdfPCell(new Phrase(new Phrase("Birth Date",headHead1)));
		 cell14.setBackgroundColor(bColor);
		 cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell14.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell14.setUseAscender(true);
		 cell14.setBorderColor(BaseColor.LIGHT_GRAY);
		 table2.addCell(cell14);

		 // The Address header spans all 13 columns and forms its own row under the column headers,
		 // matching the per-policy address row.
		 cell = new PdfPCell(new Phrase(new Phrase("Address",headHead1)));
		 cell.setBackgroundColor(bColor);
		 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 cell.setUseAscender(true);
		 cell.setFixedHeight(15);
		 cell.setBorderColor(BaseColor.LIGHT_GRAY);
		 cell.setColspan(13);
		 table2.addCell(cell);

		 TotalRec=0;
		 dataHead = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		 dataHead.setColor(BaseColor.BLACK);
		 // Read once here. "DeSelect All" on the button means the whole sorted query is printed
		 // with grouping and totals; any other label prints only the selected items, without
		 // totals.
		 isAllSelected = SelectAllBtn.getText().toString().contains("DeSelect");
        } catch (Exception e) {
            e.getStackTrace();
            return table2;
        }

        if (isAllSelected){
            String PremIndicator="";
            // Running group state. Total_SA and Total_Premium accumulate the current group,
            // TotalFlag becomes 1 once a second row joins it, and HolPrimekey or FamPrimekey hold
            // the current group key. PremiumAmt holds the last row's premium. Keys start at 0, so
            // a first row whose key is 0 is counted as joining a group.
            long Total_SA=0, Total_Premium=0, TotalFlag=0, HolPrimekey=0, FamPrimekey=0, PremiumAmt=0;
            int i=1;
            // The loop uses an explicit moveToNext and break, so a cursor error returns the table
            // built so far instead of escaping.
            while (true) {
                boolean hasNext;
                try {
                    hasNext=cursor.moveToNext();
                } catch (Exception e) {
                    e.getStackTrace();
                    return table2;
                }
                if (!hasNext) {
                    break;
                }
                SimpleDateFormat myFormat;
                // Member address, name, mobile and birth date each come from separate queries on
                // column 4, and the agency from column 2.
                try{
                    TotalRec=TotalRec+1;
                    Address=getSingleStr("Select Address FROM FamilyMemberMasterCLIA where PrimeKey='"+cursor.getString(4)+"'");
                    MemName=getSingleStr("Select MemberName FROM FamilyMemberMasterCLIA where PrimeKey='"+cursor.getString(4)+"'");
                    MemMobile=getSingleStr("Select MobileNo FROM FamilyMemberMasterCLIA where PrimeKey='"+cursor.getString(4)+"'");
                    MemBirthDate=dbHandler.ConvertToDate(getSingleStr("Select R_DOB FROM FamilyMemberMasterCLIA where PrimeKey='"+cursor.getString(4)+"'"));
                    if (MemBirthDate.contains("1890") | MemBirthDate.contains("0000")){MemBirthDate="";}
                    AgCode=getSingleStr("Select AgencyCode FROM AgencyMasterCLIA where PrimeKey='"+cursor.getString(2)+"'");
                    PayMode=dbHandler.ConvetModefrmiNT(cursor.getString(9));
                    myFormat = new SimpleDateFormat("dd-MM-yyyy");
                }catch (Exception e) {
                    continue;
                }

                //**** PDF View Premium Validate
                try {
                    double PremAmt=0;
                    double STaxPercentage;
                    try {
                        Date date1 = myFormat.parse(dbHandler.ConvertToDate(cursor.getString(5)));
                        Date date2 = myFormat.parse(dbHandler.ConvertToDate(cursor.getString(12)));
                        long PolYear=(date2.getTime() / (24*60*60*1000))-(date1.getTime() / (24*60*60*1000));
                        int days = (int) PolYear;
                        int years = days / 365;
                        if (years==0){
                            years=1;
                        } else{
                            years=years+1;
                        }
                        if (years>1){
                            STaxPercentage=gc.prcSTaxPercentage(cursor.getString(6), 2);
                            PremAmt=Math.round(Math.round(Double.parseDouble(cursor.getString(18))))+
                                    (Math.round(Math.round(Double.parseDouble(cursor.getString(18)))) *STaxPercentage)/100;
                        }else{
                            STaxPercentage=gc.prcSTaxPercentage(cursor.getString(6), 1);
                            PremAmt=Math.round(Math.round(Double.parseDouble(cursor.getString(18))))+
                                    (Math.round(Math.round(Double.parseDouble(cursor.getString(18)))) *STaxPercentage)/100;
                        }
                        if (date1.getYear()+1900<2014 & !cursor.getString(6).contains("807")) {
                            PremIndicator=""+cursor.getString(18);
                            // Long.parseLong makes PremiumAmt a whole number; a premium with a
                            // fraction throws NumberFormatException, which the outer catch below
                            // turns into skipping the row.
                            PremiumAmt=Math.round(Long.parseLong(PremIndicator));
                        }else{
                            PremIndicator="" + cursor.getString(18) + "+" +  Math.round((Math.round(Double.parseDouble(cursor.getString(18))) *STaxPercentage)/100)+ "(" + STaxPercentage + "%)=" + Math.round(PremAmt);
                            // PremiumAmt for the group total is the base plus the separately
                            // rounded tax, so 10000 + 450 = 10450 at a rate of 4.5, matching the
                            // total shown in PremIndicator.
                            PremiumAmt=Math.round(Long.parseLong(cursor.getString(18))+ (Math.round((Math.round(Double.parseDouble(cursor.getString(18))) *STaxPercentage)/100)));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    continue;
                }

                //******************* Check Multiple Policy Single Holder with One Family ******************
                boolean SameHolder;
                try {
                    // Holder grouping compares column 4 with the current group's key; the & with
                    // the sort check makes this false in any other mode.
                    SameHolder = HolPrimekey==Integer.parseInt(cursor.getString(4)) & strDueSortOption.contains("Holder");
                } catch (Exception e) {
                    continue;
                }
                // A row of the same holder adds its sum assured (column 10) and premium to the
                // totals and marks the group as having several rows; the row itself is still
                // printed below.
                if (SameHolder){
                    try {
                        Total_SA=Total_SA+Integer.parseInt(cursor.getString(10));
                        Total_Premium=Total_Premium+PremiumAmt;
                        TotalFlag=1;
                    } catch (Exception e) {
                        TotalFlag=1;
                        continue;
                    }
                }
                boolean SameFamily;
                try {
                    // Family grouping compares column 3 instead of column 4.
                    SameFamily = FamPrimekey==Integer.parseInt(cursor.getString(3)) & strDueSortOption.contains("Family");
                } catch (Exception e) {
                    continue;
                }
                if (SameFamily){
                    try {
                        Total_SA=Total_SA+Integer.parseInt(cursor.getString(10));
                        Total_Premium=Total_Premium+PremiumAmt;
                        TotalFlag=1;
                    } catch (Exception e) {
                        TotalFlag=1;
                        continue;
                    }
                }else if (!SameHolder){
                    if (TotalFlag==1) {
                        // rowSpan grows with each total row written (count plus 1, then plus 2,
                        // and so on). It is set on the object last stored in cell, which at this
                        // point is the previous row's Address cell.
                        int rowSpan=count+i;
                        i=i+1;
                        try {
                            cell.setRowspan(rowSpan);
                            // ****************** Add Total Row
                            cell = new PdfPCell(new Phrase(new Phrase("", dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("Total:", dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("", dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("", dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("", dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("", dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("", dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("", dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("" + Total_Premium, dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("" + Total_SA, dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("", dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("", dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                            cell = new PdfPCell(new Phrase(new Phrase("", dataHead)));
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table2.addCell(cell);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    try {
                        // A sum assured that does not parse as an int skips the whole row, after
                        // the previous group's total has already been written.
                        Total_SA=Integer.parseInt(cursor.getString(10));
                    } catch (Exception e) {
                        TotalFlag=0;
                        continue;
                    }
                    try {
                        if (strDueSortOption.contains("Holder")){
                            HolPrimekey=Integer.parseInt(cursor.getString(4));
                        }else if (strDueSortOption.contains("Family")){
                            FamPrimekey=Integer.parseInt(cursor.getString(3));
                        }
                        // TotalFlag returns to 0, so the new group gets a Total row only if
                        // another row joins it.
                        TotalFlag=0;
                        Total_Premium=PremiumAmt;
                    } catch (Exception e) {
                        TotalFlag=0;
                        Total_Premium=PremiumAmt;
                        continue;
                    }
                }
                //*******************************************************************************

                try {
                    // Data cells have only TOP, LEFT and RIGHT borders; the Address cell below
                    // supplies the bottom edge, so each policy reads as one box.
                    cell = new PdfPCell(new Phrase(new Phrase(""+TotalRec, dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cursor.getString(12)),dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(MemName,dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(MemMobile,dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(1),dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cursor.getString(5)),dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(PayMode,dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(6),dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(PremIndicator,dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(10),dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(7)+"/"+cursor.getString(8),dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(AgCode,dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(MemBirthDate,dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table2.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(Address,dataHead)));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_TOP);
                    cell.setUseAscender(true);
                    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    // The Address row is fixed at 15 points high, so a long address shows only
                    // what fits in that height.
                    cell.setFixedHeight(15);
                    cell.setColspan(13);
                    table2.addCell(cell);
                } catch (Exception e) {
                }
            }
        }else{
            try {
                // Selected-items path: no grouping or totals. Address is looked up by member name,
                // and the other values come from the item fields.
                HashMap<Integer, Boolean> state = adapter.state;
                for (int i = 0; i <adapter.getCount(); i++) {
                    if(state.get(i) != null) {
                       ServicingReportListViewItems items = (ServicingReportListViewItems) adapter.getItem(i);

                       Address=getSingleStr("Select Address FROM FamilyMemberMasterCLIA where MemberName='"+String.valueOf(items.PName).replace("'", "''")+"'");
                       MemName=items.PName;
                       MemMobile=items.Mobile;
                       MemBirthDate=items.BirthDay;
                       AgCode=items.AgencyCode;
                       TotalRec=TotalRec+1;
                       PayMode=items.PayMode;

                       PdfPCell cell31 = new PdfPCell(new Phrase(new Phrase(""+TotalRec, dataHead)));
                       cell31.setHorizontalAlignment(Element.ALIGN_CENTER);
                       cell31.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell31.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell31.setUseAscender(true);
                       cell31.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell31);
                       PdfPCell cell32 = new PdfPCell(new Phrase(new Phrase(items.FUPDate,dataHead)));
                       cell32.setHorizontalAlignment(Element.ALIGN_LEFT);
                       cell32.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell32.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell32.setUseAscender(true);
                       cell32.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell32);
                       PdfPCell cell33 = new PdfPCell(new Phrase(new Phrase(MemName,dataHead)));
                       cell33.setHorizontalAlignment(Element.ALIGN_LEFT);
                       cell33.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell33.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell33.setUseAscender(true);
                       cell33.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell33);
                       PdfPCell cell34 = new PdfPCell(new Phrase(new Phrase(MemMobile,dataHead)));
                       cell34.setHorizontalAlignment(Element.ALIGN_LEFT);
                       cell34.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell34.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell34.setUseAscender(true);
                       cell34.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell34);
                       PdfPCell cell35 = new PdfPCell(new Phrase(new Phrase(items.PolicyNo,dataHead)));
                       cell35.setHorizontalAlignment(Element.ALIGN_LEFT);
                       cell35.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell35.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell35.setUseAscender(true);
                       cell35.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell35);
                       PdfPCell cell36 = new PdfPCell(new Phrase(new Phrase(items.DOC,dataHead)));
                       cell36.setHorizontalAlignment(Element.ALIGN_LEFT);
                       cell36.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell36.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell36.setUseAscender(true);
                       cell36.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell36);
                       PdfPCell cell37 = new PdfPCell(new Phrase(new Phrase(PayMode,dataHead)));
                       cell37.setHorizontalAlignment(Element.ALIGN_CENTER);
                       cell37.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell37.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell37.setUseAscender(true);
                       cell37.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell37);
                       PdfPCell cell38 = new PdfPCell(new Phrase(new Phrase(items.PlanNo,dataHead)));
                       cell38.setHorizontalAlignment(Element.ALIGN_CENTER);
                       cell38.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell38.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell38.setUseAscender(true);
                       cell38.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell38);
                       PdfPCell cell39 = new PdfPCell(new Phrase(new Phrase(items.Premium,dataHead)));
                       cell39.setHorizontalAlignment(Element.ALIGN_CENTER);
                       cell39.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell39.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell39.setUseAscender(true);
                       cell39.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell39);
                       PdfPCell cell40 = new PdfPCell(new Phrase(new Phrase(items.SumAssured,dataHead)));
                       cell40.setHorizontalAlignment(Element.ALIGN_RIGHT);
                       cell40.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell40.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell40.setUseAscender(true);
                       cell40.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell40);
                       PdfPCell cell41 = new PdfPCell(new Phrase(new Phrase(items.TermPPT,dataHead)));
                       cell41.setHorizontalAlignment(Element.ALIGN_LEFT);
                       cell41.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell41.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell41.setUseAscender(true);
                       cell41.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell41);
                       PdfPCell cell42 = new PdfPCell(new Phrase(new Phrase(AgCode,dataHead)));
                       cell42.setHorizontalAlignment(Element.ALIGN_LEFT);
                       cell42.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell42.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell42.setUseAscender(true);
                       cell42.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell42);
                       PdfPCell cell43 = new PdfPCell(new Phrase(new Phrase(MemBirthDate,dataHead)));
                       cell43.setHorizontalAlignment(Element.ALIGN_LEFT);
                       cell43.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       cell43.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                       cell43.setUseAscender(true);
                       cell43.setBorderColor(BaseColor.LIGHT_GRAY);
                       table2.addCell(cell43);
                       PdfPCell cell44 = new PdfPCell(new Phrase(new Phrase(Address,dataHead)));
                       cell44.setHorizontalAlignment(Element.ALIGN_CENTER);
                       cell44.setVerticalAlignment(Element.ALIGN_TOP);
                       cell44.setUseAscender(true);
                       cell44.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                       cell44.setBorderColor(BaseColor.LIGHT_GRAY);
                       cell44.setFixedHeight(15);
                       cell44.setColspan(13);
                       table2.addCell(cell44);
                    }
                }
            }catch (Exception e) {
            }
        }
        try {
            // Same 13 relative widths as createReportTable; the Address rows span all of them.
            table2.setWidths(new float[] {6,15,30,15,15,15,8,8,28,12,10,15,13});
        } catch (DocumentException e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.getStackTrace();
        }

      return table2;
    }

    private void sendSMS(String phoneNo, String msg) {
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";
        ContentValues cv = new ContentValues();
        //prepare to send sms
        cv.put("body", msg);
        cv.put("address", phoneNo);
        context.getContentResolver().insert(Uri.parse("content://sms/sent"),cv);
        // Both PendingIntents use request code 0, so every part of a long message reports through
        // the same pair.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,new Intent(SENT), 0);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,new Intent(DELIVERED), 0);

        //---when the SMS has been sent---
        sentReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                    break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                    break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                    break;
                }
            }
        };
        registerReceiver(sentReceiver, new IntentFilter(SENT));
        //---when the SMS has been delivered---
        deliveryReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        break;
                    case Activity.RESULT_CANCELED:
                    Toast.makeText(getBaseContext(),"SMS not delivered",Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        };
        registerReceiver(deliveryReceiver, new IntentFilter(DELIVERED));
        // send SMS in parts
        SmsManager sms = SmsManager.getDefault();

        // divideMessage splits text longer than one SMS into parts, and each part is sent
        // separately to the same number.
        ArrayList<String> messages = sms.divideMessage(msg);
        System.out.println(messages.size());

        for (int i = 0; i < messages.size(); i++) {
            sms.sendTextMessage(phoneNo, null, messages.get(i), sentPI, deliveredPI);
        }
    }

	/**
	 * Runs a query on its own freshly opened connection and returns the first column of the first
	 * row as a string. It returns "0" when there is no row and null when that column is NULL. The
	 * connection is closed before returning, and each call pays the cost of opening the database
	 * again.
	 */
	public  String getSingleStr(String sqlString)
    {
        String faceAmt="0";
        Cursor cr;
        SQLiteDatabase PSdb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        cr =PSdb.rawQuery(sqlString,null);
        int cnt=cr.getCount();
        cr.moveToFirst();
        if (cnt<1){
            faceAmt="0";
        }else{
            faceAmt=cr.getString(0);
        }
        cr.close();
        PSdb.close();
        return faceAmt;
    }

    //************************************************************************************************************
    private void ShowPolicy(String ldPolicyNo) {
        // Appends a text block to DetailMsg for the policy with this number and its holder:
        // agency, name, policy number, mobile, the Pl/Tm/PPT values, sum assured, premium, FUP and
        // birth date. For options 4 and 5, the block is skipped when the holder's name already
        // appears in DetailMsg, so each person is listed once. The dashed separator is appended
        // either way. Errors are shown as a toast.
        String lsSQLStr = "";
        Cursor cursor,cursor2;

        try {
            lsSQLStr = "SELECT * FROM PoliciesCLIA Where PolicyNo='" + String.valueOf(ldPolicyNo).replace("'", "''") + "'";
            cursor = PSdb.rawQuery(lsSQLStr, null);
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                String lsFamilyPrimeKey = cursor.getString(4);
                // The family key from column 4 is parsed and placed in the SQL as a number, as in
                // ShowMessage.
                cursor2 = PSdb.rawQuery("SELECT * FROM FamilyMemberMasterCLIA Where PrimeKey=" + (Integer.parseInt(lsFamilyPrimeKey)), null);
                cursor2.moveToFirst();
                while (cursor2.isAfterLast() == false) {
                    if (Integer.parseInt(OptionNo) == 4 || Integer.parseInt(OptionNo) == 5){
                        // The name test is a plain substring match, so a name contained within a
                        // name already listed is skipped as well.
                        if (!DetailMsg.contains(cursor2.getString(3))) {
                            DetailMsg = DetailMsg + "Agency: " + getSingleStr("Select AgencyCode From AgencyMasterCLIA Where PrimeKey=" + cursor.getString(2));
                            DetailMsg = DetailMsg + "\nLife Assured: " + cursor2.getString(3);
                            DetailMsg = DetailMsg + "\nPolicy No: " + cursor.getString(1);
                            DetailMsg = DetailMsg + "\nMobile No: " + cursor2.getString(8);
                            DetailMsg = DetailMsg + "\nPl/Tm/PPT: " + cursor.getString(6) + "/" + cursor.getString(7) + "/" + cursor.getString(8);
                            DetailMsg = DetailMsg + "\nSA: " + cursor.getString(10);
                            DetailMsg = DetailMsg + "\nPremium: " + cursor.getString(18);
                            DetailMsg = DetailMsg + "\nFUP: " + dbHandler.ConvertToDate(cursor.getString(12));
                            DetailMsg = DetailMsg + "\nBirth Date: " + dbHandler.ConvertToDate(cursor2.getString(5));
                        }
                    } else{
                            DetailMsg = DetailMsg + "Agency: " + getSingleStr("Select AgencyCode From AgencyMasterCLIA Where PrimeKey=" + cursor.getString(2));
                            DetailMsg = DetailMsg + "\nLife Assured: " + cursor2.getString(3);
                            DetailMsg = DetailMsg + "\nPolicy No: " + cursor.getString(1);
                            DetailMsg = DetailMsg + "\nMobile No: " + cursor2.getString(8);
                            DetailMsg = DetailMsg + "\nPl/Tm/PPT: " + cursor.getString(6) + "/" + cursor.getString(7) + "/" + cursor.getString(8);
                            DetailMsg = DetailMsg + "\nSA: " + cursor.getString(10);
                            DetailMsg = DetailMsg + "\nPremium: " + cursor.getString(18);
                            DetailMsg = DetailMsg + "\nFUP: " + dbHandler.ConvertToDate(cursor.getString(12));
                            DetailMsg = DetailMsg + "\nBirth Date: " + dbHandler.ConvertToDate(cursor2.getString(5));
                    }
                    DetailMsg = DetailMsg + "\n----------------------\n";
                    cursor2.moveToNext();
                }
                cursor2.close();
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }

    }

}
