package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.github.mikephil.charting.charts.PieChart;
import com.itextpdf.text.BaseColor;
import java.util.ArrayList;

public class SpecialLabhPlanResult extends Activity {

	private SQLiteDatabase dbMaster;
	
	String SaveType;

	String Planid;
	String strQuery;
	String strGender;
	String strSAType;
	double BasicPremium;
	String ConceptName;
	String CName;
	String dtDOB;
	int ProposerAge;
	int JointAge;
	String dtDOC;
	int DeferredPeriod;
	/**
	 * Boxed, so it stays null until assigned, and unboxing it before then throws
	 * NullPointerException.
	 */
	Double TotalMaturity;
	int MInstallmentNo;
	int PlanSAType;
	String PensionMode;
	int SurvivalOption;
	int PaidUpYear;
	String strUnitParameters;
	String ULIPFundName;
	String MinstallmentMode;
	int LARate;
	String Plan865Option;
	String clientDOB;	
	String StrRptLang;
	/**
	 * Static, so these images are shared by every instance of this activity and outlive any single
	 * one.
	 */
	public static Bitmap photo1,photo2; 
	int showLoanSurrender;
	
	int iPosition; 
	int iPlan;
	int iAge;
	private String reportname;
	int iAbsolute;
	int iSAType;
	int iTerm;
	int iPPT;
	int iFAB;
	double iBonus;
	int iShowAnnuityOptionsRPT=0;
	
	long curSA;
	long curADDBAmt; 
	long curAccAmt;
	private Uri picUri;
	ProgressDialog progresspdf;
	ImageView img;
	long curTRSA;
	long curCIRSA;
	int iPaidUpYear=0;
	
	/**
	 * Must end with a slash because the file name is appended directly, giving
	 * "/data/data/com.obbemex.shinetab/databases/datafile.sqlite"; the middle segment has to match
	 * the app's package name.
	 */
	String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME="datafile.sqlite";	
	String PresentaionType="";
	/**
	 * RGB components, each in the range 0 to 255.
	 */
	BaseColor bColor = new BaseColor(0,124,194);
	/**
	 * Field initializers run during construction, before onCreate, so this refers to an activity
	 * whose lifecycle has not started yet.
	 */
	final Context context = this;
	/**
	 * Built in the same construction pass, so the helper receives the activity before onCreate
	 * runs.
	 */
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();   
	ArrayList<String> arrayList2 = new ArrayList<String>();   
	/**
	 * Fixed at 1000 slots; an index of 1000 or more throws ArrayIndexOutOfBoundsException.
	 */
	String[] arrayImgName = new String[1000]; 
	
	int iCurrent = 1;
	private SQLiteDatabase db;
	private static final String MASTER_DB="mrtabledb.sqlite";
	int iMax = 0;
	String Signature = "";
	String DSAType866 = "0";
	int Plan853SAType = 0;
	int Plan855SAType = 0;
	int OptGender = 0;
	int numRows = 0;
	int Plan853Option = 0;
	int Plan855SAOption = 0;
	String QuoNo = "1";
	int PensionOption = -1;
	
	long curNCO = 0;
	long curCIROPT = 0;
	long Plan865GIB = 0;
	long Plan865GTB = 0;
	double curPremium;

	
	double YlyPremium = 0;
	double HlyPremium = 0;
	double QlyPremium = 0;
	double MlyPremium = 0;
	double SSSPremium = 0;
	double SinglePremium = 0;
	double DailyPremium = 0;
	double curAnnuity = 0;

	double YlyPremium1 = 0;
	double HlyPremium1 = 0;
	double QlyPremium1 = 0;
	double MlyPremium1 = 0;
	double SSSPremium1 = 0;
	double SinglePremium1 = 0;

	double YlyPremium2 = 0;
	double HlyPremium2 = 0;
	double QlyPremium2 = 0;
	double MlyPremium2 = 0;
	double SSSPremium2 = 0;

