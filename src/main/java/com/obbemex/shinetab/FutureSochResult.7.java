package com.obbemex.shinetab;

import calc.CalcSupport;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import util.ActivityUtils;
import java.util.Date;

public class FutureSochResult extends Activity {
	
	public String paymentMode;
	public TableRow rowS;
	public SQLiteDatabase database;
	public Spinner optionSpinner;
	public EditText editTextS;
	public int rowCount=0;
	public CalcSupport supportCalc= new CalcSupport();
	public double runningTotal = 0.0;
	public double subTotal = 0.0;
	public double grandTotal = 0.0;
	public double netTotal = 0.0;

	
	
	
	public void SettlementAddRow(
			 int currentQuono
			,int qdetNo
			,Date FDate
			,int AppAge
			,int YearsToPay
			,long Basic
			,int YearsToProtect
			)
	{
			String sqlstring;
			String PayMode="Y";
			double OtherInstallmentFactor;

			// The mode defaults to yearly and switches to half-yearly only when the selected mode
			// text contains "Half".
			if(paymentMode.contains("Half"))
				PayMode="H";
			OtherInstallmentFactor=supportCalc.ToTAnuualFactor(YearsToProtect, PayMode);
			boolean Installment= PayMode.contains("Y");

			
			double TotalPayable=(Basic * OtherInstallmentFactor);
			// Half-yearly mode doubles the total from the factor. For Basic 100000 and factor 12.5
			// that is 2500000, so the component below is 2500.
			if(!Installment) 
				TotalPayable=TotalPayable*2;
			
			// The component is expressed per 1000 of the total payable. The yearly value uses the
			// same figure.
			double 	QuarterlyCompCn= (TotalPayable)/1000;
			double YearlyCompCn=QuarterlyCompCn;
			double dblyearly=0;

		
			sqlstring="SELECT * From forrptTempCashFlow " +
					"WHERE QuoNo="+currentQuono+" AND QuoDetailNo="+qdetNo;
			sqlstring=ActivityUtils.buildSelect(sqlstring, " ORDER BY QuoNo, " +
					       "QuoDetailNo,Age");
			
		    Cursor cursor = database.rawQuery(sqlstring, null);
		    
		    int rID=0;
		    if (cursor.getCount()>0) 
			{
				 while (cursor.moveToNext())
					{
						// On the row whose age is the entry age plus the payment years, and only
						// when protection lasts more than one year, the stored yearly value is
						// replaced by the computed yearly component.
						if (Integer.parseInt(cursor.getString(3))==(AppAge+YearsToPay) 
						&& YearsToProtect>1)
					  dblyearly=YearlyCompCn;
				  	 else
					 dblyearly=Double.parseDouble(cursor.getString(9));  
			  
					   StringBuilder outR=ActivityUtils.newBuilder(
					        "Insert into forrptMSettlment Values(");
					   // rID starts at 0 on every call and numbers the rows from this call only,
					   // continuing through the protection rows below.
					   outR.append(rID);
					   outR.append(",");
					   outR.append(currentQuono);
					   outR.append(",");
					   outR.append(qdetNo);
					   outR.append(",'");
					   outR.append(cursor.getString(2));
					   outR.append("',");
					   outR.append(cursor.getString(3));
					   outR.append(",");
					   // appendColumns and finishInsert copy the remaining source columns in
					   // order, so the column layout of forrptMSettlment must match the literal
					   // positions used here.
					   ActivityUtils.appendColumns(cursor, 4, outR, ",", 5);
					   outR.append(",");
					   outR.append(cursor.getString(6));
					   outR.append(",");
					   ActivityUtils.appendColumns(cursor, 7, outR, ",", 8);
					   outR.append(",");
					   outR.append(Math.round(dblyearly));
					   outR.append(",0,0, ");
					   outR.append(cursor.getString(11));
					   outR.append(",");
					   outR.append(cursor.getString(10));
					   outR.append(",");
					  sqlstring =
					        ActivityUtils.finishInsert(cursor, 12, outR, ")");

					 
					  database.execSQL(sqlstring);
					  rID++;
					}
    
			}
		     
		     
		     // i counts the years after the payment period and sets each row's date. k is the age,
		     // running from one past the end of payment up to, but excluding, entry age plus
		     // payment years plus protection years.
		     int i=1;
		     if (YearsToProtect>1)
		    	 for(int k=AppAge+YearsToPay+1;k< AppAge+YearsToPay+YearsToProtect;k++)
		    	 			{
							sqlstring = ActivityUtils.newBuilder(
							        "Insert into forrptMSettlment Values(").append(rID).append(",").append(currentQuono).append(",").append(qdetNo).append(",'").append(
							        supportCalc.ageDate(FDate, YearsToPay + i)).append("',").append(k).append(",0,0,0,0,0,").append(Math.round(YearlyCompCn)).append
							        (",0,0,0,0,0)").toString();

							
							  database.execSQL(sqlstring);
							rID++;
		    	 				i++;
		    	 			}
		     
		     
		   return; 

	}


