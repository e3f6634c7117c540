/*
 * Shows one year's policies broken down by month, read from the Policies table in a local SQLite
 * file, and exports that year's policy list as a PDF or an Excel sheet. onCreate reads the Year
 * extra, which is either one year or a from-to pair joined by a hyphen, and derives Year and
 * YearTo from it. It then opens the database and calls fillList, which fills the count, premium
 * and SA labels for each month; January to March are also loaded for the year after Year. The two
 * radio buttons only swap which January–March rows are visible and rewrite the heading, while both
 * exporters read the same radio state to choose their query. Tapping a month row or button opens
 * DashboardListViewCommon for that month unless its count label reads "-".
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Holds the view references and the shared Year, YearTo and db state that the click handlers,
 * fillList and both exporters read.
 */
public class MonthWiseBreakup extends Activity {

	Handler handler;
	/**
	 * Set to this Activity in onCreate; used for toasts and by prcCreatePDF for its directory and
	 * file Uri.
	 */
	Context context;
	/**
	 * clsFunction and clsFunctions are two separate CommonFunctions instances. Date conversion
	 * goes through this one, and the other does number formatting, name lookups, the letterhead
	 * and the file Uris.
	 */
	CommonFunctions clsFunction = new CommonFunctions();

	/**
	 * Year holds the start year as text and YearTo the end year. A single-year extra gets YearTo
	 * set to Year plus one, so both branches of onCreate leave an end year for the heading and the
	 * financial range.
	 */
	String Year, YearTo;
	private static final int DIALOG_ID = 0;
	ListView lv;

	private SQLiteDatabase db;
	/**
	 * Absolute path of the app's database folder. onCreate, fillList, Makexl and
	 * createCashFlowTable each open DB_PATH + DB_NAME themselves.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";

	Button btnJan, btnFeb, btnMar, btnApr, btnMay, btnJun, btnJul, btnAug,
			btnSept, btnOct, btnNov, btnDec, btnJan1, btnFeb1, btnMar1;

	TextView txtJan, txtFeb, txtMar, txtApr, txtMay, txtJun, txtJul, txtAug,
			txtSept, txtOct, txtNov, txtDec, lblHeading;

	RadioButton rdoCalendar, rdoFinancial;

	TextView txtJanCount1, txtFebCount1, txtMarCount1, txtJanCount,
			txtFebCount, txtMarCount, txtAprCount, txtMayCount, txtJunCount,
			txtJulCount, txtAugCount, txtSeptCount, txtOctCount, txtNovCount,
			txtDecCount;

	TextView txtJanPremium1, txtFebPremium1, txtMarPremium1, txtJanPremium,
			txtFebPremium, txtMarPremium, txtAprPremium, txtMayPremium,
			txtJunPremium, txtJulPremium, txtAugPremium, txtSeptPremium,
			txtOctPremium, txtNovPremium, txtDecPremium;

	TextView txtJanSA1, txtFebSA1, txtMarSA1, txtJanSA, txtFebSA, txtMarSA,
			txtAprSA, txtMaySA, txtJunSA, txtJulSA, txtAugSA, txtSeptSA,
			txtOctSA, txtNovSA, txtDecSA;

	LinearLayout layoutJan, layoutFeb, layoutMar, layoutApr, layoutMay,
			layoutJune, layoutJuly, layoutAug, layoutSept, layoutOct,
			layoutNov, layoutDec, layoutJan1, layoutFeb1, layoutMar1;

	/**
	 * Year plus one, set only when the extra has no hyphen.
	 */
	int iYears;
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * Row count of the most recent month query in fillList; each query overwrites it just before
	 * the check that decides whether that month's labels are written.
	 */
	long icount = 1;
	ImageButton btnPDF;
	Databasehelper ds = new Databasehelper(this);
	/**
	 * Name of the last Excel file written by Makexl, used again when asking for its Uri.
	 */
	String filename = "";

