/*
 * Shows a ranked list of agents for the current month, fetched from a remote endpoint and fetched
 * again whenever the user picks a new sort order. onCreate captures today's date and prepares the
 * preferences, the progress dialog and the list. It then calls prcGetTopAgents with the default
 * "Policies" order. prcSortingDialog lets the user choose one of four orders and, on Continue,
 * calls prcGetTopAgents again with the shared OrderBy field. prcGetTopAgents empties dlist, posts
 * the sort, month, year and stored mobile number, and rebuilds dlist from the JSON array in the
 * reply.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentRankingList extends Activity {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    AgentRankingAdapter adapter;

    /**
     * Filled once in onCreate from the device clock, with Month_x counted from 1. Month_x and
     * Year_x are sent with every request, so the ranking period does not change while the screen
     * stays open.
     */
    int Day_x, Month_x, Year_x;

    ProgressDialog pd;
    Snackbar skb;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private SQLiteDatabase db;
    /**
     * Rows shown by the adapter. The list is passed to the adapter at creation and afterwards only
     * cleared and refilled in place, never replaced.
     */
    ArrayList<TopAgentsListItemsNew> dlist = new ArrayList<>();

    /**
     * Sort key sent to the server. It starts as "Policies" and is changed by the radio buttons in
     * prcSortingDialog.
     */
    String OrderBy = "Policies";
    ImageView imgSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_ranking_list);
        context = this;
        final Calendar cal = Calendar.getInstance();
        Year_x = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added: March gives 2 + 1 = 3.
        Month_x = cal.get(Calendar.MONTH) + 1;
        Day_x = cal.get(Calendar.DAY_OF_MONTH);
        // A failure to open the database is only printed, which leaves db null.
        connectDb();
        prefs = getSharedPreferences("ShineTAB", Context.MODE_PRIVATE);
        // prefs is read later for the "DOMobile" value sent with each request.
        editor = getSharedPreferences("ShineTAB", Context.MODE_PRIVATE).edit();
        pd = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the wait message while a request runs. It is
        // closed only by the response or error handlers.
        pd.setCancelable(false);

        imgSort = findViewById(R.id.imgSort);
        recyclerView = findViewById(R.id.Agent_Recycleview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AgentRankingAdapter(this, dlist);

        imgSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prcSortingDialog();
            }
        });

        prcGetTopAgents(OrderBy);
    }

    /**
     * Builds a new sort dialog on each call. The choice is kept in OrderBy and applied only when
     * Continue is pressed.
     */
    public void prcSortingDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortoptions);

        RadioButton rdoPolicywise = dialog.findViewById(R.id.rdoPolicywise);
        RadioButton rdoPremiumwise = dialog.findViewById(R.id.rdoPremiumwise);
        RadioButton rdoCommissionwise = dialog.findViewById(R.id.rdoCommissionwise);
        RadioButton rdoLiveswise = dialog.findViewById(R.id.rdoLiveswise);

        // Each opening resets the order to "Policies", so pressing Continue without touching a
        // button reloads by policies.
        OrderBy = "Policies";

        // Each listener stores its own key in OrderBy and unchecks the other three buttons by
        // hand, so only one choice stays checked.
        rdoPolicywise.setOnClickListener(view -> {
            if (rdoPolicywise.isChecked()) {
                OrderBy = "Policies";
                rdoPremiumwise.setChecked(false);
                rdoCommissionwise.setChecked(false);
                rdoLiveswise.setChecked(false);
            }
        });

        rdoPremiumwise.setOnClickListener(view -> {
            if (rdoPremiumwise.isChecked()) {
                OrderBy = "Premium";
                rdoPolicywise.setChecked(false);
                rdoCommissionwise.setChecked(false);
                rdoLiveswise.setChecked(false);
            }
        });

        rdoCommissionwise.setOnClickListener(view -> {
            if (rdoCommissionwise.isChecked()) {
                OrderBy = "Commission";
                rdoPolicywise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoLiveswise.setChecked(false);
            }
        });

        rdoLiveswise.setOnClickListener(view -> {
            if (rdoLiveswise.isChecked()) {
                OrderBy = "Lives";
                rdoPolicywise.setChecked(false);
                rdoPremiumwise.setChecked(false);
                rdoCommissionwise.setChecked(false);
            }
        });

        Button btnSortCancel = (Button) dialog.findViewById(R.id.btnSortCancel);
        Button btnSortContinue = (Button) dialog.findViewById(R.id.btnSortContinue);

        // Cancel only closes the dialog and makes no request.
        btnSortCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel Event...
                dialog.dismiss();
            }
        });

        btnSortContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    prcGetTopAgents(OrderBy);
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Clears the list, shows the wait dialog and posts one request. The reply is a JSON array of
     * agent objects, and each accepted object becomes a TopAgentsListItemsNew row in array order.
     * The code does no sorting of its own, so the order comes from the reply.
     */
    private void prcGetTopAgents(final String sort) {
        try {
            dlist.clear();
            // Clearing and notifying first removes the old ranking from the screen while the new
            // one loads.
            adapter.notifyDataSetChanged();

            pd.setMessage("Please wait.. Loading Top Agents..");
            pd.show();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://api.vendor.example/doconnect.ashx?t=4",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // An element is kept only if its RESULT, after trimming and
                                    // removing "null", is exactly "Success".
                                    if (jsonObject.getString("RESULT").trim().replace("null", "").equals("Success")) {
                                        // Rank is the array index plus one, counted over all
                                        // elements, so if the second element is not "Success" the
                                        // shown ranks run 1, 3, 4. The "" + prefix turns each
                                        // value into a String, and AGENTNAME is upper-cased.
                                        dlist.add(new TopAgentsListItemsNew(
                                                "" + (i + 1),
                                                "" + jsonObject.getString("SRNO"),
                                                "" + jsonObject.getString("AGENTNAME").toUpperCase(),
                                                "" + jsonObject.getString("SINGLEPOLICIES"),
                                                "" + jsonObject.getString("SINGLEPREMIUM"),
                                                "" + jsonObject.getString("NONSINGLEPOLICIES"),
                                                "" + jsonObject.getString("NONSINGLEPREMIUM"),
                                                "" + jsonObject.getString("COMMISSION"),
                                                "" + jsonObject.getString("LIVES"),
                                                "" + jsonObject.getString("AGENTMOBILE"),
                                                "" + jsonObject.getString("CONNECTEDDATE")));
                                    }
                                }
                            } catch (Exception e) {
                                /* Need to Add Error Management Code */
                                e.printStackTrace();
                                // After a parse error, the rows added before it stay in dlist.
                                try {
                                    pd.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } finally {
                                // Runs for every response, so the dialog is closed and the adapter
                                // is attached even after a parse error. The adapter is first
                                // attached to the list here, not in onCreate.
                                pd.dismiss();
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                pd.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Indefinite length, so the message stays until Ok is pressed. skb is
                            // a field so that the Ok listener can reach it. An error without a
                            // message shows the text "null", because "" + null gives that.
                            skb = Snackbar.make(findViewById(R.id.mainLayout), "" + error.getMessage(), Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            skb.dismiss();
                                        }
                                    });
                            skb.show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("sort", sort);
                    params.put("month", "" + Month_x);
                    params.put("year", "" + Year_x);
                    params.put("domobile", "" + prefs.getString("DOMobile", ""));
                    return params;
                }
            };

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // A new queue is created for each call. The retry policy starts with a 50 000 ms
            // timeout and allows one retry.
            requestQueue.add(stringRequest).setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void connectDb() {
        try {
            // Opens datafile.sqlite under Databasehelper.DB_PATH for reading and writing.
            db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same exit as the Back key in onKeyUp, with the same slide animation.
     */
    public void BackClicked(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key, so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
