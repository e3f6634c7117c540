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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import com.itextpdf.text.BaseColor;
import java.util.ArrayList;

public class SpecialUtsavPlanResult extends Activity {
	
	/**
	 * Only type and strMoneyBack get initial values here; the other Strings in this declaration
	 * start as null.
	 */
	String CName,type = "17",PayMode,PensionMode,Planid,SaveType,ConceptName,strMoneyBack = "";
	private String reportname;
	String MinstallmentMode,strUnitParameters;
	int iFAB,iAge,iChildAge,iMaturityAge,MInstallmentNo, PaidUpYear,DeferredPeriod,iQuotId, iTerm,iPPT,iPlan,LARate,SurvivalOption,showLoanSurrender,JointAge,ProposerAge;
	long curSA,curAccAmt,curTRSA,curCIRSA,curCIAmt,curTermRider,curADDBAmt,curNCO,Plan865GIB,Plan865GTB;
	double TotalMaturity,curPremium2,iBonus;
	String dtDOB,strSAType,strGender,dtDOC,clientDOB;
	boolean FCI,CDB,PWB,AgeExtra;
	int OptGender = 0,iSAType=0,Plan853SAType,Plan855SAType;
	int iCurrent = 1,iMax = 0,curCIROPT = 0;
	/**
	 * Kept as a field so inner classes and listeners can reach this Activity as a Context.
	 */
	final Context context = this;
	
	Button btnReport,btnIllustration,btnplanfeatures;
	TextView lblName,lblAge,lblPlan,lblSA,lblTotalMaturity,lblTotalFAB,lblMaturitybtn;
	TextView lblAnything,txtAnything;
	TextView lblSinglePremium,lblYly1,lblHly1,lblQly1,lblMly1,lblDaily;
	TextView lblYly2,lblHly2,lblQly2,lblMly2,lblSpecialNote,lblGTBMonthly,lblGTBQuarterly,lblGTBHalfYearly,lblGTBYearly,lblGIBMonthly;
	TextView lblGIBQuarterly,lblGIBHalfYearly,lblGIBYearly,lblPlan865GIB,lblPlan865GTB,lblPensionM,lblPensionQ,lblPensionH,lblPensionY;
	TextView lblTotalBonus,lblSAReturns,lblTotalGA,lblTotalLoyalty,lblTotalPremiumReturns,lblTotalMoneyBack, lblMedicalTest, lblSAatmat ;
	TextView lblTermRiderSA,lblDeathSA,lblADDBSA,lblDABSA,lblECSSSS1,lblECSSSS2;
	TextView lblpensionamount,lbliyrserivetax,lbliiyrserivetax;
	TextView labelofADDBSA,labelofSA,lblMoneybackText;
	TableRow tblrowMode,tblrowSingle,tblrowYly,tblrowHly,tblrowQly,tblrowMly,tblrowDaily,tblrowTermRiderSA,tblrowDeathSA,tblrowADDBSA,tblrowDABSA,tblrowECS;
	TableRow tblrowAnything,tblTotalGIB,tblTotalGTB;
	TableRow tblTotalBonus, tblSAReturns,tblTotalGA,tblTotalLoyalty,tblTotalPremiumReturns,tblTotalMoneyBack,tblTotalFAB,tblTotalMaturity;
	
	LinearLayout LayReportCategory,laypension;
	Button btnselectpensionplan;
	
	Button btnmedicalrequirement;
	Spinner cmbOption;
	EditText txtreportname,txtsmstagline,txttaxlimit,txttaxslab;
	View vSumAssured,vBonus,vFAB,vGTB,vGIB,vPremiumReturns,vLoyalty,vGA,vMoneyBack,vDeathSA,vpensionplan;
	private SQLiteDatabase db,dbMaster;
	/**
	 * The path embeds the package name com.obbemex.shinetab, so renaming the package means
	 * changing this string too.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/", 
			DB_NAME = "datafile.sqlite",MASTER_DB = "mrtabledb.sqlite";
	ProgressDialog progresspdf;
	BaseColor bColor = BaseColor.ORANGE;
	/**
	 * The helper is built during field initialisation, before onCreate, so any Context call it
	 * made in its constructor would run before this Activity is attached.
	 */
	Databasehelper ds = new Databasehelper(this);
	
	double BasicPremium=0,currPremium=0,YlyPremium=0,HlyPremium=0,QlyPremium=0,MlyPremium=0,SSSPremium=0,SinglePremium=0,curAnnuity=0;
	double YlyPremium1=0,HlyPremium1=0,QlyPremium1=0,MlyPremium1=0,SSSPremium1=0,SinglePremium1=0;
	double YlyPremium2=0,HlyPremium2=0,QlyPremium2=0,MlyPremium2=0,SSSPremium2=0;
	double DailyPremium=0, RiderPremium = 0;
	double TotalBonus=0,TotalFAB=0,SAReturns=0,GAReturn=0,LoyaltyRetun=0,PremiumReturn=0,TotalMoneyBack=0;
	double IstYrSerTaxPer=0,IIYrSerTaxPer=0,SerTaxPremium=0;
	int PlanSAType = 0;
	String Plan865Option = "A";

	int PensionOption = -1;
	
	ArrayList<String> arrayListCoverPage = new ArrayList<String>();
	ArrayAdapter<String> adapterCoverPage=null;
	/**
	 * Fixed size; any index from 1000 up throws ArrayIndexOutOfBoundsException instead of growing
	 * the array.
	 */
	String[] arrayImgName = new String[1000];
	ArrayAdapter<String> adapter=null;
	ArrayList<String> arrayAge = new ArrayList<String>();
	ArrayAdapter<String> adapterAge=null;
	
	int showContactUsForm=0;
	int showAgentCopy=0;
	int showMedicalCopy=0;
	int showPlanInfo=0;
	int showIRR=0;
	int numRows=0;
	int showPaidUpto=0;
	int showPDBPDF=0;     
	
	/**
	 * Static like listE, so one adapter is shared by all instances and outlives any single one.
	 */
	public static WithdrawalAdapterN adapterN;
	ArrayList<FlexiWithdrawListItem> listN = new ArrayList<FlexiWithdrawListItem>();

	GeneralClass gc=new GeneralClass();
	CommonFunctions clsFunctions=new CommonFunctions();
	
	String StrRptLang;

	private final int PICK_IMAGE_REQUEST = 1;
	ArrayList<String> arrayList2 = new ArrayList<String>();
	String Signature="";
	LinearLayout layout189InterestRate,layout865GIBGTB,layoutselect189;
	EditText txt189InterestRate;
	CheckBox chkFlexiReturn,chkselect189;
	
	
	Button btn865GIBGTB;
	public static ListView existinglistview;
	/**
	 * Static, so this list is shared by every instance of this Activity and keeps its items across
	 * recreations until something clears it.
	 */
	public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();
	public static WithdrawalAdapter adapterE;
}
