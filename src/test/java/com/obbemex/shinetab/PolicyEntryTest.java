package com.obbemex.shinetab;

import static com.obbemex.shinetab.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Policy entry screens: adding, editing, listing and deleting policies, for this insurer, others
 * and prospects.
 */
@RunWith(ShineTestRunner.class)
public class PolicyEntryTest {
    /**
     * Fills the fields an add and an edit share. The policy number and birth date are left to the
     * caller.
     */
    static PolicyEntry fillLic(Intent intent) {
        PolicyEntry entry = Robolectric.buildActivity(PolicyEntry.class, intent).setup().get();
        // The FUP date is typed with slashes but stored as 2024-09-10 and shown again as
        // 10-09-2024.
        fill(entry, "txtFamilyHead", "Mohan Das", "txtLAName", "Mohan Das", "txtMobileNo", "9876543210", "txtDOC", "10-03-2020", "txtPlan", "914",
                "txtTerm", "21", "txtSA", "500000", "txtTotalPremium", "12345.6", "txtFUPDate", "10/09/2024");
        pick(entry.findViewById(R.id.spPayMode), "Hly");
        return entry;
    }

    @Test
    public void addsALicPolicyByHandThenFindsAndDeletesIt() throws Exception {
        SQLiteDatabase db = freshDb();
        PolicyEntryCheck check = Robolectric.buildActivity(PolicyEntryCheck.class,
                new Intent().putExtra("frmName", 1).putExtra("PolType", "LIC")).setup().get();
        type(check, R.id.txtPolicyNo, "123456789");
        click(check, R.id.btnSearch);
        Intent next = Shadows.shadowOf(check).getNextStartedActivity();
        // A policy number that is not found leads to the entry screen in ActionMode 0, the add
        // mode.
        assertEquals(PolicyEntry.class.getName() + "|0", next.getComponent().getClassName() + "|" + next.getIntExtra("ActionMode", -1));
        PolicyEntry entry = fillLic(next);
        assertEquals("Add Policy|123456789", text(entry, R.id.lblHeading) + "|" + text(entry, R.id.txtPolicyNo));
        type(entry, R.id.txtDOB, "05-08-1985");
        click(entry, R.id.btnSave);
        // maturity is DOC plus term; accident cover as SA; the premium is rounded; Hly is pay mode 1
        assertEquals("123456789|1|1|1|2020-03-10|914|21|21|1|500000|500000|2024-09-10|2041-03-10|12346|12346|Inforce", one(db,
                "Select PolicyNo||'|'||Agency_Primekey||'|'||Family_PrimeKey||'|'||LA_Primekey||'|'||DOC||'|'||[Plan]||'|'||Term||'|'||PPT"
                        + "||'|'||PayMode||'|'||SA||'|'||DABSA||'|'||FUPDate||'|'||MaturityDate||'|'||BasicPremium||'|'||TotalPremium||'|'||Status From Policies"));
        // With no gender chosen, Sex is 0. The birth date is stored year first: 05-08-1985 becomes
        // 1985-08-05.
        assertEquals("Mohan Das|9876543210|Mohan Das|1985-08-05|0", one(db, "Select FamilyName||'|'||F.MobileNo||'|'||MemberName||'|'||R_DOB||'|'||Sex"
                + " From FamilyMaster F, FamilyMemberMaster M Where M.Family_PrimeKey=F.PrimeKey"));
        // Yes on the dialog after saving closes the entry screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(entry.isFinishing());

        // Searching again finds the saved policy and shows maturity day first, DOC 10-03-2020 plus
        // 21 years.
        click(check, R.id.btnSearch);
        assertEquals(" Life Assured: Mohan Das| Pl/Tm/PPT: 914/21/21| Maturity Date: 10-03-2041",
                text(check, R.id.txtInsurer) + "|" + text(check, R.id.txtPlanTerm) + "|" + text(check, R.id.txtMDate));
        click(check, R.id.btnDelete);
        // Confirming removes the row entirely, unlike the closed-policy delete, which only marks
        // rows 'Deleted'.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", one(db, "Select count(*) From Policies"));
    }

