/*
 * Collects a client's details, date of birth or age, premium type and terms, asks a remote quote
 * service for benefit figures, and shows them in a dialog that can be shared as text. onCreate
 * wires the views so that the premium type refills the policy-term spinner, whose choice refills
 * the premium-paying-term spinner and the payout period. The date-of-birth button and the age box
 * feed each other through updateDisplayFrom, CalculateAge and prcChange, with ageact stopping them
 * from looping. The quote button validates with CheckValues, copies the inputs into fields and
 * starts one of two AsyncTasks. Each task encodes a JSON request with encodeRequest, posts it,
 * decodes the reply with decode and fills the shared list that ShowResultDialog reads.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONArray;
import org.json.JSONObject;

public class DhanSanchay_Online extends Activity {
    /**
     * Result-dialog labels kept as fields because prcShare reads their text after ShowResultDialog
     * has found and filled them; they stay null until the first result dialog is built.
     */
    TextView lblSAMaturity, lblSADeath, gibYLY, gibHLY, gibQLY, gibMLY, gtbYLY, gtbHLY, gtbQLY, gtbMLY, lblSinglePremGST,
            YLYPremiumGST, HLYPremiumGST, QLYPremiumGST, MLYPremiumGST;
    EditText editFirstName, editMiddleName, editLastName, editMobile, editEmail, editPremium, editPayoutPeriod, editAge;
    Button btnQuote, dtDOB;
    Spinner spCountryCode, spPolicyTerm, spPremiumPayingTerm;
    ScrollView scrollView1;
    RadioGroup RgbGender, RgbPremiumPaymentType, RgbSinglePremium, RgbRegularLimitedPremium;
    RadioButton rbFemale, rbMale, rdbSinglePremium, rdbRegularLimitedPremium, rdbC, rdbD, rdbA, rdbB;

    //Date of birth picker***************************************
