package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.IInterface;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

/** Reminder settings, the daily reminder alarm, SMS templates and today's reminder SMS. */
@RunWith(ShineTestRunner.class)
public class RemindersTest {
    private SQLiteDatabase db;
    private final CommonFunctions cf = new CommonFunctions();
    private final String today = cf.fnDatetoString(new Date());

    /** The phone's SMS service, which Robolectric lacks: SmsManager.divideMessage asks it for the subscription. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void smsService() throws Exception {
        Class iSms = Class.forName("com.android.internal.telephony.ISms");
        Object service = Proxy.newProxyInstance(iSms.getClassLoader(), new Class[]{iSms}, (proxy, method, args) ->
                method.getName().equals("getPreferredSmsSubscription") ? 1 : method.getName().equals("asBinder") ? new Binder()
                        : method.getReturnType() == boolean.class ? false : null);
        ShadowServiceManager.addBinderService("isms", iSms, (IInterface) service);
        ShadowServiceManager.setServiceAvailability("isms", true);
    }

    @Before
    public void setUp() throws Exception {
        smsService();
        ShineTestRunner.deleteDatabases();
        new Databasehelper(RuntimeEnvironment.getApplication()).createDataBase();
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO FamilyMaster (PrimeKey, FamilyName, MobileNo) VALUES (1, 'Shah', '9812345678')");
        db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName, R_DOB, MobileNo) VALUES (1, 1, 'Meena Shah', ?, '9812345678')",
                new Object[]{"1980" + today.substring(4)});
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, Family_PrimeKey, LA_Primekey, PayMode, FUPDate, BasicPremium, TotalPremium)"
                + " VALUES (1, '123456789', 1, 1, 1, '1', ?, 10000, 10450)", new Object[]{today});
    }

    @After
    public void tearDown() { db.close(); }

    private String one(String sql) { return cf.GETSINGLEStr(db, sql); }

    private static void back(android.app.Activity screen) {
        screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private NotificationBarActions sendToday() {
        TodaysNotifications notes = Robolectric.buildActivity(TodaysNotifications.class).setup().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        notes.sendSmsButton.performClick();
        Intent next = Shadows.shadowOf(notes).getNextStartedActivity();
        return next == null ? null : Robolectric.buildActivity(NotificationBarActions.class, next).create().get();
    }

    @Test
    public void textsTodaysDuesAndBirthdaysWithTheEditedTemplate() {
        CRMSettingsHome settings = Robolectric.buildActivity(CRMSettingsHome.class).setup().get();
        settings.findViewById(R.id.chkPremiumdueRemindertoday).performClick();
        settings.findViewById(R.id.chkBirthdayServ).performClick();
        back(settings);
        assertEquals("1|1", one("Select prmdueremtdysms||'|'||bdsms From CRMSettings"));
        SMSSetting templates = Robolectric.buildActivity(SMSSetting.class).setup().get();
        templates.Options.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertTrue(templates.txtSMS.getText().toString().startsWith("Premium for LIC Policy <POLICYNO>"));
        templates.txtSMS.setText("Dear <NAME>, Rs. <PREMIUMAMT> for policy <POLICYNO> is due on <DUEDATE>.");
        templates.findViewById(R.id.btnsave).performClick();
        NotificationBarActions sender = sendToday();
        String due = "Dear Meena Shah, Rs. 10450 for policy 123456789 is due on " + cf.ConvertToDate(today) + ".";
        assertEquals("2|" + due, one("Select count(*)||'|'||(Select SMSMessage From TodaysSMS Where SrNo=1) From TodaysSMS Where MobileNo='9812345678'"));
        ShadowSmsManager.TextMultipartParams sent = Shadows.shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("9812345678: Dear Meena Shah, wishing you a very happy birthday.", sent.getDestinationAddress() + ": " + String.join("", sent.getParts()));
        Intent next = Shadows.shadowOf(sender).getNextStartedActivity();
        TodaysSMS list = Robolectric.buildActivity(TodaysSMS.class, next).setup().get();
        assertEquals("Total 2 SMS Send On : " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                ((TextView) list.findViewById(R.id.lblTotal)).getText().toString());
        assertEquals(2, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void theSevenDayTileShowsItsOptionWithThePremiumsDueInAWeek() throws Exception {
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, LA_Primekey, DOC, [Plan], Term, PPT, PayMode, SA, FUPDate, BasicPremium)"
                + " VALUES (2, '222222222', 1, '2020-01-10', 914, 20, 20, '0', 500000, date('now', 'localtime', '+7 days'), 20000)");
        TodaysNotifications notes = Robolectric.buildActivity(TodaysNotifications.class).setup().get();
        notes.findViewById(R.id.layPremiumDue7daybefore).performClick();
        NotificationsHome home = Robolectric.buildActivity(NotificationsHome.class, Shadows.shadowOf(notes).getNextStartedActivity()).setup().get();
        NotificationsFrame page = (NotificationsFrame) home.getSupportFragmentManager().getFragments().get(0);
        JobSteps.waitFor(() -> page.lblTotal.getText().toString().startsWith("Total Records"));
        RadioButton chosen = page.rdoOne.isChecked() ? page.rdoOne : page.rdoTwo.isChecked() ? page.rdoTwo : page.rdoThree;
        assertEquals("7 Days before|Total Records: 1", chosen.getText() + "|" + page.lblTotal.getText());
    }

    @Test
    public void skipsUnreachableAndSinglePremiumPoliciesAndTextsOnceADay() {
        db.execSQL("Update CRMSettings Set prmdueremtdysms=1");
        db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName, MobileNo) VALUES (2, 1, 'No Phone', '0000000000')");
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, LA_Primekey, PayMode, FUPDate, TotalPremium) VALUES (2, '2', 2, '1', ?, 5000)", new Object[]{today});
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, LA_Primekey, PayMode, FUPDate, TotalPremium) VALUES (3, '3', 1, '5', ?, 5000)", new Object[]{today});
        sendToday();
        assertEquals("1|123456789", one("Select count(*)||'|'||PolicyNo From TodaysSMS"));
        assertNull(sendToday()); // a second send the same day is refused
        assertEquals("Message(s) Already sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void armsTheDailyReminderThatReopensTheSettings() {
        CRMSettingsHome settings = Robolectric.buildActivity(CRMSettingsHome.class).setup().get();
        android.widget.ToggleButton toggle = settings.findViewById(R.id.Btntoggle);
        toggle.performClick();
        settings.toggleclick(toggle);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals("9:30 AM", ((TextView) settings.findViewById(R.id.lblReminderTime)).getText().toString());
        back(settings);
        assertEquals("9:30 AM", one("Select ReminderTime From CRMSettings"));
        Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
        new OnAlarmReceive().onReceive(RuntimeEnvironment.getApplication(), fired);
        assertEquals(CRMSettingsHome.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        settings = Robolectric.buildActivity(CRMSettingsHome.class).setup().get();
        toggle = settings.findViewById(R.id.Btntoggle);
        assertTrue(toggle.isChecked()); // the armed alarm is shown
        toggle.performClick();
        settings.toggleclick(toggle);
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals("00:00", one("Select ReminderTime From CRMSettings"));
        new OnAlarmReceive().onReceive(RuntimeEnvironment.getApplication(), fired);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
