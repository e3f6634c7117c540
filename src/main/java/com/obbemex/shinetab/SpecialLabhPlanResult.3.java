package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen showing a computed quote: premiums by mode, the maturity breakdown and plan-specific
 * notes, chosen by plan number.
 */
public class SpecialLabhPlanResult extends Activity {
    TableRow tblrowYly,tblrowHly,tblrowQly,tblrowMly,tblrowECS,tblrowSingle,tblrowJointAge,tblrowDeferementPeriod,tblrowDeathSA,tblrowDaily,tblrowDABSA,tblrowADDBSA,tblrowTermRiderSA;
    TableRow tblSAReturns, tblTotalBonus, tblTotalFAB,tblTotalLoyalty,tblTotalMaturity;
    TableRow tblTotalGA,tblTotalGIB,tblTotalGTB,tblTotalPremiumReturns,tblTotalMoneyBack;
    View vSumAssured,vBonus,vFAB,vLoyalty,vMoneyBack,vGIB,vGTB,vGA,vPremiumReturns,vDeathSA;
    TextView labelofSA;
    TextView lblJointAge,lblPlan,lblSAReturns,lblTotalBonus,lblTotalFAB,lblTotalMoneyBack,lblTotalPremiumReturns,lblMoneybackText;
    TextView lblTotalGA, lblTotalLoyalty,lblTermRiderSA,lblName, lblSA, lblDABSA,lblADDBSA, lblAge, lblYly1,lblYly2, lblHly1,lblHly2,lblQly1,lblQly2,lblMly1,lblMly2;
    TextView lblDefermentPeriod;
    TextView lblECSSSS1,lblECSSSS2, lblSinglePremium, lblTotalMaturity,lblDaily;
    TextView lblTotalPremiumPaid  ,lblDeathSA;
    String PresentaionType ="";
    Databasehelper ds = new Databasehelper(this);
    private SQLiteDatabase dbMaster;
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    String Planid, CName, strUnitParameters,PensionMode,MinstallmentMode,Plan865Option,ULIPFundName;
    int iPlan, iAge, iTerm, iPPT, SurvivalOption, DeferredPeriod, JointAge, Plan853SAType = 0,Plan855SAType=0, PensionOption = -1, PlanSAType,MInstallmentNo,ProposerAge,OptGender=0;
    long curTRSA,curCIRSA,curCIROPT=0, curSA, curAccAmt, curADDBAmt,curNCO=0,Plan865GIB=0,Plan865GTB=0;
    String strSAType,strGender;
    double iBonus, curPremium,SinglePremium = 0,DailyPremium=0,curAnnuity=0,BasicPremium;
    Button btnplanfeatures,btn865GIBGTB;
    CheckBox chkselect189;
    LinearLayout layoutselect189,layout189InterestRate,layout867CommuteOption,layout865GIBGTB,laypension;
    TextView lblSpecialNote,lblMedicalTest,lblGIBYearly,lblGIBHalfYearly,lblGIBQuarterly,lblGIBMonthly;
    TextView lblGTBHalfYearly,lblGTBQuarterly,lblGTBMonthly,lblGTBYearly,lblpensionamount;
    TextView lblPlan865GIB,lblPlan865GTB,lblMaturitybtn;
    EditText txt189InterestRate;
    int iSAType;
    TextView lblPensionY,lblPensionH,lblPensionQ,lblPensionM,lblSAatmat;
    Double TotalMaturity;
    double YlyPremium1=0,HlyPremium1=0,QlyPremium1=0,MlyPremium1=0,SSSPremium1=0,SinglePremium1=0;
    double YlyPremium=0,HlyPremium=0,QlyPremium=0,MlyPremium=0,SSSPremium=0;
    int LARate,iFAB;
    /**
     * Reads the quote inputs from the intent, prices every payment mode with first-year and
     * later-year tax, then builds the maturity breakdown and plan-specific notes, hiding rows that
     * have nothing to show. Each numeric extra must be present and numeric, or the parse calls
     * throw. The views and dbMaster must already be bound before this runs.
     */
    private void prcMaturity()
    {



        Planid = getIntent().getStringExtra("PlanNo");


        // The "PaidUp" marker has to be stripped before Integer.parseInt below, or parsing throws.
        // For example, "905PaidUp" becomes plan "905" with the paid-up presentation.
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

        // Gender affects the rate only for plan ids containing 905, 855, 955 or 863. Every other
        // plan is priced as gender 0. The test uses contains, so any id containing those digits
        // qualifies.
        if(!Planid.contains("905") & !Planid.contains("855") & !Planid.contains("955") & !Planid.contains("863")){
            OptGender=0;
        }

        strSAType = getIntent().getStringExtra("SAType");
        // SA type mapping: "Unchanged" gives 0. For plan 866, text containing "1.25" gives 0 and
        // anything else gives 1. Other plans give 1 only for "10% increment". The 866 note near
        // the end relies on 0 meaning the 1.25-times option.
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

                // Only plan 866 reaches this point, so PlanSAType is copied from iSAType only for
                // that plan.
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
        // 853 takes its SA type from "853Option", and 855/955/861 take it from "855SAType". Any
        // other plan keeps whatever PlanSAType already holds.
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

        // The option stored here is read back through GeneralClass.SurvivalOption in the plan
        // 834/934 money-back text, so this call must come before that branch.
        gc.fnSetSBOption(SurvivalOption + "");
        TextView lblHeading = (TextView) findViewById(R.id.lblHeading);

        // Mode codes are Y, H, Q, M and S. These amounts are before tax. For ids containing 905
        // the SA type goes in the slot that otherwise carries the CIR option.
        YlyPremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA,  curAccAmt, curADDBAmt, iBonus, iFAB, "Y",curTRSA, isPWB, false, false, curCIRSA, false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        HlyPremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA,  curAccAmt, curADDBAmt, iBonus, iFAB, "H",curTRSA, isPWB, false, false, curCIRSA, false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        QlyPremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA,  curAccAmt, curADDBAmt, iBonus, iFAB, "Q",curTRSA, isPWB, false, false, curCIRSA, false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        MlyPremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA,  curAccAmt, curADDBAmt, iBonus, iFAB, "M",curTRSA, isPWB, false, false, curCIRSA, false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        SSSPremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, iPPT, iAge, ProposerAge, 0, curSA,  curAccAmt, curADDBAmt, iBonus, iFAB, "S",curTRSA, isPWB, false, false, curCIRSA, false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        // The single premium is priced with PPT forced to 1 and the accident and CIR amounts
        // zeroed. For plan 865 it is computed only when iPPT is 1; otherwise SinglePremium stays
        // 0.
        if ((iPlan != 865) | (iPlan == 865 & iPPT == 1) ) {
            SinglePremium= gc.fnCalcPremium(dbMaster, Integer.parseInt(Planid), iTerm, 1, iAge, ProposerAge, 0, curSA, 0, curADDBAmt, iBonus, iFAB, "P",curTRSA, isPWB, false, false, 0,false, Planid.contains("905") ?  iSAType:(int)curCIROPT, isAgeExtra,PlanSAType,OptGender);
        }

        // The first-year rate applies to the first instalment and the second rate to every later
        // one.
        IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
        IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);
        // A mode row is hidden when the plan does not offer that mode or the policy is single pay.
        // With tax, for example, 10000 at a rate of 4.5 becomes 10450.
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
        // The single-premium row depends only on whether the mode applies, not on iPPT.
        if (gc.fnisModeApplic(dbMaster, Planid, "P")) {
            SinglePremium1 = SinglePremium + (SinglePremium * IstYrSerTaxPer / 100);
        } else {
            tblrowSingle.setVisibility(View.GONE);
        }
        // The daily figure is the taxed yearly amount over 365. For example, 10450 / 365 ≈ 28.63,
        // shown as 29.
        if (YlyPremium1 > 0 & iPPT!=1) {
            DailyPremium = YlyPremium1/365;
        }
        else
        {
            tblrowDaily.setVisibility(View.GONE);
        }
        // Deferment and joint-age rows appear only for 850 and 858, and only when the value is
        // above zero.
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

