package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;
import standins.DealerServer;

/** A new install is sent to registration, and the vendor's licence server (a stand-in) refuses every licence. */
@RunWith(ShineTestRunner.class)
public class FirstPageTest {
    /** The next screen that a started (skipping the intents that name no screen). */
    static Intent next(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        JobSteps.waitFor(() -> (next[0] = Shadows.shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    static String unlockRows() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String rows = JobSteps.one(db, "SELECT count(*) FROM UnlockInfo");
        db.close();
        return rows;
    }

    @Test
    public void newUserIsSentToRegistrationAndRefused() throws InterruptedException {
        ShineTestRunner.deleteDatabases();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertEquals("Version 1.0.1", ((TextView) page.findViewById(R.id.lblFVersion)).getText().toString());
        assertEquals(" New User!", ((TextView) page.findViewById(R.id.lblUserName)).getText().toString());
        for (String db : new String[]{"datafile.sqlite", "mrtabledb.sqlite", "datafilesutility.sqlite"})
            assertTrue(db, new File(Databasehelper.DB_PATH + db).exists());

        Button start = page.findViewById(R.id.btnstart);
        JobSteps.waitFor(start::isEnabled); // FirstPage enables Start when its daily call ends
        assertTrue("Start never enabled", start.isEnabled());
        for (int id : new int[]{R.id.tvProgressS, R.id.tvProgressH, R.id.tvPercentH, R.id.tvCountH, R.id.ProgBarH})
            assertFalse(page.getResources().getResourceEntryName(id), page.findViewById(id).isShown());
        start.performClick();
        Intent next = next(page);
        assertEquals(CheckUser.class.getName(), next.getComponent().getClassName());
        assertEquals("T", next.getStringExtra("Type"));

        Activity check = Robolectric.buildActivity(CheckUser.class, next).setup().get();
        JobSteps.type(check, R.id.txtMobileNo, "98765");
        JobSteps.click(check, R.id.btnSubmit);
        assertEquals("Enter 10 digit Mobile No.", JobSteps.text(check, R.id.lblStatus));
        JobSteps.type(check, R.id.txtMobileNo, "9876543210");
        JobSteps.click(check, R.id.btnSubmit);
        next = next(check); // the server knows no such user: the OTP check, then registration
        assertEquals(OTPVerification.class.getName(), next.getComponent().getClassName());
        assertEquals("OTPVerify", next.getStringExtra("CType"));

        Activity otp = Robolectric.buildActivity(OTPVerification.class, next).setup().get();
        JobSteps.type(otp, R.id.txtOTPPassword, GeneralClass.OTPSent);
        JobSteps.click(otp, R.id.btnOTPSubmit);
        next = next(otp);
        assertEquals(Register.class.getName(), next.getComponent().getClassName());

        Activity register = Robolectric.buildActivity(Register.class, next).setup().get();
        assertEquals("9876543210", JobSteps.text(register, R.id.txtMobileNo));
        JobSteps.fill(register, "txtName", "Ravi Kumar", "txtCity", "Pune");
        JobSteps.click(register, R.id.btnSubmit);
        JobSteps.waitFor(() -> JobSteps.text(register, R.id.lblStatus).length() > 0);
        assertEquals("Registration not accepted.", JobSteps.text(register, R.id.lblStatus));
        assertEquals("0", unlockRows());
    }

    /** Taps Support and returns its dialog once the dealer lookup has ended. */
    static android.app.Dialog support(FirstPage page) throws InterruptedException {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        JobSteps.click(page, R.id.lblSupport);
        JobSteps.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.lblDealerName) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String texts(android.app.Dialog d, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) d.findViewById(id)).getText()).append('|');
        return s.toString();
    }

    @Test
    public void supportShowsTheBranchDealer() throws InterruptedException {
        SQLiteDatabase db = JobSteps.migratedDb();
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, CustomerId, Key1, Key2, RenewalDate, DivisionName, BranchNo) VALUES ('Test Agent', '9999999999', '77', '123456', '654321', '12/31/2099', 'Pune Division', '951')");
        DealerServer.dealer("Pune Division", "951", "Asha Rao", "9123456780", 0x2E7D32);
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        JobSteps.waitFor(page.findViewById(R.id.btnstart)::isEnabled);
        android.app.Dialog support = support(page);
        assertEquals("Name: Asha Rao\nMobile: 9123456780|(9123456780)|(9123456780)|", texts(support, R.id.lblDealerName, R.id.lblCall, R.id.lblWhatsapp));
        assertTrue(support.findViewById(R.id.imgDealerPic).isShown()); // the dealer's photo
        support.findViewById(R.id.btnOkk).performClick();
        db.execSQL("UPDATE UnlockInfo SET BranchNo = '952'"); // a branch with no dealer
        db.close();
        support = support(page);
        assertEquals("Refresh Again|(Not found)|(Not found)|", texts(support, R.id.lblDealerName, R.id.lblCall, R.id.lblWhatsapp));
    }

    @Test
    public void licenceKeysAreRefused() throws InterruptedException {
        JobSteps.migratedDb().close();
        Activity options = Robolectric.buildActivity(RegisterOptions.class, new Intent().putExtra("Type", "L")).setup().get();
        JobSteps.click(options, R.id.btnNewLicense);
        Activity register = Robolectric.buildActivity(Register.class, next(options)).setup().get();
        JobSteps.fill(register, "txtMobileNo", "9876543210", "txtName", "Ravi Kumar", "txtUnlockKey1", "123456", "txtUnlockKey2", "654321");
        JobSteps.click(register, R.id.btnSubmit);
        JobSteps.waitFor(() -> JobSteps.text(register, R.id.lblStatus).length() > 0);
        assertEquals("Registration not accepted.", JobSteps.text(register, R.id.lblStatus));

        Activity transfer = Robolectric.buildActivity(RegisterTransfer.class).setup().get();
        JobSteps.fill(transfer, "txtUnlockKey1", "123456", "txtUnlockKey2", "654321");
        JobSteps.click(transfer, R.id.btnKeySubmit);
        assertEquals("Invalid Key1 and Key2.", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("0", unlockRows());
    }

    @Test
    public void renewalIsRefused() {
        SQLiteDatabase db = JobSteps.migratedDb();
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, CustomerId, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '77', '123456', '654321', '01/15/2026')");
        db.close();
        Activity renewal = Robolectric.buildActivity(Renewal.class, new Intent().putExtra("rDate", "01/15/2026")).setup().get();
        JobSteps.click(renewal, R.id.btnUpgrade);
        assertTrue(ShadowToast.showedToast("Invalid Key1 and Key2"));
        android.app.Dialog keyDialog = ShadowDialog.getLatestDialog();
        JobSteps.type(keyDialog, R.id.txtKey, "1234-5678");
        keyDialog.findViewById(R.id.btnRenewal).performClick();
        assertEquals("Renewal key not valid.", ShadowToast.getTextOfLatestToast());
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals("01/15/2026", JobSteps.one(db, "SELECT RenewalDate FROM UnlockInfo"));
        db.close();
    }
}