    @Test
    public void refusesBadEntriesEditsThePolicyAndListsItWithoutABirthDate() throws Exception {
        SQLiteDatabase db = freshDb();
        // ActionMode 1 with an unknown number shows a toast, and the screen goes on as an add.
        Intent add = new Intent().putExtra("PolNo", "555000111").putExtra("ActionMode", 1);
        PolicyEntry entry = fillLic(add);
        assertEquals("Policy Not Found, enter it as a new policy.", ShadowToast.getTextOfLatestToast());
        // 31 February does not exist. It is refused rather than rolled over into March.
        type(entry, R.id.txtDOC, "31-02-2020");
        click(entry, R.id.btnSave);
        assertEquals("Enter Date of Commencement as dd-MM-yyyy", ShadowToast.getTextOfLatestToast());
        type(entry, R.id.txtDOC, "10-03-2020");
        click(entry, R.id.btnSave);
        // In add mode, typing a number that is already saved is refused.
        PolicyEntry again = fillLic(new Intent().putExtra("ActionMode", 0));
        type(again, R.id.txtPolicyNo, "555000111");
        click(again, R.id.btnSave);
        assertEquals("Policy No already exists", ShadowToast.getTextOfLatestToast());

        // The same intent, after the save, now opens an edit with the number locked.
        PolicyEntry edit = Robolectric.buildActivity(PolicyEntry.class, add).setup().get();
        assertFalse(edit.findViewById(R.id.txtPolicyNo).isEnabled());
        assertEquals("Edit Policy|Mohan Das|10-03-2020|Hly|10-09-2024", text(edit, R.id.lblHeading) + "|" + text(edit, R.id.txtLAName) + "|"
                + text(edit, R.id.txtDOC) + "|" + ((Spinner) edit.findViewById(R.id.spPayMode)).getSelectedItem() + "|" + text(edit, R.id.txtFUPDate));
        type(edit, R.id.txtTotalPremium, "13000");
        pick(edit.findViewById(R.id.spPolicyStatus), "Lapsed");
        click(edit, R.id.btnSave);
        // Editing updates in place: there is still one policy, one family and one member.
        assertEquals("1|13000|Lapsed|1|1", one(db, "Select count(*)||'|'||TotalPremium||'|'||Status||'|'||(Select count(*) From FamilyMaster)"
                + "||'|'||(Select count(*) From FamilyMemberMaster) From Policies"));

        ListViewCommon policies = Robolectric.buildActivity(ListViewCommon.class,
                new Intent().putExtra("ReportName", "PolicyDetails").putExtra("Agency", "Select All")).setup().get();
        MyPolicies mine = Robolectric.buildActivity(MyPolicies.class, new Intent().putExtra("Agency", "Select All")).setup().get();
        // Both lists load in the background, so wait until both show their count.
        waitFor(() -> text(policies, R.id.lbltext1).startsWith("1 ") && text(mine, R.id.lbltext1).startsWith("1 "));
        assertEquals("1 Policies|1 Policies", text(policies, R.id.lbltext1) + "|" + text(mine, R.id.lbltext1));
    }

