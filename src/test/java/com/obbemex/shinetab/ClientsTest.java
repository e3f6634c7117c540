package com.obbemex.shinetab;

import static com.obbemex.shinetab.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.Calendar;

@RunWith(ShineTestRunner.class)
public class ClientsTest {
    /** Adds a family from the list (a second one of the same name is refused), opens it and adds an uninsured wife. */
    @Test
    public void addsAFamilyOpensItAndAddsAnUninsuredMember() throws Exception {
        SQLiteDatabase db = freshDb();
        FamilyMasterList families = Robolectric.buildActivity(FamilyMasterList.class).setup().get();
        for (String head : new String[]{"Ramesh Kumar", "Ramesh Kumar"}) {
            families.findViewById(R.id.LayoutAddFamily).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            type(d, R.id.txtFamilyHead, head);
            type(d, R.id.txtMobileNo, "9876543210");
            type(d, R.id.txtAnnualIncome, "600000");
            d.findViewById(R.id.btnSave).performClick();
        }
        assertEquals("Family Head Name Allready Exist.", ShadowToast.getTextOfLatestToast());
        assertEquals("1|Ramesh Kumar|9876543210|600000", one(db, "Select PrimeKey||'|'||FamilyName||'|'||MobileNo||'|'||Extra1 From FamilyMaster"));
        assertEquals("Family List: Records - 1", text(families, R.id.lblFamily));

        ListView rows = families.findViewById(R.id.listview);
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent open = Shadows.shadowOf(families).getNextStartedActivity();
        assertEquals(FamilyMasterMembersInfo.class.getName(), open.getComponent().getClassName());
        FamilyMasterMembersInfo info = Robolectric.buildActivity(FamilyMasterMembersInfo.class, open).setup().get();
        assertEquals("Ramesh Kumar", text(info, R.id.lblHeading));

        info.findViewById(R.id.btnAddMembers).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lblAddPP).performClick();
        Intent add = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals("New", add.getStringExtra("Type"));
        AddClients client = Robolectric.buildActivity(AddClients.class, add).setup().get();
        assertEquals("Ramesh Kumar", text(client, R.id.txtCHeadName));
        fill(client, "editCName", "Sita Devi", "editCAge", "34", "dtBirth_Date", "15-06-1990", "editCProfession", "Teacher", "editCAddress", "12 MG Road");
        pick(client.findViewById(R.id.spCBg), "B+");
        pick(client.findViewById(R.id.cmbRelation), "Wife");
        ((RadioButton) client.findViewById(R.id.rdbFemale)).setChecked(true);
        ((RadioButton) client.findViewById(R.id.rdbMarried)).setChecked(true);
        client.findViewById(R.id.btnCSave).performClick();
        assertEquals("Enter Marriage Date", ShadowToast.getTextOfLatestToast());
        type(client, R.id.dtMARRIAGE_Date, "10-05-2012");
        client.findViewById(R.id.btnCSave).performClick();
        assertEquals("1|1|Sita Devi|1990-06-15|34|Female|Married|2012-05-10|Wife|0", one(db,
                "Select SrNo||'|'||Family_PrimeKey||'|'||cFullName||'|'||cDOB||'|'||cAge||'|'||cGender||'|'||cMaritalStatus"
                        + "||'|'||cMarriageDate||'|'||cRelationwithHead||'|'||cAnnualIncome From FamilyMemberMasterUninsured"));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(client.isFinishing());

