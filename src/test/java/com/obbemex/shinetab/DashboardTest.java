package com.obbemex.shinetab;

import static com.obbemex.shinetab.ServicingReportsTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Business dashboard, monthly target, performance by year, club status. */
@RunWith(ShineTestRunner.class)
public class DashboardTest {
    static void type(Dialog d, int id, String text) { ((EditText) d.findViewById(id)).setText(text); }

    @Test
    public void dashboardCountsTheMonthAndSavesTheFirstTargetAsDefault() throws Exception {
        fresh("1980-05-05");
        policy(1, 1, date(0, 0), 15, "0", date(1, 0), 12000, null); // new business today
        policy(2, 1, date(-3, 0), 15, "0", date(0, 0), 10000, null); // renewal due today
        // pending on the month's last day, and on that day 4 years back (a leap year when this one is)
        String end = java.util.Calendar.getInstance().getActualMaximum(java.util.Calendar.DATE) + "/" + date(0, 0).substring(5, 7) + "/";
        sql("INSERT INTO AppointmentsMaster (PrimeKey, AppDate, Status) VALUES (1, '" + end + date(0, 0).substring(0, 4)
                + "', 'Pending'), (2, '" + end + date(-4, 0).substring(0, 4) + "', 'Pending')");
        DashboardHome.isTargetChanged = false; // a target edited in an earlier test would reload the screen once more
        DashboardHome home = Robolectric.buildActivity(DashboardHome.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null); // no default target yet: the target form opens
        assertEquals("2", text(home, R.id.tvTotalPolicies));
        assertEquals("\u20B9 12,000", text(home, R.id.tvTotalPremiumCM));
        assertEquals("1", text(home, R.id.tvAllDues));
        assertEquals(date(0, 1).endsWith("-01") ? "" : "1", text(home, R.id.tvTotalAppointments)); // counted from tomorrow: none on the last day
        assertEquals(" - Not set", text(home, R.id.tvTargetName));
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.txtTargetName, "Go");
        form.findViewById(R.id.btnAdd).performClick();
        assertEquals("Enter Target Name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.txtTargetName, "Monthly Goal");
        type(form, R.id.txtPolicies, "3");
        form.findViewById(R.id.btnAdd).performClick();
        assertEquals("Enter Premium", ShadowToast.getTextOfLatestToast());
        assertEquals("0", value("Select count(*) From MyTarget"));
        type(form, R.id.txtPremium, "30000");
        type(form, R.id.txtCommission, "5000");
        type(form, R.id.txtAppointments, "4");
        type(form, R.id.txtOnlineMeetings, "2");
        form.findViewById(R.id.btnAdd).performClick();
        assertEquals("Y|Agency One|30000", value("Select IsDefault||'|'||TargetAgency||'|'||Premium From MyTarget"));
        waitUntil(() -> text(home, R.id.tvTargetName).equals(" - Monthly Goal"));
        assertEquals("\u20B9 30,000", text(home, R.id.tvTargetPremium));
    }

    @Test
    public void myTargetColoursEachFigureAndFollowsAnEditedTarget() throws Exception {
        fresh("1980-05-05");
        sql("INSERT INTO MyTarget VALUES (1, '" + date(0, 0) + "', 'Monthly Goal', 'Monthly', 'Select All', 1, 10000, 1000, 0, 0, 'Y', NULL)");
        policy(1, 1, date(0, 0), 15, "0", date(1, 0), 12000, null); // new business today
        policy(2, 1, date(-3, 0), 15, "0", date(0, 0), 10000, null); // due today, unpaid: 5 % in policy year 4
        policy(3, 1, date(-2, 0), 15, "0", date(1, 0), 10000, null); // paid this month, commission noted on update
        sql("INSERT INTO FUPUpdate VALUES ('100000003', '" + date(0, 0) + "', '" + date(1, 0) + "', 1, 'Renewal', 750, '" + date(0, 0) + "')");
        ActivityController<MyTarget> controller = Robolectric.buildActivity(MyTarget.class).setup();
        MyTarget target = controller.get();
        waitUntil(() -> target.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        assertEquals("\u20B9 12,000", text(target, R.id.lblAchPremium));
        assertEquals("\u20B9 1,250", text(target, R.id.lblAchCommission)); // 500 due + 750 received
        assertEquals(Color.GREEN, ((TextView) target.findViewById(R.id.lblAchCommission)).getCurrentTextColor());
        assertEquals("Achieved", text(target, R.id.lblStatus));

        Robolectric.buildActivity(MyTargetHome.class, clickAndGetNext(target, R.id.btnViewTarget)).setup();
        assertEquals("Monthly Goal", MyTargetHome.list.get(0).TargetName);
        MyTargetHome.adapter.getView(0, null, MyTargetHome.listview).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Edit
        ShadowLooper.idleMainLooper();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.txtCommission, "2000");
        edit.findViewById(R.id.btnAdd).performClick();
        assertEquals("2000", value("Select Commision From MyTarget"));
        controller.pause().resume(); // back on the target screen
        waitUntil(() -> text(target, R.id.lblStatus).equals("Not Achieved"));
        assertEquals(Color.RED, ((TextView) target.findViewById(R.id.lblAchCommission)).getCurrentTextColor());
    }

    @Test
    public void performanceSumsNewBusinessPerCalendarYear() throws Exception {
        fresh("1980-05-05");
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        policy(1, 1, year + "-01-01", 15, "0", (year + 1) + "-01-01", 10000, null);
        policy(2, 1, (year - 1) + "-06-15", 15, "0", year + "-06-15", 20000, null);
        MyPerformance performance = Robolectric.buildActivity(MyPerformance.class).setup().get();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.rdoCalenderwise).performClick();
        options.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> performance.adapter != null);
        assertEquals(2, performance.list.size()); // one row a year from the first DOC's year
        assertEquals("" + (year - 1), performance.list.get(0).lblYear);
        // first-year commission: 25 % plus the 40 % bonus on it
        assertEquals("20,000|7,000", performance.list.get(0).lblNewpremium + "|" + performance.list.get(0).lblNewcommission);
        assertEquals("10,000|3,500", performance.list.get(1).lblNewpremium + "|" + performance.list.get(1).lblNewcommission);
    }

    @Test
    public void clubStatusNeedsAnAgencyAndRecordsFiveFinancialYears() throws Exception {
        fresh("1980-05-05");
        policy(1, 1, date(0, 0), 15, "0", date(1, 0), 10000, null);
        MyClubStatus club = Robolectric.buildActivity(MyClubStatus.class).setup().get();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Select Agency", ShadowToast.getTextOfLatestToast());
        ((Spinner) options.findViewById(R.id.cmbAgency)).setSelection(1);
        ((Spinner) options.findViewById(R.id.cmbClub)).setSelection(1);
        options.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> club.list.size() == 5);
        String fy = club.FY5; // the financial year running now
        // first-year commission counts the first policy year's instalments only: 35 %, as Performance gives
        assertEquals(fy + ":1:3500:No Club", value("Select FinYear||':'||MinLives||':'||FYComm||':'||ClubStatus From ClubEntries Where FinYear='" + fy + "'"));
        assertEquals("4", value("Select count(*) From ClubEntries Where ClubStatus='UnQualified'"));
    }
}
