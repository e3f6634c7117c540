/*
 * Shows the appointments stored in a local SQLite table for one status (pending, follow-up,
 * postpone, successive closed or negative closed), optionally narrowed to one name, and exports
 * the shown list as an Excel sheet or a landscape PDF. Callers pass their choices through the
 * public static fields before starting the activity. The static fields and the checked status
 * radio drive each load: LoadAppointments asks GetAppointmentStatus for a JSON string, parses it
 * into the shared list, and the RecyclerView adapter shows that list. Makexl or the PDF task
 * writes a file into app-private storage, and prcCopyOpenPDF then copies it to shared storage and
 * returns a Uri for a viewer chooser. connectDb must run before any load, and the exporters must
 * set filename before prcCopyOpenPDF reads it.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.GsonBuilder;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name, AppFrom, FromWhere and Query are read in onCreate and in the load path, so callers assign
 * them before starting the activity. AppFrom has no initial value, so it must be set or the equals
 * call in onCreate throws a NullPointerException.
 */
public class AppointmentInfo extends Activity {
    /**
     * Each radio listener sets this to the status string it loads. Because it is static, the value
     * outlives this activity instance.
     */
    public  static String ApptType= "Pending";
    private static String DB_NAME = "datafile.sqlite";
    /**
     * The database file is opened in place by this absolute path, without a create flag, so the
     * file has to exist already; connectDb reports a missing file only through a printed stack
     * trace.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private SQLiteDatabase db;
    /**
     * Makexl and prcCreatePDF set this from the checked radio, and prcCopyOpenPDF reads it to find
     * the file. If no listed radio is checked, it keeps whatever the previous export set.
     */
    String filename="";
    /**
     * RGB orange used for the PDF title text and as the background of the PDF column header cells.
     */
    BaseColor bColor = new BaseColor(255, 127, 39);
    /**
     * Static anchor view for the Snackbar messages, which are shown from the export paths.
     */
    public static RelativeLayout mainLayout;
    public static Snackbar sskb;
    TextView NameText;
    /**
     * Name filters rows by the Name column unless it equals "All"; FromWhere equal to "Target"
     * makes onCreate open on the successive-closed list.
     */
    public static String Name,FromWhere="";
    /**
     * Raw SQL text appended to the pending query only; the other statuses ignore it.
     */
    public static String Query="";
    /**
     * onResume checks this flag. When it is true, the flag is cleared and the list is reloaded as
     * Pending.
     */
    public static boolean isChanged;
    private RadioButton PendingRadio,CloseRadio,SCloseRadio,NCloseRadio,PostponeRadio,FollowupRadio;
    /**
     * Non-cancelable progress dialog, shown while AsyncProcessforPDF builds the PDF.
     */
    ProgressDialog pd ;
    LinearLayout layName;
    RadioGroup radioGroupClose;
    /**
     * "All" hides the name row and is handed on to AddApointment along with Name.
     */
    public static String AppFrom;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager ;
    /**
     * Single backing list shared by the adapter and both exporters. LoadAppointments only appends
     * to it, so every reload clears it first to avoid duplicate rows.
     */
    List<AppointmentListItems> list ;
    AppointmentAdapter appointmentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_info);

        // The empty-state view starts hidden. Each load below shows it when the list ends up
        // empty.
        findViewById(R.id.error).setVisibility(View.GONE);
        mainLayout=(RelativeLayout)findViewById(R.id.mainLayout);
        NameText=(TextView)findViewById(R.id.Name_Text);

        this.NameText.setText(Name);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        PendingRadio=(RadioButton)findViewById(R.id.PendingRadio);
        CloseRadio=(RadioButton)findViewById(R.id.CloseRadio);
        SCloseRadio=(RadioButton)findViewById(R.id.SCloseRadio);
        NCloseRadio=(RadioButton)findViewById(R.id.NCloseRadio);
        PostponeRadio=(RadioButton)findViewById(R.id.PostponeRadio);
        FollowupRadio=(RadioButton)findViewById(R.id.FollowupRadio);

        radioGroupClose=(RadioGroup)findViewById(R.id.radioGroupClose);
        layName=(LinearLayout)findViewById(R.id.l1);

        // This must come before the first LoadAppointments call, because GetAppointmentStatus
        // queries db directly.
        connectDb();
        // AppFrom "All" lists every name, so the row showing a single name is hidden.
        if(AppFrom.equals("All"))
        {
            layName.setVisibility(LinearLayout.GONE);
        }
        else
        {
            layName.setVisibility(LinearLayout.VISIBLE);

        }
        //Create list of items
        recyclerView = (RecyclerView) findViewById(R.id.AppoimentList);
        // Lets the RecyclerView skip re-measuring itself when its items change, since its size
        // comes from the layout rather than its content.
        recyclerView.setHasFixedSize(true);
        //Create linear layout
        layoutManager = new LinearLayoutManager(this);
        //Set layout to recycler view
        recyclerView.setLayoutManager(layoutManager);

        //Set adapter
        list = new ArrayList<>();
        // The adapter holds this same list instance, so later clear and add calls on list are what
        // it displays after notifyDataSetChanged or setAdapter.
        appointmentAdapter = new AppointmentAdapter(this, list);
        // The listeners are attached only further down, so these setChecked calls trigger no load
        // of their own; the explicit LoadAppointments below does the work. The closed sub-group's
        // visibility is not touched here either.
        if(FromWhere.equals("Target"))
        {
        CloseRadio.setChecked(true);
        PendingRadio.setChecked(false);
        PostponeRadio.setChecked(false);
        FollowupRadio.setChecked(false);
        SCloseRadio.setChecked(true);
            // At this point list was just created, so the first branch runs. The clear-then-reload
            // form matters in the listeners, where the list already holds rows.
            if(list.isEmpty())
            {
                LoadAppointments("Successive Closed");
            }
            else
            {
                list.clear();
                LoadAppointments("Successive Closed");
                appointmentAdapter.notifyDataSetChanged();
            }
            // Visibility of the empty-state view follows the list size after the load; zero rows
            // shows it.
            if (list.isEmpty()) {
                findViewById(R.id.error).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.error).setVisibility(View.GONE);
            }
        }else{
            // Without the "Target" path, the status comes from whichever radio the layout starts
            // checked. If none of these matches, nothing is loaded and the list stays empty.
            if (PendingRadio.isChecked()) {
                if (list.isEmpty()) {
                    LoadAppointments("Pending");
                } else {
                    list.clear();
                    LoadAppointments("Pending");
                    appointmentAdapter.notifyDataSetChanged();
                }
                if (list.isEmpty()) {
                    findViewById(R.id.error).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.error).setVisibility(View.GONE);
                }
            } else if (CloseRadio.isChecked()) {
                // A closed status is split by the sub radios into "Successive Closed" and
                // "Negative Closed", which are the Status values queried.
                if (SCloseRadio.isChecked()) {
                    if (list.isEmpty()) {
                        LoadAppointments("Successive Closed");
                    } else {
                        list.clear();
                        LoadAppointments("Successive Closed");
                        appointmentAdapter.notifyDataSetChanged();
                    }
                    if (list.isEmpty()) {
                        findViewById(R.id.error).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.error).setVisibility(View.GONE);
                    }

                } else if (NCloseRadio.isChecked()) {
                    if (list.isEmpty()) {
                        LoadAppointments("Negative Closed");
                    } else {
                        list.clear();
                        LoadAppointments("Negative Closed");
                        appointmentAdapter.notifyDataSetChanged();
                    }
                    if (list.isEmpty()) {
                        findViewById(R.id.error).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.error).setVisibility(View.GONE);
                    }
                }
            } else if (PostponeRadio.isChecked()) {
                if (list.isEmpty()) {
                    LoadAppointments("Postpone");
                } else {
                    list.clear();
                    LoadAppointments("Postpone");
                    appointmentAdapter.notifyDataSetChanged();
                }
                if (list.isEmpty()) {
                    findViewById(R.id.error).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.error).setVisibility(View.GONE);
                }
            } else if (FollowupRadio.isChecked()) {
                if (list.isEmpty()) {
                    LoadAppointments("Followup");
                } else {
                    list.clear();
                    LoadAppointments("Followup");
                    appointmentAdapter.notifyDataSetChanged();
                }
                if (list.isEmpty()) {
                    findViewById(R.id.error).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.error).setVisibility(View.GONE);
                }
            }
        }

        // Each listener also fires for the button being unchecked, with b false; those calls are
        // ignored, so only the newly checked button triggers a load.
        PendingRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ApptType="Pending";
                    if(list.isEmpty())
                    {
                        LoadAppointments("Pending");
                    }
                    else
                    {
                        // Clearing first is required because LoadAppointments appends.
                        // notifyDataSetChanged then tells the adapter that the earlier rows are
                        // gone.
                        list.clear();
                        LoadAppointments("Pending");
                        appointmentAdapter.notifyDataSetChanged();
                    }
                    if (list.isEmpty()) {
                        findViewById(R.id.error).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.error).setVisibility(View.GONE);
                    }
                }
            }
        });

        // Checking closed reveals the sub-group and selects successive closed; unchecking it hides
        // the sub-group again.
        CloseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    radioGroupClose.setVisibility(RadioGroup.VISIBLE);
                    // If SCloseRadio was not already checked, this fires its listener, which loads
                    // N rows. This listener then finds the list non-empty, clears it and loads
                    // again, so the list ends with N rows, not 2N.
                    SCloseRadio.setChecked(true);
                    ApptType="Successive Closed";
                    if (list.isEmpty()) {
                        LoadAppointments("Successive Closed");
                    } else {
                        list.clear();
                        LoadAppointments("Successive Closed");
                        appointmentAdapter.notifyDataSetChanged();
                    }
                    if (list.isEmpty()) {
                        findViewById(R.id.error).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.error).setVisibility(View.GONE);
                    }
                }
                else{
                    radioGroupClose.setVisibility(RadioGroup.GONE);
                }
            }
        });

        // Fires when the user switches back to successive closed inside the sub-group, or through
        // the CloseRadio listener above.
        SCloseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // Setting the same state again does not recurse, because CompoundButton
                    // notifies listeners only on an actual change.
                    SCloseRadio.setChecked(true);
                    ApptType="Successive Closed";
                    if (list.isEmpty()) {
                        LoadAppointments("Successive Closed");
                    } else {
                        list.clear();
                        LoadAppointments("Successive Closed");
                        appointmentAdapter.notifyDataSetChanged();
                    }
                    if (list.isEmpty()) {
                        findViewById(R.id.error).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.error).setVisibility(View.GONE);
                    }
                }
            }
        });

        // Loads rows whose Status is "Negative Closed"; the same no-recursion reasoning applies to
        // the setChecked call inside.
        NCloseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    NCloseRadio.setChecked(true);
                    ApptType="Negative Closed";
                    if (list.isEmpty()) {
                        LoadAppointments("Negative Closed");
                    } else {
                        list.clear();
                        LoadAppointments("Negative Closed");
                        appointmentAdapter.notifyDataSetChanged();
                    }
                    if (list.isEmpty()) {
                        findViewById(R.id.error).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.error).setVisibility(View.GONE);
                    }
                }
            }
        });

        // Same clear, load and empty-view sequence for the "Followup" status.
        FollowupRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ApptType="Followup";
                    if(list.isEmpty())
                    {
                        LoadAppointments("Followup");
                    }
                    else
                    {
                        list.clear();
                        LoadAppointments("Followup");
                        appointmentAdapter.notifyDataSetChanged();
                    }
                    if (list.isEmpty()) {
                        findViewById(R.id.error).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.error).setVisibility(View.GONE);
                    }
                }
            }
        });

        // Same sequence for the "Postpone" status.
        PostponeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // These strings are compared for equality with the Status column, so they must
                    // match the stored values exactly, including case and spacing.
                    ApptType="Postpone";
                    if (list.isEmpty()) {
                        LoadAppointments("Postpone");
                    } else {
                        list.clear();
                        LoadAppointments("Postpone");
                        appointmentAdapter.notifyDataSetChanged();
                    }
                    if (list.isEmpty()) {
                        findViewById(R.id.error).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.error).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * On failure the exception is printed and db stays null, so the first query in
     * GetAppointmentStatus then throws.
     */
    private void connectDb() {
        try{
            // OPEN_READWRITE, without a create flag, needs an existing file at DB_PATH + DB_NAME.
            this.db = SQLiteDatabase.openDatabase(this.DB_PATH +this. DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns the matching rows as a JSON array of maps. Values are read by fixed column position
     * in AppointmentsMaster, so reordering that table's columns changes which value lands under
     * each key. Columns 10, 11, 14 and 15 are not read.
     */
    public String GetAppointmentStatus(String Status, String From) {

        String query;
        String[] args;
        ArrayList list;
        list = new ArrayList();
        // With From equal to "All" only the status is bound; otherwise status and name are both
        // bound as parameters, so the args array has one or two entries to match the ?
        // placeholders.
        if (From.equals("All")) {
            query= "SELECT  * FROM AppointmentsMaster WHERE Status = ?";
            args = new String[]{Status};
        } else {
            query = "SELECT  * FROM AppointmentsMaster WHERE Status = ? AND Name = ?";
            args = new String[]{Status, From};
        }
        try {
            // Query is joined to the WHERE clause with no separator, so its text must itself start
            // with a space and continue valid SQL. Any ? it adds would have no argument supplied.
            // A null Query throws inside the try, is caught, and the query runs unchanged.
            if (Status.equals("Pending")) {
                if (!Query.equals("")) {
                    query += Query;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The number of ? placeholders equals args.length here, either 1 or 2, unless Query adds
        // more.
        Cursor cursor = db.rawQuery(query, args);
        // An empty result makes moveToFirst return false, so the list stays empty and the method
        // returns "[]".
        if (cursor.moveToFirst()) {
            do {
                HashMap hashMap = new HashMap();
                hashMap.put("PrimeKey", cursor.getString(0));
                hashMap.put("Name", cursor.getString(1));
                hashMap.put("Mobile", cursor.getString(2));
                hashMap.put("Email", cursor.getString(3));
                hashMap.put("AppointmentAt", cursor.getString(4));
                hashMap.put("City", cursor.getString(5));
                hashMap.put("District", cursor.getString(6));
                hashMap.put("State", cursor.getString(7));
                hashMap.put("Pincode", cursor.getString(8));
                hashMap.put("AppType", cursor.getString(9));
                // Positions 12, 13 and 16 to 20 must stay aligned with the keys LoadAppointments
                // reads back.
                hashMap.put("AppDate", cursor.getString(12));
                hashMap.put("AppTime", cursor.getString(13));
                hashMap.put("RemindOnDate", cursor.getString(16));
                hashMap.put("RemindOneDayBefore", cursor.getString(17));
                hashMap.put("RemindTwoDayBefore", cursor.getString(18));
                hashMap.put("Status", cursor.getString(19));
                hashMap.put("AppFrom", cursor.getString(20));

                list.add(hashMap);
            } while (cursor.moveToNext());
        }
        // Closed before serializing, because the maps already hold copies of the column strings.
        cursor.close();
        // Null map values are kept, so a NULL column is read back as "null" by getString in
        // LoadAppointments instead of throwing on a missing key.
        return new GsonBuilder().serializeNulls().create().toJson(list);
    }


    /**
     * Appends the rows for Status to list and rebinds the adapter; it does not clear list. Name is
     * passed as the filter, so it must be non-null, or GetAppointmentStatus throws a
     * NullPointerException that this catch does not handle.
     */
    private void LoadAppointments(String Status) {
        // A JSONException partway through stops the loop: earlier rows stay in list and setAdapter
        // is skipped. For example, a NULL PrimeKey fails getInt, while a NULL text column is read
        // as "null" by getString.
        try {
            // Parsing the fetched Json String to JSON Object
            JSONArray jsonarray = new JSONArray(GetAppointmentStatus(Status, Name));

            //Traversing through all the items in the json array
            for (int i = 0; i < jsonarray.length(); i++) {
                //Getting json object
                JSONObject json = (JSONObject) jsonarray.get(i);

                //Adding the appointment to the list
                list.add(new AppointmentListItems(json.getInt("PrimeKey"),
                        json.getString("Name"),
                        json.getString("Mobile"),
                        json.getString("Email"),
                        json.getString("AppointmentAt"),
                        json.getString("City"),
                        json.getString("District"),
                        json.getString("State"),
                        json.getString("Pincode"),
                        json.getString("AppType"),
                        json.getString("AppDate"),
                        json.getString("AppTime"),
                        json.getString("RemindOnDate"),
                        json.getString("RemindOneDayBefore"),
                        json.getString("RemindTwoDayBefore"),
                        json.getString("Status"),
                        json.getString("AppFrom")
                ));

            }

            // Setting the adapter on each load also rebinds the view, which is how onResume's
            // reload becomes visible without notifyDataSetChanged.
            recyclerView.setAdapter(appointmentAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen with the same slide-right transition as the back key in onKeyUp.
     */
    public void BackClicked(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The back key is handled on release and consumed by returning true, so the default back
        // handling does not also run.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {

            finish();
            overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Copies Name and AppFrom into AddApointment's static fields before starting it, because that
     * screen reads them from there rather than from the Intent.
     */
    public void AddApointment(View view) {

        AddApointment.Name=Name;
        AddApointment.AppFrom = AppFrom;
        startActivity(new Intent(AppointmentInfo.this, AddApointment.class));
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

    }
    /**
     * Also runs right after onCreate, so a flag already true at launch replaces the first load
     * with the pending list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isChanged) {
            isChanged = false;
            // If Pending was not checked, this fires its listener, which clears and loads once.
            // The clear on the next line then drops those rows before loading again, so the list
            // holds one copy.
            PendingRadio.setChecked(true);
            list.clear();
            LoadAppointments("Pending");

            if (list.isEmpty()) {
                findViewById(R.id.error).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.error).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Export is offered only when rows are shown; an empty list just shows a Snackbar.
     */
    public void ExportClicked(View view) {
        if(list.size()>0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(AppointmentInfo.this);
            alert.setMessage("What You Want...");

            // The PDF is generated off the UI thread through AsyncProcessforPDF, while the Excel
            // path below runs Makexl directly on the UI thread.
            alert.setPositiveButton("pdf", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    new AsyncProcessforPDF().execute("");
                }
            });

            alert.setNegativeButton("excel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Makexl();
                }
            });
            AlertDialog dialog = alert.create();
            dialog.show();
        }else{
            sskb = Snackbar
                    .make(mainLayout, "No appointment to export", Snackbar.LENGTH_SHORT);
            sskb.show();
        }
    }

    /**
     * Builds a seven-column .xls of the current list: one header row, then one row per item. It
     * writes into app-private storage, then hands the file to prcCopyOpenPDF and opens a chooser.
     * Any exception is only printed.
     */
    public void Makexl() {
        try {
            // CloseRadio itself is not in this chain, because a closed export is named by
            // whichever sub radio is checked.
            if(PendingRadio.isChecked()){
                filename = "Pending.xls";
            }else if(FollowupRadio.isChecked()){
                filename = "Followup.xls";
            }else if(PostponeRadio.isChecked()){
                filename = "Postpone.xls";
            }else if(SCloseRadio.isChecked()){
                filename = "SuccessiveClose.xls";
            }else if(NCloseRadio.isChecked()){
                filename = "NegativeClose.xls";
            }
            // getDir with an empty name gives the same app-private directory that prcCopyOpenPDF
            // reopens with an empty path, so both refer to one file.
            File dir = new ContextWrapper(getApplicationContext()).getDir("", Context.MODE_PRIVATE);

            if (!dir.exists()) {
                dir.mkdir();
            }

            File file = new File(dir, filename);
            // jxl writes the whole workbook to this stream only on write() and close() below.
            WritableWorkbook workbook = Workbook.createWorkbook(new FileOutputStream(file));
            WritableSheet sheet = workbook.createSheet("Sheet 1", 0);

            //Excel sheet define font size, background color etc.


            WritableFont times = new WritableFont(WritableFont.TIMES, 12);
            times.setColour(Colour.BLUE);

            WritableCellFormat formatTextBox = new WritableCellFormat(times); // 12 point font
            formatTextBox.setBackground(Colour.ORANGE);;
            formatTextBox.setBorder(Border.ALL, BorderLineStyle.THIN);
            // Column width

            sheet.setColumnView(0, 5);
            // setColumnView widths are measured in characters. Row 0 holds the header labels in
            // the blue-on-orange bordered format.
            Label SRNO = new Label(0, 0, "SRNO", formatTextBox);
            sheet.addCell(SRNO);

            sheet.setColumnView(1, 25);
            Label Name = new Label(1,0,"NAME" ,formatTextBox);
            sheet.addCell(Name);

            sheet.setColumnView(2, 15);
            Label Mobile = new Label(2,0,"MOBILE" ,formatTextBox);
            sheet.addCell(Mobile);

            sheet.setColumnView(3, 15);

            Label City = new Label(3,0,"CITY" ,formatTextBox);
            sheet.addCell(City);

            sheet.setColumnView(4, 15);

            // For closed lists, the date and time columns are headed as close date and time, but
            // the cells still come from getAppDate and getAppTime.
            if(CloseRadio.isChecked()){
                Label AppDate = new Label(4,0,"Close Date" ,formatTextBox);
                sheet.addCell(AppDate);
            }else {
                Label AppDate = new Label(4,0,"App. Date" ,formatTextBox);
                sheet.addCell(AppDate);
            }

            sheet.setColumnView(5, 15);

            if(CloseRadio.isChecked()){
                Label AppTiem = new Label(5,0,"Close Time" ,formatTextBox);
                sheet.addCell(AppTiem);
            }else {
                Label AppTiem = new Label(5,0,"App. Time" ,formatTextBox);
                sheet.addCell(AppTiem);
            }

            sheet.setColumnView(6, 15);
            Label AppType = new Label(6,0,"App. Type" ,formatTextBox);
            sheet.addCell(AppType);


            // Data starts at row 1 because row 0 holds the headers. SRNO is 1-based, so the item
            // at i=0 goes to row 1 with the text "1".
            for(int i = 0; i < list.size(); i++) {

                Label SRNO1 = new Label(0, i + 1, "" + (i + 1));
                sheet.addCell(SRNO1);

                Label Name1 = new Label(1, i + 1, list.get(i).getName());
                sheet.addCell(Name1);

                Label Mobile1 = new Label(2, i + 1, list.get(i).getMobile());
                sheet.addCell(Mobile1);

                Label City11 = new Label(3, i + 1, list.get(i).getCity());
                sheet.addCell(City11);

                Label AppDate1 = new Label(4, i + 1, list.get(i).getAppDate());
                sheet.addCell(AppDate1);

                Label AppTime1 = new Label(5, i + 1, list.get(i).getAppTime());
                sheet.addCell(AppTime1);

                Label AppType1 = new Label(6, i + 1, list.get(i).getAppType());
                sheet.addCell(AppType1);

            }
            // write() must come before close(), and both before the copy below, because
            // prcCopyOpenPDF reads the finished file from disk.
            workbook.write();
            workbook.close();

            // The Uri is null when the copy step fails or when, on API 29 and later, the source
            // file is missing.
            Uri path = prcCopyOpenPDF(getApplicationContext(), "", filename);
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setDataAndType(path, "application/vnd.ms-excel");
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read a content Uri it does not
            // own.
            objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(Intent.createChooser(objIntent, "Open File"), 1);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes an already written private file and returns a Uri a viewer can open. The branch
     * depends on the API level: MediaStore Downloads on 29 and later, a FileProvider Uri on 24 to
     * 28, and a plain file Uri below 24. Errors are printed, and null is returned when no Uri was
     * produced.
     */
    public Uri prcCopyOpenPDF(Context context, String path, String filename) {
        Uri uri = null;
        try {
            // path must be the same name the generator passed to getDir, so that file points at
            // the file it wrote.
            File dir = new ContextWrapper(context).getDir(path, Context.MODE_PRIVATE);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(dir, filename);
            // From API 29, shared files go through MediaStore instead of direct paths on external
            // storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                try {
                    // When the private file is missing, this whole block is skipped and uri stays
                    // null.
                    if (file.exists()) {
                        ContentResolver resolver = context.getContentResolver();
                        // Deleting entries with the same display name first makes a repeated
                        // export replace the earlier one instead of adding a second entry.
                        resolver.delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{filename});
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                        // The MIME type comes from the extension: ".xls" maps to the Excel type,
                        // and any other name to PDF.
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, filename.endsWith(".xls") ? "application/vnd.ms-excel" : "application/pdf");
                        // RELATIVE_PATH places the entry in a fixed two-level folder under
                        // Downloads, which is the same folder the older API branches create by
                        // path.
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator +
                                "ShineFuture" + File.separator + "Appointments");
                        uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);

                        // insert can return null, and requireNonNull turns that into an exception,
                        // which the inner catch prints.
                        OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(uri));
                        InputStream inputStream = new FileInputStream(file);
                        int length;
                        byte[] buffer = new byte[2048];
                        // Copies in 2048-byte chunks until read returns -1 at end of file, writing
                        // only the bytes read each time.
                        while ((length = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, length);
                        }
                        Objects.requireNonNull(fos);
                        inputStream.close();
                        fos.flush();
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // On API 24 to 28 the folder is created under external storage, then the file inside
            // it is overwritten by copy.
            File file1 = new File(Environment.getExternalStorageDirectory()+ "/ShineFuture/Appointments/");
            if (!file1.exists()) {
                file1.mkdirs();
            }
            file1= new File(Environment.getExternalStorageDirectory()+ "/ShineFuture/Appointments/"+filename);

                try {
                    copy(file, file1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The authority is the package name plus ".provider", so it must match a
                // FileProvider declared with exactly that authority, and file1's folder must be
                // one of its configured paths, or getUriForFile throws.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file1);
            } else {
                File file1 = new File(Environment.getExternalStorageDirectory()+ "/ShineFuture/Appointments/");
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                file1= new File(Environment.getExternalStorageDirectory()+ "/ShineFuture/Appointments/"+filename);

                try {
                    copy(file, file1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Below API 24 a raw file Uri is handed to the viewer.
                uri = Uri.fromFile(file1);
            }
        }catch (Exception e)
    {
        e.printStackTrace();}
        return uri;
    }


    /**
     * Replaces dst with the bytes of src through a channel transfer from position 0 for the
     * source's full size; FileOutputStream creates or truncates dst first.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        // transferTo returns the number of bytes moved, which this call does not check.
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    /**
     * Runs on AsyncProcessforPDF's background thread. It names the file from the checked radio,
     * then writes a landscape A4 PDF with the report table into app-private storage. Errors are
     * printed and shown in a Snackbar.
     */
    private void prcCreatePDF() {
        try {
            if(PendingRadio.isChecked()){
                filename = "Pending.pdf";
            }else if(FollowupRadio.isChecked()){
                filename = "Followup.pdf";
            }else if(PostponeRadio.isChecked()){
                filename = "Postpone.pdf";
            }else if(SCloseRadio.isChecked()){
                filename = "SuccessiveClose.pdf";
            }else if(NCloseRadio.isChecked()){
                filename = "NegativeClose.pdf";
            }
            File dir = new ContextWrapper(getApplicationContext()).getDir("", Context.MODE_PRIVATE);

            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(dir, filename);

            OutputStream fos = new FileOutputStream(file);
            // rotate() swaps the A4 width and height, giving a landscape page for the seven
            // columns.
            Document document = new Document(PageSize.A4.rotate());
            // The writer must be attached before open(), so the document's content is written to
            // fos.
            PdfWriter writer = PdfWriter.getInstance(document, fos);
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            // The page event was registered before open(), so its onOpenDocument runs and creates
            // the template.
            document.open();
            document.add(createReportTableSB());


            // Closing the document writes the rest of the PDF into fos, so it must come before
            // fos.close().
            document.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            sskb = Snackbar
                    .make(mainLayout, ""+e.toString(), Snackbar.LENGTH_SHORT);
            sskb.show();
        }

    }


    /**
     * Builds a 7-column table: a title row spanning all columns, one header row, then one row of
     * seven cells per list item. The table is returned, not added, so the caller places it in the
     * document.
     */
    public PdfPTable createReportTableSB()
    {

        PdfPCell cell, cell2;
        // The 7 here must equal the cells per row below and the length of the widths array, or
        // rows wrap into the next line.
        PdfPTable dataTable = new PdfPTable(7);
        dataTable.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        dataTable.setWidthPercentage(100);
        Font headertitle = FontFactory.getFont("Times-Bold", 24);
        headertitle.setColor(bColor);       //used for viewing the text in good contrast
        // The title follows the checked radio; the final else covers negative closed and any state
        // where none of the earlier radios is checked.
        if(PendingRadio.isChecked()){
            cell = new PdfPCell(new Phrase(new Phrase("Pending Report", headertitle )));
        }else if(FollowupRadio.isChecked()){
            cell = new PdfPCell(new Phrase(new Phrase("Followup Report", headertitle )));
        }else if(PostponeRadio.isChecked()){
            cell = new PdfPCell(new Phrase(new Phrase("Postpone Report", headertitle )));
        }else if(SCloseRadio.isChecked()){
            cell = new PdfPCell(new Phrase(new Phrase("Successive Close Report", headertitle )));
        }else {
            cell = new PdfPCell(new Phrase(new Phrase("Negative Close Report", headertitle )));
        }
        // Fixed height in points. With setUseAscender, the 24-point title is centred vertically by
        // its glyph ascent rather than its line height.
        cell.setFixedHeight(38);               //sets the height of to make it symectrical
        cell.setUseAscender(true);
        cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setColspan(7);                                      //title cell spans all 7 columns of the table
        dataTable.addCell(cell);

        // Each header cell gets a fresh white bold 9-point font on the orange background, with
        // light gray borders.
        headertitle = FontFactory.getFont("Helvetica-Bold", 9);
        headertitle.setColor(BaseColor.WHITE);
        cell = new PdfPCell(new Phrase(new Phrase("Sr No", headertitle)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        dataTable.addCell(cell);

        headertitle = FontFactory.getFont("Helvetica-Bold", 9);
        headertitle.setColor(BaseColor.WHITE);
        cell = new PdfPCell(new Phrase(new Phrase("Name", headertitle)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        dataTable.addCell(cell);

        headertitle = FontFactory.getFont("Helvetica-Bold", 9);
        headertitle.setColor(BaseColor.WHITE);
        cell = new PdfPCell(new Phrase(new Phrase("Mobile", headertitle)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        dataTable.addCell(cell);

        headertitle = FontFactory.getFont("Helvetica-Bold", 9);
        headertitle.setColor(BaseColor.WHITE);
        cell = new PdfPCell(new Phrase(new Phrase("City", headertitle)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        dataTable.addCell(cell);

        headertitle = FontFactory.getFont("Helvetica-Bold", 9);
        headertitle.setColor(BaseColor.WHITE);
        if(CloseRadio.isChecked()){
            cell = new PdfPCell(new Phrase(new Phrase("Close Date", headertitle)));
        }else {
            cell = new PdfPCell(new Phrase(new Phrase("App. Date", headertitle)));
        }
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        dataTable.addCell(cell);

        headertitle = FontFactory.getFont("Helvetica-Bold", 9);
        headertitle.setColor(BaseColor.WHITE);
        if(CloseRadio.isChecked()){
            cell = new PdfPCell(new Phrase(new Phrase("Close Time", headertitle)));
        }else {
            cell = new PdfPCell(new Phrase(new Phrase("App. Time", headertitle)));
        }
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        dataTable.addCell(cell);

        headertitle = FontFactory.getFont("Helvetica-Bold", 9);
        headertitle.setColor(BaseColor.WHITE);
        cell = new PdfPCell(new Phrase(new Phrase("App. Type", headertitle)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        dataTable.addCell(cell);


        // headertitle is reused as the body font: bold, 10 point, black.
        headertitle = FontFactory.getFont("Helvetica-Bold", 10);
        headertitle.setColor(BaseColor.BLACK);

        // RowNo is incremented once per item, so it always equals i + 1.
        int RowNo = 1;



        for (int i = 0; i <list.size(); i++)
        {
            cell2 = new PdfPCell(new Phrase(new Phrase("" + RowNo++, headertitle)));
            cell2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            cell2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            cell2.setUseAscender(true);
            cell2.setBorderColor(BaseColor.LIGHT_GRAY);
            dataTable.addCell(cell2);

            cell2 = new PdfPCell(new Phrase(new Phrase(" " + list.get(i).getName(), headertitle)));
            cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            cell2.setUseAscender(true);
            cell2.setBorderColor(BaseColor.LIGHT_GRAY);
            dataTable.addCell(cell2);


            cell2 = new PdfPCell(new Phrase(new Phrase(" " + list.get(i).getMobile(), headertitle)));
            cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            cell2.setUseAscender(true);
            cell2.setBorderColor(BaseColor.LIGHT_GRAY);
            dataTable.addCell(cell2);

            cell2 = new PdfPCell(new Phrase(new Phrase("" + list.get(i).getCity(), headertitle)));
            cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            cell2.setUseAscender(true);
            cell2.setBorderColor(BaseColor.LIGHT_GRAY);
            dataTable.addCell(cell2);

            cell2 = new PdfPCell(new Phrase(new Phrase(" " + list.get(i).getAppDate(), headertitle)));
            cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            cell2.setUseAscender(true);
            cell2.setBorderColor(BaseColor.LIGHT_GRAY);
            dataTable.addCell(cell2);

            cell2 = new PdfPCell(new Phrase(new Phrase(" " + list.get(i).getAppTime(), headertitle)));
            cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            cell2.setUseAscender(true);
            cell2.setBorderColor(BaseColor.LIGHT_GRAY);
            dataTable.addCell(cell2);

            cell2 = new PdfPCell(new Phrase(new Phrase("" + list.get(i).getAppType(), headertitle)));
            cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            cell2.setUseAscender(true);
            cell2.setBorderColor(BaseColor.LIGHT_GRAY);
            dataTable.addCell(cell2);

        }

        // setWidths gives relative widths. They sum to 95, so Name gets 20/95, about 21% of the
        // full-width table. An array whose length is not 7 throws DocumentException, which is
        // caught, and the table keeps equal widths.
        try {
            dataTable.setWidths(new float[]{8,20, 12, 15,15,10,15});
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        return dataTable;

    }


    /**
     * Page event helper for the PDF. After each page it stamps a small report-date line in the
     * bottom-left corner; when the document closes, it writes the total page count into a template
     * created at open.
     */
    class TableHeader extends PdfPageEventHelper {
        String header;
        PdfTemplate total;

        public void setHeader(String header) {
            this.header = header;
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document)
        {
            // A 30 by 16 point template is reserved at open time so that text known only at close,
            // the page count, can be written into it later.
            total = writer.getDirectContent().createTemplate(30, 16);
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document)
        {
            // Runs on the background thread for each finished page, so every page is stamped with
            // the date at the moment it is finished.
            Calendar cal = Calendar.getInstance();

            int Y = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added; for example, index 2 becomes 3 and is
            // then padded to "03".
            int m = cal.get(Calendar.MONTH)+1;

            int d = cal.get(Calendar.DAY_OF_MONTH);


            String day = ""+d;
            // Day and month are left-padded to two digits, giving dd/MM/yyyy; day 5 becomes "05".
            if(day.length()==1)
            {
                day = "0"+day;
            }
            String month = ""+m;
            if(month.length()==1)
            {
                month = "0"+month;
            }
            String dateofreport = "" + day + "/" + month + "/" + Y;


            PdfContentByte cbHeader = writer.getDirectContent();
            FontFactory.getFont("Times-Roman", 7,Font.NORMAL);
            Chunk chunk=new Chunk("Report Date: "+dateofreport);
            chunk.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));
            // Coordinates are in points from the page's bottom-left corner: 20 to the right, 18
            // up, no rotation, left-aligned.
            ColumnText.showTextAligned(cbHeader, Element.ALIGN_LEFT, new Phrase(chunk), 20, 18, 0);

        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document)
        {
            // At close the writer's page counter is one past the last page, so subtracting 1 gives
            // the total page count, written at (2,2) inside the template.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);

        }


    }


    /**
     * The context returned by LocaleHelper.onAttach becomes the base context, so this activity's
     * resources resolve through it.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.onAttach(context));
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground. This lets the
     * dialog and the viewer chooser touch views, while the PDF is built off the main thread.
     */
    class AsyncProcessforPDF extends AsyncTask<String, String, String> {

        /**
         * Shows the blocking progress dialog before generation starts, so the user cannot act on
         * the list while it is being read.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd.setMessage("Please wait..\nGenerating PDF..");
            pd.show();
        }

        /**
         * prcCreatePDF catches its own exceptions, so this outer catch runs only for an exception
         * thrown from that method's own catch block.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                prcCreatePDF();
            } catch (Exception e) {
                try {

                    pd.dismiss();
                } catch (Exception eee) {
                    eee.printStackTrace();
                }

            }


            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            Log.d("ANDRO_ASYNC", text[0]);
        }

        /**
         * AsyncTask makes values written in doInBackground visible here, which is why filename,
         * set by prcCreatePDF, can be read below.
         */
        @Override
        protected void onPostExecute(String result) {
            try {

                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the same empty directory name as prcCreatePDF, so the copy finds the file it
            // wrote.
            Uri path = prcCopyOpenPDF(getApplicationContext(), "", filename);
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setDataAndType(path, "application/pdf");
            // The grant flag lets the viewer read the MediaStore or FileProvider Uri. The chooser
            // is started for a result with request code 1.
            objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent chooser_intent = Intent.createChooser(objIntent, "Open File");
            startActivityForResult(chooser_intent, 1);


        }
    }

}
