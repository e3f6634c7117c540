package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * All saved targets of table MyTarget; MyTargetAdapter edits or deletes a row and refills list.
 * adapterA holds the agency names for the edit dialog, "Select All" last.
 */
public class MyTargetHome extends Activity {
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    /**
     * Static and cleared on each create, so it holds only this load's rows and MyTargetAdapter can
     * refill it.
     */
    public static ArrayList<MyTargetListViewItems> list = new ArrayList<MyTargetListViewItems>();
    public static MyTargetAdapter adapter;
    public static ListView listview;
    public static ArrayAdapter<String> adapterA;
    ArrayList<String> arrayAgency = new ArrayList<String>();
    private SQLiteDatabase db;
    CommonFunctions clsFunctions = new CommonFunctions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_target_home);
        listview = (ListView) findViewById(R.id.listview);
        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        // Newest agencies first.
        Cursor cur = db.rawQuery("SELECT AgencyName FROM AgencyMaster Order By PrimeKey desc", null);
        while (cur.moveToNext())
            arrayAgency.add(cur.getString(0));
        cur.close();
        // Appended after every agency name, so "Select All" is always the last entry.
        arrayAgency.add("Select All");
        adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
        adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        list.clear();
        // Columns are read by index: 0 is PrimeKey, 1 to 3 go first, 5 to 10 next, and 4 is passed
        // last.
        cur = db.rawQuery("SELECT * FROM MyTarget Order By PrimeKey", null);
        while (cur.moveToNext()) {
            // Column 4 goes last because the item takes TargetAgency last; "" + turns null columns
            // into "null".
            list.add(new MyTargetListViewItems(cur.getInt(0), "" + cur.getString(1), "" + cur.getString(2), "" + cur.getString(3),
                    "" + cur.getString(5), "" + cur.getString(6), "" + cur.getString(7), "" + cur.getString(8),
                    "" + cur.getString(9), "" + cur.getString(10), "" + cur.getString(4)));
        }
        cur.close();
        // Today's date, formatted by fnDatetoString, is handed to the adapter.
        adapter = new MyTargetAdapter(this, R.id.listview, list, clsFunctions.fnDatetoString(Calendar.getInstance().getTime()));
        listview.setAdapter(adapter);
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
    }

    private void goBack() {
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes through goBack so the database is closed before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the language saved by LocaleHelper to this screen.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
