/*
 * Shows a ranked list of agents in one competition, with the reward each agent has earned.
 * onCreate first calls GetData, which reads the competition JSON from the DataList extra and fills
 * the reward rules in listC and the rule types in listSort. It then calls LoadCompetitionTopper,
 * which posts the competition key and the current OrderBy to the server and turns each Success row
 * into a list item whose reward comes from prcGetReward. The sort dialog offers the types found in
 * listSort, sets OrderBy and reloads the list. GetData must run before the first load because
 * rewards are looked up in listC.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionTopper extends Activity  {

    Context context;
    SharedPreferences prefs;
    ImageButton btnSort;
    TextView lblCompetitionName;
    /**
     * Backing list shared with the adapter built in onCreate. LoadCompetitionTopper clears and
     * refills it, so the adapter shows new rows without being rebuilt.
     */
    ArrayList<CompetitionTopperListItems> alist=new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    CompetitionTopperAdapter adapter;
    ProgressDialog pd;

    /**
     * Competition key taken from the launching intent. It is sent as srno and handed to the
     * adapter, which passes it on to the policies screen.
     */
    String PrimeKey="";
    String datalist="";
    /**
     * Distinct rule types in first-seen order. They decide whether the sort button appears and
     * which sort options the dialog shows.
     */
    ArrayList<String> listSort=new ArrayList<>();
    /**
     * Reward rules parsed from CompDesc, which prcGetReward searches in list order.
     */
    ArrayList<CompetitionDescListItem> listC=new ArrayList<>();

    /**
     * Sent to the server as sort and used to choose which metric is matched against the reward
     * rules. It is one of Policies, Premium, Commission or Lives.
     */
    String OrderBy="Policies";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_topper);
        context=this;
        prefs = context.getSharedPreferences("ShineTAB",Context.MODE_PRIVATE);
        PrimeKey=getIntent().getStringExtra("PrimeKey");
        btnSort=findViewById(R.id.btnSort);
        pd=new ProgressDialog(this);
        pd.setCancelable(false);
        lblCompetitionName=findViewById(R.id.lblCompetitionName);
        recyclerView=findViewById(R.id.CompetitionTopper_Recycleview);
        recyclerView.setHasFixedSize(true);
        layoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created before any data arrives but is attached to the RecyclerView only
        // after a response has been handled.
        adapter=new CompetitionTopperAdapter(this,alist,PrimeKey,prefs.getString("AgencyCode",""));

        // Order matters here: the reward rules must already be in listC when the first response is
        // mapped to rows.
        GetData();
        LoadCompetitionTopper();

    }
    /**
     * Parses the DataList extra, a JSON object with CompetitionName and CompDesc, where CompDesc
     * is itself a JSON array stored as text. Any failure is only printed, so a missing or
     * malformed extra leaves the heading, the rules and the sort button as they were.
     */
    private void GetData() {
        try{
            // Both lists are cleared so that a repeated call does not duplicate rules or types.
            listSort.clear();
            listC.clear();
            datalist=getIntent().getStringExtra("DataList");
            JsonElement jelement = new JsonParser().parse(datalist);
            JsonObject jobject = jelement.getAsJsonObject();
            lblCompetitionName.setText(jobject.get("CompetitionName").getAsString());

            String CompetitionStatus=jobject.get("CompetitionStatus").getAsString();
            String CompDesc=jobject.get("CompDesc").getAsString();
            JSONArray array = new JSONArray(CompDesc);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // Every occurrence of the text null is removed from each field, so a JSON null
                // read as a string becomes empty. A type is added only once, however many rules
                // share it.
                if(!listSort.contains(jsonObject.getString("TYPE").trim().replace("null",""))){
                    listSort.add(jsonObject.getString("TYPE").trim().replace("null",""));
                }
                listC.add(new CompetitionDescListItem(jsonObject.getString("LOCALSRNO").trim().replace("null",""),jsonObject.getString("TYPE").trim().replace("null",""),jsonObject.getString("TYPEPREFIX").trim().replace("null",""),jsonObject.getString("VALUE").trim().replace("null",""),jsonObject.getString("REWARD").trim().replace("null","")));
            }

            // Sorting is offered only when the rules cover at least two types. With a single type
            // the default Policies order stays in use.
            if(listSort.size()>1){
                btnSort.setVisibility(View.VISIBLE);
            }
            else{
                btnSort.setVisibility(View.GONE);
            }



            Log.d("COMPETITIONTOPPER", "GetData: "+datalist);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the rows, shows a blocking progress dialog and posts one request. The list is filled
     * later, in the response listener on the main thread.
     */
    private void LoadCompetitionTopper() {
        try {
            alist.clear();
            pd.setMessage("Please wait.. Loading Topper..");
            pd.show();
            StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, "http://api.corp-server.example/doconnect.ashx?t=14",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Removes the quotes around an array that arrives wrapped as a
                                // JSON string, turning a quoted array into a bare one before it is
                                // parsed.
                                JSONArray array = new JSONArray(response.replace("\"[", "[").replace("]\"", "]"));
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    // Rows whose RESULT is not Success are skipped, but the rank
                                    // below uses the array index. A skipped row therefore leaves a
                                    // gap, so the rows may show ranks 1 and 3 with no 2.
                                    if (jsonObject.getString("RESULT").trim().replace("null", "").equals("Success")) {
                                        String Reward="";
                                        // The reward is looked up with the metric that matches
                                        // OrderBy. Lives is translated to the rule type No of
                                        // Lives, the name the rules use for that metric.
                                        if(OrderBy.equals("Policies")){
                                            Reward=prcGetReward(OrderBy,Long.parseLong(jsonObject.getString("POLICIES")));
                                        }
                                        if(OrderBy.equals("Premium")){
                                            Reward=prcGetReward(OrderBy,Long.parseLong(jsonObject.getString("PREMIUM")));
                                        }
                                        if(OrderBy.equals("Commission")){
                                            Reward=prcGetReward(OrderBy,Long.parseLong(jsonObject.getString("COMMISSION")));
                                        }
                                        if(OrderBy.equals("Lives")){
                                            Reward=prcGetReward("No of Lives",Long.parseLong(jsonObject.getString("LIVES")));
                                        }
                                        // All four metrics must parse as long. A non-numeric value
                                        // throws, ends the loop, and keeps only the rows added
                                        // before it.
                                        CompetitionTopperListItems d = new CompetitionTopperListItems(""+(i+1),""+jsonObject.getString("AGENTNAME"), Long.parseLong(jsonObject.getString("POLICIES")), Long.parseLong(jsonObject.getString("PREMIUM")), Long.parseLong(jsonObject.getString("COMMISSION")), Long.parseLong(jsonObject.getString("LIVES")),Reward,""+jsonObject.getString("AGENTCODE"));
                                        alist.add(d);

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
                                // is shown even when it is empty or partial.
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
                            // On a network or server error no rows are added, and the user sees
                            // only a short toast.
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("srno", PrimeKey);
                    params.put("sort", OrderBy);

                    return params;
                }
            };

            // Each load creates its own request queue. The retry policy waits 50000 ms per attempt
            // and allows one retry.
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

    /**
     * Returns the reward of the first rule in listC whose type equals Type and whose condition
     * holds for Value, or an empty string when none matches. Below and Above are strict, so Above
     * 10 does not match 10. For example, with Above 10 listed before In-Between 5-20, a Value of
     * 12 gets the Above reward because that rule is checked first. An In-Between value with no
     * dash checks only the lower bound, so 5 matches any Value of at least 5. A non-numeric rule
     * value throws to the caller.
     */
    private String prcGetReward(String Type, long Value) {
        String Reward="";
        for(int i=0;i<listC.size();i++){
            if(listC.get(i).Type.equals(Type)){
                // "In-Between" values are written as "low-high"
                if (listC.get(i).TypePrefix.equals("In-Between") && Value>=Long.parseLong(listC.get(i).Value.split("-")[0]) && (listC.get(i).Value.split("-").length<2 || Value<=Long.parseLong(listC.get(i).Value.split("-")[1]))){
                    return listC.get(i).Reward;
                }
                else if (listC.get(i).TypePrefix.equals("Below") && Value< Long.parseLong(listC.get(i).Value)){
                    return listC.get(i).Reward;
                }
                else if (listC.get(i).TypePrefix.equals("Above") && Value> Long.parseLong(listC.get(i).Value)){
                    return listC.get(i).Reward;
                }
                else if (listC.get(i).TypePrefix.equals("Equals-To") && Value== Long.parseLong(listC.get(i).Value)){
                    return listC.get(i).Reward;
                }
            }
        }
        return Reward;

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key closes the screen with the reverse slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

        }
        return super.onKeyUp(keyCode, event);
    }

    public void BackClicked(View view){
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    public void SortClicked(View view){
        prcSortingDialog();
    }

    /**
     * Builds the sort dialog, hiding all four options and then showing only those whose metric
     * appears in listSort.
     */
    public void prcSortingDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortoptions);

        final RadioButton rdoPolicywise=dialog.findViewById(R.id.rdoPolicywise);
        final RadioButton rdoPremiumwise=dialog.findViewById(R.id.rdoPremiumwise);
        final RadioButton rdoCommissionwise=dialog.findViewById(R.id.rdoCommissionwise);
        final RadioButton rdoLiveswise=dialog.findViewById(R.id.rdoLiveswise);

        rdoPolicywise.setVisibility(View.GONE);
        rdoPremiumwise.setVisibility(View.GONE);
        rdoCommissionwise.setVisibility(View.GONE);
        rdoLiveswise.setVisibility(View.GONE);

        for(int i=0;i<listSort.size();i++){
            if(listSort.get(i).equals("Policies")){
                rdoPolicywise.setVisibility(View.VISIBLE);
            }
            if(listSort.get(i).equals("Premium")){
                rdoPremiumwise.setVisibility(View.VISIBLE);
            }
            if(listSort.get(i).equals("Commission")){
                rdoCommissionwise.setVisibility(View.VISIBLE);
            }
            if(listSort.get(i).equals("No of Lives")){
                rdoLiveswise.setVisibility(View.VISIBLE);
            }

        }

        // Opening the dialog resets OrderBy to Policies, so pressing Continue without a new
        // selection reloads in policy order.
        OrderBy="Policies";
        rdoPolicywise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener unchecks the other three buttons itself, which keeps a single
                // choice and a single OrderBy value.
                if(rdoPolicywise.isChecked()){
                    OrderBy="Policies";
                    rdoPremiumwise.setChecked(false);
                    rdoCommissionwise.setChecked(false);
                    rdoLiveswise.setChecked(false);
                }
            }
        });
        rdoPremiumwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rdoPremiumwise.isChecked()){
                    OrderBy="Premium";
                    rdoPolicywise.setChecked(false);
                    rdoCommissionwise.setChecked(false);
                    rdoLiveswise.setChecked(false);
                }

            }
        });
        rdoCommissionwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rdoCommissionwise.isChecked()){
                    OrderBy="Commission";
                    rdoPolicywise.setChecked(false);
                    rdoPremiumwise.setChecked(false);
                    rdoLiveswise.setChecked(false);
                }
            }
        });
        rdoLiveswise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rdoLiveswise.isChecked()){
                    // Lives is the value sent to the server. The reward lookup translates it to No
                    // of Lives.
                    OrderBy="Lives";
                    rdoPolicywise.setChecked(false);
                    rdoPremiumwise.setChecked(false);
                    rdoCommissionwise.setChecked(false);
                }
            }
        });

        Button cancelButton = dialog.findViewById(R.id.btnSortCancel);
        Button continueButton =  dialog.findViewById(R.id.btnSortContinue);
        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // Continue closes the dialog and reloads the list with whatever OrderBy the radio buttons
        // last set. Cancel only closes the dialog.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    LoadCompetitionTopper();
                }
                catch (Exception e) {
                    Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

}
