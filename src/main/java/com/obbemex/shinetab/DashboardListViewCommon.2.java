package com.obbemex.shinetab;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Activity that lists the rows of the dashboard report named by the "ReportName" extra, with
 * status filters, search, PDF export and bulk SMS or WhatsApp sending through an add-on app.
 */
public class DashboardListViewCommon  extends Activity {

	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	TextView lblInforce, lblLapsed, lblClosed,lblheading,lblNoRecord,lblSingle,lblMatured,lblOther;
	 String day,month,sDate;
	 int  MaxDay;
	 public static TextView SelectAll,lblPleaseWait;
	 public  static  ListView listview;

	 LinearLayout bottom_linear_layout_id,layout_id,layout_Summary;
     String ModeSelBy="";
	 String PolicyType="";
	TextView tvTotalPremiumCM,tvTotalSACM;
	String ReportName;
	EditText txtSearch;
	ImageButton btnSearch,BtnPDF;
	public  static ArrayList<ListViewItems> list=new ArrayList<ListViewItems>();
	public  static ProgressBar pg;
	public static Button SelectAllBtn;
	String StrSearch;
	Button btnSMS,btnWhatsApp;

	private SQLiteDatabase dbMaster;
	ArrayList<ListViewItems> list4Search = new ArrayList<ListViewItems>();
	Databasehelper dbHandler = new Databasehelper(this);
	public int listviewposition;
	public static DashboardCustomizedListAdapter adapter;
	Calendar cl;
	SQLiteDatabase db,PSdb;
	int mYear, mMonth, mDay;
	int alAdd;
	int SelectCnt;
	String QueryStr,MobNo,PolicyNo,DetailMsg,Message,Message2Send,Signature1,Signature2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_dashboard_list_view_common);

	bottom_linear_layout_id=(LinearLayout)findViewById(R.id.bottom_linear_layout_id);
	layout_id= (LinearLayout)findViewById(R.id.layout_id);
	layout_Summary= (LinearLayout)findViewById(R.id.layout_Summary);
	btnSMS= (Button) findViewById(R.id.btnSMS);
	btnWhatsApp= (Button) findViewById(R.id.btnWhatsApp);
	tvTotalPremiumCM= (TextView)findViewById(R.id.tvTotalPremiumCM);
	tvTotalSACM= (TextView)findViewById(R.id.tvTotalSACM);
	SelectAll= (TextView) findViewById(R.id.textview1);
	SelectAllBtn= (Button) findViewById(R.id.btnSelectAll);
	SelectAllBtn.setText("Select All");
	btnSearch=(ImageButton)findViewById(R.id.btnSearch);
	BtnPDF=(ImageButton)findViewById(R.id.btnPDF);
	txtSearch=(EditText)findViewById(R.id.txtSearchText);
	listview=(ListView)findViewById(R.id.listview);
	lblNoRecord= (TextView) findViewById(R.id.lblNoRecord);
	lblheading=(TextView) findViewById(R.id.lblHeading);
	lblPleaseWait=(TextView) findViewById(R.id.lblPleaseWait);
	lblInforce = (TextView) findViewById(R.id.lblInforce);
	lblLapsed = (TextView) findViewById(R.id.lbllapse);
	lblClosed = (TextView) findViewById(R.id.lblclosed);
	lblSingle = (TextView) findViewById(R.id.lblSingle);
	lblMatured = (TextView) findViewById(R.id.lblMatured);
	lblOther = (TextView) findViewById(R.id.lblOther);
    pg = (ProgressBar) findViewById(R.id.progressBarSteps);
    pg.setVisibility(View.VISIBLE);
	pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);

	ReportName=getIntent().getStringExtra("ReportName");
	connectDb();


	// Today's date as dd-MM-yyyy
	  mYear = cl.get(Calendar.YEAR);
	  // Calendar.MONTH counts from 0, hence the +1.
	  mMonth = cl.get(Calendar.MONTH)+1;
	  mDay = cl.get(Calendar.DAY_OF_MONTH);
	  MaxDay = cl.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Day and month are zero-padded; day 5 and month 3 give "05-03-" followed by the year.
		day=""+mDay;if(day.length()==1){day="0"+mDay;}
		month=""+mMonth;if(month.length()==1){month="0"+mMonth;}
		sDate=day+"-"+month+"-"+mYear;

		bottom_linear_layout_id.setVisibility(View.GONE);

		SelectAllBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label doubles as state. The SMS and WhatsApp handlers read it to choose
				// between all query rows and ticked rows, so the texts must stay in step.
				if(SelectAllBtn.getText().toString().trim().equals("Select All")){
					adapter.selectAll();
					SelectAllBtn.setText("Deselect All");}
				else{
					adapter.unselectAll();
					SelectAllBtn.setText("Select All");
				}
			}
		});

		// Status filters act only on PolicyDetails reports. Each handler sets both ModeSelBy and
		// PolicyType so the previous filter does not carry over.
		lblInforce.setOnClickListener((view) -> {
				if (ReportName.contains("PolicyDetails")) {
					ModeSelBy = "";
					// PolicyType can hold several comma-separated statuses.
					PolicyType = "Inforce,Grace";
					AsyncProcess();
				}
		});

		lblLapsed.setOnClickListener(view -> {

				if (ReportName.contains("PolicyDetails")) {
					PolicyType = "Lapsed";
					ModeSelBy = "";
					AsyncProcess();
				}

		});
		lblClosed.setOnClickListener(view -> {

				if (ReportName.contains("PolicyDetails")) {
					ModeSelBy = "";
					PolicyType = "Surrender,Surrendered";
					AsyncProcess();
				}

		});
		lblSingle.setOnClickListener(view -> {

				if (ReportName.contains("PolicyDetails")) {
					// This filter is by mode alone, so the status is cleared and alAdd is reset.
					ModeSelBy = "5";
					PolicyType = "";
					alAdd = 0;
					AsyncProcess();
				}

		});
		lblMatured.setOnClickListener(view -> {

			if (ReportName.contains("PolicyDetails")) {
				ModeSelBy = "";
				PolicyType = "Matured";
				AsyncProcess();
			}

		});
		lblOther.setOnClickListener(view -> {

			if (ReportName.contains("PolicyDetails")) {
				// The mode list and "Other" status are passed as they stand.
				ModeSelBy = "0,1,2,3,4";
				PolicyType = "Other";
				AsyncProcess();
			}

		});


	BtnPDF.setOnClickListener(view -> {
		try {


			if (ReportName.contains("PolicyDetails")) {
				// Export is offered only when the current adapter has rows, which may be a search
				// subset.
				if (adapter.getCount() > 0) {
					showalert();
				} else {
					Toast.makeText(getBaseContext(), "No records available to export", Toast.LENGTH_LONG).show();
				}
				}
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		});


	 listview.setOnScrollListener(new AbsListView.OnScrollListener() {
	     		  @Override
	     		  public void onScrollStateChanged(AbsListView view, int scrollState) {

	     		  }

	     		  @Override
	     		  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	     		   // Stores the top visible row on every scroll callback.
	     		   listviewposition = listview.getFirstVisiblePosition();
	     		  }
	     		 });
	//-----------------Back Button------------------//
	 ImageButton btnBack = (ImageButton)findViewById(R.id.btnBackHeading);
	 btnBack.setOnClickListener(view -> {
		 goBack();
	 });

	 //---------------Search Button Click -----------------------//
	 btnSearch.setOnClickListener(arg0 -> {
		 // The search field toggles on each tap; showing it also forces the soft keyboard open.
		 if(txtSearch.isShown()){
			 txtSearch.setVisibility(View.GONE);
		 }else{
			 txtSearch.setVisibility(View.VISIBLE);
			 txtSearch.requestFocus();
			 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			 imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		 }
	 });


	 //--Searching-----//
	txtSearch.addTextChangedListener(new TextWatcher() {
				 public void afterTextChanged(Editable s) {
				 }

				 public void beforeTextChanged(CharSequence s, int start, int count,
											   int after) {

				 }

				 public void onTextChanged(CharSequence s, int start, int before, int count) {

					 // The policy number is matched against the upper-cased search text as stored.
					 // The holder name is matched with both sides upper-cased. The else keeps a
					 // row from being added twice.
					 if ( txtSearch.getText().toString().length() > 0) {
						 list4Search.clear();

						 for (int i = 0; i < list.size(); i++) {
							 if (list.get(i).PolicyNo.contains(txtSearch.getText().toString().toUpperCase())) {
								 list4Search.add(list.get(i));
							 } else {
								 if (list.get(i).HolderName.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
									 list4Search.add(list.get(i));
								 }
							 }
						 }
							// A new adapter is built on every keystroke over the filtered copy;
							// list itself is never changed by searching.
							adapter = new DashboardCustomizedListAdapter(DashboardListViewCommon.this, R.id.listMPlan, list4Search, ReportName, db, dbMaster);
							listview.setAdapter(adapter);
					 }else{

						// Empty search text restores the full list.
						adapter = new DashboardCustomizedListAdapter(DashboardListViewCommon.this,R.id.listMPlan,list,ReportName, db, dbMaster);
						listview.setAdapter(adapter);
					 }

				 // Keeps the latest search text, including an empty one.
				 StrSearch=txtSearch.getText().toString();
			 }
		     });
		 
		    btnSMS.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DetailMsg="";SelectCnt=0;

					AlertDialog alertDialog = new AlertDialog.Builder(DashboardListViewCommon.this).create();
					alertDialog.setTitle("Send SMS:");
					alertDialog.setMessage("Are you sure to send SMS?.");
					alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.setButton3("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							try{

								String TemplateName="";

								// Only PremiumDue reports pick a template. For other reports
								// TemplateName stays empty.
								if (ReportName.contains("PremiumDue")){
									// Premium due SMS template
									TemplateName="Select TextMessage From SMSSetting Where PrimeKey=2";
								}

								Signature1 = getSingleStr("Select Signature From LetterHead");

								Message=getSingleStr(TemplateName);

								// A signature is appended only if it is longer than one character,
								// so an empty or single-character value adds no line.
								if(Signature1.length()>1){Message=Message+"\n"+Signature1;}
								if(Signature2.length()>1){Message=Message+"\n"+Signature2;}

								// The button label is the only record of Select All mode. While it
								// reads "Deselect All", every row of QueryStr is queued, not just
								// the rows ticked in the adapter.
								if (SelectAllBtn.getText().toString().contains("Deselect") | SelectAllBtn.getText().toString().contains("DeSelect")) {

									// Opened read-write directly on the database file rather than
									// through db or dbMaster.
									PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
									// PremiumDues is emptied first so it holds only this batch.
									// The count check after the branch then reflects only what was
									// queued now.
									PSdb.execSQL("Delete from PremiumDues");


									Cursor cur = PSdb.rawQuery(QueryStr, null);

									while (cur.moveToNext()) {
										try {

											// If the stored template mentions "Premium Due" but
											// has no BASICPREMAMT placeholder, the SMSSetting row
											// is rewritten with a placeholder template. Message
											// for this batch is unchanged; only later loads see
											// the new text.
											if (Message.contains("Premium Due") & !(Message.contains("BASICPREMAMT"))) {PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'"); }

											// Column 1 of QueryStr must be the policy number, the
											// same key the other branch takes from
											// ListViewItems.PolicyNo.
											Message2Send = ShowMessage(cur.getString(1), Message);

											ContentValues values = new ContentValues();
											values.put("MobileNo", MobNo);
											values.put("Message", Message2Send);

											// Reopens the handle if the calls above left it
											// closed, so the insert still reaches PremiumDues.
											if(!PSdb.isOpen()){
												PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
											}
											PSdb.insert("PremiumDues", null, values);

										} catch (Exception e) {
										}
									}
									cur.close();
									PSdb.close();

								}else{

									PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
									PSdb.execSQL("Delete from PremiumDues");

									for (int i = 0; i < adapter.getCount(); i++) {
										try {

											// Adapter selection state is keyed from 1, so row i is
											// checked under key i + 1.
											if (adapter.state.containsKey(i + 1)) {
												ListViewItems lst = adapter.getItem(i);

												// Same template rewrite as in the Select All branch.
												if (Message.contains("Premium Due") & !(Message.contains("BASICPREMAMT"))) {PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'"); }

												Message2Send = ShowMessage(lst.PolicyNo, Message);

												ContentValues values = new ContentValues();
												values.put("MobileNo", MobNo);
												values.put("Message", Message2Send);

												if(!PSdb.isOpen()){
													PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
												}
												PSdb.insert("PremiumDues", null, values);

											}
										} catch (Exception e) {
											// A failing row is logged and skipped; the remaining
											// rows are still queued.
											e.printStackTrace();
										}
									}
									PSdb.close();
								}

								// The count comes back as text and is parsed. Zero queued rows
								// stops here, before the add-on is checked or launched.
								if(Integer.parseInt(dbHandler.getSingleStr1("select count(MobileNo) from PremiumDues"))<=0)
								{ShowDialogBox("Select the Record."); return;}

								try {

									// The add-on must be installed before its action is started;
									// otherwise the user is offered the download and nothing is
									// sent.
									if(!appInstalledOrNot("com.shinetab.notify")){
										showDownloadBox("To use this facility click Yes to download add-on app");return;
									}

									Intent sendIntent = new Intent("com.shinetab.notify.DUESMS");
									sendIntent.putExtra(Intent.EXTRA_TEXT, "");
									sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(sendIntent);

								} catch (Exception e) {
									// "No Activity found" means the add-on is present but does not
									// handle this action. The user is told to update it, and its
									// launcher screen is opened if one exists.
									if (e.toString().contains("No Activity found")) {
										Toast.makeText(getBaseContext(),"Update TAB SMS add on",Toast.LENGTH_LONG).show();
										try {
											PackageManager pm = getPackageManager();
											Intent intent = pm.getLaunchIntentForPackage("com.shinetab.notify");startActivity(intent);

										} catch (Exception localException) {	}

									}else{Toast.makeText(getBaseContext(),""+e.toString(),Toast.LENGTH_LONG).show();}
								}

							}catch (Exception e) {
								Toast.makeText(getBaseContext(),""+e.toString(),Toast.LENGTH_SHORT).show();
							}
						}
					});
					alertDialog.show();
				}

			});

		    
		    
			 // WhatsApp-----
	    btnWhatsApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DetailMsg="";
				SelectCnt=0;
					AlertDialog alertDialog = new AlertDialog.Builder(DashboardListViewCommon.this).create();
					alertDialog.setTitle("Send WhatsApp:");
					alertDialog.setMessage("Are you sure to send WhatsApp?.");
					alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.setButton3("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							try {

								String TemplateName="";

								if(ReportName.contains("PremiumDue")){
									// Premium due SMS template
									TemplateName="Select TextMessage From SMSSetting Where PrimeKey=2";
								}

								Signature1 = getSingleStr("Select Signature From LetterHead");

								Message=getSingleStr(TemplateName);

								if(Signature1.length()>1){Message=Message+"\n"+Signature1;}
								if(Signature2.length()>1){Message=Message+"\n"+Signature2;}

								// Same Select All detection as the SMS handler; both spellings of
								// the label are accepted.
								if (SelectAllBtn.getText().toString().contains("DeSelect") | SelectAllBtn.getText().toString().contains("Deselect")) {

										PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
										// Emptied first, as in the SMS handler, so the count check
										// sees only this batch.
										PSdb.execSQL("Delete from PremiumDues");

										Cursor cur = PSdb.rawQuery(QueryStr, null);

										while (cur.moveToNext()) {
											try {

												if (Message.contains("Premium Due") & !(Message.contains("BASICPREMAMT"))) {PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'"); }

												Message2Send = ShowMessage(cur.getString(1), Message);

												ContentValues values = new ContentValues();
												values.put("MobileNo", MobNo);
												values.put("Message", Message2Send);

												if(!PSdb.isOpen()){
													PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
												}
												PSdb.insert("PremiumDues", null, values);

											} catch (Exception e) {
											}
										}
										cur.close();
										PSdb.close();

								} else {

									PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
									PSdb.execSQL("Delete from PremiumDues");

									for (int i = 0; i < adapter.getCount(); i++) {
										try {
											if (adapter.state.containsKey(i + 1)) {
												ListViewItems lst = adapter.getItem(i);

												if (Message.contains("Premium Due") & !(Message.contains("BASICPREMAMT"))) {PSdb.execSQL("Update SMSSetting Set TextMessage='Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).\nIgnore, if Paid Already' Where Category='Premium Due SMS'"); }

												Message2Send = ShowMessage(lst.PolicyNo, Message);

												ContentValues values = new ContentValues();
												values.put("MobileNo", MobNo);
												values.put("Message", Message2Send);

												if(!PSdb.isOpen()){
													PSdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
												}
												PSdb.insert("PremiumDues", null, values);

											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									PSdb.close();
								}

								if(Integer.parseInt(dbHandler.getSingleStr1("select count(MobileNo) from PremiumDues"))<=0)
								{ShowDialogBox("Select the Record."); return;}

									try {

										if(!appInstalledOrNot("com.shinetab.notify")){
											showDownloadBox("To use this facility click Yes to download add-on app");return;
										}

										// Same queue as SMS; only the action sent to the add-on
										// differs.
										Intent sendIntent = new Intent("com.shinetab.notify.DUEWHAPP");
										sendIntent.putExtra(Intent.EXTRA_TEXT, "");
										sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(sendIntent);

									} catch (Exception e) {
										if (e.toString().contains("No Activity found")) {
											Toast.makeText( getBaseContext(),"Update TAB SMS add on", Toast.LENGTH_LONG).show();
											try {PackageManager pm = getPackageManager();
												Intent intent = pm.getLaunchIntentForPackage("com.shinetab.notify");startActivity(intent);} catch (Exception localException) {}
										}else {Toast.makeText(getBaseContext(),""+e.toString(),Toast.LENGTH_LONG).show();}
									}

							}catch(Exception e){ Toast.makeText(getBaseContext(),""+e.toString(),Toast.LENGTH_SHORT).show();}
						}
					});
					alertDialog.show();
					
			  
			}
		});  
		    
		    
	 // The first load runs only after every listener is in place, using the default empty filters.
	 AsyncProcess();  
	}

	}
