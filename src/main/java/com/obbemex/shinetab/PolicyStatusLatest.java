package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.joda.time.DateTime;
import org.json.JSONObject;

public class PolicyStatusLatest extends Activity
{
    ImageButton btnHeadingBack;
    TextView txtDOB,txtDOC,txtSumAssured,txtPlanNo,txtTerm,txtPPT,txtPremium,txtMode,txtFUP,txtLastTrans,txtMaturityDate,txtPolicyStatus;

    public static String POLICYNO="",DOB="",PREMIUM="";
    public static String accesstoken="";

    TextView txtinstpremium,txtlatefee,txtgst,txttotalpremium,txtvalidupto,txtaccruedBonus,txtloanValue;
    TextView txtsurrenderValue, txtpaidUpValue,txtpendinginst,lblNote;
    LinearLayout layRevival,LayLoanSurrender,layNote,layLTDate,lay2,layName,layDOC,laySA,layPlan,layTerm,layPPT,layPremium,layMode,layMatDate;
    TextView txtPolicyNo,txtName,txtDateOn;
    Button btnSearch,btnBack,btnShare,btnSavePolicy;
    EditText editPolNo,editDOBM,editPremium;
    String sDate;
    int mYear,mMonth,mDay;
    String day,month;
    RelativeLayout LayoutScreenshot;

    public static String
            xxPOSTDATA="",
            xxOnDate="",
            xxFUPFound="",
            xxName="",
            xxpolicyno="",
            xxDOB="",
            xxdoc="",
            xxsumassured="",
            xxplan="",
            xxPlanName="",
            xxterm="",
            xxTempPPT="",
            xxpremium="",
            xxTAX="",
            xxpolicymode="",
            xxTempFUP="",
            xxLastPaid="",
            xxDOM="",
            xxstatus="",
            xxNominee="",
            xxagencyCode="",
            xxage="",
            xxserviceBranch="",
            xxAge="";

    LinearLayout LayEditPremium;
    CheckBox chkPremium;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public static boolean isAgencyChange;

    Databasehelper dbHelp = new Databasehelper(this);
    SQLiteDatabase db, dbMaster;
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    String DB_NAME = "datafile.sqlite", MASTER_DB = "mrtabledb.sqlite";

    CommonFunctions clsFunctions = new CommonFunctions();
    PolicyLoanActivity policyLoanActivity = new PolicyLoanActivity();

    long iPendingInst, iLateFee = 0, iSerTax, iRevivalDiscount=0;
    int iTotalPremium = 0;

    Context context;

    ProgressBar pg;
    TextView lblProgress;
    String type = "";

