package com.obbemex.shinetab;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import common.ActivityBinder;
import common.CashFlowCalculator;
import common.PremiumCalculator;
import helper.Outline;

public class FutureSochResult extends Activity 
{
	public TextView lblSBDesc;
	public int iCompletedYears;
	public TextView lblNotes;
	public String sRemark;
	public TableRow rowFAB;
	public String sPensionMode;
	public TextView lblName;
	public TableRow rowSumAssured;
	public String sMode;
	public TextView lblAge;
	public TableRow rowGuaranteedAddition;
	public int iLoyaltyBasis;
	public TextView lblIllustNo;
	public TableRow rowPremiumAtMaturity;
	public TextView lblSACaption;
	public TableRow rowSB;
	public TextView lblProposedSA;
	public TableRow rowPM;
	public TextView lblDab;
	public TableRow rowAA;
	public TextView lblYearlyPremium;
	public TableRow rowProductBrief;
	public TextView lblYearlyRenewal;
	public TextView lblHalfYearlyPremium;
	public TextView lblHalfYearlyRenewal;
	public TextView lblQuarterlyPremium;
	public TextView lblQuarterlyRenewal;
	public TextView lblMonthlyPremium;
	public TextView lblMonthlyRenewal;
	public TextView lblSinglePremium;
	public TextView lblPlanTitle;
	public TextView lblSingleRenewal;
	public TextView lblPensionPremium;
	public TextView lblDailyPremium;
	public TextView lblProductBrief;
	public TextView lblDtTimeStamp;
	public TableRow rowDab;
	public TableRow bonusRow;
	public TableRow rowYearly;
	public TableRow rowHalfYearly;
	public TableRow rowQuarterly;
	public TableRow rowMonthly;
	public TableRow rowSingle;
	public SQLiteDatabase oMyDB;
	public TableRow rowPension;
	public TableRow rowDaily;
	public TableRow rowDtTimeStamp;
	public View line1;
	public View line2;
	public View line3;
	public View line5;
	public View line6;
	public View line7;
	public View line4;
	public double dTotalBenefit;
	public double dBonusRate;
	public Button btnNext;
	public int iCalcOption;
	public TextView lblSurvivalBenefit;
	public int iAge;
	public EditText etInput;
	public TextView lblFABAmt;
	public int iTableNo;
	public TextView lblSumAssuredAmt;
	public int iTerm;
	public TextView lblGAAmt;
	public int iPPT;
	public TextView lblPremiumAtMaturityAmt;
	public long lSumAssured;
	public TextView lblSB;
	public long lDab;
	public TextView lblPMAmt;
	public String sPlanNo;
	public TextView lblAAAmt;
	public String sName;
	public TextView lblMaturityBenefit;
	public long lRiderSA;
	public int iCounter = 0;
	public int iPosition = 0;
	public ActivityBinder oClsFunction = new ActivityBinder(this);
	public PremiumCalculator oClsIllust = new PremiumCalculator();
	public CashFlowCalculator oL = new CashFlowCalculator();
	
