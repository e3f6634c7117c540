/*
 * Lists the appointments whose Status is Pending, Postpone or Followup in a RecyclerView, ordered
 * by date and then time. onCreate opens the app's SQLite file, and LoadClient then asks
 * GetAppointmentByDate for the rows. Those rows come back as a Gson-built JSON string and are
 * parsed again with org.json into NotifyAppointmentListItem objects, which go into the list the
 * adapter shares. onResume shows or hides the error view depending on whether that list is empty.
 * The back key and BackClicked both finish the screen with a slide-right transition.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentListOuter extends Activity {
    private static String DB_NAME ="datafile.sqlite";
    public static String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
    /**
     * Once connectDb succeeds, db stays open for the life of the activity, and
     * GetAppointmentByDate reads through it.
     */
    private SQLiteDatabase db;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * list is the same instance handed to NotifyAppointmentAdapter, so items added in LoadClient
     * show up once the adapter is attached.
     */
    List<NotifyAppointmentListItem> list;
    NotifyAppointmentAdapter adapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_list_outer);
        recyclerView = (RecyclerView) findViewById(R.id.AppoimentList);
        recyclerView.setHasFixedSize(true);
        layoutManager= new LinearLayoutManager(AppointmentListOuter.this);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        adapter=new NotifyAppointmentAdapter(AppointmentListOuter.this,list);
        // connectDb has to run before LoadClient, because the query behind LoadClient goes through
        // db.
        connectDb();
        if(list.isEmpty()) {
            LoadClient();
        } else {
            list.clear();
            LoadClient();
            adapter.notifyDataSetChanged();
        }
    }
    private void connectDb () {
        try {
            String myPath = DB_PATH+DB_NAME;
            db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void LoadClient() {
        JSONArray jsonArray = null;
        try {
            // The rows make a round trip through JSON text: each map becomes an object keyed by
            // column name.
            jsonArray = new JSONArray(GetAppointmentByDate());
            for(int i=0; i<jsonArray.length(); i++) {
                JSONObject obj = (JSONObject)jsonArray.get(i);
                // getInt turns the PrimeKey text back into a number. A missing key or a value that
                // cannot be converted throws JSONException, which ends the loop and skips
                // attaching the adapter while keeping the items already added.
                NotifyAppointmentListItem im=new NotifyAppointmentListItem(obj.getInt("PrimeKey"),
                                                                            obj.getString("Name"),
                                                                            obj.getString("Mobile"),
                                                                            obj.getString("Email"),
                                                                            obj.getString("AppointmentAt"),
                                                                            obj.getString("City"),obj.getString("District"),
                                                                            obj.getString("State"),
                                                                            obj.getString("Pincode"),
                                                                            obj.getString("AppType"),
                                                                            obj.getString("AppDate"),
                                                                            obj.getString("AppTime"),
                                                                            obj.getString("RemindOnDate"),
                                                                            obj.getString("RemindOneDayBefore"),
                                                                            obj.getString("RemindTwoDayBefore"),
                                                                            obj.getString("Status"),
                                                                            obj.getString("AppFrom"));
                list.add(im);
            }
            // The adapter is attached only after every row has been added, so no separate change
            // notification is needed here.
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String GetAppointmentByDate() {
        ArrayList<HashMap<String, String>> searchResults = new ArrayList<HashMap<String, String>>();
        // The Status filter and ORDER BY decide what is shown: an appointment with any other
        // Status never appears, and two appointments on the same AppDate are ordered by AppTime.
        Cursor cursor = db.rawQuery("SELECT * FROM AppointmentsMaster WHERE Status in ('Pending','Postpone','Followup') ORDER BY AppointmentsMaster.AppDate, AppointmentsMaster.AppTime",null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Columns are read by position, so these indices depend on the table's column
                // order; positions 10, 11, 14 and 15 are never read.
                map.put("PrimeKey", cursor.getString(0));
                map.put("Name", cursor.getString(1));
                map.put("Mobile", cursor.getString(2));
                map.put("Email", cursor.getString(3));
                map.put("AppointmentAt", cursor.getString(4));
                map.put("City", cursor.getString(5));
                map.put("District", cursor.getString(6));
                map.put("State", cursor.getString(7));
                map.put("Pincode", cursor.getString(8));
                map.put("AppType", cursor.getString(9));
                map.put("AppDate", cursor.getString(12));
                map.put("AppTime", cursor.getString(13));
                map.put("RemindOnDate", cursor.getString(16));
                map.put("RemindOneDayBefore", cursor.getString(17));
                map.put("RemindTwoDayBefore", cursor.getString(18));
                map.put("Status", cursor.getString(19));
                map.put("AppFrom", cursor.getString(20));
                searchResults.add(map);
            } while (cursor.moveToNext());
        }
        // serializeNulls writes null columns as explicit JSON nulls, so every object carries all
        // seventeen keys LoadClient asks for instead of dropping keys whose values are null.
        String finalReuslt = new GsonBuilder().serializeNulls().create().toJson(searchResults);
        return finalReuslt;
    }
    /**
     * Runs after onCreate has loaded the list, so the error view appears only when the query
     * returned nothing or loading stopped before any item was added.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(list.isEmpty()) {
            findViewById(R.id.error).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.error).setVisibility(View.GONE);
        }
    }
    /**
     * Its public void (View) signature fits a layout onClick handler, and it closes the screen
     * with the same transition as the back key.
     */
    public void BackClicked(View v) {
        AppointmentListOuter.this.finish();
        overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the default back behaviour does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppointmentListOuter.this.finish();
            overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
