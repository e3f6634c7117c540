/*
 * Lets the user fetch insurance policies one at a time from a remote policy service and then store
 * them in a local SQLite database. The Add button checks the policy number, basic premium and date
 * of birth, then starts AsyncTaskAskLoginOTP. That task posts an encoded JSON form, decodes the
 * reply and, on success, fills slot iRec of the parallel per-policy arrays; onPostExecute then
 * adds a list row and advances iRec. The Save button runs Insert_Data in one transaction, which
 * creates agency, family, member and policy rows, or only updates the follow-up date and pay mode
 * of a policy already stored. Requests and replies pass through the 62-character encode/decode
 * pair near the end of the class, and PolicySaved with the list size decides whether the hardware
 * back key may leave.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;
import GlobalFunctions.ShareData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;

public class ServicingAddServPolicieseBiz3Para extends Activity {

    /**
     * Dialog id used by BtnChangeDOB and onCreateDialog for the date-of-birth picker; it is the
     * only id onCreateDialog builds a dialog for.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Built at field initialisation with this Activity as context; used here for date conversions,
     * max-key lookups and the prcAddAgency call after a save.
     */
    Databasehelper dbHelp = new Databasehelper(this);
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsfunctions=new CommonFunctions();
    /**
     * LoginID and LoginPass keep these initial values in this class; both go to prcAddAgency, and
     * LoginID is also matched against agency codes in the lookup task's exception handler.
     */
    String LoginID = "00";
    String LoginPass = "";
    ProgressBar pg;
    /**
     * DOB, strinputPolicyNo and strinputPremium are copied from the inputs on the UI thread when
     * Add is clicked, because doInBackground reads these fields from a worker thread.
     */
    String DOB = "";
    String strinputPolicyNo = "";
    String strinputPremium = "";
    String toDate = "";
    String strPolicy = "";
    String strFileKey = "";
    EditText txtPolicy, txtinputdob, txtinputbpremium;
    /**
     * Set to 1 by doInBackground only after a policy record has been parsed into slot iRec;
     * onPostExecute reads it to decide whether to add a row, then puts it back to 0.
     */
    Integer iidone = 0;
    Spinner cmbAgency, cmbselAgency;
    ArrayList<String> arrayAgency = new ArrayList<String>();
    ArrayAdapter<String> adapterA = null;
    /**
     * The date shown in the DOB field; cMonth is zero-based like Calendar and DatePicker, so
     * updateDisplay1 adds 1 before displaying it.
     */
    private int cYear, cMonth, cDay;
    String day, month;
    Button btnAddPolicy, btnSave;
    /**
     * Short status key set by doInBackground and matched with contains in onPostExecute; the Add
     * handler clears it before each lookup so a message from an earlier lookup is not shown again.
     */
    String strResponse = "";
    ListView listview;
    /**
     * HTTPS client built once in onCreate; if building it throws, it stays null, client.execute in
     * the task then throws, and the user sees the generic problem toast.
     */
    CloseableHttpClient client;
    String getURL, strAccesstoken="",enc_request_text="";
    TextView lblProgress;
    Handler handler;
    /**
     * connectDb opens the database file directly from this fixed path.
     */
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    SQLiteDatabase Sdb;
    String PolicySaved = "";
    /**
     * iRec is the next free slot in the parallel arrays and starts at 1, so after k successful
     * lookups the list rows sit in slots 1..k, which is what Insert_Data's 1-based loop reads.
     * iCount counts policies inserted by the last save, and noname numbers generated names.
     */
    Integer iRec = 1,iCount=0,iStop=0,noname=0;
    /**
     * Parallel arrays: the same index across all of them describes one policy, and usable slots
     * run from 1 to 9999; a lookup at a higher index throws inside doInBackground and is reported
     * as a failure.
     */
    String[] strAgCode = new String[10000];
    String[] strUserKey = new String[10000];
    String[] strMobileNo = new String[10000];
    String[] strMPIN = new String[10000];
    String[] strPolicyNo = new String[10000];
    String[] StrName = new String[10000];
    String[] strFUPDate = new String[10000];
    String[] strPlan = new String[10000];
    String[] StrTerm = new String[10000];
    String[] StrPPT = new String[10000];
    String[] StrMode = new String[10000];
    String[] strSA = new String[10000];
    String[] strPremium = new String[10000];
    String[] strDOB = new String[10000];
    String[] strDOC = new String[10000];
    String[] strPStatus = new String[10000];
    String[] strPlanName = new String[10000];
    String[] strAdress = new String[10000];
    String[] strBranch = new String[10000];
    String[] strAge = new String[10000];
    ServicingAddSerPoliciesListAdapter adapter;
    /**
     * Rows shown in the list view; its size drives the Save check, the back-key check and the
     * Insert_Data loop bound.
     */
    ArrayList<ServicingAddServPolicies_ListViewItems> list = new ArrayList<ServicingAddServPolicies_ListViewItems>();
    /**
     * Alphabet that encode indexes with each 6-bit group; decode holds an identical local copy.
     */
    static String _keyStr =  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    ShareData shareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.servicingaddserpolicies);

        txtPolicy = (EditText) findViewById(R.id.txtPolicyNo);
        btnAddPolicy = (Button) findViewById(R.id.btnPolicyAdd);
        btnSave = (Button) findViewById(R.id.btnSave);
        cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
        listview = (ListView) findViewById(R.id.listPList);
        txtinputdob = (EditText) findViewById(R.id.txtDOB);
        txtinputbpremium = (EditText) findViewById(R.id.txtPremium);
        pg = (ProgressBar) this.findViewById(R.id.progressBarSteps);
        lblProgress = (TextView) this.findViewById(R.id.lblProgress);
        // Tints the indeterminate progress spinner blue.
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
        handler = new Handler();
        // Seeds the picker date with today, so the picker opens on today and updateDisplay1 below
        // pre-fills the DOB field with today's date.
        final Calendar c = Calendar.getInstance();
        cYear = c.get(Calendar.YEAR);
        cMonth = c.get(Calendar.MONTH);
        cDay = c.get(Calendar.DAY_OF_MONTH);

        day = cDay + "";
        if (day.length() == 1) {
            day = "0" + cDay;
        }
        month = cMonth + "";
        if (month.length() == 1) {
            month = "0" + cMonth;
        }

        // Must run before populateagency, which queries Sdb; if the open failed, Sdb is null and
        // the agency query throws.
        connectDb();
        shareData =new ShareData(getApplicationContext());
        populateagency();
        updateDisplay1();

        // adapterA exists only when populateagency found agencies, and then "Servicing" is always
        // in the list, so getPosition finds it and it becomes the default choice.
        if (arrayAgency.size() == 0) {
        } else {
            cmbAgency.setSelection(adapterA.getPosition("Servicing"));
        }

        // Builds the client from an SSLContextBuilder with default settings and the
        // browser-compatible hostname verifier; any failure is swallowed here.
        try{
            SSLContextBuilder builder = new SSLContextBuilder();
            SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(builder.build(), SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            client = HttpClients.custom().setSSLSocketFactory(sslsf).build();
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // Opens the date picker when the finger lifts; returning false lets the EditText still
        // handle the touch itself.
        txtinputdob.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    BtnChangeDOB(view);
                }
                Log.v("AS", "Touched");
                return false;
            }
        });

        // The header back button leaves without the unsaved-rows check that onKeyUp applies to the
        // hardware back key.
        ImageButton oBtn1 = (ImageButton) findViewById(R.id.btnBackHeading);
        oBtn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                goBack();
            }
        });


        // Checks policy number, premium, DOB and network in that order; the first one missing
        // shows its toast and no lookup starts.
        btnAddPolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (txtPolicy.getText().toString().length() <= 0) {
                    Toast.makeText(getBaseContext(), "Enter Policy No.", Toast.LENGTH_SHORT).show();
                } else {
                    if (txtinputbpremium.getText().toString().length() <= 0) {
                        Toast.makeText(getBaseContext(), "Enter Basic Premium.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (txtinputdob.getText().toString().length() <= 0) {
                            Toast.makeText(getBaseContext(), "Enter DOB of Policy Holder.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!gc.checkNetworkConnection(ServicingAddServPolicieseBiz3Para.this)) {
                                Toast.makeText(getBaseContext(), "Inernet is Required. Please start internet.", Toast.LENGTH_SHORT).show();
                            } else {
                                // The inputs are captured into fields here because the background
                                // task reads them instead of the views.
                                strinputPolicyNo = txtPolicy.getText().toString();
                                DOB = txtinputdob.getText().toString();
                                strinputPremium = txtinputbpremium.getText().toString();
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(txtPolicy.getWindowToken(), 0);
                                strPolicy = txtPolicy.getText().toString();
                                // Resets the outcome flags so onPostExecute judges only this
                                // lookup.
                                iidone = 0;
                                strResponse = "";
                                pg.setVisibility(View.VISIBLE);
                                lblProgress.setVisibility(View.VISIBLE);
                                // Each click starts a new task; all tasks share the arrays and
                                // iRec.
                                new AsyncTaskAskLoginOTP().execute("");
                            }
                        }
                    }
                }
            }
        });

        //=/////////////////////////////////save to database Button ******************************************
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An empty list means no successful lookup since the Activity started.
                if (list.size() <= 0) {
                    Toast.makeText(getBaseContext(), "Enter Policy No., Click Add Policy, then Save Details", Toast.LENGTH_SHORT).show();
                } else {
                    if (!gc.checkNetworkConnection(ServicingAddServPolicieseBiz3Para.this)) {
                        Toast.makeText(getBaseContext(), "Inernet is Required. Please start internet.", Toast.LENGTH_SHORT).show();
                    } else {
                        // iCount is zeroed because Insert_Data increments it only for newly
                        // inserted policies; with three rows of which one is already stored, the
                        // toast reads "2 Policies Saved Successfully".
                        try {
                            iCount = 0;
                            Insert_Data();
                            Toast.makeText(getApplicationContext(), iCount + " Policies Saved Successfully", Toast.LENGTH_SHORT).show();
                            // Marks the rows as saved so the hardware back key may leave; the list
                            // is kept, so a second save sends the same rows down the update path.
                            PolicySaved = "Yes";

                            // Passes the HTTP client, the login fields, the last entered DOB and
                            // the access token to the helper after the local save.
                            dbHelp.prcAddAgency(client, LoginID, LoginPass, DOB, strAccesstoken);


                        } catch (Exception e) {
                            // If Insert_Data throws, its transaction has already been rolled back,
                            // and neither the success toast nor PolicySaved is reached.
                            e.getStackTrace();
                        }
                    }
                }
            }
        });

    }

    public void BtnChangeDOB(View v) {
        // showDialog keeps the dialog made by onCreateDialog, so later showings reuse the same
        // picker.
        showDialog(DATE_DIALOG_ID);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than DATE_DIALOG_ID gets null, meaning no dialog.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, cDateSetListener, cYear, cMonth, cDay);
        }
        return null;
    }

    /**
     * Stores the chosen date and rewrites the DOB field from it.
     */
    private final DatePickerDialog.OnDateSetListener cDateSetListener
            = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {
            cYear = yearSelected;
            cMonth = monthOfYear;
            cDay = dayOfMonth;
            updateDisplay1();
        }
    };
    /**
     * Formats dd-MM-yyyy plus a trailing space; day 5, month index 2 and year 1980 give
     * "05-03-1980 ", and that trailing space is part of DOB when it is sent.
     */
    private void updateDisplay1() {

        String strDay = cDay + "";
        if (strDay.length() == 1) {
            strDay = "0" + cDay;
        }
        String strMonth = cMonth + 1 + "";
        if (strMonth.length() == 1) {
            strMonth = "0" + strMonth;
        }
        txtinputdob.setText(new StringBuilder().append(strDay).append("-").append(strMonth).append("-").append(cYear).append(" "));
    }

    private void showOnlineServiceBox() {
        // Warning dialog whose only button just dismisses it.
        AlertDialog.Builder b1 = new AlertDialog.Builder(ServicingAddServPolicieseBiz3Para.this);
        b1.setTitle("Warning...");
        b1.setMessage("Currently LIC Online Service Not Working. Please Try After Some Time.");
        b1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dw = b1.create();
        dw.show();
    }

    private void Insert_Data() {
        // All rows are written in one transaction; any exception is rethrown after endTransaction
        // rolls back every row, so a failed save leaves no partial data.
        try {
            Sdb.beginTransaction();
            // Runs from 1 to list.size() because successful lookups fill slots 1..iRec-1 in the
            // same order the rows were added.
            for (int i = 1; i <= list.size(); i++) {
                Log.d("Insert", "start");
                String agPrimeKey = "";


                /* Checking that, if that agency exits or not? */
                if (getSingleStrWithArgs("select AgencyName from AgencyMaster where AgencyCode=?", cmbAgency.getSelectedItem().toString()).equals("0")) {
                    if (getSingleStrWithArgs("select AgencyName from AgencyMaster where AgencyName=?", cmbAgency.getSelectedItem().toString()).equals("0")) {
                        String agencyName = cmbAgency.getSelectedItem().toString();
                        // The new key is one more than the current maximum, read inside the same
                        // transaction so rows inserted earlier in this loop are counted.
                        agPrimeKey = "" + (dbHelp.GetSingleRecordInt(Sdb, "select max(PrimeKey) from AgencyMaster") + 1);
                        ContentValues AgencyCV = new ContentValues();
                        AgencyCV.put("PrimeKey", agPrimeKey);
                        AgencyCV.put("AgencyName", agencyName);
                        AgencyCV.put("AgencyCode", cmbAgency.getSelectedItem().toString());
                        AgencyCV.put("LoginId", cmbAgency.getSelectedItem().toString());
                        AgencyCV.put("LoginPwd", "");
                        Sdb.insert("AgencyMaster", null, AgencyCV);
                    } else {
                        agPrimeKey = getSingleStrWithArgs("select PrimeKey from AgencyMaster where AgencyName=?", cmbAgency.getSelectedItem().toString());
                    }
                } else {
                    agPrimeKey = getSingleStrWithArgs("select PrimeKey from AgencyMaster where AgencyCode=?", cmbAgency.getSelectedItem().toString());
                }
                // An empty assured name becomes "NoName0", "NoName1" and so on; the counter
                // belongs to this Activity instance.
                if (StrName[i].equals(""))
                {
                    StrName[i]="NoName"+noname;
                    noname++;
                }
                // getSingleStrWithArgs returns "0" when no policy row has this number, which
                // selects the insert path.
                if (getSingleStrWithArgs("Select PolicyNo from Policies where PolicyNo=?", strPolicyNo[i]).equals("0")) {
                    String strPolicyPrimeKey = "" + (dbHelp.GetSingleRecordInt(Sdb, "select max(PrimeKey) from Policies") + 1);
                    ContentValues PoliveCV = new ContentValues();
                    PoliveCV.put("PrimeKey", strPolicyPrimeKey);
                    PoliveCV.put("PolicyNo", strPolicyNo[i]);
                    PoliveCV.put("Agency_Primekey", agPrimeKey);

                    // Every newly inserted policy gets its own new family and family member row,
                    // named after the assured person.
                    int familyPrimeKey = fnAddFamily(i, StrName[i]);
                    PoliveCV.put("Family_PrimeKey", familyPrimeKey);

                    int memberPrimeKey = fnAddFamilyMember(i, familyPrimeKey, StrName[i], strMobileNo[i], strAdress[i], strDOB[i], strDOC[i]);
                    PoliveCV.put("LA_Primekey", memberPrimeKey);


                    PoliveCV.put("DOC", strDOC[i]);
                    PoliveCV.put("BasicPremium", strPremium[i]);
                    PoliveCV.put("TotalPremium", strPremium[i]);
                    // PayMode is stored as the numeric code from fnMode, not as the label shown in
                    // the list.
                    PoliveCV.put("PayMode", fnMode(StrMode[i]));
                    PoliveCV.put("FUPDate", strFUPDate[i]);
                    // Maturity date is the converted commencement date with the policy term added
                    // to its year, built by toMaturityDate.
                    PoliveCV.put("MaturityDate", toMaturityDate(dbHelp.ConvertToDate(strDOC[i]), StrTerm[i]));
                    PoliveCV.put("Plan", strPlan[i]);
                    PoliveCV.put("Term", StrTerm[i]);
                    PoliveCV.put("PPT", StrPPT[i]);
                    PoliveCV.put("SA", strSA[i]);
                    PoliveCV.put("DABSA", strSA[i]);
                    // strPStatus holds the upper-cased short status description; values of two
                    // characters or fewer are stored as an empty status.
                    if (strPStatus[i].length()>2) {
                        PoliveCV.put("Status", strPStatus[i]);
                    } else {
                        PoliveCV.put("Status","");
                    }
                    PoliveCV.put("BranchNo", strBranch[i]);
                    PoliveCV.put("Extra1", "1");
                    Sdb.insert("Policies", null, PoliveCV);
                    iCount++;
                } else {
                    // For a policy already stored, a FUPUpdate row records the old and new
                    // follow-up dates when they differ, and then FUPDate and PayMode are
                    // overwritten while all other columns stay as they were.
                    String oldFUP = getSingleStrWithArgs("Select FUPDate from Policies where PolicyNo=?", strPolicyNo[i]);
                    // Uses contains rather than equals, so a stored value that already includes
                    // the new date string counts as unchanged and is not logged.
                    if (!oldFUP.contains(strFUPDate[i])) {
                        ContentValues FUPCV = new ContentValues();
                        FUPCV.put("PolicyNo", strPolicyNo[i]);
                        FUPCV.put("OldFUP", oldFUP);
                        FUPCV.put("NewFUP", strFUPDate[i]);
                        FUPCV.put("chInFUP", 1);
                        Sdb.insert("FUPUpdate", null, FUPCV);
                    }
                    ContentValues cVUP = new ContentValues();
                    cVUP.put("FUPDate", strFUPDate[i]);
                    cVUP.put("PayMode", fnMode(StrMode[i]));
                    Sdb.update("Policies", cVUP, "PolicyNo=?", new String[]{strPolicyNo[i]});
                }
                Log.d("Insert", "end");
            }
            // Marked successful only after every row has been written.
            Sdb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            Sdb.endTransaction();
        }
    }

    private String getSingleStrWithArgs(String qry, String... args) {
        // "0" is the not-found result for both no row and a null first column, so a stored value
        // of "0" cannot be told apart from a missing one; the cursor is closed even if reading
        // throws.
        String result = "0";
        Cursor cur = Sdb.rawQuery(qry, args);
        try {
            if (cur.moveToFirst() && cur.getString(0) != null) {
                result = cur.getString(0);
            }
        } finally {
            cur.close();
        }
        return result;
    }

    //****************** Introduce the family on Name Basic **********************************************
    private int fnAddFamily(int iRow, String strName) {
        // Next FamilyMaster key is max plus one; the row gets the given name and a fixed mobile
        // number, and the new key is returned as an int for the policy and member rows.
        String FamilyPrimeKey = "" + (dbHelp.GetSingleRecordInt(Sdb, "Select max(PrimeKey) from FamilyMaster") + 1);
        ContentValues FamilyCV = new ContentValues();
        FamilyCV.put("PrimeKey", FamilyPrimeKey);
        FamilyCV.put("FamilyName", strName);
        FamilyCV.put("MobileNo", "0000000000");
        Sdb.insert("FamilyMaster", null, FamilyCV);
        return Integer.parseInt(FamilyPrimeKey);
    }

    /**
     * Inserts one member of the given family and returns its key; Age is findAge between the DOB
     * and the commencement date after each has '-' replaced by '/' and is parsed by
     * fnStringtoDate, so it is the age at commencement.
     */
    private int fnAddFamilyMember(int iRow, int iFamily, String strName, String strMobile, String strAddress, String strDOB, String strAD) {

        String FMPrimeKey = "" + (dbHelp.GetSingleRecordInt(Sdb, "Select max(PrimeKey) from FamilyMemberMaster") + 1);
        ContentValues FMCV = new ContentValues();
        FMCV.put("PrimeKey", FMPrimeKey);
        FMCV.put("Family_PrimeKey", iFamily);
        FMCV.put("MemberName", strName);
        FMCV.put("Address", "");
        FMCV.put("Sex", 0);
        FMCV.put("R_DOB", strDOB);
        FMCV.put("Age", clsfunctions.findAge(clsfunctions.fnStringtoDate(strDOB.replace("-", "/")), clsfunctions.fnStringtoDate(strAD.replace("-", "/"))));
        FMCV.put("WeddedOn", "1890-01-01");
        FMCV.put("MobileNo", "0000000000");
        FMCV.put("Extra1", "1");
        Sdb.insert("FamilyMemberMaster", null, FMCV);
        return Integer.parseInt(FMPrimeKey);
    }

    /**
     * Splits on '/' if present, otherwise '-', treats the third part as the year and returns
     * year-month-day; "15/06/2010" with term "20" gives "2030-06-15". A non-numeric year or term
     * throws, which makes Insert_Data roll back.
     */
    private String toMaturityDate(String DOC, String strTerm) {
        String strDate;
        String[] strSplt;
        if (DOC.contains("/")) {
            strSplt = DOC.split("/");
        } else {
            strSplt = DOC.split("-");
        }
        int iDate = Integer.parseInt(strSplt[2]) + Integer.parseInt(strTerm);
        strDate = iDate + "-" + strSplt[1] + "-" + strSplt[0];
        return strDate;
    }

    /**
     * Tests substrings in the order 12, 6, 3, 1, 0, and the order matters because "12" also
     * contains "1": "12" gives Yearly, "6" gives Half Yearly, "1" gives Monthly, and text with
     * none of these gives Yearly.
     */
    private String fnModeShow(String strMode) {
        String strMershow = "";
        if (strMode.contains("12")) {
            strMershow = "Yearly";
        } else if (strMode.contains("6")) {
            strMershow = "Half Yearly";
        } else if (strMode.contains("3")) {
            strMershow = "Quarterly";
        } else if (strMode.contains("1")) {
            strMershow = "Monthly";
        } else if (strMode.contains("0")) {
            strMershow = "Single";
        } else {
            strMershow = "Yearly";
        }
        return strMershow;
    }

    /**
     * Same test order as fnModeShow, mapped to stored codes: yearly 0, half yearly 1, quarterly 2,
     * monthly 3, single 5; no branch yields 4, and unmatched text gives 0.
     */
    private int fnMode(String strMode){
        int iMode=0;
        if (strMode.contains("12")) {
            iMode = 0;
        } else if (strMode.contains("6")) {
            iMode = 1;
        } else if (strMode.contains("3")) {
            iMode = 2;
        } else if (strMode.contains("1")) {
            iMode = 3;
        } else if (strMode.contains("0")) {
            iMode = 5;
        } else {
            iMode = 0;
        }
        return iMode;
    }

    /**
     * Returns the first column of the first row as an int, or 0 when there are no rows or the
     * value is null; a non-numeric value throws NumberFormatException.
     */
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

    private void connectDb() {
        // Opens read-write; if the open fails, the error is only printed and Sdb stays null.
        String path = DB_PATH + DB_NAME;
        try {
            Sdb = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateagency() {
        Cursor cursor;
        // Lists agency names in PrimeKey order, leaving out "Others" and "Servicing", then appends
        // "Servicing" so it is always the last entry.
        cursor = Sdb.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName!='Others' And AgencyName!='Servicing' Order By PrimeKey", null);
        int count = cursor.getCount();
        // With no agencies the spinner gets no adapter and adapterA stays null, which onCreate
        // checks through the array size before selecting.
        if (count < 1) {
            Toast.makeText(getBaseContext(), "Agency Not Found, Policy will not Add.", Toast.LENGTH_SHORT).show();
            arrayAgency.clear();
        } else {
            if (cursor != null) {
                arrayAgency.clear();
                cursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    arrayAgency.add(cursor.getString(1));
                    cursor.moveToNext();
                }
            }
            if (!arrayAgency.contains("Servicing")) {
                arrayAgency.add("Servicing");
            }
            adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
            adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbAgency.setAdapter(adapterA);
        }
    }

    private void agencyList() {
        Cursor cursor;
        // Same query and list building as populateagency, but the adapter is set on cmbselAgency
        // and the empty-case toast is shorter.
        cursor = Sdb.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Where AgencyName!='Others' And AgencyName!='Servicing' Order By PrimeKey", null);
        int count = cursor.getCount();
        if (count < 1) {
            Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
            arrayAgency.clear();
        } else {
            if (cursor != null) {
                arrayAgency.clear();
                cursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    arrayAgency.add(cursor.getString(1));
                    cursor.moveToNext();
                }
            }
            if (!arrayAgency.contains("Servicing")) {
                arrayAgency.add("Servicing");
            }
            adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
            adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbselAgency.setAdapter(adapterA);
        }
    }

    private void goBack() {
        // Closes the database before finishing, so nothing on this Activity may use Sdb after this
        // call.
        Sdb.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> {
        /**
         * Runs one lookup per execute: onPreExecute shows the status text, doInBackground talks to
         * the service and fills fields, and onPostExecute updates the list or shows a toast.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lblProgress.setText("Logging Portal..Please wait...");
        }

        @Override

        protected String doInBackground(String... aurl) {
            try {
                // The form carries the entered policy number, the DOB converted by
                // ConvertToSQLiteDate, the premium, a fixed email and mobile number, and the
                // payment option and method.
                JSONObject jObjclient = new JSONObject();
                jObjclient.put("policyNumber", strinputPolicyNo);
                jObjclient.put("dob", dbHelp.ConvertToSQLiteDate(DOB));
                jObjclient.put("premium", strinputPremium);
                jObjclient.put("emailId", "user@mail.example");
                jObjclient.put("mobileNo", "9999999999");
                jObjclient.put("paymentOption", "DirectPay");
                jObjclient.put("paymentMethod", "PREMIUM");

                // The form is wrapped under a "policyForm" key and then encoded, so the body sent
                // is the encoded text as UTF-8 bytes even though the header declares JSON.
                enc_request_text = encodeRequest("{\"policyForm\":" + jObjclient.toString() + "}");
                HttpEntity httpEntity = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));

                getURL = "https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
                // The headers mark the body as encoded and set locale, referer, channel and host
                // values for the service.
                HttpPost httppost = new HttpPost(getURL);
                httppost.addHeader("content-type", "application/json");
                httppost.addHeader("accept-encryption", "EDB");
                httppost.addHeader("LOCALE", "IN_En");
                httppost.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
                httppost.addHeader("Channel", "TEST");
                httppost.addHeader("Host", "ebiz.licindia.in");
                httppost.setEntity(httpEntity);
                // BasicResponseHandler throws for any HTTP status of 300 or above, and that lands
                // in the catch block below.
                CloseableHttpResponse response = client.execute(httppost);
                ResponseHandler<String> handler = new BasicResponseHandler();
                String strResponseEnc = handler.handleResponse(response);
                String strResponseDec = decodeResponse(strResponseEnc);

                // Reply checks run in order and the first match wins; the single | and & on
                // booleans evaluate both sides but give the same result as || and &&.
                if (strResponseDec.contains("Invalid DOB") | strResponseDec.contains("Invalid Date Of Birth")) {
                    strResponse = "Invalid DOB";
                } else if (strResponseDec.contains("Active LIC Agents are required to submit written request")) {
                    strResponse = "Active LIC Agents are required to submit written request";
                } else if (strResponseDec.contains("Data Found For Portfolios")) {
                    strResponse = "DOB Or Premium Not Matched";
                } else if (strResponseDec.contains("Policy not eligible for Spot Revival Payment")) {
                    strResponse = "Policy Details Not Found";
                }else if ((strResponseDec.contains("200")|strResponseDec.contains("Success")) & strResponseDec.contains("nameOfAssured")) {
                    JSONObject oJsonobject = new JSONObject(strResponseDec).getJSONObject("policy");
                    StrName[iRec] = oJsonobject.getString("nameOfAssured");
                    strDOC[iRec] = oJsonobject.getString("commenceDate");
                    strPlanName[iRec] = oJsonobject.getString("planName");
                    // Numeric text loses ".00", so "12.00" becomes "12" and "25000.00" becomes
                    // "25000".
                    StrMode[iRec] = oJsonobject.getString("mode").replace(".00", "");
                    strPlan[iRec] = oJsonobject.getString("plan");
                    strPolicyNo[iRec] = oJsonobject.getString("policyNumber");
                    strDOB[iRec] = oJsonobject.getString("dob");
                    strPremium[iRec] = oJsonobject.getString("premium").replace(".00", "");

                    strSA[iRec] = oJsonobject.getString("sumAssured").replace(".00", "");
                    strPStatus[iRec] = oJsonobject.getString("policyStatus");
                    StrPPT[iRec] = oJsonobject.getString("premiumPayingTerm").replace(".00", "");
                    strBranch[iRec] = oJsonobject.getString("serviceBranch");
                    // This overwrites the policyStatus value stored two lines earlier with the
                    // upper-cased short description.
                    strPStatus[iRec] = oJsonobject.getString("statusShortDesc").toUpperCase();
                    strAge[iRec] = oJsonobject.getString("age").toUpperCase();
                    // A JSON null makes getString return the text "null", which is stored as "All
                    // Premiums Paid".
                    if (oJsonobject.getString("firstUnpaidPremiumDate").contains("null")) {
                        strFUPDate[iRec] = "All Premiums Paid";
                    } else {
                        strFUPDate[iRec] = oJsonobject.getString("firstUnpaidPremiumDate");
                    }
                    StrTerm[iRec] = oJsonobject.getString("policyTerm").replace(".00", "");
                    strAgCode[iRec] = oJsonobject.getString("agencyCode");
                    iidone = 1;
                } else if (strResponseDec.contains("Policy not eligible for Payment.") | strResponseDec.contains("Direct pay Renewal tab not allowed advance payment")) {
                    // Retry the same policy as an advance premium payment
                    JSONObject jObjclient2 = new JSONObject();
                    // Sends the same form again with a different payment method; the second reply
                    // is checked in the same order, except that a reply lacking "nameOfAssured" or
                    // "commenceDate" is reported as not found before the success test runs.
                    jObjclient2.put("policyNumber", strinputPolicyNo);
                    jObjclient2.put("dob", dbHelp.ConvertToSQLiteDate(DOB));
                    jObjclient2.put("premium", strinputPremium);
                    jObjclient2.put("emailId", "user@mail.example");
                    jObjclient2.put("mobileNo", "9999999999");
                    jObjclient2.put("paymentOption", "DirectPay");
                    jObjclient2.put("paymentMethod", "PREMIUMADVANCE");

                    enc_request_text = encodeRequest("{\"policyForm\":" + jObjclient2.toString() + "}");
                    HttpEntity httpEntity2 = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));

                    getURL = "https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
                    HttpPost httppost2 = new HttpPost(getURL);
                    httppost2.addHeader("content-type", "application/json");
                    httppost2.addHeader("accept-encryption", "EDB");
                    httppost2.addHeader("LOCALE", "IN_En");
                    httppost2.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/");
                    httppost2.addHeader("Channel", "TEST");
                    httppost2.addHeader("Host", "ebiz.licindia.in");
                    httppost2.setEntity(httpEntity2);
                    CloseableHttpResponse response2 = client.execute(httppost2);
                    ResponseHandler<String> handler2 = new BasicResponseHandler();
                    String strResponseEnc2 = handler2.handleResponse(response2);
                    String strResponse2 = decodeResponse(strResponseEnc2);

                    if (strResponse2.contains("Invalid DOB") | strResponse2.contains("Invalid Date Of Birth")) {
                        strResponse = "Invalid DOB";
                    } else if (strResponse2.contains("Active LIC Agents are required to submit written request")) {
                        strResponse = "Active LIC Agents are required to submit written request";
                    } else if (strResponse2.contains("Data Found For Portfolios")) {
                        strResponse = "DOB Or Premium Not Matched";
                    } else if (strResponse2.contains("Policy not eligible for Spot Revival Payment")) {
                        strResponse = "Policy Details Not Found";
                    }else if (!strResponse2.contains("nameOfAssured") | !strResponse2.contains("commenceDate")) {
                        strResponse = "Policy Details Not Found";
                    }else if ((strResponse2.contains("200")|strResponse2.contains("Success")) & strResponse2.contains("nameOfAssured")) {
                        JSONObject oJsonobject = new JSONObject(strResponse2).getJSONObject("policy");

                        StrName[iRec] = oJsonobject.getString("nameOfAssured");
                        strDOC[iRec] = oJsonobject.getString("commenceDate");
                        strPlanName[iRec] = oJsonobject.getString("planName");
                        StrMode[iRec] = oJsonobject.getString("mode").replace(".00", "");
                        strPlan[iRec] = oJsonobject.getString("plan");
                        strPolicyNo[iRec] = oJsonobject.getString("policyNumber");
                        strDOB[iRec] = oJsonobject.getString("dob");
                        strPremium[iRec] = oJsonobject.getString("premium").replace(".00", "");

                        strSA[iRec] = oJsonobject.getString("sumAssured").replace(".00", "");
                        strPStatus[iRec] = oJsonobject.getString("policyStatus");
                        StrPPT[iRec] = oJsonobject.getString("premiumPayingTerm").replace(".00", "");
                        strBranch[iRec] = oJsonobject.getString("serviceBranch");
                        strPStatus[iRec] = oJsonobject.getString("statusShortDesc").toUpperCase();
                        strAge[iRec] = oJsonobject.getString("age").toUpperCase();
                        if (oJsonobject.getString("firstUnpaidPremiumDate").contains("null")) {
                            strFUPDate[iRec] = "All Premiums Paid";
                        } else {
                            strFUPDate[iRec] = oJsonobject.getString("firstUnpaidPremiumDate");
                        }
                        StrTerm[iRec] = oJsonobject.getString("policyTerm").replace(".00", "");
                        strAgCode[iRec] = oJsonobject.getString("agencyCode");

                        iidone = 1;
                    }
                }else if (!strResponseDec.contains("nameOfAssured") | !strResponseDec.contains("commenceDate")) {
                    // A reply that matches no earlier case but has both keys leaves strResponse
                    // empty, and the user sees the generic problem toast.
                    strResponse = "Policy Details Not Found";
                }

            } catch (Exception e) {
                // Any failure lands here, whether network, HTTP status, encoding or JSON; only
                // when LoginID equals one of the stored agency codes is the MPIN message set,
                // otherwise strResponse keeps its earlier value.
                if (Arrays.asList(strAgCode).contains(LoginID)) {
                    strResponse = "MPIN Login does not work. Try to Login without MPIN or Register MPIN Again.";
                }
                e.getStackTrace();
            }
            // Results travel through the shared fields, not through this return value.
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            // On success the row is built from slot iRec, with dates passed through ConvertToDate
            // and the mode turned into its label; the inputs are cleared, the list is marked
            // unsaved, and iRec advances so the next lookup fills a fresh slot.
            pg.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            if (iidone == 1) {
                list.add(new ServicingAddServPolicies_ListViewItems(iRec + "", strPolicyNo[iRec], StrName[iRec], dbHelp.ConvertToDate(strDOC[iRec]), strPlan[iRec], StrTerm[iRec], StrPPT[iRec], fnModeShow(StrMode[iRec].replace(".00", "")), strSA[iRec], strPremium[iRec], dbHelp.ConvertToDate(strFUPDate[iRec]), strPStatus[iRec]));
                adapter = new ServicingAddSerPoliciesListAdapter(ServicingAddServPolicieseBiz3Para.this, R.id.listMPlan, list);
                listview.setAdapter(adapter);
                txtPolicy.setText("");
                txtinputbpremium.setText("");
                txtinputdob.setText("");
                PolicySaved = "No";
                iidone = 0;
                iRec++;
            } else if (strResponse.contains("Invalid DOB")) {
                Toast.makeText(getBaseContext(), "Invalid DOB.", Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("Invalid Password")) {
                Toast.makeText(getBaseContext(), "Invalid Password\nEntering invalid password for 6 times may block your ID", Toast.LENGTH_LONG).show();
            }
            else if (strResponse.contains("Active LIC Agents are required to submit written request")) {
                Toast.makeText(getBaseContext(), "Active users need to submit form to LIC.", Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("DOB Or Premium Not Matched")) {
                Toast.makeText(getBaseContext(), "DOB Or Premium Not Matched.", Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("Policy Details Not Found")) {
                Toast.makeText(getBaseContext(), "Policy Details Not Found.", Toast.LENGTH_LONG).show();
            } else if (strResponse.contains("MPIN Login does not work")) {
                Toast.makeText(getBaseContext(), strResponse, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getBaseContext(), "Problem, Try with Proper details.", Toast.LENGTH_LONG).show();
            }
        }

    }

    public static String Base64Encode(String stringToencoded)
    {
        // Uses the platform default charset, and Base64.DEFAULT adds line breaks to the output.
        byte[] data = stringToencoded.getBytes();
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static String encodeRequest(String requestBody) {
        // Encodes once, reverses the encoded text and encodes that again.
        return encode(reverseString(encode(requestBody)));
    }

    public static String reverseString(String originalString) {
        // Returns the characters in reverse order; empty input gives "".
        if (originalString.length() > 0)
            return new StringBuilder(originalString).reverse().toString();
        else
            return "";
    }

    public static String decodeResponse(String encodedResponse) throws Exception {
        // Delegates straight to decode.
        return decode(encodedResponse);
    }

    // Decodes with the 62-character alphabet; the first pass is reversed and decoded once more.
    public static String decode(String codedTxt) {
        // Characters outside letters, digits, '+', '/' and '=' are stripped first, then four
        // symbols at a time are turned back into up to three characters; symbols missing at the
        // end count as 0.
        final String keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        String strdecoded="";
        int cnt =0;
        while (cnt < 62){
            String item = codedTxt;
            short chr1 = 0, chr2 = 0, chr3 = 0;
            short enc1 = 0,enc2 = 0,enc3 = 0,enc4 = 0;
            item = item.replaceAll("[^a-zA-Z0-9+/=]", "");
            ArrayList<String> Liststr = new ArrayList<String>();
            for (int i = 0; i < item.length(); ) {
                enc1 = (short)(keyStr.indexOf(item.charAt(i++)));

                try {

                    int byt = (int)(item.charAt(i++));
                    enc2 = (short)(keyStr.indexOf((char)byt));
                } catch(Exception e)
                {
                    enc2 = 0;
                }


                try{
                    enc3 = (short)(keyStr.indexOf(item.charAt(i++)));
                }
                catch(Exception e)
                {
                    enc3 = 0;
                }
                try{
                    enc4 = (short)(keyStr.indexOf(item.charAt(i++)));
                }
                catch(Exception e)
                {
                    enc4 = 0;
                }


                // Reassembles three 8-bit values from four 6-bit ones; "TWFu" gives 19, 22, 5 and
                // 46, which become 77, 97 and 110, that is "Man".
                chr1 = (short)((enc1 << 2) | (enc2 >> 4));
                chr2 = (short)(((enc2 & 15) << 4) | (enc3 >> 2));
                chr3 = (short)(((enc3 & 3) << 6) | enc4);
                // Zero values are skipped, so the empty tail of a short final group disappears;
                // for "QUI" the third value works out to 0 and only "AB" is kept.
                if(chr1 !=0){
                    char chrrrrrrrrrr = (char)chr1;
                    Liststr.add(String.valueOf(chrrrrrrrrrr));
                }
                if (chr2 > 0) {
                    if (enc3 != 64) {
                        char chrrrrrrrrrr = (char)chr2;
                        Liststr.add(String.valueOf(chrrrrrrrrrr));
                    }
                }
                if (chr3 > 0) {
                    if (enc4 != 64) {
                        char chrrrrrrrrrr = (char)chr3;
                        Liststr.add(String.valueOf(chrrrrrrrrrr));
                    }
                }
            }
            String strList=TextUtils.join("", Liststr);
            Liststr.clear();
            String output = strList;
            // The first pass result is reversed and fed back as input, the second pass result is
            // returned, and setting cnt to 64 ends the loop; an empty first result repeats until
            // cnt reaches 62 and returns "".
            if(strdecoded.equals(""))
            {
                strdecoded =new StringBuffer(output).reverse().toString();
                cnt++;
                codedTxt=strdecoded;
            }

            else{
                strdecoded =  output;
                cnt=64;
            }
        }
        return strdecoded;
    }

    public static String encode(String input) {
        // Packs every three characters of the UTF-8 form into four alphabet symbols and adds no
        // padding: "Man" gives "TWFu", while a trailing pair gives three symbols ("AB" gives
        // "QUI") and a single trailing character gives two.
        String output = "";
        Double chk1, chk2;
        double enc1, enc2, enc3, enc4;
        short chr1, chr2, chr3;
        int i = 0;
        input = _utf8_encode(input);
        while (i < input.length()) {
            if(input.length() >= (i+3)) {
               int intcp= (int)input.codePointAt(i++);
                chr1 = (short)intcp;
                intcp= (int)input.codePointAt(i++);
                chr2 = (short)intcp;
                intcp= (int)input.codePointAt(i++);
                chr3 = (short)intcp;

                enc1 = (chr1 >> 2);
                enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
                enc3 = ((chr2 & 15) << 2) | (chr3 >> 6);
                enc4 = chr3 & 63;

                chk1= Double.valueOf(chr2);
                chk2= Double.valueOf(chr3);

                if (chk1.isNaN()) {
                    enc3 = 63;
                    enc4 = 63;
                } else if (chk2.isNaN()) {
                    enc4 = 63;
                }
                output = output +_keyStr.charAt((int)enc1) + _keyStr.charAt((int)enc2) +
                        _keyStr.charAt((int)enc3) + _keyStr.charAt((int)enc4);
            }
            else if(input.length() >= (i+2)) {
                int intcp= (int)input.codePointAt(i++);
                chr1 = (short)intcp;
                intcp= (int)input.codePointAt(i++);
                chr2 = (short)intcp;

                enc1 = (chr1 >> 2);
                enc2 = ((chr1 & 3) << 4) | (chr2 >> 4);
                enc3 = ((chr2 & 15) << 2);
                output = output +_keyStr.charAt((int)enc1) + _keyStr.charAt((int)enc2) +
                        _keyStr.charAt((int)enc3);
            }
            else {
                if(input.length() >= (i+1) ){
                    int intcp= (int)input.codePointAt(i++);
                    chr1 = (short)intcp;

                    enc1 = (chr1 >> 2);
                    enc2 = ((chr1 & 3) << 4);
                    output = output +_keyStr.charAt((int)enc1) + _keyStr.charAt((int)enc2);
                }
                else{
                    return output;
                }
            }
        }
        return output;
    }

    public static String _utf8_encode(String string) {
        // Normalises CRLF to LF, then writes each character as one to three characters carrying
        // its UTF-8 byte values; 'é' (233) becomes 195 and 169.
        string = string.replaceAll("\r\n", "\n");
        String utftext = "";
        for (int i = 0; i < string.length(); i++) {
            int c = (int)string.codePointAt(i);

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

    public static String _utf8_decode(String utftext) {
        // Reverses _utf8_encode: a lead value below 128 is one character, 192 to 223 starts a
        // pair, and anything else starts a triple; 195 and 169 give ((195&31)<<6)|(169&63) = 233.
        String string = "";
        int i = 0;
        int c = 0;
        int[] c2 = new int[1];
        int c3;
        while (i < utftext.length()) {
            c =  (int)utftext.codePointAt(i);
            if (c  < 128) {
                string += fromCharCode(c);
                i++;
            } else if ((c > 191) && (c < 224)) {
                int[] cd = new int[1];
                cd[0]=(int)  utftext.codePointAt(i + 1);
                c2 = cd;
                c2[0] = ((c & 31) << 6) | (c2[0] & 63);
                string += fromCharCode(c2);
                i += 2;
            } else {
                int[] cd = new int[1];
                cd[0]= (int)utftext.codePointAt(i + 1);
                int c3d= (int)utftext.codePointAt(i + 2);
                c2 = cd;
                c3 = c3d;
                c2[0] = ((c & 15) << 12) | ((c2[0] & 63) << 6) | (c3 & 63);
                string += fromCharCode(c2);
                i += 3;
            }
        }
        return string;
    }

    public static String fromCharCode(int... codePoints) {
        // Appends each code point in turn, so several code points become one string.
        StringBuilder builder = new StringBuilder(codePoints.length);
        for (int codePoint : codePoints) {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
    }

    public PublicKey getPublicKey(String base64PublicKey){
        // Decodes a Base64 X.509 key with java.util.Base64 on API 26 and above, or with android
        // Base64 NO_WRAP below that; an unknown algorithm or bad key spec returns null, while
        // malformed Base64 is not caught here.
        PublicKey publicKey = null;
        try{
            X509EncodedKeySpec keySpec;
            if(Build.VERSION.SDK_INT >=26){
                keySpec = new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(base64PublicKey.getBytes()));
            }
            else{
                keySpec = new X509EncodedKeySpec(Base64.decode(base64PublicKey.getBytes(), Base64.NO_WRAP));
            }

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return publicKey;
    }

    /**
     * Encrypts with RSA PKCS#1 v1.5 and returns Base64 without line breaks; a null key from
     * getPublicKey makes init throw InvalidKeyException, and the plaintext must fit the key size
     * minus 11 bytes.
     */
    public String rsaencrypt(String plaintext, String strimcc) throws BadPaddingException,
                          IllegalBlockSizeException,
                          InvalidKeyException,NoSuchPaddingException, NoSuchAlgorithmException {
        String str_text="";
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(strimcc));
                byte[] encryptedBytes=null;
            if(Build.VERSION.SDK_INT >=26){
                encryptedBytes = java.util.Base64.getEncoder().encode(cipher.doFinal(plaintext.getBytes()));
            }
            else{
                encryptedBytes =  Base64.encode(cipher.doFinal(plaintext.getBytes()), Base64.NO_WRAP);
            }
                str_text = new String(encryptedBytes);
        return str_text;
    }

    public static String GetPlanNo(String PlanName,String strDate) {
        // iDate starts at 2013 and is replaced only if parsing the date text succeeds; spaces are
        // removed from the plan name so it can match the table entries.
        int iDate=2013;
        PlanName = PlanName.replace(" ", "");
        try{
            strDate = strDate.replace("/","");
            iDate = Integer.parseInt(strDate.substring(4,4));
        } catch (Exception e){

        }
        // NewPlanNo1 and NewPlanName1 correspond by index, just as PlanNo and PlanNames do.
        String[] NewPlanNo1 = new String[]{"814", "815", "816",
                "817", "818", "820", "821", "822",
                "823", "823", "826", "827", "828",
                "830", "831", "832", "833", "834",
                "846", "904", "855", "848","850","836"};
        String[] NewPlanName1 = new String[]{
                "NewEndowmentPlan", "NewJeevanAnand", "NewBimaBachat", "SinglePremiumEndowmentPlan",
                "NewJeevanNidhi", "NewMoneyBackPlan-20Years", "NewMoneyBackPlan-25Years", "AnmolJeevan-II",
                "AmulyaJeevan-II","AmulyaJeevan-II", "JeevanShagun", "JeevanRakshak", "VarishthaPensionBimaYojana",
                "LimitedPremiumEndownmentPlan", "JeevanSangam", "NewChildren'sMoneyBackPlan", "JeevanLakshya", "JeevanTarun",
                "LIC'sJeevanUtkarsh", "JeevanArogya", "JeevanAmar", "LIC'sBimaShree", "JeevanShanti", "LIC'sJeevanLabh"
        };
        String[] PlanNo = new String[]{"1", "2", "3",
                "5", "11", "12", "14", "18",
                "24", "25", "26", "27", "28",
                "41", "43", "48", "50", "51",
                "73", "74", "75", "76", "78",
                "79", "80", "81", "84", "86",
                "88", "89", "90", "91", "92", "92", "93",
                "94", "95", "96", "97", "101", "102", "103",
                "104", "105", "106", "107", "108", "109",
                "110", "110", "111", "112", "113", "114",
                "115", "117", "121", "121", "122", "123",
                "124", "125", "126", "128", "129", "129",
                "131", "131", "131", "132", "133", "135",
                "136", "140", "141", "142", "143", "144", "145",
                "146", "146", "147", "147", "148", "149", "150",
                "151", "152", "153", "154", "155", "156",
                "157", "158", "159", "160", "161", "162", "162",
                "163", "164", "164", "165", "166", "167", "168",
                "169", "170", "171", "172", "173", "174", "175",
                "177", "178", "179", "180", "181", "183", "184",
                "185", "186", "187", "188", "189", "189", "190",
                "191", "191", "192", "192", "193", "193", "194",
                "195", "196", "197", "199", "204", "205", "801",
                "802", "803", "804", "805", "806", "807",
                "808", "809", "811", "812", "813", "814", "815",
                "816", "817", "818", "820", "821", "822",
                "823", "823", "826", "827", "828", "830", "831", "832",
                "833", "834", "846", "901", "902", "903", "904", "855",
                "848","850","836"
        };
        String[] PlanNames = new String[]{"TheWholeLifePolicy",
                "TheWholeLifePolicy", "TheWholeLifePolicy-LimitedPayment", "TheWholeLifePolicy-LimitedPayment",
                "TheEndowmentAssurancePolicy", "TheEndowmentAssurancePolicy", "TheEndowmentAssurancePolicy",
                "TheDoubleEndowmentPolicy", "AnticipatedEndowmentAssurancePlan",
                "AnticipatedEndowmentAssurancePlan", "AnticipatedEndowmentAssurancePlan", "TheConvertibleWholeLifePolicy",
                "TheConvertibleWholeLifePolicy", "CDAEndowmentVestingAt21", "Two-YearTemporaryAssurancePolicy",
                "TheEndowmentAssurancePolicy-LimitedPayment", "CDAEndowmentVestingAt18", "CapitalRedemption", "TheMoneyBackPolicy-12Years",
                "TheMoneyBackPolicy-15Years", "TheMoneyBackPolicy-20Years", "TheMoneyBackPolicy-25Years", "CashandCoverPolicy",
                "ProgressiveProtectionPolicy", "TheChildren'sAnticipatedPolicyVesting18Years",
                "TheChildren'sAnticipatedPolicyVesting21Years", "MultipurposePolicyWithEnhancedBenefits",
                "AnticipatedWholeLifePolicy", "JeevanMitra(DoubleCoverEndowmentPlan)",
                "JeevanSaathi(DoubleCoverJointLifePlan)", "MarriageEndowment/EducationalAnnuityPlan", "NewJanaRakshaPlan",
                "NewChildren'sDeferredAssurancePlan", "NewChildren'sDeferredAssurancePlan", "NewMoneyBackPolicy-25Years",
                "BimaSandesh", "BhavishyaJeevan(SpecialEndowmentPlan)", "JeevanDhara", "JeevanAkshay",
                "JeevanBalya", "JeevanKishore", "JeevanChhaya", "JeevanGriha(DoubleCoverPlan)",
                "JeevanGriha(TripleCoverPlan)", "JeevanSurabhi-15Years", "JeevanSurabhi-20Years",
                "JeevanSurabhi-25Years", "JeevanSukanya", "AshaDeep-I", "AshaDeep-I", "BimaKiran",
                "JeevanShree", "Children'sMoneyBack", "JeevanAadhar", "ThelmmediateAnnuity",
                "JeevanSarita", "AshaDeep-II", "AshaDeep-II", "JeevanSuraksha", "JeevanSanchay-12Years",
                "JeevanSanchay-15Years", "JeevanSanchay-20Years", "JeevanSanchay-25Years", "JeevanSneha",
                "JeevanAsha-I", "JeevanAsha-I", "JeevanAsha-II", "JeevanAsha-II", "JeevanAsha-II",
                "BimaNivesh", "JeevanMitra(TripleCoverEndowmentPlan)", "BalVidya", "JeevanVishwas", "BimaPlus",
                "BimaNivesh2001", "NewBimaNivesh", "BimaNivesh(TripleCoverPlan)",
                "NewJeevanAkshay", "NewJeevanDhara", "NewJeevanAkshay-I", "NewJeevanAkshay-I", "NewJeevanSuraksha-I",
                "NewJeevanSuraksha-I", "NewJeevanDhara-I", "JeevanAnand", "NewBimaKiran",
                "NewJeevanShree", "JeevanRekha", "AnmolJeevan", "JeevanSamridhi-12Years", "JeevanSamridhi-15Years",
                "JeevanSamridhi-20Years", "JeevanSamridhi-25Years", "BimaNivesh2002", "KomalJeevan", "JeevanBharati",
                "VarishthaPensionBimaYogana", "JeevanShree-I", "JeevanShree-I", "JeevanAkshay-II",
                "AnmolJeevan-I", "AnmolJeevan-I", "JeevanSaral", "BimaNivesh2004", "JeevanPramukh",
                "JeevanAnuraag", "JeevanNidhi", "JeevanAkshay-III", "BimaNivesh2005", "FuturePlus",
                "JeevanPlus", "BimaGold", "BimaBachat", "AmulyaJeevan", "JeevanTarang",
                "NewBimaGold", "MoneyPlus", "MarketPlus", "JeevanAkshay-V", "ChildCareer",
                "ChildFuture", "JeevanAmrit", "FortunePlus", "ProfitPlus", "JeevanAkshay-VI",
                "JeevanAkshay-VI", "AmulyaJeevan", "MarketPlus-I", "MarketPlus-l", "JeevanBharati-I",
                "JeevanBharati-l", "MoneyPlus-I", "MoneyPlus-I", "ChildFortunePlus", "JeevanAastha",
                "JeevanVarsha", "JeevanSaathiPlus", "JeevanNischay", "CashBackPlan", "CashBackPlan",
                "WealthPlus", "EndowmentPlus", "PensionPlus", "SamridhiPlus", "BimaAccount-I", "BimaAccount-II",
                "JeevanAnkur", "JeevanVriddhi", "JeevanVaibhav", "FlexiPlus", "NewJeevanNidhi",
                "JeevanSugam", "NewEndowmentPlan", "NewJeevanAnand", "NewBimaBachat",
                "SinglePremiumEndowmentPlan", "NewJeevanNidhi", "NewMoneyBackPlan-20Years", "NewMoneyBackPlan-25Years",
                "AnmolJeevan-II", "AmulyaJeevan-II","AmulyaJeevan-II", "JeevanShagun", "JeevanRakshak",
                "VarishthaPensionBimaYojana", "LimitedPremiumEndownmentPlan", "JeevanSangam", "NewChildren'sMoneyBackPlan",
                "JeevanLakshya","JeevanTarun","LIC'sJeevanUtkarsh", "HealthPlus", "HealthProtectionPlus",
                "JeevanArogya", "JeevanArogya", "JeevanAmar", "LIC'sBimaShree", "JeevanShanti", "LIC'sJeevanLabh"
        };
        String TempPlanNo = "";
        int Count = 0;
        // From 2014 on, the first 24 new-plan names are searched and "814" is the default; earlier
        // dates search the older table with "14" as the default.
        if (iDate >= 2014) {
            while (Count < 24) {
                if (NewPlanName1[Count].equals(PlanName)) {
                    return NewPlanNo1[Count];
                }
                Count++;
            }
            TempPlanNo = "814";
        } else {
            // Matched by contains before the table lookup, so
            // "TheEndowmentAssurancePolicy-LimitedPayment" also returns "14".
            if (PlanName.contains("TheEndowmentAssurancePolicy")) {
                TempPlanNo = "14";
            } else {
                while (Count < 179) {
                    if (PlanNames[Count].equals(PlanName)) {
                        return PlanNo[Count];
                    }
                    Count++;
                }
                TempPlanNo = "14";
            }
        }
        return TempPlanNo;
    }

    private void prcGoBack() {
        // Same as goBack, except the database is closed only when it is still open.
        if (Sdb.isOpen()) {
            Sdb.close();
        }
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // PolicySaved starts empty, becomes "No" after each added row and "Yes" after a save,
            // so back is blocked only while rows added since the last save are unsaved; returning
            // false leaves the key unhandled.
            if (PolicySaved.contains("No") & (list.size() > 0)) {
                Toast.makeText(getBaseContext(), "First Save the policies, Click on Save Details button", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                goBack();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
