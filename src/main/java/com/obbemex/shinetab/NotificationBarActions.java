package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.telephony.SmsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Sends today's reminder SMS that CRMSettings switches on (premium due, outstanding, SB, maturity,
 * birthday, anniversary) with the SMSSetting texts, records them in TodaysSMS and shows that list.
 */
public class NotificationBarActions extends Activity {
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    static final String POLICY = "Select MemberName,FamilyMemberMaster.MobileNo,PolicyNo,%s From Policies join FamilyMemberMaster"
            + " on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey Where ";
    private SQLiteDatabase db;
    CommonFunctions clsFunctions = new CommonFunctions();
    String sendDt;
    int srNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        // dd/MM/yyyy is only the label stored in TodaysSMS and the summary. Queries use day().
        sendDt = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        // TodaysSMS holds only this run's messages.
        db.delete("TodaysSMS", null, null);
        // PayMode 5 is left out of due reminders.
        String due = String.format(POLICY, "FUPDate,BasicPremium,TotalPremium") + "PayMode Not in ('5') And FUPDate=?";
        String[] dueFlags = {"prmdueremtdysms", "prmduerem2dybfsms", "Extra2", "Extra3", "Extra4"};
        // Flag i sends for policies due in dueDays[i] days, e.g. Extra3 means due in 15 days.
        int[] dueDays = {0, 2, 7, 15, 30};
        for (int i = 0; i < dueFlags.length; i++)
            if (flag(dueFlags[i]) == 1) queue(due, 2, day(dueDays[i]));
        if (flag("prmoutstsms") == 1)
            queue(String.format(POLICY, "FUPDate,BasicPremium,TotalPremium") + "PayMode Not in ('5') And FUPDate<=date(DOC,'+'||PPT||' year')"
                    + " And FUPDate Between ? and ?", 6, day(-(int) flag("prmoutstsmsdays")), day(-1));
        if (flag("sbduesms") == 1)
            queue("Select MemberName,FamilyMemberMaster.MobileNo,Policies.PolicyNo,SBDate,SBAmt,SBAmt From Policies join FamilyMemberMaster"
                    + " on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey join SBTable on SBTable.PolicyNo=Policies.PolicyNo Where SBDate=?",
                    3, day((int) flag("sbduesmsday")));
        if (flag("matduesms") == 1)
            queue(String.format(POLICY, "MaturityDate,SA,SA") + "MaturityDate=?", 4, day((int) flag("matduesmsday")));
        String[] people = {"bdsms", "R_DOB", "annsms", "WeddedOn"};
        // Steps over flag/column pairs, so template 0 is birthday and template 1 is anniversary.
        // "%" plus day(0) without the year matches month and day of any year.
        for (int i = 0; i < people.length; i += 2)
            if (flag(people[i]) == 1)
                queue("Select MemberName,MobileNo,'',substr(" + people[i + 1] + ",1,10),'','' From FamilyMemberMaster Where " + people[i + 1]
                        + " like ? And PrimeKey in (Select LA_Primekey From Policies)", i / 2, "%" + day(0).substring(4));
        String summaryMobile = clsFunctions.GETSINGLEStr(db, "Select SendSMSSumarryOn From CRMSettings");
        // The summary goes only to a 10-character number.
        if (flag("SMSSummary") == 1 && summaryMobile.length() == 10)
            send(summaryMobile, "Total " + srNo + " SMS sent on " + sendDt);
        db.close();
        startActivity(new Intent(this, TodaysSMS.class));
        finish();
    }

    private long flag(String column) {
        // Flags are read as numbers, and 1 means on.
        return clsFunctions.GETSINGLEDbl(db, "Select " + column + " From CRMSettings");
    }

    /** yyyy-MM-dd of today plus days. */
    private String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return clsFunctions.fnDatetoString(c.getTime());
    }

    /** Rows are name, mobile, policy no., date, amount, total amount; template is SMSSetting.PrimeKey. */
    private void queue(String sql, int template, String... args) {
        Cursor cur = db.rawQuery("Select TextMessage From SMSSetting Where PrimeKey=?", new String[]{"" + template});
        String text = cur.moveToFirst() ? cur.getString(0) : "";
        cur.close();
        cur = db.rawQuery(sql, args);
        while (cur.moveToNext()) {
            String mobile = cur.getString(1);
            // Rows without a 10-character number, or with the placeholder 0000000000, are neither
            // logged nor sent.
            if (mobile == null || mobile.length() != 10 || mobile.equals("0000000000")) continue;
            // A date shorter than 10 characters gives an empty date in the text.
            String date = cur.getString(3) == null || cur.getString(3).length() < 10 ? "" : clsFunctions.ConvertToDate(cur.getString(3));
            // SB rows fill both amounts with SBAmt, and maturity rows with SA.
            String msg = text.replace("<NAME>", "" + cur.getString(0)).replace("<POLICYNO>", "" + cur.getString(2))
                    .replace("<DUEDATE>", date).replace("<SBDUEDATE>", date).replace("<MATDATE>", date)
                    .replace("<BASICPREMAMT>", "" + cur.getString(4)).replace("<SBAMT>", "" + cur.getString(4))
                    .replace("<PREMIUMAMT>", "" + cur.getString(5));
            ContentValues cv = new ContentValues();
            // SrNo keeps counting across all queues, and the summary total uses it.
            cv.put("SrNo", ++srNo);
            cv.put("ClientName", cur.getString(0));
            cv.put("PolicyNo", cur.getString(2));
            cv.put("SMSMessage", msg);
            cv.put("MobileNo", mobile);
            cv.put("SendDt", sendDt);
            db.insert("TodaysSMS", null, cv);
            send(mobile, msg);
        }
        cur.close();
    }

    private void send(String mobile, String msg) {
        // A failed send is only logged. Its row is already in TodaysSMS.
        try {
            SmsManager sms = SmsManager.getDefault();
            sms.sendMultipartTextMessage(mobile, null, sms.divideMessage(msg), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
