package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import standins.EventServer;
import standins.PosterServer;

/**
 * The home hub opens the agent's screens, greets today's birthdays, keeps a demo user on the demo and offers a
 * newer version; it shows the vendor's event of the day, which opens the event's page; the vendor's staff create
 * client portals.
 */
@RunWith(ShineTestRunner.class)
public class HomeHubTest {
    static Activity home(boolean withPolicies) {
        SQLiteDatabase db = JobSteps.migratedDb();
        // a user on the demo: no licence key
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '', '', '')");
        db.execSQL("INSERT INTO AgencyMaster (PrimeKey, AgencyName, AgencyCode) VALUES (1, 'Agency One', 'A1')");
        if (withPolicies) {
            String today = new SimpleDateFormat("MM-dd").format(new Date());
            db.execSQL("INSERT INTO FamilyMaster (PrimeKey, FamilyName, MobileNo) VALUES (1, 'Rao', '9800000001')");
            db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName, Sex, R_DOB, WeddedOn, MobileNo) VALUES"
                    + " (1, 1, 'Asha Rao', 'F', ?, '1890-01-01', '9800000001')", new Object[]{"1985-" + today});
            for (int la : new int[]{1, 99}) // 99: a policy left behind by a deleted member
                db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, Family_PrimeKey, LA_Primekey, DOC, [Plan], Term, PPT,"
                        + " PayMode, SA, FUPDate, TotalPremium, Status) VALUES (?, ?, 1, 1, ?, '2020-04-15', 914, 20, 20, '0', 500000,"
                        + " '2027-04-15', 24000, 'In Force')", new Object[]{la, "50000000" + la, la});
        }
        db.close();
        return Robolectric.buildActivity(HomePage.class).setup().get();
    }

    @Test
    public void tilesOpenTheAgentsScreens() throws Exception {
        Activity home = home(true);
        waitForTheCheck(home); // its start work shows dialogs of its own
        JobSteps.click(home, R.id.LayoutMyPolicies);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ListViewCommon.class.getName(), next.getComponent().getClassName());
        assertEquals("PolicyDetails", next.getStringExtra("ReportName"));
        int[] tiles = {R.id.LayoutFamily, R.id.LayoutUtility, R.id.LayoutServicing};
        Class<?>[] screens = {FamilyMasterList.class, UtilityHome.class, ServicingHome.class};
        for (int i = 0; i < tiles.length; i++) {
            JobSteps.click(home, tiles[i]);
            assertEquals(screens[i].getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // without the add-on app, Servicing also offers to download it
        assertTrue(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("add-on app"));
    }

    @Test
    public void openingCountsTodaysBirthdaysAndDropsOrphanPolicies() throws Exception {
        Activity home = home(true);
        JobSteps.waitFor(() -> home.findViewById(R.id.LayoutBirthAnniNotify).getVisibility() == View.VISIBLE);
        assertTrue(JobSteps.text(home, R.id.lblBirthAnniNotify).contains("Todays Birthday (Client)- 1"));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(GlobalFunctions.Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals("500000001", JobSteps.one(db, "SELECT group_concat(PolicyNo) FROM Policies"));
        db.close();
    }

    @Test
    public void demoUserStaysOnTheDemo() throws Exception {
        Activity home = home(false);
        assertEquals(View.GONE, home.findViewById(R.id.LayoutMyPolicies).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.LayoutRegister).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.LayoutPortalCreate).getVisibility()); // only for its listed numbers
        assertNotEquals(R.drawable.appactive, Shadows.shadowOf(home.findViewById(R.id.btnDemoActive).getBackground()).getCreatedFromResId());
        JobSteps.click(home, R.id.LayoutRegister);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(RegisterOptions.class.getName(), next.getComponent().getClassName());
        assertEquals("L", next.getStringExtra("Type"));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(GlobalFunctions.Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals("", JobSteps.one(db, "SELECT Key1 FROM UnlockInfo"));
        db.close();
    }

    @After
    public void forgetEvents() {
        EventServer.clear(); // other tests' HomePage must find no event or update
    }

    /** HomePage's start work, which ends with its update check, has ended when that has hidden lblEvent (no event held). */
    static void waitForTheCheck(Activity home) throws InterruptedException {
        JobSteps.waitFor(() -> home.findViewById(R.id.lblEvent).getVisibility() == View.GONE);
    }

    @Test
    public void eventOfTheDayOpensItsPage() throws Exception {
        EventServer.version("1.0.1");
        EventServer.event(null, "7", "Agents Meet", LocalDate.of(2030, 3, 5), "At the branch hall.");
        Activity home = home(false);
        JobSteps.waitFor(() -> JobSteps.text(home, R.id.lblEvent).equals("Agents Meet"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lblEvent).getVisibility());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.lblEventHeading).performClick();
        Activity page = Robolectric.buildActivity(UpcomingEvents.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        JobSteps.waitFor(() -> JobSteps.text(page, R.id.lblHeading).contains(" on "));
        assertEquals("Agents Meet on 05-03-2030", JobSteps.text(page, R.id.lblHeading));
        assertEquals("At the branch hall.", JobSteps.text(page, R.id.lblDescription));
        EventServer.clear();
        Activity noEvent = Robolectric.buildActivity(HomePage.class).setup().get();
        waitForTheCheck(noEvent);
        assertEquals(View.GONE, noEvent.findViewById(R.id.lblEvent).getVisibility());
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        EventServer.version("1.0.2"); // the app is 1.01
        Activity home = home(false);
        waitForTheCheck(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.LayoutUpdate).getVisibility());
        EventServer.version("1.0.1");
        Activity same = Robolectric.buildActivity(HomePage.class).setup().get();
        waitForTheCheck(same);
        assertEquals(View.GONE, same.findViewById(R.id.LayoutUpdate).getVisibility());
    }

    @Test
    public void staffCreateClientPortals() throws Exception {
        PosterServer.clear();
        SQLiteDatabase db = JobSteps.migratedDb(); // a licensed user with one of the staff numbers
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Staff One', '5550100001', '123456', '654321', '12/31/2099')");
        db.close();
        Activity home = Robolectric.buildActivity(HomePage.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.LayoutPortalCreate).getVisibility());
        JobSteps.click(home, R.id.LayoutPortalCreate);
        Activity portal = Robolectric.buildActivity(CreatePortal.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        String refused = "Enter Client Name and 10 digit Mobile No.";
        String[][] cases = {{"Asha Rao", "9800000011", "Portal created for Asha Rao (9800000011)."},
                {"Ravi Kumar", "9800000012", "Portal created for Ravi Kumar (9800000012)."},
                {"Asha R", "9800000011", "Portal already exists for mobile 9800000011."}, {"As", "9800000013", refused}, {"Kiran", "98000", refused}};
        for (String[] c : cases) {
            JobSteps.fill(portal, "txtName", c[0], "txtMobileNo", c[1], "txtCity", "Pune", "lblStatus", "");
            JobSteps.click(portal, R.id.btnSubmit);
            JobSteps.waitFor(() -> !JobSteps.text(portal, R.id.lblStatus).isEmpty());
            assertEquals(c[2], JobSteps.text(portal, R.id.lblStatus));
        }
    }
}
