/*
 * Lets the user record the next step for one stored appointment, chosen by the static PrimeKey,
 * and writes it to a local SQLite file. onCreate opens the database, fills the date and time
 * fields with the current moment, lists earlier detail rows newest first and shows the prospect's
 * details from the master row. The status radio buttons set strAppStatus, which decides the note
 * prompt, whether reminders are shown and required, and the SMS wording. SaveAppointment checks
 * the form, then InsertClientMaster updates the master row and appends a detail row. An alert then
 * opens an editable SMS draft, and each of its buttons closes the screen and sets
 * AppointmentInfo.isChanged.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.GsonBuilder;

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

public class EditAppointment extends Activity {
    /**
     * Passed to showDateDialog by GetAppDate; it matches the 0 that onDateSet passes to
     * updateDisplay_2, the only id either method acts on.
     */
    static final int APPDATE_DATE_DIALOG_ID = 0;
    /**
     * Key of the AppointmentsMaster row being edited; this class only reads it, in every query, in
     * the UPDATE and as AppMaster_PrimeKey of each new detail row. Being static, one value is
     * shared by all instances.
     */
    public static int PrimeKey = 0;
    /**
     * Holds the most recent hour or minute picker; each picker call replaces it with a new dialog.
     */
    public static Dialog dialog2;
    /**
     * Static, so they are reachable without an instance of this activity; onCreate reassigns both
     * each time the activity is created.
     */
    public static EditText AppHour_Editext, AppMin_Editext;
    Databasehelper dbHelper = new Databasehelper(EditAppointment.this);


    /**
     * Today as dd/MM/yyyy, shown on the date button until the user picks another date.
     */
    String TodayDate = "";

    ArrayList<HistoryListViewItems> listHistory = new ArrayList<HistoryListViewItems>();
    HistoryAdapter adapterHistory;
    Context context;

    /**
     * Shared by both pickers; each picker clears and refills it before building its adapter, so
     * only one picker's entries exist at a time.
     */
    ArrayList<HourMinListViewItems> list = new ArrayList<HourMinListViewItems>();
    HourMinListAdapter adapter;
    Dialog dialog;
    private SQLiteDatabase db;
    /**
     * Joined with DB_PATH by connectDb into one absolute file path.
     */
    private static String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    Snackbar skb;
    ScrollView svHome;
    RelativeLayout MainLayout;
    LinearLayout LayoutRemind, LayPostponeFollowup;
    TextView AppType_Label, Name_Label, Mono_Label, Email_Label;
    TextView City_Label, District_Label, State_Label, Pincode_Label;
    Spinner spAMPM;
    CheckBox chkOnDate, chkOneDayBefore, chkTwoDayBefore;
    RadioButton FollowupRadioButton, PostponeRadioButton, ClosedRadioButton;
    /**
     * Holds "Followup", "Postpone", "Successive Closed" or "Negative Closed", set only by the
     * radio listeners; it picks the note prompt, whether reminders are required and the SMS text,
     * and is saved as Status.
     */
    String strAppStatus = "Followup";

    Button AppDate_Button;
    EditText AppointmentAt_Editext;
    TextView AppNote_Textview, lblAppNoteCount;
    EditText AppNote_Editext;

    RadioGroup radioGroupClose;
    RadioButton SClosedRadioButton, NClosedRadioButton;
    TextView lblAppHistory;

    //RecyclerView
    RecyclerView recyclerView;
    /**
     * mMonth holds 1 to 12 rather than Calendar's 0 to 11, and showDateDialog subtracts one when
     * handing it to the picker. mHour and mMinute are only read by SetInitialData when it formats
     * the time fields.
     */
    int mYear, mMonth, mDay, mHour, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_appointment);
        this.context = this;
        svHome = (ScrollView) findViewById(R.id.svHome);
        MainLayout = (RelativeLayout) findViewById(R.id.MainLayout);
        LayoutRemind = (LinearLayout) findViewById(R.id.LayoutRemind);
        LayPostponeFollowup = (LinearLayout) findViewById(R.id.LayPostponeFollowup);

        AppType_Label = (TextView) findViewById(R.id.AppType_Label);
        Name_Label = (TextView) findViewById(R.id.Name_Label);
        Mono_Label = (TextView) findViewById(R.id.Mono_Label);
        Email_Label = (TextView) findViewById(R.id.Email_Label);
        City_Label = (TextView) findViewById(R.id.City_Label);
        District_Label = (TextView) findViewById(R.id.District_Label);
        State_Label = (TextView) findViewById(R.id.State_Label);
        Pincode_Label = (TextView) findViewById(R.id.Pincode_Label);

        spAMPM = (Spinner) findViewById(R.id.spAMPM);

        chkOnDate = (CheckBox) findViewById(R.id.chkOnDate);
        chkOneDayBefore = (CheckBox) findViewById(R.id.chkOneDayBefore);
        chkTwoDayBefore = (CheckBox) findViewById(R.id.chkTwoDayBefore);

        FollowupRadioButton = (RadioButton) findViewById(R.id.FollowupRadioButton);
        PostponeRadioButton = (RadioButton) findViewById(R.id.PostponeRadioButton);
        ClosedRadioButton = (RadioButton) findViewById(R.id.ClosedRadioButton);
        AppHour_Editext = (EditText) findViewById(R.id.AppHour_Editext);
        AppMin_Editext = (EditText) findViewById(R.id.AppMin_Editext);
        AppDate_Button = (Button) findViewById(R.id.AppDate_Button);
        AppointmentAt_Editext = (EditText) findViewById(R.id.AppointmentAt_Editext);
        AppNote_Editext = (EditText) findViewById(R.id.AppNote_Editext);
        AppNote_Textview = (TextView) findViewById(R.id.AppNote_Textview);
        lblAppNoteCount = (TextView) findViewById(R.id.lblAppNoteCount);
        radioGroupClose = (RadioGroup) findViewById(R.id.radioGroupClose);
        SClosedRadioButton = (RadioButton) findViewById(R.id.SClosedRadioButton);
        NClosedRadioButton = (RadioButton) findViewById(R.id.NClosedRadioButton);
        lblAppHistory = (TextView) findViewById(R.id.lblAppHistory);
        //RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.History_Recycleview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // One-column grid, so history rows stack as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // Not focusable, so a tap reaches the click listeners below and opens a picker list
        // instead of the keyboard; the time fields change only through those pickers.
        AppHour_Editext.setFocusable(false);
        AppMin_Editext.setFocusable(false);


        // db must be open before the next two calls, which both query it; SetInitialData also
        // fills the date and time fields before any listener is attached.
        connectDb();
        SetInitialData();
        prcShowHistoryN();

        AppHour_Editext.setOnClickListener(v -> prcShowHours());
        AppMin_Editext.setOnClickListener(v -> prcShowMinutes());

        // Keeps lblAppNoteCount showing the note length as the user types, e.g. "42 chars".
        AppNote_Editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    lblAppNoteCount.setText(s.length() + " chars");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each status button acts only when it becomes checked; it sets the status, the note label
        // and whether the reschedule and reminder sections show.
        FollowupRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strAppStatus = "Followup";
                    LayPostponeFollowup.setVisibility(View.VISIBLE);
                    AppNote_Textview.setText("Followup Note");
                    LayoutRemind.setVisibility(View.VISIBLE);
                }
            }
        });
        PostponeRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strAppStatus = "Postpone";
                    LayPostponeFollowup.setVisibility(View.VISIBLE);
                    AppNote_Textview.setText("Postpone Note");
                    LayoutRemind.setVisibility(View.VISIBLE);
                }
            }
        });
        ClosedRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking SClosedRadioButton can fire its own listener, which sets the same
                    // status and label, so a fresh Closed choice defaults to a successful close.
                    radioGroupClose.setVisibility(View.VISIBLE);
                    SClosedRadioButton.setChecked(true);
                    strAppStatus = "Successive Closed";
                    LayPostponeFollowup.setVisibility(View.GONE);
                    AppNote_Textview.setText("Successive Closed Note");
                    LayoutRemind.setVisibility(View.GONE);
                } else {
                    // Only the sub choice is hidden here; strAppStatus is left to the listener of
                    // the button that was checked instead.
                    radioGroupClose.setVisibility(View.GONE);
                }
            }

        });

        SClosedRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strAppStatus = "Successive Closed";
                    AppNote_Textview.setText("Successive Closed Note");
                }
            }
        });
        NClosedRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strAppStatus = "Negative Closed";
                    AppNote_Textview.setText("Negative Closed Note");
                }
            }
        });
        // Runs last, after db is open; fills the prospect labels that prcShowMessageBox later
        // reads back.
        LoadData();
    }

    /**
     * Rebuilds listHistory from the AppointmentsDetails rows for PrimeKey, newest first by
     * PrimeKey. Any exception, including a query error, is printed and the screen keeps its
     * previous state.
     */
    private void prcShowHistoryN() {
        try {
            listHistory.clear();
            String selectQuery = "SELECT  * FROM AppointmentsDetails where AppMaster_PrimeKey=" + PrimeKey + " Order by PrimeKey desc";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position, so this depends on the table's column order: 2
                    // and 3 are joined with one space, and 9 is passed before 8. The "" + prefix
                    // turns a NULL column into the text "null".
                    listHistory.add(new HistoryListViewItems(cursor.getInt(0), "" + cursor.getString(2) + " " + cursor.getString(3),
                            "" + cursor.getString(7), cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(9), cursor.getString(8)));
                } while (cursor.moveToNext());
            }
            cursor.close();
            // With no rows, visibility is not touched and no adapter is set, so the label and list
            // stay as the layout defines them.
            if (listHistory.size() > 0) {
                lblAppHistory.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                adapterHistory = new HistoryAdapter(context, listHistory);
                recyclerView.setAdapter(adapterHistory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the matching AppointmentsMaster rows as a JSON array with one object per row, its
     * keys filled from columns by position; column 4 is not read. The parameter shadows the static
     * field of the same name.
     */
    public String GetProspectData(int PrimeKey) {
        List<Map<String, String>> data;
        data = new ArrayList<>();
        String selectQuery = "SELECT  * FROM AppointmentsMaster where PrimeKey=" + PrimeKey;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Map<String, String> datum = new HashMap<>();
                datum.put("Name", cursor.getString(1));
                datum.put("Mobile", cursor.getString(2));
                datum.put("Email", cursor.getString(3));
                datum.put("City", cursor.getString(5));
                datum.put("District", cursor.getString(6));
                datum.put("State", cursor.getString(7));
                datum.put("Pincode", cursor.getString(8));
                datum.put("AppType", cursor.getString(9));
                data.add(datum);
            } while (cursor.moveToNext());
        }
        // Null map values are kept, so a NULL column is read back as "null" by getString in
        // LoadData instead of throwing on a missing key.
        return new GsonBuilder().serializeNulls().create().toJson(data);

    }

    private void LoadData() {
        try {
            JSONArray jsonArray = new JSONArray(GetProspectData(PrimeKey));
            // Labels are filled only when exactly one row matched; zero or several rows leave them
            // as the layout has them, and the SMS text then reads those.
            if (jsonArray.length() == 1) {
                JSONObject obj = (JSONObject) jsonArray.get(0);

                // The prefixes added here are stripped again in prcShowMessageBox with replace, so
                // changing a prefix means changing it there too.
                AppType_Label.setText("Appointment for " + obj.getString("AppType"));

                Name_Label.setText("Name: " + obj.getString("Name"));
                Mono_Label.setText("Mobile: " + obj.getString("Mobile"));
                Email_Label.setText("Email: " + obj.getString("Email"));

                City_Label.setText("City: " + obj.getString("City"));
                District_Label.setText("District: " + obj.getString("District"));
                State_Label.setText("State: " + obj.getString("State"));
                Pincode_Label.setText("Pincode: " + obj.getString("Pincode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists "00" to "11", the same range Calendar.HOUR gives in SetInitialData, with AM or PM
     * taken from spAMPM. The adapter is given the strings "Hour" and "Update".
     */
    private void prcShowHours() {
        list.clear();
        for (int i = 0; i < 12; i++) {
            // Pads single digits: 7 becomes "07", while 10 stays "10".
            if (i < 10) {
                list.add(new HourMinListViewItems("0" + i));
            } else {
                list.add(new HourMinListViewItems("" + i));
            }

        }
        // A new titleless dialog on each call, kept in the static dialog2 field rather than a
        // local.
        dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialoghourminute);
        RecyclerView recyclerView;
        recyclerView = (RecyclerView) dialog2.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new HourMinListAdapter(context, list, "Hour", "Update");
        recyclerView.setAdapter(adapter);
        dialog2.show();
    }

    /**
     * Same as prcShowHours but with 60 entries, "00" to "59", and the string "Min" for the
     * adapter.
     */
    private void prcShowMinutes() {
        list.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add(new HourMinListViewItems("0" + i));
            } else {
                list.add(new HourMinListViewItems("" + i));
            }
        }
        dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialoghourminute);
        RecyclerView recyclerView;
        recyclerView = (RecyclerView) dialog2.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new HourMinListAdapter(context, list, "Min", "Update");
        recyclerView.setAdapter(adapter);

        dialog2.show();

    }

    /**
     * Opens the file read-write at the fixed path; a failure is printed and swallowed, leaving db
     * unset.
     */
    private void connectDb() {
        try {
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the form from the clock. Example: at 3:07 PM on day 5 of March, Calendar.HOUR gives 3
     * and AM_PM gives 1, so the fields read "03" and "07", spAMPM selects index 1, mDay is 5 and
     * mMonth becomes 3.
     */
    private void SetInitialData() {

        TodayDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        final Calendar c = Calendar.getInstance();
        // Calendar.HOUR runs 0 to 11, so noon and midnight both show as "00".
        mHour = c.get(Calendar.HOUR);
        // Relies on spinner item 0 being AM and item 1 being PM, as Calendar.AM_PM returns 0 or 1.
        spAMPM.setSelection(c.get(Calendar.AM_PM));
        mMinute = c.get(Calendar.MINUTE);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        AppDate_Button.setText(TodayDate);


        String strHour = mHour + "";
        if (mHour < 10) {
            strHour = "0" + mHour;
        }
        String strMin = mMinute + "";
        if (mMinute < 10) {
            strMin = "0" + mMinute;
        }
        AppHour_Editext.setText(strHour);
        AppMin_Editext.setText(strMin);
    }

    /**
     * Layout click handler; closes the screen with the same slide animation as the hardware back
     * key.
     */
    public void BackClicked(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Finishes with the slide animation and still passes the event on to super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        }
        return super.onKeyUp(keyCode, event);
    }


    // <editor-fold defaultstate="collapsed" desc="Dialog Code">
    private final DatePickerDialog.OnDateSetListener mDateSetListenerAPPDATE = new DatePickerDialog.OnDateSetListener() {
        // Stores the picked date, turning the picker's 0-based month into the 1-based mMonth, then
        // redraws the date button.
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            // mMonth is kept 1-based
            mMonth = monthOfYear + 1;
            mDay = dayOfMonth;
            updateDisplay_2(0);
        }
    };

    public void GetAppDate(View view) {
        showDateDialog(APPDATE_DATE_DIALOG_ID).show();
    }

    /**
     * Builds the picker at the current mYear, mMonth and mDay and forbids days before today;
     * adding 0 days leaves minDate at the present moment. Only id 0 is handled; any other id gets
     * null.
     */
    protected Dialog showDateDialog(int id) {
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.DATE, 0);
        switch (id) {
            case APPDATE_DATE_DIALOG_ID:
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                // Subtracts one because DatePickerDialog takes a 0-based month while mMonth is
                // 1-based.
                DatePickerDialog d = new DatePickerDialog(this, mDateSetListenerAPPDATE, mYear, mMonth - 1, mDay);
                d.getDatePicker().setMinDate(minDate.getTimeInMillis());
                return d;
        }
        return null;
    }

    /**
     * Pads day and month to two digits: day 5, month 3 give "05/03/" followed by mYear and a
     * trailing space. This button text is what SaveAppointment later saves as AppDate.
     */
    private void updateDisplay_2(int DialogId) {
        String strDate = mDay + "";
        if (strDate.length() == 1) {
            strDate = "0" + strDate;
        }
        String strMOnth = mMonth + "";
        if (strMOnth.length() == 1) {
            strMOnth = "0" + strMOnth;
        }
        if (DialogId == 0) {
            AppDate_Button.setText(new StringBuilder()
                    .append(strDate).append("/")
                    .append(strMOnth).append("/")
                    .append(mYear).append(" "));
        }
    }

    // </editor-fold>
    public void SaveAppointment(View view) {
        // A note is required for every status; the prompt names the current status, and focus
        // moves to the note field.
        if (AppNote_Editext.getText().toString().trim().equals("")) {
            AppNote_Editext.requestFocus();
            if (strAppStatus.equals("Followup")) {
                skb = Snackbar.make(MainLayout, "Enter Followup Note", Snackbar.LENGTH_SHORT);
                skb.show();
            } else if (strAppStatus.equals("Postpone")) {
                skb = Snackbar.make(MainLayout, "Enter Postpone Note", Snackbar.LENGTH_SHORT);
                skb.show();
            } else if (strAppStatus.equals("Successive Closed")) {
                skb = Snackbar.make(MainLayout, "Enter Successive Closed Note", Snackbar.LENGTH_SHORT);
                skb.show();
            } else if (strAppStatus.equals("Negative Closed")) {
                skb = Snackbar.make(MainLayout, "Enter Negative Closed Note", Snackbar.LENGTH_SHORT);
                skb.show();
            }
        } else {
            // Reminders are required only for statuses without "Closed", since choosing Closed
            // hides the reminder section.
            if (!strAppStatus.contains("Closed") && !chkOnDate.isChecked() && !chkOneDayBefore.isChecked() && !chkTwoDayBefore.isChecked()) {
                AppNote_Editext.requestFocus();
                skb = Snackbar.make(MainLayout, "Select Remind Me", Snackbar.LENGTH_SHORT);
                skb.show();
            } else {
                // Time is built as hour, colon, minute, space, spinner text, e.g. "03:07 PM"; each
                // reminder box is saved as "Y" or "N".
                InsertClientMaster(AppDate_Button.getText().toString(), AppHour_Editext.getText().toString() + ":" + AppMin_Editext.getText().toString() + " " + spAMPM.getSelectedItem().toString(),
                        AppNote_Editext.getText().toString().trim(), chkOnDate.isChecked() ? "Y" : "N", chkOneDayBefore.isChecked() ? "Y" : "N",
                        chkTwoDayBefore.isChecked() ? "Y" : "N", strAppStatus, AppointmentAt_Editext.getText().toString().trim());
            }
        }
    }


    /**
     * Updates the existing master row with the new schedule and status, then appends a detail row
     * holding the same values plus the note. Values go through ? placeholders; only PrimeKey is
     * joined into the SQL text.
     */
    public void InsertClientMaster(String AppDate, String AppTime, String Note, String RemindOnDate,
                                   String RemindOneDayBefore, String RemindTwoDayBefore, String Status, String AppointmentAt) {
        String strQuery = "UPDATE AppointmentsMaster SET AppDate=?,AppTime=?,RemindOnDate=?,RemindOneDayBefore=?,RemindTwoDayBefore=?,Status=?,AppointmentAt=? WHERE PrimeKey =" + PrimeKey;
        db.execSQL(strQuery, new Object[]{AppDate, AppTime, RemindOnDate, RemindOneDayBefore, RemindTwoDayBefore, Status, AppointmentAt});

        // The new detail key is one more than the current maximum, so a maximum of 41 gives 42.
        int Inc = dbHelper.GetSingleRecordInt(db, "Select max(PrimeKey) from AppointmentsDetails");
        Inc = Inc + 1;
        ContentValues values = new ContentValues();
        values.put("PrimeKey", Inc);
        values.put("AppMaster_PrimeKey", PrimeKey);
        values.put("AppDate", AppDate);
        values.put("AppTime", AppTime);
        values.put("RemindOnDate", RemindOnDate);
        values.put("RemindOneDayBefore", RemindOneDayBefore);
        values.put("RemindTwoDayBefore", RemindTwoDayBefore);
        values.put("Note", Note);
        values.put("Status", Status);
        values.put("AppointmentAt", AppointmentAt);
        // insert returns the new row id, or -1 if the insert fails; the result is only logged
        // before the alert is shown.
        long insert = db.insert("AppointmentsDetails", null, values);
        Log.d("INSERT", "AppointmentsDetails: " + insert);

        showDialogeBox("Appointment Updated");
    }


    /**
     * Builds an editable SMS draft whose wording depends on strAppStatus. The dialog cannot be
     * cancelled, so the user leaves it only through its three buttons.
     */
    private void prcShowMessageBox() {
        try {

            final Dialog dialog2;

            dialog2 = new Dialog(context);
            dialog2.setCancelable(false);
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.dialogsms);


            EditText txtMessage;
            ImageButton btnBackHeading;
            Button btnClose;
            Button btnSMS;

            txtMessage = (EditText) dialog2.findViewById(R.id.txtMessage);
            String strMessage = "";
            if (strAppStatus.equals("Followup")) {
                // The name comes from Name_Label with its "Name: " prefix stripped, and the date
                // and time from the form fields, so the text matches what was just saved.
                strMessage = "Respected " + Name_Label.getText().toString().replace("Name: ", "") + "\nThanks for your co-ordination with previous meeting. " +
                        " Our next meeting is scheduled on " + AppDate_Button.getText().toString() + " "
                        + (AppHour_Editext.getText().toString() + ":" + AppMin_Editext.getText().toString() + " "
                        + spAMPM.getSelectedItem().toString()) + " for " + AppType_Label.getText().toString().replace("Appointment for ", "");

            } else if (strAppStatus.equals("Postpone")) {
                strMessage = "Respected " + Name_Label.getText().toString().replace("Name: ", "") + "\nOur meeting for " + AppType_Label.getText().toString().replace("Appointment for ", "") + " is postpone and scheduled on " +
                        AppDate_Button.getText().toString() + " " + (AppHour_Editext.getText().toString() + ":" + AppMin_Editext.getText().toString() + " " + spAMPM.getSelectedItem().toString()) + " as per our discussion.";
            } else if (strAppStatus.equals("Successive Closed")) {
                strMessage = "Respected " + Name_Label.getText().toString().replace("Name: ", "") + "\nThank you for taking the time to meet me. I enjoyed the time we spent discussing today, and I am excited to meet you again soon. ";

            } else if (strAppStatus.equals("Negative Closed")) {
                strMessage = "Respected " + Name_Label.getText().toString().replace("Name: ", "") + "\nOn the bright side, I am sure this isn't the last so maybe I will have better " +
                        "and wide range of options for you next time.";

            }
            // The signature from HomePage.AgentName and HomePage.AgentMobile is appended for every
            // status.
            strMessage = strMessage + "\nThanks & Regards,\n" + HomePage.AgentName + "\n" + HomePage.AgentMobile;
            txtMessage.setText(strMessage);
            btnBackHeading = (ImageButton) dialog2.findViewById(R.id.btnBackHeading);
            btnClose = (Button) dialog2.findViewById(R.id.btnClose);
            btnSMS = (Button) dialog2.findViewById(R.id.btnSMS);
            // Each of the three buttons dismisses the dialog, sets AppointmentInfo.isChanged and
            // finishes with the slide animation; only btnSMS hands the text on first.
            btnBackHeading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                    AppointmentInfo.isChanged = true;
                    finish();
                    overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                    AppointmentInfo.isChanged = true;
                    finish();
                    overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                }
            });
            btnSMS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("vnd.android-dir/mms-sms");
                    // The number is Mono_Label without its "Mobile: " prefix and parentheses, so
                    // "Mobile: (12) 345" becomes "12 345"; the draft is read from txtMessage, so
                    // user edits are kept.
                    intent.putExtra("address", "" + Mono_Label.getText().toString().replace("Mobile: ", "").replace("(", "").replace(")", ""));
                    intent.putExtra("sms_body", txtMessage.getText().toString());
                    context.startActivity(intent);
                    dialog2.dismiss();
                    AppointmentInfo.isChanged = true;
                    finish();
                    overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                }
            });


            dialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancellable alert whose only button, Done, opens the SMS draft, so the draft always
     * follows a save.
     */
    private void showDialogeBox(String Message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditAppointment.this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(Message);
        alertDialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                prcShowMessageBox();
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper.onAttach before it is attached, so this
        // activity's resources come from the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
