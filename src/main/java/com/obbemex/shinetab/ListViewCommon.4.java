package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ListViewCommon extends Activity {
    /**
     * Static, so items build up across instances of this activity until something clears the list.
     */
    public static ArrayList<ListViewItems> list;
    CheckBox chkAddress;
    CommonFunctions clsFunctions;
    int i;
    int iCount;
    long iPercentage;
    SQLiteDatabase db;
    String PolicyType = "";
    String strPolicyCondition;
    String ReportName;
    static {
        list = new ArrayList<>();
    }

    void prcAddtoList(Cursor cursor) {
        Bitmap bitmap = null;
        // Kept in its own try so that a bad photo only leaves bitmap null and the row is still
        // listed.
        try {
            if (cursor.getBlob(cursor.getColumnIndex("MemPhoto")) != null) {
                bitmap = DbBitmapUtility.getImage(cursor.getBlob(cursor.getColumnIndex("MemPhoto")));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String address;
        try {
            if (cursor.getString(cursor.getColumnIndex("Address")) == null) {
                address = getString(R.string.plsupdateaddress);
            } else if (cursor.getString(cursor.getColumnIndex("Address")).length() == 0) {
                address = getString(R.string.plsupdateaddress);
            } else {
                address = cursor.getString(cursor.getColumnIndex("Address"));
            }
            // Compared with fixed English and Hindi text, so the extra hints attach only when the
            // placeholder resource reads exactly one of these.
            if (address.equals("Pls Update Address")
                    | address.equals("पता अपडेट करे")) {
                // The non-short-circuit | evaluates both calls. If MobileNo reads as null,
                // contains throws, the outer catch skips the whole row, and no commission is
                // calculated for it.
                if (cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000")
                        | cursor.getString(cursor.getColumnIndex("MobileNo")).contains("****")) {
                    address += ", " + getString(R.string.mobileno);
                }
                if (cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890")
                        | cursor.getString(cursor.getColumnIndex("R_DOB")).contains("0000")
                        | cursor
                        .getString(cursor.getColumnIndex("R_DOB")).contains("0001")) {
                    address += ", " + getString(R.string.dob);
                }
            }
            if (PolicyType.length() > 1) {
                // Nothing shown resets this to 0, so once a filter has been set, later rows never
                // reach the unfiltered add below.
                alAdd = 1;
                if (PolicyType.contains("Other")) {
                    // Substring test against one comma-joined string: "Lapsed" is found and the
                    // row is skipped, "Revived" is not and the row is kept. Any fragment such as
                    // "Paid" or an empty condition also matches, so it counts as a listed status.
                    if (!"Inforce,Lapsed,Single,Surrender,Fully Paidup,Matured,Surrendered,Grace,Close to Lapse"
                            .contains(strPolicyCondition)
                            | strPolicyCondition.contains("Unknown")) {
                        // The id is the running counter i as text, taken before the increment. i
                        // is not reset here. Premiums are rounded to whole numbers, so "1234.56"
                        // becomes "1235". For SB reports, the total-premium slot holds "SB Date:
                        // ..." instead, and an "SB Amount: ..." field is filled in.
                        list.add(new ListViewItems(i++ + "", "LICPolicy",ReportName,true,
                                bitmap, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(),
                                cursor.getString(cursor.getColumnIndex("PolicyNo")),cursor.getString(cursor.getColumnIndex("DOC")),
                                cursor.getString(cursor.getColumnIndex("Plan")),cursor.getString(cursor.getColumnIndex("Term")),
                                cursor.getString(cursor.getColumnIndex("PPT")),Math.round(Float
                                .parseFloat(cursor.getString(cursor.getColumnIndex("BasicPremium"))))
                                        + "",
                                ReportName.equals("SB") ? "SB Date: "
                                        + clsFunctions.ConvertToDate(cursor.getString(cursor.getColumnIndex("SBDate")))
                                        : Math.round(Float
                                        .parseFloat(cursor.getString(cursor.getColumnIndex("TotalPremium"))))
                                        + "",cursor.getString(cursor.getColumnIndex("FUPDate")),
                                cursor.getString(cursor.getColumnIndex("PayMode")),cursor.getString(cursor.getColumnIndex("SA")),
                                cursor.getString(cursor.getColumnIndex("MaturityDate")),
                                strPolicyCondition,cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
                                cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890") ? "-"
                                        : cursor.getString(cursor
                                        .getColumnIndex("R_DOB")), cursor.getString(cursor
                                .getColumnIndex("Sex")),cursor.getString(cursor.getColumnIndex("LA_Primekey")),
                                cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000")
                                        | cursor.getString(cursor
                                        .getColumnIndex("MobileNo")).contains("***") ? "-"
                                        : cursor.getString(cursor.getColumnIndex("MobileNo")),
                                ReportName.equals("SB")?"SB Amount: "+ clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))):"",
                                address,cursor.getString(cursor.getColumnIndex("BranchNo"))));
                        iCount++;
                    }
                } else if (PolicyType.contains(strPolicyCondition)
                        | strPolicyCondition.contains("Unknown")) {
                    // Same item layout as above. This branch keeps rows whose condition text
                    // occurs within PolicyType, or that contain "Unknown".
                    list.add(new ListViewItems(i++ + "", "LICPolicy", ReportName, true,
                            bitmap, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(),
                            cursor.getString(cursor.getColumnIndex("PolicyNo")), cursor.getString(cursor.getColumnIndex("DOC")),
                            cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")),
                            cursor.getString(cursor.getColumnIndex("PPT")), Math.round(Float
                            .parseFloat(cursor.getString(cursor.getColumnIndex("BasicPremium"))))
                                    + "",
                            ReportName.equals("SB") ? "SB Date: "
                                    + clsFunctions.ConvertToDate(cursor.getString(cursor.getColumnIndex("SBDate")))
                                    : Math.round(Float
                                    .parseFloat(cursor.getString(cursor.getColumnIndex("TotalPremium"))))
                                    + "", cursor.getString(cursor.getColumnIndex("FUPDate")),
                            cursor.getString(cursor.getColumnIndex("PayMode")), cursor.getString(cursor.getColumnIndex("SA")),
                            cursor.getString(cursor.getColumnIndex("MaturityDate")),
                            strPolicyCondition, cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
                            cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890") ? "-"
                                    : cursor.getString(cursor
                                    .getColumnIndex("R_DOB")), cursor.getString(cursor
                            .getColumnIndex("Sex")), cursor.getString(cursor.getColumnIndex("LA_Primekey")),
                            cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000")
                                    | cursor.getString(cursor
                                    .getColumnIndex("MobileNo")).contains("***") ? "-"
                                    : cursor.getString(cursor.getColumnIndex("MobileNo")),
                            ReportName.equals("SB") ? "SB Amount: " + clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))) : "",
                            address, cursor.getString(cursor.getColumnIndex("BranchNo"))));
                    iCount++;
                }
            }
            // Runs only while no PolicyType filter has been applied. With a filter set, rows that
            // fail the test are simply not listed.
            if (alAdd == 0) {
                list.add(new ListViewItems(i++ + "", "LICPolicy", ReportName, true,
                        bitmap, cursor.getString(cursor.getColumnIndex("MemberName")).toUpperCase().trim(),
                        cursor.getString(cursor.getColumnIndex("PolicyNo")), cursor.getString(cursor.getColumnIndex("DOC")),
                        cursor.getString(cursor.getColumnIndex("Plan")), cursor.getString(cursor.getColumnIndex("Term")),
                        cursor.getString(cursor.getColumnIndex("PPT")), Math.round(Float
                        .parseFloat(cursor.getString(cursor.getColumnIndex("BasicPremium")))) + "",
                        ReportName.equals("SB") ? "SB Date: "
                                + clsFunctions.ConvertToDate(cursor.getString(cursor.getColumnIndex("SBDate")))
                                : Math.round(Float
                                .parseFloat(cursor.getString(cursor.getColumnIndex("TotalPremium")))) + "", cursor.getString(cursor.getColumnIndex("FUPDate")),
                        cursor.getString(cursor.getColumnIndex("PayMode")), cursor.getString(cursor.getColumnIndex("SA")),
                        cursor.getString(cursor.getColumnIndex("MaturityDate")),
                        strPolicyCondition, cursor.getString(cursor.getColumnIndex("Agency_Primekey")),
                        cursor.getString(cursor.getColumnIndex("R_DOB")).contains("1890") ? "-"
                                : cursor.getString(cursor
                                .getColumnIndex("R_DOB")), cursor.getString(cursor
                        .getColumnIndex("Sex")), cursor.getString(cursor.getColumnIndex("LA_Primekey")),
                        cursor.getString(cursor.getColumnIndex("MobileNo")).contains("0000000000")
                                | cursor.getString(cursor
                                .getColumnIndex("MobileNo")).contains("***") ? "-"
                                : cursor.getString(cursor.getColumnIndex("MobileNo")),
                        ReportName.equals("SB") ? "SB Amount: " + clsFunctions.fnIntwithComma(cursor.getString(cursor.getColumnIndex("SBAmt"))) : "",
                        address, cursor.getString(cursor.getColumnIndex("BranchNo"))));
                alAdd = 0;
                iCount++;
            }
            if (ReportName.contains("PremiumDue")
                    | ReportName.contains("Outstanding")
                    | ReportName.contains("LapsePolicies")
                    | ReportName.contains("Lapsation")
                    | ReportName.contains("CloseToLapse")
                    | ReportName.contains("ThisMonthCommission")) {

                // Runs for these reports whether or not the row passed the PolicyType filter
                // above.
                prcCalCommission(db, strPolicyCondition,
                        cursor.getString(cursor.getColumnIndex("DOC")),
                        cursor.getString(cursor.getColumnIndex("FUPDate")),
                        cursor.getString(cursor.getColumnIndex("PayMode")),
                        cursor.getString(cursor.getColumnIndex("TotalPremium")),
                        "" + cursor.getString(cursor.getColumnIndex("Term")),
                        cursor.getString(cursor.getColumnIndex("PPT")),
                        "" + cursor.getString(cursor.getColumnIndex("Plan")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Computed outside both try blocks, so progress still advances when a row is skipped. The
        // 100L keeps the multiplication in long; position 49 of 200 gives 24.
        iPercentage = cursor.getPosition() * 100L / cursor.getCount();
    }

    public DateTime getDate(String date) {
        // Accepts only day/month/four-digit-year text such as "05/03/2021". Any other shape makes
        // DateTime.parse throw.
        return DateTime.parse(date, DateTimeFormat.forPattern("dd/MM/yyyy"));
    }

    public void showalert() {
        final Dialog dialog = new Dialog(ListViewCommon.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogexportoptions);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Not cancelable, so it closes only through the back button or by choosing an export.
        dialog.setCancelable(false);
        chkAddress = (CheckBox) dialog.findViewById(R.id.chkAddress);
        LinearLayout layout = (LinearLayout) dialog
                .findViewById(R.id.LayoutExcel);
        LinearLayout layoutPdf = (LinearLayout) dialog.findViewById(R.id.LayoutPdf);
        ImageButton ibBack = (ImageButton) dialog
                .findViewById(R.id.btnBackHeading);
        // Stored in a field rather than a local so the checkbox stays reachable after this method
        // returns.
        chkAddress.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(v -> dialog.dismiss());
        layout.setOnClickListener(v -> {
            // Dismissed before the task starts, so a start failure is reported by toast with the
            // dialog already gone.
            dialog.dismiss();
            try {
                new AsyncProcessforXML().execute("");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
                        .show();

            }

        });
        layoutPdf.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                new AsyncProcessforPDF().execute("");
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
                        .show();

            }

        });
        dialog.show();
    }

    int alAdd;
}
