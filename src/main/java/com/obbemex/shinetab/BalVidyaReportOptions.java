/*
 * Lists the plans stored under one proposal key and, from an options dialog, builds a multi-page
 * PDF illustration and offers it to a viewer app. Submitting the dialog clears three scratch
 * tables and calls showreport(), whose background thread walks each plan row:
 * prcRiskCoverChildTable writes yearly rows to forrptTempCashFlow, prcMaturityInInstallments
 * copies them into forrptMSettlment, and plan code 933 also gets forrptSpecialBenefit rows.
 * CreateImageandText then assembles the pages from those tables, partly through QryMSettlement,
 * while the TableHeader page event draws fixed text on pages 1 to 3. Dialog choices reach the
 * later steps through Activity fields.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import java.util.ArrayList;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import java.util.Date;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import com.itextpdf.text.DocumentException;
import android.graphics.drawable.BitmapDrawable;
import com.itextpdf.text.BadElementException;
import java.io.IOException;
import java.net.MalformedURLException;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import android.view.KeyEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import java.io.FileInputStream;
import java.io.InputStream;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.Rectangle;

/**
 * The Activity keeps both database handles and every report choice in fields. The page builders
 * take no parameters for these and read the fields directly, so the dialog handler and
 * showreport() must set them before CreateImageandText() runs. Values left by one report stay in
 * place until the next submit overwrites them.
 */
