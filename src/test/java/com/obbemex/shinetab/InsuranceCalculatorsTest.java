package com.obbemex.shinetab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import GlobalFunctions.Databasehelper;

/** The insurance calculators reached from InsuranceCalcHome, against PlanMaster and the rule tables. */
@RunWith(ShineTestRunner.class)
public class InsuranceCalculatorsTest {
    InsuranceCalcHome home;

    @Before
    public void freshDatabasesAndHome() throws Exception {
        ShineTestRunner.deleteDatabases();
        new Databasehelper(RuntimeEnvironment.getApplication()).createDataBase();
        home = Robolectric.buildActivity(InsuranceCalcHome.class).setup().get();
    }

    <T extends Activity> T open(int row, Class<T> screen) {
        home.findViewById(row).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void fill(Activity a, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(texts[i]);
    }

    static String dialogAfter(Activity a, int button) {
        a.findViewById(button).performClick();
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void planInformationShowsAndSharesThePlanMasterLimits() {
        InsuCalcPlanInformation info = open(R.id.LayoutRevivalQuotation, InsuCalcPlanInformation.class);
        assertFalse("nothing to share before a lookup", info.findViewById(R.id.btnPlanInfoShare).isShown()
                || info.findViewById(R.id.lblPlanInfoResult).isShown());
        fill(info, new int[]{R.id.txtPlanNo}, "999");
        info.findViewById(R.id.btnNext).performClick();
        assertEquals("Enter Correct Plan No.", ShadowToast.getTextOfLatestToast());

        fill(info, new int[]{R.id.txtPlanNo}, "914");
        info.findViewById(R.id.btnNext).performClick();
        String limits = "Plan No:914\nPlan Name: Endowment Plan\nMinimum Age: 8\nMaximum Age: 55\nMinimum Term: 12\nMaximum Term: 35"
                + "\nMinimum Sum Assured: 100000\nMaximum Sum Assured: Unlimited\nPolicy Loan: Yes\nHousing Loan: Yes";
        assertEquals(limits, ((TextView) info.findViewById(R.id.lblPlanInfoResult)).getText().toString());
        info.findViewById(R.id.btnPlanInfoShare).performClick();
        Intent share = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("LIC Plan Information:\n" + limits, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void medicalRequirementFollowsAgeAndTotalSumAssured() {
        InsuCalcMedicalTest medical = open(R.id.LayoutMedicalReport, InsuCalcMedicalTest.class);
        int[] fields = {R.id.txtPlanName, R.id.txtAge, R.id.txtSA};
        fill(medical, fields, "914", "40", "3000000"); // MedicalRules: age 36-45, SA 25 to 50 lakh
        assertEquals("MER, FMR, ECG", dialogAfter(medical, R.id.btnMedShow));
        fill(medical, fields, "914", "30", "2500000"); // age 18-35 up to 25 lakh
        assertEquals("Nil", dialogAfter(medical, R.id.btnMedShow));
        fill(medical, fields, "857", "60", "5000000"); // an annuity needs none
        assertEquals("Nil", dialogAfter(medical, R.id.btnMedShow));
        fill(medical, fields, "999", "40", "3000000");
        medical.findViewById(R.id.btnMedShow).performClick();
        assertEquals("Enter Correct Plan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void maturityInstallmentSpreadsTheMaturityAtFivePercent() {
        InsuCalcMaturityInstallment calc = open(R.id.LayoutMaturitySettlement, InsuCalcMaturityInstallment.class);
        int[] fields = {R.id.txtmaturity, R.id.txtInstallment};
        double due = 0; // 5 yearly instalments in advance at 5%: 1 + 1/1.05 + ... + 1/1.05^4
        for (int k = 0; k < 5; k++) due += Math.pow(1.05, -k);
        fill(calc, fields, "500000", "5");
        assertEquals("Approx. Maturity Return for 5 year. Rs. " + Math.round(500000 * (Math.round(100000 / due) / 100.0) / 1000),
                dialogAfter(calc, R.id.btnShowInsAmount));
        fill(calc, fields, "500000", "11");
        calc.findViewById(R.id.btnShowInsAmount).performClick();
        assertEquals("Installment should less than 10.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lateFeeChargesInterestAndGstOnlyAfterTheGracePeriod() {
        PolicyLoanActivity loan = new PolicyLoanActivity();
        DateTime doc = new DateTime(2020, 1, 15, 0, 0);
        // Revived 21 days after the yearly due date: within 30 days' grace, premium plus 2.25% GST (later years)
        assertArrayEquals(new String[]{"0.0", "0.0", "10225.0", "14/02/2024", "15/01/2029"},
                loan.calculatePolicyValues("914", "Y", "05/02/2024", "15/01/2024", 10000, doc, 20));
        // Revived 7 months late: 9.5% a year on the premium, compounded half-yearly (10000 * 1.0475 * (1 + 0.095/12)),
        // the interest with 18% GST, plus the premium with 2.25% GST
        long interest = Math.round(10000 * 1.0475 * (1 + 0.095 / 12) - 10000);
        String[] late = loan.calculatePolicyValues("914", "Y", "15/08/2024", "15/01/2024", 10000, doc, 20);
        assertEquals("1.0", late[0]);
        assertEquals(Math.round(interest * 1.18) + ".0", late[1]);
        assertEquals((10225 + Math.round(interest * 1.18)) + ".0", late[2]);
    }

    @Test
    public void lapseFeeReportEndsForAPolicyWithPayModeNA() throws Exception {
        ServicingReportsTest.fresh("1980-05-05");
        ServicingReportsTest.policy(1, 1, ServicingReportsTest.date(-3, -200), 15, "6", ServicingReportsTest.date(0, -200), 10000, null);
        ServicingLapsePolicieswithFee fee = Robolectric.buildActivity(ServicingLapsePolicieswithFee.class,
                new Intent().putExtra("SearchValue", "LapsePolicies")).setup().get();
        ServicingReportsTest.waitUntil(() -> fee.adapter != null); // fails after 20 s if the instalment loop never ends
        assertEquals("Pending Inst. : 1", fee.list.get(0).Label7);
    }

    static void pickDate(Activity a, int button, int year, int month, int day) {
        a.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lateFeeCountsTheQuarterlyInstalmentsDue() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE); // a licensed user
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', 'K1TEST', 'K2TEST', ?)",
                new Object[]{DateTime.now().plusYears(1).toString("MM/dd/yyyy")});
        db.close();
        InsuCalcLateFee fee = open(R.id.LayoutLateFeeCalculator, InsuCalcLateFee.class);
        pickDate(fee, R.id.btnDueDate, 2024, Calendar.MAY, 10);
        pickDate(fee, R.id.btnLateDate, 2024, Calendar.OCTOBER, 12);
        ((Spinner) fee.findViewById(R.id.cmbPayMode)).setSelection(1); // Quarterly
        fill(fee, new int[]{R.id.txtPremium}, "12000");
        // due 10-05, paid 12-10: the instalments of 10-05 and 10-08 are due, 10-11 not yet; 9.5 % of 12000 / 12 for each month late
        assertEquals("No of Month: 5\nNo of Installment: 2\nLate fee(9.5%): 475\nTotal Amount 24475", dialogAfter(fee, R.id.btnCalcLateFee));
    }

    @Test
    public void bmiAndLateFeeCalculatorsRefuseAnUnregisteredUser() {
        for (int row : new int[]{R.id.LayoutBMICalculator, R.id.LayoutLateFeeCalculator}) {
            home.findViewById(row).performClick();
            assertNull(Shadows.shadowOf(home).getNextStartedActivity());
            assertEquals("Buy Now", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
    }
}
