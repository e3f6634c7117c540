/*
 * Downloads a per-user text file of "@"-separated policy rows from a web server and imports each
 * row into the app's local SQLite database. On creation the activity reads the user's id from
 * UnlockInfo to build the file name. A background thread then checks whether the remote file
 * answers with HTTP 200 and reports the result in the path label. The import button rebuilds the
 * name and starts DownloadFileAsync, which saves the file to external storage and, when it
 * finishes, starts AsyncTaskforImportData to run readExcelData. readExcelData fills the shared row
 * fields line by line, and Insert_Data finds or creates the agency, family, member and policy
 * records, while idone, iFailed and noname carry the outcome and the name counter between these
 * steps.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ImportExcelNBFUP extends Activity {

    /**
     * Every database open in this activity uses DB_PATH + DB_NAME, which points into the app's own
     * databases directory.
     */
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

    private ProgressDialog mProgressDialog;
    /**
     * These ids are passed to showDialog and dismissDialog, and onCreateDialog builds the dialog
     * that matches each one.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0 , DIALOG_IMPORT_PROGRESS = 1;
    Button btnImport;
    TextView PathFile;
    Context context;
    SQLiteDatabase db;
    GeneralClass gc = new GeneralClass();
    Databasehelper dbHelp = new Databasehelper(this);

    String fname="";

 String EXCEL_FILE_LOCATION = "/storage/emulated/0/ShineTAB/";

    /**
     * idone becomes 1 only when readExcelData gets through every line; iFailed counts rows that
     * were too short or whose insert threw. onPostExecute of the import task reads both.
     */
    int idone=0,iNoName=0,iFailed=0;

    /**
     * One row's values at a time: readExcelData writes them and then calls Insert_Data, which
     * reads them, so each row must be inserted before the next line is parsed.
     */
    String PolicyNo,InsName,Bday,DOC,Premium,PayMode,FUP,AgencyCode,Plan,Term,SearchData,SA,Family_Head,Head_Mobile_No,MobNo,PPT;
    /**
     * The next number for generated "NoName" member names. It is static, so it is shared by every
     * instance of this activity.
     */
    public static int noname;
    String Maturity,ECS,DAB,PropAge,MarriageDate,Nominee,PStatus;


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.importexcelnbfup);

        context=this;


        btnImport = (Button) findViewById(R.id.btnImport);
        PathFile = (TextView) findViewById(R.id.txtPath);

        try {db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);} catch (Exception e1) { e1.printStackTrace(); }

        // A Customerid of exactly 10 characters becomes the file name; otherwise MobileNo is used.
        // For example, Customerid "1234567890" gives "1234567890.txt".
        if(dbHelp.getSingleStr(db,"Select Customerid From UnlockInfo").length()==10){
            fname = dbHelp.getSingleStr(db,"Select Customerid From UnlockInfo");
        }else{
            fname = dbHelp.getSingleStr(db,"Select MobileNo From UnlockInfo");
        }
        fname = fname + ".txt";
        db.close();

        // The existence check is a network call, which Android does not allow on the main thread.
        // The label is therefore updated through runOnUiThread.
        new Thread(() -> {
        if (exists("http://files.example/Uploads/TABImport/" + fname)) {
            runOnUiThread(() -> PathFile.setText(" File Present, Click on Import Data Button"));
        }else{
            runOnUiThread(() -> PathFile.setText(" File Not Present. Import data will not work.\nCall Shine Office.."));
        }
        }).start();

        btnImport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startDownload();
            }
        });
    }

    /**
     * Returns true only for status 200. setFollowRedirects(false) is static and applies to every
     * HttpURLConnection in the process, so a redirect status such as 302 counts as absent. Any
     * exception also gives false.
     */
    private boolean exists(String URLName){
        boolean bExists = false;
        try {
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con = (HttpURLConnection) new URL(URLName).openConnection();
            if(con.getResponseCode() == HttpURLConnection.HTTP_OK){ bExists = true; } else { bExists = false; }
        } catch(Exception e) {
            e.printStackTrace(); bExists = false;
        }
        return bExists;
    }


    /**
     * Recomputes fname when the button is clicked. Both tasks build their file paths from this
     * shared field, so it must be set before the download starts.
     */
    private void startDownload() {
        try {db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);} catch (Exception e1) { e1.printStackTrace(); }

        if(dbHelp.getSingleStr(db,"Select Customerid From UnlockInfo").length()==10){
            fname = dbHelp.getSingleStr(db,"Select Customerid From UnlockInfo");
        }else{
            fname = dbHelp.getSingleStr(db,"Select MobileNo From UnlockInfo");
        }
        fname = fname + ".txt";
        db.close();

        String url[] = {"http://files.example/Uploads/TABImport/"+fname};
        new DownloadFileAsync().execute(url);
    }

    /**
     * With managed dialogs, showDialog calls this only the first time for each id and reuses the
     * cached dialog after that. mProgressDialog holds whichever dialog was created last, and
     * onProgressUpdate writes to it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Please wait...Downloading file");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            case DIALOG_IMPORT_PROGRESS: // we set this to 1
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Please wait... Importing Data");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Saves the URL's body to fname under a subfolder. The result is null on success or the
     * exception text on failure, and onPostExecute uses it to decide whether to import.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() { super.onPreExecute();  showDialog(DIALOG_DOWNLOAD_PROGRESS);}

        @Override
        protected String doInBackground(String... aurl) { int count;
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // Progress is bytes read so far times 100 divided by this length. For example, 512
                // of 2048 bytes gives 25.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                String fullPath = "";
                // On Android 10 and later the file goes under the public Downloads directory; on
                // older versions it goes under the external storage root. onPostExecute repeats
                // the same choice to find the file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10
                    fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ShineTAB/" + fname;
                } else {
                    fullPath = Environment.getExternalStorageDirectory() + "/ShineTAB/" + fname;
                }
                File file;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "//ShineTAB");
                } else {
                    file = new File(Environment.getExternalStorageDirectory(), "//ShineTAB");
                }
                // mkdirs also returns false when the folder already exists, so false here does not
                // by itself mean failure.
                boolean isCreate = file.mkdirs();
                if (!isCreate) {
                    file.mkdirs();
                }
                // The body is read through url.openStream, which opens its own connection,
                // separate from conexion, whose length was read above.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(fullPath);
                byte data[] = new byte[1024];
                long total = 0;
                // Reads in 1024-byte chunks and publishes the percentage once per chunk before
                // writing that chunk.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();

            } catch (Exception e) { e.printStackTrace(); return e.toString(); }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Progress travels as a string and is parsed back to an int for the horizontal bar.
            Log.d("ANDRO_ASYNC", progress[0]); mProgressDialog.setProgress(Integer.parseInt(progress[0]));}

        @Override
        protected void onPostExecute(String error) {
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            File file;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
                file = Environment.getExternalStorageDirectory();
            }
            String PATH = "/ShineTAB/" + fname;
            File targetLocation = new File(file, PATH);
            if (error == null && targetLocation.exists()) {
                if (gc.checkNetworkConnection(ImportExcelNBFUP.this)) {
                    new AsyncTaskforImportData().execute(targetLocation.getPath());
                } else {
                    Toast.makeText(context, "Turn on internet", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(context,"File Not Found\nCall Shine Office..",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs readExcelData off the UI thread. Exceptions are only printed and the result is always
     * null, so the outcome reaches onPostExecute through idone and iFailed.
     */
    class AsyncTaskforImportData extends AsyncTask<String, String, String> {
        protected void onPreExecute() { super.onPreExecute();  showDialog(DIALOG_IMPORT_PROGRESS);}

        @Override
        protected String doInBackground(String... aurl) { try { readExcelData(aurl[0]); } catch (Exception e) { e.printStackTrace(); } return null; }

        protected void onProgressUpdate(String... progress) { Log.d("ANDRO_ASYNC",progress[0]); }

        @Override
        protected void onPostExecute(String unused) { dismissDialog(DIALOG_IMPORT_PROGRESS);
            // When idone is still 0, the loop did not finish and no message is shown. idone is
            // reset so that a later run starts from 0.
            if(idone==1 && iFailed>0){
                Toast.makeText(context, iFailed + " Row(s) Not Imported, Check The File\nCall Shine Office..", Toast.LENGTH_LONG).show();
                idone=0;
            }else if(idone==1){
                showDialogeBox("Data Added/Updated Successfully.\nCheck Due List Or My Policies..");
                idone=0;
            }
        }
    }

    /**
     * Column 0 of each line is skipped, columns 1 to 10 are required and column 11 is an optional
     * status. For example, "x@12345@A B@01/02/2015@1,200@Yly@01/02/2024@AG1@814@20@200000" has 11
     * fields and imports with Premium "1200" and an empty status.
     */
    private void readExcelData(String filePath) {
        File inputFile = new File(filePath); iFailed=0;
        try {db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            // generated names go on from the highest one stored, not from zero in each session
            noname = Integer.parseInt(GetMaxRecord("select max(cast(substr(MemberName,7) as integer)) from FamilyMemberMaster where MemberName like 'NoName%'"));
            BufferedReader reader = new BufferedReader(new FileReader(inputFile));

            // skip the header line
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) continue; // a blank line, such as a trailing one, holds no row
                // String.split drops trailing empty strings, so a line that ends in empty fields
                // can come out shorter than 11. For example, "a@b@@" gives only 2 parts and is
                // counted as failed.
                String[] RowData = line.split("@");
                if (RowData.length < 11) { iFailed++; continue; } // a short line is a row that can't be read

                PolicyNo = RowData[1]; //Number
                InsName = RowData[2]; //String nullable
                if(InsName==null){
                    int count = dbHelp.GetSingleRecordInt(db, "Select Count(*) From FamilyMemberMaster Where MemberName Like ('No Name%')");
                    iNoName = count + 1;
                    InsName = "No Name" + iNoName;
                }

                DOC = RowData[3]; //DD/MM/YYYY
                Premium = RowData[4]; //Number
                // Removes thousands separators, quotes, the currency sign and stray question marks
                // so that only digits remain. For example, "1,50,000" becomes "150000". The same
                // cleanup is applied to SA below.
                Premium = Premium.replace("\uFFFD??", "");
                Premium = Premium.replace(",", "");
                Premium = Premium.replace("\"", "");
                Premium = Premium.replace("₹", "");
                Premium = Premium.replace("\uFFFD\uFFFD?", "");
                Premium = Premium.replace("?", "");
                
                PayMode = RowData[5];
                FUP = RowData[6]; //DD/MM/YYYY
                AgencyCode = RowData[7]; //String null or not
                Plan = RowData[8]; //String
                Term = RowData[9]; //Number
                SA = RowData[10]; //Number
                SA = SA.replace("\uFFFD??", "");
                SA = SA.replace(",", "");
                SA = SA.replace("\"", "");
                SA = SA.replace("₹", "");
                SA = SA.replace("\uFFFD\uFFFD?", "");
                SA = SA.replace("?", "");
                // Only a line with exactly 12 fields takes its status; any other length leaves it
                // empty.
                if(RowData.length==12){
                    PStatus = RowData[11]; //String
                }else{
                    PStatus = "";
                }

                Insert_Data();
            }

            // An exception inside the loop jumps past both this flag and db.close, so no success
            // message follows.
            idone=1;
        db.close();

        } catch (Exception e) { e.getStackTrace();}
    }

    /**
     * Turns "5-Mar-2020" into "2020-03-05". Any month text that does not match one of the first
     * eleven names becomes "12".
     */
    public String toDate(String befDate){

        String[] DT = befDate.split("-");

        String Day = DT[0]; //Padding Zero
        if(Day.length()==1){ Day = "0" + Day; }

        String Month=DT[1]; //Month MMM Name
        if(Month.equals("Jan")){ Month = "01"; } else if(Month.equals("Feb")){ Month = "02"; } else if(Month.equals("Mar")){ Month = "03"; }
        else if(Month.equals("Apr")){ Month = "04"; } else if(Month.equals("May")){ Month = "05"; } else if(Month.equals("Jun")){ Month = "06"; } else if(Month.equals("Jul")){ Month = "07"; } else if(Month.equals("Aug")){ Month = "08"; } else if(Month.equals("Sep")){ Month = "09"; } else if(Month.equals("Oct")){ Month = "10"; } else if(Month.equals("Nov")){ Month = "11"; } else { Month = "12"; }

        befDate = DT[2] + "-" + Month + "-" + Day;
        return befDate;
    }

    // doubles single quotes so a value can sit inside a quoted SQL literal
    private String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Records are resolved in the order agency, family, member, policy because each later insert
     * stores the keys found before it. Any exception counts the row as failed. There is no
     * transaction, so rows already inserted for that line stay in the database.
     */
    private void Insert_Data() {
        String AgencyPK="0",FamilyPK="0",MemberPK="0",PolicyPK="0";
        try {
        // A result of "0" from getSingleStr is treated as no match, which leads to a new row being
        // inserted.
        if (!dbHelp.getSingleStr(db, "select AgencyName from AgencyMaster where AgencyName='" + sqlText(AgencyCode) + "'").equals("0")) {
            AgencyPK = dbHelp.getSingleStr(db, "select PrimeKey from AgencyMaster where AgencyName='" + sqlText(AgencyCode) + "'");
        } else {
            // The new key is the current maximum plus one, from GetMaxRecord.
            AgencyPK = GetMaxRecord("select max(PrimeKey) from AgencyMaster");
            ContentValues cv = new ContentValues();
            cv.put("PrimeKey", AgencyPK);
            cv.put("AgencyName", AgencyCode);
            cv.put("AgencyCode", AgencyCode);
            cv.put("LoginId", AgencyCode);
            cv.put("LoginPwd", "");
            db.insert("AgencyMaster", null, cv);
        }

        if(InsName.equals("")){
            // The suffix is used and then incremented. With noname at 5, the name becomes NoName5
            // and the counter moves to 6.
            InsName="NoName" + noname++;
        }

        // The family and the member are both looked up by the insured's name, so each distinct
        // name gets its own family holding one member.
        if (!dbHelp.getSingleStr(db, "select FamilyName from FamilyMaster where FamilyName='" + sqlText(InsName) + "'").equals("0")) {
            FamilyPK = dbHelp.getSingleStr(db, "select PrimeKey from FamilyMaster where FamilyName='" + sqlText(InsName) + "'");
        } else {
            FamilyPK = GetMaxRecord("select max(PrimeKey) from FamilyMaster");
            ContentValues cv = new ContentValues();
            cv.put("PrimeKey", FamilyPK);
            cv.put("FamilyName", InsName);
            cv.put("MobileNo", "0000000000");
            db.insert("FamilyMaster", null, cv);
        }

        if (!dbHelp.getSingleStr(db, "select MemberName from FamilyMemberMaster where MemberName='" + sqlText(InsName) + "'").equals("0")) {
            MemberPK = dbHelp.getSingleStr(db, "select PrimeKey from FamilyMemberMaster where MemberName='" + sqlText(InsName) + "'");
        } else {
            MemberPK = GetMaxRecord("select max(PrimeKey) from FamilyMemberMaster");
            ContentValues cv = new ContentValues();
            cv.put("PrimeKey", MemberPK);
            cv.put("Family_PrimeKey", FamilyPK);
            cv.put("MemberName", InsName);
            cv.put("Sex", 0);
            // Fixed placeholder dates, a zero age and a zero phone number fill the member's
            // remaining columns.
            cv.put("R_DOB", "1890-01-01");
            cv.put("Age", 0);
            cv.put("WeddedOn", "1890-01-01");
            cv.put("MobileNo", "0000000000");
            cv.put("Extra1","1");
            db.insert("FamilyMemberMaster", null, cv);
        }

            // When the policy number already exists, only its FUP date is refreshed; none of the
            // other fields are touched.
            if (!dbHelp.getSingleStr(db, "select PolicyNo from Policies where PolicyNo='" + sqlText(PolicyNo) + "'").equals("0")) {
                ContentValues cv = new ContentValues();
                cv.put("FUPDate", dbHelp.ConvertToSQLiteDate(FUP));
                db.update("Policies", cv, "PolicyNo=?", new String[]{PolicyNo});
            }else{

            PolicyPK = GetMaxRecord("select max(PrimeKey) from Policies");

            ContentValues cv = new ContentValues();
            cv.put("PrimeKey", PolicyPK);
            cv.put("PolicyNo", PolicyNo);
            cv.put("Agency_Primekey", AgencyPK);
            cv.put("Family_PrimeKey", FamilyPK);
            cv.put("LA_Primekey", MemberPK);
            cv.put("DOC", dbHelp.ConvertToSQLiteDate(DOC));
            cv.put("BasicPremium", Premium);
            cv.put("TotalPremium", Premium);
            cv.put("PayMode", fnMode(PayMode));
            cv.put("FUPDate", dbHelp.ConvertToSQLiteDate(FUP));
            // toMaturityDate expects DOC in DD/MM/YYYY form.
            cv.put("MaturityDate", toMaturityDate(DOC, Term));
            cv.put("Plan", Plan);
            cv.put("Term", Term);
            cv.put("PPT", fnGetPPT(Plan, Term));
            cv.put("SA", SA);
            cv.put("DABSA", SA);
            cv.put("Status", PStatus);
            cv.put("Extra1","1");
            db.insert("Policies", null, cv);
        }

        } catch (Exception e) {e.printStackTrace(); iFailed++;}
    }

    /**
     * Adds the term in years to the start year. DOC "01/02/2015" with term "20" gives
     * "2035-02-01". A non-numeric part throws, and Insert_Data then counts the row as failed.
     */
    private String toMaturityDate(String strDOC,String strTerm){
        String Maturity="";
        String[] MD = strDOC.split("/");
        int iYear = Integer.parseInt(MD[2]);
        int iTerm = Integer.parseInt(strTerm);
        int MaturityYear = iYear + iTerm;
        Maturity = MaturityYear + "-" + MD[1] + "-" + MD[0];
        return Maturity;
    }

    // premium paying term derived from the plan number and policy term
    String fnGetPPT(String Plan, String Term) {
        int iPlan = Integer.parseInt(Plan);
        try {
            if( iPlan== 189) { Term = "0"; }else if(iPlan== 106){ Term = "12"; }else if(iPlan== 107){ Term = "15"; }else if(iPlan== 108){ Term = "18"; }
            else if(iPlan== 186){ Term = "5"; }
            else if(iPlan== 175 | iPlan== 816 | iPlan== 817 | iPlan== 846 | iPlan== 850 | iPlan== 853){ Term = "1"; }
            else if(iPlan== 820 | iPlan== 920){ Term = "15"; }
            else if(iPlan== 821 | iPlan== 93 | iPlan== 75 | iPlan== 921){ Term = "20"; }
            else if(iPlan== 830){ Term = "9"; }
            else if(iPlan== 833){ Term = (Integer.parseInt(Term)-3) + ""; }
            else if(iPlan== 834 | iPlan== 184 | iPlan== 185){ Term = (Integer.parseInt(Term)-5) + ""; }
            else if(iPlan== 836){ if(Integer.parseInt(Term)==16){ Term="10"; } else if(Integer.parseInt(Term)==21){ Term="15"; } else if(Integer.parseInt(Term)==25){ Term="16"; } }
            else if(iPlan== 847 | iPlan== 848){ if(Integer.parseInt(Term)==14){ Term="10"; } else if(Integer.parseInt(Term)==16){ Term="12"; } else if(Integer.parseInt(Term)==18){ Term="14"; } else if(Integer.parseInt(Term)==20){ Term="16"; } }
        }catch(Exception e){
            // a non-numeric Term is returned unchanged
        }
        return Term;
    }

    // next free primary key: max + 1, or 1 when the table is empty
    public String GetMaxRecord(String Query) {
        String maxVal = "";
        Cursor cursor;
        cursor = db.rawQuery(Query, null); int count = cursor.getCount();
        cursor.moveToFirst();
        String data = null;
        if (count >= 1) { data = cursor.getString(0); }
        int Maxval;
        if (data == null)   { maxVal = "1";  } else { Maxval = cursor.getInt(0); maxVal = String.valueOf(Maxval + 1); }
        cursor.close();
        return maxVal;
    }


    /**
     * The letters are tested in order and the first match wins, so a mode containing both H and Y
     * gives 1. "Qly" gives 2. The check is case-sensitive, and both Y and no match give 0.
     */
    private int fnMode(String Mode){ int nMode=0;
        if(Mode.contains("H")){ nMode=1; }
        else if(Mode.contains("Q")){ nMode=2; }
        else if(Mode.contains("M")){ nMode=3; }
        else if(Mode.contains("Y")){ nMode=0; }
        else if(Mode.contains("S")){ nMode=4; }
        else if(Mode.contains("P")){ nMode=5; }else{ nMode=0; }
        return nMode; }

    /**
     * Shows the success alert with a single Ok button that cancels it.
     */
    private void showDialogeBox(String msg1) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Success");
        alertDialogBuilder.setMessage(msg1);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
