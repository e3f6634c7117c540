package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standins.PolicyStore;

/** The team leader's CLIA reports over the agents' policies kept in the *CLIA tables. */
@RunWith(ShineTestRunner.class)
public class CliaTest {
    @Before
    public void seed() throws Exception {
        SQLiteDatabase db = JobSteps.freshDb();
        db.execSQL("UPDATE SettingsCLIA SET ShCLIA=1, AgencyCode='C1', AgencyName='Ravi Agent'");
        db.execSQL("INSERT INTO AgencyMasterCLIA (PrimeKey, AgencyName, AgencyCode) VALUES (1, 'Ravi Agent', 'C1'), (2, 'Sita Agent', 'C2')");
        db.execSQL("INSERT INTO FamilyMasterCLIA (PrimeKey, FamilyName, MobileNo) VALUES (1, 'Rao', '9800000001'), (2, 'Das', '9800000002')");
        db.execSQL("INSERT INTO FamilyMemberMasterCLIA (PrimeKey, Family_PrimeKey, MemberName, Sex, R_DOB, WeddedOn, MobileNo, Address)"
                + " VALUES (1, 1, 'Asha Rao', 'F', '1985-03-10', '1890-01-01', '9800000001', 'Pune'),"
                + " (2, 2, 'Mohan Das', 'M', '1980-07-21', '1890-01-01', '9800000002', 'Nagpur')");
        policy(db, 1, "500000001", 1, 1, 500000, 24000);
        policy(db, 2, "500000002*", 1, 1, 200000, 9000);
        policy(db, 3, "500000003", 2, 2, 1000000, 51000, 920); // money back: 20% of SA every 5 years
        // the same plan with its premium unpaid for 200 days: the search marks it lapsed, so it pays no SB
        policy(db, 4, "500000004", 2, 2, 1000000, 51000, 920);
        db.execSQL("UPDATE PoliciesCLIA SET FUPDate=date('now', '-200 days') WHERE PrimeKey=4");
        db.close();
    }

    static void policy(SQLiteDatabase db, int key, String no, int agency, int la, int sa, int premium) { policy(db, key, no, agency, la, sa, premium, 914); }

    static void policy(SQLiteDatabase db, int key, String no, int agency, int la, int sa, int premium, int plan) {
        db.execSQL("INSERT INTO PoliciesCLIA (PrimeKey, PolicyNo, Agency_Primekey, Family_PrimeKey, LA_Primekey, DOC, [Plan], Term, PPT,"
                + " PayMode, SA, FUPDate, TotalPremium, Status) VALUES (?, ?, ?, ?, ?, '2020-04-15', ?, 20, 20, 'Yly', ?, '2027-04-15', ?, 'In Force')",
                new Object[]{key, no, agency, la, la, plan, sa, premium});
    }

