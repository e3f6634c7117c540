package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import standins.ProfileServer;

/**
 * The agent's letterhead for every PDF, edited in ChangeLetterHead and MyProfile; the demo status they show; the profile kept on the server;
 * the ChatBot number that MyProfile changes.
 */
@RunWith(ShineTestRunner.class)
public class ProfileTest {
    private SQLiteDatabase db;
    private final CommonFunctions cf = new CommonFunctions();

    @Before
    public void setUp() {
        ShineTestRunner.deleteDatabases();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        Robolectric.buildActivity(FirstPage.class).setup(); // its migrations add LetterHead.ProfileShape/LogoShape
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '', '', '')");
    }

    @After
    public void tearDown() { db.close(); }

    static void fill(Activity screen, String... values) {
        int[] ids = {R.id.txtAgentName, R.id.txtHeading, R.id.txtAddressLine1, R.id.txtAddressLine2, R.id.txtSignature};
        for (int i = 0; i < ids.length; i++) ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        screen.findViewById(R.id.btnsettingSave).performClick();
    }

    private String letterHead() {
        String s = "";
        for (int i : new int[]{0, 1, 2, 3, 8}) s += cf.fnGetLetterHead(db, i) + "|";
        return s + cf.GETSINGLEStr(db, "Select count(*)||'-'||ifnull(ProfileShape,'') From LetterHead");
    }

    @Test
    public void savesTheLetterheadThatThePdfsPrint() {
        Activity change = Robolectric.buildActivity(ChangeLetterHead.class).setup().get();
        assertEquals("In Demo: 7 days remaining", ((TextView) change.findViewById(R.id.lblDemo)).getText().toString());
        ((Spinner) change.findViewById(R.id.spProfile)).setSelection(1);
        ShadowLooper.idleMainLooper();
        fill(change, "Ravi Agent", "LIC Advisor", "12 MG Road", "Pune 411001", "Ravi, MDRT");
        assertEquals("Ravi Agent|LIC Advisor|12 MG Road|Pune 411001|Ravi, MDRT|1-1", letterHead());
        assertEquals("LetterHead Saved.", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());

        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        assertEquals("Pune 411001", ((TextView) profile.findViewById(R.id.txtAddressLine2)).getText().toString());
        assertEquals(1, ((Spinner) profile.findViewById(R.id.spProfile)).getSelectedItemPosition());
        fill(profile, "Ravi Agent", "Insurance Advisor", "14 MG Road", "Pune 411001", "Ravi");
        assertEquals("Ravi Agent|Insurance Advisor|14 MG Road|Pune 411001|Ravi|1-1", letterHead());
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        saved.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void refusesAnIncompleteLetterheadAndShowsALapsedDemo() {
        Activity change = Robolectric.buildActivity(ChangeLetterHead.class).setup().get();
        fill(change, "Ravi Agent", "LIC Advisor", "12 MG Road", "", "");
        assertEquals("Enter Address Line 2", ShadowToast.getTextOfLatestToast());
        assertEquals("|Insurance Advisor||||1-", letterHead()); // the shipped row stays
        RuntimeEnvironment.getApplication().getSharedPreferences("ShineTAB", 0).edit().putString("InstallDate", "01-01-2020").commit();
        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        assertEquals("In Demo: Lapsed, Registered Now", ((TextView) profile.findViewById(R.id.lblDemo)).getText().toString());
    }

    private Dialog additionalDetails() {
        db.execSQL("UPDATE UnlockInfo SET CustomerId='C2001'");
        Robolectric.buildActivity(MyProfile.class).setup().get().findViewById(R.id.lblAdditionalDetails).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void keepsTheProfileOnTheServerForAFreshInstall() throws Exception {
        Dialog info = additionalDetails();
        JobSteps.pick(info.findViewById(R.id.spDesignation), "Development Officer");
        JobSteps.pick(info.findViewById(R.id.spAgencyYear), "1998");
        JobSteps.type(info, R.id.txtAchive, "MDRT 2024");
        JobSteps.type(info, R.id.txtFeedback, "Saves time");
        info.findViewById(R.id.btnSave).performClick();
        assertTrue(info.isShowing()); // the tap returns at once: the server's answer comes after it
        JobSteps.waitFor(() -> "Additional Info Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Additional Info Saved", ShadowToast.getTextOfLatestToast());

        tearDown();
        setUp(); // the same agent on a fresh install: MyProfile loads the profile back from the server
        info = additionalDetails();
        String shown = "";
        for (int id : new int[]{R.id.spDesignation, R.id.spAgencyYear}) shown += ((Spinner) info.findViewById(id)).getSelectedItem() + "|";
        for (int id : new int[]{R.id.txtAchive, R.id.txtFeedback}) shown += ((TextView) info.findViewById(id)).getText() + "|";
        assertEquals("Development Officer|1998|MDRT 2024|Saves time|", shown);
    }

    @Test
    public void savingAnotherChatBotNumberTakesItsSubscription() throws Exception {
        ProfileServer.chatBot("9822233344", new String[]{"C601", "Asha Rao", "Nashik", "Western", "15-12-2025", "Servicing", "Inforce", "1"});
        db.execSQL("INSERT INTO ChatBotDetails (Customerid, Chatbotmobileno, ChatBotType, Status) VALUES ('C501', '9812345678', 'Servicing', 'Inforce')");
        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        EditText number = profile.findViewById(R.id.txtChatBotNumber);
        assertEquals("9812345678", number.getText().toString());
        number.setText("9822233344");
        fill(profile, "Ravi Agent", "LIC Advisor", "12 MG Road", "Pune 411001", "Ravi");
        JobSteps.waitFor(() -> ShadowToast.showedToast("This ChatBot number updated"));
        assertTrue(ShadowToast.showedToast("This ChatBot number updated"));
        assertEquals("C601|Asha Rao|9822233344|Nashik|Western|15-12-2025|Servicing|Inforce|1", JobSteps.one(db, "SELECT group_concat(Customerid||'|'||Clientname"
                + "||'|'||Chatbotmobileno||'|'||Branch||'|'||Division||'|'||Entrydate||'|'||ChatBotType||'|'||Status||'|'||Orderby, ';') FROM ChatBotDetails"));
    }
}
