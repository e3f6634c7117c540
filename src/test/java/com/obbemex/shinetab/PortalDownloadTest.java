package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Objects;
import java.util.stream.Collectors;

import standins.PolicyStore;

/**
 * NB Download and FUP Update log in to the agent portal (its stand-in) and save the agent's policies; NEFT Checking
 * lists their NEFT status; Incomplete Data fills in the details that downloaded policies lack.
 */
@RunWith(ShineTestRunner.class)
public class PortalDownloadTest {
    /** A licensed user whose agency A1 keeps its portal login. */
    static SQLiteDatabase licensedAgent() {
        SQLiteDatabase db = JobSteps.migratedDb();
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '123456', '654321', '12/31/2099')");
        db.execSQL("INSERT INTO AgencyMaster (PrimeKey, AgencyName, AgencyCode, LoginId, LoginPwd, DOB) VALUES (1, 'Ravi Agent', 'A1', 'A1', 'pass123', '10-05-1975')");
        return db;
    }

    static void policy(String no, String agency, String doc, String fup, String plan, String term, String mode, String sa, String name) {
        PolicyStore.put("policyNumber", no, "doc", doc, "firstUnpaid", fup, "planNumber", plan, "policyTerm", term, "premiumAmount", "24000.00",
                "paymentMode", mode, "sumAssured", sa + ".00", "policyStatus", "In Force", "fullName", name, "agencyCode", agency);
    }

    /** Opens the next screen that a started one asked for. */
    static Activity next(Activity from) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(i), i).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the portal's OTP dialog, types the OTP and waits for the saved result. */
    static Activity otp(Activity save) throws InterruptedException {
        return otp(save, () -> JobSteps.text(save, R.id.lblProgress).contains("Updated"));
    }

    static Activity otp(Activity save, java.util.function.BooleanSupplier done) throws InterruptedException {
        return otp(save, "123456", done);
    }

    static Activity otp(Activity save, String code, java.util.function.BooleanSupplier done) throws InterruptedException {
        submitOtp(code);
        JobSteps.waitFor(done);
        return save;
    }

    /** Waits for the portal's OTP dialog and submits the code in it. */
    static Dialog submitOtp(String code) throws InterruptedException {
        JobSteps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtOTPPassword) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        JobSteps.type(d, R.id.txtOTPPassword, code);
        d.findViewById(R.id.btnOTPSubmit).performClick();
        return d;
    }

    @Test
    public void downloadSavesTheAgentsPoliciesAndFupUpdateMovesOne() throws Exception {
        licensedAgent().close();
        PolicyStore.clear();
        policy("500000011", "A1", "2020-04-15", "2027-04-15", "914", "20", "12", "500000", "Asha Rao");
        policy("500000012", "A1", "2022-07-01", "2026-07-01", "936", "21", "3", "1000000", "Mohan Das");
        policy("500000013", "B7", "2021-01-10", "2027-01-10", "914", "15", "12", "300000", "Other Agent's Client");

        Activity home = Robolectric.buildActivity(HomePage.class).setup().get();
        HomeHubTest.waitForTheCheck(home);
        JobSteps.click(home, R.id.LayoutServicing);
        Activity servicing = next(home);
        JobSteps.click(servicing, R.id.LayoutNBDownload);
        Activity nb = next(servicing);
        assertEquals("A1", JobSteps.text(nb, R.id.txtAgentLoginId));
        JobSteps.type(nb, R.id.txtAgentPassword, "");
        JobSteps.click(nb, R.id.btnsave);
        assertEquals("Enter Agent Login Password", ShadowToast.getTextOfLatestToast());
        JobSteps.type(nb, R.id.txtAgentPassword, "pass123");
        JobSteps.click(nb, R.id.btnsave);
        Activity save = next(nb);
        otp(save, "12", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast())); // asked again for the same reference
        otp(save);
        assertEquals("2 New Policy Added.\n0 FUP Updated.", JobSteps.text(save, R.id.lblProgress));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(GlobalFunctions.Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String saved = "SELECT group_concat(PolicyNo||' '||[Plan]||' '||Term||' '||SA||' '||PayMode||' '||FUPDate||' '||MemberName||' '||FamilyName, ', ')"
                + " FROM (SELECT * FROM Policies JOIN FamilyMemberMaster m ON m.PrimeKey=LA_Primekey JOIN FamilyMaster f ON f.PrimeKey=Policies.Family_PrimeKey"
                + " WHERE Agency_Primekey=1 ORDER BY PolicyNo)";
        assertEquals("500000011 914 20 500000 0 2027-04-15 Asha Rao Asha Rao, 500000012 936 21 1000000 2 2026-07-01 Mohan Das Mohan Das",
                JobSteps.one(db, saved));

        // the portal moves one FUP on: FUP Update (option 1) changes that policy and logs it once
        PolicyStore.find("500000012").put("firstUnpaid", "2026-10-01");
        JobSteps.click(servicing, R.id.LayoutFUPUpdate);
        JobSteps.answer(DialogInterface.BUTTON_NEGATIVE);
        Activity fup = next(servicing);
        JobSteps.click(fup, R.id.btnsave);
        Activity update = next(fup);
        JobSteps.waitFor(() -> JobSteps.text(update, R.id.lblProgress).contains("Updated"));
        assertEquals("0 New Policy Added.\n1 FUP Updated.", JobSteps.text(update, R.id.lblProgress));
        assertEquals("2", JobSteps.one(db, "SELECT count(*) FROM Policies"));
        assertEquals("2026-10-01", JobSteps.one(db, "SELECT FUPDate FROM Policies WHERE PolicyNo='500000012'"));
        assertEquals("500000012 2026-07-01 2026-10-01", JobSteps.one(db, "SELECT group_concat(PolicyNo||' '||OldFUP||' '||NewFUP) FROM FUPUpdate"));

        // with today's backup and DOB download too, HomePage reminds of no download
        db.execSQL("UPDATE SettingsDwnld SET BackupDate=?, DOBDate=?", new Object[]{LocalDate.now().toString(), LocalDate.now().toString()});
        HomeHubTest.waitForTheCheck(Robolectric.buildActivity(HomePage.class).setup().get());
        assertEquals("", ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.lblUpdateName))
                .filter(Objects::nonNull).map(v -> v.getText().toString()).collect(Collectors.joining()));
        db.close();
    }

    @Test
    public void mobileUpdateSavesThePortalsNumberAndGoesBackMidway() throws Exception {
        SQLiteDatabase db = licensedAgent();
        db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName, MobileNo) VALUES (1, 1, 'Asha Rao', '0000000000')");
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, Family_PrimeKey, LA_Primekey) VALUES (1, '500000041', 1, 1, 1)");
        PolicyStore.clear();
        policy("500000041", "A1", "2020-04-15", "2027-04-15", "914", "20", "12", "500000", "Asha Rao");
        PolicyStore.find("500000041").putAll(java.util.Map.of("mobileNo", "919811111111", "dob", "1980-02-11"));
        Activity fup = Robolectric.buildActivity(FUPUpdate.class, new Intent().putExtra("frmName", "MobileEmail").putExtra("optionname", "option1")).setup().get();
        JobSteps.click(fup, R.id.btnsave);
        next(fup);
        assertTrue(submitOtp("123456").isShowing()); // the tap returns at once: the portal's answer comes after it
        JobSteps.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Updated"));
        assertEquals("1 Mobile No's Updated Successfully..", ShadowToast.getTextOfLatestToast());
        assertEquals("9811111111 1980-02-11", JobSteps.one(db, "SELECT MobileNo||' '||R_DOB FROM FamilyMemberMaster"));

        // again, with the kept sign-in; back while the numbers download closes the screen, and the download's end leaves it be
        PausedExecutorService portal = new PausedExecutorService(); // holds the screen's background tasks until the test runs them
        ShadowPausedAsyncTask.overrideExecutor(portal);
        JobSteps.click(fup, R.id.btnsave);
        Activity save = next(fup);
        portal.runAll();
        ShadowLooper.idleMainLooper();
        assertEquals("Getting Mobile No's..Please wait...", JobSteps.text(save, R.id.lblProgress));
        JobSteps.click(save, R.id.btnBackHeading);
        portal.runAll();
        ShadowLooper.idleMainLooper();
        assertTrue(save.isFinishing());
        db.close();
    }

    @Test
    public void neftCheckingListsTheNeftStatusOfEachPolicy() throws Exception {
        SQLiteDatabase db = licensedAgent();
        PolicyStore.clear();
        String maturesToday = LocalDate.now().minusYears(20).toString(); // DOC of a 20-year term
        String[][] policies = {{"1", "500000021", "Asha Rao", "2015-01-10", "2024-01-10"}, {"2", "500000022", "Mohan Das", maturesToday, maturesToday}};
        for (String[] p : policies) {
            policy(p[1], "A1", p[3], p[4], "914", "20", "12", "500000", p[2]);
            db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName) VALUES (?, 1, ?)", new Object[]{p[0], p[2]});
            db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, Family_PrimeKey, LA_Primekey, DOC, [Plan], Term, PPT, FUPDate, TotalPremium)"
                    + " VALUES (?, ?, 1, 1, ?, ?, 914, 20, 20, ?, 24000)", new Object[]{p[0], p[1], p[0], p[3], p[4]});
        }
        db.close();
        PolicyStore.find("500000021").putAll(java.util.Map.of("policyStatus", "Lapsed", "neftInd", "1")); // a lapsed one, NEFT registered
        PolicyStore.find("500000022").put("neftStatus", "0"); // a maturity this month, no NEFT

        Activity home = Robolectric.buildActivity(HomePage.class).setup().get();
        HomeHubTest.waitForTheCheck(home);
        JobSteps.click(home, R.id.LayoutServicing);
        Activity servicing = next(home);
        JobSteps.click(servicing, R.id.LayoutNEFTChecking);
        Activity login = next(servicing);
        JobSteps.click(login, R.id.btnsave);
        OnlineNEFTChecking neft = (OnlineNEFTChecking) next(login);
        otp(neft, () -> JobSteps.text(neft, R.id.lblpolicy).endsWith("found."));
        assertEquals("2 Policy NEFT records found.", JobSteps.text(neft, R.id.lblpolicy));
        assertEquals("500000021- Asha Rao NEFT Status: Yes, 500000022- Mohan Das NEFT Status: No",
                neft.list.stream().map(r -> r.Label1 + " " + r.Label4).sorted().collect(Collectors.joining(", ")));
    }

    @Test
    public void incompleteDataSavesToTheMemberOfTheChosenRow() throws Exception {
        SQLiteDatabase db = JobSteps.freshDb();
        // two clients whose policies the portal gave under one masked number
        for (int k = 1; k <= 2; k++) {
            db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName, MobileNo) VALUES (?, ?, ?, '0000000000')",
                    new Object[]{k, k, k == 1 ? "Meera Kulkarni" : "Suresh Nair"});
            db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, Family_PrimeKey, LA_Primekey, DOC, [Plan]) VALUES (?, '50000****', 1, ?, ?, ?, 914)",
                    new Object[]{k, k, k, "202" + k + "-01-10"});
        }
        Intent i = new Intent().putExtra("frmName", "Mobile").putExtra("Agency", "A1");
        Activity screen = Robolectric.buildActivity(IncompleteData.class, i).setup().get();
        ((ListView) screen.findViewById(R.id.listview)).performItemClick(null, 1, 1); // Suresh Nair
        ((EditText) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("9811111111");
        JobSteps.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Meera Kulkarni 0000000000, Suresh Nair 9811111111",
                JobSteps.one(db, "SELECT group_concat(MemberName||' '||MobileNo, ', ') FROM (SELECT * FROM FamilyMemberMaster ORDER BY PrimeKey)"));
        assertEquals("Total: 1", JobSteps.text(screen, R.id.lblTotal));
        db.close();
    }
}
