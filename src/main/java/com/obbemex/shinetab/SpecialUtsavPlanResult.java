/*
 * Shows a premium and maturity quotation for one plan and turns it into a PDF report. onCreate
 * parses the quotation from intent extras, opens the working and master databases, and prcMaturity
 * computes per-mode premiums, rider rows and maturity parts into fields and labels. The report
 * button saves the plan into PRPremiumCalc and PRPremiumCalcRiders. The options dialog then sets
 * the flags, language and tax fields that showreport's worker thread and every PDF builder read.
 * That thread fills the forrpt tables year by year, and CreateImageandText renders them with iText
 * and the TableHeader page events. The flexi lists listE and listN feed the cash-flow figures and
 * the flexi table.
 */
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
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.Color;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import java.util.Calendar;
import java.util.Objects;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import com.itextpdf.text.Document;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import android.view.KeyEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.BadElementException;
import java.net.MalformedURLException;

/**
 * All state lives in instance fields shared by the UI callbacks, the report worker thread and the
 * PDF builders. A value such as PaidUpYear, StrRptLang, showLoanSurrender or iMaturityAge must
 * therefore be set before the code that reads it runs. prcSaveNewPlans, showreport and
 * CreateImageandText read many of these fields directly instead of receiving them as arguments.
 */
public class SpecialUtsavPlanResult extends Activity {
	
	/**
	 * type is sent as the "Type" extra to the cropping screen in onActivityResult. strMoneyBack is
	 * rebuilt from scratch in prcMaturity for money-back plans and reused there for the plan 865
	 * GIB/GTB schedule text.
	 */
	String CName,type = "17",PayMode,PensionMode,Planid,SaveType,ConceptName,strMoneyBack = "";
	private String reportname;
	String MinstallmentMode,strUnitParameters;
	/**
	 * iPPT decides the first flexi age: PPT 5, 6 and 7 all give age plus 11, and larger PPT gives
	 * age plus PPT plus 3 (also 11 at PPT 8). iMaturityAge bounds withdrawal rows and the plan 945
	 * year counts. iAge is overwritten by prcSaveNewPlans with an age computed from DOB and DOC.
	 */
	int iFAB,iAge,iChildAge,iMaturityAge,MInstallmentNo, PaidUpYear,DeferredPeriod,iQuotId, iTerm,iPPT,iPlan,LARate,SurvivalOption,showLoanSurrender,JointAge,ProposerAge;
	long curSA,curAccAmt,curTRSA,curCIRSA,curCIAmt,curTermRider,curADDBAmt,curNCO,Plan865GIB,Plan865GTB;
	/**
	 * TotalMaturity is rounded to whole units in prcMaturity and saved as the Maturity column. The
	 * pension-conversion text multiplies it by the rate typed in txt189InterestRate.
	 */
	double TotalMaturity,curPremium2,iBonus;
	String dtDOB,strSAType,strGender,dtDOC,clientDOB;
	/**
	 * PWB and AgeExtra become true when their extras contain "True". FCI and CDB are reset to
	 * false in prcMaturity and are only forwarded to the returns calculation.
	 */
	boolean FCI,CDB,PWB,AgeExtra;
	/**
	 * OptGender is 1 for a "Female" extra, but it is forced back to 0 unless the plan id contains
	 * 905, 855 or 863. It goes to every premium calculation and is saved as Extra2.
	 */
	int OptGender = 0,iSAType=0,Plan853SAType,Plan855SAType;
	/**
	 * iCurrent and iMax are reset to 1 and 10 on each report click, together with the image-name
	 * table.
	 */
	int iCurrent = 1,iMax = 0,curCIROPT = 0;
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
	/**
	 * db is opened read-write for the working tables (PRPremiumCalc, the report tables, Settings,
	 * LetterHead). dbMaster is opened read-only for plan, rate and annuity lookups, so nothing may
	 * be written through it.
	 */
	private SQLiteDatabase db,dbMaster;
	/**
	 * The path embeds the package name com.obbemex.shinetab, so renaming the package means
	 * changing this string too.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/", 
			DB_NAME = "datafile.sqlite",MASTER_DB = "mrtabledb.sqlite";
	/**
	 * Shown on the UI thread in showreport and dismissed from the worker thread through
	 * runOnUiThread once the chooser has been launched.
	 */
	ProgressDialog progresspdf;
	/**
	 * Title colour for PDF headings. The dialog sets it per language, but CreateImageandText
	 * replaces it with (226,0,0) before any table is built, so the tables always use that value.
	 */
	BaseColor bColor = BaseColor.ORANGE;
	Databasehelper ds = new Databasehelper(this);
	
	/**
	 * Per-mode premiums before tax. BasicPremium excludes riders. currPremium includes them for
	 * the chosen PayMode and, after prcMaturity, also carries the first-year tax.
	 */
	double BasicPremium=0,currPremium=0,YlyPremium=0,HlyPremium=0,QlyPremium=0,MlyPremium=0,SSSPremium=0,SinglePremium=0,curAnnuity=0;
	/**
	 * The "1" set holds first-year premiums with first-year tax added; these are the values saved
	 * as PremiumYly through PremiumSingle.
	 */
	double YlyPremium1=0,HlyPremium1=0,QlyPremium1=0,MlyPremium1=0,SSSPremium1=0,SinglePremium1=0;
	/**
	 * The "2" set holds premiums from the second year on, using the second-year tax rate;
	 * SSSPremium2 is derived from currPremium rather than from an ECS premium.
	 */
	double YlyPremium2=0,HlyPremium2=0,QlyPremium2=0,MlyPremium2=0,SSSPremium2=0;
	double DailyPremium=0, RiderPremium = 0;
	/**
	 * Maturity components returned by the GeneralClass helpers. prcMaturity sums them into
	 * TotalMaturity and hides the display row of any component that is zero.
	 */
	double TotalBonus=0,TotalFAB=0,SAReturns=0,GAReturn=0,LoyaltyRetun=0,PremiumReturn=0,TotalMoneyBack=0;
	/**
	 * Tax percentages from gc.prcSTaxPercentage for year 1 and year 2. Several plan branches
	 * re-read IstYrSerTaxPer with their own plan id, so its final value depends on which branch
	 * ran last.
	 */
	double IstYrSerTaxPer=0,IIYrSerTaxPer=0,SerTaxPremium=0;
	/**
	 * PlanSAType is 853Option for plan 853, 855SAType for 855 and 861, the 10%-increment flag for
	 * 905, and stays 0 for every other plan.
	 */
	int PlanSAType = 0;
	/**
	 * Plan 865 option letter. "B" switches the GIB to a 5% yearly step-up both in the total and in
	 * the schedule text.
	 */
	String Plan865Option = "A";

	/**
	 * Stays -1 until onCreate parses the "pensionoption" extra.
	 */
	int PensionOption = -1;
	
	/**
	 * Report-language spinner items. They are cleared and refilled on each report click so that
	 * entries do not pile up.
	 */
	ArrayList<String> arrayListCoverPage = new ArrayList<String>();
	ArrayAdapter<String> adapterCoverPage=null;
	/**
	 * On each report click image names are stored at indices 1 to 10. Slot 0 and the remaining
	 * slots stay null.
	 */
	String[] arrayImgName = new String[1000];
	ArrayAdapter<String> adapter=null;
	/**
	 * Ages offered in the withdrawal dialog's spinner. prcFillFlexibleList refills it with a
	 * "Select Age" prompt followed by every flexi age up to 100.
	 */
	ArrayList<String> arrayAge = new ArrayList<String>();
	ArrayAdapter<String> adapterAge=null;
	
	/**
	 * Report switches, each 0 or 1. They are set from the dialog checkboxes on submit and read by
	 * CreateImageandText on the worker thread.
	 */
	int showContactUsForm=0;
	int showAgentCopy=0;
	int showMedicalCopy=0;
	int showPlanInfo=0;
	int showIRR=0;
	/**
	 * Scratch row counter written by showreport, createModeWisePremiumDetail, createRiderDetail,
	 * createContactUsInfo and CreateImageandText, so its value reflects whichever query ran last.
	 */
	int numRows=0;
	/**
	 * 1 when the paid-up table is requested. showreport tests it before filling the paid-up rows,
	 * and CreateImageandText tests it before adding the table.
	 */
	int showPaidUpto=0;
	int showPDBPDF=0;     
	
	/**
	 * Adapter over the entered withdrawals. The Add handler rebuilds it after every change and
	 * reads rows back from it with getItem when recomputing listE.
	 */
	public static WithdrawalAdapterN adapterN;
	/**
	 * Withdrawals entered by the user, as age and amount strings. The duplicate-age and
	 * minimum-age checks in the Add handler look at this list.
	 */
	ArrayList<FlexiWithdrawListItem> listN = new ArrayList<FlexiWithdrawListItem>();

	GeneralClass gc=new GeneralClass();
	CommonFunctions clsFunctions=new CommonFunctions();
	
	/**
	 * Holds "English", "Marathi" or "Hindi", set in the dialog submit. Every PDF builder and the
	 * page events branch on it, so no PDF may be built before it is set.
	 */
	String StrRptLang;

