/*
 * Screen that copies the app's local SQLite database into an app-private file named after the
 * servicing customer id and uploads it over FTP. Pressing export starts one of two background
 * tasks, chosen by Android version; each reads the customer id, closes the database, copies the
 * file, fetches the FTP host, user and password as JSON over HTTP, then calls uploadfile. The
 * tasks and uploadfile share state through fields: ChatBotCid names the file, the FTP fields carry
 * the login, and responseString carries the outcome. onPostExecute shows that outcome as a toast
 * and then closes the screen.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExportToChartBot extends Activity {

    Context context;
    TextView lblProgress;
    ProgressBar pg;
    Databasehelper Db = new Databasehelper(this);
    private static final String DB_NAME = "datafile.sqlite";
    /**
     * Absolute path of the databases folder; joined with DB_NAME it gives the file opened in
     * onCreate and in both tasks.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

    /**
     * Shared connection: opened in onCreate, replaced and closed by whichever task runs, and
     * closed by prcGoBack only if it is still open.
     */
    SQLiteDatabase db;
    /**
     * Local and remote file name, set by a task to the customer id plus .txt before uploadfile
     * reads it.
     */
    String ChatBotCid = "";
    /**
     * Outcome passed from background work to onPostExecute: Done after a stored upload, otherwise
     * an exception message or the empty string a task sets when it starts.
     */
    String responseString = "";
    /**
     * Filled from the JSON reply; while the host stays empty, uploadfile is not called.
     */
    String FTP_HOST = "";
    String FTP_USER = "";
    String FTP_PASS = "";
    long fsize=0;
    CommonFunctions clsfunctions = new CommonFunctions();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_to_chart_bot);
        context = this;
        pg = findViewById(R.id.progressBarSteps);
        lblProgress = findViewById(R.id.lblProgress);
        lblProgress.setText("Please wait..");
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);

        // Installs a VM policy built with no checks enabled, replacing any VM policy set earlier
        // in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Opened here so prcGoBack has a connection to test even when no export runs; a task later
        // replaces this reference with its own connection.
        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        // Both the header back button and the Back button end the screen through prcGoBack.
        btnBack.setOnClickListener(v -> prcGoBack());
        Button btnfindplans = (Button) findViewById(R.id.btnBack);
        btnfindplans.setOnClickListener(v -> prcGoBack());
        Button btndatasync = (Button) findViewById(R.id.btnExport);

        btndatasync.setOnClickListener(v -> {
            // Android 10+ uploads a copy kept in app-private storage
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                new UploadFileToServerQR().execute();
            } else {
                new UploadFileToServer().execute();
            }
        });
    }

    /**
     * Needs ChatBotCid, the three FTP fields and the local copy to be in place, so it is called
     * only from the tasks after those steps. It connects on port 21, sets passive mode and binary
     * type so the database bytes are sent unchanged, and stores the file under the same name in
     * the backup folder. It runs on the task's background thread and catches every Exception,
     * leaving the result in responseString.
     */
    public void uploadfile() {
        try {
            String server = FTP_HOST;
            int port = 21;
            String user = FTP_USER;
            // the password arrives Base64-encoded
            String pass = clsfunctions.Base64Decode(FTP_PASS);

            FTPClient ftpClient = new FTPClient();
            try {

                ftpClient.connect(server, port);
                ftpClient.login(user, pass);
                // Passive mode has the client open each data connection to the server rather than
                // accept one.
                ftpClient.enterLocalPassiveMode();

                ftpClient.changeWorkingDirectory("/ChatBot/ShineTABBackup/");
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("", Context.MODE_PRIVATE);
                // Reads the copy the task wrote under the same name in the app-private directory.
                File firstLocalFile = new File(directory, ChatBotCid);

                String firstRemoteFile = ChatBotCid;
                InputStream inputStream = new FileInputStream(firstLocalFile);

                System.out.println("Start uploading first file");
                boolean done = ftpClient.storeFile(firstRemoteFile, inputStream);
                inputStream.close();
                // Only a true result from storeFile sets Done; a false result leaves
                // responseString as the task reset it, so the toast shows an empty message.
                if (done)
                    responseString = "Done";

            } catch (IOException ex) {
                responseString = ex.getMessage();
                ex.printStackTrace();
            } finally {
                try {
                    if (ftpClient.isConnected()) {
                        ftpClient.logout();
                        ftpClient.disconnect();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    responseString = ex.getMessage();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            responseString = ex.getMessage();
        }
    }
    /**
     * Builds the database source path from Environment.getDataDirectory rather than DB_PATH;
     * otherwise its steps match UploadFileToServer.
     */
    private class UploadFileToServerQR extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground, so the spinner and label show before
            // any work starts.
            pg.setVisibility(View.VISIBLE);
            lblProgress.setVisibility(View.VISIBLE);
            lblProgress.setText("Exporting to ChatBot.. Please wait..");

        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Cleared first so a result left by an earlier run is not shown again.
                responseString="";
                String MyPath = DB_PATH + DB_NAME;

                File from =      null;
                File to = null;

                try {
                    // A failure here is only printed; the query below then runs on whatever
                    // reference db already holds.
                    db = SQLiteDatabase.openDatabase(MyPath, null, SQLiteDatabase.OPEN_READWRITE);
                    System.out.println("db open");
                }
                catch (Exception e)  {
                    e.printStackTrace();

                }
                ChatBotCid =  Db.getSingleStr(db,"select Customerid from ChatBotDetails where ChatBotType='Servicing'");
                // A customer id of 123, for example, gives 123.txt, used for both the local copy
                // and the remote file.
                ChatBotCid = ChatBotCid+".txt";


                // Closed before the copy so this task holds no open connection on the file while
                // its bytes are read.
                db.close();
                try {

                    File sd = Environment.getDataDirectory();
                    String backupDBPath = DB_NAME;
                    // java.io.File collapses the doubled separators, so this names the same file
                    // as DB_PATH plus DB_NAME.
                    from = new File(sd, "//data//com.obbemex.shinetab//databases//" + backupDBPath);

                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    File directory = cw.getDir("", Context.MODE_PRIVATE);
                    to = new File(directory, ChatBotCid);
                    FileChannel src = new FileInputStream(from).getChannel();
                    FileChannel dst = new FileOutputStream(to).getChannel();
                    // FileOutputStream has already truncated any earlier copy, and transferFrom
                    // writes the whole source starting at position 0.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
                catch (Exception e)  {
                    e.printStackTrace();
                }
                // Throws if the copy step failed before to was assigned; the outer catch then
                // stores that message for the toast.
                fsize = to.length();
                FTPClient con = new FTPClient();
                try {
                    String url = "https://api.vendor.example/data.ashx?t=48&pcode=013&usedfor=BackupRestore";
                    url = url.replace(" ", "%20");
                    HttpClient client = new DefaultHttpClient();
                    // Blocking HTTP GET, allowed here because doInBackground runs off the main
                    // thread.
                    org.apache.http.HttpResponse getResponse = client.execute(new HttpGet(url));

                    String resp = EntityUtils.toString(getResponse.getEntity());

                    // An empty array skips parsing and leaves the FTP fields as they were (empty
                    // for a new screen), so no upload happens and responseString stays empty.
                    if (!resp.equals("[]")) {
                        JSONArray json  = new JSONArray(resp);
                        // Each element overwrites the three fields, so with several entries only
                        // the last one is used.
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject explrObject = json.getJSONObject(i);

                            // After trimming, every occurrence of the text null is removed, so a
                            // value that reads as null becomes empty.
                            FTP_HOST = explrObject.getString("FTPHOST").trim().replace("null", "");
                            FTP_USER = explrObject.getString("FTPUSER").trim().replace("null", "");
                            FTP_PASS = explrObject.getString("FTPPASS").trim().replace("null", "").replace("'", "'");
                        }
                    }
                    if(!FTP_HOST.equals("")){
                        uploadfile();
                    }
                }
                catch (Exception e) {
                    responseString = e.getMessage();
                    e.printStackTrace();
                }
            } catch (Exception e) {
                responseString = e.getMessage();
                e.printStackTrace();
            }
            // The result is not used; onPostExecute reads responseString instead.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            // Runs on the UI thread after doInBackground; the screen closes after the toast
            // whatever the outcome.
            if(responseString.equals("Done"))
                Toast.makeText(getBaseContext(),"Data Exported to ChatBot",Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getBaseContext(),responseString,Toast.LENGTH_LONG).show();

            prcGoBack();
        }
    }
    /**
     * Copies straight from DB_PATH plus DB_NAME, then follows the same fetch and upload steps as
     * UploadFileToServerQR.
     */
    private class UploadFileToServer extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            pg.setVisibility(View.VISIBLE);
            lblProgress.setVisibility(View.VISIBLE);
            lblProgress.setText("Exporting to ChatBot.. Please wait..");
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            // With execute() called without arguments, params is empty and null is passed.
            return uploadFile(params.length > 0 ? params[0] : null);
        }

        private String uploadFile(String sourceFileUri) {
            String MyPath = DB_PATH + DB_NAME;

            try {
                db = SQLiteDatabase.openDatabase(MyPath, null, SQLiteDatabase.OPEN_READWRITE);
                System.out.println("db open");
            } catch (Exception e) {
                e.printStackTrace();
            }

            ChatBotCid =  Db.getSingleStr(db,"select Customerid from ChatBotDetails where ChatBotType='Servicing'");

            ChatBotCid = ChatBotCid+".txt";
            db.close();
            responseString = "";
            // Same app-private directory that uploadfile reads from.
            final File sdCardRoot = new ContextWrapper(getApplicationContext()).getDir("", Context.MODE_PRIVATE);

            // The leading separator stays inside sdCardRoot because File joins it as a child,
            // giving sdCardRoot/123.txt for customer id 123.
            String uploadfile = File.separator + ChatBotCid;
            File file = new File(sdCardRoot, uploadfile);
            try {
                FileChannel src = new FileInputStream(MyPath).getChannel();
                FileChannel dst = new FileOutputStream(file).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            fsize = file.length();
            try {
                String url = "https://api.vendor.example/data.ashx?t=48&pcode=013&usedfor=BackupRestore";
                url = url.replace(" ", "%20");
                HttpClient client = new DefaultHttpClient();
                org.apache.http.HttpResponse getResponse = client.execute(new HttpGet(url));

                String resp = EntityUtils.toString(getResponse.getEntity());

                if (!resp.equals("[]")) {
                    JSONArray json  = new JSONArray(resp);
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject explrObject = json.getJSONObject(i);

                        FTP_HOST = explrObject.getString("FTPHOST").trim().replace("null", "");
                        FTP_USER = explrObject.getString("FTPUSER").trim().replace("null", "");
                        FTP_PASS = explrObject.getString("FTPPASS").trim().replace("null", "").replace("'", "'");
                    }
                }
                if(!FTP_HOST.equals("")){
                    uploadfile();
                }


            }

            catch (Exception e) {
                responseString = e.getMessage();
                e.printStackTrace();
            }

            // Not read: onPostExecute decides from responseString.
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            if("Done".equals(responseString))
                Toast.makeText(getBaseContext(),"Data Exported to ChatBot",Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getBaseContext(),responseString,Toast.LENGTH_LONG).show();
            prcGoBack();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles the back key on release and returns true so the default back handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            prcGoBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Closes db only when open, since a finished task has already closed it, then ends the
     * activity with a right-slide animation.
     */
    private void prcGoBack() {
        if (db.isOpen())
            db.close();
        this.finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with whatever LocaleHelper.onAttach returns before the activity
        // uses it.
        super.attachBaseContext(LocaleHelper.onAttach(base));

    }


}
