package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standins.BackupServer;
import standins.ProfileServer;

/**
 * The utilities hub opens its screens, keeps its two switches and refuses its licensed tiles to a demo user;
 * Export to ChatBot takes the subscription of the ChatBot number first.
 */
@RunWith(ShineTestRunner.class)
public class UtilitiesTest {
    SQLiteDatabase db;
    Activity hub;

    @Before
    public void start() throws Exception {
        db = JobSteps.freshDb();
        // a user on the demo: no licence key
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '', '', '')");
        hub = Robolectric.buildActivity(UtilityHome.class).setup().get();
    }

    @Test
    public void tilesOpenTheirScreens() {
        int[] tiles = {R.id.LayoutSMSSettings, R.id.LayoutBackupRestore, R.id.LayoutSaveLogins, R.id.LayoutReset, R.id.LayoutMCRM,
                R.id.LayoutBuyNow, R.id.LayoutASKLIC, R.id.LayoutDoctorList};
        Class<?>[] screens = {SMSSetting.class, BackupRestore.class, AgencyMasterList.class, Resetdata.class, CRMSettingsHome.class,
                BuyNow.class, UtilityASKLIC.class, OnlineLinks.class};
        Intent next = null;
        for (int i = 0; i < tiles.length; i++) {
            JobSteps.click(hub, tiles[i]);
            next = Shadows.shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        assertEquals("17", next.getStringExtra("N"));
    }

    @Test
    public void switchesStoreTheUsersChoice() {
        ToggleButton comm = hub.findViewById(R.id.tglShowComm);
        assertTrue(!comm.isChecked());
        comm.performClick();
        assertEquals("1", JobSteps.one(db, "SELECT ShComm FROM SettingsComm"));
        comm.performClick();
        assertEquals("0", JobSteps.one(db, "SELECT ShComm FROM SettingsComm"));

        hub.findViewById(R.id.tglShowCLIA).performClick(); // switched on: asks for the team leader's agency code
        Dialog pick = ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.btnBudgetContinue).performClick();
        assertEquals("1|A1|A1", JobSteps.one(db, "SELECT ShCLIA||'|'||AgencyCode||'|'||AgencyName FROM SettingsCLIA"));
        hub.findViewById(R.id.tglShowCLIA).performClick();
        assertEquals("0", JobSteps.one(db, "SELECT ShCLIA FROM SettingsCLIA"));
    }

    @Test
    public void licensedTilesRefuseADemoUser() {
        JobSteps.click(hub, R.id.LayoutOnlineLinks);
        assertNull(Shadows.shadowOf(hub).getNextStartedActivity());
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Buy Now", Shadows.shadowOf(refusal).getTitle().toString());
        assertTrue(Shadows.shadowOf(refusal).getMessage().toString().contains("available in the licensed version"));

        JobSteps.click(hub, R.id.LayoutExportToChartBot);
        assertEquals("You are not Registered User", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void exportToChatBotLandsOnTheFtpServer() throws Exception {
        SQLiteDatabase db = JobSteps.migratedDb(); // FirstPage's migrations make ChatBotDetails
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '123456', '654321', '12/31/2099')");
        db.execSQL("INSERT INTO ChatBotDetails (Customerid, ChatBotType, Status) VALUES ('77', 'Servicing', 'Inforce')");
        db.close();
        Activity home = Robolectric.buildActivity(UtilityHome.class).setup().get();
        JobSteps.click(home, R.id.LayoutExportToChartBot);
        waitForTheTasks(home);
        assertEquals("Data Exported to ChatBot", ShadowToast.getTextOfLatestToast());
        SQLiteDatabase exported = SQLiteDatabase.openDatabase(BackupServer.file("ChatBot/ShineTABBackup/77.txt").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals("Test Agent", JobSteps.one(exported, "SELECT UserName FROM UnlockInfo")); // the user's data file
        exported.close();
    }

    @Test
    public void updateAppImagesKeepsOneRowOfADuplicatedPolicy() throws Exception {
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, SA) VALUES (1, '123456789', 100000), (2, '123456789', 100000), (3, '987654321', 50000)");
        JobSteps.click(hub, R.id.LayoutUpdateAppImages);
        waitForTheTasks(hub);
        assertEquals("Completed Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("1,123456789;3,987654321", JobSteps.one(db, "SELECT group_concat(k, ';') FROM (SELECT PrimeKey||','||PolicyNo AS k FROM Policies ORDER BY PrimeKey)"));
    }

    /** Export to ChatBot without a subscription asks for the ChatBot number. */
    private static Dialog askForChatBotNumber(Activity home) {
        JobSteps.click(home, R.id.LayoutExportToChartBot);
        return ShadowDialog.getLatestDialog();
    }

    private static void give(Dialog ask, String mobile) {
        JobSteps.type(ask, R.id.txtMobile, mobile);
        ask.findViewById(R.id.btnAdd).performClick();
    }

    private static void waitForTheTasks(Activity home) throws Exception {
        JobSteps.waitFor(() -> home.findViewById(R.id.progressBarSteps).getVisibility() == View.GONE);
    }

    @Test
    public void exportToChatBotTakesTheSubscriptionOfTheNumber() throws Exception {
        ProfileServer.chatBot("9812345678", new String[]{"C501", "Ravi Shah", "Pune", "Western", "14-12-2025", "Servicing", "Inforce", "1"},
                new String[]{"C501", "Ravi Shah", "Pune", "Western", "14-12-2025", "Marketing", "Expired", "2"});
        SQLiteDatabase db = JobSteps.migratedDb(); // FirstPage's migrations make ChatBotDetails
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '123456', '654321', '12/31/2099')");
        Activity home = Robolectric.buildActivity(UtilityHome.class).setup().get();
        Dialog ask = askForChatBotNumber(home);
        give(ask, "981234567");
        assertEquals("Enter valid chatbot mobile no", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        give(ask, "9811122233");
        waitForTheTasks(home);
        assertEquals("This ChatBot number does not exist, contact support", ShadowToast.getTextOfLatestToast());
        assertEquals("0", JobSteps.one(db, "SELECT count(*) FROM ChatBotDetails"));
        assertTrue(!BackupServer.file("ChatBot/ShineTABBackup/C501.txt").exists());
        give(askForChatBotNumber(home), "9812345678");
        waitForTheTasks(home);
        assertTrue(ShadowToast.showedToast("ChatBot details updated"));
        assertEquals("Data Exported to ChatBot", ShadowToast.getTextOfLatestToast());
        assertEquals("C501|Ravi Shah|9812345678|Pune|Western|14-12-2025|Servicing|Inforce|1;C501|Ravi Shah|9812345678|Pune|Western|14-12-2025|Marketing|Expired|2",
                JobSteps.one(db, "SELECT group_concat(Customerid||'|'||Clientname||'|'||Chatbotmobileno||'|'||Branch||'|'||Division||'|'||Entrydate||'|'||ChatBotType||'|'||Status||'|'||Orderby, ';') FROM ChatBotDetails"));
        SQLiteDatabase exported = SQLiteDatabase.openDatabase(BackupServer.file("ChatBot/ShineTABBackup/C501.txt").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals("C501", JobSteps.one(exported, "SELECT Customerid FROM ChatBotDetails WHERE ChatBotType='Servicing'")); // the user's data file
        exported.close();
        db.close();
    }
}
