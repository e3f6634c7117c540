/*
 * Shows every prospect stored in ProspectMaster in a scrolling list with a name search. Rows are
 * read through a cursor, serialized to JSON with Gson, then parsed back with org.json into
 * ProspectListItems. These fill the list the adapter shares. The search box filters that full list
 * by name prefix and hands the result to the adapter. The public static isChanged flag lets other
 * code request a reload, which happens on the next onResume and keeps the current search text
 * applied.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProspectList extends Activity {

    List<ProspectListItems> list;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ProspectAdapter adapter;
    private SQLiteDatabase db;

    EditText editTextSearch;
    ImageView searchicon,crossicon;
    /**
     * Checked and reset in onResume. While it is false, returning to this screen keeps the rows
     * already shown.
     */
    public static boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prospect_list);

        editTextSearch = (EditText) findViewById(R.id.editTextSearch);
        searchicon = (ImageView)findViewById(R.id.searchicon);
        crossicon = (ImageView)findViewById(R.id.crossicon);


        findViewById(R.id.Error_msg).setVisibility(View.GONE);

        connectDb();

        recyclerView = (RecyclerView) findViewById(R.id.Client_Recycleview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // The adapter gets the same list object, so rows that LoadProspect adds later appear
        // without being passed again.
        adapter = new ProspectAdapter(this, list);


        if (list.isEmpty()) {
            // LoadProspect also attaches the adapter to the RecyclerView once the list is filled.
            LoadProspect();
        } else {
            list.clear();
            LoadProspect();
            adapter.notifyDataSetChanged();
        }



        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editTextSearch.getText().toString();
                // Filtering always starts from the full list, so deleting characters widens the
                // result again.
                List<ProspectListItems> filteredlist = filter(list, text);

                adapter.setfilter(filteredlist);

            }
        });

        editTextSearch.setVisibility(View.GONE);
        searchicon.setVisibility(View.VISIBLE);
        crossicon.setVisibility(View.GONE);

    }


    private void connectDb() {
        try {
            // On failure the exception is only printed and db stays null.
            db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null,
                    SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void BackClicked(View v) {

        ProspectList.this.finish();
        ProspectList.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * Case-insensitive prefix match on the name. An empty query keeps every item, since any string
     * starts with the empty string. Example: "ra" keeps "Rainbow" and "RAFT" but not "Tiara".
     */
    private List<ProspectListItems> filter(List<ProspectListItems> pl, String query) {
        query = query.toLowerCase();

        final List<ProspectListItems> filteredModeList = new ArrayList<>();
        for (ProspectListItems model : pl) {
            final String text = model.getName().toLowerCase();
            if(text.startsWith(query)) {
                filteredModeList.add(model);
            }
        }
        return filteredModeList;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            ProspectList.this.finish();
            ProspectList.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    public String composeJSONfromSQLite() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM ProspectMaster";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty table skips the loop and yields "[]". Columns are read by position, so this
        // depends on the column order of ProspectMaster; index 1 is not read.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("PrimeKey", cursor.getInt(0) + "");
                map.put("Name", cursor.getString(2));
                map.put("Mobile", cursor.getString(3));
                map.put("Email", cursor.getString(4));
                map.put("ProfileImage", cursor.getString(5));


                wordList.add(map);
            } while (cursor.moveToNext());
        }



        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    private void LoadProspect() {

        try {
            // getInt accepts PrimeKey although it was written as a string, because org.json
            // converts numeric strings. optString gives an empty string for an absent key. A
            // missing PrimeKey or Name throws JSONException instead, which ends the loop and keeps
            // only the rows added so far.
            JSONArray obj = new JSONArray(composeJSONfromSQLite());
            for (int i = 0; i < obj.length(); i++) {

                JSONObject object = obj.getJSONObject(i);





                ProspectListItems planet = new ProspectListItems(
                        object.getInt("PrimeKey"),
                        object.getString("Name"),
                        object.optString("Mobile"),
                        object.optString("Email"),
                        object.optString("ProfileImage")


                        );


                list.add(planet);

            }
            recyclerView.setAdapter(adapter);


        }

        catch (JSONException e) {

            e.printStackTrace();
        }


    }

    public void SearchOnClick(View view){
        editTextSearch.setVisibility(View.VISIBLE);
        searchicon.setVisibility(View.GONE);
        crossicon.setVisibility(View.VISIBLE);

    }
    public void CrossOnClick(View view){
        // Hiding the box does not clear its text, so any filter already typed stays applied.
        editTextSearch.setVisibility(View.GONE);
        searchicon.setVisibility(View.VISIBLE);
        crossicon.setVisibility(View.GONE);

    }

    public void AddClient(View view){
        // 0 marks a new entry, unlike the 1 set by the adapter's edit action.
        AddProspect.EditTag = 0;

        Intent IntentObj = new Intent(this, AddProspect.class);
        startActivity(IntentObj);
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

    @Override
    protected void onResume(){
        super.onResume();
        if (isChanged) {

            // The flag is cleared first so one change causes one reload. The current search text
            // is then reapplied so the rebuilt list matches what the user had filtered.
            isChanged = false;
            list.clear();
            LoadProspect();
            adapter.setfilter(filter(list, editTextSearch.getText().toString()));
            adapter.notifyDataSetChanged();
        }

}
    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity runs on the Context that LocaleHelper.onAttach returns for the given base.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
