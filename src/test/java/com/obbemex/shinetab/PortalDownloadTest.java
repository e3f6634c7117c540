package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standins.PolicyStore;

/** J05: NB Download and FUP Update log in to the agent portal (its stand-in) and save the agent's policies. */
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
        JobSteps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtOTPPassword) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        JobSteps.type(d, R.id.txtOTPPassword, "123456");
        d.findViewById(R.id.btnOTPSubmit).performClick();
        JobSteps.waitFor(done);
        return save;
    }

    @Test
    public void downloadSavesTheAgentsPoliciesAndFupUpdateMovesOne() throws Exception {
        licensedAgent().close();
        PolicyStore.clear();
        policy("500000011", "A1", "2020-04-15", "2027-04-15", "914", "20", "12", "500000", "Asha Rao");
        policy("500000012", "A1", "2022-07-01", "2026-07-01", "936", "21", "3", "1000000", "Mohan Das");
        policy("500000013", "B7", "2021-01-10", "2027-01-10", "914", "15", "12", "300000", "Other Agent's Client");

        Activity home = Robolectric.buildActivity(HomePage.class).setup().get();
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
        Activity save = otp(next(nb));
        assertEquals("2 New Policy Added.\n0 FUP Updated.", JobSteps.text(save, R.id.lblProgress));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(GlobalFunctions.Databasehelper.DB_PATH + "datafile.sqlite", null, 0);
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
        db.close();
    }
}
