package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adds (EditTag 0) or edits (EditTag 1, row PrimeKey) a member of prospect Pros_PrimeKey in
 * ProspectMemberMaster; the prospect himself ("Self") is edited in AddProspect. The callers set
 * the three statics before starting it.
 */
public class AddFamilyMember extends Activity {
    /**
     * Set by the caller before starting the screen. As statics they are shared by every instance.
     */
    public static int PrimeKey, Pros_PrimeKey, EditTag;
    Databasehelper dbHelper = new Databasehelper(this);
    SQLiteDatabase db;
    EditText txtName, txtDOB, txtMobileNo, txtEmail, txtOccupation, txtAnnualIncome;
    Spinner spRelation, spGender;
    CheckBox chkMarried;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_member);
        // Opened here and closed in goBack, which the back key, the heading button and a
        // successful save all go through.
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        txtName = (EditText) findViewById(R.id.txtName);
        txtDOB = (EditText) findViewById(R.id.txtDOB);
        txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtOccupation = (EditText) findViewById(R.id.txtOccupation);
        txtAnnualIncome = (EditText) findViewById(R.id.txtAnnualIncome);
        spRelation = (Spinner) findViewById(R.id.spRelation);
        spGender = (Spinner) findViewById(R.id.spGender);
        chkMarried = (CheckBox) findViewById(R.id.chkMarried);
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
        if (EditTag == 1) {
            ((TextView) findViewById(R.id.lblHeading)).setText("Edit Family Member");
            // A missing row leaves the form empty, and a later save then updates no row.
            Cursor c = db.rawQuery("Select Name,RelationWithHead,Gender,DOB,MaritalStatus,Mobile,Email,Occupation,AnnualIncome"
                    + " From ProspectMemberMaster Where PrimeKey=?", new String[]{String.valueOf(PrimeKey)});
            if (c.moveToFirst()) {
                txtName.setText(c.getString(0));
                select(spRelation, c.getString(1));
                select(spGender, c.getString(2));
                txtDOB.setText(c.getString(3));
                chkMarried.setChecked("Married".equals(c.getString(4)));
                txtMobileNo.setText(c.getString(5));
                txtEmail.setText(c.getString(6));
                txtOccupation.setText(c.getString(7));
                txtAnnualIncome.setText(c.getString(8));
            }
            c.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void select(Spinner sp, String value) {
        // getPosition gives -1 for a value not among the entries, and for null, so the spinner
        // keeps its current item.
        int pos = ((ArrayAdapter<CharSequence>) sp.getAdapter()).getPosition(value);
        if (pos >= 0) sp.setSelection(pos);
    }

    private void save() {
        String name = txtName.getText().toString().trim();
        String relation = spRelation.getSelectedItem().toString();
        String dob = txtDOB.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(this, "Enter Member Name", Toast.LENGTH_SHORT).show();
            return;
        }
        // "Self" is refused because the prospect himself is edited in AddProspect, not kept as a
        // member row.
        if (relation.equals("Select") || relation.equals("Self")) {
            Toast.makeText(this, "Select Relation with the Prospect", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty DOB stores "" for both DOB and Age.
        String age = "";
        if (dob.length() > 0) {
            try {
                // Non-lenient, so a date such as 31/02/2000 is rejected with the toast instead of
                // rolling over into March.
                SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                f.setLenient(false);
                Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
                // Dashes are accepted as separators: 05-03-1990 parses like 05/03/1990.
                b.setTime(f.parse(dob.replace("-", "/")));
                int years = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
                // Age in completed years: born 10/06/1990 and saved on 01/06/2024 gives 2024 -
                // 1990 - 1 = 33.
                if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) years--;
                age = String.valueOf(years);
                // Re-formatted so the stored DOB always has two-digit day and month: 5/3/1990
                // becomes 05/03/1990.
                dob = f.format(b.getTime());
            } catch (Exception e) {
                Toast.makeText(this, "Enter Date of Birth as dd/MM/yyyy", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ContentValues cv = new ContentValues();
        // On edit only the columns put below are written, and the other columns keep their stored
        // values.
        if (EditTag != 1) {
            // New rows get "" in every column: the member list reads each one as a string.
            Cursor c = db.rawQuery("Select * From ProspectMemberMaster Limit 0", null);
            for (String col : c.getColumnNames())
                cv.put(col, "");
            c.close();
            // The key is max(PrimeKey) + 1 over existing rows, not an autoincrement.
            cv.put("PrimeKey", dbHelper.GetSingleRecordInt(db, "Select max(PrimeKey) from ProspectMemberMaster") + 1);
            cv.put("Pros_PrimeKey", Pros_PrimeKey);
        }
        cv.put("Name", name);
        cv.put("RelationWithHead", relation);
        cv.put("Gender", spGender.getSelectedItem().toString());
        cv.put("DOB", dob);
        cv.put("Age", age);
        cv.put("MaritalStatus", chkMarried.isChecked() ? "Married" : "Unmarried");
        cv.put("Mobile", txtMobileNo.getText().toString().trim());
        cv.put("Email", txtEmail.getText().toString().trim());
        cv.put("Occupation", txtOccupation.getText().toString().trim());
        cv.put("AnnualIncome", txtAnnualIncome.getText().toString().trim());
        if (EditTag == 1)
            db.update("ProspectMemberMaster", cv, "PrimeKey=?", new String[]{String.valueOf(PrimeKey)});
        else
            db.insert("ProspectMemberMaster", null, cv);
        // Marks the member data as changed for MyFamily and ProspectInDetails.
        MyFamily.isChanged = true;
        ProspectInDetails.isChanged = true;
        Toast.makeText(this, EditTag == 1 ? "Member Updated Successfully" : "Member Added Successfully", Toast.LENGTH_SHORT).show();
        goBack();
    }

    private void goBack() {
        // The isOpen check keeps a second goBack, such as a repeated back key, from closing an
        // already closed database.
        if (db.isOpen()) db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up so the database is closed and the slide-out animation plays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
