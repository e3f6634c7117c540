package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Screen for entering one plan quotation. It reads the "PlanNo", "Type", "QuoNo" and "Action"
 * intent extras, and most of its behaviour is chosen by the plan number in Planid.
 */
public class SpecialLabhAddPlan extends Activity {
    private SQLiteDatabase db,dbMaster;
    ArrayAdapter<String> adapter,adapter1,adapterMode,adapterSB,adapterPPT,adapterMI;
    ArrayList<String> arrayList = new ArrayList<String>();
    ArrayList<String> arrayList1 = new ArrayList<String>();
    ArrayList<String> arrayListMode = new ArrayList<>();
    ArrayList<String> arrayListSB = new ArrayList<>();
    ArrayList<String> arrayListPPT = new ArrayList<>();
    ArrayList<String> arrayListMI = new ArrayList<>();
    Databasehelper ds = new Databasehelper(this);
    private int mYearDOB, mDayDOB,mYearDOC, mDayDOC;
    private int mMonthDOB,mMonthDOC;
    /**
     * iTerm and iPPT hold -1 when their fields are empty, and the sum assured watcher checks for
     * that.
     */
    int iBonus,iFAB,iTerm,iPPT,iQuotId,age,LARate;
    String iAge,PayMode,Planid,StrActionType;
    long curADDBAmt, curAccAmt, curSA,curTermRiderSA,curCIRSA;
    EditText txtAge,ClientName,PPT,SumAssured,DABSA,Term;
    EditText txtTermRiderSA,txtCIRSA,txtProposerAge;
    Button DOCDate,DOBDate,btnSearch;
    TextView PlanName,lblproposer,lblterm,lblppt,lblclientage,lblSurvivalOption;
    TextView lblsa,txtsaTEXT;
    CheckBox chkAgeExtra,chkPWB,chkDAB,chkADDB,chkTR,chkCIR,chkMI;
    RadioGroup rdbSinglePrem,rdbRegular;
    RadioButton rdo865OptionA,rdo865OptionB,rdo865OptionC,rdo865OptionD;
    RadioButton rdoByMaturity,rdoByPremium,rdoBySA;
    LinearLayout layoutTerm,layoutPPT,layoutSAType,layoutAgeExtra,layoutPlan865;
    LinearLayout layoutJointAge,Layout_PWBTerm,LayoutSAOptions,LayoutULIPDetails;
    LinearLayout layoutPWB,layoutDAB,layoutBonus,layoutLoyalty,layoutFAB,layoutTermSeekBar;
    LinearLayout layoutSurvivalOption,layoutPensionType,LayoutEnterCIR;
    LinearLayout layoutDeferTerm,layoutPensionOption,layoutPensionMode;
    LinearLayout layoutPayMode,layoutTermRider,layoutMInstallment,layoutInstallMode,layoutCIR;
    LinearLayout layoutEnterMInstallment;
    Spinner cmbGender,cmbFundType,cmbsurvivaloption,cmbpensiontype,cmbpensionoption,cmbpensionmode;
    Spinner cmbTerm, cmbPPT,cmbpaymode,cmbminstallment, cmbSAType,installmentmode,cmbCIRType;
    EditText txtInitialNAV,txtNAVGrowth,txtbonus,txtfab,txtDeferPeriod,txtJointAge,txtloyalty,txtPWBTerm;
    SeekBar TermSeekBar;
    int iMinSeekValue;
    GeneralClass gc;
    CommonFunctions clsfunctions;
    FamilyMemberMergeListAdapter adapterMembers;
    /**
     * Set on every onCreate and never cleared in this class, so it points at the most recently
     * created screen.
     */
    public static SpecialLabhAddPlan instance;
    TextView footer;
    FrameLayout footerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.speciallabh);
        instance = this;

        try {
            // A missing "Action" extra throws, and the empty catch lets normal setup go on. Only
            // an Action containing "Close" redirects to CocktailPlanOption, clearing activities
            // above it, and ends this screen.
            if (getIntent().getStringExtra("Action").contains("Close")) {
                Intent intent = new Intent(SpecialLabhAddPlan.this, CocktailPlanOption.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Type","New");
                startActivity(intent);
                finish();
                return;
            }
        } catch (Exception ex) {}

        try {
            txtAge = (EditText) findViewById(R.id.txtAge);
            DOBDate = (Button) findViewById(R.id.btnDOB);
            DOCDate = (Button) findViewById(R.id.btnDOC);
            btnSearch = (Button) findViewById(R.id.btnSearch);
            ClientName = (EditText) findViewById(R.id.txtClientName);
            txtProposerAge = (EditText) findViewById(R.id.txtProposerAge);
            layoutTerm = (LinearLayout) findViewById(R.id.Layout_Term);
            layoutPPT = (LinearLayout) findViewById(R.id.Layout_PPT);
            layoutSAType = (LinearLayout) findViewById(R.id.Layout_SAType);
            layoutPlan865 = (LinearLayout) findViewById(R.id.LayoutPlan865);
            layoutPayMode = (LinearLayout) findViewById(R.id.Layout3);
            layoutDAB = (LinearLayout) findViewById(R.id.Layout_DAB);
            layoutBonus = (LinearLayout) findViewById(R.id.Layout5);
            layoutFAB = (LinearLayout) findViewById(R.id.Layout6);
            layoutLoyalty = (LinearLayout) findViewById(R.id.Layout7);
            layoutSurvivalOption = (LinearLayout) findViewById(R.id.Layout_SurvivalOption);
            layoutPensionType = (LinearLayout) findViewById(R.id.Layout_PensionType);
            layoutDeferTerm = (LinearLayout) findViewById(R.id.Layout_DefermentTerm);
            layoutJointAge = (LinearLayout) findViewById(R.id.Layout_JointAge);
            layoutPensionOption = (LinearLayout) findViewById(R.id.Layout_PensionOption);
            layoutPensionMode = (LinearLayout) findViewById(R.id.Layout_PensionMode);
            layoutTermRider = (LinearLayout) findViewById(R.id.Layout_TermRider);
            layoutMInstallment = (LinearLayout) findViewById(R.id.Layout_MaturityInstallment);
            layoutEnterMInstallment = (LinearLayout) findViewById(R.id.LayoutEnterMaturityInstallment);
            layoutInstallMode = (LinearLayout) findViewById(R.id.Layout_InstallmentMode);
            layoutPWB = (LinearLayout) findViewById(R.id.Layout_PWB);
            layoutAgeExtra = (LinearLayout) findViewById(R.id.Layout_AgeExtra);
            layoutCIR = (LinearLayout) findViewById(R.id.Layout_CIR);
            LayoutEnterCIR = (LinearLayout) findViewById(R.id.LayEnterCIR);
            Layout_PWBTerm=(LinearLayout)findViewById(R.id.Layout_PWBTerm);
            LayoutSAOptions=(LinearLayout)findViewById(R.id.LayoutSAOptions);
            LayoutULIPDetails=(LinearLayout)findViewById(R.id.Layout_forULIPPlans);

            chkPWB=(CheckBox)findViewById(R.id.chkPWB);
            chkAgeExtra=(CheckBox)findViewById(R.id.chkAgeExtra);

            lblclientage = (TextView) findViewById(R.id.lblClientAge);
            lblproposer = (TextView) findViewById(R.id.lblProposerAge);
            lblSurvivalOption = (TextView) findViewById(R.id.lblSurvivalOption);
            lblterm = (TextView) findViewById(R.id.lblTerm);
            lblppt = (TextView) findViewById(R.id.lblPPT);
            lblsa = (TextView) findViewById(R.id.lblSumAssured);
            txtfab = (EditText) findViewById(R.id.txtFAB);
            txtbonus = (EditText) findViewById(R.id.txtBous);
            txtloyalty = (EditText) findViewById(R.id.txtLoyalty);
            txtTermRiderSA = (EditText) findViewById(R.id.txtTRSumAssured);
            txtCIRSA = (EditText) findViewById(R.id.txtCIRSA);
            txtsaTEXT = (TextView)findViewById(R.id.lblSAText);

            Planid=getIntent().getStringExtra("PlanNo");
            SumAssured = (EditText) findViewById(R.id.txtSumAssured);
            DABSA=(EditText) findViewById(R.id.txtDABSumAssured);
            Term = (EditText) findViewById(R.id.txtTerm);
            txtInitialNAV = (EditText) findViewById(R.id.txtInitialNAV);
            txtNAVGrowth = (EditText) findViewById(R.id.txtNAVGrowth);

            cmbFundType = (Spinner) findViewById(R.id.cmbFundType);
            cmbGender = (Spinner) findViewById(R.id.cmbGender);
            cmbTerm = (Spinner) findViewById(R.id.cmbTerm);

            PPT = (EditText) findViewById(R.id.txtPPT);
            txtDeferPeriod = (EditText) findViewById(R.id.txtDefermentTerm);
            txtJointAge=(EditText)findViewById(R.id.txtJointAge);
            txtPWBTerm=(EditText)findViewById(R.id.txtPWBTerm);

            TermSeekBar = (SeekBar) findViewById(R.id.TermSeekBar);
            layoutTermSeekBar = (LinearLayout) findViewById(R.id.Layout_TermSeekBar);

            cmbPPT = (Spinner) findViewById(R.id.cmbPPT);
            cmbsurvivaloption = (Spinner) findViewById(R.id.cmbSurvivalOption);
            cmbpaymode=(Spinner)findViewById(R.id.cmbPayMode);
            cmbpensiontype=(Spinner)findViewById(R.id.cmbPensionType);
            cmbpensionoption=(Spinner)findViewById(R.id.cmbPensionOption);
            cmbpensionmode=(Spinner)findViewById(R.id.cmbPensionMode);
            cmbminstallment=(Spinner)findViewById(R.id.cmbMaturityInstallment);
            installmentmode=(Spinner)findViewById(R.id.cmbInstallmentMode);
            cmbCIRType=(Spinner)findViewById(R.id.cmbCIRType);
            cmbSAType=(Spinner)findViewById(R.id.cmbSAType);

            PlanName = (TextView) findViewById(R.id.lblPlanNameAge);

            chkDAB=(CheckBox)findViewById(R.id.chkDAB);
            chkADDB =(CheckBox)findViewById(R.id.chkADDB);
            chkTR=(CheckBox)findViewById(R.id.chkTR);
            chkCIR=(CheckBox)findViewById(R.id.chkCIR);
            chkMI=(CheckBox)findViewById(R.id.chkMaturityInst);

            rdbSinglePrem=(RadioGroup)findViewById(R.id.rgbSinglePremium);
            rdbRegular=(RadioGroup)findViewById(R.id.rgbRegularLimitedPremium);
            rdo865OptionA =(RadioButton)findViewById(R.id.rdbA);
            rdo865OptionB =(RadioButton)findViewById(R.id.rdbB);
            rdo865OptionC =(RadioButton)findViewById(R.id.rdbC);
            rdo865OptionD =(RadioButton)findViewById(R.id.rdbD);
            rdoBySA=(RadioButton)findViewById(R.id.rdoBySA);
            rdoByMaturity=(RadioButton)findViewById(R.id.rdoByMaturity);
            rdoByPremium=(RadioButton)findViewById(R.id.rdoByPremium);

            connectDb();
            connectDbMaster();

            PlanName.setText("Plan: "+ds.getSingleStr(dbMaster, "Select PlanName From PlanMaster Where PlanNo='"+Planid+"'"));

            // Pay modes depend on the plan. Matching is by substring with contains, and the first
            // branch that matches wins, so an id containing both "866" and "863" gets Single
            // Premium only. | evaluates every test, with no short-circuit.
            if(Planid.contains("189")|Planid.contains("828")|Planid.contains("916")|Planid.contains("917")|
                    Planid.contains("831")|Planid.contains("837")|Planid.contains("846")|
                    Planid.contains("850")|Planid.contains("857")|Planid.contains("858")|Planid.contains("866")){
                arrayListMode.add("Single Premium");
            }else if(Planid.contains("822")|Planid.contains("823")|Planid.contains("855")|Planid.contains("955")){
                arrayListMode.add("Yearly");
                arrayListMode.add("Half Yearly");
            }else if(Planid.contains("863")|Planid.contains("867")){
                arrayListMode.add("Yearly");
                arrayListMode.add("Half Yearly");
                arrayListMode.add("Quarterly");
                arrayListMode.add("Monthly");
                arrayListMode.add("Single Premium");
            }else if(Planid.contains("859")){
                arrayListMode.add("Yearly");
                arrayListMode.add("Half Yearly");
                arrayListMode.add("Monthly");
                arrayListMode.add("Single Premium");
            } else{
                arrayListMode.add("Yearly");
                arrayListMode.add("Half Yearly");
                arrayListMode.add("Quarterly");
                arrayListMode.add("Monthly");
            }

            // The adapter is built on arrayListMode itself. Later handlers clear that list and
            // build a new adapter on it, which resets the pay-mode choice to the first entry.
            adapterMode = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListMode);
            adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbpaymode.setAdapter(adapterMode);

            // For 934 and 855/955 these options go to cmbsurvivaloption. For 861 and 866 the same
            // list feeds cmbSAType instead. Other plans get no adapter for either spinner here.
            if(Planid.contains("934")){
                arrayListSB.clear();
                arrayListSB.add("No survival benefit,100% SA");
                arrayListSB.add("5% SA for 5 years(MB),75% SA");
                arrayListSB.add("10% SA for 5 years(MB),50% SA");
                arrayListSB.add("15% SA for 5 years(MB),25% SA");

                adapterSB = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListSB);
                adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cmbsurvivaloption.setAdapter(adapterSB);
            } else if(Planid.contains("855")|Planid.contains("955")){
                arrayListSB.clear();
                arrayListSB.add("Option I: Level Sum Assured-Non Smoker");
                arrayListSB.add("Option I: Level Sum Assured-Smoker");
                arrayListSB.add("Option II: Increasing Sum Assured-Non Smoker");
                arrayListSB.add("Option II: Increasing Sum Assured-Smoker");

                adapterSB = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListSB);
                adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cmbsurvivaloption.setAdapter(adapterSB);
            }else if(Planid.contains("861")){
                arrayListSB.clear();
                arrayListSB.add("Single Premium: Option A");
                arrayListSB.add("Single Premium: Option B");
                arrayListSB.add("Limited Premium: Option 1");
                arrayListSB.add("Limited Premium: Option 2");

                adapterSB = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListSB);
                adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cmbSAType.setAdapter(adapterSB);
            }else if(Planid.contains("866")){
                arrayListSB.clear();
                arrayListSB.add("Option 1: 1.25 times of Premium");
                arrayListSB.add("Option 2: 10 times of Premium");

                adapterSB = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListSB);
                adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cmbSAType.setAdapter(adapterSB);
            }

            // Plans 943, 944 and 866 allow maturity installments over 5 only. All others may
            // choose 5, 10 or 15.
            if(Planid.contains("943")|Planid.contains("944")|Planid.contains("866")){
                arrayListMI.add("5");
            }else {
                arrayListMI.add("5");
                arrayListMI.add("10");
                arrayListMI.add("15");
            }
            adapterMI = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListMI);
            adapterMI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbminstallment.setAdapter(adapterMI);

            arrayList.add("Yearly");
            arrayList.add("Half Yearly");
            arrayList.add("Quarterly");
            arrayList.add("Monthly");

            adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbpensionmode.setAdapter(adapter);
            cmbpensionmode.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                    cmbpensionmode.getSelectedItemPosition();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });

            // DOB and DOC both start at today's date, taken from one Calendar read.
            Calendar cal = Calendar.getInstance();
            mYearDOB = cal.get(Calendar.YEAR);
            mMonthDOB = cal.get(Calendar.MONTH);
            mDayDOB = cal.get(Calendar.DAY_OF_MONTH);
            updateDisplayDOB();

            mYearDOC = cal.get(Calendar.YEAR);
            mMonthDOC = cal.get(Calendar.MONTH);
            mDayDOC = cal.get(Calendar.DAY_OF_MONTH);
            updateDisplayDOC();

            populatepensionoption(Planid);

            cmbpensionoption.setSelection(cmbpensionoption.getCount());
            // Plan details, age rules and visibility are set before edit mode runs, so whatever
            // prcGetdata writes is applied last.
            prcLoadDetails(Planid);
            findDetailAge(Planid);
            setVisibility(Planid);

            // A missing "Type" extra throws here and jumps to the catch below. The DOB and DOC
            // listeners further down are then never attached.
            if (getIntent().getStringExtra("Type").contains("Edit")) {
                StrActionType = "Edit";
                // QuoNo must parse as an int. Otherwise the same catch skips the rest of the
                // setup.
                iQuotId = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
                prcGetdata();
            }

            DOBDate.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // removeDialog drops the managed dialog so that showDialog builds it afresh
                    // rather than reusing the one from before. Id 0 is the DOB picker and id 1 the
                    // DOC picker.
                    removeDialog(0);
                    showDialog(0);
                }
            });

            DOCDate.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    removeDialog(1);
                    showDialog(1);
                }
            });

            // Getting focus also opens the picker, so moving focus onto the button acts like a
            // click.
            DOBDate.setOnFocusChangeListener(new OnFocusChangeListener() {

                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        removeDialog(0);
                        showDialog(0);
                    }
                }
            });

            DOCDate.setOnFocusChangeListener(new OnFocusChangeListener() {

                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        removeDialog(1);
                        showDialog(1);
                    }
                }
            });

    } catch (Exception e) {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.getBaseContext(), e.toString(), 1).show();
    }

        // This runs even if the setup above threw, and it gives cmbpensionoption the adapter on
        // arrayList1.
        adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrayList1);
        adapter1.setDropDownViewResource(R.layout.multiline_spinner_row);
        cmbpensionoption.setAdapter(adapter1);

        Button btnBack=(Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    final Dialog dialog = new Dialog(SpecialLabhAddPlan.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.familymembersearch);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                    final EditText txtSearch = (EditText) dialog.findViewById(R.id.txtSearchText);
                    final ListView lview = (ListView) dialog.findViewById(R.id.listview);
                    TextView tvHeading = (TextView) dialog.findViewById(R.id.lblHeading);
                    tvHeading.setText("Search family member");
                    TextView tvAdd=(TextView)dialog.findViewById(R.id.lblAddPP);
                    tvAdd.setVisibility(View.GONE);
                    EditText txtHint = (EditText) dialog.findViewById(R.id.txtSearchText);
                    RadioGroup rdbtnBackHeadingGroup=(RadioGroup)dialog.findViewById(R.id.radioGroup1);
                    TextView tvSrNoH=(TextView)dialog.findViewById(R.id.tvSrNoH);
                    tvSrNoH.setVisibility(View.VISIBLE);
                    rdbtnBackHeadingGroup.setVisibility(View.GONE);
                    txtHint.setHint("search text here");

                    // The first list leaves out names starting with "No Name". The search filter
                    // and the empty-search reload below do not leave them out, so clearing the
                    // search text brings those rows back.
                    Cursor c = db.rawQuery("SELECT PrimeKey,MemberName FROM FamilyMemberMaster Where MemberName NOT LIKE 'No Name%'", null);

                    final LayoutInflater inflater = dialog.getLayoutInflater();
                    footerLayout = (FrameLayout) inflater.inflate(R.layout.listviewfooter, null);
                    footer = (TextView) footerLayout.findViewById(R.id.footer);
                    lview.addFooterView(footerLayout);
                    adapterMembers = new FamilyMemberMergeListAdapter(SpecialLabhAddPlan.this, 30, footer, c, c.getCount(),"");
                    lview.setAdapter(adapterMembers);
                    new FamilyMemberMergeLoaderTask(0, 30, SpecialLabhAddPlan.this, adapterMembers, c, c.getCount(),"").execute();

                    txtSearch.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (txtSearch.getText().toString().length() > 0) {
                                // The typed text is a bound argument, so it cannot change the SQL.
                                // A % or _ typed by the user still acts as a LIKE wildcard.
                                Cursor cs = db.rawQuery("SELECT PrimeKey,MemberName FROM FamilyMemberMaster Where MemberName Like ?", new String[]{"%" + txtSearch.getText().toString() + "%"});
                                adapterMembers = new FamilyMemberMergeListAdapter(SpecialLabhAddPlan.this, 30, footer, cs, cs.getCount(),"");
                                lview.setAdapter(adapterMembers);
                                new FamilyMemberMergeLoaderTask(0, 30, SpecialLabhAddPlan.this, adapterMembers, cs, cs.getCount(),"").execute();
                            } else {
                                Cursor cs = db.rawQuery("SELECT PrimeKey,MemberName FROM FamilyMemberMaster", null);
                                adapterMembers = new FamilyMemberMergeListAdapter(SpecialLabhAddPlan.this, 30, footer, cs, cs.getCount(),"");
                                lview.setAdapter(adapterMembers);
                                new FamilyMemberMergeLoaderTask(0, 30, SpecialLabhAddPlan.this, adapterMembers, cs, cs.getCount(),"").execute();
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    final ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
                    btnBackHeading.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
                    btnSave.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            try {
                                // Every row with an entry in state is applied in turn. With
                                // several rows picked, the last one's name, DOB and age are what
                                // remain.
                                HashMap<Integer, Boolean> state = adapterMembers.state;
                                for (int i = 0; i < adapterMembers.getCount(); i++) {
                                    if (state.get(i) != null) {
                                        FamilyMemberMergeItems ind = adapterMembers.getItem(i);
                                        ClientName.setText(ind.MemberName);

                                        Cursor cs = db.rawQuery("Select * from FamilyMemberMaster Where PrimeKey=" + ind.PrimeKey, null);
                                        cs.moveToFirst();

                                        while (cs.isAfterLast() == false) {
                                            DOBDate.setText(ds.ConvertToDate(cs.getString(5)));
                                            // A stored DOB containing "1890" is rejected. DOBDate
                                            // already shows it by then, and the return leaves
                                            // onClick before dialog.dismiss(), so the dialog stays
                                            // open and age is not recalculated.
                                            if (cs.getString(5).contains("1890")) {
                                                Toast.makeText(getBaseContext(), "Not Valid DOB", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            cs.moveToNext();
                                        }

                                        // The DOB text is cut at fixed positions, so it must read
                                        // as dd?mm?yyyy: "05-08-1990" gives day 5, month 8, year
                                        // 1990. The month kept here is the number as written (8
                                        // for August), while Calendar.MONTH at the start of
                                        // onCreate counts from 0.
                                        mYearDOB = Integer.parseInt(DOBDate.getText().toString().substring(6, 10));
                                        mMonthDOB = Integer.parseInt(DOBDate.getText().toString().substring(3, 5));
                                        mDayDOB = Integer.parseInt(DOBDate.getText().toString().substring(0, 2));

                                        findAge();
                                        txtAge.setText("" + age);

                                    }
                                }
                            }catch (Exception e){}
                            dialog.dismiss();

                        }
                    });
                    Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
                    btnBack.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
                            dialog.dismiss();


                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

        });
        final Button btnCalculate = (Button) findViewById(R.id.btnCalculate);

        btnCalculate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The calculation runs in onAnimationEnd, so it starts only after the fade-out on
                // the button has finished.
                Animation btnAnimation = AnimationUtils.loadAnimation(SpecialLabhAddPlan.this, R.anim.fade_out);
                btnAnimation.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        if (txtAge.getText().length() == 0) {
                            Toast.makeText(getBaseContext(), "Enter Age", 1).show();
                            return;
                        }

                        iAge = txtAge.getText().toString();

                        // isShown is true only when the field and all its parents are visible. A
                        // hidden loyalty field gives LARate 0. A visible empty one is written back
                        // as "0" before it is parsed.
                        if (txtloyalty.isShown()) {
                            if (txtloyalty.getText().toString().length() == 0) {
                                txtloyalty.setText("0");
                            }

                            LARate = Integer.parseInt(txtloyalty.getText().toString());

                        } else {
                            LARate = 0;
                        }

                        // When the entry is a maturity or premium amount, prcCalculateSA turns it
                        // into curSA before the rider amounts are taken from it. PayMode is the
                        // first letter of the mode text: "Yearly" gives "Y", "Half Yearly" "H",
                        // "Quarterly" "Q", "Monthly" "M" and "Single Premium" "S". In this handler
                        // PayMode is set only in this branch, and the plan 865 calculation below
                        // uses it.
                        if (rdoByMaturity.isChecked() | rdoByPremium.isChecked()) {
                            PayMode = cmbpaymode.getSelectedItem().toString().substring(0, 1);
                            prcCalculateSA();

                            if (chkADDB.isChecked()) {
                                curADDBAmt = curSA;
                            }

                            if (chkDAB.isChecked()) {
                                curAccAmt = curSA;
                            }

                            if (chkCIR.isChecked()) {
                                curCIRSA = curSA;
                            }

                            if (chkTR.isChecked()) {
                                curTermRiderSA = curSA;
                            }

                            iBonus = Integer.parseInt(txtbonus.getText().toString());
                            iFAB = Integer.parseInt(txtfab.getText().toString());
                        }


                        // When visible, bonus and FAB are read again, so the field values are the
                        // ones used, whichever entry type was chosen.
                        if (txtbonus.isShown()) {
                            iBonus = Integer.parseInt(txtbonus.getText().toString());
                        }

                        if (txtfab.isShown()) {
                            iFAB = Integer.parseInt(txtfab.getText().toString());
                        }

                        // For plan 865 the accident amount comes from fnPlan865MSA, using the
                        // annual premium of curSA and the option letter A to D. An option counts
                        // only if it is both visible and checked. If none is, lSA stays 0 and
                        // curAccAmt becomes 0. This branch has no age 18 test. & evaluates both
                        // sides, so Planid is tested even when DAB is unchecked.
                        if (chkDAB.isChecked() & Planid.contains("865")) {
                            long lSA = 0L;
                            if(rdo865OptionA.isShown() & rdo865OptionA.isChecked() ){
                                lSA=gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT,
                                        Integer.parseInt(iAge),(long) clsfunctions.fnAnnualPremium(curSA,PayMode),"A",PayMode);
                            }else if(rdo865OptionB.isShown() & rdo865OptionB.isChecked() ){
                                lSA=gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT,
                                        Integer.parseInt(iAge),(long) clsfunctions.fnAnnualPremium(curSA,PayMode),"B",PayMode);
                            }else if(rdo865OptionC.isShown() & rdo865OptionC.isChecked() ){
                                lSA=gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT,
                                        Integer.parseInt(iAge),(long) clsfunctions.fnAnnualPremium(curSA,PayMode),"C",PayMode);
                            }else if(rdo865OptionD.isShown() & rdo865OptionD.isChecked() ){
                                lSA=gc.fnPlan865MSA(dbMaster, Integer.parseInt(Planid), iTerm, iPPT,
                                        Integer.parseInt(iAge),(long) clsfunctions.fnAnnualPremium(curSA,PayMode),"D",PayMode);
                            }

                                curAccAmt = lSA;

                        } else if (chkDAB.isChecked() & Integer.parseInt(iAge) >= 18) {

                            curAccAmt = curSA;
                        } else {
                            curAccAmt = 0;
                        }

                        // Accident and ADDB amounts are capped at 10000000. A sum assured of
                        // 15000000 gives 10000000 here.
                        if (curAccAmt > 10000000) {
                            curAccAmt = 10000000;
                        }

                        if (chkADDB.isChecked() & Integer.parseInt(iAge) >= 18) {
                            curADDBAmt = curSA;
                        } else {
                            curADDBAmt = 0;
                        }

                        if (curADDBAmt > 10000000) {
                            curADDBAmt = 10000000;
                        }

                        // Term rider and CIR use the amounts typed in their own fields, not curSA,
                        // and only from age 18. Otherwise they are 0.
                        if (chkTR.isChecked() & Integer.parseInt(iAge) >= 18) {
                            curTermRiderSA = Long.parseLong(txtTermRiderSA.getText().toString());
                        } else {
                            curTermRiderSA = 0;
                        }

                        if (chkCIR.isChecked() & Integer.parseInt(iAge) >= 18) {
                            curCIRSA = Long.parseLong(txtCIRSA.getText().toString());
                        } else {
                            curCIRSA = 0;
                        }

                        // Age rules are checked before the other values. Either failure stops
                        // before prcMaturity, but the rider amounts worked out above stay in the
                        // fields.
                        if(!fnCheckValuesAge(Planid)){
                            return;
                        }

                        if(!fnCheckValues(Planid)){
                            return;
                        }

                        prcMaturity();

                        clsfunctions.fnSetClientName(ClientName.getText().toString());
                        clsfunctions.fnSetClientAge("" + txtAge.getText().toString());
                        clsfunctions.fnSetClientDOB("" + DOBDate.getText().toString());

                        // This only affects an activity start or finish that happened just before
                        // it, so it animates nothing unless prcMaturity started or finished one.
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });
                btnCalculate.startAnimation(btnAnimation);
            }
        });

        Term.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty term sets iTerm to -1. The sum assured watcher treats -1 as "no term"
                // and zeroes the amounts.
                if (Term.getText().toString().length() < 1) {
                    iTerm = -1;
                } else {
                    prcTermChange();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtAge.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                prcChange();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cmbFundType.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // For plan 867, fund positions 0 to 3 set an initial NAV of 10 with growth of 12,
                // 10, 8 and 6. Any other position leaves both fields unchanged.
                if (Integer.parseInt(Planid) == 867) {
                    switch (cmbFundType.getSelectedItemPosition()) {
                        case 0:
                            txtInitialNAV.setText("10");
                            txtNAVGrowth.setText("12");
                            break;
                        case 1:
                            txtInitialNAV.setText("10");
                            txtNAVGrowth.setText("10");
                            break;
                        case 2:
                            txtInitialNAV.setText("10");
                            txtNAVGrowth.setText("8");
                            break;
                        case 3:
                            txtInitialNAV.setText("10");
                            txtNAVGrowth.setText("6");
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        PPT.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For plan 818, a PPT of 1 allows Single Premium only. Any other PPT allows the
                // four regular modes. Rebuilding the adapter resets the pay-mode choice.
                if (PPT.getText().toString().length() > 0) {
                    iPPT = Integer.parseInt(PPT.getText().toString());
                    if (Integer.parseInt(Planid) == 818) {
                        arrayListMode.clear();

                        if (iPPT == 1) {
                            arrayListMode.add("Single Premium");
                        } else {
                            arrayListMode.add("Yearly");
                            arrayListMode.add("Half Yearly");
                            arrayListMode.add("Quarterly");
                            arrayListMode.add("Monthly");
                        }

                        adapterMode = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListMode);
                        adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbpaymode.setAdapter(adapterMode);

                    }
                    prcSAChange();
                } else {
                    // An empty PPT sets the -1 sentinel that the sum assured watcher checks.
                    iPPT = -1;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // For each plan, the term choice fixes iTerm and often iPPT, and for 916, 841, 947 and 948
        // also the loyalty text. prcSAChange runs after every branch, including plans with no
        // branch here.
        cmbTerm.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                if (Integer.parseInt(Planid) == 916) {

                    switch (cmbTerm.getSelectedItemPosition()) {
                        case 0:
                            iTerm = 9;
                            iPPT = 1;
                            txtloyalty.setText("110");
                            break;
                        case 1:
                            iTerm = 12;
                            iPPT = 1;
                            txtloyalty.setText("130");
                            break;
                        case 2:
                            iTerm = 15;
                            iPPT = 1;
                            txtloyalty.setText("150");
                    }

                }
                else if (Integer.parseInt(Planid) == 863) {
                    // Term labels are tested for "40", then "30", then "20", and the first hit
                    // wins. The regular PPT is listed first and "1" second, so the new PPT spinner
                    // starts on the regular term.
                    arrayListPPT.clear();

                    if (cmbTerm.getSelectedItem().toString().contains("40")) {
                        iTerm = 40;
                        iPPT = 20;

                        arrayListPPT.add("20");
                        arrayListPPT.add("1");

                        adapterPPT  = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbPPT.setAdapter(adapterPPT);
                    }
                    else if (cmbTerm.getSelectedItem().toString().contains("30")) {
                        iTerm = 30;
                        iPPT = 15;
                        arrayListPPT.add("15");
                        arrayListPPT.add("1");

                        adapterPPT  = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbPPT.setAdapter(adapterPPT);
                    } else if (cmbTerm.getSelectedItem().toString().contains("20")) {
                        iTerm = 20;
                        iPPT = 10;
                        arrayListPPT.add("10");
                        arrayListPPT.add("1");

                        adapterPPT  = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                        adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbPPT.setAdapter(adapterPPT);
                    }
                } else if (Integer.parseInt(Planid) == 865) {
                    arrayListPPT.clear();

                    String strOption = cmbTerm.getSelectedItem().toString();

                    // The match is on the exact label. Any label other than "10" or "15" gives
                    // term 5 with PPT 1 as the only choice.
                    switch (strOption) {
                        case "10":
                            iTerm = 10;
                            iPPT = 10;
                            arrayListPPT.add("10");
                            arrayListPPT.add("5");
                            arrayListPPT.add("1");

                            adapterPPT = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            cmbPPT.setAdapter(adapterPPT);
                            break;
                        case "15":
                            iTerm = 15;
                            iPPT = 15;
                            arrayListPPT.add("15");
                            arrayListPPT.add("10");
                            arrayListPPT.add("5");
                            arrayListPPT.add("1");

                            adapterPPT = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            cmbPPT.setAdapter(adapterPPT);
                            break;
                        default:
                            iTerm = 5;
                            iPPT = 1;

                            arrayListPPT.add("1");

                            adapterPPT = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListPPT);
                            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            cmbPPT.setAdapter(adapterPPT);
                            break;
                    }
                } else if (Integer.parseInt(Planid) == 830) {
                    switch (cmbTerm.getSelectedItemPosition()) {

                        case 0:
                            iTerm = 12;
                            break;

                        case 1:
                            iTerm = 16;
                            break;

                        case 2:
                            iTerm = 21;
                            break;

                    }
                } else if (Integer.parseInt(Planid) == 936) {
                    switch (cmbTerm.getSelectedItemPosition()) {
                        case 0:

                            iTerm = 16;
                            iPPT = 10;
                            break;

                        case 1:

                            iTerm = 21;
                            iPPT = 15;
                            break;

                        case 2:

                            iTerm = 25;
                            iPPT = 16;
                            break;

                    }

                } else if (Integer.parseInt(Planid) == 841) {
                    switch (cmbTerm.getSelectedItemPosition()) {
                        case 0:

                            iTerm = 16;
                            iPPT = 10;
                            txtloyalty.setText("250");
                            break;

                        case 1:

                            iTerm = 20;
                            iPPT = 12;
                            txtloyalty.setText("300");
                            break;

                        case 2:

                            iTerm = 24;
                            iPPT = 15;
                            txtloyalty.setText("350");
                            break;

                    }

                } else if (Integer.parseInt(Planid) == 947
                        | Integer.parseInt(Planid) == 948) {
                    switch (cmbTerm.getSelectedItemPosition()) {
                        case 0:

                            iTerm = 14;
                            iPPT = 10;
                            txtloyalty.setText("215");
                            break;

                        case 1:

                            iTerm = 16;
                            iPPT = 12;
                            txtloyalty.setText("270");
                            break;

                        case 2:

                            iTerm = 18;
                            iPPT = 14;
                            txtloyalty.setText("330");
                            break;

                        case 3:

                            iTerm = 20;
                            iPPT = 16;
                            txtloyalty.setText("390");
                            break;

                    }
                } else if (Integer.parseInt(Planid) == 866) {
                    iTerm = Integer.parseInt(cmbTerm.getSelectedItem().toString());
                } else if (Integer.parseInt(Planid) == 868) {
                    // Plan 868 reads the Term text, not this spinner. PPT is the term minus 8: 15
                    // gives 7 and 20 gives 12. Any term outside 15 to 20 leaves iTerm and iPPT
                    // unchanged.
                    switch (Integer.parseInt(Term.getText().toString())) {
                        case 15:
                            iTerm = 15;
                            iPPT = 7;
                            break;
                        case 16:
                            iTerm = 16;
                            iPPT = 8;
                            break;
                        case 17:
                            iTerm = 17;
                            iPPT = 9;
                            break;
                        case 18:
                            iTerm = 18;
                            iPPT = 10;
                            break;
                        case 19:
                            iTerm = 19;
                            iPPT = 11;
                            break;
                        case 20:
                            iTerm = 20;
                            iPPT = 12;
                            break;
                    }
                }

                prcSAChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        TermSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // The term is iMinSeekValue plus the seek position. With a minimum of 10 and
                // position 5 it writes "15", which fires the Term watcher and prcTermChange.
                Term.setText(String.valueOf(iMinSeekValue
                        + (progress * 1)));
            }


        });

        cmbPPT.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                int item = -1;

                if (Integer.parseInt(Planid) == 830) {
                    item = cmbPPT.getSelectedItemPosition();

                    switch (item) {
                        case 0:
                            iPPT = 8;
                            break;
                        case 1:
                            iPPT = 9;
                            break;
                    }
                }

                else if (Integer.parseInt(Planid) == 863 | Integer.parseInt(Planid) == 867) {
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());

                    // A PPT of "1" hides CIR, PWB and DAB and picks Single Premium, which is in
                    // the 863/867 mode list. Any other PPT picks the first mode, Yearly.
                    if (cmbPPT.getSelectedItem().toString().equals("1")) {
                        chkCIR.setVisibility(View.GONE);
                        chkPWB.setVisibility(View.GONE);
                        chkDAB.setVisibility(View.GONE);
                        cmbpaymode.setSelection(adapterMode.getPosition("Single Premium"));
                    }
                    else{
                        cmbpaymode.setSelection(0);
                    }
                } else if (Integer.parseInt(Planid) == 865) {
                    try {
                        iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());

                        // For plan 865, a PPT of 1 or a term of 5 means single premium: DAB is
                        // hidden and unchecked, and the premium must be at least 200000. Otherwise
                        // the regular options show with a minimum of 30000.
                        if (cmbPPT.getSelectedItem().toString().equals("1")|cmbTerm.getSelectedItem().toString().equals("5")) {
                            chkDAB.setVisibility(View.GONE);
                            chkDAB.setChecked(false);
                            rdbSinglePrem.setVisibility(View.VISIBLE);
                            rdbRegular.setVisibility(View.GONE);
                            lblsa.setText("Enter Premium\n(200000 to Unlimited, multiple of 1000)");
                        }else{
                            chkDAB.setVisibility(View.VISIBLE);
                            lblsa.setText("Enter Premium\n(30000 to Unlimited, multiple of 1000)");
                            rdbSinglePrem.setVisibility(View.GONE);
                            rdbRegular.setVisibility(View.VISIBLE);
                        }

                        // The mode list is rebuilt to match the PPT, which resets the pay-mode
                        // choice to its first entry.
                        arrayListMode.clear();

                        if (iPPT == 1) {
                            arrayListMode.add("Single Premium");
                        } else {
                            arrayListMode.add("Yearly");
                            arrayListMode.add("Half Yearly");
                            arrayListMode.add("Quarterly");
                            arrayListMode.add("Monthly");
                        }

                        adapterMode = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListMode);
                        adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cmbpaymode.setAdapter(adapterMode);
                    }
                    catch (Exception ex){
                    }

                } else if(Integer.parseInt(Planid) == 818) {
                    // For plan 818, the first PPT entry means single pay, PPT 1. The second forces
                    // term 20 and takes PPT from its label.
                    item = cmbPPT.getSelectedItemPosition();

                    switch (item) {
                        case 0:
                            iPPT = 1;
                            break;
                        case 1:
                            iTerm=20;
                            iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                            break;
                    }


                }else if (Integer.parseInt(Planid) == 945) {
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                }else if (Integer.parseInt(Planid) == 853) {
                    // Plan 853 labels map by text: "Single" gives PPT 1 and "Option" gives PPT 5.
                    // Any other label leaves iPPT unchanged.
                    if (cmbPPT.getSelectedItem().toString().contains("Single")) {
                        iPPT = 1;
                    }else if (cmbPPT.getSelectedItem().toString().contains("Option")) {
                        iPPT = 5;
                    }
                }else if (Integer.parseInt(Planid) == 855|Integer.parseInt(Planid) == 955) {

                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());

                    if(iPPT==1) {
                        chkDAB.setVisibility(View.GONE);
                    }else {
                        chkDAB.setVisibility(View.VISIBLE);
                    }

                }else if (Integer.parseInt(Planid) == 861) {
                    // Writing PPT fires its text watcher, which sets iPPT and runs prcSAChange
                    // before the SA-type options are rebuilt here.
                    PPT.setText(""+ Integer.parseInt(cmbPPT.getSelectedItem().toString()));
                    arrayListSB.clear();
                    if(Integer.parseInt(cmbPPT.getSelectedItem().toString())==1) {
                        arrayListSB.add("Single Premium: Option A");
                        arrayListSB.add("Single Premium: Option B");
                    }else {
                        arrayListSB.add("Limited Premium: Option 1");
                        arrayListSB.add("Limited Premium: Option 2");
                    }
                    adapterSB = new ArrayAdapter<String>(SpecialLabhAddPlan.this,android.R.layout.simple_spinner_item, arrayListSB);
                    adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    cmbSAType.setAdapter(adapterSB);
                }else if (Integer.parseInt(Planid) == 859) {
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                    if(iPPT==1){
                        // In the 859 mode list Single Premium is the last entry and Yearly the
                        // first.
                        cmbpaymode.setSelection(adapterMode.getPosition("Single Premium"));
                    }else{
                        cmbpaymode.setSelection(adapterMode.getPosition("Yearly"));
                    }
                }

                prcSAChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        cmbpaymode.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                if(LayoutSAOptions.isShown()) {
                    if (rdoByPremium.isChecked()) {
                        lblsa.setText("Enter " + cmbpaymode.getSelectedItem().toString() + " Premium Amount");
                    } else if (rdoByMaturity.isChecked()) {
                        lblsa.setText("Enter Maturity Amount");
                    } else if (rdoBySA.isChecked()) {
                        lblsa.setText("Enter Sum Assured Amount");
                    }
                }

                // For plan 828 the label is replaced by the purchase-price range of the chosen
                // mode position, 0 to 3. This overrides the premium wording set just above.
                if (Integer.parseInt(Planid) == 828) {
                    switch (cmbpaymode.getSelectedItemPosition()) {

                        case 0:

                            lblsa.setText("Purchase Price: (Min. 63,960 /- & Max. 6,39,610 /-)");
                            break;

                        case 1:

                            lblsa.setText("Purchase Price: (Min. 65,430 /- & Max. 6,54,275 /-)");
                            break;

                        case 2:

                            lblsa.setText("Purchase Price: (Min. 66,170 /- & Max. 6,61,690 /-)");
                            break;

                        case 3:

                            lblsa.setText("Purchase Price: (Min. 66,665 /- & Max. 6,66,665 /-)");
                            break;

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        cmbpensiontype.setOnItemSelectedListener(new OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                // The pension options are rebuilt on every type change. A deferred type shows the
                // deferment term. Joint age is hidden here and shown again only by the option
                // listener.
                populatepensionoption(Planid);
                if(cmbpensiontype.getSelectedItem().toString().contains("Immediate")){
                    layoutDeferTerm.setVisibility(View.GONE);
                    layoutJointAge.setVisibility(View.GONE);
                }else{
                    layoutDeferTerm.setVisibility(View.VISIBLE);
                    layoutJointAge.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        cmbpensionoption.setOnItemSelectedListener(new OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                if (cmbpensionoption.getSelectedItem().toString().contains("single") & cmbpensiontype.getSelectedItem().toString().contains("Deferred") ) {
                    layoutJointAge.setVisibility(View.GONE);
                }
                // Matching is case-sensitive. A deferred pension shows joint age only when the
                // option text contains a lowercase "joint".
                if (cmbpensionoption.getSelectedItem().toString().contains("joint")&  cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
                    layoutJointAge.setVisibility(View.VISIBLE);
                }else if (cmbpensionoption.getSelectedItem().toString().contains("Joint")&  cmbpensionoption.getSelectedItem().toString().contains("Immediate")) {
                    layoutJointAge.setVisibility(View.VISIBLE);
                } else{
                    layoutJointAge.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // Leaving the sum assured field also recomputes, so a value typed without later changes
        // still reaches prcSAChange.
        SumAssured.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    prcSAChange();
                }
            }
        });

        SumAssured.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // An empty sum assured, or a term or PPT of -1, zeroes the amounts and the bonus
                // and FAB fields. | tests all three, with no short-circuit.
                if (SumAssured.getText().toString().length() == 0
                        | iTerm == -1 | iPPT == -1) {
                    curSA = 0;
                    curAccAmt = 0;
                    curTermRiderSA=0;
                    // The rider text is reset only while the field is on screen.
                    if (txtTermRiderSA.isShown()) { txtTermRiderSA.setText("0"); }
                    txtbonus.setText("0");
                    txtfab.setText("0");
                } else {

                    findBonusFAB(Planid, SumAssured.getText().toString(),iTerm + "", iPPT + "", txtAge.getText().toString());
                    curSA = Integer.parseInt(SumAssured.getText().toString());
                    // For plan 846 loyalty depends on the sum assured: below 300000 gives 150,
                    // below 500000 gives 250, otherwise 350. For example 400000 gives 250.
                    if(Planid.contains("846")){
                        if(Integer.parseInt(SumAssured.getText().toString())<300000){
                            txtloyalty.setText("150");
                        }
                        else if(Integer.parseInt(SumAssured.getText().toString())<500000){
                            txtloyalty.setText("250");
                        }else{
                            txtloyalty.setText("350");
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtTermRiderSA.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                if (txtTermRiderSA.getText().toString().length() == 0) {
                    curTermRiderSA = 0;
                } else {
                    curTermRiderSA = Integer.parseInt(txtTermRiderSA.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtCIRSA.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                if (txtCIRSA.getText().toString().length() == 0) {
                    curCIRSA = 0;
                } else {
                    curCIRSA = Integer.parseInt(txtCIRSA.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // DAB and ADDB cannot both be checked: checking one unchecks the other. setChecked does
        // not fire OnClickListener, so the two do not call each other in a loop.
        chkDAB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (chkDAB.isChecked()) {
                    chkADDB.setChecked(false);
                }

            }
        });

        chkADDB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (chkADDB.isChecked()) {
                    chkDAB.setChecked(false);
                }

            }
        });

        chkTR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (chkTR.isChecked()) {

                    txtTermRiderSA.setVisibility(View.VISIBLE);

                    // The rider amount is copied from the sum assured only when that text has more
                    // than one character. Otherwise the rider field keeps its old value.
                    if(SumAssured.getText().toString().length()>1){
                        txtTermRiderSA.setText(SumAssured.getText().toString());
                    }

                } else {
                    txtTermRiderSA.setVisibility(View.GONE);
                }

            }
        });

        chkCIR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (chkCIR.isChecked()) {
                    LayoutEnterCIR.setVisibility(View.VISIBLE);

                    if(SumAssured.getText().toString().length()>1){
                        txtCIRSA.setText(SumAssured.getText().toString());
                    }

                } else {
                    LayoutEnterCIR.setVisibility(View.GONE);
                }
            }
        });

        chkMI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The installment entry and its mode are shown and hidden together.
                if (chkMI.isChecked()) {
                    layoutEnterMInstallment.setVisibility(View.VISIBLE);
                    layoutInstallMode.setVisibility(View.VISIBLE);
                } else {
                    layoutInstallMode.setVisibility(View.GONE);
                    layoutEnterMInstallment.setVisibility(View.GONE);
                }
            }
        });

        chkPWB.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(chkPWB.isChecked()){
                    // For these plans the PWB term is limited so it ends by age 25: it is the
                    // smaller of iPPT and 25 minus age. Age 12 with PPT 15 gives 13. Plans are
                    // matched by substring.
                    if(Planid.contains("914")|Planid.contains("936")|Planid.contains("945")|Planid.contains("948")|Planid.contains("860")){
                        // A PPT of 0 or -1 counts as not chosen, so no PWB term is shown.
                        if(iPPT>0){
                            Layout_PWBTerm.setVisibility(View.VISIBLE);
                            if((iPPT)>(25-Integer.parseInt(txtAge.getText().toString()))){
                                txtPWBTerm.setText(""+(25-Integer.parseInt(txtAge.getText().toString())));
                            }else{
                                txtPWBTerm.setText(""+iPPT);
                            }
                        }else{
                            Toast.makeText(getBaseContext(), "PPT not selected", Toast.LENGTH_LONG).show();
                            Layout_PWBTerm.setVisibility(View.GONE);
                        }
                    }else{
                        Layout_PWBTerm.setVisibility(View.GONE);
                    }
                }else{
                    Layout_PWBTerm.setVisibility(View.GONE);
                }
            }
        });

        // The SA entry type shows the bonus and FAB fields. The maturity and premium types hide
        // them, and the calculation then reads them only in the maturity/premium branch.
        rdoBySA.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                layoutBonus.setVisibility(View.VISIBLE);
                layoutFAB.setVisibility(View.VISIBLE);
                lblsa.setText("Enter Sum Assured Amount");
            }
        });

        rdoByMaturity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                layoutBonus.setVisibility(View.GONE);
                layoutFAB.setVisibility(View.GONE);
                lblsa.setText("Enter Maturity Amount");
            }
        });

        rdoByPremium.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                layoutBonus.setVisibility(View.GONE);
                layoutFAB.setVisibility(View.GONE);
                lblsa.setText("Enter " + cmbpaymode.getSelectedItem().toString()+ " Premium Amount");
            }
        });

    }

}
