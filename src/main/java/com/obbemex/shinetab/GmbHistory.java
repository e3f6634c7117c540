/*
 * Lists past searches stored in the local SQLite file, one row for each distinct search text and
 * date, with the number of records saved under it and the newest first. onCreate wires the views,
 * opens the database with connectDb, then starts an AsyncTask. Its background step posts
 * loadOnPolicies to the UI thread to fill referalPojos. Its completion step attaches the adapter
 * and chooses between showing the search button and showing the not-found text. Typing in the
 * search box filters that list in memory into referalPojos4Search and swaps in a new adapter, and
 * clearing the box reloads the list from the database.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GmbHistory extends Activity
{
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Full list of grouped rows; loadOnPolicies clears and refills it in place, so the adapter
     * built on it in onCreate sees each reload without being replaced.
     */
    ArrayList<GmbHistoryPojo> referalPojos;
    /**
     * Filtered subset rebuilt on each keystroke; it holds the same item objects as referalPojos
     * rather than copies.
     */
    ArrayList<GmbHistoryPojo> referalPojos4Search;
    GmbHistoryAdapter referalAdapter;

    EditText txtSearchText;
    ImageButton btnSearch;

    ProgressBar pg;
    TextView tvNotFound;
    /**
     * Stays null if connectDb fails, in which case each load throws inside its try block and the
     * list stays empty.
     */
    private SQLiteDatabase db;

    private static final String DB_NAME="datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/"; //Your Package Name
    String QueryStr="";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmbhistory);
        context=GmbHistory.this;

        pg = findViewById(R.id.progressBarSteps);
        pg.setVisibility(View.VISIBLE);
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);

        tvNotFound = findViewById(R.id.tvNotFound);

        txtSearchText = findViewById(R.id.txtSearchText);
        btnSearch = findViewById(R.id.btnSearch);

        recyclerView =findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        referalPojos=new ArrayList<GmbHistoryPojo>();
        referalPojos4Search=new ArrayList<GmbHistoryPojo>();
        // Not attached here; onPostExecute sets it on the RecyclerView once the first load has
        // run.
        referalAdapter =new GmbHistoryAdapter(this, referalPojos);

        connectDb();

        findViewById(R.id.btnBackHeading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        // search...
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the search box: hides it if shown, otherwise shows it, focuses it and
                // forces the soft keyboard open.
                if (txtSearchText.isShown()) {
                    txtSearchText.setVisibility(View.GONE);
                }
                else {
                    txtSearchText.setVisibility(View.VISIBLE);
                    txtSearchText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) GmbHistory.this.getSystemService(GmbHistory.this.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        txtSearchText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test on the search text only; for
                // example typing coff keeps a row whose text is coffee shops, since COFF is found
                // in COFFEE SHOPS.
                if (txtSearchText.getText().toString().length()>0){
                    referalPojos4Search.clear();
                    for (int i = 0; i < referalPojos.size(); i++)
                    {
                        if (referalPojos.get(i).getSearchText().toUpperCase().contains(txtSearchText.getText().toString().toUpperCase()))
                        {
                            referalPojos4Search.add(referalPojos.get(i));
                        }
                    }
                    // A fresh adapter is created on each change instead of notifying the old one,
                    // so serial numbers restart at 1 in the filtered view.
                    referalAdapter = new GmbHistoryAdapter(GmbHistory.this, referalPojos4Search);
                    recyclerView.setAdapter(referalAdapter);
                }
                else {
                    // With the box empty the trimmed text is empty too, so loadOnPolicies runs the
                    // unfiltered query and the full list is shown again.
                    loadOnPolicies();
                    referalAdapter = new GmbHistoryAdapter(GmbHistory.this, referalPojos);
                    recyclerView.setAdapter(referalAdapter);
                }
            }
            public void afterTextChanged(Editable s) {}
        });

        new DownloadFileAsyncLOADData().execute("");
    }
    /**
     * Rebuilds referalPojos from GoogleLeads grouped by search text and date, ordered by date
     * descending. When the box holds non-blank text, rows are limited by a LIKE pattern %text%
     * passed as a bound argument rather than spliced into the SQL. Any exception is printed and
     * swallowed, leaving the list empty or partly filled.
     */
    private void loadOnPolicies()
    {
        try {
            referalPojos.clear();
            String[] args = null;
            if (txtSearchText.getText().toString().trim().length()>0) {
                QueryStr="select searchtext,sdate,count(name) from GoogleLeads where searchtext like ? group by searchtext,sdate order by sdate desc ";
                args = new String[]{"%"+txtSearchText.getText().toString()+"%"};
            }
            else
                QueryStr="select searchtext,sdate,count(name) from GoogleLeads group by searchtext,sdate order by sdate desc ";
            Cursor cursor =  db.rawQuery(QueryStr, args);
            for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
                // The constructor takes date, search text and count, so columns 1, 0 and 2 are
                // passed in that order; the empty-string prefix turns a null column into the text
                // null.
                referalPojos.add(new GmbHistoryPojo(""+cursor.getString(1),""+cursor.getString(0),""+cursor.getString(2)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }
    
    /**
     * Opens the existing database file at the fixed path for read and write; without a create flag
     * a missing file throws, which is printed and leaves db null.
     */
    private void connectDb() {
        try {
            String dbPath = DB_PATH+DB_NAME;
                db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Hardware back also clears the static list arr held by GmbScraper before closing this
            // screen.
            GmbScraper.arr.clear();
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Shows the progress bar, loads the history, then attaches the adapter and picks which views
     * to show.
     */
    class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... f_url) {
            // Loading touches views, so it runs on the UI thread
            runOnUiThread(() -> {try {

                loadOnPolicies();
            } catch (Exception e) {
                e.getStackTrace();
            }});

            return null;
        }
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            try {
                pg.setVisibility(View.GONE);

                // Attaches whatever adapter is current; with the box still empty that is the one
                // built on referalPojos in onCreate.
                recyclerView.setAdapter(referalAdapter);
                // With at least one row the search button is shown; with none, searching is hidden
                // and the not-found text is shown instead.
                if (referalAdapter.getItemCount()>0)
                {
                    btnSearch.setVisibility(View.VISIBLE);
                    tvNotFound.setVisibility(View.GONE);
                }
                else
                {
                    btnSearch.setVisibility(View.GONE);
                    tvNotFound.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {
                e.getStackTrace();
            }
        }
    }
    /**
     * Builds the activity on the context returned by LocaleHelper.onAttach instead of the raw base
     * context, so resources resolve through it.
     */
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