        info = Robolectric.buildActivity(FamilyMasterMembersInfo.class, open).setup().get();
        assertEquals("Uninsured (1 Member)", text(info, R.id.lblCnt));
        assertEquals("1", text(info, R.id.lblFamilyMemberCount));
    }

    static void seedPolicy(SQLiteDatabase db, int family, int member, String name, String policyNo) {
        db.execSQL("INSERT INTO FamilyMaster (PrimeKey, FamilyName, MobileNo) VALUES (?, ?, '9876543210')", new Object[]{family, name});
        db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName, R_DOB, Sex, Address, MobileNo, WeddedOn)"
                + " VALUES (?, ?, 'Ram Lal', '1980-02-10', '0', '', '9876543210', '1890-01-01')", new Object[]{member, family});
        if (policyNo != null)
            db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, Family_PrimeKey, LA_Primekey, DOC, [Plan], Term, PPT, PayMode, SA, DABSA,"
                    + " FUPDate, MaturityDate, BasicPremium, TotalPremium, Status) VALUES (?, ?, 1, ?, ?, '2015-03-10', 914, 20, 20, '0', 500000, 500000,"
                    + " '2025-03-10', '2035-03-10', 25000, 25000, 'Inforce')", new Object[]{member, policyNo, family, member});
    }

    @Test
    public void nonMemberFilterAndMergeOfTheSamePersonAcrossFamilies() throws Exception {
        SQLiteDatabase db = freshDb();
        seedPolicy(db, 1, 1, "Ram Lal", "111111111");
        seedPolicy(db, 2, 2, "Ram Lal Family", "222222222");
        db.execSQL("INSERT INTO FamilyMaster (PrimeKey, FamilyName) VALUES (3, 'No Policy Family')");
        FamilyMasterList families = Robolectric.buildActivity(FamilyMasterList.class).setup().get();
        assertEquals("Family List: Records - 3", text(families, R.id.lblFamily));
        families.findViewById(R.id.rdoNonMembers).performClick();
        assertEquals("Family List: Records - 1", text(families, R.id.lblFamily));

        families.findViewById(R.id.txtMerge).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "1 Record(s) Merged".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1 Record(s) Merged", ShadowToast.getTextOfLatestToast());
        assertEquals("1", one(db, "Select group_concat(PrimeKey) From FamilyMemberMaster"));
        assertEquals("1:1,1:1", one(db, "Select group_concat(Family_PrimeKey||':'||LA_Primekey) From Policies"));
        assertEquals("Ram Lal", one(db, "Select group_concat(FamilyName) From FamilyMaster"));
        assertEquals("Family List: Records - 1", text(families, R.id.lblFamily));
    }

    /** "All Policies will be deleted from this family": not another family's. */
    @Test
    public void deletingAFamilyDeletesItsOwnPoliciesOnly() throws Exception {
        SQLiteDatabase db = freshDb();
        seedPolicy(db, 1, 1, "A Family", "111111111");
        seedPolicy(db, 2, 2, "B Family", "222222222");
        FamilyMasterList families = Robolectric.buildActivity(FamilyMasterList.class).setup().get();
        ListView rows = families.findViewById(R.id.listview);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnDelete).performClick();
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("B Family", one(db, "Select group_concat(FamilyName) From FamilyMaster"));
        assertEquals("222222222", one(db, "Select group_concat(PolicyNo) From Policies"));
    }

    @Test
    public void prospectFamilyMemberIsCheckedSavedAndListed() throws Exception {
        SQLiteDatabase db = migratedDb();
        MyFamily.Prospect_PrimeKey = 7;
        MyFamily family = Robolectric.buildActivity(MyFamily.class).setup().get();
        family.AddMember(null);
        AddFamilyMember member = Robolectric.buildActivity(AddFamilyMember.class,
                Shadows.shadowOf(family).getNextStartedActivity()).setup().get();
        type(member, R.id.txtName, "Asha Rao");
        pick(member.findViewById(R.id.spRelation), "Self");
        member.findViewById(R.id.btnSave).performClick();
        assertEquals("Select Relation with the Prospect", ShadowToast.getTextOfLatestToast());
        pick(member.findViewById(R.id.spRelation), "Daughter");
        pick(member.findViewById(R.id.spGender), "Female");
        type(member, R.id.txtDOB, "31/02/2010");
        member.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter Date of Birth as dd/MM/yyyy", ShadowToast.getTextOfLatestToast());
        type(member, R.id.txtDOB, "01-01-2010");
        member.findViewById(R.id.btnSave).performClick();
        assertTrue(member.isFinishing());
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2010;
        assertEquals("7|Asha Rao|Daughter|Female|01/01/2010|" + age, one(db,
                "Select Pros_PrimeKey||'|'||Name||'|'||RelationWithHead||'|'||Gender||'|'||DOB||'|'||Age From ProspectMemberMaster"));
        family.onResume();
        assertEquals(1, ((RecyclerView) family.findViewById(R.id.Member_Recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void familyCardTotalsItsPoliciesAndWritesTheFamilyReport() throws Exception {
        SQLiteDatabase db = freshDb();
        seedPolicy(db, 1, 1, "Ram Lal", "111111111");
        FamilyMasterMembersInfo info = Robolectric.buildActivity(FamilyMasterMembersInfo.class, new Intent().putExtra("PrimeKey", "1")).setup().get();
        assertEquals("Insured (1 Member)|1|1|\u20B9 5,00,000", String.join("|", text(info, R.id.lbltext1), text(info, R.id.lblFamilyMemberCount),
                text(info, R.id.lblFamilyPolicyCount), text(info, R.id.lblFamilyInsurance)));
        info.findViewById(R.id.btnPDF).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        ((CheckBox) options.findViewById(R.id.chCurrentPolicyStatus)).setChecked(true);
        File pdf = new File(info.getDir("FIC", Context.MODE_PRIVATE), ((TextView) options.findViewById(R.id.txtReportName)).getText() + ".pdf");
        options.findViewById(R.id.btnSubmit).performClick();
        waitForChooser(info);
        PdfReader report = new PdfReader(pdf.getPath());
        StringBuilder all = new StringBuilder();
        for (int page = 1; page <= report.getNumberOfPages(); page++)
            all.append(PdfTextExtractor.getTextFromPage(report, page));
        assertTrue(all.toString(), all.indexOf("Current Policy Status") > 0 && all.indexOf("111111111") > 0);
    }
}
