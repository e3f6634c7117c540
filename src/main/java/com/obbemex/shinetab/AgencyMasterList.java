package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The agencies in AgencyMaster with their policy and star-policy counts; Add saves a new agency
 * with its LIC portal login. Row actions live in AgencyMasterListAdapter, which works on the
 * static listview and adapter.
 */
public class AgencyMasterList extends Activity {
    static final String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    public static ListView listview;
    static AgencyMasterListAdapter adapter;
    public static boolean isChanged = false;
    ArrayList<AgencyMasterList_ListViewItems> list = new ArrayList<AgencyMasterList_ListViewItems>();
    CommonFunctions clsFunctions = new CommonFunctions();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agencymasterlist);
        listview = (ListView) findViewById(R.id.listview);
        ((TextView) findViewById(R.id.lblHeading)).setText("Agency List");
        ((TextView) findViewById(R.id.lblDownloadAgent)).setText("");
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        findViewById(R.id.LayoutCocktailBack).setOnClickListener(v -> goBack());
        findViewById(R.id.LayoutCocktailAddPlan).setOnClickListener(v -> showAddAgency());
        loadAgencies();
    }

    void loadAgencies() {
        list.clear();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.rawQuery("SELECT PrimeKey,AgencyName,AgencyCode FROM AgencyMaster Order By PrimeKey", null);
        while (cursor.moveToNext()) {
            String[] key = {cursor.getString(0)};
            long PolicyCount = DatabaseUtils.queryNumEntries(db, "Policies", "Agency_Primekey=?", key);
            long StarPolicyCount = DatabaseUtils.queryNumEntries(db, "Policies", "PolicyNo like '%*%' and Agency_Primekey=?", key);
            list.add(new AgencyMasterList_ListViewItems(cursor.getLong(0), cursor.getString(1),
                    cursor.getString(2) == null ? "" : cursor.getString(2), " " + PolicyCount, " " + StarPolicyCount));
        }
        cursor.close();
        db.close();
        if (list.isEmpty())
            ((TextView) findViewById(R.id.lblDownloadAgent)).setText("No agency yet. Tap Add to save your agency and LIC portal login.");
        adapter = new AgencyMasterListAdapter(AgencyMasterList.this, R.id.listview, list);
        listview.setAdapter(adapter);
    }

    private void showAddAgency() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.agencymaster);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText txtAgency = (EditText) dialog.findViewById(R.id.txtAgency);
        final EditText txtAgentCode = (EditText) dialog.findViewById(R.id.txtAgentCode);
        final EditText txtMobileNo = (EditText) dialog.findViewById(R.id.txtMobileNo);
        final EditText txtUserId = (EditText) dialog.findViewById(R.id.txtUserId);
        final EditText txtPassword = (EditText) dialog.findViewById(R.id.txtPassword);
        final EditText txtDOB = (EditText) dialog.findViewById(R.id.txtDOB);
        final EditText txtMPIN = (EditText) dialog.findViewById(R.id.txtMPIN);
        dialog.findViewById(R.id.btnBackHeading).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btnBack).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btnSave).setOnClickListener(v -> {
            String name = txtAgency.getText().toString().trim(), code = txtAgentCode.getText().toString().trim();
            String user = txtUserId.getText().toString().trim();
            if (user.length() == 0) user = code;
            if (name.length() == 0 || code.length() == 0) {
                Toast.makeText(this, name.length() == 0 ? "Enter Agency Name" : "Enter Agency Code", Toast.LENGTH_LONG).show();
                return;
            }
            SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            if (DatabaseUtils.queryNumEntries(db, "AgencyMaster", "AgencyCode=?", new String[]{code}) > 0) {
                db.close();
                Toast.makeText(this, "Agency Code already exists", Toast.LENGTH_LONG).show();
                return;
            }
            ContentValues cv = new ContentValues();
            cv.put("PrimeKey", clsFunctions.GETSINGLEDbl(db, "Select ifnull(max(PrimeKey),0)+1 From AgencyMaster"));
            cv.put("AgencyName", name);
            cv.put("AgencyCode", code);
            cv.put("MobileNo", txtMobileNo.getText().toString().trim());
            cv.put("LoginId", user);
            cv.put("LoginPwd", txtPassword.getText().toString());
            cv.put("DOB", txtDOB.getText().toString().trim());
            cv.put("MPIN", txtMPIN.getText().toString().trim() + "NotSet");
            db.insert("AgencyMaster", null, cv);
            db.close();
            dialog.dismiss();
            Toast.makeText(this, "Agency Added Successfully", Toast.LENGTH_SHORT).show();
            loadAgencies();
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isChanged) {
            isChanged = false;
            loadAgencies();
        }
    }

    private void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
