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

/**
 * Lists the Bal Vidya plan rows stored for one quotation, and opens a dialog where the user picks
 * report language, cover page, copies and tax fields before the report is built.
 */
public class BalVidyaReportOptions extends Activity {
	public static int chk;
	TextView CombiLine;
	String MinstallmentMode;
	String StrRptLang;
	CocktailListAdapter adaptergrid;
	Button btnReport;
	Spinner cmbOption;
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	int iPrimeKey;
	ProgressDialog progresspdf;
	private String reportname;
	EditText txtreportname;
	EditText txtsmstagline;
	EditText txttaxlimit;
	EditText txttaxslab;
	int iShowAnnuityOptionsRPT = 0;
	int numRows = 0;
	int showAgentCopy = 0;
	int showMedicalCopy = 0;
	int showIRR = 0;
	int showContactInfo = 0;
	int showLoanSurr = 0;
	String QuoNo = "1";
	String coverpagename = "coverpage1.png";
	int MInstallmentNo = 1;
	String Category = "Kanyadan";
	final Context context = this;
	BaseColor bColor = BaseColor.ORANGE;
	ArrayList<String> arrayListCoverPage = new ArrayList<String>();
	ArrayAdapter<String> adapterCoverPage = null;
	ArrayList<CocktailListViewItems> list = new ArrayList<CocktailListViewItems>();
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private String MASTER_DB = "mrtabledb.sqlite";
	String DB_NAME = "datafile.sqlite";
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	long curAccAmt = 0L;
	long curADDBAmount = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crorepatidetails);
		connectDb();
		connectDbMaster();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}

		// A VmPolicy built with no detections replaces any earlier one, so no VM violations are
		// detected for the rest of the process.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		// The quotation key defaults to 0 when the intent has no "QuoNo" extra.
		iPrimeKey = getIntent().getIntExtra("QuoNo", 0);

		ListView lst = (ListView) findViewById(R.id.listMPlan);
		CombiLine = (TextView) findViewById(R.id.lblComboLine);

		// Rows appear only where a Persons row matches the proposer. The fifth column joins term
		// and premium term, e.g. 15 and 10 give "15/10". Anuity is always 0 here.
		Cursor curplan = db.rawQuery(
				"Select QuoID,DOC,Age,Plans_Primekey, Term|| '/' ||PPT,Mode,SumAssured,BasicPremium,RiderPremium,ServiceTaxAmt,RiderAllTotal,MaturityAmount,0 as Anuity"
						+ " From PRBalVidya,PRBalVidyaPlans,Persons Where Persons.PrimeKey=PRBalVidya.Proposer_Primekey And PRBalVidya.PrimeKey=PRBalVidyaPlans.BV_Primekey And PRBalVidya.PrimeKey="
						+ iPrimeKey, null);
		CocktailListViewItems obj;
		// On an empty result isAfterLast() is already true, so the loop adds nothing and the list
		// shows no rows.
		curplan.moveToFirst();
		while (!curplan.isAfterLast()) {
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
		// Example for the daily figure below: a yearly sum of 36500 shows as 100; 36600 gives
		// 100.27, which rounds to 100.
		String str = clsFunctions
				.GETSINGLEStr(
						db,
						"Select Sum(RiderAllTotal) From PRBalVidyaPlans Where BV_Primekey="
								+ iPrimeKey);
		// Yearly total premium shown as a daily amount
		CombiLine.setText("Bal Vidya Suggest \u20b9 "
				+ Math.round(Double.parseDouble(str) / 365) + " Premium Daily.");

		adaptergrid = new CocktailListAdapter(BalVidyaReportOptions.this,
				R.id.listMPlan, list, Category);
		lst.setAdapter(adaptergrid);

		ImageButton btn = (ImageButton) findViewById(R.id.btnBackHeading);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		btnReport = (Button) findViewById(R.id.btnShowReport);
		btnReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.shineplansreportoptions);
				TextView txtname = (TextView) dialog.findViewById(R.id.name);
				TextView txtage = (TextView) dialog.findViewById(R.id.age);

				cmbOption = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
				// The list is cleared first because it is a field, so reopening the dialog does
				// not add the entries twice.
				arrayListCoverPage.clear();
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
				adapterCoverPage = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, arrayListCoverPage);
				adapterCoverPage
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbOption.setAdapter(adapterCoverPage);
				// Entry 0 is a placeholder that the submit check rejects by its "Select" text.
				cmbOption.setSelection(0);
				txtsmstagline = (EditText) dialog.findViewById(R.id.txtSMSTagline);
				txtreportname = (EditText) dialog.findViewById(R.id.txtReportName);
				// A quotation number containing "817" fills the child's details, and "933" fills
				// the proposer's. Any other number leaves both fields blank and Category
				// unchanged.
				if (clsFunctions.fnGetQuoNo().contains("817")) {
					txtname.setText(clsFunctions.fnGetClientName());
					txtage.setText(clsFunctions.fnGetClientAge());
					Category = "Bal Vidya";
				} else if (clsFunctions.fnGetQuoNo().contains("933")) {
					txtname.setText(clsFunctions.fnGetProposerName());
					txtage.setText(clsFunctions.fnGetProposerAge());
					Category = "Bal Vidya";
				}

				Time now = new Time();
				now.setToNow();
				// The ddMMyyyy_HHmm stamp gives report names that differ from minute to minute.
				String strTime = now.format("%d%m%Y_%H%M");
				txtreportname
						.setText(clsFunctions.fnGetClientName() + "_" + strTime);
				txttaxlimit = (EditText) dialog.findViewById(R.id.txtTaxLimit);
				txttaxslab = (EditText) dialog.findViewById(R.id.txtTaxSlab);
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

				Button btnSubmit = (Button) dialog
						.findViewById(R.id.btnShinePlansRPTOptionSubmit);
				btnSubmit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Each option is kept as 1 or 0 for use by showreport().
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
						if (!cmbOption
								.getSelectedItem()
								.toString()
								.contains("Select")) {

							// The language is matched by substring, English first. Any other item
							// counts as Hindi.
							if (cmbOption.getSelectedItem().toString()
									.contains("English"))
								StrRptLang = "English";
							else if (cmbOption.getSelectedItem().toString()
									.contains("Marathi"))
								StrRptLang = "Marathi";
							else
								StrRptLang = "Hindi";

							// The tag line must have at least 4 characters. If it is shorter, the
							// dialog closes and every choice has to be made again.
							if (txtsmstagline.getText().toString().length() > 3) {
								// The temporary report tables are emptied before showreport()
								// runs, so rows from an earlier report are not carried over.
								db.execSQL("Delete From forrptTempCashFlow");
								db.execSQL("Delete From forrptMSettlment");
								db.execSQL("Delete From forrptSpecialBenefit");

								// The cover image name is the spinner text itself, e.g. "Report in
								// Hindi, Cover Page 2.png".
								coverpagename = cmbOption.getSelectedItem()
										.toString() + ".png";
								dialog.dismiss();
								showreport();
								// The tax limit, tax slab and report name are saved only after
								// showreport() returns, and they go in as bind arguments.
								db.execSQL("Update PRBalVidya Set Sec80CLimit=?"
										+ ",TaxRebate=?"
										+ ", ReportName=?"
										+ " Where PrimeKey=" + iPrimeKey,
										new Object[] {
												txttaxlimit.getText().toString(),
												txttaxslab.getText().toString(),
												txtreportname.getText().toString() });

							} else {
								Toast.makeText(
										BalVidyaReportOptions.this.getBaseContext(),
										"Enter more than 3 Char SMS Tag Line",
										Toast.LENGTH_LONG).show();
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
						dialog.dismiss();
					}
				});

				dialog.show();

			}
		});
	}

	/**
	 * The chart label shows the child's age after AgeonYear years. It adds the proposer's age only
	 * when the proposer is more than 15 years older. Example: child 5, proposer 32, year 10 gives
	 * "42, Ch Ag-15". A gap of exactly 15 gives "15".
	 */
	private String fnGetAge4Chart(int AgeonYear) {
		int ChildAge = Integer.parseInt(clsFunctions.fnGetClientAge());
		int ProposerAge = Integer.parseInt(clsFunctions.fnGetProposerAge());
		if ((ProposerAge - ChildAge) > 15) {
			return (ProposerAge + AgeonYear) + ", Ch Ag-"
					+ (ChildAge + AgeonYear);
		} else {
			return (ChildAge + AgeonYear) + "";
		}
	}

}
