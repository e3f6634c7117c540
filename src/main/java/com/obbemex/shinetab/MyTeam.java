/*
 * Shows a user's team of agents. It loads the agent list from a server, then the top agents for
 * the current month sorted by a chosen key, then the active competitions, with each request
 * started from the previous request's callbacks. All three loaders share one progress dialog and
 * write into list fields that the recycler, the slider and the competition screen display. A
 * separate upload task reads this month's policies from a local SQLite database, computes
 * commission for each policy, and posts the rows with their totals to the server. The local
 * database must be opened by connectDb in onCreate before the competition parameters or the upload
 * can query it.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTeam extends Activity {
    Snackbar skb;
    /**
     * Supplies the DOMobile and AgencyCode values used in request parameters and in the policy
     * query. A missing key falls back to an empty string.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    AgentAdapter adapter;
    Context context;
    GeneralClass gc = new GeneralClass();
    /**
     * Runs the single-value queries and the date and pay-mode conversions against db. It is built
     * when the field is initialised, while db itself is opened later in connectDb.
     */
    Databasehelper dbHelper = new Databasehelper(MyTeam.this);
    /**
     * Opened read-write by connectDb. It stays null if opening fails, and the local queries and
     * commission-rate lookups below all go through it.
     */
    private SQLiteDatabase db;
    /**
     * One non-cancelable dialog is shared by every request here. Each loader sets its own message
     * and shows it, and each callback dismisses it, so a chained request reuses the same instance.
     */
    ProgressDialog pd;
    /**
     * Captured once in onCreate, with Month_x 1-based. These values fix the month and year sent to
     * the server and used in the policy filter for as long as this activity lives.
     */
    int Year_x, Month_x, Day_x;
    ImageView imgSort;

    /**
     * Filled by GettingDataAsync with this month's policies, then serialised with Gson into the
     * upload body.
     */
    ArrayList<PoliciesListViewItems> list = new ArrayList<PoliciesListViewItems>();
    /**
     * iTotalCommission adds up each policy's iCommission. Both are reset to 0 at the start of
     * every upload run.
     */
    long iPremium, iCommission, iTotalCommission;

    LinearLayout cardDealer;
    RelativeLayout cardDealer1;
    /**
     * Sent as the sort parameter for top agents. The dialog sets it to one of Policies, Premium,
     * Commission or Lives.
     */
    String OrderBy = "Policies";

    AutoScrollViewPager viewPager;
    private LinearLayout mDotsLayout;
    /**
     * dlist feeds the top-agent slider and the dot indicator. alist feeds the agent recycler,
     * whose adapter holds this same list object.
     */
    ArrayList<TopAgentsListItemsNew> dlist = new ArrayList<TopAgentsListItemsNew>();
    ArrayList<TopAgentsListItemsNew> alist = new ArrayList<TopAgentsListItemsNew>();
    TextView lblTopper, lblMonthName;
    RelativeLayout LayoutSlider;
    /**
     * Kept as text because the count comes back from getSingleStr as a string. An empty result is
     * stored as "0".
     */
    String iTotalLives = "0";

    /**
     * Static, so its contents are shared by every instance of this class and remain after the
     * activity finishes.
     */
    static ArrayList<CompetitionListItemsNew> complist = new ArrayList<CompetitionListItemsNew>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);

        // Kept in a field so the Volley queues and toasts inside anonymous listeners can reach the
        // activity, since this inside those listeners means the listener.
        context = this;
        prefs = getSharedPreferences("ShineTAB", MODE_PRIVATE);
        editor = getSharedPreferences("ShineTAB", MODE_PRIVATE).edit();
        pd = new ProgressDialog(this);
        // Non-cancelable, so the user cannot dismiss it while the chained requests are still
        // running.
        pd.setCancelable(false);

        cardDealer = (LinearLayout) findViewById(R.id.cardDealer);
        cardDealer1 = (RelativeLayout) findViewById(R.id.cardDealer1);
        imgSort = (ImageView) findViewById(R.id.imgSort);

        lblTopper = (TextView) findViewById(R.id.lblTopper);
        lblMonthName = (TextView) findViewById(R.id.lblMonthName);

        LayoutSlider = (RelativeLayout) findViewById(R.id.LayoutSlider);

        recyclerView = (RecyclerView) findViewById(R.id.Agent_Recycleview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(MyTeam.this);
        recyclerView.setLayoutManager(layoutManager);
        // Created over alist now but attached only in prcGetAgents once the agents have loaded.
        adapter = new AgentAdapter(MyTeam.this, alist);

        viewPager = (AutoScrollViewPager) findViewById(R.id.sliderViewPager);
        // Starts the slider cycling one page every 5000 ms, and scrolling stops while the user
        // touches it.
        viewPager.startAutoScroll();
        viewPager.setInterval(5000);
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);

        mDotsLayout = (LinearLayout) findViewById(R.id.dotsLayout);

        Calendar c = Calendar.getInstance();
        Year_x = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, e.g. index 2 becomes 3.
        Month_x = c.get(Calendar.MONTH) + 1;
        Day_x = c.get(Calendar.DAY_OF_MONTH);

        // Opens the database before anything can query it. The competition parameters and the
        // upload task both read db.
        connectDb();

        imgSort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prcSortingDialog();
            }
        });
        // Starts the chain of loads: agents, then top agents, then competitions.
        prcGetAgents();
    }

    /**
     * Builds the sort dialog. Its four radio buttons are kept mutually exclusive by hand, and
     * Continue reloads the top agents with the chosen key.
     */
    public void prcSortingDialog() {
        final Dialog dialog = new Dialog(MyTeam.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortoptions);
        final RadioButton rdoPolicywise = (RadioButton) dialog.findViewById(R.id.rdoPolicywise);
        final RadioButton rdoPremiumwise = (RadioButton) dialog.findViewById(R.id.rdoPremiumwise);
        final RadioButton rdoCommissionwise = (RadioButton) dialog.findViewById(R.id.rdoCommissionwise);
        final RadioButton rdoLiveswise = (RadioButton) dialog.findViewById(R.id.rdoLiveswise);

        // Opening the dialog resets the key, so pressing Continue without picking anything sorts
        // by Policies.
        OrderBy = "Policies";
        rdoPolicywise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The key changes only when the click leaves this button checked. Unchecking the
                // other three keeps exactly one option shown as chosen.
                if (rdoPolicywise.isChecked()) {
                    OrderBy = "Policies";
                    rdoPremiumwise.setChecked(false);
                    rdoCommissionwise.setChecked(false);
                    rdoLiveswise.setChecked(false);
                }
            }
        });
        rdoPremiumwise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rdoPremiumwise.isChecked()) {
                    OrderBy = "Premium";
                    rdoPolicywise.setChecked(false);
                    rdoCommissionwise.setChecked(false);
                    rdoLiveswise.setChecked(false);
                }
            }
        });
        rdoCommissionwise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rdoCommissionwise.isChecked()) {
                    OrderBy = "Commission";
                    rdoPolicywise.setChecked(false);
                    rdoPremiumwise.setChecked(false);
                    rdoLiveswise.setChecked(false);
                }
            }
        });
        rdoLiveswise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rdoLiveswise.isChecked()) {
                    OrderBy = "Lives";
                    rdoPolicywise.setChecked(false);
                    rdoPremiumwise.setChecked(false);
                    rdoCommissionwise.setChecked(false);
                }
            }
        });

        Button btnSortCancel = (Button) dialog.findViewById(R.id.btnSortCancel);
        Button btnSortContinue = (Button) dialog.findViewById(R.id.btnSortContinue);
        btnSortCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSortContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    // The dialog is dismissed first so that only the loading progress dialog stays
                    // on screen.
                    prcGetTopAgents(OrderBy);
                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Fetches the month's ranked agents for the slider. The sort key, month, year and mobile are
     * posted, and the result always moves on to LoadCompetition.
     */
    private void prcGetTopAgents(final String OrdeBy) {
        try {
            // Clears the old entries and notifies any attached slider adapter, so it stops showing
            // stale pages during the reload.
            dlist.clear();
            if (viewPager.getAdapter() != null) viewPager.getAdapter().notifyDataSetChanged();
            pd.setMessage("Please wait.. Loading Top Agents..");
            pd.show();

            StringRequest request = new StringRequest(Request.Method.POST, "http://api.teamportal.example/doconnect.ashx?t=4",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONArray arr = new JSONArray(response);
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject ob = arr.getJSONObject(i);
                                    // A row counts only if RESULT equals Success after trimming
                                    // and removing every "null". For example " Success " and
                                    // "nullSuccess" both pass.
                                    if (ob.getString("RESULT").trim().replace("null", "").equals("Success")) {
                                        // The rank is the array position plus one, so rows that
                                        // are skipped leave gaps. If only the second row fails,
                                        // the ranks shown are 1 and 3.
                                        dlist.add(new TopAgentsListItemsNew("" + (i + 1), "" + ob.getString("SRNO"), "" + ob.getString("AGENTNAME").toUpperCase(),
                                                "" + ob.getString("SINGLEPOLICIES"), "" + ob.getString("SINGLEPREMIUM"), "" + ob.getString("NONSINGLEPOLICIES"),
                                                "" + ob.getString("NONSINGLEPREMIUM"), "" + ob.getString("COMMISSION"), "" + ob.getString("LIVES"), "" + ob.getString("AGENTMOBILE"),
                                                "" + ob.getString("CONNECTEDDATE")));
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                try {
                                    pd.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } finally {
                                // Runs after both successful and failed parsing. The cards are
                                // made visible first and then hidden again when no agent
                                // qualified.
                                pd.dismiss();
                                LayoutSlider.setVisibility(View.VISIBLE);
                                cardDealer.setVisibility(View.VISIBLE);
                                cardDealer1.setVisibility(View.VISIBLE);
                                if (dlist.size() > 0) {
                                    lblMonthName.setText(prcGetMonth() + " Topper- ");
                                    // The first qualifying row is shown as the month's topper, so
                                    // the server's order for the chosen sort key decides who that
                                    // is.
                                    lblTopper.setText(dlist.get(0).Name);
                                    // The dot row is filled by addDotsIndicator but kept hidden.
                                    mDotsLayout.setVisibility(View.GONE);
                                    HomeSliderAdapter sliderAdapter = new HomeSliderAdapter(getApplicationContext(), dlist);
                                    viewPager.setAdapter(sliderAdapter);
                                    viewPager.setCurrentItem(0);
                                    addDotsIndicator(0);
                                } else {
                                    LayoutSlider.setVisibility(View.GONE);
                                    cardDealer.setVisibility(View.INVISIBLE);
                                    cardDealer1.setVisibility(View.INVISIBLE);
                                }
                                // Competitions load whether or not parsing succeeded. The error
                                // branch below also chains to them.
                                LoadCompetition();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        pd.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The snackbar stays until dismissed. It is stored in skb so its Ok action can
                    // dismiss it.
                    skb = Snackbar.make(findViewById(R.id.mainLayout), "" + error.getMessage(), Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                        public void onClick(View v) {
                            skb.dismiss();
                        }
                    });
                    skb.show();
                    LoadCompetition();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Uses the final parameter captured when the request was created, not the
                    // current value of the OrderBy field.
                    params.put("sort", OrdeBy);
                    params.put("month", "" + Month_x);
                    params.put("year", "" + Year_x);
                    params.put("domobile", "" + prefs.getString("DOMobile", ""));
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // Each call makes a new queue. The timeout is 50000 ms with one retry, and the 1.0
            // backoff multiplier keeps the retry's timeout at the same length.
            requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads active competitions into complist and opens the competition screen when there is at
     * least one. The dialog is dismissed on every path.
     */
    private void LoadCompetition() {
        try {
            complist.clear();
            pd.setMessage("Please wait.. Loading Competitions..");
            pd.show();

            StringRequest request = new StringRequest(Request.Method.POST, "http://api.teamportal.example/doconnect.ashx?t=9",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONArray arr = new JSONArray(response);
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject ob = arr.getJSONObject(i);
                                    // Requires a successful RESULT and a STATUS of exactly Active.
                                    // Other rows are skipped but still use up a position number.
                                    if (ob.getString("RESULT").trim().replace("null", "").equals("Success") && ob.getString("STATUS").equals("Active")) {
                                        // The date fields keep only the text before the first
                                        // space, so a value "A B" is stored as "A".
                                        complist.add(new CompetitionListItemsNew("" + (i + 1), "" + ob.getString("SRNO"), "" + ob.getString("COMPNAME"),
                                                "" + ob.getString("SETDATE").split(" ")[0], "" + ob.getString("COMPDESC"), "" + ob.getString("STARTDATE").split(" ")[0],
                                                "" + ob.getString("ENDDATE").split(" ")[0], "" + ob.getString("REMARK"), "" + ob.getString("TERMCONDITION"), "" + ob.getString("STATUS"), "" + ob.getString("AGENTLIST")));
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                try {
                                    pd.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } finally {
                                pd.dismiss();
                                if (complist.size() > 0) {
                                    // With no active competition, the user stays on this screen
                                    // with no further message.
                                    startActivity(new Intent(MyTeam.this, CompetitionHome.class));
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        pd.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("domobile", "" + prefs.getString("DOMobile", ""));
                    // The agent code is read from the local database when Volley builds the body.
                    // It is whatever getSingleStr returns for AgencyCode over agencies not named
                    // Others.
                    params.put("agentcode", "" + dbHelper.getSingleStr(db, "select AgencyCode from AgencyMaster where AgencyName!='Others'"));
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the team's agents for the recycler, then always goes on to the top-agent request, from
     * either the success or the error callback.
     */
    private void prcGetAgents() {
        try {
            alist.clear();
            pd.setMessage("Please wait.. Loading Agents..");
            pd.show();

            StringRequest request = new StringRequest(Request.Method.POST, "http://api.teamportal.example/doconnect.ashx?t=6",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONArray arr = new JSONArray(response);
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject ob = arr.getJSONObject(i);
                                    if (ob.getString("RESULT").trim().replace("null", "").equals("Success")) {
                                        // Only the rank, serial number, upper-cased name, mobile
                                        // and the date part of CONNECTEDDATE are filled. The six
                                        // statistic fields are left empty.
                                        alist.add(new TopAgentsListItemsNew("" + (i + 1), "" + ob.getString("SRNO"), "" + ob.getString("AGENTNAME").toUpperCase(),
                                                "", "", "", "", "", "", "" + ob.getString("AGENTMOBILE"), "" + ob.getString("CONNECTEDDATE").split(" ")[0]));
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                try {
                                    pd.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } finally {
                                pd.dismiss();
                                // Attaching the adapter after the list is filled makes the
                                // recycler show the new contents of alist.
                                recyclerView.setAdapter(adapter);
                                prcGetTopAgents(OrderBy);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        pd.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    skb = Snackbar.make(findViewById(R.id.mainLayout), "" + error.getMessage(), Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                        public void onClick(View v) {
                            skb.dismiss();
                        }
                    });
                    skb.show();
                    // The top-agent load runs even after this request fails, so the slider and
                    // competitions can still appear.
                    prcGetTopAgents(OrderBy);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("domobile", "" + prefs.getString("DOMobile", ""));
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the dots with one bullet per dlist entry, all black, and turns the bullet at
     * position white. Callers pass 0 only after checking that dlist is non-empty.
     */
    public void addDotsIndicator(int position) {
        try {
            int mDotCount = dlist.size();
            TextView[] mDots = new TextView[mDotCount];
            mDotsLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The negative top margin pulls each bullet up by 10 pixels within the dot row.
            params.setMargins(0, -10, 0, 0);
            for (int i = 0; i < mDotCount; i++) {
                mDots[i] = new TextView(getApplicationContext());
                mDots[i].setText("\u2022");
                mDots[i].setTextSize(15);
                mDots[i].setTextColor(getResources().getColor(R.color.black));
                mDots[i].setLayoutParams(params);
                mDotsLayout.addView(mDots[i]);
            }
            // The position must be below dlist.size(). Otherwise the index fails and the exception
            // is caught and printed after the black bullets have been added.
            mDots[position].setTextColor(getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the current month number to its English name for the topper label. It reads Calendar
     * again rather than using Month_x.
     */
    private String prcGetMonth() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        if (month == 1) {
            return "January";
        } else if (month == 2) {
            return "February";
        } else if (month == 3) {
            return "March";
        } else if (month == 4) {
            return "April";
        } else if (month == 5) {
            return "May";
        } else if (month == 6) {
            return "June";
        } else if (month == 7) {
            return "July";
        } else if (month == 8) {
            return "August";
        } else if (month == 9) {
            return "September";
        } else if (month == 10) {
            return "October";
        } else if (month == 11) {
            return "November";
        } else if (month == 12) {
            return "December";
        } else {
            // Reached only for a month number outside 1 to 12.
            return "";
        }
    }

    private void connectDb() {
        try {
            // Opens datafile.sqlite under Databasehelper.DB_PATH. A failure is only printed, and
            // db stays null.
            db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same right-slide animation as BackClicked. The
        // event is then still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        }
        return super.onKeyUp(keyCode, event);
    }

    public void BackClicked(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    public void ShareClicked(View v) {
        // The empty-string argument is not read by doInBackground.
        new GettingDataAsync().execute("");
    }

    /**
     * Computes this month's policy rows and commission off the UI thread, then posts them from
     * onPostExecute. doInBackground returns null on success or the exception text on failure.
     */
    class GettingDataAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Please wait.. Uploading Data..");
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                Cursor cur;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date date_from = null;
                Date date_to = null;
                Calendar calender = Calendar.getInstance();
                int year = calender.get(Calendar.YEAR);
                int month = calender.get(Calendar.MONTH) + 1;
                int day = calender.get(Calendar.DAY_OF_MONTH);
                // Builds today's date as zero-padded dd-MM-yyyy, e.g. day 5 and month 3 give
                // "05-03-" followed by the year, so it parses with sdf below.
                String CurrentDate = day + "";
                if (CurrentDate.length() == 1) {
                    CurrentDate = "0" + day;
                }
                String CurrentMonth = month + "";
                if (CurrentMonth.length() == 1) {
                    CurrentMonth = "0" + month;
                }
                CurrentDate = CurrentDate + "-" + CurrentMonth + "-" + year;
                int totaldays;
                String strpremode;
                iCommission = 0;
                iTotalCommission = 0;
                iTotalLives = "0";
                list.clear();
                // Joins each policy to its member and agency, keeping policies whose DOC contains
                // year-month with a two-digit month (Month_x 3 gives "-03"), and binds the agency
                // code as a parameter.
                cur = db.rawQuery("Select PolicyNo,DOC,[Plan],Term,PPT,SA,TotalPremium,Status,Paymode,FUPDate,MemberName from Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey" +
                        " join AgencyMaster on Policies.Agency_Primekey=AgencyMaster.PrimeKey where DOC like '%" + Year_x + "-" + ((Month_x < 10) ? ("0" + Month_x) : ("" + Month_x)) + "%' and AgencyCode=?",
                        new String[]{prefs.getString("AgencyCode", "")});
                // On an empty cursor, isAfterLast is already true, so the loop is skipped and the
                // totals stay 0.
                cur.moveToFirst();
                // any failure while reading a row stops the whole scan
                while (!cur.isAfterLast()) {
                    try {
                        // The converted DOC and today's date are parsed with the same dd-MM-yyyy
                        // pattern, so the day difference below compares like with like.
                        date_from = sdf.parse(dbHelper.ConvertToDate(cur.getString(1)));
                        date_to = sdf.parse(CurrentDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Both timestamps are divided by 86,400,000 ms to get whole days before
                    // subtracting. For example, dates 400 days apart give 400.
                    long INTERVAL = date_to.getTime() / (24 * 60 * 60 * 1000) -
                            (int) (date_from.getTime() / (24 * 60 * 60 * 1000));
                    totaldays = (int) INTERVAL / 365; // elapsed days converted to years
                    // Integer division gives 0 for anything under 365 days, e.g. 364 / 365 = 0.
                    // That value is raised to 1, so a first-year policy is rated as year 1.
                    if (totaldays == 0)
                        totaldays = 1;

                    // Only the first character of the converted pay mode is passed to the rate
                    // lookup.
                    strpremode = dbHelper.ConvetModefrmiNT(cur.getString(8));
                    iPremium = Long.parseLong(cur.getString(6));
                    // Base commission is the premium times the rate looked up with the flag false,
                    // truncated to a whole number. For example, premium 10000 at rate 0.25 gives
                    // 2500.
                    iCommission = (long) (iPremium * gc.fnGetCommRate(db, Integer.parseInt(cur.getString(2)), Integer.parseInt(cur.getString(3)),
                            Integer.parseInt(cur.getString(4)), strpremode.subSequence(0, 1).toString(), totaldays, false));
                    // Adds the base times a second rate looked up with the flag true. For example,
                    // 2500 at 0.18 adds 450, giving 2950.
                    iCommission = iCommission + (long) (iCommission * gc.fnGetCommRate(db, Integer.parseInt(cur.getString(2)), Integer.parseInt(cur.getString(3)),
                            Integer.parseInt(cur.getString(4)), strpremode.subSequence(0, 1).toString(), totaldays, true));

                    iTotalCommission += iCommission;
                    // Stores the raw columns in query order, followed by this policy's computed
                    // commission and the member name.
                    list.add(new PoliciesListViewItems(cur.getString(0), cur.getString(1), cur.getString(2), cur.getString(3), cur.getString(4), cur.getString(5),
                            cur.getString(6), cur.getString(7), cur.getString(8), cur.getString(9), "" + iCommission, "" + cur.getString(10)));
                    cur.moveToNext();
                }
                cur.close();
                // Counts distinct life-assured keys over the same month and agency filter. Here
                // the agency code is quoted with sqlEscapeString instead of being bound.
                iTotalLives = dbHelper.getSingleStr(db, "Select count(distinct LA_Primekey) from Policies join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey" +
                        " join AgencyMaster on Policies.Agency_Primekey=AgencyMaster.PrimeKey where DOC like '%" + Year_x + "-" + ((Month_x < 10) ? ("0" + Month_x) : ("" + Month_x)) + "%' and AgencyCode=" + DatabaseUtils.sqlEscapeString(prefs.getString("AgencyCode", "")));
                if (iTotalLives.equals("")) {
                    iTotalLives = "0";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure, including a bad number or date in any row, ends the scan and
                // returns the exception text, which stops the upload.
                return "" + ex;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            Log.d("ANDRO_ASYNC", text[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                // A non-null result is the error text from doInBackground. It is shown as a toast,
                // and nothing is posted.
                if (result != null) {
                    pd.dismiss();
                    Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                    return;
                }
                StringRequest request = new StringRequest(Request.Method.POST, "http://api.teamportal.example/doconnect.ashx?t=3",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                pd.dismiss();
                                // The server's reply text is shown as-is in a snackbar that stays
                                // until the user taps Ok.
                                skb = Snackbar.make(findViewById(R.id.mainLayout), "" + response, Snackbar.LENGTH_INDEFINITE).setAction("Ok",
                                        new View.OnClickListener() {
                                            public void onClick(View v) {
                                                skb.dismiss();
                                            }
                                        });
                                skb.show();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            pd.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        error.printStackTrace();
                        skb = Snackbar.make(findViewById(R.id.mainLayout), "" + error.getMessage(), Snackbar.LENGTH_INDEFINITE).setAction("Ok",
                                new View.OnClickListener() {
                                    public void onClick(View v) {
                                        skb.dismiss();
                                    }
                                });
                        skb.show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // The mobile number comes from the local UnlockInfo table when Volley
                        // builds the body. The month and year match the ones used in the policy
                        // query.
                        String mobile = dbHelper.getSingleStr(db, "Select MobileNo From UnlockInfo");
                        Map<String, String> params = new HashMap<>();
                        params.put("mobile", mobile);
                        params.put("month", "" + Month_x);
                        params.put("year", "" + Year_x);
                        // Gson turns the collected rows into one JSON array string, sent with the
                        // commission total and the lives count.
                        params.put("datalist", new Gson().toJson(list));
                        params.put("totcommission", "" + iTotalCommission);
                        params.put("totlives", "" + iTotalLives);
                        return params;
                    }
                };

                RequestQueue requestQueue = Volley.newRequestQueue(context);
                // The same 50000 ms timeout and single retry as the other requests.
                requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
