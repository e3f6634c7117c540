package com.obbemex.shinetab;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import GlobalFunctions.Databasehelper;

/** What a user does on a screen, for the tests: type, pick, click, answer a dialog, wait. */
class JobSteps {
    /** Fresh databases with the user's one agency. */
    static SQLiteDatabase freshDb() throws Exception {
        ShineTestRunner.deleteDatabases();
        new Databasehelper(RuntimeEnvironment.getApplication()).createDataBase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO AgencyMaster (PrimeKey, AgencyName, AgencyCode) VALUES (1, 'Agency One', 'A1')");
        return db;
    }

    /** Fresh databases after FirstPage's migrations (prospect tables, extra member columns). */
    static SQLiteDatabase migratedDb() {
        ShineTestRunner.deleteDatabases();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        try { // its daily call has ended: its background work overlaps no later step
            waitFor(() -> page.findViewById(R.id.LayoutProgressH).getVisibility() == android.view.View.GONE);
        } catch (InterruptedException e) { throw new IllegalStateException(e); }
        return SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
    }

    static String one(SQLiteDatabase db, String sql) {
        return DatabaseUtils.stringForQuery(db, sql, null);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Types each value into the field named before it: fill(screen, "txtName", "Ravi", ...). */
    static void fill(Activity a, String... fieldsAndValues) {
        for (int i = 0; i < fieldsAndValues.length; i += 2)
            type(a, a.getResources().getIdentifier(fieldsAndValues[i], "id", a.getPackageName()), fieldsAndValues[i + 1]);
    }

    static void type(android.app.Dialog d, int id, String value) {
        ((TextView) d.findViewById(id)).setText(value);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void pick(Spinner sp, String item) {
        for (int i = 0; i < sp.getCount(); i++)
            if (item.equals(sp.getItemAtPosition(i).toString())) sp.setSelection(i);
        ShadowLooper.idleMainLooper();
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets background tasks run until done holds (at most 10 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits until the screen offers a file to open (the chooser its exports end with). */
    static void waitForChooser(Activity a) throws InterruptedException {
        waitFor(() -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
            return next != null && android.content.Intent.ACTION_CHOOSER.equals(next.getAction());
        });
    }
}
