/*
 * Shows the referrals a customer has made and lets them add new ones. On start it reads the
 * customer id from the local SQLite file, then posts it to the referral service and fills
 * referalPojos, the list that the adapter also holds. Adding opens a dialog for name, mobile and
 * branch; the contact picker can fill the first two through onActivityResult. A valid submit runs
 * CheckCustomer, a lookup, and only an exact "Success" reply leads to AddCustomer. Its reply
 * clears the list and calls loadcustomer again, so the screen shows the server's current list.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferEarn extends Activity {
    GeneralClass gc = new GeneralClass();
    Context context;
    /**
     * Created once in onCreate and only appended to or cleared, never reassigned, because the
     * adapter keeps this same list instance and reads it for every row.
     */
    ReferalAdapter referalAdapter;
    ArrayList<ReferalPojo> referalPojos;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    Button btnAddReference;
    /**
     * Fields rather than locals so onActivityResult can write a picked contact into the dialog;
     * they point at the views of the most recently opened dialog.
     */
    EditText enter_name_editext, enter_mono_editext;

    /**
     * Customer id sent with every referral request; set once in onCreate and stays "" until then.
     */
    String CId = "";
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);

        context = this;

        btnAddReference = findViewById(R.id.btnAddReference);

        recyclerView = findViewById(R.id.recyclerview);
        // The rows never change the RecyclerView's own size, which lets it skip a layout pass on
        // data changes.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        referalPojos = new ArrayList<>();

        // Built here but attached only when loadcustomer gets a successful reply, so the list
        // stays blank until then.
        referalAdapter = new ReferalAdapter(this, referalPojos);
        // getSingleStr returns "0" when UnlockInfo has no rows, and that "0" is then sent as the
        // customer id.
        CId = getSingleStr("Select CustomerId From UnlockInfo");

        ImageButton backBtn = findViewById(R.id.btnBackHeading);
        // On click function
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close activity
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        btnAddReference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LayoutInflater layoutInflater = getLayoutInflater();
                    // Inflated with no parent because AlertDialog.setView attaches the view later.
                    @SuppressLint("InflateParams") View popupInputDialogView = layoutInflater.inflate(R.layout.refreal_add_customer_design, null);

                    // Create cancel button
                    Button cancelDialog = popupInputDialogView.findViewById(R.id.cancle_layout1);
                    // Create submit button
                    Button submitDialog = popupInputDialogView.findViewById(R.id.submit_layout1);
                    ImageButton backBtn = popupInputDialogView.findViewById(R.id.btnback);
                    // Contact picker button
                    Button btnAddCounters = popupInputDialogView.findViewById(R.id.btnContacts);

                    enter_name_editext = popupInputDialogView.findViewById(R.id.enter_name_editext);
                    enter_mono_editext = popupInputDialogView.findViewById(R.id.enter_mono_editext);
                    EditText enter_branch_editext = popupInputDialogView.findViewById(R.id.enter_branch_editext);


                    // Create alert dialog builder
                    AlertDialog.Builder alertDialogAddPlace = new AlertDialog.Builder(ReferEarn.this);
                    // The dialog ignores the back key and outside taps; it closes only by the
                    // cancel button, the back image or a submit that passes every check.
                    alertDialogAddPlace.setCancelable(false);

                    // Set the input view as layout of AlertDialog Builder
                    alertDialogAddPlace.setView(popupInputDialogView);

                    // Create alert dialog from alert dialog builder
                    final AlertDialog alertDialog = alertDialogAddPlace.create();
                    // when user click on cancel button, then cancel the alert dialog
                    cancelDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    backBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    btnAddCounters.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                            // Request code 1; onActivityResult checks only the result code, so any
                            // OK result is treated as a picked phone row.
                            startActivityForResult(contactPickerIntent, 1);
                        }
                    });
                    submitDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The duplicate check runs first, comparing the trimmed number exactly
                            // with the numbers already loaded, so a known number is rejected
                            // before the empty and format checks.
                            if (isNumberAvailable(enter_mono_editext.getText().toString().trim())) {
                                Toast.makeText(context, "Phone no already added", Toast.LENGTH_SHORT).show();
                            } else {
                                // All three fields are required after trimming, so input made only
                                // of spaces counts as empty.
                                if (enter_name_editext.getText().toString().trim().equals("") || enter_mono_editext.getText().toString().trim().equals("") || enter_branch_editext.getText().toString().trim().equals("")) {
                                    Toast.makeText(context, "Enter All values", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Validation order is: not already listed, all filled, 10
                                    // digits, network available; only then is the lookup sent.
                                    if (isValidMobile(enter_mono_editext.getText().toString().trim())) {
                                        if (gc.checkNetworkConnection(context)) {
                                            CheckCustomer(enter_name_editext.getText().toString().trim(), enter_mono_editext.getText().toString().trim(), enter_branch_editext.getText().toString().trim());
                                            // The dialog closes as soon as the request is queued;
                                            // the outcome arrives later as a toast.
                                            alertDialog.dismiss();
                                        } else {
                                            Toast.makeText(context, "Internet Required", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "Enter Valid Phone No", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });

                    alertDialog.show();
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });


        if (gc.checkNetworkConnection(ReferEarn.this)) {
            loadcustomer();
        } else {
            Toast.makeText(context, "Internet Required", Toast.LENGTH_SHORT).show();
        }

    }


    private void CheckCustomer(final String C_Name, final String C_Mobile, final String C_Branch) {

        // The lookup text is sent as a query parameter: it asks for a customer with product code
        // '009' whose client record has this mobile number.
        String s = "https://api.lookup-host.example/ishine.ashx?t=1&query=select top 1 CUSTOMERID from REGUSERS where customerid=(select top 1 customerid from clientmaster where cleintmobileno='" + C_Mobile + "') and PRODUCTCODE='009'";
        // Spaces become %20 so the query fits in the URL; e.g. "select top 1" becomes
        // "select%20top%201".
        s = s.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                s,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any reply other than "Success" means the number is already registered
                        if (!response.equals("Success")) {
                            Toast.makeText(context, "This mobile already activated.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only an exact "Success" body goes on to the add request; any other
                            // body, even one with extra whitespace, gives the "already activated"
                            // toast.
                            AddCustomer(C_Name, C_Mobile, C_Branch);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "" + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // A new queue per call. Volley's DefaultRetryPolicy adds timeout × multiplier before a
        // retry, so the first try waits 50000 ms and the single retry 50000 + 50000 × 1.0 = 100000
        // ms.
        requestQueue.add(stringRequest).setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));

    }

    /**
     * Posts the new referral as form fields: the typed name, mobile and branch, plus the customer
     * id and the same "009" code used by the lookup.
     */
    private void AddCustomer(final String C_Name, final String C_Mobile, final String C_Branch) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://api.referral-host.example/api/Refer/Addrefer",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainsObjects = new JSONObject(response);
                            // optString gives "" when Message is missing, so the toast may be
                            // empty.
                            String clientList = mainsObjects.optString("Message");
                            Toast.makeText(context, "" + clientList, Toast.LENGTH_SHORT).show();
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        } finally {
                            // Runs in finally, so the list refreshes even when the reply cannot be
                            // parsed. notifyDataSetChanged runs before the reload reply arrives,
                            // so the list shows empty until loadcustomer fills it and attaches the
                            // adapter again.
                            referalPojos.clear();
                            loadcustomer();
                            referalAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "" + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("NAME", C_Name);
                params.put("MOBILE", C_Mobile);
                params.put("BRANCH", C_Branch);
                params.put("CID", CId);
                params.put("PID", "009");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest).setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
    }


    /**
     * Accepts exactly ten ASCII digits; "+91" prefixes, spaces or dashes fail the pattern, so
     * picked contacts are stripped of these first.
     */
    private boolean isValidMobile(final String phone) {
        if (Pattern.matches("[0-9]+", phone)) {
            if (phone.length() == 10) {

                return true;
            }
        }
        return false;
    }


    /**
     * Linear scan of the loaded referrals with exact string equality; stops at the first match and
     * gives false for an empty list.
     */
    public boolean isNumberAvailable(String MobileNo) {
        boolean StrMobNo = false;
        for (int i = 0; i < referalPojos.size(); i++) {
            String DbMobNo = referalPojos.get(i).getC_MobilenoP();
            if (DbMobNo.equals(MobileNo)) {
                StrMobNo = true;
                break;
            }
        }

        return StrMobNo;
    }





    /**
     * Opens the local database, returns the first column of the first row (or "0" when there are
     * no rows) and closes the cursor and database before returning, so each call opens a new
     * connection.
     */
    public String getSingleStr(String sqlQuery) {
        String result;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);
        Cursor mCursor = db.rawQuery(sqlQuery, null);
        int iCount = mCursor.getCount();
        // moving to first record
        mCursor.moveToFirst();
        if (iCount < 1)
            result = "0";
        else
            result = mCursor.getString(0);
        mCursor.close();
        db.close();
        return result;
    }


    /**
     * Posts the customer id and code, and on RESULT "Success" appends one ReferalPojo per
     * ClientList entry. It only appends, so callers that reload must clear the list first, as
     * AddCustomer does.
     */
    private void loadcustomer() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://api.referral-host.example/api/Refer/Clientdetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainsObjects = new JSONObject(response);
                            JSONArray jsonArray = mainsObjects.optJSONArray("ClientList");
                            String Result = mainsObjects.optString("RESULT");
                            String Message = mainsObjects.optString("Message");
                            if (Result.equals("Success")) {
                                for (int i = 0; i < jsonArray.length(); i++) { // traversing jsonArray
                                    // JSON null reads back as the text "null", and replace strips
                                    // it so those fields become ""; the adapter treats an empty
                                    // registration date as not registered. NAME and MOBILE are
                                    // kept as they are.
                                    referalPojos.add(new ReferalPojo(jsonArray.getJSONObject(i).getString("NAME"), jsonArray.getJSONObject(i).getString("MOBILE"), jsonArray.getJSONObject(i).getString("BRANCH").replace("null", ""), jsonArray.getJSONObject(i).getString("REGDATE").replace("null", ""), jsonArray.getJSONObject(i).getString("ENTRYDATE").replace("null", ""), jsonArray.getJSONObject(i).getString("STATUS").replace("null", ""), jsonArray.getJSONObject(i).getString("CIDRLDATE").replace("null", "")));
                                }
                                // Setting the adapter again on every success makes the
                                // RecyclerView rebind every row with the current list.
                                recyclerView.setAdapter(referalAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Cid", CId);
                params.put("Pid", "009");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest).setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key finishes with the same slide as the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Get the URI that points to the selected contact
                Uri contactUri = data.getData();
                // With the Phone content URI as picker source, the last path segment is the phone
                // row's _ID, and the query below matches on that.
                String contactId = contactUri.getLastPathSegment();
                Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{contactId}, null);


// Retrieve the phone number from the NUMBER column
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int column1 = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        String number = cursor.getString(column);
                        String contactName = cursor.getString(column1);
                        // Strips formatting so the number can pass isValidMobile, e.g. "+91
                        // 12345-67890" becomes "1234567890".
                        String correctNumber = number.replace(" ", "").replace("-", "").replace("+91", "");
                        // Writes into the dialog's fields, so the picked contact appears in the
                        // open dialog.
                        enter_mono_editext.setText(correctNumber);
                        enter_name_editext.setText(contactName);

                    }

// Always close the cursor
                    cursor.close();
                }
            } else {
                Log.w("TestActivity", "WARNING: Corrupted request response");
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
// User pressed the cancel button
            Log.i("TestActivity", "Popup canceled by user.");
        } else {
            Log.w("TestActivity", "WARNING: Unknown resultCode");
        }
    }
}
