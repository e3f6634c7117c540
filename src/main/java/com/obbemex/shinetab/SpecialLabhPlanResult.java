/*
 * Builds a quotation screen from the plan values in the launching Intent and, on request, a PDF
 * report of it. onCreate opens the read-write db and the read-only dbMaster, then prcMaturity
 * fills many shared fields (modal premiums, TotalMaturity, curNCO, curAnnuity and others) from gc
 * and clsFunctions calls and writes them into the result labels. The PDF button empties
 * PRPremiumCalc and PRPremiumCalcRiders, lets prcSave write the current quote back from those
 * fields and labels, and opens an options dialog whose submit sets language, colour and section
 * flags. showreport then walks the saved rows on a worker thread, filling forrptTempCashFlow,
 * forrptSpecialBenefit, forrptSpecialBenefit845 and forrptMSettlment, after which
 * CreateImageandText lays out an iText document whose TableHeader events draw artwork and text by
 * page number. The report builders read only what prcSave and the row generators left in db, so
 * prcMaturity, the dialog and prcSave must all have run first.
 */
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
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import java.util.Calendar;
import java.util.Date;
import android.content.ContentValues;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Matrix;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.PageSize;
import java.io.FileInputStream;
import java.io.OutputStream;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.itextpdf.text.BadElementException;
import java.net.MalformedURLException;

public class SpecialLabhPlanResult extends Activity {

	/**
	 * Read-only connection to mrtabledb.sqlite in DB_PATH, opened by connectDbMaster and closed by
	 * goBack. Most rate, premium and annuity lookups handed to gc and clsFunctions take this
	 * connection, while quote and report rows go to db. If opening fails the field stays null and
	 * the first lookup that uses it throws.
	 */
	private SQLiteDatabase dbMaster;
	
	String SaveType;

	/**
	 * Plan number text from the "PlanNo" extra with any "PaidUp" marker removed. Many plan tests
	 * use contains() on it, so they are substring tests rather than equality; iPlan holds the
	 * parsed number for the exact comparisons.
	 */
	String Planid;
	String strQuery;
	String strGender;
	String strSAType;
	/**
	 * Yearly premium with every rider input set to zero, from the second gc.fnCalcPremium call in
	 * prcMaturity; RiderPremium is derived from this first value. Plans 189, 857 and 850/858 later
	 * replace it with curNCO or curSA, and prcSave writes the final value, rounded, as BasicPrem.
	 */
	double BasicPremium;
	String ConceptName;
	String CName;
	String dtDOB;
	int ProposerAge;
	int JointAge;
	String dtDOC;
	int DeferredPeriod;
	/**
	 * Total maturity amount, boxed as Double and null until prcMaturity assigns it. The commute
	 * and interest listeners, prcSave, the illustration button and the page-3 text in TableHeader
	 * all unbox it, so each of them depends on prcMaturity having run during onCreate.
	 */
	Double TotalMaturity;
	/**
	 * Number of maturity installments. prcMaturity reads it from the "MInstallment" extra;
	 * showreport overwrites it from each saved PRPremiumCalc row just before
	 * prcMaturityInInstallments runs, so the report follows the saved value.
	 */
	int MInstallmentNo;
	/**
	 * SA option code passed to gc.fnCalcPremium and used for the 855/955 and 861 notes.
	 * prcMaturity sets it from iSAType for plan 866, from Plan853SAType for 853 and from
	 * Plan855SAType for 855, 955 and 861; every other plan keeps 0.
	 */
	int PlanSAType;
	String PensionMode;
	int SurvivalOption;
	int PaidUpYear;
	String strUnitParameters;
	String ULIPFundName;
	String MinstallmentMode;
	/**
	 * Integer from the "Loyalty" extra, passed to gc.fnReturnsLIC and gc.fnLAAmount and saved in
	 * quotes as the LoyaltyOption text.
	 */
	int LARate;
	String Plan865Option;
	String clientDOB;	
	/**
	 * Report language, set to "English", "Marathi" or "Hindi" by the dialog's submit button from
	 * the chosen spinner text. The PDF builders and TableHeader branch on contains() against it,
	 * and it is null until a submit, so they must only run after one.
	 */
	String StrRptLang;
	public static Bitmap photo1,photo2; 
	int showLoanSurrender;
	
	/**
	 * Vertical position in PDF points for the cover image; CreateImageandText sets it to 299 just
	 * before placing the image.
	 */
	int iPosition; 
	/**
	 * Parsed form of Planid; the integer plan comparisons in prcMaturity and in the dialog
	 * listeners use it.
	 */
	int iPlan;
	int iAge;
	private String reportname;
	int iAbsolute;
	/**
	 * 0 or 1 derived from the "SAType" extra: text containing "Unchanged" gives 0; for plan 866
	 * text containing "1.25" gives 0 and other text 1; for other plans "10% increment" gives 1 and
	 * anything else 0. It replaces curCIROPT as the option argument of gc.fnCalcPremium for plan
	 * 905 and replaces the age in gc.fnGA for plan 866.
	 */
	int iSAType;
	/**
	 * Policy term and premium paying term from int extras, 0 when missing. iPPT equal to 1 marks
	 * single payment: modal rows hide and the total premium comes from the single premium label.
	 */
	int iTerm;
	int iPPT;
	int iFAB;
	double iBonus;
	int iShowAnnuityOptionsRPT=0;
	
	/**
	 * Sum assured from the "SA" extra. Plan 189 reassigns it to curNCO, the same rounded amount,
	 * before the annuity call; prcSave stores it unless the plan is 865.
	 */
	long curSA;
	long curADDBAmt; 
	long curAccAmt;
	private Uri picUri;
	ProgressDialog progresspdf;
	ImageView img;
	long curTRSA;
	long curCIRSA;
	/**
	 * Year index at which prcPaidupBenfit switches to the reduced paid-up sum assured and stops
	 * charging premiums. It is only read there, so with its initial 0 the switch happens in the
	 * first year of that loop.
	 */
	int iPaidUpYear=0;
	
	/**
	 * Must end with a slash because the file name is appended directly, giving
	 * "/data/data/com.obbemex.shinetab/databases/datafile.sqlite"; the middle segment has to match
	 * the app's package name.
	 */
	String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	/**
	 * Read-write database file that connectDb opens as db; it holds the quote tables PRPremiumCalc
	 * and PRPremiumCalcRiders, the forrpt report tables, Settings, LetterHead, PlanMaster and
	 * ContactUsForm.
	 */
	String DB_NAME="datafile.sqlite";	
	/**
	 * Set to "PaidUp" when the PlanNo extra carried that marker; otherwise stays empty.
	 */
	String PresentaionType="";
	/**
	 * PDF accent colour. The dialog's submit picks one per language, but CreateImageandText sets
	 * it to (226,0,0) before any table, font or page event uses it, so that later value is the one
	 * that reaches the PDF.
	 */
	BaseColor bColor = new BaseColor(0,124,194);
	final Context context = this;
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();   
	ArrayList<String> arrayList2 = new ArrayList<String>();   
	/**
	 * Asset base names of the cover-page choices, stored from index 1 so iCurrent can index it
	 * directly; the dialog fills slots 1 to 5 and the cover is opened as "IMAGES/" + name +
	 * ".png".
	 */
	String[] arrayImgName = new String[1000]; 
	
	/**
	 * 1-based index of the cover image shown in the dialog, kept between 1 and iMax by the arrow
	 * handlers and reset to 1 each time the dialog opens.
	 */
	int iCurrent = 1;
	/**
	 * Read-write connection opened by connectDb and closed by goBack. It holds the quote and
	 * report tables, and the worker thread started by showreport uses the same connection.
	 */
	private SQLiteDatabase db;
	private static final String MASTER_DB="mrtabledb.sqlite";
	int iMax = 0;
	/**
	 * Letter-head field 8 from db, loaded by prcSettings after prcMaturity.
	 */
	String Signature = "";
	/**
	 * Text option used as Rs for plan 866 in prcRiskCoverChildTable, and parsed with
	 * Integer.parseInt for fnLoanValue there for every plan, so it must stay a numeric string.
	 */
	String DSAType866 = "0";
	int Plan853SAType = 0;
	int Plan855SAType = 0;
	int OptGender = 0;
	int numRows = 0;
	/**
	 * Set for each saved row by showreport (column 42 for plan 853, otherwise 0) and used as the
	 * Rs option for plan 853 cash flows.
	 */
	int Plan853Option = 0;
	/**
	 * Set for each saved row by showreport from column 42 for plans 855 and 861, 0 otherwise.
	 * prcRiskCoverChildTable uses values 0 to 3 to choose the smoker and option rate rows for the
	 * 855/955 surrender value.
	 */
	int Plan855SAOption = 0;
	/**
	 * Quote number as text; the shown code only ever assigns "1". It is pasted directly into SQL
	 * WHERE clauses and parsed to int for the row builders.
	 */
	String QuoNo = "1";
	/**
	 * Annuity option key from the "pensionoption" extra, -1 before prcMaturity runs. It is used as
	 * PrimeKey into the AnnuityOption table and saved as AnnuOpti.
	 */
	int PensionOption = -1;
	
	/**
	 * Amount saved in the NCO column. Plans 189, 828, 842/856, 850/858, 857 and 818 set it in
	 * prcMaturity, mostly as the base amount plus the first-year percentage; other plans leave it
	 * at 0.
	 */
	long curNCO = 0;
	/**
	 * Integer from the "CIROPT" extra held as long; it is cast back to int as the option argument
	 * of gc.fnCalcPremium for every plan except 905.
	 */
	long curCIROPT = 0;
	/**
	 * Yearly values from gc.fnPlan865GIB and gc.fnPlan865GTB. They are computed for every plan,
	 * but only a positive value shows its row and adds to TotalMaturity.
	 */
	long Plan865GIB = 0;
	long Plan865GTB = 0;
	/**
	 * Premium saved as TotalPremium and RiderAllTotal: YlyPremium1 by default, replaced by curNCO
	 * for plan 189 and by the rounded single premium for plan 831.
	 */
	double curPremium;

	
	/**
	 * Modal premiums returned by gc.fnCalcPremium for modes Y, H, Q, M and S, plus mode P for
	 * SinglePremium; none of them includes the first or second-year percentage.
	 */
	double YlyPremium = 0;
	double HlyPremium = 0;
	double QlyPremium = 0;
	double MlyPremium = 0;
	double SSSPremium = 0;
	double SinglePremium = 0;
	double DailyPremium = 0;
	double curAnnuity = 0;

	/**
	 * Modal premiums with the first-year percentage added, e.g. 10000 with IstYrSerTaxPer 4.5
	 * gives 10450. A mode stays 0 when it is not applicable or the plan is single pay.
	 */
	double YlyPremium1 = 0;
	double HlyPremium1 = 0;
	double QlyPremium1 = 0;
	double MlyPremium1 = 0;
	double SSSPremium1 = 0;
	double SinglePremium1 = 0;

	/**
	 * Premiums from the second year on, with IIYrSerTaxPer added. They are only filled when iPPT
	 * is above 1; otherwise they remain 0 and the second-year labels show ₹0.
	 */
	double YlyPremium2 = 0;
	double HlyPremium2 = 0;
	double QlyPremium2 = 0;
	double MlyPremium2 = 0;
	double SSSPremium2 = 0;

	/**
	 * Maturity components that prcMaturity sums into TotalMaturity; each positive one gets a
	 * visible row, and a zero one hides its row and divider.
	 */
	double TotalBonus = 0;
	double TotalFAB = 0;
	double SAReturns = 0;
	double GAReturn = 0;
	double LoyaltyRetun = 0;
	double PremiumReturn = 0;
	double TotalMoneyBack = 0;
	/**
	 * First-year percentage, reassigned several times: prcMaturity sets it for Planid, several
	 * plan blocks reset it for their own plan, and the commute and interest listeners set it for
	 * plan "857". prcSave stores whatever value was written last as SertaxRateAmt.
	 */
	double IstYrSerTaxPer = 0;
	double IIYrSerTaxPer = 0;
	/**
	 * Rounded difference between the yearly premium with riders and the riderless BasicPremium,
	 * e.g. 10500 − 10000 = 500. Saved as RiderTotalPremium, which the row builders read back as
	 * TrailFYC or l_RiderPremium.
	 */
	double RiderPremium = 0;
	/**
	 * Only plan 867 with a unit-parameter string of two or more characters sets it, through
	 * clsFunctions.fnUnitValue; for other plans it adds 0 to TotalMaturity.
	 */
	double UnitValue = 0;
	
	TextView lblName,lblPlan,lblAge,lblJointAge,labelofSA,lblSA,lblDefermentPeriod;
	ImageView btnBarrow,btnFarrow;
	public static ImageView imgCoverPagePhoto,imgEveryPagePhoto;

	
	Button btnBack,btnmedicalrequirement,btnIllustration,btnplanfeatures;
	public static Bitmap coverpgphoto;
	/**
	 * Type tag sent to ImageCropingView with the picked image; the photo checkboxes set "17" and
	 * showDialogOption copies its argument here.
	 */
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
	 * Request codes for gallery and camera; onActivityResult compares against the literals 0 and
	 * 1, which equal these values.
	 */
	final int PICK_IMAGE_REQUEST=0;
	final int CAMERA_CAPTURE=1;
	
	PieChart idPieChartReturns;
	TableRow tblrowADDBSA,tblrowDABSA;
	TextView lblADDBSA,lblDABSA;
	
	/**
	 * Language choices of the PDF dialog spinner; the list is cleared and refilled on every dialog
	 * opening so entries do not pile up.
	 */
	ArrayList<String> arrayListCoverPage = new ArrayList<String>();
	ArrayAdapter<String> adapterCoverPage = null;
	
	TableRow tblSAReturns;
	TableRow tblTotalBonus,tblTotalFAB,tblTotalLoyalty,tblTotalPremiumReturns,tblTotalMaturity,tblTotalGTB,tblTotalGIB,tblTotalGA,tblTotalMoneyBack;
	TextView lblTotalBonus,lblTotalFAB,lblTotalGA,lblTotalLoyalty,lblTotalPremiumReturns;
	TextView lblTotalMaturity,lblTotalMoneyBack;
	View vSumAssured,vDeathSA,vBonus,vPremiumReturns,vMoneyBack,vLoyalty,vFAB,vGA,vGTB,vGIB;
	
