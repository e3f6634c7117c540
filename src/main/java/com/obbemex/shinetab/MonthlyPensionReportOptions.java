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

/**
 * Lists the plan lines saved for one monthly pension quotation, given by the "QuoNo" extra, and
 * builds a PDF report from them using the options chosen in a dialog.
 */
public class MonthlyPensionReportOptions extends Activity {
	//Global Declarations
	private SQLiteDatabase db,dbMaster;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/", DB_NAME = "datafile.sqlite";
	private String MASTER_DB = "mrtabledb.sqlite",reportname;
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	
	//Class Variable Declaration
	 Button btnReport;
	 Spinner cmbOption;
	 EditText txtsmstagline,txtreportname,txttaxlimit,txttaxslab;
	 int iPrimeKey;
	 int iShowAnnuityOptionsRPT =0;
	 int numRows = 0,showAgentCopy=0,showMedicalCopy=0,showIRR=0,showContactInfo=0,showLoanSurr=0;
	 ProgressDialog progresspdf;
	 String QuoNo="1",coverpagename ="mpgents1.png";
	 int chk=0; 
	 int MInstallmentNo = 1;
	 String MinstallmentMode;
	 BaseColor bColor = BaseColor.ORANGE;
	 final Context context = this;
	TextView CombiLine;
	CocktailListAdapter adaptergrid;
	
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
		// A builder with no detections set, once installed, turns off all VM-level StrictMode
		// checks for the process.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		// Defaults to 0 when the launching intent has no "QuoNo" extra.
		iPrimeKey = this.getIntent().getIntExtra("QuoNo",0);
		ListView lvMaturityPlan =(ListView)findViewById(R.id.listMPlan);
		CombiLine=(TextView)findViewById(R.id.lblComboLine);
		// Age is whole years from days / 365, truncated by the cast, so 13,470 days gives 36.9 and
		// shows as 36. Column 4 joins the terms as text, e.g. "20/15".
		String qry = "Select QuotID,CommDate,Cast((JulianDay(CommDate) - JulianDay(R_DOB))/365 As Integer) as Age,Plans_Primekey, Term|| '/' ||PremTerm,PayMode,SumAssured,BasicPrem,"
				+ "RiderTotalPremium,SertaxRateAmt,RiderAllTotal,Maturity,AnnuAmt as Anuity,Term,PensionAmount From PRMonthlyPension,PRMonthlyPensionPlans,Persons "
				+ "Where Persons.PrimeKey=PRMonthlyPension.Persons_Primekey And PRMonthlyPension.PrimeKey=PRMonthlyPensionPlans.MP_Primekey And PRMonthlyPension.PrimeKey="+iPrimeKey;
		Cursor cur = db.rawQuery(qry, null);
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			// Only columns 0 to 11 and 14 (PensionAmount) go to the row item; columns 12 and 13
			// are read by this query but not shown.
			list.add(new CocktailListViewItems(true,cur.getString(0),ds.ConvertToDate(cur.getString(1)),cur.getString(2),cur.getString(3),cur.getString(4),
					clsFunctions.ConvetChartoMode(cur.getString(5)),cur.getString(6),cur.getString(7),cur.getString(8),cur.getString(9),
					cur.getString(10),cur.getString(11),cur.getString(14)));
			cur.moveToNext();
		}
		// Plan 189 is left out of this premium total, so the line can differ from the sum of the
		// listed rows.
		String qrylblCombo = "Select Sum(RiderAllTotal) From PRMonthlyPensionPlans Where Plans_Primekey!=189 And MP_Primekey="+iPrimeKey;
		String CombiSum = clsFunctions.GETSINGLEStr(db, qrylblCombo);
		CombiLine.setText("Monthly Pension Suggest ₹ "+CombiSum+" Premium Yearly.");
		adaptergrid = new CocktailListAdapter(this,R.id.listMPlan, list,"MonthlyPension");
		lvMaturityPlan.setAdapter(adaptergrid);
		ImageButton ibtnGoBack = (ImageButton)findViewById(R.id.btnBackHeading);
		 ibtnGoBack.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {				
					goBack();
				}
			});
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
	    			cmbOption.setSelection(0);
	    			ArrayList<String> categories = new ArrayList<String>();
	    			categories.clear();
	    			categories.add("Select Coverpage");
	    			categories.add("Pension for male");
	    			categories.add("Pension for female");
		    		
	    				
	    			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
	    					android.R.layout.simple_spinner_item, categories);
	    			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    			
	    						
	    			cmbOption.setAdapter(dataAdapter);
	    			
	    			txtsmstagline =(EditText)dialog.findViewById(R.id.txtSMSTagline);
	    			txtreportname =(EditText)dialog.findViewById(R.id.txtReportName);
	    			Time today = new Time();
	                today.setToNow();
	                String currentDateTimeString = today.format("%d%m%Y_%H%M");
	                txtreportname.setText(clsFunctions.fnGetClientName()+"_"+currentDateTimeString);
	    			txttaxlimit =(EditText)dialog.findViewById(R.id.txtTaxLimit);
	    			txttaxslab =(EditText)dialog.findViewById(R.id.txtTaxSlab);
	    			CheckBox chkAgentCopy =(CheckBox)dialog.findViewById(R.id.chAgentCopy);
	    			CheckBox chkMedicalCopy =(CheckBox)dialog.findViewById(R.id.chMedicalCopy);
	    			CheckBox chkIRR =(CheckBox)dialog.findViewById(R.id.chIRR);
	    			CheckBox chkContactInfo =(CheckBox)dialog.findViewById(R.id.chContactInfo);
	    			CheckBox chkLoanSurr =(CheckBox)dialog.findViewById(R.id.chLoanSurr);
	    			Button btnSubmit = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
	    			btnSubmit.setOnClickListener(new OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					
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
	    					// The tag line needs at least 4 characters. A shorter one also closes
	    					// the dialog, so the options must be entered again.
	    					if(txtsmstagline.getText().toString().length()<=3)
	    					{
	    						Toast.makeText(getBaseContext(), "Enter more than 3 Char SMS Tag Line", Toast.LENGTH_LONG).show();
	    						dialog.dismiss();
	    					}
	    					else if(cmbOption.getSelectedItem().toString().contains("Coverpage")){
		    					 Toast.makeText(getBaseContext(),"Select Coverpage",Toast.LENGTH_LONG).show();
		    					}
	    					else{	    						
	    						
	    						
	    						// The temporary report tables are emptied before generation
	    						// starts, so rows from an earlier report are not carried into this
	    						// one.
	    						db.execSQL("Delete From forrptTempCashFlow");
			    				db.execSQL("Delete From forrptMSettlment");
			    				// The file name is the spinner label itself, e.g. "Pension for
			    				// male.png".
			    				coverpagename =cmbOption.getSelectedItem().toString() +".png";
								dialog.dismiss();
			    				showreport();
			    				// showreport() returns once its worker thread has started, so this
			    				// update can run while the report is still being built.
			    				db.execSQL("Update PRMonthlyPension Set "
			    						+ "Sec80CLimit=?,TaxRebate=?, ReportName=? "
			    								+ "Where PrimeKey="+iPrimeKey,
			    						new Object[] { txttaxlimit.getText().toString(), txttaxslab.getText().toString(), txtreportname.getText().toString() });
							}
	    				}
	    			});
									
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
	 * A field initializer, so the list exists before onCreate fills it, even though it is declared
	 * below.
	 */
	ArrayList<CocktailListViewItems> list= new ArrayList<CocktailListViewItems>();
	
	
	private void showreport() {
		try {
			// The progress dialog is shown before the query; both the no-rows branch and the
			// worker thread dismiss it.
			progresspdf = ProgressDialog.show(MonthlyPensionReportOptions.this, "Please wait..", "Generating report in a moment..", true);			
			
			String GetDetails ="Select QuotID,CommDate,Age,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,BonusRate,FAB,Maturity,AnnuAmt,AnnuOpti,MatuInstYear "
					+ "From PRMonthlyPension,PRMonthlyPensionPlans,Persons "
				    + "Where Persons.PrimeKey=PRMonthlyPension.Persons_Primekey And PRMonthlyPension.PrimeKey=PRMonthlyPensionPlans.MP_Primekey And PRMonthlyPension.PrimeKey="+iPrimeKey;
			
	    	Cursor cur = db.rawQuery(GetDetails, null);
	    	// numRows is shared with the rider count below, which overwrites it for each plan row.
	    	numRows=cur.getCount();	
			
	    	if(numRows<1){
				Toast.makeText(getBaseContext(),"Plan not Saved.",Toast.LENGTH_SHORT).show();
				progresspdf.dismiss();
			}else{
			
			Thread t = new Thread(new Runnable() {
				public void run() {
					Double dSurrender= 0.0;
					long ReducingTerm = 0,TopUPBasicPrem=0,RPWBPrem = 0;
					Boolean RiderAdded=false,rider4=false,SurrenderVal=false;
					QuoNo = "1";
					int TopUpTerm=0;
					
				    try {	
				    	// A new cursor sits before the first row, so moveToNext() visits every
				    	// plan row, including the first.
				    	while (cur.moveToNext()) {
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
			    			MinstallmentMode="Y";
			    			
			    			// The client DOB is split on "-" and its first two parts are swapped,
			    			// e.g. "05-12-1980" becomes "12/05/1980".
			    			String dobDBsplit[] = clsFunctions.fnGetClientDOB().split("-");
			    		    String dobDB= (dobDBsplit[1])+"/"+(dobDBsplit[0])+"/"+(dobDBsplit[2]);
			    			Date dObDate = clsFunctions.fnStringtoDate(dobDB);							
						  	int ageAtEntry = clsFunctions.findAge(dObDate, ComDate);
						  	long RiderAmnt =0,RiderAmnt6=0;
						  	
						  	String qryRider = "Select * From PRMonthlyPensionRiders Where MP_Primekey="+iPrimeKey+" And QuoID="+QuotID;
							Cursor curRider = db.rawQuery(qryRider, null);	
							numRows=curRider.getCount();
							
							if(numRows>0){
								 while(curRider.moveToNext()){
									 // Rider code 1 fills RiderAmnt, 2 fills RPWBPrem and 6 fills
									 // RiderAmnt6. A later row with the same code overwrites an
									 // earlier one. RPWBPrem is declared outside the plan loop, so
									 // it keeps an earlier plan's value when a plan has no code-2
									 // rider.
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
							int AnnuityOptions  = Integer.parseInt(cur.getString(13));
							long Annuity = Long.parseLong(cur.getString(12));
							// A blank or non-numeric tax slab throws here, so the catch below
							// stops processing the remaining plan rows.
							Double TaxRebate= Double.parseDouble(txttaxslab.getText().toString());
							// A loan is treated as available unless the master flag contains "F".
							Boolean isLoanAvble= !clsFunctions.GETSINGLEStr(dbMaster, "Select isLoanAvialable From PlanMaster Where PlanNo='" + MPPlanno + "'").contains("F");
							
							// QuoNo is set to the quotation key inside this argument, and
							// prcMaturityInInstallments reads it again on the next call.
							prcRiskCoverChildTable(Integer.parseInt(QuoNo = ""+iPrimeKey),QuotID,ageAtEntry,ComDate,MPPlanno,Term,PremTerm,PayMode,SumAssured,
									RiderAmnt6,RiderAmnt,BasicPrem,0,RPWBPrem,RiderAdded,rider4,SurrenderVal,TaxRebate,isLoanAvble,ReducingTerm,BonusRate,CPFAB,0,
									AnnuityOptions,"Y",dSurrender,Annuity,TopUpTerm,TopUPBasicPrem,null,"0",true);
							prcMaturityInInstallments(Integer.parseInt(QuoNo),QuotID,ComDate,ageAtEntry,MPPlanno,Term,PremTerm,PayMode,SumAssured,
                                    RiderAmnt6,RiderAmnt,BasicPrem,Maturity,MInstallmentNo);
							
							}
				    } catch (Exception e) {
				    	// After an error is shown, the PDF is still created and opened from
				    	// whatever was written before the failure.
				    	final String error = e.toString();
				    	// Toasts must be shown from the UI thread
				    	runOnUiThread(new Runnable() {
				    		@Override
				    		public void run() {
				    			Toast.makeText(getBaseContext(),error,Toast.LENGTH_LONG).show();
				    		}
				    	});
					}	
				    
				    CreateImageandText();
			        reportname = txtreportname.getText().toString();
			        
			        Uri mUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "MonthlyPension", reportname + ".pdf");
					Intent viewProductIntent = new Intent(Intent.ACTION_VIEW);
					viewProductIntent.setDataAndType(mUri, "application/pdf");
					// The read grant lets the chosen viewer open the PDF behind this URI.
					viewProductIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Intent intent = Intent.createChooser(viewProductIntent, "Open File");
					((Activity) context).startActivityForResult(intent, 1);	      
					
					// ProgressDialog belongs to the UI thread, so it is dismissed there.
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

}
