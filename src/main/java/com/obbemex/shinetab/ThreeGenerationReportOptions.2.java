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

/**
 * Activity that writes cash-flow report rows into forrptTempCashFlow and maturity-settlement rows
 * into forrptMSettlment.
 */
public class ThreeGenerationReportOptions extends Activity
{
	CommonFunctions clsFunctions = new CommonFunctions();
	private SQLiteDatabase db, dbMaster;

	EditText txttaxlimit;

	int iShowAnnuityOptionsRPT = 0;

	String MinstallmentMode;

	// Stage reached while building the cash flow rows
	public static int chk = 0;


	/**
	 * Inserts one cash-flow row per policy year from year 0 to iEndAge, both included. For plans
	 * 818 and 189 it then adds annuity rows up to age 100. Any exception stops the loop and shows
	 * a toast, and rows already inserted stay in the table.
	 */
	private void prcRiskCoverChildTable(int iQuoNo, int iQuoDetailNo, int iQuoAge, Date dbCDate, int iPlanCode, int iCovTerm, int iPremTerm, String sModeText, long iSumAssured,
										long iExistSA, long iExistPre, long iWPPreBase, int iLifeA, long iLoanPay, boolean fStaffCon, boolean fBenRed, boolean fAge60Stop, double iTaxLimit,
										boolean fPrintLReport, long iInvest, int iCovSlno, long iSurred, int iAnnuityStart, final int iAnuRecSlNo, String sAnu_Mode, double iOrgRPRet,
										double iOrgWPPrem, int iPolTerm, long iBonous_Rate, String sPenstionCode, String sAxaPru, boolean fJoin)
	{
		long	iRiderPremium, iOrgAP, iPremium, iAnnuityReceived;
		double	iAnnualMode, iYearlyMode, iAccREC, iAnnuityinst, iRiskCover1 = 0, iTotalAmount = 0, iSurrValue = 0, iPrevLoan = 0, iLoanValue, iProsent;
		int 	i, iEndAge=0;
		String	sSql;
		ContentValues values;

		try
		{
			iRiderPremium  = clsFunctions.GETSINGLEDbl(db, "Select RiderTotalPremium From PRThreeGenerationPlans Where TG_Primekey=" + iQuoNo + " And QuotID=" + iQuoDetailNo);
			iAnnualMode    = clsFunctions.fnAnnualPremium((double) iWPPreBase, sModeText);
			iYearlyMode    = clsFunctions.fnAnnualPremium(iRiderPremium, sModeText);
			iAccREC        = clsFunctions.fnAnnualPremium(iOrgWPPrem, sModeText);

			// A premium term of 0 means premiums are paid for the whole cover term.
			if (iPremTerm == 0)
				iPremTerm = iCovTerm;
			//Calculate the Maturity Age
			if (iPlanCode == 5)
				iEndAge = 100 - iQuoAge;
			else if (iPlanCode == 801)
				iEndAge = iCovTerm + 2;
			else if (iPlanCode == 815)
				iEndAge = 100 - iQuoAge;
			else if (iPlanCode == 178)
				iEndAge = 100 - iLifeA;
			else if (iPlanCode == 179)
				iEndAge = (int)(iCovTerm * 1.5);
			else if (iPlanCode == 184 || iPlanCode == 185)
				iEndAge = iCovTerm + 7;
			else
				iEndAge = iCovTerm;

			// The bound is inclusive. For example, plan 179 with a 20-year cover gives iEndAge 30
			// and 31 rows.
			for (i = 0; i <= iEndAge; i++)
			{
				// Static stage marker shared by all instances: 0 at the start of a row, 2 before
				// returns, 3 after the insert.
				chk = 0;
				Date dbPayDate = clsFunctions.addYear(dbCDate, i); //Date of Payment

				// Set on the first pass only; later years keep the defaulted start.
				if (iAnnuityStart <= 0) //Annuity Start
					iAnnuityStart = iPremTerm;

				// For these plans, once the annuity has started, the retirement date stays fixed
				// at the annuity start year. Otherwise it is the year after the payment.
				Date dbAssumedRetDate = (((iPlanCode == 172) | (iPlanCode == 173)) | (iPlanCode == 181) | (iPlanCode == 193) | (iPlanCode == 805)) && (i >= iAnnuityStart) ?
						clsFunctions.addYear(dbCDate, iAnnuityStart) : clsFunctions.addYear(dbCDate, i + 1);

				iRiskCover1 = clsFunctions.fnRiskCover1(dbMaster, iCovSlno, i, iQuoAge, dbCDate, iPlanCode, iCovTerm, iPremTerm, sModeText, iSumAssured, iExistSA, iExistPre, iLifeA, iLoanPay,
						fStaffCon, fBenRed, fAge60Stop, iAnnuityStart, iPolTerm, iWPPreBase - iRiderPremium, (double) iInvest, iBonous_Rate, sPenstionCode, sAxaPru);

				clsFunctions.fnFixedBonus(iPlanCode, iCovTerm, iPremTerm, sModeText, iSumAssured, iWPPreBase, (double) iInvest, 0.0, iCovSlno, iQuoAge, i, iPolTerm);

				clsFunctions.fnGA(dbMaster, iQuoAge, iPlanCode, iSumAssured, i, iCovTerm, iPremTerm);

				// Plan 802 keeps the previous surrender value, which starts at 0, and zeroes it
				// only in the term year.
				if (iPlanCode != 802)
					iSurrValue = clsFunctions.fnSV(dbMaster, iQuoAge, iPlanCode, iCovTerm, iPremTerm, sModeText, iSumAssured, iExistSA, iExistPre, dbCDate, dbAssumedRetDate, dbPayDate,
							(iAnnualMode - iYearlyMode), (iAnnualMode - iYearlyMode), iInvest, iCovSlno, iBonous_Rate, "I", sPenstionCode,
							iAnnuityStart);
				else if (i == iCovTerm)
					iSurrValue = 0;

				if (fPrintLReport == true)
					iLoanValue = clsFunctions.fnLoanValue(dbMaster, iPlanCode, iCovTerm, iPremTerm, iSurrValue, "I", iQuoAge, dbCDate, dbPayDate, iWPPreBase,
							sModeText, iSumAssured);
				else
					iLoanValue = 0;

				// A new loan is the growth over last year's total loan and is clamped at 0 when
				// the total falls.
				iProsent = iLoanValue - iPrevLoan;

				if (iProsent < 0)
					iProsent = 0;

				values = new ContentValues();

				values.put("QuoNo", iQuoNo);
				values.put("QuoDetailNo", iQuoDetailNo);
				values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(dbCDate, i)));
				values.put("Age", iQuoAge + i);
				values.put("NormalRiskCover", iRiskCover1);
				values.put("AccidentalRiskCover", clsFunctions.fnARiskCover(i, iQuoAge, iPlanCode, iCovTerm, iPremTerm, sModeText, (long)iRiskCover1, iExistSA, iExistPre, iSumAssured, iWPPreBase));

				if (i < iPremTerm)
				{
					iPremium = clsFunctions.fnPremiumwithSerTax(dbMaster, iPlanCode, dbCDate, iWPPreBase + iRiderPremium, sModeText, i);
					values.put("AnnualPremium", iPremium);

					// This runs before this row is inserted, so it sums only rows already stored
					// for this quote at the same age.
					iOrgAP    = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + iQuoNo + " And Age=" + (iQuoAge + i));

					// Long.parseLong throws on an empty or non-numeric limit, which ends the whole
					// method in the catch.
					values.put("TaxSaved", clsFunctions.fnTaxSaved(iAnnualMode + iYearlyMode, sModeText, iTaxLimit, iSumAssured, iOrgAP, Long.parseLong(txttaxlimit.getText().toString())));
					values.put("NettPremium", (iPremium - clsFunctions.fnTaxSaved(iAnnualMode + iYearlyMode, sModeText, iTaxLimit, iSumAssured, iOrgAP, Long.parseLong(txttaxlimit.getText().toString()))));

					// After age 70, plan 815 overwrites the premium, tax and nett values set just
					// above.
					if (((i + iQuoAge) > 70) & (iPlanCode == 815))
					{
						iPremium = clsFunctions.fnPremiumwithSerTax(dbMaster, iPlanCode, dbCDate, iWPPreBase + iRiderPremium, sModeText, i);
						values.put("AnnualPremium", iPremium);
						iOrgAP    = clsFunctions.GETSINGLEDbl(db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + iQuoNo + " And Age=" + (iQuoAge + i));

						values.put("TaxSaved", clsFunctions.fnTaxSaved(iAnnualMode, sModeText, iTaxLimit, iSumAssured, iOrgAP, Long.parseLong(txttaxlimit.getText().toString())));
						values.put("NettPremium", (iPremium - iOrgAP));
					}
				} else
				{
					values.put("AnnualPremium", 0);
					values.put("TaxSaved", 0);
					values.put("NettPremium", 0);
				}