	/**
	 * Report section switches, 1 or 0, copied from the dialog checkboxes on submit and read by
	 * CreateImageandText: showPaidUpto adds the paid-up table, showAgentCopy the plan, premium and
	 * rider pages, showMedicalCopy the medical table and showContactUsForm the contact page.
	 */
	int showAgentCopy=0,showMedicalCopy=0,showPlanInfo=0,showIRR=0,showPaidUpto=0,showPDBPDF=0,showContactUsForm=0;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jeevanlabhplanresult);
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
			
		// A VmPolicy built with no detections enabled replaces the process VM policy, so
		// StrictMode VM checks such as exposing file URIs to other apps are off from here on.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		
		// Result-screen views are bound before prcMaturity runs, because prcMaturity writes into
		// nearly all of them and hides or shows rows.
		btnIllustration = (Button) findViewById(R.id.btnOnePageImage);
		lblName = (TextView) findViewById(R.id.name);
		lblAge = (TextView) findViewById(R.id.age);
		lblPlan = (TextView) findViewById(R.id.plan);
		labelofSA = (TextView) findViewById(R.id.lblSAText);
		lblSA = (TextView) findViewById(R.id.SA);
		lblDeathSA = (TextView) findViewById(R.id.DeathSA);
		lblDABSA = (TextView) findViewById(R.id.DABSA);
		lblADDBSA = (TextView) findViewById(R.id.ADDBSA);
		lblTermRiderSA = (TextView) findViewById(R.id.TRSA);
		lblYly1 = (TextView) findViewById(R.id.YearlyFYr);
		lblYly2 = (TextView) findViewById(R.id.YearlySub);
		lblHly1 = (TextView) findViewById(R.id.HalfYearlyFYr);
		lblHly2 = (TextView) findViewById(R.id.HalfYearlySub);
		lblQly1 = (TextView) findViewById(R.id.QuaterlyFYr);
		lblQly2 = (TextView) findViewById(R.id.QuaterlySub);
		lblMly1 = (TextView) findViewById(R.id.MonthlyFYr);
		lblMly2 = (TextView) findViewById(R.id.MonthlySub);
		lblECSSSS1 = (TextView) findViewById(R.id.ECSSSSFYr);
		lblECSSSS2 = (TextView) findViewById(R.id.ECSSSSSub);
		lblSinglePremium = (TextView) findViewById(R.id.SinglePremium);
		lblDaily = (TextView) findViewById(R.id.DailyPremium);
		lblTotalPremiumPaid = (TextView) findViewById(R.id.lblTotalPremium);
		lbliyrserivetax = (TextView) findViewById(R.id.lblIyrServiceTax);
		lbliiyrserivetax = (TextView) findViewById(R.id.lblIIyrServiceTax);
		lblMaturitybtn = (TextView) findViewById(R.id.btnMaturityHeading);
		lblDefermentPeriod = (TextView) findViewById(R.id.lblDefermentPeriod);
		lblJointAge = (TextView) findViewById(R.id.lblJointAge);
	    lblPensionY = (TextView) findViewById(R.id.YPension);
	    lblPensionH = (TextView) findViewById(R.id.HPension);
	    lblPensionQ = (TextView) findViewById(R.id.QPension);
	    lblPensionM = (TextView) findViewById(R.id.MPension);
	    lblpensionamount = (TextView) findViewById(R.id.lblPensionAmount);
	    
	    layout865GIBGTB = (LinearLayout) findViewById(R.id.Layout865GIBGTB);
	    btn865GIBGTB = (Button) findViewById(R.id.btnPlan865GIBGTB);
	    lblGIBYearly = (TextView) findViewById(R.id.GIBYearly);
	    lblGIBHalfYearly = (TextView) findViewById(R.id.GIBHalfYearly);
	    lblGIBQuarterly = (TextView) findViewById(R.id.GIBQuarterly);
	    lblGIBMonthly = (TextView) findViewById(R.id.GIBMonthly);
	    lblGTBYearly = (TextView) findViewById(R.id.GTBYearly);
	    lblGTBHalfYearly = (TextView) findViewById(R.id.GTBHalfYearly);
	    lblGTBQuarterly = (TextView) findViewById(R.id.GTBQuarterly);
	    lblGTBMonthly = (TextView) findViewById(R.id.GTBMonthly);

	    vDeathSA = (View) findViewById(R.id.viewDeathSA);
	    tblrowDeathSA = (TableRow) findViewById(R.id.RowDeathSA);
	    
	    laypremium = (LinearLayout) findViewById(R.id.LayoutPremium);
	    laypension = (LinearLayout) findViewById(R.id.LayoutPension);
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
	    tblrowDeferementPeriod = (TableRow) findViewById(R.id.RowDeferment);
	    tblrowJointAge = (TableRow) findViewById(R.id.RowJointAge);
	    tblTotalGIB = (TableRow) findViewById(R.id.Row865GIB);
	    tblTotalGTB = (TableRow) findViewById(R.id.Row865GTB);
	    lblSAatmat = (TextView) findViewById(R.id.lblSAatMaturity);
	    lblSAReturns = (TextView) findViewById(R.id.SumAssurd);
	    lblTotalBonus = (TextView) findViewById(R.id.TotalBonus);
	    lblTotalFAB = (TextView) findViewById(R.id.FAB);
	    lblTotalGA = (TextView) findViewById(R.id.GA);
	    lblPlan865GIB = (TextView) findViewById(R.id.Plan865GIB);
	    lblPlan865GTB = (TextView) findViewById(R.id.Plan865GTB);
	    
	    lblTotalMoneyBack = (TextView) findViewById(R.id.MoneyBack);
	    lblTotalPremiumReturns = (TextView) findViewById(R.id.PremiumatMaturity);
	    lblTotalLoyalty = (TextView) findViewById(R.id.loyalty);
	    lblTotalMaturity = (TextView) findViewById(R.id.TotalMaturity);
	    lblMoneybackText = (TextView) findViewById(R.id.TextofMoneyBack);
	    lblSpecialNote = (TextView) findViewById(R.id.SpecialNote);
	    btnmedicalrequirement = (Button) findViewById(R.id.btnMedicalRequirement);
	    lblMedicalTest = (TextView) findViewById(R.id.MedicalTest);
	    tblSAReturns = (TableRow) findViewById(R.id.RowSumAssured);
	    tblTotalBonus = (TableRow) findViewById(R.id.RowBonus);
	    tblTotalFAB = (TableRow) findViewById(R.id.RowFAB);
	    tblTotalGA = (TableRow) findViewById(R.id.RowGA);
	    tblTotalMoneyBack = (TableRow) findViewById(R.id.RowMoneyBack);
	    tblTotalPremiumReturns = (TableRow) findViewById(R.id.RowPremiumatMaturity);
	    tblTotalLoyalty = (TableRow) findViewById(R.id.RowLoyalty);
	    tblTotalMaturity = (TableRow) findViewById(R.id.RowTotalMaturity);
	    
	    vSumAssured = (View) findViewById(R.id.viewSA);
	    vBonus = (View) findViewById(R.id.viewBonus);
	    vFAB = (View) findViewById(R.id.viewFAB);
	    vGA = (View) findViewById(R.id.viewGA);
	    vPremiumReturns = (View) findViewById(R.id.viewPremuimReturns);
	    vMoneyBack = (View) findViewById(R.id.viewMoneyBack);
	    vLoyalty = (View) findViewById(R.id.viewLoyalty);
	    vGIB = (View) findViewById(R.id.viewGIB);
	    vGTB = (View) findViewById(R.id.viewGIB);
	    
	    btnBack = (Button) findViewById(R.id.btnBack);
	    
	    btnplanfeatures = (Button) findViewById(R.id.btnPlanFeatures);
	    btnselectpensionplan = (Button) findViewById(R.id.btnSelectPensionPlan);
	    layoutselect189 = (LinearLayout) findViewById(R.id.LayoutSelect189);
	    layout189InterestRate = (LinearLayout) findViewById(R.id.Layout189InterestRate);
	    layout867CommuteOption = (LinearLayout) findViewById(R.id.Layout867CommuteOption);
	    chkselect189 = (CheckBox) findViewById(R.id.chkSelect189);
	    cmb867CommutePercentage = (Spinner) findViewById(R.id.cmbCommuteOption);
	    txt867CommuteAmount = (EditText) findViewById(R.id.txt867UsedforCommute);
	    txt189InterestRate = (EditText) findViewById(R.id.txt189InterestRate);
	    
	    idPieChartReturns = (PieChart) findViewById(R.id.idPieChartReturns);
		// Pie chart set to draw without description or rotation, with a 1% hole and an invisible
		// transparent circle, so it looks like a solid pie.
		idPieChartReturns.getDescription().setEnabled(false);
		idPieChartReturns.setRotationEnabled(false);
		idPieChartReturns.setHoleRadius(1f);
		idPieChartReturns.setTransparentCircleAlpha(0);
		
		// Both databases must be open before prcMaturity, whose gc and clsFunctions calls take
		// dbMaster; prcSettings reads the letter head from db afterwards.
		connectDb();
		connectDbMaster();
		prcMaturity();
		
		prcSettings();
		
		ImageButton btnBackHeading = (ImageButton)findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					goBack();
				}
			});
		
		Button btnPDF = (Button) findViewById(R.id.btnPDF);
		// PDF button: prepares the saved quote and opens the report options dialog; the report
		// itself is produced by the dialog's submit button.
		btnPDF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Both quote tables are emptied first, so the rows prcSave writes next are the
				// only ones showreport later reads for ShinePlan_Primekey 1.
				db.execSQL("Delete From PRPremiumCalc");
				db.execSQL("Delete From PRPremiumCalcRiders");
				
				prcSave();
				
				// Options dialog. Several of its views are kept in fields (cmbOption,
				// txtreportname, txtsmstagline, the photo views) because showreport and the PDF
				// builders read them after the dialog has been dismissed.
				final Dialog dialog = new Dialog(context);
				
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.planmixreportoptions);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
				TextView lblPreparedFor;
				EditText txtPaidUpto;
				CheckBox chPlanInfo,chIRR;

				final CheckBox ChkShowPaidUp,chkLoanSurr,chkContactUsForm,chkPDBEverytime,ChkShowPDB;
				Button btnSubmit,btnReportOptionCancel;
				
				ImageButton btnBackHeading = (ImageButton)dialog.findViewById(R.id.btnBackHeading);
				btnBackHeading.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
				
				
				img = (ImageView) dialog.findViewById(R.id.imageView1);			
				
				btnBarrow = (ImageView) dialog.findViewById(R.id.btnbArrow1);
				btnFarrow = (ImageView) dialog.findViewById(R.id.btnfArrow1);
				
				// Glide loads the arrow drawables into the two navigation image views.
				Glide.with(context).load(R.drawable.barrow).into(btnBarrow);
				Glide.with(context).load(R.drawable.farrow).into(btnFarrow);
				
				// The paid-up year row is hidden, so txtPaidUpto normally stays empty and submit
				// falls back to 2.
				LinearLayout RowPaidUp = (LinearLayout) dialog.findViewById(R.id.LayoutPayUpto);			
				RowPaidUp.setVisibility(View.GONE);
				
				cmbReportCategory = (Spinner) dialog.findViewById(R.id.cmbReportCategory);
				cmbReportCategory.setVisibility(View.GONE);
				iCurrent = 1;
				
				
				arrayList2.add("Saving 1");			
				// Cover choices for the arrows; iMax must equal the highest filled slot, or the
				// forward arrow reaches a slot with no name.
				arrayImgName[1] = "jlcover1";
				arrayImgName[2] = "jlcover2";
				arrayImgName[3] = "jlcover3";
				arrayImgName[4] = "jlcover4";
				arrayImgName[5] = "jlcover5";
				iMax=5;
				
				img.setImageBitmap(getBitmapFromAssets("IMAGES/" + arrayImgName[iCurrent] + ".png"));									
				
				cmbReportCoverpage = (Spinner) dialog.findViewById(R.id.cmbReportCoverpage);
				lblPreparedFor = (TextView) dialog.findViewById(R.id.lblPreparedFor);
				txtPaidUpto = (EditText) dialog.findViewById(R.id.txtPaidUpto);
				// Heading uses the client name and age held by clsFunctions, not the Intent values
				// shown on the result screen.
				lblPreparedFor.setText("PDF For " + clsFunctions.fnGetClientName() + " (Age " +  clsFunctions.fnGetClientAge() + ")" );
				
			       cmbOption = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
			       cmbOption.setVisibility(View.VISIBLE);
					// Index 0 is a prompt; submit refuses to continue while an item containing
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
								        
				txtsmstagline = (EditText) dialog.findViewById(R.id.txtSMSTagline);
				txtreportname = (EditText) dialog.findViewById(R.id.txtReportName);
				
				// Default report name is the client name plus the current local time as
				// zero-padded day, month, four-digit year, an underscore, hour and minute; the PDF
				// file takes this name with ".pdf" appended.
				Time now = new Time();
				now.setToNow();
				String dateString = now.format("%d%m%Y_%H%M");
				
				txtreportname.setText(clsFunctions.fnGetClientName() + "_" + dateString);
				txttaxlimit = (EditText) dialog.findViewById(R.id.txtTaxLimit);
				txttaxslab = (EditText) dialog.findViewById(R.id.txtTaxSlab);
				chkEverypagePhoto = (CheckBox) dialog.findViewById(R.id.chkEverypagePhoto);
				imgEveryPagePhoto = (ImageView) dialog.findViewById(R.id.imgeverypagephoto);
				LinearLayout RowimgEveryPage = (LinearLayout) dialog.findViewById(R.id.LayoutImageEveryPage);
				RowimgEveryPage.setVisibility(View.GONE);
				chkCoverpagePhoto = (CheckBox) dialog.findViewById(R.id.chkcustomcoverpage);
				imgCoverPagePhoto = (ImageView) dialog.findViewById(R.id.imgcustomcoverpage);
				// Any cover photo from an earlier opening is dropped, so CreateImageandText uses
				// the asset cover unless coverpgphoto is set again.
				coverpgphoto = null;
				
				final CheckBox chkAgentCopy = (CheckBox) dialog.findViewById(R.id.chAgentCopy);
				final CheckBox chkMedicalCopy = (CheckBox) dialog.findViewById(R.id.chMedicalCopy);
				// Plan-info and IRR options are hidden; submit still reads them, and their flags
				// stay 0 while unchecked.
				chPlanInfo = (CheckBox) dialog.findViewById(R.id.chPlanInfo); chPlanInfo.setVisibility(View.GONE);
				chIRR = (CheckBox) dialog.findViewById(R.id.chIRR); chIRR.setVisibility(View.GONE);
				ChkShowPDB = (CheckBox) dialog.findViewById(R.id.ChkShowPDB);				
				chkLoanSurr = (CheckBox) dialog.findViewById(R.id.chkLoanSurr);
				chkContactUsForm = (CheckBox) dialog.findViewById(R.id.chkContactUsInfo);
				chkPDBEverytime = (CheckBox) dialog.findViewById(R.id.chkPDBEverytime);
				ChkShowPaidUp = (CheckBox) dialog.findViewById(R.id.ChkShowPaidUp);
				
				
				// Back arrow steps to the previous cover and stops at 1.
				btnBarrow.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if (iCurrent != 1){
							iCurrent--;
							img.setImageBitmap(getBitmapFromAssets("IMAGES/" + arrayImgName[iCurrent] + ".png"));
						}
					}
				});		
				
				// Forward arrow steps to the next cover and stops at iMax.
				btnFarrow.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if (iCurrent != iMax){
							iCurrent++;
							img.setImageBitmap(getBitmapFromAssets("IMAGES/" + arrayImgName[iCurrent] + ".png"));
						}
					}
				});
				
					// Restores the choice saved in Settings.Extra1: a value containing "0" leaves
					// it unchecked, anything else checks it and ChkShowPDB. Submit writes the new
					// choice back.
					String FetchSettings = clsFunctions.GETSINGLEStr(db,"Select Extra1 From Settings");
					if (FetchSettings.contains("0")) { chkPDBEverytime.setChecked(false); }
					else {chkPDBEverytime.setChecked(true);ChkShowPDB.setChecked(true);}
					
					// Checking opens a system chooser for any image with request code 0, and
					// onActivityResult sends the result to the cropper; unchecking clears the
					// preview bitmap but leaves the view visible.
					chkEverypagePhoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(chkEverypagePhoto.isChecked())
							{
								imgEveryPagePhoto.setVisibility(View.VISIBLE);
				              Intent intent = new Intent();
				              intent.setType("image/*");
				              type="17";
				              intent.setAction(Intent.ACTION_GET_CONTENT);
				              startActivityForResult(Intent.createChooser(intent,"Select Picture"),0);
				          }
				          else
				          {
				              imgEveryPagePhoto.setVisibility(View.VISIBLE);
				          		     imgEveryPagePhoto.setImageBitmap(null);
				          }
				}
			});
					
					// Empty listener; the next setOnItemSelectedListener call on the same spinner
					// replaces it, since an AdapterView keeps only one such listener.
					cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> adapterView,
								View view, int i,
								long l) {
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
					
					// Checking starts the same image chooser; unchecking hides the preview and
					// clears coverpgphoto so the asset cover is used again.
					chkCoverpagePhoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(chkCoverpagePhoto.isChecked())
							{
								imgCoverPagePhoto.setVisibility(View.VISIBLE);
					          Intent intent = new Intent();
					          intent.setType("image/*");
					          type="17";
					          intent.setAction(Intent.ACTION_GET_CONTENT);
					          startActivityForResult(Intent.createChooser(intent,"Select Picture"),0);
					      }
					      else
					      {
					      	 imgCoverPagePhoto.setVisibility(View.GONE);
					      	 imgCoverPagePhoto.setImageBitmap(null);
					         coverpgphoto=null;
					      }
						}
					});
					
					cmbOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
					
					btnSubmit = (Button) dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);		        
					// Submit validates, copies the choices into fields and Settings, clears the
					// report tables and starts showreport. An early return after a failed check
					// leaves the report tables untouched.
					btnSubmit.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							
							// An empty box or a value of 2 or less becomes "2", so PaidUpYear is
							// at least 2, e.g. "1" gives 2 and "7" gives 7. Text that is not an
							// integer makes parseInt throw.
							if (txtPaidUpto.getText().toString().length() == 0 || (Integer.parseInt(txtPaidUpto.getText().toString()) <= 2)) { txtPaidUpto.setText("2"); }
							PaidUpYear = Integer.parseInt(txtPaidUpto.getText().toString());
							
							// Persists the "every time" choice in Settings.Extra1 for the next
							// dialog opening.
							if (chkPDBEverytime.isChecked()) { db.execSQL("Update Settings SET Extra1=1");} else { db.execSQL("Update Settings SET Extra1=0"); }
							if (chkAgentCopy.isChecked()) { showAgentCopy=1; } else { showAgentCopy=0; }
							if (chkMedicalCopy.isChecked()) { showMedicalCopy=1; } else { showMedicalCopy=0; }
							if (chPlanInfo.isChecked()) { showPlanInfo=1; } else { showPlanInfo=0; }
							if (chIRR.isChecked()) { showIRR=1; } else { showIRR=0; }
							if (ChkShowPaidUp.isChecked()) { showPaidUpto=1; } else { showPaidUpto=0; }
							if (chkContactUsForm.isChecked()) { showContactUsForm=1; } else { showContactUsForm=0; }
							if (chkLoanSurr.isChecked()) { showLoanSurrender=1; } else { showLoanSurrender=0; }							
														
							// The tag line is printed at the top of the cash-flow table; three
							// characters or fewer close the dialog without a report.
							if (txtsmstagline.getText().toString().length() <= 3) { Toast.makeText(getBaseContext(), "Enter more than 3 Char SMS Tag Line" , Toast.LENGTH_LONG).show();dialog.dismiss();return; }							               
							if(chkCoverpagePhoto.isSelected() & coverpgphoto== null){ Toast.makeText(getBaseContext(), "Select Coverpage Photo" , Toast.LENGTH_LONG).show(); chkCoverpagePhoto.setSelected(false); dialog.dismiss();return; }
							// Unlike the checks above, a missing language only shows a toast and
							// keeps the dialog open.
							if(cmbOption.getSelectedItem().toString().contains("Select")){Toast.makeText(getBaseContext(), "Select Pdf Report Language" , Toast.LENGTH_SHORT).show();return;}
							// Language sets StrRptLang and a colour; any choice other than English
							// or Marathi falls to Hindi.
							if(cmbOption.getSelectedItem().toString().contains("English")) { bColor = new BaseColor(212,0,0); StrRptLang = "English"; } else if (cmbOption.getSelectedItem().toString().contains("Marathi")) { bColor = new BaseColor(76,1,1); StrRptLang = "Marathi"; } else { bColor = new BaseColor(85,0,76); StrRptLang = "Hindi"; }
							
							// Clears the report tables before showreport refills them, so rows
							// from an earlier run do not mix with this one.
							db.execSQL("Delete From forrptTempCashFlow");	
							db.execSQL("Delete From forrptMSettlment");
							db.execSQL("Delete From forrptSpecialBenefit");
							db.execSQL("Delete From forrptSpecialBenefit845");
							db.execSQL("Delete From forrptPaidupBenefit");
							db.execSQL("Delete From forrptPensionOption");
							
							dialog.dismiss();							
							
							// showreport returns as soon as its worker thread starts, so the
							// ReportName update below runs while the report may still be
							// generating.
							showreport();
							
							// Stores the report name on the first quote row; it is bound as a
							// parameter, so quotes in the name need no escaping.
							db.execSQL("Update PRPremiumCalc Set ReportName=? Where ShinePlan_Primekey=1", new Object[] { txtreportname.getText().toString() });
							
						}
					});
					
					btnReportOptionCancel = (Button) dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
					btnReportOptionCancel.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});														  
							     
				dialog.show();
				
			}
		});

		// goBack already closes both databases, finishes and applies the slide-out transition;
		// this call repeats the same animation pair.
		btnBack.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				
				goBack();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
				
			}
		});
		
		// Illustration button: collects display values from labels, fields and db and passes them
		// as string extras to PlanIllustrationView936.
		btnIllustration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Uses the client age from clsFunctions to find that age's cover row in
				// forrptTempCashFlow; that table has rows only after a report has been generated.
				int ClientAge = Integer.parseInt(clsFunctions.fnGetClientAge());
				String LifeCoverMin = ds.getSingleStr(db,"Select NormalRiskCover From forrptTempCashFlow Where Age=" + ClientAge);
				String LifeCover = ds.getSingleStr(db,"Select Max(NormalRiskCover) From forrptTempCashFlow");				
				// MatuInstYear and MatuSettMode come from the saved quote row, so this button
				// depends on prcSave having written PRPremiumCalc for quote QuoNo.
				int MatuInstYear = Integer.parseInt(ds.getSingleStr(db,"Select MatuInstYear From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID"));
				String MatuSettMode = ds.getSingleStr(db,"Select MatuSettMode From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID"); 			
				Double MatuInstAmount = 0.0;
				// Installment per settlement period: yearly is TotalMaturity × factor / 1000,
				// half-yearly is twice that; e.g. TotalMaturity 1000000 with a factor of 120 gives
				// 120000 yearly or 240000 half-yearly. With no installment years it stays 0.
				if(MatuInstYear >0) {
				  String SettMode;
				  if(MatuSettMode.contains("Half")) { SettMode ="H"; } else { SettMode ="Y"; }
				  Double IIFactor = clsFunctions.fnMIIFactors(MatuInstYear,SettMode);
				  if (SettMode.contains("Y")) { MatuInstAmount = (TotalMaturity * IIFactor / 1000); } else {  MatuInstAmount = (TotalMaturity * IIFactor * 2.0 / 1000);}
				}
				                      	
				Intent IntentIllustration = new Intent(SpecialLabhPlanResult.this,PlanIllustrationView936.class);
				IntentIllustration.putExtra("Plan", "Jeevan Labh");
				// Extras are plain strings; the rupee sign is stripped from label text so the
				// receiver gets digits only.
				IntentIllustration.putExtra("img_NameJL", lblName.getText().toString().trim());
				IntentIllustration.putExtra("img_AgeJL", "" + iAge);
				IntentIllustration.putExtra("img_SAJL", "" + lblSAReturns.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_TermJL", "" + iTerm);
				
				IntentIllustration.putExtra("img_PPTJL", "" + iPPT);
				
				// Total paid: the single premium label for single pay, else first-year plus
				// second-year premium × (PPT − 1), e.g. 10450 + 10225 × 15 = 163825 for a PPT of
				// 16. Each label must hold only digits after the "₹" is removed or parseLong
				// throws.
				if (iPPT == 1) {
					IntentIllustration.putExtra("img_TotalPremiumPaidJL", "" + lblSinglePremium.getText().toString().replace("₹", ""));
				}
				else {					
					IntentIllustration.putExtra("img_TotalPremiumPaidJL", "" + (Long.parseLong( lblYly1.getText().toString().replace("₹", "") ) + (Long.parseLong( lblYly2.getText().toString().replace("₹", "") ) * (iPPT - 1) ) ));
				}

				IntentIllustration.putExtra("img_YlyPremiumJL", "" +  Math.round(YlyPremium));
				IntentIllustration.putExtra("img_HlyPremiumJL", "" +  Math.round(HlyPremium));
				IntentIllustration.putExtra("img_QlyPremiumJL", "" +  Math.round(QlyPremium));
				IntentIllustration.putExtra("img_MlyPremiumJL", "" +  Math.round(MlyPremium));
				IntentIllustration.putExtra("img_YlyPremium1JL", "" + lblYly1.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_HlyPremium1JL", "" + lblHly1.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_QlyPremium1JL", "" + lblQly1.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_MlyPremium1JL", "" + lblMly1.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_YlyPremium2JL", "" + lblYly2.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_HlyPremium2JL", "" + lblHly2.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_QlyPremium2JL", "" + lblQly2.getText().toString().replace("₹", ""));
				IntentIllustration.putExtra("img_MlyPremium2JL", "" + lblMly2.getText().toString().replace("₹", ""));

				IntentIllustration.putExtra("img_BonusJL", "" + lblTotalBonus.getText().toString().trim().replace("₹", ""));
				IntentIllustration.putExtra("img_FABJL", "" + lblTotalFAB.getText().toString().trim().replace("₹", ""));
				IntentIllustration.putExtra("img_MaturityFundJL", "" + lblTotalMaturity.getText().toString().trim().replace("₹", ""));				

				// Both cover values are the raw strings read from forrptTempCashFlow, passed on
				// with any rupee sign removed.
				IntentIllustration.putExtra("img_LifeCoverMinJL", "" + LifeCoverMin.replace("₹", ""));
				IntentIllustration.putExtra("img_LifeCoverJL", "" + LifeCover.replace("₹", ""));
				IntentIllustration.putExtra("img_MatuInstYearJL", "" + MatuInstYear);
				IntentIllustration.putExtra("img_MatuSettModeJL", MatuSettMode);
				IntentIllustration.putExtra("img_MatuInstAmountJL", "" + Math.round(MatuInstAmount));
				
				IntentIllustration.putExtra("img_AgentContact", clsFunctions.GETSINGLEStr(db,"Select Add1 From LetterHead"));
				IntentIllustration.putExtra("img_CrossText", clsFunctions.GETSINGLEStr(db,"Select ReportHeading From LetterHead"));
				
				
				startActivityForResult(IntentIllustration, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
				});
		
		
		// Recomputes the commuted pension text whenever a percentage is picked, including the
		// selection a Spinner reports after its first layout. Item text must be an integer
		// followed by "%", and txt189InterestRate must hold a number, or parsing throws.
		cmb867CommutePercentage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int pos,long id) {
				// Today's date is rebuilt from year, month and day through the deprecated
				// Date(String) constructor, giving local midnight; addYear moves it by the term,
				// and getYear() + 1900 turns it back into a calendar year for the text.
				Calendar c = Calendar.getInstance();
				int Year = c.get(Calendar.YEAR);
				int Month = c.get(Calendar.MONTH)+1;
				int Day = c.get(Calendar.DAY_OF_MONTH);
		         String date = Year + "/" + Month + "/" + Day;
				Date currentDate = new Date(date);	
				
				// The percentage is always taken for plan "857" here, whatever iPlan is, and
				// overwrites the shared IstYrSerTaxPer field.
				IstYrSerTaxPer = gc.prcSTaxPercentage("857",1);//Service Tax 					
					//Plan Jeevan Akshay VII, Option pension annuity for life
					layout867CommuteOption.setVisibility(View.VISIBLE);
					
					// Commuted part is the rounded share of TotalMaturity; the rest loses the
					// percentage before interest. E.g. 1000000 at 40% → 400000 commuted; 600000 ×
					// 100 / 101.8 = 589391; at 6% interest that gives a pension of 35363.
					txt867CommuteAmount.setText("" + Math.round(TotalMaturity * Integer.parseInt( cmb867CommutePercentage.getSelectedItem().toString().replace("%", "")) / 100) );
					Double AfterCommutedMaturity = Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100 / (100+IstYrSerTaxPer);
					Double Pension857 = AfterCommutedMaturity * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
					lblpensionamount.setText("Commute " + cmb867CommutePercentage.getSelectedItem().toString() + " of Maturity & 40% of Plan " + iPlan + " ₹" + Math.round(AfterCommutedMaturity) + " (with gst " + Math.round(TotalMaturity-Double.parseDouble(txt867CommuteAmount.getText().toString())) + ") will convert into Plan Jeevan Akshay VII in year " + (clsFunctions.addYear(currentDate, iTerm).getYear() + 1900) + " & you will get pension of ₹" + Math.round(Pension857)+ " Yearly from age " + (iAge + iTerm) + " with pension option annuity for life.");
			}
			     public void onNothingSelected(AdapterView<?> arg0) {
			     }
		});
		
		// Checking validates the age at maturity, shows the interest fields and writes the pension
		// text; unchecking hides them and clears the text.
		chkselect189.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					Calendar c = Calendar.getInstance();
					int Year = c.get(Calendar.YEAR);
					int Month = c.get(Calendar.MONTH)+1;
					int Day = c.get(Calendar.DAY_OF_MONTH);
					String date = Year + "/" + Month + "/" + Day;
					Date currentDate = new Date(date);
					
					// Age at maturity below 30 refuses the choice. setChecked(false) calls this
					// listener again with false, so the else branch hides the layouts before the
					// toast appears.
					if ((iAge + iTerm) < 30) {
						chkselect189.setChecked(false);
						Toast.makeText(getBaseContext(), "Minimum Age should be 30 for plan 857, but it is coming " + (iAge+iTerm) + " after term " + iTerm , Toast.LENGTH_LONG).show();
						return;
					}
										
					layout189InterestRate.setVisibility(View.VISIBLE);
					lblpensionamount.setVisibility(View.VISIBLE);
					
					IstYrSerTaxPer = gc.prcSTaxPercentage("857",1);//Service Tax 
					
					// Plan 867 commutes part of the maturity first; other plans convert the whole
					// rounded TotalMaturity without removing the percentage.
					if (iPlan == 867) {					
						//Plan Jeevan Akshay VII, Option pension annuity for life
						layout867CommuteOption.setVisibility(View.VISIBLE);
						
						txt867CommuteAmount.setText("" + Math.round(TotalMaturity * Integer.parseInt( cmb867CommutePercentage.getSelectedItem().toString().replace("%", "")) / 100) );
						Double AfterCommutedMaturity = Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100 / (100+IstYrSerTaxPer);
						Double Pension857 = AfterCommutedMaturity * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
						lblpensionamount.setText("Commute " + cmb867CommutePercentage.getSelectedItem().toString() + " of Maturity & 40% of Plan " + iPlan + " ₹" + Math.round(AfterCommutedMaturity) + " (with gst " + Math.round(TotalMaturity-Double.parseDouble(txt867CommuteAmount.getText().toString())) + ") will convert into Plan Jeevan Akshay VII in year " + (clsFunctions.addYear(currentDate, iTerm).getYear() + 1900) + " & you will get pension of ₹" + Math.round(Pension857)+ " Yearly from age " + (iAge + iTerm) + " with pension option annuity for life.");
					}
					else {
						// Pension here is rounded maturity × interest rate / 100, e.g. 800000 at 6
						// gives 48000.
						lblpensionamount.setText("Maturity of Plan " + iPlan + " ₹" + Math.round(TotalMaturity) + " will convert into Plan Jeevan Akshay VII in year " + (clsFunctions.addYear(currentDate, iTerm).getYear() + 1900) + " & you will get pension of ₹" + Math.round(Math.round(TotalMaturity) * Double.parseDouble(txt189InterestRate.getText().toString()) /100)+ " Yearly from age " + (iAge + iTerm) + " with pension option annuity for life.");
					}
				}
				else {
					layout189InterestRate.setVisibility(View.GONE);
					lblpensionamount.setVisibility(View.GONE);
					lblpensionamount.setText("");
				}
			}
		});
		
		// Rewrites the pension text on every keystroke. An empty box returns early, but partial
		// input such as "." makes parseDouble throw.
		txt189InterestRate.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (txt189InterestRate.getText().length() < 1) {return;}
				
				Calendar c = Calendar.getInstance();
				int Year = c.get(Calendar.YEAR);
				int Month = c.get(Calendar.MONTH)+1;
				int Day = c.get(Calendar.DAY_OF_MONTH);
				String date = Year + "/" + Month + "/" + Day;
				Date currentDate = new Date(date);	
				
				// Default pension on the rounded gross maturity, e.g. 800000 at 6 gives 48000;
				// plan 867 replaces it below with the commuted figure.
				Double Pension857 = Math.round(TotalMaturity) * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
				
				IstYrSerTaxPer = gc.prcSTaxPercentage("857",1);//Service Tax 
				
				if (iPlan == 867) {					
					//Plan Jeevan Akshay VII, Option pension annuity for life
					layout867CommuteOption.setVisibility(View.VISIBLE);
					
					txt867CommuteAmount.setText("" + Math.round(TotalMaturity * Integer.parseInt( cmb867CommutePercentage.getSelectedItem().toString().replace("%", "")) / 100) );
					Double AfterCommutedMaturity = Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) * 100 / (100+IstYrSerTaxPer);
					Pension857 = AfterCommutedMaturity * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
					lblpensionamount.setText("Commute " + cmb867CommutePercentage.getSelectedItem().toString() + " of Maturity & 40% of Plan " + iPlan + " ₹" + Math.round(AfterCommutedMaturity) + " (with gst " + Math.round(TotalMaturity-Double.parseDouble(txt867CommuteAmount.getText().toString())) + ") will convert into Plan Jeevan Akshay VII in year " + (clsFunctions.addYear(currentDate, iTerm).getYear() + 1900) + " & you will get pension of ₹" + Math.round(Pension857)+ " Yearly from age " + (iAge + iTerm) + " with pension option annuity for life.");
				}
				else {
					lblpensionamount.setText("Maturity of Plan " + iPlan + " ₹" + Math.round(TotalMaturity) + " will convert into Plan Jeevan Akshay in year " + (clsFunctions.addYear(currentDate, iTerm).getYear() + 1900) + " & you will get approx. pension of ₹" + Math.round(Pension857)+ " Yearly from interest rate " + txt189InterestRate.getText().toString() + " from age " + (iAge + iTerm) + " with pension option Return of Purchase Price.");				
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {				
			}
			
			public void afterTextChanged(Editable s) {
			}
		});
		
	}

	private boolean prcIsNewDesign(String selectedPlan) {
		
        return selectedPlan.replace("PaidUp", "").contains("936");
        
	}
    private void prcMaturity()
    {



        Planid = getIntent().getStringExtra("PlanNo");


        if(Planid.contains("PaidUp") ){
            PresentaionType="PaidUp";
            Planid=Planid.replace("PaidUp", "") ;

        }

        iPlan = Integer.parseInt(Planid);
        CName = getIntent().getStringExtra("ClientName");
        iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
        iTerm = getIntent().getIntExtra("Term", 0);
        iPPT = getIntent().getIntExtra("PPT", 0);
        curSA = Long.parseLong(getIntent().getStringExtra("SA"));
        curAccAmt = Long.parseLong(getIntent().getStringExtra("DAB"));
        curADDBAmt = Long.parseLong(getIntent().getStringExtra("ADBBSA"));
        curTRSA = Long.parseLong(getIntent().getStringExtra("TRSA"));
        curCIRSA = Long.parseLong(getIntent().getStringExtra("CIRSA"));
        curCIROPT = Integer.parseInt(getIntent().getStringExtra("CIROPT"));

        strGender=getIntent().getStringExtra("Gender");
        Plan865Option=getIntent().getStringExtra("865Option");
        strUnitParameters = getIntent().getStringExtra("UnitParameters");
        ULIPFundName=getIntent().getStringExtra("FundType");
        if(strGender.contains("Female")){
            OptGender=1;
        }
        else{
            OptGender=0;
        }

        if(!Planid.contains("905") & !Planid.contains("855") & !Planid.contains("955") & !Planid.contains("863")){
            OptGender=0;
        }

        strSAType = getIntent().getStringExtra("SAType");
        if (strSAType.contains("Unchanged")) {
            iSAType=0;
        }
        else
        {
            if(iPlan==866) {

                if(strSAType.contains("1.25") ){
                    iSAType=0;
                }
                else
                {
                    iSAType=1;
                }

                if(Integer.parseInt(Planid)==905 | Integer.parseInt(Planid)==866) {
                    PlanSAType=iSAType;
                }
            }
            else
            {
                if(strSAType.contains("10% increment") )
                {
                    iSAType=1;
                }
                else
                {
                    iSAType=0;
                }
            }
        }

        iBonus = Double.parseDouble(getIntent().getStringExtra("Bonus"));
        iFAB = Integer.parseInt(getIntent().getStringExtra("FAB"));
        LARate = Integer.parseInt(getIntent().getStringExtra("Loyalty"));

        SurvivalOption = Integer.parseInt(getIntent().getStringExtra("survivaloption"));
        PensionOption = Integer.parseInt(getIntent().getStringExtra("pensionoption"));
        DeferredPeriod = Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"));
        JointAge = Integer.parseInt(getIntent().getStringExtra("JointAge"));
        Plan853SAType =Integer.parseInt(getIntent().getStringExtra("853Option"));
        Plan855SAType = Integer.parseInt(getIntent().getStringExtra("855SAType"));
        MInstallmentNo=Integer.parseInt(getIntent().getStringExtra("MInstallment"));
        MinstallmentMode=getIntent().getStringExtra("InstallmentMode");
        if (Integer.parseInt(Planid)==853 ){
            PlanSAType = Plan853SAType;
        }
        else if ( Integer.parseInt(Planid)==855 | Integer.parseInt(Planid)==955 | Integer.parseInt(Planid)==861 ){
            PlanSAType = Plan855SAType;
        }
        PensionMode=getIntent().getStringExtra("pensionmode");
        ProposerAge=Integer.parseInt(getIntent().getStringExtra("ProposerAge"));
        boolean isPWB = getIntent().getStringExtra("PWB").contains("True");
        boolean isAgeExtra = getIntent().getStringExtra("AgeExtra").contains("True");

        gc.fnSetSBOption(SurvivalOption + "");
        TextView lblHeading = (TextView) findViewById(R.id.lblHeading);

        YlyPremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA,  curAccAmt, curADDBAmt, iBonus, iFAB, "Y",curTRSA, isPWB, false, false, curCIRSA, false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        HlyPremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA,  curAccAmt, curADDBAmt, iBonus, iFAB, "H",curTRSA, isPWB, false, false, curCIRSA, false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        QlyPremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA,  curAccAmt, curADDBAmt, iBonus, iFAB, "Q",curTRSA, isPWB, false, false, curCIRSA, false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        MlyPremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA,  curAccAmt, curADDBAmt, iBonus, iFAB, "M",curTRSA, isPWB, false, false, curCIRSA, false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        SSSPremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA,  curAccAmt, curADDBAmt, iBonus, iFAB, "S",curTRSA, isPWB, false, false, curCIRSA, false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        if ((iPlan != 865) | (iPlan == 865 & iPPT == 1) ) {
            SinglePremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, 1, iAge, ProposerAge, 0, curSA, 0, curADDBAmt, iBonus, iFAB, "P",curTRSA, isPWB, false, false, 0,false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        }

        IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
        IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);
        if (gc.fnisModeApplic(dbMaster, Planid, "Y") & iPPT!=1) {
            YlyPremium1 = YlyPremium + (YlyPremium * IstYrSerTaxPer / 100);
        } else {
            tblrowYly.setVisibility(View.GONE);
        }
        if (gc.fnisModeApplic(dbMaster, Planid, "H") & iPPT!=1) {
            HlyPremium1 = HlyPremium + (HlyPremium * IstYrSerTaxPer / 100);
        } else {
            tblrowHly.setVisibility(View.GONE);
        }
        if (gc.fnisModeApplic(dbMaster, Planid, "Q") & iPPT!=1) {
            QlyPremium1 = QlyPremium + (QlyPremium * IstYrSerTaxPer / 100);
        } else {
            tblrowQly.setVisibility(View.GONE);
        }
        if (gc.fnisModeApplic(dbMaster, Planid, "M")& iPPT!=1) {
            MlyPremium1 = MlyPremium + (MlyPremium * IstYrSerTaxPer / 100);
        } else {
            tblrowMly.setVisibility(View.GONE);
        }
        if (gc.fnisModeApplic(dbMaster, Planid, "S")& iPPT!=1) {
            SSSPremium1 = SSSPremium + (SSSPremium * IstYrSerTaxPer / 100);
        } else {
            tblrowECS.setVisibility(View.GONE);
        }
        if (gc.fnisModeApplic(dbMaster, Planid, "P")) {
            SinglePremium1 = SinglePremium + (SinglePremium * IstYrSerTaxPer / 100);
        } else {
            tblrowSingle.setVisibility(View.GONE);
        }
        if (YlyPremium1 > 0 & iPPT!=1) {
            DailyPremium = YlyPremium1/365;
        }
        else
        {
            tblrowDaily.setVisibility(View.GONE);
        }
        if ((iPlan == 858 ) | (iPlan == 850 )) {
            if (Integer.parseInt(getIntent().getStringExtra("DeferredPeriod")) > 0) {
                tblrowDeferementPeriod.setVisibility(View.VISIBLE);
                lblDefermentPeriod.setText(getIntent().getStringExtra("DeferredPeriod"));
            }
            if (Integer.parseInt(getIntent().getStringExtra("JointAge")) > 0) {
                tblrowJointAge.setVisibility(View.VISIBLE);
                lblJointAge.setText(getIntent().getStringExtra("JointAge"));
            }
        }

        if(iPPT>1){

            YlyPremium2 =  YlyPremium + (YlyPremium * IIYrSerTaxPer/100) ;
            HlyPremium2 =  HlyPremium + (HlyPremium * IIYrSerTaxPer/100) ;
            QlyPremium2 =  QlyPremium + (QlyPremium * IIYrSerTaxPer/100) ;
            MlyPremium2 =  MlyPremium + (MlyPremium * IIYrSerTaxPer/100) ;
            SSSPremium2=  SSSPremium + (SSSPremium * IIYrSerTaxPer/100);

        }

        TotalMaturity = gc.fnReturnsLIC(dbMaster, iBonus, iTerm, iAge, iPlan, iTerm, iPPT, "Y", curSA, curAccAmt,0,0,isPWB,false,false, YlyPremium,iFAB,0,strUnitParameters,LARate,0);

        lblName.setText(CName + " (" + (strGender.contains("Male") ? "Male":"Female") + ")");
        lblPlan.setText(Planid + "/" + iTerm + "/" + iPPT);
        lblSA.setText("\u20B9" + curSA);
        lblDABSA.setText("\u20B9" + curAccAmt);
        lblADDBSA.setText("\u20B9" + curADDBAmt);
        lblTermRiderSA.setText("\u20B9" + curTRSA);
        if  (!(  (Integer.parseInt(Planid)==189) | (Integer.parseInt(Planid)==816) | (Integer.parseInt(Planid)==817) |
                (Integer.parseInt(Planid)==822) | (Integer.parseInt(Planid)==823) | (Integer.parseInt(Planid)==828) |
                (Integer.parseInt(Planid)==834) | (Integer.parseInt(Planid)==842) | (Integer.parseInt(Planid)==856) |
                (Integer.parseInt(Planid)==850)
                | (Integer.parseInt(Planid)==934) | (Integer.parseInt(Planid)==857) |  (Integer.parseInt(Planid)==858)))
        {
            if(iPPT==1 & !(Integer.parseInt(Planid)==855)& !(Integer.parseInt(Planid)==955) & !(Integer.parseInt(Planid)==916) & !(Integer.parseInt(Planid)==917)&!(Integer.parseInt(Planid)==866)){
                tblrowDABSA.setVisibility(View.GONE);
                tblrowADDBSA.setVisibility(View.GONE);
            }
        }
        else{
            tblrowDABSA.setVisibility(View.GONE);
            tblrowADDBSA.setVisibility(View.GONE);
        }

        if(curAccAmt<=0){
            tblrowDABSA.setVisibility(View.GONE);
        }

        if(curADDBAmt<=0){
            tblrowADDBSA.setVisibility(View.GONE);
        }
        if(curTRSA<=0){
            tblrowTermRiderSA.setVisibility(View.GONE);
        }
        if(iPlan==846 ){

            if(curADDBAmt>0){
                tblrowADDBSA.setVisibility(View.VISIBLE);
            }
        }
        lblAge.setText(iAge + "");
        lblYly1.setText("\u20B9" + Math.round(YlyPremium1));
        lblYly2.setText("\u20B9" + Math.round(YlyPremium2));
        lblHly1.setText("\u20B9" + Math.round(HlyPremium1));
        lblHly2.setText("\u20B9" + Math.round(HlyPremium2));
        lblQly1.setText("\u20B9" + Math.round(QlyPremium1));
        lblQly2.setText("\u20B9" + Math.round(QlyPremium2));
        lblMly1.setText("\u20B9" + Math.round(MlyPremium1));
        lblMly2.setText("\u20B9" + Math.round(MlyPremium2));
        lblECSSSS1.setText("\u20B9" + Math.round(SSSPremium1));
        lblECSSSS2.setText("\u20B9" + Math.round(SSSPremium2));
        lblSinglePremium.setText("\u20B9" + Math.round(SinglePremium1));

        lblDaily.setText("\u20B9" + Math.round(DailyPremium));

        if (iPPT == 1) {
            lblTotalPremiumPaid.setText("Total Premium Paid in " + iTerm + " years : \u20B9" + Long.parseLong(lblSinglePremium.getText().toString().replace("\u20B9", "")));
        }
        else {
            lblTotalPremiumPaid.setText("Total Premium Paid in " + iTerm + " years : \u20B9" + ((Long.parseLong(lblYly1.getText().toString().replace("\u20B9", ""))) + (Long.parseLong(lblYly2.getText().toString().replace("\u20B9", "")) * (iPPT - 1) )));
        }
        double BasicPremrm;
        BasicPremrm=YlyPremium;

        // Premium without riders, used to split out the rider premium
        BasicPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA,  0, 0, iBonus, iFAB, "Y",0, isPWB, false, false, 0, false, OptGender, isAgeExtra,PlanSAType,OptGender);
        curPremium=YlyPremium1;
        RiderPremium=Math.round(BasicPremrm-BasicPremium);

        SAReturns = gc.fnSAReturns(iTerm,iTerm,iPlan,curSA,iAge,0);
        TotalMoneyBack = gc.fnMoneyBack(iTerm,iTerm,iPPT,iPlan,curSA,iAge,0);

        TotalBonus = gc.fnFixedBonus(iPlan,iTerm,iPPT,"Y",curSA,YlyPremium,0,0,iBonus,iAge,iTerm,0);
        TotalFAB = gc.fnFAB1(iPlan,curSA,iTerm,iPPT,iAge,iTerm,YlyPremium,iFAB,"Y");
        GAReturn =  gc.fnGA(dbMaster,(iPlan==866)?iSAType:iAge,iPlan,curSA,iTerm,iTerm,iPPT);

        Plan865GIB=gc.fnPlan865GIB(dbMaster, iPlan, iTerm, iPPT, iAge,curSA,  Plan865Option,"Y");
        Plan865GTB=gc.fnPlan865GTB(dbMaster, iPlan, iTerm, iPPT, iAge,curSA,  Plan865Option,"Y");


        if(iPlan==865 ){
            long M_SA=gc.fnPlan865MSA(dbMaster, iPlan, iTerm, iPPT, iAge, curSA,  Plan865Option,"Y");
            long DBM_SA=Math.round(curSA*11);
            lblSA.setText("\u20B9 " + M_SA);
            lblDABSA.setText(lblSA.getText().toString());
            lblADDBSA.setText(lblSA.getText().toString());

            if(Plan865Option.equals("A") | Plan865Option.equals("B")){
                if(M_SA>DBM_SA)
                {
                    lblDeathSA.setText("\u20B9 " + M_SA);
                }
                else
                {
                    lblDeathSA.setText("\u20B9 " + DBM_SA);
                }

            }
            else if(Plan865Option.equals("C")){

                if(M_SA>(curSA*1.25))
                {
                    lblDeathSA.setText("\u20B9 " + M_SA);
                }
                else
                {
                    lblDeathSA.setText("\u20B9 " + Math.round(curSA*1.25));
                }
            }
            else{
                lblDeathSA.setText("\u20B9 " + Math.round(curSA*11));
            }


        }

        PremiumReturn = gc.fnPremiumReturnsMaturity(YlyPremium,0,iPlan,iTerm,curSA,iPPT,"Y",curAccAmt);
        TotalMaturity = SAReturns+TotalBonus+TotalFAB+GAReturn+PremiumReturn+ (Math.round(UnitValue));

        LoyaltyRetun = gc.fnLAAmount(iAge,iPlan,iTerm,iPPT,"Y",curSA, YlyPremium, iTerm,0,LARate,TotalMaturity);

        if (Integer.parseInt(Planid)==189 | Integer.parseInt(Planid)==916|Integer.parseInt(Planid)==916 | Integer.parseInt(Planid)==826 | Integer.parseInt(Planid)==828 | Integer.parseInt(Planid)==850 | Integer.parseInt(Planid)==855
        | Integer.parseInt(Planid)==955 | Integer.parseInt(Planid)==905 | Integer.parseInt(Planid)==857 | Planid.contains("858")){
            layoutselect189.setVisibility(View.GONE);
        }

        if (iPlan==867 ) {
            chkselect189.setChecked(true);
            layout189InterestRate.setVisibility(View.VISIBLE);
            lblpensionamount.setVisibility(View.VISIBLE);
            layout867CommuteOption.setVisibility(View.VISIBLE);
            txt189InterestRate.setVisibility(View.VISIBLE);

            if (strUnitParameters != null) {
                Calendar cal = Calendar.getInstance();
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH);
                String date = y + "/" + m + "/" + d;
                final Date today = new Date(date);
                if (strUnitParameters.length() > 1) {
                    String[] sp = strUnitParameters.split(",");
                    UnitValue = clsFunctions.fnUnitValue(dbMaster, iTerm, iPlan, Double.parseDouble(sp[0].toString()), Double.parseDouble(sp[1].toString()), iAge, "", iTerm, iPPT, curSA, curAccAmt, curSA, "Y", 0, 0, strUnitParameters);
                }
            }
        }

        if (iPlan==865 & Plan865Option.equals("B")) {

            // Option B: the income benefit grows by 5% each year
            long gib1=0;
            long totalgib=Plan865GIB;
            gib1=Plan865GIB;
            for(int i=1;i<iPPT;i++){

                gib1=gib1+Math.round(gib1 * 0.05);
                totalgib=totalgib+gib1;
            }


            TotalMaturity = SAReturns+TotalBonus+TotalFAB+GAReturn+PremiumReturn+ (LoyaltyRetun)+totalgib+Plan865GTB;

        }
        else
        {

            TotalMaturity = SAReturns+TotalBonus+TotalFAB+GAReturn+PremiumReturn+ (Math.round(UnitValue))+LoyaltyRetun+(Plan865GIB*((iPPT==1) ? iTerm:iPPT))+Plan865GTB;
        }

        if (SAReturns > 0) {
            lblSAReturns.setText("\u20B9" + Math.round(SAReturns));
        } else {
            vSumAssured.setVisibility(View.GONE);
            tblSAReturns.setVisibility(View.GONE);
        }

        if (TotalBonus > 0) {
            lblTotalBonus.setText("\u20B9" + Math.round(TotalBonus));
        } else {
            vBonus.setVisibility(View.GONE);
            tblTotalBonus.setVisibility(View.GONE);
        }

        if (TotalFAB > 0) {
            lblTotalFAB.setText("\u20B9" + Math.round(TotalFAB));
        } else {
            vFAB.setVisibility(View.GONE);
            tblTotalFAB.setVisibility(View.GONE);
        }


        if (Plan865GIB > 0) {
            if(Plan865Option.equals("B")){
                long gib1=0;
                long totalgib=Plan865GIB;
                gib1=Plan865GIB;
                for(int i=1;i<iPPT;i++){

                    gib1=gib1+Math.round(0.05 * gib1);
                    totalgib=totalgib+gib1;
                }
                lblPlan865GIB.setText("\u20B9" + (totalgib+Plan865GIB));
            }
            else{
                lblPlan865GIB.setText("\u20B9" + Math.round(Plan865GIB * iPPT));
            }

        } else {
            vGIB.setVisibility(View.GONE);
            tblTotalGIB.setVisibility(View.GONE);
        }

        if (Plan865GTB > 0) {
            lblPlan865GTB.setText("\u20B9" + Math.round(Plan865GTB));
        } else {
            vGTB.setVisibility(View.GONE);
            tblTotalGTB.setVisibility(View.GONE);
        }
        if (TotalMoneyBack > 0) {
            String strMoneyBack = "Survival Benefit:\n";
            if (iPlan == 820 || iPlan == 920) {
                strMoneyBack += "SB at 05th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n";
                strMoneyBack += "SB at 10th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n";
                strMoneyBack += "SB at 15th Year(20% of SA) : " + Math.round(curSA * 20 / 100) ;
                lblSAatmat.setText("40% Sum Assured");
            } else if (iPlan == 863) {
                if (iTerm == 40) {
                    strMoneyBack += "SB at 20th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n";
                    strMoneyBack += "SB at 25th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n";
                    strMoneyBack += "SB at 30th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n";
                    strMoneyBack += "SB at 35th Year(20% of SA) : " + Math.round(curSA * 20 / 100) ;
                } else if (iTerm == 30) {
                    strMoneyBack += "SB at 15th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 20th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 25th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                } else if (iTerm == 20) {
                    strMoneyBack += "SB at 10th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n";
                    strMoneyBack += "SB at 15th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n";
                }

            } else if (iPlan == 821 || iPlan == 921) {
                strMoneyBack += "SB at 05th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                strMoneyBack += "SB at 10th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                strMoneyBack += "SB at 15th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                strMoneyBack += "SB at 20th Year(15% of SA) : " + Math.round(curSA * 15 / 100) ;

            } else if (iPlan == 816 || iPlan == 916) {
                if (iTerm == 9) {
                    strMoneyBack += "SB at 03th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 06th Year(15% of SA) : " + Math.round(curSA * 15 / 100) ;
                } else if (iTerm == 12) {
                    strMoneyBack += "SB at 03th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 06th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 09th Year(15% of SA) : " + Math.round(curSA * 15 / 100) ;
                } else if (iTerm == 15) {
                    strMoneyBack += "SB at 03th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 06th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 09th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 12th Year(15% of SA) : " + Math.round(curSA * 15 / 100) ;
                }
            } else if (iPlan == 832 || iPlan == 932) {
                strMoneyBack += "SB at 18th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n";
                strMoneyBack += "SB at 20th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n";
                strMoneyBack += "SB at 22th Year(20% of SA) : " + Math.round(curSA * 20 / 100);
                lblSAatmat.setText("40% Sum Assured");
            } else if (iPlan == 834 || iPlan == 934) {
                if (GeneralClass.SurvivalOption.contains("1")) {
                    strMoneyBack += "No Survival Benefit";
                    lblSAatmat.setText("100% Sum Assured");
                    TotalMoneyBack=0;
                } else if (GeneralClass.SurvivalOption.contains("2")) {
                    strMoneyBack += "SB at 20th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n";
                    strMoneyBack += "SB at 21th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n";
                    strMoneyBack += "SB at 22th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n";
                    strMoneyBack += "SB at 23th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n";
                    strMoneyBack += "SB at 24th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n";
                    lblSAatmat.setText("75% Sum Assured");
                } else if (GeneralClass.SurvivalOption.contains("3")) {
                    strMoneyBack += "SB at 20th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n";
                    strMoneyBack += "SB at 21th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n";
                    strMoneyBack += "SB at 22th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n";
                    strMoneyBack += "SB at 23th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n";
                    strMoneyBack += "SB at 24th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n";
                    lblSAatmat.setText("50% Sum Assured");
                } else if (GeneralClass.SurvivalOption.contains("4")) {
                    strMoneyBack += "SB at 20th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 21th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 22th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 23th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    strMoneyBack += "SB at 24th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
                    lblSAatmat.setText("25% Sum Assured");
                }
            }
            else if (iPlan == 841) {
                if (iTerm == 16) {
                    strMoneyBack += "SB at 04th Year(15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 08th Year(15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 12th Year(15% of SA) : " + Math.round((curSA * 15) / 100);
                    lblSAatmat.setText("55% Sum Assured");
                } else if (iTerm == 20) {
                    strMoneyBack += "SB at 04th Year(15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 08th Year(15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 12th Year(15% of SA) : " + Math.round((curSA * 15) / 100) + "\n";
                    strMoneyBack += "SB at 16th Year(15% of SA) : " + Math.round((curSA * 15) / 100);
                    lblSAatmat.setText("40% Sum Assured");
                } else if (iTerm == 24) {
                    strMoneyBack += "SB at 04th Year(12% of SA) : " + Math.round((curSA * 12) / 100) + "\n";
                    strMoneyBack += "SB at 08th Year(12% of SA) : " + Math.round((curSA * 12) / 100) + "\n";
                    strMoneyBack += "SB at 12th Year(12% of SA) : " + Math.round((curSA * 12) / 100) + "\n";
                    strMoneyBack += "SB at 16th Year(12% of SA) : " + Math.round((curSA * 12) / 100) + "\n";
                    strMoneyBack += "SB at 20th Year(12% of SA) : " + Math.round((curSA * 12) / 100);
                    lblSAatmat.setText("40% Sum Assured");
                }
            } else if (iPlan == 845||iPlan == 945) {
                strMoneyBack = "Survival Benefit:\n";
                strMoneyBack += "Life long guaranteed moneyback of 8% of SA from Age " + (iAge+iPPT+1) + " : \u20B9 " + Math.round((curSA * 8) / 100) + "\n";

            } else if (iPlan == 847 || iPlan == 848||iPlan == 947||iPlan == 948||iPlan == 948) {

                strMoneyBack = "Survival Benefit:\n";
                if(iTerm==14){
                    strMoneyBack += "SB at 10th Year(30% of SA) : " + Math.round((curSA * 30) / 100) + "\n";
                    strMoneyBack += "SB at 12th Year(30% of SA) : " + Math.round((curSA * 30) / 100) + "\n";
                    lblSAatmat.setText("40% Sum Assured");
                }
                else if(iTerm==16){
                    strMoneyBack += "SB at 12th Year(35% of SA) : " + Math.round((curSA * 35) / 100) + "\n";
                    strMoneyBack += "SB at 14th Year(35% of SA) : " + Math.round((curSA * 35) / 100) + "\n";
                    lblSAatmat.setText("30% Sum Assured");
                }
                else if(iTerm==18){
                    strMoneyBack += "SB at 14th Year(40% of SA) : " + Math.round((curSA * 40) / 100) + "\n";
                    strMoneyBack += "SB at 16th Year(40% of SA) : " + Math.round((curSA * 40) / 100) + "\n";
                    lblSAatmat.setText("20% Sum Assured");
                }
                else if(iTerm==20){
                    strMoneyBack += "SB at 16th Year(45% of SA) : " + Math.round((curSA * 45) / 100) + "\n";
                    strMoneyBack += "SB at 18th Year(45% of SA) : " + Math.round((curSA * 45) / 100) + "\n";
                    lblSAatmat.setText("10% Sum Assured");
                }
            }

            lblTotalMoneyBack.setText("\u20B9" + Math.round(TotalMoneyBack));
            tblTotalMoneyBack.setVisibility(View.GONE);
            lblMoneybackText.setText("" + strMoneyBack);
        } else {
            vMoneyBack.setVisibility(View.GONE);
            tblTotalMoneyBack.setVisibility(View.GONE);
            lblMoneybackText.setVisibility(View.GONE);
        }

        if (GAReturn > 0) {
            lblTotalGA.setText("\u20B9" + Math.round(GAReturn));
        } else {
            vGA.setVisibility(View.GONE);
            tblTotalGA.setVisibility(View.GONE);
        }

        if (PremiumReturn > 0) {
            lblTotalPremiumReturns.setText("\u20B9" + Math.round(PremiumReturn));
        } else {
            vPremiumReturns.setVisibility(View.GONE);
            tblTotalPremiumReturns.setVisibility(View.GONE);
        }

        if (LoyaltyRetun > 0) {
            lblTotalLoyalty.setText("\u20B9" + Math.round(LoyaltyRetun));
        } else {
            vLoyalty.setVisibility(View.GONE);
            tblTotalLoyalty.setVisibility(View.GONE);
        }

        lblTotalMaturity.setText("\u20B9" + Math.round(TotalMaturity));
        if(iPlan==818){
            curNCO = Math.round(TotalMaturity);
            curNCO = curNCO + ((3 * curNCO) / 100);
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            curNCO = (long) (curNCO * 100 / (100 + IstYrSerTaxPer));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, (iAge + iTerm), 0, "Y", curNCO,PensionOption,0,0);
        }
        lblSpecialNote.setVisibility(View.GONE);

        if(iPlan==915 | iPlan==815){
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Plan Feature:"+"\nRiskcover of "+ curSA+" continues till death.");
        }
        if(iPlan==822 | iPlan==823){
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Plan Feature:"+"\nRiskcover of "+ curSA+" continues till Policy Term.");
        }

        if (iPlan==818){
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Maturity of Plan 818 will invest into Immediate Annuity Pension Plan, as of today Plan 189 (Jeevan Akshay) for NCO of \u20B9" + curNCO +". You will get pension of \u20B9" + Math.round(curAnnuity) + " " + PensionMode +" for Pension option "+ds.getSingleStr(dbMaster,"Select AnnuityOption From AnnuityOption Where PrimeKey="+PensionOption)+".");
        }

        if(iPlan == 866){
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Risk cover option selected: " + (iSAType==0 ?"1.25 times of tabular premium":"10 times of tabular premium"));
        }

        // Money back plans show maturity together with the survival benefits
        if (iPlan==816 | iPlan==820 | iPlan==821 | iPlan==832 | iPlan==834 | iPlan==841 | iPlan==845 | iPlan==847
                | iPlan==848 | iPlan==916 | iPlan==920 | iPlan==921 | iPlan==932 | iPlan==934 | iPlan==945 | iPlan==947
                | iPlan==948) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   \u20B9"+Math.round(TotalMaturity + TotalMoneyBack));
        }
        else if (iPlan == 826) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            labelofSA.setText(R.string.maturitysa);

            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            SinglePremium = Math.round((100 * SinglePremium) / (100 + IstYrSerTaxPer));
            lblSpecialNote.setVisibility(View.VISIBLE);

            lblSpecialNote.setText("Death Benefit of Jeevan Shagun:\n" +
                    "1. During First 5 Year: 10 times of Basic Single Premium, means " + Math.round(SinglePremium) + "*10= " + Math.round(SinglePremium) * 10 + "\n" +
                    "2. During the Policy Term after 5 Years: 10 times of Basic Single Premium + Loyalty Addition, means " + Math.round(SinglePremium) + "*10 + " + Math.round(LoyaltyRetun) + " = " + Math.round(Math.round(SinglePremium) * 10 + LoyaltyRetun));


        }
        else if (iPlan==865){
            btnplanfeatures.setVisibility(View.VISIBLE);
            labelofSA.setText(R.string.maturitysa );
            vDeathSA.setVisibility(View.VISIBLE);
            tblrowDeathSA.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.GONE);
            int i=0;
            long _Yly=0;
            String strMoneyBack="Guaranteed Income Benefit (GIB):\n";
            _Yly=Plan865GIB;
            for (i = iAge + iTerm; i <= (iAge + iTerm)+((iPPT==1)? iTerm-1:iPPT-1) ; i++) {
                if(Plan865Option.equals("B")){
                    strMoneyBack += "At Age "+ i + " " + "Yearly" + " \u20B9 " + _Yly + "\n";
                    _Yly=_Yly+ Math.round(_Yly * 0.05);
                }
                else{
                    strMoneyBack += "At Age "+ i + " " + "Yearly" + " \u20B9 " + Plan865GIB + "\n";
                }
            }
            strMoneyBack += "Guaranteed Terminal Benefit (GTB):\n";
            strMoneyBack += "At Age "+ ((iAge + iTerm+((iPPT==1)? iTerm:iPPT))-1) + " " + "Yearly" + " \u20B9" + Plan865GTB + "\n";
            lblMoneybackText.setVisibility(View.VISIBLE);
            lblMoneybackText.setText("" + strMoneyBack);



            btn865GIBGTB.setVisibility(View.VISIBLE);
            layout865GIBGTB.setVisibility(View.VISIBLE);

            lblGIBYearly.setText("\u20B9 "+Plan865GIB);
            lblGIBHalfYearly.setText("\u20B9 "+Math.round(Plan865GIB*0.505));
            lblGIBQuarterly.setText("\u20B9 "+Math.round(Plan865GIB*0.2537));
            lblGIBMonthly.setText("\u20B9 "+Math.round(Plan865GIB*0.085));

            lblGTBYearly.setText("\u20B9 "+Plan865GTB);
            lblGTBHalfYearly.setText("\u20B9 "+(Math.round(Plan865GTB*1.02)/2));
            lblGTBQuarterly.setText("\u20B9 "+(Math.round(Plan865GTB*1.035)/4));
            lblGTBMonthly.setText("\u20B9 "+(Math.round(Plan865GTB*1.045)/12));


        }

        if (iPlan == 189) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            labelofSA.setText("NCO");
            curNCO = Math.round(curSA);
            curSA = curNCO;
            BasicPremium = curNCO;
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            curNCO = curNCO + (long) (curNCO * IstYrSerTaxPer / 100);
            tblrowSingle.setVisibility(View.VISIBLE);
            lblSinglePremium.setText("\u20B9" + curNCO);
            lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm + " years : \u20B9" + Long.parseLong(lblSinglePremium.getText().toString().replace("\u20B9", "")));
            curPremium = curNCO;
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0, PensionMode.substring(0, 1), curSA, PensionOption, 0, 0);
            if (PensionOption == 132 || PensionOption == 136) {
                lblTotalMaturity.setText("\u20B9" + Math.round(curSA));
            }
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("For NCO of \u20B9" + curSA + ". You will get pension of \u20B9" + Math.round(curAnnuity) + " " + PensionMode + " for Pension option " + ds.getSingleStr(dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey=" + PensionOption) + ".");
        }
        else if (iPlan == 857) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            laypension.setVisibility(View.VISIBLE);
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            curNCO = (long) (curSA * IstYrSerTaxPer / 100) + curSA;
            SinglePremium1 = curNCO;
            SinglePremium = curNCO;
            BasicPremium = curSA;
            tblrowSingle.setVisibility(View.VISIBLE);
            lblSinglePremium.setText("" + curNCO);
            lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm + " years : \u20B9" + Long.parseLong(lblSinglePremium.getText().toString().replace("\u20B9", "")));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "M", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionM.setText("" + clsFunctions.fnIntwithComma("" + Math.round(curAnnuity)));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Q", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionQ.setText("" + clsFunctions.fnIntwithComma("" + Math.round(curAnnuity)));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "H", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionH.setText("" + clsFunctions.fnIntwithComma("" + Math.round(curAnnuity)));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Y", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionY.setText("" + clsFunctions.fnIntwithComma("" + Math.round(curAnnuity)));
            if (PensionMode.contains("H")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "H", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("Q")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Q", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("M")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "M", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("Y")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0, "Y", curSA, PensionOption, DeferredPeriod, JointAge);
            }
            if (PensionOption == 154 || PensionOption == 158) {
                lblTotalMaturity.setText("" + Math.round(curSA));
            }
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("For Purchase Price of \u20B9" + curSA + ". Pension option is " + ds.getSingleStr(dbMaster, "Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='857' And PrimeKey=" + PensionOption) + ".");
        }
        else if (iPlan == 850 | iPlan == 858) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            laypension.setVisibility(View.VISIBLE);
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            curNCO = (long) (curSA * IstYrSerTaxPer / 100) + curSA;
            SinglePremium1 = curNCO;
            SinglePremium = curNCO;
            BasicPremium = curSA;
            tblrowSingle.setVisibility(View.VISIBLE);
            lblSinglePremium.setText("" + curNCO);
            lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm + " years : \u20B9" + Long.parseLong(lblSinglePremium.getText().toString().replace("\u20B9", "")));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "M", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionM.setText("" + clsFunctions.fnIntwithComma("" + Math.round(curAnnuity)));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Q", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionQ.setText("" + clsFunctions.fnIntwithComma("" + Math.round(curAnnuity)));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "H", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionH.setText("" + clsFunctions.fnIntwithComma("" + Math.round(curAnnuity)));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Y", curSA, PensionOption, DeferredPeriod, JointAge);
            lblPensionY.setText("" + clsFunctions.fnIntwithComma("" + Math.round(curAnnuity)));
            if (PensionMode.contains("H")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "H", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("Q")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Q", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("M")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "M", curSA, PensionOption, DeferredPeriod, JointAge);
            } else if (PensionMode.contains("Y")) {
                curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0, "Y", curSA, PensionOption, DeferredPeriod, JointAge);
            }
            if (PensionOption == 142 || PensionOption == 146) {
                lblTotalMaturity.setText("" + Math.round(curSA));
            }
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("For SA of \u20B9" + curSA + ", Pension option is " + ds.getSingleStr(dbMaster, "Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='858' And PrimeKey=" + PensionOption) + ".");
        }
        else if (iPlan == 828) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            labelofSA.setText("Purchase Price");
            curNCO = Math.round(curSA);
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            curNCO = curNCO + (long) (curNCO * IstYrSerTaxPer / 100);
            tblrowSingle.setVisibility(View.VISIBLE);
            lblSinglePremium.setText("\u20B9" + curNCO);
            lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm + " years : \u20B9" + Long.parseLong(lblSinglePremium.getText().toString().replace("\u20B9", "")));
            lblTotalMaturity.setText("0");
            lblSpecialNote.setVisibility(View.VISIBLE);
            String strPension = "\tYearly         (9.38%) : " + Math.round(Math.round(curSA) * 93.8069 / 1000.0);
            strPension += "\n\tHalf Yearly (9.17%) : " + Math.round(Math.round(curSA) * 91.7045 / 2000.0);
            strPension += "\n\tQuarterly   (9.06%) : " + Math.round(Math.round(curSA) * 90.6767 / 4000.0);
            strPension += "\n\tMonthly     (9.00%) : " + Math.round(Math.round(curSA) * 90.0 / 12000.0);
            // Larger purchase prices are only allowed with more frequent pension modes
            if (Math.round(curSA) > 661690) {
                strPension = "\tYearly         (9.38%) : Not Applicable\n\tHalf Yearly (9.17%) : Not Applicable\n\tQuarterly   (9.06%) : Not Applicable\n\tMonthly     (9.00%) : " + Math.round(Math.round(curSA) * 90.0 / 12000.0);
            } else if (Math.round(curSA) > 654275) {
                strPension = "\tYearly         (9.38%) : Not Applicable\n\tHalf Yearly (9.17%) : Not Applicable\n\tQuarterly   (9.06%) : " + Math.round(Math.round(curSA) * 90.6767 / 4000.0);
                strPension += "\n\tMonthly     (9.00%) : " + Math.round(Math.round(curSA) * 90.0 / 12000.0);
            } else if (Math.round(curSA) > 639610) {
                strPension = "\tYearly         (9.38%) : Not Applicable\n\tHalf Yearly (9.17%) : " + Math.round(Math.round(curSA) * 91.7045 / 2000.0);
                strPension += "\n\tQuarterly   (9.06%) : " + Math.round(Math.round(curSA) * 90.6767 / 4000.0);
                strPension += "\n\tMonthly     (9.00%) : " + Math.round(Math.round(curSA) * 90.0 / 12000.0);
            }
            strPension += "\n\nSurrender Value Clause:\n";
            strPension += " 1. Surrendered before 15 years(if medical emergency exists for self or spouse): 98% of the purchase Price.\n";
            strPension += " 2. Surrendered after 15 years: 100% of the purchase Price.";
            strPension += "\n\nDeath Benefit: Nominee will get Purchase Price(i.e. \u20B9" + Math.round(curSA) + ").";
            lblSpecialNote.setText(strPension);
            lblMedicalTest.setVisibility(View.GONE);
            tblTotalMaturity.setVisibility(View.GONE);
            lblMaturitybtn.setText("Varishta Pension Bima Yojana (T No. 828):");
        }
        else if (iPlan == 842 | iPlan == 856) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            labelofSA.setText("Purchase Price");
            curNCO = Math.round(curSA);
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            curNCO = curNCO + (long) (curNCO * IstYrSerTaxPer / 100);
            tblrowSingle.setVisibility(View.VISIBLE);
            lblSinglePremium.setText("\u20B9" + curNCO);
            lblTotalPremiumPaid.setText("Total Premium Paid in " + iTerm + " years : \u20B9" + Long.parseLong(lblSinglePremium.getText().toString().replace("\u20B9", "")));
            lblTotalMaturity.setText("0");
            lblSpecialNote.setVisibility(View.VISIBLE);
            String strPension = "\tYearly         (7.66%) : " + Math.round(Math.round(curSA) * 76.6 / 1000.0);
            strPension += "\n\tHalf Yearly (7.52%) : " + Math.round(Math.round(curSA) * 75.2 / 1000.0 / 2.0);
            strPension += "\n\tQuarterly   (7.45%) : " + Math.round(Math.round(curSA) * 74.5 / 1000.0 / 4.0);
            strPension += "\n\tMonthly     (7.40%) : " + Math.round(Math.round(curSA) * 74 / 1000 / 12);
            strPension += "\n\nNote:\n";
            strPension += " 1. Pension is for next 10 years only.\n";
            strPension += " 2. Death Benefit: Nominee will get Purchase Price(i.e. \u20B9" + Math.round(curSA) + ").\n";
            strPension += " 3. Maturity Benefit: Pensioner will get Purchase Price(i.e. \u20B9" + Math.round(curSA) + ").\n";
            strPension += " 4. Surrender Value: Pensioner will get 98% of Purchase Price(i.e. \u20B9" + Math.round(curSA * 98 / 100) + ").\n";
            strPension += " 5. Loan Value: After 3 completion of years Pensioner will get 75% of Purchase Price(i.e. \u20B9" + Math.round(curSA * 75 / 100) + ").\n";
            lblSpecialNote.setText(strPension);
            lblMedicalTest.setVisibility(View.GONE);
            tblTotalMaturity.setVisibility(View.GONE);
            lblMaturitybtn.setText("Pension Payable (T No. 856):");
        }
        else if (iPlan == 838) {
            lblSpecialNote.setVisibility(View.VISIBLE);
            String strMoneyBack="";
            strMoneyBack="Plan Special Feature:\nFirst 5 year Death Benefit: "+(100*curSA)/100;
            strMoneyBack+="\n6th to 10th year Death Benefit: "+(125*curSA)/100;
            strMoneyBack+="\n11th to 15th year Death Benefit: "+(150*curSA)/100;
            strMoneyBack+="\n16th to 20th year Death Benefit: "+(200*curSA)/100;
            lblSpecialNote.setText(strMoneyBack);

        }
        else if (iPlan == 833 || iPlan == 933) {
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Plan Feature:\nIf death occures within policy period 10 % of SA shall be payable from the policy anniversary coinciding with or following the date of death till the date of maturity."+" i.e "+Math.round(0.1*curSA));
        }
        else if (iPlan == 831) {
            SinglePremium1 = Math.round(SinglePremium);
            curPremium = SinglePremium1;
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            SinglePremium=(100*SinglePremium1)/(100+IstYrSerTaxPer);
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Plan Feature:\nRiskcover of "+ (Math.round(SinglePremium)*10)+" continues till policy term.");
        }
        else if (iPlan == 841 ) {
            btnplanfeatures.setVisibility(View.VISIBLE);
            lblSpecialNote.setVisibility(View.VISIBLE);
            lblSpecialNote.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   "+Math.round(TotalMaturity + TotalMoneyBack));

            lblSpecialNote.setText(lblSpecialNote.getText().toString()+"\n\nPlan Feature:\nRiskcover of "+ ((curSA)/2) +" continues for "+(iTerm/2)+" years after policy maturity.");

        }
        if (
                (iPlan != 858) &
                        (iPlan != 843) &
                        (iPlan != 844) &
                        (iPlan != 857) &
                        (iPlan != 850) )
        {
            lblMedicalTest.setText("" + gc.fnMedicalTest(dbMaster, iPlan, iAge, curSA,SinglePremium));
        } else {
            lblMedicalTest.setText("Nil");
        }
        if ((iPlan == 905)){
            String benefit = "";
            lblSpecialNote.setVisibility(View.VISIBLE);
            benefit = "SA Type : "+strSAType+"\n\n";
            benefit += "Benefits:\n\n";
            benefit += "A. Early Stage Cancer:\n------------\n";
            benefit += "i. Lump Sum Amount: 25% of SA i.e. Rs. " + (curSA * 0.25) +"\n";
            benefit += "ii. Premium Waiver Benefit for next 3 year after early stage cancer & from 4th need to pay premium regularly till policy term.\n";
            benefit += "B. Major Stage Cancer:\n------------\n";
            benefit += "i. Lump Sum Amount: 100% of SA i.e. Rs. " + curSA +"\n(if any early stage cancer benefit has been paid under the policy then 75% of SA is payable.\n";
            benefit += "ii. Premium Waiver Benefit for all the next due premiums.\n";
            benefit += "iii. Income Benefit: In addition to above lump sum benefit, 1% of SA is payable till next 10 years on each month i.e Rs. " + (curSA * 0.01) + " irrespective of whether insured person is alive or not.";
            lblSpecialNote.setText(benefit);
            lblMedicalTest.setVisibility(View.GONE);
            tblTotalMaturity.setVisibility(View.GONE);
        }
        else if ((iPlan == 855)|(iPlan == 955)) {

            String benefit = "";
            lblSpecialNote.setVisibility(View.VISIBLE);
            switch(PlanSAType) {
                case 0:
                    benefit =(OptGender==0) ? "Male":"Female";
                    benefit +="(Non-Smoker)";
                    benefit +="\nSA Option- Level Sum Assured";
                    break;

                case 1:
                    benefit =(OptGender==0) ? "Male":"Female";
                    benefit +="(Smoker)";
                    benefit +="\nSA Option- Level Sum Assured";
                    break;

                case 2:
                    benefit =(OptGender==0) ? "Male":"Female";
                    benefit +="(Non-Smoker)";
                    benefit +="\nSA Option- Increasing Sum Assured";
                    break;

                case 3:
                    benefit =(OptGender==0) ? "Male":"Female";
                    benefit +="(Smoker)";
                    benefit +="\nSA Option- Increasing Sum Assured";

                    break;
            }
            lblSpecialNote.setText(benefit);
        }
        else if ((iPlan == 861)) {

            String benefit = "";
            lblSpecialNote.setVisibility(View.VISIBLE);
            switch(PlanSAType) {
                case 0:
                    benefit ="Single Premium - Option A";
                    break;

                case 1:
                    benefit ="Single Premium - Option B";
                    break;

                case 2:
                    benefit ="Limited Premium - Option 1";
                    break;

                case 3:
                    benefit ="Limited Premium - Option 2";
                    break;
            }

            lblSpecialNote.setText(benefit);

        }

        String strtemp="";

        btnplanfeatures.setVisibility(View.GONE);

        if(MInstallmentNo>1){
            double PayableInstallment=0;

            PayableInstallment = 0;
            if(MinstallmentMode.contains("Half")){
                strtemp="H";
            }
            else{
                strtemp="Y";
            }
            double MIIFactor=clsFunctions.fnMIIFactors(MInstallmentNo,strtemp);

            if(strtemp.contains("Y")){
                PayableInstallment= (TotalMaturity * MIIFactor) / 1000;}
            else{
                PayableInstallment = ((2*TotalMaturity * MIIFactor) / 1000);
            }

            if(lblSpecialNote.length()>13){
                strtemp="Maturity Amount \u20B9 "+ clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity))+" will be settled in next " + MInstallmentNo + " years with equal \u20B9 "+ clsFunctions.fnIntwithComma(""+Math.round(PayableInstallment))+" every " + MinstallmentMode.replace("Yearly","year") ;
                lblSpecialNote.setText(lblSpecialNote.getText().toString()+"\n"+strtemp);
            }
            else{
                strtemp="\nMaturity Amount \u20B9 "+ clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity))+" will be settled in next " + MInstallmentNo + " years with equal \u20B9 "+ clsFunctions.fnIntwithComma(""+Math.round(PayableInstallment))+" every " + MinstallmentMode.replace("Yearly","year") ;
                lblSpecialNote.setText(strtemp);
                lblSpecialNote.setVisibility(View.VISIBLE);
            }
        }
    }