	public double dBasePremium = 0.0;
	public double dModePremium = 0.0;
	public double dPremYearly = 0.0;
	public double dPremHalfYearly = 0.0;
	public double dPremQuarterly = 0.0;
	public double dPremMonthly = 0.0;
	public double dPremSingle = 0.0;
	public double dPremPension = 0.0;
	public double dDailyPremium = 0.0;
	public double dRiderPremium = 0.0;
	public double dGrossYearly = 0.0;
	public double dGrossHalfYearly = 0.0;
	public double dGrossQuarterly = 0.0;
	public double dGrossMonthly = 0.0;
	public double dGrossSingle = 0.0;
	public double dRoundedPension = 0.0;
	public double dRenewalYearly = 0.0;
	public double dRenewalHalfYearly = 0.0;
	public double dRenewalQuarterly = 0.0;
	public double dRenewalMonthly = 0.0;
	public double dRenewalSingle = 0.0;
	public double dSumAssuredBenefit = 0.0;
	public double dGuaranteedAddition = 0.0;
	public double dFAB = 0.0;
	public double dPremiumAtMaturity = 0.0;
	public double dLoyaltyAddition = 0.0;
	public double dAccruedDab = 0.0;
	public double dSurvivalBenefit = 0.0;
	public double dFirstYearTax = 0.0;
	public double dLaterTax = 0.0;
	public double dTaxAmount = 0.0;
	public long lElapsed = 0L;
	public long iNCOAmt = 0L;
	public int AnuityOpt = -1;
	public double dAnnuityPension = 0.0;
	public String sSBDesc = "";
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		 // The database is closed before finish, so no code may use oMyDB after the back key.
		 // super.onKeyUp still runs afterwards.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			    oMyDB.close();
			    finish();
			    overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
		    }
		  return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Returns the value that calculateReturn gives for the net return of each settlement row. A
	 * zero iBIDLAP selects annual premium; any other value selects net premium. An empty result
	 * passes a zero-length array with a count of 0. A null or non-numeric column makes parseDouble
	 * throw.
	 */
	public final double getSettlementReturn(int iBIDLAP) {
		String sTmp;
		if(iBIDLAP == 0){
			sTmp = "Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement";
		}else{
			sTmp = "Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement";
		}
		
		Cursor oC = oMyDB.rawQuery(sTmp,null);
		int iMyCompare= oC.getCount();
		// The array is sized from the row count, so it holds exactly one entry per row read.
		double[] dReturn = new double[oC.getCount() ];
		if(iMyCompare > 0)
		{
			int i=0;
			while (oC.moveToNext())
			{
				// net return of each row: returns minus premium
				dReturn[i] = Double.parseDouble(oC.getString(1)) - Double.parseDouble(oC.getString(0));
				i++;
			}
		}
		
		return oL.calculateReturn(dReturn, iMyCompare);
		
	}
	
	
	/**
	 * Scales by the separate width and height factors, so the aspect ratio is not kept. Note that
	 * height comes before width in the parameter order. Example: 200x100 scaled to a width of 100
	 * and a height of 50 gives factors of 0.5 and 0.5.
	 */
	public  Bitmap scaleBitmap(Bitmap bitmapToScale,int iHeight, int iWidth) {
        //get the original width and height
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        // create a matrix for the manipulation
        Matrix matrix = Outline.scaleMatrix((float)iWidth / width,(float)iHeight / height);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmapToScale, 0, 0, width,height, matrix, false);
        
        return scaledBitmap;
	}
	 
		
	/**
	 * Fills every label from fields that must already be set. oMyDB must be open, sPlanNo must be
	 * numeric (parseInt throws otherwise), and sPensionMode must be non-empty. The steps depend on
	 * their order, because later blocks overwrite the visibility, notes and premium values set by
	 * earlier ones.
	 */
	public final void calculateAndShow() {
		sRemark = "";
		Boolean bFalse = Boolean.FALSE;
		// Premium for every payment mode
		dPremYearly = oClsIllust.getPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, lSumAssured, lDab, lElapsed, "Y", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		dPremHalfYearly = oClsIllust.getPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, lSumAssured, lDab, lElapsed, "H", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		dPremQuarterly = oClsIllust.getPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, lSumAssured, lDab, lElapsed, "Q", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		dPremMonthly = oClsIllust.getPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, lSumAssured, lDab, lElapsed, "M", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		dPremSingle = oClsIllust.getPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, lSumAssured, lDab, lElapsed, "S", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		// The pension premium is always priced with a PPT of 1 and with no DAB or elapsed value,
		// unlike the other modes.
		dPremPension = oClsIllust.getPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, 1, iAge, iCalcOption, lSumAssured, 0L, 0L, "P", lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
		// These rates are fetched again after the mode premiums are computed. The values used
		// below are the ones fetched at that later point.
		dFirstYearTax = oClsIllust.getTaxRate(sPlanNo, 1);
		dLaterTax = oClsIllust.getTaxRate(sPlanNo, 2);
	    // -----------------------    Yearly Base Plan   -----------------------
	    if (oClsIllust.isModeAllowed(oMyDB, sPlanNo, "Y").booleanValue() & iPPT != 1)
	            dGrossYearly = Outline.mulDivAdd(dFirstYearTax, dPremYearly, 100.0, dPremYearly);
	    else
	            rowYearly.setVisibility(View.GONE);
	    // -----------------------    Half Yearly...   -----------------------
	    if (oClsIllust.isModeAllowed(oMyDB, sPlanNo, "H").booleanValue() & iPPT != 1)
	            dGrossHalfYearly = Outline.mulDivAdd(dFirstYearTax, dPremHalfYearly, 100.0, dPremHalfYearly);
	    else
	    	rowHalfYearly.setVisibility(View.GONE);
	    // -----------------------    Quaterly Base Plan   -----------------------                
	    if (oClsIllust.isModeAllowed(oMyDB, sPlanNo, "Q").booleanValue() & iPPT != 1)
	            dGrossQuarterly = Outline.mulDivAdd(dFirstYearTax, dPremQuarterly, 100.0, dPremQuarterly);
	    else
	    	rowQuarterly.setVisibility(View.GONE);
	    // -----------------------    Monthly Base Plan   -----------------------                
	    if (oClsIllust.isModeAllowed(oMyDB, sPlanNo, "M").booleanValue() & iPPT != 1)
	            dGrossMonthly = Outline.mulDivAdd(dFirstYearTax, dPremMonthly, 100.0, dPremMonthly);
	    else
	    	rowMonthly.setVisibility(View.GONE);
	    // -----------------------    Single Base Plan   ---------------------                
	    if (oClsIllust.isModeAllowed(oMyDB, sPlanNo, "S").booleanValue() & iPPT != 1)
	            dGrossSingle = Outline.mulDivAdd(dFirstYearTax, dPremSingle, 100.0, dPremSingle);
	    else
	    	rowSingle.setVisibility(View.GONE);
	    // -----------------------    Pension Base Plan   ---------------------                
	    if (oClsIllust.isModeAllowed(oMyDB, sPlanNo, "P").booleanValue())
	            dPremPension = Outline.mulDivAdd(dFirstYearTax, dPremPension, 100.0, dPremPension);
	    else
	    	rowPension.setVisibility(View.GONE);
	    // -----------------------------------------------------------------                
	    // For Daily Premium
	    // -----------------------------------------------------------------                
	    if (dGrossYearly > 0.0 & iPPT != 1)
	            dDailyPremium = dGrossYearly / 365.0;
	    else
	    	rowDaily.setVisibility(View.GONE);
	    // -----------------------------------------------------------------                
	    // Premium of the chosen mode, without and with riders
	    // -----------------------------------------------------------------                
	    dBasePremium = dModePremium = oClsIllust.getPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, lSumAssured, 0L, 0L, sMode, 0L, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
	    dRoundedPension = Math.round(dPremPension);
	    dModePremium = oClsIllust.getPremium(oMyDB, Integer.parseInt(sPlanNo), iTerm, iPPT, iAge, iCalcOption, lSumAssured, lDab, lElapsed, sMode, lRiderSA, bFalse, bFalse, bFalse, 0L, bFalse, 0, bFalse, 0, 0);
	    // The rider premium is the difference between the premium with DAB, elapsed and rider SA
	    // and the premium without them, rounded to a whole amount.
	    dRiderPremium = Math.round(dModePremium - dBasePremium);
	    dFirstYearTax = oClsIllust.getTaxRate(sPlanNo, 1);
	    dLaterTax = oClsIllust.getTaxRate(sPlanNo, 2);
	    
	    // -----------------------    Yearly...   -----------------------
	    if((sMode.contains("Y")))
	        dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    else
	    	rowYearly.setVisibility(View.GONE);
	    // -----------------------    Half Yearly...   -----------------------
	    if((sMode.contains("H")))
	        dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    else
	    	rowHalfYearly.setVisibility(View.GONE);
	    // -----------------------    Quaterly...   -----------------------
	    if((sMode.contains("Q"))){
	            dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    }else
	    	rowQuarterly.setVisibility(View.GONE);
	    // -----------------------    Monthly...   -----------------------
	    if((sMode.contains("M")))
	            dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    else
	    	rowMonthly.setVisibility(View.GONE);        
	    // -----------------------    Single    -----------------------
	    if((sMode.contains("E")))
	            dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    else
	    	rowSingle.setVisibility(View.GONE);
	    // -----------------------    Pention...   -----------------------
	    if((sMode.contains("P")))
	            dModePremium = Outline.mulDivAdd(dFirstYearTax, dModePremium, 100.0, dModePremium);
	    else
	    	rowPension.setVisibility(View.GONE);
	    
	    // tax part of the first year premium
	    double dRoundedTotal = Math.round(dModePremium) * 100L;
	    double dTaxDivisor = dFirstYearTax + 100.0;
	    dTaxAmount = dRoundedTotal / dTaxDivisor;
	    // dTaxAmount must be computed before the renewal block, which subtracts it from
	    // dModePremium.
	    dTaxAmount = Math.round(dModePremium) - Math.round(dTaxAmount);
	    // -----------------------    Yearly...   --------------------------
	    if((sMode.contains("Y")))
	        dDailyPremium = dModePremium / 365.0;
	    
	    // -----------------------    Half Yearly...   -------------------------
	    if((sMode.contains("H")))
	        dDailyPremium = dModePremium * 2.0 / 365.0;
	    
	    // -----------------------    Quaterly...   -----------------------
	    if((sMode.contains("Q")))
	        dDailyPremium = dModePremium * 4.0 / 365.0;
	    
	    // -----------------------    Monthly...   -----------------------
	    if((sMode.contains("M")))
	        dDailyPremium = dModePremium * 12.0 / 365.0;
	    // -----------------------    Single...    -----------------------
	    if((sMode.contains("S")))
	        dDailyPremium = dModePremium * 12.0 / 365.0;
	    
	    // The daily row is hidden for pension mode and for a single premium term, whatever was
	    // computed above.
	    if(sMode.contains("P"))
	    	rowDaily.setVisibility(View.GONE);
	      
	    if(iPPT == 1)
	    	rowDaily.setVisibility(View.GONE);
	    
	    // The bonus row is hidden for these plan numbers. The | operator parses sPlanNo for every
	    // comparison.
	    if ((Integer.parseInt(sPlanNo) == 189) | (Integer.parseInt(sPlanNo) == 816) | (Integer.parseInt(sPlanNo) == 817) | (Integer.parseInt(sPlanNo) == 826) | (Integer.parseInt(sPlanNo) == 828))
	    	bonusRow.setVisibility(View.GONE);
	    
	    // -----------------------------------------------------------------
	    // For Annual Benefits...
	    // -----------------------------------------------------------------
	    if (iPPT > 1){
	    	// Renewal is rebuilt from the net premium using the later-year rate. Every mode gets
	    	// the same value because dModePremium holds only the chosen mode's premium. With a PPT
	    	// of 1 or less, all renewal fields stay 0.
	    	double dNetPremium = dModePremium - dTaxAmount;
	    	double dRenewal = Outline.mulDivAdd(dLaterTax, dNetPremium, 100.0, dNetPremium);
	    	dRenewalYearly = dRenewal;
	    	dRenewalHalfYearly = dRenewal;
	    	dRenewalQuarterly = dRenewal;
	    	dRenewalMonthly = dRenewal;
	    	dRenewalSingle = dRenewal;
	    }
	    
	    // -----------------------------------------------------------------
	    // For Benefits...
	    // -----------------------------------------------------------------
	    dTotalBenefit = oClsIllust.getMaturityValue(oMyDB, dBonusRate, iTerm, iAge, iTableNo, iTerm, iPPT, "Y", lSumAssured, lDab, 0, dPremYearly, iCompletedYears, iLoyaltyBasis, 0.0);
	    lblName.setText(sName);
	    Outline.setTextInt(new StringBuilder().append(sPlanNo).append("/").append(iTerm).append("/"), iPPT, lblIllustNo);
	    Outline.setTextLong(Outline.newBuilder(""), lSumAssured, lblProposedSA);
	    Outline.setTextLong(Outline.newBuilder(""), lDab, lblDab);
	    // lblDtTimeStamp is used here to show the rider sum assured.
	    Outline.setTextLong(Outline.newBuilder(""), lRiderSA, lblDtTimeStamp);

		// The DAB row shows only when the plan is outside 189, 816, 817 and 822, is not 828 or
		// 823, and has a PPT other than 1.
		if (Integer.parseInt(sPlanNo) != 189 && Integer.parseInt(sPlanNo) != 816 && Integer.parseInt(sPlanNo) != 817 && Integer.parseInt(sPlanNo) != 822) {
			if ((Integer.parseInt(sPlanNo) == 828 | Integer.parseInt(sPlanNo) == 823) || iPPT == 1)
				rowDab.setVisibility(View.GONE);
		} else {
			rowDab.setVisibility(View.GONE);
		}
	    
	    // The rider SA row is shown only for a positive rider SA; zero or negative values hide it.
	    if (lRiderSA <= 0L)
	    	rowDtTimeStamp.setVisibility(View.GONE);
	    
	    Outline.setTextInt(Outline.newBuilder(""), iAge, lblAge);
	    
	    // ---------------------------------------------------------------
	    // Premium table of every mode
	    // ---------------------------------------------------------------
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblYearlyPremium);
	    Outline.setTextDouble(dRenewalYearly, Outline.newBuilder(""), lblYearlyRenewal);
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblHalfYearlyPremium);
	    Outline.setTextDouble(dRenewalHalfYearly, Outline.newBuilder(""), lblHalfYearlyRenewal);
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblQuarterlyPremium);
	    Outline.setTextDouble(dRenewalQuarterly, Outline.newBuilder(""), lblQuarterlyRenewal);
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblMonthlyPremium);
	    Outline.setTextDouble(dRenewalMonthly, Outline.newBuilder(""), lblMonthlyRenewal);
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblSinglePremium);
	    Outline.setTextDouble(dRenewalSingle, Outline.newBuilder(""), lblSingleRenewal);
	    Outline.setTextDouble(dModePremium, Outline.newBuilder(""), lblPensionPremium);
	    Outline.setTextDouble(dDailyPremium, Outline.newBuilder(""), lblDailyPremium);
	    
	    dFAB = oClsIllust.getFinalAdditionalBonus(iTerm, iTableNo, lSumAssured);
	    // Survival Benefit
	    dSurvivalBenefit = oClsIllust.getSurvivalBenefit(iTerm, iPPT, iTableNo, lSumAssured, iAge);
	    dSumAssuredBenefit = oClsIllust.getSumAssuredBenefit(iTableNo, iPPT, lSumAssured, dBonusRate, iTerm, 0.0);
	    // Guaranteed Addition
	    dGuaranteedAddition = oClsIllust.getGuaranteedAddition(lSumAssured, iCompletedYears);
	    // Premium At Maturity
	    dPremiumAtMaturity = oClsIllust.getPremiumAtMaturity(oMyDB, iTableNo, lSumAssured, iTerm, iTerm, iPPT);
	    // Accrued DAB IF ANY
	    dAccruedDab = oClsIllust.getAccruedDab(dPremYearly, iTableNo, "Y");
	    // Total Maturity Benefit
	    dTotalBenefit = dFAB + dSumAssuredBenefit + dGuaranteedAddition + dPremiumAtMaturity + dAccruedDab;
	    // Accrued Loyalty Addition
	    dLoyaltyAddition = oClsIllust.getLoyaltyAddition(iTerm, lSumAssured, iTerm, iLoyaltyBasis);
	    // This is the final total. It adds the loyalty addition to the components summed just
	    // above.
	    dTotalBenefit = dSumAssuredBenefit + dFAB + dGuaranteedAddition + dPremiumAtMaturity + dAccruedDab + dLoyaltyAddition;
	    
	    // For each benefit, the row and its divider line are hidden when the amount is zero or
	    // negative, so no empty entries are shown.
	    if(dFAB > 0.0){
	    	Outline.setTextDouble(dFAB, Outline.newBuilder(""), lblFABAmt);
	    }
	    else {
			line1.setVisibility(View.GONE);
			rowFAB.setVisibility(View.GONE);
		}
	    if(dSumAssuredBenefit > 0.0){
	    	Outline.setTextDouble(dSumAssuredBenefit, Outline.newBuilder(""), lblSumAssuredAmt);
	    }else {
			line2.setVisibility(View.GONE);
			rowSumAssured.setVisibility(View.GONE);
		}
	    if(dGuaranteedAddition > 0.0){
	    	Outline.setTextDouble(dGuaranteedAddition, Outline.newBuilder(""), lblGAAmt);
	    }else {
			line3.setVisibility(View.GONE);
			rowGuaranteedAddition.setVisibility(View.GONE);
		}
	    // Survival benefit lines use long arithmetic that multiplies before dividing, so fractions
	    // are dropped. Example: an SA of 99,999 at 15% gives 14,999. An SA of 100,000 in table 820
	    // gives three lines of 20,000 each.
	    if(dSurvivalBenefit > 0.0){
	    	sSBDesc = "Survival Benefit:\n";
	    	if(iTableNo == 820)
	    	{
	    		sSBDesc = Outline.appendLong(lSumAssured * 20L / 100L, new StringBuilder().append(sSBDesc).append("SB at 05th Year(20% of SA) : "), "\n");
	    		sSBDesc = Outline.appendLong(lSumAssured * 20L / 100L, new StringBuilder().append(sSBDesc).append("SB at 10th Year(20% of SA) : "), "\n");
	    		StringBuilder sbDesc = new StringBuilder();
	    		sbDesc.append(sSBDesc);
	    		sbDesc.append("SB at 15th Year(20% of SA) : ");
	    		Outline.appendLongSuffix(lSumAssured * 20L / 100L, sbDesc, "");
	    		sSBDesc = sbDesc.toString();
				lblSurvivalBenefit.setText("40% of Sum Assured:");
	    	}
	    	else if(iTableNo == 821){
	    		sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 05th Year(15% of SA) : "), "\n");
	    		sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 10th Year(15% of SA) : "), "\n");
	    		sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 15th Year(15% of SA) : "), "\n");
	    		StringBuilder sbDesc = new StringBuilder();
	    		sbDesc.append(sSBDesc);
	    		sbDesc.append("SB at 20th Year(15% of SA) : ");
	    		Outline.appendLongSuffix(lSumAssured * 15L / 100L, sbDesc, "");
	    		sSBDesc = sbDesc.toString();
	    	}
	    	else if(iTableNo == 816){
	            // Table 816 lists instalments only for terms of 9, 12 and 15. Any other term shows
	            // just the heading.
	            if(iTerm == 9){
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 03th Year(15% of SA) : "), "\n");
	            	StringBuilder sbDesc = new StringBuilder();
	            	sbDesc.append(sSBDesc);
	            	sbDesc.append("SB at 06th Year(15% of SA) : ");
	            	Outline.appendLongSuffix(lSumAssured * 15L / 100L, sbDesc, "");
	            	sSBDesc = sbDesc.toString();
	            }
	            else if(iTerm == 12){
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 03th Year(15% of SA) : "), "\n");
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 06th Year(15% of SA) : "), "\n");
	            	StringBuilder sbDesc = new StringBuilder();
	            	sbDesc.append(sSBDesc);
	            	sbDesc.append("SB at 09th Year(15% of SA) : ");
	            	Outline.appendLongSuffix(lSumAssured * 15L / 100L, sbDesc, "");
	            	sSBDesc = sbDesc.toString();
	            }
	            else if(iTerm == 15){
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 03th Year(15% of SA) : "), "\n");
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 06th Year(15% of SA) : "), "\n");
	            	sSBDesc = Outline.appendLong(lSumAssured * 15L / 100L, new StringBuilder().append(sSBDesc).append("SB at 09th Year(15% of SA) : "), "\n");
	            	StringBuilder sbDesc = new StringBuilder();
	            	sbDesc.append(sSBDesc);
	            	sbDesc.append("SB at 12th Year(15% of SA) : ");
	            	Outline.appendLongSuffix(lSumAssured * 15L / 100L, sbDesc, "");
	            	sSBDesc = sbDesc.toString();
	            }
	    	}
	    	else if(iTableNo == 932){
	    		sSBDesc = Outline.appendLong(lSumAssured * 20L / 100L, new StringBuilder().append(sSBDesc).append("SB at 18th Year(20% of SA) : "), "\n");
	    		sSBDesc = Outline.appendLong(lSumAssured * 20L / 100L, new StringBuilder().append(sSBDesc).append("SB at 20th Year(20% of SA) : "), "\n");
	    		StringBuilder sbDesc = new StringBuilder();
	    		sbDesc.append(sSBDesc);
	    		sbDesc.append("SB at 22th Year(20% of SA) : ");
	    		Outline.appendLongSuffix(lSumAssured * 20L / 100L, sbDesc, "\n");
	    		sSBDesc = sbDesc.toString();
	    		lblSurvivalBenefit.setText("40% of Sum Assured:");
	    	}
	    	else if(iTableNo == 945) 
	         {
	    		StringBuilder sbDesc = new StringBuilder();
	    		sbDesc.append(sSBDesc);
	    		sbDesc.append("Life long guranteed moneyback of 8% of SA from Age ");
	    		// This gives the age at which the moneyback starts. Example: age 30 with a PPT of
	    		// 10 gives 41.
	    		sbDesc.append(iAge + iPPT + 1);
	    		sbDesc.append(" : ");
	    		Outline.appendLongSuffix(lSumAssured * 8L / 100L, sbDesc, "\n");
	    		sSBDesc = sbDesc.toString();
	         }
	    	
	        Outline.setTextDouble(dSurvivalBenefit, Outline.newBuilder(""), lblSB);
	        rowSB.setVisibility(View.GONE);
	        Outline.setTextString(Outline.newBuilder(""), sSBDesc, lblSBDesc);
	    
	    }
	    else
	    {	line4.setVisibility(View.GONE);
	    	rowSB.setVisibility(View.GONE);
	    	lblSBDesc.setVisibility(View.GONE); 
	    }
	    
	    if(dPremiumAtMaturity > 0.0){
	    	Outline.setTextDouble(dPremiumAtMaturity, Outline.newBuilder(""), lblPremiumAtMaturityAmt);
	    }
	    else{
	    	line5.setVisibility(View.GONE);
	    	rowPremiumAtMaturity.setVisibility(View.GONE);
	    }
	    if(dAccruedDab > 0.0){
	    	Outline.setTextDouble(dAccruedDab, Outline.newBuilder(""), lblPMAmt);
	    }
	    else{
	    	line6.setVisibility(View.GONE);
	    	rowPM.setVisibility(View.GONE);
	    }
	    if(dLoyaltyAddition > 0.0){
	    	Outline.setTextDouble(dLoyaltyAddition, Outline.newBuilder(""), lblAAAmt);
	    }
	    else{
	    	line7.setVisibility(View.GONE);
	    	rowAA.setVisibility(View.GONE);
	    }
	    
	    //For Total maturity Benefit...
	    Outline.setTextDouble(dTotalBenefit, Outline.newBuilder(""), lblMaturityBenefit);
	    //Annuity
	    if(iTableNo == 818)
	    {
	    	// The total is raised by 3% using long arithmetic, then the cast in the next step
	    	// truncates rather than rounds. Example: 100,000 becomes 103,000, and 103,000 * 100 /
	    	// 103.625 = 99,397.3, stored as 99,397.
	    	long lRoundedBenefit = Math.round(dTotalBenefit);
	    	iNCOAmt = lRoundedBenefit;
	    	iNCOAmt = 3L * lRoundedBenefit / 100L + lRoundedBenefit;
	    	double dNco = iNCOAmt * 100L;
	        iNCOAmt = (long) (dNco / 103.625);
	        // sPensionMode must be non-empty, because substring(0, 1) throws on an empty string.
	        dAnnuityPension = oClsIllust.getAnnuityPension(oMyDB, 189, iAge + iTerm, 0, sPensionMode.substring(0, 1), iNCOAmt, AnuityOpt, 0, 0);
	    }
	    
	    // Notes start hidden. Each table branch below turns them on when it has text to show.
	    lblNotes.setVisibility(View.GONE);
	    if(iTableNo == 915){
    		btnNext.setVisibility(View.VISIBLE);
    		lblNotes.setVisibility(View.VISIBLE);
    		// 125% of the SA is rounded. Example: an SA of 100,001 gives 125,001.25, which shows
    		// as 125,001.
    		StringBuilder sbNote = Outline.newBuilder("Plan Special Feature:\n1. Riskcover of ").append(lSumAssured)
    				.append(" continues till death after the policy term.\n2.This plan has riskcover of 125% of SA (i.e. ");
    		double dSA = lSumAssured;
    		lblNotes.setText(sbNote.append(Math.round(dSA * 1.25)).append(") up to policy term").toString());
    	}
	    
	    if(iTableNo == 822 || iTableNo == 823){
    		btnNext.setVisibility(View.VISIBLE);
    		lblNotes.setVisibility(View.VISIBLE);
    		lblNotes.setText(Outline.newBuilder("Plan Special Feature:\nRiskcover of ").append(lSumAssured).append(" continues till Policy Term.").toString());
	    }
	    	    
	    if(iTableNo == 818){
	    		btnNext.setVisibility(View.VISIBLE);
	    		lblNotes.setVisibility(View.VISIBLE);
	    		// The pension here uses the NCO computed in the table 818 branch above, so that
	    		// branch must run first.
	    		StringBuilder sbNote = Outline.newBuilder("Maturity of Plan 818 will invest into Immediate Annuity Pension Plan, as of today Plan 189 (Jeevan Akshay) for NCO of Rs. ");
	    		sbNote.append(iNCOAmt);
	    		sbNote.append(". You will get pension of Rs. ");
	    		Outline.appendDoubleSuffix(dAnnuityPension, sbNote, " ");
	    		Outline.setTextStrings(sbNote.append(sPensionMode).append(" for Pension option "),
	    				oClsFunction.getValue(oMyDB, Outline.newBuilder("Select AnnuityOption From AnnuityOption Where PrimeKey=").append(AnuityOpt).append("").toString()),
	    				".", lblNotes);
	    	}
	    
	    // Tables 816, 820, 821 and 932 show the maturity total plus the survival benefit instead
	    // of a plan-specific note.
	    if(iTableNo != 816 && iTableNo != 820 && iTableNo != 821 && iTableNo != 932){
	    	if(iTableNo == 826){
	    		btnNext.setVisibility(View.VISIBLE);
	    		lblSACaption.setText("Maturity SA");
	    		// This backs 3.625 out of the taxed single premium before the death benefit
	    		// figures are built. Example: 103,625 becomes 100,000, and ten times that is
	    		// 1,000,000.
	    		dPremPension = Outline.mulDiv(dPremPension, 100.0, 103.625);
	    		lblNotes.setVisibility(View.VISIBLE);
	    		StringBuilder sbNote = Outline.newBuilder("Death Benefit of Jeevan Shagun:\n1. During First 5 Year: 10 times of Basic Single Premium, means ");
	    		Outline.appendDoubleSuffix(dPremPension, sbNote, "*10= ");
	    		sbNote.append(Math.round(dPremPension) * 10L);
	    		sbNote.append("\n2. During the Policy Term after 5 Years: 10 times of Basic Single Premium + Loyalty Addition, means ");
	    		Outline.appendDoubleSuffix(dPremPension, sbNote, "*10 + ");
	    		Outline.appendDoubleSuffix(dLoyaltyAddition, sbNote, " = ");
	    		double dTenTimes = Math.round(dPremPension) * 10L;
	    		sbNote.append(Math.round(dTenTimes + dLoyaltyAddition));
	    		sbNote.append("");
	    		lblNotes.setText(sbNote.toString());
	    	}
	    }
	    else{
    		btnNext.setVisibility(View.VISIBLE);
    		lblNotes.setVisibility(View.VISIBLE);
    		lblNotes.setText(Outline.newBuilder("Whole Total Maturity\n(Total Maturity + Total MoneyBack):   ").append(Math.round(dTotalBenefit + dSurvivalBenefit)).toString());
    		
    		// This appends to the text already in lblNotes, so it must follow the setText above.
    		// 125% of an SA of 100,000 is 125,000.
    		if(iTableNo == 821 | iTableNo == 820){
    			StringBuilder sbNote = new StringBuilder();
    			sbNote.append(lblNotes.getText().toString());
    			sbNote.append("\nThis plan has riskcover of 125% of SA (i.e. ");
    			double dSA = lSumAssured;
    			sbNote.append(Math.round(dSA * 1.25));
    			sbNote.append(") up to policy term");
    			lblNotes.setText(sbNote.toString());
    		}
    	}
	    
	    if(iTableNo == 189)
	    {
	    	btnNext.setVisibility(View.VISIBLE);
	    	lblSACaption.setText("NCO");
	        long lRoundedSA = Math.round(lSumAssured);
	        iNCOAmt = lRoundedSA;
	        double dRoundedSA = lRoundedSA;
	        dBasePremium = dRoundedSA;
	        // iNCOAmt and dPremPension receive the same value here. iNCOAmt is overwritten again
	        // near the end of the method.
	        dPremPension = iNCOAmt = lRoundedSA + (long) Outline.scaleByRatio(dRoundedSA, dRoundedSA, dRoundedSA, 3.625, 100.0);
	        rowPension.setVisibility(View.VISIBLE);
	        Outline.setTextLong(Outline.newBuilder(""), iNCOAmt, lblPensionPremium);
	        // For table 189 the pension is priced on lSumAssured at the current age, not on the
	        // NCO value.
	        dAnnuityPension = oClsIllust.getAnnuityPension(oMyDB, 189, iAge, 0, sPensionMode.substring(0, 1), lSumAssured, AnuityOpt, 0, 0);
	        
	        // For annuity options 132 and 136, the maturity label shows the sum assured instead of
	        // the computed total.
	        if(AnuityOpt == 132 || AnuityOpt == 136)
	        {
	              lblMaturityBenefit.setText(Outline.newBuilder("").append(Math.round(lSumAssured)).toString());
	        }
	        
	        lblNotes.setVisibility(View.VISIBLE);
	        StringBuilder sbNote = Outline.newBuilder("For NCO of Rs. ");
	        sbNote.append(lSumAssured);
	        sbNote.append(". You will get pension of Rs. ");
	        Outline.appendDoubleSuffix(dAnnuityPension, sbNote, " ");
	        Outline.setTextStrings(sbNote.append(sPensionMode).append(" for Pension option "),
	        		oClsFunction.getValue(oMyDB, Outline.newBuilder("Select AnnuityOption From AnnuityOption Where PrimeKey=").append(AnuityOpt).append("").toString()),
	        		".", lblNotes);
	    }
	    
	    if (iTableNo == 828){

	     btnNext.setVisibility(View.VISIBLE);
	     lblSACaption.setText("Purchase Price");
	        long lRoundedSA = Math.round(lSumAssured);
	        iNCOAmt = lRoundedSA;
	        double dRoundedSA = lRoundedSA;
	        dBasePremium = dRoundedSA;
	        // This follows the same NCO build-up as table 189, but the maturity label is forced to
	        // 0 and the product brief rows are hidden.
	        dPremPension = iNCOAmt = lRoundedSA + (long) Outline.scaleByRatio(dRoundedSA, dRoundedSA, dRoundedSA, 3.625, 100.0);
	        rowPension.setVisibility(View.VISIBLE);
	        Outline.setTextLong(Outline.newBuilder(""), iNCOAmt, lblPensionPremium);
	        lblMaturityBenefit.setText("0");
	        lblNotes.setVisibility(View.VISIBLE);
			    	        
	        String sTemp;
	        // pension amount of each mode allowed for this purchase price
	        if (Math.round(lSumAssured) >= 639610) {
	        	StringBuilder sbMode = Outline.builderOf("", "\n\tHalf Yearly (9.17%) : ");
	        	double dPrice = Math.round(lSumAssured);
	        	sTemp = sbMode.append(Math.round(dPrice * 91.7045 / 2000.0)).toString();
	        } else {
	        	sTemp = "";
	        }
	        if (Math.round(lSumAssured) >= 654275) {
	        	StringBuilder sbMode = Outline.builderOf(sTemp, "\n\tQuarterly   (9.06%) : ");
	        	double dPrice = Math.round(lSumAssured);
	        	sTemp = sbMode.append(Math.round(dPrice * 90.6767 / 4000.0)).toString();
	        }
	        if (Math.round(lSumAssured) >= 661690) {
	        	StringBuilder sbMode = Outline.builderOf(sTemp, "\n\tMonthly     (9.00%) : ");
	        	double dPrice = Math.round(lSumAssured);
	        	sTemp = sbMode.append(Math.round(dPrice * 90.0 / 12000.0)).toString();
	        }
	        double dPrice = Math.round(lSumAssured);
	        dAnnuityPension = Math.round(dPrice * 93.8069 / 1000.0);
	        StringBuilder sbNote = Outline.builderOf(Outline.concat(Outline.concat(Outline.concat(sTemp,
	        		"\n\nSurrender Value Clause:\n"),
	        		" 1. Surrendered before 15 years(if medical emergency exists for self or spouse): 98% of the purchase Price.\n"),
	        		" 2. Surrendered after 15 years: 100% of the purchase Price."),
	        		"\n\nDeath Benefit: Nominee will get Purchase Price(i.e. Rs.");
	        String sNotes = Outline.appendLong(lSumAssured, sbNote, ").");
	        lblNotes.setText(sNotes);
	        lblProductBrief.setVisibility(View.GONE);
	        rowProductBrief.setVisibility(View.GONE);
	        lblPlanTitle.setText("Varishta Pension Bima Yojana (T No. 828):");
	    }
	    
	    if(iTableNo == 831){
	    	double dRounded = Math.round(dPremPension);
	    	dRoundedPension = dRounded;
	    	// The pension premium is rounded, scaled by 100 / 103.625, and then multiplied by 10
	    	// for the risk cover figure.
	    	dRoundedPension = Outline.scaleByRatio(dRounded, dRounded, dRounded, 100.0, 103.625);
	    	btnNext.setVisibility(View.VISIBLE);
	    	lblNotes.setVisibility(View.VISIBLE);
	    	lblNotes.setText(Outline.newBuilder("Plan Special Feature:\nRiskcover of ").append(Math.round(dRoundedPension) * 10L).append(" continues till policy term.").toString());
	    }
	    
	    if(iTableNo == 933){
	    	lblNotes.setVisibility(View.VISIBLE);
	    	StringBuilder sbNote = Outline.newBuilder("Plan Special Feature:\nIf death occures within policy period then\n1) 10 % of SA shall be payable from next year of date of death till the date of maturity. i.e ");
	    	double dSA = lSumAssured;
	    	// Ten percent of the SA is rounded. Example: an SA of 100,000 gives 10,000, which is
	    	// added to the total benefit on the second line.
	    	StringBuilder sbNoteNext = sbNote.append(Math.round(dSA * 0.1))
	    			.append("\n2) 110% of Basic Sum Assured + Bonus and FAB, are payable on due date of maturity. i.e. ");
	    	double dTotal = dTotalBenefit;
	    	double dSAAgain = lSumAssured;
	    	double dTenPercent = Math.round(dSAAgain * 0.1);
	    	lblNotes.setText(sbNoteNext.append(Math.round(dTotal + dTenPercent)).toString());
	    }

	    // This block runs for every table after all the table-specific notes, so its setText
	    // replaces any note written into lblNotes above. Text meant to stay visible has to be
	    // written after this point. Worked example: a total benefit of 103,625 rounds to 103,625,
	    // and 103,625 * 100 / 103.625 gives an NCO of 100,000.
	    double dMaturity = iNCOAmt = Math.round(dTotalBenefit);
	    // This uses Math.round, while the table 818 branch truncates with a cast, so the two NCO
	    // figures can differ by 1.
	    iNCOAmt = Math.round(dMaturity * 100.0 / 103.625);
	    dAnnuityPension = oClsIllust.getAnnuityPension(oMyDB, 189, iAge + iTerm, 0, sPensionMode.substring(0, 1), iNCOAmt, AnuityOpt, 0, 0);
	    lblNotes.setVisibility(View.VISIBLE);
	    StringBuilder sbPension = Outline.newBuilder("For NCO of Rs. ");
	    sbPension.append(iNCOAmt);
	    sbPension.append(". You will get pension of Rs. ");
	    Outline.appendDoubleSuffix(dAnnuityPension, sbPension, " ");
        lblNotes.setText(sbPension.append(sPensionMode).append(" for Pension option '")
        		.append(oClsFunction.getValue(oMyDB, Outline.newBuilder("Select AnnuityOption From AnnuityOption Where PrimeKey=").append(AnuityOpt).append("").toString()))
        		.append("' From Age ").append(iAge + iTerm + 1).append(".").toString());
        
        lblProductBrief.setText(oClsIllust.getProductBrief(oMyDB, iTableNo, iAge, lSumAssured));
        // This runs last, so it hides btnNext even where a table branch above made it visible.
        btnNext.setVisibility(View.GONE);
	}	
}
