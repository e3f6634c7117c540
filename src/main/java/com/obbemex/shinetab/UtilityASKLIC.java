package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * LIC's SMS enquiry: composes "ASKLIC <policy no> <query>" to LIC's SMS number for a saved or
 * typed policy; the reply comes from LIC by SMS.
 */
public class UtilityASKLIC extends Activity {
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    static final String[] QUERIES = {"PREMIUM", "REVIVAL", "BONUS", "LOAN", "NOM"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utility_asklic);
        ArrayList<String> policies = new ArrayList<String>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        Cursor cur = db.rawQuery("Select PolicyNo From Policies Order By PolicyNo", null);
        while (cur.moveToNext())
            policies.add(cur.getString(0));
        cur.close();
        db.close();
        final AutoCompleteTextView txtPolicyNo = (AutoCompleteTextView) findViewById(R.id.txtPolicyNo);
        txtPolicyNo.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, policies));
        final Spinner cmbQuery = (Spinner) findViewById(R.id.cmbQuery);
        ArrayAdapter<String> queries = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, QUERIES);
        queries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbQuery.setAdapter(queries);
        findViewById(R.id.btnSend).setOnClickListener(v -> {
            String policyNo = txtPolicyNo.getText().toString().trim();
            if (policyNo.length() < 9) {
                Toast.makeText(this, "Enter Policy No.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:56767877"));
            sms.putExtra("sms_body", "ASKLIC " + policyNo + " " + cmbQuery.getSelectedItem());
            try {
                startActivity(sms);
            } catch (Exception e) {
                Toast.makeText(this, "No SMS app found", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
