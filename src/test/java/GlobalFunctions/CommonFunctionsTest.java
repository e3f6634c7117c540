package GlobalFunctions;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.obbemex.shinetab.ShineTestRunner;

@RunWith(ShineTestRunner.class)
public class CommonFunctionsTest {
    private final CommonFunctions cf = new CommonFunctions();

    @Test
    public void amountsUseIndianGrouping() {
        assertEquals("999", cf.fnIntwithComma("999"));
        assertEquals("1,000", cf.fnIntwithComma("1000"));
        assertEquals("1,00,000", cf.fnIntwithComma("100000"));
        assertEquals("12,34,567.5", cf.fnIntwithComma("1234567.5"));
        assertEquals("-45,000", cf.fnIntwithComma("-45000"));
        assertEquals("1,23,45,678.05", cf.fnIntwithComma("12345678.05"));
    }

    @Test
    public void datesConvertBothWays() {
        assertEquals("21-03-2015", cf.ConvertToDate("2015-03-21"));
        assertEquals("2015-03-21", cf.ConvertToSQLiteDate("21-03-2015 "));
        assertEquals("2015-03-21", cf.fnDatetoString(cf.fnStringtoDateN("2015-03-21")));
        assertEquals("2016-03-21", cf.fnDatetoString(cf.addYear(cf.fnStringtoDateN("2015-03-21"), 1)));
    }

    @Test
    public void monthlyNextDueIsOneMonthLater() {
        assertEquals("15-02-2024", cf.prcNextFUP("15-01-2024", "3"));
    }

    @Test
    public void singleValueQuery() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE Policies (PolicyNo TEXT, SA INTEGER)");
        db.execSQL("INSERT INTO Policies VALUES ('123456789', 250000)");
        assertEquals("123456789", cf.GETSINGLEStr(db, "Select PolicyNo From Policies Where SA=250000"));
        assertEquals(250000L, cf.GETSINGLEDbl(db, "Select Sum(SA) From Policies"));
        assertEquals("0", cf.GETSINGLEStr(db, "Select PolicyNo From Policies Where SA=1"));
        assertEquals(0L, cf.GETSINGLEDbl(db, "Select max(SA) From Policies Where SA=1"));
        assertEquals("0", cf.GETSINGLEStr(db, "Select X From NoSuchTable"));
        db.close();
    }
}
