/*
 * Looks up the medical tests needed for a plan, client age and sum assured. It passes a read-only
 * SQLite database and the three parsed values to GeneralClass.fnMedicalTest and shows the returned
 * string in an alert. connectDb opens the database in onCreate, and fnCheckValues checks the plan
 * against PlanMaster through getSingleStr before anything is parsed. The database handle is shared
 * by these methods and is closed only in goBack.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class InsuCalcMedicalTest extends Activity {
    EditText txtplanname, txtage, txtsa;
    /**
     * Fixed app-private location of the database file, which connectDb opens read-only.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/", DB_NAME = "mrtabledb.sqlite";
    private SQLiteDatabase db;
    GeneralClass gc = new GeneralClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insucalcmedicaltest);
        txtplanname = (EditText) findViewById(R.id.txtPlanName);
        txtage = (EditText) findViewById(R.id.txtAge);
        txtsa = (EditText) findViewById(R.id.txtSA);
        // If opening fails, the exception is only printed and db stays null, so any later query or
        // close on it throws.
        connectDb();
        ImageButton btnsettings = (ImageButton) findViewById(R.id.btnBackHeading);
        btnsettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack();
            }
        });
        Button btnCls;
        btnCls = (Button) findViewById(R.id.btnMedShow);
        btnCls.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!fnCheckValues()) return;
                // Plan number, age and sum assured are parsed as ints, so each must be a whole
                // number within int range. The last argument is 0.0.
                ShowDialogebox(gc.fnMedicalTest(db, Integer.parseInt(txtplanname.getText().toString()), Integer.parseInt(txtage.getText().toString()), Integer.parseInt(txtsa.getText().toString()), 0.0));
            }
        });
        Button btnBack;
        btnBack = (Button) findViewById(R.id.BtnMedBack);
        // Unlike goBack, this listener finishes without closing db.
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });


    }

    public boolean fnCheckValues() {
        // getSingleStr returns "0" when no row matches, and that single character fails the length
        // test, so an unknown plan is rejected. A stored plan number shorter than three characters
        // is rejected too.
        if (getSingleStr("Select PlanNo From PlanMaster Where PlanNo=?", new String[]{txtplanname.getText().toString()}).toString().length() < 3) {
            Toast toast = Toast.makeText(getBaseContext(), "Enter Correct Plan", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        if (txtage.getText().length() == 0) {
            Toast toast = Toast.makeText(getBaseContext(), "Enter Client Age", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        if (txtsa.getText().length() == 0) {
            Toast toast = Toast.makeText(getBaseContext(), "Enter Sum Assured", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }


        return true;
    }

    /**
     * Runs the query with no bound arguments.
     */
    public String getSingleStr(String qry) {
        return getSingleStr(qry, null);
    }

    // returns the first column of the first row, or "0" when there is no row
    private String getSingleStr(String qry, String[] args) {
        String tmp = "";
        // moveToFirst is called before the count is checked. getString is read only when a row
        // exists, and the cursor is closed on both paths before returning.
        Cursor c1 = db.rawQuery(qry, args);
        int cnt = c1.getCount();
        c1.moveToFirst();
        if (cnt < 1) {
            tmp = "0";
        } else {
            tmp = c1.getString(0);
        }
        c1.close();
        return tmp;
    }

    private void ShowDialogebox(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Medical Requirement");
        builder.setMessage(message);

        builder.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Joins DB_PATH and DB_NAME and opens the existing file read-only; the printed message marks a
     * successful open.
     */
    private void connectDb() {
        String outFileName = DB_PATH + DB_NAME;
        try {
            db = SQLiteDatabase.openDatabase(outFileName, null, SQLiteDatabase.OPEN_READONLY);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * db must be non-null here. close runs before finish so the handle is released before the
     * screen goes.
     */
    private void goBack() {
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * Calls goBack on the back key release but still passes the event to super.onKeyUp and returns
     * its result.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context mcontext) {
        super.attachBaseContext(LocaleHelper.onAttach(mcontext));
    }

}
