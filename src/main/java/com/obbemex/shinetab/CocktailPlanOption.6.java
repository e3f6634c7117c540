package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity for the cocktail plan options. Builds the installment settlement rows
 * for a maturity cash flow and includes helpers for calculating start years and
 * resizing bitmaps.
 */
public class CocktailPlanOption extends Activity  {

    private SQLiteDatabase db;
    Databasehelper ds = new Databasehelper(this);
    CommonFunctions clsFunctions = new CommonFunctions();
    int i = 1;
    String MinstallmentMode;

    public void prcMaturityInInstallments(int intQuoNo,int intQuoDetailNo,Date currentDate,int intPPYears,int oneMonthFactor,
                                          int IntPlanType,int intAge,String MPPPYearStartDate,
                                          long booMIIFundAmt,long booMIIRPArrearsUlip,long booMIIBenefitAmt,long booMIISSS,
                                          long dblMIIMaturityBenefit,int intMPPTPYears) {
        String smInstallmentMode;
        double dblFactor;
        double dblMaturityBenefit;

        if (MinstallmentMode.contains("Half")) {
            smInstallmentMode = "H";
        }else {
            smInstallmentMode = "Y";
        }
        dblFactor = clsFunctions.fnMIIFactors(intMPPTPYears, smInstallmentMode);

        try {
            if (smInstallmentMode.contains("Y")) {
                dblMaturityBenefit = dblMIIMaturityBenefit * dblFactor;
            } else {
                // Half-yearly pays two installments a year, so the factor product is doubled. For
                // example, with a benefit of 500000 and a factor of 120, yearly mode gives 60000
                // and half-yearly gives 120000.
                dblMaturityBenefit = (dblMIIMaturityBenefit * dblFactor) * 2.0;
            }
            // The product is scaled down by 1000 after the mode adjustment.
            dblMaturityBenefit = dblMaturityBenefit / 1000.0;
        }catch(Exception ex) {
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            String smSQL = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + intQuoNo + " AND QuoDetailNo=" + intQuoDetailNo;
            smSQL += " ORDER BY QuoNo, QuoDetailNo,Age";

            Cursor mcFactYears = db.rawQuery(smSQL, null);
            int rowCount = mcFactYears.getCount();
            int counter = 0;
            double mFundBenefit;

            if (rowCount > 0) {
                while (mcFactYears.moveToNext()) {
                    if (mcFactYears.isFirst()) {
                        // The first row's date sets the starting PrimeKey. Each later row takes
                        // the next number.
                        counter = (int) fnGetStartYear(mcFactYears.getString(2));
                    }
                    int mPrimeKey = Integer.parseInt(mcFactYears.getString(3));

                    // The row whose column 3 equals the end age carries the installment amount
                    // instead of column 9. This happens only when there is more than one
                    // installment year.
                    if ((mPrimeKey == (intPPYears + IntPlanType)) && intMPPTPYears > 1) {
                        mFundBenefit = dblMaturityBenefit;
                    }else{
                        mFundBenefit = Double.parseDouble(mcFactYears.getString(9));
                    }

                    smSQL = "Insert into forrptMSettlment Values(" + counter + "," + intQuoNo + "," + intQuoDetailNo + ",'";
                    smSQL += mcFactYears.getString(2) + "'," + mcFactYears.getString(3) + "," + mcFactYears.getString(4) + ",";
                    smSQL += mcFactYears.getString(5) + "," + mcFactYears.getString(6) + "," + mcFactYears.getString(7) + "," + mcFactYears.getString(8) + ",";
                    smSQL += Math.round(mFundBenefit) + ",0,0, " + mcFactYears.getString(11) + "," + mcFactYears.getString(10) + ",";
                    smSQL += mcFactYears.getString(12) + ")";
                    db.execSQL(smSQL);
                    counter++;
                }
            }

            if (intMPPTPYears > 1) {
                int intEndAge = intPPYears + IntPlanType;
                int intInstAge = intEndAge + 1;
                // A PrimeKey already stored at the first installment age restarts the counter
                // there. A result of 0 keeps counting on from the cash flow rows.
                int existingKey = (int) clsFunctions.GETSINGLEDbl(db,"Select PrimeKey from forrptMSettlment Where QuoNo=" + intQuoNo + " And QuoDetailNo=" + intQuoDetailNo + " And Age=" + intInstAge);
                if (existingKey != 0) {
                    counter = existingKey;
                }

                // One settlement row per remaining installment year
                int intLastAge = intEndAge + intMPPTPYears;
                int intYearOffset = 1;
                // For example, an end age of 60 with five installment years adds ages 61 to 64.
                // The end-age row above carries the first installment.
                while (intInstAge < intLastAge) {
                    smSQL = "Insert into forrptMSettlment Values(" + counter + "," + intQuoNo + "," + intQuoDetailNo + ",'";
                    smSQL += clsFunctions.fnDatetoString(clsFunctions.addYear(currentDate, IntPlanType + intYearOffset)) + "'," + intInstAge;
                    smSQL += ",0,0,0,0,0," + Math.round(dblMaturityBenefit) + ",0,0,0,0,0)";
                    db.execSQL(smSQL);
                    intInstAge++;
                    intYearOffset++;
                    counter++;
                }
            }
        }catch(Exception ex) {
            // Rows inserted before a failure stay in the table.
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private long fnGetStartYear(String sStartDate) {
        try {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            int year = cal.get(java.util.Calendar.YEAR);
            int month = cal.get(java.util.Calendar.MONTH);
            month = month + 1;
            int day = cal.get(java.util.Calendar.DAY_OF_MONTH);

            String sDay, sMonth;
            sDay = day + ""; if (sDay.length() == 1) { sDay = "0" + day; }
            sMonth = month + "";if (sMonth.length() == 1){sMonth = "0" + month;}

            String sCurrentDate = "";sCurrentDate = sDay + "-"+sMonth+"-"+year;
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = myFormat.parse(ds.ConvertToDate(sStartDate));Date date2 = myFormat.parse(sCurrentDate);
            // Both dates are reduced to whole days since the epoch. The result is positive when
            // the start date is after today.
            long diff = (date1.getTime() / 86400000L) - (date2.getTime() / 86400000L);
            // This is integer division, so 800 days gives 2.
            diff = (long) (Math.round(diff / 365));return diff;
        }catch(Exception ex) {
            // Any parse failure gives 0, so numbering then starts at 0.
            return 0;
        }
    }

    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();int height = bm.getHeight();
        // Each axis is scaled on its own, so the aspect ratio can change. Note that height comes
        // before width in the parameters.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);return resizedBitmap;
    }


}
