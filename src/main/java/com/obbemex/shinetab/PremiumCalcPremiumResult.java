package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import com.itextpdf.text.BaseColor;
import java.util.ArrayList;

// Holds the state for the premium calculation result screen.
public class PremiumCalcPremiumResult extends Activity {
	Button btncommission;
	ImageView img;
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;

	Button btnplanfeatures, btnmedicalrequirement, btnselectpensionplan;

	String strQuery;

	/**
	 * Inside anonymous listeners `this` means the listener, so this final field is how they reach
	 * the activity.
	 */
	final Context context = this;
	/**
	 * The helper is built while the activity is being constructed, before onCreate runs.
	 */
	Databasehelper ds = new Databasehelper(this);
	ProgressDialog progresspdf;
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	ArrayList<String> arrayList2 = new ArrayList<String>();
	/**
	 * The capacity is fixed at 1000, so any index of 1000 or more throws
	 * ArrayIndexOutOfBoundsException instead of growing the array.
	 */
	String[] arrayImgName = new String[1000];
	ArrayAdapter<String> adapter = null;
	ImageView btnFarrow;
	ImageView btnBarrow;
	
	int PensionOption = -1;
	String Planid;
	TextView lblName;
	String CName;
	TextView lblAge;
	int ProposerAge;
	int JointAge;
	String strGender;
	String CDOB;
	TextView lblSpecialNote;
	TextView lblPlan;
	String ULIPFundName;

	TextView lblSA;
	int PlanSAType;
	String strSAType;
	/**
	 * This is a boxed Double and stays null until assigned, so unboxing it before then throws
	 * NullPointerException.
	 */
	Double TotalMaturity;
	TextView lblTotalMaturity, lblTotalPremiumPaid;
	View vDeathSA, vSumAssured;
	TextView lblTermRiderSA, lblSAatmat, lblTotalBonus, lblTotalFAB,
			lblTotalLoyalty, lblTotalGA, lblTotalMoneyBack,
			lblTotalPremiumReturns;
	TableRow tblTotalMaturity;
	TableRow tblSAReturns, tblTotalFAB, tblTotalGA, tblTotalBonus,
			tblTotalMoneyBack, tblTotalLoyalty, tblTotalPremiumReturns,
			tblTotalGIB, tblTotalGTB;
	TextView lblJointAge;
	TextView lblDeathSA, lblDefermentPeriod;
	TextView lblECSSSS1, lblECSSSS2;

	TextView lblSAReturns;
	TextView lblSinglePremium, lblDaily, lblQly1, lblQly2, lblMly1, lblMly2,
			lblHly1, lblHly2, lblYly1, lblYly2;

	TextView lblADDBSA, lblDABSA, lblGTBYearly, lblGTBHalfYearly,
			lblGTBQuarterly, lblGTBMonthly, lblGIBYearly, lblGIBHalfYearly,
			lblGIBQuarterly, lblGIBMonthly;

	TableRow tblrowYly, tblrowHly, tblrowQly, tblrowMly, tblrowSingle,
			tblrowJointAge, tblrowTermRiderSA, tblrowDaily, tblrowADDBSA,
			tblrowDABSA, tblrowDeathSA;

	TableRow tblrowDeferementPeriod;
	TextView lblMedicalTest;
	TextView lblPlan865GIB, lblPlan865GTB;

	Button btnIllustration;
	TextView labelofSA;
	TextView lblPensionY, lblPensionH, lblPensionQ, lblPensionM;
	String PensionMode;
	TextView lblMoneybackText;
	LinearLayout laypremium;
	LinearLayout laypension;
	LinearLayout layout189InterestRate;

	Spinner cmb867CommutePercentage;
	LinearLayout layout867CommuteOption;
	EditText txt867CommuteAmount;

	LinearLayout layoutselect189;
	CheckBox chkselect189;
	EditText txt189InterestRate;

	Spinner cmbReportCoverpage;
	Spinner cmbReportCategory;

	TextView lblpensionamount;
	LinearLayout layPaidUp;
	TextView lbliyrserivetax, lbliiyrserivetax;

	Button btn865GIBGTB;
	LinearLayout layout865GIBGTB;
	String Plan865Option;
	TableRow tblrowECS;

	TableRow tblrowMode;

	int iFAB;
	int LARate;
	int iSAType;
	int iTerm;
	long curADDBAmt;
	long curAccAmt;
	long curCIRSA;
	double iBonus;
	double BasicPremium;
	long curSA;
	long curTRSA;
	double curPremium;
	String MinstallmentMode;
	String DSAType866 = "0";
	int DeferredPeriod;
	String PresentaionType = "";
	int iPlan;
	int Plan870SAType, Plan853SAType, Plan855SAType;
	int MInstallmentNo;

	int OptGender;
	int Plan853Option;
	int Plan855SAOption;

	int SurvivalOption;
	String QuoNo = "1";
	View vGIB, vGTB, vFAB, vBonus, vLoyalty, vGA, vPremiumReturns,
			vMoneyBack;
	int iAge;
	int iPPT;
	String Signature = "";
	int iAbsolute;
	TextView lblMaturitybtn;

	String strUnitParameters;

	/**
	 * The path includes the package name, so it must change if the package is renamed. The
	 * trailing slash lets DB_NAME or MASTER_DB be appended directly.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private String DB_NAME = "datafile.sqlite";
	private String MASTER_DB = "mrtabledb.sqlite";

	int iPosition;

	String coverpagename = "Saving 3";
	String rptCoverpage = "";
	/**
	 * iText takes red, green and blue components in the range 0 to 255.
	 */
	BaseColor bColor = new BaseColor(0, 124, 194);

	int iShowAnnuityOptionsRPT = 0;
	int iPaidUpYear = 0;
	int iCurrent = 1;
	int iMax = 0;
	int numRows = 0;
	int iMaturityAge = 100;
	long curNCO = 0L;
	long curCIROPT = 0L;
	long Plan865GIB = 0L;
	long Plan865GTB = 0L;
	/**
	 * The premium fields start at 0.0, so a mode that was never calculated reads as zero rather
	 * than failing.
	 */
	double YlyPremium = 0.0;
	double HlyPremium = 0.0;
	double QlyPremium = 0.0;
	double MlyPremium = 0.0;
	double SSSPremium = 0.0;
	double SinglePremium = 0.0;
	double DailyPremium = 0.0;
	double curAnnuity = 0.0;
	double YlyPremium1 = 0.0;
	double HlyPremium1 = 0.0;
	double QlyPremium1 = 0.0;
	double MlyPremium1 = 0.0;
	double SSSPremium1 = 0.0;
	double SinglePremium1 = 0.0;
	double YlyPremium2 = 0.0;
	double HlyPremium2 = 0.0;
	double QlyPremium2 = 0.0;
	double MlyPremium2 = 0.0;
	double SSSPremium2 = 0.0;
	double TotalBonus = 0.0;
	double TotalFAB = 0.0;
	double SAReturns = 0.0;
	double GAReturn = 0.0;
	double LoyaltyRetun = 0.0;
	double PremiumReturn = 0.0;
	double TotalMoneyBack = 0.0;
	double IstYrSerTaxPer = 0.0;
	double IIYrSerTaxPer = 0.0;
	double RiderPremium = 0.0;
	double UnitValue = 0.0;
	String lsNow = "";

}
