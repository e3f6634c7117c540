/*
 * Collects the inputs for one plan quote, adapts its fields to the plan number passed in the
 * PlanNo extra, checks them and hands them to SpecialLabhPlanResult. onCreate opens a read-write
 * database (db) for family members and saved quotes and a read-only master database (dbMaster). It
 * then runs populatepensionoption, prcLoadDetails, findDetailAge and setVisibility, which read
 * PlanMaster and related tables to fill spinners, labels and defaults, and runs prcGetdata when a
 * saved quote is edited. Widget listeners keep the shared fields iTerm, iPPT, curSA, the rider
 * amounts and the date parts in step with the screen, mostly through prcTermChange, prcSAChange
 * and prcChange; iTerm and iPPT hold -1 while unset. The Calculate button runs fnCheckValuesAge,
 * then fnCheckValues, and only when both pass calls prcMaturity, which packs every value into an
 * Intent.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;
import java.util.Calendar;
import java.util.HashMap;
import java.sql.Date;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class SpecialLabhAddPlan extends Activity {

	/**
	 * Dialog ids that match the literal 0 and 1 passed to showDialog by the date buttons and
	 * switched on in onCreateDialog: 0 opens the birth date picker and 1 the commencement date
	 * picker.
	 */
	static final int DATE_DIALOG_IDDOB = 0;
	static final int DATE_DIALOG_IDDOC = 1;
		
	TextView PlanName;
	EditText Term,PPT,SumAssured,ClientName;
	Spinner cmbCIRType,cmbPPT,cmbTerm,cmbGender,cmbpaymode,cmbminstallment,cmbSAType;
	CheckBox chkADDB,chkDAB,chkAgeExtra,chkPWB,chkTR,chkMI,chkCIR;
	RadioButton rdoBySA,rdoByPremium,rdoByMaturity,rdo865OptionA,rdo865OptionB,rdo865OptionC,rdo865OptionD;
	EditText txtCIRSA,txtInitialNAV,txtNAVGrowth,txtDeferPeriod,txtPWBTerm;
	LinearLayout layoutDeferTerm,layoutFAB,LayoutEnterCIR,layoutCIR,layoutPlan865,layoutPWB,layoutEnterMInstallment,layoutMInstallment,layoutDAB,layoutAgeExtra,Layout_PWBTerm;
	LinearLayout LayoutSAOptions,layoutSAType;
	LinearLayout layoutBonus,layoutLoyalty,LayoutULIPDetails,layoutJointAge,layoutPPT,layoutTermRider;
	LinearLayout layoutTerm,layoutPayMode,layoutInstallMode;
	RadioGroup rdbRegular,rdbSinglePrem;
	EditText DABSA,txtbonus,txtfab,txtloyalty,txtAge,txtJointAge,txtProposerAge;
	Button DOBDate,DOCDate;
	Spinner installmentmode;
	TextView footer;
	FrameLayout footerLayout;
	TextView lblsa,lblclientage,lblterm,lblppt;
	
	/**
	 * Lowest term read from PlanMaster in prcLoadDetails. The term seek bar counts from 0, so its
	 * progress is added to this value to give the term written into the Term field.
	 */
	int iMinSeekValue;
	/**
	 * Id of the saved quote being edited, parsed from the QuoNo extra. It selects the PRShinePlans
	 * and rider rows in prcGetdata and is sent back as QuoNo by prcMaturity.
	 */
	int iQuotId;
	EditText txtTermRiderSA;
	LinearLayout layoutTermSeekBar,layoutPensionOption,layoutSurvivalOption,layoutPensionType,layoutPensionMode;
	Spinner cmbFundType,cmbpensionoption,cmbpensiontype,cmbpensionmode;
	TextView txtsaTEXT;
	SeekBar TermSeekBar;
	Spinner cmbsurvivaloption;
	TextView lblSurvivalOption;
	
	private static final String MASTER_DB = "mrtabledb.sqlite";
	private SQLiteDatabase dbMaster;
	private SQLiteDatabase db;
	/**
	 * Both databases are opened from this folder: DB_NAME read-write into db, and mrtabledb.sqlite
	 * read-only into dbMaster.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME="datafile.sqlite";
	
	/**
	 * Plan number string from the PlanNo extra. Nearly every branch keys on it, some with
	 * Integer.parseInt and some with contains, so the parseInt branches need it to hold digits
	 * only.
	 */
	String Planid;
	String StrActionType;
	ArrayList<String> arrayList=new ArrayList<String>();
	/**
	 * Backs the pension option spinner through adapter1. populatepensionoption clears and refills
	 * it in the same order as AnnuityOption, so a spinner position indexes both.
	 */
	ArrayList<String> arrayList1=new ArrayList<String>();
	/**
	 * Pay mode texts for cmbpaymode. The first letter of the chosen text becomes PayMode, so these
	 * labels must keep their leading letters.
	 */
	ArrayList<String> arrayListMode=new ArrayList<String>();
	/**
	 * Shared by the survival option spinner (plans 934, 855, 955) and the SA type spinner (861,
	 * 866); adapterSB wraps whichever list the plan filled.
	 */
	ArrayList<String> arrayListSB=new ArrayList<String>();
	ArrayList<String> arrayListTerm=new ArrayList<String>();
	ArrayList<String> arrayListPPT=new ArrayList<String>();
	ArrayList<String> arrayListMI=new ArrayList<String>();
	ArrayList<String> arrayListFType=new ArrayList<String>();
	Databasehelper ds=new Databasehelper(this);
	/**
	 * iTerm and iPPT start at -1, the value meaning not chosen: fnCheckValues answers it with
	 * Enter Term or Enter PPT, and prcSAChange and the SumAssured watcher stop on it. iBonus and
	 * iFAB are read from the bonus and FAB fields on Calculate.
	 */
	int iBonus=0,iFAB=0,iPlan=0,iTerm=-1,iPPT=-1;
	/**
	 * Single-letter pay mode taken from the first letter of the pay mode text: Yearly gives Y,
	 * Half Yearly H, Quarterly Q, Monthly M. prcMaturity turns an S from Single Premium into P
	 * before sending it.
	 */
	String PayMode="Y";	
	/**
	 * PrimeKey values of the AnnuityOption rows shown in the pension option spinner, filled in the
	 * same order as arrayList1. prcMaturity sends AnnuityOption at the selected position as
	 * pensionoption. It stays null until populatepensionoption finds at least one row.
	 */
	int AnnuityOption[];
	/**
	 * Amounts sent to the result screen. curSA mirrors the SumAssured field; the rider amounts are
	 * recomputed on Calculate from the ticked boxes and the age, with DAB and ADDB capped at
	 * 10000000.
	 */
	long curSA=0,curAccAmt=0,curADDBAmt=0,curTermRiderSA=0,curCIRSA=0;
	/**
	 * Loyalty rate sent as Loyalty. Calculate reads it from txtloyalty only while that field is on
	 * screen, and uses 0 otherwise.
	 */
	int LARate=0;
	GeneralClass gc=new GeneralClass();
	CommonFunctions clsfunctions=new CommonFunctions();
	/**
	 * Date of birth parts. The month counts from 0, as Calendar and DatePicker do, so every text
	 * form and date string adds 1 to it.
	 */
	private int mYearDOB,mMonthDOB,mDayDOB;
	private int mYearDOC,mMonthDOC,mDayDOC;
	/**
	 * Age text captured from txtAge on Calculate and in prcLoadDetails. The age checks parse this
	 * string, and updateDisplayDOC writes it back into txtAge when the two differ.
	 */
	String iAge="0";
	
	/**
	 * Result of the last findAge call, or of the plan 863 check in fnCheckValuesAge; the date
	 * listeners copy it into txtAge.
	 */
	int age=0;
    /**
     * Becomes 1 once a birth date comes from a picker or from the stored client DOB. While it is
     * 0, prcChange rebuilds the DOB year from the typed age.
     */
    int ageact=0;
	Boolean ageflag=false,flag=false;
	/**
	 * Points at the live screen from onCreate until finish sets it back to null.
	 */
	public static SpecialLabhAddPlan instance = null;
	/**
	 * Adapter of the family member search dialog. It is replaced on each search keystroke, and its
	 * state map marks the rows picked when Save is pressed.
	 */
	FamilyMemberMergeListAdapter adapterMembers;
	
	ArrayAdapter<String>adapter=null;
	ArrayAdapter<String>adapter1=null;
	ArrayAdapter<String>adapterMode=null;
	ArrayAdapter<String>adapterSB=null;
	ArrayAdapter<String>adapterTerm=null;
	ArrayAdapter<String>adapterPPT=null;
	ArrayAdapter<String>adapterMI=null;
	ArrayAdapter<String>adapterFType=null;
	Button btnSearch;
    TextView lblproposer;

	// Stores the picked date of birth, recalculates the age and shows it
	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB =
			new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view,
						int year, int monthOfYear,
						int dayOfMonth) {
					mYearDOB = year;
					mMonthDOB = monthOfYear;
					mDayDOB = dayOfMonth;
					// Marking ageact stops prcChange from rebuilding the DOB year from the typed
					// age now that a real date was picked.
					ageact = 1;
					findAge();
					ageflag=true;
					updateDisplayDOB();
					// Writing txtAge fires its watcher, so prcChange runs again with the age just
					// computed.
					txtAge.setText("" + age);
				}

			};

	// Stores the picked commencement date, recalculates the age and shows it
	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOC =
			new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view,
						int year, int monthOfYear,
						int dayOfMonth) {
					mYearDOC = year;
					mMonthDOC = monthOfYear;
					mDayDOC = dayOfMonth;
					ageflag=true;
					// findAge takes the commencement year as the current year, so picking a new
					// DOC changes the age too.
					ageact = 1;
					findAge();
					updateDisplayDOC();
					txtAge.setText("" + age);
				}

			};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.speciallabh);
        // Published first so other screens can reach this instance; finish clears it.
        instance = this;

        try {
            // An Action extra containing Close sends the user to CocktailPlanOption with Type New,
            // clearing the screens above it, and ends this one. getStringExtra returns null when
            // the extra is absent, so contains throws and the empty catch lets set-up continue.
            if (getIntent().getStringExtra("Action").contains("Close")) {
                Intent intent = new Intent(SpecialLabhAddPlan.this, CocktailPlanOption.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Type","New");
                startActivity(intent);
                finish();
                return;
            }
        } catch (Exception ex) {}

        // All view lookups and the plan set-up share one try: an exception anywhere stops the rest
        // of this block and is shown as a toast with the exception text.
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

            // Read before any query or listener below uses the plan number.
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

            // Both databases must be open before the PlanMaster lookups that follow; a failed open
            // is only printed and leaves the field null.
            connectDb();
            connectDbMaster();

            // The header shows the PlanName column of this plan's PlanMaster row, fetched through
            // ds.getSingleStr with the plan number inside the SQL text.
            PlanName.setText("Plan: "+ds.getSingleStr(dbMaster, "Select PlanName From PlanMaster Where PlanNo='"+Planid+"'"));

            // Pay mode choices depend on the plan: this group offers Single Premium alone, which
            // prcMaturity later sends as P. The tests use contains, so a Planid holding any of
            // these digit runs matches.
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

            // adapterMode wraps arrayListMode itself. The PPT handlers for 818 and 865 clear that
            // list and wrap it again in a new adapter when the allowed modes change.
            adapterMode = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListMode);
            adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbpaymode.setAdapter(adapterMode);

            // The survival and SA type spinners share arrayListSB and adapterSB: 934, 855 and 955
            // fill the survival spinner, 861 and 866 the SA type spinner. prcGetdata finds the
            // saved text through adapterSB, so it has to stay the adapter of the spinner the plan
            // uses.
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

            // Maturity instalment choices; setVisibility cuts the list back to 5 alone for plan
            // 863.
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

            // Four pension modes; prcMaturity sends the chosen text as pensionmode while this
            // spinner is on screen.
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

            // Both dates start at today. fnCheckValuesAge relies on this: while the DOB year still
            // equals the DOC year it moves the birth year back by the typed age.
            Calendar cal = Calendar.getInstance();
            mYearDOB = cal.get(Calendar.YEAR);
            mMonthDOB = cal.get(Calendar.MONTH);
            mDayDOB = cal.get(Calendar.DAY_OF_MONTH);
            updateDisplayDOB();

            mYearDOC = cal.get(Calendar.YEAR);
            mMonthDOC = cal.get(Calendar.MONTH);
            mDayDOC = cal.get(Calendar.DAY_OF_MONTH);
            updateDisplayDOC();

            // Fills arrayList1 and AnnuityOption from the AnnuityOption table before the option
            // spinner gets its adapter below.
            populatepensionoption(Planid);

            cmbpensionoption.setSelection(cmbpensionoption.getCount());
            // The order matters: prcLoadDetails sets up the term and PPT widgets and their
            // defaults, findDetailAge writes the age labels, and setVisibility then shows or hides
            // sections from PlanMaster flags and may replace the SA label set earlier.
            prcLoadDetails(Planid);
            findDetailAge(Planid);
            setVisibility(Planid);

            // This adapter is set before a saved quote is loaded. It wraps arrayList1 itself, not a
            // copy.
            adapter1 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, arrayList1);
            adapter1.setDropDownViewResource(R.layout.multiline_spinner_row);
            cmbpensionoption.setAdapter(adapter1);
            // Edit mode needs a QuoNo that parses as an int. prcGetdata runs before the Term, PPT
            // and age watchers are attached further down, so its setText calls do not fire them;
            // it calls prcChange and prcTermChange itself instead.
            if (getIntent().getStringExtra("Type").contains("Edit")) {
                StrActionType = "Edit";
                iQuotId = Integer.parseInt(getIntent().getStringExtra("QuoNo"));
                prcGetdata();
            }

            DOBDate.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // removeDialog drops the cached dialog for this id, so showDialog calls
                    // onCreateDialog again and the picker opens on the current mYearDOB, mMonthDOB
                    // and mDayDOB instead of the date it showed last time.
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

            // Gaining focus opens the same fresh picker as a click does.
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
        Toast.makeText(this.getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
    }

        // The back button and the listeners below are set up outside the try above, after the
        // fields they touch were looked up.
        Button btnBack=(Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Opens a dialog listing family members from FamilyMemberMaster in db. Picking one and
        // pressing Save copies the member's name and stored birth date into this form and
        // recomputes the age; errors while building the dialog are swallowed.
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

                    // The first list leaves out rows whose name starts with No Name. Typing
                    // filters by substring through a bound LIKE argument, and clearing the text
                    // lists every row without the No Name filter.
                    Cursor c = db.rawQuery("SELECT PrimeKey,MemberName FROM FamilyMemberMaster Where MemberName NOT LIKE 'No Name%'", null);

                    final LayoutInflater inflater = dialog.getLayoutInflater();
                    footerLayout = (FrameLayout) inflater.inflate(R.layout.listviewfooter, null);
                    footer = (TextView) footerLayout.findViewById(R.id.footer);
                    lview.addFooterView(footerLayout);
                    // The adapter and the loader task receive the same cursor and its row count,
                    // and the task is started from row 0.
                    adapterMembers = new FamilyMemberMergeListAdapter(SpecialLabhAddPlan.this, 30, footer, c, c.getCount(),"");
                    lview.setAdapter(adapterMembers);
                    new FamilyMemberMergeLoaderTask(0, 30, SpecialLabhAddPlan.this, adapterMembers, c, c.getCount(),"").execute();

                    txtSearch.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Each change builds a new cursor, adapter and loader task, so
                            // adapterMembers refers to the list on screen when Save reads it.
                            if (txtSearch.getText().toString().length() > 0) {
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
                                // Any row with an entry in state, true or false, counts as picked;
                                // if several rows have entries, the last one fills the form.
                                HashMap<Integer, Boolean> state = adapterMembers.state;
                                for (int i = 0; i < adapterMembers.getCount(); i++) {
                                    if (state.get(i) != null) {
                                        FamilyMemberMergeItems ind = adapterMembers.getItem(i);
                                        ClientName.setText(ind.MemberName);

                                        // The member row is read again by PrimeKey; its column 5
                                        // is passed through ds.ConvertToDate and the result
                                        // becomes the DOB button text.
                                        Cursor cs = db.rawQuery("Select * from FamilyMemberMaster Where PrimeKey=" + ind.PrimeKey, null);
                                        cs.moveToFirst();

                                        while (cs.isAfterLast() == false) {
                                            DOBDate.setText(ds.ConvertToDate(cs.getString(5)));
                                            // A stored column 5 value containing 1890 shows Not
                                            // Valid DOB and returns before the dialog is
                                            // dismissed, leaving the member name already copied.
                                            if (cs.getString(5).contains("1890")) {
                                                Toast.makeText(getBaseContext(), "Not Valid DOB", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            cs.moveToNext();
                                        }

                                        // The DOB text is cut at fixed positions, so it must read
                                        // as dd?mm?yyyy: "05-08-1990" gives day 5, month 8, year
                                        // 1990. The month kept here counts from 0, like
                                        // Calendar.MONTH at the start of onCreate.
                                        mYearDOB = Integer.parseInt(DOBDate.getText().toString().substring(6, 10));
                                        mMonthDOB = Integer.parseInt(DOBDate.getText().toString().substring(3, 5)) - 1;
                                        mDayDOB = Integer.parseInt(DOBDate.getText().toString().substring(0, 2));

                                        // findAge uses the date parts just parsed, and writing
                                        // txtAge fires prcChange.
                                        findAge();
                                        txtAge.setText("" + age);

                                    }
                                }
                            }catch (Exception e){}
                            // Reached after a normal pass or a swallowed error, so the dialog
                            // closes either way unless the DOB check above returned first.
                            dialog.dismiss();

                        }
                    });
                    Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
                    btnBack.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Hides the keyboard opened by the search field before closing.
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

        // The checks and the hand-off run when the fade-out animation ends, not on the click
        // itself.
        btnCalculate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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

                        // Age is required first because iAge and every rider and age rule below
                        // parse it.
                        if (txtAge.getText().length() == 0) {
                            Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
                            return;
                        }

                        iAge = txtAge.getText().toString();

                        // Loyalty counts only while its field is on screen; a blank visible field
                        // is set to 0 first so parseInt succeeds.
                        if (txtloyalty.isShown()) {
                            if (txtloyalty.getText().toString().length() == 0) {
                                txtloyalty.setText("0");
                            }

                            LARate = Integer.parseInt(txtloyalty.getText().toString());

                        } else {
                            LARate = 0;
                        }

                        // By Maturity and By Premium back-solve the SA: prcCalculateSA writes the
                        // found amount into SumAssured, whose watcher also runs, and the ticked
                        // riders then copy curSA.
                        if (rdoByMaturity.isChecked() | rdoByPremium.isChecked()) {
                            // First letter of the mode text; Single Premium gives S here, and
                            // prcMaturity later maps that to P.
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

                            // These parses need the bonus and FAB fields to hold whole numbers, as
                            // written by findBonusFAB or by the user.
                            iBonus = Integer.parseInt(txtbonus.getText().toString());
                            iFAB = Integer.parseInt(txtfab.getText().toString());
                        }


                        // Whenever the bonus and FAB fields are on screen they are read again, so
                        // a value the user edited is the one sent.
                        if (txtbonus.isShown()) {
                            iBonus = Integer.parseInt(txtbonus.getText().toString());
                        }

                        if (txtfab.isShown()) {
                            iFAB = Integer.parseInt(txtfab.getText().toString());
                        }

                        // Plan 865 takes its DAB amount from gc.fnPlan865MSA, given term, PPT,
                        // age, clsfunctions.fnAnnualPremium of curSA with PayMode, and the letter
                        // of the option that is both shown and ticked. With no such option lSA
                        // stays 0.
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

                        // DAB is capped after either route, and ADDB gets the same cap below.
                        // Example: curSA 15000000 with DAB ticked sends 10000000.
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

                        // Term rider and CIR amounts come from their own fields, not from curSA,
                        // and are 0 under age 18. parseLong needs those fields to hold digits
                        // whenever the boxes are ticked.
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

                        // Age rules run first and can rewrite mYearDOB and age; the plan rules run
                        // only if they pass. Each failing check has already shown its own toast.
                        if(!fnCheckValuesAge(Planid)){
                            return;
                        }

                        if(!fnCheckValues(Planid)){
                            return;
                        }

                        // prcMaturity starts the result screen. The client name, age and DOB are
                        // then passed to clsfunctions setters, whose getters are what
                        // prcLoadDetails and findDetailAge read.
                        prcMaturity();

                        clsfunctions.fnSetClientName(ClientName.getText().toString());
                        clsfunctions.fnSetClientAge("" + txtAge.getText().toString());
                        clsfunctions.fnSetClientDOB("" + DOBDate.getText().toString());

                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });
                btnCalculate.startAnimation(btnAnimation);
            }
        });

        // An empty Term sets iTerm to -1; any other text goes to prcTermChange, which parses it
        // and needs digits. The seek bar, prcChange and several plan branches write Term, so this
        // also runs after their changes.
        Term.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        // Every age change, typed or written after a date pick, goes through prcChange.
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

        // Plan 867 presets the initial NAV and growth fields from the fund type position.
        // setVisibility lists Growth, Bond Fund, Secured Fund and Balanced in that order, so
        // Growth gives 10 and 12 and Balanced 10 and 6.
        cmbFundType.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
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

        // PPT text sets iPPT, or -1 when empty. For plan 818 a PPT of 1 leaves Single Premium as
        // the only pay mode, while any other PPT offers the four regular modes.
        PPT.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
                    // Runs after iPPT is set so the bonus and FAB lookups use the new PPT.
                    prcSAChange();
                } else {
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

        // The chosen term becomes iTerm and iPPT by plan, and several plans also fix the loyalty
        // rate; prcSAChange at the end refreshes bonus, FAB and curSA for the new values.
        cmbTerm.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // Plan 916 uses positions 0 to 2, matching the 9, 12, 15 list from prcLoadDetails;
                // PPT stays 1 and loyalty rises with the term.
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
                    arrayListPPT.clear();

                    // Plan 863 rebuilds the PPT spinner with the term's own PPT first and 1
                    // second: term 40 gives 20 or 1, 30 gives 15 or 1, 20 gives 10 or 1. The PPT
                    // handler then reads the selected value.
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

                    // Plan 865 switches on the term text: 10 allows PPT 10, 5 or 1; 15 allows 15,
                    // 10, 5 or 1; anything else, which from its list means 5, sets term 5 and
                    // allows PPT 1 only.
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
                    // Plan 830 positions map to terms 12, 16 and 21 from the list in
                    // prcLoadDetails; its PPT comes from the PPT spinner.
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
                    // Plan 936 items read term/PPT as 16/10, 21/15 and 25/16, and the position
                    // sets both numbers.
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
                    // Plan 841 items 16/10, 20/12 and 24/15 set term, PPT and loyalty 250, 300 or
                    // 350.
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
                    // Plans 947 and 948 items 14/10 up to 20/16 set term, PPT and loyalty 215,
                    // 270, 330 or 390.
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
                    // Plan 866 takes the term straight from the spinner text, 15 or 10; its PPT
                    // stays 1.
                    iTerm = Integer.parseInt(cmbTerm.getSelectedItem().toString());
                } else if (Integer.parseInt(Planid) == 868) {
                    // Plan 868 reads the Term text field instead of this spinner. PPT is term
                    // minus 8, so 15 gives 7 and 20 gives 12, and terms outside 15 to 20 leave
                    // both values as they were.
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

                // Progress counts up from 0, so the term is iMinSeekValue plus progress: with
                // minimum term 12, progress 5 writes 17, and the Term watcher then runs
                // prcTermChange.
                Term.setText(String.valueOf(iMinSeekValue
                        + (progress * 1)));
            }


        });

        // The chosen PPT sets iPPT by plan and, for some plans, reshapes the pay mode list, option
        // groups and rider boxes; prcSAChange at the end refreshes the dependent amounts.
        cmbPPT.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                int item = -1;

                // Plan 830 positions map to PPT 8 and 9, the list built in prcLoadDetails.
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

                        // Single-premium layout when PPT is 1 or the term is 5: DAB is unticked
                        // and hidden, the single-premium option group shows and the label asks for
                        // at least 200000. Otherwise the regular group shows with a 30000 minimum;
                        // fnCheckValuesAge enforces both minimums.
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

                        // The pay mode list is rebuilt to fit: PPT 1 offers Single Premium alone,
                        // other PPTs the four regular modes.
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
                    // Plan 818: position 0 of the list built by prcTermChange is PPT 1; position 1
                    // is the term itself, and picking it also sets iTerm to 20.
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
                    // Plan 853: Single gives PPT 1, and both Limited Premium items give 5 because
                    // each contains Option.
                    if (cmbPPT.getSelectedItem().toString().contains("Single")) {
                        iPPT = 1;
                    }else if (cmbPPT.getSelectedItem().toString().contains("Option")) {
                        iPPT = 5;
                    }
                }else if (Integer.parseInt(Planid) == 855|Integer.parseInt(Planid) == 955) {

                    // Plans 855 and 955 hide DAB for PPT 1 and show it for longer PPTs.
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());

                    if(iPPT==1) {
                        chkDAB.setVisibility(View.GONE);
                    }else {
                        chkDAB.setVisibility(View.VISIBLE);
                    }

                }else if (Integer.parseInt(Planid) == 861) {
                    // Plan 861 writes the picked PPT into the PPT text field, whose watcher sets
                    // iPPT, then offers Option A and B for PPT 1 or Option 1 and 2 otherwise in
                    // the SA type spinner.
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
                    // Plan 859 selects Single Premium for PPT 1 and Yearly for any other PPT.
                    iPPT = Integer.parseInt(cmbPPT.getSelectedItem().toString());
                    if(iPPT==1){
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
                // With the SA options shown, the amount label follows the chosen input basis; the
                // premium label names the mode, e.g. Enter Monthly Premium Amount.
                if(LayoutSAOptions.isShown()) {
                    if (rdoByPremium.isChecked()) {
                        lblsa.setText("Enter " + cmbpaymode.getSelectedItem().toString() + " Premium Amount");
                    } else if (rdoByMaturity.isChecked()) {
                        lblsa.setText("Enter Maturity Amount");
                    } else if (rdoBySA.isChecked()) {
                        lblsa.setText("Enter Sum Assured Amount");
                    }
                }

                // Plan 828 shows a purchase price range per pay mode position; fnCheckValues
                // enforces the same four ranges.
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
                // Changing pension type rebuilds the option list first, so for 850 and 858 it
                // holds only immediate or only deferred options. Immediate hides the deferment
                // term; both cases hide the joint age until an option is picked.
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
                // A joint option with a Deferred type shows the joint age field; fnCheckValues
                // then validates it and prcMaturity sends it as JointAge.
                if (cmbpensionoption.getSelectedItem().toString().contains("single") & cmbpensiontype.getSelectedItem().toString().contains("Deferred") ) {
                    layoutJointAge.setVisibility(View.GONE);
                }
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


        SumAssured.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the SA field refreshes bonus, FAB and curSA even if the text did not
                // change.
                if (!hasFocus) {

                    prcSAChange();
                }
            }
        });

        SumAssured.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // Without SA text, or with term or PPT unset, curSA and the DAB and term rider
                // amounts drop to 0, a visible rider field shows 0 and the bonus and FAB fields
                // show 0.
                if (SumAssured.getText().toString().length() == 0
                        | iTerm == -1 | iPPT == -1) {
                    curSA = 0;
                    curAccAmt = 0;
                    curTermRiderSA=0;
                    if (txtTermRiderSA.isShown()) { txtTermRiderSA.setText("0"); }
                    txtbonus.setText("0");
                    txtfab.setText("0");
                } else {

                    // Otherwise bonus and FAB are looked up for this SA, term, PPT and age, and
                    // curSA is parsed; Integer.parseInt limits the SA to int range.
                    findBonusFAB(Planid, SumAssured.getText().toString(),iTerm + "", iPPT + "", txtAge.getText().toString());
                    curSA = Integer.parseInt(SumAssured.getText().toString());
                    // Plan 846 sets loyalty from the SA band: 250000 gives 150, 400000 gives 250,
                    // and 500000 or more gives 350.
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
                // An empty field counts as 0, so clearing it removes the term rider amount.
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
                // An empty field counts as 0, so clearing it removes the CIR amount.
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

        chkDAB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // DAB and ADDB exclude each other: ticking one unticks the other.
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

                // Ticking the term rider shows its field prefilled with the SA text when that text
                // has more than one character; the field's watcher then copies it into
                // curTermRiderSA.
                if (chkTR.isChecked()) {

                    txtTermRiderSA.setVisibility(View.VISIBLE);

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

                // Ticking CIR shows its entry row prefilled with the SA text under the same rule,
                // and the field's watcher sets curCIRSA.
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

                // Maturity instalment ticks show both the instalment and instalment mode rows;
                // prcMaturity sends their values only while they are on screen.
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
                // For plans 914, 936, 945, 948 and 860 the PWB term is the PPT, but no more than
                // 25 minus the age: age 10 with PPT 20 gives 15, age 10 with PPT 12 gives 12. With
                // no PPT it shows a toast and hides the row.
                if(chkPWB.isChecked()){
                    if(Planid.contains("914")|Planid.contains("936")|Planid.contains("945")|Planid.contains("948")|Planid.contains("860")){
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

        rdoBySA.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entry by SA shows bonus and FAB; by maturity or by premium hides them, since
                // prcCalculateSA derives the SA there.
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
	


	/**
	 * Checks plan-level rules after the age checks: proposer name, term and PPT set, SA entered,
	 * then PlanMaster limits and plan-specific SA rules. Each failure shows a toast and returns
	 * false; blank bonus, FAB, loyalty and proposer age fields are set to 0 on the way so later
	 * parsing works. Returns true when nothing rejects.
	 */
	public boolean fnCheckValues(String PlanNo) {
		int planCode, minTerm, maxTerm, minSA, multipleOf;
		long maxSA;
		if (ClientName.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Proposer Name",
					Toast.LENGTH_LONG).show();
			return false;
		} else {

			// Limits come from the plan's PlanMaster row; a missing row shows a toast and leaves
			// every limit at 0.
			String sql = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf "
					+ "FROM PlanMaster " + "where PlanNo=?";
			Cursor cur = dbMaster.rawQuery(sql, new String[] { PlanNo });
			if (cur.getCount() < 1) {
				Toast.makeText(getBaseContext(), "findDetails",
						Toast.LENGTH_SHORT).show();
				minTerm = 0;maxTerm = 0;planCode = 0;minSA = 0;maxSA = 0;multipleOf = 0;
			} else {
				cur.moveToFirst();
				if (cur != null) {
					planCode = Integer.parseInt(cur.getString(0));
					minTerm = Integer.parseInt(cur.getString(1));
					maxTerm = Integer.parseInt(cur.getString(2));
					if (planCode == 828) {
						// Plan 828 replaces the maximum term with 100 minus the age: age 40 allows
						// 60.
						maxTerm = 100 - Integer.parseInt(iAge);
					}
					minSA = Integer.parseInt(cur.getString(3));
					if (cur.getString(4) == null) {
						// An empty MaxSA means no upper limit, stored as Integer.MAX_VALUE.
						maxSA = Integer.MAX_VALUE;
					} else {
						maxSA = Integer.parseInt(cur.getString(4));
					}
					multipleOf = Integer.parseInt(cur.getString(5));
				}
				else
				{
					minTerm = 0;maxTerm = 0;planCode = 0;minSA = 0;maxSA = 0;multipleOf = 0;
				}
			}
			if (iTerm == -1) {
				Toast.makeText(getBaseContext(), "Enter Term",
						Toast.LENGTH_LONG).show();
				return false;
			} else if (iPPT == -1) {
				Toast.makeText(getBaseContext(), "Enter PPT", Toast.LENGTH_LONG)
						.show();
				return false;
			} else if (curSA == 0) {
				Toast.makeText(getBaseContext(), "Enter Sum Assured",
						Toast.LENGTH_LONG).show();
				return false;
			} else {
				
					// Under 18 the DAB amount is cleared here as well, whatever the earlier steps
					// set.
					if (Integer.parseInt(iAge) < 18) {
						curAccAmt = 0;
					}
					
				
				if (txtbonus.getText().length() == 0) {
					txtbonus.setText("0");
				}
				if (txtfab.getText().length() == 0) {
					txtfab.setText("0");
				}
				if (txtloyalty.getText().length() == 0) {
					txtloyalty.setText("0");
				}
				if (txtProposerAge.getText().length() == 0) {
					txtProposerAge.setText("0");
				}
				// Plan 828 checks only the purchase price range for the selected pay mode and then
				// accepts, skipping the term, multiple and rider rules below.
				if (planCode == 828) {

					// sum assured limits depend on the selected payment mode
					switch (cmbpaymode.getSelectedItemPosition()) {
					 
					case 0:
						if (Integer.parseInt(SumAssured.getText().toString()) < 63960) {
							Toast.makeText(getBaseContext(),
									"Minimum SA should be 63960",
									Toast.LENGTH_LONG).show();
							return false;
						} else if (Integer.parseInt(SumAssured.getText()
								.toString()) > 639610) {
							Toast.makeText(getBaseContext(),
									"Maximum SA should be 639610",
									Toast.LENGTH_LONG).show();
							return false;
						}
						break;
					case 1:
						if (Integer.parseInt(SumAssured.getText().toString()) < 65430) {
							Toast.makeText(getBaseContext(),
									"Minimum SA should be 65430",
									Toast.LENGTH_LONG).show();
							return false;
						} else if (Integer.parseInt(SumAssured.getText()
								.toString()) > 654275) {
							Toast.makeText(getBaseContext(),
									"Maximum SA should be 654275",
									Toast.LENGTH_LONG).show();
							return false;
						}
						break;
					case 2:
						if (Integer.parseInt(SumAssured.getText().toString()) < 66170) {
							Toast.makeText(getBaseContext(),
									"Minimum SA should be 66170",
									Toast.LENGTH_LONG).show();
							return false;
						} else if (Integer.parseInt(SumAssured.getText()
								.toString()) > 661690) {
							Toast.makeText(getBaseContext(),
									"Maximum SA should be 661690",
									Toast.LENGTH_LONG).show();
							return false;
						}
						break;
					case 3:
						if (Integer.parseInt(SumAssured.getText().toString()) < 66665) {
							Toast.makeText(getBaseContext(),
									"Minimum SA should be 66665",
									Toast.LENGTH_LONG).show();
							return false;
						} else if (Integer.parseInt(SumAssured.getText()
								.toString()) > 666665) {
							Toast.makeText(getBaseContext(),
									"Maximum SA should be 666665",
									Toast.LENGTH_LONG).show();
							return false;
						}
						break;
					}

					return true;
				}
				
				// Term and SA must fall inside the PlanMaster limits; plan 865 skips the SA
				// minimum because its field holds a premium checked in fnCheckValuesAge.
				if (iTerm < minTerm) {
					Toast.makeText(getBaseContext(),
							"Minimum Term should be " + minTerm, Toast.LENGTH_LONG)
							.show();
					return false;
				} else if (iTerm > maxTerm) {
					Toast.makeText(getBaseContext(),
							"Maximum Term should be " + maxTerm, Toast.LENGTH_LONG)
							.show();
					return false;
				} else if (Integer.parseInt(SumAssured.getText().toString()) < minSA & !PlanNo.equals("865")) {
					Toast.makeText(getBaseContext(),
							"Minimum SA should be " + minSA, Toast.LENGTH_LONG)
							.show();
					return false;
				} else if (Integer.parseInt(SumAssured.getText().toString()) > maxSA) {
					Toast.makeText(getBaseContext(),
							"Maximum SA should be " + maxSA, Toast.LENGTH_LONG)
							.show();
					return false;
				} else if (Integer.parseInt(SumAssured.getText().toString()) % multipleOf != 0) {
					if(planCode == 831 & Integer.parseInt(SumAssured.getText().toString()) == 75000)
					{return true;}
					else if(PlanNo.contains("934"))
					{
						if(Integer.parseInt(SumAssured.getText().toString()) > 100000)
						{
							Toast.makeText(getBaseContext(),
									"Sum Assured should be multiple of " + multipleOf,
									Toast.LENGTH_LONG).show();
							return false;
						}
						else if(Integer.parseInt(SumAssured.getText().toString()) % 5000 != 0)
						{
							Toast.makeText(getBaseContext(),
									"Sum Assured should be multiple of 5000",
									Toast.LENGTH_LONG).show();
							return false;
						}
						
					}
					else
					{
						Toast.makeText(getBaseContext(),
								"Sum Assured should be multiple of " + multipleOf,
								Toast.LENGTH_LONG).show();
						return false;
					}
					}
				else {
					
					// Rider limits apply once the SA sits on its multiple. An ADDB above 10000000
					// is capped with a message without refusing the quote.
					if (curADDBAmt > 10000000) {
						Toast.makeText(getBaseContext(),
								"AD & DB SA should be maximum upto 10000000",
								Toast.LENGTH_LONG).show();
						curADDBAmt = 10000000;
					} else if (curTermRiderSA > 2500000) {
						Toast.makeText(getBaseContext(),
								"Term Rider SA should be maximum upto 2500000",
								Toast.LENGTH_LONG).show();
						txtTermRiderSA.setText("2500000");
						return false;
					} else if (curTermRiderSA > Integer.parseInt(SumAssured
							.getText().toString())) {
						Toast.makeText(
								getBaseContext(),
								"Term Rider SA should be maximum upto "
										+ Integer.parseInt(SumAssured.getText()
												.toString()),
								Toast.LENGTH_LONG).show();
						return false;
					}
					else if (curCIRSA > Integer.parseInt(SumAssured.getText().toString())) {
						Toast.makeText(
								getBaseContext(),
								"Critical Illness SA should be maximum upto "
										+ Integer.parseInt(SumAssured.getText()
												.toString()),
								Toast.LENGTH_LONG).show();
						return false;
					}
					else if (Integer.parseInt(PlanNo) == 850
							| (Integer.parseInt(PlanNo) == 858)) {
						if (Integer.parseInt(txtAge.getText().toString()) > 85
								& !cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of Purchase Price")) {
							Toast.makeText(getBaseContext(),
									"Maximum Age 85", Toast.LENGTH_LONG)
									.show();
							return false;
						}
						else if (Integer.parseInt(txtAge.getText().toString()) > 79
								& cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
							Toast.makeText(getBaseContext(),
									"Maximum Age 79", Toast.LENGTH_LONG)
									.show();
							return false;
						} else if (txtDeferPeriod.isShown()) {
							if (txtDeferPeriod.getText().toString().length() < 1) {
								Toast.makeText(getBaseContext(),
										"Enter Deferred Term", Toast.LENGTH_LONG)
										.show();
								return false;
							} else if (Integer.parseInt(txtDeferPeriod.getText()
									.toString()) > 20 & Integer.parseInt(PlanNo) == 850) {
								Toast.makeText(getBaseContext(),
										"Maximum Deferred Term 20",
										Toast.LENGTH_LONG).show();
								return false;
							}
							else if (Integer.parseInt(txtDeferPeriod.getText()
									.toString()) > 12 & Integer.parseInt(PlanNo) == 858) {
								Toast.makeText(getBaseContext(),
										"Maximum Deferred Term 12",
										Toast.LENGTH_LONG).show();
								return false;
							}
						}
						// A visible joint age must be at least 30, at most 79 for a Deferred type,
						// and at most 85 unless the named return option is chosen.
						if (txtJointAge.isShown()) {
							if (txtJointAge.getText().toString().length() < 1) {
								Toast.makeText(getBaseContext(),
										"Enter Joint Age", Toast.LENGTH_LONG)
										.show();
								return false;
							} else if (Integer.parseInt(txtJointAge.getText()
									.toString()) < 30) {
								Toast.makeText(getBaseContext(),
										"Minimum Joint Age 30",
										Toast.LENGTH_LONG).show();
								return false;
							}
							else if (Integer.parseInt(txtJointAge.getText().toString()) > 79
									& cmbpensiontype.getSelectedItem().toString().contains("Deferred")) {
								Toast.makeText(getBaseContext(),
										"Maximum Joint Age 79", Toast.LENGTH_LONG)
										.show();
								return false;
							}
							else if (Integer.parseInt(txtJointAge.getText().toString()) > 85
									& !cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of purchase price")) {
								Toast.makeText(getBaseContext(),
										"Maximum Joint Age 85", Toast.LENGTH_LONG)
										.show();
								return false;
							}

						}
						// With both shown, joint age plus deferment may not exceed 80: joint age
						// 65 with 16 years of deferment totals 81 and fails.
						if (txtJointAge.isShown() & txtDeferPeriod.isShown()) {
							if (Integer
									.parseInt(txtJointAge.getText().toString())
									+ Integer.parseInt(txtDeferPeriod.getText()
											.toString()) > 80) {
								Toast.makeText(getBaseContext(),
										"Maximum Vesting Age is 80",
										Toast.LENGTH_LONG).show();
								return false;
							}
						}
					}
					else if (planCode == 857) {
						// Plan 857 needs a purchase price of at least 1000000 when the age is
						// below 30.
						if (Integer.parseInt(txtAge.getText().toString()) <30
								& Integer.parseInt(SumAssured.getText().toString()) < 1000000) {
							Toast.makeText(getBaseContext(),
									"Purchase Price 1000000 required for age below 30.", Toast.LENGTH_LONG)
									.show();
							return false;
						} 
					}
					else
					{
					       // Plans 189 and 828 need no rate check and are accepted here.
					       if (Integer.parseInt(PlanNo) == 189 | Integer.parseInt(PlanNo) == 828){
					    	   return true;
						}
					       else
					       {
					    	   boolean b1 = false;
					    	   // Other plans need a PremiumRates Rate for this plan, term, PPT and
					    	   // age; a rate of 0 or less is refused unless the plan is 865 or
					    	   // 867. Double.parseDouble needs a numeric string back from the
					    	   // lookup.
					    	   double Rate = Double.parseDouble(ds.getSingleStr(dbMaster, "SELECT Rate From PremiumRates WHERE Plans_Primekey="+ PlanNo + " And Term=" + iTerm + " And PPT=" + iPPT + " And Age=" + Integer.parseInt(iAge)));
					    	   if (Rate <= 0 & !PlanNo.equals("865")) {
								b1 = true;
							} else {b1 = false;}
					    	   	if(!PlanNo.equals("867") & b1){
								Toast.makeText(getBaseContext(),
										"Please check the Term for the Age you entered.",
										Toast.LENGTH_LONG).show();
								return false;
							}
					    	   	else
					    	   	{
					    	   		// Plan 916 minimum SA rises with term: 35000 for 9, 50000 for
					    	   		// 12, 70000 for 15.
					    	   		if(planCode == 916)
					    	   		{
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) < 35000 & iTerm == 9)
					    						{
					    	   			Toast.makeText(getBaseContext(),"Minimum Sum Assured should be 35000 for term 9",Toast.LENGTH_LONG).show();
					    	   				return false;
					    						}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) < 50000 & iTerm == 12)
					    	   			{
					    	   				Toast.makeText(getBaseContext(),"Minimum Sum Assured should be 50000 for term 12",Toast.LENGTH_LONG).show();
					    	   				return false;
					    	   			}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) < 70000 & iTerm == 15)
					    	   			{
					    	   				Toast.makeText(getBaseContext(),"Minimum Sum Assured should be 70000 for term 15",Toast.LENGTH_LONG).show();
					    	   				return false;
					    	   			}
					    	   				
					    	   		}
					    	   		else if(planCode ==943 | planCode == 944 )
					    	   		{
					    	   			
					    	   			// Plans 943 and 944 require multiples of 10000 above
					    	   			// 150000.
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) > 150000 )
					    	   			{
					    	   				if(Integer.parseInt(SumAssured.getText().toString()) % 10000!=0)
					    	   				{
					    	   				Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 10000",Toast.LENGTH_LONG).show();
					    	   				return false;
					    	   				}
					    	   			}
					    	   			
					    	   			
					    	   		}
					    	   		
					    	   		else if(planCode ==846)
					    	   		{
					    	   			
					    	   			// Plan 846 requires multiples of 5000 below 300000 and of
					    	   			// 20000 above it; exactly 300000 passes this block.
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) < 300000 )
					    	   			{
					    	   				if(Integer.parseInt(SumAssured.getText().toString()) % 5000!=0)
					    	   				{
					    	   				Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 5000",Toast.LENGTH_LONG).show();
					    	   				return false;
					    	   				}
					    	   			}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) > 300000)
					    	   			{
					    	   				if(Integer.parseInt(SumAssured.getText().toString()) % 20000!=0)
					    	   				{
					    	   				Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 20000",Toast.LENGTH_LONG).show();
					    	   				return false;
					    	   				}
					    	   			}
					    	   			

					    	   		}
					    	   		else if(planCode ==853)
					    	   		{
					    	   			
					    	   			// Plan 853 requires multiples of 20000 up to 900000, and
					    	   			// above that 50000 for Single or 25000 for the limited
					    	   			// options.
					    	   			if (cmbPPT.getSelectedItem().toString().contains("Single"))
										{
					    	   				if(Integer.parseInt(SumAssured.getText().toString()) <= 900000 & Integer.parseInt(SumAssured.getText().toString()) %20000!=0)
					    	   				{
					    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 20000",Toast.LENGTH_LONG).show();
					    	   					return false;
					    	   				}
					    	   				else if(Integer.parseInt(SumAssured.getText().toString()) > 900000 & Integer.parseInt(SumAssured.getText().toString()) %50000!=0)
					    	   				{
					    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 50000",Toast.LENGTH_LONG).show();
					    	   					return false;
					    	   				}
					    	   				
										}
					    	   			else if (cmbPPT.getSelectedItem().toString().contains("Option"))
										{
					    	   				if(Integer.parseInt(SumAssured.getText().toString()) <= 900000 & Integer.parseInt(SumAssured.getText().toString()) %20000!=0)
					    	   				{
					    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 20000",Toast.LENGTH_LONG).show();
					    	   					return false;
					    	   				}
					    	   				else if(Integer.parseInt(SumAssured.getText().toString()) > 900000 & Integer.parseInt(SumAssured.getText().toString()) %25000!=0)
					    	   				{
					    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 25000",Toast.LENGTH_LONG).show();
					    	   					return false;
					    	   				}
					    	   				
										}
										
					    	   		}
					    	   		
					    	   		else if(planCode ==855)
					    	   		{
					    	   			// Plan 855 requires multiples of 100000 up to 4000000 and
					    	   			// of 1000000 above: 4500000 fails, 5000000 passes.
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) <= 4000000 & Integer.parseInt(SumAssured.getText().toString()) %100000!=0)
				    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 100000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) > 4000000 & Integer.parseInt(SumAssured.getText().toString()) %1000000!=0)
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 1000000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   		}
					    	   		
					    	   		else if(planCode ==955)
					    	   		{
					    	   			// Plan 955 uses the same SA steps as 855 and then refuses
					    	   			// a survival option containing Option II- Smoker.
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) <= 4000000 & Integer.parseInt(SumAssured.getText().toString()) %100000!=0)
				    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 100000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) > 4000000 & Integer.parseInt(SumAssured.getText().toString()) %1000000!=0)
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 1000000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(cmbsurvivaloption.getSelectedItem().toString().contains("Option II- Smoker"))
					    	   			{
				    	   					Toast.makeText(getBaseContext(),"Currently not working\nIt is Coming in Next Update.",Toast.LENGTH_LONG).show();
				    	   					return false;	
					    	   			}
					    	   		}
					    	   		
					    	   		else if(planCode ==861)
					    	   		{
					    	   			// Plan 861 requires multiples of 25000 up to 900000 and of
					    	   			// 50000 from 900000, then refuses a PPT text containing 1
					    	   			// with Option 1, or containing 5 with Option A or B.
					    	   			if(Integer.parseInt(SumAssured.getText().toString()) <= 900000 & Integer.parseInt(SumAssured.getText().toString()) %25000!=0)
				    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 25000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(Integer.parseInt(SumAssured.getText().toString()) >= 900000 & Integer.parseInt(SumAssured.getText().toString()) %50000!=0)
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be multiple of 50000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(cmbPPT.getSelectedItem().toString().contains("1") & (cmbSAType.getSelectedItem().toString().contains("Option 1")|cmbSAType.getSelectedItem().toString().contains("Option 1")))
					    	   			{
					    	   				Toast.makeText(getBaseContext(),"Select correct sum assured on death option & PPT.",Toast.LENGTH_LONG).show();
					    	   				return false;	
					    	   			}
					    	   			else if(cmbPPT.getSelectedItem().toString().contains("5") & (cmbSAType.getSelectedItem().toString().contains("Option A")|cmbSAType.getSelectedItem().toString().contains("Option B")))
					    	   			{
				    	   					Toast.makeText(getBaseContext(),"Select correct sum assured on death option & PPT.",Toast.LENGTH_LONG).show();
				    	   					return false;	
					    	   			}
					    	   		}
					    	   		
					    	   		else if(planCode ==867)
					    	   		{
					    	   			// Plan 867 sets a minimum amount per pay mode (30000
					    	   			// yearly, 16000 half yearly, 9000 quarterly, 3000 monthly,
					    	   			// 100000 single), with multiples of 1000 for regular modes
					    	   			// and 10000 for single.
					    	   			if(cmbpaymode.getSelectedItem().toString().equals("Yearly") & (Integer.parseInt(SumAssured.getText().toString()) < 30000 | Integer.parseInt(SumAssured.getText().toString()) %1000!=0 ))
				    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be greater than 30000 with multiple of 1000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(cmbpaymode.getSelectedItem().toString().equals("Half Yearly") & (Integer.parseInt(SumAssured.getText().toString()) < 16000 | Integer.parseInt(SumAssured.getText().toString()) %1000!=0 ))
					    	   				{
					    	   					Toast.makeText(getBaseContext(),"Sum Assured should be greater than 16000 with multiple of 1000",Toast.LENGTH_LONG).show();
					    	   					return false;
					    	   				}
					    	   			else if(cmbpaymode.getSelectedItem().toString().equals("Quarterly") & (Integer.parseInt(SumAssured.getText().toString()) < 9000 | Integer.parseInt(SumAssured.getText().toString()) %1000!=0 ))
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be greater than 9000 with multiple of 1000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(cmbpaymode.getSelectedItem().toString().equals("Monthly") & (Integer.parseInt(SumAssured.getText().toString()) < 3000 | Integer.parseInt(SumAssured.getText().toString()) %1000!=0 ))
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be greater than 3000 with multiple of 250",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   			else if(cmbpaymode.getSelectedItem().toString().contains("Single") & (Integer.parseInt(SumAssured.getText().toString()) < 100000 | Integer.parseInt(SumAssured.getText().toString()) %10000!=0 ))
			    	   				{
				    	   					Toast.makeText(getBaseContext(),"Sum Assured should be greater than 100000 with multiple of 10000",Toast.LENGTH_LONG).show();
				    	   					return false;
				    	   				}
					    	   		}
					    	   	}
					       }
						
					}

				}

			}

		}
		return true;
	}

    /*
     * Checks the entered ages and dates against the limits of the selected plan.
     */
    public boolean fnCheckValuesAge(String stPlanNo) {
        // MinAge and MaxAge come from the plan's PlanMaster row; with no row a toast shows and
        // both stay 0.
        Cursor mCur = dbMaster.rawQuery("SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?", new String[]{stPlanNo});
        int MinAge = 0;
        int MaxAge = 0;
        if (mCur.getCount() < 1) {
            Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
        } else {
            mCur.moveToFirst();
            if (mCur != null) {
                MinAge = Integer.parseInt(mCur.getString(0));
                MaxAge = Integer.parseInt(mCur.getString(1));
            }
        }
        int iYOfBirth = 0, iMOfBirth = 0, iDOfBirth = 0, iYearOfCommencement = 0, iMonthOfCommencement = 0, iDateOfCommence = 0;
        // Months become 1 to 12 here for the date strings built below.
        iDOfBirth = mDayDOB;
        iMOfBirth = mMonthDOB + 1;
        iYOfBirth = mYearDOB;

        iDateOfCommence = mDayDOC;
        iMonthOfCommencement = mMonthDOC + 1;
        iYearOfCommencement = mYearDOC;
        // Both dates start at today, so equal years are taken as an unset birth date: the birth
        // year is set back by the typed age and stored in mYearDOB. Example: age 25 moves it back
        // 25 years.
        if (iYearOfCommencement == iYOfBirth) {
            iYOfBirth = iYOfBirth - Integer.parseInt(txtAge.getText().toString());
            mYearDOB = iYOfBirth;
        }

        // The general range checks below use the typed age in iAge, not the date-based result.
        int iAge2 = Integer.parseInt(this.iAge);
        if (this.Planid.contains("863")) {
            // Plan 863 uses the result of clsfunctions.fn2DateBetweenAge, kept in age. Term 40
            // refuses a result of -1, term 30 needs 3 and term 20 needs 8. With PPT 1, messages
            // for results above 60, 50 and 40 (terms 20, 30, 40) are tested first; then ceilings
            // 55, 45 and 35 apply to any PPT.
            int iCurrentAge = clsfunctions.fn2DateBetweenAge(dbMaster, Date.valueOf(iYOfBirth+"-"+iMOfBirth+"-"+iDOfBirth), Date.valueOf(iYearOfCommencement+"-"+iMonthOfCommencement+"-"+iDateOfCommence), Planid, iTerm);
            age = iCurrentAge;
            boolean chk1day = iTerm==40;
            boolean chk3yr = iTerm==30;
            boolean chk8yr = iTerm==20;
            boolean chk60yr = iPPT==1;
            if(iCurrentAge==-1 & chk1day){
                Toast.makeText(getBaseContext(), "Minimum Age should be 90 days completed", Toast.LENGTH_LONG).show();
                return false;
            } else if (iCurrentAge < 3 & chk3yr) {
                Toast.makeText(getBaseContext(), "Minimum Age should be 3 years completed", Toast.LENGTH_LONG).show();
                return false;
            } else if (iCurrentAge < 8 & chk8yr) {
                Toast.makeText(getBaseContext(), "Minimum Age should be 8 years completed", Toast.LENGTH_LONG).show();
                return false;
            } else if(chk60yr & iCurrentAge>60 & chk8yr){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 60.", Toast.LENGTH_LONG).show();
                return false;
            } else if(chk60yr & iCurrentAge>50 & chk3yr){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 50.", Toast.LENGTH_LONG).show();
                return false;
            } else if(chk60yr & iCurrentAge>40 & chk1day){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 40.", Toast.LENGTH_LONG).show();
                return false;
            } else if(chk8yr & iCurrentAge>55){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 55.", Toast.LENGTH_LONG).show();
                return false;
            } else if(chk3yr & iCurrentAge>45){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 45.", Toast.LENGTH_LONG).show();
                return false;
            } else if(iCurrentAge>35 & chk1day){
                Toast.makeText(getBaseContext(), "Maximum Age allowed is 35.", Toast.LENGTH_LONG).show();
                return false;
            }
        } else if(this.Planid.contains("857")){
            // Plan 857 with an age over 24 and the named return option is accepted at once,
            // skipping the PlanMaster age range.
            if(Integer.parseInt(txtAge.getText().toString())>24 &
                    cmbpensionoption.getSelectedItem().toString().contains("Immediate Annuity for life with return of Purchase Price")){
                return true;
            }
        }
        if (txtAge.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
            return false;
        } else if (iAge2 < MinAge) {
            Toast.makeText(getBaseContext(), "Minimum Age should be " + MinAge,
                    Toast.LENGTH_LONG).show();
            return false;
        } else if (iAge2 > MaxAge) {
            Toast.makeText(getBaseContext(), "Maximum Age should be " + MaxAge,
                    Toast.LENGTH_LONG).show();
            return false;
        } else if (Integer.parseInt(stPlanNo) == 866) {
            if(Integer.parseInt(txtAge.getText().toString()) < 3 & iTerm == 15){
                Toast.makeText(getBaseContext(), "Minimum Age should be 3 for Term 15.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(txtAge.getText().toString()) < 8 & iTerm == 10){
                Toast.makeText(getBaseContext(), "Minimum Age should be 8 for Term 10.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(txtAge.getText().toString()) > 60 & cmbSAType.getSelectedItem().toString().contains("1.25")){
                Toast.makeText(getBaseContext(), "Maximum Age should be 60 for Option 1.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(txtAge.getText().toString()) > 40 & cmbSAType.getSelectedItem().toString().contains("10") & iTerm == 10){
                Toast.makeText(getBaseContext(), "Maximum Age should be 40 for Term 10 and Option 2.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(txtAge.getText().toString()) > 35 & cmbSAType.getSelectedItem().toString().contains("10") & iTerm == 15){
                Toast.makeText(getBaseContext(), "Maximum Age should be 35 for Term 15 and Option 2.", Toast.LENGTH_LONG).show();
                return false;
            }
        } else if(Integer.parseInt(stPlanNo) == 861) {
            // Plan 861 age rules depend on the SA type option: Option 2 needs 40 to 65, Option A
            // allows up to 44, Option B up to 70, Option 1 up to 60.
            if (Integer.parseInt(iAge) < 40 & cmbSAType.getSelectedItem().toString().contains("Option 2")) {
                Toast.makeText(getBaseContext(), "Minimum Age should be 40 for Option 2.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(iAge) > 44  & cmbSAType.getSelectedItem().toString().contains("Option A")) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 40 for Option A.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(iAge) > 70 & cmbSAType.getSelectedItem().toString().contains("Option B")) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 70 for Option B.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(iAge) > 60 & cmbSAType.getSelectedItem().toString().contains("Option 1")) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 60 for Option 1.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(iAge) > 65  & cmbSAType.getSelectedItem().toString().contains("Option 2")) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 65 for Option 2.", Toast.LENGTH_LONG).show();
                return false;
            }
        } else if(Integer.parseInt(stPlanNo) == 865) {
            // Plan 865 checks entry ages by term and option, then maturity age as age plus term:
            // age 55 with term 15 reaches 70, over the 65 allowed for options A and B. Finally the
            // premium minimums are 30000 for A or B and 200000 for C or D.
            if (Integer.parseInt(iAge) < 3 & iTerm == 15) {
                Toast.makeText(getBaseContext(), "Minimum Age should be 3 for Option Term 15.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(iAge) < 8 & iTerm == 10) {
                Toast.makeText(getBaseContext(), "Minimum Age should be 3 for Option Term 10.", Toast.LENGTH_LONG).show();
                return false;
            } else if((Integer.parseInt(iAge) > 50) &(rdo865OptionA.isChecked()|rdo865OptionB.isChecked())& rdo865OptionA.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 50.", Toast.LENGTH_LONG).show();
                return false;
            } else if((Integer.parseInt(iAge) > 65) & rdo865OptionC.isChecked()& rdo865OptionC.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 65.", Toast.LENGTH_LONG).show();
                return false;
            } else if((Integer.parseInt(iAge) > 40) & rdo865OptionD.isChecked()& rdo865OptionD.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Age should be 40.", Toast.LENGTH_LONG).show();
                return false;
            } else if(Integer.parseInt(iAge) + iTerm < 18) {
                Toast.makeText(getBaseContext(), "Minimum Maturity Age should be 18.", Toast.LENGTH_LONG).show();
                return false;
            } else if ((Integer.parseInt(iAge) + iTerm > 65) & (rdo865OptionA.isChecked()|rdo865OptionB.isChecked()) & rdo865OptionA.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Maturity Age should be 65.", Toast.LENGTH_LONG).show();
                return false;
            } else if ((Integer.parseInt(iAge) + iTerm > 80) & rdo865OptionC.isChecked()& rdo865OptionC.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Maturity Age should be 80.", Toast.LENGTH_LONG).show();
                return false;
            } else if ((Integer.parseInt(iAge) + iTerm > 55) & rdo865OptionD.isChecked()& rdo865OptionD.isShown()) {
                Toast.makeText(getBaseContext(), "Maximum Maturity Age should be 55.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(SumAssured.getText().toString()) < 30000 &
                    (rdo865OptionA.isChecked() | rdo865OptionB.isChecked())&
                    rdo865OptionA.isShown()) {
                Toast.makeText(getBaseContext(), "Minimum Premium 30000.", Toast.LENGTH_LONG).show();
                return false;
            } else if (Integer.parseInt(SumAssured.getText().toString()) < 200000 &
                    (rdo865OptionC.isChecked() | rdo865OptionD.isChecked())&
                    rdo865OptionC.isShown()) {
                Toast.makeText(getBaseContext(), "Minimum Premium 200000.", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

	/**
	 * Shows the term and PPT widgets the plan needs and sets their defaults, after restoring the
	 * client fields from clsfunctions getters.
	 */
	public void prcLoadDetails(String planNo)
	{
		// Every term and PPT selector starts hidden; the plan branches below show the ones they
		// use.
		layoutTermSeekBar.setVisibility(View.GONE);
		cmbTerm.setVisibility(View.GONE);
		cmbPPT.setVisibility(View.GONE);
		layoutPPT.setVisibility(View.GONE);
		ClientName.setText(clsfunctions.fnGetClientName());

		if (DOBDate.getText().length()<2){
			updateDisplayDOB();
		}
		
		if  (DOCDate.getText().length()<2){
			updateDisplayDOC();
		}
		
		txtAge.setText(clsfunctions.fnGetClientAge());
		// A stored DOB longer than one character is split on dashes as day, month, year, with the
		// month stored from 0; the age is recomputed from it and ageact stops prcChange from
		// rewriting the year.
		if (clsfunctions.fnGetClientDOB().length()>1){
			DOBDate.setText(clsfunctions.fnGetClientDOB());
			String arrDOB[]=DOBDate.getText().toString().split("-");
			mYearDOB=Integer.parseInt(arrDOB[2]);
			mMonthDOB=Integer.parseInt(arrDOB[1])-1;
			mDayDOB=Integer.parseInt(arrDOB[0]);
			findAge();
			ageact=1;
			txtAge.setText(""+age);
		}
		// iAge takes the age before prcChange adapts term and PPT to it.
		iAge=txtAge.getText().toString();
		prcChange();

		//get plan details
		String mySQL="SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf, VestingAge FROM PlanMaster where PlanNo=?";

		Cursor cur=dbMaster.rawQuery(mySQL,new String[]{String.valueOf(planNo)});
		if (cur.getCount()<1 )
		{
			Toast.makeText(getBaseContext(), "findDetails",Toast.LENGTH_SHORT).show();
		} else
		{
			cur.moveToFirst();
			if(cur!=null)
			{
				String str=cur.getString(0) ;
				String minterm=cur.getString(1) ;
				// The seek bar runs from 0 to max minus min term: terms 12 to 35 give a bar of 0
				// to 23, offset by iMinSeekValue when written to Term.
				iMinSeekValue=Integer.parseInt(minterm);
				String maxterm=cur.getString(2);
				TermSeekBar.setMax(Integer.parseInt(maxterm)-Integer.parseInt(minterm));
				String minsa=cur.getString(3);
				String maxsa=cur.getString(4);
				// An empty MaxSA is shown as Unlim. in the SA label.
				if (maxsa==null)
					maxsa="Unlim.";
				String size=cur.getString(5);
				if (size!=null)
					lblsa.setText("Sum Assured" + "\n(" + minsa + " to " + maxsa + ") Multiple of " + size);
				lblterm.setText("Term (" + minterm + " to " + maxterm + ")");

				// Annuity plans 189, 850, 857 and 858 use term 0 and PPT 1; setVisibility hides
				// their term and PPT rows.
				if ((Integer.parseInt(str)==189)
						| (Integer.parseInt(str)==850)
						| (Integer.parseInt(str)==857)
						| (Integer.parseInt(str)==858))
				{
					iTerm=0;
					iPPT=1;
				}

				else if (Integer.parseInt(str)==863)
				{
					// Plan 863 shows both spinners; prcChange fills their lists according to the
					// age.
					lblterm.setText("Term");
					lblppt.setText("PPT");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					layoutPPT.setVisibility(View.VISIBLE);
				}
				else if (Integer.parseInt(str)==866)
				{
					// Plan 866 defaults to term 15 and PPT 1, with a term spinner of 15 or 10 and
					// no PPT row.
					iTerm=15;
					iPPT=1;
					lblterm.setText("Term");
					lblppt.setText("PPT");
					cmbTerm.setVisibility(View.VISIBLE);

					arrayListTerm.add("15");
					arrayListTerm.add("10");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);

					Term.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.GONE);
					PPT.setVisibility(View.GONE);
					layoutPPT.setVisibility(View.GONE);
				}
				else if (Planid.contains("865"))
				{
					lblterm.setText("Term");
					lblppt.setText("PPT");
					iTerm=15;
					iPPT=15;
					lblsa.setText("Enter Premium" + "\n(30000 to Unlimited, multiple of 1000)");
					SumAssured.setHint("Enter Premium");
					cmbPPT.setVisibility(View.VISIBLE);
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);

					arrayListTerm.add("15");
					arrayListTerm.add("10");
					arrayListTerm.add("5");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);

					PPT.setVisibility(View.GONE);
					layoutPPT.setVisibility(View.VISIBLE);

					arrayListPPT.add("15");
					arrayListPPT.add("10");
					arrayListPPT.add("5");
					arrayListPPT.add("1");
					adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListPPT);
					adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

				}

				else if (Integer.parseInt(str)==916)
				{
					// Plan 916 defaults to term 9 and PPT 1, with a term spinner of 9, 12 and 15.
					lblterm.setText("Term");
					lblppt.setText("PPT (1)");
					iTerm=9;
					iPPT=1;
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("9");
					arrayListTerm.add("12");
					arrayListTerm.add("15");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
				}
				else if (Integer.parseInt(str)==917)
				{
					// Plan 917 fixes PPT at 1 and takes its term from the seek bar.
					lblppt.setText("PPT (1 or "  + minterm + " to " + maxterm + ")");
					iPPT=1;
					layoutPPT.setVisibility(View.GONE);
					layoutTermSeekBar.setVisibility(View.VISIBLE);
				}
				else if (Integer.parseInt(str)==818)
				{
					// Plan 818 shows the PPT row and the seek bar; prcTermChange fills its PPT
					// choices from the term.
					lblppt.setText("PPT");
					layoutPPT.setVisibility(View.VISIBLE);
					layoutTermSeekBar.setVisibility(View.VISIBLE);
				}

				else if (Integer.parseInt(str)==828)
				{
					// Plan 828 fixes PPT 1 and term 0 here; prcChange replaces the term with 100
					// minus the age.
					lblppt.setText("PPT 1)");
					iPPT=1;
					iTerm=0;
					layoutPPT.setVisibility(View.GONE);
					layoutTermSeekBar.setVisibility(View.GONE);

				}
				else if (Integer.parseInt(str)==920)
				{
					// Plans 920 and 921 lock term and PPT at 20/15 and 25/20 and disable the
					// fields.
					Term.setText("20");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm=20;

					lblppt.setText("PPT");
					PPT.setText("15");
					PPT.setEnabled(false);
					layoutPPT.setVisibility(View.VISIBLE);
					iPPT=15;
				}
				else if (Integer.parseInt(str)==921)
				{
					Term.setText("25");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm=25;

					lblppt.setText("PPT");
					PPT.setText("20");
					PPT.setEnabled(false);
					layoutPPT.setVisibility(View.VISIBLE);
					iPPT=20;
				}
				else if (Integer.parseInt(str)==826)
				{
					// Plan 826 locks term 12 and sets PPT 1.
					Term.setText("12");
					lblterm.setText("Term");
					iTerm=12;
					Term.setEnabled(false);
					lblppt.setText("PPT");
					PPT.setText("1");
					layoutPPT.setVisibility(View.VISIBLE);
					iPPT=1;
				}
				else if (Integer.parseInt(str)==830)
				{
					// Plan 830 defaults to term 16 and PPT 8, with spinners for terms 12, 16, 21
					// and PPTs 8, 9.
					lblterm.setText("Term");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("12");
					arrayListTerm.add("16");
					arrayListTerm.add("21");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm=16;
					lblppt.setVisibility(View.VISIBLE);

					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);
					arrayListPPT.clear();
					arrayListPPT.add("8");
					arrayListPPT.add("9");
					adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListPPT);
					adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

					lblppt.setText("PPT");
					iPPT=8;
				}
				else if (Integer.parseInt(str)==831)
				{
					// Plan 831 locks term 12 with PPT 1.
					Term.setText("12");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm=12;
					lblppt.setText("PPT");
					iPPT=1;
				}
				else if ((Integer.parseInt(str)==932)
						| (Integer.parseInt(str)==934)
						| (Integer.parseInt(str)==945)
						| (Integer.parseInt(str)==859)
						| (Integer.parseInt(str)==865)
					)
				{
					// These plans keep the seek bar hidden: 932, 934 and 945 take their term from
					// the age in prcChange.
					layoutTermSeekBar.setVisibility(View.GONE);
				}
				else if (Integer.parseInt(str)==936)
				{
					// Plan 936 defaults to 16/10, the first spinner item.
					lblterm.setText("Term");
					lblppt.setText("PPT");
					arrayListTerm.clear();
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("16/10");
					arrayListTerm.add("21/15");
					arrayListTerm.add("25/16");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm=16;
					iPPT=10;
				}
				else if (Integer.parseInt(str)==837)
				{
					// Plan 837 locks term 15, PPT 1 and loyalty 50.
					Term.setText("15");
					lblterm.setText("Term");
					Term.setEnabled(false);
					lblppt.setText("PPT");
					PPT.setText("1");
					iPPT=1;
					txtloyalty.setText("50");
					LARate=50;

				}
				else if (Integer.parseInt(str)==841)
				{
					// Plan 841 defaults to 16/10, the first spinner item.
					lblterm.setText("Term");
					lblppt.setText("PPT");
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.clear();
					arrayListTerm.add("16/10");
					arrayListTerm.add("20/12");
					arrayListTerm.add("24/15");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm=16;
					iPPT=10;
				}
				else if (Integer.parseInt(str)==846)
				{
					// Plan 846 locks term 12 with PPT 1.
					Term.setText("12");
					lblterm.setText("Term");
					Term.setEnabled(false);
					iTerm=12;
					lblppt.setText("PPT");
					iPPT=1;
				}
				else if ((Integer.parseInt(str)==947)
				  | (Integer.parseInt(str)==948))
				{
					// Plans 947 and 948 default to 14/10, the first spinner item.
					lblterm.setText("Term");
					lblppt.setText("PPT");
					arrayListTerm.clear();
					cmbTerm.setVisibility(View.VISIBLE);
					Term.setVisibility(View.GONE);
					arrayListTerm.add("14/10");
					arrayListTerm.add("16/12");
					arrayListTerm.add("18/14");
					arrayListTerm.add("20/16");
					adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListTerm);
					adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbTerm.setAdapter(adapterTerm);
					iTerm=14;
					iPPT=10;
				}

				else if (Integer.parseInt(str)==853)
				{
					// Plan 853 offers PPT as Single or Limited options and starts at PPT 1.
					lblterm.setText("Term");
					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);
					arrayListPPT.clear();
					arrayListPPT.add("Single Premium");
					arrayListPPT.add("Limited Premium (Option 1)");
					arrayListPPT.add("Limited Premium (Option 2)");
					adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayListPPT);
					adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cmbPPT.setAdapter(adapterPPT);

					lblppt.setText("PPT");
					iPPT=1;
				}

				else if ((Integer.parseInt(str)==855) |
						(Integer.parseInt(str)==955) )

				{
					// Plans 855 and 955 relabel the survival row as SA Type and start at PPT 1;
					// prcTermChange fills their PPT list from the term.
					lblSurvivalOption.setText("SA Type");
					lblterm.setText("Term");
					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);
					arrayListPPT.clear();
					lblppt.setText("PPT");
					iPPT=1;
				}

				else if (Integer.parseInt(str)==861)
				{
					// Plan 861 starts at PPT 1; prcTermChange offers PPT 1 or 5.
					lblterm.setText("Term");
					lblppt.setVisibility(View.VISIBLE);
					PPT.setVisibility(View.GONE);
					cmbPPT.setVisibility(View.VISIBLE);
					layoutPPT.setVisibility(View.VISIBLE);
					arrayListPPT.clear();
					lblppt.setText("PPT");
					iPPT=1;
				}
				else if (Integer.parseInt(str)==867)
				{
					// Plan 867 takes a premium in the SA field, with minimums by pay mode enforced
					// in fnCheckValues.
					lblsa.setText("Enter Premium" + "\n(Yly 30000 to Unlimited, multiple of 1000)");
					SumAssured.setHint("Enter premium amount");
				}
				else
				{
					// Any other plan picks its term on the seek bar.
					layoutTermSeekBar.setVisibility(View.VISIBLE);
				}




			}

		}

    }

	
	/**
	 * Writes the plan's age range into the age label, and for plans 932 and 934 moves stored
	 * client values between the age fields.
	 */
	public void findDetailAge(String Planid){
		String mySQL="SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?" ;
		String minage="0";
		Cursor cur=dbMaster.rawQuery(mySQL, new String[]{String.valueOf(Planid)});
    	if (cur.getCount()<1 )
    	{
			Toast.makeText(getBaseContext(), "PlanMaster Not Found", Toast.LENGTH_SHORT).show();
		} else
		{
			cur.moveToFirst();
			if(cur!=null)
			{
			minage = cur.getString(0);
			String maxage = cur.getString(1);
			lblclientage.setText("(" +  minage + " to " + maxage + ")");
				
				// Plans 932 and 934 label the age as Child Age; a stored client age goes into the
				// proposer age field and txtAge is cleared, unless a stored proposer age exists,
				// in which case txtAge gets the client age back.
				if (Planid.contains("932")|Planid.contains("934"))
				{
					lblclientage.setText("Child Age" + "\n(" + minage + " to " + maxage + ")");
					if ( clsfunctions.fnGetClientAge().length()>1)
					{
						txtProposerAge.setText(clsfunctions.fnGetClientAge());
						
						if (clsfunctions.fnGetClientDOB().length()>1)
							{
								DOBDate.setText(clsfunctions.fnGetClientDOB());
							}
						txtAge.setText("");
					}
					if(clsfunctions.fnGetProposerAge().length()>1)
					{
						txtAge.setText(clsfunctions.fnGetClientAge());
						if (clsfunctions.fnGetClientDOB().length()>1)
						{
							DOBDate.setText(clsfunctions.fnGetClientDOB());
						}
					}
				}
			}
		}
		
		// Plan 828 writes a client age range into the proposer age field and the age hint, with no
		// upper limit.
		if (Planid.contains("828"))
		{
			txtProposerAge.setText("Client Age\n("  + minage + " to no limit)");
			txtAge.setHint("Client Age (" +  minage + " to no limit)");
		}
    }
	
	/**
	 * Fills txtfab and txtbonus from two range lookups in dbMaster, each falling back to 0 when no
	 * row matches. Calculate later parses these fields as iFAB and iBonus.
	 */
	public void  findBonusFAB (String PlanCode,String SA,String Term,String ALTTERM,String Age)
	{
		txtfab.setText("0");
		txtbonus.setText("0");
			
		// FAB row: the plan's FABCode, the SA inside SAFrom to SATo (a null SATo is open), and the
		// Term argument inside PremiumPaidFrom to PremiumPaidTo. Column 4 of the first match is
		// shown.
		String mySQL="SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo=?"
		+ " And SAFrom<=CAST(? AS NUMERIC) And (SATo is null Or SATo>=CAST(? AS NUMERIC))"
		+" And PremiumPaidFrom<=? And (PremiumPaidTo>=? Or PremiumPaidTo is null)"
		;
		Cursor cur=dbMaster.rawQuery(mySQL, new String[]{PlanCode, SA, SA, Term, Term});
    	if (cur.getCount()<1 )
    	{
    		txtfab.setText("0");
		} else
		{
			cur.moveToFirst();
			if(cur!=null)
			{
				String strBonusRate = cur.getString(4);
				txtfab.setText(strBonusRate);
			}
		}
	
    	// plan 945 looks up the bonus by age taken from Term and by term taken from ALTTERM
    	if (PlanCode.contains("945"))
    	{
    		// Callers pass iTerm as Term and iPPT as ALTTERM, so for plan 945 the age bounds are
    		// compared with iTerm, which prcChange sets to 100 minus the age.
    		Age=Term;
    		Term=ALTTERM;
    	}
    	
		// Bonus row: the plan's BonusCode, the SA inside FrmSA to ToSA, the term inside FrmTerm to
		// ToTerm, and the age inside FrmAge to ToAge, where null age bounds are open.
		mySQL="SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo=?"
				+ " AND FrmSA<=CAST(? AS NUMERIC) AND (ToSA>=CAST(? AS NUMERIC) Or ToSA is null)"
				+ " AND FrmTerm<=CAST(? AS NUMERIC) AND ToTerm>=CAST(? AS NUMERIC)"
				+" AND (FrmAge<=? Or FrmAge is null)"
				+" And (ToAge>=? Or ToAge is null)";
		cur=dbMaster.rawQuery(mySQL, new String[]{PlanCode, SA, SA, Term, Term, Age, Age});
    	if (cur.getCount()<1 )
    	{
			txtbonus.setText("0");
		} else
		{
			cur.moveToFirst();
			if(cur!=null)
			{
				String strBonusRate = cur.getString(0);
				txtbonus.setText(strBonusRate);

			}
		}
	}
	
	//for finding age
	public void findAge(){
		final Calendar c = Calendar.getInstance();
		int cyear= c.get(Calendar.YEAR);
		int cmonth= c.get(Calendar.MONTH);
		int cdate= c.get(Calendar.DAY_OF_MONTH);
		c.set(mYearDOB,mMonthDOB+1,mDayDOB);
		flag=true;
		int dayOfDOBTemp=mDayDOB;
		// Months are turned to 1 to 12 for the date strings.
		int monthTimeDOBTemp=mMonthDOB+1;
		int YearDOBTemp=mYearDOB;
		int intMonthTimeCurrent=cmonth+1;
		// The end date takes its year from the commencement date and its month and day from today.
		int yearcurrent=mYearDOC;
		
		if (yearcurrent==cyear){
			yearcurrent=cyear;
		}
		
		// The value from clsfunctions.fn2DateBetweenAge for these two dates, the plan and iTerm
		// becomes age.
		age=clsfunctions.fn2DateBetweenAge(dbMaster,Date.valueOf(""+YearDOBTemp+"-"+monthTimeDOBTemp+"-"+ 
		dayOfDOBTemp),Date.valueOf(""+yearcurrent+"-"+intMonthTimeCurrent+"-"+ cdate),Planid,iTerm);
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 0 and 1 come from the date buttons; each picker opens on the stored parts and
		// reports to its listener. Any other id returns null.
		switch (id){
		case 0:
			System.out.println(mYearDOB+"="+mMonthDOB+"="+mDayDOB);
			return new DatePickerDialog(this,mDateSetListenerDOB, mYearDOB, mMonthDOB, mDayDOB);
		case 1:
			System.out.println(mYearDOC+"="+mMonthDOC+"="+mDayDOC);
			return new DatePickerDialog(this,mDateSetListenerDOC, mYearDOC, mMonthDOC, mDayDOC);
		
		}
		return null;
	}

	//Display on Screen
	private void updateDisplayDOB() {
		// Shows dd-mm-yyyy with zero padding: day 5 in month index 7 shows as 05-08 followed by
		// the year.
		String dd = mDayDOB+"";
		String mm =mMonthDOB+1+"";

		if(dd.length()==1)
			dd="0"+dd;
		if(mm.length()==1)
			mm="0"+mm;

		DOBDate.setText(dd+"-"+mm+"-"+mYearDOB+"");


	}

	private void updateDisplayDOC() {
		String dd = mDayDOC+"";
		String mm =mMonthDOC+1+"";

		if(dd.length()==1)
			dd="0"+dd;
		if(mm.length()==1)
			mm="0"+mm;

		// iAge is written back into txtAge when the field differs, which fires prcChange.
		if (iAge.equals(txtAge.getText().toString())!= true)
		{
			txtAge.setText(""+iAge);
		}


		DOCDate.setText(dd+"-"+mm+"-"+mYearDOC+"");
	}

	private void ShowAgeDialoge() {
		// Builds a titled alert whose OK button just closes it.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(SpecialLabhAddPlan.this);

		// Setting Dialog Title
		alertDialog.setTitle("For Plan: DOB is wrong");

		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.cancel();
			}
		});
		// Showing Alert Message
		alertDialog.show();
	}
	
	private void connectDb()
	{
		try
		{
			// Opens DB_NAME read-write; on failure the stack trace is printed and db stays null.
			String myPath = DB_PATH + DB_NAME;
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	
private void connectDbMaster() {
	    String myPath = DB_PATH + "mrtabledb.sqlite";
	    try {

	           // Opened read-only: every PlanMaster, rate and option query on this screen goes
	           // through dbMaster.
	           dbMaster = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	           System.out.println("db open");

	            } catch (Exception e) {
	            	e.printStackTrace();

	            }
	}
	
	/**
	 * Back-solves the SA from an entered premium or maturity amount and writes it into SumAssured.
	 * Each branch starts at the plan minimum, scales the guess by the ratio of target to result,
	 * rounds it with CorrectSA, and steps up one multiple at a time until the result exceeds the
	 * target or five passes are done.
	 */
	private void prcCalculateSA()
	{
		iPlan = Integer.parseInt(Planid);
		// SumAssured holds the target premium or maturity amount here, not an SA; it needs digits
		// for parseLong.
		long lAmount = Long.parseLong(SumAssured.getText().toString());
		Double dZero = 0.0;
		int iCount = 0;
		Boolean bFalse = false;
		
		if (rdoByPremium.isChecked()) {
			long lMinSA = clsfunctions.GETSINGLEDbl(dbMaster, "Select MinSA From PlanMaster Where PlanNo='" + iPlan + "'");
			long lMulSA = clsfunctions.GETSINGLEDbl(dbMaster, "Select MultipleOf From PlanMaster Where PlanNo='" + iPlan + "'");
			// The plan minimum SA is the starting point, and one result at that SA gives the scale
			// for the first guess.
			curSA = lMinSA;
			
			double dPremium;
			// A PPT of 1 passes P as the mode; other PPTs pass PayMode.
			if (iPPT == 1) {
				dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0, lMinSA,
						0L, 0L, iBonus, iFAB, "P", 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
			} else {
				dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0, lMinSA,
						0L, 0L, iBonus, iFAB, PayMode, 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
			}
			
			double dTax = 0.0;
			long lSA = 100000L;
			// raise SA until the premium with service tax exceeds the entered premium (at most 5 tries)
			do {
				if (dTax == 0.0) {
					// While dTax is still 0 the guess is proportional: minimum SA 100000 giving
					// 5000 against a target of 12000 gives 240000. Later passes keep the
					// stepped-up curSA.
					lSA = curSA * lAmount / Math.round(dPremium);
				}
				lSA = CorrectSA(iPlan, lSA);
				curSA = lSA;
				if (iPPT == 1) {
					dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0,
							lSA, 0L, 0L, iBonus, iFAB, "P", 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
				} else {
					// Inside the loop a regular PPT passes Y as the mode.
					dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0,
							lSA, 0L, 0L, iBonus, iFAB, "Y", 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
				}
				iCount++;
				// dTax, the value from gc.prcSTaxPercentage, is added as a percentage of dPremium;
				// the loop stops once that total exceeds the target, otherwise adds one multiple
				// for the next pass.
				dTax = gc.prcSTaxPercentage(Planid, 1);
				if (dPremium + dPremium * dTax / 100.0 > lAmount) {
					break;
				}
				curSA += lMulSA;
			} while (iCount < 5);
			
			// The found SA goes back into SumAssured, firing its watcher, which refreshes bonus,
			// FAB and curSA.
			SumAssured.setText("" + curSA);
			return;
		}
		
		if (rdoByMaturity.isChecked()) {
			long lMinSA = clsfunctions.GETSINGLEDbl(dbMaster, "Select MinSA From PlanMaster Where PlanNo='" + iPlan + "'");
			long lMulSA = clsfunctions.GETSINGLEDbl(dbMaster, "Select MultipleOf From PlanMaster Where PlanNo='" + iPlan + "'");
			curSA = lMinSA;
			
			double dPremium;
			if (iPPT == 1) {
				dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0,
						lMinSA, 0L, 0L, iBonus, iFAB, "Y", 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
			} else {
				dPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, Integer.parseInt(iAge), 0, 0,
						lMinSA, 0L, 0L, iBonus, iFAB, "Y", 0L, bFalse, bFalse, bFalse, curCIRSA, bFalse, 0, bFalse, 0, 0);
			}
			
			// The rounded maturity at the minimum SA gives the scale for the first guess.
			double dMaturity = Math.round(gc.fnReturnsLIC(dbMaster,
					Double.valueOf(Double.parseDouble(txtbonus.getText().toString())), iTerm, Integer.parseInt(iAge),
					933, iTerm, iPPT, "Y", curSA, 0L, 0, 0L, bFalse, bFalse, bFalse, Double.valueOf(dPremium),
					Integer.parseInt(txtfab.getText().toString()), 0L, "",
					txtloyalty.isShown() ? Integer.parseInt(txtloyalty.getText().toString()) : 0, dZero).doubleValue());
			
			int iLoop = 0;
			// raise SA until the maturity value exceeds the entered amount (at most 5 tries)
			do {
				// Each pass rescales curSA by target over the last maturity, rounds it with
				// CorrectSA and recomputes; it stops once maturity exceeds the target, otherwise
				// adds one multiple, for at most five passes.
				long lSA = curSA * lAmount / Math.round(dMaturity);
				curSA = CorrectSA(iPlan, lSA);
				dMaturity = Math.round(gc.fnReturnsLIC(dbMaster,
						Double.valueOf(Double.parseDouble(txtbonus.getText().toString())), iTerm,
						Integer.parseInt(iAge), 933, iTerm, iPPT, "Y", curSA, 0L, 0, 0L, bFalse, bFalse, bFalse,
						Double.valueOf(dPremium), Integer.parseInt(txtfab.getText().toString()), 0L, "",
						txtloyalty.isShown() ? Integer.parseInt(txtloyalty.getText().toString()) : 0, dZero).doubleValue());
				iLoop++;
				if (dMaturity > lAmount) {
					break;
				}
				curSA += lMulSA;
			} while (iLoop < 5);
			
			SumAssured.setText("" + curSA);
			return;
		}
	}
	
	/**
	 * Rounds an SA down to the plan multiple, then clamps it to the minimum and, when positive,
	 * the maximum. With multiple 1000, minimum 100000 and maximum 5000000: 123456 gives 123000,
	 * 90000 gives 100000, 6000000 gives 5000000.
	 */
	private long CorrectSA(int iPlan,long lSA)
	{
		long lMinSA = 0;
		long lMaxSA = 0;
		long lMulSA = 0;
		Cursor c = null;
		String STRSQL = "Select MinSA,MaxSa, MultipleOf From PlanMaster Where PlanNo='" + iPlan + "'";
		c = dbMaster.rawQuery(STRSQL, null);

		if (c.getCount() < 1) {
			Toast.makeText(getBaseContext(), "findDetails",
					Toast.LENGTH_SHORT).show();
		} else {
				c.moveToFirst();

				if (c != null) {
					lMinSA = Integer.parseInt(c.getString(0));
					// MaxSA and MultipleOf go through clsfunctions.cRoundOfftoZero; a result of 0
					// switches the matching step below off.
					lMaxSA = clsfunctions.cRoundOfftoZero(c.getString(1));
					lMulSA = clsfunctions.cRoundOfftoZero(c.getString(2));
					
				}
		}

		//make the lSA in the multiple of MultiPleSA
		if (lMulSA > 0) {
			if (lSA % lMulSA != 0) {
				if (lMulSA > 0) {
					lSA = ((lSA / lMulSA) * lMulSA);
				}
			}
		}

		//Check for the Minimum SA
		if (lSA < lMinSA) {
			// The minimum is applied after rounding down, so a rounded value below it is lifted
			// back to the minimum.
			lSA = lMinSA;
		}

		//Check for the Maximum SA
		if (lMaxSA > 0) {
			if (lSA > lMaxSA) {
				lSA = lMaxSA;
			}
		}
		
		return lSA;
	}
	
	@Override
	public void finish() {
		super.finish();
		// Clears the static handle so it does not keep pointing at a finished screen.
		instance = null;
	}

private void goBack() {
		// Both databases are closed before finishing, so nothing on this screen may query them
		// after goBack.
		db.close();
			dbMaster.close();
			
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	  // Releasing the back key goes through goBack and is consumed.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
		  goBack();
		
	  return true;
	  }
	  return super.onKeyUp(keyCode, event);

	}
	
	/**
	 * Turns the typed term into iTerm and iPPT by plan, fills the PPT text or rebuilds its
	 * choices, and sets loyalty rates tied to the term; Term must hold digits. It ends with
	 * prcSAChange.
	 */
	private void prcTermChange()
	{
		if (Integer.parseInt(Planid) == 823 ||
                Integer.parseInt(Planid) == 932 || Integer.parseInt(Planid) == 951 || Integer.parseInt(Planid) == 943 || Integer.parseInt(Planid) == 944
                || Integer.parseInt(Planid) == 914 || Integer.parseInt(Planid) == 827 || Integer.parseInt(Planid) == 838 || Integer.parseInt(Planid) == 822 ||
                Integer.parseInt(Planid) == 815) {
			// Plans 827, 943 and 944 raise loyalty by 25 per year of term: 10 gives 250, 15 gives
			// 375, 20 gives 500.
			if (Integer.parseInt(Planid) == 827 | Integer.parseInt(Planid) == 943 | Integer.parseInt(Planid) == 944) {
				if (Term.getText().toString().contains("10"))
				{
					txtloyalty.setText("250");
				}
				else if (Term.getText().toString().contains("11"))
				{
					txtloyalty.setText("275");
				}
				else if (Term.getText().toString().contains("12"))
				{
					txtloyalty.setText("300");
				}
				else if (Term.getText().toString().contains("13"))
				{
					txtloyalty.setText("325");
				}
				else if (Term.getText().toString().contains("14"))
				{
					txtloyalty.setText("350");
				}
				else if (Term.getText().toString().contains("15"))
				{
					txtloyalty.setText("375");
				}
				else if (Term.getText().toString().contains("16"))
				{
					txtloyalty.setText("400");
				}
				else if (Term.getText().toString().contains("17"))
				{
					txtloyalty.setText("425");
				}
				else if (Term.getText().toString().contains("18"))
				{
					txtloyalty.setText("450");
				}
				else if (Term.getText().toString().contains("19"))
				{
					txtloyalty.setText("475");
				}
				else if (Term.getText().toString().contains("20"))
				{
					txtloyalty.setText("500");
				}
			}
			else if (Integer.parseInt(Planid) == 951) {
				if (Term.getText().toString().contains("10"))
				{
					txtloyalty.setText("100");
				}
				else if (Term.getText().toString().contains("11"))
				{
					txtloyalty.setText("110");
				}
				else if (Term.getText().toString().contains("12"))
				{
					txtloyalty.setText("120");
				}
				else if (Term.getText().toString().contains("13"))
				{
					txtloyalty.setText("130");
				}
				else if (Term.getText().toString().contains("14"))
				{
					txtloyalty.setText("140");
				}
				else if (Term.getText().toString().contains("15"))
				{
					txtloyalty.setText("150");
				}
			}
			// These plans pay for the whole term, so PPT equals the term.
			lblppt.setText("PPT (" + Term.getText().toString() +")");
			PPT.setText(Term.getText().toString());
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString());
		}
		else if (Integer.parseInt(Planid) == 916 | Integer.parseInt(Planid) == 917 | 
                Integer.parseInt(Planid) == 826 | Integer.parseInt(Planid) == 831 | Integer.parseInt(Planid) == 837) {
			// These plans fix PPT at 1 whatever the term.
			lblppt.setText("PPT (" + 1 +")");
			PPT.setText("1");
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = 1;
		}
		else if (Integer.parseInt(Planid) == 818) {
			// Plan 818 offers PPT 1 or the term itself, and defaults to the term.
			lblppt.setText("PPT(1," + Term.getText().toString() +")");
			arrayListPPT.clear();
	        arrayListPPT.add("1");
	        arrayListPPT.add(Term.getText().toString());
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	   
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	          
	 	    // attaching data adapter to spinner
	 	   cmbPPT.setAdapter(adapterPPT);
	 	  iTerm = Integer.parseInt(Term.getText().toString());
	 	  PPT.setText(Term.getText().toString());
	 	  iPPT = Integer.parseInt(Term.getText().toString());

		}
		else if (Integer.parseInt(Planid) == 920) {
			// Plans 920 and 921 keep fixed PPTs of 15 and 20 in the text field.
			lblppt.setText("PPT(15)");
			PPT.setText("15");
		}
		else if (Integer.parseInt(Planid) == 921) {
			lblppt.setText("PPT\n(20)");
			PPT.setText("20");
		}
		else if (Integer.parseInt(Planid) == 841) {
			// Plan 841 maps term 16, 20, 24 to PPT 10, 12, 15 and loyalty 250, 300, 350.
			if (Integer.parseInt(Term.getText().toString()) == 16)
			{
				txtloyalty.setText("250");
				lblppt.setText("PPT(10)");
				PPT.setText("10");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 20)
			{
				txtloyalty.setText("300");
				lblppt.setText("PPT(12)");
				PPT.setText("12");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 24)
			{
				txtloyalty.setText("350");			
				lblppt.setText("PPT(15)");
				PPT.setText("15");
			}
			
		}
		else if (Integer.parseInt(Planid) == 933) {
			// Plan 933 uses PPT equal to term minus 3: term 15 gives 12.
			lblppt.setText("PPT(" +  (Integer.parseInt(Term.getText().toString()) - 3)+")");
			PPT.setText("" + (Integer.parseInt(Term.getText().toString()) - 3));
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = (Integer.parseInt(Term.getText().toString()) - 3);
		}
		else if (Integer.parseInt(Planid) == 936) {
			// Plan 936 maps term 16, 21, 25 to PPT 10, 15, 16.
			if (Integer.parseInt(Term.getText().toString()) == 16)
			{
				lblppt.setText("PPT(10)");
				PPT.setText("10");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 21)
			{
				lblppt.setText("PPT(15)");
				PPT.setText("15");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 25)
			{
				lblppt.setText("PPT(16)");
				PPT.setText("16");
			}
		}
		else if (Integer.parseInt(Planid) == 846) {
			// Plan 846 fixes PPT 1 and loyalty 150.
			txtloyalty.setText("150");
			lblppt.setText("PPT(1)");
			PPT.setText("1");
		}
		else if (Integer.parseInt(Planid) == 947 | Integer.parseInt(Planid) == 948) {
			// Plans 947 and 948 map term 14 to 20 in steps of 2 to PPT 10 to 16 and loyalty 215,
			// 270, 330, 390.
			if (Integer.parseInt(Term.getText().toString()) == 14)
			{
				txtloyalty.setText("215");
				lblppt.setText("PPT(10)");
				PPT.setText("10");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 16)
			{
				txtloyalty.setText("270");
				lblppt.setText("PPT(12)");
				PPT.setText("12");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 18)
			{
				txtloyalty.setText("330");
				lblppt.setText("PPT(14)");
				PPT.setText("14");
			}
			else if (Integer.parseInt(Term.getText().toString()) == 20)
			{
				txtloyalty.setText("390");
				lblppt.setText("PPT(16)");
				PPT.setText("16");
			}
		}
		else if (Integer.parseInt(Planid) == 853) {
			// Plan 853 offers Single plus one limited option, or both limited options when the age
			// is over 44, and starts at PPT 1.
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			txtloyalty.setText("150");
	        arrayListPPT.add("Single");
	        
	        if(Integer.parseInt(txtAge.getText().toString()) > 44){
	        	
	        	arrayListPPT.add("Limited Premium (Option 1)");
	        	arrayListPPT.add("Limited Premium (Option 2)");
	        }else{

	        	arrayListPPT.add("Limited Premium (Option 1)");
	        }
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	   
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	          
	 	    // attaching data adapter to spinner
	 	   cmbPPT.setAdapter(adapterPPT);
	 	  iTerm = Integer.parseInt(Term.getText().toString());
	 	  PPT.setText(Term.getText().toString());
	 	  iPPT = 1;
		}
		else if (Integer.parseInt(Planid) == 855 | Integer.parseInt(Planid) == 955) {
			// Plans 855 and 955 list PPT 1 plus shorter PPTs: term 20 gives 1, 10, 15, 20; term 12
			// gives 1, 7, 12; below 10 only 1. DAB is unticked and PPT starts at 1.
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
	        arrayListPPT.add("1");
	        
	        if(Integer.parseInt(Term.getText().toString()) >= 15){
	        	arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-10));
	        	arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-5));
	        	arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())));
	        }
	        else if(Integer.parseInt(Term.getText().toString()) >= 10){
	        	arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())-5));
	        	arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())));
	        }
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	   
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	          
	 	    // attaching data adapter to spinner
	 	   cmbPPT.setAdapter(adapterPPT);
	 	  iTerm = Integer.parseInt(Term.getText().toString());
	 	  PPT.setText(Term.getText().toString());
	 	  iPPT = 1;
	 	  chkDAB.setChecked(false);
		}
		else if (Integer.parseInt(Planid) == 860) {
			
			// Plan 860 uses PPT equal to term minus 5: term 20 gives 15.
			lblppt.setText("PPT(" +  (Integer.parseInt(Term.getText().toString()) - 5)+")");
			PPT.setText("" + (Integer.parseInt(Term.getText().toString()) - 5));
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = (Integer.parseInt(Term.getText().toString()) - 5);
		}
		else if (Integer.parseInt(Planid) == 868) {
			// Plan 868 maps terms 15 to 20 to PPT 7 to 12 in the text field as well.
			switch (Integer.parseInt(Term.getText().toString())) {
		    case 15:
		    	PPT.setText("7");
		    	iTerm = 15;
				iPPT = 7;
				break;
				
		    case 16:
		    	PPT.setText("8");
		    	iTerm = 16;
				iPPT = 8;
				break;
				
				
		    case 17:
		    	PPT.setText("9");
		    	iTerm = 17;
				iPPT = 9;
				break;
				
				
		    case 18:
		    	PPT.setText("10");
		    	iTerm = 18;
				iPPT = 10;
				break;
				
		    case 19:
		    	PPT.setText("11");
		    	iTerm = 19;
				iPPT = 11;
				break;
				
				
		    case 20:
		    	PPT.setText("12");
		    	iTerm = 20;
				iPPT = 12;
				break;
			}
		} 
		else if(Integer.parseInt(Planid) == 861){
			// Plan 861 offers PPT 1 or 5 and sets loyalty from the term, from 120 at 10 to 560 at
			// 25.
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
	        arrayListPPT.add("1");
	        arrayListPPT.add("5");
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	    // attaching data adapter to spinner
	 	    cmbPPT.setAdapter(adapterPPT);
	 	    iTerm = Integer.parseInt(Term.getText().toString());
	 	    PPT.setText("1");
	 	   iPPT = 1;
	 	   chkDAB.setChecked(false);
	 	   if (Integer.parseInt(Term.getText().toString()) == 10)
	 	   {
	 	   txtloyalty.setText("120");		   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 11)
	 	   {
	 		txtloyalty.setText("140");		
	 	   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 12)
	 	   {
	 		txtloyalty.setText("160");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 13)
	 	   {
	 		txtloyalty.setText("180");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 14)
	 	   {
	 		txtloyalty.setText("200");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 15)
	 	   {
	 		txtloyalty.setText("225");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 16)
	 	   {
	 		txtloyalty.setText("250");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 17)
	 	   {
	 		txtloyalty.setText("275");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 18)
	 	   {
	 		txtloyalty.setText("300");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 19)
	 	   {
	 		txtloyalty.setText("330");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 20)
	 	   {
	 		txtloyalty.setText("360");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 21)
	 	   {
	 		txtloyalty.setText("400");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 22)
	 	   {
	 		txtloyalty.setText("440");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 23)
	 	   {
	 		txtloyalty.setText("480");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 24)
	 	   {
	 		txtloyalty.setText("520");			   }
	 	   else if (Integer.parseInt(Term.getText().toString()) == 25)
	 	   {
	 		txtloyalty.setText("560");			   }
		}
		
		else if (Integer.parseInt(Planid) == 859) {
			// Plan 859 lists the term first, then 1, then 5 unless the term is 5, then 10 for
			// terms over 10: term 12 gives 12, 1, 5, 10 and term 5 gives 5, 1.
			lblppt.setVisibility(View.VISIBLE);
			PPT.setVisibility(View.GONE);
			cmbPPT.setVisibility(View.VISIBLE);
			layoutPPT.setVisibility(View.VISIBLE);
			lblppt.setText("PPT Option");
			
			arrayListPPT.clear();
	        arrayListPPT.add(""+Integer.parseInt(Term.getText().toString()));
	        arrayListPPT.add("1");
	        
	        if(Integer.parseInt(Term.getText().toString()) != 5){
	        	arrayListPPT.add("5");
	        }
	        
	        
	        if(Integer.parseInt(Term.getText().toString()) > 10){
	        	arrayListPPT.add("10");
	        }
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	    // attaching data adapter to spinner
	 	    cmbPPT.setAdapter(adapterPPT);
	 	    iTerm = Integer.parseInt(Term.getText().toString());
	 	   iPPT = Integer.parseInt(Term.getText().toString());	 	  
		}
		
		else if (Integer.parseInt(Planid) == 867) {
			// Plan 867 offers the term itself or 1, defaulting to the term.
			lblppt.setVisibility(View.VISIBLE);
			PPT.setVisibility(View.GONE);
			cmbPPT.setVisibility(View.VISIBLE);
			layoutPPT.setVisibility(View.VISIBLE);
			
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
	        arrayListPPT.add(""+Integer.parseInt(Term.getText().toString()));
	        arrayListPPT.add("1");
	        
	        
	    	adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayListPPT);
	 	    // Drop down layout style - list view with radio button
	 	    adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	    // attaching data adapter to spinner
	 	    cmbPPT.setAdapter(adapterPPT);
	 	    iTerm = Integer.parseInt(Term.getText().toString());
	 	   iPPT = Integer.parseInt(Term.getText().toString());
			
		}
		else if (Integer.parseInt(Planid) == 866) {
			
			// Plan 866 takes its term from the spinner and keeps PPT 1.
			iPPT = 1;
		}
		
		else {
			// Any other plan pays for the whole term.
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString());		
		} 
		    
		prcSAChange();
		
	}
	/**
	 * Refreshes bonus, FAB and curSA after a change in SA, term or PPT, and does nothing until all
	 * three are set. It clears the DAB amount, clears the term rider amount when unticked and
	 * resets a visible rider field to 0, so Calculate rebuilds them.
	 */
	private void prcSAChange()
	{
		if(SumAssured.getText().toString().length()==0)
		{
			return;
		}
		if(iTerm==-1)
		{
			return;
		}
		if(iPPT==-1)
		{
			return;
		}

		findBonusFAB(Planid,SumAssured.getText().toString(),iTerm+"",iPPT+"",txtAge.getText().toString());

		curAccAmt=0;
		if(chkTR.isChecked()==false)
		{
			curTermRiderSA=0;	
		}
		
		
		curSA=Integer.parseInt(SumAssured.getText().toString());
		
		
		if(txtTermRiderSA.isShown())
		{
			txtTermRiderSA.setText("0");
		}
		
		
		
	}
	/**
	 * Applies the typed age: rider boxes, age-driven term and PPT lists, proposer rows, and the
	 * DOB year when no date was picked.
	 */
	private void prcChange ()
	{
		if(txtAge.getText().length()<1)
		{
			return;
		}
		// Under 18 every rider box is unticked, matching the 18 and over rule in Calculate.
		if(Integer.parseInt(txtAge.getText().toString())<18)
		{
			if(chkDAB.isChecked())
			{
				chkDAB.setChecked(false);
			}
			if(chkADDB.isChecked())
			{
				chkADDB.setChecked(false);
			}
			if(chkTR.isChecked())
			{
				chkTR.setChecked(false);
			}
			if(chkCIR.isChecked())
			{
				chkCIR.setChecked(false);
			}
		}
		
		// From 18, ADDB is ticked when visible, otherwise DAB when visible.
		if(Integer.parseInt(txtAge.getText().toString())>=18)
		{
			if (chkADDB.isShown())
			{
				chkADDB.setChecked(true);
			}
			else if (chkDAB.isShown())
			{
				chkDAB.setChecked(true);
			}
		}
		if(Integer.parseInt(Planid)==828)
		{
			// Plan 828 sets term to 100 minus the age with PPT 1: age 40 gives 60.
			Term.setText(100-Integer.parseInt(txtAge.getText().toString())+"");
			PPT.setText("1");

			iTerm=100-Integer.parseInt(txtAge.getText().toString());
			iPPT=1;
		}
		else if(Planid.contains("863"))
		{
			// Plan 863 offers terms by age: over 7 gives 40, 30, 20; 3 to 7 gives 40, 30; 1 to 2
			// gives 40 alone. PPT starts at 20 or 1; ages 0 or below add nothing, leaving both
			// lists empty.
			arrayListTerm.clear();
			arrayListPPT.clear();
			if(Integer.parseInt(txtAge.getText().toString())>7)
			{
				iTerm = 40;
				iPPT = 20;
				cmbTerm.setVisibility(View.VISIBLE);
				Term.setVisibility(View.GONE);
				arrayListTerm.add("40");
				arrayListTerm.add("30");
				arrayListTerm.add("20");
				adapterTerm = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(View.VISIBLE);
				PPT.setVisibility(View.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");
				adapterPPT = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbPPT.setAdapter(adapterPPT);
			}
			else if(Integer.parseInt(txtAge.getText().toString())>2)
			{
				iTerm = 40;
				iPPT = 20;
				
				cmbTerm.setVisibility(View.VISIBLE);
				Term.setVisibility(View.GONE);
				arrayListTerm.add("40");
				arrayListTerm.add("30");
				adapterTerm = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(View.VISIBLE);
				PPT.setVisibility(View.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");
				adapterPPT = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbPPT.setAdapter(adapterPPT);
			}
			else if(Integer.parseInt(txtAge.getText().toString())>0)
			{
				iTerm = 40;
				iPPT = 20;
				cmbTerm.setVisibility(View.VISIBLE);
				Term.setVisibility(View.GONE);
				arrayListTerm.add("40");
				adapterTerm = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListTerm);
				adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbTerm.setAdapter(adapterTerm);
				cmbPPT.setVisibility(View.VISIBLE);
				PPT.setVisibility(View.GONE);
				layoutPPT.setVisibility(View.VISIBLE);
				arrayListPPT.add("20");
				arrayListPPT.add("1");
				adapterPPT = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListPPT);
				adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cmbPPT.setAdapter(adapterPPT);
				}
		}
		else if(Planid.contains("932"))
		{
			// Plan 932 sets term and PPT to 25 minus the age: age 5 gives 20.
			Term.setText((25-Integer.parseInt(txtAge.getText().toString()))+"");
			iTerm=25-Integer.parseInt(txtAge.getText().toString());
			iPPT=iTerm;
		}
		else if(Planid.contains("934"))
		{
			// Plan 934 sets term to 25 minus the age and PPT to 20 minus the age: age 5 gives 20
			// and 15.
			lblterm.setText("Term (" + (25-Integer.parseInt(txtAge.getText().toString())) +")");
			lblppt.setText("PPT (" + (20-Integer.parseInt(txtAge.getText().toString())) +")");

			Term.setText((25-Integer.parseInt(txtAge.getText().toString()))+"");
			PPT.setText((20-Integer.parseInt(txtAge.getText().toString()))+"");

			iTerm=25-Integer.parseInt(txtAge.getText().toString());
			iPPT=20-Integer.parseInt(txtAge.getText().toString());
		}
		else if(Planid.contains("945"))
		{
			arrayListPPT.clear();
			// a PPT is offered only when age at maturity falls between 30 and 70
			boolean blnLT15= (Integer.parseInt(txtAge.getText().toString())+15>=30) & (Integer.parseInt(txtAge.getText().toString())+15<=70);
			boolean blnLT20= (Integer.parseInt(txtAge.getText().toString())+20>=30) & (Integer.parseInt(txtAge.getText().toString())+20<=70);
			boolean blnLT25= (Integer.parseInt(txtAge.getText().toString())+25>=30) & (Integer.parseInt(txtAge.getText().toString())+25<=70);
			boolean blnLT30= (Integer.parseInt(txtAge.getText().toString())+30>=30) & (Integer.parseInt(txtAge.getText().toString())+30<=70);

			// Age 30 offers all four (maturity ages 45 to 60); age 45 offers 15, 20 and 25; age 10
			// offers 20, 25 and 30.
			if(blnLT15) {	arrayListPPT.add("15");}
			if(blnLT20) {	arrayListPPT.add("20");}
			if(blnLT25) {arrayListPPT.add("25");}
			if(blnLT30) {arrayListPPT.add("30");}

			lblppt.setVisibility(View.VISIBLE);
			PPT.setVisibility(View.GONE);
			cmbPPT.setVisibility(View.VISIBLE);
			layoutPPT.setVisibility(View.VISIBLE);
			layoutTermSeekBar.setVisibility(View.GONE);
			adapterPPT = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);

			lblppt.setText("PPT");
			// Term is 100 minus the age, and iPPT reads the spinner's current position in the new
			// list.
			Term.setText((100-Integer.parseInt(txtAge.getText().toString()))+"");
			iTerm=100-Integer.parseInt(txtAge.getText().toString());
			iPPT=Integer.parseInt(arrayListPPT.get(cmbPPT.getSelectedItemPosition()));
		}
		else if(Integer.parseInt(Planid)==853)
		{
			// Plan 853 rebuilds its PPT options by age, as prcTermChange does.
			lblterm.setText("Term (10 to 18)");
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			arrayListPPT.add("Single");
			if(Integer.parseInt(txtAge.getText().toString())>44)
			{
				arrayListPPT.add("Limited Premium (Option 1)");
				arrayListPPT.add("Limited Premium (Option 2)");
			}
			else
			{
				arrayListPPT.add("Limited Premium (Option 1)");
			}
			adapterPPT = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
		}
		else if(Integer.parseInt(Planid)==855 | Integer.parseInt(Planid)==955)
		{
			lblterm.setText("Term (10 to 40)");
			lblppt.setText("PPT Option");
		}
		else if(Integer.parseInt(Planid)==861)
		{
			lblterm.setText("Term (10 to 25)");
			lblppt.setText("PPT Option");
		}

		// For these plans an age under 18 shows the proposer age and PWB rows, and 18 or over
		// hides them.
		if(Planid.contains("914")|Planid.contains("936")|Planid.contains("945")|Planid.contains("948")|Planid.contains("860")|Planid.contains("863")|Planid.contains("865"))
		{
			if(Integer.parseInt(txtAge.getText().toString())<18)
			{
				lblproposer.setVisibility(View.VISIBLE);
				txtProposerAge.setVisibility(View.VISIBLE);
				layoutPWB.setVisibility(View.VISIBLE);
			}
			else
			{
				lblproposer.setVisibility(View.GONE);
				txtProposerAge.setVisibility(View.GONE);
				layoutPWB.setVisibility(View.GONE);
			}
		}

		Calendar calNow = Calendar.getInstance();
		int iYear = calNow.get(Calendar.YEAR);

		String bstrDay=mDayDOB+"";
		if(bstrDay.length()==1)
		{
			bstrDay="0"+bstrDay;
		}
		String bstrMonth=(mMonthDOB+1)+"";
		if(bstrMonth.length()==1)
		{
			bstrMonth="0"+bstrMonth;
		}

		// The DOB year is rebuilt from the age when no date was picked (ageact 0), or when a
		// stored client age exists and differs from the typed one; & binds tighter than |, so
		// either condition is enough. Day and month stay as they are.
		if (ageact==0|
				(clsfunctions.fnGetClientAge().length()>1 ? true : false) & (clsfunctions.fnGetClientAge().equals(txtAge.getText().toString())==false))
		{
			mYearDOB = iYear-Integer.parseInt(txtAge.getText().toString());
			DOBDate.setText(bstrDay + "-" + bstrMonth + "-" + (iYear - Integer.parseInt(txtAge.getText().toString())));
		}

	}
	
	
	/**
	 * Shows or hides rider boxes and sections from the plan's PlanMaster flags and plan number,
	 * and sets annuity and fixed-term plans to their term and PPT text.
	 */
	private void setVisibility(String planNo) 
	{
		if(Integer.parseInt(Planid)==932|Integer.parseInt(Planid)==934|Integer.parseInt(Planid)==948)
		{
			lblproposer.setVisibility(View.VISIBLE);
			txtProposerAge.setVisibility(View.VISIBLE);
		}
		else
		{
			lblproposer.setVisibility(View.GONE);
			txtProposerAge.setVisibility(View.GONE);
		}
		
		if(Integer.parseInt(Planid)==189|Integer.parseInt(Planid)==818|Integer.parseInt(Planid)==823|Integer.parseInt(Planid)==830|Integer.parseInt(Planid)==932|Integer.parseInt(Planid)==934|Integer.parseInt(Planid)==837|Integer.parseInt(Planid)==904|Integer.parseInt(Planid)==850|Integer.parseInt(Planid)==857|
			Planid.contains("858"))
		{
			layoutAgeExtra.setVisibility(View.GONE);
		}
		
		// One PlanMaster row supplies the feature flags; a missing row shows a toast and leaves
		// every section as it was.
		String sql = "SELECT AccDthBenefit, haveLoyalty,BonusCode,FABCode,TermRider,CriticalIllness,IsADDB,PremiumWaiver FROM PlanMaster where PlanNo=?";
				Cursor c = dbMaster.rawQuery(sql, new String[] { planNo });
				
				if(c.getCount() < 1)
				{
					Toast.makeText(getBaseContext(),"setVisibility Function", Toast.LENGTH_SHORT).show();
				}
				else
				{
					c.moveToFirst();
					if (c != null) 
					{
						String AccDthBenefit = c.getString(0);
						String haveLoyalty = c.getString(1);
						String _BonusCode = c.getString(2);
						
						String _IsADDB = c.getString(6);
						// Bonus and FAB codes shorter than two characters count as no code, which
						// hides their rows below.
						if(_BonusCode != null)
						{
							if(_BonusCode.length() < 2)
							{
								_BonusCode = null;
							}
						}
						String _FABCode = c.getString(3);
						if(_FABCode != null)
						{
							if(_FABCode.length() < 2)
							{
								_FABCode = null;
							}
						}
						String _TermRider = c.getString(4);
						String _CriticalIllness = c.getString(5);
						
						// A 0 in AccDthBenefit hides and unticks DAB; a 0 in IsADDB does the same
						// for ADDB.
						if (AccDthBenefit.contains("0"))
						{
							chkDAB.setChecked(false);
							chkDAB.setVisibility(View.GONE);
						}
						// IsADDB
						if (_IsADDB.contains("0"))
						{
							chkADDB.setChecked(false);
							chkADDB.setVisibility(View.GONE);
						}

						// An F in haveLoyalty, TermRider or CriticalIllness hides the loyalty row,
						// term rider box or CIR box.
						if (haveLoyalty.contains("F"))
						{
							layoutLoyalty.setVisibility(View.GONE);
						}
						if (_BonusCode == null)
						{
							layoutBonus.setVisibility(View.GONE);
						}
						if (_FABCode == null)
						{
							layoutFAB.setVisibility(View.GONE);
						}
						if(_TermRider.contains("F"))
						{
							chkTR.setVisibility(View.GONE);
						}
						if(_CriticalIllness.contains("F"))
						{
							chkCIR.setVisibility(View.GONE);
						}
						
						if(Integer.parseInt(planNo)==934|Integer.parseInt(planNo)==855|Integer.parseInt(planNo)==955)
						{
							layoutSurvivalOption.setVisibility(View.VISIBLE);
						}
						else
						{
							layoutSurvivalOption.setVisibility(View.GONE);
						}
						
						// Column 6 is IsADDB again, so a 0 there also hides CIR.
						if(c.getString(6).contains("0"))
						{
							chkCIR.setVisibility(View.GONE);
						}
						// An F in PremiumWaiver hides the PWB row.
						if(c.getString(7).contains("F"))
						{
							layoutPWB.setVisibility(View.GONE);
						}
						if(Integer.parseInt(planNo)==865|Integer.parseInt(planNo)==857|Integer.parseInt(planNo)==858
								|Integer.parseInt(planNo)==867|Integer.parseInt(planNo)==866|Integer.parseInt(planNo)==955)
						{
							LayoutSAOptions.setVisibility(View.GONE);
						}
						// These plans show the unit details; prcMaturity sends UnitParameters and
						// FundType for 849, 935, 852 and 867.
						if(Integer.parseInt(planNo)==849|Integer.parseInt(planNo)==935|Integer.parseInt(planNo)==852|Integer.parseInt(planNo)==867)
						{
							LayoutULIPDetails.setVisibility(View.VISIBLE);
						}
						// The maturity instalment row starts visible, and the plan lists below
						// hide or keep it.
						layoutMInstallment.setVisibility(View.VISIBLE);
						
						
						if(Integer.parseInt(planNo)==863)
						{
							arrayListMI.clear();
							arrayListMI.add("5");
							adapterMI = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListMI);
							adapterMI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							cmbminstallment.setAdapter(adapterMI);
						}
						
						if(Integer.parseInt(planNo)==867)
						{
							arrayListFType.clear();
							arrayListFType.add("Growth");
							arrayListFType.add("Bond Fund");
							arrayListFType.add("Secured Fund");
							arrayListFType.add("Balanced");
							adapterFType = new ArrayAdapter<String>(SpecialLabhAddPlan.this, android.R.layout.simple_spinner_item, arrayListFType);
							adapterFType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							cmbFundType.setAdapter(adapterFType);
						}
						
						layoutInstallMode.setVisibility(View.GONE);
						// Pension widgets for 189, 818, 850, 857 and 858; only 850 and 858 show
						// the pension type spinner.
						if(Integer.parseInt(planNo)==189|Integer.parseInt(planNo)==818|Integer.parseInt(planNo)==850|Integer.parseInt(planNo)==857|Planid.contains("858"))
						{
							if(Integer.parseInt(planNo)==850|Integer.parseInt(planNo)==858)
							{
								layoutPensionType.setVisibility(View.VISIBLE);
							}
							else
							{
								layoutPensionType.setVisibility(View.GONE);
							}
							
							layoutPensionOption.setVisibility(View.VISIBLE);
							layoutPensionMode.setVisibility(View.VISIBLE);
							layoutDeferTerm.setVisibility(View.GONE);
							layoutJointAge.setVisibility(View.GONE);
							layoutInstallMode.setVisibility(View.GONE);
						}
						else if(Integer.parseInt(planNo)==828)
						{
							layoutPensionType.setVisibility(View.GONE);
							layoutPensionOption.setVisibility(View.GONE);
							layoutPensionMode.setVisibility(View.VISIBLE);
							layoutDeferTerm.setVisibility(View.GONE);
							layoutJointAge.setVisibility(View.GONE);
						}
						else
						{
							layoutPensionType.setVisibility(View.GONE);
							layoutPensionOption.setVisibility(View.GONE);
							layoutPensionMode.setVisibility(View.GONE);
							layoutDeferTerm.setVisibility(View.GONE);
							layoutJointAge.setVisibility(View.GONE);
						}

						if(Integer.parseInt(planNo)==947|
							Integer.parseInt(planNo)== 948|
							Integer.parseInt(planNo)==	853)
						{
							layoutMInstallment.setVisibility(View.VISIBLE);
						}
						else if(Integer.parseInt(planNo)==828|
								Integer.parseInt(planNo)==850|
								Integer.parseInt(planNo)==	855|
								Integer.parseInt(planNo)==	945|
								Integer.parseInt(planNo)==	857|
								Integer.parseInt(planNo)==	858|
								Integer.parseInt(planNo)==	859|
								Integer.parseInt(planNo)==	865|
								Integer.parseInt(planNo)==867|
								Integer.parseInt(planNo)==955
						)
						{
							layoutMInstallment.setVisibility(View.GONE);
						}
						
						if(Integer.parseInt(planNo)==865)
						{
							layoutPlan865.setVisibility(View.VISIBLE);
						}
						
					// The SA type row shows for 905, 861 and 866, with its caption set for the
					// last two.
					if(Integer.parseInt(planNo)==905)
						{
							
							layoutSAType.setVisibility(View.VISIBLE);
						}
						else if(Integer.parseInt(planNo)==861)
						{
							txtsaTEXT.setText("Sum Assured on death option");
							layoutSAType.setVisibility(View.VISIBLE);
						}
						else if(Integer.parseInt(planNo)==866)
						{
							txtsaTEXT.setText("Death Benefit Option");
							layoutSAType.setVisibility(View.VISIBLE);
						}
						else
						{
							layoutSAType.setVisibility(View.GONE);
						}
						
						// Annuity plans have no term or PPT rows; their text is set to term 0 and
						// PPT 1.
						if(Integer.parseInt(planNo)==189|
								Integer.parseInt(planNo)==850|
								Integer.parseInt(planNo)==857|
								Integer.parseInt(planNo)==858)
						{
							Term.setText("0");
							PPT.setText("1");
							
							layoutTerm.setVisibility(View.GONE);
							layoutPPT.setVisibility(View.GONE);
							layoutTermSeekBar.setVisibility(View.GONE);
						}
						
						// Plan 828 hides term and PPT, writes term 100 and PPT 1, and shows the
						// purchase price range for the first pay mode.
						if(Integer.parseInt(planNo)==828)
						{
							Term.setText("100");
							PPT.setText("1");
							
							layoutTerm.setVisibility(View.GONE);
							layoutPPT.setVisibility(View.GONE);
							lblsa.setText("Purchase Price: (Min. 63,960 /- & Max. 6,39,610 /-)");
							layoutTermSeekBar.setVisibility(View.GONE);
						}
						
					}
				}
				
				if(Integer.parseInt(Planid)==189|Integer.parseInt(Planid)==857)
				{
					lblsa.setText("Purchase Price");
				}
		
				
	}
	/**
	 * Builds the Intent for SpecialLabhPlanResult from the checked values and starts it. Widgets
	 * not on screen send fixed defaults such as "0", "" or False.
	 */
	private void prcMaturity() {
		
		iPlan = Integer.parseInt(this.Planid);
		// PayMode comes from the first letter of the mode text: Single Premium gives S, sent as P,
		// and Half Yearly gives H.
		PayMode = cmbpaymode.getSelectedItem().toString().substring(0, 1);
		if (PayMode.contains("S")) {
			PayMode = "P";
		} else {
			if (this.Planid.contains("853")) {
				if (cmbPPT.getSelectedItem().toString().contains("Single")) {
					PayMode = "P";
				}
			} else {
				if (this.Planid.contains("855")| this.Planid.contains("861")| this.Planid.contains("955")) {
					// Only a PPT text of exactly 1 counts as single premium: 10 or 15 contain 1
					// but are longer.
					if (cmbPPT.getSelectedItem().toString().contains("1")
							& cmbPPT.getSelectedItem().toString().length() == 1) {
						PayMode = "P";
					}
				}
			}
		}
		Intent intent = new Intent();

		// The result screen is named by package and class string.
		intent.setClassName("com.obbemex.shinetab",
				"com.obbemex.shinetab.SpecialLabhPlanResult");
		intent.putExtra("PlanNo", Planid);
		intent.putExtra("ClientName", ClientName.getText().toString());
		intent.putExtra("Age", iAge);
		// ProposerAge is the proposer field while the PWB row is on screen, otherwise the insured
		// age.
		if (layoutPWB.isShown())intent.putExtra("ProposerAge", txtProposerAge.getText().toString());
		else intent.putExtra("ProposerAge", iAge);
		intent.putExtra("DOB", DOBDate.getText().toString());
		intent.putExtra("DOC", DOCDate.getText().toString());
		// Term and PPT go as ints; SA and rider amounts go as strings.
		intent.putExtra("Term", iTerm);
		intent.putExtra("PPT", iPPT);
		intent.putExtra("PayMode", PayMode);
		intent.putExtra("SA", "" + curSA);
		intent.putExtra("DAB", "" + curAccAmt);
		intent.putExtra("ADBBSA", "" + curADDBAmt);
		intent.putExtra("TRSA", "" + curTermRiderSA);
		intent.putExtra("CIRSA", "" + curCIRSA);
		intent.putExtra("CIROPT", "" + cmbCIRType.getSelectedItemPosition());
		intent.putExtra("Bonus", "" + iBonus);
		intent.putExtra("FAB", "" + iFAB);
		intent.putExtra("Loyalty", "" + LARate);
		intent.putExtra("UnitParameters","");	
		intent.putExtra("FundType","");
		if (Planid.equals("849")|Planid.equals("935")|Planid.equals("852")|Planid.equals("867")){
			// Unit parameters are sent as initial NAV and growth joined by a comma, e.g. 10,12 for
			// Growth.
			intent.putExtra("UnitParameters",txtInitialNAV.getText().toString()+","+txtNAVGrowth.getText().toString());	
			intent.putExtra("FundType",cmbFundType.getSelectedItem().toString());	
		}
		if (cmbminstallment.isShown()) {
			intent.putExtra("MInstallment","" + cmbminstallment.getSelectedItem().toString());
		} else {
			intent.putExtra("MInstallment", "0");
		}

		if (installmentmode.isShown()) {
			intent.putExtra("InstallmentMode","" + installmentmode.getSelectedItem().toString());
		} else {
			intent.putExtra("InstallmentMode", "0");
		}
		
		// The survival option is sent as a 1-based position.
		if (cmbsurvivaloption.isShown())intent.putExtra("survivaloption", "" + (cmbsurvivaloption.getSelectedItemPosition() + 1));
		else intent.putExtra("survivaloption", "0");

		// The pension option sends the AnnuityOption PrimeKey at the selected position.
		if (cmbpensionoption.isShown())intent.putExtra("pensionoption", "" + AnnuityOption[cmbpensionoption.getSelectedItemPosition()]);else intent.putExtra("pensionoption", "0");
		if (cmbpensionmode.isShown())intent.putExtra("pensionmode", cmbpensionmode.getSelectedItem().toString());else intent.putExtra("pensionmode", "");

		if (txtDeferPeriod.isShown())intent.putExtra("DeferredPeriod", txtDeferPeriod.getText().toString());else intent.putExtra("DeferredPeriod", "0");
		if (txtJointAge.isShown()) intent.putExtra("JointAge", txtJointAge.getText().toString());else intent.putExtra("JointAge", "0");

		if (Planid.contains("865")) {

			// Plan 865 sends the letter of the option both shown and ticked, defaulting to A.
			if (rdo865OptionA.isShown() & rdo865OptionA.isChecked()) intent.putExtra("865Option","A");
			else if (rdo865OptionB.isShown() & rdo865OptionB.isChecked()) intent.putExtra("865Option", "B");
			else if (rdo865OptionC.isShown() & rdo865OptionC.isChecked()) intent.putExtra("865Option", "C");
			else if (rdo865OptionD.isShown() & rdo865OptionD.isChecked())intent.putExtra("865Option", "D");
			else intent.putExtra("865Option", "A");
			
		} else {
			intent.putExtra("865Option", "0");
		}

		if (Planid.contains("853")) {

			// Plan 853 sends 1 for Limited Premium (Option 2) and 0 for anything else.
			if (cmbPPT.getSelectedItem().toString().contains("Option 1")) intent.putExtra("853Option","0");
			else if (cmbPPT.getSelectedItem().toString().contains("Option 2")) intent.putExtra("853Option", "1");
			else intent.putExtra("853Option", "0");
		} else {
			intent.putExtra("853Option", "0");
		}
		
		
		if (Planid.contains("855")| Planid.contains("955")){
			
			if (cmbPPT.getSelectedItem().toString().contains("1")& cmbPPT.getSelectedItem().toString().length() == 1)
				iPPT = 1;
			// For 855 and 955 the SA type index comes from the survival option text; for 861 it
			// comes from the SA type text.
			if(cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Non Smoker")) intent.putExtra("855SAType", "0");
			else if(cmbsurvivaloption.getSelectedItem().toString().contains("Level Sum Assured-Smoker")) intent.putExtra("855SAType", "1");
			else if(cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Non Smoker")) intent.putExtra("855SAType", "2");
			else if(cmbsurvivaloption.getSelectedItem().toString().contains("Increasing Sum Assured-Smoker")) intent.putExtra("855SAType", "3");
		
		} else if (Planid.contains("861")) {
			if (cmbPPT.getSelectedItem().toString().contains("1")
					& cmbPPT.getSelectedItem().toString().length() == 1)
				iPPT = 1;
			if(cmbSAType.getSelectedItem().toString().contains("Option A")) intent.putExtra("855SAType", "0");
			else if(cmbSAType.getSelectedItem().toString().contains("Option B")) intent.putExtra("855SAType", "1");
			else if(cmbSAType.getSelectedItem().toString().contains("Option 1")) intent.putExtra("855SAType", "2");
			else if(cmbSAType.getSelectedItem().toString().contains("Option 2")) intent.putExtra("855SAType", "3");
		
		} else {
			intent.putExtra("855SAType", "0");
		}
		
		// SAType sends the chosen text while the row is shown, otherwise Regular.
		if (layoutSAType.isShown())intent.putExtra("SAType", cmbSAType.getSelectedItem().toString());
		else intent.putExtra("SAType", "Regular");
		if (layoutPWB.isShown() & chkPWB.isChecked())intent.putExtra("PWB", "True");else intent.putExtra("PWB", "False");
		if (layoutAgeExtra.isShown() & chkAgeExtra.isChecked())intent.putExtra("AgeExtra", "True");else intent.putExtra("AgeExtra", "False");
		// Edit mode sends the quote id back so the result screen can update that quote; a new
		// quote sends Add with 0.
		if (getIntent().getStringExtra("Type").contains("Edit")) {
			intent.putExtra("Type", "Edit");
			intent.putExtra("QuoNo", "" + iQuotId);
		} else {
			intent.putExtra("Type", "Add");
			intent.putExtra("QuoNo", "0");
		}
		
		intent.putExtra("Gender", cmbGender.getSelectedItem().toString());

		// The result screen starts on top; this screen is not finished.
		startActivity(intent);
	}
	/**
	 * Fills arrayList1 and AnnuityOption with the plan's AnnuityOption rows in PrimeKey order,
	 * filtered for 850 and 858 by pension type.
	 */
	private void populatepensionoption(String Planid) {
		try {
			System.out.println("db open");
		} catch (Exception e) {
			System.out.println("Error in open db page PlanMaster");
			e.printStackTrace();
		}

		// Plan 818 shows the options stored for plan 189.
		if (Planid.contains("818"))
			Planid = "189";
		String query = "SELECT PrimeKey,AnnuityOption FROM AnnuityOption Where Plans_PrimeKey="
				+ Planid + " Order By PrimeKey";
		// index of the next filled entry in AnnuityOption
		int i = 0;
		Cursor cursornew = dbMaster.rawQuery(query, null);
		int Cnt = cursornew.getCount();
		if (Cnt < 1) {
			arrayList1.clear();
		}

		else {
			if (cursornew != null) {
				int iRows = Cnt;
				arrayList1.clear();
				cursornew.moveToFirst();
				// The array is sized to every row, but only its first i entries are filled, in
				// step with arrayList1.
				AnnuityOption=new int[Cnt];
				for (int iRow = 0; iRow < iRows; iRow++) {
					// For 850 and 858, an Immediate type keeps every row except the two deferred
					// descriptions, and a Deferred type keeps only those two.
					if (Planid.contains("850")|Planid.contains("858")) {
						if (cmbpensiontype.getSelectedItem().toString().contains("Immediate")) {

							if (!(cursornew.getString(1).contains("Deferred annuity for single life") | cursornew
									.getString(1).contains("Deferred annuity for joint life"))) {
								AnnuityOption[i]= Integer
										.parseInt(cursornew.getString(0));
								arrayList1.add(cursornew.getString(1));
								i++;
								}
						}

						else {
							if (cmbpensiontype.getSelectedItem().toString()
									.contains("Deferred")) {
								if (cursornew
										.getString(1)
										.contains(
												"Deferred annuity for single life")
										| cursornew
												.getString(1)
												.contains(
														"Deferred annuity for joint life")) {
									AnnuityOption[i]= Integer
											.parseInt(cursornew.getString(0));
									arrayList1.add(cursornew.getString(1));
									i++;

								}
							}

						}
					} else {
						// Plans 189 and 857 keep every row; other plans add none, so their list
						// stays empty.
						if (Planid.contains("189")|Planid.contains("857")) {
							
								AnnuityOption[i]= Integer
										.parseInt(cursornew.getString(0));
								arrayList1.add(cursornew.getString(1));
								i++;

							
						}

					}
					cursornew.moveToNext();
				}
				
				
			}

		}
	}
    /**
     * Loads a saved quote from PRShinePlans and its riders into the widgets and fields. Columns
     * used: 39 name, 40 age, 43 gender position, 2 DOC, 41 DOB, 4 term, 5 PPT, 6 pay mode text, 7
     * SA, 22 instalment, 24 annuity key, 34 to 36 bonus, FAB and loyalty, 3 plan, 42 option text.
     */
    void prcGetdata(){
        // The row is picked by CocktailPlanOption.iPrimeKey and the quote id, both placed into the
        // SQL text.
        Cursor cursorPrR= db
                .rawQuery(
                        "Select * from PRShinePlans Where ShinePlan_Primekey="
                                +CocktailPlanOption.iPrimeKey+" And QuotID="+iQuotId, null);

        int iRows = cursorPrR.getCount();
        cursorPrR.moveToFirst();
        // With no saved row nothing on screen changes.
        if (iRows < 1)
            return;


        ClientName.setText(cursorPrR.getString(39));
        txtAge.setText(cursorPrR.getString(40));
        cmbGender.setSelection(Integer.parseInt(cursorPrR.getString(43)));
        // prcChange runs right after the age is set so age-driven term and PPT lists exist before
        // a term is selected.
        prcChange();
        DOCDate.setText(this.ds.ConvertToDate(cursorPrR
                .getString(2)));
        DOBDate.setText(this.ds.ConvertToDate(cursorPrR
                .getString(41)));
        Term.setText(cursorPrR.getString(4));
        iTerm = Integer.parseInt(cursorPrR.getString(4));
        // A visible term spinner is set by finding the term's text in adapterTerm.
        if (cmbTerm.isShown())
            cmbTerm.setSelection(adapterTerm.getPosition(""
                            + iTerm));
        PPT.setText(cursorPrR.getString(5));
        iPPT = Integer.parseInt(cursorPrR.getString(5));
        // prcTermChange rebuilds the PPT choices for the loaded term before the PPT is selected.
        prcTermChange();
        if (cmbPPT.isShown())
            cmbPPT.setSelection(adapterPPT.getPosition(""
                    + iPPT));
        // The pay mode is stored as its full text and selected by position; PayMode takes its
        // first letter.
        cmbpaymode.setSelection(adapterMode
                .getPosition(cursorPrR.getString(6)));
        PayMode = cursorPrR.getString(6).substring(0, 1);
        SumAssured.setText(cursorPrR.getString(7));
        curSA = Integer.parseInt(cursorPrR.getString(7));
        // A stored instalment above 0 ticks the box, shows both rows and selects the stored value.
        if (cursorPrR.getString(22) != null) {
            if (Integer.parseInt(cursorPrR.getString(22)) > 0) {
                chkMI.setChecked(true);
                layoutEnterMInstallment.setVisibility(View.VISIBLE);
                layoutInstallMode.setVisibility(View.VISIBLE);
                cmbminstallment.setSelection(adapterMI
                        .getPosition(cursorPrR.getString(22)));
            }
        }
        // The stored annuity key is looked up for its text in the AnnuityOption table; a result of
        // exactly one character is not selected.
        if (cursorPrR.getString(24) != null) {
            String pensionOption = this.clsfunctions
                    .GETSINGLEStr(
                            dbMaster,
                            "Select AnnuityOption From AnnuityOption Where PrimeKey="
                                    + cursorPrR.getString(24));
            if (pensionOption.length() != 1)
                cmbpensionoption.setSelection(adapter1
                        .getPosition(pensionOption));
        }
        if (cursorPrR.getString(34) != null) {
            iBonus = Integer.parseInt(cursorPrR.getString(34));
            txtbonus.setText(cursorPrR.getString(34));
        }
        if (cursorPrR.getString(35) != null) {
            iFAB = Integer.parseInt(cursorPrR.getString(35));
            txtfab.setText(cursorPrR.getString(35));
        }
        if (cursorPrR.getString(36) != null) {
            LARate = Integer.parseInt(cursorPrR.getString(36));
            txtloyalty.setText(cursorPrR.getString(36));
        }
        // The PPT selection is made again from the stored text after the other fields are loaded.
        if (cmbPPT.isShown())
            cmbPPT.setSelection(adapterPPT.getPosition(cursorPrR
                    .getString(5)));


        // Plans 855 and 955 restore the survival option text; 861 and 866 restore the SA type
        // text, both through adapterSB.
        if (Integer.parseInt(cursorPrR.getString(3)) ==855|Integer.parseInt(cursorPrR.getString(3)) ==955) {
            cmbsurvivaloption
                    .setSelection(adapterSB.getPosition(cursorPrR
                            .getString(42)));
        }else
            if (Integer.parseInt(cursorPrR.getString(3))==861) {
                cmbSAType
                        .setSelection(adapterSB.getPosition(cursorPrR
                                .getString(42)));
            } else if (Integer.parseInt(cursorPrR.getString(3))==866)cmbSAType.setSelection(adapterSB.getPosition(cursorPrR.getString(42)));

        // Rider rows: a code in column 2 containing 1 restores ADDB, 2 the term rider, 4 CIR and 6
        // DAB, each with its amount from column 3; contains lets one code match more than one
        // rider.
        Cursor cursor = db.rawQuery("SELECT * FROM PRShinePlansRiders Where ShinePlanMaster_Primekey="+cursorPrR.getString(0)+" And ShinePlanDetail_Primekey="+iQuotId, null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            if (cursor.getString(2).contains("1")) {
                chkADDB.setChecked(true);
                curADDBAmt = Integer.parseInt(cursor.getString(3));
            }
            if (cursor.getString(2).contains("2")) {
                chkTR.setChecked(true);
                curTermRiderSA = Integer.parseInt(cursor.getString(3));
                txtTermRiderSA.setVisibility(View.VISIBLE);
                txtTermRiderSA.setText(cursor.getString(3));
            }
            if (cursor.getString(2).contains("4")) {
                chkCIR.setChecked(true);
                curCIRSA = Integer.parseInt(cursor.getString(3));
                LayoutEnterCIR.setVisibility(View.VISIBLE);
                txtCIRSA.setText(cursor.getString(3));
            }
            if (cursor.getString(2).contains("6")) {
                chkDAB.setChecked(true);
                curAccAmt = Integer.parseInt(cursor.getString(3));
            }
            cursor.moveToNext();
        }
        cursor.close();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void attachBaseContext(Context base) {
        // The base context handed to the superclass is the one returned by LocaleHelper.onAttach.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

}