				chk = 2;
				iTotalAmount = clsFunctions.fnReturnsLIC1(dbMaster, (double) iCovSlno, iSurred, i, iQuoAge, dbCDate, iPlanCode, iCovTerm, iPremTerm, sModeText, iSumAssured, iExistSA, iExistPre, iLifeA,
						iLoanPay, fStaffCon, fBenRed, fAge60Stop, (double) iWPPreBase, iPolTerm, iBonous_Rate, sPenstionCode, sAxaPru, (double) iInvest);

				if (iPlanCode == 828) iTotalAmount = iAccREC;

				values.put("Returns", Math.round(iTotalAmount));

				// In the term year, surrender and loan values drop to 0 except for plans 815 and
				// 828.
				if (i == iCovTerm) //policy term
				{
					if (iPlanCode == 818)
						values.put("Returns", 0);

					if ((iPlanCode == 815) | (iPlanCode == 828))
					{
					} else
					{
						iProsent = 0;
						iSurrValue = 0;
						iLoanValue = 0;
					}
				} else if ((iPlanCode == 815) && (i == iEndAge) && ((iQuoAge + i) != 100))
				{
					values.put("Returns", iSurrValue);
					iProsent = 0;
					iSurrValue = 0;
					iLoanValue = 0;
				}
				else if (((iPlanCode == 149) | (iPlanCode == 815)) && (i == (100 - iQuoAge))) //Maximum age
				{
					values.put("Returns", iSumAssured);
					iProsent = 0;
					iSurrValue = 0;
					iLoanValue = 0;
				}

