package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class KavachKundalEnterAmount extends Activity {
    EditText txtAge18=null,txtAge20=null,txtAge21=null,txtAge22=null,txtAge23=null;
    EditText txtPurpose18 =null,txtPurpose20 =null,txtPurpose21 =null,txtPurpose22 =null,txtPurpose23 =null,txtPurpose24 =null;
    CheckBox chkDAB=null,chkTR=null,chkPWB=null;
    GeneralClass gc=new GeneralClass();
    CommonFunctions clsfunctions=new CommonFunctions();
    String Planid="917";
    String ProposerAge,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB;
    int iPrimeKey=0,QuoId=1,iTerm=0,iPPT=0,iPlan=0,curSA=0,curBonusRate=0,curFABRate=0,curTotalDAB=0,curDAB=0,curTermRider=0,curPWB=0;
    double curTotalPremium=0,curBasicPremium=0,curRiderPremium=0,curServiceTaxPer=0,YlyPremium=0,HlyPremium=0,QlyPremium=0,MlyPremium=0,SinglePremium=0,DABPremium=0,TRPremium=0,PWBPremium=0;
    long curMaturity=0;
    private SQLiteDatabase db,dbMaster;
    String query;

    public static KavachKundalEnterAmount instance;

    /**
     * Builds the full quotation for the life assured: two proposer records, a header row, one
     * detail row each for plans 932 and 934, and requirement rows for ages 18 and 20 to 24, all
     * keyed by iPrimeKey.
     */
    public void prcAddPlan832(){
        try{
            LifeAssuredName = clsfunctions.fnGetClientName();
            LifeAssuredDOB = clsfunctions.fnGetClientDOB();
            LifeAssuredAge = clsfunctions.fnGetClientAge();
            ProposerAge = clsfunctions.fnGetProposerAge();
            Planid = clsfunctions.fnGetQuoNo();

            // A non-numeric age throws here, before anything is written.
            int entryAge=Integer.parseInt(LifeAssuredAge);
            Calendar cal = Calendar.getInstance();
            int currentYear = cal.get(Calendar.YEAR);
            int currentMonth = cal.get(Calendar.MONTH)+1;
            int currentDate = cal.get(Calendar.DATE);

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            // Today's date goes through the same dd/MM/yyyy format, so the time of day is dropped
            // and the quotation date is at midnight.
            Date dateQuoDate = sdf.parse(currentDate + "/" + currentMonth + "/" + currentYear);
            // The stored DOB may use '-' separators. They are switched to '/' so the pattern above
            // can parse it.
            Date dtLifeInsured = sdf.parse(LifeAssuredDOB.replace("-", "/"));
            int proId=clsfunctions.fnAddProposer(this.db, LifeAssuredName, dtLifeInsured, dateQuoDate, "Child Bhavishya", 0);
            // Only the proposer's age is known, so the birth date is taken as today's day and
            // month, that many years back.
            Date dtProposer = sdf.parse(currentDate + "/" + currentMonth + "/" + (currentYear-Integer.parseInt(clsfunctions.fnGetProposerAge())));
            int propId=clsfunctions.fnAddProposer(this.db, "Child of " + LifeAssuredName, dtProposer, dateQuoDate, "Child Bhavishya", 0);

            // Old rows for this key are removed first so that running again replaces the
            // quotation. These statements do not run inside a transaction, so an exception later
            // leaves the rows already written.
            this.db.execSQL("Delete From PRChildFuture Where Primekey=" + iPrimeKey);
            this.db.execSQL("Delete From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey);
            this.db.execSQL("Delete From PRChildFutureRiders Where CF_Primekey=" + iPrimeKey);
            this.db.execSQL("Delete From PRChildFutureRequirement Where CF_Primekey=" + iPrimeKey);

            // Cover runs until age 25. For example, entry age 7 gives a term and PPT of 18.
            iTerm=25-entryAge;
            iPPT=iTerm;
            iPlan=932;

            query = "insert into PRChildFuture(Primekey,QuoDate,LI_Primekey,Proposer_Primekey,UsingPlan,DAB,TR) ";
            query += "Values(" + this.iPrimeKey + ",'" + clsfunctions.fnDatetoString(dateQuoDate)
                    + "'," + proId + "," + propId + ",'932',"
                    + (this.chkDAB.isChecked() ? "1" : "0") + ","
                    + (this.chkTR.isChecked() ? "1" : "0")
                    + ")";
            this.db.execSQL(this.query);
            curSA=Integer.parseInt(txtAge18.getText().toString());
            // Sum assured is the age-18 amount scaled by 100/20, then floored to a multiple of
            // 10000. For example, 123456 gives 617280, then 610000. The int product wraps for
            // inputs above 21474836.
            curSA=(curSA*100)/20;
            curSA=curSA/10000;
            curSA=curSA*10000;
            // Rider amounts are cleared so that values from an earlier run never reach this plan's
            // premium or maturity calls.
            curRiderPremium=0;curDAB=0;PWBPremium=0;curTermRider=0;DABPremium=0;TRPremium=0;

            query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
            query += " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
            query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
            // The bonus band must contain both the sum assured and the term. A null ToSA means the
            // band has no upper limit. The cast to int drops any fractional part of the rate.
            curBonusRate=(int) clsfunctions.GETSINGLEDbl(this.dbMaster, query);

            query="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
            query+="  WHERE PlanMaster.PlanNo='"+iPlan+"' And SAFrom<="+curSA+" And (SATo is null Or SATo>=";
            query+=curSA+") And PremiumPaidFrom<='"+iTerm+"' And (PremiumPaidTo>='"+iTerm+"' Or PremiumPaidTo is null)";
            curFABRate=(int) clsfunctions.GETSINGLEDbl(this.dbMaster,query);

            curBasicPremium=Math.round(gc.fnCalcPremium(this.dbMaster,	iPlan, iTerm,iPPT,entryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y", 0, false, false, false, 0, false, 0, false,0,0) );

            curServiceTaxPer=gc.prcSTaxPercentage(iPlan+"", 1);
            // This tax-inclusive total covers the basic premium only. It is replaced at line 115
            // once the rider premium is known.
            curTotalPremium = Math.round((curBasicPremium+ (curServiceTaxPer*curBasicPremium )/100));
            curMaturity=Math.round(gc.fnReturnsLIC(this.dbMaster,(double) curBonusRate,iTerm,entryAge,iPlan,iTerm,iPPT,"Y",curSA,curDAB,0,curTermRider,false,false,false,curBasicPremium,curFABRate,0,"",0,0.0));

            YlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster, Integer.parseInt(Planid), iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0, curSA, 0, curDAB, curBonusRate, curFABRate, "Y", curTermRider, true, false, false, 0, false, 0, false,0,0));
            HlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  Integer.parseInt(Planid), iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,curSA, 0, curDAB, curBonusRate, curFABRate, "H", curTermRider, true, false, false, 0, false, 0,false,0,0));
            QlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  Integer.parseInt(Planid), iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,	curSA, 0,curDAB, curBonusRate, curFABRate, "Q", curTermRider, true, false, false,0, false, 0, false,0,0));
            MlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  Integer.parseInt(Planid), iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,curSA, 0, curDAB, curBonusRate, curFABRate, "M", curTermRider, true, false, false, 0,false, 0, false,0,0));

            SinglePremium = 0;
            curTotalDAB=0;

            // The PWB premium is added only when that rider is ticked. It is the yearly PWB amount
            // plus its yearly mode rebate.
            if(chkPWB.isChecked()){
                curPWB=curSA;

                Double yrPremium=gc.fnGetPWB(this.dbMaster,iPlan,Integer.parseInt(clsfunctions.fnGetProposerAge()), iPPT, curBasicPremium);
                Double Rebate=(double) gc.fnGetModeRebate(this.dbMaster,iPlan,"Y",yrPremium);
                PWBPremium=yrPremium+Rebate;
            }
            curRiderPremium=Math.round(PWBPremium);
            // add service tax to each mode premium
            YlyPremium =Math.round(YlyPremium+(curServiceTaxPer*YlyPremium/100.0d));
            HlyPremium=Math.round(HlyPremium+(curServiceTaxPer*HlyPremium/100.0d));
            QlyPremium=Math.round(QlyPremium+(curServiceTaxPer*QlyPremium/100.0d));
            MlyPremium=Math.round(MlyPremium+(curServiceTaxPer*MlyPremium/100.0d));
            SinglePremium=Math.round(SinglePremium+(curServiceTaxPer*SinglePremium/100.0d));

            // Tax is rounded on its own before it is added to the rounded base. For example, basic
            // 10000, rider 250 and 4.5% give 10250 + 461 = 10711. Detail rows store the same tax
            // expression as a separate column.
            curTotalPremium = Math.round((Math.round(curBasicPremium+curRiderPremium)+ Math.round(((curBasicPremium+curRiderPremium)*curServiceTaxPer)/100.0d) ));
            // Values are positional with no column list, so their order must match the table's
            // column order exactly.
            query="Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(dateQuoDate) +"'," + iPlan+","	+ iTerm + "," + iPPT + ",'" + "Y" + "'," + curSA + ","+ curBasicPremium + "," + curRiderPremium + "," + curTotalPremium+ ","+  curServiceTaxPer +","+ Math.round(((curBasicPremium+curRiderPremium)*curServiceTaxPer)/100.0d)+","+ YlyPremium+"," + HlyPremium+ "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
            this.db.execSQL(this.query);

            // User-entered amount and purpose text are passed as bound parameters, not
            // concatenated into the SQL.
            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",18,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge18.getText().toString(), txtPurpose18.getText().toString()});


            //add plan for 20
            iPPT=iTerm-5;
            iTerm=25-entryAge;
            iPlan=934;
            curSA=Integer.parseInt(txtAge18.getText().toString());
            // Plan 934 uses the same age-18 amount but scales it by 100/15. For example, 123456
            // gives 823040, then 820000.
            curSA=(curSA*100)/15;
            curSA=curSA/10000;
            curSA=curSA*10000;

            curRiderPremium=0;curDAB=0;PWBPremium=0;curTermRider=0;DABPremium=0;TRPremium=0;

            query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
            query += " WHERE PlanNo='" + iPlan + "' AND FrmSA<=" + curSA + " AND (ToSA>=" + curSA + " Or ToSA is null)";
            query += " AND FrmTerm<=" + iTerm + " AND ToTerm>=" + iTerm;
            curBonusRate=(int) clsfunctions.GETSINGLEDbl(this.dbMaster, query);

            query="SELECT Rate FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
            query+="  WHERE PlanMaster.PlanNo='"+iPlan+"' And SAFrom<="+curSA+" And (SATo is null Or SATo>=";
            query+=curSA+") And PremiumPaidFrom<='"+iTerm+"' And (PremiumPaidTo>='"+iTerm+"' Or PremiumPaidTo is null)";
            curFABRate=(int) clsfunctions.GETSINGLEDbl(this.dbMaster,query);

            // This option is set only before the plan 934 calculations, not before those for 932.
            gc.fnSetSBOption("4");
            curBasicPremium=Math.round(gc.fnCalcPremium(this.dbMaster, iPlan, iTerm,iPPT,entryAge, 0, 0, curSA, 0, 0, curBonusRate, curFABRate, "Y", 0, false, false, false, 0, false, 0, false,0,0) );

            curServiceTaxPer=gc.prcSTaxPercentage(iPlan+"", 1);
            curTotalPremium =Math.round((curBasicPremium+ (curServiceTaxPer*curBasicPremium )/100));
            curMaturity=Math.round(gc.fnReturnsLIC(this.dbMaster,(double) curBonusRate,iTerm,entryAge,iPlan,iTerm,iPPT,"Y",curSA,curDAB,0,curTermRider,false,false,false,curBasicPremium,curFABRate,0,"",0,0.0));

            YlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster, iPlan, iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0, curSA, 0, curDAB, curBonusRate, curFABRate, "Y", curTermRider, true, false, false, 0, false, 0, false,0,0));
            HlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  iPlan, iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,curSA, 0, curDAB, curBonusRate, curFABRate, "H", curTermRider, true, false, false, 0, false, 0,false,0,0));
            QlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  iPlan, iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,	curSA, 0,curDAB, curBonusRate, curFABRate, "Q", curTermRider, true, false, false,0, false, 0, false,0,0));
            MlyPremium = Math.round(gc.fnCalcPremium(this.dbMaster,  iPlan, iTerm, iPPT, entryAge, Integer.parseInt(clsfunctions.fnGetProposerAge()), 0,curSA, 0, curDAB, curBonusRate, curFABRate, "M", curTermRider, true, false, false, 0,false, 0, false,0,0));

            SinglePremium = 0;
            curTotalDAB=0;

            if(chkPWB.isChecked()){
                curPWB=curSA;

                Double yrPremium=gc.fnGetPWB(this.dbMaster,iPlan,Integer.parseInt(clsfunctions.fnGetProposerAge()), iPPT, curBasicPremium);
                Double Rebate=(double) gc.fnGetModeRebate(this.dbMaster,iPlan,"Y",yrPremium);
                PWBPremium=yrPremium+Rebate;
            }
            curRiderPremium=Math.round(PWBPremium);
            // add service tax to each mode premium
            YlyPremium =Math.round(YlyPremium+(curServiceTaxPer*YlyPremium/100.0d));
            HlyPremium=Math.round(HlyPremium+(curServiceTaxPer*HlyPremium/100.0d));
            QlyPremium=Math.round(QlyPremium+(curServiceTaxPer*QlyPremium/100.0d));
            MlyPremium=Math.round(MlyPremium+(curServiceTaxPer*MlyPremium/100.0d));
            SinglePremium=Math.round(SinglePremium+(curServiceTaxPer*SinglePremium/100.0d));

            curTotalPremium =Math.round((Math.round(curBasicPremium+curRiderPremium)+ Math.round(((curBasicPremium+curRiderPremium)*curServiceTaxPer)/100.0d) ));
            // QuoId is a field that starts at 1 and is never reset here. The 932 row uses 1, the
            // 934 row and the age-20 row share 2, and ages 21 to 24 take 3 to 6. A second call
            // continues from 7.
            QuoId=QuoId+1;
            query="Insert into PRChildFutureDetails Values(" + iPrimeKey + "," + QuoId + ",'" + clsfunctions.fnDatetoString(dateQuoDate) +"'," + iPlan+","	+ iTerm + "," + iPPT + ",'" + "Y" + "'," + curSA + ","+ curBasicPremium + "," + curRiderPremium + "," + curTotalPremium+ ","+  curServiceTaxPer +","+ Math.round(((curBasicPremium+curRiderPremium)*curServiceTaxPer)/100.0d)+","+ YlyPremium+"," + HlyPremium+ "," + QlyPremium + "," + MlyPremium + "," + SinglePremium + "," + curBonusRate + "," + curFABRate + "," + curMaturity + ",2016-05-10)";
            this.db.execSQL(this.query);

            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",20,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge20.getText().toString(), txtPurpose20.getText().toString()});

            QuoId=QuoId+1;
            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",21,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge21.getText().toString(), txtPurpose21.getText().toString()});

            QuoId=QuoId+1;
            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",22,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge22.getText().toString(), txtPurpose22.getText().toString()});

            QuoId=QuoId+1;
            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",23,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge23.getText().toString(), txtPurpose23.getText().toString()});

            QuoId=QuoId+1;
            query="Insert into PRChildFutureRequirement Values("+iPrimeKey+","+QuoId+",24,?,?)";
            this.db.execSQL(this.query, new Object[]{txtAge20.getText().toString(), txtPurpose24.getText().toString()});

            QuoId=QuoId+1;

        }catch(Exception e){
            // Any exception ends the method without a signal to the caller. Rows already written
            // stay in place, and fields keep partly updated values.
            e.getStackTrace();
        }
    }
}
