package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import java.util.Calendar;
import java.util.Date;

public class SpecialLabhPlanResult extends Activity {

	private SQLiteDatabase db,dbMaster;
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	EditText txt189InterestRate,txt867CommuteAmount;
	CheckBox chkselect189;
	String strUnitParameters, ULIPFundName;
	long curSA,curADDBAmt,curAccAmt;
	TextView lblSA,lblDABSA,lblADDBSA,lblTermRiderSA;
	int iPlan,iTerm,iPPT,iAge,iFAB,MInstallmentNo,LARate,PlanSAType;
	double iBonus, curPremium;
	String MinstallmentMode,CName,Planid,PensionMode,Plan865Option;
	Double TotalMaturity;
	String strQuery;
	
	int OptGender = 0,PensionOption = -1;
	long curNCO = 0;
	double curAnnuity = 0;
	double
	BasicPremium,
	YlyPremium1 = 0,HlyPremium1 = 0,QlyPremium1 = 0,MlyPremium1 = 0,SSSPremium1 = 0,SinglePremium1 = 0,
	IstYrSerTaxPer = 0,
	RiderPremium = 0;

/*
 * Saves the current quotation to PRPremiumCalc, adds a plan 857 row when
 * chkselect189 is checked, and writes the shown riders to PRPremiumCalcRiders.
 */
private void prcSave()
{
	Calendar cal=Calendar.getInstance();
	int Cyear=cal.get(Calendar.YEAR),Cmonth=cal.get(Calendar.MONTH)+1,Cday=cal.get(Calendar.DAY_OF_MONTH);
	// Calendar.MONTH is zero-based, hence the +1 before building the "y/M/d" string.
	java.util.Date CurrentDate = new Date(Cyear+"/"+Cmonth+"/"+Cday);
	// The birth date is estimated as today minus iAge years. It is stored as both the proposer's
	// and the life assured's DOB.
	java.util.Date AnyDate = new Date(Cyear-iAge+"/"+Cmonth+"/"+Cday);
	// The next quotation id is the highest QuotID under ShinePlan_Primekey 1, plus one. The
	// optional 857 row takes curID+1, so the next save starts after both rows. Rider rows always
	// link to curID.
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
	// The first matching Planid substring decides Extra1. For 858 the JointAge intent extra must
	// hold an integer, or parseInt throws before anything is saved.
	String extra1 = "" + (Planid.contains("934")? GeneralClass.SurvivalOption: Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853")|Planid.contains("855")|Planid.contains("955")|Planid.contains("861"))?PlanSAType : Planid.contains("865") ? Plan865Option : "0");
	strQuery +="?,"+//Extra1
					OptGender+",?,?)";

	// Bind values follow the ? placeholders in order: Plans_Primekey, MatuSettMode, AnnuMode,
	// Proposer, LifeAssuredName, Extra1, UnitParameters, FundType. Extra2 is OptGender, placed
	// inline.
	db.execSQL(strQuery, new Object[] { Planid, String.valueOf(MinstallmentMode), String.valueOf(PensionMode), String.valueOf(CName), String.valueOf(CName), extra1, String.valueOf(strUnitParameters), String.valueOf(ULIPFundName) });
			if(chkselect189.isChecked())
			{

				java.util.Date z = new Date((Cyear+iTerm)+"/"+Cmonth+"/"+Cday);

				// This overwrites IstYrSerTaxPer with the 857 rate. It must stay after the main
				// insert so the main row keeps its own rate.
				IstYrSerTaxPer = gc.prcSTaxPercentage("857", 1);
			if(iPlan==867){
				Double MatPre,interestAmt,InterestPre;
				// The commute amount and interest rate boxes must hold plain numbers, or parsing
				// throws after the main row is already written.
				InterestPre = (TotalMaturity-Long.parseLong(txt867CommuteAmount.getText().toString()));
				// This strips the tax from the maturity net of commutation. With 105000 and a rate
				// of 5, that is 105000*100/105 = 100000. At an interest rate of 8, interestAmt is
				// then 8000.
				MatPre = Math.round(InterestPre)*100/(IstYrSerTaxPer+100);
				interestAmt =  (MatPre * (Double.parseDouble(txt189InterestRate.getText().toString()))/100);


				strQuery = "insert into PRPremiumCalc(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) ";
				// The 857 row starts on the main plan's maturity date, with Term 0, PremTerm 1 and
				// PayMode 'P'. MatPre fills SumAssured, BasicPrem and NCO, and the yearly interest
				// fills AnnuAmt.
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
				// Unlike the main row, 865 falls through to "0" here.
				strQuery +="'"+(Planid.contains("934")? GeneralClass.SurvivalOption: Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853")|Planid.contains("855")|Planid.contains("955")|Planid.contains("861"))?PlanSAType : "0")+"',"+//Extra1
						OptGender+")";

				db.execSQL(strQuery, new Object[] { String.valueOf(CName), String.valueOf(CName) });
			}else {
				long MatPre;
				double InterestPre,interestAmt;
				// The long cast truncates MatPre. With TotalMaturity 210000 and a rate of 5,
				// MatPre is 200000 and SertaxRateAmt is 10000. Interest here uses the rounded full
				// maturity, not MatPre.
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
				// This list adds 866 to the plans that store PlanSAType.
				strQuery +="'"+(Planid.contains("934")? GeneralClass.SurvivalOption: Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853")|Planid.contains("855")|Planid.contains("955")|Planid.contains("861")|Planid.contains("866"))?PlanSAType : "0")+"',"+//Extra1
						OptGender+")";

				db.execSQL(strQuery, new Object[] { String.valueOf(CName), String.valueOf(CName) });

			}
			}

			// A rider row is written only when its label is visible. Rider code 6 is DAB, 1 is
			// ADDB and 2 is the term rider. Each label must parse as an integer once the rupee
			// sign is removed.
			if (lblDABSA.isShown()) {

				int dabSA = Integer.parseInt(lblDABSA.getText().toString().replace("₹", ""));
				double dabPremium;
				dabPremium = gc.fnGetDAB(iPlan, curSA,
						(Planid.equals("865") ? Integer.parseInt(lblSA.getText().toString().replace("₹", "").trim()) : curAccAmt),
						iTerm, iPPT, iAge);

				// This positional insert depends on the PRPremiumCalcRiders column order.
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

					// Only the term rider premium is rounded. DAB and ADDB premiums are stored as
					// computed.
					db.execSQL("Insert into PRPremiumCalcRiders Values(1," + curID + ",2," + TRSA + "," + iTerm + "," + iPPT + "," + Math.round(premium) + ",'')");
				}
				}
}
