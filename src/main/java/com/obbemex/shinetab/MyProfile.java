/*
 * Edits and stores the user's letter-head profile (agent name, heading, two address lines,
 * signature, and a photo and logo in circle or square shape) in a local SQLite file, and shows the
 * demo or renewal status read from UnlockInfo. onCreate opens the database, fills the form through
 * prcGetdata, works out the remaining demo days or the lapse date, and wires the listeners. When
 * started with IsUpdate set to Y, it also checks for a profile backup on a server and imports it
 * through ImportDataAsync. Images live as four PNG files in the private Profile directory, while
 * the static sProfile, cProfile, sLogo and cLogo bitmaps carry imported images into the LetterHead
 * row written on save. Saving can also verify a changed chat-bot number through
 * AsyncTaskCheckChatBot, and a separate dialog sends designation, agency year, achievements and
 * feedback to a server. goBack closes the shared database handle before finishing, so db must not
 * be used after it.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfile extends Activity {
    /**
     * Private preferences opened in onCreate; here they are only passed to
     * clsFunctions.Registerdayremainig when counting demo days.
     */
    SharedPreferences prefs;
    TextView lblversion;
    Button btnsave;
    ImageView imgphoto, imglogo;
    /**
     * RenDate holds the raw RenewalDate text from UnlockInfo, split on "/" as month, day, year;
     * type is "0" after tapping the photo and "1" after tapping the logo, and is forwarded to the
     * cropping screen.
     */
    String RenDate, type;
    TextView lblDemo, lblDaysRemain, lblRenDt, lblProfession, lblAdditionalDetails;
    LinearLayout LayRegistered, LayChatBotNumber;
    EditText txtaddressline1, txtaddressline2, txtsignature, txtagentname, txtheading, txtChatBotNumber;
    /**
     * Parts of RenDate after splitting, padded to two digits for the label in lblversion.
     */
    String[] date;
    String mDay, mMonth, myear;
    Context context;
    /**
     * One progress dialog shared by both AsyncTask classes, shown in their onPreExecute and
     * dismissed in their onPostExecute.
     */
    ProgressDialog pd;

    /**
     * Single read-write handle used by the activity's methods and both background tasks; goBack
     * closes it.
     */
    private SQLiteDatabase db;
    /**
     * Fixed path to the app's databases folder; connectDb and prcGetdata both open DB_PATH +
     * DB_NAME.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/",
            DB_NAME = "datafile.sqlite";

    CommonFunctions clsFunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();
    Databasehelper ds = new Databasehelper(this);
    /**
     * Ainfo starts as "0" so prcGetdata fetches client info from the server; Desig, Year, Achie
     * and Feedback cache the last ClientInfo row to prefill the additional-details dialog.
     */
    String Ainfo = "0", Desig = "", Year = "", Achie = "", Feedback = "";
    /**
     * Spinner items for the agency year, cleared and rebuilt each time the dialog opens.
     */
    ArrayList<String> year = new ArrayList<>();
    /**
     * Request code for the image picker; onActivityResult acts only on this code.
     */
    private final int PICK_IMAGE_REQUEST = 1;
    Spinner spProfile, spLogo;
    /**
     * Square (s) and circle-clipped (c) versions of the imported photo and logo. Being static,
     * they outlive this activity instance, and each one that is not null is written as a BLOB on
     * every save.
     */
    public static Bitmap sProfile, sLogo, cProfile, cLogo;
    /**
     * Shape choice for photo and logo: 0 selects the circle files photo.png and lgo.png, any other
     * value selects the square files sphoto.png and slgo.png.
     */
    public int pshape = 0, lshape = 0;
    /**
     * IsUpdate becomes "Y" only through the starting intent; ChatBotMobile is the stored servicing
     * number compared on save; Mobile names the backup file; ErrorMessage carries the import
     * outcome, with "Profile Updated" meaning success.
     */
    String getURL, IsUpdate = "N", ChatBotMobile = "", Mobile = "", ErrorMessage = "";
    /**
     * HTTP client reused by AsyncTaskCheckChatBot for its POST.
     */
    HttpClient client = new DefaultHttpClient();
    /**
     * Decides which toast AsyncTaskCheckChatBot shows after the save.
     */
    boolean isChatBotUpdated = false;

    /**
     * The order in onCreate matters: the database must be open and prcGetdata must run before
     * RenDate, Mobile, pshape and lshape are read further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        context = this;
        prefs = getSharedPreferences("ShineTAB", Context.MODE_PRIVATE);
        // Opens db first; prcGetdata opens the same file again and reassigns the field.
        connectDb();
        // The permissive thread policy lets the blocking HTTP calls in prcGetdata and in the
        // renewal-date click listener run on the main thread without StrictMode rejecting them.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // IsUpdate stays "N" unless the intent carries the extra; only "Y" triggers the backup
        // import at the end of onCreate.
        try {
            if (getIntent().getStringExtra("IsUpdate") != null)
                IsUpdate = getIntent().getStringExtra("IsUpdate");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LayChatBotNumber = findViewById(R.id.LayChatBotNumber);
        lblProfession = findViewById(R.id.lblProfession);
        txtaddressline1 = findViewById(R.id.txtAddressLine1);
        txtaddressline2 = findViewById(R.id.txtAddressLine2);
        txtsignature = findViewById(R.id.txtSignature);
        txtChatBotNumber = findViewById(R.id.txtChatBotNumber);
        txtagentname = findViewById(R.id.txtAgentName);
        txtheading = findViewById(R.id.txtHeading);
        btnsave = findViewById(R.id.btnsettingSave);
        lblversion = findViewById(R.id.lblSettingVersion);
        imgphoto = findViewById(R.id.imagephoto);
        imglogo = findViewById(R.id.imagelogo);
        lblDemo = findViewById(R.id.lblDemo);
        LayRegistered = findViewById(R.id.LayRegistered);
        lblRenDt = findViewById(R.id.lblRendate);
        lblDaysRemain = findViewById(R.id.lblDaysRemain);
        lblAdditionalDetails = findViewById(R.id.lblAdditionalDetails);
        spProfile = findViewById(R.id.spProfile);
        spLogo = findViewById(R.id.spLogo);
        // Created here, before either AsyncTask can run, because both show it in onPreExecute.
        pd = new ProgressDialog(context);
        pd.setMessage("Please wait..");
        pd.setCancelable(false);
        try {
            // Fills the form and sets Mobile, ChatBotMobile, pshape and lshape, which the code
            // below relies on.
            prcGetdata();
            // Re-read here because prcGetdata returns before setting RenDate when LetterHead has
            // no row.
            RenDate = ds.getSingleStr(db, "SELECT RenewalDate FROM UnlockInfo");

            // An empty renewal date means demo mode. Worked example: if Registerdayremainig
            // returns 3, DemoDays is 7 - (3 - 0) = 4 and the label reads 4 days remaining; a
            // return of 7 or more gives 0 or less and shows the lapsed text.
            if (RenDate.length() < 1) {
                lblDemo.setVisibility(View.VISIBLE);
                LayRegistered.setVisibility(View.GONE);
                int DemoDays = 7;
                int Usedays = 0;
                DemoDays = DemoDays - (clsFunctions.Registerdayremainig(db, prefs) - Usedays);
                if (DemoDays <= 0)
                    lblDemo.setText("In Demo: Lapsed, Registered Now");
                else
                    lblDemo.setText("In Demo: " + (DemoDays) + " days remaining");
            } else {
                lblDemo.setVisibility(View.GONE);
                LayRegistered.setVisibility(View.VISIBLE);
                // The stored date is month/day/year; this swaps it to day/month/year and pads
                // single digits, so month part 3 and day part 7 become 07/03/ followed by the
                // year, and the slashes then become dashes for the dd-MM-yyyy parser.
                String existd[] = RenDate.split("/");
                String revDate = (existd[1].length() == 1 ? "0".concat(existd[1]) : existd[1]) + "/" + (existd[0].length() == 1 ? "0".concat(existd[0]) : existd[0]) + "/" + existd[2];
                String ReplaceDate = revDate.replace("/", "-");
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                Date date = dateFormat.parse(ReplaceDate);
                Date d = new Date();

                // The millisecond gap from now to midnight of the lapse date is divided by one day
                // and truncated toward zero: 36 hours ahead gives 1, 20 hours ahead gives 0, and a
                // past date gives zero or a negative number.
                long diff = (date.getTime() - d.getTime()) / (1000 * 60 * 60 * 24);

                String expdate = ReplaceDate.replace("-", "/") + "";

                // Zero or fewer whole days shows only the lapse date; a positive count also shows
                // the days left.
                if (diff <= 0)
                    lblRenDt.setText("Lapse Date : " + expdate);
                else
                    lblRenDt.setText("Lapse Date : " + expdate + ", " + diff + " days remaining");
            }
        } catch (Exception e) {
            // Any parse or index failure, such as a renewal date without three parts, ends here
            // and is shown as the exception text.
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        try {
            // pshape and lshape were just loaded by prcGetdata, so the saved shape decides which
            // file is previewed. decodeFile returns null for a missing or unreadable file, and
            // then the view keeps the image it already had.
            File directory = new ContextWrapper(getApplicationContext()).getDir("Profile", Context.MODE_PRIVATE);
            File myprofile;
            if (pshape == 0)
                myprofile = new File(directory, "photo.png");
            else
                myprofile = new File(directory, "sphoto.png");
            if (BitmapFactory.decodeFile(myprofile.getAbsolutePath()) != null)
                imgphoto.setImageBitmap(BitmapFactory.decodeFile(myprofile.getAbsolutePath()));
            File photo;
            if (lshape == 0)
                photo = new File(directory, "lgo.png");
            else
                photo = new File(directory, "slgo.png");
            if (BitmapFactory.decodeFile(photo.getAbsolutePath()) != null)
                imglogo.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath()));

            // With an empty RenDate the split yields a single element, so date[2] throws and the
            // catch below shows the exception; the images above are already set by then. Otherwise
            // lblversion shows day/month/year with a two-digit day and month.
            date = RenDate.split("/");
            myear = date[2];
            mMonth = date[0];
            mDay = date[1];
            if (mDay.length() == 1)
                mDay = "0" + mDay;

            if (mMonth.length() == 1)
                mMonth = "0" + mMonth;
            lblversion.setText(mDay + "/" + mMonth + "/" + myear);
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

        // Opens the additional-details dialog only when a network connection is reported, since
        // its save posts to a server.
        lblAdditionalDetails.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                if (gc.checkNetworkConnection(MyProfile.this))
                    ClientInfo();
                else
                    Toast.makeText(MyProfile.this, "Internet Required", Toast.LENGTH_SHORT).show();
            }
        });

        // Tapping the lapse date first refreshes the renewal date from the server, then repeats
        // onCreate's day-count formatting from the possibly updated row.
        lblRenDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Runs a synchronous HTTP request on the main thread; failures inside it are
                    // swallowed, so the label is then rebuilt from the old date.
                    prccheckOnlineRenVersion();
                    String RenDate = ds.getSingleStr(db, "SELECT RenewalDate FROM UnlockInfo");
                    String existd[] = RenDate.split("/");
                    // Same month/day swap and padding as in onCreate.
                    String revDate = (existd[1].length() == 1 ? "0".concat(existd[1]) : existd[1]) + "/" + (existd[0].length() == 1 ? "0".concat(existd[0]) : existd[0]) + "/" + existd[2];
                    String ReplaceDate = revDate.replace("/", "-");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    Date date = dateFormat.parse(ReplaceDate);

                    Date d = new Date();
                    long diff = (date.getTime() - d.getTime()) / (1000 * 60 * 60 * 24);
                    String expdate = ReplaceDate.replace("-", "/") + "";

                    if (diff <= 0)
                        lblRenDt.setText("Lapse Date : " + expdate);
                    else
                        lblRenDt.setText("Lapse Date : " + expdate + ", " + diff + " days remaining");
                } catch (Exception ex) {
                    // Failures, such as an empty renewal date in demo mode, leave the label
                    // unchanged.
                    ex.getStackTrace();
                }
            }
        });

        ImageButton btnBack = findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Goes through goBack so the database is closed before the screen finishes.
                goBack();
            }
        });

        // Both image views launch the picker with the same request code; the type field is the
        // only thing that records which image was tapped.
        imgphoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                type = "0";
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });
        imglogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                type = "1";
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });

        // Changing the shape swaps the preview between the circle file (position 0) and the square
        // file and records the choice in pshape, which the save stores as ProfileShape.
        spProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                File directory = new ContextWrapper(getApplicationContext()).getDir("Profile", Context.MODE_PRIVATE);
                if (position == 0) {
                    File myprofile = new File(directory, "photo.png");
                    imgphoto.setImageBitmap(BitmapFactory.decodeFile(myprofile.getAbsolutePath()));
                } else {
                    File myprofile = new File(directory, "sphoto.png");
                    imgphoto.setImageBitmap(BitmapFactory.decodeFile(myprofile.getAbsolutePath()));
                }
                pshape = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same as the profile spinner, but for lgo.png or slgo.png and lshape, stored as
        // LogoShape.
        spLogo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                File directory = new ContextWrapper(getApplicationContext()).getDir("Profile", Context.MODE_PRIVATE);
                if (position == 0) {
                    File myprofile = new File(directory, "lgo.png");
                    imglogo.setImageBitmap(BitmapFactory.decodeFile(myprofile.getAbsolutePath()));
                } else {
                    File myprofile = new File(directory, "slgo.png");
                    imglogo.setImageBitmap(BitmapFactory.decodeFile(myprofile.getAbsolutePath()));
                }
                lshape = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Saving deletes every LetterHead row and inserts one new row, so after a save the table
        // holds at most one letter head.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean bResult;
                    // Nothing is written unless all required fields pass validation.
                    bResult = fnCheckValues();
                    if (bResult) {
                        db.execSQL("Delete From LetterHead");
                        ContentValues cv = new ContentValues();
                        cv.put("ReportHeading", txtagentname.getText().toString());
                        cv.put("SubHeading", txtheading.getText().toString());
                        cv.put("Add1", txtaddressline1.getText().toString());
                        cv.put("Add2", txtaddressline2.getText().toString());
                        cv.put("Signature", txtsignature.getText().toString());
                        cv.put("ProfileShape", pshape);
                        cv.put("LogoShape", lshape);

                        // Image columns are filled only for bitmaps that exist; missing ones are
                        // simply left out of the new row.
                        if (sProfile != null) {
                            cv.put("sProfile", DbBitmapUtility.getBytes(sProfile));
                        }
                        if (cProfile != null) {
                            cv.put("cProfile", DbBitmapUtility.getBytes(cProfile));
                        }
                        if (sLogo != null) {
                            cv.put("sLogo", DbBitmapUtility.getBytes(sLogo));
                        }
                        if (cLogo != null) {
                            cv.put("cLogo", DbBitmapUtility.getBytes(cLogo));
                        }
                        db.insert("LetterHead", null, cv);

                        // The chat-bot check runs only when the number field is visible and its
                        // trimmed text differs from the stored ChatBotMobile. The letter head is
                        // already saved either way, and the task shows the confirmation alert when
                        // it finishes.
                        if(LayChatBotNumber.isShown() && !txtChatBotNumber.getText().toString().trim().equals(ChatBotMobile)){
                            // This local shadows the field of the same name, so the stored number
                            // used in the comparison is not changed here.
                            String ChatBotMobile = txtChatBotNumber.getText().toString().trim();
                            new AsyncTaskCheckChatBot().execute(ChatBotMobile);
                        } else{
                            showalert("LetterHead Saved.");
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }
        });

        // The import runs only with a connection and IsUpdate "Y". Mobile comes from prcGetdata
        // and names the backup file. The HEAD check runs on a plain thread, and the AsyncTask is
        // then started on the UI thread, as AsyncTask requires.
        if (gc.checkNetworkConnection(this) && IsUpdate.equals("Y")) {
            String fileName = "http://utility.company.example/ShineDOBackup/profileFromShineDO/" + Mobile + ".txt";
            new Thread(() -> {
            if (checkfileExistVPSImport(fileName)) {
                runOnUiThread(() -> new ImportDataAsync().execute(Mobile, fileName));
            }
            }).start();
        }
    }

    /**
     * Sends a HEAD request and returns true only for status 200. setFollowRedirects is static, so
     * it turns off redirect following for every HttpURLConnection created afterwards in the
     * process; a redirect therefore gives false, as does any exception.
     */
    public boolean checkfileExistVPSImport(String url) {
        try {
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("HEAD");
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the bitmap unchanged as a lossless PNG into the named private directory, replacing
     * any file of that name; errors are only printed, so callers get no signal of failure.
     */
    private void saveToInternalSorageSquare(Bitmap bitmapImage, String folder, String filename) {
        File directory = new ContextWrapper(getApplicationContext()).getDir(folder, Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdir();
        }
        File mypath = new File(directory, filename);

        // Create a file output stream to write bitmap data
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the square variant, but first clips the image to a circle through
     * GetBitmapClippedCircle, so the PNG keeps transparent corners.
     */
    private void saveToInternalSorage(Bitmap bitmapImage, String folder, String filename) {
        Bitmap circleBitmap = GetBitmapClippedCircle(bitmapImage);
        File directory = new ContextWrapper(getApplicationContext()).getDir(folder, Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdir();
        }
        File mypath = new File(directory, filename);

        // Create a file output stream to write bitmap data
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            circleBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Asks the server for the current renewal date and stores it locally if it changed
    private void prccheckOnlineRenVersion() {
        // Any exception from the query, the network or the number parsing is caught at the end and
        // ignored, leaving the stored date as it was.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // The stored date is read as month/day/year; the server is asked only when that date
            // and Key1 are both longer than one character.
            Cursor cu = db.rawQuery("SELECT RenewalDate FROM UnlockInfo", null);
            int co = cu.getCount();
            if (co >= 1) {
                cu.moveToFirst();
                for (int i = 0; i < co; i++) {
                    String olddate = cu.getString(0);
                    String[] exist = olddate.split("/");
                    if (olddate.length() > 1) {
                        String oldyear = exist[2];
                        String oldmonth = exist[0];
                        String oldday = exist[1];
                        // The upper-cased ANDROID_ID is the third filter in the server query,
                        // after both stored keys.
                        String DroidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();

                        String keyinfo = ds.getSingleStr(db, "Select Key1 FROM UnlockInfo");
                        if (keyinfo.length() > 1) {
                            String query = "Select RLDate FROM REGUSERS WHERE KEY1='" + ds.getSingleStr(db, "Select Key1 From UnlockInfo") + "'";
                            query += " AND KEY2='" + ds.getSingleStr(db, "Select Key2 From UnlockInfo") + "'";
                            query += " AND MACHINEDETAIL='" + DroidId + "'";
                            // The SQL text travels as a URL parameter, with only spaces encoded as
                            // %20.
                            query = "http://api.company.example/data.ashx?t=6&query=" + query;
                            query = query.replace(" ", "%20");
                            HttpGet httppost = new HttpGet(query);
                            HttpResponse response = httpclient.execute(httppost);
                            HttpEntity entity = response.getEntity();
                            String str = EntityUtils.toString(entity);
                            // A reply longer than one character is read as month/day/year. The row
                            // is rewritten only if a number differs; the non-short-circuit | runs
                            // all three parses. Stored month 3 and reply month 03 both parse to 3,
                            // so padding alone causes no update.
                            if (str.length() > 1) {
                                String[] strarray = str.split("/");
                                int yr = Integer.parseInt(strarray[2]), m = Integer.parseInt(strarray[0]), d = Integer.parseInt(strarray[1]);
                                if (yr != Integer.parseInt(oldyear) | m != Integer.parseInt(oldmonth) | d != Integer.parseInt(oldday)) {
                                    ContentValues cv = new ContentValues();
                                    cv.put("RenewalDate", str);
                                    // A null where-clause updates every UnlockInfo row.
                                    db.update("UnlockInfo", cv, null, null);
                                }
                            }
                        }
                    }
                }
                cu.close();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A picked image is not used directly: its Uri goes to ImageCropingView with Type "0" for the
     * photo or "1" for the logo. That screen is started with request code 0, which this method
     * does not handle; onResume reloads the images from the Profile files when this activity shows
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            final Intent intent = new Intent(this, ImageCropingView.class);
            intent.putExtra("Type", type);
            intent.setData(selectedImageUri);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    /**
     * Scales to the exact target size without keeping the aspect ratio; the height argument comes
     * first. Example: a 200x100 bitmap with newHeight 50 and newWidth 100 gives scale factors 0.5
     * and 0.5 and a 100x50 result.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Returns a new ARGB bitmap of the same size in which only the pixels inside a centred circle
     * are drawn; the rest stays transparent. The radius is the smaller of the width and half the
     * height: a 200x100 image gets radius 50 at (100, 50), and a 100x100 image also gets radius
     * 50.
     */
    public static Bitmap GetBitmapClippedCircle(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Path path = new Path();
        path.addCircle(
                (float) (width / 2), (float) (height / 2), (float) Math.min(width, (height / 2)), Path.Direction.CCW);
        final Canvas canvas = new Canvas(outputBitmap);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return outputBitmap;
    }

    /**
     * Checks agent name, heading and both address lines in that order, toasts the first empty one
     * and returns false; the signature may be empty.
     */
    public boolean fnCheckValues() {
        if (txtagentname.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Agent Name", Toast.LENGTH_LONG).show();
            return false;
        }
        if (txtheading.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Heading", Toast.LENGTH_LONG).show();
            return false;
        }
        if (txtaddressline1.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Address Line 1.", Toast.LENGTH_LONG).show();
            return false;
        }
        if (txtaddressline2.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Address Line 2", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Loads the form: the first LetterHead row fills the text fields and shape spinners,
     * ChatBotDetails gives the servicing chat-bot number, UnlockInfo gives Mobile, RenDate and the
     * city text shown as the profession, and ClientInfo fills the dialog cache.
     */
    void prcGetdata() {
        // Reopens the database and replaces the handle set by connectDb; because this is outside
        // the try, an open failure propagates to the caller's catch in onCreate.
        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        try {
            String revdesinamtion = ds.getSingleStr(db, "Select CityName From UnlockInfo"), query;
            Cursor c;
            int cnt;
            query = "Select ReportHeading,SubHeading,Add1,Add2,Signature,Extra1,Extra12,ProfileShape,LogoShape from LetterHead";
            c = db.rawQuery(query, null);
            ChatBotMobile = ds.getSingleStr(db, "select ChatBotMobileNo from ChatBotDetails where ChatBotType='" + "Servicing" + "'");
            Mobile = ds.getSingleStr(db, "Select MobileNo From UnlockInfo");
            cnt = c.getCount();
            c.moveToFirst();
            // With no LetterHead row the method returns here, after Mobile and ChatBotMobile are
            // set but before the chat-bot layout, client info and profession label are handled.
            if (cnt < 1)
                return;
            if (c.getString(0) != null)
                txtagentname.setText(c.getString(0));
            if (c.getString(1) != null)
                txtheading.setText(c.getString(1));
            if (c.getString(2) != null)
                txtaddressline1.setText(c.getString(2));
            if (c.getString(3) != null)
                txtaddressline2.setText(c.getString(3));
            if (c.getString(4) != null)
                txtsignature.setText(c.getString(4));
            // Shapes are stored as digit text; parseInt throws on anything else, and the catch
            // below toasts it.
            if (c.getString(7) != null) {
                pshape = Integer.parseInt(c.getString(7));
                spProfile.setSelection(pshape);
            }
            if (c.getString(8) != null) {
                lshape = Integer.parseInt(c.getString(8));
                spLogo.setSelection(lshape);
            }

            // The chat-bot field is shown only for a stored number of exactly 10 characters that
            // is neither empty nor "0". Otherwise it is hidden and cleared, which also stops the
            // save from starting a chat-bot check.
            if(!ChatBotMobile.equals("0") && !ChatBotMobile.equals("")){
                if(ChatBotMobile.length() == 10) {
                    LayChatBotNumber.setVisibility(View.VISIBLE);
                    txtChatBotNumber.setText(ChatBotMobile);
                } else{
                    LayChatBotNumber.setVisibility(View.GONE);
                    txtChatBotNumber.setText("");
                }
            } else{
                LayChatBotNumber.setVisibility(View.GONE);
                txtChatBotNumber.setText("");
            }

            RenDate = ds.getSingleStr(db, "SELECT RenewalDate FROM UnlockInfo");

            c.close();

            // Ainfo is "0" on the first call, so with a connection the server's client info
            // synchronously replaces the local ClientInfo rows; Ainfo then holds the stored
            // Designation.
            if (Ainfo.equals("0") && gc.checkNetworkConnection(this)) {
                String CustomerId = ds.getSingleStr(db, "Select CustomerId FROM UnlockInfo");
                Insert_ClientInfo(CustomerId);
                Ainfo = ds.getSingleStr(db, "Select Designation FROM ClientInfo");
            }

            // The loop keeps the last row's values and relies on the first four columns being
            // Designation, AgencyYear, Achievement and Feedback, in that order.
            Cursor cur = db.rawQuery("select * from ClientInfo", null);
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                Desig = cur.getString(0);
                Year = cur.getString(1);
                Achie = cur.getString(2);
                Feedback = cur.getString(3);
            }
            cur.close();

            // CityName is shown as the profession line unless it is empty or "0".
            if (revdesinamtion.equals("") || revdesinamtion.equals("0")) {
                lblProfession.setText("");
                lblProfession.setVisibility(View.GONE);
            } else {
                lblProfession.setText("I am " + revdesinamtion);
                lblProfession.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The alert's only button leaves the screen through goBack, which closes the database.
     */
    public void showalert(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(MyProfile.this).create();
        alertDialog.setMessage(msg);
        alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goBack();
            }
        });
        alertDialog.show();
    }

    /**
     * The back key is handled on release so that leaving always goes through goBack.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Runs after onCreate and again on each return from the cropper, re-reading the PNG for the
     * current shapes; unlike onCreate, a missing file leaves the view without a picture.
     */
    public void onResume() {
        super.onResume();
        try {
            File directory = new ContextWrapper(getApplicationContext()).getDir("Profile", Context.MODE_PRIVATE);
            File myprofile;
            if (pshape == 0)
                myprofile = new File(directory, "photo.png");
            else
                myprofile = new File(directory, "sphoto.png");
            imgphoto.setImageBitmap(BitmapFactory.decodeFile(myprofile.getAbsolutePath()));

            if (lshape == 0)
                myprofile = new File(directory, "lgo.png");
            else
                myprofile = new File(directory, "slgo.png");
            imglogo.setImageBitmap(BitmapFactory.decodeFile(myprofile.getAbsolutePath()));
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Builds the additional-details dialog, prefilled from the ClientInfo cache when a designation
     * is stored.
     */
    private void ClientInfo() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.agent_add_info);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);

        final Button saveButton = (Button) dialog.findViewById(R.id.btnSave);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
        final Spinner designation = (Spinner) dialog.findViewById(R.id.spDesignation);
        final Spinner spAgencyYear = (Spinner) dialog.findViewById(R.id.spAgencyYear);
        final EditText txtAchive = (EditText) dialog.findViewById(R.id.txtAchive);
        final EditText txtFeedback = (EditText) dialog.findViewById(R.id.txtFeedback);
        // The year list is a placeholder followed by each year from 1956 through the current year,
        // so it holds current year - 1956 + 2 entries.
        int y = Calendar.getInstance().get(Calendar.YEAR);
        year.clear();
        year.add("Select agency start year");
        for (int i = 1956; i <= y; i++) {
            year.add(String.valueOf(i));
        }
        spAgencyYear.setAdapter(new ArrayAdapter(MyProfile.this, android.R.layout.simple_spinner_item, year));
        if (!Desig.equals("")) {
            // Stored values are selected by matching their text against the adapter items.
            designation.setSelection(Desig.equals("") ? ((ArrayAdapter) designation.getAdapter()).getPosition("Select your Designation") : ((ArrayAdapter) designation.getAdapter()).getPosition(Desig));
            spAgencyYear.setSelection(Year.equals("") ? ((ArrayAdapter) spAgencyYear.getAdapter()).getPosition("Select agency start year") : ((ArrayAdapter) spAgencyYear.getAdapter()).getPosition(Year));
            txtAchive.setText(Achie);
            txtFeedback.setText(Feedback);
        }

        // The dialog's back button finishes the whole activity directly, not through goBack.
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        // Cancel only dismisses the dialog; nothing is saved.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "To serve you better you must compulsary fill all information", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Placeholders are recognised by containing "Select"; all four inputs must be
                // filled before anything is stored.
                if (designation.getSelectedItem().toString().contains("Select")) {
                    Toast.makeText(getApplicationContext(), "Please select your designation", Toast.LENGTH_SHORT).show();
                } else if (spAgencyYear.getSelectedItem().toString().contains("Select")) {
                    Toast.makeText(getApplicationContext(), "Please select agency year", Toast.LENGTH_SHORT).show();
                } else if (txtAchive.getText().length() <= 0) {
                    Toast.makeText(getApplicationContext(), "Please enter your achievements", Toast.LENGTH_SHORT).show();
                } else if (txtFeedback.getText().length() <= 0) {
                    Toast.makeText(getApplicationContext(), "Please enter your feedback", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String CustomerId = ds.getSingleStr(db, "select Customerid from UnlockInfo");

                        ContentValues cv = new ContentValues();
                        cv.put("Designation", designation.getSelectedItem().toString());
                        cv.put("AgencyYear", spAgencyYear.getSelectedItem().toString());
                        cv.put("Achievement", txtAchive.getText().toString());
                        cv.put("Feedback", txtFeedback.getText().toString());
                        // The local row is inserted before the server call and stays even if that
                        // call fails; existing ClientInfo rows are not removed here.
                        db.insert("ClientInfo", null, cv);

                        // Today's date as dd-MM-yyyy with zero padding, so day 5 of month 9
                        // becomes 05-09- followed by the year.
                        Calendar calender = Calendar.getInstance();
                        int year = calender.get(Calendar.YEAR);
                        int month = calender.get(Calendar.MONTH) + 1;
                        int day = calender.get(Calendar.DAY_OF_MONTH);
                        String mDay = day + "", mMonth = month + "";
                        if (mDay.length() == 1)
                            mDay = "0" + mDay;
                        if (mMonth.length() == 1)
                            mMonth = "0" + mMonth;
                        String newdate = mDay + "-" + mMonth + "-" + year;

                        HttpClient httpclient = new DefaultHttpClient();
                        // All values go into the query string, with only spaces replaced by %20.
                        String query = "http://api.company.example/data.ashx?t=16&date=" + newdate +
                                "&product=Shine TAB&designation=" + designation.getSelectedItem().toString() +
                                "&achievement=" + txtAchive.getText().toString() + "&agencyyear=" + spAgencyYear.getSelectedItem().toString() +
                                "&feedback=" + txtFeedback.getText().toString() + "&cid=" + CustomerId;
                        query = query.replace(" ", "%20");
                        HttpGet httppost = new HttpGet(query);
                        // The request runs on its own thread; the dialog is dismissed and the
                        // keyboard toggled only after a reply, while a failure only toasts and
                        // leaves the dialog open.
                        new Thread(() -> {
                        try {
                        HttpResponse response = httpclient.execute(httppost);
                        HttpEntity entity = response.getEntity();
                        String str = EntityUtils.toString(entity);

                        runOnUiThread(() -> {
                        dialog.dismiss();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        Toast.makeText(getApplicationContext(), "Additional Info Saved", Toast.LENGTH_SHORT).show();
                        });
                        } catch (Exception e) {
                            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Error processing data", Toast.LENGTH_SHORT).show());
                        }
                        }).start();
                    } catch (Exception e) {
                        // Reached only by failures before the thread starts, such as the customer
                        // id lookup or the local insert.
                        Toast.makeText(getApplicationContext(), "Error processing data", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Replaces the local ClientInfo table with the server's rows for this customer. The table is
     * cleared before the request, so a failed request leaves it empty.
     */
    void Insert_ClientInfo(String CustomerId) {
        try {
            db.execSQL("Delete from ClientInfo");
            HttpClient httpclient = new DefaultHttpClient();
            String query = "http://api.company.example/data.ashx?t=15&cid=" + CustomerId + "&product=" + "Shine Brand";
            query = query.replace(" ", "%20");
            HttpGet httppost = new HttpGet(query);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            String str = EntityUtils.toString(entity);

            // A reply of an empty JSON array inserts nothing.
            if (!str.equals("[]")) {
                JSONArray jsonarray = new JSONArray(str);
                for (int i = 0; i < jsonarray.length(); i++) {
                    ContentValues cv = new ContentValues();
                    // Each field is trimmed and loses every occurrence of the text null, which
                    // turns a value returned as the word null into empty text.
                    cv.put("Designation", jsonarray.getJSONObject(i).getString("Designation").trim().replace("null", ""));
                    cv.put("AgencyYear", jsonarray.getJSONObject(i).getString("AgencyYear").trim().replace("null", ""));
                    cv.put("Achievement", jsonarray.getJSONObject(i).getString("Achievement").trim().replace("null", ""));
                    cv.put("Feedback", jsonarray.getJSONObject(i).getString("Feedback").trim().replace("null", ""));
                    db.insert("ClientInfo", null, cv);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the database read-write; a failure is only printed, and prcGetdata opens the file
     * again anyway.
     */
    private void connectDb() {
        String temp = DB_PATH + DB_NAME;
        try {
            db = SQLiteDatabase.openDatabase(temp, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the shared database before finishing; db must not be used on this instance
     * afterwards.
     */
    private void goBack() {
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * Wraps the incoming base context through LocaleHelper before the activity uses it.
     */
    @Override
    protected void attachBaseContext(Context newContext) {
        super.attachBaseContext(LocaleHelper.onAttach(newContext));
    }

    // Downloads the profile backup file and applies it to the letter head
    class ImportDataAsync extends AsyncTask<String, String, String> {
        /**
         * Shows the shared, non-cancelable progress dialog until onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Cleared first; it stays empty when the file holds nothing or an empty array, and
                // onPostExecute then treats the run as not updated.
                ErrorMessage = "";
                File directory = new ContextWrapper(context).getDir("Profile", Context.MODE_PRIVATE);
                // strings[0] is the mobile number and strings[1] the backup URL; the older local
                // copy is deleted, so a download that fails before writing begins leaves no file
                // and the parse below is skipped.
                File fileN = new File(directory, strings[0] + ".txt");
                if (fileN.exists()) {
                    fileN.delete();
                }
                try (BufferedInputStream inputStream = new BufferedInputStream(new URL(strings[1]).openStream());
                     FileOutputStream fileOS = new FileOutputStream(fileN)) {
                    // Copies the stream in 1024-byte chunks until read returns -1 at the end of
                    // the stream.
                    byte data[] = new byte[1024];
                    int byteContent;
                    while ((byteContent = inputStream.read(data, 0, 1024)) != -1) {
                        fileOS.write(data, 0, byteContent);
                    }
                    fileOS.close();
                    fileOS.flush();
                } catch (Exception e) {
                    // A failed download is only printed; the existence check below decides whether
                    // to continue.
                    e.printStackTrace();
                }

                if (fileN.exists()) {
                    FileInputStream fis = new FileInputStream(fileN);
                    BufferedReader in = new BufferedReader(new InputStreamReader(fis));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // Lines are concatenated without their line breaks before JSON parsing.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    String response = sb.toString();
                    if (!response.equals("[]") && !response.equals("")) {
                        JSONArray parservalues = new JSONArray(response);

                        // Only the first object in the array is used.
                        if (parservalues.length() > 0) {
                            String agentname = parservalues.getJSONObject(0).getString("agentname").trim().replace("null", "")
                                    , heading = parservalues.getJSONObject(0).getString("heading").trim().replace("null", "")
                                    , addressline1 = parservalues.getJSONObject(0).getString("addressline1").trim().replace("null", "")
                                    , addressline2 = parservalues.getJSONObject(0).getString("addressline2").trim().replace("null", "")
                                    , signature = parservalues.getJSONObject(0).getString("signature").trim().replace("null", "")
                                    , Logo = parservalues.getJSONObject(0).getString("logo").trim().replace("null", "")
                                    , Profile = parservalues.getJSONObject(0).getString("profile").trim().replace("null", "");

                            // The Base64 text is decoded into the static square bitmap;
                            // BitmapFactory returns null for undecodable bytes, and only a real
                            // bitmap gets a circle copy. An empty field leaves the static bitmap
                            // holding whatever it had before.
                            if (Profile != null && !Profile.equals("")) {
                                byte decodedString[] = android.util.Base64.decode(Profile, android.util.Base64.DEFAULT);
                                sProfile = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                if (sProfile != null)
                                    cProfile = GetBitmapClippedCircle(sProfile);
                            }

                            if (Logo != null && !Logo.equals("")) {
                                byte decodedString[] = android.util.Base64.decode(Logo, android.util.Base64.DEFAULT);
                                sLogo = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                if (sLogo != null)
                                    cLogo = GetBitmapClippedCircle(sLogo);
                            }

                            // Writes the preview files read by onCreate, onResume and the shape
                            // spinners.
                            if (cProfile != null)
                                saveToInternalSorage(cProfile, "Profile", "photo.png");
                            if (sProfile != null)
                                saveToInternalSorageSquare(sProfile, "Profile", "sphoto.png");
                            if (cLogo != null)
                                saveToInternalSorage(cLogo, "Profile", "lgo.png");
                            if (sLogo != null)
                                saveToInternalSorageSquare(sLogo, "Profile", "slgo.png");

                            // Same single-row replacement as the save button, using the current
                            // pshape and lshape rather than values from the backup.
                            db.execSQL("Delete From LetterHead");
                            ContentValues cv = new ContentValues();
                            cv.put("ReportHeading", agentname);
                            cv.put("SubHeading", heading);
                            cv.put("Add1", addressline1);
                            cv.put("Add2", addressline2);
                            cv.put("Signature", signature);
                            cv.put("ProfileShape", pshape);
                            cv.put("LogoShape", lshape);

                            if (sProfile != null) {
                                cv.put("sProfile", DbBitmapUtility.getBytes(sProfile));
                            }
                            if (cProfile != null) {
                                cv.put("cProfile", DbBitmapUtility.getBytes(cProfile));
                            }
                            if (sLogo != null) {
                                cv.put("sLogo", DbBitmapUtility.getBytes(sLogo));
                            }
                            if (cLogo != null) {
                                cv.put("cLogo", DbBitmapUtility.getBytes(cLogo));
                            }
                            db.insert("LetterHead", null, cv);
                            // This exact text marks success for onPostExecute.
                            ErrorMessage = "Profile Updated";
                        }
                    }
                }
            } catch (Exception e) {
                // The failure's text becomes the message toasted after the task.
                ErrorMessage = e.toString();
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC", values[0]);
        }

        /**
         * Toasts anything but the success text, even an empty message, and then always finishes
         * the activity directly rather than through goBack.
         */
        @Override
        protected void onPostExecute(String unused) {
            pd.dismiss();
            if (!ErrorMessage.equals("Profile Updated"))
                Toast.makeText(context, ErrorMessage, Toast.LENGTH_LONG).show();
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        }
    }

    /**
     * Looks up a chat-bot number with a JSON web service and, when the reply lists entries,
     * replaces the local ChatBotDetails rows with them.
     */
    class AsyncTaskCheckChatBot extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
            // The message is set after show; the visible dialog updates its text.
            pd.setMessage(getString(R.string.pleasewait));
        }

        @Override
        protected String doInBackground(String... mobile) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The body is a JSON object with one mobile field, sent as UTF-8.
                jsonObject.put("mobile", mobile[0]);
                ByteArrayEntity entity = new ByteArrayEntity(jsonObject.toString().getBytes(StandardCharsets.UTF_8));
                getURL = "http://api.chatservice.example/api/User/GetChatBotDetails";
                HttpPost post = new HttpPost(getURL);
                post.addHeader("content-type", "application/json");
                post.setEntity(entity);
                HttpResponse response = client.execute(post);
                ResponseHandler<String> handler = new BasicResponseHandler();
                // BasicResponseHandler throws for status codes of 300 and above, which lands in
                // the outer catch with no rows changed.
                String body = handler.handleResponse(response);
                JSONObject jsonResponce = new JSONObject(body);
                // optJSONArray gives null when List is missing or not an array; length() then
                // throws into the inner catch.
                JSONArray jsonarray = jsonResponce.optJSONArray("List");
                try {
                    // Old rows are deleted only when the reply has entries, so an empty list keeps
                    // the current ones.
                    if (jsonarray.length() > 0) {
                        db.execSQL("delete from ChatBotDetails");
                    }
                    for (int j = 0; j < jsonarray.length(); j++) {
                        ContentValues cv = new ContentValues();
                        cv.put("Customerid", jsonarray.getJSONObject(j).getString("cid"));
                        cv.put("Clientname", jsonarray.getJSONObject(j).getString("name"));
                        cv.put("Chatbotmobileno", jsonarray.getJSONObject(j).getString("mobile"));
                        cv.put("Branch", jsonarray.getJSONObject(j).getString("branch"));
                        cv.put("Division", jsonarray.getJSONObject(j).getString("division"));
                        cv.put("Entrydate", jsonarray.getJSONObject(j).getString("entrydate"));
                        cv.put("ChatBotType", jsonarray.getJSONObject(j).getString("chatbottype"));
                        cv.put("Status", jsonarray.getJSONObject(j).getString("status"));
                        cv.put("Orderby", jsonarray.getJSONObject(j).getString("orderby"));
                        long id = db.insert("ChatBotDetails", null, cv);
                        Log.d("SHINETAB", "doInBackground: " + id);
                        // Set inside the loop, so it becomes true once any entry has been read and
                        // inserted.
                        isChatBotUpdated = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC", values[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            // The result toast is followed by the same confirmation alert as a save without a
            // chat-bot check, so either path ends at goBack through its button.
            pd.dismiss();
            if(isChatBotUpdated)
                Toast.makeText(getBaseContext(), "This ChatBot number updated", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getBaseContext(), "This ChatBot number does not exist, contact support", Toast.LENGTH_SHORT).show();
            showalert("LetterHead Saved.");
        }
    }
}
