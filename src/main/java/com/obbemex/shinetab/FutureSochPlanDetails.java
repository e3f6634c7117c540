/*
 * Collects the inputs for one insurance plan quote, checks them against limits read from a local
 * read-only SQLite file, and hands them to FutureSochResult. onCreate binds the views and opens
 * the database, then fills the pay-mode, pension-mode and pension-option spinners. It also sets
 * hints and visibility from the PlanMaster row for the plan number in the intent, and then either
 * reloads a saved quote or picks the next free PrimeKey. Listeners on age, date of birth, term,
 * PPT and sum assured keep related fields in step, with updateRatesFor refilling the FAB and bonus
 * fields from rate tables. The Calculate button validates in a fixed order and starts the result
 * screen with the values as intent extras; every query goes through the shared db field.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import lib.gui.dialog.DobErrorListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Quote entry screen whose view references and working state are public fields. onCreate assigns
 * them, so any helper below must only run after onCreate has bound the views and opened db.
 */
public class FutureSochPlanDetails extends Activity  {
    public TextView lblPlanNameAge;
    public TextView lblTerm;
    public EditText txtTRSumAssured;
    public EditText txtSumAssured;
    public EditText txtDABSumAssured;
    public EditText txtADDBSumAssured;
    public EditText txtTerm;
    public EditText txtPPT;
    public EditText txtAge;
    public TextView lblSumAssured;
    public TextView lblPPT;
    /**
     * Bound to the view with id txtBous; holds the bonus rate text, which Calculate parses as a
     * double.
     */
    public EditText tcbBonus;
    public EditText txtFAB;
    public Spinner cmbPayMode;
    public Spinner cmbPensionMode;
    public Spinner cmbPensionOption;
    /**
     * Labels for the pay-mode spinner; Calculate turns the first letter of the chosen label into
     * the pay-mode code.
     */
    public ArrayList<String> payModeItems=new ArrayList<String>();
    public ArrayList<String> pensionModeItems=new ArrayList<String>();
    public LinearLayout Layout_Term;
    public LinearLayout Layout_PPT;
    /**
     * Parallel to annuityOptions: entry i is the AnnuityOption PrimeKey of the label at spinner
     * position i. It stays null until loadAnnuityOptions finds at least one row.
     */
    public int []annuityOptionPrime;
    public ArrayList<String> annuityOptions=new ArrayList<String>();
    public LinearLayout Layout_PensionOption;
    public LinearLayout Layout_PensionMode;
    public EditText txtLoyalty;
    public LinearLayout Layout_DAB;
    public LinearLayout Layout_ADDB;
    public LinearLayout Layout5;
    public LinearLayout Layout6;
    public LinearLayout Layout_TermRider;
    /**
     * Created during field initialisation with this activity as its context, before onCreate runs.
     */
    public Databasehelper binder=new Databasehelper(this);

