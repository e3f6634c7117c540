package com.obbemex.shinetab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standins.ImportServer;
import standins.StandIns;

/** What other programs call: the add-on app reads the tables, a push message reaches the user. */
@RunWith(ShineTestRunner.class)
public class OtherProgramsTest {
    @Test
    public void addOnAppReadsTheTablesThroughTheProvider() throws Exception {
        SQLiteDatabase db = JobSteps.freshDb();
        db.execSQL("INSERT INTO FamilyMaster (PrimeKey, FamilyName, MobileNo) VALUES (2, 'Shah', '9800000002'), (1, 'Rao', '9800000001')");
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Family_PrimeKey) VALUES (1, '500000001', 1)");
        db.close();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = "content://com.obbemex.shinetab.ContactProvider/";
        try (Cursor c = resolver.query(Uri.parse(base + "FamilyMaster"), new String[]{"FamilyName"}, null, null, null)) {
            c.moveToLast();
            assertEquals(2 + "Shah", c.getCount() + c.getString(0)); // in PrimeKey order
        }
        try (Cursor c = resolver.query(Uri.parse(base + "Policies"), new String[]{"PolicyNo"}, "Family_PrimeKey=?", new String[]{"1"}, null)) {
            c.moveToFirst();
            assertEquals("500000001", c.getString(0));
        }
        assertNull(resolver.query(Uri.parse(base + "Clients"), null, null, null, null));
    }

    static RemoteMessage push(String body) {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", body);
        return new RemoteMessage(data);
    }

    @Test
    public void pushMessageBecomesANotificationAndALinkOpens() {
        Application app = RuntimeEnvironment.getApplication();
        MyMessagingService service = Robolectric.setupService(MyMessagingService.class);
        service.onMessageReceived(push("Renewal camp on Sunday"));
        Notification shown = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Renewal camp on Sunday", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        service.onMessageReceived(push("https://www.company.example/offer"));
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://www.company.example/offer", open.getAction() + " " + open.getData());
    }

    @Test
    public void notificationScreenOpensTheLinkThatTheServerGives() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        StandIns.route("api.example", "/data.ashx", "6", r -> { // a slow server
            answer.await(5, TimeUnit.SECONDS);
            return StandIns.Answer.text("https://www.company.example/notice");
        });
        FCMNotificationActivity screen = Robolectric.buildActivity(FCMNotificationActivity.class).setup().get();
        assertFalse(screen.isFinishing()); // the screen is up before the server answers
        answer.countDown();
        JobSteps.waitFor(screen::isFinishing);
        assertEquals("https://www.company.example/notice", String.valueOf(Shadows.shadowOf(screen).getNextStartedActivity().getData()));
    }

    /** CRMHome's notifications tile offers the add-on app, whose download screen opens on "Yes". */
    static download downloadFromCrmHome() throws Exception {
        CRMHome crm = Robolectric.buildActivity(CRMHome.class).setup().get();
        JobSteps.click(crm, R.id.LayoutTodaysNotifications);
        JobSteps.answer(DialogInterface.BUTTON_POSITIVE);
        download screen = Robolectric.buildActivity(download.class, Shadows.shadowOf(crm).getNextStartedActivity()).setup().get();
        JobSteps.waitFor(() -> screen.isFinishing() || !screen.pd.isShowing());
        return screen;
    }

    @Test
    public void addOnAppIsDownloadedAndItsInstallerOpens() throws Exception {
        JobSteps.freshDb().close();
        ImportServer.clear();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath()); // Downloads under it, as on a device
        downloadFromCrmHome(); // no file held
        assertEquals("Could not download the add-on app. Check the internet connection and try again.",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        byte[] apk = {'P', 'K', 3, 4, 1, 2};
        ImportServer.download("009", apk);
        download screen = downloadFromCrmHome();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "TABSMS.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent install = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
    }
}
