/*
 * Lists the family members stored in the local SQLite table ProspectMemberMaster for the prospect
 * whose key is in the static Prospect_PrimeKey. composeJSONfromSQLite turns the matching rows into
 * a JSON array string, and LoadMember parses that string into FamilyMemberListItems in the shared
 * list, which the adapter displays. The search box filters that list by name prefix and hands the
 * result to the adapter, while the full list stays unchanged. onResume rebuilds the list only when
 * the public static isChanged flag is set, so the screen refreshes after returning from other
 * screens without reloading on every resume.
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

public class MyFamily extends Activity {

    EditText editTextSearch;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    List<FamilyMemberListItems> list;
    FamilyMemberAdapter adapter;
    /**
     * Public static input for this screen, read when the query is built and copied into
     * AddFamilyMember before adding a member; it must be assigned before this activity loads, and
     * it stays 0 until something sets it.
     */
    public static int Prospect_PrimeKey = 0;
    private SQLiteDatabase db;
    ImageView searchicon,crossicon;
    /**
     * Checked and reset in onResume: setting it to true asks for exactly one reload the next time
     * this activity resumes.
     */
    public static boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family);

        editTextSearch = findViewById(R.id.editTextSearch);
        searchicon = findViewById(R.id.searchicon);
        crossicon = findViewById(R.id.crossicon);

        findViewById(R.id.Error_msg).setVisibility(View.GONE);

        // composeJSONfromSQLite reads db, so the database has to be opened before LoadMember runs;
        // if opening fails, the exception is only printed and db is left unassigned.
        connectDb();

        recyclerView = findViewById(R.id.Member_Recycleview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // The adapter is built around the same list instance that LoadMember fills and onResume
        // clears, so changes to list appear in the adapter once it is notified.
        adapter = new FamilyMemberAdapter(this, list);

        if (list.isEmpty()) {
            // Fills list from the database and attaches the adapter to the RecyclerView.
            LoadMember();
        } else {
            list.clear();
            LoadMember();
            adapter.notifyDataSetChanged();
        }

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering always starts from the full list, not from what the adapter shows now,
                // so deleting characters widens the results again; for example "ra" keeps "Ravi"
                // and "Rahul", and clearing the box brings every member back.
                String text = editTextSearch.getText().toString();
                List<FamilyMemberListItems> templist = filter(list, text);
                adapter.setfilter(templist);
            }
        });

        // The search field starts hidden; SearchOnClick shows it and CrossOnClick hides it again.
        editTextSearch.setVisibility(View.GONE);
        searchicon.setVisibility(View.VISIBLE);
        crossicon.setVisibility(View.GONE);
    }

    /**
     * Case-insensitive prefix match on the member name; empty text matches every item, because
     * every string starts with "".
     */
    private List<FamilyMemberListItems> filter(List<FamilyMemberListItems> list,String text) {
        // toLowerCase with no argument uses the default locale, and so does the lowercasing of
        // each name below, so both sides are converted the same way.
        text=text.toLowerCase();
        List<FamilyMemberListItems> templist = new ArrayList<>();
        //looping through existing elements
        for (FamilyMemberListItems p : list) {
            //if the existing element's name starts with the search input
            if (p.getName().toLowerCase().startsWith(text)) {
                templist.add(p);
            }
        }
        // A new list holding the same item objects, so the list field itself is never reduced by a
        // search.
        return templist;
    }

    public void BackClicked(View v) {
        finish();
        // The slide-out animation is applied right after finish so it is used for this activity's
        // exit.
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    public void SearchOnClick(View v) {
        editTextSearch.setVisibility(View.VISIBLE);
        searchicon.setVisibility(View.GONE);
        crossicon.setVisibility(View.VISIBLE);
    }

    public void CrossOnClick(View v) {
        // Only visibility changes here; the typed text and the filtered result already handed to
        // the adapter are kept.
        editTextSearch.setVisibility(View.GONE);
        searchicon.setVisibility(View.VISIBLE);
        crossicon.setVisibility(View.GONE);
    }

    public void AddMember(View v) {
        // Values are passed to the next screen through AddFamilyMember's static fields, not Intent
        // extras, so they must be assigned before startActivity.
        AddFamilyMember.PrimeKey=0;
        AddFamilyMember.Pros_PrimeKey=Prospect_PrimeKey;
        AddFamilyMember.EditTag=0;

        startActivity(new Intent(MyFamily.this, AddFamilyMember.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void connectDb() {

        try {
            // Opens an existing database file in read-write mode without the create flag, so a
            // missing file ends in the catch block instead of an empty database.
            db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one string map per row of the current prospect's members and serializes the list with
     * Gson; with no matching rows the result is an empty JSON array.
     */
    public String composeJSONfromSQLite() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        // Prospect_PrimeKey is an int, so it is inserted as a plain number in the WHERE clause.
        String Query = "SELECT  * FROM ProspectMemberMaster where Pros_PrimeKey="+Prospect_PrimeKey;
        Cursor cursor = db.rawQuery(Query, null);

        // moveToFirst returns false when the query finds nothing, so the do-while body runs only
        // when there is at least one row.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Columns are read by position from SELECT *, so every key below depends on the
                // table's column order; only column 0 is read as an int, and the rest are read as
                // strings, with SQL NULL giving null.
                map.put("PrimeKey", cursor.getInt(0)+"");
                map.put("Pros_PrimeKey", cursor.getString(1));
                map.put("ProfileImage", cursor.getString(2));
                map.put("Name", cursor.getString(3));
                map.put("Mobile", cursor.getString(4));
                map.put("Email", cursor.getString(5));
                map.put("Age", cursor.getString(6));
                map.put("DOB", cursor.getString(7));
                map.put("BirthPlace", cursor.getString(8));
                map.put("Height", cursor.getString(9));
                map.put("Weight", cursor.getString(10));
                map.put("Abd", cursor.getString(11));
                map.put("Chest", cursor.getString(12));
                map.put("Gender", cursor.getString(13));
                map.put("Maritalstatus", cursor.getString(14));
                map.put("DOM", cursor.getString(15));
                map.put("BloodGroup", cursor.getString(16));
                map.put("Qualification", cursor.getString(17));
                map.put("RelationWithHead", cursor.getString(18));
                map.put("IdentificationMark", cursor.getString(19));
                map.put("ResidentialAddress", cursor.getString(20));
                map.put("City", cursor.getString(21));
                map.put("District", cursor.getString(22));
                map.put("State", cursor.getString(23));
                map.put("Nationality", cursor.getString(24));
                map.put("EmployerName", cursor.getString(25));
                map.put("Occupation", cursor.getString(26));
                map.put("OfficeAddress", cursor.getString(27));
                map.put("OfficeCity", cursor.getString(28));
                map.put("OfficeDistrict", cursor.getString(29));
                map.put("OfficeState", cursor.getString(30));
                map.put("LengthofService", cursor.getString(31));
                map.put("AnnualIncome", cursor.getString(32));
                map.put("YearlyIncrement", cursor.getString(33));
                map.put("Diabetes", cursor.getString(34));
                map.put("BloodPressure", cursor.getString(35));
                map.put("BodyDefect", cursor.getString(36));
                map.put("OperationInPast", cursor.getString(37));
                map.put("OperationName", cursor.getString(38));
                map.put("OperationDuration", cursor.getString(39));
                map.put("DiseaseInPast", cursor.getString(40));
                map.put("DiseaseName", cursor.getString(41));
                map.put("DiseaseDuration", cursor.getString(42));
                map.put("AccidentInPast", cursor.getString(43));
                map.put("AccidentName", cursor.getString(44));
                map.put("AccidentDuration", cursor.getString(45));
                map.put("DisabilityInPast", cursor.getString(46));
                map.put("DisabilityType", cursor.getString(47));
                map.put("DisabilityDuration", cursor.getString(48));
                map.put("BankName", cursor.getString(49));
                map.put("BankACNo", cursor.getString(50));
                map.put("BankACType", cursor.getString(51));
                map.put("BankIFSCCode", cursor.getString(52));
                map.put("BankBranch", cursor.getString(53));
                map.put("PANNo", cursor.getString(54));
                map.put("PANImage", cursor.getString(55));
                map.put("AadharNo", cursor.getString(56));
                map.put("AadharImageFront", cursor.getString(57));
                map.put("AadharImageBack", cursor.getString(58));
                map.put("PassportNo", cursor.getString(59));
                map.put("PassportRenewalDate", cursor.getString(60));
                map.put("PassportImage", cursor.getString(61));
                map.put("DematNumber", cursor.getString(62));
                map.put("SignImage", cursor.getString(63));

                // Turns null values into empty strings, so each field reaches LoadMember as text;
                // replacing the value of an existing key is not a structural change, so calling
                // put inside this keySet loop does not disturb the iteration.
                for (String key : map.keySet()) {
                    if (map.get(key) == null) {
                        map.put(key, "");
                    }
                }

                wordList.add(map);
            } while (cursor.moveToNext());
        }

        // Gson writes the list of maps as a JSON array of objects, with every value as a JSON
        // string, including PrimeKey.
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    private void LoadMember() {

        try {
            // The data makes a round trip through JSON: JSONObject.getInt converts numeric strings
            // such as "12" to 12, but an empty string left by the null replacement makes getInt
            // throw. That ends the loop in the catch block, so members already added stay in the
            // list and the later ones are skipped.
            JSONArray MemberData = new JSONArray(composeJSONfromSQLite());
            for (int i = 0; i < MemberData.length(); i++) {
                JSONObject obj = (JSONObject) MemberData.get(i);

                // The arguments follow the constructor's order, not the column order: ProfileImage
                // is passed last although it comes from column 2.
                list.add(new FamilyMemberListItems(
                        obj.getInt("PrimeKey"),
                        obj.getInt("Pros_PrimeKey"),
                        obj.getString("Name"),
                        obj.getString("Mobile"),
                        obj.getString("Email"),
                        obj.getString("Age"),
                        obj.getString("DOB"),
                        obj.getString("BirthPlace"),
                        obj.getString("Height"),
                        obj.getString("Weight"),
                        obj.getString("Abd"),
                        obj.getString("Chest"),
                        obj.getString("Gender"),
                        obj.getString("Maritalstatus"),
                        obj.getString("DOM"),
                        obj.getString("BloodGroup"),
                        obj.getString("Qualification"),
                        obj.getString("RelationWithHead"),
                        obj.getString("IdentificationMark"),
                        obj.getString("ResidentialAddress"),
                        obj.getString("City"),
                        obj.getString("District"),
                        obj.getString("State"),
                        obj.getString("Nationality"),
                        obj.getString("EmployerName"),
                        obj.getString("Occupation"),
                        obj.getString("OfficeAddress"),
                        obj.getString("OfficeCity"),
                        obj.getString("OfficeDistrict"),
                        obj.getString("OfficeState"),
                        obj.getString("LengthofService"),
                        obj.getString("AnnualIncome"),
                        obj.getString("YearlyIncrement"),
                        obj.getString("Diabetes"),
                        obj.getString("BloodPressure"),
                        obj.getString("BodyDefect"),
                        obj.getString("OperationInPast"),
                        obj.getString("OperationName"),
                        obj.getString("OperationDuration"),
                        obj.getString("DiseaseInPast"),
                        obj.getString("DiseaseName"),
                        obj.getString("DiseaseDuration"),
                        obj.getString("AccidentInPast"),
                        obj.getString("AccidentName"),
                        obj.getString("AccidentDuration"),
                        obj.getString("DisabilityInPast"),
                        obj.getString("DisabilityType"),
                        obj.getString("DisabilityDuration"),
                        obj.getString("BankName"),
                        obj.getString("BankACNo"),
                        obj.getString("BankACType"),
                        obj.getString("BankIFSCCode"),
                        obj.getString("BankBranch"),
                        obj.getString("PANNo"),
                        obj.getString("PANImage"),
                        obj.getString("AadharNo"),
                        obj.getString("AadharImageFront"),
                        obj.getString("AadharImageBack"),
                        obj.getString("PassportNo"),
                        obj.getString("PassportRenewalDate"),
                        obj.getString("PassportImage"),
                        obj.getString("DematNumber"),
                        obj.getString("SignImage"),
                        obj.getString("ProfileImage")
                ));
            }

            // The adapter is attached only after the loop finishes without a JSONException; it is
            // set again on every reload.
            recyclerView.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before reloading, so one change triggers exactly one rebuild: clear,
        // refill, then notify the adapter.
        if (isChanged) {
            isChanged = false;
            list.clear();
            LoadMember();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The Back key is handled on release the same way as BackClicked, so the slide-out
        // animation is also used here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper.onAttach before it reaches the activity,
        // so resources resolve through whatever context that helper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
