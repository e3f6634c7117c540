package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.ArrayList;

// State of the premium cocktail result screen: plan details, premiums,
// bonuses, returns and the views that display them.
public class CocktailPremiumResult extends Activity {
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	public static ListView existinglistview;
	/**
	 * Static, so one list is shared by every instance of this screen and lives as long as the
	 * process. Creating a new activity does not empty it.
	 */
	public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();
	public static WithdrawalAdapter adapterE;
	public static WithdrawalAdapterN adapterN;
	/**
	 * Ends with a slash so a file name can be appended directly, e.g. DB_PATH + DB_NAME gives
	 * "/data/data/com.obbemex.shinetab/databases/datafile.sqlite".
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private String DB_NAME = "datafile.sqlite";
	private String MASTER_DB = "mrtabledb.sqlite";
	int OptGender = 0;
	int iSAType = 0;
	/**
	 * Holds the activity itself, so anonymous listeners can reach it without writing
	 * CocktailPremiumResult.this.
	 */
	final Context context = this;
	/**
	 * Built when the activity object is constructed, which happens before onCreate runs.
	 */
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	
	String Planid;
	int ProposerAge, JointAge, SurvivalOption,
			DeferredPeriod;
	String ULIPFundName, PayMode;
	String Signature = "";
	String dtDOB;
	int iAge, iTerm, iPlan, iPPT, iQuotId, iFAB, iChildAge;
	String CName;
	String strSAType, strUnitParameters, MinstallmentMode, PensionMode,strGender,SaveType;
	/**
	 * TotalMaturity and iBonus have no initializer, but as fields they still start at 0.0 like the
	 * rest.
	 */
	double BasicPremium = 0, currPremium=0, TotalMaturity, YlyPremium = 0,
			HlyPremium = 0, QlyPremium = 0, MlyPremium = 0, SSSPremium = 0,
			SinglePremium = 0, TotalBonus = 0, TotalFAB = 0, SAReturns = 0,
			iBonus, GAReturn = 0, LoyaltyRetun = 0, PremiumReturn = 0,
			UnitValue = 0, IstYrSerTaxPer = 0, IIYrSerTaxPer = 0,
			SerTaxPremium = 0.0, QlyPremium2 = 0, MlyPremium2 = 0,
			SSSPremium2 = 0, DailyPremium = 0;
	double RiderPremium = 0, YlyPremium1 = 0, HlyPremium1 = 0, QlyPremium1 = 0,
			MlyPremium1 = 0, SSSPremium1 = 0, SinglePremium1 = 0,
			YlyPremium2 = 0, HlyPremium2 = 0, TotalMoneyBack = 0;
	int curCIROPT = 0;
	/**
	 * These have no initializer, so they start at 0 until assigned.
	 */
	long curCIRSA, curTermRider, curAccAmt, curSA, curTRSA, curCIAmt,
			 Plan865GIB = 0, Plan865GTB = 0;
	/**
	 * These start false until assigned.
	 */
	boolean   CDB, FCI,  PWB;
	Button btnIllustration, btnmedicalrequirement, btnplanfeatures,
	btnselectpensionplan, btn865GIBGTB;
	TextView lblPlan, lblName, lblAge, lblSA, lblSAatmat, lbliyrserivetax,
			lbliiyrserivetax, lblSinglePremium, lblYly1, lblYly2, lblHly1,
			lblHly2, lblQly1, lblQly2, lblMly1, lblMly2;
	TextView lblpensionamount, lblPensionY, lblPensionH, lblPensionQ,
			lblPensionM;
	TextView lblSAReturns, lblTotalGA;
	TextView lblTotalBonus, lblTotalLoyalty, lblTotalFAB;
	TextView lblTotalPremiumReturns;
	TextView lblTotalMoneyBack;
	TextView lblTotalMaturity;
	TextView lblTermRiderSA,lblSpecialNote,lblMaturitybtn;
	TextView lblADDBSA, lblAnything, lblMedicalTest, labelofADDBSA, labelofSA;
	TextView lblPlan865GIB, lblPlan865GTB;
	TextView txtAnything;
	TextView lblDaily, lblECSSSS1,  lblECSSSS2, lblDABSA,lblMoneybackText;
	LinearLayout laypension;
	
	
	TableRow   tblrowSingle, tblrowADDBSA, tblrowAnything, tblrowDaily,  tblTotalBonus,
				 tblrowHly, tblrowQly, tblrowMly,  tblrowYly,  tblTotalFAB, tblTotalLoyalty,
			tblTotalGA, tblTotalMaturity,  tblrowECS,  tblrowTermRiderSA, tblrowDABSA,
			 tblTotalMoneyBack, tblTotalGIB, tblTotalGTB, tblTotalPremiumReturns, tblrowMode;
	
	
	TableRow  tblSAReturns, tblrowDeathSA;
	
	int iMaturityAge = 100, MInstallmentNo;
	boolean AgeExtra;
	
	double curPremium2;
	long curADDBAmt = 0, curNCO = 0;
	View vSumAssured, vFAB, vBonus, vGA, vLoyalty, vPremiumReturns, vGIB,
	vGTB, vDeathSA, vMoneyBack;

	int LARate;

	String strMoneyBack="";
	TextView lblGIBMonthly,lblGIBQuarterly,lblGIBHalfYearly,lblGIBYearly,lblGTBMonthly,
	lblGTBQuarterly,lblGTBHalfYearly,lblGTBYearly,lblDeathSA;
	 LinearLayout layout865GIBGTB,layoutselect189,layout189InterestRate,layout867CommuteOption;
		
	
	String Plan865Option = "A", dtDOC;
	Spinner cmbOption, cmb867CommutePercentage;

	String clientDOB;

	EditText txtBudgetAmount, txt189InterestRate, txt867CommuteAmount;

	CheckBox chkselect189, chkUseFlexiBenefit871;
	/**
	 * Unlike listE, this list belongs to each instance and starts empty every time the activity is
	 * created.
	 */
	ArrayList<FlexiWithdrawListItem> listN = new ArrayList<FlexiWithdrawListItem>();

	int PensionOption = -1;
	double curAnnuity=0;
	
	View vpensionplan;
	int PlanSAType = 0, Plan853SAType = 0, Plan855SAType = 0, Plan870SAType = 0;
	ArrayList<String> arrayAge = new ArrayList<>();
	/**
	 * Stays null until an adapter is assigned, so it must be set before any use.
	 */
	ArrayAdapter<String> adapterAge = null;
}
