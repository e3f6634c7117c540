package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Adds one insured member of the health plans (904, 906) to forplan904: name, relation, gender,
 * age, daily benefit, sum assured, accident and term rider sums. The Self member comes first. The
 * result carries the member's ClientName, Relation and DOB.
 */
public class PlanDetails904Members extends Activity {
    /**
     * Opened once in onCreate and closed only in goBack, so every way out of the screen has to
     * pass through goBack.
     */
    private SQLiteDatabase db;
    CommonFunctions clsFunctions = new CommonFunctions();
    EditText txtName, txtAge, txtIDB, txtSA, txtDAB, txtTR;
    Spinner cmbRelation, cmbGender;
    Button btnDOB;
    String strDOB = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_details904_members);
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        txtName = (EditText) findViewById(R.id.txtMemberName);
        txtAge = (EditText) findViewById(R.id.txtAge);
        txtIDB = (EditText) findViewById(R.id.txtIDB);
        txtSA = (EditText) findViewById(R.id.txtSA);
        txtDAB = (EditText) findViewById(R.id.txtDAB);
        txtTR = (EditText) findViewById(R.id.txtTR);
        cmbRelation = (Spinner) findViewById(R.id.cmbRelation);
        cmbGender = (Spinner) findViewById(R.id.cmbGender);
        btnDOB = (Button) findViewById(R.id.btnDOB);
        cmbRelation.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Self",
                "Spouse", "Son", "Daughter", "Father", "Mother", "Father In-Low", "Mother In-Low"}));
        cmbGender.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Male", "Female"}));

        // Lists the rows already in forplan904 in SrNo order, so the user sees who is already
        // insured; an empty table shows "No member added".
        StringBuilder members = new StringBuilder();
        Cursor c = db.rawQuery("Select SrNo,CName,Relation,Age From forplan904 Order By SrNo", null);
        while (c.moveToNext())
            members.append(c.getString(0)).append(". ").append(c.getString(1)).append(" (").append(c.getString(2)).append(", Age ")
                    .append(c.getString(3)).append(")\n");
        c.close();
        ((TextView) findViewById(R.id.lblMembers)).setText(members.length() == 0 ? "No member added" : members.toString());

        btnDOB.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            // The picker opens thirty years before today, on today's month and day.
            new DatePickerDialog(this, (view, y, m, d) -> {
                // DatePicker months are 0-based, hence m + 1; the result is dd-MM-yyyy, e.g. 5
                // March 1990 gives "05-03-1990".
                strDOB = String.format(Locale.ENGLISH, "%02d-%02d-%04d", d, m + 1, y);
                btnDOB.setText(strDOB);
                Calendar dob = Calendar.getInstance();
                dob.set(y, m, d);
                // Only fills the Age field, which stays editable; prcSave reads the field's text,
                // not strDOB.
                txtAge.setText("" + clsFunctions.fn2DateBetweenAge(null, dob.getTime(), new Date(), "904"));
            }, cal.get(Calendar.YEAR) - 30, cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
        });
        ((ImageButton) findViewById(R.id.btnBackHeading)).setOnClickListener(v -> goBack());
        ((Button) findViewById(R.id.btnSave)).setOnClickListener(v -> prcSave());
    }

    private void prcSave() {
        String relation = cmbRelation.getSelectedItem().toString();
        if (txtName.getText().toString().trim().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Member Name", Toast.LENGTH_SHORT).show();
            return;
        }
        long selfRows = fnCount("Select Count(*) From forplan904 Where Relation='Self'");
        // Keeps exactly one Self row. Self is refused once one exists, and any other relation is
        // refused until it does.
        if (relation.equals("Self") ? selfRows > 0 : selfRows == 0) {
            Toast.makeText(getBaseContext(), relation.equals("Self") ? "Self already added" : "Add Self first", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues cv = new ContentValues();
        // Age and IDB must be whole numbers. Blank SA, DAB or TR count as 0, but any non-numeric
        // text aborts the save with no row written.
        try {
            cv.put("Age", Integer.parseInt(txtAge.getText().toString().trim()));
            cv.put("IDBPer", Integer.parseInt(txtIDB.getText().toString().trim()));
            cv.put("SA", fnAmount(txtSA));
            cv.put("DAB", fnAmount(txtDAB));
            cv.put("TR", fnAmount(txtTR));
        } catch (NumberFormatException e) {
            Toast.makeText(getBaseContext(), "Enter Age and Benefit", Toast.LENGTH_SHORT).show();
            return;
        }
        // SrNo follows the row count, e.g. with three rows the new member gets 4.
        cv.put("SrNo", fnCount("Select Count(*) From forplan904") + 1);
        cv.put("CName", txtName.getText().toString().trim());
        cv.put("Relation", relation);
        cv.put("Gender", cmbGender.getSelectedItem().toString());
        db.insert("forplan904", null, cv);
        Intent result = new Intent();
        result.putExtra("ClientName", txtName.getText().toString().trim());
        result.putExtra("Relation", relation);
        // Stays "" when no date was picked.
        result.putExtra("DOB", strDOB);
        setResult(RESULT_OK, result);
        goBack();
    }

    /**
     * Blank means 0; other text must parse as a long, or NumberFormatException reaches prcSave's
     * catch.
     */
    private long fnAmount(EditText t) {
        String s = t.getText().toString().trim();
        return s.length() == 0 ? 0 : Long.parseLong(s);
    }

    /**
     * Gives 0 when the query returns no row.
     */
    private long fnCount(String sql) {
        Cursor c = db.rawQuery(sql, null);
        long n = c.moveToFirst() ? c.getLong(0) : 0;
        c.close();
        return n;
    }

    private void goBack() {
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key also goes through goBack, so the database is closed there too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