    @Test
    public void leaderOpensAnAgentsPolicies() throws Exception {
        Activity home = Robolectric.buildActivity(CLIAHome.class).setup().get();
        assertEquals("CLIA Agency: C1", JobSteps.text(home, R.id.lblCLIA));
        assertEquals(View.VISIBLE, home.findViewById(R.id.LayoutNBFUP).getVisibility());
        JobSteps.click(home, R.id.LayoutMyAgents);
        assertEquals(AgencyMasterListCLIA.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Activity agents = Robolectric.buildActivity(AgencyMasterListCLIA.class).setup().get();
        ListView list = agents.findViewById(R.id.listview);
        assertEquals(2, list.getCount());
        AgencyMasterListCLIA_ListViewItems ravi = (AgencyMasterListCLIA_ListViewItems) list.getItemAtPosition(0);
        assertEquals(" 2", ravi.PolicyCount);
        assertEquals(" 1", ravi.StarPolicyCount);
        list.getAdapter().getView(0, null, list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtViewPolicies).performClick();
        Intent next = Shadows.shadowOf(agents).getNextStartedActivity();
        assertEquals(MyPoliciesCLIA.class.getName(), next.getComponent().getClassName());

        Activity policies = Robolectric.buildActivity(MyPoliciesCLIA.class, next).setup().get();
        Spinner agency = policies.findViewById(R.id.cmbAgency);
        assertEquals("Ravi Agent", agency.getSelectedItem().toString());
        ListView rows = policies.findViewById(R.id.listView);
        JobSteps.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void viewingDeletedPoliciesKeepsThemDeleted() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(GlobalFunctions.Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        policy(db, 5, "500000005", 1, 1, 100000, 5000);
        db.execSQL("UPDATE PoliciesCLIA SET Status='Deleted', FUPDate=date('now', '-200 days') WHERE PrimeKey=5"); // unpaid: would read as lapsed
        Activity policies = Robolectric.buildActivity(MyPoliciesCLIA.class, new Intent().putExtra("Agency", "Ravi Agent")).setup().get();
        ListView rows = policies.findViewById(R.id.listView);
        JobSteps.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        JobSteps.click(policies, R.id.lbltext2);
        assertEquals("Deleted", JobSteps.one(db, "SELECT Status FROM PoliciesCLIA WHERE PrimeKey=5"));
        db.close();
    }

    @Test
    public void leaderDownloadsTheAgentsPoliciesFromThePortal() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(GlobalFunctions.Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("ALTER TABLE AgencyMaster ADD COLUMN DOB TEXT"); // as FirstPage's migration adds it
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '123456', '654321', '12/31/2099')");
        db.execSQL("INSERT INTO AgencyMaster (PrimeKey, AgencyName, AgencyCode, LoginId, LoginPwd, DOB) VALUES (2, 'Ravi Agent', 'C1', 'C1', 'pass123', '10-05-1975')");
        standins.PolicyStore.clear();
        PortalDownloadTest.policy("600000021", "C2", "2023-05-10", "2027-05-10", "914", "20", "12", "500000", "Lata Rao");
        PortalDownloadTest.policy("600000022", "C3", "2024-02-01", "2026-11-01", "936", "21", "1", "200000", "Kiran Das");
        PortalDownloadTest.policy("600000023", "D5", "2024-02-01", "2026-11-01", "936", "21", "1", "200000", "Other Team");
        PortalDownloadTest.policy("500000001", "C1", "2020-04-15", "2028-04-15", "914", "20", "12", "500000", "Asha Rao"); // known ones whose FUP moved
        PortalDownloadTest.policy("500000003", "C2", "2020-04-15", "2028-04-15", "920", "20", "12", "1000000", "Mohan Das");
        for (String no : new String[]{"600000021", "600000022", "500000001", "500000003"}) standins.PolicyStore.find(no).put("cliaCode", "C1");
        standins.PolicyStore.find("600000023").put("cliaCode", "D1");

        Activity home = Robolectric.buildActivity(CLIAHome.class).setup().get();
        JobSteps.click(home, R.id.LayoutNBFUP);
        Activity download = PortalDownloadTest.next(home);
        PortalDownloadTest.otp(download);
        assertEquals("CLIA FUP Download", JobSteps.text(download, R.id.lblHeading));
        assertEquals("2 New Policy Added.\n2 FUP Updated.", JobSteps.text(download, R.id.lblProgress));
        assertEquals("2028-04-15,2028-04-15", JobSteps.one(db, "SELECT group_concat(FUPDate) FROM PoliciesCLIA WHERE PolicyNo IN ('500000001', '500000003')"));

        Activity agents = Robolectric.buildActivity(AgencyMasterListCLIA.class).setup().get();
        ListView list = agents.findViewById(R.id.listview);
        assertEquals(3, list.getCount()); // the new agent C3 joins the list
        assertEquals(" 3", ((AgencyMasterListCLIA_ListViewItems) list.getItemAtPosition(1)).PolicyCount);
        assertEquals("C3 1", ((AgencyMasterListCLIA_ListViewItems) list.getItemAtPosition(2)).AgencyCode + ((AgencyMasterListCLIA_ListViewItems) list.getItemAtPosition(2)).PolicyCount);
        assertEquals("600000022 Kiran Das 2026-11-01", JobSteps.one(db, "SELECT PolicyNo||' '||MemberName||' '||FUPDate FROM PoliciesCLIA"
                + " JOIN FamilyMemberMasterCLIA m ON m.PrimeKey=LA_Primekey JOIN AgencyMasterCLIA a ON a.PrimeKey=Agency_Primekey WHERE a.AgencyCode='C3'"));
        db.close();
    }

    @Test
    public void searchAndSurvivalBenefitReportsReadTheCliaRows() throws Exception {
        Activity search = Robolectric.buildActivity(SearchPolicyDetailsCLIA.class).setup().get();
        JobSteps.pick(search.findViewById(R.id.spSearchOption), "Policy Holder Name");
        JobSteps.click(search, R.id.btnSearch);
        assertEquals("Enter Policy Holder Name", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        JobSteps.type(search, R.id.txtSearchText, "Mohan");
        JobSteps.click(search, R.id.btnSearch);
        JobSteps.waitFor(() -> JobSteps.text(search, R.id.lblPolicyCount).endsWith("Policies"));
        assertEquals("2 Policies", JobSteps.text(search, R.id.lblPolicyCount));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(GlobalFunctions.Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals("In Force,Lapsed", JobSteps.one(db, "SELECT group_concat(Status) FROM (SELECT Status FROM PoliciesCLIA WHERE LA_Primekey=2 ORDER BY PrimeKey)"));

        Intent sb = new Intent().putExtra("SearchOption", "12").putExtra("ChoiceOption", "");
        Activity report = Robolectric.buildActivity(ServicingReportPolicyRelatedCLIA.class, sb).setup().get();
        JobSteps.type(report, R.id.dtFrom_Date, "01-01-2030");
        JobSteps.type(report, R.id.dtTo_Date, "31-12-2030");
        JobSteps.click(report, R.id.btnSearch);
        Intent next = Shadows.shadowOf(report).getNextStartedActivity();
        assertEquals(ServicingReportforAllCLIA.class.getName(), next.getComponent().getClassName());
        assertEquals("SB", next.getStringExtra("SearchValue"));
        android.database.Cursor c = db.rawQuery(next.getStringExtra("SearchQuery"), null);
        assertEquals(1, c.getCount()); // only the in-force plan 920 pays, 20% of 10 lakh in its 10th year
        c.moveToFirst();
        assertEquals("Mohan Das", c.getString(0));
        assertEquals(200000, c.getLong(c.getColumnIndex("SBAmt")));
        assertTrue(c.getString(c.getColumnIndex("SBDate")).startsWith("2030-04-15"));
        c.close();

        // the lapse report counts the commission the lapsed one loses: 5 % of 51,000 in its 7th year
        ServicingLapsePolicieswithFeeCLIA lapse = Robolectric.buildActivity(ServicingLapsePolicieswithFeeCLIA.class,
                new Intent().putExtra("SearchValue", "LapsePolicies")).setup().get();
        JobSteps.waitFor(() -> lapse.adapter != null);
        assertEquals("500000004 Loss Comm. : \u20B9 2,550", lapse.list.get(0).Label0 + " " + lapse.list.get(0).Label9);
        assertEquals("1 Policies\nTotal Loss Commission: \u20B9 2,550/-", JobSteps.text(lapse, R.id.lbltext1));
        db.close();
    }

    @Test
    public void starOnAMaskedRowRefreshesItsNumberAddressDobAndNominee() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        FirstPage first = Robolectric.buildActivity(FirstPage.class).setup().get(); // its checks add StarPoliciesCLIA
        JobSteps.waitFor(() -> first.findViewById(R.id.LayoutProgressH).getVisibility() == View.GONE);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(GlobalFunctions.Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO AgencyMaster (PrimeKey, AgencyName, AgencyCode, LoginId, LoginPwd) VALUES (2, 'Ravi Agent', 'C1', 'C1', 'pass123')");
        policy(db, 5, "6****0031", 1, 1, 300000, 12000);
        standins.ProfileServer.serverInfo("TAB", "2");
        PolicyStore.clear();
        PortalDownloadTest.policy("600000031", "C1", "2020-04-15", "2027-04-15", "914", "20", "12", "300000", "Asha Rao");
        PolicyStore.find("600000031").putAll(Map.of("premiumAmount", "12000.00", "dob", "1985-03-12", "address1", "7 FC Road",
                "address2", "Shivaji Nagar", "address3", "Pune", "pin", "411004", "nomineeName", "Ravi Rao", "nomineeRelation", "H", "nomineeAge", "42"));

        PortalDownloadTest.otp(star("6****0031", 3), () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("updated"));
        assertEquals("Star policy updated\nAddress and DOB updated", ShadowToast.getTextOfLatestToast());
        assertEquals("600000031 Ravi Rao (Husband) Age- 42|7 FC Road, Shivaji Nagar, Pune, Pin- 411004|1985-03-12", JobSteps.one(db,
                "SELECT PolicyNo||' '||NomineeName||'|'||Address||'|'||R_DOB FROM PoliciesCLIA JOIN FamilyMemberMasterCLIA m ON m.PrimeKey=LA_Primekey WHERE PoliciesCLIA.PrimeKey=5"));

        // an answer that names no nominee keeps the stored one
        policy(db, 6, "6****0032", 1, 1, 300000, 15000);
        db.execSQL("UPDATE PoliciesCLIA SET NomineeName='Gita Rao (Daughter) Age- 12' WHERE PrimeKey=6");
        PortalDownloadTest.policy("600000032", "C1", "2020-04-15", "2027-04-15", "914", "20", "12", "300000", "Asha Rao");
        PolicyStore.find("600000032").putAll(Map.of("premiumAmount", "15000.00", "dob", "1985-03-12", "address1", "7 FC Road",
                "address2", "Shivaji Nagar", "address3", "Pune", "pin", "411004"));
        ShadowToast.reset();
        star("6****0032", 4);
        JobSteps.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("updated"));
        assertEquals("600000032 Gita Rao (Daughter) Age- 12", JobSteps.one(db, "SELECT PolicyNo||' '||NomineeName FROM PoliciesCLIA WHERE PrimeKey=6"));
        db.close();
    }

    /** Opens the agent's policies and taps the star on the masked row. */
    static Activity star(String masked, int count) throws InterruptedException {
        Activity policies = Robolectric.buildActivity(MyPoliciesCLIA.class, new Intent().putExtra("Agency", "Ravi Agent")).setup().get();
        ListView rows = policies.findViewById(R.id.listView);
        JobSteps.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        for (int i = 0; i < count; i++)
            if (((MyPolicies_ListViewItemsNew) rows.getAdapter().getItem(i)).PolicyNo.equals(masked))
                rows.getAdapter().getView(i, null, rows).findViewById(R.id.imgStarPolicy).performClick();
        return policies;
    }
}
