package com.obbemex.shinetab;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DashboardListViewCommon extends Activity {
    public static DashboardCustomizedListAdapter adapter;
    public static ArrayList<ListViewItems> list = new ArrayList();
    public static ListView listview;
    public static ProgressBar pg;
    TextView lblNoRecord;
    private SQLiteDatabase dbMaster;
    SQLiteDatabase db;
    String PolicyType = "";
    int alAdd;
    long iPercentage;
    public static long iTotalCommission;
    int iCount;
    int i;
    String strPolicyCondition;
    String ReportName;

    /**
     * Reads fromFile and writes toFile, replacing any existing content. Copying stops when read
     * returns -1 at end of stream.
     */
    public void copy(String fromFile, String toFile) throws IOException {
        File toLocation = new File(fromFile);
        File toFolder = new File(toFile);

        InputStream inStream = new FileInputStream(toLocation);
        OutputStream outStream = new FileOutputStream(toFolder);

        byte[] buffer = new byte[1024];

        int length;
        while ((length = inStream.read(buffer)) > 0) {
            outStream.write(buffer, 0, length);
        }

        inStream.close();
        outStream.close();
    }

    private void AsyncProcess() {
        try {

            // The list is emptied and a fresh adapter attached before loading starts, so old rows
            // never show beside new ones. The totals are reset for the same reason;
            // iTotalCommission is static and shared.
            list.clear();
            adapter = new DashboardCustomizedListAdapter(this, R.id.listMPlan, list, ReportName, db, dbMaster);
            listview.setAdapter(adapter);
            iTotalCommission = 0;
            iCount = 0;
            lblNoRecord.setVisibility(View.GONE);
            new loadOnPolicies().execute();
        } catch (Exception e) {
            // Any failure here is shown as a toast and hides the progress bar so the screen is not
            // left spinning.
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            pg.setVisibility(View.GONE);
            e.getStackTrace();
        }
    }

    /*** get Month and Year** */
    private String prcGetMonthYear(String strMonth, String strYear) {

        // Only the two-digit forms "01" to "12" map to a name. Any other value returns an empty
        // string.
        if ((strMonth.equals("01"))) {
            return "January " + strYear;
        } else if (strMonth.equals("02")) {
            return "February " + strYear;
        } else if (strMonth.equals("03")) {
            return "March " + strYear;
        } else if (strMonth.equals("04")) {
            return "April " + strYear;
        } else if (strMonth.equals("05")) {
            return "May " + strYear;
        } else if (strMonth.equals("06")) {
            return "June " + strYear;
        } else if (strMonth.equals("07")) {
            return "July " + strYear;
        } else if (strMonth.equals("08")) {
            return "August " + strYear;
        } else if (strMonth.equals("09")) {
            return "September " + strYear;
        } else if (strMonth.equals("10")) {
            return "October " + strYear;
        } else if (strMonth.equals("11")) {
            return "November " + strYear;
        } else if (strMonth.equals("12")) {
            return "December " + strYear;
        }

        return "";
    }



    /**
     * ********get End Date***
     */
    private String prcGetEndDate(String iMonth, String iYear) {
        String strDate;
        // iMonth must be zero-padded. A value such as "1" falls to the last branch and gets day
        // 28.
        if (iMonth.equals("01") | iMonth.equals("03") | iMonth.equals("05") | iMonth.equals("07") | iMonth.equals("08") | iMonth.equals("10") | iMonth.equals("12")) {
            strDate = iYear + "-" + iMonth + "-31";
            return strDate;
        } else if (iMonth.equals("02")) {
            int iYearValue = Integer.parseInt(iYear);
            // Leap rule: 2024 and 2000 give the 29th, 1900 gives the 28th. The year is parsed only
            // for February, so a non-numeric year throws only there.
            if (iYearValue % 4 == 0 && (iYearValue % 100 != 0 || iYearValue % 400 == 0)) {
                strDate = iYear + "-" + iMonth + "-29";
                return strDate;
            } else {
                strDate = iYear + "-" + iMonth + "-28";
                return strDate;
            }
        } else if (iMonth.equals("04") | iMonth.equals("06") | iMonth.equals("09") | iMonth.equals("11")) {
            strDate = iYear + "-" + iMonth + "-30";
            return strDate;
        } else {
            strDate = iYear + "-" + iMonth + "-28";
            return strDate;
        }

    }

    /**
     * ********get Start Date***
     */
    private String prcGetStartDate(String iMonth, String iYear) {
        String strDate;
        String strMonth = iMonth;
        // The month is used as given, so ("03", "2024") becomes "2024-03-01".
        strDate = iYear + "-" + strMonth + "-01";
        return strDate;

    }

    /**
     * Marks the policy as fully paid up once both its last premium due date
     * (the given date plus the years, less one pay-mode period) and the second date have passed.
     */
    int fnFullPaid(Date dateMatured, Date dateToday, int iYears, String strPayMode, String strPolicyNo) {
        Calendar cal = Calendar.getInstance();
        // Date.getYear() counts from 1900 and getMonth() is zero-based like Calendar.MONTH. The
        // time of day stays at the current time from getInstance().
        cal.set(dateMatured.getYear() + 1900, dateMatured.getMonth(), dateMatured.getDate());
        // Example: dateMatured 15 Apr 2010, iYears 20 and pay mode "Q" give a last due date of 15
        // Jan 2030. The first letter that matches decides the offset. Any other pay mode falls
        // back to one month, like M and S.
        cal.add(Calendar.YEAR, iYears);
        if (strPayMode.contains("H")) {
            cal.add(Calendar.MONTH, -6);
        } else if (strPayMode.contains("Q")) {
            cal.add(Calendar.MONTH, -3);
        } else if (strPayMode.contains("M") | strPayMode.contains("S")) {
            cal.add(Calendar.MONTH, -1);
        } else if (strPayMode.contains("Y")) {
            cal.add(Calendar.MONTH, -12);
        } else {
            cal.add(Calendar.MONTH, -1);
        }

        boolean lastDuePassed;
        boolean todayPassed;
        try {
            Date dateLastDue = new Date(cal.getTimeInMillis());
            Date dateNow = new Date(Calendar.getInstance().getTimeInMillis());
            // Whole-day numbers are taken by dividing epoch milliseconds by 86400000 (UTC days). A
            // difference of zero or less means the date is today or earlier. For example, a last
            // due date ten days back gives -10, which counts as passed.
            int iDaysToLastDue = (int) (dateLastDue.getTime() / 86400000L - (int) (dateNow.getTime() / 86400000L));
            int iDaysToToday = (int) (dateToday.getTime() / 86400000L - (int) (dateNow.getTime() / 86400000L));
            lastDuePassed = iDaysToLastDue <= 0;
            todayPassed = iDaysToToday <= 0;
        } catch (Exception e) {
            e.getStackTrace();
            return 0;
        }

        // Both dates must have passed. Otherwise the method returns 0 without touching the
        // database.
        if (!(lastDuePassed & todayPassed)) {
            return 0;
        }

        // The return value follows only the date check. An exception from the update is caught,
        // and 1 is still returned.
        try {
            db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?", new Object[]{strPolicyNo});
        } catch (Exception e) {
            e.getStackTrace();
        }
        return 1;
    }

    void prcAddtoList(Cursor cursorSel) {
        Bitmap bmp = null;

        try {
            // If the photo can't be read, bmp stays null and the row is still added without an
            // image.
            if (cursorSel.getBlob(cursorSel.getColumnIndex("MemPhoto")) != null) {
                bmp = DbBitmapUtility.getImage(cursorSel.getBlob(cursorSel.getColumnIndex("MemPhoto")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String strAddress;
            // A null or empty address is replaced by the plsupdateaddress string resource.
            if (cursorSel.getString(cursorSel.getColumnIndex("Address")) == null)
                strAddress = getString(R.string.plsupdateaddress);
            else if (cursorSel.getString(cursorSel.getColumnIndex("Address")).length() == 0)
                strAddress = getString(R.string.plsupdateaddress);
            else
                strAddress = cursorSel.getString(cursorSel.getColumnIndex("Address"));

            // Only an address equal to one of these two literals gets the notes for a mobile
            // number or date of birth that looks like filler.
            if (strAddress.equals("Pls Update Address") | strAddress.equals("\u092a\u0924\u093e \u0905\u092a\u0921\u0947\u091f \u0915\u0930\u0947")) {
                if (cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("0000000000") | cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("****"))
                    strAddress = strAddress + ", " + getString(R.string.mobileno);
                if (cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("1890") | cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("0000") | cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("0001"))
                    strAddress = strAddress + ", " + getString(R.string.dob);
            }

            // Filtering applies only when PolicyType is longer than one character. alAdd is a
            // field, so once it is set to 1 here the add below stays skipped for every later row
            // until it is reset elsewhere.
            if (PolicyType.length() > 1) {
                alAdd = 1;
                if (PolicyType.contains("Other")) {
                    // "Other" keeps rows whose condition is not a substring of this list, plus any
                    // condition containing "Unknown". Because the test is on substrings, a
                    // condition such as "Lapse" counts as listed.
                    if ((!"Inforce,Lapsed,Single,Surrender,Fully Paidup,Matured,Surrendered,Grace,Close to Lapse".contains(strPolicyCondition)) | (strPolicyCondition.contains("Unknown"))) {
                        // The serial number is the field i before incrementing, so it counts only
                        // rows actually added.
                        list.add(new ListViewItems(i++ + "",
                                "LICPolicy", ReportName,
                                true,
                                bmp,
                                cursorSel.getString(cursorSel.getColumnIndex("MemberName")).toUpperCase().trim(),
                                cursorSel.getString(cursorSel.getColumnIndex("PolicyNo")), cursorSel.getString(cursorSel.getColumnIndex("DOC")),
                                cursorSel.getString(cursorSel.getColumnIndex("Plan")), cursorSel.getString(cursorSel.getColumnIndex("Term")), cursorSel.getString(cursorSel.getColumnIndex("PPT")),
                                cursorSel.getString(cursorSel.getColumnIndex("BasicPremium")),
                                cursorSel.getString(cursorSel.getColumnIndex("TotalPremium")),
                                cursorSel.getString(cursorSel.getColumnIndex("FUPDate")),
                                cursorSel.getString(cursorSel.getColumnIndex("PayMode")),
                                cursorSel.getString(cursorSel.getColumnIndex("SA")),
                                cursorSel.getString(cursorSel.getColumnIndex("MaturityDate")),
                                strPolicyCondition, cursorSel.getString(cursorSel.getColumnIndex("Agency_Primekey")),
                                cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("1890") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("R_DOB")), cursorSel.getString(cursorSel.getColumnIndex("Sex")),
                                cursorSel.getString(cursorSel.getColumnIndex("LA_Primekey")),
                                cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("0000000000") | cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("***") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("MobileNo")),
                                "", strAddress, cursorSel.getString(cursorSel.getColumnIndex("BranchNo"))));
                        iCount++;
                    }
                } else {
                    // PolicyType can name several conditions. A row is kept when its condition
                    // appears anywhere inside PolicyType.
                    if (PolicyType.contains(strPolicyCondition) | (strPolicyCondition.contains("Unknown"))) {
                        list.add(new ListViewItems(i++ + "",
                                "LICPolicy", ReportName,
                                true,
                                bmp,
                                cursorSel.getString(cursorSel.getColumnIndex("MemberName")).toUpperCase().trim(),
                                cursorSel.getString(cursorSel.getColumnIndex("PolicyNo")), cursorSel.getString(cursorSel.getColumnIndex("DOC")),
                                cursorSel.getString(cursorSel.getColumnIndex("Plan")), cursorSel.getString(cursorSel.getColumnIndex("Term")), cursorSel.getString(cursorSel.getColumnIndex("PPT")),
                                cursorSel.getString(cursorSel.getColumnIndex("BasicPremium")),
                                cursorSel.getString(cursorSel.getColumnIndex("TotalPremium")),
                                cursorSel.getString(cursorSel.getColumnIndex("FUPDate")),
                                cursorSel.getString(cursorSel.getColumnIndex("PayMode")),
                                cursorSel.getString(cursorSel.getColumnIndex("SA")),
                                cursorSel.getString(cursorSel.getColumnIndex("MaturityDate")),
                                strPolicyCondition, cursorSel.getString(cursorSel.getColumnIndex("Agency_Primekey")),
                                cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("1890") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("R_DOB")), cursorSel.getString(cursorSel.getColumnIndex("Sex")),
                                cursorSel.getString(cursorSel.getColumnIndex("LA_Primekey")),
                                cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("0000000000") | cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("***") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("MobileNo")),
                                "", strAddress, cursorSel.getString(cursorSel.getColumnIndex("BranchNo"))));
                        iCount++;

                    }

                }
            }
            if (alAdd == 0) {
                list.add(new ListViewItems(i++ + "",
                        "LICPolicy", ReportName,
                        true,
                        bmp,
                        cursorSel.getString(cursorSel.getColumnIndex("MemberName")).toUpperCase().trim(),
                        cursorSel.getString(cursorSel.getColumnIndex("PolicyNo")), cursorSel.getString(cursorSel.getColumnIndex("DOC")),
                        cursorSel.getString(cursorSel.getColumnIndex("Plan")), cursorSel.getString(cursorSel.getColumnIndex("Term")), cursorSel.getString(cursorSel.getColumnIndex("PPT")),
                        cursorSel.getString(cursorSel.getColumnIndex("BasicPremium")),
                        cursorSel.getString(cursorSel.getColumnIndex("TotalPremium")),
                        cursorSel.getString(cursorSel.getColumnIndex("FUPDate")),
                        cursorSel.getString(cursorSel.getColumnIndex("PayMode")),
                        cursorSel.getString(cursorSel.getColumnIndex("SA")),
                        cursorSel.getString(cursorSel.getColumnIndex("MaturityDate")),
                        strPolicyCondition, cursorSel.getString(cursorSel.getColumnIndex("Agency_Primekey")),
                        cursorSel.getString(cursorSel.getColumnIndex("R_DOB")).contains("1890") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("R_DOB")), cursorSel.getString(cursorSel.getColumnIndex("Sex")),
                        cursorSel.getString(cursorSel.getColumnIndex("LA_Primekey")),
                        cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("0000000000") | cursorSel.getString(cursorSel.getColumnIndex("MobileNo")).contains("***") ? "-" : cursorSel.getString(cursorSel.getColumnIndex("MobileNo")),
                        "", strAddress, cursorSel.getString(cursorSel.getColumnIndex("BranchNo"))));
                alAdd = 0;
                iCount++;
            }

            // Commission is computed for every row of a PremiumDue report, whether or not the row
            // passed the filter above.
            if (ReportName.contains("PremiumDue"))
                prcCalCommission(db, strPolicyCondition, cursorSel.getString(cursorSel.getColumnIndex("DOC")), cursorSel.getString(cursorSel.getColumnIndex("FUPDate")), cursorSel.getString(cursorSel.getColumnIndex("PayMode")), cursorSel.getString(cursorSel.getColumnIndex("TotalPremium")), cursorSel.getString(cursorSel.getColumnIndex("Term")) + "", cursorSel.getString(cursorSel.getColumnIndex("PPT")), cursorSel.getString(cursorSel.getColumnIndex("Plan")) + "");


        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when building the row failed. Multiplying as long before dividing keeps
        // the fraction; for example, position 49 of 200 rows gives 24.
        iPercentage = (cursorSel.getPosition() * 100L) / (cursorSel.getCount());

    }


    public DateTime getDate(String strPolicyDate) {
        // Accepts only the "dd/MM/yyyy" form; Joda throws IllegalArgumentException on anything
        // else.
        return DateTime.parse(strPolicyDate, DateTimeFormat.forPattern("dd/MM/yyyy"));
    }

    /*********************************************
     * *     Alert to select Excel or PDF Export Option  ***
     *********************************************/
    public void showalert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogexportoptions);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so it closes only through the back button or one of the
        // two export options.
        dialog.setCancelable(false);

        LinearLayout LayoutXML = (LinearLayout) dialog.findViewById(R.id.LayoutExcel);
        LinearLayout LayoutPDF = (LinearLayout) dialog.findViewById(R.id.LayoutPdf);

        ImageButton imgDismiss = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
        imgDismiss.setOnClickListener(view -> dialog.dismiss());

        // Each option dismisses the dialog before starting its task, and a failure to start is
        // reported as a toast.
        LayoutXML.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                new AsyncProcessforXML().execute("");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });

        LayoutPDF.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                new AsyncProcessforPDF().execute("");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();
    }
}
