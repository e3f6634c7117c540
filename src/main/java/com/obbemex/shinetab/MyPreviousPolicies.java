/*
 * Shows the previous policies stored for one member in the local SQLite file datafile.sqlite, with
 * a search box that narrows the list by policy number. Callers set the static Mem_PrimeKey,
 * Mem_Name, Mem_Relation and Pros_PrimeKey before starting this screen. onCreate opens the
 * database, then LoadPolicies queries that member's rows, turns them into JSON with Gson, parses
 * it back with org.json into PreviousPoliciesListItems and attaches the adapter. AddPolicy hands
 * the same keys to AddPrevPolicy through its static fields, and the static isChanged flag makes
 * onResume reload the list.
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
import android.widget.TextView;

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

public class MyPreviousPolicies extends Activity {
  EditText editTextSearch;
  ImageView searchicon;
  ImageView crossicon;
    private SQLiteDatabase db;
  RecyclerView recyclerView;
  RecyclerView.LayoutManager layoutManager;
  List<PreviousPoliciesListItems> list;
  PreviousPoliciesAdapter adapter;
  TextView lblName;
  /**
   * These are static, so they act as input for the next launch and keep their values across
   * instances until they are overwritten.
   */
  public static String Mem_Name = "", Mem_Relation = "";
  public static int Mem_PrimeKey, Pros_PrimeKey;
  /**
   * onResume checks and clears this flag, so setting it to true before returning here forces one
   * reload.
   */
  public static boolean isChanged;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_my_previous_policies);
    this.editTextSearch = (EditText) this.findViewById(R.id.editTextSearch);
    this.searchicon = (ImageView) this.findViewById(R.id.searchicon);
    this.crossicon = (ImageView) this.findViewById(R.id.crossicon);
    this.lblName = (TextView) this.findViewById(R.id.lblName);
    this.findViewById(R.id.Error_msg).setVisibility(View.GONE);

    // This must run before LoadPolicies, which queries db.
    connectDb();
    this.recyclerView = (RecyclerView) this.findViewById(R.id.Policy_Recycleview);
    this.recyclerView.setHasFixedSize(true);
    this.layoutManager = new LinearLayoutManager(this);
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.list = new ArrayList<>();
    // The adapter is built over this list before the list is filled.
    this.adapter = new PreviousPoliciesAdapter(this, this.list, Mem_Relation);

    if (this.list.isEmpty()) {
      this.LoadPolicies();
    } else {
      this.list.clear();
      this.LoadPolicies();
      this.adapter.notifyDataSetChanged();
    }

    this.editTextSearch.addTextChangedListener (new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each change filters the full list, not the previous result, so deleting characters
        // widens the match again: typing "ab" then back to "a" shows every "a" match.
        List data = MyPreviousPolicies.this.filter(MyPreviousPolicies.this.list, s.toString());
        MyPreviousPolicies.this.adapter.setfilter(data);
      }
    });

    // The search box starts hidden; SearchOnClick and CrossOnClick swap which of the box and the
    // two icons is visible.
    this.editTextSearch.setVisibility(View.GONE);
    this.searchicon.setVisibility(View.VISIBLE);
    this.crossicon.setVisibility(View.GONE);
  }

  private List<PreviousPoliciesListItems> filter(List<PreviousPoliciesListItems> items, String query) {
    List<PreviousPoliciesListItems> filtered = new ArrayList<>();
    // Both sides are lower-cased, so matching ignores case: query "A12" matches policy number
    // "xa123". An empty query is contained in every string, so it returns all items.
    String lowerQuery = query.toLowerCase();

    for (PreviousPoliciesListItems item : items) {
      if (item.getPolicyNo().toLowerCase().contains(lowerQuery)) {
        filtered.add(item);
      }
    }

    return filtered;
  }

  public String composeJSONfromSQLite() {
    ArrayList<HashMap<String, String>> wordList;
    wordList = new ArrayList<HashMap<String, String>>();
    // Mem_PrimeKey is an int, so the concatenation adds only digits. With no ORDER BY, rows come
    // back in whatever order SQLite returns.
    String selectQuery = "SELECT  * FROM PreviousPolicies Where Mem_Primekey=" + Mem_PrimeKey;
    Cursor cursor = db.rawQuery(selectQuery, null);
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      do {
        HashMap<String, String> map = new HashMap<String, String>();
        // Columns are read by position 0 to 23, so this mapping depends on the PreviousPolicies
        // table keeping this column order. A NULL text column becomes the string "null", because
        // it is joined with an empty string first.
        map.put("PrimeKey", "" + cursor.getInt(0));
        map.put("Pros_Primekey", "" + cursor.getInt(1));
        map.put("Mem_Primekey", "" + cursor.getInt(2));
        map.put("PolicyType", "" + cursor.getString(3));
        map.put("CompanyName", "" + cursor.getString(4));
        map.put("ShortCompanyName", "" + cursor.getString(5));
        map.put("VehicleRegNo", "" + cursor.getString(6));
        map.put("Make", "" + cursor.getString(7));
        map.put("Model", "" + cursor.getString(8));
        map.put("PolicyNo", "" + cursor.getString(9));
        map.put("DOC", "" + cursor.getString(10));
        map.put("PlanName", "" + cursor.getString(11));
        map.put("Plan", "" + cursor.getString(12));
        map.put("Term", "" + cursor.getString(13));
        map.put("PPT", "" + cursor.getString(14));
        map.put("PayMode", "" + cursor.getString(15));
        map.put("FUPDate", "" + cursor.getString(16));
        map.put("SA", "" + cursor.getString(17));
        map.put("BasicPremium", "" + cursor.getString(18));
        map.put("GST", "" + cursor.getString(19));
        map.put("TotalPremium", "" + cursor.getString(20));
        map.put("MaturityDate", "" + cursor.getString(21));
        map.put("Nominee", "" + cursor.getString(22));
        map.put("PolicyStatus", "" + cursor.getString(23));
        wordList.add(map);
      } while (cursor.moveToNext());
    }
    Gson gson = new GsonBuilder().create();
    return gson.toJson(wordList);
  }

  private void LoadPolicies() {
    try {
        String Policies = composeJSONfromSQLite();
      // Every map value was written as a string; org.json's getInt converts numeric text such as
      // "5", so the keys come back as ints in the items.
      JSONArray jsonArray = new JSONArray(Policies);

      for(int i = 0; i < jsonArray.length(); ++i) {
        JSONObject jsonObject = (JSONObject)jsonArray.get(i);
        this.list.add(new PreviousPoliciesListItems(jsonObject.getInt("PrimeKey"), jsonObject.getInt("Pros_Primekey"), jsonObject.getInt("Mem_Primekey"), jsonObject.getString("PolicyType"), jsonObject.getString("CompanyName"), jsonObject.getString("ShortCompanyName"), jsonObject.getString("VehicleRegNo"), jsonObject.getString("Make"), jsonObject.getString("Model"), jsonObject.getString("PolicyNo"), jsonObject.getString("DOC"), jsonObject.getString("PlanName"), jsonObject.getString("Plan"), jsonObject.getString("Term"), jsonObject.getString("PPT"), jsonObject.getString("PayMode"), jsonObject.getString("FUPDate"), jsonObject.getString("SA"), jsonObject.getString("BasicPremium"), jsonObject.getString("GST"), jsonObject.getString("TotalPremium"), jsonObject.getString("MaturityDate"), jsonObject.getString("Nominee"), jsonObject.getString("PolicyStatus")));
      }

      // The adapter is attached after the list is filled. The label counts the JSON array, which
      // equals the number of items just added: 3 rows with Mem_Name "X" give "3 Policies of X".
      this.recyclerView.setAdapter(this.adapter);
      this.lblName.setText(jsonArray.length() + " Policies of " + Mem_Name);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void connectDb() {
    try {
      // Flag 0 opens the database read-write; the file is expected under Databasehelper.DB_PATH.
      this.db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", (SQLiteDatabase.CursorFactory)null, 0);
      System.out.println("db open");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The layout calls this on click; the slide animation applies to the closing transition.
   */
  public void BackClicked(View view) {
    this.finish();
    this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Releasing the back key finishes the screen with the same transition as BackClicked.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.finish();
      this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }
    // super.onKeyUp still runs after finish, so the key event is not consumed here.
    return super.onKeyUp(keyCode, event);
  }

  /**
   * EditTag and the member keys go to AddPrevPolicy through its static fields. They are set before
   * startActivity so the new screen can read them when it starts.
   */
  public void AddPolicy(View view) {
    AddPrevPolicy.EditTag = 0;
    AddPrevPolicy.Pros_PrimeKey = Pros_PrimeKey;
    AddPrevPolicy.Mem_PrimeKey = Mem_PrimeKey;
    AddPrevPolicy.Mem_Relation = Mem_Relation;
    Intent intent = new Intent(this, AddPrevPolicy.class);
    this.startActivity(intent);
    this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A reload happens only when the flag is set, and clearing it first makes one change cause one
    // reload. The list is emptied before loading so rows are not duplicated.
    if (isChanged) {
      isChanged = false;
      this.list.clear();
      this.LoadPolicies();
      this.adapter.notifyDataSetChanged();
    }
  }

  public void CrossOnClick(View view) {
    this.editTextSearch.setVisibility(View.GONE);
    this.searchicon.setVisibility(View.VISIBLE);
    this.crossicon.setVisibility(View.GONE);
  }

  public void SearchOnClick(View view) {
    this.editTextSearch.setVisibility(View.VISIBLE);
    this.searchicon.setVisibility(View.GONE);
    this.crossicon.setVisibility(View.VISIBLE);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the base context with LocaleHelper before anything else uses it, so resources load in
    // the locale it selects.
    super.attachBaseContext(LocaleHelper.onAttach(newBase));
  }
}