	double TotalBonus = 0;
	double TotalFAB = 0;
	double SAReturns = 0;
	double GAReturn = 0;
	double LoyaltyRetun = 0;
	double PremiumReturn = 0;
	double TotalMoneyBack = 0;
	double IstYrSerTaxPer = 0;
	double IIYrSerTaxPer = 0;
	double RiderPremium = 0;
	double UnitValue = 0;
	
	TextView lblName,lblPlan,lblAge,lblJointAge,labelofSA,lblSA,lblDefermentPeriod;
	ImageView btnBarrow,btnFarrow;
	/**
	 * Static view references outlive the activity that inflated them.
	 */
	public static ImageView imgCoverPagePhoto,imgEveryPagePhoto;

	
	Button btnBack,btnmedicalrequirement,btnIllustration,btnplanfeatures;
	public static Bitmap coverpgphoto;
	String type = "17";
	EditText txtreportname,txttaxlimit,txttaxslab,txtsmstagline;
	TableRow tblrowMode,tblrowSingle,tblrowDaily,tblrowYly,tblrowHly,tblrowQly,tblrowMly,tblrowECS,tblrowJointAge,tblrowDeferementPeriod;
	TextView lblQly1,lblQly2,lblHly1,lblHly2,lblYly1,lblYly2,lblPlan865GIB,lblPlan865GTB,lblPensionY,lblPensionM,lblPensionH,lblPensionQ;
	TextView lblMaturitybtn,lblSinglePremium,lblDaily,lbliiyrserivetax,lbliyrserivetax,lblECSSSS1,lblECSSSS2,lblMoneybackText,lblMly1,lblMly2,lblSpecialNote,lblSAReturns;
	TextView lblGIBYearly,lblGIBHalfYearly,lblGIBQuarterly,lblGIBMonthly;
	TextView lblGTBYearly,lblGTBHalfYearly,lblGTBQuarterly,lblGTBMonthly;
	TextView lblMedicalTest,lblSAatmat;
	Button btn865GIBGTB,btnselectpensionplan;
	TextView lblDeathSA,lblTermRiderSA;
	Spinner cmbOption,cmb867CommutePercentage,cmbReportCoverpage,cmbReportCategory;
	TableRow tblrowDeathSA,tblrowTermRiderSA;
	LinearLayout layout865GIBGTB,layoutselect189,layout189InterestRate,layout867CommuteOption;
	CheckBox chkCoverpagePhoto,chkEverypagePhoto,chkselect189;
	LinearLayout laypension,laypremium;
	TextView lblpensionamount,lblTotalPremiumPaid;
	EditText txt189InterestRate,txt867CommuteAmount;
	/**
	 * Request codes tell picker and camera results apart, so the two values must stay distinct.
	 */
	final int PICK_IMAGE_REQUEST=0;
	final int CAMERA_CAPTURE=1;
	
	PieChart idPieChartReturns;
	TableRow tblrowADDBSA,tblrowDABSA;
	TextView lblADDBSA,lblDABSA;
	
	ArrayList<String> arrayListCoverPage = new ArrayList<String>();
	ArrayAdapter<String> adapterCoverPage = null;
	
	TableRow tblSAReturns;
	TableRow tblTotalBonus,tblTotalFAB,tblTotalLoyalty,tblTotalPremiumReturns,tblTotalMaturity,tblTotalGTB,tblTotalGIB,tblTotalGA,tblTotalMoneyBack;
	TextView lblTotalBonus,lblTotalFAB,lblTotalGA,lblTotalLoyalty,lblTotalPremiumReturns;
	TextView lblTotalMaturity,lblTotalMoneyBack;
	View vSumAssured,vDeathSA,vBonus,vPremiumReturns,vMoneyBack,vLoyalty,vFAB,vGA,vGTB,vGIB;
	
	int showAgentCopy=0,showMedicalCopy=0,showPlanInfo=0,showIRR=0,showPaidUpto=0,showPDBPDF=0,showContactUsForm=0;	
	
}
