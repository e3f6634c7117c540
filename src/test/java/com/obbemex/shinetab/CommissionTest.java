package com.obbemex.shinetab;

import static com.obbemex.shinetab.ServicingReportsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Commission register, commission master, commission chart of a quoted plan. */
@RunWith(ShineTestRunner.class)
public class CommissionTest {
    /** Policy 2 is due today and unpaid (5 % in policy year 4); policy 3 was paid this month with 750 noted; policy 4 falls due next month. */
    static void book() throws Exception {
        fresh("1980-05-05");
        policy(2, 1, date(-3, 0), 15, "0", date(0, 0), 10000, null);
        policy(3, 1, date(-2, 0), 15, "0", date(1, 0), 10000, null);
        policy(4, 1, date(-3, 1, 0), 15, "0", date(0, 1, 0), 20000, null);
        sql("INSERT INTO FUPUpdate VALUES ('100000003', '" + date(0, 0) + "', '" + date(1, 0) + "', 1, 'Renewal', 750, '" + date(0, 0) + "')");
    }

    static CommissionRegister submit(CommissionRegister register, boolean paid, boolean unpaid) throws Exception {
        ShadowLooper.idleMainLooper(); // the period spinner reports its choice
        ((CheckBox) register.findViewById(R.id.chkPaid)).setChecked(paid);
        ((CheckBox) register.findViewById(R.id.chkUnpaid)).setChecked(unpaid);
        register.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> register.findViewById(R.id.progressBarSteps).getVisibility() != View.VISIBLE);
        return register;
    }

    @Test
    public void commissionRegisterTotalsPaidAndUnpaidCommissionAndExportsAPdf() throws Exception {
        book();
        Intent intent = clickAndGetNext(Robolectric.buildActivity(ServicingHome.class).setup().get(), R.id.LayoutCommissionRegister);
        CommissionRegister register = submit(Robolectric.buildActivity(CommissionRegister.class, intent).setup().get(), true, true);
        assertEquals("Total: 2 Records Found\nPaid Commission: \u20B9 750\nUnpaid Commission: \u20B9 500", text(register, R.id.lblTotalCount));
        ((EditText) register.findViewById(R.id.txtSearchText)).setText("100000003");
        assertEquals("Total: 1 Records Found\nPaid Commission: \u20B9 750\nUnpaid Commission: \u20B9 0", text(register, R.id.lblTotalCount));
        ((EditText) register.findViewById(R.id.txtSearchText)).setText("");

        register.ClickedCreatePDF(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.LayoutPdf).performClick();
        waitUntil(() -> Shadows.shadowOf(register).peekNextStartedActivity() != null);
        File pdf = new File(RuntimeEnvironment.getApplication().getDir("", Context.MODE_PRIVATE), "CommissionMaster" + register.lsNow + ".pdf");
        String page = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(page, page.contains("100000002") && page.contains("100000003"));
    }

    @Test
    public void commissionRegisterNextMonthShowsOnlyWhatIsTicked() throws Exception {
        book();
        CommissionRegister register = Robolectric.buildActivity(CommissionRegister.class).setup().get();
        register.ClickedCreatePDF(null);
        assertEquals("No records available to export", ShadowToast.getTextOfLatestToast());
        ((Spinner) register.findViewById(R.id.cmbOption)).setSelection(2); // Next Month
        submit(register, false, true);
        assertEquals("Total: 1 Records Found\nUnpaid Commission: \u20B9 1,000", text(register, R.id.lblTotalCount)); // 5 % of 20,000
        assertEquals("100000004", register.list.get(0).PolicyNo);
    }

    @Test
    public void commissionMasterFiltersPaidAndUnpaidRowsOfTheMonth() throws Exception {
        fresh("1980-05-05");
        policy(2, 1, date(-3, 0), 15, "0", date(0, 0), 10000, null);
        String row = "INSERT INTO CommissionFUPUpdate VALUES ('%s', '" + date(-3, 0) + "', '" + date(0, 0) + "', '%s', 'A1', 860, 20, 15,"
                + " 10000, '0', %d, 0, 10225, 1, 1)";
        sql(String.format(row, "100000002", date(0, 0), 500), String.format(row, "100000003", date(1, 0), 750));
        CommissionMaster master = Robolectric.buildActivity(CommissionMaster.class).setup().get();
        waitUntil(() -> master.listView.getAdapter() != null);
        assertEquals("2 Policies\nAppx. Commission: \u20B9 1,250/-", text(master, R.id.tvMsg));
        ((RadioButton) master.findViewById(R.id.rdbPaid)).setChecked(true);
        assertEquals("1 Policies\nPaid Commission: \u20B9 750/-", text(master, R.id.tvMsg));
        ((RadioButton) master.findViewById(R.id.rdbUnpaid)).setChecked(true);
        assertEquals("1 Policies\nUnpaid Commission: \u20B9 500/-", text(master, R.id.tvMsg));
        sql("UPDATE CommissionFUPUpdate SET Agency_Primekey=2 WHERE PolicyNo='100000003'");
        ((RadioButton) master.findViewById(R.id.rdbAll)).setChecked(true);
        JobSteps.pick(master.agencySpinner, "Agency One"); // only its own policy
        assertEquals("1 Policies\nAppx. Commission: \u20B9 500/-", text(master, R.id.tvMsg));
    }

    @Test
    public void commissionChartOfAQuotedPlan() throws Exception {
        fresh("1980-05-05");
        Intent quote = new Intent().putExtra("PlanNo", "860").putExtra("Term", 20).putExtra("PPT", 15).putExtra("PremiumA", "10000");
        CommissionReport chart = Robolectric.buildActivity(CommissionReport.class, quote).setup().get();
        // yearly rates for PPT 15: 25 % first year, 40 % bonus on it, 7.5 % in years 2-3, 5 % after
        String[] shown = {text(chart, R.id.comm1styrcomm), text(chart, R.id.comBonus), text(chart, R.id.com23yrcomm),
                text(chart, R.id.comrenewalcomm), text(chart, R.id.comTotalcomm)};
        assertEquals("2500 1000 750 500 11000", String.join(" ", shown)); // 2500 + 1000 + 2 x 750 + 12 x 500
        quote.putExtra("PlanNo", "866").putExtra("Term", 10).putExtra("PPT", 1).putExtra("PremiumA", "100000");
        chart = Robolectric.buildActivity(CommissionReport.class, quote).setup().get();
        assertEquals("2000", text(chart, R.id.comTotalcomm)); // single premium: 2 %
        assertEquals(View.GONE, chart.findViewById(R.id.RowRenewalComm).getVisibility());
    }
}
