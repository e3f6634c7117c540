/*
 * Builds a monthly pension illustration PDF for one saved quotation. onCreate opens a read-write
 * working database and a read-only master database and lists the quotation's plans; the options
 * dialog stores its choices in fields and starts showreport. A worker thread then fills
 * forrptTempCashFlow through prcRiskCoverChildTable and copies each plan's rows into
 * forrptMSettlment through prcMaturityInInstallments. CreateImageandText then renders those rows,
 * read back through QryMSettlement and the plan tables, into an A4 document. The table builders
 * share bColor, QuoNo, coverpagename and the show flags, so these must be set before rendering;
 * TableHeader decorates pages as they are written.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.Date;
import android.content.ContentValues;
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
import java.io.InputStream;
import java.io.OutputStream;
import com.itextpdf.text.Rectangle;
import android.graphics.drawable.BitmapDrawable;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import android.view.KeyEvent;
import java.io.FileInputStream;
import java.io.IOException;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import java.net.MalformedURLException;

public class MonthlyPensionReportOptions extends Activity {
	//Global Declarations
	private SQLiteDatabase db,dbMaster;
	/**
	 * connectDb joins DB_PATH and DB_NAME into the absolute path of the working database. It is
	 * opened read-write and holds both the quotation tables and the scratch tables the report is
	 * built from.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/", DB_NAME = "datafile.sqlite";
	/**
	 * MASTER_DB sits in the same directory and is opened read-only, so it is only queried for plan
	 * rules and lookups. reportname is set by the worker thread from txtreportname and names the
	 * PDF handed to prcCopyOpenPDF.
	 */
	private String MASTER_DB = "mrtabledb.sqlite",reportname;
	/**
	 * Created with the activity as its context when the object is built, before onCreate runs.
	 * Here it converts stored dates for display and runs the single-value queries of
	 * createPlanSummary.
	 */
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	/**
	 * Shared helper through which nearly every calculation (risk cover, surrender, loan, tax
	 * saved, IRR) and most single-value queries pass.
	 */
	CommonFunctions clsFunctions = new CommonFunctions();
	
	//Class Variable Declaration
	 Button btnReport;
	 /**
	  * Rebound to the spinner of each newly opened options dialog. Its selected text becomes
	  * coverpagename, and the placeholder entry containing "Coverpage" blocks the submit.
	  */
	 Spinner cmbOption;
	 /**
	  * Rebound on each dialog open. The worker thread reads txttaxslab as a double and txttaxlimit
	  * as a long, so text that does not parse throws and abandons the report. txtreportname also
	  * supplies the PDF file name, and txtsmstagline is printed under the cash-flow title.
	  */
	 EditText txtsmstagline,txtreportname,txttaxlimit,txttaxslab;
	 /**
	  * PrimeKey of the PRMonthlyPension row, taken from the intent extra "QuoNo" (0 when absent).
	  * It keys almost every query and the update in this class.
	  */
	 int iPrimeKey;
	 /**
	  * Set to 1 by prcRiskCoverChildTable when it writes annuity rows for a product other than
	  * 828.
	  */
	 int iShowAnnuityOptionsRPT =0;
	 /**
	  * numRows is scratch space reused by showreport, CreateImageandText, createPlanSummary and
	  * createContactUsInfo, each overwriting it with its own cursor count. The show flags hold 1
	  * or 0, are copied from the dialog's check boxes on submit and are read later while the PDF
	  * is built.
	  */
	 int numRows = 0,showAgentCopy=0,showMedicalCopy=0,showIRR=0,showContactInfo=0,showLoanSurr=0;
	 /**
	  * Shown on the UI thread in showreport and dismissed from the worker only through
	  * runOnUiThread.
	  */
	 ProgressDialog progresspdf;
	 /**
	  * QuoNo is the text form of iPrimeKey, written by the worker before the first cash-flow call
	  * and used unquoted in the WHERE clauses of several table builders; it holds "1" until then.
	  * Only the "female" substring of coverpagename is ever tested, and it picks images, colors
	  * and cover text; "Pension for male.png" does not contain it.
	  */
	 String QuoNo="1",coverpagename ="mpgents1.png";
	 /**
	  * Progress marker that prcRiskCoverChildTable sets to 0, 2 and 3 at stages of each year's
	  * row.
	  */
	 int chk=0; 
	 /**
	  * Overwritten per plan from the MatuInstYear column just before prcMaturityInInstallments
	  * runs.
	  */
	 int MInstallmentNo = 1;
	 /**
	  * Null until the worker sets it to "Y" for each plan. prcMaturityInInstallments calls
	  * contains on it, so it must be assigned before that call.
	  */
	 String MinstallmentMode;
	 /**
	  * Accent color for titles and header cells. CreateImageandText replaces this default with one
	  * of two RGB values before any table reads it.
	  */
	 BaseColor bColor = BaseColor.ORANGE;
	 /**
	  * The activity itself, kept as a final Context so anonymous listeners and the worker can
	  * build dialogs, read private directories and start the viewer.
	  */
	 final Context context = this;
	/**
	 * Shows the combined yearly premium line built from RiderAllTotal in onCreate.
	 */
	TextView CombiLine;
	CocktailListAdapter adaptergrid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the plan-list layout; listMPlan, lblComboLine, btnBackHeading and btnShowReport
		// are looked up in it below.
		setContentView(R.layout.crorepatidetails);
		// Both databases must be open before the first query. A failure to open is only printed,
		// leaving the field null, so the next rawQuery on it throws.
		connectDb();
		connectDbMaster();
		// Toggles the soft keyboard with HIDE_IMPLICIT_ONLY on entry; the null check covers a
		// missing input service.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
		    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
		// Installs a VM policy built with no detections enabled. This replaces any policy set
		// earlier for the process, so VM-level StrictMode checks, such as file URI exposure, no
		// longer report.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		// With no extra the key is 0, and the queries below simply select on PrimeKey=0.
		iPrimeKey = this.getIntent().getIntExtra("QuoNo",0);
		ListView lvMaturityPlan =(ListView)findViewById(R.id.listMPlan);
		CombiLine=(TextView)findViewById(R.id.lblComboLine);
		// One row per plan of this quotation, joined with the person for the date of birth. Age is
		// whole years from the day difference divided by 365 and cast down, e.g. 12,000 days gives
		// 32.87 and so 32. Column 4 is text such as "20/15" built from Term and PremTerm.
		String qry = "Select QuotID,CommDate,Cast((JulianDay(CommDate) - JulianDay(R_DOB))/365 As Integer) as Age,Plans_Primekey, Term|| '/' ||PremTerm,PayMode,SumAssured,BasicPrem,"
				+ "RiderTotalPremium,SertaxRateAmt,RiderAllTotal,Maturity,AnnuAmt as Anuity,Term,PensionAmount From PRMonthlyPension,PRMonthlyPensionPlans,Persons "
				+ "Where Persons.PrimeKey=PRMonthlyPension.Persons_Primekey And PRMonthlyPension.PrimeKey=PRMonthlyPensionPlans.MP_Primekey And PRMonthlyPension.PrimeKey="+iPrimeKey;
		// moveToFirst on an empty result leaves isAfterLast true, so the loop adds nothing and the
		// list shows no rows.
		Cursor cur = db.rawQuery(qry, null);
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			// Maps columns 0 to 11 and then column 14 (PensionAmount) onto the list item, skipping
			// the Anuity and Term columns. Column 1 is converted for display and column 5 becomes
			// a pay-mode label.
			list.add(new CocktailListViewItems(true,cur.getString(0),ds.ConvertToDate(cur.getString(1)),cur.getString(2),cur.getString(3),cur.getString(4),
					clsFunctions.ConvetChartoMode(cur.getString(5)),cur.getString(6),cur.getString(7),cur.getString(8),cur.getString(9),
					cur.getString(10),cur.getString(11),cur.getString(14)));
			cur.moveToNext();
		}
		// Leaves plan 189 rows out of the total, e.g. RiderAllTotal of 50,000 for plan 815 and
		// 20,000 for plan 189 gives 50,000. The sum arrives as text and is shown unformatted in
		// the label.
		String qrylblCombo = "Select Sum(RiderAllTotal) From PRMonthlyPensionPlans Where Plans_Primekey!=189 And MP_Primekey="+iPrimeKey;
		String CombiSum = clsFunctions.GETSINGLEStr(db, qrylblCombo);
		CombiLine.setText("Monthly Pension Suggest ₹ "+CombiSum+" Premium Yearly.");
		// The adapter wraps the same list instance that was filled above.
		adaptergrid = new CocktailListAdapter(this,R.id.listMPlan, list,"MonthlyPension");
		lvMaturityPlan.setAdapter(adaptergrid);
		ImageButton ibtnGoBack = (ImageButton)findViewById(R.id.btnBackHeading);
		 // The back arrow shares goBack with the hardware back key, so both close the databases
		 // before finishing.
		 ibtnGoBack.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {				
					goBack();
				}
			});
		 // Each click builds a fresh dialog, so the field views assigned below always point at the
		 // dialog currently shown.
		 btnReport = (Button)findViewById(R.id.btnShowReport);
	        btnReport.setOnClickListener(new OnClickListener() {				
	    		@Override
	    		public void onClick(View v) {
	    			final Dialog dialog = new Dialog(context);
	    			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    			dialog.setContentView(R.layout.shineplansreportoptions);
	    			
	    			TextView cliName = (TextView) dialog.findViewById(R.id.name);
	    			TextView age = (TextView) dialog.findViewById(R.id.age);
	    			cliName.setText(clsFunctions.fnGetClientName());
	    			age.setText(clsFunctions.fnGetClientAge());
	    			
	    			cmbOption = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
	    			// setSelection is called before the adapter is attached. Once the adapter is
	    			// set the spinner shows index 0, the placeholder.
	    			cmbOption.setSelection(0);
	    			ArrayList<String> categories = new ArrayList<String>();
	    			categories.clear();
	    			// Index 0 is a placeholder whose text contains "Coverpage", which the submit
	    			// handler rejects. The other two texts decide the cover through their "female"
	    			// substring.
	    			categories.add("Select Coverpage");
	    			categories.add("Pension for male");
	    			categories.add("Pension for female");
		    		
	    				
	    			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
	    					android.R.layout.simple_spinner_item, categories);
	    			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    			
	    						
	    			cmbOption.setAdapter(dataAdapter);
	    			
	    			txtsmstagline =(EditText)dialog.findViewById(R.id.txtSMSTagline);
	    			txtreportname =(EditText)dialog.findViewById(R.id.txtReportName);
	    			// The default report name is the client name, an underscore and the current
	    			// time as day, month, four-digit year, underscore, hour and minute, each field
	    			// zero-padded.
	    			Time today = new Time();
	                today.setToNow();
	                String currentDateTimeString = today.format("%d%m%Y_%H%M");
	                txtreportname.setText(clsFunctions.fnGetClientName()+"_"+currentDateTimeString);
	    			txttaxlimit =(EditText)dialog.findViewById(R.id.txtTaxLimit);
	    			txttaxslab =(EditText)dialog.findViewById(R.id.txtTaxSlab);
	    			// The check boxes are read only when submit is pressed, not when they are
	    			// toggled.
	    			CheckBox chkAgentCopy =(CheckBox)dialog.findViewById(R.id.chAgentCopy);
	    			CheckBox chkMedicalCopy =(CheckBox)dialog.findViewById(R.id.chMedicalCopy);
	    			CheckBox chkIRR =(CheckBox)dialog.findViewById(R.id.chIRR);
	    			CheckBox chkContactInfo =(CheckBox)dialog.findViewById(R.id.chContactInfo);
	    			CheckBox chkLoanSurr =(CheckBox)dialog.findViewById(R.id.chLoanSurr);
	    			Button btnSubmit = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
	    			btnSubmit.setOnClickListener(new OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					
	    					// Each check box is copied into a 1/0 field because the report is
	    					// built later on a worker thread that reads these fields, not the
	    					// views.
	    					if (chkAgentCopy.isChecked()) {
	    						showAgentCopy=1;
	    					} else {
	    						showAgentCopy=0;
	    					}
	    					if (chkMedicalCopy.isChecked()) {
	    						showMedicalCopy=1;
	    					} else {
	    						showMedicalCopy=0;
	    					}
	    					if (chkIRR.isChecked()) {
	    						showIRR=1;
	    					} else {
	    						showIRR=0;
	    					}
	    					if (chkContactInfo.isChecked()) {
	    						showContactInfo=1;
	    					} else {
	    						showContactInfo=0;
	    					}
	    					if (chkLoanSurr.isChecked()) {
	    						showLoanSurr=1;
	    					} else {
	    						showLoanSurr=0;
	    					}
	    					// A tag line of three characters or fewer, e.g. "ABC", is refused and
	    					// the dialog closes; "ABCD" passes. The cover check below keeps the
	    					// dialog open instead.
	    					if(txtsmstagline.getText().toString().length()<=3)
	    					{
	    						Toast.makeText(getBaseContext(), "Enter more than 3 Char SMS Tag Line", Toast.LENGTH_LONG).show();
	    						dialog.dismiss();
	    					}
	    					else if(cmbOption.getSelectedItem().toString().contains("Coverpage")){
		    					 Toast.makeText(getBaseContext(),"Select Coverpage",Toast.LENGTH_LONG).show();
		    					}
	    					else{	    						
	    						
	    						
	    						// Both scratch tables are emptied before every run.
	    						// createPlanSummary and fnIRR read them, directly or through
	    						// QryMSettlement, with no quotation filter, so rows left from an
	    						// earlier run would enter the figures.
	    						db.execSQL("Delete From forrptTempCashFlow");
			    				db.execSQL("Delete From forrptMSettlment");
			    				// E.g. "Pension for female" becomes "Pension for female.png"; only
			    				// its "female" substring matters afterwards.
			    				coverpagename =cmbOption.getSelectedItem().toString() +".png";
								// showreport returns as soon as its worker thread starts, so the
								// update below is written while the PDF is still being built.
								dialog.dismiss();
			    				showreport();
			    				// Saves the tax limit, tax slab and report name as bound
			    				// arguments. The worker reads these values from the EditTexts, not
			    				// from this row.
			    				db.execSQL("Update PRMonthlyPension Set "
			    						+ "Sec80CLimit=?,TaxRebate=?, ReportName=? "
			    								+ "Where PrimeKey="+iPrimeKey,
			    						new Object[] { txttaxlimit.getText().toString(), txttaxslab.getText().toString(), txtreportname.getText().toString() });
							}
	    				}
	    			});
									
	    			// Cancel closes the dialog without touching the flags or the scratch tables.
	    			Button btnCancel = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
	    			btnCancel.setOnClickListener(new OnClickListener() {					
	    				@Override
	    				public void onClick(View v) {
	    					dialog.dismiss();
	    				}
	    			});
	    			dialog.show();
	    		}
	    	});
	}
	    
	/**
	 * Filled once in onCreate. The initializer runs when the activity object is built, so the list
	 * exists before onCreate adds to it.
	 */
	ArrayList<CocktailListViewItems> list= new ArrayList<CocktailListViewItems>();
	
	
	/**
	 * Checks on the UI thread that the quotation has plan rows, then moves all computation and PDF
	 * writing to a worker thread. Exceptions raised while setting up here are swallowed by the
	 * outer catch; those in the worker are reported by toast.
	 */
	private void showreport() {
		try {
			// Indeterminate progress dialog; every exit path of the worker dismisses it.
			progresspdf = ProgressDialog.show(MonthlyPensionReportOptions.this, "Please wait..", "Generating report in a moment..", true);			
			
			// Column order matters, because the worker reads by index: 0 QuotID, 1 CommDate, 2
			// Age, 3 Plans_Primekey, 4 Term, 5 PremTerm, 6 PayMode, 7 SumAssured, 8 BasicPrem, 9
			// BonusRate, 10 FAB, 11 Maturity, 12 AnnuAmt, 13 AnnuOpti, 14 MatuInstYear.
			String GetDetails ="Select QuotID,CommDate,Age,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,BonusRate,FAB,Maturity,AnnuAmt,AnnuOpti,MatuInstYear "
					+ "From PRMonthlyPension,PRMonthlyPensionPlans,Persons "
				    + "Where Persons.PrimeKey=PRMonthlyPension.Persons_Primekey And PRMonthlyPension.PrimeKey=PRMonthlyPensionPlans.MP_Primekey And PRMonthlyPension.PrimeKey="+iPrimeKey;
			
	    	// The cursor is opened here and iterated inside the worker, starting from its initial
	    	// before-first position.
	    	Cursor cur = db.rawQuery(GetDetails, null);
	    	numRows=cur.getCount();	
			
	    	// A quotation without plan rows stops here with a toast, and no worker is started.
	    	if(numRows<1){
				Toast.makeText(getBaseContext(),"Plan not Saved.",Toast.LENGTH_SHORT).show();
				progresspdf.dismiss();
			}else{
			
			// Everything in run executes off the UI thread, which is why each toast and the dialog
			// dismissal below are posted through runOnUiThread.
			Thread t = new Thread(new Runnable() {
				public void run() {
					// These locals never change and are passed as fixed zero, false or zero-valued
					// arguments to prcRiskCoverChildTable for every plan.
					Double dSurrender= 0.0;
					long ReducingTerm = 0,TopUPBasicPrem=0,RPWBPrem = 0;
					Boolean RiderAdded=false,rider4=false,SurrenderVal=false;
					QuoNo = "" + iPrimeKey;
					int TopUpTerm=0;
					
				    try {	
				    	// Each plan row is handled in turn, and both helpers run for one plan
				    	// before the next row is read.
				    	while (cur.moveToNext()) {
				    		// Integer.parseInt and Long.parseLong throw on null or non-numeric
				    		// column text, which jumps to the catch below and abandons the whole
				    		// report.
				    		int QuotID = Integer.parseInt(cur.getString(0));
			    			String CommDate = cur.getString(1);
			    			Date ComDate = clsFunctions.fnStringtoDateN(CommDate);	    			
			    			int Age = Integer.parseInt(cur.getString(2));
			    			int MPPlanno = Integer.parseInt(cur.getString(3));
			    			int Term = Integer.parseInt(cur.getString(4));
			    			int PremTerm = Integer.parseInt(cur.getString(5)); 
			    			String PayMode = cur.getString(6);
			    			long SumAssured = Long.parseLong(cur.getString(7));
			    			long BasicPrem = Long.parseLong(cur.getString(8));
			    			int BonusRate=Integer.parseInt(cur.getString(9));
			    			int CPFAB = Integer.parseInt(cur.getString(10));
			    			long Maturity=Long.parseLong(cur.getString(11));// Here Maturity Amount Column "Maturity" and Used in Maturity Installment
			    			MInstallmentNo=Integer.parseInt(cur.getString(14));
			    			// Forces the yearly branch in prcMaturityInInstallments.
			    			MinstallmentMode="Y";
			    			
			    			// Reorders the stored date of birth by swapping its first two
			    			// dash-separated parts, e.g. "P1-P2-P3" becomes "P2/P1/P3", before
			    			// parsing. Fewer than three parts throws
			    			// ArrayIndexOutOfBoundsException.
			    			String dobDBsplit[] = clsFunctions.fnGetClientDOB().split("-");
			    		    String dobDB= (dobDBsplit[1])+"/"+(dobDBsplit[0])+"/"+(dobDBsplit[2]);
			    			Date dObDate = clsFunctions.fnStringtoDate(dobDB);							
						  	// The entry age used in every calculation below comes from the date of
						  	// birth and the commencement date.
						  	int ageAtEntry = clsFunctions.findAge(dObDate, ComDate);
						  	long RiderAmnt =0,RiderAmnt6=0;
						  	// Reset per plan so a plan without a code-2 rider does not carry the
						  	// previous plan's amount.
						  	RPWBPrem = 0;
						  	
						  	// Rider rows for this plan, matched on the quotation and QuoID. Column
						  	// 2 is read as the rider code and column 3 as the amount.
						  	String qryRider = "Select * From PRMonthlyPensionRiders Where MP_Primekey="+iPrimeKey+" And QuoID="+QuotID;
							Cursor curRider = db.rawQuery(qryRider, null);	
							numRows=curRider.getCount();
							
							if(numRows>0){
								 while(curRider.moveToNext()){
									 // Rider code 1 fills RiderAmnt, 2 fills RPWBPrem and 6 fills
									 // RiderAmnt6. A later row with the same code overwrites an
									 // earlier one. RPWBPrem is reset for each plan, so it is 0
									 // when a plan has no code-2 rider.
									 if(Integer.parseInt(curRider.getString(2))==1){
										RiderAmnt=Long.parseLong(curRider.getString(3));
									}
									if(Integer.parseInt(curRider.getString(2))==2){
										RPWBPrem=Long.parseLong(curRider.getString(3));
									}
									 if(Integer.parseInt(curRider.getString(2))==6){
											RiderAmnt6=Long.parseLong(curRider.getString(3));
										}
					    		}
							}
							curRider.close();
							// AnnuOpti (column 13) and AnnuAmt (column 12) of the current plan
							// row.
							int AnnuityOptions  = Integer.parseInt(cur.getString(13));
							long Annuity = Long.parseLong(cur.getString(12));
							// Parsed from the dialog for every plan; the tax slab reaches the
							// cash-flow helper as its loanRate argument.
							Double TaxRebate= Double.parseDouble(txttaxslab.getText().toString());
							// Loan values are calculated unless the master's isLoanAvialable text
							// for this plan contains "F"; any value without an F, e.g. "T", counts
							// as loan available.
							Boolean isLoanAvble= !clsFunctions.GETSINGLEStr(dbMaster, "Select isLoanAvialable From PlanMaster Where PlanNo='" + MPPlanno + "'").contains("F");
							
							// Arguments are positional and their roles differ from the parameter
							// names: RiderAmnt6 lands in vehicaleCost, RiderAmnt in basicPremium,
							// BasicPrem in totalPremium, RPWBPrem in sumInsured, TaxRebate in
							// loanRate, isLoanAvble in isLTAIncome, BonusRate in
							// ageLimitSumAssured, CPFAB in premPayOffAge, AnnuityOptions in
							// primeKey, and Annuity in the parameter that becomes dAnnualBonus.
							// ageLimit, premPayOffTerm and rptFor are 0, so premPayOffTerm falls
							// back to premTerm inside.
							prcRiskCoverChildTable(Integer.parseInt(QuoNo = ""+iPrimeKey),QuotID,ageAtEntry,ComDate,MPPlanno,Term,PremTerm,PayMode,SumAssured,
									RiderAmnt6,RiderAmnt,BasicPrem,0,RPWBPrem,RiderAdded,rider4,SurrenderVal,TaxRebate,isLoanAvble,ReducingTerm,BonusRate,CPFAB,0,
									AnnuityOptions,"Y",dSurrender,Annuity,TopUpTerm,TopUPBasicPrem,null,"0",true);
							// Must follow the cash-flow call, since it copies this plan's
							// forrptTempCashFlow rows. Arguments are again positional: ComDate is
							// the installment date, PayMode lands in planCode, SumAssured in
							// annualPremium, RiderAmnt6 in riderPremium, RiderAmnt in sumAssured,
							// BasicPrem in vehicaleCost, Maturity in accidentalBenifit and
							// MInstallmentNo in installmentOption.
							prcMaturityInInstallments(Integer.parseInt(QuoNo),QuotID,ComDate,ageAtEntry,MPPlanno,Term,PremTerm,PayMode,SumAssured,
                                    RiderAmnt6,RiderAmnt,BasicPrem,Maturity,MInstallmentNo);
							
							}
				    } catch (Exception e) {
				    	// After an error is shown, no PDF is created from the incomplete rows.
				    	final String error = e.toString();
				    	// Toasts must be shown from the UI thread
				    	runOnUiThread(new Runnable() {
				    		@Override
				    		public void run() {
				    			Toast.makeText(getBaseContext(),error,Toast.LENGTH_LONG).show();
				    			progresspdf.dismiss();
				    		}
				    	});
				    	return;
					}	
				    
				    // Both helpers above catch exceptions from their main bodies and only toast
				    // them, so a plan whose rows failed still reaches this point with whatever
				    // rows were inserted. CreateImageandText also catches its own errors, so the
				    // viewer is started even after a failed write.
				    CreateImageandText();
			        // The same text CreateImageandText used as the file name, so prcCopyOpenPDF is
			        // asked for the file just written in the "MonthlyPension" directory.
			        reportname = txtreportname.getText().toString();
			        
			        Uri mUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "MonthlyPension", reportname + ".pdf");
					// The viewer receives read permission on the returned Uri through
					// FLAG_GRANT_READ_URI_PERMISSION, and the chooser lets the user pick the app
					// that opens the PDF.
					Intent viewProductIntent = new Intent(Intent.ACTION_VIEW);
					viewProductIntent.setDataAndType(mUri, "application/pdf");
					viewProductIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Intent intent = Intent.createChooser(viewProductIntent, "Open File");
					((Activity) context).startActivityForResult(intent, 1);	      
					
					// The progress dialog is dismissed only after the chooser has been started.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progresspdf.dismiss();	
				    	}
				  });	
				}
			  });
			t.start();	
			}
	    	
		} catch (Exception e) {
		}
	}
	
	/**
	 * Writes one forrptTempCashFlow row per policy year for one plan, from commencement through
	 * yearLimit inclusive, and for products 818 and 189 further annuity rows up to age 100. Each
	 * row holds risk covers, premium with tax, tax saved, net premium, returns, new and total
	 * loan, and surrender value. An exception stops the remaining years, keeps the rows already
	 * inserted and is shown as a toast.
	 */
	private void prcRiskCoverChildTable(int quoNo, int quoDetailNo, int age, Date commDate, int productCode, int term, int premTerm, String currencyType, long sumAssured, long vehicaleCost, long basicPremium, long totalPremium, int ageLimit, 
			long sumInsured, boolean loanAllowable, boolean isBonusAllowable, boolean isSVAllowable, double loanRate, boolean isLTAIncome, long riderCoverPrvious,int ageLimitSumAssured, long premPayOffAge,int premPayOffTerm,int primeKey,String annuityOption, double MaybankFixedBonus, double CitiBankBonus, int rptFor, long MaybankBonusSA,String AmbankBonusOpt,String CitiProdCode,
			boolean NTPDisableEdit)
	{
		try{
			
			// The plan's own RiderTotalPremium. It is added to the premium for the tax columns and
			// taken out of it for the surrender and risk-cover calculations.
			String sql = "Select RiderTotalPremium From PRMonthlyPensionPlans Where MP_Primekey="+ quoNo +" And QuotID="+quoDetailNo;
			long riderPremium = clsFunctions.GETSINGLEDbl(db, sql);
			
			// Annualized through the pay mode, passed here as currencyType, so modal premiums
			// become yearly figures for tax saved and surrender value.
			double dTotalPremium = totalPremium;
			double dAnnualPremium = clsFunctions.fnAnnualPremium(dTotalPremium, currencyType);
			double dAnnualRiderPremium = clsFunctions.fnAnnualPremium(riderPremium, currencyType);
			// This parameter carries the plan's annuity amount from showreport; its yearly value
			// feeds product 828's returns and the annuity rows below.
			double dAnnualBonus = clsFunctions.fnAnnualPremium(CitiBankBonus, currencyType);
			
			ContentValues values;
			
			// previousLoan carries the previous year's total loan so each year reports only the
			// increase. riskCover and returns keep their last values for use in the annuity
			// section.
			double returns = 0,SurrenderValue = 0,riskCover = 0,previousLoan = 0;
			
			// A premium term of 0 is treated as premiums over the whole term.
			if (premTerm == 0)
				premTerm = term;
			
			// Number of years for which cash flow rows are written
			int yearLimit;
			// Products differ in how far the illustration runs. The loop below is inclusive, so it
			// writes yearLimit + 1 rows: age 35 with product 815 gives 65 and 66 rows, term 20
			// with product 184 gives 27 and 28 rows, and term 15 with product 179 gives 22 (22.5
			// cut down) and 23 rows.
			if (productCode == 5)
			{
				yearLimit = 100 - age;
			}
			else if (productCode == 801)
			{
				yearLimit = term + 2;
			}
			else if (productCode == 815)
			{
				yearLimit = 100 - age;
			}
			else if (productCode == 178)
			{
				// showreport passes ageLimit 0, so for this product the limit comes out as 100.
				yearLimit = 100 - ageLimit;
			}
			else if (productCode == 179)
			{
				yearLimit = (int) (term*1.5);
			}
			else if (productCode == 184 || productCode == 185)
			{
				yearLimit = term + 7;
			}
			else
			{
				yearLimit = term;
			}
			
			// iIndex is the policy year counted from commencement, 0 for the first year.
			for (int iIndex =0 ;iIndex<=yearLimit;iIndex++)
			{
				chk = 0;
				// Anniversary date for this year; the surrender and loan helpers use it as the
				// valuation date.
				Date PayOpDate = clsFunctions.addYear(commDate, iIndex); 
				 
				// showreport passes 0, so on the first pass this becomes the premium term and
				// stays so for later years.
				if (premPayOffTerm <= 0)
					premPayOffTerm = premTerm;
				
				Date ToDate;
				// For these products, once the premium-paying years are over the end date is held
				// at commencement plus premPayOffTerm; otherwise it is the next anniversary. The
				// single | evaluates every comparison but yields the same boolean as ||.
				if ((productCode == 172 | productCode == 173 | productCode == 181 | productCode == 193 | productCode == 805)
						&& iIndex >= premPayOffTerm)
					ToDate = clsFunctions.addYear(commDate, premPayOffTerm);
				else
					ToDate = clsFunctions.addYear(commDate, iIndex+1); 
				
				// Risk cover for this year. The premium passed is the total minus the rider
				// premium, and ageLimitSumAssured carries the bonus rate from showreport.
				riskCover = clsFunctions.fnRiskCover1(dbMaster, (double) ageLimitSumAssured, iIndex, age, commDate, productCode, term, premTerm, currencyType, sumAssured, vehicaleCost, basicPremium,
						ageLimit, sumInsured, loanAllowable, isBonusAllowable, isSVAllowable, premPayOffTerm, (double) rptFor, totalPremium - riderPremium, (double) riderCoverPrvious, MaybankBonusSA, AmbankBonusOpt, CitiProdCode);
				
				clsFunctions.fnFixedBonus(productCode, term, premTerm, currencyType, sumAssured, totalPremium, (double) riderCoverPrvious, 0.0, (double) ageLimitSumAssured, age, iIndex, (double) rptFor);
				clsFunctions.fnGA(dbMaster, age, productCode, sumAssured, iIndex, term, premTerm);
				
				// Product 802 never computes a surrender value, so its SurrenderValue stays 0;
				// every other product recalculates it each year from the premium net of riders.
				if (productCode != 802){
					double netAnnualPremium = dAnnualPremium - dAnnualRiderPremium;
					SurrenderValue = clsFunctions.fnSV(dbMaster, age, productCode, term, premTerm, currencyType, sumAssured, vehicaleCost, basicPremium, commDate, ToDate, PayOpDate,
							netAnnualPremium, netAnnualPremium, (double) riderCoverPrvious, (long) ageLimitSumAssured, MaybankBonusSA, "I", AmbankBonusOpt, premPayOffTerm);
				}else if (iIndex == term){
					SurrenderValue = 0;
				}
				
				double loanValue;
				// isLTAIncome carries the plan's loan availability from PlanMaster; without it
				// both loan columns stay 0.
				if (isLTAIncome){
					loanValue = clsFunctions.fnLoanValue(dbMaster,productCode, term, premTerm ,SurrenderValue,"I" ,age,commDate,PayOpDate,dTotalPremium,currencyType,sumAssured);
				}else{
					loanValue = 0;
				}
				
				//----------------------------New Loan 
				double differenceValue = loanValue - previousLoan;
				// Only the increase over last year counts as new loan, floored at 0: a total of
				// 40,000 followed by 52,000 gives 12,000, while a fall to 30,000 gives 0.
				double newLoan = differenceValue < 0 ? 0 : differenceValue;
				
				values = new ContentValues();
				
				values.put("QuoNo", quoNo); 
				values.put("QuoDetailNo", quoDetailNo);
				// Same date as PayOpDate, stored as text.
				values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(commDate, iIndex)));
				// Attained age for this row; later queries group, order and match rows by it.
				int rowAge = age+iIndex;
				values.put("Age", rowAge);
				values.put("NormalRiskCover", riskCover);
				// Accidental cover is derived from this year's normal cover, cast down to a long.
				values.put("AccidentalRiskCover", clsFunctions.fnARiskCover(iIndex,age, productCode, term, premTerm,currencyType, (long)riskCover, vehicaleCost, basicPremium, sumAssured, totalPremium));
				
				// Premium is charged only in the first premTerm years, e.g. premTerm 15 fills
				// years 0 to 14 and leaves later rows at 0.
				if (iIndex < premTerm){
					long premiumWithRider = totalPremium + riderPremium;
					// Plan plus rider premium, passed through the tax-inclusive helper for this
					// commencement date and year.
					long annualPremiumWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, productCode, commDate, premiumWithRider, currencyType, iIndex);
					values.put("AnnualPremium", annualPremiumWithTax);
					
					//Total premimum in age
					sql = "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="+quoNo+" And Age=" + rowAge;
					// Sums premiums already inserted for this quotation at the same age. That
					// covers earlier plans of the same quotation in this run but not the row being
					// built; the tax-saved helper weighs it against the limit from txttaxlimit.
					long totalPremiumInAge = clsFunctions.GETSINGLEDbl(db, sql);
					
					// Tax Saved on annual premimum 
					double annualPremiumWithRider = dAnnualPremium + dAnnualRiderPremium;
					// loanRate here is the tax slab from the dialog. The same tax-saved value is
					// computed again on the next line so that NettPremium equals the taxed premium
					// minus it.
					values.put("TaxSaved", clsFunctions.fnTaxSaved(annualPremiumWithRider, currencyType, loanRate, sumAssured, totalPremiumInAge, Long.parseLong(txttaxlimit.getText().toString())));
					values.put("NettPremium", (annualPremiumWithTax - clsFunctions.fnTaxSaved(annualPremiumWithRider, currencyType, loanRate, sumAssured, totalPremiumInAge, Long.parseLong(txttaxlimit.getText().toString()))));
					
					// For product 815 after age 70 the premium is recalculated and the tax saving
					// uses the plan premium without riders. The single & evaluates both sides.
					if (rowAge > 70 & (productCode == 815)){
						annualPremiumWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, productCode, commDate, premiumWithRider, currencyType, iIndex);
						values.put("AnnualPremium", annualPremiumWithTax);
						sql = "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="+quoNo+" And Age=" + rowAge;
						totalPremiumInAge = clsFunctions.GETSINGLEDbl(db, sql);
						long taxSaved = clsFunctions.fnTaxSaved(dAnnualPremium, currencyType, loanRate, sumAssured, totalPremiumInAge, Long.parseLong(txttaxlimit.getText().toString()));
						values.put("TaxSaved", taxSaved);
						values.put("NettPremium", (annualPremiumWithTax - taxSaved));
					}
				}else{
					// Years after the premium term carry no premium, tax saving or net premium.
					values.put("AnnualPremium", 0);
					values.put("TaxSaved",0 );
					values.put("NettPremium", 0);
				}
                 
				chk = 2;
				// Returns for this year from the master data; for product 828 the value is
				// replaced by the yearly annuity amount.
				returns = clsFunctions.fnReturnsLIC1(dbMaster,(double) ageLimitSumAssured,premPayOffAge,iIndex,age,commDate,
						productCode,term,premTerm,currencyType,sumAssured,vehicaleCost,basicPremium,ageLimit,sumInsured ,loanAllowable ,isBonusAllowable, isSVAllowable,
						dTotalPremium,rptFor,MaybankBonusSA,AmbankBonusOpt,CitiProdCode,riderCoverPrvious);
				if (productCode == 828)
					returns = dAnnualBonus;
				// Rounded to whole units; the maturity and age-100 cases below may overwrite it.
				values.put("Returns", Math.round(returns));
				
				// In the maturity year product 818 shows no returns, and every product except 815
				// and 828 ends its loan and surrender values.
				if (iIndex == term){
					if (productCode == 818)
						values.put("Returns", 0);
					if (productCode != 815 && productCode != 828){
						newLoan = 0;
						SurrenderValue = 0;
						loanValue = 0;
					}
				}else if (productCode == 815 && iIndex == yearLimit && rowAge != 100){
					values.put("Returns", SurrenderValue);
					newLoan = 0;
					SurrenderValue = 0;
					loanValue = 0;
				}else if ((productCode == 149 | productCode == 815) && iIndex == 100 - age){
					// The row for attained age 100 (iIndex = 100 − age, e.g. 65 for age 35) of
					// products 149 and 815 pays the sum assured and ends the loan and surrender
					// values.
					values.put("Returns", sumAssured);
					newLoan = 0;
					SurrenderValue = 0;
					loanValue = 0;
				}
				
				// Stored after any zeroing above, so a maturity or age-100 row reports no loan or
				// surrender value.
				values.put("NewLoanAvailable", Math.round(newLoan));
				values.put("TotalLoanAvailable", Math.round(loanValue));
				values.put("SurrenderValue", Math.round(SurrenderValue));	
				db.insert("forrptTempCashFlow", null, values);
				chk = 3;
				// Carried after zeroing, so a year following a zeroed row would report its whole
				// loan as new.
				previousLoan = loanValue;
			}
			
			//***For Annuity Details
			if (!(productCode == 818 | productCode == 189))
				return;
			
			// Only products 818 and 189 get past the return above. primeKey carries the plan's
			// AnnuOpti value from showreport and selects the option name from the master
			// AnnuityOption table.
			sql = "Select AnnuityOption From AnnuityOption Where PrimeKey="+primeKey;
			String annuityOptionName = clsFunctions.GETSINGLEStr(dbMaster, sql);
			// Both products reaching this point differ from 828, so the flag is set for each of
			// them.
			if (productCode != 828)
				iShowAnnuityOptionsRPT = 1;
			
			// annuityOption is "Y" from showreport, so the already annualized annuity amount is
			// passed through the same helper again with that mode.
			double annuityAmount = clsFunctions.fnAnnualPremium(dAnnualBonus, annuityOption);
			// For 818 the sum assured is rebuilt from the returns at the end of the term: plus 3%
			// by integer division, then divided by 103.625. Returns of 100,000 become 103,000, and
			// 10,300,000 / 103.625 = 99,396.86 is stored as 99,397.
			if (productCode == 818){
				returns = clsFunctions.fnReturnsLIC1(dbMaster,(double) ageLimitSumAssured,premPayOffAge,term,age,commDate,
						productCode,term,premTerm,currencyType,sumAssured,vehicaleCost,basicPremium,premPayOffTerm,sumInsured ,loanAllowable ,isBonusAllowable, isSVAllowable,
						dTotalPremium,rptFor,MaybankBonusSA,AmbankBonusOpt,CitiProdCode,riderCoverPrvious);
				long totalReturns = Math.round(returns);
				int returnsWithBonus = Math.round(totalReturns + 3L * totalReturns / 100L);
				sumAssured = Math.round((double) (returnsWithBonus * 100L) / 103.625);
			}
			// Hands the annuity details to prcAnnuityTemp with the vesting date at commencement
			// plus term; the literal 189 is passed as the plan argument for both products.
			clsFunctions.prcAnnuityTemp(db, dbMaster, quoNo, quoDetailNo, productCode, clsFunctions.addYear(commDate, term), age, 189, term, primeKey, annuityOptionName, sumAssured, annuityAmount, annuityOption);
			
			// Annuity payout rows from the end of the term up to age 100
			int lastYear = 100 - age;
			// One row per year from the end of the term to attained age 100, e.g. age 40 and term
			// 20 give years 20 to 60, 41 rows. The cash-flow loop also wrote a row for year term,
			// so that age has two rows for this plan.
			for (int iYear = term; iYear <= lastYear; iYear++)
			{
				values = new ContentValues();
				values.put("QuoNo", quoNo);
				values.put("QuoDetailNo", quoDetailNo);
				values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(commDate, iYear)));
				values.put("Age", age+iYear);
				// Cover, loans and surrender start at 0 in payout years; options 132, 136 and 137
				// override the covers next.
				values.put("NormalRiskCover", 0);
				values.put("AccidentalRiskCover", 0);
				values.put("NewLoanAvailable", 0);
				values.put("TotalLoanAvailable", 0);
				values.put("SurrenderValue", 0);
				// These options keep the sum assured as cover in every payout year, and riskCover
				// is updated so the final row also pays it.
				if (primeKey == 132 | primeKey == 136 | primeKey == 137){
					values.put("NormalRiskCover", sumAssured);
					values.put("AccidentalRiskCover", sumAssured);
					riskCover = sumAssured;
				}
				values.put("AnnualPremium", 0);
				values.put("TaxSaved", 0);
				values.put("NettPremium", 0);
				
				// Reached only for a zero term; the first row then shows the returns left from the
				// cash-flow loop.
				if (iYear == 0){
					values.put("Returns", returns);
				}else if (iYear == lastYear){
					// The row at age 100 pays the last risk cover instead of an annuity.
					values.put("Returns", riskCover);
				}else if ((iYear == term) & (MaybankFixedBonus > 0)){
					// At the term year a positive fixed-bonus argument replaces the annuity;
					// showreport passes 0.0, so the annuity is shown.
					values.put("Returns", MaybankFixedBonus);
				}else{
					values.put("Returns", annuityAmount);
				}
				
				// These options stop the annuity after a fixed year counted from commencement (5,
				// 10, 15 or 20), not from the first payout. The reset happens after the row is
				// filled, so the matching year still pays.
				if ((primeKey == 128) & (iYear == 5))
					annuityAmount = 0;
				if ((primeKey == 129) & (iYear == 10))
					annuityAmount = 0;
				if ((primeKey == 130) & (iYear == 15))
					annuityAmount = 0;
				if ((primeKey == 131) & (iYear == 20))
					annuityAmount = 0;
				// Option 133 grows the annuity by 3% after each row and rounds it, e.g. 12,000
				// then 12,360 then 12,731.
				if ((primeKey == 133) & (iYear > 0))
					annuityAmount = Math.round(annuityAmount*1.03); // 3%
				
				db.insert("forrptTempCashFlow", null, values);
			}
		}catch(Exception ex){
			  // Rows inserted before the failure stay in the table and are still reported.
			  final String error = ex.getMessage();
			  runOnUiThread(new Runnable() {
				  @Override
				  public void run() {
					  Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
				  }
			  });
		}
		 
	}
	
	
	/**
	 * Copies one plan's forrptTempCashFlow rows into forrptMSettlment in age order, numbering them
	 * from 0. When the maturity is paid in more than one installment, it replaces the maturity-age
	 * returns with one installment and appends a row per remaining installment.
	 */
	public void prcMaturityInInstallments(int quoNo, int quoDetailNo,Date installmentDate, int age,int productCode, int term, int premTerm, String planCode, long annualPremium,long riderPremium, long sumAssured, long vehicaleCost, long accidentalBenifit, int installmentOption){	     
		
		String isMonthlySalary;
		// showreport sets MinstallmentMode to "Y", so the yearly flag is what reaches the factor
		// lookup. This and the lookup run before the try, so their errors reach the caller's catch
		// instead.
		if (MinstallmentMode.contains("Half"))
			isMonthlySalary = "H";
		else
			isMonthlySalary = "Y"; 
		
		// Factor chosen by installment count and mode; it is applied per 1,000 of the maturity
		// amount below.
		double installmentMultipier = clsFunctions.fnMIIFactors(installmentOption, isMonthlySalary);	
		
		try{
			String SQL;
			
			double maturityAdditionalReturns =0 ;
			// accidentalBenifit carries the plan's Maturity amount. E.g. 500,000 with a factor of
			// 120 gives 60,000,000, which the division below turns into 60,000 per installment;
			// the half-yearly mode would double it.
			if ( isMonthlySalary.contains("Y")){
				maturityAdditionalReturns = (double)accidentalBenifit * installmentMultipier;			
				
			}else{
				maturityAdditionalReturns =(double)accidentalBenifit * installmentMultipier * 2;	

			}
			
			maturityAdditionalReturns = maturityAdditionalReturns / 1000;
			
			SQL = "SELECT * From forrptTempCashFlow "
					+ "WHERE QuoNo="+quoNo+" AND QuoDetailNo="+quoDetailNo; 

			// Ordering by age makes nRow follow the age sequence.
			SQL = SQL + " ORDER BY QuoNo, QuoDetailNo,Age";

			Cursor cursor = db.rawQuery(SQL, null);

			// Restarts at 0 for each plan, so row numbers repeat across plans of the same
			// quotation.
			int nRow = 0;
			if(cursor.getCount()>0){
			while (cursor.moveToNext()){

				// Column 3 of the scratch row is read as the attained age.
				int incomeAge =Integer.parseInt(cursor.getString(3));
				// At the maturity age (age + term, e.g. 40 + 20 = 60) with more than one
				// installment, the row's returns (column 9) become the installment amount; every
				// other row keeps its stored returns.
				double dVal = incomeAge == age + term && installmentOption > 1 ? maturityAdditionalReturns : Double.parseDouble(cursor.getString(9));
				
				// Positional insert that relies on forrptMSettlment's column order: row number,
				// quotation, plan, the date in quotes, columns 3 to 8, the chosen returns, two
				// zeros, then columns 11, 10 and 12 in that order.
				SQL = "Insert into forrptMSettlment Values("+nRow+","+quoNo+","+ quoDetailNo+",'"+
				cursor.getString(2)+"',"+
				cursor.getString(3)+","+
				cursor.getString(4)+","+
				cursor.getString(5)+","+
				cursor.getString(6)+","+
				cursor.getString(7)+","+
				cursor.getString(8)+","+
				Math.round(dVal)+","+
				 "0,0, "+
				cursor.getString(11)+","+
				cursor.getString(10)+","+
				cursor.getString(12)+
				 ")"; 
				db.execSQL(SQL);

				nRow = nRow+1;
			}
			}

			// Remaining installments cover ages age+term+1 up to age+term+installmentOption−1,
			// e.g. age 40, term 20 and 5 installments add ages 61 to 64, four rows after the
			// age-60 row.
			if (installmentOption > 1){
				int LastAge = age+term+installmentOption;

				int terms = 1;

				for(int ind=age + term+1; ind < LastAge;ind++) 
				{
					// Each added row is dated terms years after the maturity date, with zeros in
					// every column except the age and the installment amount.
					SQL = "Insert into forrptMSettlment Values("+nRow+","+quoNo+","+ quoDetailNo+",'"+
					clsFunctions.fnDatetoString(clsFunctions.addYear(installmentDate, term + terms))+"',"+
					ind+","+
					"0,0,0,0,0,"+
					Math.round(maturityAdditionalReturns)+",0,0,0,0,0"+
					")"; 

					db.execSQL(SQL);
					nRow = nRow + 1;
					terms = terms+1;
				}
			}
		}catch(Exception ex){
			// Rows already inserted remain; the error is only shown.
			final String error = ex.getMessage();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
				}
			});
		}

	}

	/**
	 * Scales to exactly newWidth by newHeight without keeping the aspect ratio, e.g. 400×200
	 * scaled to 100×100 uses factors 0.25 and 0.5. Height is the second parameter and width the
	 * third.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) 
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}

    /**
     * Writes the whole PDF in order: cover image page, second image page, cash-flow page, pension
     * page, then the optional loan/surrender, agent and medical pages, the summary page and the
     * optional contact page. Errors are shown as a toast and leave whatever was already written.
     */
    public void CreateImageandText() {
        // The cover choice sets the accent color used by every table header and title built
        // afterwards.
        if (coverpagename.contains("female")) {
            bColor = new BaseColor(9, 17, 51);
        } else {
            bColor = new BaseColor(78, 24, 106);
        }

        try {
            // getDir returns the app-private "MonthlyPension" directory, which prcCopyOpenPDF
            // later reads by the same name.
            File dirImage = new ContextWrapper(getApplicationContext()).getDir("MonthlyPension", Context.MODE_PRIVATE);
            if (!dirImage.exists()) {
                dirImage.mkdir();
            }

            // The file name is the report name field plus ".pdf", so an earlier report with the
            // same name is overwritten.
            File file = new File(dirImage, txtreportname.getText().toString() + ".pdf");
            OutputStream output = new FileOutputStream(file);

            //Step 1
            Document document = new Document(PageSize.A4);
            // A4 with margins of 15 left, 10 right, 10 top and 20 bottom points.
            document.setMargins(15, 10, 10, 20);

            //Step 2
            PdfWriter writer = PdfWriter.getInstance(document, output);
            // The page-event handler must be attached before document.open so that onOpenDocument
            // creates its template.
            writer.setPageEvent(new TableHeader());

            Image bg;
            ByteArrayOutputStream stream;
            Bitmap bitmap;
            //Drawing the background images
            InputStream istr = null;

            // Page 1 is a full-page image only; TableHeader's onEndPage writes the client and
            // letterhead text over it.
            if (coverpagename.contains("female")) {
                istr = getAssets().open("IMAGES/mpfemale1.png");
            } else {
                istr = getAssets().open("IMAGES/mpmale1.png");
            }

            bitmap = BitmapFactory.decodeStream(istr);
            stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 does not reduce image quality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            bg = Image.getInstance(stream.toByteArray());
            bg.setAlignment(15);
            bg.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            bg.setAbsolutePosition(0, 0);

            //Step 3
            document.open();

            // newPage after the image moves on, so page 2 starts with its own full-page image.
            document.add(bg);
            document.newPage();

            if (coverpagename.contains("female")) {
                istr = getAssets().open("IMAGES/mpfemale2.png");
            } else {
                istr = getAssets().open("IMAGES/mpmale2.png");
            }

            bitmap = BitmapFactory.decodeStream(istr);
            stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            bg = Image.getInstance(stream.toByteArray());
            bg.setAlignment(Image.ALIGN_RIGHT);
            bg.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            bg.setAbsolutePosition(0, 0);
            // TableHeader adds its background only from page 3, so pages 1 and 2 show just these
            // images.
            document.add(bg);
            istr.close();

            document.newPage();

            // Page 3 starts with the letterhead and the cash-flow table, which may run over
            // several pages.
            document.add(createLetterHead(document, true));
            PdfPTable tab = createCashFlowTable();
            document.add(tab);

            // The disclaimer follows the table in oblique 8-point black text.
            Chunk disclaimer = new Chunk("\n\nDisclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits " +
                    "are not guranteed and the actual benefit may depend on the future performance of the insurer.");
            Font inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_OBLIQUE,
                    8f);
            inheritHeaderFont.setColor(new BaseColor(0, 0, 0));
            disclaimer.setFont(inheritHeaderFont);
            Phrase pdfcontent = new Phrase(disclaimer);
            document.add(pdfcontent);

            // PensionAmount and QuoDate feed the pension page text; prcGetDay later reads
            // characters 8 to 10 of QuoDate as the day.
            String reqPremium = clsFunctions.GETSINGLEStr(db, "select PensionAmount from PRMonthlyPension where PrimeKey=" + iPrimeKey);
            String period = clsFunctions.GETSINGLEStr(db, "select QuoDate from PRMonthlyPension where PrimeKey=" + iPrimeKey);

            document.newPage();

            // Full-page image behind the pension page.
            if (coverpagename.contains("female")) {
                istr = getAssets().open("IMAGES/mpfemale3.png");
            } else {
                istr = getAssets().open("IMAGES/mpmale3.png");
            }

            bitmap = BitmapFactory.decodeStream(istr);
            stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            bg = Image.getInstance(stream.toByteArray());
            bg.setAlignment(Image.ALIGN_RIGHT);
            bg.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            bg.setAbsolutePosition(0, 0);
            document.add(bg);

            // The three-argument letterhead with isImage true draws the separator rule only under
            // the two text columns.
            document.add(createLetterHead(document, true,
                    true));
            // The pension table opens with a 260-point blank cell, which leaves the image's upper
            // part visible above the rows.
            tab = createPensionFlowTable();

            document.add(tab);
            // Adds the benefit statements and, as a side effect, five tick images placed on the
            // current page at fixed positions.
            document.add(createPensionFlowTable2(document, reqPremium, period));

            // The loan/surrender page appears only when its check box was ticked.
            if (showLoanSurr == 1) {
                document.newPage();

                tab = createLetterHead(document, true);

                document.add(tab);

                tab = createLoanSurrenderTable();

                document.add(tab);
            }

            if (showAgentCopy == 1) {
                // "Y" widens the agent copy table with dating-back columns.
                String isBackDated = clsFunctions.GETSINGLEStr(db, "Select IsBackdated From PRMonthlyPension Where Primekey=" + iPrimeKey);

                document.newPage();

                tab = createLetterHead(document, true);

                document.add(tab);
                tab = createAgentCopyLITable(isBackDated);

                document.add(tab);

                // A code-2 rider premium above 1 adds a note under the agent table.
                long TermRiderPrem = clsFunctions.GETSINGLEDbl(db,"Select RiderPrem From PRMonthlyPensionRiders Where RiderCode=2 And MP_Primekey=" + iPrimeKey);

                if (TermRiderPrem > 1) {

                    Font normalFont = FontFactory.getFont(FontFactory.HELVETICA, 8);
                    Phrase elem = new Phrase("* Term Rider is taken for above all plan equal to Sum Assured." + "", normalFont);
                    document.add(elem);

                }

                // Blank lines separate the plan table from the premium options table.
                document.add(new Phrase("\n\n"));
                tab = createAgentCopyPreTable();
                document.add(tab);

                Font normalFont = FontFactory.getFont(FontFactory.HELVETICA, 8);
                Phrase elem = new Phrase("* Premium indicated above is inclusive of GST.\n* Daily Premium is for Indicate purpose.\n\n", normalFont);
                document.add(elem);

            }

            if (showMedicalCopy == 1) {

                document.newPage();

                tab = createLetterHead(document, true);


                document.add(tab);

                // Plan rows of this quotation; the loop reads column 3 as plan code, 5 as a flag,
                // 7 as sum assured and 19 as an amount.
                String sql = "Select * From PRMonthlyPensionPlans Where MP_Primekey=" + QuoNo + " Order by QuotID";

                Cursor c = db.rawQuery(sql, null);
                numRows = c.getCount();

                int planCode = 0;
                long sumAssured = 0;
                int planAge = 0;
                long pPrem = 0;
                long arPrem = 0;

                if (numRows > 0) {
                    while (c.moveToNext()) {


                        planCode = Integer.parseInt(c.getString(3));

                        // Every row uses the client's current age from the helper, not a per-plan
                        // age.
                        planAge = Integer.parseInt(clsFunctions.fnGetClientAge());

                        sumAssured = Long.parseLong(c.getString(7));

                        // Column 19 is added to arPrem for rows whose column 5 is 1, and the
                        // running arPrem total is subtracted for plans 816 and 817.
                        if (Integer.parseInt(c.getString(5)) == 1) {
                            arPrem = arPrem + Integer.parseInt(c.getString(19));
                        }

                        // Plans 815, 821 and 822 count at 125%, e.g. 400,000 becomes 500,000; plan
                        // 189 counts as 0.
                        if (planCode == 815 | planCode == 821 | planCode == 822) {
                            sumAssured = (long) ((double) sumAssured * 1.25);
                        } else if (planCode == 816 | planCode == 817) {
                            sumAssured = (sumAssured - arPrem);
                        } else if (planCode == 189)
                            sumAssured = 0;


                        // pPrem totals the adjusted sums assured across all plans.
                        pPrem = pPrem + sumAssured;

                    }

                    // The medical table is added only when the master rules for the last plan's
                    // code, the client age and the two totals return text without "Nil".
                    if (!gc.fnMedicalTest(dbMaster, planCode, planAge, pPrem, arPrem).contains("Nil")) {
                        tab = createMedicalTable();

                        document.add(tab);
                    }
                }
            }
            //Step 4
            document.newPage();
            // Summary page: letterhead table first, then absolutely positioned icons and text.
            PdfPTable table = createLetterHead(document, true);
            document.add(table);

            createPlanSummary(document, writer);

            // The contact page appears only when requested.
            if (showContactInfo == 1) {
                document.newPage();
                createContactUsInfo(document, writer);
            }

            // The document is closed before the file stream, so onCloseDocument can fill the page
            // template and the file is complete.
            document.close();
            output.close();

        } catch (Exception e) {
            // On failure the close calls above are skipped, so a partial file may remain under the
            // report name.
            final String error = e.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG)
                            .show();
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Eight-column table from QryMSettlement for this quotation in age order: title, tag line,
     * header row, one row per age and a totals row. Column 1 must hold at least four characters
     * and columns 5 to 8 must parse as long; otherwise the exception stops the whole PDF through
     * the caller's catch.
     */
    public PdfPTable createCashFlowTable() {
        PdfPTable table = new PdfPTable(8);
        PdfPCell cell;
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);

        Font inheritHeaderFont = FontFactory.getFont(FontFactory.TIMES_BOLD,
                38);
        inheritHeaderFont.setColor(bColor);
        cell = new PdfPCell(new Phrase(
                new Phrase("Cash Flow", inheritHeaderFont)));
        cell.setFixedHeight(40f);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(8);
        table.addCell(cell);

        // QuoNo is compared unquoted, so it must hold the numeric key set by the worker.
        String sql = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";

        Cursor c = db.rawQuery(sql, null);
        int rowCount = c.getCount();

        // The SMS tag line from the dialog is printed in 16-point bold under the title.
        cell = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(), FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16))));
        cell.setFixedHeight(24f);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setColspan(8);
        table.addCell(cell);

        cell.setRowspan(rowCount + 1);

        inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Year", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(
                FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Age", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Natural Riskcover", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(
                FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Accidental Riskcover", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(
                FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Annual Premium", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Tax Saved", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Net Premium", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("LIC Returns", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Font contentFont = FontFactory.getFont(
                FontFactory.HELVETICA_BOLD,
                10);
        contentFont.setColor(BaseColor.BLACK);
        // Running totals of premium, tax saved, net premium and returns for the last row.
        long annualPrem = 0;
        long taxSaved = 0;
        long netPrem = 0;
        long licReturns = 0;

        if (rowCount > 0) {

            while (c.moveToNext()) {
                // The first four characters of the date text are printed as the year.
                cell = new PdfPCell(
                        new Phrase(new Phrase("" + c.getString(1).substring(0, 4), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(
                        new Phrase(new Phrase(c.getString(2), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(3)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(4)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // Parsed before the cell is built; a null or decimal value throws and stops the
                // table.
                annualPrem = annualPrem + Long.parseLong(c.getString(5));
                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(5)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                taxSaved = taxSaved + Long.parseLong(c.getString(6));

                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(6)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                netPrem = netPrem + Long.parseLong(c.getString(7));

                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(7)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                licReturns = licReturns + Long.parseLong(c.getString(8));

                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(8)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
            }

        }

        contentFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        contentFont.setColor(BaseColor.BLACK);

        // Totals row: three blanks and a "Total :" label fill the year, age and both risk-cover
        // columns, so the four sums sit under their own columns.
        cell = new PdfPCell(new Phrase(
                new Phrase("", contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase("", contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase("", contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase("Total : ", contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase(clsFunctions.fnIntwithComma("" + annualPrem), contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase(clsFunctions.fnIntwithComma("" + taxSaved), contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase(clsFunctions.fnIntwithComma("" + netPrem), contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase(clsFunctions.fnIntwithComma("" + licReturns), contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        return table;
    }

	/*
	 * Builds the PDF tables for the loan-surrender values and the special
	 * plan 833 death benefits.
	 */
	public PdfPTable createLoanSurrenderTable() {
        // Five columns from QryMSettlement for this quotation in age order: year, age, premiums
        // paid to date, surrender value and loan value.
        PdfPTable table = new PdfPTable(5);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);

        table.setWidthPercentage(100); // percentage

        // a cell object
        PdfPCell cell;
        Font f = FontFactory.getFont("Times-Bold", 38);
        f.setColor(bColor);
        cell = new PdfPCell(new Phrase(new Phrase("Loan-Surrender Value", f)));
        cell.setFixedHeight(40f);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);

        // Same source and order as the cash-flow table, so both pages list the same ages.
        String sql = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";
        Cursor cur = db.rawQuery(sql, null);
        int rc = cur.getCount();
        // specify col span
        cell.setColspan(5);
        // add the cell to the table
        table.addCell(cell);

        // specify row span
        cell.setRowspan(rc + 1);

        Font InvoiceTableHeader = FontFactory.getFont("Helvetica-Bold", 9);
        InvoiceTableHeader.setColor(BaseColor.WHITE);
        cell = new PdfPCell(new Phrase(new Phrase("Year", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setUseAscender(true);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Age", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setUseAscender(true);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Total Premium", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setUseAscender(true);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Surrender Value", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setUseAscender(true);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Loan Value", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setUseAscender(true);
        table.addCell(cell);

        Font InvoiceTableData = FontFactory.getFont("Helvetica-Bold", 10);
        InvoiceTableData.setColor(BaseColor.BLACK);

        // running total of the premiums paid so far
        long AnnualPremium = 0;
        if (rc > 0) {
            while (cur.moveToNext()) {

                cell = new PdfPCell(new Phrase(new Phrase("" + cur.getString(1).substring(0, 4), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cur.getString(2), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                if (cur.getPosition() == cur.getCount()) {
                    cell = new PdfPCell(new Phrase(new Phrase("0", InvoiceTableData)));
                } else {
                    // Shows premiums paid to date including this year, e.g. yearly figures 10,000,
                    // 10,000 and 0 print as 10,000, 20,000 and 20,000.
                    cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma("" + (Long.parseLong(cur.getString(5)) + AnnualPremium)), InvoiceTableData)));
                }
                AnnualPremium = AnnualPremium + Long.parseLong(cur.getString(5));

                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // Column 12 is shown as surrender value and column 10 as loan value.
                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(12)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(10)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);


            }
        }

        return table;
    }

	/**
	 * Six-column death-benefit table from forrptSpecialBenefit summed per age over all rows of
	 * that table: year, age and premium, then Returns, SurrenderValue and NewLoanAvailable under
	 * the headings Normal Death, Accidental Death and PDB Benefit.
	 */
	public PdfPTable createSpecialPlan833() {
        PdfPTable table = new PdfPTable(6);

        table.setWidthPercentage(100); // percentage

        // a cell object
        PdfPCell cell;
        Font f = FontFactory.getFont("Times-Bold", 38);
        f.setColor(bColor);
        cell = new PdfPCell(new Phrase(new Phrase("Death Benefit (5th Year)", f)));
        cell.setFixedHeight(40f);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);

        String sql;
        // The aliased columns are read by index: 2 PayDate, 3 Age, 6 AnnualPremium, 9 Returns, 10
        // NewLoanAvailable, 12 SurrenderValue.
        sql = "SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(RCPremium) as RCPremium,Sum(AdvancePremium) as AdvancePremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age";
        Cursor cur = db.rawQuery(sql, null);
        int rc = cur.getCount();
        // specify col span
        cell.setColspan(6);
        // add the cell to the table
        table.addCell(cell);

        // specify row span
        cell.setRowspan(rc + 1);

        Font InvoiceTableHeader = FontFactory.getFont("Helvetica-Bold", 9);
        InvoiceTableHeader.setColor(BaseColor.WHITE);
        cell = new PdfPCell(new Phrase(new Phrase("Year", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Age", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Premium", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Normal Death", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Accidental Death", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        cell = new PdfPCell(new Phrase(new Phrase("PDB Benefit", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Font InvoiceTableData = FontFactory.getFont("Helvetica-Bold", 10);
        InvoiceTableData.setColor(BaseColor.BLACK);

        // The colored totals row is added only when rows exist; its sums cover the whole table,
        // not one quotation.
        if (rc > 0) {
            while (cur.moveToNext()) {
                cell = new PdfPCell(new Phrase(new Phrase("" + cur.getString(2).substring(0, 4), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cur.getString(3), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(6)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(9)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(12)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(10)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);


            }

            // totals row
            InvoiceTableHeader = FontFactory.getFont("Helvetica-Bold", 9);
            InvoiceTableHeader.setColor(BaseColor.WHITE);
            cell = new PdfPCell(new Phrase(new Phrase("", InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("", InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Total : ", InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptSpecialBenefit")), InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SurrenderValue) From forrptSpecialBenefit")), InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(NewLoanAvailable) From forrptSpecialBenefit")), InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

        }
        cur.close();

        return table;
    }

	/*
	 * Builds the agent copy table for the monthly pension report, with optional dating-back columns.
	 */
	public PdfPTable createAgentCopyLITable(String sDatingBack) {
		// Six columns, or eight when sDatingBack is "Y", which adds the dating-back month and
		// interest.
		PdfPTable table = new PdfPTable(6);
		if (sDatingBack.equals("Y")) {
			table = new PdfPTable(8);
		}
		table.setWidthPercentage(100);
		Font cidFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		cidFont.setColor(bColor);

		PdfPCell cell = new PdfPCell(new Phrase(new Phrase("Guaranteed Monthly Pension Plan", cidFont)));
		cell.setFixedHeight(40);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);

		// Read by index: 0 QuotID, 1 CommDate, 2 SumAssured, 3 PremiumYly, and with dating back 4
		// months and 5 interest.
		String sql = "Select QuotID,CommDate,SumAssured,PremiumYly From PRMonthlyPensionPlans Where MP_Primekey="
				+ QuoNo + " Order by QuotID";
		if (sDatingBack.equals("Y")) {
			sql = "Select QuotID,CommDate,SumAssured,PremiumYly,DatingBackMonth,DatingBackInterest From PRMonthlyPensionPlans Where MP_Primekey="
					+ QuoNo + " Order by QuotID";
		}

		Cursor c = db.rawQuery(sql, null);
		int rows = c.getCount();
		cell.setColspan(6);
		if (sDatingBack.equals("Y")) {
			cell.setColspan(8);
		}
		table.addCell(cell);
		cell.setRowspan(rows + 1);
		Font headFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		headFont.setColor(BaseColor.WHITE);
		// The first header row is mostly blank colored cells; with dating back it carries a
		// two-column "Dating Back" heading over the Month and Interest columns of the second
		// header row.
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		if (sDatingBack.equals("Y")) {
			cell = new PdfPCell(new Phrase(new Phrase("Dating Back", headFont)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setColspan(2);
			table.addCell(cell);
		}
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Num", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("DOC", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Yearly Premium", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		if (sDatingBack.equals("Y")) {

			cell = new PdfPCell(new Phrase(new Phrase("Month", headFont)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase("Interest", headFont)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
		}
		cell = new PdfPCell(new Phrase(new Phrase("Total First Premium",
				headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Monthly Pension", headFont)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		Font cellFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		cellFont.setColor(BaseColor.BLACK);

		// nPDCount totals yearly premiums and nDatingBackInt totals interest. nInt stays 0 without
		// dating back, so the first-premium total then equals the premium.
		long nSum = 0, nPremiumTMP, nInt = 0, nPDCount = 0, nDatingBackInt = 0, nMonthlyPension = 0;
		// One pension amount for the whole quotation, shown on every plan row.
		String sPensionAmt = clsFunctions
				.GETSINGLEStr(db,
						"select PensionAmount from PRMonthlyPension where PrimeKey="
								+ iPrimeKey);
		if (rows > 0) {
			while (c.moveToNext()) {
				cell = new PdfPCell(new Phrase(new Phrase(c.getString(0),
						cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(""
						+ ds.ConvertToDate(c.getString(1)), cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				nSum = nSum + Long.parseLong(c.getString(2));
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(c.getString(2)), cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				nPremiumTMP = Long.parseLong(c.getString(3));
				nPDCount = nPDCount + nPremiumTMP;
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(c.getString(3)), cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				if (sDatingBack.equals("Y")) {
					cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
							.fnIntwithComma(c.getString(4)) + " Months",
							cellFont)));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
					nInt = Long.parseLong(c.getString(5));
					nDatingBackInt = nDatingBackInt + nInt;
					cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
							.fnIntwithComma(c.getString(5)), cellFont)));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
				}
				// E.g. a premium of 25,000 and interest of 1,200 give 26,200.
				long nFirstPremTotal = nPremiumTMP + nInt;
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(String.valueOf(nFirstPremTotal)),
						cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				// The same amount is added per plan, so the total is PensionAmount times the plan
				// count, e.g. 10,000 over three plans shows 30,000.
				nMonthlyPension = nMonthlyPension + Long.parseLong(sPensionAmt);
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(sPensionAmt), cellFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
			}// while Ends
			Font numFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			numFont.setColor(BaseColor.BLACK);
			cell = new PdfPCell(new Phrase(new Phrase("", numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase("Total", numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma("" + nSum), numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma("" + nPDCount), numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			if (sDatingBack.equals("Y")) {
				cell = new PdfPCell(new Phrase(new Phrase("", numFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma("" + nDatingBackInt), numFont)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
			}
			// Grand first-premium total is all premiums plus all dating-back interest.
			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma("" + (nDatingBackInt + nPDCount)), numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
					.fnIntwithComma("" + nMonthlyPension), numFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

		}// If Ends
		return table;
	}

	/**
	 * Activity that renders the premium options of the plans stored under iPrimeKey as a PDF table. db
	 * must be open and iPrimeKey set before any table is built.
	 */
	//Create Pre-Table for Agent Copy: premium figures by year and payment mode
	public PdfPTable createAgentCopyPreTable() 
	{
		// Pre Table
		PdfPTable tab1 = new PdfPTable(7);
		
		// Seven columns in two blocks: first-year premiums per mode from plan columns 16 to 19,
		// and second-year premiums from columns 34 to 37, each followed by a footer of SQL sums.
		tab1.setWidthPercentage(100);

		Font f9 = FontFactory.getFont("Times-Bold", 38);
		f9.setColor(bColor);
		Phrase p = new Phrase("Premium Pay Options", f9);
		Phrase ph = new Phrase(p);
		PdfPCell P = new PdfPCell(ph);
		P.setFixedHeight(40);
		P.setUseAscender(true);						
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		String select = "Select * From PRMonthlyPensionPlans Where MP_Primekey=" + iPrimeKey + " Order by QuotID";
		Cursor c = db.rawQuery(select, null);
		
		int recCount = c.getCount();

		P.setColspan(7);
		tab1.addCell(P);
		P.setRowspan(recCount + 1);

		Font f7 = FontFactory.getFont("Helvetica-Bold", 12);
		f7.setColor(BaseColor.BLACK);
		p = new Phrase("First Year Premium", f7);
		ph = new Phrase(p);		

		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setColspan(7);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		f7 = FontFactory.getFont("Helvetica-Bold", 9);
		f7.setColor(BaseColor.WHITE);
		p = new Phrase("Pl/Tm/Pt", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Yearly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Half Yearly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase("Quarterly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase("Monthly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);		
		
		p = new Phrase("Single", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase("Daily", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		Font f8 = FontFactory.getFont("Helvetica-Bold", 10);
		f8.setColor(BaseColor.BLACK);
		if(recCount>0)
		{
			while(c.moveToNext())
			{
				// Columns 3, 4 and 5 are joined with slashes under the "Pl/Tm/Pt" heading.
				p = new Phrase(c.getString(3)+"/"+c.getString(4)+"/"+c.getString(5), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(16)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(17)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(18)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(19)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				// The single-premium column always shows 0 per plan, while its footer sums
				// PremiumSingle.
				p = new Phrase("0", f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				// Daily premium is the yearly figure divided by 365 and rounded, e.g. 36,500 gives
				// 100.
				p = new Phrase(clsFunctions.fnIntwithComma(""+Math.round(Double.parseDouble(c.getString(16))/365)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);				
			}
			// The cursor is closed only when it had rows.
			c.close();
		}
		//Footer
		Font f83 = FontFactory.getFont("Helvetica-Bold", 9);
		f83.setColor(BaseColor.BLACK);
		p = new Phrase("", f83);
		ph = new Phrase(p);		
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYly) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumHly) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumQly) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumMly) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumSingle) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		// The summed text is parsed as a double; a null or empty sum throws and the PDF build
		// stops in the caller.
		p = new Phrase(clsFunctions.fnIntwithComma(""+Math.round(Double.parseDouble(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYly) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey))/365)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		// The first cursor has been read through and closed, so the plan rows are queried again
		// for the second-year block.
		select = "Select * From PRMonthlyPensionPlans Where MP_Primekey=" + iPrimeKey + " Order by QuotID";
		c = db.rawQuery(select, null);
		
		f7 = FontFactory.getFont("Helvetica-Bold", 12);
		f7.setColor(BaseColor.BLACK);
		p = new Phrase("Second Year Premium", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setColspan(7);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		f7 = FontFactory.getFont("Helvetica-Bold", 9);
		f7.setColor(BaseColor.WHITE);
		
		p = new Phrase("Pl/Tm/Pt", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Yearly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Half Yearly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Quarterly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Monthly", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Single", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase("Daily", f7);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setBackgroundColor(bColor);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		f8 = FontFactory.getFont("Helvetica-Bold", 10);
		f8.setColor(BaseColor.BLACK);
		// recCount still holds the first query's count, which selects the same rows.
		if(recCount>0)
		{
			while(c.moveToNext())
			{
				p = new Phrase(c.getString(3)+"/"+c.getString(4)+"/"+c.getString(5), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				// Columns 34 to 37 hold the second-year figures per mode, in the same order as the
				// first block.
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(34)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(35)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(36)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(c.getString(37)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase("0", f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);
				
				p = new Phrase(clsFunctions.fnIntwithComma(""+Math.round(Double.parseDouble(c.getString(34))/365)), f8);
				ph = new Phrase(p);
				P = new PdfPCell(ph);
				P.setHorizontalAlignment(Element.ALIGN_CENTER);
				P.setVerticalAlignment(Element.ALIGN_MIDDLE);
				P.setUseAscender(true);
				P.setBorderColor(BaseColor.LIGHT_GRAY);
				tab1.addCell(P);				
			}
			c.close();
		}
		f83 = FontFactory.getFont("Helvetica-Bold", 9);
		f83.setColor(BaseColor.BLACK);
		p = new Phrase("", f83);
		ph = new Phrase(p);		
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYlySec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumHlySec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);

		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumQlySec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumMlySec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumSingleSec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		
		p = new Phrase(clsFunctions.fnIntwithComma(""+Math.round(Double.parseDouble(clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumYlySec) From PRMonthlyPensionPlans Where MP_Primekey="+iPrimeKey))/365)), f83);
		ph = new Phrase(p);
		P = new PdfPCell(ph);
		P.setHorizontalAlignment(Element.ALIGN_CENTER);
		P.setVerticalAlignment(Element.ALIGN_MIDDLE);
		P.setUseAscender(true);
		P.setBorderColor(BaseColor.LIGHT_GRAY);
		tab1.addCell(P);
		return tab1;
	}

	/**
	 * Two-column table naming the person and the medical requirement text for the quotation's
	 * total adjusted sum assured.
	 */
	public PdfPTable createMedicalTable() {

		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);

		Font fontHeaderText = FontFactory.getFont("Times-Bold", 38);
		fontHeaderText.setColor(bColor);
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase("Medical Requirement(s)", fontHeaderText)));
		cell.setFixedHeight(40);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);

		String strQry = "Select * From PRMonthlyPensionPlans Where MP_Primekey="+QuoNo+" Order by QuotID";
		Cursor cur = db.rawQuery(strQry, null);
		int countRows = cur.getCount();
		cell.setColspan(2);
		table.addCell(cell);
		cell.setRowspan(countRows + 1);

		Font fontHeader = FontFactory.getFont("Helvetica-Bold", 9);
		fontHeader.setColor(BaseColor.WHITE);

		cell = new PdfPCell(new Phrase(new Phrase("Client Name", fontHeader)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Medical Test", fontHeader)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		Font fontDate = FontFactory.getFont("Helvetica-Bold", 10);

		if (countRows > 0) {
			long lSum = 0;
			int iAge = 0;
			int iPlanCode = 0;
			long  lCommVal=0;
			int iRisCoV=0;
			double dCommVal=0.0;

			// Sums the commencement values of all plans, adjusted per plan code
			while (cur.moveToNext()) {
				iPlanCode = Integer.parseInt(cur.getString(3));
				iAge = Integer.parseInt(clsFunctions.fnGetClientAge());
				lCommVal = Long.parseLong(cur.getString(7));
				// For flagged rows this keeps the latest column-17 value rather than a sum, and
				// subtracts it for plans 816 and 817.
				if (Integer.parseInt(cur.getString(5))==1) {
					iRisCoV=Integer.parseInt(cur.getString(17));
				}
				// Plans 815, 821 and 822 count at 125% and plan 189 counts as 0 in lSum.
				if ((iPlanCode == 815) | (iPlanCode == 821) | (iPlanCode == 822)) {
					dCommVal=(double)lCommVal;
					lCommVal=(long) (dCommVal*1.25);
				}
				else if((iPlanCode == 816) | (iPlanCode == 817)) {
					lCommVal=lCommVal-iRisCoV;
				}
				else if(iPlanCode == 189) {
					lCommVal=0;
				}

				lSum +=lCommVal;
			}

			String strQuoNo = clsFunctions.fnGetQuoNo();

			// Quotation numbers containing "817" print the client name, others the proposer name.
			// This branch first adds an extra blank cell, which moves the following cells one
			// column along.
			if (strQuoNo.contains("817")) {
				table.addCell(new Phrase("", FontFactory.getFont("Helvetica", 9)));

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName() +
						" (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge()) + "), " + "Total SUC- "+lSum, fontDate)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
			}
			else {
				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetProposerName() +
						" (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge()) + "), " + "Total SUC- "+lSum, fontDate)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
			}

			// Requirement text from the master rules for the client age and the total.
			cell = new PdfPCell(new Phrase(new Phrase(gc.fnMedicalTest4Combinations(dbMaster, iAge, lSum), fontDate)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);	
		}
		cur.close();
		return table;
	}

	/**
	 * Reads characters 8 to 10 as the day and picks the suffix from its last digit only, e.g. "21"
	 * gives "21st", "02" gives "02nd" and "15" gives "15th". A string shorter than 10 characters
	 * throws.
	 */
	private String prcGetDay(String strDate) {
		String strDay="",strTemp="";

		strTemp = strDate.substring(8, 10);

		if (strTemp.substring(1).equals("1")) {
			strDay=strTemp+"st";
		}
		else if (strTemp.substring(1).equals("2")) {
			strDay=strTemp+"nd";
		}
		else if (strTemp.substring(1).equals("3")) {
			strDay=strTemp+"rd";
		}
		else {
			strDay=strTemp+"th";
		}
		return strDay;
	}
	
	/**
	 * Four columns: plan number, month name, day and month, and pension amount, one row per plan
	 * of the quotation in QuotID order, then a total.
	 */
	public PdfPTable createPensionFlowTable() {
		PdfPTable table = new PdfPTable(4);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		Font fontHeaderText = FontFactory.getFont("Helvetica-Bold", 9);
		fontHeaderText.setColor(BaseColor.WHITE);
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setColspan(4);
		// Borderless 260-point spacer, so the rows start below the upper part of the page image.
		cell.setFixedHeight(260);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Sr No", fontHeaderText)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Pension Month", fontHeaderText)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Pension Date", fontHeaderText)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Pension Amount", fontHeaderText)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		Font fontDate = FontFactory.getFont("Helvetica", 10);
		fontDate.setColor(BaseColor.BLACK);
		
		String strSql = "select PensionAmount from PRMonthlyPension where PrimeKey="+iPrimeKey;
		String strPensionAmount = clsFunctions.GETSINGLEStr(db, strSql);

		String strQry = "Select QuotID,CommDate From PRMonthlyPensionPlans Where MP_Primekey="+QuoNo+" Order by QuotID";
		Cursor cur = db.rawQuery(strQry, null);
		long lPensionAmount=0;
		while (cur.moveToNext()) {
			cell = new PdfPCell(new Phrase(new Phrase(""+cur.getString(0), fontDate)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			// The converted date is expected to have the month in characters 3 and 4 and day and
			// month in its first five characters.
			cell = new PdfPCell(new Phrase(new Phrase(prcGetMonth((clsFunctions.ConvertToDate(cur.getString(1)))), fontDate)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(prcGetDate((clsFunctions.ConvertToDate(cur.getString(1)))), fontDate)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			// Each plan shows the same quotation-level amount, so the total is that amount times
			// the number of plans.
			lPensionAmount += Long.parseLong(strPensionAmount);
			
			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(strPensionAmount), fontDate)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
		}
		
		Font fontBottom = FontFactory.getFont("Helvetica", 9);
		fontBottom.setColor(BaseColor.BLACK);
		
		cell = new PdfPCell(new Phrase(new Phrase("", fontBottom)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase("", fontBottom)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase("Total : ", fontBottom)));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(lPensionAmount+""), fontBottom)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		return table;
	}

	/**
	 * Builds an 80%-wide borderless table of five benefit sentences separated by 15-point spacers.
	 * strSUC carries the pension amount and strCommDate the quotation date, whose day appears in
	 * the first sentence; document is used only to place the tick images.
	 */
	public PdfPTable createPensionFlowTable2(final Document document, String strSUC, String strCommDate) {
		PdfPTable table = new PdfPTable(4);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.setWidthPercentage(80);

		Font fontHeaderText = FontFactory.getFont("Helvetica-Bold", 9);
		fontHeaderText.setColor(BaseColor.WHITE);
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setFixedHeight(30);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		Font fontHeader = FontFactory.getFont("Helvetica", 15);
		fontHeader.setColor(BaseColor.BLACK);

		String strText;

		// The day comes from prcGetDay, e.g. characters "07" print as "07th".
		strText = "Get every month fixed pension amount of Rs. "+ clsFunctions.fnIntwithComma(strSUC)+ "/- in your bank on date "+
				prcGetDay(strCommDate) +" of every month.";

		cell = new PdfPCell(new Phrase(new Phrase(strText, fontHeader)));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setFixedHeight(15);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		strText = "You are getting guaranteed tax free amount means no change in amount anyhow, every month.";

		cell = new PdfPCell(new Phrase(new Phrase(strText, fontHeader)));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setFixedHeight(15);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		strText = "This every month pension is for lifetime for you.";

		cell = new PdfPCell(new Phrase(new Phrase(strText, fontHeader)));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setFixedHeight(15);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		strText = "You are getting increasing risk cover for lifetime.";

		cell = new PdfPCell(new Phrase(new Phrase(strText, fontHeader)));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", fontHeaderText)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setFixedHeight(15);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		strText = "This plan can work for 2G or 3G." +Chunk.NEWLINE+ "(ask your advisor for more details)";

		cell = new PdfPCell(new Phrase(new Phrase(strText, fontHeader)));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setColspan(4);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		// The five ticks are added directly to the document at x 43 and y 255, 210, 170, 140 and
		// 110, independent of where the table lands, so they line up with the sentences only while
		// the table keeps its current height and position.
		try{
			////for adding first tik image
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tik);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			Image image = Image.getInstance(stream.toByteArray());
			image.scaleToFit(18f, 18f);
			image.setAbsolutePosition(43f, 255f);
			document.add(image);
			////for adding second tik image
			Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.tik);
			ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
			bitmap2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
			Image image2 = Image.getInstance(stream2.toByteArray());
			image2.scaleToFit(18f, 18f);
			image2.setAbsolutePosition(43f, 210f);
			document.add(image2);
			/////for adding third tik image
			Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.tik);
			ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
			bitmap3.compress(Bitmap.CompressFormat.PNG, 0, stream3);
			Image image3 = Image.getInstance(stream3.toByteArray());
			image3.scaleToFit(18f, 18f);
			image3.setAbsolutePosition(43f, 170f);
			document.add(image3);
			/////for adding fourth tik image
			Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.tik);
			ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
			bitmap4.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			Image image4 = Image.getInstance(stream4.toByteArray());
			image4.scaleToFit(18f, 18f);
			image4.setAbsolutePosition(43f, 140f);
			document.add(image4);
			/////for adding fifth tik image
			Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.tik);
			ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
			bitmap5.compress(Bitmap.CompressFormat.PNG, 0, stream5);
			Image image5 = Image.getInstance(stream5.toByteArray());
			image5.scaleToFit(18f, 18f);
			image5.setAbsolutePosition(43f, 110f);
			document.add(image5);
		}catch (Exception e) {
			// A failure while drawing any tick only prints the trace; the table is still returned.
			e.printStackTrace();
		}
		return table;
	}
	
	/**
	 * First five characters of the converted date, its day and month part.
	 */
	private String prcGetDate(String strDate) {
		return strDate.substring(0,5);
	}

	private String prcGetMonth(String strDate) {
		// Characters 3 and 4 are parsed as the month number: 1 to 12 map to English names and
		// anything else to an empty string, while non-digits throw NumberFormatException.
		if (Integer.parseInt(strDate.substring(3, 5))==1) {
			return "January";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==2) {
			return "February";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==3) {
			return "March";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==4) {
			return "April";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==5) {
			return "May";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==6) {
			return "June";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==7) {
			return "July";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==8) {
			return "August";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==9) {
			return "September";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==10) {
			return "October";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==11) {
			return "November";
		}
		else if (Integer.parseInt(strDate.substring(3, 5))==12) {
			return "December";
		}
		else {
			return "";
		}
	}
	
	/**
	 * Three-column letterhead: four lines from the helper (indexes 0 to 3) in the two left
	 * columns, the logo spanning four rows on the right, spacer rows and a thin separator rule.
	 * isImage true stops the rule short of the logo column; showContacts also draws four small
	 * icons at the top left of the page.
	 */
	public PdfPTable createLetterHead(Document document, boolean showContacts, boolean isImage)
	{
       Font f=null;
	   try {
			// Tahoma from the app assets with Identity-H encoding, embedded. If loading fails the
			// font keeps its earlier value, null for this first line.
			BaseFont base = BaseFont.createFont("assets/fonts/tahoma.ttf", "Identity-H", true);
			f = new Font(base,18, Font.BOLD, BaseColor.BLACK);
		} catch (Exception e) {}
 
	    PdfPTable table = new PdfPTable(3);	    
	    table.setWidthPercentage(100);
	    PdfPCell cell;
	    
	    // Four leading spaces keep the text clear of the icons drawn at x 15.
	    cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 0),f));
		cell.setColspan(2);
		cell.setBorder(Rectangle.NO_BORDER);		
		table.addCell(cell);
    		
		try {
			BaseFont base = BaseFont.createFont("assets/fonts/tahoma.ttf", "Identity-H", true);
			f = new Font(base,18);
		} catch (Exception e) {}
		Image myImg = null; 
		
		BitmapDrawable abmp=(BitmapDrawable)getResources().getDrawable(R.drawable.liclogo);
		Bitmap bmp=abmp.getBitmap();

		   
	  ByteArrayOutputStream stream = new ByteArrayOutputStream();
	  // Quality 100 for the logo; PNG output ignores the quality value either way.
	  bmp.compress(Bitmap.CompressFormat.PNG, 100, stream); 
	    
	  
	   try {
			myImg = Image.getInstance(stream.toByteArray());
		    myImg.scaleToFit(95, 95);
			
			// Rowspan 4 makes the logo cell sit beside the four text lines.
			cell = new PdfPCell(myImg, false);
			cell.setColspan(1);
			cell.setRowspan(4);
			cell.setPaddingBottom(3.0f);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 1),f));
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);		
			table.addCell(cell);			
									
			cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 2),f));			
			cell.setColspan(2);			
			cell.setBorder(Rectangle.NO_BORDER);			
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 3),f));			
			cell.setColspan(2);			
			cell.setBorder(Rectangle.NO_BORDER);			
			table.addCell(cell);						

    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(2);
    		cell.setBorder(Rectangle.NO_BORDER);  
    		cell.setColspan(3);
    		table.addCell(cell);
    		
    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(0.5f);
    		cell.setBorder(Rectangle.NO_BORDER);  
    		cell.setColspan(3);
    		table.addCell(cell);
    		
    		// Without isImage the 0.5-point rule spans all three columns with borders; with it a
    		// bordered two-column cell and a borderless cell leave the logo column unruled.
    		if (!isImage)
    		{
    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(0.5f);
    		cell.setColspan(3);
    		table.addCell(cell);
    		}
    		else
    		{
    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(0.5f);
    		cell.setColspan(2);
    		table.addCell(cell);
    		
    		
    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(0.5f);
    		cell.setBorder(Rectangle.NO_BORDER); 
    		table.addCell(cell);
    		}
    		
    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
    		cell.setFixedHeight(20);
    		cell.setBorder(Rectangle.NO_BORDER);  
    		cell.setColspan(3);
    		table.addCell(cell);
    		
        } catch (Exception ex) {
            ex.printStackTrace();
        }
		
		if (showContacts)
		{
			try {
				 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhname);
				  stream = new ByteArrayOutputStream();
				  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
					myImg = Image.getInstance(stream.toByteArray());		
					myImg.scaleToFit(18, 18);
					// Icon y positions 810, 787, 767 and 743 sit near the top of the 842-point A4
					// page, one beside each letterhead line.
					myImg.setAbsolutePosition(15, 810);
					document.add(myImg);
					
					 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhdes);
					  stream = new ByteArrayOutputStream();
					  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
						myImg = Image.getInstance(stream.toByteArray());		
						myImg.scaleToFit(18, 18);
						myImg.setAbsolutePosition(15, 787);
						document.add(myImg);
						
						 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhcontact);
						  stream = new ByteArrayOutputStream();
						  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
							myImg = Image.getInstance(stream.toByteArray());		
							myImg.scaleToFit(18, 16);
							myImg.setAbsolutePosition(15, 767);
							document.add(myImg);
							
							 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhemail);
							  stream = new ByteArrayOutputStream();
							  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
								myImg = Image.getInstance(stream.toByteArray());		
								myImg.scaleToFit(18, 18);
								myImg.setAbsolutePosition(15, 743);
								document.add(myImg);
				} catch (Exception ex) {
		            ex.printStackTrace();
		        }
		}
 
		
		return table;		
	}

	/**
	 * Same letterhead as the three-argument version with the full-width separator rule, matching
	 * its isImage false layout.
	 */
	public PdfPTable createLetterHead(Document document, boolean showContacts)
	{
	       Font f=null;
		   try {
				BaseFont base = BaseFont.createFont("assets/fonts/tahoma.ttf", "Identity-H", true);
				f = new Font(base,18, Font.BOLD, BaseColor.BLACK);
			} catch (Exception e) {}
	 
		    PdfPTable table = new PdfPTable(3);	    
		    table.setWidthPercentage(100);
		    PdfPCell cell;
		    
		    cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 0),f));
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);		
			table.addCell(cell);
    
			try {
				BaseFont base = BaseFont.createFont("assets/fonts/tahoma.ttf", "Identity-H", true);
				f = new Font(base,18);
			} catch (Exception e) {}
			Image myImg = null; 
			
			BitmapDrawable abmp=(BitmapDrawable)getResources().getDrawable(R.drawable.liclogo);
			Bitmap bmp=abmp.getBitmap();

			   
		  ByteArrayOutputStream stream = new ByteArrayOutputStream();
		  bmp.compress(Bitmap.CompressFormat.PNG, 100, stream); 
		    
		  
		   try {
				myImg = Image.getInstance(stream.toByteArray());
				myImg.scaleToFit(95, 95);
				
				cell = new PdfPCell(myImg, false);
				cell.setColspan(1);
				cell.setRowspan(4);
				cell.setPaddingBottom(3.0f);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 1),f));
				cell.setColspan(2);
				cell.setBorder(Rectangle.NO_BORDER);		
				table.addCell(cell);			
										
				cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 2),f));			
				cell.setColspan(2);			
				cell.setBorder(Rectangle.NO_BORDER);			
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 3),f));			
				cell.setColspan(2);			
				cell.setBorder(Rectangle.NO_BORDER);			
				table.addCell(cell);						

	    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
	    		cell.setFixedHeight(2);
	    		cell.setBorder(Rectangle.NO_BORDER);  
	    		cell.setColspan(3);
	    		table.addCell(cell);
	    		
	    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
	    		cell.setFixedHeight(0.5f);
	    		cell.setBorder(Rectangle.NO_BORDER);  
	    		cell.setColspan(3);
	    		table.addCell(cell);
	    		
	    		
	    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
	    		cell.setFixedHeight(0.5f);
	    		cell.setColspan(3);
	    		table.addCell(cell);
	    		
	    		
	    		cell = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16))));
	    		cell.setFixedHeight(20);
	    		cell.setBorder(Rectangle.NO_BORDER);  
	    		cell.setColspan(3);
	    		table.addCell(cell);
	    		
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
			
			if (showContacts)
			{
				try {
					 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhname);
					  stream = new ByteArrayOutputStream();
					  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
						myImg = Image.getInstance(stream.toByteArray());		
						myImg.scaleToFit(18, 18);
						myImg.setAbsolutePosition(15, 810);
						document.add(myImg);
						
						 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhdes);
						  stream = new ByteArrayOutputStream();
						  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
							myImg = Image.getInstance(stream.toByteArray());		
							myImg.scaleToFit(18, 18);
							myImg.setAbsolutePosition(15, 787);
							document.add(myImg);
							
							 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhcontact);
							  stream = new ByteArrayOutputStream();
							  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
								myImg = Image.getInstance(stream.toByteArray());		
								myImg.scaleToFit(18, 16);
								myImg.setAbsolutePosition(15, 767);
								document.add(myImg);
								
								 bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lhemail);
								  stream = new ByteArrayOutputStream();
								  bmp.compress(Bitmap.CompressFormat.PNG, 0, stream); 						
									myImg = Image.getInstance(stream.toByteArray());		
									myImg.scaleToFit(18, 18);
									myImg.setAbsolutePosition(15, 743);
									document.add(myImg);
					} catch (Exception ex) {
			            ex.printStackTrace();
			        }
			}
	 
			
			return table;				

	}
	
	/**
	 * Draws the summary page by absolute position: five icons at x 60 and matching text blocks at
	 * x 200 for premium, premium paid and tax saved, risk cover, returns and optionally IRR. Any
	 * error is silently dropped, leaving a partial page.
	 */
	public void createPlanSummary(Document document, PdfWriter writer)
	{
	
	   	try {
	  		   
		    Bitmap bmp;
			// Icons come in female and male variants chosen by the cover.
			if (coverpagename.contains("female"))
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpfcalc);
			else
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpmcalc);
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
			Image myImg = Image.getInstance(stream.toByteArray());	
			myImg.scaleToFit(120, 120);
			myImg.setAbsolutePosition(60, 515);
			document.add(myImg);
	
			
			if (coverpagename.contains("female"))
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpfpre);
			else
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpmpre);
			
			stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
			myImg = Image.getInstance(stream.toByteArray());
			myImg.scaleToFit(100, 100);
			myImg.setAbsolutePosition(60, 400);
			document.add(myImg);
	
			if (coverpagename.contains("female"))
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpfrisk);
			else
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpmrisk);
			
			stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
			myImg = Image.getInstance(stream.toByteArray());
			myImg.scaleToFit(100, 100);
			myImg.setAbsolutePosition(60, 270);
			document.add(myImg);
	
			if (coverpagename.contains("female"))
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpfmat);
			else
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpmmat);
	
			stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
			myImg = Image.getInstance(stream.toByteArray());
			myImg.scaleToFit(100, 100);
			myImg.setAbsolutePosition(60, 140);
			document.add(myImg);
	
			if (showIRR==1)
			{
				if (coverpagename.contains("female"))
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpfyeild);
				else
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mpmyeild);
	
				stream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
				myImg = Image.getInstance(stream.toByteArray());
				myImg.scaleToFit(100, 100);
				myImg.setAbsolutePosition(60, 25);
				document.add(myImg);
			}
			
			PdfContentByte contentByte = writer.getDirectContent();
	
			Font fA = FontFactory.getFont("Times-Bold", 40);
			fA.setColor(bColor);
			Phrase p0 = new Phrase(new Phrase("Summary", fA));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p0, 200, 670, 0);
	
			Font f=null;
			f = FontFactory.getFont("Times", 26);
					
			Font fH = FontFactory.getFont("Times-Bold", 26);
			
			contentByte = writer.getDirectContent();
			f.setColor(BaseColor.BLACK);	
			Phrase p=null;
	
			long FYPremium=0, AFYPremium=0;
			// First two non-zero yearly premium totals: first year and the years after it
			Cursor c=db.rawQuery("Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age", null);
			// The year totals cover all scratch rows ordered by age. A zero first total leaves
			// FYPremium at 0, so the next total takes its place: totals 0, 52,000 and 50,000 give
			// 52,000 for the first year and 50,000 after it.
			numRows=c.getCount();											
			if (numRows>0) 
			{
				while (c.moveToNext()) 
				{
					if (FYPremium==0)
						FYPremium=Long.parseLong(c.getString(0));
					else if (AFYPremium==0)
						AFYPremium=Long.parseLong(c.getString(0));
					else
						break;
				}
			}
			c.close();
			
			p=new Phrase(new Phrase("Premium",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 600 , 0);
			p=new Phrase(new Phrase("________________________",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 590 , 0);
			p=new Phrase(new Phrase("for 1st Year Rs. " + clsFunctions.fnIntwithComma("" + FYPremium),f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 560 , 0);
			p=new Phrase(new Phrase("after 1st Year Rs. " + clsFunctions.fnIntwithComma("" + AFYPremium),f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 535 , 0);
			
	
	
	
			// Totals from QryMSettlement with no quotation filter; the helper returns text that is
			// then formatted with commas.
			p=new Phrase(new Phrase("Premium Paid Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")),f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 475 , 0);
	
	
			p=new Phrase(new Phrase("Tax Saved Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")) ,f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 445 , 0);
			p=new Phrase(new Phrase("________________________",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 435 , 0);
			
			p=new Phrase(new Phrase("Net Premium Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")),fH));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 410 , 0);
	
	
			p=new Phrase(new Phrase("Maximum Risk Cover",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 345 , 0);
			p=new Phrase(new Phrase("________________________",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 335, 0);	
	
			// Maximum, not sum, of each cover column.
			p=new Phrase(new Phrase("Natural Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfNormalRiskCover) From QryMSettlement")),f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 305 , 0);
			p=new Phrase(new Phrase("Accidental Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement")),f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 275 , 0);
	
			p=new Phrase(new Phrase("Returns",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 210 , 0);
			p=new Phrase(new Phrase("________________________",f));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 200, 0);	
			// The maturity line sums every returns value over the whole illustration.
			p=new Phrase(new Phrase("Maturity Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),fH));
			ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 170 , 0);
	
			
			if (showIRR==1)
			{
				p=new Phrase(new Phrase("Yeild (IRR)",f));
				ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 100 , 0);
				p=new Phrase(new Phrase("________________________",f));
				ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 90, 0);	
		
				// fnIRR(0) uses gross premiums and fnIRR(1) premiums net of tax saved;
				// String.format uses the default locale for the decimal separator.
				p=new Phrase(new Phrase("without Tax Benefit: " + String.format("%.2f",fnIRR(0)) + "%",f));
				ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 60 , 0);
				p=new Phrase(new Phrase("with Tax Benefit: " + String.format("%.2f",fnIRR(1)) + "%",f));
				ColumnText.showTextAligned(contentByte, Element.ALIGN_LEFT, p, 200, 35 , 0);
			}
	
			stream.close();
	    } catch (Exception ex) {}
	}
	
	@Override
	public void finish() {
		// Plain pass-through; goBack is the path that closes the databases before finishing.
		super.finish();
	}

	/**
	 * Draws the contact page by absolute position: an optional profile photo, eight icons in two
	 * columns at x 35 and 320, text blocks at x 80 and 355 from ContactUsForm, a wrapped about-us
	 * paragraph and a framed notice at the bottom. Any failure silently stops the page part-way.
	 */
	public void createContactUsInfo(Document document,PdfWriter writer)
	{
		try
		{
			ContextWrapper cw = new ContextWrapper(context);
			// The profile photo is read from the app-private "Profile" directory, the same file
			// the cover page uses.
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);       
			File picPath = new File(directory , "photo.png");
			Bitmap bm = BitmapFactory.decodeFile(picPath.getAbsolutePath());
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// If photo.png is absent, decodeFile returns null and the photo is left out.
			if (bm != null) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
			Image image = Image.getInstance(stream.toByteArray());
			image.scaleToFit(100,100);
			image.setAbsolutePosition(230, 730);
			document.add(image);
			}
			stream.close();
			
			
			//Contact icons
			Bitmap bmAdd = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.add);
			ByteArrayOutputStream streamAdd = new ByteArrayOutputStream();
			bmAdd.compress(Bitmap.CompressFormat.PNG, 0, streamAdd);
			Image imageAdd = Image.getInstance(streamAdd.toByteArray());
			imageAdd.scaleToFit(25,25);
			// Icon rows sit at y 440, 345, 295, 245 and 195, beside the text blocks drawn below.
			imageAdd.setAbsolutePosition(35, 440);
			document.add(imageAdd);
			
			Bitmap bmSMS = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.sms);
			ByteArrayOutputStream streamSMS = new ByteArrayOutputStream();
			bmSMS.compress(Bitmap.CompressFormat.PNG, 0, streamSMS);
			Image imageSMS = Image.getInstance(streamSMS.toByteArray());
			imageSMS.scaleToFit(25,50);
			imageSMS.setAbsolutePosition(320, 440);
			document.add(imageSMS);
			
			Bitmap bmPH = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.ph);
			ByteArrayOutputStream streamPH = new ByteArrayOutputStream();
			bmPH.compress(Bitmap.CompressFormat.PNG, 0, streamPH);
			Image imagePH = Image.getInstance(streamPH.toByteArray());
			imagePH.scaleToFit(25,25);
			imagePH.setAbsolutePosition(35, 345);
			document.add(imagePH);
			
			Bitmap bmWA = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.whats);
			ByteArrayOutputStream streamWA = new ByteArrayOutputStream();
			bmWA.compress(Bitmap.CompressFormat.PNG, 0, streamWA);
			Image imageWA = Image.getInstance(streamWA.toByteArray());
			imageWA.scaleToFit(25,25);
			imageWA.setAbsolutePosition(320, 345);
			document.add(imageWA);
			
			Bitmap bmWS = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.web);
			ByteArrayOutputStream streamWS = new ByteArrayOutputStream();
			bmWS.compress(Bitmap.CompressFormat.PNG, 0, streamWS);
			Image imageWS = Image.getInstance(streamWS.toByteArray());
			imageWS.scaleToFit(25,25);
			imageWS.setAbsolutePosition(35, 295);
			document.add(imageWS);
			
			Bitmap bmEmail = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.email);
			ByteArrayOutputStream streamEmail = new ByteArrayOutputStream();
			bmEmail.compress(Bitmap.CompressFormat.PNG, 0, streamEmail);
			Image imageEmail = Image.getInstance(streamEmail.toByteArray());
			imageEmail.scaleToFit(25,25);
			imageEmail.setAbsolutePosition(320, 295);
			document.add(imageEmail);
			
			Bitmap bmFB = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.fb);
			ByteArrayOutputStream streamFB = new ByteArrayOutputStream();
			bmFB.compress(Bitmap.CompressFormat.PNG, 0, streamFB);
			Image imageFB = Image.getInstance(streamFB.toByteArray());
			imageFB.scaleToFit(25,25);
			imageFB.setAbsolutePosition(35, 245);
			document.add(imageFB);
			
			Bitmap bmTW = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.twit);
			ByteArrayOutputStream streamTW = new ByteArrayOutputStream();
			bmTW.compress(Bitmap.CompressFormat.PNG, 0, streamTW);
			Image imageTW = Image.getInstance(streamTW.toByteArray());
			imageTW.scaleToFit(25,25);
			imageTW.setAbsolutePosition(320, 245);
			document.add(imageTW);
			
			Bitmap bmLN = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.lin);
			ByteArrayOutputStream streamLN = new ByteArrayOutputStream();
			bmLN.compress(Bitmap.CompressFormat.PNG, 0, streamLN);
			Image imageLN = Image.getInstance(streamLN.toByteArray());
			imageLN.scaleToFit(25,25);
			imageLN.setAbsolutePosition(35, 195);
			document.add(imageLN);
			
			Bitmap bmBG = BitmapFactory.decodeResource(MonthlyPensionReportOptions.this.getResources(), R.drawable.blog);
			ByteArrayOutputStream streamBG = new ByteArrayOutputStream();
			bmBG.compress(Bitmap.CompressFormat.PNG, 0, streamBG);
			Image imageBG = Image.getInstance(streamBG.toByteArray());
			imageBG.scaleToFit(25,25);
			imageBG.setAbsolutePosition(320, 195);
			document.add(imageBG);
			
			
			
			//Text
			PdfContentByte cb = writer.getDirectContent();			
			Font frText   = FontFactory.getFont(FontFactory.TIMES_BOLD,40);
			frText.setColor(this.bColor);
			Font frTextReg   = FontFactory.getFont(FontFactory.TIMES,16);
			Font frHeadText = FontFactory.getFont(FontFactory.TIMES_BOLD,12);
			PdfContentByte cbAboutUs = writer.getDirectContent();
			frTextReg.setColor(BaseColor.BLACK);
			// With several rows the loop keeps the last row's values; with none, every field stays
			// empty.
			Cursor cursor = db.rawQuery("Select * From ContactUsForm",null);			
			numRows = cursor.getCount();
			String strAboutUs="",strContactAddress="",strWhatsAppNo="",strCallUsAt2="",strCallUsAt1="",strWebSitePage="",strEmail="",strFBPage="",
			strTwitterPage="",strLinkedInPage="",strBlogPage="";
			if(numRows>0)
			{
				while(cursor.moveToNext())
				{
					// Values are taken by column index: 0 about text, 1 to 3 social page names, 6
					// messaging number, 7 web site, 8 email, 9 and 10 phone numbers, 11 address,
					// 12 blog.
					strContactAddress=cursor.getString(11);
					strWebSitePage=cursor.getString(7);
					strEmail=cursor.getString(8);	
					strCallUsAt1=cursor.getString(9);
					strCallUsAt2=cursor.getString(10);
					strFBPage=cursor.getString(1);
					strTwitterPage=cursor.getString(2);
					strLinkedInPage=cursor.getString(3);
					strWhatsAppNo=cursor.getString(6);
					strBlogPage=cursor.getString(12);
					strAboutUs=cursor.getString(0);
				}
			}
			// The first letterhead line names the "About" heading.
			String strAboutUs1 = clsFunctions.fnGetLetterHead(this.db, 0);			
			cursor.close();
			
			
			
			//How To Contact Us//
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("HOW TO CONTACT US",frText)), 75, 660, 0);
			
			//About Us
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("About "+strAboutUs1,frHeadText)), 60, 600, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("________________________",frTextReg)), 60, 590, 0);
			 ColumnText ct = new ColumnText(cbAboutUs);
			 // The about text wraps inside x 60 to 550 between y 10 and 590 with 20-point leading.
			 ct.setSimpleColumn(new Phrase(strAboutUs), 60, 10, 550, 590,20, Element.ALIGN_LEFT);
			 ct.go();
			
			//Contact Address
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Contact Address",frHeadText)), 80, 460, 0);			
			 ColumnText ct1 = new ColumnText(cbAboutUs);
			 // The contact address wraps in a narrower box from x 80 to 300, so it stays clear of
			 // the SMS block at x 355.
			 ct1.setSimpleColumn(new Phrase(strContactAddress), 80, 160, 300, 460,15, Element.ALIGN_LEFT);
			 ct1.go();
			
			 //SMS
			 ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
				        new Phrase(new Phrase("SMS",frHeadText)), 355, 460, 0);
			 ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
				        new Phrase(new Phrase("SMS JPARTNER to "+strWhatsAppNo,frTextReg)), 355, 445, 0);
			 ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
				        new Phrase(new Phrase("We will call you back",frTextReg)), 355, 430, 0);		 
			
			//Phone
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Phone",frHeadText)), 80, 360, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Call us at "+strCallUsAt1+"\n"+strCallUsAt2,frTextReg)), 80, 345, 0);
			
			
			
			//WhatsApp 
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("WhatsApp",frHeadText)), 355, 360, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("WhatsApp us at "+strWhatsAppNo,frTextReg)), 355, 345, 0);
			
			//Web Site Page
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Web Site",frHeadText)), 80, 310, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase(strWebSitePage,frTextReg)), 80, 295, 0);
			
			//Email
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Email" ,frHeadText)), 355, 310, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase(strEmail,frTextReg)), 355, 295, 0);
			
			//Facebook Page
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Facebook Page",frHeadText)), 80, 260, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("www.fb.com/"+strFBPage,frTextReg)), 80, 245, 0);
			
			//Twitter Page
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Twitter Page",frHeadText)), 355, 260, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("www.twitter.com/"+strTwitterPage,frTextReg)), 355, 245, 0);
			
			//Linked In Page
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("LinkedIn Page",frHeadText)), 80, 210, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("www.linkedin.com/"+strLinkedInPage,frTextReg)), 80, 195, 0);
			
			//Blog Page
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase("Blog Page",frHeadText)), 355, 210, 0);
			ColumnText.showTextAligned(cbAboutUs, Element.ALIGN_LEFT, 
			        new Phrase(new Phrase(strBlogPage,frTextReg)), 355, 195, 0);
			
			ColumnText.showTextAligned(cbAboutUs, 5, 
			        new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS",frHeadText)), 113, 130, 0);
			
			String strBewareFakeCalls="IRDA publicly clarify that"+"\n"+"\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums"
					+"\n"+"\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
			ColumnText ctFakeCalls = new ColumnText(cbAboutUs);
			// The notice wraps inside the rounded frame drawn just after it at (45, 20), 500 wide
			// and 125 high.
			ctFakeCalls.setSimpleColumn(new Phrase(strBewareFakeCalls), 60, 10,520, 128,20, Element.ALIGN_LEFT);
			ctFakeCalls.go();
			
			cbAboutUs = writer.getDirectContent();
			cbAboutUs.roundRectangle(45, 20, 500, 125, 10);
			cbAboutUs.stroke();

			
			
			streamBG.close();
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Builds one net cash flow per QryMSettlement row, returns minus premium, gross for type 0 or
	 * net of tax for any other value, and passes the array with its length to computeIRR. E.g.
	 * premium 50,000 and returns 0 give −50,000, and a later row with returns 600,000 and no
	 * premium gives 600,000.
	 */
	private double fnIRR(int intReportType)
	{
		Cursor cursor;
		String strQry="";
		if(intReportType==0)
		{
			strQry="Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement";
		}
		else
		{
			strQry="Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement";	
		}		
		
		cursor=db.rawQuery(strQry, null);
		double dIRR,flows[]; 
		// Sized to the row count, so an empty result gives an empty array and a count of 0; the
		// query has no ORDER BY, so flows follow the query's own row order.
		flows = new double[cursor.getCount()];
		boolean reccordExist;			
		int pos=0;
		reccordExist = cursor.getCount()>0; 
		if(reccordExist)
		{	
			while (cursor.moveToNext()) 
			{
				flows[pos] = Double.parseDouble(cursor.getString(1))-Double.parseDouble(cursor.getString(0));
				pos++;
			}
		}
		 		
		dIRR  = clsFunctions.computeIRR(flows,cursor.getCount());
		
		return dIRR;
		
	}
	
	/**
	 * Byte copy with a 1 KB buffer until read returns −1 at end of file; the target file is
	 * created or overwritten.
	 */
	public void copy(String src, String dst) throws IOException 
	{
	    File sourceLocation= new File(src);

	    File targetLocation= new File(dst);

	    InputStream in = new FileInputStream(sourceLocation);
	    OutputStream out = new FileOutputStream(targetLocation);	    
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
	 * Opens the working database read-write; every insert, delete and update in this class goes
	 * through db.
	 */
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
	
	/**
	 * Read-only handle used for plan rules and lookups.
	 */
	private void connectDbMaster() {
		String myPath = DB_PATH + MASTER_DB;
		try {
			dbMaster = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}		

	/**
	 * Closes both databases and then finishes with a right slide transition; no query in this
	 * class can run on these handles afterwards.
	 */
	private void goBack() {
		db.close();
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		// Back is handled on key release and consumed, so the default back handling does not also
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {

			return super.onKeyUp(keyCode, keyEvent);

		}
	}
	
	/*
	 * Page-event helper that decorates each page: the background from page 3 on,
	 * the cover page text and photo, the page-number template and the disclaimer lines.
	 */
	class TableHeader extends PdfPageEventHelper {
		String header;
		/**
		 * A 30×16 template created when the document opens and filled with the page number minus
		 * one when it closes.
		 */
		PdfTemplate total;

		public void setHeader(String header) {
			this.header = header;
		}

		@Override
		public void onStartPage(PdfWriter writer, Document document) {
			try {
				// Pages 1 and 2 carry their own full-page images, so the background starts at page
				// 3.
				if (writer.getPageNumber() < 3) {

				} else {
					// The background is added at the start of each page, before that page's
					// content.
					InputStream ims = getAssets()
							.open("IMAGES/" + "mpbg.png");
					Bitmap bitmap = BitmapFactory.decodeStream(ims);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
					Image bgimage = Image.getInstance(stream.toByteArray());
					bgimage.setAlignment(Image.ALIGN_RIGHT);
					bgimage.scaleToFit(PageSize.A4.getWidth(),
							PageSize.A4.getHeight());
					bgimage.setAbsolutePosition(0, 0);
					document.add(bgimage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			// Called once by the writer at document.open, which is why setPageEvent must come
			// before open.
			total = writer.getDirectContent().createTemplate(30f, 16);
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {

			PdfContentByte cb = writer.getDirectContent();
			// Cover text over the first image, white on the female cover and black otherwise: the
			// client line centered at x 290, y 140, and the four letterhead lines at x 200 from y
			// 100 down to 25.
			if (writer.getPageNumber() == 1) {

				Chunk c2 = new Chunk("Proposal for");
				Font font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24,
						Font.BOLD);
				if (coverpagename.contains("female"))
					font1.setColor(BaseColor.WHITE);
				else
					font1.setColor(BaseColor.BLACK);

				Chunk c1 = new Chunk("Presentation for- "
						+ clsFunctions.fnGetClientName() + " (Age-"
						+ clsFunctions.fnGetClientAge() + ")");
				Font font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24,
						Font.BOLD);
				if (coverpagename.contains("female"))
					font.setColor(BaseColor.WHITE);
				else
					font.setColor(BaseColor.BLACK);
				c1.setFont(font);
				ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(
						c1), 290, 140, 0);

				Chunk illu = new Chunk(clsFunctions.fnGetLetterHead(db, 0));
				Font font5 = FontFactory.getFont("Arial", 22, Font.BOLD);
				if (coverpagename.contains("female"))
					font5.setColor(BaseColor.WHITE);
				else
					font5.setColor(BaseColor.BLACK);
				illu.setFont(font5);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(illu),
						200, 100, 0);

				Chunk email = new Chunk(clsFunctions.fnGetLetterHead(db, 1));
				Font font4 = FontFactory.getFont("Arial", 20, Font.BOLD);
				if (coverpagename.contains("female"))
					font4.setColor(BaseColor.WHITE);
				else
					font4.setColor(BaseColor.BLACK);
				email.setFont(font4);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
						email), 200, 75, 0);

				Chunk mobile = new Chunk(clsFunctions.fnGetLetterHead(db, 2));
				Font font3 = FontFactory.getFont("Arial", 20, Font.BOLD);
				if (coverpagename.contains("female"))
					font3.setColor(BaseColor.WHITE);
				else
					font3.setColor(BaseColor.BLACK);
				mobile.setFont(font3);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
						mobile), 200, 50, 0);

				Chunk name = new Chunk(clsFunctions.fnGetLetterHead(db, 3));
				Font font2 = FontFactory.getFont("Arial", 20, Font.BOLD);
				if (coverpagename.contains("female"))
					font2.setColor(BaseColor.WHITE);
				else
					font2.setColor(BaseColor.BLACK);
				name.setFont(font2);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
						name), 200, 25, 0);

				// Rounded frame around the letterhead lines, stroked in the same color as the
				// text.
				cb.roundRectangle(30, 7, 535, 125, 10);
				if (coverpagename.contains("female"))
					cb.setColorStroke(new BaseColor(255, 255, 255));
				else
					cb.setColorStroke(new BaseColor(0, 0, 0));
				cb.stroke();

				ContextWrapper cw = new ContextWrapper(context);
				File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
				File path = new File(directory, "photo" + ".png");
				// The profile photo is optional; when present it is squeezed to 100×100 and placed
				// at (90, 20) inside the frame.
				Bitmap bitima = BitmapFactory.decodeFile(path.getAbsolutePath());
				if (bitima != null) {
				Bitmap thumbnail = getResizedBitmap(bitima, 100, 100);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				thumbnail.compress(Bitmap.CompressFormat.PNG, 100, stream);
				try {
					Image img = Image.getInstance(stream.toByteArray());
					img.setAbsolutePosition(90, 20);
					writer.getDirectContent().addImage(img);
				} catch (BadElementException e1) {
					e1.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (DocumentException e) {
					e.printStackTrace();
				}
				}

			}

			// Non-short-circuit '&': the settlement count is queried on every page
			if (writer.getPageNumber() == 4 & clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") > 54) {
				// Two 7-point disclaimer lines at y 18 and 10, drawn only on page 4 and only when
				// the settlement query has more than 54 rows.
				Font blackFont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,
						Font.NORMAL);
				Chunk c1 = new Chunk(
						"Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
				c1.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,
						Font.NORMAL));
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
						c1), 20, 18, 0);

				Chunk c2 = new Chunk(
						"The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
				c2.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,
						Font.NORMAL));
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
						c2), 20, 10, 0);
			}


		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			// Writes getPageNumber() minus one into the template when the document closes.
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(
					String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
		}
	}

}
