/*
 * Looks up the loan repayment figures for an insurance policy from a remote web service and lets
 * the user share the result as an image. The policy number, date of birth and premium come either
 * from the form or from intent extras, and either way AsyncTaskAskLoginOTP runs. That task builds
 * a JSON request, encodes it with encodeRequest, posts it, decodes the reply with decodeResponse,
 * and stores either an error marker in strResponse or the parsed loan fields in the activity's
 * string fields. onPostExecute reads those shared fields on the UI thread and either shows a toast
 * or fills and reveals layOutScreenShot, which btnShare captures through screenShot and passes to
 * a share chooser. The static helpers implement a Base64-style scheme over _keyStr with a
 * hand-written UTF-8 step.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;

/**
 * Fields are shared between the UI thread and the task's background thread: the input strings are
 * set before execute() and the result strings are read in onPostExecute.
 */
public class OnlineLoanRePayment extends Activity {
    TextView lblheading, lblCName, lblPolicyNo, lblBranch, lblPremium, lblLoanDt,
            lblPlan,
            lblLoanAmt, lblLoanDueFrom, lblInterestDueAmt, lblTotalPayable, lblValidUpto, lblProgress;

    EditText txtinputPolicyNo, txtinputPremium;
    EditText txtinputDOB;
    ImageButton btnHeadingBack;
    Button btnBack, btnSubmit, btnShare;
    LinearLayout layOutScreenShot;
    ProgressBar pg;
    GeneralClass gc = new GeneralClass();
    Databasehelper ds = new Databasehelper(this);
    /**
     * Built in onCreate with the default SSL socket factory and stays null if building throws;
     * every lookup request goes through it.
     */
    CloseableHttpClient client;
    /**
     * strResponse holds the error marker chosen in doInBackground. An empty value means no error,
     * and onPostExecute then shows the loan fields if strCName has more than one character.
     */
    String strPolicyNo, strDOB, strPremium, strResponse = "", strCName = "",
            strBranch,
            strLoanDueFrom, strLoanDueTo, strLoanTakenAmt, strLoanInterest,
            strLaonRePayAmount, getURL;
    /**
     * Filled from the PNo, DOB and Premium intent extras; a PNo longer than two characters makes
     * onCreate start the lookup at once.
     */
    String enc_request_text = "", StrDirectPNo = "", StrDirectDOB = "",
            StrDirectPremium = "";
    String strLoanDt, strPlanTerm;


