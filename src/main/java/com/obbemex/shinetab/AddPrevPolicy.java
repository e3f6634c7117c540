/*
 * Form screen for adding or editing one row of the local SQLite table PreviousPolicies, linked to
 * a prospect and one of that prospect's family members from ProspectMemberMaster. The caller sets
 * the public static keys, relation and EditTag before launch. onCreate opens the database, fills
 * the spinners, sets every date button to today, registers listeners, and then, in edit mode,
 * reloads the stored row through GetPolicy's JSON and fills the fields. SavePolicy validates the
 * form, then calls UpdatePolicy or InsertPolicy, and closes the screen once the user confirms. The
 * three date buttons share one date state and one dialog factory.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SavePolicy, BackClicked and the three Get...Date methods are public and take a single View,
 * which is the signature Android needs for onClick handlers named in a layout. Nothing in this
 * class calls them directly.
 */
public class AddPrevPolicy extends Activity {

    Spinner PolicyTypeSpinner, CompanyNameSpinner, PayModeSpinner, PolicyStatusSpinner, PolicyOfSpinner;
    EditText PolicyNo_Editext, PlanName_Editext, PlanNo_Editext, Term_Editext, PPT_Editext, SA_Editext, TotalPremium_Editext,
            Nominee_Editext, VehicleRegNo_Editext, Make_Editext, Model_Editext;
    Button PolicyDate_Button, FUPDate_Button, MaturityDate_Button, submit_button;
    Context context;
    /**
     * These static values are read during onCreate by SetSpinnerInitialize and SetDataForEdit, so
     * they must already hold the right prospect key, row key and mode before the activity starts.
     * EditTag 0 means add, and any other value means edit row PrimeKey. LoadPolicies and the
     * member spinner overwrite Pros_PrimeKey and Mem_PrimeKey.
     */
    public static int Pros_PrimeKey, PrimeKey, EditTag, Mem_PrimeKey;
    Databasehelper dbHelper = new Databasehelper(this);
    private SQLiteDatabase db;
    String TodayDate = "";
    TextView lblHeading;
    /**
     * Mem_Relation is the relation text stored in ProspectMemberMaster.RelationWithHead for the
     * selected member. While tempRelation is still empty, the member spinner's listener treats its
     * next selection event as the initial one and ignores it.
     */
    public static String Mem_Relation = "", tempRelation = "";
    /**
     * The month is kept 1-based here (January is 1), unlike Calendar and DatePicker. Every place
     * that passes it to a dialog subtracts 1, and every place that reads it back from a dialog
     * adds 1.
     */
    int mDay, mMonth, mYear;
    /**
     * A one-shot flag: LoadPolicies sets it to false so that the next policy-type selection event
     * neither rebuilds the company list nor resets the health defaults. Whichever check consumes
     * it sets it back to true.
     */
    Boolean check = true;
    /**
     * Kept as a field so the Ok action's click listener can dismiss the same snackbar it belongs
     * to.
     */
    Snackbar skb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_prev_policy);

        context = this;

        lblHeading = findViewById(R.id.lblHeading);
        submit_button = findViewById(R.id.submit_button);

        PolicyTypeSpinner = findViewById(R.id.PolicyTypeSpinner);
        CompanyNameSpinner = findViewById(R.id.CompanyNameSpinner);
        PayModeSpinner = findViewById(R.id.PayModeSpinner);
        PolicyStatusSpinner = findViewById(R.id.PolicyStatusSpinner);
        PolicyOfSpinner = findViewById(R.id.PolicyOfSpinner);

        PolicyNo_Editext = findViewById(R.id.PolicyNo_Editext);
        PlanName_Editext = findViewById(R.id.PlanName_Editext);
        PlanNo_Editext = findViewById(R.id.PlanNo_Editext);
        Term_Editext = findViewById(R.id.Term_Editext);
        PPT_Editext = findViewById(R.id.PPT_Editext);
        SA_Editext = findViewById(R.id.SA_Editext);
        TotalPremium_Editext = findViewById(R.id.TotalPremium_Editext);
        Nominee_Editext = findViewById(R.id.Nominee_Editext);
        VehicleRegNo_Editext = findViewById(R.id.VehicleRegNo_Editext);
        Make_Editext = findViewById(R.id.Make_Editext);
        Model_Editext = findViewById(R.id.Model_Editext);

        PolicyDate_Button = findViewById(R.id.PolicyDate_Button);
        FUPDate_Button = findViewById(R.id.FUPDate_Button);
        MaturityDate_Button = findViewById(R.id.MaturityDate_Button);

        // The database must be open before SetSpinnerInitialize, which queries
        // ProspectMemberMaster through db.
        connectDb();

        SetSpinnerInitialize();

        // The date buttons must hold text before any Term edit, because the Term watcher splits
        // the policy date text.
        SetInitialData();

        // Runs on every policy-type selection, including the one Android delivers after the
        // adapter is first set. It shows or hides the motor-only fields and reloads the company
        // list for the chosen type.
        PolicyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (PolicyTypeSpinner.getSelectedItem().toString().contains("Motor Insurance")) {
                    VehicleRegNo_Editext.setVisibility(View.VISIBLE);
                    Make_Editext.setVisibility(View.VISIBLE);
                    Model_Editext.setVisibility(View.VISIBLE);
                } else if (PolicyTypeSpinner.getSelectedItem().toString().contains("Health Insurance")) {

                    // After LoadPolicies restores a health policy, this consumes the one-shot flag
                    // and returns. That keeps the stored Term, PPT and pay mode from being
                    // replaced by the health defaults below, and also skips populateCompanyNames.
                    if (!check) { check = true; return; }

                    // Setting Term fires the Term watcher, so the maturity date becomes the policy
                    // date plus one year.
                    Term_Editext.setText("1");
                    PPT_Editext.setText("1");

                    ArrayAdapter myAdap2 = (ArrayAdapter) PayModeSpinner.getAdapter(); //cast to an ArrayAdapter
                    // getPosition compares against the adapter's strings, so this selects the
                    // "YLY" entry only if PayModeArray contains exactly that text.
                    int spinnerPosition2 = myAdap2.getPosition("YLY");
                    PayModeSpinner.setSelection(spinnerPosition2);

                    VehicleRegNo_Editext.setVisibility(View.GONE);
                    Make_Editext.setVisibility(View.GONE);
                    Model_Editext.setVisibility(View.GONE);
                } else {
                    VehicleRegNo_Editext.setVisibility(View.GONE);
                    Make_Editext.setVisibility(View.GONE);
                    Model_Editext.setVisibility(View.GONE);
                }

                // For non-health types after an edit load, populateCompanyNames itself consumes
                // the flag. This keeps the company list that LoadPolicies filled and selected.
                populateCompanyNames(PolicyTypeSpinner.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Regroups the sum-assured text with commas after each change, for example "50000" becomes
        // "50,000". SavePolicy stores the text in this grouped form.
        SA_Editext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // unregister listener so that setText below does not re-trigger it
                SA_Editext.removeTextChangedListener(this);

                // Commas from the previous round of formatting are removed before parsing, so
                // "50,0000" is read again as 500000.
                try {

                    String originalString = s.toString();

                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Empty or non-digit text makes parseLong throw. The catch then leaves the
                    // text as typed, and the listener is still re-registered after the try.
                    longval = Long.parseLong(originalString);

                    // DecimalFormat applies the grouping size taken from the last comma in the
                    // pattern, so this yields groups of three digits.
                    DecimalFormat formatter = new DecimalFormat("#,##,###");
                    String formattedString = formatter.format(longval);

                    //setting text after format to EditText
                    SA_Editext.setText(formattedString);
                    // setText puts the cursor at the start, so it is moved to the end to let
                    // typing continue on the right.
                    SA_Editext.setSelection(SA_Editext.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Re-registration must run whether or not parsing failed, or the field would stop
                // formatting for good.
                SA_Editext.addTextChangedListener(this);
            }
        });

        // Same comma-grouping behaviour as the sum-assured watcher, applied to the total premium
        // field.
        TotalPremium_Editext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // unregister listener so that setText below does not re-trigger it
                TotalPremium_Editext.removeTextChangedListener(this);

                try {

                    String originalString = s.toString();

                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);

                    DecimalFormat formatter = new DecimalFormat("#,##,###");
                    String formattedString = formatter.format(longval);

                    //setting text after format to EditText
                    TotalPremium_Editext.setText(formattedString);
                    TotalPremium_Editext.setSelection(TotalPremium_Editext.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                TotalPremium_Editext.addTextChangedListener(this);
            }
        });

        // Recomputes the maturity date on each Term edit by adding the term in whole years to the
        // policy date's year. Day and month are kept.
        Term_Editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A blank Term counts as 0 years, so clearing the field resets the maturity year
                // to the policy year.
                int my_term = 0;

                if (Term_Editext.getText().toString().trim().length() > 0) {
                    my_term = Integer.parseInt(Term_Editext.getText().toString().trim());
                }

                String dt = PolicyDate_Button.getText().toString().trim(); // Start date
                // Expects the trimmed policy date text in dd/MM/yyyy form, as produced by
                // SetInitialData and updateDisplay_2.
                String[] items1 = dt.split("/");
                String policyDate = items1[0];
                String monthnumber = items1[1];
                String yearnumber = items1[2];

                // Example: policy date "15/08/2020" with Term "10" gives 2030, so the maturity
                // text becomes "15-08-2030".
                int Total_Year = Integer.parseInt(yearnumber) + my_term;

                // The result is joined with '-' separators, whereas the date picker writes the
                // same field with '/'.
                dt = policyDate + "-" + monthnumber + "-" + Total_Year;

                MaturityDate_Button.setText(dt);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tracks which family member the policy belongs to. Each item reads "Policy for <relation>
        // (<first name>)".
        PolicyOfSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first event after the adapter is set only records the current relation. That
                // keeps the Mem_PrimeKey already looked up in SetSpinnerInitialize.
                if (tempRelation.equals("")) {
                    tempRelation = Mem_Relation;
                    return;
                }

                String PolicyOf = PolicyOfSpinner.getSelectedItem().toString();
                // Splitting "Policy for Son (Ravi)" on spaces gives
                // ["Policy","for","Son","(Ravi)"], so index 2 is the relation. A relation
                // containing a space yields only its first word here.
                String[] items1 = PolicyOf.split(" ");
                Mem_Relation = items1[2].trim();
                // Re-resolves the member key from the prospect key and relation. InsertPolicy
                // later stores it as Mem_Primekey.
                Mem_PrimeKey = dbHelper.GetSingleRecordInt(db, "select PrimeKey from ProspectMemberMaster where Pros_PrimeKey=" + Pros_PrimeKey + " and RelationWithHead='" + Mem_Relation + "'");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs last so that the text LoadPolicies sets passes through the watchers registered
        // above. For example, the stored SA gets comma grouping.
        SetDataForEdit();

    }

    private void SetDataForEdit() {

        // Any non-zero EditTag is treated as edit mode.
        if (EditTag != 0) {
            lblHeading.setText("Update Policy");
            submit_button.setText("Update Policy");

            // UpdatePolicy never rewrites Pros_PrimeKey or Mem_Primekey, so the member choice is
            // locked while editing.
            PolicyOfSpinner.setEnabled(false);

            LoadPolicies();

        } else {
            lblHeading.setText("Add Policy");
            submit_button.setText("Add Policy");
        }

    }

    /**
     * Matches on the label text before " (". For example, "Policy for Self (Anil)" is cut at "("
     * to "Policy for Self ", the trailing space is dropped, and the result is compared with the
     * value. Only the first match is selected; with no match the selection stays where it was.
     */
    private void selectValuePolicyFor(Spinner spinner, Object value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            String ListItem = spinner.getItemAtPosition(i).toString().substring(0, spinner.getItemAtPosition(i).toString().indexOf("("));
            ListItem = ListItem.substring(0, ListItem.length() - 1);
            if (ListItem.equals(value)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Selects the first item equal to the value. If nothing matches, the current selection is left
     * unchanged.
     */
    private void selectValue(Spinner spinner, Object value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Fills the form from the row keyed by the static PrimeKey. Nothing happens unless GetPolicy
     * returns exactly one row. A JSON error is printed and leaves the form partly filled.
     */
    private void LoadPolicies() {
        try {

            JSONArray MainArr = new JSONArray(GetPolicy(PrimeKey));

            if (MainArr.length() == 1) {

                JSONObject childJSONObject = (JSONObject) MainArr.get(0);

                // Every map value is a String, and JSONObject.getInt converts numeric strings to
                // int.
                Pros_PrimeKey = childJSONObject.getInt("Pros_Primekey");
                Mem_PrimeKey = childJSONObject.getInt("Mem_Primekey");

                selectValue(PolicyTypeSpinner, childJSONObject.getString("PolicyType"));
                // The company list must be built for the stored type before the stored company can
                // be selected in it. Setting check false right after that protects this list from
                // the selection event that follows.
                populateCompanyNames(PolicyTypeSpinner.getSelectedItem().toString());
                check = false;
                selectValue(CompanyNameSpinner, childJSONObject.getString("CompanyName"));
                VehicleRegNo_Editext.setText(childJSONObject.getString("VehicleRegNo"));
                Make_Editext.setText(childJSONObject.getString("Make"));
                Model_Editext.setText(childJSONObject.getString("Model"));

                // An exact match is used here, while the selection listener uses contains. Both
                // control the same three motor fields.
                if (childJSONObject.getString("PolicyType").equals("Motor Insurance")) {
                    VehicleRegNo_Editext.setVisibility(View.VISIBLE);
                    Make_Editext.setVisibility(View.VISIBLE);
                    Model_Editext.setVisibility(View.VISIBLE);
                } else {
                    VehicleRegNo_Editext.setVisibility(View.GONE);
                    Make_Editext.setVisibility(View.GONE);
                    Model_Editext.setVisibility(View.GONE);
                }

                PolicyNo_Editext.setText(childJSONObject.getString("PolicyNo"));
                PolicyDate_Button.setText(childJSONObject.getString("DOC"));
                PlanName_Editext.setText(childJSONObject.getString("PlanName"));
                PlanNo_Editext.setText(childJSONObject.getString("Plan"));
                // This fires the Term watcher, which derives a maturity date from the DOC set just
                // above. The stored MaturityDate set a few lines later then overwrites it.
                Term_Editext.setText(childJSONObject.getString("Term"));
                PPT_Editext.setText(childJSONObject.getString("PPT"));
                selectValue(PayModeSpinner, childJSONObject.getString("PayMode"));
                FUPDate_Button.setText(childJSONObject.getString("FUPDate"));
                // Setting SA (and TotalPremium next) fires their watchers, which regroup the
                // stored text with commas.
                SA_Editext.setText(childJSONObject.getString("SA"));
                TotalPremium_Editext.setText(childJSONObject.getString("TotalPremium"));
                MaturityDate_Button.setText(childJSONObject.getString("MaturityDate"));
                Nominee_Editext.setText(childJSONObject.getString("Nominee"));
                selectValue(PolicyStatusSpinner, childJSONObject.getString("PolicyStatus"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads rows of PreviousPolicies by column position, 0 to 23, so the keys below depend on the
     * table's column order. It returns them as a JSON array of string-to-string objects. No match
     * gives "[]".
     */
    public String GetPolicy(int PrimeKey) {

        ArrayList<Map<String, String>> wordList;
        wordList = new ArrayList<Map<String, String>>();

        String selectQuery = "SELECT  * FROM PreviousPolicies Where Primekey=" + PrimeKey;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<String, String>();
                // Concatenating with "" turns a SQL NULL from getString into the text "null", so
                // LoadPolicies would show that word in the field.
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
        // Gson writes each Map as a JSON object, giving a string that LoadPolicies parses back
        // with org.json.
        Gson gson = new GsonBuilder().create();

        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }


    /**
     * Sets all three date buttons to today's date as dd/MM/yyyy, and seeds the shared picker state
     * with today so the first dialog opens on today.
     */
    private void SetInitialData() {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        TodayDate = df.format(new Date());

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to keep mMonth in the 1-based form used
        // throughout this class.
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);

        PolicyDate_Button.setText(TodayDate);
        FUPDate_Button.setText(TodayDate);
        MaturityDate_Button.setText(TodayDate);
    }


    /**
     * Replaces the company spinner's adapter with the array that matches the policy type. Checks
     * run in order (Health, Life, General), so the first substring that matches wins.
     */
    private void populateCompanyNames(String PolicyType) {

        // This consumes the one-shot flag set by LoadPolicies and keeps the company list that was
        // already filled and selected.
        if (!check) {
            check = true;
            return;
        }

        ArrayAdapter<String> dataAdapter;

        // For exactly "Select", the current company adapter is kept as it is.
        if (PolicyType.equals("Select")) {
            return;
        } else if (PolicyType.contains("Health")) {
            dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                    getResources().getStringArray(R.array.HealthInsuraceArray));
        } else if (PolicyType.contains("Life")) {
            dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                    getResources().getStringArray(R.array.LifeInsuraceArray));
        } else if (PolicyType.contains("General")) {
            dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                    getResources().getStringArray(R.array.GeneralInsuraceArray));
        } else {
            dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                    getResources().getStringArray(R.array.MotorInsuraceArray));
        }

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        CompanyNameSpinner.setAdapter(dataAdapter);

    }

    /**
     * Builds the fixed-list spinners from string arrays, then builds the member spinner from the
     * prospect's rows in ProspectMemberMaster. Finally it selects the member for Mem_Relation and
     * looks up that member's key.
     */
    private void SetSpinnerInitialize() {

        // Data Adapter For Policy Type
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.PolicyTypeArray));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        PolicyTypeSpinner.setAdapter(dataAdapter);

        // Data Adapter For Pay Mode
        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.PayModeArray));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        PayModeSpinner.setAdapter(dataAdapter);

        // Data Adapter For Policy Status
        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.PolicyStatusArray));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        PolicyStatusSpinner.setAdapter(dataAdapter);

        String Relations, MemName, TitleWithSpace;
        List<String> list = new ArrayList<>();
        list.clear();

        // One label is made per member row of the prospect, in the order the query returns them.
        // With no rows, the member spinner is empty.
        Cursor Mem_cur = db.rawQuery("select RelationWithHead,Name from ProspectMemberMaster where Pros_PrimeKey=" + Pros_PrimeKey, null);
        Mem_cur.moveToFirst();
        while (Mem_cur.isAfterLast() == false) {
            Relations = Mem_cur.getString(0);
            MemName = Mem_cur.getString(1);
            // Only the first space-separated word of the member name goes into the label, for
            // example "Anil Kumar" becomes "Anil".
            TitleWithSpace = MemName.split(" ")[0];
            list.add("Policy for " + Relations + " (" + TitleWithSpace + ")");
            Mem_cur.moveToNext();

        }

        Mem_cur.close();

        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        PolicyOfSpinner.setAdapter(dataAdapter);

        // selectValuePolicyFor compares against the label with " (name)" removed, so this prefix
        // matches the label for Mem_Relation.
        selectValuePolicyFor(PolicyOfSpinner, "Policy for " + Mem_Relation);
        // Seeds Mem_PrimeKey for the preselected member, since the spinner listener ignores its
        // first selection event.
        Mem_PrimeKey = dbHelper.GetSingleRecordInt(db, "select PrimeKey from ProspectMemberMaster where Pros_PrimeKey=" + Pros_PrimeKey + " and RelationWithHead='" + Mem_Relation + "'");

    }

    /**
     * Opens the database file under Databasehelper.DB_PATH for reading and writing. A failure is
     * only printed and leaves db unset.
     */
    private void connectDb() {
        try {
            db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Collects all field values, then runs the checks in order. The first failed check focuses its
     * view, shows a message and stops. Only a fully valid form reaches the update or insert step.
     */
    public void SavePolicy(View v) {

        String PolicyType = PolicyTypeSpinner.getSelectedItem().toString();
        String CompanyName = CompanyNameSpinner.getSelectedItem().toString();
        // Drops type words and spaces from the company name. For example, "Star Health Insurance"
        // becomes "Star  " and then "Star".
        String ShortCompanyName = CompanyNameSpinner.getSelectedItem().toString().replace("Insurance", "").replace("Health", "").replace("Life", "").replace("General", "").replace("Motor", "").replace(" ", "");
        String VehicleRegNo = VehicleRegNo_Editext.getText().toString().trim();
        String Make = Make_Editext.getText().toString().trim();
        String Model = Model_Editext.getText().toString().trim();
        String PolicyNo = PolicyNo_Editext.getText().toString().trim();
        String DOC = PolicyDate_Button.getText().toString().trim();
        String PlanName = PlanName_Editext.getText().toString().trim();
        String Plan = PlanNo_Editext.getText().toString().trim();
        // Term is passed without trimming, unlike the other text fields.
        String Term = Term_Editext.getText().toString();
        String PPT = PPT_Editext.getText().toString().trim();
        String PayMode = PayModeSpinner.getSelectedItem().toString();
        String FUPDate = FUPDate_Button.getText().toString().trim();
        String SA = SA_Editext.getText().toString().trim();
        String MaturityDate = MaturityDate_Button.getText().toString().trim();
        String Nominee = Nominee_Editext.getText().toString().trim();
        String PolicyStatus = PolicyStatusSpinner.getSelectedItem().toString();


        // Spinner placeholders get a snackbar because spinners have no setError. Empty text fields
        // get an inline error instead.
        if (PolicyTypeSpinner.getSelectedItem().toString().equals("Select Policy Type")) {
            PolicyTypeSpinner.requestFocus();
            Snackbar.make(findViewById(R.id.mainLayout), "Select Policy Type", Snackbar.LENGTH_SHORT).show();
        } else if (CompanyNameSpinner.getSelectedItem().toString().equals("Select Company Name")) {
            CompanyNameSpinner.requestFocus();
            Snackbar.make(findViewById(R.id.mainLayout), "Select Company Name", Snackbar.LENGTH_SHORT).show();
        } else if (PolicyTypeSpinner.getSelectedItem().toString().equals("Motor Insurance") && VehicleRegNo_Editext.getText().toString().trim().equals("")) {
            VehicleRegNo_Editext.requestFocus();
            VehicleRegNo_Editext.setError("Enter Vehicle Registration No");
        } else if (PolicyTypeSpinner.getSelectedItem().toString().equals("Motor Insurance") && Make_Editext.getText().toString().trim().equals("")) {
            Make_Editext.requestFocus();
            Make_Editext.setError("Enter Make");
        } else if (PolicyTypeSpinner.getSelectedItem().toString().equals("Motor Insurance") && Model_Editext.getText().toString().trim().equals("")) {
            Model_Editext.requestFocus();
            Model_Editext.setError("Enter Model");
        } else if (PolicyNo_Editext.getText().toString().trim().equals("")) {
            PolicyNo_Editext.requestFocus();
            PolicyNo_Editext.setError("Enter Policy No");
        } else if (PlanName_Editext.getText().toString().trim().equals("")) {
            PlanName_Editext.requestFocus();
            PlanName_Editext.setError("Enter Plan Name");
        } else if (Term_Editext.getText().toString().trim().equals("")) {
            Term_Editext.requestFocus();
            Term_Editext.setError("Enter Terms");
        } else if (PPT_Editext.getText().toString().trim().equals("")) {
            PPT_Editext.requestFocus();
            PPT_Editext.setError("Enter Premium Terms");
        } else if (PayModeSpinner.getSelectedItem().toString().equals("Select PayMode")) {
            PayModeSpinner.requestFocus();
            Snackbar.make(findViewById(R.id.mainLayout), "Select PayMode", Snackbar.LENGTH_SHORT).show();
        } else if (SA_Editext.getText().toString().trim().equals("")) {
            SA_Editext.requestFocus();
            SA_Editext.setError("Enter Sum Assured");
        } else if (TotalPremium_Editext.getText().toString().trim().equals("")) {
            TotalPremium_Editext.requestFocus();
            TotalPremium_Editext.setError("Enter Total Premium");
        } else {


            // Non-zero EditTag updates the row loaded in LoadPolicies, and zero inserts a new row.
            if (EditTag != 0) {

                // The total premium is read directly from its field here, as it has no local
                // variable above.
                UpdatePolicy(PrimeKey, PolicyType, CompanyName, ShortCompanyName, VehicleRegNo, Make, Model, PolicyNo,
                        DOC, PlanName, Plan, Term, PPT, PayMode, FUPDate, SA, TotalPremium_Editext.getText().toString().trim(), MaturityDate, Nominee, PolicyStatus);

                // The row is already written by the time the snackbar shows. Only pressing Ok
                // marks MyPreviousPolicies as changed and closes the screen.
                skb = Snackbar.make(findViewById(R.id.mainLayout), "Policy Updated", BaseTransientBottomBar.LENGTH_INDEFINITE)
                        .setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                skb.dismiss();
                                // This static flag is set so that the previous-policies screen can
                                // tell the data changed.
                                MyPreviousPolicies.isChanged = true;
                                finish();
                                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                            }
                        });
                skb.show();
            } else {

                InsertPolicy(PolicyType, CompanyName, ShortCompanyName, VehicleRegNo, Make, Model, PolicyNo,
                        DOC, PlanName, Plan, Term, PPT, PayMode, FUPDate, SA, TotalPremium_Editext.getText().toString().trim(), MaturityDate, Nominee, PolicyStatus);

                skb = Snackbar.make(findViewById(R.id.mainLayout), "Previous Policy Saved", BaseTransientBottomBar.LENGTH_INDEFINITE)
                        .setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                skb.dismiss();
                                MyPreviousPolicies.isChanged = true;
                                finish();
                                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                            }
                        });
                skb.show();
            }

        }
    }

    /**
     * Writes the form values into the existing row with the given key. The prospect and member
     * keys are left untouched.
     */
    public void UpdatePolicy(int PrimeKey, String PolicyType, String CompanyName, String ShortCompanyName, String VehicleRegNo, String Make,
                             String Model, String PolicyNo, String DOC, String PlanName, String Plan, String Term, String PPT, String PayMode,
                             String FUPDate, String SA, String TotalPremium, String MaturityDate, String Nominee, String PolicyStatus) {

        // The field values go in as bound arguments, and only the key is concatenated into the
        // SQL. The square brackets make SQLite read Plan as a column name, since PLAN is also an
        // SQLite keyword.
        String updateQuery = "UPDATE PreviousPolicies SET PolicyType=?,CompanyName=?,ShortCompanyName=?,VehicleRegNo=?," +
                "Make=?,Model=?,PolicyNo=?,DOC=?,PlanName=?,[Plan]=?,Term=?," +
                "PPT=?,PayMode=?,FUPDate=?,SA=?,TotalPremium=?," +
                "MaturityDate=?,Nominee=?,PolicyStatus=? WHERE PrimeKey =" + PrimeKey;

        db.execSQL(updateQuery, new Object[]{PolicyType, CompanyName, ShortCompanyName, VehicleRegNo, Make, Model, PolicyNo,
                DOC, PlanName, Plan, Term, PPT, PayMode, FUPDate, SA, TotalPremium, MaturityDate, Nominee, PolicyStatus});

    }


    /**
     * Adds a new row for the current prospect and member. It takes the next key by hand as the
     * current maximum plus one.
     */
    public void InsertPolicy(String PolicyType, String CompanyName, String ShortCompanyName, String VehicleRegNo, String Make,
                             String Model, String PolicyNo, String DOC, String PlanName, String Plan, String Term, String PPT, String PayMode,
                             String FUPDate, String SA, String TotalPremium, String MaturityDate, String Nominee, String PolicyStatus) {

        // Example: if the largest PrimeKey is 41, the new row gets 42.
        int maxPrimeKey = dbHelper.GetSingleRecordInt(db, "Select max(PrimeKey) from PreviousPolicies");

        // Hold data
        ContentValues record_values = new ContentValues();
        record_values.put("PrimeKey", (maxPrimeKey + 1));
        record_values.put("Pros_PrimeKey", Pros_PrimeKey);
        // Mem_PrimeKey comes from SetSpinnerInitialize or from the member spinner's listener,
        // whichever set it last.
        record_values.put("Mem_Primekey", Mem_PrimeKey);
        record_values.put("PolicyType", PolicyType);
        record_values.put("CompanyName", CompanyName);
        record_values.put("ShortCompanyName", ShortCompanyName);
        record_values.put("VehicleRegNo", VehicleRegNo);
        record_values.put("Make", Make);
        record_values.put("Model", Model);
        record_values.put("PolicyNo", PolicyNo);
        record_values.put("DOC", DOC);
        record_values.put("PlanName", PlanName);
        record_values.put("Plan", Plan);
        record_values.put("Term", Term);
        record_values.put("PPT", PPT);
        record_values.put("PayMode", PayMode);
        record_values.put("FUPDate", FUPDate);
        record_values.put("SA", SA);
        record_values.put("TotalPremium", TotalPremium);
        record_values.put("MaturityDate", MaturityDate);
        record_values.put("Nominee", Nominee);
        record_values.put("PolicyStatus", PolicyStatus);

        // Insert values
        long inserted_row_Id2 = db.insert("PreviousPolicies", null, record_values);
        Log.d("INSERT", "PreviousPolicies: " + inserted_row_Id2);

    }

    /**
     * Each of these three opens the picker for its button through showDateDialog.
     */
    public void GetPolicyDate(View V) {
        showDateDialog(PolicyDate_DATE_DIALOG_ID).show();
    }

    public void GetFUPDate(View V) {
        showDateDialog(FUPDate_DATE_DIALOG_ID).show();
    }

    public void GetMaturityDate(View V) {
        showDateDialog(MaturityDate_DATE_DIALOG_ID).show();
    }

    /**
     * The dialog ids select both the dialog's listener and the button that updateDisplay_2 writes
     * to.
     */
    static final int PolicyDate_DATE_DIALOG_ID = 0;
    static final int FUPDate_DATE_DIALOG_ID = 1;
    static final int MaturityDate_DATE_DIALOG_ID = 2;

    /**
     * Builds a date picker whose start date is the shared mYear/mMonth/mDay. Each picker therefore
     * opens on the last date chosen in any of the three, or on today. Ids other than the three
     * constants return null, but the callers here pass only those constants.
     */
    protected Dialog showDateDialog(int id) {

        DatePickerDialog datepickerdialog = null;
        switch (id) {
            case PolicyDate_DATE_DIALOG_ID:
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                // DatePickerDialog wants a 0-based month, so the 1-based mMonth is lowered by one.
                datepickerdialog = new DatePickerDialog(this, mDateSetListenerPolicyDate, mYear, mMonth - 1, mDay);
                break;
            case FUPDate_DATE_DIALOG_ID:
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                datepickerdialog = new DatePickerDialog(this, mDateSetListenerFUPDate, mYear, mMonth - 1, mDay);
                break;
            case MaturityDate_DATE_DIALOG_ID:
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                datepickerdialog = new DatePickerDialog(this, mDateSetListenerMaturityDate, mYear, mMonth - 1, mDay);
                break;

        }
        return datepickerdialog;
    }

    /**
     * All three listeners write the same shared date fields and differ only in which button
     * updateDisplay_2 fills.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListenerPolicyDate =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear + 1;
                    mDay = dayOfMonth;
                    updateDisplay_2(PolicyDate_DATE_DIALOG_ID);
                }
            };

    private final DatePickerDialog.OnDateSetListener mDateSetListenerFUPDate =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear + 1;
                    mDay = dayOfMonth;
                    updateDisplay_2(FUPDate_DATE_DIALOG_ID);
                }
            };

    private final DatePickerDialog.OnDateSetListener mDateSetListenerMaturityDate =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear + 1;
                    mDay = dayOfMonth;
                    updateDisplay_2(MaturityDate_DATE_DIALOG_ID);
                }
            };


    /**
     * Formats the shared date as zero-padded dd/MM/yyyy followed by a trailing space, and writes
     * it to the chosen button. For example, day 5, month 3, year 2021 gives "05/03/2021 ". The
     * readers trim that space.
     */
    private void updateDisplay_2(int dateCase) {

        String strDay = mDay + "";
        if (strDay.length() == 1) {
            strDay = "0" + strDay;
        }
        String strMonth = mMonth + "";
        if (strMonth.length() == 1) {
            strMonth = "0" + strMonth;
        }

        if (dateCase == PolicyDate_DATE_DIALOG_ID) {
            PolicyDate_Button.setText(new StringBuilder()
                    .append(strDay).append("/")
                    .append(strMonth).append("/")
                    .append(mYear).append(" "));
        } else if (dateCase == FUPDate_DATE_DIALOG_ID) {
            FUPDate_Button.setText(new StringBuilder()
                    .append(strDay).append("/")
                    .append(strMonth).append("/")
                    .append(mYear).append(" "));
        } else if (dateCase == MaturityDate_DATE_DIALOG_ID) {
            MaturityDate_Button.setText(new StringBuilder()
                    .append(strDay).append("/")
                    .append(strMonth).append("/")
                    .append(mYear).append(" "));

        }


    }

    /**
     * Back closes the screen with the same slide animation as BackClicked. The event is still
     * passed to the superclass afterwards.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Closes the screen without saving, using the slide-out animation.
     */
    public void BackClicked(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
