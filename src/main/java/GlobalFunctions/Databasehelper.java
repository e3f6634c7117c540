package GlobalFunctions;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.apache.http.client.HttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Copies the three prebuilt SQLite files from the assets and holds the small query and date
 * helpers the screens share. Query helpers run on the connection the caller passes.
 */
public class Databasehelper {
    /**
     * Ends with a slash, because every path here is this plus a bare file name.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    public static int iNewUpdate = 0;
    private final Context myContext;

    public Databasehelper(Context context) {
        // Screens build this in field initialisers, before their base context exists, so the
        // context is only used later.
        myContext = context;
    }

    /** Creates each database from its asset when the file is missing. */
    public void createDataBase() throws IOException {
        String[][] files = {{"table_shinetab.txt", "datafile.sqlite"}, {"table_masterdb.txt", "mrtabledb.sqlite"},
                {"sutility.db", "datafilesutility.sqlite"}};
        for (String[] f : files) {
            // Only missing files are copied, so a database already on the device keeps its data
            // here; copyDataBase is the call that overwrites.
            if (!new File(DB_PATH + f[1]).exists())
                copy(f[0], f[1]);
        }
    }

    /** Replaces DB_PATH + dbName with the asset; failures come back as a RuntimeException. */
    public void copyDataBase(String assetName, String dbName) {
        try {
            copy(assetName, dbName);
        } catch (IOException e) {
            throw new RuntimeException("Error copying database " + dbName, e);
        }
    }

    private void copy(String assetName, String dbName) throws IOException {
        new File(DB_PATH).mkdirs();
        // A leftover rollback journal or WAL belongs to the old file, and SQLite would apply it to
        // the freshly copied bytes, so the side files go before the copy. Missing side files just
        // make delete return false.
        for (String s : new String[]{"-journal", "-wal", "-shm"})
            new File(DB_PATH + dbName + s).delete();
        copyStream(myContext.getAssets().open(assetName), new File(DB_PATH + dbName));
    }

