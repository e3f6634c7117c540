package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.EditText;
import android.widget.Toast;
import java.util.Date;

public class MonthlyPensionReportOptions extends Activity{

	String MinstallmentMode;
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	EditText txttaxlimit;
	
	CommonFunctions clsFunctions = new CommonFunctions();		
	
	int iShowAnnuityOptionsRPT = 0;
	
	int chk = 0;
	
	/**
	 * Writes one forrptTempCashFlow row per policy year from year 0 through yearLimit inclusive,
	 * then annuity rows for products 818 and 189. Any exception ends the run with a toast, and
	 * rows already inserted stay in the table.
	 */
	private void prcRiskCoverChildTable(int quoNo, int quoDetailNo, int age, Date commDate, int productCode, int term, int premTerm, String currencyType, long sumAssured, long vehicaleCost, long basicPremium, long totalPremium, int ageLimit, 
			long sumInsured, boolean loanAllowable, boolean isBonusAllowable, boolean isSVAllowable, double loanRate, boolean isLTAIncome, long riderCoverPrvious,int ageLimitSumAssured, long premPayOffAge,int premPayOffTerm,int primeKey,String annuityOption, double MaybankFixedBonus, double CitiBankBonus, int rptFor, long MaybankBonusSA,String AmbankBonusOpt,String CitiProdCode,
			boolean NTPDisableEdit)
	{
		try{
			
			String sql = "Select RiderTotalPremium From PRMonthlyPensionPlans Where MP_Primekey="+ quoNo +" And QuotID="+quoDetailNo;
			long riderPremium = clsFunctions.GETSINGLEDbl(db, sql);
			
			double dTotalPremium = totalPremium;
			double dAnnualPremium = clsFunctions.fnAnnualPremium(dTotalPremium, currencyType);
			double dAnnualRiderPremium = clsFunctions.fnAnnualPremium(riderPremium, currencyType);
			double dAnnualBonus = clsFunctions.fnAnnualPremium(CitiBankBonus, currencyType);
			
			ContentValues values;
			
			double returns = 0,SurrenderValue = 0,riskCover = 0,previousLoan = 0;
			
			if (premTerm == 0)
				premTerm = term;
			
			// Number of years for which cash flow rows are written
			int yearLimit;
			if (productCode == 5)
			{
				yearLimit = 100 - age;
			}
			else if (productCode == 801)
			{
				yearLimit = term + 2;
			}
			else if (productCode == 815)
			{
				yearLimit = 100 - age;
			}
			else if (productCode == 178)
			{
				yearLimit = 100 - ageLimit;
			}
			else if (productCode == 179)
			{
				// The int cast truncates, so a term of 15 gives 22 years.
				yearLimit = (int) (term*1.5);
			}
			else if (productCode == 184 || productCode == 185)
			{
				yearLimit = term + 7;
			}
			else
			{
				yearLimit = term;
			}
			
			// The bound is inclusive, so the default case writes term + 1 rows, for example years
			// 0 to 10 for a term of 10.
			for (int iIndex =0 ;iIndex<=yearLimit;iIndex++)
			{
				chk = 0;
				Date PayOpDate = clsFunctions.addYear(commDate, iIndex); 
				 
				// This runs after premTerm has been defaulted, so a missing pay-off term falls
				// back to the premium term and then to the full term.
				if (premPayOffTerm <= 0)
					premPayOffTerm = premTerm;
				
				Date ToDate;
				// For these products, once the pay-off term is reached, ToDate stays at the
				// pay-off date instead of moving forward each year.
				if ((productCode == 172 | productCode == 173 | productCode == 181 | productCode == 193 | productCode == 805)
						&& iIndex >= premPayOffTerm)
					ToDate = clsFunctions.addYear(commDate, premPayOffTerm);
				else
					ToDate = clsFunctions.addYear(commDate, iIndex+1); 
				
				riskCover = clsFunctions.fnRiskCover1(dbMaster, (double) ageLimitSumAssured, iIndex, age, commDate, productCode, term, premTerm, currencyType, sumAssured, vehicaleCost, basicPremium,
						ageLimit, sumInsured, loanAllowable, isBonusAllowable, isSVAllowable, premPayOffTerm, (double) rptFor, totalPremium - riderPremium, (double) riderCoverPrvious, MaybankBonusSA, AmbankBonusOpt, CitiProdCode);
				
				clsFunctions.fnFixedBonus(productCode, term, premTerm, currencyType, sumAssured, totalPremium, (double) riderCoverPrvious, 0.0, (double) ageLimitSumAssured, age, iIndex, (double) rptFor);
				clsFunctions.fnGA(dbMaster, age, productCode, sumAssured, iIndex, term, premTerm);
				
				if (productCode != 802){
					double netAnnualPremium = dAnnualPremium - dAnnualRiderPremium;
					SurrenderValue = clsFunctions.fnSV(dbMaster, age, productCode, term, premTerm, currencyType, sumAssured, vehicaleCost, basicPremium, commDate, ToDate, PayOpDate,
							netAnnualPremium, netAnnualPremium, (double) riderCoverPrvious, (long) ageLimitSumAssured, MaybankBonusSA, "I", AmbankBonusOpt, premPayOffTerm);
				}else if (iIndex == term){
					SurrenderValue = 0;
				}
				
				double loanValue;
				if (isLTAIncome){
					loanValue = clsFunctions.fnLoanValue(dbMaster,productCode, term, premTerm ,SurrenderValue,"I" ,age,commDate,PayOpDate,dTotalPremium,currencyType,sumAssured);
				}else{
					loanValue = 0;
				}
				
				//----------------------------New Loan 
				double differenceValue = loanValue - previousLoan;
				// This is the growth over last year's total loan and is never negative. If the
				// loan goes from 1,000 to 1,500, this is 500. If it then drops to 800, this is 0.
				double newLoan = differenceValue < 0 ? 0 : differenceValue;
				
				values = new ContentValues();
				
				values.put("QuoNo", quoNo); 
				values.put("QuoDetailNo", quoDetailNo);
				values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(commDate, iIndex)));
				int rowAge = age+iIndex;
				values.put("Age", rowAge);
				values.put("NormalRiskCover", riskCover);
				values.put("AccidentalRiskCover", clsFunctions.fnARiskCover(iIndex,age, productCode, term, premTerm,currencyType, (long)riskCover, vehicaleCost, basicPremium, sumAssured, totalPremium));
				
				// Premium, tax saved and net premium are only filled in for premium-paying years.
				if (iIndex < premTerm){
					long premiumWithRider = totalPremium + riderPremium;
					long annualPremiumWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, productCode, commDate, premiumWithRider, currencyType, iIndex);
					values.put("AnnualPremium", annualPremiumWithTax);
					
					//Total premimum in age
					sql = "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="+quoNo+" And Age=" + rowAge;
					long totalPremiumInAge = clsFunctions.GETSINGLEDbl(db, sql);
					
					// Tax Saved on annual premimum 
					double annualPremiumWithRider = dAnnualPremium + dAnnualRiderPremium;
					// A tax limit that is empty or not a number throws here, which stops the loop
					// for the remaining years.
					values.put("TaxSaved", clsFunctions.fnTaxSaved(annualPremiumWithRider, currencyType, loanRate, sumAssured, totalPremiumInAge, Long.parseLong(txttaxlimit.getText().toString())));
					values.put("NettPremium", (annualPremiumWithTax - clsFunctions.fnTaxSaved(annualPremiumWithRider, currencyType, loanRate, sumAssured, totalPremiumInAge, Long.parseLong(txttaxlimit.getText().toString()))));
					
					// For product 815 past age 70, tax saved is based on the annual premium
					// without the rider.
					if (rowAge > 70 & (productCode == 815)){
						annualPremiumWithTax = clsFunctions.fnPremiumwithSerTax(dbMaster, productCode, commDate, premiumWithRider, currencyType, iIndex);
						values.put("AnnualPremium", annualPremiumWithTax);
						sql = "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo="+quoNo+" And Age=" + rowAge;
						totalPremiumInAge = clsFunctions.GETSINGLEDbl(db, sql);
						long taxSaved = clsFunctions.fnTaxSaved(dAnnualPremium, currencyType, loanRate, sumAssured, totalPremiumInAge, Long.parseLong(txttaxlimit.getText().toString()));
						values.put("TaxSaved", taxSaved);
						values.put("NettPremium", (annualPremiumWithTax - taxSaved));
					}
				}else{
					values.put("AnnualPremium", 0);
					values.put("TaxSaved",0 );
					values.put("NettPremium", 0);
				}
                 