        // Later-year amounts are recomputed only when there is more than one payment.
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
        // The listed plans always hide both accident rider rows. Other plans hide them only for
        // single pay, except 855, 955, 916, 917 and 866.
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
        // This must stay after the zero-amount hides above, because for 846 it re-shows a row they
        // may have hidden.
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
            // The total is parsed back out of the rounded label text, so it sums the displayed,
            // rounded amounts, and Long.parseLong fails if the label ever holds more than the
            // rupee sign and digits, such as commas.
            lblTotalPremiumPaid.setText("Total Premium Paid in " + iTerm + " years : \u20B9" + Long.parseLong(lblSinglePremium.getText().toString().replace("\u20B9", "")));
        }
        else {
            // Total paid is the first-year amount plus (iPPT - 1) later-year amounts. For example,
            // 10450 + 10225 * 9 = 102475 for ten yearly payments.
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
        // For plan 866 the SA type is passed in the first slot instead of the age.
        GAReturn =  gc.fnGA(dbMaster,(iPlan==866)?iSAType:iAge,iPlan,curSA,iTerm,iTerm,iPPT);

        Plan865GIB=gc.fnPlan865GIB(dbMaster, iPlan, iTerm, iPPT, iAge,curSA,  Plan865Option,"Y");
        Plan865GTB=gc.fnPlan865GTB(dbMaster, iPlan, iTerm, iPPT, iAge,curSA,  Plan865Option,"Y");


        if(iPlan==865 ){
            // For plan 865 the shown SA is replaced by fnPlan865MSA. The death SA is the larger of
            // that and 11 × SA for options A/B, or 1.25 × SA for C, and 11 × SA otherwise. For
            // example, SA 100000 gives a floor of 1100000 under A/B.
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
        // This subtotal is passed into fnLAAmount on the next line, so it has to be formed before
        // the loyalty call. Loyalty itself is only added in the final totals below.
        TotalMaturity = SAReturns+TotalBonus+TotalFAB+GAReturn+PremiumReturn+ (Math.round(UnitValue));

        LoyaltyRetun = gc.fnLAAmount(iAge,iPlan,iTerm,iPPT,"Y",curSA, YlyPremium, iTerm,0,LARate,TotalMaturity);

        if (Integer.parseInt(Planid)==189 | Integer.parseInt(Planid)==916|Integer.parseInt(Planid)==916 | Integer.parseInt(Planid)==826 | Integer.parseInt(Planid)==828 | Integer.parseInt(Planid)==850 | Integer.parseInt(Planid)==855
        | Integer.parseInt(Planid)==955 | Integer.parseInt(Planid)==905 | Integer.parseInt(Planid)==857 | Planid.contains("858")){
            layoutselect189.setVisibility(View.GONE);
        }

        // Plan 867 needs UnitParameters with at least two comma-separated numbers. The first two
        // feed fnUnitValue.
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

        // Under option B the income benefit is compounded yearly and rounded at each step. For
        // example, 10000 over iPPT 3 gives 10000 + 10500 + 11025 = 31525. The count here is iPPT
        // even for a single-pay policy.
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

            // For options other than B, the benefit is multiplied by the number of payments. That
            // count is iTerm for a single-pay policy and iPPT otherwise, so 10000 with PPT 10
            // gives 100000.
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
        // Each money-back line is a percentage of curSA in long arithmetic, so the division
        // truncates before rounding. For example, 123457 * 20 / 100 = 24691.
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
                // The digits are tested in order, and the first option string that contains one
                // wins. Option 1 zeroes TotalMoneyBack, so the whole-total note below excludes it.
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
                // The heading is reset, and the 8% is paid yearly from age iAge + iPPT + 1. For
                // example, age 30 with PPT 15 starts at 46.
                strMoneyBack = "Survival Benefit:\n";
                strMoneyBack += "Life long guaranteed moneyback of 8% of SA from Age " + (iAge+iPPT+1) + " : \u20B9 " + Math.round((curSA * 8) / 100) + "\n";

            } else if (iPlan == 847 || iPlan == 848||iPlan == 947||iPlan == 948||iPlan == 948) {

                strMoneyBack = "Survival Benefit:\n";
                // Terms other than 14, 16, 18 or 20 leave only the heading.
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
        // Plan 818 rounds the maturity and adds 3%, then strips tax. For example, 1000000 becomes
        // 1030000, and at a rate of 1.8 that gives 103000000 / 101.8 = 1011787 after the long
        // cast. The pension is priced on plan 189 at age iAge + iTerm.
        if(iPlan==818){
            curNCO = Math.round(TotalMaturity);
            curNCO = curNCO + ((3 * curNCO) / 100);
            // IstYrSerTaxPer is overwritten with this plan's rate, and later steps read the new
            // value.
            IstYrSerTaxPer = gc.prcSTaxPercentage(iPlan + "", 1);
            curNCO = (long) (curNCO * 100 / (100 + IstYrSerTaxPer));
            curAnnuity = gc.fnAnnuityAmountMode(dbMaster, 189, (iAge + iTerm), 0, "Y", curNCO,PensionOption,0,0);
        }
        // The note is hidden by default, and each plan branch below turns it back on.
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
            // Strips tax from the single premium. For example, 104500 at a rate of 4.5 gives
            // 100000, so the death benefit shows 1000000.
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
            // GIB lines start at age iAge + iTerm and run for iTerm payments on single pay, iPPT
            // otherwise. For example, age 30, term 10 and PPT 5 give ages 40 to 44, with GTB at
            // 44. Under option B each line is printed before the 5% step.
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
            // Per-instalment GIB is the yearly amount times a mode factor. For example, 10000
            // gives 5050, 2537 and 850.
            lblGIBHalfYearly.setText("\u20B9 "+Math.round(Plan865GIB*0.505));
            lblGIBQuarterly.setText("\u20B9 "+Math.round(Plan865GIB*0.2537));
            lblGIBMonthly.setText("\u20B9 "+Math.round(Plan865GIB*0.085));

            lblGTBYearly.setText("\u20B9 "+Plan865GTB);
            // The GTB is loaded by a factor, rounded, then split with long division. For example,
            // 10000 gives 5100, 2587 and 870.
            lblGTBHalfYearly.setText("\u20B9 "+(Math.round(Plan865GTB*1.02)/2));
            lblGTBQuarterly.setText("\u20B9 "+(Math.round(Plan865GTB*1.035)/4));
            lblGTBMonthly.setText("\u20B9 "+(Math.round(Plan865GTB*1.045)/12));


        }

        // For plan 189 the SA is treated as the NCO, and the single premium is NCO plus truncated
        // tax. For example, 500000 at 1.8 gives 509000. Only the first letter of the pension mode
        // is passed.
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
            // For these pension options the NCO is shown as the maturity amount.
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
            // Rates are per 1000 and divided by payments per year. For example, 600000 gives 56284
            // yearly and 4500 monthly.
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
            // This line is all-integer, so each division truncates. For example, 600000 * 74 /
            // 1000 / 12 = 3700.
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
            // Long arithmetic: SA 100000 shows 100000, 125000, 150000 and 200000.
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
        // This must follow the plan branches, since several of them rewrite SinglePremium before
        // it is passed here.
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
            // Values 0 to 3 encode smoker status and level or increasing SA. Any other value
            // leaves the note empty.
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

        // A maturity split into instalments uses a factor per 1000. For example, 1000000 with a
        // factor of 120 gives 120000 yearly. Half-yearly doubles the result.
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

            // A note longer than 13 characters is treated as existing content and appended to;
            // otherwise it is replaced and shown.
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

}