				values.put("NewLoanAvailable", Math.round(iProsent));
				values.put("TotalLoanAvailable", Math.round(iLoanValue));
				values.put("SurrenderValue", Math.round(iSurrValue));

				db.insert("forrptTempCashFlow", null, values);

				chk = 3;
				iPrevLoan = iLoanValue;
			}

			if (!((iPlanCode == 818) | (iPlanCode == 189)))
				return;

			sSql = "Select AnnuityOption From AnnuityOption Where PrimeKey=" + iAnuRecSlNo;
			String sOption = clsFunctions.GETSINGLEStr(dbMaster, sSql);

			if (iPlanCode != 828) iShowAnnuityOptionsRPT = 1;

			iAnnuityinst = clsFunctions.fnAnnualPremium(iAccREC, sAnu_Mode);

			if (iPlanCode != 818)
				clsFunctions.prcAnnuityTemp(db, dbMaster, iQuoNo, iQuoDetailNo, iPlanCode, clsFunctions.addYear(dbCDate, iCovTerm), iQuoAge, 189, iCovTerm, iAnuRecSlNo, sOption,
						iSumAssured, iAnnuityinst, sAnu_Mode);
			else
			{
				iTotalAmount = clsFunctions.fnReturnsLIC1(dbMaster, (double) iCovSlno, iSurred, iCovTerm, iQuoAge, dbCDate, iPlanCode, iCovTerm, iPremTerm, sModeText, iSumAssured, iExistSA, iExistPre, iAnnuityStart,
						iLoanPay, fStaffCon, fBenRed, fAge60Stop, (double) iWPPreBase, iPolTerm, iBonous_Rate, sPenstionCode, sAxaPru, (double) iInvest);
				iAnnuityReceived = Math.round(iTotalAmount);

				// Add 3% to the returns, then derive the sum assured from it
				iAnnuityReceived = Math.round(iAnnuityReceived + ((3L * iAnnuityReceived) / 100L));
				// Example: returns 100000 plus 3% gives 103000, and 10300000 / 103.625 rounds to
				// 99397. The 3% step uses integer division.
				iSumAssured = Math.round((iAnnuityReceived * 100L) / 103.625);

				clsFunctions.prcAnnuityTemp(db, dbMaster, iQuoNo, iQuoDetailNo, iPlanCode, clsFunctions.addYear(dbCDate, iCovTerm), iQuoAge, 189, iCovTerm, iAnuRecSlNo, sOption,
						iSumAssured, iAnnuityinst, sAnu_Mode);
			}

			// Both plans reach this point with iEndAge equal to iCovTerm, so the cover-term age
			// gets a second row here.
			for (i = iCovTerm; i <= (100 - iQuoAge); i++)
			{
				values = new ContentValues();

				values.put("QuoNo", iQuoNo);
				values.put("QuoDetailNo", iQuoDetailNo);
				values.put("PayDate", clsFunctions.fnDatetoString(clsFunctions.addYear(dbCDate, i)));
				values.put("Age", iQuoAge + i);
				values.put("NormalRiskCover", 0);
				values.put("AccidentalRiskCover", 0);
				values.put("NewLoanAvailable", 0);
				values.put("TotalLoanAvailable", 0);
				values.put("SurrenderValue", 0);

				// Options 132, 136 and 137 keep the sum assured as cover. That same value is paid
				// in the age-100 row.
				if ((iAnuRecSlNo == 132) | (iAnuRecSlNo == 136) | (iAnuRecSlNo == 137))
				{
					values.put("NormalRiskCover", iSumAssured);
					values.put("AccidentalRiskCover", iSumAssured);
					iRiskCover1 = iSumAssured;
				}

				values.put("AnnualPremium", 0);
				values.put("TaxSaved", 0);
				values.put("NettPremium", 0);

				if (i == 0)
					values.put("Returns", iTotalAmount);
				else if (i == (100 - iQuoAge))
					values.put("Returns", iRiskCover1);
				else if ((i == iCovTerm) & (iOrgRPRet > 0))
					values.put("Returns", iOrgRPRet);
				else
					values.put("Returns", iAnnuityinst);

				// The row for the stop year is written before the installment is zeroed, so it
				// still pays.
				if ((iAnuRecSlNo == 128) & (i == 5)) //payable period
					iAnnuityinst = 0;
				if ((iAnuRecSlNo == 129) & (i == 10))
					iAnnuityinst = 0;
				if ((iAnuRecSlNo == 130) & (i == 15))
					iAnnuityinst = 0;
				if ((iAnuRecSlNo == 131) & (i == 20))
					iAnnuityinst = 0;

				// Grows 3% a year with rounding, for example 10000, then 10300, then 10609.
				if ((iAnuRecSlNo == 133) & (i > 0))
					iAnnuityinst = Math.round(iAnnuityinst * 1.03);

				db.insert("forrptTempCashFlow", null, values);
			}
		} catch (Exception e)
		{
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies the quote's cash-flow rows into forrptMSettlment. When iSNO > 1, it spreads the
	 * maturity over installments.
	 */
	public void prcMaturityInInstallments(int iOpAge, int iOpQTerm, Date cdb, int iRcAge, int iRcPlanCode, int iRcTerm, int iRcPPT, String sRcModeText, long iRcPremT, long iRcPremBase,
										  long iRcServTax, long iRcAnnPrem, long iRcMaturityAmount, int iSNO)
	{
		double miiFactor, miiInstallment, dblPrnInstAmt;
		int iMaturedPlanAge, i, iSerial = 0, iMaturityAge;
		String sSql, strMode = "";

		// This runs outside the try, so a null mode throws to the caller.
		if(MinstallmentMode.contains("Half"))
			strMode = "H";
		else
			strMode = "Y";
		
		miiFactor = clsFunctions.fnMIIFactors(iSNO, strMode);
		
		try
		{
			if(strMode.contains("Y"))
			{
				// The factor is per thousand. Example: factor 120 on 500000 gives 60000 a year.
				miiInstallment = (miiFactor * iRcMaturityAmount);
			}
			else
			{
				miiInstallment = (miiFactor * iRcMaturityAmount); //Half Yearly
				// A half-yearly factor is doubled, so the installment is annual in both modes.
				miiInstallment = miiInstallment * 2;
			}
						
			miiInstallment /= 1000;
			
			// iOpAge and iOpQTerm are matched against QuoNo and QuoDetailNo.
			sSql = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + iOpAge + " AND QuoDetailNo=" + iOpQTerm;
			sSql = sSql + " ORDER BY QuoNo, QuoDetailNo,Age";
			Cursor c = db.rawQuery(sSql, null);

			if (c.getCount() > 0)
			{
				while (c.moveToNext())
				{
					// Columns are read by position, so the table's column order must not change.
					if (Integer.parseInt(c.getString(3)) == (iRcAge + iRcTerm))
					{
						if (iSNO > 1)
							dblPrnInstAmt = miiInstallment;
						else
							dblPrnInstAmt = Double.parseDouble(c.getString(9));
					} else
						dblPrnInstAmt = Double.parseDouble(c.getString(9));

					sSql = "Insert into forrptMSettlment Values(" + iSerial + ",";
					sSql = sSql + iOpAge + "," + iOpQTerm + ",";
					sSql = sSql + "'" + c.getString(2) + "',";
					sSql = sSql + c.getString(3) + ",";
					sSql = sSql + c.getString(4) + ",";
					sSql = sSql + c.getString(5) + ",";
					sSql = sSql + c.getString(6) + ",";
					sSql = sSql + c.getString(7) + ",";
					sSql = sSql + c.getString(8) + ",";
					sSql = sSql + Math.round(dblPrnInstAmt) + ",";
					sSql = sSql + "0,0, " + c.getString(11) + ",";
					sSql = sSql + c.getString(10) + ",";
					sSql = sSql + c.getString(12) + ")";
					db.execSQL(sSql);

					iSerial++;
				}
			}

			// Adds iSNO - 1 more rows after the maturity age. For example, iSNO 5 adds 4 rows,
			// each with date cdb + iRcTerm + i.
			if (iSNO > 1)
			{
				iMaturityAge = iRcAge + iRcTerm + iSNO;
				iMaturedPlanAge = iRcAge + iRcTerm + 1;

				for (i = 1; iMaturedPlanAge < iMaturityAge; iMaturedPlanAge++, iSerial++, i++)
				{
					sSql = "Insert into forrptMSettlment Values(" + iSerial + ",";
					sSql = sSql + iOpAge + "," + iOpQTerm + ",";
					sSql = sSql + "'" + clsFunctions.fnDatetoString(clsFunctions.addYear(cdb, iRcTerm + i)) + "',";
					sSql = sSql + iMaturedPlanAge + ",";
					sSql = sSql + "0,0,0,0,0,";
					sSql = sSql + Math.round(miiInstallment) + ",";
					sSql = sSql + "0,0,0,0,0)";

					db.execSQL(sSql);
				}
			}
		} catch (Exception e)
		{
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public Bitmap getResizedBitmap(Bitmap  bm, int newHeight, int newWidth)
	{
		int width = bm.getWidth();
		int height = bm.getHeight();

		// Width and height scale independently, so the aspect ratio changes unless both ratios
		// match.
		float scaleWidth = ((float)newWidth) / width;
		float scaleHeight = ((float)newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

		return resizedBitmap;
   }
}