				// chk records how far the current year got (0 at the start, 2 before returns, 3
				// after the insert), so it still shows that point after an exception.
				chk = 2;
				returns = clsFunctions.fnReturnsLIC1(dbMaster,(double) ageLimitSumAssured,premPayOffAge,iIndex,age,commDate,
						productCode,term,premTerm,currencyType,sumAssured,vehicaleCost,basicPremium,ageLimit,sumInsured ,loanAllowable ,isBonusAllowable, isSVAllowable,
						dTotalPremium,rptFor,MaybankBonusSA,AmbankBonusOpt,CitiProdCode,riderCoverPrvious);
				if (productCode == 828)
					returns = dAnnualBonus;
				values.put("Returns", Math.round(returns));
				
				// This branch is tested first, so at the term year it takes precedence over the
				// two age-based payouts below.
				if (iIndex == term){
					if (productCode == 818)
						values.put("Returns", 0);
					if (productCode != 815 && productCode != 828){
						newLoan = 0;
						SurrenderValue = 0;
						loanValue = 0;
					}
				}else if (productCode == 815 && iIndex == yearLimit && rowAge != 100){
					values.put("Returns", SurrenderValue);
					newLoan = 0;
					SurrenderValue = 0;
					loanValue = 0;
				}else if ((productCode == 149 | productCode == 815) && iIndex == 100 - age){
					values.put("Returns", sumAssured);
					newLoan = 0;
					SurrenderValue = 0;
					loanValue = 0;
				}
				
