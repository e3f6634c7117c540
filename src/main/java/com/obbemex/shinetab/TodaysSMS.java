package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class TodaysSMS extends Activity {
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    String Category="";
    Button btnAdd, btnBack;
    TodaysSMS_CustomizedListAdapter adapter;
    ArrayList<TodaysSMS_ListViewItems> list = new ArrayList<TodaysSMS_ListViewItems>();
    private ListView listview;
    private SQLiteDatabase db;
    CheckBox chkhide;
    TextView lbllable, lblSIM;
    CommonFunctions clsFunctions = new CommonFunctions();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todayssms);

        listview = (ListView) findViewById(R.id.listview);
        lbllable = (TextView) findViewById(R.id.lblTotal);

        lblSIM = (TextView) findViewById(R.id.lblSIM);
        String str = "";

        try {
            SimNoInfo info = SimNoInfo
                    .getInstance(this);

            boolean sim1Ready = info.isSIM1Ready();
            boolean sim2Ready = info.isSIM2Ready();
            boolean dualSIM = info.isDualSIM();

            if (dualSIM) {
                str = "DUAL SIM PHONE";
                str = str + "\nIS SIM 1 Ready- " + (sim1Ready ? "Yes" : "No");
                str = str + "\nIS SIM 2 Ready- " + (sim2Ready ? "Yes" : "No");

                boolean b3 = sim1Ready & sim2Ready;

                if (b3) {
                    str = str + "\nDue to Both SIM are Ready, Messages are not send Automatically. (Send them Manually)";
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (str.length() > 0) {
            lblSIM.setText(str);
        } else {
            lblSIM.setVisibility(View.GONE);
        }

        connectDb();
        loadpdffiles(0);

        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }

        });
    }


    private void connectDb() {

        String myPath = DB_PATH + DB_NAME;
        try {
            db = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadpdffiles(int a) {

        list.clear();

        adapter = new TodaysSMS_CustomizedListAdapter(TodaysSMS.this,
                R.id.listview, list, db);
        listview.setAdapter(adapter);


        String sq = "Select ClientName,PolicyNo,SMSMessage,MobileNo From TodaysSMS";

        Cursor cursor = db.rawQuery(sq, null);
        cursor.moveToFirst();

        lbllable.setText("Total " + cursor.getCount() + " SMS Send On : "
                + clsFunctions.GETSINGLEStr(db, "Select SendDt From TodaysSMS"));


        while (!cursor.isAfterLast()) {

            if (cursor.getString(0) != null & cursor.getString(1) != null) {

                for (int i = 0; i < 1; i++) {

                    list.add(new TodaysSMS_ListViewItems(cursor.getString(0), cursor
                            .getString(1), cursor.getString(2), cursor.getString(3)));

                }

            }

            cursor.moveToNext();
        }


        adapter = new TodaysSMS_CustomizedListAdapter(TodaysSMS.this,
                R.id.listMPlan, list, db);
        listview.setAdapter(adapter);
    }

    private void goBack() {
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