    HttpClient client = new DefaultHttpClient();
    String enc_request_text = "";
    String responseText;
    String StrLoanString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_status_latest);
        context=this;
        editor = getSharedPreferences("ShineTAB", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("ShineTAB", Context.MODE_PRIVATE);


        LayEditPremium=findViewById(R.id.LayEditPremium);
        chkPremium=findViewById(R.id.chkPremium);
        btnShare = (Button)findViewById(R.id.btnShare);
        txtDateOn=findViewById(R.id.txtDateOn);
        LayoutScreenshot=findViewById(R.id.LayoutScreenshot);
        txtName=findViewById(R.id.txtName);
        editDOBM=findViewById(R.id.editDOBM);
        editPremium=findViewById(R.id.editPremium);

        txtPolicyNo=findViewById(R.id.txtPolicyNo);

        lay2=findViewById(R.id.lay2);
        txtDOB=findViewById(R.id.txtDOB);
        txtDOC=findViewById(R.id.txtDOC);
        txtSumAssured=findViewById(R.id.txtSumAssured);
        txtPlanNo=findViewById(R.id.txtPlanNo);
        txtTerm=findViewById(R.id.txtTerm);
        txtPPT=findViewById(R.id.txtPPT);
        txtPremium=findViewById(R.id.txtPremium);
        txtMode=findViewById(R.id.txtMode);
        txtFUP=findViewById(R.id.txtFUP);
        layLTDate=findViewById(R.id.layLTDate);
        txtLastTrans=findViewById(R.id.txtLastTrans);
        txtMaturityDate=findViewById(R.id.txtMaturityDate);
        txtPolicyStatus=findViewById(R.id.txtPolicyStatus);
        txtpendinginst = findViewById(R.id.txtPendingInst);
        txtinstpremium = findViewById(R.id.txtInstPremium);
        txtlatefee = findViewById(R.id.txtLateFee);
        txtgst = findViewById(R.id.txtGST);
        txttotalpremium = findViewById(R.id.txtTotalPremium);
        txtvalidupto = findViewById(R.id.txtValidUpto);
        layRevival = findViewById(R.id.layRevival);

        layName=findViewById(R.id.layName);
        layDOC=findViewById(R.id.layDOC);
        laySA=findViewById(R.id.laySA);
        layPlan=findViewById(R.id.layPlan);
        layTerm=findViewById(R.id.layTerm);
        layPPT=findViewById(R.id.layPPT);
        layPremium=findViewById(R.id.layPremium);
        layMode=findViewById(R.id.layMode);
        layMatDate=findViewById(R.id.layMatDate);

        pg=findViewById(R.id.progressBarSteps);
        lblProgress=findViewById(R.id.lblProgress);
        pg.getIndeterminateDrawable().setColorFilter(0xFF0000FF, PorterDuff.Mode.MULTIPLY);

        editPolNo=findViewById(R.id.editPolNo); editPolNo.setText(getIntent().getStringExtra("PNo"));

        btnBack=findViewById(R.id.btnBack);
        btnSearch=findViewById(R.id.btnSearch);

        //Date
        Calendar mcurrentDate = Calendar.getInstance();
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mMonth=mMonth+1;
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        day=""+mDay;
        if(day.length()==1){day="0"+mDay;}
        month=""+mMonth;
        if(month.length()==1){month="0"+mMonth;}
        sDate=day+"-"+month+"-"+mYear;

        TextView lblHeading=findViewById(R.id.lblHeading);
        lblHeading.setText("Any Policy "+getIntent().getStringExtra("type"));

        //---LOAN/SURRENDER----
        LayLoanSurrender=findViewById(R.id.LayLoanSurrender);
        layNote=findViewById(R.id.layNote);
        lblNote=findViewById(R.id.txtNote);

        txtpaidUpValue = findViewById(R.id.txtPaidUpValue);
        txtaccruedBonus = findViewById(R.id.txtAccruedBonus);
        txtsurrenderValue = findViewById(R.id.txtSurrenderValue);
        txtloanValue = findViewById(R.id.txtLoanValue);

        btnSavePolicy=findViewById(R.id.btnSavePolicy);

         type=getIntent().getStringExtra("type");
        if(type.equals("LoanSurr"))
        {
            chkPremium.setChecked(true);
            chkPremium.setVisibility(View.GONE);
            LayEditPremium.setVisibility(View.VISIBLE);
        }
        connectDb();
        connectDbMaster();
        populateagency();

      StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        try {
            SSLContextBuilder builder = new SSLContextBuilder();

            SSLConnectionSocketFactory sslConnectionSocketFactory=
                    new SSLConnectionSocketFactory(
                            builder.build(),
                            SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            client = HttpClients.custom().setSSLSocketFactory(sslConnectionSocketFactory).build();
        }
        catch (Exception ex)
        {
          ex.fillInStackTrace();
        }

        btnSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try {
                    resetAll();
                    POLICYNO=editPolNo.getText().toString().trim();
                    DOB=editDOBM.getText().toString().trim();
                    if(chkPremium.isChecked()){PREMIUM=editPremium.getText().toString().trim();}

                    if (POLICYNO.length() < 9)
                    {
                        Toast.makeText(context, "Enter 9 Digit Policy Number", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if (editDOBM.getText().toString().trim().length() < 10)
                    {
                        Toast.makeText(context, "Enter Date of Birth", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if (chkPremium.isChecked() && editPremium.getText().toString().trim().length()<1)
                    {
                        Toast.makeText(context, "Enter Premium", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(chkPremium.isChecked()==true)
                    {
                        new AsyncTaskGettingFUP().execute("");
                    }
                    else
                    {
                        LayLoanSurrender.setVisibility(View.GONE);
                        layNote.setVisibility(View.GONE);
                        String xml=GetStatus(POLICYNO,DOB);
                        if(xml.contains("Sorry, No record found"))
                        {
                            Toast.makeText(context,"Policy status not available", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        XHTMLS(xml);

                        if (xxFUPFound.equals("YES"))
                        {
                            Date d = new Date();
                            CharSequence s  = DateFormat.format("dd/MM/yyyy", d.getTime());
                            xxOnDate = s.toString() ;

                            LayoutScreenshot.setVisibility(View.VISIBLE);
                            btnShare.setVisibility(View.VISIBLE);
                            layName.setVisibility(View.GONE);
                            layDOC.setVisibility(View.GONE);
                            laySA.setVisibility(View.GONE);
                            layPlan.setVisibility(View.GONE);
                            layTerm.setVisibility(View.GONE);
                            layPPT.setVisibility(View.GONE);
                            layPremium.setVisibility(View.GONE);
                            layMode.setVisibility(View.GONE);
                            layMatDate.setVisibility(View.GONE);
                            txtPolicyNo.setText(POLICYNO);
                            try{if(xxDOB.equals("")){xxDOB=DOB;}}catch (Exception ex){xxDOB=DOB;}

                            txtFUP.setText(xxTempFUP);
                            txtFUP.setTextColor(Color.BLACK);
                            layLTDate.setVisibility(View.VISIBLE);
                            lay2.setVisibility(View.VISIBLE);

                            txtLastTrans.setText(xxLastPaid);
                            txtDOB.setText(xxDOB);
                            try {
                                if(!xxPlanName.equals("")){
                                    txtPlanNo.setText(xxplan + " (" + xxPlanName + ")");
                                }else{
                                    txtPlanNo.setText(xxplan);
                                }
                            }catch (Exception ex){
                                txtPlanNo.setText(xxplan);
                            }

                            try{
                                if(!txtPolicyStatus.getText().toString().trim().equals(xxstatus)){txtPolicyStatus.setText(xxstatus);}
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                            if(!xxName.contains("*")){txtName.setText(xxName);}
                            txtDateOn.setText("As on "+xxOnDate);
                        }
                        else
                        {
                            if (chkPremium.isChecked()) {
                                Toast.makeText(context, "Policy Status Found with no FUP...", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "FUP Not Found...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        btnShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(LayoutScreenshot.isShown()==false){
                    Toast.makeText(getApplicationContext(), "No Status available to Share", Toast.LENGTH_SHORT).show();
                    return;
                }

                showDialogMaturity();

            }
        });

        txtFUP.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                if(txtFUP.getText().toString().contains("Click")==true)
                {
                    if (editDOBM.getText().toString().trim().length() < 10)
                    {
                        Toast.makeText(context, "Enter Date of Birth", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if (chkPremium.isChecked() && editPremium.getText().toString().trim().length()<1)
                    {
                        Toast.makeText(context, "Enter Premium", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(chkPremium.isChecked()==true)
                    {
                        new AsyncTaskGettingFUP().execute("");
                    }
                    else
                    {
                        LayLoanSurrender.setVisibility(View.GONE);
                        layNote.setVisibility(View.GONE);
                        String xml=GetStatus(POLICYNO,DOB);
                        if(xml.contains("Sorry, No record found"))
                        {
                            Toast.makeText(context,"Policy status not available", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        XHTMLS(xml);

                        if (xxFUPFound.equals("YES"))
                        {
                            Date d = new Date();
                            CharSequence s  = DateFormat.format("dd/MM/yyyy", d.getTime());
                            xxOnDate = s.toString() ;

                            LayoutScreenshot.setVisibility(View.VISIBLE);
                            btnShare.setVisibility(View.VISIBLE);
                            layName.setVisibility(View.GONE);
                            layDOC.setVisibility(View.GONE);
                            laySA.setVisibility(View.GONE);
                            layPlan.setVisibility(View.GONE);
                            layTerm.setVisibility(View.GONE);
                            layPPT.setVisibility(View.GONE);
                            layPremium.setVisibility(View.GONE);
                            layMode.setVisibility(View.GONE);
                            layMatDate.setVisibility(View.GONE);
                            txtPolicyNo.setText(POLICYNO);
                            try{if(xxDOB.equals("")){xxDOB=DOB;}}catch (Exception ex){xxDOB=DOB;}
                            txtFUP.setText(xxTempFUP);
                            txtFUP.setTextColor(Color.BLACK);
                            layLTDate.setVisibility(View.VISIBLE);
                            lay2.setVisibility(View.VISIBLE);

                            txtLastTrans.setText(xxLastPaid);
                            txtDOB.setText(xxDOB);
                            try{
                                if(!xxPlanName.equals("")){
                                    txtPlanNo.setText(xxplan + " (" + xxPlanName + ")");
                                }else{
                                    txtPlanNo.setText(xxplan);
                                }
                            }catch (Exception ex){
                                txtPlanNo.setText(xxplan);
                            }

                            try{
                                if(!txtPolicyStatus.getText().toString().trim().equals(xxstatus)){txtPolicyStatus.setText(xxstatus);}
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                            if(!xxName.contains("*")){txtName.setText(xxName);}
                            txtDateOn.setText("As on "+xxOnDate);
                        }
                        else
                        {
                            if (chkPremium.isChecked()) {
                                Toast.makeText(context, "Policy Status Found with no FUP...", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "FUP Not Found...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        editDOBM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if(editDOBM.getText().toString().length()==0){return;}
                if (i2 > 0 && editDOBM.getText().toString().length()==2 & editDOBM.getText().toString().contains("/")==false) {
                    editDOBM.setText(editDOBM.getText().toString()+"/");
                    editDOBM.setSelection(editDOBM.getText().length());
                }

                if(i2 > 0 && (editDOBM.getText().toString().length()==5 & fnexcheck(editDOBM.getText().toString())!=2))
                {
                    editDOBM.setText(editDOBM.getText().toString()+"/");
                    editDOBM.setSelection(editDOBM.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        chkPremium.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    LayEditPremium.setVisibility(View.VISIBLE);
                }else{
                    LayEditPremium.setVisibility(View.GONE);
                }

            }
        });

        btnHeadingBack = (ImageButton) findViewById(R.id.btnBackHeading);
        btnHeadingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editor.putBoolean("PSCHKPREMIUM", chkPremium.isChecked());
                editor.apply();
                goBack();

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editor.putBoolean("PSCHKPREMIUM", chkPremium.isChecked());
                editor.apply();

                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

            }
        });

        //-------LOANVALUE----
        lblNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try
                {
                    if(xxDOB!=null & xxDOB.length() > 8)
                    {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        Date date1 = dateFormat.parse(xxdoc.replace("/", "-"));

                        Date date2 = dateFormat.parse(xxDOB.replace("/", "-"));
                        xxAge = "" + Math.round((int) (date1.getTime() / (24 * 60 * 60 * 1000) - (int) (date2.getTime() / (24 * 60 * 60 * 1000))) / 365);

                    }
                    else
                    {
                        xxAge="0";
                    }

                    Policy policy=new Policy();
                    policy.policy_no=xxpolicyno;
                    policy.age=xxAge;
                    policy.doc=xxdoc;
                    policy.sumass=xxsumassured;
                    policy.planNo=xxplan;
                    policy.term=xxterm;
                    policy.ppt=xxTempPPT;
                    policy.premium=xxpremium;
                    policy.mode=xxpolicymode.substring(0,1);
                    policy.fup=xxTempFUP;

                    StrLoanString=new LoanCalc().DoSurrender(policy);

                    if(LoanCalc.SurrenderAmount > 0)
                    {
                        LayLoanSurrender.setVisibility(View.VISIBLE);
                        layNote.setVisibility(View.VISIBLE);
                        lblNote.setText(" LOAN AMOUNT DISPLAYED UNDER YOUR POLICY IS THE APROX AMOUNT AVAILABLE. FOR EXACT AMOUNT PLEASE CONTACT THE SERVICING BRANCH.");
                        lblNote.setTextColor(Color.BLACK);

                        txtpaidUpValue.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(LoanCalc.PaidUpValue)));
                        txtaccruedBonus.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(LoanCalc.TotalBonus)));
                        txtsurrenderValue.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(LoanCalc.SurrenderAmount)));
                        txtloanValue.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(LoanCalc.LoanVal)));
                    }
                    else
                    {
                        LayLoanSurrender.setVisibility(View.GONE);
                        layNote.setVisibility(View.VISIBLE);
                        lblNote.setText("Loan details are not available. Contact LIC for further details.");
                    }

                }
                catch (Exception ex)
                {
                    Toast.makeText(context, ""+ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSavePolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LayoutScreenshot.isShown() == false) {
                    Toast.makeText(getBaseContext(), "Search policy first, then click Save Details", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (txtFUP.getText().toString().equals("") || txtFUP.getText().toString().equals("Click for FUP")) {
                    Toast.makeText(getBaseContext(), "Click for FUP first, then click Save Details", Toast.LENGTH_SHORT).show();
                    return;
                }

                prcShowDialogAgency();

            }
        });

    }

    //------------------------SAVE POLICY-------------------------------------------
    private void prcShowDialogAgency()
    {
        try
        {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogchooseagency);
            dialog.setCancelable(false);

            ImageButton imgClose=(ImageButton) dialog.findViewById(R.id.btnBackHeading);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            Button btnAdd = (Button) dialog.findViewById(R.id.btnAdd);
            TextView lblAddAgency = (TextView) dialog.findViewById(R.id.lblAddAgency);
            final Spinner cmbAgency = (Spinner) dialog.findViewById(R.id.cmbTargetAgency);

            if(adapterA==null){
                adapterA = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, arrayAgency);
                adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
            if(adapterA.getCount()==0){
                Toast.makeText(getBaseContext(),"Agency Not Found",Toast.LENGTH_SHORT).show();
            }
            cmbAgency.setAdapter(adapterA);

            lblAddAgency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    isAgencyChange=true;
                    dialog.dismiss();
                    Intent intent = new Intent(context, AgencyMasterList.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(cmbAgency.getSelectedItem()==null){
                        Toast.makeText(getBaseContext(),"Agency Not Found",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Insert_Data(cmbAgency.getSelectedItem().toString());
                    dialog.dismiss();

                }
            });

            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void Insert_Data(String agencyCode)
    {
        try
        {
           String struniqueAgencyKey="";
           StrName=txtName.getText().toString().replace("*","").trim();
           int recordsAffected = 0;
            Log.d("Insert","start");

           String safeAgencyCode=agencyCode.replace("'","''");
           String isExistInMasterDB=dbHelp.getSingleStr(db,"select AgencyName from AgencyMaster where AgencyCode='"+safeAgencyCode+"'");
               if(!isExistInMasterDB.equals("0")){
                   struniqueAgencyKey= dbHelp.getSingleStr(db,"select PrimeKey from AgencyMaster where AgencyCode='"+safeAgencyCode+"'");
             }
               else{
                   isExistInMasterDB=dbHelp.getSingleStr(db,"select AgencyName from AgencyMaster where AgencyName='"+safeAgencyCode+"'");
                   if(!isExistInMasterDB.equals("0")){
                       struniqueAgencyKey= dbHelp.getSingleStr(db,"select PrimeKey from AgencyMaster where AgencyName='"+safeAgencyCode+"'");
                   }else{
                       struniqueAgencyKey = "" + (dbHelp.GetSingleRecordInt(db, "select max(PrimeKey) from AgencyMaster") + 1);
                       ContentValues initialValues = new ContentValues();
                       initialValues.put("PrimeKey", struniqueAgencyKey);
                       initialValues.put("AgencyName", agencyCode);
                       initialValues.put("AgencyCode", agencyCode);
                       initialValues.put("LoginId",agencyCode);
                       initialValues.put("LoginPwd","");
                       recordsAffected =(int) db.insert("AgencyMaster", null, initialValues);

                   }
               }

            if (StrName.equals("")){
                StrName="NoName"+noname;
                noname=noname+1;
            }

              String isPolicyExist= dbHelp.getSingleStr(db,"Select PolicyNo from Policies where PolicyNo='"+ txtPolicyNo.getText().toString().trim().replace("'","''")+"'");

              if(isPolicyExist.equals("0")){

                   //POLICY NOT EXIST
                  String struniqueKey;
                  struniqueKey = "" + (dbHelp.GetSingleRecordInt(db, "select max(PrimeKey) from Policies") + 1);
                  ContentValues initialValues = new ContentValues();
                  initialValues.put("PrimeKey", struniqueKey);
                  initialValues.put("PolicyNo", txtPolicyNo.getText().toString().trim());
                  initialValues.put("Agency_Primekey",struniqueAgencyKey);

                  int struniqueFamilyKey = fnAddFamily(StrName);

                  initialValues.put("Family_PrimeKey",  struniqueFamilyKey);
                  int Life_Assured_FamMemPrKy = fnAddFamilyMember(struniqueFamilyKey,StrName,"","",dbHelp.ConvertToSQLiteDate(txtDOB.getText().toString().trim()),dbHelp.ConvertToSQLiteDate(txtDOC.getText().toString().trim()));

                  initialValues.put("LA_Primekey",Life_Assured_FamMemPrKy);
                  initialValues.put("DOC", dbHelp.ConvertToSQLiteDate(txtDOC.getText().toString().trim()));
                  initialValues.put("BasicPremium", xxpremium);
                  initialValues.put("TotalPremium", xxpremium);
                  initialValues.put("PayMode", clsFunctions.fnMode(txtMode.getText().toString()));

                  initialValues.put("FUPDate", dbHelp.ConvertToSQLiteDate(txtFUP.getText().toString().trim()));
                  initialValues.put("MaturityDate", dbHelp.ConvertToSQLiteDate(txtMaturityDate.getText().toString().trim()));
                  initialValues.put("Plan", xxplan);
                  initialValues.put("Term", xxterm);
                  initialValues.put("PPT", xxTempPPT);
                  initialValues.put("SA", xxsumassured);
                  initialValues.put("DABSA", xxsumassured);

                  if(txtPolicyStatus.getText().toString().trim().length()>2){
                      initialValues.put("Status",txtPolicyStatus.getText().toString().trim());
                  }else{
                      initialValues.put("Status","");
                  }

                  initialValues.put("Extra1", "1");
                  long insertedRowId = db.insert("Policies", null, initialValues);

                  Log.d("CHECK", "Insert_Data: "+insertedRowId);

                  Toast.makeText(getApplicationContext(), txtPolicyNo.getText().toString()+" Policy Saved Successfully" , Toast.LENGTH_SHORT).show();


              }else{
                  //POLICY EXIST UPDATE POLICY
                  ContentValues updateValues=null;


                  String oldFUPDate=dbHelp.getSingleStr(db,"Select FUPDate from Policies where PolicyNo='"+ txtPolicyNo.getText().toString().trim().replace("'","''")+"'");
                  if(!oldFUPDate.contains(dbHelp.ConvertToSQLiteDate(txtFUP.getText().toString().trim()))){
                      updateValues = new ContentValues();
                      updateValues.put("PolicyNo", txtPolicyNo.getText().toString().trim());
                      updateValues.put("OldFUP",oldFUPDate);
                      updateValues.put("NewFUP",dbHelp.ConvertToSQLiteDate(txtFUP.getText().toString().trim()));
                      updateValues.put("chInFUP",1);
                      db.insert("FUPUpdate", null, updateValues);
                  }

                   updateValues = new ContentValues();
                  updateValues.put("FUPDate", dbHelp.ConvertToSQLiteDate(txtFUP.getText().toString().trim()));
                  updateValues.put("PayMode",clsFunctions.fnMode(txtMode.getText().toString()));
                  db.update("Policies", updateValues, "PolicyNo=?", new String[]{txtPolicyNo.getText().toString().trim()});
                  Toast.makeText(getApplicationContext(), txtPolicyNo.getText().toString() +" Policy Updated Successfully", Toast.LENGTH_SHORT).show();

              }

              Log.d("Insert","end");
      } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private int fnAddFamily(String familyName) {

        String struniqueFamilyKey =  "" + (dbHelp.GetSingleRecordInt(db, "Select max(PrimeKey) from FamilyMaster") + 1);
        ContentValues initialValues = new ContentValues();
        initialValues.put("PrimeKey",  struniqueFamilyKey);
        initialValues.put("FamilyName",familyName);
        initialValues.put("MobileNo", "0000000000");
        db.insert("FamilyMaster", null, initialValues);

        return Integer.parseInt(struniqueFamilyKey);
    }

    private int fnAddFamilyMember(int struniqueFamilyKey,String memberName,String Address,String MobileNo,String dob,String docdate)
    {
        String StrunFamMemPrKy = "" + (dbHelp.GetSingleRecordInt(db, "Select max(PrimeKey) from FamilyMemberMaster") + 1);
        ContentValues initialValues = new ContentValues();
        initialValues.put("PrimeKey",  StrunFamMemPrKy);
        initialValues.put("Family_PrimeKey",  struniqueFamilyKey);
        initialValues.put("MemberName", memberName);
        initialValues.put("Address", "");
        initialValues.put("Sex", 0);
        initialValues.put("R_DOB", dob);
        initialValues.put("Age", clsFunctions.findAge(clsFunctions.fnStringtoDate(dob.replace("-", "/")),clsFunctions.fnStringtoDate(docdate.replace("-", "/"))));
        initialValues.put("WeddedOn", "1890-01-01");
        initialValues.put("MobileNo", "0000000000");
        initialValues.put("Extra1", "1");

        db.insert("FamilyMemberMaster", null, initialValues);

        return Integer.parseInt(StrunFamMemPrKy);
    }

    //--------------------SHARE---------
    public Bitmap screenShot(View view) {

        try {
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            return bitmap;
        }
        catch (Exception ex)
        {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            return bitmap;
        }
    }

    private void showDialogMaturity() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Share Report");

        alertDialogBuilder.setNegativeButton("Yes",
                (dialog, id) -> {

                    dialog.dismiss();

                    RelativeLayout LayOutScreen = (RelativeLayout) findViewById(R.id.LayoutScreenshot);
                    try {

                        Bitmap bitmap=screenShot(LayOutScreen);

                        ContextWrapper cw = new ContextWrapper(getApplicationContext());
                        File directory = cw.getDir("Profile", Context.MODE_PRIVATE);

                        if (!directory.exists()) {
                            directory.mkdir();
                        }
                        File fullpath = new File(directory, "dwn_img.jpg");
                        FileOutputStream output_stream = new FileOutputStream(fullpath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output_stream);
                        output_stream.flush();
                        output_stream.close();

                        File directory1 = cw.getDir("Profile", Context.MODE_PRIVATE);
                        File new_mFile = new File(directory1, "dwn_img.jpg");

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");

                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 29) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(new_mFile.getAbsolutePath()), "IMG_" + System.currentTimeMillis(), null));
                        } else if (Build.VERSION.SDK_INT >= 24) {
                            File exportDir = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
                            if (!exportDir.exists()) {
                                exportDir.mkdirs();
                            }
                            File dest = new File(exportDir, "dwn_img.jpg");
                            copy(new_mFile, dest);
                            uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", dest);
                        } else {
                            File exportDir = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/Profile");
                            if (!exportDir.exists()) {
                                exportDir.mkdirs();
                            }
                            File dest = new File(exportDir, "dwn_img.jpg");
                            copy(new_mFile, dest);
                            uri = Uri.fromFile(dest);
                        }

                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(sendIntent, "Share Image"));
                    } catch (Exception ex) {
                        Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
                    }

                });
        alertDialogBuilder.setPositiveButton("No",
                (dialog, id) -> dialog.dismiss());

        alertDialogBuilder.show();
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

    int fnexcheck(String xx)
    {
        int iSlassCount=0;
        char[] cArray=xx.toCharArray();
        for(int i=0;i<xx.length();i++)
        {
            if(cArray[i]=='/'){
                iSlassCount++;
            }
        }

        return iSlassCount;
    }

    private void resetAll(){

        POLICYNO = "";
        DOB = "";
        xxPOSTDATA = "";
        xxOnDate = "";
        xxFUPFound = "";
        xxName = "";
        xxpolicyno = "";
        xxDOB = "";
        xxdoc = "";
        xxsumassured = "";
        xxplan = "";
        xxPlanName = "";
        xxterm = "";
        xxTempPPT = "";
        xxpremium = "";
        xxTAX ="";
        xxpolicymode = "";
        xxTempFUP = "";
        xxLastPaid = "";
        xxDOM = "";
        xxstatus = "";
        xxNominee="";

        LayoutScreenshot.setVisibility(View.GONE);
        LayLoanSurrender.setVisibility(View.GONE);
        layLTDate.setVisibility(View.GONE);
        lay2.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        layNote.setVisibility(View.GONE);
        btnSavePolicy.setVisibility(View.GONE);



    }

    String XHTMLS(String xx){

        try{
            if (xx.contains("fupDate") && xx.contains("statusDisplay") && xx.contains("lastPaidDate")){
                xxFUPFound="YES";

                xxstatus = GetJsonVal(xx, "statusDisplay");
                xxTempFUP = GetJsonVal(xx, "fupDate");
                xxLastPaid = GetJsonVal(xx, "lastPaidDate");

                xxPlanName=getPlanName(xxplan);

                return  "YES";
            }
        }catch (Exception ex){

        }

        return "NO";
    }

    private String getPlanName(String planNo) {
        String planName = "0";
        Cursor cursor = dbMaster.rawQuery("Select PlanName From PlanMaster Where PlanNo=?", new String[]{planNo});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                planName = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return planName;
    }

    String GETSINGLEStr(String query) {

        String strret = "";
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                    SQLiteDatabase.OPEN_READONLY);

            Cursor cursor = db.rawQuery(query, null);
            int rowscount = cursor.getCount();
            cursor.moveToFirst();
            if (rowscount >= 1 && !cursor.isNull(0)) {
                strret = cursor.getString(0);
            }
            cursor.close();

        } catch (Exception x) {
            db.close();
        }
        return strret;
    }

    public static String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36";
    public static String decodeResponse;

    public static String getURL;

    public static String GetStatus(String policy,String dob)
    {
        getURL = "https://lic.corover.ai/licAPI/nlp/answer/en";

        SetJSON("LIC Services",null,null);
        Request request = SetRequest();
        GetRequest(request);

        if (decodeResponse.contains("userToken"))
        {
            accesstoken = GetJsonVal(decodeResponse,"userToken");
        }
        else
        {
            return "";
        }

        SetJSON(policy,accesstoken,null);
        request = SetRequest();
        GetRequest(request);

        SetJSON("=Premium_Due_Check_result",accesstoken,dob);
        request = SetRequest();
        GetRequest(request);

        String strFUP="";
        String strStatus="";
        String strLastTransDate="";

        if (decodeResponse.contains("fupDate") && decodeResponse.contains("lastPaidDate"))
        {
            strFUP = GetJsonVal(decodeResponse, "fupDate");
            strStatus = GetJsonVal(decodeResponse, "statusDisplay");
            strLastTransDate = GetJsonVal(decodeResponse, "lastPaidDate");
        }

        return decodeResponse;
    }

    public static Request SetRequest(){
        Request request = new Request.Builder()
                .url(getURL)
                .addHeader("content-type", "application/json")
                .addHeader("LOCALE", "IN_En")
                .addHeader("userType", "admin")
                .addHeader( "appid", "YOUR_APP_ID")
                .addHeader( "Channel" ,"YOUR_CHANNEL_KEY")
                .addHeader( "Referer", "https://lic.corover.ai/licAPI/nlp/answer/en")
                .post(RequestBody.create(MediaType.parse("binary"), xxPOSTDATA))
                .build();

        return request;
    }

    static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

    public static void GetRequest(Request req) {
        try {
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(req).execute();
            decodeResponse = response.body().string();
        } catch (Exception ex) {
            decodeResponse=ex.getMessage();
        }
    }

    public static void SetJSON(String query,String AccessToken,String DOB){

            JSONObject jb=new JSONObject();
            if(DOB!=null)
            {
                try
                {
                    jb.put("dob",DOB);
                }
                catch (Exception ex)
                {

                }

            }

            JSONObject jsonObject=new JSONObject();
            try
            {
                jsonObject.put("query",query);
                jsonObject.put("source","Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.0.0 Mobile Safari/537.36");
                jsonObject.put("inputType","TEXT");
                jsonObject.put("audioUrl", null);
                jsonObject.put("contextLable", null);
                jsonObject.put("userToken", AccessToken);
                if (!DOB.equals(null))
                {
                    jsonObject.put("cxpayload",jb);
                }
                else
                {
                    jsonObject.put("cxpayload", null);
                }
                jsonObject.put("feedback", null);
            } catch (Exception e){}

            xxPOSTDATA=jsonObject.toString();
    }

    public static String UFC(String input)
    {
        String decodedString = "";

        try
        {
            String cp1252Template = "CP1252";
            byte[] base64DecodedBytes = Base64.decode(input.getBytes(cp1252Template), Base64.DEFAULT);
            decodedString = new String(base64DecodedBytes, cp1252Template);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return decodedString;
    }

    public static String Base64Encode(String data){

        String base64encodedString = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
        return base64encodedString;
    }

    private void prcShowValues(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        String strMessage = "";
        strMessage += "\nPOLICYNO:" + POLICYNO;
        strMessage += "\nDOB:" + DOB;
        strMessage += "\nxxPOSTDATA:" + xxPOSTDATA;
        strMessage += "\nxxOnDate:" + xxOnDate;
        strMessage += "\nxxFUPFound:" + xxFUPFound;
        strMessage += "\nxxName:" + xxName;
        strMessage += "\nxxpolicyno:" + xxpolicyno;
        strMessage += "\nxxDOB:" + xxDOB;
        strMessage += "\nxxdoc:" + xxdoc;
        strMessage += "\nxxsumassured:" + xxsumassured;
        strMessage += "\nxxplan:" + xxplan;
        strMessage += "\nxxPlanName:" + xxPlanName;
        strMessage += "\nxxterm:" + xxterm;
        strMessage += "\nxxTempPPT:" + xxTempPPT;
        strMessage += "\nxxpremium:" + xxpremium;
        strMessage += "\nxxTax:" + xxTAX;
        strMessage += "\nxxpolicymode:" + xxpolicymode;
        strMessage += "\nxxTempFUP:" + xxTempFUP;
        strMessage += "\nxxLastPaid:" + xxLastPaid;
        strMessage += "\nxxDOM:" + xxDOM;
        strMessage += "\nxxstatus:" + xxstatus;
        strMessage += "\nxxNominee:" + xxNominee;

        alertDialogBuilder.setMessage(strMessage);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(
                "",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    public static String XHTMLOld(String xmlString)
    {
        try
        {
            if(xmlString.contains("commenceDate") && xmlString.contains("policyNumber") && xmlString.contains("nameOfAssured")==true)
            {
                xxFUPFound = "YES";

                xxpolicyno = GetJsonVal(xmlString, "policyNumber");
                xxpolicymode = GetJsonVal(xmlString, "mode");
                xxpremium = GetJsonVal(xmlString, "premium");
                xxdoc = GetJsonVal(xmlString, "commenceDate");
                xxName = GetJsonVal(xmlString, "nameOfAssured");
                xxplan = GetJsonVal(xmlString, "plan");
                xxterm = GetJsonVal(xmlString, "policyTerm");
                xxTempFUP = GetJsonVal(xmlString, "firstUnpaidPremiumDate");
                xxDOB = GetJsonVal(xmlString, "dob");
                xxTempPPT = GetJsonVal(xmlString, "premiumPayingTerm");
                xxDOM = GetJsonVal(xmlString,"dateOfMaturity");
                xxLastPaid = GetJsonVal(xmlString,"lastAccountDate");
                xxsumassured = GetJsonVal(xmlString, "sumAssured");
                xxPlanName = GetJsonVal(xmlString, "planName");
                xxagencyCode = GetJsonVal(xmlString, "agencyCode");
                xxage = GetJsonVal(xmlString, "age");
                xxserviceBranch = GetJsonVal(xmlString, "serviceBranch");

                xxstatus = GetJsonVal(xmlString, "statusShortDesc");


                xxDOM = REV(xxDOM);
                xxLastPaid = REV(xxLastPaid);
                xxpolicymode = MD(xxpolicymode);
                xxpremium = DD(xxpremium);
                xxdoc = REV(xxdoc);
                xxTempFUP = REV(xxTempFUP);
                xxDOB = REV(xxDOB);


                xxsumassured = DD(xxsumassured);
                xxterm = DD(xxterm);
                xxplan = DD(xxplan);
                xxTempPPT = DD(xxTempPPT);

                return "YES";
            }
        }
        catch (Exception e)
        {

        }
        return "NO";
    }

    public static String DD(String inputString)
    {
        String returnString = inputString;

        if (inputString.contains("."))
        {
            returnString = inputString.substring(0, inputString.indexOf("."));
        }

        return returnString;
    }

    public static String MD(String inputString)
    {
        String returnString = "";

        if (inputString.equals("0.00") || inputString.equals("0"))
        {
            returnString = "Single";
        }
        else if (inputString.equals("1.00") || inputString.equals("1"))
        {
            returnString = "Monthly";
        }
        else if (inputString.equals("3.00") || inputString.equals("3"))
        {
            returnString = "Quarterly";
        }
        else if (inputString.equals("6.00") || inputString.equals("6"))
        {
            returnString = "Half-Yearly";
        }
        else if (inputString.equals("12.00") || inputString.equals("12"))
        {
            returnString = "Yearly";
        }
        else
        {
            returnString = "Yearly";
        }

        return returnString;
    }

    public static String REV(String value)
    {
        String returnString = "";
        if (value.equals("null"))
        {
            returnString = "99/99/9999";
        }
        else if (value.length() > 10 || value.length() < 10)
        {
            returnString = "00/00/0000";
        }
        else
        {
            if (value.contains("-"))
            {
                String[] dateValue = value.split("-");
                returnString = dateValue[2] + "/" + dateValue[1] + "/" + dateValue[0];
            }
            else
            {
                returnString = "00/00/0000";
            }
        }

        return returnString;
    }

    // Decodes the input, reverses the result and decodes it once more
     public static String decode(String in)
    {
        String out = "";
        ArrayList<String> ar = null;
        String p = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

        for (int j = 0; j < 62; j += 1)
        {
            in = in.replaceAll("[^a-zA-Z0-9+/=]", "");
            ar = new ArrayList<>();
            int i = 0;
            while (i < in.length())
            {
                short enc1 = 0;
                try
                {
                    enc1 = (short) p.indexOf(in.charAt(i++));
                }
                catch (Exception e)
                {

                }

                short enc2 = 0;
                try
                {
                    enc2 = (short) p.indexOf(in.charAt(i++));
                }
                catch (Exception e)
                {

                }

                short enc3 = 0;
                try
                {
                    enc3 = (short) p.indexOf(in.charAt(i++));
                }
                catch (Exception e)
                {

                }

                short enc4 = 0;
                try
                {
                    enc4 = (short) p.indexOf(in.charAt(i++));
                }
                catch (Exception e)
                {

                }

                short chr1 = (short) (enc1 << 2 | enc2 >> 4);
                short chr2 = (short) ((enc2 & 15) << 4 | enc3 >> 2);
                short chr3 = (short) ((enc3 & 3) << 6 | enc4);

                if (chr1 != 0)
                {
                    ar.add(String.valueOf((char) chr1));
                }

                if (chr2 > 0 && enc3 != 64)
                {
                    ar.add(String.valueOf((char) chr2));
                }

                if (chr3 > 0 && enc4 != 64)
                {
                    ar.add(String.valueOf((char) chr3));
                }
            }

            String decoded = TextUtils.join("", ar);
            ar.clear();

            if (!out.equals(""))
            {
                return decoded;
            }

            out = new StringBuffer(decoded).reverse().toString();
            in = out;
        }

        return out;

    }

    public static String decodeResponse(String input) throws Exception
    {
        return decode(input);
    }

    public static String fromCharCode(int... codePoints)
    {
        StringBuilder builder = new StringBuilder(codePoints.length);

        for (int c : codePoints)
        {
            builder.append(Character.toChars(c));
        }

        return builder.toString();

    }

    public static String _utf8_encode(String e)
    {
        e = e.replaceAll("\r\n", "\n");
        String str = "";

        for (int n = 0; n < e.length(); n++)
        {
            int ascii_value = Character.codePointAt(e, n);
            if (ascii_value < 128)
            {
                str += fromCharCode(ascii_value);
            }
            else if ((ascii_value > 127) && (ascii_value < 2048))
            {
                str += fromCharCode((ascii_value >> 6) | 192);
                str += fromCharCode((ascii_value & 63) | 128);
            }
            else
            {
                str += fromCharCode((ascii_value >> 12) | 224);
                str += fromCharCode(((ascii_value >> 6) & 63) | 128);
                str += fromCharCode((ascii_value & 63) | 128);
            }
        }

        return str;
    }


    public PublicKey getPublicKey(String base64PublicKey)
    {
        PublicKey publicKey = null;

        try
        {
            X509EncodedKeySpec keySpec;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                keySpec = new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(base64PublicKey.getBytes()));
            }
            else
            {
                keySpec = new X509EncodedKeySpec(Base64.decode(base64PublicKey.getBytes(), Base64.NO_WRAP));
            }

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeySpecException e)
        {
            e.printStackTrace();
        }

        return publicKey;
    }

    public static String reverseString(String value){

        String returnValue = "";

        if (value.length() > 0)
        {
            returnValue = new StringBuilder(value).reverse().toString();
        }

        return returnValue;
    }

    public String rsaencrypt(String Data,String PublicKey) throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException
    {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        byte[] encrypted=null;

        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(PublicKey));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            encrypted = java.util.Base64.getEncoder().encode(cipher.doFinal(Data.getBytes()));
        }
        else
        {
            encrypted = Base64.encode(cipher.doFinal(Data.getBytes()), Base64.NO_WRAP);
        }

        return new String(encrypted);
    }

    public static String encode(String e){

        String t = "";
        int n, r, i, s, o, u, a;

        int l = 0;
        e = _utf8_encode(e);
        int p = e.length();
        while (l < p)
        {
            if (e.length() >= l+3)
            {
                n = Character.codePointAt(e, l++);
                r = Character.codePointAt(e, l++);
                i = Character.codePointAt(e, l++);
                s = n >> 2;
                o = (n & 3) << 4 | r >> 4;
                u = (r & 15) << 2 | i >> 6;
                a = i & 63;

                if (Double.valueOf(r).isNaN())
                {
                    u = a = 63;

                }
                else if (Double.valueOf(i).isNaN())
                {
                    a = 63;
                }

                t = t + _keyStr.charAt(s) + _keyStr.charAt(o) + _keyStr.charAt(u) + _keyStr.charAt(a);

            }
             else if (e.length() >= l+2)
            {
                n = Character.codePointAt(e, l++);
                r = Character.codePointAt(e, l++);
                s = n >> 2;
                o = (n & 3) << 4 | r >> 4;
                u = (r & 15) << 2;

                t = t + _keyStr.charAt(s) + _keyStr.charAt(o) + _keyStr.charAt(u);
            }
             else if (e.length() >= l+1)
            {
                n = Character.codePointAt(e, l++);
                s = n >> 2;
                o = (n & 3) << 4;

                t = t + _keyStr.charAt(s) + _keyStr.charAt(o);
            }
             else
                break;
        }

        return t;
    }

    public static String encodeRequest(String enc_requesttext)
    {
        return encode(reverseString(encode(enc_requesttext)));

    }

    static String getPremiumPayingTerm(String PlanCode,String PolicyTerm, String PPT)
    {
        String getPPT=PolicyTerm;
        int iplancodes=Integer.parseInt(PlanCode);
        try
        {

            if(iplancodes==189){getPPT="0";}
            else if(iplancodes==106){getPPT="12";}
            else if(iplancodes==107){getPPT="15";}
            else if(iplancodes==108){getPPT="18";}
            else if(iplancodes==186){getPPT="5";}
            else if(iplancodes==175 | iplancodes==816 | iplancodes==817 | iplancodes==846 | iplancodes==946 | iplancodes==850 | iplancodes==853){getPPT="1";}
            else if(iplancodes==820 | iplancodes==920){getPPT="15";}
            else if(iplancodes==821 | iplancodes==93 | iplancodes==921 | iplancodes==75){getPPT="20";}

            else if(iplancodes==830){getPPT="9";}

            else if(iplancodes==833 | iplancodes==933)
            {
                int itrm= Integer.parseInt(PolicyTerm);
                itrm=itrm-3;
                getPPT=itrm+"";
            }
            else if(iplancodes==834 | iplancodes==184 | iplancodes==185 | iplancodes==934)
            {
                int itrm= Integer.parseInt(PolicyTerm);
                itrm=itrm-5;
                getPPT=itrm+"";
            }
            else if(iplancodes==836 | iplancodes==936)
            {
                int itrm= Integer.parseInt(PolicyTerm);
                if(itrm==16){getPPT="10";}
                else if(itrm==21){getPPT="15";}
                else if(itrm==25){getPPT="16";}
            }

            else if(iplancodes==847 | iplancodes==848 | iplancodes==947 | iplancodes==948)
            {
                int itrm= Integer.parseInt(PolicyTerm);

                if(itrm==14){getPPT="10";}
                else if(itrm==16){getPPT="12";}
                else if(itrm==18){getPPT="14";}
                else if(itrm==20){getPPT="16";}
            }
            else
                getPPT= PolicyTerm;
        }
        catch (Exception ex)
        {
            getPPT= PolicyTerm;
        }

        return getPPT;
    }

    public static double DV(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public static double PremiumWithTax(double Amount, double Premium, int PlanCode, String PayMode, String DateofBirth, String DateofCommencement, int Counter)
    {
        int ReturnValue = 0;
        double d1=0;

        d1=Amount-Premium;
        Log.d("LLLLLLL 3",String.valueOf(Counter));

        if(Counter<2)
            X_PlanDetails.GetPremiumGSTAll(PlanCode,PayMode,DateofBirth,DateofCommencement,Counter,d1);
           else
            X_PlanDetails.GetPremiumGST(PlanCode,PayMode,DateofBirth,DateofCommencement,Counter,d1);

        double d2=Premium*1.18;

        Log.d("MMMMMMM1",String.valueOf(Premium));
        Log.d("MMMMMMM2",String.valueOf(d2));
        Log.d("MMMMMMM2",String.valueOf(X_PlanDetails.Total_Prem));
        Log.d("MMMMMMM2",String.valueOf(X_PlanDetails.Toral_GST));

        ReturnValue = (int)Math.round(LateFeeCalc.round((d2 + X_PlanDetails.Total_Prem + X_PlanDetails.Toral_GST), 0));
        Log.d(")))))wwwXXXX",String.valueOf(ReturnValue));

        return ReturnValue;
    }

    public static String ReadHTML(Context con,String strFileName){


        Log.d("DDDDcccc",strFileName);

        String str = "";
        BufferedReader reader = null;
        try
        {

            reader = new BufferedReader(new InputStreamReader(con.getAssets().open(strFileName)));

            String mLine = reader.readLine();
            while (mLine != null)
            {
                str+=mLine;

                mLine = reader.readLine();
            }
        }
        catch (IOException e)
        {
            //log the exception
            e.printStackTrace();
        }
        return str;
    }

    public static String removeLastChar(String str) {

        String res="";
        res=str.substring(0,str.length()-1);
        return res;
    }

    public static String getModeByMonths(String Months){
        String Mode="";

        if (Months.equals("0.00") || Months.equals("0"))
        {
            Mode = "Single";
        }
        else if (Months.equals("1.00") || Months.equals("1"))
        {
            Mode = "Monthly";
        }
        else if (Months.equals("3.00") || Months.equals("3"))
        {
            Mode = "Quarterly";
        }
        else if (Months.equals("6.00") || Months.equals("6"))
        {
            Mode = "Half-Yearly";
        }
        else if (Months.equals("12.00"))
        {
            Mode = "Yearly";
        }
        else if (Months.equals("12"))
        {
            Mode = "Yearly";
        }
        else
        {
            Mode = "Yearly";
        }
        return Mode;
    }

    public static String GetJsonVal(String response, String sKey)
    {
        String x = response + ",\":";

        x = x.replace(" :", ":");
        x = x.replace(": ", ":");
        x = x.replace("\n", "");
        x = x.replace("\r", "");
        x = x.replace("[", "");
        x = x.replace("]", "");
        x = x.replace("{", "");
        x = x.replace("}", "");

        String s = GetStringBetween(x, "\"" + sKey + "\":", ":");
        x = "##" + s.replace("}", "").trim();
        return GetStringBetween(x, "##", ",\"").replace("\"", "").trim();
    }

    public static String GetStringBetween(String str, String start, String end)
    {
        int posStart = str.indexOf(start);
        if (posStart >= 0)
        {
            posStart += start.length();
            int posEnd = str.indexOf(end, posStart);
            if (posEnd >= 0)
            {
                return str.substring(posStart, posEnd);
            }
        }
        return "ERROR";
    }

    public static String LICPolicyMode(String policymode){
        int iPMode= Integer.parseInt(policymode);
        String retval="";

        switch (iPMode)
        {
            case 0:
                retval="Single";
                break;

            case 1:
                retval="Monthly";
                break;

            case 3:
                retval="Quarterly";
                break;

            case 6:
                retval="Half-Yearly";
                break;

            default:
                retval="Yearly";
                break;
        }
        return  retval;
    }

    public static String LICPolicyGender(String gender)
    {
        String retval="";
        int iGender= Integer.parseInt(gender);

        switch (iGender){
            case 2:
                retval="Female";
                break;

            default:
                retval="Male";
                break;
        }
        return  retval;
    }

    public static String LICPolicyMaritalStatus(String marriagestatus)
    {
        String retval="";
        int iMarriage= Integer.parseInt(marriagestatus);

        switch (iMarriage){
            case 1:
                retval="Married";
                break;
            default:
                retval="Single";
                break;
        }
        return  retval;
    }

    public static String LICPolicyStatusCode(String statuscode){

        String StatusDesc="";
        int iStatusCode=Integer.parseInt(statuscode);

        switch (iStatusCode)
        {
            case 11:
                StatusDesc = "FP cheque dishonoured";
                break;

            case 12:
                StatusDesc = "Cooling off Cancel";
                break;

            case 21:
                StatusDesc = "In Force";
                break;

            case 22:
                StatusDesc = "In Force (CI Settled)";
                break;

            case 31:
                StatusDesc = "Reduced Paid-Up";
                break;

            case 32:
                StatusDesc = "Fully Paid-Up";
                break;

            case 33:
                StatusDesc = "Single Premium";
                break;

            case 41:
            case 42:
                StatusDesc = "*Lapse";
                break;

            case 43:
                StatusDesc = "Surrender Admitted";
                break;

            case 61:
                StatusDesc = "PWB Proposer died";
                break;

            case 62:
                StatusDesc = "Disability";
                break;

            case 71:
                StatusDesc = "Death";
                break;

            case 72:
                StatusDesc = "Matured";
                break;

            case 75:
                StatusDesc = "First Death";
                break;

            case 77:
                StatusDesc = "Surrendered";
                break;

            case 81:
                StatusDesc = "Surrendered";
                break;

            case 82:
                StatusDesc = "Death";
                break;

            case 83:
                StatusDesc = "Matured";
                break;

            case 84:
                StatusDesc = "Cancellation";
                break;

            case 85:
            case 86:
                StatusDesc = "Transfer-out-status";
                break;

            case 941:
                StatusDesc = "Matured";
                break;

            default:
                StatusDesc = "*In Force";
                break;
        }
        return StatusDesc;
    }

    public static String LICPolicyRelation(String relation)
    {
        switch (relation)
        {
            case "B":
                relation = "Brother";
                break;

            case "D":
                relation = "Daughter";
                break;

            case "F":
                relation = "Father";
                break;

            case "H":
                relation = "Husband";
                break;

            case "M":
                relation = "Mother";
                break;

            case "R":
                relation = "Sister";
                break;

            case "S":
                relation = "Son";
                break;

            case "W":
                relation = "Wife";
                break;

            case "X":
                relation = "Other";
                break;
        }

        return relation;
    }

    class AsyncTaskGettingFUP extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
            lblProgress.setText("Getting FUP...Please wait...");
        }

        @Override
        protected String doInBackground(String... f_url)
        {
            String response="";
            try {

                publishProgress("0"); // Calls onProgressUpdate()

                String plain_request_text="{\"policyForm\":{\"policyNumber\":\""+POLICYNO+"\",\"premium\":"+PREMIUM+",\"dob\":\""+clsFunctions.ConvertToSQLiteDate(DOB)+"\",\"emailId\":\"user@mail.example\",\"mobileNo\":\"9999999999\",\"paymentOption\":\"DirectPay\",\"paymentMethod\":\"PREMIUMADVANCE\"}}";
                enc_request_text=encodeRequest(plain_request_text);

                ByteArrayEntity paybytearray = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));

                getURL= "https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
                HttpPost httpPost = new HttpPost(getURL);
                httpPost.addHeader("content-type", "application/json");
                httpPost.addHeader("accept-encryption", "EDB");
                httpPost.addHeader("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
                httpPost.addHeader("Referer","https://ebiz.licindia.in/D2CPM/");
                httpPost.addHeader("Host", "ebiz.licindia.in");
                httpPost.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
                httpPost.addHeader("Accept-Encoding", "gzip, deflate, br");
                httpPost.addHeader("Origin", "https://ebiz.licindia.in");
                httpPost.addHeader("Sec-Fetch-Site", "same-origin");
                httpPost.addHeader("Sec-Fetch-Mode", "cors");
                httpPost.setEntity(paybytearray);

                HttpResponse httpResponse = client.execute(httpPost);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();

                responseText = responseHandler.handleResponse(httpResponse);
                responseText=decodeResponse(responseText);
               response=responseText;

                if(response.contains("No Data") || response.contains("Next financial year payment not allowed") || response.contains("FAILURE"))
                {
                    String plain_request_text2="{\"policyForm\":{\"policyNumber\":\""+POLICYNO+"\",\"premium\":"+PREMIUM+",\"dob\":\""+clsFunctions.ConvertToSQLiteDate(DOB)+"\",\"emailId\":\"user@mail.example\",\"mobileNo\":\"9999999999\",\"paymentOption\":\"DirectPay\",\"paymentMethod\":\"PREMIUM\"}}";
                    enc_request_text=encodeRequest(plain_request_text2);

                    ByteArrayEntity paybytearray2 = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));

                    getURL= "https://ebiz.licindia.in/BFFService/policy/validatePolicyForm";
                    HttpPost httpPost2 = new HttpPost(getURL);
                    httpPost2.addHeader("content-type", "application/json");
                    httpPost2.addHeader("accept-encryption", "EDB");
                    httpPost2.addHeader("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
                    httpPost2.addHeader("Referer","https://ebiz.licindia.in/D2CPM/");
                    httpPost2.addHeader("Host", "ebiz.licindia.in");
                    httpPost2.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
                    httpPost2.addHeader("Accept-Encoding", "gzip, deflate, br");
                    httpPost2.addHeader("Origin", "https://ebiz.licindia.in");
                    httpPost2.addHeader("Sec-Fetch-Site", "same-origin");
                    httpPost2.addHeader("Sec-Fetch-Mode", "cors");
                    httpPost2.setEntity(paybytearray2);

                    HttpResponse httpResponse2 = client.execute(httpPost2);
                    ResponseHandler<String> responseHandler2 = new BasicResponseHandler();

                    responseText = responseHandler2.handleResponse(httpResponse2);
                    responseText=decodeResponse(responseText);
                    response=responseText;
                }
            }
            catch (Exception e)
            {
                e.getStackTrace();
            }
            return response;
        }

        @Override
        protected void onProgressUpdate(String... progress)
        {
            Log.d("ANDRO_ASYNC",progress[0]);

        }

        @Override
        protected void onPostExecute(String xmlString)
        {
            try
            {
                pg.setVisibility(View.GONE);
                lblProgress.setVisibility(View.GONE);

                responseText = xmlString;


                XHTMLOld(responseText);
                if (xxpolicyno.equals(POLICYNO))
                {
                        if (chkPremium.isChecked())
                        {
                            Date d = new Date();
                            CharSequence s  = DateFormat.format("dd/MM/yyyy", d.getTime());
                            xxOnDate = s.toString() ;

                            LayoutScreenshot.setVisibility(View.VISIBLE);
                            btnShare.setVisibility(View.VISIBLE);
                            btnSavePolicy.setVisibility(View.VISIBLE);

                                txtName.setText(xxName);
                                txtPolicyNo.setText(xxpolicyno);
                                txtDOC.setText(xxdoc);
                                txtSumAssured.setText("₹ "+ clsFunctions.fnIntwithComma(xxsumassured));

                                if(!xxPlanName.equals("")){
                                    txtPlanNo.setText(xxplan + " (" + xxPlanName + ")");
                                }else{
                                    txtPlanNo.setText(xxplan);
                                }

                                txtTerm.setText(xxterm + " Yrs");
                                txtPPT.setText(xxTempPPT + " Yrs");

                            if (!xxTAX.equals("")){
                                txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium) + " (With tax ₹ " + clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(xxTAX))) + ")");
                            }
                            else
                            {
                                double tax =0.0;
                                txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium));

                                try
                                {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                    Date date1 = dateFormat.parse(xxdoc.replace("/", "-"));
                                    Date date2 = dateFormat.parse(xxTempFUP.replace("/", "-"));

                                    int diffInDays3 = (int) ((date2.getTime() / (24 * 60 * 60 * 1000)) - (int) (date1.getTime() / (24 * 60 * 60 * 1000)));

                                    int age2=diffInDays3 / 365;

                                    age2=age2==0?1:age2+1;

                                    if(age2 <= 1)
                                    {
                                        double serviceTax1 = gc.prcSTaxPercentage(xxplan,1);
                                        tax = Math.round(Math.round(Double.parseDouble(xxpremium))) +
                                                ((Math.round(Math.round(Double.parseDouble(xxpremium))) * serviceTax1)/100);

                                    }else{
                                        double serviceTax2 = gc.prcSTaxPercentage(xxplan,2);
                                        tax = Math.round(Math.round(Double.parseDouble(xxpremium))) +
                                                ((Math.round(Math.round(Double.parseDouble(xxpremium))) * serviceTax2)/100);
                                    }

                                    xxTAX= "" + Math.round(tax);

                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }

                                if(xxTAX.equals("")){
                                    txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium));
                                }else{
                                    txtPremium.setText("₹ " + clsFunctions.fnIntwithComma(xxpremium) + " (With tax ₹ " + clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(xxTAX))) + ")");
                                }
                            }



                                txtMode.setText(xxpolicymode);

                                txtFUP.setText(Html.fromHtml("<u>Click for FUP</u>"));
                                txtFUP.setTextColor(Color.BLUE);
                                txtMaturityDate.setText(xxDOM);

                            try {

                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                Date date1 = dateFormat.parse(xxdoc.replace("/", "-"));
                                DateTime Dt1 = new DateTime(date1);

                                if(xxDOB!=null & xxDOB.length() > 8)
                                {

                                    Date date2 = dateFormat.parse(xxDOB.replace("/", "-"));
                                    xxAge = "" + Math.round((int) (date1.getTime() / (24 * 60 * 60 * 1000) - (int) (date2.getTime() / (24 * 60 * 60 * 1000))) / 365);

                                }
                                else if(txtDOB.getText().toString().trim().length()>8)
                                {
                                    Date date2 = dateFormat.parse(txtDOB.getText().toString().trim().replace("/", "-"));
                                    xxAge = "" + Math.round((int) (date1.getTime() / (24 * 60 * 60 * 1000) - (int) (date2.getTime() / (24 * 60 * 60 * 1000))) / 365);
                                }
                                else
                                {
                                    xxAge="0";
                                }

                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }

                            txtPolicyStatus.setText(xxstatus);
                            txtDateOn.setText("As on "+xxOnDate);

                        }
                }

                if (xxFUPFound.equals("YES"))
                {
                    layName.setVisibility(View.VISIBLE);
                    layDOC.setVisibility(View.VISIBLE);
                    laySA.setVisibility(View.VISIBLE);
                    layPlan.setVisibility(View.VISIBLE);
                    layTerm.setVisibility(View.VISIBLE);
                    layPPT.setVisibility(View.VISIBLE);
                    layPremium.setVisibility(View.VISIBLE);
                    layMode.setVisibility(View.VISIBLE);
                    layMatDate.setVisibility(View.VISIBLE);

                    if(xxDOB.equals("")){xxDOB=DOB;}

                    txtFUP.setText(xxTempFUP);
                    txtFUP.setTextColor(Color.BLACK);
                    layLTDate.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);

                    txtLastTrans.setText(xxLastPaid);
                    txtDOB.setText(xxDOB);

                    if(!xxPlanName.equals("")){
                        txtPlanNo.setText(xxplan + " (" + xxPlanName + ")");
                    }else{
                        txtPlanNo.setText(xxplan);
                    }

                    if(!xxName.contains("*")){txtName.setText(xxName);}
                }
                else
                {
                    String xml=GetStatus(POLICYNO,DOB);
                    if(xml.contains("Sorry, No record found"))
                    {
                        Toast.makeText(context,"Policy status not available", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        XHTMLS(xml);

                        if (xxFUPFound.equals("YES"))
                        {

                            Date d = new Date();
                            CharSequence s  = DateFormat.format("dd/MM/yyyy", d.getTime());
                            xxOnDate = s.toString() ;

                            LayoutScreenshot.setVisibility(View.VISIBLE);
                            btnShare.setVisibility(View.VISIBLE);
                            layName.setVisibility(View.GONE);
                            layDOC.setVisibility(View.GONE);
                            laySA.setVisibility(View.GONE);
                            layPlan.setVisibility(View.GONE);
                            layTerm.setVisibility(View.GONE);
                            layPPT.setVisibility(View.GONE);
                            layPremium.setVisibility(View.GONE);
                            layMode.setVisibility(View.GONE);
                            layMatDate.setVisibility(View.GONE);
                            txtPolicyNo.setText(POLICYNO);
                            try{if(xxDOB.equals("")){xxDOB=DOB;}}catch (Exception ex){xxDOB=DOB;}
                            txtFUP.setText(xxTempFUP);
                            txtFUP.setTextColor(Color.BLACK);
                            layLTDate.setVisibility(View.VISIBLE);
                            lay2.setVisibility(View.VISIBLE);

                            txtLastTrans.setText(xxLastPaid);
                            txtDOB.setText(xxDOB);
                            try{
                                if(!xxPlanName.equals("")){
                                    txtPlanNo.setText(xxplan + " (" + xxPlanName + ")");
                                }else{
                                    txtPlanNo.setText(xxplan);
                                }
                            }catch (Exception ex){
                                txtPlanNo.setText(xxplan);
                            }

                            try{
                                if(!txtPolicyStatus.getText().toString().trim().equals(xxstatus)){txtPolicyStatus.setText(xxstatus);}
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                            if(!xxName.contains("*")){txtName.setText(xxName);}
                            txtDateOn.setText("As on "+xxOnDate);
                        }
                        else
                        {
                            if (chkPremium.isChecked()) {
                                Toast.makeText(context, "Policy Status Found with no FUP...", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context,"FUP Not Found...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                //CALCULATE REVIVAL

                try{
                    if(!xxplan.equals("") && !xxpolicymode.equals("") && !xxdoc.equals("") && !xxTempFUP.equals("") && !xxpremium.equals("") && !xxTempPPT.equals("") && !xxstatus.equals("")){
                        String strPlanCode = xxplan;
                        String strMode = xxpolicymode.substring(0,1);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        Date date1 = dateFormat.parse(xxdoc.replace("/", "-"));
                        DateTime Dt1 = new DateTime(date1);

                        String[] detail = {"0.00", "0.00"};
                        if(!strMode.equals("S")){
                            detail = policyLoanActivity.calculatePolicyValues(strPlanCode, strMode, sDate, xxTempFUP, Double.parseDouble(xxpremium), Dt1, Double.parseDouble(xxTempPPT));
                        }

                        String[] status = {"DEATH CLAIM", "DEATH CLAIM PAID", "MATURITY CLAIM PAID", "POLICY SURRENDERED", "POLICY SURRENDERED/DISCOUNTED CLAIM", "Surrendered", "Death Claim", "SINGLE PREMIUM", "FULLY PAID-UP"};
                        List<String> contain = Arrays.asList(status);

                        if ((!detail[0].equals("0.0") & !detail[0].equals("0.00")) & contain.contains(xxstatus) == false)
                        {
                            layRevival.setVisibility(View.VISIBLE);

                            iTotalPremium = Integer.parseInt(detail[0].replace(".0", "")) * Integer.parseInt(xxpremium);
                            iPendingInst = Long.parseLong(detail[0].replace(".0", ""));
                            iLateFee = Math.round(Long.parseLong(detail[1].replace(".0", "")));
                            iSerTax = Math.round(Long.parseLong(detail[2].replace(".0", "")) - iLateFee - iTotalPremium);

                            txtpendinginst.setText("" + iPendingInst);
                            txtinstpremium.setText("₹ " + clsFunctions.fnIntwithComma("" + iTotalPremium));
                            txtlatefee.setText("₹ " + clsFunctions.fnIntwithComma("" + (iLateFee - iRevivalDiscount)));
                            txtgst.setText("₹ " + clsFunctions.fnIntwithComma("" + iSerTax));
                            txttotalpremium.setText("₹ " + clsFunctions.fnIntwithComma("" + (iTotalPremium + iSerTax + iLateFee - iRevivalDiscount)));
                            txtvalidupto.setText(detail[3]);

                        }
                    }
                }
                catch (Exception ex){
                    Toast.makeText(context, ""+ex.toString(), Toast.LENGTH_SHORT).show();
                    prcShowValues();
                    return;
                }

                if(type.equals("LoanSurr"))
                {
                    try {

                        if(xxDOB!=null & xxDOB.length() > 8)
                        {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                            Date date1 = dateFormat.parse(xxdoc.replace("/", "-"));

                            Date date2 = dateFormat.parse(xxDOB.replace("/", "-"));
                            xxAge = "" + Math.round((int) (date1.getTime() / (24 * 60 * 60 * 1000) - (int) (date2.getTime() / (24 * 60 * 60 * 1000))) / 365);

                        }
                        else
                        {
                            xxAge="0";
                        }

                        Policy policy=new Policy();
                        policy.policy_no=xxpolicyno;
                        policy.age=xxAge;
                        policy.doc=xxdoc;
                        policy.sumass=xxsumassured;
                        policy.planNo=xxplan;
                        policy.term=xxterm;
                        policy.ppt=xxTempPPT;
                        policy.premium=xxpremium;
                        policy.mode=xxpolicymode.substring(0,1);
                        policy.fup=xxTempFUP;

                        StrLoanString=new LoanCalc().DoSurrender(policy);

                        if(LoanCalc.SurrenderAmount > 0)
                        {
                            LayLoanSurrender.setVisibility(View.VISIBLE);
                            layNote.setVisibility(View.VISIBLE);
                            lblNote.setText(" LOAN AMOUNT DISPLAYED UNDER YOUR POLICY IS THE APROX AMOUNT AVAILABLE. FOR EXACT AMOUNT PLEASE CONTACT THE SERVICING BRANCH.");
                            lblNote.setTextColor(Color.BLACK);

                            txtpaidUpValue.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(LoanCalc.PaidUpValue)));
                            txtaccruedBonus.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(LoanCalc.TotalBonus)));
                            txtsurrenderValue.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(LoanCalc.SurrenderAmount)));
                            txtloanValue.setText("₹ "+clsFunctions.fnIntwithComma(""+Math.round(LoanCalc.LoanVal)));
                        }
                        else
                        {
                            LayLoanSurrender.setVisibility(View.GONE);
                            layNote.setVisibility(View.VISIBLE);
                            lblNote.setText("Loan details are not available. Contact LIC for further details.");
                        }

                    }
                    catch (Exception ex)
                    {
                        Toast.makeText(context, ""+ex.toString(), Toast.LENGTH_SHORT).show();
                        prcShowValues();
                    }
                }
                else
                {
                    if(txtFUP.getText().toString().contains("Click for FUP")==false){
                        layNote.setVisibility(View.VISIBLE);
                        lblNote.setText("Click for Loan Surrender");
                        lblNote.setTextColor(Color.BLACK);
                    }
                }

            }
            catch (Exception ex)
            {
                Toast.makeText(context, ""+ex.toString(), Toast.LENGTH_SHORT).show();
                prcShowValues();
            }

        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        chkPremium.setChecked(prefs.getBoolean("PSCHKPREMIUM", true));

        if(chkPremium.isChecked()){
            LayEditPremium.setVisibility(View.VISIBLE);
        }else{
            LayEditPremium.setVisibility(View.GONE);
        }

    }

    private void connectDb() {
        try {
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connectDbMaster() {
        String MASTERDATABASE = DB_PATH + MASTER_DB;
        try {
            dbMaster = SQLiteDatabase.openDatabase(MASTERDATABASE, null, SQLiteDatabase.OPEN_READONLY);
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

    ArrayList<String> arrayAgency=new ArrayList<>();
    ArrayAdapter<String> adapterA = null;
    String StrName="";
    Integer noname=0;
    GeneralClass gc=new GeneralClass();
    private void populateagency()
    {
        Cursor c=null;
        c = db.rawQuery( "SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey desc",null);

        int rowscount=c.getCount();
        if(rowscount<1)
        {
            arrayAgency.clear();
        }
        else
        {
            if (c != null )
            {
                arrayAgency.clear();

                if  (c.moveToFirst())
                {
                    for(int i=0;i<rowscount;i++)
                    {
                        arrayAgency.add(c.getString(1));
                        c.moveToNext();
                    }
                }
            }
            adapterA = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayAgency);
            adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        if(isAgencyChange==true){
            isAgencyChange=false;
            populateagency();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                editor.putBoolean("PSCHKPREMIUM", chkPremium.isChecked());
                editor.apply();

                goBack();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
