/*
 * Shows one prospect's family members and, under each of the first nine members, that member's
 * previous policies, read from a local SQLite file. Each compose method turns query rows into a
 * Gson JSON string. LoadMember and LoadPolicies parse that string back with org.json into list
 * item objects for the RecyclerView adapters. LoadMember drives the flow: it rebuilds the member
 * list, resets all nine policy slots, then calls LoadPolicies once per member with that member's
 * slot number. The static Prospect_PrimeKey chooses the prospect for every query, and the static
 * isChanged flag makes onResume repeat the whole load.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ProspectInDetails extends Activity {

    /**
     * Shared handle for every query on this screen; connectDb sets it in onCreate before the first
     * load, and both compose methods query through it.
     */
    private SQLiteDatabase db;
    /**
     * Static, so one value serves every instance of this screen; both queries filter on it, and
     * the add-member click copies it to AddFamilyMember.Pros_PrimeKey. It has to hold the wanted
     * prospect before onCreate, because the first load runs there.
     */
    public static int Prospect_PrimeKey = 0;
    /**
     * Reload flag read in onResume: when true, the member list and all policy slots are rebuilt
     * and the flag goes back to false. Nothing in this class sets it to true.
     */
    public static boolean isChanged=false;
    /**
     * Tappable row that opens AddFamilyMember for a new member of the current prospect.
     */
    LinearLayout AddNewFamily;

    /**
     * Policies_Label is the heading over all policy slots; MemberLabelN shows the name of the
     * member whose policies fill recyclerViewN, for N from 1 to 9.
     */
    TextView Policies_Label,MemberLabel1,MemberLabel2,MemberLabel3,MemberLabel4,MemberLabel5,MemberLabel6,MemberLabel7,MemberLabel8,MemberLabel9;

    // Member Declarations
    RecyclerView member_recyclerView;
    RecyclerView.LayoutManager member_layoutManager;
    /**
     * Built in onCreate over member_list itself, so the member rows are refreshed by clearing and
     * refilling that list and then calling notifyDataSetChanged.
     */
    FamilyMemberAdapter member_adapter;
    /**
     * Created once in onCreate and reused; LoadMember only appends to it, so it must be cleared
     * before each reload or every member would be listed twice.
     */
    List<FamilyMemberListItems> member_list;

    //Policies Declarations
    RecyclerView.LayoutManager layoutManager1,layoutManager2,layoutManager3,layoutManager4,layoutManager5,
            layoutManager6,layoutManager7,layoutManager8,layoutManager9;
    /**
     * Nine fixed policy slots: slot N pairs recyclerViewN, layoutManagerN, listN, adapterN and
     * MemberLabelN, and holds the policies of the member at index N-1 in member_list.
     */
    RecyclerView recyclerView1,recyclerView2,recyclerView3,recyclerView4,recyclerView5,recyclerView6,
            recyclerView7,recyclerView8,recyclerView9;
    /**
     * Null until LoadPolicies first fills the matching slot, which is why hidePolicySlot checks
     * each adapter for null; each later LoadPolicies call replaces the slot's adapter with a new
     * one.
     */
    PreviousPoliciesAdapter adapter1,adapter2,adapter3,adapter4,adapter5,adapter6,adapter7,adapter8,adapter9;
    /**
     * Created once in onCreate and handed to the adapters by reference; hidePolicySlot empties
     * each of them before every reload.
     */
    List<PreviousPoliciesListItems> list1,list2,list3,list4,list5,list6,list7,list8,list9;

    /**
     * Order matters here: the database is opened, every view and every slot list is set up, and
     * only then does LoadMember run. LoadMember reads db, member_list, list1 to list9, the labels
     * and all nine RecyclerViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below can return its views.
        setContentView(R.layout.activity_prospect_in_details);
        // Must run before LoadMember, which queries through db.
        connectDb();

        AddNewFamily = (LinearLayout) findViewById(R.id.LayoutAddFamilyMember);
        Policies_Label = (TextView) findViewById(R.id.Policies_Label);
        MemberLabel1 = (TextView) findViewById(R.id.MemberLabel1);
        MemberLabel2 = (TextView) findViewById(R.id.MemberLabel2);
        MemberLabel3 = (TextView) findViewById(R.id.MemberLabel3);
        MemberLabel4 = (TextView) findViewById(R.id.MemberLabel4);
        MemberLabel5 = (TextView) findViewById(R.id.MemberLabel5);
        MemberLabel6 = (TextView) findViewById(R.id.MemberLabel6);
        MemberLabel7 = (TextView) findViewById(R.id.MemberLabel7);
        MemberLabel8 = (TextView) findViewById(R.id.MemberLabel8);
        MemberLabel9 = (TextView) findViewById(R.id.MemberLabel9);


        // AddNew Family
        AddNewFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are handed over through AddFamilyMember's static fields rather than
                // Intent extras, so they are assigned before startActivity. Pros_PrimeKey ties the
                // new member to this screen's prospect.
                AddFamilyMember.PrimeKey = 0;
                AddFamilyMember.Pros_PrimeKey = Prospect_PrimeKey;
                AddFamilyMember.EditTag = 0;
                startActivity(new Intent(ProspectInDetails.this, AddFamilyMember.class));
                // Slide-from-left transition for moving forward; BackClicked and onKeyUp use the
                // matching right-hand pair when leaving this screen.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        //Family Member Recycleview
        member_recyclerView = (RecyclerView) findViewById(R.id.Member_Recycleview);
        // Declares that item changes do not change the RecyclerView's own size, so it can skip
        // re-measuring itself when items change.
        member_recyclerView.setHasFixedSize(true);
        member_layoutManager = new LinearLayoutManager(ProspectInDetails.this);
        member_recyclerView.setLayoutManager(member_layoutManager);
        member_list = new ArrayList<>();
        // Created but not attached yet; LoadMember calls setAdapter only after every member row
        // has been parsed.
        member_adapter = new FamilyMemberAdapter(ProspectInDetails.this,member_list);


        //Policies Recycleview Declarations

        //Policies RecyclerView 1
        recyclerView1 = (RecyclerView) findViewById(R.id.Policy_Recycleview1);
        // Slot 1 setup; slots 2 to 9 below repeat it with their own view id, layout manager and
        // list. No adapter is created here, because each slot's adapter takes the member's
        // relation and is built in LoadPolicies.
        recyclerView1.setHasFixedSize(true);
        layoutManager1 = new LinearLayoutManager(ProspectInDetails.this);
        recyclerView1.setLayoutManager(layoutManager1);
        // Must be non-null before LoadMember, because hidePolicySlot clears every slot list on
        // each load.
        list1 = new ArrayList<>();

        //Policies RecyclerView 2
        recyclerView2 = (RecyclerView) findViewById(R.id.Policy_Recycleview2);
        recyclerView2.setHasFixedSize(true);
        layoutManager2 = new LinearLayoutManager(ProspectInDetails.this);
        recyclerView2.setLayoutManager(layoutManager2);
        list2 = new ArrayList<>();


        //Policies RecyclerView 3
        recyclerView3 = (RecyclerView) findViewById(R.id.Policy_Recycleview3);
        recyclerView3.setHasFixedSize(true);
        layoutManager3 = new LinearLayoutManager(ProspectInDetails.this);
        recyclerView3.setLayoutManager(layoutManager3);
        list3 = new ArrayList<>();


        //Policies RecyclerView 4
        recyclerView4 = (RecyclerView) findViewById(R.id.Policy_Recycleview4);
        recyclerView4.setHasFixedSize(true);
        layoutManager4 = new LinearLayoutManager(ProspectInDetails.this);
        recyclerView4.setLayoutManager(layoutManager4);
        list4 = new ArrayList<>();


        //Policies RecyclerView 5
        recyclerView5 = (RecyclerView) findViewById(R.id.Policy_Recycleview5);
        recyclerView5.setHasFixedSize(true);
        layoutManager5 = new LinearLayoutManager(ProspectInDetails.this);
        recyclerView5.setLayoutManager(layoutManager5);
        list5 = new ArrayList<>();


        //Policies RecyclerView 6
        recyclerView6 = (RecyclerView) findViewById(R.id.Policy_Recycleview6);
        recyclerView6.setHasFixedSize(true);
        layoutManager6 = new LinearLayoutManager(ProspectInDetails.this);
        recyclerView6.setLayoutManager(layoutManager6);
        list6 = new ArrayList<>();

        //Policies RecyclerView 7
        recyclerView7 = (RecyclerView) findViewById(R.id.Policy_Recycleview7);
        recyclerView7.setHasFixedSize(true);
        layoutManager7 = new LinearLayoutManager(ProspectInDetails.this);
        recyclerView7.setLayoutManager(layoutManager7);
        list7 = new ArrayList<>();


        //Policies RecyclerView 8
        recyclerView8 = (RecyclerView) findViewById(R.id.Policy_Recycleview8);
        recyclerView8.setHasFixedSize(true);
        layoutManager8 = new LinearLayoutManager(ProspectInDetails.this);
        recyclerView8.setLayoutManager(layoutManager8);
        list8 = new ArrayList<>();


        //Policies RecyclerView 9
        recyclerView9 = (RecyclerView) findViewById(R.id.Policy_Recycleview9);
        recyclerView9.setHasFixedSize(true);
        layoutManager9 = new LinearLayoutManager(ProspectInDetails.this);
        recyclerView9.setLayoutManager(layoutManager9);
        list9 = new ArrayList<>();



        // member_list was just created, so on this first pass LoadMember runs on an empty list;
        // the clear-then-notify branch has the same shape as the reload in onResume.
        if (member_list.isEmpty()) {
            LoadMember();
        }
        else {
            member_list.clear();
            LoadMember();
            member_adapter.notifyDataSetChanged();
        }

    }

    //----------------------------------------------------MEMBER------------------------------------------------------
    public String composeJSONfromSQLite()
    {
        // Reads every ProspectMemberMaster row whose Pros_PrimeKey equals Prospect_PrimeKey into a
        // list of string maps and returns it as a JSON array string for LoadMember. Columns are
        // read by position, so the table must keep columns 0 to 63 in the order used below.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        // The key is joined into the SQL text; with Prospect_PrimeKey 12 the query ends in where
        // Pros_PrimeKey=12.
        String selectQuery = "SELECT  * FROM ProspectMemberMaster where Pros_PrimeKey=" + Prospect_PrimeKey;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false when no row matches, so the list stays empty and the method returns
        // the JSON text [], which gives LoadMember no members.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap();
                // Column 0 is read as an int and turned into text, so a key of 42 is stored as
                // "42"; LoadMember's getInt parses it back to 42.
                map.put("PrimeKey", cursor.getInt(0) + "");
                // A NULL column is stored as "" below, so every key is present for the getString
                // calls in LoadMember.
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
                // Column 63 is the last one read; any further columns in the table are not copied
                // into the map.
                map.put("SignImage", cursor.getString(63));

                // Putting a new value under a key that already exists is not a structural change
                // to the HashMap, so doing it while iterating keySet is allowed.
                for (String key : map.keySet()) {
                    if (map.get(key) == null) {
                        map.put(key, "");
                    }
                }





                // One map per matching row, in cursor order, which becomes the order members
                // appear in the list and the order they are given policy slots.
                wordList.add(map);
            } while (cursor.moveToNext());
        }

        // Gson writes the list of maps as a JSON array of objects with string values, one object
        // per row, keyed by the names used above.
        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);

    }

    /**
     * Rebuilds the member rows and the nine policy slots from the database; callers clear
     * member_list first, since rows are only appended. A JSONException stops the load where it
     * occurs: members parsed so far stay in member_list, but the adapter is not attached and no
     * policy slot is reset or loaded.
     */
    private void LoadMember() {
        try {
            // Round-trips through text: composeJSONfromSQLite serialises the rows with Gson and
            // org.json parses them back here.
            JSONArray obj = new JSONArray(composeJSONfromSQLite());

            for (int i = 0; i < obj.length(); i++) {
                // Each element is a JSON object because every row was written as a map.
                JSONObject temp = (JSONObject) obj.get(i);
                // getInt parses the stored strings, so "42" becomes 42, while an empty string
                // there throws JSONException. ProfileImage is read third from the table but passed
                // last, so arguments follow the FamilyMemberListItems constructor, not the column
                // order.
                member_list.add(new FamilyMemberListItems(temp.getInt("PrimeKey"),temp.getInt("Pros_PrimeKey"),temp.getString("Name"),
                        temp.getString("Mobile"),temp.getString("Email"),temp.getString("Age"),
                        temp.getString("DOB"),temp.getString("BirthPlace"),temp.getString("Height"),temp.getString("Weight"),
                        temp.getString("Abd"),temp.getString("Chest"),temp.getString("Gender"),temp.getString("Maritalstatus"),
                        temp.getString("DOM"),temp.getString("BloodGroup"),temp.getString("Qualification"),
                        temp.getString("RelationWithHead"),temp.getString("IdentificationMark"),
                        temp.getString("ResidentialAddress"),temp.getString("City"),temp.getString("District"),
                        temp.getString("State"),temp.getString("Nationality"),temp.getString("EmployerName"),
                        temp.getString("Occupation"),temp.getString("OfficeAddress"),temp.getString("OfficeCity"),
                        temp.getString("OfficeDistrict"),temp.getString("OfficeState"),temp.getString("LengthofService"),
                        temp.getString("AnnualIncome"),temp.getString("YearlyIncrement"),temp.getString("Diabetes"),
                        temp.getString("BloodPressure"),temp.getString("BodyDefect"),temp.getString("OperationInPast"),
                        temp.getString("OperationName"),temp.getString("OperationDuration"),temp.getString("DiseaseInPast"),
                        temp.getString("DiseaseName"),temp.getString("DiseaseDuration"),temp.getString("AccidentInPast"),
                        temp.getString("AccidentName"),temp.getString("AccidentDuration"),temp.getString("DisabilityInPast"),
                        temp.getString("DisabilityType"),temp.getString("DisabilityDuration"),temp.getString("BankName"),
                        temp.getString("BankACNo"),temp.getString("BankACType"),temp.getString("BankIFSCCode"),
                        temp.getString("BankBranch"),temp.getString("PANNo"),temp.getString("PANImage"),
                        temp.getString("AadharNo"),temp.getString("AadharImageFront"),temp.getString("AadharImageBack"),
                        temp.getString("PassportNo"),temp.getString("PassportRenewalDate"),
                        temp.getString("PassportImage"),temp.getString("DematNumber"),temp.getString("SignImage"),
                        temp.getString("ProfileImage")));

            }

            // Attaching the adapter here, after parsing, also reattaches it on every reload
            // triggered from onResume.
            member_recyclerView.setAdapter(member_adapter);
            // The heading starts hidden on every load; only slot 1 in LoadPolicies makes it
            // visible again.
            Policies_Label.setVisibility(View.GONE);
            // Every slot is emptied and hidden before the member loop, so a member removed since
            // the last load leaves no stale slot behind; LoadPolicies then reveals only the slots
            // that receive policies.
            hidePolicySlot(list1, adapter1, MemberLabel1, recyclerView1);
            hidePolicySlot(list2, adapter2, MemberLabel2, recyclerView2);
            hidePolicySlot(list3, adapter3, MemberLabel3, recyclerView3);
            hidePolicySlot(list4, adapter4, MemberLabel4, recyclerView4);
            hidePolicySlot(list5, adapter5, MemberLabel5, recyclerView5);
            hidePolicySlot(list6, adapter6, MemberLabel6, recyclerView6);
            hidePolicySlot(list7, adapter7, MemberLabel7, recyclerView7);
            hidePolicySlot(list8, adapter8, MemberLabel8, recyclerView8);
            hidePolicySlot(list9, adapter9, MemberLabel9, recyclerView9);
            // Member index i maps to slot i+1, and the chain stops at index 8, so members after
            // the ninth are listed but get no policy slot. With three members, for example, slots
            // 1 to 3 are loaded and slots 4 to 9 stay hidden from the reset above.
            for(int i=0;i<member_list.size();i++)
            {
                if (i==0) {

                    if (list1.isEmpty()) {
                        // Passes the member's key for the policy query, the name for the slot
                        // label and the relation for the slot's new adapter.
                        LoadPolicies(1,member_list.get(i).getPrimeKey(),member_list.get(i).getName(),member_list.get(i).getRelation());
                    }
                    else {
                        list1.clear();
                        LoadPolicies(1, member_list.get(i).getPrimeKey(), member_list.get(i).getName(),member_list.get(i).getRelation());
                        adapter1.notifyDataSetChanged();
                    }
                }
                else if(i==1)
                {
                    if (list2.isEmpty()) {
                        LoadPolicies(2,member_list.get(i).getPrimeKey(),member_list.get(i).getName(),member_list.get(i).getRelation());
                    }
                    else {
                        list2.clear();
                        LoadPolicies(2, member_list.get(i).getPrimeKey(), member_list.get(i).getName(),member_list.get(i).getRelation());
                        adapter2.notifyDataSetChanged();
                    }
                }
                else if(i==2){

                    if (list3.isEmpty()) {
                        LoadPolicies(3,member_list.get(i).getPrimeKey(),member_list.get(i).getName(),member_list.get(i).getRelation());
                    }
                    else {
                        list3.clear();
                        LoadPolicies(3, member_list.get(i).getPrimeKey(), member_list.get(i).getName(),member_list.get(i).getRelation());
                        adapter3.notifyDataSetChanged();
                    }
                }
                else if(i==3){

                    if (list4.isEmpty()) {
                        LoadPolicies(4,member_list.get(i).getPrimeKey(),member_list.get(i).getName(),member_list.get(i).getRelation());
                    }
                    else {
                        list4.clear();
                        LoadPolicies(4, member_list.get(i).getPrimeKey(), member_list.get(i).getName(),member_list.get(i).getRelation());
                        adapter4.notifyDataSetChanged();
                    }
                }
                else if(i==4){

                    if (list5.isEmpty()) {
                        LoadPolicies(5,member_list.get(i).getPrimeKey(),member_list.get(i).getName(),member_list.get(i).getRelation());
                    }
                    else {
                        list5.clear();
                        LoadPolicies(5, member_list.get(i).getPrimeKey(), member_list.get(i).getName(),member_list.get(i).getRelation());
                        adapter4.notifyDataSetChanged();
                    }
                }
                else if(i==5){

                    if (list6.isEmpty()) {
                        LoadPolicies(6,member_list.get(i).getPrimeKey(),member_list.get(i).getName(),member_list.get(i).getRelation());
                    }
                    else {
                        list6.clear();
                        LoadPolicies(6, member_list.get(i).getPrimeKey(), member_list.get(i).getName(),member_list.get(i).getRelation());
                        adapter6.notifyDataSetChanged();
                    }
                }
                else if(i==6){

                    if (list7.isEmpty()) {
                        LoadPolicies(7,member_list.get(i).getPrimeKey(),member_list.get(i).getName(),member_list.get(i).getRelation());
                    }
                    else {
                        list7.clear();
                        LoadPolicies(7, member_list.get(i).getPrimeKey(), member_list.get(i).getName(),member_list.get(i).getRelation());
                        adapter7.notifyDataSetChanged();
                    }
                }
                else if(i==7){

                    if (list8.isEmpty()) {
                        LoadPolicies(8,member_list.get(i).getPrimeKey(),member_list.get(i).getName(),member_list.get(i).getRelation());
                    }
                    else {
                        list8.clear();
                        LoadPolicies(8, member_list.get(i).getPrimeKey(), member_list.get(i).getName(),member_list.get(i).getRelation());
                        adapter8.notifyDataSetChanged();
                    }
                }
                else if(i==8){

                    if (list9.isEmpty()) {
                        LoadPolicies(9,member_list.get(i).getPrimeKey(),member_list.get(i).getName(),member_list.get(i).getRelation());
                    }
                    else {
                        list9.clear();
                        LoadPolicies(9, member_list.get(i).getPrimeKey(), member_list.get(i).getName(),member_list.get(i).getRelation());
                        adapter9.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets one policy slot: empties its list, notifies its adapter if one exists, and hides the
     * member label and the RecyclerView. The adapter is null for any slot that has never been
     * loaded, as on the first pass from onCreate.
     */
    private void hidePolicySlot(List<PreviousPoliciesListItems> list, PreviousPoliciesAdapter adapter,
                                TextView label, RecyclerView view) {
        list.clear();
        if (adapter != null) {
            // Needed because the adapter still holds this same list, and RecyclerView must be told
            // its items are gone before the slot is refilled.
            adapter.notifyDataSetChanged();
        }
        label.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }

    /**
     * Reads the policies of one member of the current prospect from PreviousPolicies and returns
     * them as a JSON array string for LoadPolicies. As with members, columns are read by position,
     * here 0 to 23.
     */
    public String composeJSONfromSQLitePolicy(int Mem_PrimeKey) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        // Both keys are joined into the SQL text; prospect 12 and member 42 give Where
        // Pros_Primekey=12 and Mem_PrimeKey=42.
        String selectQuery = "SELECT  * FROM PreviousPolicies Where Pros_Primekey=" + Prospect_PrimeKey + " and Mem_PrimeKey=" + Mem_PrimeKey;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // No matching row leaves the list empty, and the returned [] gives LoadPolicies nothing to
        // add, so the slot stays hidden.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap();
                map.put("PrimeKey", cursor.getInt(0) + "");
                // The map keys are spelled Pros_Primekey and Mem_Primekey, unlike the member map's
                // Pros_PrimeKey. LoadPolicies reads these exact spellings, and JSONObject lookups
                // are case-sensitive.
                map.put("Pros_Primekey", cursor.getInt(1) + "");
                map.put("Mem_Primekey", cursor.getInt(2) + "");
                // Appending "" turns a NULL column into the four-letter text null rather than an
                // empty string, so every key still reaches the JSON and LoadPolicies' getString
                // calls find it.
                map.put("PolicyType", cursor.getString(3) + "");
                map.put("CompanyName", cursor.getString(4) + "");
                map.put("ShortCompanyName", cursor.getString(5) + "");
                map.put("VehicleRegNo", cursor.getString(6) + "");
                map.put("Make", cursor.getString(7) + "");
                map.put("Model", cursor.getString(8) + "");
                map.put("PolicyNo", cursor.getString(9) + "");
                map.put("DOC", cursor.getString(10) + "");
                map.put("PlanName", cursor.getString(11) + "");
                map.put("Plan", cursor.getString(12) + "");
                map.put("Term", cursor.getString(13) + "");
                map.put("PPT", cursor.getString(14) + "");
                map.put("PayMode", cursor.getString(15) + "");
                map.put("FUPDate", cursor.getString(16) + "");
                map.put("SA", cursor.getString(17) + "");
                map.put("BasicPremium", cursor.getString(18) + "");

                map.put("GST", cursor.getString(19) + "");
                map.put("TotalPremium", cursor.getString(20) + "");
                map.put("MaturityDate", cursor.getString(21) + "");
                map.put("Nominee", cursor.getString(22) + "");
                map.put("PolicyStatus", cursor.getString(23) + "");

                // One map per policy, in cursor order, which is the order the slot lists them.
                wordList.add(map);
            } while (cursor.moveToNext());
        }

        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);
    }

    /**
     * Fills policy slot type (1 to 9) with the policies of member MemPK, writes Name to that
     * slot's label and gives its new adapter Relation. Any other type value parses the rows and
     * does nothing with them. Callers must clear the slot's list first, since rows are only
     * appended.
     */
    private void LoadPolicies(int type,int MemPK,String Name,String Relation) {
        try {
            // Parsed once, then used by whichever slot branch matches type.
            JSONArray obj = new JSONArray(composeJSONfromSQLitePolicy(MemPK));
            if(type==1) {
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject temp = (JSONObject) obj.get(i);
                    // getInt turns the stored strings back into ints, so "7" becomes 7. Every key
                    // must match the spelling written in composeJSONfromSQLitePolicy exactly, or
                    // getInt and getString throw JSONException.
                    list1.add(new PreviousPoliciesListItems(temp.getInt("PrimeKey"), temp.getInt("Pros_Primekey"), temp.getInt("Mem_Primekey"),
                            temp.getString("PolicyType"), temp.getString("CompanyName"), temp.getString("ShortCompanyName"),
                            temp.getString("VehicleRegNo"), temp.getString("Make"), temp.getString("Model"), temp.getString("PolicyNo"),
                            temp.getString("DOC"), temp.getString("PlanName"), temp.getString("Plan"), temp.getString("Term"), temp.getString("PPT"),
                            temp.getString("PayMode"), temp.getString("FUPDate"), temp.getString("SA"), temp.getString("BasicPremium"), temp.getString("GST"),
                            temp.getString("TotalPremium"), temp.getString("MaturityDate"), temp.getString("Nominee"), temp.getString("PolicyStatus")));
                }
                // A new adapter is created on every call, so adapter1 always refers to the one
                // attached to recyclerView1, which hidePolicySlot notifies on the next reload.
                adapter1 = new PreviousPoliciesAdapter(ProspectInDetails.this, list1,Relation);
                recyclerView1.setAdapter(adapter1);


                // Slot 1 alone also controls the heading: it is shown when the first member has at
                // least one policy and hidden otherwise, whatever the other members hold.
                if (list1.size() > 0) {
                    Policies_Label.setVisibility(View.VISIBLE);
                    MemberLabel1.setText(Name);
                    MemberLabel1.setVisibility(View.VISIBLE);
                    recyclerView1.setVisibility(View.VISIBLE);
                }
                else
                    Policies_Label.setVisibility(View.GONE);
            }
            else if(type==2)
            {
                // Slot 2 parses into its own list the same way as slot 1; slots 3 to 9 below
                // follow the same pattern with their own list, adapter, label and RecyclerView.
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject temp = (JSONObject) obj.get(i);
                    list2.add(new PreviousPoliciesListItems(temp.getInt("PrimeKey"), temp.getInt("Pros_Primekey"), temp.getInt("Mem_Primekey"),
                            temp.getString("PolicyType"), temp.getString("CompanyName"), temp.getString("ShortCompanyName"),
                            temp.getString("VehicleRegNo"), temp.getString("Make"), temp.getString("Model"), temp.getString("PolicyNo"),
                            temp.getString("DOC"), temp.getString("PlanName"), temp.getString("Plan"), temp.getString("Term"), temp.getString("PPT"),
                            temp.getString("PayMode"), temp.getString("FUPDate"), temp.getString("SA"), temp.getString("BasicPremium"), temp.getString("GST"),
                            temp.getString("TotalPremium"), temp.getString("MaturityDate"), temp.getString("Nominee"), temp.getString("PolicyStatus")));
                }
                adapter2 = new PreviousPoliciesAdapter(ProspectInDetails.this, list2,Relation);
                recyclerView2.setAdapter(adapter2);

                // In slots 2 to 9, this code only ever makes the label and list visible.
                // LoadMember hides them before each pass.
                if (list2.size() > 0) {
                    MemberLabel2.setText(Name);
                    MemberLabel2.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.VISIBLE);
                }
            }
            else if(type==3)
            {
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject temp = (JSONObject) obj.get(i);
                    list3.add(new PreviousPoliciesListItems(temp.getInt("PrimeKey"), temp.getInt("Pros_Primekey"), temp.getInt("Mem_Primekey"),
                            temp.getString("PolicyType"), temp.getString("CompanyName"), temp.getString("ShortCompanyName"),
                            temp.getString("VehicleRegNo"), temp.getString("Make"), temp.getString("Model"), temp.getString("PolicyNo"),
                            temp.getString("DOC"), temp.getString("PlanName"), temp.getString("Plan"), temp.getString("Term"), temp.getString("PPT"),
                            temp.getString("PayMode"), temp.getString("FUPDate"), temp.getString("SA"), temp.getString("BasicPremium"), temp.getString("GST"),
                            temp.getString("TotalPremium"), temp.getString("MaturityDate"), temp.getString("Nominee"), temp.getString("PolicyStatus")));
                }
                adapter3 = new PreviousPoliciesAdapter(ProspectInDetails.this, list3,Relation);
                recyclerView3.setAdapter(adapter3);

                if (list3.size() > 0) {
                    // Name is written only when the member has policies, so an empty slot keeps
                    // its previous label text while it stays hidden.
                    MemberLabel3.setText(Name);
                    MemberLabel3.setVisibility(View.VISIBLE);
                    recyclerView3.setVisibility(View.VISIBLE);
                }
            }
            else if(type==4)
            {
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject temp = (JSONObject) obj.get(i);
                    list4.add(new PreviousPoliciesListItems(temp.getInt("PrimeKey"), temp.getInt("Pros_Primekey"), temp.getInt("Mem_Primekey"),
                            temp.getString("PolicyType"), temp.getString("CompanyName"), temp.getString("ShortCompanyName"),
                            temp.getString("VehicleRegNo"), temp.getString("Make"), temp.getString("Model"), temp.getString("PolicyNo"),
                            temp.getString("DOC"), temp.getString("PlanName"), temp.getString("Plan"), temp.getString("Term"), temp.getString("PPT"),
                            temp.getString("PayMode"), temp.getString("FUPDate"), temp.getString("SA"), temp.getString("BasicPremium"), temp.getString("GST"),
                            temp.getString("TotalPremium"), temp.getString("MaturityDate"), temp.getString("Nominee"), temp.getString("PolicyStatus")));
                }
                adapter4 = new PreviousPoliciesAdapter(ProspectInDetails.this, list4,Relation);
                recyclerView4.setAdapter(adapter4);

                if (list4.size() > 0) {
                    MemberLabel4.setText(Name);
                    MemberLabel4.setVisibility(View.VISIBLE);
                    recyclerView4.setVisibility(View.VISIBLE);
                }
            }
            else if(type==5)
            {
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject temp = (JSONObject) obj.get(i);
                    list5.add(new PreviousPoliciesListItems(temp.getInt("PrimeKey"), temp.getInt("Pros_Primekey"), temp.getInt("Mem_Primekey"),
                            temp.getString("PolicyType"), temp.getString("CompanyName"), temp.getString("ShortCompanyName"),
                            temp.getString("VehicleRegNo"), temp.getString("Make"), temp.getString("Model"), temp.getString("PolicyNo"),
                            temp.getString("DOC"), temp.getString("PlanName"), temp.getString("Plan"), temp.getString("Term"), temp.getString("PPT"),
                            temp.getString("PayMode"), temp.getString("FUPDate"), temp.getString("SA"), temp.getString("BasicPremium"), temp.getString("GST"),
                            temp.getString("TotalPremium"), temp.getString("MaturityDate"), temp.getString("Nominee"), temp.getString("PolicyStatus")));
                }
                adapter5 = new PreviousPoliciesAdapter(ProspectInDetails.this, list5,Relation);
                recyclerView5.setAdapter(adapter5);

                if (list5.size() > 0) {
                    MemberLabel5.setText(Name);
                    MemberLabel5.setVisibility(View.VISIBLE);
                    recyclerView5.setVisibility(View.VISIBLE);
                }
            }
            else if(type==6)
            {
                // Slot 6 receives the sixth member, index 5 in member_list, from LoadMember's
                // loop.
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject temp = (JSONObject) obj.get(i);
                    list6.add(new PreviousPoliciesListItems(temp.getInt("PrimeKey"), temp.getInt("Pros_Primekey"), temp.getInt("Mem_Primekey"),
                            temp.getString("PolicyType"), temp.getString("CompanyName"), temp.getString("ShortCompanyName"),
                            temp.getString("VehicleRegNo"), temp.getString("Make"), temp.getString("Model"), temp.getString("PolicyNo"),
                            temp.getString("DOC"), temp.getString("PlanName"), temp.getString("Plan"), temp.getString("Term"), temp.getString("PPT"),
                            temp.getString("PayMode"), temp.getString("FUPDate"), temp.getString("SA"), temp.getString("BasicPremium"), temp.getString("GST"),
                            temp.getString("TotalPremium"), temp.getString("MaturityDate"), temp.getString("Nominee"), temp.getString("PolicyStatus")));
                }
                adapter6 = new PreviousPoliciesAdapter(ProspectInDetails.this, list6,Relation);
                recyclerView6.setAdapter(adapter6);

                if (list6.size() > 0) {
                    MemberLabel6.setText(Name);
                    MemberLabel6.setVisibility(View.VISIBLE);
                    recyclerView6.setVisibility(View.VISIBLE);
                }
            }
            else if(type==7)
            {

                for (int i = 0; i < obj.length(); i++) {
                    JSONObject temp = (JSONObject) obj.get(i);
                    list7.add(new PreviousPoliciesListItems(temp.getInt("PrimeKey"), temp.getInt("Pros_Primekey"), temp.getInt("Mem_Primekey"),
                            temp.getString("PolicyType"), temp.getString("CompanyName"), temp.getString("ShortCompanyName"),
                            temp.getString("VehicleRegNo"), temp.getString("Make"), temp.getString("Model"), temp.getString("PolicyNo"),
                            temp.getString("DOC"), temp.getString("PlanName"), temp.getString("Plan"), temp.getString("Term"), temp.getString("PPT"),
                            temp.getString("PayMode"), temp.getString("FUPDate"), temp.getString("SA"), temp.getString("BasicPremium"), temp.getString("GST"),
                            temp.getString("TotalPremium"), temp.getString("MaturityDate"), temp.getString("Nominee"), temp.getString("PolicyStatus")));
                }
                adapter7 = new PreviousPoliciesAdapter(ProspectInDetails.this, list7,Relation);
                recyclerView7.setAdapter(adapter7);

                if (list7.size() > 0) {
                    MemberLabel7.setText(Name);
                    MemberLabel7.setVisibility(View.VISIBLE);
                    recyclerView7.setVisibility(View.VISIBLE);
                }
            }
            else if(type==8)
            {
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject temp = (JSONObject) obj.get(i);
                    list8.add(new PreviousPoliciesListItems(temp.getInt("PrimeKey"), temp.getInt("Pros_Primekey"), temp.getInt("Mem_Primekey"),
                            temp.getString("PolicyType"), temp.getString("CompanyName"), temp.getString("ShortCompanyName"),
                            temp.getString("VehicleRegNo"), temp.getString("Make"), temp.getString("Model"), temp.getString("PolicyNo"),
                            temp.getString("DOC"), temp.getString("PlanName"), temp.getString("Plan"), temp.getString("Term"), temp.getString("PPT"),
                            temp.getString("PayMode"), temp.getString("FUPDate"), temp.getString("SA"), temp.getString("BasicPremium"), temp.getString("GST"),
                            temp.getString("TotalPremium"), temp.getString("MaturityDate"), temp.getString("Nominee"), temp.getString("PolicyStatus")));
                }
                adapter8 = new PreviousPoliciesAdapter(ProspectInDetails.this, list8,Relation);
                recyclerView8.setAdapter(adapter8);

                if (list8.size() > 0) {
                    MemberLabel8.setText(Name);
                    MemberLabel8.setVisibility(View.VISIBLE);
                    recyclerView8.setVisibility(View.VISIBLE);
                }
            }
            else if(type==9)
            {
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject temp = (JSONObject) obj.get(i);
                    list9.add(new PreviousPoliciesListItems(temp.getInt("PrimeKey"), temp.getInt("Pros_Primekey"), temp.getInt("Mem_Primekey"),
                            temp.getString("PolicyType"), temp.getString("CompanyName"), temp.getString("ShortCompanyName"),
                            temp.getString("VehicleRegNo"), temp.getString("Make"), temp.getString("Model"), temp.getString("PolicyNo"),
                            temp.getString("DOC"), temp.getString("PlanName"), temp.getString("Plan"), temp.getString("Term"), temp.getString("PPT"),
                            temp.getString("PayMode"), temp.getString("FUPDate"), temp.getString("SA"), temp.getString("BasicPremium"), temp.getString("GST"),
                            temp.getString("TotalPremium"), temp.getString("MaturityDate"), temp.getString("Nominee"), temp.getString("PolicyStatus")));
                }
                adapter9 = new PreviousPoliciesAdapter(ProspectInDetails.this, list9,Relation);
                recyclerView9.setAdapter(adapter9);

                // Slot 9 receives the member at index 8, the last index LoadMember's loop maps to
                // a slot.
                if (list9.size() > 0) {
                    MemberLabel9.setText(Name);
                    MemberLabel9.setVisibility(View.VISIBLE);
                    recyclerView9.setVisibility(View.VISIBLE);
                }
            }

        } catch (JSONException e) {
            // A failure while filling a slot leaves the rows added so far in its list. No new
            // adapter is assigned and the visibility lines are skipped, so the slot stays hidden.
            e.printStackTrace();
        }

    }


    /**
     * Opens the SQLite file at Databasehelper.DB_PATH plus datafile.sqlite for reading and
     * writing. The file must already exist, because openDatabase is not given the flag to create
     * it.
     */
    private void connectDb()
    {
        try
        {
            db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");

        }
        catch (Exception e)
        {
            // Any failure is only printed; db then stays null, so every later query on this screen
            // fails.
            e.printStackTrace();
        }
    }


    /**
     * Also runs right after onCreate; unless isChanged is already true then, the load done in
     * onCreate is not repeated here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(isChanged==true)
        {
            // Reset before reloading so that one change causes one rebuild.
            isChanged=false;
            // Cleared first because LoadMember only appends; LoadMember then resets and refills
            // every policy slot itself.
            member_list.clear();
            LoadMember();
            member_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Public with a single View parameter, the form an android:onClick attribute needs. It leaves
     * with the right-hand slide, the counterpart of the left-hand one used when opening
     * AddFamilyMember.
     */
    public void BackClicked(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * Handled on key release. Returning true consumes the back key, so Activity's own back
     * handling is skipped and this slide transition is used instead; other keys go to the
     * superclass.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only shows a short toast; no PDF is produced here.
     */
    public void PDFClicked(View view) {
        Toast.makeText(getApplicationContext(),"Coming Soon..",Toast.LENGTH_SHORT).show();
    }


    /**
     * Runs before onCreate. The context LocaleHelper.onAttach returns becomes this activity's
     * base, so later resource lookups, including the layout and its strings, go through it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
