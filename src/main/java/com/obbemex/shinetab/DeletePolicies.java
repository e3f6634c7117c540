/*
 * Lists policies whose status marks them surrendered, death-claimed or matured, lets the user
 * filter them by agency and tick some, then sets Status to 'Deleted' on the ticked ones in the
 * local SQLite database. onCreate opens the database before filling the agency spinner, because
 * the spinner rows come from a query. Each spinner selection starts a background task that runs
 * loadPolicies and hands its new list back through loadedList. onPostExecute makes that list
 * current and builds a fresh adapter over it, and the delete button reads the tick flags from that
 * same list. The two back buttons, the hardware back key and a finished delete all go through
 * goBack, which closes the shared database handle.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DeletePolicies extends Activity {
    ImageButton btnBackHeading;
    Context context;

    CommonFunctions clsFunctions = new CommonFunctions();
    Databasehelper dbHandler = new Databasehelper(this);
    GeneralClass gc = new GeneralClass();

    Spinner cmbAgency;
    TextView lblTotal;
    LinearLayout LayoutProgress;
    CheckBox chkSelAll;
    ArrayList<String> arrayAgency = new ArrayList<String>();
    ArrayAdapter<String> adapterA = null;
    public static ListView listView;
    /**
     * Static so the select-all listener can reach it; it stays null until the first load finishes,
     * which is why that listener checks for null.
     */
    public static DeletePolicies_CustomizedListAdapter adapter;

    ArrayList<DeletePolicies_ListViewItems> list = new ArrayList<DeletePolicies_ListViewItems>();
    /**
     * Written by the background thread at the end of loadPolicies and read on the main thread in
     * onPostExecute; volatile makes the new reference visible across the two threads.
     */
    volatile ArrayList<DeletePolicies_ListViewItems> loadedList = list;
    Button btnDelete, btnBack;
    String QueryStr = "";
    /**
     * Reused for each delete press; it is cleared first so ticks from an earlier press are not
     * counted twice.
     */
    ArrayList<String> policyno = new ArrayList<String>();

    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";
    private SQLiteDatabase db;
    //Date variables
    final Calendar cl = Calendar.getInstance();
    int mYear, mMonth, mDay;
    String day = "";
    String month = "";
    String curDate = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle arg0) {

        super.onCreate(arg0);
        setContentView(R.layout.delete_policies);
        context = this;
        btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
        cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
        lblTotal = (TextView) findViewById(R.id.lblTotal);
        chkSelAll = (CheckBox) findViewById(R.id.chkSelAll);
        listView = (ListView) findViewById(R.id.listView);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        btnBack = (Button) findViewById(R.id.btnBack);
        LayoutProgress = (LinearLayout) findViewById(R.id.LayoutProgress);

        // Date Variables
        mYear = cl.get(Calendar.YEAR);
        // Calendar months start at zero, so one is added to get the usual month number.
        mMonth = cl.get(Calendar.MONTH) + 1;
        mDay = cl.get(Calendar.DAY_OF_MONTH);
        day = mDay + "";
        // Pads single digits so that curDate matches the dd/MM/yyyy pattern that getDate parses;
        // for example, day 5 becomes "05".
        if (day.length() == 1)day = "0" + mDay;
        month = mMonth + "";
        if (month.length() == 1)month = "0" + mMonth;
        curDate = day + "/" + month + "/" + mYear;
        // The database must be open before populateagency runs, because that method queries it
        // straight away.
        connectDb();
        populateagency();

        btnBack.setOnClickListener(v -> {
            goBack();
        });

        cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View container, int position, long id) {
                // A fresh task is created each time because an AsyncTask instance can be executed
                // only once.
                DownloadFileAsyncLOADData taskLoad = new DownloadFileAsyncLOADData();
                taskLoad.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        chkSelAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (adapter == null)
                return;
            if (chkSelAll.isChecked())
                adapter.selectAll();
            else
                adapter.deselectAll();
        });

        btnDelete.setOnClickListener(v -> {
            policyno.clear();
            // Walks list, the same list object handed to the adapter, so the IsChecked flags read
            // here are those of the displayed rows.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).IsChecked)
                    policyno.add(list.get(i).PolicyNo);
            }
            if (policyno.size() > 0) {
                try {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("");
                    alertDialog.setMessage("Do you want to delete selected policies permanently.\nThis action cannot be undone.");
                    alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            for (int i = 0; i < policyno.size(); i++) {
                                // Rows are not removed; only their Status is changed, and each
                                // policy number is passed as a bound argument.
                                db.execSQL("Update Policies Set Status='Deleted' Where PolicyNo=?", new Object[]{policyno.get(i)});
                            }
                            // Picks the singular for exactly one policy, so three deletions read
                            // "3 Policies deleted permanently".
                            Toast.makeText(context, policyno.size() + " " + ((policyno.size() == 1) ? "Policy" : "Policies") + " deleted permanently", Toast.LENGTH_SHORT).show();
                            // Leaves the screen rather than reloading, so the list is never shown
                            // with the updated statuses.
                            goBack();
                        }
                    });
                    alertDialog.show();
                } catch (Exception ex) {

                }
            } else
                Toast.makeText(context, "Please select atleast one policy to delete", Toast.LENGTH_SHORT).show();
        });
        btnBackHeading.setOnClickListener(v -> goBack());
    }

    private void connectDb() {
        try {
            // Opens the file at its fixed path in read-write mode; if this fails, the trace is
            // printed and db stays null.
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goBack() {
        // Closes the handle that the other methods share, so nothing may query db after this call.
        db.close();
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    private void populateagency() {
        Cursor c = db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey", null);
        // When the table is empty, the spinner never gets an adapter, so no selection fires and no
        // policies load.
        int Rows = c.getCount();

        // Add value(s) to arraylist
        if (Rows < 1) {
            Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
            arrayAgency.clear();
        } else {
            if (c != null) {
                arrayAgency.clear();
                // This first entry means no agency filter; loadPolicies recognises it by this
                // text.
                arrayAgency.add("Select All");
                c.moveToFirst();
                for (int i = 0; i < Rows; i++) {
                    arrayAgency.add(c.getString(1));
                    c.moveToNext();
                }
            }
            // Spinner adapter
            adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
            adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbAgency.setAdapter(adapterA);
        }
        c.close();
    }

    /**
     * onPreExecute shows the progress layout on the main thread, doInBackground fills loadedList,
     * and onPostExecute hides the progress and rebinds the list view.
     */
    class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LayoutProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... lenghtOfFile) {
            try {
                loadPolicies();
            } catch (Exception e) {
                e.getStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            if (LayoutProgress.isShown())
                LayoutProgress.setVisibility(View.GONE);
            // Replaces the field that the delete handler reads, so ticks apply to the rows now on
            // screen.
            list = loadedList;
            lblTotal.setText(list.size() + " Policies Found");
            adapter = new DeletePolicies_CustomizedListAdapter(DeletePolicies.this, R.id.listView, list, db);
            listView.setAdapter(adapter);
        }
    }

    private void loadPolicies() {
        String PropText = "";
        String MainText = "";
        // This local list shadows the field, so the displayed list is not touched off the main
        // thread until loadedList is swapped at the end.
        ArrayList<DeletePolicies_ListViewItems> list = new ArrayList<DeletePolicies_ListViewItems>();

        try {
            // Column order matters below: 0 policy number, 1 member name, 2 plan, 3 term, 4 PPT, 5
            // premium, 6 FUP date, 7 DOC, 8 maturity date, 9 status.
            QueryStr = "select distinct policyno,MemberName,Plan,Term,PPT,TotalPremium,FUPDate,DOC,MaturityDate,Status from Policies,FamilyMemberMaster where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey and PPT not in ('1') "
                    + "and (status like '%SURRENDERED%' or status like '%DEATH CLAIM%' or status like '%MATURED%') and Plan Not in ('189')";
            // The agency filter is added only for a real agency name; "Select All" or text of one
            // character or less leaves all agencies in.
            if (!(cmbAgency.getSelectedItem().toString().contains("Select All") | cmbAgency.getSelectedItem().toString().length() <= 1)) {
                // Doubling apostrophes keeps agency text valid inside the quoted SQL literal.
                // The spinner holds agency names; the lookups below take its AgencyCode.
                String agency = android.database.DatabaseUtils.stringForQuery(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName=?",
                        new String[]{cmbAgency.getSelectedItem().toString()}).replace("'", "''");
                if (cmbAgency.getSelectedItem().toString().contains("Others"))
                    QueryStr += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + agency + "' Or AgencyCode='123456789'");
                else
                    QueryStr += " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode='" + agency + "'");
            }
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            Cursor c = db.rawQuery(QueryStr, null);
            c.moveToFirst();
            while (c.isAfterLast() == false) {
                double TotalPremium = 0, PremiumWithTax = 0;
                double STaxPerc = 0;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date dtDOC = null;
                try {
                    dtDOC = sdf.parse(dbHandler.ConvertToDate(c.getString(7)));
                    Date dtFUP = sdf.parse(dbHandler.ConvertToDate(c.getString(6)));
                    // Both dates are reduced to whole days since the epoch before subtracting; 400
                    // days gives 400/365 = 1 and the second tax tier, while 200 days gives 0 and
                    // the first tier.
                    long days = dtFUP.getTime() / (1000 * 60 * 60 * 24) - dtDOC.getTime() / (1000 * 60 * 60 * 24);
                    if ((days / 365) >= 1) {
                        STaxPerc = gc.prcSTaxPercentage(c.getString(2), 2);
                        // The premium is rounded to a whole number, so "1234.6" becomes 1235.
                        TotalPremium = Math.round(Math.round(Double.parseDouble(c.getString(5))));
                    } else {
                        STaxPerc = gc.prcSTaxPercentage(c.getString(2), 1);
                        TotalPremium = Math.round(Math.round(Double.parseDouble(c.getString(5))));
                    }
                    // With a premium of 1235 and a rate of 4.5, this gives 1235 + 55.575 =
                    // 1290.575.
                    PremiumWithTax = TotalPremium + (((double) Math.round(TotalPremium) * STaxPerc) / 100.0);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // getYear counts from 1900, so 1900 is added back before comparing with the cutoff
                // year.
                if (dtDOC != null && dtDOC.getYear() + 1900 >= 2014) {
                    // Builds premium+tax(rate%)=total; premium "1235" at 4.5% reads
                    // "1235+56(4.5%)=1291", each part rounded separately.
                    MainText = "" + c.getString(5) + "+" + Math.round((Math.round(Double.parseDouble(c.getString(5))) * STaxPerc) / 100) + "(" + STaxPerc + "%)=" + Math.round(PremiumWithTax) + "";
                } else {
                    MainText = "" + c.getString(5) + "";
                }

                // The query's LIKE filters admit only rows whose status holds one of these three
                // words, so one branch sets the label for each row.
                if (c.getString(9).toLowerCase().contains("surrendered"))
                    PropText = "SURRENDERED";
                else if (c.getString(9).toLowerCase().contains("death claim"))
                    PropText = "DEATH CLAIMED";
                else if (c.getString(9).toLowerCase().contains("matured"))
                    PropText = "MATURED";

                // A matured policy is listed only when DOC year plus term, with the same day and
                // month, equals the stored maturity date in yyyy-MM-dd form and the DOC is before
                // today.
                if (c.getString(9).contains("MATURED")) {
                    String strDOC = dbHandler.ConvertToDate(c.getString(7));
                    String st = c.getString(3);
                    String[] strDate = strDOC.split("-");
                    // Reverses the dd-MM-yyyy parts into year-month-day and adds the term to the
                    // year; a term of 20 moves the year on by 20.
                    String strMatDate = (Integer.parseInt(strDate[2]) + Integer.parseInt(st)) + "-" + strDate[1] + "-" + strDate[0];
                    // Dashes become slashes so that the string fits getDate's dd/MM/yyyy pattern.
                    DateTime doe = getDate(strDOC.replace("-", "/"));
                    DateTime cDate = getDate(curDate);
                    if (strMatDate.equals(c.getString(8)) && doe.isBefore(cDate)) {
                        list.add(new DeletePolicies_ListViewItems(false, "" + c.getString(0), "" + c.getString(1), "" + c.getString(2), "" + c.getString(3), "" + c.getString(4), "" + MainText, ""
                                + dbHandler.ConvertToDate(c.getString(6)), "" + PropText));
                    }
                } else {
                    list.add(new DeletePolicies_ListViewItems(false, "" + c.getString(0), "" + c.getString(1), "" + c.getString(2), "" + c.getString(3), "" + c.getString(4), "" + MainText, ""
                            + dbHandler.ConvertToDate(c.getString(6)), "" + PropText));
                }
                c.moveToNext();
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loadedList = list;
    }

    public DateTime getDate(String date) {
        // Joda throws on text that does not match this pattern; the catch around the loop in
        // loadPolicies handles it.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
        DateTime formattedDate = DateTime.parse(date, formatter);
        return formattedDate;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Routes the hardware back key through goBack so the database is closed, and returns true
        // so the event counts as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
