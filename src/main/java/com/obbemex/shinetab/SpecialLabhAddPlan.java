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

public class SpecialLabhAddPlan extends Activity {

	/**
	 * Dialog ids for the two date pickers; the values must stay distinct so the birth date and
	 * commencement date dialogs can be told apart.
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
	
	int iMinSeekValue;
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
	 * Together with DB_NAME this gives the file path inside the app's own databases folder, so the
	 * folder name has to match the package name.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME="datafile.sqlite";
	
	String Planid;
	String StrActionType;
	ArrayList<String> arrayList=new ArrayList<String>();
	ArrayList<String> arrayList1=new ArrayList<String>();
	ArrayList<String> arrayListMode=new ArrayList<String>();
	ArrayList<String> arrayListSB=new ArrayList<String>();
	ArrayList<String> arrayListTerm=new ArrayList<String>();
	ArrayList<String> arrayListPPT=new ArrayList<String>();
	ArrayList<String> arrayListMI=new ArrayList<String>();
	ArrayList<String> arrayListFType=new ArrayList<String>();
	Databasehelper ds=new Databasehelper(this);
	int iBonus=0,iFAB=0,iPlan=0,iTerm=-1,iPPT=-1;
	String PayMode="Y";	
	int AnnuityOption[];
	long curSA=0,curAccAmt=0,curADDBAmt=0,curTermRiderSA=0,curCIRSA=0;
	int LARate=0;
	GeneralClass gc=new GeneralClass();
	CommonFunctions clsfunctions=new CommonFunctions();
	private int mYearDOB,mMonthDOB,mDayDOB;
	private int mYearDOC,mMonthDOC,mDayDOC;
	String iAge="0";
	
	int age=0;
    int ageact=0;
	Boolean ageflag=false,flag=false;
	public static SpecialLabhAddPlan instance = null;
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
					// monthOfYear arrives zero-based, with 0 for January, and is stored as
					// received.
					mYearDOB = year;
					mMonthDOB = monthOfYear;
					mDayDOB = dayOfMonth;
					// The date fields and ageact are set before findAge() runs. txtAge is written
					// last, so it shows age as that call leaves it.
					ageact = 1;
					findAge();
					ageflag=true;
					updateDisplayDOB();
					// Joining with an empty string passes text. setText with a bare int would be
					// read as a string resource id.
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
					// monthOfYear arrives zero-based here too.
					mYearDOC = year;
					mMonthDOC = monthOfYear;
					mDayDOC = dayOfMonth;
					// Unlike the birth date listener, ageflag is set before findAge() here. Both
					// set ageact before the call.
					ageflag=true;
					ageact = 1;
					findAge();
					updateDisplayDOC();
					txtAge.setText("" + age);
				}

			};

}
