package GlobalFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.obbemex.shinetab.ShineTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(ShineTestRunner.class)
public class GeneralClassTest {
    private final GeneralClass gc = new GeneralClass();

    // The master DB built in memory from the statements of src/main/sql/table_masterdb.sql.
    private static SQLiteDatabase master() throws Exception {
        String sql = new String(Files.readAllBytes(Paths.get("src/main/sql/table_masterdb.sql")), StandardCharsets.UTF_8);
        SQLiteDatabase db = SQLiteDatabase.create(null);
        for (String s : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\\n"))
            if (s.trim().length() > 0) db.execSQL(s);
        return db;
    }

    private double premium(SQLiteDatabase db, int plan, long sa, long trSA, String mode) {
        return gc.fnCalcPremium(db, plan, 20, 20, 30, 0, 0, sa, 0, 0, 0, 0, mode, trSA, false, false, false, 0, false, 0, false, 0, 0);
    }

    @Test
    public void premiumFromSeededRates() throws Exception {
        SQLiteDatabase db = master();
        // Plan 914, age 30, term 20: rate 41.75, 3% SA rebate at 500000, 2% yearly and 1% half-yearly mode rebate.
        assertEquals(41.75 * 0.97 * 500 * 0.98, premium(db, 914, 500000, 0, "Y"), 0.01);
        assertEquals(41.75 * 0.97 * 500 * 0.99 / 2, premium(db, 914, 500000, 0, "H"), 0.01);
        assertTrue(premium(db, 914, 500000, 500000, "Y") > premium(db, 914, 500000, 0, "Y"));
        assertTrue(gc.fnisModeApplic(db, "914", "Q"));
        assertTrue(!gc.fnisModeApplic(db, "914", "P"));
        db.close();
    }

    @Test
    public void taxRateByDate() {
        java.util.Date before = new GregorianCalendar(2017, Calendar.JUNE, 30).getTime(), after = new GregorianCalendar(2017, Calendar.JULY, 1).getTime();
        assertEquals(3.75, GeneralClass.fnTaxRate("914", 1, before, false), 1e-9);
        assertEquals(4.5, GeneralClass.fnTaxRate("914", 1, after, false), 1e-9);
        assertEquals(2.25, GeneralClass.fnTaxRate("914", 2, after, false), 1e-9);
        assertEquals(18, GeneralClass.fnTaxRate("955", 1, after, false), 1e-9);
        assertEquals(1.8, GeneralClass.fnTaxRate("857", 1, after, false), 1e-9);
        assertEquals(4.5, gc.prcSTaxPercentage("914", 1), 1e-9);
    }
}