    /**
     * Both streams are closed here, the input too, so callers hand over the stream they opened.
     */
    private static void copyStream(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0)
                out.write(buffer, 0, read);
        } finally {
            in.close();
            out.close();
        }
    }

    /** Copies an asset file to files/ShineTAB/ (as FirstPage does); failures are thrown. */
    public void CopyFile(String filename) throws IOException {
        File target = new File(myContext.getFilesDir(), "ShineTAB/" + filename);
        target.getParentFile().mkdirs();
        copyStream(myContext.getAssets().open(filename), target);
    }

    /**
     * First column of the first row, "0" when there is no row or the value is NULL. SQL errors
     * ("no such table", "no such column") are not caught: FirstPage probes the schema with them.
     */
    public String getSingleStr(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        try {
            // A NULL value also gives "0", so callers cannot tell it from a stored 0.
            return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "0";
        } finally {
            c.close();
        }
    }

    /** Same as getSingleStr on datafile.sqlite, opened for the call. */
    public String getSingleStr1(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        try {
            return getSingleStr(db, sql);
        } finally {
            db.close();
        }
    }

    /** First column of the first row as a blob (null when none); SQL errors are not caught. */
    public byte[] getSingleBlob(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getBlob(0) : null;
        } finally {
            c.close();
        }
    }

    /** Returns 0 for no row or a null value. A non-integer value makes parseInt throw. */
    public int GetSingleRecordInt(SQLiteDatabase oDb, String singleQry) {
        int Count = 0;
        Cursor cur = oDb.rawQuery(singleQry, null);
        Count = cur.getCount();
        cur.moveToFirst();
        if (Count >= 1) {
            if (cur.getString(0) != null) {
                Count = Integer.parseInt(cur.getString(0));
            } else {
                Count = 0;
            }
        } else {
            Count = 0;
        }
        cur.close();
        return Count;
    }

    /** "yyyy-MM-dd..." to "dd-MM-yyyy". */
    public String ConvertToDate(String SQLiteDate) {
        // Needs at least ten characters; shorter input throws StringIndexOutOfBoundsException.
        return SQLiteDate.substring(8, 10) + "-" + SQLiteDate.substring(5, 7) + "-" + SQLiteDate.substring(0, 4);
    }

    /** "dd-MM-yyyy" to "yyyy-MM-dd"; input too short to cut comes back unchanged. */
    public String ConvertToSQLiteDate(String DDMMYYYY) {
        String strDate = DDMMYYYY;
        try {
            // Positions are fixed and separators unchecked, so "dd/MM/yyyy" converts too. A null
            // input comes back as null.
            strDate = DDMMYYYY.substring(6, 10) + "-" + DDMMYYYY.substring(3, 5) + "-" + DDMMYYYY.substring(0, 2);
        } catch (Exception e) {
        }
        return strDate;
    }

    /**
     * Server renewal date ("dd-MM-yyyy", or "yyyy-MM-dd") to the "MM/dd/yyyy" form kept in
     * UnlockInfo.RenewalDate; "0" when it is not a date.
     */
    public String ConvertRlDate(String RlDate) {
        try {
            // A dash at index 4 means the year comes first; anything else is read day first.
            String pattern = RlDate.indexOf('-') == 4 ? "yyyy-MM-dd" : "dd-MM-yyyy";
            SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // Non-lenient parsing turns month 13 or day 32 into "0" instead of rolling into the
            // next month or year.
            in.setLenient(false);
            // parse reads a date at the start of the string and ignores whatever follows it.
            return new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(in.parse(RlDate.trim()));
        } catch (Exception e) {
            return "0";
        }
    }

    public String ConvetModefrmiNT(String Mode) {
        String modetext = "";
        // Digits are tried from 0 upward, so "10" gives "Yly"; text with no digit 0 to 6 gives
        // "Y".
        if (Mode.contains("0")) {modetext = "Yly";} else if (Mode.contains("1")) {modetext = "Hly";} else if (Mode.contains("2")) {modetext = "Qly";} else if (Mode.contains("3")) {modetext = "Mly";} else if (Mode.contains("4")) {modetext = "ECS/SSS";} else if (Mode.contains("5")) {modetext = "Single";} else if (Mode.contains("6")) {modetext = "NA";} else {modetext = "Y";}
        return modetext;
    }

    public Date addMonth(Date date, int months) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar clamps the day: one month after the 31st is the last day of a shorter month.
        cal.add(Calendar.MONTH, months);
        return cal.getTime();
    }

    /** Refills BirthdayTable with this year's birthday of each policy's life assured. */
    public void UpdateBirthday(SQLiteDatabase db) {
        fillDateTable(db, "BirthdayTable", "BirthDate", "R_DOB");
    }

    /** Refills AnniversaryTable with this year's wedding anniversary of each life assured. */
    public void UpdateAnniversary(SQLiteDatabase db) {
        fillDateTable(db, "AnniversaryTable", "AnniversaryDate", "WeddedOn");
    }

    private void fillDateTable(SQLiteDatabase db, String table, String dateColumn, String memberColumn) {
        // The whole table is rebuilt on each call, so no earlier row survives.
        db.execSQL("Delete From " + table);
        // substr from position 5 keeps the "-MM-dd" of a "yyyy-MM-dd" value, so the date moves to
        // the current local year. Members without a policy, values shorter than ten characters and
        // the two listed values are left out.
        db.execSQL("Insert Into " + table + "(PolicyNo," + dateColumn + ") Select Policies.PolicyNo,"
                + " strftime('%Y','now','localtime')||substr(FamilyMemberMaster." + memberColumn + ",5,6)"
                + " From Policies,FamilyMemberMaster Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey"
                + " And length(FamilyMemberMaster." + memberColumn + ")>=10"
                + " And FamilyMemberMaster." + memberColumn + " Not In ('1890-01-01','1900-01-01')");
    }

    /** Fills a missing Policies.MaturityDate with DOC plus Term years. */
    public void UpdateMaturity(SQLiteDatabase db) {
        // Only rows without a full-length maturity date change. With Term 15 the DOC moves up
        // fifteen years and keeps its month and day.
        db.execSQL("Update Policies Set MaturityDate=date(DOC,'+'||Term||' years')"
                + " Where (MaturityDate Is Null Or length(MaturityDate)<10) And length(DOC)>=10 And Term>0");
    }

    /**
     * Records the LIC-portal login that a task has just used in AgencyMaster: a new agency row
     * for an unknown login id, otherwise the stored password and DOB are refreshed. Local only.
     */
    public void prcAddAgency(HttpClient client, String LoginId, String Password, String DOB, String AccessToken) {
        if (LoginId == null || LoginId.trim().length() == 0)
            return;
        String id = LoginId.trim();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        try {
            ContentValues cv = new ContentValues();
            // A null password or DOB leaves the stored value as it is on update, and the column
            // unset on insert.
            if (Password != null) cv.put("LoginPwd", Password.trim());
            if (DOB != null) cv.put("DOB", DOB.trim());
            if (DatabaseUtils.queryNumEntries(db, "AgencyMaster", "LoginId=?", new String[]{id}) > 0) {
                // SQLiteDatabase.update rejects empty ContentValues, so with neither password nor
                // DOB there is nothing to write.
                if (cv.size() > 0)
                    db.update("AgencyMaster", cv, "LoginId=?", new String[]{id});
            } else {
                // An empty table gives max NULL, read as 0, so the first key is 1.
                cv.put("PrimeKey", GetSingleRecordInt(db, "Select max(PrimeKey) From AgencyMaster") + 1);
                cv.put("AgencyName", id);
                cv.put("AgencyCode", id);
                cv.put("LoginId", id);
                db.insert("AgencyMaster", null, cv);
            }
        } finally {
            db.close();
        }
    }

    /** The "what's new" dialog: the version name and the notes in the asset whatsnew.txt. */
    public void prcNewVersionFile(Context ctx) {
        String version = "";
        try {
            version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String notes = "";
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream in = ctx.getAssets().open("whatsnew.txt");
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0)
                bos.write(buffer, 0, read);
            in.close();
            // The blank line is added only when the notes were read; a missing asset leaves just
            // the version.
            notes = "\n\n" + bos.toString("UTF-8").trim();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // show needs a context that can host a window, such as an Activity.
        new AlertDialog.Builder(ctx).setTitle("What's New").setMessage("Version " + version + notes)
                .setPositiveButton("OK", null).show();
    }
}
