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

public class BalVidyaReportOptions extends Activity {
    String MinstallmentMode;
    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    EditText txttaxlimit;
    int iShowAnnuityOptionsRPT = 0;
    CommonFunctions clsFunctions = new CommonFunctions();

    /**
     * Writes one cash-flow row per policy year into forrptTempCashFlow, then annuity rows for
     * plans 189 and 818. Any exception ends the run with a toast and leaves the rows already
     * inserted.
     */
    private void prcRiskCoverChildTable(int QuoNo, int QuoDetailNo, int Age, Date DOB, int PlanCode, int Term, int PremTerm, String PremMode, long SA, long BasicSA, long BonusPremium, long AnnualPremium, int WifeAge, long JCSA, boolean LifeStyle, boolean RDeath, boolean RFPDTB, double TaxPer, boolean ShowLoanValue, long ExtraPremium, int SSRDType, long RiderPremium, int RESMinPer, int AnnuityOptionKey, String AnnuityMode, double ReducePremiumSA, double AnnuityPremium, int RiderTerm, long TopupPremium, String Rider, String CoverOption, boolean isWOPBOption) {
        try {
            long RiderPremYear = this.clsFunctions.GETSINGLEDbl(this.db, "Select RiderPremium From PRBalVidyaPlans Where BV_Primekey=" + QuoNo + " And QuoID=" + QuoDetailNo);
            double dAnnualPremium = AnnualPremium;
            double APremium = this.clsFunctions.fnAnnualPremium(dAnnualPremium, PremMode);
            double APremiumYearRider = this.clsFunctions.fnAnnualPremium(RiderPremYear, PremMode);
            double APremiumYear = this.clsFunctions.fnAnnualPremium(AnnuityPremium, PremMode);
            // A premium term of 0 means premiums run for the whole term.
            if (PremTerm == 0) {
                PremTerm = Term;
            }
            // The loop is inclusive, so Year 0 to MaxYear writes MaxYear + 1 rows. Plan 179
            // truncates, e.g. Term 15 gives 22.
            int MaxYear = PlanCode == 5 ? 100 - Age : PlanCode == 801 ? Term + 2 : PlanCode == 815 ? 100 - Age : PlanCode == 178 ? 100 - WifeAge : PlanCode == 179 ? (int) (Term * 1.5d) : (PlanCode == 184 || PlanCode == 185) ? Term + 7 : Term;
            double Returns = 0.0d;
            double SA2 = 0.0d;
            double PrevLoanValue = 0.0d;
            double SV = 0.0d;
            double dSSRDType = SSRDType;
            double dRiderTerm = RiderTerm;
            double dExtraPremium = ExtraPremium;
            int Year = 0;
            while (Year <= MaxYear) {
                Date PayDate = this.clsFunctions.addYear(DOB, Year);
                // This falls back to PremTerm once, and later years keep that value.
                if (RESMinPer <= 0) {
                    RESMinPer = PremTerm;
                }
                // For these plans the quote date stops moving once Year reaches RESMinPer;
                // otherwise it is always one year after the pay date.
                Date QuoteDate = ((((((PlanCode == 172) | (PlanCode == 173)) | (PlanCode == 181)) | (PlanCode == 193)) | (PlanCode == 805)) && Year >= RESMinPer) ? this.clsFunctions.addYear(DOB, RESMinPer) : this.clsFunctions.addYear(DOB, Year + 1);
                SA2 = this.clsFunctions.fnRiskCover1(this.dbMaster, dSSRDType, Year, Age, DOB, PlanCode, Term, PremTerm, PremMode, SA, BasicSA, BonusPremium, WifeAge, JCSA, LifeStyle, RDeath, RFPDTB, RESMinPer, dRiderTerm, AnnualPremium - RiderPremYear, dExtraPremium, TopupPremium, Rider, CoverOption);
                this.clsFunctions.fnFixedBonus(PlanCode, Term, PremTerm, PremMode, SA, AnnualPremium, dExtraPremium, 0.0d, dSSRDType, Age, Year, dRiderTerm);
                this.clsFunctions.fnGA(this.dbMaster, Age, PlanCode, SA, Year, Term, PremTerm);
                // For plan 802, SV is never computed, so it stays 0 in every row.
                if (PlanCode != 802) {
                    SV = this.clsFunctions.fnSV(this.dbMaster, Age, PlanCode, Term, PremTerm, PremMode, SA, BasicSA, BonusPremium, DOB, QuoteDate, PayDate, APremium - APremiumYearRider, APremium - APremiumYearRider, dExtraPremium, SSRDType, TopupPremium, "I", Rider, RESMinPer);
                } else if (Year == Term) {
                    SV = 0.0d;
                }
                double LoanValue = 0.0d;
                if (ShowLoanValue) {
                    LoanValue = this.clsFunctions.fnLoanValue(this.dbMaster, PlanCode, Term, PremTerm, SV, "I", Age, DOB, PayDate, dAnnualPremium, PremMode, SA);
                }
                // Only the increase over last year's total loan counts as new; a falling loan
                // value yields 0 rather than a negative amount.
                double NewLoanAvailable = LoanValue - PrevLoanValue;
                if (NewLoanAvailable < 0.0d) {
                    NewLoanAvailable = 0.0d;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("QuoNo", Integer.valueOf(QuoNo));
                contentValues.put("QuoDetailNo", Integer.valueOf(QuoDetailNo));
                CommonFunctions commonFunctions = this.clsFunctions;
                contentValues.put("PayDate", commonFunctions.fnDatetoString(commonFunctions.addYear(DOB, Year)));
                int CurrentAge = Age + Year;
                contentValues.put("Age", Integer.valueOf(CurrentAge));
                contentValues.put("NormalRiskCover", Double.valueOf(SA2));
                contentValues.put("AccidentalRiskCover", Long.valueOf(this.clsFunctions.fnARiskCover(Year, Age, PlanCode, Term, PremTerm, PremMode, (long) SA2, BasicSA, BonusPremium, SA, AnnualPremium)));
                // Year counts from 0, so with PremTerm 10 only years 0 to 9 carry premium.
                if (Year >= PremTerm) {
                    contentValues.put("AnnualPremium", (Integer) 0);
                    contentValues.put("TaxSaved", (Integer) 0);
                    contentValues.put("NettPremium", (Integer) 0);
                } else {
                    long PremiumwithST = this.clsFunctions.fnPremiumwithSerTax(this.dbMaster, PlanCode, DOB, AnnualPremium + RiderPremYear, PremMode, Year);
                    contentValues.put("AnnualPremium", Long.valueOf(PremiumwithST));
                    // The sum covers only rows already inserted for this quote at the same age, so
                    // it must run before this year's row is written below; rows from other
                    // QuoDetailNo values are included.
                    long TotalPremiumPaid = this.clsFunctions.GETSINGLEDbl(this.db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + CurrentAge);
                    // txttaxlimit must hold a whole number; otherwise the parse throws, the outer
                    // catch shows a toast and no further years are written, though earlier rows
                    // stay in the table.
                    contentValues.put("TaxSaved", Long.valueOf(this.clsFunctions.fnTaxSaved(APremium + APremiumYearRider, PremMode, TaxPer, SA, TotalPremiumPaid, Long.parseLong(this.txttaxlimit.getText().toString()))));
                    contentValues.put("NettPremium", Long.valueOf(PremiumwithST - this.clsFunctions.fnTaxSaved(APremium + APremiumYearRider, PremMode, TaxPer, SA, TotalPremiumPaid, Long.parseLong(this.txttaxlimit.getText().toString()))));
                    // For plan 815 past age 70, the tax saved leaves out the rider premium, and
                    // the nett premium subtracts the premiums already paid at this age instead of
                    // the tax saved.
                    if ((CurrentAge > 70) & (PlanCode == 815)) {
                        PremiumwithST = this.clsFunctions.fnPremiumwithSerTax(this.dbMaster, PlanCode, DOB, AnnualPremium + RiderPremYear, PremMode, Year);
                        contentValues.put("AnnualPremium", Long.valueOf(PremiumwithST));
                        long TotalPremiumPaid2 = this.clsFunctions.GETSINGLEDbl(this.db, "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + CurrentAge);
                        contentValues.put("TaxSaved", Long.valueOf(this.clsFunctions.fnTaxSaved(APremium, PremMode, TaxPer, SA, TotalPremiumPaid2, Long.parseLong(this.txttaxlimit.getText().toString()))));
                        contentValues.put("NettPremium", Long.valueOf(PremiumwithST - TotalPremiumPaid2));
                    }
                }
                Returns = this.clsFunctions.fnReturnsLIC1(this.dbMaster, dSSRDType, RiderPremium, Year, Age, DOB, PlanCode, Term, PremTerm, PremMode, SA, BasicSA, BonusPremium, WifeAge, JCSA, LifeStyle, RDeath, RFPDTB, dAnnualPremium, RiderTerm, TopupPremium, Rider, CoverOption, dExtraPremium);
                // For plan 828, each year's return is the annualised annuity premium.
                if (PlanCode == 828) {
                    Returns = APremiumYear;
                }
                contentValues.put("Returns", Long.valueOf(Math.round(Returns)));
                // At maturity, loan and surrender values are cleared except for plans 815 and 828;
                // plan 818 shows no return here because its payout goes to the annuity rows.
                if (Year == Term) {
                    if (PlanCode == 818) {
                        contentValues.put("Returns", (Integer) 0);
                    }
                    if (PlanCode != 815 && PlanCode != 828) {
                        NewLoanAvailable = 0.0d;
                        SV = 0.0d;
                        LoanValue = 0.0d;
                    }
                } else if (PlanCode == 815 && Year == MaxYear && CurrentAge != 100) {
                    contentValues.put("Returns", Double.valueOf(SV));
                    NewLoanAvailable = 0.0d;
                    SV = 0.0d;
                    LoanValue = 0.0d;
                } else if (((PlanCode == 149) | (PlanCode == 815)) && Year == 100 - Age) {
                    contentValues.put("Returns", Long.valueOf(SA));
                    NewLoanAvailable = 0.0d;
                    SV = 0.0d;
                    LoanValue = 0.0d;
                }
                contentValues.put("NewLoanAvailable", Long.valueOf(Math.round(NewLoanAvailable)));
                contentValues.put("TotalLoanAvailable", Long.valueOf(Math.round(LoanValue)));
                contentValues.put("SurrenderValue", Long.valueOf(Math.round(SV)));
                this.db.insert("forrptTempCashFlow", null, contentValues);
                // This takes the value after any year-end zeroing, so the year after a zeroed row
                // reports its whole loan value as new.
                PrevLoanValue = LoanValue;
                Year++;
            }
            if (PlanCode == 189 || PlanCode == 818) {
                String AnnuityOption = this.clsFunctions.GETSINGLEStr(this.dbMaster, "Select AnnuityOption From AnnuityOption Where PrimeKey=" + AnnuityOptionKey);
                if (PlanCode != 828) {
                    this.iShowAnnuityOptionsRPT = 1;
                }
                double APremiumAnn = this.clsFunctions.fnAnnualPremium(APremiumYear, AnnuityMode);
                if (PlanCode == 818) {
                    Returns = this.clsFunctions.fnReturnsLIC1(this.dbMaster, dSSRDType, RiderPremium, Term, Age, DOB, PlanCode, Term, PremTerm, PremMode, SA, BasicSA, BonusPremium, RESMinPer, JCSA, LifeStyle, RDeath, RFPDTB, dAnnualPremium, RiderTerm, TopupPremium, Rider, CoverOption, ExtraPremium);
                    long ReqdAmount = Math.round(Returns);
                    // Integer division truncates the 3% loading, e.g. ReqdAmount 100000 gives
                    // LumpSum 103000 and SA 99397, while 99999 gives 102998.
                    long LumpSum = Math.round(ReqdAmount + ((ReqdAmount * 3) / 100));
                    // Annuity sum assured derived from the lump sum at the 103.625 purchase rate
                    SA = Math.round((LumpSum * 100L) / 103.625d);
                    this.clsFunctions.prcAnnuityTemp(this.db, this.dbMaster, QuoNo, QuoDetailNo, PlanCode, this.clsFunctions.addYear(DOB, Term), Age, 189, Term, AnnuityOptionKey, AnnuityOption, SA, APremiumAnn, AnnuityMode);
                } else {
                    this.clsFunctions.prcAnnuityTemp(this.db, this.dbMaster, QuoNo, QuoDetailNo, PlanCode, this.clsFunctions.addYear(DOB, Term), Age, 189, Term, AnnuityOptionKey, AnnuityOption, SA, APremiumAnn, AnnuityMode);
                }
                // Annuity rows from the end of the term up to age 100
                for (int iYear = Term; iYear <= 100 - Age; iYear++) {
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("QuoNo", Integer.valueOf(QuoNo));
                    contentValues2.put("QuoDetailNo", Integer.valueOf(QuoDetailNo));
                    CommonFunctions commonFunctions2 = this.clsFunctions;
                    contentValues2.put("PayDate", commonFunctions2.fnDatetoString(commonFunctions2.addYear(DOB, iYear)));
                    contentValues2.put("Age", Integer.valueOf(Age + iYear));
                    contentValues2.put("NormalRiskCover", (Integer) 0);
                    contentValues2.put("AccidentalRiskCover", (Integer) 0);
                    contentValues2.put("NewLoanAvailable", (Integer) 0);
                    contentValues2.put("TotalLoanAvailable", (Integer) 0);
                    contentValues2.put("SurrenderValue", (Integer) 0);
                    // For these options, the sum assured fills both risk-cover columns and becomes
                    // the final-row return.
                    if ((AnnuityOptionKey == 132) | (AnnuityOptionKey == 136) | (AnnuityOptionKey == 137)) {
                        contentValues2.put("NormalRiskCover", Long.valueOf(SA));
                        contentValues2.put("AccidentalRiskCover", Long.valueOf(SA));
                        SA2 = SA;
                    }
                    contentValues2.put("AnnualPremium", (Integer) 0);
                    contentValues2.put("TaxSaved", (Integer) 0);
                    contentValues2.put("NettPremium", (Integer) 0);
                    // iYear starts at Term, so this branch is reached only when Term is 0.
                    if (iYear == 0) {
                        contentValues2.put("Returns", Double.valueOf(Returns));
                    } else if (iYear == 100 - Age) {
                        // SA2 here is either SA for the options above or the last risk cover from
                        // the yearly loop.
                        contentValues2.put("Returns", Double.valueOf(SA2));
                    } else if ((iYear == Term) & (ReducePremiumSA > 0.0d)) {
                        contentValues2.put("Returns", Double.valueOf(ReducePremiumSA));
                    } else {
                        contentValues2.put("Returns", Double.valueOf(APremiumAnn));
                    }
                    // The annuity stops after year 5, 10, 15 or 20 for options 128 to 131; the row
                    // for that year still shows the amount, because Returns was set before it is
                    // cleared.
                    if (((AnnuityOptionKey == 128) & (iYear == 5)) || ((AnnuityOptionKey == 129) & (iYear == 10)) || ((AnnuityOptionKey == 130) & (iYear == 15)) || ((AnnuityOptionKey == 131) & (iYear == 20))) {
                        APremiumAnn = 0.0d;
                    }
                    // Option 133 grows the annuity 3% a year, compounded and rounded to whole
                    // units, e.g. 10000, 10300, 10609.
                    if ((AnnuityOptionKey == 133) & (iYear > 0)) {
                        APremiumAnn = Math.round(APremiumAnn * 1.03d);
                    }
                    this.db.insert("forrptTempCashFlow", null, contentValues2);
                }
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(), 1).show();
        }
    }

    /**
     * Copies this quote's cash-flow rows into forrptMSettlment, replacing the maturity-age return
     * with one installment, then adds the remaining installments as extra rows.
     */
    public void prcMaturityInInstallments(int QuoNo, int QuoDetailNo, Date DOB, int Age, int PremTerm, int Term, int PlanCode, String PlanDesc, long BasicSA, long BonusPremium, long ReducePremiumSA, long IncrPremium, long ReducePremium, int MinInstallment) {
        String installmentMode;
        // MinstallmentMode must be set; any value containing "Half" means half-yearly, and
        // anything else means yearly.
        if (this.MinstallmentMode.contains("Half")) {
            installmentMode = "H";
        } else {
            installmentMode = "Y";
        }
        double InstallmentFactor = this.clsFunctions.fnMIIFactors(MinInstallment, installmentMode);
        double dInstallmentAmount;
        try {
            if (installmentMode.contains("Y")) {
                dInstallmentAmount = ReducePremium * InstallmentFactor;
            } else {
                // The half-yearly amount is doubled so that each row holds a full year's payment.
                dInstallmentAmount = (ReducePremium * InstallmentFactor) * 2.0d;
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(), 1).show();
            return;
        }
        try {
            // For example, ReducePremium 200000 with factor 50 gives 10000 per installment.
            double dInstallmentAmount3 = dInstallmentAmount / 1000.0d;
            int id = 0;
            String SQLSelect = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + QuoNo + " AND QuoDetailNo=" + QuoDetailNo;
            Cursor c = this.db.rawQuery(SQLSelect + " ORDER BY QuoNo, QuoDetailNo,Age", null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    double Amount = Integer.parseInt(c.getString(3)) == Age + Term && MinInstallment > 1 ? dInstallmentAmount3 : Double.parseDouble(c.getString(9));
                    int id2 = id + 1;
                    // The insert depends on the table's column order; id runs from 0 and continues
                    // into the extra rows below.
                    String SQLInsert = "Insert into forrptMSettlment Values(" + id + "," + QuoNo + "," + QuoDetailNo + ",'" + c.getString(2) + "'," + c.getString(3) + "," + c.getString(4) + "," + c.getString(5) + "," + c.getString(6) + "," + c.getString(7) + "," + c.getString(8) + "," + Math.round(Amount) + ",0,0, " + c.getString(11) + "," + c.getString(10) + "," + c.getString(12) + ")";
                    this.db.execSQL(SQLInsert);
                    id = id2;
                }
            }
            c.close();
            if (MinInstallment > 1) {
                int iMinAge = Age + Term + 1;
                // This adds ages Age+Term+1 to Age+Term+MinInstallment-1, e.g. Age 30, Term 20 and
                // 5 installments give ages 51 to 54 beside the maturity row at 50.
                for (int iCtr = 1; iMinAge < Age + Term + MinInstallment; iCtr++) {
                    String SQLInsert2 = "Insert into forrptMSettlment Values(" + id + "," + QuoNo + "," + QuoDetailNo + ",'" + this.clsFunctions.fnDatetoString(this.clsFunctions.addYear(DOB, Term + iCtr)) + "'," + iMinAge + ",0,0,0,0,0," + Math.round(dInstallmentAmount3) + ",0,0,0,0,0)";
                    this.db.execSQL(SQLInsert2);
                    iMinAge++;
                    id++;
                }
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(), 1).show();
        }
    }

    /**
     * The height comes before the width. The image is stretched to the exact size without keeping
     * its aspect ratio, and without filtering.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }
}