				values.put("NewLoanAvailable", Math.round(newLoan));
				values.put("TotalLoanAvailable", Math.round(loanValue));
				values.put("SurrenderValue", Math.round(SurrenderValue));	
				db.insert("forrptTempCashFlow", null, values);
				chk = 3;
				// This takes loanValue after any zeroing above, so the year after a cleared loan
				// counts its full loan as new.
				previousLoan = loanValue;
			}
			
			//***For Annuity Details
			if (!(productCode == 818 | productCode == 189))
				return;
			
			sql = "Select AnnuityOption From AnnuityOption Where PrimeKey="+primeKey;
			String annuityOptionName = clsFunctions.GETSINGLEStr(dbMaster, sql);
			if (productCode != 828)
				iShowAnnuityOptionsRPT = 1;
			
			double annuityAmount = clsFunctions.fnAnnualPremium(dAnnualBonus, annuityOption);
			if (productCode == 818){
				returns = clsFunctions.fnReturnsLIC1(dbMaster,(double) ageLimitSumAssured,premPayOffAge,term,age,commDate,
						productCode,term,premTerm,currencyType,sumAssured,vehicaleCost,basicPremium,premPayOffTerm,sumInsured ,loanAllowable ,isBonusAllowable, isSVAllowable,
						dTotalPremium,rptFor,MaybankBonusSA,AmbankBonusOpt,CitiProdCode,riderCoverPrvious);
				long totalReturns = Math.round(returns);
				// The 3% is added with integer division. A total of 100,000 becomes 103,000, and
				// the line below turns that into a sum assured of round(10,300,000 / 103.625) =
				// 99,397.
				int returnsWithBonus = Math.round(totalReturns + 3L * totalReturns / 100L);
				sumAssured = Math.round((double) (returnsWithBonus * 100L) / 103.625);
			}
			clsFunctions.prcAnnuityTemp(db, dbMaster, quoNo, quoDetailNo, productCode, clsFunctions.addYear(commDate, term), age, 189, term, primeKey, annuityOptionName, sumAssured, annuityAmount, annuityOption);
			
			// Annuity payout rows from the end of the term up to age 100
			int lastYear = 100 - age;
			// The year at term already has a row from the first loop, so that age gets two rows.
			// If term is greater than 100 - age, no rows are written.
			for (int iYear = term; iYear <= lastYear; iYear++)
			{
				values = new ContentValues();
				values.put("QuoNo", quoNo);
				values.put("QuoDetailNo", quoDetailNo);
				values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(commDate, iYear)));
				values.put("Age", age+iYear);
				values.put("NormalRiskCover", 0);
				values.put("AccidentalRiskCover", 0);
				values.put("NewLoanAvailable", 0);
				values.put("TotalLoanAvailable", 0);
				values.put("SurrenderValue", 0);
				// Only for these keys does riskCover become the sum assured. Otherwise it keeps
				// the last value from the first loop, and that value is paid in the final year.
				if (primeKey == 132 | primeKey == 136 | primeKey == 137){
					values.put("NormalRiskCover", sumAssured);
					values.put("AccidentalRiskCover", sumAssured);
					riskCover = sumAssured;
				}
				values.put("AnnualPremium", 0);
				values.put("TaxSaved", 0);
				values.put("NettPremium", 0);
				
				// This case can only happen when term is 0.
				if (iYear == 0){
					values.put("Returns", returns);
				}else if (iYear == lastYear){
					values.put("Returns", riskCover);
				}else if ((iYear == term) & (MaybankFixedBonus > 0)){
					values.put("Returns", MaybankFixedBonus);
				}else{
					values.put("Returns", annuityAmount);
				}
				
				// The amount is cleared after the current row is built, so key 128 still pays in
				// year 5 and pays nothing from year 6 onward.
				if ((primeKey == 128) & (iYear == 5))
					annuityAmount = 0;
				if ((primeKey == 129) & (iYear == 10))
					annuityAmount = 0;
				if ((primeKey == 130) & (iYear == 15))
					annuityAmount = 0;
				if ((primeKey == 131) & (iYear == 20))
					annuityAmount = 0;
				// The growth is applied after the row is built, so the first payout is the base
				// amount. For example, 10,000 becomes 10,300 and then 10,609.
				if ((primeKey == 133) & (iYear > 0))
					annuityAmount = Math.round(annuityAmount*1.03); // 3%
				
				db.insert("forrptTempCashFlow", null, values);
			}
		}catch(Exception ex){
			  Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
		}
		 
	}
	
	
	public void prcMaturityInInstallments(int quoNo, int quoDetailNo,Date installmentDate, int age,int productCode, int term, int premTerm, String planCode, long annualPremium,long riderPremium, long sumAssured, long vehicaleCost, long accidentalBenifit, int installmentOption){	     
		
		String isMonthlySalary;
		// MinstallmentMode must be set before this call. It is read outside the try, so a null
		// value throws to the caller.
		if (MinstallmentMode.contains("Half"))
			isMonthlySalary = "H";
		else
			isMonthlySalary = "Y"; 
		
		double installmentMultipier = clsFunctions.fnMIIFactors(installmentOption, isMonthlySalary);	
		
		try{
			String SQL;
			
			double maturityAdditionalReturns =0 ;
			if ( isMonthlySalary.contains("Y")){
				maturityAdditionalReturns = (double)accidentalBenifit * installmentMultipier;			
				
			}else{
				maturityAdditionalReturns =(double)accidentalBenifit * installmentMultipier * 2;	

			}
			
			// The multiplier is applied per 1,000 of accidentalBenifit. For example, 500,000 with
			// a factor of 120 gives 60,000.
			maturityAdditionalReturns = maturityAdditionalReturns / 1000;
			
			SQL = "SELECT * From forrptTempCashFlow "
					+ "WHERE QuoNo="+quoNo+" AND QuoDetailNo="+quoDetailNo; 

			// Rows are ordered by Age, so nRow follows age order.
			SQL = SQL + " ORDER BY QuoNo, QuoDetailNo,Age";

			Cursor cursor = db.rawQuery(SQL, null);

			int nRow = 0;
			if(cursor.getCount()>0){
			while (cursor.moveToNext()){

				int incomeAge =Integer.parseInt(cursor.getString(3));
				// Column 3 is compared as the age. When there is more than one installment, the
				// maturity-age row pays the first installment instead of its own returns.
				double dVal = incomeAge == age + term && installmentOption > 1 ? maturityAdditionalReturns : Double.parseDouble(cursor.getString(9));
				
				// Values are positional, so they must match the column order of forrptMSettlment.
				SQL = "Insert into forrptMSettlment Values("+nRow+","+quoNo+","+ quoDetailNo+",'"+
				cursor.getString(2)+"',"+
				cursor.getString(3)+","+
				cursor.getString(4)+","+
				cursor.getString(5)+","+
				cursor.getString(6)+","+
				cursor.getString(7)+","+
				cursor.getString(8)+","+
				Math.round(dVal)+","+
				 "0,0, "+
				cursor.getString(11)+","+
				cursor.getString(10)+","+
				cursor.getString(12)+
				 ")"; 
				db.execSQL(SQL);

				nRow = nRow+1;
			}
			}

			if (installmentOption > 1){
				int LastAge = age+term+installmentOption;

				int terms = 1;

				// This adds installmentOption - 1 further rows after maturity. Age 30, term 20 and
				// option 5 give ages 51 to 54.
				for(int ind=age + term+1; ind < LastAge;ind++) 
				{
					SQL = "Insert into forrptMSettlment Values("+nRow+","+quoNo+","+ quoDetailNo+",'"+
					clsFunctions.fnDatetoString(clsFunctions.addYear(installmentDate, term + terms))+"',"+
					ind+","+
					"0,0,0,0,0,"+
					Math.round(maturityAdditionalReturns)+",0,0,0,0,0"+
					")"; 

					db.execSQL(SQL);
					nRow = nRow + 1;
					terms = terms+1;
				}
			}
		}catch(Exception ex){
			Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * The arguments are height then width. Each axis is scaled on its own, so the aspect ratio is
	 * not kept.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) 
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}
}