	public final void generateCashFlow(
								int CurrentQuoNo,
								int QuoNos,
								int Age,
								Date TDate,
								int PlanCode,
								int InsurancePeriod,
								int PremiumPaymentPeriod,
								String PayMode,
								long Premium,
								long SumPayable, 
								long AccountValue,
								long MaturityValue,
								int WPAvailable,
								long InitialMBenefit,
								boolean LoanAvailable,
								boolean ISSOptionA, 
								boolean ISSOptionB, 
								double BenefitValue,
								boolean ReturnFlag, 
								long ReturnAmount,
								int SPBFactor,
								int WPDuration,
								int PIBRAge,
								int PIBROption,
								String PayModeP1P2,
								double AnnuityDeferredYrs ,
								double AnnuityFactor1 ,
								int ReverseMortgageAge,
								long AdditionalValue,
								String OptionHR,
								String OptionLevelHR
								) {
	    	
			double dblMaturityvalue=MaturityValue;
			double dblloanAmt=0;
			double lnLoanAmt = 0;
			double lnReturns = 0;
			double dblRiskCover = 0;
			
		try {
			long lnSumB10= supportCalc.sumQuery(database,"Select RiderTotalPremium From PRFutureSoch Where Primekey=1 And QuotID=" + QuoNos);
			double lnSinglePremiumX = supportCalc.adjust(dblMaturityvalue, PayMode);
			double lnSinglePremiumY = supportCalc.adjust(lnSumB10, PayMode);
					
				int PPP=PremiumPaymentPeriod;
				// A zero payment period means premiums run for the whole insurance period.
				if (PPP==0 )PPP=InsurancePeriod;
			int intMaxAge=InsurancePeriod;
			if(PlanCode == 5) 
			{
				// These plan codes run to age 100, so the year count depends on the entry age.
				intMaxAge=100-Age;
			}
			else if(PlanCode == 801) 
			{
				intMaxAge=InsurancePeriod+ 2;
			}
			else if(PlanCode == 915) 
			{
				intMaxAge=100-Age;
			}
			else if(PlanCode == 178) 
			{
				intMaxAge=100-WPAvailable;
			}
			else if(PlanCode == 179) 
				intMaxAge=(int) (InsurancePeriod * 1.5);
			else if( (PlanCode == 184)||(PlanCode == 185)) 
			{
				intMaxAge=InsurancePeriod+ 07;
			}
			
			
			// The bound is inclusive, so the loop writes intMaxAge + 1 rows, starting at year 0.
			for (int i=0; i<=intMaxAge;i++)
			{
				Date PayDate= supportCalc.ageDate(TDate, i);
				

				// PIBRAge is a parameter, so a non-positive value is replaced by PPP on the first
				// pass and stays replaced for the later years and the annuity call.
				if (PIBRAge <=0) PIBRAge=PPP;
				Date NextcalcDate;
				if(PlanCode == 181 || PlanCode == 805 || PlanCode == 172 
						|| PlanCode == 173 || PlanCode == 193) {
					// For these plans the next calculation date stops advancing once year i
					// reaches PIBRAge and is pinned at TDate plus PIBRAge years.
					if (i>=PIBRAge) NextcalcDate= supportCalc.ageDate(TDate, PIBRAge);
					else NextcalcDate= supportCalc.ageDate(TDate, i + 1);
				}
				else NextcalcDate= supportCalc.ageDate(TDate, i + 1);
				
				double NormalRiskCover =supportCalc.calcNormalCover(database,SPBFactor,i,Age,TDate,PlanCode,InsurancePeriod,PPP,PayMode,
						Premium,WPAvailable,InitialMBenefit,LoanAvailable,ReverseMortgageAge,MaturityValue - lnSumB10
						,(double) ReturnAmount,OptionHR,OptionLevelHR);
				
				supportCalc.recordRow(PlanCode,InsurancePeriod,PPP,PayMode, Premium,MaturityValue, 
						(double) ReturnAmount, SPBFactor, Age, i, ReverseMortgageAge);
				
				supportCalc.applyRiders(database,Age,PlanCode,Premium,i,InsurancePeriod,PPP);
																
					double lnNettSurrenderValue = 0;
					
					// For plan 802 no surrender value is calculated, so it stays 0 in every year.
					if(PlanCode == 802)
					{
						if(i==InsurancePeriod) lnNettSurrenderValue=0;
					}
					else
					{
					
				
					lnNettSurrenderValue=supportCalc.surrenderAt(database,
							Age,
							 PlanCode,
							 InsurancePeriod,
							 PPP,
							 PayMode,
							 Premium,
							 TDate,
							 NextcalcDate,
							 PayDate,
							 lnSinglePremiumX,
							 ReturnAmount,
							 SPBFactor,
							 "I",
							 PIBRAge
							 );
					}
					
					
				if (ReturnFlag==true) 
				dblloanAmt =supportCalc.loanAt(
												database,
												 PlanCode,
												 InsurancePeriod,
												 PPP,
												 lnNettSurrenderValue,
												 "I",
												 Age,
												 TDate,
												 PayDate,
												 dblMaturityvalue,
												 PayMode,
												 Premium
												);
				
				// Before this line lnLoanAmt holds the previous year's total, because it is
				// reassigned to dblloanAmt at the end of each pass. The difference is therefore
				// this year's new loan, floored at zero. When ReturnFlag is false, dblloanAmt
				// stays 0 and the result is always 0.
				lnLoanAmt = dblloanAmt - lnLoanAmt;
				if (lnLoanAmt < 0) 
					lnLoanAmt = 0;
/////////Values to be put into row	
				ContentValues forMCFlow = new ContentValues();
				forMCFlow.put("QuoNo", CurrentQuoNo);
				forMCFlow.put("QuoDetailNo", QuoNos);
				forMCFlow.put("PayDate", supportCalc.formatDate(supportCalc.ageDate(TDate, i)));
				forMCFlow.put("Age", Age+i);
				forMCFlow.put("NormalRiskCover", NormalRiskCover);
				long AccidentalRiskCover = supportCalc.accidentalCover(
					  																      i,
					  																      Age,
					  																	  PlanCode,
					  																	  InsurancePeriod,
					  																	  PPP,
					  																	  (long) NormalRiskCover,
					  																	  SumPayable,
					  																	  AccountValue
					  																	  );
				double TaxRate;
				forMCFlow.put("AccidentalRiskCover", AccidentalRiskCover);
				if (i<PPP) 
				{
					long RenewalVal = MaturityValue+lnSumB10;
					///Yearly premium
					long YRenewalVal=supportCalc.annualPremiumFor(PlanCode, RenewalVal, PayMode, i);

					forMCFlow.put("AnnualPremium", YRenewalVal);
					long NettPremium=0;
					// This sums the premiums already written for this quote at the same age.
					long nomalpremium = supportCalc.sumQuery(database,"Select Sum(AnnualPremium) From forrptTempCashFlow " +
							"Where QuoNo="+CurrentQuoNo+ " And Age="+     (Age+i)); 
						      
					// TaxRate is the adjusted maturity value plus the adjusted rider premium
					// total.
					TaxRate=lnSinglePremiumX+lnSinglePremiumY;
					NettPremium=supportCalc.taxSavedFor(TaxRate, PayMode, BenefitValue, 
						     								Premium, 
					nomalpremium, Long.parseLong(editTextS.getText().toString()));
					forMCFlow.put("TaxSaved", NettPremium);
					
					// This repeats the tax-saved computation so that it can be subtracted from the
					// yearly premium.
					NettPremium = supportCalc.taxSavedFor(TaxRate,PayMode,BenefitValue,
							 Premium, nomalpremium,Long.parseLong(editTextS.getText().toString()));
					NettPremium = YRenewalVal - NettPremium;
					forMCFlow.put("NettPremium", NettPremium);
					
					///////////////////////
					if (PlanCode == 915 && (Age+i)>70) {
						
							YRenewalVal=supportCalc.annualPremiumFor(PlanCode, RenewalVal,
									PayMode, i);
						  forMCFlow.put("AnnualPremium", YRenewalVal);
						  
						  nomalpremium = supportCalc.sumQuery(database,"Select Sum(AnnualPremium) From forrptTempCashFlow " +
						      "Where QuoNo="+CurrentQuoNo+ " And Age="+     (Age+i)); 
						  forMCFlow.put("TaxSaved",supportCalc.taxSavedFor(
									lnSinglePremiumX, PayMode,BenefitValue,Premium, nomalpremium,
								Long.parseLong(editTextS.getText().toString())));
					
						
						  forMCFlow.put("NettPremium", YRenewalVal -nomalpremium);
						  
					}
					
				}
				else
				{
					forMCFlow.put("AnnualPremium", 0);
					forMCFlow.put("TaxSaved", 0);
					forMCFlow.put("NettPremium", 0);
				}
				
				
				lnReturns =supportCalc.returnsAt(
											 database,
											 (double) SPBFactor,
											 WPDuration,
											  i,
											  Age,
											  PlanCode,
											  InsurancePeriod,
											  PPP,
											  PayMode,
											  Premium,
											  SumPayable,
											  AccountValue,
											  PIBRAge,
											  dblMaturityvalue,
											  ReverseMortgageAge,
											  OptionLevelHR,
											  ReturnAmount
											);
					forMCFlow.put("Returns", Math.round(lnReturns));
					
					// The maturity year clears the surrender and loan values, except for plan 915,
					// which runs to age 100.
					if (i == InsurancePeriod) 
					{
						if (PlanCode == 818) 
						{
							forMCFlow.put("Returns", 0);
						}
						if (PlanCode != 915) 
						{
							lnNettSurrenderValue = 0;
							lnLoanAmt = 0;
							dblloanAmt = 0;
						}
					}
					else if(PlanCode == 915 && i == intMaxAge && Age+i!=100)
					{
						forMCFlow.put("Returns", lnNettSurrenderValue);
						lnNettSurrenderValue = 0;
						lnLoanAmt = 0;
						dblloanAmt = 0;
					}
					else if((PlanCode==149 || PlanCode == 915) && (i == (100-Age)))
					{
						forMCFlow.put("Returns", Premium);
						lnNettSurrenderValue = 0;
						lnLoanAmt = 0;
						dblloanAmt = 0;
					}
					forMCFlow.put("NewLoanAvailable", Math.round(lnLoanAmt));
					forMCFlow.put("TotalLoanAvailable", Math.round(dblloanAmt));
					forMCFlow.put("SurrenderValue", Math.round(lnNettSurrenderValue));
					database.insert("forrptTempCashFlow", null, forMCFlow) ;
			//////////////////////////////////////	
					
					
					lnLoanAmt = dblloanAmt;
					dblRiskCover = NormalRiskCover;
				
			}// End For loop
	
			if(PlanCode == 189 || PlanCode == 818 || PlanCode == 828)
			{
				
				String lstrAnnuityOption = supportCalc.queryString(
														 database,
														 "Select AnnuityOption From AnnuityOption Where PrimeKey="+ PIBROption
													);
				double dblLumpsum = supportCalc.adjust(AnnuityFactor1, PayModeP1P2);
				
				if(PlanCode == 818)
				{
					
					 lnReturns =supportCalc.returnsAt(
							 database,
							 (double) SPBFactor,
							 WPDuration,
							  InsurancePeriod,
							  Age,
							  PlanCode,
							  InsurancePeriod,
							  PPP,
							  PayMode,
							  Premium,
							  SumPayable,
							  AccountValue,
							  PIBRAge,
							  dblMaturityvalue,
							  ReverseMortgageAge,
							  OptionLevelHR,
							  ReturnAmount
							);
					long lnRoundedReturns = Math.round(lnReturns);
					// the long sum is rounded through Math.round(float)
					int lnTotalReturns = Math.round(lnRoundedReturns + 3L * lnRoundedReturns / 100L);
					// Scales the 3%-loaded total by 100/103.625 and overwrites Premium, so the
					// annuity insert and the risk-cover rows below use this value rather than the
					// caller's premium. For 10300, 1030000 / 103.625 rounds to 9940.
					Premium=Math.round(lnTotalReturns * 100L / 103.625);
				}
					supportCalc.InsertAnnuity(database,CurrentQuoNo, QuoNos,PlanCode,
						supportCalc.ageDate(TDate, InsurancePeriod),
						Age,
						189,
						InsurancePeriod,
						PIBROption,
						lstrAnnuityOption,
						Premium,
						dblLumpsum,
						PayModeP1P2
					);
					
				// The annuity rows continue from the end of the policy through to age 100. The row
				// at ii equal to InsurancePeriod adds a second row for the year that the main loop
				// already wrote.
				for (int ii=InsurancePeriod; ii<=(100-Age);ii++)
				{
					
					ContentValues forMCFlowA = new ContentValues();
					forMCFlowA.put("QuoNo", CurrentQuoNo);
					forMCFlowA.put("QuoDetailNo", QuoNos);
					forMCFlowA.put("PayDate", supportCalc.formatDate(supportCalc.ageDate(TDate, ii)));
					forMCFlowA.put("Age", Age+ii);
					forMCFlowA.put("NormalRiskCover",0);
					forMCFlowA.put("AccidentalRiskCover",0);
					
					if(PIBROption == 132 || PIBROption == 136 || PIBROption == 137)
					{
						forMCFlowA.put("NormalRiskCover",Premium);
						forMCFlowA.put("AccidentalRiskCover",Premium);
						dblRiskCover=Premium;
					}
					forMCFlowA.put("AnnualPremium", 0);
					forMCFlowA.put("TaxSaved", 0);
					forMCFlowA.put("NettPremium", 0);
					
					double dblReturnofPremium = 0;
					// The ii == 0 branch can match only when InsurancePeriod is 0.
					if (ii == 0) {
						dblReturnofPremium = lnReturns;
					} else if (ii == (100 - Age)) {
						dblReturnofPremium = dblRiskCover;
					} else if ((ii == InsurancePeriod) && AnnuityDeferredYrs > 0) {
						dblReturnofPremium = AnnuityDeferredYrs;
					} else {
						dblReturnofPremium = dblLumpsum;
					}
					forMCFlowA.put("Returns", dblReturnofPremium);
					
					// adjust the lump sum used for the following years
					if (ii == 5 && PIBROption == 128) {
						dblLumpsum = 0;
					}
					if (PIBROption == 129 && ii == 10) {
						dblLumpsum = 0;
					}
					if (PIBROption == 130 && ii == 15) {
						dblLumpsum = 0;
					}
					if (PIBROption == 131 && ii == 20) {
						dblLumpsum = 0;
					}
					// Option 133 increases the lump sum by 3% a year, rounded: 1000 becomes 1030,
					// then 1061.
					if (PIBROption == 133 && ii > 0) {
						dblLumpsum = Math.round(dblLumpsum * 1.03);
					}
					forMCFlowA.put("NewLoanAvailable", Math.round(0));
					forMCFlowA.put("TotalLoanAvailable", Math.round(0));
					forMCFlowA.put("SurrenderValue", Math.round(0));
					database.insert("forrptTempCashFlow", null, forMCFlowA) ; 
				
				
				}
			}
			
			
		   } catch (Exception e) {
			
			    // Any failure ends generation without rolling back, so earlier inserts remain in
			    // the table.
			    ActivityUtils.reportError(e, getBaseContext(), 1);
			
	  }

}// Func GenerateCashFlow

}
