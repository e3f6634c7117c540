package com.obbemex.shinetab;

import static com.obbemex.shinetab.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

@RunWith(ShineTestRunner.class)
public class PortfolioTest {
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** Ram Lal's yearly policy is paid ahead; his wife's half-yearly one is 13 months overdue. */
    static SQLiteDatabase seed() {
        SQLiteDatabase db = migratedDb(); // FirstPage's migrations add the member columns the detail screen reads
        db.execSQL("INSERT INTO AgencyMaster (PrimeKey, AgencyName, AgencyCode) VALUES (1, 'Agency One', 'A1')");
        db.execSQL("INSERT INTO FamilyMaster (PrimeKey, FamilyName, MobileNo) VALUES (1, 'Ram Lal', '9830012345')");
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MONTH, -13);
        String overdue = String.format("%tY-%<tm-01", due);
        Object[][] rows = {{1, "Ram Lal", "1980-02-10", "0", "123456789", "2015-03-10", 20, "0", 500000, (YEAR + 1) + "-03-10", "2035-03-10", 25000},
                {2, "Sita Lal", "1984-07-01", "1", "987654321", "2019-" + overdue.substring(5), 15, "1", 200000, overdue, "2034-" + overdue.substring(5), 6000}};
        for (Object[] r : rows) {
            db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName, R_DOB, Sex, Address, MobileNo, WeddedOn) VALUES"
                    + " (?, 1, ?, ?, ?, '12 Park Street, Kolkata', '983001234' || ?, '1890-01-01')", new Object[]{r[0], r[1], r[2], r[3], r[0]});
            db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, Family_PrimeKey, LA_Primekey, DOC, [Plan], Term, PPT, PayMode, SA,"
                    + " FUPDate, MaturityDate, BasicPremium, TotalPremium, Status) VALUES (?, ?, 1, 1, ?, ?, 914, ?, ?, ?, ?, ?, ?, ?, ?, 'Inforce')",
                    new Object[]{r[0], r[4], r[0], r[5], r[6], r[6], r[7], r[8], r[9], r[10], r[11], r[11]});
        }
        return db;
    }

    static PolicyInDetails details(String policyNo) {
        return Robolectric.buildActivity(PolicyInDetails.class, new Intent().putExtra("PolicyNo", policyNo)
                .putExtra("Category", "PolicyDetails")).setup().get();
    }

    /** My Policies (ReportName=PolicyDetails) lists both policies; a tap opens the policy card. */
    @Test
    public void listsThePoliciesAndOpensOneInDetail() throws Exception {
        seed();
        ListViewCommon list = Robolectric.buildActivity(ListViewCommon.class,
                new Intent().putExtra("ReportName", "PolicyDetails").putExtra("Agency", "Select All")).setup().get();
        waitFor(() -> text(list, R.id.lbltext1).startsWith("2 "));
        assertEquals("2 Policies", text(list, R.id.lbltext1));
        ListView rows = list.findViewById(R.id.listview);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Policy No: 123456789   DOC: 10-03-2015", ((TextView) row.findViewById(R.id.lblText2)).getText().toString());
        row.performClick();
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("123456789|PolicyDetails", open.getStringExtra("PolicyNo") + "|" + open.getStringExtra("Category"));

        PolicyInDetails policy = Robolectric.buildActivity(PolicyInDetails.class, open).setup().get();
        assertEquals("RAM LAL|Inforce Policy|10-03-2015|914-20/20|10-03-" + (YEAR + 1) + "|10-03-2035|Agency One|9830012341|Male",
                String.join("|", text(policy, R.id.lblHolderName), text(policy, R.id.lblPolicyStatus), text(policy, R.id.lblDOC),
                        text(policy, R.id.lblPlan), text(policy, R.id.lblFUP), text(policy, R.id.lblMaturity), text(policy, R.id.lblAgency),
                        text(policy, R.id.lblMobileNo), text(policy, R.id.lblGender)));
        // renewal years of plan 914 carry GST at 18 / 8 = 2.25 %: 25000 + 562.5, rounded
        assertEquals("25000 (with GST ₹ 25563)", text(policy, R.id.lblPremium));
        assertEquals(View.GONE, policy.findViewById(R.id.cv_RevivalDetail).getVisibility());
    }

    @Test
    public void anOverduePolicyShowsItsRevivalFigures() {
        seed();
        PolicyInDetails policy = details("987654321");
        // half-yearly, first unpaid premium 13 months back: that one and the two after it are due
        assertEquals(View.VISIBLE, policy.findViewById(R.id.cv_RevivalDetail).getVisibility());
        assertEquals("3", text(policy, R.id.lblPendingInst));
        assertEquals("LapsePolicies", PolicyInDetails.product.Category);
        long late = Long.parseLong(text(policy, R.id.lblLateFee).replaceAll("[^0-9]", ""));
        long pay = Long.parseLong(text(policy, R.id.lblPayPremium).replaceAll("[^0-9]", ""));
        assertTrue(late > 0 && pay > 3 * 6000 + late);
    }

    @Test
    public void sharesTheTextOfAPolicyDueToMature() {
        seed();
        PolicyInDetails policy = Robolectric.buildActivity(PolicyInDetails.class, new Intent().putExtra("PolicyNo", "123456789")
                .putExtra("Category", "MaturityDue")).setup().get();
        click(policy, R.id.imageShare);
        answer(DialogInterface.BUTTON_NEGATIVE); // Text
        String shared = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtPolicyDetails)).getText().toString();
        assertTrue(shared, shared.startsWith("Respected Ram Lal Sir/Madam,\n\nBelow is your LIC Policy details,\n\nPolicy No. : 123456789\nPlan No. : 914"));
    }

    /** The card's mode text must be the one its date rules test ("Yearly", "Half Yearly", ...). */
    @Test
    public void lastPremiumFallsOneModeBeforeTheEndOfPremiumTerm() {
        seed();
        // yearly, DOC 10-03-2015, premium term 20: premiums end 10-03-2035, so the last one is a year earlier
        assertEquals("10-03-2034", text(details("123456789"), R.id.lblLastFUP));
    }

    @Test
    public void myPoliciesSearchesAndExportsWhatItShows() throws Exception {
        seed();
        MyPolicies mine = Robolectric.buildActivity(MyPolicies.class, new Intent().putExtra("Agency", "Agency One")).setup().get();
        waitFor(() -> text(mine, R.id.lbltext1).startsWith("2 "));
        assertEquals("2 Policies", text(mine, R.id.lbltext1));
        click(mine, R.id.btnSearch);
        type(mine, R.id.txtSearchText, "sita");
        assertEquals("1 Policies", text(mine, R.id.lbltext1));
        click(mine, R.id.btnpdf);
        ShadowDialog.getLatestDialog().findViewById(R.id.LayoutPdf).performClick();
        waitForChooser(mine);
        File pdf = new File(mine.getDir("", Context.MODE_PRIVATE), "MyPolicies" + mine.lsNow + ".pdf"); // the name the viewer is given
        assertTrue(pdf.getName(), pdf.exists());
        String page = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(page.contains("987654321") && !page.contains("123456789"));
    }

    /** FUP Update's list of updated policies borrows My Policies' layout, whose filter button this screen has no handler for. */
    @Test
    public void updatedPoliciesHideMyPoliciesFilterButton() {
        seed();
        FUPUpdate update = Robolectric.buildActivity(FUPUpdate.class, new Intent().putExtra("frmName", "FUP")).setup().get();
        click(update, R.id.lblPreviousFUP);
        FUPUpdatedPolicies updated = Robolectric.buildActivity(FUPUpdatedPolicies.class, Shadows.shadowOf(update).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, updated.findViewById(R.id.floatingActionButton1).getVisibility());
    }

    @Test
    public void searchesByFamilyHeadSumAssuredRangeAndDocRange() throws Exception {
        seed().execSQL("INSERT INTO PoliciesGICN (GPrimeKey, GFamily_Primekey, GLA_Primekey, GAgency_Primekey, GPolicyNo, GDOC, GPlanName, GPPT,"
                + " GSA, GTotalPremium, GPolicyStatus) VALUES (1, 1, 1, 1, 'MOTOR-77', '2024-05-01', 'Car Cover', 1, 800000, 9000, 'Inforce')");
        SearchPolicyDetails search = Robolectric.buildActivity(SearchPolicyDetails.class).setup().get();
        pick(search.findViewById(R.id.spSearchOption), "Family Head");
        type(search, R.id.txtSearchText, "Ram");
        click(search, R.id.btnSearch);
        waitFor(() -> text(search, R.id.lblPolicyCount).endsWith("Policies"));
        assertEquals("3 Policies", text(search, R.id.lblPolicyCount)); // his family's two life policies and its car cover
        pick(search.findViewById(R.id.spSearchOption), "Sum Assured");
        type(search, R.id.txtFrom, "100000");
        type(search, R.id.txtTo, "300000");
        click(search, R.id.btnSearch);
        waitFor(() -> text(search, R.id.lblPolicyCount).startsWith("1 "));
        assertEquals("1 Policies", text(search, R.id.lblPolicyCount));
        pick(search.findViewById(R.id.spSearchOption), "DOC");
        type(search, R.id.txtFromDOC, "01-01-2010");
        type(search, R.id.txtToDOC, "31-12-2020");
        click(search, R.id.btnSearch);
        waitFor(() -> text(search, R.id.lblPolicyCount).startsWith("2 "));
        assertEquals("2 Policies", text(search, R.id.lblPolicyCount)); // the life policies of 2015 and 2019, not the 2024 car cover
    }
}
