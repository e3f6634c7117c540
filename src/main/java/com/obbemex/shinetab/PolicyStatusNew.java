package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLContext;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContexts;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.joda.time.DateTime;
import org.json.JSONObject;

public class PolicyStatusNew extends Activity {
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    ImageButton btnHeadingBack;
    Button btnSearch;
    public static String POLICYNO = "", DOB = "";
    public static String accesstoken = "";
    public static String decodeResponse;
    public static String getURL;
    public static String xxAge = "", xxDOB = "", xxDOM = "", xxFUPFound = "", xxLastPaid = "", xxName = "",
            xxNominee = "", xxOnDate = "", xxPOSTDATA = "", xxPlanName = "", xxTAX = "", xxTempFUP = "",
            xxTempPPT = "", xxdoc = "", xxplan = "", xxpolicymode = "", xxpolicyno = "", xxpremium = "",
            xxstatus = "", xxsumassured = "", xxterm = "";
    private int mDay, mMonth, mYear;
    Context context;
    Button btnBack, btnShare, btnSavePolicy;
    static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
    EditText editPolNo, editDOBM;

    public static Context sContext;
    TextView txtName, txtPolicyNo, txtDOB, txtDOC, txtSumAssured, txtPlanNo, txtTerm, txtPPT, txtPremium, txtMode, txtFUP
            , txtMaturityDate, txtPolicyStatus, txtDateOn,
            txtpendinginst, txtinstpremium,
            txtlatefee, txtgst, txttotalpremium, txtvalidupto;
    LinearLayout lay2, layLTDate, LayEditDOBM;
    TextView txtLastTrans;
    RelativeLayout LayoutScreenshot;
    CheckBox chkDOB;
    ProgressBar pg;
    TextView lblProgress;
    SQLiteDatabase db;