	/**
	 * Binds the views, derives the year pair from the intent, loads the monthly figures, sets the
	 * starting mode and attaches the click handlers. fillList runs before any handler is attached,
	 * so the count labels already hold their loaded values by the time a tap can happen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month_wise_breakup);
		rdoCalendar = (RadioButton) findViewById(R.id.rdoCalenderWise);
		rdoFinancial = (RadioButton) findViewById(R.id.rdoFinancialYearWise);
		btnPDF = (ImageButton) findViewById(R.id.btnPDF);
		lblHeading = (TextView) findViewById(R.id.lblLicense);
		layoutJan1 = (LinearLayout) findViewById(R.id.layoutJan1);
		layoutFeb1 = (LinearLayout) findViewById(R.id.layoutFeb1);
		layoutMar1 = (LinearLayout) findViewById(R.id.layoutMar1);

		layoutJan = (LinearLayout) findViewById(R.id.layoutJan);
		layoutFeb = (LinearLayout) findViewById(R.id.layoutFeb);
		layoutMar = (LinearLayout) findViewById(R.id.layoutMar);

		layoutApr = (LinearLayout) findViewById(R.id.layoutApr);
		layoutMay = (LinearLayout) findViewById(R.id.layoutMay);
		layoutJune = (LinearLayout) findViewById(R.id.layoutJune);
		layoutJuly = (LinearLayout) findViewById(R.id.layoutJuly);
		layoutAug = (LinearLayout) findViewById(R.id.layoutAug);
		layoutSept = (LinearLayout) findViewById(R.id.layoutSept);
		layoutOct = (LinearLayout) findViewById(R.id.layoutOct);
		layoutNov = (LinearLayout) findViewById(R.id.layoutNov);
		layoutDec = (LinearLayout) findViewById(R.id.layoutDec);

		// Calendar layout is the starting state. The next-year January–March rows stay hidden
		// until the financial branch below or the financial radio button shows them.
		layoutJan1.setVisibility(View.GONE);
		layoutFeb1.setVisibility(View.GONE);
		layoutMar1.setVisibility(View.GONE);

		txtJan = (TextView) findViewById(R.id.txtJan);
		txtFeb = (TextView) findViewById(R.id.txtFeb);
		txtMar = (TextView) findViewById(R.id.txtMar);
		txtApr = (TextView) findViewById(R.id.txtApr);
		txtMay = (TextView) findViewById(R.id.txtMay);
		txtJun = (TextView) findViewById(R.id.txtJune);
		txtJul = (TextView) findViewById(R.id.txtJuly);
		txtAug = (TextView) findViewById(R.id.txtAug);
		txtSept = (TextView) findViewById(R.id.txtSept);
		txtOct = (TextView) findViewById(R.id.txtOct);
		txtNov = (TextView) findViewById(R.id.txtNov);
		txtDec = (TextView) findViewById(R.id.txtDec);

		btnJan1 = (Button) findViewById(R.id.btnJan1);
		btnFeb1 = (Button) findViewById(R.id.btnFeb1);
		btnMar1 = (Button) findViewById(R.id.btnMar1);

		btnJan = (Button) findViewById(R.id.btnJan);
		btnFeb = (Button) findViewById(R.id.btnFeb);
		btnMar = (Button) findViewById(R.id.btnMar);
		btnApr = (Button) findViewById(R.id.btnApr);
		btnMay = (Button) findViewById(R.id.btnMay);
		btnJun = (Button) findViewById(R.id.btnJune);
		btnJul = (Button) findViewById(R.id.btnJuly);
		btnAug = (Button) findViewById(R.id.btnAug);
		btnSept = (Button) findViewById(R.id.btnSept);
		btnOct = (Button) findViewById(R.id.btnOct);
		btnNov = (Button) findViewById(R.id.btnNov);
		btnDec = (Button) findViewById(R.id.btnDec);

		txtJanCount1 = (TextView) findViewById(R.id.txtJanCount1);
		txtFebCount1 = (TextView) findViewById(R.id.txtFebCount1);
		txtMarCount1 = (TextView) findViewById(R.id.txtMarCount1);
		txtJanCount = (TextView) findViewById(R.id.txtJanCount);
		txtFebCount = (TextView) findViewById(R.id.txtFebCount);
		txtMarCount = (TextView) findViewById(R.id.txtMarCount);
		txtAprCount = (TextView) findViewById(R.id.txtAprCount);
		txtMayCount = (TextView) findViewById(R.id.txtMayCount);
		txtJunCount = (TextView) findViewById(R.id.txtJuneCount);
		txtJulCount = (TextView) findViewById(R.id.txtJulyCount);
		txtAugCount = (TextView) findViewById(R.id.txtAugCount);
		txtSeptCount = (TextView) findViewById(R.id.txtSeptCount);
		txtOctCount = (TextView) findViewById(R.id.txtOctCount);
		txtNovCount = (TextView) findViewById(R.id.txtNovCount);
		txtDecCount = (TextView) findViewById(R.id.txtDecCount);

		txtJanPremium1 = (TextView) findViewById(R.id.txtJanPremium1);
		txtFebPremium1 = (TextView) findViewById(R.id.txtFebPremium1);
		txtMarPremium1 = (TextView) findViewById(R.id.txtMarPremium1);
		txtJanPremium = (TextView) findViewById(R.id.txtJanPremium);
		txtFebPremium = (TextView) findViewById(R.id.txtFebPremium);
		txtMarPremium = (TextView) findViewById(R.id.txtMarPremium);
		txtAprPremium = (TextView) findViewById(R.id.txtAprPremium);
		txtMayPremium = (TextView) findViewById(R.id.txtMayPremium);
		txtJunPremium = (TextView) findViewById(R.id.txtJunePremium);
		txtJulPremium = (TextView) findViewById(R.id.txtJulyPremium);
		txtAugPremium = (TextView) findViewById(R.id.txtAugPremium);
		txtSeptPremium = (TextView) findViewById(R.id.txtSeptPremium);
		txtOctPremium = (TextView) findViewById(R.id.txtOctPremium);
		txtNovPremium = (TextView) findViewById(R.id.txtNovPremium);
		txtDecPremium = (TextView) findViewById(R.id.txtDecPremium);

		txtJanSA1 = (TextView) findViewById(R.id.txtJanSA1);
		txtFebSA1 = (TextView) findViewById(R.id.txtFebSA1);
		txtMarSA1 = (TextView) findViewById(R.id.txtMarSA1);

		txtJanSA = (TextView) findViewById(R.id.txtJanSA);
		txtFebSA = (TextView) findViewById(R.id.txtFebSA);
		txtMarSA = (TextView) findViewById(R.id.txtMarSA);
		txtAprSA = (TextView) findViewById(R.id.txtAprSA);
		txtMaySA = (TextView) findViewById(R.id.txtMaySA);
		txtJunSA = (TextView) findViewById(R.id.txtJuneSA);
		txtJulSA = (TextView) findViewById(R.id.txtJulySA);
		txtAugSA = (TextView) findViewById(R.id.txtAugSA);
		txtSeptSA = (TextView) findViewById(R.id.txtSeptSA);
		txtOctSA = (TextView) findViewById(R.id.txtOctSA);
		txtNovSA = (TextView) findViewById(R.id.txtNovSA);
		txtDecSA = (TextView) findViewById(R.id.txtDecSA);

		lv = (ListView) findViewById(R.id.listView1);

		// The Year extra is required: if it is missing, Year is null and the contains check
		// throws. Without a hyphen the value must parse as an integer.
		Intent intent = getIntent();
		Year = intent.getStringExtra("Year");
		// A range such as "2023-2024" splits into Year "2023" and YearTo "2024". This heading is
		// replaced later in onCreate by the short form.
		if (Year.contains("-")) {
			lblHeading.setText("New Business (" + Year + ")");
			Year = Year.split("-")[0];
			YearTo = intent.getStringExtra("Year").split("-")[1];
		} else {
			// A single "2023" gives iYears 2024, so YearTo becomes "2024".
			iYears = Integer.parseInt(Year) + 1;
			YearTo = iYears + "";
			lblHeading.setText("New Business (" + Year + ")");
		}

		// Installs a VM policy built with no checks enabled, replacing the current one. VM-level
		// detections such as file Uri exposure are then off for the rest of the process.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		// This connection goes into db, which prcCreatePDF uses for the letterhead; fillList
		// reopens the file and reassigns db straight away.
		db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);

		handler = new Handler();
		context = this;
		// Loads the figures for both the calendar and the financial layouts at once, so switching
		// the radio buttons later needs no new query.
		fillList();

		// Reads the raw extra again because Year has already been cut down to its first part. A
		// hyphen means the screen opens in financial mode.
		if (intent.getStringExtra("Year").contains("-")) {
			rdoFinancial.setChecked(true);
			// substring(2, 4) keeps the last two digits of YearTo, so 2023 and 2024 give the
			// heading "New Business (2023-24)". YearTo must have at least four characters here.
			lblHeading.setText("New Business (" + Year + "-"
					+ YearTo.substring(2, 4) + ")");
			layoutJan1.setVisibility(View.VISIBLE);
			layoutFeb1.setVisibility(View.VISIBLE);
			layoutMar1.setVisibility(View.VISIBLE);

			layoutJan.setVisibility(View.GONE);
			layoutFeb.setVisibility(View.GONE);
			layoutMar.setVisibility(View.GONE);

			// With the current-year January–March rows hidden, the April row's top margin drops to
			// 0; the calendar handler puts back 16 pixels.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutApr
					.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			layoutApr.setLayoutParams(params);

		}

		// ///////////CALENDER WISE
		rdoCalendar.setOnClickListener(new View.OnClickListener() {
			// Calendar mode shows the current-year January–March rows, hides the next-year ones
			// and restores April's top margin. Only visibility and the heading change; the figures
			// are the ones fillList already loaded.
			@Override
			public void onClick(View v) {
				lblHeading.setText("New Business (" + Year + ")");
				layoutJan.setVisibility(View.VISIBLE);
				layoutFeb.setVisibility(View.VISIBLE);
				layoutMar.setVisibility(View.VISIBLE);

				layoutJan1.setVisibility(View.GONE);
				layoutFeb1.setVisibility(View.GONE);
				layoutMar1.setVisibility(View.GONE);

				// setMargins takes pixels; the 16 here is the gap above April when the
				// current-year March row sits before it.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutApr
						.getLayoutParams();
				params.setMargins(0, 16, 0, 0);
				layoutApr.setLayoutParams(params);
			}
		});

		// ////////FINANCIAL WISE
		rdoFinancial.setOnClickListener(new View.OnClickListener() {
			// Financial mode is the reverse of the calendar handler. It shows January–March of the
			// year after Year and puts YearTo's last two digits in the heading.
			@Override
			public void onClick(View v) {
				lblHeading.setText("New Business (" + Year + "-"
						+ YearTo.substring(2, 4) + ")");

				layoutJan1.setVisibility(View.VISIBLE);
				layoutFeb1.setVisibility(View.VISIBLE);
				layoutMar1.setVisibility(View.VISIBLE);

				layoutJan.setVisibility(View.GONE);
				layoutFeb.setVisibility(View.GONE);
				layoutMar.setVisibility(View.GONE);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutApr
						.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				layoutApr.setLayoutParams(params);
			}
		});

		// ////////// PDF
		btnPDF.setOnClickListener(new View.OnClickListener() {

			// Offers both exports in one dialog. The positive button builds the PDF, the negative
			// button builds the Excel sheet, and the chosen export runs on the UI thread inside
			// the dialog callback.
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder2 = new AlertDialog.Builder(
						MonthWiseBreakup.this);
				builder2.setMessage("What You Want...");
				builder2.setPositiveButton("Pdf",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The export reads rdoFinancial at this moment, so the period it
								// covers follows the radio button currently checked, not the mode
								// the screen opened in.
								prcCreatePDF();
							}
						});
				builder2.setNegativeButton("Excel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Makexl();
							}
						});
				AlertDialog alert = builder2.create();
				alert.show();

			}

		});

		// ////////CLICK EVENT
		btnJan.setOnClickListener(new View.OnClickListener() {
			// Each month has a button and a row layout with identical handlers. A count label
			// reading "-" is treated as having no policies, and only a toast is shown. fillList
			// writes into a label only when that month's query returns a row, so months without
			// rows keep their layout text.
			@Override
			public void onClick(View v) {

				if (txtJanCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Otherwise DashboardListViewCommon is started with report name NewBusinessCY,
					// the two-digit month and the year, using the left-slide animation.
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					// Month numbers are sent zero-padded, from "01" to "12", which is the same
					// two-character form fillList takes from DOC with substr(DOC,6,2).
					intent.putExtra("MonthNo", "01");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// The row layout repeats the button's check and intent, so tapping anywhere on the January
		// row behaves like the button.
		layoutJan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtJanCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "01");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// The January row for the following year checks txtJanCount1 instead. The Year extra is
		// Year plus one, so for Year 2023 the detail list opens for January 2024.
		btnJan1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (txtJanCount1.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "01");
					// Year is parsed at tap time. Because Year holds only the start year, this
					// gives the calendar year right after it.
					intent.putExtra("Year", String.valueOf(Integer.parseInt(Year) + 1));
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// Row layout for next-year January, the same as btnJan1.
		layoutJan1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtJanCount1.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "01");
					intent.putExtra("Year", String.valueOf(Integer.parseInt(Year) + 1));
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// February of Year; the check reads txtFebCount, which fillList fills from the query for
		// month "02".
		btnFeb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtFebCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "02");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutFeb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtFebCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "02");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// February of the year after Year, visible only in financial mode.
		btnFeb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtFebCount1.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "02");
					intent.putExtra("Year", String.valueOf(Integer.parseInt(Year) + 1));
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutFeb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtFebCount1.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "02");
					intent.putExtra("Year", String.valueOf(Integer.parseInt(Year) + 1));
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// March of Year, shown in calendar mode.
		btnMar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtMarCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "03");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutMar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtMarCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "03");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// March of the year after Year, the last of the three next-year rows.
		btnMar1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtMarCount1.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "03");
					intent.putExtra("Year", String.valueOf(Integer.parseInt(Year) + 1));
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutMar1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtMarCount1.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "03");
					intent.putExtra("Year", String.valueOf(Integer.parseInt(Year) + 1));
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// From April on each month has one pair of handlers, and they always send Year itself,
		// because April–December of Year appear in both modes.
		btnApr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtAprCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "04");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// The April row is also the one whose top margin the radio handlers adjust.
		layoutApr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtAprCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "04");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// May, month "05".
		btnMay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtMayCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "05");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutMay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtMayCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "05");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// June; the label and layout fields are named Jun and June but belong to the same row.
		btnJun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtJunCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "06");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutJune.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtJunCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "06");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// July, month "07".
		btnJul.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtJulCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "07");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutJuly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtJulCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "07");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// August, month "08".
		btnAug.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtAugCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "08");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutAug.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtAugCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "08");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// September, month "09".
		btnSept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtSeptCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "09");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutSept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtSeptCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "09");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// October, month "10".
		btnOct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtOctCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "10");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutOct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtOctCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "10");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// November, month "11".
		btnNov.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtNovCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "11");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutNov.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtNovCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "11");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// December, month "12", the last of the current-year handlers.
		btnDec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtDecCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "12");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		layoutDec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtDecCount.getText().toString().equals("-")) {
					Toast.makeText(context, "No Policies", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(MonthWiseBreakup.this,
							DashboardListViewCommon.class);
					intent.putExtra("ReportName", "NewBusinessCY");
					intent.putExtra("MonthNo", "12");
					intent.putExtra("Year", Year);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}
		});

		// //////HEADER BACK
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		// The header back arrow finishes this screen with the right-slide animation, the same exit
		// as the hardware back key in onKeyUp.
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ,
						R.anim.slide_out_righ);
			}
		});

	}

	// //////////EXCEL
	public void Makexl() {

		// Writes each policy of the selected period to a new .xls file in the app's private
		// directory and offers it to a viewer. Row 0 holds a merged title and row 1 a blank merged
		// row; if there are policies, row 2 holds column headers and data starts at row 3. A
		// merged total row follows the last data row. Only IOException and WriteException are
		// caught, and they are only printed, so the user sees no message when the export fails.
		try {
			// The millisecond timestamp gives repeated exports different names, for example
			// "Policies-2023-2024_" followed by the time and ".xls" in financial mode.
			if (rdoFinancial.isChecked() == true) {
				filename = "Policies-" + Year + "-" + YearTo
						+ "_" + System.currentTimeMillis() + ".xls";
			} else {
				filename = "Policies-" + Year + "_" + System.currentTimeMillis() + ".xls";
			}
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// getDir with Context.MODE_PRIVATE returns a directory private to this app;
			// prcCreatePDF writes its file to the same place.
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			if (!directory.exists()) {
				directory.mkdir();
			}
			File file = new File(directory, filename);

			WritableWorkbook workbook;
			workbook = Workbook.createWorkbook(new FileOutputStream(file));
			WritableSheet sheet;
			if (rdoFinancial.isChecked() == true) {
				sheet = workbook.createSheet("Policies-" + Year + "-" + YearTo,
						0);
			} else {
				sheet = workbook.createSheet("Policies-" + Year, 0);
			}
			// Blue 12-point Times for the headers, centred with thin borders. headerFormat1 uses
			// the same font right-aligned and serves only the total row.
			WritableFont headers = new WritableFont(WritableFont.TIMES, 12);
			headers.setColour(Colour.BLUE);
			WritableCellFormat headerFormat = new WritableCellFormat(headers);
			headerFormat.setAlignment(Alignment.CENTRE);
			headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

			WritableCellFormat headerFormat1 = new WritableCellFormat(headers);
			headerFormat1.setAlignment(Alignment.RIGHT);
			headerFormat1.setBorder(Border.ALL, BorderLineStyle.THIN);

			// mergeCells joins columns 0 to 7 of row 0, so the title spans all eight data columns.
			sheet.mergeCells(0, 0, 7, 0);
			if (rdoFinancial.isChecked() == true) {
				sheet.addCell(new Label(0, 0, "Policies For Year " + Year + "-"
						+ YearTo, headerFormat));
			} else {
				sheet.addCell(new Label(0, 0, "Policies For Year " + Year,
						headerFormat));
			}

			// A second connection, separate from db, serves both the policy query and the
			// member-name lookup made for each row.
			SQLiteDatabase db1 = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
					null, SQLiteDatabase.OPEN_READWRITE);

			sheet.mergeCells(0, 1, 7, 1);
			sheet.addCell(new Label(0, 1, "", headerFormat));
			int iCount = 2;

			String sql = "";
			String[] sqlArgs;
			// Financial mode compares DOC as text between April 1 of Year and April 1 of YearTo,
			// with both ends included. That comparison follows date order only for DOC values
			// written as YYYY-MM-DD.
			if (rdoFinancial.isChecked() == true) {
				sql = "Select LA_Primekey,PolicyNo,DOC,Plan,Term,PPT,SA,TotalPremium,FUPDate,PayMode,Agency_Primekey from Policies"
						+ " where DOC>=? and DOC <=?"
						+ " Order by DOC";
				sqlArgs = new String[] { Year + "-04-01", YearTo + "-04-01" };
			} else {
				// SQLite treats substr start 0 as the position before the first character, so
				// substr(DOC,0,5) returns four characters: for DOC "2023-04-15" it gives "2023".
				sql = "Select LA_Primekey,PolicyNo,DOC,Plan,Term,PPT,SA,TotalPremium,FUPDate,PayMode,Agency_Primekey from Policies"
						+ " where substr(DOC,0,5)=?" + " Order by DOC";
				sqlArgs = new String[] { Year };
			}

			Cursor cr = db1.rawQuery(sql, sqlArgs);
			int iCnt = 0;
			// Column widths and headers are written only when there are rows. With none, the total
			// row lands on row 2 and reads "Total Policies : 0".
			if (cr.getCount() > 0) {
				sheet.setColumnView(0, 5);
				sheet.addCell(new Label(0, iCount, "SrNo", headerFormat));

				sheet.setColumnView(1, 30);
				sheet.addCell(new Label(1, iCount, "PolicyNo", headerFormat));
				sheet.setColumnView(2, 15);
				sheet.addCell(new Label(2, iCount, "Due Date", headerFormat));
				sheet.setColumnView(3, 20);
				sheet.addCell(new Label(3, iCount, "Name", headerFormat));
				sheet.setColumnView(4, 20);
				sheet.addCell(new Label(4, iCount, "DOC", headerFormat));
				sheet.setColumnView(5, 20);
				sheet.addCell(new Label(5, iCount, "Plan/Term", headerFormat));
				sheet.setColumnView(6, 20);
				sheet.addCell(new Label(6, iCount, "Mode", headerFormat));
				sheet.setColumnView(7, 20);
				sheet.addCell(new Label(7, iCount, "Premium", headerFormat));
				// Data starts on row 3, just below the header row.
				iCount = 3;

				int i = 0;
				while (cr.moveToNext()) {
					// Looks up the name for the row's LA_Primekey (column 0) in
					// FamilyMemberMaster, then collapses doubled single quotes in the result to
					// one.
					String memberName = clsFunctions
							.GETSINGLEStr(
									db1,
									"select MemberName from FamilyMemberMaster where Primekey="
											+ cr.getString(0)).replace("''", "'");
					// A returned "0" is treated as no matching member and shown as "No Name".
					if (memberName.equals("0")) {
						memberName = "No Name";
					}
					// Column order is serial number, PolicyNo, FUPDate as Due Date, member name,
					// DOC, Plan/Term, PayMode and TotalPremium. The serial starts at 1 while i
					// starts at 0.
					sheet.addCell(new Label(0, iCount, "" + (i + 1)));
					sheet.addCell(new Label(1, iCount, "" + cr.getString(1)));
					String dueDate = "";
					// FUPDate may be null; in that case the Due Date cell stays empty and
					// ConvertToDate is not called.
					if (cr.getString(8) != null) {
						dueDate = clsFunction.ConvertToDate(cr.getString(8));
					} else {
						dueDate = "";
					}
					sheet.addCell(new Label(2, iCount, "" + dueDate));
					sheet.addCell(new Label(3, iCount, "" + memberName));
					sheet.addCell(new Label(4, iCount,
							"" + clsFunction.ConvertToDate(cr.getString(2))));
					// Plan and Term are joined with a slash only when Term is present. Plan "A"
					// with Term "20" shows "A/20", and with an empty Term it shows just "A".
					if (cr.getString(4) != null && !cr.getString(4).isEmpty()) {
						sheet.addCell(new Label(5, iCount, cr.getString(3) + "/"
								+ cr.getString(4)));
					} else {
						sheet.addCell(new Label(5, iCount, "" + cr.getString(3)));
					}
					// ConvetModefrmiNT turns the PayMode value into a short label such as "Yly" or
					// "Mly".
					sheet.addCell(new Label(6, iCount, ""
							+ ConvetModefrmiNT(cr.getString(9))));
					sheet.addCell(new Label(7, iCount, ""
							+ clsFunctions.fnIntwithComma(cr.getString(7))));
					// iCount tracks the sheet row and iCnt the number of policies written; both go
					// up once for each cursor row.
					iCount = iCount + 1;
					iCnt = iCnt + 1;
					i++;
				}
			}
			// With two policies the data fills rows 3 and 4, so this merged total row is row 5 and
			// reads "Total Policies : 2".
			sheet.mergeCells(0, iCount, 7, iCount);
			sheet.addCell(new Label(0, iCount, "Total Policies : " + iCnt,
					headerFormat1));
			// write puts the sheet into the file and close finishes it. Both happen before the Uri
			// is requested, so the viewer receives the completed file.
			workbook.write();
			workbook.close();

			// prcCopyOpenXLS is given the application context, an empty folder argument and the
			// file name; the Uri it returns is what the viewer intent opens.
			Uri myUri = clsFunctions.prcCopyOpenXLS(getApplicationContext(), "",
					filename);

			// The read-grant flag lets the app picked in the chooser open the Uri.
			Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivityForResult(Intent.createChooser(intent, "Open File"), 1);

			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}

	// //PDF

	public void prcCreatePDF() {

		// Builds an A4 PDF with a letterhead line, a dotted separator and the policy table from
		// createCashFlowTable, then opens it through a chooser. As in Makexl, the radio state
		// picks the file name and, inside createCashFlowTable, the query. Any exception is caught,
		// shown in a long toast and printed.
		try {
			String pdfName;
			// Same naming scheme as the Excel file, with a millisecond timestamp and a .pdf
			// ending.
			if (rdoFinancial.isChecked() == true) {
				pdfName = "Policies-" + Year + "-" + YearTo + "_" + System.currentTimeMillis() + ".pdf";
			} else {
				pdfName = "Policies-" + Year + "_" + System.currentTimeMillis() + ".pdf";
			}
			// Uses the same private directory as Makexl, reached through the Activity context.
			ContextWrapper cw = new ContextWrapper(context);
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			if (!directory.exists()) {
				directory.mkdir();
			}

			File file = new File(directory, pdfName);

			OutputStream output = new FileOutputStream(file);

			Document document = new Document(PageSize.A4);
			// The writer is attached before document.open, so everything added afterwards goes
			// into output.
			PdfWriter.getInstance(document, output); // Getting the Instance of
														// PDF Writer
			document.open(); // Open Document for Writing into document

			// fnGetLetterHead reads from db, the connection last opened by fillList.
			document.add(new Paragraph("Report by "
					+ clsFunctions.fnGetLetterHead(db, 0)));

			DottedLineSeparator lineSeparator = new DottedLineSeparator();
			lineSeparator.setPercentage(59500f / 523f);
			Chunk linebreak = new Chunk(lineSeparator);

			document.add(linebreak);

			// Year is passed as pYear, and the table builder reads YearTo and the radio state from
			// the fields.
			document.add(createCashFlowTable(Year)); // Adding the table in PDF

			// The document is closed before the stream, and both are closed before the file's Uri
			// is requested, so the PDF is complete when the viewer opens it.
			document.close(); // Close document after adding table in PDF
			output.close(); // Close the out put

			// prcCopyOpenPDF is given the context, an empty folder argument and the PDF name, and
			// returns the Uri to view.
			Uri myUri = clsFunctions.prcCopyOpenPDF(context, "", pdfName);

			// Opening PDF
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Data and type are set together, so the chooser is filtered by the PDF MIME type.
			intent.setDataAndType(myUri, "application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// Unlike Makexl, this uses startActivity, so no request code is involved.
			startActivity(Intent.createChooser(intent, "Open File"));

			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);

		} catch (Exception e) {
			// The toast shows the exception's text to the user before it is printed.
			Toast.makeText(context, e.toString(), Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	/**
	 * Runs fifteen aggregate queries on Policies: January to December of Year plus January to
	 * March of Year + 1. Each writes the count, premium sum and SA sum into the matching labels.
	 * Each query fixes both year and month in its WHERE clause, so its GROUP BY yields at most one
	 * row. Any exception stops the remaining months and shows its text in a toast.
	 */
	private void fillList() {
		try {
			// Reopens the database and replaces the connection onCreate stored in db; prcCreatePDF
			// later uses whichever connection db then holds.
			db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);

			String q = "";
			// Result columns are 0 the month text, 1 the policy count, 2 the sum of TotalPremium
			// and 3 the sum of SA. For DOC "2023-01-20", substr(DOC,6,2) is "01" and
			// substr(DOC,0,5) is "2023".
			q = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='01'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			Cursor cr = db.rawQuery(q, new String[] { Year });
			// moveToFirst runs before the count check, but columns are read only when getCount is
			// above zero, so an empty result is never read.
			cr.moveToFirst();
			icount = cr.getCount();

			if (icount > 0) {

				txtJanCount.setText(cr.getString(1));
				txtJanPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtJanSA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// ///NEXT
			int iNextYear = Integer.parseInt(Year) + 1;
			// The same January query for Year + 1 feeds the next-year row shown in financial mode;
			// for Year 2023 it fills txtJanCount1 from January 2024.
			String q1 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='01'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			// cr is reused for each query from here on.
			cr = db.rawQuery(q1, new String[] { String.valueOf(iNextYear) });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {

				txtJanCount1.setText(cr.getString(1));
				txtJanPremium1.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtJanSA1.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// ///2
			String q2 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='02'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			// February of Year; q3 below repeats it for the following year.
			cr = db.rawQuery(q2, new String[] { Year });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {

				txtFebCount.setText(cr.getString(1));
				txtFebPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtFebSA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// ///NEXT
			String q3 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='02'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			cr = db.rawQuery(q3, new String[] { String.valueOf(iNextYear) });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {

				txtFebCount1.setText(cr.getString(1));
				txtFebPremium1.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtFebSA1.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// ///MARCH
			String q4 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='03'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			// March of Year, shown in calendar mode.
			cr = db.rawQuery(q4, new String[] { Year });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {

				txtMarCount.setText(cr.getString(1));
				txtMarPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtMarSA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// NEXT
			String q5 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='03'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			// March for Year + 1, the last of the next-year rows.
			cr = db.rawQuery(q5, new String[] { String.valueOf(iNextYear) });
			cr.moveToFirst();
			icount = cr.getCount();

			if (icount > 0) {

				txtMarCount1.setText(cr.getString(1));
				txtMarPremium1.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtMarSA1.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// /////APRIL
			String q6 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='04'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			// From April on only Year itself is queried, since April–December fall in Year in both
			// modes.
			cr = db.rawQuery(q6, new String[] { Year });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {

				txtAprCount.setText(cr.getString(1));
				txtAprPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtAprSA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// //////MAY
			String q7 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='05'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			cr = db.rawQuery(q7, new String[] { Year });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {

				txtMayCount.setText(cr.getString(1));
				txtMayPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtMaySA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// //////JUNE
			String q8 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='06'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			cr = db.rawQuery(q8, new String[] { Year });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {

				txtJunCount.setText(cr.getString(1));
				txtJunPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtJunSA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// ///JULY
			String q9 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='07'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			cr = db.rawQuery(q9, new String[] { Year });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {

				txtJulCount.setText(cr.getString(1));
				txtJulPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtJulSA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// ///AUG
			String q10 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='08'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			cr = db.rawQuery(q10, new String[] { Year });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {

				txtAugCount.setText(cr.getString(1));
				txtAugPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtAugSA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// ////SEPT
			String q11 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='09'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			cr = db.rawQuery(q11, new String[] { Year });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {
				txtSeptCount.setText(cr.getString(1));
				txtSeptPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtSeptSA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// ////OCT
			String q12 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='10'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			cr = db.rawQuery(q12, new String[] { Year });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {

				txtOctCount.setText(cr.getString(1));
				txtOctPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtOctSA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// ////NOV
			String q13 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='11'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			cr = db.rawQuery(q13, new String[] { Year });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {
				txtNovCount.setText(cr.getString(1));
				txtNovPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtNovSA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			// /////DEC
			String q14 = "SELECT substr(DOC,6,2),count(Policyno),sum(TotalPremium),sum(SA) FROM Policies"
					+ " where substr(DOC,0,5)=?"
					+ " and substr(DOC,6,2)='12'"
					+ " GROUP BY substr(DOC,6,2)" + " ORDER BY substr(DOC,6,2) Asc;";
			// December of Year, the last of the fifteen queries.
			cr = db.rawQuery(q14, new String[] { Year });
			cr.moveToFirst();
			icount = cr.getCount();
			if (icount > 0) {

				txtDecCount.setText(cr.getString(1));
				txtDecPremium.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(2)));
				txtDecSA.setText("\u20B9 "
						+ clsFunctions.fnIntwithComma(cr.getString(3)));
			}

			cr.close();
		} catch (Exception e) {
			// Uses the base context for the toast, which shows the exception's toString.
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Returns an eight-column iText table with a title row, an empty shaded row, a header row and
	 * one row for each policy of the selected period, in the same column layout as the Excel
	 * sheet. pYear supplies the start year, and YearTo and the radio state come from fields.
	 */
	public PdfPTable createCashFlowTable(String pYear) {
		int iRow = 1;
		// The 8 here fixes how many cells make up a row; every later addCell is placed by that
		// count.
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100);
		PdfPCell cell;

		if (rdoFinancial.isChecked() == true) {
			cell = new PdfPCell(new Phrase(new Phrase("Policies For Year "
					+ pYear + "-" + YearTo,
					FontFactory
							.getFont(FontFactory.HELVETICA_BOLD, 12))));
		} else {
			cell = new PdfPCell(new Phrase(new Phrase("Policies For Year "
					+ pYear,
					FontFactory
							.getFont(FontFactory.HELVETICA_BOLD, 12))));
		}
		// The title is set on a light pink background (RGB 255, 204, 204) and the empty row below
		// it on light yellow (255, 255, 204).
		cell.setBackgroundColor(new BaseColor(255, 204, 204));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(11);
		table.addCell(cell);
		// ROW 1
		PdfPCell OnAccNo = new PdfPCell(new Phrase(new Phrase("", FontFactory
				.getFont(FontFactory.HELVETICA_BOLD, 12))));
		OnAccNo.setBackgroundColor(new BaseColor(255, 255, 204));
		OnAccNo.setHorizontalAlignment(Element.ALIGN_CENTER);
		OnAccNo.setColspan(11);
		table.addCell(OnAccNo);

		String sql = "";
		String[] sqlArgs;
		// Same queries as in Makexl. The financial branch bounds the range with pYear and YearTo,
		// and the calendar branch binds the Year field.
		if (rdoFinancial.isChecked() == true) {
			sql = "Select LA_Primekey,PolicyNo,DOC,Plan,Term,PPT,SA,TotalPremium,FUPDate,PayMode,Agency_Primekey from Policies"
					+ " where DOC>=? and DOC <=?"
					+ " Order by DOC";
			sqlArgs = new String[] { pYear + "-04-01", YearTo + "-04-01" };
		} else {
			sql = "Select LA_Primekey,PolicyNo,DOC,Plan,Term,PPT,SA,TotalPremium,FUPDate,PayMode,Agency_Primekey from Policies"
					+ " where substr(DOC,0,5)=?"
					+ " Order by DOC";
			sqlArgs = new String[] { Year };
		}

		SQLiteDatabase db1 = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
				null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cr = db1.rawQuery(sql, sqlArgs);
		// iRow holds the policy count and is used just below to set the shaded row's rowspan to
		// that count plus one.
		iRow = cr.getCount();

		OnAccNo.setColspan(8);
		OnAccNo.setRowspan(iRow + 1);

		// Header cells use 8-point bold Helvetica and the data cells below use 9-point regular
		// Helvetica.
		table.addCell(new Phrase("SrNo", FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 8)));
		table.addCell(new Phrase("PolicyNo", FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 8)));
		table.addCell(new Phrase("Due Date", FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 8)));
		table.addCell(new Phrase("Name", FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 8)));
		table.addCell(new Phrase("DOC", FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 8)));
		table.addCell(new Phrase("Plan/Term", FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 8)));
		table.addCell(new Phrase("Mode", FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 8)));
		table.addCell(new Phrase("Premium", FontFactory.getFont(
				FontFactory.HELVETICA_BOLD, 8)));
		// Rows are added in cursor order, which is DOC order from the query's ORDER BY.
		if (iRow > 0) {
			int i = 0;
			while (cr.moveToNext()) {
				// Same name lookup, quote collapsing and "0" to "No Name" rule as the Excel
				// export.
				String memberName = clsFunctions
						.GETSINGLEStr(
								db1,
								"select MemberName from FamilyMemberMaster where Primekey="
										+ cr.getString(0)).replace("''", "'");
				if (memberName.equals("0")) {
					memberName = "No Name";
				}

				// Cells must be added in column order. PdfPTable fills each row left to right and
				// starts a new row after eight cells, so leaving out one cell would shift every
				// later value.
				table.addCell(new Phrase("" + (i + 1), FontFactory.getFont(
						FontFactory.HELVETICA, 9)));
				table.addCell(new Phrase(cr.getString(1), FontFactory.getFont(
						FontFactory.HELVETICA, 9)));
				// Due Date comes from FUPDate (column 8) and DOC from column 2, both passed
				// through ConvertToDate.
				table.addCell(new Phrase(clsFunction.ConvertToDate(cr
						.getString(8)), FontFactory.getFont(
						FontFactory.HELVETICA, 9)));
				table.addCell(new Phrase(memberName, FontFactory.getFont(
						FontFactory.HELVETICA, 9)));
				table.addCell(new Phrase(
						clsFunction.ConvertToDate(cr.getString(2)), FontFactory
								.getFont(FontFactory.HELVETICA, 9)));
				// Same Plan/Term join as in Makexl: a slash and Term only when Term is non-empty.
				if (cr.getString(4) != null && !cr.getString(4).isEmpty()) {

					table.addCell(new Phrase(cr.getString(3) + "/"
							+ cr.getString(4), FontFactory.getFont(
							FontFactory.HELVETICA, 9)));
				} else {
					table.addCell(new Phrase(cr.getString(3), FontFactory
							.getFont(FontFactory.HELVETICA, 9)));
				}
				table.addCell(new Phrase(ConvetModefrmiNT(cr.getString(9)),
						FontFactory.getFont(FontFactory.HELVETICA, 9)));
				// The Premium cell shows TotalPremium (column 7) with comma grouping from
				// fnIntwithComma.
				table.addCell(new Phrase(clsFunctions.fnIntwithComma(cr
						.getString(7)), FontFactory.getFont(
						FontFactory.HELVETICA, 9)));

				i++;
			}
		}
		// The caller adds the returned table to the open document.
		return table;
	}

	/**
	 * Maps a PayMode value to a short label by checking whether it contains the digits 0 to 6, in
	 * that order. The first digit found decides the label, so "21" gives "Hly" because "1" is
	 * tested before "2", and "10" gives "Yly".
	 */
	public String ConvetModefrmiNT(String sModeval) {
		String smode = "";
		if (sModeval.contains("0")) {
			smode = "Yly";
		} else if (sModeval.contains("1")) {
			smode = "Hly";
		} else if (sModeval.contains("2")) {
			smode = "Qly";
		} else if (sModeval.contains("3")) {
			smode = "Mly";
		} else if (sModeval.contains("4")) {
			smode = "ECS/SSS";
		} else if (sModeval.contains("5")) {
			smode = "Single";
		} else if (sModeval.contains("6")) {
			smode = "NA";
		} else {
			// A value that contains none of the digits 0 to 6 falls through to "Y".
			smode = "Y";
		}
		return smode;
	}

	/**
	 * Copies the file at src to dst in 1024-byte chunks; FileOutputStream creates dst or
	 * overwrites it.
	 */
	public void copy(String src, String dst) throws IOException {
		File sourceLocation = new File(src);
		File targetLocation = new File(dst);

		InputStream in = new FileInputStream(sourceLocation);
		OutputStream out = new FileOutputStream(targetLocation);

		// Copy the bits from instream to outstream
		byte[] buf = new byte[1024];
		int len;
		// read returns -1 at the end of the file, which ends the loop; each positive count is
		// written exactly as read.
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * The Back key finishes the screen with the right-slide animation and returns true to mark the
	 * event as handled. Any other key goes to the default handler.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.slide_in_righ,
					R.anim.slide_out_righ);
			return true;

		}
		return super.onKeyUp(keyCode, event);
	}

}
