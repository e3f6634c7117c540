package GlobalFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.obbemex.shinetab.ShineTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(ShineTestRunner.class)
public class DatabasehelperTest {
    private final Databasehelper helper = new Databasehelper(RuntimeEnvironment.getApplication());

    @Test
    public void convertsDatesBothWays() {
        assertEquals("05-03-2024", helper.ConvertToDate("2024-03-05"));
        assertEquals("2024-03-05", helper.ConvertToSQLiteDate("05-03-2024 "));
        // ConvertRlDate turns dd-MM-yyyy into MM/dd/yyyy.
        assertEquals("03/05/2024", helper.ConvertRlDate("05-03-2024"));
    }

    @Test
    public void getSingleStrGivesZeroForNoRowAndLetsSchemaErrorsThrough() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE T (A TEXT)");
        // Only an empty result gives "0" here. Unlike CommonFunctions.GETSINGLEStr, a missing
        // table throws.
        assertEquals("0", helper.getSingleStr(db, "Select A From T"));
        try {
            helper.getSingleStr(db, "Select A From Missing");
            fail("no exception");
        } catch (SQLiteException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("no such table"));
        }
        db.close();
    }

    @Test
    public void createDataBaseCopiesTheThreeDatabases() throws Exception {
        String[][] dbs = {{"datafile.sqlite", "UnlockInfo"}, {"mrtabledb.sqlite", "PlanMaster"}, {"datafilesutility.sqlite", "NewBonus"}};
        for (String[] d : dbs)
            new File(Databasehelper.DB_PATH + d[0]).delete();
        helper.createDataBase();
        for (String[] d : dbs) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + d[0], null, SQLiteDatabase.OPEN_READONLY);
            // d[0] is the failure message and names the database whose table is absent.
            assertEquals(d[0], "1", helper.getSingleStr(db, "Select count(*) From sqlite_master Where name='" + d[1] + "'"));
            db.close();
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        // The copied datafile carries no unlock rows.
        assertEquals("0", helper.getSingleStr(db, "Select count(*) From UnlockInfo"));
        db.close();
    }
}
