package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Policies of one agency (extra Agency = AgencyCode) whose life assured lacks the item named by
 * frmName (Mobile, Address or DOB). Tapping a row asks for the value and saves it to
 * FamilyMemberMaster.
 */
public class IncompleteData extends Activity {
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    SQLiteDatabase db, dbMaster;
    CommonFunctions clsFunctions = new CommonFunctions();
    ArrayList<IncompleteViewItems> list = new ArrayList<IncompleteViewItems>();
    /**
     * PrimeKey isn't held in IncompleteViewItems, so it is kept here and read back by the item the
     * adapter returns.
     */
    HashMap<IncompleteViewItems, String> memberKeys = new HashMap<IncompleteViewItems, String>(); // each row's life assured
    ArrayAdapter<IncompleteViewItems> adapter;
    TextView lblTotal;
    String strOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomplete_data);
        strOption = getIntent().getStringExtra("frmName");
        lblTotal = (TextView) findViewById(R.id.lblTotal);
        ((TextView) findViewById(R.id.lblHeading)).setText("Policies without " + strOption);
        db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        dbMaster = SQLiteDatabase.openDatabase(DB_PATH + "mrtabledb.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        // frmName must be set because equals is called on it. Anything other than Mobile or DOB is
        // treated as Address. The values '0000000000' and '1890-01-01' count as missing too.
        String cond = strOption.equals("Mobile") ? "(FamilyMemberMaster.MobileNo='0000000000' or FamilyMemberMaster.MobileNo is null)"
                : strOption.equals("DOB") ? "(R_DOB='' or R_DOB is null or R_DOB='1890-01-01')" : "(Address is null Or length(Address)=0)";
        Cursor cur = db.rawQuery("Select MemberName,PolicyNo,DOC,[Plan],SA,TotalPremium,FUPDate,PayMode,Status,AgencyCode,Term,R_DOB,Address,FamilyMemberMaster.PrimeKey"
                + " From Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey"
                + " join AgencyMaster on Policies.Agency_Primekey=AgencyMaster.PrimeKey Where AgencyCode=? And " + cond
                + " Order By MemberName", new String[]{getIntent().getStringExtra("Agency")});
        while (cur.moveToNext()) {
            // The plan name comes from the second database, one query per row. With no matching
            // plan the name is empty.
            Cursor p = dbMaster.rawQuery("Select PlanName From PlanMaster Where PlanNo=?", new String[]{"" + cur.getString(3)});
            String planName = p.moveToFirst() ? p.getString(0) : "";
            p.close();
            IncompleteViewItems item = new IncompleteViewItems(cur.getString(0), cur.getString(1), cur.getString(2), cur.getString(3), cur.getString(4),
                    cur.getString(5), cur.getString(6), cur.getString(7), cur.getString(8), cur.getString(9), cur.getString(10),
                    planName, cur.getString(11), cur.getString(12));
            list.add(item);
            memberKeys.put(item, cur.getString(13));
        }
        cur.close();
        adapter = new ArrayAdapter<IncompleteViewItems>(this, android.R.layout.simple_list_item_2, android.R.id.text1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                IncompleteViewItems it = getItem(position);
                ((TextView) v.findViewById(android.R.id.text1)).setText(it.Name + " (" + it.PolicyNo + ")");
                ((TextView) v.findViewById(android.R.id.text2)).setText(it.Plan + "-" + it.Term + " " + it.PlanName + ", DOC: "
                        + it.DOC + ", SA: " + it.SA + ", Premium: " + it.Premium + " (" + it.Mode + "), FUP: "
                        + it.FUP + ", " + it.PolicyStatus);
                return v;
            }
        };
        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, view, position, id) -> prcUpdate(adapter.getItem(position)));
        lblTotal.setText("Total: " + list.size());
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
    }

    private void prcUpdate(final IncompleteViewItems item) {
        final EditText txtValue = new EditText(this);
        txtValue.setHint(strOption.equals("DOB") ? "DOB (dd-mm-yyyy)" : strOption);
        new AlertDialog.Builder(this).setTitle(item.Name).setView(txtValue).setNegativeButton("Cancel", null)
                .setPositiveButton("Save", (dialog, which) -> {
                    String value = txtValue.getText().toString().trim();
                    // && binds before ||, so Mobile and DOB need exactly 10 characters (dd-mm-yyyy
                    // is 10) and any option needs at least one.
                    if (strOption.equals("Mobile") && value.length() != 10 || strOption.equals("DOB") && value.length() != 10 || value.length() < 1) {
                        Toast.makeText(this, "Enter " + strOption, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ContentValues cv = new ContentValues();
                    if (strOption.equals("Mobile")) cv.put("MobileNo", value);
                    else if (strOption.equals("DOB")) cv.put("R_DOB", clsFunctions.ConvertToSQLiteDate(value));
                    else cv.put("Address", value);
                    db.update("FamilyMemberMaster", cv, "PrimeKey=?", new String[]{memberKeys.get(item)});
                    // The row leaves the list because it is now complete. The list is not queried
                    // again.
                    adapter.remove(item);
                    lblTotal.setText("Total: " + adapter.getCount());
                }).show();
    }

    private void goBack() {
        // Both databases are closed only here, and goBack is the only way out, from the back key
        // or the heading button.
        db.close();
        dbMaster.close();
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