    String day, month, sDate;
    LinearLayout LayLoanSurrender, layNote, layRevival;
    TextView lblNote, txtpaidUpValue, txtaccruedBonus, txtsurrenderValue, txtloanValue;

    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private String MASTER_DB = "mrtabledb.sqlite";
    private SQLiteDatabase dbMaster;
    Databasehelper dbHelp = new Databasehelper(this);
    String DB_NAME = "datafile.sqlite";
    CommonFunctions clsFunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();
    PolicyLoanActivity policyLoanActivity = new PolicyLoanActivity();
    HttpClient client = new DefaultHttpClient();
    String responseText, enc_request_text = "";
    long iPendingInst, iLateFee = 0;
    long iRevivalDiscount = 0;
    int iTotalPremium = 0;
    long iSerTax;
    String type = "";
    String StrLoanString = "";
    ArrayList<String> arrayAgency = new ArrayList<String>();
    ArrayAdapter<String> adapterA = null;
    String StrName = "";
    public static boolean isAgencyChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_status_new);
        context = this;
        sContext = this;
        TextView head = (TextView) findViewById(R.id.lblHeading);
        head.setText("Any Policy "+getIntent().getStringExtra("type"));

        editor = getSharedPreferences("ShineTAB", Context.MODE_PRIVATE).edit();
        prefs = getSharedPreferences("ShineTAB", Context.MODE_PRIVATE);

        LayEditDOBM = findViewById(R.id.LayEditDOBM);
        chkDOB = findViewById(R.id.chkDOB);
        btnShare = findViewById(R.id.btnShare);
        txtDateOn = findViewById(R.id.txtDateOn);
        LayoutScreenshot = findViewById(R.id.LayoutScreenshot);
        txtName = findViewById(R.id.txtName);
        editDOBM = findViewById(R.id.editDOBM);
        txtPolicyNo = findViewById(R.id.txtPolicyNo);
        lay2 = findViewById(R.id.lay2);
        txtDOB = findViewById(R.id.txtDOB);
        txtDOC = findViewById(R.id.txtDOC);
        txtSumAssured = findViewById(R.id.txtSumAssured);
        txtPlanNo = findViewById(R.id.txtPlanNo);
        txtTerm = findViewById(R.id.txtTerm);
        txtPPT = findViewById(R.id.txtPPT);
        txtPremium = findViewById(R.id.txtPremium);
        txtMode = findViewById(R.id.txtMode);
        txtFUP = findViewById(R.id.txtFUP);
        layLTDate = findViewById(R.id.layLTDate);
        txtLastTrans = findViewById(R.id.txtLastTrans);
        txtMaturityDate = findViewById(R.id.txtMaturityDate);
        txtPolicyStatus = findViewById(R.id.txtPolicyStatus);
        txtpendinginst=(TextView)findViewById(R.id.txtPendingInst);
        txtinstpremium=(TextView)findViewById(R.id.txtInstPremium);
        txtlatefee=(TextView)findViewById(R.id.txtLateFee);
        txtgst=(TextView)findViewById(R.id.txtGST);
        txttotalpremium=(TextView)findViewById(R.id.txtTotalPremium);
        txtvalidupto=(TextView)findViewById(R.id.txtValidUpto);
        layRevival = (LinearLayout) findViewById(R.id.layRevival);

        pg = findViewById(R.id.progressBarSteps);
        lblProgress = findViewById(R.id.lblProgress);
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);

        editPolNo = findViewById(R.id.editPolNo); editPolNo.setText(getIntent().getStringExtra("PNo"));
        btnBack = findViewById(R.id.btnBack);
        btnSearch = findViewById(R.id.btnSearch);


        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1; // Get Current Month
        mDay = c.get(Calendar.DAY_OF_MONTH); // Get Current Day
        day = "" + mDay;
        if (day.length() == 1) {
            day = "0" + mDay;
        }
        month = "" + mMonth;
        if (month.length() == 1) {
            month = "0" + mMonth;
        }
        sDate = day + "-" + month + "-" + mYear;


        //Loan--
        LayLoanSurrender = (LinearLayout) findViewById(R.id.LayLoanSurrender);
        layNote = (LinearLayout) findViewById(R.id.layNote);
        lblNote = (TextView) findViewById(R.id.txtNote);
        txtpaidUpValue = (TextView) findViewById(R.id.txtPaidUpValue);
        txtaccruedBonus = (TextView) findViewById(R.id.txtAccruedBonus);
        txtsurrenderValue = (TextView) findViewById(R.id.txtSurrenderValue);
        txtloanValue = (TextView) findViewById(R.id.txtLoanValue);
        btnSavePolicy = (Button) findViewById(R.id.btnSavePolicy);
        //--Loan

        //Intent Recieve
        type = getIntent().getStringExtra("type");
        if (type.equals("LoanSurr")) {
            chkDOB.setChecked(true);
            chkDOB.setVisibility(View.GONE);
            LayEditDOBM.setVisibility(View.VISIBLE);
        }
        //--Intent Recieve

        connectDb();
        connectDbMaster();

        populateagency();

        StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmBuilder.build());
            try {
                final RequestConfig.Builder requestBuilder = RequestConfig.custom()
                        .setCircularRedirectsAllowed(false)
                        .setConnectionRequestTimeout(30 * 1000)
                        .setConnectTimeout(30 * 1000)
                        .setMaxRedirects(10)
                        .setSocketTimeout(2 * 30 * 1000);
                SSLContext sslcontext = SSLContexts.createDefault();
                SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext,new String[]{ "TLSv1" },
                        null,SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                client = HttpClientBuilder.create()
                        .disableAutomaticRetries()
                        .setSSLSocketFactory(sslsf)
                        .setDefaultRequestConfig(requestBuilder.build())
                        .build();
            } catch (Exception e) {
                try {
                    e.fillInStackTrace();
                } catch (Exception e1) {
                    e1.fillInStackTrace();
                }
            }

        btnSearch.setOnClickListener(v -> {
            try {
                resetAll();
                if (!gc.checkNetworkConnection(PolicyStatusNew.this)) {
                    Toast.makeText(context, "Internet Required", Toast.LENGTH_SHORT).show();
                    return;
                }
                POLICYNO = editPolNo.getText().toString().trim();
                if (chkDOB.isChecked())
                    DOB = editDOBM.getText().toString().trim();
                if (POLICYNO.length() < 9)
                    Toast.makeText(context, "Enter 9 Digit Policy Number", Toast.LENGTH_SHORT).show();
                else if (chkDOB.isChecked() && editDOBM.getText().toString().trim().length() < 10)
                    Toast.makeText(context, "Enter Date of Birth", Toast.LENGTH_SHORT).show();
                else {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                            0);
                    GettingPolicyStatus();
                }
            } catch (Exception e) {
            }
        });


        btnShare.setOnClickListener(v -> {
            if (!LayoutScreenshot.isShown()) {
                Toast.makeText(getApplicationContext(), "No Status available to Share", Toast.LENGTH_SHORT).show();
                return;
            }
            showDialogMaturity();
        });
        txtFUP.setOnClickListener(v -> {
            if (txtFUP.getText().toString().contains("Click"))
                prcShowDialogDOB();
        });
        editDOBM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (editDOBM.getText().toString().length() == 0)
                    return;
                if (count > 0 && (editDOBM.getText().toString().length() == 2) & (!editDOBM.getText().toString().contains("/"))) {
                    editDOBM.setText(editDOBM.getText().toString() + "/");
                    editDOBM.setSelection(editDOBM.getText().length());
                }
                if (count > 0 && (editDOBM.getText().toString().length() == 5) & (fnexcheck(editDOBM.getText().toString()) != 2)) {
                    editDOBM.setText(editDOBM.getText().toString() + "/");
                    editDOBM.setSelection(editDOBM.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        chkDOB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    LayEditDOBM.setVisibility(View.VISIBLE);
                else
                    LayEditDOBM.setVisibility(View.GONE);
            }
        });
        btnHeadingBack = findViewById(R.id.btnBackHeading);
        btnHeadingBack.setOnClickListener(v -> {
            editor.putBoolean("PSCHKDOB", chkDOB.isChecked());
            editor.apply();
            goBack();
        });
        btnBack.setOnClickListener(v -> {
            editor.putBoolean("PSCHKDOB", chkDOB.isChecked());
            editor.apply();
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

        });

        //--For Loan
        lblNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if ((xxDOB != null) & (xxDOB.length() > 8)) {
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                        Date dToDate = format.parse(xxdoc.replace("/", "-"));
                        Date dFromData = format.parse(xxDOB.replace("/", "-"));
                        int days = (int) (dToDate.getTime() / 86400000 - dFromData.getTime() / 86400000);
                        xxAge = "" + (Math.round(days / 365));

                    } else {
                        xxAge = "0";
                    }
                    Policy pol = new Policy();
                    pol.policy_no = xxpolicyno;
                    pol.age = xxAge;
                    pol.doc = xxdoc;
                    pol.sumass = xxsumassured;
                    pol.planNo = xxplan;
                    pol.term = xxterm;
                    pol.ppt = xxTempPPT;
                    pol.premium = xxpremium;
                    pol.mode = xxpolicymode.substring(0,1);
                    pol.fup = xxTempFUP;
                    LoanCalc lc = new LoanCalc();
                    StrLoanString = lc.DoSurrender(pol);

                    if (lc.SurrenderAmount > 0) {
                        LayLoanSurrender.setVisibility(View.VISIBLE);
                        layNote.setVisibility(View.VISIBLE);
                        lblNote.setText(" LOAN AMOUNT DISPLAYED UNDER YOUR POLICY IS THE APROX AMOUNT AVAILABLE. FOR EXACT AMOUNT PLEASE CONTACT THE SERVICING BRANCH.");
                        lblNote.setTextColor(Color.BLACK);

                        txtpaidUpValue.setText("₹ " + clsFunctions.fnIntwithComma("" + Math.round(lc.PaidUpValue)));
                        txtaccruedBonus.setText("₹ " + clsFunctions.fnIntwithComma("" + Math.round(lc.TotalBonus)));
                        txtsurrenderValue.setText("₹ " + clsFunctions.fnIntwithComma("" + Math.round(lc.SurrenderAmount)));
                        txtloanValue.setText("₹ " + clsFunctions.fnIntwithComma("" + Math.round(lc.LoanVal)));
                    } else {
                        LayLoanSurrender.setVisibility(View.GONE);
                        layNote.setVisibility(View.VISIBLE);
                        lblNote.setText("Loan details are not available. Contact LIC for further details.");
                    }

                } catch (Exception e) {
                    Toast.makeText(context, "" + e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        btnSavePolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!LayoutScreenshot.isShown()){
                    Toast.makeText(getBaseContext(),"Search policy first, then click Save Details",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(txtFUP.getText().toString().equals("") || txtFUP.getText().toString().equals("Click for FUP")){
                    Toast.makeText(getBaseContext(),"Click for FUP first, then click Save Details",Toast.LENGTH_SHORT).show();
                    return;
                }
                prcShowDialogAgency();

            }
        });

    }

    private void prcShowDialogAgency() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogchooseagency);
            dialog.setCancelable(false);
            ImageButton btnH = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            Button btnAdd = (Button) dialog.findViewById(R.id.btnAdd);

            TextView lblAgency = dialog.findViewById(R.id.lblAddAgency);
            final Spinner cmbTargetAgency = (Spinner) dialog.findViewById(R.id.cmbTargetAgency);
            if (adapterA == null) {
                adapterA = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrayAgency);
                adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
            if (adapterA.getCount() == 0)
                Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();

            cmbTargetAgency.setAdapter(adapterA);

            lblAgency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAgencyChange = true;
                    dialog.dismiss();
                    Intent intent = new Intent(context, AgencyMasterList.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                }
            });

            btnH.setOnClickListener(v -> dialog.dismiss());

            btnAdd.setOnClickListener(v -> {
                if (cmbTargetAgency.getSelectedItem() == null) {
                    Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                Insert_Data(cmbTargetAgency.getSelectedItem().toString());
                dialog.dismiss();
            });
            btnCancel.setOnClickListener(v -> dialog.dismiss());
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Insert_Data(String agency) {
        try {
            StrName = txtName.getText().toString().replace("*","").trim();
            String Key = "", sql;
            // quotes doubled so the name can be used inside SQL literals
            String agencySql = agency.replace("'", "''");
            Log.d("Insert", "start");
            sql = "select AgencyName from AgencyMaster where AgencyCode='" + agencySql + "'";
            if (!dbHelp.getSingleStr(db, sql).equals("0")) {
                sql = "select PrimeKey from AgencyMaster where AgencyCode='" + agencySql + "'";
                Key = dbHelp.getSingleStr(db, sql);
            } else {
                sql = "select AgencyName from AgencyMaster where AgencyName='" + agencySql + "'";
                if (!dbHelp.getSingleStr(db, sql).equals("0")) {
                    sql = "select PrimeKey from AgencyMaster where AgencyName='" + agencySql + "'";
                    Key = dbHelp.getSingleStr(db, sql);
                } else {
                    int gid = dbHelp.GetSingleRecordInt(db, "select max(PrimeKey) from AgencyMaster") + 1;
                    Key = "" + gid;
                    ContentValues val = new ContentValues();
                    val.put("PrimeKey", Key);
                    val.put("AgencyName", agency);
                    val.put("AgencyCode", agency);
                    val.put("LoginId", agency);
                    val.put("LoginPwd", "");
                    db.insert("AgencyMaster", null, val);

                }
            }
            Long AutoNo = clsFunctions.GETSINGLEDbl(db,"Select Count(PrimeKey)+1 from FamilyMemberMaster Where MemberName Like 'NoName%'");
            if(StrName.equals(""))
                StrName = "NoName"+AutoNo;

            String KeyPolicy = "";

            String policySql = txtPolicyNo.getText().toString().trim().replace("'", "''");
            sql = "Select PolicyNo from Policies where PolicyNo='" + policySql + "'";

            if (dbHelp.getSingleStr(db, sql).equals("0")) {
                int gid3 = dbHelp.GetSingleRecordInt(db, "select max(PrimeKey) from Policies") + 1;
                KeyPolicy = "" + gid3;
                ContentValues val2 = new ContentValues();
                val2.put("PrimeKey", KeyPolicy);
                val2.put("PolicyNo", txtPolicyNo.getText().toString().trim());
                val2.put("Agency_Primekey", Key);
                int iFamilyKey = fnAddFamily(StrName);
                val2.put("Family_PrimeKey", iFamilyKey);
                int iLAKey = fnAddFamilyMember(iFamilyKey, StrName, "", "", dbHelp.ConvertToSQLiteDate(txtDOB.getText().toString().trim()), dbHelp.ConvertToSQLiteDate(txtDOC.getText().toString().trim()));
                val2.put("LA_Primekey", iLAKey);
                val2.put("DOC", dbHelp.ConvertToSQLiteDate(txtDOC.getText().toString().trim()));
                val2.put("BasicPremium", xxpremium);
                val2.put("TotalPremium", xxpremium);
                val2.put("PayMode", clsFunctions.fnMode(txtMode.getText().toString()));
                val2.put("FUPDate", dbHelp.ConvertToSQLiteDate(txtFUP.getText().toString().trim()));
                val2.put("MaturityDate", dbHelp.ConvertToSQLiteDate(txtMaturityDate.getText().toString().trim()));
                val2.put("Plan", xxplan);
                val2.put("Term", xxterm);
                val2.put("PPT", xxTempPPT);
                val2.put("SA", xxsumassured);
                val2.put("DABSA", xxsumassured);
                if (txtPolicyStatus.getText().toString().trim().length() > 2) {
                    val2.put("Status", txtPolicyStatus.getText().toString().trim());
                } else {
                    val2.put("Status", "");
                }

                val2.put("Extra1", "1");
                long s = db.insert("Policies", null, val2);

                Log.d("CHECK", "Insert_Data: " + s);
                Toast.makeText(getApplicationContext(), txtPolicyNo.getText().toString() + " Policy Saved Successfully", Toast.LENGTH_SHORT).show();
            } else {

                sql = "Select FUPDate from Policies where PolicyNo='" + policySql + "'";
               String OldFUPDate = dbHelp.getSingleStr(db, sql);

               if (!OldFUPDate.contains((dbHelp.ConvertToSQLiteDate(txtFUP.getText().toString().trim())))){

                    ContentValues val5 = new ContentValues();
                    val5.put("PolicyNo", txtPolicyNo.getText().toString().trim());
                    val5.put("OldFUP", OldFUPDate);
                    val5.put("NewFUP", dbHelp.ConvertToSQLiteDate(txtFUP.getText().toString().trim()));
                    val5.put("chInFUP", 1);
                    db.insert("FUPUpdate", null, val5);
                }
                ContentValues val7 = new ContentValues();
                val7.put("FUPDate", dbHelp.ConvertToSQLiteDate(txtFUP.getText().toString().trim()));
                val7.put("PayMode", clsFunctions.fnMode(txtMode.getText().toString()));
                db.update("Policies", val7, "PolicyNo=?", new String[]{txtPolicyNo.getText().toString().trim()});
                Toast.makeText(getApplicationContext(), txtPolicyNo.getText().toString() + " Policy Updated Successfully", Toast.LENGTH_SHORT).show();
            }

            Log.d("Insert", "end");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int fnAddFamily(String strPLName) {
        String LongKey = "" + (dbHelp.GetSingleRecordInt(db, "Select max(PrimeKey) from FamilyMaster") + 1);

        ContentValues val = new ContentValues();
        val.put("PrimeKey", LongKey);
        val.put("FamilyName", strPLName);
        val.put("MobileNo", "0000000000");

        db.insert("FamilyMaster", null, val);
        return Integer.parseInt(LongKey);
    }

    private int fnAddFamilyMember(int iFamilyKey, String strName, String strAddr, String strMobile, String strRDOB, String strDOC) {
        String LongKey = "" + (dbHelp.GetSingleRecordInt(db, "Select max(PrimeKey) from FamilyMemberMaster") + 1);

        ContentValues val = new ContentValues();
        val.put("PrimeKey", LongKey);
        val.put("Family_PrimeKey", iFamilyKey);
        val.put("MemberName", strName);
        val.put("Address", "");
        val.put("Sex", 0);
        val.put("R_DOB", strRDOB);
        val.put("Age", clsFunctions.findAge(clsFunctions.fnStringtoDate(strRDOB.replace("-", "/")), clsFunctions.fnStringtoDate(strDOC.replace("-", "/"))));
        val.put("WeddedOn", "1890-01-01");
        val.put("MobileNo", "0000000000");
        val.put("Extra1", "1");

        db.insert("FamilyMemberMaster", null, val);
        return Integer.parseInt(LongKey);
    }


    private void prcShowValues() {
        AlertDialog.Builder mb = new AlertDialog.Builder(this);

        String str = "";
        str = str + "\nPOLICYNO:" + POLICYNO;
        str = str + "\nDOB:" + DOB;
        str = str + "\nxxPOSTDATA:" + xxPOSTDATA;
        str = str + "\nxxOnDate:" + xxOnDate;
        str = str + "\nxxFUPFound:" + xxFUPFound;
        str = str + "\nxxName:" + xxName;

        str = str + "\nxxpolicyno:" + xxpolicyno;
        str = str + "\nxxDOB:" + xxDOB;
        str = str + "\nxxdoc:" + xxdoc;
        str = str + "\nxxsumassured:" + xxsumassured;
        str = str + "\nxxplan:" + xxplan;
        str = str + "\nxxPlanName:" + xxPlanName;


        str = str + "\nxxterm:" + xxterm;
        str = str + "\nxxTempPPT:" + xxTempPPT;
        str = str + "\nxxpremium:" + xxpremium;
        str = str + "\nxxTax:" + xxTAX;
        str = str + "\nxxpolicymode:" + xxpolicymode;

        str = str + "\nxxTempFUP:" + xxTempFUP;
        str = str + "\nxxLastPaid:" + xxLastPaid;
        str = str + "\nxxDOM:" + xxDOM;
        str = str + "\nxxstatus:" + xxstatus;
        str = str + "\nxxNominee:" + xxNominee;

        mb.setMessage(str);
        mb.setCancelable(true);
        mb.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dlg = mb.create();
        dlg.show();
    }

    public static String XHTMLOld(String html) {
        try {
            if (html.contains("commenceDate") && html.contains("policyNumber") && html.contains("nameOfAssured")) {
                PolicyStatusNew.xxFUPFound = "YES";
                PolicyStatusNew.xxName = GetJsonVal(html, "nameOfAssured");
                PolicyStatusNew.xxTempFUP = GetJsonVal(html, "firstUnpaidPremiumDate");
                PolicyStatusNew.xxDOB = GetJsonVal(html, "dob");
                PolicyStatusNew.xxLastPaid = GetJsonVal(html, "lastAccountDate");
                PolicyStatusNew.xxPlanName = GetJsonVal(html, "planName");
                PolicyStatusNew.xxLastPaid = REV(PolicyStatusNew.xxLastPaid);
                PolicyStatusNew.xxTempFUP = REV(PolicyStatusNew.xxTempFUP);
                PolicyStatusNew.xxDOB = REV(PolicyStatusNew.xxDOB);
                return "YES";
            }
            return "NO";
        } catch (Exception e) {
            return "NO";
        }
    }

    public static String DD(String str) {
        return str.contains(".") ? str.substring(0, str.indexOf(".")) : str;
    }

    public static String MD(String strMonth) {
        switch (strMonth){
            case "1.00":
            case "1": return "Monthly";
            case "3.00":
            case "3": return "Quarterly";
            case "0.00":
            case "0": return "Single";
            case "6.00":
            case "6": return "Half-Yearly";
            case "12.00":
            case "12": return "Yearly";
            default: return "Yearly";
        }
    }

    // yyyy-MM-dd to dd/MM/yyyy
    public static String REV(String strDate) {
        if (strDate.equals("null"))
            return "99/99/9999";
        if (strDate.length() == 10) {
            if (!strDate.contains("-"))
                return "00/00/0000";
            String[] parts = strDate.split("-");
            return parts[2] + "/" + parts[1] + "/" + parts[0];
        }
        return "00/00/0000";
    }

    private void prcShowDialogDOB() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogadddob);
            final EditText txtDOB = (EditText) dialog.findViewById(R.id.txtDOB);
            txtDOB.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (txtDOB.getText().toString().length() == 0)
                        return;
                    if (count > 0 && (txtDOB.getText().toString().length() == 2) & (!txtDOB.getText().toString().contains("/"))) {
                        txtDOB.setText(txtDOB.getText().toString() + "/");
                        txtDOB.setSelection(txtDOB.getText().length());
                    }
                    if (count > 0 && (txtDOB.getText().toString().length() == 5) & (fnexcheck(txtDOB.getText().toString()) != 2)) {
                        txtDOB.setText(txtDOB.getText().toString() + "/");
                        txtDOB.setSelection(txtDOB.getText().length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            ImageButton btnH = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
            btnH.setOnClickListener(v -> dialog.dismiss());

            Button btnS = (Button) dialog.findViewById(R.id.btnSave);
            btnS.setOnClickListener(v -> {
                if (txtDOB.getText().toString().trim().length() < 10)
                    Toast.makeText(context, "Enter Date of Birth", Toast.LENGTH_SHORT).show();
                else {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtDOB.getWindowToken(), 0);
                    dialog.dismiss();
                    DOB = txtDOB.getText().toString().trim();
                    new AsyncTaskGettingFUP().execute("");
                }
            });

            Button btnBackk = (Button) dialog.findViewById(R.id.btnBack);
            btnBackk.setOnClickListener(v -> {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtDOB.getWindowToken(), 0);
                dialog.dismiss();
            });

            dialog.show();
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    int fnexcheck(String valu) {
        int tri = 0;
        char[] rr = valu.toCharArray();
        for (int i = 0; i < valu.length(); i++)
            if (rr[i] == '/') tri++;
        return tri;
    }

    private void resetAll() {
        POLICYNO = "";
        DOB = "";
        PolicyStatusNew.xxPOSTDATA = "";
        PolicyStatusNew.xxOnDate = "";
        PolicyStatusNew.xxFUPFound = "";
        PolicyStatusNew.xxName = "";

        PolicyStatusNew.xxpolicyno = "";
        PolicyStatusNew.xxDOB = "";
        PolicyStatusNew.xxdoc = "";
        PolicyStatusNew.xxsumassured = "";
        PolicyStatusNew.xxplan = "";
        PolicyStatusNew.xxPlanName = "";
        PolicyStatusNew.xxterm = "";
        PolicyStatusNew.xxTempPPT = "";
        PolicyStatusNew.xxpremium = "";
        PolicyStatusNew.xxTAX = "";
        PolicyStatusNew.xxpolicymode = "";
        PolicyStatusNew.xxTempFUP = "";
        PolicyStatusNew.xxLastPaid = "";
        PolicyStatusNew.xxDOM = "";
        PolicyStatusNew.xxstatus = "";
        PolicyStatusNew.xxNominee = "";
        LayoutScreenshot.setVisibility(View.GONE);
        layLTDate.setVisibility(View.GONE);
        lay2.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        btnSavePolicy.setVisibility(View.GONE);
    }

    String XHTMLS(String html) {
        try {
            if (!html.contains("fupDate"))
                return "NO";
            if (!html.contains("statusDisplay"))
                return "NO";
            if (!html.contains("lastPaidDate"))
                return "NO";

            PolicyStatusNew.xxFUPFound = "YES";
            PolicyStatusNew.xxstatus = GetJsonVal(html, "statusDisplay");
            PolicyStatusNew.xxTempFUP = GetJsonVal(html, "fupDate");
            PolicyStatusNew.xxLastPaid = GetJsonVal(html, "lastPaidDate");

            PolicyStatusNew.xxPlanName = dbHelp.getSingleStr(dbMaster, "Select PlanName From PlanMaster Where PlanNo=" + Integer.parseInt(PolicyStatusNew.xxplan.trim()));
            return "YES";
        } catch (Exception e) {
            return "NO";
        }
    }
    public static String GetStatus(String PolNo, String DOB)
    {
        String polNo = PolNo;
        String dob = DOB;
        getURL = "https://lic.corover.ai/licAPI/nlp/answer/en";
        SetJSON("LIC Services",null,null);
        Request request = SetRequest();
        GetRequest(request);
        if(decodeResponse.contains("userToken")){
            accesstoken = GetJsonVal(decodeResponse,"userToken");
            SetJSON(polNo,accesstoken,null);
            request = SetRequest();
            GetRequest(request);
            SetJSON("=Premium_Due_Check_result",accesstoken,dob);
            request = SetRequest();
            GetRequest(request);
            if(decodeResponse.contains("fupDate") && decodeResponse.contains("lastPaidDate")){
                GetJsonVal(decodeResponse, "fupDate");
                GetJsonVal(decodeResponse, "statusDisplay");
                GetJsonVal(decodeResponse, "lastPaidDate");
            }
            return decodeResponse;
        }
        return "";
    }
    public static Request SetRequest(){
        return new Request.Builder()
                .url(PolicyStatusNew.getURL)
                .addHeader("content-type", "application/json")
                .addHeader("LOCALE","IN_En")
                .addHeader("userType","admin")
                .addHeader("appid","YOUR_APP_ID")
                .addHeader("Channel","Asm3dQa2kc4E9P8S/fWabM13pE3dulJgb1UH6SeZkc7sIuuQiaoP1bD0e8oMh86QhxAllY3KSEPcesMq8ARk1MeyBkvnvbev5ntYwNdJgrR8ogEGK6me5ywK8yidl4y7h90+dSy8gTpuh9WE+eEF+TuTXgMQWqOQOzLHrJ9xsPk=")
                .addHeader("Referer","https://lic.corover.ai/licAPI/nlp/answer/en")
                .post(RequestBody.create(MediaType.parse("binary"), PolicyStatusNew.xxPOSTDATA))
                .build();
    }
    public static void GetRequest(Request request){
        try{
            decodeResponse = new OkHttpClient().newCall(request).execute().body().string();
        }catch(Exception ex){
            decodeResponse = ex.getMessage();
        }
    }
    public static void SetJSON(String queryText,String userTok,String dob){
        JSONObject payload = new JSONObject();
        if(dob  != null) {
            try {
                payload.put("dob", dob);
            } catch (Exception ex) {}
        }
        JSONObject options = new JSONObject();
        try{
            options.put("query", queryText);
            options.put("source", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.0.0 Mobile Safari/537.36");
            options.put("inputType", "TEXT");
            options.put("audioUrl", null);
            options.put("contextLable", null);
            options.put("userToken", userTok);
            if(!dob.equals(null)) {
                options.put("cxpayload", payload);
            }else{
                options.put("cxpayload", null);
            }
            options.put("feedback", null);
        }catch(Exception ex){
        }
        xxPOSTDATA =  options.toString();
    }
    public static String UFC(String strPolOpt){
        try {
            return new String(Base64.decode(strPolOpt.getBytes("CP1252"), Base64.DEFAULT), "CP1252");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String Base64Encode(String value){
        return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
    }
    private void GettingPolicyStatus() {
        String polOpt = UFC("fDQ5NTQzNjE3Ny8yMGNmYTBlNWE2YjQ5N2ExNzUxODdiOWM1MDNjYmQ4YTg5OWI5OTg5MTg2ZjBkNDNiNTZlN2UxOGI4ODc0NDAxOWExZWVmNTdkYzE1YjVmZjY3Y2YxMzBjMDM5MGJhZDliYjBkYzVlOWIzNWM3MmVmYWMxNGU3Mjk5NjY0ODQwZQ==");
        String strURL = "https://digisales.licindia.in/eSales/policy/fetchppdetails/" + POLICYNO + polOpt;

        pg.setVisibility(View.VISIBLE);
        lblProgress.setText("Please wait...");

        StringRequest stringRequest =
                new StringRequest(com.android.volley.Request.Method.GET, strURL,
                        response -> {
                            try {
                                responseText = response;

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                pg.setVisibility(View.GONE);
                                lblProgress.setVisibility(View.GONE);
                                if (responseText.contains("sumassured") && responseText.contains("policyno")) {
                                    String strRet = xHTMLNew(responseText);
                                    if(chkDOB.isChecked()){
                                        new PolicyStatusNew.AsyncTaskGettingFUP().execute("");
                                    }else {

                                        if (xxpolicyno.equals(POLICYNO) && strRet.equals("Done")) {
                                            LayoutScreenshot.setVisibility(View.VISIBLE);
                                            btnShare.setVisibility(View.VISIBLE);
                                            btnSavePolicy.setVisibility(View.VISIBLE);
                                            txtName.setText(xxName);
                                            txtPolicyNo.setText(xxpolicyno);
                                            txtDOC.setText(xxdoc);
                                            txtSumAssured.setText("₹ " + clsFunctions.fnIntwithComma(xxsumassured));
                                            try {
                                                if (!xxPlanName.equals("")) {
                                                    txtPlanNo.setText(xxplan  + " (" + xxPlanName + ")");
                                                }
                                                else {
                                                    txtPlanNo.setText(xxplan);
                                                }
                                            }catch (Exception ex){
                                                txtPlanNo.setText(xxplan);
                                            }
                                            txtTerm.setText(xxterm + " Yrs");
                                            txtPPT.setText(xxTempPPT + " Yrs");
                                            try {
                                                if (xxTAX.equals("")){
                                                    txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium));
                                                }
                                                else {
                                                    txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium) + " (With tax " + xxTAX + ")");
                                                }
                                            }catch (Exception ex){
                                                txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium));
                                            }
                                            txtMode.setText(xxpolicymode);
                                            txtFUP.setText(Html.fromHtml("<u>Click for FUP</u>"));
                                            txtFUP.setTextColor(Color.BLUE);

                                            txtMaturityDate.setText(xxDOM);
                                            try {
                                                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                                                Date dToDate = format.parse(xxdoc.replace("/", "-"));
                                                new DateTime(dToDate);

                                                if ((xxDOB != null) & (xxDOB.length() > 8)) {
                                                    Date dFromData = format.parse(xxDOB.replace("/", "-"));
                                                    int days = (int) (dToDate.getTime() / 86400000 - dFromData.getTime() / 86400000);
                                                    xxAge = "" + (Math.round(days / 365));
                                                } else if (txtDOB.getText().toString().trim().length() > 8) {
                                                    Date dFromData = format.parse(txtDOB.getText().toString().trim().replace("/", "-"));
                                                    int days = (int) (dToDate.getTime() / 86400000 - dFromData.getTime() / 86400000);
                                                    xxAge = "" + (Math.round(days / 365));
                                                } else {
                                                    xxAge = "0";
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            txtPolicyStatus.setText(xxstatus);
                                            txtDateOn.setText("As on " + xxOnDate);

                                        } else {
                                            LayoutScreenshot.setVisibility(View.GONE);
                                            if (!chkDOB.isChecked())
                                                Toast.makeText(context, "Status Not Found..", Toast.LENGTH_SHORT).show();
                                            else
                                                Toast.makeText(context, "Status Not Found..", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else
                                    Toast.makeText(context, "Status Not Found...", Toast.LENGTH_SHORT).show();
                            }
                        },
                        error -> {
                            pg.setVisibility(View.GONE);
                            lblProgress.setVisibility(View.GONE);
                            Toast.makeText(PolicyStatusNew.this,"" +error, Toast.LENGTH_SHORT).show(); }
                ) {
                    @Override
                    public Map getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("content-type", "application/json");
                        headers.put("LOCALE","IN_En");
                        headers.put("Referer","digisales.licindia.in");
                        return headers;
                    }
                };
        RequestQueue requestQueue = Volley.newRequestQueue(PolicyStatusNew.this);
        requestQueue.add(stringRequest).setRetryPolicy(new DefaultRetryPolicy(
                50000, //TIME_OUT
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    class AsyncTaskGettingFUP extends AsyncTask<String, String, String> {
        String statusText = "";

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblProgress.setText("Getting FUP...Please wait...");

        }

        @Override
        protected String doInBackground(String... params) {
            String text = "";
            try {

                publishProgress("" + 0);
                String postdata = "{\"policyForm\":{\"policyNumber\":\"" + POLICYNO + "\",\"premium\":" + xxpremium +
                        ",\"dob\":\"" + clsFunctions.ConvertToSQLiteDate(DOB) +
                        "\",\"emailId\":\"user@mail.example\",\"mobileNo\":\"9999999999\",\"paymentOption\":\"DirectPay\",\"paymentMethod\":\"PREMIUMADVANCE\"}}";
                enc_request_text = encodeRequest(postdata);

                ByteArrayEntity sEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                getURL = "https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
                HttpPost req = new HttpPost(getURL);
                req.addHeader("content-type", "application/json");
                req.addHeader("accept-encryption", "EDB");
                req.addHeader("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
                req.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
                req.addHeader("Host", "ebiz.licindia.in");
                req.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
                req.addHeader("Accept-Encoding", "gzip, deflate, br");
                req.addHeader("Origin", "https://ebiz.licindia.in");
                req.addHeader("Sec-Fetch-Site", "same-origin");
                req.addHeader("Sec-Fetch-Mode", "cors");

                req.setEntity(sEntity);
                HttpResponse response = client.execute(req);
                ResponseHandler<String> resp = new BasicResponseHandler();
                responseText = resp.handleResponse(response);

                responseText = decodeResponse(responseText);

                text = responseText;

                if (responseText.contains("No Data")) {
                    postdata = "{\"policyForm\":{\"policyNumber\":\"" + POLICYNO + "\",\"premium\":" + xxpremium +
                            ",\"dob\":\"" + clsFunctions.ConvertToSQLiteDate(DOB) +
                            "\",\"emailId\":\"user@mail.example\",\"mobileNo\":\"9999999999\",\"paymentOption\":\"DirectPay\",\"paymentMethod\":\"PREMIUM\"}}";
                    enc_request_text = encodeRequest(postdata);

                    sEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));
                    getURL = "https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
                    req = new HttpPost(getURL);
                    req.addHeader("content-type", "application/json");
                    req.addHeader("accept-encryption", "EDB");
                    req.addHeader("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
                    req.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
                    req.addHeader("Host", "ebiz.licindia.in");
                    req.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
                    req.addHeader("Accept-Encoding", "gzip, deflate, br");
                    req.addHeader("Origin", "https://ebiz.licindia.in");
                    req.addHeader("Sec-Fetch-Site", "same-origin");
                    req.addHeader("Sec-Fetch-Mode", "cors");

                    req.setEntity(sEntity);
                    response = client.execute(req);
                    resp = new BasicResponseHandler();
                    responseText = resp.handleResponse(response);

                    responseText = decodeResponse(responseText);

                    text = responseText;
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
            try {
                XHTMLOld(text);
                if (!xxFUPFound.equals("YES"))
                    statusText = GetStatus(POLICYNO, DOB);
            } catch (Exception e) {
                e.getStackTrace();
            }
            return text;
        }

        @Override
        protected void onProgressUpdate(String... values) {

            Log.d("ANDRO_ASYNC", values[0]);


        }

        @Override
        protected void onPostExecute(String text) {
            try {
                pg.setVisibility(View.GONE);
                lblProgress.setVisibility(View.GONE);
                responseText = text;
                XHTMLOld(responseText);
                if (xxpolicyno.equals(POLICYNO) && chkDOB.isChecked()) {
                    LayoutScreenshot.setVisibility(View.VISIBLE);
                    btnShare.setVisibility(View.VISIBLE);
                    btnSavePolicy.setVisibility(View.VISIBLE);
                    txtName.setText(xxName);
                    txtPolicyNo.setText(xxpolicyno);
                    txtDOC.setText(xxdoc);
                    txtSumAssured.setText("₹ " + clsFunctions.fnIntwithComma(xxsumassured));
                    if(!xxPlanName.equals("")){
                        txtPlanNo.setText(xxplan  + " ("+xxPlanName+")");
                    }
                    else
                        txtPlanNo.setText(xxplan);

                    txtTerm.setText(xxterm + " Yrs");
                    txtPPT.setText(xxTempPPT + " Yrs");
                    if (xxTAX.equals(""))
                        txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium));
                    else
                        txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium) + " (With tax " + xxTAX + ")");

                    txtMode.setText(xxpolicymode);
                    txtFUP.setText(Html.fromHtml("<u>Click for FUP</u>"));
                    txtFUP.setTextColor(Color.BLUE);

                    txtMaturityDate.setText(xxDOM);
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                        Date dToDate = format.parse(xxdoc.replace("/", "-"));
                        new DateTime(dToDate);

                        if ((xxDOB != null) & (xxDOB.length() > 8)) {
                            Date dFromData = format.parse(xxDOB.replace("/", "-"));
                            int days = (int) (dToDate.getTime() / 86400000 - dFromData.getTime() / 86400000);
                            xxAge = "" + (Math.round(days / 365));
                        } else if (txtDOB.getText().toString().trim().length() > 8) {
                            Date dFromData = format.parse(txtDOB.getText().toString().trim().replace("/", "-"));
                            int days = (int) (dToDate.getTime() / 86400000 - dFromData.getTime() / 86400000);
                            xxAge = "" + (Math.round(days / 365));
                        } else {
                            xxAge = "0";
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    txtPolicyStatus.setText(xxstatus);
                    txtDateOn.setText("As on " + xxOnDate);
                }
                if (xxFUPFound.equals("YES")) {
                    if (xxDOB.equals(""))
                        xxDOB = DOB;
                    txtFUP.setText(xxTempFUP);
                    txtFUP.setTextColor(Color.BLACK);
                    layLTDate.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    txtLastTrans.setText(xxLastPaid);
                    txtDOB.setText(xxDOB);
                    if (!xxPlanName.equals("")) {
                        txtPlanNo.setText(xxplan  + " (" + xxPlanName + ")");
                    }
                    else
                        txtPlanNo.setText(xxplan);

                    if (!xxName.contains("*"))
                        txtName.setText(xxName);
                } else {
                    String resTxt = statusText;
                    XHTMLS(resTxt);
                    if (xxFUPFound.equals("YES")) {
                        try {
                            if (xxDOB.equals(""))
                                xxDOB = DOB;
                        } catch (Exception e) {
                            xxDOB = DOB;
                        }
                        txtFUP.setText(xxTempFUP);
                        txtFUP.setTextColor(Color.BLACK);
                        layLTDate.setVisibility(View.VISIBLE);
                        lay2.setVisibility(View.VISIBLE);
                        txtLastTrans.setText(xxLastPaid);
                        txtDOB.setText(xxDOB);
                        try {
                            if (!xxPlanName.equals("")) {
                                txtPlanNo.setText(xxplan  + " (" + xxPlanName + ")");
                            }
                            else
                                txtPlanNo.setText(xxplan);

                        }catch (Exception ex){
                            txtPlanNo.setText(xxplan);
                        }

                        try {
                            if (!txtPolicyStatus.getText().toString().trim().equals(xxstatus))
                                txtPolicyStatus.setText(xxstatus);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!xxName.contains("*"))
                            txtName.setText(xxName);

                    } else {
                        if (chkDOB.isChecked())
                            Toast.makeText(context, "Policy Status Found with no FUP...", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, "FUP Not Found...", Toast.LENGTH_SHORT).show();
                    }
                }


                // Revival
                String PlanNo = "", Mode = "";
                PlanNo = xxplan;
                Mode = xxpolicymode.substring(0,1);

                Date docDate = new SimpleDateFormat("dd-MM-yyyy").parse(xxdoc.replace("/", "-"));
                DateTime todatetime = new DateTime(docDate);

                String[] Arr = new String[]{"0.00","0.00"};
                if(!Mode.equals("S")){
                Arr = policyLoanActivity.calculatePolicyValues(PlanNo, Mode, sDate, xxTempFUP, Double.parseDouble(xxpremium), todatetime,Double.parseDouble(xxTempPPT));
                    }

                String[] arrOthers = {"DEATH CLAIM", "DEATH CLAIM PAID", "MATURITY CLAIM PAID", "POLICY SURRENDERED",
                        "POLICY SURRENDERED/DISCOUNTED CLAIM", "Surrendered", "Death Claim","SINGLE PREMIUM","FULLY PAID-UP"};

                if (Arr[0].equals("0.0") || Arr[0].equals("0.00") || Arrays.asList(arrOthers).contains(xxstatus)) {

                } else {
                    layRevival.setVisibility(View.VISIBLE);
                    iTotalPremium = Integer.parseInt(Arr[0].toString().replace(".0", "")) * Integer.parseInt(xxpremium);
                    iPendingInst = Long.parseLong(Arr[0].toString().replace(".0", ""));
                    iLateFee = Math.round(Long.parseLong(Arr[1].toString().replace(".0", "")));
                    iRevivalDiscount = clsFunctions.iRevivalDiscount(iLateFee);
                    iSerTax = Math.round(Long.parseLong(Arr[2].toString().replace(".0", "")) - iLateFee - iTotalPremium);
                    txtpendinginst.setText(""+iPendingInst);
                    txtinstpremium.setText("₹ " + clsFunctions.fnIntwithComma(""+iTotalPremium));
                    txtlatefee.setText("₹ " + clsFunctions.fnIntwithComma(""+(iLateFee-iRevivalDiscount)));
                    txtgst.setText("₹ " + clsFunctions.fnIntwithComma(""+iSerTax));
                    txttotalpremium.setText("₹ " + clsFunctions.fnIntwithComma(""+(iTotalPremium+iSerTax+iLateFee-iRevivalDiscount)));
                    txtvalidupto.setText(Arr[3]);
                }

                if (type.equals("LoanSurr")) {

                    if ((xxDOB != null) & (xxDOB.length() > 8)) {
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                        Date dToDate = format.parse(xxdoc.replace("/", "-"));
                        Date dFromData = format.parse(xxDOB.replace("/", "-"));
                        int days = (int) (dToDate.getTime() / 86400000 - dFromData.getTime() / 86400000);
                        xxAge = "" + (Math.round(days / 365));

                    } else {
                        xxAge = "0";
                    }
                    Policy pol = new Policy();
                    pol.policy_no = xxpolicyno;
                    pol.age = xxAge;
                    pol.doc = xxdoc;
                    pol.sumass = xxsumassured;
                    pol.planNo = xxplan;
                    pol.term = xxterm;
                    pol.ppt = xxTempPPT;
                    pol.premium = xxpremium;
                    pol.mode = xxpolicymode.substring(0,1);
                    pol.fup = xxTempFUP;
                    LoanCalc lc = new LoanCalc();
                    StrLoanString = lc.DoSurrender(pol);

                    if (lc.SurrenderAmount > 0) {
                        LayLoanSurrender.setVisibility(View.VISIBLE);
                        layNote.setVisibility(View.VISIBLE);
                        lblNote.setText(" LOAN AMOUNT DISPLAYED UNDER YOUR POLICY IS THE APROX AMOUNT AVAILABLE. FOR EXACT AMOUNT PLEASE CONTACT THE SERVICING BRANCH.");
                        lblNote.setTextColor(Color.BLACK);

                        txtpaidUpValue.setText("₹ " + clsFunctions.fnIntwithComma("" + Math.round(lc.PaidUpValue)));
                        txtaccruedBonus.setText("₹ " + clsFunctions.fnIntwithComma("" + Math.round(lc.TotalBonus)));
                        txtsurrenderValue.setText("₹ " + clsFunctions.fnIntwithComma("" + Math.round(lc.SurrenderAmount)));
                        txtloanValue.setText("₹ " + clsFunctions.fnIntwithComma("" + Math.round(lc.LoanVal)));
                    } else {
                        LayLoanSurrender.setVisibility(View.GONE);
                        layNote.setVisibility(View.VISIBLE);
                        lblNote.setText("Loan details are not available. Contact LIC for further details.");
                    }


                } else {
                    if (!txtFUP.getText().toString().contains("Click for FUP")){
                        layNote.setVisibility(View.VISIBLE);
                        lblNote.setText("CLICK FOR LOAN SURRENDER");
                        lblNote.setTextColor(Color.RED);
                    }
                }


            } catch (Exception e) {
                Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                prcShowValues();
            }

        }

    }

    class AsyncTaskGettingPolicyStatus extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblProgress.setText("Please wait...");

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String polOpt = UFC("fDQ5NTQzNjE3Ny8yMGNmYTBlNWE2YjQ5N2ExNzUxODdiOWM1MDNjYmQ4YTg5OWI5OTg5MTg2ZjBkNDNiNTZlN2UxOGI4ODc0NDAxOWExZWVmNTdkYzE1YjVmZjY3Y2YxMzBjMDM5MGJhZDliYjBkYzVlOWIzNWM3MmVmYWMxNGU3Mjk5NjY0ODQwZQ==");
                String strURL = "https://digisales.licindia.in/eSales/policy/fetchppdetails/" + polOpt;

                OkHttpClient client = new OkHttpClient().newBuilder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();

                Request request = new Request.Builder()
                        .url(strURL)
                        .addHeader("content-type", "application/json")
                        .addHeader("LOCALE","IN_En")
                        .addHeader("Referer","digisales.licindia.in")
                        .get()
                        .build();

                String responseJSONStr = "";
                okhttp3.Response response = client.newCall(request).execute();
                responseJSONStr = response.body().string();

                responseText = responseJSONStr;
            } catch (Exception e) {
                responseText = e.getMessage();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(String... values) {

            Log.d("ANDRO_ASYNC", values[0]);


        }

        @Override
        protected void onPostExecute(String text) {
            try {


                Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();


                pg.setVisibility(View.GONE);
                lblProgress.setVisibility(View.GONE);
                responseText = text;


                if (responseText.contains("sumassured") && responseText.contains("policyno")) {
                    String strRet = xHTMLNew(responseText);
                    if(chkDOB.isChecked()){
                        new PolicyStatusNew.AsyncTaskGettingFUP().execute("");
                    }else {

                        if (xxpolicyno.equals(POLICYNO) && strRet.equals("Done")) {
                            LayoutScreenshot.setVisibility(View.VISIBLE);
                            btnShare.setVisibility(View.VISIBLE);
                            btnSavePolicy.setVisibility(View.VISIBLE);
                            txtName.setText(xxName);
                            txtPolicyNo.setText(xxpolicyno);
                            txtDOC.setText(xxdoc);
                            txtSumAssured.setText("₹ " + clsFunctions.fnIntwithComma(xxsumassured));
                            try {
                                if (!xxPlanName.equals("")) {
                                    txtPlanNo.setText(xxplan  + " (" + xxPlanName + ")");
                                }
                                else
                                    txtPlanNo.setText(xxplan);
                            }catch (Exception ex){
                                txtPlanNo.setText(xxplan);
                            }

                            txtTerm.setText(xxterm + " Yrs");
                            txtPPT.setText(xxTempPPT + " Yrs");
                            try {
                                if (xxTAX.equals(""))
                                    txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium));
                                else
                                    txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium) + " (With tax " + xxTAX + ")");
                            }catch (Exception ex){
                                txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium));
                            }

                            txtMode.setText(xxpolicymode);
                            txtFUP.setText(Html.fromHtml("<u>Click for FUP</u>"));
                            txtFUP.setTextColor(Color.BLUE);

                            txtMaturityDate.setText(xxDOM);
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                                Date dToDate = format.parse(xxdoc.replace("/", "-"));
                                new DateTime(dToDate);

                                if ((xxDOB != null) & (xxDOB.length() > 8)) {
                                    Date dFromData = format.parse(xxDOB.replace("/", "-"));
                                    int days = (int) (dToDate.getTime() / 86400000 - dFromData.getTime() / 86400000);
                                    xxAge = "" + (Math.round(days / 365));
                                } else if (txtDOB.getText().toString().trim().length() > 8) {
                                    Date dFromData = format.parse(txtDOB.getText().toString().trim().replace("/", "-"));
                                    int days = (int) (dToDate.getTime() / 86400000 - dFromData.getTime() / 86400000);
                                    xxAge = "" + (Math.round(days / 365));
                                } else {
                                    xxAge = "0";
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            txtPolicyStatus.setText(xxstatus);
                            txtDateOn.setText("As on " + xxOnDate);



                        } else {
                            LayoutScreenshot.setVisibility(View.GONE);
                            if (!chkDOB.isChecked())
                                Toast.makeText(context, "Status Not Found..", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(context, "Status Not Found..", Toast.LENGTH_SHORT).show();
                        }


                    }


                } else
                    Toast.makeText(context, "Status Not Found...", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                prcShowValues();
            }

        }

    }

    public static String GetJsonVal(String strJSON, String key) {


        String AA,BB;
        String rec = strJSON;
        rec = rec + ",\":";
        rec = rec.replace(" :",":");
        rec = rec.replace(": ",":");
        rec = rec.replace("\n","");
        rec = rec.replace("\r","");
        rec = rec.replace("[","");
        rec = rec.replace("]","");
        rec = rec.replace("{","");
        rec = rec.replace("}","");
        AA = GetStringBetween(rec,"\"" + key + "\":",":");
        AA = AA.replace("}","").trim();
        AA = "##" + AA;
        BB = GetStringBetween(AA,"##",",\"");
        BB = BB.replace("\"","");
        BB = BB.trim();
        return BB;
    }
    public static String GetStringBetween(String strSource, String strStart, String strEnd)
    {
        if( strSource.indexOf(strStart) >= 0)
            if(strSource.indexOf(strEnd, strSource.indexOf(strStart)+ strStart.length()) >= 0)
                return strSource.substring(strSource.indexOf(strStart) +
                        strStart.length(),
                        strSource.indexOf(strEnd, strSource.indexOf(strStart) +
                                strStart.length()));
        return "ERROR";
    }
    public static String LICPolicyMode(String LICPolOpt){
        int polOpt = Integer.parseInt(LICPolOpt);
        switch (polOpt){
            case 0: return "Single";
            case 1: return "Monthly";
            case 3: return "Quarterly";
            case 6: return "Half-Yearly";
            default: return "Yearly";
        }
    }
    public static String LICPolicyGender(String gender){
        return (Integer.parseInt(gender) == 2 ? "Female" : "Male" );
    }
    public static String LICPolicyMaritalStatus(String marStatus){
        return (Integer.parseInt(marStatus) == 1 ? "Married" : "Single" );
    }
    public static String LICPolicyStatusCode(String LICPolOpt){
        int polOpt = Integer.parseInt(LICPolOpt);

        switch (polOpt){
            case 11: return "FP cheque dishonoured";
            case 12: return "Cooling off Cancel";

            case 21: return "In Force";
            case 22: return "In Force (CI Settled)";
            case 61: return "PWB Proposer died";
            case 62: return "Disability";

            case 71: return "Death";
            case 72: return "Matured";
            case 75: return "First Death";
            case 77: return "Surrendered";
            case 941: return "Matured";
            case 31: return "Reduced Paid-Up";
            case 32: return "Fully Paid-Up";
            case 33: return "Single Premium";
            case 41:
            case 42: return "*Lapse";
            case 43:{ return "Surrender Admitted";}
            case 86:
            case 85: return "Transfer-out-status";
            case 81: return "Surrendered";
            case 82: return "Death";
            case 83: return "Matured";
            case 84: return "Cancellation";
            default: return "*In Force";
        }
    }

    public static String LICPolicyRelation(String LICPolOpt){
        switch (LICPolOpt){

            case "D":return "Daughter";
            case "S":return "Son";
            case "F":return "Father";
            case "M":return "Mother";
            case "H":return "Husband";
            case "W":return "Wife";
            case "B":return "Brother";
            case "R":return "Sister";
            case "X":return "Other";
            default: return LICPolOpt;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        chkDOB.setChecked(prefs.getBoolean("PSCHKDOB", true));
        if (chkDOB.isChecked())
            LayEditDOBM.setVisibility(View.VISIBLE);
        else
            LayEditDOBM.setVisibility(View.GONE);

    }

    private void connectDb() {
        try {
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                    SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connectDbMaster() {
        String path = DB_PATH + MASTER_DB;
        try {
            dbMaster = SQLiteDatabase.openDatabase(path, null,
                    SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goBack() {
        db.close();
        dbMaster.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    private void populateagency() {

        Cursor cur3 = db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey desc", null);
        int count = cur3.getCount();
        if (count < 1)
            arrayAgency.clear();
        else if (cur3 != null) {
            arrayAgency.clear();
            cur3.moveToFirst();
            for (int i = 0; i < count; i++) {
                arrayAgency.add(cur3.getString(1));
                cur3.moveToNext();
            }
            adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
            adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAgencyChange) {
            isAgencyChange = false;
            populateagency();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            editor.putBoolean("PSCHKDOB", chkDOB.isChecked());
            editor.apply();
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void saveInternalStorage() {
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File srcFile = cw.getDir("", MODE_PRIVATE);
            srcFile = new File(srcFile, "polstalog.txt");

            Time today = new Time();
            today.setToNow();
            String sDate = today.format("%d%m%Y_%H%M");

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    File dirFile = new File(Environment.getExternalStorageDirectory() + "/ShineTAB");
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }

                    File dstFile = new File(dirFile, "polstalog" + sDate + ".txt");
                    copy(srcFile, dstFile);

            } else {

                    File dirFile = new File(Environment.getExternalStorageDirectory() + "/ShineTAB");
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    File dstFile = new File(dirFile, "polstalog" + sDate + ".txt");
                    copy(srcFile, dstFile);

            }
        } else {
            try {
                    if (srcFile.exists()) {

                        ContentResolver resolver = getBaseContext().getContentResolver();
                        resolver.delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI,MediaStore.Downloads.DISPLAY_NAME+"=?",
                                new String[] {"polstalog" + sDate + ".txt"});

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "polstalog" + sDate + ".txt");
                        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                        FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(uri));

                        InputStream in = new FileInputStream(srcFile);

                        byte[] buf = new byte[2048];
                        int len;

                        while ((len = in.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }

                        Objects.requireNonNull(fos);
                        in.close();
                        fos.flush();
                        fos.close();
                    }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public Bitmap screenShot(View view) {

        Bitmap bitmap;
        try {
            view.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }
        return bitmap;

    }

    private void showDialogMaturity() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                PolicyStatusNew.this);

        builder.setTitle("Share Report");
        builder.setNegativeButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.LayoutScreenshot);
            try {
                Bitmap bitmap = screenShot(layout);

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
                if (!directory.exists()) {
                    directory.mkdir();
                }
                File mypath = new File(directory, "dwn_img.jpg");
                FileOutputStream fos = null;
                fos = new FileOutputStream(mypath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                ContextWrapper cw_p = new ContextWrapper(getApplicationContext());
                File profileFile = cw_p.getDir("Profile", Context.MODE_PRIVATE);
                profileFile = new File(profileFile, "dwn_img.jpg");

                Intent share = new Intent(Intent.ACTION_SEND);

                share.setType("image/jpeg");
                Uri screenshotUri = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                screenshotUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(profileFile.getAbsolutePath()),
                        "IMG_" + System.currentTimeMillis(), null));
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                File dirFile = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File dstFile = new File(dirFile, "dwn_img.jpg");
                copy(profileFile, dstFile);
                screenshotUri = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider", dstFile);

            } else {
                File dirFile = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File dstFile = new File(dirFile, "dwn_img.jpg");
                copy(profileFile, dstFile);
                screenshotUri = Uri.fromFile(dstFile);
            }
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent
                        .createChooser(share, "Share Image"));

            } catch (Exception e) {

                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            }

        });

        builder.setPositiveButton("No", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    public static String decodeResponse(String messageText) throws Exception{
        return decode(messageText);
    }
    // decodes, reverses and decodes again; the second pass that yields text is returned
    public static String decode(String input) {
        String output = "";
        for(int xx=0;xx<62;xx++) {
            input = input.replaceAll("[^A-Za-z0-9+/=]", "");

            List<String> outStr = new ArrayList<String>();
            int li_idx = 0;
            while (li_idx < input.length()) {
                short enc1 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(input.charAt(li_idx));
                short enc2 = 0, enc3 = 0, enc4 = 0;
                try {
                    enc2 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(input.charAt(li_idx + 1));
                } catch (Exception e) {
                }
                try {
                    enc3 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(input.charAt(li_idx + 2));
                } catch (Exception e) {
                }
                try {
                    enc4 = (short) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(input.charAt(li_idx + 3));
                } catch (Exception e) {
                }
                li_idx += 4;

                short output1 = (short) ((enc1 << 2) | (enc2 >> 4));
                short output2 = (short) (((enc2 & 15) << 4) | (enc3 >> 2));
                short output3 = (short) (((enc3 & 3) << 6) | enc4);

                if (output1 != 0) {
                    outStr.add(String.valueOf((char) output1));
                }

                if (output2 > 0 && enc3 != 64) {
                    outStr.add(String.valueOf((char) output2));
                }

                if (output3 > 0 && enc4 != 64) {
                    outStr.add(String.valueOf((char) output3));
                }
            }
            String output1 = TextUtils.join("", outStr);
            outStr.clear();

            if (!output.equals("")) return output1;

            output = new StringBuffer(output1).reverse().toString();
            input = output;
        }
        return output;
    }
    public static String fromCharCode(int... codePoints) {
        StringBuilder builder = new StringBuilder(codePoints.length);
        for (int codePoint : codePoints) {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
    }
    public static String _utf8_encode(String s) {
        String output = "";
        int endStr = 0;
        String enbyt_str = s;
        enbyt_str = enbyt_str.replaceAll("\r\n", "\n");
        while (endStr < enbyt_str.length()) {
            int chr = Character.codePointAt(enbyt_str, endStr);
            if (chr < 128) {
                output += fromCharCode(chr);
            } else if ((chr > 127) && (chr < 2048)) {
                output += fromCharCode((chr >> 6) | 192);
                output += fromCharCode((chr & 63) | 128);
            } else {
                output += fromCharCode((chr >> 12) | 224);
                output += fromCharCode(((chr >> 6) & 63) | 128);
                output += fromCharCode((chr & 63) | 128);
            }
            endStr++;
        }
        return (output);
    }
    public PublicKey getPublicKey(String base64PublicKey){
        PublicKey publicKey = null;
        try{
            X509EncodedKeySpec keySpec = null;
        if(Build.VERSION.SDK_INT >= 26)     {
                keySpec = new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(base64PublicKey.getBytes()));
        }     else    {
                keySpec = new X509EncodedKeySpec(Base64.decode(base64PublicKey.getBytes(), Base64.NO_WRAP));
        }

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (NoSuchAlgorithmException e)  {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return publicKey;
    }
    public static String reverseString(String str){
        String reverse = "";
        if (str.length() > 0)
            reverse = new StringBuilder(str).reverse().toString() ;
        return reverse;
    }
    public static String encode(String input) {

        String output = "";
        int chr1, chr2, chr3, enc1, enc2, enc3, enc4;
        int i = 0;

        input = _utf8_encode(input);

        while (i < input.length()) {
            if (input.length() >= i + 3) {
                chr1 = Character.codePointAt(input, i++);
                chr2 = Character.codePointAt(input, i++);
                chr3 = Character.codePointAt(input, i++);

                enc1 = chr1 >> 2;
                enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
                enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
                enc4 = chr3 & 63;
                if (Double.valueOf(chr2).isNaN()) {
                    enc3 = 63;
                    enc4 = 63;
                } else if (Double.valueOf(chr3).isNaN()) {
                    enc4 = 63;
                }

                output = output + _keyStr.charAt(enc1) + _keyStr.charAt(enc2) + _keyStr.charAt(enc3) + _keyStr.charAt(enc4);
            } else if (input.length() >= i + 2) {
                chr1 = Character.codePointAt(input, i++);
                chr2 = Character.codePointAt(input, i++);

                output = output + _keyStr.charAt(chr1 >> 2) + _keyStr.charAt(((chr1 & 3) << 4) | (chr2 >> 4))
                        + _keyStr.charAt((chr2 & 15) << 2);
            } else {
                if (input.length() < i + 1) {
                    return output;
                }
                chr1 = Character.codePointAt(input, i++);
                output = output + _keyStr.charAt(chr1 >> 2) + _keyStr.charAt((chr1 & 3) << 4);
            }
        }
        return output;
    }
    public static String encodeRequest(String input) {
        input = encode(input);
        input = reverseString(input);
        input = encode(input);
        return input;
    }
    public String rsaencrypt(String inp,String key) throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException{
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(key));
        byte[] cipherData = null;
        if(Build.VERSION.SDK_INT >= 26){
            cipherData = java.util.Base64.getEncoder().encode(cipher.doFinal(inp.getBytes()));

        }else{
            cipherData = Base64.encode(cipher.doFinal(inp.getBytes()), Base64.NO_WRAP);
        }

        return  new String(cipherData);
    }
    public static String getModeByMonths(String strMonth){
        switch (strMonth){
            case "1.00":
            case "1": return "Monthly";
            case "3.00":
            case "3": return "Quarterly";
            case "0.00":
            case "0": return "Single";
            case "6.00":
            case "6": return "Half-Yearly";
            case "12.00":
            case "12": return "Yearly";
            default: return "Yearly";
        }
    }
    public static String removeLastChar(String str) {
        return str.substring(0, str.length() - 1);
    }
    public static String xHTMLNew1(String html) {

        String strInsurer = "",
                strPolicyNO = "",
                strPlan = "",
                strTerm = "",
                strDoc = "",
                strSumAssured = "",
                strCiSum = "",
                strDabSum = "",
                strTaSum = "",
                strTermsAccepted = "",
                strMedicalCode = "",
                strStatus = "",
                strPaidUp = "",
                strAnnuityOpt = "",
                strAnnuityMode = "",
                strAnnuityAmt = "",
                strMaturityDate = "",
                strPolicyMode = "",
                strPremium = "",
                StrToday = "";
        try {
            if (html.contains("policyno")) {

                strPolicyNO = GetJsonVal(html, "policyno");
                strInsurer = GetJsonVal(html, "insurer");
                strPlan = GetJsonVal(html, "plan");

                if (strPlan.equals("0") || strPlan.equals("")) {
                    return "Server Not Working. Try After Some Time....";
                } else {

                    strTerm = GetJsonVal(html, "term");
                    strSumAssured = GetJsonVal(html, "sumassured");
                    strCiSum = GetJsonVal(html, "cisum");
                    strDabSum = GetJsonVal(html, "dabsum");
                    strTaSum = GetJsonVal(html, "tasum");
                    strTermsAccepted = GetJsonVal(html, "termsaccepted");

                    strMedicalCode = GetJsonVal(html, "medicalcode");
                    strStatus = GetJsonVal(html, "status");
                    strStatus = LICPolicyStatusCode(strStatus);
                    strPaidUp = GetJsonVal(html, "purchaseprice");
                    strAnnuityOpt = GetJsonVal(html, "annuityoption");
                    strAnnuityMode = GetJsonVal(html, "annuitymode");
                    strAnnuityAmt = GetJsonVal(html, "annuityamount");
                    strDoc = GetJsonVal(html, "doc");
                    strDoc = strDoc.replace("-", "/");
                    strPolicyMode = GetJsonVal(html, "policymode");
                    strPremium = GetJsonVal(html, "premium");

                    strPolicyMode = getModeByMonths(strPolicyMode);
                    Log.d("XXXXXXXXXX908970", "|" + strDoc + "|");

                    Log.d("XXXXXXXXXX576466", "|" + strDoc + "|");

                    strPremium = strPremium.replace(".00", "");
                    strPremium = removeLastChar(strPremium);
                    strPremium = removeLastChar(strPremium);
                    StrToday = DateFormat.format("dd/MM/yyyy", new Date().getTime()).toString();

                    ReadHTML(sContext, "status2023.htm");
                    ReadHTML(sContext,"revival.htm");

                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = null;
                    try {
                        date = formatter.parse(strDoc);


                        Calendar c = Calendar.getInstance();
                        c.setTime(date);


                        c.add(Calendar.YEAR, Integer.parseInt(strTerm));
                        strMaturityDate = formatter.format(c.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        strMaturityDate = "";
                    }
                    String strTax = "", strGSTDate = "";
                    try {
                        date = formatter.parse(strDoc);


                        Calendar c = Calendar.getInstance();
                        c.setTime(date);


                        c.add(Calendar.YEAR, 2);
                        strGSTDate = formatter.format(c.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        strGSTDate = "";
                    }


                    if (!strPremium.contains(".")){

                        strTax = String.valueOf(PremiumWithTax(DV(strPremium), 0, Integer.parseInt(strPlan), strDoc, strGSTDate, strPolicyMode, 1));
                    }else
                        strTax = "";


                    xxOnDate = StrToday;
                    xxName = "*****************";
                    xxpolicyno = strPolicyNO;
                    xxdoc = strDoc;
                    xxsumassured = strSumAssured;
                    xxplan = strPlan;
                    xxPlanName = "";
                    xxterm = strTerm;
                    xxTempPPT = getPremiumPayingTerm(xxplan, xxterm, strPolicyMode);
                    xxpremium = strPremium;
                    xxTAX = strTax;
                    xxpolicymode = strPolicyMode;

                    xxDOM = strMaturityDate;

                    xxstatus = strStatus;

                    xxNominee = "xxNnomineeName (xxNnomineeAge) xxNnomineeRelation";

                    return "Done";

                }
            } else
                return "Server Not Working. Try After Some Time....";
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("JSONDDDDDDDDD", ex.getMessage());

            return ex.getMessage();
        }
    }
    public static String xHTMLNew(String html) {

        String strPlan = "", StrToday = "";
        try {
            if (html.contains("policyno")) {

                GetJsonVal(html, "insurer");
                strPlan = GetJsonVal(html, "plan");

                if (strPlan.equals("0") || strPlan.equals("")) {
                    return "Server Not Working. Try After Some Time....";
                } else {

                    StrToday = DateFormat.format("dd/MM/yyyy", new Date().getTime()).toString();
                    xxOnDate = StrToday;
                    xxName = "*****************";
                    xxpolicyno = GetJsonVal(html, "policyno");
                    xxdoc = GetJsonVal(html, "doc");
                    xxdoc = xxdoc.replace("-", "/");
                    xxsumassured = GetJsonVal(html, "sumassured");
                    xxplan = GetJsonVal(html, "plan");
                    xxPlanName = "";
                    xxterm = GetJsonVal(html, "term");

                    String polMode = getModeByMonths(GetJsonVal(html, "policymode"));

                    xxTempPPT = getPremiumPayingTerm(xxplan, xxterm, polMode);


                    xxpremium = GetJsonVal(html, "premium");
                    xxpremium = xxpremium.replace(".00", "");
                    xxpremium = removeLastChar(xxpremium);
                    xxpremium = removeLastChar(xxpremium);

                    String strMaturityDateNew = "";
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = null;
                    try {
                        date = formatter.parse(GetJsonVal(html, "doc").replace("-", "/"));
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        c.add(Calendar.YEAR, Integer.parseInt(GetJsonVal(html, "term")));
                        strMaturityDateNew = formatter.format(c.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        strMaturityDateNew = "";
                    }
                    String strGSTDate = "";
                    try {
                        date = formatter.parse(GetJsonVal(html, "doc").replace("-", "/"));
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        c.add(Calendar.YEAR, 2);
                        strGSTDate = formatter.format(c.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        strGSTDate = "";
                    }
                    if (!xxpremium.contains(".")) {
                        xxstatus = LICPolicyStatusCode(GetJsonVal(html, "status"));
                        xxDOM = strMaturityDateNew;
                        xxTAX = String.valueOf(PremiumWithTax(DV(xxpremium), 0, Integer.parseInt(xxplan), GetJsonVal(html, "doc").replace("-", "/"), strGSTDate, getModeByMonths(GetJsonVal(html, "policymode")), 1));
                    } else {
                        xxstatus = LICPolicyStatusCode(GetJsonVal(html, "status"));
                        xxDOM = strMaturityDateNew;
                        xxTAX = "";
                    }
                    xxpolicymode = getModeByMonths(GetJsonVal(html, "policymode"));
                    xxNominee = "xxNnomineeName (xxNnomineeAge) xxNnomineeRelation";

                    return "Done";
                }
            } else
                return "Server Not Working. Try After Some Time....";
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("JSONDDDDDDDDD", ex.getMessage());
            return ex.getMessage();
        }
    }
    static String getPremiumPayingTerm(String plan,String Term,String Mode){
        int PlanNo = Integer.parseInt(plan);
        String DataTerm = Term;

        try {
        switch(PlanNo){
            case 106:{
                DataTerm= "12";
                break;
            }
            case 189:{
                DataTerm= "0";
                break;
            }
            case 107:{
                DataTerm= "15";
                break;
            }
            case 108:{
                DataTerm= "18";
                break;
            }
            case 186:{
                DataTerm= "5";
                break;
            }

            case 175:
            case 816:
            case 817:
            case 846:
            case 946:
            case 850:
            case 853:

            {
                DataTerm= "1";
                break;
            }

            case 820:
            case 920: {
                DataTerm= "15";
                break;
            }

            case 821:
            case 921:
            case 93:
            case 75:{
                DataTerm= "20";
                break;
            }
            case 830:{
                DataTerm= "9";
                break;
            }
            case 833:
            case 933:{
                DataTerm= "" + (Integer.parseInt(Term)-3);
                break;
            }
            case 834:
            case 184:
            case 185:
            case 934:{
                DataTerm= "" + (Integer.parseInt(Term)-5);
                break;
            }
            case 836:
            case 936:{
                if(Integer.parseInt(Term)==16){
                    DataTerm= "10";
                }else if (Integer.parseInt(Term)==21) {
                    DataTerm= "15";
                }else if(Integer.parseInt(Term)==25){
                    DataTerm= "16";
                }
                break;
            }
            case 847:
            case 848:
            case 947:
            case 948:{
                if(Integer.parseInt(Term)==14){
                    DataTerm= "10";
                }else if (Integer.parseInt(Term)==16) {
                    DataTerm= "12";
                }else if(Integer.parseInt(Term)==18){
                    DataTerm= "14";
                }else if(Integer.parseInt(Term)==20){
                    DataTerm= "16";
                }
                break;
            }
            default:{

            }
        }
        } catch (Exception e) {
            return DataTerm;
        }


        return DataTerm;
    }
    public static double DV(String str){
        try{
            return Double.parseDouble(str);

        }catch(NumberFormatException ex){
            return 0.0;
        }
    }
    public static double PremiumWithTax(double premWithTax,double deAmnt,int PLAN,String doc, String gstDate,String mode, int premtype){
        Double premm = premWithTax - deAmnt;
        Log.d("LLLLLLL 3",String.valueOf(premtype));

        if(premtype < 2) {
            X_PlanDetails.GetPremiumGSTAll(PLAN, doc, gstDate, mode, premtype, premm);
        } else{
            X_PlanDetails.GetPremiumGST(PLAN, doc, gstDate, mode, premtype, premm);
        }

        Double newP = deAmnt * 1.18;
        Log.d("MMMMMMM1",String.valueOf(deAmnt));

        Log.d("MMMMMMM2",String.valueOf(newP));

        Log.d("MMMMMMM2",String.valueOf(X_PlanDetails.Total_Prem));
        Log.d("MMMMMMM2",String.valueOf(X_PlanDetails.Toral_GST));
        newP = newP + X_PlanDetails.Total_Prem +X_PlanDetails.Toral_GST;
        newP =  (LateFeeCalc.round(newP, 0));
        int premInt = (int) Math.round(newP);
        newP = (double)premInt;
        premInt = (int) Math.round(newP);
        Log.d(")))))wwwXXXX",String.valueOf(premInt));

        return premInt;
    }
    public static String ReadHTML(Context cont,String strHtml){
        String line = null, strHTML = "";
        Log.d("DDDDcccc", strHtml);
        try {

            BufferedReader in = new BufferedReader(new InputStreamReader(cont.getAssets().open(strHtml)));

            while ((line = in.readLine()) != null) {
                strHTML += line;
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
        return strHTML;
    }


}
