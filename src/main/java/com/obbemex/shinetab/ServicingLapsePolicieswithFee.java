/*
 * Lists an agent's policies from a local SQLite file in one of two modes, chosen by the
 * "SearchValue" intent extra: a commission register for the current month, or lapsed policies with
 * their arrears, late fee and tax. Choosing an agency starts AsyncProcess, which builds an SQL
 * tail in AgencyCodi and runs either loadCommOfDOC then loadCommThisMothFUP, or loadLapsePolicies.
 * These fill the shared list, iCount and iTotalCommission, which onPostExecute binds to the
 * ListView and summary label. The row loaders and their helpers share many instance fields as
 * per-row scratch values. The PDF button renders list into a landscape A4 table and opens it
 * through a chooser.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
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
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Silences lint for the locale-free SimpleDateFormat patterns and the inlined API constants used
 * in this activity.
 */
@SuppressLint({ "SimpleDateFormat", "InlinedApi" })
public class ServicingLapsePolicieswithFee extends Activity {
	// Single database handle, opened by connectDb in onCreate and closed only in goBack; the
	// loaders, the spinner listener and every list adapter receive this same instance.
	private SQLiteDatabase db;
	private static final String DB_NAME = "datafile.sqlite";
	// Joined with DB_NAME to give the absolute file path that connectDb opens read-write, without
	// going through Databasehelper.
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private ListView listview;
	ImageButton btnSearch, BtnPDF;
	EditText txtSearch;
	// Dialog id passed to showDialog and dismissDialog; onCreateDialog builds the non-cancelable
	// progress dialog for it.
	public static final int DIALOG_LOGIN_PROGRESS = 0;
	private ProgressDialog mProgressDialog;

	// Holds every row from the last load, while list4Search holds the subset matching the search
	// box; both get fresh instances in AsyncProcess.onPreExecute before each reload.
	ArrayList<ServicingLapsePolicieswithFee_ListViewItems> list = new ArrayList<ServicingLapsePolicieswithFee_ListViewItems>();
	ArrayList<ServicingLapsePolicieswithFee_ListViewItems> list4Search = new ArrayList<ServicingLapsePolicieswithFee_ListViewItems>();
	ServicingLapsePolicieswithFee_CustomizedListAdapter adapter;
	// Last SQL text built by a loader; each loader reassigns it just before its rawQuery.
	String QueryStr;

	TextView lbllable1, lblheading;
	// Rebuilt by each loader; sDate is the dd-MM-yyyy reference date that fnPolicyCondition parses
	// as the current date, so a loader must set it before that helper runs.
	String day, month;
	String sDate;
	private int mYear, mMonth, mDay;
	// Number of policies for the summary label; the lapse loader adds one per listed row, while
	// the commission loaders add whole cursor counts.
	int iCount = 0;

	Databasehelper dbHandler = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	ArrayList<CommissionPolicies> commList = new ArrayList<CommissionPolicies>();
	// Used only for calculatePolicyValues, whose returned array supplies, by position, the
	// installment count, the late fee and a gross amount from which the loaders derive tax.
	PolicyLoanActivity policyLoan = new PolicyLoanActivity();
	CommonFunctions clsFunctions = new CommonFunctions();
	// Orange used for the PDF title text and the header cell backgrounds.
	BaseColor bColor = new BaseColor(255, 127, 39);
	// Timestamp set by prcCreatePDF and read again by AsyncProcessforPDF.onPostExecute to rebuild
	// the same file name, so both must see the same value.
	String lsNow = "";

	Spinner cmbAgency;
	ArrayList<String> arrayAgency = new ArrayList<String>();
	ArrayAdapter<String> adapterA = null;
	// SQL tail appended to each loader's WHERE clause: either only an ORDER BY, or an agency
	// PrimeKey filter followed by the ORDER BY; built in AsyncProcess.doInBackground.
	String AgencyCodi = "";

	// Per-row scratch state, overwritten on each cursor row by the loaders and by
	// fnPolicyCondition, fnRevivalValue and the tax helpers; a value from one row holds only until
	// the next row is processed.
	Date DOCDate, DOCDateNew, dtFUPDate, curDate;
	long iPendingInst, iPremium, iLateFee, iTotalCommission, iSerTax;
	long iCommission, iLostComm;
	String Plan, MemName, PayMode;
	String DOC, Premium, FUPDate, PendingInst, LateFee, LostComm,
			TotalPremium, unpaidfrom;
	String AgName, Comm;
	String eDate;
	// Search text as of the last keystroke; the loaders reapply this filter after a reload
	// whenever it is non-empty.
	String StrSearch = "";
	int iPinstallments = 0, iTotalPremium = 0;
	String[] strPolicyNo = new String[10000];
	// Kept hidden: onCreate sets it GONE and nothing in this activity shows it again.
	CheckBox ISShowSTAX;

	// Binds the views, opens the database and fills the agency spinner before any listener is
	// attached, because the listener and the search filter use db and list. The first load is
	// started by the spinner's selection callback, not by a direct call.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicinglappolicieswithfee);

		btnSearch = (ImageButton) findViewById(R.id.btnSearch);
		BtnPDF = (ImageButton) findViewById(R.id.btnPDF);
		txtSearch = (EditText) findViewById(R.id.txtSearchText);
		listview = (ListView) findViewById(R.id.listview);
		lbllable1 = (TextView) findViewById(R.id.lbltext1);
		ISShowSTAX = (CheckBox) findViewById(R.id.chkbox);
		ISShowSTAX.setVisibility(View.GONE);
		lblheading = (TextView) findViewById(R.id.lblHeading);
		cmbAgency = (Spinner) findViewById(R.id.cmbAgency);

		listview.setFocusable(false);
		listview.setTextFilterEnabled(true);

		// Mode switch for the whole screen: a value containing "ThisMonth" selects the commission
		// register, any other value the lapsed-policy list.
		OptionValue = getIntent().getStringExtra("SearchValue");
		connectDb();

		populateagency();
		// Preselects the last entry, which populateagency appends as "Select All Agency"; adapterA
		// stays null when AgencyMaster has no rows, so the call is skipped then.
		if (adapterA != null) {
			cmbAgency.setSelection(adapterA.getCount() - 1);
		}
		cmbAgency
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// In commission mode, when the ShComm setting reads 1, stores the chosen
						// agency name in SettingsComm, with single quotes doubled so the name fits
						// inside the quoted SQL literal. Because the operator is the
						// non-short-circuit &, the database read also runs in lapse mode.
						if ((clsFunctions
								.GETSINGLEDbl(db,
										"Select ShComm FROM SettingsComm") == 1 & OptionValue
									.contains("ThisMonth"))) {
							db.execSQL("Update SettingsComm Set ShComm=1, AgencyName='"
									+ cmbAgency.getSelectedItem().toString()
											.replace("'", "''")
									+ "'");
						}

