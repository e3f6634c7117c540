package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

/**
 * Entry screen for plan 906, as PlanDetails904: members are added to forplan904, and the result
 * screen opens once a Self member exists, with that member's name and date of birth.
 */
public class PlanDetails906 extends Activity {
    String strClientName = "", strDOB = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan904details);
        if (savedInstanceState != null) { // recreated (a rotation): forplan904 keeps the Self member's name but not the DOB
            strClientName = savedInstanceState.getString("ClientName", "");
            strDOB = savedInstanceState.getString("DOB", "");
        }
        ((ImageButton) findViewById(R.id.btnBackHeading)).setOnClickListener(v -> goBack());
        ((Button) findViewById(R.id.btnAddMember)).setOnClickListener(v -> {
            startActivityForResult(new Intent(this, PlanDetails904Members.class), 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        ((Button) findViewById(R.id.btnCalculate904)).setOnClickListener(v -> {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
            Cursor c = db.rawQuery("Select CName From forplan904 Where Relation='Self'", null);
            boolean self = c.moveToFirst();
            if (self && strClientName.length() == 0) strClientName = c.getString(0);
            c.close();
            db.close();
            if (!self) {
                Toast.makeText(getBaseContext(), "Added Member to Calculate", Toast.LENGTH_LONG).show();
                return;
            }
            Intent i = new Intent(this, PremiumResult906.class);
            i.putExtra("ClientName", strClientName);
            i.putExtra("DOB", strDOB);
            startActivityForResult(i, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && "Self".equals(data.getStringExtra("Relation"))) {
            strClientName = data.getStringExtra("ClientName");
            strDOB = data.getStringExtra("DOB");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ClientName", strClientName);
        outState.putString("DOB", strDOB);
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
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
