/*
 * Entry screen for plan 904: it opens datafile.sqlite read-only and lets the user add members
 * through PlanDetails904Members. On Calculate it checks the forplan904 table before opening
 * PremiumResult904. db is opened in onCreate, read by getSingleStr and closed by goBack.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class PlanDetails904 extends Activity {
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan904details);
        connectDb();

        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack();
            }
        });

        Button btnAddMember = (Button) findViewById(R.id.btnAddMember);
        btnAddMember.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(PlanDetails904.this, PlanDetails904Members.class);
                startActivityForResult(i, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        Button btnCalculate904 = (Button) findViewById(R.id.btnCalculate904);
        btnCalculate904.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the first row's Relation is read. An empty table gives "0", whose length of
                // 1 shows the toast, while a value of two or more characters opens the result
                // screen and finishes this one.
                String str = getSingleStr("Select Relation From forplan904");
                if (str.length() < 2) {
                    Toast.makeText(getBaseContext(), "Added Member to Calculate", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(PlanDetails904.this, PremiumResult904.class);
                    startActivityForResult(i, 0);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }
        });
    }

    /**
     * Opens the member database read-only; on failure the stack trace is printed and db stays
     * null.
     */
    private void connectDb() {
        String dbPath = DB_PATH + DB_NAME;

        try {
            db = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes db before finishing, then slides back to the previous screen.
     */
    private void goBack() {
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * The back key goes through goBack and is consumed; other keys get the default handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // The database stays open for further queries; goBack() closes it.
    public String getSingleStr(String sql) {
        // Returns "0" when the query yields no rows, otherwise the first column of the first row.
        String retStr;
        Cursor c1 = db.rawQuery(sql, null);
        int rowCount1 = c1.getCount();
        c1.moveToFirst();
        if (rowCount1 < 1) {
            retStr = "0";
        } else {
            retStr = c1.getString(0);
        }
        c1.close();
        return retStr;
    }

    /**
     * Wraps the base context with LocaleHelper.onAttach before attaching it, so resources resolve
     * through the returned context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