    /**
     * Opened read-only in onCreate and used by every query here; only the Back key handler closes
     * it.
     */
    public SQLiteDatabase db;
    /**
     * Plan number from the intent extra "PlanNo". It is spliced into SQL as text and parsed with
     * Integer.parseInt in many places, so it must be digits only.
     */
    public String planNo;
    /**
     * Year, Month and Day hold the date shown on the DOB button and given to the date picker;
     * Month is zero-based, as Calendar.MONTH is.
     */
    public int Year;
    public int Month;
    public int Day;
    {
        // constructed but not kept
        new GeneralClass();
    }
    public CommonFunctions calculator=new CommonFunctions();
    public LinearLayout Layout7;
    /**
     * Key of the quote: taken from the QuoNo extra when editing, otherwise one more than the
     * largest PrimeKey in PRFutureSoch.
     */
    public int primeKey=0;
    /**
     * Copy of the entered age, set only when Calculate passes the age check. setTermAndPptHints
     * reads it during onCreate, when it is still "0".
     */
    public String clientAge="0";
    public Button btnDOB;
    public EditText txtClientName;
    /**
     * The adapters are kept as fields because loadExistingQuote looks up a pension option position
     * through dataAdapterPensionOption.
     */
    public ArrayAdapter<String> dataAdapterPensionMode=null;
    public ArrayAdapter<String> dataAdapterPensionOption=null;
    public ArrayAdapter<String> dataAdapterpayMode=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.futuresochplandetails);

        // capture our View elements
        try{
            txtAge=(EditText)findViewById(R.id.txtAge);


            btnDOB = (Button) findViewById(R.id.btnDOB);
            txtClientName=(EditText)findViewById(R.id.txtClientName);

            Layout_Term=(LinearLayout) findViewById(R.id.Layout_Term);
            Layout_PPT=(LinearLayout) findViewById(R.id.Layout_PPT);
            Layout_DAB=(LinearLayout) findViewById(R.id.Layout_DAB);
            Layout_ADDB=(LinearLayout) findViewById(R.id.Layout_ADDB);
            Layout5=(LinearLayout) findViewById(R.id.Layout5);
            Layout6=(LinearLayout) findViewById(R.id.Layout6);
            Layout7=(LinearLayout) findViewById(R.id.Layout7);

            Layout_PensionOption=(LinearLayout) findViewById(R.id.Layout_PensionOption);
            Layout_PensionMode=(LinearLayout) findViewById(R.id.Layout_PensionMode);
            Layout_TermRider=(LinearLayout) findViewById(R.id.Layout_TermRider);
            TextView lblClientAge=(TextView)findViewById(R.id.lblClientAge);

            lblTerm=(TextView)findViewById(R.id.lblTerm);
            lblPPT=(TextView)findViewById(R.id.lblPPT);
            lblSumAssured=(TextView)findViewById(R.id.lblSumAssured);


            txtFAB=(EditText)findViewById(R.id.txtFAB);
            tcbBonus=(EditText)findViewById(R.id.txtBous);
            txtLoyalty=(EditText)findViewById(R.id.txtLoyalty);
            txtTRSumAssured=(EditText)findViewById(R.id.txtTRSumAssured);
            // The same plan number drives every PlanMaster lookup and the plan-specific branches
            // below.
            planNo= getIntent().getStringExtra("PlanNo");
            txtSumAssured=(EditText)findViewById(R.id.txtSumAssured);
            txtDABSumAssured=(EditText)findViewById(R.id.txtDABSumAssured);
            txtADDBSumAssured=(EditText)findViewById(R.id.txtADDBSumAssured);
            txtTerm=(EditText)findViewById(R.id.txtTerm);
            txtPPT=(EditText)findViewById(R.id.txtPPT);
            // Fixed path inside the app's private data directory; the database file must already
            // be present there.
            String pathToOurFile="/data/data/com.obbemex.shinetab/databases/"+ "datafile.sqlite";

            cmbPayMode=(Spinner) findViewById(R.id.cmbPayMode);
            cmbPensionOption=(Spinner) findViewById(R.id.cmbPensionOption);
            cmbPensionMode=(Spinner) findViewById(R.id.cmbPensionMode);
            lblPlanNameAge=(TextView)findViewById(R.id.lblPlanNameAge);

            try
            {
                // Opened read-only because this screen only reads. If opening fails, the exception
                // is only printed and db keeps its earlier value.
                db=SQLiteDatabase. openDatabase(pathToOurFile, null, SQLiteDatabase.OPEN_READONLY);
                System.out.println("db open");
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            lblPlanNameAge.setText("Plan: "+binder.getSingleStr(db,"Select PlanName From PlanMaster Where PlanNo='"+planNo + "'"));
            // contains matches substrings, so any plan number with 916, 917 or 932 in it offers
            // only "Single Premium". The other plans get the four periodic modes.
            if (planNo.contains("916")|planNo.contains("917")|planNo.contains("932")){
                payModeItems.add("Single Premium");
            }else{
                payModeItems.add("Yearly");
                payModeItems.add("Half Yearly");
                // Only the first letter of each label matters later: Y, H, Q and M are the codes
                // passed on and matched in loadExistingQuote.
                payModeItems.add("Quaterly");
                payModeItems.add("Monthly");
            }
            dataAdapterpayMode = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, payModeItems);

            dataAdapterpayMode
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            cmbPayMode.setAdapter(dataAdapterpayMode);
            // Fixed pension-mode order. loadExistingQuote relies on Yearly at position 0 and Half
            // Yearly at position 1.
            pensionModeItems.add("Yearly");
            pensionModeItems.add("Half Yearly");
            pensionModeItems.add("Quaterly");
            pensionModeItems.add("Monthly");
            dataAdapterPensionMode = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, pensionModeItems);
            dataAdapterPensionMode
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbPensionMode.setAdapter(dataAdapterPensionMode);
            // The selection handler only reads the position; nothing here reacts to a change of
            // pension mode.
            cmbPensionMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View view,
                                           int arg2, long arg3) {
                    cmbPensionMode.getSelectedItemPosition();
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            // The date of birth starts as today's date until the user picks one or types an age.
            Calendar c = Calendar.getInstance();
            Year = c.get(Calendar.YEAR);
            Month = c.get(Calendar.MONTH);
            Day = c.get(Calendar.DAY_OF_MONTH);
            updateDobButton();

            // Must run before the pension-option adapter is built, because that adapter wraps the
            // annuityOptions list this call fills.
            loadAnnuityOptions();
            cmbPensionOption.setSelection(5);

            // These three read PlanMaster. setTermAndPptHints may prefill term and PPT for
            // fixed-term plans, and setVisibility may set both to 0 and hide them.
            setTermAndPptHints(planNo);
            setAgeHint(planNo);
            setVisibility(planNo);
            dataAdapterPensionOption = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, annuityOptions);
            dataAdapterPensionOption
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbPensionOption.setAdapter(dataAdapterPensionOption);
            // The sixth entry, position 5, is the default pension option once the adapter is
            // attached.
            cmbPensionOption.setSelection(5);
            // A "Type" extra containing "Edit" reloads the stored quote under QuoNo. Otherwise the
            // new key is the table maximum plus one; for example, a maximum of 41 gives 42.
            if (getIntent().getStringExtra("Type").contains("Edit")){
                primeKey=Integer.parseInt(getIntent().getStringExtra("QuoNo"));
                loadExistingQuote();
            }else{
                primeKey=(int)calculator.GETSINGLEDbl(db,"Select max(PrimeKey) From PRFutureSoch")+1;
            }
            btnDOB.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // removeDialog drops any cached picker, so onCreateDialog builds a fresh one
                    // with the current Year, Month and Day instead of reusing the old date.
                    removeDialog(0);
                    showDialog(0);
                }
            });
            // Focusing the DOB button opens the same picker, so keyboard navigation reaches it as
            // well as a tap.
            btnDOB.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        removeDialog(0);
                        showDialog(0);
                    }
                }
            });
        }catch (Exception e){
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        Button btnBack = (Button) findViewById(R.id.btnBack);

        // register a OnClickListener to handle screen transition
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FutureSochPlanDetails.this.finish();
            }
        });

        Button btnCalculate = (Button) findViewById(R.id.btnCalculate);

        // register a OnClickListener to handle screen transition
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs in stages: age range, client name, presence of term/PPT/SA, plan
                // term rules, SA range and multiple, rider caps, then premium rate availability.
                boolean isvalid = true;
                String p;
                int minAge =0;
                int maxAge=0;
                p = planNo;
                // Reads the plan's age range. If no row is found, minAge and maxAge stay 0, so an
                // age of 30 fails with "Maximum Age should be 0".
                String findAge="SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='"+p+"'" ;
                Cursor k = db.rawQuery(findAge, null);
                if(k.getCount()<1) Toast.makeText(FutureSochPlanDetails.this,"findDetails", Toast.LENGTH_SHORT).show();

                else
                {
                    k.moveToFirst();
                    // MinAge and MaxAge must be integer text, or Integer.parseInt throws here.
                    minAge=Integer.parseInt(k.getString(0));

                    maxAge=Integer.parseInt(k.getString(1));

                }
                // With MinAge 18 and MaxAge 60, "17" gives the minimum message, "61" the maximum
                // message, and "30" passes.
                if (txtAge.getText().length()==0) {
                    isvalid = false;  Toast.makeText(getBaseContext(),"Enter Age", Toast.LENGTH_LONG).show();}
                else if (Integer.parseInt(txtAge.getText().toString())<minAge) {
                    isvalid = false;  Toast.makeText(getBaseContext(),"Minimum Age should be "+minAge, Toast.LENGTH_LONG).show();}

                else
                {
                    if (Integer.parseInt(txtAge.getText().toString())>maxAge) {
                        isvalid = false;
                        Toast.makeText(getBaseContext(),"Maximum Age should be "+maxAge, Toast.LENGTH_LONG).show();}
                    else{isvalid = true;}
                }

                if (isvalid==false) return;

                // Kept for the under-18 rider rule and the premium rate query below.
                clientAge = txtAge.getText().toString();


                String msg = "";
                int minTerm = 0;
                int maxTerm = 0;
                int planNumber = 0;
                int minSA = 0;
                int maxSA = 0;
                int multipleOf = 0;
                // A missing name leaves isvalid false and skips the whole block below, so the
                // later return stops the handler.
                if (txtClientName.getText().length()==0)
                {
                    Toast.makeText(getBaseContext(),"Enter Client Name", Toast.LENGTH_LONG).show();
                    isvalid=false;
                }
                else
                {
                // Second PlanMaster read, for the term range and the sum-assured limits of this
                // plan.
                String s = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf FROM PlanMaster where PlanNo='"
                        + p + "'";
                k = db.rawQuery(s, null);
                if(k.getCount()<1) Toast.makeText(FutureSochPlanDetails.this,"findDetails", Toast.LENGTH_SHORT).show();

                else
                {
                    k.moveToFirst();
                    planNumber=Integer.parseInt(k.getString(0));
                    minTerm=Integer.parseInt(k.getString(1));
                    maxTerm=Integer.parseInt(k.getString(2));
                    minSA=Integer.parseInt(k.getString(3));
                    // A null MaxSA means no upper limit; 999999999 stands in as a ceiling that
                    // still fits in an int.
                    if (k.getString(4)==null){
                        maxSA=999999999;
                    }else{
                        maxSA=Integer.parseInt(k.getString(4));
                    }

                    // MultipleOf is the divisor in the multiple-of check, so a zero value would
                    // throw ArithmeticException there.
                    multipleOf=Integer.parseInt(k.getString(5));
                }

                // Term, PPT and Sum Assured are required, checked in that order, and only the
                // first blank one is reported.
                if(txtTerm.getText().length()==0)
                {
                    Toast.makeText(getBaseContext(),"Enter Term", Toast.LENGTH_LONG).show();
                    isvalid=false;
                }

                else if (txtPPT.getText().length()==0)
                {
                    Toast.makeText(getBaseContext(),"Enter PPT", Toast.LENGTH_LONG).show();
                    isvalid=false;
                }
                else if (txtSumAssured.getText().length()==0)
                {
                    Toast.makeText(getBaseContext(),"Enter Sum Assured", Toast.LENGTH_LONG).show();
                    isvalid=false;
                }
                else
                {

                    // Blank optional amounts are written back as "0" so every later
                    // Integer.parseInt succeeds; the user sees the zeros in the form.
                    if (txtTRSumAssured.getText().length()==0)
                    {
                        txtTRSumAssured.setText("0");


                    }
                    if (txtDABSumAssured.getText().length()==0)
                    {
                        txtDABSumAssured.setText("0");

                    }
                    // Under 18, the DAB amount is forced to 0 whatever was entered.
                    if (Integer.parseInt(clientAge)<18)
                    {
                        txtDABSumAssured.setText("0");

                    }
                    if (txtADDBSumAssured.getText().length()==0)
                    {
                        txtADDBSumAssured.setText("0");
                        txtADDBSumAssured.setText("0");
                    }


                    if (tcbBonus.getText().length()==0)
                    {
                        tcbBonus.setText("0");
                    }
                    if (txtFAB.getText().length()==0)
                    {
                        txtFAB.setText("0");
                    }
                    if (txtLoyalty.getText().length()==0)
                    {
                        txtLoyalty.setText("0");
                    }

                    int term = Integer.parseInt(txtTerm.getText().toString());
                    // Plan 916 has its own rules. The minimum SA depends on the term (9→35000,
                    // 12→50000, 15→70000), PPT must be 1, and the term must be 9, 12 or 15. A term
                    // of 10 with PPT 1 matches no SA rule and reaches the term message.
                    if (planNumber==916){
                        if (term==9 && Integer.parseInt(txtSumAssured.getText().toString())<35000)
                        {
                            msg = "Minimum SA should be "+35000 ;
                            Toast.makeText(getBaseContext(),msg, Toast.LENGTH_LONG).show();   isvalid=false; }
                        else if (Integer.parseInt(txtTerm.getText().toString())==12 && Integer.parseInt(txtSumAssured.getText().toString())<50000)
                        {
                            msg = "Minimum SA should be "+50000 ;
                            Toast.makeText(getBaseContext(),msg, Toast.LENGTH_LONG).show();   isvalid=false; }
                        else if (Integer.parseInt(txtTerm.getText().toString())==15 && Integer.parseInt(txtSumAssured.getText().toString())<70000)
                        {
                            msg = "Minimum SA should be "+70000 ;
                            Toast.makeText(getBaseContext(),msg, Toast.LENGTH_LONG).show();   isvalid=false; }
                        else if (Integer.parseInt(txtPPT.getText().toString())!=1)
                        { msg = "PPT Should be "+1 ;
                            Toast.makeText(getBaseContext(),msg, Toast.LENGTH_LONG).show();   isvalid=false; }
                        else if (Integer.parseInt(txtTerm.getText().toString())!=9 && Integer.parseInt(txtTerm.getText().toString())!=12 && Integer.parseInt(txtTerm.getText().toString())!=15)
                        { msg = "Term Should be 9 or 12 or 15";
                            Toast.makeText(getBaseContext(),msg, Toast.LENGTH_LONG).show();   isvalid=false; }

                    }else {
                        // For other plans only the term range from PlanMaster is checked here; PPT
                        // has no range check.
                        if (Integer.parseInt(txtTerm.getText().toString())<minTerm)
                        {
                            msg = "Minimum Term should be "+ minTerm ;
                            Toast.makeText(getBaseContext(),msg, Toast.LENGTH_LONG).show();   isvalid=false; }

                        else if (Integer.parseInt(txtTerm.getText().toString())>maxTerm)
                        { msg = "Maximum Term should be "+ maxTerm ;
                            Toast.makeText(getBaseContext(),msg, Toast.LENGTH_LONG).show();   isvalid=false; }
                    }
                    // only the first failed check is reported
                    if (isvalid)
                    {
                    // Range first, then divisibility. With minSA 50000 and MultipleOf 5000, 52000
                    // leaves remainder 2000 and is rejected, while 55000 passes.
                    if (Integer.parseInt(txtSumAssured.getText().toString())<minSA)
                    {
                        msg = "Minimum SA should be "+ minSA ;
                        Toast.makeText(getBaseContext(),msg, Toast.LENGTH_LONG).show();   isvalid=false;
                    }

                    else if (Integer.parseInt(txtSumAssured.getText().toString())>maxSA)
                    {
                        msg = "Maximum SA should be "+ maxSA ;
                        Toast.makeText(getBaseContext(),msg, Toast.LENGTH_LONG).show();   isvalid=false; }

                    else
                    {

                        if (Integer.parseInt(txtSumAssured.getText().toString())%multipleOf!=0)
                        {

                            msg = "Sum Assured should be multiple of "+ multipleOf ;
                            Toast.makeText(getBaseContext(),msg, Toast.LENGTH_LONG).show();   isvalid=false; }


                        else
                        {
                            // Rider caps in order: DAB at most 10000000 (not checked for plan
                            // 933), DAB at most SA, AD & DB at most 10000000, AD & DB at most SA,
                            // Term Rider at most 2500000. Going over a fixed cap also clamps the
                            // field to that cap, so pressing Calculate again can pass.
                            if (Integer.parseInt(txtDABSumAssured.getText().toString())>10000000 & planNumber != 933)
                            {
                                Toast.makeText(FutureSochPlanDetails.this,"AB SA should be maximum upto 10000000", Toast.LENGTH_LONG).show();
                                isvalid=false;
                                txtDABSumAssured.setText("10000000");
                            }
                            else if (Integer.parseInt(txtDABSumAssured.getText().toString())>Integer.parseInt(txtSumAssured.getText().toString()))
                            {
                                Toast.makeText(getBaseContext(),"AB SA should be maximum upto "+Integer.parseInt(txtSumAssured.getText().toString()), Toast.LENGTH_LONG).show();
                                isvalid=false;
                            }
                            else if (Integer.parseInt(txtADDBSumAssured.getText().toString())>10000000)
                            {
                                Toast.makeText(FutureSochPlanDetails.this,"AD & DB SA should be maximum upto 10000000", Toast.LENGTH_LONG).show();
                                isvalid=false;
                                txtADDBSumAssured.setText("10000000");
                            }
                            else if (Integer.parseInt(txtADDBSumAssured.getText().toString())>Integer.parseInt(txtSumAssured.getText().toString()))
                            {
                                Toast.makeText(getBaseContext(),"AD & DB SA should be maximum upto "+Integer.parseInt(txtSumAssured.getText().toString()), Toast.LENGTH_LONG).show();
                                isvalid=false;
                            }

                            else if (Integer.parseInt(txtTRSumAssured.getText().toString())>2500000)
                            {
                                Toast.makeText(FutureSochPlanDetails.this,"Term Rider SA should be maximum upto 2500000", Toast.LENGTH_LONG).show();
                                isvalid=false;
                                txtTRSumAssured.setText("2500000");
                            }
                            else
                            {
                                // & evaluates both sides; when both rider amounts are positive the
                                // quote is rejected, so at most one of AB and AD-DB may be used.
                                if ((Integer.parseInt(txtADDBSumAssured.getText().toString()) > 0)& (Integer.parseInt(txtDABSumAssured.getText().toString()) > 0)){
                                    Toast.makeText(getBaseContext(),"Choose only one Rider between AB & AD-DB Riders", Toast.LENGTH_LONG).show();
                                    isvalid=false;
                                }else{
                                    if ( Integer.parseInt(txtTRSumAssured.getText().toString())>Integer.parseInt(txtSumAssured.getText().toString()))
                                    {
                                        Toast toast3 = Toast.makeText(getBaseContext(), "Term Rider SA should be maximum upto "+Integer.parseInt(txtSumAssured.getText().toString()), Toast.LENGTH_LONG);
                                        toast3.show();
                                        isvalid=false;
                                    }else if (((Integer.parseInt(p)==189)|(Integer.parseInt(p)==828))){
                                        // these plans need no premium rate check
                                    }else if ( Double.parseDouble(binder.getSingleStr(db,"SELECT Rate From PremiumRates WHERE Plans_Primekey="+p+" And Term="+Integer.parseInt(txtTerm.getText().toString())+" And PPT="+Integer.parseInt(txtPPT.getText().toString())+" And Age="+Integer.parseInt(clientAge)+""))<=0){
                                        Toast toast3 = Toast.makeText(getBaseContext(), "Please check the Term for the Age you entered.", Toast.LENGTH_LONG);
                                        toast3.show();
                                        isvalid=false;
                                    }
                                    else{
                                        if (planNumber==933){
                                            if (Integer.parseInt(txtADDBSumAssured.getText().toString())>10000000)
                                            {
                                                Toast.makeText(FutureSochPlanDetails.this,"AD & DB SA should be maximum upto 10000000", Toast.LENGTH_LONG).show();
                                                isvalid=false;
                                                txtADDBSumAssured.setText("10000000");
                                            }else if (Integer.parseInt(txtTRSumAssured.getText().toString())>2500000)
                                            {
                                                Toast.makeText(FutureSochPlanDetails.this,"Term Rider SA should be maximum upto 2500000", Toast.LENGTH_LONG).show();
                                                isvalid=false;
                                                txtTRSumAssured.setText("2500000");
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                    }

                }
                }
                if (isvalid==false) return;

                String PayModeForDB="";
                // The pay-mode code is the first letter of the label: Y, H, Q or M, and "Single
                // Premium" gives S, which is stored as P.
                PayModeForDB=cmbPayMode.getSelectedItem().toString().substring(0,1);
                if (PayModeForDB.contains("S")){PayModeForDB = "P";}
                // The bonus is parsed as a double, so a decimal bonus rate in tcbBonus is accepted.
                double Bonus =Double.parseDouble(tcbBonus.getText().toString());
                int FAB = Integer.parseInt(txtFAB.getText().toString());
                int Term = Integer.parseInt(txtTerm.getText().toString());
                int PPT = Integer.parseInt(txtPPT.getText().toString());
                // These are read as long, but each was already parsed with Integer.parseInt above,
                // so they are within int range.
                long SumAssured = Long.parseLong(txtSumAssured.getText().toString());
                long DABSumAssured = Long.parseLong(txtDABSumAssured.getText().toString());
                long ADDBSumAssured = Long.parseLong(txtADDBSumAssured.getText().toString());
                long TRSumAssured = Long.parseLong(txtTRSumAssured.getText().toString());
                int Loyalty = Integer.parseInt(txtLoyalty.getText().toString());

                // Most extras are Strings, but Term and PPT go as ints, so the receiving screen
                // must read each with the matching getter.
                Intent openProposalS = new Intent(FutureSochPlanDetails.this, FutureSochResult.class);
                openProposalS.putExtra("PrimeKey", primeKey+"");
                openProposalS.putExtra("PlanNo", planNo);
                openProposalS.putExtra("ClientName", txtClientName.getText().toString());
                openProposalS.putExtra("Age", txtAge.getText().toString());
                // The proposer age and the DOC are always sent as fixed values from this screen.
                openProposalS.putExtra("ProposerAge", "0");
                openProposalS.putExtra("DOB", btnDOB.getText().toString());
                openProposalS.putExtra("DOC","");
                openProposalS.putExtra("Term", Term);
                openProposalS.putExtra("PPT", PPT);
                openProposalS.putExtra("PayMode", PayModeForDB);
                openProposalS.putExtra("SA", SumAssured+"");
                openProposalS.putExtra("DAB", DABSumAssured+"");
                openProposalS.putExtra("ADBBSA", ADDBSumAssured+"");
                openProposalS.putExtra("TRSA", TRSumAssured+"");
                openProposalS.putExtra("Bonus", Bonus+"");
                openProposalS.putExtra("FAB", FAB+"");
                openProposalS.putExtra("Loyalty", Loyalty+"");
                //Future Soch optional Benefits!!
                if (cmbPensionOption.isShown()){
                    openProposalS.putExtra("pensionoption", annuityOptionPrime[cmbPensionOption.getSelectedItemPosition()]+"");
                }else{
                    openProposalS.putExtra("pensionoption", "0");
                }
                // The pension mode is sent as its label text, not as a letter code.
                if (cmbPensionMode.isShown()){
                    openProposalS.putExtra("pensionmode",cmbPensionMode.getSelectedItem().toString()+"");
                }else{
                    openProposalS.putExtra("pensionmode","");
                }
                // This screen is finished after the result starts, so going back from the result
                // does not return to this form.
                startActivity(openProposalS);
                FutureSochPlanDetails.this.finish();
                FutureSochPlanDetails.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

            }
        });

        // When the term field loses focus, the PPT follows from the plan. 914, 915, 822, 823 and
        // 827 copy the term; 916, 917 and 826 use 1; 820 uses 15 and 821 uses 20; 933 uses term
        // minus 3, so term 15 gives 12. For 818 only the label changes, to offer 1 or the term.
        txtTerm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (
                            (Integer.parseInt(planNo)==914) |
                                    (Integer.parseInt(planNo)==915) |
                                    (Integer.parseInt(planNo)==822) |
                                    (Integer.parseInt(planNo)==823) |
                                    (Integer.parseInt(planNo)==827) |
                                    (Integer.parseInt(planNo)==914) |
                                    (Integer.parseInt(planNo)==915))

                    {
                        lblPPT.setText("PPT("+txtTerm.getText().toString()+")");
                        txtPPT.setText(txtTerm.getText().toString());
                    }else
                    if ((Integer.parseInt(planNo)==916) |(Integer.parseInt(planNo)==917)  |
                            (Integer.parseInt(planNo)==826)

                            ){
                        lblPPT.setText("PPT"+"(1)");
                        txtPPT.setText("1");
                    }else
                    if (Integer.parseInt(planNo)==818 ){
                        lblPPT.setText("PPT"+"(1,"+txtTerm.getText().toString()+")");
                    }else
                    if (Integer.parseInt(planNo)==820 ){
                        lblPPT.setText("PPT"+"(15)");
                        txtPPT.setText("15");
                    }else
                    if (Integer.parseInt(planNo)==821 ){
                        lblPPT.setText("PPT"+"(20)");
                        txtPPT.setText("20");
                    }else
                    if ((Integer.parseInt(planNo)==933)){
                        lblPPT.setText("PPT"+"("+(Integer.parseInt(txtTerm.getText().toString())-3) +")");
                        // An empty term reaches Integer.parseInt here for plan 933 and throws
                        // NumberFormatException.
                        txtPPT.setText(""+(Integer.parseInt(txtTerm.getText().toString())-3));
                    }
                }
            }
        });

        // A PPT of 1 or 0 hides the DAB layout and zeroes both the DAB and AD & DB amounts. Other
        // values leave the layout as it is, and an empty field returns at once.
        txtPPT.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (txtPPT.getText().length()<=0) return;
                    if (Integer.parseInt(txtPPT.getText().toString())==1 || Integer.parseInt(txtPPT.getText().toString())==0)
                    {

                        Layout_DAB.setVisibility(View.GONE);
                        txtDABSumAssured.setText("0");
                        txtADDBSumAssured.setText("0");

                    }
                }
            }
        });

        // Runs on every change to the age text, including changes made by onDateSet and
        // loadExistingQuote.
        txtAge.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                if (txtAge.getText().length()>=1){
                    // For plans containing 932 the term is 25 minus the age, so age 10 gives term
                    // 15.
                    if (planNo.contains("932")){
                        txtTerm.setText(""+(25-Integer.parseInt(txtAge.getText().toString())));
                    }
                    // For plans containing 934 the term is 25 minus the age and the PPT is 20
                    // minus the age, so age 8 gives term 17 and PPT 12.
                    if (planNo.contains("934")){
                        lblTerm.setText("Term ("+(25-Integer.parseInt(txtAge.getText().toString()))+")");
                        lblPPT.setText("PPT ("+(20-Integer.parseInt(txtAge.getText().toString()))+")");
                        txtTerm.setText(""+(25-Integer.parseInt(txtAge.getText().toString())));
                        txtPPT.setText(""+(20-Integer.parseInt(txtAge.getText().toString())));
                    }
                    Calendar c = Calendar.getInstance();

                    int currentYear = c.get(Calendar.YEAR);
                    // Day and Month are zero-padded as in updateDobButton: day 5 becomes "05", and
                    // month index 8 becomes "09".
                    String dayText = Day+"";
                    if (dayText.length()==1) dayText="0"+dayText;

                    String monthText = Month+1+"";
                    if (monthText.length()==1) monthText="0"+monthText;
                    // Until a date has been picked (dobChanged is 0), the DOB button follows the
                    // typed age, with year = current year minus age. After a pick, the chosen date
                    // is kept.
                    if (dobChanged==0) btnDOB.setText(dayText+"-"+monthText+"-"+(currentYear-Integer.parseInt(txtAge.getText().toString())));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // When the sum assured loses focus with SA, term and PPT all filled, the FAB and bonus
        // rates are refreshed. Then, if the plan's IsADDB contains "1" and PPT is not 1, the AD &
        // DB amount copies the SA.
        txtSumAssured.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if ((txtSumAssured.getText().length()==0) |
                            (txtTerm.getText().length()==0) |
                            (txtPPT.getText().length()==0)
                            ){

                    }else{
                        String pl = planNo;
                        String sa = txtSumAssured.getText().toString();
                        String term = txtTerm.getText().toString();
                        String ppt = txtPPT.getText().toString();
                        updateRatesFor(pl, sa, term);
                        if (
                                (binder.getSingleStr(db,"Select IsADDB From PlanMaster Where PlanNo='"+planNo+"'")).contains("1") & !(Integer.parseInt(txtPPT.getText().toString())==1)) {

                            txtADDBSumAssured.setText((txtSumAssured.getText().toString()));
                        }
                        // The age field must hold a number by now; under 18, the DAB and Term
                        // Rider amounts are zeroed.
                        if (Integer.parseInt(txtAge.getText().toString())<18) {
                            txtDABSumAssured.setText("0");
                            txtTRSumAssured.setText("0");
                        }
                    }


                }
            }
        });
        // Same refresh on every keystroke, so FAB and bonus track the SA as it is typed; a blank
        // SA, term or PPT resets both to "0".
        txtSumAssured.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                if ((txtSumAssured.getText().length()==0)|(txtTerm.getText().length()==0)|(txtPPT.getText().length()==0)){
                    tcbBonus.setText("0");
                    txtFAB.setText("0");
                }else{
                    String pl = planNo;
                    String sa = txtSumAssured.getText().toString();
                    String term = txtTerm.getText().toString();
                    String ppt = txtPPT.getText().toString();
                    updateRatesFor(pl, sa, term);
                    if (
                            (binder.getSingleStr(db,"Select isADDB From PlanMaster Where PlanNo='"+planNo+"'")).contains("1") & !(Integer.parseInt(txtPPT.getText().toString())==1)) {
                        txtADDBSumAssured.setText((txtSumAssured.getText().toString()));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){

        // Back is handled on key-up and consumed by returning true: the database is closed before
        // finishing, with a slide-right transition.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            this.db.close();
            this.finish();
            this.overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(int id) {
        // Dialog id 0 is the date-of-birth picker, started from the current Year, Month and Day;
        // any other id yields no dialog.
        switch (id) {
            case 0:
                System.out.println(Year+"="+Month+"="+Day);

                return new DatePickerDialog(this, dobSetListener, Year,Month, Day);
        }
        return null;
    }

    //date picker
    public int dobUpdateResult=0;
    /**
     * Set to 1 on the first picked date, so the age watcher stops rewriting the DOB button.
     */
    public int dobChanged=0;
    /**
     * The picked date is stored first; it is then compared with now, and only a date not after now
     * is turned into an age.
     */
    public final DatePickerDialog.OnDateSetListener dobSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    Year = year;
                    Month = monthOfYear;
                    Day = dayOfMonth;
                    dobChanged=1;
                    Calendar today = Calendar.getInstance();

                    int year1 = today.get(Calendar.YEAR);
                    int month1 = today.get(Calendar.MONTH);
                    int day1 = today.get(Calendar.DAY_OF_MONTH);
                    ///that date
                    Calendar that = Calendar.getInstance();
                    that.set(Year,Month,Day);
                    if (that.after(today)) {
                        DOBErrorAlert();
                        Toast.makeText(FutureSochPlanDetails.this,"Invalid DOB Date",Toast.LENGTH_SHORT).show();
                    } else {
                        // The dates are built as year-month-day strings, with the zero-based month
                        // shifted by one, and handed with the plan number to
                        // calculator.fn2DateBetweenAge.
                        dobUpdateResult = calculator.fn2DateBetweenAge(
                                db, java.sql.Date.valueOf(Year + "-" + (Month + 1) + "-"
                                        + Day), java.sql.Date.valueOf(year1 + "-"
                                        + (month1 + 1) + "-"
                                        + day1),planNo);
                    }

                    // The button is refreshed even when the date was rejected. Setting txtAge then
                    // fires the age watcher, which leaves the button alone because dobChanged is
                    // 1.
                    updateDobButton();


                    txtAge.setText(""+dobUpdateResult);

                }


            };
    /**
     * Shows a one-button alert titled with the DOB error; the OK action is handled by
     * DobErrorListener.
     */
    private void DOBErrorAlert() {

        AlertDialog.Builder adb=new AlertDialog.Builder(FutureSochPlanDetails.this);
        adb.setTitle("For Plan: " + "DOB is wrong");
        adb.setPositiveButton("OK", new DobErrorListener(FutureSochPlanDetails.this));
        adb.show();
    }
    /**
     * Resets FAB and bonus to "0", then fills each from the first matching rate row. sa and term
     * are spliced into the SQL, so they must be numeric text.
     */
    public void updateRatesFor(String pl,String sa,String term){
        String s = "";
        txtFAB.setText("0");
        tcbBonus.setText("0");
        // FAB rows are reached through the plan's FABCode. They match when the SA lies in
        // SAFrom..SATo and the term in PremiumPaidFrom..PremiumPaidTo, and a null upper bound
        // means no limit.
        s = "SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
        s += "  WHERE PlanMaster.PlanNo='" + pl + "' And SAFrom<="+sa+" And (SATo is null Or SATo>="+sa+")";
        s += " And PremiumPaidFrom<='" + term + "' And (PremiumPaidTo>='"+term+"' Or PremiumPaidTo is null)";

        Cursor k = db.rawQuery(s, null);
        if(k.getCount()<1) txtFAB.setText("0");
        else
        {
            k.moveToFirst();

            // Column index 4 of the joined row, which falls within the FABRates.* columns, is
            // taken as the FAB value.
            txtFAB.setText(k.getString(4));

        }
        k.close();
        // Bonus rows are reached through the plan's BonusCode. The SA band may be open-ended
        // through a null ToSA, while the term band needs both bounds.
        s = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
        s += " WHERE PlanNo='" + pl + "' AND FrmSA<=" + sa;
        s += " AND (ToSA>=" + sa + " Or ToSA is null)";
        s += " AND FrmTerm<=" + term + " AND ToTerm>=" + term;

        k = db.rawQuery(s, null);
        if(k.getCount()<1) tcbBonus.setText("0");
        else
        {
            k.moveToFirst();


            tcbBonus.setText(k.getString(0));

        }
        k.close();

    }
    /**
     * The age hint shows the plan's range. If the plan row is missing, only a toast appears, and
     * for plans containing 828 the hint reads "no limit" with the minimum (or "0").
     */
    public void setAgeHint(String g){
        //Age Limit
        String findAge="SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='"+g+"'" ;
        Cursor k = db.rawQuery(findAge, null);
        String minAge="0",maxAge="0";
        if(k.getCount()<1) Toast.makeText(this,"PlanMaster Not Found",Toast.LENGTH_SHORT).show();
        else
        {
            k.moveToFirst();
            minAge=k.getString(0);
            maxAge=k.getString(1);
            txtAge.setHint("Client Age ("+minAge+" to "+maxAge+")");
        }
        if (g.contains("828")){
            txtAge.setHint("Client Age ("+minAge+" to no limit)");
        }
    }
    /**
     * Sets the SA, term and PPT hints from PlanMaster, then applies plan-specific overrides. Plans
     * 820, 821, 826 and 831 also prefill a fixed term and PPT.
     */
    public void setTermAndPptHints(String plan){
        String minTerm = "";
        String maxTerm = "";
        String minSA = "";
        // This local planNo hides the field of the same name and takes the PlanNo column from the
        // row.
        String planNo="";

        String s = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf, VestingAge FROM PlanMaster where PlanNo='"
                + plan + "'";
        Cursor k = db.rawQuery(s, null);

        if(k.getCount()<1) Toast.makeText(this,"findDetails",Toast.LENGTH_SHORT).show();

        else
        {


            k.moveToFirst();
            planNo=k.getString(0);


            minTerm=k.getString(1);


            maxTerm=k.getString(2);

            minSA=k.getString(3);

            // s is reused for the MaxSA text, with a null MaxSA shown as "Unlim.".
            if (k.getString(4)==null){
                s="Unlim.";
            }else{
                s = k.getString(4);
            }
            // The SA hint is set only when MultipleOf is present.
            if (k.getString(5)!=null){
                String x=k.getString(5);
                txtSumAssured.setHint("Sum Assured (" + minSA + " to "+s+") Multiple of "+x);
            }

            txtTerm.setHint("Term (" + minTerm + " to " + maxTerm + ")");
            // The PPT hint uses the term range, since PlanMaster holds no separate PPT limits in
            // this query.
            txtPPT.setHint("PPT (" + minTerm + " to " + maxTerm + ")");



            // For plan 916 the term hint depends on clientAge: above 63 only 9, from 61 to 63 9 or
            // 12, otherwise 9, 12 or 15. In onCreate clientAge is "0", so the last case applies.
            if (Integer.parseInt(planNo)==916){
                if (Integer.parseInt(clientAge)>63){
                    txtTerm.setHint("Term (" + minTerm + " to " + maxTerm + "), but for age "+clientAge+", Term(9)");
                }else if (Integer.parseInt(clientAge)>60){
                    txtTerm.setHint("Term (" + minTerm + " to " + maxTerm + "), but for age "+clientAge+", Term(9 or 12)");
                }else{
                    txtTerm.setHint("Term (" + 9 + " or " + 12 + " or " + 15 + ")");
                }
                txtPPT.setHint("PPT (" +  1 + ")");


            }

            if (Integer.parseInt(planNo)==818){
                txtPPT.setHint("PPT (" +  1 + " or " + maxTerm + ")");

            }
            if (Integer.parseInt(planNo)==820){
                txtTerm.setHint("20");
                txtTerm.setText("20");
                txtPPT.setHint("15");
                txtPPT.setText("15");
            }
            if (Integer.parseInt(planNo)==821){
                txtTerm.setHint("25");
                txtTerm.setText("25");
                txtPPT.setHint("20");
                txtPPT.setText("20");
            }
            if ((Integer.parseInt(planNo)==826) | (Integer.parseInt(planNo)==831)){
                txtTerm.setHint("12");
                txtTerm.setText("12");
                txtPPT.setHint("1");
                txtPPT.setText("1");
            }
            if (Integer.parseInt(planNo)==830){
                txtTerm.setHint("Term(12 or 16 or 21)");
                txtPPT.setHint("PPT(8 or 9)");
            }





        }

    }
    /**
     * Reads the annuity options of plan key 189 whatever plan is open, in PrimeKey order, into two
     * parallel lists. Rows (3,"A") and (7,"B") give labels ["A","B"] and keys [3,7], so picking
     * position 1 sends "7".
     */
    public final void loadAnnuityOptions() {
        String Sql="SELECT PrimeKey,AnnuityOption FROM AnnuityOption Where Plans_PrimeKey="+189+" Order By PrimeKey";
        Cursor k = db.rawQuery(Sql, null);
        int records=k.getCount(),recordNo=0;
        if(records<1) {
            Toast.makeText(this,"Annuity Not Found",Toast.LENGTH_SHORT).show();

            pensionModeItems.clear();
        }
        else
        {
            annuityOptions.clear();


            k.moveToFirst();
            annuityOptionPrime=new int[records];
            recordNo=0;
            // recordNo rises in step with i, so both lists get the same number of entries, one per
            // cursor row.
            for (int i=0;i<records;i++) {
                annuityOptionPrime[recordNo]=Integer.parseInt(k.getString(0));
                annuityOptions.add(k.getString(1));
                recordNo=recordNo+1;
                k.moveToNext();
            }
        }

    }
    /**
     * Refills the form from the saved PRFutureSoch row, reading columns by position. Adding or
     * reordering table columns would shift every index used here.
     */
    public void loadExistingQuote() {

        String S="";

        S = "Select * from PRFutureSoch Where PrimeKey=" + primeKey+"";
        Cursor k = db.rawQuery(S, null);

        int records=k.getCount();

        k.moveToFirst();
        if(records<1) {
            return;
        }


        txtClientName.setText(k.getString(39));
        // Setting the age fires the age watcher. With dobChanged still 0 it rewrites the DOB
        // button, and the next line then overwrites that with the stored date.
        txtAge.setText(k.getString(40));

        btnDOB.setText(binder.ConvertToDate(k.getString(41)));
        txtTerm.setText(k.getString(4));
        txtPPT.setText(k.getString(5));
        // The stored pay mode is matched on its first letter: Y→0, H→1, Q→2, M→3, anything else→0.
        // A stored P therefore selects position 0, which is "Single Premium" when that is the only
        // item.
        if (k.getString(6).subSequence(0, 1).toString()
                .contains("Y")) {
            cmbPayMode.setSelection(0);
        } else if (k.getString(6).subSequence(0,
                1).toString().contains("H")) {
            cmbPayMode.setSelection(1);
        } else if (k.getString(6).subSequence(0,
                1).toString().contains("Q")) {
            cmbPayMode.setSelection(2);
        } else if (k.getString(6).subSequence(0,
                1).toString().contains("M")) {
            cmbPayMode.setSelection(3);
        } else {
            cmbPayMode.setSelection(0);
        }
        // Setting the SA fires its watcher, which reruns updateRatesFor. Because bonus and FAB are
        // set after this, the saved values replace the freshly looked-up ones.
        txtSumAssured.setText(k.getString(7));
        // Only Y and H are mapped for the pension mode; any other letter selects position 0.
        if (k.getString(25).subSequence(0, 1).toString()
                .contains("Y")) {
            cmbPensionMode.setSelection(0);
        } else if (k.getString(25).subSequence(0,
                1).toString().contains("H")) {
            cmbPensionMode.setSelection(1);
        } else {
            cmbPensionMode.setSelection(0);
        }
        // Column 24 holds an AnnuityOption PrimeKey. Its label is looked up and its position found
        // in the adapter, and ArrayAdapter.getPosition returns -1 for a label not in the list.
        cmbPensionOption.setSelection(dataAdapterPensionOption.getPosition(calculator.GETSINGLEStr(db,"Select AnnuityOption From AnnuityOption Where PrimeKey="+k.getString(24))));
        tcbBonus.setText(k.getString(34));
        txtFAB.setText(k.getString(35));

        S = "SELECT * FROM PRFutureSochRiders Where FS_PrimeKey=" + primeKey;
        Cursor cRiders = db.rawQuery(S, null);
        cRiders.moveToFirst();
        // Each rider row is sorted by column 2, tested for "1" before "2": DAB takes the amount in
        // column 3, and the Term Rider takes it on "2".
        while (!(cRiders.isAfterLast())) {
            if (cRiders.getString(2).contains("1")) {
                txtDABSumAssured.setText(cRiders.getString(3));
            } else if (cRiders.getString(2).contains("2")) {
                txtTRSumAssured.setText(cRiders.getString(3));
            }
            cRiders.moveToNext();
        }
        cRiders.close();

    }
    /**
     * Hides sections by the plan's PlanMaster flags: AccDthBenefit or IsADDB containing "0",
     * loyalty or term rider flagged "F", and a null BonusCode or FABCode. The pension sections are
     * made visible when the row is found.
     */
    public final void setVisibility(String Plan) {
        String s = "";
        s = "SELECT AccDthBenefit, haveLoyalty,BonusCode,FABCode,TermRider,CriticalIllness,IsADDB FROM PlanMaster where PlanNo='" + Plan + "'";
        Cursor k = db.rawQuery(s, null);

        if (k.getCount() < 1) {
            Toast.makeText(this,"setVisibility Function",Toast.LENGTH_SHORT).show();
        } else {

            k.moveToFirst();
            String ADB=k.getString(0);
            String haveLoyalty=k.getString(1);
            String haveBonus=k.getString(2);
            String 	haveFAB=k.getString(3);
            String termRider=k.getString(4);
            String isADDB=k.getString(6);

            if(ADB.contains("0"))Layout_DAB.setVisibility(View.GONE);
            if(isADDB.contains("0"))Layout_ADDB.setVisibility(View.GONE);

            if(haveLoyalty.contains("F"))Layout7.setVisibility(View.GONE);
            if(haveBonus==null)Layout5.setVisibility(View.GONE);
            if(haveFAB==null)Layout6.setVisibility(View.GONE);
            if(termRider.contains("F"))Layout_TermRider.setVisibility(View.GONE);
            Layout_PensionOption.setVisibility(View.VISIBLE);
            Layout_PensionMode.setVisibility(View.VISIBLE);

            // Plans 189 and 828 get term and PPT set to "0" with their inputs hidden; Calculate
            // skips the premium rate check for these two.
            if (Integer.parseInt(Plan)==189){
                txtTerm.setText("0");
                txtPPT.setText("0");
                Layout_Term.setVisibility(View.GONE);
                Layout_PPT.setVisibility(View.GONE);
            }
            if (Integer.parseInt(Plan)==828){
                txtTerm.setText("0");
                txtPPT.setText("0");
                Layout_Term.setVisibility(View.GONE);
                Layout_PPT.setVisibility(View.GONE);

                lblSumAssured.setText("Purchase Price: (Min. 63,960 /- & Max. 6,39,610 /-)");
            }
        }
        // Tested against the planNo field rather than the Plan argument; onCreate passes the same
        // value.
        if (Integer.parseInt(planNo)==189){
            lblSumAssured.setText("NCO");
        }
    }
    /**
     * Writes the DOB as dd-mm-yyyy followed by a space, padding single digits and shifting the
     * zero-based month. Day 7 becomes "07" and month index 0 becomes "01", and the button text
     * goes out as the DOB extra.
     */
    public final void updateDobButton() {
        String dayText = Day+"";
        if (dayText.length()==1){dayText="0"+dayText;}
        String monthText = Month+1+"";
        if (monthText.length()==1){monthText="0"+monthText;}
        btnDOB.setText(dayText+"-"+monthText+"-"+Year
                +" ");
    }
}
