package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import GlobalFunctions.Databasehelper;

/** Premiums on screen against a hand computation from the rates seeded in table_masterdb.sql. */
@RunWith(ShineTestRunner.class)
public class PremiumCalculatorTest {
    @Before
    public void freshDatabases() throws Exception {
        ShineTestRunner.deleteDatabases();
        new Databasehelper(RuntimeEnvironment.getApplication()).createDataBase();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void pick(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    static PremiumCalcPlanDetails details(Class<? extends Activity> menu, int row) {
        Activity list = Robolectric.buildActivity(menu).setup().get();
        return Robolectric.buildActivity(PremiumCalcPlanDetails.class, click(list, row)).setup().get();
    }

    @Test
    public void endowmentQuoteShowsThePremiumOfTheRateTable() {
        PremiumCalcHome home = Robolectric.buildActivity(PremiumCalcHome.class).setup().get();
        Activity endowment = Robolectric.buildActivity(PremiumCalcEndowment.class, click(home, R.id.LayoutEndowmentPlans)).setup().get();
        PremiumCalcPlanDetails details = Robolectric.buildActivity(PremiumCalcPlanDetails.class, click(endowment, R.id.LayoutPlan814)).setup().get();
        type(details, R.id.txtClientName, "Ravi Kumar");
        type(details, R.id.txtAge, "30");
        type(details, R.id.txtTerm, "20");
        type(details, R.id.txtSumAssured, "500000");
        assertEquals("20", text(details, R.id.txtPPT)); // plan 914: PPT is the term
        assertEquals("500000", text(details, R.id.txtADDBSumAssured)); // the AD&DB rider follows the SA
        Intent quote = click(details, R.id.btnCalculate);
        assertEquals("914", quote.getStringExtra("PlanNo"));
        PremiumCalcPremiumResult result = Robolectric.buildActivity(PremiumCalcPremiumResult.class, quote).setup().get();

        // 914, age 30, term = PPT 20: 1000*(20+10)/(20*(20+20)) + 30*30/400 + 20/10 = 41.75 per 1000, less 3% for SA 5 lakh
        double rate = (1000.0 * 30 / (20 * 40) + 30 * 30 / 400.0 + 20 / 10.0) * 0.97;
        double yearly = (rate * 500 + 0.5 * 500) * 0.98; // + AD&DB 0.5 per 1000, less 2% yearly-mode rebate
        long first = Math.round(yearly * 1.045), later = Math.round(yearly * 1.0225); // GST 4.5%, then 2.25%
        assertEquals("\u20b9" + first, text(result, R.id.YearlyFYr));
        assertEquals("\u20b9" + later, text(result, R.id.YearlySub));
        assertEquals("Total Premium Paid in 20 years : \u20b9" + (first + later * 19), text(result, R.id.lblTotalPremium));
    }

    @Test
    public void planLimitsRefuseEntriesOutsidePlanMaster() {
        PremiumCalcPlanDetails details = details(PremiumCalcEndowment.class, R.id.LayoutPlan814);
        type(details, R.id.txtClientName, "Ravi Kumar");
        String[][] cases = { // age, term, SA, message (914: age 8-55, term 12-35, SA from 100000 in 5000s)
                {"56", "20", "500000", "Maximum Age should be 55"},
                {"30", "40", "500000", "Maximum Term should be 35"},
                {"30", "20", "90000", "Minimum SA should be 100000"},
                {"30", "20", "102500", "Sum Assured should be multiple of 5000"}};
        for (String[] c : cases) {
            type(details, R.id.txtAge, c[0]);
            type(details, R.id.txtTerm, c[1]);
            type(details, R.id.txtSumAssured, c[2]);
            assertNull(c[3], click(details, R.id.btnCalculate));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void termPlanRatesBySmokerOptionAndGender() {
        PremiumCalcPlanDetails details = details(PremiumCalcTermPlans.class, R.id.LayoutPlan855);
        type(details, R.id.txtClientName, "Asha Rao");
        type(details, R.id.txtAge, "35");
        type(details, R.id.txtTerm, "20");
        pick(details, R.id.cmbPPT, 3); // PPT choices 1, 10, 15, 20
        pick(details, R.id.cmbSurvivalOption, 1); // Option I, smoker
        pick(details, R.id.cmbGender, 1); // Female
        type(details, R.id.txtSumAssured, "5000000");
        type(details, R.id.txtADDBSumAssured, "0");
        PremiumCalcPremiumResult result = Robolectric.buildActivity(PremiumCalcPremiumResult.class,
                click(details, R.id.btnCalculate)).setup().get();

        // term rate (0.4 + 35*35/1000) * 20/20, x1.5 smoker, x0.85 female, rounded to 2 places; 5% rebate for SA 50 lakh
        double rate = Math.round((0.4 + 35 * 35 / 1000.0) * 1.5 * 0.85 * 100) / 100.0 * 0.95;
        long shown = Math.round(rate * 5000 * 0.98 * 1.18); // yearly-mode rebate 2%, GST 18% every year on term cover
        assertEquals("Asha Rao (Female)", text(result, R.id.name));
        assertEquals("\u20b9" + shown, text(result, R.id.YearlyFYr));
        assertEquals("\u20b9" + shown, text(result, R.id.YearlySub));
    }

    @Test
    public void cancerCoverIsRatedForTheChosenGenderAndCover() {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), CancerSuraksha.class).putExtra("Type", "Add").putExtra("PlanNo", "905");
        CancerSuraksha cancer = Robolectric.buildActivity(CancerSuraksha.class, add).setup().get();
        type(cancer, R.id.txtLifeAssured, "Meena Shah");
        type(cancer, R.id.txtProposerAge, "40");
        type(cancer, R.id.txtPPT, "20");
        pick(cancer, R.id.cmbGender, 1); // Female, level cover of 10 lakh
        CancerSurakshaReportOptions report = Robolectric.buildActivity(CancerSurakshaReportOptions.class,
                click(cancer, R.id.btnProceed)).setup().get();

        ListView plans = report.findViewById(R.id.listMPlan);
        View row = plans.getAdapter().getView(0, null, plans);
        long basic = Math.round((1.5 + 40 * 40 / 250.0) * 0.9 * 1000 * 0.98); // health rate x0.9 female, per 1000 of 10 lakh, less 2%
        assertEquals("905", ((TextView) row.findViewById(R.id.lvText4)).getText().toString());
        assertEquals("" + basic, ((TextView) row.findViewById(R.id.lvText8)).getText().toString());
        assertEquals("" + Math.round(basic * 1.18), ((TextView) row.findViewById(R.id.lvText11)).getText().toString());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        Cursor person = db.rawQuery("Select PersonName, Sex From Persons", null);
        person.moveToFirst();
        assertEquals("Meena Shah 1", person.getString(0) + " " + person.getInt(1));
        person.close();
        db.close();
    }

    @Test
    public void specialUmangHidesTheRowsThatItsPlanLacks() {
        PremiumCalcHome home = Robolectric.buildActivity(PremiumCalcHome.class).setup().get();
        Activity plans = Robolectric.buildActivity(PremiumCalcWholeLifePlans.class, click(home, R.id.LayoutWholeLifePlan)).setup().get();
        Activity umang = Robolectric.buildActivity(SpecialUmangAddPlan.class, click(plans, R.id.LayoutPlan845)).setup().get();
        assertTrue(umang.findViewById(R.id.cmbMaturityAge).isShown()); // plan 945 alone picks a maturity age
        // 945 has no maturity installments, loyalty (PlanMaster haveLoyalty FALSE), pension or plan-865 option rows
        for (int id : new int[] {R.id.chkMaturityInst, R.id.txtLoyalty, R.id.cmbPensionOption, R.id.rdbA})
            assertFalse(umang.getResources().getResourceEntryName(id), umang.findViewById(id).isShown());
    }

    /** Plan 906 hands the Self member's name and DOB from the member screen to its result. */
    @Test
    public void healthPlan906KeepsTheSelfMembersDobWhenItsScreenIsRecreated() {
        Activity plans = Robolectric.buildActivity(PremiumCalcHealthPlans.class).setup().get();
        ActivityController<PlanDetails906> details = Robolectric.buildActivity(PlanDetails906.class, click(plans, R.id.LayoutPlan906)).setup();
        Intent add = click(details.get(), R.id.btnAddMember);
        Activity member = Robolectric.buildActivity(PlanDetails904Members.class, add).setup().get();
        type(member, R.id.txtMemberName, "Asha Rao");
        InsuranceCalculatorsTest.pickDate(member, R.id.btnDOB, 1990, Calendar.MAY, 10);
        type(member, R.id.txtIDB, "100");
        member.findViewById(R.id.btnSave).performClick();
        Shadows.shadowOf(details.get()).receiveResult(add, Activity.RESULT_OK, Shadows.shadowOf(member).getResultIntent());
        details.recreate(); // a rotation
        Intent result = click(details.get(), R.id.btnCalculate904);
        assertEquals("Asha Rao 10-05-1990", result.getStringExtra("ClientName") + " " + result.getStringExtra("DOB"));
    }
}