public class BalVidyaReportOptions extends Activity {
	public static int chk;
	TextView CombiLine;
	String MinstallmentMode;
	String StrRptLang;
	CocktailListAdapter adaptergrid;
	Button btnReport;
	Spinner cmbOption;
	/**
	 * Read-write handle on DB_PATH + DB_NAME, opened by connectDb(). It holds the proposal and
	 * plan rows and the three forrpt scratch tables the report is built from. It stays null when
	 * opening fails, and goBack() closes it.
	 */
	private SQLiteDatabase db;
	/**
	 * Read-only handle on the master file, opened by connectDbMaster(). It serves lookups such as
	 * PlanMaster and AnnuityOption and is passed to the CommonFunctions calculators.
	 */
	private SQLiteDatabase dbMaster;
	/**
	 * PrimeKey of the PRBalVidya row to report on, taken from the intent extra "QuoNo" (0 when the
	 * extra is absent). Every proposal query in this class filters on it, either directly or
	 * through the QuoNo field.
	 */
	int iPrimeKey;
	ProgressDialog progresspdf;
	private String reportname;
	EditText txtreportname;
	EditText txtsmstagline;
	EditText txttaxlimit;
	EditText txttaxslab;
	int iShowAnnuityOptionsRPT = 0;
	/**
	 * Scratch row count reused by showreport(), createPlanSummary() and createContactUsInfo().
	 * Each one overwrites it before reading it, so it carries no state from one to another.
	 */
	int numRows = 0;
	/**
	 * The five show flags hold 1 or 0, copied from the dialog check boxes on each submit.
	 * CreateImageandText() and createPlanSummary() only test them for 1.
	 */
	int showAgentCopy = 0;
	int showMedicalCopy = 0;
	int showIRR = 0;
	int showContactInfo = 0;
	int showLoanSurr = 0;
	/**
	 * String copy of iPrimeKey, assigned on the background thread in showreport() before the
	 * scratch tables are filled. The cash-flow, loan-surrender and medical queries filter on this
	 * value, so its initial "1" applies only until the first report run.
	 */
	String QuoNo = "1";
	String coverpagename = "coverpage1.png";
	/**
	 * Count of maturity installments, set per plan row from MatuInstYear and passed to
	 * prcMaturityInInstallments(). Values above 1 spread the maturity amount over that many yearly
	 * rows.
	 */
	int MInstallmentNo = 1;
	/**
	 * Starts as "Kanyadan", and the report dialog switches it to "Bal Vidya" when fnGetQuoNo()
	 * contains 817 or 933. It picks the PDF colour, the private directory name used by getDir and
	 * prcCopyOpenPDF, and the icon set in createPlanSummary().
	 */
	String Category = "Kanyadan";
	/**
	 * Final reference to this Activity, so the anonymous listeners and TableHeader can build
	 * dialogs, adapters and ContextWrappers from it.
	 */
	final Context context = this;
	/**
	 * Colour for table header cells and page titles. CreateImageandText() replaces the orange
	 * default according to Category before any table is built.
	 */
	BaseColor bColor = BaseColor.ORANGE;
	/**
	 * Cover page choices for the spinner. The entry text itself is parsed later with contains(),
	 * for the language word and for the digit 1 to 5.
	 */
	ArrayList<String> arrayListCoverPage = new ArrayList<String>();
	/**
	 * Rebuilt on every dialog open around the refilled list, so the spinner never shows stale
	 * entries.
	 */
	ArrayAdapter<String> adapterCoverPage = null;
	/**
	 * Rows for the on-screen plan list, filled once in onCreate.
	 */
	ArrayList<CocktailListViewItems> list = new ArrayList<CocktailListViewItems>();
	/**
	 * Fixed directory of the app's database files. Both connect methods append a file name to it,
	 * so both files must exist there.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private String MASTER_DB = "mrtabledb.sqlite";
	String DB_NAME = "datafile.sqlite";
	/**
	 * Helper used for date conversion of stored dates and for the single-value queries in
	 * createPlanSummary().
	 */
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	/**
	 * Supplies the calculations (risk cover, surrender, loan, tax, returns, IRR), the single-value
	 * SQL helpers GETSINGLEStr and GETSINGLEDbl, date arithmetic and number formatting used
	 * throughout.
	 */
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * Rider amounts set per plan row from the PRBalVidya DAB flag: flag 1 copies the sum assured
	 * into curAccAmt, and flag 2 copies it into curADDBAmount. Any other flag leaves the previous
	 * value. createSpecialPlan933() shows its PDB column only while curADDBAmount is above 0.
	 */
	long curAccAmt = 0L;
	long curADDBAmount = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crorepatidetails);
		// Both handles must be open before the plan query below. The report code later uses the
		// same handles, and only goBack() closes them.
		connectDb();
		connectDbMaster();
		// toggleSoftInput switches the keyboard state. The HIDE_IMPLICIT_ONLY flag means a
		// keyboard is hidden only if it was shown implicitly.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}

		// A VmPolicy built with no detections replaces the process policy, so no VM checks, such
		// as the one on file URIs handed to other apps, are active afterwards.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		// The extra is named "QuoNo" but holds the PRBalVidya PrimeKey. Without the extra the key
		// is 0 and the queries find no plans.
		iPrimeKey = getIntent().getIntExtra("QuoNo", 0);

		ListView lst = (ListView) findViewById(R.id.listMPlan);
		CombiLine = (TextView) findViewById(R.id.lblComboLine);

		// Returns one row per plan of this proposal. The three-table join links the proposer
		// person and the plan rows. Term || '/' || PPT yields text such as "21/18", and column 12
		// is the constant 0 used as the annuity value.
		Cursor curplan = db.rawQuery(
				"Select QuoID,DOC,Age,Plans_Primekey, Term|| '/' ||PPT,Mode,SumAssured,BasicPremium,RiderPremium,ServiceTaxAmt,RiderAllTotal,MaturityAmount,0 as Anuity"
						+ " From PRBalVidya,PRBalVidyaPlans,Persons Where Persons.PrimeKey=PRBalVidya.Proposer_Primekey And PRBalVidya.PrimeKey=PRBalVidyaPlans.BV_Primekey And PRBalVidya.PrimeKey="
						+ iPrimeKey, null);
		CocktailListViewItems obj;
		// On an empty result moveToFirst() fails and isAfterLast() is already true, so the loop
		// adds nothing and the list stays empty.
		curplan.moveToFirst();
		while (!curplan.isAfterLast()) {
			// Columns are passed in select order. DOC goes through ds.ConvertToDate and the stored
			// mode character goes through ConvetChartoMode before display.
			list.add(obj = new CocktailListViewItems(true, curplan.getString(0),
					ds.ConvertToDate(curplan.getString(1)), curplan
							.getString(2), curplan.getString(3), curplan
							.getString(4), clsFunctions
							.ConvetChartoMode(curplan.getString(5)), curplan
							.getString(6), curplan.getString(7), curplan
							.getString(8), curplan.getString(9), curplan
							.getString(10), curplan.getString(11), curplan
							.getString(12)));
			curplan.moveToNext();
		}
		curplan.close();
		// Sum over every plan of the proposal. For example, plans of 20000 and 16500 give 36500,
		// which the next statement shows as 36500 / 365 = 100 after Math.round. The returned
		// string must parse as a number for Double.parseDouble.
		String str = clsFunctions
				.GETSINGLEStr(
						db,
						"Select Sum(RiderAllTotal) From PRBalVidyaPlans Where BV_Primekey="
								+ iPrimeKey);
		// Yearly total premium shown as a daily amount
		CombiLine.setText("Bal Vidya Suggest \u20b9 "
				+ Math.round(Double.parseDouble(str) / 365) + " Premium Daily.");

		// Category still holds its initial value here, because only the report dialog changes it.
		adaptergrid = new CocktailListAdapter(BalVidyaReportOptions.this,
				R.id.listMPlan, list, Category);
		lst.setAdapter(adaptergrid);

		// The header back button and the hardware back key (onKeyUp) both go through goBack(),
		// which closes the databases before finishing.
		ImageButton btn = (ImageButton) findViewById(R.id.btnBackHeading);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		// Each tap builds and shows a fresh options dialog. The report itself starts only from
		// that dialog's submit button.
		btnReport = (Button) findViewById(R.id.btnShowReport);
		btnReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A new dialog is built on each click, so its views and listeners start fresh.
				// Only the fields assigned below outlive it.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.shineplansreportoptions);
				// Name and age labels are filled further down only for quotation numbers
				// containing 817 or 933.
				TextView txtname = (TextView) dialog.findViewById(R.id.name);
				TextView txtage = (TextView) dialog.findViewById(R.id.age);

				cmbOption = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
				// The shared list is cleared first so that reopening the dialog does not append a
				// second copy of the sixteen entries.
				arrayListCoverPage.clear();
				// Entry 0 is the prompt, and submit rejects any entry containing "Select". Each
				// other entry names one language and one digit from 1 to 5, which
				// CreateImageandText() and TableHeader later pick out with contains().
				arrayListCoverPage.add("Select Cover Page");
				arrayListCoverPage.add("Report in Marathi, Cover Page 1");
				arrayListCoverPage.add("Report in Marathi, Cover Page 2");
				arrayListCoverPage.add("Report in Marathi, Cover Page 3");
				arrayListCoverPage.add("Report in Marathi, Cover Page 4");
				arrayListCoverPage.add("Report in Marathi, Cover Page 5");
				arrayListCoverPage.add("Report in Hindi, Cover Page 1");
				arrayListCoverPage.add("Report in Hindi, Cover Page 2");
				arrayListCoverPage.add("Report in Hindi, Cover Page 3");
				arrayListCoverPage.add("Report in Hindi, Cover Page 4");
				arrayListCoverPage.add("Report in Hindi, Cover Page 5");
				arrayListCoverPage.add("Report in English, Cover Page 1");
				arrayListCoverPage.add("Report in English, Cover Page 2");
				arrayListCoverPage.add("Report in English, Cover Page 3");
				arrayListCoverPage.add("Report in English, Cover Page 4");
				arrayListCoverPage.add("Report in English, Cover Page 5");
				// The list is wrapped in a standard spinner adapter with the platform's dropdown
				// layout.
				adapterCoverPage = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, arrayListCoverPage);
				adapterCoverPage
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbOption.setAdapter(adapterCoverPage);
				// Preselecting the prompt forces the user to choose a cover page before submit is
				// accepted.
				cmbOption.setSelection(0);
				// These EditTexts are kept in fields because the table builders and the background
				// thread read their text later, after the dialog is gone.
				txtsmstagline = (EditText) dialog.findViewById(R.id.txtSMSTagline);
				txtreportname = (EditText) dialog.findViewById(R.id.txtReportName);
				// Names and ages are filled only when fnGetQuoNo() contains 817 or 933. Otherwise
				// both labels keep their layout text and Category is left unchanged.
				if (clsFunctions.fnGetQuoNo().contains("817")) {
					txtname.setText(clsFunctions.fnGetClientName());
					txtage.setText(clsFunctions.fnGetClientAge());
					Category = "Bal Vidya";
				} else if (clsFunctions.fnGetQuoNo().contains("933")) {
					txtname.setText(clsFunctions.fnGetProposerName());
					txtage.setText(clsFunctions.fnGetProposerAge());
					Category = "Bal Vidya";
				}

				// The default report name is the client name, an underscore, then %d%m%Y_%H%M.
				// That format gives a two-digit day and month, a four-digit year, an underscore,
				// and a two-digit hour and minute. The user may edit it, and the PDF file is named
				// after the text at build time.
				Time now = new Time();
				now.setToNow();
				String strTime = now.format("%d%m%Y_%H%M");
				txtreportname
						.setText(clsFunctions.fnGetClientName() + "_" + strTime);
				// These fields are read later on the background thread with Long.parseLong and
				// Double.parseDouble, so non-numeric text makes those parses throw.
				txttaxlimit = (EditText) dialog.findViewById(R.id.txtTaxLimit);
				txttaxslab = (EditText) dialog.findViewById(R.id.txtTaxSlab);
				// The check boxes are final so the submit listener below can read them when it
				// fires.
				final CheckBox chkAgentCopy = (CheckBox) dialog
						.findViewById(R.id.chAgentCopy);
				final CheckBox chkMedicalCopy = (CheckBox) dialog
						.findViewById(R.id.chMedicalCopy);
				final CheckBox chkIRR = (CheckBox) dialog
						.findViewById(R.id.chIRR);
				final CheckBox chkContactUs = (CheckBox) dialog
						.findViewById(R.id.chContactInfo);
				final CheckBox chkLoanSurr = (CheckBox) dialog
						.findViewById(R.id.chLoanSurr);

				// Submit validates the choices, stores them in fields and starts the report.
				// Cancel only closes the dialog.
				Button btnSubmit = (Button) dialog
						.findViewById(R.id.btnShinePlansRPTOptionSubmit);
				btnSubmit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The flags are recomputed from the check boxes on every submit, so a
						// report reflects only the boxes ticked at that moment.
						if (chkAgentCopy.isChecked())
							showAgentCopy = 1;
						else
							showAgentCopy = 0;

						if (chkMedicalCopy.isChecked())
							showMedicalCopy = 1;
						else
							showMedicalCopy = 0;

						if (chkIRR.isChecked())
							showIRR = 1;
						else
							showIRR = 0;

						if (chkContactUs.isChecked())
							showContactInfo = 1;
						else
							showContactInfo = 0;
						if (chkLoanSurr.isChecked())
							showLoanSurr = 1;
						else
							showLoanSurr = 0;
						// Checks run in order: first the cover page choice, then the tag line
						// length. A missing cover page only shows a toast and leaves the dialog
						// open.
						if (!cmbOption
								.getSelectedItem()
								.toString()
								.contains("Select")) {

							// The language comes from the entry text: "English" or "Marathi" when
							// present, and "Hindi" for every remaining non-prompt entry.
							if (cmbOption.getSelectedItem().toString()
									.contains("English"))
								StrRptLang = "English";
							else if (cmbOption.getSelectedItem().toString()
									.contains("Marathi"))
								StrRptLang = "Marathi";
							else
								StrRptLang = "Hindi";

							// The tag line must have at least four characters. It is printed as
							// the second row of the cash flow table.
							if (txtsmstagline.getText().toString().length() > 3) {
								// The scratch tables are emptied before each run. Later steps read
								// unfiltered sums and per-age totals from them, so rows left from
								// an earlier run would be counted again.
								db.execSQL("Delete From forrptTempCashFlow");
								db.execSQL("Delete From forrptMSettlment");
								db.execSQL("Delete From forrptSpecialBenefit");

								coverpagename = cmbOption.getSelectedItem()
										.toString() + ".png";
								// showreport() only starts a background thread and returns, so the
								// update below runs while the report is still being built.
								dialog.dismiss();
								showreport();
								// Saves the tax limit, tax slab and report name as typed, with
								// bound parameters, on this proposal's row.
								db.execSQL("Update PRBalVidya Set Sec80CLimit=?"
										+ ",TaxRebate=?"
										+ ", ReportName=?"
										+ " Where PrimeKey=" + iPrimeKey,
										new Object[] {
												txttaxlimit.getText().toString(),
												txttaxslab.getText().toString(),
												txtreportname.getText().toString() });

							} else {
								// A tag line that is too short closes the dialog as well. The user
								// has to open it again and re-enter every choice.
								Toast.makeText(
										BalVidyaReportOptions.this.getBaseContext(),
										"Enter more than 3 Char SMS Tag Line",
										Toast.LENGTH_LONG).show();
								// Closing here discards the dialog; the flags set above stay in
								// their fields.
								dialog.dismiss();
							}
						} else
							Toast.makeText(
									BalVidyaReportOptions.this.getBaseContext(),
									"Select Cover Page", Toast.LENGTH_SHORT)
									.show();

					}
				});

				Button btnCancel = (Button) dialog
						.findViewById(R.id.btnShinePlansRPTOptionCancel);
				btnCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Cancel discards the dialog's choices. Fields set by an earlier submit
						// keep their values.
						dialog.dismiss();
					}
				});

				dialog.show();

			}
		});
	}

	/**
	 * Builds the Age cell of a report row from a row counter. With proposer 35 and child 5
	 * (difference 30), row 2 gives "37, Ch Ag-7". With a difference of 15 or less only the child
	 * age is shown, so proposer 20 and child 5 give "7" at row 2.
	 */
	private String fnGetAge4Chart(int AgeonYear) {
		// Both ages are parsed from CommonFunctions text, so a non-numeric value throws a
		// NumberFormatException into the calling table builder.
		int ChildAge = Integer.parseInt(clsFunctions.fnGetClientAge());
		int ProposerAge = Integer.parseInt(clsFunctions.fnGetProposerAge());
		if ((ProposerAge - ChildAge) > 15) {
			return (ProposerAge + AgeonYear) + ", Ch Ag-"
					+ (ChildAge + AgeonYear);
		} else {
			return (ChildAge + AgeonYear) + "";
		}
	}


    /**
     * Loads the plan rows of the proposal, then does all calculation and PDF work on a new thread
     * so the progress dialog stays visible. The thread finally opens the finished file through a
     * chooser.
     */
    private void showreport() {
        try {
            // Indeterminate progress dialog. The worker thread dismisses it on both the success
            // path and the error path.
            progresspdf = ProgressDialog.show(BalVidyaReportOptions.this,
                    "Please wait..",
                    "Generating report in a moment..", true);

            // Column order matters: 0 QuoID, 1 DOC, 2 Age, 3 plan key, 4 Term, 5 PPT, 6 Mode, 7
            // SumAssured, 8 BasicPremium, 9 BonusRate, 10 FABRate, 11 MaturityAmount, 12 constant
            // 0, 13 TotalPremium and 14 MatuInstYear. The thread reads all of them by index.
            String queryplan = "Select QuoID,DOC,Age,Plans_Primekey,Term,PPT,Mode,SumAssured,BasicPremium,BonusRate,FABRate,MaturityAmount," +
                    "0 as Anuity,TotalPremium,MatuInstYear " +
                    "From PRBalVidya,PRBalVidyaPlans,Persons " +
                    "Where Persons.PrimeKey=PRBalVidya.Proposer_Primekey " +
                    "And PRBalVidya.PrimeKey=PRBalVidyaPlans.BV_Primekey " +
                    "And PRBalVidya.PrimeKey=" + iPrimeKey;
            // The cursor is handed to the thread, which closes it on both the success path and the
            // error path.
            final Cursor cur = db.rawQuery(queryplan, null);
            numRows = cur.getCount();
            // With no plan rows nothing is generated: a toast is shown and the progress dialog is
            // closed.
            if (numRows < 1) {
                Toast.makeText(getBaseContext(), "Plan not Saved.", Toast.LENGTH_SHORT).show();
                progresspdf.dismiss();

                return;
            }
            Thread thread = new Thread(
                    new Runnable() {
                        @Override
                        public void run() {

                            // DOC is declared outside the loop, and each row overwrites it with
                            // that row's commencement date.
                            Date DOC = null;
                            try {
                                // A fresh cursor sits before the first row, so moveToNext() visits
                                // every row once. Each value is read as text and parsed, so a null
                                // or non-numeric column throws and lands in the catch below.
                                while (cur.moveToNext()) {
                                    int Quo1 = Integer.parseInt(cur.getString(0));
                                    // The commencement date text is turned into a Date by
                                    // fnStringtoDateN. Every yearly row is dated from it.
                                    DOC = clsFunctions.fnStringtoDateN(cur.getString(1));
                                    int Age1 = Integer.parseInt(cur.getString(2));
                                    int Plan1 = Integer.parseInt(cur.getString(3));
                                    int Term1 = Integer.parseInt(cur.getString(4));
                                    int PPT1 = Integer.parseInt(cur.getString(5));
                                    String Mode1 = cur.getString(6);
                                    long SumA = Long.parseLong(cur.getString(7));
                                    long Basic1 = Long.parseLong(cur.getString(8));
                                    int Bonus1 = Integer.parseInt(cur.getString(9));
                                    // FABRate is parsed as an int and widened to long.
                                    long FAB = Integer.parseInt(cur.getString(10));
                                    long MatStart1 = Long.parseLong(cur.getString(11));

                                    // Installment Benefit
                                    MInstallmentNo = Integer.parseInt(cur.getString(14));
                                    // Always yearly here, so prcMaturityInInstallments() takes its
                                    // "Y" branch. The field must be non-null before that call.
                                    MinstallmentMode = "Y";
                                    // DAB and TR are read again for every plan row although they
                                    // belong to the proposal, so each row sees the same flags.
                                    String ss = clsFunctions.GETSINGLEStr(db, "Select DAB From PRBalVidya Where Primekey=" + iPrimeKey);
                                    if (Long.parseLong(ss) == 1)
                                        curAccAmt = SumA;
                                    else if (Long.parseLong(ss) == 2)
                                        curADDBAmount = SumA;

                                    // A TR flag of 1 becomes the plan's sum assured. Any other
                                    // flag value is passed on unchanged, so 0 gives no term rider
                                    // amount.
                                    long TR1 = Long.parseLong(clsFunctions.GETSINGLEStr(db, "Select TR From PRBalVidya Where Primekey=" + iPrimeKey));
                                    if (TR1 == 1)
                                        TR1 = SumA;

                                    // Column 12 is the constant 0 from the query, so the annuity
                                    // premium passed below is always 0 here.
                                    long ANUITY = Long.parseLong(cur.getString(12));
                                    // Parsed per row from the dialog text. It becomes the tax rate
                                    // argument of the tax-saved calculations.
                                    Double TaxSlab = Double.parseDouble(txttaxslab.getText().toString());
                                    // Loan values are computed unless the master isLoanAvialable
                                    // value for this plan contains "F".
                                    Boolean LoanAvailable = !clsFunctions.GETSINGLEStr(dbMaster,
                                            "Select isLoanAvialable From PlanMaster Where PlanNo='" + Plan1 + "'").contains("F");

                                     // QuoNo is assigned before the first table is written.
                                     // createCashFlowTable() and the other builders later filter
                                     // on it.
                                     QuoNo = iPrimeKey+"";
                                    // Arguments map by position, not by name. The accident and
                                    // ADDB amounts land in BasicSA and BonusPremium, the basic
                                    // premium in AnnualPremium, TR1 in JCSA, the bonus rate in
                                    // SSRDType, the FAB rate in RiderPremium and the annuity value
                                    // in AnnuityPremium. This call must come first, because the
                                    // calls below read the rows it inserts.
                                    prcRiskCoverChildTable(Integer.parseInt(QuoNo), Quo1, Age1, DOC, Plan1, Term1, PPT1, Mode1, SumA, curAccAmt, curADDBAmount, Basic1, 0, TR1, false, false, false, TaxSlab, LoanAvailable,
                                            0L, Bonus1, FAB, 0, 0, "", 0.00, (double) ANUITY, 0, 0L, null, "0", true);

                                    // Also positional: Plan1 fills PremTerm, PPT1 fills PlanCode,
                                    // Mode1 fills PlanDesc, and the maturity amount MatStart1
                                    // fills ReducePremium, which is the value split into
                                    // installments. The call copies the forrptTempCashFlow rows
                                    // just written for this QuoID into forrptMSettlment.
                                    prcMaturityInInstallments(Integer.parseInt(QuoNo), Quo1, DOC, Age1, Plan1, Term1, PPT1, Mode1, SumA, curAccAmt, curADDBAmount, Basic1, MatStart1, MInstallmentNo);
                                    // Only plan code 933 gets the special benefit rows that
                                    // createSpecialPlan933() later prints.
                                    if(Plan1==933)
                                    {
                                        // Also positional: TR1 becomes RCI, FAB becomes
                                        // MaturityPrevious1, the bonus rate becomes BRate and the
                                        // annuity value becomes FABRate. LoanAvailable is passed
                                        // as true regardless of the master flag.
                                        prcSpecialBenfit(Integer.parseInt(QuoNo), Quo1, Age1,DOC,
                                                Plan1, Term1, PPT1, Mode1,SumA, curAccAmt,
                                                curADDBAmount,Basic1, 0, TR1,false,
                                                false,false,TaxSlab,true,
                                                FAB,Bonus1,0,0,
                                                "",0.00,ANUITY,0,
                                                0,null,"0",true);
                                    }
                                }
                            } catch (Exception e) {
                                // An error in any row stops the loop and is shown as a toast. The
                                // cursor is closed and no report is built from the incomplete rows.
                                final String error = e.toString();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
                                        progresspdf.dismiss();
                                    }
                                });
                                cur.close();
                                return;
                            }

                            cur.close();

                            // Runs only when the loop above completed without a failure.
                            CreateImageandText();

                            // The field takes the dialog text so that the file
                            // CreateImageandText() wrote, named after the same text, is found
                            // again.
                            reportname = txtreportname.getText().toString();
                            // Category and the file name identify the PDF in the private directory
                            // that CreateImageandText() used. The returned Uri is what the viewer
                            // receives.
                            Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(),
                                    Category, reportname + ".pdf");
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent.setDataAndType(path, "application/pdf");
                            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the Uri.
                            // FLAG_ACTIVITY_CLEAR_TOP is set as well.
                            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            //available apps
                            Intent intent = Intent.createChooser(pdfIntent, "Open File");
                            startActivityForResult(intent, 1);
                            // Dialog changes are posted through runOnUiThread because this code
                            // runs on the worker thread.
                            runOnUiThread(new Runnable() {
                                              public void run() {
                                                  progresspdf.dismiss();
                                              }
                                          }

                            );


                        }
                    }

            );
            // The worker runs independently, so showreport() returns at once. The outer catch only
            // covers the query and the empty-result branch.
            thread.start();
            return;
        } catch (Exception e) {

        }


    }


    // Writes one row per policy year into forrptSpecialBenefit
    private void prcSpecialBenfit(int QuoNo, int Quo1, int Age1, Date DOC,
                                  int Plan1, int Term1, int PPT1, String Mode1,
                                  long SumA, long AccAmt, long ADDbAmti, long Basic1,
                                  int RCIR, long RCI, boolean isNormal, boolean isAccidental,
                                  boolean isPremium, double TaxSlab, boolean LoanAvailable,
                                  long MaturityPrevious1, int BRate, int FamilySI,
                                  int RiderType1, String RiderValue,
                                  double Age_Difference_Rider, double FABRate,
                                  int TypeofQuo1, long MATAmount1, String HighSumAssured, String ReturnsOption, boolean BV) {
        // Runs for plan code 933 after prcRiskCoverChildTable(), because its tax figures read that
        // method's rows. Row i covers year i from the commencement date, for i = 0 to Term1, so a
        // 12-year term gives 13 rows.
        try {
            // Rider premium of this one plan row (its QuoID). It is kept apart so that risk cover
            // and surrender value use the basic premium without it.
            long RiderPremium=clsFunctions.GETSINGLEDbl(db,
                    "Select Sum(RiderPremium) From PRBalVidyaPlans Where BV_Primekey="+iPrimeKey+
                            " And QuoID="+Quo1);
            // Both premiums are converted to yearly amounts by Mode1 before they feed the
            // surrender and tax calculations.
            double anp=clsFunctions.fnAnnualPremium(Basic1,Mode1);
            double anp_Rider=clsFunctions.fnAnnualPremium(RiderPremium,Mode1);
            // These values carry over from year to year. ReturnsValue stays 0 until the year-4
            // branch first assigns it.
            double RI=0.00,SV=0.00,LV=0.00,ReturnsValue=0.00;
            // Counts the years after year 4 that paid 10% of the sum assured. The final-year loan
            // figure depends on it.
            int iStage=0;
            for (int i = 0; i <= Term1; i++) {
                Date installdate = clsFunctions.addYear(DOC, i);
                Date next_installdate = clsFunctions.addYear(DOC, i + 1);
                // Risk cover uses Basic1 minus the rider premium as its premium argument.
                RI = clsFunctions.fnRiskCover1(dbMaster, BRate, i, Age1, DOC, Plan1, Term1, PPT1, Mode1, SumA,
                        AccAmt, ADDbAmti, RCIR, RCI, isNormal, isAccidental, isPremium, FamilySI, 0.00,Basic1-RiderPremium, 0.00, MATAmount1, HighSumAssured, "");
                clsFunctions.fnFixedBonus(Plan1, Term1, PPT1, Mode1, SumA, Basic1, 0.00, 0.00, BRate, Age1, i, TypeofQuo1);
                clsFunctions.fnGA(dbMaster, Age1, Plan1, SumA, i, Term1, PPT1);
                // SV is computed every year, but no row stores it directly. Each branch below sets
                // the stored surrender value on its own.
                SV = clsFunctions.fnSV(dbMaster, Age1, Plan1, Term1, PPT1, Mode1, SumA, AccAmt, ADDbAmti, DOC, next_installdate, installdate,
                        anp-anp_Rider, anp, 0.00, (long) BRate, MATAmount1, "I", HighSumAssured, FamilySI);
                // When loans are not available, LV keeps its last value, which starts at 0.
                if(LoanAvailable)
                    LV = clsFunctions.fnLoanValue(dbMaster, Plan1, Term1, PPT1, SV, "I", Age1, DOC,installdate,Basic1,Mode1,SumA);

            ContentValues cv = new ContentValues();
            cv.put("QuoNo", QuoNo);
            cv.put("PlanNo", Plan1);
            // The pay date is the commencement date plus i years, formatted by fnDatetoString.
            cv.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(DOC, i)));
            cv.put("Age", (Age1 + i));
                    // The first four years carry premium, tax and risk figures. ReturnsValue is
                    // assigned only in the later branch, so Returns is 0 in these rows.
                    if (i < 4) {
                        //Intermetiate
                        cv.put("NormalRiskCover", RI);
                        // Accidental cover is derived from the normal risk cover RI (truncated to
                        // long), the accident and ADDB amounts and the sum assured.
                        cv.put("AccidentalRiskCover", clsFunctions.fnARiskCover(i, Age1, Plan1, Term1, PPT1, Mode1, (long) RI, AccAmt, ADDbAmti, SumA,Basic1));
                        // Premium including tax, for basic plus rider premium in year i, as
                        // computed by fnPremiumwithSerTax from the master file.
                        long anp1 = clsFunctions.fnPremiumwithSerTax(dbMaster, Plan1, DOC, Basic1+RiderPremium, Mode1, i);
                        cv.put("AnnualPremium", anp1);
                        // Sums the yearly premium already stored in forrptTempCashFlow for this
                        // proposal at the same age. That covers every plan of the proposal, not
                        // only this one.
                        long ttl_premium=clsFunctions.GETSINGLEDbl(db,"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="+QuoNo+
                                " And Age="+(Age1+i));
                        // The tax limit comes from the dialog text. NettPremium repeats the same
                        // fnTaxSaved call and subtracts its result from the premium.
                        cv.put("TaxSaved", clsFunctions.fnTaxSaved(anp+anp_Rider, Mode1, TaxSlab, SumA, ttl_premium, Long.parseLong(txttaxlimit.getText().toString())));
                        cv.put("NettPremium", anp1-clsFunctions.fnTaxSaved(anp+anp_Rider, Mode1, TaxSlab, SumA,ttl_premium,
                                Long.parseLong(txttaxlimit.getText().toString())));
                        // In years 0 to 3 this stores 0, since ReturnsValue is still at its
                        // initial value.
                        cv.put("Returns", Math.round(ReturnsValue));
                        cv.put("NewLoanAvailable", 0);
                        // Total loan value is rounded to whole units. The new-loan and surrender
                        // columns are 0 in these years.
                        cv.put("TotalLoanAvailable", Math.round(LV));
                        cv.put("SurrenderValue", 0);
                    } else {
                        // From the fifth year on: returns, surrender and loan values only
                        clsFunctions.fnReturnsLIC1(dbMaster,BRate,0,i,Age1,DOC,Plan1,Term1,PPT1,Mode1,SumA,AccAmt,ADDbAmti,
                                FamilySI, RCI,isNormal,isAccidental,isPremium, Basic1, TypeofQuo1,MATAmount1,HighSumAssured,ReturnsOption,0.00);
                        // From year 4 on, the returns helper receives FAB as its previous-maturity
                        // argument. Its result drives the final-year figures.
                        ReturnsValue = clsFunctions.fnReturnsLIC1(dbMaster,BRate,MaturityPrevious1,i,Age1,DOC,Plan1,Term1,PPT1,Mode1,SumA,AccAmt,ADDbAmti,
                                RCIR, RCI,isNormal,isAccidental,isPremium,Basic1,TypeofQuo1,MATAmount1,HighSumAssured,ReturnsOption,0.00);

                        // Premium, tax, loan and risk columns are 0 from year 4 on, so only the
                        // benefit columns carry values.
                        cv.put("AnnualPremium", 0);
                        cv.put("TaxSaved", 0);
                        cv.put("NettPremium", 0);
                        cv.put("TotalLoanAvailable", 0);
                        cv.put("NormalRiskCover", 0);
                        cv.put("AccidentalRiskCover", 0);
                        // In the last year, for example with SumA 100000, Returns and
                        // SurrenderValue are ReturnsValue plus 10000 (10% of the sum assured). If
                        // the term ends at year 4, this branch takes precedence over the year-4
                        // branch.
                        if(i==Term1) {
                            cv.put("Returns", Math.round(ReturnsValue + (SumA * 0.1)));
                            cv.put("SurrenderValue", Math.round(ReturnsValue + (SumA * 0.1)));
                            // iStage counts the 10% years already written. With Term1 12, years 5
                            // to 11 give iStage 7, so the last row adds 10000 * (10 - 7) = 30000
                            // to ReturnsValue.
                            if (iStage > 9)
                                cv.put("NewLoanAvailable", ReturnsValue);
                            else
                                cv.put("NewLoanAvailable", ReturnsValue + ((SumA * 0.1) * (10 - iStage)));
                        }else
                        {


                            // Year 4 shows RCI, which the caller fills with the TR amount, and
                            // adds the ADDB amount for the surrender column.
                            if(i==4) {
                                cv.put("Returns", RCI);
                                cv.put("SurrenderValue", RCI+ADDbAmti);
                                cv.put("NewLoanAvailable", 0);
                            }else
                            {
                                // Years between 5 and the last year pay 10% of the sum assured,
                                // for example 10000 on 100000. NewLoanAvailable gets the same 10%
                                // for at most ten such years.
                                cv.put("Returns", Math.round(SumA * 0.1));
                                cv.put("SurrenderValue", Math.round(SumA * 0.1));
                                if (iStage < 10)
                                    cv.put("NewLoanAvailable", SumA * 0.1);
                                else
                                    cv.put("NewLoanAvailable", 0);
                                iStage++;
                            }
                        }

                    }

                    // One row is inserted per year. createSpecialPlan933() later groups these rows
                    // by Age.
                    db.insert("forrptSpecialBenefit", null, cv);
                }

            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
    }

    /**
     * Writes one forrptTempCashFlow row per year for a single plan row, from year 0 to a
     * plan-dependent last year. Each row holds risk cover, premium, tax saved, returns, surrender
     * and loan values computed by CommonFunctions against the master file. Plan codes 189 and 818
     * then get annuity rows up to age 100. An exception stops the remaining years and shows its
     * message in a toast.
     */
    private void prcRiskCoverChildTable(int QuoNo, int QuoDetailNo, int Age, Date DOB, int PlanCode, int Term, int PremTerm, String PremMode, long SA, long BasicSA, long BonusPremium, long AnnualPremium, int WifeAge, long JCSA, boolean LifeStyle, boolean RDeath, boolean RFPDTB, double TaxPer, boolean ShowLoanValue, long ExtraPremium, int SSRDType, long RiderPremium, int RESMinPer, int AnnuityOptionKey, String AnnuityMode, double ReducePremiumSA, double AnnuityPremium, int RiderTerm, long TopupPremium, String Rider, String CoverOption, boolean isWOPBOption) {
        try {
            // QuoNo is the proposal key here, so this reads the rider premium of exactly this plan
            // row.
            long RiderPremYear = this.clsFunctions.GETSINGLEDbl(this.db, "Select RiderPremium From PRBalVidyaPlans Where BV_Primekey=" + QuoNo + " And QuoID=" + QuoDetailNo);
            double dAnnualPremium = AnnualPremium;
            // APremium is the basic premium made yearly by mode. Surrender values use it minus the
            // yearly rider premium, and tax uses it plus that rider premium.
            double APremium = this.clsFunctions.fnAnnualPremium(dAnnualPremium, PremMode);
            double APremiumYearRider = this.clsFunctions.fnAnnualPremium(RiderPremYear, PremMode);
            double APremiumYear = this.clsFunctions.fnAnnualPremium(AnnuityPremium, PremMode);
            // A premium term of 0 means premiums run for the whole term.
            if (PremTerm == 0) {
                PremTerm = Term;
            }
            // Last year of the table: 100 - Age for codes 5 and 815, Term + 2 for 801, 100 -
            // WifeAge for 178, Term * 1.5 truncated for 179 (a term of 21 gives 31), Term + 7 for
            // 184 and 185, and Term for every other code.
            int MaxYear = PlanCode == 5 ? 100 - Age : PlanCode == 801 ? Term + 2 : PlanCode == 815 ? 100 - Age : PlanCode == 178 ? 100 - WifeAge : PlanCode == 179 ? (int) (Term * 1.5d) : (PlanCode == 184 || PlanCode == 185) ? Term + 7 : Term;
            // Returns and SA2 outlive the loop, because the annuity stage below reads their last
            // values.
            double Returns = 0.0d;
            double SA2 = 0.0d;
            double PrevLoanValue = 0.0d;
            double SV = 0.0d;
            double dSSRDType = SSRDType;
            double dRiderTerm = RiderTerm;
            double dExtraPremium = ExtraPremium;
            int Year = 0;
            // The bound is inclusive, so MaxYear + 1 rows are written, with year 0 as the
            // commencement year.
            while (Year <= MaxYear) {
                Date PayDate = this.clsFunctions.addYear(DOB, Year);
                // A non-positive RESMinPer is replaced by the premium term on the first pass and
                // keeps that value afterwards.
                if (RESMinPer <= 0) {
                    RESMinPer = PremTerm;
                }
                // For codes 172, 173, 181, 193 and 805 the quote date stops moving once the year
                // reaches RESMinPer. Every other code uses the next anniversary.
                Date QuoteDate = ((((((PlanCode == 172) | (PlanCode == 173)) | (PlanCode == 181)) | (PlanCode == 193)) | (PlanCode == 805)) && Year >= RESMinPer) ? this.clsFunctions.addYear(DOB, RESMinPer) : this.clsFunctions.addYear(DOB, Year + 1);
                // Normal risk cover. The premium argument is the basic premium minus this row's
                // rider premium.
                SA2 = this.clsFunctions.fnRiskCover1(this.dbMaster, dSSRDType, Year, Age, DOB, PlanCode, Term, PremTerm, PremMode, SA, BasicSA, BonusPremium, WifeAge, JCSA, LifeStyle, RDeath, RFPDTB, RESMinPer, dRiderTerm, AnnualPremium - RiderPremYear, dExtraPremium, TopupPremium, Rider, CoverOption);
                this.clsFunctions.fnFixedBonus(PlanCode, Term, PremTerm, PremMode, SA, AnnualPremium, dExtraPremium, 0.0d, dSSRDType, Age, Year, dRiderTerm);
                this.clsFunctions.fnGA(this.dbMaster, Age, PlanCode, SA, Year, Term, PremTerm);
                // Code 802 skips the surrender calculation, so its SV never leaves 0.
                if (PlanCode != 802) {
                    SV = this.clsFunctions.fnSV(this.dbMaster, Age, PlanCode, Term, PremTerm, PremMode, SA, BasicSA, BonusPremium, DOB, QuoteDate, PayDate, APremium - APremiumYearRider, APremium - APremiumYearRider, dExtraPremium, SSRDType, TopupPremium, "I", Rider, RESMinPer);
                } else if (Year == Term) {
                    SV = 0.0d;
                }
                // Reset every year, so a plan without loans stores 0.
                double LoanValue = 0.0d;
                // The loan value is computed only when the caller passes ShowLoanValue, and it is
                // based on the surrender value just found.
                if (ShowLoanValue) {
                    LoanValue = this.clsFunctions.fnLoanValue(this.dbMaster, PlanCode, Term, PremTerm, SV, "I", Age, DOB, PayDate, dAnnualPremium, PremMode, SA);
                }
                // Only the increase over last year's loan value counts as new. For example, 20000
                // then 26000 gives 6000, and a drop to 18000 gives 0.
                double NewLoanAvailable = LoanValue - PrevLoanValue;
                if (NewLoanAvailable < 0.0d) {
                    NewLoanAvailable = 0.0d;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("QuoNo", Integer.valueOf(QuoNo));
                contentValues.put("QuoDetailNo", Integer.valueOf(QuoDetailNo));
                CommonFunctions commonFunctions = this.clsFunctions;
                // Pay date and age advance together: year Y has the commencement date plus Y years
                // and the age Age + Y.
                contentValues.put("PayDate", commonFunctions.fnDatetoString(commonFunctions.addYear(DOB, Year)));
                int CurrentAge = Age + Year;
                contentValues.put("Age", Integer.valueOf(CurrentAge));
                contentValues.put("NormalRiskCover", Double.valueOf(SA2));
                // Accidental cover is derived from this year's normal cover SA2, truncated to
                // long, together with the rider amounts and the sum assured.
                contentValues.put("AccidentalRiskCover", Long.valueOf(this.clsFunctions.fnARiskCover(Year, Age, PlanCode, Term, PremTerm, PremMode, (long) SA2, BasicSA, BonusPremium, SA, AnnualPremium)));
                // Years at or beyond the premium term carry zero premium, tax saved and net
                // premium.
                if (Year >= PremTerm) {
                    contentValues.put("AnnualPremium", 0);
                    contentValues.put("TaxSaved", 0);
                    contentValues.put("NettPremium", 0);
                } else {
                    // Premium for this year including tax, on basic plus rider premium.
                    long PremiumwithST = this.clsFunctions.fnPremiumwithSerTax(this.dbMaster, PlanCode, DOB, AnnualPremium + RiderPremYear, PremMode, Year);
                    contentValues.put("AnnualPremium", Long.valueOf(PremiumwithST));
                    // Sums the premiums already stored at this age for the same proposal. At this
                    // point those are the rows of plan rows processed earlier, since this row is
                    // inserted further down.
                    long TotalPremiumPaid = this.clsFunctions.GETSINGLEDbl(this.db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + CurrentAge);
                    // Tax saved takes the yearly premium, the tax rate, the sum assured, that
                    // running total and the limit typed in the dialog. The net premium subtracts
                    // the same figure.
                    contentValues.put("TaxSaved", Long.valueOf(this.clsFunctions.fnTaxSaved(APremium + APremiumYearRider, PremMode, TaxPer, SA, TotalPremiumPaid, Long.parseLong(this.txttaxlimit.getText().toString()))));
                    contentValues.put("NettPremium", Long.valueOf(PremiumwithST - this.clsFunctions.fnTaxSaved(APremium + APremiumYearRider, PremMode, TaxPer, SA, TotalPremiumPaid, Long.parseLong(this.txttaxlimit.getText().toString()))));
                    // For code 815 beyond age 70, the premium is recalculated, tax saved uses the
                    // basic premium alone, and the net premium subtracts the premiums already
                    // stored at this age.
                    if ((CurrentAge > 70) & (PlanCode == 815)) {
                        PremiumwithST = this.clsFunctions.fnPremiumwithSerTax(this.dbMaster, PlanCode, DOB, AnnualPremium + RiderPremYear, PremMode, Year);
                        contentValues.put("AnnualPremium", Long.valueOf(PremiumwithST));
                        long TotalPremiumPaid2 = this.clsFunctions.GETSINGLEDbl(this.db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + CurrentAge);
                        contentValues.put("TaxSaved", Long.valueOf(this.clsFunctions.fnTaxSaved(APremium, PremMode, TaxPer, SA, TotalPremiumPaid2, Long.parseLong(this.txttaxlimit.getText().toString()))));
                        contentValues.put("NettPremium", Long.valueOf(PremiumwithST - TotalPremiumPaid2));
                    }
                }
                // Returns for the year come from fnReturnsLIC1. Code 828 replaces them with the
                // yearly annuity premium.
                Returns = this.clsFunctions.fnReturnsLIC1(this.dbMaster, dSSRDType, RiderPremium, Year, Age, DOB, PlanCode, Term, PremTerm, PremMode, SA, BasicSA, BonusPremium, WifeAge, JCSA, LifeStyle, RDeath, RFPDTB, dAnnualPremium, RiderTerm, TopupPremium, Rider, CoverOption, dExtraPremium);
                if (PlanCode == 828) {
                    Returns = APremiumYear;
                }
                contentValues.put("Returns", Long.valueOf(Math.round(Returns)));
                // At the end of the term, code 818 shows no returns. Loan and surrender values are
                // cleared for every plan except 815 and 828.
                if (Year == Term) {
                    if (PlanCode == 818) {
                        contentValues.put("Returns", 0);
                    }
                    // The cleared values also reach PrevLoanValue, so any row after the term
                    // measures its loan increase from 0.
                    if (PlanCode != 815 && PlanCode != 828) {
                        NewLoanAvailable = 0.0d;
                        SV = 0.0d;
                        LoanValue = 0.0d;
                    }
                } else if (PlanCode == 815 && Year == MaxYear && CurrentAge != 100) {
                    contentValues.put("Returns", Double.valueOf(SV));
                    NewLoanAvailable = 0.0d;
                    SV = 0.0d;
                    LoanValue = 0.0d;
                } else if (((PlanCode == 149) | (PlanCode == 815)) && Year == 100 - Age) {
                    contentValues.put("Returns", Long.valueOf(SA));
                    NewLoanAvailable = 0.0d;
                    SV = 0.0d;
                    LoanValue = 0.0d;
                }
                // Money columns are rounded to whole numbers before they are stored.
                contentValues.put("NewLoanAvailable", Long.valueOf(Math.round(NewLoanAvailable)));
                contentValues.put("TotalLoanAvailable", Long.valueOf(Math.round(LoanValue)));
                contentValues.put("SurrenderValue", Long.valueOf(Math.round(SV)));
                // The row is inserted before PrevLoanValue is updated, so next year's increase is
                // measured against the value shown in this row.
                this.db.insert("forrptTempCashFlow", null, contentValues);
                PrevLoanValue = LoanValue;
                Year++;
            }
            // Annuity stage. Only codes 189 and 818 reach it, after all yearly rows are in.
            if (PlanCode == 189 || PlanCode == 818) {
                // AnnuityOptionKey selects the option text in the master AnnuityOption table and
                // also the payout rules in the loop below.
                String AnnuityOption = this.clsFunctions.GETSINGLEStr(this.dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey=" + AnnuityOptionKey);
                if (PlanCode != 828) {
                    this.iShowAnnuityOptionsRPT = 1;
                }
                // The yearly annuity premium is converted once more by the annuity mode to give
                // the payment used per row.
                double APremiumAnn = this.clsFunctions.fnAnnualPremium(APremiumYear, AnnuityMode);
                if (PlanCode == 818) {
                    // For 818 the amount due at the end of the term becomes a purchase price. For
                    // example, Returns of 100000 give a LumpSum of 100000 + 3000 = 103000, and SA
                    // = 10300000 / 103.625 = 99396.9, rounded to 99397.
                    Returns = this.clsFunctions.fnReturnsLIC1(this.dbMaster, dSSRDType, RiderPremium, Term, Age, DOB, PlanCode, Term, PremTerm, PremMode, SA, BasicSA, BonusPremium, RESMinPer, JCSA, LifeStyle, RDeath, RFPDTB, dAnnualPremium, RiderTerm, TopupPremium, Rider, CoverOption, ExtraPremium);
                    long ReqdAmount = Math.round(Returns);
                    // The 3% is integer arithmetic on long values: 100000 * 3 / 100 = 3000.
                    long LumpSum = Math.round(ReqdAmount + ((ReqdAmount * 3) / 100));
                    // Annuity sum assured derived from the lump sum at the 103.625 purchase rate
                    SA = Math.round((LumpSum * 100L) / 103.625d);
                    // Both branches call prcAnnuityTemp with 189 as the plan code and the date at
                    // the end of the term. They differ only in SA.
                    this.clsFunctions.prcAnnuityTemp(this.db, this.dbMaster, QuoNo, QuoDetailNo, PlanCode, this.clsFunctions.addYear(DOB, Term), Age, 189, Term, AnnuityOptionKey, AnnuityOption, SA, APremiumAnn, AnnuityMode);
                } else {
                    this.clsFunctions.prcAnnuityTemp(this.db, this.dbMaster, QuoNo, QuoDetailNo, PlanCode, this.clsFunctions.addYear(DOB, Term), Age, 189, Term, AnnuityOptionKey, AnnuityOption, SA, APremiumAnn, AnnuityMode);
                }
                // Annuity rows from the end of the term up to age 100
                for (int iYear = Term; iYear <= 100 - Age; iYear++) {
                    // The loop starts at Term, so the age at the end of the term gets another row
                    // here in addition to the one written above.
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("QuoNo", Integer.valueOf(QuoNo));
                    contentValues2.put("QuoDetailNo", Integer.valueOf(QuoDetailNo));
                    CommonFunctions commonFunctions2 = this.clsFunctions;
                    // Pay date and age count from the commencement date, just as in the yearly
                    // loop.
                    contentValues2.put("PayDate", commonFunctions2.fnDatetoString(commonFunctions2.addYear(DOB, iYear)));
                    contentValues2.put("Age", Integer.valueOf(Age + iYear));
                    contentValues2.put("NormalRiskCover", 0);
                    contentValues2.put("AccidentalRiskCover", 0);
                    contentValues2.put("NewLoanAvailable", 0);
                    contentValues2.put("TotalLoanAvailable", 0);
                    contentValues2.put("SurrenderValue", 0);
                    // Options 132, 136 and 137 keep the sum assured as risk cover during the
                    // annuity years. SA2 is set so that the age-100 row returns it.
                    if ((AnnuityOptionKey == 132) | (AnnuityOptionKey == 136) | (AnnuityOptionKey == 137)) {
                        contentValues2.put("NormalRiskCover", Long.valueOf(SA));
                        contentValues2.put("AccidentalRiskCover", Long.valueOf(SA));
                        SA2 = SA;
                    }
                    // No premium is due during the annuity years.
                    contentValues2.put("AnnualPremium", 0);
                    contentValues2.put("TaxSaved", 0);
                    contentValues2.put("NettPremium", 0);
                    // The Returns value is chosen in order. Year 0 shows the computed returns, and
                    // the age-100 year shows SA2. The term year shows ReducePremiumSA when it is
                    // positive. Any other year shows the current annuity payment.
                    if (iYear == 0) {
                        contentValues2.put("Returns", Double.valueOf(Returns));
                    } else if (iYear == 100 - Age) {
                        contentValues2.put("Returns", Double.valueOf(SA2));
                    } else if ((iYear == Term) & (ReducePremiumSA > 0.0d)) {
                        contentValues2.put("Returns", Double.valueOf(ReducePremiumSA));
                    } else {
                        contentValues2.put("Returns", Double.valueOf(APremiumAnn));
                    }
                    // Options 128 to 131 stop payments after years 5, 10, 15 and 20. The payment
                    // is zeroed after that year's row is built, so the following rows show 0. The
                    // year counts from commencement, not from the end of the term.
                    if (((AnnuityOptionKey == 128) & (iYear == 5)) || ((AnnuityOptionKey == 129) & (iYear == 10)) || ((AnnuityOptionKey == 130) & (iYear == 15)) || ((AnnuityOptionKey == 131) & (iYear == 20))) {
                        APremiumAnn = 0.0d;
                    }
                    // Option 133 raises the payment by 3% a year, rounded: 12000 becomes 12360,
                    // then 12731 (12730.8 rounded).
                    if ((AnnuityOptionKey == 133) & (iYear > 0)) {
                        APremiumAnn = Math.round(APremiumAnn * 1.03d);
                    }
                    this.db.insert("forrptTempCashFlow", null, contentValues2);
                }
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies one plan row's forrptTempCashFlow rows into forrptMSettlment. When MinInstallment is
     * above 1, it also spreads the maturity amount over that many yearly rows. The parameter names
     * do not match the arguments from showreport(): Term is the policy term and ReducePremium is
     * the maturity amount.
     */
    public void prcMaturityInInstallments(int QuoNo, int QuoDetailNo, Date DOB, int Age, int PremTerm, int Term, int PlanCode, String PlanDesc, long BasicSA, long BonusPremium, long ReducePremiumSA, long IncrPremium, long ReducePremium, int MinInstallment) {
        String installmentMode;
        // Any mode text containing "Half" selects half-yearly. showreport() always sets "Y".
        if (this.MinstallmentMode.contains("Half")) {
            installmentMode = "H";
        } else {
            installmentMode = "Y";
        }
        // Factor looked up by fnMIIFactors for the installment count and mode.
        double InstallmentFactor = this.clsFunctions.fnMIIFactors(MinInstallment, installmentMode);
        double dInstallmentAmount;
        try {
            // Yearly installments take ReducePremium times the factor. Half-yearly ones are
            // doubled so that a row still holds a full year's payment.
            if (installmentMode.contains("Y")) {
                dInstallmentAmount = ReducePremium * InstallmentFactor;
            } else {
                dInstallmentAmount = (ReducePremium * InstallmentFactor) * 2.0d;
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // The factor applies per 1000. ReducePremium 200000 with factor 230 gives 200000 * 230
            // / 1000 = 46000 per installment.
            double dInstallmentAmount3 = dInstallmentAmount / 1000.0d;
            // Ids start at 0 on each call and rise by one per inserted row, first over the copied
            // rows and then over the extra installments.
            int id = 0;
            // Rows are read ordered by age so that the ids follow the years.
            String SQLSelect = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + QuoNo + " AND QuoDetailNo=" + QuoDetailNo;
            Cursor c = this.db.rawQuery(SQLSelect + " ORDER BY QuoNo, QuoDetailNo,Age", null);
            // With no source rows nothing is copied, but extra installment rows are still added
            // below when MinInstallment is above 1.
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    // Column 3 is the age. At the maturity age (Age + Term), the installment
                    // amount replaces the stored returns in column 9, but only when there is more
                    // than one installment.
                    double Amount = Integer.parseInt(c.getString(3)) == Age + Term && MinInstallment > 1 ? dInstallmentAmount3 : Double.parseDouble(c.getString(9));
                    int id2 = id + 1;
                    // The VALUES list must match forrptMSettlment's column order: id, keys, quoted
                    // pay date, source columns 3 to 8, the amount, two zeros, then source columns
                    // 11, 10 and 12.
                    String SQLInsert = "Insert into forrptMSettlment Values(" + id + "," + QuoNo + "," + QuoDetailNo + ",'" + c.getString(2) + "'," + c.getString(3) + "," + c.getString(4) + "," + c.getString(5) + "," + c.getString(6) + "," + c.getString(7) + "," + c.getString(8) + "," + Math.round(Amount) + ",0,0, " + c.getString(11) + "," + c.getString(10) + "," + c.getString(12) + ")";
                    this.db.execSQL(SQLInsert);
                    id = id2;
                }
            }
            // The cursor is closed before the extra rows are inserted.
            c.close();
            // Adds the remaining installments after maturity. With Age 10, Term 15 and 5
            // installments, the first sits at age 25 in the copied row. This loop inserts ages 26
            // to 29, dated Term + 1 to Term + 4 years after commencement, with ids continuing.
            if (MinInstallment > 1) {
                int iMinAge = Age + Term + 1;
                for (int iCtr = 1; iMinAge < Age + Term + MinInstallment; iCtr++) {
                    // Extra rows carry only the date, the age and the installment amount. Every
                    // other figure is 0.
                    String SQLInsert2 = "Insert into forrptMSettlment Values(" + id + "," + QuoNo + "," + QuoDetailNo + ",'" + this.clsFunctions.fnDatetoString(this.clsFunctions.addYear(DOB, Term + iCtr)) + "'," + iMinAge + ",0,0,0,0,0," + Math.round(dInstallmentAmount3) + ",0,0,0,0,0)";
                    this.db.execSQL(SQLInsert2);
                    iMinAge++;
                    id++;
                }
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }
	
   
	 // load our png file from asset directory to Bos and then create IText Image from that Bos.
		public void CreateImageandText(){
			 
			// Writes the PDF, named after the report name text, into a private directory named
			// after Category. The colour is (255,43,43) for "Kanyadan" and (255,127,39) otherwise.
			// Page 1 is a cover image, page 2 an introduction image, and page 3 starts with the
			// letter head and the cash flow table. Optional pages follow according to the dialog
			// flags, then the summary and contact pages. Any failure is reported with a toast.
			try {
			 
				//Layout Color
				if(Category.contains("Kanyadan"))
				{ bColor = new BaseColor(255,43,43);  }
				else
				{ bColor= new BaseColor(255,127,39);}
				
			// getDir creates the directory when it is missing and returns it. The same Category
			// name is passed to prcCopyOpenPDF afterwards.
			File p = new ContextWrapper(getApplicationContext()).getDir(Category, Context.MODE_PRIVATE);

			if (!p.exists()) {
			    p.mkdir();
			}

			//Create New Pdf File in path
			File pdfPath = new File(p,txtreportname.getText().toString()+".pdf");
			
			 // The FileOutputStream replaces any existing file with the same report name.
			 OutputStream file = new FileOutputStream(pdfPath);
			
		     // A4 page size. The full-page images and the fixed coordinates used by TableHeader
		     // and the summary assume it.
		     Document document = new Document(PageSize.A4);
			 
			 PdfWriter writer;
			 writer = PdfWriter.getInstance(document, file);
			 // The page event is registered before document.open(), so TableHeader.onOpenDocument
			 // runs and every page, including page 1, gets onEndPage.
			 writer.setPageEvent(new TableHeader());
			 
			 
			 /// PAGE-1
			 /// ********* BACKGOUND IMAGE FOR LOGO *****************************************************
			
			 
			 Long chkRider=Long.parseLong(clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRBalVidyaPlans Where BV_Primekey="+iPrimeKey));
			 // Header image chosen by cover digit and total yearly premium: the first entry whose
			 // threshold and digit both match wins, and digit 1 is checked first. For example, a
			 // total of 60000 with cover page 2 is not above 164250 or 127750 but is above 54750,
			 // which gives bal23.png.
			 String mHeadImage=null;
			 
			 if(chkRider>164250 &  cmbOption.getSelectedItem().toString().contains("1") )
			 {mHeadImage="bal15.png";}
			 else if(chkRider>127750 &  cmbOption.getSelectedItem().toString().contains("1") )
			 {mHeadImage="bal14.png";}
			 else if(chkRider>54750 & cmbOption.getSelectedItem().toString().contains("1") )
			 {mHeadImage="bal13.png";}
			 else if(chkRider>36000 &  cmbOption.getSelectedItem().toString().contains("1") )
			 {mHeadImage="bal12.png";}
			 else if(chkRider<36000 &  cmbOption.getSelectedItem().toString().contains("1") )
			 {mHeadImage="bal11.png";}
			 
			 //OPTION-2 IMAGES
			 else if(chkRider>164250 &  cmbOption.getSelectedItem().toString().contains("2") )
			 {mHeadImage="bal25.png";}
			 else if(chkRider>127750 &  cmbOption.getSelectedItem().toString().contains("2") )
			 {mHeadImage="bal24.png";}
			 else if(chkRider>54750 &  cmbOption.getSelectedItem().toString().contains("2") )
			 {mHeadImage="bal23.png";}
			 else if(chkRider>36000 &  cmbOption.getSelectedItem().toString().contains("2") )
			 {mHeadImage="bal22.png";}
			 else if(chkRider<36000 &  cmbOption.getSelectedItem().toString().contains("2") )
			 {mHeadImage="bal21.png";}
			 
			 //OPTION-3 IMAGES
			 else if(chkRider>164250 &  cmbOption.getSelectedItem().toString().contains("3") )
			 {mHeadImage="bal35.png";}
			 else if(chkRider>127750 &  cmbOption.getSelectedItem().toString().contains("3") )
			 {mHeadImage="bal34.png";}
			 else if(chkRider>54750 &  cmbOption.getSelectedItem().toString().contains("3") )
			 {mHeadImage="bal33.png";}
			 else if(chkRider>36000 &  cmbOption.getSelectedItem().toString().contains("3") )
			 {mHeadImage="bal32.png";}
			 else if(chkRider<36000 &  cmbOption.getSelectedItem().toString().contains("3") )
			 {mHeadImage="bal31.png";}
			 
			 //OPTION-4 IMAGES
			 else if(chkRider>164250 &  cmbOption.getSelectedItem().toString().contains("4") )
			 {mHeadImage="bal45.png";}
			 else if(chkRider>127750 &  cmbOption.getSelectedItem().toString().contains("4") )
			 {mHeadImage="bal44.png";}
			 else if(chkRider>54750 &  cmbOption.getSelectedItem().toString().contains("4") )
			 {mHeadImage="bal43.png";}
			 else if(chkRider>36000 &  cmbOption.getSelectedItem().toString().contains("4") )
			 {mHeadImage="bal42.png";}
			 else if(chkRider<36000 &  cmbOption.getSelectedItem().toString().contains("4") )
			 {mHeadImage="bal41.png";}
			 
			//OPTION-5 IMAGES
			 else if(chkRider>164250 &  cmbOption.getSelectedItem().toString().contains("5") )
			 {mHeadImage="bal55.png";}
			 else if(chkRider>127750 &  cmbOption.getSelectedItem().toString().contains("5") )
			 {mHeadImage="bal54.png";}
			 else if(chkRider>54750 &  cmbOption.getSelectedItem().toString().contains("5") )
			 {mHeadImage="bal53.png";}
			 else if(chkRider>36000 &  cmbOption.getSelectedItem().toString().contains("5") )
			 {mHeadImage="bal52.png";}
			 else if(chkRider<36000 &  cmbOption.getSelectedItem().toString().contains("5") )
			 {mHeadImage="bal51.png";}
			 
			 
			  // The file is read from the IMAGES folder of the app assets and decoded to a Bitmap
			  // before being re-encoded for iText.
			  Bitmap bmp = BitmapFactory.decodeStream(getAssets().open("IMAGES/"+mHeadImage));
	          ByteArrayOutputStream stream = new ByteArrayOutputStream();
	          // PNG is lossless, so the quality argument 0 is ignored.
	          bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
	          // Image.getInstance parses the PNG bytes into an iText image element.
	          Image myImg = Image.getInstance(stream.toByteArray());
	          myImg.setAlignment(15);
	           
	          // image full page
	          myImg.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
	          
	          // Absolute coordinates are PDF points from the bottom-left corner. scaleToFit keeps
	          // the aspect ratio within the A4 size.
	          myImg.setAbsolutePosition(0,0);
	          // The document must be open before anything is added. The cover image fills page 1.
	          document.open();
	          // An image with an absolute position is drawn at those coordinates rather than in
	          // the text flow.
	          document.add(myImg);
	          
			/// PAGE-2 INTRODUCTION
	          document.newPage();
	          // The page 2 image follows the report language. Hindi is the fallback for anything
	          // that is neither English nor Marathi.
	          Bitmap bmpIntro;
	          if(StrRptLang.contains("English"))
	          {
	          bmpIntro = BitmapFactory.decodeStream(getAssets().open("IMAGES/"+"bvidyaeb.png"));
	          }
	          else if(StrRptLang.contains("Marathi"))
	          {
	        	  bmpIntro = BitmapFactory.decodeStream(getAssets().open("IMAGES/"+"bvidyamb.png")); 
	          }
	          else
	          {
	        	  bmpIntro = BitmapFactory.decodeStream(getAssets().open("IMAGES/"+"bvidyahb.png")); 
	          }
	          
	          ByteArrayOutputStream streamIntro = new ByteArrayOutputStream();
	          bmpIntro.compress(Bitmap.CompressFormat.PNG, 0, streamIntro);
	          Image myImgIntro = Image.getInstance(streamIntro.toByteArray());
	          
	          // Alignment is set, but the absolute position below decides where the image lands.
	          myImgIntro.setAlignment(Image.RIGHT);
	          // image full page
	          myImgIntro.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
	          myImgIntro.setAbsolutePosition(0,0);
	          document.add(myImgIntro);
	          // Page 3 begins with the letter head and the cash flow table. TableHeader adds the
	          // page 3 disclaimer line at its foot.
	          document.newPage();
	          document.add(createLetterHead());
			 ////////////////////////////END OF COVER PAGE,INTRODUCTION /////////////////////////////////////
				 
	           document.add(createCashFlowTable());
	           
	           // FOR PLAN 834 STATEMENT MUST
	             String pQuery="Select Plans_Primekey From PRBalVidyaPlans Where BV_Primekey="+iPrimeKey;
	             // Adds one survival benefit note for each plan row whose key contains "834". The
	             // text follows the fnGetSBOption() values 1 to 4.
	             Cursor crPlan=db.rawQuery(pQuery, null);
	             if(crPlan.getCount()>0)
	             {
	            	 while (crPlan.moveToNext()) 
	            	 {
	            		 if(crPlan.getString(0).contains("834"))
	            		 {
	            			 // Starts as null and gets one of four texts according to the option
	            			 // value.
	            			 Chunk chSurvival=null;
	            			 if(gc.fnGetSBOption().contains("1"))
	            			 {
	            				 chSurvival=new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : No survival benefit,100% Sum Assured on Maturity");
	            			 }else if(gc.fnGetSBOption().contains("2"))
	            			 {
	            				 chSurvival=new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 5% of Sum Assured from 20th year to 24th year of a Child's age, 75% Sum Assured on Maturity");
	            			 }else if(gc.fnGetSBOption().contains("3"))
	            			 {
	            				 chSurvival=new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 10% of Sum Assured from 20th year to 24th year of a Child's age, 50% Sum Assured on Maturity");
	            			 }else if(gc.fnGetSBOption().contains("4"))
	            			 {
	            				 chSurvival=new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 15% of Sum Assured from 20th year to 24th year of a Child's age, 25% Sum Assured on Maturity");
	            			 }
	            			 
	            			 
			                 // Notes are red 8-point oblique so they stand apart from the black
			                 // disclaimer.
			                 Font fontD8Sur = FontFactory.getFont("Helvetica-Oblique",8);
			    		     fontD8Sur.setColor(new BaseColor(255, 0, 0)); //Red Colour
			    		     chSurvival.setFont(fontD8Sur);
			                 // Added as a Phrase, so the note flows directly after the preceding
			                 // content.
			                 document.add(new Phrase(chSurvival));
	            		 }
	            	 }
	             }
	           crPlan.close();
	           
	          
	           // DISCLAMER
	           Chunk chDisc=new Chunk("\n\nDisclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
               // The disclaimer is always added after the cash flow table.
               Font fontD8 = FontFactory.getFont("Helvetica-Oblique",8);
    		   fontD8.setColor(new BaseColor(0, 0, 0)); //Black Colour
    		   chDisc.setFont(fontD8);
               document.add(new Phrase(chDisc));
	           
	           // loan and surrender
	           if(showLoanSurr==1)
	           {
	        	  // Each optional section starts on a new page with the letter head.
	        	  document.newPage();
	        	  document.add(createLetterHead());
	        	  // The loan table lists the same QryMSettlement rows as the cash flow table.
	        	  document.add(createLoanSurrenderTable());
	           }
	           
	           //Plan-933
	           long tPlan933=clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRBalVidyaPlans Where BV_Primekey="+iPrimeKey+" And Plans_Primekey="+933);
	           // GETSINGLEDbl returns the plan key when a 933 plan exists for the proposal, so
	           // comparing it with 933 selects the special benefit page.
	           if(tPlan933==933)
	           {
	        	 document.newPage(); 
		         document.add(createLetterHead()); 
		         // Statement
			      Font head933 = FontFactory
							.getFont("Helvetica", 8);		
				   // The statement is printed above the special benefit table in 8-point
				   // Helvetica.
				   document.add(new Phrase("If unfortunate death occures within policy period then benefits payable in Plan Jeevan Lakshya (T. No 933) are"
				   		                   + "\n1) 10 % of SA shall be payable from next year of date of death till the date of maturity.\n2) Assured Absolute Amount equal to 110% of Basic Sum Assured, "
				   		                   + "The vested Simple Reversionary Bonuses and Final Additional Bonus, if any, which shall be payable on due date of maturity.",head933));
				   
				   
	        	   // The table reads forrptSpecialBenefit, which showreport() fills only for plan
	        	   // code 933.
	        	   document.add(createSpecialPlan933());
	           } 
	           // Agent Copy
	           if(showAgentCopy==1)
	           {
	        	  // The agent copy page holds the plan table, the rider notes and the
	        	  // premium-by-mode table.
	        	  document.newPage();
	        	  document.add(createLetterHead());  
	        	 
	        	  // SHOWING LI TABLE
	        	  document.add(createAgentCopyLITable());  
	        	  
	        	  // Heading for the notes that follow, in the default font.
	        	  document.add(new Phrase("\nNote:\n"));
	        	  
	        	  // CHECKING ADB & TR RIDER
	        	  String QuoteQ="Select DAB,TR From PRBalVidya Where Primekey="+iPrimeKey;
	        	  // Notes for the riders: a DAB flag of 1 gives the ADDB note, otherwise a TR flag
	        	  // of 1 gives the term rider note, so there is at most one note per row.
	        	  Cursor crQ=db.rawQuery(QuoteQ, null);
	        	  if(crQ.getCount()>0)
	        	  {
	        		  while (crQ.moveToNext()) 
	        	      {
	        		    if (Integer.parseInt(crQ.getString(0))==1) 
	        		     {
	     	                document.add(new Phrase("* ADDB Rider is taken for above all plan & is equal to Sum Assured.\n",FontFactory.getFont("Helvetica", 8)));	
	     	               }
	        		    else if (Integer.parseInt(crQ.getString(1))==1)
	        		    {
	        		    	document.add(new Phrase("* Term Rider is taken for above all plan & equal to Sum Assured.\n",FontFactory.getFont("Helvetica", 8)));
	        		    }
	        		  
	        	      }
	        	   }
	            
	        	  // The bonus note is printed whether or not a rider note was.
	        	  document.add(new Phrase("* Bonus Rate is Assumed rate.",FontFactory.getFont("Helvetica", 8)));
	 	    	 
	 	          document.add(new Phrase("\n\n\n"));
	 	    	  
	 	    	 // PRE TABLE
	 	    	  document.add(createAgentCopyPreTable());  
	 	    	  // Footnotes under the premium table, in 8-point Helvetica.
	 	    	  document.add(new Phrase("\n\n* Premium indicated above is inclusive of GST.\n* Daily Premium is for Indicate purpose.",FontFactory.getFont("Helvetica", 8)));
	            }
	            
	           
	           
	           // Requirement For Medical Table
	           if(showMedicalCopy==1)
	           {
	        	  // The medical section filters on QuoNo, which showreport() set to the proposal
	        	  // key.
	        	  String qMedical="Select * From PRBalVidyaPlans Where BV_Primekey="+QuoNo+" Order by QuoID";
	        	  Cursor crMed=db.rawQuery(qMedical, null);
	        	  if(crMed.getCount()>0)
	        	  {
	        		  int planno=0,Age=0;
	        		  long RiderMedical=0;
	        		  // After the loop, planno holds the last row's plan key and RiderMedical
	        		  // holds the sum of column 7 over all rows. Both feed fnMedicalTest.
	        		  while (crMed.moveToNext()) 
	        		  {
	        		     // loop to calculate term & medical amount
	        			  planno=Integer.parseInt(crMed.getString(3));
	        			  // The proposer age is read on every pass but gives the same value each
	        			  // time.
	        			  Age=Integer.parseInt(clsFunctions.fnGetProposerAge());
	        			  RiderMedical=RiderMedical+Long.parseLong(crMed.getString(7));
	        			  
	        		  }
	        		  
	        		  // The trailing 0 is passed as the last argument of fnMedicalTest, and its
	        		  // text decides whether the table appears.
	        		  String RR=gc.fnMedicalTest(dbMaster, planno, Age, RiderMedical, 0);
	        		  // The medical table is added only when fnMedicalTest's text does not contain
	        		  // "Nil".
	        		  if (!RR.contains("Nil")) 
	        		  {
	        			  
	        			  // Blank lines separate the medical table from the agent copy content on
	        			  // the same page.
	        			  document.add(new Phrase("\n\n\n"));  
	        			  // SHOWING MEDICAL TABLE
	    	        	  document.add(createMedicalTable());
	        		  }
	        		     
	        	  }
	           }
	           
	           
	           // The summary always gets its own page with the letter head. It draws at fixed
	           // coordinates on that page.
	           document.newPage();
	           document.add(createLetterHead());
	           
	           // SHOWING DETAIL PLAN
	           createPlanSummary(document,writer);
	           
	           // The contact page has no letter head. createContactUsInfo draws directly on the
	           // new page.
	           if(showContactInfo==1)
	           {
	        	   document.newPage();
	        	   createContactUsInfo(document,writer);
	           }
	           
		       // Closing the document writes the PDF and fires onCloseDocument. The stream is
		       // closed after it.
		       document.close();
		       file.close();
			    
		} catch (Exception e) {
			// This runs on the worker thread, so the toast is posted to the UI thread.
			final String error = e.toString();
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
				}
			});
			  e.printStackTrace();
		}
	 }// END OF CREATE IMAGE & TEXT
	
	 // THIS IS THE LOOP FOR EACH BALVIDYAPLAN AND IT TAKES ALL INFORMATION ABOUT THAT PLAN.
       
		public PdfPTable createPlanDescTable() 
	   {
			PdfPTable tbPlanDesc=new PdfPTable(1);	
			String tQry="Select Plans_Primekey From PRBalVidyaPlans Where BV_Primekey="+iPrimeKey;
	        Cursor crplan=db.rawQuery(tQry, null);
			if (crplan.getCount()>0) 
	        {
	        	String PlanExist="";
	        	while (crplan.moveToNext()) 
	        	{
	        	 tbPlanDesc.setWidthPercentage(100);	
	        	 //getting plan detail
	        	 if (!PlanExist.contains(crplan.getString(0))) 
	        	 {
	        		PlanExist=PlanExist+crplan.getString(0);
	        		//get plandetail from masterdb
	        		String ptitle="Plan-: "+crplan.getString(0)+"("+clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo="+crplan.getString(0))+")";
	        		String pDetail=clsFunctions.GETSINGLEStr(dbMaster,"Select PDetails From PlanMasterDesc Where Plan="+crplan.getString(0));
	        	    
	        		PdfPCell ptitlecell = new PdfPCell(new Phrase(new Phrase(ptitle, FontFactory.getFont("Helvetica-Bold", 12))));	
	        		ptitlecell.setBackgroundColor(new BaseColor(232,232,244));
	        	    ptitlecell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                tbPlanDesc.addCell(ptitlecell);
	                
	                
	                PdfPCell pddetailcell = new PdfPCell(new Phrase(new Phrase(pDetail, FontFactory.getFont("Helvetica-Bold", 12))));
	        	    pddetailcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	    pddetailcell.setBackgroundColor(new BaseColor(239,242,251));
	                tbPlanDesc.addCell(pddetailcell);	
	        	 }
	        	 
	        	}
	        }	
			crplan.close();
			
			return tbPlanDesc;
		}
	
	/**
	 * Builds the nine-column cash flow table from the QryMSettlement rows of QuoNo in age order.
	 * It has a title row, a tag line row, a header, one row per age and a totals row.
	 */
	public PdfPTable createCashFlowTable(){
		// Every row must fill all nine cells, or iText leaves the row incomplete.
		PdfPTable table = new PdfPTable(9);
		
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
		
		
		// The title font is 38-point Times bold in the report colour, in a cell spanning all nine
		// columns.
		Font f35 = FontFactory.getFont(FontFactory.TIMES_BOLD, 38.0f);
		f35.setColor(bColor);
		PdfPCell cl2 = new PdfPCell(new Phrase(new Phrase("Cash Flow", f35)));
		cl2.setBackgroundColor(BaseColor.WHITE);
		cl2.setFixedHeight(40);
		cl2.setUseAscender(true);
		cl2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl2.setColspan(9);						
		table.addCell(cl2);		
	
		// Rows come from QryMSettlement filtered on QuoNo. The row count i is also used as a row
		// span.
		String strQuery = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";
		Cursor cursor = db.rawQuery(strQuery, null);
		// The count decides whether any data rows are written. The totals row is added in every
		// case.
		int i = cursor.getCount();
		
		// The second row repeats the SMS tag line entered in the dialog.
		PdfPCell cl3 = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(), FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16.0f))));
		cl3.setFixedHeight(24);
		cl3.setBackgroundColor(new BaseColor(255,255,255));
		cl3.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl3.setUseAscender(true);
		cl3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl3.setColspan(9);						
		table.addCell(cl3);		
		
		cl3.setRowspan(i + 1);

		// Header
		Font f32 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9.0f);
			f32.setColor(BaseColor.WHITE);
		// Header cells use white text on the report colour with light grey borders. The same style
		// repeats for all nine headings.
		PdfPCell cl = new PdfPCell(new Phrase(new Phrase("Year", f32)));
		cl.setBackgroundColor(bColor);
		cl.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl.setUseAscender(true);
		cl.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl);
		
		PdfPCell cl1 = new PdfPCell(new Phrase(new Phrase("Age", f32)));
		cl1.setBackgroundColor(bColor);
		cl1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl1.setUseAscender(true);
		cl1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl1);

		PdfPCell cl4 = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", f32)));
		cl4.setBackgroundColor(bColor);
		cl4.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl4.setUseAscender(true);
		cl4.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl4);

		PdfPCell cl5 = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", f32)));
		cl5.setBackgroundColor(bColor);
		cl5.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl5.setUseAscender(true);
		cl5.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl5);
		
		PdfPCell cl6 = new PdfPCell(new Phrase(new Phrase("Annual Premium", f32)));
		cl6.setBackgroundColor(bColor);
		cl6.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl6.setUseAscender(true);
		cl6.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl6);

		PdfPCell cl7 = new PdfPCell(new Phrase(new Phrase("Tax Saved", f32)));
		cl7.setBackgroundColor(bColor);
		cl7.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl7.setUseAscender(true);
		cl7.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl7);
		
		PdfPCell cl8 = new PdfPCell(new Phrase(new Phrase("Net Premium", f32)));
		cl8.setBackgroundColor(bColor);
		cl8.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl8.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl8.setUseAscender(true);
		cl8.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl8);
		
		PdfPCell cl9 = new PdfPCell(new Phrase(new Phrase("LIC Returns", f32)));
		cl9.setBackgroundColor(bColor);
		cl9.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl9.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl9.setUseAscender(true);
		cl9.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl9);
		
		PdfPCell cl10 = new PdfPCell(new Phrase(new Phrase("Net Returns", f32)));
		cl10.setBackgroundColor(bColor);
		cl10.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl10.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl10.setUseAscender(true);
		cl10.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cl10);

		// CalculationTable
		Font f33 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10.0f);
			f33.setColor(BaseColor.BLACK);
		// With no rows the table keeps only the title, tag line, header and totals.
		if(i > 0){
			int j = 0;
			while(cursor.moveToNext()) {
				// Year is the first four characters of column 1, the pay date string. Age comes
				// from fnGetAge4Chart with the row counter j, which starts at 0.
				PdfPCell cl11 = new PdfPCell(new Phrase(new Phrase(""+(cursor.getString(1)).substring(0, 4), f33)));
					cl11.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl11.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl11.setUseAscender(true);
					cl11.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl11);
				
				PdfPCell cl12 = new PdfPCell(new Phrase(new Phrase(fnGetAge4Chart(j), f33)));
					cl12.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl12.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl12.setUseAscender(true);
					cl12.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl12);
					
				// Columns 3 to 8 of QryMSettlement map to normal risk, accidental risk, annual
				// premium, tax saved, net premium and returns. Each is formatted by
				// fnIntwithComma.
				PdfPCell cl13 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(3)), f33)));
					cl13.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl13.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl13.setUseAscender(true);
					cl13.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl13);
					
				PdfPCell cl14 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(4)), f33)));
					cl14.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl14.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl14.setUseAscender(true);
					cl14.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl14);

				PdfPCell cl15 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(5)), f33)));
					cl15.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl15.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl15.setUseAscender(true);
					cl15.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl15);					
					
				PdfPCell cl16 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(6)), f33)));
					cl16.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl16.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl16.setUseAscender(true);
					cl16.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl16);

					PdfPCell cl17 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(7)), f33)));
					cl17.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl17.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl17.setUseAscender(true);
					cl17.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl17);
					
					PdfPCell cl18 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(8)), f33)));
					cl18.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl18.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl18.setUseAscender(true);
					cl18.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl18);
					
					// Net returns are returns (column 8) minus annual premium (column 5), parsed
					// as int. A paying year with premium 12000 and no returns shows -12000. A
					// maturity row with returns 500000 and no premium shows 500000.
					int intRate = Integer.parseInt(cursor.getString(8)) - Integer.parseInt(cursor.getString(5));
					PdfPCell cl19 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma("" + intRate), f33)));
					cl19.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl19.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl19.setUseAscender(true);
					cl19.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl19);
					
					// j counts rows, not policy years, and feeds the Age cell.
					j++;
			}
		}
				
		// Total Value
		Font f37 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9.0f);
			f37.setColor(BaseColor.BLACK);
		// Totals row: three blank cells, then "Total :" under the accidental column, so the five
		// sums land under premium, tax saved, net premium, returns and net returns.
		PdfPCell cl21 = new PdfPCell(new Phrase(new Phrase("", f37)));
			cl21.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl21.setUseAscender(true);
			cl21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl21);

		PdfPCell cl22 = new PdfPCell(new Phrase(new Phrase("", f37)));
			cl22.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl22.setUseAscender(true);
			cl22.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl22.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl22);
			
		PdfPCell cl23 = new PdfPCell(new Phrase(new Phrase("", f37)));
			cl23.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl23.setUseAscender(true);
			cl23.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl23.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl23);
			
		PdfPCell cl24 = new PdfPCell(new Phrase(new Phrase("Total : ", f37)));
			cl24.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl24.setUseAscender(true);
			cl24.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl24.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl24);

		// These sums read the whole of QryMSettlement without a QuoNo filter. They match the rows
		// above because the scratch tables are emptied before each run.
		PdfPCell cl25 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")), f37)));
			cl25.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl25.setUseAscender(true);
			cl25.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl25.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl25);

		PdfPCell cl26 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")), f37)));
			cl26.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl26.setUseAscender(true);
			cl26.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl26.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl26);

		PdfPCell cl27 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")), f37)));
			cl27.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl27.setUseAscender(true);
			cl27.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl27.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl27);
			
		PdfPCell cl28 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), f37)));
			cl28.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl28.setUseAscender(true);
			cl28.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl28.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl28);
			
		// The net return total is computed in SQL as the sum of returns minus premium.
		PdfPCell cl29 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfReturnsFromLIC-SumOfAnnualPremium) From QryMSettlement")), f37)));
			cl29.setHorizontalAlignment(Element.ALIGN_CENTER);
			cl29.setUseAscender(true);
			cl29.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cl29.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cl29);
			

		// Assign the widths of the tables
		try {
			//Create an array for setting the widths Columns.
			float[] columnWidths;
			// Relative widths that add up to 100, so each reads as a percentage. Age is the widest
			// column to fit texts such as "37, Ch Ag-7".
			columnWidths = new float[] {7, 15, 13, 13, 10, 10, 10,11, 11 };
			table.setWidths(columnWidths);
			
		} catch (DocumentException de) {
			Toast.makeText(getBaseContext(), de.toString(), Toast.LENGTH_LONG).show();
		}
		return table;
	}
	
	
	/**
	 * Builds the five-column loan and surrender table from the same QryMSettlement rows as the
	 * cash flow table, with a cumulative premium column.
	 */
	public PdfPTable createLoanSurrenderTable(){
		
		// Five columns: year, age, cumulative premium, surrender value and loan value.
		PdfPTable table = new PdfPTable(5);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
		
		Font f35 = FontFactory.getFont(FontFactory.TIMES_BOLD, 38.0f);
		f35.setColor(bColor);
		PdfPCell cl2 = new PdfPCell(new Phrase(new Phrase("Loan-Surrender Value", f35)));
		cl2.setFixedHeight(40);
		cl2.setUseAscender(true);
		cl2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl2.setBackgroundColor(BaseColor.WHITE);
		cl2.setHorizontalAlignment(Element.ALIGN_CENTER);					
		
		// Same query and order as createCashFlowTable, so both tables list the same years.
		String strQuery = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";
		Cursor cursor = db.rawQuery(strQuery, null);
		int i = cursor.getCount();
		
		cl2.setColspan(5);
		table.addCell(cl2);		
		
		cl2.setRowspan(i + 1);
		
		// Header Details
		Font f32 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9.0f);
			f32.setColor(BaseColor.WHITE);
		PdfPCell cl = new PdfPCell(new Phrase(new Phrase("Year", f32)));
		cl.setBackgroundColor(bColor);
		cl.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl.setBorderColor(BaseColor.LIGHT_GRAY);
		cl.setUseAscender(true);
		table.addCell(cl);

		PdfPCell cl1 = new PdfPCell(new Phrase(new Phrase("Age", f32)));
		cl1.setBackgroundColor(bColor);
		cl1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl1.setBorderColor(BaseColor.LIGHT_GRAY);
		cl1.setUseAscender(true);
		table.addCell(cl1);

		PdfPCell cl4 = new PdfPCell(new Phrase(new Phrase("Total Premium", f32)));
		cl4.setBackgroundColor(bColor);
		cl4.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl4.setBorderColor(BaseColor.LIGHT_GRAY);
		cl4.setUseAscender(true);
		table.addCell(cl4);

		PdfPCell cl5 = new PdfPCell(new Phrase(new Phrase("Surrender Value", f32)));
		cl5.setBackgroundColor(bColor);
		cl5.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl5.setBorderColor(BaseColor.LIGHT_GRAY);
		cl5.setUseAscender(true);
		table.addCell(cl5);
		
		PdfPCell cl6 = new PdfPCell(new Phrase(new Phrase("Loan Value", f32)));
		cl6.setBackgroundColor(bColor);
		cl6.setHorizontalAlignment(Element.ALIGN_CENTER);
		cl6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cl6.setBorderColor(BaseColor.LIGHT_GRAY);
		cl6.setUseAscender(true);
		table.addCell(cl6);
		

		// Display Table Details
		Font f33 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10.0f);
			f33.setColor(BaseColor.BLACK);
			
		// Without rows only the title and header are returned. This table has no totals row.
		if(i > 0){
			long lngTotalPremium = 0;
			int j = 0;
			while(cursor.moveToNext()) {
				
				// Year and Age cells follow the cash flow table: the first four characters of the
				// pay date, and fnGetAge4Chart of the row counter.
				PdfPCell cl7 = new PdfPCell(new Phrase(new Phrase(""+(cursor.getString(1)).substring(0, 4), f33)));
					cl7.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl7.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl7.setUseAscender(true);
					cl7.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl7);
				
				PdfPCell cl8 = new PdfPCell(new Phrase(new Phrase(fnGetAge4Chart(j), f33)));
					cl8.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl8.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl8.setUseAscender(true);
					cl8.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl8);					
					
				// Running total of the premium paid so far
				if(cursor.getPosition() == cursor.getCount()){
					cl7 = new PdfPCell(new Phrase(new Phrase("0", f33)));					
				} else {
					// Running total of column 5: premiums of 12000, 12000 and then 0 show 12000,
					// 24000 and 24000.
					cl7 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma("" + (lngTotalPremium + Long.parseLong(cursor.getString(5)))), f33)));					
				}
					lngTotalPremium = lngTotalPremium + Long.parseLong(cursor.getString(5));
					cl7.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl7.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl7.setUseAscender(true);
					cl7.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl7);
					
				// Column 12 fills the surrender value column.
				PdfPCell cl9 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(12)), f33)));
					cl9.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl9.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl9.setUseAscender(true);
					cl9.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl9);

				// Column 10 fills the loan value column.
				PdfPCell cl10 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(10)), f33)));
					cl10.setHorizontalAlignment(Element.ALIGN_CENTER);
					cl10.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cl10.setUseAscender(true);
					cl10.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cl10);
					
				j++;	
			}
		}		
		return table;
	}
	 
	 /**
	  * Builds the six-column special benefit table from forrptSpecialBenefit, summed per age, with
	  * a totals row when any rows exist.
	  */
	 public  PdfPTable createSpecialPlan933(){
	 	// Six columns: year, age, premium, normal death, accidental death and PDB benefit.
	 	PdfPTable xtable = new PdfPTable(6);
		 xtable.setWidthPercentage(100);
		 Font hFont2 = FontFactory.getFont("Times-Bold",38);
		 hFont2.setColor(bColor);
		 PdfPCell xcell = new PdfPCell(new Phrase(new Phrase("Death Benefit (5th Year)", hFont2)));
		 xcell.setFixedHeight(40f);
		 xcell.setBackgroundColor(BaseColor.WHITE);
		 xcell.setUseAscender(true);
		 xcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		 // Result columns by index: 2 PayDate, 6 AnnualPremium, 9 Returns, 10 NewLoanAvailable and
		 // 12 SurrenderValue. Only these are printed, under Premium, Normal Death, PDB Benefit and
		 // Accidental Death.
		 String strSql="SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium," +
			 		"Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium," +
			 		"Sum(ReturnsAmt) as ReturnsAmt " +
			 		"from forrptSpecialBenefit GROUP BY Age";

		 // The grouping spans the whole scratch table, which showreport() fills only for plan code
		 // 933 rows.
		 Cursor rsChart=db.rawQuery(strSql,null);
		 int iRowCount=rsChart.getCount();
		 xcell.setColspan(6);
		 xtable.addCell(xcell);
		 xcell.setRowspan(iRowCount+1); 
		 Font hCellFont = FontFactory.getFont("Helvetica-Bold", 9);
		 hCellFont.setColor(BaseColor.WHITE);
		 PdfPCell xcell2 = new PdfPCell(new Phrase(new Phrase("Year", hCellFont)));
		 xcell2.setBackgroundColor(bColor);
		 xcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell2.setUseAscender(true);
		 xcell2.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell2);
		 
		 PdfPCell xcell3 = new PdfPCell(new Phrase(new Phrase("Age", hCellFont)));
		 xcell3.setBackgroundColor(bColor);
		 xcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell3.setUseAscender(true);
		 xcell3.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell3);
		 
		 PdfPCell xcell4 = new PdfPCell(new Phrase(new Phrase("Premium", hCellFont)));
		 xcell4.setBackgroundColor(bColor);
		 xcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell4.setUseAscender(true);
		 xcell4.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell4);
		 
		 PdfPCell xcell5 = new PdfPCell(new Phrase(new Phrase("Normal Death", hCellFont)));
		 xcell5.setBackgroundColor(bColor);
		 xcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell5.setUseAscender(true);
		 xcell5.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell5);
		 
		 PdfPCell xcell6 = new PdfPCell(new Phrase(new Phrase("Accidental Death", hCellFont)));
		 xcell6.setBackgroundColor(bColor);
		 xcell6.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell6.setUseAscender(true);
		 xcell6.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell6);
		 
		 PdfPCell xcell7 = new PdfPCell(new Phrase(new Phrase("PDB Benefit", hCellFont)));
		 xcell7.setBackgroundColor(bColor);
		 xcell7.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell7.setUseAscender(true);
		 xcell7.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell7);
		 
		 Font dCellFont = FontFactory.getFont("Helvetica-Bold", 10);
		 dCellFont.setColor(BaseColor.BLACK);
		 int iRow1=0;
		 // The data rows and the totals row are written only when the grouping returned rows.
		 if(iRowCount>0){
			 while (rsChart.moveToNext()==true) {
				 // Year and Age cells work as in the cash flow table, with iRow1 as the counter.
				 xcell2 = new PdfPCell(new Phrase(new Phrase(""+rsChart.getString(2).substring(0,4),dCellFont)));
				 xcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell2.setUseAscender(true);
				 xcell2.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell2);

				 xcell3 = new PdfPCell(new Phrase(new Phrase(fnGetAge4Chart(iRow1),dCellFont)));
				 xcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell3.setUseAscender(true);
				 xcell3.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell3);

				 xcell4= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(6)),dCellFont)));
				 xcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell4.setUseAscender(true);
				 xcell4.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell4);

				 xcell5= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(9)),dCellFont)));
				 xcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell5.setUseAscender(true);
				 xcell5.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell5);

				 xcell6= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(12)),dCellFont)));
				 xcell6.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell6.setUseAscender(true);
				 xcell6.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell6);

				 // The PDB column shows NewLoanAvailable only when an ADDB amount was set in
				 // showreport(). Otherwise it shows "0".
				 if(curADDBAmount>0){
					 xcell7= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(10)),dCellFont)));
				 }else{
					 xcell7= new PdfPCell(new Phrase(new Phrase("0",dCellFont)));
				 }
				 xcell7.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell7.setUseAscender(true);
				 xcell7.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell7);

				 iRow1++;
			 }
			 //Now Add The Last Line for Total
			 Font TdCellFont = FontFactory.getFont("Helvetica-Bold", 9);
			 TdCellFont.setColor(BaseColor.BLACK);
			 // Totals row: two blanks, "Total :" under Premium, then the sums of Returns and
			 // SurrenderValue and, when ADDB applies, of NewLoanAvailable.
			 PdfPCell tContcell1 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
			 tContcell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell1.setUseAscender(true);
			 tContcell1.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell1);

			 PdfPCell tContcell2 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
			 tContcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell2.setUseAscender(true);
			 tContcell2.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell2);

			 PdfPCell tContcell3 = new PdfPCell(new Phrase(new Phrase("Total : ",TdCellFont)));
			 tContcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell3.setUseAscender(true);
			 tContcell3.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell3);

			 // The totals sum the raw rows directly, which gives the same figures as summing the
			 // grouped rows above.
			 PdfPCell tContcell4 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(Returns) From forrptSpecialBenefit")),TdCellFont)));
			 tContcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell4.setUseAscender(true);
			 tContcell4.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell4);

			 PdfPCell tContcell5 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SurrenderValue) From forrptSpecialBenefit")),TdCellFont)));
			 tContcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell5.setUseAscender(true);
			 tContcell5.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell5);

			 if(curADDBAmount>0){
				 tContcell5 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(NewLoanAvailable) From forrptSpecialBenefit")),TdCellFont)));
			 }else{
				 tContcell5 = new PdfPCell(new Phrase(new Phrase("0",TdCellFont)));
			 }
			 tContcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell5.setUseAscender(true);
			 tContcell5.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell5);

		 }
		 rsChart.close();
	 	return xtable; 
	 }
	 /**
	  * Lists each plan row of the proposal in QuoID order with number, commencement date,
	  * plan/term/premium term, sum assured, bonus and FAB, then a sum assured total.
	  */
	 public  PdfPTable createAgentCopyLITable(){
		 PdfPTable xtable = new PdfPTable(6);
		 xtable.setWidthPercentage(100);
	     Font hFont = FontFactory.getFont("Times-Bold",38);
	     hFont.setColor(bColor);
         PdfPCell xcell = new PdfPCell(new Phrase(new Phrase("Life Insurance Table", hFont)));
         xcell.setFixedHeight(40f);
         xcell.setBackgroundColor(BaseColor.WHITE);
         xcell.setUseAscender(true);
         xcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
         xcell.setHorizontalAlignment(Element.ALIGN_CENTER);
         
         
		 // Columns are read by index from Select *, so they depend on the table's column order: 1,
		 // 2, 3 to 5, 7, 19 and 20.
		 String strSql="Select * From PRBalVidyaPlans Where BV_Primekey="+this.iPrimeKey+" Order by QuoID";
		 Cursor rsChart=db.rawQuery(strSql,null);
		 // The count only decides whether data and totals rows are added.
		 int iRowCount=rsChart.getCount();
		 xcell.setColspan(6);
		 xtable.addCell(xcell);
		 xcell.setRowspan(iRowCount+1); 
		 Font hCellFont = FontFactory.getFont("Helvetica-Bold", 9);
		 hCellFont.setColor(BaseColor.WHITE);
		 PdfPCell xcell2 = new PdfPCell(new Phrase(new Phrase("Num", hCellFont)));
		 xcell2.setBackgroundColor(bColor);
		 xcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell2.setUseAscender(true);
		 xcell2.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell2);
		 
		 PdfPCell xcell3 = new PdfPCell(new Phrase(new Phrase("DOC", hCellFont)));
		 xcell3.setBackgroundColor(bColor);
		 xcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell3.setUseAscender(true);
		 xcell3.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell3);
		 
		 PdfPCell xcell4 = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", hCellFont)));
		 xcell4.setBackgroundColor(bColor);
		 xcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell4.setUseAscender(true);
		 xcell4.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell4);
		 
		 PdfPCell xcell5 = new PdfPCell(new Phrase(new Phrase("Sum Assured", hCellFont)));
		 xcell5.setBackgroundColor(bColor);
		 xcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell5.setUseAscender(true);
		 xcell5.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell5);
		 
		 PdfPCell xcell6 = new PdfPCell(new Phrase(new Phrase("Bonus", hCellFont)));
		 xcell6.setBackgroundColor(bColor);
		 xcell6.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell6.setUseAscender(true);
		 xcell6.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell6);
		 
		 PdfPCell xcell7 = new PdfPCell(new Phrase(new Phrase("FAB", hCellFont)));
		 xcell7.setBackgroundColor(bColor);
		 xcell7.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell7.setUseAscender(true);
		 xcell7.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell7);
		 
		 Font dCellFont = FontFactory.getFont("Helvetica-Bold", 10);
		 dCellFont.setColor(BaseColor.BLACK);
		 // With no plan rows the table holds only the title and the header.
		 if(iRowCount>0){
			 while (rsChart.moveToNext()==true) {
				 xcell2 = new PdfPCell(new Phrase(new Phrase(rsChart.getString(1),dCellFont)));
				 xcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell2.setUseAscender(true);
				 xcell2.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell2);
				 
				 // The stored date is converted by ds.ConvertToDate, as in the on-screen list.
				 xcell3 = new PdfPCell(new Phrase(new Phrase(""+ds.ConvertToDate(rsChart.getString(2)),dCellFont)));
				 xcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell3.setUseAscender(true);
				 xcell3.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell3);
				 
				 // Plan key, term and premium term are joined with slashes, for example
				 // "933/21/18".
				 xcell4= new PdfPCell(new Phrase(new Phrase(rsChart.getString(3)+"/"+rsChart.getString(4)+"/"+rsChart.getString(5),dCellFont)));
				 xcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell4.setUseAscender(true);
				 xcell4.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell4);
				 
				 xcell5= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(7)),dCellFont)));
				 xcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell5.setUseAscender(true);
				 xcell5.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell5);
				 
				 // Columns 19 and 20 supply the bonus and FAB figures.
				 xcell6= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(19)),dCellFont)));
				 xcell6.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell6.setUseAscender(true);
				 xcell6.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell6);
				 
				 xcell7= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(20)),dCellFont)));
				 xcell7.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell7.setUseAscender(true);
				 xcell7.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell7);
	    	 }
			 //Now Add The Last Line for Total
			 Font TdCellFont = FontFactory.getFont("Helvetica-Bold", 9);
			 TdCellFont.setColor(BaseColor.BLACK);
			 // Totals row: three blanks, the sum assured total under Sum Assured, and two blanks
			 // to fill six cells.
			 PdfPCell tContcell1 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
			 tContcell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell1.setUseAscender(true);
			 tContcell1.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell1);
			 
			 PdfPCell tContcell2 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
			 tContcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell2.setUseAscender(true);
			 tContcell2.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell2);
			 
			 PdfPCell tContcell3 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
			 tContcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell3.setUseAscender(true);
			 tContcell3.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell3);
			 
			 // Sums the sum assured over every plan row of the proposal.
			 PdfPCell tContcell4 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumAssured) From PRBalVidyaPlans Where BV_Primekey="+this.iPrimeKey)),TdCellFont)));
			 tContcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell4.setUseAscender(true);
			 tContcell4.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell4);
			 
			 	PdfPCell tContcell5 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
				 tContcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
				 tContcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 tContcell5.setUseAscender(true);
				 tContcell5.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(tContcell5);
				 
				 	PdfPCell tContcell6 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
					 tContcell6.setHorizontalAlignment(Element.ALIGN_CENTER);
					 tContcell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
					 tContcell6.setUseAscender(true);
					 tContcell6.setBorderColor(BaseColor.LIGHT_GRAY);
					 xtable.addCell(tContcell6);
		}
		 rsChart.close();
	 	return xtable;
	  }

	/**
	 * Shows each plan row's premium for every payment mode plus a daily figure, followed by a
	 * totals row.
	 */
	public PdfPTable createAgentCopyPreTable() {

		// Seven columns: plan/term/premium term, five payment modes and a daily figure.
		PdfPTable table = new PdfPTable(7);
		table.setWidthPercentage(100);
		Font font2 = FontFactory.getFont("Times-Bold", 38f);
		font2.setColor(bColor);
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase(
		        "Premium Pay Options", font2)));
		cell.setFixedHeight(40);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		// Get the plan rows
		String sAcct = "Select * From PRBalVidyaPlans Where BV_Primekey="
		        + iPrimeKey + " Order by QuoID";
		// Select * again. Columns 3 to 5 give plan/term/premium term, column 13 the amount used
		// for the daily figure, and columns 14 to 18 the yearly, half-yearly, quarterly, monthly
		// and single premiums.
		Cursor cAcctsOut = db.rawQuery(sAcct, null);

		// Здесь мы увеличим строки на единицу для добавит еще одну для суммы
		int intCount = cAcctsOut.getCount();
		cell.setColspan(7);
		table.addCell(cell);
		cell.setRowspan(intCount + 1);
		Font font25 = FontFactory.getFont("Helvetica-Bold", 9f);
		font25.setColor(BaseColor.WHITE);
		// Add the column headings
		PdfPCell cell36 = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt",
		        font25)));

		cell36.setBackgroundColor(bColor);
		cell36.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell36.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell36.setUseAscender(true);
		cell36.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell36);

		PdfPCell cell39 = new PdfPCell(new Phrase(new Phrase("Yearly", font25)));
		cell39.setBackgroundColor(bColor);
		cell39.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell39.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell39.setUseAscender(true);
		cell39.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell39);

		PdfPCell cell40 = new PdfPCell(new Phrase(
		        new Phrase("Half Yearly", font25)));
		cell40.setBackgroundColor(bColor);
		cell40.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell40.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell40.setUseAscender(true);
		cell40.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell40);

		PdfPCell cell41 = new PdfPCell(new Phrase(
		        new Phrase("Quarterly", font25)));
		cell41.setBackgroundColor(bColor);
		cell41.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell41.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell41.setUseAscender(true);
		cell41.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell41);

		PdfPCell cell42 = new PdfPCell(new Phrase(new Phrase("Monthly", font25)));
		cell42.setBackgroundColor(bColor);
		cell42.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell42.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell42.setUseAscender(true);
		cell42.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell42);

		PdfPCell cell43 = new PdfPCell(new Phrase(new Phrase("Single", font25)));
		cell43.setBackgroundColor(bColor);
		cell43.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell43.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell43.setUseAscender(true);
		cell43.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell43);

		PdfPCell cell44 = new PdfPCell(new Phrase(new Phrase("Daily", font25)));
		cell44.setBackgroundColor(bColor);
		cell44.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell44.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell44.setUseAscender(true);
		cell44.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell44);

		// Add one row per plan
		Font font27 = FontFactory.getFont("Helvetica-Bold", 10f);
		font27.setColor(BaseColor.BLACK);
		// Data rows are written only when plan rows exist. The totals row below is added either
		// way.
		if (cAcctsOut.getCount() > 0) {

			while (cAcctsOut.moveToNext()) {

				PdfPCell cell45 = new PdfPCell(new Phrase(new Phrase(
				        cAcctsOut.getString(3) + "/"
				                + cAcctsOut.getString(4) + "/"
				                + cAcctsOut.getString(5), font27)));
				cell45.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell45.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell45.setUseAscender(true);
				cell45.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell45);

				PdfPCell cell47 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions.fnIntwithComma(cAcctsOut.getString(14)),
				        font27)));
				cell47.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell47.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell47.setUseAscender(true);
				cell47.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell47);

				PdfPCell cell48 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions.fnIntwithComma(cAcctsOut.getString(15)),
				        font27)));
				cell48.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell48.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell48.setUseAscender(true);
				cell48.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell48);

				PdfPCell cell49 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions.fnIntwithComma(cAcctsOut.getString(16)),
				        font27)));
				cell49.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell49.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell49.setUseAscender(true);
				cell49.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell49);

				PdfPCell cell51 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions.fnIntwithComma(cAcctsOut.getString(17)),
				        font27)));
				cell51.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell51.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell51.setUseAscender(true);
				cell51.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell51);

				PdfPCell cell52 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions.fnIntwithComma(cAcctsOut.getString(18)),
				        font27)));
				cell52.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell52.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell52.setUseAscender(true);
				cell52.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell52);
				// The daily figure is column 13 divided by 365 and rounded: 18250 gives 50, and
				// 18300 gives 50.14, which rounds to 50.
				PdfPCell cell53 = new PdfPCell(new Phrase(new Phrase(
				        clsFunctions
				                .fnIntwithComma(""
				                        + Math.round(Double.parseDouble(cAcctsOut
				                                .getString(13)) / 365)),
				        font27)));
				cell53.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell53.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell53.setUseAscender(true);
				cell53.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell53);
			}
		}
		cAcctsOut.close();

		Font font28 = FontFactory.getFont("Helvetica-Bold", 9f);
		font28.setColor(BaseColor.BLACK);
		// The totals row is added even when no plan rows exist, with one blank leading cell to
		// keep seven columns.
		PdfPCell cell54 = new PdfPCell(new Phrase(new Phrase("", font28)));
		cell54.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell54.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell54.setUseAscender(true);
		cell54.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell54);

		// Each total is a SUM over the proposal's plan rows for the matching premium column.
		PdfPCell cell56 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
		                "Select Sum(PremiumYly) From PRBalVidyaPlans Where BV_Primekey="
		                        + iPrimeKey)), font28)));
		cell56.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell56.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell56.setUseAscender(true);
		cell56.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell56);

		PdfPCell cell57 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
		                "Select Sum(PremiumHly) From PRBalVidyaPlans Where BV_Primekey="
		                        + iPrimeKey)), font28)));
		cell57.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell57.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell57.setUseAscender(true);
		cell57.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell57);

		PdfPCell cell58 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
		                "Select Sum(PremiumQly) From PRBalVidyaPlans Where BV_Primekey="
		                        + iPrimeKey)), font28)));
		cell58.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell58.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell58.setUseAscender(true);
		cell58.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell58);

		PdfPCell cell59 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
		                "Select Sum(PremiumMly) From PRBalVidyaPlans Where BV_Primekey="
		                        + iPrimeKey)), font28)));
		cell59.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell59.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell59.setUseAscender(true);
		cell59.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell59);

		PdfPCell cell60 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,
		                "Select Sum(PremiumSingle) From PRBalVidyaPlans Where BV_Primekey="
		                        + iPrimeKey)), font28)));
		cell60.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell60.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell60.setUseAscender(true);
		cell60.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell60);

		// The daily total divides the summed yearly premium by 365 and rounds the result.
		PdfPCell cell62 = new PdfPCell(new Phrase(new Phrase(
		        clsFunctions.fnIntwithComma(""
		                + Math.round(Double.parseDouble(clsFunctions.GETSINGLEStr(db,
		                        "Select Sum(PremiumYly) From PRBalVidyaPlans Where BV_Primekey="
		                                + iPrimeKey)) / 365)), font28)));
		cell62.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell62.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell62.setUseAscender(true);
		cell62.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell62);
		return table;
	}

	/**
	 * Builds a two-column table with one row. The left cell holds the client name, the proposer
	 * age and the weighted total sum assured. The right cell holds the medical test text returned
	 * for that age and total.
	 */
	public PdfPTable createMedicalTable() {

		// Two columns: the client line and the medical test text.
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		Font font2 = FontFactory.getFont("Times-Bold", 38f);
		font2.setColor(bColor);
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase(
		        "Medical Requirment(s)", font2)));
		cell.setFixedHeight(40);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		// Get the plan rows
		String sAcct = "Select * From PRBalVidyaPlans Where BV_Primekey="
		        + QuoNo + " Order by QuoID";
		// Plan rows are read by QuoNo in QuoID order. Column 3 is the plan key and column 7 the
		// sum assured.
		Cursor cAcctsOut = db.rawQuery(sAcct, null);

		int intCount = cAcctsOut.getCount();
		cell.setColspan(2);
		table.addCell(cell);
		cell.setRowspan(intCount + 1);
		Font font25 = FontFactory.getFont("Helvetica-Bold", 9f);
		font25.setColor(BaseColor.WHITE);
		// Add the column headings
		PdfPCell cell36 = new PdfPCell(new Phrase(new Phrase("Client Name",
		        font25)));

		cell36.setBackgroundColor(bColor);
		cell36.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell36.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell36.setUseAscender(true);
		cell36.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell36);

		PdfPCell cell39 = new PdfPCell(new Phrase(new Phrase("Medical Test",
		        font25)));
		cell39.setBackgroundColor(bColor);
		cell39.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell39.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell39.setUseAscender(true);
		cell39.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell39);
		// --BalVidya Medical Test Logic---------

		Font font27 = FontFactory.getFont("Helvetica-Bold", 10f);

		// With no plan rows only the title and the header are returned.
		if (cAcctsOut.getCount() > 0) {
			int iAge = 0, iPlanID = 0;
			long lSAAMT = 0, lSA = 0;
			while (cAcctsOut.moveToNext()) {
				iPlanID = Integer.parseInt(cAcctsOut.getString(3));
				iAge = Integer.parseInt(clsFunctions
				        .fnGetProposerAge());
				lSA = Long.parseLong(cAcctsOut.getString(7));

				// Sum under consideration: weighted by plan
				if (iPlanID == 821 | iPlanID == 815 | iPlanID == 822) {
					// Codes 821, 815 and 822 count 125% of the sum assured, truncated to long. For
					// example, 200000 on 815 plus 100000 on 817 gives 250000 + 100000 = 350000.
					lSAAMT = lSAAMT + (long) (lSA * 1.25);
				} else if (iPlanID == 816 | iPlanID == 817) {
					lSAAMT = lSAAMT + lSA;
				} else if (iPlanID == 189) {
					// Code 189 adds nothing. Every other code counts its full sum assured.
					lSAAMT = lSAAMT + (lSA * 0);
				} else {
					lSAAMT = lSAAMT + lSA;
				}

			}

			// A single data row is written after the loop, carrying the total across all plan
			// rows.
			PdfPCell cell45 = new PdfPCell(new Phrase(new Phrase(
			        clsFunctions.fnGetClientName() + " (Age- "
			                + Integer.parseInt(clsFunctions
			                        .fnGetProposerAge()) + "), Total SUC- "
			                + lSAAMT, font27)));
			cell45.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell45.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell45.setUseAscender(true);
			cell45.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell45);
			// fnMedicalTest4Combinations receives the proposer age and the weighted total and
			// returns the text shown.
			PdfPCell cell47 = new PdfPCell(new Phrase(new Phrase(
			        gc.fnMedicalTest4Combinations(dbMaster, iAge, lSAAMT),
			        font27)));
			cell47.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell47.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell47.setUseAscender(true);
			cell47.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell47);
		}
		cAcctsOut.close();
		return table;
	}

	/**
	 * Builds the two-column letter head placed at the top of each content page. It has four text
	 * lines from fnGetLetterHead on the left, the logo on the right, then spacer rows.
	 */
	public PdfPTable createLetterHead() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);


		PdfPCell cell36 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db, 0), FontFactory.getFont(
		        "Helvetica-Bold", 12)));
		cell36.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell36);
		// The logo comes from the app's drawable resources rather than from the assets.
		Bitmap bp = ((BitmapDrawable) getResources().getDrawable(
		        R.drawable.liclogo)).getBitmap();

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// PNG ignores the quality argument.
		bp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		Image image2;
		try {
			image2 = Image.getInstance(byteArrayOutputStream.toByteArray());
			// scalePercent(40) prints the logo at 40% of its size.
			image2.scalePercent(40);
			// false keeps the image at its scaled size instead of fitting it to the cell.
			PdfPCell cell10 = new PdfPCell(image2, false);
			cell10.setPadding(5);
			cell10.setColspan(1);
			cell10.setRowspan(4);
			cell10.setBorder(Rectangle.NO_BORDER);
			cell10.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell10);

		
		PdfPCell cell37 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db, 1), FontFactory.getFont(
		        "Helvetica", 12)));
		cell37.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell37);

		
		PdfPCell cell38 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db, 2), FontFactory.getFont(
		        "Helvetica", 12)));
		cell38.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell38);

		
		PdfPCell cell39 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db, 3), FontFactory.getFont(
		        "Helvetica", 12)));
		cell39.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell39);

		// Spacer rows of 2, 5, 0.5, 20 and 20 points span both columns.
		PdfPCell cell41 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont(
		        "Helvetica-Bold", 12))));
		cell41.setFixedHeight(2);
		cell41.setBorder(Rectangle.NO_BORDER);
		cell41.setColspan(2);
		table.addCell(cell41);
		
		PdfPCell cell40 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont(
		        "Helvetica-Bold", 12))));
		cell40.setFixedHeight(5);
		cell40.setBorder(Rectangle.NO_BORDER);
		cell40.setColspan(2);
		table.addCell(cell40);
		
		PdfPCell cell42 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont(
		        "Helvetica-Bold", 12))));
		// This is the only spacer that keeps its border, so it shows as a thin rule.
		cell42.setFixedHeight(.5f);
		cell42.setColspan(2);
		table.addCell(cell42);

		PdfPCell cell43 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont(
		        "Helvetica-Bold", 12))));
		cell43.setFixedHeight(20);
		cell43.setBorder(Rectangle.NO_BORDER);
		cell43.setColspan(2);
		table.addCell(cell43);

		PdfPCell cell44 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont(
		        "Helvetica-Bold", 12))));
		cell44.setFixedHeight(20);
		cell44.setBorder(Rectangle.NO_BORDER);
		cell44.setColspan(2);
		table.addCell(cell44);
		
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return table;
	}

    /**
     * Draws the summary page at fixed coordinates: an icon column at x 60 and text at x 200. The
     * blocks cover premium, tax, risk cover, maturity and, when showIRR is 1, the IRR. All figures
     * come from forrptTempCashFlow and QryMSettlement, and any exception stops the drawing
     * silently.
     */
    public void createPlanSummary(Document document, PdfWriter writer) {
        try {
            //Calculations
            Bitmap bm;
            // Category "Bal Vidya" selects the cf icon set, and any other category selects the cb
            // set. The same test repeats for every icon.
            if (Category.contains("Bal Vidya")) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cfcalc);
            } else {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cbcalc);
            }
            // A new stream is used per icon so each image gets only its own bytes.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
            Image img = Image.getInstance(stream.toByteArray());
            img.scaleToFit(120, 120);
            // Icons stack downward at y 515, 400, 270, 140 and 25, beside the text blocks they
            // head.
            img.setAbsolutePosition(60, 515);
            document.add(img);
            //Premium
            if (Category.contains("Bal Vidya")) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cfpre);
            } else {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cbpre);
            }
            stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
            img = Image.getInstance(stream.toByteArray());
            // The premium, risk and return icons fit in 100 points. The calculation icon above
            // uses 120.
            img.scaleToFit(100, 100);
            img.setAbsolutePosition(60, 400);
            document.add(img);
            //Risk
            if (Category.contains("Bal Vidya")) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cfrisk);
            } else {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cbrisk);
            }
            stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
            img = Image.getInstance(stream.toByteArray());
            img.scaleToFit(100, 100);
            img.setAbsolutePosition(60, 270);
            document.add(img);
            //Return
            if (Category.contains("Bal Vidya")) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cfmat);
            } else {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cbmat);
            }
            stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
            img = Image.getInstance(stream.toByteArray());
            img.scaleToFit(100, 100);
            img.setAbsolutePosition(60, 140);
            document.add(img);
            //Yeild
            if (showIRR == 1) {
                if (Category.contains("Bal Vidya")) {
                    bm = BitmapFactory.decodeResource(getResources(), R.drawable.cfyeild);
                } else {
                    bm = BitmapFactory.decodeResource(getResources(), R.drawable.yeildsu);
                }
                stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
                img = Image.getInstance(stream.toByteArray());
                img.scaleToFit(100, 100);
                img.setAbsolutePosition(60, 25);
                document.add(img);
            }
            //Title
            PdfContentByte canvas = writer.getDirectContent();
            Font font = FontFactory.getFont(FontFactory.TIMES_BOLD, 40);
            font.setColor(bColor);
            ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Summary", font)), 200, 670, 0
            );
            // Regular 26-point Times for lines, bold for the net premium and maturity totals.
            font = FontFactory.getFont(FontFactory.TIMES, 26);
            Font boldfont = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);
            PdfContentByte cbc = writer.getDirectContent();
            font.setColor(BaseColor.BLACK);
            //Values
            //Premium
            String sql = "Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age";
            // Sums the premium of all plans per age, in age order. The loop below reads only the
            // first two non-zero sums.
            Cursor cursor = db.rawQuery(sql, null);
            numRows = cursor.getCount();
            // Both figures stay 0 when the scratch table is empty.
            long fyp = 0, ayp = 0;
            if (numRows > 0) {
                // first non-zero yearly premium, then the next non-zero one
                while (cursor.moveToNext()) {
                    // For example, per-age sums of 12500, 12240 and 12240 give fyp 12500 and ayp
                    // 12240, and the third row stops the loop.
                    if (fyp == 0) {
                        fyp = Long.parseLong(cursor.getString(0));
                    } else if (ayp == 0) {
                        ayp = Long.parseLong(cursor.getString(0));
                    } else {
                        break;
                    }
                }
            }
            cursor.close();
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Premium", font)), 200, 600, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("________________________", font)), 200, 590, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("for 1st Year Rs. " + clsFunctions.fnIntwithComma(fyp + ""), font)), 200, 560, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("after 1st Year Rs. " + clsFunctions.fnIntwithComma(ayp + ""), font)), 200, 535, 0
            );
            // Premium paid, tax saved and net premium totals come from QryMSettlement, and the net
            // premium line is bold.
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Premium Paid Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")), font)), 200, 475, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Tax Saved Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")), font)), 200, 445, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("________________________", font)), 200, 435, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Net Premium Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")), boldfont)), 200, 410, 0
            );
            //Risk Cover
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Maximum Risk Cover", font)), 200, 345, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("________________________", font)), 200, 335, 0
            );
            // The risk cover lines show the largest yearly value, not a sum.
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Natural Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfNormalRiskCover) From QryMSettlement")), font)), 200, 305, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Accidental Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement")), font)), 200, 275, 0
            );
            //Returns
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Returns", font)), 200, 210, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("________________________", font)), 200, 200, 0
            );
            // Maturity shows the sum of all returns over the table.
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Maturity Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), boldfont)), 200, 170, 0
            );
            //Yeild
            if (showIRR == 1) {
                // The IRR block sits at the bottom, beside the yield icon at y 25.
                ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                        new Phrase(new Phrase("Yeild (IRR)", font)), 200, 100, 0
                );
                ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                        new Phrase(new Phrase("________________________", font)), 200, 90, 0
                );
                // IRR is computed twice, once on gross and once on net premiums, and printed with
                // two decimals.
                ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                        new Phrase(new Phrase("without Tax Benefit: " + String.format("%.2f", (fnIRR(0))) + "%", font)), 200, 60, 0
                );
                ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                        new Phrase(new Phrase("with Tax Benefit: " + String.format("%.2f", (fnIRR(1))) + "%", font)), 200, 35, 0
                );
            }
            // Only the last icon stream is closed here.
            stream.close();
        }catch (Exception e){

        }
    }

	 
	 /**
	  * Draws the contact page at fixed positions on the current page of the document. It expects
	  * db to be open; the profile photo is optional. An exception at any step stops the drawing at
	  * that point, and the caller gets no signal.
	  */
	 public void createContactUsInfo(Document document,PdfWriter writer) {
			
			try{
			 
			File mypath;
			// The photo path matches the one TableHeader uses on page 1.
			ContextWrapper cw = new ContextWrapper(this.context);
		    // Profile photo stored in the app's private "Profile" directory
		    File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
		    mypath=new File(directory,"photo.png");	
			
		   // BitmapFactory returns null when the file is absent or cannot be decoded; the photo
		   // is then left out and the icons and text below are still drawn.
		   final Bitmap BackImage = BitmapFactory.decodeFile(mypath.getAbsolutePath());
	       final ByteArrayOutputStream streamBackImage = new ByteArrayOutputStream();
	       if (BackImage != null) {
	       BackImage.compress(Bitmap.CompressFormat.PNG,100,streamBackImage);
	       Image backimage = Image.getInstance(streamBackImage.toByteArray());          
	       backimage.scaleToFit(100,100);
	       // The photo is placed near the top at (230, 730), within 100 by 100 points.
	       backimage.setAbsolutePosition(230,730);
	       document.add(backimage);     
	       }
	       streamBackImage.close();
	       
			// Icons form two columns at x 35 and x 320, with rows at y 440, 345, 295, 245 and 195,
			// each beside the text block it labels.
			Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.add);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.PNG,0,stream);
			// Each icon is re-encoded from its drawable and scaled to 25 points.
			Image img = Image.getInstance(stream.toByteArray());
			img.scaleToFit(25,25);
			img.setAbsolutePosition(35,440);
			document.add(img);
			
			Bitmap image01 = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
			ByteArrayOutputStream stream01 = new ByteArrayOutputStream();
			image01.compress(Bitmap.CompressFormat.PNG,0,stream01);
			Image img01 = Image.getInstance(stream01.toByteArray());
			img01.scaleToFit(25,50);			
			img01.setAbsolutePosition(320,440);
			document.add(img01);
			
			Bitmap image02 = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
			ByteArrayOutputStream stream02 = new ByteArrayOutputStream();
			image02.compress(Bitmap.CompressFormat.PNG,0,stream02);
			Image img02 = Image.getInstance(stream02.toByteArray());
			img02.scaleToFit(25,25);
			img02.setAbsolutePosition(35,345);
			document.add(img02);
			
			Bitmap image03 = BitmapFactory.decodeResource(getResources(), R.drawable.whats);
			ByteArrayOutputStream stream03 = new ByteArrayOutputStream();
			image03.compress(Bitmap.CompressFormat.PNG,0,stream03);
			Image img03 = Image.getInstance(stream03.toByteArray());
			img03.scaleToFit(25,25);
			img03.setAbsolutePosition(320,345);
			document.add(img03);
			
			Bitmap image04 = BitmapFactory.decodeResource(getResources(), R.drawable.web);
			ByteArrayOutputStream stream04 = new ByteArrayOutputStream();
			image04.compress(Bitmap.CompressFormat.PNG,0,stream04);
			Image img04 = Image.getInstance(stream04.toByteArray());
			img04.scaleToFit(25,25);
			img04.setAbsolutePosition(35,295);
			document.add(img04);
		
			Bitmap image05 = BitmapFactory.decodeResource(getResources(), R.drawable.email);
			ByteArrayOutputStream stream05 = new ByteArrayOutputStream();
			image05.compress(Bitmap.CompressFormat.PNG,0,stream05);
			Image img05 = Image.getInstance(stream05.toByteArray());
			img05.scaleToFit(25,25);
			img05.setAbsolutePosition(320,295);
			document.add(img05);
				
			Bitmap image06 = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
			ByteArrayOutputStream stream06 = new ByteArrayOutputStream();
			image06.compress(Bitmap.CompressFormat.PNG,0,stream06);
			Image img06 = Image.getInstance(stream06.toByteArray());
			img06.scaleToFit(25,25);
			img06.setAbsolutePosition(35,245);
			document.add(img06);
			
			Bitmap image07 = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
			ByteArrayOutputStream stream07 = new ByteArrayOutputStream();
			image07.compress(Bitmap.CompressFormat.PNG,0,stream07);
			Image img07 = Image.getInstance(stream07.toByteArray());
			img07.scaleToFit(25,25);
			img07.setAbsolutePosition(320,245);
			document.add(img07);
			
			Bitmap image08 = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
			ByteArrayOutputStream stream08 = new ByteArrayOutputStream();
			image08.compress(Bitmap.CompressFormat.PNG,0,stream08);
			Image img08 = Image.getInstance(stream08.toByteArray());
			img08.scaleToFit(25,25);
			img08.setAbsolutePosition(35,195);
			document.add(img08);
			
			Bitmap image09 = BitmapFactory.decodeResource(getResources(), R.drawable.blog);
			ByteArrayOutputStream stream09 = new ByteArrayOutputStream();
			image09.compress(Bitmap.CompressFormat.PNG,0,stream09);
			Image img09 = Image.getInstance(stream09.toByteArray());
			img09.scaleToFit(25,25);
			img09.setAbsolutePosition(320,195);
			document.add(img09);
			
			writer.getDirectContent(); 
	        
	        Font font = FontFactory.getFont("Times-Bold", 40);
			font.setColor(bColor);
			Font font3 = FontFactory.getFont("Times", 16);
			Font font4 = FontFactory.getFont("Times-Bold",12);
			
			// Labels and values are drawn on the direct content layer above the icons.
			PdfContentByte directcontent = writer.getDirectContent();
			
			font3.setColor(BaseColor.BLACK);
			
			// Columns by index: 0 about text, 1 Facebook, 2 Twitter, 3 LinkedIn, 6 SMS number, 7
			// web site, 8 email, 9 and 10 phones, 11 address, 12 blog. With several rows, the last
			// one wins.
			String strContactUsFormSel = "Select * From ContactUsForm";
			Cursor curTableValues = db.rawQuery(strContactUsFormSel, null);
			numRows = curTableValues.getCount();
		
			String blogPage,linkedinPage,twitterPage,fbPage,strEmailId,strPhone1,strPhone2,strAddress,strAbout,strWebSite,strSMSNo;
			
			
			// Every value is set to "" first, so a null column is the only way a value can be
			// absent.
			if (numRows > 0) {
				
				strAbout = strAddress = strSMSNo = strPhone1 = strPhone2 = strWebSite = strEmailId = fbPage = twitterPage = linkedinPage = blogPage = "";
				
				while (curTableValues.moveToNext()) {

					strAddress = curTableValues.getString(11);
			 		strWebSite = curTableValues.getString(7);
			 		strEmailId = curTableValues.getString(8);
					strPhone1 = curTableValues.getString(9);
					strPhone2 = curTableValues.getString(10);
					fbPage = curTableValues.getString(1);
					twitterPage = curTableValues.getString(2);
					linkedinPage = curTableValues.getString(3);
					strSMSNo = curTableValues.getString(6);
					blogPage = curTableValues.getString(12);					
					strAbout = curTableValues.getString(0);		
					
					}
			}
			else{
				
				// Without a row every value is empty, and the page still draws its labels.
				strAbout =strAddress = strSMSNo = strPhone1 = strPhone2 = strWebSite = strEmailId = fbPage = twitterPage = linkedinPage = blogPage = "";
			}

			String strLetterHead =clsFunctions.fnGetLetterHead(db,0);			
			curTableValues.close();
			
			// Draw contact us info
	
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("HOW TO CONTACT US",font)
			  ), 75, 660, 0);
			// Bold 12-point labels sit above their values, left block at x 60 or 80 and right
			// block at x 355.
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("About " + strLetterHead,font4)
			  ), 60, 600, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("________________________",font3)
			  ), 60, 590, 0);
			
			String strAboutInfo = strAbout;
			Phrase AboutInfo = new Phrase(strAboutInfo);
			ColumnText AboutCol = new ColumnText(directcontent);
			// The About text flows in a column from x 60 to 550, between y 10 and 590, with
			// 20-point leading.
			AboutCol.setSimpleColumn(AboutInfo,60,10,550,590, 20 ,Element.ALIGN_LEFT);
			AboutCol.go();
			
			// Labels sit 15 points above their values, next to the matching icon.
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Contact Address",font4)
			  ), 80, 460, 0);
			
			String strContactAddress = strAddress;
			Phrase ContactAddress = new Phrase(strContactAddress);
			ColumnText ContactAddressCol = new ColumnText(directcontent);
			// The address flows between x 80 and 300, from y 460 down to 160, with 15-point
			// leading.
			ContactAddressCol.setSimpleColumn(ContactAddress,80,160,300,460, 15 ,Element.ALIGN_LEFT);
			ContactAddressCol.go();
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("SMS",font4)
			  ), 355, 460, 0);
			// The SMS and WhatsApp lines both use the SMS number from column 6.
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("SMS BALVIDYA to " + strSMSNo,font3)
			  ), 355, 445, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("We will call you back",font3)
			  ), 355, 430, 0);
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Phone",font4)
			  ), 80, 360, 0);
			// Both phone numbers go into one aligned text call.
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Call us at " + strPhone1+ "\n" + strPhone2,font3)
			  ), 80, 345, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("WhatsApp",font4)
			  ), 355, 360, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("WhatsApp us at " + strSMSNo,font3)
			  ), 355, 345, 0);
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Web Site",font4)
			  ), 80, 310, 0);
										
			// The web site and email values are printed as stored.
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase(strWebSite,font3)
			  ), 80, 295, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Email",font4)
			  ), 355, 310, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase(strEmailId,font3)
			  ), 355, 295, 0);
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Facebook Page",font4)
			  ), 80, 260, 0);
			// Social page names are printed after fixed site prefixes.
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("www.fb.com/"+ fbPage,font3)
			  ), 80, 245, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Twitter Page",font4)
			  ), 355, 260, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("www.twitter.com/" + twitterPage,font3)
			  ), 355, 245, 0);
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("LinkedIn Page",font4)
			  ), 80, 210, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("www.linkedin.com/"+ linkedinPage,font3)
			  ), 80, 195, 0);
			
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase("Blog Page",font4)
			  ), 355, 210, 0);
			ColumnText.showTextAligned(directcontent, Element.ALIGN_LEFT,   
					  new Phrase(new Phrase(blogPage,font3)
			  ), 355, 195, 0);
			
			// A fixed warning heading and paragraph close the page inside a rounded frame.
			ColumnText.showTextAligned(directcontent, Element.ALIGN_MIDDLE,   
					  new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS",font4)
			  ), 113, 130, 0);
			
			String strWarning = "IRDA publicly clarify that" + "\n"+
								"\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums" + "\n"+
								"\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
	
			Phrase MessageForUser = new Phrase(strWarning);
			ColumnText MessageForUserCol = new ColumnText(directcontent);
			// The warning text flows between x 60 and 520, below y 128.
			MessageForUserCol.setSimpleColumn(MessageForUser,60,10,520,128, 20 , Element.ALIGN_LEFT);
			MessageForUserCol.go();
	
			PdfContentByte pcb = writer.getDirectContent();
			
			// Frame at (45, 20), 500 by 125 points, corner radius 10, drawn around the warning
			// text.
			pcb.roundRectangle(45, 20, 500, 125, 10);
			pcb.stroke();
			
			// Only the last icon stream is closed. The photo stream is closed above.
			stream09.close();
		
		
		} 
		 
		 catch (Exception dex) {
		}
		 
	 }
	
	
	
	 @Override
	    public void finish() {
	        super.finish();
	    }

	 /**
	  * Builds one net cash flow per QryMSettlement row and passes the flows to computeIRR. Filter
	  * 0 uses the annual premium, and any other value uses the net premium after tax.
	  */
	 private double fnIRR(int filterIndex) {


		String strQry = "";
		
		// Both variants read the same returns column. Only the premium column changes.
		if (filterIndex == 0) 
			strQry = "Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement";
		else
			strQry = "Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement";

		// No ORDER BY is given, so the flows come in the order the query returns them.
		Cursor objCursor = db.rawQuery(strQry, null);
		int total_items = objCursor.getCount();
		
		
		
		// The array length equals the row count, so an empty result gives an empty array.
		double valuesIRR[] = new double[objCursor.getCount()];
		double resultIRR;
		
		int rows=0;
		if (total_items > 0) {

			// For example, premium 10000 and returns 0 give -10000, and a maturity row with
			// returns 150000 and no premium gives 150000.
			while (objCursor.moveToNext()) {

				// Net cash flow per row: returns minus premium
				valuesIRR[rows]=(Double.parseDouble(objCursor.getString(1))-Double.parseDouble(objCursor.getString(0)));
				
				rows=rows+1;

			}

		}
		
		// computeIRR receives the flows and their count. createPlanSummary() prints its result
		// with a percent sign.
		resultIRR=clsFunctions.computeIRR(valuesIRR,total_items);	
		return resultIRR;
		
	}

	 
	 public void copy(String src, String des) throws IOException {
		    // Set up the streams
		    File sourceFile = new File (src);
		    File destFile = new File (des);
		    InputStream in = new FileInputStream(sourceFile);
		    OutputStream out = new FileOutputStream(destFile);

		    // Transfer bytes from in to out
		    byte[] buf = new byte[1024];
		    int len;
		    while ((len = in.read(buf)) > 0)
		    {
		        out.write(buf, 0, len);
		    }
		    in.close();
		    out.close();
		}
	 
	/**
	 * Opens the main database read-write. A failure is printed and db stays null, so later queries
	 * would throw.
	 */
	private void connectDb() {

		String path = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Opens the master database read-only, with the same failure handling as connectDb().
	 */
	private void connectDbMaster() {

		String path = DB_PATH + MASTER_DB;
		try {
			dbMaster = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Closes both handles before finishing. The report worker thread uses the same handles, so its
	 * queries fail after this.
	 */
	private void goBack() {

		db.close();
		dbMaster.close();

		finish();
		// The slide animation is applied after finish() for the closing transition.
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A back key release is consumed here and routed to goBack(). Other keys keep the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();

			return true;
		}

		return super.onKeyUp(keyCode, event);
	}
	
	
	/**
	 * Page event handler: onEndPage draws fixed text on pages 1 to 3, and onCloseDocument writes a
	 * page number into a template.
	 */
	class TableHeader extends PdfPageEventHelper {
		String header;
		/**
		 * A template of 30 by 16 points created when the document opens. onCloseDocument writes
		 * into it.
		 */
		PdfTemplate total;
		
		
		
		/**
		 * Allows us to change the content of the header.
		 * @param header The new header String
		 */
		public void setHeader(String header) {
			this.header = header;
		}

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			// Created at open, so the template exists before the first page ends.
			total = writer.getDirectContent().createTemplate(30, 16);
		}

        /**
         * Page event helper that paints the fixed texts of the Bal Vidya
         * illustration pages: the cover text, the yearly return table, the
         * letter head and the disclaimer.
         */
        @Override
        public void onStartPage(PdfWriter writer, Document document) {
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Writes the writer's page number minus 1 at (2, 2) inside the template once the
            // document closes.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                    new Phrase(String.valueOf(writer.getPageNumber() - 1)),
                    2, 2, 0);
        }

        /**Prints the fixed texts of pages 1 to 3
         */
        public void onEndPage(PdfWriter writer, Document document) {

            // Draws on the direct content of the page being ended, using the language, cover
            // choice and sums set before the report was built.
            PdfContentByte cbDet = writer.getDirectContent();

            if(writer.getPageNumber()==1) {

                // The title uses the client name from CommonFunctions.
                Chunk chTitle=new Chunk("Proposal for "+ clsFunctions.fnGetClientName());
                BaseColor baseColor = new BaseColor(0,0,0);
                Font afont=FontFactory.getFont(FontFactory.TIMES_ROMAN, 22, Font.BOLD);
                afont.setColor(baseColor);
                chTitle.setFont(afont);
                // Title centred at x 300, y 755 - 621 = 134.
                ColumnText.showTextAligned(cbDet, Element.ALIGN_CENTER, new Phrase(chTitle), 300, 755-621, 0);

                // Only font and document errors are caught here. Other exceptions leave onEndPage.
                try {
                    BaseFont bf1;
                    // Hindi and Marathi use the embedded KIRAN.TTF with "UTF-8" encoding, and
                    // English uses an embedded tahoma.ttf with Identity-H. The non-English texts
                    // below are drawn in bf1.
                    if (StrRptLang.contains("Hindi")|StrRptLang.contains("Marathi")) {
                        bf1 = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);
                    } else {
                        bf1 = BaseFont.createFont("assets/fonts/tahoma.ttf", "Identity-H", BaseFont.EMBEDDED);
                    }

                    // The daily amount is Sum(RiderAllTotal) / 365 rounded, so 36500 gives 100, as
                    // on the list screen.
                    String strAllTotal=clsFunctions.GETSINGLEStr(db, "Select Sum(RiderAllTotal) From PRBalVidyaPlans Where BV_Primekey=" + iPrimeKey);

                    Chunk chunkTitlePay1;
                    if (StrRptLang.contains("English")) {
                        // The same rounded daily amount is built into each language's text.
                        chunkTitlePay1 = new Chunk("Pay Rs. " + clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(strAllTotal)/365)) + "/- daily & get benefits for your child education...");
                    } else if (StrRptLang.contains("Marathi")) {
                        chunkTitlePay1 = new Chunk("drraoja fxkta " + clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(strAllTotal)/365)) + " r}payao Bar}na Aapalyaa paalyaacyaa iSaXaNaasaazI imaLvaa...");
                    } else {
                        chunkTitlePay1 = new Chunk("hridna isaf-x " + clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(strAllTotal)/365)) + " r}payao Baire AaOr Aapakox baccaaoM kox paZa[- kox ilae imalaogaa..");
                    }
                    Font afontTitlePay1=null;
                    if(     StrRptLang.contains("English")) {
                        afontTitlePay1 = new Font(bf1, 21, Font.BOLD, BaseColor.BLACK);
                    } else {
                        afontTitlePay1 = new Font(bf1, 28, Font.BOLD, BaseColor.BLACK);
                    }

                    // The size depends on the language (21 for English, 28 otherwise), and
                    // setColor then turns the text red despite the black passed to the
                    // constructor. It is centred at x 297, y 663 - 181 = 482.
                    afontTitlePay1.setColor(BaseColor.RED);
                    chunkTitlePay1.setFont(afontTitlePay1);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_CENTER, new Phrase(chunkTitlePay1), 297, 663-181, 0);

                    //Specially for your child's education
                    Chunk chunkTitleProtCareer;
                    if(StrRptLang.contains("English")){
                        chunkTitleProtCareer = new Chunk("Specially for your child's education purpose");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunkTitleProtCareer = new Chunk("Kaasa Aapalyaa paalyaacyaa SaOXaiNakx tartaudIsaazI");
                    }
                    else {
                        chunkTitleProtCareer = new Chunk("Kaasa Aapakox baccaaoM kox SaOXaiNakx jar]rtaaoM ko ilae");
                    }

                    Font afontTitleProtCareer=null;


                    if(StrRptLang.contains("English")){
                        afontTitleProtCareer = new Font(bf1, 17, Font.BOLD,BaseColor.BLACK);
                    }
                    else {
                        afontTitleProtCareer = new Font(bf1, 26, Font.BOLD,BaseColor.BLACK);
                    }

                    afontTitleProtCareer.setColor(new BaseColor(0,0,0));
                    chunkTitleProtCareer.setFont(afontTitleProtCareer);
                    // Cover entries containing 1 or 3 place this line and the next two on the left
                    // (x 50, 170, 190). Other entries place them on the right (x 250, 380, 400).
                    if(cmbOption.getSelectedItem().toString().contains("1")|cmbOption.getSelectedItem().toString().contains("3")){
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkTitleProtCareer), 50, 820, 0);
                    }
                    else{
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkTitleProtCareer), 250, 820, 0);
                    }


                    //Position of the following titles depends on the selected option
                    Chunk chunkBenefit;
                    if(StrRptLang.contains("English")){
                        // English shows this line in red Times Roman. The other languages get an
                        // empty chunk here and their text in chunkReturn.
                        chunkBenefit = new Chunk("New Investment Policy");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunkBenefit = new Chunk("");
                    }
                    else {
                        chunkBenefit = new Chunk("");
                    }

                    // This chunk uses Times Roman, not bf1, so it carries only the English text.
                    Font afontBenefit = FontFactory.getFont(FontFactory.TIMES_ROMAN, 20, Font.BOLD);
                    afontBenefit.setColor(BaseColor.RED);
                    chunkBenefit.setFont(afontBenefit);
                    if(cmbOption.getSelectedItem().toString().contains("1")|cmbOption.getSelectedItem().toString().contains("3")){
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkBenefit), 170, 800, 0);
                    }
                    else{
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkBenefit), 380, 795, 0);
                    }


                    Chunk chunkReturn;
                    if(StrRptLang.contains("English")){
                        chunkReturn = new Chunk("");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        // Drawn with bf1 for Marathi and Hindi. English leaves it empty.
                        chunkReturn = new Chunk("navaIna gauMtavaNaUkx yaaojanaa");
                    }
                    else {
                        chunkReturn = new Chunk("inavaoSa kxI na[- yaaojanaa");
                    }

                    Font afontReturn=null;
                    if(StrRptLang.contains("English")) {
                        afontReturn = new Font(bf1, 20, Font.BOLD, BaseColor.BLACK);
                    } else {
                        afontReturn = new Font(bf1, 28, Font.BOLD, BaseColor.BLACK);
                    }

                    afontReturn.setColor(BaseColor.RED);
                    chunkReturn.setFont(afontReturn);
                    if(cmbOption.getSelectedItem().toString().contains("1")|cmbOption.getSelectedItem().toString().contains("3")){
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkReturn), 190, 795, 0);
                    }
                    else{
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkReturn), 400, 795, 0);
                    }


                    //Returns for the 18th to 25th year, in order of age
                    Cursor curRev = db.rawQuery("Select SumOfReturnsFromLIC From QryMSettlement Where SumOfReturnsFromLIC!=0 Order by Age", null);
                    // The query keeps only non-zero returns in age order. The first eight fill
                    // irev18 to irev25 in turn, and any further rows are ignored.
                    curRev.moveToFirst();
                    int irev18 = 0, irev19 = 0, irev20 = 0, irev21 = 0, irev22 = 0, irev23 = 0, irev24 = 0, irev25 = 0;
                    // With fewer than eight non-zero rows, the remaining amounts stay 0 and print
                    // as "0/-". The year labels are fixed text and do not come from the rows.
                    while (!curRev.isAfterLast()) {
                        if (irev18 == 0) {
                            irev18 = Integer.parseInt(curRev.getString(0));
                        } else if (irev19 == 0) {
                            irev19 = Integer.parseInt(curRev.getString(0));
                        } else if (irev20 == 0) {
                            irev20 = Integer.parseInt(curRev.getString(0));
                        } else if (irev21 == 0) {
                            irev21 = Integer.parseInt(curRev.getString(0));
                        } else if (irev22 == 0) {
                            irev22 = Integer.parseInt(curRev.getString(0));
                        } else if (irev23 == 0) {
                            irev23 = Integer.parseInt(curRev.getString(0));
                        } else if (irev24 == 0) {
                            irev24 = Integer.parseInt(curRev.getString(0));
                        } else if (irev25 == 0) {
                            irev25 = Integer.parseInt(curRev.getString(0));
                        }
                        curRev.moveToNext();
                    }
                    // The label font is 20 points for English and 30 otherwise. All eight labels
                    // share it.
                    Font afontTableHeading=null;
                    if(StrRptLang.contains("English")) {
                        afontTableHeading = new Font(bf1, 20, Font.BOLD, BaseColor.BLACK);
                    } else {
                        afontTableHeading = new Font(bf1, 30, Font.BOLD, BaseColor.BLACK);
                    }

                    afontTableHeading.setColor(BaseColor.BLACK);

                    Chunk chunk18Year;
                    if(StrRptLang.contains("English")){
                        chunk18Year = new Chunk("18th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk18Year = new Chunk("18 vyaa vaYaI-");
                    }
                    else {
                        chunk18Year = new Chunk("18 {ma` par");
                    }

                    chunk18Year.setFont(afontTableHeading);
                    // Layout: labels at x 50 and amounts at x 170 for the first four, at y 440,
                    // 400, 360 and 320. The next four use x 320 and 440 at the same heights.
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk18Year), 50, 440, 0);
                    Font aFontYearAmt=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt.setColor(BaseColor.RED);
                    // Amounts use red 24-point Times Roman followed by "/-".
                    Chunk chunk18YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev18) + "/-");
                    chunk18YearReturnAmt.setFont(aFontYearAmt);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk18YearReturnAmt), 170, 440, 0);



                    Chunk chunk19Year;
                    if(StrRptLang.contains("English")){
                        chunk19Year = new Chunk("19th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk19Year = new Chunk("19 vyaa vaYaI-");
                    }
                    else {
                        chunk19Year = new Chunk("19 {ma` par");
                    }

                    chunk19Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk19Year), 50, 400, 0);
                    Font aFontYearAmt19=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt19.setColor(BaseColor.RED);
                    Chunk chunk19YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev19) + "/-");
                    chunk19YearReturnAmt.setFont(aFontYearAmt19);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk19YearReturnAmt), 170, 400, 0);


                    Chunk chunk20Year;
                    if(StrRptLang.contains("English")){
                        chunk20Year = new Chunk("20th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk20Year = new Chunk("20 vyaa vaYaI-");
                    }
                    else {
                        chunk20Year = new Chunk("20 {ma` par");
                    }
                    chunk20Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk20Year), 50, 360, 0);
                    Font aFontYearAmt20=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt20.setColor(BaseColor.RED);
                    Chunk chunk20YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev20) + "/-");
                    chunk20YearReturnAmt.setFont(aFontYearAmt20);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk20YearReturnAmt), 170, 360, 0);


                    Chunk chunk21Year;
                    if(StrRptLang.contains("English")){
                        chunk21Year = new Chunk("21th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk21Year = new Chunk("21 vyaa vaYaI-");
                    }
                    else {
                        chunk21Year = new Chunk("21 {ma` par");
                    }
                    chunk21Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk21Year), 50, 320, 0);
                    Font aFontYearAmt21=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt21.setColor(BaseColor.RED);
                    Chunk chunk21YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev21) + "/-");
                    chunk21YearReturnAmt.setFont(aFontYearAmt21);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk21YearReturnAmt), 170, 320, 0);

                    Chunk chunk22Year;
                    if(StrRptLang.contains("English")){
                        chunk22Year = new Chunk("22th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk22Year = new Chunk("22 vyaa vaYaI-");
                    }
                    else {
                        chunk22Year = new Chunk("22 {ma` par");
                    }
                    chunk22Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk22Year), 320, 440, 0);
                    Font aFontYearAmt22=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt22.setColor(BaseColor.RED);
                    Chunk chunk22YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev22) + "/-");
                    chunk22YearReturnAmt.setFont(aFontYearAmt22);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk22YearReturnAmt), 440, 440, 0);

                    Chunk chunk23Year;
                    if(StrRptLang.contains("English")){
                        chunk23Year = new Chunk("23th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk23Year = new Chunk("23 vyaa vaYaI-");
                    }
                    else {
                        chunk23Year = new Chunk("23 {ma` par");
                    }
                    chunk23Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk23Year), 320, 400, 0);
                    Font aFontYearAmt23=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt23.setColor(BaseColor.RED);
                    Chunk chunk23YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev23) + "/-");
                    chunk23YearReturnAmt.setFont(aFontYearAmt23);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk23YearReturnAmt), 440, 400, 0);


                    Chunk chunk24Year;
                    if(StrRptLang.contains("English")){
                        chunk24Year = new Chunk("24th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk24Year = new Chunk("24 vyaa vaYaI-");
                    }
                    else {
                        chunk24Year = new Chunk("24 {ma` par");
                    }
                    chunk24Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk24Year), 320, 360, 0);
                    Font aFontYearAmt24=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt24.setColor(BaseColor.RED);
                    Chunk chunk24YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev24) + "/-");
                    chunk24YearReturnAmt.setFont(aFontYearAmt24);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk24YearReturnAmt), 440, 360, 0);


                    Chunk chunk25Year;
                    if(StrRptLang.contains("English")){
                        chunk25Year = new Chunk("25th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk25Year = new Chunk("25 vyaa vaYaI-");
                    }
                    else {
                        chunk25Year = new Chunk("25 {ma` par");
                    }
                    chunk25Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk25Year), 320, 320, 0);
                    Font aFontYearAmt25=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt25.setColor(BaseColor.RED);
                    Chunk chunk25YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev25) + "/-");
                    chunk25YearReturnAmt.setFont(aFontYearAmt25);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk25YearReturnAmt), 440, 320, 0);


                    // The total sum assured must parse as an int for the next line.
                    String strSumAssured=clsFunctions.GETSINGLEStr(db, "Select SUM(SumAssured) From PRBalVidyaPlans Where BV_Primekey=" + iPrimeKey);
                    // A tenth of the total sum assured, by integer division: 125005 gives 12500
                    // before formatting.
                    String StrSumAssuredDivide=clsFunctions.fnIntwithComma("" + ((Integer.parseInt(strSumAssured)) / 10));

                    //Mother can take...
                    Font aFontMother=null;
                    // The font size is 14 for English and 20 for the others, shared by the six
                    // lines below.
                    if(StrRptLang.contains("English")) {
                        aFontMother = new Font(bf1, 14, Font.BOLD, BaseColor.BLACK);
                    } else {
                        aFontMother = new Font(bf1, 20, Font.BOLD, BaseColor.BLACK);
                    }

                    Chunk chunkMother;
                    if(StrRptLang.contains("English")){
                        chunkMother = new Chunk("Mother or father can take this policy.");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkMother = new Chunk("Aa[- ikMxvaa vaDIla hI pa^ailasaI paalyaasaazI Gao{} Sakxtaata.");
                    }
                    else {
                        chunkMother = new Chunk("maataa yaa ipataa yah pa^ailasaI Apanao baccao kox ilae lao sakxtao hO |");
                    }
                    chunkMother.setFont(aFontMother);
                    // The lines stack at x 25, from y 280 down to 172.
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkMother), 25, 280, 0);

                    Chunk chunkDeath;
                    if(StrRptLang.contains("English")){
                        // Each line has one text per language, picked with the same three-way test
                        // as above.
                        chunkDeath = new Chunk("* Premium will be waive-off after proposer's death.");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkDeath = new Chunk("ivamaa Qaarkxacyaa Aksamaata inaQanaaMnatar hptaa Barayacaa naahI.");
                    }
                    else {
                        chunkDeath = new Chunk("ibamaa Qaark  kxI maRtyau haonao par kxao[- ikxSta nahI laI jaaegaI |");
                    }
                    chunkDeath.setFont(aFontMother);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkDeath), 25, 255, 0);


                    Chunk chunkDeathWant;
                    if(StrRptLang.contains("English")){
                        // Only the English text and the second line of the other languages insert
                        // the tenth of the sum assured.
                        chunkDeathWant = new Chunk("* After proposer's death " + StrSumAssuredDivide +" will be given to family");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkDeathWant = new Chunk("ivamaa Qaarkxalaa ApaGaataamauLo paUNa- ApaMgatva Aalyaasa pauZIla 10 vaYao-, dr vaYaI-");
                    }
                    else {
                        chunkDeathWant = new Chunk("ikxsaI AnahaonaI kox vajah sao pa^ailasaI Qaarkx kxao ApaMgatva haonao par");
                    }
                    chunkDeathWant.setFont(aFontMother);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkDeathWant), 25, 230, 0);

                    Chunk chunkDeathWant2;
                    if(StrRptLang.contains("English")){
                        chunkDeathWant2 = new Chunk("for next 10 yrs for family expenses.");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkDeathWant2 = new Chunk("r]payao " + StrSumAssuredDivide  +" paairvaarIkx Kacaa-saazI.");
                    }
                    else {
                        chunkDeathWant2 = new Chunk("Aagao kox 10 saala vaaiYa-kx " + StrSumAssuredDivide  +" paairvaarIkx Kacao- kox ilae |");
                    }
                    chunkDeathWant2.setFont(aFontMother);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkDeathWant2), 25, 212, 0);


                    //Education completed even in the proposer's absence
                    Chunk chunkOverFamDeathWant;
                    if(StrRptLang.contains("English")){
                        // These two lines close the page 1 text block above the footer.
                        chunkOverFamDeathWant = new Chunk("* Due to such special benefits after taking this policy your");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkOverFamDeathWant = new Chunk("yaa sava- vaOiSaYyaamauLo ekxda hI pa^ailasaI GaotalyaanaMtar AapaNa hyaata Asalaao");
                    }
                    else {
                        chunkOverFamDeathWant = new Chunk("eOsaI saBaI fxayadaoM sao yah pa^ailasaI laonao par Aapa rho yaa naa rho Aapakox");
                    }
                    chunkOverFamDeathWant.setFont(aFontMother);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkOverFamDeathWant), 25, 190, 0);

                    Chunk chunkOverFamDeathWant2;
                    if(StrRptLang.contains("English")){
                        chunkOverFamDeathWant2 = new Chunk("child's education will get completed even in your absense.");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkOverFamDeathWant2 = new Chunk("ikMxvaa nasalaa tarIhI paalyaacao iSaXaNa vyavaisqata paar paDNaar yaata SaMkxa naahI.");
                    }
                    else {
                        chunkOverFamDeathWant2 = new Chunk("baccao ikx iSaXaa sahI tarIkox hao paaegaI [samaoM kxao[- SaMkxa nahI |");
                    }
                    chunkOverFamDeathWant2.setFont(aFontMother);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkOverFamDeathWant2), 25, 172, 0);
                }
                catch (DocumentException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }

                FontFactory.getFont(FontFactory.TIMES_ROMAN, 22, Font.BOLD);

                // The four letter head lines go in the footer at x 200, at y 100, 75, 50 and 25,
                // inside the rounded frame below.
                Chunk chunk = new Chunk(clsFunctions.fnGetLetterHead(db,0)); // Following letter heading 1
                Font afontHead=FontFactory.getFont("Arial", 22, Font.BOLD);
                afontHead.setColor(BaseColor.BLACK);
                chunk.setFont(afontHead);
                ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk), 200, 100, 0);


                chunk = new Chunk(clsFunctions.fnGetLetterHead(db,1)); // Following letter heading 2
                Font afontHead2=FontFactory.getFont("Arial", 20, Font.BOLD);
                afontHead2.setColor(BaseColor.BLACK);
                chunk.setFont(afontHead2);
                ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk), 200, 75, 0);

                chunk = new Chunk(clsFunctions.fnGetLetterHead(db, 2)); // Following letter heading 3
                Font afontHead3=FontFactory.getFont("Arial", 20, Font.BOLD);
                afontHead3.setColor(BaseColor.BLACK);
                chunk.setFont(afontHead3);
                ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk), 200, 50, 0);

                chunk = new Chunk(clsFunctions.fnGetLetterHead(db, 3)); // Following letter head 4
                Font afontHead4=FontFactory.getFont("Arial", 20, Font.BOLD);
                afontHead4.setColor(BaseColor.BLACK);
                chunk.setFont(afontHead4);
                ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk), 200, 25, 0);

                // Frame at (30, 7), 535 by 118 points, corner radius 10.
                cbDet.roundRectangle(30,7, 535, 118, 10);
                cbDet.stroke();

                //Company photo from the app's private Profile directory
                ContextWrapper cw = new ContextWrapper(context);
                // Same private Profile directory and photo.png as the contact page.
                File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
                File mypath=new File(directory,"photo.png");
                // decodeFile returns null when photo.png is absent or cannot be decoded. The
                // photo is then left out and the rest of page 1 is still drawn.
                Bitmap bitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // The photo block is skipped when decodeFile returned null.
                if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Image myImg = null;
                try {
                    myImg = Image.getInstance(stream.toByteArray());
                    myImg.scaleToFit(100,100);
                    // The photo is placed at x 90, y 20, within 100 by 100 points, left of the
                    // letter head lines.
                    myImg.setAbsolutePosition(90, 8+12);
                    PdfContentByte over = writer.getDirectContent();
                    // Added to direct content, so it sits inside the footer frame rather than in
                    // the text flow.
                    over.addImage(myImg);
                }
                catch (BadElementException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                }
            }

            //Following section will print any details on 2nd page only
            if(writer.getPageNumber()==2){

                //Bottom heading of page 2
                Chunk chunk1=new Chunk("");
                // Page 2 footer: Sum(RiderAllTotal) / 365 rounded per day and Sum(PremiumMly)
                // rounded per month. For example, 36500 and 3100 give "Just Pay Rs. 100 per day,
                // (Rs. " followed by 3100 formatted by fnIntwithComma and " Mly)".
                String strTotAmtPay=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRBalVidyaPlans Where BV_Primekey=" + iPrimeKey);
                String strTotModalPrem=clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumMly) From PRBalVidyaPlans Where BV_Primekey=" + iPrimeKey);
                chunk1 = new Chunk("Just Pay Rs. " + Math.round(Double.parseDouble(strTotAmtPay)/365) + " per day, (Rs. " + clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(strTotModalPrem))) + " Mly)");
                BaseColor baseColor = new BaseColor(0,0,0);
                Font afont=FontFactory.getFont(FontFactory.TIMES_ROMAN, 28, Font.BOLD);
                afont.setColor(baseColor);
                chunk1.setFont(afont);
                // Centred at x 300, y 20, in 28-point bold Times Roman.
                ColumnText.showTextAligned(cbDet, Element.ALIGN_CENTER, new Phrase(chunk1), 300, 20, 0);
            }

            //Following will print on third page only
            else if(writer.getPageNumber()==3){
                Font afont=FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);

                Chunk chunk=new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
                chunk.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
                // Page 3 footer: a short disclaimer in 7-point Times at x 20, y 18. Pages after 3
                // get no fixed text.
                ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk), 20, 18, 0);
            }
        }
	
		}

}