	/**
	 * Request code 1. onActivityResult treats request 1 as a returned picture, and showreport
	 * starts the PDF chooser with that same code.
	 */
	private final int PICK_IMAGE_REQUEST = 1;
	ArrayList<String> arrayList2 = new ArrayList<String>();
	/**
	 * Filled from LetterHead.ReportHeading by prcSettings; stays empty when that table has no
	 * rows.
	 */
	String Signature="";
	LinearLayout layout189InterestRate,layout865GIBGTB,layoutselect189;
	EditText txt189InterestRate;
	CheckBox chkFlexiReturn,chkselect189;
	
	
	Button btn865GIBGTB;
	public static ListView existinglistview;
	/**
	 * Flexi rows per age, from the first flexi age upward. The field is static, so it is shared
	 * across instances of this activity and is cleared before every refill. prcGetAfterWithdraw,
	 * prcGetFlexibleBenefit, prcGetWithdrawAmount and prcGetMaximumAllowed look rows up by age
	 * text.
	 */
	public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();
	public static WithdrawalAdapter adapterE;
	/**
	 * Every string extra parsed in onCreate must be present, and numeric where Integer, Long or
	 * Double parsing is applied. Otherwise onCreate throws before the screen is usable. Term and
	 * PPT are int extras that default to 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every id looked up below must exist in this layout. A missing id leaves its field null,
		// and the first call on that field throws.
		setContentView(R.layout.cocktailpremiumresult);
		



		// Toggles the soft keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			// Hides a soft keyboard that was shown implicitly when the screen opened.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}

		// Labels
		lblName = (TextView) findViewById(R.id.name);
		lblAge = (TextView) findViewById(R.id.age);
		lblPlan = (TextView) findViewById(R.id.plan);

		// Benefits
		labelofSA = (TextView) findViewById(R.id.lblSAText);
		labelofADDBSA = (TextView) findViewById(R.id.lblSAText);
		lblSA = (TextView) findViewById(R.id.SA);
		lblDABSA = (TextView) findViewById(R.id.DABSA);
		lblADDBSA = (TextView) findViewById(R.id.ADDBSA);
		lblDeathSA = (TextView) findViewById(R.id.DeathSA);
		lblTermRiderSA = (TextView) findViewById(R.id.TRSA);
		lblAnything = (TextView) findViewById(R.id.lblAnything);
		txtAnything = (TextView) findViewById(R.id.txtAnything);


		lblYly1 = (TextView) findViewById(R.id.YearlyFYr);
		lblYly2 = (TextView) findViewById(R.id.YearlySub);
		lblHly1 = (TextView) findViewById(R.id.HalfYearlyFYr);
		lblHly2 = (TextView) findViewById(R.id.HalfYearlySub);
		lblQly1 = (TextView) findViewById(R.id.QuaterlyFYr);
		lblQly2 = (TextView) findViewById(R.id.QuaterlySub);
		lblMly1 = (TextView) findViewById(R.id.MonthlyFYr);
		lblMly2 = (TextView) findViewById(R.id.MonthlySub);
		lblECSSSS1  = (TextView) findViewById(R.id.ECSSSSFYr);
		lblECSSSS2 = (TextView) findViewById(R.id.ECSSSSSub);
		lblSinglePremium = (TextView) findViewById(R.id.SinglePremium);
		lblDaily = (TextView) findViewById(R.id.DailyPremium);
		lbliyrserivetax = (TextView) findViewById(R.id.lblIyrServiceTax);
		lbliiyrserivetax = (TextView) findViewById(R.id.lblIIyrServiceTax);
		lblMaturitybtn = (TextView)findViewById(R.id.btnMaturityHeading);
		lblpensionamount = (TextView)findViewById(R.id.lblPensionAmount);
	
		lblPensionY = (TextView) findViewById(R.id.YPension);
		lblPensionH = (TextView) findViewById(R.id.HPension);
		lblPensionQ = (TextView) findViewById(R.id.QPension);
		lblPensionM = (TextView) findViewById(R.id.MPension);

		layout865GIBGTB = (LinearLayout)findViewById(R.id.Layout865GIBGTB);
		btn865GIBGTB = (Button)findViewById(R.id.btnPlan865GIBGTB);
		
		lblGIBYearly = (TextView) findViewById(R.id.GIBYearly);
		lblGIBHalfYearly= (TextView) findViewById(R.id.GIBHalfYearly);
		lblGIBQuarterly = (TextView) findViewById(R.id.GIBQuarterly);
		lblGIBMonthly= (TextView) findViewById(R.id.GIBMonthly);		
		
		lblGTBYearly = (TextView) findViewById(R.id.GTBYearly);
		lblGTBHalfYearly= (TextView) findViewById(R.id.GTBHalfYearly);
		lblGTBQuarterly = (TextView) findViewById(R.id.GTBQuarterly);
		lblGTBMonthly= (TextView) findViewById(R.id.GTBMonthly);		
		
		


		
		vDeathSA = findViewById(R.id.viewDeathSA);
		tblrowDeathSA = (TableRow) findViewById(R.id.RowDeathSA);
		tblrowDABSA = (TableRow) findViewById(R.id.RowDAB);
		tblrowADDBSA = (TableRow) findViewById(R.id.RowADDB);
		tblrowMode = (TableRow) findViewById(R.id.RowMode);
		tblrowYly = (TableRow) findViewById(R.id.RowYearly);
		tblrowHly = (TableRow) findViewById(R.id.RowHalfYearly);
		tblrowQly = (TableRow) findViewById(R.id.RowQuaterly);
		tblrowMly = (TableRow) findViewById(R.id.RowMonthly);
		tblrowECS = (TableRow) findViewById(R.id.RowECSSSS);
		tblrowSingle = (TableRow) findViewById(R.id.RowSingle);
		tblrowDaily = (TableRow) findViewById(R.id.RowDaily);
		tblrowTermRiderSA = (TableRow) findViewById(R.id.RowTRSA);
		tblrowAnything = (TableRow) findViewById(R.id.RowAnything);


		// Maturity Benefits
		lblSAatmat = (TextView) findViewById(R.id.lblSAatMaturity);
		lblSAReturns = (TextView) findViewById(R.id.SumAssurd);
		lblTotalBonus = (TextView) findViewById(R.id.TotalBonus);
		lblTotalFAB = (TextView) findViewById(R.id.FAB);
		lblTotalGA = (TextView) findViewById(R.id.GA);
		lblTotalMoneyBack = (TextView) findViewById(R.id.MoneyBack);
		lblTotalPremiumReturns = (TextView) findViewById(R.id.PremiumatMaturity);
		lblTotalLoyalty = (TextView) findViewById(R.id.loyalty);
		lblTotalMaturity = (TextView) findViewById(R.id.TotalMaturity);
		lblMoneybackText = (TextView) findViewById(R.id.TextofMoneyBack);
		lblSpecialNote = (TextView) findViewById(R.id.SpecialNote);

		// 865 Plan GIB GTB
		lblPlan865GIB = (TextView) findViewById(R.id.Plan865GIB);
		lblPlan865GTB = (TextView) findViewById(R.id.Plan865GTB);
		btnmedicalrequirement=(Button) findViewById(R.id.btnMedicalRequirement);
		lblMedicalTest = (TextView) findViewById(R.id.MedicalTest);

		tblSAReturns = (TableRow) findViewById(R.id.RowSumAssured);
		tblTotalBonus = (TableRow) findViewById(R.id.RowBonus);
		tblTotalFAB = (TableRow) findViewById(R.id.RowFAB);
		tblTotalGA = (TableRow) findViewById(R.id.RowGA);
		tblTotalMoneyBack = (TableRow) findViewById(R.id.RowMoneyBack);
		tblTotalPremiumReturns = (TableRow) findViewById(R.id.RowPremiumatMaturity);
		tblTotalLoyalty = (TableRow) findViewById(R.id.RowLoyalty);
		tblTotalMaturity = (TableRow) findViewById(R.id.RowTotalMaturity);
		
		tblTotalGIB = (TableRow) findViewById(R.id.Row865GIB);
		tblTotalGTB = (TableRow) findViewById(R.id.Row865GTB);

		vSumAssured = findViewById(R.id.viewSA);
		vBonus = findViewById(R.id.viewBonus);
		vFAB = findViewById(R.id.viewFAB);
		vGA = findViewById(R.id.viewGA);
		vPremiumReturns = findViewById(R.id.viewPremuimReturns);
		vMoneyBack = findViewById(R.id.viewMoneyBack);
		vLoyalty = findViewById(R.id.viewLoyalty);
		vpensionplan = findViewById(R.id.vPensionPlan);
		vGIB = findViewById(R.id.viewGIB);
		vGTB = findViewById(R.id.viewGIB);

		btnplanfeatures = (Button) findViewById(R.id.btnPlanFeatures);
		btnselectpensionplan = (Button) findViewById(R.id.btnSelectPensionPlan);
		laypension = (LinearLayout)findViewById(R.id.LayoutPension);
		
		layoutselect189 = (LinearLayout)findViewById(R.id.LayoutSelect189);
		layout189InterestRate = (LinearLayout)findViewById(R.id.Layout189InterestRate);
		chkselect189 = (CheckBox) findViewById(R.id.chkSelect189);
		// The 857 conversion checkbox starts hidden, but its listener below still handles checks
		// whenever the box is shown.
		chkselect189.setVisibility(View.GONE);
		txt189InterestRate = (EditText)findViewById(R.id.txt189InterestRate);

		btnReport = (Button)findViewById(R.id.btnBudget);
		btnIllustration = (Button)findViewById(R.id.btnOnePageImage);
		
		// Planid stays a string for the contains and equals checks, while iPlan holds the parsed
		// number. Both come from the same "PlanNo" extra.
		Planid=getIntent().getStringExtra("PlanNo");
		
		// Plan 871 hides the one-page illustration button.
		if(Planid.equals("871"))
		{
			btnIllustration.setVisibility(View.GONE);
		}
		
		strGender=getIntent().getStringExtra("Gender");		
		// Any gender text containing "Female" selects female rates.
		if (strGender.contains("Female")) {
			OptGender = 1;
		} else {
			OptGender = 0;
		}
		
		// The non-short-circuit & evaluates all three contains calls. Only ids containing 905, 855
		// or 863 keep the female flag.
		if (!Planid.contains("905") & !Planid.contains("855") & !Planid.contains("863")) {
			OptGender = 0; 
		}	
		
		iPlan = Integer.parseInt(getIntent().getStringExtra("PlanNo"));		
		CName = getIntent().getStringExtra("ClientName");
		iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
		clientDOB = getIntent().getStringExtra("DOB");
		dtDOC=getIntent().getStringExtra("DOC");
		// Term and PPT are read as int extras with default 0, unlike the string extras around
		// them.
		iTerm = getIntent().getIntExtra("Term",0);
		iPPT = getIntent().getIntExtra("PPT",0);
		PayMode = getIntent().getStringExtra("PayMode");
		// The sum assured and rider amounts arrive as strings of whole numbers; a decimal string
		// would throw here.
		curSA = Long.parseLong(getIntent().getStringExtra("SA"));	
		curAccAmt=Long.parseLong(getIntent().getStringExtra("DAB"));		
		curADDBAmt= Long.parseLong(getIntent().getStringExtra("ADBBSA"));
		curTRSA = Long.parseLong(getIntent().getStringExtra("TRSA"));
		curCIRSA = Long.parseLong(getIntent().getStringExtra("CIRSA"));
		curCIROPT = Integer.parseInt(getIntent().getStringExtra("CIROPT"));	
		// The bonus rate may be fractional, so it is the only amount parsed as a double.
		iBonus= Double.parseDouble(getIntent().getStringExtra("Bonus"));
		iFAB = Integer.parseInt(getIntent().getStringExtra("FAB"));
		LARate = Integer.parseInt(getIntent().getStringExtra("Loyalty"));
		SurvivalOption = Integer.parseInt(getIntent().getStringExtra("survivaloption"));
		PensionOption=Integer.parseInt(getIntent().getStringExtra("pensionoption"));
		PensionMode=getIntent().getStringExtra("pensionmode");
		DeferredPeriod=Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"));
		JointAge=Integer.parseInt(getIntent().getStringExtra("JointAge"));
		Plan853SAType=Integer.parseInt(getIntent().getStringExtra("853Option"));
		Plan855SAType=Integer.parseInt(getIntent().getStringExtra("855SAType"));
		MInstallmentNo=Integer.parseInt(getIntent().getStringExtra("MInstallment"));		
		ConceptName=getIntent().getStringExtra("ConceptName");
		PaidUpYear=Integer.parseInt( getIntent().getStringExtra("PremiumPaidUpto"));
		MinstallmentMode=getIntent().getStringExtra("InstallmentMode");
		Plan865Option=getIntent().getStringExtra("865Option");
		iMaturityAge=Integer.parseInt(getIntent().getStringExtra("MaturityAge"));		
		strSAType=getIntent().getStringExtra("SAType");
		// Only an SA type containing "10% increment" sets iSAType to 1. It matters for plan 905,
		// where it replaces the CIR option in the premium calls.
		if (strSAType.contains("10% increment")) {
			iSAType = 1; //Yes
		} else {
			iSAType = 0;
		}				
		// Planid is parsed again in each condition. Plans other than 853, 855, 861 and 905 keep
		// PlanSAType at 0.
		if (Integer.parseInt(Planid) == 853) {
			PlanSAType=Plan853SAType;
		} else if (Integer.parseInt(Planid) == 855 | Integer.parseInt(Planid) == 861) {
			PlanSAType=Plan855SAType;
		}else if (Integer.parseInt(Planid) == 905) {
			PlanSAType=iSAType;
		}
		ProposerAge=Integer.parseInt(getIntent().getStringExtra("ProposerAge"));		
		// A missing PWB or AgeExtra extra throws on the contains call.
		PWB=getIntent().getStringExtra("PWB").contains("True")?true:false;
		AgeExtra=getIntent().getStringExtra("AgeExtra").contains("True")?true:false;
		// The quotation number is kept in iQuotId, while the saved plan row always uses QuotID 1.
		iQuotId=Integer.parseInt(getIntent().getStringExtra("QuoNo"));
		SaveType=getIntent().getStringExtra("Type");
		// Both databases must be open before prcMaturity, which queries dbMaster for every
		// premium, and before prcSettings, which queries db.
		connectDb();
		connectDbMaster();
		
		// The survival option is handed to GeneralClass as text before prcMaturity runs its
		// calculations.
		gc.fnSetSBOption(""+SurvivalOption);		
		
		// prcMaturity fills the premium fields, rider visibility and labels that prcSaveNewPlans
		// later reads through isShown checks and label texts, so it must run before any report
		// click.
		prcMaturity();
		prcSettings();

		// Back Button Code - top left
		ImageButton GoBack = (ImageButton) findViewById(R.id.btnBackHeading);
		// The heading back button goes through goBack, which closes both databases before
		// finishing.
		GoBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		Button btnAddPlan = (Button) findViewById(R.id.btnAddPlan);
		btnAddPlan.setText(R.string.back);
		// The bottom button is relabelled back and only finishes with the slide animation; the
		// databases stay open.
		btnAddPlan.setOnClickListener(v -> {
			try {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
			catch (Exception e) {
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		});

		btnReport.setText( R.string.showreport);
		// Each report click empties the two staging tables and saves the current plan again.
		// PRPremiumCalc therefore holds a single row with ShinePlan_Primekey 1 and QuotID 1 when
		// the report is generated.
		btnReport.setOnClickListener(v -> {
			
			db.execSQL("Delete From PRPremiumCalc");
			db.execSQL("Delete From PRPremiumCalcRiders");
			
			prcSaveNewPlans();
            
			// The options dialog stores its widgets in fields (txtreportname, txtsmstagline,
			// txttaxlimit, txttaxslab, chkFlexiReturn, cmbOption). The worker thread and the PDF
			// builders read these after the dialog closes.
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.planmixreportoptions);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			ImageButton btnHome = (ImageButton) dialog
					.findViewById(R.id.btnBackHeading);
			btnHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {			
					dialog.cancel();					
				}
			});
			
			// chkFlexiReturn is assigned only here. prcRiskCoverChildTable and CreateImageandText
			// therefore require this dialog to have been opened before a report is built.
			chkFlexiReturn = (CheckBox)dialog.findViewById(R.id.chkFlexiReturn);
			chkFlexiReturn.setVisibility(View.VISIBLE);
			LayReportCategory=(LinearLayout)dialog.findViewById(R.id.LayReportCategory);		
			LayReportCategory.setVisibility(View.GONE);
			
			
			 iCurrent=1;
			
			 // Appends another "Saving 1" on every click. The image names below overwrite the same
			 // slots each time.
			 arrayList2.add("Saving 1");
			 arrayImgName[1]="suchild";
			 arrayImgName[2]="nmar1";
			 arrayImgName[3]="nmar2";	 
			 arrayImgName[4]="saving10";
			 arrayImgName[5]="fpro8";
			 arrayImgName[6]="fpro12";
			 arrayImgName[7]="saving13";			 
			 arrayImgName[8]="saving1";
			 arrayImgName[9]="fpro7";
			 arrayImgName[10]="fpro8";
			 
			iMax=10;
			TextView lblPreparedFor = (TextView) dialog.findViewById(R.id.lblPreparedFor);		
		final	EditText txtPaidUpto = (EditText)dialog.findViewById(R.id.txtPaidUpto);
			// The client name and age come from CommonFunctions, which prcSaveNewPlans has just
			// updated.
			lblPreparedFor.setText("PDF For "+clsFunctions.fnGetClientName().trim()+" (Age "+clsFunctions.fnGetClientAge()+")");
							
			cmbOption = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
			cmbOption.setVisibility(View.VISIBLE);						
			
			
			 // Position 0 is a prompt. Submit refuses to continue while an item containing
			 // "Select" is chosen.
			 arrayListCoverPage.clear();
			 arrayListCoverPage.add("Select Pdf Report Language");
			 arrayListCoverPage.add("English Pdf");
			 arrayListCoverPage.add("Marathi Pdf");
			 arrayListCoverPage.add("Hindi Pdf");
			 adapterCoverPage = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrayListCoverPage);
			 adapterCoverPage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			 cmbOption.setAdapter(adapterCoverPage);
			 cmbOption.setSelection(0);				 
						
			 txtsmstagline = (EditText)dialog.findViewById(R.id.txtSMSTagline);			
			 txtreportname = (EditText)dialog.findViewById(R.id.txtReportName);	
			 
			 Time now = new Time();
			 now.setToNow();
			 // The stamp is the day, month, four-digit year, an underscore, the hour and the
			 // minute. The default report name is the trimmed client name, an underscore and that
			 // stamp, and the same text later names the PDF file.
			 String fmtTime = now.format("%d%m%Y_%H%M");	
			 
			 txtreportname.setText(clsFunctions.fnGetClientName().trim()+"_"+fmtTime);
			 
			 // The tax limit and tax slab are parsed as numbers by the cash-flow code on the
			 // worker thread. Empty or non-numeric text makes those parses throw.
			 txttaxlimit=(EditText)dialog.findViewById(R.id.txtTaxLimit);
			 txttaxslab=(EditText)dialog.findViewById(R.id.txtTaxSlab);
			 
			 
			 		
			 LinearLayout LayImgEveryPage = (LinearLayout) dialog.findViewById(R.id.LayoutImageEveryPage);	
			 LinearLayout LayCoverPage = (LinearLayout) dialog.findViewById(R.id.ImagesCoverpage);	
			 LayImgEveryPage.setVisibility(View.GONE);
			 LayCoverPage.setVisibility(View.GONE);
			 
			
			CheckBox chkAgentCopy = (CheckBox)dialog.findViewById(R.id.chAgentCopy);
			CheckBox chkMedicalCopy = (CheckBox)dialog.findViewById(R.id.chMedicalCopy);	
			CheckBox chkPlanInfo = (CheckBox)dialog.findViewById(R.id.chPlanInfo);
			chkPlanInfo.setVisibility(View.GONE);
			CheckBox chkIRR = (CheckBox)dialog.findViewById(R.id.chIRR);
			chkIRR.setVisibility(View.GONE);
			CheckBox chkshowIdea = (CheckBox)dialog.findViewById(R.id.ChkShowPDB);			
		final	CheckBox chkshowLoanSurrender = (CheckBox)dialog.findViewById(R.id.chkLoanSurr);			
			CheckBox chkshowContactUsForm = (CheckBox)dialog.findViewById(R.id.chkContactUsInfo);
			final	CheckBox chkPDBEverytime = (CheckBox)dialog.findViewById(R.id.chkPDBEverytime);			  
			final	CheckBox chkPaidUpto = (CheckBox)dialog.findViewById(R.id.ChkShowPaidUp);
			
					
			// Settings.Extra1 remembers the PDB-every-time choice. Text containing "0" leaves the
			// box unchecked; anything else checks it and also pre-checks the show-PDB box.
			String SettingPDB=clsFunctions.GETSINGLEStr(db, "Select Extra1 From Settings");
			if(SettingPDB.contains("0"))
			{
				chkPDBEverytime.setChecked(false);
			}else{
				chkPDBEverytime.setChecked(true);
				chkshowIdea.setChecked(true);
			}
			
			// Checking the box rebuilds listE from the current age, PPT and SA, and opens the
			// withdrawal dialog when rows exist. Unchecking clears both lists, so no flexi values
			// reach the cash flow.
			chkFlexiReturn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if(isChecked)
					{
						listN.clear();
						listE.clear();
						// iPPT is passed as the term argument, so the first flexi age follows the
						// premium paying term.
						prcFillFlexibleList(iAge, iPPT, curSA);
						if(listE.size() > 0)
						{
							prcShowWithdrawal();
						}
					}
					else
					{
						listE.clear();
						listN.clear();
					}
				}
			});
			
			
			cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
	            public void onItemSelected(AdapterView<?> arg0, View arg1,
	                    int arg2, long arg3) {
					
				}
				@Override
	            public void onNothingSelected(AdapterView<?> arg0) {
	 
	            }
			});

			
			
			
			
			cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
	            public void onItemSelected(AdapterView<?> arg0, View arg1,
	                    int arg2, long arg3) {
											
				}
				@Override
	            public void onNothingSelected(AdapterView<?> arg0) {	 
	            }
			});
			
			
			Button btnSubmit = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);			
			// Submit validates the inputs, stores every checkbox as a 0/1 field, picks the
			// language and colour, clears the report tables and starts generation.
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Empty text or a value of 2 or less is replaced with 2: "1" becomes 2 and "5"
					// stays 5. Non-numeric text throws from parseInt.
					if(txtPaidUpto.getText().toString().length()==0 || Integer.parseInt(txtPaidUpto.getText().toString())<=2)
					{
						txtPaidUpto.setText("2");
					}
					
					PaidUpYear=Integer.parseInt(txtPaidUpto.getText().toString());					
					// The PDB-every-time choice is persisted so the next dialog opens with it.
					if(chkPDBEverytime.isChecked()){
						db.execSQL("Update Settings SET Extra1=1");
					}else{
						db.execSQL("Update Settings SET Extra1=0");
					}
					
					if(chkAgentCopy.isChecked()){
						showAgentCopy=1;
					}else{
						showAgentCopy=0;
					}
					
					if(chkMedicalCopy.isChecked()){
						showMedicalCopy=1;
					}else{
						showMedicalCopy=0;
					}
					
					if(chkPlanInfo.isChecked()){
						showPlanInfo=1;
					}else{
						showPlanInfo=0;
					}
					
					if(chkIRR.isChecked()){
						showIRR=1;
					}else{
						showIRR=0;
					}
					
					if(chkPaidUpto.isChecked()){
						showPaidUpto=1;
					}else{
						showPaidUpto=0;
					}
					
					if(chkshowContactUsForm.isChecked()){
						showContactUsForm=1;
					}else{
						showContactUsForm=0;
					}
					if(chkshowLoanSurrender.isChecked()){
						showLoanSurrender=1;
					}else{
						showLoanSurrender=0;
					}
					
					// A tagline of 3 characters or fewer dismisses the dialog without generating
					// anything; the user has to press the report button again.
					if(txtsmstagline.getText().toString().length()<=3)
					{
						Toast.makeText(getBaseContext(),"Enter more than 3 Char SMS Tag Line", Toast.LENGTH_LONG).show();
						dialog.dismiss();
						return;
					}	
					
					// Unlike the tagline check, this one keeps the dialog open so the user can
					// pick a language.
					if(cmbOption.getSelectedItem().toString().contains("Select"))
					{
						Toast.makeText(getBaseContext(),"Select Pdf Report Language", Toast.LENGTH_SHORT).show();
						return;
					}	

					
					// Items are matched by contains, and any item that is neither English nor
					// Marathi falls through to Hindi.
					if(cmbOption.getSelectedItem().toString().contains("English"))
					{
						bColor=new BaseColor(212,0,0);
						StrRptLang="English";
					}else if(cmbOption.getSelectedItem().toString().contains("Marathi")){
						bColor=new BaseColor(76,1,1);
						StrRptLang="Marathi";
					}else{
						bColor=new BaseColor(85,0,76);
						StrRptLang="Hindi";
					}
					
					// The six report tables are emptied so that rows from an earlier run are not
					// summed into the new report's grouped queries.
					db.execSQL("Delete From forrptTempCashFlow");
					db.execSQL("Delete From forrptMSettlment");
					db.execSQL("Delete From forrptSpecialBenefit");
					db.execSQL("Delete From forrptSpecialBenefit845");
					db.execSQL("Delete From forrptPaidupBenefit");
					db.execSQL("Delete From forrptPensionOption");
					dialog.dismiss();
					// showreport returns as soon as its thread starts, so this ReportName update
					// runs while the report tables are still being filled.
					showreport();
					db.execSQL("Update PRPremiumCalc Set ReportName=? Where ShinePlan_Primekey=1", new Object[]{txtreportname.getText().toString()});
					
				}
			});
			
			Button btnCanel = (Button)dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);			
			btnCanel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});			
			dialog.show();
			
			
		});
		
		// Passes display texts and computed ages to the illustration screen; several extras are
		// fixed texts rather than computed values.
		btnIllustration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent myintent = new Intent(SpecialUtsavPlanResult.this,PlanIllustrationView945.class);
				myintent.putExtra("Plan", "Jeevan Umang");
				myintent.putExtra("img_PayYearJU",iPPT );
				myintent.putExtra("img_SAJU", lblSA.getText().toString());
				// The annual figure is the basic plus rider premium, converted from PayMode by
				// fnAnnualPremium and rounded.
				myintent.putExtra("img_PremiumJU",""+Math.round(clsFunctions.fnAnnualPremium(Double.parseDouble(""+(BasicPremium+RiderPremium)), PayMode)));
				myintent.putExtra("img_PensionJU",lblSA.getText().toString());
				myintent.putExtra("img_MaturityJU",lblTotalMaturity.getText().toString());
				// Age 30 with PPT 15 sends "45" as the age at the end of premium payment.
				myintent.putExtra("img_PPTAgeJU",""+(iAge+iPPT) );
				myintent.putExtra("img_RiskCoverAgeJU","Not Required");
				myintent.putExtra("img_DOCAgeJU",""+iAge);
				myintent.putExtra("img_NomineeFundJU","Not Required");
				myintent.putExtra("img_PPTYearJU",""+iPPT);
				myintent.putExtra("img_RiskCoverYearJU","Not Required");
				myintent.putExtra("img_MaturityFundJU",lblTotalMaturity.getText().toString());
				myintent.putExtra("img_AgentContact",clsFunctions.GETSINGLEStr(db,"Select Add1 From LetterHead"));
				myintent.putExtra("img_CrossText",clsFunctions.GETSINGLEStr(db,"Select ReportHeading From LetterHead"));
				myintent.putExtra("img_MaturityFundJU",lblTotalMaturity.getText().toString());
				startActivityForResult(myintent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		}); 
		
		// Shows or hides the 857 pension estimate. Checking the box is refused when age plus term
		// is under 30.
		chkselect189.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			  @Override
			  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    if (isChecked)
			    {
			    	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			    	Date date1=null;
					try {
						// The DOC text has its dashes replaced and is parsed as MM/dd/yyyy. On a
						// parse error date1 stays null.
						date1 = sdf.parse(dtDOC.replace("-", "/"));
					} catch (ParseException e) {
						e.printStackTrace();
					}
			    	
			    	// Age 20 with term 8 gives 28, so the box is unchecked again and a toast names
			    	// that age.
			    	if((iAge+iTerm)<30)
					{
						chkselect189.setChecked(false);
						Toast.makeText(getBaseContext(),"Minimum Age should be 30 for plan 857, but it is coming "+(iAge+iTerm)+" after term "+iTerm, Toast.LENGTH_LONG).show();
						return;
					}      			  
	    			layout189InterestRate.setVisibility(View.VISIBLE);	    
	    			lblpensionamount.setVisibility(View.VISIBLE);
	    			// The first-year tax rate of plan 857 is loaded before the text is built.
	    			IstYrSerTaxPer=gc.prcSTaxPercentage("857", 1);//1st year Service tax percentage
	    			// The pension is the rounded maturity times the typed rate over 100, so 500000
	    			// at 6 gives 30000. The year is the term added to the DOC, plus 1900. An empty
	    			// rate field throws here.
	    			lblpensionamount.setText("Maturity of Plan "+iPlan+" ₹"+Math.round(TotalMaturity)+" "
							+ "will convert into Plan Jeevan Akshay VII in year "+(clsFunctions.addYear(date1, iTerm).getYear()+1900)+""
							+ " & you will get pension of ₹"+Math.round(Math.round(TotalMaturity)*Double.parseDouble(txt189InterestRate.getText().toString())/100)+" "
							+ "Yearly from age "+(iAge+iTerm)+" with pension option annuity for life.");
			    }
			    else{
	    			layout189InterestRate.setVisibility(View.GONE);
	    			lblpensionamount.setVisibility(View.GONE);
	    			lblpensionamount.setText("");
			    }
			  }
		});
		
	// Rewrites the pension estimate on every edit of the rate.
	txt189InterestRate.addTextChangedListener(new TextWatcher() {  
		   
        @Override  
        public void onTextChanged(CharSequence s, int start, int before, int count) {  
        	// An empty field returns early, so the parseDouble below only runs on non-empty text.
        	// Partial input such as "." still throws.
        	if(txt189InterestRate.getText().length()<1)
			{
				 return;
			}  
			
        	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
	    	Date date1=null;
			try {
				date1 = sdf.parse(dtDOC.replace("-", "/"));
			} catch (ParseException e) {
				e.printStackTrace();
			}				
	    	
			lblpensionamount.setText("Maturity of Plan "+iPlan+" ₹"+Math.round(TotalMaturity)+" "
				+ "will convert into Plan Jeevan Akshay in year "+(clsFunctions.addYear(date1, iTerm).getYear()+1900)+""
				+ " & you will get approx. pension of ₹"+Math.round(Math.round(TotalMaturity)*Double.parseDouble(txt189InterestRate.getText().toString())/100)+" "
				+ "Yearly from interest rate "+txt189InterestRate.getText().toString()+" from age "+(iAge+iTerm)+" "
				+ "with pension option Return of Purchase Price.");
        }                           
         
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {  
        }                           
         
        @Override  
        public void afterTextChanged(Editable s) {  
            
        }   
    });  

	}

	// Shows the flexi withdrawal dialog and recalculates the withdrawal tables
	private void prcShowWithdrawal() {

		// custom dialog
		try {

			// The dialog is not cancelable. It can only close through the back heading, submit or
			// cancel, and each of these decides whether the flexi box stays checked.
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogwithdrawalutsav);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);

			final ImageButton btnBackHeading = (ImageButton) dialog
					.findViewById(R.id.btnBackHeading);
			btnBackHeading.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// if button is clicked, close the custom dialog
					dialog.dismiss();
					// Closing with no withdrawals entered unchecks the flexi box, whose listener
					// then clears listE and listN.
					if (listN.size() == 0)
						chkFlexiReturn.setChecked(false);

				}
			});

			// Buttons
			Button btnSubmit = (Button) dialog
					.findViewById(R.id.btnShinePlansRPTOptionSubmit);
			Button btnCancel = (Button) dialog
					.findViewById(R.id.btnShinePlansRPTOptionCancel);
			Button btnAdd = (Button) dialog.findViewById(R.id.btnAdd);

			CheckBox chkContinueAges = (CheckBox) dialog
					.findViewById(R.id.chkContinueAges);
			CheckBox chkIncreasePercent = (CheckBox) dialog
					.findViewById(R.id.chkIncreasePercent);

			final EditText txtIncreasePercent = (EditText) dialog
					.findViewById(R.id.txtIncreasePercent);
			final EditText txtAmount = (EditText) dialog
					.findViewById(R.id.txtAmount);

			final Spinner cmbAge = (Spinner) dialog.findViewById(R.id.cmbAge);

			ListView newlistview = (ListView) dialog
					.findViewById(R.id.newlistview);
			existinglistview = (ListView) dialog
					.findViewById(R.id.existinglistview);

			// The ages come from arrayAge, which prcFillFlexibleList fills just before this dialog
			// opens.
			adapterAge = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayAge);
			adapterAge
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbAge.setAdapter(adapterAge);
			
			// The existing-rows list shows listE. The Add handler replaces adapterE with a new
			// adapter after each recompute.
			adapterE = new WithdrawalAdapter(this, R.id.listMPlan, listE,
					"SpecialUtsavPlanResult");
			existinglistview.setAdapter(adapterE);
			// Set IncreasePercent
			chkIncreasePercent
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								txtIncreasePercent.setVisibility(View.VISIBLE);
							} else {
								txtIncreasePercent.setVisibility(View.INVISIBLE);
							}
						}
					});
			// Add button
			btnAdd.setOnClickListener(new View.OnClickListener() {
				// Add checks in order: an age is chosen, the amount is non-zero, that age has no
				// entry yet, the age is not below the earliest entry, the amount is within the
				// allowed maximum, and a percentage is given when increase is ticked. One of three
				// rebuild paths then runs.
				@Override
				public void onClick(View v) {

					// check for age
					if (cmbAge.getSelectedItem().toString()
							.equals("Select Age")) {
						Toast.makeText(context, "Select Age",
								Toast.LENGTH_SHORT).show();
					} else if (txtAmount.getText().toString().trim()
							.equals("")
							|| txtAmount.getText().toString().trim()
									.equals("0")) {
						// Blank text and the exact text "0" both count as no amount.
						Toast.makeText(context, "Enter amount",
								Toast.LENGTH_SHORT).show();
					} else if (prcGetAge(cmbAge.getSelectedItem()
							.toString()) == true) {
						// if withdrawal amount is entered and add button is
						// clicked then error code
						Toast.makeText(context,
								"Withdraw done for selected age",
								Toast.LENGTH_SHORT).show();
					} else if (Long.parseLong(cmbAge.getSelectedItem()
							.toString()) < prcGetMinAge()) {
						// input age is minimum age or not
						Toast.makeText(context, "Withdraw not allowed for selected age",					
						Toast.LENGTH_SHORT).show();
					} else if (Long.parseLong(txtAmount.getText()
							.toString().trim()) > prcGetMaximumAllowed(cmbAge
							.getSelectedItem().toString())) {
						// prcGetMaximumAllowed returns 0 when no listE row matches the age, so
						// that case shows "Withdraw not allowed" instead of a maximum.
						if(prcGetMaximumAllowed(cmbAge.getSelectedItem().toString())==0)
							Toast.makeText(context, "Withdraw not allowed",
								Toast.LENGTH_SHORT).show();
						else
						Toast.makeText(context,
								"Maximum amount "
										+ prcGetMaximumAllowed(cmbAge
												.getSelectedItem()
												.toString())
										+ " is allowed for selected age",
								Toast.LENGTH_SHORT).show();

					} else if (chkIncreasePercent.isChecked()
							&& (txtIncreasePercent.getText().toString()
									.trim().equals("") || txtIncreasePercent
									.getText().toString().trim()
									.equals("0"))) {
						// The increase percentage is required only while its checkbox is ticked.
						Toast.makeText(context, "Enter increase percentage",
								Toast.LENGTH_SHORT).show();

					} else if (chkContinueAges.isChecked()
							&& listN.size() > 0) {
						// Continue-ages with earlier entries: one entry per year from the selected
						// age to iMaturityAge is appended to the existing entries, and listE is
						// recomputed only up to iMaturityAge.
						double dIncPercent = 0;
						long lNewA = 0;
						int iAge1 = 0;
						iAge1 = Integer.parseInt(cmbAge.getSelectedItem()
								.toString());
						// Each year's amount is the base grown by dIncPercent percent of the base,
						// not compounded: 10000 at 5 gives 10000, 10500, 11000, 11500. Later steps
						// add the percentage with parseLong, so a decimal percentage throws from
						// the second year on.
						while (iAge1 <= iMaturityAge) {
							lNewA = Long.parseLong(txtAmount.getText()
									.toString());
							lNewA = (long) (lNewA + (dIncPercent / 100 * lNewA));
							// check for increase %
							if (chkIncreasePercent.isChecked()) {
								if (dIncPercent == 0)
									dIncPercent = Double
											.parseDouble(txtIncreasePercent
													.getText().toString());
								else
									dIncPercent += Long
											.parseLong(txtIncreasePercent
													.getText().toString());
							}
							listN.add(new FlexiWithdrawListItem(""
									+ iAge1, "" + lNewA));
							iAge1 += 1;
						}
						// The adapter is rebuilt over listN so newlistview shows every entry, and
						// the listE recompute below reads the entries back from it.
						adapterN = new WithdrawalAdapterN(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listN, iAge, iPPT, curSA,
								"SpecialUtsavPlanResult");
						newlistview.setAdapter(adapterN);
						// listE is rebuilt from scratch so that it reflects every withdrawal now
						// in listN.
						listE.clear();
						// insert to existing
						double dOB = 0;
						double dShownOB = 0;
						double dYIF = 0;
						double dYIFFpv = 0;
						double dFpv = 0;
						double dWhitePercent = 0;
						double dFinalFpv = 0;
						long lCAmount = 0;
						long lTempAge = 0;
						// PPT 5, 6 and 7 all give age plus 11 (30 gives 41), PPT 8 also gives 41,
						// and larger PPT gives age plus PPT plus 3. A PPT below 5 leaves the start
						// age at 0.
						int iStartAge = 0;
						// start age depends on the premium paying term
						if (iPPT == 5) {
							iStartAge = (iAge + iPPT) + 6;
						} else if (iPPT == 6) {
							iStartAge = (iAge + iPPT) + 5;
						} else if (iPPT == 7) {
							iStartAge = (iAge + iPPT) + 4;
						} else if (iPPT > 7) {
							iStartAge = (iAge + iPPT) + 3;
						}
						int iFirstAge = iStartAge;
						while (iStartAge <= iMaturityAge) {
							// After the scan, lCAmount is the amount entered for this age, or 0.
							// lTempAge keeps the last matched age and is never reset, so once a
							// withdrawal age has passed, the withdrawal branch stays active.
							for (int j = 0; j < adapterN.getCount(); j++) {
								if (adapterN.getItem(j).age
										.equals("" + iStartAge)) {
									lCAmount = Long.parseLong(adapterN
											.getItem(j).AmountWithdraw);
									lTempAge = Long.parseLong(adapterN
											.getItem(j).age);
									break;
								}
								lCAmount = 0;
							}
							// if first age
							if (iStartAge == iFirstAge) {
								// The first flexi year only opens the balance with 10% of SA and
								// shows 0 accumulated. SA 1000000 gives 100000 opening and 5500
								// growth.
								dFpv = (curSA * 0.10) * 0.055;
								dOB = (curSA * 0.10);
								dFinalFpv = dOB;
								dYIFFpv = dFpv;
								dShownOB = 0;
								dWhitePercent = 0;
								dYIF = 0;
							} else {
								// dShownOB tracks the balance as if nothing had been withdrawn,
								// and dFpv is 5.5% of it.
								dShownOB = dOB + (curSA * 0.10) + dFpv;
								dFpv = (dShownOB * 0.055);
								// a withdrawal has been entered at or before this age
								if ((iStartAge >= lTempAge) & (lTempAge != 0)) {
									// Once a withdrawal age is reached, the balance is 10% of SA
									// plus last year's remainder plus its 5.5% growth. The
									// remainder is the balance minus this year's withdrawal, and
									// the allowed amount is 75% of the balance. A balance of
									// 205500 with 50000 withdrawn leaves 155500, with 154125
									// allowed.
									dFinalFpv = (curSA * 0.10) + dYIF + dYIFFpv;
									dYIF = dFinalFpv - lCAmount;
									dYIFFpv = dYIF * 0.055;
									dWhitePercent = dFinalFpv * 0.75;
									dOB = dShownOB;
								} else {
									// Before any withdrawal the whole balance is carried. With SA
									// 1000000 the second year is 100000 + 100000 + 5500 = 205500,
									// and 154125 may be withdrawn.
									dFinalFpv = (curSA * 0.10) + dFinalFpv + dYIFFpv;
									dWhitePercent = dFinalFpv * 0.75;
									dYIF = dFinalFpv;
									dOB = dShownOB;
									dYIFFpv = dFinalFpv * 0.055;
								}
							}
							// Row values are written as rounded text in the item constructor's
							// column order; the allowed amount fills two of the columns.
							listE.add(new FlexiReturnListItem(
									"" + iStartAge, ""
											+ Math.round((curSA) * 0.10), ""
											+ Math.round(dYIFFpv), ""
											+ Math.round(dShownOB), ""
											+ Math.round(dWhitePercent), ""
											+ lCAmount, ""
											+ Math.round(dYIF), ""
											+ Math.round(dWhitePercent), ""
											+ Math.round(dFinalFpv)));
							iStartAge += 1;
						}
						adapterE = new WithdrawalAdapter(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listE,
								"SpecialUtsavPlanResult");
						existinglistview.setAdapter(adapterE);
					} else if (chkContinueAges.isChecked()) {
						// Continue-ages without earlier entries: listN is replaced with yearly
						// entries from the selected age to 100, and listE is recomputed to age 100
						// with the withdrawal applied from that age on.
						listN.clear();
						double dIncPercent = 0;
						long lNewA = 0;
						int iAge1 = 0;
						iAge1 = Integer.parseInt(cmbAge.getSelectedItem()
								.toString());
						while (iAge1 <= 100) {
							lNewA = Long.parseLong(txtAmount.getText()
									.toString());
							// Same linear growth as the other path: the base amount plus
							// dIncPercent percent of the base, with dIncPercent raised after each
							// year.
							lNewA = (long) (lNewA + (dIncPercent / 100 * lNewA));
							// check for increase %
							if (chkIncreasePercent.isChecked()) {
								if (dIncPercent == 0)
									dIncPercent = Double
											.parseDouble(txtIncreasePercent
													.getText().toString());
								else
									dIncPercent += Long
											.parseLong(txtIncreasePercent
													.getText().toString());
							}
							listN.add(new FlexiWithdrawListItem(""
									+ iAge1, "" + lNewA));
							iAge1 += 1;
						}
						adapterN = new WithdrawalAdapterN(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listN, iAge, iPPT, curSA,
								"SpecialUtsavPlanResult");
						newlistview.setAdapter(adapterN);
						listE.clear();
						double dOB = 0;
						double dShownOB = 0;
						double dYIF = 0;
						double dYIFFpv = 0;
						double dFpv = 0;
						double dWhitePercent = 0;
						double dFinalFpv = 0;
						long lCAmount = 0;
						// In this path the year loop runs to age 100, not to iMaturityAge.
						int iStartAge = 0;
						double dAmt = 0;
						// cumulative increase percentage of the withdrawal amount
						double dIncrement = 0;
						if (iPPT == 5) {
							iStartAge = ((iAge + iPPT) + 6);
						} else if (iPPT == 6) {
							iStartAge = ((iAge + iPPT) + 5);
						} else if (iPPT == 7) {
							iStartAge = ((iAge + iPPT) + 4);
						} else if (iPPT > 7) {
							iStartAge = ((iAge + iPPT) + 3);
						}
						int iFirstAge = iStartAge;
						while (iStartAge <= 100) {
							if (iStartAge == iFirstAge) {
								dYIFFpv = (curSA * 0.10) * 0.055;
								dFpv = dYIFFpv;
								dFinalFpv = (curSA * 0.10);
								dOB = dFinalFpv;
								dShownOB = 0;
								dWhitePercent = 0;
								dYIF = 0;
							} else {
								// Here dOB accumulates as if nothing were withdrawn and is shown
								// from the second year on.
								dOB = dOB + (curSA * 0.10) + dFpv;
								dFpv = (dOB * 0.055);
								// withdraw from the selected age onwards
								if (iStartAge >= Long.parseLong(cmbAge
										.getSelectedItem().toString())) {
									// From the selected age on, each year's withdrawal is the
									// grown amount capped at 75% of the balance, rounded. A
									// balance of 200000 with 180000 asked gives 150000 withdrawn
									// and 50000 remaining.
									dFinalFpv = (curSA * 0.10) + dYIF + dYIFFpv;
									dWhitePercent = dFinalFpv * 0.75;
									// increment
									dAmt = Math.round(Double.parseDouble(txtAmount
											.getText().toString()));

									// dIncrement is applied before it is raised, so the first
									// withdrawal year uses the plain amount and later years grow
									// linearly on the base.
									lCAmount = (long) (dAmt
											+ (dIncrement / 100 * dAmt));
									if (lCAmount > (Math
											.round(dWhitePercent)))
										lCAmount = (Math
												.round(dWhitePercent));

									dYIF = dFinalFpv - lCAmount;
									dYIFFpv = dYIF * 0.055;
									if (chkIncreasePercent.isChecked()) {
										if (dIncrement == 0)
											dIncrement = Double
													.parseDouble(txtIncreasePercent
															.getText()
															.toString());
										else
											dIncrement += Long
													.parseLong(txtIncreasePercent
															.getText()
															.toString());
									}
								} else {
									// Before the selected age the full balance is carried forward
									// and 75% of it is offered.
									dFinalFpv = dFinalFpv + (curSA * 0.10) + dYIFFpv;
									dYIFFpv = dFinalFpv * 0.055;
									dYIF = dFinalFpv;
									dWhitePercent = dFinalFpv * 0.75;
								}
								dShownOB = dOB;
							}
							// The withdrawal column shows 0 for ages before the selected one.
							listE.add(new FlexiReturnListItem(
									"" + iStartAge, ""
											+ Math.round((curSA) * 0.10), ""
											+ Math.round(dYIFFpv), ""
											+ Math.round(dShownOB), ""
											+ Math.round(dWhitePercent),
									"" + ((iStartAge >= Long
											.parseLong(cmbAge
													.getSelectedItem()
													.toString())) ? ""
											+ lCAmount : "0"), ""
											+ Math.round(dYIF), ""
											+ Math.round(dWhitePercent), ""
											+ Math.round(dFinalFpv)));
							iStartAge += 1;
						}
						adapterE = new WithdrawalAdapter(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listE,
								"SpecialUtsavPlanResult");
						existinglistview.setAdapter(adapterE);
					} else {
						// existing & new amount
						ArrayList<FlexiWithdrawListItem> listN1 = new ArrayList<FlexiWithdrawListItem>(
								listN);
						// Single entry: listN is rebuilt from the copy plus the new age and
						// amount, then listE is recomputed to age 100 using every entered amount.
						listN.clear();
						for (int I = 0; I < listN1.size(); I++) {
							listN.add(new FlexiWithdrawListItem("" + listN1.get(I).age, "" +
											listN1.get(I).AmountWithdraw));
						}
						listN.add(new FlexiWithdrawListItem(""
								+ cmbAge.getSelectedItem().toString(), ""
								+ txtAmount.getText().toString()));
						adapterN = new WithdrawalAdapterN(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listN, iAge, iPPT, curSA,
								"SpecialUtsavPlanResult");
						newlistview.setAdapter(adapterN);
						listE.clear();
						// insert to existing
						double dOB = 0;
						double dShownOB = 0;
						double dYIF = 0;
						double dYIFFpv = 0;
						double dFpv = 0;
						double dWhitePercent = 0;
						double dFinalFpv = 0;
						long lCAmount = 0;
						int iStartAge = 0;
						long lTempAge = 0;
						if (iPPT == 5) {
							iStartAge = ((iAge + iPPT) + 6);
						} else if (iPPT == 6) {
							iStartAge = ((iAge + iPPT) + 5);
						} else if (iPPT == 7) {
							iStartAge = ((iAge + iPPT) + 4);
						} else if (iPPT > 7) {
							iStartAge = ((iAge + iPPT) + 3);
						}
						int iFirstAge = iStartAge;
						while (iStartAge <= 100) {
							// Same per-age lookup as the first path: lCAmount is this age's entry
							// or 0, and lTempAge keeps the last matched age.
							for (int j = 0; j < adapterN.getCount(); j++) {
								if (adapterN.getItem(j).age
										.equals("" + iStartAge)) {
									lCAmount = Long.parseLong(adapterN
											.getItem(j).AmountWithdraw);
									lTempAge = Long.parseLong(adapterN
											.getItem(j).age);
									break;
								}
								lCAmount = 0;
							}
							// if first age
							if (iStartAge == iFirstAge) {
								dFpv = (curSA * 0.10) * 0.055;
								dYIFFpv = dFpv;
								dFinalFpv = (curSA * 0.10);
								dOB = dFinalFpv;
								dShownOB = 0;
								dWhitePercent = 0;
								dYIF = 0;
							} else {
								dOB = dOB + (curSA * 0.10) + dFpv;
								dFpv = (dOB * 0.055);
								// a withdrawal has been entered at or before this age
								if ((iStartAge >= lTempAge)
										& (lTempAge != 0)) {
									// Once a withdrawal age has passed, the remainder after this
									// year's withdrawal and its 5.5% growth carry into the next
									// year.
									dFinalFpv = (curSA * 0.10) + dYIF + dYIFFpv;
									dYIF = dFinalFpv - lCAmount;
									dYIFFpv = dYIF * 0.055;
									dWhitePercent = dFinalFpv * 0.75;
									dShownOB = dOB;
								} else {
									// With no withdrawal yet, the whole balance becomes both the
									// remainder and the final balance, matching the no-withdrawal
									// branch of the other paths.
									dYIF = (curSA * 0.10) + dFinalFpv + dYIFFpv;
									dWhitePercent = dYIF * 0.75;
									dYIFFpv = dYIF * 0.055;
									dFinalFpv = dYIF;
									dShownOB = dOB;
								}
							}
							listE.add(new FlexiReturnListItem(
									"" + iStartAge, ""
											+ Math.round((curSA) * 0.10), ""
											+ Math.round(dYIFFpv), ""
											+ Math.round(dShownOB), ""
											+ Math.round(dWhitePercent), ""
											+ lCAmount, ""
											+ Math.round(dYIF), ""
											+ Math.round(dWhitePercent), ""
											+ Math.round(dFinalFpv)));
							iStartAge += 1;
						}
						adapterE = new WithdrawalAdapter(
								SpecialUtsavPlanResult.this, R.id.listMPlan,
								listE, "SpecialUtsavPlanResult");
						existinglistview.setAdapter(adapterE);
					}
				}

			});
			// if button is clicked, close the custom dialog
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Submit keeps the flexi box checked only when at least one withdrawal was
					// entered.
					dialog.dismiss();
					if (listN.size() == 0)
						chkFlexiReturn.setChecked(false);

				}
			});

			// if button is clicked, close the custom dialog
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel always unchecks the flexi box, so its listener empties both lists.
					dialog.dismiss();
					chkFlexiReturn.setChecked(false);
				}
			});
	
			dialog.show();
		} catch (Exception e) {
			// Any exception while building the dialog is printed, and the dialog is then not
			// shown.
			e.printStackTrace();
		}

	}

    /**
     * Returns the smallest age in listN: entries 45, 43 and 50 give 43. An empty list gives 0, so
     * the caller's minimum check lets any age through.
     */
    private long prcGetMinAge() {
        long iAge = 0;

        if (listN.size() > 0) {
            iAge = Long.parseLong(listN.get(0).age);
            for (int i = 1; i < listN.size(); i++) {
                if (Long.parseLong(listN.get(i).age) < iAge) {
                    iAge = Long.parseLong(listN.get(i).age);
                }
            }
        }

        return iAge;
    }

