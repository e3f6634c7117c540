/*
 * Downloads a JSON array of achiever records with a Volley GET, turns each row into an
 * AchieverListItems in achieverlist, and shows them in a two-column grid through AchieverAdapter.
 * The spinner chooses which field (Branch, Division or Name) the text box searches, and each
 * keystroke filters the full list and hands the result to the adapter's setfilter. A popup menu
 * picks an achievement title into FilterOption. With an empty search box it re-fetches and keeps
 * only rows with that exact achievement; otherwise it narrows the last text-filter result. The
 * static item and FilterOption, and filterModeList (written by filter, read by loaddata), are
 * state these paths share.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the spinner's selection listener in onCreate, so selecting a search field lands in
 * onItemSelected.
 */
public class AchiverList extends Activity implements AdapterView.OnItemSelectedListener {
    private ProgressDialog dialog;

    AchieverAdapter achieverAdapter;
    String AgencyCode = "";
    /**
     * Shared by the adapter and the fetch code; rows are only appended when a response arrives, so
     * callers clear it before re-fetching.
     */
    List<AchieverListItems> achieverlist = new ArrayList<>();
    GeneralClass gc = new GeneralClass();
    RecyclerView achieverList_recyclerview;
    RecyclerView.LayoutManager layoutManager;
    EditText AgencyCode_Editext;
    LinearLayout serch_layout;
    ImageView closeicon, Searchicon;
    /**
     * Static, so the chosen search field and achievement title are shared by every instance of
     * this screen.
     */
    static String item, FilterOption = "";
    Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achiver_list);
        serch_layout = findViewById(R.id.serch_layout);
        closeicon = findViewById(R.id.closeicon);
        Searchicon = findViewById(R.id.Searchicon);
        spinner = (Spinner) findViewById(R.id.spinner_type);
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.pleasewait));
        achieverList_recyclerview = findViewById(R.id.AchieverList_recyclerview);
        achieverList_recyclerview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        // A two-column grid is what the list actually uses.
        achieverList_recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter wraps achieverlist, but it is only attached to the RecyclerView once a
        // response has been parsed.
        achieverAdapter = new AchieverAdapter(AchiverList.this, achieverlist);
        AgencyCode_Editext = (EditText) findViewById(R.id.AgencyCode_Editext);
        List<String> list = new ArrayList<String>();
        list.add("Branch");
        list.add("Division");
        list.add("Name");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(this);
        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        if (gc.checkNetworkConnection(AchiverList.this)) {
            if (achieverlist.isEmpty()) {
                // "First" keeps every row returned, with no achievement test.
                AchieverList("http://webservices.example/ishine.ashx?t=26", "First");
            } else {
                // Clears old rows first, because the response handler appends and would otherwise
                // duplicate them.
                achieverlist.clear();
                AchieverList("http://webservices.example/ishine.ashx?t=26", "First");
                achieverAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(AchiverList.this, "There is no internet connection", Toast.LENGTH_SHORT).show();
        }
        AgencyCode_Editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the full achieverlist on every change, not the previous result, so
                // deleting characters widens the match again.
                List<AchieverListItems> filterlist = filter(achieverlist, s.toString());
                achieverAdapter.setfilter(filterlist);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    List<AchieverListItems> filterModeList;

    /**
     * Lowercases the query and each field and keeps rows whose field named by item contains it as
     * a substring; empty text keeps every row. For example, with item "Branch" and text "nor", a
     * branch "North Zone" matches. The result is also kept in filterModeList for loaddata.
     */
    private List<AchieverListItems> filter(List<AchieverListItems> Achieverlist, String text) {
        text = text.toLowerCase();
        filterModeList = new ArrayList<>();
        for (AchieverListItems achieverList : Achieverlist) {
            if (item.equals("Name")) {
                if (achieverList.getAchieverName().toLowerCase().contains(text)) {
                    filterModeList.add(achieverList);
                }
            }
            if (item.equals("Branch")) {
                if (achieverList.getBranch().toLowerCase().contains(text)) {
                    filterModeList.add(achieverList);
                }
            }
            if (item.equals("Division")) {

                if (achieverList.getDivision().toLowerCase().contains(text)) {
                    filterModeList.add(achieverList);
                }
            }
        }
        return filterModeList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, the search bar is collapsed and only the
        // search icon shows.
        serch_layout.setVisibility(View.GONE);
        closeicon.setVisibility(View.GONE);
        Searchicon.setVisibility(View.VISIBLE);

    }

    //for search
    public void search(View view) {
        // The prompt names the field currently chosen in the spinner, e.g. "Enter Branch".
        if (AgencyCode_Editext.getText().toString().equals("")) {
            Toast.makeText(this, "Enter " + item, Toast.LENGTH_SHORT).show();
        } else {
            if (gc.checkNetworkConnection(AchiverList.this)) {
                if (!AgencyCode_Editext.getText().toString().equals("")) {
                    // Only stores the trimmed text in AgencyCode; no request or filtering is
                    // started here.
                    AgencyCode = AgencyCode_Editext.getText().toString().trim();
                }
            } else {
                Toast.makeText(this, "There is no internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs a GET on Url and appends parsed rows to achieverlist. A body of "0" means no records.
     * For "Filter", only rows whose Achievement equals FilterOption exactly (case-sensitive) are
     * added. The progress dialog is cancelled on every outcome, and each call builds a new request
     * queue.
     */
    private void AchieverList(String Url, String type) {
        if (gc.checkNetworkConnection(this)) {
            dialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (response.equals("0")) {
                            dialog.cancel();
                            Toast.makeText(AchiverList.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        } else {

                            dialog.cancel();
                            // A missing key or malformed body throws JSONException; rows added
                            // before it stay in the list and the rest are skipped.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                if(type.equals("First")) {

                                    AchieverListItems achievermodel = new AchieverListItems(jo.getString("SrNo"), jo.getString("AchieverName"), jo.getString("AgCode"), jo.getString("Branch"), jo.getString("Division"), jo.getString("Achievement"), jo.getString("AchievementYear"), jo.getString("UploadDate"), jo.getString("ServerSrNo"), jo.getString("feedback"));
                                    achieverlist.add(achievermodel);
                                }
                                if(type.equals("Filter")){
                                    if(jo.getString("Achievement").equals(FilterOption)){
                                        AchieverListItems achievermodel = new AchieverListItems(jo.getString("SrNo"), jo.getString("AchieverName"), jo.getString("AgCode"), jo.getString("Branch"), jo.getString("Division"), jo.getString("Achievement"), jo.getString("AchievementYear"), jo.getString("UploadDate"), jo.getString("ServerSrNo"), jo.getString("feedback"));
                                        achieverlist.add(achievermodel);
                                    }
                                }

                            }

                            // Attaching the adapter here makes the grid show the rows just added.
                            achieverList_recyclerview.setAdapter(achieverAdapter);

                        }
                    } catch (JSONException e) {
                        dialog.cancel();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.cancel();
                    // The Volley error's text form is shown as-is.
                    Toast.makeText(AchiverList.this, "" + error, Toast.LENGTH_SHORT).show();
                }
            });
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } else
            Toast.makeText(AchiverList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    //spinner selection for search field
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Stores the chosen label (Branch, Division or Name), which filter uses to pick the field
        // and search uses in its prompt.
        item = adapterView.getItemAtPosition(i).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    //Search button
    public void SearchList(View view) {
        // Opens the search bar and swaps the search icon for the close icon.
        serch_layout.setVisibility(View.VISIBLE);
        closeicon.setVisibility(View.VISIBLE);
        Searchicon.setVisibility(View.GONE);
    }

    //Close after search
    public void Closelist(View view) {
        serch_layout.setVisibility(View.GONE);
        closeicon.setVisibility(View.GONE);
        Searchicon.setVisibility(View.VISIBLE);
        // Clearing the text fires onTextChanged with an empty string, so the filter keeps every
        // row and the full list is shown again.
        AgencyCode_Editext.setText("");
    }

    //popup menu for filtering by achievement
    public void Sortingpopup(View view) {
        // Builds a popup from the menu resource, anchored to the tapped view.
        PopupMenu popup = new PopupMenu(AchiverList.this, view);
        //Inflate the menu from xml
        popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // The tapped menu title becomes the achievement to match.
                FilterOption=item.getTitle().toString();
                if(gc.checkNetworkConnection(AchiverList.this)){
                    // With no search text, the list is re-fetched from the server and narrowed by
                    // achievement.
                    if( AgencyCode_Editext.getText().toString().trim().equals("")) {
                        if (achieverlist.isEmpty()) {
                            AchieverList("http://webservices.example/ishine.ashx?t=26", "Filter");
                        } else {
                            achieverlist.clear();
                            AchieverList("http://webservices.example/ishine.ashx?t=26", "Filter");
                            // Runs right after the request is queued, before its response, so the
                            // grid first shows the cleared list.
                            achieverAdapter.notifyDataSetChanged();
                        }

                    } else {
                             if (!achieverlist.isEmpty()) {
                                 // loaddata() rebuilds achieverlist from filterModeList, the last
                                 // text-filter result, not from achieverlist. The full list is
                                 // put back afterwards.
                                 List<AchieverListItems> allRows = new ArrayList<>(achieverlist);
                                 achieverlist.clear();
                                 loaddata();
                                 // filter2 does a case-insensitive substring test on Achievement,
                                 // so rows that passed loaddata's exact match also pass here.
                                 List<AchieverListItems> filterlist=filter2(achieverlist,FilterOption);
                                 achieverlist.clear();
                                 achieverlist.addAll(allRows);
                                 achieverAdapter.setfilter(filterlist);

                            }
                            // Shown whether or not the list had rows.
                            Toast.makeText(AchiverList.this, "Not Empty", Toast.LENGTH_SHORT).show();

                     }
                } else {
                    Toast.makeText(AchiverList.this, "There is no internet connection", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        popup.show();
    }
    /**
     * Converts filterModeList to JSON with Gson and parses it back with org.json. It rebuilds only
     * the items whose "Achievement" equals FilterOption exactly and appends them to achieverlist.
     * The keys read must appear in the Gson form of each item; a missing one throws JSONException,
     * which is logged and ends the loop.
     */
    private void loaddata() {

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        JsonArray myCustomArray = gson.toJsonTree(filterModeList).getAsJsonArray();
        String s=myCustomArray.toString();
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                if(jo.getString("Achievement").equals(FilterOption)){
                    AchieverListItems achievermodel = new AchieverListItems(jo.getString("SrNo"), jo.getString("AchieverName"), jo.getString("AgCode"), jo.getString("Branch"),
                            jo.getString("Division"), jo.getString("Achievement"), jo.getString("AchievementYear"), jo.getString("UploadDate"), jo.getString("ServerSrNo"), jo.getString("feedback"));
                    achieverlist.add(achievermodel);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    List<AchieverListItems> filterModeList2;

    /**
     * Keeps rows whose Achievement, lowercased, contains the lowercased text; e.g. "gold" matches
     * "Gold Star". The result is also stored in filterModeList2.
     */
    private List<AchieverListItems> filter2(List<AchieverListItems> Achieverlist, String text) {
        text = text.toLowerCase();
        filterModeList2 = new ArrayList<>();
        for (AchieverListItems achieverList : Achieverlist) {
            if (achieverList.getAchievement().toLowerCase().contains(text)) {
                filterModeList2.add(achieverList);
            }
        }
        return filterModeList2;
    }

    /**
     * On release of the back key, closes with the same slide-right animation as the header back
     * button.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