//--------defining static for Dob----------------------------

    static final int DATE_DIALOG_ID0 = 0;
    /**
     * Date of birth parts; mMonthDOB is 1-based (1 to 12) and is turned back to 0-based only when
     * the picker is built in onCreateDialog. onCreate starts all three at today's date.
     */
    private int mYearDOB;
    private int mMonthDOB;
    private int mDayDOB;
    Context context;
    Calendar c;
    DatePickerDialog dpd;
    ProgressDialog pd;
    int year_x, month_x, day_x;
    private SQLiteDatabase db;
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsfunction = new CommonFunctions();

    /**
     * Backing lists for the two term spinners; each refill clears the list and installs a new
     * adapter, which puts the spinner back on its first item.
     */
    ArrayList<String> arrayPolicyTerm = new ArrayList<String>();
    ArrayAdapter<String> adapterPT = null;
    ArrayList<String> arrayPPT = new ArrayList<String>();
    ArrayAdapter<String> adapterPPT = null;
    Boolean ageflag = false;
    Boolean flag = false;
    /**
     * age is the whole-year age used for validation, the request and the dialog. ageact 0 lets
     * CalculateAge write the age box and lets a typed age rebuild the date; prcChange sets it to 1
     * so its own CalculateAge call does not rewrite the box.
     */
    int age = 0, ageact = 0;
    /**
     * curDate holds today as "dd-MM-yyyy" with zero-padded day and month (day 5, month 3 gives
     * "05-03-" plus the year), the same pattern CalculateAge parses.
     */
    String dt = "", mt = "", yt = "", d = "", m = "", curDate = "";
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";


    /**
     * Form values copied on the UI thread just before a task starts, so doInBackground reads these
     * strings and not the views.
     */
    String policyTerm = "", premiumPayingTerm = "", premiumRate = "", gender = "";
    String firstname = "", lastname = "", option = "";
    /**
     * Holds at most one result; each background run clears it first, so a non-empty list after the
     * run means the reply was parsed and ShowResultDialog reads index 0.
     */
    ArrayList<ResultListItems> list = new ArrayList<>();
    String enc_request_text = "";
    /**
     * Created once in onCreate and shared by both quote tasks.
     */
    CloseableHttpClient client;
    String getURL = "", responseText = "";

    /**
     * Together with DB_NAME this forms the absolute path of the database file opened by connectDb.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhan_sanchay_online);
        context = this;
        editFirstName = (EditText) findViewById(R.id.editFirstName);
        editMiddleName = (EditText) findViewById(R.id.editMiddleName);
        editLastName = (EditText) findViewById(R.id.editLastName);
        RgbGender = (RadioGroup) findViewById(R.id.rgbGender);
        rbMale = (RadioButton) findViewById(R.id.rdbMale);
        rbFemale = (RadioButton) findViewById(R.id.rdbFemale);
        RgbPremiumPaymentType = (RadioGroup) findViewById(R.id.rgbPremiumPaymentType);
        rdbRegularLimitedPremium = (RadioButton) findViewById(R.id.rdbRegularLimitedPremium);
        rdbSinglePremium = (RadioButton) findViewById(R.id.rdbSinglePremium);
        RgbSinglePremium = (RadioGroup) findViewById(R.id.rgbSinglePremium);
        rdbC = (RadioButton) findViewById(R.id.rdbC);
        rdbD = (RadioButton) findViewById(R.id.rdbD);
        RgbRegularLimitedPremium = (RadioGroup) findViewById(R.id.rgbRegularLimitedPremium);
        rdbA = (RadioButton) findViewById(R.id.rdbA);
        rdbB = (RadioButton) findViewById(R.id.rdbB);
        spCountryCode = (Spinner) findViewById(R.id.spCountryCode);
        editMobile = (EditText) findViewById(R.id.editMobile);
        editEmail = (EditText) findViewById(R.id.editEmail);
        editPremium = (EditText) findViewById(R.id.editPremium);
        spPolicyTerm = (Spinner) findViewById(R.id.spPolicyTerm);
        spPremiumPayingTerm = (Spinner) findViewById(R.id.spPremiumPayingTerm);
        editPayoutPeriod = (EditText) findViewById(R.id.editPayoutPeriod);
        editAge = (EditText) findViewById(R.id.editAge);

        btnQuote = (Button) findViewById(R.id.btnQuote);
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        dtDOB = (Button) findViewById(R.id.dtDOB_Date);

        // Not cancelable; both tasks show it in onPreExecute and dismiss it in onPostExecute, so
        // the form is blocked while a quote is fetched.
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait.. Calculating Quotation for you...");
        // The date of birth starts at today, so the first age computed is 0.
        c = Calendar.getInstance();
        mDayDOB = c.get(Calendar.DAY_OF_MONTH);
        mMonthDOB = c.get(Calendar.MONTH) + 1;
        mYearDOB = c.get(Calendar.YEAR);
        d = "" + mDayDOB;
        if (d.length() == 1) {
            d = "0" + d;
        }
        m = "" + mMonthDOB;
        if (m.length() == 1) {
            m = "0" + m;
        }
        curDate = d + "-" + m + "-" + mYearDOB;
        // Runs before the age watcher below is attached, so writing the starting age into the box
        // does not call prcChange.
        updateDisplayFrom();

        // The database must be open before prcShare reads the plan name and letterhead; goBack
        // closes it.
        connectDb();

        ImageButton imgBack = (ImageButton) findViewById(R.id.btnBackHeading);
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                goBack();
            }
        });

        // Keeps the date in step with a typed age. Picking a date makes CalculateAge write the age
        // box, which lands here, and prcChange then rebuilds the birth year from that age while
        // keeping the picked day and month.
        editAge.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A cleared box is ignored, so prcChange never parses an empty string.
                if (editAge.getText().toString().length() > 0) {
                    ageact = 0;
                    prcChange();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Regular or limited premium shows options A and B, hides C and D, offers terms 10 and 15,
        // and clears the payout period because it is taken from the chosen premium-paying term.
        rdbRegularLimitedPremium.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RgbRegularLimitedPremium.setVisibility(View.VISIBLE);
                    RgbSinglePremium.setVisibility(View.GONE);
                    editPremium.setHint("30000 and above");
                    populatePolicyTerm(1);
                    editPayoutPeriod.setText("");
                }
            }
        });
        // Single premium shows options C and D, offers terms 5, 10 and 15, and clears the payout
        // period, which populatePPT then sets to the policy term.
        rdbSinglePremium.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RgbRegularLimitedPremium.setVisibility(View.GONE);
                    RgbSinglePremium.setVisibility(View.VISIBLE);
                    editPremium.setHint("200000 and above");
                    populatePolicyTerm(0);
                    editPayoutPeriod.setText("");
                }
            }
        });
        // The premium-paying-term choices depend on both the policy term and the premium type;
        // "Select" leaves that spinner empty.
        spPolicyTerm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spPolicyTerm.getSelectedItem().toString().equals("Select")) {
                    populatePPT(0);
                } else {
                    populatePPT(1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // For regular or limited premium the payout period equals the premium-paying term; single
        // premium sets it from the policy term in populatePPT.
        spPremiumPayingTerm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (rdbRegularLimitedPremium.isChecked()) {
                    if (!spPremiumPayingTerm.getSelectedItem().toString().equals("Select")) {
                        editPayoutPeriod.setText(spPremiumPayingTerm.getSelectedItem().toString());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // showDialog with this id reaches onCreateDialog, which builds the picker from the current
        // date-of-birth fields.
        dtDOB.setOnClickListener(v -> showDialog(DATE_DIALOG_ID0));
        // Order matters: network check, then CheckValues, then the copy into fields the background
        // task reads. The option letter falls back to the second radio button of each pair when
        // the first is not checked.
        btnQuote.setOnClickListener(v -> {
            if (!gc.checkNetworkConnection(context)) {
                Toast.makeText(context, "Internet Required", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!CheckValues()) {
                return;
            }
            // If neither premium type is checked, nothing is sent.
            if (rdbSinglePremium.isChecked()) {
                policyTerm = spPolicyTerm.getSelectedItem().toString().trim();
                premiumPayingTerm = spPremiumPayingTerm.getSelectedItem().toString().trim();
                premiumRate = editPremium.getText().toString().trim();
                gender = rbMale.isChecked() ? "1" : "2";
                firstname = editFirstName.getText().toString().trim();
                lastname = editLastName.getText().toString().trim();
                option = rdbC.isChecked() ? "C" : "D";
                new AsyncTaskSinglePremium().execute();
            } else if (rdbRegularLimitedPremium.isChecked()) {
                policyTerm = spPolicyTerm.getSelectedItem().toString().trim();
                premiumPayingTerm = spPremiumPayingTerm.getSelectedItem().toString().trim();
                premiumRate = editPremium.getText().toString().trim();
                gender = rbMale.isChecked() ? "1" : "2";
                firstname = editFirstName.getText().toString().trim();
                lastname = editLastName.getText().toString().trim();
                option = rdbA.isChecked() ? "A" : "B";
                new AsyncTaskRegularLimitedPremium().execute();
            }
        });

        // Starts with the single-premium term list.
        populatePolicyTerm(0);
        try {
            // default client: system trust store and hostname verification
            client = HttpClients.createDefault();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog from list.get(0); both callers call it only after the list
     * was filled. Tag "Single" shows the single premium with GST, "Regular" shows the yearly
     * premium and the half-yearly, quarterly and monthly premiums derived from it, each with GST,
     * and any other tag hides both blocks.
     */
    public void ShowResultDialog(String Tag) {

        final Dialog alert = new Dialog(context);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.dialogdhansanchayresult);
        alert.setCancelable(false);
        final Button btnCancel, btnShare;
        ImageButton btnBack;
        TextView lblPolicyTerm, lblAge, lblPPT;
        btnCancel = (Button) alert.findViewById(R.id.btnCancel);
        btnShare = (Button) alert.findViewById(R.id.btnShare);
        btnBack = (ImageButton) alert.findViewById(R.id.btnBackHeading);
        lblSAMaturity = alert.findViewById(R.id.lblSAMaturity);
        lblSADeath = alert.findViewById(R.id.lblSADeath);
        lblPPT = alert.findViewById(R.id.lblPPT);
        lblPolicyTerm = alert.findViewById(R.id.lblPolicyTerm);
        lblAge = alert.findViewById(R.id.lblAge);
        gibYLY = alert.findViewById(R.id.gibYLY);
        gtbYLY = alert.findViewById(R.id.gtbYLY);
        gibHLY = alert.findViewById(R.id.gibHLY);
        gtbHLY = alert.findViewById(R.id.gtbHLY);
        gibQLY = alert.findViewById(R.id.gibQLY);
        gtbQLY = alert.findViewById(R.id.gtbQLY);
        gibMLY = alert.findViewById(R.id.gibMLY);
        gtbMLY = alert.findViewById(R.id.gtbMLY);
        LinearLayout laySingle = alert.findViewById(R.id.LaySingle);
        TextView lblSinglePrem = alert.findViewById(R.id.lblSinglePrem);
        lblSinglePremGST = alert.findViewById(R.id.lblSinglePremGST);
        LinearLayout layLimited = alert.findViewById(R.id.LayLimited);
        TextView YLYPremium = alert.findViewById(R.id.YLYPremium);
        YLYPremiumGST = alert.findViewById(R.id.YLYPremiumGST);
        TextView HLYPremium = alert.findViewById(R.id.HLYPremium);
        HLYPremiumGST = alert.findViewById(R.id.HLYPremiumGST);
        TextView QLYPremium = alert.findViewById(R.id.QLYPremium);
        QLYPremiumGST = alert.findViewById(R.id.QLYPremiumGST);
        TextView MLYPremium = alert.findViewById(R.id.MLYPremium);
        MLYPremiumGST = alert.findViewById(R.id.MLYPremiumGST);

        // Amounts are the strings taken from the service reply; fnIntwithComma groups their digits
        // for display.
        lblSAMaturity.setText("₹" + clsfunction.fnIntwithComma(list.get(0).maturityBenefit));
        lblSADeath.setText("₹" + clsfunction.fnIntwithComma(list.get(0).deathBenefit));
        lblPPT.setText("" + premiumPayingTerm);
        lblPolicyTerm.setText("" + policyTerm);
        lblAge.setText("" + age);
        gibYLY.setText("₹" + clsfunction.fnIntwithComma(list.get(0).gibAmountYLY));
        gtbYLY.setText("₹" + clsfunction.fnIntwithComma(list.get(0).gtbAmountYLY));
        gibHLY.setText("₹" + clsfunction.fnIntwithComma(list.get(0).gibAmountHLY));
        gtbHLY.setText("₹" + clsfunction.fnIntwithComma(list.get(0).gtbAmountHLY));
        gibQLY.setText("₹" + clsfunction.fnIntwithComma(list.get(0).gibAmountQLY));
        gtbQLY.setText("₹" + clsfunction.fnIntwithComma(list.get(0).gtbAmountQLY));
        gibMLY.setText("₹" + clsfunction.fnIntwithComma(list.get(0).gibAmountMLY));
        gtbMLY.setText("₹" + clsfunction.fnIntwithComma(list.get(0).gtbAmountMLY));

        if (Tag.equals("Single")) {
            laySingle.setVisibility(View.VISIBLE);
            layLimited.setVisibility(View.GONE);
            lblSinglePrem.setText("₹" + clsfunction.fnIntwithComma(premiumRate));
            // A single premium of 200000 with 4.5 percent GST gives 209000.
            int premiumGST = prcCalculatePremGST(Integer.parseInt(premiumRate), 4.5);
            lblSinglePremGST.setText("₹" + clsfunction.fnIntwithComma("" + premiumGST));
        } else if (Tag.equals("Regular")) {
            laySingle.setVisibility(View.GONE);
            layLimited.setVisibility(View.VISIBLE);
            YLYPremium.setText("₹" + clsfunction.fnIntwithComma(premiumRate));
            int ylypremiumGST = prcCalculatePremGST(Integer.parseInt(premiumRate), 4.5);
            YLYPremiumGST.setText("₹" + clsfunction.fnIntwithComma("" + ylypremiumGST));
            // Mode loadings of 1.5, 2.5 and 3 percent go to prcCalculatePrem. For a yearly premium
            // of 31000, half-yearly is ceil(31000 × 1.015 / 2) = ceil(15732.5) = 15733, and with
            // GST ceil(15733 × 1.045) = ceil(16440.985) = 16441.
            int hlypremium = prcCalculatePrem(Integer.parseInt(premiumRate), 1.5, "HLY");
            HLYPremium.setText("₹" + clsfunction.fnIntwithComma("" + hlypremium));
            int hlypremiumGST = prcCalculatePremGST(hlypremium, 4.5);
            HLYPremiumGST.setText("₹" + clsfunction.fnIntwithComma("" + hlypremiumGST));
            int qlypremium = prcCalculatePrem(Integer.parseInt(premiumRate), 2.5, "QLY");
            QLYPremium.setText("₹" + clsfunction.fnIntwithComma("" + qlypremium));
            int qlypremiumGST = prcCalculatePremGST(qlypremium, 4.5);
            QLYPremiumGST.setText("₹" + clsfunction.fnIntwithComma("" + qlypremiumGST));
            int mlypremium = prcCalculatePrem(Integer.parseInt(premiumRate), 3, "MLY");
            MLYPremium.setText("₹" + clsfunction.fnIntwithComma("" + mlypremium));
            int mlypremiumGST = prcCalculatePremGST(mlypremium, 4.5);
            MLYPremiumGST.setText("₹" + clsfunction.fnIntwithComma("" + mlypremiumGST));
        } else {
            laySingle.setVisibility(View.GONE);
            layLimited.setVisibility(View.GONE);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                prcShare();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Adds modeS percent to the yearly premium, splits it into 2, 4 or 12 instalments for "HLY",
     * "QLY" or "MLY" and rounds up; any other Val returns 0. Example: 31000 at 2.5 percent
     * quarterly gives ceil(31775 / 4) = ceil(7943.75) = 7944.
     */
    private int prcCalculatePrem(int premiumRate, double modeS, String Val) {
        double rate = 0.0;
        if (Val.equals("HLY")) {
            rate = Math.ceil((premiumRate * (modeS / 100 + 1)) / 2);
        } else if (Val.equals("QLY")) {
            rate = Math.ceil((premiumRate * (modeS / 100 + 1)) / 4);
        } else if (Val.equals("MLY")) {
            rate = Math.ceil((premiumRate * (modeS / 100 + 1)) / 12);
        }
        return (int) rate;
    }

    /**
     * Adds GSTPer percent to the instalment and rounds the total up to a whole rupee, so 1000 at
     * 4.5 percent gives 1045 and 1001 gives ceil(1046.045) = 1047.
     */
    private int prcCalculatePremGST(int InstPrem, double GSTPer) {
        double TaxPer = 0.0, GTotal = 0.0;
        TaxPer = GSTPer / 100 * InstPrem;
        GTotal = InstPrem + TaxPer;
        return (int) Math.ceil(GTotal);
    }

    /**
     * Collapses doubled braces, encodes, reverses the encoded text and encodes again; decode
     * undoes this as decode, reverse, decode.
     */
    public static String encodeRequest(String request) {
        String reqText1 = encode(request.replace("{{", "{").replace("}}", "}"));
        String reverseEnc1 = reverseString(reqText1);

        String reqText2 = encode(reverseEnc1);
        return reqText2;
    }

    // Reverse string.
    public static String reverseString(String src) {
        // An empty source returns the empty string without building a StringBuilder.
        String rev = "";
        if (src.length() > 0) {

            StringBuilder sb = new StringBuilder();
            sb.append(src);
            sb.reverse();
            return new StringBuilder().append(sb).toString();
        }
        return rev;
    }

    // Main encode function.
    public static String encode(String input) {
        // Turns the text into one char per UTF-8 byte with _utf8_encode, then maps each 3 bytes to
        // 4 characters of _keyStr, 6 bits each. Example: "Man" is 77, 97, 110, giving indexes 19,
        // 22, 5 and 46, which is "TWFu". A tail of 2 bytes gives 3 characters and a tail of 1 byte
        // gives 2, with no "=" padding.
        String output = "";
        int chr1, chr2, chr3;
        int enc1, enc2, enc3, enc4;

        input = _utf8_encode(input);

        for (int n = 0; n < input.length(); ) { // run a loop until the safety
            // check fails(n<input.length)

            if (input.length() >= n + 3) { // if there are at least 3
                //characters remaining execute the normal encoding
                chr1 = Character.codePointAt(input, n++); // use an integer vs.
                //character
                // manipulation. You only
                //need to get the code
                //value once for that
                //character
                chr2 = Character.codePointAt(input, n++);
                chr3 = Character.codePointAt(input, n++);

                // enc1 takes the top 6 bits of chr1; enc2 joins its low 2 bits with the top 4 of
                // chr2; enc3 joins the low 4 of chr2 with the top 2 of chr3; enc4 is the low 6 of
                // chr3.
                enc1 = chr1 >> 2;
                enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
                enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
                enc4 = chr3 & 63;

                if (Double.valueOf(chr2).isNaN()) {
                    enc3 = enc4 = 63;
                } else if (Double.valueOf(chr3).isNaN()) {
                    enc4 = 63;
                }

                output = output + _keyStr.charAt(enc1)
                        + _keyStr.charAt(enc2) + _keyStr.charAt(enc3)
                        + _keyStr.charAt(enc4);
            } else if (input.length() >= n + 2) { // if there are only 2
                //chracters
                //remaining, use this
                //encoding
                chr1 = Character.codePointAt(input, n++);
                chr2 = Character.codePointAt(input, n++);

                // Two trailing bytes: the missing third byte counts as zero, so enc3 keeps only
                // chr2's low 4 bits shifted up.
                enc1 = chr1 >> 2;
                enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
                enc3 = ((chr2 & 15) << 2);

                output = output + _keyStr.charAt(enc1)
                        + _keyStr.charAt(enc2) + _keyStr.charAt(enc3);
            } else if (input.length() >= n + 1) { // if there is only one
                //character remain, use
                //this encoding
                chr1 = Character.codePointAt(input, n++);

                // One trailing byte: its low 2 bits fill the top of enc2 and the rest of enc2 is
                // zero.
                enc1 = chr1 >> 2;
                enc2 = ((chr1 & 3) << 4);

                output = output + _keyStr.charAt(enc1)
                        + _keyStr.charAt(enc2);
            } else { // if there is no character left in the string to encrypt,
                //return the ouput
                return output;
            }
        }

        return output;
    }

    // main decode function: decodes, reverses the result and decodes it again.
    public static String decode(String input) {
        // Each pass strips characters outside _keyStr, turns every 4 characters into up to 3
        // chars, reverses the first pass's result and feeds it to a second pass, whose result is
        // returned.
        String output = "";
        int m = 0;
        while (m < 62) {
            String cleaned = input.replaceAll("[^A-Za-z0-9\\+\\/\\=]", ""); // remove
            // non-alphabet
            // character
            // from the
            // string

            ArrayList<String> localCharacterArray1 = new ArrayList<String>();
            // Characters past the end of a short last group make charAt throw; the empty catch
            // blocks leave their value at 0.
            for (int i = 0; i < cleaned.length(); i = i + 4) {
                // characters past the end of the string count as 0
                short enc2 = 0;
                try {
                    enc2 = (short) _keyStr.indexOf(cleaned.charAt(i + 1));
                } catch (Exception e) {
                }
                short enc3 = 0;
                try {
                    enc3 = (short) _keyStr.indexOf(cleaned.charAt(i + 2));
                } catch (Exception e) {
                }
                short enc4 = 0;
                try {
                    enc4 = (short) _keyStr.indexOf(cleaned.charAt(i + 3));
                } catch (Exception e) {
                }

                // chr1 joins the first character's 6 bits with the top 2 of enc2; chr2 and chr3
                // follow the same bit layout as encode, in reverse.
                short chr1 = (short) ((short) _keyStr.indexOf(cleaned.charAt(i)) << 2 | (enc2 >> 4));
                short chr2 = (short) (((enc2 & 15) << 4) | (enc3 >> 2));
                short chr3 = (short) (((enc3 & 3) << 6) | enc4);

                // A zero value is dropped, and an index of 64 ('=', the last character of _keyStr)
                // in the third or fourth place drops chr2 or chr3.
                if (chr1 != 0) // omit the chr1/chr2/chr3 if it is equal to
                //zero
                {
                    localCharacterArray1.add(String.valueOf((char) chr1));
                }
                if (chr2 > 0 && enc3 != 64) {
                    localCharacterArray1.add(String.valueOf((char) chr2));
                }
                if (chr3 > 0 && enc4 != 64) {
                    localCharacterArray1.add(String.valueOf((char) chr3));
                }
            }

            String decoded = TextUtils.join("", localCharacterArray1);
            localCharacterArray1.clear();
            // output is still empty after the first pass and set after it, so the second pass
            // returns here.
            if (!output.equals("")) { // second pass done
                return decoded;
            }
            StringBuffer strB = new StringBuffer(decoded);
            output = strB.reverse().toString();
            m = m + 1;
            input = output;
        }
        return output;
    }

    // decode and then extract the huge response
    public static String decodeResponse(String encVal) throws Exception {
        // The reply is decoded only; JSON parsing happens in the calling task.
        String ret = null;
        ret = decode(encVal);

        return ret;
    }

    // Key alphabet used by encode/decode.
    static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

    // UTF-8 encoding helper.
    public static String _utf8_encode(String string) {
        // CRLF becomes LF, then each code point below 128 becomes one char, below 2048 two chars
        // and anything else three chars, each char holding one UTF-8 byte value. Example: 233
        // becomes 195 then 169.
        string = string.replaceAll("\r\n", "\n");
        String utftext = "";

        for (int n = 0; n < string.length(); n++) {

            int c = Character.codePointAt(string, n);

            if (c < 128) {
                utftext += fromCharCode(c);
            } else if ((c > 127) && (c < 2048)) {
                utftext += fromCharCode((c >> 6) | 192);
                utftext += fromCharCode((c & 63) | 128);
            } else {
                utftext += fromCharCode((c >> 12) | 224);
                utftext += fromCharCode(((c >> 6) & 63) | 128);
                utftext += fromCharCode((c & 63) | 128);
            }

        }
        return utftext;
    }

    /**
     * Joins the given code points into a String, one Character.toChars result per point.
     */
    public static String fromCharCode(int... codePoints) {
        StringBuilder builder = new StringBuilder(codePoints.length);
        for (int codePoint : codePoints) {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
    }

    /**
     * Subtracts the date-of-birth text from curDate, both parsed as "dd-MM-yyyy", and reads the
     * gap in milliseconds as a date after the epoch. Its year minus 1970 is the number of whole
     * years, so just under 30 years gives 29. Math.abs makes a future birth date count as a
     * positive age. The trailing space that updateDisplayFrom adds is ignored by parse. On a parse
     * error age keeps its previous value.
     */
    public void CalculateAge() {//Calculate Age
        try {
            SimpleDateFormat dates = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            long difference = Math.abs(dates.parse(curDate)
                    .getTime()
                    - dates.parse(dtDOB.getText().toString())
                    .getTime());
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(difference);
            int currentage = mCalendar.get(Calendar.YEAR) - 1970;
            age = currentage;
            // With ageact 0 the age box is rewritten, which fires the age watcher; prcChange sets
            // ageact to 1 first so its own call stops here.
            if (ageact == 0) {
                editAge.setText("" + age);
            }
        } catch (Exception e) {
            System.out.print(e);
        }
    }


    /**
     * Rebuilds the birth year from the typed age and keeps the chosen day and month. The year is
     * the current year minus the age, and one less when that birthday is still ahead this year.
     * Example: on 15 March, age 30 with birthday 20 June gives the current year minus 31, and
     * CalculateAge then returns 30.
     */
    void prcChange() {
        int Curyear = Calendar.getInstance().get(Calendar.YEAR);
        String d = "" + mDayDOB;
        if (d.length() == 1) {
            d = "0" + d;
        }
        String m = "" + mMonthDOB;
        if (m.length() == 1) {
            m = "0" + m;
        }
        if (ageact == 0) {
            Calendar today = Calendar.getInstance();
            int dobYear = Curyear - Integer.parseInt(editAge.getText().toString());
            // mMonthDOB is 1-based and Calendar.MONTH is 0-based, hence the minus one before
            // comparing.
            if (mMonthDOB - 1 > today.get(Calendar.MONTH) || (mMonthDOB - 1 == today.get(Calendar.MONTH) && mDayDOB > today.get(Calendar.DAY_OF_MONTH))) {
                dobYear--;
            }
            mYearDOB = dobYear;
            dtDOB.setText(d + "-" + m + "-" + dobYear);
            // Set before CalculateAge so the age box is not written back, which would fire the
            // watcher again.
            ageact = 1;
            CalculateAge();
        }
    }

    /**
     * Checks run in this order, and the first failure shows its message, scrolls to the top and
     * returns false. The age limits are at least 13 for term 5, 8 for term 10 and 3 for term 15,
     * and at most 50 for options A or B, 65 for C and 40 for D. Example: age 10 with term 5 fails.
     */
    public boolean CheckValues() {
        if (editFirstName.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "Enter Client Name", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }
        // Rejects the placeholder date text.
        if (dtDOB.getText().toString().equals("01-01-1900")) {
            Toast.makeText(context, "Select Date of Birth", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }
        if (!(rbMale.isChecked()) && !(rbFemale.isChecked())) {
            Toast.makeText(context, "Select Gender", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }
        if (editPremium.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "Enter Single/Annualized Premium", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }
        if (spPolicyTerm.getSelectedItem().toString().contains("Select")) {
            Toast.makeText(context, "Select Policy Term", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }
        if (spPremiumPayingTerm.getSelectedItem().toString().contains("Select")) {
            Toast.makeText(context, "Select Premium Paying Term", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }
        if (spPolicyTerm.getSelectedItem().toString().equals("5") && age < 13) {
            Toast.makeText(context, "Age should not be less than 13 for 5 Policy Term ", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }
        if (spPolicyTerm.getSelectedItem().toString().equals("10") && age < 8) {
            Toast.makeText(context, "Age should not be less than 8 for 10 Policy Term ", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }
        if (spPolicyTerm.getSelectedItem().toString().equals("15") && age < 3) {
            Toast.makeText(context, "Age should not be less than 3 for 15 Policy Term ", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }
        if ((rdbA.isChecked() || rdbB.isChecked()) && age > 50) {
            Toast.makeText(context, "Age should not be greater than 50 for option A & B", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }
        if ((rdbC.isChecked()) && age > 65) {
            Toast.makeText(context, "Age should not be greater than 65 for option C", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }
        if ((rdbD.isChecked()) && age > 40) {
            Toast.makeText(context, "Age should not be greater than 40 for option D", Toast.LENGTH_LONG).show();
            scrollView1.fullScroll(ScrollView.FOCUS_UP);
            return false;
        }


        return true;
    }

    /**
     * flag 0 fills the single-premium terms 5, 10 and 15, flag 1 the regular terms 10 and 15, and
     * any other value only "Select". The new adapter puts the spinner back on "Select".
     */
    private void populatePolicyTerm(int flag) {
        arrayPolicyTerm.clear();
        if (flag == 0) {
            arrayPolicyTerm.add("Select");
            arrayPolicyTerm.add("5");
            arrayPolicyTerm.add("10");
            arrayPolicyTerm.add("15");
        } else if (flag == 1) {
            arrayPolicyTerm.add("Select");
            arrayPolicyTerm.add("10");
            arrayPolicyTerm.add("15");
        } else {
            arrayPolicyTerm.add("Select");
        }
        adapterPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayPolicyTerm);
        adapterPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPolicyTerm.setAdapter(adapterPT);
    }

    /**
     * flag 0 empties the premium-paying-term spinner. Otherwise single premium gets only "1" and
     * copies the policy term into the payout period. Regular premium gets "Select" plus 5 and 10
     * for term 10, or 5, 10 and 15 for term 15.
     */
    private void populatePPT(int flag) {
        if (flag == 0) {
            arrayPPT.clear();
            adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayPPT);
            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPremiumPayingTerm.setAdapter(adapterPPT);
        } else {
            arrayPPT.clear();
            if (rdbSinglePremium.isChecked()) {
                arrayPPT.add("1");
                if (!spPolicyTerm.getSelectedItem().toString().equals("Select")) {
                    editPayoutPeriod.setText(spPolicyTerm.getSelectedItem().toString());
                }
            } else if (rdbRegularLimitedPremium.isChecked()) {
                arrayPPT.add("Select");
                if (spPolicyTerm.getSelectedItem().toString().equals("10")) {
                    arrayPPT.add("5");
                    arrayPPT.add("10");
                } else if (spPolicyTerm.getSelectedItem().toString().equals("15")) {
                    arrayPPT.add("5");
                    arrayPPT.add("10");
                    arrayPPT.add("15");
                }
            } else {
                arrayPPT.add("Select");
            }
            adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayPPT);
            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPremiumPayingTerm.setAdapter(adapterPPT);
        }
    }

    /**
     * Builds a plain-text summary from the form, the result-dialog labels and the database, and
     * hands it to any app that accepts ACTION_SEND text. It needs ShowResultDialog to have run,
     * since it reads the label fields that method assigns.
     */
    private void prcShare() {
        String Str = "To, \nMr/Mrs/Ms : " + editFirstName.getText().toString() + "\nAge : " + editAge.getText().toString();
        // The plan name comes from the local PlanMaster table through db, so the database must
        // still be open.
        Str = Str + "\n\nPlan : " + clsfunction.GETSINGLEStr(db, "Select PlanName from PlanMaster Where PlanNo='865'") + "- 865";
        Str = Str + "\nTerm : " + spPolicyTerm.getSelectedItem().toString() + ", PPT : " + spPremiumPayingTerm.getSelectedItem().toString() + "\n";
        Str = Str + "\nSum Assured : ₹" + lblSAMaturity.getText().toString();
        Str = Str + "\nSA on Death : ₹" + lblSADeath.getText().toString();
        if (rdbSinglePremium.isChecked()) {
            Str = Str + "\nSingle Premium : " + lblSinglePremGST.getText().toString();
        } else {
            Str = Str + "\n\n1st year Premium with GST " + gc.prcSTaxPercentage("865", 1) + "%";
            Str = Str + "\nYLY\t: " + YLYPremiumGST.getText().toString();
            Str = Str + "\nHLY\t: " + HLYPremiumGST.getText().toString();
            Str = Str + "\nQLY\t: " + QLYPremiumGST.getText().toString();
            Str = Str + "\nMLY\t: " + MLYPremiumGST.getText().toString();
            // Strips the currency sign and commas from the yearly premium with GST and divides by
            // 365, so "₹31,350" gives round(85.89) = 86.
            Str = Str + "\nDaily Premium: Yly Premium/365 i.e." + Math.round(Double.parseDouble(YLYPremiumGST.getText().toString().replace("₹", "").replace(",", "")) / 365);
        }
        Str = Str + "\n\nGuaranteed Income Benefit (GIB): for " + editPayoutPeriod.getText().toString() + " years\n";
        // The income period runs from age plus policy term to that plus the payout period; age 30,
        // term 10 and payout 10 give 40 to 50.
        Str = Str + "from age " + (Integer.parseInt(editAge.getText().toString()) + Integer.parseInt(spPolicyTerm.getSelectedItem().toString())) + " to " + (Integer.parseInt(editAge.getText().toString()) + Integer.parseInt(spPolicyTerm.getSelectedItem().toString()) + Integer.parseInt(editPayoutPeriod.getText().toString()));
        Str = Str + "\nYearly " + gibYLY.getText().toString();
        Str = Str + "\nHalf Yearly " + gibHLY.getText().toString();
        Str = Str + "\nQuarterly " + gibQLY.getText().toString();
        Str = Str + "\nMonthly " + gibMLY.getText().toString();
        Str = Str + "\n\nGuaranteed Terminal Benefit (GTB):";
        // The terminal benefit age is one year past the end of the income period, 51 in the
        // example above.
        Str = Str + " At age " + (Integer.parseInt(editAge.getText().toString()) + 1 + Integer.parseInt(spPolicyTerm.getSelectedItem().toString()) + Integer.parseInt(editPayoutPeriod.getText().toString()));
        Str = Str + "\nYearly " + gtbYLY.getText().toString();
        Str = Str + "\nHalf Yearly " + gtbHLY.getText().toString();
        Str = Str + "\nQuarterly " + gtbQLY.getText().toString();
        Str = Str + "\nMonthly " + gtbMLY.getText().toString();
        String LetterHead = clsfunction.fnGetLetterHead(db, 8);
        // A letterhead of one character or less is left out.
        if (LetterHead.length() > 1) {
            Str = Str + "\n\n" + clsfunction.fnGetLetterHead(db, 8);
        }
        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_SEND);
        myIntent.putExtra(Intent.EXTRA_TEXT, Str);
        myIntent.setType("text/plain");
        startActivity(myIntent);
    }

    //////////////////////////////////////////////////////////////
    private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Stores the picked date and refreshes the button text and age.
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            mYearDOB = year;
            // picker months are 0 based, mMonthDOB is 1 based
            mMonthDOB = month + 1;
            mDayDOB = day;
            updateDisplayFrom();
        }
    };

    /**
     * Writes the date as "dd-MM-yyyy" with a trailing space. It resets ageact to 0 so CalculateAge
     * rewrites the age box, which then fires the age watcher.
     */
    private void updateDisplayFrom() {
        String d = "" + mDayDOB;
        if (d.length() == 1) {
            d = "0" + d;
        }
        String m = "" + mMonthDOB;
        if (m.length() == 1) {
            m = "0" + m;
        }
        dtDOB.setText(
                new StringBuilder()
                        .append(d)
                        .append("-")
                        .append(m)
                        .append("-")
                        .append(mYearDOB)
                        .append(" "));
        ageact = 0;
        CalculateAge();
    }

    /**
     * Only DATE_DIALOG_ID0 gets a picker, opened on the current date of birth with the month made
     * 0-based again; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID0:
                return new DatePickerDialog(this, mDateSetListener, mYearDOB,
                        mMonthDOB - 1, mDayDOB);
        }
        return null;
    }

    /**
     * Opens the database read-write at the fixed path; on failure the stack trace is printed and
     * db stays null.
     */
    private void connectDb() {
        String mypathdb = DB_PATH + DB_NAME;
        try {
            db = SQLiteDatabase.openDatabase(mypathdb, null,
                    SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the database before finishing, with a slide-out animation; the header back button and
     * the Back key both come here.
     */
    private void goBack() {
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ,
                R.anim.slide_out_righ);
    }

    /**
     * Back is handled on key release and consumed, so the default finish does not also run.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Runs the single-premium quote; the regular task below differs only in the tag it passes to
     * ShowResultDialog and its failure text.
     */
    class AsyncTaskSinglePremium extends AsyncTask<String, String, String> {
        /**
         * Runs on the UI thread before the network call.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Clears the list, builds the request from the copied fields, encodes and posts it,
            // then decodes the reply and parses it. Any exception leaves the list empty, which
            // onPostExecute reports as failure.
            try {
                list.clear();
                JSONObject request_obj = new JSONObject();
                request_obj.put("quoteActivity", "quickQuote");
                request_obj.put("planName", "LIC's Dhan Sanchay");
                request_obj.put("planType", "Endowment");
                request_obj.put("productCode", "865");
                request_obj.put("age", age);
                request_obj.put("policyTerm", policyTerm);
                request_obj.put("premiumPayingTerm", premiumPayingTerm);
                // The entered premium is sent both as sumAssured and as premiumRate.
                request_obj.put("sumAssured", premiumRate);
                request_obj.put("survivalBenefitOption", "0");
                request_obj.put("riderEnable", "NO");
                request_obj.put("tobacoStatus", "No");
                request_obj.put("gender", gender);
                request_obj.put("firstName", firstname);
                request_obj.put("lastName", lastname);
                request_obj.put("noOfLives", "Single Life");
                request_obj.put("option", option);
                request_obj.put("premiumSubtractor", "");
                request_obj.put("premiumRate", premiumRate);
                request_obj.put("jointAnnuitantDetails", "{}");
                request_obj.put("quoteNumber", "");
                // The replace chain removes backslashes and turns the quoted "{}" value into an
                // empty object. The extra outer braces become "{{" and "}}", which encodeRequest
                // collapses back to one.
                enc_request_text = encodeRequest("{" + request_obj.toString().replace("\\", "").replace("\"{", "{").replace("}\"", "}").replace("}}", "}").replace("{{", "{") + "}");

                // The body is the encoded text as UTF-8 bytes, not plain JSON.
                ByteArrayEntity params = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                getURL = "https://ebiz.licindia.in/SalesAppBFFService/qni/quote";
                HttpPost http_post = new HttpPost(getURL);
                http_post.addHeader("content-type", "application/json");
                http_post.addHeader("Accept-Encoding", "gzip, deflate, br");
                http_post.addHeader("accept-encryption", "EDB");
                http_post.addHeader("Authorization", "undefined");
                http_post.addHeader("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
                http_post.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/?&_ga=2.46708263.1231161763.1643867290-1931843779.1638011751");
                http_post.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.190 Safari/537.36");
                http_post.addHeader("Host", "ebiz.licindia.in");
                http_post.addHeader("Origin", "https://ebiz.licindia.in");
                http_post.setEntity(params);
                // BasicResponseHandler returns the body as a string and throws for a status of 300
                // or more, which ends in the catch with an empty list.
                CloseableHttpResponse response = client.execute(http_post);
                responseText = new BasicResponseHandler().handleResponse(response);
                responseText = decodeResponse(responseText);
                JSONObject obj = new JSONObject(responseText);
                JSONArray arr = obj.optJSONArray("quickCalculationList");
                // The first four entries of quickCalculationList give the income and terminal
                // amounts in the order yearly, half-yearly, quarterly, monthly; maturity and death
                // benefits come from the first. Fewer than four entries throws, so nothing is
                // added.
                list.add(new ResultListItems("" + age, "" + premiumRate, "" + option, "" + policyTerm, "" + premiumPayingTerm, "" + arr.getJSONObject(0).getString("maturityBenefit"), "" + arr.getJSONObject(0).getString("deathBenefit"), "" + arr.getJSONObject(0).getString("gibAmount"), "" + arr.getJSONObject(0).getString("gtbAmount"), "" + arr.getJSONObject(1).getString("gibAmount"), "" + arr.getJSONObject(1).getString("gtbAmount"), "" + arr.getJSONObject(2).getString("gibAmount"), "" + arr.getJSONObject(2).getString("gtbAmount"), "" + arr.getJSONObject(3).getString("gibAmount"), "" + arr.getJSONObject(3).getString("gtbAmount")));
                Log.d("TAG", "doInBackground: Done");
            } catch (Exception e) {
                e.getStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC", values[0]);
        }

        /**
         * Runs on the UI thread after doInBackground; a non-empty list is the only success signal.
         */
        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            if (list.size() > 0) {
                ShowResultDialog("Single");
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong.. Try again..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same request and parsing as the single-premium task; the copied option is A or B, and the
     * result is shown with the "Regular" tag.
     */
    class AsyncTaskRegularLimitedPremium extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Clearing first means a failed call cannot show the previous quote.
            try {
                list.clear();
                JSONObject request_obj = new JSONObject();
                request_obj.put("quoteActivity", "quickQuote");
                request_obj.put("planName", "LIC's Dhan Sanchay");
                request_obj.put("planType", "Endowment");
                request_obj.put("productCode", "865");
                request_obj.put("age", age);
                request_obj.put("policyTerm", policyTerm);
                request_obj.put("premiumPayingTerm", premiumPayingTerm);
                request_obj.put("sumAssured", premiumRate);
                request_obj.put("survivalBenefitOption", "0");
                request_obj.put("riderEnable", "NO");
                request_obj.put("tobacoStatus", "No");
                request_obj.put("gender", gender);
                request_obj.put("firstName", firstname);
                request_obj.put("lastName", lastname);
                request_obj.put("noOfLives", "Single Life");
                request_obj.put("option", option);
                request_obj.put("premiumSubtractor", "");
                request_obj.put("premiumRate", premiumRate);
                request_obj.put("jointAnnuitantDetails", "{}");
                request_obj.put("quoteNumber", "");
                enc_request_text = encodeRequest("{" + request_obj.toString().replace("\\", "").replace("\"{", "{").replace("}\"", "}").replace("}}", "}").replace("{{", "{") + "}");

                ByteArrayEntity params = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                getURL = "https://ebiz.licindia.in/SalesAppBFFService/qni/quote";
                HttpPost http_post = new HttpPost(getURL);
                http_post.addHeader("content-type", "application/json");
                http_post.addHeader("Accept-Encoding", "gzip, deflate, br");
                http_post.addHeader("accept-encryption", "EDB");
                http_post.addHeader("Authorization", "undefined");
                http_post.addHeader("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
                http_post.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/?&_ga=2.46708263.1231161763.1643867290-1931843779.1638011751");
                http_post.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.190 Safari/537.36");
                http_post.addHeader("Host", "ebiz.licindia.in");
                http_post.addHeader("Origin", "https://ebiz.licindia.in");
                http_post.setEntity(params);
                CloseableHttpResponse response = client.execute(http_post);

                responseText = new BasicResponseHandler().handleResponse(response);
                responseText = decodeResponse(responseText);
                JSONObject obj = new JSONObject(responseText);
                JSONArray arr = obj.optJSONArray("quickCalculationList");
                // The list index order must match ShowResultDialog, which reads the yearly to
                // monthly amounts from this single item.
                list.add(new ResultListItems("" + age, "" + premiumRate, "" + option, "" + policyTerm, "" + premiumPayingTerm, "" + arr.getJSONObject(0).getString("maturityBenefit"), "" + arr.getJSONObject(0).getString("deathBenefit"), "" + arr.getJSONObject(0).getString("gibAmount"), "" + arr.getJSONObject(0).getString("gtbAmount"), "" + arr.getJSONObject(1).getString("gibAmount"), "" + arr.getJSONObject(1).getString("gtbAmount"), "" + arr.getJSONObject(2).getString("gibAmount"), "" + arr.getJSONObject(2).getString("gtbAmount"), "" + arr.getJSONObject(3).getString("gibAmount"), "" + arr.getJSONObject(3).getString("gtbAmount")));
                Log.d("TAG", "doInBackground: Done");
            } catch (Exception e) {
                e.getStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC", values[0]);
        }

        /**
         * Shows the regular layout, with derived instalments and GST, only when a result was
         * added.
         */
        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            if (list.size() > 0) {
                ShowResultDialog("Regular");
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong.. Try Again..", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
