/*
 * Handles an alarm broadcast by opening the app's SQLite file read-write at a fixed path, reading
 * ReminderTime from CRMSettings and closing the database again. It parses the part before the
 * first colon as an hour. A non-zero hour opens CRMSettingsHome, and zero shows a toast. Any
 * exception, such as a missing row or text that is not a number, is caught by the outer block, and
 * the broadcast then ends with no action.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

public class OnAlarmReceive extends BroadcastReceiver {

    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    CommonFunctions cm = new CommonFunctions();
    private SQLiteDatabase db;
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            this.mContext = context;
            String myPath = DB_PATH + DB_NAME;
            String str;
            try {
                db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
                System.out.println("db open");

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The query runs after the inner try, so if opening failed, db may be null or an
            // earlier handle.
            str = cm.GETSINGLEStr(db, "Select ReminderTime From CRMSettings");
            // The database is closed before parsing, so it is released even when the parse below
            // throws.
            db.close();
            // For "09:30" the piece before the colon is "09", which gives 9, and for "00:15" it
            // gives 0.
            int hours = Integer.parseInt(str.split(":")[0]);
            if (hours != 0) {
                Intent calintent = new Intent(context, CRMSettingsHome.class);
                // A receiver has no activity task of its own, so starting an activity from this
                // context needs FLAG_ACTIVITY_NEW_TASK.
                calintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(calintent);
            } else {
                Toast.makeText(context, "Else part", Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
        }

    }


}
