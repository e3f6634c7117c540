/*
 * Lists the policies of one agent in one competition. onCreate takes the competition key, agent
 * name and agency code from the intent, sets the heading and calls prcGetTopAgents. That method
 * posts srno and agentcode to the server and maps each Success row to a PolicyViewItemsN for
 * AgentRankingPoliciesAdapter. The adapter shares dlist, so the rows added in the response are
 * what it shows once it is attached.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionTopperPolicies extends Activity {

    Context context;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    AgentRankingPoliciesAdapter adapter;
    ProgressDialog pd;
    TextView lblHeading;

    /**
     * These defaults are replaced in onCreate by the intent extras, which are null if the caller
     * did not supply them.
     */
    String PrimeKey="0";
    String Name="";
    String AgencyCode="";

    ArrayList<PolicyViewItemsN> dlist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_topper_policies);
        context=this;

        PrimeKey=getIntent().getStringExtra("PrimeKey");
        Name=getIntent().getStringExtra("AgentName");
        AgencyCode=getIntent().getStringExtra("AgencyCode");

        pd=new ProgressDialog(this);
        pd.setCancelable(false);
        lblHeading=findViewById(R.id.lblHeading);
        recyclerView=findViewById(R.id.Policies_Recycleview);
        recyclerView.setHasFixedSize(true);
        layoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Built over the still-empty dlist, and attached only after the response has been handled.
        adapter=new AgentRankingPoliciesAdapter(this,dlist);

        lblHeading.setText("Policies of "+Name);
        prcGetTopAgents();
    }

    /**
     * Clears dlist, shows a blocking progress dialog and posts one request. Its listener fills the
     * list on the main thread.
     */
    private void prcGetTopAgents() {
        try {
            dlist.clear();
            pd.setMessage("Please wait.. Loading Policies..");
            pd.show();
            StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, "http://api.corp-server.example/doconnect.ashx?t=15",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The body must already be a bare JSON array. A parse failure
                                // leaves the list empty but still attached.
                                JSONArray array = new JSONArray(response);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    if (jsonObject.getString("RESULT").trim().replace("null", "").equals("Success")) {
                                        // The plan column combines three fields: PLAN 814, TERM 20
                                        // and PPT 15 give 814-20/15. DOC is upper-cased and the
                                        // other fields are kept as text. A missing key throws and
                                        // stops the loop, keeping the earlier rows.
                                        PolicyViewItemsN d = new PolicyViewItemsN("" + jsonObject.getString("HOLDERNAME"), "" + jsonObject.getString("POLICYNO"), "" + jsonObject.getString("DOC").toUpperCase(), "" + jsonObject.getString("PLAN") + "-" + jsonObject.getString("TERM") + "/" + jsonObject.getString("PPT"), "" + jsonObject.getString("SA"), "" + jsonObject.getString("PREMIUM"), "" + jsonObject.getString("FUPDATE"), "" + jsonObject.getString("PAMODE"), "" + jsonObject.getString("STATUS"), "" + jsonObject.getString("COMMISSION"));
                                        dlist.add(d);

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    pd.dismiss();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            } finally {
                                // Runs after success and after a parse failure alike, so the list
                                // is attached either way.
                                pd.dismiss();
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                pd.dismiss();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            // A network or server error only shows a toast; the list is not
                            // attached.
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("srno", PrimeKey);
                    params.put("agentcode",AgencyCode);

                    return params;
                }
            };

            // A fresh queue is created for each load, with a 50000 ms timeout per attempt and one
            // retry.
            RequestQueue rQueue = Volley.newRequestQueue(context);
            rQueue.add(postRequest).setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void BackClicked(View view){
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // After closing with the reverse slide, returning true marks the back key as handled, so
        // it is not passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
