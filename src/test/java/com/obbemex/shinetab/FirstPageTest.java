package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import GlobalFunctions.Databasehelper;

@RunWith(ShineTestRunner.class)
public class FirstPageTest {
    @Test
    public void startsAndSendsANewUserToRegistration() throws InterruptedException {
        ShineTestRunner.deleteDatabases();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertEquals("Version 1.0.1", ((TextView) page.findViewById(R.id.lblFVersion)).getText().toString());
        assertEquals(" New User!", ((TextView) page.findViewById(R.id.lblUserName)).getText().toString());
        for (String db : new String[]{"datafile.sqlite", "mrtabledb.sqlite", "datafilesutility.sqlite"})
            assertTrue(db, new File(Databasehelper.DB_PATH + db).exists());

        Button start = page.findViewById(R.id.btnstart);
        start.setEnabled(true);
        start.performClick();
        Intent next = null;
        for (int i = 0; i < 200 && (next == null || next.getComponent() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(page).getNextStartedActivity();
        }
        assertEquals(CheckUser.class.getName(), next.getComponent().getClassName());
        assertEquals("T", next.getStringExtra("Type"));
    }
}