    /**
     * Date picker state; cMonth is zero-based as in Calendar.
     */
    private int cYear, cMonth, cDay;
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Stores the picked date and rewrites the DOB field through updateDisplay1.
     */
    private final DatePickerDialog.OnDateSetListener cDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int c_year, int c_month,
                              int c_day) {
            cYear = c_year;
            cMonth = c_month;
            cDay = c_day;
            updateDisplay1();
        }
    };
    String cDate, day, month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.onlineloanrepayment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        lblheading = findViewById(R.id.lblHeading);
        pg = findViewById(R.id.progressBarSteps);
        lblProgress = findViewById(R.id.lblProgress);

        // Tints the spinner by multiplying its colours with opaque blue.
        pg.getIndeterminateDrawable().setColorFilter(0xff0000ff,
                PorterDuff.Mode.MULTIPLY);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnShare = findViewById(R.id.btnShare);
        btnHeadingBack = findViewById(R.id.btnBackHeading);
        btnBack = findViewById(R.id.btnCancel);

        lblCName = findViewById(R.id.lblCName);
        lblPolicyNo = findViewById(R.id.lblPolicyNo);
        lblPremium = findViewById(R.id.lblPremium);
        lblPlan = findViewById(R.id.lblPlan);
        lblBranch = findViewById(R.id.lblBranch);
        lblLoanDt = findViewById(R.id.lblLoanDate);
        lblLoanAmt = findViewById(R.id.lblLoanAmount);
        lblLoanDueFrom = findViewById(R.id.lblInterestDueFrom);
        lblInterestDueAmt = findViewById(R.id.lblInterestAmonut);
        lblTotalPayable = findViewById(R.id.lblTotalInterest);
        lblValidUpto = findViewById(R.id.lblValidUpto);

        txtinputPolicyNo = findViewById(R.id.txtInputPolicyNo);
        txtinputDOB = findViewById(R.id.txtInputDOB);
        txtinputPremium = findViewById(R.id.txtInputBPremium);

        layOutScreenShot = findViewById(R.id.LayoutScreenshot);

        // Installs a VM policy built with no checks, replacing whatever VM policy was active, so
        // checks such as file URI exposure no longer apply to the file URIs shared below.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        try {
            // getStringExtra returns null for a missing extra rather than throwing; the null check
            // further down handles that case.
            StrDirectPNo = getIntent().getStringExtra("PNo");
            StrDirectDOB = getIntent().getStringExtra("DOB");
            StrDirectPremium = getIntent().getStringExtra("Premium");
        } catch (Exception e) {
            e.getStackTrace();
        }

        // Seeds the picker with today's date, so the DOB field shows today until the user picks
        // another date.
        final Calendar c = Calendar.getInstance();
        cYear = c.get(Calendar.YEAR);
        cMonth = c.get(Calendar.MONTH);
        cDay = c.get(Calendar.DAY_OF_MONTH);

        day = "" + cDay;
        if (day.length() == 1) {
            day = "0" + cDay;
        }
        month = "" + cMonth;
        if (month.length() == 1) {
            month = "0" + cMonth;
        }
        cDate = day + "-" + month + "-" + cYear;
        updateDisplay1();

        // An absent or very short PNo leaves the form for manual entry. Otherwise the form is
        // filled from the extras and the lookup starts without Submit being pressed.
        if (null != StrDirectPNo && StrDirectPNo.length() > 2) {
            strPolicyNo = StrDirectPNo;
            txtinputPolicyNo.setText(strPolicyNo);
            txtinputDOB.setText(StrDirectDOB);
            txtinputPremium.setText(StrDirectPremium);
            strDOB = StrDirectDOB;
            strPremium = StrDirectPremium;
            // Shows the spinner and hides the result panel before the request; onPostExecute hides
            // the spinner again.
            pg.setVisibility(View.VISIBLE);
            lblProgress.setVisibility(View.VISIBLE);
            layOutScreenShot.setVisibility(View.GONE);
            new AsyncTaskAskLoginOTP().execute("");
        }

        try {
            SSLConnectionSocketFactory sslsf = SSLConnectionSocketFactory.getSocketFactory();
            client = HttpClients.custom().setSSLSocketFactory(sslsf).build();
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // Opens the date picker when the finger lifts. Returning false lets the EditText still
        // handle the touch itself.
        txtinputDOB.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    BtnChangeDOB(v);
                }
                Log.v("AS", "Touched");
                return false;
            }

        });

        // Both back buttons call goBack, which already finishes with the same slide transition
        // that these handlers set again.
        btnHeadingBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
                OnlineLoanRePayment.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
                OnlineLoanRePayment.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {

                    // Returns early with a toast when the gc check fails; the same check runs
                    // again after the field checks.
                    if (!gc.checkNetworkConnection(OnlineLoanRePayment.this)) {
                        Toast.makeText(
                                getBaseContext(),
                                "Inernet is Required. Please start internet.",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    // An empty policy number fails here, and any other length except 9 fails the
                    // next check; for example, 8 characters show the 9-digit message. Only the
                    // length is checked, not whether the characters are digits.
                    if (txtinputPolicyNo.getText().toString().length() <= 0) {
                        Toast.makeText(getBaseContext(),
                                "Enter Policy No.", Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                    if (txtinputPolicyNo.getText().toString().length() != 9) {
                        Toast.makeText(getBaseContext(),
                                "Enter 9 Digit Policy No.", Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                    // The DOB field is not checked because it always holds a date, seeded with
                    // today.
                    if (txtinputPremium.getText().toString().length() < 1) {
                        Toast.makeText(getBaseContext(),
                                        "Enter Basic Premium",
                                        Toast.LENGTH_LONG)
                                .show();
                        return;
                    }

                    if (!gc.checkNetworkConnection(OnlineLoanRePayment.this)) {
                        Toast.makeText(
                                getBaseContext(),
                                "Inernet is Required. Please start internet.",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    // These fields are read by doInBackground, so they must be set before
                    // execute().
                    strPolicyNo = txtinputPolicyNo.getText().toString();
                    strDOB = txtinputDOB.getText().toString();
                    strPremium = txtinputPremium.getText().toString();

                    // Hides the soft keyboard so the progress view and the results are not
                    // covered.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtinputPolicyNo.getWindowToken(), 0);
                    pg.setVisibility(View.VISIBLE);
                    lblProgress.setVisibility(View.VISIBLE);
                    layOutScreenShot.setVisibility(View.GONE);
                    // Each valid press starts a new task instance, because an AsyncTask can
                    // execute only once.
                    new AsyncTaskAskLoginOTP().execute("");

                } catch (Exception e) {
                    // Any exception from the checks or the task start is shown as raw exception
                    // text.
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });


        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is false while the panel or any ancestor is hidden, for example before
                // the first successful lookup or while a request is running.
                if (layOutScreenShot.isShown() == false) {
                    Toast.makeText(getApplicationContext(), "No Image to Share", Toast.LENGTH_SHORT).show();
                } else {
                    prcScrenShot();
                }
            }
        });

    }


    /**
     * Captures the result panel as a JPEG in app-private storage, then shares it through a URI
     * chosen by API level. Any failure is shown as a toast with the exception text.
     */
    private void prcScrenShot() {
        try {

            Bitmap bitmap = screenShot(layOutScreenShot);
            ContextWrapper cw = new ContextWrapper(getApplicationContext());

            // path to /data/data/<package>/app_Profile
            File directories = cw.getDir("Profile", MODE_PRIVATE);

            // getDir already creates the directory when it is absent, so this is only a fallback.
            if (!directories.exists())
                directories.mkdir();

            File imagePath = new File(directories, "dwn_img.jpg");
            FileOutputStream fos = new FileOutputStream(imagePath);
            // Quality 100; each share overwrites the same dwn_img.jpg.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            File directories1 = cw.getDir("Profile", MODE_PRIVATE);
            File imagePath1 = new File(directories1, "dwn_img.jpg");
            Intent ii = new Intent(Intent.ACTION_SEND);
            ii.setType("image/jpeg");
            Uri uri;
            // On API 29 and later the saved file is decoded again and inserted into the shared
            // media store under a name of IMG_ followed by the current milliseconds, and that
            // content URI is shared.
            if (Build.VERSION.SDK_INT >= 29) {
                uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                        BitmapFactory.decodeFile(imagePath1.getAbsolutePath()),
                        "IMG_" + System.currentTimeMillis(), null));
            } else if (Build.VERSION.SDK_INT >= 24) {
                // On API 24 to 28 the file is copied to ShineTAB/Profile on external storage and
                // shared through the FileProvider whose authority is the package name plus
                // ".provider"; that authority must match a provider declared for this app.
                File newFile = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
                if (!newFile.exists())
                    newFile.mkdirs();

                File mFile2 = new File(newFile, "dwn_img.jpg");
                copy(imagePath1, mFile2);
                uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", mFile2);
            } else {
                // Below API 24 a plain file URI of the external copy is shared.
                File newFile = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
                if (!newFile.exists()) {
                    newFile.mkdirs();
                }
                File mFile2 = new File(newFile, "dwn_img.jpg");
                copy(imagePath1, mFile2);
                uri = Uri.fromFile(mFile2);
            }
            ii.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(ii, "Share Image"));
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Copies src into dst through file channels with a single transferTo call, replacing the
     * contents of dst.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    /**
     * Returns a bitmap of the view as currently drawn. The drawing-cache path is tried first; if
     * it throws, the view is drawn onto a new ARGB_8888 bitmap of its current size.
     */
    public Bitmap screenShot(View view) {
        try {
            view.setDrawingCacheEnabled(true);
            // The cache bitmap is copied so the result stays valid after the cache is disabled on
            // the next line.
            Bitmap nextBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            return nextBitmap;
        } catch (Exception e) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
    }


    /**
     * Opens the managed date dialog whose id is DATE_DIALOG_ID; onCreateDialog builds it.
     */
    public void BtnChangeDOB(View v) {
        showDialog(DATE_DIALOG_ID);
    }

    /**
     * showDialog calls this the first time an id is used and reuses that dialog later, so the
     * picker's starting date is the value of cYear, cMonth and cDay at that first call. Unknown
     * ids return null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, cDateSetListener, cYear,
                        cMonth, cDay);
        }
        return null;
    }

    /**
     * Writes dd-MM-yyyy followed by a trailing space, with the day and month padded to two digits.
     * For example, cDay 5, cMonth 0 and cYear 1990 give "05-01-1990 ".
     */
    private void updateDisplay1() {
        String s_day = "" + cDay;
        if (s_day.length() == 1) {
            s_day = "0" + cDay;
        }
        String s_Month = "" + (cMonth + 1);
        if (s_Month.length() == 1) {
            s_Month = "0" + (cMonth + 1);
        }

        txtinputDOB.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(s_day).append("-").append(s_Month).append("-")
                .append(cYear).append(" "));

    }

    /**
     * Encodes, reverses, then encodes again. For example, "Man" encodes to "TWFu", which is
     * reversed to "uFWT" before the second encode.
     */
    public static String encodeRequest(String decodedString) {
        return encode(reverseString(encode(decodedString)));
    }

    /**
     * Reverses with StringBuilder.reverse, which keeps surrogate pairs in order; empty input gives
     * an empty string.
     */
    public static String reverseString(String str) {
        if (str.length() > 0) {
            StringBuilder newstring = new StringBuilder();
            newstring.append(str);
            return newstring.reverse().toString();
        } else {
            return "";
        }
    }


    /**
     * Undoes the encodeRequest order: decode steps through decode, reverse and decode.
     */
    public static String decodeResponse(String decodedString) throws Exception {
        return decode(decodedString);
    }

    /**
     * The 64 Base64 symbols followed by '=', so '=' has index 64, which the decoders treat as
     * padding.
     */
    static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

    /**
     * UTF-8 encodes the input into byte-valued chars, then maps each 3 bytes to 4 symbols of 6
     * bits each. A trailing group of 1 or 2 bytes gives 2 or 3 symbols with no '=' padding.
     */
    public static String encode(String input) {
        String value = _utf8_encode(input);
        String output = "";
        int i = 0;
        while (i < value.length()) {
            if (value.length() >= i + 3) {
                // Full group, for example "Man" with bytes 77, 97 and 110: enc1 = 77>>2 = 19
                // ('T'), enc2 = (1<<4)|6 = 22 ('W'), enc3 = (1<<2)|1 = 5 ('F') and enc4 = 110&63 =
                // 46 ('u'), giving "TWFu".
                int chr1 = Character.codePointAt(value, i++);
                int chr2 = Character.codePointAt(value, i++);
                int chr3 = Character.codePointAt(value, i++);
                int enc1 = chr1 >> 2;
                int enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
                int enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
                int enc4 = chr3 & 63;
                if (Double.valueOf(chr2).isNaN()) {
                    enc3 = 63;
                    enc4 = 63;
                } else if (Double.valueOf(chr3).isNaN()) {
                    enc4 = 63;
                }
                output = output + _keyStr.charAt(enc1) + _keyStr.charAt(enc2) + _keyStr.charAt(enc3) + _keyStr.charAt(enc4);
                continue;
            }
            int next;
            // Two leftover bytes, for example "Ma", give 'T', 'W' and (97&15)<<2 = 4, which is
            // 'E': "TWE".
            if (value.length() >= i + 2) {
                int chr1 = Character.codePointAt(value, i);
                int chr2 = Character.codePointAt(value, i + 1);
                next = i + 2;
                output = output + _keyStr.charAt(chr1 >> 2) + _keyStr.charAt(((chr1 & 3) << 4) | (chr2 >> 4))
                        + _keyStr.charAt((chr2 & 15) << 2);
            } else {
                // One leftover byte, for example "M", gives 'T' and (77&3)<<4 = 16, which is 'Q':
                // "TQ".
                next = i + 1;
                if (value.length() < next) {
                    return output;
                }
                int chr1 = Character.codePointAt(value, i);
                output = output + _keyStr.charAt(chr1 >> 2) + _keyStr.charAt((chr1 & 3) << 4);
            }
            i = next;
        }
        return output;
    }

    // First pass decodes and reverses the text, second pass decodes it again and returns
    public static String decode(String stringToDecode) {
        String decoded = "";
        int i = 0;
        // On the first pass decoded is still empty, so the result is reversed and the loop goes
        // round again; the second pass returns at once. If the first pass yields an empty string,
        // decoded stays empty, the loop keeps running on empty input until its bound, and an empty
        // string is returned.
        while (i < 62) {
            // Drops every character outside the alphabet, so line breaks or spaces in the reply
            // are ignored.
            stringToDecode = stringToDecode.replaceAll("[^a-zA-Z0-9+/=]", "");
            ArrayList<String> arrayList = new ArrayList<>();
            int j = 0;
            while (j < stringToDecode.length()) {
                // Each group of four symbols becomes up to three chars. For example, "TWFu" gives
                // indexes 19, 22, 5 and 46, and chars 77, 97 and 110 ("Man").
                short currOne = (short) _keyStr.indexOf(stringToDecode.charAt(j));
                short nextOne;
                short nextTwo;
                short nextThree;
                // positions past the end count as 0
                try {
                    nextOne = (short) _keyStr.indexOf(stringToDecode.charAt(j + 1));
                } catch (Exception e) {
                    nextOne = (short) 0;
                }
                try {
                    nextTwo = (short) _keyStr.indexOf(stringToDecode.charAt(j + 2));
                } catch (Exception e2) {
                    nextTwo = (short) 0;
                }
                try {
                    nextThree = (short) _keyStr.indexOf(stringToDecode.charAt(j + 3));
                } catch (Exception e3) {
                    nextThree = (short) 0;
                }
                short unicodeCodePointAtOne = (short) ((currOne << 2) | (nextOne >> 4));
                short unicodeCodePointAtTwo = (short) (((nextOne & 15) << 4) | (nextTwo >> 2));
                short unicodeCodePointAtThree = (short) (((nextTwo & 3) << 6) | nextThree);
                // Zero chars are dropped, and a padding index of 64 suppresses the second or third
                // char. For example, "TQ==" gives 77 ('M'), then 16 with nextTwo 64, which is
                // skipped, then 64 with nextThree 64, which is skipped.
                if (unicodeCodePointAtOne != 0) {
                    arrayList.add(String.valueOf((char) unicodeCodePointAtOne));
                }
                if (unicodeCodePointAtTwo > 0 && nextTwo != 64) {
                    arrayList.add(String.valueOf((char) unicodeCodePointAtTwo));
                }
                if (unicodeCodePointAtThree > 0 && nextThree != 64) {
                    arrayList.add(String.valueOf((char) unicodeCodePointAtThree));
                }
                j += 4;
            }
            // The chars here are byte values. Unlike decode1, no UTF-8 step follows, so a
            // multi-byte character stays as several chars.
            String returnString = TextUtils.join("", arrayList);
            arrayList.clear();
            if (!decoded.equals("")) {
                return returnString;
            }
            stringToDecode = new StringBuffer(returnString).reverse().toString();
            decoded = stringToDecode;
            i++;
        }
        return decoded;
    }

    /**
     * Standard decoding of four symbols into three bytes, followed by _utf8_decode to rebuild
     * characters from UTF-8 byte chars.
     */
    public static String decode1(String input) {

        String output = "";
        int chr1, chr2, chr3;
        int enc1, enc2, enc3, enc4;
        int i = 0;

        input = input.replaceAll("[^A-Za-z0-9+/=]", "");

        while (i < input.length()) {
            try {
                // i++ is evaluated before charAt, so i still advances when charAt throws past the
                // end; a missing symbol becomes -1.
                enc1 = _keyStr.indexOf(input.charAt(i++));
            } catch (Exception e) {
                enc1 = -1;
            }
            try {
                enc2 = _keyStr.indexOf(input.charAt(i++));
            } catch (Exception e) {
                enc2 = -1;
            }
            try {
                enc3 = _keyStr.indexOf(input.charAt(i++));
            } catch (Exception e) {
                enc3 = -1;
            }
            try {
                enc4 = _keyStr.indexOf(input.charAt(i++));
            } catch (Exception e) {
                enc4 = -1;
            }

            chr1 = (enc1 << 2) | (enc2 >> 4);
            chr2 = ((enc2 & 15) << 4) | (enc3 >> 2);
            chr3 = ((enc3 & 3) << 6) | enc4;

            // A missing symbol makes its chars negative, so they are dropped. For example, "TQ"
            // gives enc3 = enc4 = -1, so chr2 and chr3 are -1 and only chr1 = 77 ('M') is kept.
            if (chr1 > 0) {
                output = output + fromCharCode(chr1);
            }
            if (chr2 > 0 && enc3 != 64) {
                output = output + fromCharCode(chr2);
            }
            if (chr3 > 0 && enc4 != 64) {
                output = output + fromCharCode(chr3);
            }

        }

        output = _utf8_decode(output);
        return output;
    }


    public static String _utf8_encode(String value) {
        // CRLF pairs are turned into a single LF before encoding, so decoding never restores a CR
        // that came before an LF.
        value = value.replaceAll("\r\n", "\n");
        String value2 = "";

        // Code points below 128 take one char, those below 2048 take two, and all others take
        // three. For example, 'é' (233) becomes 195 and 169, and '€' (8364) becomes 226, 130 and
        // 172.
        for (int n = 0; n < value.length(); n++) {
            int c = Character.codePointAt(value, n);

            if (c < 128) {
                value2 += fromCharCode(c);
            } else if ((c > 127) && (c < 2048)) {
                value2 += fromCharCode((c >> 6) | 192);
                value2 += fromCharCode((c & 63) | 128);
            } else {
                value2 += fromCharCode((c >> 12) | 224);
                value2 += fromCharCode(((c >> 6) & 63) | 128);
                value2 += fromCharCode((c & 63) | 128);
            }
        }
        return value2;
    }

    /**
     * Reverses _utf8_encode: a lead char from 192 to 223 takes one continuation char and any lead
     * from 128 up takes two. For example, 195 and 169 give ((195&31)<<6)|(169&63) = 192|41 = 233,
     * which is 'é'.
     */
    public static String _utf8_decode(String value) {
        String string = "";
        int i = 0;
        int c, c2, c3;
        c = c2 = 0;
        while (i < value.length()) {
            c = Character.codePointAt(value, i);
            if (c < 128) {
                string += fromCharCode(c);
                i++;
            } else if ((c > 191) && (c < 224)) {
                c2 = Character.codePointAt(value,i + 1);
                int[] arr = new int[1];
                // Wrapped in an int array so the value reaches fromCharCode as its varargs array.
                arr[0]=((c & 31) << 6 | c2 & 63);
                string += fromCharCode(arr);
                i += 2;
            } else {
                c2 = Character.codePointAt(value,i + 1);
                c3 = Character.codePointAt(value,i + 2);
                int[] arr = new int[1];
                arr[0]=((c & 15) << 12) | ((c2 & 63) << 6) | (c3 & 63);
                string += fromCharCode(arr);
                i += 3;
            }
        }
        return string;
    }

    /**
     * Appends each code point as one or two UTF-16 chars through Character.toChars, which throws
     * IllegalArgumentException for a negative or out-of-range value; decode1 passes only values
     * above zero.
     */
    public static String fromCharCode(int... codePoints) {
        StringBuilder builder = new StringBuilder(codePoints.length);
        for (int codePoint : codePoints) {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
    }

    /**
     * Runs one lookup: onPreExecute clears strResponse, doInBackground fills strResponse or the
     * loan fields, and onPostExecute reads them on the UI thread.
     */
    class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            strResponse = "";
            lblProgress.setText("Logging Portal..Please wait...");

        }

        protected String doInBackground(String... values) {
            try {
                // The request carries the user's policy number, DOB and premium, along with fixed
                // contact and payment-option values.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("policyNumber", strPolicyNo);
                jsonObj.put("dob", ds.ConvertToSQLiteDate(strDOB));
                jsonObj.put("premium", strPremium);
                jsonObj.put("emailId", "user@mail.example");
                jsonObj.put("mobileNo", "9999999999");
                jsonObj.put("paymentOption", "DirectPay");
                jsonObj.put("paymentMethod", "Loan Repayment");

                // The body is wrapped as {"policyForm": ...} and sent as encodeRequest text rather
                // than plain JSON, even though the content-type header says JSON.
                enc_request_text = encodeRequest("{\"policyForm\":" + jsonObj.toString() + "}");
                ByteArrayEntity jsonEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                // Every lookup posts to this fixed endpoint with fixed headers, including an
                // explicit Host and Referer.
                getURL = "https://ebiz.licindia.in/BFFService/policy/validateLoanRepaymentForm";
                HttpPost request = new HttpPost(getURL);
                request.addHeader("content-type", "application/json");
                request.addHeader("accept-encryption", "EDB");
                request.addHeader("LOCALE", "IN_En");
                request.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
                request.addHeader("Channel", "TEST");
                request.addHeader("Host", "ebiz.licindia.in");


                request.setEntity(jsonEntity);
                // BasicResponseHandler throws for a status of 300 or above. That exception, like
                // any other in this block, ends in the catch with "Policy Details Not Found.".
                CloseableHttpResponse httpResponse = client.execute(request);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                String responseBody = responseHandler.handleResponse(httpResponse);
                String resBody = decodeResponse(responseBody);

                // The markers are tested in this order and the first match wins. For example, a
                // reply containing both "Invalid DOB" and "Fetching Error" reports Invalid DOB.
                // The single | evaluates both sides, which does not change the result.
                if ((resBody.contains("Invalid DOB")) | (resBody.contains("Invalid Date Of Birth"))) {
                    strResponse = "Invalid DOB";
                    return null;
                }

                if (resBody.contains("Active LIC Agents are required to submit written request")) {
                    strResponse = "Active LIC Agents are required to submit written request";
                    return null;
                }

                // A reply containing this text is reported as a mismatch between the DOB and the
                // premium.
                if (resBody.contains("Data Found For Portfolios")) {
                    strResponse = "DOB Or Premium Not Matched";
                    return null;
                }

                if (resBody.contains("Loan Outstanding is Zero")) {
                    strResponse = "Loan Outstanding is Zero.";
                    return null;
                }

                if (resBody.contains("Fetching Error")) {
                    strResponse = "Fetching Error.";
                    return null;
                }

                // Both keys must appear somewhere in the reply; if either is missing, the result
                // is "Loan Details Not Found".
                if (!resBody.contains("nameOfAssured") | !resBody.contains("loanOutstanding")) {
                    strResponse = "Loan Details Not Found";
                    return null;
                }

                // Success is judged by "200" or "Success" appearing anywhere in the reply.
                // getJSONObject and getString throw JSONException when a key is missing, which
                // leads to the catch.
                if ((resBody.contains("200") | resBody.contains("Success"))) {
                    if (resBody.contains("nameOfAssured")) {
                        JSONObject jsonObject1 = new JSONObject(resBody);
                        JSONObject customer_details = jsonObject1.getJSONObject("loanParticulars");
                        strCName = customer_details.getString("nameOfAssured");
                        strBranch = customer_details.getString("servicingBranch");
                        strLoanDt = customer_details.getString("dateOfLoan");

                        strLoanTakenAmt = customer_details.getString("loanOutstanding");
                        strLoanDueFrom = customer_details.getString("loanInterestDueFrom");
                        strLoanInterest = customer_details.getString("loanInterest");
                        // The plan number and term are joined with a slash; for example, 12 and 20
                        // give "12/20".
                        strPlanTerm = customer_details.getString("planNumber") + "/" + customer_details.getString("planTerm");
                        strLoanDueTo = customer_details.getString("loanInterestDueTo");
                        strLaonRePayAmount = customer_details.getString("totalAmountPayable");
                   }
                }
            } catch (Exception e) {
                strResponse = "Policy Details Not Found.";
                e.getStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC", values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // Branch order matters: the error markers are tested first, then a name longer than
            // one character shows the results, and anything else falls to the generic message.
            // strResponse is compared with equals only for the mismatch marker; the other markers
            // are matched with contains, so "Policy Details Not Found." still matches its branch.
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            if (strResponse.equals("DOB Or Premium Not Matched")) {
                Toast.makeText(getBaseContext(), "DOB Or Premium Not Correct.",
                        Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("Invalid DOB")) {
                Toast.makeText(getBaseContext(), "Invalid DOB.",
                        Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("Fetching Error")) {
                Toast.makeText(getBaseContext(), "Fetching Error, try again.",
                        Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("Loan Outstanding is Zero")) {
                Toast.makeText(getBaseContext(), "Loan Outstanding is Zero.",
                        Toast.LENGTH_LONG).show();
            }  else if (strResponse.contains("Loan Details Not Found")) {
                Toast.makeText(getBaseContext(), "Loan Details Not Found.",
                        Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("Active LIC Agents are required to submit written request")) {
                Toast.makeText(getBaseContext(), "Active users need to submit form to LIC.",
                        Toast.LENGTH_LONG).show();
            }

            else if (strResponse.contains("Policy Details Not Found")) {
                Toast.makeText(getBaseContext(), "Policy Details Not Found.",
                        Toast.LENGTH_LONG).show();
            } else if (strCName.length() > 1) {
                try {
                    // Reveals the result panel and the share button only on this path, which is
                    // what lets btnShare capture an image.
                    layOutScreenShot.setVisibility(View.VISIBLE);
                    lblCName.setText("NAME- " + strCName.toUpperCase());
                    lblPolicyNo.setText(strPolicyNo);

                    lblBranch.setText(strBranch);
                    lblPremium.setText("₹ " + strPremium);

                    lblLoanDt.setText(strLoanDt);
                    lblLoanAmt.setText("₹ " + strLoanTakenAmt);
                    lblLoanDueFrom.setText(strLoanDueFrom);
                    lblInterestDueAmt.setText("₹ " + strLoanInterest);
                    lblPlan.setText(strPlanTerm);
                    lblTotalPayable.setText("Total Amount Payable- ₹ " + strLaonRePayAmount);
                    // The interest due-to date is shown as the date the repayment was calculated
                    // on.
                    lblValidUpto.setText("Loan repayment calculated on date - " + strLoanDueTo + ".");
                    btnShare.setVisibility(View.VISIBLE);

                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), ex.getMessage(),
                            Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(getBaseContext(),
                        "Something went wrong, try later.", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * The back key finishes through goBack with the slide transition and consumes the event; other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;

        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Finishes this activity and replaces its exit animation with the slide-right pair.
     */
    private void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

    }

    /**
     * Attaches the context returned by LocaleHelper.onAttach instead of newBase, so this activity
     * resolves resources through it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