    @Test
    public void addsAndEditsAHealthPolicyOfAnotherInsurer() throws Exception {
        SQLiteDatabase db = freshDb();
        GICAddPolicies gic = Robolectric.buildActivity(GICAddPolicies.class, new Intent().putExtra("Type", "add").putExtra("PolNo", "")).setup().get();
        // The handler is called directly. Its view argument is not used here, so null is passed.
        gic.AddPolicyHead(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.lblAddPH).performClick();
        Dialog head = ShadowDialog.getLatestDialog();
        type(head, R.id.txtDialogPolicyHead, "Geeta Sharma");
        type(head, R.id.txtDialogMobileNo, "9822012345");
        head.findViewById(R.id.btnAdd).performClick();
        ((RadioButton) gic.findViewById(R.id.rdbFemale)).setChecked(true);
        fill(gic, "txtHolderName", "Geeta Sharma", "dtDOB_Date", "12-12-1988", "dtPolicy_Date", "01-04-2024");
        pick(gic.findViewById(R.id.spPolicyType), "Health Insurance"); // one year, yearly: FUP and maturity a year on
        pick(gic.findViewById(R.id.spCompanyName), "Star Health Insurance");
        pick(gic.findViewById(R.id.spPolicyStatus), "Inforce");
        // Grouping commas are dropped on save, so "5,00,000" is stored as 500000.
        fill(gic, "txtPolicyNo", "HL998877", "txtPlanName", "Family Optima", "txtSA", "5,00,000", "txtTotalPremium", "18,500");
        click(gic, R.id.btnsave);
        // Yearly is stored as pay mode 0. The company is kept under its short name.
        assertEquals("1|Star|1|1|1|2024-04-01|1|1|0|2025-04-01|500000|18500|2025-04-01", one(db, "Select GPrimeKey||'|'||GShortCompanyName"
                + "||'|'||GAgency_Primekey||'|'||GFamily_Primekey||'|'||GLA_Primekey||'|'||GDOC||'|'||GTerm||'|'||GPPT||'|'||GPayMode"
                + "||'|'||GFUPDate||'|'||GSA||'|'||GTotalPremium||'|'||GMaturityDate From PoliciesGICN"));
        assertEquals("Geeta Sharma|1988-12-12|1", one(db, "Select MemberName||'|'||R_DOB||'|'||Sex From FamilyMemberMaster"));

        // Reopened by policy number in edit mode, the screen restores both gender and company.
        gic = Robolectric.buildActivity(GICAddPolicies.class, new Intent().putExtra("Type", "edit").putExtra("PolNo", "HL998877")).setup().get();
        assertTrue(((RadioButton) gic.findViewById(R.id.rdbFemale)).isChecked());
        assertEquals("Star Health Insurance", ((Spinner) gic.findViewById(R.id.spCompanyName)).getSelectedItem());
        type(gic, R.id.txtTotalPremium, "19000");
        click(gic, R.id.btnsave);
        assertEquals("1|19000|Geeta Sharma", one(db, "Select count(*)||'|'||GTotalPremium||'|'||(Select FamilyName From FamilyMaster) From PoliciesGICN"));
    }

    @Test
    public void privatePolicyTotalsGstAndRider() throws Exception {
        SQLiteDatabase db = freshDb();
        AddPrivatePolicy p = Robolectric.buildActivity(AddPrivatePolicy.class,
                new Intent().putExtra("FormName", "New").putExtra("MPrimeKey", "4")).setup().get();
        pick(p.findViewById(R.id.spPolicyType), "Endowment");
        pick(p.findViewById(R.id.spPayMode), "Yearly");
        pick(p.findViewById(R.id.spPolicyAction), "Inforce");
        fill(p, "txtCompanyName", "Bajaj Allianz", "txtPolicyNo", "0451234", "txtHolderName", "Ravi K", "txtAge", "40", "txtMobileNo", "9822000000",
                "txtAddress", "Nagpur", "txtPlanNo", "12", "txtPlanName", "Assured Wealth", "dtDOC", "01-06-2022", "txtPolicy_Term", "15",
                "txtPrem_Term", "10", "txtSA", "1000000", "txtDABSA", "0", "txtTRSA", "0", "txtBranchCode", "9A1", "txtRiderPremium", "500",
                "txtBasicPremium", "1005", "txtGSTRate", "18", "dtFUP_Date", "01-06-2024", "txtNominee", "Sunita");
        // GST 18 % of 1005 = 180.9 -> 181; total 1005 + 500 + 181; maturity DOC + 15 years
        assertEquals("181|1686|01-06-2037", text(p, R.id.txtGSTAmount) + "|" + text(p, R.id.txtTotalPremium) + "|" + text(p, R.id.dtMAT_Date));
        click(p, R.id.btnsave);
        assertEquals("1|4|Ravi K|1005|500|181|1686|Endowment|Yearly", one(db, "Select Primekey||'|'||FamilyMaster_PrimeKey||'|'||HolderName"
                + "||'|'||BasicPremium||'|'||RiderPremium||'|'||GSTAmount||'|'||TotalPremium||'|'||PolicyType||'|'||PayMode From PoliciesPrivate"));
    }

