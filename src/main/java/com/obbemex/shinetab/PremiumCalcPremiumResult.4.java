package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PremiumCalcPremiumResult extends Activity {
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	CommonFunctions clsFunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass();
	String strQuery, Planid, CName, CDOB, Plan865Option, strUnitParameters, ULIPFundName, MinstallmentMode, PensionMode,PresentaionType="";
	int OptGender = 0, MInstallmentNo, PlanSAType, iTerm, iPPT, iPlan, iAge, iFAB, LARate,
	 PensionOption = -1;
	long curSA,curAccAmt,curADDBAmt, curNCO = 0;
	double BasicPremium, iBonus, curPremium,curAnnuity = 0.0, 
	YlyPremium1 = 0, HlyPremium1 = 0, QlyPremium1 = 0,	MlyPremium1 = 0, SSSPremium1 = 0, SinglePremium1 = 0,
	IstYrSerTaxPer=0,RiderPremium=0;
	String Signature = "";
	CheckBox chkselect189;
	Double TotalMaturity;
	EditText txt867CommuteAmount, txt189InterestRate;
	TextView lblTermRiderSA, lblDeathSA,lblSA, lblSinglePremium, 
			lblPensionY, lblPensionH, lblPensionQ, lblPensionM,lblECSSSS1,lblECSSSS2,
			lblDaily, lblTotalMaturity,lblYly1, lblYly2, lblHly1,
			lblHly2, lblQly1, lblQly2, lblMly1, lblMly2,lblMedicalTest, 
			lblADDBSA,lblDABSA,lblJointAge, lblDefermentPeriod, lblSpecialNote,lblMoneybackText;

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
}
