package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CocktailPremiumResult extends Activity {

    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;

    Spinner cmb867CommutePercentage;
    EditText txt867CommuteAmount;
    LinearLayout layout867CommuteOption;
    CheckBox chkselect189;
    EditText txt189InterestRate;

    final Context context = this;

    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();

    int iTerm;
    int iPPT;
    int iPlan;
    int iAge;
    int OptGender = 0;
    double iBonus;
    int iFAB;

    String Planid;
    String PayMode;
    String CName;

    String dtDOC;
    String clientDOB;

    int ProposerAge;
    int LARate;
    boolean AgeExtra;
    double TotalMaturity;

    double BasicPremium = 0;
    double currPremium = 0;
    double RiderPremium = 0;
    double YlyPremium1 = 0;
    double HlyPremium1 = 0;
    double QlyPremium1 = 0;
    double MlyPremium1 = 0;
    double SSSPremium1 = 0;
    double SinglePremium1 = 0;
    double IstYrSerTaxPer = 0;
    double SerTaxPremium = 0;

    String PensionMode;
    int PensionOption = -1;
    double curAnnuity = 0;

    int iQuotId;

    int curCIROPT = 0;

    int PlanSAType = 0;
    long curSA;
    long curAccAmt;
    long curADDBAmt = 0;
    long curCIRSA;
    long curNCO = 0;

    int MInstallmentNo;
    String MinstallmentMode;

    TextView lblADDBSA;
    TableRow tblrowADDBSA;

    TextView lblDABSA;
    TableRow tblrowDABSA;

    TextView lblTermRiderSA;
    TableRow tblrowTermRiderSA;


    /**
     * Writes the quotation row and its rider rows, and, when option 189 is ticked, a second
     * plan-857 row. It then opens the matching details screen.
     */
    private void prcSaveOldPlans() {
        try {

            Planid = getIntent().getStringExtra("PlanNo");

            // PlanNo must parse as an integer. Planid keeps the same text and is placed unquoted
            // in the SQL.
            iPlan = Integer.parseInt(getIntent().getStringExtra("PlanNo"));

            CName = getIntent().getStringExtra("ClientName");
            iAge = Integer.parseInt(getIntent().getStringExtra("Age"));

            // A missing Term or PPT extra reads as 0.
            iTerm = getIntent().getIntExtra("Term", 0);
            iPPT = getIntent().getIntExtra("PPT", 0);
            PayMode = getIntent().getStringExtra("PayMode");

            Calendar objC = Calendar.getInstance();

            int CY = objC.get(Calendar.YEAR);
            int MM = objC.get(Calendar.MONTH)+1;
            int DD = objC.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat objSDF = new SimpleDateFormat("MM/dd/yyyy");
            Date dtP;

            // dates arrive as dd-MM-yyyy
            String[] arrSD = dtDOC.split("-");
            // Day and month swap places to fit the MM/dd/yyyy parser. A value without two "-"
            // separators throws here, and the catch below reports it.
            dtDOC = arrSD[1] + "/" + arrSD[0] + "/" + arrSD[2];

            dtP = objSDF.parse(dtDOC);

            arrSD = clientDOB.split("-");

            Date dtClientDOB = objSDF.parse(arrSD[1] + "/" + arrSD[0] + "/" + arrSD[2]);

            String strMaturity = "";

            // The proposer's birth date is taken as today's month and day in the year CY −
            // ProposerAge. MM was already made 1-based from Calendar's 0-based month.
            strMaturity = String.valueOf(CY - ProposerAge) + "/" + String.valueOf(MM) + "/" + String.valueOf(DD);

            Date dtPropODB = new Date(strMaturity);

            // text values with quotes escaped for the SQL text
            String sqlCName = CName == null ? null : CName.replace("'", "''");
            String sqlPayMode = PayMode == null ? null : PayMode.replace("'", "''");
            String sqlMinstallmentMode = MinstallmentMode == null ? null : MinstallmentMode.replace("'", "''");
            String sqlPensionMode = PensionMode == null ? null : PensionMode.replace("'", "''");

            /********************** Add in Proposer Table *****************/
            clsFunctions.fnAddProposer(db, CName, dtClientDOB, dtP, "Plan Mix", OptGender);

            // The new quotation number is the highest existing QuotID for this prime key plus one.
            // When iQuotId is positive it is reused instead, so an edit overwrites that quotation.
            double tPR = clsFunctions.GETSINGLEDbl(db, "Select max(QuotID) From PRShinePlans Where ShinePlan_Primekey="+CocktailPlanOptionOld.iPrimeKey);
            int iTPR  = (int)tPR;

            iTPR = iTPR + 1;

            if (iQuotId > 0)
            {
                iTPR = iQuotId;
            }

            // These old rows are deleted first, so saving the same quotation again replaces its
            // rows rather than adding a second set. When iQuotId is 0, rows with QuotID 0 are
            // removed.
            db.execSQL("Delete From PRShinePlans Where ShinePlan_Primekey="+CocktailPlanOptionOld.iPrimeKey+" And QuotID="+iQuotId);
            db.execSQL("Delete From PRShinePlansRiders Where ShinePlanMaster_Primekey="+CocktailPlanOptionOld.iPrimeKey+" And ShinePlanDetail_Primekey="+iQuotId);

            db.execSQL("Delete From FlexiBenefit871 Where ShinePlan_Primekey="+CocktailPlanOption.iPrimeKey+" And QuotID_PrimeKey="+iQuotId);

            // The statement is built by concatenation. Text columns use the quote-escaped copies,
            // and a null text value is written as the quoted word null.
            String SQL = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode," +
                    "SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal," +
                    "PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle," +
                    "MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,AnnuComm,Proposer,PropDOB,Maturity," +
                    "MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) " +
                    "Values(" + CocktailPlanOptionOld.iPrimeKey + "," + iTPR + ",'" + clsFunctions.fnDatetoString(dtP) + "'," + Planid + "," +
                    iTerm + "," + iPPT + ",'" + sqlPayMode + "'," + curSA + "," + Math.round(BasicPremium) + "," +
                    "0," + SerTaxPremium + "," + Math.round(currPremium) + "," + RiderPremium + "," + Math.round(currPremium) + "," +
                    Math.round(YlyPremium1) + "," + Math.round(HlyPremium1) + "," + Math.round(QlyPremium1) + "," + Math.round(MlyPremium1) + "," +
                    SSSPremium1 + "," + Math.round(SinglePremium1) + "," + MInstallmentNo + ",'" + sqlMinstallmentMode + "'," + clsFunctions.addYear(dtP, iTerm).getYear() + "," +
                    PensionOption + ",'" + sqlPensionMode + "'," + Math.round(curNCO) + "," + Math.round(curAnnuity) + "," + Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"));

            // LARate is stored as text in LoyaltyOption, and AgeExtra is stored as 1 or 0 in
            // isRequired.
            SQL = SQL + ",'" + sqlCName + "','" + clsFunctions.fnDatetoString(dtPropODB) + "',"+TotalMaturity+","+(iAge + iTerm)+","+iBonus+","+iFAB+",'"+LARate+"',"+(AgeExtra ? 1 : 0)+",";

            SQL = SQL +"'"+sqlCName+"','"+iAge+"','"+clsFunctions.fnDatetoString(dtClientDOB)+"',";
            // Extra1 depends on the plan number: 934 stores the survival option, 858 stores the
            // JointAge extra, the listed plans store PlanSAType, and all others store 0. contains
            // matches anywhere in Planid, so the first match in this order wins.
            SQL = SQL+"'"+(Planid.contains("934") ? GeneralClass.SurvivalOption : Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : Planid.contains("853") | Planid.contains("855") | Planid.contains("955") | Planid.contains("861") | Planid.contains("870")  | Planid.contains("871") ? PlanSAType : 0 )+"',"+OptGender+")";

            db.execSQL(SQL);

            double DABPremium = 0;

            // isShown is true only when the row and all its ancestors are visible, so a hidden
            // rider is never saved.
            if(tblrowDABSA.isShown())
            {
                // Only the rupee sign is removed. Any other non-digit in the label throws
                // NumberFormatException, which the catch below reports.
                int iRiderSA = Integer.parseInt(lblDABSA.getText().toString().replace("₹", ""));
                DABPremium = gc.fnGetDAB(iPlan, curSA, curAccAmt, iTerm, iPPT, iAge);

                SQL = "Insert into PRShinePlansRiders Values(" + CocktailPlanOptionOld.iPrimeKey + "," + iTPR + ",6," + iRiderSA + "," + iTerm + "," + iPPT + "," + DABPremium +",'')";
                db.execSQL(SQL);
            }

            double ADDBPremium = 0;

            if(tblrowADDBSA.isShown())
            {
                int iRiderSA = Integer.parseInt(lblADDBSA.getText().toString().replace("₹",""));
                ADDBPremium = gc.fnGetADDB(dbMaster, iPlan, curSA, curADDBAmt, iTerm, iPPT, iAge);

                SQL = "Insert into PRShinePlansRiders Values(" + CocktailPlanOptionOld.iPrimeKey+ "," + iTPR + ",1," + iRiderSA + "," + iTerm + "," + iPPT + "," + ADDBPremium +",'')";
                db.execSQL(SQL);
            }

            double dblTermRiderPremium =0;

            if(tblrowTermRiderSA.isShown())
            {
                int iRiderSA = Integer.parseInt(lblTermRiderSA.getText().toString().replace("₹",""));

                dblTermRiderPremium = clsFunctions.fnTermRider(dbMaster,PayMode,iPlan,iTerm,iAge,iPPT, iRiderSA);

                SQL = "Insert into PRShinePlansRiders Values("+ CocktailPlanOptionOld.iPrimeKey +","+iTPR+",2,"+iRiderSA+","+iTerm+","+iPPT+","+dblTermRiderPremium+",'')";
                db.execSQL(SQL);
            }

            // The critical illness rider is saved whenever its sum assured is positive, regardless
            // of any row visibility.
            if(curCIRSA > 0)
            {
                double CIRPremium = gc.fnCIRider(dbMaster, iAge, iPlan, iTerm, iPPT, curSA, 1000, PayMode, curCIROPT);
                SQL = "Insert into PRShinePlansRiders Values ("+ CocktailPlanOptionOld.iPrimeKey +","+iTPR+",4,"+curCIRSA+","+iTerm+","+iPPT+","+CIRPremium+",'')";
                db.execSQL(SQL);
            }


            if(chkselect189.isChecked())
            {
                // The second row for plan 857 is stored under iTPR + 1. Its commencement is today
                // moved forward by iTerm years, written in year/month/day form for the string
                // constructor.
                Date d189Date = new Date((CY+iTerm) + "/" + MM + "/" + DD);
                IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);
                double iMaturity;

                long lCommuteAmount = 0;

                if(iPlan == 867)
                {
                    layout867CommuteOption.setVisibility(View.VISIBLE);

                    // The commuted amount is TotalMaturity × selected percentage / 100, rounded.
                    // For example, 500000 at "25%" gives 125000. The spinner text must be digits
                    // followed by "%".
                    txt867CommuteAmount.setText("" + Math.round((TotalMaturity * Integer.parseInt(cmb867CommutePercentage.getSelectedItem().toString().replace("%", ""))) / 100));

                    // maturity left after the commuted amount
                    iMaturity = Math.round(TotalMaturity - Long.parseLong(txt867CommuteAmount.getText().toString()));
                    double dblInterest = (((iMaturity) * Double.parseDouble(txt189InterestRate.getText().toString())) / 100);

                    SQL = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode," +
                            "SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal," +
                            "PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle," +
                            "MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity," +
                            "MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) " +
                            "Values(" + CocktailPlanOptionOld.iPrimeKey + "," + (iTPR + 1) + ",'" + clsFunctions.fnDatetoString(d189Date) + "',857,0,1,'P',";

                    SQL = SQL + Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) + ","+Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString()))+",0,0," + Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) + ",0," + Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) + ",0,0,0,0,0,";
                    SQL = SQL + Math.round(TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString())) + ",0,'Y'," + (clsFunctions.addYear(dtP, iTerm).getYear()) + ",149,'Yearly',"+
                            Math.round(TotalMaturity-Math.round(Long.parseLong(txt867CommuteAmount.getText().toString())))+","+Math.round(dblInterest)+"";

                    SQL = SQL + ",'" + sqlCName + "','" + clsFunctions.fnDatetoString(dtClientDOB) + "',0,"+(iAge + iTerm)+",0,0,'',1,";

                    SQL = SQL +"'"+sqlCName+"','"+(iAge + iTerm)+"','"+clsFunctions.fnDatetoString(dtClientDOB)+"',";
                    SQL = SQL+"'"+(Planid.contains("934") ? GeneralClass.SurvivalOption : Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : Planid.contains("853") | Planid.contains("855") | Planid.contains("955") | Planid.contains("861") | Planid.contains("870")   | Planid.contains("871") ? PlanSAType : 0 )+"',"+OptGender+")";

                    db.execSQL(SQL);
                }
                else
                {
                    // maturity net of first-year service tax
                    lCommuteAmount = (long)((((long)TotalMaturity) * 100) / (100 + IstYrSerTaxPer));
                    iMaturity = Math.round(TotalMaturity);
                    double dblInterest = (((iMaturity) * Double.parseDouble(txt189InterestRate.getText().toString())) / 100);

                    SQL = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode," +
                            "SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal," +
                            "PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle," +
                            "MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity," +
                            "MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) " +
                            "Values(" + CocktailPlanOptionOld.iPrimeKey + "," + (iTPR + 1) + ",'" + clsFunctions.fnDatetoString(d189Date) + "',857,0,1,'P',";

                    SQL = SQL + Math.round(lCommuteAmount) + ","+Math.round(lCommuteAmount)+",0," + (TotalMaturity-lCommuteAmount) + ","+TotalMaturity+",0," +
                            TotalMaturity+",0,0,0,0,0,"+TotalMaturity+",0,'Y'," + (clsFunctions.addYear(dtP, iTerm).getYear()) + ",149,'Yearly',"+
                            Math.round(lCommuteAmount)+","+Math.round(dblInterest)+"";

                    SQL = SQL + ",'" + sqlCName + "','" + clsFunctions.fnDatetoString(dtClientDOB) + "',0,"+(iAge + iTerm)+",0,0,'',1,";

                    SQL = SQL +"'"+sqlCName+"','"+(iAge + iTerm)+"','"+clsFunctions.fnDatetoString(dtClientDOB)+"',";
                    SQL = SQL+"'"+(Planid.contains("934") ? GeneralClass.SurvivalOption : Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : Planid.contains("853") | Planid.contains("855") | Planid.contains("955") | Planid.contains("861") | Planid.contains("870")   | Planid.contains("871") ? PlanSAType : 0 )+"',"+OptGender+")";

                    db.execSQL(SQL);
                }



            }


            // The client details are kept for the next screen before leaving.
            clsFunctions.fnSetClientName(CName);
            clsFunctions.fnSetClientAge("" + iAge);
            clsFunctions.fnSetClientDOB(clientDOB);

            Intent intent = null;

            // Plan numbers in this list return to the old-plans details screen, and every other
            // plan goes to CocktailPlanDetails.
            if(Planid.contains("814") | Planid.contains("815")| Planid.contains("816")| Planid.contains("817")| Planid.contains("818")| Planid.contains("820")| Planid.contains("821")| Planid.contains("822")| Planid.contains("823")| Planid.contains("827")| Planid.contains("830")| Planid.contains("832")| Planid.contains("833")| Planid.contains("834")| Planid.contains("836")| Planid.contains("837")| Planid.contains("838")| Planid.contains("841")| Planid.contains("843")| Planid.contains("844")| Planid.contains("845")| Planid.contains("846")| Planid.contains("847")| Planid.contains("848")| Planid.contains("853"))
            {
                intent = new Intent(CocktailPremiumResult.this, CocktailPlanDetailsOldPlans.class);
            }
            else {
                intent = new Intent(CocktailPremiumResult.this, CocktailPlanDetails.class);
            }

            // finish removes this screen, so back navigation does not return to the saved result.
            intent.putExtra("Action","Close");
            startActivity(intent);
            finish();

        }
        catch (Exception e)
        {
            // Any failure shows the message and leaves this screen open. Statements executed
            // before the failure remain in the database.
            Toast.makeText(context, "Saved Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


}
