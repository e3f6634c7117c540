/*
 * Fetches the mobile numbers, email ids and dates of birth of an agent's policyholders from an
 * online agent portal, and writes changed mobile numbers and birth dates into the app's local
 * SQLite database. onCreate checks that local policies exist, loads any stored MPIN logins and
 * starts AsyncTaskAskLoginOTP. That task tries an MPIN login or a stored access token, then asks
 * the portal for an OTP, whose dialog obtains the token; afterLogin then runs
 * AsyncAgentPortfolioDetails, which fills the parallel policy arrays and hands them to
 * Insert_Data. Most request bodies are wrapped with encodeRequest and responses unwrapped with
 * decodeResponse, while selected fields are RSA-encrypted with the embedded public key. The steps
 * share state only through instance fields and the ShareData keys Accesstoken, AgencyCode, AdamId
 * and otpReference.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;
import GlobalFunctions.ShareData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen whose database handle Sdb is opened in onCreate and closed only by prcGoBack; every later
 * step checks or relies on it still being open.
 */
public class NBDownloadSaveMobileNo extends Activity {
    /**
     * The 64 symbols of the Base64 alphabet followed by '=' at index 64, which decode treats as
     * padding through its "enc3 != 64" and "enc4 != 64" tests.
     */
    static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

    /**
     * Opened read-write straight from the app's database path in onCreate, not through dbHelp.
     */
    SQLiteDatabase Sdb;
    ProgressBar pg;
    ShareData shareData;
    TextView lbllable, lblheading, lblProgress, lblClinetDetail, lblResendOTP;
    MyPolicies_CustomizedListAdapter adapter;
    ListView list_view;
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    String DB_NAME = "datafile.sqlite";
    String getURL;
    Databasehelper dbHelp = new Databasehelper(this);
    Context context = this;
    CommonFunctions clsfunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();
    ArrayList<MyPolicies_ListViewItems> list = new ArrayList<MyPolicies_ListViewItems>();
    /**
     * Base64 text of an X.509 RSA public key, parsed by getPublicKey for each rsaencrypt call.
     */
    String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCekzvHH/LTpqfuf2928s/X9XP1mu/QNysoZaIAzRUPtL0CYpjeWM734nNFrvs1hZ1Ql7NG3pwKEm6+A28//vmQZr67l5tkQ6KX3A7ZSuNfHeoWLALEb/c5rDgCDNj6Cluunp/8/7UgR82kDf9zebj8kcQRAGS346aJL8Svt8JZHQIDAQAB";
    /**
     * Parallel arrays indexed by iRec: entry k of all four belongs to the same policy. Their
     * capacity of 100000 bounds how many policies one download can hold; one more throws inside
     * the per-policy try and ends the download with an error.
     */
    String[] PolicyNo = new String[100000];
    String[] MobNo = new String[100000];
    String[] email = new String[100000];
    String[] dob = new String[100000];
    /**
     * Parallel arrays for the MPIN login rows, replaced by arrays of the exact row count in
     * prcGetUserkey. If that method is not called they keep 100 empty slots, so the MPIN branch
     * cannot match any agent code.
     */
    String[] strAgCode = new String[100];
    String[] strUserKey = new String[100];
    String[] strMobileNo = new String[100];
    String[] strMPIN = new String[100];
    /**
     * iRowCnt is the fill index for prcGetUserkey, iRec the count of policies fetched, iidone
     * becomes 1 once every policy was read, and iNewCount counts rows Insert_Data updated.
     */
    int iRowCnt = 0, istep = 0, iRec = 0, iidone = 0, iTotalCount = 0, iNewCount = 0;
    /**
     * ErrorMessage starts empty; AsyncAgentPortfolioDetails.onPostExecute branches on its text, so
     * the exact wording set elsewhere matters.
     */
    String LoginID = "00", LoginPass = "", DOB = "", ErrorMessage = "";
    /**
     * Replaced in onCreate by a client built with the default SSL socket factory; the login task,
     * both OTP threads and the portfolio task all send through this one instance.
     */
    HttpClient client = new DefaultHttpClient();
    String strResponse = "", strClientMobile = "", strClientEmail = "", strClientName = "", android_id = "";
    /**
     * Portal session state: strAdamId and strOtpReference come from the OTP request and are sent
     * back when the OTP is validated or resent, and strAccesstoken authorizes the policy download.
     */
    String strAdamId = "", strOtpReference = "", strAccesstoken = "", enc_request_text = "";
    EditText txtOTP;

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nbdownloadsave);
        lblheading = findViewById(R.id.lblHeading);
        lbllable = findViewById(R.id.lblpolicy);
        list_view = findViewById(R.id.listview);
        pg = findViewById(R.id.progressBarSteps);
        lblProgress = findViewById(R.id.lblProgress);
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
        pg.setVisibility(View.VISIBLE);
        lblProgress.setVisibility(View.VISIBLE);
        LoginID = getIntent().getStringExtra("LoginId");
        LoginPass = getIntent().getStringExtra("Pass");
        DOB = getIntent().getStringExtra("DOB");
        // Device id sent RSA-encrypted in the MPIN login request.
        android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        lblheading.setText("Online Mobile Update");
        shareData = new ShareData(getApplicationContext());
        // Must be open before prcGetUserkey and the policy count below, which both query it.
        Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        // Requires the caller to pass a UseMPIN extra; a missing one gives null here and the call
        // throws. Loading the MPIN rows first matters because the login task looks the agent code
        // up in them.
        if (getIntent().getStringExtra("UseMPIN").contains("Yes")) {
            prcGetUserkey();
        }
        try {
            SSLConnectionSocketFactory socketFactory = SSLConnectionSocketFactory.getSocketFactory();
            client = HttpClients.custom().setSSLSocketFactory(socketFactory).build();
            // The agent code is joined straight into the SQL text. A count of zero means nothing
            // local to update, so the screen ends with a message instead of contacting the portal.
            long lcntRec = clsfunctions.GETSINGLEDbl(Sdb, "Select Count(*) From Policies Where Agency_PrimeKey in (Select PrimeKey From AgencyMaster Where AgencyCode='" + LoginID + "')");
            if (lcntRec == 0)
                ShowDialogBoxonSave("No Policies Found.\nFirst do NB Download..");
            else {
                new AsyncTaskAskLoginOTP().execute("");
            }
        } catch (Exception e) {
            // Any failure here leaves the screen open with the progress bar still showing and no
            // task started.
            e.fillInStackTrace();
        }
        ((ImageButton) findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                prcGoBack();
                NBDownloadSaveMobileNo.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });
    }

    /**
     * Returns the earliest policy commencement year for the agent. It starts one year past the
     * current year so that any policy year lowers it; for policies from two different years the
     * smaller is returned. With no policies, or when a DOC value fails to parse as a year, it
     * returns 0.
     */
    int fnOldDate() {
        int iOldYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        try {
            int iYear = 0;
            Cursor mCur1 = null;
            mCur1 = Sdb.rawQuery("SELECT strftime('%Y',DOC) from Policies Where Agency_PrimeKey in (Select PrimeKey From AgencyMaster Where AgencyCode=?)", new String[]{LoginID});
            int iRowCnt = mCur1.getCount();
            // Empty result: 0 rather than the starting sentinel.
            if (iRowCnt < 1) return 0;
            mCur1.moveToFirst();
            for (int m = 0; m < iRowCnt; m++) {
                iYear = Integer.parseInt(mCur1.getString(0));
                if (iYear < iOldYear) iOldYear = iYear;
                mCur1.moveToNext();
            }

        } catch (Exception e) {
            e.getStackTrace();
            return 0;
        }
        return iOldYear;
    }

    /**
     * Writes the fetched portal data into FamilyMemberMaster inside one transaction. If any step
     * throws, setTransactionSuccessful is skipped, so endTransaction rolls back every update of
     * this run, iNewCount resets to 0 and ErrorMessage gets a text containing "Error".
     */
    private void Insert_Data(String post_dat) {
        try {
            Sdb.beginTransaction();
            String MobileNo = "", R_DOB = "";
            for (int iNo = 0; iNo < iRec; iNo++) {
                // Finds the life-assured member key for the policy, with the policy number escaped
                // as an SQL literal.
                String sql = "select LA_PrimeKey from Policies where PolicyNo=" + DatabaseUtils.sqlEscapeString(PolicyNo[iNo]);
                String rPK = dbHelp.getSingleStr(Sdb, sql);
                // rPK is joined unquoted, so it must be numeric text for these lookups and for the
                // parseInt below.
                MobileNo = dbHelp.getSingleStr(Sdb, "Select MobileNo from FamilyMemberMaster where PrimeKey=" + rPK);
                R_DOB = dbHelp.getSingleStr(Sdb, "Select R_DOB from FamilyMemberMaster where PrimeKey=" + rPK);

                // A policy is only considered when the portal gave at least one usable value: a
                // mobile number over 8 characters that is not "null", a date of birth with '-'
                // over 8 characters, or an email with '@'. The email only gates this test and is
                // never written.
                if ((!MobNo[iNo].contains("null") & (MobNo[iNo].length() > 8)) || (dob[iNo].contains("-") && dob[iNo].length() > 8) || email[iNo].contains("@")) {
                    ContentValues cv = new ContentValues();

                    boolean bMobileSaved = false;
                    // The stored mobile counts as replaceable when it is shorter than 10
                    // characters or holds the all-zero placeholder. For example, stored
                    // "0000000000" with portal "9876543210" puts the portal number into cv.
                    bMobileSaved = MobileNo.length() < 10 | MobileNo.contains("0000000000");
                    // The portal number is never written when it is itself the placeholder, so a
                    // real stored number is never replaced by zeros.
                    if ((MobileNo.equals("null") | bMobileSaved) & !MobNo[iNo].contains("0000000000"))
                        cv.put("MobileNo", MobNo[iNo]);
                    // The date of birth is overwritten whenever the text differs from the stored
                    // value, without checking which one is newer.
                    if (!R_DOB.equals(dob[iNo]))
                        cv.put("R_DOB", dob[iNo]);
                    // Only a row with something to change and a positive key is updated and
                    // counted; a non-numeric rPK makes parseInt throw, which rolls back the whole
                    // run.
                    if (cv.size() > 0 & Integer.parseInt(rPK) > 0) {
                        iNewCount += 1;
                        Sdb.update("FamilyMemberMaster", cv, "PrimeKey=" + rPK, null);
                    }
                }
            }
            Sdb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            iNewCount = 0;
            ErrorMessage = "Error saving mobile numbers, try again..";
        } finally {
            Sdb.endTransaction();
        }
    }
    /**
     * Information dialog whose OK button closes the screen; used when the agent has no local
     * policies.
     */
    private void ShowDialogBoxonSave(String message) {
        AlertDialog.Builder adb = new AlertDialog.Builder(NBDownloadSaveMobileNo.this);
        adb.setTitle("Information");
        adb.setMessage(message);
        adb.setPositiveButton("OK", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                prcGoBack();
                NBDownloadSaveMobileNo.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });
        adb.show();
    }

    /**
     * Closing the database here is what AsyncAgentPortfolioDetails.onPostExecute detects with
     * isOpen when the screen was left while it ran.
     */
    void prcGoBack() {
        if (Sdb.isOpen()) Sdb.close();
        finish();
        NBDownloadSaveMobileNo.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /** The work that follows a login: here the mobile numbers and dates of birth of the agent's policies. */
    void afterLogin() {
        // A new task object each time, since an AsyncTask instance can be executed only once; it
        // needs strAccesstoken set beforehand.
        new AsyncAgentPortfolioDetails().execute("");
    }

    /**
     * Wraps a request body as encode, reverse, encode. Example: "Ma" becomes "TWE", reversed
     * "EWT", encoded "RVdU".
     */
    public static String encodeRequest(String input) {
        input = encode(input);
        input = reverseString(input);
        return encode(input);
    }

    /**
     * Empty input is returned as a new empty string, so the StringBuilder is built only for real
     * text.
     */
    public static String reverseString(String s) {
        if (s.length() > 0)
            return new StringBuilder(s).reverse().toString();
        else
            return "";
    }

    /**
     * Inverse of encodeRequest: decode turns "RVdU" back into "EWT", reverses it to "TWE" and
     * decodes that to "Ma".
     */
    public static String decodeResponse(String input) throws Exception {
        return decode(input);
    }

    /**
     * Base64-style encoding of the UTF-8 form of input without '=' padding: each 3 characters
     * become 4 symbols, a trailing 2 become 3 and a trailing 1 becomes 2. Example: "Man" is 77,
     * 97, 110, giving indexes 19, 22, 5, 46, i.e. "TWFu"; "Ma" gives "TWE".
     */
    public static String encode(String input) {
        String output = "";
        int chr1, chr2, chr3, enc1, enc2, enc3, enc4;
        int i = 0;
        // After this step every character is below 256, so each one fits the 8-bit arithmetic
        // below.
        input = _utf8_encode(input);
        while (i < input.length()) {
            if (input.length() >= (i + 3)) {
                chr1 = input.codePointAt(i++);
                chr2 = input.codePointAt(i++);
                chr3 = input.codePointAt(i++);
                // Splits 24 bits into four 6-bit alphabet indexes: for "Man", 77>>2 = 19,
                // ((77&3)<<4)|(97>>4) = 22, ((97&15)<<2)|(110>>6) = 5, 110&63 = 46.
                enc1 = chr1 >> 2;
                enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
                enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
                enc4 = chr3 & 63;
                if (Double.valueOf(chr2).isNaN()) {
                    enc3 = enc4 = 63;
                } else if (Double.valueOf(chr3).isNaN()) {
                    enc4 = 63;
                }
                output = output +
                        _keyStr.charAt(enc1) + _keyStr.charAt(enc2) +
                        _keyStr.charAt(enc3) + _keyStr.charAt(enc4);
            } else if (input.length() >= (i + 2)) {
                // Example for a trailing "Ma": 77>>2 = 19 'T', ((77&3)<<4)|(97>>4) = 22 'W',
                // (97&15)<<2 = 4 'E'.
                chr1 = input.codePointAt(i++);
                chr2 = input.codePointAt(i++);
                // trailing two characters: three output symbols, no padding
                output = output +
                        _keyStr.charAt(chr1 >> 2) + _keyStr.charAt(((chr1 & 3) << 4) | (chr2 >> 4)) +
                        _keyStr.charAt((chr2 & 15) << 2);
            } else if (input.length() >= (i + 1)) {
                chr1 = input.codePointAt(i++);
                // trailing single character: two output symbols, no padding
                output = output + _keyStr.charAt(chr1 >> 2) + _keyStr.charAt((chr1 & 3) << 4);
            } else {
                return output;
            }
        }
        return output;
    }

    /**
     * Reverses encodeRequest in two passes. The first pass decodes, reverses the result and stores
     * it in output; the second decodes that text and returns it. When the first pass yields
     * nothing, output stays empty and the loop repeats on empty input until its 62 turns end,
     * returning "". Any exception is printed and whatever output holds is returned.
     */
    public static String decode(String input) {
        String output = "";
        int iNoOfTurn = 62;
        try {
            for (int i = 0; i < iNoOfTurn; i++) {
                short chr1, chr2, chr3;
                short enc1, enc2, enc3, enc4;
                int j = 0;
                List<String> textList = new ArrayList<>();
                // Characters outside the alphabet, such as the line breaks of android Base64
                // output, are dropped, so every indexOf below finds a symbol.
                input = input.replaceAll("[^a-zA-Z0-9+/=]", "");
                while (j < input.length()) {
                    enc1 = (short) _keyStr.indexOf(input.charAt(j));
                    try {
                        // A final group shorter than 4 symbols throws here, and the missing symbol
                        // counts as index 0. Example "TWE": indexes 19, 22, 4 and 0 give 77 'M',
                        // 97 'a' and 0, which is dropped.
                        enc2 = (short) _keyStr.indexOf(input.charAt(j + 1));
                    } catch (Exception e) {
                        enc2 = 0;
                    }
                    try {
                        enc3 = (short) _keyStr.indexOf(input.charAt(j + 2));
                    } catch (Exception e) {
                        enc3 = 0;
                    }
                    try {
                        enc4 = (short) _keyStr.indexOf(input.charAt(j + 3));
                    } catch (Exception e) {
                        enc4 = 0;
                    }
                    j += 4;

                    // Rebuilds up to three 8-bit values from four 6-bit indexes; for "RVdU" (17,
                    // 21, 29, 20) they are 69 'E', 87 'W', 84 'T'.
                    chr1 = (short) ((enc1 << 2) | (enc2 >> 4));
                    chr2 = (short) (((enc2 & 15) << 4) | (enc3 >> 2));
                    chr3 = (short) (((enc3 & 3) << 6) | enc4);
                    // A value of 0 is skipped, as is a value whose symbol was '=' (index 64), so
                    // padding and short groups add no characters.
                    if (chr1 != 0)
                        textList.add(String.valueOf((char) chr1));
                    if (chr2 > 0 && enc3 != 64)
                        textList.add(String.valueOf((char) chr2));
                    if (chr3 > 0 && enc4 != 64)
                        textList.add(String.valueOf((char) chr3));
                }
                String joined = TextUtils.join("", textList);
                textList.clear();
                // the first pass yields the reversed payload, the second pass the plain text
                if (!output.equals("")) return joined;
                output = new StringBuffer(joined).reverse().toString();
                input = output;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Same two-pass decoding as decode, but without the outer catch, so an exception outside the
     * per-symbol lookups reaches the caller.
     */
    public static String decodeOld(String input) {
        String output = "";
        int i = 0;
        int iNoOfTurn = 62;
        while (i < iNoOfTurn) {
            short chr1, chr2, chr3;
            short enc1, enc2, enc3, enc4;
            int j = 0;
            List<String> textList = new ArrayList<>();
            input = input.replaceAll("[^a-zA-Z0-9+/=]", "");
            while (j < input.length()) {
                enc1 = (short) _keyStr.indexOf(input.charAt(j));
                try {
                    enc2 = (short) _keyStr.indexOf(input.charAt(j + 1));
                } catch (Exception e) {
                    enc2 = 0;
                }
                try {
                    enc3 = (short) _keyStr.indexOf(input.charAt(j + 2));
                } catch (Exception e) {
                    enc3 = 0;
                }
                try {
                    enc4 = (short) _keyStr.indexOf(input.charAt(j + 3));
                } catch (Exception e) {
                    enc4 = 0;
                }
                j += 4;

                chr1 = (short) ((enc1 << 2) | (enc2 >> 4));
                chr2 = (short) (((enc2 & 15) << 4) | (enc3 >> 2));
                chr3 = (short) (((enc3 & 3) << 6) | enc4);

                if (chr1 != 0)
                    textList.add(String.valueOf((char) chr1));
                if (chr2 > 0 && enc3 != 64)
                    textList.add(String.valueOf((char) chr2));
                if (chr3 > 0 && enc4 != 64)
                    textList.add(String.valueOf((char) chr3));


            }
            String joined = TextUtils.join("", textList);
            textList.clear();
            // Second pass: the text is fully decoded.
            if (!output.equals("")) return joined;
            output = new StringBuffer(joined).reverse().toString();
            input = output;
            i++;
        }
        return output;
    }

    /**
     * Converts each character to its UTF-8 byte values, stored one per char in the range 0 to 255,
     * after turning CRLF into LF. Example: 'é' (233) becomes 195 ((233>>6)|192) and 169
     * ((233&63)|128); ASCII stays as it is.
     */
    public static String _utf8_encode(String string) {
        string = string.replaceAll("\r\n", "\n");
        String utftext = "";
        for (int n = 0; n < string.length(); n++) {
            int c = string.codePointAt(n);
            if (c < 128) {
                utftext += fromCharCode(c);
            } else if (c > 127 && c < 2048) {
                utftext += fromCharCode((c >> 6) | 192);
                utftext += fromCharCode((c & 63) | 128);
            } else {
                // Three-byte form for values of 2048 and above: the top 4 bits, then two groups of
                // 6 bits, each group marked with the 10 prefix.
                utftext += fromCharCode(c >> 12 | 224);
                utftext += fromCharCode((c >> 6 & 63) | 128);
                utftext += fromCharCode((c & 63) | 128);
            }
        }
        return utftext;
    }

    /**
     * Inverse of _utf8_encode: reads one, two or three byte values per character depending on the
     * lead value. Example: 195 and 169 give ((195&31)<<6)|(169&63) = 192 + 41 = 233. A lead value
     * that promises more bytes than remain makes codePointAt throw.
     */
    public static String _utf8_decode(String utftext) {
        String string = "";
        int i = 0;
        int c = 0, c2 = 0, c3 = 0;
        while (i < utftext.length()) {
            c = utftext.codePointAt(i);
            if (c < 128) {
                string += fromCharCode(c);
                i++;
            } else if (c > 191 && c < 224) {
                c2 = utftext.codePointAt(i + 1);
                string += fromCharCode(((c & 31) << 6) | c2 & 63);
                i = i + 2;
            } else {
                c2 = utftext.codePointAt(i + 1);
                c3 = utftext.codePointAt(i + 2);
                string += fromCharCode(((c & 15) << 12) | ((c2 & 63) << 6) | c3 & 63);
                i += 3;
            }
        }
        return string;
    }

    /**
     * Appends each code point as one or two chars; callers pass a single value under 4096, so each
     * call yields one char.
     */
    public static String fromCharCode(int... codePoints) {
        StringBuilder builder = new StringBuilder(codePoints.length);
        for (int codePoint : codePoints) {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
    }

    /**
     * Parses the Base64 X.509 key text into an RSA public key, using java.util.Base64 on API level
     * 26 and above and android.util.Base64 below it. Returns null when RSA is unavailable or the
     * key text does not parse.
     */
    public PublicKey getPublicKey(String publickey) {
        PublicKey publicKey = null;
        X509EncodedKeySpec keySpec;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keySpec= new X509EncodedKeySpec( java.util.Base64.getDecoder().decode(publickey.getBytes()));
            } else {
                keySpec= new X509EncodedKeySpec( android.util.Base64.decode(publickey.getBytes(), android.util.Base64.NO_WRAP));
            }
            KeyFactory keyFactory = null;
            keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * RSA with PKCS#1 v1.5 padding, result in Base64 without line breaks. The input is encoded
     * with the platform's default charset, and one call encrypts one block, so the input must fit
     * the key's block size.
     */
    public String rsaencrypt(String in, String publickey) throws BadPaddingException, IllegalBlockSizeException,
            InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publickey));
        byte[] base64=null;
        byte[] res=cipher.doFinal(in.getBytes());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            base64 = java.util.Base64.getEncoder().encode(res);
        } else {
            base64 = android.util.Base64.encode( res,android.util.Base64.NO_WRAP);
        }
        return new String(base64);
    }

    /**
     * Loads every AgencyMPINLogins row into the four parallel arrays, reading columns by position
     * 0 to 3 as agent code, user key, mobile number and MPIN. iRowCnt is the fill index and starts
     * at 0, so this relies on being called once per screen. A null column leaves its slot null; a
     * failure is shown as a toast and leaves the rows read so far.
     */
    private void prcGetUserkey() {
        try {
            Cursor mCur1 = null;
            mCur1 = Sdb.rawQuery("Select * from AgencyMPINLogins", null);
            int iCount = mCur1.getCount();
            strAgCode = new String[iCount];
            strUserKey = new String[iCount];
            strMobileNo = new String[iCount];
            strMPIN = new String[iCount];
            mCur1.moveToFirst();
            while (!mCur1.isAfterLast()) {
                if (mCur1.getString(0) != null)
                    strAgCode[iRowCnt] = mCur1.getString(0);
                if (mCur1.getString(1) != null)
                    strUserKey[iRowCnt] = mCur1.getString(1);
                if (mCur1.getString(2) != null)
                    strMobileNo[iRowCnt] = mCur1.getString(2);
                if (mCur1.getString(3) != null)
                    strMPIN[iRowCnt] = mCur1.getString(3);
                iRowCnt += 1;
                mCur1.moveToNext();
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public static String Base64Encode(String input) {
        return android.util.Base64.encodeToString(input.getBytes(), android.util.Base64.DEFAULT);
    }

    /**
     * Logs in to the portal. doInBackground records its outcome only in fields (strAccesstoken,
     * strOtpReference, strResponse and the client details), and onPostExecute chooses the next
     * step from those fields on the UI thread.
     */
    class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lblProgress.setText("Logging Portal..Please wait...");
        }

        @Override
        protected String doInBackground(String... aurl) {
            String temp = "";
            try {
                // MPIN path: chosen when the agent code is among the stored MPIN rows; myIndex
                // picks the matching entry of each parallel array.
                if (Arrays.asList(strAgCode).contains(LoginID)) {
                    int myIndex = Arrays.asList(strAgCode).indexOf(LoginID);
                    JSONObject dataString = new JSONObject();
                    // The MPIN, app id and device id are RSA-encrypted one by one, and the body is
                    // sent as plain JSON, not wrapped by encodeRequest like the other requests.
                    dataString.put("mpin", rsaencrypt(strMPIN[myIndex], publickey));
                    dataString.put("mobileNumber", strMobileNo[myIndex]);
                    dataString.put("userKey", strUserKey[myIndex]);
                    dataString.put("remmberme", null);
                    dataString.put("appId", rsaencrypt("AgentPortal", publickey));
                    dataString.put("deviceId", rsaencrypt(android_id, publickey));
                    enc_request_text = dataString.toString();
                    ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                    getURL = "https://ebiz.licindia.in/intellect-platform-services/v1.0/mpin/loginmpin";
                    HttpPost request = new HttpPost(getURL);
                    request.addHeader("content-type", "application/json");
                    request.addHeader("accept-encryption", "EDB");
                    request.addHeader("LOCALE", "IN_En");
                    request.setEntity(requestEntity);
                    HttpResponse response = client.execute(request);
                    BasicResponseHandler handler = new BasicResponseHandler();
                    temp = handler.handleResponse(response);
                    // Success is judged by substrings of the raw text. The token is taken by
                    // stripping braces and quotes, splitting on commas and then on colons, so
                    // {"token":"abc","x":1} yields "abc"; a value containing ',' or ':' would be
                    // cut at that character.
                    if (temp.contains("200") | temp.contains("RESULT_SUCCESS")) {
                        String[] ResLogin = temp.replace("{", "").replace("}", "").replace("\"", "").split(",");
                        for (int iRes = 0; iRes < ResLogin.length; iRes++) {
                            String[] arResLoginText = ResLogin[iRes].split(":", 0);
                            if (arResLoginText[0].contains("token")) strAccesstoken = arResLoginText[1];
                        }
                        // Stored so a later launch can take the stored-token branch below.
                        shareData.putString("Accesstoken", strAccesstoken);
                    } else
                        strResponse = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
                } else if (shareData.getString("Accesstoken").length() > 3 & shareData.getString("AgencyCode").contains(LoginID)) {
                    // try the access token stored from the previous login
                    try {
                        strAccesstoken = shareData.getString("Accesstoken");
                        JSONObject dataString = new JSONObject();
                        dataString.put("password", rsaencrypt(LoginPass, publickey));
                        dataString.put("userRole", "Agent");
                        // The password is RSA-encrypted, then the whole body goes through
                        // encodeRequest.
                        enc_request_text = encodeRequest(dataString.toString());
                        ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                        getURL = "https://ebiz.licindia.in/BFFService/login/validate/secure";
                        HttpPost request = new HttpPost(getURL);
                        request.addHeader("content-type", "application/json");
                        request.addHeader("accept-encryption", "EDB");
                        request.addHeader("Authorization", strAccesstoken);
                        request.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                        request.setEntity(requestEntity);
                        HttpResponse response = client.execute(request);
                        BasicResponseHandler handler = new BasicResponseHandler();
                        temp = decodeResponse(handler.handleResponse(response));
                        if (temp.contains("The requested URL was rejected")) strResponse = "RequestRejected";
                        // Either phrase together with "200" counts as a still valid session;
                        // returning here skips the OTP request, and onPostExecute goes straight to
                        // afterLogin.
                        if ((temp.contains("Invalid Username and Password") | temp.contains("Authentication Suceess")) & temp.contains("200")) {
                            strResponse = "ValidPreviousLogin";
                            return null;
                        }
                        // A rejected token is cleared locally and in ShareData, so a later launch
                        // does not try it again.
                        if (temp.contains("Invalid Authorization Token")) {
                            strAccesstoken = "";
                            shareData.putString("Accesstoken", "");
                        }
                    } catch (Exception e) {
                        if (Arrays.asList(strAgCode).contains(LoginID))
                            strResponse = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
                        e.getStackTrace();
                    }
                }
                // OTP request: reached after either branch above unless a valid previous login
                // returned early, so it runs even after a successful MPIN login.
                JSONObject dataString = new JSONObject();
                dataString.put("userId", LoginID);
                // The date of birth is converted by ConvertToSQLiteDate and given a midnight time
                // part.
                dataString.put("dob", dbHelp.ConvertToSQLiteDate(DOB) + "T00:00:00");
                dataString.put("isMobileRequired", true);
                dataString.put("captcha", "");
                enc_request_text = encodeRequest(dataString.toString());
                ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                getURL = "https://ebiz.licindia.in/BFFService/prelogin/forgot/generate";
                HttpPost request = new HttpPost(getURL);
                request.addHeader("content-type", "application/json");
                request.addHeader("accept-encryption", "EDB");
                request.addHeader("LOCALE", "IN_En");
                request.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                request.addHeader("Channel", "TEST");
                request.addHeader("Host", "ebiz.licindia.in");
                request.setEntity(requestEntity);
                HttpResponse response = client.execute(request);
                BasicResponseHandler handler = new BasicResponseHandler();
                temp = handler.handleResponse(response);
                // The rejection page is not encoded, so it is kept raw; any other reply is
                // unwrapped first.
                if (temp.contains("The requested URL was rejected")) strResponse = "RequestRejected";
                else temp = decodeResponse(temp);
                // Each known failure text maps to a fixed strResponse value that onPostExecute
                // turns into a message; returning skips the field parsing.
                if (temp.contains("Invalid DOB") | temp.contains("Invalid Date Of Birth")) {
                    strResponse = "Invalid DOB";
                    return null;
                } else if (temp.contains("Active LIC Agents are required to submit written request")) {
                    strResponse = "Active LIC Agents are required to submit written request";
                    return null;
                } else if (temp.contains("The entered Password is invalid")) {
                    strResponse = "Invalid Password";
                    return null;
                } else if (temp.contains("UserID Disabled") & temp.contains("30501")) {
                    strResponse = "Login Problem with this Id, Password, Kindly try again after 30 minutes.";
                    return null;
                } else if (temp.contains("Unable to connect to the network") | temp.contains("FAILURE")) {
                    strResponse = "Network Problem";
                    return null;
                }
                // Same comma-and-colon parsing as above. Keys match by substring and the first
                // matching test wins, so "mobileOTPReference" fills strOtpReference and never
                // strClientMobile.
                String[] ResLogin = temp.replace("{", "").replace("}", "").replace("\"", "").split(",");
                for (int iRes = 0; iRes < ResLogin.length; iRes++) {
                    String[] arResLoginText = ResLogin[iRes].split(":", 0);
                    if (arResLoginText[0].contains("idamId"))
                        strAdamId = arResLoginText[1];
                    else if (arResLoginText[0].contains("mobileOTPReference"))
                        strOtpReference = arResLoginText[1];
                    else if (arResLoginText[0].contains("custName"))
                        strClientName = arResLoginText[1];
                    else if (arResLoginText[0].contains("emailId"))
                        strClientEmail = arResLoginText[1];
                    else if (arResLoginText[0].contains("mobileNo"))
                        strClientMobile = arResLoginText[1];
                }
            } catch (Exception e) {
                // For an agent with MPIN rows, any exception is reported as an MPIN failure, even
                // one from the OTP request.
                if (Arrays.asList(strAgCode).contains(LoginID))
                    strResponse = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
                else strResponse = e.toString();
                e.getStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            // A token longer than 10 characters from the MPIN path skips the OTP dialog, even
            // though an OTP was also requested.
            if (Arrays.asList(strAgCode).contains(LoginID) & strAccesstoken.length() > 10) {
                pg.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.VISIBLE);
                afterLogin();
            } else if (strOtpReference.length() > 2) {
                try {
                    // Saves the agency code and OTP session and clears the old token, since a new
                    // one comes from validating the OTP.
                    shareData.putString("AgencyCode", LoginID);
                    shareData.putString("AdamId", strAdamId);
                    shareData.putString("otpReference", strOtpReference);
                    shareData.putString("Accesstoken", "");
                } catch (Exception exp) {
                    exp.getStackTrace();
                }
                Dialog dialog = new Dialog(NBDownloadSaveMobileNo.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.nbotp);
                // Not cancelable, so the dialog can only be left through its back, cancel or
                // submit buttons.
                dialog.setCancelable(false);
                txtOTP = dialog.findViewById(R.id.txtOTPPassword);
                lblResendOTP = dialog.findViewById(R.id.lblResendOTP);
                lblClinetDetail = dialog.findViewById(R.id.lblClientNameMobileEmail);
                String strMobNo = strClientMobile.replace("+91", "").replace("+", "");
                String strName = strClientName;
                String strMobile = strClientMobile;
                String strEmail = strClientEmail;
                String strOTP = "Your OTP has been sent to your mobile number (<font  size='10' color='red'>" + strMobile + "</font>) OR email id (<font  size='10' color='red'>" + strEmail + "</font>)";
                lblClinetDetail.setText(Html.fromHtml("Dear " + strName + "\n " + strOTP + " Please enter in below box."));
                lblResendOTP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network call runs on a plain thread, since Android forbids network
                        // access on the main thread; toasts go back through runOnUiThread.
                        new Thread(() -> {
                        try {
                            String temp = "";
                            JSONObject dataString = new JSONObject();
                            dataString.put("idamId", strAdamId);
                            dataString.put("context", "signin");
                            enc_request_text = encodeRequest(dataString.toString());
                            ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                            getURL = "https://ebiz.licindia.in/BFFService/login/resendotp";
                            HttpPost request = new HttpPost(getURL);
                            request.addHeader("content-type", "application/json");
                            request.addHeader("accept-encryption", "EDB");
                            request.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
                            request.setEntity(requestEntity);
                            HttpResponse response = client.execute(request);
                            BasicResponseHandler handler = new BasicResponseHandler();
                            temp = handler.handleResponse(response);
                            temp = decodeResponse(temp);
                            // A successful resend replaces strAdamId and strOtpReference, so the
                            // next submit sends the newest reference.
                            if (temp.contains("SUCCESS") | temp.contains("200")) {
                                String[] ResLogin = temp.replace("{", "").replace("}", "").replace("\"", "").split(",");
                                for (int iRes = 0; iRes < ResLogin.length; iRes++) {
                                    String[] arResLoginText = ResLogin[iRes].split(":", 0);
                                    if (arResLoginText[0].contains("idamId"))
                                        strAdamId = arResLoginText[1];
                                    else if (arResLoginText[0].contains("otpReference"))
                                        strOtpReference = arResLoginText[1];
                                }
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "OTP Sent to Registered Email Id/Mobile", Toast.LENGTH_LONG).show());
                            } else {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Something went wrong, try later..", Toast.LENGTH_LONG).show());
                            }
                        } catch (Exception e) {
                            runOnUiThread(() -> Toast.makeText(getBaseContext(), "Exception: Something went wrong, try later..", Toast.LENGTH_LONG).show());
                        }
                        }).start();
                    }
                });
                ((ImageButton) dialog.findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        prcGoBack();
                    }
                });
                ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        prcGoBack();
                    }
                });
                ((Button) dialog.findViewById(R.id.btnOTPSubmit)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Read on the UI thread before the worker starts, because views must not
                        // be touched from other threads.
                        final String strEnteredOTP = txtOTP.getText().toString();
                        new Thread(() -> {
                        try {
                            String temp = "";
                            JSONObject dataString = new JSONObject();
                            dataString.put("idamId", strAdamId);
                            dataString.put("otp", strEnteredOTP);
                            dataString.put("otpReference", strOtpReference);
                            enc_request_text = encodeRequest(dataString.toString());
                            ByteArrayEntity requestEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                            getURL = "https://ebiz.licindia.in//BFFService/login/validateotp";
                            HttpPost request = new HttpPost(getURL);
                            request.addHeader("content-type", "application/json");
                            request.addHeader("accept-encryption", "EDB");
                            request.addHeader("LOCALE", "IN_En");
                            request.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
                            request.setEntity(requestEntity);
                            HttpResponse response = client.execute(request);
                            BasicResponseHandler handler = new BasicResponseHandler();
                            temp = handler.handleResponse(response);
                            temp = decodeResponse(temp);
                            if (temp.contains("Invalid OTP")) {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Invalid OTP", Toast.LENGTH_LONG).show());
                                // Returning keeps the dialog open, so the user can type the OTP
                                // again.
                                return;
                            } else if (temp.contains("Unable to connect to the network")) {
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Problem with lic site, try later..", Toast.LENGTH_LONG).show());
                                runOnUiThread(() -> prcGoBack());
                            }
                            // Closes the dialog once the OTP was not rejected; the token is then
                            // parsed from the same comma-and-colon split, this time under the key
                            // "accesstoken".
                            runOnUiThread(dialog::dismiss);
                            String[] ResLogin = temp.replace("{", "").replace("}", "").replace("\"", "").split(",");
                            for (int iRes = 0; iRes < ResLogin.length; iRes++) {
                                String[] arResLoginText = ResLogin[iRes].split(":", 0);
                                if (arResLoginText[0].contains("accesstoken")) strAccesstoken = arResLoginText[1];
                            }
                            shareData.putString("Accesstoken", strAccesstoken);
                            // afterLogin starts an AsyncTask, so it runs on the UI thread, and
                            // only when a token of more than 2 characters was found.
                            runOnUiThread(() -> {
                            pg.setVisibility(View.VISIBLE);
                            lblProgress.setVisibility(View.VISIBLE);
                            if (strAccesstoken.length() > 2)
                                afterLogin();
                            });
                        } catch (Exception exp) {
                            // Some exceptions have no message, so their toString is used instead;
                            // proxy and timeout texts get a friendlier toast.
                            String strMessage = exp.getMessage() != null ? exp.getMessage() : exp.toString();
                            if (strMessage.contains("Proxy Error") | strMessage.contains("Request Time-out"))
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Login Failed, No Response from site, Try Later", Toast.LENGTH_LONG).show());
                            else
                                runOnUiThread(() -> Toast.makeText(getBaseContext(), strMessage, Toast.LENGTH_LONG).show());
                            exp.getStackTrace();
                        }
                        }).start();
                    }
                });
                dialog.show();
            } else if ((strResponse.contains("RequestRejected")))
                Toast.makeText(getBaseContext(), "Request Rejected (Portal Issue), Please Try after 2 minutes Later.", Toast.LENGTH_LONG).show();
            else if ((strResponse.contains("Invalid DOB")))
                Toast.makeText(getBaseContext(), "Invalid DOB.", Toast.LENGTH_LONG).show();
            else if ((strResponse.contains("Invalid Password")))
                Toast.makeText(getBaseContext(), "Invalid Password\nEntering invalid password for 6 times may block your ID", Toast.LENGTH_LONG).show();
            else if ((strResponse.contains("Active LIC Agents are required to submit written request")))
                Toast.makeText(getBaseContext(), "Active users need to submit form to LIC.", Toast.LENGTH_LONG).show();
            else if ((strResponse.contains("ValidPreviousLogin"))) {
                pg.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.VISIBLE);
                afterLogin();
            } else if (strResponse.contains("MPIN Login does not work"))
                Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Downloads the agent's policies with their contact data into the parallel arrays, then saves
     * them through Insert_Data and closes the screen.
     */
    class AsyncAgentPortfolioDetails extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset here and again in doInBackground, so a new run overwrites the arrays from
            // index 0.
            iRec = 0;
            lblProgress.setText("Getting Mobile No's..Please wait...");
        }

        @Override
        protected String doInBackground(String... aurl) {
            iRec = 0;
            try {
                // The current time in seconds goes into _dc, so each URL differs; the paging
                // values are fixed and only this one request is made, reading the whole "policies"
                // array.
                String URL = "https://ebiz.licindia.in/AgentBFFService/agents/allpolicies?_dc=" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + "&page=1&start=0&limit=25";
                HttpGet request = new HttpGet(URL);
                request.addHeader("content-type", "application/json");
                request.addHeader("accept-encryption", "EDB");
                request.addHeader("LOCALE", "IN_En");
                request.addHeader("Authorization", strAccesstoken);
                HttpResponse response = client.execute(request);
                BasicResponseHandler handler = new BasicResponseHandler();
                String temp = handler.handleResponse(response);
                temp = decodeResponse(temp);
                // Both substrings must appear, since `&` requires each; any other reply sets the
                // empty-data message.
                if (temp.contains("200") & temp.contains("SUCCESS")) {
                    JSONObject jsonRootObject = new JSONObject(temp);
                    // optJSONArray gives null when "policies" is absent; length() then throws, and
                    // the outer catch turns this into an "Error: ..." message.
                    JSONArray jsonArray = jsonRootObject.optJSONArray("policies");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            istep = 1;
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // getString throws on a missing key, which ends the whole download
                            // through the inner catch, so the policies read so far are not saved.
                            PolicyNo[iRec] = jsonObject.getString("policyNumber");
                            MobNo[iRec] = jsonObject.getString("mobileNo");
                            email[iRec] = jsonObject.getString("email");
                            dob[iRec] = jsonObject.getString("dob");
                            // Mobile numbers are brought to 10 digits: "919876543210" (12
                            // characters) loses its first two to give "9876543210", 10 characters
                            // stay, and any other length becomes the "0000000000" placeholder that
                            // Insert_Data never writes.
                            if (MobNo[iRec] == null)
                                MobNo[iRec] = "0000000000";
                            else if (MobNo[iRec].length() == 12)
                                MobNo[iRec] = MobNo[iRec].substring(2);
                            else if (MobNo[iRec].length() == 10)
                                MobNo[iRec] = MobNo[iRec];
                            else if (MobNo[iRec].length() < 8)
                                MobNo[iRec] = "0000000000";
                            else
                                MobNo[iRec] = "0000000000";
                            iRec += 1;
                            // Before the increment iRec equaled i, so index i is the row just
                            // stored and onProgressUpdate can read it from the arrays.
                            publishProgress("" + i); // Calls onProgressUpdate()
                        } catch (Exception join_e) {
                            ErrorMessage = "Error: " + join_e.getMessage();
                            join_e.getStackTrace();
                            return null;
                        }
                    }
                    iidone = 1;
                } else
                    ErrorMessage = "Getting empty data from portal, try again..";
            } catch (Exception e) {
                ErrorMessage = "Error: " + e.toString();
                e.getStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            String MobNo1 = "-", DOB1 = "-", EMail1 = "-";
            // Shows "-" for a value that would not pass Insert_Data's checks: a mobile of 8
            // characters or fewer, a short date of birth or an email without '@'.
            if (MobNo[Integer.parseInt(progress[0])].length() > 8) MobNo1 = MobNo[Integer.parseInt(progress[0])];
            if (dob[Integer.parseInt(progress[0])].length() > 8) DOB1 = dob[Integer.parseInt(progress[0])];
            if (email[Integer.parseInt(progress[0])].contains("@")) EMail1 = email[Integer.parseInt(progress[0])];
            lblProgress.setText("Policy No- " + PolicyNo[Integer.parseInt(progress[0])] + "\nMobile No: " + MobNo1 + "\nDOB: " + DOB1+ "\nEmail: " + EMail1);
        }

        @Override
        protected void onPostExecute(String unused) {
            // Without this check a task finishing after the screen was left would use a closed
            // database.
            if (!Sdb.isOpen()) return; // the screen was left (prcGoBack closed its database) while this ran
            // Any text containing "Error", including a failure inside the policy loop, shows the
            // message and leaves without saving anything.
            if (ErrorMessage.equals("Getting empty data from portal, try again..") | ErrorMessage.contains("Error")) {
                Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                prcGoBack();
                return;
            }
            else if ((iidone == 1)) {
                // Every policy was read: save them, then fall through to hide the progress views,
                // report and close.
                Insert_Data("");
            }else if (ErrorMessage.length() > 1) {
                Toast.makeText(context, "" + iNewCount + " Mobile No's Updated Successfully..", Toast.LENGTH_SHORT).show();
                return;
            }
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            // Insert_Data may have set an error text on rollback; otherwise the count of updated
            // members is reported before the screen closes.
            Toast.makeText(context, ErrorMessage.contains("Error") ? ErrorMessage : "" + iNewCount + " Mobile No's Updated Successfully..", Toast.LENGTH_SHORT).show();
            prcGoBack();
        }
    }
}
