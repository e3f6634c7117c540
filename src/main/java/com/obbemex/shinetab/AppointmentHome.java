package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Appointments of table AppointmentMaster, open ones first. Rows are edited, closed and deleted
 * through AppointmentHome_CustomizedListAdapter; Add opens AppointmentAdd.
 */
public class AppointmentHome extends Activity {
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    public static AppointmentHome_CustomizedListAdapter adapter;
    /**
     * Public static, like adapter, so code outside this class can reach the total label.
     */
    public static TextView lbllable;
    ArrayList<AppointmentHome_ListViewItems> list = new ArrayList<AppointmentHome_ListViewItems>();
    private ListView listview;
    private SQLiteDatabase db;
    CommonFunctions clsFunctions = new CommonFunctions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_home);
        listview = (ListView) findViewById(R.id.listview);
        lbllable = (TextView) findViewById(R.id.lblTotal);
        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        loadAppointments();
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        findViewById(R.id.btnAdd).setOnClickListener(v -> {
            Intent intent = new Intent(AppointmentHome.this, AppointmentAdd.class);
            intent.putExtra("Type", "Add");
            intent.putExtra("AppFrom", "CRM");
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
    }

    private void loadAppointments() {
        list.clear();
        // isClosed ascending puts open (0) rows first. Within each group, yyyy-MM-dd text in
        // AppDate sorts in date order.
        Cursor cur = db.rawQuery("Select SrNo,AppDate,AppTime,AppFrom,Name,Mobile,AppNote,isClosed From AppointmentMaster Order By isClosed,AppDate", null);
        while (cur.moveToNext()) {
            // A null date shows only the time, with a leading space.
            String appDate = cur.getString(1) == null ? "" : clsFunctions.ConvertToDate(cur.getString(1));
            list.add(new AppointmentHome_ListViewItems(cur.getString(0), appDate + " " + cur.getString(2), cur.getString(3),
                    cur.getString(4), cur.getString(5), cur.getString(6), cur.getInt(7)));
        }
        cur.close();
        adapter = new AppointmentHome_CustomizedListAdapter(this, R.id.listview, list);
        listview.setAdapter(adapter);
        lbllable.setText("Total App.: " + list.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child returning RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK)
            loadAppointments();
    }

    private void goBack() {
        // The database stays open for the life of the screen and is closed only here.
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
