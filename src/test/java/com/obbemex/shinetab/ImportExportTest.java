package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import jxl.Sheet;
import jxl.Workbook;
import standins.BackupServer;
import standins.ImportServer;
import standins.StandIns;

/**
 * Import the agency's data file and the file the office uploaded, copy the data for the chatbot, export a list to Excel,
 * exchange an agency's policies with the Shine DO.
 */
@RunWith(ShineTestRunner.class)
public class ImportExportTest {
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        ShineTestRunner.deleteDatabases();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        Robolectric.buildActivity(FirstPage.class).setup(); // its migrations make ChatBotDetails and AppointmentsMaster
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
    }

    @After
    public void tearDown() { db.close(); }

    private String one(String sql) { return new CommonFunctions().GETSINGLEStr(db, sql); }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    }

    static String pad(String s, int n) {
        return (s + "########################################").substring(0, n);
    }

    /** One fixed-width record of the import file. */
    static String record(String name, String policyNo) {
        return pad(name, 40) + "15081980" + "9812345678" + "28032015" + "914" + "20" + "20" + "Y" + "N" + "000500000" + "000000000"
                + "000000000" + "000000000" + "0" + "35" + "AG0000001" + "000010450" + "28032026" + "28032035" + "10052005" + "2"
                + "35" + policyNo + pad("Ravi Shah", 40) + pad("Shah", 40) + "9812300000";
    }

    private ImportData importFile(int records) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ShineTAB/shineasm.data");
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            for (int i = 1; i <= records; i++) out.write(record(i == 1 ? "Meena Shah" : "Member " + i, String.format("%09d", 123456788 + i)) + "\n");
            out.write("ImportDate:14122025\n");
        }
        ImportData screen = Robolectric.buildActivity(ImportData.class).setup().get();
        assertTrue(screen.findViewById(R.id.btnImport).isEnabled());
        screen.findViewById(R.id.btnImport).performClick();
        await(() -> screen.PathFile.getText().toString().contains("Imported"));
        return screen;
    }

    @Test
    public void importsTheDeviceFileInPlaceOfTheOldData() throws Exception {
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo) VALUES (1, 'OLD-1')");
        ImportData screen = importFile(2);
        assertEquals("  Imported 2 Records Successfully", screen.PathFile.getText().toString());
        assertEquals("123456789|500000|10450|0|2015-03-28|2026-03-28|2035-03-28|1|1|1",
                one("Select PolicyNo||'|'||SA||'|'||TotalPremium||'|'||PayMode||'|'||DOC||'|'||FUPDate||'|'||MaturityDate||'|'||Agency_Primekey||'|'||Family_PrimeKey||'|'||LA_Primekey From Policies Order By PrimeKey"));
        assertEquals("2|1|Shah|9812300000|AG0000001", one("Select (Select count(*) From Policies)||'|'||count(*)||'|'||FamilyName||'|'||MobileNo||'|'||(Select AgencyCode From AgencyMaster) From FamilyMaster"));
        assertEquals("Meena Shah|1980-08-15|2005-05-10|9812345678", one("Select MemberName||'|'||R_DOB||'|'||WeddedOn||'|'||MobileNo From FamilyMemberMaster Where PrimeKey=1"));
        assertEquals("2|2025-12-14", one("Select Records||'|'||ImportDate From Utility"));
    }

    @Test
    public void aBrokenRecordFailsTheImportAndKeepsTheOldData() throws Exception {
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo) VALUES (1, 'OLD-1')");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ShineTAB/shineasm.data");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), (record("Meena Shah", "123456789") + "\nBROKEN\n").getBytes("UTF-8"));
        String said = run(Robolectric.buildActivity(ImportData.class).setup().get());
        assertEquals("OLD-1", one("Select group_concat(PolicyNo) From Policies"));
        assertTrue(said, said.startsWith("Import failed"));
    }

    @Test
    public void limitsADemoUserToTenRecordsAndNeedsAFile() throws Exception {
        importFile(12);
        assertEquals("10", one("Select count(*) From Policies"));
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ShineTAB/shineasm.data").delete();
        ImportData none = Robolectric.buildActivity(ImportData.class).setup().get();
        assertFalse(none.findViewById(R.id.btnImport).isEnabled());
        assertTrue(none.PathFile.getText().toString().contains("on device the file is not present"));
    }

    @Test
    public void copiesTheDataForTheChatbotAndExportsAListToExcel() throws Exception {
        db.execSQL("INSERT INTO ChatBotDetails (Customerid, ChatBotType) VALUES ('C77', 'Servicing')");
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo) VALUES (1, '123456789')");
        Activity chatbot = Robolectric.buildActivity(ExportToChartBot.class).setup().get();
        chatbot.findViewById(R.id.btnExport).performClick();
        await(chatbot::isFinishing); // the upload server is unreachable: the local copy stays
        File copy = new File(RuntimeEnvironment.getApplication().getDir("", Context.MODE_PRIVATE), "C77.txt");
        SQLiteDatabase copied = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals("123456789", new CommonFunctions().GETSINGLEStr(copied, "Select PolicyNo From Policies"));
        copied.close();

        db.execSQL("INSERT INTO AppointmentsMaster (PrimeKey, Name, Mobile, Email, City, AppType, AppDate, AppTime, RemindOnDate, RemindOneDayBefore,"
                + " RemindTwoDayBefore, Status, AppFrom, AppointmentAt, District, State, Pincode) VALUES (1, 'Ravi Kumar', '9876543210', '', 'Pune',"
                + " 'New Policy', '14/12/2025', '10:30 AM', 'Y', 'N', 'N', 'Pending', 'All', '', '', '', '')");
        AppointmentInfo.Name = AppointmentInfo.AppFrom = "All";
        AppointmentInfo.FromWhere = AppointmentInfo.Query = "";
        AppointmentInfo list = Robolectric.buildActivity(AppointmentInfo.class).setup().get();
        list.ExportClicked(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "excel"
        ShadowLooper.idleMainLooper();
        Workbook book = Workbook.getWorkbook(new File(RuntimeEnvironment.getApplication().getDir("", Context.MODE_PRIVATE), "Pending.xls"));
        Sheet sheet = book.getSheet(0);
        assertEquals("NAME|Ravi Kumar|9876543210|Pune|14/12/2025|New Policy", sheet.getCell(1, 0).getContents() + "|" + sheet.getCell(1, 1).getContents()
                + "|" + sheet.getCell(2, 1).getContents() + "|" + sheet.getCell(3, 1).getContents() + "|" + sheet.getCell(4, 1).getContents()
                + "|" + sheet.getCell(6, 1).getContents());
        book.close();
    }

    @Test
    public void importsTheFileTheOfficeUploaded() throws Exception {
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '', '', '')");
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, FUPDate) VALUES (1, '123456790', '2025-01-10')");
        ImportServer.clear();
        ImportExcelNBFUP screen = Robolectric.buildActivity(ImportExcelNBFUP.class).setup().get();
        assertTrue(pathShown(screen).contains("File Not Present"));
        ImportServer.put("9999999999.txt", ("SrNo@PolicyNo@Name@DOC@Premium@Mode@FUP@Agency@Plan@Term@SA@Status\n"
                + "1@123456789@Meena Shah@28/03/2015@\"10,450\"@Hly@28/03/2026@AG0000001@914@20@\"5,00,000\"@In Force\n"
                + "2@123456790@Meena Shah@10/05/2018@2400@Mly@10/12/2025@AG0000001@936@15@100000\n").getBytes("UTF-8"));
        screen = Robolectric.buildActivity(ImportExcelNBFUP.class).setup().get();
        assertTrue(pathShown(screen).contains("File Present"));
        screen.btnImport.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Success".equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("123456789|1|1|1|2015-03-28|10450|1|2026-03-28|2035-03-28|914|20|20|500000|In Force;123456790|2025-12-10", one("Select group_concat(r, ';') From (Select"
                + " PolicyNo||ifnull('|'||Agency_Primekey||'|'||Family_PrimeKey||'|'||LA_Primekey||'|'||DOC||'|'||TotalPremium||'|'||PayMode, '')||'|'||FUPDate"
                + "||ifnull('|'||MaturityDate||'|'||[Plan]||'|'||Term||'|'||PPT||'|'||SA||'|'||Status, '') r From Policies Order By PolicyNo)"));
        assertEquals("AG0000001|Meena Shah|Meena Shah", one("Select AgencyCode||'|'||(Select group_concat(FamilyName) From FamilyMaster)"
                + "||'|'||(Select group_concat(MemberName) From FamilyMemberMaster) From AgencyMaster"));
    }

    @Test
    public void importOfTheOfficesFileTellsWhatItCouldNotTake() throws Exception {
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9777777777', '', '', '')");
        db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName) VALUES (1, 1, 'NoName0')"); // named in an earlier session
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, LA_Primekey) VALUES (1, '123456789', 1)");
        ImportExcelNBFUP.noname = 0; // the counter as a new session starts it
        String header = "SrNo@PolicyNo@Name@DOC@Premium@Mode@FUP@Agency@Plan@Term@SA\n";
        ImportServer.put("9777777777.txt", (header + "1@223456789@@28/03/2015@2400@Yly@28/03/2026@AG0000001@914@20@100000\n"
                + "2@223456790@Ravi Shah@28/03/2015@2400@Yly@28/03/2026@AG0000001@914@2O@100000\n" // letter O in the term
                + "3@223456791@Ravi Shah@28/03/2015\n\n").getBytes("UTF-8")); // a short line, a trailing blank line
        ImportExcelNBFUP screen = Robolectric.buildActivity(ImportExcelNBFUP.class).setup().get();
        pathShown(screen);
        assertEquals("2 Row(s) Not Imported, Check The File\nCall Shine Office..", run(screen));
        assertEquals("123456789|NoName0;223456789|NoName1", one("Select group_concat(PolicyNo||'|'||MemberName, ';') From (Select PolicyNo, MemberName"
                + " From Policies Join FamilyMemberMaster On LA_Primekey=FamilyMemberMaster.PrimeKey Order By PolicyNo)"));

        ImportServer.clear(); // the download fails: what a partial write left on the device is not imported
        Files.write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ShineTAB/9777777777.txt").toPath(),
                (header + "1@323456789@Ravi Shah@28/03/2015@2400@Yly@28/03/2026@AG0000001@914@20@100000\n").getBytes("UTF-8"));
        assertEquals("File Not Found\nCall Shine Office..", run(screen));
        assertEquals("0", one("Select count(*) From Policies Where PolicyNo='323456789'"));
    }

    /** What the import screen says of the office's file, once the server has answered. */
    private static String pathShown(ImportExcelNBFUP screen) throws InterruptedException {
        await(() -> screen.PathFile.getText().toString().contains("File"));
        return screen.PathFile.getText().toString();
    }

    @Test
    public void importScreenOpensWhileTheServerLooksForTheFile() throws Exception {
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9888888888', '', '', '')");
        CountDownLatch answer = new CountDownLatch(1);
        StandIns.route("files.example", "/Uploads/TABImport/9888888888.txt", null, r -> { // a slow server
            answer.await(5, TimeUnit.SECONDS);
            return StandIns.Answer.text("");
        });
        ImportExcelNBFUP screen = Robolectric.buildActivity(ImportExcelNBFUP.class).setup().get();
        assertEquals("Path", screen.PathFile.getText().toString()); // the screen is up before the server answers
        answer.countDown();
        assertTrue(pathShown(screen).contains("File Present"));
    }

    private void shineDOAgency() {
        db.execSQL("INSERT INTO AgencyMaster (PrimeKey, AgencyName, AgencyCode) VALUES (1, 'Agency One', 'AG0000001')");
        db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName) VALUES (1, 1, 'Meena Shah')");
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, LA_Primekey, FUPDate, PayMode) VALUES (1, '123456789', 1, 1, '2025-03-28', '1')");
    }

    /** Clicks the screen's button and waits for the toast that its task ends with. */
    private static String run(Activity screen) throws Exception {
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btnImport).performClick();
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void exportsAnAgencysPoliciesToTheShineDO() throws Exception {
        shineDOAgency();
        db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, LA_Primekey, FUPDate) VALUES (2, '123456790', 1, 1, '2025-05-10')");
        assertEquals("AG0000001 agency data exported", run(Robolectric.buildActivity(ExporttoShineDO.class).setup().get()));
        JSONArray file = new JSONArray(new String(Files.readAllBytes(BackupServer.file("iShineGRO/ShineDOBackup/fromShineTAB/AG0000001.txt").toPath()), "UTF-8"));
        String policies = "";
        for (int i = 0; i < file.length(); i++)
            policies += file.getJSONObject(i).getString("PolicyNo") + "|" + file.getJSONObject(i).getString("MemberName") + "|" + file.getJSONObject(i).getString("FUPDate") + ";";
        assertEquals("123456789|Meena Shah|2025-03-28;123456790|Meena Shah|2025-05-10;", policies);
    }

    /** A policy as the Shine DO's file gives it. */
    static JSONObject shineDOPolicy(String policyNo, String name, String fup) throws Exception {
        JSONObject p = new JSONObject();
        String[] keys = {"PolicyNo", "MemberName", "DOC", "Plan", "Term", "PPT", "PayMode", "SA", "DABSA", "FUPDate", "MaturityDate", "BasicPremium", "TotalPremium", "Status"};
        String[] values = {policyNo, name, "2015-03-28", "914", "20", "20", "Hly", "500000", "0", fup, "2035-03-28", "5100", "5225", "In Force"};
        for (int i = 0; i < keys.length; i++) p.put(keys[i], values[i]);
        return p;
    }

    @Test
    public void importsTheShineDOsFileForAnAgency() throws Exception {
        shineDOAgency();
        BackupServer.clear();
        assertEquals("Data Not Available", run(Robolectric.buildActivity(ImportfromShineDO.class).setup().get()));
        byte[] file = new JSONArray().put(shineDOPolicy("123456789", "Meena Shah", "2025-09-28")).put(shineDOPolicy("223456789", "Ravi Shah", "2026-03-28")).toString().getBytes("UTF-8");
        Files.write(BackupServer.file("iShineGRO/ShineTABBackup/AG0000001.txt").toPath(), file); // where the screen looks for it
        Files.write(BackupServer.file("iShineGRO/ShineDOBackup/fromShineTAB/AG0000001.txt").toPath(), file); // where it reads it
        assertEquals("Data Imported Successfully.", run(Robolectric.buildActivity(ImportfromShineDO.class).setup().get()));
        BackupServer.clear();
        assertEquals("123456789|2025-09-28|1|1|Meena Shah;223456789|2026-03-28|1|1|Ravi Shah", one("Select group_concat(r, ';') From (Select PolicyNo||'|'||FUPDate"
                + "||'|'||PayMode||'|'||Agency_Primekey||'|'||ifnull(MemberName, '') r From Policies Left Join FamilyMemberMaster On LA_Primekey=FamilyMemberMaster.PrimeKey Order By PolicyNo)"));
    }
}
