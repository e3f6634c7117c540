package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
 * Lists the saved plans of one three-generation quote and builds its PDF report from the options
 * dialog.
 */
public class ThreeGenerationReportOptions extends Activity {
    public static int chk;
    TextView CombiLine;
    private SQLiteDatabase db,dbMaster; // Database Object
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    String DB_NAME = "datafile.sqlite";
    private String MASTER_DB = "mrtabledb.sqlite";
    Databasehelper ds = new Databasehelper(this);
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    int iPrimeKey;
    CocktailListAdapter adaptergrid;
    Button btnReport;
    Spinner cmbOption;
    ProgressDialog progresspdf;
    private String reportname;
    String MinstallmentMode;
    EditText txtreportname;
    EditText txttaxlimit;
    EditText txtsmstagline,txttaxslab;
    int iShowAnnuityOptionsRPT=0;
    int numRows=0;
    int showAgentCopy=0;
    int showMedicalCopy=0;
    int showIRR=0;
    int showContactInfo=0;
    int showLoanSurr=0;
    /**
     * The report thread resets this to "1", then sets it to the quote key before it is parsed.
     */
    String QuoNo = "1";

    String coverpagename="yuvabhartiya.png";
    int MInstallmentNo = 1;
    String Category = "3Generation";
    BaseColor bColor = BaseColor.ORANGE;
    final Context context = this;
    ArrayList<CocktailListViewItems> list =new ArrayList<CocktailListViewItems>();
    long iCashFlow=1;
    long LastAge=0;
    long ProposerAge=0;
    long ChildAge=0;
    long GrandChildAge=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crorepatidetails);
        connectDb();
        connectDbMaster();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 1);
        }
        // An empty VmPolicy replaces any earlier one, so no VM-level violations are detected,
        // including file URIs passed in intents.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // With no "QuoNo" extra the key is 0, and the queries then match whatever rows carry key
        // 0.
        iPrimeKey = getIntent().getIntExtra("QuoNo", 0);
        ListView lsvCrore = (ListView) findViewById(R.id.listMPlan);
        CombiLine=(TextView) findViewById(R.id.lblComboLine);

        Cursor CW;
        // Column 4 joins Term and PremTerm as "Term/PremTerm" for display. Columns 12 and 13 are
        // read by no one here, and the last item is PensionAmount.
        CW = db.rawQuery("Select QuotID,CommDate,Age,Plans_Primekey, Term|| '/' ||PremTerm,PayMode,SumAssured,BasicPrem,RiderTotalPremium,SertaxRateAmt,RiderAllTotal,Maturity,AnnuAmt as Anuity,Term,PensionAmount From PRThreeGeneration,PRThreeGenerationPlans,Persons Where Persons.PrimeKey=PRThreeGeneration.Persons_Primekey And PRThreeGeneration.PrimeKey=PRThreeGenerationPlans.TG_Primekey And PRThreeGeneration.PrimeKey="+iPrimeKey,null);
        CW.moveToFirst();
        // An empty result leaves the list, and so the grid, empty.
        while (CW.isAfterLast() == false) {
            list.add(new CocktailListViewItems(true, CW.getString(0), ds.ConvertToDate(CW.getString(1)), CW.getString(2), CW.getString(3), CW.getString(4), clsFunctions.ConvetChartoMode(CW.getString(5)), CW.getString(6), CW.getString(7), CW.getString(8),
                    CW.getString(9), CW.getString(10), CW.getString(11),CW.getString(14)));
            CW.moveToNext();
        }
        // Plan 189 is left out of the headline premium total.
        String iAll=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRThreeGenerationPlans Where Plans_Primekey!=189 And TG_Primekey="+iPrimeKey);
        CombiLine.setText("Three Generation Suggest \u20b9 " + iAll + " Premium Yearly.");
        adaptergrid = new CocktailListAdapter(this, R.id.listMPlan, list,"3Generation");
        lsvCrore.setAdapter(adaptergrid);

        ImageButton btndino =(ImageButton) findViewById(R.id.btnBackHeading);
        btndino.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0){
                goBack();
            }
          });

        btnReport=(Button)findViewById(R.id.btnShowReport);
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.shineplansreportoptions);
                TextView name=(TextView) dialog.findViewById(R.id.name);
                TextView age=(TextView) dialog.findViewById(R.id.age);
                name.setText(clsFunctions.fnGetClientName());
                age.setText(clsFunctions.fnGetClientAge());
                cmbOption=(Spinner) dialog.findViewById(R.id.cmbcoverpage);
                cmbOption.setSelection(0);
                cmbOption.setVisibility(View.GONE);
                txtsmstagline= (EditText) dialog.findViewById(R.id.txtSMSTagline);
                txtreportname= (EditText) dialog.findViewById(R.id.txtReportName);
                Time ti = new Time();
                ti.setToNow();
                // The pattern is day, month, year, underscore, hour and minute, so report names
                // differ from one minute to the next.
                String dateNtime=ti.format("%d%m%Y_%H%M");
                txtreportname.setText(clsFunctions.fnGetClientName() + "_" + dateNtime);
                txttaxlimit= (EditText) dialog.findViewById(R.id.txtTaxLimit);
                txttaxslab= (EditText) dialog.findViewById(R.id.txtTaxSlab);
                final CheckBox chkAgentCopy = (CheckBox) dialog.findViewById(R.id.chAgentCopy);
                final CheckBox chkMedicalCopy = (CheckBox) dialog.findViewById(R.id.chMedicalCopy);
                final CheckBox chkIRR = (CheckBox) dialog.findViewById(R.id.chIRR);
                final CheckBox chkContactInfo = (CheckBox) dialog.findViewById(R.id.chContactInfo);
                final CheckBox chkLoanSurr = (CheckBox) dialog.findViewById(R.id.chLoanSurr);

        cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
		
                Button btnCancel=(Button)dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                Button btnSubmit=(Button)dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
                btnSubmit.setOnClickListener(new View.OnClickListener() {

                    // Each checkbox is copied into a 0/1 field every time the dialog is submitted.
                    public void onClick(View v)
                    {
                        if (chkAgentCopy.isChecked()) {
                            showAgentCopy = 1;
                        } else {
                            showAgentCopy = 0;
                        }

                        if (chkMedicalCopy.isChecked()) {
                            showMedicalCopy = 1;
                        } else {
                            showMedicalCopy = 0;
                        }

                        if (chkIRR.isChecked()) {
                            showIRR = 1;
                        } else {
                            showIRR = 0;
                        }

                        if (chkContactInfo.isChecked()) {
                            showContactInfo = 1;
                        } else {
                            showContactInfo = 0;
                        }

                        if (chkLoanSurr.isChecked()) {
                            showLoanSurr = 1;
                        } else {
                            showLoanSurr = 0;
                        }

                        // A tag line of three characters or fewer closes the dialog without
                        // generating a report.
                        if (txtsmstagline.getText().toString().length() <= 3)
                        {
                            Toast.makeText(getBaseContext(), "Enter more than 3 Char SMS Tag Line", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                        else
                        {
                            // Empty the report scratch tables so rows from an earlier report do
                            // not mix into this one.
                            db.execSQL("Delete From forrptTempCashFlow");
                            db.execSQL("Delete From forrptMSettlment");
                            // The cover spinner is hidden and set to its first item, so the cover
                            // name is always that item plus ".png".
                            coverpagename=cmbOption.getSelectedItem().toString() + ".png";
                            dialog.dismiss();
                            showreport();
                            // showreport only starts a background thread and returns, so this
                            // update runs while the report is still being built. The thread reads
                            // the tax slab and tax limit straight from the text fields, not from
                            // this table.
                            db.execSQL("Update PRThreeGeneration Set Sec80CLimit=?,TaxRebate=?, ReportName=? Where PrimeKey=" + iPrimeKey,
                                    new Object[]{txttaxlimit.getText().toString(), txttaxslab.getText().toString(), txtreportname.getText().toString()});

                        }
                    }
                });

                dialog.show();
            }
        });
    }

    private void showreport() {
        try {
            progresspdf = ProgressDialog.show(ThreeGenerationReportOptions.this, "Please wait..","Generating report in a moment..", true);
            Cursor CW;
            // This joins Persons on the child key, while the list in onCreate joins on the person
            // key, so the report lists the child's rows.
            String query = "Select QuotID,CommDate,Age,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,BonusRate,FAB,Maturity,AnnuAmt,AnnuOpti,MatuInstYear From PRThreeGeneration,PRThreeGenerationPlans,Persons Where Persons.PrimeKey=PRThreeGeneration.Child_Primekey And PRThreeGeneration.PrimeKey=PRThreeGenerationPlans.TG_Primekey And PRThreeGeneration.PrimeKey=" + iPrimeKey;
            CW = db.rawQuery(query, null);
            // The count also lands in numRows. With no saved plan rows, no thread starts and the
            // dialog closes at once.
            if ((numRows = CW.getCount()) < 1) {
                Toast.makeText(getBaseContext(), "Plan not Saved.", Toast.LENGTH_SHORT).show();
                progresspdf.dismiss();
            }
            else
            {
                new Thread(new Runnable() {
                    public void run() {
                        Double RR1 = 0.0;
                        QuoNo="1";
                        int iQuoID;
                        Date dtCommdate;
                        int iTerm,iPremTerm;
                        long iSumAssured;
                        String iPayMode;
                        long RiderSumForOnlyDeathA;
                        long RiderSumForLifeA;
                        // not reset per plan: keeps the last rider sum found
                        long RiderSumForLifeCCB = 0;
                        long basicPremium;
                        int bonusRate,FAB,iPlanMaster_Primekey;
                        double taxrebate;
                        long maturity;
                        int bonusoption;
                        int annuOption;
                        long AnnuityAmt;
                        try {
                            // getCount does not move the cursor, so the first moveToNext lands on
                            // the first row.
                            while (CW.moveToNext()) {
                                iQuoID = Integer.parseInt(CW.getString(0));
                                dtCommdate = clsFunctions.fnStringtoDateN(CW.getString(1));
                                // the stored age is only validated; the child's age is taken from the date of birth below
                                Integer.parseInt(CW.getString(2));
                                iPlanMaster_Primekey = Integer.parseInt(CW.getString(3));
                                iTerm = Integer.parseInt(CW.getString(4));
                                iPremTerm = Integer.parseInt(CW.getString(5));
                                iPayMode = CW.getString(6);
                                iSumAssured = Long.parseLong(CW.getString(7));
                                basicPremium = Long.parseLong(CW.getString(8));
                                bonusRate = Integer.parseInt(CW.getString(9));
                                FAB = Integer.parseInt(CW.getString(10));
                                maturity = Long.parseLong(CW.getString(11));
                                bonusoption = Integer.parseInt(CW.getString(14));
                                MInstallmentNo=bonusoption;
                                MinstallmentMode="Y";
                                // The child's date of birth is expected as three dash-separated
                                // parts. The first two parts swap places, so A-B-C becomes B/A/C.
                                // Fewer than three parts throws, which ends the loop.
                                String[] words=clsFunctions.fnGetChildDOB().split("-");
                                String mDOB=words[1]+"/"+words[0]+"/"+words[2];
                                Date dob = clsFunctions.fnStringtoDate(mDOB);
                                // This is the child's age at the commencement date, not the stored
                                // age.
                                int iCAge=clsFunctions.findAge(dob,dtCommdate);

                                Cursor cr;
                                // These two rider sums restart at zero for each plan row, so a
                                // plan without those riders passes 0.
                                RiderSumForOnlyDeathA = 0;
                                RiderSumForLifeA = 0;

                                String Riders = "Select * From PRThreeGenerationRiders Where TG_Primekey=" + iPrimeKey+" And QuoID="+iQuoID;
                                cr = db.rawQuery(Riders, null);

                                // Column 2 holds the rider code and column 3 its sum. Codes 1, 2
                                // and 6 are read, and a later row with the same code overwrites an
                                // earlier one.
                                if ((numRows = cr.getCount()) > 0) {
                                    while (cr.moveToNext()) {
                                        if (Integer.parseInt(cr.getString(2)) == 1) {
                                            RiderSumForLifeA = Long.parseLong(cr.getString(3));
                                        }
                                        if (Integer.parseInt(cr.getString(2)) == 2) {
                                            RiderSumForLifeCCB = Long.parseLong(cr.getString(3));
                                        }
                                        if (Integer.parseInt(cr.getString(2)) == 6) {
                                            RiderSumForOnlyDeathA = Long.parseLong(cr.getString(3));
                                        }
                                    }
                                }
                                cr.close();

                                annuOption=Integer.parseInt(CW.getString(13));
                                AnnuityAmt=Long.parseLong(CW.getString(12));
                                // The tax slab is parsed again for each plan. A non-numeric entry
                                // throws and ends the loop.
                                taxrebate = Double.parseDouble(txttaxslab.getText().toString());
                                // A loan counts as available unless the plan's flag contains "F".
                                Boolean isLoanAvail = !clsFunctions.GETSINGLEStr(dbMaster, "Select isLoanAvialable From PlanMaster Where PlanNo='" + iPlanMaster_Primekey + "'").contains("F");
                                // The argument sets the QuoNo field to iPrimeKey before the call
                                // runs. The next line parses that field again, so the two calls
                                // must stay in this order.
                                prcRiskCoverChildTable(Integer.parseInt(QuoNo = "" + iPrimeKey), iQuoID, iCAge, dtCommdate, iPlanMaster_Primekey, iTerm, iPremTerm, iPayMode, iSumAssured,RiderSumForOnlyDeathA, RiderSumForLifeA, basicPremium, 0, RiderSumForLifeCCB, false, false, false,taxrebate, isLoanAvail, 0L, bonusRate, FAB, 0, annuOption, "Y", RR1, AnnuityAmt, 0, 0L,null,"0",true);
                                prcMaturityInInstallments(Integer.parseInt(QuoNo), iQuoID, dtCommdate, iCAge,iPlanMaster_Primekey, iTerm, iPremTerm, iPayMode, iSumAssured, RiderSumForOnlyDeathA, RiderSumForLifeA, basicPremium, maturity, MInstallmentNo);
                            }
                        } catch (final Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        // This runs even after a failure in the loop above.
                        CreateImageandText();

                        reportname=txtreportname.getText().toString();
                        Uri uri = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "3Generation", reportname + ".pdf");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/pdf");

                        // The read grant lets the chosen viewer open the URI returned for the
                        // copied PDF.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent shareIntent = Intent.createChooser(intent, "Open File");
                        ((Activity) context).startActivityForResult(shareIntent, 1);

                        // The progress dialog was shown from the UI thread, so it is dismissed
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progresspdf.dismiss();
                            }
                        });
                    }
                }).start();
            }
        } catch (Exception ex1) {
        }

    }

    /**
     * Writes one forrptSpecialBenefit row per policy year. PayDate is used as the quote ID in the
     * rider and plan queries.
     */
    private void prcSpecialBenfit(int QuoNo, int PayDate, int Age, Date edoc, int PlanNo, int Term, int PremTerm, String PayMode, long SumAssured, long RiderSumForOnlyDeathA, long RiderSumForLifeA, long BasicPremium, int BonusRate, long FAB, boolean csbyRiderOnlyDeathA, boolean csbyRiderLifeA, boolean csbyRiderCCB, double TaxRate, boolean isLoanAvail, long LoanAmount,int iRiskType,int CWPoption,int iSBBonusOption,String SBBonusOptionCWP,double SBBonusRate,double MyRRBrpnewi,int bonusoption,long iNMyFAB,String sMyBonusRate,String sMyBonusYear,boolean SP) {
                try {
                    long riderPremium = clsFunctions.GETSINGLEDbl(db, "Select Sum(RiderTotalPremium) From PRThreeGenerationPlans Where TG_Primekey=" + iPrimeKey + " And QuotID=" + PayDate);
                    double basicPremium = BasicPremium;
                    double annualBasicPremium = clsFunctions.fnAnnualPremium(basicPremium, PayMode);
                    double annualRiderPremium = clsFunctions.fnAnnualPremium(riderPremium, PayMode);
                    double returns = 0.0;
                    // years in which a new loan was offered after the fourth year
                    int loanYears = 0;
                    // Year runs from 0 to Term inclusive, so a term of 20 writes 21 rows.
                    for (int year = 0; year <= Term; year++) {
                        Date dtYearStart = clsFunctions.addYear(edoc, year);
                        Date dtYearEnd = clsFunctions.addYear(edoc, year + 1);
                        double riskType = iRiskType;
                        double loanAmount = LoanAmount;
                        double normalRiskCover = clsFunctions.fnRiskCover1(dbMaster, riskType, year, Age, edoc, PlanNo, Term, PremTerm, PayMode, SumAssured, RiderSumForOnlyDeathA, RiderSumForLifeA, BonusRate, FAB, csbyRiderOnlyDeathA, csbyRiderLifeA, csbyRiderCCB, CWPoption, 0.0, BasicPremium - riderPremium, loanAmount, iNMyFAB, sMyBonusRate, "");
                        clsFunctions.fnFixedBonus(PlanNo, Term, PremTerm, PayMode, SumAssured, BasicPremium, loanAmount, 0.0, riskType, Age, year, bonusoption);
                        clsFunctions.fnGA(dbMaster, Age, PlanNo, SumAssured, year, Term, PremTerm);
                        double surrenderValue = clsFunctions.fnSV(dbMaster, Age, PlanNo, Term, PremTerm, PayMode, SumAssured, RiderSumForOnlyDeathA, RiderSumForLifeA, edoc, dtYearEnd, dtYearStart, annualBasicPremium - annualRiderPremium, annualBasicPremium, loanAmount, (long) iRiskType, iNMyFAB, "I", sMyBonusRate, CWPoption);
                        double loanValue = isLoanAvail ? clsFunctions.fnLoanValue(dbMaster, PlanNo, Term, PremTerm, surrenderValue, "I", Age, edoc, dtYearStart, basicPremium, PayMode, SumAssured) : 0.0;

                        ContentValues values = new ContentValues();
                        values.put("QuoNo", QuoNo);
                        values.put("PlanNo", PlanNo);
                        values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(edoc, year)));
                        int currentAge = Age + year;
                        values.put("Age", currentAge);
                        // the first four years carry premium, tax and loan figures; later years carry the benefit figures
                        if (year < 4) {
                            // Returns is still 0 in these years, because it is only assigned in
                            // the later-year branch.
                            values.put("NormalRiskCover", normalRiskCover);
                            values.put("AccidentalRiskCover", clsFunctions.fnARiskCover(year, Age, PlanNo, Term, PremTerm, PayMode, (long) normalRiskCover, RiderSumForOnlyDeathA, RiderSumForLifeA, SumAssured, BasicPremium));
                            long premiumWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanNo, edoc, BasicPremium + riderPremium, PayMode, year);
                            values.put("AnnualPremium", premiumWithTax);
                            // This reads forrptTempCashFlow, which is emptied before each report,
                            // so the tax saved depends on the cash-flow rows already written for
                            // this age.
                            long premiumPaidAtAge = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + currentAge);
                            double totalAnnualPremium = annualBasicPremium + annualRiderPremium;
                            values.put("TaxSaved", clsFunctions.fnTaxSaved(totalAnnualPremium, PayMode, TaxRate, SumAssured, premiumPaidAtAge, Long.parseLong(txttaxlimit.getText().toString())));
                            // The tax saved is worked out a second time with the same inputs and
                            // subtracted from the taxed premium.
                            values.put("NettPremium", premiumWithTax - clsFunctions.fnTaxSaved(totalAnnualPremium, PayMode, TaxRate, SumAssured, premiumPaidAtAge, Long.parseLong(txttaxlimit.getText().toString())));
                            values.put("Returns", Math.round(returns));
                            values.put("NewLoanAvailable", 0);
                            values.put("TotalLoanAvailable", Math.round(loanValue));
                            values.put("SurrenderValue", 0);
                        } else {
                            returns = clsFunctions.fnReturnsLIC1(dbMaster, riskType, 0L, year, Age, edoc, PlanNo, Term, PremTerm, PayMode, SumAssured, RiderSumForOnlyDeathA, RiderSumForLifeA, CWPoption, FAB, csbyRiderOnlyDeathA, csbyRiderLifeA, csbyRiderCCB, basicPremium, bonusoption, iNMyFAB, sMyBonusRate, sMyBonusYear, loanAmount);
                            // Test the final year before year 4, so a four-year term gets the
                            // maturity row rather than the rider row. With a term under 4, the
                            // last year falls in the branch above and no maturity figures are
                            // written.
                            if (year == Term) {
                                double tenthOfSum = SumAssured * 0.1;
                                double finalReturn = returns + tenthOfSum;
                                values.put("Returns", Math.round(finalReturn));
                                values.put("SurrenderValue", Math.round(finalReturn));
                                if (loanYears > 9) {
                                    values.put("NewLoanAvailable", returns);
                                } else {
                                    // Each 10% year not yet offered as a loan is added to the
                                    // maturity loan. For example, with a sum assured of 500000 and
                                    // a term of 12, years 5 to 11 give 7 loan years, so this is
                                    // 50000 * 3 + returns.
                                    values.put("NewLoanAvailable", tenthOfSum * (10 - loanYears) + returns);
                                }
                            } else if (year == 4) {
                                // Year 4 pays the sum of rider code 2 from PRShinePlansRiders for
                                // this quote. The surrender value adds the only-death rider sum on
                                // top of it.
                                values.put("Returns", clsFunctions.GETSINGLEDbl(db, "Select RiderSum From PRShinePlansRiders Where RiderCode=2 And ShinePlanMaster_Primekey=" + QuoNo + " And ShinePlanDetail_Primekey=" + PayDate));
                                values.put("SurrenderValue", RiderSumForOnlyDeathA + clsFunctions.GETSINGLEDbl(db, "Select RiderSum From PRShinePlansRiders Where RiderCode=2 And ShinePlanMaster_Primekey=" + QuoNo + " And ShinePlanDetail_Primekey=" + PayDate));
                                values.put("NewLoanAvailable", clsFunctions.GETSINGLEDbl(db, "Select RiderSum From PRShinePlansRiders Where RiderCode=2 And ShinePlanMaster_Primekey=" + QuoNo + " And ShinePlanDetail_Primekey=" + PayDate));
                            } else {
                                // Every other year between 5 and Term - 1 pays 10% of the sum
                                // assured. For example, 500000 gives 50000.
                                double tenthOfSum = SumAssured * 0.1;
                                values.put("Returns", Math.round(tenthOfSum));
                                values.put("SurrenderValue", Math.round(tenthOfSum));
                                // A new loan equal to that 10% is offered for at most ten such
                                // years, then 0.
                                if (loanYears < 10) {
                                    values.put("NewLoanAvailable", tenthOfSum);
                                } else {
                                    values.put("NewLoanAvailable", 0);
                                }
                                loanYears++;
                            }
                            // Years after the fourth carry no premium, tax or cover figures.
                            values.put("NormalRiskCover", 0);
                            values.put("AccidentalRiskCover", 0);
                            values.put("AnnualPremium", 0);
                            values.put("TaxSaved", 0);
                            values.put("NettPremium", 0);
                            values.put("TotalLoanAvailable", 0);
                        }
                        db.insert("forrptSpecialBenefit", null, values);
                    }
                } catch (Exception ex1) {
                    Toast.makeText(getBaseContext(), ex1.getMessage(), Toast.LENGTH_LONG).show();
                }
    }
}