						// Every selection, including the spinner's first report of its initial
						// item, reloads all rows for the chosen agency in the background.
						new AsyncProcess().execute("");

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		BtnPDF.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					// PDF work runs off the UI thread; this catch covers only a failure to start
					// the task, not errors raised inside it.
					new AsyncProcessforPDF().execute("");

				} catch (Exception ex) {

					Toast.makeText(getBaseContext(), ex.toString(),
							Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				// Remembers the first visible row so that each reload can restore the scroll
				// position with setSelection.
				listviewposition = listview.getFirstVisiblePosition();

			}
		});
		lbllable1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Toggles the search box; when it appears it takes focus and the soft keyboard is
				// asked to open.
				if (txtSearch.isShown()) {
					txtSearch.setVisibility(View.GONE);
				} else {
					txtSearch.setVisibility(View.VISIBLE);
					txtSearch.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				}
			}
		});

		txtSearch.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Filters on each keystroke: a row matches when the search text, ignoring case,
				// appears in Label1 or Label2, and the else-if keeps a row that matches both from
				// being added twice. Filtered rows use the "AllPolicies" adapter mode whatever the
				// screen mode is.
				if (txtSearch.getText().toString().length() > 0) {
					list4Search.clear();
					for (int i = 0; i < list.size(); i++) {

						if (list.get(i).Label1.toUpperCase().contains(
								txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
						} else if (list.get(i).Label2.toUpperCase().contains(
								txtSearch.getText().toString().toUpperCase())) {
							list4Search.add(list.get(i));
						} 
					}
					adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter(
							ServicingLapsePolicieswithFee.this,
							R.id.listMPlan, list4Search, "AllPolicies", db, false);

					lbllable1.setText(adapter.getCount() + " Policies");
					listview.setAdapter(adapter);

				} else {

					adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter(
							ServicingLapsePolicieswithFee.this,
							R.id.listMPlan, list, "AllPolicies", db, false);
					lbllable1.setText(adapter.getCount() + " Policies");
					listview.setAdapter(adapter);

				}

				StrSearch = txtSearch.getText().toString();

				// With an empty box the label is rebuilt with the mode's total; iTotalCommission
				// always covers the whole unfiltered load.
				if (StrSearch.length() == 0) {

					if (OptionValue.contains("ThisMonth")) {

						lbllable1.setText(adapter.getCount()
								+ " Policies\nAppx. Commission: \u20B9 "
								+ clsFunctions
										.fnIntwithComma(""
												+ iTotalCommission) + "/-");

					} else {
						// ShowLossofCommission
						lbllable1.setText(adapter.getCount()
								+ " Policies\nTotal Loss Commission: \u20B9 "
								+ clsFunctions
										.fnIntwithComma(""
												+ iTotalCommission) + "/-");
					}
				}

			}
		});

	}

	public int listviewposition;
	String OptionValue = "";

	// Copies a file byte for byte through a 1 KB buffer until read returns a non-positive count;
	// FileOutputStream replaces any existing target file.
	public void copy(String src, String dst) throws IOException {
		File src1 = new File(src);
		File dst1 = new File(dst);

		InputStream in = new FileInputStream(src1);
		OutputStream out = new FileOutputStream(dst1);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	// Reached through showDialog; id DIALOG_LOGIN_PROGRESS yields a non-cancelable wait dialog and
	// any other id yields null.
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_LOGIN_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(getString(R.string.pleasewait));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	// Loads the rows for the selected agency and mode on a background thread, then binds them and
	// the totals to the UI in onPostExecute.
	class AsyncProcess extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_LOGIN_PROGRESS);
			// New list objects are made before the background step, so the loaders start from
			// empty collections.
			list = new ArrayList<ServicingLapsePolicieswithFee_ListViewItems>();
			list4Search = new ArrayList<ServicingLapsePolicieswithFee_ListViewItems>();
		}

		protected String doInBackground(String... info) {

			try {
				// Totals restart at zero on each run; in commission mode both loaders add to them,
				// so the figures cover policies with a DOC this month plus those with an FUP this
				// month.
				iTotalCommission = 0;
				iCount = 0;
				if (OptionValue.contains("ThisMonth")) {
					list.clear();
					// Builds AgencyCodi: "Select All Agency" gives only the ordering clause; any
					// other name is turned into its AgencyCode and that code into the agency's
					// PrimeKey for the filter.
					AgencyCodi = cmbAgency.getSelectedItem().toString();
					if (AgencyCodi.contains("Select All")) {
						AgencyCodi = " Order by FUPDate";
					} else {
						AgencyCodi = clsFunctions
								.GETSINGLEStr(db,
										"SELECT AgencyCode FROM AgencyMaster Where AgencyName='"
												+ AgencyCodi.replace("'", "''") + "'");

						AgencyCodi = " And Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + String.valueOf(AgencyCodi).replace("'", "''") + "'") + " Order by FUPDate";
					}
					// Rows whose DOC is in the current month are appended first, then rows whose
					// FUP is in the current month, each group ordered by FUPDate.
					loadCommOfDOC();
					loadCommThisMothFUP();

				} else {
					list.clear();

					AgencyCodi = cmbAgency.getSelectedItem().toString();
					if (AgencyCodi.contains("Select All")) {
						AgencyCodi = " Order by FUPDate";
					} else {
						// Lapse mode looks up the PrimeKey straight from the agency name, one
						// query instead of two.
						AgencyCodi = " And Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyName='" + AgencyCodi.replace("'", "''") + "'") + " Order by FUPDate";
					}
					loadLapsePolicies();
				}

			} catch (Exception e) {
				// A failure only closes the dialog here; onPostExecute still runs and binds
				// whatever rows were loaded.
				dismissDialog(DIALOG_LOGIN_PROGRESS);
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {

			if (OptionValue.contains("ThisMonth")) {
				// mMonth still holds the 1-based current month left by loadCommThisMothFUP, so it
				// names the month whose policies are listed.
				lblheading.setText("Commission Register- "
						+ fnMonthInStr(mMonth));
				// Summary text combines iCount with the loaders' commission total, given thousands
				// separators by fnIntwithComma.
				lbllable1.setText(iCount + " Policies\nAppx. Commission: \u20B9 "
						+ clsFunctions.fnIntwithComma("" + iTotalCommission)
						+ "/-");

				adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter(
						ServicingLapsePolicieswithFee.this, R.id.listMPlan,
						list, "NextMonthComm", db, false);

				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
				// Saves the month's commission total into CommTotal of every row in SettingsComm,
				// since the statement has no WHERE clause.
				db.execSQL("Update SettingsComm Set CommTotal="
						+ iTotalCommission);
			} else {
				lblheading.setText("Lapsed Policies");
				lbllable1.setText(iCount
						+ " Policies\nTotal Loss Commission: \u20B9 "
						+ clsFunctions.fnIntwithComma("" + iTotalCommission)
						+ "/-");

				adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter(
						ServicingLapsePolicieswithFee.this, R.id.listMPlan,
						list, "LapsePolicies", db, false);

				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
			}

			// Leaves mYear as the current year and mMonth as the next month in 1-based numbering,
			// because Calendar.MONTH is 0-based and 2 is added; each loader resets mMonth before
			// the heading next reads it.
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH) + 2;

			dismissDialog(DIALOG_LOGIN_PROGRESS);

		}
	}

	// Builds an 8-column PDF table from list: a title row with the current heading spanning every
	// column, an orange header row, then one row per item in list order. The prefixes the loaders
	// put on display strings, such as "Plan: " and "Commission: ", are stripped so that only
	// values appear. A DocumentException from the relative widths is only printed, and the table
	// is returned as built.
	public PdfPTable createReportCommission() {

		int icol = 8;
		PdfPTable table = new PdfPTable(icol);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		Font font15 = FontFactory.getFont("Times-Bold", 24);
		font15.setColor(bColor);
		PdfPCell cell15 = new PdfPCell(new Phrase(new Phrase(lblheading
				.getText().toString(), font15)));
		cell15.setFixedHeight(38);
		cell15.setUseAscender(true);
		cell15.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell15.setBackgroundColor(BaseColor.WHITE);
		cell15.setHorizontalAlignment(Element.ALIGN_CENTER); // Center
																// horizontally
		cell15.setColspan(icol); // span all columns
		table.addCell(cell15);

		// Heading SrNo.
		Font font125 = FontFactory.getFont("Helvetica-Bold", 9);
		font125.setColor(BaseColor.WHITE);
		PdfPCell cellN3 = new PdfPCell(new Phrase(new Phrase("Sr No", font125)));
		cellN3.setBackgroundColor(bColor);
		cellN3.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellN3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellN3.setUseAscender(true);
		cellN3.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellN3);

		// Heading Name
		Font font12 = FontFactory.getFont("Helvetica-Bold", 9);
		font12.setColor(BaseColor.WHITE);
		PdfPCell cell6 = new PdfPCell(new Phrase(new Phrase("Name", font12)));
		cell6.setBackgroundColor(bColor);
		cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell6.setUseAscender(true);
		cell6.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell6);

		// Heading Policy No
		PdfPCell cell7 = new PdfPCell(new Phrase(new Phrase("Policy No", font12)));
		cell7.setBackgroundColor(bColor);
		cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell7.setUseAscender(true);
		cell7.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell7);

		// Heading Plan
		PdfPCell cell9 = new PdfPCell(new Phrase(new Phrase("Plan", font12)));
		cell9.setBackgroundColor(bColor);
		cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell9.setUseAscender(true);
		cell9.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell9);

		// Heading FUP
		PdfPCell cell84 = new PdfPCell(new Phrase(new Phrase("FUP", font12)));
		cell84.setBackgroundColor(bColor);
		cell84.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell84.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell84.setUseAscender(true);
		cell84.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell84);

		// Heading Agency Code
		PdfPCell cell85 = new PdfPCell(
				new Phrase(new Phrase("Agency", font12)));
		cell85.setBackgroundColor(bColor);
		cell85.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell85.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell85.setUseAscender(true);
		cell85.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell85);

		// Heading Premium
		PdfPCell cell76 = new PdfPCell(new Phrase(new Phrase("Premium", font12)));
		cell76.setBackgroundColor(bColor);
		cell76.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell76.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell76.setUseAscender(true);
		cell76.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell76);

		// Heading Commission
		PdfPCell cell89 = new PdfPCell(new Phrase(new Phrase("Commission",
				font12)));
		cell89.setBackgroundColor(bColor);
		cell89.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell89.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell89.setUseAscender(true);
		cell89.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell89);

		Font font13 = FontFactory.getFont("Helvetica-Bold", 10);
		font13.setColor(BaseColor.BLACK);

		// Serial number in the first column counts from 1 over the full list, since the PDF always
		// reads list and never the search subset.
		int iRwo = 1;
		for (int i = 0; i < list.size(); i++) {

			// SrNo.
			PdfPCell cell = new PdfPCell(new Phrase(
					new Phrase("" + iRwo, font13)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			// Name
			PdfPCell cell3 = new PdfPCell(new Phrase(new Phrase(" "
					+ list.get(i).Label1, font13)));
			cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell3.setUseAscender(true);
			cell3.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell3);

			// Policy No
			PdfPCell cell4 = new PdfPCell(new Phrase(new Phrase(" "
					+ list.get(i).Label0, font13)));
			cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell4.setUseAscender(true);
			cell4.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell4);

			PdfPCell cell8 = new PdfPCell(new Phrase(new Phrase(" "
					+ list.get(i).Label5.replace("Plan: ", ""), font13)));
			cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell8.setUseAscender(true);
			cell8.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell8);

			cell85 = new PdfPCell(new Phrase(new Phrase(list.get(i).Label3.replace("FUP: ",""), font13)));
			cell85.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell85.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell85.setUseAscender(true);
			cell85.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell85);
			
			// Two queries per row: the policy's Agency_Primekey from Policies by the policy number
			// in Label0, then that agency's AgencyCode.
			String lsAgencyCode = clsFunctions
					.GETSINGLEStr(db,
							"Select AgencyCode From AgencyMaster Where PrimeKey="
									+ clsFunctions
											.GETSINGLEDbl(
													db,
													"Select Agency_Primekey From Policies Where PolicyNo='"
															+ String.valueOf(list.get(i).Label0).replace("'", "''")
															+ "'"));
			
			PdfPCell cell113 = new PdfPCell(new Phrase(new Phrase(" "
					+ lsAgencyCode, font13)));
			cell113.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell113.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell113.setUseAscender(true);
			cell113.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell113);

			PdfPCell cell87 = new PdfPCell(new Phrase(new Phrase(" "
					+ list.get(i).Label6.replace("Premium: ", "") + "  ", font13)));
			cell87.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell87.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell87.setUseAscender(true);
			cell87.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell87);

			PdfPCell cell157 = new PdfPCell(new Phrase(new Phrase(list.get(i).Label9.replace("Commission: ", "") + "  ", font13)));
			cell157.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell157.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell157.setUseAscender(true);
			cell157.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell157);

			iRwo += 1;
		}
		try {
			// Eight relative widths, one per column; the array length must equal icol, or
			// setWidths throws DocumentException.
			table.setWidths(new float[] { 5, 30, 15, 10, 15, 10, 10, 10});
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return table;
	}

	// Builds the lapsed-policy PDF table with an extra Agency column only when "Select All Agency"
	// is selected, giving 11 columns then and 10 otherwise. The column count, the title colspan,
	// the header cells, the row cells and the width array all branch on the same spinner test and
	// must stay in step.
	public PdfPTable createReportLapse() {
		PdfPTable table = new PdfPTable(11);
		
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			table = new PdfPTable(11);
		} else {
			table = new PdfPTable(10);
		}
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		Font font15 = FontFactory.getFont("Times-Bold", 24);
		font15.setColor(bColor);
		PdfPCell cell15 = new PdfPCell(new Phrase(new Phrase(lblheading
				.getText().toString(), font15)));
		cell15.setFixedHeight(38);
		cell15.setUseAscender(true);
		cell15.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell15.setBackgroundColor(BaseColor.WHITE);
		cell15.setHorizontalAlignment(Element.ALIGN_CENTER); // Center
																// horizontally
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			cell15.setColspan(11); // span all columns
		} else {
			cell15.setColspan(10); // span all columns
		}
		table.addCell(cell15);

		// Heading SrNo.
		Font font125 = FontFactory.getFont("Helvetica-Bold", 9);
		font125.setColor(BaseColor.WHITE);
		PdfPCell cellN3 = new PdfPCell(new Phrase(new Phrase("Sr No", font125)));
		cellN3.setBackgroundColor(bColor);
		cellN3.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellN3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellN3.setUseAscender(true);
		cellN3.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellN3);

		Font font12 = FontFactory.getFont("Helvetica-Bold", 9);
		font12.setColor(BaseColor.WHITE);
		// Heading Name, Mobile
		PdfPCell cell6 = new PdfPCell(new Phrase(new Phrase("Name, Mobile",
				font12)));
		cell6.setBackgroundColor(bColor);
		cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell6.setUseAscender(true);
		cell6.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell6);

		// Heading Policy No
		PdfPCell cell7 = new PdfPCell(new Phrase(new Phrase("Policy No", font12)));
		cell7.setBackgroundColor(bColor);
		cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell7.setUseAscender(true);
		cell7.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell7);

		// Heading Plan
		PdfPCell cell9 = new PdfPCell(new Phrase(new Phrase("Plan", font12)));
		cell9.setBackgroundColor(bColor);
		cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell9.setUseAscender(true);
		cell9.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell9);

		// Heading FUP
		PdfPCell cell8 = new PdfPCell(new Phrase(new Phrase("FUP", font12)));
		cell8.setBackgroundColor(bColor);
		cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell8.setUseAscender(true);
		cell8.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell8);

		// Heading Premium
		PdfPCell cell10 = new PdfPCell(new Phrase(new Phrase("Premium", font12)));
		cell10.setBackgroundColor(bColor);
		cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell10.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell10.setUseAscender(true);
		cell10.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell10);

		// Heading Installments
		PdfPCell cell11 = new PdfPCell(new Phrase(new Phrase("Inst.", font12)));
		cell11.setBackgroundColor(bColor);
		cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell11.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell11.setUseAscender(true);
		cell11.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell11);

		// Heading Late Fee
		PdfPCell cell12 = new PdfPCell(
				new Phrase(new Phrase("Late Fee", font12)));
		cell12.setBackgroundColor(bColor);
		cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell12.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell12.setUseAscender(true);
		cell12.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell12);

		// Heading GST
		PdfPCell cell13 = new PdfPCell(new Phrase(new Phrase("GST", font12)));
		cell13.setBackgroundColor(bColor);
		cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell13.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell13.setUseAscender(true);
		cell13.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell13);

		// Heading Pay Premium
		PdfPCell cell14 = new PdfPCell(new Phrase(new Phrase("Pay Premium",
				font12)));
		cell14.setBackgroundColor(bColor);
		cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell14.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell14.setUseAscender(true);
		cell14.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell14);

		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			PdfPCell cell151 = new PdfPCell(new Phrase(new Phrase(
					"Agency", font12)));
			cell151.setBackgroundColor(bColor);
			cell151.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell151.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell151.setUseAscender(true);
			cell151.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell151);
		}

		Font font13 = FontFactory.getFont("Helvetica-Bold", 10);
		font13.setColor(BaseColor.BLACK);

		int iRwo = 1;
		for (int i = 0; i < list.size(); i++) {

			// SrNo.
			PdfPCell cell = new PdfPCell(new Phrase(
					new Phrase("" + iRwo, font13)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			// Name with mobile number
			String aditionalReceiptNo = clsFunctions.GETSINGLEStr(db,
					"Select MobileNo From FamilyMemberMaster Where MemberName='"
							+ String.valueOf(list.get(i).Label1).replace("'", "''") + "'").replace(" ", "")
					.trim();
			if (aditionalReceiptNo.startsWith("0")) {
				aditionalReceiptNo = aditionalReceiptNo.substring(1);
			} else if (aditionalReceiptNo.contains("+91")) {
				aditionalReceiptNo = aditionalReceiptNo.replace("+91", "");
			}
			PdfPCell cell3;
			if ((aditionalReceiptNo.length() > 1 & !aditionalReceiptNo
					.contains("0000000"))) {
				cell3 = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(i).Label1 + " (" + aditionalReceiptNo + ")",
						font13)));
			} else {
				cell3 = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(i).Label1, font13)));
			}
			cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell3.setUseAscender(true);
			cell3.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell3);

			// Policy No with pay mode
			PdfPCell cell4 = new PdfPCell(new Phrase(new Phrase(" "
					+ list.get(i).Label2, font13)));
			cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell4.setUseAscender(true);
			cell4.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell4);

			cell8 = new PdfPCell(new Phrase(new Phrase(" "
					+ list.get(i).Label5.replace("Plan: ", ""), font13)));
			cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell8.setUseAscender(true);
			cell8.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell8);
			
			PdfPCell cell84 = new PdfPCell(new Phrase(new Phrase(list
					.get(i).Label3.replace("FUP: ", ""), font13)));
			cell84.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell84.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell84.setUseAscender(true);
			cell84.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell84);

			cell11 = new PdfPCell(new Phrase(new Phrase(" " + list.get(i).Label6.replace("Premium: ", "") + "  ", font13)));
			cell11.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell11.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell11.setUseAscender(true);
			cell11.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell11);

			PdfPCell cell134 = new PdfPCell(new Phrase(new Phrase(list
					.get(i).Label7.replace("Pending Inst. : ", "") + "  ", font13)));
			cell134.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell134.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell134.setUseAscender(true);
			cell134.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell134);

			PdfPCell cell154 = new PdfPCell(new Phrase(new Phrase(list
					.get(i).Label8.replace("Late Fee : ", "") + "  ", font13)));
			cell154.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell154.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell154.setUseAscender(true);
			cell154.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell154);

			// Label11 carries the tax as a bare number, so it needs no prefix stripped.
			PdfPCell cell174 = new PdfPCell(new Phrase(new Phrase(
					list.get(i).Label11, font13)));
			cell174.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell174.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell174.setUseAscender(true);
			cell174.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell174);

			// Pay Premium column: Label10 is premium total plus tax plus late fee; the stripped
			// prefix matches the lapse loader's "Total Premium: " wording.
			PdfPCell cell175 = new PdfPCell(new Phrase(new Phrase(list
					.get(i).Label10.replace("Total Premium: ", ""), font13)));
			cell175.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell175.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell175.setUseAscender(true);
			cell175.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell175);
			if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
				String lsAgencyCode = clsFunctions
						.GETSINGLEStr(
								db,
								"Select AgencyCode From AgencyMaster Where PrimeKey="
										+ clsFunctions
												.GETSINGLEDbl(
														db,
														"Select Agency_Primekey From Policies Where PolicyNo='"
																+ String.valueOf(list.get(i).Label0).replace("'", "''")
																+ "'"));

				PdfPCell cell115 = new PdfPCell(new Phrase(new Phrase(" "
						+ lsAgencyCode, font13)));
				cell115.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell115.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell115.setUseAscender(true);
				cell115.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell115);
			}

			iRwo += 1;

		}
		// Eleven widths for the layout with an Agency column, ten for the single-agency layout
		// with a wider name column.
		float[] wth = new float[] { 3, 30, 12, 8, 10, 6, 4, 6, 5, 8, 8 };

		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			wth = new float[] { 3, 30, 12, 8, 10, 6, 4, 6, 5, 8, 8 };
		} else {
			wth = new float[] { 3, 35, 12, 8, 10, 8, 5, 6, 5, 8 };
		}

		try {
			table.setWidths(wth);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return table;
	}

	// Page event for the PDF writer: onOpenDocument creates a 30 by 16 point template, onEndPage
	// stamps a footnote with today's date at the bottom left of each page, and onCloseDocument
	// writes the final page number into the template.
	class TableHeader extends PdfPageEventHelper {
		String header;
		PdfTemplate total;

		public void setHeader(String header) {
			this.header = header;
		}

		public void onOpenDocument(PdfWriter writer, Document document) {
			total = writer.getDirectContent().createTemplate(30, 16);

		}

		public void onEndPage(PdfWriter writer, Document document) {

			// Builds today's date as dd/MM/yyyy, zero-padding a single-digit day or month, so a
			// day of 5 prints as 05.
			Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH) + 1;
			int mDay = c.get(Calendar.DATE);
			String day = "" + mDay;
			if (day.length() == 1) {
				day = "0" + mDay;
			}
			String month = "" + mMonth;
			if (month.length() == 1) {
				month = "0" + month;
			}
			String sDate = day + "/" + month + "/" + mYear;

			PdfContentByte cb = writer.getDirectContent();
			FontFactory.getFont("Times-Roman", 7, Font.NORMAL);

			Chunk ch = new Chunk(
					"Note: This is appx. commission register made from available data on date "
							+ sDate);
			ch.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));
			// Footnote drawn straight onto the page canvas at x 20, y 18 points, left-aligned, in
			// 7-point Times-Roman.
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(ch),
					20, 18, 0);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			// At close the writer's page number has already moved past the last page, so one is
			// subtracted.
			ColumnText.showTextAligned(
					total,
					Element.ALIGN_LEFT,
					new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2,
					2, 0);
		}
	}

	// Writes the PDF in the background, then in onPostExecute passes the file name to
	// CommonFunctions.prcCopyOpenPDF and offers the returned Uri to PDF viewers through a chooser.
	class AsyncProcessforPDF extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_LOGIN_PROGRESS);
		}

		protected String doInBackground(String... info) {

			try {
				prcCreatePDF();

			} catch (Exception e) {
				dismissDialog(DIALOG_LOGIN_PROGRESS);
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {
			dismissDialog(DIALOG_LOGIN_PROGRESS);
			Uri path = null;
			// The name has to match the file prcCreatePDF wrote, so the same per-mode prefix and
			// the lsNow set during doInBackground are used.
			if (OptionValue.contains("ThisMonth")) {
				path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "",
						"Commission" + lsNow + ".pdf");
			} else {
				path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "",
						"LapsePolicies" + lsNow + ".pdf");
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(path, "application/pdf");
			// FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the Uri; request code 1
			// sends the result back to onActivityResult.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_GRANT_READ_URI_PERMISSION);

			Intent intent2 = Intent.createChooser(intent, "Open File");
			startActivityForResult(intent2, 1);

		}
	}

	// Writes the report for the current mode to a file in the app's private directory, named by a
	// mode prefix plus lsNow. The "%d%m%Y_%H%M" pattern has minute resolution, so two exports
	// within the same minute use the same file name and the second replaces the first. Any failure
	// shows a toast with the exception text.
	private void prcCreatePDF() {
		try {
			Time now = new Time();
			now.setToNow();
			lsNow = now.format("%d%m%Y_%H%M");

			OutputStream file;

			if (OptionValue.contains("ThisMonth")) {
				File dir = new ContextWrapper(getApplicationContext()).getDir(
						"", Context.MODE_PRIVATE);
				if (!dir.exists()) {
					dir.mkdir();
				}
				File newFile = new File(dir, "Commission" + lsNow + ".pdf");
				file = new FileOutputStream(newFile);

			} else {
				File dir = new ContextWrapper(getApplicationContext()).getDir(
						"", Context.MODE_PRIVATE);
				if (!dir.exists()) {
					dir.mkdir();
				}
				File newFile = new File(dir, "LapsePolicies" + lsNow + ".pdf");
				file = new FileOutputStream(newFile);

			}

			// Landscape A4 gives room for the 10 or 11 columns; the page event is registered
			// before open so that onOpenDocument fires.
			Document document = new Document(PageSize.A4.rotate());
			PdfWriter writer = PdfWriter.getInstance(document, file);
			TableHeader event = new TableHeader();
			writer.setPageEvent(event);

			document.open();

			if (OptionValue.contains("ThisMonth")) {
				document.add(createReportCommission());
			} else {
				document.add(createReportLapse());
			}

			// The document is closed before the stream, because closing it writes the rest of the
			// PDF and triggers onCloseDocument.
			document.close();
			file.close();

		} catch (Exception ex) {

			Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG)
					.show();
			ex.printStackTrace();
		}
	}

	// Fills list with policies whose FUP lies between 1825 and 180 days back and more than 30 days
	// before today, excluding terminal statuses, pay mode 5 and FUPs at or past the end of the
	// paying term. For each row it derives a status, looks up the lost commission, computes
	// arrears through calculatePolicyValues, and adds one item and its commission to the totals.
	private void loadLapsePolicies() {
		
		try {
			// sDate becomes today in dd-MM-yyyy; fnPolicyCondition parses it as the current date,
			// so it has to be set before the row loop.
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH) + 1;
			mDay = c.get(Calendar.DATE);
			day = "" + mDay;
			if (day.length() == 1) {
				day = "0" + mDay;
			}
			month = "" + mMonth;
			if (month.length() == 1) {
				month = "0" + mMonth;
			}
			sDate = day + "-" + month + "-" + mYear;


			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			Calendar cal = Calendar.getInstance();
			// Window bounds: 1825 days back gives the oldest FUP taken and 180 days back the
			// newest, both converted to SQLite date text for the BETWEEN clause.
			cal.add(Calendar.DATE, - 1825);
			Date startDate = new java.util.Date(cal.getTimeInMillis());
			String prev_date = dateFormat.format(startDate);

			Calendar cal1 = Calendar.getInstance();
			cal1.add(Calendar.DATE, -180);
			String now_date = dateFormat.format(new Date(cal1.getTimeInMillis()));

		// date(DOC,'+N year') adds PPT years to DOC in SQLite, so a row stays only while FUPDate
		// is before the end of the paying term, or when PPT is 0; AgencyCodi closes the statement.
		QueryStr = "Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT,Status From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
				+ "And (Status NOT IN ('Deleted','Matured','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','Fully Surrendered','Surrendered','Death Claim','SINGLE PREMIUM','Fully Paidup','Fully Paid-up','FULLY PAID-UP') Or Status is NULL) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And Policies.FUPDate Between '" + dbHandler.ConvertToSQLiteDate(prev_date) + "' and '" + dbHandler.ConvertToSQLiteDate(now_date) + "'" + AgencyCodi;

		list.clear();

		Cursor result = db.rawQuery(QueryStr, null);
		result.moveToFirst();

		list4Search.clear();
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		// Keeps the previous date when a row's DOC cannot be parsed
		Date dtDOCDate = startDate;
		while (!result.isAfterLast()) {

			// Display strings carry prefixes such as "FUP:  " and "Plan: "; the PDF builders strip
			// these by exact text, so a prefix changed here must change there too.
			PayMode = dbHandler.ConvetModefrmiNT(result.getString(2));
			FUPDate = "FUP:  " + dbHandler.ConvertToDate(result.getString(3));
			DOC = "DOC: " + dbHandler.ConvertToDate(result.getString(4));
			Plan = "Plan: " + result.getString(5) + "-"
					+ result.getString(7) + "/" + result.getString(8);
			Premium = "Premium: \u20B9 "
					+ clsFunctions.fnIntwithComma(result.getString(6));

			try {
				dtDOCDate = df.parse(dbHandler.ConvertToDate(result.getString(4)));
				dtFUPDate = df.parse(dbHandler.ConvertToDate(result.getString(3)));
				curDate = df.parse(sDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			String policyStatus = result.getString(9) == null ? "" : result.getString(9);

			String lsDOC = result.getString(4) == null ? "" : result.getString(4);

			String lsPlanCode = result.getString(5) == null ? "" : result.getString(5);

			String lsTerm = result.getString(7) == null ? "" : result.getString(7);

			String lsPPT = result.getString(8) == null ? "" : result.getString(8);

			// fnPolicyCondition reparses this row's DOC, FUP and sDate into the shared date fields
			// and turns the stored status into the label passed to prcIncludePolicyComm.
			policyStatus = fnPolicyCondition(policyStatus, lsDOC, result.getString(3), lsPlanCode, lsTerm, lsPPT, result.getString(2));

			String lspolicyNo = result.getString(1);

			// One specific policy number bypasses the commission lookup, so iCommission is not
			// recomputed on that row.
			if (!lspolicyNo.equals("902239055")) {

				iCommission = (long) clsFunctions.prcIncludePolicyComm(db, policyStatus,
						"" + result.getString(3), "" + result.getString(4),
						"" + result.getString(8),
						"" + result.getString(2),
						"" + result
						.getString(6), ""
								+ result.getString(5));

			}

			// Whole days from FUP to today, each date's epoch milliseconds integer-divided by
			// 86,400,000; an FUP 200 days back yields 200 and passes the 30-day test.
			int iNumberOfDays = (int) (curDate.getTime() / 86400000 - (int) (dtFUPDate
					.getTime() / 86400000));

			if (iNumberOfDays > 30) {

				String lsPlan = result.getString(5);
				// First letter of the mode text after "ECS/SSS" is mapped to "Mly", so ECS rows
				// are treated like monthly; a mode starting with "S" skips calculatePolicyValues
				// and keeps the zero defaults.
				String ls_Mode = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);

				DateTime dt1 = new DateTime(dtDOCDate);
				String[] sPeriod = { "0.00", "0.00" };
				if (!ls_Mode.equals("S")) {

					sPeriod = policyLoan.calculatePolicyValues(lsPlan,
							ls_Mode,
							sDate,
							dbHandler.ConvertToDate(result.getString(3)),
							Double.parseDouble(result.getString(6)), dt1,
							Double.parseDouble(result.getString(8)));

				}

				iPinstallments = 1;
				iPremium = Long.parseLong(result.getString(6));

				// Unpaid period as text from getDateDifference2; since today is passed first the
				// period comes out negative, and the minus signs are stripped.
				unpaidfrom = getDateDifference2(curDate, dtFUPDate).replace(
						"-", "");

				// A zero installment count means no arrears breakdown: one installment of the
				// plain premium, no late fee, and tax from fnSreviceTax.
				if (sPeriod[0].equals("0.0") | sPeriod[0].equals("0.00")) {

					iLateFee = 0;
					iTotalPremium = (int) iPremium;
					iSerTax = fnSreviceTax(result.getString(5), "" + iPremium,
							dtDOCDate, curDate);

				} else {

					// Otherwise the array gives installments, late fee and a gross figure, each
					// with ".0" removed before parsing. With 3, 150 and 31650 and a premium of
					// 10000, the premium total is 30000 and tax is 31650 - 150 - 30000 = 1500.
					iPinstallments = Integer.parseInt(sPeriod[0].replace(".0",
							""));
					iLateFee = Math.round(Long.parseLong(sPeriod[1].replace(
							".0", "")));

					iTotalPremium = Integer.parseInt(sPeriod[0].replace(".0",
							""))
							* Integer.parseInt(result.getString(6));

					iPendingInst = Long
							.parseLong(sPeriod[0].replace(".0", ""));
					iSerTax = Math.round(Long.parseLong(sPeriod[2].replace(
							".0", ""))
							- iLateFee - iTotalPremium);

				}

				LateFee = "Late Fee : \u20B9 "
						+ clsFunctions.fnIntwithComma("" + iLateFee);
				PendingInst = "Pending Inst. : " + iPinstallments;
				// Amount shown is the premium for all pending installments plus tax plus late fee.
				TotalPremium = "Total Premium: \u20B9 "
						+ clsFunctions.fnIntwithComma(""
								+ (iTotalPremium + iSerTax + iLateFee));
				LostComm = "Loss Comm. : \u20B9 "
						+ clsFunctions.fnIntwithComma("" + iCommission);

				iTotalCommission += iCommission;

				// Item fields in order: policy number, member name, policy number with mode, the
				// prefixed display strings, the bare tax figure and the unpaid period.
				list.add(new ServicingLapsePolicieswithFee_ListViewItems(result
						.getString(1), result.getString(0), result.getString(1)
						+ " (" + PayMode + ")",FUPDate, DOC, Plan, Premium,
						PendingInst, LateFee, LostComm, TotalPremium, "" + iSerTax,unpaidfrom));

				iCount += 1;

			}

			result.moveToNext();
		}

		// With a search active, the new rows are filtered the same way as in the TextWatcher and a
		// filtered "AllPolicies" adapter is set, restoring the saved scroll position.
		if (StrSearch.length() > 0) {
			list4Search.clear();
			for (int i = 0; i < list.size(); i++) {

				if (list.get(i).Label1.toUpperCase().contains(
						txtSearch.getText().toString().toUpperCase())) {
					list4Search.add(list.get(i));
				} else if (list.get(i).Label2.toUpperCase().contains(
						txtSearch.getText().toString().toUpperCase())) {
					list4Search.add(list.get(i));
				}
			}
			adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter(
					ServicingLapsePolicieswithFee.this, R.id.listMPlan,
					list4Search, "AllPolicies", db, false);
			listview.setAdapter(adapter);
			listview.setSelection(listviewposition);

		}

		
		} catch (Exception ex) {

			ex.printStackTrace();

		}

	}

	// Appends each policy whose FUP falls in the current calendar month, excluding deleted status,
	// pay mode 5 and FUPs past the paying term, with the expected commission on that installment.
	// curDate is the last day of the month, so arrears and tax are projected to month end.
	private void loadCommThisMothFUP() {

		try {
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH) + 1;
			mDay = c.get(Calendar.DATE);
			day = "" + mDay;
			if (day.length() == 1) {
				day = "0" + mDay;
			}
			month = "" + mMonth;
			if (month.length() == 1) {
				month = "0" + mMonth;
			}
			// eDate is the first of the month and sDate its last day from getActualMaximum; in a
			// 30-day month sDate starts with "30-".
			eDate = "01-" + month + "-" + mYear;
			sDate = c.getActualMaximum(Calendar.DAY_OF_MONTH) + "-" + month
					+ "-" + mYear;
			QueryStr = "Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
					+ "And PayMode Not in ('5') And (Status NOT IN ('Deleted') Or Status is NULL) And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And Policies.FUPDate Between '"
					+ dbHandler.ConvertToSQLiteDate(eDate)
					+ "' and '"
					+ dbHandler.ConvertToSQLiteDate(sDate)
					+ "'" + AgencyCodi;

			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH) + 1;
			mDay = c.get(Calendar.DATE);
			day = "" + mDay;
			if (day.length() == 1) {
				day = "0" + mDay;
			}
			month = "" + mMonth;
			if (month.length() == 1) {
				month = "0" + mMonth;
			}
			sDate = c.getActualMaximum(Calendar.DAY_OF_MONTH) + "-" + month
					+ "-" + mYear;

			Cursor result = db.rawQuery(QueryStr, null);
			result.moveToFirst();

			// Every returned row is counted, because this loader lists all of them with no day
			// filter.
			iCount += result.getCount();

			list4Search.clear();
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			while (!result.isAfterLast()) {
				MemName = result.getString(0);
				PayMode = dbHandler.ConvetModefrmiNT(result.getString(2));
				FUPDate = "FUP:  " + dbHandler.ConvertToDate(result.getString(3));
				DOC = "DOC: " + dbHandler.ConvertToDate(result.getString(4));
				Plan = "Plan: " + result.getString(5) + "-"
						+ result.getString(7) + "/" + result.getString(8);
				Premium = "Premium: \u20B9 "
						+ clsFunctions.fnIntwithComma(result.getString(6));

				try {
					DOCDate = df
							.parse(dbHandler.ConvertToDate(result.getString(4)));
					// Here dtFUPDate is the next due date after the stored FUP, from prcNextFUP
					// given the pay mode, not the stored FUP itself.
					dtFUPDate = df
							.parse(clsFunctions.prcNextFUP(dbHandler
									.ConvertToDate(result.getString(3)), result
									.getString(2)));
					curDate = df.parse(sDate);
				} catch (ParseException e) {

					e.printStackTrace();
				}

				// Policy year for the rate lookup: days from DOC to that due date over 365,
				// rounded up, with a minimum of 1. 100 days gives 1; 500 days gives 1.37 and so 2;
				// exactly 730 days stays at 2.
				int iNumberOfDays = (int) (dtFUPDate.getTime() / 86400000 - (int) (DOCDate
						.getTime() / 86400000));

				double t_YRs = (double) iNumberOfDays / 365.00;
				int iPourRate = iNumberOfDays / 365;

				if (iPourRate == 0) {

					iPourRate = 1;

				} else if (t_YRs > (int) (iPourRate)) {

					iPourRate += 1;

				}

				String lsPlan = result.getString(5);
				String ls_Mode = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);

				DateTime dt1 = new DateTime(DOCDate);
				String[] sPeriod = { "0.00", "0.00" };
				if (!ls_Mode.equals("S")) {

					sPeriod = policyLoan.calculatePolicyValues(lsPlan,
							ls_Mode,
							sDate,
							dbHandler.ConvertToDate(result.getString(3)),
							Double.parseDouble(result.getString(6)), dt1,
							Double.parseDouble(result.getString(8)));

				}

				iPinstallments = 1;
				iPremium = Long.parseLong(result.getString(6));

				unpaidfrom = getDateDifference2(curDate, dtFUPDate).replace(
						"-", "");

				if (sPeriod[0].equals("0.0") | sPeriod[0].equals("0.00")) {

					iLateFee = 0;
					iTotalPremium = (int) iPremium;
					iSerTax = fnSreviceTax(result.getString(5), "" + iPremium,
							DOCDate, curDate);

				} else {

					iPinstallments = Integer.parseInt(sPeriod[0].replace(".0",
							""));
					iLateFee = Math.round(Long.parseLong(sPeriod[1].replace(
							".0", "")));

					iTotalPremium = Integer.parseInt(sPeriod[0].replace(".0",
							""))
							* Integer.parseInt(result.getString(6));

					iPendingInst = Long
							.parseLong(sPeriod[0].replace(".0", ""));
					iSerTax = Math.round(Long.parseLong(sPeriod[2].replace(
							".0", ""))
							- iLateFee - iTotalPremium);

				}

				LateFee = "Late Fee : \u20B9 "
						+ clsFunctions.fnIntwithComma("" + iLateFee);
				PendingInst = "Pending Inst. : " + iPinstallments;
				TotalPremium = "Pay Premium: \u20B9 "
						+ clsFunctions.fnIntwithComma(""
								+ (iTotalPremium + iSerTax + iLateFee));

				// CommissionType
				double iCommRate = 0;
				// Base commission is the premium times the rate for plan, term, PPT, the mode's
				// first letter and the policy year, cut to a whole number by the long cast.
				iCommRate = gc.fnGetCommRate(
						db,
						Integer.parseInt(result.getString(5)),
						Integer.parseInt(result.getString(7)),
						Integer.parseInt(result.getString(8)),
						PayMode.subSequence(0, 1).toString(), iPourRate, false);
				iCommission = (long) (iPremium * iCommRate);

				// In policy year 1 a second rate, asked for with the flag true, adds that fraction
				// of the base: a base of 2500 with a rate of 0.4 becomes 2500 + 1000 = 3500.
				if (iPourRate == 1) {
					iCommRate = gc.fnGetCommRate(
							db,
							Integer.parseInt(result.getString(5)),
							Integer.parseInt(result.getString(7)),
							Integer.parseInt(result.getString(8)),
							PayMode.subSequence(0, 1).toString(), iPourRate,
							true);

					iCommission = iCommission
							+ (long) (iCommission * iCommRate);
				}
				LostComm = "Commission: \u20B9 "
						+ clsFunctions.fnIntwithComma("" + iCommission);

				iTotalCommission += iCommission;

				list.add(new ServicingLapsePolicieswithFee_ListViewItems(result
						.getString(1), result.getString(0), result.getString(1)
						+ " (" + PayMode + ")", FUPDate, DOC, Plan, Premium,
						PendingInst, LateFee, LostComm, TotalPremium, ""
								+ iSerTax, unpaidfrom));

				result.moveToNext();
			}

			if (StrSearch.length() > 0) {
				list4Search.clear();
				for (int i = 0; i < list.size(); i++) {

					if (list.get(i).Label1.toUpperCase().contains(
							txtSearch.getText().toString().toUpperCase())) {
						list4Search.add(list.get(i));
					} else if (list.get(i).Label2.toUpperCase()
							.contains(
									txtSearch.getText().toString().toUpperCase())) {
						list4Search.add(list.get(i));
					}
				}
				adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter(
						ServicingLapsePolicieswithFee.this,
						R.id.listMPlan, list4Search, "NextMonthComm", db, false);
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// Appends policies whose DOC lies between the first of the current month and today, with
	// arrears projected to today. The commission on every row includes the extra part from the
	// flagged second rate.
	private void loadCommOfDOC() {
		try {
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH) + 1;
			mDay = c.get(Calendar.DATE);
			day = "" + mDay;
			if (day.length() == 1) {
				day = "0" + mDay;
			}
			month = "" + mMonth;
			if (month.length() == 1) {
				month = "0" + mMonth;
			}
			eDate = "01-" + month + "-" + mYear;
			sDate = day + "-" + month + "-" + mYear;
			QueryStr = "Select MemberName,PolicyNo,PayMode,FUPDate,DOC,Plan,TotalPremium,Term,PPT From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey "
					+ "And (Status NOT IN ('Deleted') Or Status is NULL) And PayMode Not in ('5') And (FUPDate < date(DOC,'+'|| PPT||' year') OR PPT=0) And Policies.DOC Between '"
					+ dbHandler.ConvertToSQLiteDate(eDate)
					+ "' and '"
					+ dbHandler.ConvertToSQLiteDate(sDate)
					+ "'" + AgencyCodi;

			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH) + 1;
			mDay = c.get(Calendar.DATE);
			day = "" + mDay;
			if (day.length() == 1) {
				day = "0" + mDay;
			}
			month = "" + mMonth;
			if (month.length() == 1) {
				month = "0" + mMonth;
			}
			sDate = day + "-" + month + "-" + mYear;

			Cursor result = db.rawQuery(QueryStr, null);
			result.moveToFirst();

			iCount += result.getCount();

			list4Search.clear();
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			while (!result.isAfterLast()) {
				MemName = result.getString(0);
				PayMode = dbHandler.ConvetModefrmiNT(result.getString(2));
				FUPDate = "FUP:  " + dbHandler.ConvertToDate(result.getString(3));
				DOC = "DOC: " + dbHandler.ConvertToDate(result.getString(4));
				Plan = "Plan: " + result.getString(5) + "-"
						+ result.getString(7) + "/" + result.getString(8);
				Premium = "Premium: \u20B9 "
						+ clsFunctions.fnIntwithComma(result.getString(6));

				try {
					DOCDate = df
							.parse(dbHandler.ConvertToDate(result.getString(4)));
					dtFUPDate = df.parse(dbHandler.ConvertToDate(result
							.getString(3)));
					curDate = df.parse(sDate);
				} catch (ParseException e) {

					e.printStackTrace();
				}

				// Same policy-year rounding as loadCommThisMothFUP, but measured from DOC to the
				// stored FUP rather than the next one.
				int iNumberOfDays = (int) (dtFUPDate.getTime() / 86400000 - (int) (DOCDate
						.getTime() / 86400000));

				double t_YRs = (double) iNumberOfDays / 365.00;
				int iPourRate = iNumberOfDays / 365;

				if (iPourRate == 0) {

					iPourRate = 1;

				} else if (t_YRs > (int) (iPourRate)) {

					iPourRate += 1;

				}

				String lsPlan = result.getString(5);
				String ls_Mode = PayMode.replace("ECS/SSS", "Mly").substring(0, 1);

				DateTime dt1 = new DateTime(DOCDate);
				String[] sPeriod = { "0.00", "0.00" };
				if (!ls_Mode.equals("S")) {

					sPeriod = policyLoan.calculatePolicyValues(lsPlan,
							ls_Mode,
							sDate,
							dbHandler.ConvertToDate(result.getString(3)),
							Double.parseDouble(result.getString(6)), dt1,
							Double.parseDouble(result.getString(8)));
				}

				iPinstallments = 1;
				iPremium = Long.parseLong(result.getString(6));

				unpaidfrom = getDateDifference2(curDate, dtFUPDate).replace(
						"-", "");

				if (sPeriod[0].equals("0.0") | sPeriod[0].equals("0.00")) {

					iLateFee = 0;
					iTotalPremium = (int) iPremium;
					iSerTax = fnSreviceTax(result.getString(5), "" + iPremium,
							DOCDate, curDate);

				} else {

					iPinstallments = Integer.parseInt(sPeriod[0].replace(".0",
							""));
					iLateFee = Math.round(Long.parseLong(sPeriod[1].replace(
							".0", "")));

					iTotalPremium = Integer.parseInt(sPeriod[0].replace(".0",
							""))
							* Integer.parseInt(result.getString(6));

					iPendingInst = Long
							.parseLong(sPeriod[0].replace(".0", ""));
					iSerTax = Math.round(Long.parseLong(sPeriod[2].replace(
							".0", ""))
							- iLateFee - iTotalPremium);

				}

				LateFee = "Late Fee : \u20B9 "
						+ clsFunctions.fnIntwithComma("" + iLateFee);
				iPremium = Long.parseLong(result.getString(6));
				PendingInst = "Pending Inst. : " + iPinstallments;

				TotalPremium = "Pay Premium: \u20B9 "
						+ clsFunctions.fnIntwithComma(""
								+ (iTotalPremium + iSerTax + iLateFee));

				// CommissionType
				double iCommRate = 0;
				iCommRate = gc.fnGetCommRate(
						db,
						Integer.parseInt(result.getString(5)),
						Integer.parseInt(result.getString(7)),
						Integer.parseInt(result.getString(8)),
						PayMode.subSequence(0, 1).toString(), iPourRate, false);
				iCommission = (long) (iPremium * iCommRate);

				// Unlike loadCommThisMothFUP, the flagged second rate is added whatever the policy
				// year is.
				iCommRate = gc.fnGetCommRate(
						db,
						Integer.parseInt(result.getString(5)),
						Integer.parseInt(result.getString(7)),
						Integer.parseInt(result.getString(8)),
						PayMode.subSequence(0, 1).toString(), iPourRate,
						true);

				iCommission = iCommission
						+ (long) (iCommission * iCommRate);

				LostComm = "Commission: \u20B9 "
						+ clsFunctions.fnIntwithComma("" + iCommission);

				iTotalCommission += iCommission;

				list.add(new ServicingLapsePolicieswithFee_ListViewItems(result
						.getString(1), result.getString(0), result.getString(1)
						+ " (" + PayMode + ")", FUPDate, DOC, Plan, Premium,
						PendingInst, LateFee, LostComm, TotalPremium, ""
								+ iSerTax, unpaidfrom));

				result.moveToNext();
			}

			if (StrSearch.length() > 0) {
				list4Search.clear();
				for (int i = 0; i < list.size(); i++) {

					if (list.get(i).Label1.toUpperCase().contains(
							txtSearch.getText().toString().toUpperCase())) {
						list4Search.add(list.get(i));
					} else if (list.get(i).Label2.toUpperCase()
							.contains(
									txtSearch.getText().toString().toUpperCase())) {
						list4Search.add(list.get(i));
					}
				}
				adapter = new ServicingLapsePolicieswithFee_CustomizedListAdapter(
						ServicingLapsePolicieswithFee.this,
						R.id.listMPlan, list4Search, "NextMonthComm", db, false);
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// Opens the database file read-write; on failure the exception is only printed and db stays
	// unset.
	private void connectDb() {
		String myPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Fills the agency spinner with AgencyName values in PrimeKey order, then appends "Select All
	// Agency" as the last entry. With no rows it shows a toast and sets no adapter, so adapterA
	// stays null.
	private void populateagency() {
		Cursor mCursor = db.rawQuery(
				"SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey", null);

		int row = mCursor.getCount();
		if (row < 1) {
			Toast.makeText(getBaseContext(), "Agency Not Found",
					Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
		} else {

			if (mCursor != null) {
				arrayAgency.clear();
				mCursor.moveToFirst();
				for (int i = 0; i < row; i++) {
					arrayAgency.add(mCursor.getString(1)); // populating spinner
															// with
															// agency names
					mCursor.moveToNext();
				}
				arrayAgency.add("Select All Agency");
			}

			adapterA = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayAgency);
			adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAgency.setAdapter(adapterA);
		}
	}

	// Turns a stored status and a policy's dates into a status label. Text statuses are matched
	// first, in order, so "Lapsed without Claim" is tested before the plain "Lapsed" substring.
	// Next PPT 1 or a pay mode containing "5" gives "Fully Paidup" and PPT 0 an empty label; other
	// cases are decided by day counts against sDate. Any exception, such as a non-numeric PPT or
	// term, returns "Inforce".
	private String fnPolicyCondition(String lsPolicyStatus, String lsDOC,
			String lsFUPDate, String lsPlancode, String lsTerm, String lsPPT,
			String lsPaymode) {

		int iNumberOfDays = 0;
		try {
			try {
				DOCDate = df.parse(dbHandler.ConvertToDate(lsDOC));
				DOCDateNew = df.parse(dbHandler.ConvertToDate(lsDOC));
				dtFUPDate = df.parse(dbHandler.ConvertToDate(lsFUPDate));
				curDate = df.parse(sDate);
			} catch (ParseException e) {

				e.printStackTrace();
			}

			if (lsPolicyStatus.contains("POLICY SURRENDERED/")
					| lsPolicyStatus.contains("POLICY SURRENDERED")
					| lsPolicyStatus.contains("Policy Surrendered/")
					| lsPolicyStatus.contains("Policy Surrendered")) {

				return "Surrender";

			} else if (lsPolicyStatus.contains("Reduced Paid-up")
					| lsPolicyStatus.contains("Reduced Paidup")) {

				return "Reduced Paidup";

			} else if (lsPolicyStatus.equals("SURRENDERED")
					| lsPolicyStatus.equals("Surrendered")) {

				return "Surrendered";
			} else if (lsPolicyStatus.contains("DEATH CLAIM")
					| lsPolicyStatus.contains("Death Claim")) {

				return "Death Claim";

			} else if (lsPolicyStatus.contains("FULLY PAID-UP")
					| lsPolicyStatus.contains("Fully Paidup")
					| lsPolicyStatus.contains("Fully Paid-up")) {

				return "Fully Paidup";

			} else if (lsPolicyStatus.contains("Fully Surrendered")) {

				return "Surrender";

			} else if (lsPolicyStatus.contains("Lapsed without Claim")) {

				return "Lapsed without Claim";

			} else if (lsPolicyStatus.contains("Lapsed")) {

				return "Lapsed";

			} else if ((Integer.parseInt(lsPPT) == 1)
					| (lsPaymode.contains("5"))) {

				return "Fully Paidup";

			} else if (Integer.parseInt(lsPPT) == 0) {

				return "";

			} else {
				DOCDate = df.parse(dbHandler.ConvertToDate(lsDOC));

				// Date.setYear counts years from 1900, so adding the term moves DOCDateNew to the
				// maturity anniversary; a positive day count from it to today gives "Matured".
				DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(lsTerm));
				iNumberOfDays = (int) (curDate.getTime() / 86400000 - (int) (DOCDateNew
						.getTime() / 86400000));

				if (iNumberOfDays > 0) {

					return "Matured";

				} else {
					dtFUPDate = df.parse(dbHandler.ConvertToDate(lsFUPDate));

					iNumberOfDays = (int) (curDate.getTime() / 86400000 - (int) (dtFUPDate
							.getTime() / 86400000));
					// Days since FUP: negative returns "Inforce", over 180 returns "Lapsed" unless
					// the FUP text contains "0000", and 166 to 179 returns "Close to Lapse".
					// Exactly 180 matches none and falls through to the paying-term check.
					if (iNumberOfDays < 0) {

						return "Inforce";

					} else if (iNumberOfDays > 180
							& (!lsFUPDate.contains("0000"))) {

						return "Lapsed";

					} else if ((iNumberOfDays < 180)
							& (iNumberOfDays > 165)) {

						return "Close to Lapse";

					} else {

						// DOCDate moves PPT years on, to the end of the paying term; if that day
						// has passed and equals the FUP day, the result is "Fully Paidup".
						DOCDate.setYear(DOCDate.getYear()
								+ Integer.parseInt(lsPPT));
						iNumberOfDays = (int) (curDate.getTime() / 86400000 - (int) (DOCDate
								.getTime() / 86400000));
						if ((iNumberOfDays > 0)
								& ((int) (DOCDate.getTime() / 86400000 - (int) (dtFUPDate
										.getTime() / 86400000)) == 0)) {

							return "Fully Paidup";

						} else {

							// Otherwise the recomputed count, days from the end of the paying term
							// to today, is compared with 15 for pay-mode codes containing 3 or 4
							// and with 30 for the rest to choose "Inforce" or "Grace".
							if (lsPaymode.contains("3")
									|| lsPaymode.contains("4")) {

								if (iNumberOfDays >= 15) {

									return "Inforce";

								} else {

									return "Grace";

								}

							} else {

								if (iNumberOfDays >= 30) {

									return "Inforce";

								} else {

									return "Grace";

								}

							}

						}

					}

				}
			}

		} catch (Exception e) {
			return "Inforce";
		}
	}

	// Closes the shared database before finishing, so nothing may query db afterwards, then plays
	// the slide-out transition.
	private void goBack() {

		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	// Back key is handled on release and routed through goBack so that the database is closed.
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	// Handles a result whose data Uri ends in a contact phone row id: the number is read from the
	// Contacts provider, stripped of dashes, "+91" and spaces, and written into the static
	// CommonFunctions.txtMobile field.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (data != null) {
				String[] selectionArgs = { data.getData().getLastPathSegment() };
				Cursor cursor = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { "data1", "display_name" }, "_id=?",
						selectionArgs, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						String lsNumber = cursor.getString(cursor
								.getColumnIndex("data1"));
						cursor.getString(cursor.getColumnIndex("display_name"));
						String lsMobile = lsNumber.replace("-", "").replace(
								"+91", "");
						CommonFunctions.txtMobile.setText(lsMobile.replace(" ",
								"").trim());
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

	// Returns revival interest on the unpaid installments and, as side effects, sets unpaidfrom,
	// iPinstallments and iSerTax, the last being premium tax plus tax on the interest. Months
	// overdue are the year and month differences of the two dates.
	private long fnRevivalValue(Date DOCDate, Date curDate, Date dtFUPDate,
			String lsPremium, String lsMode, String lsRateOfInterest,
			String lsSTax, String lsPlan) {

		long lPremium = Long.parseLong(lsPremium);

		unpaidfrom = getDateDifference2(curDate, dtFUPDate).replace("-", "");

		int iMonthGrace = (curDate.getDate() - dtFUPDate.getDate());
		int iPeriod = (curDate.getYear() - dtFUPDate.getYear());
		int period = 12;
		int iMonth = iPeriod * 12 + curDate.getMonth() - dtFUPDate.getMonth();
		// Takes one month off when the days part of the unpaid text is under 14: "2 Months,10
		// days" leaves the count one lower.
		String[] ls_Part = unpaidfrom.split(",");
		for (int i = 0; i < ls_Part.length; i++) {
			if (ls_Part[i].contains("days")) {
				try {
					int result = Integer.parseInt(ls_Part[i].replaceAll("\\D+",
							""));
					if (result < 14) {
						iMonth -= 1;
					}
				} catch (Exception ex) {
					ex.getStackTrace();
				}
			}
		}

		// Installments due: months over 6, 3, 1 or 12 by mode, rounded up unless the months divide
		// evenly and both dates share a day of month; period is the months each installment
		// covers. Quarterly with 7 months and differing days gives 3.
		if (lsMode.contains("H")) {
			if ((iMonth % 6 == 0) & (iMonthGrace == 0)) {
				iPinstallments = iMonth / 6;
			} else {
				iPinstallments = (iMonth / 6) + 1;
			}
			period = 6;

		} else if (lsMode.contains("Q")) {
			if ((iMonth % 3 == 0) & (iMonthGrace == 0)) {
				iPinstallments = iMonth / 3;
			} else {
				iPinstallments = (iMonth / 3) + 1;
			}
			period = 3;

		} else if (lsMode.contains("M") | lsMode.contains("E")) {
			if (iMonthGrace == 0) {
				iPinstallments = iMonth;
			} else {
				iPinstallments = iMonth + 1;
			}
			period = 1;

		} else if (lsMode.contains("Y")) {
			if ((iMonth % 12 == 0) & (iMonthGrace == 0)) {
				iPinstallments = iMonth / 12;
			} else {
				iPinstallments = (iMonth / 12) + 1;
			}

		} else {
			period = 1;
		}

		// Revival interest at 10.19% a year on each installment due;
		// the last period is cut to the months actually unpaid
		double intPart;
		double dbRevIntrest = 0;
		// Quarterly over 7 months cuts the third period to 7 - 2 x 3 = 1 month. A monthly premium
		// of 1000 over 3 months gives (1000 + 2000 + 3000) x 10.19 / 100 / 12 x 1, about 51.
		for (int iInstallPeriod = 1; iInstallPeriod <= iPinstallments; iInstallPeriod++) {

			if ((iInstallPeriod * period) > iMonth) {
				period = iMonth - (iInstallPeriod - 1) * period;
			}

			intPart = (iInstallPeriod * lPremium);

			dbRevIntrest += intPart * 10.19 / 100.00 / 12.00 * period;

		}

		// At least one installment is taxed even when the month count came out zero or negative.
		if (iPinstallments == 0 || iPinstallments < 0) {
			iPinstallments = 1;
		}

		iSerTax = fnSreviceTax(lsPlan, "" + (iPinstallments * lPremium), DOCDate,
				curDate);
		iSerTax = iSerTax
				+ fnSTaxOnLateFee(lsPlan, "" + dbRevIntrest, DOCDate, curDate);

		return Math.round((dbRevIntrest < 0 ? 0 : dbRevIntrest));

	}

	// Formats the Joda period from fromDate to toDate as years and months with suffixes, then
	// appends weeks and days folded into one day count. If toDate is 2 months and 14 days before
	// fromDate, months is -2 and weeks -2, giving "-2 Months,-14 days", whose minus signs callers
	// strip. A period of zero years, months and days returns "0 days".
	public static String getDateDifference2(Date fromDate, Date toDate) {

		DateTime dt1 = new DateTime(fromDate);
		DateTime dt2 = new DateTime(toDate);

		Period p = new Period(dt1, dt2);

		String formatted = new PeriodFormatterBuilder().appendYears()
				.appendSuffix(" Year,", " Years,").appendMonths()
				.appendSuffix(" Month,", " Months,").printZeroNever()
				.toFormatter().print(p);

		int totalDays = (p.getDays() + (p.getWeeks() * 7));

		String formatted1 = formatted;
		if (Math.abs(totalDays) > 0 & (!formatted.contains("days"))) {

			formatted1 = formatted + totalDays
					+ (Math.abs(totalDays) == 1 ? " day " : " days");

		}

		if (p.getYears() == 0 && p.getMonths() == 0 && totalDays == 0) {
			return "0 days";
		}

		return formatted1;
	}

	// Tax on a premium amount. Policy year is whole years from DOC to CurDate plus one, with 0
	// mapped to 1, so 200 days and 400 days give 1 and 2. A DOC year before the coded cut-off
	// gives 0 percent unless the plan text contains "807"; otherwise GeneralClass supplies the
	// tier-1 or tier-2 percentage. A premium of 10000 at 4.5 percent returns 450.
	private long fnSreviceTax(String lsPlan, String lsPremium, Date DOCDate,
			Date CurDate) {

		int iYear = 0;
		iYear = (int) (CurDate.getTime() / 86400000 - (int) (DOCDate.getTime() / 86400000));
		iYear = iYear / 365;

		if (iYear == 0) {
			iYear = 1;
		} else
			iYear += 1;

		double db_ST_Per = 0;

		// Date.getYear counts from 1900, hence the added 1900.
		if (((DOCDate.getYear() + 1900) < 2014) & (!lsPlan.contains("807"))) {

			db_ST_Per = 0;

		} else {

			if (iYear == 1) {

				db_ST_Per = gc.prcSTaxPercentage(lsPlan, 1);

			} else {

				db_ST_Per = gc.prcSTaxPercentage(lsPlan, 2);

			}

		}

		return Math.round(db_ST_Per
				* Double.parseDouble(lsPremium)
				/ 100.00);

	}

	// Same year banding as fnSreviceTax but with the revival percentages and no DOC-year
	// exemption; lsPremium here is the interest amount as text and may carry decimals.
	private long fnSTaxOnLateFee(String lsPlan, String lsPremium, Date DOCDate,
			Date CurDate) {

		int iYear = 0;
		double db_ST_Per_Late = 0;
		iYear = (int) (CurDate.getTime() / 86400000 - (int) (DOCDate.getTime() / 86400000));
		iYear = iYear / 365;

		if (iYear == 0) {
			iYear = 1;
		} else
			iYear += 1;
		if (iYear == 1) {

			db_ST_Per_Late = gc.prcSTaxPercentageRevival(lsPlan, 1);

		} else {
			db_ST_Per_Late = gc.prcSTaxPercentageRevival(lsPlan, 2);

		}

		return Math.round(db_ST_Per_Late
				* Double.parseDouble(lsPremium)
				/ 100.00);

	}

	// Estimates commission on PaidIns installments from CommissionRates, choosing rate bands by
	// the policy year of the due date, whole years from proposal to due date; mode "E" is looked
	// up as "M". Year 0 uses the first-year band, years 1 and 2 split installments between the
	// current band and the fourth-year band, and later years use only the fourth-year band. Each
	// rate is a percentage of ActAmt.
	private long fnGetComm(SQLiteDatabase SQLDB, Date CurrDate,
			Date ProposalDate, Date DueDate, int PlanCode, int Amount,
			int term, String Mode, long ActAmt, int PaidIns) {

		double t_Amount = 0.0;
		double Commission = 0.0;
		double Amount1st_Yr = 0.0;
		double Amount2nd_Yr = 0.0;
		double Actnural = 0.0;

		String lsMode = Mode;
		if (Mode.contains("E")) {
			lsMode = "M";
		}

		// Days from the due date to today
		int iNumberofDays = (int) (CurrDate.getTime() / 86400000 - (int) (DueDate
				.getTime() / 86400000));

		Math.round(iNumberofDays / 30);
		int iInterval = Math.round(iNumberofDays / 365) + 1;

		long iPW_Years = Math.round((int) (DueDate.getTime() / 86400000 - (int) (ProposalDate
				.getTime() / 86400000)) / 365);

		int iMonth = 0;
		int iTempInterval = 0;

		if (iPW_Years == 0) // Policy Year Wise
		{
			// Getting Commision of 1st year
			Cursor cCommSE = SQLDB
					.rawQuery(
							"Select Rate from CommissionRates where Plans_Primekey="
									+ PlanCode + " and frmterm<=" + term
									+ " and toterm>= " + term + " and mode='"
									+ lsMode + "'"
									+ " and frmpolicyyear<=1"
									+ " and topolicyyear>=1", null);

			int r = cCommSE.getCount();

			cCommSE.moveToFirst();

			if (r < 1) {
				t_Amount = 0.0;
			} else {

				t_Amount = ((double) ActAmt * Double
						.parseDouble(cCommSE.getString(0))) / 100.00;

			}

			// ActAmt 1000 at rate 25 gives 250 per installment; with PaidIns 2 the year amount is
			// 500 and Commission is 500 + 200 x 2 = 900.
			double dbYearAmount = t_Amount * PaidIns;
			Commission = dbYearAmount + (dbYearAmount * 0.40) * PaidIns;
			Amount1st_Yr = 0.0;
			Amount2nd_Yr = 0.0;

		}

		else if (iPW_Years == 1) // Policy Year Wise
		{
			// Getting Commision of 2nd year
			Cursor cCommSE = SQLDB
					.rawQuery(
							"Select Rate from CommissionRates where Plans_Primekey="
									+ PlanCode + " and frmterm<=" + term
									+ " and toterm>= " + term + " and mode='"
									+ lsMode + "'"
									+ " and frmpolicyyear<=2"
									+ " and topolicyyear>=2", null);

			int r = cCommSE.getCount();

			cCommSE.moveToFirst();

			if (r < 1) {
				t_Amount = 0.0;
			} else {

				t_Amount = ((double) ActAmt * Double
						.parseDouble(cCommSE.getString(0))) / 100.00;

			}

			// Months from proposal to due date
			iMonth = Math.round((int) (DueDate.getTime() / 86400000 - (int) (ProposalDate
					.getTime() / 86400000)) / 30);
			// Installments left in the current policy year, from months elapsed since proposal;
			// quarterly after 15 months gives 4 - 5 = -1, which is reset to 1.
			if (lsMode.contains("H")) {
				iTempInterval = 2 - Math.round(iMonth / 6);
			} else if (lsMode.contains("Q")) {
				iTempInterval = 4 - Math.round(iMonth / 3);
			} else if (lsMode.contains("M")) {
				iTempInterval = 12 - Math.round(iMonth / 1);
			} else
				iTempInterval = 1;

			if (iTempInterval < 0) {
				iTempInterval = 1;
			}

			Amount1st_Yr = t_Amount * iTempInterval;

			cCommSE.close();

			cCommSE = SQLDB
					.rawQuery(
							"Select Rate from CommissionRates where Plans_Primekey="
									+ PlanCode + " and frmterm<=" + term
									+ " and toterm>= " + term + " and mode='"
									+ lsMode + "'"
									+ " and frmpolicyyear<=2"
									+ " and topolicyyear>=2", null);

			r = cCommSE.getCount();

			cCommSE.moveToFirst();

			if (r < 1) {
				Actnural = 0.0;
			} else {

				// This figure uses the annualised premium from fnAnnualPremium rather than ActAmt,
				// and is added only when iInterval exceeds 2, at least two full years after the
				// due date.
				Actnural = (clsFunctions.fnAnnualPremium(ActAmt, lsMode) * Double
						.parseDouble(cCommSE.getString(0))) / 100.00;

			}

			if (iInterval > 2) {
				Amount1st_Yr = Amount1st_Yr + Actnural;
			}

			// Paid installments beyond the first year's count for the mode are priced at the
			// fourth-year band.
			if (lsMode.contains("H")) {
				iTempInterval = PaidIns - 2;
			} else if (lsMode.contains("Q")) {
				iTempInterval = PaidIns - 4;
			} else if (lsMode.contains("M")) {
				iTempInterval = PaidIns - 12;
			} else
				iTempInterval = PaidIns - 1;

			cCommSE.close();
			// Getting Commision of >2nd year
			cCommSE = SQLDB
					.rawQuery(
							"Select Rate from CommissionRates where Plans_Primekey="
									+ PlanCode + " and frmterm<=" + term
									+ " and toterm>= " + term + " and mode='"
									+ lsMode + "'"
									+ " and frmpolicyyear<=4"
									+ " and topolicyyear>=4", null);

			r = cCommSE.getCount();

			cCommSE.moveToFirst();

			if (r < 1) {
				Actnural = 0.0;
			} else {

				Actnural = ((double) ActAmt * Double.parseDouble(cCommSE
						.getString(0))) / 100.00;

			}

			if (iInterval - 2 > 0) {
				Amount2nd_Yr = Actnural * iTempInterval;
			} else {
				Amount2nd_Yr = 0.0;
			}

			cCommSE.close();
			Commission = 0.0;

		} else if (iPW_Years == 2) // Policy Year Wise
		{

			// 3rd year
			Cursor cCommSE = SQLDB
					.rawQuery(
							"Select Rate from CommissionRates where Plans_Primekey="
									+ PlanCode + " and frmterm<=" + term
									+ " and toterm>= " + term + " and mode='"
									+ lsMode + "'"
									+ " and frmpolicyyear<=3"
									+ " and topolicyyear>=3", null);

			int r = cCommSE.getCount();

			cCommSE.moveToFirst();

			if (r < 1) {
				t_Amount = 0.0;
			} else {

				t_Amount = ((double) ActAmt * Double
						.parseDouble(cCommSE.getString(0))) / 100.00;

			}

			// Months from proposal to due date
			iMonth = Math.round((int) (DueDate.getTime() / 86400000 - (int) (ProposalDate
					.getTime() / 86400000)) / 30);
			if (lsMode.contains("H")) {
				iTempInterval = 2 - Math.round(iMonth / 6);
			} else if (lsMode.contains("Q")) {
				iTempInterval = 4 - Math.round(iMonth / 3);
			} else if (lsMode.contains("M")) {
				iTempInterval = 12 - Math.round(iMonth / 1);
			} else
				iTempInterval = 1;

			if (iTempInterval < 0) {
				iTempInterval = 1;
			}

			Amount1st_Yr = t_Amount * iTempInterval;

			cCommSE.close();

			cCommSE = SQLDB
					.rawQuery(
							"Select Rate from CommissionRates where Plans_Primekey="
									+ PlanCode + " and frmterm<=" + term
									+ " and toterm>= " + term + " and mode='"
									+ lsMode + "'"
									+ " and frmpolicyyear<=4"
									+ " and topolicyyear>=4", null);

			r = cCommSE.getCount();

			cCommSE.moveToFirst();

			if (r < 1) {
				Actnural = 0.0;
			} else {

				Actnural = ((double) ActAmt * Double
						.parseDouble(cCommSE.getString(0))) / 100.00;

			}

			if (iInterval - 1 > 0) {
				Amount2nd_Yr = Actnural * PaidIns;
			} else
				Amount2nd_Yr = 0.0;

			cCommSE.close();
			Commission = 0.0;
		} else // After 2 years
		{

			Cursor cCommSE = SQLDB
					.rawQuery(
							"Select Rate from CommissionRates where Plans_Primekey="
									+ PlanCode + " and frmterm<=" + term
									+ " and toterm>= " + term + " and mode='"
									+ lsMode + "'"
									+ " and frmpolicyyear<=4"
									+ " and topolicyyear>=4", null);

			// Getting commission
			int r = cCommSE.getCount();

			cCommSE.moveToFirst();

			if (r < 1) {
				t_Amount = 0.0;
			} else {

				t_Amount = ((double) ActAmt * Double.parseDouble(cCommSE
						.getString(0))) / 100.00;

			}

			// After year 2 every paid installment uses the fourth-year band.
			Amount2nd_Yr = t_Amount * PaidIns;

			cCommSE.close();
			Commission = 0.0;
			Amount1st_Yr = 0.0;

		}

		// Commission is non-zero only in the year-0 branch; the sum is rounded to a whole number.
		return Math.round(Commission + Amount1st_Yr + Amount2nd_Yr);

	}

	// Maps a 1-based month to a short name; 12 and any value outside 1 to 11 fall to the default
	// and return "Dec".
	private String fnMonthInStr(int iMonth) {

		switch (iMonth) {

		case 1:
			return "Jan";
		case 2:
			return "Feb";
		case 3:
			return "March";
		case 4:
			return "April";
		case 5:
			return "May";
		case 6:
			return "Jun";
		case 7:
			return "July";
		case 8:
			return "Aug";
		case 9:
			return "Sep";
		case 10:
			return "Oct";
		case 11:
			return "Nov";
		default:
			return "Dec";

		}
	}
}