/*
 * Saves the current quotation to PRPremiumCalc, adds a plan 857 row when
 * chkselect189 is checked, and writes the shown riders to PRPremiumCalcRiders.
 */
private void prcSave()
{
	Calendar cal=Calendar.getInstance();
	int Cyear=cal.get(Calendar.YEAR),Cmonth=cal.get(Calendar.MONTH)+1,Cday=cal.get(Calendar.DAY_OF_MONTH);
	java.util.Date CurrentDate = new Date(Cyear+"/"+Cmonth+"/"+Cday);
	java.util.Date AnyDate = new Date(Cyear-iAge+"/"+Cmonth+"/"+Cday);
	int curID = (int) clsFunctions.GETSINGLEDbl(db,"Select max(QuotID) From PRPremiumCalc Where ShinePlan_Primekey=1")+1;
	strQuery = "insert into PRPremiumCalc(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2,UnitParameters,FundType) ";
	strQuery += "Values(1,"+curID+",'"+clsFunctions.fnDatetoString(CurrentDate)+"',?," +
				"" + iTerm + "," +
				"" + iPPT + "," +
				"'Y'," +
				(Planid.equals("865")?lblSA.getText().toString().replace("₹", ""):curSA)+//SumAssured
				"," + Math.round(BasicPremium) + ","+//BasicPremium
				"0,"+//SertaxRate
				"" + IstYrSerTaxPer + "," +//SertaxRateAmt
				"" + Math.round(curPremium) + "," +//TotalPremium
				"" + RiderPremium + "," +//RiderTotalPremium
				"" + Math.round(curPremium) + "," +//RiderAllTotal
				"" + Math.round(YlyPremium1) + "," +//PremiumYly
				"" + Math.round(HlyPremium1) + "," +//PremiumHly
				"" + Math.round(QlyPremium1) + "," +//PremiumQly
				"" + Math.round(MlyPremium1) + "," +//PremiumMly
				"" + SSSPremium1 + "," +//PremiumECSSS
				"" + Math.round(SinglePremium1) + "," +//PremiumSingle
				"" + MInstallmentNo + "," +//MatuInstYear
				"?," +//MatuSettMode
				"" + clsFunctions.addYear(CurrentDate, iTerm).getYear() + "," +//MatuDate
				"" + PensionOption + "," +//AnnuOpti
				"?," +//AnnuMode
				"" + Math.round(curNCO) + "," +//NCO
				"" + Math.round(curAnnuity) + "";//AnnuAmt
	strQuery += ",?," +//Proposer
				"'" + clsFunctions.fnDatetoString(AnyDate) + "',"+//PropDOB
				"" + TotalMaturity + "," +//Maturity
				"" + (iAge + iTerm) + "," +//MatuAge
				"" + iBonus + "," +//BonusRate
				"" + iFAB + "," +//FAB
				"'"+LARate+"'," +//LoyaltyOption
				"1," + "";//isRequired
	strQuery += "?," +//LifeAssuredName
			"'" + iAge + "'," +//LifeAssuredAge
	  		"'"+clsFunctions.fnDatetoString(AnyDate) + "',";//LifeAssuredDOB
	String extra1 = "" + (Planid.contains("934")? GeneralClass.SurvivalOption: Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853")|Planid.contains("855")|Planid.contains("955")|Planid.contains("861"))?PlanSAType : Planid.contains("865") ? Plan865Option : "0");
	strQuery +="?,"+//Extra1
					OptGender+",?,?)";

	db.execSQL(strQuery, new Object[] { Planid, String.valueOf(MinstallmentMode), String.valueOf(PensionMode), String.valueOf(CName), String.valueOf(CName), extra1, String.valueOf(strUnitParameters), String.valueOf(ULIPFundName) });
			if(chkselect189.isChecked())
			{

				java.util.Date z = new Date((Cyear+iTerm)+"/"+Cmonth+"/"+Cday);

				IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);
			if(iPlan==867){
				Double MatPre,interestAmt,InterestPre;
				InterestPre = (TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString()));
				MatPre = Math.round(InterestPre)*100/(IstYrSerTaxPer+100);
				interestAmt =  (MatPre * (Double.parseDouble(txt189InterestRate.getText().toString()))/100);


				strQuery = "insert into PRPremiumCalc(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) ";
				strQuery += "Values(1,"+(curID+1)+",'"+clsFunctions.fnDatetoString(z)+"',857,0,1,'P',"+Math.round(MatPre)+","+Math.round(MatPre)+","+(IstYrSerTaxPer)+","+Math.round(MatPre*(IstYrSerTaxPer)/100)+","+Math.round(TotalMaturity-Integer.parseInt(txt867CommuteAmount.getText().toString()))+",0,"+Math.round(TotalMaturity-Integer.parseInt(txt867CommuteAmount.getText().toString()))+",0,0,0,0,0," +Math.round(TotalMaturity-Integer.parseInt(txt867CommuteAmount.getText().toString()))+",0,'Y',"+clsFunctions.addYear(CurrentDate, iTerm).getYear()+",149,'Yearly',"+Math.round(MatPre)+","+Math.round(interestAmt);
				strQuery += ",?," +//Proposer
						"'" + clsFunctions.fnDatetoString(AnyDate) + "'," +//PropDOB
						"" + 0 + "," +//Maturity
						"" + (iAge + iTerm) + "," +//MatuAge
						"" + 0 + "," +//BonusRate
						"" + 0 + "," +//FAB
						"" + "'',"+//LoyaltyOption
						"1," + "";//isRequired
				strQuery += "?," +//LifeAssuredName
						"'" + (iAge + iTerm) + "'," +//LifeAssuredAge
						"'"+clsFunctions.fnDatetoString(AnyDate) + "',";//LifeAssuredDOB
				strQuery +="'"+(Planid.contains("934")? GeneralClass.SurvivalOption: Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853")|Planid.contains("855")|Planid.contains("955")|Planid.contains("861"))?PlanSAType : "0")+"',"+//Extra1
						OptGender+")";

				db.execSQL(strQuery, new Object[] { String.valueOf(CName), String.valueOf(CName) });
			}else {
				long MatPre;
				double InterestPre,interestAmt;
				MatPre = (long) (TotalMaturity * (100) / (IstYrSerTaxPer + 100));
				InterestPre = (Math.round(TotalMaturity));
				interestAmt =  (InterestPre * (Double.parseDouble(txt189InterestRate.getText().toString()))/100);

				strQuery = "insert into PRPremiumCalc(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) ";
				strQuery += "Values(1," + (curID + 1) + ",'" + clsFunctions.fnDatetoString(z) + "',857,0,1,'P'," + Math.round(MatPre) + "," + Math.round(MatPre) + ",0," + (TotalMaturity - MatPre) + "," + TotalMaturity + ",0," + TotalMaturity + ",0,0,0,0,0," + TotalMaturity + ",0,'Y'," + clsFunctions.addYear(CurrentDate, iTerm).getYear() + ",149,'Yearly'," + Math.round(MatPre) + "," + Math.round(interestAmt);
				strQuery += ",?," +//Proposer
						"'" + clsFunctions.fnDatetoString(AnyDate) + "'," +//PropDOB
						"" + 0 + "," +//Maturity
						"" + (iAge + iTerm) + "," +//MatuAge
						"" + 0 + "," +//BonusRate
						"" + 0 + "," +//FAB
						"" + "'',"+//LoyaltyOption
						"1," + "";//isRequired
				strQuery += "?," +//LifeAssuredName
						"'" + (iAge + iTerm) + "'," +//LifeAssuredAge
						"'"+clsFunctions.fnDatetoString(AnyDate) + "',";//LifeAssuredDOB
				strQuery +="'"+(Planid.contains("934")? GeneralClass.SurvivalOption: Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853")|Planid.contains("855")|Planid.contains("955")|Planid.contains("861")|Planid.contains("866"))?PlanSAType : "0")+"',"+//Extra1
						OptGender+")";

				db.execSQL(strQuery, new Object[] { String.valueOf(CName), String.valueOf(CName) });

			}
			}

			if (lblDABSA.isShown()) {

				int dabSA = Integer.parseInt(lblDABSA.getText().toString().replace("₹", ""));
				double dabPremium;
				dabPremium = gc.fnGetDAB(iPlan, curSA,
						(Planid.equals("865") ? Integer.parseInt(lblSA.getText().toString().replace("₹", "").trim()) : curAccAmt),
						iTerm, iPPT, iAge);

				db.execSQL("Insert into PRPremiumCalcRiders Values(1," + curID + ",6," + dabSA + "," + iTerm + "," + iPPT + "," + dabPremium + ",'')");

				}
				if (lblADDBSA.isShown()) {

					int addbSA = Integer.parseInt(lblADDBSA.getText().toString().replace("₹", ""));
					double addbPremium;
					addbPremium = gc.fnGetADDB(dbMaster, iPlan, curSA,
							(Planid.equals("865") ? Integer.parseInt(lblSA.getText().toString().replace("₹", "").trim()) : curADDBAmt),
							iTerm, iPPT, iAge);
					db.execSQL("Insert into PRPremiumCalcRiders Values(1," + curID + ",1," + addbSA + "," + iTerm + "," + iPPT + "," + addbPremium + ",'')");

		}
				if (lblTermRiderSA.isShown()) {
					int TRSA = Integer.parseInt(lblTermRiderSA.getText().toString().replace("₹", ""));

					double premium = clsFunctions.fnTermRider(dbMaster, "Y", iPlan, iTerm, iAge, iPPT, TRSA);

					db.execSQL("Insert into PRPremiumCalcRiders Values(1," + curID + ",2," + TRSA + "," + iTerm + "," + iPPT + "," + Math.round(premium) + ",'')");
				}
				}

    private void prcRiskCoverChildTable(int QuoNo, int QuoDetailNo, int Age, Date BirthDate, int Plans_Primekey, int Term, int PPT, String Mode, long SumAssured, long RiderSum1, long RiderSum2, long BasicPremium, int RoundOff, long AccidentalMultiple, boolean flgAPB, boolean flgADB, boolean flgWOP, double MedicalRebate, boolean MandatoryPay, long _Returns, int maturitypayout, long LAge, int JointAge, int DeferredPeriod, String SRCOption, double NCOFYC, double NCOREN, int AnnuityOption, long Returns, String SAOption, String NCOSAOption, boolean WithDCV) {
        try {
            double AnnPremium;
            double DCVPremium = 0;
            long TrailFYC;
            TrailFYC = (long) clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=1 And QuotID=" + QuoDetailNo);
            double dblBasicPremium = BasicPremium;
            AnnPremium = (double) clsFunctions.fnAnnualPremium(dblBasicPremium, Mode);
            DCVPremium = (double) clsFunctions.fnAnnualPremium(TrailFYC, Mode);
            if (PPT == 0) {
                PPT = Term;
            }

            // last policy year written to the cash flow
            int Peroid;
            switch (Plans_Primekey) {
                case 5:
                case 815:
                case 915:
                    Peroid = 100 - Age;
                    break;
                case 801:
                    Peroid = Term + 2;
                    break;
                case 865:
                    Peroid = (PPT == 1 ? Term + Term : Term + PPT) - 1;
                    break;
                case 178:
                    Peroid = 100 - RoundOff;
                    break;
                case 179:
                    Peroid = (int) (Term * 1.5);
                    break;
                case 184:
                case 185:
                    Peroid = Term + 7;
                    break;
                default:
                    Peroid = Term;
            }
            String Rs = SAOption;
            Date prev = null;
            Date next = null;
            long lngPayout = 0;
            double Returns1 = 0;
            double PrevLoanValue = 0;
            double SV = 0;
            double Risk = 0;
            for (int i = 0; i <= Peroid; i++) {
                Date payDate = clsFunctions.addYear(BirthDate, i);
                if ((Plans_Primekey == 853)) {
                    Rs = "" + Plan853Option;
                }
                if ((Plans_Primekey == 855 | Plans_Primekey == 955 | Plans_Primekey == 861)) {
                    Rs = "" + Plan855SAOption;
                }
                if ((Plans_Primekey == 865)) {
                    Rs = "" + Plan865Option;
                } else if ((Plans_Primekey == 866)) {
                    Rs = "" + DSAType866;
                }

                Risk = clsFunctions.fnRiskCover1(dbMaster, (double) maturitypayout, i, Age, BirthDate, Plans_Primekey, Term, PPT, Mode, SumAssured, RiderSum1, RiderSum2, RoundOff, AccidentalMultiple, flgAPB, flgADB, flgWOP, JointAge, (double) AnnuityOption, (BasicPremium - TrailFYC), (double) _Returns, Returns, Rs, NCOSAOption);
                lngPayout = maturitypayout;

                clsFunctions.fnFixedBonus(Plans_Primekey, Term, PPT, Mode, SumAssured, BasicPremium, (double) _Returns, 0.0, (double) maturitypayout, Age, i, (double) AnnuityOption);

                clsFunctions.fnGA(dbMaster, Age, Plans_Primekey, SumAssured, i, Term, PPT);
                if ((Plans_Primekey == 955 | Plans_Primekey == 855)) {
                    // surrender value from the SA rebate and the premium rates
                    double SARebate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, "SELECT SARebate FROM SARebate WHERE SARebate.Plans_Primekey=855 AND SARebate.SAFrom<=" + SumAssured + " AND (SARebate.SATo>=" + SumAssured + " Or SARebate.SATo Is Null) AND  SARebate.PPTFrom<=" + PPT + " AND SARebate.PPTTo>=" + PPT + " AND  SARebate.YearFrom<=" + Age + " AND SARebate.YearTo>=" + Age + " AND SAOption='" + "Option I" + "'"));
                    if (PPT == 1) {
                        double SVFactor = 0;
                        if (i == 0) {
                            SVFactor = 75;
                        } else if (i == 1) {
                            SVFactor = 80;
                        } else if (i == 2) {
                            SVFactor = 85;
                        } else if ((i == 3 | i > 3)) {
                            SVFactor = 90;
                        }
                        String SQL1 = "";
                        if (Plan855SAOption == 0) {
                            SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Non-Smoker" + "'";
                        } else if (Plan855SAOption == 1) {
                            SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Smoker" + "'";
                        } else if (Plan855SAOption == 2) {
                            SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Non-Smoker" + "'";
                        } else if (Plan855SAOption == 3) {
                            SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Smoker" + "'";
                        }
                        double mr = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, SQL1));
                        double SVRate = SVFactor / 100.0 * ((100.0 - SARebate) / 100.0) * ((double) (Term - i) / (double) Term) * mr;
                        SV = SVRate * SumAssured / 1000.0;
                    } else if (Term != PPT) {
                        double SVFactor;
                        if (i < 10) {
                            SVFactor = 65;
                        } else if (i < 15) {
                            SVFactor = 70;
                        } else {
                            SVFactor = 75;
                        }
                        if (i < (PPT < 10 ? 2 : 3)) {
                            SV = 0;
                        } else {
                            String SQL1 = "";
                            if (Plan855SAOption == 0) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Non-Smoker" + "'";
                            } else if (Plan855SAOption == 1) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Smoker" + "'";
                            } else if (Plan855SAOption == 2) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Non-Smoker" + "'";
                            } else if (Plan855SAOption == 3) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Smoker" + "'";
                            }
                            double mr1 = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, SQL1));
                            double mr2 = 0;
                            if (Plan855SAOption == 0) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Non-Smoker" + "'";
                            } else if (Plan855SAOption == 1) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option I- Smoker" + "'";
                            } else if (Plan855SAOption == 2) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Non-Smoker" + "'";
                            } else if (Plan855SAOption == 3) {
                                SQL1 = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + Plans_Primekey + " And Term=" + Term + " And PPT=" + Term + " And Age=" + Age + " And Rate2='" + (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + "Option II- Smoker" + "'";
                            }
                            mr2 = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, SQL1));
                            double SVRate = SVFactor / 100.0 * ((100.0 - SARebate) / 100.0);
                            double RateDiff = mr1 - mr2;
                            SV = i * RateDiff * SVRate * SumAssured / 1000.0;
                            if (i > PPT) {
                                SV = SVRate * (PPT * RateDiff) * ((double) (Term - i) / (double) (Term - PPT)) * SumAssured / 1000.0;
                            }
                        }
                    }
                    if (SV < 0) {
                        SV = 0;
                    } else {
                        SV = Math.round(SV);
                    }
                } else if (Plans_Primekey != 802) {
                    SV = clsFunctions.fnSV(dbMaster, Age, Plans_Primekey, Term, PPT, Mode, SumAssured, RiderSum1, RiderSum2, BirthDate, prev, payDate, (AnnPremium - DCVPremium), AnnPremium, (double) _Returns, lngPayout, Returns, "I", Rs, JointAge);
                } else if (i == Term) {
                    SV = 0;
                }

                double LoanValue;
                if (MandatoryPay) {
                    LoanValue = clsFunctions.fnLoanValue(dbMaster, Plans_Primekey, Term, PPT, SV, "I", Age, BirthDate, payDate, dblBasicPremium, Mode, SumAssured, Integer.parseInt(DSAType866));
                } else {
                    LoanValue = 0;
                }
                double SV1 = (LoanValue - PrevLoanValue);
                if (SV1 < 0) {
                    SV1 = 0;
                }

                if (JointAge <= 0) {
                    JointAge = PPT;
                }
                if ((Plans_Primekey == 173 | Plans_Primekey == 172 | Plans_Primekey == 181 | Plans_Primekey == 193 | Plans_Primekey == 805) && i >= JointAge) {
                    next = clsFunctions.addYear(BirthDate, JointAge);
                } else {
                    next = clsFunctions.addYear(BirthDate, i + 1);
                }

                ContentValues values = new ContentValues();

                values.put("QuoNo", QuoNo);
                values.put("QuoDetailNo", QuoDetailNo);
                values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(BirthDate, i)));
                values.put("Age", (Age + i));
                values.put("NormalRiskCover", Risk);
                values.put("AccidentalRiskCover", (long) clsFunctions.fnARiskCover(i, Age, Plans_Primekey, Term, PPT, Mode, (long) Risk, RiderSum1, RiderSum2, SumAssured, BasicPremium));
                if (i < PPT) {
                    long Premium = clsFunctions.fnPremiumwithSerTax(dbMaster, Plans_Primekey, BirthDate, (BasicPremium + TrailFYC), Mode, i);
                    values.put("AnnualPremium", Premium);
                    long PremNT = (long) clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + (Age + i));
                    values.put("TaxSaved", clsFunctions.fnTaxSaved((AnnPremium + DCVPremium), Mode, MedicalRebate, SumAssured, PremNT, 150000L));
                    values.put("NettPremium", Premium - clsFunctions.fnTaxSaved((AnnPremium + DCVPremium), Mode, MedicalRebate, SumAssured, PremNT, 150000L));
                    if ((Plans_Primekey == 915 | Plans_Primekey == 815) & (Age + i) > 70) {
                        long Premium1 = clsFunctions.fnPremiumwithSerTax(dbMaster, Plans_Primekey, BirthDate, (BasicPremium + TrailFYC), Mode, i);
                        values.put("AnnualPremium", Premium1);
                        PremNT = (long) clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + (Age + i));
                        values.put("TaxSaved", clsFunctions.fnTaxSaved(AnnPremium, Mode, MedicalRebate, SumAssured, PremNT, 150000L));
                        values.put("NettPremium", Premium1 - PremNT);
                    }
                } else {
                    values.put("AnnualPremium", 0);
                    values.put("TaxSaved", 0);
                    values.put("NettPremium", 0);
                }

                //LIC Returns
                Returns1 = clsFunctions.fnReturnsLIC1(dbMaster, (double) maturitypayout, LAge, i, Age, BirthDate, Plans_Primekey, Term, PPT, Mode, SumAssured, RiderSum1, RiderSum2, RoundOff, AccidentalMultiple, flgAPB, flgADB, flgWOP, dblBasicPremium, AnnuityOption, Returns, Rs, NCOSAOption, (double) _Returns);
                if (Plans_Primekey == 828) {
                    Returns1 = NCOREN;
                }
                values.put("Returns", Math.round(Returns1));

                if (i == Term) {
                    if (Plans_Primekey == 818) {
                        values.put("Returns", 0);
                    }
                    if (Plans_Primekey != 815 && ((Plans_Primekey != 915) & (Plans_Primekey != 828))) {
                        LoanValue = 0;
                        SV1 = 0;
                        SV = 0;
                    }
                } else if (((Plans_Primekey == 915) & (Plans_Primekey == 815)) && (i == Peroid && (Age + i) != 100)) {
                    values.put("Returns", SV);
                    LoanValue = 0;
                    SV1 = 0;
                    SV = 0;
                } else if ((Plans_Primekey == 815 | Plans_Primekey == 149 | Plans_Primekey == 915) && i == 100 - Age) {
                    values.put("Returns", SumAssured);
                    LoanValue = 0;
                    SV1 = 0;
                    SV = 0;
                }

                values.put("NewLoanAvailable", Math.round(SV1));
                values.put("TotalLoanAvailable", Math.round(LoanValue));
                values.put("SurrenderValue", Math.round(SV));
                db.insert("forrptTempCashFlow", null, values);
                prev = next;
                PrevLoanValue = LoanValue;
            }

            // annuity plans: rows from the end of the term up to age 100
            if ((Plans_Primekey == 818 | Plans_Primekey == 189 | Plans_Primekey == 850 | Plans_Primekey == 857 | Plans_Primekey == 858)) {
                String AnnOption = clsFunctions.GETSINGLEStr(dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey=" + DeferredPeriod);
                int AnnWaiting = (int) clsFunctions.GETSINGLEDbl(db, "Select AnnuComm From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " And QuotID=" + QuoDetailNo);
                if ((Plans_Primekey != 828)) {
                    iShowAnnuityOptionsRPT = 1;
                }
                double annualR = clsFunctions.fnAnnualPremium(NCOREN, SRCOption);
                db.execSQL("Delete From forrptTempCashFlow Where QuoDetailNo=" + QuoDetailNo);
                if ((Plans_Primekey != 818)) {
                    if (Plans_Primekey != 858 & Plans_Primekey != 850) {
                        clsFunctions.prcAnnuityTemp(db, dbMaster, QuoNo, QuoDetailNo, Plans_Primekey, clsFunctions.addYear(BirthDate, Term), Age, Plans_Primekey, Term, DeferredPeriod, AnnOption, SumAssured, annualR, SRCOption);
                    }
                } else {
                    Returns1 = clsFunctions.fnReturnsLIC1(dbMaster, (double) maturitypayout, LAge, Term, Age, BirthDate, Plans_Primekey, Term, PPT, Mode, SumAssured, RiderSum1, RiderSum2, JointAge, AccidentalMultiple, flgAPB, flgADB, flgWOP, dblBasicPremium, AnnuityOption, Returns, Rs, NCOSAOption, _Returns);
                    long roundedReturns = Math.round(Returns1);
                    int grossReturns = Math.round((float) (roundedReturns + 3L * roundedReturns / 100L));
                    SumAssured = Math.round(grossReturns * 100L / 103.09);
                    clsFunctions.prcAnnuityTemp(db, dbMaster, QuoNo, QuoDetailNo, Plans_Primekey, clsFunctions.addYear(BirthDate, Term), Age, 189, Term, DeferredPeriod, AnnOption, SumAssured, annualR, SRCOption);
                    Plans_Primekey = 189;
                }

                int c = 1;
                for (int k = Term; k <= 100 - Age; k++) {
                    ContentValues values = new ContentValues();
                    values.put("QuoNo", QuoNo);
                    values.put("QuoDetailNo", QuoDetailNo);
                    values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(BirthDate, k)));
                    values.put("Age", (Age + k));
                    values.put("NormalRiskCover", 0);
                    values.put("AccidentalRiskCover", 0);
                    values.put("NewLoanAvailable", 0);
                    values.put("TotalLoanAvailable", 0);
                    values.put("SurrenderValue", 0);
                    if ((DeferredPeriod == 132) | (DeferredPeriod == 136) | (DeferredPeriod == 142) | (DeferredPeriod == 146) | (DeferredPeriod == 154) | (DeferredPeriod == 158)) {
                        values.put("NormalRiskCover", SumAssured);
                        values.put("AccidentalRiskCover", SumAssured);
                        if ((DeferredPeriod == 154) | (DeferredPeriod == 158)) {
                            double RiskCover1 = clsFunctions.fnRiskCover857(dbMaster, DeferredPeriod, k + 1, Age, clsFunctions.addYear(BirthDate, k), Plans_Primekey, Term, PPT, SRCOption, SumAssured, annualR, Integer.parseInt(getIntent().getStringExtra("JointAge")), Integer.parseInt(getIntent().getStringExtra("DeferredPeriod")));
                            values.put("NewLoanAvailable", 0);
                            if (k > 0) {
                                values.put("TotalLoanAvailable", 0.8 * RiskCover1);
                            } else {
                                values.put("TotalLoanAvailable", 0);
                            }
                            values.put("SurrenderValue", RiskCover1);
                        }
                    }

                    if ((((Plans_Primekey == 858) | (Plans_Primekey == 850)) & k != 100 - Age)) {
                        double RiskCover1 = clsFunctions.fnRiskCover850(dbMaster, DeferredPeriod, k + 1, Age, clsFunctions.addYear(BirthDate, k), Plans_Primekey, Term, PPT, SRCOption, SumAssured, annualR, Integer.parseInt(getIntent().getStringExtra("JointAge")), Integer.parseInt(getIntent().getStringExtra("DeferredPeriod")));
                        values.put("NewLoanAvailable", 0);
                        if (k > 0) {
                            values.put("TotalLoanAvailable", 0.8 * RiskCover1);
                        } else {
                            values.put("TotalLoanAvailable", 0);
                        }
                        values.put("SurrenderValue", RiskCover1);
                        if ((DeferredPeriod == 142) | (DeferredPeriod == 146)) {
                            values.put("NormalRiskCover", SumAssured);
                            values.put("AccidentalRiskCover", SumAssured);
                        } else if ((DeferredPeriod == 160) | (DeferredPeriod == 159)) {
                            double dblSumAssured = SumAssured;
                            double AnnuityPerYear = 0.96 * dblSumAssured / 1000.0 * gc.fnNCOAnnuityRate(dbMaster, Plans_Primekey, Age, AnnWaiting, "Y", DeferredPeriod, Integer.parseInt(getIntent().getStringExtra("JointAge")));
                            double MinCover = dblSumAssured * 1.05;
                            if (k < AnnWaiting) {
                                Risk = AnnuityPerYear * (k + 1) + dblSumAssured;
                                if (Risk < MinCover) {
                                    Risk = MinCover;
                                }
                                values.put("NormalRiskCover", Risk);
                                values.put("AccidentalRiskCover", Risk);
                            } else {
                                // after the waiting period the cover falls by the annuity already paid
                                double CoverLeft = Risk - c * annualR;
                                if (CoverLeft < MinCover) {
                                    values.put("NormalRiskCover", MinCover);
                                    values.put("AccidentalRiskCover", MinCover);
                                    Risk = MinCover;
                                } else {
                                    values.put("NormalRiskCover", CoverLeft);
                                    values.put("AccidentalRiskCover", CoverLeft);
                                }
                                c++;
                            }
                        }
                    }
                    if (k == 0) {
                        values.put("AnnualPremium", clsFunctions.fnPremiumwithSerTax(dbMaster, Plans_Primekey, BirthDate, (BasicPremium + TrailFYC), Mode, k));
                    } else {
                        values.put("AnnualPremium", 0);
                    }
                    values.put("TaxSaved", 0);
                    values.put("NettPremium", 0);
                    if (k == 0) {
                        values.put("Returns", Returns1);
                    } else if (k == 100 - Age) {
                        values.put("Returns", Risk);
                    } else if ((NCOFYC > 0 & k == Term)) {
                        values.put("Returns", NCOFYC);
                    } else {
                        if (((Plans_Primekey == 858) | (Plans_Primekey == 850)) & k < Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"))) {
                            values.put("Returns", 0);
                        } else {
                            values.put("Returns", annualR);
                        }
                    }
                    if ((k == 5 & DeferredPeriod == 128)) {
                        annualR = 0;
                    }
                    if ((k == 10 & DeferredPeriod == 129)) {
                        annualR = 0;
                    }
                    if ((k == 15 & DeferredPeriod == 130)) {
                        annualR = 0;
                    }
                    if ((k == 20 & DeferredPeriod == 131)) {
                        annualR = 0;
                    }
                    if ((k > 0 & DeferredPeriod == 155)) {
                        annualR = Math.round(annualR * 1.03);
                    }
                    db.insert("forrptTempCashFlow", null, values);
                }
            }
            if ((Plans_Primekey == 841)) {
                for (int k = Term; k <= (Term / 2) + Term; k++) {
                    ContentValues values = new ContentValues();
                    Date payDate1 = clsFunctions.addYear(BirthDate, k + 1);

                    Date prev1 = clsFunctions.addYear(BirthDate, k);
                    values.put("QuoNo", QuoNo);
                    values.put("QuoDetailNo", QuoDetailNo);
                    values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(BirthDate, k)));
                    values.put("Age", (Age + k));
                    values.put("NormalRiskCover", (SumAssured / 2));
                    values.put("AccidentalRiskCover", (SumAssured / 2));
                    values.put("NewLoanAvailable", 0);
                    values.put("TotalLoanAvailable", 0);
                    values.put("SurrenderValue", clsFunctions.fnSV(dbMaster, Age, Plans_Primekey, Term, PPT, Mode, SumAssured, RiderSum1, RiderSum2, BirthDate, payDate1, prev1, (AnnPremium - DCVPremium), (AnnPremium - DCVPremium), _Returns, lngPayout, Returns, "I", Rs, JointAge));
                    values.put("AnnualPremium", 0);
                    values.put("TaxSaved", 0);
                    values.put("NettPremium", 0);
                    values.put("Returns", 0);
                    db.insert("forrptTempCashFlow", null, values);
                }
            }
        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    private void prcSpecialBenfit(int i_QuoNo, int i_QuotId, int i_Age,
                                  Date strPayDate,
                                  int i_PlanNo, int i_Term, int i_PremiumTerm,
                                  String i_EMode, long l_SumAssured,
                                  long l_SumAssuredNdt,
                                  long l_SumAssuredAdb, long l_BasPremium,
                                  int i_OccClass, long l_AfterRiskEntryAmt,
                                  boolean b_Rider, boolean b_Waiver, boolean b_TrnBen,
                                  double d_TaxRate, boolean b_SurrenderRequired, long l_NetBonus,
                                  int i_RiskMode, int i_GROcc, @SuppressWarnings("unused") int i_FirstMonth,
                                  String i_TOccClass, @SuppressWarnings("unused") double d_SBBonus,
                                  @SuppressWarnings("unused") double d_ABBonus, int i_BonusPeriod, long l_ExtendedABAmount,
                                  String strBonusOption, String SVOption,
                                  @SuppressWarnings("unused") boolean bLoanChargeYesNo) {
        try {
            long l_RiderPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey="+ QuoNo +" And QuotID="+ i_QuotId);
            double d_AnnualPremium = clsFunctions.fnAnnualPremium(l_BasPremium, i_EMode);
            double d_AnnualPremiumRider = clsFunctions.fnAnnualPremium(l_RiderPremium, i_EMode);
            double d_AnnReturn = 0;
            Date strPolicyStart = null, strPolicyEnd = null;

            int iCtrTemp = 0;

            for (int iCtr = 0; iCtr<= i_Term; iCtr++) {
                strPolicyStart = clsFunctions.addYear(strPayDate,iCtr);
                strPolicyEnd = clsFunctions.addYear(strPayDate, iCtr+1);

                double d_NetRiskCover = clsFunctions.fnRiskCover1(dbMaster, i_RiskMode,
                        iCtr, i_Age, strPayDate, i_PlanNo,
                        i_Term, i_PremiumTerm, i_EMode,
                        l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb,
                        i_OccClass, l_AfterRiskEntryAmt,
                        b_Rider, b_Waiver, b_TrnBen, i_GROcc, 0.0, l_BasPremium-l_RiderPremium,
                        0.0, l_ExtendedABAmount, strBonusOption,"");

                clsFunctions.fnFixedBonus(i_PlanNo, i_Term,i_PremiumTerm, i_EMode,
                        l_SumAssured, l_BasPremium, 0.0,
                        (double) 0, i_RiskMode, i_Age, iCtr, i_BonusPeriod);

                clsFunctions.fnGA(dbMaster, i_Age, i_PlanNo, l_SumAssured, iCtr,i_Term, i_PremiumTerm);

                double d_SV = clsFunctions.fnSV(dbMaster,i_Age, i_PlanNo, i_Term, i_PremiumTerm, i_EMode, l_SumAssured,
                        l_SumAssuredNdt, l_SumAssuredAdb, strPayDate, strPolicyEnd, strPolicyStart,
                        d_AnnualPremium - d_AnnualPremiumRider/* Now without Riders Premium */, d_AnnualPremium, 0.0, i_RiskMode,
                        l_ExtendedABAmount, "I",  strBonusOption, i_GROcc);

                double d_Loan = 0.0;
                if (b_SurrenderRequired) {
                    d_Loan = clsFunctions.fnLoanValue(dbMaster, i_PlanNo, i_Term, i_PremiumTerm, d_SV, "I", i_Age, strPayDate, strPolicyStart, l_BasPremium, i_EMode, l_SumAssured);
                }

                ContentValues insertPR = new ContentValues();

                insertPR.put("QuoNo", i_QuoNo) ;
                insertPR.put("PlanNo", i_PlanNo);
                insertPR.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(strPayDate, iCtr)));
                insertPR.put("Age", (i_Age + iCtr));

                if (iCtr < 4) {

                    insertPR.put("NormalRiskCover", d_NetRiskCover);

                    insertPR.put("AccidentalRiskCover", clsFunctions.fnARiskCover(iCtr, i_Age , i_PlanNo,
                            i_Term, i_PremiumTerm, i_EMode,
                            (long) d_NetRiskCover, l_SumAssuredNdt, l_SumAssuredAdb, l_SumAssured, l_BasPremium));

                    long l_Premium = clsFunctions.fnPremiumwithSerTax(dbMaster, i_PlanNo,strPayDate , l_BasPremium+l_RiderPremium, i_EMode, iCtr);

                    insertPR.put("AnnualPremium", l_Premium);

                    double d_TotalAP = clsFunctions.GETSINGLEDbl(db,"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="+ i_QuoNo + " And Age="+ (i_Age + iCtr) );

                    insertPR.put("TaxSaved",
                            clsFunctions.fnTaxSaved( (d_AnnualPremium + d_AnnualPremiumRider),
                                    i_EMode, d_TaxRate, l_SumAssured, (long) d_TotalAP, 150000) );

                    insertPR.put("NettPremium",
                            l_Premium -
                                    clsFunctions.fnTaxSaved( (d_AnnualPremium + d_AnnualPremiumRider),
                                            i_EMode, d_TaxRate, l_SumAssured, (long) d_TotalAP, 150000));

                    insertPR.put("Returns", Math.round(d_AnnReturn));

                    insertPR.put("NewLoanAvailable", 0);
                    insertPR.put("TotalLoanAvailable", Math.round(d_Loan));
                    insertPR.put("SurrenderValue",0);

                } else {

                    clsFunctions.fnReturnsLIC1(dbMaster, i_RiskMode, 0, iCtr, i_Age , strPayDate,
                            i_PlanNo, i_Term, i_PremiumTerm, i_EMode,
                            l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb, i_GROcc,
                            l_AfterRiskEntryAmt, b_Rider, b_Waiver, b_TrnBen, l_BasPremium,
                            i_BonusPeriod, l_ExtendedABAmount, strBonusOption, SVOption, 0.0);

                    d_AnnReturn = clsFunctions.fnReturnsLIC1(dbMaster, i_RiskMode, l_NetBonus, iCtr, i_Age , strPayDate,
                            i_PlanNo, i_Term, i_PremiumTerm, i_EMode,
                            l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb, i_OccClass,
                            l_AfterRiskEntryAmt, b_Rider, b_Waiver, b_TrnBen, l_BasPremium,
                            i_BonusPeriod, l_ExtendedABAmount, strBonusOption, SVOption, 0.0);

                    if (iCtr != i_Term) {
                        if (iCtr == 4) {
                            insertPR.put("Returns", l_AfterRiskEntryAmt);
                            insertPR.put("SurrenderValue", (l_SumAssuredAdb + l_AfterRiskEntryAmt));
                            insertPR.put("NewLoanAvailable",0);
                        } else {
                            double d_TenPercentSA = 0.1 * l_SumAssured; // 10% of SA

                            insertPR.put("Returns", Math.round(d_TenPercentSA));
                            insertPR.put("SurrenderValue", Math.round(d_TenPercentSA));
                            if (iCtrTemp < 10) {
                                insertPR.put("NewLoanAvailable", d_TenPercentSA);
                            } else {
                                insertPR.put("NewLoanAvailable", 0);
                            }
                            iCtrTemp++;
                        }
                    } else {
                        double d_TenPercentSA = 0.1 * l_SumAssured; // 10% of SA
                        double d_MaturityReturn = d_AnnReturn + d_TenPercentSA;

                        insertPR.put("Returns", Math.round(d_MaturityReturn));
                        insertPR.put("SurrenderValue", Math.round(d_MaturityReturn));

                        if (iCtrTemp > 9) {
                            insertPR.put("NewLoanAvailable", d_AnnReturn);
                        } else {
                            insertPR.put("NewLoanAvailable", d_AnnReturn + (10 - iCtrTemp) * d_TenPercentSA);
                        }
                    }

                    insertPR.put("NormalRiskCover", 0);
                    insertPR.put("AccidentalRiskCover", 0);
                    insertPR.put("AnnualPremium", 0);
                    insertPR.put("TaxSaved",0);
                    insertPR.put("NettPremium",0);
                    insertPR.put("TotalLoanAvailable",0);
                }

                db.insert("forrptSpecialBenefit", null, insertPR);
            }
        } catch (Exception ex)
        {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    private void prcPaidupBenfit(int i_QuoNo, int i_QuotId, int i_Age,
                                 Date strPayDate, int i_PlanNo,
                                 int i_Term, int i_PremiumTerm, String i_EMode,
                                 long l_SumAssured, long l_SumAssuredNdt, long l_SumAssuredAdb,
                                 long l_BasPremium, int i_OccClass, long l_AfterRiskEntryAmt,
                                 boolean b_Rider, boolean b_Waiver, boolean b_TrnBen, double d_TaxRate,
                                 boolean b_SurrenderRequired, long l_NetBonus,
                                 int i_RiskMode, int i_GROcc, @SuppressWarnings("unused") int i_FirstMonth,
                                 String i_TOccClass, @SuppressWarnings("unused") double d_SBBonus,
                                 @SuppressWarnings("unused") double d_ABBonus, int i_BonusPeriod, long l_ExtendedABAmount,
                                 String strBonusOption, String SVOption,
                                 @SuppressWarnings("unused") boolean bLoanChargeYesNo) {
        try {

            long l_RiderPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey="+ QuoNo +" And QuotID="+ i_QuotId);

            double d_AnnualPremium = clsFunctions.fnAnnualPremium(l_BasPremium, i_EMode);
            double d_AnnualPremiumRider = clsFunctions.fnAnnualPremium(l_RiderPremium, i_EMode);
            double d_AnnReturn = 0;

            Date strPolicyStart= null, strPolicyEnd = null;

            for (int iCtr = 0; iCtr<= i_Term; iCtr++) {
                strPolicyEnd = clsFunctions.addYear(strPayDate,iCtr);

                if (iCtr == iPaidUpYear) {
                    // Paid-up sum assured in proportion to the premium years paid
                    l_SumAssuredAdb = Math.round(((double)iCtr / i_PremiumTerm) * (double)l_SumAssured);

                    if (l_SumAssuredAdb < 200000) {
                        l_SumAssuredAdb = 0;
                    }
                    l_SumAssured = l_SumAssuredAdb;
                }

                double d_NetRiskCover = clsFunctions.fnRiskCover1(dbMaster, i_RiskMode,
                        iCtr, i_Age, strPayDate, i_PlanNo,
                        i_Term, i_PremiumTerm, i_EMode,
                        l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb,
                        i_OccClass, l_AfterRiskEntryAmt,
                        b_Rider, b_Waiver, b_TrnBen, i_GROcc, 0.0, l_BasPremium-l_RiderPremium,
                        0.0, l_ExtendedABAmount, strBonusOption,"");


                clsFunctions.fnFixedBonus(i_PlanNo, i_Term, i_PremiumTerm,
                        i_EMode, l_SumAssured, l_BasPremium, 0.0,
                        (double) 0, i_RiskMode, i_Age, iCtr, i_BonusPeriod);

                clsFunctions.fnGA(dbMaster, i_Age, i_PlanNo, l_SumAssured, iCtr, i_Term, i_PremiumTerm);

                double d_SV = clsFunctions.fnSV(dbMaster,  i_Age, i_PlanNo, i_Term, i_PremiumTerm, i_EMode, l_SumAssured,
                        l_SumAssuredNdt, l_SumAssuredAdb, strPayDate, strPolicyStart, strPolicyEnd,
                        d_AnnualPremium - d_AnnualPremiumRider/* Now without Riders Premium */ , d_AnnualPremium, 0.0, i_RiskMode,
                        l_ExtendedABAmount, "I",  strBonusOption, i_GROcc);

                double d_Loan = 0.0;
                if (b_SurrenderRequired) {
                    d_Loan = clsFunctions.fnLoanValue(dbMaster, i_PlanNo, i_Term, i_PremiumTerm, d_SV, "I", i_Age, strPayDate,
                            strPolicyEnd, l_BasPremium, i_EMode, l_SumAssured);
                }

                ContentValues insertPR = new ContentValues();

                insertPR.put("QuoNo", i_QuotId) ;
                insertPR.put("PlanNo", i_PlanNo);
                insertPR.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(strPayDate, iCtr)));
                insertPR.put("Age", (i_Age + iCtr));

                if (iCtr < iPaidUpYear) {
                    strPolicyStart = clsFunctions.addYear(strPayDate,iCtr + 1);

                    insertPR.put("NormalRiskCover", d_NetRiskCover);

                    insertPR.put("AccidentalRiskCover", clsFunctions.fnARiskCover(iCtr, i_Age , i_PlanNo,
                            i_Term, i_PremiumTerm, i_EMode,
                            (long) d_NetRiskCover, l_SumAssuredNdt,
                            l_SumAssuredAdb, l_SumAssured, l_BasPremium));

                    long l_Premium = clsFunctions.fnPremiumwithSerTax(dbMaster, i_PlanNo,strPayDate , l_BasPremium+l_RiderPremium, i_EMode, iCtr);

                    insertPR.put("AnnualPremium", l_Premium);

                    double d_TotalAP = clsFunctions.GETSINGLEDbl(db,"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="+ i_QuoNo + " And Age="+ (i_Age + iCtr) );

                    insertPR.put("TaxSaved",
                            clsFunctions.fnTaxSaved((d_AnnualPremium + d_AnnualPremiumRider),
                                    i_EMode, d_TaxRate,  l_SumAssured,
                                    (long) d_TotalAP, 150000));

                    insertPR.put("NettPremium",
                            l_Premium -
                                    clsFunctions.fnTaxSaved((d_AnnualPremium + d_AnnualPremiumRider),
                                            i_EMode, d_TaxRate,  l_SumAssured,(long) d_TotalAP,150000));

                    insertPR.put("Returns", Double.valueOf(d_AnnReturn));

                    insertPR.put("TotalLoanAvailable", Math.round(d_Loan));
                    insertPR.put("SurrenderValue", Double.valueOf(d_SV));
                } else {
                    clsFunctions.fnReturnsLIC1(dbMaster, i_RiskMode, 0, iCtr, i_Age , strPayDate,
                            i_PlanNo, i_Term, i_PremiumTerm, i_EMode,
                            l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb, i_GROcc,
                            l_AfterRiskEntryAmt, b_Rider, b_Waiver, b_TrnBen, l_BasPremium,
                            i_BonusPeriod, l_ExtendedABAmount, strBonusOption, SVOption, 0.0);

                    d_AnnReturn = clsFunctions.fnReturnsLIC1(dbMaster, i_RiskMode, l_NetBonus, iCtr, i_Age , strPayDate,
                            i_PlanNo, i_Term, i_PremiumTerm, i_EMode,
                            l_SumAssured, l_SumAssuredNdt, l_SumAssuredAdb, i_OccClass,
                            l_AfterRiskEntryAmt, b_Rider, b_Waiver, b_TrnBen, l_BasPremium,
                            i_BonusPeriod, l_ExtendedABAmount, strBonusOption, SVOption, 0.0);

                    insertPR.put("NormalRiskCover", d_NetRiskCover);
                    insertPR.put("AccidentalRiskCover", d_NetRiskCover == 0.0 ? 0.0 : l_SumAssuredAdb + d_NetRiskCover);

                    insertPR.put("Returns", Double.valueOf(d_AnnReturn));
                    insertPR.put("SurrenderValue", Double.valueOf(d_SV));
                    insertPR.put("TotalLoanAvailable", Math.round(d_SV * 80.0 / 100.0));
                    insertPR.put("AnnualPremium", 0);
                    insertPR.put("TaxSaved", 0);
                    insertPR.put("NettPremium",0);
                }

                db.insert("forrptSpecialBenefit", null, insertPR);

            }
        } catch (Exception ex)
        {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }


    private void prcSpecialBenfit845_1(int i_QuoNo, int i_QuotId, int i_Age,
                                       Date strPayDate,
                                       int i_PlanNo, int i_Term, int i_PremiumTerm,
                                       String i_EMode, long l_SumAssured,
                                       long l_SumAssuredNdt,
                                       long l_SumAssuredAdb,
                                       long l_BasPremium,
                                       int i_OccClass, long l_AfterRiskEntryAmt,
                                       boolean b_Rider, boolean b_Waiver,
                                       boolean b_TrnBen,
                                       @SuppressWarnings("unused") double d_TaxRate,
                                       @SuppressWarnings("unused") boolean b_SurrenderRequired,
                                       @SuppressWarnings("unused") long l_NetBonus, int i_RiskMode, int i_GROcc,
                                       @SuppressWarnings("unused") int i_FirstMonth,
                                       @SuppressWarnings("unused") String i_TOccClass,
                                       @SuppressWarnings("unused") double d_SBBonus,
                                       @SuppressWarnings("unused") double d_ABBonus,
                                       int i_BonusPeriod, long l_ExtendedABAmount,
                                       String strBonusOption,
                                       @SuppressWarnings("unused") String SVOption,
                                       @SuppressWarnings("unused") boolean bLoanChargeYesNo) {
        try {
            long l_RiderPremium = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " And QuotID=" + i_QuotId);

            for (int iCtr = 2; iCtr <= (i_PremiumTerm - 1); iCtr++) {

                long l_BasPremiumAll = ((iCtr * l_SumAssured) / i_PremiumTerm);

                double d_NetRiskCover = clsFunctions.fnRiskCover1(dbMaster, i_RiskMode,
                        iCtr, i_Age, strPayDate, i_PlanNo,
                        i_Term, i_PremiumTerm, i_EMode,
                        l_BasPremiumAll, l_SumAssuredNdt, 0,
                        i_OccClass, 0,
                        b_Rider, b_Waiver, b_TrnBen, i_GROcc, 0.0, l_BasPremium-l_RiderPremium,
                        0.0, l_ExtendedABAmount, strBonusOption, "");

                double d_AnnReturn = 8 * l_BasPremiumAll / 100; // 8%

                ContentValues insertPR = new ContentValues();

                insertPR.put("Age", (i_Age + iCtr));
                insertPR.put("AnnualPremium", iCtr);
                insertPR.put("NettPremium", l_BasPremiumAll);
                insertPR.put("NormalRiskCover", d_NetRiskCover);
                insertPR.put("Returns", Math.round(d_AnnReturn));

                db.insert("forrptSpecialBenefit845", null, insertPR);

            }
        } catch (Exception ex)
        {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public Bitmap getBitmapFromAssets(String strName)
    {
        AssetManager assetManager = getAssets();
        Bitmap bitmap = null;
        try {
            InputStream istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

	public void prcMaturityInInstallments(int QuoNo, int QuoDetailNo, Date DOB,
			int PPT, int PT, int DefPeriod, int SettlmentTerm, String PPT_OPT,
			long WopSumAssured, long BaseSumAssured, long RiderSumAssured,
			long FinalBonus, long RGAPrem, int PTSt) {

		// Single settlement of MI on same MIi term and in installment over
		// maturity amt
		String w_InstallmentMode;
		if (MinstallmentMode.contains("Half"))
			w_InstallmentMode = "H";
		else
			w_InstallmentMode = "Y";

		double iFactor = clsFunctions.fnMIIFactors(PTSt, w_InstallmentMode);
		double PremiumAnnual;
		try {
			if (w_InstallmentMode.contains("Y"))
				PremiumAnnual = RGAPrem * iFactor;
			else
				PremiumAnnual = (RGAPrem * iFactor) * 2;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		PremiumAnnual = PremiumAnnual / 1000;

		// Maturity Amount
		double MaturityAmount = 0;
		int AnnYr = 0;
		int smplProjNo = 0;
		
		String SQ, SQ1;
		int MatutityTerm = (PPT + DefPeriod);
		Cursor c;
		try {
			SQ = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + QuoNo
					+ " AND QuoDetailNo=" + QuoDetailNo;
			SQ1 = SQ + " ORDER BY QuoNo, QuoDetailNo,Age";
			c = db.rawQuery(SQ1, null);
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					if (c.isFirst()) {
						smplProjNo = (int) fnGetStartYear(c.getString(2));						

					}
					if (Integer.parseInt(c.getString(3)) == MatutityTerm
							&& PTSt > 1)
						MaturityAmount = PremiumAnnual;
					else
						MaturityAmount = Double.parseDouble(c.getString(9));

					String stAQ = "Insert into forrptMSettlment Values("
							+ smplProjNo + "," + QuoNo + "," + QuoDetailNo
							+ ",'" + c.getString(2) + "',"
							+ c.getString(3) + "," + c.getString(4) + ","
							+ c.getString(5) + "," + c.getString(6) + ","
							+ c.getString(7) + "," + c.getString(8) + ","
							+ Math.round(MaturityAmount) + ",0,0, "
							+ c.getString(11) + "," + c.getString(10)
							+ "," + c.getString(12) + ")";

					db.execSQL(stAQ);
					smplProjNo = smplProjNo + 1;
				}
			}
			if (PTSt > 1) {
				// Continue from the existing key of the year after maturity, if there is one
				int PrimeKey = (int) clsFunctions.GETSINGLEDbl(db,
						"Select PrimeKey from forrptMSettlment Where QuoNo="
								+ QuoNo + " And QuoDetailNo=" + QuoDetailNo
								+ " And Age=" + (MatutityTerm + 1));
				if (PrimeKey != 0)
					smplProjNo = PrimeKey;
				for (int a = (MatutityTerm + 1); a < MatutityTerm + PTSt; a++) {
					AnnYr = AnnYr + 1;
					String stAQ = "Insert into forrptMSettlment Values("
							+ smplProjNo + "," + QuoNo + "," + QuoDetailNo
							+ ",'" + clsFunctions.fnDatetoString(clsFunctions.addYear(DOB,
									DefPeriod + AnnYr)) + "'," + a
							+ ",0,0,0,0,0," + Math.round(PremiumAnnual)
							+ ",0,0,0,0,0)";

					db.execSQL(stAQ);
					smplProjNo = smplProjNo + 1;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

	}

	private void CopyFile(String FolderName, String FileName) {
		AssetManager assetManager = getAssets();
		InputStream open;
		try {
			open = assetManager.open(FolderName + "/" + FileName);

			Bitmap loadPic = BitmapFactory.decodeStream(open);
			Bitmap reSizedPic = loadPic;
			saveToInternalSorage(reSizedPic, FolderName, FileName);

			open.close();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
					.show();
		}
	}

	private void saveToInternalSorage(Bitmap bitmapImage, String FolderName,
			String FileName) {
		ContextWrapper cw = new ContextWrapper(getApplicationContext());
		File directory = cw.getDir(FolderName, Context.MODE_PRIVATE);
		if (!directory.exists())
			directory.mkdir();

		File mypath = new File(directory, FileName);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mypath);
			bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	public String ConvetModefrmiNT(String Mode) {
		if (Mode.contains("H"))
			Mode = "Hly";
		else if (Mode.contains("Y"))
			Mode = "Yly";
		else if (Mode.contains("Q"))
			Mode = "Qly";
		else if (Mode.contains("M"))
			Mode = "Mly";
		else
			Mode = "Yly";
		return Mode;
	}

	private int prcCalculateModewiseRiderPrem(int Premium, String PayMode) {
		if (PayMode.equals("H")) {
			return Math.round(Premium / 2);
		} else if (PayMode.equals("Y")) {
			return Premium;
		} else if (PayMode.equals("Q")) {
			return Math.round(Premium / 4);
		} else if (PayMode.equals("M")) {
			return Math.round(Premium / 12);
		} else {
			return Premium;
		}
	}

	private long fnGetStartYear(String InsDOB) {
		try {
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DATE);

			String Sday = "" + day;
			if (Sday.length() == 1)
				Sday = "0" + day;

			String Smonth = "" + month;

			if (Smonth.length() == 1)
				Smonth = "0" + month;

			String CurDate = Sday + "-" + Smonth + "-" + year;

			InsDOB = ds.ConvertToDate(InsDOB);

			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

			Date d1 = null;
			Date d2 = null;

			d1 = dateFormat.parse(InsDOB);
			d2 = dateFormat.parse(CurDate);

			long diff = d1.getTime() / 86400000 - d2.getTime() / 86400000;
			int hours = (int) diff;
			return Math.round(hours / 365);

		} catch (Exception e) {
			return 0;
		}

	}

	public PdfPTable createModeWisePremiumDetail() {
		Cursor c;
		// Creating a table
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(90);
		
		Font font2 = FontFactory.getFont(FontFactory.HELVETICA, 13);
		font2.setColor(bColor);
		font2.setColor(BaseColor.BLACK);
		
		// Yearly
		Phrase phRiderType = new Phrase("Yearly", font2);
		PdfPCell cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7f);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		// Half Yearly 
		phRiderType = new Phrase("Half Yearly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		cell.setUseAscender(true);
		cell.setPadding(7f);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		//Quarterly
		phRiderType = new Phrase("Quarterly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7f);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		// MOnthly 
		phRiderType = new Phrase("Monthly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		cell.setUseAscender(true);
		cell.setPadding(7f);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);		
		
		
		String premiumYly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumYly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumHly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumHly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumQly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumQly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumMly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumMly From PRPremiumCalc Where ShinePlan_Primekey=1");
		
		try{
			
		clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=1");
		c = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1",
				null);
		numRows = c.getCount();
		int count = 0;		
		if (numRows > 0) {			
			while (c.moveToNext()) {	
					cell = new PdfPCell(new Phrase(new Phrase((clsFunctions.fnIntwithComma(premiumYly)), font2)));
					if(count == 0) 
						cell.setBackgroundColor(BaseColor.WHITE);
					else
						cell.setBackgroundColor(new BaseColor(248, 248, 248));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setPadding(7f);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);					
					
					cell = new PdfPCell(new Phrase((new Phrase(
							clsFunctions.fnIntwithComma(premiumHly), font2))));
					if(count == 0) 
						cell.setBackgroundColor(BaseColor.WHITE);
					else
						cell.setBackgroundColor(new BaseColor(248, 248, 248));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setPadding(7f);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase((new Phrase(
							clsFunctions.fnIntwithComma(premiumQly), font2))));
					if(count == 0) 
						cell.setBackgroundColor(BaseColor.WHITE);
					else
						cell.setBackgroundColor(new BaseColor(248, 248, 248));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setPadding(7f);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase((new Phrase(
							clsFunctions.fnIntwithComma(premiumMly), font2))));
					if(count == 0) 
						cell.setBackgroundColor(BaseColor.WHITE);
					else
						cell.setBackgroundColor(new BaseColor(248, 248, 248));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setUseAscender(true);
					cell.setPadding(7f);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
					count = count + 1;
			}
			c.close();
		} else {
			cell = new PdfPCell(new Phrase(
					(new Phrase("Not to display.", font2))));
			cell.setBackgroundColor(new BaseColor(248, 248, 248));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7f);
			cell.setColspan(4);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
		}
		c.close();
	} catch (Exception e) {
		e.printStackTrace();
	}
		return table;
	}

	public PdfPTable createModeWisePremiumDetailOld() {
		// Creating a table
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(90);
		
		Font font2 = FontFactory.getFont(FontFactory.HELVETICA, 13);
		font2.setColor(bColor);
		font2.setColor(BaseColor.BLACK);
		
		// Yearly
		Phrase phRiderType = new Phrase("Yearly", font2);
		PdfPCell cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7f);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		// Half Yearly 
		phRiderType = new Phrase("Half Yearly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		cell.setUseAscender(true);
		cell.setPadding(7f);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		//Quarterly
		phRiderType = new Phrase("Quarterly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7f);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		// MOnthly 
		phRiderType = new Phrase("Monthly", font2);
		cell = new PdfPCell(new Phrase(phRiderType));
		cell.setBackgroundColor(new BaseColor(248, 248, 248));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		cell.setUseAscender(true);
		cell.setPadding(7f);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);		
		
		
		String premiumYly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumYly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumHly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumHly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumQly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumQly From PRPremiumCalc Where ShinePlan_Primekey=1");
		String premiumMly = clsFunctions.GETSINGLEStr(db,
				"Select PremiumMly From PRPremiumCalc Where ShinePlan_Primekey=1");
		
		try {
			cell = new PdfPCell(new Phrase(new Phrase((clsFunctions.fnIntwithComma(premiumYly)), font2)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7f);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			
			cell = new PdfPCell(new Phrase((new Phrase(
					clsFunctions.fnIntwithComma(premiumHly), font2))));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7f);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase((new Phrase(
					clsFunctions.fnIntwithComma(premiumQly), font2))));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7f);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase((new Phrase(
					clsFunctions.fnIntwithComma(premiumMly), font2))));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7f);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return table;
	}

    public PdfPTable createPlanDetail() {
		PdfPTable tableColor = new PdfPTable(2);
		tableColor.setWidthPercentage(90);
		PdfPCell cell;

		Font ffont = FontFactory.getFont(FontFactory.HELVETICA, 13);
		ffont.setColor(bColor);
		ffont.setColor(BaseColor.BLACK);

		//1st Row
		cell = new PdfPCell(new Phrase(new Phrase("Policy Holder", ffont)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName(), ffont)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		//2nd  Row
		cell = new PdfPCell(new Phrase(new Phrase("DOB- Age", ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientDOB()+ ", Age: "+clsFunctions.fnGetClientAge(), ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		//3rd Row
		ffont.setColor(BaseColor.BLACK);
		cell = new PdfPCell(new Phrase(new Phrase("Policy Term", ffont)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.GETSINGLEStr(db,"Select Term from PRPremiumCalc Where ShinePlan_Primekey="+1), ffont)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		//4th Row
		cell = new PdfPCell(new Phrase(new Phrase("Premium Paying Term", ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.GETSINGLEStr(db,"Select PremTerm from PRPremiumCalc Where ShinePlan_Primekey="+1), ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		//5th Row
		ffont.setColor(BaseColor.BLACK);
		cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", ffont)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select SumAssured from PRPremiumCalc Where ShinePlan_Primekey="+1)), ffont)));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		return tableColor;
	}

	public PdfPTable createPremiumDetail() {


		PdfPCell cell;
		double firstYearTax, SecondYearTax;
		PdfPTable tableColor;
		Font ffont;
		long BasicPrem = 0;
		String mode=clsFunctions.GETSINGLEStr(db,"Select PayMode From PRPremiumCalc Where ShinePlan_Primekey="+1);

		tableColor = new PdfPTable(3);
		tableColor.setWidthPercentage(90);

		ffont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 13);
		ffont.setColor(bColor);
		ffont.setColor(BaseColor.BLACK);
		cell = new PdfPCell(new Phrase(new Phrase("Premium ("+ConvetModefrmiNT(mode)+")", ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("First Year", ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setPadding(7);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("2nd Year Onwards", ffont)));
		cell.setBackgroundColor(new BaseColor(248,248,248));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(7);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableColor.addCell(cell);


		ffont = FontFactory.getFont(FontFactory.HELVETICA, 13);
		ffont.setColor(bColor);
		ffont.setColor(BaseColor.BLACK);

		long RiderPre = 0;




		try {

			mode=clsFunctions.GETSINGLEStr(db,"Select PayMode From PRPremiumCalc Where ShinePlan_Primekey="+1);

			BasicPrem=(long) clsFunctions.GETSINGLEDbl(db,"Select Sum(BasicPrem) From PRPremiumCalc Where ShinePlan_Primekey="+1);

			RiderPre=prcCalculateModewiseRiderPrem((int) clsFunctions.GETSINGLEDbl(db,"Select Sum(RiderPrem) From PRPremiumCalcRiders Where ShinePlanMaster_Primekey="+1),mode);

			firstYearTax = gc.prcSTaxPercentage("936",1);
			SecondYearTax = gc.prcSTaxPercentage("936",2);



			// GST amounts for the first year and from the second year on, rounded to whole units
			long ldbBP = BasicPrem+RiderPre;
			long firstYearGst = Math.round(ldbBP*firstYearTax/100);
			long secondYearGst = Math.round(ldbBP*SecondYearTax/100);



			cell = new PdfPCell(new Phrase(new Phrase("Basic Premium", ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(BasicPrem+ ""), ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(BasicPrem+""), ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Rider Premium", ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(RiderPre+ ""), ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(RiderPre+""), ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("GST", ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(firstYearGst+ ""), ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(secondYearGst+""), ffont)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Total Premium", ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);



			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma((ldbBP+firstYearGst)+ ""), ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setPadding(7);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma((ldbBP+secondYearGst)+""), ffont)));
			cell.setBackgroundColor(new BaseColor(248,248,248));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPadding(7);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tableColor.addCell(cell);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tableColor;
	}
	
	 public PdfPTable createRiderDetail() {

			PdfPTable table = new PdfPTable(4);
			table.setWidthPercentage(90);
			String ShortName="";
			Font fontHelveticaNormal = FontFactory.getFont("Helvetica", 13);
		    fontHelveticaNormal.setColor(bColor);
		    fontHelveticaNormal.setColor(BaseColor.BLACK);
		    String[] DShortName = new String[2];
		    String[] DSumAssured = new String[2];
		    String[] DRiderTerm = new String[2];
		    String[] DRiderPrem = new String[2];

		    int[] Riderprem = new int[2]; 

		    PdfPCell row33 = new PdfPCell(new Phrase(new Phrase("Rider Name", fontHelveticaNormal)));
		   
		    row33.setBackgroundColor(new BaseColor(248, 248, 248));
		    row33.setHorizontalAlignment(Element.ALIGN_LEFT);
			row33.setVerticalAlignment(Element.ALIGN_MIDDLE);
			row33.setPadding(7);
			row33.setUseAscender(true);
			row33.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(row33);
			
			row33 = new PdfPCell(new Phrase(new Phrase("Sum Assured", fontHelveticaNormal)));
		    
		    row33.setBackgroundColor(new BaseColor(248, 248, 248));
		    row33.setHorizontalAlignment(Element.ALIGN_RIGHT);
			row33.setVerticalAlignment(Element.ALIGN_MIDDLE);
			row33.setUseAscender(true);
			row33.setPadding(7);
			row33.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(row33);
			
			row33 = new PdfPCell(new Phrase(new Phrase("Rider Term", fontHelveticaNormal)));

		    row33.setBackgroundColor(new BaseColor(248, 248, 248));
		    row33.setHorizontalAlignment(Element.ALIGN_RIGHT);
			row33.setVerticalAlignment(Element.ALIGN_MIDDLE);
			row33.setPadding(7);
			row33.setUseAscender(true);
			row33.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(row33);
			
		    row33 = new PdfPCell(new Phrase(new Phrase("Premium", fontHelveticaNormal)));

		    row33.setBackgroundColor(new BaseColor(248, 248, 248));
		    row33.setHorizontalAlignment(Element.ALIGN_RIGHT);
			row33.setVerticalAlignment(Element.ALIGN_MIDDLE);
			row33.setUseAscender(true);
			row33.setPadding(7);
			row33.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(row33);
			
			try{
				
				String strPP=clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=1");
				Cursor CRider=db.rawQuery("Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=1 Order by ShinePlanDetail_Primekey", null);
		    	numRows=CRider.getCount();
		    	if(numRows>0){
		    		int idx=0;
		    		while(CRider.moveToNext()){
		    			ShortName=CRider.getString(2);

		    			DShortName[idx] = ds.getSingleStr(dbMaster,"Select RiderShortName From RiderMaster Where RiderID="+ShortName);
		    			DShortName[idx]=DShortName[idx].replace("Rider", "").trim();
		    			DSumAssured[idx] = CRider.getString(3);
		    			DSumAssured[idx] = clsFunctions.fnIntwithComma(DSumAssured[idx]);
		    			DRiderTerm[idx] = CRider.getString(4);
		    			Riderprem[idx] =prcCalculateModewiseRiderPrem(Integer.parseInt(CRider.getString(6)),strPP);
		    			
		    			DRiderPrem[idx] = ""+Riderprem[idx];
		    			
		    			PdfPCell row32 = new PdfPCell(new Phrase(new Phrase(DShortName[idx], fontHelveticaNormal)));
		    		    
		    		    if(idx==0)
		    		    	row32.setBackgroundColor(BaseColor.WHITE);
		    		    else
		    		    	row32.setBackgroundColor(new BaseColor(248, 248, 248));
		    		    row32.setHorizontalAlignment(Element.ALIGN_LEFT);
		    			row32.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    			row32.setPadding(7);
		    			row32.setUseAscender(true);
		    			row32.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row32);
				  
		    			row32 = new PdfPCell(new Phrase(new Phrase(String.valueOf(DSumAssured[idx]), fontHelveticaNormal)));
		    		    
		    			if(idx==0)
		    		    	row32.setBackgroundColor(BaseColor.WHITE);
		    		    else
		    		    	row32.setBackgroundColor(new BaseColor(248, 248, 248));
		    			row32.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			row32.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    			row32.setUseAscender(true);
		    			row32.setPadding(7);
		    			row32.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row32);
		    		
		    			row32 = new PdfPCell(new Phrase(new Phrase(String.valueOf(DRiderTerm[idx]), fontHelveticaNormal)));
		    		    
		    			if(idx==0)
		    		    	row32.setBackgroundColor(BaseColor.WHITE);
		    		    else
		    		    	row32.setBackgroundColor(new BaseColor(248, 248, 248));
		    			row32.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			row32.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    			row32.setPadding(7);
		    			row32.setUseAscender(true);
		    			row32.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row32);
		    			
		    			row32 = new PdfPCell(new Phrase(new Phrase(String.valueOf(clsFunctions.fnIntwithComma(DRiderPrem[idx])), fontHelveticaNormal)));
		    		    
		    			if(idx==0)
		    		    	row32.setBackgroundColor(BaseColor.WHITE);
		    		    else
		    		    	row32.setBackgroundColor(new BaseColor(248, 248, 248));
		    			row32.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			row32.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    			row32.setUseAscender(true);
		    			row32.setPadding(7);
		    			row32.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row32);
		    			
		    			idx += 1;
		    		}
		    		CRider.close();
		    		
		    	}else {
		    		PdfPCell row32 = new PdfPCell(new Phrase(new Phrase("Rider(s) not selected.", fontHelveticaNormal)));

		    		row32.setBackgroundColor(new BaseColor(248, 248, 248));
		    	    row32.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		row32.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    		row32.setPadding(7);
		    		row32.setColspan(4);
		    		row32.setUseAscender(true);
		    		row32.setBorderColor(BaseColor.LIGHT_GRAY);
		    		table.addCell(row32);
		         }
		    	CRider.close();
			} catch(Exception e){
				e.printStackTrace();
				
			}
			return table;
		}
	 
	public PdfPTable createMedicalTable() {

			PdfPTable table = new PdfPTable(2);
			table.setWidthPercentage(90);
				
				int Age=0, ITax = 0;
				long SUC=0, TotalSUC =0, SUCAmt=0;
				double tmpSUC=0;
				
				Cursor CTouchTest = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1 Order by QuotID", null);
					
		    		if(CTouchTest.getCount()>0){
		    			while(CTouchTest.moveToNext()){
		    				int intPlansPrimkey=0;
		    				intPlansPrimkey=Integer.parseInt(CTouchTest.getString(3));
		    				
	  			    		Age = Integer.parseInt(clsFunctions.fnGetClientAge());
		    				SUC = Long.parseLong(CTouchTest.getString(7));
		    				if(Integer.parseInt(CTouchTest.getString(5))==1)
		    					ITax=Integer.parseInt(CTouchTest.getString(20));
		    				    				
			    			// Sum under consideration depends on the plan: loaded, reduced by tax, or excluded
			    			boolean okVal = (intPlansPrimkey == 915)|(intPlansPrimkey == 821)|(intPlansPrimkey == 822);
			    			if(okVal){
			    				tmpSUC=(double)SUC;
			    				tmpSUC = tmpSUC*1.25;
			    				SUCAmt = (long) tmpSUC;
			    			}else if((intPlansPrimkey == 816)|(intPlansPrimkey == 817)|(intPlansPrimkey == 916)|(intPlansPrimkey == 917)){
			    				SUCAmt = SUC-ITax;
			    			}else if((intPlansPrimkey == 189)|(intPlansPrimkey == 857))
			    				SUCAmt = 0;
			    			else 
			    				SUCAmt = SUC;
		    					            		
		            		TotalSUC =TotalSUC+SUCAmt;
		            		
		            	}
		    			CTouchTest.close();
		    			
		    			Cursor CRiders = db.rawQuery("Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=1", null);
		    			while(CRiders.moveToNext()){
		    				if(Integer.parseInt(CRiders.getString(2))==2){
		    					SUCAmt=Long.parseLong(CRiders.getString(3));
		    					TotalSUC =TotalSUC+SUCAmt;
		    				}
		    			}
		    			CRiders.close();
		    		
		    			Font f3 = FontFactory.getFont("Helvetica", 13);
		    			PdfPCell row4 = new PdfPCell(new Phrase("Medical Test", f3));
		    		
					    row4.setHorizontalAlignment(Element.ALIGN_LEFT);
						row4.setVerticalAlignment(Element.ALIGN_MIDDLE);
						row4.setUseAscender(true);
						row4.setPadding(7);
						row4.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row4);
				    
					    String MedicalTest = gc.fnMedicalTest4Combinations(dbMaster, Age, TotalSUC);
					    Long lCCOdeBMI = Long.valueOf(clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=855 And ShinePlan_Primekey=1"));
		    			if(lCCOdeBMI ==855)
		    				MedicalTest = MedicalTest+", "+"Urinary Cotinine Test(UCT)";
				    
				    	row4 = new PdfPCell(new Phrase(MedicalTest, f3));
				    	row4.setHorizontalAlignment(Element.ALIGN_RIGHT);
						row4.setVerticalAlignment(Element.ALIGN_MIDDLE);
						row4.setUseAscender(true);
						row4.setPadding(7);
						row4.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row4);
		    			return table;
		    		}
			
			return table;
		}
	
	 public PdfPTable createMedicalTableOld() {
		 
		 	PdfPTable table = new PdfPTable(2);
			table.setWidthPercentage(100);
			PdfPCell row4;
			Font fontHeaderPolicyDetails = FontFactory.getFont("Times-Bold", 38);
			fontHeaderPolicyDetails.setColor(bColor);
				   row4 = new PdfPCell(new Phrase(new Phrase("Medical Requirment(s)",fontHeaderPolicyDetails)));
				   row4.setFixedHeight(40f);
				   row4.setBackgroundColor(BaseColor.WHITE);
				   row4.setUseAscender(true);
				   row4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				   row4.setHorizontalAlignment(Element.ALIGN_CENTER);

				  String sqlTotalSUC="", MedicalTest="";
				   int Age = 0, ITax = 0;
				   int cntTotalLives=0;
				   long SUC = 0, TotalSUC =0, SUCAmt =0;
				    sqlTotalSUC = "Select * From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo+" Order by QuotID";
				    Cursor CTouchTest = db.rawQuery(sqlTotalSUC, null);
					cntTotalLives=CTouchTest.getCount();
            		row4.setColspan(2);
            		table.addCell(row4);
            		
				    row4.setRowspan(cntTotalLives+1);
				    
				    Font fontTableHeaderTBPlan = FontFactory.getFont("Helvetica-Bold", 9);
				    fontTableHeaderTBPlan.setColor(BaseColor.WHITE);
				    PdfPCell row41 = new PdfPCell(new Phrase(new Phrase("Client Name",fontTableHeaderTBPlan)));
				    
				    row41.setBackgroundColor(bColor);
				    row41.setHorizontalAlignment(Element.ALIGN_CENTER);
				    row41.setVerticalAlignment(Element.ALIGN_MIDDLE);
				    row41.setUseAscender(true);
				    row41.setBorderColor(BaseColor.LIGHT_GRAY);
				    table.addCell(row41);
				    
				    row41 = new PdfPCell(new Phrase(new Phrase("Medical Test",fontTableHeaderTBPlan)));
					row41.setBackgroundColor(bColor);
				    row41.setHorizontalAlignment(Element.ALIGN_CENTER);
				    row41.setVerticalAlignment(Element.ALIGN_MIDDLE);
				    row41.setUseAscender(true);
				    row41.setBorderColor(BaseColor.LIGHT_GRAY);
				    table.addCell(row41);
				    
				    Font font10Arial = FontFactory.getFont("Helvetica-Bold", 10);
				    if(cntTotalLives>0){
					int intPlansPrimkey=0;
		            	while(CTouchTest.moveToNext()){
		            		intPlansPrimkey=Integer.parseInt(CTouchTest.getString(3));
		            		Age = Integer.parseInt(clsFunctions.fnGetClientAge());
		            		SUC = Long.parseLong(CTouchTest.getString(7));
		            		
		            		if(Integer.parseInt(CTouchTest.getString(5))==1)
		            			ITax =Integer.parseInt(CTouchTest.getString(20));
		            		
		            		boolean okVal = (intPlansPrimkey == 915)|(intPlansPrimkey == 815)|(intPlansPrimkey == 821)|(intPlansPrimkey == 921)|(intPlansPrimkey == 822);
		            		if(okVal){
		            			SUCAmt = (long) (SUC*1.25);
		            		}else if((intPlansPrimkey == 816)|(intPlansPrimkey == 817)|(intPlansPrimkey == 916)|(intPlansPrimkey == 917)){
		            			SUCAmt = SUC-ITax;
		            		}else if(intPlansPrimkey == 189)
		            			SUCAmt = 0;
		            		else 
		            			SUCAmt = SUC;
				            		
		            		TotalSUC =TotalSUC+SUCAmt;
		            	}
		            	CTouchTest.close();
		            	
		            	Cursor CRiders = db.rawQuery("Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey="+QuoNo, null);
		            	while(CRiders.moveToNext()){
		            		if(Integer.parseInt(CRiders.getString(2))==2){
		            			SUCAmt=Long.parseLong(CRiders.getString(3));
		            			TotalSUC =TotalSUC+SUCAmt;
		            		}
		            	}
		            	CRiders.close();
		                     	
	            		row41 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName()+" (Age- "+Integer.parseInt(clsFunctions.fnGetClientAge())+"), Total SUC- "+clsFunctions.fnIntwithComma(""+TotalSUC),font10Arial)));
	            		row41.setHorizontalAlignment(Element.ALIGN_CENTER);
	            		row41.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            		row41.setUseAscender(true);
	            		row41.setBorderColor(BaseColor.LIGHT_GRAY);
	            		table.addCell(row41);
	            		
	            		MedicalTest = gc.fnMedicalTest4Combinations(dbMaster,Age,TotalSUC);
	                    
	            		row41 = new PdfPCell(new Phrase(new Phrase(MedicalTest,font10Arial)));
			        	row41.setHorizontalAlignment(Element.ALIGN_CENTER);
	            		row41.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            		row41.setUseAscender(true);
	            		row41.setBorderColor(BaseColor.LIGHT_GRAY);
	            		table.addCell(row41);
					}
		return table;
		}
	
	public Bitmap prcGetChartBitmap() { Bitmap bmp=null;
		try{
			idPieChartReturns.buildDrawingCache();
			bmp=idPieChartReturns.getDrawingCache();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return bmp;
	}

	// Inserts commas using Indian digit grouping (e.g. 12,34,567); longer than 10 digits gives ""
	public String AmountwithComma(String strNumber)
	{
		int L = strNumber.length();
		switch (L) {
			case 0:
			case 1:
			case 2:
			case 3:
				break;
			case 4:
				strNumber = strNumber.charAt(0) + "," + strNumber.substring(1);
				break;
			case 5:
				strNumber = strNumber.substring(0, 2) + "," + strNumber.substring(2);
				break;
			case 6:
				strNumber = strNumber.charAt(0) + "," + strNumber.substring(1, 3) + "," + strNumber.substring(3);
				break;
			case 7:
				strNumber = strNumber.substring(0, 2) + "," + strNumber.substring(2, 4) + "," + strNumber.substring(4);
				break;
			case 8:
				strNumber = strNumber.charAt(0) + "," + strNumber.substring(1, 3) + "," + strNumber.substring(3, 5) + "," + strNumber.substring(5);
				break;
			case 9:
				strNumber = strNumber.substring(0, 2) + "," + strNumber.substring(2, 4) + "," + strNumber.substring(4, 6) + "," + strNumber.substring(6);
				break;
			case 10:
				strNumber = strNumber.charAt(0) + "," + strNumber.substring(1, 3) + "," + strNumber.substring(3, 5) + "," + strNumber.substring(5, 7) + ","
						+ strNumber.substring(7);
				break;
			default:
			 	strNumber=""; 
				break;
		}
		return strNumber;
	}

public void createPlanSummary(Document document,PdfWriter writer) {
	
	try {
		    Image imgSoc;
		    ByteArrayOutputStream stream ;
		    Bitmap bmp;
			// Image Calculator
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.cfcalc);
			stream= new ByteArrayOutputStream(); 
			bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
			imgSoc = Image.getInstance(stream.toByteArray());
			imgSoc.scaleToFit(120,120);
			imgSoc.setAbsolutePosition(60,515);
			document.add(imgSoc);

			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.cfpre);
			stream= new ByteArrayOutputStream(); 
			bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
			imgSoc = Image.getInstance(stream.toByteArray());
			imgSoc.scaleToFit(100,100);
			imgSoc.setAbsolutePosition(60,400);
			document.add(imgSoc);

			// Image Risk
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.cfrisk);
			stream= new ByteArrayOutputStream(); 
			bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
			imgSoc = Image.getInstance(stream.toByteArray());
			imgSoc.scaleToFit(100,100);
			imgSoc.setAbsolutePosition(60,270);
			document.add(imgSoc);	

			// Image Maturity
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.cfmat);
			stream= new ByteArrayOutputStream(); 
			bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
			imgSoc = Image.getInstance(stream.toByteArray());
			imgSoc.scaleToFit(100,100);
			imgSoc.setAbsolutePosition(60,140);
			document.add(imgSoc);	
			
		PdfContentByte cb = writer.getDirectContent();
		Font fontHeading = FontFactory.getFont("Times-Bold", 40);
		fontHeading.setColor(bColor);
		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(new Phrase("Summary", fontHeading)), 200, 670, 0);
		
		Font FontNormal = FontFactory.getFont("Times", 26);
		Font FontBold = FontFactory.getFont("Times-Bold", 26);
		PdfContentByte cbtemp = writer.getDirectContent();	
		FontNormal.setColor(BaseColor.BLACK);
	
		//------------------------------
		// 1st Year & After 1 Year Amount
		//------------------------------
		long  lngFirstYear=0 ; 
		long  lngAfterFirstYear = 0;
		Cursor c =db.rawQuery("Select Sum(AnnualPremium) From forrptTempCashFlow group by PayDate Order by PayDate", null);
		numRows = c.getCount();
		if (numRows >0) {
			while(c.moveToNext()){
				if (lngFirstYear == 0 ){
					lngFirstYear =Long.parseLong(c.getString(0)) ;
				}  else if (lngAfterFirstYear == 0 ){
					lngAfterFirstYear =Long.parseLong(c.getString(0)) ;
				}  else {
					break;
				}
			}
		}
		c.close();

		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Premium", FontNormal)),200,600, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("________________________",FontNormal)), 200,590, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("for 1st Year Rs. "+clsFunctions.fnIntwithComma(""+lngFirstYear), FontNormal)),200,560, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("after 1st Year Rs. "+clsFunctions.fnIntwithComma(""+lngAfterFirstYear), FontNormal)),200,535, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Premium Paid Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Sum(SumOfAnnualPremium) From QryMSettlement")), FontNormal)),200,475, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Tax Saved Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Sum(SumOfTaxSaved) From QryMSettlement")), FontNormal)),200,445, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("________________________",FontNormal)), 200,435, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Net Premium Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Sum(SumOfNettPremium) From QryMSettlement")), FontBold)),200,410, 0);
		
		//----------------
		// Risk Cover
		//----------------
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Maximum Risk Cover", FontNormal)),200,345, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("________________________", FontNormal)), 200,335, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Natural Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Max(SumOfNormalRiskCover) From QryMSettlement")), FontNormal)),200,305, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT, new Phrase(new Phrase("Accidental Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Max(SumOfAccidentalRiskCover) From QryMSettlement")), FontNormal)),200,275, 0);

		//----------------
		// Returns
		//----------------
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT,  new Phrase(new Phrase("Returns", FontNormal)),200,210, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT,  new Phrase( new Phrase("________________________", FontNormal)), 200,200, 0);
		ColumnText.showTextAligned(cbtemp, Element.ALIGN_LEFT,  new Phrase(new Phrase("Maturity Rs. "+clsFunctions.fnIntwithComma(ds.getSingleStr(db,"Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), FontBold)),200,170, 0);

		stream.close();
		
	}catch (Exception e){
	}
}

public void createContactUsInfo(Document document,PdfWriter writer) {
	
	try{
		ByteArrayOutputStream stream ;
		Bitmap bmp;
		Image imgSoc;

		ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
        File mypath=new File(directory,"photo.png");
        // decodeFile returns null when the saved profile photo is missing or cannot be decoded.
        // The photo is then left out and the rest of this page is still drawn.
        Bitmap bmCompanyPhoto = BitmapFactory.decodeFile(mypath.getAbsolutePath());
        stream= new ByteArrayOutputStream(); 
		if (bmCompanyPhoto != null) {
		bmCompanyPhoto.compress(Bitmap.CompressFormat.PNG,100,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
		imgSoc.scaleToFit(100,100);
		imgSoc.setAbsolutePosition(230,730);
		document.add(imgSoc);
		}
		stream.close(); 
 
		
		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.add);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
	    imgSoc.setAbsolutePosition(35,440);
		document.add(imgSoc);
		
		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.sms);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,50);
		imgSoc.setAbsolutePosition(320,440);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.ph);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(35,345);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.whats);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(320,345);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.web);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(35,295);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.email);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(320,295);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.fb);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(35,245);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.twit);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(320,245);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.lin);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(35,195);
		document.add(imgSoc);

		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.blog);
		stream= new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG,0,stream);
		imgSoc = Image.getInstance(stream.toByteArray());
	    imgSoc.scaleToFit(25,25);
		imgSoc.setAbsolutePosition(320,195);
		document.add(imgSoc);
		
		
 		Font FontHeadingFine = FontFactory.getFont("Times-Bold", 40);
 		FontHeadingFine.setColor(bColor);
 
  		Font FontNormal = FontFactory.getFont("Times", 16);
        Font FontHeading = FontFactory.getFont("Times-Bold", 12);

        PdfContentByte cvsfinePrint = writer.getDirectContent();
        FontNormal.setColor(BaseColor.BLACK);
        
		Font FontHeadingFinePrint = FontFactory.getFont("Times-Bold", 12);
		FontHeadingFinePrint.setColor(bColor);

		String keyPhoneNo   ="";
		String keyPhoneNo2nd   ="";
		String keyWhatsappNo   ="";
		String keyWebSite   ="";
		String keyEmail   ="";
		String keyFbID    ="";
		String keyTwitterID="";
		String keyLinkedInID="";
		String keyAddress    ="";
		String keyBlog    ="";
		String companyName ="";
		String keyAbout ="";
		Cursor c =db.rawQuery("Select * From ContactUsForm", null);
		numRows = c.getCount();
		if (numRows >0) {
			while(c.moveToNext()){
			keyAddress 			=c.getString(11);
			keyWebSite 			=c.getString(7);
			keyEmail   			=c.getString(8);
			keyPhoneNo 			=c.getString(9);
			keyPhoneNo2nd 		=c.getString(10);
			keyFbID    			=c.getString(1);
			keyTwitterID 		=c.getString(2);
			keyLinkedInID 		=c.getString(3);
			keyWhatsappNo 		=c.getString(6);
			keyBlog    			=c.getString(12);
			keyAbout    		=c.getString(0);
			} 
		}
		else
		{
			keyAddress 			="";
			keyWebSite 			="";
			keyEmail   			="";
			keyPhoneNo 			="";
			keyPhoneNo2nd 		="";
			keyFbID    			="";
			keyTwitterID 		="";
			keyLinkedInID 		="";
			keyWhatsappNo 		="";
			keyBlog    			="";
			keyAbout    		="";
		}
			companyName = clsFunctions.fnGetLetterHead(db, 0);
		c.close();
	


	    BaseFont baseFonts = BaseFont.createFont("assets/fonts/" + "KIRAN.TTF", "UTF-8", true);
		Font KiranFontHeading = new Font(baseFonts, 42);
		KiranFontHeading.setColor(bColor);

		if (StrRptLang.contains("English") ){
			ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("HOW TO CONTACT US", FontHeadingFine)), 75, 660, 0);
		}else if (StrRptLang.contains("Marathi") ){
			Chunk chunk1 =new Chunk("Aamhalaa Asaa saMpak-  kxra");
			chunk1.setFont(KiranFontHeading);
	    	ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(chunk1), 150, 660, 0);
		}else
		{
			Chunk chunk1 =new Chunk("hmaoM eosao saMpak-x kxroM");
			chunk1.setFont(KiranFontHeading);
	    	ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(chunk1), 180, 660, 0);
		}

		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("About "+companyName, FontHeading)), 60, 600, 0);
		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("________________________", FontNormal)), 60, 590, 0);
	 	ColumnText ctAbout = new ColumnText(cvsfinePrint);
	 	ctAbout.setSimpleColumn(new Phrase(keyAbout),60,10,550,590,20,Element.ALIGN_LEFT);
	 	ctAbout.go();

 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Contact Address", FontHeading)), 80, 460, 0);
	 	ColumnText ctAddress = new ColumnText(cvsfinePrint);
	 	ctAddress.setSimpleColumn(new Phrase(keyAddress),80,160,300,460,15,Element.ALIGN_LEFT);
	 	ctAddress.go();


 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("SMS", FontHeading)), 355, 460, 0);
 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("SMS Special Umang to "+keyWhatsappNo, FontNormal)), 355, 445, 0);
 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("We will call you back", FontNormal)), 355, 430, 0);

		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Phone", FontHeading)), 80, 360, 0);
		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Call us at "+keyPhoneNo+"\n"+keyPhoneNo2nd, FontNormal)), 80, 345, 0);

 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("WhatsApp", FontHeading)), 355, 360, 0);
 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("WhatsApp us at "+keyWhatsappNo, FontNormal)), 355, 345, 0);
        
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Web Site", FontHeading)), 80, 310, 0);
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase(keyWebSite, FontNormal)), 80, 295, 0);

        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Email", FontHeading)), 355, 310, 0);
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase(keyEmail, FontNormal)), 355, 295, 0);

        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Facebook Page", FontHeading)), 80, 260, 0);
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("www.fb.com/"+keyFbID, FontNormal)), 80, 245, 0);

        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Twitter Page", FontHeading)), 355, 260, 0);
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("www.twitter.com/"+keyTwitterID, FontNormal)), 355, 245, 0);
        
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("LinkedIn Page", FontHeading)), 80, 210, 0);
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("www.linkedin.com/"+keyLinkedInID, FontNormal)), 80, 195, 0);

        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase("Blog Page", FontHeading)), 355, 210, 0);
        ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_LEFT,new Phrase(new Phrase(keyBlog, FontNormal)), 355, 195, 0);

 		ColumnText.showTextAligned(cvsfinePrint, Element.ALIGN_MIDDLE,new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS", FontHeadingFinePrint)), 113, 130, 0);

		String stBuffer = "IRDA publicly clarify that"+
			"\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums" +
			"\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc." ;
		
		ColumnText ctPhoto = new ColumnText(cvsfinePrint);
		ctPhoto.setSimpleColumn(new Phrase(stBuffer),60,10,520,128,20,Element.ALIGN_LEFT);
		ctPhoto.go();

		PdfContentByte cvs = writer.getDirectContent();
		cvs.roundRectangle(45,20,500,125,10);
		cvs.stroke();
		
		stream.close(); 
		
	}
	catch (Exception e){
	}

}

    
    
    
    public void copy(String src, String dst) throws IOException {
        
    	File src1 = new File(src) ;
    	File dst1 = new File(dst) ;
    	
    	InputStream in = new FileInputStream(src1);
        OutputStream out = new FileOutputStream(dst1);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }

        in.close();
        out.close();        
    }


	
    public String prcFolder()
    {
    	String sfoldername;
    	
    	
    	   Calendar cal = Calendar.getInstance();
  		   	
  		   	int y = cal.get(Calendar.YEAR);
  		    int m = cal.get(Calendar.MONTH);
  		    m=m+1;
  		    
        sfoldername  = cal.get(Calendar.DATE) + "_" + m + "_" + y;
    	
        String dirPathserver = "//ShineTAB//Premium Calc//" + sfoldername +"//";
        File f; 
    	if(Build.VERSION.SDK_INT >=29) {
    		f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dirPathserver);
    	}
    	else
    		f = new File(Environment.getExternalStorageDirectory(), dirPathserver);
        if (!f.exists()) { 	
        	f.mkdir(); 
       	
        }
        
        return sfoldername;
    }
    
    void prcSettings()
    {
		Signature=clsFunctions.fnGetLetterHead(db,8);	
    	
    }
    
    
    
	private void connectDb() {
        String db_path = DB_PATH + DB_NAME;

        try {
            db = SQLiteDatabase.openDatabase(db_path , null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	
	
	private void connectDbMaster() {
        String db_path = DB_PATH + "mrtabledb.sqlite";

        try {
        	dbMaster = SQLiteDatabase.openDatabase(db_path , null, SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	
	 private void showDialogOption(String tp) {
	        AlertDialog.Builder alertDialogBuilderUserName = new AlertDialog.Builder(this);
	        alertDialogBuilderUserName.setTitle("Choose From");
	        alertDialogBuilderUserName.setCancelable(true);
	        alertDialogBuilderUserName.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();

	                type = tp;
	                Intent intent = new Intent(Intent.ACTION_PICK);
	                intent.setType("image/*");
	                startActivityForResult(intent, 0);
	            }
	        });

	        alertDialogBuilderUserName.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	                try {
	                    type = tp;
	                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                    picUri = FileProvider.getUriForFile(SpecialLabhPlanResult.this, getPackageName() + ".provider", new File(context.getExternalCacheDir().getPath(), "pickImageResult.jpeg"));
	                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);

	                    startActivityForResult(cameraIntent, 1);
	                } catch (Exception e) {
	                    Snackbar.make(findViewById(R.id.mainLayout), "Whoops - your device doesn't support capturing images!", Snackbar.LENGTH_SHORT).show();
	                }
	            }
	        });

	        AlertDialog alertDialog = alertDialogBuilderUserName.create();
	        alertDialog.show();
	    }

	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Hand the picked or captured image over to the cropper
	        if ((requestCode == 0 || requestCode == 1) && resultCode == RESULT_OK) {
	            Uri selectedImage = (requestCode == 1) ? picUri : data.getData();
	            Intent myIntent = new Intent(this, ImageCropingView.class);
	            myIntent.putExtra("Type", type);
	            myIntent.setData(selectedImage);
	            startActivityForResult(myIntent, 0);
	            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	        }
	    }
	 

	
	private void goBack() {
		db.close();	
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
					
			goBack();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	private void showreport() 
	{
		
		try 
		{
						
			progresspdf = ProgressDialog.show(SpecialLabhPlanResult.this, "Please wait..", "Generating report in a moment..", true);
			
			final Cursor c = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1" , null);
			
			if(( numRows = c.getCount()) < 1)
			{
						
				Toast.makeText(getBaseContext(), "Plan not Saved.", Toast.LENGTH_SHORT).show();							
				progresspdf.dismiss();
				return;
			}
			
			Thread thread = new Thread(() -> {
				Double BuyBackAmt = 0.0;
				Double Rate = 0.0;

				Boolean isLoanAvailable = true;

				QuoNo = "1";
				try {
					long RIDERNO2 = 0;
					while (c.moveToNext()) // Select Basic Plan
					{
						int BasicDetailPrimekey = Integer.parseInt(c.getString(1));

						final Date STARTDATE = clsFunctions.fnStringtoDateN(c.getString(2));

						final int PLANNO = Integer.parseInt(c.getString(3));
						final int POLICYTERM = Integer.parseInt(c.getString(4));
						final int PREMIUMTERM = Integer.parseInt(c.getString(5));
						final String FREQUENCY = c.getString(6);
						final long MODALPREMIUM = Long.parseLong(c.getString(7));
						final long ANNULPREMIUM = Long.parseLong(c.getString(8));

						final int Option1 = Integer.parseInt(c.getString(34));
						final int Option2 = Integer.parseInt(c.getString(35));

						final String FundPattern = c.getString(36);

						long maturityamt = Long.parseLong(c.getString(32));

						MInstallmentNo = Integer.parseInt(c.getString(22));
						MinstallmentMode = c.getString(23);

						final int AddBnfitCode = Integer.parseInt(c.getString(24));
						final String PayingTermDesc = c.getString(25);

						final long Bonusamount = Long
								.parseLong(c.getString(28));

						if ((PLANNO == 934 | PLANNO == 834)) {
							GeneralClass.SurvivalOption = (c.getString(42));
						}

						if ((PLANNO == 853)) {
							Plan853Option = Integer.parseInt(c.getString(42));

						} else {
							Plan853Option = 0;
						}

						if ((PLANNO == 855)) {
							Plan855SAOption = Integer.parseInt(c.getString(42));
							OptGender = Integer.parseInt(c.getString(43));
						} else if ((PLANNO == 861)) {
							Plan855SAOption = Integer.parseInt(c.getString(42));
						} else {
							Plan855SAOption = 0;
							OptGender = 0;
						}

						// SET COMMEN VARIABLE

						Rate = 30.90d;

						// CREATE CHILD TABLE

						final Date CLientDOB = clsFunctions.fnStringtoDateN(c.getString(31));
						final Date SecondLifeDob = clsFunctions.fnStringtoDateN(c.getString(41));

						final int bEntryAge = clsFunctions.findAge(CLientDOB,
								STARTDATE);

						final int ageSecond = clsFunctions.findAge(SecondLifeDob, STARTDATE);

						String strOption = clsFunctions
								.GETSINGLEStr(
										db,
										"Select isLoanAvialable From PlanMaster Where PlanNo='"
												+ PLANNO + "'");

						if (strOption.contains("F")) {
							isLoanAvailable = false;
						} else {
							isLoanAvailable = true;
						}

						QuoNo = "1";

						long RIDERNO1 = 0, RIDERNO6 = 0;
						// GETTING RIDER VALUE

						final String SELECT_RIders = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=1 And ShinePlanDetail_Primekey="
								+ BasicDetailPrimekey;

						final Cursor cRiders = db.rawQuery(SELECT_RIders, null);
						if ((numRows = cRiders.getCount()) > 0) {
							while (cRiders.moveToNext()) {

								if (Integer.parseInt(cRiders.getString(2)) == 1)
								{
									RIDERNO1 = Long.parseLong(cRiders
											.getString(3));
								}
								if (Integer.parseInt(cRiders.getString(2)) == 2)
								{
									RIDERNO2 = Long.parseLong(cRiders
											.getString(3));
								}
								if (Integer.parseInt(cRiders.getString(2)) == 6)
								{
									RIDERNO6 = Long.parseLong(cRiders
											.getString(3));
								}

							}
						} else {
							// NO RIDERS SELECT
							RIDERNO1 = 0;
							RIDERNO6 = 0;

						}

						prcRiskCoverChildTable(Integer.parseInt(QuoNo),
								BasicDetailPrimekey, bEntryAge, STARTDATE,
								PLANNO, POLICYTERM, PREMIUMTERM, FREQUENCY,
								MODALPREMIUM, RIDERNO6, RIDERNO1, ANNULPREMIUM,
								ageSecond, RIDERNO2, false, false,
								false, Rate, isLoanAvailable, 0L, Option1,
								Option2, ageSecond, AddBnfitCode, PayingTermDesc,
								BuyBackAmt, Bonusamount, 0, 0L, null,
								FundPattern, true);

						if ((PLANNO == 933 | PLANNO == 833))
						{

							prcSpecialBenfit(Integer.parseInt(QuoNo),
									BasicDetailPrimekey, bEntryAge, STARTDATE,
									PLANNO, POLICYTERM, PREMIUMTERM, FREQUENCY,
									MODALPREMIUM, RIDERNO6, RIDERNO1,
									ANNULPREMIUM, ageSecond,
									RIDERNO2, false, false, false, Rate, true,
									Option2, Option1, ageSecond,
									AddBnfitCode, PayingTermDesc,
									BuyBackAmt, Bonusamount, 0, 0L, null,
									FundPattern, true);
						}

						if ((PLANNO == 945 | PLANNO == 845))
						{
							prcSpecialBenfit845_1(Integer.parseInt(QuoNo),
									BasicDetailPrimekey, bEntryAge, STARTDATE,
									PLANNO, POLICYTERM, PREMIUMTERM, FREQUENCY,
									MODALPREMIUM, RIDERNO6, RIDERNO1,
									ANNULPREMIUM, ageSecond,
									RIDERNO2, false, false, false, Rate, true,
									Option2, Option1, ageSecond,
									AddBnfitCode, PayingTermDesc,
									BuyBackAmt, Bonusamount, 0, 0L, null,
									FundPattern, true);
						}

						if ((PLANNO == 845 | PLANNO == 836 | PLANNO == 936 | PLANNO == 945))
						{
							prcPaidupBenfit(Integer.parseInt(QuoNo),
									BasicDetailPrimekey, bEntryAge, STARTDATE,
									PLANNO, POLICYTERM, PREMIUMTERM, FREQUENCY,
									MODALPREMIUM, RIDERNO6, RIDERNO1,
									ANNULPREMIUM, ageSecond,
									RIDERNO2, false, false, false, Rate, true,
									Option2, Option1, ageSecond,
									AddBnfitCode, PayingTermDesc,
									BuyBackAmt, Bonusamount, 0, 0L, null,
									FundPattern, true);
						}

						prcMaturityInInstallments(Integer.parseInt(QuoNo),
								BasicDetailPrimekey, STARTDATE, bEntryAge,
								PLANNO, POLICYTERM, PREMIUMTERM, FREQUENCY,
								MODALPREMIUM, RIDERNO6, RIDERNO1, ANNULPREMIUM,
								maturityamt, MInstallmentNo);

					}

				} catch (Exception e) {

					Toast.makeText(getBaseContext(), e.toString(),
							Toast.LENGTH_LONG).show();
				}

				this.CreateImageandText();
				reportname = txtreportname.getText().toString();

				Uri uri = clsFunctions
						.prcCopyOpenPDF(getApplicationContext(), "SpecialLabh", reportname + ".pdf");

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/pdf");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

				Intent chooser = Intent.createChooser(intent, "Open File");
				((Activity) context).startActivityForResult(chooser, 1);


				runOnUiThread(() -> {
					progresspdf.dismiss();
				});
			});
			thread.start();

		} catch (Exception e) {

			Log.d("PDF Error:", e.getLocalizedMessage());
		}
	}

	public void CreateImageandText() {



		try {
			ContextWrapper cw = new ContextWrapper(getApplicationContext());

			final File directory = cw.getDir("SpecialLabh",
					Context.MODE_PRIVATE);

			if (!directory.exists()) {
				directory.mkdir();
			}

			File file = new File(directory, txtreportname.getText().toString()
					+ ".pdf");
			OutputStream output = new FileOutputStream(file);

			Document document = new Document(PageSize.A4, 5, 5, 5, 25);

			PdfWriter writer = PdfWriter.getInstance(document, output);

			writer.setPageEvent(new TableHeader());

			bColor = new BaseColor(226, 0, 0);

			String imgSDCard = "IMAGES/" + arrayImgName[iCurrent] + ".png";

			iAbsolute = 542;
			iPosition = 299;

			Bitmap bitmap = null;

			if(coverpgphoto!=null){
				bitmap = coverpgphoto;
			}
			else
			bitmap = BitmapFactory.decodeStream(getAssets().open(imgSDCard));
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream);

			byte[] bitmapdata = stream.toByteArray();

			Image image = Image.getInstance(bitmapdata);

			image.setAlignment(Image.ALIGN_CENTER);

			image.scaleAbsolute(295f, 366f);
			image.setAbsolutePosition(280.0f, iPosition);

			document.open();

			document.add(image);

			document.newPage();

			document.newPage();

			document.newPage();

			document.add(createCashFlowTable());

			if(showPaidUpto==1)
			{
				document.newPage();
				document.add(createPaidupBenefit());

				document.add(new Phrase(
						"\nNote:\n" +
								"Here we can see both death Benefits are changing every year & Maturity will be given to Nominee.\n" +
								"No Riders are applicable on Paid-up Policy, Rider benefits cease to apply when policy is in lapsed condition.\n" +
								"In Paid-up Policy Condition you will get only one benefit either Natural Death Benefit or Accidental Death Benefit or Maturity."
						, FontFactory.getFont(FontFactory.HELVETICA, 8f)));

			}

			document.newPage();

			if(showAgentCopy==1)
			{
				document.add(createAgentCopyPreTable());
				document.add(new Phrase("\n"));

				createAgentCopyPlanDetails(document, writer);


			}

			if(showMedicalCopy==1)
			{
				int intInsAge=0;
				long intMedicalPrem=0;int iPlanNo=0;long iRiderMedicalPrem = 0;
				final Cursor crs = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1 Order by QuotID", null);

				if ((numRows = crs.getCount()) > 0)
				{

					while(crs.moveToNext())
					{
						iPlanNo		 = Integer.parseInt(crs.getString(3));
						intInsAge	 = Integer.parseInt(clsFunctions.fnGetClientAge());
						long rowMedicalPrem = Long.parseLong(crs.getString(7));

						if(Integer.parseInt(crs.getString(5))==1)
						{
							iRiderMedicalPrem = iRiderMedicalPrem + Integer.parseInt(crs.getString(20));
						}

						if( iPlanNo==815|iPlanNo==915|iPlanNo==821|iPlanNo==921|iPlanNo==822)
						{
							double doubleRowMedicalPrem = rowMedicalPrem;
							rowMedicalPrem = (long)(doubleRowMedicalPrem * 1.25);
						}


						if( iPlanNo==816|iPlanNo==817|iPlanNo==916|iPlanNo==917)
						{
							rowMedicalPrem   = rowMedicalPrem-iRiderMedicalPrem;
						}

						if( iPlanNo==189|iPlanNo==857)
						{
							rowMedicalPrem   = 0;
						}

						intMedicalPrem   = intMedicalPrem+rowMedicalPrem;

					}
					crs.close();




					String SELECT_RIders = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=1";

					final Cursor cRiders = db.rawQuery(SELECT_RIders, null);

					while(cRiders.moveToNext())
					{
						if( Integer.parseInt(cRiders.getString(2))==2)//RIDERNO2
						{
							intMedicalPrem   = intMedicalPrem+Long.parseLong(cRiders.getString(3));
						}
					}
					cRiders.close();


					String strTemp = gc.fnMedicalTest(dbMaster,iPlanNo,intInsAge,intMedicalPrem,iRiderMedicalPrem);

					if(!strTemp.contains("Nil")&(iPlanNo!=843&&iPlanNo!=844&&iPlanNo!=850&&iPlanNo!=858))
					{
						document.add(new Phrase("\n\n"));
						document.add(createMedicalTable());

					}
				}


			}



			if(showContactUsForm==1)
			{
				document.newPage();

				createContactUsInfo(document, writer);
			}

			document.close();
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	public PdfPTable createPaidupBenefit() throws Exception {
		
		PdfPTable table = new PdfPTable(8);
		table.setTotalWidth(PageSize.A4.getWidth() - 20); 
		
		Font headerFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);
		BaseFont bf = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", true);
		Font font = new Font(bf, 48);
		font.setColor(bColor);
		headerFont.setColor(bColor);
		
		PdfPCell cell;
		if (StrRptLang.contains("English")) {
			Phrase phrase = new Phrase("If Premium Pay Stops after "+PaidUpYear+"th Year", headerFont);
			cell = new PdfPCell(new Phrase(phrase));
		} else if (StrRptLang.contains("Marathi")) {
			String	headingMarathi="jar "+PaidUpYear+"vyaa vaYaI- pa`ImaIyama Barnao baMd koxlao tar";
			Chunk chunk=new Chunk(headingMarathi);
			chunk.setFont(font);
			cell = new PdfPCell(new Phrase(chunk));
		} else {
			String headingHindi = "Agar "+PaidUpYear+"vao saala sao pa`ImaIyama Barnaa baMd kxr idyaa taao";
			Chunk chunk=new Chunk(headingHindi);
			chunk.setFont(font);
			cell = new PdfPCell(new Phrase(chunk));
		}
		cell.setFixedHeight(40f);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		Cursor cursor = db.rawQuery("SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptPaidupBenefit GROUP BY Age", null);
		
		int iRowCount = cursor.getCount();
		cell.setColspan(8);
		table.addCell(cell);
		cell.setRowspan(iRowCount + 1); 

		Font headerFont1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		headerFont1.setColor(BaseColor.BLACK);

		PdfPCell YearText = new PdfPCell(new Phrase(new Phrase("Year", headerFont1)));
		YearText.setHorizontalAlignment(Element.ALIGN_CENTER);
		YearText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		YearText.setUseAscender(true);
		YearText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(YearText);

		PdfPCell AgeText = new PdfPCell(new Phrase(new Phrase("Age", headerFont1)));
		AgeText.setHorizontalAlignment(Element.ALIGN_CENTER);
		AgeText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		AgeText.setUseAscender(true);
		AgeText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(AgeText);

		PdfPCell PremiumText = new PdfPCell(new Phrase(new Phrase("Premium", headerFont1)));
		PremiumText.setHorizontalAlignment(Element.ALIGN_CENTER);
		PremiumText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		PremiumText.setUseAscender(true);
		PremiumText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(PremiumText);

		PdfPCell NormalDeathText = new PdfPCell(new Phrase(new Phrase("Normal Death", headerFont1)));
		NormalDeathText.setHorizontalAlignment(Element.ALIGN_CENTER);
		NormalDeathText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		NormalDeathText.setUseAscender(true);
		NormalDeathText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(NormalDeathText);

		PdfPCell AccidentalDeathText = new PdfPCell(new Phrase(new Phrase("Accidental Death", headerFont1)));
		AccidentalDeathText.setHorizontalAlignment(Element.ALIGN_CENTER);
		AccidentalDeathText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		AccidentalDeathText.setUseAscender(true);
		AccidentalDeathText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(AccidentalDeathText);

		PdfPCell LICReturnsText = new PdfPCell(new Phrase(new Phrase("LIC Returns", headerFont1)));
		LICReturnsText.setHorizontalAlignment(Element.ALIGN_CENTER);
		LICReturnsText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		LICReturnsText.setUseAscender(true);
		LICReturnsText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(LICReturnsText);

		PdfPCell SurrenderValueText = new PdfPCell(new Phrase(new Phrase("Surrender Value", headerFont1)));
		SurrenderValueText.setHorizontalAlignment(Element.ALIGN_CENTER);
		SurrenderValueText.setVerticalAlignment(Element.ALIGN_MIDDLE);
		SurrenderValueText.setUseAscender(true);
		SurrenderValueText.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(SurrenderValueText);

		PdfPCell LoancanbeAvailed = new PdfPCell(new Phrase(new Phrase("Loan Value", headerFont1)));
		LoancanbeAvailed.setHorizontalAlignment(Element.ALIGN_CENTER);
		LoancanbeAvailed.setVerticalAlignment(Element.ALIGN_MIDDLE);
		LoancanbeAvailed.setUseAscender(true);
		LoancanbeAvailed.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(LoancanbeAvailed);

		Font headerFont12 = FontFactory.getFont(FontFactory.HELVETICA, 8);
		headerFont12.setColor(BaseColor.BLACK);
		
		Font headerFont13 = FontFactory.getFont(FontFactory.HELVETICA, 8);
		headerFont13.setColor(new BaseColor(0, 110, 0));

		Font headerFont14 = FontFactory.getFont(FontFactory.HELVETICA, 8);
		headerFont14.setColor(new BaseColor(255, 0, 0));

		if (iRowCount > 0) {
			while (cursor.moveToNext()) {

				PdfPCell PlanYear = new PdfPCell(new Phrase(new Phrase(cursor.getString(2).substring(0, 4), headerFont12)));
				PlanYear.setHorizontalAlignment(Element.ALIGN_CENTER);
				PlanYear.setVerticalAlignment(Element.ALIGN_MIDDLE);
				PlanYear.setUseAscender(true);
				PlanYear.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(PlanYear);

				PdfPCell PlanAge = new PdfPCell(new Phrase(new Phrase(cursor.getString(3), headerFont12)));
				PlanAge.setHorizontalAlignment(Element.ALIGN_CENTER);
				PlanAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
				PlanAge.setUseAscender(true);
				PlanAge.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(PlanAge);

				PdfPCell Premium = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(6)), headerFont14)));
				Premium.setHorizontalAlignment(Element.ALIGN_CENTER);
				Premium.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Premium.setUseAscender(true);
				Premium.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Premium);

				PdfPCell NormalRiskCover = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(4)), headerFont12)));
				NormalRiskCover.setHorizontalAlignment(Element.ALIGN_CENTER);
				NormalRiskCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
				NormalRiskCover.setUseAscender(true);
				NormalRiskCover.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(NormalRiskCover);

				PdfPCell AccidentalRiskCover = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(5)), headerFont12)));
				AccidentalRiskCover.setHorizontalAlignment(Element.ALIGN_CENTER);
				AccidentalRiskCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
				AccidentalRiskCover.setUseAscender(true);
				AccidentalRiskCover.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(AccidentalRiskCover);

				PdfPCell Returns = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(9)), headerFont13)));
				Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
				Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Returns.setUseAscender(true);
				Returns.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Returns);

				PdfPCell SurrenderValue = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(12)), headerFont12)));
				SurrenderValue.setHorizontalAlignment(Element.ALIGN_CENTER);
				SurrenderValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
				SurrenderValue.setUseAscender(true);
				SurrenderValue.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(SurrenderValue);

				PdfPCell LoanValue = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(11)), headerFont12)));
				LoanValue.setHorizontalAlignment(Element.ALIGN_CENTER);
				LoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
				LoanValue.setUseAscender(true);
				LoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(LoanValue);

			}

			Font headerFont2 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			headerFont2.setColor(BaseColor.BLACK);

			PdfPCell Year = new PdfPCell(new Phrase(new Phrase("", headerFont2)));
			Year.setHorizontalAlignment(Element.ALIGN_CENTER);
			Year.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Year.setUseAscender(true);
			Year.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Year);

			PdfPCell Age = new PdfPCell(new Phrase(new Phrase("Total : ", headerFont2)));
			Age.setHorizontalAlignment(Element.ALIGN_CENTER);
			Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Age.setUseAscender(true);
			Age.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Age);

			PdfPCell Premium = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptPaidupBenefit")), headerFont14)));
			Premium.setHorizontalAlignment(Element.ALIGN_CENTER);
			Premium.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Premium.setUseAscender(true);
			Premium.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(Premium);

			PdfPCell NormalDeath = new PdfPCell(new Phrase(new Phrase("", headerFont2)));
			NormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
			NormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
			NormalDeath.setUseAscender(true);
			NormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(NormalDeath);

			PdfPCell AccidentalDeath = new PdfPCell(new Phrase(new Phrase("", headerFont2)));
			AccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
			AccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
			AccidentalDeath.setUseAscender(true);
			AccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(AccidentalDeath);

			PdfPCell LICReturns = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptPaidupBenefit")), headerFont13)));
			LICReturns.setHorizontalAlignment(Element.ALIGN_CENTER);
			LICReturns.setVerticalAlignment(Element.ALIGN_MIDDLE);
			LICReturns.setUseAscender(true);
			LICReturns.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(LICReturns);

			PdfPCell SurrenderValueText1 = new PdfPCell(new Phrase(new Phrase("", headerFont2)));
			SurrenderValueText1.setHorizontalAlignment(Element.ALIGN_CENTER);
			SurrenderValueText1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			SurrenderValueText1.setUseAscender(true);
			SurrenderValueText1.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(SurrenderValueText1);

			PdfPCell LoanValueText = new PdfPCell(new Phrase(new Phrase("", headerFont2)));
			LoanValueText.setHorizontalAlignment(Element.ALIGN_CENTER);
			LoanValueText.setVerticalAlignment(Element.ALIGN_MIDDLE);
			LoanValueText.setUseAscender(true);
			LoanValueText.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(LoanValueText);
		}

		
		cursor.close();
		
		return table;
	}

	
	
	public PdfPTable createAgentCopyPreTable() throws Exception {

		PdfPTable table = new PdfPTable(8);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.setTotalWidth(PageSize.A4.getWidth() - 20); 
		table.setLockedWidth(true);
		
		Font headerFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);

		BaseFont bf = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", true);
		Font font = new Font(bf, 42);
		font.setColor(bColor);

		headerFont.setColor(bColor);

		PdfPCell cell;
		if (StrRptLang.contains("English")) {
			Phrase phrase = new Phrase("Plan Details", headerFont);
			cell = new PdfPCell(new Phrase(phrase));
		} else if (StrRptLang.contains("Marathi")) {
			String headingMarathi = "plaana maaihtaI";
			Chunk chunk = new Chunk(headingMarathi);
			chunk.setFont(font);
			cell = new PdfPCell(new Phrase(chunk));
		} else {
			String headingHindi = "plaana jaanakxarI";
			Chunk chunk = new Chunk(headingHindi);
			chunk.setFont(font);
			cell = new PdfPCell(new Phrase(chunk));
		}
		cell.setFixedHeight(40f);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(8);
		table.addCell(cell);

		Font headerFont1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		headerFont1.setColor(BaseColor.BLACK);

		

		return table;
	}

	public PdfPTable createCashFlowTable() throws Exception {
		PdfPTable table = new PdfPTable(11);
		table.setHorizontalAlignment(Phrase.ALIGN_CENTER);
		Rectangle myrec = PageSize.A4;
		float Rct = myrec.getWidth();
		table.setTotalWidth(Rct - 20f);
		table.setLockedWidth(true);

		Font myfont1 = FontFactory.getFont("Times-Bold", 26);
		BaseFont base1 = BaseFont.createFont("assets/fonts/KIRAN.TTF",
				"UTF-8", BaseFont.EMBEDDED);
		Font kiran = new Font(base1, 42);
		kiran.setColor(bColor);
		myfont1.setColor(bColor);
		PdfPCell cell = null;
		if (StrRptLang.contains("English")) {

			cell = new PdfPCell(new Phrase(new Phrase("Year-wise Cash Flow",
					myfont1)));
		} else {
			Chunk chunk = new Chunk("k^xSa flaao");
			chunk.setFont(kiran);

			cell = new PdfPCell(new Phrase(chunk));
		}

		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setFixedHeight(40f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(11);
		table.addCell(cell);

		Cursor carMaster = db
				.rawQuery(
						"Select * From QryMSettlement Where QuoNo=1 Order by InstallmentDate Asc",
						null);
		int mastercount = carMaster.getCount();
		Font myfont1Sub = FontFactory.getFont("Helvetica-Bold", 16);
		cell = new PdfPCell(new Phrase(new Phrase(
				txtsmstagline.getText().toString(), myfont1Sub)));
		cell.setFixedHeight(24f);
		cell.setBackgroundColor(new BaseColor(255, 255, 255));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setColspan(11);
		table.addCell(cell);

		cell.setRowspan(mastercount + 1);

		myfont1Sub = FontFactory.getFont("Helvetica-Bold", 11);
		myfont1Sub.setColor(BaseColor.BLACK);

		cell = new PdfPCell(new Phrase(new Phrase("Year", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Age", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(
				new Phrase(new Phrase("Natural Riskcover", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover",
				myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Annual Premium", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Tax Saved", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Net Premium", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("LIC Returns", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Net Returns", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Surrender Value", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Loan Value", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		myfont1Sub = FontFactory.getFont("Helvetica", 8);
		myfont1Sub.setColor(BaseColor.BLACK);

		if (mastercount > 0) {
			while (carMaster.moveToNext()) {
				cell = new PdfPCell(new Phrase(new Phrase(
						""+ carMaster.getString(1).substring(0, 4), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(carMaster
						.getString(2), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(3)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(4)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(5)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(6)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(7)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(8)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(""
								+ (Long.parseLong(carMaster.getString(8)) - Long
										.parseLong(carMaster.getString(5)))),
						myfont1Sub)));

				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(12)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(clsFunctions
						.fnIntwithComma(carMaster.getString(10)), myfont1Sub)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
			}
		}

		myfont1Sub = FontFactory.getFont("Helvetica-Bold", 8);
		myfont1Sub.setColor(BaseColor.BLACK);

		cell = new PdfPCell(new Phrase(new Phrase("", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("Total : ", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
				clsFunctions.GETSINGLEStr(db,
						"Select Sum(SumOfAnnualPremium)" +
						" From QryMSettlement")), myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
				clsFunctions.GETSINGLEStr(db,
						"Select Sum(SumOfTaxSaved)" +
						" From QryMSettlement")), myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
				clsFunctions.GETSINGLEStr(db,
						"Select Sum(SumOfNettPremium)" +
						" From QryMSettlement")), myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
				clsFunctions.GETSINGLEStr(db,
						"Select Sum(SumOfReturnsFromLIC) "
								+ "From QryMSettlement")),
				myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
				clsFunctions.GETSINGLEStr(db,
						"Select "
								+ "Sum(SumOfReturnsFromLIC-SumOfAnnualPremium) "
								+ "From QryMSettlement")), myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(new Phrase("", myfont1Sub)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		try {
			float[] colWidths = { 6f, 5f, 10f, 11f, 9f, 9f, 10f, 10f, 10f, 10f, 10f };
			table.setWidths(colWidths);
		} catch (DocumentException e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
					.show();
		}
		return table;
	}

	public void createAgentCopyPlanDetails(Document document, PdfWriter writer) {
		try {

			Bitmap bitmap = BitmapFactory.decodeStream(getAssets().open(
					"IMAGES/box-png.png"));

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			Image img = Image.getInstance(stream.toByteArray());
			img.scaleAbsolute(580, 210);
			img.setAbsolutePosition(10, 560);
			document.add(img);

			Font TitleLable = FontFactory.getFont("Times-Bold", 18);
			TitleLable.setColor(bColor);
			Font TextViewFontObject = FontFactory.getFont("Times", 14);
			TextViewFontObject.setColor(BaseColor.BLACK);

			Font fontObj = FontFactory.getFont("Times-Bold", 13);

			PdfContentByte cb = writer.getDirectContent();

			Font Label = FontFactory.getFont("Times-Bold", 12);
			Label.setColor(bColor);

			Phrase myPhrase1 = new Phrase(new Phrase("PLAN DETAILS", TitleLable));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 40, 737, 0);

			Phrase myPhrase9 = new Phrase(new Phrase("LIC'S Jeevan Labh (UIN 512N304V02)", fontObj));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase9, 40, 722, 0);

			myPhrase1 = new Phrase(new Phrase("-----------------------------------------------------------------------------------------", TextViewFontObject));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 35, 712, 0);

			document.add(new Chunk("\n\n\n\n"));

			PdfPTable datatable = createPlanDetail();
			document.add(datatable);

			// Premium Details Table

			bitmap = BitmapFactory.decodeStream(getAssets().open(
					"IMAGES/box-png.png"));

			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			img = Image.getInstance(stream.toByteArray());
			img.scaleAbsolute(580, 250);
			img.setAbsolutePosition(10, 305);
			document.add(img);

			TitleLable = FontFactory.getFont("Times-Bold", 18);
			TitleLable.setColor(bColor);
			TextViewFontObject = FontFactory.getFont("Times", 14);
			TextViewFontObject.setColor(BaseColor.BLACK);

			cb = writer.getDirectContent();

			myPhrase1 = new Phrase(new Phrase("PREMIUM DETAILS", TitleLable));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 40, 520, 0);

			myPhrase1 = new Phrase(new Phrase("-----------------------------------------------------------------------------------------", TextViewFontObject));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 35, 510, 0);

			document.add(new Chunk("\n\n\n\n"));

			document.add(createModeWisePremiumDetail());

			document.add(createPremiumDetail());

			// Rider Details Table

			bitmap = BitmapFactory.decodeStream(getAssets().open(
					"IMAGES/box-png.png"));

			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			img = Image.getInstance(stream.toByteArray());
			img.scaleAbsolute(580, 125);
			img.setAbsolutePosition(10, 170);
			document.add(img);

			TitleLable = FontFactory.getFont("Times-Bold", 18);
			TitleLable.setColor(bColor);
			TextViewFontObject = FontFactory.getFont("Times", 14);
			TextViewFontObject.setColor(BaseColor.BLACK);

			cb = writer.getDirectContent();

			myPhrase1 = new Phrase(
					new Phrase("RIDER(S) DETAILS", TitleLable));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 40, 265, 0);


			myPhrase1 = new Phrase(new Phrase("-----------------------------------------------------------------------------------------", TextViewFontObject));
			ColumnText
					.showTextAligned(cb, Element.ALIGN_LEFT, myPhrase1, 35, 255, 0);

			
			document.add(new Chunk("\n\n\n\n"));
			document.add(createRiderDetail());
		} catch (Exception e) {
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	class TableHeader extends PdfPageEventHelper {
		String header;
		PdfTemplate total;

		public void setHeader(String header) {
			this.header = header;
		}


		@Override
		public void onStartPage(PdfWriter writer, Document document) {

			PdfContentByte cb = writer.getDirectContent();
			InputStream inputStream = null;
			Bitmap bitmap;
			int PageNo = writer.getPageNumber();

				if (PageNo == 1) {
					try {
						if (StrRptLang.contains("English")) {
							inputStream = getAssets().open("IMAGES/jleng1.png");
						}
						else if (StrRptLang.contains("Hindi")) {
							inputStream = getAssets().open("IMAGES/jlhn1.png");
						}
						else if (StrRptLang.contains("Marathi")) {
							inputStream = getAssets().open("IMAGES/jlmar1.png");
						}

						bitmap = BitmapFactory.decodeStream(inputStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);

						Image img2 = Image.getInstance(stream.toByteArray());
						img2.setAlignment(Element.ALIGN_CENTER);
						img2.scaleToFit(PageSize.A4.getWidth()-15, PageSize.A4.getHeight()-15);
						img2.setAbsolutePosition(10,10);
						document.add(img2);


						bitmap = BitmapFactory.decodeStream(getAssets()
								.open("IMAGES/box-png.png"));
						stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
						Image img = Image.getInstance(stream.toByteArray());
						img.setAlignment(Element.ALIGN_CENTER);
						img.scaleAbsolute(570, 120);
						img.setAbsolutePosition(15, 10);
						document.add(img);

					} catch (DocumentException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} 
				else if (writer.getPageNumber() == 2) {
					try {
						if (StrRptLang.contains("English")) {
							inputStream = getAssets().open("IMAGES/jlbeng1.png");
						}
						else if (StrRptLang.contains("Hindi")) {
							inputStream = getAssets().open("IMAGES/jlbhn1.png");
						}
						else if (StrRptLang.contains("Marathi")) {
							inputStream = getAssets().open("IMAGES/jlbmar1.png");
						}


						bitmap = BitmapFactory.decodeStream(inputStream);
						ByteArrayOutputStream stream=new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);

						Image img2 = Image.getInstance(stream.toByteArray());
						img2.setAlignment(Element.ALIGN_CENTER);
						img2.scaleToFit(PageSize.A4.getWidth()-15, PageSize.A4.getHeight()-15);
						img2.setAbsolutePosition(10,10);
						document.add(img2);


					} catch (DocumentException | IOException e) {
						e.printStackTrace();
					}
				}
				else if(writer.getPageNumber()==3)
				{
					try {
						if (StrRptLang.contains("English")) {
							inputStream = getAssets().open("IMAGES/jlillueng1.png");
						}
						else if (StrRptLang.contains("Hindi")) {
							inputStream = getAssets().open("IMAGES/jlilluhn1.png");
						}
						else if (StrRptLang.contains("Marathi")) {
							inputStream = getAssets().open("IMAGES/jlillumar1.png");
						}

						bitmap = BitmapFactory.decodeStream(inputStream);
						ByteArrayOutputStream stream=new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);

						Image img2 = Image.getInstance(stream.toByteArray());

						img2.setAlignment(Element.ALIGN_CENTER);
						img2.scaleToFit(PageSize.A4.getWidth()-15, PageSize.A4.getHeight()-15);
						img2.setAbsolutePosition(10,10);

						document.add(img2);
						int clientAge = Integer.parseInt(clsFunctions.fnGetClientAge());
						Double i = 0.00,j=0.00;
						String anVal = clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(AnnualPremium) From forrptTempCashFlow group by PayDate Order by PayDate limit 1"));
						String clientMinCover = clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select NormalRiskCover From forrptTempCashFlow Where Age="+clientAge));
						String clientMaxCover = clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(NormalRiskCover) From forrptTempCashFlow"));

						int premTerm = Integer.parseInt(ds.getSingleStr(db,"Select PremTerm From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo+" Order by QuotID"));
						int term = Integer.parseInt(ds.getSingleStr(db,"Select Term From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo+" Order by QuotID"));


						int MatuInstYear = Integer.parseInt(ds.getSingleStr(db,"Select MatuInstYear From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo+" Order by QuotID"));
						String MatuSettMode = ds.getSingleStr(db,"Select MatuSettMode From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo+" Order by QuotID");

						if (StrRptLang.contains("English")) {
							Font font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);




							Chunk c = new Chunk("Age "+clsFunctions.fnGetClientAge());
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 28, 520, 0);

							    font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
							     font.setColor(BaseColor.BLACK);
								 c = new Chunk("Rs. "+anVal);
								 c.setFont(font);
								 ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 190, 368, 0);

								font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
								 c = new Chunk("(Rs. "+clientMinCover+" to Rs. "+clientMaxCover+")");
								 c.setFont(font);
								 ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 265, 712, 0);




							font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
							c = new Chunk("Age "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + premTerm));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 390, 520, 0);

							font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
							c = new Chunk("Age "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 520, 520, 0);

							double OnePremium=0;
							if(MatuInstYear>0)
							{
								String fi_pm="";
								if(MatuSettMode.contains("Half"))
								{
									fi_pm="H";
								}
								else
								{
									fi_pm="Y";
								}

								// Installment amount from the maturity-installment factor; half-yearly mode pays twice the factored amount
								OnePremium = clsFunctions.fnMIIFactors(MatuInstYear,fi_pm);
								if(fi_pm.contains("Y")) {i = TotalMaturity * 1; }else {i=TotalMaturity * OnePremium; OnePremium=2;}
								j=(OnePremium * i)/1000;
								c = new Chunk("Rs. "+clsFunctions.fnIntwithComma(""+Math.round(j)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);

								c = new Chunk("(for next "+MatuInstYear+" Years)");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 460, 570, 0);

								c = new Chunk("(every "+MatuSettMode.replace("Yearly","Year") +")");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 460, 553, 0);
							}
							else
							{
								c = new Chunk("Rs. "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);

								c = new Chunk("Maturity Benefit");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 460, 570, 0);
							}

							c = new Chunk(clsFunctions.fnGetClientName().trim() + " pays annual premium of Rs. "+ anVal	+ " for "+premTerm+" years,");
							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 92, 250, 0);


							String TotamtPaid = ds.getSingleStr(db,"Select Sum(AnnualPremium) From forrptTempCashFlow");

							c = new Chunk("Total amount payable is Rs. "+clsFunctions.fnIntwithComma(TotamtPaid) + ".");
							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 92, 230, 0);



							if(MatuInstYear>0)
							{
								c = new Chunk("Maturity amount of Rs. "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + " shall be settled in next "+MatuInstYear+" years ");
							}
							else
							{
								c = new Chunk("Maturity amount of Rs. "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + " shall be ");
							}
							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 92, 170, 0);

							if(MatuInstYear>0)
							{
								c = new Chunk("with equal Rs.  " + j + " every "+MatuSettMode.replace("Yearly","Year") +" payable to "+ clsFunctions.fnGetClientName() +" from age of "+ (Integer.parseInt(clsFunctions.fnGetClientAge())+term)+ ".");
							}
							else
							{
								c = new Chunk("payable to "+ clsFunctions.fnGetClientName() +" at age of "+ (Integer.parseInt(clsFunctions.fnGetClientAge())+term)+ ".");
							}
							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 92, 150, 0);

							c = new Chunk("Increasing Life cover Up to Rs. "+clientMaxCover+" till age "+ (Integer.parseInt(clsFunctions.fnGetClientAge())+term));

							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 92, 90, 0);



							c = new Chunk("or will get death benefit, fund to family.");
							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 92, 70, 0);

						}
						else if (StrRptLang.contains("Marathi")) {

							BaseFont bfComic = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", true);

							Font font = new Font(bfComic, 20);
							font.setColor(BaseColor.BLACK);
							Chunk c = new Chunk("vaya "+clsFunctions.fnGetClientAge());
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 28, 520, 0);

							font = new Font(bfComic, 22);
							c = new Chunk("r}. "+anVal);
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 190, 368, 0);


							font = new Font(bfComic, 22);
							c = new Chunk("(r}. "+clientMinCover+" tao r}. "+clientMaxCover+")");
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 225, 712, 0);


							font = new Font(bfComic, 20);
							c = new Chunk("vaya "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + premTerm));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 390, 520, 0);

							font = new Font(bfComic, 20);
							c = new Chunk("vaya "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 520, 520, 0);

							double OnePremium=0;
							if(MatuInstYear>0)
							{
								String fi_pm="";
								if(MatuSettMode.contains("Half"))
								{
									fi_pm="H";
								}
								else
								{
									fi_pm="Y";
								}

								OnePremium = clsFunctions.fnMIIFactors(MatuInstYear,fi_pm);
								if(fi_pm.contains("Y")) {i = TotalMaturity * 1; }else {i=TotalMaturity * OnePremium; OnePremium=2;}
								j=(OnePremium * i)/1000;
								font = new Font(bfComic, 22);
								c = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+Math.round(j)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);

								font = new Font(bfComic, 20);
								c = new Chunk("(pauZIla "+MatuInstYear+" vaYaa-MsaazI pa`tyaok  vaYaI-)");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 425, 570, 0);
							}
							else
							{
								font = new Font(bfComic, 22);
								c = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);

								font = new Font(bfComic, 20);
								c = new Chunk("pairpa@vataa laaBa");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 570, 0);
							}
							font = new Font(bfComic, 20);
							c = new Chunk(premTerm+" vaYaa-MsaazI r}payao "+ anVal + " caa vaaiYa-k  pa`ImaIyama Asaola");
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 250, 0);



							String TotamtPaid = ds.getSingleStr(db,"Select Sum(AnnualPremium) From forrptTempCashFlow");

							c = new Chunk("ekuNa doya rkkma r}payao "+clsFunctions.fnIntwithComma(TotamtPaid) + " Asaola.");
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 230, 0);



							if(MatuInstYear>0)
							{
								c = new Chunk("pairpa@vataa rkkma r}payao "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + ", taumacyaa vayaacyaa "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term)+" vyaa vaYaa-paasauna ");
							}
							else
							{
								c = new Chunk("pairpa@vataa rkkma r}payao "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + " taumhalaa ");
							}

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 170, 0);


							if(MatuInstYear>0)
							{
								c = new Chunk("pauZIla "+MatuInstYear+" vaYaa-maQyao samaana  r}payao "+ clsFunctions.fnIntwithComma(""+Math.round(j)) + " drvaYaI- doNyaata yao[-la.");
							}
							else
							{
								c = new Chunk("vayaacyaa  "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term)+" vyaa vaYaI- doNyaata yao[-la.");
							}


							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 150, 0);


							c = new Chunk("vaaZtaa laa[f kvhr r}payao "+clientMaxCover+" vayaacyaa "+ (Integer.parseInt(clsFunctions.fnGetClientAge())+term) + " vayaapaya-Mta Asaola");

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 90, 0);

							c = new Chunk("Aqavaa kuTuMbaalaa inaQaI, m`autyau laaBa imaLola");

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 70, 0);




						}
						else
						{
							BaseFont bfComic = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", true);

							Font font = new Font(bfComic, 20);
							font.setColor(BaseColor.BLACK);
							Chunk c = new Chunk("Aayau "+clsFunctions.fnGetClientAge());
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 28, 520, 0);

							font = new Font(bfComic, 22);
							c = new Chunk("r}. "+anVal);
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 190, 368, 0);

							font = new Font(bfComic, 22);
							c = new Chunk("(r}. "+clientMinCover+" sao r}. "+clientMaxCover+")");
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 230, 712, 0);


							font = new Font(bfComic, 20);
							c = new Chunk("Aayau "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + premTerm));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 390, 520, 0);

							font = new Font(bfComic, 20);
							c = new Chunk("Aayau "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 520, 520, 0);

							double OnePremium=0;
							if(MatuInstYear>0)
							{
								String fi_pm="";
								if(MatuSettMode.contains("Half"))
								{
									fi_pm="H";
								}
								else
								{
									fi_pm="Y";
								}

								OnePremium = clsFunctions.fnMIIFactors(MatuInstYear,fi_pm);
								if(fi_pm.contains("Y")) {i = TotalMaturity * 1; }else {i=TotalMaturity * OnePremium; OnePremium=2;}
								j=(OnePremium * i)/1000;
								font = new Font(bfComic, 22);
								c = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+Math.round(j)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);



								font = new Font(bfComic, 20);
								c = new Chunk("(Agalao "+MatuInstYear+" vaYaaoM ko ilae saalaanaa)");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 430, 570, 0);
							}
							else
							{
								font = new Font(bfComic, 22);
								c = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);

								font = new Font(bfComic, 20);
								c = new Chunk("pairpa@vataa laaBa");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 570, 0);
							}
							font = new Font(bfComic, 20);
							c = new Chunk(premTerm+" saala ko  ilae r}payao "+ anVal + " ka saalaanaa pa`ImaIyama hO|");
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 250, 0);



							String TotamtPaid = ds.getSingleStr(db,"Select Sum(AnnualPremium) From forrptTempCashFlow");

							c = new Chunk("doya kula raiSa r]payao "+clsFunctions.fnIntwithComma(TotamtPaid) + " hO|");
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 230, 0);



							if(MatuInstYear>0)
							{
								c = new Chunk("pairpa@vataa raiSa r]payao "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + ", Aapakao"+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term)+" vaYa- kI Aayau sao ");
							}
							else
							{
								c = new Chunk("pairpa@vataa raiSa r]payao "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + ", Aapakao");
							}

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 170, 0);


							if(MatuInstYear>0)
							{
								c = new Chunk("Agalao "+MatuInstYear+" vaYaa-M mao samaana r]payao  "+ clsFunctions.fnIntwithComma(""+Math.round(j)) + " saalaanaa imalaoMgao|");
							}
							else
							{
								c = new Chunk((Integer.parseInt(clsFunctions.fnGetClientAge())+term) +" vaYa- kI Aayau mao imalaoMgao|");
							}


							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 150, 0);


							c = new Chunk("baZtaa laa[f kvhr r]payao "+clientMaxCover+", AapakI "+ (Integer.parseInt(clsFunctions.fnGetClientAge())+term) + " vaYa- kI Aayau tak");

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 90, 0);

							c = new Chunk("yaa pairvaar kao Qana, m`autyau laaBa pa`apta haogaa");

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 70, 0);



						}
					}
					catch (DocumentException | IOException e) {
						e.printStackTrace();
					}
				}


		}
		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			total = writer.getDirectContent().createTemplate(30, 16);
		}

		@SuppressWarnings("deprecation")
        @Override
		public void onEndPage(PdfWriter writer, Document document) {
			// ***** To Insert Client Name, age and Letter Head on First sheet *****
			PdfContentByte cb = writer.getDirectContent();
			if(writer.getPageNumber()==1){
				Phrase qphraseClientName;
				// Top Head
				Chunk chunkTopHead = new Chunk("Insurance Investment Proposal for");
				Font fontTopHead=FontFactory.getFont("Times-Roman",18,Font.NORMAL); 
				fontTopHead.setColor(BaseColor.BLACK);
				chunkTopHead.setFont(fontTopHead);
				qphraseClientName = new Phrase(chunkTopHead);
				float TopHeadHeight = 170f;
				float TopHeadLeftPosition = 298f;

				ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
										   qphraseClientName, TopHeadLeftPosition, TopHeadHeight, 0);

				// Client name
				Phrase phraseClientName;
				Chunk chunkClientName = new Chunk(clsFunctions.fnGetClientName()+" (Age-"+clsFunctions.fnGetClientAge()+")");
				Font fontClientName=FontFactory.getFont("Times-Roman",20,Font.BOLD); 
				fontClientName.setColor(new BaseColor(191,0,0));
				chunkClientName.setFont(fontClientName);
				phraseClientName = new Phrase(chunkClientName);
				float ClientNameHeight = 145f;
				float ClientNameLeftPosition = 290f;

				ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
						phraseClientName, ClientNameLeftPosition, ClientNameHeight, 0);
				
				// Presented by
				Phrase phrasePresentedBy;
				Chunk chunkPresentedBy = new Chunk("Presented by:");
				Font fontPresentedBy=FontFactory.getFont("Times-Roman",14,Font.NORMAL); 
				fontPresentedBy.setColor(BaseColor.BLACK);
				chunkPresentedBy.setFont(fontPresentedBy);
				phrasePresentedBy = new Phrase(chunkPresentedBy);
				float PresentedByHeight = 108f;
				float PresentedByLeftPosition = 250f;

				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
						phrasePresentedBy, PresentedByLeftPosition, PresentedByHeight, 0);

				// First line of Letter Head
				Phrase phraseLH1;
				Chunk chunkLH1 = new Chunk(clsFunctions.fnGetLetterHead(db, 0));
				Font fontLH1=FontFactory.getFont("Helvetica",16,Font.NORMAL); 
				fontLH1.setColor(BaseColor.BLACK);
				chunkLH1.setFont(fontLH1);
				phraseLH1 = new Phrase(chunkLH1);
				float LH1Height = 85f;
				float LH1LeftPosition = 200f;

				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
						phraseLH1, LH1LeftPosition, LH1Height, 0);

				// Second line of Letter Head
				Phrase phraseLH2;
				Chunk chunkLH2 = new Chunk(clsFunctions.fnGetLetterHead(db, 1));
				Font fontLH2=FontFactory.getFont("Helvetica",16,Font.NORMAL); 
				fontLH2.setColor(BaseColor.BLACK);
				chunkLH2.setFont(fontLH2);
				phraseLH2 = new Phrase(chunkLH2);
				float LH2Height = 65f;
				float LH2LeftPosition = 200f;

				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
						phraseLH2, LH2LeftPosition, LH2Height, 0);

				// 3rd line of Letter Head
				Phrase phraseLH3;
				Chunk chunkLH3 = new Chunk(clsFunctions.fnGetLetterHead(db, 2));
				Font fontLH3=FontFactory.getFont("Helvetica",16,Font.NORMAL); 
				fontLH3.setColor(BaseColor.BLACK);
				chunkLH3.setFont(fontLH3);
				phraseLH3 = new Phrase(chunkLH3);
				float LH3Height = 45f;
				float LH3LeftPosition = 200f;

				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
						phraseLH3, LH3LeftPosition, LH3Height, 0);

				// 4th line of Letter Head
				Phrase phraseLH4;
				Chunk chunkLH4 = new Chunk(clsFunctions.fnGetLetterHead(db, 3));
				Font fontLH4=FontFactory.getFont("Helvetica",16,Font.NORMAL); 
				fontLH4.setColor(BaseColor.BLACK);
				chunkLH4.setFont(fontLH4);
				phraseLH4 = new Phrase(chunkLH4);
				float LH4Height = 25f;
				float LH4LeftPosition = 200f;

				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
						phraseLH4, LH4LeftPosition, LH4Height, 0);
		
				// Insert Photo
				ContextWrapper cw = new ContextWrapper(context);
		        File ProfilePicDir = cw.getDir("Profile", Context.MODE_PRIVATE);
		        File tempFile = new File(ProfilePicDir, "photo.png");
		        // decodeFile returns null when photo.png is missing from the app's private Profile
		        // directory; the photo is then left out.
		        Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
		        if (bitmap != null) {
		        ByteArrayOutputStream stream = new ByteArrayOutputStream();
		        bitmap.compress(Bitmap.CompressFormat.PNG,90,stream);
		        try {
					Image image2 = Image.getInstance(stream.toByteArray());
					image2.scaleToFit(100,85);
					image2.setAbsolutePosition(100, 20);
					writer.getDirectContent().addImage(image2);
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

				if((writer.getPageNumber()==5)&(clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement")>54)){
					// START OF DISCLAIMERS
					float LH7Height = 18f;
					float LH7LeftPosition = 20f;
					Font fontRS8=FontFactory.getFont("Times-Roman",7,Font.NORMAL);
					Chunk chunkLH7 = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
					Font fontLH7=FontFactory.getFont("Times-Roman",7,Font.NORMAL); 
					chunkLH7.setFont(fontLH7);
					Phrase  phraseLH7 = new Phrase(chunkLH7);

					ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
			   				phraseLH7, LH7LeftPosition, LH7Height, 0);
				
				
					float LH7Height1 = 10f;
					float LH7LeftPosition1 = 20f;
					Chunk chunkLH71 = new Chunk("The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
					Font fontLH71=FontFactory.getFont("Times-Roman",7,Font.NORMAL); 
					chunkLH71.setFont(fontLH71);
					Phrase phraseLH71 = new Phrase(chunkLH71);

					ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
			   				phraseLH71, LH7LeftPosition1, LH7Height1, 0);
			 
				}
				else if((writer.getPageNumber()==5)&(clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement")<54)&(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=905 And ShinePlan_Primekey=1")==905)){
					String SumAssured = clsFunctions.GETSINGLEStr(db,"Select SumAssured From PRPremiumCalc Where Plans_Primekey=905 And ShinePlan_Primekey=1");
					String MaturitySum = clsFunctions.GETSINGLEStr(db,"Select Sum(ReturnsFromLIC) From forrptMSettlment Where QuoNo=1");
					double SumAssuredDbl = Double.parseDouble(SumAssured);
					double textLast5YrsPrmDbl = (SumAssuredDbl*.25);
					double textNext5YrsPrmDbl = (SumAssuredDbl);
					double texttotalPrmDbl = (SumAssuredDbl*.01);
					long texttotalPrm = Math.round(texttotalPrmDbl);
					
		
					Font fontTxtHead;Chunk chunkTxtHead;
					chunkTxtHead = new Chunk("");
	
					// 25% of SA
					int left = 112;float top = 690f;
					chunkTxtHead = new Chunk("25% of SA");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 115;top = 675f;
					chunkTxtHead = new Chunk("i.e. "+Math.round(textLast5YrsPrmDbl));
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					// 100% of Sum Assured
					left = 196;top = 430f;
					chunkTxtHead = new Chunk("100% of SA");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 196;top = 415f;
					chunkTxtHead = new Chunk("i.e. "+Math.round(textNext5YrsPrmDbl));
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					// Amount in % (Left Side)
					left = 100;top = 178f;
					chunkTxtHead = new Chunk("25% of SA");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 100;top = 160f;
					chunkTxtHead = new Chunk("i.e. "+Math.round(textLast5YrsPrmDbl));
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
		
					
					// Amount in % (Right Side)
					left = 322;top = 178f;
					chunkTxtHead = new Chunk("75% of SA");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 322;top = 160f;
					chunkTxtHead = new Chunk("i.e. "+(Math.round(textNext5YrsPrmDbl)-Math.round(textLast5YrsPrmDbl)));
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
		
					// Return Amount (top)
					left = 537;top = 690f;
					chunkTxtHead = new Chunk("Return Amount");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",14,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 537;top = 675f;
					chunkTxtHead = new Chunk("i.e. "+MaturitySum);
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					
					// Return Amount (middle)
					left = 537; top = 433f;
					chunkTxtHead = new Chunk("Return Amount");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",14,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 537;top = 418f;
					chunkTxtHead = new Chunk("i.e. "+MaturitySum);
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					
					// Return Amount (bottom)
					left = 537;top = 178f;
					chunkTxtHead = new Chunk("Return Amount");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",14,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 537;top = 160f;
					chunkTxtHead = new Chunk("i.e. "+MaturitySum);
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
					
					// 1% of Sum Assured (i.e.)
					left = 408;top = 393f;
					chunkTxtHead = new Chunk("i.e. "+texttotalPrm);
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_LEFT, new Phrase(chunkTxtHead), left, top,0);
			
					// 1% of Sum Assured, repeated lower on the page
					left = 520;top = 129f;
					chunkTxtHead = new Chunk("i.e. "+texttotalPrm);

					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_LEFT, new Phrase(chunkTxtHead), left, top,0);
				}


		}
       
		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() -1)), 2,2, 0);
		}

	}
	public class MyValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            return "\u20b9 "+AmountwithComma(String.valueOf((int)value));
        }
    }
	
}
