/*
 * Drives the app's home screen. onCreate binds each tile to the screen it opens, keeps the local
 * SQLite database open in dbMain, tidies a few tables and starts AsyncTaskStart. That task's
 * onPostExecute chains today's birthday and lapse notice, appointment alerts, stale-download
 * reminders, activation popups and AsyncTaskforCheckUpdate. AsyncTaskforCheckUpdate may in turn
 * start the cloud-backup check and the agent registration upload. Leaving goes through
 * prcCloseform, which chooses a rate prompt, a monthly cloud-backup offer or the close
 * confirmation that exports the database. Fields such as dbMain, day, month, isAnyMsgShown and the
 * shared HttpClient are written by one step and read by a later one.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields hold views found in onCreate or state handed from one async step to the next.
 * Instance fields start again from their initial values with each new activity instance. The
 * static ones (AgentName, AgentMobile, ToadyDate, NotificationText, editName, dialogMember) belong
 * to the class and keep their values across instances.
 */
public class HomePage extends Activity {
	LinearLayout LayoutUpdate, LayoutGoodNews, btnRegister, LayoutAchievers, Laybottom_panel, layThisMonthComm,
			layBirthAnniNotify, layMComm, btnMyPolicies, btnNotification, layYouTubeTutorials;
	String curDate, day, month, FTPLifeDate, lapseSDate, lapseEDate, getURL;
	/**
	 * One client is shared by code that runs on the UI thread. onCreate gives it 3000 ms connect
	 * and read timeouts. The suggestion submit, the backup registry lookup and the registration
	 * count query reuse it through the get, responseGet, resEntityGet and strResponse fields. Most
	 * async tasks build their own clients instead.
	 */
	HttpClient client = new DefaultHttpClient();
	TextView lblcrm, lblBirthAnniNotify, lblPortalLogin, lblProfile, lblEvent, lblCommAmt, lblYoutubeChannel, lblnews;
	HttpGet get;
	HttpResponse responseGet;
	HttpEntity resEntityGet;
	public static String AgentName = "";
	public static String AgentMobile = "";
	public static String ToadyDate;
	String strResponse = "";
	String strEventText = "";
	byte[] pic;
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * Absolute path of the app's private database folder. Every open in this class joins it with
	 * DB_NAME. The backup exports reach the same file through a path built from
	 * Environment.getDataDirectory().
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	NotifyAppointmentAdapter adapter;
	CalendarDesignAdapter adapterArray;
	MemberAdapter adapterMembers;
	RecyclerView.LayoutManager layoutManager;
	RecyclerView recyclerView;
	ImageButton imgphoto, lblNewVersion, btnSocialMedia, imgDemoORActivated;
	private static String NotificationText;
	String FACEBOOK_URL = "https://www.facebook.com/groups/ExampleGroup";
	String FACEBOOK_PAGE_ID = "ExampleGroup";
	ContextWrapper cw;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;

	/**
	 * Set to 1 once a demo-expiry, new-version or restore prompt has been chosen. While it is 1,
	 * the stale-download reminders in AsyncTaskStart.onPostExecute are skipped for that launch.
	 */
	int isAnyMsgShown = 0;
	/**
	 * Day value returned by the server for an unregistered install. It stays 0 when the install is
	 * registered or offline, and it keeps its value when the reply is not an integer. A negative
	 * value means the demo has lapsed; 5 or more shows the expiry prompt.
	 */
	int diffInDays = 0;
	/**
	 * Today's counts, filled by AsyncTaskStart.doInBackground: i for life policy holders, g for
	 * holders in PoliciesGICN, p for the uninsured member table. Birth and Anni separate birthdays
	 * from wedding anniversaries. Any count above 0 makes the notice tile visible.
	 */
	int iBirth = 0, iAnni = 0, pBirth = 0, pAnni = 0, gBirth = 0, gAnni = 0;
	int iLapse = 0;
	/**
	 * Set to 1 by AsyncTaskforCheckUpdate when the server's version number is higher. Its
	 * onPostExecute reads it and resets it to 0.
	 */
	long UpdateAvailable = 0;
	Databasehelper Dbhelp = new Databasehelper(HomePage.this);
	CommonFunctions clsFunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass();
	String releaseDate = "";

	SQLiteDatabase dbMain = null;
	Context context;
	int picAvail = 0;

	String EventId = "", EventHeading = "", EventLink = "";

	/**
	 * Static, so it can be reached from other classes. It points at the name field of the calendar
	 * dialog built most recently, in onCreate's calendar tile or in fabClicked.
	 */
	public static EditText editName;
	ArrayList<NotifyAppointmentListItem> listN = new ArrayList<NotifyAppointmentListItem>();
	ArrayList<CalendarDesignListItem> designArray = new ArrayList<CalendarDesignListItem>();
	BottomSheetDialog bottomSheetDialog = null;
	ArrayList<MemberListViewItems> listMembers = new ArrayList<MemberListViewItems>();
	ArrayList<String> notificationList;
	String strDealerName = "", strDealerMobileNo = "", eventsrno = "";
	ProgressDialog pd;
	public static Dialog dialogMember;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		// Lets every operation run on the UI thread. This includes the HTTP calls made in dialog
		// handlers and in onPostExecute methods below. Without it, those calls throw
		// NetworkOnMainThreadException on newer platform levels.
		StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(threadPolicy);

		// editor and prefs point at the same private preferences file. apply() on editor updates
		// what prefs returns in memory straight away, and the event bottom sheet in
		// AsyncTaskforCheckUpdate depends on that.
		editor = getSharedPreferences("ShineTAB", Context.MODE_PRIVATE).edit();
		prefs = getSharedPreferences("ShineTAB", Context.MODE_PRIVATE);

