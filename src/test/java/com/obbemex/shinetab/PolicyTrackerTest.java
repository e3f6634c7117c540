package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import GlobalFunctions.Databasehelper;

import standins.PolicyServicesServer;
import standins.PolicyStore;

/** The policy tracker's status and PAN tiles answer from the insurer's services (PolicyServicesServer). */
@RunWith(ShineTestRunner.class)
public class PolicyTrackerTest {
    Activity tracker;

    @Before
    public void start() throws Exception {
        SQLiteDatabase db = JobSteps.freshDb();
        String renewal = new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() + 365L * 86400000));
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '123456', '654321', ?)",
                new Object[]{renewal});
        db.close();
        PolicyStore.clear();
        PolicyStore.put("policyNumber", "123456789", "fullName", "Asha Rao", "dob", "15/08/1980", "doc", "15/04/2020", "firstUnpaid", "15/04/2030",
                "planNumber", "914", "policyTerm", "20", "paymentMode", "12", "premiumAmount", "24000", "sumAssured", "500000",
                "policyStatus", "In Force", "agencyCode", "A1", "pan", "ABCDE1234F");
        PolicyStore.put("policyNumber", "223456789", "fullName", "Ravi Rao", "dob", "01/01/1975", "doc", "28/03/2015", "firstUnpaid", "28/09/2023",
                "planNumber", "914", "policyTerm", "21", "paymentMode", "6", "premiumAmount", "8000", "sumAssured", "200000",
                "policyStatus", "Lapsed", "agencyCode", "A1");
        tracker = Robolectric.buildActivity(PolicyTrackerHome.class).setup().get();
    }

    Activity open(int tile) throws Exception {
        JobSteps.click(tracker, tile);
        Intent next = Shadows.shadowOf(tracker).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    static void waitShown(Activity a, int id) throws InterruptedException {
        JobSteps.waitFor(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    @Test
    public void statusOfAStoredPolicyIsShown() throws Exception {
        // with the premium: the portal's premium form gives the policy's details
        Activity latest = open(R.id.LayoutPolicyStatusNew);
        JobSteps.fill(latest, "editPolNo", "123456789", "editDOBM", "15/08/1980", "editPremium", "24000");
        JobSteps.click(latest, R.id.btnSearch);
        waitShown(latest, R.id.LayoutScreenshot);
        assertEquals("Asha Rao|15/04/2020|In Force|15/04/2030|15/04/2029|Yearly", JobSteps.text(latest, R.id.txtName) + "|" + JobSteps.text(latest, R.id.txtDOC)
                + "|" + JobSteps.text(latest, R.id.txtPolicyStatus) + "|" + JobSteps.text(latest, R.id.txtFUP) + "|" + JobSteps.text(latest, R.id.txtLastTrans)
                + "|" + JobSteps.text(latest, R.id.txtMode));
        // without the premium: the status chat
        ((CheckBox) latest.findViewById(R.id.chkPremium)).setChecked(false);
        JobSteps.fill(latest, "editPolNo", "223456789", "editDOBM", "01/01/1975");
        JobSteps.click(latest, R.id.btnSearch);
        assertEquals("Lapsed|28/09/2023|28/03/2023", JobSteps.text(latest, R.id.txtPolicyStatus) + "|" + JobSteps.text(latest, R.id.txtFUP)
                + "|" + JobSteps.text(latest, R.id.txtLastTrans));
        for (int id : new int[]{R.id.txtName, R.id.txtDOC, R.id.txtSumAssured, R.id.txtPlanNo, R.id.txtTerm, R.id.txtPPT, R.id.txtPremium, R.id.txtMode,
                R.id.txtMaturityDate}) // the first policy's fields
            assertFalse(latest.findViewById(id).isShown());
        JobSteps.fill(latest, "editDOBM", "02/01/1975");
        JobSteps.click(latest, R.id.btnSearch);
        assertEquals("Policy status not available", ShadowToast.getTextOfLatestToast());

        // any policy's status by its number: the policy details service
        Activity other = open(R.id.LayoutPolicyStatusOther);
        ((CheckBox) other.findViewById(R.id.chkDOB)).setChecked(false);
        JobSteps.fill(other, "editPolNo", "223456789");
        JobSteps.click(other, R.id.btnSearch);
        waitShown(other, R.id.LayoutScreenshot);
        assertEquals("223456789|28/03/2015|*Lapse|Half-Yearly", JobSteps.text(other, R.id.txtPolicyNo) + "|" + JobSteps.text(other, R.id.txtDOC)
                + "|" + JobSteps.text(other, R.id.txtPolicyStatus) + "|" + JobSteps.text(other, R.id.txtMode));
    }

    /** Looks up the first policy's loan on a loan tile, its DOB as the picker writes it (the store keeps it dd/MM/yyyy). */
    Activity loan(int tile) throws Exception {
        Activity loan = open(tile);
        JobSteps.fill(loan, "txtInputPolicyNo", "123456789", "txtInputDOB", "15-08-1980 ", "txtInputBPremium", "24000");
        JobSteps.click(loan, R.id.btnSubmit);
        waitShown(loan, R.id.btnShare);
        return loan;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loanRepaymentShowsTheInterestTilesInterestAndSharesIt() throws Exception {
        PolicyStore.find("123456789").putAll(java.util.Map.of("loanOutstanding", "50000", "dateOfLoan", "01/04/2022", "loanInterestDueFrom", "01/04/2024"));
        String interest = JobSteps.text(loan(R.id.LayoutLoanInterestPay), R.id.lblInterestAmonut);
        Activity repay = loan(R.id.LayoutLoanRePayment);
        assertEquals(interest, JobSteps.text(repay, R.id.lblInterestAmonut));
        // Share draws the result into the picture that it shares
        JobSteps.click(repay, R.id.btnShare);
        Bitmap shared = BitmapFactory.decodeFile(new File(repay.getDir("Profile", Activity.MODE_PRIVATE), "dwn_img.jpg").getPath());
        int[] px = new int[shared.getWidth() * shared.getHeight()];
        shared.getPixels(px, 0, shared.getWidth(), 0, 0, shared.getWidth(), shared.getHeight());
        assertTrue(java.util.Arrays.stream(px).distinct().count() > 1);
    }

    @Test
    public void claimDetailsSignInToThePortalWithItsOtp() throws Exception {
        SQLiteDatabase db = PortalDownloadTest.licensedAgent(); // agency A1 with its portal login
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey) VALUES (1, '123456789', 1)");
        db.close();
        tracker = Robolectric.buildActivity(PolicyTrackerHome.class).setup().get();
        Activity claims = open(R.id.LayoutClaimDetails);
        JobSteps.pick(claims.findViewById(R.id.cmbAgency), "Ravi Agent");
        JobSteps.click(claims, R.id.btnUpdate);
        assertTrue(PortalDownloadTest.submitOtp("123456").isShowing()); // the tap returns at once: the portal's answer comes after it
        JobSteps.waitFor(() -> "No Policies NEFT Status Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No Policies NEFT Status Available", ShadowToast.getTextOfLatestToast());
        // a second update: the portal still takes the saved token, so no OTP is asked again
        ShadowToast.reset();
        JobSteps.click(claims, R.id.btnUpdate);
        JobSteps.waitFor(() -> "No Policies NEFT Status Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No Policies NEFT Status Available", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNoAgencyTheClaimsScreenOpensAndSavingAPolicySaysSo() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM AgencyMaster");
        db.close();
        JobSteps.click(open(R.id.LayoutClaimDetails), R.id.btnPDF); // the list was never loaded
        assertEquals("No records available to export", ShadowToast.getTextOfLatestToast());
        Activity latest = open(R.id.LayoutPolicyStatusNew);
        JobSteps.fill(latest, "editPolNo", "123456789", "editDOBM", "15/08/1980", "editPremium", "24000");
        JobSteps.click(latest, R.id.btnSearch);
        waitShown(latest, R.id.LayoutScreenshot);
        ShadowToast.reset();
        JobSteps.click(latest, R.id.btnSavePolicy);
        assertEquals("Agency Not Found", ShadowToast.getTextOfLatestToast());
        Dialog choose = ShadowDialog.getLatestDialog(); // the agency dialog opens, and Add with no agency keeps it open
        choose.findViewById(R.id.btnAdd).performClick();
        assertTrue(choose.isShowing());
    }

    @Test
    public void panStatusNeedsTheCaptchaAndTellsAMatchingPan() throws Exception {
        Activity pan = open(R.id.LayoutPANStatus);
        JobSteps.click(pan, R.id.btnContinue);
        JobSteps.waitFor(() -> pan.findViewById(R.id.progressBarSteps).getVisibility() == View.GONE);
        JobSteps.fill(pan, "txtInputPolicyNo", "123456789", "txtInputDOB", "15/08/1980", "txtInputPAN", "ABCDE1234F", "txtInputCaptcha", "x");
        JobSteps.click(pan, R.id.btnSubmit);
        JobSteps.waitFor(() -> "Enter Correct Captcha Text.".equals(ShadowToast.getTextOfLatestToast()));

        String[] pans = {"ABCDE1234F", "ZZZZZ9999Z"}, shown = {"PAN details are available.", "PAN details are not available."};
        for (int i = 0; i < 2; i++) {
            JobSteps.click(pan, R.id.imgRefresh);
            JobSteps.waitFor(() -> pan.findViewById(R.id.progressBarSteps).getVisibility() == View.GONE);
            JobSteps.fill(pan, "txtInputPAN", pans[i], "txtInputCaptcha", PolicyServicesServer.issuedCaptcha());
            JobSteps.click(pan, R.id.btnSubmit);
            waitShown(pan, R.id.LayoutScreenshot);
            assertEquals(shown[i], JobSteps.text(pan, R.id.lblPANStatus));
        }
    }
}
