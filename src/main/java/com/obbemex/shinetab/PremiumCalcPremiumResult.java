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
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageButton;
import android.widget.Toast;
import java.util.Calendar;
import java.util.Date;
import android.net.Uri;
import java.text.SimpleDateFormat;
import android.database.Cursor;
import android.content.ContentValues;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;
import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.text.format.Time;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.DocumentException;
import android.graphics.drawable.BitmapDrawable;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.pdf.BaseFont;
import java.net.MalformedURLException;
import android.os.Build;
import android.os.Environment;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import java.io.FileInputStream;
import android.view.KeyEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.Rectangle;

// Holds the state for the premium calculation result screen.
@SuppressWarnings("deprecation")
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

    /**
     * Shows the premium and maturity results for one quoted plan. From here the user can build a PDF
     * report with a chosen cover page, share, send an SMS, open the commission report or an
     * illustration, and estimate a pension from the maturity amount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.premiumcalcpremiumresult);

        // Toggle the soft keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        btnIllustration = (Button) findViewById(R.id.btnOnePageImage);
        // Hidden from the start, so its handler below can only fire if something makes the button
        // visible again.
        btnIllustration.setVisibility(View.GONE);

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

        // 865 GIB/GTB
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

        // Maturity Start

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

        // Maturity End

        btncommission = (Button) findViewById(R.id.btnCommission);
        btnplanfeatures = (Button) findViewById(R.id.btnPlanFeatures);

        btnselectpensionplan = (Button) findViewById(R.id.btnSelectPensionPlan);

        layoutselect189 = (LinearLayout) findViewById(R.id.LayoutSelect189);
        layout189InterestRate = (LinearLayout) findViewById(R.id.Layout189InterestRate);
        layout867CommuteOption = (LinearLayout) findViewById(R.id.Layout867CommuteOption);
        chkselect189 = (CheckBox) findViewById(R.id.chkSelect189);
        cmb867CommutePercentage = (Spinner) findViewById(R.id.cmbCommuteOption);
        txt867CommuteAmount = (EditText) findViewById(R.id.txt867UsedforCommute);
        txt189InterestRate = (EditText) findViewById(R.id.txt189InterestRate);

        // Opens db before any handler can run; the PDF and illustration handlers query it.
        connectDb();
        connectDbMaster();
        prcMaturity();

        prcSettings();

        ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBackHeading.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                goBack();

            }

        });

        Button btnPDF = (Button) findViewById(R.id.btnPDF);
        btnPDF.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back presses and outside taps leave the dialog open; the Ok handler is what
                // dismisses it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.planmixreportcategory);

                img = (ImageView) dialog.findViewById(R.id.imageView1);
                btnBarrow = (ImageView) dialog.findViewById(R.id.btnbArrow1);
                btnFarrow = (ImageView) dialog.findViewById(R.id.btnfArrow1);
                final EditText txtpdbyear = (EditText) dialog
                        .findViewById(R.id.txtPayStopYear);
                layPaidUp = (LinearLayout) dialog
                        .findViewById(R.id.LayPaidUp);

                // The paid-up year row is shown only for plan 945, the only plan whose Ok handler
                // reads that field.
                if (iPlan == 945)
                    layPaidUp.setVisibility(View.VISIBLE);

                cmbReportCategory = (Spinner) dialog
                        .findViewById(R.id.cmbReportCategory);
                cmbReportCoverpage = (Spinner) dialog
                        .findViewById(R.id.cmbReportCoverpage);

                cmbReportCategory
                        .setOnItemSelectedListener(new OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(
                                    @SuppressWarnings("rawtypes") AdapterView parent,
                                    View view, int position, long id) {

                                arrayList2.clear();
                                // Cover pages are 1-based: slots 1 to iMax of arrayImgName hold
                                // asset names and slot 0 is unused. arrayList2 is 0-based, hence
                                // the iCurrent - 1 lookups.
                                arrayImgName = new String[100];
                                // Each category change restarts at the first page, so iCurrent
                                // cannot point past the new, possibly shorter, list.
                                iCurrent = 1;
                                if (cmbReportCategory
                                        .getSelectedItemPosition() == 0) {
                                    arrayList2.add("Saving 1");
                                    arrayImgName[1] = "saving1";
                                    arrayList2.add("Saving 2");
                                    arrayImgName[2] = "saving2";
                                    arrayList2.add("Saving 3");
                                    arrayImgName[3] = "saving3";
                                    arrayList2.add("Saving 4");
                                    arrayImgName[4] = "saving4";
                                    arrayList2.add("Saving 5");
                                    arrayImgName[5] = "saving5";
                                    arrayList2.add("Saving 6");
                                    arrayImgName[6] = "saving6";
                                    arrayList2.add("Saving 7");
                                    arrayImgName[7] = "saving7";
                                    arrayList2.add("Saving 8");
                                    arrayImgName[8] = "saving8";
                                    iMax = 8;
                                } else if (cmbReportCategory
                                        .getSelectedItemPosition() == 1) {
                                    arrayList2.add("Onetime Investment 1");
                                    arrayImgName[1] = "onetime1";
                                    arrayList2.add("Onetime Investment 2");
                                    arrayImgName[2] = "onetime2";
                                    iMax = 2;
                                } else if (cmbReportCategory
                                        .getSelectedItemPosition() == 2) {
                                    arrayList2.add("Retirement 1");
                                    arrayImgName[1] = "retire1";
                                    arrayList2.add("Retirement 2");
                                    arrayImgName[2] = "retire2";
                                    arrayList2.add("Retirement 3");
                                    arrayImgName[3] = "retire3";
                                    arrayList2.add("Retirement 4");
                                    arrayImgName[4] = "retire4";
                                    arrayList2.add("Retirement 5");
                                    arrayImgName[5] = "retire5";
                                    arrayList2.add("Retirement 6");
                                    arrayImgName[6] = "retire6";
                                    iMax = 6;
                                } else if (cmbReportCategory
                                        .getSelectedItemPosition() == 3) {
                                    arrayList2.add("Child Education 1");
                                    arrayImgName[1] = "cedu1";
                                    arrayList2.add("Child Education 2");
                                    arrayImgName[2] = "cedu2";
                                    arrayList2.add("Child Education 3");
                                    arrayImgName[3] = "cedu3";
                                    arrayList2.add("Child Education 4");
                                    arrayImgName[4] = "cedu4";
                                    arrayList2.add("Child Education 5");
                                    arrayImgName[5] = "cedu5";
                                    arrayList2.add("Child Education 6");
                                    arrayImgName[6] = "cedu6";
                                    arrayList2.add("Child Education 7");
                                    arrayImgName[7] = "cedu7";
                                    arrayList2.add("Child Education 8");
                                    arrayImgName[8] = "cedu8";
                                    arrayList2.add("Child Education 9");
                                    arrayImgName[9] = "cedu9";
                                    iMax = 9;
                                } else if (cmbReportCategory
                                        .getSelectedItemPosition() == 4) {
                                    arrayList2.add("Child Marriage 1");
                                    arrayImgName[1] = "cmar1";
                                    arrayList2.add("Child Marriage 2");
                                    arrayImgName[2] = "cmar2";
                                    iMax = 2;
                                } else if (cmbReportCategory
                                        .getSelectedItemPosition() == 5) {
                                    arrayList2.add("Family Protection 1");
                                    arrayImgName[1] = "fpro1";
                                    arrayList2.add("Family Protection 2");
                                    arrayImgName[2] = "fpro2";
                                    arrayList2.add("Family Protection 3");
                                    arrayImgName[3] = "fpro3";
                                    arrayList2.add("Family Protection 4");
                                    arrayImgName[4] = "fpro4";
                                    iMax = 4;
                                } else if (cmbReportCategory
                                        .getSelectedItemPosition() == 6) {
                                    arrayList2.add("Jeevan Sathi 1");
                                    arrayImgName[1] = "nmar1";
                                    arrayList2.add("Jeevan Sathi 2");
                                    arrayImgName[2] = "nmar2";
                                    arrayList2.add("Jeevan Sathi 3");
                                    arrayImgName[3] = "nmar3";
                                    iMax = 3;
                                }

                                adapter = new ArrayAdapter<String>(
                                        PremiumCalcPremiumResult.this,
                                        android.R.layout.simple_spinner_item,
                                        arrayList2);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                cmbReportCoverpage.setAdapter(adapter);

                                // Loads IMAGES/<name>.png for the current page. Only spinner
                                // positions 0 to 6 fill the lists, and the get below needs at
                                // least one entry.
                                img.setImageBitmap(getBitmapFromAssets("IMAGES/"
                                        + arrayImgName[iCurrent] + ".png"));
                                rptCoverpage = arrayList2.get(iCurrent - 1);
                            }

                            @Override
                            public void onNothingSelected(
                                    @SuppressWarnings("rawtypes") AdapterView arg0) {

                            }
                        });

                btnBarrow.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Back stops at page 1. rptCoverpage is re-read on every press, so it
                        // always names the page on screen.
                        if (iCurrent != 1) {
                            iCurrent--;
                            img.setImageBitmap(getBitmapFromAssets("IMAGES/"
                                    + arrayImgName[iCurrent] + ".png"));
                        }
                        rptCoverpage = arrayList2.get(iCurrent - 1);
                    }
                });

                btnFarrow.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Forward stops at iMax, the page count set for the current category.
                        if (iCurrent != iMax) {
                            iCurrent++;
                            img.setImageBitmap(getBitmapFromAssets("IMAGES/"
                                    + arrayImgName[iCurrent] + ".png"));
                        }
                        rptCoverpage = arrayList2.get(iCurrent - 1);
                    }
                });

                Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                btnOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        dialog.dismiss();

                        // For these three plans the dialog closes and nothing is saved or cleared.
                        if (iPlan == 842 | iPlan == 905 | iPlan == 856) {
                            Toast.makeText(getBaseContext(),
                                    "No PDF Presentation available.",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (iPlan == 945) {
                            // The paid-up year field must contain a whole number, or parseInt
                            // throws.
                            iPaidUpYear = Integer.parseInt(txtpdbyear.getText()
                                    .toString());

                            // Values of 2 or less, including 0 and negatives, become 2; a value of
                            // 5 stays 5.
                            if (iPaidUpYear == 0 | iPaidUpYear <= 2) {
                                iPaidUpYear = 2;
                            }

                        }

                        // The quote tables are emptied before prcSave so they hold only the
                        // current quote. The report tables are emptied after it and before
                        // showreport, so the report starts from empty tables.
                        db.execSQL("Delete From PRPremiumCalc");
                        db.execSQL("Delete From PRPremiumCalcRiders");

                        prcSave();

                        db.execSQL("Delete From forrptTempCashFlow");
                        db.execSQL("Delete From forrptMSettlment");
                        db.execSQL("Delete From forrptPensionOption");
                        db.execSQL("Delete From forrptSpecialBenefit");
                        db.execSQL("Delete From forrptSpecialBenefit845");
                        showreport();

                    }
                });

                dialog.show();

            }
        });

        Button btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                prcShare();

            }
        });

        Button btnSMS = (Button) findViewById(R.id.btnSendSMS);
        btnSMS.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                prcSendSMS();

            }
        });

        btncommission.setOnClickListener(view -> {

        	 Planid = getIntent().getStringExtra("PlanNo");

			 CName =getIntent().getStringExtra("ClientName");

             // Plan ids may carry a "PaidUp" suffix. It is recorded in PresentaionType and
             // stripped, so CommissionReport gets the plain id. Planid is re-read from the intent
             // on every press, so the stripping never runs twice on the same value.
             if (Planid.contains("PaidUp")) {
                 PresentaionType = "PaidUp";
                 Planid = Planid.replace("PaidUp", "");
             }


            Intent intent = new Intent(this, CommissionReport.class);

            intent.putExtra("PlanNo", Planid);
            intent.putExtra("ClientName", lblName.getText().toString());
            intent.putExtra("Age", getIntent().getStringExtra("Age"));
            intent.putExtra("Term", getIntent().getIntExtra("Term", 0));
            intent.putExtra("PPT", getIntent().getIntExtra("PPT", 0));
            intent.putExtra("SA", "" + getIntent().getStringExtra("SA"));
            intent.putExtra("DAB", "" + getIntent().getStringExtra("DAB"));
            intent.putExtra("TRSA", "" + getIntent().getStringExtra("TRSA"));
            // contains matches substrings, so any id containing one of these digit groups takes
            // its premium from the single premium label.
            if (Planid.contains("189") | Planid.contains("828")
                    | Planid.contains("842") | Planid.contains("856")
                    | Planid.contains("850") | Planid.contains("857")
                    | Planid.contains("858")) {
                // The premium labels must hold only digits once the rupee sign is removed;
                // Integer.parseInt throws on separators, spaces or decimals.
                curPremium = Integer.parseInt(lblSinglePremium.getText()
                        .toString().replace("₹", ""));
            } else {
				// A premium paying term of 1 is treated as single premium; otherwise the
				// first-year yearly premium is used.
				if (getIntent().getIntExtra("PPT", 0) == 1) {
					curPremium = Integer.parseInt(lblSinglePremium.getText().toString().replace("₹", ""));
				}else {
					curPremium = Integer.parseInt(lblYly1.getText().toString().replace("₹", ""));
				}
			}

            // Removes tax from the tax-inclusive premium label before it is sent as PremiumA. For
            // example, 10500 with IstYrSerTaxPer 5 gives 10500*100/105 = 10000. IstYrSerTaxPer
            // holds whatever was last stored in it, and the plan 189 listeners below overwrite it
            // with the plan 857 rate, so ticking that box changes this result.
            curPremium=curPremium*100/((IstYrSerTaxPer)+100);

            intent.putExtra("PremiumA", "" + Math.round(curPremium));

            intent.putExtra("Bonus", "" + getIntent().getStringExtra("Bonus"));
            intent.putExtra("FAB", "" + getIntent().getStringExtra("FAB"));
            intent.putExtra("Loyalty", "" + getIntent().getStringExtra("Loyalty"));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_left);

        });

        btnIllustration.setOnClickListener(view -> {

            // Planid is assigned only in the commission handler, so that handler must have run
            // first or parseInt gets null and throws. Only plans 869 and 870 open a screen; any
            // other id does nothing.
            if (Integer.parseInt(Planid) == 869) {
                Intent intent = new Intent(this, PlanDetails869.class);
                intent.putExtra("Plan","869");

                intent.putExtra("CName", "" + lblName.getText().toString());
                intent.putExtra("CAge", "" + lblAge.getText().toString());

                intent.putExtra("CrossText", clsFunctions.GETSINGLEStr(db,
                        "Select ReportHeading From LetterHead")+", "+clsFunctions.GETSINGLEStr(db,
                        "Select Add1 From LetterHead"));

                intent.putExtra("Term", "" + iTerm);
                intent.putExtra("SA", "" + curSA);
                intent.putExtra("PremiumBasic", "" + Math.round(SinglePremium));
                intent.putExtra("PremiumGST", "" + Math.round(SinglePremium1));
                intent.putExtra("ADDB", "" + curADDBAmt);
                // Sends the GA per year in thousands, so GAReturn 250000 over a term of 10 gives
                // 25. A term of 0 divides a double by zero, and the rounded value becomes
                // Long.MAX_VALUE, or 0 when GAReturn is also 0, instead of an exception.
                intent.putExtra("GARate", ""
                        + Math.round((GAReturn / iTerm) / 1000));

                // An iSAType of 0 sends death option 1.25; any other value sends 10.
                if (iSAType == 0) {
                    intent.putExtra("DeathOption", "" + 1.25);
                } else {
                    intent.putExtra("DeathOption", "" + 10);
                }

                intent.putExtra("Maturity", ""
                        + Math.round(TotalMaturity));

                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);

            }

            else if (Integer.parseInt(Planid) == 870) {

                // The plan 870 illustration needs a regular premium term, so a PPT of 1 stops here
                // with a toast.
                if (iPPT == 1) {
                    Toast.makeText(getBaseContext(),
                            "Can't Proceed, Change Single Premium Option.",
                            Toast.LENGTH_LONG).show();
                    return;

                }

                Intent intent = new Intent(this, Plan_870.class);
                intent.putExtra("Plan","870");
                intent.putExtra("CName", "" + lblName.getText().toString());
                intent.putExtra("CAge", "" + lblAge.getText().toString());
                intent.putExtra("Term", "" + iTerm);
                intent.putExtra("PPT", "" + iPPT);
                intent.putExtra("SA", "" + curSA);
                intent.putExtra("DAB", "" + curAccAmt);
                intent.putExtra("ADBBSA", "" + curADDBAmt);
                intent.putExtra("GARate", ""
                        + Math.round((GAReturn / iTerm) / 1000));

                intent.putExtra("AgentName", clsFunctions.GETSINGLEStr(db,
                        "Select ReportHeading From LetterHead"));

                intent.putExtra("AgentContact", clsFunctions.GETSINGLEStr(db,
                        "Select Add1 From LetterHead"));

                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);

            }

        });



        // Android also reports the initial selection to this listener, so it can run once the
        // layout is shown, not only after the user picks a value. It shows the commute layout and
        // rebuilds the pension message for any plan, not just 867.
        cmb867CommutePercentage
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(
                            @SuppressWarnings("rawtypes") AdapterView parent,
                            View view, int position, long id) {

                        Calendar now = Calendar.getInstance();
                        int nYear = now.get(Calendar.YEAR);
                        int nMonth = now.get(Calendar.MONTH) + 1;
                        int nDay = now.get(Calendar.DAY_OF_MONTH);
                        // Today's date is built through the string-parsing Date constructor.
                        // Date.getYear counts years from 1900, which is why 1900 is added back
                        // wherever the year is printed.
                        Date dt = new Date(nYear + "/" + nMonth + "/" + nDay);

                        IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);

                        layout867CommuteOption.setVisibility(View.VISIBLE);
                        // Works out the commuted part of maturity from the chosen percentage, so
                        // 1000000 with "60%" gives 600000. The spinner items must be whole numbers
                        // with an optional percent sign, or Integer.parseInt throws. The result is
                        // read back with Long.parseLong below, so it must stay a plain whole
                        // number.
                        txt867CommuteAmount
                                .setText(""
                                        + Math.round(TotalMaturity
                                        * Integer
                                        .parseInt(cmb867CommutePercentage
                                                .getSelectedItem()
                                                .toString()
                                                .replace(
                                                        "%",
                                                        "")) / 100.0));

                        // This is the premium left to buy the pension after commuting, with tax
                        // taken out. Maturity 1000000 less 600000 commuted leaves 400000, and at a
                        // rate of 1.8 that is 400000*100/101.8, about 392927. The figure in
                        // brackets in the message is the same remainder before tax is removed.
                        Double curNewTotalPremiumYearwise = (double) (Math
                                .round(TotalMaturity
                                        - Long.parseLong(txt867CommuteAmount
                                        .getText().toString())) * 100)
                                / (100 + IstYrSerTaxPer);

                        // The yearly pension is the net premium times the entered rate, so 392927
                        // at 6 gives about 23576. The rate field must hold text that
                        // Double.parseDouble accepts, since nothing in this listener checks it.
                        Double curPensionAnnually = curNewTotalPremiumYearwise
                                * Double.parseDouble(txt189InterestRate.getText()
                                .toString()) / 100;

                        lblpensionamount.setText("Commute "
                                + cmb867CommutePercentage.getSelectedItem()
                                .toString() + " of Maturity & 40% of Plan "
                                + iPlan + " ₹"
                                + Math.round(curNewTotalPremiumYearwise)
                                + " (with gst "
                                + Math.round(TotalMaturity - (Double.parseDouble(txt867CommuteAmount.getText().toString())))
                                + ") will convert into Plan Jeevan Akshay VII in year " + (1900 + clsFunctions.addYear(dt, iTerm).getYear()) + " & you will get pension of ₹"
                                + Math.round(curPensionAnnually)
                                + " Yearly from age " + (iAge + iTerm) + " with pension option annuity for life.");
                    }
                        @Override
                public void onNothingSelected(
                        @SuppressWarnings("rawtypes") AdapterView arg0) {

                }
            });

        chkselect189
                .setOnCheckedChangeListener((buttonView, isChecked) -> {

                    if (isChecked) {

                        Calendar now = Calendar.getInstance();
                        int nYear = now.get(Calendar.YEAR);
                        int nMonth = now.get(Calendar.MONTH) + 1;
                        int nDay = now.get(Calendar.DAY_OF_MONTH);
                        Date dt = new Date(nYear + "/" + nMonth + "/" + nDay);

                        // Age at maturity, entry age plus term, must be at least 30. For example,
                        // age 25 with a term of 3 gives 28, and the box is unticked again.
                        if ((iAge + iTerm) < 30) {
                            // Unticking here calls this same listener again with isChecked false,
                            // which hides the interest rate row and clears the pension text before
                            // the toast appears.
                            chkselect189.setChecked(false);
                            Toast.makeText(
                                    getBaseContext(),
                                    "Minimum Age should be 30 for plan 857, but it is coming "
                                            + (iAge + iTerm) + " after term "
                                            + iTerm,
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        layout189InterestRate.setVisibility(View.VISIBLE);
                        lblpensionamount.setVisibility(View.VISIBLE);

                        // This also overwrites IstYrSerTaxPer, which the commission button reads
                        // when it removes tax from the premium.
                        IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);

                        if (iPlan == 867) {

                            layout867CommuteOption.setVisibility(View.VISIBLE);
                            txt867CommuteAmount
                                    .setText(""
                                            + Math.round(TotalMaturity
                                            * Integer
                                            .parseInt(cmb867CommutePercentage
                                                    .getSelectedItem()
                                                    .toString()
                                                    .replace(
                                                            "%",
                                                            "")) / 100.0));

                            Double curNewTotalPremiumYearwise = (double) (Math
                                    .round(TotalMaturity
                                            - Long.parseLong(txt867CommuteAmount
                                            .getText().toString())) * 100)
                                    / (100 + IstYrSerTaxPer);

                            Double curPensionAnnually = curNewTotalPremiumYearwise
                                    * Double.parseDouble(txt189InterestRate
                                    .getText().toString()) / 100;

                            lblpensionamount.setText("Commute "
                                    + cmb867CommutePercentage.getSelectedItem()
                                    .toString()
                                    + " of Maturity & 40% of Plan "
                                    + iPlan
                                    + " ₹"
                                    + Math.round(curNewTotalPremiumYearwise)
                                     + " (with gst "
                                          + Math.round(
                                      TotalMaturity - (Double.parseDouble(
                                    		  txt867CommuteAmount.getText().toString())))
                                          + ") "
                                    + "will convert into Plan Jeevan Akshay VII in year "+(1900 + clsFunctions.addYear(dt, iTerm).getYear())
                                    + " & you will get pension of ₹"
                                    + Math.round(curPensionAnnually)
                                    + " Yearly from age " + (iAge + iTerm)
                                    + " with pension option annuity for life.");

                        } else {
                            // Without commutation the whole rounded maturity earns the rate, with
                            // no tax removed, so 500000 at 6 gives 30000.
                            lblpensionamount.setText("Maturity of Plan "
                                    + iPlan
                                    + " ₹"
                                    + Math.round(TotalMaturity)
                                    + " will convert into Plan Jeevan Akshay VII in year "+(1900 + clsFunctions.addYear(dt, iTerm).getYear())
                                    + " & you will get pension of ₹"
                                    + Math.round((Math.round(TotalMaturity) * (Double
                                    .parseDouble(txt189InterestRate.getText()
                                            .toString()))) / 100)
                                    + " Yearly from age " + (iAge + iTerm)
                                    + " with pension option annuity for life.");
                        }

                    }

                    else {
                        layout189InterestRate.setVisibility(View.GONE);
                        lblpensionamount.setVisibility(View.GONE);
                        lblpensionamount.setText("");
                    }

                });


        txt189InterestRate.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Runs on every edit whether or not chkselect189 is ticked. The pension label text is
            // replaced even while the label is hidden, and for plan 867 the commute layout is made
            // visible.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Only an empty field is skipped. Any other text must parse as a double, so a lone
                // "." or "-" makes the parse below throw.
                if (txt189InterestRate.getText().length() < 1) {
                    return;
                }

                Calendar now = Calendar.getInstance();
                int nYear = now.get(Calendar.YEAR);
                int nMonth = now.get(Calendar.MONTH) + 1;
                int nDay = now.get(Calendar.DAY_OF_MONTH);
                Date dt = new Date(nYear + "/" + nMonth + "/" + nDay);

                // Computed from the full maturity and used only by the non-867 branch; plan 867
                // uses the net figure worked out below.
                Double curPensionAnnually = ((Math.round(TotalMaturity)) * Double.parseDouble(txt189InterestRate.getText().toString())) / 100;

                IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);

                if (iPlan == 867) {

                    layout867CommuteOption.setVisibility(View.VISIBLE);
                    txt867CommuteAmount.setText(""
                            + Math.round(TotalMaturity
                            * Integer
                            .parseInt(cmb867CommutePercentage
                                    .getSelectedItem().toString()
                                    .replace("%", "")) / 100.0));

                    Double curNewTotalPremiumYearwise = (double) (Math
                            .round(TotalMaturity
                                    - Long.parseLong(txt867CommuteAmount
                                    .getText().toString())) * 100)
                            / (100 + IstYrSerTaxPer);

                    Double curPensionAnnually1 = curNewTotalPremiumYearwise
                            * Double.parseDouble(txt189InterestRate.getText()
                            .toString()) / 100;

                    lblpensionamount.setText("Commute "
                            + cmb867CommutePercentage.getSelectedItem()
                            .toString()
                            + " of Maturity & 40% of Plan " + iPlan + " ₹"
                            + Math.round(curNewTotalPremiumYearwise)
                            + " (with gst "
                            + Math.round(TotalMaturity
                            - (Double
                            .parseDouble(txt867CommuteAmount
                                    .getText()
                                    .toString())))
                            + ") "
                            + "will convert into Plan Jeevan Akshay VII in year "
                            + (1900 + clsFunctions.addYear(dt, iTerm).getYear())
                            + " & you will get pension of ₹"
                            + Math.round(curPensionAnnually1)
                            + " Yearly from age " + (iAge + iTerm)
                            + " with pension option annuity for life.");
                } else {

                    lblpensionamount
                            .setText("Maturity of Plan "
                                    + iPlan
                                    + " ₹"
                                    + Math.round(TotalMaturity)
                                    + " will convert into Plan Jeevan Akshay in year "
                                    + (1900 + clsFunctions.addYear(dt, iTerm)
                                    .getYear())
                                    + " & you will get approx. pension of ₹"
                                    + Math.round(curPensionAnnually)
                                    + " Yearly from interest rate "
                                    + txt189InterestRate.getText().toString()
                                    + " from age " + (iAge + iTerm)
                                    + " with pension option Return of Purchase Price.");

                }

            }
        });

    }

	/**
	 * Result screen for one premium quotation. All inputs arrive as intent extras, and prcMaturity
	 * turns them into premium, benefit and maturity figures for the plan number passed in.
	 */
	/**
	 * Reads the intent, prices every payment mode, builds the maturity total and sets row
	 * visibility and notes per plan. Most numeric extras are strings parsed with
	 * Integer/Long/Double.parseInt/parseLong/parseDouble, so a missing extra (null) or non-numeric
	 * text throws NumberFormatException. A missing Gender, SAType, PWB or AgeExtra extra throws
	 * NullPointerException at its contains call.
	 */
	private void prcMaturity() {

		Planid = getIntent().getStringExtra("PlanNo");
		// PlanNo may carry a "PaidUp" marker. It must be stripped before the parseInt below, or
		// that call throws.
		if (Planid.contains("PaidUp")) {
			PresentaionType = "PaidUp";
			Planid = Planid.replace("PaidUp", "");
		}
		iPlan = Integer.parseInt(Planid);
		CName = getIntent().getStringExtra("ClientName");
		CDOB = getIntent().getStringExtra("ClientDOB");
		iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
		iTerm = getIntent().getIntExtra("Term", 0);
		iPPT = getIntent().getIntExtra("PPT", 0);
		curSA = Long.parseLong(getIntent().getStringExtra("SA"));
		curAccAmt = Long.parseLong(getIntent().getStringExtra("DAB"));
		curADDBAmt = Long.parseLong(getIntent().getStringExtra("ADBBSA"));
		curTRSA = Long.parseLong(getIntent().getStringExtra("TRSA"));
		curCIRSA = Long.parseLong(getIntent().getStringExtra("CIRSA"));
		// CIROPT is parsed as an int but kept in a long field. It is cast back to int wherever it
		// is passed to fnCalcPremium.
		curCIROPT = Integer.parseInt(getIntent().getStringExtra("CIROPT"));
		strGender = getIntent().getStringExtra("Gender");
		Plan865Option = getIntent().getStringExtra("865Option");
		strUnitParameters = getIntent().getStringExtra("UnitParameters");
		ULIPFundName = getIntent().getStringExtra("FundType");

		iMaturityAge = Integer
				.parseInt(getIntent().getStringExtra("MaturityAge"));
		// contains is case-sensitive, so "Female" sets 1 here. Line 385 checks "Male", which
		// "Female" does not contain.
		if (strGender.contains("Female")) {
			OptGender = 1;
		} else {
			OptGender = 0;
		}
		// Gender is kept only when the plan id contains 905, 855, 955 or 863. Every other plan is
		// priced with OptGender 0.
		if (!(Planid.contains("905") | Planid.contains("855")
				| Planid.contains("955") | Planid.contains("863"))) {
			OptGender = 0;
		}
		strSAType = getIntent().getStringExtra("SAType");
		// iSAType rules: "Unchanged" gives 0. For plans 869 and 866, text containing "1.25" gives
		// 0 and anything else gives 1. For all other plans, "10% increment" gives 1 and anything
		// else gives 0.
		if (strSAType.contains("Unchanged")) {
			iSAType = 0;
		} else {

			if ((iPlan == 869) | (iPlan == 866)) {
				if (strSAType.contains("1.25")) {
					iSAType = 0;
				} else {
					iSAType = 1;
				}
				if ((Integer.parseInt(Planid) == 905)
						| (Integer.parseInt(Planid) == 866)
						| (Integer.parseInt(Planid) == 869)) {

					// For 866 and 869, PlanSAType follows iSAType. The block at line 252 does not
					// touch these plans, so this value is the one used.
					PlanSAType = iSAType;
				}
			} else {

				if (strSAType.contains("10% increment")) {
					iSAType = 1;
				} else {
					iSAType = 0;
				}
			}
		}

		iBonus = Double.parseDouble(getIntent().getStringExtra("Bonus"));
		iFAB = Integer.parseInt(getIntent().getStringExtra("FAB"));
		LARate = Integer.parseInt(getIntent().getStringExtra("Loyalty"));
		SurvivalOption = Integer.parseInt(getIntent().getStringExtra(
				"survivaloption"));
		PensionOption = Integer.parseInt(getIntent().getStringExtra(
				"pensionoption"));
		DeferredPeriod = Integer.parseInt(getIntent().getStringExtra(
				"DeferredPeriod"));
		JointAge = Integer.parseInt(getIntent().getStringExtra("JointAge"));
		Plan853SAType = Integer
				.parseInt(getIntent().getStringExtra("853Option"));

		Plan855SAType = Integer
				.parseInt(getIntent().getStringExtra("855SAType"));
		Plan870SAType = Integer
				.parseInt(getIntent().getStringExtra("870SAType"));
		MInstallmentNo = Integer.parseInt(getIntent().getStringExtra(
				"MInstallment"));
		MinstallmentMode = getIntent().getStringExtra("InstallmentMode");

		// Re-read after the branch above. "10% increment" forces iSAType to 1 whatever that branch
		// chose.
		strSAType = getIntent().getStringExtra("SAType");
		if (strSAType.contains("10% increment")) {
			iSAType = 1;
		}

		// Plans 853, 870 and 855/955/861 take PlanSAType from their own extras. Any other plan not
		// set above keeps the field default of 0.
		if (Integer.parseInt(Planid) == 853) {
			PlanSAType = Plan853SAType;
		} else if (Integer.parseInt(Planid) == 870) {
			PlanSAType = Plan870SAType;
		} else if (Integer.parseInt(Planid) == 855 | Integer.parseInt(Planid) == 955
				| Integer.parseInt(Planid) == 861) {
			PlanSAType = Plan855SAType;
		}
		PensionMode = getIntent().getStringExtra("pensionmode");
		ProposerAge = Integer.parseInt(getIntent().getStringExtra(
				"ProposerAge"));
		boolean blnPWB = getIntent().getStringExtra("PWB").contains("True");
		boolean blnAgeExtra = getIntent().getStringExtra("AgeExtra").contains(
				"True");
		if ((Integer.parseInt(Planid) == 869) | (Integer.parseInt(Planid) == 870)) {
			btnIllustration.setVisibility(View.VISIBLE);
		}
		// The survival option goes to GeneralClass as a string. The 834/934 money-back text below
		// reads GeneralClass.SurvivalOption, not this field.
		String temp = "" + SurvivalOption;
		gc.fnSetSBOption(temp);
		((TextView) findViewById(R.id.lblHeading)).setText(Planid
				+ ": "
				+ ds.getSingleStr(dbMaster,
						"Select PlanName From PlanMaster Where PlanNo="
								+ Planid));

		// Each mode is priced by one call that differs only in the mode code (Y, H, Q, M, S). Plan
		// 905 passes iSAType in the slot where other plans pass CIROPT.
		YlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
				curADDBAmt, iBonus, iFAB, "Y", curTRSA, blnPWB, false, false,
				curCIRSA, false, (Planid.contains("905") ? iSAType : (int)curCIROPT), blnAgeExtra,
				PlanSAType, OptGender);
		HlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
				curADDBAmt, iBonus, iFAB, "H", curTRSA, blnPWB, false, false,
				curCIRSA, false, (Planid.contains("905") ? iSAType : (int) curCIROPT),
				blnAgeExtra, PlanSAType, OptGender);

		QlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
				curADDBAmt, iBonus, iFAB, "Q", curTRSA, blnPWB, false, false,
				curCIRSA, false, (Planid.contains("905") ? iSAType : (int) curCIROPT),
				blnAgeExtra, PlanSAType, OptGender);

		MlyPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
				curADDBAmt, iBonus, iFAB, "M", curTRSA, blnPWB, false, false,
				curCIRSA, false, (Planid.contains("905") ? iSAType : (int) curCIROPT),
				blnAgeExtra, PlanSAType, OptGender);

		SSSPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, curAccAmt,
				curADDBAmt, iBonus, iFAB, "S", curTRSA, blnPWB, false, false,
				curCIRSA, false, (Planid.contains("905") ? iSAType : (int) curCIROPT),
				blnAgeExtra, PlanSAType, OptGender);

		// Single premium is priced with PPT forced to 1 and with DAB and CIRSA passed as 0. Plan
		// 865 gets it only when its own PPT is 1.
		if ((iPlan != 865) | (((iPlan == 865) & (iPPT == 1)))) {
			SinglePremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, 1,
					iAge, ProposerAge, 0, curSA, 0, curADDBAmt, iBonus, iFAB,
					"P", curTRSA, blnPWB, false, false, 0, false,
					(Planid.contains("905") ? iSAType : (int) curCIROPT), blnAgeExtra,
					PlanSAType, OptGender);
		}

		// First-year and later-year tax percentages are fetched separately. Year 1 uses
		// IstYrSerTaxPer and years 2 onward use IIYrSerTaxPer.
		IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
		IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);

		// A mode row is shown only when the mode applies to the plan and the policy is not single
		// pay. Example: YlyPremium 10000 at 4.5% gives YlyPremium1 = 10450. A hidden mode keeps
		// its first-year value at 0.
		if ((gc.fnisModeApplic(dbMaster, Planid, "Y")) & (iPPT != 1)) {
			YlyPremium1 = YlyPremium + YlyPremium * IstYrSerTaxPer / 100.00;
		} else {
			tblrowYly.setVisibility(View.GONE);
		}
		if ((gc.fnisModeApplic(dbMaster, Planid, "H")) & (iPPT != 1)) {
			HlyPremium1 = HlyPremium + HlyPremium * IstYrSerTaxPer / 100.00;
		} else {

			tblrowHly.setVisibility(View.GONE);
		}
		if ((gc.fnisModeApplic(dbMaster, Planid, "Q")) & (iPPT != 1)) {
			QlyPremium1 = QlyPremium + QlyPremium * IstYrSerTaxPer / 100.00;
		} else {

			tblrowQly.setVisibility(View.GONE);
		}
		if ((gc.fnisModeApplic(dbMaster, Planid, "M")) & (iPPT != 1)) {
			MlyPremium1 = MlyPremium + MlyPremium * IstYrSerTaxPer / 100.00;
		} else {

			tblrowMly.setVisibility(View.GONE);
		}
		if ((gc.fnisModeApplic(dbMaster, Planid, "S")) & (iPPT != 1)) {
			SSSPremium1 = SSSPremium + SSSPremium * IstYrSerTaxPer / 100.00;
		} else {

			tblrowECS.setVisibility(View.GONE);
		}
		// The single premium row only needs the mode to apply. It does not check iPPT.
		if (gc.fnisModeApplic(dbMaster, Planid, "P")) {
			SinglePremium1 = SinglePremium + SinglePremium
					* IstYrSerTaxPer / 100.00;
		} else {

			tblrowSingle.setVisibility(View.GONE);
		}
		// Daily figure is the first-year yearly premium over 365. Example: 10450 / 365 ≈ 28.6,
		// shown as 29. When the yearly row is hidden, YlyPremium1 stays 0 and the daily row is
		// hidden too.
		if ((YlyPremium1 > 0) & (iPPT != 1)) {
			DailyPremium = YlyPremium1 / 365;
		} else {

			tblrowDaily.setVisibility(View.GONE);
		}

		// For 858 and 850, the deferment and joint-age rows appear only when their extras are
		// above 0.
		if ((iPlan == 858) | (iPlan == 850)) {
			if (Integer.parseInt(getIntent().getStringExtra("DeferredPeriod")) > 0) {
				tblrowDeferementPeriod.setVisibility(View.VISIBLE);
				lblDefermentPeriod.setText(getIntent().getStringExtra(
						"DeferredPeriod"));
			}
			if (Integer.parseInt(getIntent().getStringExtra("JointAge")) > 0) {
				tblrowJointAge.setVisibility(View.VISIBLE);
				lblJointAge
						.setText(getIntent().getStringExtra("JointAge"));
			}
		}

		// Second-year amounts are set only when there is more than one premium year. Otherwise
		// they are never assigned here and show as 0 below.
		if (iPPT > 1) {
			YlyPremium2 = YlyPremium + YlyPremium * IIYrSerTaxPer / 100.00;
			HlyPremium2 = HlyPremium + HlyPremium * IIYrSerTaxPer / 100.00;
			QlyPremium2 = QlyPremium + QlyPremium * IIYrSerTaxPer / 100.00;
			MlyPremium2 = MlyPremium + MlyPremium * IIYrSerTaxPer / 100.00;
			SSSPremium2 = SSSPremium + SSSPremium * IIYrSerTaxPer / 100.00;
		}
		TotalMaturity = gc.fnReturnsLIC(dbMaster, iBonus, iTerm, iAge,
				iPlan, iTerm, iPPT, "Y", curSA, curAccAmt, 0, 0,
				blnPWB, false, false, YlyPremium, iFAB, 0,
				strUnitParameters, LARate, 0);

		lblName.setText(CName + " (" + (strGender.contains("Male") ? "Male" : "Female")
				+ ")");
		lblPlan.setText(Planid + "/" + iTerm + "/" + iPPT);
		lblSA.setText("\u20b9" + curSA);
		lblDABSA.setText("\u20b9" + curAccAmt);
		lblADDBSA.setText("\u20b9" + curADDBAmt);
		lblTermRiderSA.setText("\u20b9" + curTRSA);
		if ((Integer.parseInt(Planid) == 189) | (Integer.parseInt(Planid) == 816)
				| (Integer.parseInt(Planid) == 817)
				| (Integer.parseInt(Planid) == 822)
				| (Integer.parseInt(Planid) == 823)
				| (Integer.parseInt(Planid) == 828)
				| (Integer.parseInt(Planid) == 834)
				| (Integer.parseInt(Planid) == 842)
				| (Integer.parseInt(Planid) == 856)
				| (Integer.parseInt(Planid) == 850)
				| (Integer.parseInt(Planid) == 934)
				| (Integer.parseInt(Planid) == 857)
				| (Integer.parseInt(Planid) == 858)) {
			tblrowDABSA.setVisibility(View.GONE);
			tblrowADDBSA.setVisibility(View.GONE);
		} else {
			if ((iPPT == 1) & (Integer.parseInt(Planid) != 855)
					& (Integer.parseInt(Planid) != 955)
					& (Integer.parseInt(Planid) != 916)
					& (Integer.parseInt(Planid) != 917)
					& (Integer.parseInt(Planid) != 866)
					& (Integer.parseInt(Planid) != 869)) {
				tblrowDABSA.setVisibility(View.GONE);
				tblrowADDBSA.setVisibility(View.GONE);
			}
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
		if ((iPlan == 846) && (curADDBAmt > 0)) {
			tblrowADDBSA.setVisibility(View.VISIBLE);
		}
		lblAge.setText(iAge + "");

		lblYly1.setText("\u20b9" + Math.round(YlyPremium1));
		lblYly2.setText("\u20b9" + Math.round(YlyPremium2));

		lblHly1.setText("\u20b9" + Math.round(HlyPremium1));
		lblHly2.setText("\u20b9" + Math.round(HlyPremium2));
		lblQly1.setText("\u20b9" + Math.round(QlyPremium1));
		lblQly2.setText("\u20b9" + Math.round(QlyPremium2));

		lblMly1.setText("\u20b9" + Math.round(MlyPremium1));
		lblMly2.setText("\u20b9" + Math.round(MlyPremium2));

		lblECSSSS1.setText("\u20b9" + Math.round(SSSPremium1));
		lblECSSSS2.setText("\u20b9" + Math.round(SSSPremium2));
		lblSinglePremium.setText("\u20b9" + Math.round(SinglePremium1));
		lblDaily.setText("\u20b9" + Math.round(DailyPremium));

		// The total is parsed back out of the label text. The labels above must stay "₹" followed
		// by a bare whole number, or parseLong throws.
		if (iPPT == 1) {
			lblTotalPremiumPaid.setText("Total Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium
							.getText().toString()
							.replace("\u20b9", "")));
		} else {

			// Total paid = first year + later-year premium × (PPT − 1). Example: 10450 + 10225 ×
			// 19 = 204725.
			lblTotalPremiumPaid.setText("Total Premium Paid in "
					+ iTerm
					+ " years : \u20b9"
					+ (Long.parseLong(lblYly1.getText()
							.toString().replace("\u20b9", "")) + Long
							.parseLong(lblYly2.getText().toString()
									.replace("\u20b9", ""))
							* (iPPT - 1)));
		}
		BasicPremium = YlyPremium;

		// Recomputed with DAB, ADDB, term rider and CIR sums all 0. The difference from YlyPremium
		// becomes RiderPremium.
		BasicPremium = gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid),
				iTerm, iPPT, iAge, ProposerAge, 0, curSA, 0, 0, iBonus, iFAB,
				"Y", 0, blnPWB, false, false, 0, false, OptGender,
				blnAgeExtra, PlanSAType, OptGender);

		curPremium = YlyPremium1;
		RiderPremium = Math.round(YlyPremium - BasicPremium);

		SAReturns = gc
				.fnSAReturns(iTerm, iTerm, iPlan, curSA, iAge, 0);
		TotalMoneyBack = gc.fnMoneyBack(iTerm, iTerm, iPPT, iPlan,
				curSA, iAge, 0);
		TotalBonus = gc.fnFixedBonus(iPlan, iTerm, iPPT, "Y", curSA,
				YlyPremium, 0, 0, iBonus, iAge, iTerm, 0);
		TotalFAB = gc.fnFAB1(iPlan, curSA, iTerm, iPPT, iAge, iTerm,
				YlyPremium, iFAB, "Y");

		// For 866 and 869 the first value passed to fnGA is iSAType. For every other plan it is
		// the age.
		GAReturn = gc.fnGA(dbMaster, (((iPlan == 866) | (iPlan == 869)) ? iSAType: iAge),
				iPlan, curSA, iTerm, iTerm, iPPT);

		Plan865GIB = gc.fnPlan865GIB(dbMaster, iPlan, iTerm, iPPT,
				iAge, curSA, Plan865Option, "Y");
		Plan865GTB = gc.fnPlan865GTB(dbMaster, iPlan, iTerm, iPPT,
				iAge, curSA, Plan865Option, "Y");

		// Plan 865 shows the amount from fnPlan865MSA in place of the entered SA. The death SA is
		// the larger of that amount and a floor. Options A/B use 11 × SA and option C uses 1.25 ×
		// SA. Example: SA 100000 gives a floor of 1100000 for A/B and 125000 for C. Any other
		// option always shows 11 × SA.
		if (iPlan == 865) {
			long Plan865MSA = gc.fnPlan865MSA(dbMaster, iPlan, iTerm,
					iPPT, iAge, curSA, Plan865Option, "Y");
			long Plan865DB = Math.round(curSA * 11);
			lblSA.setText("\u20B9 " + Plan865MSA);
			lblDABSA.setText(lblSA.getText().toString());
			lblADDBSA.setText(lblSA.getText().toString());
			if ((Plan865Option.equals("A")) | (Plan865Option.equals("B"))) {
				if (Plan865MSA > Plan865DB) {
					lblDeathSA.setText("\u20B9 " + Plan865MSA);
				} else {
					lblDeathSA.setText("\u20B9 " + Plan865DB);
				}
			} else if (Plan865Option.equals("C")) {
				if (Plan865MSA > (curSA * 1.25)) {
					lblDeathSA.setText("\u20B9 " + Plan865MSA);
				} else {
					lblDeathSA.setText("\u20B9 " + Math.round(curSA * 1.25));
				}
			} else {
				lblDeathSA.setText("\u20B9 " + Math.round(curSA * 11));
			}
		}

		PremiumReturn = gc.fnPremiumReturnsMaturity(YlyPremium, 0, iPlan,
				iTerm, curSA, iPPT, "Y", curAccAmt);
		// This total leaves out loyalty because fnLAAmount takes it as input. It is rebuilt with
		// loyalty further down. The plan 867 unit value is computed after this line, so only the
		// later total includes it.
		TotalMaturity = SAReturns + TotalBonus + TotalFAB + GAReturn
				+ PremiumReturn + Math.round(UnitValue);
		LoyaltyRetun = gc.fnLAAmount(iAge, iPlan, iTerm, iPPT, "Y",
				curSA, YlyPremium, iTerm, 0, LARate, TotalMaturity);

		// Listed plans hide the layoutselect189 block. Plan 858 is matched by substring, the
		// others by number.
		if ((Integer.parseInt(Planid) == 189)
				| (Integer.parseInt(Planid) == 916) | (Integer.parseInt(Planid) == 916)
				| (Integer.parseInt(Planid) == 826)
				| (Integer.parseInt(Planid) == 828)
				| (Integer.parseInt(Planid) == 850)
				| (Integer.parseInt(Planid) == 855)
				| (Integer.parseInt(Planid) == 955)
				| (Integer.parseInt(Planid) == 905)
				| (Integer.parseInt(Planid) == 857)
				| (Planid.contains("858"))) {
			layoutselect189.setVisibility(View.GONE);
		}

		if (iPlan == 867) {
			chkselect189.setChecked(true);
			layout189InterestRate.setVisibility(View.VISIBLE);
			lblpensionamount.setVisibility(View.VISIBLE);
			layout867CommuteOption.setVisibility(View.VISIBLE);
			txt189InterestRate.setVisibility(View.VISIBLE);
			if (strUnitParameters != null) {
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH) + 1;
				int day = c.get(Calendar.DAY_OF_MONTH);
				Date d = new Date(year + "/" + month + "/" + day);
				// strUnitParameters must hold at least two comma-separated numbers when longer
				// than one character. Fewer throws ArrayIndexOutOfBoundsException, and non-numbers
				// throw NumberFormatException.
				if (strUnitParameters.length() > 1) {
					String aryFund[] = strUnitParameters.split(",");
					UnitValue = clsFunctions.fnUnitValue(dbMaster, iTerm,
							iPlan,
							Double.parseDouble(aryFund[0]),
							Double.parseDouble(aryFund[1]), iAge, "", iTerm,
							iPPT, curSA, curAccAmt, curSA, "Y", 0, 0,
							strUnitParameters);
				}
			}
		}
		// For option B the income benefit grows 5% a year, rounded each year. Example: GIB 1000
		// over PPT 3 gives 1000 + 1050 + 1103 = 3153. Other cases add a flat GIB × PPT, or × term
		// when PPT is 1.
		if ((iPlan == 865) & (Plan865Option.equals("B"))) {
			long Plan865GIB1 = Plan865GIB;
			long iBenefit = Plan865GIB;
			for (int i = 1; i < iPPT; i++) {
				Plan865GIB1 = Plan865GIB1 + Math.round(Plan865GIB1 * 0.05);
				iBenefit = iBenefit + Plan865GIB1;
			}
			TotalMaturity = SAReturns + TotalBonus + TotalFAB + GAReturn
					+ PremiumReturn + LoyaltyRetun + iBenefit + Plan865GTB;

		} else {
			TotalMaturity = SAReturns + TotalBonus + TotalFAB + GAReturn
					+ PremiumReturn + Math.round(UnitValue) + LoyaltyRetun
					+ Plan865GIB * (iPPT == 1 ? iTerm : iPPT) + Plan865GTB;
		}

		// Each benefit row and its separator view are hidden when the component is 0 or negative.
		if (SAReturns > 0) {
			lblSAReturns.setText("\u20b9" + Math.round(SAReturns));
		} else {
			vSumAssured.setVisibility(View.GONE);
			tblSAReturns.setVisibility(View.GONE);
		}

		if (TotalBonus > 0) {
			lblTotalBonus.setText("\u20b9"
					+ Math.round(TotalBonus));
		} else {
			vBonus.setVisibility(View.GONE);
			tblTotalBonus.setVisibility(View.GONE);
		}
		if (TotalFAB > 0) {
			lblTotalFAB.setText("\u20b9"
					+ Math.round(TotalFAB));
		} else {
			vFAB.setVisibility(View.GONE);
			tblTotalFAB.setVisibility(View.GONE);
		}
		if (Plan865GIB > 0) {
			// Repeats the option B 5% accumulation for the label.
			if (Plan865Option.equals("B")) {
				long Plan865GIB1 = Plan865GIB;
				long iBenefit = Plan865GIB;
				for (int i = 1; i < iPPT; i++) {
					Plan865GIB1 = Plan865GIB1
							+ Math.round(Plan865GIB1 * 0.05);
					iBenefit = iBenefit + Plan865GIB1;
				}
				lblPlan865GIB.setText("\u20b9" + (iBenefit + Plan865GIB));
			} else {
				lblPlan865GIB.setText("\u20b9"
						+ Math.round(Plan865GIB * iPPT));
			}
		} else {
			vGIB.setVisibility(View.GONE);
			tblTotalGIB.setVisibility(View.GONE);
		}
		if (Plan865GTB > 0) {
			lblPlan865GTB.setText("\u20b9"
					+ Math.round(Plan865GTB));
		} else {
			vGTB.setVisibility(View.GONE);
			tblTotalGTB.setVisibility(View.GONE);
		}

		// Survival-benefit amounts are curSA × percent / 100 in long arithmetic, so the division
		// truncates. Example: 100005 × 20 / 100 = 20001. Plan/term pairs not listed keep the bare
		// heading.
		if (TotalMoneyBack > 0) {
			String strMoneyBackText = "Survival Benefit:\n";
			if ((iPlan == 820) | (iPlan == 920)) {
				strMoneyBackText = "Survival Benefit:\n"
						+ "SB at 05th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
						+ "SB at 10th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
						+ "SB at 15th Year(20% of SA) : " + Math.round(curSA * 20 / 100);
				lblSAatmat.setText("40% Sum Assured");

			} else if (iPlan == 863) {
				if (iTerm == 40) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 20th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
							+ "SB at 25th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
							+ "SB at 30th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
							+ "SB at 35th Year(20% of SA) : " + Math.round(curSA * 20 / 100);

				} else if (iTerm == 30) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 15th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 20th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 25th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";

				} else if (iTerm == 20) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 10th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n"
							+ "SB at 15th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n";

				}
			} else if ((iPlan == 821) | (iPlan == 921)) {
				strMoneyBackText = "Survival Benefit:\n"
						+ "SB at 05th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
						+ "SB at 10th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
						+ "SB at 15th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
						+ "SB at 20th Year(15% of SA) : " + Math.round(curSA * 15 / 100);

			} else if ((iPlan == 816) | (iPlan == 916)) {
				if (iTerm == 9) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 03th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 06th Year(15% of SA) : " + Math.round(curSA * 15 / 100);

				} else if (iTerm == 12) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 03th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 06th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 09th Year(15% of SA) : " + Math.round(curSA * 15 / 100);

				} else if (iTerm == 15) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 03th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 06th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 09th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 12th Year(15% of SA) : " + Math.round(curSA * 15 / 100);

				}

			} else if ((iPlan == 832) | (iPlan == 932)) {
				strMoneyBackText = "Survival Benefit:\n"
						+ "SB at 18th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
						+ "SB at 20th Year(20% of SA) : " + Math.round(curSA * 20 / 100) + "\n"
						+ "SB at 22th Year(20% of SA) : " + Math.round(curSA * 20 / 100);
				lblSAatmat.setText("40% Sum Assured");
			} else if ((iPlan == 834) | (iPlan == 934)) {
				// The options are tested in order 1 to 4 with contains. Option 1 zeroes
				// TotalMoneyBack after the > 0 test, so the label and the whole-maturity note
				// below show 0 money back.
				if (GeneralClass.SurvivalOption.contains("1")) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "No Survival Benefit";
					lblSAatmat.setText("100% Sum Assured");
					TotalMoneyBack = 0;
				} else if (GeneralClass.SurvivalOption.contains("2")) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 20th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n"
							+ "SB at 21th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n"
							+ "SB at 22th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n"
							+ "SB at 23th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n"
							+ "SB at 24th Year(5% of SA) : " + Math.round(curSA * 5 / 100) + "\n";
					lblSAatmat.setText("75% Sum Assured");
				} else if (GeneralClass.SurvivalOption.contains("3")) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 20th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n"
							+ "SB at 21th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n"
							+ "SB at 22th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n"
							+ "SB at 23th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n"
							+ "SB at 24th Year(10% of SA) : " + Math.round(curSA * 10 / 100) + "\n";
					lblSAatmat.setText("50% Sum Assured");
				} else if (GeneralClass.SurvivalOption.contains("4")) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 20th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 21th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 22th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 23th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 24th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n";
					lblSAatmat.setText("25% Sum Assured");
				}

			} else if (iPlan == 841) {
				if (iTerm == 16) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 04th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 08th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 12th Year(15% of SA) : " + Math.round(curSA * 15 / 100);
					lblSAatmat.setText("55% Sum Assured");

				} else if (iTerm == 20) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 04th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 08th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 12th Year(15% of SA) : " + Math.round(curSA * 15 / 100) + "\n"
							+ "SB at 16th Year(15% of SA) : " + Math.round(curSA * 15 / 100);
					lblSAatmat.setText("40% Sum Assured");
				} else if (iTerm == 24) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 04th Year(12% of SA) : " + Math.round(curSA * 12 / 100) + "\n"
							+ "SB at 08th Year(12% of SA) : " + Math.round(curSA * 12 / 100) + "\n"
							+ "SB at 12th Year(12% of SA) : " + Math.round(curSA * 12 / 100) + "\n"
							+ "SB at 16th Year(12% of SA) : " + Math.round(curSA * 12 / 100) + "\n"
							+ "SB at 20th Year(12% of SA) : " + Math.round(curSA * 12 / 100);
					lblSAatmat.setText("40% Sum Assured");
				}

			} else if ((iPlan == 845) | (iPlan == 945)) {
				// Money back starts at age iAge + iPPT + 1. Example: age 30 with PPT 15 starts at
				// 46, paying 8000 on SA 100000.
				strMoneyBackText = "Survival Benefit:\n"
						+ "Life long guaranteed moneyback of 8% of SA from Age "
						+ (iAge + iPPT + 1) + " : \u20B9 " + Math.round(curSA * 8 / 100) + "\n";
			} else if ((iPlan == 847) | (iPlan == 848) | (iPlan == 947)
					| (iPlan == 948)) {
				if (iTerm == 14) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 10th Year(30% of SA) : " + Math.round(curSA * 30 / 100) + "\n"
							+ "SB at 12th Year(30% of SA) : " + Math.round(curSA * 30 / 100) + "\n";
					lblSAatmat.setText("40% Sum Assured");

				} else if (iTerm == 16) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 12th Year(35% of SA) : " + Math.round(curSA * 35 / 100) + "\n"
							+ "SB at 14th Year(35% of SA) : " + Math.round(curSA * 35 / 100) + "\n";
					lblSAatmat.setText("30% Sum Assured");
				} else if (iTerm == 18) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 14th Year(40% of SA) : " + Math.round(curSA * 40 / 100) + "\n"
							+ "SB at 16th Year(40% of SA) : " + Math.round(curSA * 40 / 100) + "\n";
					lblSAatmat.setText("20% Sum Assured");
				} else if (iTerm == 20) {
					strMoneyBackText = "Survival Benefit:\n"
							+ "SB at 16th Year(45% of SA) : " + Math.round(curSA * 45 / 100) + "\n"
							+ "SB at 18th Year(45% of SA) : " + Math.round(curSA * 45 / 100) + "\n";
					lblSAatmat.setText("10% Sum Assured");
				}

			}
			lblTotalMoneyBack.setText("\u20b9"
					+ Math.round(TotalMoneyBack));
			tblTotalMoneyBack.setVisibility(View.GONE);
			lblMoneybackText.setText("" + strMoneyBackText);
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
			lblTotalPremiumReturns.setText("\u20b9"
					+ Math.round(PremiumReturn));
		} else {
			vPremiumReturns.setVisibility(View.GONE);
			tblTotalPremiumReturns.setVisibility(View.GONE);
		}

		if (LoyaltyRetun > 0) {
			lblTotalLoyalty.setText("\u20b9"
					+ Math.round(LoyaltyRetun));
		} else {
			vLoyalty.setVisibility(View.GONE);
			tblTotalLoyalty.setVisibility(View.GONE);
		}
		lblTotalMaturity.setText("\u20b9" + Math.round(TotalMaturity));

		// NCO for 818 = rounded maturity + 3%, then divided by (100 + tax) / 100 and truncated by
		// the long cast. Example: 500000 becomes 515000. At a tax of 3 that gives 100 × 515000 /
		// 103 = 500000. The annuity is then priced under plan 189 at age iAge + iTerm.
		if (iPlan == 818) {
			curNCO = Math.round(TotalMaturity);
			curNCO = curNCO + 3 * curNCO / 100;
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = (long) (100 * curNCO / (100 + IstYrSerTaxPer));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge
					+ iTerm, 0, "Y", curNCO, PensionOption, 0, 0);
		}
		// Hidden first, so the note shows only when a plan branch below sets it visible.
		lblSpecialNote.setVisibility(View.GONE);
		if (((iPlan == 915) | (iPlan == 815))) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Feature:\nRiskcover of " + curSA
					+ " continues till death.");
		}
		if ((iPlan == 822) || (iPlan == 823)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Feature:\nRiskcover of " + curSA
					+ " continues till Policy Term.");
		}
		if (iPlan == 818) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Maturity of Plan 818 will invest into Immediate Annuity Pension Plan, as of today Plan 189 (Jeevan Akshay) for NCO of \u20b9"
							+ curNCO
							+ ". You will get pension of \u20b9"
							+ Math.round(curAnnuity)
							+ " "
							+ PensionMode
							+ " for Pension option "
							+ ds.getSingleStr(dbMaster,
									"Select AnnuityOption From AnnuityOption Where PrimeKey=" + PensionOption) + ".");
		}
		if ((iPlan == 816) || (iPlan == 820) || (iPlan == 821) || (iPlan == 832)
				|| (iPlan == 834) || (iPlan == 841) || (iPlan == 845)
				|| (iPlan == 847) || (iPlan == 848) || (iPlan == 916)
				|| (iPlan == 920) || (iPlan == 921) || (iPlan == 932)
				|| (iPlan == 934) || (iPlan == 945) || (iPlan == 947)
				|| (iPlan == 948)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setVisibility(View.VISIBLE);
			// Whole total adds money back to the maturity total, since TotalMaturity does not
			// include it.
			lblSpecialNote
					.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   \u20b9"
							+ Math.round(TotalMaturity + TotalMoneyBack));

		} else if (iPlan == 826) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText(R.string.maturitysa);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			// SinglePremium is taken back to its pre-tax amount and rounded. Example: 104500 at
			// 4.5% gives 100000, and the death benefit shown is 1000000. The medical test call
			// below reads this changed value.
			SinglePremium = Math.round(SinglePremium * 100 / (100 + IstYrSerTaxPer));
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Death Benefit of Jeevan Shagun:\n1. During First 5 Year: 10 times of Basic Single Premium, means "
							+ Math.round(SinglePremium) + "*10= "
							+ Math.round(SinglePremium) * 10 + "\n"
							+ "2. During the Policy Term after 5 Years: 10 times of Basic Single Premium + Loyalty Addition, means "
							+ Math.round(SinglePremium) + "*10 + " + Math.round(LoyaltyRetun)
							+ " = " + Math.round(Math.round(SinglePremium) * 10 + LoyaltyRetun));

		} else if (iPlan == 865) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText(R.string.maturitysa);

			vDeathSA.setVisibility(View.VISIBLE);
			tblrowDeathSA.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.GONE);
			long BenefitAmt1 = Plan865GIB;
			String strGIB = "Guaranteed Income Benefit (GIB):\n";

			// GIB rows run from age iAge + iTerm for PPT years, or for term years when PPT is 1.
			// Example: age 30, term 10, PPT 5 gives rows for ages 40 to 44. GTB is shown at the
			// last of those ages.
			for (int i = iAge + iTerm; i <= iAge + iTerm
					+ (iPPT == 1 ? iTerm - 1 : iPPT - 1); i++) {
				if (Plan865Option.equals("B")) {
					strGIB = strGIB + "At Age " + i + " Yearly \u20B9 "
							+ BenefitAmt1 + "\n";
					BenefitAmt1 = BenefitAmt1 + Math.round(BenefitAmt1 * 0.05);
				} else {
					strGIB = strGIB + "At Age " + i + " Yearly \u20B9 "
							+ Plan865GIB + "\n";
				}
			}
			strGIB = strGIB + "Guaranteed Terminal Benefit (GTB):\n";
			strGIB = strGIB
					+ "At Age "
					+ (iAge + iTerm + (iPPT == 1 ? iTerm : iPPT) - 1)
					+ " Yearly \u20B9" + Plan865GTB + "\n";

			lblMoneybackText.setVisibility(View.VISIBLE);
			lblMoneybackText.setText(strGIB);

			btn865GIBGTB.setVisibility(View.VISIBLE);
			layout865GIBGTB.setVisibility(View.VISIBLE);
			lblGIBYearly.setText("\u20B9 " + Plan865GIB);
			// Modal GIB figures are the yearly GIB times fixed factors. Example: GIB 10000 gives
			// 5050 half-yearly, 2537 quarterly and 850 monthly.
			lblGIBHalfYearly.setText("\u20B9 " + Math.round(Plan865GIB * .505));
			lblGIBQuarterly.setText("\u20B9 " + Math.round(Plan865GIB * .2537));
			lblGIBMonthly.setText("\u20B9 " + Math.round(Plan865GIB * .085));
			lblGTBYearly.setText("\u20B9 " + Plan865GTB);
			// Division binds before string concatenation, so the rounded long is divided first and
			// truncated. Example: GTB 10000 gives 10200 / 2 = 5100 half-yearly. Monthly is 10450 /
			// 12 = 870.
			lblGTBHalfYearly.setText("\u20B9 " + Math.round(Plan865GTB * 1.02)
					/ 2);
			lblGTBQuarterly.setText("\u20B9 " + Math.round(Plan865GTB * 1.035)
					/ 4);
			lblGTBMonthly.setText("\u20B9 " + Math.round(Plan865GTB * 1.045)
					/ 12);

		}

		// For 189 the entered SA is the NCO. The single premium adds tax, truncated by the long
		// cast. Example: 100000 at 1.8% gives 101800. PensionMode must be non-empty for
		// substring(0, 1).
		if (iPlan == 189) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText("NCO");
			curNCO = Math.round(curSA);
			curSA = curNCO;
			BasicPremium = curNCO;
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = curNCO + (long) (curNCO * IstYrSerTaxPer / 100);

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText("\u20b9" + curNCO);
			lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium.getText().toString().replace("\u20b9", "")));
			curPremium = curNCO;
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, iAge, 0,
					PensionMode.substring(0, 1), curSA, PensionOption, 0, 0);

			// For pension options 132 and 136 the maturity label shows the NCO (curSA) in place of
			// the computed total.
			if ((PensionOption == 132) || (PensionOption == 136)) {
				lblTotalMaturity.setText("\u20b9"
						+ Math.round(curSA));
			}
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("For NCO of \u20b9"
					+ curSA
					+ ". You will get pension of \u20b9"
					+ Math.round(curAnnuity)
					+ " "
					+ PensionMode
					+ " for Pension option "
					+ ds.getSingleStr(dbMaster,
							"Select AnnuityOption From AnnuityOption Where PrimeKey="
									+ PensionOption) + ".");
		} else if ((iPlan == 866) | (iPlan == 869)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Risk cover option selected: "
					+ ((iSAType == 0) ? "1.25 times of tabular premium"
							: "10 times of tabular premium"));
		} else if ((iPlan == 850) || (iPlan == 858)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			laypension.setVisibility(View.VISIBLE);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			// 850 and 858 add tax to SA the same way as 189. Both look up annuity amounts under
			// plan code 858.
			curNCO = curSA + (long) (curSA * IstYrSerTaxPer / 100);

			SinglePremium1 = curNCO;
			SinglePremium = curNCO;

			BasicPremium = curSA;

			tblrowSingle.setVisibility(View.VISIBLE);

			lblSinglePremium.setText(curNCO + "");
			lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium.getText().toString().replace("\u20b9", "")));

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0,
					"M", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionM.setText(""
					+ clsFunctions.fnIntwithComma(Math.round(curAnnuity)
							+ ""));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0,
					"Q", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionQ
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0,
					"H", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionH
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge, 0,
					"Y", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionY
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));

			// Tested in order H, Q, M, Y with contains. A mode string that holds both H and Y
			// resolves to H.
			if (PensionMode.contains("H")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge,
						0, "H", curSA, PensionOption, DeferredPeriod,
						JointAge);

			} else if (PensionMode.contains("Q")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge,
						0, "Q", curSA, PensionOption, DeferredPeriod,
						JointAge);
			} else if (PensionMode.contains("M")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge,
						0, "M", curSA, PensionOption, DeferredPeriod,
						JointAge);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 858, iAge,
						0, "Y", curSA, PensionOption, DeferredPeriod,
						JointAge);
			}

			// For options 142/146 (and 154/158 for 857) the maturity label shows curSA without the
			// ₹ sign.
			if ((PensionOption == 142) || (PensionOption == 146)) {
				lblTotalMaturity.setText(""
						+ Math.round(curSA));
			}
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("For SA of \u20b9"
					+ curSA
					+ ", Pension option is "
					+ ds.getSingleStr(dbMaster,
							"Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='858' And PrimeKey="
									+ PensionOption) + ".");
		} else if (iPlan == 857) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			laypension.setVisibility(View.VISIBLE);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = curSA + (long) (curSA * IstYrSerTaxPer / 100);

			SinglePremium1 = curNCO;
			SinglePremium = curNCO;

			BasicPremium = curSA;

			tblrowSingle.setVisibility(View.VISIBLE);

			lblSinglePremium.setText(curNCO + "");
			lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium.getText().toString().replace("\u20b9", "")));

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
					"M", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionM.setText(""
					+ clsFunctions.fnIntwithComma(Math.round(curAnnuity)
							+ ""));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
					"Q", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionQ
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));
			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
					"H", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionH
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));

			curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge, 0,
					"Y", curSA, PensionOption, DeferredPeriod, JointAge);
			lblPensionY
					.setText(""
							+ clsFunctions.fnIntwithComma(Math
									.round(curAnnuity)
									+ ""));

			if (PensionMode.contains("H")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge,
						0, "H", curSA, PensionOption, DeferredPeriod,
						JointAge);

			} else if (PensionMode.contains("Q")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge,
						0, "Q", curSA, PensionOption, DeferredPeriod,
						JointAge);
			} else if (PensionMode.contains("M")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge,
						0, "M", curSA, PensionOption, DeferredPeriod,
						JointAge);
			} else if (PensionMode.contains("Y")) {
				curAnnuity = gc.fnAnnuityAmountMode(dbMaster, iPlan, iAge,
						0, "Y", curSA, PensionOption, DeferredPeriod,
						JointAge);
			}

			if ((PensionOption == 154) || (PensionOption == 158)) {
				lblTotalMaturity.setText(""
						+ Math.round(curSA));
			}
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("For Purchase Price of \u20b9"
					+ curSA
					+ ". Pension option is "
					+ ds.getSingleStr(dbMaster,
							"Select AnnuityOption From AnnuityOption Where Plans_PrimeKey='857' And PrimeKey="
									+ PensionOption) + ".");
		} else if (iPlan == 828) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText("Purchase Price");
			curNCO = Math.round(curSA);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = curNCO + (long) (curNCO * IstYrSerTaxPer / 100);

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText("\u20b9" + curNCO);
			lblTotalPremiumPaid.setText("Total Approximate Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium.getText().toString().replace("\u20b9", "")));
			lblTotalMaturity.setText("0");

			lblSpecialNote.setVisibility(View.VISIBLE);
			String strNote = "";
			// Each pension figure is curSA × rate per 1000, divided by the instalments per year.
			// Example: SA 600000 gives 56284 yearly and 27511 half-yearly.
			strNote = "\tYearly         (9.38%) : "
					+ Math.round(Math.round(curSA) * 93.8069 / 1000);
			strNote = strNote + "\n\tHalf Yearly (9.17%) : "
					+ Math.round(Math.round(curSA) * 91.7045 / 1000 / 2);
			strNote = strNote + "\n\tQuarterly   (9.06%) : "
					+ Math.round(Math.round(curSA) * 90.6767 / 1000 / 4);
			strNote = strNote + "\n\tMonthly     (9.00%) : "
					+ Math.round(Math.round(curSA) * 90.0 / 12000);
			// Thresholds are tested from highest to lowest, so each band drops more modes. Above
			// 661690 only monthly is left. Above 654275 quarterly and monthly are left. Above
			// 639610 only yearly is dropped. Keep the descending order if a band is added.
			if (Math.round(curSA) > 661690) {
				strNote = "\tYearly         (9.38%) : Not Applicable";
				strNote = strNote + "\n\tHalf Yearly (9.17%) : Not Applicable";
				strNote = strNote + "\n\tQuarterly   (9.06%) : Not Applicable";
				strNote = strNote + "\n\tMonthly     (9.00%) : "
						+ Math.round(Math.round(curSA) * 90.0 / 12000);
			} else if (Math.round(curSA) > 654275) {
				strNote = "\tYearly         (9.38%) : Not Applicable";
				strNote = strNote + "\n\tHalf Yearly (9.17%) : Not Applicable";
				strNote = strNote + "\n\tQuarterly   (9.06%) : "
						+ Math.round(Math.round(curSA) * 90.6767 / 1000 / 4);
				strNote = strNote + "\n\tMonthly     (9.00%) : "
						+ Math.round(Math.round(curSA) * 90.0 / 12000);
			} else if (Math.round(curSA) > 639610) {
				strNote = "\tYearly         (9.38%) : Not Applicable";
				strNote = strNote + "\n\tHalf Yearly (9.17%) : "
						+ Math.round(Math.round(curSA) * 91.7045 / 1000 / 2);
				strNote = strNote + "\n\tQuarterly   (9.06%) : "
						+ Math.round(Math.round(curSA) * 90.6767 / 1000 / 4);
				strNote = strNote + "\n\tMonthly     (9.00%) : "
						+ Math.round(Math.round(curSA) * 90.0 / 12000);
			}
			strNote = strNote + "\n\nSurrender Value Clause:\n";
			strNote = strNote
					+ " 1. Surrendered before 15 years(if medical emergency exists for self or spouse): 98% of the purchase Price.\n";
			strNote = strNote + " 2. Surrendered after 15 years: 100% of the purchase Price.";
			strNote = strNote + "\n\nDeath Benefit: Nominee will get Purchase Price(i.e. \u20b9"
					+ Math.round(curSA) + ").";
			lblSpecialNote.setText(strNote);

			lblMedicalTest.setVisibility(View.GONE);
			tblTotalMaturity.setVisibility(View.GONE);
			lblMaturitybtn.setText("Varishta Pension Bima Yojana (T No. 828):");
		} else if ((iPlan == 842) | (iPlan == 856)) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			labelofSA.setText("Purchase Price");

			curNCO = Math.round(curSA);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			curNCO = curNCO + (long) (curNCO * IstYrSerTaxPer / 100);

			tblrowSingle.setVisibility(View.VISIBLE);
			lblSinglePremium.setText("\u20b9" + curNCO);
			lblTotalPremiumPaid.setText("Total Premium Paid in " + iTerm
					+ " years : \u20b9"
					+ Long.parseLong(lblSinglePremium.getText().toString().replace("\u20b9", "")));
			lblTotalMaturity.setText("0");

			lblSpecialNote.setVisibility(View.VISIBLE);
			String strNote = "";
			// Same per-1000 scheme for 842 and 856 at fixed rates. Example: SA 500000 gives 38300
			// yearly and 3083 monthly.
			strNote = "\tYearly         (7.66%) : "
					+ Math.round(Math.round(curSA) * 76.6 / 1000);
			strNote = strNote + "\n\tHalf Yearly (7.52%) : "
					+ Math.round(Math.round(curSA) * 75.2 / 1000 / 2);
			strNote = strNote + "\n\tQuarterly   (7.45%) : "
					+ Math.round(Math.round(curSA) * 74.5 / 1000 / 4);
			strNote = strNote + "\n\tMonthly     (7.40%) : "
					+ Math.round(Math.round(curSA) * 74.0 / 1000 / 12);

			strNote = strNote + "\n\nNote:\n";
			strNote = strNote + " 1. Pension is for next 10 years only.\n";
			strNote = strNote
					+ " 2. Death Benefit: Nominee will get Purchase Price(i.e. \u20b9"
					+ Math.round(curSA) + ").\n";
			strNote = strNote
					+ " 3. Maturity Benefit: Pensioner will get Purchase Price(i.e. \u20b9"
					+ Math.round(curSA) + ").\n";
			strNote = strNote
					+ " 4. Surrender Value: Pensioner will get 98% of Purchase Price(i.e. \u20b9"
					+ Math.round(curSA * 98 / 100) + ").\n";
			strNote = strNote
					+ " 5. Loan Value: After 3 completion of years Pensioner will get 75% of Purchase Price(i.e. \u20b9"
					+ Math.round(curSA * 75 / 100) + ").\n";

			lblSpecialNote.setText(strNote);
			lblMedicalTest.setVisibility(View.GONE);
			tblTotalMaturity.setVisibility(View.GONE);
			lblMaturitybtn.setText("Pension Payable (T No. 856):");
		} else if (iPlan == 831) {
			// SinglePremium1 keeps the rounded premium with tax and SinglePremium becomes the
			// pre-tax amount. The risk cover shown is 10 × the pre-tax amount.
			SinglePremium1 = Math.round(SinglePremium);
			IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
			SinglePremium = SinglePremium1 * 100 / (100 + IstYrSerTaxPer);
			curPremium = SinglePremium1;
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote.setText("Plan Feature:\nRiskcover of "
					+ (Math.round(SinglePremium) * 10) + " continues till policy term.");
		} else if ((iPlan == 833) | (iPlan == 933)) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Plan Feature:\nIf death occures within policy period 10 % of SA shall be payable from the policy anniversary coinciding with or following the date of death till the date of maturity. i.e "
							+ Math.round(curSA * .1));
		} else if (iPlan == 838) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			// Long arithmetic truncates each step. Example: SA 100001 gives 125001 at 125%.
			String strNote = "Plan Special Feature:\nFirst 5 year Death Benefit: "
					+ (curSA * 100 / 100);
			strNote = strNote + "\n6th to 10th year Death Benefit: "
					+ (curSA * 125 / 100);
			strNote = strNote + "\n11th to 15th year Death Benefit: "
					+ (curSA * 150 / 100);
			strNote = strNote + "\n16th to 20th year Death Benefit: "
					+ (curSA * 200 / 100);
			lblSpecialNote.setText(strNote);
		} else if (iPlan == 841) {
			btnplanfeatures.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setVisibility(View.VISIBLE);
			lblSpecialNote
					.setText("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   "
							+ Math.round(TotalMaturity + TotalMoneyBack));

			// curSA / 2 and iTerm / 2 are integer divisions. Example: term 21 gives 10 years.
			lblSpecialNote.setText(lblSpecialNote.getText().toString() + "\n\n"
					+ "Plan Feature:\nRiskcover of " + (curSA / 2) + " continues for "
					+ (iTerm / 2) + " years after policy maturity.");
		}

		// Plans 858, 843, 844, 857 and 850 show "Nil". The others pass SinglePremium, which
		// branches 826 and 831 above have already changed to its pre-tax value.
		if ((iPlan != 858) & (iPlan != 843) & (iPlan != 844) & (iPlan != 857)
				& (iPlan != 850)) {
			lblMedicalTest.setText((gc.fnMedicalTest(dbMaster, iPlan,
					iAge, curSA, SinglePremium))
					+ "");
		} else {
			lblMedicalTest.setText("Nil");
		}

		if (iPlan == 905) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			String strNote = "SA Type : " + strSAType + "\n\n";
			strNote = strNote + "Benefits:\n\n";
			strNote = strNote + "A. Early Stage Cancer:\n------------\n";
			// curSA × .25 and curSA × .01 are doubles, so they print with a decimal part, such as
			// "25000.0".
			strNote = strNote + "i. Lump Sum Amount: 25% of SA i.e. Rs. "
					+ (curSA * .25) + "\n";
			strNote = strNote
					+ "ii. Premium Waiver Benefit for next 3 year after early stage cancer & from 4th need to pay premium regularly till policy term.\n";
			strNote = strNote + "B. Major Stage Cancer:\n------------\n";
			strNote = strNote + "i. Lump Sum Amount: 100% of SA i.e. Rs. "
					+ curSA + "\n";
			strNote = strNote
					+ "(if any early stage cancer benefit has been paid under the policy then 75% of SA is payable.\n";
			strNote = strNote + "ii. Premium Waiver Benefit for all the next due premiums.\n";
			strNote = strNote
					+ "iii. Income Benefit: In addition to above lump sum benefit, 1% of SA is payable till next 10 years on each month i.e Rs. "
					+ (curSA * .01) + " irrespective of whether insured person is alive or not.";
			lblSpecialNote.setText(strNote);
			lblMedicalTest.setVisibility(View.GONE);
			tblTotalMaturity.setVisibility(View.GONE);

		} else if ((iPlan == 855) | (iPlan == 955)) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			String strSA = "";
			// PlanSAType 0 to 3 picks the smoker status and level or increasing SA text. Any other
			// value leaves the note empty.
			if (PlanSAType == 0) {
				strSA = (OptGender == 0 ? "Male" : "Female") + "(Non-Smoker)\nSA Option- Level Sum Assured";
			} else if (PlanSAType == 1) {
				strSA = (OptGender == 0 ? "Male" : "Female") + "(Smoker)\nSA Option- Level Sum Assured";
			} else if (PlanSAType == 2) {
				strSA = (OptGender == 0 ? "Male" : "Female") + "(Non-Smoker)\nSA Option- Increasing Sum Assured";
			} else if (PlanSAType == 3) {
				strSA = (OptGender == 0 ? "Male" : "Female") + "(Smoker)\nSA Option- Increasing Sum Assured";
			}
			lblSpecialNote.setText(strSA);
		} else if (iPlan == 861) {
			lblSpecialNote.setVisibility(View.VISIBLE);
			String strAMT = "";
			if (PlanSAType == 0) {
				strAMT = "Single Premium - Option A";
			} else if (PlanSAType == 1) {
				strAMT = "Single Premium - Option B";
			} else if (PlanSAType == 2) {
				strAMT = "Limited Premium - Option 1";
			} else if (PlanSAType == 3) {
				strAMT = "Limited Premium - Option 2";
			}
			lblSpecialNote.setText(strAMT);
		}

		btnplanfeatures.setVisibility(View.GONE);

		// Instalment settlement applies only when more than one instalment is asked for. Any mode
		// text without "Half" is treated as yearly.
		if (MInstallmentNo > 1) {
			String strMInstallmentMode = "Y";
			if (MinstallmentMode.contains("Half")) {
				strMInstallmentMode = "H";
			} else {
				strMInstallmentMode = "Y";
			}
			double MIIFactor = clsFunctions.fnMIIFactors(MInstallmentNo, strMInstallmentMode);
			double MIIPayable = 0;
			// Payable = maturity × factor / 1000, doubled for half-yearly. Example: 500000 with a
			// factor of 220 gives 110000.
			if (strMInstallmentMode.contains("Y")) {
				MIIPayable = (TotalMaturity * MIIFactor) / 1000;
			} else {
				MIIPayable = (TotalMaturity * MIIFactor * 2) / 1000;
			}
			// When the note already holds more than 13 characters, the instalment line is
			// appended. Otherwise it replaces the note and makes it visible.
			if (lblSpecialNote.length() > 13) {
				String strInstallment = "Maturity Amount \u20B9" + " " + clsFunctions.fnIntwithComma(Math.round(TotalMaturity) + "") + " will be settled in next " + MInstallmentNo + " years with equal \u20B9" + " " + clsFunctions.fnIntwithComma(Math.round(MIIPayable) + "") + " every " + MinstallmentMode.replace("Yearly", "year");
				lblSpecialNote.setText(lblSpecialNote.getText().toString() + "\n" + strInstallment);
			} else {
				String strInstallment = "\nMaturity Amount \u20B9" + " " + clsFunctions.fnIntwithComma(Math.round(TotalMaturity) + "") + " will be settled in next " + MInstallmentNo + " years with equal \u20B9" + " " + clsFunctions.fnIntwithComma(Math.round(MIIPayable) + "") + " every " + MinstallmentMode.replace("Yearly", "year");
				lblSpecialNote.setText(strInstallment);
				lblSpecialNote.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Saves the current quotation as a PRPremiumCalc row under key 1, adds a linked plan 857 row
	 * when the 189 option is ticked, then adds one rider row per visible rider label.
	 */
	private void prcSave() {
		Calendar c =Calendar.getInstance();
	    int y, m, d; 
	    y = c.get(Calendar.YEAR); 
	    // Calendar.MONTH is zero-based, so it is incremented to get the calendar month number used
	    // in the date string.
	    m = c.get(Calendar.MONTH); m++;
	    d = c.get(Calendar.DAY_OF_MONTH);  
	    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
	    // The deprecated Date(String) constructor parses the "year/month/day" text built here,
	    // with the time at midnight local time.
	    Date CommDate = new Date(y+"/"+m+"/"+d);		
		Date propDOB=null;
		try {
			String[] temp=CDOB.split("-");
			// CDOB is split as day-month-year and reordered to match the MM/dd/yyyy pattern; if it
			// cannot be parsed, propDOB stays null and the error is only printed.
			propDOB = sdf.parse(temp[1]+"/"+temp[0]+"/"+temp[2]);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Quotes in the client name are doubled so the SQL string literal stays intact
		String sqlCName = CName==null?null:CName.replace("'", "''");
		
		// The new quotation id is one above the highest stored for key 1; the optional plan 857
		// row takes the id after that.
		int nQuotID=(int)clsFunctions.GETSINGLEDbl(db, "Select max(QuotID) From PRPremiumCalc Where ShinePlan_Primekey=1");
		nQuotID=nQuotID+1;
		
		strQuery = "insert into PRPremiumCalc(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem," +
				"SertaxRate," +
				"SertaxRateAmt," +				
				"TotalPremium," +
				"RiderTotalPremium," +
				"RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode," +
				"MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired," +
				"LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2,UnitParameters,FundType) ";
		// Values bind by position, so the array below must stay in the same order as the
		// placeholders and the column list.
		strQuery += "Values(1,?,?,?,?,?,'Y',?,?,0,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,1,?,?,?,?,?,?,?)";
		
		// Extra1 depends on the plan: plans are matched by substring of Planid, and the first
		// matching branch wins.
		String extra1 = ""+(Planid.contains("934")?GeneralClass.SurvivalOption:
			((Planid.contains("858")?Integer.parseInt(getIntent().getStringExtra("JointAge")):
				((Planid.contains("853") | Planid.contains("855") | Planid.contains("955") | Planid.contains("861") | Planid.contains("866") | Planid.contains("869")?PlanSAType:
					(Planid.contains("865")?Plan865Option:"0"))))));
		
		// For plan 865 the sum assured is the displayed label with the rupee sign removed, bound
		// as text; other plans bind the numeric curSA.
		Object sumAssured = (Planid.equals("865"))?(Object)lblSA.getText().toString().replace("₹", "").trim():(Object)curSA;
		
		db.execSQL(strQuery, new Object[]{
			nQuotID,
			String.valueOf(clsFunctions.fnDatetoString(CommDate)),
			Planid,
			iTerm,
			iPPT,
			sumAssured,
			Math.round(BasicPremium),
			IstYrSerTaxPer,
			Math.round(curPremium),
			RiderPremium,
			Math.round(curPremium),
			Math.round(YlyPremium1),
			Math.round(HlyPremium1),
			Math.round(QlyPremium1),
			Math.round(MlyPremium1),
			SSSPremium1,
			Math.round(SinglePremium1),
			MInstallmentNo,
			String.valueOf(MinstallmentMode),
			clsFunctions.addYear(CommDate, iTerm).getYear(),
			PensionOption,
			String.valueOf(PensionMode),
			Math.round(curNCO),
			Math.round(curAnnuity),
			String.valueOf(CName),
			String.valueOf(clsFunctions.fnDatetoString(propDOB)),
			TotalMaturity,
			(iAge+iTerm),
			iBonus,
			iFAB,
			String.valueOf(LARate),
			String.valueOf(CName),
			String.valueOf(iAge),
			String.valueOf(clsFunctions.fnDatetoString(propDOB)),
			extra1,
			OptGender,
			String.valueOf(strUnitParameters),
			String.valueOf(ULIPFundName)});
		
		// The 189 option stores a second quotation for plan 857 that starts when this policy's
		// term ends.
		if(chkselect189.isChecked()){
			// y and iTerm are both ints ahead of the first string, so they are added before
			// concatenation; for example, a 10-year term gives a year 10 later.
			Date CommDate189 = new Date(y+iTerm+"/"+m+"/"+d);
			
			IstYrSerTaxPer=gc.prcSTaxPercentage("857",1);
			
			if(iPlan==867){
				// Removes tax from the amount left after commutation. For example, 100000 maturity
				// less 20000 commuted leaves 80000, and at 1.8% tax this gives 80000*100/101.8 ≈
				// 78585.46.
				double tempTotal = (Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString()))*100)
						/(100+IstYrSerTaxPer);
				// The yearly annuity is the tax-free purchase amount times the entered interest
				// rate, divided by 100.
				double tempAnnuity = tempTotal*Double.parseDouble(txt189InterestRate.getText().toString())/100;
				
				strQuery = "insert into PRPremiumCalc(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem," +
						"SertaxRate," +
						"SertaxRateAmt," +				
						"TotalPremium," +
						"RiderTotalPremium," +
						"RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode," +
						"MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired," +
						"LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) ";
				// The commute amount is parsed here as an int, so it must be plain digits within
				// int range; empty text throws NumberFormatException.
				strQuery += "Values(1,"+(nQuotID+1)+",'"+clsFunctions.fnDatetoString(CommDate189)+"',857,0,1,'P',"+Math.round(tempTotal)+","+Math.round(tempTotal)+","+
				IstYrSerTaxPer +","+ Math.round(tempTotal*IstYrSerTaxPer/100) +","+Math.round(TotalMaturity-Integer.parseInt(txt867CommuteAmount.getText().toString()))+",0,"
						+ Math.round(TotalMaturity-Integer.parseInt(txt867CommuteAmount.getText().toString())) +
						",0,0,0,0,0,"+Math.round(TotalMaturity-Integer.parseInt(txt867CommuteAmount.getText().toString()))+",0,'Y',"+
				clsFunctions.addYear(CommDate, iTerm).getYear()+",149,'Yearly',"+Math.round(tempTotal)+","+Math.round(tempAnnuity);
				
				strQuery +=",'"+sqlCName+"','"+clsFunctions.fnDatetoString(propDOB)+"',0,"+(iAge+iTerm)+",0,0,'',1,"+
				"'"+sqlCName+"','"+(iAge+iTerm)+"','"+clsFunctions.fnDatetoString(propDOB)+"','"+
				(Planid.contains("934")?GeneralClass.SurvivalOption:((Planid.contains("858")?Integer.parseInt(getIntent().getStringExtra("JointAge")):
					((Planid.contains("853") | Planid.contains("855") | Planid.contains("955") | Planid.contains("861")?PlanSAType:0))))) +"',"+
				OptGender+")";
				
				db.execSQL(strQuery);
			}
			else{
				// The cast to long drops the fraction instead of rounding it.
				long tempTotal = (long)(TotalMaturity*100/(100+IstYrSerTaxPer));
				strQuery = "insert into PRPremiumCalc(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem," +
						"SertaxRate," +
						"SertaxRateAmt," +				
						"TotalPremium," +
						"RiderTotalPremium," +
						"RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode," +
						"MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired," +
						"LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) ";
				strQuery += "Values(1,"+(nQuotID+1)+",'"+clsFunctions.fnDatetoString(CommDate189)+"',857,0,1,'P',"+Math.round(tempTotal)+","+Math.round(tempTotal)+",0,"+
				(TotalMaturity-tempTotal) +","+ TotalMaturity +",0,"+TotalMaturity+",0,0,0,0,0,"+TotalMaturity+",0,'Y',"+
				clsFunctions.addYear(CommDate, iTerm).getYear()+",149,'Yearly',"+Math.round(tempTotal)+","+Math.round(Math.round(TotalMaturity)*Double.parseDouble(txt189InterestRate.getText().toString())/100);
			
				strQuery +=",'"+sqlCName+"','"+clsFunctions.fnDatetoString(propDOB)+"',0,"+(iAge+iTerm)+",0,0,'',1,"+
				"'"+sqlCName+"','"+(iAge+iTerm)+"','"+clsFunctions.fnDatetoString(propDOB)+"','"+
				(Planid.contains("934")?GeneralClass.SurvivalOption:
					((Planid.contains("858")?Integer.parseInt(getIntent().getStringExtra("JointAge")):
					((Planid.contains("853") | Planid.contains("855") | Planid.contains("955") | Planid.contains("861") | Planid.contains("866") | Planid.contains("869")?PlanSAType:0)))))+"',"+
				OptGender+")";
				db.execSQL(strQuery);
			}
		}
		
		int curSAP;
		// A rider row is written only for a rider whose label is visible. The label must hold
		// plain digits after the rupee sign is removed, or parseInt throws.
		if(lblDABSA.isShown()){
			curSAP=Integer.parseInt(lblDABSA.getText().toString().replace("₹", ""));
			double curPremi = gc.fnGetDAB(iPlan, curSA, (Planid.equals("865")?Integer.parseInt(lblSA.getText().toString().replace("₹", "").trim()):curAccAmt), iTerm, iPPT,iAge);
			db.execSQL("Insert into PRPremiumCalcRiders Values(1,"+nQuotID+",6,"+curSAP+","+iTerm+","+iPPT+","+curPremi+",'')");
		}
		
		if(lblADDBSA.isShown()){
			curSAP=Integer.parseInt(lblADDBSA.getText().toString().replace("₹", ""));
			double curPremi = gc.fnGetADDB(dbMaster, iPlan, curSA, (Planid.equals("865")?Integer.parseInt(lblSA.getText().toString().replace("₹", "").trim()):curADDBAmt), iTerm, iPPT,iAge);
			db.execSQL("Insert into PRPremiumCalcRiders Values(1,"+nQuotID+",1,"+curSAP+","+iTerm+","+iPPT+","+curPremi+",'')");
		}
		
		if(lblTermRiderSA.isShown()){
			curSAP=Integer.parseInt(lblTermRiderSA.getText().toString().replace("₹", ""));
			double curPremi =clsFunctions.fnTermRider(dbMaster, "Y", iPlan, iTerm, iAge, iPPT,curSAP);
			db.execSQL("Insert into PRPremiumCalcRiders Values(1,"+nQuotID+",2,"+curSAP+","+iTerm+","+iPPT+","+curPremi+",'')");
		}
	}
	
	/**
	 * Builds a plain-text quotation summary and opens a messaging app with it as the body. The
	 * "smsto:" URI has no number, so the user picks the recipient.
	 */
	private void prcSendSMS(){
		Planid = getIntent().getStringExtra("PlanNo");
		
		// The "PaidUp" marker is stripped so that Planid can be parsed as an integer in the checks
		// below.
		if(Planid.contains("PaidUp")){
			PresentaionType="PaidUp";
			Planid = Planid.replace("PaidUp", "");
		}
		
		CName = getIntent().getStringExtra("ClientName");
		int iage = Integer.parseInt(getIntent().getStringExtra("Age"));
		int iterm = getIntent().getIntExtra("Term", 0);
		int nppt = getIntent().getIntExtra("PPT", 0);
		// These locals shadow the fields of the same names, so nothing here changes the values
		// that prcSave uses.
		long curSA=Long.parseLong(getIntent().getStringExtra("SA")), curAccAmt=Long.parseLong(getIntent().getStringExtra("DAB")),
				curADDBAmt=Long.parseLong(getIntent().getStringExtra("ADBBSA")), curTR=Long.parseLong(getIntent().getStringExtra("TRSA")), curDeathSA = 0;
		// For plan 865 the amounts come from the displayed labels instead of the intent, and the
		// DAB and AD & DB lines are suppressed.
		if(iPlan==865){
			curSA = Long.parseLong(lblSA.getText().toString().replace("₹","").trim());
			curDeathSA = Long.parseLong(lblDeathSA.getText().toString().replace("₹","").trim());
			curAccAmt=0; curADDBAmt=0;
		}
		
		String header = "Name: " + CName + ", Age- " + iage;
		header += "\nPlan: " + Planid + "/" + iterm + "/" + nppt;
		String details = "";

		if(((Integer.parseInt(Planid)==189)|(Integer.parseInt(Planid)==857))){
			details = header + "\nPurchase Price: " + "₹" + curSA;
		}
		else if(iPlan==865){
			details = header + "\nMaturity SA: " + "₹" + curSA;
			details = details + "\nDeath SA: " + "₹" + curDeathSA;
		}
		else{
			details = header + "\nSum Assured: " + "₹" + curSA;
		}
		
		if(curAccAmt>0)
			details = details + "\nDAB: " + "₹" + curAccAmt;
		
		if(curADDBAmt>0)
			details = details + "\nAD & DB Rider : " + "₹" + curADDBAmt;
		
		if(curTR>0)
			details = details + "\nTR SA: " + "₹" + curTR;
		
		if(((Integer.parseInt(Planid)==850)|(Integer.parseInt(Planid)==858))){
			if(lblJointAge.isShown())
				details = details + "\nJoint Age: " + lblJointAge.getText().toString();
			if(lblDefermentPeriod.isShown()){
				details = details + "\nDeferment Period: " + lblDefermentPeriod.getText().toString();
			}
		}
		details += "\nPremium(s) as ";
		// A premium paying term of 1 means a single premium, so the instalment modes are left out;
		// the non-short-circuit & still calls fnisModeApplic.
		if(gc.fnisModeApplic(dbMaster,Planid,"Y") & nppt!=1){
			details = details + "\nYLY: " + lblYly1.getText().toString().replace("₹", "") + "(" + lblYly2.getText().toString().replace("₹", "") + ")";
		}
		if(gc.fnisModeApplic(dbMaster,Planid,"H") & nppt!=1){
			details = details + "\nHLY: " + lblHly1.getText().toString().replace("₹", "") + "(" + lblHly2.getText().toString().replace("₹", "") + ")";
		}
		if(gc.fnisModeApplic(dbMaster,Planid,"Q") & nppt!=1){
			details = details + "\nQLY: " + lblQly1.getText().toString().replace("₹", "") + "(" + lblQly2.getText().toString().replace("₹", "") + ")";
		}
		if(gc.fnisModeApplic(dbMaster,Planid,"M") & nppt!=1){
			details = details + "\nMLY: " + lblMly1.getText().toString().replace("₹", "") + "(" + lblMly2.getText().toString().replace("₹", "") + ")";
		}
		if(gc.fnisModeApplic(dbMaster,Planid,"S") & nppt!=1){
			details = details + "\nSSS: " + lblECSSSS1.getText().toString().replace("₹", "") + "(" + lblECSSSS2.getText().toString().replace("₹", "") + ")";
		}
		if(gc.fnisModeApplic(dbMaster,Planid,"P")){
			details = details + "\nSingle: " + lblSinglePremium.getText().toString().replace("₹", "");
		}
		if(((Integer.parseInt(Planid)==189)|(Integer.parseInt(Planid)==850)|(Integer.parseInt(Planid)==857)|(Integer.parseInt(Planid)==858))){
			details = details + "\nSingle Premium : " + lblSinglePremium.getText().toString().replace("₹", "");
		}
		if(YlyPremium1>0 & nppt!=1){
			details = details + "\nDaily: " + lblDaily.getText().toString().replace("₹", "");
		}
		
		if(((Integer.parseInt(Planid)==850)|(Integer.parseInt(Planid)==858))){
			details = details + "\nPension:";
			details = details + "\nYearly: " + lblPensionY.getText().toString().replace("₹", "");
			details = details + "\nHalf Yearly: " + lblPensionH.getText().toString().replace("₹", "");
			details = details + "\nQuarterly: " + lblPensionQ.getText().toString().replace("₹", "");
			details = details + "\nMonthly: " + lblPensionM.getText().toString().replace("₹", "");
		}
		
		details += "\ntax @"+gc.prcSTaxPercentage(Planid,1)+"%";
		if(lblTotalMaturity.isShown()){
			details = details + "\nApprox. Returns: " + lblTotalMaturity.getText().toString().replace("₹", "");
		}
		if(lblMoneybackText.isShown()){
			details = details + "\n" + lblMoneybackText.getText().toString();
		}
		if(lblSpecialNote.isShown()){
			details = details + "\n" + lblSpecialNote.getText().toString();
		}
		
		// Medical test text is included only when it is longer than 3 characters.
		if(lblMedicalTest.getText().length()>3 & lblMedicalTest.isShown()){
			details += "\nMedical Test:\n"+lblMedicalTest.getText().toString();
		}
		
		// The signature is appended only when it has more than one character.
		if(Signature.length()>1){
			details += "\n"+Signature;
		}
		
		String message = details;
		
		Uri smsUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
		intent.putExtra("sms_body", message);
		startActivity(intent);
	}

	/** Builds a text summary of the calculated premium and shares it via ACTION_SEND. */
	private void prcShare()
	{
		Planid = getIntent().getStringExtra("PlanNo");
		
		// A plan number may carry a "PaidUp" suffix. It must be stripped before parseInt, or
		// parsing throws NumberFormatException.
		if (Planid.contains("PaidUp"))
		{				
			 PresentaionType="PaidUp";
			 Planid=Planid.replace("PaidUp", "");
		}
		iPlan = Integer.parseInt(Planid);
		
		 CName = getIntent().getStringExtra("ClientName");
		String Age = getIntent().getStringExtra("Age");
		String Message = "";
		
		if (iPlan==858 | iPlan==850  )
		{
			String DefermentPeriod = getIntent().getStringExtra("DeferredPeriod");
			// Deferment and joint age are read only for plans 850 and 858. A missing or
			// non-numeric extra throws here.
			if (Integer.parseInt(DefermentPeriod) > 0)
			{
				Age=Age+"\nDeferment Period: "+DefermentPeriod;
			}
			String JointAge = getIntent().getStringExtra("JointAge");
			if (Integer.parseInt(JointAge) >0)			 
			{
				Age=Age+"\nJoint Age: "+JointAge;
			}
		}
		int Term = getIntent().getIntExtra("Term", 0);
		int PPT = getIntent().getIntExtra("PPT", 0);
		// These extras are strings and must hold integers. Term and PPT are int extras and default
		// to 0 when absent.
		long SA=Long.parseLong(getIntent().getStringExtra("SA"));
		long DAB = Long.parseLong(getIntent().getStringExtra("DAB"));
		long ADBBSA=Long.parseLong(getIntent().getStringExtra("ADBBSA"));
		long  DeathSA=0;
		if (iPlan==865)
		{
			// For plan 865 the sums come from the displayed labels, not the intent. Each label
			// must be plain digits once the rupee sign is removed, or parseLong throws.
			SA=Long.parseLong(lblSA.getText().toString().replace("\u20b9", "").trim());
			DeathSA=Long.parseLong(lblDeathSA.getText().toString().replace("\u20b9", "").trim());
			// The riders are zeroed so the DAB and AD & DB lines below are left out for this plan.
			ADBBSA=0;
			DAB=0;
		}
		
		long TRSA=Long.parseLong(getIntent().getStringExtra("TRSA"));

		
		iBonus= Double.parseDouble(getIntent().getStringExtra("Bonus"));
		iFAB=Integer.parseInt(getIntent().getStringExtra("FAB"));
		LARate=Integer.parseInt(getIntent().getStringExtra("Loyalty"));
		
		Message = "To, \nMr/Mrs/Ms : " + CName + "\nAge : " + Age;
		// Planid has already passed parseInt, so only a signed integer string reaches this query.
		Message = Message
				+ "\n\nPlan : "
				+ ds.getSingleStr(
						dbMaster,
						"Select PlanName from PlanMaster Where PlanNo='"
								+ Planid + "'") + "- " + Planid;
		Message = Message + "\nTerm : " + Term + ", PPT : " + PPT + "\n";
		if (Integer.parseInt(Planid) == 189  |  Integer.parseInt(Planid) ==857)
			Message = Message + "\nPurchase Price : \u20B9" + SA;
		else if (iPlan==865)
		{
			Message = Message + "\nMaturity SA: \u20B9" + SA;
			Message = Message + "\nDeath SA: \u20B9" + DeathSA;
		}
		else
			Message = Message + "\nSum Assured: \u20B9" + SA;
		if (DAB > 0) 
			Message = Message + "\nD.A.B. : \u20B9" + DAB;
		if (ADBBSA > 0) 
			Message = Message + "\nAD & DB Rider : \u20B9" + ADBBSA;
		if (TRSA > 0) 
			Message = Message + "\nTR SA : \u20B9" + TRSA;
		if (Integer.parseInt(Planid) == 850  | Integer.parseInt(Planid) ==858    )
		{
			// isShown is false unless the view and all its ancestors are visible, so hidden labels
			// are left out of the text.
			if (lblJointAge.isShown())
				Message = Message + "\nJoint Age: " + lblJointAge.getText().toString();
			if (lblDefermentPeriod.isShown())
			Message = Message + "\nDeferment Period: " + lblDefermentPeriod.getText().toString();
		}
		
		Message = Message + "\n\n1st Year Premium with GST "
				+gc.prcSTaxPercentage(Planid, 1)+"%";
		// PPT 1 is treated as a single payment, so the regular-mode lines are skipped. The
		// single-premium line is not gated by PPT.
		if (gc.fnisModeApplic(dbMaster, Planid, "Y") & PPT !=1)				
			Message = Message + "\nYLY\t: " + lblYly1.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "H") & PPT !=1)				
			Message = Message + "\nHLY\t: " + lblHly1.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "Q") & PPT !=1)				
			Message = Message + "\nQLY\t: " + lblQly1.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "M") & PPT !=1)				
			Message = Message + "\nMLY\t: " + lblMly1.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "S") & PPT !=1)				
			Message = Message + "\nSSS\t: " + lblECSSSS1.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "P"))				
			Message = Message + "\nSingle\t\t: " + lblSinglePremium.getText().toString();
		
		if (Integer.parseInt(Planid) == 189    | Integer.parseInt(Planid) ==850 | Integer.parseInt(Planid) ==857 | Integer.parseInt(Planid) ==858)
			Message = Message + "\nSingle Premium : " + lblSinglePremium.getText().toString();
		// The first-year daily figure is taken as already shown in lblDaily rather than
		// recomputed.
		if (YlyPremium1 > 0 & PPT !=1)	 	
			Message = Message + "\nYLY mode average premium/day\t: " + lblDaily.getText().toString();

		if (PPT !=1)
		Message = Message + "\n\nAfter 1st Year Premium with GST "+gc.prcSTaxPercentage(Planid, 2)+"%";	
		
		if (gc.fnisModeApplic(dbMaster, Planid, "Y") & PPT !=1)				
			Message = Message + "\nYLY\t: " + lblYly2.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "H") & PPT !=1)				
			Message = Message + "\nHLY\t: " + lblHly2.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "Q") & PPT !=1)				
			Message = Message + "\nQLY\t: " + lblQly2.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "M") & PPT !=1)				
			Message = Message + "\nMLY\t: " + lblMly2.getText().toString();
		if (gc.fnisModeApplic(dbMaster, Planid, "S") & PPT !=1)				
			Message = Message + "\nSSS\t: " + lblECSSSS2.getText().toString();
		if (YlyPremium2 > 0 & PPT !=1)
		Message = Message + "\nYLY mode average premium/day\t: \u20B9" + Math.round(Double.parseDouble(lblYly2.getText().toString().replace("\u20B9", "").trim())/365);
		
		
		Message = Message + "\n\n" + lblTotalPremiumPaid.getText().toString();
		Message = Message
				+ "\n\nApproximate Total Returns at Maturity :";
		if (lblSAReturns.isShown())	
		Message = Message + "\nS.A.: " + lblSAReturns.getText().toString();
		if (lblTotalBonus.isShown())	
		Message = Message + "\nBonus: " + lblTotalBonus.getText().toString();
		
		if (lblTotalFAB.isShown())	
		Message = Message + "\nFAB: " + lblTotalFAB.getText().toString();
		if (lblTotalPremiumReturns.isShown())	
		Message = Message + "\nPremiumReturns: " + lblTotalPremiumReturns.getText().toString();
		if (lblTotalGA.isShown())	
		Message = Message + "\nGA: " + lblTotalGA.getText().toString();
		if (lblTotalLoyalty.isShown())	
		Message = Message + "\nTotal Loyalty: "+ lblTotalLoyalty.getText().toString();
		
		if (lblTotalMoneyBack.isShown())	
		Message = Message + "\nTotal Money Back: "+ lblTotalMoneyBack.getText().toString();	
		if (lblTotalMaturity.isShown())	
		Message = Message + "\nTotal Maturity: "+ lblTotalMaturity.getText().toString();	
		
		if (Integer.parseInt(Planid) == 850 | Integer.parseInt(Planid) ==857 | Integer.parseInt(Planid) ==858)
		{
			Message = Message + "\n\nPension:";
			// The pension lines drop the rupee sign, unlike the other amounts.
			Message = Message + "\nYearly: "+lblPensionY.getText().toString().replace("\u20b9", "");
			Message = Message + "\nHalf Yearly: "+lblPensionH.getText().toString().replace("\u20b9", "");
			Message = Message + "\nQuarterly: "+lblPensionQ.getText().toString().replace("\u20b9", "");
			Message = Message + "\nMonthly: "+lblPensionM.getText().toString().replace("\u20b9", "");
		}
		if (lblMoneybackText.isShown())
		Message = Message + "\n\n" + lblMoneybackText.getText().toString();	
		
		if (lblSpecialNote.isShown())
		Message = Message + "\n\n" +lblSpecialNote.getText().toString();			
		
		// The medical note is added only when it is shown, longer than two characters and not
		// "Nil".
		boolean b=lblMedicalTest.getText().length()>2;
		
		
		if (lblMedicalTest.isShown() & b & !lblMedicalTest.getText().toString().equals("Nil") )
		Message = Message + "\n\n" +lblMedicalTest.getText().toString();	
		
		// With the empty default the signature is never added, and a single character is ignored
		// too.
		if (Signature.length() > 1)
		{
			Message = Message + "\n" +Signature; 
		}
		
		Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, Message);
        sendIntent.setType("text/plain");
        
        // This has no chooser. If no app handles text/plain, startActivity throws
        // ActivityNotFoundException.
        startActivity(sendIntent);
	}
    
     /**
      * Builds the premium illustration for the saved plan rows, writes it to a PDF and offers it to an
      * external viewer.
      */
     /**
      * Loads the saved plan rows for quotation QuoNo. If there are none it stops after a toast;
      * otherwise the rows are processed on a worker thread, and the dialog is dismissed once the
      * PDF has been handed to a chooser.
      */
     private void showreport()
     	{
     	 try
     	    {
     		progresspdf = ProgressDialog.show(this, "Please wait..", "Generating report in a moment..", true);
    	    
  		        Cursor cur = null;
  		     String    SQl = "Select * From PRPremiumCalc Where ShinePlan_Primekey=" +  QuoNo;
  			    cur = db.rawQuery(SQl, null);
  			    
  			  numRows = cur.getCount(); 
  			  
  			// The worker thread never starts on this path, so the dialog has to be dismissed here.
  			if (numRows<1)
  	      	  {
  	      	  	Toast.makeText(getBaseContext(),"Plan not Saved.",Toast.LENGTH_SHORT).show();
  	      	  	progresspdf.dismiss();
  				return;
  	      	  }
   	  
  			
   	   // The anonymous Runnable can only capture a final local, so the cursor is copied.
   	   final Cursor cur1 = cur;    
   	   new Thread(new Runnable() 
          {
    	    public void run() 
    	    {

     	    Double RR = 0.0;
   
        	     QuoNo = "1"; 
        	     
                 try
        	    {
                 // Not reset per row: a row without a type 2 rider keeps the previous value
                 long PAR = 0;
        	    	
        	// Each row is one plan detail. Fields are read by fixed column position from "Select
        	// *", so the table's column order must not change.
        	while (cur1.moveToNext()) 
					{
						int MPlanDetailKey 		= Integer.parseInt(cur1.getString(1));
						
						Date   Mdob 			=  clsFunctions.fnStringtoDateN(cur1.getString(2));
						
						int MPlNo 				=  Integer.parseInt(cur1.getString(3));
						int MTerm 				=  Integer.parseInt(cur1.getString(4));
						int MPPT  				=  Integer.parseInt(cur1.getString(5));
						String MMode  			=  cur1.getString(6);
						long MainSA 			=  Long.parseLong(cur1.getString(7));
						long MBSBM 				=  Long.parseLong(cur1.getString(8));
						int MEntryAge 			= Integer.parseInt(cur1.getString(34));

						int MPPTA 				=  Integer.parseInt(cur1.getString(35));
						
						String MLifeStyle 		=  cur1.getString(36);
						long PaidupAmount       =  Long.parseLong(cur1.getString(32));
						
						MInstallmentNo			=  Integer.parseInt(cur1.getString(22));
						MinstallmentMode		=  cur1.getString(23);
					
						// Column 37 may be null. An empty string is passed on in that case.
						if (cur1.getString(37)!=null)
							strUnitParameters =  cur1.getString(37);
						else 
							strUnitParameters ="";
						
						int iOption 		   =  Integer.parseInt(cur1.getString(24));
				
						String MPlanO  			=  cur1.getString(25);
						long Nstbo  			=  Long.parseLong(cur1.getString(28));
				
		
						
						 // Column 42 holds a plan-specific option, and its meaning depends on the
						 // plan number.
						 if ( MPlNo ==834 | MPlNo== 934) {
							 
							 GeneralClass.SurvivalOption =cur1.getString(42);
						 }
						 
						 if( MPlNo==853)	  
					     {    Plan853Option = Integer.parseInt(cur1.getString(42));    
					     }
						 
						 else if( MPlNo==866 | MPlNo==869)	  
						     {    DSAType866 =cur1.getString(42);
						         
						     }
					     else
		            	{
						Plan853Option  = 0;
		            	}
						
		                // Plan 861 sets only the SA option, so OptGender keeps whatever an earlier
		                // row left in it.
		                if( MPlNo==855 |  MPlNo==955)
		                {  Plan855SAOption 			= Integer.parseInt(cur1.getString(42));
		                   OptGender    			= Integer.parseInt(cur1.getString(43));
		                   
		                }
		                
		                else if( MPlNo==861)	 //Plan861 SAOption.	
		                {  
		                	Plan855SAOption 			= Integer.parseInt(cur1.getString(42));
		                   
		                   
		                }
		                
					    else
					    {
					    	Plan855SAOption=0;
						    OptGender = 0;
					    }
					    

		                double   intCombinedRate  = 30.9;
					      
					   Date dAgeCalcDate  = clsFunctions.fnStringtoDateN(cur1.getString(31));
					   Date dEntryDate    = clsFunctions.fnStringtoDateN(cur1.getString(41));
					   // MYearZ is measured at the age-calculation date, and pYear is the age at
					   // the entry date.
					   int MYearZ = clsFunctions.fn2DateBetweenAge(dbMaster,dAgeCalcDate,Mdob,""+MPlNo,MTerm);
					   int pYear = clsFunctions.findAge(dEntryDate,Mdob);
					   
					   // A plan counts as loan-available unless its PlanMaster flag contains "F".
					   Boolean MIsLoanAvialablePlan = !clsFunctions.GETSINGLEStr(dbMaster,"Select isLoanAvialable From PlanMaster Where PlanNo='" + MPlNo + "'" ).contains("F");
					   QuoNo="1";
	                    // The master key is fixed at 1, matching the QuoNo value set just above.
	                    String sqlString= "Select * From PRPremiumCalcRiders" +
	                    		 " Where ShinePlanMaster_Primekey=1 And ShinePlanDetail_Primekey=" + MPlanDetailKey;
	                    
	                    Cursor cur2 = db.rawQuery(sqlString, null);
	                    
					     numRows = cur2.getCount(); 
					      
					   // These are reset for every plan row, so a rider type that is absent stays
					   // 0. Type 1 fills Risk860, 2 fills PAR and 6 fills ADB.
					   long Risk860=0,ADB=0;
					   if (numRows>0)
						  {
						      while (cur2.moveToNext())
						      {
						      if (Integer.parseInt(cur2.getString(2))==1 ) Risk860 = Long.parseLong(cur2.getString(3));
						      if (Integer.parseInt(cur2.getString(2))==2 ) PAR   =   Long.parseLong(cur2.getString(3));
						      if (Integer.parseInt(cur2.getString(2))==6 ) ADB   =   Long.parseLong(cur2.getString(3));
						     }
						  }

					  prcRiskCoverChildTable(Integer.parseInt(QuoNo),MPlanDetailKey,MYearZ,Mdob,MPlNo,MTerm,MPPT,MMode,
							  MainSA,ADB,Risk860,MBSBM,pYear,PAR,false,false,false,intCombinedRate,MIsLoanAvialablePlan,
							  0,MEntryAge,MPPTA,0,iOption,MPlanO,RR,Nstbo,0,0,strUnitParameters,MLifeStyle,true);
			             
			            if( MPlNo==833 |  MPlNo==933)	        
		                 {
		                  prcSpecialBenfit(Integer.parseInt(QuoNo),MPlanDetailKey,
		                		  MYearZ,Mdob,
		                		  MPlNo,MTerm,MPPT,MMode,
		                		  MainSA,ADB,Risk860,MBSBM,
		                		  pYear,PAR,
		                		  false,false,
		                		  false,intCombinedRate,
		                		  true,MPPTA,MEntryAge,
		                		  pYear,iOption,MPlanO,
		                		  RR,Nstbo,0,0,strUnitParameters,MLifeStyle,true);
		  
		                 }
						 
			            if( MPlNo==845 |  MPlNo==945)	   //Plan845     
		                 {
		                  prcSpecialBenfit845_1(Integer.parseInt(QuoNo),MPlanDetailKey,
		                		  MYearZ,Mdob,
		                		  MPlNo,MTerm,MPPT,MMode,
		                		  MainSA,ADB,Risk860,MBSBM,pYear,PAR,
		                		  false,false,
		                		  false,intCombinedRate,
		                		  true,MPPTA,MEntryAge,
		                		  pYear,iOption,MPlanO,
		                		  RR,Nstbo,0,0,strUnitParameters, MLifeStyle,true);
						 
		                 }

			            // Plans 845 and 945 get both the special benefit above and the paid-up
			            // benefit.
			            if( MPlNo==845 |  MPlNo==836 | MPlNo==936 | MPlNo==945)	    
		                 {
		                  prcPaidupBenfit(Integer.parseInt(QuoNo),MPlanDetailKey,
		                		  MYearZ,Mdob,
		                		  MPlNo,MTerm,MPPT,MMode,
		                		  MainSA,ADB,Risk860,MBSBM,
		                		  pYear,PAR,
		                		  false,false,
		                		  false,intCombinedRate,
		                		  true,MPPTA,MEntryAge,
		                		  pYear,iOption,MPlanO,
		                		  RR,Nstbo,0,0,strUnitParameters, MLifeStyle,true);
			            }
						
					 // This runs for every plan row, whatever the plan number.
					 prcMaturityInInstallments(Integer.parseInt(QuoNo),
					MPlanDetailKey,
					Mdob,
					MYearZ,
					MPlNo,
					MTerm,
					MPPT,
					MMode,MainSA,ADB,Risk860,MBSBM,
					PaidupAmount,MInstallmentNo);
					 }
        	    }
                 catch(Exception ex)
                 {
                 // An exception stops the remaining rows, but the report below is still built from
                 // whatever was written before it.
                 final String msg = ex.toString();
                 // Toasts must be shown from the UI thread
                 runOnUiThread(new Runnable()
                 {
                     @Override
                     public void run()
                     {
                 Toast.makeText(getBaseContext(),msg,Toast.LENGTH_LONG).show();
                     }
                 });
                 }
        	     
        	
	 			
 			CreateImageandText();

            // The file is named from CName and lsNow. For example, "X" and "0101" give
            // "X_0101.pdf".
            Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), prcFolder(), CName + "_"+lsNow+".pdf");
            
            Intent in = new Intent(Intent.ACTION_VIEW);
           
            in.setDataAndType(path, "application/pdf");
            // The read grant lets the chosen viewer app open the URI.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent z = Intent.createChooser(in, "Open File");
            ((Activity) context).startActivityForResult(z,1);
            // The dialog belongs to the UI thread, so it is dismissed there.
            runOnUiThread(new Runnable() 
            {
                @Override
                public void run()
                {
     	   progresspdf.dismiss();
                }
            });
     	    }
          }).start();
   	   
     	 }
     	 catch(Exception ex)
     	 {
     		 
     	 }
     	 
     	}

	/**
	 * Writes a year-by-year cash flow for one quote into forrptTempCashFlow, reading rates from
	 * dbMaster.
	 */
	/* Cash Flow */
	private void prcRiskCoverChildTable(int corpID, int quoteNo, int age, Date proposerDob, int cboPlan, int nudTerm,
			int nudPPT, String cboMode, long sumAssured, long accidental, long disability, long annulPremium,
			int option, long riderPremium, boolean chkGIR, boolean chkFDCB, boolean chkHIGSP, double txtNonLocalTax,
			boolean chkCI, long learningIncome, int cboOptionFor810, long txtLearningFee, int nudRaisedFor810,
			int txtInvestorCount, String annPremDate, double cbostpremiumfor852, double txtPremiumAmount,
			int nudMinAgeFor826_MinAge, long cboModeFor826_PayOption, String txtNIC859, String txtCIC859,
			boolean YouthSecurityYN) {
		try {

			long optionFor810 = 0;
			double returnsLIC = 0, SV = 0, prevLoanAmt = 0, riskCover = 0;

			double annualPremium = 0, otherAnnualPremium = 0;
			Date currDate = null, prevDate = null;

			long totalRiderPremium = clsFunctions.GETSINGLEDbl(db,
					"Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=1 And QuotID=" + quoteNo);
			annualPremium = clsFunctions.fnAnnualPremium(annulPremium, cboMode);
			otherAnnualPremium = clsFunctions.fnAnnualPremium(totalRiderPremium, cboMode);

			// A PPT of 0 is taken as premiums paid for the whole term. This must happen before the
			// loop length and the PPT checks use it.
			if (nudPPT == 0)
				nudPPT = nudTerm;

			int loop = 0;

			if (cboPlan == 5)
				loop = 100 - age;
			else if (cboPlan == 801)
				loop = nudTerm + 2;
			else if (cboPlan == 815)
				loop = 100 - age;
			else if (cboPlan == 865) {
				// Term 10 with PPT 1 gives 20 - 1 = 19, and with PPT 5 gives 15 - 1 = 14.
				loop = (nudPPT == 1) ? nudTerm + nudTerm : nudTerm + nudPPT;
				loop = loop - 1;
			} else if (cboPlan == 915)
				loop = 100 - age;
			else if (cboPlan == 945)
				loop = iMaturityAge - age;
			else if (cboPlan == 178) {
				// Option 60 gives 40 rows after year 0.
				loop = (100 - option);
			} else if (cboPlan == 179)
				loop = (int) (nudTerm * 1.5);
			else if (cboPlan == 184)
				loop = nudTerm + 7;
			else if (cboPlan == 185)
				loop = nudTerm + 7;
			else
				loop = nudTerm;

			String planOption = txtNIC859;
			// The bound is inclusive, so loop + 1 rows are written. Plan 801 with term 10 writes
			// years 0 to 12.
			for (int y = 0; y <= loop; y++) {

				currDate = clsFunctions.addYear(proposerDob, y);

				if (cboPlan == 853)
					planOption = "" + Plan853Option;

				if (cboPlan == 855 || cboPlan == 955 || cboPlan == 861)
					planOption = "" + Plan855SAOption;

				if (cboPlan == 865)
					planOption = "" + Plan865Option;
				else if (cboPlan == 866 || cboPlan == 869)
					planOption = "" + DSAType866;

				// The risk cover takes the base premium, with the rider total removed.
				riskCover = clsFunctions.fnRiskCover1(dbMaster, cboOptionFor810, y, age, proposerDob, cboPlan, nudTerm,
						nudPPT, cboMode, sumAssured, accidental, disability, option, riderPremium, chkGIR, chkFDCB,
						chkHIGSP, nudRaisedFor810, nudMinAgeFor826_MinAge, annulPremium - totalRiderPremium,
						learningIncome, cboModeFor826_PayOption, planOption, txtCIC859);
				optionFor810 = cboOptionFor810;
				clsFunctions.fnFixedBonus(cboPlan, nudTerm, nudPPT, cboMode, sumAssured, annulPremium, learningIncome,
						0.0, cboOptionFor810, age, y, nudMinAgeFor826_MinAge);

				clsFunctions.fnGA(dbMaster, age, cboPlan, sumAssured, y, nudTerm, nudPPT);

				if (cboPlan == 955 || cboPlan == 855) {
					// The rebate is always read under plan 855 and "Option I", for plan 955 as
					// well. If the text returned is not a number, parseDouble throws and the catch
					// below stops the rest of the cash flow.
					double rebatePerc = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster,
							"SELECT SARebate FROM SARebate WHERE SARebate.Plans_Primekey=855 AND SARebate.SAFrom<="
									+ sumAssured + " AND (SARebate.SATo>=" + sumAssured
									+ " Or SARebate.SATo Is Null) AND  SARebate.PPTFrom<=" + nudPPT
									+ " AND SARebate.PPTTo>=" + nudPPT + " AND  SARebate.YearFrom<=" + age
									+ " AND SARebate.YearTo>=" + age + " AND SAOption='" + "Option I" + "'"));

					String saType = null;
					// A Plan855SAOption outside 0 to 3 leaves saType null, so both rate queries
					// are empty strings.
					if (Plan855SAOption == 0)
						saType = "Option I- Non-Smoker";
					else if (Plan855SAOption == 1)
						saType = "Option I- Smoker";
					else if (Plan855SAOption == 2)
						saType = "Option II- Non-Smoker";
					else if (Plan855SAOption == 3)
						saType = "Option II- Smoker";

					// rate for the policy's own PPT and for a regular premium (PPT = Term)
					String rateSqlPPT = saType == null ? ""
							: "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + cboPlan + " And Term=" + nudTerm
									+ " And PPT=" + nudPPT + " And Age=" + age + " And Rate2='"
									+ (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + saType + "'";
					String rateSqlTerm = saType == null ? ""
							: "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + cboPlan + " And Term=" + nudTerm
									+ " And PPT=" + nudTerm + " And Age=" + age + " And Rate2='"
									+ (OptGender == 0 ? "Male" : "Female") + "' And SAType='" + saType + "'";

					if (nudPPT == 1) {
						// For a single premium the percentage steps 75, 80, 85, then 90 from year
						// 3 onwards.
						double SARangeNMR = y == 0 ? 75.0 : y == 1 ? 80.0 : y == 2 ? 85.0 : y >= 3 ? 90.0 : 0.0;
						double rate = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, rateSqlPPT));
						// Worked example: year 2, term 10, rebate 2, rate 500 and sum assured
						// 100000 give 0.85 × 0.98 × 0.8 × 500 × 100000 / 1000 = 33320.
						SV = SARangeNMR / 100.0 * ((100.0 - rebatePerc) / 100.0)
								* ((double) (nudTerm - y) / (double) nudTerm) * rate * sumAssured / 1000.0;
					} else if (nudTerm != nudPPT) {
						double SARangeNMR;
						if (y < 10)
							SARangeNMR = 65.0;
						else if (y < 15)
							SARangeNMR = 70.0;
						else
							SARangeNMR = 75.0;

						// The surrender value stays 0 for the first 2 years when the PPT is under
						// 10, and for the first 3 years otherwise.
						if ((nudPPT < 10 && y >= 2) || (nudPPT >= 10 && y >= 3)) {
							double ratePPT = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, rateSqlPPT));
							double rateTerm = Double.parseDouble(clsFunctions.GETSINGLEStr(dbMaster, rateSqlTerm));
							double factor = SARangeNMR / 100.0 * ((100.0 - rebatePerc) / 100.0);
							double rateDiff = ratePPT - rateTerm;
							double SA = sumAssured;
							// Within the PPT the value grows by one rate difference per year.
							// After the PPT it falls off linearly and reaches 0 at the term year.
							// With PPT 10, term 20 and year 15, it is factor × 10 × rateDiff ×
							// 5/10 × SA / 1000.
							SV = y * rateDiff * factor * SA / 1000.0;
							if (y > nudPPT) {
								SV = factor * (nudPPT * rateDiff)
										* ((double) (nudTerm - y) / (double) (nudTerm - nudPPT)) * SA / 1000.0;
							}
						} else {
							SV = 0.0;
						}
					}

					// A negative result is shown as 0. Otherwise it is rounded to a whole amount.
					if (SV < 0.0)
						SV = 0.0;
					else
						SV = Math.round(SV);
				} else if (cboPlan != 802) {
					SV = clsFunctions.fnSV(dbMaster, age, cboPlan, nudTerm, nudPPT, cboMode, sumAssured, accidental,
							disability, proposerDob, prevDate, currDate, annualPremium - otherAnnualPremium,
							annualPremium, learningIncome, optionFor810, cboModeFor826_PayOption, "I", planOption,
							nudRaisedFor810);
				} else if (y == nudTerm) {
					SV = 0.0;
				}

				double loanValue;
				if (chkCI) {
					loanValue = clsFunctions.fnLoanValue(dbMaster, cboPlan, nudTerm, nudPPT, SV, "I", age, proposerDob,
							currDate, annulPremium, cboMode, sumAssured, Integer.parseInt(DSAType866));
				} else {
					loanValue = 0.0;
				}
				// Only the growth over last year's total loan is new. A drop is shown as 0.
				double newLoan = loanValue - prevLoanAmt;
				if (newLoan < 0.0)
					newLoan = 0.0;

				// This changes the parameter itself. Every later year, and the plan 841 rows, see
				// the PPT once the value was 0 or negative.
				if (nudRaisedFor810 <= 0)
					nudRaisedFor810 = nudPPT;

				// for these plans the loan date stays at the PPT year once it is reached
				if ((cboPlan == 172 || cboPlan == 173 || cboPlan == 181 || cboPlan == 193 || cboPlan == 805)
						&& y >= nudRaisedFor810)
					prevDate = clsFunctions.addYear(proposerDob, nudRaisedFor810);
				else
					prevDate = clsFunctions.addYear(proposerDob, y + 1);

				ContentValues InsertStmt = new ContentValues();
				// The running total must be recorded before the maturity branches below zero it.
				prevLoanAmt = loanValue;
				InsertStmt.put("QuoNo", corpID);
				InsertStmt.put("QuoDetailNo", quoteNo);
				InsertStmt.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(proposerDob, y)));
				int currAge = age + y;
				InsertStmt.put("Age", currAge);
				InsertStmt.put("NormalRiskCover", riskCover);
				InsertStmt.put("AccidentalRiskCover", clsFunctions.fnARiskCover(y, age, cboPlan, nudTerm, nudPPT,
						cboMode, (long) riskCover, accidental, disability, sumAssured, annulPremium));

				// Premium, tax saved and net premium are filled only for years inside the PPT.
				if (y < nudPPT) {
					long totalPremium = annulPremium + totalRiderPremium;
					long premWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, cboPlan, proposerDob, totalPremium,
							cboMode, y);
					InsertStmt.put("AnnualPremium", premWithTax);
					// This sums rows already written for this quote and age, so earlier entries
					// count against the 150000 passed on.
					long paidAtAge = clsFunctions.GETSINGLEDbl(db,
							"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + corpID + " And Age="
									+ currAge);
					double totalAnnualPremium = annualPremium + otherAnnualPremium;
					InsertStmt.put("TaxSaved", clsFunctions.fnTaxSaved(totalAnnualPremium, cboMode, txtNonLocalTax,
							sumAssured, paidAtAge, 150000L));
					InsertStmt.put("NettPremium", premWithTax - clsFunctions.fnTaxSaved(totalAnnualPremium, cboMode,
							txtNonLocalTax, sumAssured, paidAtAge, 150000L));

					if ((cboPlan == 915 || cboPlan == 815) && currAge > 70) {
						long premWithTaxOld = clsFunctions.fnPremiumwithSerTax(dbMaster, cboPlan, proposerDob,
								totalPremium, cboMode, y);
						InsertStmt.put("AnnualPremium", premWithTaxOld);
						long paidAtAgeOld = clsFunctions.GETSINGLEDbl(db,
								"Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + corpID + " And Age="
										+ currAge);
						InsertStmt.put("TaxSaved", clsFunctions.fnTaxSaved(annualPremium, cboMode, txtNonLocalTax,
								sumAssured, paidAtAgeOld, 150000L));
						InsertStmt.put("NettPremium", premWithTaxOld - paidAtAgeOld);
					}
				} else {
					InsertStmt.put("AnnualPremium", 0);
					InsertStmt.put("TaxSaved", 0);
					InsertStmt.put("NettPremium", 0);
				}

				returnsLIC = clsFunctions.fnReturnsLIC1(dbMaster, cboOptionFor810, txtLearningFee, y, age, proposerDob,
						cboPlan, nudTerm, nudPPT, cboMode, sumAssured, accidental, disability, option, riderPremium,
						chkGIR, chkFDCB, chkHIGSP, annulPremium, nudMinAgeFor826_MinAge, cboModeFor826_PayOption,
						planOption, txtCIC859, learningIncome);
				// Plan 828 always returns the entered premium amount.
				if (cboPlan == 828)
					returnsLIC = txtPremiumAmount;
				InsertStmt.put("Returns", Math.round(returnsLIC));

				// At the term year the loan and surrender value are cleared, except for plans 815,
				// 915 and 828.
				if (y == nudTerm) {
					if (cboPlan == 818)
						InsertStmt.put("Returns", 0);
					if (cboPlan != 815 && cboPlan != 915 && cboPlan != 828) {
						newLoan = 0.0;
						prevLoanAmt = 0.0;
						SV = 0.0;
					}
				} else if (cboPlan == 915 && cboPlan == 815 && y == loop && currAge != 100) {
					InsertStmt.put("Returns", SV);
					newLoan = 0.0;
					prevLoanAmt = 0.0;
					SV = 0.0;
				} else if ((cboPlan == 815 || cboPlan == 149 || cboPlan == 915) && y == 100 - age) {
					InsertStmt.put("Returns", sumAssured);
					newLoan = 0.0;
					prevLoanAmt = 0.0;
					SV = 0.0;
				}

				InsertStmt.put("NewLoanAvailable", Math.round(newLoan));
				InsertStmt.put("TotalLoanAvailable", Math.round(prevLoanAmt));
				InsertStmt.put("SurrenderValue", Math.round(SV));
				db.insert("forrptTempCashFlow", null, InsertStmt);
			}

			// annuity plans: the cash flow rows are replaced by the annuity schedule
			if ((cboPlan == 818) || (cboPlan == 189) || (cboPlan == 850) || (cboPlan == 857) || (cboPlan == 858)) {
				String AnnuityTbl = clsFunctions.GETSINGLEStr(dbMaster,
						"Select AnnuityOption From AnnuityOption Where PrimeKey=" + txtInvestorCount);
				int annComm = (int) clsFunctions.GETSINGLEDbl(db,
						"Select AnnuComm From PRPremiumCalc Where ShinePlan_Primekey=" + corpID + " And QuotID="
								+ quoteNo);

				if (cboPlan != 828)
					iShowAnnuityOptionsRPT = 1;

				double AnnAmt = clsFunctions.fnAnnualPremium(txtPremiumAmount, annPremDate);

				// This drops every row the yearly loop just wrote for this quote before the
				// annuity schedule replaces them.
				db.execSQL("Delete From forrptTempCashFlow Where QuoDetailNo=" + quoteNo);

				if (cboPlan != 818) {
					if (cboPlan != 858 && cboPlan != 850) {
						clsFunctions.prcAnnuityTemp(db, dbMaster, corpID, quoteNo, cboPlan,
								clsFunctions.addYear(proposerDob, nudTerm), age, cboPlan, nudTerm, txtInvestorCount,
								AnnuityTbl, sumAssured, AnnAmt, annPremDate);
					}
				} else {
					returnsLIC = clsFunctions.fnReturnsLIC1(dbMaster, (double) cboOptionFor810, txtLearningFee,
							nudTerm, age, proposerDob, cboPlan, nudTerm, nudPPT, cboMode, sumAssured, accidental,
							disability, nudRaisedFor810, riderPremium, chkGIR, chkFDCB, chkHIGSP, annulPremium,
							nudMinAgeFor826_MinAge, cboModeFor826_PayOption, planOption, txtCIC859, learningIncome);

					// premium plus 3%, then the sum assured net of 3.09%
					long YearWisePremWithoutTax = Math.round(returnsLIC);
					// Integer division rounds down: 10000 becomes 10300. Then 10300 × 100 / 103.09
					// rounds to 9991.
					int YearWisePremWithTax = Math.round(YearWisePremWithoutTax + 3L * YearWisePremWithoutTax / 100L);
					sumAssured = Math.round(YearWisePremWithTax * 100L / 103.09);

					clsFunctions.prcAnnuityTemp(db, dbMaster, corpID, quoteNo, cboPlan,
							clsFunctions.addYear(proposerDob, nudTerm), age, 189, nudTerm, txtInvestorCount,
							AnnuityTbl, sumAssured, AnnAmt, annPremDate);
					// From here on the annuity loop and the plan 841 check treat this quote as
					// plan 189.
					cboPlan = 189;
				}

				int cnt866 = 1;
				// Rows run from the term year up to age 100, both ends included.
				for (int z = nudTerm; z <= (100 - age); z++) {

					ContentValues InsertStmt = new ContentValues();
					InsertStmt.put("QuoNo", corpID);
					InsertStmt.put("QuoDetailNo", quoteNo);
					InsertStmt.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(proposerDob, z)));
					InsertStmt.put("Age", age + z);
					InsertStmt.put("NormalRiskCover", 0);
					InsertStmt.put("AccidentalRiskCover", 0);
					InsertStmt.put("NewLoanAvailable", 0);
					InsertStmt.put("TotalLoanAvailable", 0);
					InsertStmt.put("SurrenderValue", 0);

					if (txtInvestorCount == 132 || txtInvestorCount == 136 || txtInvestorCount == 142
							|| txtInvestorCount == 146 || txtInvestorCount == 154 || txtInvestorCount == 158) {
						InsertStmt.put("NormalRiskCover", sumAssured);
						InsertStmt.put("AccidentalRiskCover", sumAssured);

						if (txtInvestorCount == 154 || txtInvestorCount == 158) {

							double RiskCover857 = clsFunctions.fnRiskCover857(dbMaster, txtInvestorCount, z + 1, age,
									clsFunctions.addYear(proposerDob, z), cboPlan, nudTerm, nudPPT, annPremDate,
									sumAssured, AnnAmt, Integer.parseInt(getIntent().getStringExtra("JointAge")),
									Integer.parseInt(getIntent().getStringExtra("DeferredPeriod")));

							InsertStmt.put("NewLoanAvailable", 0);

							if (z > 0) {
								// The loan is 80% of the value, so 50000 allows 40000. The year 0
								// row allows none.
								InsertStmt.put("TotalLoanAvailable", 0.8 * RiskCover857);
							} else {
								InsertStmt.put("TotalLoanAvailable", 0);
							}

							InsertStmt.put("SurrenderValue", RiskCover857);
						}
					}

					if ((cboPlan == 858 || cboPlan == 850) && z != (100 - age)) {

						double RiskCover850 = clsFunctions.fnRiskCover850(dbMaster, txtInvestorCount, z + 1, age,
								clsFunctions.addYear(proposerDob, z), cboPlan, nudTerm, nudPPT, annPremDate,
								sumAssured, AnnAmt, Integer.parseInt(getIntent().getStringExtra("JointAge")),
								Integer.parseInt(getIntent().getStringExtra("DeferredPeriod")));

						InsertStmt.put("NewLoanAvailable", 0);

						if (z > 0)
							InsertStmt.put("TotalLoanAvailable", 0.8 * RiskCover850);
						else
							InsertStmt.put("TotalLoanAvailable", 0);

						InsertStmt.put("SurrenderValue", RiskCover850);

						if (txtInvestorCount == 142 || txtInvestorCount == 146) {
							InsertStmt.put("NormalRiskCover", sumAssured);
							InsertStmt.put("AccidentalRiskCover", sumAssured);
						} else if (txtInvestorCount == 160 || txtInvestorCount == 159) {
							double SA = sumAssured;
							double Rate = 0.96 * SA / 1000.0 * gc.fnNCOAnnuityRate(dbMaster, cboPlan, age, annComm,
									"Y", txtInvestorCount, Integer.parseInt(getIntent().getStringExtra("JointAge")));

							// the death benefit never falls below 105% of the sum assured
							if (z < annComm) {
								riskCover = Rate * (z + 1) + SA;
								double minCover = SA * 1.05;
								if (riskCover < minCover)
									riskCover = minCover;
								InsertStmt.put("NormalRiskCover", riskCover);
								InsertStmt.put("AccidentalRiskCover", riskCover);
							} else {
								// After annComm years each row deducts one more annuity instalment
								// than the last. It counts from the cover left at the end of the
								// growth years.
								double reducedCover = riskCover - cnt866 * AnnAmt;
								double minCover = SA * 1.05;
								if (reducedCover < minCover) {
									InsertStmt.put("NormalRiskCover", minCover);
									InsertStmt.put("AccidentalRiskCover", minCover);
									riskCover = minCover;
								} else {
									InsertStmt.put("NormalRiskCover", reducedCover);
									InsertStmt.put("AccidentalRiskCover", reducedCover);
								}
								cnt866++;
							}
						}
					}

					// z is 0 only when the term is 0, so only then does an annuity row carry a
					// premium.
					if (z == 0)
						InsertStmt.put("AnnualPremium", clsFunctions.fnPremiumwithSerTax(dbMaster, cboPlan,
								proposerDob, annulPremium + totalRiderPremium, cboMode, z));
					else
						InsertStmt.put("AnnualPremium", 0);

					InsertStmt.put("TaxSaved", 0);
					InsertStmt.put("NettPremium", 0);

					if (z == 0) {
						InsertStmt.put("Returns", returnsLIC);
					} else if (z == (100 - age)) {
						InsertStmt.put("Returns", riskCover);
					} else if (z == nudTerm && cbostpremiumfor852 > 0) {
						InsertStmt.put("Returns", cbostpremiumfor852);
					} else if ((cboPlan == 858 || cboPlan == 850)
							& z < Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"))) {
						InsertStmt.put("Returns", 0);
					} else {
						InsertStmt.put("Returns", AnnAmt);
					}

					// The row for this year already holds the amount. The zero takes effect from
					// the next row.
					if (txtInvestorCount == 128 && z == 5) {
						AnnAmt = 0.0;
					}
					if (txtInvestorCount == 129 && z == 10) {
						AnnAmt = 0.0;
					}
					if (txtInvestorCount == 130 && z == 15) {
						AnnAmt = 0.0;
					}
					if (txtInvestorCount == 131 && z == 20) {
						AnnAmt = 0.0;
					}

					// The annuity rises 3% each year and is rounded: 10000, 10300, 10609.
					if (txtInvestorCount == 155 && z > 0) {
						AnnAmt = Math.round(AnnAmt * 1.03);
					}

					db.insert("forrptTempCashFlow", null, InsertStmt);
				}
			}

			if (cboPlan == 841) {
				// Plan 841 appends half cover for half the term again, with integer division. Term
				// 10 gives years 10 to 15, and term 15 gives 15 to 22.
				for (int z = nudTerm; z <= (nudTerm / 2 + nudTerm); z++) {

					currDate = clsFunctions.addYear(proposerDob, z + 1);
					prevDate = clsFunctions.addYear(proposerDob, z);

					ContentValues InsertStmt = new ContentValues();
					InsertStmt.put("QuoNo" ,corpID);
					InsertStmt.put("QuoDetailNo" ,quoteNo);
					InsertStmt.put("PayDate" , clsFunctions.fnDatetoString(clsFunctions.addYear(proposerDob, z)));
					InsertStmt.put("Age" , age + z);
					InsertStmt.put("NormalRiskCover" , sumAssured / 2L);
					InsertStmt.put("AccidentalRiskCover" , sumAssured / 2L);
					InsertStmt.put("NewLoanAvailable" , 0);
					InsertStmt.put("TotalLoanAvailable" , 0);
					double premiumDiff = annualPremium - otherAnnualPremium;
					InsertStmt.put("SurrenderValue" , clsFunctions.fnSV(dbMaster, age, cboPlan, nudTerm, nudPPT,
									cboMode, sumAssured, accidental, disability, proposerDob, currDate,
									prevDate, premiumDiff, premiumDiff, learningIncome, optionFor810,
									cboModeFor826_PayOption, "I", planOption, nudRaisedFor810));
					InsertStmt.put("AnnualPremium" , 0);
					InsertStmt.put("TaxSaved" , 0);
					InsertStmt.put("NettPremium" , 0);
					InsertStmt.put("Returns" , 0);

					db.insert("forrptTempCashFlow",null,InsertStmt);
					
				}
			}

		}
		catch(Exception e) {
			// Any failure ends generation at once. Rows already inserted stay in
			// forrptTempCashFlow.
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}

		 }

    /**
     * Activity that fills the report tables forrptSpecialBenefit, forrptSpecialBenefit845 and
     * forrptMSettlment from premium and cash-flow data. The shown methods only insert rows and never
     * delete earlier ones.
     */
    /**
     * Writes one forrptSpecialBenefit row for each policy year from 0 to the term inclusive, so a
     * 12-year term gives 13 rows. Years 0–3 carry premium and cover, year 4 pays total income,
     * later years pay 10% of sum assured, and the final year settles maturity. If a year throws,
     * the rows already inserted stay and only a toast reports the error.
     */
    private void prcSpecialBenfit(int piQuoNo, int piQuodetailNo, int piAgeAtEntry, Date pdtPolicyIssueDt, int piPlanNo,
            int piPolicyTerm, int piPremiumTerm, String psModeofPayment, long piSumAssured, long plnEDI, long plnBonusValue,
            long plnBasePremium, int piBenefitTerm, long plnTotalIncome, boolean pblnGA, boolean pblnLoyalty,
            boolean pblnTerminalBonus, double piPermTotDisblmntPer, boolean pblnPayFrequency, long piOldNormalRiskCover,
            int piRoppasiaFlag, int piRCDAFlag, int piBasicTerminalBonus, String psPWB, double pdbPMB1, double pdbPMB2,
            int piPolicyBondMode, long plnAnnuityPremium, String pstrCompanyR, String psUlipFlag, boolean pblnloadWithPremium) {
        long lnRiderPremum;
        int liYear = 0;
        Date ldtStartDate, ldtendDate;
        double ldbAnnualPremium = 0, ldbNormalRiskCover = 0,ldbAnnualRiderPremium=0;
        ContentValues values;
        double ldbReturns=0;
        double ldbSurrenderValue=0, ldbLoanAvailable = 0;
        int liCtr=0;
        try {
            lnRiderPremum = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=" +
                    QuoNo + " And QuotID=" + piQuodetailNo);
            ldbAnnualPremium = clsFunctions.fnAnnualPremium(plnBasePremium, psModeofPayment);
            ldbAnnualRiderPremium = clsFunctions.fnAnnualPremium(lnRiderPremum, psModeofPayment);


            for(liYear = 0;liYear <= piPolicyTerm; liYear++)
            {
                ldtStartDate=clsFunctions.addYear(pdtPolicyIssueDt,liYear);
                // Risk cover gets the base premium less the rider premium, while the premium
                // columns below use base plus rider.
                ldbNormalRiskCover= clsFunctions.fnRiskCover1(dbMaster, piRoppasiaFlag, liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm,
                        piPremiumTerm, psModeofPayment, piSumAssured, plnEDI, plnBonusValue, piBenefitTerm, plnTotalIncome,
                        pblnGA, pblnLoyalty, pblnTerminalBonus, piRCDAFlag,0.0, plnBasePremium-lnRiderPremum,0.0 ,
                        plnAnnuityPremium, pstrCompanyR,"");

                clsFunctions.fnFixedBonus(piPlanNo, piPolicyTerm, piPremiumTerm, psModeofPayment, piSumAssured, plnBasePremium, 0.0, 0.0, piRoppasiaFlag, piAgeAtEntry, liYear, piPolicyBondMode);
                clsFunctions.fnGA(dbMaster, piAgeAtEntry, piPlanNo, piSumAssured,  liYear, piPolicyTerm, piPremiumTerm);

                //start SV
                ldtendDate=clsFunctions.addYear(pdtPolicyIssueDt, liYear+1);

                ldbSurrenderValue= clsFunctions.fnSV(dbMaster,  piAgeAtEntry, piPlanNo, piPolicyTerm, piPremiumTerm, psModeofPayment, piSumAssured, plnEDI, plnBonusValue, pdtPolicyIssueDt,  ldtendDate, ldtStartDate, ldbAnnualPremium-ldbAnnualRiderPremium, ldbAnnualPremium, 0.0, piRoppasiaFlag, plnAnnuityPremium, "I", pstrCompanyR, piRCDAFlag);

                // When pblnPayFrequency is false this stays 0 for every year.
                if (pblnPayFrequency)
                {
                    ldbLoanAvailable=clsFunctions.fnLoanValue(dbMaster,piPlanNo,piPolicyTerm,piPremiumTerm,ldbSurrenderValue, "I",piAgeAtEntry,pdtPolicyIssueDt,ldtStartDate, plnBasePremium, psModeofPayment, piSumAssured);
                }

                values = new ContentValues();

                values.put("QuoNo",piQuoNo);
                values.put("PlanNo",piPlanNo);
                values.put("PayDate",clsFunctions.fnDatetoString(clsFunctions.addYear(pdtPolicyIssueDt, liYear)));
                values.put("Age",piAgeAtEntry+liYear);

                if (liYear < 4) {
                    values.put("NormalRiskCover",ldbNormalRiskCover);
                    values.put("AccidentalRiskCover",clsFunctions.fnARiskCover(liYear,piAgeAtEntry,piPlanNo,piPolicyTerm,
                            piPremiumTerm,psModeofPayment,(long) ldbNormalRiskCover,plnEDI, plnBonusValue,piSumAssured, plnBasePremium));

                    long lnPremiumwithSerTax=clsFunctions.fnPremiumwithSerTax(dbMaster,piPlanNo,pdtPolicyIssueDt,plnBasePremium+lnRiderPremum,psModeofPayment,liYear);
                    values.put("AnnualPremium",lnPremiumwithSerTax);

                    long lnTaxedPremium=clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + piQuoNo + " And Age=" + (piAgeAtEntry+liYear));
                    // TaxSaved and NettPremium call fnTaxSaved with identical arguments. Change
                    // both together so NettPremium stays the taxed premium minus the saving shown.
                    values.put("TaxSaved",clsFunctions.fnTaxSaved(ldbAnnualPremium+ldbAnnualRiderPremium, psModeofPayment, piPermTotDisblmntPer, piSumAssured, lnTaxedPremium, 150000));
                    values.put("NettPremium", lnPremiumwithSerTax-clsFunctions.fnTaxSaved(ldbAnnualPremium+ldbAnnualRiderPremium, psModeofPayment, piPermTotDisblmntPer, piSumAssured, lnTaxedPremium, 150000));

                    // ldbReturns is only assigned in the branch for year 4 onward, and years run
                    // upward, so Returns is always 0 in these rows.
                    values.put("Returns",Math.round(ldbReturns));
                    values.put("NewLoanAvailable",0);
                    values.put("TotalLoanAvailable", Math.round(ldbLoanAvailable));
                    values.put("SurrenderValue", 0);
                }
                else {
                    clsFunctions.fnReturnsLIC1(dbMaster,piRoppasiaFlag,0L,liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm, piPremiumTerm,
                            psModeofPayment, piSumAssured, plnEDI, plnBonusValue, piRCDAFlag, plnTotalIncome, pblnGA,
                            pblnLoyalty, pblnTerminalBonus, plnBasePremium, piPolicyBondMode, plnAnnuityPremium, pstrCompanyR,
                            psUlipFlag, 0.0);
                    ldbReturns=clsFunctions.fnReturnsLIC1(dbMaster,piRoppasiaFlag,piOldNormalRiskCover,liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm, piPremiumTerm,
                            psModeofPayment, piSumAssured, plnEDI, plnBonusValue, piBenefitTerm, plnTotalIncome, pblnGA,
                            pblnLoyalty, pblnTerminalBonus, plnBasePremium, piPolicyBondMode, plnAnnuityPremium, pstrCompanyR,
                            psUlipFlag, 0.0);

                    // Example: a 12-year term has payouts in years 5–11, so liCtr ends at 7 and
                    // maturity adds 3 × 10%. With a sum assured of 1,000,000 that adds 300,000.
                    if (liYear==piPolicyTerm)
                    {
                        values.put("Returns", Math.round(ldbReturns + piSumAssured*0.1));
                        values.put("SurrenderValue", Math.round(ldbReturns + piSumAssured*0.1));
                        // the 10% payouts not yet made are added at maturity
                        if (liCtr > 9)
                            values.put("NewLoanAvailable",ldbReturns);
                        else
                            values.put("NewLoanAvailable",ldbReturns + piSumAssured*0.1*(10-liCtr));
                    }
                    else {
                        if (liYear==4)
                        {
                            values.put("Returns",plnTotalIncome);
                            values.put("SurrenderValue", plnTotalIncome + plnBonusValue);
                            values.put("NewLoanAvailable",0);
                        }
                        else {
                            values.put("Returns", Math.round(piSumAssured*0.1));
                            values.put("SurrenderValue", Math.round(piSumAssured*0.1));
                            if (liCtr < 10)
                                values.put("NewLoanAvailable",piSumAssured*0.1);
                            else
                                values.put("NewLoanAvailable",0);
                            // liCtr counts only the 10% payout years, not year 4 or the maturity
                            // year.
                            liCtr++;
                        }
                    }

                    values.put("NormalRiskCover", 0);
                    values.put("AccidentalRiskCover", 0);

                    values.put("AnnualPremium",0);
                    values.put("TaxSaved",0);
                    values.put("NettPremium", 0);

                    values.put("TotalLoanAvailable", 0);
                }

                db.insert("forrptSpecialBenefit", null, values);

            }


        }
        catch (Exception ex) {
            Toast.makeText(getBaseContext(),ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the same yearly rows for a policy made paid-up at iPaidUpYear. Years before it carry
     * premium and full cover, while later years carry no premium and use the paid-up value.
     */
    private void prcPaidupBenfit(int piQuoNo, int piQuodetailNo, int piAgeAtEntry, Date pdtPolicyIssueDt, int piPlanNo,
            int piPolicyTerm, int piPremiumTerm, String psModeofPayment, long plnBasicSA, long plnEDI, long plnBonusValue,
            long plnBasePremium, int piBenefitTerm, long plnTotalIncome, boolean pblnGA, boolean pblnLoyalty,
            boolean pblnTerminalBonus, double piPermTotDisblmntPer, boolean pblnPayFrequency, long piOldNormalRiskCover,
            int piRoppasiaFlag, int piRCDAFlag, int piBasicTerminalBonus, String psPWB, double pdbPMB1, double pdbPMB2,
            int piPolicyBondMode, long plnAnnuityPremium, String pstrCompanyR, String psUlipFlag, boolean pblnloadWithPremium) {
        long lnRiderPremum;
        int liYear = 0;
        Date startDt, ldtPreviousDate = null;
        double ldbAnnualPremium = 0, ldbNormalRiskCover = 0, ldbAccidentalRiskCover, ldbAnnualRiderPremium=0;
        ContentValues values;
        double ldbReturns=0;
        double ldbSurrenderValue=0, ldbLoanAvailable = 0;

        try {
            lnRiderPremum = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=" +
                    QuoNo + " And QuotID=" + piQuodetailNo);

            ldbAnnualPremium = clsFunctions.fnAnnualPremium(plnBasePremium, psModeofPayment);
            ldbAnnualRiderPremium = clsFunctions.fnAnnualPremium(lnRiderPremum, psModeofPayment);

            for(liYear = 0;liYear <= piPolicyTerm; liYear++)
            {
                startDt = clsFunctions.addYear(pdtPolicyIssueDt, liYear);

                // This must run before fnRiskCover1 so the paid-up year's own row uses the reduced
                // value. The parameters are overwritten, so every later year keeps it. Example:
                // sum assured 1,000,000 paid up in year 4 of a 16-year premium term gives 250,000.
                // Year 3 of 20 gives 150,000, which is below 200,000 and so becomes 0.
                if (liYear == iPaidUpYear) {
                    // from the paid-up year on, sum assured and bonus value both carry the paid-up value
                    plnBonusValue = Math.round(Double.valueOf(Math.round((iPaidUpYear / (double)piPremiumTerm) * plnBasicSA)).doubleValue());
                    if (plnBonusValue < 200000) {
                        plnBonusValue = 0; // paid-up values below 2 lakh are dropped
                    }
                    plnBasicSA = plnBonusValue;
                }
                ldbNormalRiskCover = clsFunctions.fnRiskCover1(dbMaster, piRoppasiaFlag, liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm, piPremiumTerm,
                        psModeofPayment, plnBasicSA, plnEDI, plnBonusValue, piBenefitTerm, plnTotalIncome, pblnGA, pblnLoyalty,
                        pblnTerminalBonus, piRCDAFlag, 0.0, plnBasePremium-lnRiderPremum,0.0, plnAnnuityPremium, pstrCompanyR,"");
                ldbAccidentalRiskCover = 0;
                // After paid-up, accidental cover is bonus value plus normal cover. It stays 0
                // when there is no normal cover.
                if (ldbNormalRiskCover != 0) ldbAccidentalRiskCover=plnBonusValue+ ldbNormalRiskCover;

                clsFunctions.fnFixedBonus(piPlanNo, piPolicyTerm, piPremiumTerm, psModeofPayment, plnBasicSA, plnBasePremium, 0.0, 0.0, piRoppasiaFlag, piAgeAtEntry, liYear, piPolicyBondMode);
                clsFunctions.fnGA(dbMaster, piAgeAtEntry, piPlanNo, plnBasicSA,  liYear, piPolicyTerm, piPremiumTerm);

                // ldtPreviousDate is null in year 0. Before the paid-up year it equals this year's
                // anniversary, set on the previous pass. From the paid-up year on it stays at the
                // paid-up anniversary, and if iPaidUpYear is 0 it stays null throughout.
                ldbSurrenderValue = clsFunctions.fnSV(dbMaster, piAgeAtEntry, piPlanNo, piPolicyTerm, piPremiumTerm, psModeofPayment, plnBasicSA, plnEDI, plnBonusValue, pdtPolicyIssueDt, ldtPreviousDate, startDt, ldbAnnualPremium-ldbAnnualRiderPremium, ldbAnnualPremium, 0.0, piRoppasiaFlag, plnAnnuityPremium, "I", pstrCompanyR, piRCDAFlag);

                if (pblnPayFrequency)
                    ldbLoanAvailable = clsFunctions.fnLoanValue(dbMaster, piPlanNo, piPolicyTerm, piPremiumTerm, ldbSurrenderValue, "I", piAgeAtEntry, pdtPolicyIssueDt, startDt, plnBasePremium, psModeofPayment, plnBasicSA);
                values = new ContentValues();
                values.put("QuoNo",piQuodetailNo);
                values.put("PlanNo",piPlanNo);
                values.put("PayDate",clsFunctions.fnDatetoString(clsFunctions.addYear(pdtPolicyIssueDt, liYear)));
                values.put("Age",piAgeAtEntry+liYear);

                if (liYear < iPaidUpYear) {
                    // This is set after fnSV, so only the next year's call sees it.
                    ldtPreviousDate = clsFunctions.addYear(pdtPolicyIssueDt, liYear + 1);

                    values.put("NormalRiskCover",ldbNormalRiskCover);
                    values.put("AccidentalRiskCover",clsFunctions.fnARiskCover(liYear,piAgeAtEntry,piPlanNo,piPolicyTerm,
                            piPremiumTerm,psModeofPayment,(long) ldbNormalRiskCover,plnEDI, plnBonusValue,plnBasicSA, plnBasePremium));

                    long lnPremiumwithSerTax=clsFunctions.fnPremiumwithSerTax(dbMaster,piPlanNo,pdtPolicyIssueDt,plnBasePremium+lnRiderPremum,psModeofPayment,liYear);
                    values.put("AnnualPremium",lnPremiumwithSerTax);

                    long lnTaxedPremium=clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + piQuoNo + " And Age=" + (piAgeAtEntry+liYear));
                    values.put("TaxSaved",clsFunctions.fnTaxSaved(ldbAnnualPremium+ldbAnnualRiderPremium, psModeofPayment, piPermTotDisblmntPer, plnBasicSA, lnTaxedPremium, 150000));
                    values.put("NettPremium", lnPremiumwithSerTax-clsFunctions.fnTaxSaved(ldbAnnualPremium+ldbAnnualRiderPremium, psModeofPayment, piPermTotDisblmntPer, plnBasicSA, lnTaxedPremium, 150000));

                    values.put("Returns",ldbReturns);
                    values.put("TotalLoanAvailable", Math.round(ldbLoanAvailable));

                    values.put("SurrenderValue",ldbSurrenderValue);
                }
                else {
                    clsFunctions.fnReturnsLIC1(dbMaster,piRoppasiaFlag,0L,liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm, piPremiumTerm,
                            psModeofPayment, plnBasicSA, plnEDI, plnBonusValue, piRCDAFlag, plnTotalIncome, pblnGA,
                            pblnLoyalty, pblnTerminalBonus,plnBasePremium, piPolicyBondMode, plnAnnuityPremium, pstrCompanyR,
                            psUlipFlag, 0.0);

                    ldbReturns=clsFunctions.fnReturnsLIC1(dbMaster,piRoppasiaFlag,piOldNormalRiskCover,liYear, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm, piPremiumTerm,
                            psModeofPayment, plnBasicSA, plnEDI, plnBonusValue, piBenefitTerm, plnTotalIncome, pblnGA,
                            pblnLoyalty, pblnTerminalBonus,plnBasePremium, piPolicyBondMode, plnAnnuityPremium, pstrCompanyR,
                            psUlipFlag, 0.0);
                    values.put("NormalRiskCover",ldbNormalRiskCover);
                    values.put("AccidentalRiskCover",ldbAccidentalRiskCover);
                    values.put("Returns",ldbReturns);
                    values.put("SurrenderValue", ldbSurrenderValue);
                    // Example: a surrender value of 125,000 gives 100,000.
                    values.put("TotalLoanAvailable", Math.round(80*ldbSurrenderValue/100));

                    values.put("AnnualPremium",0);
                    values.put("TaxSaved",0);
                    values.put("NettPremium", 0);
                }

                db.insert("forrptSpecialBenefit", null, values);

            }


        }
        catch (Exception ex) {
            Toast.makeText(getBaseContext(),ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

/**
 * Writes rows only for years 2 to premium term − 1, so a premium term of 2 or less writes nothing.
 * The same bound keeps the division below from running with a zero term.
 */
private void prcSpecialBenfit845_1(int piQuoNo, int piQuodetailNo, int piAgeAtEntry, Date pdtPolicyIssueDt, int piPlanNo,
        int piPolicyTerm, int piPremiumTerm, String psModeofPayment, long plnBasicSA, long plnEDI, long plnBonusValue,
        long plnBasePremium, int piBenefitTerm, long plnTotalIncome, boolean pblnGA, boolean pblnLoyalty,
        boolean pblnTerminalBonus, double piPermTotDisblmntPer, boolean pblnPayFrequency, long piOldNormalRiskCover,
        int piRoppasiaFlag, int piRCDAFlag, int piBasicTerminalBonus, String psPWB, double pdbPMB1, double pdbPMB2,
        int piPolicyBondMode, long plnAnnuityPremium, String pstrCompanyR, String psUlipFlag, boolean pblnloadWithPremium)
{
    long lnRiderPremum;
    double riskCover;
    ContentValues values;
    int year;
    double returnAmount;
    long sumAssured;
    try
    {
        lnRiderPremum = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " And QuotID=" + piQuodetailNo);
        for (year = 2; year <= piPremiumTerm-1; ++year) {
            // Long arithmetic truncates. Example: sum assured 1,000,000, premium term 15, year 4
            // gives 4,000,000 / 15 = 266,666.
            sumAssured = year * plnBasicSA / piPremiumTerm;

            // Bonus value and total income are passed as 0 here.
            riskCover= clsFunctions.fnRiskCover1(dbMaster, piRoppasiaFlag, year, piAgeAtEntry, pdtPolicyIssueDt, piPlanNo, piPolicyTerm,
                    piPremiumTerm, psModeofPayment, sumAssured, plnEDI, 0, piBenefitTerm, 0,
                    pblnGA, pblnLoyalty, pblnTerminalBonus, piRCDAFlag,0.0, plnBasePremium-lnRiderPremum,0.0 ,
                    plnAnnuityPremium, pstrCompanyR, "");

            // This is also integer arithmetic: 266,666 × 8 / 100 = 21,333 before it is widened to
            // double, so the Math.round below changes nothing.
            returnAmount = sumAssured*8/100;

            values = new ContentValues();
            values.put("Age", piAgeAtEntry+year);
            values.put("AnnualPremium", year);
            values.put("NettPremium", sumAssured);
            values.put("NormalRiskCover", riskCover);
            values.put("Returns", Math.round(returnAmount));

            db.insert("forrptSpecialBenefit845", null, values);

        }
    }
    catch (Exception ex) {
        Toast.makeText(getBaseContext(),ex.getMessage(), Toast.LENGTH_LONG).show();
    }


}
    //----------------End Special Benefit----------------

    public Bitmap getBitmapFromAssets(String strName){
        // Returns null when the asset cannot be opened or decoded, so callers must check for it.
        AssetManager assetManager = getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);

            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Copies one quote's cash-flow rows into forrptMSettlment in age order. It replaces the
     * maturity-age amount with the first installment and appends the remaining installments. Both
     * inserts are positional, so the column order of forrptTempCashFlow and forrptMSettlment must
     * match these statements.
     */
    public void prcMaturityInInstallments(int piQuoNo, int piQuoDetailNo, Date pdtPolicyIssueDt, int piAgeAtEntry, int piPlanNo,
            int piPolicyDuration, int piPremiumterm, String psModeofPayment, long piSumAssured,
            long plnEDI, long plnBonusValue, long plnTotalIncome, long plnBasePremium, int piInstallmentYears)
    {

        String strMIIMode;

        if (MinstallmentMode.contains("Half"))
        {
            strMIIMode="H";
        }
        else
        {
            strMIIMode="Y";
        }
        double ifactor=clsFunctions.fnMIIFactors(piInstallmentYears,strMIIMode);

        try
        {

            // Example: base premium 50,000 with a factor of 30 gives 50,000 × 30 / 1000 = 1,500
            // per row in yearly mode. The same factor in half-yearly mode gives 3,000.
            if (strMIIMode.contains("Y"))
                ifactor=plnBasePremium*ifactor;
            else
                ifactor=plnBasePremium*ifactor*2;

            ifactor=ifactor/1000;


            String strSQL = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + piQuoNo + " AND QuoDetailNo=" + piQuoDetailNo;
            strSQL += " ORDER BY QuoNo, QuoDetailNo,Age";
            Cursor cursor = db.rawQuery(strSQL, null);

            int lscnt=cursor.getCount();
            int i=0;
            if (lscnt > 0) {
                while (cursor.moveToNext()) {
                    if (cursor.isFirst())
                    {
                        // The first key is the whole number of years between today and the first
                        // row's pay date. Each later row adds one.
                        i=(int)fnGetStartYear(cursor.getString(2));
                    }

                    double ldbAmount;
                    // Column 3 is compared with the maturity age. With a single installment year
                    // the cash-flow amount is kept.
                    int ilPremNo= Integer.parseInt(cursor.getString(3));

                    // the maturity year pays the first installment instead of the cash-flow amount
                    if (ilPremNo == (piAgeAtEntry+piPolicyDuration) && (piInstallmentYears>1))
                        ldbAmount=ifactor;
                    else
                        ldbAmount=Double.parseDouble(cursor.getString(9));

                    String strQuery = "Insert into forrptMSettlment Values(";
                    strQuery += i+","+piQuoNo+","+ piQuoDetailNo+",";
                    strQuery += "'"+ cursor.getString(2) +"',"+cursor.getString(3) +",";
                    strQuery += cursor.getString(4) +","+cursor.getString(5) +","+cursor.getString(6) +",";
                    strQuery += cursor.getString(7) +","+cursor.getString(8) +","+ Math.round(ldbAmount) +",";
                    strQuery += 0 +","+ 0 +", " + cursor.getString(11) +","+ cursor.getString(10) +",";
                    strQuery += cursor.getString(12) +")";
                    db.execSQL(strQuery);

                    i++;
                }
            }
            if (piInstallmentYears>1)
            {
                // If a row for the age after maturity was copied, its key is reused, so the
                // appended installments start from it. Otherwise numbering continues after the
                // last copied row.
                int ilPremNo= (int)clsFunctions.GETSINGLEDbl(db,"Select PrimeKey from forrptMSettlment Where QuoNo="+piQuoNo+" And QuoDetailNo="+piQuoDetailNo+" And Age="+ (piAgeAtEntry+piPolicyDuration + 1));
                if (ilPremNo!=0)
                    i=ilPremNo;
                int ilYear=1;
                // Example: entry age 30, duration 20 and 5 installments give the maturity row at
                // age 50 plus new rows at ages 51–54. These are dated 21 to 24 years after issue,
                // 5 payments in all.
                for (ilPremNo= piAgeAtEntry+piPolicyDuration + 1; ilPremNo<piAgeAtEntry+piPolicyDuration + piInstallmentYears; ilPremNo++)
                {
                    String strQuery = "Insert into forrptMSettlment Values(";
                    strQuery += i+","+piQuoNo+","+ piQuoDetailNo+",";
                    strQuery += "'"+ clsFunctions.fnDatetoString(clsFunctions.addYear(pdtPolicyIssueDt,piPolicyDuration + ilYear)) +"'," +ilPremNo+",";
                    strQuery += "0,"+"0,0,";
                    strQuery += "0,0," + Math.round(ifactor) +",0,0,0,0,0)";
                    db.execSQL(strQuery);
                    ilYear++;
                    i++;
                }
            }

        }
        catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Returns 0 if either date fails to parse.
     */
    private long fnGetStartYear(String pstrPay)
    {
        long lnYear=0;
        try
        {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH)+1;
            int day = c.get(Calendar.DAY_OF_MONTH);

            String strToday="";
            if (((day+"").length() == 1))
                strToday=strToday+"0"+day;
            else
                strToday=strToday+day;

            if (((month+"").length() == 1))
                strToday=strToday+"-0"+month;
            else
                strToday=strToday+"-"+month;

            strToday=strToday+"-"+year;

            // Today is rebuilt as a dd-MM-yyyy string so both dates parse with the same format at
            // midnight.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date strDt1=dateFormat.parse(ds.ConvertToDate(pstrPay));
            // Example: a pay date 800 days ahead gives 2, one 300 days ahead gives 0, and one 400
            // days past gives −1. The integer division truncates toward zero before Math.round
            // sees the value.
            Date strDt2=dateFormat.parse(strToday);
            // whole years between today and the pay date, from whole days
            lnYear= Math.round((double)((int)(strDt1.getTime()/ (1000 * 60 * 60 * 24) - (int)(strDt2.getTime()/ (1000 * 60 * 60 * 24)))/365));
        }
        catch(Exception ex)
        {
        }

        return lnYear;
    }

	/**
	 * Builds the quotation PDF for the quotation QuoNo from the PRPremiumCalc and PRPremiumCalcRiders
	 * rows. The file is written to the app's private folder.
	 */
	/**
	 * The axes are scaled independently, so the aspect ratio is not kept. Height comes before
	 * width. For example, a 200x100 bitmap with newHeight 50 and newWidth 100 is scaled by 0.5 on
	 * both axes.
	 */
	public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	}

	public void CreateImageandText() {
		Document document;
		OutputStream stream;
		PdfWriter writer;
		try {

			{
				Time time = new Time();
				time.setToNow();
				// The format is ddMMyyyy_HHmm. A second report for the same CName within the same
				// minute reuses the file name and overwrites it.
				lsNow = time.format("%d%m%Y_%H%M");
			}

			String FileName = "";
			String strFileName = null;
			File file;
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// getDir already creates the directory. The mkdir call is only a fallback.
			File shinetabDirectory = cw.getDir(prcFolder(), Context.MODE_PRIVATE);
			if (!(shinetabDirectory.exists()))
				shinetabDirectory.mkdir();
			strFileName = CName + "_" + lsNow + ".pdf";
			file = new File(shinetabDirectory, strFileName);

			stream = new FileOutputStream(file);
			document = new Document(PageSize.A4, 15, 10, 10, 20);
			writer = PdfWriter.getInstance(document, stream);
			// The page event is registered before the document opens, so it applies to every page
			// including the cover.
			writer.setPageEvent(new TableHeader());

			// Matching uses contains and the first branch that matches wins, so "Saving 1" also
			// catches "Saving 10" and "Child Education 1" catches "Child Education 10". If no
			// branch matches, FileName stays empty and the asset path is just the folder.
			coverpagename = rptCoverpage;
			if (coverpagename.contains("Saving 1")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving1.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 2")) {
				bColor = new BaseColor(51, 204, 255);
				FileName = "saving2.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 3")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving3.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 4")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving4.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 5")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving5.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 6")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving6.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 7")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving7.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Saving 8")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "saving8.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Onetime Investment 1")) {
				bColor = new BaseColor(0, 179, 0);
				FileName = "onetime1.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Onetime Investment 2")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "onetime2.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Retirement 1")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire1.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Retirement 2")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire2.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Retirement 3")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire3.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Retirement 4")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire4.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Retirement 5")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire5.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Retirement 6")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "retire6.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 1")) {
				bColor = new BaseColor(179, 179, 0);
				FileName = "cedu1.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Child Education 2")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu2.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Child Education 3")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu3.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Child Education 4")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu4.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 5")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu5.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 6")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu6.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 7")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu7.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 8")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu8.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Education 9")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "cedu9.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Child Marriage 1")) {
				bColor = new BaseColor(255, 77, 77);
				FileName = "cmar1.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Child Marriage 2")) {
				bColor = new BaseColor(255, 64, 0);
				FileName = "cmar2.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Family Protection 1")) {
				bColor = new BaseColor(46, 92, 184);
				FileName = "fpro1.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Family Protection 2")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "fpro2.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Family Protection 3")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "fpro3.png";
				iAbsolute = 342;
				iPosition = 485;
			} else if (coverpagename.contains("Family Protection 4")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "fpro4.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Jeevan Sathi 1")) {
				bColor = new BaseColor(46, 92, 184);
				FileName = "nmar1.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Jeevan Sathi 2")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "nmar2.png";
				iAbsolute = 542;
				iPosition = 285;
			} else if (coverpagename.contains("Jeevan Sathi 3")) {
				bColor = new BaseColor(0, 124, 194);
				FileName = "nmar3.png";
				iAbsolute = 342;
				iPosition = 485;
			}

			InputStream ims = getAssets().open("IMAGES/" + FileName);
			Bitmap bmp = BitmapFactory.decodeStream(ims);
			ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 0, stream1);
			Image IIImage = Image.getInstance(stream1.toByteArray());
			IIImage.setAlignment(Element.ALIGN_CENTER);

			// The image is 595 - 30 = 565 points wide and starts at x = 15, leaving 15 points each
			// side of A4. Both layouts end 15 points below the top edge: 285 + 542 = 827 and 485 +
			// 342 = 827, out of a page height of 842.
			IIImage.scaleAbsolute(PageSize.A4.getWidth() - 30, iAbsolute);
			IIImage.setAbsolutePosition(15, iPosition);
			// The writer and page event must be set up before open. The cover image is placed at
			// an absolute position on the first page, and newPage then starts the content pages.
			document.open();
			document.add(IIImage);
			document.newPage();

			document.add(createLetterHead());
			document.add(createCashFlowTable());

			String sqlString = "Select * From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID";
			Cursor cValues = db.rawQuery(sqlString, null);
			if (cValues.getCount() > 0) {
				while (cValues.moveToNext()) {
					// The single bar evaluates both contains calls. Only rows whose column 0
					// includes 834 or 934 get a survival benefit note.
					if (cValues.getString(0).contains("834") | cValues.getString(0).contains("934")) {
						Chunk chunk = null;
						// Column 1 is tested for "1" first, so any value containing "1" takes the
						// first note.
						if (cValues.getString(1).contains("1")) {
							chunk = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : No survival benefit,100% Sum Assured on Maturity");
						} else if (cValues.getString(1).contains("2")) {
							chunk = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 5% of Sum Assured from 20th year to 24th year of a Child's age, 75% Sum Assured on Maturity");
						} else if (cValues.getString(1).contains("3")) {
							chunk = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 10% of Sum Assured from 20th year to 24th year of a Child's age, 50% Sum Assured on Maturity");
						} else if (cValues.getString(1).contains("4")) {
							chunk = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 15% of Sum Assured from 20th year to 24th year of a Child's age, 25% Sum Assured on Maturity");
						}

						Font ffont = FontFactory.getFont("Helvetica-Oblique", 8);
						ffont.setColor(new BaseColor(255, 0, 0));
						chunk.setFont(ffont);
						document.add(new Phrase(chunk));
					}
				}
			}
			cValues.close();

			{
				Chunk chunk = new Chunk("\n\n* Above Calculations Are Based On Certain Assumption Which Are Liable To Be Change By LIC.");

				Font ffont = FontFactory.getFont("Helvetica-Oblique", 8);
				ffont.setColor(new BaseColor(255, 0, 0));
				chunk.setFont(ffont);
				document.add(new Phrase(chunk));

				document.newPage();
				document.add(createLetterHead());
				document.add(createLoanSurrenderTable());
			}

			// This page and the paid-up benefit page below are added only when plan 945 is in this
			// quotation.
			if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=945 And ShinePlan_Primekey=" + QuoNo) == 945) {
				document.newPage();
				document.add(createLetterHead());
				Font ffont = FontFactory.getFont("Helvetica", 8);
				document.add(new Phrase("If you stop paying premium at (5th Year) then due to exclusive paid-up feature following options are available", ffont));
				document.add(createSpecialPlan845_1());
			}

			if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=945 And ShinePlan_Primekey=" + QuoNo) == 945) {
				document.newPage();
				document.add(createLetterHead());
				Font ffont = FontFactory.getFont("Helvetica", 8);
				document.add(new Phrase("If you stop paying premium at (" + iPaidUpYear + "th Year) then folowing benefits are available\n" + //
						"* Now no ones money will be loss in this LIC Plan. (T. No. 945)\n" + //
						"* If you are with LIC then your money will not face any loss anytime.\n" + //
						"It is assumed that here premium payment is stopped at year " + iPaidUpYear + " & subsequent premiums are not paid, still you will get following benefits..", ffont));
				document.add(createPaidupBenefit());
				ffont = FontFactory.getFont("Helvetica", 8);
				document.add(new Phrase("\nNote:\n" + //
						"Here we can see both death Benefits are changing every year & Maturity will be given to Nominee.\n" + //
						"No Riders are applicable on Paid-up Policy, Rider benefits cease to apply when policy is in lapsed condition.\n" + //
						"In Paid-up Policy Condition you will get only one benefit either Natural Death Benefit or Accidetal Death Benefit or Maturity.", ffont));
			}

			if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=933 And ShinePlan_Primekey=" + QuoNo) == 933) {
				document.newPage();
				document.add(createLetterHead());
				Font ffont = FontFactory.getFont("Helvetica", 8);
				document.add(new Phrase("If unfortunate death occures within policy period then benefits payable in Plan Jeevan Lakshya (T. No 933) are\n" + //
						"1) 10 % of SA shall be payable from next year of date of death till the date of maturity.\n" + //
						"2) Assured Absolute Amount equal to 110% of Basic Sum Assured, The vested Simple Reversionary Bonuses and Final Additional Bonus, if any, which shall be payable on due date of maturity.", ffont));
				document.add(createSpecialPlan833());
			}

			// Plan 189 takes precedence. Plan 857 is checked only when 189 is absent, and both use
			// the same table, so it is printed at most once.
			if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=189 And ShinePlan_Primekey=" + QuoNo) == 189) {
				document.add(new Phrase("\n\n\n"));
				document.add(createPlan189Table());
			} else {
				if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=857 And ShinePlan_Primekey=" + QuoNo) == 857) {
					document.add(new Phrase("\n\n\n"));
					document.add(createPlan189Table());
				}
			}

			if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=858 And ShinePlan_Primekey=" + QuoNo) == 858) {
				document.add(new Phrase("\n\n\n"));
				document.add(createPlan850Table());
			}

			document.newPage();
			document.add(createLetterHead());
			document.add(createAgentCopyLITable());
			document.add(new Phrase("\n\nNote:\n"));

			sqlString = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + QuoNo;
			cValues = db.rawQuery(sqlString, null);
			if (cValues.getCount() > 0) {
				while (cValues.moveToNext()) {
					// Column 2 holds the rider id. A non-numeric value throws here and ends the
					// report through the catch.
					if (Integer.parseInt(cValues.getString(2)) == 1) {
						Font ffont = FontFactory.getFont("Helvetica", 8);
						document.add(new Phrase("* ADDB Rider is taken for above all plan & is equal to Sum Assured.\n", ffont));
					} else {
						if (Integer.parseInt(cValues.getString(2)) == 2) {
							Font ffont = FontFactory.getFont("Helvetica", 8);
							document.add(new Phrase("* Term Rider is taken for above all plan & equal to Sum Assured.\n", ffont));
						} else {
							if (Integer.parseInt(cValues.getString(2)) == 3) {
								Font ffont = FontFactory.getFont("Helvetica", 8);
								document.add(new Phrase("* PWB Rider is taken for above all plans\n", ffont));
							}
						}
					}
				}
			}

		} catch (Exception Ex) {
			// Any exception in the block above shows a toast and returns, so none of the later
			// sections are written.
			Toast.makeText(getBaseContext(), Ex.toString(), Toast.LENGTH_LONG).show();
			Ex.printStackTrace();
			return;
		}

		// Failures in this block are ignored. The pages after it are still written.
		try {
			String sqlString = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + QuoNo + " Order by ShinePlanDetail_Primekey";
			Cursor cValues = db.rawQuery(sqlString, null);
			if (cValues.getCount() > 0) {
				while (cValues.moveToNext()) {
					Font ffont = FontFactory.getFont("Helvetica", 8);
					// "Rider" is removed from the master name before being appended again. "ADDB
					// Rider" prints as "ADDB Rider Added", not "ADDB Rider Rider Added".
					document.add(new Phrase("* " + ds.getSingleStr(dbMaster, "Select RiderName From RiderMaster Where RiderID=" + cValues.getString(2)).replace("Rider", "").trim() + " Rider Added. (SA: "
							+ clsFunctions.fnIntwithComma(cValues.getString(3)) + ")\n", ffont));
				}
			}
			cValues.close();

			sqlString = "Select FundType,UnitParameters From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " And Plans_Primekey=867";
			cValues = db.rawQuery(sqlString, null);
			if (cValues.getCount() > 0) {
				while (cValues.moveToNext()) {
					// UnitParameters is comma separated and its second element is printed as the
					// NAV growth. For example, "x,8" prints "8%". With fewer than two elements,
					// the exception is swallowed by the catch below.
					String strSets[] = cValues.getString(1).split(",");
					Font ffont = FontFactory.getFont("Helvetica", 8);
					document.add(new Phrase("In Plan 867, Selected fund type-" + cValues.getString(0) + ", Nav Growth- " + strSets[1] + "%\n", ffont));
				}
				cValues.close();
			}
			cValues.close();

		} catch (Exception ex) {
			// rider and fund notes are optional; the report continues without them
		}

		int iPlanCode = 0, iAge = 0;
		long iTotalPremGST = 0, iSA = 0, iTotalSA = 0;
		try {
			Font ffont = FontFactory.getFont("Helvetica", 8);
			document.add(new Phrase("* Bonus Rate is Assumed rate.", ffont));

			document.add(new Phrase("\n\n\n"));
			document.add(createAgentCopyPreTable());

			ffont = FontFactory.getFont("Helvetica", 8);
			document.add(new Phrase("\n\n* Premium indicated above is inclusive of GST.\n" + //
					"* Daily Premium is for Indicate purpose.", ffont));

			String sqlString = "Select * From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID";
			Cursor cValues = db.rawQuery(sqlString, null);
			if (cValues.getCount() > 0) {
				while (cValues.moveToNext()) {
					iPlanCode = Integer.parseInt(cValues.getString(3));
					// The client age is read again on every row. The medical check uses the value
					// from the last row.
					iAge = Integer.parseInt(clsFunctions.fnGetClientAge());
					iSA = Long.parseLong(cValues.getString(7));
					if (Integer.parseInt(cValues.getString(5)) == 1) {
						// The GST premium total accumulates over all rows read so far, not just
						// this plan. Only rows whose column 5 is 1 add to it.
						iTotalPremGST = iTotalPremGST + Integer.parseInt(cValues.getString(20));
					}
					if (iPlanCode == 815 | iPlanCode == 821 | iPlanCode == 822) {
						// An SA of 400000 becomes 500000. The cast truncates any fraction.
						iSA = (long) (iSA * 1.25);
					} else {
						if (iPlanCode == 816 | iPlanCode == 817 | iPlanCode == 916 | iPlanCode == 917) {
							// This subtracts the running premium total. For example, an earlier
							// row adds 10000 and this row's plan 816 adds 20000, so an SA of
							// 500000 becomes 470000.
							iSA = iSA - iTotalPremGST;
						} else {
							if (iPlanCode == 189) {
								// Plan 189 adds nothing to the summed sum assured.
								iSA = 0;
							}
						}
					}

					iTotalSA = iTotalSA + iSA;
				}

				// medical requirements use the last plan and the summed sum assured
				String lsTitle = gc.fnMedicalTest(dbMaster, iPlanCode, iAge, iTotalSA, iTotalPremGST);
				// The medical table appears only when the result is not "Nil" and the last row's
				// plan is none of 843, 844, 850 or 858. It is never checked when the quote has no
				// rows.
				if (!lsTitle.contains("Nil")
						& iPlanCode != 843 & iPlanCode != 844 & iPlanCode != 850 & iPlanCode != 858) {
					document.add(new Phrase("\n\n\n"));
					document.add(createMedicalTable());
				}
			}

			// The summary and contact pages are added whether or not any rows were found.
			document.newPage();
			document.add(createLetterHead());
			createPlanSummary(document, writer);

			document.newPage();
			createContactUsInfo(document, writer);

			// The document must be closed before the stream so that iText finishes writing the
			// PDF.
			document.close();
			stream.close();

		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	
	
		
	/**
	 * Builds the iText PDF tables for the premium result. Both builders read db, which must be open
	 * before either is called, and both select rows for the current QuoNo.
	 */
	public PdfPTable createCashFlowTable() {
		
		// Every row must add exactly colCount cells: the header has 8, each data row has 8, and
		// the footer has 3 blanks, "Total : " and 4 sums. Any other count shifts later cells into
		// the wrong columns.
		int colCount=8;
		PdfPCell Cell;
		PdfPTable table=new PdfPTable(colCount);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
	
		Font TitleFont=FontFactory.getFont("Times-Bold" , 38);
		TitleFont.setColor(bColor);
		
		Phrase phr=new Phrase(new Phrase("Cash Flow",TitleFont));
		Cell=new PdfPCell(phr);
		Cell.setBackgroundColor(BaseColor.WHITE);
		Cell.setFixedHeight(40);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setColspan(colCount);
		table.addCell(Cell);
		
		
		// QuoNo goes in as an unquoted literal, so it must hold numeric text. Ordering by Age
		// ascending sets the row order of the table.
		String sSql="Select * From QryMSettlement Where QuoNo="+ QuoNo +" Order by Age Asc";
		Cursor cur = db.rawQuery(sSql, null);
		int rowCount = cur.getCount();	
		Cell.setRowspan(rowCount+1);
		
		Font TblHdrFont=FontFactory.getFont("Helvetica-Bold" , 9);
		TblHdrFont.setColor(BaseColor.WHITE);
		Phrase phr1=new Phrase(new Phrase("Year", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);

		phr1=new Phrase(new Phrase("Age", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("Natural Riskcover", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("Accidental Riskcover", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("Annual Premium", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("Tax Saved", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("Net Premium", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("LIC Returns", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		Font rsTblFont=FontFactory.getFont("Helvetica-Bold" , 10);
		rsTblFont.setColor(BaseColor.BLACK);
		
		
		Font rsRedFont=FontFactory.getFont("Helvetica-Bold" , 8);
		rsRedFont.setColor(BaseColor.RED);
		
		Font rsGreenFont=FontFactory.getFont("Helvetica-Bold" , 8);
		rsGreenFont.setColor(new BaseColor(0, 110 , 0));
		
		// With no rows, the table holds only the title, the header and the footer.
		if(rowCount>0){	
			while(cur.moveToNext())
			{
				
				// Year shows the first four characters of column 1. A value shorter than four
				// characters throws StringIndexOutOfBoundsException.
				phr1=new Phrase(new Phrase( cur.getString(1).substring(0 , 4), rsTblFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				// Cells read columns by position from "Select *", so the column order of
				// QryMSettlement decides what lands under each header.
				phr1=new Phrase(new Phrase(cur.getString(2), rsTblFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(3)), rsTblFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(4)), rsTblFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				// Annual and net premium print in red; tax saved and LIC returns print in green.
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(5)), rsRedFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
						
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(6)), rsGreenFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(7)), rsRedFont ));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(8)), rsGreenFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
			}
		}	
		Font rsFooterFont=FontFactory.getFont("Helvetica-Bold" , 9);
		rsFooterFont.setColor(BaseColor.BLACK);
		
        // The three empty cells fill the Year, Age and Natural Riskcover columns. This puts "Total
        // : " under Accidental Riskcover and each sum under its own column.
        phr1=new Phrase(new Phrase("", rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("", rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("", rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		
		phr1=new Phrase(new Phrase("Total : ", rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		
		// Each total is a separate single-value query, formatted the same way as the row values
		// above it.
		phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db ,"Select Sum(SumOfAnnualPremium) From QryMSettlement")), rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db ,"Select Sum(SumOfTaxSaved) From QryMSettlement")), rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db ,"Select Sum(SumOfNettPremium) From QryMSettlement")), rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db ,"Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
				
		return table;
	}
	
	/**
	 * Builds the five-column loan and surrender table from the same rows. The Total Premium column
	 * is a running sum of column 5, kept in iTotalPrem.
	 */
	public PdfPTable createLoanSurrenderTable() {
	int colCount=5;
	PdfPCell Cell;
	PdfPTable loantable = new PdfPTable(colCount);
	loantable.setHorizontalAlignment(Element.ALIGN_LEFT);
	loantable.setWidthPercentage(100);
	// A long is used so the running sum of premiums does not overflow an int.
	long iTotalPrem=0;
	Font TitleFont=FontFactory.getFont("Times-Bold" , 38);
	TitleFont.setColor(bColor);
	
	Phrase lphr=new Phrase(new Phrase("Loan-Surrender Value",TitleFont));
	Cell=new PdfPCell(lphr);
	Cell.setFixedHeight(40);
	Cell.setUseAscender(true);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBackgroundColor(BaseColor.WHITE);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	
	// The ascending Age order makes the running total cumulative by age, and it makes the last row
	// the highest age.
	String sSql="Select * From QryMSettlement Where QuoNo="+ QuoNo +" Order by Age Asc";
	Cursor rs = db.rawQuery(sSql, null);
	
	int itemrow = rs.getCount();
	// The title spans all five columns, so it fills a row by itself.
	Cell.setColspan(colCount);
	loantable.addCell(Cell);
	Cell.setRowspan(itemrow + 1);
	
	Font TblHdrFont=FontFactory.getFont("Helvetica-Bold" , 9);
	TblHdrFont.setColor(BaseColor.WHITE);
	
	Phrase phr1=new Phrase(new Phrase("Year", TblHdrFont));
	Cell=new PdfPCell(phr1);
	Cell.setBackgroundColor(bColor);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	Cell.setUseAscender(true);
	loantable.addCell(Cell);
	
	phr1=new Phrase(new Phrase("Age", TblHdrFont));
	Cell=new PdfPCell(phr1);
	Cell.setBackgroundColor(bColor);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	Cell.setUseAscender(true);
	loantable.addCell(Cell);
	
	phr1=new Phrase(new Phrase("Total Premium", TblHdrFont));
	Cell=new PdfPCell(phr1);
	Cell.setBackgroundColor(bColor);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	Cell.setUseAscender(true);
	loantable.addCell(Cell);
	
	phr1=new Phrase(new Phrase("Surrender Value", TblHdrFont));
	Cell=new PdfPCell(phr1);
	Cell.setBackgroundColor(bColor);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	Cell.setUseAscender(true);
	loantable.addCell(Cell);
	
	phr1=new Phrase(new Phrase("Loan Value", TblHdrFont));
	Cell=new PdfPCell(phr1);
	Cell.setBackgroundColor(bColor);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	Cell.setUseAscender(true);
	loantable.addCell(Cell);
	
	Font rsTblFont=FontFactory.getFont("Helvetica-Bold" , 10);
	rsTblFont.setColor(BaseColor.BLACK);
	
	
	if(itemrow>0){
		while (rs.moveToNext()) {
			
			phr1=new Phrase(new Phrase((rs.getString(1)).substring(0, 4), rsTblFont));
			Cell=new PdfPCell(phr1);
			Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell.setUseAscender(true);
			Cell.setBorderColor(BaseColor.LIGHT_GRAY);
			loantable.addCell(Cell);		
			
			phr1=new Phrase(new Phrase(rs.getString(2), rsTblFont));
			Cell=new PdfPCell(phr1);
			Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell.setUseAscender(true);
			Cell.setBorderColor(BaseColor.LIGHT_GRAY);
			loantable.addCell(Cell);
			
			// the last row shows 0; others show the running premium total including this row
			if(rs.getPosition()== rs.getCount()-1){
				phr1=new Phrase(new Phrase("0", rsTblFont));
				Cell=new PdfPCell(phr1);
			}else{
				// The shown value adds this row's premium before iTotalPrem is updated. For
				// premiums of 10000, 10000 and 12000, the rows show 10,000, 20,000 and 0.
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(""+(iTotalPrem+Long.parseLong(rs.getString(5)))),rsTblFont));
				Cell=new PdfPCell(phr1);
			}	
			// This runs for every row, the last one included, so column 5 must parse as a whole
			// number on every row. A null or non-integer value throws NumberFormatException.
			iTotalPrem=iTotalPrem+Long.parseLong(rs.getString(5));
			
			Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell.setUseAscender(true);
			Cell.setBorderColor(BaseColor.LIGHT_GRAY);
			loantable.addCell(Cell);
				
		
			// Surrender Value reads column 12 and Loan Value reads column 10. Their order in the
			// table is the reverse of their order in the query.
			phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(rs.getString(12)), rsTblFont));
			Cell=new PdfPCell(phr1);
			Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell.setUseAscender(true);
			Cell.setBorderColor(BaseColor.LIGHT_GRAY);
			loantable.addCell(Cell);
			
		
			phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(rs.getString(10)), rsTblFont));			
	        Cell=new PdfPCell(phr1);
	        Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	        Cell.setUseAscender(true);
	        Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	        loantable.addCell(Cell);
		}
	}
	
	return loantable;
	
	}
	/**
	 * Builds iText table sections for a premium report PDF from the report tables in the SQLite
	 * database held in db. db must be open before either builder is called.
	 */
	public PdfPTable createSpecialPlan845_1() {
		PdfPTable table = new PdfPTable(5);
		
		table.setHorizontalAlignment(Element.ALIGN_LEFT);		
		table.setWidthPercentage(100);		
		Font font=FontFactory.getFont("Times-Bold", 38);
		font.setColor(bColor);
		PdfPCell cell= new PdfPCell( new Phrase(new Phrase("Limited PPT UMANG", font)));
		cell.setBackgroundColor(BaseColor.WHITE);		
		cell.setFixedHeight(40);	
		cell.setUseAscender(true);		
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(5);
		table.addCell(cell);
		
		
		// GROUP BY Age gives one printed row per age, with the money columns summed across all
		// rows for that age. The row loop reads columns by position, so changing the order of this
		// SELECT list moves values into the wrong report columns.
		Cursor crs = db.rawQuery("SELECT Age, AnnualPremium, Sum(NormalRiskCover) as NormalRiskCover, Sum(NettPremium) as NettPremium, Sum(Returns) as Returns from forrptSpecialBenefit845 GROUP BY Age", null);
		// The row count gates the data loop and is also passed to setRowspan further down.
		int icnt = crs.getCount();		 
		String strDPTNEL="";		
		 // This note is fixed text and does not depend on the query result. It goes in its own
		 // full-width row under the title.
		 strDPTNEL += "\n* This is the Paid-up feature of jeevan umang plan (T. No. 945)" +
		 		"\n* Other PPT options are available as per age like 15, 20, 25, 30" +
		 		"\n* Maturity Amount is applicable, after term completion" +
		 		"\n* Surrender Value is applicable, at any time" + "\n* Maturity/Surrender Amount will increase as per premium paid years" +
		 		"\n"; 
				
				
						
	    Font font1 = FontFactory.getFont("Helvetica", 12);
	    cell = new PdfPCell(new Phrase( new Phrase(strDPTNEL, font1)));
		// The fixed height is sized for this five-line note. Extra lines may not fit in the cell.
		cell.setFixedHeight(110);
		cell.setBackgroundColor(new BaseColor(255,255,255));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setColspan(5);
		
		table.addCell(cell);
		cell.setRowspan(icnt + 1);
		
		font1 = FontFactory.getFont("Helvetica-Bold", 9);
		font1.setColor(BaseColor.WHITE);
		
		// The table is declared with 5 columns, and iText only lays out complete rows. The header
		// row and every data row must each add exactly five cells, or the last row is dropped or
		// cells shift.
		PdfPCell cellDet9 = new PdfPCell( new Phrase(new Phrase ("Premium Paid\n(in year)", font1)));
		cellDet9.setBackgroundColor(bColor);
		cellDet9.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet9.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet9.setUseAscender(true);
		cellDet9.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet9);
		
		PdfPCell cellDet9_1 = new PdfPCell( new Phrase(new Phrase ("Age", font1)));
		cellDet9_1.setBackgroundColor(bColor);
		cellDet9_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet9_1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet9_1.setUseAscender(true);
		cellDet9_1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet9_1);
		
		PdfPCell cellDet9_2 = new PdfPCell( new Phrase(new Phrase ("Riskcover", font1)));
		cellDet9_2.setBackgroundColor(bColor);
		cellDet9_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet9_2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet9_2.setUseAscender(true);
		cellDet9_2.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet9_2);
		
		PdfPCell cellDet9_3 = new PdfPCell( new Phrase(new Phrase ("Paid-up Value", font1)));
		cellDet9_3.setBackgroundColor(bColor);
		cellDet9_3.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet9_3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet9_3.setUseAscender(true);
		cellDet9_3.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet9_3);
		
		
		PdfPCell cellDet9_5 = new PdfPCell( new Phrase(new Phrase ("Regular Income\n(after PPT)", font1)));
		cellDet9_5.setBackgroundColor(bColor);
		cellDet9_5.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet9_5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet9_5.setUseAscender(true);
		cellDet9_5.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet9_5);
		
		
		
		// With no rows, the table still holds the title, the note and the header row.
		if (icnt > 0) {
			Font font2 = FontFactory.getFont("Helvetica-Bold", 10);
			font2.setColor(BaseColor.BLACK);
			while(crs.moveToNext()){
				// Index 1 is AnnualPremium and goes under "Premium Paid". Index 0 is Age. The swap
				// matches the header order, not the SELECT order.
				PdfPCell cellDet1 = new PdfPCell( new Phrase(new Phrase (crs.getString(1), font2)));
				cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet1.setUseAscender(true);
				cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet1);
				
				PdfPCell cellDet1_1 = new PdfPCell( new Phrase(new Phrase (crs.getString(0), font2)));
				cellDet1_1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet1_1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet1_1.setUseAscender(true);
				cellDet1_1.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet1_1);
				
				// Indices 2, 3 and 4 are the summed NormalRiskCover, NettPremium and Returns. They
				// are shown under Riskcover, Paid-up Value and Regular Income, and each is passed
				// through fnIntwithComma first.
				PdfPCell cellDet1_2 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(2)), font2)));
				cellDet1_2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet1_2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet1_2.setUseAscender(true);
				cellDet1_2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet1_2);
				
				PdfPCell cellDet1_3 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(3)), font2)));
				cellDet1_3.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet1_3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet1_3.setUseAscender(true);
				cellDet1_3.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet1_3);
				
			
				PdfPCell cellDet1_5 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(4)), font2)));
				cellDet1_5.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet1_5.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet1_5.setUseAscender(true);
				cellDet1_5.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet1_5);
				
				
				
				
			}
		}
		crs.close();
		return table;
	}
	
	/**
	 * Builds an 8-column table: a title row, a header row, one row per age from
	 * forrptSpecialBenefit, and a totals row only when at least one row exists.
	 */
	public PdfPTable createPaidupBenefit() {
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100);		
		Font font=FontFactory.getFont("Times-Bold", 38);
		font.setColor(bColor);
		
		PdfPCell cell= new PdfPCell( new Phrase(new Phrase("BIG REVEAL", font)));
		cell.setFixedHeight(40);	
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);		
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		// QuoNo, PlanNo and PayDate are not aggregated. Under GROUP BY, SQLite returns their value
		// from one row of each age group. Only PayDate and the summed columns are read below.
		Cursor crs = db.rawQuery("SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age", null);
		int icnt = crs.getCount(); 
		// The colspan must be set before addCell so the title fills the whole 8-column row.
		cell.setColspan(8);
		table.addCell(cell);
		cell.setRowspan(icnt + 1);
		
		Font font1 = FontFactory.getFont("Helvetica-Bold", 9);
		font1.setColor(BaseColor.WHITE);
		PdfPCell cellDet1 = new PdfPCell( new Phrase(new Phrase ("Year", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Age", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Premium", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Normal Death", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Accidental Death", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("LIC Returns", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Surrender Value", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		
		cellDet1 = new PdfPCell( new Phrase(new Phrase ("Loan Value", font1)));		
		cellDet1.setBackgroundColor(bColor);
		cellDet1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDet1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDet1.setUseAscender(true);
		cellDet1.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDet1);
		// This guard matters mainly for the totals row. The totals are printed only when the
		// grouped query returned rows.
		if (icnt > 0) {
			Font font2 = FontFactory.getFont("Helvetica-Bold", 10);
			font2.setColor(BaseColor.BLACK);
			while(crs.moveToNext()){
				// Column 2 is PayDate. Only its first four characters are shown as the year, so a
				// value like "YYYY-MM-DD" prints "YYYY". A PayDate shorter than four characters
				// throws StringIndexOutOfBoundsException, and a null one throws
				// NullPointerException.
				PdfPCell cellDet = new PdfPCell( new Phrase(new Phrase ("" + crs.getString(2).substring(0, 4), font2)));				
				cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet.setUseAscender(true);
				cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet);
				
				PdfPCell cellDet2 = new PdfPCell( new Phrase(new Phrase (crs.getString(3), font2)));				
				cellDet2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet2.setUseAscender(true);
				cellDet2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet2);
				
				// The cells are added in header order, not SELECT order. Premium comes from index
				// 6, Normal Death from 4, Accidental Death from 5, LIC Returns from 9, Surrender
				// Value from 12, and Loan Value from 11 (TotalLoanAvailable, not
				// NewLoanAvailable).
				PdfPCell cellDet3 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(6)), font2)));				
				cellDet3.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet3.setUseAscender(true);
				cellDet3.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet3);
				
				PdfPCell cellDet4 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(4)), font2)));				
				cellDet4.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet4.setUseAscender(true);
				cellDet4.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet4);
				
				PdfPCell cellDet5 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(5)), font2)));				
				cellDet5.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet5.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet5.setUseAscender(true);
				cellDet5.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet5);
				
				PdfPCell cellDet6 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(9)), font2)));
				cellDet6.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet6.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet6.setUseAscender(true);
				cellDet6.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet6);
				
				PdfPCell cellDet7 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(12)), font2)));
				cellDet7.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet7.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet7.setUseAscender(true);
				cellDet7.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet7);
				
				PdfPCell cellDet8 = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(crs.getString(11)), font2)));
				cellDet8.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDet8.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDet8.setUseAscender(true);
				cellDet8.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDet8);
			}
			// Totals row
			Font font3 = FontFactory.getFont("Helvetica-Bold", 9);
			font3.setColor(BaseColor.BLACK);
			// The totals row must add exactly eight cells. Blanks pad it so the two sums line up
			// under the Premium column (third) and the LIC Returns column (sixth).
			PdfPCell cellDet = new PdfPCell( new Phrase(new Phrase ("", font3)));				
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase ("Total : ", font3)));				
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			// Each total is recomputed with its own query over the whole table rather than added
			// up from the cursor rows. It matches the sum of the printed rows only while both
			// queries read the same data.
			cellDet = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptSpecialBenefit")), font3)));
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase ("", font3)));				
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase ("", font3)));				
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase (clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptSpecialBenefit")), font3)));
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase ("", font3)));
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
			cellDet = new PdfPCell( new Phrase(new Phrase ("", font3)));
			cellDet.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellDet.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDet.setUseAscender(true);
			cellDet.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDet);
			
		}
		// The cursor is closed only on the normal path. An exception in the loop leaves it open.
		crs.close();
		return table;
	}

	/**
	 * Builds a six-column table: a title row, a header row, one row per distinct Age in
	 * forrptSpecialBenefit, then a totals row.
	 */
	public PdfPTable createSpecialPlan833() {
		PdfPTable agnTable = new PdfPTable(6);
		agnTable.setWidthPercentage(100);
		// A 38pt title sits in a cell fixed at 40pt high. A fixed height does not grow with its
		// content, so a larger font or a wrapped title is cut off.
		Font catFont = FontFactory.getFont("Times-Bold", 38);
		catFont.setColor(bColor);

		PdfPCell cell = new PdfPCell(new Phrase(new Phrase(
				"Death Benefit (5th Year)", catFont)));
		cell.setFixedHeight(40);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

		String Qry = "SELECT QuoNo, PlanNo, PayDate, Age, "
				+ "Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, "
				+ "Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, "
				+ "Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, "
				+ "Sum(TotalLoanAvailable) as TotalLoanAvailable, "
				+ "Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,"
				+ "Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt"
				+ " from forrptSpecialBenefit GROUP BY Age";

		Cursor c = null;
		// db must already be an open database when either table builder runs.
		c = this.db.rawQuery(Qry, null);
		int rwcnt = c.getCount();
		// The title spans every column, so it takes a full row on its own before the header cells
		// start.
		cell.setColspan(6);
		agnTable.addCell(cell);
		cell.setRowspan(rwcnt + 1);

		// *********** Set Header Cell ********************
		catFont = FontFactory.getFont("Helvetica-Bold", 9);
		catFont.setColor(BaseColor.WHITE);
		PdfPCell cell_Sno = new PdfPCell(new Phrase(new Phrase("Year", catFont)));
		cell_Sno.setBackgroundColor(bColor);
		cell_Sno.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Sno.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Sno.setUseAscender(true);
		cell_Sno.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Sno);

		PdfPCell cell_Cust = new PdfPCell(
				new Phrase(new Phrase("Age", catFont)));
		cell_Cust.setBackgroundColor(bColor);
		cell_Cust.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Cust.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Cust.setUseAscender(true);
		cell_Cust.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Cust);

		PdfPCell cell_Age = new PdfPCell(new Phrase(
				new Phrase("Premium", catFont)));
		cell_Age.setBackgroundColor(bColor);
		cell_Age.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Age.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Age.setUseAscender(true);
		cell_Age.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Age);

		PdfPCell cell_PlnTrmPpt = new PdfPCell(new Phrase(new Phrase(
				"Normal Death", catFont)));
		cell_PlnTrmPpt.setBackgroundColor(bColor);
		cell_PlnTrmPpt.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_PlnTrmPpt.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_PlnTrmPpt.setUseAscender(true);
		cell_PlnTrmPpt.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_PlnTrmPpt);

		PdfPCell cell_DOB = new PdfPCell(new Phrase(new Phrase(
				"Accidental Death", catFont)));
		cell_DOB.setBackgroundColor(bColor);
		cell_DOB.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_DOB.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_DOB.setUseAscender(true);
		cell_DOB.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_DOB);

		PdfPCell cell_cuurGPA = new PdfPCell(new Phrase(new Phrase(
				"PDB Benefit", catFont)));
		cell_cuurGPA.setBackgroundColor(bColor);
		cell_cuurGPA.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_cuurGPA.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_cuurGPA.setUseAscender(true);
		cell_cuurGPA.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_cuurGPA);

		// Data rows use 10pt black text, while the header above uses 9pt white text on bColor.
		catFont = FontFactory.getFont("Helvetica-Bold", 10);
		catFont.setColor(BaseColor.BLACK);

		// With no rows, the table holds only the title and the header, and the totals row is
		// skipped as well.
		if (rwcnt > 0) {
			while (c.moveToNext()) {
				// Cursor indices follow the order of the SELECT list: 3 is Age, 6 AnnualPremium, 9
				// Returns, 12 SurrenderValue and 10 NewLoanAvailable. Adding or reordering a
				// selected column shifts every index in this loop.
				PdfPCell cell_colSNo = new PdfPCell(new Phrase(new Phrase(
						c.getString(2).substring(0, 4), catFont)));
				cell_colSNo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colSNo.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colSNo.setUseAscender(true);
				cell_colSNo.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colSNo);

				PdfPCell cell_colCustomer = new PdfPCell(new Phrase(
						new Phrase(c.getString(3), catFont)));
				cell_colCustomer
						.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colCustomer
						.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colCustomer.setUseAscender(true);
				cell_colCustomer.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colCustomer);

				PdfPCell cell_colAge = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(6)), catFont)));
				cell_colAge.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colAge.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colAge.setUseAscender(true);
				cell_colAge.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colAge);

				PdfPCell cell_colPlnTrmPpt = new PdfPCell(new Phrase(
						new Phrase(clsFunctions.fnIntwithComma(c.getString(9)),
								catFont)));
				cell_colPlnTrmPpt.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colPlnTrmPpt.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colPlnTrmPpt.setUseAscender(true);
				cell_colPlnTrmPpt.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colPlnTrmPpt);

				PdfPCell cell_colDOB = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(12)), catFont)));
				cell_colDOB.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colDOB.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colDOB.setUseAscender(true);
				cell_colDOB.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colDOB);

				PdfPCell cell_colcuurGPA = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(10)), catFont)));
				cell_colcuurGPA.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colcuurGPA.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colcuurGPA.setUseAscender(true);
				cell_colcuurGPA.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colcuurGPA);
			}

			catFont = FontFactory.getFont("Helvetica-Bold", 9);
			catFont.setColor(BaseColor.BLACK);
			// Two blank cells plus the label fill the first three of the six columns. iText draws
			// only complete rows, so this row, like each data row, must add exactly six cells.
			PdfPCell cell_Time1 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time1.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time1.setUseAscender(true);
			cell_Time1.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time1);
			
			PdfPCell cell_Time2 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time2.setUseAscender(true);
			cell_Time2.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time2);
			
			PdfPCell cell_Total = new PdfPCell(new Phrase(new Phrase("Total : ", catFont)));
			cell_Total.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Total.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Total.setUseAscender(true);
			cell_Total.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Total);
			
			// The totals sum the whole forrptSpecialBenefit table with no QuoNo filter. They
			// follow the data cells' order (Returns, SurrenderValue, NewLoanAvailable), so each
			// total sits under its column.
			PdfPCell cell_Time4 = new PdfPCell(new Phrase(new Phrase(
					clsFunctions.fnIntwithComma(clsFunctions
							.GETSINGLEStr(db,
									"Select Sum(Returns) From forrptSpecialBenefit")), catFont)));
			cell_Time4.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time4.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time4.setUseAscender(true);
			cell_Time4.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time4);

			PdfPCell cell_Time6 = new PdfPCell(new Phrase(new Phrase(
					clsFunctions.fnIntwithComma(clsFunctions
							.GETSINGLEStr(db,
									"Select Sum(SurrenderValue) From forrptSpecialBenefit")), catFont)));
			cell_Time6.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time6.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time6.setUseAscender(true);
			cell_Time6.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time6);
			
			PdfPCell cell_Time5 = new PdfPCell(new Phrase(new Phrase(
					clsFunctions.fnIntwithComma(clsFunctions
							.GETSINGLEStr(db,
									"Select Sum(NewLoanAvailable) From forrptSpecialBenefit")), catFont)));
			cell_Time5.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time5.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time5.setUseAscender(true);
			cell_Time5.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time5);
			
		}

		c.close();

		return agnTable;
	}

	// ****************** Agent Copy - Life Insurance Table *****************

	public PdfPTable createAgentCopyLITable() {
		// Builds the eight-column agent-copy table for QuoNo: a title row, a header row, one row
		// per PRPremiumCalc record, then a totals row.
		PdfPTable agnTable = new PdfPTable(8);
		agnTable.setWidthPercentage(100);
		Font catFont = FontFactory.getFont("Times-Bold", 38);
		catFont.setColor(bColor);

		PdfPCell cell = new PdfPCell(new Phrase(new Phrase(
				"Life Insurance Table", catFont)));
		cell.setFixedHeight(40);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

		// QuoNo goes into the SQL as a bare literal, so it must be a numeric string. The default
		// "1" selects ShinePlan_Primekey=1. Order by QuotID fixes the row order.
		String Qry = "Select * From PRPremiumCalc Where ShinePlan_Primekey="
				+ QuoNo + " Order by QuotID";

		Cursor c = null;
		c = this.db.rawQuery(Qry, null);
		int rwcnt = c.getCount();
		cell.setColspan(8);
		agnTable.addCell(cell);
		cell.setRowspan(rwcnt + 1);

		// *********** Set Header Cell ********************
		catFont = FontFactory.getFont("Helvetica-Bold", 9);
		catFont.setColor(BaseColor.WHITE);
		PdfPCell cell_Sno = new PdfPCell(new Phrase(new Phrase("Num", catFont)));
		cell_Sno.setBackgroundColor(bColor);
		cell_Sno.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Sno.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Sno.setUseAscender(true);
		cell_Sno.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Sno);

		catFont = FontFactory.getFont("Helvetica-Bold", 9);
		catFont.setColor(BaseColor.WHITE);
		PdfPCell cell_Cust = new PdfPCell(new Phrase(new Phrase("Age (DOB)",
				catFont)));
		cell_Cust.setBackgroundColor(bColor);
		cell_Cust.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Cust.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Cust.setUseAscender(true);
		cell_Cust.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Cust);

		PdfPCell cell_Age = new PdfPCell(new Phrase(new Phrase("DOC", catFont)));
		cell_Age.setBackgroundColor(bColor);
		cell_Age.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_Age.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_Age.setUseAscender(true);
		cell_Age.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_Age);

		PdfPCell cell_PlnTrmPpt = new PdfPCell(new Phrase(new Phrase(
				"Pl/Tm/Pt", catFont)));
		cell_PlnTrmPpt.setBackgroundColor(bColor);
		cell_PlnTrmPpt.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_PlnTrmPpt.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_PlnTrmPpt.setUseAscender(true);
		cell_PlnTrmPpt.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_PlnTrmPpt);

		PdfPCell cell_DOB = new PdfPCell(new Phrase(new Phrase(
				"Sum Assured", catFont)));
		cell_DOB.setBackgroundColor(bColor);
		cell_DOB.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_DOB.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_DOB.setUseAscender(true);
		cell_DOB.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_DOB);

		PdfPCell cell_cuurGPA = new PdfPCell(new Phrase(new Phrase("Bonus",
				catFont)));
		cell_cuurGPA.setBackgroundColor(bColor);
		cell_cuurGPA.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_cuurGPA.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_cuurGPA.setUseAscender(true);
		cell_cuurGPA.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_cuurGPA);

		PdfPCell cell_curr11 = new PdfPCell(new Phrase(
				new Phrase("FAB", catFont)));
		cell_curr11.setBackgroundColor(bColor);
		cell_curr11.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_curr11.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_curr11.setUseAscender(true);
		cell_curr11.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_curr11);

		PdfPCell cell_curr9 = new PdfPCell(new Phrase(
				new Phrase("M Inst.", catFont)));
		cell_curr9.setBackgroundColor(bColor);
		cell_curr9.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell_curr9.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell_curr9.setUseAscender(true);
		cell_curr9.setBorderColor(BaseColor.LIGHT_GRAY);
		agnTable.addCell(cell_curr9);

		catFont = FontFactory.getFont("Helvetica-Bold", 10);
		catFont.setColor(BaseColor.BLACK);

		if (rwcnt > 0) {
			while (c.moveToNext()) {
				// SELECT * makes every index here depend on the column order of PRPremiumCalc.
				// Inserting or moving a column in that table shifts every cell in this loop.
				PdfPCell cell_colSNo = new PdfPCell(new Phrase(new Phrase(c
						.getString(1), catFont)));
				cell_colSNo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colSNo.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colSNo.setUseAscender(true);
				cell_colSNo.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colSNo);

				PdfPCell cell_colCustomer = new PdfPCell(
						new Phrase(new Phrase(c.getString(40) + " ("
								+ ds.ConvertToDate(c.getString(41)) + ")",
								catFont)));
				cell_colCustomer.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colCustomer.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colCustomer.setUseAscender(true);
				cell_colCustomer.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colCustomer);

				PdfPCell cell_colAge = new PdfPCell(new Phrase(new Phrase(""
						+ ds.ConvertToDate(c.getString(2)), catFont)));
				cell_colAge.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colAge.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colAge.setUseAscender(true);
				cell_colAge.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colAge);

				PdfPCell cell_colPlnTrmPpt = new PdfPCell(new Phrase(
						new Phrase(c.getString(3) + "/" + c.getString(4) + "/"
								+ c.getString(5), catFont)));
				cell_colPlnTrmPpt.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colPlnTrmPpt.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colPlnTrmPpt.setUseAscender(true);
				cell_colPlnTrmPpt.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colPlnTrmPpt);

				PdfPCell cell_colDOB = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(7)), catFont)));
				cell_colDOB.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colDOB.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colDOB.setUseAscender(true);
				cell_colDOB.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colDOB);

				PdfPCell cell_colcuurGPA = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(34)), catFont)));
				cell_colcuurGPA.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_colcuurGPA.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_colcuurGPA.setUseAscender(true);
				cell_colcuurGPA.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_colcuurGPA);

				PdfPCell cell_curr1 = new PdfPCell(new Phrase(new Phrase(
						clsFunctions.fnIntwithComma(c.getString(35)), catFont)));
				cell_curr1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_curr1.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_curr1.setUseAscender(true);
				cell_curr1.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_curr1);

				// Column 22 is shown as stored, without the comma grouping applied to the amounts
				// before it.
				PdfPCell cell_curr = new PdfPCell(new Phrase(new Phrase(c
						.getString(22), catFont)));
				cell_curr.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				cell_curr.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				cell_curr.setUseAscender(true);
				cell_curr.setBorderColor(BaseColor.LIGHT_GRAY);
				agnTable.addCell(cell_curr);

			}

			catFont = FontFactory.getFont("Helvetica-Bold", 9);
			catFont.setColor(BaseColor.BLACK);
			PdfPCell cell_Time1 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time1.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time1.setUseAscender(true);
			cell_Time1.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time1);
			
			PdfPCell cell_Time2 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time2.setUseAscender(true);
			cell_Time2.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time2);
			
			PdfPCell cell_Total = new PdfPCell(new Phrase(new Phrase("Total :", catFont)));
			cell_Total.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Total.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Total.setUseAscender(true);
			cell_Total.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Total);
			
			PdfPCell cell_Time4 = new PdfPCell(new Phrase(new Phrase(
					clsFunctions.fnIntwithComma(clsFunctions
							.GETSINGLEStr(db,
									"Select Sum(SumAssured) From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo)), catFont)));
			cell_Time4.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time4.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time4.setUseAscender(true);
			cell_Time4.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time4);

			PdfPCell cell_Time9 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time9.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time9.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time9.setUseAscender(true);
			cell_Time9.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time9);
			

			PdfPCell cell_Time10 = new PdfPCell(new Phrase(new Phrase("", catFont)));
			cell_Time10.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell_Time10.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell_Time10.setUseAscender(true);
			cell_Time10.setBorderColor(BaseColor.LIGHT_GRAY);
			agnTable.addCell(cell_Time10);

		}

		// setWidths needs one value per column, which is eight here. The values are relative and
		// add up to 100, so the first column gets 6% of the table width and the second 18%. A
		// count mismatch throws DocumentException before anything changes. That exception is only
		// shown as a toast, and the table keeps equal column widths.
		try {
			agnTable.setWidths(new float[] { 6f, 18f, 16f, 12f, 12f, 12f, 12f,
					12f });
		} catch (DocumentException e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
					.show();
		}
		c.close();

		return agnTable;
	}

    /**
     * Builds the PDF tables of a premium quotation from the PRPremiumCalc rows for the quotation in
     * QuoNo.
     */
    /**
     * Eight-column table: one row per plan of the quotation, ordered by QuotID, then a totals row.
     */
    public PdfPTable createAgentCopyPreTable() {
        PdfPTable table = new PdfPTable(8);

        //set the width of the table to the full page width
        table.setWidthPercentage(100f);

        //title font and colour
        Font f = FontFactory.getFont("Times-Bold", 38);
        f.setColor(bColor);
        //title cell spanning all columns
        PdfPCell head0 = new PdfPCell(new Phrase(new Phrase("Premium Pay Options", f)));
        // A fixed 40pt height holds the 38pt title on one line.
        head0.setFixedHeight(40);
        head0.setBackgroundColor(BaseColor.WHITE);
        //set the vertical alignment to the middle of the row
        head0.setUseAscender(true);
        head0.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        head0.setHorizontalAlignment(Element.ALIGN_CENTER);


        //get the premium rows of this quotation
        String sel = "Select * From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID";
        Cursor dataResult = db.rawQuery(sel, null);
        int iTotRows = dataResult.getCount();

        // Spanning all 8 columns makes the title fill a full row of its own.
        head0.setColspan(8);
        table.addCell(head0);
        head0.setRowspan(iTotRows + 1);

        //column header font
        Font fPlnHead = FontFactory.getFont("Helvetica-Bold", 9);
        fPlnHead.setColor(BaseColor.WHITE);
        //column header cells
        PdfPCell cPlnNo = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", fPlnHead)));
        cPlnNo.setBackgroundColor(bColor);
        cPlnNo.setHorizontalAlignment(Element.ALIGN_CENTER);
        cPlnNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cPlnNo.setUseAscender(true);
        cPlnNo.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cPlnNo);
        PdfPCell cAge = new PdfPCell(new Phrase(new Phrase("Age (DOB)", fPlnHead)));
        cAge.setBackgroundColor(bColor);
        cAge.setHorizontalAlignment(Element.ALIGN_CENTER);
        cAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cAge.setUseAscender(true);
        cAge.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cAge);

        PdfPCell cYly = new PdfPCell(new Phrase(new Phrase("Yearly", fPlnHead)));
        cYly.setBackgroundColor(bColor);
        cYly.setHorizontalAlignment(Element.ALIGN_CENTER);
        cYly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cYly.setUseAscender(true);
        cYly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cYly);

        PdfPCell cHly = new PdfPCell(new Phrase(new Phrase("Half Yearly", fPlnHead)));
        cHly.setBackgroundColor(bColor);
        cHly.setHorizontalAlignment(Element.ALIGN_CENTER);
        cHly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cHly.setUseAscender(true);
        cHly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cHly);

        PdfPCell cQly = new PdfPCell(new Phrase(new Phrase("Quarterly", fPlnHead)));
        cQly.setBackgroundColor(bColor);
        cQly.setHorizontalAlignment(Element.ALIGN_CENTER);
        cQly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cQly.setUseAscender(true);
        cQly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cQly);
        PdfPCell cMly = new PdfPCell(new Phrase(new Phrase("Monthly", fPlnHead)));
        cMly.setBackgroundColor(bColor);
        cMly.setHorizontalAlignment(Element.ALIGN_CENTER);
        cMly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cMly.setUseAscender(true);
        cMly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cMly);

        PdfPCell cSingle = new PdfPCell(new Phrase(new Phrase("Single", fPlnHead)));
        cSingle.setBackgroundColor(bColor);
        cSingle.setHorizontalAlignment(Element.ALIGN_CENTER);
        cSingle.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cSingle.setUseAscender(true);
        cSingle.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cSingle);

        PdfPCell cDaily = new PdfPCell(new Phrase(new Phrase("Daily", fPlnHead)));
        cDaily.setBackgroundColor(bColor);
        cDaily.setHorizontalAlignment(Element.ALIGN_CENTER);
        cDaily.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cDaily.setUseAscender(true);
        cDaily.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cDaily);

        Font fData = FontFactory.getFont("Helvetica-Bold", 10);
        fData.setColor(BaseColor.BLACK);
        // With no rows only the title, headers and totals row are written.
        if (iTotRows > 0) {
            while (dataResult.moveToNext()) {

                // Columns 3, 4 and 5 are joined with "/" to match the "Pl/Tm/Pt" header.
                PdfPCell cPlanCode = new PdfPCell(new Phrase(
                        new Phrase(dataResult.getString(3) + "/" + dataResult.getString(4) + "/" + dataResult.getString(5), fData)));
                cPlanCode.setHorizontalAlignment(Element.ALIGN_CENTER);
                cPlanCode.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cPlanCode.setUseAscender(true);
                cPlanCode.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cPlanCode);
                PdfPCell cAgeandDob = new PdfPCell(new Phrase(
                        new Phrase(dataResult.getString(40) + " (" + ds.ConvertToDate(dataResult.getString(41)) + ")", fData)));
                cAgeandDob.setHorizontalAlignment(Element.ALIGN_CENTER);
                cAgeandDob.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cAgeandDob.setUseAscender(true);
                cAgeandDob.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cAgeandDob);

                // Premium columns come from fixed cursor positions: 15 yearly, 16 half yearly, 17
                // quarterly, 18 monthly and 20 single. Reordering the table's columns shifts
                // these.
                PdfPCell PrePremiumYly = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma(dataResult.getString(15)), fData)));
                PrePremiumYly.setHorizontalAlignment(Element.ALIGN_CENTER);
                PrePremiumYly.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PrePremiumYly.setUseAscender(true);
                PrePremiumYly.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PrePremiumYly);

                PdfPCell PrePremiumHly = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma(dataResult.getString(16)), fData)));
                PrePremiumHly.setHorizontalAlignment(Element.ALIGN_CENTER);
                PrePremiumHly.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PrePremiumHly.setUseAscender(true);
                PrePremiumHly.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PrePremiumHly);

                PdfPCell PrePremiumQly = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma(dataResult.getString(17)), fData)));
                PrePremiumQly.setHorizontalAlignment(Element.ALIGN_CENTER);
                PrePremiumQly.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PrePremiumQly.setUseAscender(true);
                PrePremiumQly.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PrePremiumQly);
                PdfPCell PrePremiumMly = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma(dataResult.getString(18)), fData)));
                PrePremiumMly.setHorizontalAlignment(Element.ALIGN_CENTER);
                PrePremiumMly.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PrePremiumMly.setUseAscender(true);
                PrePremiumMly.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PrePremiumMly);

                PdfPCell PrePremiumSingle = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma(dataResult.getString(20)), fData)));
                PrePremiumSingle.setHorizontalAlignment(Element.ALIGN_CENTER);
                PrePremiumSingle.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PrePremiumSingle.setUseAscender(true);
                PrePremiumSingle.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PrePremiumSingle);

                //daily premium derived from the yearly premium
                PdfPCell PreDaily = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma("" + Math.round((Double.parseDouble(dataResult.getString(15)) / 365))), fData)));
                PreDaily.setHorizontalAlignment(Element.ALIGN_CENTER);
                PreDaily.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PreDaily.setUseAscender(true);
                PreDaily.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PreDaily);
            }
        }
        //totals row
        Font fData1 = FontFactory.getFont("Helvetica-Bold", 9);
        fData1.setColor(BaseColor.BLACK);
        // The totals row must hold exactly 8 cells, a label and a blank under "Age (DOB)" and then
        // one per premium column, so that each cell lines up under its header.
        PdfPCell GTotel = new PdfPCell(new Phrase(new Phrase("Total :", fData1)));
        GTotel.setHorizontalAlignment(Element.ALIGN_CENTER);
        GTotel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        GTotel.setUseAscender(true);
        GTotel.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(GTotel);

        PdfPCell formpayment = new PdfPCell(new Phrase(new Phrase("", fData1)));
        formpayment.setHorizontalAlignment(Element.ALIGN_CENTER);
        formpayment.setVerticalAlignment(Element.ALIGN_MIDDLE);
        formpayment.setUseAscender(true);
        formpayment.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(formpayment);

        PdfPCell TYly = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
                clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)), fData1)));
        TYly.setHorizontalAlignment(Element.ALIGN_CENTER);
        TYly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TYly.setUseAscender(true);
        TYly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TYly);

        PdfPCell THly = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
                clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumHly) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)), fData1)));
        THly.setHorizontalAlignment(Element.ALIGN_CENTER);
        THly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        THly.setUseAscender(true);
        THly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(THly);

        PdfPCell TQly = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
                clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumQly) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)), fData1)));
        TQly.setHorizontalAlignment(Element.ALIGN_CENTER);
        TQly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TQly.setUseAscender(true);
        TQly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TQly);

        PdfPCell TMly = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
                clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumMly) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)), fData1)));
        TMly.setHorizontalAlignment(Element.ALIGN_CENTER);
        TMly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TMly.setUseAscender(true);
        TMly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TMly);

        PdfPCell TSgl = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
                clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)), fData1)));
        TSgl.setHorizontalAlignment(Element.ALIGN_CENTER);
        TSgl.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TSgl.setUseAscender(true);
        TSgl.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TSgl);

        // The daily total divides the summed yearly premium by 365, not the per-row daily values,
        // so it can differ from their sum. Two rows of 100 each round to 0 per day, but the total
        // is 200 / 365 = 0.55, which rounds to 1.
        PdfPCell TDly = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(clsFunctions.GETSINGLEStr(db,
                "Select Sum(PremiumYly) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)) / 365)), fData1)));
        TDly.setHorizontalAlignment(Element.ALIGN_CENTER);
        TDly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TDly.setUseAscender(true);
        TDly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TDly);
        try {
            //set the column width in proper ratios
            table.setWidths(new float[]{16f, 18f, 16f, 10f, 10f, 10f, 10f, 10f});
        } catch (DocumentException ex) {
            // On failure the table is still returned, with its default equal column widths.
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
        return table;
    }

    /**
     * Two-column table listing the client with the adjusted total sum and the medical tests it
     * requires.
     */
    public PdfPTable createMedicalTable() {
        PdfPTable table = new PdfPTable(2);

        //set the width of the table to the full page width
        table.setWidthPercentage(100f);

        //title font and colour
        Font f = FontFactory.getFont("Times-Bold", 38);
        f.setColor(bColor);
        //title cell spanning both columns
        PdfPCell head0 = new PdfPCell(new Phrase(new Phrase("Medical Requirment(s)", f)));
        head0.setFixedHeight(40);
        head0.setBackgroundColor(BaseColor.WHITE);
        //set the vertical alignment to the middle of the row
        head0.setUseAscender(true);
        head0.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        head0.setHorizontalAlignment(Element.ALIGN_CENTER);


        //get the premium rows of this quotation
        String sel = "Select * From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID";
        Cursor dataResult = db.rawQuery(sel, null);
        int iTotRows = dataResult.getCount();

        // Spanning both columns makes the title fill a full row of its own.
        head0.setColspan(2);
        table.addCell(head0);
        head0.setRowspan(iTotRows + 1);

        //column header font
        Font fPlnHead = FontFactory.getFont("Helvetica-Bold", 9);
        fPlnHead.setColor(BaseColor.WHITE);
        //column header cells
        PdfPCell cPlnNo = new PdfPCell(new Phrase(new Phrase("Client Name", fPlnHead)));
        cPlnNo.setBackgroundColor(bColor);
        cPlnNo.setHorizontalAlignment(Element.ALIGN_CENTER);
        cPlnNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cPlnNo.setUseAscender(true);
        cPlnNo.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cPlnNo);
        PdfPCell cAge = new PdfPCell(new Phrase(new Phrase("Medical Test", fPlnHead)));
        cAge.setBackgroundColor(bColor);
        cAge.setHorizontalAlignment(Element.ALIGN_CENTER);
        cAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cAge.setUseAscender(true);
        cAge.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cAge);

        Font fData = FontFactory.getFont("Helvetica-Bold", 10);

        long lSum = 0;
        int iStrID;
        // With no rows the table holds only the title and the two headers.
        if (iTotRows > 0) {
            int ClAge = 0, NoRiders = 0;
            long TotRid = 0, lTotSum = 0;
            String MedicalTyp = "";
            //sum the assured amounts, adjusted per plan
            while (dataResult.moveToNext()) {
                // Plan ID, client age and assured sum are parsed as numbers; a non-numeric value
                // throws NumberFormatException and no table is returned.
                iStrID = Integer.parseInt(dataResult.getString(3));
                ClAge = Integer.parseInt(clsFunctions.fnGetClientAge());
                lSum = Long.parseLong(dataResult.getString(7));
                if (Integer.parseInt(dataResult.getString(5)) == 1) {
                    NoRiders = Integer.parseInt(dataResult.getString(20));
                }
                if (iStrID == 915 | iStrID == 815 | iStrID == 821 | iStrID == 921 | iStrID == 822) {
                    // These plans count at 125% of the assured sum, e.g. 400000 becomes 500000;
                    // the cast to long drops any fraction.
                    lSum = (long) (lSum * 1.25);
                } else if (iStrID == 816 | iStrID == 817 | iStrID == 916 | iStrID == 917) {
                    // NoRiders is only reloaded on rows whose column 5 equals 1, so a later row
                    // keeps the last value read; plans 816/817/916/917 subtract that count from
                    // their assured sum.
                    lSum = lSum - NoRiders;
                } else if (iStrID == 189) {
                    // Plan 189 adds nothing to the total used for the medical test.
                    lSum = 0;
                }
                lTotSum += lSum;
            }
            dataResult.close();
            //add the riders of type 2
            String sel1 = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + QuoNo;
            Cursor dataResult1 = db.rawQuery(sel1, null);
            while (dataResult1.moveToNext()) {
                // Only riders whose column 2 equals 2 add their column 3 amount to the total; the
                // lookup column here is ShinePlanMaster_Primekey, not ShinePlan_Primekey.
                if (Integer.parseInt(dataResult1.getString(2)) == 2) {
                    TotRid += Long.parseLong(dataResult1.getString(3));
                }
            }
            lTotSum += TotRid;
            dataResult1.close();
            // A single row is written for the whole quotation, however many plans it holds,
            // showing the client age and the adjusted total.
            PdfPCell cName = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName() + " (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge()) + "), Total SUC- " +
                    clsFunctions.fnIntwithComma("" + lTotSum), fData)));
            cName.setHorizontalAlignment(Element.ALIGN_CENTER);
            cName.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cName.setUseAscender(true);
            cName.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cName);
            // The medical test is chosen from the master database using the client age and the
            // adjusted total, so every rule above changes which tests are listed.
            MedicalTyp = gc.fnMedicalTest4Combinations(dbMaster, ClAge, lTotSum);
            // The result equals 945 only when a plan 945 row exists for this quotation; the
            // cotinine test is then added to the list.
            if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=945 And ShinePlan_Primekey=" + QuoNo) == 945) {
                MedicalTyp += ", Urinary Cotinine Test(UCT)";
            }
            PdfPCell cRiders = new PdfPCell(new Phrase(new Phrase(MedicalTyp, fData)));
            cRiders.setHorizontalAlignment(Element.ALIGN_CENTER);
            cRiders.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cRiders.setUseAscender(true);
            cRiders.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cRiders);
        }
        return table;
    }
	
	/**
	 * Activity that builds the iText tables for the premium result PDF. Every table method reads from
	 * db, so db must be open before any of them is called.
	 */
	/**
	 * Builds a 7-column table: a title row, a header row, then one row per forrptPensionOption
	 * record of quotation QuoNo.
	 */
	public PdfPTable createPlan189Table()
    {
		PdfPTable table =new PdfPTable(7);
    	table.setWidthPercentage(100);
 
    	Font finalSI = FontFactory.getFont("Times-Bold", 38.0f);
    	finalSI.setColor(bColor);
    	
    	Phrase totalID = new Phrase("Pension Benefits",finalSI);
        PdfPCell cellTotal = new PdfPCell(new Phrase(totalID));
        // The height is fixed at 40 points, and a fixed-height cell does not grow with its
        // content. A title font larger than the current 38 points may be cut off.
        cellTotal.setFixedHeight(40);   
 
        cellTotal.setBackgroundColor(BaseColor.WHITE);
        cellTotal.setUseAscender(true);    
        cellTotal.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellTotal.setHorizontalAlignment(Element.ALIGN_CENTER);
        
        // Rows come back ordered by DetailTable_PrimeKey, and that is the order they print in.
        String sqlInvTable="Select * From forrptPensionOption Where MasterTable_PrimeKey="+QuoNo+" Order by DetailTable_PrimeKey";
        final Cursor cInvTable = db.rawQuery(sqlInvTable, null);
        int invRec=cInvTable.getCount();
        
        // Spans all 7 columns, so the title fills exactly one row and the header row starts on a
        // fresh line.
        cellTotal.setColspan(7);
        table.addCell(cellTotal);
        cellTotal.setRowspan(invRec+1);
        
        Font headFont = FontFactory.getFont("Helvetica-Bold", 9.0f); 
        headFont.setColor(BaseColor.WHITE);
        
        Phrase parahead = new Phrase("Invested Year",headFont);
        PdfPCell cellhead1 = new PdfPCell(new Phrase(parahead));
        cellhead1.setBackgroundColor(bColor);
        cellhead1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead1.setUseAscender(true);        
        cellhead1.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead1);
        
        Phrase parahead2 = new Phrase("Plan Taken",headFont);
        PdfPCell cellhead2 = new PdfPCell(new Phrase(parahead2));
        cellhead2.setBackgroundColor(bColor);
        cellhead2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead2.setUseAscender(true);        
        cellhead2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead2);
 
        Phrase parahead3 = new Phrase("Pension Option",headFont);
        PdfPCell cellhead3 = new PdfPCell(new Phrase(parahead3));
        cellhead3.setBackgroundColor(bColor);
        cellhead3.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead3.setUseAscender(true);        
        cellhead3.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead3);
        
        Phrase parahead4 = new Phrase("Amount Invested",headFont);
        PdfPCell cellhead4 = new PdfPCell(new Phrase(parahead4));
        cellhead4.setBackgroundColor(bColor);
        cellhead4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead4.setUseAscender(true);        
        cellhead4.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead4);
        
        Phrase parahead5 = new Phrase("Pension Mode",headFont);
        PdfPCell cellhead5 = new PdfPCell(new Phrase(parahead5));
        cellhead5.setBackgroundColor(bColor);
        cellhead5.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead5.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead5.setUseAscender(true);        
        cellhead5.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead5);
        
        Phrase parahead6 = new Phrase("Pension Amount",headFont);
        PdfPCell cellhead6 = new PdfPCell(new Phrase(parahead6));
        cellhead6.setBackgroundColor(bColor);
        cellhead6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead6.setUseAscender(true);        
        cellhead6.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead6);
        
        Phrase parahead7 = new Phrase("Amount on Death",headFont);
        PdfPCell cellhead7 = new PdfPCell(new Phrase(parahead7));
        cellhead7.setBackgroundColor(bColor);
        cellhead7.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead7.setUseAscender(true);        
        cellhead7.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead7);
        
        Font remFont = FontFactory.getFont("Helvetica-Bold", 10.0f);
        remFont.setColor(BaseColor.BLACK);
        
        
        // With zero records the table holds only the title and header rows.
        if(invRec>0)
    	{
    		// PdfPTable fills cells left to right and wraps every 7 cells. The seven addCell calls
    		// below must stay in the same order as the seven headers, or every value shifts into
    		// the wrong column.
    		while(cInvTable.moveToNext())
    		{
    			// first four characters of the stored date are the year
    			Phrase parahead11 = new Phrase(""+cInvTable.getString(3).substring(0, 4),remFont);
    	        PdfPCell cellhead11 = new PdfPCell(new Phrase(parahead11));
    	        
    	        cellhead11.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead11.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead11.setUseAscender(true);        
    	        cellhead11.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead11);
    	        
    	        // String concatenation turns a null column into the text "null" rather than an
    	        // empty cell.
    	        Phrase parahead12 = new Phrase(""+cInvTable.getString(4),remFont);
    	        PdfPCell cellhead12 = new PdfPCell(new Phrase(parahead12));
    	        
    	        cellhead12.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead12.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead12.setUseAscender(true);        
    	        cellhead12.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead12);
    	        
    	        Phrase parahead13 = new Phrase(""+cInvTable.getString(5),remFont);
    	        PdfPCell cellhead13 = new PdfPCell(new Phrase(parahead13));
    	        
    	        cellhead13.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead13.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead13.setUseAscender(true);        
    	        cellhead13.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead13);
    	        
    	        Phrase parahead14 = new Phrase(clsFunctions.fnIntwithComma(cInvTable.getString(6)),remFont);
    	        PdfPCell cellhead14 = new PdfPCell(new Phrase(parahead14));
    	        
    	        cellhead14.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead14.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead14.setUseAscender(true);        
    	        cellhead14.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead14);
    	        
    	        // The mode comes from column 9 and the amount from column 8. The indexes are
    	        // deliberately out of order to match the header sequence.
    	        Phrase parahead15 = new Phrase(cInvTable.getString(9),remFont);
    	        PdfPCell cellhead15 = new PdfPCell(new Phrase(parahead15));
    	        
    	        cellhead15.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead15.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead15.setUseAscender(true);        
    	        cellhead15.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead15);
    	        
    	        Phrase parahead16 = new Phrase(clsFunctions.fnIntwithComma(cInvTable.getString(8)),remFont);
    	        PdfPCell cellhead16 = new PdfPCell(new Phrase(parahead16));
    	        
    	        cellhead16.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead16.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead16.setUseAscender(true);        
    	        cellhead16.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead16);
               
                Phrase parahead17 = new Phrase(clsFunctions.fnIntwithComma(cInvTable.getString(10)),remFont);
    	        PdfPCell cellhead17 = new PdfPCell(new Phrase(parahead17));
    	        
    	        cellhead17.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead17.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead17.setUseAscender(true);        
    	        cellhead17.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead17);
    		}
        }
        // The widths are relative. They sum to 80, so the third column gets 20/80 = 25% and each
        // of the others 12.5%. The array length must equal the column count of 7.
        try {
			table.setWidths(new float[]{10,10,20,10,10,10,10});
		}catch (DocumentException e1) {
			// On failure the table is still returned, with the default equal column widths.
			Toast.makeText(this.getBaseContext(), e1.toString(), Toast.LENGTH_LONG).show();
		}
        return table;
 
    }
	
	/**
	 * Reads the same rows as createPlan189Table but shows a different column set. Column 3 (the
	 * year) is not used, and columns 10 and 11 appear as the last two.
	 */
	public PdfPTable createPlan850Table()
    {
		PdfPTable table =new PdfPTable(7);
    	table.setWidthPercentage(100);
 
    	Font finalSI = FontFactory.getFont("Times-Bold", 38.0f);
    	finalSI.setColor(bColor);
    	
    	Phrase totalID = new Phrase("Pension Options",finalSI);
        PdfPCell cellTotal = new PdfPCell(new Phrase(totalID));
        cellTotal.setFixedHeight(40);   
 
        cellTotal.setBackgroundColor(BaseColor.WHITE);
        cellTotal.setUseAscender(true);    
        cellTotal.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellTotal.setHorizontalAlignment(Element.ALIGN_CENTER);
        
        // Identical to the query in createPlan189Table. Both tables list the same records in the
        // same order.
        String sqlInvTable="Select * From forrptPensionOption Where MasterTable_PrimeKey="+QuoNo+" Order by DetailTable_PrimeKey";
        final Cursor cInvTable = db.rawQuery(sqlInvTable, null);
        int invRec=cInvTable.getCount();
        
        cellTotal.setColspan(7);
        table.addCell(cellTotal);
        cellTotal.setRowspan(invRec+1);
        
        Font headFont = FontFactory.getFont("Helvetica-Bold", 9.0f); 
        headFont.setColor(BaseColor.WHITE);
        
        Phrase parahead = new Phrase("Plan",headFont);
        PdfPCell cellhead1 = new PdfPCell(new Phrase(parahead));
        cellhead1.setBackgroundColor(bColor);
        cellhead1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead1.setUseAscender(true);        
        cellhead1.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead1);
        
        Phrase parahead2 = new Phrase("Pension Option",headFont);
        PdfPCell cellhead2 = new PdfPCell(new Phrase(parahead2));
        cellhead2.setBackgroundColor(bColor);
        cellhead2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead2.setUseAscender(true);        
        cellhead2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead2);
        
        Phrase parahead3 = new Phrase("Amount Invested",headFont);
        PdfPCell cellhead3 = new PdfPCell(new Phrase(parahead3));
        cellhead3.setBackgroundColor(bColor);
        cellhead3.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead3.setUseAscender(true);        
        cellhead3.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead3);
        
        Phrase parahead4 = new Phrase("Pension Mode",headFont);
        PdfPCell cellhead4 = new PdfPCell(new Phrase(parahead4));
        cellhead4.setBackgroundColor(bColor);
        cellhead4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead4.setUseAscender(true);        
        cellhead4.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead4);
        
        Phrase parahead5 = new Phrase("Pension Amount",headFont);
        PdfPCell cellhead5 = new PdfPCell(new Phrase(parahead5));
        cellhead5.setBackgroundColor(bColor);
        cellhead5.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead5.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead5.setUseAscender(true);        
        cellhead5.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead5);
        
        Phrase parahead6 = new Phrase("Defered Period",headFont);
        PdfPCell cellhead6 = new PdfPCell(new Phrase(parahead6));
        cellhead6.setBackgroundColor(bColor);
        cellhead6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead6.setUseAscender(true);        
        cellhead6.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead6);
        
        Phrase parahead7 = new Phrase("Joint Age",headFont);
        PdfPCell cellhead7 = new PdfPCell(new Phrase(parahead7));
        cellhead7.setBackgroundColor(bColor);
        cellhead7.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead7.setUseAscender(true);        
        cellhead7.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead7);
        
        Font remFont = FontFactory.getFont("Helvetica-Bold", 10.0f);
        remFont.setColor(BaseColor.BLACK);
        
        
        if(invRec>0)
    	{
    		while(cInvTable.moveToNext())
    		{
    			// The cell order must match the seven headers above: columns 4, 5, 6, 9, 8, 10,
    			// 11.
    			Phrase parahead11 = new Phrase(""+cInvTable.getString(4),remFont);
    	        PdfPCell cellhead11 = new PdfPCell(new Phrase(parahead11));
    	        
    	        cellhead11.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead11.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead11.setUseAscender(true);        
    	        cellhead11.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead11);
    	        
    	        Phrase parahead12 = new Phrase(""+cInvTable.getString(5),remFont);
    	        PdfPCell cellhead12 = new PdfPCell(new Phrase(parahead12));
    	        
    	        cellhead12.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead12.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead12.setUseAscender(true);        
    	        cellhead12.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead12);
    	        
    	        Phrase parahead13 = new Phrase(clsFunctions.fnIntwithComma(cInvTable.getString(6)),remFont);
    	        PdfPCell cellhead13 = new PdfPCell(new Phrase(parahead13));
    	        
    	        cellhead13.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead13.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead13.setUseAscender(true);        
    	        cellhead13.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead13);
    	        
    	        Phrase parahead14 = new Phrase(cInvTable.getString(9),remFont);
    	        PdfPCell cellhead14 = new PdfPCell(new Phrase(parahead14));
    	        
    	        cellhead14.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead14.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead14.setUseAscender(true);        
    	        cellhead14.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead14);
    	        
    	        Phrase parahead15 = new Phrase(clsFunctions.fnIntwithComma(cInvTable.getString(8)),remFont);
    	        PdfPCell cellhead15 = new PdfPCell(new Phrase(parahead15));
    	        
    	        cellhead15.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead15.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead15.setUseAscender(true);        
    	        cellhead15.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead15);
               
                // Column 10 is printed as stored, unlike in createPlan189Table, where it passes
                // through fnIntwithComma.
                Phrase parahead16 = new Phrase(cInvTable.getString(10),remFont);
    	        PdfPCell cellhead16 = new PdfPCell(new Phrase(parahead16));
    	        
    	        cellhead16.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead16.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead16.setUseAscender(true);        
    	        cellhead16.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead16);
    	        
    	        Phrase parahead17 = new Phrase(cInvTable.getString(11),remFont);
    	        PdfPCell cellhead17 = new PdfPCell(new Phrase(parahead17));
    	        
    	        cellhead17.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead17.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead17.setUseAscender(true);        
    	        cellhead17.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead17);
    		}
        }
        
        try {
			// These sum to 100, so each value reads as a percentage. For example, "Pension Option"
			// gets 40% of the page width. There must be exactly 7 entries.
			table.setWidths(new float[]{8,40,12,10,12,10,8});
		}catch (DocumentException e1) {
			Toast.makeText(this.getBaseContext(), e1.toString(), Toast.LENGTH_LONG).show();
		}
        return table;
 
    }
	
	/**
	 * Two-column letterhead. Column 0 holds four text rows and column 1 holds the logo spanning
	 * those same four rows.
	 */
	public PdfPTable createLetterHeadO()
	{
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		// Text row 0 occupies column 0. The logo cell added next takes column 1.
		PdfPCell cellHead = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db,0),FontFactory.getFont("Helvetica-Bold", 12.0f)));
			cellHead.setBorder(Rectangle.NO_BORDER);
			table.addCell(cellHead);
			
			Bitmap b = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.liclogo)).getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			b.compress(Bitmap.CompressFormat.PNG, 100, baos);
			try {
				Image myImg = Image.getInstance(baos.toByteArray());
				// 40% of the image's natural size.
				myImg.scalePercent(40f);
				// false keeps the scaled size instead of stretching the image to the cell width.
				PdfPCell cellLogo =new PdfPCell(myImg,false);
				cellLogo.setPadding(5);
				cellLogo.setColspan(1);
				// The rowspan of 4 means the next three text cells land in column 0 of rows 1 to
				// 3, beside the logo.
				cellLogo.setRowspan(4);
				cellLogo.setBorder(Rectangle.NO_BORDER);
				cellLogo.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
				table.addCell(cellLogo);
				
				// Letterhead lines 1 to 3 are added inside the try block. If the logo fails, they
				// are skipped along with the separator rows.
				PdfPCell cellHead1 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db,1),FontFactory.getFont("Helvetica", 12.0f)));
				cellHead1.setBorder(Rectangle.NO_BORDER);
				table.addCell(cellHead1);
				PdfPCell cellHead2 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db,2),FontFactory.getFont("Helvetica", 12.0f)));
				cellHead2.setBorder(Rectangle.NO_BORDER);
				table.addCell(cellHead2);
				PdfPCell cellHead3 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db,3),FontFactory.getFont("Helvetica", 12.0f)));
				cellHead3.setBorder(Rectangle.NO_BORDER);
				table.addCell(cellHead3);
				
				// spacer rows and a thin bordered row that draws the separator line
				
				PdfPCell cellLine=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 12.0f))));
				// Borderless 2-point gap above the separator.
				cellLine.setFixedHeight(2);
				cellLine.setBorder(Rectangle.NO_BORDER);
				cellLine.setColspan(2);
				table.addCell(cellLine);
				
				PdfPCell cellLine1=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 12.0f))));
				// Borderless 0.5-point gap.
				cellLine1.setFixedHeight(0.5f);
				cellLine1.setBorder(Rectangle.NO_BORDER);
				cellLine1.setColspan(2);
				table.addCell(cellLine1);
				
				PdfPCell cellLine2=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 12.0f))));
				cellLine2.setFixedHeight(0.5f);
				// This is the only separator cell that keeps its default box border. Its 0.5-point
				// height is what draws the visible line.
				cellLine2.setColspan(2);
				table.addCell(cellLine2);
				
				// Two borderless 20-point rows leave space between the letterhead and the content
				// that follows.
				PdfPCell cellBlank=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 12.0f))));
				cellBlank.setFixedHeight(20);
				cellBlank.setBorder(Rectangle.NO_BORDER);
				cellBlank.setColspan(2);
				table.addCell(cellBlank);
				
				PdfPCell cellBlank1=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 12.0f))));
				cellBlank1.setFixedHeight(20);
				cellBlank1.setBorder(Rectangle.NO_BORDER);
				cellBlank1.setColspan(2);
				table.addCell(cellBlank1);
				
			} catch (BadElementException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
				
		return table;
	}
	
	/**
	 * Three-column letterhead. Text spans columns 0–1 and the logo sits in column 2 across four
	 * rows. Fonts come from the bundled tahoma.ttf, embedded with Identity-H encoding.
	 */
	public PdfPTable createLetterHead(){

		Font cellHeadFont=null;
		
		try
		{
		// If loading fails, the exception is swallowed and cellHeadFont stays null for the
		// proposer cell.
		BaseFont base=BaseFont.createFont("assets/fonts/tahoma.ttf", BaseFont.IDENTITY_H, true);
		cellHeadFont=new Font(base,18,Font.BOLD,BaseColor.BLACK);
		}
		catch(Exception e){}
		
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		
		String proposer=clsFunctions.fnGetLetterHead(db,0);
		
		// The colspan of 2 leaves column 2 free for the logo cell added below.
		PdfPCell cellHead = new PdfPCell(new Phrase(proposer, cellHeadFont));
		cellHead.setColspan(2);
		
		cellHead.setBorder(Rectangle.NO_BORDER);
		table.addCell(cellHead);
		
		// same font without bold for the address lines
		try
		{
		// Reloaded without the bold style for the address lines. If this load fails, those lines
		// keep the bold font from the first attempt, or null if that also failed.
		BaseFont base=BaseFont.createFont("assets/fonts/tahoma.ttf", BaseFont.IDENTITY_H, true);
		cellHeadFont=new Font(base,18);
		}
		catch(Exception e){}
		
		
		Bitmap b = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.liclogo)).getBitmap();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, baos);
		try {
			Image myImg = Image.getInstance(baos.toByteArray());
			
			// Shrinks or grows the image to fit inside a 95 × 95-point box, keeping its aspect
			// ratio.
			myImg.scaleToFit(95, 95); 
			PdfPCell cellLogo =new PdfPCell(myImg,false);
			cellLogo.setColspan(1);
			// Four rows: the proposer row plus the three address rows, each of which spans columns
			// 0–1.
			cellLogo.setRowspan(4);
			cellLogo.setPaddingBottom(3);
			cellLogo.setBorder(Rectangle.NO_BORDER);
			cellLogo.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			table.addCell(cellLogo);
			
			
			// The address lines are added inside the try block. If the logo fails, the table holds
			// only the proposer cell.
			String caddr1=clsFunctions.fnGetLetterHead(db,1);
			PdfPCell cellLogo2 =new PdfPCell(new Phrase(caddr1,cellHeadFont));
			
			cellLogo2.setColspan(2);
				
			cellLogo2.setBorder(Rectangle.NO_BORDER);
			table.addCell(cellLogo2);
			
			
			String caddr2=clsFunctions.fnGetLetterHead(db,2);
			PdfPCell cellLogo3 =new PdfPCell(new Phrase(caddr2,cellHeadFont));
			cellLogo3.setColspan(2);
			cellLogo3.setBorder(Rectangle.NO_BORDER);
			table.addCell(cellLogo3);
			
			String caddr3=clsFunctions.fnGetLetterHead(db,3);
			PdfPCell cellLogo4 =new PdfPCell(new Phrase(caddr3,cellHeadFont));
			cellLogo4.setColspan(2);
			cellLogo4.setBorder(Rectangle.NO_BORDER);
			table.addCell(cellLogo4);
			
			// spacer rows and a thin bordered row that draws the separator line
			
			PdfPCell cellLine=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16.0f))));
			cellLine.setFixedHeight(2);
			cellLine.setBorder(Rectangle.NO_BORDER);
			cellLine.setColspan(3);
			table.addCell(cellLine);
			
			PdfPCell cellLine1=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16.0f))));
			cellLine1.setFixedHeight(0.5f);
			cellLine1.setBorder(Rectangle.NO_BORDER);
			cellLine1.setColspan(3);
			table.addCell(cellLine1);
			
			// As in createLetterHeadO, only this 0.5-point cell keeps its border, so it forms the
			// separator line. This version adds a single 20-point blank row after it, not two.
			PdfPCell cellLine2=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16.0f))));
			cellLine2.setFixedHeight(0.5f);
			cellLine2.setColspan(3);
			table.addCell(cellLine2);
			
			PdfPCell cellBlank=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16.0f))));
			cellBlank.setFixedHeight(20);
			cellBlank.setBorder(Rectangle.NO_BORDER);
			cellBlank.setColspan(3);
			table.addCell(cellBlank);
			
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
				
		return table;

	}


    /**
     * Builds the premium calculator's PDF pages from the open SQLite database. All drawing coordinates
     * are PDF points with the origin at the bottom-left, so a larger y is higher on the page.
     */
    /**
     * Draws the summary page: four section icons on the left at x=60, with text to their right at
     * x=200. Needs db to be open from connectDb, since every figure is read from
     * forrptTempCashFlow or QryMSettlement. Any exception ends drawing silently and leaves the
     * page partly drawn.
     */
    public void createPlanSummary(Document document, PdfWriter writer) {
        try {
            //Icon Categories
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfcalc);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // For PNG the quality argument is ignored because the format is lossless, so 0 here
            // and 100 elsewhere give the same bytes.
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            Image imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(120, 120);
            // Icon y values 515, 400, 270 and 140 sit just below their section headings at 600,
            // 475, 345 and 210.
            imgLogo.setAbsolutePosition(60, 515);
            document.add(imgLogo);

            //-----Premium
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfpre);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(100, 100);
            imgLogo.setAbsolutePosition(60, 400);
            document.add(imgLogo);

            //-----Risk Cover
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfrisk);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(100, 100);
            imgLogo.setAbsolutePosition(60, 270);
            document.add(imgLogo);

            //-----Returns
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfmat);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(100, 100);
            imgLogo.setAbsolutePosition(60, 140);
            document.add(imgLogo);


            //Title
            PdfContentByte ctB;
            ctB = writer.getDirectContent();
            Font fBig = FontFactory.getFont("Times-Bold", 40);
            fBig.setColor(bColor);
            Phrase myText = new Phrase(new Phrase("Summary",fBig));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,670, 0);

            Font fBig1 = FontFactory.getFont("Times", 26);
            Font fBig2 = FontFactory.getFont("Times-Bold", 26);
            ctB = writer.getDirectContent();
            fBig1.setColor(BaseColor.BLACK);
            Font fBig3 = FontFactory.getFont("Helvetica-Bold", 22);
            fBig3.setColor(BaseColor.RED);
            Font fBig4 = FontFactory.getFont("Helvetica-Bold", 22);
            fBig4.setColor(new BaseColor(0, 110, 0));

            //Premium of the first and the following years
            myText = new Phrase(new Phrase("Premium",fBig1));
            long lPremium1 = 0;
            long lPremium2 = 0;
            // One row per PayDate in date order, each holding that date's total annual premium.
            Cursor rsPremium = db.rawQuery("Select Sum(AnnualPremium) From forrptTempCashFlow group by PayDate Order by PayDate", null);
            if ((numRows=rsPremium.getCount()) > 0) {
                // Takes the first non-zero total as the first-year premium and the next total as
                // the later-year premium, then stops. Totals 12000, 10000, 10000 give 12000 and
                // 10000. With a single row the later-year value stays 0. A NULL total makes
                // parseLong throw, which ends the page there.
                while (rsPremium.moveToNext()) {
                    if(lPremium1==0){
                        lPremium1 = Long.parseLong(rsPremium.getString(0));
                    }
                    else{
                        if(lPremium2==0){
                            lPremium2 = Long.parseLong(rsPremium.getString(0));
                        }
                        else{
                            break;
                        }
                    }
                }
            }
            rsPremium.close();


            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,600, 0);
            // The underscore lines are drawn 10 points below each heading to act as a rule.
            myText = new Phrase(new Phrase("________________________",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,590, 0);

            myText = new Phrase(new Phrase("for 1st Year Rs. " + clsFunctions.fnIntwithComma("" + lPremium1),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,560, 0);
            myText = new Phrase(new Phrase("after 1st Year Rs. " + clsFunctions.fnIntwithComma("" + lPremium2),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,535, 0);

            myText = new Phrase(new Phrase("Premium Paid Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,475,0);

            myText = new Phrase(new Phrase("Tax Saved Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,445,0);
            myText = new Phrase(new Phrase("________________________",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,435, 0);
            // Drawn in red (fBig3) so the net figure stands out from the paid and saved lines
            // above it.
            myText = new Phrase(new Phrase("Net Premium Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")),fBig3));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,410, 0);



            myText = new Phrase(new Phrase("Maximum Risk Cover",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,345, 0);
            myText = new Phrase(new Phrase("________________________",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,335, 0);
            // Risk cover uses Max rather than Sum because it is the highest cover in any period,
            // while premium and tax figures are totals.
            myText = new Phrase(new Phrase("Natural Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfNormalRiskCover) From QryMSettlement")),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,305,0);
            myText = new Phrase(new Phrase("Accidental Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement")),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,275,0);



            myText = new Phrase(new Phrase("Returns",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,210, 0);
            myText = new Phrase(new Phrase("________________________",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,200, 0);
            // Drawn in green (fBig4, RGB 0,110,0).
            myText = new Phrase(new Phrase("Maturity Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),fBig4));
            ColumnText.showTextAligned(ctB,Element.ALIGN_LEFT, myText,200,170,0);

            // Closing a ByteArrayOutputStream has no effect. Only the last stream is closed here.
            stream.close();

        }
        catch(Exception e){
        }
    }


    /**
     * Draws the contact page: a profile photo at the top, then two columns of icon and text pairs
     * (left at x=35/80, right at x=320/355), and a boxed warning at the bottom. A missing photo.png
     * only leaves the photo out. Any exception ends drawing silently.
     */
    public void createContactUsInfo(Document document, PdfWriter writer){

        try {
            PdfContentByte ctB;

            ctB = writer.getDirectContent();


            //Profile Photo
            File cw = new ContextWrapper(context).getDir("Profile", Context.MODE_PRIVATE);

            // The photo is read from the app-private "Profile" folder. If the file is absent,
            // decodeFile returns null and the photo is left out.
            Bitmap theImage = BitmapFactory.decodeFile(new File(cw,"photo.png").getAbsolutePath());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Image imgLogo;
            if (theImage != null) {
            theImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
            imgLogo = Image.getInstance(stream.toByteArray());

            imgLogo.scaleToFit(100, 100);
            imgLogo.setAbsolutePosition(230,730);
            document.add(imgLogo);
            }
            stream.close();



            Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.add);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(35,440);
            document.add(imgLogo);
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 50);
            imgLogo.setAbsolutePosition(320,440);
            document.add(imgLogo);



            //--Phone
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(35,345);

            // The phone icon goes into an anchored Chunk instead of document.add, so it becomes a
            // clickable tel: link. showTextAligned centres it on x=35, so the absolute position
            // set above is not what places it.
            Chunk chunk = new Chunk(imgLogo, 0, 0, true);
            chunk.setAnchor("tel:+910000000000");
            ColumnText.showTextAligned(ctB, Element.ALIGN_CENTER, new Phrase(chunk),35,345,0);

            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.whats);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(320,345);
            document.add(imgLogo);

            //--Web Site and Email
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.web);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(35,295);
            document.add(imgLogo);
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.email);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(320,295);
            document.add(imgLogo);


            //---FB
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(35,245);
            document.add(imgLogo);
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(320,245);
            document.add(imgLogo);

            //---LinkedIN
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(35,195);
            document.add(imgLogo);
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.blog);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(320,195);
            document.add(imgLogo);



            ctB = writer.getDirectContent();

            Font fBig = FontFactory.getFont("Times-Bold", 40);
            fBig.setColor(bColor);

            Phrase myText;
            Font fBig1 = FontFactory.getFont("Times", 16);
            Font fBig2 = FontFactory.getFont("Times-Bold", 12);
            ctB = writer.getDirectContent();
            fBig1.setColor(BaseColor.BLACK);
            Font fBig3 = FontFactory.getFont("Helvetica-Bold", 12);
            fBig3.setColor(BaseColor.RED);

            String About = "";
            String Address = "";
            String Phone = "";
            String Phone2 = "";
            String WhatsApp = "";
            String Website = "";
            String Email = "";
            String FBPage = "";
            String Twitter = "";
            String LinkedIN = "";
            String Blog = "";

            // Columns are read by index, so the column order of ContactUsForm must match. Columns
            // 4 and 5 are not used. If there are several rows the last one wins. With no rows
            // every field stays "". A NULL column becomes the text "null" wherever it is
            // concatenated.
            Cursor rsRoot = db.rawQuery("Select * From ContactUsForm", null);
            if ((numRows=rsRoot.getCount()) > 0) {
                while (rsRoot.moveToNext()) {
                    About = rsRoot.getString(0);
                    FBPage = rsRoot.getString(1);
                    Twitter = rsRoot.getString(2);
                    LinkedIN = rsRoot.getString(3);
                    WhatsApp = rsRoot.getString(6);
                    Website = rsRoot.getString(7);
                    Email = rsRoot.getString(8);
                    Phone = rsRoot.getString(9);
                    Phone2 = rsRoot.getString(10);
                    Address = rsRoot.getString(11);
                    Blog = rsRoot.getString(12);
                }
            }
            // The letterhead is read with index 0. prcSettings reads index 8.
            String LetterHead = clsFunctions.fnGetLetterHead(db, 0);

            rsRoot.close();

            myText = new Phrase(new Phrase("HOW TO CONTACT US",fBig));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 75,660, 0);


            myText = new Phrase(new Phrase("About " + LetterHead,fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 60,600, 0);
            myText = new Phrase(new Phrase("________________________",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 60,590, 0);

            // About text in a column
            ColumnText txtArea1 = new ColumnText(ctB);
            Phrase phrase = new Phrase(About);
            // The About text wraps inside the box x 60–550, y 10–590 with 20-point leading,
            // starting just under the rule at y=590.
            txtArea1.setSimpleColumn(phrase, 60, 10, 550, 590, 20, 0);
            txtArea1.go();

            //--Address
            myText = new Phrase(new Phrase("Contact Address",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,460, 0);
            ColumnText txtArea2 = new ColumnText(ctB);
            Phrase phrase1 = new Phrase(Address);
            // The address wraps in the box x 80–300, y 160–460 with 15-point leading.
            txtArea2.setSimpleColumn(phrase1, 80, 160, 300, 460, 15, 0);
            txtArea2.go();

            //--SMS
            myText = new Phrase(new Phrase("SMS",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,460, 0);
            myText = new Phrase(new Phrase("SMS Child B to " + Phone,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,445, 0);
            myText = new Phrase(new Phrase("We will call you back",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,430, 0);


            //--Phone
            myText = new Phrase(new Phrase("Phone",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,360, 0);
            myText = new Phrase(new Phrase("Call us at " + Phone + "\n" + Phone2,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,345, 0);

            //--WhatsApp
            myText = new Phrase(new Phrase("WhatsApp",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,360, 0);
            myText = new Phrase(new Phrase("WhatsApp us at " + WhatsApp,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,345, 0);

            //--Website
            myText = new Phrase(new Phrase("Web Site",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,310, 0);
            myText = new Phrase(new Phrase(Website,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,295, 0);

            //--Email
            myText = new Phrase(new Phrase("Email",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,310, 0);
            myText = new Phrase(new Phrase(Email,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,295, 0);

            //--FB Page
            myText = new Phrase(new Phrase("Facebook Page",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,260, 0);
            myText = new Phrase(new Phrase("www.fb.com/" + FBPage,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,245, 0);

            //--Twitter
            myText = new Phrase(new Phrase("Twitter Page",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,260, 0);
            myText = new Phrase(new Phrase("www.twitter.com/" + Twitter,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,245, 0);

            //--LinkedIn
            myText = new Phrase(new Phrase("LinkedIn Page",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,210, 0);
            myText = new Phrase(new Phrase("www.linkedin.com/" + LinkedIN,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,195, 0);


            //--Blog
            myText = new Phrase(new Phrase("Blog Page",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,210, 0);
            myText = new Phrase(new Phrase(Blog,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,195, 0);


            //--Fraud warning
            myText = new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS",fBig3));
            // showTextAligned only handles centre and right alignment. ALIGN_MIDDLE falls through
            // to left-aligned text starting at x=113.
            ColumnText.showTextAligned(ctB, Element.ALIGN_MIDDLE, myText, 113,130, 0);

            String strTemp = "IRDA publicly clarify that";
            strTemp = strTemp + "\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums";
            strTemp = strTemp + "\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";

            ColumnText txtArea = new ColumnText(ctB);
            phrase = new Phrase(strTemp);
            // The warning wraps in x 60–520, y 10–128, just under its heading at y=130.
            txtArea.setSimpleColumn(phrase, 60, 10, 520, 128, 20, 0);
            txtArea.go();

            ctB = writer.getDirectContent();
            // Rounded box with corner (45,20), width 500, height 125 and radius 10, so it spans x
            // 45–545 and y 20–145. That encloses the heading and the warning text.
            ctB.roundRectangle(45,20,500,125,10);
            ctB.stroke();


            stream.close();
        }
        catch(Exception e){
        }
    }

    /**
     * Copies a file byte for byte in 1024-byte chunks. The output file is created or truncated
     * first. read returns -1 at end of file, which ends the loop.
     */
    public void copy(String inputPath, String outputPath) throws IOException {
        File fileIn = new File(inputPath);
        File fileOut = new File(outputPath);
        InputStream inputStream = new FileInputStream(fileIn);
        OutputStream outputStream = new FileOutputStream(fileOut);
        int iLength = 0;
        byte[] bytBuffer = new byte[1024];
        while ((iLength = inputStream.read(bytBuffer)) > 0) {
            outputStream.write(bytBuffer, 0, iLength);
        }
        inputStream.close();
        outputStream.close();
    }

    /**
     * Creates the dated output folder under "ShineTAB/Premium Calc" and returns only its name
     * (day_month_year), not the full path. The repeated slashes are collapsed by File.
     */
    public String prcFolder() {
        String iPDFName = "";
        java.util.Calendar c = Calendar.getInstance();
        int Year = c.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1. Day and month are not zero-padded, so each
        // takes one or two digits.
        int Month = c.get(Calendar.MONTH) + 1;
        int Day = c.get(Calendar.DATE);
        iPDFName = Day + "_"+ Month +"_"+ Year ;


        String rday = iPDFName;
        String iPFILE_PATH = "//ShineTAB//Premium Calc//" + iPDFName + "//";

        File fil;

        // From Android Q onward the public Downloads folder is used as the base. Earlier versions
        // use the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fil = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
        } else {
            fil = Environment.getExternalStorageDirectory();
        }

        File fnew = new File(fil, iPFILE_PATH);
        if (!fnew.exists()) {
            // mkdir creates only the last level, so "ShineTAB/Premium Calc" must already exist
            // under the base folder.
            fnew.mkdir();
        }

        return rday;
    }

    void prcSettings() {
        // Stores the letterhead entry with index 8 as the signature.
        Signature = clsFunctions.fnGetLetterHead(db,8);
    }

    /**
     * Opens the bundled database read-write from the app's databases folder. On failure db stays
     * null, so later queries throw and the page methods stop drawing.
     */
    private void connectDb() {
        String DATABASE_NAME = DB_PATH + DB_NAME;

        try {
            db = SQLiteDatabase.openDatabase(DATABASE_NAME, null,
                    SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	private void connectDbMaster() {
		String myPath = DB_PATH+MASTER_DB;
		try {
			// Opens read-only. On failure the error is only printed and dbMaster stays null.
			dbMaster=SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READONLY);
				System.out.println("db open");
		}catch (Exception e) {
			e.printStackTrace();	
		}	
	}
    private void goBack()
	{
		// Both handles must be open here. The PDF page events also read db, so close only after
		// the document is finished.
		db.close();
		dbMaster.close();
		finish();
       overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	PremiumCalcPremiumResult.this.goBack();
        	   overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
               // Returning true stops the default Back handling from finishing the activity a
               // second time.
               return true;
      
    	}
        return super.onKeyUp(keyCode, event);
    }
	@Override
	protected void attachBaseContext(Context newBase) {
		  // The locale wrapper is applied before the base context is attached, so resources load
		  // in the selected language.
		  super.attachBaseContext(LocaleHelper.onAttach(newBase));
		}
	//*****For PDF******
	    class TableHeader extends PdfPageEventHelper {
	        String header;
	        PdfTemplate total;
	 
	        /**
	         * Allows us to change the content of the header.
	         * @param header String
	         */
	        public void setHeader(String header) {
	            this.header = header;
	        }
	 
	        /**
	         * Creates the PdfTemplate that will hold the total number of pages
	         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument( 
	         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	         */
	        @Override
	        public void onOpenDocument(PdfWriter writer, Document document) {
	            // A 30 by 16 point template is created when the document opens, so it can be
	            // placed on pages before the total is known; it is filled only in onCloseDocument.
	            total = writer.getDirectContent().createTemplate(30, 16);
	        }
	 
	        @Override
	        public void onStartPage(PdfWriter writer, Document document) {
	        }
	        
	        /**
	         * Draws the cover page on page 1 and the disclaimer footer on the following pages.
	         */
	        @Override
	        public void onEndPage(PdfWriter writer, Document document) {
	        	
	            PdfContentByte cb0 = writer.getDirectContent();
	            int p = writer.getPageNumber();
	            
	            //****** for Cover Page *******//
	            if(p==1){
	            	Chunk c0 = new Chunk("Insurance Investment Proposal for");
	                Font f0 = FontFactory.getFont(FontFactory.TIMES_ROMAN,24,Font.BOLD);
	                f0.setColor(BaseColor.BLACK);
	                c0.setFont(f0);
	                ColumnText.showTextAligned(cb0, Element.ALIGN_CENTER,
		                   new Phrase(c0), 298, 250, 0);
	            	
	            	Chunk c00 = new Chunk(clsFunctions.fnGetClientName()+" (Age-"+clsFunctions.fnGetClientAge()+")");
	                Font f00 = FontFactory.getFont(FontFactory.TIMES_ROMAN,40,Font.BOLD);
	                f00.setColor(bColor);
	                c00.setFont(f00);
	                ColumnText.showTextAligned(cb0, Element.ALIGN_CENTER,
		                   new Phrase(c00), 290, 200, 0);
	                
	                Chunk c = new Chunk(clsFunctions.fnGetLetterHead(db,0));
	                Font f = FontFactory.getFont("",22,Font.BOLD);
	                f.setColor(BaseColor.BLACK);
	                c.setFont(f);
	                // Coordinates are in points from the bottom-left of the page. The four
	                // letterhead lines sit 25 points apart, at y = 100, 75, 50 and 25.
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c), 200, 100, 0);
	                
	                Chunk c1 = new Chunk(clsFunctions.fnGetLetterHead(db,1));
	                Font f1 = FontFactory.getFont("",20,Font.BOLD);
	                f1.setColor(BaseColor.BLACK);
	                c1.setFont(f1);
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c1), 200, 75, 0);
	     
	                Chunk c2 = new Chunk(clsFunctions.fnGetLetterHead(db,2));
	                Font f2 = FontFactory.getFont("",20,Font.BOLD);
	                f2.setColor(BaseColor.BLACK);
	                c2.setFont(f2);
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c2), 200, 50, 0);
	                
	                Chunk c3 = new Chunk(clsFunctions.fnGetLetterHead(db,3));
	                Font f3 = FontFactory.getFont("",20,Font.BOLD);
	                f3.setColor(BaseColor.BLACK);
	                c3.setFont(f3);
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c3), 200, 25, 0);
	                // This box spans x 30 to 565 and y 7 to 132, framing the letterhead lines and
	                // the logo.
	                cb0.roundRectangle(30, 7, 535, 125, 10);
	                cb0.stroke();
	                
	                ContextWrapper cw = new ContextWrapper(context);
	    			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
	    			File mypath = new File(directory,"photo.png");
	    	
	    			// decodeFile returns null when the file is missing or cannot be decoded.
	    			Bitmap myLogo = BitmapFactory.decodeFile(mypath.getAbsolutePath());
	    			// No profile photo saved yet: leave the logo out
	    			if (myLogo != null) {
	    			ByteArrayOutputStream streamLogo = new ByteArrayOutputStream();
	    			myLogo.compress(Bitmap.CompressFormat.PNG, 100, streamLogo);
	    			 	
	    			  Image pic;
						// Failures are only printed; the cover page still completes without the
						// logo.
						try {
							pic = Image.getInstance(streamLogo.toByteArray());
		    				// scaleToFit keeps the aspect ratio within 100 by 100 points. At (90,
		    				// 20) the logo stays inside the letterhead box.
		    				pic.scaleToFit(100,100);  		
		    				pic.setAbsolutePosition(90 ,20);
		    				writer.getDirectContent().addImage(pic);				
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
	            //****** for Cover Page *******//
	            
	            //******** Disclaimer footer for pages 2 and 3, and for page 4 when the cash flow has more than 54 rows
	            boolean fp1 = writer.getPageNumber()==2;
	            boolean fp2 = writer.getPageNumber()==3;
	            // Because of the short-circuit &&, the row-count query runs only on page 4, not on
	            // every page end. More than 54 cash-flow rows means the table runs onto page 4,
	            // which then also needs the footer.
	            boolean fp3 = writer.getPageNumber()==4
	            		&& clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From forrptTempCashFlow")>54;
	            
	            boolean fDisclaimer = fp1|fp2|fp3;
	            if(fDisclaimer){
	                Font f4 = FontFactory.getFont(FontFactory.TIMES_ROMAN,7,Font.NORMAL);
	                Chunk c4 = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
	                c4.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN,7,Font.NORMAL));
	                // The two 7-point footer lines sit at y = 18 and 10, below the page content.
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c4), 20, 18, 0);
	                
	                Chunk c5 = new Chunk("The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurance company.");
	                c5.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN,7,Font.NORMAL));
	                
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c5), 20, 10, 0);
	                

	            }            
	        }
	 
	        /**
	         * Fills out the total number of pages before the document is closed.
	         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(
	         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	         */
	        @Override
	        public void onCloseDocument(PdfWriter writer, Document document) {
	            // At close the writer's page number has already moved one past the last page
	            // written, so subtracting 1 gives the page total; for example, after 5 pages it
	            // reads 6 and the template shows 5.
	            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                    new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                    2, 2, 0);
	        }
	    }

}
