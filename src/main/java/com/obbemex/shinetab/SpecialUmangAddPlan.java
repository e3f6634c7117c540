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

public class SpecialUmangAddPlan extends Activity {

    private static final String MASTER_DB = "mrtabledb.sqlite";

    /**
     * Request ids that tell the birth-date and commencement-date dialogs apart, so the two values
     * must stay distinct.
     */
    static final int DATE_DIALOG_IDDOB = 0;
    static final int DATE_DIALOG_IDDOC = 1;

    public static SpecialUmangAddPlan instance;
    private int mYearDOB;
    /**
     * Months come straight from DatePicker and are zero-based, so 15 March 1990 is stored as 1990,
     * 2, 15. The commencement-date fields follow the same rule.
     */
    private int mMonthDOB;
    private int mDayDOB;

    private int mYearDOC;
    private int mMonthDOC;
    private int mDayDOC;

    int iQuotId;
    EditText ClientName,Term, PPT,SumAssured,DABSA,txtbonus,txtfab,txtAge,txtCIRSA,txtProposerAge,txtJointAge;
    EditText txtPWBTerm,txtDeferPeriod,txtTermRiderSA,txtloyalty;
    SeekBar TermSeekBar;
    int iMinSeekValue;
    TextView footer,lblclientage,lblproposer,lblsa,lblterm,lblppt,PlanName;
    FrameLayout footerLayout;
    int[] AnnuityOption;
    Button DOBDate,DOCDate,btnSearch;
    String Planid,ConceptName;
    private SQLiteDatabase dbMaster;
    /**
     * The path contains this app's package name and must change with it.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    String DB_NAME = "datafile.sqlite";
    ArrayList<String> arrayList = new ArrayList<String>();
    ArrayList<String> arrayList1 = new ArrayList<String>();
    ArrayList<String> arrayListMode = new ArrayList<String>();
    ArrayList<String> arrayListSB = new ArrayList<String>();
    ArrayList<String> arrayListTerm = new ArrayList<String>();
    ArrayList<String> arrayListPPT = new ArrayList<String>();
    ArrayList<String> arrayListMI = new ArrayList<String>();
    ArrayList<String> arrayListPremiumPayUpto = new ArrayList<String>();
    ArrayList<String> arrayMaturityAge = new ArrayList<String>();
    /**
     * The activity is handed over while it is still being constructed, before onCreate, so its
     * Context methods cannot be used yet at this point.
     */
    Databasehelper ds = new Databasehelper(this);
    int iBonus = 0, iFAB = 0, iPlan = 0;
    int iTerm = -1, iPPT = -1;
    String PayMode = "Y";
    CheckBox chkTR,chkPremiumPayUpto,chkDAB,chkADDB,chkCIR;
    long curSA = 0, curAccAmt = 0,curADDBAmt=0,curTermRiderSA=0,curCIRSA = 0;
    TextView txtsaTEXT;
    int LARate = 0;
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsfunctions = new CommonFunctions();
    LinearLayout layoutPremiumPayUpto,layoutAgeExtra,layoutPWB,LayoutEnterCIR;
    LinearLayout layoutFAB,layoutBonus,layoutSAType,layoutMAturityAge,layoutMInstallment,layoutEnterMInstallment,layoutJointAge;
    LinearLayout layoutInstallMode,layoutTermRider,layoutLoyalty,layoutPPT;
    LinearLayout layoutPayMode,layoutTerm, layoutDAB,layoutPlan865,layoutDeferTerm,Layout_PWBTerm,layoutTermSeekBar,layoutCIR;
    LinearLayout layoutSelectPremiumPayUpto,layoutPensionMode,layoutPensionType,layoutPensionOption,layoutSurvivalOption;
    Spinner cmbSAType,cmbTerm,cmbPPT,cmbminstallment,cmbpremiumpaidupto,cmbMaturityAge,installmentmode,cmbpaymode,cmbsurvivaloption;
    Spinner cmbpensionmode,cmbpensiontype,cmbpensionoption,cmbGender,cmbCIRType;
    RadioGroup rdbRegular,rdbSinglePrem;
    RadioButton rdo865OptionA,rdo865OptionB,rdo865OptionC,rdo865OptionD;
    TextView lblSurvivalOption;
    CheckBox chkMI,chkAgeExtra,chkPWB;
    String iAge = "0";
    ArrayAdapter<String> adapter = null;
    ArrayAdapter<String> adapter1 = null;
    ArrayAdapter<String> adapterMode = null;
    ArrayAdapter<String> adapterSB = null;
    ArrayAdapter<String> adapterTerm = null;
    ArrayAdapter<String> adapterPPT = null;
    ArrayAdapter<String> adapterMI = null;
    ArrayAdapter<String> adapterPremiumPayUpto = null;
    ArrayAdapter<String> adapterMaturityAge = null;

    private SQLiteDatabase db;
    int age = 0,ageact = 0;
    Boolean ageflag = false,flag = false;

    FamilyMemberMergeListAdapter adapterMembers;
    String  StrActionType;

    /**
     * Android creates activities through this public no-argument constructor.
     */
    public SpecialUmangAddPlan(){
    }

    // Stores the picked birth date, recomputes the age and shows it
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view,int year, int monthOfYear, int dayOfMonth) {

            mYearDOB = year;
            mMonthDOB = monthOfYear;
            mDayDOB = dayOfMonth;
            // Set before findAge() runs, so the flag is already 1 during the age calculation.
            ageact = 1;

            findAge();
            ageflag = true;
            updateDisplayDOB();
            // The int is turned into text first, because TextView.setText(int) would treat it as a
            // string resource id.
            txtAge.setText(age+"");

        }
    };


    // Stores the picked commencement date, recomputes the age and shows it
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOC = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view,int year, int monthOfYear, int dayOfMonth) {

            mYearDOC = year;
            mMonthDOC = monthOfYear;
            mDayDOC = dayOfMonth;
            ageflag = true;
            ageact = 1; 
            // Both date listeners call findAge(), so changing either date refreshes the age shown
            // in txtAge.
            findAge();
            updateDisplayDOC();
            txtAge.setText(age+"");
        }

    };


}
