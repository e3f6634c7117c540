package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import GlobalFunctions.Databasehelper;
import standins.PolicyStore;

/** Servicing reports built from the agent's policies (the helpers serve DashboardTest and CommissionTest too). */
@RunWith(ShineTestRunner.class)
public class ServicingReportsTest {
    /** Fresh databases with one agency and one family whose member 1 is born on dob, as the agent would enter them. */
    static void fresh(String dob) throws Exception {
        ShineTestRunner.deleteDatabases();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        new Databasehelper(RuntimeEnvironment.getApplication()).createDataBase();
        sql("INSERT INTO AgencyMaster (PrimeKey, AgencyName, AgencyCode) VALUES (1, 'Agency One', 'A1')",
                "INSERT INTO FamilyMaster (PrimeKey, FamilyName, MobileNo) VALUES (1, 'Sharma', '9800000001')");
        member(1, "Asha Rao", dob);
    }

    static SQLiteDatabase db() { return SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE); }

    static String value(String query) {
        SQLiteDatabase db = db();
        try { return new Databasehelper(RuntimeEnvironment.getApplication()).getSingleStr(db, query); } finally { db.close(); }
    }

    static void sql(String... statements) {
        SQLiteDatabase db = db();
        for (String s : statements) db.execSQL(s);
        db.close();
    }

    static String date(int years, int days) { return date(years, 0, days); }

    /** yyyy-MM-dd of today moved by whole years, months and days. */
    static String date(int years, int months, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years); c.add(Calendar.MONTH, months); c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static void member(int key, String name, String dob) {
        sql("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName, Sex, R_DOB, MobileNo, Address) VALUES ("
                + key + ", 1, '" + name + "', 'M', '" + dob + "', '98000000" + key + "0', 'Pune')");
    }

    /** Policy 10000000key of plan 860, term 20, sum assured 5 lakh, on member la; a null status stands for In Force. */
    static void policy(int key, int la, String doc, int ppt, String mode, String fup, int premium, String status) {
        sql("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, Family_PrimeKey, LA_Primekey, DOC, [Plan], Term, PPT, PayMode,"
                + " SA, FUPDate, BasicPremium, TotalPremium, Status, BranchNo) VALUES (" + key + ", '10000000" + key + "', 1, 1, " + la
                + ", '" + doc + "', 860, 20, " + ppt + ", '" + mode + "', 500000, '" + fup + "', " + premium + ", " + premium
                + ", '" + (status == null ? "In Force" : status) + "', '95A')");
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        assertTrue("timed out", done.call());
    }

    static Intent clickAndGetNext(Activity a, int viewId) {
        a.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int viewId) { return ((TextView) a.findViewById(viewId)).getText().toString(); }

    static ListViewCommon shown;

    /** Policy numbers that ListViewCommon lists once its loader has finished. */
    static List<String> listed(Intent intent) throws Exception {
        ListViewCommon list = shown = Robolectric.buildActivity(ListViewCommon.class, intent).setup().get();
        waitUntil(() -> list.findViewById(R.id.lblPleaseWait).getVisibility() != View.VISIBLE && ListViewCommon.listview.getAdapter() == ListViewCommon.adapter);
        List<String> numbers = new ArrayList<>();
        for (ListViewItems item : ListViewCommon.list) numbers.add(item.PolicyNo);
        return numbers;
    }

    @Test
    public void birthdayTileListsTheWeeksBirthdays() throws Exception {
        fresh("1980" + date(0, 0).substring(4));
        member(2, "Vijay Rao", "1980" + date(0, -1).substring(4));
        policy(1, 1, date(-3, 0), 15, "0", date(0, 40), 10000, null);
        policy(2, 2, date(-3, 0), 15, "0", date(0, 40), 10000, null);
        Intent report = clickAndGetNext(Robolectric.buildActivity(ServicingHome.class).setup().get(), R.id.LayoutOnlineBirthday);
        assertEquals("10", report.getStringExtra("SearchOption"));
        ServicingReportPolicyRelated options = Robolectric.buildActivity(ServicingReportPolicyRelated.class, report).setup().get();
        Intent list = clickAndGetNext(options, R.id.btnSearch);
        assertEquals("BirthDayDue", list.getStringExtra("ReportName"));
        assertEquals(Arrays.asList("100000001"), listed(list));
        assertEquals("ASHA RAO", ListViewCommon.list.get(0).HolderName);
    }

    @Test
    public void premiumDueStatementKeepsOnlyPayableDuesOfTheCheckedModes() throws Exception {
        fresh("1980-05-05");
        policy(1, 1, date(-3, 10), 15, "0", date(0, 10), 10000, null); // due in 10 days, policy year 4
        policy(2, 1, date(-3, 5), 15, "0", date(0, 5), 10000, "Lapsed");
        policy(3, 1, date(-3, 5), 15, "5", date(0, 5), 10000, null); // single premium
        policy(4, 1, date(-15, 10), 15, "0", date(0, 10), 10000, null); // all 15 premiums paid
        policy(5, 1, date(-3, 40), 15, "0", date(0, 40), 10000, null); // after the 30-day window
        policy(6, 1, date(-3, 5), 15, "1", date(0, 5), 10000, null); // half-yearly, box left unchecked
        Intent portrait = new Intent().putExtra("SearchOption", "7").putExtra("ChoiceOption", "B");
        ServicingReportPolicyRelated options = Robolectric.buildActivity(ServicingReportPolicyRelated.class, portrait).setup().get();
        ((CheckBox) options.findViewById(R.id.chkYearly)).setChecked(true);
        Intent due = clickAndGetNext(options, R.id.btnSearch);
        assertEquals("PremiumDue", due.getStringExtra("ReportName"));
        assertEquals(Arrays.asList("100000001"), listed(due));
        TextView commission = shown.findViewById(R.id.lblCommission);
        commission.performClick();
        assertEquals("Total Commission: \u20B9 500/-", commission.getText().toString()); // year-4 rate 5 % of 10,000

        options = Robolectric.buildActivity(ServicingReportPolicyRelated.class, portrait.putExtra("ChoiceOption", "A")).setup().get();
        ((CheckBox) options.findViewById(R.id.chkYearly)).setChecked(true);
        Intent landscape = clickAndGetNext(options, R.id.btnSearch);
        assertEquals("Total Records:- 1", text(Robolectric.buildActivity(ServicingReportResult.class, landscape).setup().get(), R.id.textview1));
    }

    @Test
    public void maturityReportFillsMissingMaturityDatesAndSaysWhenNothingMatures() throws Exception {
        fresh("1980-05-05");
        policy(1, 1, date(-10, 0), 20, "0", date(0, 60), 10000, null); // matures in ten years
        Intent intent = new Intent().putExtra("SearchOption", "13");
        ServicingReportPolicyRelated options = Robolectric.buildActivity(ServicingReportPolicyRelated.class, intent).setup().get();
        assertEquals(null, clickAndGetNext(options, R.id.btnSearch));
        assertEquals("No record found.", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        policy(2, 1, date(-20, 10), 15, "0", date(0, 10), 10000, null); // 20-year term ends in 10 days
        Intent due = clickAndGetNext(options, R.id.btnSearch);
        assertEquals("MaturityDue", due.getStringExtra("ReportName"));
        assertEquals(Arrays.asList("100000002"), listed(due));
        assertEquals(date(0, 10), value("Select MaturityDate From Policies Where PrimeKey=2"));
    }

    @Test
    public void lapseReportsListPoliciesUnpaidForOverSixMonths() throws Exception {
        fresh("1980-05-05");
        policy(1, 1, date(-3, -200), 15, "0", date(0, -200), 10000, null); // lapsed, policy year 4
        policy(2, 1, date(-3, -100), 15, "0", date(0, -100), 10000, null); // still revivable without lapse
        policy(3, 1, date(-9, 0), 15, "0", date(-6, 0), 10000, null); // beyond five years
        ListViewCommonLapse lapsed = Robolectric.buildActivity(ListViewCommonLapse.class,
                new Intent().putExtra("ReportName", "LapsePolicies")).setup().get();
        waitUntil(() -> lapsed.findViewById(R.id.lblPleaseWait).getVisibility() != View.VISIBLE);
        assertEquals(1, ListViewCommonLapse.list.size());
        assertEquals("100000001", ListViewCommonLapse.list.get(0).PolicyNo);
        assertEquals("Lapsed", value("Select Status From Policies Where PrimeKey=1"));

        ServicingLapsePolicieswithFee fee = Robolectric.buildActivity(ServicingLapsePolicieswithFee.class,
                new Intent().putExtra("SearchValue", "LapsePolicies")).setup().get();
        waitUntil(() -> fee.adapter != null);
        assertEquals(1, fee.list.size());
        // one yearly premium of 10,000 unpaid; GST at the renewal rate 18/8 %, commission at the year-4 rate 5 %
        assertEquals("Pending Inst. : 1", fee.list.get(0).Label7);
        assertEquals("225", fee.list.get(0).Label11);
        assertEquals("Loss Comm. : \u20B9 500", fee.list.get(0).Label9);
    }

    @Test
    public void closeToLapseTwoYearReportExportsAPdf() throws Exception {
        fresh("1980-05-05");
        policy(1, 1, date(-3, -700), 15, "0", date(0, -700), 10000, null); // unpaid 700 days: 30 days before the two years
        ServicingReportClosetoLapse report = Robolectric.buildActivity(ServicingReportClosetoLapse.class,
                new Intent().putExtra("SearchValue", "ClosetoLapse")).setup().get();
        JobSteps.click(report, R.id.opt2Year);
        waitUntil(() -> text(report, R.id.lbltext1).startsWith("1 Policies"));
        ServicingReportforAll_ListViewItems row = report.list.get(0); // to pay: the pending premiums, their GST and the late fee
        long due = Long.parseLong(row.Label7.replaceAll("\\D+", "")) * 10000 + Long.parseLong(row.Label11) + Long.parseLong(row.Label8.replaceAll("\\D+", ""));
        assertEquals(row.Label8, "Pay Premium: \u20B9 " + new GlobalFunctions.CommonFunctions().fnIntwithComma("" + due), row.Label10);
        JobSteps.click(report, R.id.btnPDF);
        JobSteps.waitForChooser(report);
        File pdf = new File(report.getDir("", Context.MODE_PRIVATE), "ClosetoLapse" + report.lsNow + ".pdf");
        String page = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1), fee = row.Label8;
        assertTrue(page, page.contains("100000001") && page.contains(fee.substring(fee.lastIndexOf(' ') + 1) + " ") && page.contains("A1"));
        member(2, "Ravi Kumar", "1982-02-02");
        policy(2, 2, date(-3, -690), 15, "0", date(0, -690), 10000, null);
        JobSteps.type(report, R.id.txtSearchText, "Asha"); // a search entered, then the list reloaded
        JobSteps.click(report, R.id.opt2Year);
        waitUntil(() -> text(report, R.id.lbltext1).startsWith("2 Policies"));
        assertEquals(1, ((ListView) report.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void servicingHomeShowsTheDashboardOnceADay() throws Exception {
        String month = date(0, 0).substring(5, 7);
        fresh("1980-" + month + "-15");
        member(2, "Vijay Rao", "1980-" + String.format("%02d", Integer.parseInt(month) % 12 + 1) + "-01");
        policy(1, 1, date(-3, 0), 15, "0", date(0, 0), 10000, null); // due today
        policy(2, 2, date(-3, -200), 15, "0", date(0, -200), 10000, "Lapsed");
        policy(3, 2, date(-3, 0), 15, "1", date(0, -6, 0), 10000, null); // half-yearly, unpaid for six months
        policy(4, 2, date(0, 0), 15, "0", date(1, 0), 12000, null); // new business today
        Robolectric.buildActivity(ServicingHome.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dashboard = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.tvTotalPolicies, R.id.tvInforcePolicies, R.id.tvLapsePolicies, R.id.tvRevivalPolicies, R.id.tvAllDues,
                R.id.tvOutstandingDues, R.id.tvTotalBirthday, R.id.tvTotalPremiumCM, R.id.tvTotalSACY};
        String[] expected = {"4", "3", "2", "1", "1", "1", "1", "\u20B9 12,000", "\u20B9 5,00,000"};
        for (int i = 0; i < ids.length; i++)
            assertEquals(expected[i], ((TextView) dashboard.findViewById(ids[i])).getText().toString());
        Robolectric.buildActivity(ServicingHome.class).setup(); // same day: no second dashboard
        ShadowLooper.idleMainLooper();
        assertEquals(dashboard, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLapsedPolicyOfAMemberWithNoMobileStillShowsItsDetails() throws Exception {
        fresh("1980-05-05");
        sql("UPDATE FamilyMemberMaster SET MobileNo='' WHERE PrimeKey=1");
        policy(1, 1, date(-1, 0), 15, "1", date(-1, 6, 0), 10000, null);
        LapsationActivity first = Robolectric.buildActivity(LapsationActivity.class,
                new Intent().putExtra("Type", "Renewal").putExtra("Year", "First Year")).setup().get();
        waitUntil(() -> first.adapter != null);
        ListView rows = first.findViewById(R.id.listView);
        rows.getAdapter().getView(0, null, rows).performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertEquals("Asha Rao| 2", ((TextView) policy.findViewById(R.id.lblText2)).getText() + "|" + ((TextView) policy.findViewById(R.id.lblText14)).getText());
    }

    @Test
    public void firstYearLapsationListsPoliciesStoppedWithinTheirFirstYear() throws Exception {
        fresh("1980-05-05");
        policy(1, 1, date(-1, 0), 15, "1", date(-1, 6, 0), 10000, null); // one half-yearly premium paid, the next fell due today
        policy(2, 1, date(-1, 0), 15, "0", date(0, 0), 10000, null); // first yearly premium paid: renewal year
        LapsationActivity first = Robolectric.buildActivity(LapsationActivity.class,
                new Intent().putExtra("Type", "Renewal").putExtra("Year", "First Year")).setup().get();
        waitUntil(() -> first.adapter != null);
        assertEquals(1, first.list.size());
        assertEquals("100000001", first.list.get(0).PolicyNo);
        // two half-yearly premiums unpaid: GST 4.5 % on the first-year one and 2.25 % on the renewal one; lost commission
        // by the screen's rule: 25 % first-year rate on 2 instalments plus 40 % of that per instalment (5000 + 2 x 2000)
        assertEquals("Installment: 2|675|Loss Commission: 9,000", first.list.get(0).Installment + "|" + first.list.get(0).GST + "|" + first.list.get(0).Commission);
        assertEquals("1 Policies Found", text(first, R.id.lblTotal));
        Object all = first.adapter;
        JobSteps.pick(first.cmbAgency, "Agency One"); // the agency's own list holds it too
        waitUntil(() -> first.adapter != all);
        assertEquals("1 Policies Found", text(first, R.id.lblTotal));
    }

    /** Chooses the agency on ServicingHome's Update Star Policies tile and updates its count star policies; gives the result. */
    static String updateStarPolicies(int count) throws Exception {
        Activity home = Robolectric.buildActivity(ServicingHome.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.LayoutUpdateStarPolicies).getVisibility());
        home.findViewById(R.id.LayoutUpdateStarPolicies).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChoose).performClick();
        Activity star = PortalDownloadTest.next(home);
        waitUntil(() -> text(star, R.id.lblPolicyCount).equals("Total Star Policies: " + count));
        JobSteps.click(star, R.id.btnUpdatePolicies);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void starPoliciesGetTheirFullNumbersFromThePortal() throws Exception {
        SQLiteDatabase db = PortalDownloadTest.licensedAgent();
        db.execSQL("UPDATE AgencyMaster SET AgencyCode='A100', LoginId='A100'"); // the update keeps the id's last three characters
        db.execSQL("INSERT INTO AllPolicies (PolicyNo, AGCODE) VALUES ('500016789', 'A100'), ('500026789', 'A100')"); // as a backup brings them
        PolicyStore.clear(); // two policies under one mask and premium, told apart by their details; two alone under their masks
        PortalDownloadTest.policy("500016789", "A100", "2020-04-15", "2027-04-15", "914", "20", "12", "500000", "Asha Rao");
        PortalDownloadTest.policy("500026789", "A100", "2021-06-01", "2026-06-01", "914", "20", "12", "500000", "Mohan Das");
        PortalDownloadTest.policy("600000123", "A100", "2022-01-10", "2027-01-10", "936", "21", "12", "1000000", "Lata Rao");
        PortalDownloadTest.policy("700000456", "A100", "2023-03-03", "2027-03-03", "914", "15", "12", "300000", "Kiran Das");
        for (Map<String, String> p : PolicyStore.where(null, null)) p.put("masked", "Yes");
        PortalDownloadTest.otp(Robolectric.buildActivity(NBDownloadSaveNewPortalNB.class, new Intent().putExtra("LoginId", "A100")
                .putExtra("Pass", "pass123").putExtra("DOB", "10-05-1975").putExtra("UseMPIN", "No")).setup().get());
        PolicyStore.find("700000456").put("premiumAmount", "18000.00"); // its premium moved at the portal: no policy fits it
        assertEquals("3 Star Policies Updated", updateStarPolicies(4));
        assertEquals("500016789 2020-04-15, 500026789 2021-06-01, 600000123 2022-01-10, 7****0456 2023-03-03",
                JobSteps.one(db, "SELECT group_concat(PolicyNo||' '||DOC, ', ') FROM (SELECT * FROM Policies ORDER BY PolicyNo)"));
        JobSteps.answer(DialogInterface.BUTTON_POSITIVE);
        PolicyStore.find("700000456").put("premiumAmount", "24000.00");
        assertEquals("1 Star Policies Updated", updateStarPolicies(1));
        assertEquals(View.GONE, Robolectric.buildActivity(ServicingHome.class).setup().get().findViewById(R.id.LayoutUpdateStarPolicies).getVisibility());
        db.close();
    }

    @Test
    public void addressAndDobUpdateWritesWhatThePortalHolds() throws Exception {
        PortalDownloadTest.licensedAgent().close();
        sql("INSERT INTO FamilyMaster (PrimeKey, FamilyName, MobileNo) VALUES (1, 'Sharma', '9800000001')");
        member(1, "Asha Rao", "1890-01-01");
        member(2, "Vijay Rao", "1890-01-01");
        policy(1, 1, "2020-04-15", 15, "0", "2027-04-15", 24000, null);
        policy(2, 2, "2021-06-01", 15, "0", "2026-06-01", 24000, null);
        PolicyStore.clear();
        PortalDownloadTest.policy("100000001", "A1", "2020-04-15", "2027-04-15", "860", "20", "12", "500000", "Asha Rao");
        PolicyStore.find("100000001").putAll(Map.of("dob", "1982-02-11", "address1", "12 MG Road", "address2", "Camp", "address3", "Pune", "pin", "411001"));
        PortalDownloadTest.policy("100000002", "A1", "2021-06-01", "2026-06-01", "860", "20", "12", "500000", "Vijay Rao");
        PolicyStore.find("100000002").putAll(Map.of("dob", "1979-08-12", "address1", "4 Civil Lines", "address3", "Nagpur", "pin", "440001"));
        Activity fup = Robolectric.buildActivity(FUPUpdate.class, new Intent().putExtra("frmName", "AddressDOB").putExtra("optionname", "option1")).setup().get();
        JobSteps.click(fup, R.id.btnsave);
        PortalDownloadTest.otp(PortalDownloadTest.next(fup), () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Updated"));
        assertEquals("2 Address & DOB Updated Successfully..", ShadowToast.getTextOfLatestToast());
        assertEquals("12 MG Road, Camp, Pune, Pin- 411001 1982-02-11|4 Civil Lines, Nagpur, Pin- 440001 1979-08-12",
                value("Select group_concat(Address||' '||R_DOB, '|') From FamilyMemberMaster"));
        assertEquals(date(0, 0), value("Select DOBDate From SettingsDwnld")); // HomePage's Birthdate Update reminder rests
    }
}
