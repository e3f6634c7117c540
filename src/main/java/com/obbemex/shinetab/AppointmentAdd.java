package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Adds (Type "Add") or edits (Type "Edit", SrNo) one row of AppointmentMaster and returns
 * RESULT_OK after a save. AppDate is kept as yyyy-MM-dd, AppTime as HH:mm.
 */
public class AppointmentAdd extends Activity {
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private SQLiteDatabase db;
    CommonFunctions clsFunctions = new CommonFunctions();
    EditText txtName, txtMobile, txtAppNote;
    Button btnAppDate, btnAppTime;
    /**
     * appDate is yyyy-MM-dd and appTime is HH:mm. The picker listeners slice them at fixed
     * positions, so any other format breaks them.
     */
    String Type, SrNo, AppFrom, appDate, appTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointmentsadd);
        Type = getIntent().getStringExtra("Type");
        SrNo = getIntent().getStringExtra("SrNo");
        AppFrom = getIntent().getStringExtra("AppFrom");
        txtName = (EditText) findViewById(R.id.txtName);
        txtMobile = (EditText) findViewById(R.id.txtMobile);
        txtAppNote = (EditText) findViewById(R.id.txtAppNote);
        btnAppDate = (Button) findViewById(R.id.btnAppDate);
        btnAppTime = (Button) findViewById(R.id.btnAppTime);
        findViewById(R.id.txtClosedApp).setVisibility(View.GONE);
        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        Calendar c = Calendar.getInstance();
        // Must give yyyy-MM-dd, because the date picker reads it by character position.
        appDate = clsFunctions.fnDatetoString(c.getTime());
        // Defaults to now, zero-padded, e.g. 9:05 becomes "09:05".
        appTime = String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        if ("Edit".equals(Type)) {
            Cursor cur = db.rawQuery("Select Name,Mobile,AppDate,AppTime,AppNote,AppFrom From AppointmentMaster Where SrNo=?", new String[]{SrNo});
            if (cur.moveToFirst()) {
                txtName.setText(cur.getString(0));
                txtMobile.setText(cur.getString(1));
                // A null stored value keeps the current date or time, so the pickers can still
                // parse it.
                if (cur.getString(2) != null) appDate = cur.getString(2);
                if (cur.getString(3) != null) appTime = cur.getString(3);
                txtAppNote.setText(cur.getString(4));
                // An AppFrom passed in the intent wins; the stored value is used only when none
                // was passed.
                if (AppFrom == null) AppFrom = cur.getString(5);
            }
            cur.close();
        }
        showDateTime();
        btnAppDate.setOnClickListener(v -> new DatePickerDialog(this, (view, y, m, d) -> {
            // The picker's month is 0-based, so March (2) is stored as "03".
            appDate = String.format("%04d-%02d-%02d", y, m + 1, d);
            showDateTime();
        }, Integer.parseInt(appDate.substring(0, 4)), Integer.parseInt(appDate.substring(5, 7)) - 1,
                Integer.parseInt(appDate.substring(8, 10))).show());
        btnAppTime.setOnClickListener(v -> new TimePickerDialog(this, (view, h, min) -> {
            appTime = String.format("%02d:%02d", h, min);
            showDateTime();
        }, Integer.parseInt(appTime.substring(0, 2)), Integer.parseInt(appTime.substring(3, 5)), true).show());
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        findViewById(R.id.btnAppSave).setOnClickListener(v -> save());
    }

    private void showDateTime() {
        btnAppDate.setText(clsFunctions.ConvertToDate(appDate));
        btnAppTime.setText(appTime);
    }

    private void save() {
        if (txtName.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "Enter Name", Toast.LENGTH_SHORT).show();
            return;
        }
        // Requires at least ten characters after trimming; it does not check that they are digits.
        if (txtMobile.getText().toString().trim().length() < 10) {
            Toast.makeText(this, "Enter Mobile No.", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("Name", txtName.getText().toString().trim());
        cv.put("Mobile", txtMobile.getText().toString().trim());
        cv.put("AppDate", appDate);
        cv.put("AppTime", appTime);
        cv.put("AppNote", txtAppNote.getText().toString().trim());
        cv.put("AppFrom", AppFrom);
        if ("Edit".equals(Type)) {
            db.update("AppointmentMaster", cv, "SrNo=?", new String[]{SrNo});
        } else {
            // New SrNo is max + 1. isClosed 0 marks the row open, and AppointmentHome sorts open
            // rows first.
            cv.put("SrNo", clsFunctions.GETSINGLEDbl(db, "Select max(SrNo) From AppointmentMaster") + 1);
            cv.put("isClosed", 0);
            db.insert("AppointmentMaster", null, cv);
        }
        Toast.makeText(this, "Appointment Saved", Toast.LENGTH_SHORT).show();
        // The caller reloads only on RESULT_OK. Leaving by the back key returns the default
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        goBack();
    }

    private void goBack() {
        // The database opened in onCreate is closed on every exit, since every exit goes through
        // here.
        db.close();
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
