/*
 * Runs the servicing home screen: a grid of tiles that open policy, due, report and update
 * screens, plus a summary dashboard dialog built from a local SQLite file. onCreate opens one
 * read-write connection into db, which the tile handlers, the dialogs and both background tasks
 * share. It then loads agency names, sets tile visibility from database counts, wires each tile to
 * its Intent, and starts the dashboard load if none has been recorded for today. GettingDataAsync
 * runs the summary queries off the UI thread, leaves its results in string fields, then shows them
 * through prcShowDashboard and saves today's date in shared preferences. AsyncProcessforPDF runs
 * one of three bulk database updates, chosen by the UpdateType field, which must be set before the
 * task starts.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ServicingHome extends Activity {
	/**
	 * Set to this activity in onCreate; the anonymous listeners use it to build Intents, dialogs
	 * and toasts.
	 */
	Context context;
	/**
	 * The single connection opened in onCreate and shared by every query, dialog and background
	 * task here; the only close in this class is the back-key handler in onKeyUp.
	 */
	SQLiteDatabase db;
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * Built with this activity as its context during field initialisation, before onCreate runs;
	 * it supplies the single-value query helpers, ConvertToSQLiteDate and the bulk update routines
	 * used below.
	 */
	Databasehelper dbHandler = new Databasehelper(this);
	/**
	 * Absolute path of this package's app-private databases folder; joined with DB_NAME both in
	 * onCreate and in prcShowMembersList, so both open the same file.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	/**
	 * progressBar and lblProgress are made visible in GettingDataAsync.onPreExecute and hidden
	 * again in its onPostExecute.
	 */
	ProgressBar progressBar,ProgBarH;
	TextView lblProgress;
	LinearLayout LayProg;
	/**
	 * Number of days in the current month, from 28 to 31, set in onCreate; it is the last day of
	 * every month-range query and decides whether any day remains after today.
	 */
	int MaxDay;
	/**
	 * Reassigned to a fresh instance before each date offset is computed, so an earlier add call
	 * never carries over into a later one.
	 */
	Calendar calendar = Calendar.getInstance();
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	/**
	 * Dashboard figures as text, written by GettingDataAsync.doInBackground and read by
	 * prcShowDashboard after the task ends; if one query throws, the fields after it keep their
	 * previous values, which are null before the first load.
	 */
	String TotalPolicies,TotalPremiumCM,TotalSACM,TotalPremiumCY,TotalSACY,AllDues,OutstandingDues;
	String UpcomingDues,TotalBirthday,TotalAppointments,InforcePolicies,LapsePolicies,RevivalPolicies;
	/**
	 * Column values of the MyTarget row marked IsDefault='Y', read alongside TargetCount in the
	 * same background load.
	 */
	String TargetName,TargetPolicies,TargetPremium,TargetCommission,TargetAppointment,TargetOnlineMeeting;
	/**
	 * Id passed to showDialog and dismissDialog by AsyncProcessforPDF and handled in
	 * onCreateDialog.
	 */
	public static final int DIALOG_LOGIN_PROGRESS = 0;
	private ProgressDialog mProgressDialog;
	/**
	 * mMonth runs from 1 to 12 because Calendar.MONTH is zero-based and onCreate adds one;
	 * TargetCount is the number of default targets found by the most recent dashboard load.
	 */
	int mYear,mMonth,mDay,TargetCount;
	/**
	 * Rebuilt each time the calendar PDF dialog opens, so the position selected in its design
	 * spinner indexes straight into this list for that design's srno and color.
	 */
	ArrayList<CalendarDesignListItem> designArray = new ArrayList<CalendarDesignListItem>();
	CalendarDesignAdapter adapterArray;
	/**
	 * Public and static, so classes outside this activity can reach the member picker dialog
	 * without holding an instance of it.
	 */
	public static Dialog dialogMember;
	MemberAdapter adapterMembers;
	/**
	 * Points at the name field of the calendar PDF dialog opened most recently; its trimmed text
	 * is read when that dialog's PDF button is pressed.
	 */
	public static EditText editName;
	/**
	 * Full member name list loaded by prcShowMembersList; the search box builds filtered copies
	 * and never changes this list.
	 */
	ArrayList<MemberListViewItems> listMembers = new ArrayList<MemberListViewItems>();
	/**
	 * Holds the AgentLoginPwd value read from SaveLogins in onCreate and again on each resume.
	 */
	String isFound = "";
	/**
	 * Chooses which bulk update AsyncProcessforPDF runs; each update tile sets it just before
	 * starting the task, and onPostExecute reads it again to pick the toast.
	 */
	String UpdateType = "";
	/**
	 * currentMonth and currentDay are two-digit strings, curDate is today as dd-MM-yyyy, and
	 * ocurDate is the dashboard date that was saved in preferences when onCreate ran.
	 */
	String currentMonth = "",currentDay="",curDate,ocurDate = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicinghome);
		context=this;
		// prefs and editor both point at the same ShineTAB preferences file; prefs is read for the
		// dashboard date below and editor writes it back in GettingDataAsync.onPostExecute.
		prefs = getSharedPreferences("ShineTAB", Context.MODE_PRIVATE);
		editor = getSharedPreferences("ShineTAB", MODE_PRIVATE).edit();
		progressBar = (ProgressBar) findViewById(R.id.progressBar); 
		// Tints the indeterminate spinner drawable with opaque blue using multiply blending.
		progressBar.getIndeterminateDrawable().setColorFilter(0xFF0000FF, PorterDuff.Mode.MULTIPLY);
		lblProgress=(TextView) findViewById(R.id.lblProgress);
		LayProg=(LinearLayout) findViewById(R.id.LayProg);
		ProgBarH = (ProgressBar) findViewById(R.id.ProgBarH);
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH)+1;
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// getActualMaximum gives the real length of this month, so February yields 29 in a leap
		// year and 28 otherwise.
		MaxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		currentDay=""+mDay;
		// Pads single digits to two so the strings fit the fixed-width date text used in queries;
		// day 5 of month 3 gives currentDay 05 and currentMonth 03, and curDate becomes 05-03
		// followed by a hyphen and the year.
		if(currentDay.length()==1) {
			currentDay="0"+mDay;
		}
		currentMonth=""+mMonth;
		if(currentMonth.length()==1) {
			currentMonth="0"+mMonth;
		}
		curDate=currentDay+"-"+currentMonth+"-"+mYear;

		// A failure to open the file is only printed; onCreate carries on with the tile setup
		// after this block either way.
		try {
			String myPath = DB_PATH + DB_NAME;
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			// Probes the SaveLogins table right after opening and keeps the value in isFound.
			isFound = clsFunctions.GETSINGLEStr(db, "Select AgentLoginPwd from SaveLogins");
			System.out.println("db open");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Needs db already open, since it queries AgencyMaster; it fills arrayAgency and adapterA,
		// which the star-policy tile, the agency chooser and the target dialog rely on.
		populateagency();
		ImageButton btnBack=(ImageButton) findViewById(R.id.btnBackHeading);
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				// Slides this screen out to the right, the reverse of the left slide used when
				// child screens open.
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});

		ImageButton btnVideo=(ImageButton) findViewById(R.id.btnVideo);
		btnVideo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try{
					// Tries the installed video app through its own URI scheme first; when no
					// activity handles that scheme, ActivityNotFoundException leads to the same
					// video opened as a web page.
					startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse( "vnd.youtube:" + "rn7Cr25lfUA" ) ) );
				}
				catch(ActivityNotFoundException e){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + "rn7Cr25lfUA") ) );
				}
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		// NACH and NEFT tiles open their status screens with plain startActivity and pass no
		// extras.
		LinearLayout LayoutNACH=(LinearLayout) findViewById(R.id.LayoutNACH);
		LayoutNACH.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(context, PoliciesNACHStatus.class));
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutNeft=(LinearLayout) findViewById(R.id.LayoutNeft);
		LayoutNeft.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(context, PoliciesNEFTStatus.class));
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});


		LinearLayout LayoutIamCLIA=(LinearLayout) findViewById(R.id.LayoutIamCLIA);
		// GETSINGLEDbl returns a double that the cast truncates, so the tile is shown only when
		// the stored shCLIA setting is at least one.
		int Count = (int) clsFunctions.GETSINGLEDbl(db,"Select shCLIA from SettingsCLIA");
		if(Count>0){
			LayoutIamCLIA.setVisibility(View.VISIBLE);
		}
		LayoutIamCLIA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CLIAHome.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutIncompleteData=(LinearLayout) findViewById(R.id.LayoutIncompleteData);
		// Adds four separate counts: policy numbers containing an asterisk, insured members with a
		// null or empty Address, with R_DOB empty, null or the placeholder date in the query, and
		// with MobileNo null or ten zeros. A policy missing several fields is counted once per
		// gap, which is harmless because only zero versus above zero decides visibility.
		Count = (int) clsFunctions.GETSINGLEDbl(db,"Select count(PolicyNo) from Policies where PolicyNo like '%*%'");
		Count += (int) clsFunctions.GETSINGLEDbl(db,"Select count(PolicyNo) From Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey Where (Address is null Or length(Address)=0)");
		Count += (int) clsFunctions.GETSINGLEDbl(db,"Select count(PolicyNo) From Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey Where R_DOB='' or R_DOB is null or R_DOB='1890-01-01'");
		Count += (int) clsFunctions.GETSINGLEDbl(db,"Select count(*) From Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey Where MobileNo='0000000000' or MobileNo is null");
		if(Count<=0){
			LayoutIncompleteData.setVisibility(View.GONE);
		}
		else {
			LayoutIncompleteData.setVisibility(View.VISIBLE);
		}
		LayoutIncompleteData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, IncompleteDataHome.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});


		LinearLayout LayoutUpdateStarPolicies=(LinearLayout) findViewById(R.id.LayoutUpdateStarPolicies);
		// Same asterisk test as the first incomplete-data count; this tile appears only when such
		// policy numbers exist.
		Count = (int) clsFunctions.GETSINGLEDbl(db,"Select count(PolicyNo) from Policies where PolicyNo like '%*%'");
		if(Count>0){
			LayoutUpdateStarPolicies.setVisibility(View.VISIBLE);
		}
		LayoutUpdateStarPolicies.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// adapterA stays null when AgencyMaster had no rows at populateagency time, so
				// this check stops prcChooseAgency from binding a spinner to no adapter.
				if (adapterA==null || adapterA.getCount()==0){
					Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
				}else {
					prcChooseAgency();
				}

			}
		});

		// Opens a fresh calendar PDF dialog on every click; its listeners capture the dialog and
		// both spinners, and the PDF button hands the choices to CalendarPDF.
		LinearLayout LayoutCalenderPdf=(LinearLayout) findViewById(R.id.LayoutCalenderPdf);
		LayoutCalenderPdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// custom dialog
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialogcalendarpdf);
					// set the custom dialog components - text, image and button
					Spinner spComplement = (Spinner) dialog.findViewById(R.id.spComplement);
					Spinner spDesign = (Spinner) dialog.findViewById(R.id.spDesign);
					editName = (EditText) dialog.findViewById(R.id.editName);
					LinearLayout LayoutOption = (LinearLayout) dialog.findViewById(R.id.LayoutOption);
					// The option row in this layout is hidden, and the Intent below always sends
					// type Default.
					LayoutOption.setVisibility(View.GONE);
					Button btnMembers = (Button) dialog.findViewById(R.id.btnMembers);
					try {
						// Cleared first so reopening the dialog does not append the four designs
						// again; entries one and two use WHITE and entries three and four use
						// BLACK.
						designArray.clear();
						designArray.add(new CalendarDesignListItem("cald1","WHITE"));
						designArray.add(new CalendarDesignListItem("cald2","WHITE"));

						designArray.add(new CalendarDesignListItem("cald3","BLACK"));
						designArray.add(new CalendarDesignListItem("cald4","BLACK"));
						adapterArray = new CalendarDesignAdapter(context,designArray);
						adapterArray.setDropDownViewResource(R.layout.calendardesigntextview);
						spDesign.setAdapter(adapterArray);
					}catch (Exception ex){
						ex.printStackTrace();
					}
					ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
					btnBack.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
						}
					});

					btnMembers.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// Opens the searchable member list dialog on top of this one.
							prcShowMembersList();
						}
					});

					Button btnClose = (Button) dialog.findViewById(R.id.btnBack);
					btnClose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					Button btnPDF = (Button) dialog.findViewById(R.id.btnPDF);
					btnPDF.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent(context, CalendarPDF.class);
							intent.putExtra("type", "Default");
							// Reads the spinner selections at click time; srno and color come from
							// designArray at the selected position, so the list order must match
							// the order fed to CalendarDesignAdapter.
							intent.putExtra("complement", spComplement.getSelectedItem().toString());
							intent.putExtra("name", editName.getText().toString().trim());
							intent.putExtra("srno", designArray.get(spDesign.getSelectedItemPosition()).srno);
							intent.putExtra("color", designArray.get(spDesign.getSelectedItemPosition()).color);
							((Activity) context).startActivity(intent);
							((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						}
					});
					dialog.show();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
		});



		LinearLayout LayoutBirthdayCalendar=(LinearLayout) findViewById(R.id.LayoutBirthdayCalendar);
		LayoutBirthdayCalendar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// Sets the update type before starting the task; the update runs in the
					// background while BirthdayCalendar is started just below without waiting for
					// it.
					UpdateType="BirthDay";
					new AsyncProcessforPDF().execute("");
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
				}
				startActivity(new Intent(context, BirthdayCalendar.class));
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutAgency=(LinearLayout) findViewById(R.id.LayoutAgency);
		LayoutAgency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AgencyMasterList.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPerformance=(LinearLayout) findViewById(R.id.LayoutPerformance);
		LayoutPerformance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BusinessInsightHome.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutPolicyEntry=(LinearLayout) findViewById(R.id.LayoutPolicyEntry);
		LayoutPolicyEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PoliciesHome.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutFIC=(LinearLayout) findViewById(R.id.LayoutFIC);
		LayoutFIC.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, ServicingReportFIC.class);
				// Each report tile differs only in the SearchOption string it passes; the target
				// screen interprets that value.
				intent.putExtra("SearchOption","5");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});



		LinearLayout LayoutPremiumDue=(LinearLayout) findViewById(R.id.LayoutPremiumDue);
		LayoutPremiumDue.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The premium due tile first asks for a report style before opening anything.
				showDialogPremiumDue();
			}
		});

		LinearLayout LayoutOutStandingReport=(LinearLayout) findViewById(R.id.LayoutOutStandingReport);
		LayoutOutStandingReport.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// ListViewCommon serves several tiles here and picks its report by the ReportName
				// extra, such as Outstanding, PolicyDetails, CloseToLapse or Lapsation.
				Intent intent = new Intent(context, ListViewCommon.class);
				intent.putExtra("ReportName", "Outstanding");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutUpdateData=(LinearLayout) findViewById(R.id.LayoutUpdateData);
		LayoutUpdateData.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, ListViewCommon.class);
				intent.putExtra("ReportName", "PolicyDetails");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutNBDownload=(LinearLayout) findViewById(R.id.LayoutNBDownload);
		LayoutNBDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NBDownload.class);
				// NBDownload is shared by two tiles and told apart by frmName, NB here and
				// NBfromCLIA below.
				intent.putExtra("frmName", "NB");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutDataFromCLIA=(LinearLayout) findViewById(R.id.LayoutDataFromCLIA);
		LayoutDataFromCLIA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NBDownload.class);
				intent.putExtra("frmName", "NBfromCLIA");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});


		LinearLayout LayoutFullName=(LinearLayout) findViewById(R.id.LayoutFullName);
		LayoutFullName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// FUPUpdate is reused by several tiles that differ only in frmName (MobileEmail,
				// AddressDOB, FUP, NEFT) and optionname.
				Intent intent = new Intent(context, FUPUpdate.class);
				intent.putExtra("frmName", "MobileEmail");
				intent.putExtra("optionname", "option1");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutRegisterMPIN=(LinearLayout) findViewById(R.id.LayoutRegisterMPIN);
		LayoutRegisterMPIN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RegisterMPIN.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});


		LinearLayout LayoutAddress=(LinearLayout) findViewById(R.id.LayoutAddress);
		LayoutAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FUPUpdate.class);
				intent.putExtra("frmName", "AddressDOB");
				intent.putExtra("optionname", "option1");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutAddServicingPolicy=(LinearLayout) findViewById(R.id.LayoutAddServicingPolicy);
		LayoutAddServicingPolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddOtherPoliciesHome.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});


		LinearLayout LayoutUpdateServicingPolicy=(LinearLayout) findViewById(R.id.LayoutUpdateServicingPolicy);
		LayoutUpdateServicingPolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ServicingPolicyUpdateManual.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});


		LinearLayout LayoutFUPUpdate=(LinearLayout) findViewById(R.id.LayoutFUPUpdate);
		LayoutFUPUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("FUP Update");
				builder.setMessage("Try any or both");
				// The negative button carries Option 1 and the positive Option 2; both open
				// FUPUpdate in FUP mode and differ only in the optionname extra.
				builder.setNegativeButton("Option 1", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						Intent intent = new Intent(context, FUPUpdate.class);
						intent.putExtra("frmName", "FUP");
						intent.putExtra("optionname", "option1");
						startActivityForResult(intent, 0);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				});
				builder.setPositiveButton("Option 2", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						Intent intent = new Intent(context, FUPUpdate.class);
						intent.putExtra("frmName", "FUP");
						intent.putExtra("optionname", "option2");
						startActivityForResult(intent, 0);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				});
				builder.create().show();
			}
		});

		LinearLayout LayoutOnlineBirthday=(LinearLayout) findViewById(R.id.LayoutOnlineBirthday);
		LayoutOnlineBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ServicingReportPolicyRelated.class);
				intent.putExtra("SearchOption","10");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutFormsLibrary=(LinearLayout) findViewById(R.id.LayoutFormsLibrary);
		LayoutFormsLibrary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent Forms = new Intent(Intent.ACTION_VIEW);
				Forms.setData(Uri.parse("http://forms.example/LICForm"));
				startActivity(Forms);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutLapsedPolicy=(LinearLayout) findViewById(R.id.LayoutLapsedPolicy);
		LayoutLapsedPolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					Intent intent = new Intent(context, ListViewCommonLapse.class);
					intent.putExtra("ReportName", "LapsePolicies");
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
				catch (Exception ex){
					Toast.makeText(context,""+ex.getMessage().toString(),Toast.LENGTH_SHORT).show();
				}
			}
		});
		LinearLayout LayoutFUPLOG=(LinearLayout) findViewById(R.id.LayoutFUPLOG);
		LayoutFUPLOG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FUPLOG.class);
				intent.putExtra("SearchValue", "LapsePolicies");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutSBReport=(LinearLayout) findViewById(R.id.LayoutSBReport);
		LayoutSBReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ServicingReportPolicyRelated.class);
				intent.putExtra("SearchOption","12");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutAnniversaryList=(LinearLayout) findViewById(R.id.LayoutAnniversaryList);
		LayoutAnniversaryList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ServicingReportPolicyRelated.class);
				intent.putExtra("SearchOption","11");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutMaturityReport=(LinearLayout) findViewById(R.id.LayoutMaturityReport);
		LayoutMaturityReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ServicingReportPolicyRelated.class);
				intent.putExtra("SearchOption","13");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});


		LinearLayout LayoutPolicyRegister=(LinearLayout) findViewById(R.id.LayoutPolicyRegister);
		LayoutPolicyRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ServicingReportPolicyRelated.class);
				intent.putExtra("SearchOption","6");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutNEFTChecking=(LinearLayout) findViewById(R.id.LayoutNEFTChecking);
		LayoutNEFTChecking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FUPUpdate  .class);
				intent.putExtra("frmName", "NEFT");
				intent.putExtra("optionname", "option1");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});


		LinearLayout LayoutCommissionRegister=(LinearLayout) findViewById(R.id.LayoutCommissionRegister);
		LayoutCommissionRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommissionRegister.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutCloseToLapse=(LinearLayout) findViewById(R.id.LayoutCloseToLapse);
		LayoutCloseToLapse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(context, ListViewCommon.class);
					intent.putExtra("ReportName", "CloseToLapse");
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}catch (Exception ex){
					Toast.makeText(context,""+ex.getMessage().toString(),Toast.LENGTH_SHORT).show();
				}
			}
		});

		LinearLayout LayoutUpdateMaturity=(LinearLayout) findViewById(R.id.LayoutUpdateMaturity);
		LayoutUpdateMaturity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Sets the type to Maturity before the task starts, since doInBackground reads
					// the field rather than its parameter.
					UpdateType="Maturity";
					new AsyncProcessforPDF().execute("");
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});

		LinearLayout LayoutUpdateSB=(LinearLayout) findViewById(R.id.LayoutUpdateSB);
		LayoutUpdateSB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Same pattern with SB; the empty string passed to execute is not read by the
					// task.
					UpdateType="SB";
					new AsyncProcessforPDF().execute("");
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});

		LinearLayout LayoutDeletePolicy=(LinearLayout) findViewById(R.id.LayoutDeletePolicy);
		LayoutDeletePolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DeletePolicies.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});


		LinearLayout LayoutLapsationF=(LinearLayout) findViewById(R.id.LayoutLapsationF);
		LayoutLapsationF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ListViewCommon.class);
				intent.putExtra("ReportName", "Lapsation");
				// First-year and second-year lapsation lists share ListViewCommon, ReportName
				// Lapsation and Type Renewal, and differ only in the Year extra.
				intent.putExtra("Type", "Renewal");
				intent.putExtra("Year", "First Year");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutLapsationS=(LinearLayout) findViewById(R.id.LayoutLapsationS);
		LayoutLapsationS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ListViewCommon.class);
				intent.putExtra("ReportName", "Lapsation");
				intent.putExtra("Type", "Renewal");
				intent.putExtra("Year", "Second Year");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutWhatsAppFinding=(LinearLayout) findViewById(R.id.LayoutWhatsAppFinding);
		LayoutWhatsAppFinding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ContactActivity.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout LayoutSearchPolicyDetails=(LinearLayout) findViewById(R.id.LayoutSearchPolicyDetails);
		LayoutSearchPolicyDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchPolicyDetails.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});


		try{
			final Animation blinkingText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);  
			// The blink animation is started on the incomplete-data tile whatever visibility it
			// was given above.
			LayoutIncompleteData.startAnimation(blinkingText);
		}catch (Exception e){
			e.printStackTrace();
		}
		// The dashboard is loaded automatically once per day
		ocurDate=prefs.getString("DashboardDate","");
		// curDate and the stored DashboardDate are both dd-MM-yyyy text, so plain string equality
		// detects a new day; the stamp is written only in GettingDataAsync.onPostExecute, so a
		// load that never reaches it is retried on the next create.
		if(!ocurDate.equals(curDate)) {
			new GettingDataAsync().execute();
		}
	}

	/**
	 * Agency names filled by populateagency, newest PrimeKey first, with Select All appended as
	 * the last entry whenever any agency exists.
	 */
	ArrayList<String> arrayAgency = new ArrayList<String>();
	/**
	 * Stays null until populateagency finds at least one agency; shared by the agency spinners in
	 * prcChooseAgency and prcSetTargetDialog.
	 */
	ArrayAdapter<String> adapterA=null;
	/**
	 * Shows a dialog for picking a single agency, looks up that agency's AgencyCode, and opens
	 * UpdateStarPoliciesAgentNewPortal with it under request code 1.
	 */
	private void prcChooseAgency() {
		try {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A transparent window background lets the layout's own background define how the
			// dialog looks.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.diachooseagency);
			// Not cancelable by the back key or an outside touch; only the back, cancel and choose
			// buttons close it.
			dialog.setCancelable(false);

			ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnChoose = (Button) dialog.findViewById(R.id.btnChoose);
			Spinner cmbTargetAgency = (Spinner) dialog.findViewById(R.id.cmbTargetAgency);
			cmbTargetAgency.setAdapter(adapterA);

			btnBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btnChoose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Select All is the pseudo-entry appended by populateagency, so choosing it
					// shows a toast and leaves the dialog open.
					if(cmbTargetAgency.getSelectedItem().toString().equals("Select All")){
						Toast.makeText(context,"Choose Single Agency",Toast.LENGTH_SHORT).show();
					}
					else {
						dialog.dismiss();
						// Maps the chosen display name back to its AgencyCode; single quotes are
						// doubled for the SQL literal, so a name written A'B is searched as A''B.
						String AgencyCode = clsFunctions.GETSINGLEStr(db,"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"+ cmbTargetAgency.getSelectedItem().toString().replace("'", "''") + "'");
						Intent intent = new Intent(context, UpdateStarPoliciesAgentNewPortal.class);
						intent.putExtra("Agency", AgencyCode);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				}
			});
			btnCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Loads agency names into arrayAgency and builds adapterA from them; with no rows the list is
	 * cleared and adapterA is left as it was, which is null on the first call.
	 */
	private void populateagency() {
		Cursor cur;
		// Descending PrimeKey puts the most recently keyed agency first in every spinner that uses
		// adapterA.
		cur=db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey desc", null);
		int setcount=cur.getCount();
		if(setcount<1){
			arrayAgency.clear();


		}else{
			if (cur != null) {
				arrayAgency.clear();
				cur.moveToFirst();
				// Walks exactly getCount rows from the first; the loop index serves only as a
				// counter, and column 1 is AgencyName.
				for (int i = 0; i <setcount; i++) {
					arrayAgency.add(cur.getString(1));
					cur.moveToNext();
				}
				// Appended after the real names, so it is always the final spinner entry.
				arrayAgency.add("Select All");
			}
			adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		}
	}


	/**
	 * Shows a form for adding a MyTarget row; passing true forces the default checkbox on and
	 * locks it. A valid save inserts the row, closes the dialog and reloads the dashboard through
	 * GettingDataAsync.
	 */
	private void prcSetTargetDialog(boolean IsDefault) {
		try {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialogsettarget);
			dialog.setCancelable(false);

			ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnAdd = (Button) dialog.findViewById(R.id.btnAdd);
			EditText txtTargetName = (EditText) dialog.findViewById(R.id.txtTargetName);
			Spinner cmbTargetType= (Spinner) dialog.findViewById(R.id.cmbTargetType);
			Spinner cmbTargetAgency= (Spinner) dialog.findViewById(R.id.cmbTargetAgency);
			EditText txtPolicies = (EditText) dialog.findViewById(R.id.txtPolicies);
			EditText txtPremium = (EditText) dialog.findViewById(R.id.txtPremium);
			EditText txtCommission= (EditText) dialog.findViewById(R.id.txtCommission);
			EditText txtAppointments= (EditText) dialog.findViewById(R.id.txtAppointments);
			EditText txtOnlineMeetings= (EditText) dialog.findViewById(R.id.txtOnlineMeetings);
			CheckBox chkDefault= (CheckBox) dialog.findViewById(R.id.chkDefault);
			cmbTargetAgency.setAdapter(adapterA);
			// The type spinner is disabled, so the stored TargetType is whichever item the layout
			// has selected initially.
			cmbTargetType.setEnabled(false);
			if(IsDefault){
				chkDefault.setChecked(true);
				chkDefault.setEnabled(false);
			}else {
				chkDefault.setChecked(false);
				chkDefault.setEnabled(true);
			}
			btnBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btnAdd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Validation stops at the first failing field: the name needs at least three
					// characters after trimming, and every other field at least one; the numeric
					// fields are not checked to hold numbers.
					if(txtTargetName.getText().toString().trim().length()<3){
						Toast.makeText(context,"Enter Target Name",Toast.LENGTH_SHORT).show();
					}
					else if(txtPolicies.getText().toString().trim().length()<1){
						Toast.makeText(context,"Enter Policies",Toast.LENGTH_SHORT).show();
					}
					else if(txtPremium.getText().toString().trim().length()<1){
						Toast.makeText(context,"Enter Premium",Toast.LENGTH_SHORT).show();
					}
					else if(txtCommission.getText().toString().trim().length()<1){
						Toast.makeText(context,"Enter Commission",Toast.LENGTH_SHORT).show();
					}
					else if(txtAppointments.getText().toString().trim().length()<1){
						Toast.makeText(context,"Enter Appointments",Toast.LENGTH_SHORT).show();
					}
					else if(txtOnlineMeetings.getText().toString().trim().length()<1){
						Toast.makeText(context,"Enter Online Meetings",Toast.LENGTH_SHORT).show();
					}
					else {
						// The new key is one more than the current largest Primekey, so 7 when the
						// highest existing key is 6, turned into text for the insert.
						String PrimeKey = "" + (dbHandler.GetSingleRecordInt(db, "select max(Primekey) from MyTarget") + 1);
						ContentValues values = new ContentValues();
						values.put("Primekey", PrimeKey);
						// Stores today's date, converted from the dd-MM-yyyy curDate by
						// ConvertToSQLiteDate.
						values.put("TargetDate", dbHandler.ConvertToSQLiteDate(curDate));
						values.put("TargetName", txtTargetName.getText().toString().trim());
						values.put("TargetType", cmbTargetType.getSelectedItem().toString());
						// Can store Select All, because this spinner, unlike the one in
						// prcChooseAgency, does not reject that entry.
						values.put("TargetAgency", cmbTargetAgency.getSelectedItem().toString());
						values.put("Policies", txtPolicies.getText().toString().trim());
						values.put("Premium", txtPremium.getText().toString().trim());
						// The column is named Commision in MyTarget, and the dashboard query that
						// reads it back uses the same spelling.
						values.put("Commision", txtCommission.getText().toString().trim());
						values.put("Appointments", txtAppointments.getText().toString().trim());
						values.put("OnlineMeetings", txtOnlineMeetings.getText().toString().trim());
						// Stored as Y or N; the dashboard counts and reads only rows with
						// IsDefault='Y'.
						values.put("IsDefault", chkDefault.isChecked()?"Y":"N");
						db.insert("MyTarget", null, values);
						Toast.makeText(context,"Target Added Successfully",Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						// Reloads the summary so the new target shows; after a default row is
						// saved, TargetCount is at least one and the set-target prompt does not
						// return.
						new GettingDataAsync().execute();
					}
				}
			});
			btnCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows the dashboard dialog from the fields GettingDataAsync filled; each block in it opens a
	 * list screen whose query or extras mirror the figure it displays, so a change to one side
	 * needs the other.
	 */
	private void prcShowDashboard() {
		try{

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogdashboard);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);
			ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
			Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
			TextView tvTargetName=(TextView) dialog.findViewById(R.id.tvTargetName);
			TextView tvTargetPolicies=(TextView) dialog.findViewById(R.id.tvTargetPolicies);
			TextView tvTargetPremium=(TextView) dialog.findViewById(R.id.tvTargetPremium);
			TextView tvTargetCommission=(TextView) dialog.findViewById(R.id.tvTargetCommission);
			TextView tvTargetAppointment=(TextView) dialog.findViewById(R.id.tvTargetAppointment);
			TextView tvTargetOnlineMeeting=(TextView) dialog.findViewById(R.id.tvTargetOnlineMeeting);

			TextView tvTotalPolicies=(TextView) dialog.findViewById(R.id.tvTotalPolicies);
			TextView tvInforcePolicies=(TextView) dialog.findViewById(R.id.tvInforcePolicies);
			TextView tvLapsePolicies=(TextView) dialog.findViewById(R.id.tvLapsePolicies);
			TextView tvRevivalPolicies=(TextView) dialog.findViewById(R.id.tvRevivalPolicies);

			TextView tvTotalPremiumCM=(TextView) dialog.findViewById(R.id.tvTotalPremiumCM);
			TextView tvTotalPremiumCY=(TextView) dialog.findViewById(R.id.tvTotalPremiumCY);
			TextView tvTotalSACM=(TextView) dialog.findViewById(R.id.tvTotalSACM);
			TextView tvTotalSACY=(TextView) dialog.findViewById(R.id.tvTotalSACY);


			TextView tvAllDues=(TextView) dialog.findViewById(R.id.tvAllDues);
			TextView tvOutstandingDues=(TextView) dialog.findViewById(R.id.tvOutstandingDues);
			TextView tvUpcomingDues=(TextView) dialog.findViewById(R.id.tvUpcomingDues);
			TextView tvTotalBirthday=(TextView) dialog.findViewById(R.id.tvTotalBirthday);
			TextView tvTotalAppointments=(TextView) dialog.findViewById(R.id.tvTotalAppointments);

			LinearLayout LayMyTarget=(LinearLayout) dialog.findViewById(R.id.LayMyTarget);
			LinearLayout LayTotalPolicies=(LinearLayout) dialog.findViewById(R.id.LayTotalPolicies);
			LinearLayout LayInforcePolicies=(LinearLayout) dialog.findViewById(R.id.LayInforcePolicies);
			LinearLayout LayLapsePolicies=(LinearLayout) dialog.findViewById(R.id.LayLapsePolicies);
			LinearLayout LayRevivalPolicies=(LinearLayout) dialog.findViewById(R.id.LayRevivalPolicies);

			LinearLayout LayNewBusiness=(LinearLayout) dialog.findViewById(R.id.LayNewBusiness);
			LinearLayout LayNewBusinessCY=(LinearLayout) dialog.findViewById(R.id.LayNewBusinessCY);
			LinearLayout LayPremiumDues=(LinearLayout) dialog.findViewById(R.id.LayPremiumDues);
			LinearLayout LayBirthDayDue=(LinearLayout) dialog.findViewById(R.id.LayBirthDayDue);
			LinearLayout LayAppointmentClicked=(LinearLayout) dialog.findViewById(R.id.LayAppointmentClicked);

			// Money figures go through fnIntwithComma and get the Indian rupee sign prefix; counts
			// are shown as the query returned them.
			tvTargetName.setText(" - "+TargetName);
			tvTargetPolicies.setText(TargetPolicies);
			tvTargetPremium.setText("\u20B9 " +clsFunctions.fnIntwithComma(TargetPremium));
			tvTargetCommission.setText("\u20B9 " +clsFunctions.fnIntwithComma(TargetCommission));
			tvTargetAppointment.setText(TargetAppointment);
			tvTargetOnlineMeeting.setText(TargetOnlineMeeting);

			tvTotalPolicies.setText(TotalPolicies);
			tvInforcePolicies.setText(InforcePolicies);
			tvLapsePolicies.setText(LapsePolicies);
			tvRevivalPolicies.setText(RevivalPolicies);

			tvTotalPremiumCM.setText("\u20B9 " +clsFunctions.fnIntwithComma(TotalPremiumCM));
			tvTotalSACM.setText("\u20B9 " +clsFunctions.fnIntwithComma(TotalSACM));
			tvTotalPremiumCY.setText("\u20B9 " +clsFunctions.fnIntwithComma(TotalPremiumCY));
			tvTotalSACY.setText("\u20B9 " +clsFunctions.fnIntwithComma(TotalSACY));
			tvAllDues.setText(AllDues);
			tvOutstandingDues.setText(OutstandingDues);
			tvUpcomingDues.setText(UpcomingDues);
			tvTotalBirthday.setText(TotalBirthday);
			tvTotalAppointments.setText(TotalAppointments);
			btnBack.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btnClose.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					dialog.dismiss();
				}
			});


			// Total and in-force blocks both open the PolicyDetails list; the in-force one adds
			// other=Inforce.
			LayTotalPolicies.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ListViewCommon.class);
					intent.putExtra("ReportName", "PolicyDetails");
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});

			LayInforcePolicies.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ListViewCommon.class);
					intent.putExtra("ReportName", "PolicyDetails");
					intent.putExtra("other", "Inforce");
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});


			LayLapsePolicies.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ServicingHome.this, ListViewCommonLapse.class);
					intent.putExtra("ReportName", "LapsePolicies");
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});


			LayRevivalPolicies.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String Date = "";
					SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
					calendar = Calendar.getInstance();
					// Six calendar months back from now; the list shows policies whose FUPDate is
					// exactly that day, the same query as the RevivalPolicies count in
					// GettingDataAsync, so the two must be edited together.
					calendar.add(Calendar.MONTH, -6);
					Date = df.format(new Date(calendar.getTimeInMillis()));
					String SearchQuery="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','MATURITY CLAIM PAID','POLICY SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','Lapsed','Lapsed without Surrender Value') Or Status is NULL)";
					// The dd-MM-yyyy text from SimpleDateFormat goes through ConvertToSQLiteDate
					// before it is compared with the stored FUPDate.
					SearchQuery =SearchQuery+" And Policies.FUPDate='"+ dbHandler.ConvertToSQLiteDate(Date) +"'";
					SearchQuery = SearchQuery+" And Policies.PayMode Not in ('4')";
					Intent intent = new Intent(context, ListViewCommon.class);
					intent.putExtra("ReportName", "PremiumDue");
					intent.putExtra("SearchQuery", SearchQuery);
					intent.putExtra("Agency", "Select All");
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});
			LayPremiumDues.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// Same filter and current-month FUPDate range as the AllDues count, so
						// this list lines up with that figure.
						String SearchQuery="Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL)";
						// Month range as yyyy-MM-dd text from the first to MaxDay; in a 30-day
						// month the bounds end in -01 and -30.
						SearchQuery =SearchQuery+" And Policies.FUPDate Between '"+ mYear +"-"+currentMonth+"-01' and '"+ mYear +"-"+currentMonth+"-"+MaxDay+"'";
						Intent intent = new Intent(context, ListViewCommon.class);
						intent.putExtra("ReportName", "PremiumDue");
						intent.putExtra("SearchQuery", SearchQuery);
						intent.putExtra("Agency", "Select All");
						intent.putExtra("Style", "");
						startActivityForResult(intent, 0);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
					catch (Exception ex){
						ex.printStackTrace();
					}
				}
			});

			LayBirthDayDue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{

						Intent intent = new Intent(context, ListViewCommon.class);
						// Matches R_DOB text containing -MM-; with dates stored as yyyy-MM-dd only
						// the month field is framed by hyphens on both sides, so 03 matches every
						// day of the third month in any year. It is the same condition as the
						// TotalBirthday count.
						String SearchQuery="Select Policies.*,FamilyMemberMaster.* from Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey where R_DOB like '%-"+currentMonth+"-%'";
						intent.putExtra("ReportName", "BirthDayDue");
						intent.putExtra("SearchQuery", SearchQuery);
						intent.putExtra("Agency", "Select All");
						startActivityForResult(intent, 0);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
					catch (Exception ex){
						ex.printStackTrace();
					}
				}
			});
			LayNewBusiness.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// MonthNo is the two-digit currentMonth and Year the four-digit year as text.
					Intent intent = new Intent(context, DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCM");
					intent.putExtra("MonthNo", currentMonth);
					intent.putExtra("Year", ""+mYear);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});

			LayNewBusinessCY.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the same Year and Type extras as the target block further down.
					Intent intent = new Intent(context, MonthWiseBreakup.class);
					intent.putExtra("Year", ""+mYear);
					intent.putExtra("Type", "Normal");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});

			LayAppointmentClicked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// Upcoming appointments start tomorrow; on the last day of the month no
						// day remains, so a toast is shown instead.
						if(mDay<MaxDay){
							int ToDay=mDay+1;
							String CurDate;
							if(ToDay<10){
								CurDate="0"+ToDay;
							}
							else {
								CurDate=""+ToDay;
							}
							// AppointmentInfo is given its filter through these public static
							// fields, so they are all assigned before its Intent is started.
							AppointmentInfo.Name="All";
							AppointmentInfo.AppFrom="All";
							AppointmentInfo.FromWhere="";
							// AppDate is compared as dd/MM/yyyy text, so between works character
							// by character from the day; substr from position four for seven
							// characters yields MM/yyyy and keeps other months out. With tomorrow
							// being day 06 in month 03, a row 10/04 of the same year falls between
							// the bounds textually but its substr 04/yyyy fails.
							AppointmentInfo.Query=" and AppDate between '"+CurDate+"/"+currentMonth+"/"+mYear+"' and '"+MaxDay+"/"+currentMonth+"/"+mYear+"' and substr(AppDate,4,7)='"+currentMonth+"/"+mYear+"'";
							startActivity(new Intent(context, AppointmentInfo.class));
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						}
						else {
							Toast.makeText(context, "No upcoming appointment available", Toast.LENGTH_SHORT).show();
						}

					}
					catch (Exception ex){
						ex.printStackTrace();
					}
				}
			});

			LayMyTarget.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// The target screen receives the current year and Type Normal.
						Intent intent = new Intent(context, MyTarget.class);
						intent.putExtra("Year", ""+mYear);
						intent.putExtra("Type", "Normal");
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
					catch (Exception ex){
						ex.printStackTrace();
					}
				}
			});
			dialog.show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try{
			// Repeats the onCreate read of SaveLogins on every resume; a failure is only printed.
			isFound = clsFunctions.GETSINGLEStr(db, "Select AgentLoginPwd from SaveLogins");
			System.out.println("db open");
		}
		catch (Exception ex) {
			try {
				ex.printStackTrace();
			}
			catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Asks for a report layout and opens PremiumDueOptions with SearchOption A for Landscape or B
	 * for Portrait.
	 */
	private void showDialogPremiumDue() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ServicingHome.this);
		builder.setTitle("Which Report Style You Want?");
		builder.setNegativeButton("Landscape", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				Intent intent = new Intent(ServicingHome.this, PremiumDueOptions.class);
				intent.putExtra("SearchOption","A");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		builder.setPositiveButton("Portrait", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				Intent intent = new Intent(ServicingHome.this, PremiumDueOptions.class);
				intent.putExtra("SearchOption","B");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		builder.show();
	}

	/**
	 * Builds the progress dialog the first time showDialog asks for DIALOG_LOGIN_PROGRESS; the
	 * platform then reuses that managed instance for later showDialog calls, and any other id
	 * yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
			case DIALOG_LOGIN_PROGRESS:
				mProgressDialog = new ProgressDialog(ServicingHome.this);
				mProgressDialog.setMessage(getString(R.string.pleasewait));
				// Non-cancelable so the user cannot dismiss it while a bulk update runs.
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;

			default:
				return null;
		}
	}


	/**
	 * Reads every distinct member name, then shows a searchable one-column list of them in
	 * dialogMember, backed by MemberAdapter.
	 */
	private void prcShowMembersList(){
		try {
			listMembers.clear();
			SQLiteDatabase db;
			// Opens a second, local connection to the same file only for the member names and
			// closes it once the list is read; the shared db field is not touched.
			db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			Cursor cur = db.rawQuery("SELECT distinct MemberName FROM FamilyMemberMaster Order by MemberName",null);
			// With no rows moveToFirst is false, the list stays empty, and the dialog still opens.
			if (cur.moveToFirst()) {
				do {
					listMembers.add(new MemberListViewItems(cur.getString(0)));
				} while (cur.moveToNext());
			}
			cur.close();
			db.close();
			dialogMember = new Dialog(context);
			dialogMember.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogMember.setContentView(R.layout.dialogmembers);
			ImageButton btnBack= (ImageButton) dialogMember.findViewById(R.id.btnBackHeading);
			EditText editTextSearch=(EditText) dialogMember.findViewById(R.id.editTextSearch);
			RecyclerView recyclerView = (RecyclerView) dialogMember.findViewById(R.id.Members_Recycleview);
			recyclerView.setHasFixedSize(true);
			recyclerView.setItemViewCacheSize(20);
			recyclerView.setDrawingCacheEnabled(true);
			recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			// A grid with one column lays the items out as a plain vertical list.
			recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
			editTextSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Filters the full list on every edit and hands the result to the adapter, so
					// deleting characters widens the match again.
					List<MemberListViewItems> filteredModelList = filter(listMembers, s.toString());
					adapterMembers.setfilter(filteredModelList);
				}
			});
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogMember.dismiss();
				}
			});

			// Created before the dialog is shown, so the search listener above, which uses
			// adapterMembers, cannot run while it is still unset.
			adapterMembers = new MemberAdapter(context, listMembers,"ServicingHome");
			recyclerView.setAdapter(adapterMembers);
			dialogMember.show();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}


	/**
	 * Case-insensitive prefix match on member names using the default locale; an empty query keeps
	 * every item, since every string starts with the empty string. Typing ab keeps Abc and Abd but
	 * not Xab.
	 */
	private List<MemberListViewItems> filter(List<MemberListViewItems> models, String query) {
		query = query.toLowerCase();

		List<MemberListViewItems> filteredModelList = new ArrayList<>();
		for (MemberListViewItems model : models) {
			final String text = model.getName().toLowerCase();
			if (text.startsWith(query)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}


	/**
	 * Has the public void (View) shape the platform requires of handlers named in a layout onClick
	 * attribute; it reloads and reshows the dashboard on demand, regardless of the once-per-day
	 * check.
	 */
	public void DashboardClick(View v){
		new GettingDataAsync().execute();
	}


	/**
	 * The back key closes the shared connection before finishing; the header back button finishes
	 * without this close.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			db.close();
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Loads every dashboard figure on a background thread, then on the UI thread hides the
	 * progress views, shows the dashboard, may prompt for a default target, and stamps today's
	 * date. Results travel through activity fields rather than the return value, which is always
	 * null.
	 */
	class GettingDataAsync extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread before doInBackground, so the progress views are
			// visible for the whole load.
			progressBar.setVisibility(View.VISIBLE);
			lblProgress.setVisibility(View.VISIBLE);
			lblProgress.setText("Getting Data..");
		}
		protected String doInBackground(String... params) {
			try {
				TotalPolicies = dbHandler.getSingleStr(db,"Select count(*) from Policies");
				// Current-month new business: sums over policies with a PPT whose status is not
				// Deleted and whose DOC runs from day 01 to MaxDay; SQL SUM over no matching rows
				// yields NULL rather than zero.
				TotalPremiumCM = dbHandler.getSingleStr(db,"Select sum(TotalPremium) from Policies  where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '"+ mYear +"-"+currentMonth+"-01' and '"+ mYear +"-"+currentMonth+"-"+MaxDay+"' order by DOC");
				TotalSACM = dbHandler.getSingleStr(db,"Select sum(SA) from Policies  where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '"+ mYear +"-"+currentMonth+"-01' and '"+ mYear +"-"+currentMonth+"-"+MaxDay+"' order by DOC");
				// Same filter across the whole year, from 01-01 to 12-31.
				TotalPremiumCY = dbHandler.getSingleStr(db,"Select sum(TotalPremium) from Policies  where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '"+ mYear +"-01-01' and '"+ mYear +"-12-31' order by DOC ");
				TotalSACY = dbHandler.getSingleStr(db,"Select sum(SA) from Policies  where  PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) AND DOC between '"+ mYear +"-01-01' and '"+ mYear +"-12-31' order by DOC");
				// AllDues, OutstandingDues and UpcomingDues share one filter: Extra2 not
				// FORECLOSED, PayMode not 5, FUPDate before the end of the PPT term counted from
				// DOC or PPT 0, and status outside the closed list. They differ only in the
				// FUPDate range: whole month, first to today, and tomorrow to MaxDay.
				AllDues = dbHandler.getSingleStr(db,"Select count(*) from Policies where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) And FUPDate between '"+ mYear +"-"+currentMonth+"-01' and '"+ mYear +"-"+currentMonth+"-"+MaxDay+"' order by FUPDate");
				// Upper bound is today, so a due falling today counts as outstanding and not
				// upcoming; on day 12 this range is 01 to 12 and the upcoming range is 13 to
				// MaxDay.
				OutstandingDues = dbHandler.getSingleStr(db,"Select count(*) from Policies where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) And FUPDate between '"+ mYear +"-"+currentMonth+"-01' and '"+ mYear +"-"+currentMonth+"-"+currentDay+"' order by FUPDate");
				// On the last day of the month nothing remains after today, so this count is
				// skipped and UpcomingDues keeps its earlier value.
				if(mDay<MaxDay){
					// Tomorrow's day padded to two digits, so 9 becomes 09 and sorts correctly
					// inside the text date range.
					int ToDay=mDay+1;
					String CurDate;
					if(ToDay<10){
						CurDate="0"+ToDay;
					}
					else {
						CurDate=""+ToDay;
					}
					UpcomingDues = dbHandler.getSingleStr(db,"Select count(*) from Policies where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Lapsed','Lapsed without Surrender Value','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) And FUPDate between '"+ mYear +"-"+currentMonth+"-"+CurDate+"' and '"+ mYear +"-"+currentMonth+"-"+MaxDay+"' order by FUPDate");
				}

				// Same month condition as the birthday list opened from the dashboard, counted per
				// policy row.
				TotalBirthday = dbHandler.getSingleStr(db,"Select Count(*) from Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey where R_DOB like '%-"+currentMonth+"-%'");

				if(mDay<MaxDay){
					int ToDay=mDay+1;
					String CurDate;
					if(ToDay<10){
						CurDate="0"+ToDay;
					}
					else {
						CurDate=""+ToDay;
					}
					// Counts Pending appointments from tomorrow to month end, using the dd/MM/yyyy
					// bounds and substr guard also built by the appointment block in
					// prcShowDashboard.
					TotalAppointments = dbHandler.getSingleStr(db,"select count(*) from AppointmentsMaster where AppDate between '"+CurDate+"/"+currentMonth+"/"+mYear+"' and '"+MaxDay+"/"+currentMonth+"/"+mYear+"' and substr(AppDate,4,7)='"+currentMonth+"/"+mYear+"' and Status='Pending'");
				}

				// TargetCount decides whether onPostExecute may prompt for a target; the six reads
				// below each take their value from a row with IsDefault='Y'.
				TargetCount = dbHandler.GetSingleRecordInt(db, "select count(*) from MyTarget where IsDefault='Y'");
				TargetName = dbHandler.getSingleStr(db,"select TargetName from MyTarget where IsDefault='Y'");
				TargetPolicies = dbHandler.getSingleStr(db,"select Policies from MyTarget where IsDefault='Y'");
				TargetPremium = dbHandler.getSingleStr(db,"select Premium from MyTarget where IsDefault='Y'");
				TargetCommission = dbHandler.getSingleStr(db,"select Commision from MyTarget where IsDefault='Y'");
				TargetAppointment = dbHandler.getSingleStr(db,"select Appointments from MyTarget where IsDefault='Y'");
				TargetOnlineMeeting = dbHandler.getSingleStr(db,"select OnlineMeetings from MyTarget where IsDefault='Y'");
				// Counts only rows whose status is exactly In Force, since SQLite's default text
				// comparison is case-sensitive.
				InforcePolicies = dbHandler.getSingleStr(db,"Select count(*) from Policies where status='In Force'");

				String Date = "";
				SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
				calendar = Calendar.getInstance();
				// 1825 days is five 365-day years; with the 180-day bound below, the lapse window
				// runs from about five years ago to about six months ago, both formatted
				// dd-MM-yyyy and then converted for comparison with FUPDate.
				calendar.add(Calendar.DAY_OF_MONTH, -1825);
				Date = df.format(new Date(calendar.getTimeInMillis()));
				String FromDate,toDate;
				FromDate = Date;
				Date = "";
				calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_MONTH, -180);
				Date = df.format(new Date(calendar.getTimeInMillis()));
				toDate = Date;
				// Status is compared in upper case here, unlike the other due queries, so
				// mixed-case forms of the excluded statuses are also left out; FORECLOSED is
				// tested through Status rather than Extra2.
				LapsePolicies = dbHandler.getSingleStr(db,"Select Count(*) From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And (UPPER(Status) NOT IN ('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED') Or Status is NULL) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) " +
						"And Policies.FUPDate Between '"+dbHandler.ConvertToSQLiteDate(FromDate)+"' and '"+dbHandler.ConvertToSQLiteDate(toDate)+"' Order By Policies.FUPDate");

				Date = "";
				calendar = Calendar.getInstance();
				// Six calendar months back; RevivalPolicies counts policies whose FUPDate is
				// exactly that day and whose PayMode is neither 4 nor 5, matching the query the
				// revival block builds in prcShowDashboard.
				calendar.add(Calendar.MONTH, -6);
				Date = df.format(new Date(calendar.getTimeInMillis()));
				RevivalPolicies = dbHandler.getSingleStr(db,"Select Count(*) From Policies,FamilyMemberMaster Where (Policies.Extra2 not in ('FORECLOSED') OR Policies.Extra2 is Null) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And (Status NOT IN ('Deleted','MATURITY CLAIM PAID','POLICY SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','Lapsed','Lapsed without Surrender Value') Or Status is NULL) And Policies.FUPDate='"+dbHandler.ConvertToSQLiteDate(Date)+"' And Policies.PayMode Not in ('4')");
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			// The figures are already in the activity fields, so nothing needs returning.
			return null;
		}
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}
		@Override
		protected void onPostExecute(String unused) {
			try {
				progressBar.setVisibility(View.GONE);
				lblProgress.setVisibility(View.GONE);
				prcShowDashboard();
				// ocurDate was read in onCreate and is not updated here, so the prompt never
				// appears on the automatic first load of a day; it can appear on a reload in an
				// activity created after that day's stamp was saved, when no default target
				// exists.
				if(TargetCount<1 && ocurDate.equals(curDate)){
					// prcSetTargetDialog needs agencies for its spinner, and arrayAgency is
					// non-empty exactly when populateagency built adapterA.
					if(arrayAgency.size()>0){
						prcSetTargetDialog(true);
					}
					else{
						Toast.makeText(getBaseContext(),"Agency Not available",Toast.LENGTH_SHORT).show();
					}

				}
				// Recording today here, after a completed load, is what stops onCreate from
				// loading the dashboard again the same day.
				editor.putString("DashboardDate",curDate);
				editor.apply();
			} catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}



	/**
	 * Runs one bulk database update chosen by UpdateType behind a non-cancelable progress dialog;
	 * doInBackground returns null on success or the exception text on failure, and onPostExecute
	 * turns that into a toast.
	 */
	class AsyncProcessforPDF extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// showDialog reaches onCreateDialog the first time, which builds and shows the
			// progress dialog.
			showDialog(DIALOG_LOGIN_PROGRESS);
		}

		protected String doInBackground(String... params) {
			try {
				// Checked in order with contains, so a type string holding several keywords runs
				// only the first match: SB, then Maturity, then BirthDay. Any other value runs no
				// update and still reaches the success toast.
				if(UpdateType.contains("SB")){
					clsFunctions.UpdateSB(db,1);
				}
				else if (UpdateType.contains("Maturity")) {
					dbHandler.UpdateMaturity(db);
				}
				else if (UpdateType.contains("BirthDay")) {
					dbHandler.UpdateBirthday(db);
				}
			} catch (Exception e) {
				dismissDialog(DIALOG_LOGIN_PROGRESS);
				return e.toString();
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {
			dismissDialog(DIALOG_LOGIN_PROGRESS);
			// No success toast for the birthday update, because that tile has already opened
			// BirthdayCalendar.
			if(unused!=null) {
				// A non-null result is the exception text from doInBackground, and it is shown for
				// all three update types.
				Toast.makeText(getApplicationContext(), unused, Toast.LENGTH_LONG).show();
			}
			else if(!UpdateType.contains("BirthDay")) {
				Toast.makeText(getApplicationContext(), "Completed Successfully", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Passes the base context through LocaleHelper.onAttach before the activity attaches it, so
	 * this screen's resources and strings resolve through the returned context.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}


}
