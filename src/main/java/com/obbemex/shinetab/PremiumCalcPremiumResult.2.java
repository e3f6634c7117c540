package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows the premium and maturity results for one quoted plan. From here the user can build a PDF
 * report with a chosen cover page, share, send an SMS, open the commission report or an
 * illustration, and estimate a pension from the maturity amount.
 */
public class PremiumCalcPremiumResult extends Activity {

	String CName, Planid;
	private SQLiteDatabase db;
	Button btnmedicalrequirement;
	CheckBox chkselect189;
	Button btncommission, btnplanfeatures, btnIllustration, btnselectpensionplan;
	Button btn865GIBGTB;
	TextView lblSinglePremium, lblDaily, lblName, lblSA, lblYly1, lblYly2,
			lblECSSSS1, lblECSSSS2, lblAge, lblPlan, lblDABSA, lblADDBSA,
			lblTermRiderSA;
	TextView lblDeathSA;
	TextView lblHly1, lblQly1, lblMly1, lblHly2, lblQly2, lblMly2, lblGIBYearly,
			lblGIBHalfYearly, lblGIBQuarterly, lblGIBMonthly, lblGTBYearly,
			lblGTBHalfYearly, lblGTBQuarterly, lblGTBMonthly;
	TextView lblSAReturns, lblTotalFAB, lblTotalGA, lblTotalMoneyBack,
			lblTotalPremiumPaid, lbliyrserivetax, lbliiyrserivetax,
			lblTotalPremiumReturns, lblTotalLoyalty, lblTotalMaturity,
			lblTotalBonus, lblSAatmat;
	TextView lblDefermentPeriod, lblJointAge, lblPensionY, lblPensionH,
			lblPensionQ, lblPensionM, lblpensionamount,labelofSA;

	TableRow tblrowDeathSA, tblSAReturns, tblTotalFAB, tblTotalGA,
			tblTotalMoneyBack, tblTotalPremiumReturns, tblTotalLoyalty,
			tblTotalMaturity, tblTotalBonus, tblTotalGIB, tblTotalGTB,
			tblrowDeferementPeriod, tblrowJointAge;
	TableRow tblrowDABSA, tblrowADDBSA, tblrowMode, tblrowYly, tblrowHly,
			tblrowQly, tblrowMly, tblrowECS, tblrowSingle, tblrowDaily,
			tblrowTermRiderSA;
	LinearLayout laypremium, laypension, layoutselect189, layout189InterestRate,
			layout867CommuteOption;

	EditText txt867CommuteAmount, txt189InterestRate;

	LinearLayout layout865GIBGTB;
	Spinner cmb867CommutePercentage;

	long curSA;
	long curAccAmt;
	long curADDBAmt;
	TextView lblMaturitybtn, lblSpecialNote, lblMedicalTest, lblMoneybackText;
	int iSAType, iPlan, iTerm, iAge, iPPT;
	int iPaidUpYear = 0;
	View vSumAssured, vBonus, vFAB, vGA, vPremiumReturns, vMoneyBack,
			vLoyalty, vGIB, vGTB, vDeathSA;

	TextView lblPlan865GIB, lblPlan865GTB;
	Double TotalMaturity;
	double curPremium;
	String rptCoverpage = "";

	String PresentaionType = "";

	final Context context = this;
	ImageView btnBarrow, btnFarrow, img;
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	ArrayList<String> arrayList2 = new ArrayList<String>();
	/**
	 * Asset names for the cover pages of the selected category, 1-based; the array is reallocated
	 * with 100 slots on each category change.
	 */
	String[] arrayImgName = new String[1000];
	ArrayAdapter<String> adapter = null;
	/**
	 * The cover page on screen, kept between 1 and iMax by the arrow handlers.
	 */
	int iCurrent = 1;
	int iMax = 0;
	long Plan865GIB = 0;
	long Plan865GTB = 0;
	Spinner cmbReportCategory, cmbReportCoverpage;
	LinearLayout layPaidUp;

	double SinglePremium = 0, DailyPremium = 0,SinglePremium1=0,
			TotalBonus = 0, GAReturn = 0, IstYrSerTaxPer = 0;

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

}