		HttpParams httpParams = client.getParams();
		httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 3000);
		pd = new ProgressDialog(HomePage.this);
		pd.setCancelable(false);
		pd.setMessage(getString(R.string.pleasewait));
		lblcrm = (TextView) findViewById(R.id.lblcrm);
		lblCommAmt = (TextView) findViewById(R.id.lblCommAmount);
		btnSocialMedia = (ImageButton) findViewById(R.id.btnFB);
		layYouTubeTutorials = (LinearLayout) findViewById(R.id.LayoutWhyShineTAB);
		lblYoutubeChannel = (TextView) findViewById(R.id.lblyoutubechannel);

		LayoutUpdate = (LinearLayout) findViewById(R.id.LayoutUpdate);
		LayoutGoodNews = (LinearLayout) findViewById(R.id.LayoutGoodNews);
		LayoutGoodNews.setVisibility(View.GONE);

		lblnews = (TextView) findViewById(R.id.lblNews);
		layBirthAnniNotify = (LinearLayout) findViewById(R.id.LayoutBirthAnniNotify);
		lblBirthAnniNotify = (TextView) findViewById(R.id.lblBirthAnniNotify);
		lblProfile = (TextView) findViewById(R.id.lblProfile);
		imgphoto = (ImageButton) findViewById(R.id.btnImg);
		lblNewVersion = (ImageButton) findViewById(R.id.btnWNew);
		imgDemoORActivated = (ImageButton) findViewById(R.id.btnDemoActive);
		lblPortalLogin = (TextView) findViewById(R.id.lblPortalLogin);
		LayoutAchievers = (LinearLayout) findViewById(R.id.LayoutAchievers);
		btnMyPolicies = (LinearLayout) findViewById(R.id.LayoutMyPolicies);
		lblEvent = (TextView) findViewById(R.id.lblEvent);
		context = HomePage.this;

		// Shows the saved profile photo from the app's private Profile folder only when the file
		// decodes. A missing or unreadable file leaves the layout's default image.
		ContextWrapper cw = new ContextWrapper(getApplicationContext());
		File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
		File mypath = new File(directory, "photo.png");
		Bitmap myBitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
		if (myBitmap != null) {
			imgphoto.setImageBitmap(BitmapFactory.decodeFile(mypath.getAbsolutePath()));
		}
		Calendar ci = Calendar.getInstance();
		int iYearHomeCurrent = ci.get(Calendar.YEAR);
		// Calendar.MONTH is zero based, hence the + 1. Day and month are zero-padded, so curDate
		// has the dd-MM-yyyy form: day 5 of month 3 gives 05-03 followed by the year. curDate is
		// also the value the sbduedate preference is compared against.
		int iMonthHomeCurrent = ci.get(Calendar.MONTH) + 1;
		int iDayHomeCurrent = ci.get(Calendar.DAY_OF_MONTH);
		String day1 = "" + iDayHomeCurrent;
		if (day1.length() == 1)
			day1 = "0" + iDayHomeCurrent;
		String month1 = "" + iMonthHomeCurrent;
		if (month1.length() == 1)
			month1 = "0" + iMonthHomeCurrent;
		curDate = day1 + "-" + month1 + "-" + iYearHomeCurrent;

		// Lapse window (180 to 173 days back) for the revival notification
		Calendar cal0 = Calendar.getInstance();
		// lapseSDate is today minus 180 days, and lapseEDate (below) is today minus 173 days, both
		// as dd-MM-yyyy. The lapse query in AsyncTaskStart counts policies whose FUPDate falls in
		// that 7-day span. The notice text calls these policies lapsing within the next 7 days.
		cal0.add(Calendar.DATE, -180);
		String day = cal0.get(Calendar.DAY_OF_MONTH) + "";
		String sMonth = (cal0.get(Calendar.MONTH) + 1) + "";

		if (day.length() == 1) {
			day = "0" + day;
		}
		if (sMonth.length() == 1) {
			sMonth = "0" + sMonth;
		}
		int year = cal0.get(Calendar.YEAR);
		lapseSDate = day + "-" + sMonth + "-" + year;

		Calendar cal00 = Calendar.getInstance();
		// -(180 - 7) is -173, the later end of the lapse window.
		cal00.add(Calendar.DATE, -(180 - 7));
		String day00 = cal00.get(Calendar.DAY_OF_MONTH) + "";
		String sMonth00;
		sMonth00 = (cal00.get(Calendar.MONTH) + 1) + "";

		if (day00.length() == 1) {
			day00 = "0" + day00;
		}
		if (sMonth00.length() == 1) {
			sMonth00 = "0" + sMonth00;
		}
		int yea00 = cal00.get(Calendar.YEAR);
		lapseEDate = day00 + "-" + sMonth00 + "-" + yea00;
		btnRegister = (LinearLayout) findViewById(R.id.LayoutRegister);
		Laybottom_panel = (LinearLayout) findViewById(R.id.bottom_panel);
		btnNotification = (LinearLayout) findViewById(R.id.LayoutTodoList);
		LinearLayout btnCalendar = (LinearLayout) findViewById(R.id.LayoutSaveLogin);
		LinearLayout btnPortalCreate = (LinearLayout) findViewById(R.id.LayoutPortalCreate);
		LinearLayout layCalendarPdf = (LinearLayout) findViewById(R.id.LayoutCalenderPdf);
		layThisMonthComm = (LinearLayout) findViewById(R.id.LayoutThisMComm);
		layMComm = (LinearLayout) findViewById(R.id.layMComm);

		try {
			// dbMain stays open for the life of the activity. AsyncTaskStart,
			// fnCheckNotifications, GetAppointmentByDate and prcLowMemPhoto all reuse this
			// connection. If the open fails, the exception is swallowed and dbMain stays null.
			dbMain = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			dbMain.execSQL("Update AgencyMaster Set AgencyCode='Others' Where AgencyName='Others'");
			// My Policies is hidden only when both the life and the general policy tables are
			// empty. onResume shows it again once either table has enough rows.
			if (clsFunctions.GETSINGLEDbl(dbMain, "Select Count(*) from Policies") < 1
					&& clsFunctions.GETSINGLEDbl(dbMain, "Select Count(*) from PoliciesGICN") < 1) {
				btnMyPolicies.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.getStackTrace();
		}

		// The update tile opens the store listing through a market URI. If no app handles that
		// URI, the exception is ignored and only the toast remains.
		LayoutUpdate.setOnClickListener(v -> {
			Toast.makeText(HomePage.this, "Click on update button on google play store to download new update of Shine TAB.", Toast.LENGTH_LONG).show();
			final Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse("market://details?id=com.obbemex.shinetab&hl=en"));
			try {
				startActivity(i1);
			} catch (Exception ignored) {

			}
		});

		LayoutGoodNews.setOnClickListener(v -> {
			// The news tile acts only while its text asks for an address update, and then opens
			// the address and birthdate option of FUPUpdate. With any other text the tap does
			// nothing.
			if (lblnews.getText().toString().contains("Please Update Address")) {
				Intent i = new Intent(HomePage.this, FUPUpdate.class);
				i.putExtra("frmName", "AddressDOB");
				i.putExtra("optionname", "option1");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		// Opens the in-app tutorials screen. The channel web page is the fallback when that
		// activity cannot be resolved.
		layYouTubeTutorials.setOnClickListener(v -> {
			try {
				startActivity(new Intent(HomePage.this, YouTubeActivity.class));
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			} catch (ActivityNotFoundException ignored) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?view_as=subscriber"));
				startActivity(intent);
			}
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});
		// The channel label opens the same web page from both branches, so a missing handler
		// throws again from the catch.
		lblYoutubeChannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?view_as=subscriber"));
					startActivity(intent);
				} catch (ActivityNotFoundException ignored) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?view_as=subscriber"));
					startActivity(intent);
				}
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		// Full-screen dialog with two social links, a dial button and a back button. A link tap
		// that no installed app can open is silently ignored.
		btnSocialMedia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(HomePage.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
				dialog.setContentView(R.layout.socialmediaad);
				TextView lblBPage = dialog.findViewById(R.id.lblbpage);
				TextView lblBPragati = dialog.findViewById(R.id.lblbpragati);
				Button btnBack = dialog.findViewById(R.id.btnBack);
				Button btnCall = dialog.findViewById(R.id.btnCall);
				lblBPage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.facebook.com/examplepage"));
							startActivity(intent);
						} catch (ActivityNotFoundException ignored) {

						}
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				});
				lblBPragati.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.facebook.com/groups/ExampleGroup/"));
							startActivity(intent);
						} catch (ActivityNotFoundException ignored) {

						}
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				});
				btnBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				});

				btnCall.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:05550100002"));
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				});

				dialog.show();
			}
		});
		LinearLayout layGIC = (LinearLayout) findViewById(R.id.LayoutGICPolicies);
		layMComm.setOnClickListener(v -> {
			Intent i = new Intent(HomePage.this, ListViewCommon.class);
			i.putExtra("ReportName", "ThisMonthCommission");
			startActivityForResult(i, 0);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});
		// Creates a TABSMS folder, in Downloads on API 29 and later or in the external storage
		// root below that. It then launches the add-on package if installed, or offers its
		// download. The birthday tile and CopyAsyncImages.onPostExecute repeat the same sequence.
		lblPortalLogin.setOnClickListener(v -> {
			try {
				File dir;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
					dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				} else {
					dir = Environment.getExternalStorageDirectory();
				}
				File newDir = new File(dir + "/TABSMS");
				if (!newDir.exists()) {
					newDir.mkdir();
				}
				if (!appInstalledOrNot("com.shinetab.notify")) {
					showDownloadBox("To use this facility click Yes to download add-on app");
				} else {
					Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.shinetab.notify");
					startActivity(LaunchIntent);
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
			}
		});
		// goBack() finishes this activity before the register screen is started, so this screen
		// closes behind it.
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomePage.this, RegisterOptions.class);
				i.putExtra("Type", "L");
				goBack();
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnBackupRest = (LinearLayout) findViewById(R.id.LayoutBackupRestore);
		btnBackupRest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomePage.this, BackupRestore.class);
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		LinearLayout btnPresentation = (LinearLayout) findViewById(R.id.LayoutPresentation);
		btnPresentation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomePage.this, PresentationHome.class);
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		LinearLayout btnServicing = (LinearLayout) findViewById(R.id.LayoutServicing);
		btnServicing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ServicingHome is started on every tap. Before it, the add-on's SB dues screen is
				// opened at most once a day, tracked by storing curDate under sbduedate just
				// before that launch. If the add-on is missing, the download box is shown and no
				// date is stored, so the next tap asks again.
				Intent i = new Intent(HomePage.this, ServicingHome.class);
				// Open the SB dues screen of the add-on app once per day
				if (!prefs.getString("sbduedate", "").equals(curDate)) {
					try {
						if (!appInstalledOrNot("com.shinetab.notify")) {
							showDownloadBox("To use this facility click Yes to download add-on app");
						} else {
							editor.putString("sbduedate", curDate);
							editor.apply();
							Intent intent = new Intent("com.shinetab.notify.SBDUES");
							startActivity(intent);
						}
					} catch (Exception e) {
						// An exception whose message says no activity was found to handle the
						// intent is shown as a request to update the add-on. Any other failure
						// shows its text.
						if (e.getMessage().contains("No Activity found to handle")) {
							Toast.makeText(getApplicationContext(), "Please Update TAB SMS Application", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
						}
					}
				}
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		LinearLayout btnShineCombos = (LinearLayout) findViewById(R.id.LayoutShineCombos);
		btnShineCombos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Combinations need the profile photo. The file is decoded here only to test that
				// it exists and is readable.
				ContextWrapper cw = new ContextWrapper(getApplicationContext());
				File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
				File mypath = new File(directory, "photo.png");
				Bitmap myBitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
				if (myBitmap == null) {
					Toast.makeText(getApplicationContext(), "First give your Photo..\nGo to Utilities-->Change Letterhead.", Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(HomePage.this, ShineCombinationsHome.class);
					startActivityForResult(i, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			}
		});
		LinearLayout btnShareApp = (LinearLayout) findViewById(R.id.LayoutShareApp);
		btnShareApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plain-text share through the system chooser, so the user picks the target app.
				Intent msg = new Intent();
				msg.setAction(Intent.ACTION_SEND);
				msg.putExtra(Intent.EXTRA_TEXT,
						"Hi Friend, I found this powerful complete App for you.\nShine TAB App for Presentation, Servicing, Online Facilities & many more..) Mobile Application for LIC Agents.\n\nAn EASY-AFFORDABLE-EFFECTIVE Solution for YOU. Check Out Now, https://link.example/app");
				msg.setType("text/plain");
				startActivity(Intent.createChooser(msg, "Share via"));
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		// PolicyDetails is the report key ListViewCommon receives in its ReportName extra. The
		// commission tile uses the same pattern with ThisMonthCommission.
		btnMyPolicies.setOnClickListener(v -> {
			Intent i = new Intent(HomePage.this, ListViewCommon.class);
			i.putExtra("ReportName", "PolicyDetails");
			startActivityForResult(i, 0);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});
		layGIC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// General insurance entry shows an explanatory note first. Only its OK button
				// opens the add-policy screen.
				showDialogeGIC();
			}
		});
		LinearLayout btnFamily = (LinearLayout) findViewById(R.id.LayoutFamily);
		btnFamily.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomePage.this, FamilyMasterList.class);
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		LinearLayout btnUtility = (LinearLayout) findViewById(R.id.LayoutUtility);
		btnUtility.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomePage.this, UtilityHome.class);
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		LinearLayout btnDashboard = (LinearLayout) findViewById(R.id.LayoutPolicyStatus);
		btnDashboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomePage.this, PolicyTrackerHome.class);
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		LinearLayout btnExit = (LinearLayout) findViewById(R.id.LayoutExit);
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ask for suggestions on selected days of the month
				int date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
				// On days 3, 7, 15, 22 and 29 of the month, leaving goes through the suggestion
				// dialog first. Every other day goes straight to prcCloseform. onKeyUp applies the
				// same rule to the back key, so both lists of days must stay equal.
				if (date == 3 | date == 7 | date == 15 | date == 22 | date == 29) {
					showIdeaDialogeBox();
				} else {
					prcCloseform();
				}
			}
		});
		LinearLayout LayoutSearchPolicyDetails = (LinearLayout) findViewById(R.id.LayoutSearchPolicyDetails);
		LayoutSearchPolicyDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomePage.this, SearchPolicyDetails.class);
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		LinearLayout btnFB = (LinearLayout) findViewById(R.id.LayoutFacebook);
		btnFB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// getFacebookPageURL returns an app deep link or the web address, so ACTION_VIEW
				// opens the app when it is installed.
				intent.setData(Uri.parse(getFacebookPageURL(HomePage.this)));
				startActivity(intent);
			}
		});
		btnPortalCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomePage.this, CreatePortal.class);
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		layCalendarPdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Calendar PDF dialog. The four designs are rebuilt into the shared
					// designArray each time, in the same order the spinner shows them. The option
					// layout is hidden, and Members opens prcShowMembersList to pick a name into
					// editName.
					Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialogcalendarpdf);
					final Spinner spComplement, spDesign;
					spComplement = (Spinner) dialog.findViewById(R.id.spComplement);
					spDesign = (Spinner) dialog.findViewById(R.id.spDesign);
					editName = (EditText) dialog.findViewById(R.id.editName);
					LinearLayout LayoutOption = (LinearLayout) dialog.findViewById(R.id.LayoutOption);
					Button btnMembers = dialog.findViewById(R.id.btnMembers);
					LayoutOption.setVisibility(View.GONE);
					try {
						designArray.clear();
						designArray.add(new CalendarDesignListItem("cald1", "WHITE"));
						designArray.add(new CalendarDesignListItem("cald2", "WHITE"));
						designArray.add(new CalendarDesignListItem("cald3", "BLACK"));
						designArray.add(new CalendarDesignListItem("cald4", "BLACK"));

						adapterArray = new CalendarDesignAdapter(context, designArray);
						adapterArray.setDropDownViewResource(R.layout.calendardesigntextview);
						spDesign.setAdapter(adapterArray);
					} catch (Exception e) {
						e.printStackTrace();
					}

					ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
					btnBack.setOnClickListener(v1 -> {
						dialog.dismiss();
						((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
					});
					btnMembers.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							prcShowMembersList();
						}
					});
					Button btnOKDialog = (Button) dialog.findViewById(R.id.btnBack);
					btnOKDialog.setOnClickListener(view -> dialog.dismiss());
					Button btnPDF = (Button) dialog.findViewById(R.id.btnPDF);
					btnPDF.setOnClickListener(view -> {
						dialog.dismiss();
						Intent intent = new Intent(context, CalendarPDF.class);
						intent.putExtra("type", "Default");
						intent.putExtra("complement", spComplement.getSelectedItem().toString());
						intent.putExtra("name", editName.getText().toString().trim());
						// getSelectedItemPosition() is 0 to 3 here, matching the four entries
						// added above. srno and color are read from that same index, so adapter
						// order and list order must agree.
						intent.putExtra("srno", designArray.get(spDesign.getSelectedItemPosition()).srno);
						intent.putExtra("color", designArray.get(spDesign.getSelectedItemPosition()).color);
						((Activity) context).startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					});
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btnCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomePage.this, AgencyMasterList.class);
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		btnNotification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The to-do tile first copies missing letterhead images into the database in
					// the background. CopyAsyncImages.onPostExecute then opens the add-on or
					// offers its download.
					new CopyAsyncImages().execute("");
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
				}
			}
		});
		layBirthAnniNotify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					File dir;
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
						dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					} else {
						dir = Environment.getExternalStorageDirectory();
					}
					File newDir = new File(dir + "/TABSMS");
					if (!newDir.exists()) {
						newDir.mkdir();
					}
					if (!appInstalledOrNot("com.shinetab.notify")) {
						showDownloadBox("To use this facility click Yes to download add-on app");
					} else {
						Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.shinetab.notify");
						startActivity(LaunchIntent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		imgphoto.setOnClickListener(v -> {
			Intent i = new Intent(HomePage.this, MyProfile.class);
			startActivityForResult(i, 0);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});
		// Replays the release-notes display from Databasehelper.prcNewVersionFile.
		// AsyncTaskStart.onPostExecute calls the same method after an update.
		lblNewVersion.setOnClickListener(v -> Dbhelp.prcNewVersionFile(HomePage.this));
		LinearLayout layAchiver = (LinearLayout) findViewById(R.id.LayoutAchieverList);
		layAchiver.setOnClickListener(v -> {
			Intent i = new Intent(HomePage.this, AchiverList.class);
			startActivityForResult(i, 0);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});
		lblEvent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomePage.this, UpcomingEvents.class);
				// eventsrno is filled by AsyncTaskforCheckUpdate.onPostExecute. Until then the
				// extra is an empty string.
				intent.putExtra("srno", eventsrno);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout laySaveAsLead = (LinearLayout) findViewById(R.id.LayoutProspect);
		laySaveAsLead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomePage.this, ProspectList.class));
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		LinearLayout btnAppointments = (LinearLayout) findViewById(R.id.LayoutAppointment);
		btnAppointments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// AppointmentInfo's static filter fields are set to All and cleared before each
				// launch, so that screen opens unfiltered.
				AppointmentInfo.Name = "All";
				AppointmentInfo.AppFrom = "All";
				AppointmentInfo.FromWhere = "";
				AppointmentInfo.Query = "";
				startActivity(new Intent(HomePage.this, AppointmentInfo.class));
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		// Channel TAB is created on API 26 and later. SendNotification posts to a different
		// channel that it creates itself.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("TAB", "TAB",
					NotificationManager.IMPORTANCE_DEFAULT);
			NotificationManager notificationManager = (NotificationManager) getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
		try {
			// Subscribes this install to the General messaging topic. Only a failed subscription
			// is reported, as a short toast.
			FirebaseMessaging.getInstance().subscribeToTopic("General")
					.addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(Task<Void> task) {
							String msg = "";
							if (!task.isSuccessful()) {
								msg = "Topic Subscribe Failed";
							}
							if (msg.contains("Failed")) {
								Toast.makeText(HomePage.this, msg, Toast.LENGTH_SHORT).show();
							}
						}
					});
		} catch (Exception e) {
			e.getStackTrace();
		}
		// Remove short numeric member names
		if (clsFunctions.GETSINGLEDbl(dbMain, "Select Count(*) from FamilyMemberMaster Where length(MemberName)<5 and printf(\"%d\", MemberName) = MemberName") > 5) {
			dbMain.execSQL("Delete from FamilyMemberMaster Where length(MemberName)<5 and printf(\"%d\", MemberName) = MemberName");
		}
		// Runs after the member cleanup, so policies whose life-assured key no longer matches any
		// member are removed as well.
		dbMain.execSQL("Delete from Policies Where LA_Primekey not in (Select Primekey from FamilyMemberMaster)");
		AgentName = clsFunctions.GETSINGLEStr(dbMain, "Select UserName from UnlockInfo");
		AgentMobile = clsFunctions.GETSINGLEStr(dbMain, "Select MobileNo from UnlockInfo");
		// checkRegister chooses the licensed or the demo layout. Licensed hides Register, shows
		// the active badge and reveals portal creation for a fixed set of mobile numbers. Demo
		// shows Register and the Achievers tile.
		if (clsFunctions.checkRegister(dbMain)) {
			btnRegister.setVisibility(View.GONE);
			imgDemoORActivated.setBackgroundResource(R.drawable.appactive);
			String strMobile = clsFunctions.GETSINGLEStr(dbMain, "Select MobileNo from UnlockInfo");
			if ((strMobile.contains("5550100001") | (strMobile.contains("5550100002") | strMobile.contains("5550100003")))
					| (strMobile.contains("5550100004"))) {
				btnPortalCreate.setVisibility(View.VISIBLE);
			}
		} else {
			btnRegister.setVisibility(View.VISIBLE);
			LayoutAchievers.setVisibility(View.VISIBLE);
		}
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
		lblPortalLogin.startAnimation(anim);
		// Started last, so every view and dbMain are ready when its onPostExecute updates them.
		new AsyncTaskStart().execute("");
	}

	/**
	 * Loads distinct member names, sorted, into listMembers over a private connection that it
	 * closes, then shows a searchable list dialog. Typing filters through filter() and passes the
	 * result to the adapter. listMembers itself keeps the full list, so deleting text brings
	 * hidden names back.
	 */
	private void prcShowMembersList() {
		// Members Array
		try {
			listMembers.clear();
			SQLiteDatabase dbMain = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			String strQue = "SELECT distinct MemberName FROM FamilyMemberMaster Order by MemberName";
			Cursor cursor = dbMain.rawQuery(strQue, null);
			if (cursor.moveToFirst()) {
				do {
					listMembers.add(new MemberListViewItems(cursor.getString(0)));
				} while (cursor.moveToNext());
			}
			cursor.close();
			dbMain.close();
			// End Members Array

			dialogMember = new Dialog(this.context);
			dialogMember.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogMember.setContentView(R.layout.dialogmembers);
			ImageButton btnBackHeading = (ImageButton) dialogMember.findViewById(R.id.btnBackHeading);
			EditText editTextSearch = (EditText) dialogMember.findViewById(R.id.editTextSearch);
			RecyclerView rvMembers = (RecyclerView) dialogMember.findViewById(R.id.Members_Recycleview);
			rvMembers.setHasFixedSize(true);
			rvMembers.setItemViewCacheSize(20);
			rvMembers.setDrawingCacheEnabled(true);
			rvMembers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			RecyclerView.LayoutManager llm = new GridLayoutManager(this.context, 1);
			rvMembers.setLayoutManager(llm);
			editTextSearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					List<MemberListViewItems> filterList = filter(listMembers, s.toString());
					adapterMembers.setfilter(filterList);
				}
			});

			btnBackHeading.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogMember.dismiss();
				}
			});

			adapterMembers = new MemberAdapter(this.context, listMembers, "HomePage");
			rvMembers.setAdapter(adapterMembers);
			dialogMember.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Search in List
	private List<MemberListViewItems> filter(List<MemberListViewItems> listContacts, String query) {
		// Case-insensitive prefix match: query 'ab' keeps 'Abc' and 'ABD' but not 'Cab'. An empty
		// query keeps every entry, because every string starts with the empty string. Order is
		// kept from listContacts.
		query = query.toLowerCase();
		final List<MemberListViewItems> filteredModeList = new ArrayList<>();
		for (MemberListViewItems model : listContacts) {
			final String text = model.getName().toLowerCase();
			if (text.startsWith(query)) {
				filteredModeList.add(model);
			}
		}
		return filteredModeList;
	}

	/**
	 * Draws the bitmap into a new ARGB_8888 bitmap of the same size through a circular clip, so
	 * pixels outside the circle stay transparent. The centre is the image middle, and the radius
	 * is the smaller of the width and half the height. For the 250 by 250 images from
	 * prcLowMemPhoto that radius is 125, a circle touching all four edges.
	 */
	public static Bitmap GetBitmapClippedCircle(Bitmap bitmap) {

		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		final Path path = new Path();
		path.addCircle(
				width / 2, height / 2,
				Math.min(width, height / 2), Path.Direction.CCW);

		final Canvas canvas = new Canvas(outputBitmap);
		canvas.clipPath(path);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return outputBitmap;
	}

	/**
	 * Reads a file from the app cache folder and joins its lines without separators. A missing or
	 * unreadable file prints a stack trace and gives whatever was read so far, an empty string if
	 * nothing.
	 */
	public String getCache(String filename, Context context) {
		StringBuffer buffer = new StringBuffer();
		try {
			File file = new File(context.getCacheDir(), filename);
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	/**
	 * Overwrites the named cache file with the string's bytes in the platform default charset. An
	 * IOException is printed and otherwise ignored.
	 */
	public void setCache(String filename, String json) {
		try {
			File file = new File(getCacheDir(), filename);
			FileOutputStream stream = new FileOutputStream(file);
			stream.write(json.getBytes());
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Yes checks again whether the add-on package is installed, then launches it, shows install
	 * help for an already downloaded package, or shows the download link. No simply closes the
	 * box, and setCancelable(false) forces one of the two.
	 */
	private void showDownloadBox(final String frmName) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage(frmName);
		builder1.setCancelable(false);
		builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				try {
					dialog.cancel();
					if (appInstalledOrNot("com.shinetab.notify")) {
						Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.shinetab.notify");
						startActivity(LaunchIntent);
					} else {
						File dir;
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
							dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
						} else {
							dir = Environment.getExternalStorageDirectory();
						}
						// A TABSMS.apk file in the chosen folder leads to the install-help dialog.
						// Without that file the download dialog is shown.
						File newDir = new File(dir + "/TABSMS.apk");
						if (newDir.exists()) {
							prcShowInstallDialog();
						} else {
							prcShowDownloadDialog();
						}
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Restore: " + e, Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	/**
	 * Install-help dialog that streams a video as soon as it opens. The play button is hidden
	 * while the video runs, and its handler reloads the same video and restarts it.
	 */
	private void prcShowInstallDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialoginstallappn);
		ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
		Button btnOK = (Button) dialog.findViewById(R.id.btnOk);
		final VideoView vView = (VideoView) dialog.findViewById(R.id.vView);
		final ImageView btnPlay = (ImageView) dialog.findViewById(R.id.btnPlay);

		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(vView);
		vView.setMediaController(mediaController);
		Uri video = Uri.parse("http://group.company.example/Uploads/ShineTAB/TABSMS.mp4");
		vView.setVideoURI(video);
		vView.start();

		btnPlay.setVisibility(View.GONE);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaController mediaController = new MediaController(HomePage.this);
				mediaController.setAnchorView(vView);
				vView.setMediaController(mediaController);
				Uri video = Uri.parse("http://group.company.example/Uploads/ShineTAB/TABSMS.mp4");
				vView.setVideoURI(video);
				vView.start();
				btnPlay.setVisibility(View.GONE);
			}
		});
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Download dialog. OK opens the download page in a browser, with failures ignored. Back and
	 * Not Now only close the dialog.
	 */
	private void prcShowDownloadDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialoginstallapp);
		ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
		Button btnOK = (Button) dialog.findViewById(R.id.btnOk);
		Button btnNotNow = (Button) dialog.findViewById(R.id.btnCancel);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("http://downloads.vendor.example/download.aspx?pid=009"));
					startActivity(i);
				} catch (Exception ignored) {
				}
			}
		});
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnNotNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * True when PackageManager knows the package name. NameNotFoundException is the sole way false
	 * is returned.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Also stores today's zero-padded day and month in the day and month fields, which
	 * AsyncTaskStart.onPostExecute reads right after calling this. Returns 1 when Policies has no
	 * policy numbers, 0 when the TodaysSMS lookup for today's dd/MM/yyyy date gives 0, and 1
	 * otherwise. A 0 makes the bottom panel visible.
	 */
	private int fnCheckNotifications(SQLiteDatabase dbMain) {
		Calendar ci = Calendar.getInstance();
		int iYear = ci.get(Calendar.YEAR);
		int iMonth = ci.get(Calendar.MONTH) + 1;
		int iDay = ci.get(Calendar.DAY_OF_MONTH);
		day = "" + iDay;
		if (day.length() == 1)
			day = "0" + iDay;
		month = "" + iMonth;
		if (month.length() == 1)
			month = "0" + iMonth;
		// Fill Policy Count
		if (clsFunctions.GETSINGLEDbl(dbMain, "Select Count(PolicyNo) from Policies") == 0) {
			return 1;
		}
		if (clsFunctions.GETSINGLEDbl(dbMain,
				"Select SrNo from TodaysSMS Where SendDt='" + day + "/" + month + "/" + iYear + "'") == 0) {
			return 0;
		}
		return 1;
	}

	/**
	 * Returns the facebook group URL to open in the app, or the plain web URL
	 * when the facebook app is not installed.
	 *
	 * @param context required to check the package manager for installed packages
	 * @return the facebook url
	 */
	private String getFacebookPageURL(Context context) {
		PackageManager packageManager = context.getPackageManager();

		// Any installed version of that package resolves to an fb scheme link. A missing package
		// falls back to the web address.
		try {
			int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
			if (versionCode >= 3002850) { // newer versions of fb app
				return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
			} else { // older versions of fb app
				return "fb://groups/" + FACEBOOK_PAGE_ID;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return FACEBOOK_URL; // normal web url
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the default finish does not run. Closing goes
		// through the same day-of-month rule as the Exit tile.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			if (date == 3 | date == 7 | date == 15 | date == 22 | date == 29) {
				showIdeaDialogeBox();
			} else {
				prcCloseform();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Suggestion dialog. Yes reveals the input, while No and Cancel move on to the close
	 * confirmation. The heading greets the UnlockInfo user name, which GetSingleRecordStringss
	 * gives as 0 when it is missing.
	 */
	private void showIdeaDialogeBox() {
		final Dialog dialog = new Dialog(this.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.userideareviewlayout);
		dialog.setCancelable(false);
		TextView lblHeading = dialog.findViewById(R.id.lblHeading);
		final TextView lblMsg = dialog.findViewById(R.id.lblMsg);
		final LinearLayout LayoutButtons = dialog.findViewById(R.id.LayoutButtons);
		final Button btnNo = dialog.findViewById(R.id.btnNo);
		Button btnYes = dialog.findViewById(R.id.btnYes);
		LinearLayout LayoutIdea = dialog.findViewById(R.id.LayoutIdea);
		final EditText txtSuggetion = dialog.findViewById(R.id.txtSuggetion);
		CheckBox chkAddDetails = dialog.findViewById(R.id.chkAddDetails);
		Button btnCancel = dialog.findViewById(R.id.btnCancel);
		Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
		ImageButton btnBackHeading = dialog.findViewById(R.id.btnBackHeading);
		lblHeading.setText("Hey, " + GetSingleRecordStringss("select Username from  UnlockInfo"));
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDialogeBox();
			}
		});
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMsg.setVisibility(View.GONE);
				LayoutButtons.setVisibility(View.GONE);
				LayoutIdea.setVisibility(View.VISIBLE);
			}
		});
		// Checking appends a line with the user's name and mobile from UnlockInfo. Unchecking
		// removes that exact text with replace, so a copy of the line the user has edited stays in
		// the field.
		chkAddDetails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (chkAddDetails.isChecked()) {
					txtSuggetion.setText(txtSuggetion.getText().toString() + "\nName: "
							+ GetSingleRecordStringss("select Username from  UnlockInfo") + " Mobile: "
							+ GetSingleRecordStringss("select MobileNo from  UnlockInfo"));
				} else {
					String additional = txtSuggetion.getText().toString().replace("\nName: "
							+ GetSingleRecordStringss("select Username from  UnlockInfo") + " Mobile: "
							+ GetSingleRecordStringss("select MobileNo from  UnlockInfo"), "");
					txtSuggetion.setText(additional);
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDialogeBox();
			}
		});
		btnSubmit.setOnClickListener(v -> {
			// The suggestion counts as empty when nothing remains after the appended contact line
			// is stripped, so checking the box alone does not allow a submit.
			if (txtSuggetion.getText().toString().replace("\nName: "
					+ GetSingleRecordStringss("select Username from  UnlockInfo") + " Mobile: "
					+ GetSingleRecordStringss("select MobileNo from  UnlockInfo"), "").length() > 0) {
				try {
					String CustomerID = GetSingleRecordStringss("select Customerid from  UnlockInfo");
					Calendar cal = Calendar.getInstance();
					int day = cal.get(Calendar.DAY_OF_MONTH);
					int month = cal.get(Calendar.MONTH) + 1;
					int year = cal.get(Calendar.YEAR);
					String smonth = "" + month;
					String sday = "";
					if (("" + day).length() == 1) {
						sday = "0" + day;
					} else {
						sday = "" + day;
					}
					if (("" + month).length() == 1) {
						smonth = "0" + month;
					}
					String strSuggDate = sday + "-" + smonth + "-" + year;
					getURL = "http://api.company.example/data.ashx?t=6&query=SELECT count(SrNo) FROM CUSTSUGGESTION";
					getURL = getURL.replace(" ", "%20");
					get = new HttpGet(getURL);
					responseGet = client.execute(get);
					resEntityGet = responseGet.getEntity();
					strResponse = EntityUtils.toString(resEntityGet);
					// The new serial number is the server's current row count plus 1. An Error
					// reply counts as 0 and gives 1. Any other non-numeric reply throws into the
					// catch, which only logs and leaves the dialog open.
					long lSrNo = 0;
					if (!strResponse.equals("Error")) {
						lSrNo = Long.parseLong(strResponse);
					}
					lSrNo = lSrNo + 1;
					getURL = "http://api.company.example/data.ashx?t=6&query=INSERT INTO CUSTSUGGESTION(SrNO,SuggDate,Customerid,Product,SuggMsg,IsSeen) VALUES("
							+ lSrNo + ",convert(datetime,'" + strSuggDate + "',103),'" + CustomerID + "','009',N'"
							+ URLEncoder.encode(txtSuggetion.getText().toString().replace("\n", " ").replace("'", "''"), "UTF-8").replace("+", "%20") + "','N')";
					getURL = getURL.replace(" ", "%20");
					get = new HttpGet(getURL);
					responseGet = client.execute(get);
					resEntityGet = responseGet.getEntity();
					strResponse = EntityUtils.toString(resEntityGet);
					if (strResponse.contains("Success")) {
						Toast.makeText(getApplicationContext(), "Thanks for suggesting us.", Toast.LENGTH_SHORT).show();
					}
					// The dialog closes and the close confirmation follows whether or not the
					// reply contained Success; only the thanks toast depends on it.
					dialog.dismiss();
					showDialogeBox();
				} catch (Exception e) {
					Log.e("IDEA", e.getMessage());
				}
			} else {
				Toast.makeText(getApplicationContext(), "Please suggest us some innovation", Toast.LENGTH_SHORT).show();
			}
		});
		dialog.show();
	}

	/**
	 * Exit path. Opening and closing the database first means a failed open throws before any
	 * dialog appears. With a connection, the rate prompt wins when fnCheck4RateUs is true;
	 * otherwise the backup marker rule below applies. Without a connection, the close confirmation
	 * shows directly.
	 */
	private void prcCloseform() {
		int iDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		String dbPath = DB_PATH + DB_NAME;
		SQLiteDatabase dbMain;
		dbMain = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		dbMain.close();
		if (gc.checkNetworkConnection(HomePage.this)) {
			if (clsFunctions.fnCheck4RateUs()) {
				prcShowRateus();
			} else {
				// Offer the cloud backup on the 3rd and 4th of the month
				if (iDate == 3 | iDate == 4) {
					// On the 3rd and 4th, the marker file in the chosen folder decides. With no
					// marker, DoOnlineBackup offers the cloud backup. With a marker, the offer was
					// already answered, and the close confirmation shows.
					File dir;
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
						dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					} else {
						dir = Environment.getExternalStorageDirectory();
					}
					File mFile = new File(dir, ".//shineonbk.fl");

					if (!mFile.exists()) {
						DoOnlineBackup();
					} else {
						showDialogeBox();
					}
				} else {
					File dir;
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
						dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					} else {
						dir = Environment.getExternalStorageDirectory();
					}
					File mFile = new File(dir, ".//shineonbk.fl");

					// On every other day the marker is deleted, so the offer returns on the next
					// 3rd or 4th of a month.
					if (mFile.exists()) {
						mFile.delete();
					}
					showDialogeBox();
				}
			}
		} else {
			showDialogeBox();
		}
	}

	/**
	 * Restore offer raised by AsyncTaskCheckLastBackupDate. Yes opens the restore screen with
	 * Option Restore and finishes this one.
	 */
	private void showMessageBox(final String strMessage) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialogBuilder.setTitle("Restore data from Cloud");

		// Setting Dialog Message
		alertDialogBuilder.setMessage(strMessage);

		alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(HomePage.this, BackupfrommServerVPS.class);
				i.putExtra("Option", "Restore");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				goBack();
			}
		});

		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// No stores OnlineBackUp 0 in SettingsTemp. AsyncTaskforCheckUpdate starts the
				// restore check only when that value is 2, so the check stops. Later leaves the
				// value unchanged, so the question returns on the next launch.
				SQLiteDatabase dbdata = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
						SQLiteDatabase.OPEN_READWRITE);
				ContentValues cv = new ContentValues();
				cv.put("OnlineBackUp", "0");
				dbdata.update("SettingsTemp", cv, null, null);
				dbdata.close();
				dialog.cancel();
			}
		});

		alertDialogBuilder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.cancel();
			}
		});

		// Showing Alert Message
		alertDialogBuilder.show();
	}

	@SuppressWarnings("deprecation")
	private void showDialogeGIC() {
		// Note dialog built with the deprecated single-button setButton. OK opens GICAddPolicies
		// in add mode with an empty policy number.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setMessage(getString(R.string.gicentrynote));
		alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(HomePage.this, GICAddPolicies.class);
				intent.putExtra("Type", "add");
				intent.putExtra("PolNo", "");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});
		alertDialog.show();
	}

	/**
	 * Close confirmation. Yes exports the database, through MediaStore on API 29 and later or by
	 * direct file copy below that, and then finishes this screen. No only closes the prompt.
	 */
	private void showDialogeBox() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialogBuilder.setTitle(getString(R.string.closeapp));

		alertDialogBuilder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
				exportDBQR();
			} else {
				exportDB();
			}
			goBack();
		});

		alertDialogBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		// Showing Alert Message
		alertDialogBuilder.show();
	}

	private void showDialogeBox4PDF() {
		// Sends the user to the store page of a PDF reader. A missing store app is ignored after
		// the dialog closes.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setTitle("Download PDF");

		// Setting Dialog Message
		alertDialogBuilder.setMessage("Download Adobe Acrobat Reader to view PDF Reports.");

		alertDialogBuilder.setPositiveButton("OK", (dialog, which) -> {
			dialog.cancel();
			final Intent i2 = new Intent(Intent.ACTION_VIEW);
			i2.setData(Uri.parse("market://details?id=com.adobe.reader&hl=en"));
			try {
				startActivity(i2);
			} catch (Exception ignored) {
			}
		});

		// Showing Alert Message
		alertDialogBuilder.show();
	}

	/**
	 * strDays comes from diffInDays. A minus sign means lapsed; otherwise it is 8 - diffInDays,
	 * checked with contains. diffInDays 8 gives 0, today; 7 gives 1, tomorrow; 5 gives 3, in next
	 * 3 days.
	 */
	private void showDialogeRegisterNow(String strDays) {
		String SubMessage = "";
		if (strDays.contains("-")) {
			SubMessage = " Lapsed";
		} else {
			if (strDays.contains("0")) {
				SubMessage = " going to lapse Today";
			} else if (strDays.contains("1")) {
				SubMessage = " going to lapse Tomorrow";
			} else {
				SubMessage = " going to lapse in next " + strDays + " days";
			}
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialogBuilder.setTitle("Buy Now");
		// Setting Dialog Message
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setMessage("Your Shine TAB (Demo Version) is" + SubMessage
				+ ".\n\nGet license version for full access to maximize your business.");

		// Once lapsed, the dialog offers Buy and Register, and both finish this screen. Before
		// that it offers Buy or Cancel. setCancelable(false) forces a choice either way.
		if (SubMessage.contains("Lapsed")) {
			alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent(HomePage.this, BuyNow.class);
					startActivityForResult(i, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					HomePage.this.goBack();
					dialog.cancel();
				}
			});
			alertDialogBuilder.setNegativeButton("Register", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent(HomePage.this, RegisterOptions.class);
					i.putExtra("Type", "L");
					startActivityForResult(i, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					dialog.cancel();
					HomePage.this.goBack();
				}
			});
		} else {
			alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent(HomePage.this, BuyNow.class);
					startActivityForResult(i, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					HomePage.this.goBack();
					dialog.cancel();
				}
			});
			alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		}

		// Showing Alert Message
		alertDialogBuilder.show();
	}

	/**
	 * Cloud backup offer. Yes writes the marker file and uploads. No also writes the marker, with
	 * different text, so the offer is not repeated that month. Later writes nothing, so the next
	 * exit on the 3rd or 4th asks again. prcCloseform tests only whether the marker exists, not
	 * its contents.
	 */
	public void DoOnlineBackup() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("BackUp to Cloud");
		// set dialog message
		dialog.setMessage("It's time to backup your database\nSafe your valuable data.");
		dialog.setPositiveButton("Yes", (dialog1, which) -> {
			File dir;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
				dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			} else {
				dir = Environment.getExternalStorageDirectory();
			}
			File mFile = new File(dir, ".//shineonbk.fl");
			try {
				FileWriter out = new FileWriter(mFile);
				out.append("ShineTABOnlineBackupTaken");
				out.flush();out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			uploadFile();

		});
		dialog.setNegativeButton("No", (dialog12, which) -> {
			File dir1;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
				dir1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			} else {
				dir1 = Environment.getExternalStorageDirectory();
			}
			File mFile1 = new File(dir1, ".//shineonbk.fl");
			try {
				FileWriter out = new FileWriter(mFile1);
				out.append("ShineTAB");
				out.flush();out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		dialog.setNeutralButton("Later", (dialog13, which) -> {
		});
		dialog.show();
	}

	public void uploadFile() {
		SQLiteDatabase dbMain = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		// The upload is named after Customerid when that is exactly 10 characters, otherwise after
		// MobileNo, with .txt appended. checkfileExist uses the same rule to look for it on the
		// server, so the two must change together.
		String strFileName = clsFunctions.GETSINGLEStr(dbMain, "Select Customerid From UnlockInfo");
		if (strFileName.length() == 10) {
			strFileName = clsFunctions.GETSINGLEStr(dbMain, "Select Customerid From UnlockInfo");
		} else {
			strFileName = clsFunctions.GETSINGLEStr(dbMain, "Select MobileNo From UnlockInfo");
		}
		strFileName = strFileName + ".txt";
		dbMain.close();
		// The database copy is written before BackuptoServer starts, and then this screen
		// finishes.
		exportfile4Cloud(strFileName);
		Intent i = new Intent(HomePage.this, BackuptoServer.class);
		i.putExtra("Option", "BackUp");
		startActivityForResult(i, 0);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		HomePage.this.goBack();
	}

	/**
	 * Copies the database file byte for byte into Downloads (API 29 and later) or the storage
	 * root, under the given name. Nothing is copied when that folder is not writable, and any
	 * exception only shows a failure toast.
	 */
	private void exportfile4Cloud(String BackUpFileName) {
		try {
			File dir;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
				dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			} else {
				dir = Environment.getExternalStorageDirectory();
			}
			File data = Environment.getDataDirectory();
			if (dir.canWrite()) {
				String currentDBPath = "//data//com.obbemex.shinetab//databases//datafile.sqlite";
				File currentDB = new File(data, currentDBPath);
				String backupDBPath = "/" + BackUpFileName;
				File backupDB = new File(dir, backupDBPath);
				FileChannel src1 = new FileInputStream(currentDB).getChannel();
				FileChannel dst1 = new FileOutputStream(backupDB).getChannel();
				dst1.transferFrom(src1, 0, src1.size());
				src1.close();
				dst1.close();
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Backup Failed!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Contact dialog. Call dials the listed number. WhatsApp opens a chat with it through an smsto
	 * intent limited to that package by setPackage.
	 */
	public void AboutUs() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("Contact Us:");
		// set dialog message
		dialog.setMessage("Example Company" + "\n\n" + "Contact : " + "05550100005" + ", 05550100004." + "\nEmail- "
				+ "contact@company.example");
		dialog.setPositiveButton("Call", (dialog1, which) -> {
			// The number is stored as a contact before dialing when a phone lookup finds no match.
			// The WhatsApp and Pay buttons do the same.
			if (!contactExists(HomePage.this, "05550100005")) {
				addContact("Example Company", "05550100005");
			}
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setData(Uri.parse("tel:05550100005"));
			startActivity(callIntent);
		});
		dialog.setNegativeButton("WhatsApp", (dialog12, which) -> {
			if (!contactExists(HomePage.this, "05550100005")) {
				addContact("Example Company", "05550100005");
			}
			Uri uri = Uri.parse("smsto:5550100005");
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
			sendIntent.setPackage("com.whatsapp");
			startActivity(sendIntent);
		});
		dialog.show();
	}

	/**
	 * Image slider dialog. Its back button finishes the whole activity, not just the dialog.
	 */
	public void prcNewOfferN() {
		Dialog dialog = new Dialog(HomePage.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.imageslider);
		ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.view_pager);
		ImageSliderAdapter adapterView = new ImageSliderAdapter(HomePage.this);
		viewPager.setAdapter(adapterView);
		ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePage.this.finish();
				HomePage.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		dialog.show();
	}

	/**
	 * Greets the first space-separated word of the user name when the name is longer than one
	 * character. Have sets Offers to Y on every Settings row, since the where clause is null. Pay
	 * dials the listed number after saving it as a contact.
	 */
	public void prcNewOffer() {
		final Dialog dialog = new Dialog(HomePage.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.offer);
		TextView lblUser = (TextView) dialog.findViewById(R.id.lblUser);
		TextView lblHave = (TextView) dialog.findViewById(R.id.lblHave);
		TextView lblDetails = (TextView) dialog.findViewById(R.id.lbldetails);
		ImageButton lblPayOnline = (ImageButton) dialog.findViewById(R.id.lblPayOnline);

		SQLiteDatabase dbMain = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		String strUser = clsFunctions.GETSINGLEStr(dbMain, "Select UserName FROM UnlockInfo");
		dbMain.close();
		if (strUser.length() > 1) {
			lblUser.setText("Hello, " + strUser.split(" ")[0] + "!");
		} else {
			lblUser.setText("Hello, New User!");
		}
		lblDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.company.example/Seminars.aspx"));
				startActivity(i);
			}
		});
		lblHave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContentValues cv = new ContentValues();
				cv.put("Offers", "Y");
				SQLiteDatabase dbMain = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
						SQLiteDatabase.OPEN_READWRITE);
				dbMain.update("Settings", cv, null, null);
				dbMain.close();
				dialog.dismiss();
			}
		});
		lblPayOnline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (!contactExists(HomePage.this, "05550100005")) {
						addContact("Example Company", "05550100005");
					}
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:05550100005"));
					startActivity(callIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Uses the legacy Contacts.People provider. It inserts a person row with name and label, then
	 * inserts a mobile number under that row's phones sub-path.
	 */
	private void addContact(String name, String phone) {
		// Add Contact method
		ContentValues values = new ContentValues();
		values.put(Contacts.People.NUMBER, phone);
		values.put(Contacts.People.TYPE, Contacts.People.TYPE_CUSTOM);
		values.put(Contacts.People.LABEL, name);
		values.put(Contacts.People.NAME, name);
		Uri dataUri = getContentResolver().insert(Contacts.People.CONTENT_URI, values);
		Uri updateUri = Uri.withAppendedPath(dataUri, Contacts.People.Phones.CONTENT_DIRECTORY);
		values.clear();
		values.put(Contacts.People.Phones.TYPE, Contacts.People.TYPE_MOBILE);
		values.put(Contacts.People.NUMBER, phone);
		getContentResolver().insert(updateUri, values);
	}

	/**
	 * Looks the number up through PhoneLookup and returns true when any row matches. The cursor is
	 * closed in finally whether or not a row was found.
	 */
	public boolean contactExists(Activity activity, String number) {
		// number is the phone number
		Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER,
				ContactsContract.PhoneLookup.DISPLAY_NAME };
		Cursor cur = activity.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
		try {
			if (cur.moveToFirst()) {
				return true;
			}
		} finally {
			if (cur != null)
				cur.close();
		}
		return false;
	}

	/**
	 * Rewrites each stored member photo in dbMain as a 250 by 250 circle-clipped image. The blob
	 * is decoded, scaled without filtering, clipped and written back by PrimeKey. A failure on one
	 * row is printed and the loop goes on to the next.
	 */
	private void prcLowMemPhoto() {
		try {
			Bitmap bitmap;
			Cursor cursor = dbMain.rawQuery("SELECT MemPhoto,PrimeKey FROM FamilyMemberMaster", null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try {
					if ((cursor.getBlob(cursor.getColumnIndex("MemPhoto")) != null)) {
						bitmap = DbBitmapUtility
								.getImage(cursor.getBlob(cursor.getColumnIndex("MemPhoto")));

						bitmap = Bitmap.createScaledBitmap(bitmap, 250, 250, false);

						bitmap = GetBitmapClippedCircle(bitmap);
						ContentValues cv = new ContentValues();
						cv.put("MemPhoto", DbBitmapUtility.getBytes(bitmap));
						dbMain.update("FamilyMemberMaster", cv, "PrimeKey='" + cursor.getString(cursor
								.getColumnIndex("PrimeKey")) + "'", null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * Path for API 29 and later. Any Downloads entry with the same display name is deleted first,
	 * so a second export on the same day replaces the first. A new entry is then inserted in a
	 * backup subfolder of Downloads. The name ends with %d%m%Y: two-digit day, two-digit month,
	 * four-digit year.
	 */
	private void exportDBQR() {
		try {
			Time now = new Time();
			now.setToNow();
			String timestamp = now.format("%d%m%Y");
			File data = Environment.getDataDirectory();
			String currentDBPath = "//data//com.obbemex.shinetab//databases//datafile.sqlite";
			File currentDB = new File(data, currentDBPath);

			// Opening and closing a channel on the database file makes a missing or unreadable
			// file fail before any MediaStore entry is touched.
			new FileInputStream(currentDB).getChannel().close();

			ContentResolver resolver = getContentResolver();
			resolver.delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI, MediaStore.Downloads.DISPLAY_NAME + "=?", new String[]{"ShineTAB.backup" + timestamp});
			ContentValues values = new ContentValues();
			values.put(MediaStore.Downloads.DISPLAY_NAME, "ShineTAB.backup" + timestamp);
			values.put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis() / 1000);
			values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "ShineTAB_Backup");
			// insert returns null when the entry cannot be created. requireNonNull turns that into
			// an exception, which the catch reports as a failed backup.
			FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)));
			InputStream fileInputStream = new FileInputStream(currentDB);
			// Copies in 2048-byte chunks. read returns -1 at end of file, which ends the loop.
			byte[] buffer = new byte[2048];
			int bytesRead;
			while ((bytesRead = fileInputStream.read(buffer)) != -1) {
				Objects.requireNonNull(fos).write(buffer, 0, bytesRead);
			}
			fileInputStream.close();

			fos.flush();
			fos.close();

			Toast.makeText(getApplicationContext(), "ShineTAB backup taken successfully.", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Backup Failed!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Path below API 29. It copies into a dated file in the backup subfolder, creating the folder
	 * if needed, then prunes that folder with prcDeleteFiles. The prune runs even when the folder
	 * was not writable and nothing was copied.
	 */
	private void exportDB() {
		try {
			Time now = new Time();
			now.setToNow();
			String timestamp = now.format("%d%m%Y");
			File dir;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
				dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			} else {
				dir = Environment.getExternalStorageDirectory();
			}
			File data = Environment.getDataDirectory();
			if (dir.canWrite()) {
				String BackUpFileName = "/ShineTAB_Backup" + "/ShineTAB.backup" + timestamp;
				String currentDBPath = "//data//com.obbemex.shinetab//databases//datafile.sqlite";
				File currentDB = new File(data, currentDBPath);
				String backupDBPath = BackUpFileName;
				File backupDB = new File(dir, backupDBPath);
				backupDB.getParentFile().mkdirs();
				FileChannel src1 = new FileInputStream(currentDB).getChannel();
				FileChannel dst1 = new FileOutputStream(backupDB).getChannel();
				dst1.transferFrom(src1, 0, src1.size());
				src1.close();
				dst1.close();
				Toast.makeText(getApplicationContext(), "On device backup is taken", Toast.LENGTH_LONG).show();

			}
			prcDeleteFiles(new File(dir, "/ShineTAB_Backup").getAbsolutePath());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Backup Failed!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens its own connection, reads the first column of the first row and closes both cursor and
	 * database. It gives 0 when there are no rows or the value is null, so callers can pass count
	 * results straight to Long.parseLong.
	 */
	public String GetSingleRecordStringss(String sQry) {
		SQLiteDatabase dbData = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = dbData.rawQuery(sQry, null);
		int iR = cursor.getCount();
		cursor.moveToFirst();
		String str = (iR >= 1 && cursor.getString(0) != null) ? cursor.getString(0) : "0";
		cursor.close();
		dbData.close();
		return str;
	}

	// Delete backup files older than 7 days
	private void prcDeleteFiles(String strPath) {
		// Today is parsed from dd-MM-yyyy, so it is local midnight. Both times are divided by
		// 86400000 ms into whole days since the epoch. A file goes when the difference exceeds 7:
		// modified 8 days earlier gives 8 and is deleted, while 7 days earlier stays.
		Calendar ci = Calendar.getInstance();
		int iYear = ci.get(Calendar.YEAR);
		int iMonth = ci.get(Calendar.MONTH) + 1;
		int iDay = ci.get(Calendar.DAY_OF_MONTH);
		String sDay = "" + iDay;
		if (sDay.length() == 1)
			sDay = "0" + iDay;
		String sMonth = "" + iMonth;
		if (sMonth.length() == 1)
			sMonth = "0" + iMonth;
		String strToday = sDay + "-" + sMonth + "-" + iYear;
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		try {
			Date dtToday = format.parse(strToday);
			for (File file : new File(strPath).listFiles()) {
				Date dtModified = new Date(file.lastModified());
				if ((int) (dtToday.getTime() / 86400000L - (int) (dtModified.getTime() / 86400000L)) > 7) {
					file.delete();
				}
			}
		} catch (ParseException e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Any RESULT_OK with a data intent is handled as a contact pick. The last path segment of the
	 * returned URI is used as the phone row _id, and the matching number is shown as a toast.
	 * Every request in this class uses request code 0, so requestCode is not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (data != null) {
				String[] selectionArgs = {data.getData().getLastPathSegment()};
				Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, "_id=?", selectionArgs, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						Toast.makeText(getApplicationContext(), number, Toast.LENGTH_SHORT).show();
						Log.d("TestActivity", String.format("The selected phone number is: %s", number));
					}
					cursor.close();
				}
			} else {
				Log.w("TestActivity", "WARNING: Corrupted request response");
			}
		} else if (resultCode == RESULT_CANCELED) {
			Log.i("TestActivity", "Popup canceled by user.");
		} else {
			Log.w("TestActivity", "WARNING: Unknown resultCode");
		}
	}

	/**
	 * Startup task. doInBackground fetches the demo day count and counts today's events from
	 * dbMain into fields. onPostExecute turns those into the notice tile and prompts, and then
	 * chains the other tasks.
	 */
	class AsyncTaskStart extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// The demo day count is requested only for an unregistered install with a network
				// connection, with 500 ms timeouts. A registered or offline install sets
				// diffInDays to 0.
				if (clsFunctions.checkRegister(dbMain) == false & gc.checkNetworkConnection(HomePage.this)) {
					try {
						String InstallDate = "";
						String mystry = "http://api.company.example/events.ashx?t=7&cid="
								+ Dbhelp.getSingleStr(dbMain, "Select MobileNo from UnlockInfo") + "&pcode=009";
						mystry = mystry.replace(" ", "%20");
						HttpGet mystryGet = new HttpGet(mystry);
						BasicHttpParams mystry_httpParams = new BasicHttpParams();
						HttpConnectionParams.setConnectionTimeout(mystry_httpParams, 500);
						HttpConnectionParams.setSoTimeout(mystry_httpParams, 500);
						HttpClient mystryClient = new DefaultHttpClient(mystry_httpParams);
						HttpResponse mystryResponse = mystryClient.execute(mystryGet);
						HttpEntity mystryEntity = mystryResponse.getEntity();
						InstallDate = EntityUtils.toString(mystryEntity);
						diffInDays = Integer.parseInt(InstallDate);
					} catch (Exception e) {
						e.getStackTrace();
					}
				} else {
					diffInDays = 0;
				}

				// The two excluded fixed dates are skipped. The converted curDate is cut to
				// characters 5 to 9; with the yyyy-MM-dd form those fixed dates use, that is
				// MM-dd. The LIKE suffix therefore matches the day and month in any year. The
				// counts are distinct life-assured keys, not policies.
				String mQuery = "Select distinct LA_Primekey From Policies Where LA_Primekey in (Select distinct Primekey From FamilyMemberMaster Where R_DOB!='1890-01-01' And R_DOB!='1900-01-01' And R_DOB like '%" + Dbhelp.ConvertToSQLiteDate(curDate).substring(5, 10) + "')";
				Cursor cursor = dbMain.rawQuery(mQuery, null);
				iBirth = cursor.getCount();
				cursor.close();

				mQuery = "Select distinct LA_Primekey From Policies Where LA_Primekey in (Select distinct Primekey From FamilyMemberMaster Where WeddedOn!='1890-01-01' And WeddedOn!='1900-01-01' And WeddedOn like '%" + Dbhelp.ConvertToSQLiteDate(curDate).substring(5, 10) + "')";
				cursor = dbMain.rawQuery(mQuery, null);
				iAnni = cursor.getCount();
				cursor.close();

				//GIC
				mQuery = "Select distinct GLA_Primekey From PoliciesGICN Where GLA_Primekey in (Select distinct Primekey From FamilyMemberMaster Where R_DOB!='1890-01-01' And R_DOB!='1900-01-01' And R_DOB like '%" + Dbhelp.ConvertToSQLiteDate(curDate).substring(5, 10) + "')";
				cursor = dbMain.rawQuery(mQuery, null);
				gBirth = cursor.getCount();
				cursor.close();

				mQuery = "Select distinct GLA_Primekey From PoliciesGICN Where GLA_Primekey in (Select distinct Primekey From FamilyMemberMaster Where WeddedOn!='1890-01-01' And WeddedOn!='1900-01-01' And WeddedOn like '%" + Dbhelp.ConvertToSQLiteDate(curDate).substring(5, 10) + "')";
				cursor = dbMain.rawQuery(mQuery, null);
				gAnni = cursor.getCount();
				cursor.close();
				//GIC

				curDate.replace("-", "/").substring(0, 5);
				// The uninsured table is matched with the same MM-dd part wrapped in % on both
				// sides, so the value may appear anywhere in cDOB or cMarriageDate.
				mQuery = "SELECT SrNo FROM FamilyMemberMasterUninsured where cDOB like '%" + Dbhelp.ConvertToSQLiteDate(curDate).substring(5, 10) + "%'";
				cursor = dbMain.rawQuery(mQuery, null);
				pBirth = cursor.getCount();
				cursor.close();

				mQuery = "SELECT SrNo FROM FamilyMemberMasterUninsured where cMarriageDate like '%" + Dbhelp.ConvertToSQLiteDate(curDate).substring(5, 10) + "%'";
				cursor = dbMain.rawQuery(mQuery, null);
				pAnni = cursor.getCount();
				cursor.close();

				// Counts distinct policies outside PayMode 5 and outside the listed closed
				// statuses. Each must have FUPDate before DOC plus PPT years, and FUPDate between
				// 180 and 173 days ago.
				mQuery = "Select distinct PolicyNo From Policies Where PayMode Not in ('5') And Status not in ('Policy Lapsed','Lapsed','Lapsed without Surrender Value','Surrendered','Foreclosed','Matured','Surrender Admitted','Death Claim','FP Cheque Dishonour','Death Reported','FULLY PAID-UP','FORECLOSED','POLICY MATURED BY EXPIRY OF ENDOWMENT TERM/TERM ASSURANCE/DEFERMENT PERIOD D.ANNUITY') And FUPDate < date(DOC,'+'|| PPT ||' year') And FUPDate Between '" + Dbhelp.ConvertToSQLiteDate(lapseSDate) + "' And '" + Dbhelp.ConvertToSQLiteDate(lapseEDate) + "'";
				cursor = dbMain.rawQuery(mQuery, null);
				iLapse = cursor.getCount();
				cursor.close();
			} catch (Exception ignored) {
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... text) {
			Log.d("ANDRO_ASYNC", text[0]);
		}

		/**
		 * The order of steps matters. fnCheckNotifications must run before the reminder block
		 * because it fills day and month. isAnyMsgShown set by the demo prompt blocks the
		 * reminders. The update branch at the end either shows release notes or starts
		 * AsyncTaskforCheckUpdate.
		 */
		@Override
		protected void onPostExecute(String result) {
			if (iBirth > 0 || iAnni > 0 || pBirth > 0 || pAnni > 0 || gBirth > 0 || gAnni > 0 || iLapse > 0) {
				layBirthAnniNotify.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
				layBirthAnniNotify.startAnimation(anim);
				// Lines are added in the order lapse, client birthday, client anniversary, general
				// birthday, general anniversary, prospect birthday, prospect anniversary. With
				// iLapse 2 and iBirth 1 the text is the lapse line, a newline, then the client
				// birthday line with count 1.
				String strNotify = "";
				if (iLapse > 0) {
					strNotify = iLapse + " policy(s) lapsation within next 7 days.";
				}
				if (iBirth > 0) {
					if (strNotify.equals("")) {
						strNotify = "Todays Birthday (Client)- " + iBirth;
					} else {
						strNotify = strNotify + "\nTodays Birthday (Client)- " + iBirth;
					}
				}
				if (iAnni > 0) {
					if (strNotify.equals("")) {
						strNotify = strNotify + "Todays Anniversary (Client)- " + iAnni;
					} else {
						strNotify = strNotify + "\nTodays Anniversary (Client)- " + iAnni;
					}
				}
				if (gBirth > 0) {
					if (strNotify.equals("")) {
						strNotify = strNotify + "Todays Birthday (GIC Client)- " + gBirth;
					} else {
						strNotify = strNotify + "\nTodays Birthday (GIC Client)- " + gBirth;
					}
				}
				if (gAnni > 0) {
					if (strNotify.equals("")) {
						strNotify = strNotify + "Todays Anniversary (GIC Client)- " + gAnni;
					} else {
						strNotify = strNotify + "\nTodays Anniversary (GIC Client)- " + gAnni;
					}
				}
				if (pBirth > 0) {
					if (strNotify.equals("")) {
						strNotify = strNotify + "Todays Birthday (Prospect)- " + pBirth;
					} else {
						strNotify = strNotify + "\nTodays Birthday (Prospect)- " + pBirth;
					}
				}
				if (pAnni > 0) {
					if (strNotify.equals("")) {
						strNotify = strNotify + "Todays Anniversary (Prospect)- " + pAnni;
					} else {
						strNotify = strNotify + "\nTodays Anniversary (Prospect)- " + pAnni;
					}
				}
				lblBirthAnniNotify.setText(strNotify);
			}
			// A negative value passes the minus sign on to showDialogeRegisterNow. Values from 5
			// upward pass the days left as 8 minus the value. Values 0 to 4 show no prompt.
			if (diffInDays < 0) {
				isAnyMsgShown = 1;
				showDialogeRegisterNow("" + diffInDays);
			} else if (diffInDays >= 5) {
				isAnyMsgShown = 1;
				showDialogeRegisterNow("" + (8 - diffInDays));
			}
			try {
				// ToadyDate is today as dd/MM/yyyy, the pattern NotifyAppointments uses to compare
				// appointment dates. notificationList is rebuilt here on each run.
				ToadyDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
				notificationList = new ArrayList<>();
				NotificationText = GenerateData();
			} catch (Exception ignored) {
			}
			// A non-empty list posts the system notification and also loads the upcoming
			// appointment sheet through AsyncTaskFillList.
			if (!notificationList.isEmpty()) {
				SendNotification();
				new AsyncTaskFillList().execute("");
			}
			if (fnCheckNotifications(dbMain) == 0) {
				Laybottom_panel.setVisibility(View.VISIBLE);
			}
			// Stale-download reminders run only with a connection, with no prompt shown yet, and
			// with more than one policy.
			if (isAnyMsgShown == 0 & gc.checkNetworkConnection(HomePage.this)) {
				Calendar ci = Calendar.getInstance();
				int iYear = ci.get(Calendar.YEAR);
				int iMonth = ci.get(Calendar.MONTH) + 1;
				int iDay = ci.get(Calendar.DAY_OF_MONTH);
				day = (day.length() == 1 ? "0" : "") + iDay;
				if (month.length() == 1) {
					month = "0" + iMonth;
				} else {
					month = "" + iMonth;
				}
				String strToday = day + "-" + month + "-" + iYear;
				SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
				// Remind about stale backup / DOB / FUP / NB downloads
				if (clsFunctions.GETSINGLEDbl(dbMain, "Select Count(PrimeKey) From Policies") > 1) {
					try {
						Date dtToday = null;
						Cursor cursor = dbMain.rawQuery("SELECT * FROM SettingsDwnld", null);
						cursor.moveToFirst();
						Date dtDOB = null;
						Date dtFUP = null;
						Date dtNB = null;
						Date dtBackup = null;
						while (!cursor.isAfterLast()) {
							try {
								// Columns of SettingsDwnld as used here: 4 is the last backup, 1
								// DOB, 2 FUP and 3 NB downloads. A null among backup, DOB and FUP
								// shows its popup and stops the loop. A null NB date shows its
								// popup and the checks continue.
								if (cursor.getString(4) == null) {
									prcShowPOPUP(dbMain, "Backup");
									break;
								}
								dtToday = format.parse(strToday);
								if (cursor.getString(4) == null) {
									break;
								}
								dtBackup = format.parse(Dbhelp.ConvertToDate(cursor.getString(4)));
								if (cursor.getString(1) == null) {
									prcShowPOPUP(dbMain, "DOB");
									break;
								}
								dtDOB = format.parse(Dbhelp.ConvertToDate(cursor.getString(1)));
								if (cursor.getString(2) == null) {
									prcShowPOPUP(dbMain, "FUP");
									break;
								}
								dtFUP = format.parse(Dbhelp.ConvertToDate(cursor.getString(2)));
								if (cursor.getString(3) == null) {
									prcShowPOPUP(dbMain, "NB");
								} else {
									dtNB = format.parse(Dbhelp.ConvertToDate(cursor.getString(3)));
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
							// Gaps are whole days since the epoch. The first limit crossed shows
							// one popup per row, checked in the order backup over 7 days, DOB over
							// 30, FUP over 15, NB over 28. A date after today also counts, since a
							// negative gap triggers the popup too.
							int iBackupDays = (int) (dtToday.getTime() / 86400000L - (int) (dtBackup.getTime() / 86400000L));
							if (iBackupDays > 7 | iBackupDays < 0) {
								prcShowPOPUP(dbMain, "Backup");
							} else {
								int iDOBDays = (int) (dtToday.getTime() / 86400000L - (int) (dtDOB.getTime() / 86400000L));
								if (iDOBDays > 30 | iDOBDays < 0) {
									prcShowPOPUP(dbMain, "DOB");
								} else {
									int iFUPDays = (int) (dtToday.getTime() / 86400000L - (int) (dtFUP.getTime() / 86400000L));
									if (iFUPDays > 15 | iFUPDays < 0) {
										prcShowPOPUP(dbMain, "FUP");
									} else {
										int iNBDays = (int) (dtToday.getTime() / 86400000L - (int) (dtNB.getTime() / 86400000L));
										if (iNBDays > 28 | iNBDays < 0) {
											prcShowPOPUP(dbMain, "NB");
										}
									}
								}
							}
							cursor.moveToNext();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// FirstPage sets these static flags after an activation or renewal. The congratulation
			// task clears them once its popup is built.
			if (FirstPage.iNewActivate | FirstPage.iRenewal) {
				new AsyncActiveRenewalCongrats().execute();
			}
			// After a new update, the release notes show and the update check is skipped. Photos
			// are shrunk for certain version names, and the automatic restore opens when the
			// database has no life policies below API 30.
			if (Databasehelper.iNewUpdate == 1) {
				isAnyMsgShown = 1;
				Dbhelp.prcNewVersionFile(HomePage.this);
				try {
					if (getPackageManager().getPackageInfo(getPackageName(), 0).versionName.contains("2.00")
							| getPackageManager().getPackageInfo(getPackageName(), 0).versionName.contains("2.01")) {
						prcLowMemPhoto();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (clsFunctions.GETSINGLEDbl(dbMain, "Select Count(*) from Policies") < 1
						&& Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
					Intent intent = new Intent(HomePage.this, BackupRestoreAuto.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			} else {
				new AsyncTaskforCheckUpdate().execute();
			}
		}
	}

	/**
	 * Builds listN from the appointment table in the background. Its onPostExecute shows the
	 * appointment sheet only when at least one item was loaded.
	 */
	class AsyncTaskFillList extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				LoadClient();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... text) {
			Log.d("ANDRO_ASYNC", text[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (listN.size() > 0) {
				showBottomSheetDialog();
			}
		}
	}

	/**
	 * Congratulation popup after activation or renewal. doInBackground looks up the dealer for the
	 * user's division and branch and, when one exists, the dealer's picture. onPostExecute fills
	 * the popup from those fields.
	 */
	class AsyncActiveRenewalCongrats extends AsyncTask<String, String, String> {
		private ProgressDialog dialog;
		int isAllowed = 0;
		int iShowDealer = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(HomePage.this);
			dialog.setMessage(getString(R.string.pleasewait));
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				picAvail = 0;
				String DivisionName = Dbhelp.getSingleStr(dbMain, "select DivisionName from UnlockInfo");
				String BranchNo = Dbhelp.getSingleStr(dbMain, "select BranchNo from UnlockInfo");
				try {
					HttpClient client = new DefaultHttpClient();
					String strURL = ("http://api.company.example/data.ashx?t=14&division=" + DivisionName + "&branch="
							+ BranchNo).replace(" ", "%20");
					String strResult = EntityUtils.toString(client.execute(new HttpGet(strURL)).getEntity());
					// A reply of an empty JSON array means no dealer for this division and branch.
					// Otherwise the first element supplies name and mobile, with literal null text
					// removed, and a second request fetches the picture bytes.
					if (!strResult.equals("[]")) {
						JSONArray dealerArray = new JSONArray(strResult);
						iShowDealer = 1;
						strDealerName = "Name: "
								+ dealerArray.getJSONObject(0).getString("EMPNAME").trim().replace("null", "") + "\nMobile: "
								+ dealerArray.getJSONObject(0).getString("EMPMOBILENO").trim().replace("null", "");
						strDealerMobileNo = dealerArray.getJSONObject(0).getString("EMPMOBILENO").trim()
								.replace("null", "");
						String strPicURL = ("http://api.company.example/data.ashx?t=22&empname="
								+ dealerArray.getJSONObject(0).getString("EMPNAME").trim().replace("null", ""))
								.replace(" ", "%20");
						byte[] bytes = EntityUtils.toByteArray(client.execute(new HttpGet(strPicURL)).getEntity());
						// An empty body leaves picAvail at 0, so the popup hides the picture
						// instead of decoding nothing.
						if (bytes.length != 0) {
							pic = new byte[bytes.length];
							pic = bytes;
							picAvail = 1;
						}
					} else {
						iShowDealer = 0;
					}
				} catch (Exception e) {
					isAllowed = 0;
					e.printStackTrace();
				}
			} catch (Exception e) {
				dialog.dismiss();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... text) {
			Log.d("ANDRO_ASYNC", text[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// The popup is built only while the progress dialog is still up. An outer failure in
			// doInBackground dismisses that dialog, and the popup is then skipped.
			if (dialog.isShowing()) {
				dialog.dismiss();
				final Dialog popup = new Dialog(HomePage.this);
				popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
				popup.setContentView(R.layout.renewalactivationpopup);
				popup.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				popup.setCancelable(false);
				Button btnOkk = (Button) popup.findViewById(R.id.btnOkk);
				TextView lbltype = (TextView) popup.findViewById(R.id.lbltype);
				TextView lblRendate = (TextView) popup.findViewById(R.id.lblRendate);
				TextView lblJoinFB = (TextView) popup.findViewById(R.id.lblJoinFB);
				TextView lblJoinYT = (TextView) popup.findViewById(R.id.lblJoinYT);
				TextView lblJoinTL = (TextView) popup.findViewById(R.id.lblJoinTL);
				TextView lblDealerName = (TextView) popup.findViewById(R.id.lblDealerName);
				TextView lblCall = (TextView) popup.findViewById(R.id.lblCall);
				TextView lblWhatsapp = (TextView) popup.findViewById(R.id.lblWhatsapp);
				LinearLayout LayCall = (LinearLayout) popup.findViewById(R.id.LayCall);
				LinearLayout LayWhatsapp = (LinearLayout) popup.findViewById(R.id.LayWhatsapp);
				ImageView imgDealerPic = (ImageView) popup.findViewById(R.id.imgDealerPic);
				ImageButton btnBackHeading = (ImageButton) popup.findViewById(R.id.btnBackHeading);
				if (iShowDealer == 1) {
					if (picAvail == 1) {
						imgDealerPic.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
					} else {
						imgDealerPic.setVisibility(View.GONE);
					}
					lblDealerName.setText(strDealerName);
					lblCall.setText("(" + strDealerMobileNo + ")");
					lblWhatsapp.setText("(" + strDealerMobileNo + ")");
				} else {
					imgDealerPic.setImageDrawable(getResources().getDrawable(R.drawable.userprofile));
					lblDealerName.setText("Refresh Again");
					lblCall.setText("(Not found)");
					lblWhatsapp.setText("(Not found)");
				}
				if (FirstPage.iNewActivate) {
					lbltype.setText("Shine TAB activation done successfully.");
				} else if (FirstPage.iRenewal) {
					lbltype.setText("Shine TAB renewal done successfully.");
				}
				// Both flags are cleared here, so the popup appears once per activation or
				// renewal.
				FirstPage.iNewActivate = false;
				FirstPage.iRenewal = false;
				String[] renewalParts = Dbhelp.getSingleStr(dbMain, "SELECT RenewalDate FROM UnlockInfo").split("/");
				// RenewalDate is split on / and its first two parts swapped: a stored A/B/C shows
				// as B-A-C. Fewer than three parts throw, and nothing here catches that.
				String strRenDate = renewalParts[1] + "-" + renewalParts[0] + "-" + renewalParts[2];
				lblRendate.setText("Next Renewal Date: " + strRenDate);
				btnBackHeading.setOnClickListener(v -> popup.dismiss());
				lblJoinFB.setOnClickListener(v -> {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(getFacebookPageURL(HomePage.this)));
					startActivity(intent);
				});
				lblJoinYT.setOnClickListener(v -> {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?view_as=subscriber"));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?view_as=subscriber"));
						startActivity(intent);
					}
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				});
				lblJoinTL.setOnClickListener(v -> {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://t.me/joinchat/EXAMPLE_INVITE"));
					startActivity(intent);
				});
				LayCall.setOnClickListener(v -> {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					// The brackets added for display are stripped again, and 0 is put before the
					// digits for dialing. WhatsApp below puts a fixed numeric prefix before them
					// instead.
					intent.setData(Uri.parse("tel:0" + lblCall.getText().toString().replace("(", "").replace(")", "")));
					startActivity(intent);
				});
				LayWhatsapp.setOnClickListener(v -> {
					try {
						String strWhatsapp = "https://wa.me/91" + lblWhatsapp.getText().toString().replace("(", "").replace(")", "");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(strWhatsapp));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
				btnOkk.setOnClickListener(v -> popup.dismiss());
				popup.show();
			}
		}
	}

	/**
	 * Restore check, started from AsyncTaskforCheckUpdate when SettingsTemp.OnlineBackUp is 2. It
	 * keeps the shared progress dialog up while the FTP lookup runs.
	 */
	class AsyncTaskCheckLastBackupDate extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// Things to be done before execution of long running operation. For example
			// showing ProgressDialog
			super.onPreExecute();
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			SQLiteDatabase dbMain;
			try {
				dbMain = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e) {
				e.getStackTrace();
				dbMain = null;
			}
			try {
				// A found file sets isAnyMsgShown, so onPostExecute offers the restore. No file
				// stores OnlineBackUp 0, so this check is not started again.
				if (checkfileExist(dbMain)) {
					isAnyMsgShown = 1;
				} else {
					ContentValues cv = new ContentValues();
					cv.put("OnlineBackUp", "0");
					dbMain.update("SettingsTemp", cv, null, null);
				}
				dbMain.close();
			} catch (Exception ignored) {
				ignored.getStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... text) {
			Log.d("ANDRO_ASYNC", text[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			if (isAnyMsgShown == 1) {
				// FTPLifeDate was set by checkfileExist to the backup's modified date as
				// dd/MM/yyyy.
				showMessageBox("Your online backup on date " + FTPLifeDate + " is available. \nDo you want to restore it?");
			} else {
				try {
					String strMobile = GetSingleRecordStringss("select MobileNo from UnlockInfo");
					// With no restore to offer, the agent registration upload starts unless the
					// count query returns exactly 1. This request runs on the UI thread with the
					// shared client.
					getURL = "http://api.company.example/data.ashx?t=6&query=";
					getURL = getURL + "select Count(*) from SHINETABHPPAGENTS where CLEINTMOBILENO=" + "'"
							+ strMobile + "'";
					getURL = getURL.replace(" ", "%20");
					get = new HttpGet(getURL);
					responseGet = client.execute(get);
					resEntityGet = responseGet.getEntity();
					strResponse = EntityUtils.toString(resEntityGet);
					if (!strResponse.equals("1")) {
						AsyncTaskforClientdtUp asyncClientdtUp = new AsyncTaskforClientdtUp();
						asyncClientdtUp.execute("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs when no new update was flagged. In the background it compares the server version with
	 * the installed one, reads the release date and fetches the current event. onPostExecute
	 * updates the tiles and then starts the restore check or the one-time registration.
	 */
	class AsyncTaskforCheckUpdate extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// Things to be done before execution of long running operation. For example
			// showing ProgressDialog
			super.onPreExecute();
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			if (gc.checkNetworkConnection(HomePage.this)) {
				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 3000);
				try {
					getURL = "http://api.company.example/data.ashx?t=2&id=009";
					getURL = getURL.replace(" ", "%20");
					HttpEntity entity = client.execute(new HttpGet(getURL)).getEntity();
					strResponse = EntityUtils.toString(entity);
					// Drop the second-to-last character of the returned version
					strResponse = strResponse.substring(0, strResponse.length() - 2)
							+ strResponse.substring(strResponse.length() - 1);
					String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
					// Numeric comparison of the two parsed values: 2.05 against an installed 2.04
					// flags an update. A version name that is not a plain number throws into the
					// catch, and the flag stays unset.
					if (Double.parseDouble(strResponse) > Double.parseDouble(versionName)) {
						UpdateAvailable = 1;
					}
					releaseDate = Dbhelp.getSingleStr(dbMain, "Select ReleaseDate From VersionInfo");
					getURL = "http://api.company.example/events.ashx?t=0&ty=1&cid="
							+ clsFunctions.GETSINGLEStr(dbMain, "Select Customerid From UnlockInfo");
					getURL = getURL.replace(" ", "%20");
					HttpEntity entity1 = client.execute(new HttpGet(getURL)).getEntity();
					strResponse = EntityUtils.toString(entity1);
					// A reply counts as an event only when it contains #. Success, an empty string
					// and 0 mean there is no event.
					if (!strResponse.equals("Success") && !strResponse.equals("") && !strResponse.equals("0")
							&& strResponse.contains("#")) {
						strEventText = strResponse;
					}
				} catch (Exception ignored) {
				}
				try {
					String strURL = ("http://api.company.example/events.ashx?t=0&ty=1&cid="
							+ GetSingleRecordStringss("select Customerid from  UnlockInfo")).replace(" ", "%20");
					String strResult = EntityUtils.toString(client.execute(new HttpGet(strURL)).getEntity());
					if (!strResult.equals("Success") && !strResult.equals("") && !strResult.equals("0")
							&& strResult.contains("#")) {
						// Event replies split on #: part 0 is the event number, part 1 the
						// heading, part 2 the link loaded as the thumbnail. Fewer than three parts
						// throw into the catch before anything is stored in prefs.
						String[] xStr = strResult.split("#");
						EventId = xStr[0];
						EventHeading = xStr[1];
						EventLink = xStr[2];
						editor.putString("EventId", EventId);
						editor.putString("EventHeading", EventHeading);
						editor.putString("EventLink", EventLink);
					} else {
						editor.putString("EventId", "");
						editor.putString("EventHeading", "");
						editor.putString("EventLink", "");
					}
					editor.apply();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... text) {
			Log.d("ANDRO_ASYNC", text[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();

			Animation anim;
			anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
			LayoutGoodNews.startAnimation(anim);

			// UpdateAvailable is reset as it is read, so the blinking update tile reflects only
			// this run's check.
			if (UpdateAvailable == 1) {
				UpdateAvailable = 0;
				LayoutUpdate.setVisibility(View.VISIBLE);
				Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
				LayoutUpdate.startAnimation(anim1);
			} else {
				LayoutUpdate.setVisibility(View.GONE);
				LayoutUpdate.clearAnimation();
			}
			if (!releaseDate.equals("")) {
				try {
					releaseDate = releaseDate.replace("/", "-");
					SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
					Date myDate1 = format2.parse(releaseDate);
					long release = myDate1.getTime();

					Date date1 = new Date();
					// Whole days since the release date. 0 to 3 shows the new-version icon unless
					// the blinking portal login label is on screen. 0 to 2 also shows the
					// Achievers tile. A future date gives a negative value and shows neither.
					long diff1 = (date1.getTime() - release);
					diff1 = diff1 / (60 * 60 * 24 * 1000);
					if (diff1 >= 0 && diff1 <= 3 && !lblPortalLogin.isShown()) {
						lblNewVersion.setVisibility(View.VISIBLE);
					}
					if (diff1 >= 0 && diff1 <= 2) {
						LayoutAchievers.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					Log.e("DAYSCOMPARE", e.getMessage());
				}
			}


			if (strEventText.equals("Success") || strEventText.equals("") || strEventText.equals("0") || !strEventText.contains("#")) {
				lblEvent.setVisibility(View.GONE);
				lblEvent.setText("");
				lblEvent.clearAnimation();
			} else {
				// Heading and link come from prefs, written moments earlier by doInBackground with
				// apply(). eventsrno and the event label come from the first request's text.
				showBottomSheetDialog(prefs.getString("EventHeading", ""), prefs.getString("EventLink", ""));
				String xStr[] = strEventText.split("#");
				eventsrno = xStr[0];
				lblEvent.setText(xStr[1]);
				Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
				lblEvent.startAnimation(ani);
			}

			try {
				// OnlineBackUp 2 starts the restore check. Otherwise the one-time agent
				// registration is tried while the isDone preference is 0.
				if (Dbhelp.GetSingleRecordInt(dbMain, "Select OnlineBackUp FROM SettingsTemp") == 2) {
					AsyncTaskCheckLastBackupDate TaskLast = new AsyncTaskCheckLastBackupDate();
					TaskLast.execute("");
				} else if (prefs.getString("isDone", "0").equals("0")) {
					try {
						// Policy count
						String Policy = GetSingleRecordStringss("Select count(*) from Policies");

						String NBP = GetSingleRecordStringss("Select count(TotalPremium) From Policies Where TotalPremium>120000 and status in ('In Force','Fully Paid-up')");

						// fill Golden Ticket
						String GoldenT = GetSingleRecordStringss("Select count(TotalPremium) from Policies Where TotalPremium>10000 and PayMode=3 and status in ('In Force','Fully Paid-up')");
						// fill Golden Sum Assured
						String GoldenS = GetSingleRecordStringss("Select count(SA) from Policies Where SA>1000000 and status in ('In Force','Fully Paid-up')");
						// The agent qualifies with at least 3000 policies, or at least 30 in-force
						// policies above the two premium limits together, or at least 50 in-force
						// policies above the sum assured limit. For example 40 policies over both
						// limits and 5000 policies in total both qualify.
						if ((Long.parseLong(Policy) >= 3000) || ((Long.parseLong(NBP) + (Long.parseLong(GoldenT))) >= 30)
								|| ((Long.parseLong(GoldenS) >= 50))) {
							String MobileNo = GetSingleRecordStringss("select MobileNo from UnlockInfo");
							getURL = "http://api.company.example/data.ashx?t=6&query=select Count(*) from SHINETABHPPAGENTS where CLIENTMOBILENO='"
									+ MobileNo + "'";
							getURL = getURL.replace(" ", "%20");
							get = new HttpGet(getURL);
							responseGet = client.execute(get);
							resEntityGet = responseGet.getEntity();
							strResponse = EntityUtils.toString(resEntityGet);
							// A count below 1 starts the upload. A count of 1 or more sets isDone,
							// so the lookup is not repeated. A non-numeric reply throws and leaves
							// isDone at 0.
							if (Integer.parseInt(strResponse) < 1) {
								AsyncTaskforClientdtUp asyncClientdtUp = new AsyncTaskforClientdtUp();
								asyncClientdtUp.execute("");
							} else if (Integer.parseInt(strResponse) >= 1) {
								editor.putString("isDone", "1");
								editor.apply();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Uploads the agent's profile to the server when the policy thresholds are met, and then sets
	 * isDone so the upload is not repeated.
	 */
	class AsyncTaskforClientdtUp extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// Things to be done before execution of long running operation. For example
			// showing ProgressDialog
			super.onPreExecute();
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Policy count
				String Policy = GetSingleRecordStringss("select count(*) from Policies");

				String NBP = GetSingleRecordStringss("Select count(TotalPremium) From Policies Where TotalPremium>120000");

				// fill Golden Ticket
				String GoldenT = GetSingleRecordStringss("Select count(TotalPremium) from Policies "
						+ "Where TotalPremium>10000 and Paymode=3");
				// fill Golden Sum Assured
				String GoldenS = GetSingleRecordStringss("Select count(SA) from Policies "
						+ "Where SA>1000000 and status in ('In Force','Fully Paid-up')");

				// Nothing is sent when all three thresholds are missed. These counts omit the
				// status filter on the two premium queries that AsyncTaskforCheckUpdate applies.
				if (Long.parseLong(Policy) < 3000 && Long.parseLong(NBP) + Long.parseLong(GoldenT) < 30
						&& Long.parseLong(GoldenS) < 50) {
					Log.d("TAB", "NO ENTRY");
				} else {
					String CustomerID = GetSingleRecordStringss("select CustomerId from UnlockInfo");
					String Name = GetSingleRecordStringss("select UserName from UnlockInfo");
					String MobileNo = GetSingleRecordStringss("select MobileNo from UnlockInfo");
					String BranchNo = GetSingleRecordStringss("select BranchNo from UnlockInfo");
					String DivisionName = GetSingleRecordStringss("select DivisionName from UnlockInfo");

					BasicHttpParams httpParams = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParams, 2000);
					HttpConnectionParams.setSoTimeout(httpParams, 2000);
					HttpClient client = new DefaultHttpClient(httpParams);
					// Two GET requests with 2000 ms timeouts on the first: customer id and mobile,
					// then the full profile. Spaces become %20. isDone becomes 1 only after both
					// return without an exception.
					String getURL = ("http://api.company.example/events.ashx?t=5&cid=" + CustomerID
							+ "&mobile=" + MobileNo).replace(" ", "%20");
					EntityUtils.toString(client.execute(new HttpGet(getURL)).getEntity());
					HttpClient client1 = new DefaultHttpClient();
					getURL = ("http://api.company.example/events.ashx?t=6&cid=" + CustomerID
							+ "&mobile=" + MobileNo
							+ "&name=" + Name + "&branch=" + BranchNo + "&division="
							+ DivisionName).replace(" ", "%20");
					EntityUtils.toString(client1.execute(new HttpGet(getURL)).getEntity());
					editor.putString("isDone", "1");
					editor.apply();
					Log.d("TAB", "ENTRY");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... text) {
			Log.d("ANDRO_ASYNC", text[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
		}
	}

	/**
	 * Copies missing letterhead images into the database in the background, and then opens the
	 * add-on app or offers its download.
	 */
	class CopyAsyncImages extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// Things to be done before execution of long running operation. For example
			// showing ProgressDialog
			super.onPreExecute();
			pd.setMessage(getString(R.string.pleasewait));
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Copy missing letterhead images from the profile folder into the database
			try {
				String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
				SQLiteDatabase dbMain = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
				Cursor cursor = dbMain.rawQuery("Select * from LetterHead", null);
				int iR = cursor.getCount();
				cursor.moveToFirst();
				if (iR >= 1) {
					File mypath;
					ContextWrapper cw = new ContextWrapper(getApplicationContext());
					File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
					// Columns 9 to 12 of the first LetterHead row hold four images. Each one that
					// is null is filled from the matching file in the Profile folder, when that
					// file decodes. Nothing happens when LetterHead has no rows.
					if (cursor.getBlob(9) == null) {
						mypath = new File(directory, "sphoto.png");
						Bitmap myBitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
						if (myBitmap != null) {
							DbBitmapUtility.Update_Image(dbMain, "sProfile", myBitmap);
						}
					}
					if (cursor.getBlob(10) == null) {
						mypath = new File(directory, "photo.png");
						Bitmap myBitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
						if (myBitmap != null) {
							DbBitmapUtility.Update_Image(dbMain, "cProfile", myBitmap);
						}
					}
					if (cursor.getBlob(11) == null) {
						mypath = new File(directory, "slgo.png");
						Bitmap myBitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
						if (myBitmap != null) {
							DbBitmapUtility.Update_Image(dbMain, "sLogo", myBitmap);
						}
					}
					if (cursor.getBlob(12) == null) {
						mypath = new File(directory, "lgo.png");
						Bitmap myBitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
						if (myBitmap != null) {
							DbBitmapUtility.Update_Image(dbMain, "cLogo", myBitmap);
						}
					}
				}
				dbMain.close();
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... text) {
			Log.d("ANDRO_ASYNC", text[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			File dir;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
				dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			} else {
				dir = Environment.getExternalStorageDirectory();
			}
			File newDir = new File(dir + "/TABSMS");
			if (!newDir.exists()) {
				newDir.mkdir();
			}
			if (!appInstalledOrNot("com.shinetab.notify")) {
				showDownloadBox("To use this facility click Yes to download add-on app");
			} else {
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.shinetab.notify");
				startActivity(LaunchIntent);
			}
		}
	}

	/**
	 * Deletes every entry in the app's data folder, the parent of the cache folder, except lib,
	 * and logs each name.
	 */
	public void clearApplicationData() {
		File cache = this.getCacheDir();
		File appDir = new File(cache.getParent());
		if (appDir.exists()) {
			String[] children = appDir.list();
			for (String s : children) {
				if (!s.equals("lib")) {
					deleteDir(new File(appDir, s));
					Log.i("EEEEEERRRRRROOOOOOORRRR", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
				}
			}
		}
	}

	/**
	 * Recursive delete. A directory is removed only after all its children, and the first child
	 * that fails stops the walk with false. A null argument or a path that is neither file nor
	 * directory gives false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}

	/**
	 * Reminder popup for one stale item. strSubject chooses the title and message, and the action
	 * button opens the matching update or backup screen. Not Now and the close button only
	 * dismiss.
	 */
	private void prcShowPOPUP(SQLiteDatabase dbData, final String strSubject) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.homepopup);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		ImageButton btnClose = dialog.findViewById(R.id.btnBackHeading);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView lblUpdateName = dialog.findViewById(R.id.lblUpdateName);
		TextView lblText = dialog.findViewById(R.id.lblText);
		Typeface face;
		// DOB sets its title in a separate if. The else-if chain below matches none of the other
		// subjects for DOB, so that title stays.
		if (strSubject.contains("DOB")) {
			lblUpdateName.setText("Birthdate Update");
		}
		if (strSubject.contains("FUP")) {
			lblUpdateName.setText("FUP Update");
		} else if (strSubject.contains("NB")) {
			lblUpdateName.setText("NB Update");
		} else if (strSubject.contains("Backup")) {
			lblUpdateName.setText("Backup Time");
			// With a Hindi locale from LocaleHelper, the backup message uses a bundled font asset
			// at size 22. Other locales get the English sentence.
			if (LocaleHelper.getLanguage(context).contains("hi")) {
				face = Typeface.createFromAsset(getAssets(),
						"fonts/KIRAN.TTF");
				lblText.setText("e^pa kxa ba^kxApa laonaa jar}rI hO ABaI,\nzIkx baTna pao iklakx kxroM");
				lblText.setTypeface(face, Typeface.NORMAL);
				lblText.setTextSize(22);
			} else {
				lblText.setText(
						"It's time to take 'Backup to cloud' for safe data, It's necessary, do it now.");
			}
		}
		Button btnOkay = dialog.findViewById(R.id.btnNotNow);
		btnOkay.setOnClickListener(v -> dialog.dismiss());
		Button btnCancel = dialog.findViewById(R.id.btnRateNow);
		// FUP offers two update options through a nested dialog. DOB opens the address and
		// birthdate option, NB opens NBDownload and Backup opens BackupRestore. The reminder popup
		// is dismissed afterwards in each case.
		btnCancel.setOnClickListener(v -> {
			if (strSubject.contains("DOB")) {
				Intent i = new Intent(HomePage.this, FUPUpdate.class);
				i.putExtra("frmName", "AddressDOB");
				i.putExtra("optionname", "option1");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			} else if (strSubject.contains("FUP")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				alertDialogBuilder.setTitle("FUP Update");
				// Setting Dialog Message
				alertDialogBuilder.setMessage("Try any or both");
				alertDialogBuilder.setNegativeButton("Option 1", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent i = new Intent(HomePage.this, FUPUpdate.class);
						i.putExtra("frmName", "FUP");
						i.putExtra("optionname", "option1");
						startActivityForResult(i, 0);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				});
				alertDialogBuilder.setPositiveButton("Option 2", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent i = new Intent(HomePage.this, FUPUpdate.class);
						i.putExtra("frmName", "FUP");
						i.putExtra("optionname", "option2");
						startActivityForResult(i, 0);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				});
				// Showing Alert Message
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else if (strSubject.contains("NB")) {
				Intent i = new Intent(HomePage.this, NBDownload.class);
				i.putExtra("frmName", "NB");
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			} else if (strSubject.contains("Backup")) {
				Intent i = new Intent(HomePage.this, BackupRestore.class);
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
			dialog.dismiss();
		});
		dialog.show();
	}

	/**
	 * Rate prompt. The close button and Not Now finish the screen, and Not Now also resets
	 * CommonFunctions.i4RateUs to 0. Rate Now records the rating and opens the store.
	 */
	private void prcShowRateus() {
		final Dialog dialog = new Dialog(HomePage.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rateus);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		ImageButton btnClose = dialog.findViewById(R.id.btnBackHeading);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePage.this.goBack();
			}
		});
		Button btnOkay = dialog.findViewById(R.id.btnNotNow);
		btnOkay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.i4RateUs = 0;
				HomePage.this.goBack();
			}
		});
		Button btnCancel = dialog.findViewById(R.id.btnRateNow);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase dbdata = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
						SQLiteDatabase.OPEN_READWRITE);
				// RateUs is set to 1 on the existing Settingstemp rows. If the table is empty, a
				// row is inserted with RateUs 1 and the other two flags at 0.
				Cursor mCursor = dbdata.rawQuery("Select RateUs from Settingstemp", null);
				if (mCursor.getCount() > 0) {
					ContentValues cv = new ContentValues();
					cv.put("RateUs", "1");
					dbdata.update("Settingstemp", cv, null, null);
				} else {
					ContentValues cv = new ContentValues();
					cv.put("RateUs", "1");
					cv.put("OnlineBackUp", "0");
					cv.put("Advertise", "0");
					dbdata.insert("Settingstemp", null, cv);
				}
				mCursor.close();
				dbdata.close();
				String MarketUrl = "https://play.google.com/store/apps/details?id=";
				try {
					// The market URI is used when the store app is installed. Otherwise the web
					// store link opens in a browser.
					String packageName = "com.android.vending";
					HomePage.this.getPackageManager().getPackageInfo(packageName, 0);
					MarketUrl = "market://details?id=";
				} catch (final PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(MarketUrl + HomePage.this.getPackageName())));
				HomePage.this.goBack();
			}
		});
		dialog.show();
	}

	/**
	 * Refreshes the tiles that depend on data changed in other screens. It opens and closes its
	 * own connection, leaving dbMain untouched.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			SQLiteDatabase dbMain;
			dbMain = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			if (Dbhelp.GetSingleRecordInt(dbMain, "Select ShComm FROM SettingsComm") == 1) {
				layThisMonthComm.setVisibility(View.VISIBLE);
				String str = Dbhelp.getSingleStr(dbMain, "Select CommTotal FROM SettingsComm");
				if (str.length() > 2) {
					Calendar rightNow = Calendar.getInstance();
					// On day 1 of the month the tile shows CLICK ME instead of an amount. It does
					// the same when CommTotal has 2 characters or fewer. Otherwise the amount
					// shows with commas and a rupee sign.
					if (rightNow.get(Calendar.DAY_OF_MONTH) == 1) {
						lblCommAmt.setText("CLICK ME");
					} else {
						lblCommAmt.setText("\u20B9 " + clsFunctions.fnIntwithComma(Dbhelp.getSingleStr(dbMain, "Select CommTotal FROM SettingsComm")) + "/-");
					}
				} else {
					lblCommAmt.setText("CLICK ME");
				}
			} else {
				layThisMonthComm.setVisibility(View.GONE);
			}
			// My Policies appears with more than one life policy or any general policy.
			if ((clsFunctions.GETSINGLEDbl(dbMain, "Select Count(*) from Policies") > 1) | ((clsFunctions.GETSINGLEDbl(dbMain, "Select Count(*) from PoliciesGICN") > 0))) {
				btnMyPolicies.setVisibility(View.VISIBLE);
			}
			dbMain.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void goBack() {
		this.finish();
	}

	/**
	 * Event bottom sheet. Glide loads the thumbnail from strURL, and an empty link hides the
	 * image. Tapping the heading or the image opens UpcomingEvents with eventsrno, which is set by
	 * the time a tap can happen.
	 */
	private void showBottomSheetDialog(String strEventHeading, String strURL) {
		bottomSheetDialog = new BottomSheetDialog(this);
		bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		bottomSheetDialog.setContentView(R.layout.bottom_upcomingevent);
		bottomSheetDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

		ImageButton btnBackHeading = bottomSheetDialog.findViewById(R.id.btnClose);
		TextView lblEventHeading = bottomSheetDialog.findViewById(R.id.lblEventHeading);
		ImageView imgEventThumbnail = bottomSheetDialog.findViewById(R.id.imgEventThumbnail);

		lblEventHeading.setText(strEventHeading);
		if (!strURL.equals("")) {
			Glide.with(this).load(strURL).into(imgEventThumbnail);
		} else {
			imgEventThumbnail.setVisibility(View.GONE);
		}
		btnBackHeading.setOnClickListener(v -> {
			bottomSheetDialog.dismiss();
		});
		lblEventHeading.setOnClickListener(v -> {
			bottomSheetDialog.dismiss();
			Intent intent = new Intent(HomePage.this, UpcomingEvents.class);
			intent.putExtra("srno", eventsrno);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});
		imgEventThumbnail.setOnClickListener(v -> {
			bottomSheetDialog.dismiss();
			Intent intent = new Intent(HomePage.this, UpcomingEvents.class);
			intent.putExtra("srno", eventsrno);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});
		bottomSheetDialog.show();
	}

	/**
	 * Logs in to the backup FTP server, lists the backup folder and reports whether a file named
	 * by the same rule as uploadFile is there. When it is, FTPLifeDate gets its modified date. Any
	 * connection or listing failure gives false.
	 */
	public boolean checkfileExist(SQLiteDatabase dbMain) {
		String strFileName = Dbhelp.getSingleStr(dbMain, "Select Customerid From UnlockInfo");
		if (strFileName.length() == 10) {
			strFileName = Dbhelp.getSingleStr(dbMain, "Select Customerid From UnlockInfo");
		} else {
			strFileName = Dbhelp.getSingleStr(dbMain, "Select MobileNo From UnlockInfo");
		}
		strFileName = strFileName + ".txt";
		boolean isThere = false;
		FTPClient client = new FTPClient();
		try {
			client.connect("ftp.company.example", 21);
			client.login("FTP_USER", "FTP_PASSWORD");
			String remoteDirectory = "/iShineGRO/ShineTABBackup/"; // the directory holding the backups on the ftp server
			client.setType(FTPClient.TYPE_BINARY);
			client.changeDirectory(remoteDirectory);

			String[] files = client.listNames();
			if (Arrays.asList(files).contains(strFileName)) {

				java.util.Date date = client.modifiedDate(remoteDirectory + strFileName);
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				FTPLifeDate = sdf.format(date);
			}
			isThere = Arrays.asList(files).contains(strFileName);
			return isThere;
		} catch (Exception e) {
			return isThere;
		}
	}

	/**
	 * Fills notificationList through NotifyAppointments and joins the entries as numbered items,
	 * so two types A and B become "1. A 2. B ".
	 */
	private String GenerateData() {
		String msg = "";
		NotifyAppointments();
		for (int i = 0; i < notificationList.size(); i++) {
			msg += (i + 1) + ". " + notificationList.get(i) + " ";
		}
		return msg;
	}

	/**
	 * Chooses today's appointments for the notification. With the one-day flag, an appointment
	 * matches on its date or the day before. With the two-day flag, it matches on its date or two
	 * days before, not the day between. With neither flag, it matches on any date not before
	 * today. A date that fails to parse is logged and skipped.
	 */
	private void NotifyAppointments() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		try {
			JSONArray clientArray = new JSONArray(GetAppointmentByDate());
			for (int i = 0; i < clientArray.length(); i++) {
				JSONObject client = (JSONObject) clientArray.get(i);
				if (client.getString("RemindOneDayBefore").equals("Y")) {
					String myDate = client.getString("AppDate");
					DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
					Calendar c = Calendar.getInstance();
					try {
						c.setTime(df.parse(myDate));
						c.add(Calendar.DATE, -1);
						String myNewDate = df.format(c.getTime());
						try {
							if (ToadyDate.equals(myNewDate) || ToadyDate.equals(myDate)) {
								notificationList.add(client.getString("AppType"));
							}
						} catch (Exception e) {
							Log.i("TAG", "EXCEPTION: " + e.toString());
						}
					} catch (Exception e) {
						Log.i("TAG", "EXCEPTION: " + e.toString());
					}
				} else if (client.getString("RemindTwoDayBefore").equals("Y")) {
					String myDate = client.getString("AppDate");
					DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
					Calendar c = Calendar.getInstance();
					try {
						c.setTime(df.parse(myDate));
						c.add(Calendar.DATE, -2);
						String myNewDate = df.format(c.getTime());
						try {
							if (ToadyDate.equals(myNewDate) || ToadyDate.equals(myDate)) {
								notificationList.add(client.getString("AppType"));
							}
						} catch (Exception e) {
							Log.i("TAG", "EXCEPTION: " + e.toString());
						}
					} catch (Exception e) {
						Log.i("TAG", "EXCEPTION: " + e.toString());
					}
				} else {
					try {
						if (simpleDateFormat.parse(ToadyDate).after(simpleDateFormat.parse(client.getString("AppDate")))) {
						} else {
							notificationList.add(client.getString("AppType"));
						}
					} catch (Exception e) {
						Log.i("TAG", "EXCEPTION: " + e.toString());
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads pending, postponed and follow-up appointments from dbMain, ordered by date and time.
	 * Fixed column positions (0 to 9, 12, 13 and 16 to 19) go into maps under key names, returned
	 * as a Gson JSON array string. An empty result gives [].
	 */
	public String GetAppointmentByDate() {
		List<HashMap<String, String>> appointmentList = new ArrayList<HashMap<String, String>>();
		Cursor clientCursor;
		clientCursor = dbMain.rawQuery("SELECT * FROM AppointmentsMaster WHERE Status in ('Pending','Postpone','Followup') ORDER BY AppointmentsMaster.AppDate, AppointmentsMaster.AppTime", null);
		if (clientCursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("PrimeKey", clientCursor.getString(0));
				map.put("Name", clientCursor.getString(1));
				map.put("Mobile", clientCursor.getString(2));
				map.put("Email", clientCursor.getString(3));
				map.put("Address", clientCursor.getString(4));
				map.put("City", clientCursor.getString(5));
				map.put("District", clientCursor.getString(6));
				map.put("State", clientCursor.getString(7));
				map.put("Pincode", clientCursor.getString(8));
				map.put("AppType", clientCursor.getString(9));
				map.put("AppDate", clientCursor.getString(12));
				map.put("AppTime", clientCursor.getString(13));
				map.put("RemindOneDayBefore", clientCursor.getString(16));
				map.put("RemindTwoDayBefore", clientCursor.getString(17));
				map.put("Status", clientCursor.getString(18));
				map.put("AppFrom", clientCursor.getString(19));
				appointmentList.add(map);
			} while (clientCursor.moveToNext());
		}
		return new GsonBuilder().create().toJson(appointmentList);
	}


	/**
	 * Posts a single appointment alert whose text is NotificationText. On API 26 and later it
	 * first creates its channel with lights and a vibration pattern.
	 */
	private void SendNotification() {
		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "softechcorporation")
				.setSmallIcon(R.drawable.app)
				.setContentTitle("Appointment Alert")
				.setContentText(NotificationText)
				.setSound(defaultSoundUri)
				.setAutoCancel(true);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		int NOTIFICATION_CHANNEL_ID = 0;

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel("softechcorporation", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

			// Configure the notification channel.
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.YELLOW);
			notificationChannel.setVibrationPattern(new long[] { 100, 200, 300, 400, 500, 400, 300, 200, 400 });

			notificationManager.createNotificationChannel(notificationChannel);
		}
		// The fixed id 0 makes each call replace the previous appointment notification instead of
		// adding another.
		notificationManager.notify(NOTIFICATION_CHANNEL_ID, notificationBuilder.build());

	}

	/**
	 * Rebuilds listN from the appointment JSON. getInt parses the PrimeKey string into a number.
	 * optString gives an empty string for keys that GetAppointmentByDate does not put, such as
	 * AppointmentAt and RemindOnDate.
	 */
	private void LoadClient() {
		try {
			JSONArray clientArray = new JSONArray(GetAppointmentByDate());
			listN.clear();
			for (int i = 0; i < clientArray.length(); i++) {
				JSONObject client = (JSONObject) clientArray.get(i);
				NotifyAppointmentListItem item;
				listN.add(item = new NotifyAppointmentListItem(client.getInt("PrimeKey"), client.optString("Name"),
						client.optString("Mobile"), client.optString("Email"), client.optString("AppointmentAt"),
						client.optString("City"), client.optString("District"), client.optString("State"),
						client.optString("Pincode"), client.optString("AppType"), client.optString("AppDate"),
						client.optString("AppTime"), client.optString("RemindOnDate"),
						client.optString("RemindOneDayBefore"), client.optString("RemindTwoDayBefore"),
						client.optString("Status"), client.optString("AppFrom")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appointment bottom sheet, listing listN in a vertical RecyclerView through
	 * NotifyAppointmentAdapter.
	 */
	private void showBottomSheetDialog() {
		bottomSheetDialog = new BottomSheetDialog(this);

		bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		bottomSheetDialog.setContentView(R.layout.bottom_upcomingappointment);

		bottomSheetDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

		ImageButton btnBackHeading = bottomSheetDialog.findViewById(R.id.btnClose);

		// Installs a VM policy with no checks enabled, replacing any earlier one for the process.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		recyclerView = (RecyclerView) bottomSheetDialog.findViewById(R.id.AppoimentList);
		recyclerView.setHasFixedSize(true);

		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new NotifyAppointmentAdapter(this, listN);
		recyclerView.setAdapter(adapter);

		btnBackHeading.setOnClickListener(v -> {
			bottomSheetDialog.dismiss();
		});
		bottomSheetDialog.show();
	}

	/**
	 * Passes the base context through LocaleHelper.onAttach before attaching it. prcShowPOPUP
	 * later reads LocaleHelper.getLanguage to choose its message.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	/**
	 * Public with a single View parameter, the signature layout onClick attributes require. It
	 * shows an options dialog with policy status, revival, two saved-quotation categories and the
	 * calendar PDF dialog.
	 */
	public void fabClicked(View view) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.homepage_new_options);

		RelativeLayout LayPolicyStatus = (RelativeLayout) dialog.findViewById(R.id.LayPolicyStatusNew);
		RelativeLayout LayPolicyRevival = (RelativeLayout) dialog.findViewById(R.id.LayPolicyRevivalNew);
		RelativeLayout LayThreeGeneration = (RelativeLayout) dialog.findViewById(R.id.LayThreeGeneration);
		RelativeLayout LayMonthlyPension = (RelativeLayout) dialog.findViewById(R.id.LayMonthlyPension);
		RelativeLayout LayCalendar2024 = (RelativeLayout) dialog.findViewById(R.id.LayCalendar2024);

		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		LayPolicyStatus.setOnClickListener(v -> {
			dialog.dismiss();
			Intent intent = new Intent(HomePage.this, PolicyStatusNew.class);
			intent.putExtra("type", "Status");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});
		LayPolicyRevival.setOnClickListener(v -> {
			dialog.dismiss();
			Intent intent = new Intent(HomePage.this, PolicyStatusNew.class);
			intent.putExtra("type", "Revival");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});

		LayThreeGeneration.setOnClickListener(v -> {
			dialog.dismiss();
			// The shared quotation state in clsFunctions is reset to quotation 1 with empty client
			// and child details before the saved-quotation screen opens. The monthly pension
			// option below resets the same values.
			clsFunctions.fnSetQuoNo("1");
			clsFunctions.fnSetClientName("");
			clsFunctions.fnSetClientAge("");
			clsFunctions.fnSetClientDOB("");
			clsFunctions.fnSetChildName("");
			clsFunctions.fnSetChildAge("");

			Intent ShineCombinationHome = new Intent(HomePage.this, ShineCombinationsSavedQuo.class);
			ShineCombinationHome.putExtra("Category", "3Generation");
			ShineCombinationHome.putExtra("Plan", "");
			startActivityForResult(ShineCombinationHome, 0);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});
		LayMonthlyPension.setOnClickListener(v -> {
			dialog.dismiss();
			clsFunctions.fnSetQuoNo("1");
			clsFunctions.fnSetClientName("");
			clsFunctions.fnSetClientAge("");
			clsFunctions.fnSetClientDOB("");
			clsFunctions.fnSetChildName("");
			clsFunctions.fnSetChildAge("");

			Intent ShineCombinationHome = new Intent(HomePage.this, ShineCombinationsSavedQuo.class);
			ShineCombinationHome.putExtra("Category", "MonthlyPension");
			ShineCombinationHome.putExtra("Plan", "");
			startActivityForResult(ShineCombinationHome, 0);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});
		LayCalendar2024.setOnClickListener(v -> {
			dialog.dismiss();
			try {
				// Same calendar PDF dialog as the home tile. It refills the shared designArray and
				// editName, so the spinner positions match the four designs here too.
				final Dialog dialog1 = new Dialog(context);
				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog1.setContentView(R.layout.dialogcalendarpdf);
				final Spinner spComplement, spDesign;
				spComplement = (Spinner) dialog1.findViewById(R.id.spComplement);
				spDesign = (Spinner) dialog1.findViewById(R.id.spDesign);
				editName = (EditText) dialog1.findViewById(R.id.editName);
				LinearLayout LayoutOption = (LinearLayout) dialog1.findViewById(R.id.LayoutOption);
				Button btnMembers = dialog1.findViewById(R.id.btnMembers);
				LayoutOption.setVisibility(View.GONE);
				try {
					designArray.clear();
					designArray.add(new CalendarDesignListItem("cald1", "WHITE"));
					designArray.add(new CalendarDesignListItem("cald2", "WHITE"));
					designArray.add(new CalendarDesignListItem("cald3", "BLACK"));
					designArray.add(new CalendarDesignListItem("cald4", "BLACK"));

					adapterArray = new CalendarDesignAdapter(context, designArray);
					adapterArray.setDropDownViewResource(R.layout.calendardesigntextview);
					spDesign.setAdapter(adapterArray);
				} catch (Exception e) {
					e.printStackTrace();
				}

				ImageButton btnBack = (ImageButton) dialog1.findViewById(R.id.btnBackHeading);
				btnBack.setOnClickListener(v1 -> {
					dialog1.dismiss();
					((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				});
				btnMembers.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						prcShowMembersList();
					}
				});
				Button btnOKDialog = (Button) dialog1.findViewById(R.id.btnBack);
				btnOKDialog.setOnClickListener(v2 -> dialog1.dismiss());
				Button btnPDF = (Button) dialog1.findViewById(R.id.btnPDF);
				btnPDF.setOnClickListener(v2 -> {
					dialog1.dismiss();
					Intent intent = new Intent(context, CalendarPDF.class);
					intent.putExtra("type", "Default");
					intent.putExtra("complement", spComplement.getSelectedItem().toString());
					intent.putExtra("name", editName.getText().toString().trim());
					intent.putExtra("srno", designArray.get(spDesign.getSelectedItemPosition()).srno);
					intent.putExtra("color", designArray.get(spDesign.getSelectedItemPosition()).color);
					((Activity) context).startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				});
				dialog1.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		btnClose.setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}

	/**
	 * Also has the layout onClick signature, and opens GmbHome.
	 */
	public void LeadGeneratorClicked(View view) {
		startActivity(new Intent(HomePage.this, GmbHome.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
}
