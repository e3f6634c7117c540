/*
 * Lists policy records chosen by a search option passed in the intent, and turns the chosen rows
 * into detail popups, queued SMS text, shared messages, PDF tables or an Excel sheet. onCreate
 * maps the SearchOption and SearchValue extras to the SQL in QueryStr. It runs that SQL on the
 * SQLite file at DB_PATH plus DB_NAME and gives the cursor to ProdAdapter and LoaderTask to fill
 * the list. Each action then either reruns QueryStr, when the select-all button reads DeSelect
 * All, or walks the rows whose adapter.state entry is true. Fields such as PSdb, MobNo,
 * Message2Send, lsNow and TotalRec are shared scratch state that one method sets and the next
 * reads, so call order matters.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.telephony.SmsManager;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class ServicingReportResult extends Activity {

	/**
	 * Footer row inflated from listviewfooter and added to the list before the adapter is set; its
	 * TextView is passed to every ProdAdapter built here.
	 */
	FrameLayout footerLayout;
	TextView footer;
	/**
	 * Helper built on this activity. It is used here for date conversion to and from SQLite form,
	 * for ConvetModefrmiNT on column 9 and for one count query.
	 */
	Databasehelper dbHandler = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass();
	/**
	 * Orange (red 255, green 127, blue 39) used for the PDF title text and as the fill of every
	 * column header cell.
	 */
	BaseColor bColor = new BaseColor(255, 127, 39);


	/**
	 * BtnSMS and BtnShare start hidden and are shown only for options 7 to 13. SelectAllBtn's
	 * label is read by the SMS, PDF and Excel code: DeSelect All makes them rerun the whole query
	 * instead of using ticked rows.
	 */
	Button BtnSMS, BtnShare, BtnPDF, BackBtn, SelectAllBtn;
	Button btnView;
	ListView lv;
	/**
	 * QueryStr is the SQL behind both the list and the reports. OptionValue keeps the raw search
	 * value so the service-tax checkbox can rebuild QueryStr from it. MobNo and Message2Send are
	 * outputs of ShowMessage and ShowMessage4SB that callers read right after the call.
	 */
	String QueryStr, PolicyNo, MobNo, Message, Message2Send, DueDate,PayMode;
	/**
	 * Per-policy values that the message builders overwrite on each matching row; after a call
	 * they hold the values of the last row visited.
	 */
	String OptionNo, OptionValue, HolName, PremAmt, SBAmt,
			SBDueDate,MemName,MemMobile,MemBirthDate,Address,MatDate;
	/**
	 * SMSSent counts messages built for ten-digit numbers and SelectCnt counts ticked rows.
	 * ChkState records whether the select-all button last selected (1) or cleared (0) the rows.
	 */
	int SMSSent, iPos, SelectCnt, iNowSelected, ChkState,ChkState1;
	/**
	 * Shared counter. selectAll sets it to the number of rows it walked, while the PDF and Excel
	 * builders use it as the running serial number. After a report it therefore holds that
	 * report's row count, which the row-click handler compares with SelectCnt.
	 */
	int TotalRec;
	TextView SelectAll,lblpremium;
	/**
	 * Checked value that selectAll writes into each row; the select-all button sets it just before
	 * the call.
	 */
	private boolean istate;
	/**
	 * Service-tax checkbox. Among options 0 to 13 it stays visible only for 7 and 8, and for
	 * option 7 toggling it adds or removes the pay-mode 3 exclusion in QueryStr.
	 */
	CheckBox ISShowSTAX;

	ProdAdapter adapter;

	private final static String DB_NAME = "datafile.sqlite";
	/**
	 * Absolute path of the app database directory; every method that opens its own connection
	 * joins it with DB_NAME.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	/**
	 * Shared handle that many methods reassign to a fresh connection and then close. Code that
	 * keeps using it after calling ShowMessage or ShowMessage4SB reopens it when isOpen is false.
	 */
	SQLiteDatabase PSdb;
	Context context;

	ProgressDialog pd;

	/**
	 * strDueSortOption holds FUP, Holder or Family from the sort dialog and stays null until that
	 * dialog is used. lsNow is the timestamp inside the last PDF or Excel file name. The open step
	 * rebuilds the name from it, so the create step must run first.
	 */
	String strDueSortOption,Signature1= "",Signature2 = "",DetailMsg,AgCode,lsNow = "";

	/**
	 * Receivers registered by sendSMS for the sent and delivered broadcasts.
	 */
	BroadcastReceiver smsSentReceiver;
	BroadcastReceiver smsDeliveredReceiver;

	/**
	 * Builds the list in a fixed order: read the extras, pick the query, count and show the rows,
	 * then attach the adapter and loader. Every listener registered below relies on the QueryStr,
	 * OptionNo and adapter set here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicingreportresult);

		ISShowSTAX = (CheckBox) findViewById(R.id.chkbox);
		istate = false;
		context = this;

		pd = new ProgressDialog(ServicingReportResult.this);
		pd.setMessage(getString(R.string.pleasewait));

		// Installs a VM policy with no checks enabled, so passing a file URI to a viewer app later
		// raises no VM-policy violation.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		// Any failure from here up to the adapter setup, such as a missing or non-numeric
		// SearchOption, is swallowed and leaves the list empty.
		try {
			SelectAll = (TextView) findViewById(R.id.textview1);
			lblpremium = (TextView) findViewById(R.id.lblpremium);

			OptionNo = getIntent().getStringExtra("SearchOption");
			OptionValue = getIntent().getStringExtra("SearchValue");


			ImageButton btnHead1 = (ImageButton) findViewById(R.id.btnSearch);
			btnHead1.setVisibility(View.GONE);

			BtnSMS = (Button) findViewById(R.id.btnSMS);
			BtnShare = (Button) findViewById(R.id.btnShare);
			BtnPDF = (Button) findViewById(R.id.btnPDF);
			BackBtn = (Button) findViewById(R.id.btnBack);
			btnView = (Button) findViewById(R.id.btnView);
			SelectAllBtn = (Button) findViewById(R.id.btnSelectAll);

			SelectAllBtn.setText("Select All");
			BtnSMS.setVisibility(View.GONE);
			BtnShare.setVisibility(View.GONE);

			// Options 5 to 13 pass complete SQL in SearchValue and use it as is; options 0 to 4
			// build a Policies query around the search text. An option outside 0 to 13 leaves
			// QueryStr null.
			if (Integer.parseInt(OptionNo) == 10) {
				QueryStr = OptionValue;
				BtnSMS.setVisibility(View.VISIBLE);
				BtnShare.setVisibility(View.VISIBLE);
				ISShowSTAX.setVisibility(View.GONE);
			} else if (Integer.parseInt(OptionNo) == 11) {
				QueryStr = OptionValue;
				BtnSMS.setVisibility(View.VISIBLE);
				BtnShare.setVisibility(View.VISIBLE);
				ISShowSTAX.setVisibility(View.GONE);
			} else if ((Integer.parseInt(OptionNo) == 12)
					| (Integer.parseInt(OptionNo) == 13)) {
				QueryStr = OptionValue;
				BtnSMS.setVisibility(View.VISIBLE);
				BtnShare.setVisibility(View.VISIBLE);
				ISShowSTAX.setVisibility(View.GONE);
			} else if (Integer.parseInt(OptionNo) == 0) {
				// Walks from family name to its members and then to their policies. Single quotes
				// are doubled so the text stays inside the SQL literal: a search for O'Neil
				// becomes O''Neil and matches any family name containing it.
				QueryStr = "Select * From Policies Where LA_Primekey in (Select PrimeKey From FamilyMemberMaster Where Family_PrimeKey in (Select PrimeKey From FamilyMaster Where FamilyName Like '%"
						+ OptionValue.replace("'", "''") + "%'))";
				ISShowSTAX.setVisibility(View.GONE);
			} else if (Integer.parseInt(OptionNo) == 1) {
				QueryStr = "Select * From Policies Where LA_Primekey in (Select PrimeKey From FamilyMemberMaster Where MemberName Like '%"
						+ OptionValue.replace("'", "''") + "%')";
				ISShowSTAX.setVisibility(View.GONE);
			} else if (Integer.parseInt(OptionNo) == 2) {
				// Matches members whose stored mobile number contains the typed digits anywhere in
				// it.
				QueryStr = "Select * From Policies Where LA_Primekey in (Select PrimeKey From FamilyMemberMaster Where MobileNo like '%"
						+ OptionValue.replace("'", "''") + "%')";
				ISShowSTAX.setVisibility(View.GONE);
			} else if (Integer.parseInt(OptionNo) == 3) {
				// Both ends of the range are the same converted date, so only policies whose DOC
				// equals that day match.
				QueryStr = "Select * From Policies Where DOC Between '"
						+ dbHandler.ConvertToSQLiteDate(OptionValue) + "' and '"
						+ dbHandler.ConvertToSQLiteDate(OptionValue) + "'";
				ISShowSTAX.setVisibility(View.GONE);
			} else if (Integer.parseInt(OptionNo) == 4) {
				// Prefix match: a search of 123 matches every policy number that starts with 123.
				QueryStr = "Select * From Policies Where PolicyNo like '"
						+ OptionValue.replace("'", "''") + "%'";
				ISShowSTAX.setVisibility(View.GONE);
			} else if (Integer.parseInt(OptionNo) == 5) {
				QueryStr = OptionValue;
				ISShowSTAX.setVisibility(View.GONE);
			} else if (Integer.parseInt(OptionNo) == 6) {
				QueryStr = OptionValue;
				ISShowSTAX.setVisibility(View.GONE);
			} else if (Integer.parseInt(OptionNo) == 7) {
				QueryStr = OptionValue;
				BtnSMS.setVisibility(View.VISIBLE);
				BtnShare.setVisibility(View.VISIBLE);
				// Option 7 starts with the checkbox ticked unless the query already excludes pay
				// mode 3. The listener later appends or strips this exact clause text, so its
				// spacing and quoting must match character for character.
				if (!OptionValue.contains(" And Policies.PayMode Not in ('3')")) {
					ISShowSTAX.setChecked(true);
				}
			} else if (Integer.parseInt(OptionNo) == 8) {
				QueryStr = OptionValue;
				BtnSMS.setVisibility(View.VISIBLE);
				BtnShare.setVisibility(View.VISIBLE);
			} else if (Integer.parseInt(OptionNo) == 9) {
				QueryStr = OptionValue;
				BtnSMS.setVisibility(View.VISIBLE);
				BtnShare.setVisibility(View.VISIBLE);
				ISShowSTAX.setVisibility(View.GONE);
			}

			// Opens the shared handle only to run the list query; the handle is closed again
			// before the cursor is handed to the adapter.
			String psath = DB_PATH + DB_NAME;
			PSdb = SQLiteDatabase.openDatabase(psath, null,
					SQLiteDatabase.OPEN_READWRITE);

			Cursor cur = PSdb.rawQuery(QueryStr, null);

			// colCount is the row count, not a column count. It is shown in the label and passed
			// to both the adapter and the loader.
			int colCount = cur.getCount();

			SelectAll.setText("Total Records:- " + colCount);

			PSdb.close();
			LayoutInflater li = getLayoutInflater();
			footerLayout = (FrameLayout) li.inflate(R.layout.listviewfooter,
					null);
			footer = (TextView) footerLayout.findViewById(R.id.footer);
			lv = (ListView) findViewById(R.id.listview);
			lv.addFooterView(footerLayout);
			// The adapter and LoaderTask receive the same cursor and the same row count.
			adapter = new ProdAdapter(this, 30, footer, cur, colCount, false);
			lv.setAdapter(adapter);
			new LoaderTask(0, 30, ServicingReportResult.this, adapter, cur,
					colCount, false).execute();

		} catch (Exception e) {}

		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ,
						R.anim.slide_out_righ);
			}
		});

		// Rebuilds QueryStr from OptionValue on every toggle, so the exclusion clause is never
		// doubled. Ticking removes the clause, which brings pay mode 3 policies into the list;
		// unticking appends it again. Other options just restore OptionValue. A new adapter and
		// loader then replace the old ones, and the old adapter is emptied first.
		ISShowSTAX.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				adapter.clear();
				if (Integer.parseInt(OptionNo)==7 && ISShowSTAX.isChecked()){
					QueryStr = OptionValue;
					QueryStr = OptionValue.replace(" And Policies.PayMode Not in ('3')", "");
				} else if (Integer.parseInt(OptionNo)==7 && !ISShowSTAX.isChecked()){
					QueryStr = OptionValue;
					QueryStr += " And Policies.PayMode Not in ('3')";
				}else{
					QueryStr = OptionValue;
				}
				String psath = DB_PATH + DB_NAME;
				PSdb = SQLiteDatabase.openDatabase(psath, null,SQLiteDatabase.OPEN_READWRITE );
				Cursor cur = PSdb.rawQuery(QueryStr, null);

				int colCount = cur.getCount();

				SelectAll.setText("Total Records:- " + colCount);

				// Sets the premium label to 400 pixels wide each time the checkbox reloads the
				// list.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)lblpremium.getLayoutParams();
				layoutParams.width = 400;
				lblpremium.setLayoutParams(layoutParams);

				adapter = new ProdAdapter(ServicingReportResult.this, 30, footer, cur, colCount, false);
				lv.setAdapter(adapter);
				new LoaderTask(0, 30, ServicingReportResult.this, adapter, cur, colCount, false).execute();

				PSdb.close();

			}
		});

		// A tap toggles the item's checked flag and the row's visible checkbox together and keeps
		// SelectCnt in step. When SelectCnt reaches TotalRec the button flips to DeSelect All,
		// which makes the SMS and report code rerun the whole query. Unticking clears
		// adapter.selectAll, and reaching zero flips the label back. TotalRec stays 0 until
		// selectAll or a report sets it.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					ServicingReportListViewItems o = adapter.getItem(position);

					if (o.isChecked()) {
						adapter.selectAll = false;
						o.setChecked(false);
						CheckBox cbBox = (CheckBox)view.findViewById(R.id.chkbox);
						o.setChecked(false);
						cbBox.setChecked(o.isChecked());
						ChkState1 = 1;
						SelectCnt -= 1;
						// The label now shows TotalRec instead of the query row count that
						// onCreate wrote.
						SelectAll.setText("Total Records:- " + TotalRec);
						if (SelectCnt == 0) {
							SelectAllBtn.setText("Select All");
							SelectCnt = 0;
						}
					} else {
						CheckBox cbBox = (CheckBox)view.findViewById(R.id.chkbox);
						o.setChecked(true);
						cbBox.setChecked(o.isChecked());

						o.setChecked(true);
						ChkState1 = 0;
						SelectCnt += 1;
						SelectAll.setText("Total Records:- " + TotalRec);
						if (SelectCnt == TotalRec) {
							SelectAllBtn.setText("DeSelect All");
							SelectCnt = TotalRec;
						}
					}
				} catch (Exception ee) {
					Toast.makeText(getBaseContext(), ee.toString(),Toast.LENGTH_LONG).show();
				}
			}
		});

		// istate is taken from the current label text, then selectAll pushes it into the visible
		// rows. ChkState, not the label, decides which way the label flips and whether SelectCnt
		// becomes TotalRec or 0. adapter.selectAll stays true only after a select.
		SelectAllBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					if (((SelectAllBtn.getText()).toString().trim() == "Select All")) {
						istate = true;
						adapter.selectAll = true;
					} else {
						istate = false;
						adapter.selectAll = true;
					}
					 selectAll();
					 if (ChkState==0){
						 SelectAllBtn.setText("DeSelect All");
						 ChkState=1;
						 SelectCnt = TotalRec;
					 }else{
						 SelectAllBtn.setText("Select All");
						 ChkState=0;
						 SelectCnt = 0;
						adapter.selectAll = false;
					 }
				} catch (Exception ee) {
					Toast.makeText(getBaseContext(), ee.toString(),Toast.LENGTH_LONG).show();
				}
			}
		});
		// Collects details for every ticked row into DetailMsg through ShowPolicy, then shows them
		// in one dialog. Unboxing a row with no state entry throws, which ends the loop through
		// the empty catch but keeps what was gathered. If nothing was gathered, the user is asked
		// to select a record.
		btnView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DetailMsg="";
				try {
					HashMap<Integer, Boolean> Tempstate = adapter.state;
					for (int i = 0; i < adapter.getCount(); i++) {
						if (Tempstate.get(i)==true){
							ServicingReportListViewItems o = adapter.getItem(i);
							ShowPolicy(o.PolicyNo + "");
						}
					}

				} catch (Exception ee) {
				}
				if (DetailMsg.length()>0){
					ShowDialogBox(DetailMsg);
				}else{
					ShowDialogBox("Select the Record");
				}
			}
		});

		// Asks for confirmation, then fills the PremiumDues table with one mobile number and
		// message per chosen policy. It then hands off to the add-on app or offers to download it.
		// DetailMsg, SMSSent and SelectCnt are reset first.
		BtnSMS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DetailMsg="";
				SMSSent = 0;
				SelectCnt = 0;
				AlertDialog myAlert = new AlertDialog.Builder(ServicingReportResult.this).create();
				myAlert.setTitle("Send SMS:");
				myAlert.setMessage("Are you sure to send SMS?.");
				myAlert.setButton2("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				myAlert.setButton3("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						try {
							String SMSQuery="";
							// Each option reads its own template row from SMSSetting: 10 uses
							// PrimeKey 0, 11 uses 1, 7 uses 2, 12 uses 3, 13 uses 4, 9 uses 5 and
							// 8 uses 6. Any other option leaves SMSQuery empty.
							if (Integer.parseInt(OptionNo) == 11) {
								SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=1";
							} else if (Integer.parseInt(OptionNo) == 7) {
								SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=2";
							} else if (Integer.parseInt(OptionNo) == 12) {
								SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=3";
							} else if (Integer.parseInt(OptionNo) == 13) {
								SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=4";
							} else if (Integer.parseInt(OptionNo) == 10) {
								SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=0";
							} else if (Integer.parseInt(OptionNo) == 9){
								SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=5";
							} else if (Integer.parseInt(OptionNo) == 8){
								SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=6";
							}

							Signature1 = getSingleStr("Select Signature From LetterHead");
							Message = getSingleStr(SMSQuery);
							// A signature is appended on its own line only when it is longer than
							// one character, so an empty or one-character value adds nothing.
							if (Signature1.length()>1) {
							   Message = Message + "\n" + Signature1;
							}
							if (Signature2.length()>1) {
							   Message = Message + "\n" + Signature2;
							}
							String psath;
							// DeSelect All means every row of QueryStr is queued, not just the
							// rows loaded into the list.
							if (SelectAllBtn.getText().toString().contains("DeSelect")) {
								psath = DB_PATH + DB_NAME;
								// An earlier handler or helper may have closed PSdb, so it is
								// reopened before use.
								if (!PSdb.isOpen()) PSdb = SQLiteDatabase.openDatabase(psath, null, SQLiteDatabase.OPEN_READWRITE);
								// Emptied first so the table holds only this run's messages.
								PSdb.execSQL("Delete from PremiumDues");
								Cursor cur = PSdb.rawQuery(QueryStr,null);
								while ((cur.moveToNext())) {
									try {
										if (Integer.parseInt(OptionNo) == 12) {
											// ShowMessage4SB sets MobNo and Message2Send as fields
											// instead of returning them. When a policy has several
											// matching SB rows, only the last built message is
											// left to insert.
											ShowMessage4SB(cur.getString(1),Message);
											ContentValues initialValues = new ContentValues();
											initialValues.put("MobileNo", MobNo);
											initialValues.put("Message", Message2Send);
											 // ShowMessage4SB reassigns PSdb and closes it, so the
											 // handle must be reopened before the insert.
											 if (!PSdb.isOpen()) PSdb = SQLiteDatabase.openDatabase(psath, null, SQLiteDatabase.OPEN_READWRITE);
											PSdb.insert("PremiumDues", null,initialValues);
										} else {
											// When the stored template is the premium-due one and
											// lacks BASICPREMAMT, the stored row is rewritten with
											// a template that holds both the basic and the
											// with-GST amounts. Message in memory is unchanged, so
											// the new text takes effect only the next time the
											// template is read.
											if (Message.contains("Premium Due") & !Message.contains("BASICPREMAMT")){
												PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'");
											}
											// ShowMessage returns the filled text and leaves MobNo
											// set. It also closes PSdb, which is why the handle is
											// reopened below.
											Message2Send = ShowMessage(cur.getString(1),Message);
											ContentValues initialValues = new ContentValues();
											initialValues.put("MobileNo", MobNo);
											initialValues.put("Message", Message2Send);
											 if (!PSdb.isOpen()) PSdb = SQLiteDatabase.openDatabase(psath, null, SQLiteDatabase.OPEN_READWRITE);
											PSdb.insert("PremiumDues", null,initialValues);
										}
									} catch (Exception e) {}
								}
								cur.close();
								PSdb.close();
							} else {
									psath = DB_PATH + DB_NAME;
									if (!PSdb.isOpen()) PSdb = SQLiteDatabase.openDatabase(psath, null, SQLiteDatabase.OPEN_READWRITE);
									PSdb.execSQL("Delete from PremiumDues");

									// Ticked-rows path: only list items whose state entry is true
									// are queued.
									HashMap<Integer, Boolean> Tempstate = adapter.state;
									for (int i = 0; i < adapter.getCount(); i++) {
										// Only indexes below the map's size are looked up, so an
										// item whose index is at or past the map size is never
										// queued.
										if (i < Tempstate.size()) {
											if (Tempstate.get(i)==true){
												ServicingReportListViewItems o = adapter.getItem(i);
												if (Integer.parseInt(OptionNo) == 12) {
													ShowMessage4SB(o.PolicyNo, Message);
													ContentValues initialValues = new ContentValues();
													initialValues.put("MobileNo", MobNo);
													initialValues.put("Message", Message2Send);
													 if (!PSdb.isOpen()) PSdb = SQLiteDatabase.openDatabase(psath, null, SQLiteDatabase.OPEN_READWRITE);
													PSdb.insert("PremiumDues", null,initialValues);
												} else {
													if (Message.contains("Premium Due") & !Message.contains("BASICPREMAMT")){
														PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'");
													}
													Message2Send = ShowMessage(o.PolicyNo,Message);
													ContentValues initialValues = new ContentValues();
													initialValues.put("MobileNo", MobNo);
													initialValues.put("Message", Message2Send);
													 if (!PSdb.isOpen()) PSdb = SQLiteDatabase.openDatabase(psath, null, SQLiteDatabase.OPEN_READWRITE);
													PSdb.insert("PremiumDues", null,initialValues);
												}
											}
										}
									}
								PSdb.close();
							}
							// Counts the queued rows through the helper's own connection; a count
							// above zero means there is something to send.
							int incall = Integer.parseInt(dbHandler.getSingleStr1("select count(MobileNo) from PremiumDues"));
							if (incall > 0) {
								try {
									// The add-on package must be installed; otherwise the user is
									// offered its download. When it is present, its DUESMS action
									// is started in a new task with empty text.
									if (!appInstalledOrNot("com.shinetab.notify")) {
										showDownloadBox("To use this facility click Yes to download add-on app");
									} else {
									      Intent share = new Intent("com.shinetab.notify.DUESMS");
									      share.putExtra(Intent.EXTRA_TEXT, "");
									      share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									      startActivity(share);
									}
								} catch (Exception ex) {
									Toast.makeText(getBaseContext(),""+ ex.toString(),Toast.LENGTH_LONG).show();
								}
							}else{
								// Nothing was queued, either because no row was ticked or because
								// every row failed.
								ShowDialogBox("Select the Record.");
							}

						} catch (Exception ex) {
							Toast.makeText(getBaseContext(), ""+ ex.toString(), Toast.LENGTH_SHORT).show();
						}
					}
				});
				myAlert.show();
			}
		});

		// Builds the same templates as the SMS button, without confirmation or Signature2, and
		// shares each ticked row's message as plain text. Unlike the SMS path it never reruns the
		// whole query, even when DeSelect All is shown.
		BtnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DetailMsg="";
				SMSSent = 0;
				SelectCnt = 0;
				try {
					String SMSQuery="";
					if (Integer.parseInt(OptionNo) == 11) {
						SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=1";
					} else if (Integer.parseInt(OptionNo) == 7) {
						SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=2";
					} else if (Integer.parseInt(OptionNo) == 12) {
						SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=3";
					} else if (Integer.parseInt(OptionNo) == 13) {
						SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=4";
					} else if (Integer.parseInt(OptionNo) == 10) {
						SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=0";
					} else if (Integer.parseInt(OptionNo) == 9){
						SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=5";
					} else if (Integer.parseInt(OptionNo) == 8){
						SMSQuery = "Select TextMessage From SMSSetting Where PrimeKey=6";
					}

					Signature1 = getSingleStr("Select Signature From LetterHead");
					Message = getSingleStr(SMSQuery);
					if (Signature1.length()>1) {
					   Message = Message + "\n" + Signature1;
					}

					try {
						HashMap<Integer, Boolean> Tempstate = adapter.state;
						for (int i = 0; i < adapter.getCount(); i++) {
							if (Tempstate.get(i)==true){
								ServicingReportListViewItems o = adapter.getItem(i);
								// SelectCnt counts the ticked rows reached before any exception
								// ends the loop; a count of zero leads to the select prompt.
								SelectCnt += 1;
								if (Integer.parseInt(OptionNo) == 12) {
									// For SB messages, shareMessage4SB starts one send intent per
									// matching SB row itself; other options open one chooser per
									// policy.
									shareMessage4SB(o.PolicyNo,Message);
								}else{
									Message2Send = ShowMessage(o.PolicyNo,Message);
									shareSMS(Message2Send);
									// SMSSent counts only ten-digit numbers, the form left after
									// ShowMessage strips a leading 0 or +91.
									if (MobNo.length() == 10) SMSSent = SMSSent + 1;
								}
							}
						}
					} catch (Exception ee) {
					}

					if (SelectCnt < 1) ShowDialogBox("Select the Record.");

				} catch (Exception ex) {
					Toast.makeText(getBaseContext(), ""+ ex.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Premium due (option 7) first asks for a sort order and then for the PDF or Excel choice;
		// every other option writes the PDF and opens it at once.
		BtnPDF.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					if (Integer.parseInt(OptionNo) == 7) {

						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("");
						builder.setMessage("Select Report Sorting Option");

						// Each button records its choice before calling showalert. FUP keeps the
						// query's own order, while Holder and Family make the report builders
						// replace the Order By Policies.FUPDate text.
						builder.setPositiveButton("FUP Date wise",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								strDueSortOption = "FUP";
								dialog.cancel();
								showalert();
							}
						});

						builder.setNegativeButton("Policy Holder wise",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												strDueSortOption = "Holder";
												dialog.cancel();
												showalert();
											}
										});

						builder.setNeutralButton("Family Head wise",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												strDueSortOption = "Family";
												dialog.cancel();
												showalert();
											}
										});

						builder.show();

					}else{

						// prcCreatePDF sets lsNow, and the file name below must match the one it
						// wrote. If creation failed, it has already shown a toast and the open
						// still goes ahead.
						prcCreatePDF();

						Uri path2 = clsFunctions.prcCopyOpenPDF(
								getApplicationContext(), "", "SoftTest" + lsNow+ ".pdf");

						Intent intent2 = new Intent(Intent.ACTION_VIEW);
						intent2.setDataAndType(path2, "application/pdf");
						// Read permission on the URI is granted to the chosen viewer; CLEAR_TOP is
						// passed along with it.
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_GRANT_READ_URI_PERMISSION);

						Intent intent3 = Intent.createChooser(intent2,"Open File");
						startActivityForResult(intent3, 1);
					}
				} catch (Exception ex) {
					Toast.makeText(getBaseContext(), ex.toString(),Toast.LENGTH_LONG).show();
				}

			}
		});

		BackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			}

		});
	}

	/**
	 * Non-cancelable dialog offering Excel or PDF for the premium-due report after
	 * strDueSortOption has been set; its back button dismisses it. Excel runs in the background
	 * task, while the PDF is built and opened on the UI thread.
	 */
	public void showalert() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogexportoptions);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);

		LinearLayout LayoutExcel = (LinearLayout) dialog.findViewById(R.id.LayoutExcel);
		LinearLayout LayoutPdf = (LinearLayout) dialog.findViewById(R.id.LayoutPdf);

		ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		LayoutExcel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				try {
						// doInBackground ignores the argument.
						new AsyncProcessforXML().execute("");
				} catch (Exception ex) {
					Toast.makeText(getBaseContext(), ex.toString(),Toast.LENGTH_LONG).show();
				}
			}
		});

		LayoutPdf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				try {
					prcCreatePDF();

					Uri path2 = clsFunctions.prcCopyOpenPDF(
							getApplicationContext(), "", "SoftTest" + lsNow
							+ ".pdf");

					Intent intent2 = new Intent(Intent.ACTION_VIEW);
					intent2.setDataAndType(path2, "application/pdf");
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_GRANT_READ_URI_PERMISSION);

					Intent intent3 = Intent.createChooser(intent2,
							"Open File");
					startActivityForResult(intent3, 1);
				} catch (Exception ex) {
					Toast.makeText(getBaseContext(), ex.toString(),Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog.show();

	}

	/**
	 * Writes the Excel version of the premium-due report to LPremiumDue plus lsNow plus .xls in
	 * the app's private directory: a header row of 14 columns, then one row per policy. Rows come
	 * from rerunning QueryStr in the chosen sort order when the button shows DeSelect All,
	 * otherwise from the ticked list items.
	 */
	public void MakexlSearch() {
		try {
		Time now = new Time();
		now.setToNow();
		// lsNow becomes day, month and four-digit year, then an underscore, hour and minute, each
		// two digits except the year; onPostExecute rebuilds the file name from it.
		lsNow = now.format("%d%m%Y_%H%M");

			final ContextWrapper cw = new ContextWrapper(
					getApplicationContext());
			final File directory = cw.getDir("",
					android.content.Context.MODE_PRIVATE);
			if (!directory.exists()) { directory.mkdir(); }

			String fileName = "LPremiumDue" + lsNow + ".xls";

			File fl = new File(directory, fileName);
			WritableWorkbook workbook;
			workbook = Workbook.createWorkbook(new FileOutputStream(fl));
			// Excel sheet name. 0 represents first sheet
			WritableSheet sheet = workbook.createSheet("Sheet 1", 0);
			WritableFont titleFont = new WritableFont(WritableFont.TIMES,25);
			titleFont.setColour(Colour.BLACK);
			WritableCellFormat cFormatForTitle = new WritableCellFormat(titleFont);
			cFormatForTitle.setBorder(Border.ALL, BorderLineStyle.THIN);

			WritableFont cFontForHeaderText = new WritableFont(WritableFont.TIMES,12);
			cFontForHeaderText.setColour(Colour.BLUE);
			WritableCellFormat cFormatForHeader = new WritableCellFormat(cFontForHeaderText);
			cFormatForHeader.setBackground(Colour.ORANGE);
			cFormatForHeader.setBorder(Border.ALL, BorderLineStyle.THIN);


			String psath = DB_PATH + DB_NAME;
			PSdb = SQLiteDatabase.openDatabase(psath, null, SQLiteDatabase.OPEN_READONLY);
			String FinalQueryStr ="";
			// strDueSortOption must already have been set by the sort dialog. Holder or Family
			// swaps the Order By Policies.FUPDate text in QueryStr; if the query lacks that exact
			// text, the order stays as it is.
			if (strDueSortOption.contains("Holder")) {
				FinalQueryStr = QueryStr.replace("Order By Policies.FUPDate", "Order By Policies.LA_PrimeKey");
			} else if (strDueSortOption.contains("Family")) {
				FinalQueryStr = QueryStr.replace("Order By Policies.FUPDate", "Order By Policies.Family_PrimeKey");
			}else{
				FinalQueryStr = QueryStr;
			}

			Cursor cur = PSdb.rawQuery(FinalQueryStr, null);

			int colCount = cur.getCount();

			// Row 0 holds the headers, so data starts at row 1; SrNo is the visible serial number.
			int rowCount =1,SrNo=1;

			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			java.util.Date dateStartDate = null;
			java.util.Date dateEndDate = null;
			int daysinbetween=0;
			int years=0;
			double Premium =0,ServiceTax=0,TotalPremium=0;

			int SchemeCount = 0;

			// SchemeCount is the column index, pre-incremented so each header lands one column
			// right of the previous one; widths are in character units.
			sheet.setColumnView(SchemeCount, 7);
			sheet.addCell(new Label(SchemeCount, 0, "SrNo", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 35);
			sheet.addCell(new Label(SchemeCount, 0, "FUP Date", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 15);
			sheet.addCell(new Label(SchemeCount, 0, "Client Name", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 12);
			sheet.addCell(new Label(SchemeCount, 0, "Mobile No", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 10);
			sheet.addCell(new Label(SchemeCount, 0, "Policy No", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 10);
			sheet.addCell(new Label(SchemeCount, 0, "DOC", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 10);
			sheet.addCell(new Label(SchemeCount, 0, "PayMode", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 15);
			sheet.addCell(new Label(SchemeCount, 0, "Plan No", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 15);
			sheet.addCell(new Label(SchemeCount, 0, "Premium", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 15);
			sheet.addCell(new Label(SchemeCount, 0, "Sum Assured", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 10);
			sheet.addCell(new Label(SchemeCount, 0, "Term/PPT", cFormatForHeader));


			sheet.setColumnView(++SchemeCount, 15);
			sheet.addCell(new Label(SchemeCount, 0, "Agency", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 15);
			sheet.addCell(new Label(SchemeCount, 0, "Birthday", cFormatForHeader));

			sheet.setColumnView(++SchemeCount, 30);
			sheet.addCell(new Label(SchemeCount, 0, "Address", cFormatForHeader));



			try {
				SchemeCount = 0;
				rowCount = 1;
				SrNo = 1;
				// Whole-query path: every cursor row is written. Name, mobile, birth date and
				// address are looked up by the holder key in column 4.
				if (SelectAllBtn.getText().toString().contains("DeSelect")) {
					String Pre = "";
					while ((cur.moveToNext())) {
						try {
							TotalRec++;
							// Each lookup opens its own connection through getSingleStr, and a
							// missing member yields the text 0 instead of an empty field.
							Address = getSingleStr("Select Address FROM FamilyMemberMaster where PrimeKey='"+ cur.getString(4) + "'");
							MemName = getSingleStr("Select MemberName FROM FamilyMemberMaster where PrimeKey='"+ cur.getString(4) + "'");
							MemMobile = getSingleStr("Select MobileNo FROM FamilyMemberMaster where PrimeKey='"+ cur.getString(4) + "'");
							MemBirthDate = dbHandler.ConvertToDate(getSingleStr("Select R_DOB FROM FamilyMemberMaster where PrimeKey='"+ cur.getString(4) + "'"));
							// Birth dates containing 1890 or 0000 are written blank.
							if (MemBirthDate.contains("1890")| MemBirthDate.contains("0000")) MemBirthDate="";
							// The agency code comes from AgencyMaster by the key in column 2.
							AgCode = getSingleStr("Select AgencyCode FROM AgencyMaster where PrimeKey='"+ cur.getString(2) + "'");
							PayMode = dbHandler.ConvetModefrmiNT(cur.getString(9));

							try {
								dateStartDate = sdf.parse(dbHandler.ConvertToDate(cur.getString(5)));
								dateEndDate = sdf.parse(dbHandler.ConvertToDate(cur.getString(12)));
								// Days between DOC (column 5) and FUP date (column 12), with each
								// date reduced to whole days since the epoch first. years is
								// days/365 plus one, so 200 days gives 1 and 400 days gives 2. The
								// second tax category therefore applies once the FUP date is at
								// least 365 days after DOC.
								daysinbetween =(int) (dateEndDate.getTime()/(24*60*60*1000) - dateStartDate.getTime()/(24*60*60*1000));
								years = daysinbetween/365;
								if (years==0){
									years=1;
								}else{
									years = years+1;
								}
								if (years> 1){
									ServiceTax = gc.prcSTaxPercentage(cur.getString(6),2);
								}else{
									ServiceTax = gc.prcSTaxPercentage(cur.getString(6),1);
								}
								// Premium from column 18, rounded to a whole number. With a 4.5
								// rate, 1000 gives a TotalPremium of 1045.0.
								Premium =Math.round(Math.round(Double.parseDouble(cur.getString(18))));
								TotalPremium = Premium + (Premium* ServiceTax)/100;

								// Date.getYear counts from 1900, hence the +1900. For DOC years
								// from 2014, or plans containing 807, the cell shows the
								// breakdown, for example 1000+45(4.5%)=1045; older policies show
								// the premium alone.
								if (dateStartDate.getYear()+1900 >= 2014 | cur.getString(6).contains("807")){
									Pre = "" + cur.getString(18) + "+"
									   + Math.round(Math.round(Double.parseDouble(cur.getString(18))) * ServiceTax / 100)
									   + "("+ ServiceTax + "%)="+ Math.round(TotalPremium);
									// a premium that is not a whole number leaves the row out
									Long.parseLong(cur.getString(18));
								}else{
									Pre = "" + cur.getString(18);
									Long.parseLong(Pre);
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						} catch (Exception ee) {
							// Any other failure skips the policy without using a serial number or
							// a sheet row.
							continue;
						}

						try {
							SchemeCount = 0;

							// Cells go left to right in header order. rowCount moves on only when
							// all 14 cells were added, while SrNo always advances.
							sheet.addCell(new Label(SchemeCount,rowCount, ""+SrNo));

							sheet.addCell(new Label(++SchemeCount, rowCount,""+dbHandler.ConvertToDate(cur.getString(12))));

							sheet.addCell(new Label(++SchemeCount, rowCount,"" + MemName));

							sheet.addCell(new Label(++SchemeCount, rowCount,"" + MemMobile));

							sheet.addCell(new Label(++SchemeCount, rowCount,"" + cur.getString(1)));

							sheet.addCell(new Label(++SchemeCount, rowCount,"" + dbHandler.ConvertToDate(cur.getString(5))));

							sheet.addCell(new Label(++SchemeCount, rowCount,"" + PayMode));

							sheet.addCell(new Label(++SchemeCount, rowCount,"" + cur.getString(6)));

							sheet.addCell(new Label(++SchemeCount, rowCount,"" + Pre));

							sheet.addCell(new Label(++SchemeCount, rowCount,"" + cur.getString(10)));

							// Term and PPT from columns 7 and 8, joined with a slash, for example
							// 20/15.
							sheet.addCell(new Label(++SchemeCount, rowCount,cur.getString(7)+"/"+cur.getString(8)));

							sheet.addCell(new Label(++SchemeCount, rowCount,""+ AgCode));

							sheet.addCell(new Label(++SchemeCount, rowCount,"" + MemBirthDate));

							sheet.addCell(new Label(++SchemeCount, rowCount,"" + Address));

							rowCount++;
						} catch (Exception ee) {
						}
						SchemeCount = 0;
						SrNo++;

					}
				} else {
					// Ticked path: values come from the list item. Only the address is looked up,
					// by member name with single quotes doubled.
					HashMap<Integer, Boolean> Tempstate = adapter.state;
					for (int i = 0; i < adapter.getCount(); i++) {
						if (Tempstate.get(i)==true){
							ServicingReportListViewItems o = adapter.getItem(i);
							Address = getSingleStr("Select Address FROM FamilyMemberMaster where MemberName='"+ String.valueOf(o.PName).replace("'", "''") + "'");
							MemName = o.PName;
							MemMobile = o.Mobile;
							MemBirthDate = o.BirthDay;
							AgCode = o.AgencyCode;
							TotalRec++;
							PayMode = o.PayMode;

							SchemeCount = 0;

							sheet.addCell(new Label(SchemeCount,rowCount, ""+SrNo));
							sheet.addCell(new Label(++SchemeCount, rowCount,""+o.FUPDate));
							sheet.addCell(new Label(++SchemeCount, rowCount,"" + MemName));
							sheet.addCell(new Label(++SchemeCount, rowCount,"" + MemMobile));
							sheet.addCell(new Label(++SchemeCount, rowCount,"" + o.PolicyNo));
							sheet.addCell(new Label(++SchemeCount, rowCount,"" + o.DOC));
							sheet.addCell(new Label(++SchemeCount, rowCount,"" + PayMode));
							sheet.addCell(new Label(++SchemeCount, rowCount,"" + o.PlanNo));
							sheet.addCell(new Label(++SchemeCount, rowCount,"" + o.Premium));
							sheet.addCell(new Label(++SchemeCount, rowCount,"" + o.SumAssured));
							sheet.addCell(new Label(++SchemeCount, rowCount,"" + o.TermPPT));
							sheet.addCell(new Label(++SchemeCount, rowCount,""+ AgCode));
							sheet.addCell(new Label(++SchemeCount, rowCount,"" + MemBirthDate));
							sheet.addCell(new Label(++SchemeCount, rowCount,"" + Address));

							SchemeCount = 0;
							rowCount++;
							SrNo++;
						}
					}
				}
			} catch (Exception ee) {
			}

			// Errors in the row loop are swallowed above, so a partial sheet is still written. The
			// file is complete only after write and close, and onPostExecute opens it afterwards.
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
	 * Reads a text file from the given context's cache directory and returns its lines joined with
	 * no separator, so a file with lines a and b returns ab. On a read error the user sees a toast
	 * and the text read so far is returned.
	 */
	public String getCache(String file, Context cntx) {
		StringBuffer sb = new StringBuffer();

		try {
			File cach = new File(cntx.getCacheDir(), file);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(cach)));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException ioe) {
			Toast.makeText(context, "Error: " + ioe, Toast.LENGTH_SHORT).show();
			ioe.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Writes data to the named cache file, replacing any earlier contents, using the platform
	 * default charset.
	 */
	public void setCache(String fileName, String data) {
		try {
			File cach = new File(getCacheDir(), fileName);
			FileOutputStream fos = new FileOutputStream(cach);
			fos.write(data.getBytes());
			fos.close();
		} catch (IOException ioe) {
			Toast.makeText(context, "Error: " + ioe, Toast.LENGTH_SHORT).show();
			ioe.printStackTrace();
		}
	}

	/**
	 * Yes opens the download activity with Type TABSMS and request code 0; No just closes. Tapping
	 * outside does not dismiss the dialog.
	 */
	private void showDownloadBox(String Message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(Message);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						try {
							dialog.cancel();

							Intent myIntent = new Intent(
									ServicingReportResult.this,download.class);
							myIntent.putExtra("Type","TABSMS");
							startActivityForResult(myIntent, 0);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									"Restore: " + e, Toast.LENGTH_SHORT).show();
						}
					}
				});

		alertDialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Reports whether the package manager knows the given package name; a NameNotFoundException
	 * means false.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * Copies the database file into the TABSMS folder as a backup file stamped with day, month and
	 * year. It writes under Downloads on Android 10 and later, or under the external storage root
	 * before that, and records the stamp in the TABSMS cache file. Despite the names, backupDBPath
	 * is the source database and currentDBPath is the target.
	 */
	private void exportDBTABSMS() {
		try {

			Time now = new Time();
			now.setToNow();
			String lsNow = now.format("%d%m%Y");

			File sd = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			    sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			} else {
			    sd = Environment.getExternalStorageDirectory();
			}

			File data = Environment.getDataDirectory();
			FileChannel source = null;
			FileChannel destination = null;

			String currentDBPath = "/TABSMS/ShineTAB.backup"+lsNow;
			String backupDBPath = "//data//com.obbemex.shinetab//databases//datafile.sqlite";
			File currentDB = new File(data, backupDBPath);
			File backupDB = new File(sd, currentDBPath);
			// Nothing is copied when the target directory is not writable. The TABSMS folder must
			// already exist for the output stream to open.
			if (sd.canWrite()) {
				source = new FileInputStream(currentDB).getChannel();
				destination = new FileOutputStream(backupDB).getChannel();
				// Copies source.size bytes into the target, starting at position 0.
				destination.transferFrom(source, 0, source.size());
				source.close();
				destination.close();

				setCache("TABSMS", lsNow);

			}
		} catch (Exception e) {
			// Failures are only logged.
			Log.e("ERROR", e.getMessage());
		}
	}

	/**
	 * Builds the PDF report on a landscape A4 page in the app's private directory, named SoftTest
	 * plus lsNow plus .pdf. The TableHeader event writes the footer on every page, and it is
	 * registered before open so that its onOpenDocument runs. Any error is shown as a toast and
	 * may leave the file incomplete.
	 */
	private void prcCreatePDF() {
		try {
			Time now = new Time();
			now.setToNow();
			lsNow = now.format("%d%m%Y_%H%M");

			Context context = getApplicationContext();
			final ContextWrapper cw = new ContextWrapper(context);
			final File directory = cw.getDir("",android.content.Context.MODE_PRIVATE);
			if (!directory.exists()) { directory.mkdir(); }
			File f = new File(directory, "SoftTest" + lsNow + ".pdf");
			OutputStream file = new FileOutputStream(f);

			PdfPTable table;

			Document document = new Document(PageSize.A4.rotate());
			PdfWriter writer = PdfWriter.getInstance(document,file);
			TableHeader event = new TableHeader();
			writer.setPageEvent(event);

			document.open();

			// createReportTable picks the layout by option and reads the database itself.
			table = createReportTable();

			document.add(table);

			// Closing the document flushes the last page and fires onCloseDocument; the stream is
			// closed after that.
			document.close();

			file.close();

		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Walks list indexes from 0 and stops at the first one with no child view, so istate reaches
	 * the model and checkbox only of rows currently laid out. TotalRec is counted before the null
	 * check, so with 12 child views and more entries it ends at 13.
	 */
	public void selectAll() {
        TotalRec = 0;
		for (int i = 0; i < lv.getCount(); i++) {
            TotalRec++;
			View view = lv.getChildAt(i);
			Log.i("List view count", lv.getCount() + "");

			if (view == null) 	break;

			CheckBox cbBox = (CheckBox) view.findViewById(R.id.chkbox);
			ServicingReportListViewItems o = adapter.getItem(i);
			o.setChecked(istate);
			cbBox.setChecked(o.isChecked());
		}
	}
	private void  ShowDialogBox(String Message){
		AlertDialog.Builder alert = new AlertDialog.Builder(this).setTitle("Information");
		alert.setMessage(Message);
		alert.setPositiveButton("OK",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
		});
		alert.show();
	}
	/**
	 * Closes whatever PSdb currently points to; the catch ignores a null handle.
	 */
	@Override
	protected void onStop() {
		try {
			PSdb.close();
		} catch (Exception ee) {}
		super.onStop();
	}

	/**
	 * Back closes the screen with the same slide animation as the back buttons and consumes the
	 * key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Runs MakexlSearch off the UI thread behind the shared progress dialog, then opens the
	 * resulting sheet.
	 */
	class AsyncProcessforXML extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				MakexlSearch();
			} catch (Exception e1) {
				// On failure the dialog is dismissed here as well as in onPostExecute.
				pd.dismiss();
			}

			return null;

		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {
			pd.dismiss();
				// The file name is rebuilt from lsNow, which MakexlSearch set. The intent has data
				// but no MIME type, so the chooser offers apps by URI alone.
				Uri path2 = clsFunctions.prcCopyOpenPDF(
				getApplicationContext(), "", "LPremiumDue" + lsNow+ ".xls");

				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setData(path2);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Intent intent3 = Intent.createChooser(intent2, "Open File");
				startActivityForResult(intent3, 1);

		}
	}

	/**
	 * PDF page event. At the end of each page it writes a small footer line with the letterhead
	 * name from the database and today's date. A 30 by 16 template created on open gets the last
	 * page number minus one written into it when the document closes.
	 */
	class TableHeader extends PdfPageEventHelper {
		String header;
		PdfTemplate total;

		public void setHeader(String header) { this.header = header; }

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			total = writer.getDirectContent().createTemplate(30, 16);
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			Calendar cal = Calendar.getInstance();
			// Despite its name, month holds the year, and prevMonth is the 1-based month. Day and
			// month are zero-padded, so a 5 becomes 05, and the date reads day/month/year.
			int month = cal.get(Calendar.YEAR);
			// Month is 0 based so just add 1 to it
			int prevMonth = cal.get(Calendar.MONTH) + 1;
			String day = cal.get(Calendar.DATE) + "";
			day = (day.length() == 1) ? "0" + day : day;
			String sMonth = "" + (prevMonth);
			sMonth = (sMonth.length() == 1) ? "0" + sMonth : sMonth;
			String date = day + "/" + sMonth + "/" + month;
			PdfContentByte cb = writer.getDirectContent();
			// Reassigns the activity's shared PSdb on every page and closes it after reading the
			// letterhead.
			PSdb = SQLiteDatabase.openDatabase(
					"/data/data/com.obbemex.shinetab/databases/datafile.sqlite",
					null, SQLiteDatabase.OPEN_READWRITE);
			com.itextpdf.text.Font ffont = FontFactory.getFont(
					FontFactory.TIMES_ROMAN, 7, com.itextpdf.text.Font.NORMAL);
			Chunk c = new Chunk("Report Prepared by: "+ clsFunctions.fnGetLetterHead(PSdb, 0) + " on date "+ date);
			PSdb.close();

			c.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,com.itextpdf.text.Font.NORMAL));

			// Left-aligned at x 20, y 18 points from the page's lower left corner.
			ColumnText
					.showTextAligned(
							cb,
							Element.ALIGN_LEFT,
							new Phrase(c), 20, 18, 0);
		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(
					String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
		}
	}

	/**
	 * Builds the 13-column PDF table for every option except 7, which goes to prcPremiumDueReport:
	 * a title row across all columns, a header row, then one row per policy. The last column is
	 * the maturity date for option 13 and the birth date otherwise. Rows come from the whole query
	 * when the button shows DeSelect All, otherwise from the ticked list items.
	 */
	public PdfPTable createReportTable() {
		String Report1;
		// Title by option; an unknown option gets an empty title.
		if (Integer.parseInt(OptionNo) == 10) {
			Report1 = "Birthday Report";

		} else if (Integer.parseInt(OptionNo) == 11) {

			Report1 = "Anniversary Report";

		} else if (Integer.parseInt(OptionNo) == 12) {
			Report1 = "SB Report";
		}
		else if (Integer.parseInt(OptionNo) == 13) {
			Report1 = "Maturity Report";
		}
		else if (Integer.parseInt(OptionNo) == 0) {
			Report1 = "Policy Search: Family Head wise";
		} else if (Integer.parseInt(OptionNo) == 1) {
			Report1 = "Policy Search: Life Assured wise";
		} else if (Integer.parseInt(OptionNo) == 2) {
			Report1 = "Policy Search: Mobile No wise";
		} else if (Integer.parseInt(OptionNo) == 3) {
			Report1 = "Policy Search: DOC wise";
		} else if (Integer.parseInt(OptionNo) == 4) {
			Report1 = "Policy Search: Policy No wise";
		} else if (Integer.parseInt(OptionNo) == 5) {
			Report1 = "FIC Report";
		} else if (Integer.parseInt(OptionNo) == 6) {
			Report1 = "Policy Register";
		} else if (Integer.parseInt(OptionNo) == 7) {
			return prcPremiumDueReport();
		}else if (Integer.parseInt(OptionNo) == 8){
			Report1 = "Policy Outstanding Report";
		} else if (Integer.parseInt(OptionNo) == 9){
			Report1 = "Lapsed Policy Report";
		}
		else{
			Report1 = "";
		}
		double Premium =0,ServiceTax=0,TotalPremium=0;
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		java.util.Date dateStartDate = null;
		java.util.Date dateEndDate = null;
		long daysinbetween=0;
		int years=0;

		String psath = DB_PATH + DB_NAME;
		// Uses QueryStr unchanged, so rows keep the query's own order.
		PSdb = SQLiteDatabase.openDatabase(psath, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cur = PSdb.rawQuery(QueryStr, null);
		PdfPTable table = new PdfPTable(13);
		PdfPCell cell;

		table.setWidthPercentage(100);
		com.itextpdf.text.Font fontForHeaderText = FontFactory.getFont("Times-Bold", 24);
		fontForHeaderText.setColor(bColor);
		// The title spans all 13 columns at a fixed height of 38 points.
		cell = new PdfPCell(new Phrase(new Phrase(Report1, fontForHeaderText)));
		cell.setFixedHeight(38f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(13);
		table.addCell(cell);

		cell.setRowspan(cur.getCount());

		com.itextpdf.text.Font fontForTableHeader = FontFactory.getFont("Helvetica-Bold", 9);
		fontForTableHeader.setColor(BaseColor.WHITE);
		cell = new PdfPCell(new Phrase(new Phrase("Sr No", fontForTableHeader)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		com.itextpdf.text.Font fontForTableHeader1 = FontFactory.getFont("Helvetica-Bold", 9);
		fontForTableHeader1.setColor(BaseColor.WHITE);
		cell = new PdfPCell(new Phrase(new Phrase("FUP Date", fontForTableHeader1)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Client Name", fontForTableHeader1)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Mobile No", fontForTableHeader1)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Policy No", fontForTableHeader1)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("DOC", fontForTableHeader1)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Pay Mode", fontForTableHeader1)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Plan No", fontForTableHeader1)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Premium", fontForTableHeader1)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", fontForTableHeader1)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Tm/PPT", fontForTableHeader1)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Agency Code", fontForTableHeader1)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);


		// Option 13 swaps the last header so the column matches the maturity date filled in below.
		if (Integer.parseInt(OptionNo) == 13) {
			cell = new PdfPCell(new Phrase(new Phrase("Maturity Date", fontForTableHeader1)));
		}else{
			cell = new PdfPCell(new Phrase(new Phrase("Birth Date", fontForTableHeader1)));
		}
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);



		// Restarted so the serial column numbers this table's rows from 1.
		TotalRec = 0;
		com.itextpdf.text.Font fontForCell = FontFactory.getFont("Helvetica-Bold", 10);
		fontForCell.setColor(BaseColor.BLACK);
		if (SelectAllBtn.getText().toString().contains("DeSelect")) {
			String Pre = "";
			while ((cur.moveToNext())) {
				try {
					TotalRec++;
					MemName = getSingleStr("Select MemberName FROM FamilyMemberMaster where PrimeKey='"+ cur.getString(4) + "'");
					MemMobile = getSingleStr("Select MobileNo FROM FamilyMemberMaster where PrimeKey='"+ cur.getString(4) + "'");
					// For option 13 the last column takes column 13 of the Policies row; other
					// options look up the holder's R_DOB.
					if (Integer.parseInt(OptionNo) == 13) {
						MemBirthDate = dbHandler.ConvertToDate(cur.getString(13));
					}else{
						MemBirthDate = dbHandler.ConvertToDate(getSingleStr("Select R_DOB FROM FamilyMemberMaster where PrimeKey='"+ cur.getString(4) + "'"));
					}
					if (MemBirthDate.contains("1890")| MemBirthDate.contains("0000")) MemBirthDate="";
					AgCode = getSingleStr("Select AgencyCode FROM AgencyMaster where PrimeKey='"+ cur.getString(2) + "'");
					PayMode = dbHandler.ConvetModefrmiNT(cur.getString(9));

					cell = new PdfPCell(new Phrase(new Phrase("" + TotalRec,fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cur.getString(12)), fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(new Phrase(MemName,fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(new Phrase(MemMobile,fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(new Phrase(cur.getString(1),fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate( cur.getString(5)) ,fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(new Phrase(PayMode,fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(new Phrase(cur.getString(6),fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					// Reset for each row before the premium is recomputed.
					Premium =0;
					TotalPremium = 0;
					ServiceTax =0;
					try {
						dateStartDate = sdf.parse(dbHandler.ConvertToDate(cur.getString(5)));
						dateEndDate = sdf.parse(dbHandler.ConvertToDate(cur.getString(12)));
						// Same day and year rule as the Excel export: dates 400 days apart give
						// years 2 and the second tax category.
						daysinbetween =( dateEndDate.getTime()/(24*60*60*1000) - dateStartDate.getTime()/(24*60*60*1000));
						years =(int) (daysinbetween/365);
						if (years==0){
							years=1;
						}else{
							years = years+1;
						}
						if (years> 1){
							ServiceTax = gc.prcSTaxPercentage(cur.getString(6),2);
						}else{
							ServiceTax = gc.prcSTaxPercentage(cur.getString(6),1);
						}
						Premium = Math.round(Math.round(Double.parseDouble(cur.getString(18))));
						TotalPremium = Premium + (Premium* ServiceTax)/100;

						// Breakdown for DOC years from 2014 or plans containing 807, for example
						// 1000+45(4.5%)=1045. Unlike the Excel export, a non-whole premium does
						// not drop the row here.
						if (dateStartDate.getYear()+1900 >= 2014 | cur.getString(6).contains("807")) {
							Pre = "" + cur.getString(18) + "+"
							   + Math.round(Math.round(Double.parseDouble(cur.getString(18))) * ServiceTax / 100)
							   + "(" + ServiceTax + "%)="+ Math.round(TotalPremium);
						}else{
							Pre = "" + cur.getString(18);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}


					cell = new PdfPCell(new Phrase(new Phrase(Pre,fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(new Phrase(cur.getString(10),fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(new Phrase(cur.getString(7)+"/"+cur.getString(8) ,fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(new Phrase(AgCode ,fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(new Phrase(MemBirthDate,fontForCell)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
				} catch (Exception ee) {
					ee.getStackTrace();
				}
			}
		} else {
			// Ticked path: values come from the list item. For option 13 the maturity date is read
			// from Policies by policy number.
			try {
				HashMap<Integer, Boolean> Tempstate = adapter.state;
				for (int i = 0; i < adapter.getCount(); i++) {
					if (Tempstate.get(i)==true){
						ServicingReportListViewItems o = adapter.getItem(i);
						MemName = o.PName;
						MemMobile = o.Mobile;
						if (Integer.parseInt(OptionNo) == 13) {
							MemBirthDate = dbHandler.ConvertToDate(getSingleStr("Select MaturityDate FROM Policies where PolicyNo='"+ o.PolicyNo + "'"));
						}else{
							MemBirthDate = o.BirthDay;
						}
						AgCode = o.AgencyCode;
						TotalRec++;
						PayMode = o.PayMode;

						cell = new PdfPCell(new Phrase(new Phrase("" + TotalRec,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(o.FUPDate, fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(MemName,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(MemMobile,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(o.PolicyNo,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(o.DOC,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(PayMode,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(o.PlanNo,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(o.Premium,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(o.SumAssured,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);


						cell = new PdfPCell(new Phrase(new Phrase(o.TermPPT ,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(AgCode ,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(MemBirthDate,fontForCell)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);
					}
				}

			} catch (Exception ee) {
			}
		}

		try {
			// Relative widths for the 13 columns add up to 190, so Client Name at 30 gets about 16
			// percent of the table width. setWidths throws when the count differs from the column
			// count.
			float[] tableHeaders = { 6, 15, 30, 15, 15, 15, 8, 8, 28, 12, 10, 15, 13 };
			table.setWidths(tableHeaders);
		} catch (DocumentException e1) {
			Toast.makeText(getBaseContext(), e1.toString(), Toast.LENGTH_LONG).show();
		}
		PSdb.close();
		return table;
	}

	/**
	 * Builds the premium-due PDF table, with the query reordered by strDueSortOption. Each policy
	 * takes two table rows: 13 cells, then an address cell spanning all 13. In Holder or Family
	 * order, consecutive policies with the same key are summed into a Total row. Ticked rows are
	 * written without tax math or totals. If anything fails before the table is created, null is
	 * returned.
	 */
	private PdfPTable prcPremiumDueReport() {

		PdfPTable table = null;
		// SumAssured and Premium hold the running totals of the current group, and chkPolicyHolder
		// and chkFamily remember its key. Pre1 is the current row's premium with tax as a whole
		// number. isPolicy turns true once a group holds more than one policy.
		long SumAssured = 0, Premium = 0, chkPolicyHolder = 0, chkFamily = 0, Pre1 = 0;
		boolean isPolicy = false;
		int srNo = 1;
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		java.util.Date dateStartDate = null;
		java.util.Date dateEndDate = null;
		long daysinbetween=0;
		double Premium2 =0,ServiceTax=0,TotalPremium=0;
		int years=0;
		try {
			String psath = DB_PATH + DB_NAME;
			PSdb = SQLiteDatabase.openDatabase(psath, null, SQLiteDatabase.OPEN_READONLY);
			String FinalQueryStr ="";
			// Same reordering as the Excel export; FUP keeps the query's own order.
			if (strDueSortOption.contains("Holder")) {
				FinalQueryStr = QueryStr.replace("Order By Policies.FUPDate", "Order By Policies.LA_PrimeKey");
			} else if (strDueSortOption.contains("Family")) {
				FinalQueryStr = QueryStr.replace("Order By Policies.FUPDate", "Order By Policies.Family_PrimeKey");
			}else{
				FinalQueryStr = QueryStr;
			}

			Cursor cur = PSdb.rawQuery(FinalQueryStr, null);
			int colCount = cur.getCount();

			table = new PdfPTable(13);
			PdfPCell cell;

			table.setWidthPercentage(100);

			com.itextpdf.text.Font fontForHeaderText = FontFactory.getFont("Times-Bold", 24);
			fontForHeaderText.setColor(bColor);
			cell = new PdfPCell(new Phrase(new Phrase("Premium Due List",fontForHeaderText)));
			cell.setFixedHeight(38f);
			cell.setUseAscender(true);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(13);
			table.addCell(cell);

			cell.setRowspan(cur.getCount());

			com.itextpdf.text.Font fontForTableHeader = FontFactory.getFont("Helvetica-Bold", 9);
			fontForTableHeader.setColor(BaseColor.WHITE);
			cell = new PdfPCell(new Phrase(new Phrase("Sr No", fontForTableHeader)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			com.itextpdf.text.Font fontForTableHeader1 = FontFactory.getFont("Helvetica-Bold", 9);
			fontForTableHeader1.setColor(BaseColor.WHITE);
			cell = new PdfPCell(new Phrase(new Phrase("FUP Date", fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Client Name",fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Mobile No",fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Policy No",fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("DOC", fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Pay Mode",fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Plan No",fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Premium",fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Sum Assured",fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Tm/PPT",fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Agency Code",fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Birth Date",fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);


			// The second header row is a single address cell spanning all 13 columns at a fixed
			// 15-point height, matching the address cell under each record.
			cell = new PdfPCell(new Phrase(new Phrase("Address", fontForTableHeader1)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setFixedHeight(15f);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setColspan(13);
			table.addCell(cell);

			TotalRec = 0;
			com.itextpdf.text.Font cellFont = FontFactory.getFont("Helvetica-Bold", 10);
			cellFont.setColor(BaseColor.BLACK);
			// Whole-query path: holder details are looked up by column 4 and the agency by column
			// 2; a failed lookup skips the policy.
			if (SelectAllBtn.getText().toString().contains("DeSelect")) {
				String Pre = "";
				while ((cur.moveToNext())) {
					try {
						TotalRec++;
						Address = getSingleStr("Select Address FROM FamilyMemberMaster where PrimeKey='"+ cur.getString(4) + "'");
						MemName = getSingleStr("Select MemberName FROM FamilyMemberMaster where PrimeKey='"+ cur.getString(4) + "'");
						MemMobile = getSingleStr("Select MobileNo FROM FamilyMemberMaster where PrimeKey='"+ cur.getString(4) + "'");
						MemBirthDate = dbHandler.ConvertToDate(getSingleStr("Select R_DOB FROM FamilyMemberMaster where PrimeKey='"+ cur.getString(4) + "'"));
						if (MemBirthDate.contains("1890")| MemBirthDate.contains("0000")) MemBirthDate="";
						AgCode = getSingleStr("Select AgencyCode FROM AgencyMaster where PrimeKey='"+ cur.getString(2) + "'");
						PayMode = dbHandler.ConvetModefrmiNT(cur.getString(9));
					} catch (Exception ee) {
						continue;
					}

					try {
						dateStartDate = sdf.parse(dbHandler.ConvertToDate(cur.getString(5)));
						dateEndDate = sdf.parse(dbHandler.ConvertToDate(cur.getString(12)));
						daysinbetween =( dateEndDate.getTime()/(24*60*60*1000) - dateStartDate.getTime()/(24*60*60*1000));
						years =(int) (daysinbetween/365);
						if (years==0){
							years=1;
						}else{
							years = years+1;
						}
						if (years> 1){
							ServiceTax = gc.prcSTaxPercentage(cur.getString(6),2);
						}else{
							ServiceTax = gc.prcSTaxPercentage(cur.getString(6),1);
						}
						Premium2 = Math.round(Math.round(Double.parseDouble(cur.getString(18))));
						TotalPremium = Premium2 + (Premium2* ServiceTax)/100;

						// Pre is the printed breakdown, for example 1000+45(4.5%)=1045, and Pre1
						// is the summed figure 1045; older plans use the premium alone.
						// Long.parseLong rejects a non-whole premium, which skips the row through
						// the general catch, while a date ParseException is only printed.
						if (dateStartDate.getYear()+1900 >= 2014 | cur.getString(6).contains("807")) {
							Pre = "" + cur.getString(18) + "+"
							   + Math.round(Math.round(Double.parseDouble(cur.getString(18))) * ServiceTax / 100)
							   + "(" + ServiceTax + "%)="+ Math.round(TotalPremium);
							Pre1 = Math.round((float) (Long.parseLong(cur.getString(18))
									+ Math.round(Math.round(Double.parseDouble(cur.getString(18))) * ServiceTax / 100)));
						}else{
							Pre = "" + cur.getString(18);
							Pre1 = Math.round(Long.parseLong(Pre));
						}
					} catch (ParseException ee) {
						ee.printStackTrace();
					} catch (Exception ee) {
						continue;
					}

					// group totals follow the chosen sorting: policy holder or family head
					boolean isSameHolder;
					try {
						// Only in Holder order can a row join the current group, by matching the
						// holder key in column 4; a key that is not a number skips the row.
						isSameHolder = chkPolicyHolder == Integer.parseInt(cur.getString(4)) & strDueSortOption.contains("Holder");
					} catch (Exception ee) {
						continue;
					}
					// Example in Holder order with keys 7, 7 and 9, Pre1 of 1045, 2090 and 500,
					// and sums assured of 100000, 200000 and 50000. The first row starts the
					// group. The second adds up to 3135 and 300000 and sets isPolicy. The third
					// has a new key, so it first emits Total: 3135 and 300000, then restarts at
					// 500 and 50000.
					if (isSameHolder) {
						try {
							SumAssured += Integer.parseInt(cur.getString(10));
							Premium += Pre1;
							isPolicy = true;
						} catch (Exception ee) {
							isPolicy = true;
							continue;
						}
					}

					boolean isSameFamily;
					try {
						// Family order groups by the family key in column 3 in the same way.
						isSameFamily = chkFamily == Integer.parseInt(cur.getString(3)) & strDueSortOption.contains("Family");
					} catch (Exception ee) {
						continue;
					}
					if (isSameFamily) {
						try {
							int RowSumAssured = Integer.parseInt(cur.getString(10));
							Premium += Pre1;
							SumAssured += RowSumAssured;
							isPolicy = true;
						} catch (Exception ee) {
							isPolicy = true;
							continue;
						}
					} else if (!isSameHolder) {
						if (isPolicy) {
							int nextSrNo = srNo + 1;
							try {
								cell.setRowspan(colCount + srNo);
								cell = new PdfPCell(new Phrase(new Phrase("", cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								cell = new PdfPCell(new Phrase(new Phrase("Total:", cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								cell = new PdfPCell(new Phrase(new Phrase("", cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								cell = new PdfPCell(new Phrase(new Phrase("", cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								cell = new PdfPCell(new Phrase(new Phrase("", cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								cell = new PdfPCell(new Phrase(new Phrase("", cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								cell = new PdfPCell(new Phrase(new Phrase("", cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								cell = new PdfPCell(new Phrase(new Phrase("", cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								// The group's premium with tax and its sum assured sit under the
								// Premium and Sum Assured headers; the other cells are blank to
								// keep 13 cells per row.
								cell = new PdfPCell(new Phrase(new Phrase("" + Premium, cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								cell = new PdfPCell(new Phrase(new Phrase("" + SumAssured,cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								cell = new PdfPCell(new Phrase(new Phrase("", cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								cell = new PdfPCell(new Phrase(new Phrase("", cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);

								cell = new PdfPCell(new Phrase(new Phrase("", cellFont)));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setUseAscender(true);
								cell.setBorderColor(BaseColor.LIGHT_GRAY);
								table.addCell(cell);
							} catch (Exception ee) {
								srNo = nextSrNo;
								continue;
							}
							srNo = nextSrNo;
						}
						isPolicy = false;
						try {
							// The new group starts from this row's figures and key.
							SumAssured = Integer.parseInt(cur.getString(10));
						} catch (Exception ee) {
							continue;
						}
						try {
							if (strDueSortOption.contains("Holder")) {
								chkPolicyHolder = Integer.parseInt(cur.getString(4));
							} else if (strDueSortOption.contains("Family")) {
								chkFamily = Integer.parseInt(cur.getString(3));
							}
						} catch (Exception ee) {
							Premium = Pre1;
							continue;
						}
						Premium = Pre1;
					}

					try {
						// Record cells draw top, left and right borders, and the address cell
						// below draws left, right and bottom, so each policy and its address read
						// as one box.
						cell = new PdfPCell(new Phrase(new Phrase("" + TotalRec,cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cur.getString(12)), cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(MemName,cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(MemMobile,cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(cur.getString(1),cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cur.getString(5)),cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(PayMode,cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(cur.getString(6),cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(Pre,cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(cur.getString(10),cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(cur.getString(7)+"/"+cur.getString(8) ,cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(AgCode ,cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(MemBirthDate,cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell.setUseAscender(true);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell);

						cell = new PdfPCell(new Phrase(new Phrase(Address,cellFont)));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_TOP);
						cell.setUseAscender(true);
						cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
						cell.setBorderColor(BaseColor.LIGHT_GRAY);
						cell.setFixedHeight(15f);
						cell.setColspan(13);
						table.addCell(cell);
					} catch (Exception ee) {
					}
				}
			} else {
				// Ticked path writes the list item values as they are, with no tax breakdown and
				// no group totals; the address is looked up by member name.
				try {
					HashMap<Integer, Boolean> Tempstate = adapter.state;
					for (int i = 0; i < adapter.getCount(); i++) {
						if (Tempstate.get(i)==true){
							ServicingReportListViewItems o = adapter.getItem(i);
							Address = getSingleStr("Select Address FROM FamilyMemberMaster where MemberName='"+ String.valueOf(o.PName).replace("'", "''") + "'");
							MemName = o.PName;
							MemMobile = o.Mobile;
							MemBirthDate = o.BirthDay;
							AgCode = o.AgencyCode;
							TotalRec++;
							PayMode = o.PayMode;

							cell = new PdfPCell(new Phrase(new Phrase("" + TotalRec,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(o.FUPDate, cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(MemName,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(MemMobile,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(o.PolicyNo,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(o.DOC,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(PayMode,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(o.PlanNo,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(o.Premium,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(o.SumAssured,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);


							cell = new PdfPCell(new Phrase(new Phrase(o.TermPPT ,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(AgCode ,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(MemBirthDate,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell.setUseAscender(true);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell);

							cell = new PdfPCell(new Phrase(new Phrase(Address,cellFont)));
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell.setVerticalAlignment(Element.ALIGN_TOP);
							cell.setUseAscender(true);
							cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
							cell.setBorderColor(BaseColor.LIGHT_GRAY);
							cell.setFixedHeight(15f);
							cell.setColspan(13);
							table.addCell(cell);
						}
					}

				} catch (Exception ee) {}
			}

			try {
				float[] tableHeaders = { 6, 15, 30, 15, 15, 15, 8, 8, 28, 12,10, 15, 13 };
				table.setWidths(tableHeaders);
			} catch (DocumentException e1) {
				Toast.makeText(getBaseContext(), e1.toString(), Toast.LENGTH_LONG).show();
			}
			PSdb.close();
		} catch (Exception ee) {
			ee.getStackTrace();
		}
		return table;
	}

	/**
	 * Saves the message into the device's sent box and registers receivers for the sent and
	 * delivered broadcasts. It then sends the text split into as many SMS parts as needed, each
	 * with the same pending intents. Only a cancelled delivery produces a toast.
	 */
	private void sendSMS(String MobileNo, String Message) {
		ContentValues values = new ContentValues();
		values.put("body", Message);
		values.put("address", MobileNo);
		context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);

		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,new Intent(DELIVERED), 0);

		smsSentReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				switch (getResultCode()) {
					case Activity.RESULT_OK:
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						break;
				}
			}
		};

		smsDeliveredReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				switch (getResultCode()) {
					case Activity.RESULT_OK:
						break;
					case Activity.RESULT_CANCELED:
						Toast.makeText(getBaseContext(), "SMS not delivered", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		};

		registerReceiver(smsSentReceiver, new IntentFilter(SENT));

		registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
		SmsManager sms = SmsManager.getDefault();
		// divideMessage splits text longer than one SMS into parts, which are sent one by one to
		// the same number.
		ArrayList<String> smsBody = sms.divideMessage(Message);
		System.out.println(smsBody.size());
		for (int i = 0; i < smsBody.size(); i++) {
			sms.sendTextMessage(MobileNo, null, smsBody.get(i), sentPI,deliveredPI);
		}
    }

	/**
	 * Runs a query on a fresh connection and returns the first column of the first row, or the
	 * text 0 when there are no rows; the connection is closed before returning. A null column
	 * value comes back as null.
	 */
	public String getSingleStr(String myQry) {
		SQLiteDatabase myDataBase;
		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
		String Result = "";

		Cursor cursor = myDataBase.rawQuery(myQry, null);
		int Cnt = cursor.getCount();
		cursor.moveToFirst();
		if (Cnt < 1)
			Result = "0";
		else
			Result = cursor.getString(0);

		cursor.close();
		myDataBase.close();
		return Result;
	}
	/**
	 * Appends a detail block to DetailMsg for each Policies row with this number and each matching
	 * holder; for option 12 the block also lists every SB due of the policy. The shared PSdb is
	 * left open. Any failure shows a toast and keeps what was already appended.
	 */
	private void ShowPolicy(String PolicyNo) {
		try {

			String psath = "/data/data/com.obbemex.shinetab/databases/datafile.sqlite";
			PSdb = SQLiteDatabase.openDatabase(psath, null,SQLiteDatabase.OPEN_READWRITE);
			Cursor cur = PSdb.rawQuery("SELECT * FROM Policies Where PolicyNo='" + PolicyNo + "'", null);
			cur.moveToFirst();

			while ((cur.isAfterLast() == false)) {
				String holno = cur.getString(4);
				// Column 4 of Policies is the holder key; a non-numeric value ends the method
				// through the catch.
				Cursor curhol = PSdb.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(holno), null);
				curhol.moveToFirst();
				while ((curhol.isAfterLast() == false)) {

					// for policy no and FIC searches a life assured is listed only once
					if ((Integer.parseInt(OptionNo) != 4 && Integer.parseInt(OptionNo) != 5)
							|| !DetailMsg.contains(curhol.getString(3))) {
						DetailMsg += "Agency: " + getSingleStr("Select AgencyCode From AgencyMaster Where PrimeKey="+ cur.getString(2));
						DetailMsg += "\nLife Assured: " + curhol.getString(3);
						DetailMsg += "\nPolicy No: " + cur.getString(1);
						DetailMsg += "\nMobile No: " + curhol.getString(8);
						DetailMsg += "\nPl/Tm/PPT: " + cur.getString(6) +"/"+ cur.getString(7) +"/"+cur.getString(8);
						DetailMsg += "\nSA: " + cur.getString(10);
						DetailMsg += "\nPremium: " + cur.getString(18);
						DetailMsg += "\nFUP: " + dbHandler.ConvertToDate(cur.getString(12));
						DetailMsg += "\nBirth Date: " + dbHandler.ConvertToDate(curhol.getString(5));
					}

					if (Integer.parseInt(OptionNo) == 12){
						String SBQuery = "SELECT * FROM SBTable Where PolicyNo='" + cur.getString(1) + "'";
						Cursor curSB = PSdb.rawQuery(SBQuery, null);
						curSB.moveToFirst();
						// The count line comes first, then one line per SB row with its converted
						// date from column 1 and its amount from column 2.
						DetailMsg += "\nTotal SB Dues: " + curSB.getCount();
						while ((curSB.isAfterLast() == false)) {
							DetailMsg += "\nDt. " + dbHandler.ConvertToDate(curSB.getString(1))
								+ ",  Amt. "+ curSB.getString(2);
						  	curSB.moveToNext();
						}
					}

					// The separator is appended even when the detail block was skipped.
					DetailMsg += "\n----------------------\n";

					curhol.moveToNext();
				}
				curhol.close();
				cur.moveToNext();
			}
			cur.close();

		} catch (Exception ee) {
			Toast.makeText(this, ee.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds the SB message for a policy. For each SBTable row of that policy that matches the
	 * DateQuery extra, it finds the policy and its holder, fills the shared fields, and replaces
	 * NAME, SBAMT, POLICYNO and SBDUEDATE in the template. Message2Send and MobNo are overwritten
	 * on each SB row, so the caller sees the last one. PSdb is reopened here and closed at the
	 * end.
	 */
	private void ShowMessage4SB(String PolicyNo, String Msg1) {
		try {
				String QueryCondition = getIntent().getStringExtra("DateQuery");

				String psath = "/data/data/com.obbemex.shinetab/databases/datafile.sqlite";
				PSdb = SQLiteDatabase.openDatabase(psath, null, SQLiteDatabase.OPEN_READWRITE);

				// DateQuery is appended as raw SQL after And, so it must be a complete condition
				// on SBTable.
				String SBQuery = "SELECT * FROM SBTable Where PolicyNo='" + PolicyNo + "' And "+ QueryCondition;
				Cursor curSB = PSdb.rawQuery(SBQuery, null);
				curSB.moveToFirst();
				while ((curSB.isAfterLast() == false)) {
					String QueryPol = "SELECT * FROM Policies Where PolicyNo='" + PolicyNo + "'";
					Cursor cur = PSdb.rawQuery(QueryPol, null);
					cur.moveToFirst();

					while ((cur.isAfterLast() == false)) {
						String holno = cur.getString(4);
						Cursor curhol = PSdb.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey=" + Integer.parseInt(holno), null);
						curhol.moveToFirst();
						while ((curhol.isAfterLast() == false)) {
							HolName = curhol.getString(3);
							this.PolicyNo = cur.getString(1);
							// Here the amount and due date come from the SB row (columns 2 and 1),
							// not from the policy.
							PremAmt = curSB.getString(2);
							DueDate = dbHandler.ConvertToDate(curSB.getString(1));
							MatDate = dbHandler.ConvertToDate(cur.getString(13));
							MobNo = curhol.getString(8);
							// Normalises the number: spaces are removed, then a leading 0 is
							// dropped, or otherwise +91 is removed. For example 0 12345 67890
							// becomes 1234567890, and +911234567890 becomes 1234567890. A number
							// containing **** is replaced by ten zeros, and numbers of one
							// character or less are left as they are.
							MobNo = MobNo.replace(" ", "").trim();
							if (MobNo.length() > 1) {
								if (MobNo.substring(0, 1).contains("0")) {
									MobNo = MobNo.substring(1);
								} else {
									if (MobNo.contains("+91")) {
										MobNo = MobNo.replace("+91", "");
									}
								}

								if (MobNo.contains("****")) {
									MobNo = "0000000000";
								}
							}
							curhol.moveToNext();
						}
						curhol.close();
						cur.moveToNext();
					}
					cur.close();

					String Msg2 = Msg1.replace("<NAME>", HolName)
							.replace("<SBAMT>", PremAmt)
							.replace("<POLICYNO>", this.PolicyNo)
							.replace("<SBDUEDATE>", DueDate);

					Message2Send = Msg2;
					// Only ten-digit numbers count as sendable.
					if (MobNo.length() == 10)
						SMSSent += 1;

					curSB.moveToNext();
			}
			PSdb.close();
		} catch (Exception ee) {
			Toast.makeText(this, ee.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same lookup and template filling as ShowMessage4SB, but each filled message goes straight
	 * out as a plain-text ACTION_SEND intent, one per matching SB row. This variant does not
	 * replace numbers masked with ****.
	 */
	private void shareMessage4SB(String PolicyNo, String Msg1) {
		try {
				String QueryCondition = getIntent().getStringExtra("DateQuery");

				String psath = "/data/data/com.obbemex.shinetab/databases/datafile.sqlite";
				PSdb = SQLiteDatabase.openDatabase(psath, null,SQLiteDatabase.OPEN_READWRITE);
				String SBQuery = "SELECT * FROM SBTable Where PolicyNo='" + PolicyNo + "' And "+ QueryCondition;

				Cursor curSB = PSdb.rawQuery(SBQuery, null);
				curSB.moveToFirst();
				while ((curSB.isAfterLast() == false)) {
					String QueryPol = "SELECT * FROM Policies Where PolicyNo='"+ PolicyNo + "'";
					Cursor cur = PSdb.rawQuery(QueryPol, null);
					cur.moveToFirst();

					while ((cur.isAfterLast() == false)) {
						String holno = cur.getString(4);
						Cursor curhol = PSdb.rawQuery("SELECT * FROM FamilyMemberMaster Where PrimeKey="+ Integer.parseInt(holno), null);
						curhol.moveToFirst();
						while ((curhol.isAfterLast() == false)) {
							HolName = curhol.getString(3);
							this.PolicyNo = cur.getString(1);
							PremAmt = curSB.getString(2);
							DueDate = dbHandler.ConvertToDate(curSB.getString(1));
							MatDate = dbHandler.ConvertToDate(cur.getString(13));
							MobNo = curhol.getString(8);
							MobNo = MobNo.replace(" ", "").trim();
							if (MobNo.length() > 1) {
								if (MobNo.substring(0, 1).contains("0")) {
									MobNo = MobNo.substring(1);
								} else {
									if (MobNo.contains("+91")) {
										MobNo = MobNo.replace("+91", "");
									}
								}
							}
							curhol.moveToNext();
						}
						curhol.close();
						cur.moveToNext();
					}
					cur.close();
					String Msg2 = Msg1.replace("<NAME>", HolName)
							.replace("<SBAMT>", PremAmt)
							.replace("<POLICYNO>", this.PolicyNo)
							.replace("<SBDUEDATE>", DueDate);

					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT, Msg2);
					sendIntent.setType("text/plain");
					startActivity(sendIntent);
					if (MobNo.length() == 10)
						SMSSent += 1;

					curSB.moveToNext();
			}
			PSdb.close();
		} catch (Exception ee) {
			Toast.makeText(this, ee.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fills a premium template for one policy number and returns it, also setting HolName,
	 * PremAmt, DueDate, MatDate and MobNo. If the database cannot be opened or queried, the
	 * template comes back unchanged. Placeholders are replaced in place, so only the first
	 * matching policy row fills them and later rows find none left.
	 */
	private String ShowMessage(String PolicyNo, String Msg1) {
		String Msg2 = Msg1;
		Cursor cur;
		java.util.Date dateStartDate = null;
		double TotalPremium = 0;
		String strPlan = "";
		try {
			String psath = "/data/data/com.obbemex.shinetab/databases/datafile.sqlite";
			PSdb = SQLiteDatabase.openDatabase(psath, null,
					SQLiteDatabase.OPEN_READWRITE);

			String QueryPol = "SELECT * FROM Policies Where PolicyNo='"
					+ PolicyNo + "'";
			cur = PSdb.rawQuery(QueryPol, null);
			cur.moveToFirst();
		} catch (Exception ee) {
			Toast.makeText(this, ee.toString(), Toast.LENGTH_LONG).show();
			return Msg1;
		}

		try {
			while ((cur.isAfterLast() == false)) {

				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				try {
					dateStartDate = sdf.parse(dbHandler.ConvertToDate(cur.getString(5)));
					java.util.Date dateEndDate = sdf.parse(dbHandler.ConvertToDate(cur.getString(12)));
					strPlan = cur.getString(6);
					// Same year rule as the reports: dates 200 days apart give 1, and 400 days
					// give 2.
					int years = (int) (dateEndDate.getTime()/(24*60*60*1000) - dateStartDate.getTime()/(24*60*60*1000)) / 365;
	                if (years==0){
	                	years=1;
	                }else{
	                	years = years+1;
	                }

	                double ServiceTax;
	                if (years> 1){
						ServiceTax = gc.prcSTaxPercentage(cur.getString(6),2);
	                }else{
						ServiceTax = gc.prcSTaxPercentage(cur.getString(6),1);
	                }
	                // Because Integer.parseInt is used, a non-whole premium fails into the outer
	                // catch. That catch shows a toast and returns the template with its
	                // placeholders not yet filled.
	                double Premium = Integer.parseInt(cur.getString(18));
	                TotalPremium = Premium + (Premium* ServiceTax)/100;
				} catch (ParseException e) {
					e.printStackTrace();
				}

				String holno = cur.getString(4);
				Cursor curhol = PSdb.rawQuery(
						"SELECT * FROM FamilyMemberMaster Where PrimeKey="
								+ Integer.parseInt(holno), null);
				curhol.moveToFirst();
				while ((curhol.isAfterLast() == false)) {

					HolName = curhol.getString(3);
					this.PolicyNo = cur.getString(1);
					PremAmt = cur.getString(18);
					// DUEDATE and FUPDATE both take the FUP date from column 12.
					DueDate = dbHandler.ConvertToDate(cur.getString(12));
					MatDate = dbHandler.ConvertToDate(cur.getString(13));
					MobNo = curhol.getString(8);
					MobNo = MobNo.replace(" ", "").trim();
					if (MobNo.length() > 1) {
						if (MobNo.substring(0, 1).contains("0")) {
							MobNo = MobNo.substring(1);
						} else {
							if (MobNo.contains("+91")) {
								MobNo = MobNo.replace("+91", "");
							}
						}

						if (MobNo.contains("****")) {
							MobNo = "0000000000";
						}
					}
					curhol.moveToNext();
				}
				curhol.close();
				cur.moveToNext();

				Msg2 = Msg2.replace("<NAME>", HolName);
				Msg2 = Msg2.replace("<POLICYNO>", this.PolicyNo);
				Msg2 = Msg2.replace("<DUEDATE>", DueDate);
				Msg2 = Msg2.replace("<FUPDATE>", DueDate);
				Msg2 = Msg2.replace("<BASICPREMAMT>", PremAmt);

				// With a DOC from 2014 or a plan containing 807, PREMIUMAMT is the rounded premium
				// plus tax, so 1000 at 4.5 percent gives 1045. Otherwise it is the basic premium,
				// the same as BASICPREMAMT.
				if (dateStartDate.getYear()+1900 >= 2014 | strPlan.contains("807")){
					Msg2 = Msg2.replace("<PREMIUMAMT>", ""+ Math.round(TotalPremium));
				}else{
					Msg2 = Msg2.replace("<PREMIUMAMT>", PremAmt);
				}
				Msg2 = Msg2.replace("<MATDATE>", MatDate);
			}
			cur.close();
			PSdb.close();

			return Msg2;

		} catch (Exception ee) {
			Toast.makeText(this, ee.toString(), Toast.LENGTH_LONG).show();
		}
		return Msg2;
	}

	/**
	 * Opens the system share chooser titled Share via, with the message as plain text.
	 */
	private void shareSMS(String Message) {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, Message);
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, "Share via"));

	}

	/**
	 * Passes the base context through LocaleHelper.onAttach before the activity uses it, so
	 * resources load through the returned context.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
