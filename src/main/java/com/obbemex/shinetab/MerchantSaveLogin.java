package com.obbemex.shinetab;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

/** Saves the LIC merchant-portal login id in MerchantLogins (one row), used by the merchant status screen. */
public class MerchantSaveLogin extends Activity {
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_save_login);
        // Opened read-write for the whole screen; goBack closes it.
        db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        final EditText txtMerchantId = findViewById(R.id.txtMerchantId);
        Cursor c = db.rawQuery("Select MerchantId From MerchantLogins", null);
        // Prefills the field with the first saved id, if there is one.
        if (c.moveToFirst()) txtMerchantId.setText(c.getString(0));
        c.close();
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        findViewById(R.id.btnSave).setOnClickListener(v -> {
            String id = txtMerchantId.getText().toString().trim();
            // PolicyTrackerHome counts an id of three or more characters as a saved login.
            if (id.length() < 3) {
                Toast.makeText(getBaseContext(), "Enter Merchant Id", Toast.LENGTH_SHORT).show();
                return;
            }
            // Deleting before inserting keeps MerchantLogins at a single row.
            db.delete("MerchantLogins", null, null);
            ContentValues cv = new ContentValues();
            cv.put("MerchantId", id);
            db.insert("MerchantLogins", null, cv);
            Toast.makeText(getBaseContext(), "Merchant Login Saved", Toast.LENGTH_SHORT).show();
            // RESULT_OK only after a save; leaving any other way keeps the default
            // RESULT_CANCELED.
            setResult(RESULT_OK);
            goBack();
        });
    }

    void goBack() {
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }
}
