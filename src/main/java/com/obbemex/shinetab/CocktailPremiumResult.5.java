package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CocktailPremiumResult extends Activity {
	
	final Context context = this;
	
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	
	String Planid, CName;
	
	int iPlan, iAge, iTerm, iPPT, LARate, iQuotId;
	
	boolean AgeExtra;
	
	String dtDOB, dtDOC, clientDOB, PayMode, PensionMode, MinstallmentMode, ULIPFundName;
	
	long curSA, curAccAmt, curADDBAmt = 0, curTermRider, curCIAmt, curCIRSA, curNCO = 0;
	
	double BasicPremium = 0, currPremium = 0, RiderPremium = 0, YlyPremium1 = 0, HlyPremium1 = 0, QlyPremium1 = 0, MlyPremium1 = 0, SinglePremium1 = 0, SSSPremium1 = 0;
	
	double IstYrSerTaxPer = 0, SerTaxPremium = 0, TotalMaturity, curPremium2, iBonus, curAnnuity = 0;
	
	int MInstallmentNo, iFAB, curCIROPT = 0, PlanSAType = 0;
	
	String Plan865Option = "A", strUnitParameters;
	
	TableRow tblrowTermRiderSA, tblrowADDBSA, tblrowDABSA;
	
	TextView lblSA, lblADDBSA, lblDABSA, lblTermRiderSA;
	
	EditText txt189InterestRate, txt867CommuteAmount;
	
	CheckBox chkselect189, chkUseFlexiBenefit871;
	
	private SQLiteDatabase db, dbMaster;
	
	int OptGender = 0, PensionOption = -1, iMaturityAge = 100;
	
	boolean PWB;
	int ProposerAge;
    public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();
    
    private void prcSaveNewPlans() {
		
		SimpleDateFormat sdf;
		Date doc, dob, SecondDate;
		String[] splitdate, splitdate2;
		int year, month, day;	
		
		try {
			
			// Read the plan parameters passed by the caller
			
			Planid = getIntent().getStringExtra("PlanNo");
			
			iPlan = Integer.parseInt(getIntent().getStringExtra("PlanNo"));
			
			CName = getIntent().getStringExtra("ClientName");
			
			iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
			
			iTerm = getIntent().getIntExtra("Term", 0);
			iPPT = getIntent().getIntExtra("PPT", 0);
			PayMode = getIntent().getStringExtra("PayMode");
	        
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
		    month = calendar.get(Calendar.MONTH) + 1;
		    day = calendar.get(Calendar.DAY_OF_MONTH);
		    
	        sdf = new SimpleDateFormat("MM/dd/yyyy");
	        
	        try {
	        	
	            if (dtDOC.contains("/")) {
	                dtDOC = dtDOC.replace("/","-");
	            }
	            
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	        
	        // Dates arrive as dd-MM-yyyy and are parsed as MM/dd/yyyy
	        splitdate2 = dtDOC.split("-");
	        
	        dtDOC = splitdate2[1] + "/" + splitdate2[0] + "/" + splitdate2[2];
	        
	        doc = sdf.parse(dtDOC);
	        
	        try {
	        	
	            if (clientDOB.contains("/")) {
	                clientDOB = clientDOB.replace("/","-");
	            }
	            
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	        
	        splitdate = clientDOB.split("-");
	        
	        dtDOB = splitdate[1] + "/" + splitdate[0] + "/" + splitdate[2];
	        
	        dob = sdf.parse(dtDOB);
	        
	        Date proposerDob = new Date(year - ProposerAge + "/" + month + "/" + day);
      	 	
	        clsFunctions.fnAddProposer(db, CName, dob, doc, "Plan Mix", OptGender);
	        
	        int insdetailNo = (int)clsFunctions.GETSINGLEDbl(db, "Select max(QuotID) From PRShinePlans Where ShinePlan_Primekey=" + CocktailPlanOption.iPrimeKey);
	        
	        insdetailNo = insdetailNo + 1;
	        
	        if (iQuotId > 0) insdetailNo = iQuotId;
	        
	        iAge = clsFunctions.fn2DateBetweenAge(dbMaster, java.sql.Date.valueOf(splitdate[2] + "-" + splitdate[1] + "-" + splitdate[0]), java.sql.Date.valueOf(Integer.parseInt(splitdate2[2].trim()) + "-" + Integer.parseInt(splitdate2[1].trim()) + "-" + Integer.parseInt(splitdate2[0].trim())), Planid, iTerm);
	        
	        db.execSQL("Delete From PRShinePlans Where ShinePlan_Primekey=" + CocktailPlanOption.iPrimeKey + " And QuotID=" + iQuotId );
	        db.execSQL("Delete From PRShinePlansRiders Where ShinePlanMaster_Primekey=" + CocktailPlanOption.iPrimeKey + " And ShinePlanDetail_Primekey=" + iQuotId );
	        
	        // Deleting Old FlexiBenefit 871	        
	        db.execSQL("Delete From FlexiBenefit871 Where ShinePlan_Primekey=" + CocktailPlanOption.iPrimeKey + " And QuotID_PrimeKey=" + iQuotId );
	        
	        String sq1 = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,Premium2,PremiumYly,"
	                + "PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,AnnuComm,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,"
	                + "LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2,UnitParameters,FundType) "
	                + "Values(" + CocktailPlanOption.iPrimeKey + "," + insdetailNo + ",'" + clsFunctions.fnDatetoString(doc) + "'," + Planid + "," + iTerm + "," + iPPT + ",?," + (Planid.equals("865") ? lblSA.getText().toString().replace("₹", "") : curSA) + "," + (Math.round(BasicPremium)) + ",0," + SerTaxPremium + "," + (Math.round(currPremium))
	                + "," + RiderPremium + "," + (Math.round(currPremium)) + "," + (Planid.equals("945")|Planid.equals("871") ? iMaturityAge : 0) + "," + (Math.round(YlyPremium1)) + "," + (Math.round(HlyPremium1)) + "," + (Math.round(QlyPremium1)) + "," + (Math.round(MlyPremium1)) + "," + SSSPremium1 + "," + (Math.round(SinglePremium1)) + ","
	                + MInstallmentNo + ",'" + MinstallmentMode + "'," + clsFunctions.addYear(doc, iTerm).getYear() + "," + PensionOption + ",'" + PensionMode + "'," + (Math.round(curNCO))
	                + "," + (Math.round(curAnnuity)) + "," + Integer.parseInt(getIntent().getStringExtra("DeferredPeriod"));
	        
	        // The client name is bound as an argument (Proposer and LifeAssuredName)
	        sq1 = sq1 + ",?,'" + clsFunctions.fnDatetoString(proposerDob) + "',"+ TotalMaturity +"," + (iAge + iTerm) + ","+ iBonus + "," + iFAB + ",'" + LARate+ "'," + (AgeExtra ? "1" : "0") + ",?,'" + iAge + "','" + clsFunctions.fnDatetoString(dob) + "','" + (Planid.contains("934") ? GeneralClass.SurvivalOption : (Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853") | Planid.contains("855") | Planid.contains("955") | Planid.contains("861") | Planid.contains("866") | Planid.contains("869") | Planid.contains("870") | Planid.contains("871") ? PlanSAType : (Planid.contains("865") ? Plan865Option : "0"))))+ "'," + OptGender + ",'" + strUnitParameters + "','" + ULIPFundName + "'";
	        
	        sq1 = sq1 + ")";
	        
	        db.execSQL(sq1, new Object[] { PayMode, CName, CName });
	        
	        // Rider rows: 6 = DAB, 1 = ADDB, 2 = term rider, 4 = critical illness
	        if(tblrowDABSA.isShown()) {
                
                int rsrsar = Integer.parseInt(lblDABSA.getText().toString().replace("₹", "").trim());
                
                double mdab = gc.fnGetDAB(iPlan, curSA, Planid.equals("865") ? Integer.parseInt(lblSA.getText().toString().replace("₹", "").trim()) : curAccAmt, iTerm, iPPT, iAge);
                
                sq1 = "Insert into PRShinePlansRiders Values(" + CocktailPlanOption.iPrimeKey + "," + insdetailNo + "," + "6" + "," + rsrsar + "," + iTerm + "," + iPPT + "," + mdab + ",'')";

                db.execSQL(sq1);
            }
	        
	        if(tblrowADDBSA.isShown()) {
                
                int rsrsar = Integer.parseInt(lblADDBSA.getText().toString().replace("₹", "").trim());
                
                double madbb = gc.fnGetADDB(dbMaster, iPlan, curSA, Planid.equals("865") ? Integer.parseInt(lblSA.getText().toString().replace("₹", "").trim()) : curADDBAmt, iTerm, iPPT, iAge);
                
                sq1 = "Insert into PRShinePlansRiders Values(" + CocktailPlanOption.iPrimeKey + "," + insdetailNo + "," + "1" + "," + rsrsar + "," + iTerm + "," + iPPT + "," + madbb + ",'')";                
                
                db.execSQL(sq1);
            }
	        
	        if (tblrowTermRiderSA.isShown()){
            	
            	int rsrsar = Integer.parseInt(lblTermRiderSA.getText().toString().replace("₹", "").trim());            	
            	
            	double mtermrider = clsFunctions.fnTermRider(dbMaster, PayMode, iPlan, iTerm, iAge, iPPT, rsrsar);
                
            	sq1 = "Insert into PRShinePlansRiders Values(" + CocktailPlanOption.iPrimeKey + "," + insdetailNo + "," + "2" + "," + rsrsar + "," + iTerm + "," + iPPT + "," + mtermrider + ",'')";

                db.execSQL(sq1);
            }
	        
            if (curCIRSA > 0){

            	double eCIRPremium = gc.fnCIRider(dbMaster, iAge, iPlan, iTerm, iPPT, curSA, 1000, PayMode, curCIROPT);
            	
            	sq1 = "Insert into PRShinePlansRiders Values(" + CocktailPlanOption.iPrimeKey + "," + insdetailNo + "," + "4" + "," + curCIRSA + "," + iTerm + "," + iPPT + "," + eCIRPremium + ",'')";
            	
            	db.execSQL(sq1);
            }
            
            if (chkselect189.isChecked()) {
            	
            	// Add a plan 857 entry funded from the maturity amount
            	SecondDate = new Date(year + iTerm + "/" + month + "/" + day);
            	
            	double St = gc.prcSTaxPercentage("857", 1);
            	
            	IstYrSerTaxPer = St;
            	
            	if (iPlan == 867){
            		
            		long commuteAmount = Long.parseLong(txt867CommuteAmount.getText().toString());
            		
            		double premium2 = (Math.round(TotalMaturity - commuteAmount) * 100L) / (St + 100);
            		
            		double annuity = premium2 * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
            		
            		sq1  = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,"
		                + "PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,"
		                + "LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) "
		                + "Values(" + CocktailPlanOption.iPrimeKey + "," + (insdetailNo + 1) + ",'" + clsFunctions.fnDatetoString(SecondDate)+ "',857," + "0" + "," + "1" + ",'P'," + (Math.round(premium2)) + "," + (Math.round(premium2)) + ","+ St + ","
		                + (Math.round(premium2 * St / 100)) + "," + (Math.round(TotalMaturity - Integer.parseInt(txt867CommuteAmount.getText().toString()))) + ",0," + (Math.round(TotalMaturity - Integer.parseInt(txt867CommuteAmount.getText().toString()))) + ",0,0,0,0,0,0,0,'Y',"+clsFunctions.addYear(doc, iTerm).getYear()
		                + ",149,'Yearly'," + (Math.round(premium2)) + "," + (Math.round(annuity));
	                
		            sq1 = sq1 + ",?,'" + clsFunctions.fnDatetoString(dob) + "',"+ 0 + "," + (iAge + iTerm) + ","+ 0 + "," + 0 + ",'',1,?,'" + (iAge + iTerm) + "','" + clsFunctions.fnDatetoString(dob) + "','" + (Planid.contains("934") ? GeneralClass.SurvivalOption : (Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853") | Planid.contains("855") | Planid.contains("955") |Planid.contains("861") | Planid.contains("870") | Planid.contains("871")? PlanSAType : "0")))+ "'," + OptGender + ")";
		            
		            db.execSQL(sq1, new Object[] { CName, CName });
            		
            	}else{
            	
            		long premium2 = (long)(((long) TotalMaturity * 100) / (100 + St));
            		
            		double annuity = Math.round(TotalMaturity) * Double.parseDouble(txt189InterestRate.getText().toString()) / 100;
            		
	            	sq1  = "insert into PRShinePlans(ShinePlan_Primekey,QuotID,CommDate,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,SertaxRate,SertaxRateAmt,TotalPremium,RiderTotalPremium,RiderAllTotal,PremiumYly,"
			                + "PremiumHly,PremiumQly,PremiumMly,PremiumECSSS,PremiumSingle,MatuInstYear,MatuSettMode,MatuDate,AnnuOpti,AnnuMode,NCO,AnnuAmt,Proposer,PropDOB,Maturity,MatuAge,BonusRate,FAB,LoyaltyOption,isRequired,LifeAssuredName,"
			                + "LifeAssuredAge,LifeAssuredDOB,Extra1,Extra2) "
			                + "Values(" + CocktailPlanOption.iPrimeKey + "," + (insdetailNo + 1) + ",'" + clsFunctions.fnDatetoString(SecondDate)+ "',857," + "0" + "," + "1" + ",'P'," + (Math.round(premium2)) + "," + (Math.round(premium2)) + ",0,"                            
			                 + (TotalMaturity-premium2) + "," + TotalMaturity + ",0," + TotalMaturity + ",0,0,0,0,0,"+TotalMaturity+",0,'Y',"+clsFunctions.addYear(doc, iTerm).getYear()+",149,'Yearly'," + 
			                (Math.round(premium2)) + "," + (Math.round(annuity));
	            	
	            	sq1 = sq1 + ",?,'" + clsFunctions.fnDatetoString(dob) + "',"+ 0 + "," + (iAge + iTerm) + ","+ 0 + "," + 0 + ",'',1,?,'" + (iAge + iTerm) + "','" + clsFunctions.fnDatetoString(dob) + "','" + (Planid.contains("934") ? GeneralClass.SurvivalOption : (Planid.contains("858") ? Integer.parseInt(getIntent().getStringExtra("JointAge")) : (Planid.contains("853") | Planid.contains("855") | Planid.contains("955") |Planid.contains("861") | Planid.contains("870") | Planid.contains("871")? PlanSAType : "0")))+ "'," + OptGender + ")";
		            
		            db.execSQL(sq1, new Object[] { CName, CName });
            	}
            }
            
            //Flexi Benefit start
            
            if (chkUseFlexiBenefit871.isChecked()) {

                	for (int i = 0; i < listE.size(); i++) {
                		
                		long yearfullprem = clsFunctions.fnPremiumwithSerTax(dbMaster, iPlan, doc, (Math.round(currPremium + RiderPremium)), PayMode, i + 1);
                		
                		int eage = Integer.parseInt(listE.get(i).age);
                        
                        double ANRC = clsFunctions.fnRiskCover1(dbMaster, 0.0, i, eage, doc, iPlan, iTerm, iPPT, PayMode, curSA, curAccAmt, Integer.parseInt(lblADDBSA.getText().toString().replace("₹", "").trim()), ProposerAge, curTermRider, PWB,false,false, 0, 0.0, (Math.round(currPremium)), curPremium2, curCIAmt, strUnitParameters, "");
                        
                        double ARiskCover = clsFunctions.fnARiskCover(i, iAge, iPlan, iTerm, iPPT, PayMode, (long) ANRC, curAccAmt, Integer.parseInt(lblADDBSA.getText().toString().replace("₹", "").trim()), curSA, Math.round(currPremium));
                        
                        String sql = "insert into FlexiBenefit871(ShinePlan_Primekey,QuotID_PrimeKey,Age,SurvivalBenefit,FlexibleBenefit,WithdrawAmount,SurrenderValue,LoanAmount,Premium,NormalRiskCover,AccRiskCover,AccumulatedAmount,MaxWithdraw,NewMaxWithdraw,AfterWithdraw,NewFlexibleBenefit) Values(" + CocktailPlanOption.iPrimeKey +","+ insdetailNo +",'"+listE.get(i).age+"','"+listE.get(i).SurvivalBenefit+"','"+listE.get(i).FlexibleBenefit+"','"+listE.get(i).AmountWithdraw+"','"+"0"+"','"+"0"+"','"+yearfullprem+"','"+Math.round(ANRC)+"','"+Math.round(ARiskCover)+"','"+listE.get(i).AccumulatedAmount+"','"+listE.get(i).MaxWithdraw+"','"+ listE.get(i).NewMaxWithdraw+"','"+listE.get(i).AfterWithdraw+"','"+listE.get(i).NewFlexibleBenefit+"')";
                        db.execSQL(sql);
                	}
            }

			clsFunctions.fnSetClientName(CName);
			clsFunctions.fnSetClientAge("" + iAge);
			clsFunctions.fnSetClientDOB(clientDOB);
			
			Intent intent;
			if (Planid.contains("814") | Planid.contains("815") | Planid.contains("816") | Planid.contains("817") | Planid.contains("818")| Planid.contains("820") | Planid.contains("821") | Planid.contains("822")| Planid.contains("823") | Planid.contains("827")| Planid.contains("830") | Planid.contains("832") | Planid.contains("834")| Planid.contains("836") | Planid.contains("837") | Planid.contains("838")| Planid.contains("841") | Planid.contains("843") | Planid.contains("844")| Planid.contains("845") | Planid.contains("846") | Planid.contains("847")| Planid.contains("848") | Planid.contains("853")) {
				
				intent = new Intent(this, CocktailPlanDetailsOldPlans.class);

			}else {
				
			intent = new Intent(this, CocktailPlanDetails.class);
			}
			
			intent.putExtra("Action", "Close");
			
			startActivity(intent); 
			
			finish();
			
		} catch (Exception e) {  
			
			Toast.makeText(context, "Saved Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
    
}
