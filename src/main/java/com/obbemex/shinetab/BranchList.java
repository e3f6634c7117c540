package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * LIC branches of the agent (UnlockInfo) and of the saved policies, with policy counts. Tapping a
 * branch looks up its address in a maps app.
 */
public class BranchList extends Activity {
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    ArrayList<String> branches = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_list);
        ArrayList<String> rows = new ArrayList<String>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        // A branch found in both tables yields the same count from both halves, so Union keeps it
        // once; empty BranchNo values are skipped in both halves.
        Cursor cur = db.rawQuery("Select BranchNo,(Select count(*) From Policies Where Policies.BranchNo=UnlockInfo.BranchNo) From UnlockInfo"
                + " Where length(BranchNo)>0 Union Select BranchNo,count(*) From Policies Where length(BranchNo)>0 Group By BranchNo", null);
        while (cur.moveToNext()) {
            // branches is filled in step with rows, so a list position indexes the right branch
            // number.
            branches.add(cur.getString(0));
            rows.add("Branch " + cur.getString(0) + " (" + cur.getInt(1) + " policies)");
        }
        cur.close();
        db.close();
        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        listview.setOnItemClickListener((parent, view, position, id) -> {
            try {
                // A geo URI with 0,0 and q= asks a maps app to search the text; Uri.encode handles
                // the spaces. Starting it throws when no app handles the intent, hence the toast.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode("LIC Branch " + branches.get(position)))));
            } catch (Exception e) {
                Toast.makeText(this, "No maps app found", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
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
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
