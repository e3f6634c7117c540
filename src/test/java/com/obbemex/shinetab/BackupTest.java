package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.Spinner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

/**
 * Back up to the device or the cloud, lose the data, restore it (by choice, automatically, from the private copy, from the cloud);
 * the home screen offers a returning user's online backup.
 */
@RunWith(ShineTestRunner.class)
public class BackupTest {
    /** Android's media store, which Robolectric lacks: Downloads rows are files under shared storage. */
    public static class MediaStoreStandIn extends ContentProvider {
        final TreeMap<Long, File> files = new TreeMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File dir = Environment.getExternalStoragePublicDirectory(values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            long id = files.isEmpty() ? 1 : files.lastKey() + 1;
            files.put(id, new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            return ContentUris.withAppendedId(uri, id);
        }
        @Override
        public int delete(Uri uri, String where, String[] args) {
            return files.values().removeIf(f -> f.getName().equals(args[0]) && f.delete()) ? 1 : 0;
        }
        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID});
            for (Long id : files.descendingKeySet()) rows.addRow(new Object[]{files.get(id).getPath(), id});
            return rows;
        }
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    private final String stamp = new SimpleDateFormat("ddMMyyyy").format(new Date());

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        SystemClock.setCurrentTimeMillis(new Date().getTime()); // android.text.format.Time reads the simulated clock
        SQLiteDatabase db = JobSteps.migratedDb(); // FirstPage's migrations make BackupTables
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '', '', '')");
        db.execSQL("INSERT INTO FamilyMaster (PrimeKey, FamilyName) VALUES (1, 'Shah')");
        db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName) VALUES (1, 1, 'Meena Shah')");
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, LA_Primekey, TotalPremium) VALUES (1, '123456789', 1, 10450)");
        db.execSQL("INSERT INTO PRShinePlans (ShinePlan_Primekey, QuotID) VALUES (1, 1)");
        db.close();
    }

    @After
    public void tearDown() {
        standins.BackupServer.clear(); // the next tests find no cloud backup
    }

    private static String rows() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String value = new CommonFunctions().GETSINGLEStr(db, "Select (Select count(*) From FamilyMaster)||'|'||(Select count(*) From FamilyMemberMaster)||'|'||ifnull((Select PolicyNo From Policies),'')");
        db.close();
        return value;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    }

    private static BackupRestore option(int which) {
        BackupRestore screen = Robolectric.buildActivity(BackupRestore.class).setup().get();
        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(which);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static void resetAllData() {
        Resetdata reset = Robolectric.buildActivity(Resetdata.class).setup().get();
        ((CheckBox) reset.findViewById(R.id.chkServ)).setChecked(true);
        reset.findViewById(R.id.btnReset).performClick();
        assertEquals("0|0|", rows());
    }

    private File backup() {
        option(0).findViewById(R.id.btnsave).performClick();
        assertEquals("ShineTAB backup taken successfully.", ShadowToast.getTextOfLatestToast());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ShineTAB_Backup/ShineTAB.backup" + stamp);
        assertTrue(file.length() > 0);
        return file;
    }

    @Test
    public void backsUpToTheDeviceAndRestoresAfterAReset() {
        backup();
        resetAllData();
        BackupRestore restore = option(1);
        CheckBox first = restore.findViewById(R.id.checkBox1);
        assertEquals("ShineTAB.backup" + stamp, first.getText().toString());
        first.setChecked(true);
        restore.findViewById(R.id.btnsave).performClick();
        assertEquals("1|1|123456789", rows());
    }

    @Test
    public void refusesARestoreWithoutAFileOrARegistration() {
        option(1).findViewById(R.id.btnsave).performClick();
        assertEquals("Select File Name to Restore data from", ShadowToast.getTextOfLatestToast());
        option(3).findViewById(R.id.btnsave).performClick(); // cloud restore needs a licence
        assertEquals("Register Your Software before Restore.", ShadowToast.getTextOfLatestToast());
        Activity local = Robolectric.buildActivity(RestoreLocal.class).setup().get();
        assertEquals("No Backup file available", ShadowToast.getTextOfLatestToast());
        assertTrue(local.isFinishing());
        Resetdata keep = Robolectric.buildActivity(Resetdata.class).setup().get(); // without "Serv" the data stays
        keep.findViewById(R.id.btnReset).performClick();
        assertEquals("1|1|123456789", rows());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals("0", new CommonFunctions().GETSINGLEStr(db, "Select count(*) From PRShinePlans")); // saved plan quotations go
        db.close();
    }

    @Test
    public void restoresTheDatedBackupAutomaticallyAndThePrivateCopy() throws Exception {
        File file = backup();
        File copy = new File(RuntimeEnvironment.getApplication().getDir("BackupFiles", Context.MODE_PRIVATE), "ShineTAB.backup");
        Files.copy(file.toPath(), copy.toPath());
        resetAllData();
        Activity auto = Robolectric.buildActivity(BackupRestoreAuto.class).setup().get();
        await(auto::isFinishing);
        assertEquals("1|1|123456789", rows());
        resetAllData();
        Activity local = Robolectric.buildActivity(RestoreLocal.class).setup().get();
        await(() -> "1|1|123456789".equals(rows()));
        assertEquals("1|1|123456789", rows());
        assertFalse(local.isFinishing()); // it waits on its "Backup Restored Successfully" box
    }

    @Test
    public void backsUpToTheCloudAndRestoresForALicensedUser() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE UnlockInfo SET Key1 = '123456', RenewalDate = ?", new Object[]{new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() + 30 * 86400000L))});
        db.execSQL("INSERT INTO PoliciesGICN (GPrimeKey, GPolicyNo) VALUES (1, 'G1')");
        BackupRestore backup = option(2);
        backup.findViewById(R.id.btnsave).performClick();
        Robolectric.buildActivity(BackuptoServer.class, Shadows.shadowOf(backup).getNextStartedActivity()).setup();
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Backup uploaded to the server successfully.", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        db.execSQL("DELETE FROM FamilyMemberMaster");
        db.execSQL("DELETE FROM PoliciesGICN");
        BackupRestore restore = option(3);
        restore.findViewById(R.id.btnsave).performClick();
        Robolectric.buildActivity(BackupfrommServerVPS.class, Shadows.shadowOf(restore).getNextStartedActivity()).setup();
        await(() -> "1|1|123456789".equals(rows()));
        assertEquals("1|1|123456789", rows());
        assertEquals("1", new CommonFunctions().GETSINGLEStr(db, "Select count(*) From PoliciesGICN")); // a table after BackupTables' WhatsappPosters
        db.close();
    }

    /** The home screen's offer to restore the online backup, when it shows one. */
    private static AlertDialog restoreOffer() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && "Restore data from Cloud".equals(String.valueOf(Shadows.shadowOf(d).getTitle())) ? d : null;
    }

    private static String onlineBackUp() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String value = new CommonFunctions().GETSINGLEStr(db, "Select OnlineBackUp From Settingstemp");
        db.close();
        return value;
    }

    /** HomePage for a returning licensed user (OnlineBackUp 2, as OTPVerification leaves it), once its look for the user's backup has ended. */
    private static Activity returningUsersHome() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE UnlockInfo SET Key1 = '123456', RenewalDate = ?", new Object[]{new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() + 30 * 86400000L))});
        db.execSQL("DELETE FROM Settingstemp");
        db.execSQL("INSERT INTO Settingstemp (RateUs, OnlineBackUp, Advertise) VALUES ('0', 2, '0')");
        db.close();
        Activity home = Robolectric.buildActivity(HomePage.class).setup().get();
        await(() -> restoreOffer() != null || onlineBackUp().equals("0")); // without a backup it sets OnlineBackUp 0
        return home;
    }

    @Test
    public void homeOffersTheUsersOnlineBackup() throws Exception {
        returningUsersHome();
        assertEquals("0", onlineBackUp());
        assertNull(restoreOffer());
        File held = standins.BackupServer.file("iShineGRO/ShineTABBackup/9999999999.txt"); // the user's backup, by mobile number
        Files.copy(new File(Databasehelper.DB_PATH + "datafile.sqlite").toPath(), held.toPath());
        held.setLastModified(Instant.parse("2025-03-14T12:00:00Z").toEpochMilli());
        Activity home = returningUsersHome();
        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date(held.lastModified())); // 14/03/2025 in most time zones
        assertEquals("Your online backup on date " + date + " is available. \nDo you want to restore it?", Shadows.shadowOf(restoreOffer()).getMessage().toString());
        JobSteps.answer(DialogInterface.BUTTON_POSITIVE);
        Intent restore;
        do restore = Shadows.shadowOf(home).getNextStartedActivity(); while (restore.getComponent() == null); // past the permission request
        assertEquals(BackupfrommServerVPS.class.getName() + "|Restore", restore.getComponent().getClassName() + "|" + restore.getStringExtra("Option"));
    }
}