    /**
     * True when some listN entry has exactly this age text. Objects.equals also tolerates a null
     * age.
     */
    private boolean prcGetAge(String CAge) {
        boolean flag = false;

        for (int i = 0; i < listN.size(); i++) {
            if (Objects.equals(listN.get(i).age, CAge)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Returns MaxWithdraw of the first listE row with this age text, or 0 when no row matches.
     */
    private long prcGetMaximumAllowed(String CAge) {
        long iMaxAge = 0;

        for (int i = 0; i < listE.size(); i++) {
            if (Objects.equals(listE.get(i).age, CAge)) {
                iMaxAge = Long.parseLong(listE.get(i).MaxWithdraw);
                break;
            }
        }

        return iMaxAge;
    }

    /**
     * Builds the no-withdrawal flexi schedule into listE and the spinner ages into arrayAge, from
     * the first flexi age through age 100. The parameters shadow the fields of the same names.
     */
    private void prcFillFlexibleList(int iAge, int iTerm, long iSA) {
        int iFlexiAge = 0, sFlexiAge;
        double amt = 0, bonus = 0, curY = 0, total = 0;
        try {
            listE.clear();
            arrayAge.clear();
            arrayAge.add("Select Age");
            // iTerm 5, 6 and 7 give age plus 11, and values above 7 give age plus iTerm plus 3.
            // Below 5 the start stays 0, so rows run from age 0.
            if (iTerm == 5) {
                iFlexiAge = iAge + iTerm + 6;
            }
            if (iTerm == 6) {
                iFlexiAge = iAge + iTerm + 5;
            }
            if (iTerm == 7) {
                iFlexiAge = iAge + iTerm + 4;
            } else if (iTerm > 7) {
                iFlexiAge = iAge + iTerm + 3;
            }
            sFlexiAge = iFlexiAge;
            while (iFlexiAge <= 100) {
                curY = iSA * 0.10d;
                // The first row has 10% of SA and 5.5% growth but nothing accumulated. Later rows
                // add the yearly 10% and last year's growth: SA 1000000 shows 0, then 205500
                // (154125 allowed), then 316803 (237602 allowed).
                if (iFlexiAge == sFlexiAge) {
                    // first year: no accumulated amount is shown yet
                    amt = curY;
                    bonus = amt * 0.055;
                    total = 0;
                } else {
                    amt = amt + curY + bonus;
                    bonus = amt * 0.055;
                    total = amt;
                }

                // The withdrawal columns start as "0"; the withdrawal dialog replaces the rows
                // when entries exist.
                listE.add(new FlexiReturnListItem("" + iFlexiAge, "" + Math.round(curY),
                        "" + Math.round(bonus), "" + Math.round(total), "" + Math.round(total * 0.75),
                        "0", "0", "0", "0"));
                arrayAge.add("" + iFlexiAge);
                iFlexiAge++;
            }
        } catch (Exception e) {
            // Exceptions are printed, leaving listE and arrayAge with whatever rows were already
            // added.
            e.printStackTrace();
        }
    }

    /**
     * Saves the current quotation as the only plan row (ShinePlan_Primekey 1, QuotID 1) plus one
     * rider row per visible rider. It then caches the client name, age and DOB in CommonFunctions
     * for the dialog title and PDF pages.
     */
    private void prcSaveNewPlans() {
        try {
            // Plan, name, age, term, PPT and mode are re-read from the intent, replacing any
            // change made to these fields since onCreate.
            Planid = getIntent().getStringExtra("PlanNo");
            iPlan = Integer.parseInt(getIntent().getStringExtra("PlanNo"));
            CName = getIntent().getStringExtra("ClientName");
            iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
            iTerm = getIntent().getIntExtra("Term", 0);
            iPPT = getIntent().getIntExtra("PPT", 0);


            PayMode = getIntent().getStringExtra("PayMode");

            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            // DOC and DOB arrive as day-month-year with dashes. They are reordered to
            // month/day/year to match the MM/dd/yyyy parser.
            String[] SplitDOC = dtDOC.split("-");
            String cDate = SplitDOC[1] + "/" + SplitDOC[0] + "/" + SplitDOC[2];
            Date dDOC = df.parse(cDate);
            String[] SplitDate = clientDOB.split("-");
            dtDOB = SplitDate[1] + "/" + SplitDate[0] + "/" + SplitDate[2];
            Date cDOB = df.parse(dtDOB);
            // The term DOB uses the current month and day in the year ProposerAge years ago,
            // parsed by the Date(String) constructor.
            String TermDOB = (year - ProposerAge) + "/" + month + "/" + day;
            Date tDOB = new Date(TermDOB);

            String PLAN_NAME = "Plan Mix";
            // fnAddProposer receives the client name, both dates, the fixed plan name and the
            // gender flag.
            clsFunctions.fnAddProposer(db, CName, cDOB, dDOC, PLAN_NAME, OptGender);

            iQuotId = iQuotId;
            // The age is recomputed from DOB and DOC through the master database and overwrites
            // iAge. java.sql.Date.valueOf needs year-month-day, hence the reordering, and the DOC
            // parts are parsed to int to drop spaces.
            iAge = clsFunctions.fn2DateBetweenAge(dbMaster, java.sql.Date.valueOf(SplitDate[2] + "-" + SplitDate[1] + "-" + SplitDate[0]),
                    java.sql.Date.valueOf(Integer.parseInt(SplitDOC[2].trim()) + "-"
                            + Integer.parseInt(SplitDOC[1].trim()) + "-"
                            + Integer.parseInt(SplitDOC[0].trim())), Planid, iTerm);


            // Six '?' placeholders are bound, in order, to PayMode, the instalment mode, the
            // pension mode, the client name twice and the Extra1 text; all other values are
            // concatenated. Plan 865 saves the displayed maturity SA, with the rupee sign removed,
            // instead of curSA.
            String SQLExe = "insert into PRPremiumCalc(ShinePlan_Primekey,QuotID," +
                    "CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured," +
                    "BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle," +
                    "MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt," +
                    "Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption," +
                    "isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2" +
                    ") Values(1,1,'" +
                    clsFunctions.fnDatetoString(dDOC) + "'," + iPlan + "," + iTerm + "," + iPPT + ",?," +
                    (Planid.equals("865") ? lblSA.getText().toString().replace("\u20B9", "") : curSA) + "," +
                    "" + Math.round(BasicPremium) + ",0," + IstYrSerTaxPer + "," + Math.round(currPremium) + "," + RiderPremium + "," + Math.round(currPremium) + "," + Math.round(YlyPremium1) + "," + Math.round(HlyPremium1) + "," +
                    Math.round(QlyPremium1) + "," + Math.round(MlyPremium1) + "," + SSSPremium1 + "," + Math.round(SinglePremium1) + "," + MInstallmentNo + ",?," + clsFunctions.addYear(dDOC, iTerm).getYear() + "," + PensionOption + ",?," +
                    Math.round(curNCO) + "," + Math.round(curAnnuity) + "" +
                    "";

            // The maturity age is the recomputed iAge plus the term, and LoyaltyOption is stored
            // as quoted text.
            SQLExe += ",?,'" + clsFunctions.fnDatetoString(cDOB) + "'," + TotalMaturity + "," + (iAge + iTerm) + ","
                    + iBonus + "," + iFAB + ",'" + LARate + "',1,?,'" + iAge + "','" + clsFunctions.fnDatetoString(cDOB) + "',?,";

            // Extra1 is the survival option for 934, the joint age for 858, the SA type for 853,
            // 855 and 861, the option letter for 865, and "0" otherwise.
            String sExtra;
            if (Planid.contains("934")) {
                sExtra = String.valueOf(GeneralClass.SurvivalOption);
            } else if (Planid.contains("858")) {
                int iJointLifeAge = Integer.parseInt(getIntent().getStringExtra("JointAge"));
                sExtra = String.valueOf(iJointLifeAge);
            } else if (Planid.contains("853") | Planid.contains("855") | Planid.contains("861")) {
                sExtra = String.valueOf(PlanSAType);
            } else if (Planid.contains("865")) {
                sExtra = String.valueOf(Plan865Option);
            } else {
                sExtra = "0";
            }

            // OptGender closes the value list as Extra2.
            SQLExe += OptGender + ")";

            // The bound values are passed as an Object array in placeholder order.
            db.execSQL(SQLExe, new Object[]{PayMode, MinstallmentMode, PensionMode, CName, CName, sExtra});

            // Riders are saved only while their row is shown on screen, so the visibility set in
            // prcMaturity decides which riders reach the report. Rider types 6, 1 and 2 are the
            // ones showreport reads back.
            if (tblrowDABSA.isShown()) {
                // The label holds "₹" followed by digits. Stripping and trimming leaves a number
                // that must fit in an int.
                int DABSA = Integer.parseInt(lblDABSA.getText().toString().replace("\u20B9", "").trim());
                // Plan 865 passes the displayed maturity SA as the rider amount; other plans pass
                // the DAB amount from the intent.
                double DABAmt = gc.fnGetDAB(iPlan, curSA, (Planid.equals("865") ? Integer.parseInt(lblSA.getText().toString().replace("\u20B9", "").trim()) : curAccAmt), iTerm, iPPT, iAge);
                // Column order is master key 1, detail key 1, rider type, SA, term, PPT, premium
                // and an empty text. The detail key 1 matches the QuotID that showreport uses to
                // look riders up.
                SQLExe = "Insert into PRPremiumCalcRiders Values(1,1,6," + DABSA + "," + iTerm + "," + iPPT + "," + DABAmt + ",'')";
                db.execSQL(SQLExe);
            }

            if (tblrowADDBSA.isShown()) {
                int ADDBSA = Integer.parseInt(lblADDBSA.getText().toString().replace("\u20B9", "").trim());
                double ADDBAmt = gc.fnGetADDB(dbMaster, iPlan, curSA,
                        (Planid.equals("865") ? Integer.parseInt(lblSA.getText().toString().replace("\u20B9", "").trim()) : curADDBAmt), iTerm, iPPT, iAge);
                SQLExe = "Insert into PRPremiumCalcRiders Values(1,1,1," + ADDBSA + "," + iTerm + "," + iPPT + "," + ADDBAmt + ",'')";
                db.execSQL(SQLExe);
            }

            if (tblrowTermRiderSA.isShown()) {
                int TermRiderSA = Integer.parseInt(lblTermRiderSA.getText().toString().replace("\u20B9", "").trim());
                double TermRiderPrem = clsFunctions.fnTermRider(dbMaster, PayMode, iPlan, iTerm, iAge, iPPT, TermRiderSA);
                SQLExe = "Insert into PRPremiumCalcRiders Values(1,1,2," + TermRiderSA + "," + iTerm + "," + iPPT + "," + Math.round(TermRiderPrem) + ",'')";
                db.execSQL(SQLExe);
            }

            // The CIR rider is saved whenever its SA is positive, without a visibility check.
            if (curCIRSA > 0) {
                double CIRAmt = gc.fnCIRider(dbMaster, iAge, iPlan, iTerm, iPPT, curSA, 1000.0, PayMode, curCIROPT);
                SQLExe = "Insert into PRPremiumCalcRiders Values(1,1,4," + curCIRSA + "," + iTerm + "," + iPPT + "," + CIRAmt + ",'')";
                db.execSQL(SQLExe);
            }

            // These cached values feed the dialog title, the cover text, the plan details, page
            // three and the medical table.
            clsFunctions.fnSetClientName(CName);
            clsFunctions.fnSetClientAge("" + iAge);
            clsFunctions.fnSetClientDOB(clientDOB);
        } catch (Exception ex) {
            // A failure part-way leaves the rows inserted so far. showreport reports "Plan not
            // Saved." only when no plan row exists at all.
            ex.printStackTrace();
        }
    }

    private void showreport() {
        try {
            // Starts report generation: it checks that a plan row exists, then a worker thread
            // fills the report tables for each plan row, builds the PDF and offers it in a
            // chooser.
            progresspdf = ProgressDialog.show(this, "Please wait..", "Generating report in a moment..", true);
            // The cursor is opened on the UI thread and consumed by the worker thread.
            final Cursor cr = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1", null);
            numRows = cr.getCount();
            // With no saved plan the progress dialog is dismissed and nothing else runs.
            if (numRows < 1) {
                Toast.makeText(getBaseContext(), "Plan not Saved.", Toast.LENGTH_SHORT).show();
                progresspdf.dismiss();
                return;
            }

            Thread myThread = new Thread(() -> {
                int iQuotID, iPlanid, iTerm;
                long iADDBSA = 0, iDABSA = 0, iTermRiderSA = 0;
                int iPremTerm, iAge, isReq;
                double iTaxRate;
                Boolean isLoan;
                long iBasicPrem, iSA, iMaturity, iLAAge;
                int iPensionOpt, iMatuAge;
                String PayMode, PensionMode, clientDOB;
                double iAnnuity;
                Date commDate, LADate, LADOB;

                try {
                    // Columns are read by position, so this loop depends on the physical column
                    // order of PRPremiumCalc.
                    while (cr.moveToNext()) {
                        iQuotID = Integer.parseInt(cr.getString(1));
                        commDate = clsFunctions.fnStringtoDateN(cr.getString(2));
                        iPlanid = Integer.parseInt(cr.getString(3));
                        iTerm = Integer.parseInt(cr.getString(4));
                        iPremTerm = Integer.parseInt(cr.getString(5));
                        PayMode = cr.getString(6);
                        iSA = Long.parseLong(cr.getString(7));
                        iBasicPrem = Long.parseLong(cr.getString(8));
                        isReq = Integer.parseInt(cr.getString(34));
                        iLAAge = Integer.parseInt(cr.getString(35));
                        clientDOB = cr.getString(36);
                        iMaturity = Long.parseLong(cr.getString(32));
                        MInstallmentNo = Integer.parseInt(cr.getString(22));
                        MinstallmentMode = cr.getString(23);
                        iPensionOpt = Integer.parseInt(cr.getString(24));
                        PensionMode = cr.getString(25);
                        // The annuity column is parsed as a long before widening to double, so a
                        // fractional stored value throws.
                        iAnnuity = Long.parseLong(cr.getString(28));

                        // Plans 834 and 934 restore the survival option saved in the row.
                        if (iPlanid == 834 | iPlanid == 934) {
                            GeneralClass.SurvivalOption = cr.getString(42);
                        }

                        // The tax slab is read from the dialog field. An empty field throws; the
                        // catch below shows a toast, the remaining rows are skipped, and the PDF
                        // is still built.
                        iTaxRate = Double.parseDouble(txttaxslab.getText().toString());
                        LADOB = clsFunctions.fnStringtoDateN(cr.getString(41));
                        LADate = clsFunctions.fnStringtoDateN(cr.getString(31));

                        // The age used for the tables is recomputed from the life-assured DOB and
                        // the commencement date.
                        iAge = clsFunctions.fn2DateBetweenAge(dbMaster, LADOB, commDate, "" + iPlanid, iTerm);

                        iMatuAge = clsFunctions.findAge(LADate, commDate);
                        // Any plan flagged IsADDB in PlanMaster sets showPDBPDF; nothing here
                        // resets it to 0.
                        if (clsFunctions.GETSINGLEDbl(dbMaster, "Select IsADDB From PlanMaster Where PlanNo='" + iPlanid + "'") == 1) {
                            showPDBPDF = 1;
                        }

                        // Loans are on unless the PlanMaster flag text contains "F".
                        isLoan = !clsFunctions.GETSINGLEStr(dbMaster, "Select isLoanAvialable From PlanMaster Where PlanNo='" + iPlanid + "'").contains("F");

                        // Rider SAs are reset for each plan row so that one plan's riders do not
                        // carry into the next.
                        iADDBSA = 0;
                        iDABSA = 0;
                        iTermRiderSA = 0;
                        String SQLExe = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=1 And ShinePlanDetail_Primekey=" + iQuotID;
                        final Cursor cr1 = db.rawQuery(SQLExe, null);
                        numRows = cr1.getCount();
                        if (numRows > 0) {
                            while (cr1.moveToNext()) {
                                // Types 1, 2 and 6 fill the ADDB, term rider and DAB SA; other
                                // types, such as 4, are ignored here.
                                if (Integer.parseInt(cr1.getString(2)) == 1) {
                                    iADDBSA = Long.parseLong(cr1.getString(3));
                                }
                                if (Integer.parseInt(cr1.getString(2)) == 2) {
                                    iTermRiderSA = Long.parseLong(cr1.getString(3));
                                }
                                if (Integer.parseInt(cr1.getString(2)) == 6) {
                                    iDABSA = Long.parseLong(cr1.getString(3));
                                }
                            }
                        }
                        // The cash-flow rows must be written first. prcMaturityInInstallments
                        // copies them into the settlement table, and the paid-up code reads their
                        // annual premium sums.
                        prcRiskCoverChildTable(1, iQuotID, iAge, commDate, iPlanid, iTerm, iPremTerm, PayMode,
                                iSA, iDABSA, iADDBSA, iBasicPrem, iMatuAge, iTermRiderSA, false, false, false, iTaxRate,
                                isLoan, 0L, isReq, iLAAge, 0, iPensionOpt, PensionMode, 0.0, iAnnuity, 0, 0L, null, clientDOB, true);


                        prcMaturityInInstallments(1, iQuotID, commDate, iAge, iPlanid, iTerm, iPremTerm, PayMode,
                                iSA, iDABSA, iADDBSA, iBasicPrem, iMaturity, MInstallmentNo);


                        // Paid-up rows are built only for the listed plans and only when the
                        // paid-up checkbox was ticked.
                        if ((iPlanid == 914 | iPlanid == 915 | iPlanid == 920 | iPlanid == 921 |
                                iPlanid == 932 | iPlanid == 933 | iPlanid == 934 | iPlanid == 936 | iPlanid == 943 |
                                iPlanid == 944
                                | iPlanid == 945 | iPlanid == 947 | iPlanid == 948 | iPlanid == 860 | iPlanid == 861 | iPlanid == 871) & showPaidUpto == 1) {

                            prcPaidupBenfit(1, iQuotID, iAge, commDate, iPlanid, iTerm, iPremTerm, PayMode,
                                    iSA, iDABSA, iADDBSA, iBasicPrem, iMatuAge, iTermRiderSA, false, false, false, iTaxRate, true, iLAAge, isReq, iMatuAge, iPensionOpt, PensionMode, 0.0, iAnnuity,
                                    0, 0L, null, clientDOB, true);
                        }

                        // Plans 845 and 945 also get the special limited-PPT rows.
                        if ((iPlanid == 845 | iPlanid == 945)) {
                            prcSpecialBenfit845_1(1, iQuotID, iAge, commDate, iPlanid, iTerm, iPremTerm, PayMode,
                                    iSA, iDABSA, iADDBSA, iBasicPrem, iMatuAge, iTermRiderSA, false, false, false, iTaxRate, true, iLAAge, isReq, iMatuAge, iPensionOpt, PensionMode, 0.0, iAnnuity,
                                    0, 0L, null, clientDOB, true);
                        }
                    }
                } catch (Exception ex) {
                    runOnUiThread(() -> Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show());
                }

                // The PDF is built after the loop even when the loop stopped on an exception.
                CreateImageandText();
                reportname = txtreportname.getText().toString();
                // The file written under the private "SpecialUtsav" directory is exposed through
                // the Uri returned by prcCopyOpenPDF.
                Uri uri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"SpecialUtsav", reportname + ".pdf");

                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(uri, "application/pdf");
                // The read-URI grant lets the chosen viewer open the file.
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The chooser is started with request code 1, which onActivityResult also handles
                // as a picture result.
                Intent intent = Intent.createChooser(pdfIntent, "Open File");
                ((Activity) context).startActivityForResult(intent, 1);

                // The progress dialog is dismissed on the UI thread after the chooser has been
                // launched.
                runOnUiThread(() -> {
                    progresspdf.dismiss();
                });
            });
            myThread.start();
        } catch (Exception ex) {
            Log.d("PDF Error:", ex.getLocalizedMessage());
        }
    }

    /**
     * Writes one forrptSpecialBenefit845 row for each premium year 2 to PPT−1: the paid-up SA
     * after that many years, its risk cover, and a yearly income of 8% once that SA reaches
     * 200000.
     */
    private void prcSpecialBenfit845_1(int forCalc, int iQuotID,
                                       int iAge, Date commDate, int iPlanid, int iTerm, int iPremTerm,
                                       String PayMode, long iSA, long iDABSA, long iADDBSA,
                                       long iBasicPrem, int iMatuAge, long iTermRiderSA,
                                       boolean isWOP, boolean isWOPTPDB, boolean isTPDB, double iTaxRate,
                                       boolean isLoan, long iLoanAmt, int isReq, int iLAAge,
                                       int iPensionOpt, String PensionMode,
                                       double iLoyalityBoni, double curAnnuity,
                                       int isLoyalityBoniOpt, long UtsavAmt, String CRName,
                                       String CRDOB, boolean isSpReport) {
        try {
            long RiderTotalPrem;
            String SQLExe;
            SQLExe = "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=1 And QuotID=" + iQuotID;
            // The rider premium of this quote is subtracted from the basic premium passed to the
            // risk-cover call.
            RiderTotalPrem = clsFunctions.GETSINGLEDbl(db, SQLExe);

            for (int iAnnual = 2; iAnnual <= iPremTerm - 1; iAnnual++) {
                long increaementalAmtVal;
                // Integer arithmetic: SA 1000000 with PPT 15 gives 200000 in year 3 and 133333 in
                // year 2.
                increaementalAmtVal = ((long) iAnnual * iSA / iPremTerm);

                double RiskCoverVal = clsFunctions.fnRiskCover1(dbMaster, isReq, iAnnual, iAge, commDate, iPlanid, iTerm, iPremTerm, PayMode,
                        increaementalAmtVal, iDABSA, 0L, iMatuAge, 0L, isWOP, isWOPTPDB, isTPDB,
                        iLAAge, 0.0, iBasicPrem - RiderTotalPrem, 0.0, UtsavAmt, CRName, "");

                ContentValues contentValues = new ContentValues();
                // The year number is stored in AnnualPremium and the paid-up SA in NettPremium.
                // createSpecialPlan845_1 shows them as "Premium Paid" and "Paid-up Value".
                contentValues.put("Age", iAge + iAnnual);
                contentValues.put("AnnualPremium", iAnnual);
                contentValues.put("NettPremium", increaementalAmtVal);
                contentValues.put("NormalRiskCover", RiskCoverVal);
                // Below 200000 the income is zero: 133333 gives 0, while 200000 gives 16000.
                if (increaementalAmtVal < 200000) {
                    increaementalAmtVal = 0;
                }
                // The product and division are done in long arithmetic before rounding, so 266666
                // gives 21333.
                contentValues.put("Returns", Math.round((double) (increaementalAmtVal * 8 / 100)));
                db.insert("forrptSpecialBenefit845", null, contentValues);
            }
        } catch (Exception e) {
            runOnUiThread(() -> Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show());
        }
    }


    /**
     * Writes one forrptPaidupBenefit row for each year from 0 to the term, assuming premiums stop
     * at PaidUpYear. From showreport, Ind receives the DAB SA, GSB the ADDB SA, premium1 the basic
     * premium, option and limitmaxage the maturity age, escalation the term rider SA,
     * ResidualAmount the life-assured age and Coverbase the isRequired flag.
     */
    private void prcPaidupBenfit(int QuoNo, int quot, int age, Date eDate, int PlanName,
                                 int Term, int PPT, String Mode1, long SA, long Ind, long GSB,
                                 long premium1, int option, long escalation, boolean chkNoLA, boolean chkNetPremium, boolean chkWHT,
                                 double taxrebate, boolean chkLoan, long ResidualAmount, int Coverbase, int limitmaxage,
                                 int txtFundValue, String mCurr, double txtbasicallocation,
                                 double txtInsuredSavingsPercentage, int returnType, long SurrenderValue, String bcode, String bname, boolean LastSVFlag) {

        try {


            // The rider premium of this quote is added to the basic premium in the premium and tax
            // columns.
            long rdrRoundedPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=1 And QuotID=" + quot);
            double AnnualPremium = clsFunctions.fnAnnualPremium(Double.parseDouble((premium1) + ""), Mode1);
            double rdrAnnualPremium = clsFunctions.fnAnnualPremium(Double.parseDouble(rdrRoundedPremium + ""), Mode1);
            double NewRisk = 0;
            int PremiumPayingTerm = 0;
            long PayDate;

            // Years run to age 100 for plans 815 and 915, to iMaturityAge for 945, and to the term
            // otherwise. The loop is inclusive, so it writes one row more than the count.
            if (PlanName == 815 || PlanName == 915) {
                PremiumPayingTerm = 100 - age;
            } else if (PlanName == 945) {
                PremiumPayingTerm = iMaturityAge - age;
            } else {
                PremiumPayingTerm = Term;
            }

            Date NewEdate;
            long paidUpBenefit = 0;
            long totalloanavailable = 0;
            NewEdate = null;
            double Returns = 0;

            double SurrenderValueNew = 0;

            for (int i = 0; i <= PremiumPayingTerm; i++) {
                Date PayDate1 = clsFunctions.addYear(eDate, i);

                // from the paid-up year on, the sum assured shrinks in proportion to the premiums paid
                if (i == PaidUpYear) {
                    // At the paid-up year the SA shrinks to the share of premiums paid: SA 1000000
                    // with PPT 15 at year 5 gives 333333. A value under 200000 becomes 0, and the
                    // rider amounts are zeroed for all later rows.
                    paidUpBenefit = Math.round((i / Double.parseDouble(PPT + "")) * SA);
                    if (paidUpBenefit < 200000) {
                        paidUpBenefit = 0;
                    }
                    GSB = 0;
                    Ind = 0;
                    escalation = 0;
                }


                ContentValues cv1 = new ContentValues();
                cv1.put("QuoNo", quot);
                cv1.put("PlanNo", PlanName);
                cv1.put("PayDate", (clsFunctions.fnDatetoString(clsFunctions.addYear(eDate, i))));
                cv1.put("Age", age + i);

                if (i < PaidUpYear) {
                    // Before the paid-up year the full SA applies, and the premium, tax saved and
                    // net premium are filled; the loan value is computed only when chkLoan is set.
                    NewRisk = clsFunctions.fnRiskCover1(dbMaster, Coverbase, i, age, eDate, PlanName, Term, PPT, Mode1, SA, Ind, GSB, option, escalation, chkNoLA, chkNetPremium, chkWHT, limitmaxage, 0.0, premium1, 0.0, SurrenderValue, bcode, "");
                    SurrenderValueNew = clsFunctions.fnSV(dbMaster, age, PlanName, Term, PPT, Mode1, SA, Ind, GSB, eDate, NewEdate, PayDate1, premium1, AnnualPremium, 0.0, Coverbase, SurrenderValue, "I", bcode, limitmaxage);
                    totalloanavailable = chkLoan ? Math.round(clsFunctions.fnLoanValue(dbMaster, PlanName, Term, PPT, SurrenderValueNew, "I", age, eDate, PayDate1, premium1, Mode1, SA)) : 0;
                    NewEdate = clsFunctions.addYear(eDate, i + 1);
                    cv1.put("NormalRiskCover", Math.round(NewRisk));

                    PayDate = clsFunctions.fnARiskCover(i, age, PlanName, Term, PPT, Mode1, (long) NewRisk, Ind, GSB, SA, premium1);
                    cv1.put("AccidentalRiskCover", PayDate);

                    long TempNetPremium = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanName, eDate, premium1 + rdrRoundedPremium, Mode1, i);
                    cv1.put("AnnualPremium", TempNetPremium);

                    // The tax calculation is given the annual premium already stored in
                    // forrptTempCashFlow at the same age, so prcRiskCoverChildTable must have run
                    // first.
                    String strSQL1 = "";
                    strSQL1 = strSQL1 + "Select Sum(AnnualPremium) ";
                    strSQL1 = strSQL1 + "From forrptTempCashFlow ";
                    strSQL1 = strSQL1 + "Where QuoNo=" + QuoNo + " And Age=" + (age + i);
                    long sumAnnualPremium = clsFunctions.GETSINGLEDbl(db, strSQL1);

                    // The tax limit text is parsed for every row. Non-numeric text throws, and the
                    // catch ends the whole table.
                    cv1.put("TaxSaved", clsFunctions.fnTaxSaved((AnnualPremium + rdrAnnualPremium), Mode1, taxrebate, SA, sumAnnualPremium, Long.parseLong(txttaxlimit.getText().toString())));
                    cv1.put("NettPremium", (TempNetPremium - clsFunctions.fnTaxSaved((AnnualPremium + rdrAnnualPremium), Mode1, taxrebate, SA, sumAnnualPremium, Long.parseLong(txttaxlimit.getText().toString()))));
                    cv1.put("Returns", Returns);
                    cv1.put("TotalLoanAvailable", totalloanavailable);
                    cv1.put("SurrenderValue", Math.round(SurrenderValueNew));
                } else {

                    // From the paid-up year on, the paid-up year is passed as the age limit, the
                    // surrender value uses the paid-up SA, and the premium columns are zero.
                    NewRisk = clsFunctions.fnRiskCover1(dbMaster, Coverbase, i, age, eDate, PlanName, Term, PPT, Mode1, SA, Ind, GSB, option, escalation, chkNoLA, chkNetPremium, chkWHT, PaidUpYear, 0.0, premium1, 0.0, SurrenderValue, bcode, "");
                    SurrenderValueNew = clsFunctions.fnSV(dbMaster, age, PlanName, Term, PPT, Mode1, paidUpBenefit, Ind, GSB, eDate, NewEdate, PayDate1, AnnualPremium - rdrAnnualPremium, AnnualPremium, 0.0, Coverbase, SurrenderValue, "I", bcode, PaidUpYear);
                    if (chkLoan) {
                        clsFunctions.fnLoanValue(dbMaster, PlanName, Term, PPT, SurrenderValueNew, "I", age, eDate, PayDate1, premium1, Mode1, paidUpBenefit);
                    }
                    Returns = clsFunctions.fnReturnsLIC1(dbMaster, Coverbase, ResidualAmount, i, age, eDate, PlanName, Term, PPT, Mode1, paidUpBenefit, Ind, GSB, option, escalation, chkNoLA, chkNetPremium, chkWHT, premium1, returnType, SurrenderValue, bcode, bname, 0.0);
                    cv1.put("NormalRiskCover", Math.round(NewRisk));
                    cv1.put("AccidentalRiskCover", clsFunctions.fnARiskCover(i, age, PlanName, Term, PPT, Mode1, (long) NewRisk, Ind, GSB, paidUpBenefit, premium1));

                    cv1.put("SurrenderValue", Math.round(SurrenderValueNew));
                    // The loan value here is 80% of the surrender value, so 50000 gives 40000.
                    cv1.put("TotalLoanAvailable", Math.round(80.0 * SurrenderValueNew / 100.0));
                    cv1.put("Returns", Returns);
                    // For plan 945 the row at the maturity age shows the surrender value as the
                    // return, unless that age is 100.
                    boolean p111 = ((PlanName == 945) & (i == (iMaturityAge - age)) & (iMaturityAge != 100));
                    if (p111) {
                        cv1.put("Returns", Math.round(SurrenderValueNew));
                    }
                    cv1.put("AnnualPremium", 0);
                    cv1.put("TaxSaved", 0);
                    cv1.put("NettPremium", 0);
                }


                // Plans 815 and 915 show the full SA as the return in the age-100 row.
                boolean p123 = ((PlanName == 915) | (PlanName == 815));
                if (p123 && i == 100 - age)
                    cv1.put("Returns", SA);

                // SQLite table names are case-insensitive, so this insert reaches the
                // forrptPaidupBenefit table that createPaidupBenefit reads.
                db.insert("forrptPaidUpBenefit", null, cv1);
            }
        } catch (Exception ex) {
            // A failure ends the loop; the rows already inserted remain in the table.
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes one forrptTempCashFlow row per policy year: risk covers, premium with tax, tax saved,
     * returns, surrender and loan values, plus flexi values when the flexi box is ticked.
     * showreport passes the DAB SA as Ind, the ADDB SA as GSB, the maturity age as option, the
     * term rider SA as escalation, the life-assured age as FundValue and 0 as limitmaxage.
     */
    private void prcRiskCoverChildTable(int QuoNo, int quot, int age, Date eDate, int PlanName, int
            Term, int PPT, String Mode, long SA, long Ind, long
                                                GSB, long premium, int option, long escalation,
                                        boolean chkNoLA, boolean chkNetPremium, boolean chkWHT, double taxrebate,
                                        boolean chkLoan, long ResidualAmount, int Coverbase, long
                                                FundValue, int limitmaxage, int txtFundValue, String mCurr,
                                        double txtbasicallocation, double txtInsuredSavingsPercentage, int returnType, long escfirst,
                                        String bcode, String bname, boolean LastSVFlag) {
        try {

            long PayDate;
            int PremiumPayingTerm;

            long rdrRoundedPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=1 And QuotID=" + quot);

            // The basic and rider premiums are converted to yearly figures for the tax and
            // surrender calls.
            double AnnualPremium = clsFunctions.fnAnnualPremium(Double.parseDouble((premium) + ""), Mode);
            double rdrAnnualPremium = clsFunctions.fnAnnualPremium(Double.parseDouble(rdrRoundedPremium + ""), Mode);

            // A PPT of 0 means premiums for the whole term.
            if (PPT == 0) {
                PPT = Term;
            }

            // Years covered: to age 100 for plans 5 and 915, term+2 for 801, term+PPT−1 for 865
            // (2×term−1 for single pay), to iMaturityAge for 945, 100 minus option for 178,
            // 1.5×term for 179, and term+7 for 184/185. Age 30 with maturity 100 on plan 945 gives
            // 70, so 71 rows.
            if (PlanName == 5) {
                PremiumPayingTerm = 100 - age;
            } else if (PlanName == 801) {
                PremiumPayingTerm = Term + 2;
            } else if (PlanName == 865) {
                if (PPT == 1) {
                    PremiumPayingTerm = (Term + Term) - 1;
                } else {
                    PremiumPayingTerm = (Term + PPT) - 1;
                }
            } else if (PlanName == 915) {
                PremiumPayingTerm = 100 - age;
            } else if (PlanName == 945) {
                PremiumPayingTerm = iMaturityAge - age;
            } else if (PlanName == 178) {
                PremiumPayingTerm = 100 - option;
            } else if (PlanName == 179) {
                PremiumPayingTerm = (int) (1.5 * Term);
            } else if (PlanName == 184 || PlanName == 185) {
                PremiumPayingTerm = Term + 7;
            } else {
                PremiumPayingTerm = Term;
            }

            double NewRisk;
            Date NewEdate = null;
            double Returns = 0;
            double RemainingSA = 0;
            long ReturnCounter = 0;
            long flexReturnCounter = 0;
            double loanAvailable = 0, prevLoanAvailable = 0;

            for (int i = 0; i <= PremiumPayingTerm; i++) {

                Date PayDate2 = clsFunctions.addYear(eDate, i);
                NewRisk = clsFunctions.fnRiskCover1(dbMaster, Coverbase, i, age, eDate, PlanName, Term, PPT, Mode, SA, Ind, GSB, option, escalation, chkNoLA, chkNetPremium, chkWHT, limitmaxage, returnType, premium, ResidualAmount, escfirst, bcode, bname);

                // Once a withdrawal age is reached, the latch keeps adding the after-withdrawal
                // value for every later year. Until then, the no-withdrawal flexible benefit for
                // that age is added.
                if (chkFlexiReturn.isChecked()) {
                    if ((prcGetWithdrawAmount(age + i) > 0) || ReturnCounter == 1) {
                        NewRisk = NewRisk + prcGetAfterWithdraw(age + i);
                        ReturnCounter = 1;
                    } else {
                        NewRisk = NewRisk + prcGetFlexibleBenefit(age + i);
                    }
                }


                ContentValues cv1 = new ContentValues();

                // Plan 802 keeps the previous surrender value and zeroes it only at the term year;
                // every other plan recomputes it from fnSV each year.
                if (PlanName == 802) {
                    if (i == Term) {
                        RemainingSA = 0;
                    }
                } else {
                    RemainingSA = (clsFunctions.fnSV(dbMaster, age, PlanName, Term, PPT, Mode, SA, Ind, GSB, eDate, NewEdate, PayDate2, AnnualPremium - rdrAnnualPremium, AnnualPremium, ResidualAmount, Coverbase, escfirst, "I", bcode, limitmaxage));
                }

                // The surrender value gets the same flexi addition as the risk cover, with its own
                // latch.
                if (chkFlexiReturn.isChecked()) {

                    if ((prcGetWithdrawAmount(age + i) > 0) || flexReturnCounter == 1) {
                        RemainingSA = RemainingSA + prcGetAfterWithdraw(age + i);
                        flexReturnCounter = 1;
                    } else {
                        RemainingSA = RemainingSA + prcGetFlexibleBenefit(age + i);
                    }
                }


                if (chkLoan) {
                    loanAvailable = clsFunctions.fnLoanValue(dbMaster, PlanName, Term, PPT, RemainingSA, "I", age, eDate, PayDate2, premium, Mode, SA);
                } else {
                    loanAvailable = 0;
                }
                // new loan is the growth over last year's loan value
                double newloan = loanAvailable - prevLoanAvailable;
                // A loan value of 30000 after 20000 gives 10000 new loan; a fall in loan value
                // gives 0.
                if (newloan < 0)
                    newloan = 0;

                // limitmaxage arrives as 0 from showreport, so it becomes PPT here.
                if (limitmaxage <= 0) {
                    limitmaxage = PPT;
                }

                // For these plans the next date stops advancing at limitmaxage years.
                boolean p115 = ((PlanName == 173) | (PlanName == 172) | (PlanName == 181) | (PlanName == 193) | (PlanName == 805));
                if (p115) {
                    if (i >= limitmaxage) {
                        NewEdate = clsFunctions.addYear(eDate, limitmaxage);
                    } else {
                        NewEdate = clsFunctions.addYear(eDate, i + 1);
                    }
                } else {
                    NewEdate = clsFunctions.addYear(eDate, i + 1);
                }

                cv1.put("QuoNo", QuoNo);
                cv1.put("QuoDetailNo", quot);
                cv1.put("PayDate", (clsFunctions.fnDatetoString(clsFunctions.addYear(eDate, i))));
                cv1.put("Age", age + i);
                cv1.put("NormalRiskCover", NewRisk);

                PayDate = clsFunctions.fnARiskCover(i, age, PlanName, Term, PPT, Mode, (long) NewRisk, Ind, GSB, SA, premium);
                cv1.put("AccidentalRiskCover", PayDate);

                // No premium, tax saved or net premium is shown once the premium term is over.
                if (i >= PPT) {
                    cv1.put("AnnualPremium", 0);
                    cv1.put("TaxSaved", 0);
                    cv1.put("NettPremium", 0);
                } else {
                    long TempNetPremium = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanName, eDate, premium + rdrRoundedPremium, Mode, i);
                    cv1.put("AnnualPremium", TempNetPremium);

                    String strSQL1 = "";
                    strSQL1 = strSQL1 + "Select Sum(AnnualPremium) ";
                    strSQL1 = strSQL1 + "From forrptTempCashFlow ";
                    strSQL1 = strSQL1 + "Where QuoNo=" + QuoNo + " And Age=" + (age + i);
                    long sumAnnualPremium = clsFunctions.GETSINGLEDbl(db, strSQL1);


                    cv1.put("TaxSaved", clsFunctions.fnTaxSaved((AnnualPremium + rdrAnnualPremium), Mode, taxrebate, SA, sumAnnualPremium, Long.parseLong(txttaxlimit.getText().toString())));
                    cv1.put("NettPremium", (TempNetPremium - clsFunctions.fnTaxSaved((AnnualPremium + rdrAnnualPremium), Mode, taxrebate, SA, sumAnnualPremium, Long.parseLong(txttaxlimit.getText().toString()))));

                    // For plans 815 and 915 past age 70, the net premium is the premium minus the
                    // annual premium already stored for that age.
                    boolean p116 = ((PlanName == 915) | (PlanName == 815));
                    if (p116 && (age + i) > 70) {
                        long newEndingAge = clsFunctions.fnPremiumwithSerTax(dbMaster, PlanName, eDate, premium + rdrRoundedPremium, Mode, i);
                        cv1.put("AnnualPremium", newEndingAge);
                        long sumAnnualPremium1 = clsFunctions.GETSINGLEDbl(db, strSQL1);
                        cv1.put("TaxSaved", clsFunctions.fnTaxSaved(AnnualPremium, Mode, taxrebate, SA, sumAnnualPremium1, Long.parseLong(txttaxlimit.getText().toString())));
                        cv1.put("NettPremium", (newEndingAge - sumAnnualPremium1));
                    }
                }

                Returns = clsFunctions.fnReturnsLIC1(dbMaster, Coverbase, escfirst, i, age, eDate, PlanName, Term, PPT, Mode, SA, Ind, GSB, option, escalation, chkNoLA, chkNetPremium, chkWHT, premium, returnType, FundValue, bcode, bname, ResidualAmount);
                // Plan 828 shows the value passed in as txtInsuredSavingsPercentage (the annuity,
                // from showreport) as its return every year.
                if (PlanName == 828) {
                    Returns = txtInsuredSavingsPercentage;
                }
                cv1.put("Returns", Math.round(Returns));

                // For plan 945 at the maturity age, the surrender value is shown as the return
                // unless that age is 100.
                boolean p157 = ((PlanName == 945) & (i == (iMaturityAge - age)) & (iMaturityAge != 100));
                if (p157)
                    cv1.put("Returns", Math.round(RemainingSA));

                // At the term year plan 818 shows no return. For plans other than 915 and 828, the
                // surrender and loan values are zeroed for this row and the loan baseline resets.
                if (i == Term) {
                    if (PlanName == 818)
                        cv1.put("Returns", 0);

                    if ((PlanName != 915) & (PlanName != 828)) {
                        RemainingSA = newloan = loanAvailable = prevLoanAvailable = 0;
                    }
                } else {
                    // Plan 915 pays the surrender value in its final row unless that row is age
                    // 100.
                    if (PlanName == 915 && i == PremiumPayingTerm && (age + i) != 100) {
                        cv1.put("Returns", RemainingSA);
                        RemainingSA = newloan = loanAvailable = prevLoanAvailable = 0;
                    } else {
                        // Plans 149, 815 and 915 show the SA as the return in the age-100 row,
                        // with surrender and loans zeroed.
                        boolean p1616 = ((PlanName == 149) | (PlanName == 815) | (PlanName == 915));
                        if (p1616 && i == (100 - age)) {
                            cv1.put("Returns", SA);
                            RemainingSA = newloan = loanAvailable = prevLoanAvailable = 0;
                        }
                    }
                }

                cv1.put("NewLoanAvailable", Math.round(newloan));
                cv1.put("TotalLoanAvailable", Math.round(loanAvailable));

                cv1.put("SurrenderValue", Math.round(RemainingSA));

                db.insert("forrptTempCashFlow", null, cv1);
                // Kept as the baseline for next year's new-loan difference.
                prevLoanAvailable = loanAvailable;
            }

        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns AfterWithdraw of the listE row for this age, parsed as long, or 0 when no row has
     * that age.
     */
    private long prcGetAfterWithdraw(int age) {
        for (int i = 0; i < listE.size(); i++) {
            if (listE.get(i).age.equals(age + "")) {
                return Long.parseLong(listE.get(i).AfterWithdraw);
            }
        }
        return 0;
    }

    /**
     * Returns FlexibleBenefit of the listE row for this age, or 0 when no row has that age.
     */
    private long prcGetFlexibleBenefit(int age) {
        for (int i = 0; i < listE.size(); i++) {
            if (listE.get(i).age.equals(age + "")) {
                return Long.parseLong(listE.get(i).FlexibleBenefit);
            }
        }
        return 0;
    }
	
	
		
	/**
	 * Returns AmountWithdraw for the age. A result of 0, including a missing row, is read by
	 * prcRiskCoverChildTable as no withdrawal that year.
	 */
	private long prcGetWithdrawAmount(int age)
	{
		long lngReturnVal = 0;
		for(int i=0;i<listE.size();i++)
		{
			if (listE.get(i).age.equals(age+""))
			{
				lngReturnVal = Long.parseLong(listE.get(i).AmountWithdraw);
				break;

			}
		}
		return lngReturnVal;
	}
	
	/**
	 * Copies this quote's cash-flow rows into forrptMSettlment. With instalments, the return at
	 * the maturity age becomes one instalment and rows are added for the rest. From showreport,
	 * PolicyTerm receives the plan number, PPT the policy term, tempPrem the maturity amount and
	 * instType MInstallmentNo.
	 */
	public void prcMaturityInInstallments(int quoNo,int quoDetailNo,Date trDate,int client_Age,int PolicyTerm,int PPT,int premPayTerm,String MPTdetail,long tBP,long extraBonus,long bonusAdditional,long GBPMaturityBonus,long tempPrem,int instType)
	{		
		// Only an instalment mode containing "Half" is half-yearly; every other mode is yearly.
		String installmentMode = "Y";
		if (MinstallmentMode.contains("Half"))
			installmentMode="H";
		double mIIFactor = clsFunctions.fnMIIFactors(instType, installmentMode);
		try
		{
			int primKeyMII=0;
			double yearlyOremium = 0.0; 
			try
			{
				if (installmentMode.contains("Y"))
				{
					// The half-yearly total is twice the factor result, and the /1000 below turns
					// it into the amount per instalment. With maturity 1000000 and a yearly factor
					// of 200, each instalment is 200000.
					yearlyOremium = tempPrem * mIIFactor;
				}
				else
				{
					yearlyOremium = tempPrem * mIIFactor * 2;
				}
				
			}
			catch (Exception ex)
			{
				Toast.makeText(getBaseContext(),ex.getMessage(),Toast.LENGTH_LONG).show();		
				return;
			}
			
			
			double aIIBI = yearlyOremium / 1000;
			
			// Rows come ordered by age, so the primary keys assigned below rise with age.
			String sql="SELECT * From forrptTempCashFlow WHERE QuoNo=1 AND QuoDetailNo=" + quoDetailNo;
			sql += " ORDER BY 1, QuoDetailNo,Age";
			Cursor cur = this.db.rawQuery(sql,null);
			int refPrimeKey = 0;
			int numRows = cur.getCount();
			if (numRows>0)
			{
				while(cur.moveToNext())
				{
					// The first row's key is the number of whole years from today to its date,
					// negative for past dates; each later row counts up by one.
					if (cur.isFirst())			
						refPrimeKey = (int)fnGetStartYear(cur.getString(2));
					// At age client_Age + PPT, which is the maturity age because PPT holds the
					// term, and with more than one instalment, the return becomes one instalment.
					// Otherwise column 9 of the cash-flow row is kept.
					double mIFactor = (Integer.parseInt(cur.getString(3)) == client_Age + PPT) && (instType > 1) ? aIIBI : Double.parseDouble(cur.getString(9));
					
					// Values are copied by column position, so both tables' physical column orders
					// must stay in step.
					String sLIC = "Insert into forrptMSettlment Values(";
					sLIC += refPrimeKey + "," + "1" + ",";
					sLIC += quoDetailNo + ",'" + cur.getString(2) + "',";
					sLIC += cur.getString(3) + "," + cur.getString(4) + ",";
					sLIC += cur.getString(5) + "," + cur.getString(6) + ",";
					sLIC += cur.getString(7) + "," + cur.getString(8) + ",";
					sLIC += Math.round(mIFactor) + "," + 0 + ","+0 + ", "+ cur.getString(11) + "," + cur.getString(10);
					sLIC +=","+cur.getString(12)+ ")";
					this.db.execSQL(sLIC);
					++refPrimeKey;
				}
			}
			
			if (instType>1)
			{
				// New rows take keys starting from the key of any copied row already at the age
				// after maturity.
				primKeyMII=(int)clsFunctions.GETSINGLEDbl(this.db, "Select PrimeKey from forrptMSettlment Where QuoNo=1 And QuoDetailNo=" + quoDetailNo+" And Age="+(client_Age+PPT+1));
				if(primKeyMII!=0){refPrimeKey=primKeyMII;}

				// Adds instType−1 rows. Age 30 with term 20 and 5 instalments gives ages 51 to 54,
				// each dated one further year after commencement and holding only the instalment.
				int finalAge = client_Age + PPT + instType;
				for(int i=client_Age + PPT +1;i<finalAge;i++)
				{
					String sLIC = "Insert into forrptMSettlment Values(";
					sLIC += refPrimeKey + "," + "1" + ",";
					sLIC += quoDetailNo + ",'" + clsFunctions.fnDatetoString(clsFunctions.addYear(trDate,(PPT +1)+(i-(client_Age + PPT +1)))) + "',";
					sLIC += i + "," ;
					sLIC += 0 + ",";
					sLIC += 0 + "," +0+ ",";
					sLIC += 0 + "," +0+ ",";
					sLIC += Math.round(aIIBI) + "," +0+ ",";
					sLIC += 0 + "," +0+ ","+0+ ","+0+ ")";
					
					this.db.execSQL(sLIC);
					++refPrimeKey;
				}
			}
			
		}
		catch(Exception ex)
		{
			Toast.makeText(getBaseContext(),ex.getMessage(),Toast.LENGTH_LONG).show();		
		}
	}
	
	/**
	 * Returns the whole years between the given date and today, negative when the date is in the
	 * past.
	 */
	private long fnGetStartYear(String startDate)
	{
		long sYear=0;
		try
		{
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);
			String cDay = ""+day;
			String cMonth=""+month;
			String cYear = ""+year;
			if (cDay.length()==1){cDay="0" + day;}
			if (cMonth.length()==1){cMonth="0" + month;}
			String d2="" + cDay +"-"+ cMonth +"-"+ cYear;
			// The stored date is converted by Databasehelper into the dd-MM-yyyy form parsed
			// below.
			String b2=ds.ConvertToDate(startDate);
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			Date date1 = df.parse(b2);
			Date date2 = df.parse(d2);
			// Each timestamp is reduced to whole days before subtracting.
			int msDiff = (int) (date1.getTime()/86400000 -date2.getTime()/86400000);
			// msDiff/365 is integer division truncating toward zero: 730 days give 2, 729 give 1
			// and −400 give −1.
			int diffYears = Math.round(msDiff/365);
			sYear=diffYears;
		}
		catch(Exception ex)
		{
			// Any parse failure makes the start key 0.
			sYear=0;
		}
		return sYear;
	}
		
	/**
	 * The argument order is height before width: a 200×100 bitmap resized with (50, 100) gets both
	 * scales at 0.5.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth)
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);
		// Filtering is off, so pixels are not smoothed when scaled.
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0,width, height, matrix, false);
		return resizedBitmap;
	}
		
	/**
	 * Writes the PDF into the app-private "SpecialUtsav" directory under the report name. Content
	 * is added in a fixed order that TableHeader relies on: picture pages, cash flow, then the
	 * optional flexi, special 945, paid-up, agent copy, medical and contact pages.
	 */
	public void CreateImageandText()
    {
		try{   
			

			OutputStream out=null;
			
			Document document=null;
			PdfWriter writer=null;
			try
			{
					ContextWrapper cw = new ContextWrapper(getApplicationContext());
					File directory;
					// getDir creates the directory when it is absent, so the mkdir branch only
					// runs if it has vanished since.
					directory = cw.getDir("SpecialUtsav", Context.MODE_PRIVATE);
					
					if(!directory.exists()){
						directory.mkdir();
					}
					// The file name is the report-name text plus ".pdf"; the worker passes the
					// same name to prcCopyOpenPDF.
					File mypath=new File(directory,txtreportname.getText().toString() + ".pdf");

					out = new FileOutputStream(mypath);
					
					// A4 with 5-point side and top margins and 30 points at the bottom, leaving
					// room for the footer notes TableHeader draws on page 5.
					document = new Document(PageSize.A4,5,5,5,30);
					writer=PdfWriter.getInstance(document, out);
					// TableHeader draws full-page pictures on pages 1 to 4 and text keyed on page
					// numbers, so any content added before the cash-flow table shifts what lands
					// on each page.
					TableHeader event = new TableHeader();
				    writer.setPageEvent(event);


					// Overrides the per-language colour chosen in the dialog before any heading is
					// built.
					this.bColor=new BaseColor(226,0,0);

					//---------------------------------------------------------
					//--------Main-Code For Creating PDF ----------------------
					//---------------------------------------------------------

					document.open();
					
					
					// The opening pages carry no body content; their artwork and text come from
					// TableHeader.
					document.newPage();
				
					document.newPage();

					document.newPage();

					document.newPage();

					document.add(createCashFlowTable());

					// The flexi table starts on its own page and needs listE rows.
					if (chkFlexiReturn.isChecked())
					{
						document.newPage();						
						document.add(createFlexiReturnsTable());
					}
					
					// Plan 945's special table is added only when the saved plan row is 945.
					if (clsFunctions.GETSINGLEDbl(this.db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=945 And ShinePlan_Primekey=1")==945)
					{						
                        document.newPage();
                        document.add(createSpecialPlan845_1());
                        
                    }
					// The paid-up table and its fixed note start on a new page.
					if (showPaidUpto==1)
					{
						document.newPage();
                        document.add(createPaidupBenefit());
                        Phrase phrase;
			        	phrase = new Phrase("\nNote:\nHere we can see both death Benefits are changing every year & Maturity will be given to Nominee.\nNo Riders are applicable on Paid-up Policy, Rider benefits cease to apply when policy is in lapsed condition.\nIn Paid-up Policy Condition you will get only one benefit either Natural Death Benefit or Accidental Death Benefit or Maturity.",FontFactory.getFont("Helvetica", 8));
						document.add(phrase);
                    }

					// The agent copy draws boxes and headings at absolute coordinates, so it must
					// start on a fresh page.
					document.newPage();
					if (showAgentCopy==1)
					{
						document.add(createAgentCopyPreTable());
						Phrase phrase = new Phrase("\n");
						document.add(phrase);
						
						createAgentCopyPlanDetails(document,writer);
					}
					
					if (showMedicalCopy==1)
					{
						// Sums the SA of all saved plans with plan-specific factors and adds the
						// term-rider SA. The medical table is added only when the resulting
						// requirement is not "Nil".
						String sqlSelPremCalc="Select * From PRPremiumCalc Where ShinePlan_Primekey=" + 1 +" Order by QuotID";
					    Cursor curPremCalc = this.db.rawQuery(sqlSelPremCalc,null);
					    
					    numRows = curPremCalc.getCount();
						if (numRows>0) 
						{	
							int omePrimKey=0;
							long vlTotalSA=0;
							long vlRiderAdditionalSA=0;
							int clientAge=0;
							while(curPremCalc.moveToNext())
							{
								// The plan key is read per row, and after the loop omePrimKey
								// holds the last row's plan.
								omePrimKey=Integer.parseInt(curPremCalc.getString(3));
								clientAge= Integer.parseInt( clsFunctions.fnGetClientAge());
								// When column 5 is 1, column 20 is added to the rider SA that some
								// later rows subtract.
								if ( Integer.parseInt(curPremCalc.getString(5))==1)
									vlRiderAdditionalSA+=Integer.parseInt(curPremCalc.getString(20));
								double fac=1;
								long tempCI=Long.parseLong(curPremCalc.getString(7));						
								// Factor 1.25 applies to the listed plans, so 500000 counts as
								// 625000. Plans 189 and 857 count at 0.
								if (omePrimKey==815 | omePrimKey==915 |omePrimKey==821 |omePrimKey==921 |omePrimKey==822)
									fac=1.25;								
								
								if (omePrimKey==816 | omePrimKey==817 |omePrimKey==917| omePrimKey==916)
									fac=1.25;
								if (omePrimKey==189 |omePrimKey==857)
									fac=0;
								// For 816, 817, 916 and 917 the factor returns to 1 and the
								// accumulated rider SA is subtracted.
								if (omePrimKey==816 | omePrimKey==817 |omePrimKey==917| omePrimKey==916)
								{
									fac=1;
									tempCI-=vlRiderAdditionalSA;
								}
								vlTotalSA+=(long)(tempCI*fac);
							}
							curPremCalc.close();
							
							String sqlSelPremCalcRider="Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + 1;
							Cursor curPremCalcRider = this.db.rawQuery(sqlSelPremCalcRider,null);
							int vlRiderType=0;
							while(curPremCalcRider.moveToNext())
							{
								// Only type-2 rider SAs are added to the total.
								vlRiderType=Integer.parseInt(curPremCalcRider.getString(2));
								if (vlRiderType==2)
									vlTotalSA +=Long.parseLong(curPremCalcRider.getString(3));
							}					
							curPremCalcRider.close();
							String MedicalRequirement=gc.fnMedicalTest(dbMaster, omePrimKey, clientAge, vlTotalSA, vlRiderAdditionalSA);
							// Plans 843, 844, 850 and 858 never get the medical table.
							if (!MedicalRequirement.contains("Nil")& !(omePrimKey==843 | omePrimKey==844 | omePrimKey==850 |omePrimKey==858))
							{						
								document.add(new Phrase("\n\n"));
								document.add(createMedicalTable());
							}
						}
					}
					
					if (showContactUsForm==1)
					{
						document.newPage();
	                    createContactUsInfo(document, writer);
					}
					
	                // Closing the document flushes the last page and runs onCloseDocument before
	                // the stream is closed.
	                document.close();
	                out.close();
			}
			catch (Exception ex) 
			{
					// On failure the partly written file remains, and the chooser still opens
					// whatever was written.
					ex.printStackTrace();
			}				    	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();				
		}

	  }

    /**
     * Activity that holds the report state (language, database, tagline view) used to build the flexi
     * returns PDF table.
     */
    // ------------------------------------------------------------functions for creating pdf file

    /**
     * Builds the PDF table of flexi benefit returns: title and tagline rows, the column
     * headers, the settlement rows before the first listed age, and one row per listed age.
     */
    public PdfPTable createFlexiReturnsTable() throws Exception {
        // Nine columns: age, natural and accidental cover, premium, four flexi columns, and
        // surrender value.
        PdfPTable table = new PdfPTable(9);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setTotalWidth((PageSize.A4.getWidth() - 20));
        table.setLockedWidth(true);
        Font f = FontFactory.getFont("Times-Bold", 26);
        // The KIRAN font is used for non-English titles; their text is written in that font's own
        // encoding.
        BaseFont bf = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);
        Font hindi = new Font(bf, 42);
        hindi.setColor(bColor);
        f.setColor(bColor);

        PdfPCell c1;
        // English gets the plain title; any other language gets the KIRAN-font chunk.
        if (StrRptLang.contains("English")) {
            c1 = new PdfPCell(new Phrase(new Phrase("Flexi Benefit Returns", f)));
        } else {
            Chunk chk = new Chunk("Flao@saI baonaIifT irT-nasa");
            chk.setFont(hindi);
            c1 = new PdfPCell(new Phrase(chk));
        }
        c1.setBackgroundColor(BaseColor.WHITE);
        c1.setFixedHeight(40f);
        c1.setUseAscender(true);
        c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setColspan(9);
        table.addCell(c1);
        // The tagline from the dialog forms the second full-width row.
        c1 = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(), FontFactory.getFont("Helvetica-Bold", 16))));
        c1.setFixedHeight(24f);
        c1.setBackgroundColor(new BaseColor(255, 255, 255));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setUseAscender(true);
        c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c1.setColspan(9);
        table.addCell(c1);

        c1.setRowspan(numRows + 1);
        /// Header Section of Table . ...............//
        Font font1 = FontFactory.getFont("Helvetica-Bold", 11);
        font1.setColor(BaseColor.BLACK);
        PdfPCell cellh = new PdfPCell(new Phrase(new Phrase("Age", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);

        cellh = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);
        cellh = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);

        cellh = new PdfPCell(new Phrase(new Phrase("Annual Premium", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);

        cellh = new PdfPCell(new Phrase(new Phrase("Flexible Benefit", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);

        cellh = new PdfPCell(new Phrase(new Phrase("Accumulated Amount", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);
        cellh = new PdfPCell(new Phrase(new Phrase("Allowed Withdrawal", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);

        cellh = new PdfPCell(new Phrase(new Phrase("Actual Withdrawal", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);
        cellh = new PdfPCell(new Phrase(new Phrase("Surrender Value", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);
        // Detail section of table .....
        Font font = FontFactory.getFont("Helvetica", 8);
        font.setColor(BaseColor.BLACK);
        PdfPCell cell;
        // Settlement rows below the first flexi age come first, with zero flexi columns. listE
        // must hold at least one row or get(0) throws.
        String strQry = "Select * From QryMSettlement Where QuoNo=1  and Age<" + listE.get(0).age + " Order by InstallmentDate Asc";
        Cursor cur = db.rawQuery(strQry, null);
        while (cur.moveToNext()) {

            // QryMSettlement columns are read by position: 2 is the age, 3 and 4 the covers, 5 the
            // premium and 12 the surrender value.
            cell = new PdfPCell(new Phrase(new Phrase(cur.getString(2), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(3)), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(4)), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(5)), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("0", font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("0", font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase("0", font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("0", font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(12)), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
        }
        cur.close();
        long SumOfSV;
        for (int i = 0; i < listE.size(); i++) {

            cell = new PdfPCell(new Phrase(new Phrase("" + listE.get(i).age, font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            // Each flexi age fetches its covers and premium with single-value queries on
            // QryMSettlement, and the result text must parse as a long.
            SumOfSV = Long.parseLong(ds.getSingleStr(db, "Select SumOfNormalRiskCover From QryMSettlement Where QuoNo=1 and Age=" + listE.get(i).age));
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(SumOfSV + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            SumOfSV = Long.parseLong(ds.getSingleStr(db, "Select SumOfAccidentalRiskCover From QryMSettlement Where QuoNo=1 and Age=" + listE.get(i).age));
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(SumOfSV + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            SumOfSV = Long.parseLong(ds.getSingleStr(db, "Select SumOfAnnualPremium From QryMSettlement Where QuoNo=1 and Age=" + listE.get(i).age));
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(SumOfSV + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            // The four flexi columns come straight from the listE row.
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(listE.get(i).FlexibleBenefit + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(listE.get(i).NewFlexibleBenefit + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(listE.get(i).NewMaxWithdraw + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(listE.get(i).AmountWithdraw + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            // Age 100 shows a zero surrender value; every other age reads SumOfSV.
            if (!listE.get(i).age.equals("100")) {
                if (i == 0) {
                    SumOfSV = Long.parseLong(ds.getSingleStr(db, "Select SumOfSV From QryMSettlement Where QuoNo=1 and Age=" + listE.get(i).age));
                } else {
                    SumOfSV = Long.parseLong(ds.getSingleStr(db, "Select SumOfSV From QryMSettlement Where QuoNo=1 and Age=" + listE.get(i).age));
                }
            } else {
                SumOfSV = 0;
            }
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(SumOfSV + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
        }

        try {
            // Nine relative widths, one per column.
            table.setWidths(new float[]{5f, 12f, 12f, 12f, 12f, 15f, 12f, 12f, 12f});
        } catch (DocumentException e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return table;
    }



    /**
     * Builds the year-wise cash flow with nine columns, or eleven when surrender and loan columns
     * are requested. A running flexible-return column is recomputed from the regular returns.
     */
    public PdfPTable createCashFlowTable() throws  Exception{
        PdfPTable datatable = new PdfPTable(11);
        // showLoanSurrender 0 drops the two trailing columns, and every colspan and width array
        // below follows the same switch.
        if (showLoanSurrender == 0) { datatable = new PdfPTable(9); }
        datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.setTotalWidth(PageSize.A4.getWidth() - 20);
        datatable.setLockedWidth(true);
        Font HeadingFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);
        // Same KIRAN font for the non-English title, embedded in the PDF.
        BaseFont bf8 = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", true);
        Font MTFont = new Font(bf8, 42f);
        MTFont.setColor(bColor);

        HeadingFont.setColor(bColor);
        PdfPCell cel;
        if (StrRptLang.contains("English")) { // Eng
            cel = new PdfPCell(new Phrase(new Phrase("Year-wise Cash Flow", HeadingFont)));
        } else {
            Chunk chunk = new Chunk("k^xSa flaao");
            chunk.setFont(MTFont);
            cel = new PdfPCell(new Phrase(chunk));
        }
        cel.setBackgroundColor(BaseColor.WHITE);
        cel.setFixedHeight(40f);//Box Height
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setColspan(11);
        if (showLoanSurrender == 0) { cel.setColspan(9); }
        datatable.addCell(cel);
        // Rows come from QryMSettlement ordered by instalment date; the count is taken before
        // reading.
        Cursor crs = db.rawQuery("Select * From QryMSettlement Where QuoNo=1 Order by InstallmentDate Asc", null);
        int iRows = crs.getCount();
        cel = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(), FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16))));
        cel.setFixedHeight(24f);//Box Height
        cel.setBackgroundColor(new BaseColor(255, 255, 255));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setColspan(11);
        if (showLoanSurrender == 0) { cel.setColspan(9); }
        datatable.addCell(cel);
        cel.setRowspan(iRows + 1);
        Font font = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11);
        font.setColor(BaseColor.BLACK);
        cel = new PdfPCell(new Phrase(new Phrase("Year", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("Age", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);

        cel = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);

        cel = new PdfPCell(new Phrase(new Phrase("Annual Premium", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("Tax Saved", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("Net Premium", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);

        cel = new PdfPCell(new Phrase(new Phrase("Regular Returns", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("Flexible Returns", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);

        if (showLoanSurrender == 1) {
            cel = new PdfPCell(new Phrase(new Phrase("Surrender Value", font)));
            cel.setHorizontalAlignment(Element.ALIGN_CENTER);
            cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cel.setUseAscender(true);
            cel.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(cel);
            cel = new PdfPCell(new Phrase(new Phrase("Loan Value", font)));
            cel.setHorizontalAlignment(Element.ALIGN_CENTER);
            cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cel.setUseAscender(true);
            cel.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(cel);
        }

        Font font1 = FontFactory.getFont(FontFactory.HELVETICA, 8);
        font1.setColor(BaseColor.BLACK);

        // The first flexi age, by the same rule as elsewhere: age plus 11 for PPT 5 to 8, age plus
        // PPT plus 3 above that. PPT under 5 leaves 0.
        int iEndDate = 0;
        if (iPPT == 5) {iEndDate = iAge + iPPT + 6;
        } else if (iPPT == 6) {iEndDate = iAge + iPPT + 5;
        } else if (iPPT == 7) {
            iEndDate = iAge + iPPT + 4;
        } else if (iPPT > 7) {
            iEndDate = iAge + iPPT + 3;
        }

        if (iRows > 0) {
            double dNetPrem = 0, dSumTotal = 0, dAmount = 0, dShownSum = 0.0;;
            while (crs.moveToNext()) {
                // The year is the first four characters of the stored date, so the date text must
                // start with the year.
                cel = new PdfPCell(new Phrase(new Phrase("" + crs.getString(1).substring(0, 4), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(crs.getString(2), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(3)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(4)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(5)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(6)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(7)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(8)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);

                dNetPrem = Double.parseDouble(crs.getString(8));
                // Flexible returns start accumulating from the end year; that year itself shows 0
                if (Integer.parseInt(crs.getString(2)) == iEndDate) {
                    // Column 8 feeds the flexible returns. With regular returns of 100000 a year,
                    // the first flexi age shows 0, then 205500, then 316803.
                    dAmount = (dNetPrem * 0.055);
                    dSumTotal = dNetPrem;
                    dShownSum = 0.0;
                } else {
                    // Rows before the first flexi age also pass through this accumulating branch;
                    // reaching that age restarts the sum.
                    dSumTotal = dNetPrem + dSumTotal + dAmount;
                    dAmount = dSumTotal * 0.055;
                    dShownSum = dSumTotal;
                }
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma("" + Math.round(dShownSum)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                // The surrender value is column 12 and the loan value column 10.
                if (showLoanSurrender == 1) {
                    cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(12)), font1)));
                    cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cel.setUseAscender(true);
                    cel.setBorderColor(BaseColor.LIGHT_GRAY);
                    datatable.addCell(cel);
                    cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(10)), font1)));
                    cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cel.setUseAscender(true);
                    cel.setBorderColor(BaseColor.LIGHT_GRAY);
                    datatable.addCell(cel);
                }
            }
        }
        // Totals row: three blanks, the label, four sums, then blanks for the flexible column and
        // the optional two, so it always matches the table's column count.
        Font font10 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8);
        font10.setColor(BaseColor.BLACK);
        cel = new PdfPCell(new Phrase(new Phrase("", font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("", font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("", font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);

        cel = new PdfPCell(new Phrase(new Phrase("Total : ", font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        // The totals sum the whole of QryMSettlement, not only QuoNo 1.
        cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")), font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")), font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")), font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);


        cel = new PdfPCell(new Phrase(new Phrase("", font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        if (showLoanSurrender == 1) {
            cel = new PdfPCell(new Phrase(new Phrase("", font10)));
            cel.setHorizontalAlignment(Element.ALIGN_CENTER);
            cel.setUseAscender(true);
            cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cel.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(cel);
            cel = new PdfPCell(new Phrase(new Phrase("", font10)));
            cel.setHorizontalAlignment(Element.ALIGN_CENTER);
            cel.setUseAscender(true);
            cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cel.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(cel);
        }
        float[] widths = null;
        // The width array must have exactly as many entries as columns, or setWidths throws.
        if (showLoanSurrender == 0) {
            widths = new float[]{6f, 5f, 10f, 11f, 11f, 12f, 15f, 15f, 15f};
        } else {
            widths = new float[]{6f, 5f, 10f, 11f, 9f, 9f, 10f, 10f, 10f, 10f, 10f};
        }
        try {
            datatable.setWidths(widths);
        } catch (DocumentException e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return datatable;
    }

    /**
     * Builds a five-column table of the limited-PPT rows in forrptSpecialBenefit845, with a
     * language-specific title and remark block.
     */
    public PdfPTable createSpecialPlan845_1() throws Exception {
        PdfPTable table = new PdfPTable(5);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setTotalWidth(PageSize.A4.getWidth() - 20);
        Font HeaderFont = FontFactory.getFont("Times-Bold", 26);
        BaseFont KIRANFONT = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);
        Font kiran=new Font(KIRANFONT,48);
        kiran.setColor(bColor);
        HeaderFont.setColor(bColor);
        PdfPCell HeaderCell;
        if (StrRptLang.contains("English")) {
            HeaderCell = new PdfPCell(new Phrase(new Phrase("Limited PPT UMANG", HeaderFont)));
        } else if (StrRptLang.contains("Marathi")) {
            Chunk c = new Chunk("kxmaI vaYaa-Mcaa {maMga");
            c.setFont(kiran);
            HeaderCell = new PdfPCell(new Phrase(c));
        } else {
            Chunk c = new Chunk("kxma kxalaavaiQa kxa {maMga");
            c.setFont(kiran);
            HeaderCell = new PdfPCell(new Phrase(c));
        }
        HeaderCell.setBackgroundColor(BaseColor.WHITE);
        HeaderCell.setFixedHeight(40);
        HeaderCell.setUseAscender(true);
        HeaderCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        HeaderCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        HeaderCell.setColspan(5);
        table.addCell(HeaderCell);

        // Rows are grouped by age, and AnnualPremium, which holds the year number, is taken from
        // the group without aggregation.
        Cursor cursor = db.rawQuery("SELECT Age, AnnualPremium, Sum(NormalRiskCover) as NormalRiskCover, Sum" +
                "(NettPremium) as NettPremium, Sum(Returns) as Returns from forrptSpecialBenefit845 GROUP BY Age", null);
        int recordcount = cursor.getCount();

        Font pointers12 = new Font(KIRANFONT,14);
        pointers12.setColor(BaseColor.BLACK);
        PdfPCell Remark;
        // English remarks use Helvetica 12; the other languages use the KIRAN font at 14.
        if (StrRptLang.contains("English")) {
            String str = "\n* This is the Paid-up feature of jeevan umang plan (T. No. 945)" +
                    "\n* Other PPT options are available as per age like 15, 20, 25, 30" +
                    "\n* Maturity Amount is applicable, after term completion" +
                    "\n* Surrender Value is applicable, at any time";
            str = str + "\n* Maturity/Surrender Amount will increase as per premium" +
                    " paid year increases." + "\n";
            Remark = new PdfPCell(new Phrase(new Phrase(str, FontFactory.getFont("Helvetica", 12))));
        } else if (StrRptLang.contains("Marathi")) {
            String str = " ho jaIvana {maMga plaana (Tobala naM. 945) caI paOD Apa vaOiSaYTya Aaho"
                    + "\n pa`ImaIyama BarNyaacao vayaanausaar 15, 20, 25, 30 Asao payaa-ya Aahota"
                    + "\n pairpakxvtaa rkkxma Tma-cyaa samaaptaInaMtar imaLNaar"
                    + "\n samapa-Na maUlya kxQaIhI Gao{] Sakxtaa";
            str = str + "\n jasaM jasaM pa`ImaIyama Barta rahNaar tasaM tasaM pairpakxvtaa rkkxma AaiNa" +
                    " samapa-Na maUlya vaaZta rahNaar" + "\n";
            Chunk c = new Chunk(str);
            c.setFont(pointers12);
            Remark = new PdfPCell(new Phrase(c));
        } else {
            String str = " yah jaIvana {maMga plaana (Tobala naM. 945) kxa paOD Apa ivaSaoYataa hO" +
                    "\n pa`ImaIyama Barnao kox {ma` Anausaar baakxI ko ivakxlpa vaYa- 15, 20, 25, 30" +
                    "\n pairpakxvtaa raiSa Tma- kox samaapta haonaopar imalaogaI" +
                    "\n samapa-Na maUlya kxBaI BaI lao sakxtao hO";
            str = str + "\n jaOsao jaOsao pa`ImaIyama BaroMgao vaOsao pairpakxvtaa raiSa AaOr samapa-Na" +
                    " maUlya baZtao hO" + "\n";
            Chunk c = new Chunk(str);
            c.setFont(pointers12);
            Remark = new PdfPCell(new Phrase(c));
        }
        // The remark cell has a fixed height of 100 points and spans all five columns.
        Remark.setFixedHeight(100);
        Remark.setHorizontalAlignment(Element.ALIGN_LEFT);
        Remark.setUseAscender(true);
        Remark.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Remark.setColspan(5);
        table.addCell(Remark);

        Remark.setRowspan(recordcount + 1);
        //row1 headings
        Font tableheadingfont = FontFactory.getFont("Helvetica-Bold", 9);
        tableheadingfont.setColor(BaseColor.BLACK);
        PdfPCell PremiumPaid = new PdfPCell(new Phrase(new Phrase("Premium Paid\n(in year)", tableheadingfont)));
        PremiumPaid.setHorizontalAlignment(Element.ALIGN_CENTER);
        PremiumPaid.setVerticalAlignment(Element.ALIGN_MIDDLE);
        PremiumPaid.setUseAscender(true);
        PremiumPaid.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(PremiumPaid);
        PdfPCell Age = new PdfPCell(new Phrase(new Phrase("Age", tableheadingfont)));
        Age.setHorizontalAlignment(Element.ALIGN_CENTER);
        Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Age.setUseAscender(true);
        Age.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Age);
        PdfPCell RiskCover = new PdfPCell(new Phrase(new Phrase("Riskcover", tableheadingfont)));
        RiskCover.setHorizontalAlignment(Element.ALIGN_CENTER);
        RiskCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
        RiskCover.setUseAscender(true);
        RiskCover.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(RiskCover);
        PdfPCell MaturityBenefit = new PdfPCell(new Phrase(new Phrase("Paid-up Value", tableheadingfont)));
        MaturityBenefit.setHorizontalAlignment(Element.ALIGN_CENTER);
        MaturityBenefit.setVerticalAlignment(Element.ALIGN_MIDDLE);
        MaturityBenefit.setUseAscender(true);
        MaturityBenefit.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(MaturityBenefit);
        PdfPCell Returns = new PdfPCell(new Phrase(new Phrase("Regular Income\n(after PPT)", tableheadingfont)));
        Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
        Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Returns.setUseAscender(true);
        Returns.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Returns);

        Font tablevaluefont = FontFactory.getFont("Helvetica", 10);
        tablevaluefont.setColor(BaseColor.BLACK);
        // Column 1 is shown as the year and column 0 as the age, followed by cover, paid-up value
        // and income.
        if (recordcount > 0) { // Check for Record(s) Count.
            while (cursor.moveToNext()) {
                PremiumPaid = new PdfPCell(new Phrase(new Phrase(cursor.getString(1), tablevaluefont)));
                PremiumPaid.setHorizontalAlignment(Element.ALIGN_CENTER);
                PremiumPaid.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PremiumPaid.setUseAscender(true);
                PremiumPaid.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PremiumPaid);
                Age = new PdfPCell(new Phrase(new Phrase(cursor.getString(0), tablevaluefont)));
                Age.setHorizontalAlignment(Element.ALIGN_CENTER);
                Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Age.setUseAscender(true);
                Age.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Age);
                RiskCover = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(2)),
                        tablevaluefont)));
                RiskCover.setHorizontalAlignment(Element.ALIGN_CENTER);
                RiskCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
                RiskCover.setUseAscender(true);
                RiskCover.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(RiskCover);
                MaturityBenefit = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(3)),
                        tablevaluefont)));
                MaturityBenefit.setHorizontalAlignment(Element.ALIGN_CENTER);
                MaturityBenefit.setVerticalAlignment(Element.ALIGN_MIDDLE);
                MaturityBenefit.setUseAscender(true);
                MaturityBenefit.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(MaturityBenefit);
                Returns = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(4)),
                        tablevaluefont)));
                Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
                Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Returns.setUseAscender(true);
                Returns.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Returns);
            }
        }
        return table;
    }

    /**
     * Builds an eight-column table from forrptPaidupBenefit grouped by age, titled with
     * PaidUpYear, with a totals row when rows exist.
     */
    public PdfPTable createPaidupBenefit() throws Exception {
        PdfPTable table = new PdfPTable(8);
        table.setTotalWidth(PageSize.A4.getWidth() - 20);
        Font HeaderFont = FontFactory.getFont("Times-Bold", 26);
        BaseFont KIRANFONT = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);
        Font kiran=new Font(KIRANFONT,48);
        kiran.setColor(bColor);
        HeaderFont.setColor(bColor);
        PdfPCell HeaderCell;
        if (StrRptLang.contains("English")) {
            HeaderCell = new PdfPCell(new Phrase(new Phrase("If Premium Pay Stops after " + PaidUpYear +
                    "th Year", HeaderFont)));
        } else if (StrRptLang.contains("Marathi")) {
            Chunk c = new Chunk("jar " + PaidUpYear + "vyaa vaYaI- pa`ImaIyama Barnao baMd koxlao tar");
            c.setFont(kiran);
            HeaderCell = new PdfPCell(new Phrase(c));
        } else {
            Chunk c = new Chunk("Agar " + PaidUpYear + "vao saala sao pa`ImaIyama Barnaa baMd kxr idyaa taao");
            c.setFont(kiran);
            HeaderCell = new PdfPCell(new Phrase(c));
        }
        HeaderCell.setFixedHeight(40);
        HeaderCell.setBackgroundColor(BaseColor.WHITE);
        HeaderCell.setUseAscender(true);
        HeaderCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        HeaderCell.setHorizontalAlignment(Element.ALIGN_CENTER);

        // The table reads columns by position: 2 date, 3 age, 4 and 5 covers, 6 premium, 9
        // returns, 11 total loan and 12 surrender value.
        Cursor cursor = db.rawQuery("SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as" +
                " NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium)" +
                " as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium," +
                "Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum" +
                "(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, " +
                "Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt)" +
                " as ReturnsAmt from forrptPaidupBenefit GROUP BY Age", null);
        int recordcount = cursor.getCount();
        // The title spans all eight columns.
        HeaderCell.setColspan(8);
        table.addCell(HeaderCell);

        HeaderCell.setRowspan(recordcount + 1);
        //row1 headings
        Font tableheadingfont = FontFactory.getFont("Helvetica-Bold", 9);
        tableheadingfont.setColor(BaseColor.BLACK);
        PdfPCell Year = new PdfPCell(new Phrase(new Phrase("Year", tableheadingfont)));
        Year.setHorizontalAlignment(Element.ALIGN_CENTER);
        Year.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Year.setUseAscender(true);
        Year.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Year);
        PdfPCell Age = new PdfPCell(new Phrase(new Phrase("Age", tableheadingfont)));
        Age.setHorizontalAlignment(Element.ALIGN_CENTER);
        Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Age.setUseAscender(true);
        Age.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Age);
        PdfPCell Premium = new PdfPCell(new Phrase(new Phrase("Premium", tableheadingfont)));
        Premium.setHorizontalAlignment(Element.ALIGN_CENTER);
        Premium.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Premium.setUseAscender(true);
        Premium.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Premium);
        PdfPCell NormalDeath = new PdfPCell(new Phrase(new Phrase("Normal Death", tableheadingfont)));
        NormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
        NormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
        NormalDeath.setUseAscender(true);
        NormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(NormalDeath);
        PdfPCell AccidentalDeath = new PdfPCell(new Phrase(new Phrase("Accidental Death", tableheadingfont)));
        AccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
        AccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
        AccidentalDeath.setUseAscender(true);
        AccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(AccidentalDeath);
        PdfPCell Returns = new PdfPCell(new Phrase(new Phrase("LIC Returns", tableheadingfont)));
        Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
        Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Returns.setUseAscender(true);
        Returns.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Returns);
        PdfPCell SurrenderValue = new PdfPCell(new Phrase(new Phrase("Surrender Value", tableheadingfont)));
        SurrenderValue.setHorizontalAlignment(Element.ALIGN_CENTER);
        SurrenderValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SurrenderValue.setUseAscender(true);
        SurrenderValue.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(SurrenderValue);
        PdfPCell LoanValue = new PdfPCell(new Phrase(new Phrase("Loan Value", tableheadingfont)));
        LoanValue.setHorizontalAlignment(Element.ALIGN_CENTER);
        LoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
        LoanValue.setUseAscender(true);
        LoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(LoanValue);

        Font tablevaluefont = FontFactory.getFont("Helvetica", 8);
        tablevaluefont.setColor(BaseColor.BLACK);
        Font fontString = FontFactory.getFont("Helvetica", 8);
        fontString.setColor(new BaseColor(0, 110, 0));
        Font tablevaluefont1 = FontFactory.getFont("Helvetica", 8);
        tablevaluefont1.setColor(new BaseColor(255, 0, 0));
        if (recordcount > 0) { // Check for Record(s) Count.
            while (cursor.moveToNext()) {
                Year = new PdfPCell(new Phrase(new Phrase("" + cursor.getString(2).
                        substring(0, 4), tablevaluefont)));
                Year.setHorizontalAlignment(Element.ALIGN_CENTER);
                Year.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Year.setUseAscender(true);
                Year.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Year);
                Age = new PdfPCell(new Phrase(new Phrase(cursor.getString(3), tablevaluefont)));
                Age.setHorizontalAlignment(Element.ALIGN_CENTER);
                Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Age.setUseAscender(true);
                Age.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Age);
                // The premium is printed in red and the returns in green.
                Premium = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(6)),
                        tablevaluefont1)));
                Premium.setHorizontalAlignment(Element.ALIGN_CENTER);
                Premium.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Premium.setUseAscender(true);
                Premium.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Premium);
                NormalDeath = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(4)),
                        tablevaluefont)));
                NormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
                NormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
                NormalDeath.setUseAscender(true);
                NormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(NormalDeath);
                AccidentalDeath = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(5)),
                        tablevaluefont)));
                AccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
                AccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
                AccidentalDeath.setUseAscender(true);
                AccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(AccidentalDeath);
                Returns = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(9)),
                        fontString)));
                Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
                Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Returns.setUseAscender(true);
                Returns.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Returns);
                SurrenderValue = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma
                        (cursor.getString(12)), tablevaluefont)));
                SurrenderValue.setHorizontalAlignment(Element.ALIGN_CENTER);
                SurrenderValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
                SurrenderValue.setUseAscender(true);
                SurrenderValue.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(SurrenderValue);
                LoanValue = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(11)),
                        tablevaluefont)));
                LoanValue.setHorizontalAlignment(Element.ALIGN_CENTER);
                LoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
                LoanValue.setUseAscender(true);
                LoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(LoanValue);
            }
            //totals row
            Font rowheadingfont = FontFactory.getFont("Helvetica-Bold", 9);
            rowheadingfont.setColor(BaseColor.BLACK);
            Year = new PdfPCell(new Phrase(new Phrase("", rowheadingfont)));
            Year.setHorizontalAlignment(Element.ALIGN_CENTER);
            Year.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Year.setUseAscender(true);
            Year.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Year);
            Age = new PdfPCell(new Phrase(new Phrase("Total : ", rowheadingfont)));
            Age.setHorizontalAlignment(Element.ALIGN_CENTER);
            Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Age.setUseAscender(true);
            Age.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Age);
            // The totals row sums only premium and returns; the other cells stay blank.
            Premium = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma
                    (clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptPaidupBenefit")),
                    tablevaluefont1)));
            Premium.setHorizontalAlignment(Element.ALIGN_CENTER);
            Premium.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Premium.setUseAscender(true);
            Premium.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Premium);
            NormalDeath = new PdfPCell(new Phrase(new Phrase("", rowheadingfont)));
            NormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
            NormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
            NormalDeath.setUseAscender(true);
            NormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(NormalDeath);
            AccidentalDeath = new PdfPCell(new Phrase(new Phrase("", rowheadingfont)));
            AccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
            AccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
            AccidentalDeath.setUseAscender(true);
            AccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(AccidentalDeath);
            Returns = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma
                    (clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From" +
                            " forrptPaidupBenefit")), fontString)));
            Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
            Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Returns.setUseAscender(true);
            Returns.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Returns);
            SurrenderValue = new PdfPCell(new Phrase(new Phrase("", rowheadingfont)));
            SurrenderValue.setHorizontalAlignment(Element.ALIGN_CENTER);
            SurrenderValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
            SurrenderValue.setUseAscender(true);
            SurrenderValue.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(SurrenderValue);
            LoanValue = new PdfPCell(new Phrase(new Phrase("", rowheadingfont)));
            LoanValue.setHorizontalAlignment(Element.ALIGN_CENTER);
            LoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
            LoanValue.setUseAscender(true);
            LoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(LoanValue);
        }
        cursor.close();
        return table;
    }


    /**
     * Returns only the title row; the plan details follow through createAgentCopyPlanDetails.
     */
    public PdfPTable createAgentCopyPreTable() throws Exception {

        int col = 8;
        PdfPTable table = new PdfPTable(col);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);

        table.setTotalWidth(PageSize.A4.getWidth() - 20);
        table.setLockedWidth(true);

        PdfPCell cell1 = null;

        Font font = FontFactory.getFont("Times-Bold", 26);
        BaseFont bf = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);

        float fontSize = 42;
        Font myfont = new Font(bf, fontSize);
        myfont.setColor(bColor);
        font.setColor(bColor);

        if (StrRptLang.contains("English")) {
            cell1 = new PdfPCell(new Phrase(new Phrase("Plan Details", font)));
        } else if (StrRptLang.contains("Marathi")) {
            Chunk c1 = new Chunk("plaana maaihtaI");
            c1.setFont(myfont);
            cell1 = new PdfPCell(new Phrase(c1));
        } else {
            Chunk c1 = new Chunk("plaana jaanakxarI");
            c1.setFont(myfont);
            cell1 = new PdfPCell(new Phrase(c1));
        }

        cell1.setFixedHeight(40);
        cell1.setBackgroundColor(BaseColor.WHITE);
        cell1.setUseAscender(true);
        cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell1.setColspan(8);
        table.addCell(cell1);

        Font myfontNormal = FontFactory.getFont("Helvetica-Bold", 10);
        myfontNormal.setColor(BaseColor.BLACK);

        return table;
    }


    /**
     * Totals the SA across the saved plans with plan adjustments, adds the term-rider SA, and
     * shows the tests returned by fnMedicalTest4Combinations. With no plan rows the table is
     * returned empty.
     */
    public PdfPTable createMedicalTable() {
        final PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(90);

        int Age = 0;
        long Premium = 0;
        int intRiderPrem = 0;
        int PlanKey = 0;
        String strMedicalTests = "";
        Cursor cur = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1 Order by QuotID", null);
        if (cur.getCount() > 0) {
            // Total premium over all plan rows, adjusted per plan key
            while (cur.moveToNext()) {
                PlanKey = Integer.parseInt(cur.getString(3));
                Age = Integer.parseInt(clsFunctions.fnGetClientAge());
                // Column 7 of each plan row is summed, the same column CreateImageandText treats
                // as the SA.
                long RowPremium = Long.parseLong(cur.getString(7));
                String strRider = cur.getString(5);
                int intRider = Integer.parseInt(strRider);
                // intRiderPrem is set only from rows whose column 5 is 1 and otherwise keeps its
                // last value.
                if (intRider == 1) {
                    intRiderPrem = Integer.parseInt(cur.getString(20));
                }
                // Plans 915, 821 and 822 count at 125%, 816/817/916/917 minus the rider amount,
                // and 189/857 not at all; 400000 on plan 915 counts as 500000.
                if (PlanKey == 915 | PlanKey == 821 | PlanKey == 822) {
                    RowPremium = (long) (RowPremium * 1.25);
                } else if (PlanKey == 816 || PlanKey == 817 | PlanKey == 916 || PlanKey == 917) {
                    RowPremium = (RowPremium - intRiderPrem);
                } else if (PlanKey == 189 | PlanKey == 857) {
                    RowPremium = 0;
                }
                Premium = Premium + RowPremium;
            }
            cur.close();
            cur = db.rawQuery("Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + 1, null);
            while (cur.moveToNext()) {
                // Type-2 rider amounts are added to the total.
                if (Integer.parseInt(cur.getString(2)) == 2) {
                    Premium = Premium + Long.parseLong(cur.getString(3));
                }
            }
            cur.close();

            Font font = FontFactory.getFont("Helvetica", 13);
            PdfPCell cell = new PdfPCell(new Phrase("Medical Test", font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setPadding(7);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            strMedicalTests = gc.fnMedicalTest4Combinations(dbMaster, Age, Premium);

            // Plan 855 appends one extra test to the list.
            double dblPlanKey = clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=855 And ShinePlan_Primekey=1");
            if (dblPlanKey == 855) {
                strMedicalTests = strMedicalTests + ", Urinary Cotinine Test(UCT)";
            }

            cell = new PdfPCell(new Phrase(strMedicalTests, font));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setPadding(7);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

        }

        return table;
    }

    /**
     * Draws three boxes from the asset image at fixed positions, writes headings directly on the
     * page, and flows the plan, premium and rider tables into them. Any failure is silently
     * dropped.
     */
    public void createAgentCopyPlanDetails(Document doc, PdfWriter writer) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;

        try {
            istr = assetManager.open("IMAGES/box-png.png");
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The quality argument is ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            Image image1 = Image.getInstance(stream.toByteArray());
            // Box 580×210 at x 10, y 560; the headings at y 737 and 722 sit inside it.
            image1.scaleAbsolute(580, 210);
            image1.setAbsolutePosition(10, 560);

            doc.add(image1);

            Font myFont = FontFactory.getFont("Times-Bold", 18);
            myFont.setColor(bColor);
            Font myFont2 = FontFactory.getFont("Times", 14);
            myFont2.setColor(BaseColor.BLACK);
            Font myFont3 = FontFactory.getFont("Times-Bold", 13);

            PdfContentByte cb = writer.getDirectContent();

            Font myFontCustName = FontFactory.getFont("Times-Bold", 12);
            myFontCustName.setColor(bColor);

            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("PLAN DETAILS", myFont)), 40, 737, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("LIC'S Jeevan Utsav (UIN 512N363V01)", myFont3)), 40, 722, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("-----------------------------------------------------------------------------------------", myFont2)), 35, 712, 0);

            // Blank lines push the flowing table below the headings drawn on the box.
            doc.add(new Chunk("\n\n\n\n"));

            doc.add(this.createPlanDetail());

            InputStream istr1 = assetManager.open("IMAGES/box-png.png");
            Bitmap bitmap1 = BitmapFactory.decodeStream(istr1);
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            Image image2 = Image.getInstance(stream1.toByteArray());
            image2.scaleAbsolute(580, 250);
            // Premium box 580×250 at y 305, with its heading at y 520.
            image2.setAbsolutePosition(10, 305);

            doc.add(image2);

            myFont = FontFactory.getFont("Times-Bold", 18);
            myFont.setColor(bColor);
            myFont2 = FontFactory.getFont("Times", 14);
            myFont2.setColor(BaseColor.BLACK);

            cb = writer.getDirectContent();

            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("PREMIUM DETAILS", myFont)), 40, 520, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("-----------------------------------------------------------------------------------------", myFont2)), 35, 510, 0);

            doc.add(new Chunk("\n\n\n\n"));

            doc.add(createModeWisePremiumDetail());

            doc.add(this.createPremiumDetail());


            istr1 = assetManager.open("IMAGES/box-png.png");
            bitmap1 = BitmapFactory.decodeStream(istr1);
            stream1 = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            Image image3 = Image.getInstance(stream1.toByteArray());
            image3.scaleAbsolute(580, 125);
            // Rider box 580×125 at y 170, with its heading at y 265.
            image3.setAbsolutePosition(10, 170);

            doc.add(image3);

            myFont = FontFactory.getFont("Times-Bold", 18);
            myFont.setColor(bColor);
            myFont2 = FontFactory.getFont("Times", 14);
            myFont2.setColor(BaseColor.BLACK);

            cb = writer.getDirectContent();

            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("RIDER(S) DETAILS", myFont)), 40, 265, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("-----------------------------------------------------------------------------------------", myFont2)), 35, 255, 0);

            doc.add(new Chunk("\n\n\n\n"));

            doc.add(this.createRiderDetail());


        } catch (Exception e) {
        }
    }

    /**
     * Two-column label/value table built from the cached client values and the saved plan's term,
     * premium term and SA. Row backgrounds alternate white and light grey.
     */
    public PdfPTable createPlanDetail() {
        final PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(90);
        PdfPCell cell = null;
        Font font1 = FontFactory.getFont("Helvetica", 13);
        font1.setColor(bColor);

        font1.setColor(BaseColor.BLACK);

        cell = new PdfPCell(new Phrase(new Phrase("Policy Holder", font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName().trim(), font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("DOB- Age", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientDOB() + ", Age: " + clsFunctions.fnGetClientAge(), font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        font1.setColor(BaseColor.BLACK);

        cell = new PdfPCell(new Phrase(new Phrase("Policy Term", font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        String strTerm = clsFunctions.GETSINGLEStr(db, "Select Term from PRPremiumCalc Where ShinePlan_Primekey=1");

        cell = new PdfPCell(new Phrase(new Phrase(strTerm, font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Premium Paying Term", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        String strPremTerm = clsFunctions.GETSINGLEStr(db, "Select PremTerm from PRPremiumCalc Where ShinePlan_Primekey=1");

        cell = new PdfPCell(new Phrase(new Phrase(strPremTerm, font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        font1.setColor(BaseColor.BLACK);

        cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        String strSA = clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select SumAssured from PRPremiumCalc Where ShinePlan_Primekey=1"));

        cell = new PdfPCell(new Phrase(new Phrase(strSA, font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        return table;
    }

    /**
     * One header row of four modes and, for each saved plan row, the yearly, half-yearly,
     * quarterly and monthly premiums.
     */
    public PdfPTable createModeWisePremiumDetail() {
        final PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(90);
        PdfPCell cell = null;
        Font font1 = FontFactory.getFont("Helvetica", 13);
        font1.setColor(bColor);

        font1.setColor(BaseColor.BLACK);

        cell = new PdfPCell(new Phrase(new Phrase("Yearly", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Half Yearly", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Quarterly", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Monthly", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        // The values come from single-value queries, so every plan row repeats the same four
        // figures.
        String strPremiumYly = clsFunctions.GETSINGLEStr(db, "Select PremiumYly From PRPremiumCalc Where ShinePlan_Primekey=1");
        String strPremiumHly = clsFunctions.GETSINGLEStr(db, "Select PremiumHly From PRPremiumCalc Where ShinePlan_Primekey=1");
        String strPremiumQly = clsFunctions.GETSINGLEStr(db, "Select PremiumQly From PRPremiumCalc Where ShinePlan_Primekey=1");
        String strPremiumMly = clsFunctions.GETSINGLEStr(db, "Select PremiumMly From PRPremiumCalc Where ShinePlan_Primekey=1");
        try {
            clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=1");
            int temp = 0;
            Cursor cur = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1", null);
            numRows = cur.getCount();
            if (numRows > 0) {
                while (cur.moveToNext()) {
                    cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(strPremiumYly), font1)));
                    // The first row is white and later rows grey.
                    if (temp == 0)
                        cell.setBackgroundColor(BaseColor.WHITE);
                    else
                        cell.setBackgroundColor(new BaseColor(248, 248, 248));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setPadding(7);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(strPremiumHly), font1)));
                    if (temp == 0)
                        cell.setBackgroundColor(BaseColor.WHITE);
                    else
                        cell.setBackgroundColor(new BaseColor(248, 248, 248));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setUseAscender(true);
                    cell.setPadding(7);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(strPremiumQly), font1)));
                    if (temp == 0)
                        cell.setBackgroundColor(BaseColor.WHITE);
                    else
                        cell.setBackgroundColor(new BaseColor(248, 248, 248));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setPadding(7);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(strPremiumMly), font1)));
                    if (temp == 0)
                        cell.setBackgroundColor(BaseColor.WHITE);
                    else
                        cell.setBackgroundColor(new BaseColor(248, 248, 248));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setUseAscender(true);
                    cell.setPadding(7);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);
                    temp++;
                }
                cur.close();
            } else {
                // Without plan rows, one spanning cell says "Not to display.".
                cell = new PdfPCell(new Phrase(new Phrase("Not to display.", font1)));
                cell.setBackgroundColor(new BaseColor(248, 248, 248));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setPadding(7);
                cell.setColspan(4);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
            }
            cur.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return table;
    }

	/**
	 * Three-column table of basic premium, rider premium, GST and total, for the first year and
	 * for later years.
	 */
	public PdfPTable createPremiumDetail() {
		int intAnnPrem = 0, GSTonBP = 0, GSTonRP = 0;
		// The payment mode is turned into a short label by ConvetModefrmiNT.
		String strMode = clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=1");
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(90);

		Font f21 = FontFactory.getFont("Helvetica-Bold", 13);
		f21.setColor(bColor);
		f21.setColor(BaseColor.BLACK);

		Phrase p21 = new Phrase("Premium (" + ConvetModefrmiNT(strMode) + ")", f21);
		PdfPCell c21 = new PdfPCell(new Phrase(p21));
		c21.setBackgroundColor(new BaseColor(248, 248, 248));
		c21.setHorizontalAlignment(Element.ALIGN_LEFT);
		c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c21.setPadding(7);
		c21.setUseAscender(true);
		c21.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c21);

		p21 = new Phrase("First Year", f21);
		c21 = new PdfPCell(new Phrase(p21));
		c21.setBackgroundColor(new BaseColor(248, 248, 248));
		c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
		c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c21.setUseAscender(true);
		c21.setPadding(7);
		c21.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c21);

		p21 = new Phrase("2nd Year Onwards", f21);
		c21 = new PdfPCell(new Phrase(p21));
		c21.setBackgroundColor(new BaseColor(248, 248, 248));
		c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
		c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c21.setPadding(7);
		c21.setUseAscender(true);
		c21.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c21);

		f21 = FontFactory.getFont("Helvetica", 13);
		f21.setColor(bColor);
		f21.setColor(BaseColor.BLACK);


		try {
			// get premium details of selected plan
			String PayMode = clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=" + 1);
			// get basic Premium
			double dblBPPremiumTot = clsFunctions.GETSINGLEDbl(db, "Select Sum(BasicPrem) From PRPremiumCalc Where ShinePlan_Primekey=" + 1);
			// get rider preminum
			double dblRPPremiumTot = clsFunctions.GETSINGLEDbl(db, "Select Sum(RiderPrem) From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + 1);
			// The summed rider premium is treated as yearly and divided for the payment mode by
			// prcCalculateModewiseRiderPrem.
			dblRPPremiumTot = prcCalculateModewiseRiderPrem((int)dblRPPremiumTot, PayMode); // get mode wise rider premium
			//get GST on BP and RP
			double dblGSTonBP = gc.prcSTaxPercentage("945", 1);
			// GST for both years uses plan 945's rates on basic plus rider premium: 20000 plus
			// 1000 at 4.5 gives 945.
			dblGSTonBP = (((int)dblBPPremiumTot + (int)dblRPPremiumTot) * dblGSTonBP) / 100;
			GSTonBP = (int)Math.round(dblGSTonBP);
			double dblGSTonRP = gc.prcSTaxPercentage("945", 2);
			dblGSTonRP = (((int)dblBPPremiumTot + (int)dblRPPremiumTot) * dblGSTonRP) / 100;
			GSTonRP = (int)Math.round(dblGSTonRP);


			//Basic Premium
			p21 = new Phrase("Basic Premium", f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_LEFT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			// The same basic amount fills both year columns, and likewise the rider amount.
			p21 = new Phrase(clsFunctions.fnIntwithComma((int)dblBPPremiumTot + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setUseAscender(true);
			c21.setPadding(7);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma((int)dblBPPremiumTot + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);


			//-----rider premium
			p21 = new Phrase("Rider Premium", f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_LEFT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma((int)dblRPPremiumTot + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setUseAscender(true);
			c21.setPadding(7);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma((int)dblRPPremiumTot + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			//----GST
			p21 = new Phrase("GST", f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_LEFT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma(GSTonBP + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setUseAscender(true);
			c21.setPadding(7);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma(GSTonRP + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(BaseColor.WHITE);
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);


			//Total Premium
			intAnnPrem = (int)dblBPPremiumTot + (int)dblRPPremiumTot + GSTonBP;
			// The first-year total uses the first-year GST and the later-year total the second;
			// the int casts truncate decimals.
			int intAnnPremRN = (int)dblBPPremiumTot + (int)dblRPPremiumTot + GSTonRP;

			p21 = new Phrase("Total Premium", f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_LEFT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma(intAnnPrem + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setUseAscender(true);
			c21.setPadding(7);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);

			p21 = new Phrase(clsFunctions.fnIntwithComma(intAnnPremRN + ""), f21);
			c21 = new PdfPCell(new Phrase(p21));
			c21.setBackgroundColor(new BaseColor(248, 248, 248));
			c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c21.setPadding(7);
			c21.setUseAscender(true);
			c21.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(c21);


		} catch (Exception ep) {
			ep.printStackTrace();
		}
		return table;
	}


	//*----------- Rider details-----------*/

	public PdfPTable createRiderDetail() {

		// Four-column rider table. The arrays have two slots, so a third rider row overflows them;
		// the exception is caught and the table is returned with the rows added so far.
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(90);
		Font f22 = FontFactory.getFont("Helvetica", 13);
		f22.setColor(bColor);
		f22.setColor(BaseColor.BLACK);

		String[] strRiderArrays = new String[2];
		String[] strRiderSA = new String[2];
		String[] strRiderTerm = new String[2];
		String[] strRiderPrem = new String[2];

		Phrase p22 = new Phrase(new Phrase("Rider Name", f22));
		PdfPCell c22 = new PdfPCell(new Phrase(p22));
		c22.setBackgroundColor(new BaseColor(248, 248, 248));
		c22.setHorizontalAlignment(Element.ALIGN_LEFT);
		c22.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c22.setPadding(7);
		c22.setUseAscender(true);
		c22.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c22);

		p22 = new Phrase(new Phrase("Sum Assured", f22));
		c22 = new PdfPCell(new Phrase(p22));
		c22.setBackgroundColor(new BaseColor(248, 248, 248));
		c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
		c22.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c22.setUseAscender(true);
		c22.setPadding(7);
		c22.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c22);

		p22 = new Phrase(new Phrase("Rider Term", f22));
		c22 = new PdfPCell(new Phrase(p22));
		c22.setBackgroundColor(new BaseColor(248, 248, 248));
		c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
		c22.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c22.setPadding(7);
		c22.setUseAscender(true);
		c22.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c22);

		p22 = new Phrase(new Phrase("Premium", f22));
		c22 = new PdfPCell(new Phrase(p22));
		c22.setBackgroundColor(new BaseColor(248, 248, 248));
		c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
		c22.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c22.setUseAscender(true);
		c22.setPadding(7);
		c22.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(c22);

		//database get selected rider details
		int count = 0;
		int tempPrem = 0;


		try {
			//get Rider details
			String strMode = clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=" + 1);
			Cursor c = db.rawQuery("Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + 1 + " Order by ShinePlanDetail_Primekey", null);
			numRows = c.getCount();

			if (numRows > 0) {
				while (c.moveToNext()) {
					// The short name from RiderMaster, with "Rider" removed.
					strRiderArrays[count] = ds.getSingleStr(dbMaster, "Select RiderShortName From RiderMaster Where RiderID=" + c.getString(2)).replace("Rider", "").trim(); // rider name
					strRiderSA[count] = clsFunctions.fnIntwithComma(c.getString(3)); //AssuredAmount
					strRiderTerm[count] = c.getString(4); //RiderTerm
					// Column 6 holds the stored premium, which is converted for the payment mode.
					tempPrem = prcCalculateModewiseRiderPrem(Integer.parseInt(c.getString(6)), strMode);
					strRiderPrem[count] = tempPrem + "";

					//Rider Name
					Phrase p19 = new Phrase(new Phrase(strRiderArrays[count], f22));
					PdfPCell c19 = new PdfPCell(new Phrase(p19));

					// The first rider row is white and later rows grey.
					if (count == 0) {
						c19.setBackgroundColor(BaseColor.WHITE);
					} else {
						c19.setBackgroundColor(new BaseColor(248, 248, 248));
					}

					c19.setHorizontalAlignment(Element.ALIGN_LEFT);
					c19.setVerticalAlignment(Element.ALIGN_MIDDLE);
					c19.setPadding(7);
					c19.setUseAscender(true);
					c19.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(c19);

					//Sum Assured
					p19 = new Phrase(new Phrase(String.valueOf(strRiderSA[count]), f22));
					c19 = new PdfPCell(new Phrase(p19));
					if (count == 0) {
						c19.setBackgroundColor(BaseColor.WHITE);
					} else {
						c19.setBackgroundColor(new BaseColor(248, 248, 248));
					}
					c19.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c19.setVerticalAlignment(Element.ALIGN_MIDDLE);
					c19.setUseAscender(true);
					c19.setPadding(7);
					c19.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(c19);

					//Rider Term
					p19 = new Phrase(new Phrase(String.valueOf(strRiderTerm[count]), f22));
					c19 = new PdfPCell(new Phrase(p19));
					if (count == 0) {
						c19.setBackgroundColor(BaseColor.WHITE);
					} else {
						c19.setBackgroundColor(new BaseColor(248, 248, 248));
					}
					c19.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c19.setVerticalAlignment(Element.ALIGN_MIDDLE);
					c19.setPadding(7);
					c19.setUseAscender(true);
					c19.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(c19);

					//Rider Premium
					p19 = new Phrase(new Phrase(String.valueOf(clsFunctions.fnIntwithComma(strRiderPrem[count])), f22));
					c19 = new PdfPCell(new Phrase(p19));

					if (count == 0) {
						c19.setBackgroundColor(BaseColor.WHITE);
					} else {
						c19.setBackgroundColor(new BaseColor(248, 248, 248));
					}
					c19.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c19.setVerticalAlignment(Element.ALIGN_MIDDLE);
					c19.setUseAscender(true);
					c19.setPadding(7);
					c19.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(c19);
					count++;

				}
				c.close();
			} else {
				// Without riders, one spanning cell says "Rider(s) not selected.".
				Phrase p19 = new Phrase(new Phrase("Rider(s) not selected.", f22));
				PdfPCell c19 = new PdfPCell(new Phrase(p19));
				c19.setBackgroundColor(new BaseColor(248, 248, 248));
				c19.setHorizontalAlignment(Element.ALIGN_LEFT);
				c19.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c19.setPadding(7);
				c19.setColspan(4);
				c19.setUseAscender(true);
				c19.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(c19);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return table;
	}
	
	
	/**
	 * Draws the contact page at absolute coordinates: profile photo, icons, the title in the
	 * report language, contact details from ContactUsForm, a notice and a rounded frame. Failures
	 * are silently ignored.
	 */
	public void createContactUsInfo(Document document,PdfWriter writer)
	{
		try
		{
			ContextWrapper cw = new ContextWrapper(context);
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			File mypath = new File(directory, "photo.png");
			// decodeFile returns null when photo.png is absent; the photo is then left out and
			// the rest of the page is still drawn.
			Bitmap bitmap = BitmapFactory.decodeFile(mypath .getAbsolutePath());
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image imgAddImgCommon = Image.getInstance(byteArray);
			// The photo is scaled to fit 100×100 and placed at (230, 730).
			imgAddImgCommon.scaleToFit(100,100);
			imgAddImgCommon.setAbsolutePosition(230,730);
			document.add(imgAddImgCommon);
			}
			stream.close();
			
			// Icons sit in two columns at x 35 and x 320, on rows at y 440, 345, 295, 245 and 195,
			// beside their captions.
			Bitmap bitmapAddImg = BitmapFactory.decodeResource(getResources(),R.drawable.add);
			ByteArrayOutputStream streamAddImg = new ByteArrayOutputStream();
			bitmapAddImg.compress(Bitmap.CompressFormat.PNG, 0, streamAddImg);
			byte[] byteArrayAddImg = streamAddImg.toByteArray();
			Image imgAddImg = Image.getInstance(byteArrayAddImg);
			imgAddImg.scaleToFit(25,25);
			imgAddImg.setAbsolutePosition(35,440);
			document.add(imgAddImg);
			
			Bitmap bitmapSMSImg = BitmapFactory.decodeResource(getResources(),R.drawable.sms);
			ByteArrayOutputStream streamSMSImg = new ByteArrayOutputStream();
			bitmapSMSImg.compress(Bitmap.CompressFormat.PNG, 0, streamSMSImg);
			byte[] byteArraySMSImg = streamSMSImg.toByteArray();
			Image imgSMSImg = Image.getInstance(byteArraySMSImg);
			imgSMSImg.scaleToFit(25,50);
			imgSMSImg.setAbsolutePosition(320,440);
			document.add(imgSMSImg);
			
			Bitmap bitmapphImg = BitmapFactory.decodeResource(getResources(),R.drawable.ph);
			ByteArrayOutputStream streamphImg = new ByteArrayOutputStream();
			bitmapphImg.compress(Bitmap.CompressFormat.PNG, 0, streamphImg);
			byte[] byteArrayphImg = streamphImg.toByteArray();
			Image imgphImg = Image.getInstance(byteArrayphImg);
			imgphImg.scaleToFit(25,25);
			imgphImg.setAbsolutePosition(35,345);
			document.add(imgphImg);
			
			Bitmap bitmapwhatsImg = BitmapFactory.decodeResource(getResources(),R.drawable.whats);
			ByteArrayOutputStream streamwhatsImg = new ByteArrayOutputStream();
			bitmapwhatsImg.compress(Bitmap.CompressFormat.PNG, 0, streamwhatsImg);
			byte[] byteArraywhatsImg = streamwhatsImg.toByteArray();
			Image imgwhatsImg = Image.getInstance(byteArraywhatsImg);
			imgwhatsImg.scaleToFit(25,25);
			imgwhatsImg.setAbsolutePosition(320,345);
			document.add(imgwhatsImg);
			
			Bitmap bitmapwebImg = BitmapFactory.decodeResource(getResources(),R.drawable.web);
			ByteArrayOutputStream streamwebImg = new ByteArrayOutputStream();
			bitmapwebImg.compress(Bitmap.CompressFormat.PNG, 0, streamwebImg);
			byte[] byteArraywebImg = streamwebImg.toByteArray();
			Image imgwebImg = Image.getInstance(byteArraywebImg);
			imgwebImg.scaleToFit(25,25);
			imgwebImg.setAbsolutePosition(35,295);
			document.add(imgwebImg);
			
			Bitmap bitmapemailImg = BitmapFactory.decodeResource(getResources(),R.drawable.email);
			ByteArrayOutputStream streamemailImg = new ByteArrayOutputStream();
			bitmapemailImg.compress(Bitmap.CompressFormat.PNG, 0, streamemailImg);
			byte[] byteArrayemailImg = streamemailImg.toByteArray();
			Image imgemailImg = Image.getInstance(byteArrayemailImg);
			imgemailImg.scaleToFit(25,25);
			imgemailImg.setAbsolutePosition(320,295);
			document.add(imgemailImg);
			
			Bitmap bitmapfbImg = BitmapFactory.decodeResource(getResources(),R.drawable.fb);
			ByteArrayOutputStream streamfbImg = new ByteArrayOutputStream();
			bitmapfbImg.compress(Bitmap.CompressFormat.PNG, 0, streamfbImg);
			byte[] byteArrayfbImg = streamfbImg.toByteArray();
			Image imgfbImg = Image.getInstance(byteArrayfbImg);
			imgfbImg.scaleToFit(25,25);
			imgfbImg.setAbsolutePosition(35,245);
			document.add(imgfbImg);
			
			Bitmap bitmaptwitImg = BitmapFactory.decodeResource(getResources(),R.drawable.twit);
			ByteArrayOutputStream streamtwitImg = new ByteArrayOutputStream();
			bitmaptwitImg.compress(Bitmap.CompressFormat.PNG, 0, streamtwitImg);
			byte[] byteArraytwitImg = streamtwitImg.toByteArray();
			Image imgtwitImg = Image.getInstance(byteArraytwitImg);
			imgtwitImg.scaleToFit(25,25);
			imgtwitImg.setAbsolutePosition(320,245);
			document.add(imgtwitImg);
			
			Bitmap bitmaplinImg = BitmapFactory.decodeResource(getResources(),R.drawable.lin);
			ByteArrayOutputStream streamlinImg = new ByteArrayOutputStream();
			bitmaplinImg.compress(Bitmap.CompressFormat.PNG, 0, streamlinImg);
			byte[] byteArraylinImg = streamlinImg.toByteArray();
			Image imglinImg = Image.getInstance(byteArraylinImg);
			imglinImg.scaleToFit(25,25);
			imglinImg.setAbsolutePosition(35,195);
			document.add(imglinImg);
			
			Bitmap bitmapblogImg = BitmapFactory.decodeResource(getResources(),R.drawable.blog);
			ByteArrayOutputStream streamblogImg = new ByteArrayOutputStream();
			bitmapblogImg.compress(Bitmap.CompressFormat.PNG, 0, streamblogImg);
			byte[] byteArrayblogImg = streamblogImg.toByteArray();
			Image imgblogImg = Image.getInstance(byteArrayblogImg);
			imgblogImg.scaleToFit(25,25);
			imgblogImg.setAbsolutePosition(320,195);		
			document.add(imgblogImg);
			
			String contactAddress = "",mobNo = "",emailId = "",landlineNo1 = "",landlineNo2 = "",websiteId = "",FacebookId = "",TwitterId = "",LinkedinId = "",blogPageId = "",aboutInfo="";

			Font smallFontTitle = FontFactory.getFont("Times-Bold", 40);
			smallFontTitle.setColor(bColor);
			Font smallRegular = FontFactory.getFont("Times", 16);
			Font smallFont = FontFactory.getFont("Times-Bold", 12);
			
			PdfContentByte over = writer.getDirectContent();
			smallRegular.setColor(BaseColor.BLACK);
			
			Font smallFontSummaryHead = FontFactory.getFont("Times-Bold", 12);
			smallFontSummaryHead.setColor(bColor);
			
			String strQuerySettings="Select * From ContactUsForm";
			Cursor mCursor = db.rawQuery(strQuerySettings, null);
			
			// the last row of the contact settings wins
			numRows = mCursor.getCount();
			if(numRows>0)
			{
				// Columns are read by position: 0 about text, 1 to 3 social ids, 6 mobile, 7
				// website, 8 email, 9 and 10 landlines, 11 address, 12 blog.
				while(mCursor.moveToNext())
				{
					contactAddress = mCursor.getString(11);
					websiteId = mCursor.getString(7);
					emailId = mCursor.getString(8);
					landlineNo1 = mCursor.getString(9);
					landlineNo2 = mCursor.getString(10);
					FacebookId = mCursor.getString(1);
					TwitterId = mCursor.getString(2);
					LinkedinId = mCursor.getString(3);
					mobNo = mCursor.getString(6);
					blogPageId = mCursor.getString(12);
					aboutInfo=mCursor.getString(0);
				}
			}
			else
			{
				aboutInfo="";
				contactAddress = "";
				websiteId = "";
				emailId = "";
				landlineNo1 = "";
				landlineNo2 = "";
				FacebookId = "";
				TwitterId = "";
				LinkedinId = "";
				mobNo = "";
				blogPageId = "";
			}
			
			// The first letter-head line is used in the "About" heading.
			String strLH = clsFunctions.fnGetLetterHead(db, 0);
			mCursor.close();
			
			BaseFont kiranBF = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);
			Font Hindi = new Font(kiranBF, 42);
			Hindi.setColor(bColor);
			
			// The English title is at x 75, Marathi at 150 and Hindi at 180, all at y 660.
			if(StrRptLang.contains("English"))
			{
			    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("HOW TO CONTACT US", smallFontTitle)), 75, 660, 0);
			}
			else if(StrRptLang.contains("Marathi"))
			{
				Chunk titleC = new Chunk("Aamhalaa Asaa saMpak-  kxra");
				titleC.setFont(Hindi);

			    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(titleC), 150, 660, 0);				
			}
			else
			{
				Chunk titleC = new Chunk("hmaoM eosao saMpak-x kxroM");
				titleC.setFont(Hindi);

			    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(titleC), 180, 660, 0);
			}
			
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("About "+strLH, smallFont)), 60, 600, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("________________________", smallRegular)), 
					60, 590, 0);
		    
		    ColumnText ctAbout=new ColumnText(over);
		    // The about text flows in a column from y 590 down to y 10, between x 60 and 550, with
		    // 20-point leading.
		    ctAbout.setSimpleColumn(new Phrase(aboutInfo),60,10,550,590,20,Element.ALIGN_LEFT);
		    ctAbout.go();
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Contact Address", smallFont)), 
					80, 460, 0);

		    ColumnText ctContactAddress=new ColumnText(over);
		    // The address flows between x 80 and 300, from y 460 down to 160.
		    ctContactAddress.setSimpleColumn(new Phrase(contactAddress),80,160,300,460,15,Element.ALIGN_LEFT);
		    ctContactAddress.go();
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("SMS", smallFont)), 
					355, 460, 0);
		    // The mobile number appears in both the SMS and WhatsApp lines.
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("SMS Special Umang to "+mobNo, smallRegular)), 
					355, 445, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("We will call you back", smallRegular)), 
					355, 430, 0);
		    
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Phone", smallFont)), 
					80, 360, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Call us at "+landlineNo1+"\n"+landlineNo2, smallRegular)), 
					80, 345, 0);
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("WhatsApp", smallFont)), 
					355, 360, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("WhatsApp us at "+mobNo, smallRegular)), 
					355, 345, 0);
		    
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Web Site", smallFont)), 
					80, 310, 0);
	        ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase(websiteId, smallRegular)), 
					80, 295, 0);
		    
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Email", smallFont)), 
					355, 310, 0);
	        ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase(emailId, smallRegular)), 
					355, 295, 0);
		    
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Facebook Page", smallFont)), 
					80, 260, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("www.fb.com/"+FacebookId, smallRegular)), 
					80, 245, 0);
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Twitter Page", smallFont)), 
					355, 260, 0);
	        ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("www.twitter.com/"+TwitterId, smallRegular)), 
					355, 245, 0);
		    
		    ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("LinkedIn Page", smallFont)), 
					80, 210, 0);
			ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("www.linkedin.com/"+LinkedinId, smallRegular)), 
					80, 195, 0);
			
			ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase("Blog Page", smallFont)), 
					355, 210, 0);
	        ColumnText.showTextAligned(over, Element.ALIGN_LEFT,new Phrase(new Phrase(blogPageId, smallRegular)), 
					355, 195, 0);
	        
	        // 330−217 places the notice heading at x 113, y 130.
	        ColumnText.showTextAligned(over, Element.ALIGN_MIDDLE,new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS", smallFontSummaryHead)), 
							330-217, 130, 0);
	        
	        String strBewareNotes = "IRDA publicly clarify that";
	        strBewareNotes += "\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums";
	        strBewareNotes += "\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
	        
		    ColumnText ctBeware=new ColumnText(over);
		    // The notice text flows below its heading down to y 10.
		    ctBeware.setSimpleColumn(new Phrase(strBewareNotes),60,10,520,128,20,Element.ALIGN_LEFT);
		    ctBeware.go();

		    PdfContentByte cbTable11 = writer.getDirectContent();
			// The frame is at (45, 20), 500 wide and 125 high with corner radius 10, around the
			// notice.
			cbTable11.roundRectangle(45, 20, 500, 125, 10);
			cbTable11.stroke();
			streamblogImg.close();
		}
		catch(Exception e)
		{
			
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A RESULT_OK for request 1 carrying a data Uri sends that Uri to the cropping screen with
		// type "17".
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (intent != null && intent.getData() != null) {
					Uri originalUri = intent.getData();
					Intent in1 = new Intent(SpecialUtsavPlanResult.this,ImageCropingView.class);
					in1.putExtra("Type", type);
					in1.setData(originalUri);
					startActivityForResult(in1, 0);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}
		} 
	}
	
	public Bitmap getBitmapFromAssets(String path) {
			AssetManager assetManager = getAssets();
			InputStream istr = null;
			Bitmap bitmap = null;
			
				try {
					// Returns null if the asset cannot be opened; decodeStream also returns null
					// for data it cannot decode.
					istr = assetManager.open(path);
					bitmap = BitmapFactory.decodeStream(istr);
					istr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			return bitmap;
	}

	// Rounds the sum assured down to the plan's multiple and clamps it to the plan's min/max
	private long CorrectSA(int TempPlanNo,long TempSA)
	{
		// Plan limits come from PlanMaster, keyed by the plan number as text.
		String strQuerySettings="Select MinSA,MaxSa, "+
		"MultipleOf From PlanMaster Where PlanNo='"+ TempPlanNo +"'";

		Cursor mCursor = dbMaster.rawQuery(strQuerySettings, null);
		long mnSA,mxSA,mltOf;
		mnSA=0;mxSA=0;mltOf=0;
		// Without a plan row the limits stay 0, so the SA is returned unchanged.
		if (mCursor.getCount()<1)
		{
			Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();
		}
		else
		{
			mCursor.moveToFirst();
			if (mCursor != null)
			{ 
				mnSA=Integer.parseInt(mCursor.getString(0));							
				mxSA=clsFunctions.cRoundOfftoZero(mCursor.getString(1));							
				mltOf=clsFunctions.cRoundOfftoZero(mCursor.getString(2));							
			}
		}

		// Minimum 100000, maximum 5000000 and multiple 5000 turn 123456 into 120000, 50000 into
		// 100000 and 6000000 into 5000000.
		if ((mltOf>0) && (TempSA % mltOf!=0) && (mltOf>0))
		{
			TempSA=(TempSA/mltOf)*mltOf;
		}
		if (TempSA>=mnSA)
		{
			mnSA=TempSA;
		}
		if ((mxSA>0) && (mnSA>mxSA))
		{
			mnSA=mxSA;
		}
		return mnSA;
	}

	/**
	 * Computes every premium and maturity figure and sets up the screen: per-mode premiums,
	 * tax-inclusive first and later-year figures, rider rows, maturity components, plan notes and
	 * instalment text. Later plan branches overwrite fields set earlier (SinglePremium,
	 * currPremium, IstYrSerTaxPer, lblSpecialNote), so their order matters.
	 */
	private void prcMaturity() {

		// These are reset before the returns and bonus calls so that earlier values do not carry
		// in.
		iChildAge = 0;
		curTermRider = 0;
		FCI = false;
		CDB = false;
		curCIAmt = 0;

		strUnitParameters = "";
		curPremium2 = 0;

		// Plan 865 passes its SA argument through fnAnnualPremium with PayMode. Single pay prices
		// only the single premium, with the DAB amount set to 0.
		if (iPlan == 865) {
			if (iPPT == 1) {
				SinglePremium = gc.fnCalcPremium(
						dbMaster,
						Integer.parseInt(Planid),
						iTerm,
						1,
						iAge,
						ProposerAge,
						0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), 0, curADDBAmt, iBonus, iFAB,
						"P", curTRSA, PWB, false, false, curCIRSA, false,
						(Planid.contains("905") ? iSAType : curCIROPT),
						AgeExtra, PlanSAType, OptGender);
			} else {
				// Each mode is priced separately by its letter; plan 905 replaces the CIR option
				// with its SA type.
				YlyPremium = gc.fnCalcPremium(dbMaster,
						Integer.parseInt(Planid), iTerm, iPPT, iAge,
						ProposerAge, 0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), curAccAmt, curADDBAmt,
						iBonus, iFAB, "Y", curTRSA, PWB, false, false,
						curCIRSA, false,
						(Planid.contains("905") ? iSAType : curCIROPT),
						AgeExtra, PlanSAType, OptGender);

				HlyPremium = gc.fnCalcPremium(dbMaster,
						Integer.parseInt(Planid), iTerm, iPPT, iAge,
						ProposerAge, 0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), curAccAmt, curADDBAmt,
						iBonus, iFAB, "H", curTRSA, PWB, false, false,
						curCIRSA, false,
						Planid.contains("905") ? iSAType : curCIROPT,
						AgeExtra, PlanSAType, OptGender);

				QlyPremium = gc.fnCalcPremium(dbMaster,
						Integer.parseInt(Planid), iTerm, iPPT, iAge,
						ProposerAge, 0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), curAccAmt, curADDBAmt,
						iBonus, iFAB, "Q", curTRSA, PWB, false, false,
						curCIRSA, false,
						Planid.contains("905") ? iSAType : curCIROPT,
						AgeExtra, PlanSAType, OptGender);

				MlyPremium = gc.fnCalcPremium(dbMaster,
						Integer.parseInt(Planid), iTerm, iPPT, iAge,
						ProposerAge, 0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), curAccAmt, curADDBAmt,
						iBonus, iFAB, "M", curTRSA, PWB, false, false,
						curCIRSA, false,
						Planid.contains("905") ? iSAType : curCIROPT,
						AgeExtra, PlanSAType, OptGender);

				SSSPremium = gc.fnCalcPremium(dbMaster,
						Integer.parseInt(Planid), iTerm, iPPT, iAge,
						ProposerAge, 0,
						(long) clsFunctions.fnAnnualPremium(
								curSA, PayMode), curAccAmt, curADDBAmt,
						iBonus, iFAB, "S", curTRSA, PWB, false, false,
						curCIRSA, false,
						Planid.contains("905") ? iSAType : curCIROPT,
						AgeExtra, PlanSAType, OptGender);
			}
		} else {
			// For other plans all five modes are priced, plus a single premium.
			YlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
					iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
					curADDBAmt, iBonus, iFAB, "Y", curTRSA, PWB, false, false,
					curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
			HlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
					iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
					curADDBAmt, iBonus, iFAB, "H", curTRSA, PWB, false, false,
					curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
			QlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
					iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
					curADDBAmt, iBonus, iFAB, "Q", curTRSA, PWB, false, false,
					curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
			MlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
					iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
					curADDBAmt, iBonus, iFAB, "M", curTRSA, PWB, false, false,
					curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
			SSSPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
					iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
					curADDBAmt, iBonus, iFAB, "S", curTRSA, PWB, false, false,
					curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
			// The single premium is always priced with PPT 1 and no DAB.
			SinglePremium = gc.fnCalcPremium(dbMaster,
					Integer.parseInt(Planid), iTerm, 1, iAge, ProposerAge, 0,
					curSA, 0, curADDBAmt, iBonus, iFAB, "P", curTRSA, PWB,
					false, false, curCIRSA, false,
					Planid.contains("905") ? iSAType : curCIROPT, AgeExtra,
					PlanSAType, OptGender);
		}

		IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
		IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);

		// A mode row stays only if the plan allows that mode and premiums are not single pay. The
		// first-year premium adds first-year tax: 10000 at 4.5 gives 10450.
		if (gc.fnisModeApplic(dbMaster, Planid, "Y") & (iPPT != 1)) {
			YlyPremium1 = YlyPremium + (IstYrSerTaxPer * YlyPremium) / 100;
		} else {
			tblrowYly.setVisibility(View.GONE);
		}
		if (gc.fnisModeApplic(dbMaster, Planid, "H") & (iPPT != 1)) {
			HlyPremium1 = HlyPremium + (IstYrSerTaxPer * HlyPremium) / 100;
		} else {
			tblrowHly.setVisibility(View.GONE);
		}
		if (gc.fnisModeApplic(dbMaster, Planid, "Q") & (iPPT != 1)) {
			QlyPremium1 = QlyPremium + (IstYrSerTaxPer * QlyPremium) / 100;
		} else {
			tblrowQly.setVisibility(View.GONE);
		}
		if (gc.fnisModeApplic(dbMaster, Planid, "M") & (iPPT != 1)) {
			MlyPremium1 = MlyPremium + (IstYrSerTaxPer * MlyPremium) / 100;
		} else {
			tblrowMly.setVisibility(View.GONE);
		}
		if (gc.fnisModeApplic(dbMaster, Planid, "S") & (iPPT != 1)) {
			SSSPremium1 = SSSPremium + (IstYrSerTaxPer * SSSPremium) / 100;
		} else {
			tblrowECS.setVisibility(View.GONE);
		}
		// The single premium is grossed up in place; when not allowed it becomes 0 and its row is
		// hidden.
		if (gc.fnisModeApplic(dbMaster, Planid, "P")) {
			SinglePremium = SinglePremium
					+ (IstYrSerTaxPer * SinglePremium) / 100;
		} else {
			tblrowSingle.setVisibility(View.GONE);
			SinglePremium = 0;
		}
		// The daily premium is the first-year yearly premium over 365.
		if (YlyPremium1 > 0 & (iPPT != 1)) {
			DailyPremium = YlyPremium1 / 365;
		} else {
			tblrowDaily.setVisibility(View.GONE);
		}
		// Calculate Base Premium
		BasicPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, 0, 0, iBonus, iFAB,
				PayMode, 0, PWB, false, false, 0, false,
				Planid.contains("905") ? iSAType : (int) curCIRSA, AgeExtra,
				PlanSAType, OptGender);
		// SinglePremium1 keeps the tax-inclusive single premium. BasicPremium just above is priced
		// in PayMode with every rider set to zero.
		SinglePremium1 = SinglePremium;

		// currPremium includes every rider in the chosen mode; the difference from BasicPremium
		// becomes RiderPremium.
		currPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt, curADDBAmt,
				iBonus, iFAB, PayMode, curTRSA, PWB, false, false, curCIRSA,
				false, Planid.contains("905") ? iSAType : curCIROPT,
				AgeExtra, PlanSAType, OptGender);

		RiderPremium = Math.round(currPremium - BasicPremium);
		IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
		IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);
		// Each mode block adds first-year tax when PayMode contains its letter, and hides that
		// mode's row otherwise. Together with the checks above, only the chosen mode stays
		// visible.
		if (PayMode.contains("Y")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowYly.setVisibility(View.GONE);
		}
		if (PayMode.contains("H")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowHly.setVisibility(View.GONE);
		}
		if (PayMode.contains("Q")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowQly.setVisibility(View.GONE);
		}

		if (PayMode.contains("M")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowMly.setVisibility(View.GONE);
		}

		if (PayMode.contains("E")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowECS.setVisibility(View.GONE);
		}

		if (PayMode.contains("P")) {
			currPremium = currPremium + (IstYrSerTaxPer * currPremium) / 100;
		} else {
			tblrowSingle.setVisibility(View.GONE);
		}

		// Premium without tax first, then the tax part of the rounded premium
		SerTaxPremium = (Math.round(currPremium) * 100) / (IstYrSerTaxPer + 100);
		// Splits the rounded tax-inclusive premium: 10450 at 4.5 gives a 10000 base and 450 tax.
		SerTaxPremium = (Math.round(currPremium) - Math.round(SerTaxPremium));

		// The daily premium annualises the mode premium: monthly 1000 becomes 12000/365, shown as
		// 33.
		if (PayMode.contains("Y")) {
			DailyPremium = currPremium / 365;
		}
		if (PayMode.contains("H")) {
			DailyPremium = currPremium * 2 / 365;
		}
		if (PayMode.contains("Q")) {
			DailyPremium = currPremium * 4 / 365;
		}
		if (PayMode.contains("M")) {
			DailyPremium = currPremium * 12 / 365;
		}
		if (PayMode.contains("S")) {
			DailyPremium = currPremium * 12 / 365;
		}
		if (PayMode.contains("P")) {
			tblrowDaily.setVisibility(View.GONE);
		}
		// Single-pay quotes never show a daily premium.
		if (iPPT == 1) {
			tblrowDaily.setVisibility(View.GONE);
		}

		// The listed plans hide the mode row and the pension selection controls.
		if (Integer.parseInt(Planid) == 916
				| Integer.parseInt(Planid) == 189
				| Integer.parseInt(Planid) == 916
				| Integer.parseInt(Planid) == 826
				| Integer.parseInt(Planid) == 828
				| Integer.parseInt(Planid) == 850
				| Integer.parseInt(Planid) == 855
				| Integer.parseInt(Planid) == 905
				| Integer.parseInt(Planid) == 857
				| Planid.contains("858")) {
			tblrowMode.setVisibility(View.GONE);
			btnselectpensionplan.setVisibility(View.GONE);
			vpensionplan.setVisibility(View.GONE);
			layoutselect189.setVisibility(View.GONE);
		}
		
		// Later-year premiums use the second-year tax. SSSPremium2 removes the first-year tax from
		// currPremium and adds the second-year tax.
		if (iPPT > 1) {
			YlyPremium2 = YlyPremium + (IIYrSerTaxPer * YlyPremium) / 100;
			HlyPremium2 = HlyPremium + (IIYrSerTaxPer * HlyPremium) / 100;
			QlyPremium2 = QlyPremium + (IIYrSerTaxPer * QlyPremium) / 100;
			MlyPremium2 = MlyPremium + (IIYrSerTaxPer * MlyPremium) / 100;
			SSSPremium2 = currPremium
					- SerTaxPremium
					+ ((currPremium - SerTaxPremium) * IIYrSerTaxPer) / 100;
		}

		// Maturity
		TotalMaturity = Math.round(gc.fnReturnsLIC(dbMaster, iBonus,
				iTerm, iAge, iPlan, iTerm, iPPT, "Y", curSA, curAccAmt, iChildAge,
				curTermRider, PWB, FCI, CDB, YlyPremium, iFAB, curCIAmt,
				strUnitParameters, LARate, curPremium2));
		// Plans 905 and 855 show the gender beside the name.
		if (Planid.contains("905") | Planid.contains("855")) {
			lblName.setText(CName + "("
					+ (OptGender == 0 ? "Male" : "Female") + ")");
		} else {
			lblName.setText(CName);
		}
		// Shows plan, term and PPT separated by slashes.
		lblPlan.setText(Planid + "/" + iTerm + "/" + iPPT);
		lblSA.setText("\u20b9" + String.valueOf(curSA));
		lblDABSA.setText("\u20b9" + String.valueOf(curAccAmt));
		lblADDBSA.setText("\u20b9" + String.valueOf(curADDBAmt));

		lblTermRiderSA.setText("\u20b9" + String.valueOf(curTRSA));

		// Rider rows are hidden for the listed plans, for single pay except 855/916/917, and
		// whenever the amount is zero; plan 846 re-shows ADDB when positive. prcSaveNewPlans saves
		// only riders still shown.
		if ((Integer.parseInt(Planid) == 189)
				| (Integer.parseInt(Planid) == 822)) {
			tblrowADDBSA.setVisibility(View.GONE);
			tblrowDABSA.setVisibility(View.GONE);
		} else if ((Integer.parseInt(Planid) == 823)
				| (Integer.parseInt(Planid) == 828)
				| (Integer.parseInt(Planid) == 934)
				| (Integer.parseInt(Planid) == 837) | (Integer.parseInt(Planid) == 850)
				| (Integer.parseInt(Planid) == 857) | (Integer.parseInt(Planid) == 858)) {
			tblrowADDBSA.setVisibility(View.GONE);
			tblrowDABSA.setVisibility(View.GONE);
		} else if ((iPPT == 1) & (Integer.parseInt(Planid) != 855)
				& (Integer.parseInt(Planid) != 916)
				& (Integer.parseInt(Planid) != 917)) {
			tblrowADDBSA.setVisibility(View.GONE);
			tblrowDABSA.setVisibility(View.GONE);
		}

		if (curAccAmt <= 0) {
			tblrowDABSA.setVisibility(View.GONE);
		}

		if (curADDBAmt <= 0) {
			tblrowADDBSA.setVisibility(View.GONE);
		}

		if (curTRSA <= 0) {
			tblrowTermRiderSA.setVisibility(View.GONE);
		}

		if (iPlan == 846) {
			if (curADDBAmt > 0) {
				tblrowADDBSA.setVisibility(View.VISIBLE);
			}
		}

		lblAge.setText("" + iAge);
		lblYly1.setText("\u20b9" + Math.round(YlyPremium1));
		lblYly2.setText("\u20b9" + Math.round(YlyPremium2));
		lblHly1.setText("\u20b9" + Math.round(HlyPremium1));
		lblHly2.setText("\u20b9" + Math.round(HlyPremium2));
		lblQly1.setText("\u20b9" + Math.round(QlyPremium1));
		lblQly2.setText("\u20b9" + Math.round(QlyPremium2));
		lblMly1.setText("\u20b9" + Math.round(MlyPremium1));
		lblMly2.setText("\u20b9" + Math.round(MlyPremium2));
		// The ECS and single labels both show currPremium.
		lblECSSSS1.setText("\u20b9" + (Math.round(currPremium)));
		lblECSSSS2.setText("\u20b9" + (Math.round(SSSPremium2)));
		lblSinglePremium.setText("\u20b9" + (Math.round(currPremium)));
		lblDaily.setText("\u20b9" + Math.round(DailyPremium));

		// Each component comes from a GeneralClass helper and is shown only when positive.
		SAReturns = gc.fnSAReturns(iTerm, iTerm, iPlan, curSA, iAge,
				iChildAge);
		TotalMoneyBack = gc.fnMoneyBack(iTerm, iTerm, iPPT, iPlan, curSA,
				iAge, iChildAge);
		TotalBonus = gc.fnFixedBonus(iPlan, iTerm, iPPT, "Y", curSA,
				YlyPremium, curPremium2, 0, iBonus, iAge, iTerm, 0);
		TotalFAB = gc.fnFAB1(iPlan, curSA, iTerm, iPPT, iAge, iTerm,
				YlyPremium, iFAB, "Y");
		GAReturn = gc.fnGA(dbMaster, iAge, iPlan, curSA, iTerm, iTerm,
				iPPT);

		Plan865GIB = gc.fnPlan865GIB(dbMaster, iPlan, iTerm, iPPT, iAge,
				(long) clsFunctions.fnAnnualPremium(curSA, PayMode), Plan865Option,
				PayMode);
		Plan865GTB = gc.fnPlan865GTB(dbMaster, iPlan, iTerm, iPPT, iAge,
				(long) clsFunctions.fnAnnualPremium(curSA, PayMode), Plan865Option,
				PayMode);
		// Plan 865: DAB takes the maturity SA when positive. The death SA shown is the larger of
		// the maturity SA and 11× the yearly figure for options A and B, the larger of it and
		// 1.25× for C, and else 11×. Yearly 100000 with maturity SA 900000 on A shows 1100000.
		if (iPlan == 865) {
			long Plan865MSA = gc.fnPlan865MSA(dbMaster, iPlan, iTerm,
					iPPT, iAge,
					(long) clsFunctions.fnAnnualPremium(curSA, PayMode),
					Plan865Option, PayMode);
			if (curAccAmt > 0) {
				curAccAmt = Plan865MSA;
			}
			long Plan865TopSA = Math.round(11
					* clsFunctions.fnAnnualPremium(curSA, PayMode));

			lblSA.setText("\u20b9 " + Plan865MSA);
			lblDABSA.setText(lblSA.getText().toString());
			lblADDBSA.setText(lblSA.getText().toString());
			if ((Plan865Option.equals("A") | Plan865Option.equals("B"))) {
				if (Plan865MSA > Plan865TopSA) {
					lblDeathSA.setText("\u20b9 " + Plan865MSA);
				} else {
					lblDeathSA.setText("\u20b9 " + Plan865TopSA);
				}
			} else if (Plan865Option.equals("C")) {
				if (Plan865MSA > 1.25
						* clsFunctions.fnAnnualPremium(curSA, PayMode)) {
					lblDeathSA.setText("\u20b9 " + Plan865MSA);
				} else {
					lblDeathSA.setText("\u20b9 "
							+ Math.round(1.25 * clsFunctions.fnAnnualPremium(
									curSA, PayMode)));
				}
			} else {
				lblDeathSA.setText("\u20b9 "
						+ Math.round(11 * clsFunctions.fnAnnualPremium(curSA,
								PayMode)));
			}
		}
		if ((iPlan == 816) | (iPlan == 916)) {
			PremiumReturn = gc.fnPremiumReturnsMaturity(BasicPremium,
					curPremium2, iPlan, iTerm, curSA, iPPT, "Y", curAccAmt);
		} else {
			PremiumReturn = gc.fnPremiumReturnsMaturity(YlyPremium,
					curPremium2, iPlan, iTerm, curSA, iPPT, "Y", curAccAmt);
		}
		// This first total feeds the loyalty calculation; the total is then rebuilt to include
		// loyalty, GIB and GTB.
		TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB
				+ GAReturn + PremiumReturn);
		LoyaltyRetun = gc.fnLAAmount(iAge, iPlan, iTerm, iPPT, "Y", curSA,
				YlyPremium, iTerm, 0, LARate, TotalMaturity);
		// Option B steps the GIB up 5% a year with rounding: 10000 over PPT 3 gives 10000 + 10500
		// + 11025 = 31525.
		if (((Plan865Option.equals("B")) & (iPlan == 865))) {
			long GIB = Plan865GIB;
			long TotalGIB = GIB;
			for (int i = 1; i < iPPT; i++) {
				GIB = GIB + Math.round(0.05 * GIB);
				TotalGIB = TotalGIB + GIB;
			}
			TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB
					+ GAReturn + PremiumReturn + LoyaltyRetun + TotalGIB
					+ Plan865GTB);
		} else {
			// Otherwise the GIB counts PPT times, or term times for single pay: 10000 with PPT 5
			// adds 50000.
			TotalMaturity = Math.round(SAReturns + TotalBonus + TotalFAB
					+ GAReturn + PremiumReturn + LoyaltyRetun
					+ (Plan865GIB * (iPPT == 1 ? iTerm : iPPT)) + Plan865GTB);
		}
		if (SAReturns > 0) {
			lblSAReturns.setText("\u20b9" + Math.round(SAReturns));
		} else {
			vSumAssured.setVisibility(View.GONE);
			tblSAReturns.setVisibility(View.GONE);
		}
		if (TotalBonus > 0) {
			lblTotalBonus.setText("\u20b9" + Math.round(TotalBonus));
		} else {
			vBonus.setVisibility(View.GONE);
			tblTotalBonus.setVisibility(View.GONE);
		}
		if (TotalFAB > 0) {
			lblTotalFAB.setText("\u20b9" + Math.round(TotalFAB));
		} else {
			vFAB.setVisibility(View.GONE);
			tblTotalFAB.setVisibility(View.GONE);
		}
		// The money-back text lists each payout as a percentage of SA using long arithmetic, so
		// 20% of 1000000 is 200000. Some plans also set the SA-at-maturity label.
		if (TotalMoneyBack > 0) {

			strMoneyBack = "Survival Benefit:\n";

			if (iPlan == 920) {
				strMoneyBack += "SB at 05th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100) + "\n";
				strMoneyBack += "SB at 10th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100) + "\n";
				strMoneyBack += "SB at 15th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100);

				lblSAatmat.setText("40% Sum Assured");
			}

			else if (iPlan == 863) {
				if (iTerm == 40) {
					strMoneyBack += "SB at 20th Year (20% of SA) : "
							+ Math.round((curSA * 20) / 100) + "\n";
					strMoneyBack += "SB at 25th Year (20% of SA) : "
							+ Math.round((curSA * 20) / 100) + "\n";
					strMoneyBack += "SB at 30th Year (20% of SA) : "
							+ Math.round((curSA * 20) / 100) + "\n";
					strMoneyBack += "SB at 35th Year (20% of SA) : "
							+ Math.round((curSA * 20) / 100);
				} else if (iTerm == 30) {
					strMoneyBack += "SB at 15th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 20th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 25th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
				} else if (iTerm == 20) {
					strMoneyBack += "SB at 10th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
					strMoneyBack += "SB at 15th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
				}
			}

			else if (iPlan == 921) {
				strMoneyBack += "SB at 05th Year (15% of SA) : "
						+ Math.round((curSA * 15) / 100) + "\n";
				strMoneyBack += "SB at 10th Year (15% of SA) : "
						+ Math.round((curSA * 15) / 100) + "\n";
				strMoneyBack += "SB at 15th Year (15% of SA) : "
						+ Math.round((curSA * 15) / 100) + "\n";
				strMoneyBack += "SB at 20th Year (15% of SA) : "
						+ Math.round((curSA * 15) / 100);
			} else if (iPlan == 916) {
				if (iTerm == 9) {
					strMoneyBack += "SB at 03th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 06th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100);
				} else if (iTerm == 12) {
					strMoneyBack += "SB at 03th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 06th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 09th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100);
				} else if (iTerm == 15) {
					strMoneyBack += "SB at 03th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 06th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 09th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 12th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100);
				}
			} else if (iPlan == 932) {
				strMoneyBack += "SB at 18th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100) + "\n";
				strMoneyBack += "SB at 20th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100) + "\n";
				strMoneyBack += "SB at 22th Year (20% of SA) : "
						+ Math.round((curSA * 20) / 100) + "\n";

				lblSAatmat.setText("40% Sum Assured");
			} else if (iPlan == 934) {
				// Plan 934 branches on the survival option text. Option 1 has no payouts and
				// zeroes TotalMoneyBack.
				if (GeneralClass.SurvivalOption.contains("1")) {
					strMoneyBack += "No Survival Benefit";
					lblSAatmat.setText("100% Sum Assured");
					TotalMoneyBack = 0;
				} else if (GeneralClass.SurvivalOption.contains("2")) {
					strMoneyBack += "SB at 20th Year (5% of SA) : "
							+ Math.round((curSA * 5) / 100) + "\n";
					strMoneyBack += "SB at 21th Year (5% of SA) : "
							+ Math.round((curSA * 5) / 100) + "\n";
					strMoneyBack += "SB at 22th Year (5% of SA) : "
							+ Math.round((curSA * 5) / 100) + "\n";
					strMoneyBack += "SB at 23th Year (5% of SA) : "
							+ Math.round((curSA * 5) / 100) + "\n";
					strMoneyBack += "SB at 24th Year (5% of SA) : "
							+ Math.round((curSA * 5) / 100) + "\n";

					lblSAatmat.setText("75% Sum Assured");
				} else if (GeneralClass.SurvivalOption.contains("3")) {
					strMoneyBack += "SB at 20th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
					strMoneyBack += "SB at 21th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
					strMoneyBack += "SB at 22th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
					strMoneyBack += "SB at 23th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";
					strMoneyBack += "SB at 24th Year (10% of SA) : "
							+ Math.round((curSA * 10) / 100) + "\n";

					lblSAatmat.setText("50% Sum Assured");
				} else if (GeneralClass.SurvivalOption.contains("4")) {
					strMoneyBack += "SB at 20th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 21th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 22th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 23th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 24th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";

					lblSAatmat.setText("25% Sum Assured");
				}
			}

			else if (iPlan == 841) {
				if (iTerm == 16) {
					strMoneyBack += "SB at 04th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 08th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 12th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100);

					lblSAatmat.setText("55% Sum Assured");
				} else if (iTerm == 20) {
					strMoneyBack += "SB at 04th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 08th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 12th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100) + "\n";
					strMoneyBack += "SB at 16th Year (15% of SA) : "
							+ Math.round((curSA * 15) / 100);

					lblSAatmat.setText("40% Sum Assured");
				} else if (iTerm == 24) {
					strMoneyBack += "SB at 04th Year (12% of SA) : "
							+ Math.round((curSA * 12) / 100) + "\n";
					strMoneyBack += "SB at 08th Year (12% of SA) : "
							+ Math.round((curSA * 12) / 100) + "\n";
					strMoneyBack += "SB at 12th Year (12% of SA) : "
							+ Math.round((curSA * 12) / 100) + "\n";
					strMoneyBack += "SB at 16th Year (12% of SA) : "
							+ Math.round((curSA * 12) / 100) + "\n";
					strMoneyBack += "SB at 20th Year (12% of SA) : "
							+ Math.round((curSA * 12) / 100);

					lblSAatmat.setText("40% Sum Assured");
				}
			} else if (iPlan == 871) {
				// Plan 871's lifelong payout starts at the first flexi age; age 30 with PPT 5
				// gives 41.
				if (iPPT == 5) {
					strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age "
							+ (iAge + iPPT + 6)
							+ " : \u20b9 "
							+ Math.round((curSA * 10) / 100) + "\n";
				}

				else if (iPPT == 6) {
					strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age "
							+ (iAge + iPPT + 5)
							+ " : \u20b9 "
							+ Math.round((curSA * 10) / 100) + "\n";
				}

				else if (iPPT == 7) {
					strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age "
							+ (iAge + iPPT + 4)
							+ " : \u20b9 "
							+ Math.round((curSA * 10) / 100) + "\n";
				}

				else if (iPPT > 7) {
					strMoneyBack += "Life long guaranteed moneyback of 10% of SA from Age "
							+ (iAge + iPPT + 3)
							+ " : \u20b9 "
							+ Math.round((curSA * 10) / 100) + "\n";
				}
			}

			else if ((iPlan == 945) | (iPlan == 845)) {
				// Plans 945 and 845 start 8% payouts at age plus PPT plus 1.
				strMoneyBack += "Life long guaranteed moneyback of 8% of SA from Age "
						+ (iAge + iPPT + 1)
						+ " : \u20b9 "
						+ Math.round((curSA * 8) / 100) + "\n";

			} else if ((iPlan == 947) | (iPlan == 948)) {
				if (iTerm == 14) {
					strMoneyBack += "SB at 10th Year (30% of SA) : "
							+ Math.round((curSA * 30) / 100) + "\n";
					strMoneyBack += "SB at 12th Year (30% of SA) : "
							+ Math.round((curSA * 30) / 100) + "\n";

					lblSAatmat.setText("40% Sum Assured");
				} else if (iTerm == 16) {
					strMoneyBack += "SB at 12th Year (35% of SA) : "
							+ Math.round((curSA * 35) / 100) + "\n";
					strMoneyBack += "SB at 14th Year (35% of SA) : "
							+ Math.round((curSA * 35) / 100) + "\n";

					lblSAatmat.setText("30% Sum Assured");
				} else if (iTerm == 18) {
					strMoneyBack += "SB at 14th Year (40% of SA) : "
							+ Math.round((curSA * 40) / 100) + "\n";
					strMoneyBack += "SB at 16th Year (40% of SA) : "
							+ Math.round((curSA * 40) / 100) + "\n";

					lblSAatmat.setText("20% Sum Assured");
				} else if (iTerm == 20) {
					strMoneyBack += "SB at 16th Year (45% of SA) : "
							+ Math.round((curSA * 45) / 100) + "\n";
					strMoneyBack += "SB at 18th Year (45% of SA) : "
							+ Math.round((curSA * 45) / 100) + "\n";

					lblSAatmat.setText("10% Sum Assured");
				}

			}
			lblTotalMoneyBack.setText("\u20b9" + Math.round(TotalMoneyBack));
			// The money-back total row is hidden even when positive; only the text label describes
			// the payouts.
			tblTotalMoneyBack.setVisibility(View.GONE);
			lblMoneybackText.setText("" + strMoneyBack);
		} else {
			vMoneyBack.setVisibility(View.GONE);
			tblTotalMoneyBack.setVisibility(View.GONE);
			lblMoneybackText.setVisibility(View.GONE);
		}
		if (GAReturn > 0) {
			lblTotalGA.setText("\u20b9" + Math.round(GAReturn));
		} else {
			vGA.setVisibility(View.GONE);
			tblTotalGA.setVisibility(View.GONE);
		}
		if (PremiumReturn > 0) {
			lblTotalPremiumReturns
					.setText("\u20b9" + Math.round(PremiumReturn));
		} else {
			vPremiumReturns.setVisibility(View.GONE);
			tblTotalPremiumReturns.setVisibility(View.GONE);
		}
		if (LoyaltyRetun > 0) {
			lblTotalLoyalty.setText("\u20b9" + Math.round(LoyaltyRetun));
		} else {
			vLoyalty.setVisibility(View.GONE);
			tblTotalLoyalty.setVisibility(View.GONE);
		}

		// The GIB row totals the stepped values for option B, or GIB times PPT otherwise.
		if (Plan865GIB > 0) {
			long TotalGIB = 0;
			if (Plan865Option.equals("B")) {

				long GIB = Plan865GIB;
				TotalGIB = GIB;
				for (int i = 1; i < iPPT; i++) {
					GIB = GIB + Math.round(0.05 * GIB);
					TotalGIB = TotalGIB + GIB;
				}
				lblPlan865GIB.setText("\u20b9" + TotalGIB);
			} else {
				lblPlan865GIB.setText("\u20b9"
						+ Math.round(Plan865GIB * iPPT));
			}

		} else {
			vGIB.setVisibility(View.GONE);
			tblTotalGIB.setVisibility(View.GONE);
		}
		if (Plan865GTB > 0) {
			lblPlan865GTB.setText("\u20b9" + Math.round(Plan865GTB));
		} else {
			vGTB.setVisibility(View.GONE);
			tblTotalGTB.setVisibility(View.GONE);
		}
		lblTotalMaturity.setText("\u20b9" + Math.round(TotalMaturity));

		// Plan 818: the NCO is maturity plus 3% with tax removed, so 1000000 becomes 1030000 and,
		// at 4.5%, 985645. The matching pension-mode call below replaces the annuity with one
		// priced on curSA at the current age.
		if (iPlan == 818) {
			curNCO = Math.round(TotalMaturity);
			curNCO = curNCO + curNCO * 3 / 100;

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = ((long) ((curNCO * 100) / (100 + IstYrSerTaxPer)));

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, (iAge + iTerm),
					0, "Y", curNCO, PensionOption, 0, 0);
			if (PensionMode.contains("H")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
						"H", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Q")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
						"Q", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("M")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
						"M", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
						"Y", curSA, PensionOption, DeferredPeriod, JointAge);
			}
		}

		// The note is hidden by default; the plan branches below show and fill it.
		lblSpecialNote.setVisibility(View.GONE);
		if (iPlan == 915) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Special Feature:\n"
					+ "1. Riskcover of " + curSA
					+ " continues till death after the policy term.\n"
					+ "2.This plan has riskcover of 125% of SA (i.e. "
					+ Math.round(curSA * 1.25) + ") up to policy term");

		}

		if (iPlan == 822 | iPlan == 823 || iPlan == 855) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Special Feature:\nRiskcover of "
					+ curSA + " continues till Policy Term.");
		}
		if (iPlan == 818) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Maturity of Plan 818 will invest into Immediate Annuity Pension Plan, as of today Plan 189 (Jeevan Akshay) for NCO of \u20b9"
							+ curNCO
							+ ". You will get pension of \u20b9"
							+ Math.round(curAnnuity)
							+ " "
							+ PensionMode
							+ " for Pension option "
							+ ds.getSingleStr(
									dbMaster,
									"Select AnnuityOption From AnnuityOption Where PrimeKey="
											+ PensionOption) + ".");
		}

		// For these plans the note shows maturity plus money back, and plans 920 and 921 add the
		// 125% cover line.
		if ((iPlan == 841) | (iPlan == 916) | iPlan == 920 | iPlan == 921
				| iPlan == 932 | iPlan == 934 | (iPlan == 945)
				| (iPlan == 947) | (iPlan == 948)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   "
							+ (Math.round(TotalMaturity + TotalMoneyBack)));
			if (iPlan == 920 | iPlan == 921) {
				lblSpecialNote.setText(lblSpecialNote.getText().toString()
						+ "\nThis plan has riskcover of 125% of SA (i.e. "
						+ Math.round(curSA * 1.25) + ") up to policy term");
			}
		} else if (iPlan == 826) {

			btnplanfeatures.setVisibility(View.VISIBLE);

			labelofSA.setText(R.string.maturitysa);

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);

			// Plan 826 removes first-year tax from the single premium; the death benefit is 10×,
			// and 10× plus loyalty. 100000 gives 1000000.
			SinglePremium = Math.round((SinglePremium * 100)
					/ (100 + IstYrSerTaxPer));
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Death Benefit of Jeevan Shagun"
							+ ":\n1. During First 5 Year: 10 times of Basic Single Premium, means "
							+ Math.round(SinglePremium)
							+ "*10= "
							+ (Math.round(SinglePremium) * 10)
							+ "\n2. During the Policy Term after 5 Years: 10 times of Basic Single Premium + Loyalty Addition, means "
							+ Math.round(SinglePremium) + "*10 + "
							+ Math.round(LoyaltyRetun) + " = "
							+ (Math.round((Math.round(SinglePremium) * 10)
									+ LoyaltyRetun)));

		} else if (iPlan == 865) {

			btnplanfeatures.setVisibility(View.VISIBLE);

			labelofSA.setText(R.string.maturitysa);

			vDeathSA.setVisibility(View.VISIBLE);
			tblrowDeathSA.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.GONE);

			// ************ GIB/GTB
			strMoneyBack = "Guaranteed Income Benefit (GIB):\n";

			long GIB = Plan865GIB;

			// The GIB schedule runs from age plus term for PPT years, or for term years when
			// single pay; option B steps each line up 5%.
			for (int i = iAge + iTerm; i <= ((iAge + iTerm) + (iPPT == 1 ? iTerm
					- 1 : iPPT - 1)); i++) {
				if (Plan865Option.equals("B")) {
					strMoneyBack += ("At Age " + i + " Yearly \u20b9 " + GIB + "\n");
					GIB = GIB + Math.round(0.05 * GIB);
				} else {
					strMoneyBack += ("At Age " + i + " Yearly \u20b9 "
							+ Plan865GIB + "\n");
				}

			}
			strMoneyBack += "Guaranteed Terminal Benefit (GTB):\n";
			// The GTB is listed at the last GIB age.
			strMoneyBack += "At Age "
					+ (iAge + iTerm + (iPPT == 1 ? iTerm : iPPT) - 1)
					+ " Yearly \u20b9" + Plan865GTB
					+ "\n";

			lblMoneybackText.setVisibility(View.VISIBLE);
			lblMoneybackText.setText(strMoneyBack);
			btn865GIBGTB.setVisibility(View.VISIBLE);
			layout865GIBGTB.setVisibility(View.VISIBLE);
			// Mode-wise GIB values are the yearly GIB times fixed factors.
			lblGIBYearly.setText("\u20b9 " + Plan865GIB);
			lblGIBHalfYearly.setText("\u20b9 "
					+ Math.round(Plan865GIB * 0.505));
			lblGIBQuarterly.setText("\u20b9 "
					+ Math.round(Plan865GIB * 0.2537));
			lblGIBMonthly.setText("\u20b9 "
					+ Math.round(Plan865GIB * 0.085));

			lblGTBYearly.setText("\u20b9 " + Plan865GTB);
			// GTB per mode divides a rounded long: 100000 half-yearly gives 102000/2 = 51000.
			lblGTBHalfYearly.setText("\u20b9 "
					+ Math.round((Plan865GTB * 1.02)) / 2);
			lblGTBQuarterly.setText("\u20b9 "
					+ Math.round((Plan865GTB * 1.035)) / 4);
			lblGTBMonthly.setText("\u20b9 "
					+ Math.round(Plan865GTB * 1.045) / 12);
		}

		if (iPlan == 189) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText("NCO");

			// Plan 189: the NCO is SA plus first-year tax. The pension is priced on the first
			// letter of the pension mode, and options 132 and 136 show the SA as maturity.
			curNCO = Math.round(curSA);
			BasicPremium = curNCO;

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = curNCO + (long) (curNCO * IstYrSerTaxPer / 100);

			SinglePremium1 = curNCO;
			SinglePremium = curNCO;
			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText(curNCO + "");

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
					PensionMode.substring(0, 1), curSA, PensionOption, 0, 0);

			if (PensionOption == 132 | PensionOption == 136) {
				lblTotalMaturity.setText(Math.round(curSA) + "");
			}

			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("For NCO of "
					+ ("\u20b9" + curSA)
					+ ". You will get pension of "
					+ ("\u20b9" + (Math.round(curAnnuity) + " ")) + PensionMode
					+ " for Pension option "
					+ ds.getSingleStr(
							dbMaster,
							"Select AnnuityOption From AnnuityOption Where PrimeKey="
									+ PensionOption) + ".");
		} else if (iPlan == 857) {
			// Plan 857: the single premium is SA plus tax. All four pension amounts are shown,
			// then curAnnuity is recomputed for the chosen pension mode, and that is the value
			// prcSaveNewPlans saves.
			btnplanfeatures.setVisibility(View.VISIBLE);
			laypension.setVisibility(View.VISIBLE);

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);

			curNCO = curSA + (long) (curSA * IstYrSerTaxPer / 100);
			SinglePremium1 = curNCO;
			SinglePremium = curNCO;
			SerTaxPremium = (curSA * IstYrSerTaxPer / 100);
			currPremium = curNCO;
			BasicPremium = curSA;

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText(curNCO + "");

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "M",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionM.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Q",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionQ.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "H",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionH.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Y",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionY.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));

			if (PensionOption == 154 | PensionOption == 158) {
				lblTotalMaturity.setText(Math.round(curSA) + "");
			}

			lblSpecialNote.setVisibility(View.VISIBLE);

			if (PensionMode.contains("H")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
						"H", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Q")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
						"Q", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("M")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
						"M", curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
						"Y", curSA, PensionOption, DeferredPeriod, JointAge);
			}

			lblSpecialNote.setText("For Purchase Price of "
					+ ("\u20b9" + curSA)
					+ ". Pension option is"
					+ " "

					+ ds.getSingleStr(
							dbMaster,
							"Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='857' And PrimeKey="
									+ PensionOption) + ".");
		}

		else if ((iPlan == 858) | (iPlan == 850)) {
			// Plans 858 and 850 are both priced with plan 858's annuity rates and option texts.
			btnplanfeatures.setVisibility(View.VISIBLE);
			laypension.setVisibility(View.VISIBLE);

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);

			curNCO = curSA + (long) (curSA * IstYrSerTaxPer / 100);
			SinglePremium1 = curNCO;
			SinglePremium = curNCO;
			SerTaxPremium = (curSA * IstYrSerTaxPer / 100);
			currPremium = curNCO;
			BasicPremium = curSA;

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText(curNCO + "");

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "M",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionM.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Q",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionQ.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "H",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionH.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Y",
					curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionY.setText("" + clsFunctions.fnIntwithComma(""+Math.round(curAnnuity)));

			if (PensionOption == 142 | PensionOption == 146
					|| PensionOption == 154 || PensionOption == 158) {
				lblTotalMaturity.setText(Math.round(curSA) + "");
			}

			lblSpecialNote.setVisibility(View.VISIBLE);

			if (PensionMode.contains("H")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "H",
						curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Q")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Q",
						curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("M")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "M",
						curSA, PensionOption, DeferredPeriod, JointAge);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Y",
						curSA, PensionOption, DeferredPeriod, JointAge);
			}

			lblSpecialNote.setText("For SA of " + ("\u20b9" + curSA)
					+ ". Pension option is" + " "

					+ ds.getSingleStr(
							dbMaster,
							"Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='858' And PrimeKey="
									+ PensionOption) + ".");

		}
		// 828 Varishta Pension Bima Yojana
		if (iPlan == 828) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText("Purchase Price");

			curNCO = Math.round(curSA);
			SinglePremium1 = curNCO;
			SinglePremium = curNCO;
			BasicPremium = curNCO;

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText(curNCO + "");

			lblTotalMaturity.setText("0");

			lblSpecialNote.setVisibility(View.VISIBLE);

			String strSuraksha = "";

			// A mode appears only when the SA lies in its band: 500000 yearly gives 500000 ×
			// 93.8069 / 1000 = 46903.
			if ((Math.round(curSA) <= 639610)
					& (Math.round(curSA) >= 63960)) {
				strSuraksha += "\n\tYearly (9.38%) : "
						+ Math.round((Math.round(curSA) * 93.8069) / 1000);
			}
			if ((Math.round(curSA) <= 654275)
					& (Math.round(curSA) >= 65430)) {
				strSuraksha += "\n\tHalf Yearly (9.17%) : "
						+ Math.round((Math.round(curSA) * 91.7045) / 2000);
			}
			if ((Math.round(curSA) <= 661690)
					& (Math.round(curSA) >= 66170)) {
				strSuraksha += "\n\tQuarterly   (9.06%) : "
						+ Math.round((Math.round(curSA) * 90.6767) / 4000);
			}
			if ((Math.round(curSA) <= 666665)
					& (Math.round(curSA) >= 66665)) {
				strSuraksha += "\n\tMonthly     (9.00%) : "
						+ Math.round((Math.round(curSA) * 90.0) / 12000.0);
			}
			// The chosen pension mode's amount goes into curAnnuity.
			if (PensionMode.contains("H")) {
				curAnnuity = Math.round((Math.round(curSA) * 91.7045) / 2000);
			} else if (PensionMode.contains("Q")) {
				curAnnuity = Math.round((Math.round(curSA) * 90.6767) / 4000);
			} else if (PensionMode.contains("M")) {
				curAnnuity = Math.round((Math.round(curSA) * 90.0) / 12000.0);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = Math.round((Math.round(curSA) * 93.8069) / 1000);
			}

			strSuraksha += "\n\nSurrender Value Clause:\n";
			strSuraksha += " 1. Surrendered before 15 years(if medical emergency exists for self or spouse): 98% of the purchase Price.\n";
			strSuraksha += " 2. Surrendered after 15 years: 100% of the purchase Price.";
			strSuraksha += "\n\nDeath Benefit: Nominee will get Purchase Price(i.e. \u20b9"
					+ Math.round(curSA) + ").";

			lblSpecialNote.setText(strSuraksha);

			lblMedicalTest.setVisibility(View.GONE);
			tblTotalMaturity.setVisibility(View.GONE);

			lblMaturitybtn.setText("Varishta Pension Bima Yojana (" + "T No. 828"
					+ "):");
		}

		if (iPlan == 831) {

			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			// Plan 831 removes first-year tax from the single premium, and the cover is ten times
			// that.
			SinglePremium = (SinglePremium * 100) / (100 + IstYrSerTaxPer);
			currPremium = SinglePremium;
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Special Feature:\nRiskcover of "
					+ (Math.round(SinglePremium) * 10)
					+ " continues till policy term.");
		}

		if (iPlan == 933) {

			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Special Feature:\n"
					+ "If death occures within policy period then\n"
					+ "1) 10 % of SA shall be payable from next year of date of death till the date of maturity. i.e "
					+ Math.round(curSA * 0.1)
					+ "\n"
					+ "2) 110% of Basic Sum Assured + Bonus and FAB, are payable on due date of maturity. i.e. "
					+ Math.round(TotalMaturity + Math.round(curSA * 0.1)));

		}

		// Plan 838 lists death benefits of 100%, 125%, 150% and 200% of SA by period.
		if (iPlan == 838) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			String strDB = "Plan Special Feature:\nFirst 5 year Death Benefit: "
					+ curSA * 100 / 100;
			strDB += "\n" + "6th to 10th year Death Benefit: "
					+ curSA * 125 / 100;
			strDB += "\n" + "11th to 15th year Death Benefit: "
					+ curSA * 150 / 100;
			strDB += "\n" + "16th to 20th year Death Benefit: "
					+ curSA * 200 / 100;

			lblSpecialNote.setText(strDB);
		}

		if (iPlan == 841) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   "
							+ (Math.round(TotalMaturity + TotalMoneyBack)));

			// Plan 841 adds the cover that continues for half the term after maturity, at half the
			// SA.
			lblSpecialNote.setText(lblSpecialNote.getText().toString()
					+ "\n\nPlan Feature:\nRiskcover of " + (curSA / 2)
					+ " continues for " + (iTerm / 2) + " years after policy maturity.");
		}

		// Plan 905's note is built from fixed percentages of SA.
		if (iPlan == 905) {
			lblSpecialNote.setVisibility(View.VISIBLE);

			String strReq = "SA Type : " + strSAType + "\n\n";

			strReq += "Benefits:\n\n";

			strReq += "A. Early Stage Cancer:\n------------\n";
			strReq += "i. Lump Sum Amount: 25% of SA i.e. Rs. " + 0.25 * curSA + "\n";
			strReq += "ii. Premium Waiver Benefit for next 3 year after early stage cancer & from 4th need to pay premium regularly till policy term.\n";
			strReq += "B. Major Stage Cancer:\n------------\n";
			strReq += "i. Lump Sum Amount: 100% of SA i.e. Rs. " + curSA + "\n" ;
			strReq += "(if any early stage cancer benefit has been paid under the policy then 75% of SA is payable.\n";
			strReq += "ii. Premium Waiver Benefit for all the next due premiums.\n";
			strReq += "iii. Income Benefit: In addition to above lump sum benefit, 1% of SA is payable till next 10 years on each month i.e Rs. "
					+ (0.01 * curSA)
					+ " irrespective of whether insured person is alive or not.";

			lblSpecialNote.setText(strReq);

			lblMedicalTest.setVisibility(View.GONE);
			tblTotalMaturity.setVisibility(View.GONE);
		}

		// Plans 855 and 861 show the SA option text for values 0 to 3; any other value leaves the
		// text unset.
		if (iPlan == 855) {
			tblrowAnything.setVisibility(View.VISIBLE);
			lblAnything.setVisibility(View.VISIBLE);
			txtAnything.setVisibility(View.VISIBLE);
			lblAnything.setText("SA Type");
			if (Plan855SAType == 0) {
				txtAnything.setText("Option I- Non-Smoker");
			} else if (Plan855SAType == 1) {
				txtAnything.setText("Option I- Smoker");
			} else if (Plan855SAType == 2) {
				txtAnything.setText("Option II- Non-Smoker");
			} else if (Plan855SAType == 3) {
				txtAnything.setText("Option II- Smoker");
			}
		}

		else if (iPlan == 861) {
			tblrowAnything.setVisibility(View.VISIBLE);
			lblAnything.setVisibility(View.VISIBLE);
			txtAnything.setVisibility(View.VISIBLE);
			lblAnything.setText("SA on Death");
			if (Plan855SAType == 0) {
				txtAnything.setText("Single Premium: Option A");
			} else if (Plan855SAType == 1) {
				txtAnything.setText("Single Premium: Option B");
			} else if (Plan855SAType == 2) {
				txtAnything.setText("Limited Premium: Option 1");
			} else if (Plan855SAType == 3) {
				txtAnything.setText("Limited Premium: Option 2");
			}
		}

		// Instalment text: maturity × factor × (1 yearly, 2 half-yearly) / 1000, so 1000000 with a
		// yearly factor of 220 gives 220000 each. A note of 13 characters or fewer is replaced; a
		// longer note gets the text appended.
		if (MInstallmentNo > 1) {
			double TotalInstamount = 0;
			String lines = "";
			String temModeMI = "Y";

			if (MinstallmentMode.contains("Half")) {
				temModeMI = "H";
			} else {
				temModeMI = "Y";
			}

			double F1a = clsFunctions.fnMIIFactors(MInstallmentNo,
					temModeMI);
			double TempF1A = 1;

			if (temModeMI.contains("Y")) {
				TempF1A = 1;
				TotalInstamount = TotalMaturity * F1a;
			} else {
				TempF1A = 2;
				TotalInstamount = TotalMaturity * F1a;
			}

			TotalInstamount = TotalInstamount * TempF1A / 1000;

			if ((lblSpecialNote.length() <= 13)) {
				lines = "\nMaturity Amount " + "\u20b9 "
						+ clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + " will be settled in next "
						+ MInstallmentNo + " years with equal " + "\u20b9 "
						+ clsFunctions.fnIntwithComma(""+Math.round(TotalInstamount)) + " every "
						+ MinstallmentMode.replace("Yearly", "year");
				lblSpecialNote.setText(lines);
				lblSpecialNote.setVisibility(View.VISIBLE);
			} else {
				lines = "Maturity Amount " + "\u20b9 "
						+ clsFunctions.fnIntwithComma(""+Math.round( TotalMaturity)) + " will be settled in next "
						+ MInstallmentNo + " years with equal " + "\u20b9 "
						+ clsFunctions.fnIntwithComma(""+Math.round(TotalInstamount)) + " every "
						+ MinstallmentMode.replace("Yearly", "year");
				lblSpecialNote.setText(lblSpecialNote.getText().toString()
						+ "\n\n" + lines);
			}
		}

		// The medical test label is filled for every plan except the six listed.
		if (((iPlan != 943) & (iPlan != 850) & (iPlan != 944) & (iPlan != 828)
				& (iPlan != 857) & (iPlan != 858))) {
			lblMedicalTest.setText(gc.fnMedicalTest(dbMaster, iPlan, iAge,
					(curTRSA + curSA), SinglePremium));
		}

		// The features button ends hidden, whatever the branches above set.
		btnplanfeatures.setVisibility(View.GONE);

	}

	/**
	 * Reads the first LetterHead row's heading into Signature; with no rows Signature stays empty.
	 */
	void prcSettings() {
		Cursor c = db.rawQuery("Select ReportHeading from LetterHead", null);

		if (c.getCount() < 1) {
			return;
		}
		c.moveToFirst();

		Signature = c.getString(0);
	}

	// Connect to Database
	private void connectDb() {
		// On failure db stays null, and the first query made through it throws.
		String myPath = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void connectDbMaster() {
		String myPath = DB_PATH + MASTER_DB;
		try {
			// Opened read-only, so rate lookups cannot change the master data.
			dbMaster = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Converts a yearly rider premium to the given payment mode
	private int prcCalculateModewiseRiderPrem(int iRiderPremium, String Mode) {
		// Integer division happens before Math.round, so results truncate: 1001 half-yearly gives
		// 500 and 1000 monthly gives 83. Modes are matched exactly, and any other text returns the
		// premium unchanged.
		if (Mode.equals("H")) {
			return Math.round(iRiderPremium / 2);
		} else if (Mode.equals("Y")) {
			return iRiderPremium;
		} else if (Mode.equals("Q")) {
			return Math.round(iRiderPremium / 4);
		} else if (Mode.equals("M")) {
			return Math.round(iRiderPremium / 12);
		}

		return iRiderPremium;
	}

	public String ConvetModefrmiNT(String strMode) {
		// Matches by contains in the order H, Y, Q, M, so "Half-Yearly" gives "Hly"; unrecognised
		// text defaults to "Yly".
		if (strMode.contains("H")) {
			return "Hly";
		} else if (strMode.contains("Y")) {
			return "Yly";
		} else if (strMode.contains("Q")) {
			return "Qly";
		} else if (strMode.contains("M")) {
			return "Mly";
		} else {
			return "Yly";
		}
	}

	private void goBack() {
		// Both databases are closed before finishing, so nothing may query them after this.
		db.close();
		dbMaster.close();
		this.finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	// Keyboard Handler
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key finishes without closing the databases, then the event is passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			this.finish();
			overridePendingTransition(R.anim.slide_in_righ,
					R.anim.slide_out_righ);
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		// LocaleHelper wraps the base context so that resources follow its locale.
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}

	/**
	 * Page-event helper that draws page art and text. It reads StrRptLang, db, iMaturityAge and
	 * the cached client values of the enclosing activity.
	 */
	class TableHeader extends PdfPageEventHelper {
		String header;
		/**
		 * Template for the page count, written when the document closes.
		 */
		PdfTemplate total;

		public void setHeader(String header) {
			this.header = header;
		}

		/*
		 * The inner page-event helper TableHeader draws the background images and
		 * text onto each page of the generated PDF report.
		 */
		public void onStartPage(PdfWriter writer, Document document) {
			PdfContentByte cb = writer.getDirectContent();
			int pageNumber=writer.getPageNumber();
			
			// Page 1 draws the cover picture and a box at the bottom; pages 2 and 4 draw a
			// full-page picture; page 3 draws a picture plus figures from the report tables. Each
			// picture is chosen by StrRptLang.
			if(pageNumber==1){
				
				try {
				
					InputStream ims=null;
					
					if(StrRptLang.contains("English"))
			    	{
						ims = getAssets().open("IMAGES/juteng1.png");
			    	}
					else if(StrRptLang.contains("Hindi"))
					{
						ims = getAssets().open("IMAGES/juthn1.png");
					}
					else if(StrRptLang.contains("Marathi"))
					{
						ims = getAssets().open("IMAGES/jutmar1.png");
					}
					
				    Bitmap bmp = BitmapFactory.decodeStream(ims);  
				    ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
				    bmp.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream);  
				    Image image = Image.getInstance(stream.toByteArray());
				    image.setAlignment(Image.MIDDLE);                                                                 
				    // Pictures are scaled to fit A4 less 15 points and placed at (10, 10).
				    image.scaleToFit(PageSize.A4.getWidth()-15,PageSize.A4.getHeight()-15);  
				    image.setAbsolutePosition(10, 10);                               
				    document.add(image);
				    
				    InputStream ims1 = getAssets().open("IMAGES/box-png.png");
				    Bitmap bmp1 = BitmapFactory.decodeStream(ims1);  
				    ByteArrayOutputStream stream1 = new ByteArrayOutputStream(); 
				    bmp1.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream1);  
				    Image image1 = Image.getInstance(stream1.toByteArray());
				    image1.setAlignment(Image.MIDDLE);                                                                 
				    // A 570×120 box at (15, 3), under the cover text that onEndPage writes between
				    // y 20 and 150.
				    image1.scaleAbsolute(570,120);  
				    image1.setAbsolutePosition(15, 3);                               
				    document.add(image1);
					
				} catch (DocumentException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(writer.getPageNumber()==2){
				try {
					
					InputStream ims=null;
					
					if(StrRptLang.contains("English"))
			    	{
						ims = getAssets().open("IMAGES/jutbeng1.png");
			    	}
					else if(StrRptLang.contains("Hindi"))
					{
						ims = getAssets().open("IMAGES/jutbhn1.png");
					}
					else if(StrRptLang.contains("Marathi"))
					{
						ims = getAssets().open("IMAGES/jutbmar1.png");
					}
				    Bitmap bmp = BitmapFactory.decodeStream(ims);  
				    ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
				    bmp.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream);  
				    Image image = Image.getInstance(stream.toByteArray());
				    image.setAlignment(Image.MIDDLE);                                                                 
				    image.scaleToFit(PageSize.A4.getWidth()-15,PageSize.A4.getHeight()-15);  
				    image.setAbsolutePosition(10, 10);                               
				    document.add(image);
					
				} catch (DocumentException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(writer.getPageNumber()==3){
				try {
					
					InputStream ims=null;
					
					if(StrRptLang.contains("English"))
			    	{
						ims = getAssets().open("IMAGES/juillueng1.png");
			    	}
					else if(StrRptLang.contains("Hindi"))
					{
						ims = getAssets().open("IMAGES/juilluhn1.png");
					}
					else if(StrRptLang.contains("Marathi"))
					{
						ims = getAssets().open("IMAGES/juillumar1.png");
					}
					Bitmap bmp = BitmapFactory.decodeStream(ims);  
				    ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
				    bmp.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream);  
				    Image image = Image.getInstance(stream.toByteArray());
				    image.setAlignment(Image.MIDDLE);                                                                 
				    image.scaleToFit(PageSize.A4.getWidth()-15,PageSize.A4.getHeight()-15);  
				    image.setAbsolutePosition(10, 10);                               
				    document.add(image);
				    
				    // Page-three figures: the client age, the premium term, the yearly premium
				    // from RiderAllTotal, the first flexi age, and values from forrptTempCashFlow
				    // looked up by age.
				    int iClientAge = Integer.parseInt(clsFunctions.fnGetClientAge());
				    String iClientText = clsFunctions.GETSINGLEStr(db, "Select PremTerm From PRPremiumCalc Where ShinePlan_Primekey=1");
				    String strPayMode = clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=1");
				    String strAnnualPremium = clsFunctions.GETSINGLEStr(db, "Select RiderAllTotal From PRPremiumCalc Where ShinePlan_Primekey=1");
				    // RiderAllTotal is stored in the payment mode and is annualised here.
				    String strAnnPremium = ""+Math.round(clsFunctions.fnAnnualPremium(Double.parseDouble(strAnnualPremium), strPayMode));
				    
				    int SurviveAge = 0;
				    // Same start-age rule as the flexi schedule; a premium term below 5 leaves 0.
				    if(iClientText.equals("5")){
				    	SurviveAge = iClientAge + Integer.parseInt(iClientText) + 6;
				    }else if(iClientText.equals("6")){
				    	SurviveAge = iClientAge + Integer.parseInt(iClientText) + 5;
				    }else if(iClientText.equals("7")){
				    	SurviveAge = iClientAge + Integer.parseInt(iClientText) + 4;
				    }else if(Integer.parseInt(iClientText) > 7){
				    	SurviveAge = iClientAge + Integer.parseInt(iClientText) + 3;
				    }
				    
				    // Reads the total premium over the whole cash flow, the cover at the start age
				    // and in the year before maturity, the return at the maturity age, and the
				    // return six years past the first flexi age.
				    String StrDeathReturns = clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptTempCashFlow");
				    String strFrmAge = clsFunctions.GETSINGLEStr(db, "Select NormalRiskCover From forrptTempCashFlow Where Age="+iClientAge);
				    String strToAge = clsFunctions.GETSINGLEStr(db, "Select NormalRiskCover From forrptTempCashFlow Where Age="+(iMaturityAge - 1));
				    String StrMatDeathReturns = clsFunctions.GETSINGLEStr(db, "Select Returns From forrptTempCashFlow Where Age="+iMaturityAge);
				    String strSurviveReturns = clsFunctions.GETSINGLEStr(db, "Select Returns From forrptTempCashFlow Where Age="+(SurviveAge + 6));
				    
				    BaseFont hcbi = BaseFont.createFont("assets/fonts/KIRAN.TTF","UTF-8", BaseFont.EMBEDDED);
				    
					Font kiranFont20 = new Font(hcbi,20);
					kiranFont20.setColor(BaseColor.BLACK);
					
					Font ClientAgeFont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
					ClientAgeFont.setColor(BaseColor.BLACK);

					// Each figure sits at the same position in every language; only the font and
					// the text change.
					if(StrRptLang.contains("English"))
			    	{
						Chunk cClientAge = new Chunk("Age "+iClientAge);
				    	cClientAge.setFont(ClientAgeFont);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cClientAge), 
				    	    		30, 548, 0);
			    	}
					else if(StrRptLang.contains("Marathi"))
					{		    	
						Chunk cClientAge = new Chunk("vaya "+iClientAge);
						cClientAge.setFont(kiranFont20);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cClientAge), 
				    	    		30, 548, 0);
					}
					else
					{
						Chunk cClientAge = new Chunk("Aayau "+iClientAge);
						cClientAge.setFont(kiranFont20);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cClientAge), 
				    	    		30, 548, 0);
					}
					
					Font PremSubFont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 12, Font.NORMAL);
					PremSubFont.setColor(BaseColor.BLACK);
					
					if(StrRptLang.contains("English"))
			    	{
						Chunk cYearlyPrem = new Chunk("Yearly Premium");
						cYearlyPrem.setFont(PremSubFont);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPrem), 
			    	    		100, 660, 0);						
			    	}
					else if(StrRptLang.contains("Marathi"))
					{
						Chunk cYearlyPrem = new Chunk("vaaiYa-kx pa`ImaIyama");
						cYearlyPrem.setFont(kiranFont20);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPrem), 
			    	    		100, 660, 0);
					}
					else
					{
						Chunk cYearlyPrem = new Chunk("saalaanaa pa`ImaIyama");
						cYearlyPrem.setFont(kiranFont20);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPrem), 
			    	    		100, 660, 0);
					}
					
		    	    Font AmtTextFont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
		    	    AmtTextFont.setColor(BaseColor.BLACK);
		    	    
		    	    Font kiranFont22 = new Font(hcbi,22);
		    	    
		    	    if(StrRptLang.contains("English"))
			    	{
			    	    Chunk cYearlyPremAmt = new Chunk("Rs. "+clsFunctions.fnIntwithComma(strAnnPremium));
			    	    cYearlyPremAmt.setFont(AmtTextFont);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPremAmt), 
				    	    		105, 640, 0);
			    	}
					else if(StrRptLang.contains("Marathi"))
					{
			    	    Chunk cYearlyPremAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(strAnnPremium));
			    	    cYearlyPremAmt.setFont(kiranFont22);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPremAmt), 
				    	    		105, 640, 0);
					}
					else
					{
			    	    Chunk cYearlyPremAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(strAnnPremium));
			    	    cYearlyPremAmt.setFont(kiranFont22);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPremAmt), 
				    	    		105, 640, 0);
					}
					
					Font kiranFont20Age1 = new Font(hcbi,20);
					
		    	    if(StrRptLang.contains("English"))
			    	{	    						    	    
				    	    Chunk cAgeVal1 = new Chunk("Age "+SurviveAge);
				    	    cAgeVal1.setFont(AmtTextFont);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAgeVal1), 
				    	    		215, 548, 0);				    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{	  
				    	    Chunk cAgeVal1 = new Chunk("vaya "+SurviveAge);
				    	    cAgeVal1.setFont(kiranFont20Age1);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAgeVal1), 
				    	    		215, 548, 0);
					}
					else
					{	 
				    	    Chunk cAgeVal1 = new Chunk("Aayau "+SurviveAge);
				    	    cAgeVal1.setFont(kiranFont20Age1);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAgeVal1), 
				    	    		215, 548, 0);
					}
					
		    	    Font LifesubFont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 12, Font.NORMAL);
		    	    Font kiranFont20LifeSub = new Font(hcbi,20);
		    	    
		    	    if(StrRptLang.contains("English"))
			    	{		    	    
				    	    Chunk cAnnualIncome = new Chunk("Life Long Annual Income");
				    	    cAnnualIncome.setFont(LifesubFont);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncome), 
				    	    		315, 420, 0);			    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{		    	
				    	    Chunk cAnnualIncome = new Chunk("AayauYyaBar inayamaIta vaaiYa-kx {tpanna" );
				    	    cAnnualIncome.setFont(kiranFont20LifeSub);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncome), 
				    	    		315, 420, 0);
					}
					else
					{		    	
				    	    Chunk cAnnualIncome = new Chunk("jaIvanaBar inayaimata saalaanaa Aaya");
				    	    cAnnualIncome.setFont(kiranFont20LifeSub);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncome), 
				    	    		315, 420, 0);
					}
					
		    	    Font AmtTextFont1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);		    	    
		    	    
		    	    Font kiranFont22AmtText = new Font(hcbi,22);
		    	    
		    	    if(StrRptLang.contains("English"))
			    	{
		    	    	Chunk cAnnualIncomeAmt = new Chunk("Rs. "+clsFunctions.fnIntwithComma(strSurviveReturns));
		    	    	cAnnualIncomeAmt.setFont(AmtTextFont1);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncomeAmt), 
				    	    		340, 400, 0);				    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{				    	    
			    	    Chunk cAnnualIncomeAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(strSurviveReturns));
			    	    cAnnualIncomeAmt.setFont(kiranFont22AmtText);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncomeAmt), 
				    	    		340, 400, 0);
					}
					else
					{				    	    
			    	    Chunk cAnnualIncomeAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(strSurviveReturns));
			    	    cAnnualIncomeAmt.setFont(kiranFont22AmtText);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncomeAmt), 
				    	    		340, 400, 0);
					}
					
					Font LifeCoverFont = new Font(hcbi,20);
					
					Font sublifeCoverTextfont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 13, Font.NORMAL);
		    	    
		    	    if(StrRptLang.contains("English"))
			    	{
		    	    	Chunk cLifeCover = new Chunk("Life Cover");
			    	    cLifeCover.setFont(sublifeCoverTextfont);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCover), 
			    	    		300, 765, 0);			    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{
						Chunk cLifeCover = new Chunk("AayauYyaBar saMrXaNa");
						cLifeCover.setFont(LifeCoverFont);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCover), 
			    	    		300, 765, 0);
					}
					else
					{						
						Chunk cLifeCover = new Chunk("jaIvanaBar saMrXaNa");
						cLifeCover.setFont(LifeCoverFont);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCover), 
			    	    		300, 765, 0);
					}
		    	    
		    	    Font LifeCoverTextfont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);		    	    
		    	    Font kiranFont22Life = new Font(hcbi,22);
		    	    
		    	    if(StrRptLang.contains("English"))
			    	{		    	    
		    	    	Chunk cLifeCoverBetween = new Chunk("(Rs. "+clsFunctions.fnIntwithComma(strFrmAge)+" to Rs. "+clsFunctions.fnIntwithComma(strToAge)+")");
		    	    	cLifeCoverBetween.setFont(LifeCoverTextfont);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCoverBetween), 
			    	    		215, 745, 0);
			    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{
						Chunk cLifeCoverBetween = new Chunk("(r}. "+clsFunctions.fnIntwithComma(strFrmAge)+" tao r}. "+clsFunctions.fnIntwithComma(strToAge)+")");
						cLifeCoverBetween.setFont(kiranFont22Life);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCoverBetween), 
			    	    		215, 745, 0);
					}
					else
					{
						Chunk cLifeCoverBetween = new Chunk("(r}. "+clsFunctions.fnIntwithComma(strFrmAge)+" sao r}. "+clsFunctions.fnIntwithComma(strToAge)+")");
						cLifeCoverBetween.setFont(kiranFont22Life);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCoverBetween), 
			    	    		215, 745, 0);
					}
		    	    
			    	Font AmtMatText = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
					
		    	    Font kiranFont20Age2 = new Font(hcbi,20);
		    	    
			    	if(StrRptLang.contains("English"))
					{		    	    						    	    
						Chunk cMatAge = new Chunk("Age "+iMaturityAge);
						cMatAge.setFont(AmtMatText);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAge), 
				    	    		495, 548, 0);				    	    
					}
					else if(StrRptLang.contains("Marathi"))
					{
						Chunk cMatAge = new Chunk("vaya "+iMaturityAge);
						cMatAge.setFont(kiranFont20Age2);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAge), 
				    	    		495, 548, 0);
					}
					else
					{
						Chunk cMatAge = new Chunk("Aayau "+iMaturityAge);
						cMatAge.setFont(kiranFont20Age2);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAge), 
				    	    		495, 548, 0);
					}
					
					Font kiranFont22Mat = new Font(hcbi,22);
					
		    	    if(StrRptLang.contains("English"))
			    	{
		    	    	Chunk cMatAmt = new Chunk("Rs. "+clsFunctions.fnIntwithComma(StrMatDeathReturns));
		    	    	cMatAmt.setFont(AmtMatText);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAmt), 
				    	    		480, 650, 0);
				    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{
				    	    Chunk cMatAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(StrMatDeathReturns));
				    	    cMatAmt.setFont(kiranFont22Mat);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAmt), 
				    	    		480, 650, 0);
					}
					else
					{
				    	    Chunk cMatAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(StrMatDeathReturns));
				    	    cMatAmt.setFont(kiranFont22Mat);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAmt), 
				    	    		480, 650, 0);
					}
					
		    	    Font para1font = new Font(hcbi,24);
		    	    
					if(StrRptLang.contains("English"))
					{
						// English paragraph lines start at x 85 and other languages at x 92, at y
						// 300, 280, 220, 200, 140, 120, 60 and 40.
						Chunk cPara1 = new Chunk(clsFunctions.fnGetClientName().trim()+" pays annual premium amount for "+iClientText+" years,");
						Font font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						font.setColor(BaseColor.BLACK);
						cPara1.setFont(font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara1), 85, 300, 0);
						
						Chunk cPara2 = new Chunk("Total amount payable is Rs. "+(clsFunctions.fnIntwithComma(""+StrDeathReturns))+".");
						Font fontPara2 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara2.setColor(BaseColor.BLACK);
						cPara2.setFont(fontPara2);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara2), 85, 280, 0);
						
						Chunk cPara3 = new Chunk("Guaranteed tax free survival benefit of amount Rs. "+clsFunctions.fnIntwithComma((strSurviveReturns))+" shall be");
						Font fontPara3 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara3.setColor(BaseColor.BLACK);
						cPara3.setFont(fontPara3);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara3), 85, 220, 0);
						
						Chunk cPara4 = new Chunk("Payable yearly to "+clsFunctions.fnGetClientName().trim()+" till age of "+iMaturityAge+" or till uncertainty.");
						Font fontPara4 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara4.setColor(BaseColor.BLACK);
						cPara4.setFont(fontPara4);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara4), 85, 200, 0);
						
						Chunk cPara5 = new Chunk("Expected Maturity amount as per the current bonus rates");
						Font fontPara5 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara5.setColor(BaseColor.BLACK);
						cPara5.setFont(fontPara5);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara5), 85, 140, 0);
						
						Chunk cPara6 = new Chunk("Amount Rs. "+clsFunctions.fnIntwithComma(StrMatDeathReturns)+" will get paid to "+clsFunctions.fnGetClientName().trim()+" at the age of "+iMaturityAge+".");
						Font fontPara6 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara6.setColor(BaseColor.BLACK);
						cPara6.setFont(fontPara6);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara6), 85, 120, 0);
						
						Chunk cPara7 = new Chunk("Increasing life cover along with capital protection goes");
						Font fontPara7 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara7.setColor(BaseColor.BLACK);
						cPara7.setFont(fontPara7);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara7), 85, 60, 0);
						
						Chunk cPara8 = new Chunk("Up to Rs. "+clsFunctions.fnIntwithComma(strToAge)+" till age "+iMaturityAge+" or will get death benefit, fund to family.");
						Font fontPara8 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara8.setColor(BaseColor.BLACK);
						cPara8.setFont(fontPara8);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara8), 85, 40, 0);
					}
					else if(StrRptLang.contains("Marathi"))
					{
						Chunk cPara1 = new Chunk("vaaiYakx pa`ImaIyama "+iClientText+" vaYaa-Mpaya-ta BarNaar");
						Font font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						font.setColor(BaseColor.BLACK);
						cPara1.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara1), 92, 300, 0);
						
						Chunk cPara2 = new Chunk("jamaa haoNaarI ekuxNa rkkxma r}. "+(clsFunctions.fnIntwithComma(""+StrDeathReturns))+".");
						Font fontPara2 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara2.setColor(BaseColor.BLACK);
						cPara2.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara2), 92, 280, 0);
						
						Chunk cPara3 = new Chunk("drvaYaI- inayamaIta T^ksa f`xI rkkxma r}. "+clsFunctions.fnIntwithComma((strSurviveReturns))+" gaarMTIsaaobata");
						Font fontPara3 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara3.setColor(BaseColor.BLACK);
						cPara3.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara3), 92, 220, 0);
						
						Chunk cPara4 = new Chunk("idlaI jaaNaar vaaiYa-kx hyaata Asao paya-Mta.");
						Font fontPara4 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara4.setColor(BaseColor.BLACK);
						cPara4.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara4), 92, 200, 0);
						
						Chunk cPara5 = new Chunk("ApaoiXata pairpakvataa rkkxma laagaU baaonasaosa roT laa jaaoDUna");
						Font fontPara5 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara5.setColor(BaseColor.BLACK);
						cPara5.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara5), 92, 140, 0);
						
						Chunk cPara6 = new Chunk("rkkxma r}. "+clsFunctions.fnIntwithComma(StrMatDeathReturns)+" vaya vaYa- 100 Jaalyaavar imaLNaar.");
						Font fontPara6 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara6.setColor(BaseColor.BLACK);
						cPara6.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara6), 92, 120, 0);
						
						Chunk cPara7 = new Chunk("vaaZta jaaNaarM jaIvana sarMXaNa saurXaasaaobata");
						Font fontPara7 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara7.setColor(BaseColor.BLACK);
						cPara7.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara7), 92, 60, 0);
						
						Chunk cPara8 = new Chunk("r}. "+clsFunctions.fnIntwithComma(strToAge)+" vaya vaYa- 100 paya-Mta ikMxvha m`autyau Jaalyaasa pairvaarasa rkkxma.");
						Font fontPara8 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara8.setColor(BaseColor.BLACK);
						cPara8.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara8), 92, 40, 0);
					}
					else
					{
						Chunk cPara1 = new Chunk("saalaanaa pa`ImaIyama "+iClientText+" vaYaao-Mtakx Barnaa hO");
						Font font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						font.setColor(BaseColor.BLACK);
						cPara1.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara1), 92, 300, 0);
						
						Chunk cPara2 = new Chunk("jamaa haonaovaalaI kuxla raiSa r}. "+(clsFunctions.fnIntwithComma(""+StrDeathReturns))+".");
						Font fontPara2 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara2.setColor(BaseColor.BLACK);
						cPara2.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara2), 92, 280, 0);
						
						Chunk cPara3 = new Chunk("saalaanaa inayaimata r}pa sao TOksa if`x r}. "+clsFunctions.fnIntwithComma((strSurviveReturns))+" gaarMTI kox saaqa");
						Font fontPara3 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara3.setColor(BaseColor.BLACK);
						cPara3.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara3), 92, 220, 0);
						
						Chunk cPara4 = new Chunk("idyaa jaayaogaa jaIvaIta rhnao takx.");
						Font fontPara4 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara4.setColor(BaseColor.BLACK);
						cPara4.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara4), 92, 200, 0);
						
						Chunk cPara5 = new Chunk("ApaoiXata pairpakvataa raiSa laagaU baaonasaosa roT kox saaqa");
						Font fontPara5 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara5.setColor(BaseColor.BLACK);
						cPara5.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara5), 92, 140, 0);
						
						Chunk cPara6 = new Chunk("rkkxma r}. "+clsFunctions.fnIntwithComma(StrMatDeathReturns)+" Aayau 100 pao idyaa jaayaogaa.");
						Font fontPara6 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara6.setColor(BaseColor.BLACK);
						cPara6.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara6), 92, 120, 0);
						
						Chunk cPara7 = new Chunk("baZtaa jaIvana sarMXaNa saurXaa kox saaqa");
						Font fontPara7 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara7.setColor(BaseColor.BLACK);
						cPara7.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara7), 92, 60, 0);
						
						Chunk cPara8 = new Chunk("r}. "+clsFunctions.fnIntwithComma(strToAge)+" Aayau 100 takx yaa m`autyau haonaopar pairvaar kxao raiSa.");
						Font fontPara8 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara8.setColor(BaseColor.BLACK);
						cPara8.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara8), 92, 40, 0);
					}
					
					
				} catch (DocumentException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(writer.getPageNumber()==4){
				// Page 4 carries only its full-page picture.
				try {
					
					InputStream ims =null;

					if(StrRptLang.contains("English"))
					{				
						ims = getAssets().open("IMAGES/jutinrateeng1.png");
					}
					else if(StrRptLang.contains("Hindi"))
					{
						ims = getAssets().open("IMAGES/jutinratehn1.png");
					}
					else if(StrRptLang.contains("Marathi"))
					{
						ims = getAssets().open("IMAGES/jutinratemar1.png");
					}
					Bitmap bmp = BitmapFactory.decodeStream(ims);  
				    ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
				    bmp.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream);  
				    Image image = Image.getInstance(stream.toByteArray());
				    image.setAlignment(Image.MIDDLE);                                                                 
				    image.scaleToFit(PageSize.A4.getWidth()-15,PageSize.A4.getHeight()-15);  
				    image.setAbsolutePosition(10, 10);                               
				    document.add(image);
					
				} catch (DocumentException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

        // PDF page-event handler that draws the cover text, photo, letterhead,
        // settlement figures and footer notes.
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Creates a 30×16 template that onCloseDocument fills with the page total.
            total = writer.getDirectContent().createTemplate(30, 16);


        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            final PdfContentByte cb = writer.getDirectContent();
            int pagenumber = writer.getPageNumber();

            // Cover text: title, client name and age, "Presented by", and four letter-head lines
            // at fixed heights from 150 down to 20.
            if (pagenumber == 1) {

                int TopContent = 150;
                int Content1 = 125;
                int Content2 = 103;
                int Content3 = 80;
                int Content4 = 60;
                int Content5 = 40;
                int Content6 = 20;


                Chunk TotalPages1 = new Chunk("Insurance Investment Proposal for");
                Font font1 = FontFactory.getFont("Times-Roman", 18, Font.NORMAL);
                font1.setColor(BaseColor.BLACK);
                TotalPages1.setFont(font1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(TotalPages1), 298, (TopContent), 0);

                Chunk TotalPages2 = new Chunk(clsFunctions.fnGetClientName().trim() + " " + "(Age-" + clsFunctions.fnGetClientAge() + ")");
                Font font2 = FontFactory.getFont("Times-Roman", 20, Font.BOLD, new BaseColor(191, 0, 00));
                TotalPages2.setFont(font2);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(TotalPages2), 290, (Content1), 0);

                Chunk TotalPages3 = new Chunk("Presented by:");
                Font font3 = FontFactory.getFont("Times-Roman", 14, Font.NORMAL);

                font3.setColor(BaseColor.BLACK);
                TotalPages3.setFont(font3);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(TotalPages3), 250, (Content2), 0);

                Chunk TotalPages4 = new Chunk(clsFunctions.fnGetLetterHead(db, 0));

                Font font4 = FontFactory.getFont("Helvetica", 16, Font.NORMAL);

                font4.setColor(BaseColor.BLACK);
                TotalPages4.setFont(font4);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(TotalPages4), 200, (Content3), 0);


                Chunk TotalPages5 = new Chunk(clsFunctions.fnGetLetterHead(db, 1));

                Font font5 = FontFactory.getFont("Helvetica", 16, Font.NORMAL);

                font5.setColor(BaseColor.BLACK);
                TotalPages5.setFont(font5);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(TotalPages5), 200, (Content4), 0);

                Chunk TotalPages6 = new Chunk(clsFunctions.fnGetLetterHead(db, 2));

                Font font6 = FontFactory.getFont("Helvetica", 16, Font.NORMAL);
                font6.setColor(BaseColor.BLACK);
                TotalPages6.setFont(font6);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(TotalPages6), 200, (Content5), 0);

                Chunk TotalPages7 = new Chunk(clsFunctions.fnGetLetterHead(db, 3));

                Font font7 = FontFactory.getFont("Helvetica", 16, Font.NORMAL);
                font7.setColor(BaseColor.BLACK);
                TotalPages7.setFont(font7);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(TotalPages7), 200, (Content6), 0);


                // Reads photo.png from the app's private Profile directory. decodeFile returns
                // null when the file is missing or cannot be decoded; the photo is then left out.
                ContextWrapper cw = new ContextWrapper(context);
                // The photo is read from the app's private Profile directory.
                File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
                File myPath = new File(directory, "photo.png");
                Bitmap phot = BitmapFactory.decodeFile(myPath.getAbsolutePath());


                if (phot != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                phot.compress(Bitmap.CompressFormat.PNG, 90, stream);

                Image image = null;
                try {
                    image = Image.getInstance(stream.toByteArray());
                    image.scaleToFit(100f, 85f);
                    // The photo is fitted to 100×85 and placed at (100, 15), left of the
                    // letter-head lines.
                    image.setAbsolutePosition(100f, 15f);
                    writer.getDirectContent().addImage(image);
                } catch (BadElementException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                }
            }

            // Page 5 gets the disclaimers when QryMSettlement has more than 54 rows. With fewer
            // rows and plan 905 saved, it gets the 905 figure overlay; exactly 54 rows matches
            // neither branch.
            if ((writer.getPageNumber() == 5) & (clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") > 54)) {

                int Content1 = 26;
                int Content2 = 18;
                int Content3 = 10;
                Font f = FontFactory.getFont("Times-Roman", 7, Font.NORMAL);
                Chunk Disclaimer1 = new Chunk("Any one of the regular return & flexible return need to select while taking policy, in the flexi return option you can withdraw 75% of the balance accumulated once in a year.");
                Disclaimer1.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));

                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(Disclaimer1), 20, Content1, 0);

                Chunk Disclaimer2 = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
                Disclaimer2.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));

                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(Disclaimer2), 20, Content2, 0);

                Chunk Disclaimer3 = new Chunk("The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
                Disclaimer3.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));

                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(Disclaimer3), 20, Content3, 0);

            } else if ((writer.getPageNumber() == 5) & (clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") < 54) & clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=905 And ShinePlan_Primekey=" + 1 + "") == 905) {

                String strSumAssured = clsFunctions.GETSINGLEStr(db, "Select SumAssured From PRPremiumCalc Where Plans_Primekey=905 And ShinePlan_Primekey=" + 1 + "");
                // The summed return over the settlement table is printed in all three return
                // spots.
                String strReturnFromLIC = "" + clsFunctions.GETSINGLEStr(db, "Select Sum(ReturnsFromLIC) From forrptMSettlment Where QuoNo=1");
                // dblNinety holds 25% of SA, dblTit_100to75 the full SA and valNinety 1% of SA. SA
                // 1000000 shows 250000, 1000000, 750000 and 10000.
                double dblNinety = Double.parseDouble(strSumAssured) * 0.25;

                double dblTit_100to75 = Double.parseDouble(strSumAssured);

                long valNinety = Math.round(Double.parseDouble(strSumAssured) * 0.01);


                Chunk BLANK = new Chunk("");

                int SA_4QuatOfSA = 690;  //25% of SA
                Chunk chunk_4QuatetOfSA = new Chunk("25% of SA");
                Font font = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font.setColor(BaseColor.BLACK);
                chunk_4QuatetOfSA.setFont(font);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunk_4QuatetOfSA), 112, SA_4QuatOfSA, 0);

                int SA_4QuatOfSAValue = 675; //25% of SA Value Amount
                Chunk chunk_4QuatetOfSAValue = new Chunk("i.e. " + Math.round(dblNinety));
                Font font1 = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font1.setColor(BaseColor.BLACK);
                chunk_4QuatetOfSAValue.setFont(font1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunk_4QuatetOfSAValue), 115, SA_4QuatOfSAValue, 0);


                int SA_4QuatOfSASec = 430;  //100% of SA
                Chunk chunkSec_4QuatetOfSA = new Chunk("100% of SA");
                Font font2 = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font2.setColor(BaseColor.BLACK);
                chunkSec_4QuatetOfSA.setFont(font2);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSec_4QuatetOfSA), 196, SA_4QuatOfSASec, 0);

                int SA_4QuatOfSAValueSec = 415; //100% of SA Value Amount
                Chunk chunkSec_4QuatetOfSAValue = new Chunk("i.e. " + Math.round(dblTit_100to75));
                Font fontSec = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontSec.setColor(BaseColor.BLACK);
                chunkSec_4QuatetOfSAValue.setFont(fontSec);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSec_4QuatetOfSAValue), 196, SA_4QuatOfSAValueSec, 0);

                int SA_4QuatOfSAThird = 178;  //25% of SA
                Chunk chunkThird_4QuatetOfSA = new Chunk("25% of SA");
                Font font_4QuatetOfSAThird = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font_4QuatetOfSAThird.setColor(BaseColor.BLACK);
                chunkThird_4QuatetOfSA.setFont(font_4QuatetOfSAThird);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkThird_4QuatetOfSA), 100, SA_4QuatOfSAThird, 0);


                int SA_4QuatOfSAValueThird = 160; //25% of SA Value Amount
                Chunk chunkThird_4QuatetOfSAValue = new Chunk("i.e. " + Math.round(dblNinety));
                Font fontThird_4QuatetOfSAValue = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontThird_4QuatetOfSAValue.setColor(BaseColor.BLACK);
                chunkThird_4QuatetOfSAValue.setFont(fontThird_4QuatetOfSAValue);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkThird_4QuatetOfSAValue), 100, SA_4QuatOfSAValueThird, 0);

                int SA_75One = 178;  //75% of SA
                Chunk chunkFourth_4QuatetOfSA = new Chunk("75% of SA");
                Font fontFourth_4QuatetOfSA = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontFourth_4QuatetOfSA.setColor(BaseColor.BLACK);
                chunkFourth_4QuatetOfSA.setFont(fontFourth_4QuatetOfSA);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkFourth_4QuatetOfSA), 322, SA_75One, 0);

                int SA_75OneValue = 160; //75% of SA Value Amount
                Chunk chunkFourth_4QuatetOfSAValue = new Chunk("i.e. " + (Math.round(dblTit_100to75) - Math.round(dblNinety)));
                Font fontFourth_4QuatetOfSAValue = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontFourth_4QuatetOfSAValue.setColor(BaseColor.BLACK);
                chunkFourth_4QuatetOfSAValue.setFont(fontFourth_4QuatetOfSAValue);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkFourth_4QuatetOfSAValue), 322, SA_75OneValue, 0);

                int ReturnAmountForSendONGPerf = 690; //Return Amount
                Chunk chunkSendReturnAmount = new Chunk("Return Amount");
                Font fontSendReturnAmount = FontFactory.getFont("Times-Roman", 14, Font.BOLD);
                fontSendReturnAmount.setColor(BaseColor.BLACK);
                chunkSendReturnAmount.setFont(fontSendReturnAmount);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSendReturnAmount), 537, ReturnAmountForSendONGPerf, 0);

                int ReturnAmountForSendONGPerfValue = 675; //Return Amount Value
                Chunk chunkSendReturnAmountValue = new Chunk("i.e. " + strReturnFromLIC);
                Font fontSendReturnAmountValue = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontSendReturnAmountValue.setColor(BaseColor.BLACK);
                chunkSendReturnAmountValue.setFont(fontSendReturnAmountValue);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSendReturnAmountValue), 537, ReturnAmountForSendONGPerfValue, 0);

                int Return100to75 = 433; //Return Amount For 100% SA
                Chunk chunkSec_ReturnAmountForSend = new Chunk("Return Amount");
                Font fontSec_ReturnAmountForSend = FontFactory.getFont("Times-Roman", 14, Font.BOLD);
                fontSec_ReturnAmountForSend.setColor(BaseColor.BLACK);
                chunkSec_ReturnAmountForSend.setFont(fontSec_ReturnAmountForSend);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSec_ReturnAmountForSend), 537, Return100to75, 0);

                int Return100to75Value = 418; //Return Amount Value For 100% SA
                Chunk chunkSec_ReturnAmountForSendValue = new Chunk("i.e. " + strReturnFromLIC);
                Font fontSec_ReturnAmountForSendValue = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontSec_ReturnAmountForSendValue.setColor(BaseColor.BLACK);
                chunkSec_ReturnAmountForSendValue.setFont(fontSec_ReturnAmountForSendValue);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSec_ReturnAmountForSendValue), 537, Return100to75Value, 0);

                int ReturnAmountThird = 178; //Return Amount
                Chunk chunkThird_ReturnAmountForSend = new Chunk("Return Amount");
                Font fontThird_ReturnAmountForSend = FontFactory.getFont("Times-Roman", 14, Font.BOLD);
                fontThird_ReturnAmountForSend.setColor(BaseColor.BLACK);
                chunkThird_ReturnAmountForSend.setFont(fontThird_ReturnAmountForSend);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkThird_ReturnAmountForSend), 537, ReturnAmountThird, 0);

                int ReturnAmountValueThird = 160; //Return Amount Value
                Chunk chunkThird_ReturnAmountForSendValue = new Chunk("i.e. " + strReturnFromLIC);
                Font fontThird_ReturnAmountForSendValue = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontThird_ReturnAmountForSendValue.setColor(BaseColor.BLACK);
                chunkThird_ReturnAmountForSendValue.setFont(fontThird_ReturnAmountForSendValue);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkThird_ReturnAmountForSendValue), 537, ReturnAmountValueThird, 0);

                int ReturnAmountValueColonOne = 393; //1% of SA
                Chunk ReturnAmountColon = new Chunk("i.e. " + valNinety);
                Font font34 = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font34.setColor(BaseColor.BLACK);
                ReturnAmountColon.setFont(font34);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(ReturnAmountColon), 408, ReturnAmountValueColonOne, 0);


                int ReturnAmountValueColonSec = 129; //1% of SA
                Chunk ReturnAmountColonSec = new Chunk("i.e. " + valNinety);
                Font font35 = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font35.setColor(BaseColor.BLACK);
                ReturnAmountColonSec.setFont(font35);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(ReturnAmountColonSec), 520, ReturnAmountValueColonSec, 0);
            }
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // At close the writer's page number is one past the last page, so a 7-page document
            // writes "7".
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                    new Phrase(String.valueOf(writer.getPageNumber() - 1)),
                    2, 2, 0);
        }
	}
}