    @Test
    public void deletesClosedPoliciesOfTheChosenAgency() throws Exception {
        SQLiteDatabase db = freshDb();
        db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName) VALUES (1, 1, 'Hari Om')");
        // listed: surrendered, and matured on DOC + term; not: matured on another date, in force
        String[][] rows = {{"1", "POLICY SURRENDERED/", "2030-05-01"}, {"2", "MATURED", "2020-05-01"}, {"3", "MATURED", "2021-05-01"}, {"4", "Inforce", "2020-05-01"}};
        for (String[] r : rows)
            db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, LA_Primekey, DOC, [Plan], Term, PPT, TotalPremium, FUPDate,"
                    + " MaturityDate, Status) VALUES (?, ?, 1, 1, '2000-05-01', 914, 20, 20, 10000, '2019-05-01', ?, ?)", new Object[]{r[0], "90000000" + r[0], r[2], r[1]});
        DeletePolicies screen = Robolectric.buildActivity(DeletePolicies.class).setup().get();
        waitFor(() -> text(screen, R.id.lblTotal).endsWith("Found"));
        assertEquals("2 Policies Found", text(screen, R.id.lblTotal));
        // The adapter is static. Holding the first one lets the wait below tell when a reload has
        // finished.
        DeletePolicies_CustomizedListAdapter firstLoad = DeletePolicies.adapter;
        // All four rows belong to agency 1, so choosing it lists the same two.
        pick(screen.findViewById(R.id.cmbAgency), "Agency One");
        waitFor(() -> DeletePolicies.adapter != firstLoad); // each load ends with an adapter of its own
        assertEquals("2 Policies Found", text(screen, R.id.lblTotal));
        ((CheckBox) screen.findViewById(R.id.chkSelAll)).setChecked(true);
        click(screen, R.id.btnDelete);
        // On this dialog the negative button carries out the deletion, which marks the rows
        // 'Deleted' instead of removing them.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("900000001,900000002", one(db, "Select group_concat(PolicyNo) From Policies Where Status='Deleted'"));
    }

    @Test
    public void recordsAProspectsMotorPolicyWithAnotherInsurer() throws Exception {
        SQLiteDatabase db = migratedDb();
        db.execSQL("INSERT INTO ProspectMemberMaster (PrimeKey, Pros_PrimeKey, Name, RelationWithHead) VALUES (5, 3, 'Arjun Mehta', 'Son')");
        // These statics carry the prospect and the member's relation into the screen. They outlive
        // a test, so each test sets them all.
        AddPrevPolicy.EditTag = 0;
        AddPrevPolicy.Pros_PrimeKey = 3;
        AddPrevPolicy.Mem_Relation = "Son";
        AddPrevPolicy.tempRelation = "";
        AddPrevPolicy prev = Robolectric.buildActivity(AddPrevPolicy.class).setup().get();
        // The label pairs the relation with the member's first name.
        assertEquals("Policy for Son (Arjun)", ((Spinner) prev.findViewById(R.id.PolicyOfSpinner)).getSelectedItem());
        pick(prev.findViewById(R.id.PolicyTypeSpinner), "Motor Insurance");
        pick(prev.findViewById(R.id.CompanyNameSpinner), "New India Assurance");
        pick(prev.findViewById(R.id.PayModeSpinner), "YLY");
        fill(prev, "PolicyNo_Editext", "MV-7788", "PlanName_Editext", "Package", "Term_Editext", "1", "PPT_Editext", "1",
                "SA_Editext", "300000", "TotalPremium_Editext", "12000");
        click(prev, R.id.submit_button);
        // A motor policy needs a registration number. Without one the field shows an error and
        // nothing is saved.
        assertEquals("Enter Vehicle Registration No", "" + ((TextView) prev.findViewById(R.id.VehicleRegNo_Editext)).getError());
        fill(prev, "VehicleRegNo_Editext", "MH12AB1234", "Make_Editext", "Maruti", "Model_Editext", "Swift");
        click(prev, R.id.submit_button);
        // SA and premium are stored with grouping commas, 300000 as 300,000. The company's short
        // name drops its spaces.
        assertEquals("1|3|5|Motor Insurance|NewIndiaAssurance|MH12AB1234|300,000|12,000|YLY", one(db, "Select PrimeKey||'|'||Pros_Primekey"
                + "||'|'||Mem_Primekey||'|'||PolicyType||'|'||ShortCompanyName||'|'||VehicleRegNo||'|'||SA||'|'||TotalPremium||'|'||PayMode From PreviousPolicies"));
    }
}
