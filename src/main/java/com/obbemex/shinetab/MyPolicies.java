/*
 * Lists insured policies from two tables of a local SQLite file, Policies and PoliciesGICN, as one
 * searchable list, and exports the rows on screen to an .xls sheet or a landscape A4 PDF. onCreate
 * opens the database, fills the agency spinner and wires the widgets. Spinner changes, label taps,
 * the sort/filter dialog and onResume start DownloadFileAsyncLOADData, which runs loadOnPolicies
 * and then loadOnPoliciesGIC to rebuild the shared list before a new adapter is set. Filter and
 * sort choices live in fields (AgencyCodi, PolicyType, ModeSelBy, OrderBy, chkNoAddress) that the
 * loaders read when they build SQL. For Policies rows, fnPolicyCondition derives the shown status
 * from dates and can write it back. Export goes through showalert, then an AsyncTask, then a
 * chooser that opens the file named from lsNow.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Holds one database handle, db, for its whole life; goBack closes it, so no method may touch db
 * after the activity starts finishing.
 */
public class MyPolicies extends Activity {
    private SQLiteDatabase db;

    private ListView listview;
    /**
     * First visible row index, refreshed on every scroll callback; onPostExecute of the load task
     * scrolls back to it after replacing the adapter, so a reload keeps the user's place in the
     * list.
     */
    public int listviewposition;
    /**
     * list holds every loaded item. loadOnPolicies clears it and adds Policies rows,
     * loadOnPoliciesGIC appends PoliciesGICN rows, and loadDelPolicies replaces it with Deleted
     * rows of both tables. list4Search is the subset that matches the search text. Each adapter is
     * built on list4Search when StrSearch is non-empty and on list otherwise.
     */
    ArrayList<MyPolicies_ListViewItemsNew> list = new ArrayList<MyPolicies_ListViewItemsNew>();
    ArrayList<MyPolicies_ListViewItemsNew> list4Search = new ArrayList<MyPolicies_ListViewItemsNew>();
    /**
     * Agency names in AgencyMaster PrimeKey order, with a final "Select All" entry; backs adapterA
     * and therefore the spinner positions.
     */
    ArrayList<String> arrayAgency = new ArrayList<String>();
    ArrayAdapter<String> adapterA = null;

    MyPolicies_CustomizedListAdapterNew adapter;
    String PlsUpdate;
    ImageButton btnSearch, btnpdf;
    Spinner cmbAgency;
    CheckBox chkNoAddress;
    ProgressBar pg;
    String Plan, Premium, FUPDate, QueryStr;
    /**
     * connectDb opens DB_PATH + DB_NAME read-write with no create flag, so the file has to exist
     * at that fixed path or db stays null.
     */
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    EditText txtSearch;
    private int mYear, mMonth, mDay;
    /**
     * Today's date as dd-MM-yyyy, built once in onCreate. fnPolicyCondition and
     * prcIncludePolicyComm parse it as the current date, so a screen left open past midnight keeps
     * using the day it was opened on.
     */
    String day, month, sDate;
    /**
     * StrLoanSurr carries the address text, or "No Address", of the row being built; StrSearch
     * keeps the last search text so a reload can reapply it; strPolicyCondition is the status of
     * the row being built.
     */
    String StrLoanSurr = "No", StrSearch = "", strPolicyCondition;

    /**
     * Scratch dates used by fnPolicyCondition; they are fields rather than locals, so whatever one
     * call leaves in them is still there at the next call.
     */
    Date curDate, DOCDateNew, DOCDate, dtFUPDate;
    /**
     * iCount counts items added by the normal loaders and is shown in lbllable1; loadOnPolicies
     * resets it and loadOnPoliciesGIC keeps adding. alAdd becomes 1 as soon as any status-filter
     * branch runs and stays 1 until fabClicked clears it in the all-statuses case; while it is 1
     * the unconditional add at the end of each row is skipped.
     */
    int iCount = 0, alAdd = 0;
    /**
     * Filter and sort state read by the loaders: OrderBy names a Policies column (empty sorts by
     * member name), ModeSelBy is a comma list of pay-mode digits for an SQL IN clause, AgencyCodi
     * is the selected agency code, and PolicyType is a comma list of wanted statuses.
     */
    String OrderBy = "", ModeSelBy = "", AgencyCodi = "", PolicyType = "";
    /**
     * When non-empty, each of these makes loadOnPolicies add rows whose Extra2 column is null or
     * contains the value, independently of PolicyType.
     */
    String PolicyTypeDeathClaim = "", PolicyTypeSurrender = "";
    CommonFunctions clsFunctions = new CommonFunctions();
    GeneralClass gc = new GeneralClass();
    TextView lbllable1;
    TextView lbllable2;
    Databasehelper dbHandler = new Databasehelper(MyPolicies.this);
    /**
     * onResume treats 1 as a reload request and resets it to 0. Being static, it can be set before
     * this screen resumes by any code that can reach the class.
     */
    public static int ichanged;
    FloatingActionButton mFab;
    /**
     * Timestamp suffix of the last export file. MakexlSearch and prcCreatePDF set it, and the
     * export tasks' onPostExecute rebuild the file name from it, so it has to be set before the
     * task finishes.
     */
    String lsNow="";
    /**
     * RGB 255,127,39 fill for PDF column headings and the colour of the PDF title text.
     */
    BaseColor bColor = new BaseColor(255, 127, 39);
    /**
     * Filled in onCreate with PolicyNo values from PoliciesOnlineDetails in cursor order starting
     * at index 0; it has room for 10000 values.
     */
    String[] strPolicyNo = new String[10000];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypolicies);
        // Installs a VmPolicy built with no detections enabled, replacing any VM policy that was
        // active for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        btnSearch = findViewById(R.id.btnSearch);
        txtSearch = findViewById(R.id.txtSearchText);
        listview = findViewById(R.id.listView);
        lbllable1 = findViewById(R.id.lbltext1);
        lbllable2 = findViewById(R.id.lbltext2);
        cmbAgency = findViewById(R.id.cmbAgency);
        btnpdf = findViewById(R.id.btnpdf);
        pg = findViewById(R.id.progressBarSteps);
        // The progress bar starts visible and is hidden by the load task's onPostExecute, so the
        // first load has to finish before it disappears.
        pg.setVisibility(View.VISIBLE);
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
        listview.setFocusable(false);
        listview.setTextFilterEnabled(true);
        mFab = findViewById(R.id.floatingActionButton1);
        int colormode = getResources().getColor(R.color.headingcolor);
        mFab.setColor(colormode);
        mFab.setDrawable(getResources().getDrawable(R.drawable.fab));

        // Calendar months are 0-based, hence the +1; a single-digit day or month gets a leading
        // zero so sDate matches the dd-MM-yyyy pattern that is later parsed from it.
        Calendar cl = Calendar.getInstance();
        mYear = cl.get(Calendar.YEAR);
        mMonth = cl.get(Calendar.MONTH);
        mDay = cl.get(Calendar.DAY_OF_MONTH);
        mMonth = mMonth + 1;
        day = "" + mDay;
        if (day.length() == 1) day = "0" + mDay;
        month = "" + mMonth;
        if (month.length() == 1) month = "0" + mMonth;
        sDate = day + "-" + month + "-" + mYear;

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
            // Only the first visible position is kept; scroll state changes are ignored.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listviewposition = listview.getFirstVisiblePosition();
            }});

        // connectDb must run first, because populateagency and every query below read db.
        connectDb();
        OrderBy = "";
        populateagency();
        // adapterA stays null when AgencyMaster has no rows, hence the guard; otherwise the
        // spinner starts on the last entry, "Select All".
        if (adapterA != null)
            cmbAgency.setSelection(adapterA.getPosition("Select All"));
        try
        {
            // An optional "Agency" extra is used as a spinner item name and selected; any
            // exception here is swallowed, so the earlier selection stays in place.
            AgencyCodi = getIntent().getStringExtra("Agency");
            if (AgencyCodi != null) cmbAgency.setSelection(adapterA.getPosition(AgencyCodi));
        } catch (Exception ex) {}

        // When both policy tables are empty and the device API level is below 30,
        // BackupRestoreAuto is started with request code 0; its result also arrives in
        // onActivityResult.
        if (clsFunctions.GETSINGLEDbl(db, "Select Count(*) from Policies") < 1) {
            if (clsFunctions.GETSINGLEDbl(db, "Select Count(*) from PoliciesGICN") < 1) {
                if (Build.VERSION.SDK_INT < 30) {
                    Intent flow = new Intent(this, BackupRestoreAuto.class);
                    startActivityForResult(flow, 0);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        }

        // Copies every PolicyNo from PoliciesOnlineDetails into strPolicyNo; the cursor is walked
        // from the first row until isAfterLast and then closed.
        Cursor cur = db.rawQuery("Select PolicyNo FROM PoliciesOnlineDetails", null);
        cur.moveToFirst();
        int index = 0;
        while (cur.isAfterLast() == false) {
            strPolicyNo[index] = cur.getString(0);
            index += 1;
            cur.moveToNext();
        }
        cur.close();


        // Visibility of the deleted-policies label depends only on Deleted rows in Policies, while
        // the text set at the end of onCreate counts Deleted rows of both tables.
        if (dbHandler.GetSingleRecordInt(db, "Select Count(PolicyNo) From Policies Where Status IN ('Deleted')") > 0) {
            lbllable2.setVisibility(View.VISIBLE);
        } else {
            lbllable2.setVisibility(View.GONE);
        }


        lbllable1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // whClicked "0" selects the normal list; it is appended to "AllPolicies" when the
                // adapter is built.
                whClicked = "0";
                new DownloadFileAsyncLOADData().execute("");
            }
        });

        lbllable2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // whClicked "1" selects the deleted list. loadDelPolicies runs synchronously on
                // the UI thread, so the progress bar calls around it take effect only after it
                // returns.
                whClicked = "1";
                pg.setVisibility(View.VISIBLE);
                loadDelPolicies();
                pg.setVisibility(View.GONE);
            }
        });

        cmbAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner shows agency names, but the loaders filter by code, so the selected
                // name is looked up in AgencyMaster, quoted with sqlEscapeString, before a reload
                // on the normal list.
                AgencyCodi = cmbAgency.getSelectedItem().toString();
                AgencyCodi = clsFunctions.GETSINGLEStr(db, "SELECT AgencyCode FROM AgencyMaster Where AgencyName=" + DatabaseUtils.sqlEscapeString(AgencyCodi));
                whClicked = "0";
                new DownloadFileAsyncLOADData().execute("");
            }

            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        ((ImageButton) findViewById(R.id.btnBackHeading)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    goBack();
                }
            });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the search box; opening it also focuses it and asks for the soft
                // keyboard.
                if (txtSearch.isShown()) {
                    txtSearch.setVisibility(View.GONE);
                } else {
                    txtSearch.setVisibility(View.VISIBLE);
                    txtSearch.requestFocus();
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                // Clearing the text fires the watcher with an empty string, which leaves
                // list4Search and the adapter as they were but sets StrSearch to "", so the next
                // load shows the full list.
                txtSearch.setText("");
            }
        });



        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Rebuilds list4Search on every change. PolicyNo is matched against the
                // upper-cased query as stored, while holder names are compared with both sides
                // upper-cased; typing "ram" matches a holder "Ramesh" because "RAMESH" contains
                // "RAM". An empty query skips the rebuild.
                if (txtSearch.getText().toString().length() > 0) {
                    list4Search.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).PolicyNo.contains(txtSearch.getText().toString().toUpperCase())) {
                            list4Search.add(list.get(i));
                        } else if (list.get(i).HolderName.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
                            list4Search.add(list.get(i));
                        }
                    }
                    // A new adapter is built on each keystroke; its mode string is "AllPolicies"
                    // plus whClicked, such as "AllPolicies0", and the matching label shows the
                    // filtered count.
                    adapter = new MyPolicies_CustomizedListAdapterNew(MyPolicies.this, R.id.listMPlan, list4Search, "AllPolicies" + whClicked, db);
                    if (whClicked.contains("0")) lbllable1.setText(adapter.getCount() + " Policies");
                    else lbllable2.setText(adapter.getCount() + " Policies deleted");
                    adapter.notifyDataSetChanged();
                    listview.setAdapter(adapter);
                }
                // Saved even when empty, because the loaders and loadDelPolicies use StrSearch to
                // choose between list4Search and list.
                StrSearch = txtSearch.getText().toString();
            }
        });


        btnpdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The export is gated on the current adapter, which may hold the filtered search
                // subset; both exports read the same adapter.
                if (adapter.getCount() > 0) {
                    showalert();
                } else {
                    Toast.makeText(getBaseContext(), "No records available to export", Toast.LENGTH_LONG).show();
                }
            }
        });


        int Count2 = 0;
        Count2 += dbHandler.GetSingleRecordInt(db, "Select Count(PolicyNo) From Policies Where Status IN ('Deleted')");
        Count2 += dbHandler.GetSingleRecordInt(db, "Select Count(GPolicyNo) From PoliciesGICN Where GPolicyStatus IN ('Deleted')");
        lbllable2.setText(Count2 + " Policies deleted");

    }

    /**
     * Shows the export choice dialog. Each option dismisses the dialog first and then starts its
     * AsyncTask; the tasks export whatever the adapter holds at that moment.
     */
    public void showalert() {
        final Dialog dialog = new Dialog(MyPolicies.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogexportoptions);
        dialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        LinearLayout Layoutexcel = (LinearLayout) dialog
                .findViewById(R.id.LayoutExcel);
        LinearLayout LayoutPdf = (LinearLayout) dialog
                .findViewById(R.id.LayoutPdf);
        ImageButton btnBack = (ImageButton) dialog
                .findViewById(R.id.btnBackHeading);

        btnBack.setOnClickListener(v -> dialog.dismiss());

        Layoutexcel.setOnClickListener(v -> {
            dialog.dismiss();
            try{
                AsyncProcessforXML asy = new AsyncProcessforXML();
                asy.execute("");
            }catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });

        LayoutPdf.setOnClickListener(v -> {
            dialog.dismiss();
            try{
                AsyncProcessforPDF asy = new AsyncProcessforPDF();
                asy.execute("");
            }catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    /**
     * Writes the adapter's items into a jxl workbook, one row per item under a header row. The
     * agency column appears only when the spinner shows "Select All". DOC, plan, maturity date,
     * agency and birthday are read from the database per item, in the table that matches the
     * item's company tag.
     */
    public void MakexlSearch() {
        try {
            Time now = new Time();
            now.setToNow();
            // The name suffix is day, month, four-digit year, an underscore, then hour and minute,
            // so two exports within the same minute share one file name.
            lsNow = now.format("%d%m%Y_%H%M");
            // now Create the excel work book

            /**
             * Create a new file in the app's private directory
             */

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // Exports go to the app's private directory from getDir, and onPostExecute passes only
            // the file name on to clsFunctions.prcCopyOpenPDF.
            File Directory = cw.getDir("", MODE_PRIVATE);
            if (!Directory.exists()) {
                Directory.mkdir();
            }
            // The name must match the one rebuilt in AsyncProcessforXML.onPostExecute from the
            // same lsNow value.
            File file = new File(Directory,"MyPolicies" + lsNow + ".xls");
            WritableWorkbook workBook = Workbook.createWorkbook(new FileOutputStream(file));

            // 2. Create sheet by using the instance of workbook
            WritableSheet sheet1 = workBook.createSheet("Sheet 1", 0);


            // heading1 and format are prepared but only colTit is applied to cells below.
            WritableFont heading1 = new WritableFont(WritableFont.TIMES, 25);
            heading1.setColour(Colour.BLACK);
            WritableCellFormat format = new WritableCellFormat(heading1);
            format.setBorder(Border.ALL, BorderLineStyle.THIN);

            WritableFont heading2 = new WritableFont(WritableFont.TIMES, 12);
            heading2.setColour(Colour.BLUE);
            WritableCellFormat colTit = new WritableCellFormat(heading2);
            colTit.setBackground(Colour.ORANGE);
            colTit.setBorder(Border.ALL, BorderLineStyle.THIN);

            // Each setColumnView fixes a column width in jxl character units before the header
            // cell is written into row 0.
            sheet1.setColumnView(0, 7);
            sheet1.addCell(new Label(0, 0, "SrNo", colTit));
            sheet1.setColumnView(1, 35);
            sheet1.addCell(new Label(1, 0, "Client Name", colTit));
            sheet1.setColumnView(2, 15);
            sheet1.addCell(new Label(2, 0, "Mobile No", colTit));
            sheet1.setColumnView(3, 12);
            sheet1.addCell(new Label(3, 0, "Policy No", colTit));
            sheet1.setColumnView(4, 10);
            sheet1.addCell(new Label(4, 0, "FUP", colTit));
            sheet1.setColumnView(5, 10);
            sheet1.addCell(new Label(5, 0, "DOC", colTit));
            sheet1.setColumnView(6, 10);
            sheet1.addCell(new Label(6, 0, "PayMode", colTit));
            sheet1.setColumnView(7, 15);
            sheet1.addCell(new Label(7, 0, "Plan No", colTit));
            sheet1.setColumnView(8, 15);
            sheet1.addCell(new Label(8, 0, "Premium", colTit));
            sheet1.setColumnView(9, 15);
            sheet1.addCell(new Label(9, 0, "Sum Assured", colTit));
            sheet1.setColumnView(10, 10);
            sheet1.addCell(new Label(10, 0, "Term/PPT", colTit));
            sheet1.setColumnView(11, 10);
            sheet1.addCell(new Label(11, 0, "Maturity Date", colTit));

            // Index walks adapter items from 0; i is the sheet row, starting at 1 under the header
            // row, and also serves as the SrNo value.
            int Index=0, i = 1;
            // With "Select All" an Agency column sits at 12, pushing Birthday and Address to 13
            // and 14; the else branch writes the same cells without it.
            if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                sheet1.setColumnView(12, 15);
                sheet1.addCell(new Label(12, 0, "Agency", colTit));
                sheet1.setColumnView(13, 15);
                sheet1.addCell(new Label(13, 0, "Birthday", colTit));
                sheet1.setColumnView(14, 30);
                sheet1.addCell(new Label(14, 0, "Address", colTit));
                while (Index < adapter.getCount()) {
                    sheet1.addCell(new Label(0, i, "" + i));
                    sheet1.addCell(new Label(1, i, "" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).HolderName));
                    sheet1.addCell(new Label(2, i, "" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Mobile));
                    sheet1.addCell(new Label(3, i, "" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                    // List items hold "FUP:  " with two spaces, so removing "FUP: " leaves one
                    // leading space in the cell.
                    sheet1.addCell(new Label(4, i, "" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).FUP.replace("FUP: ", "")));
                    String str1 = "";
                    // Items not tagged with the fixed company literal that loadOnPolicies assigns
                    // came from PoliciesGICN, so their DOC is read from GDOC by GPolicyNo; the
                    // others read DOC from policies.
                    if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                        str1 = dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                        str1 = str1.trim();
                        str1 = dbHandler.ConvertToDate(str1);
                    } else {
                        str1 = dbHandler.getSingleStr(db, "select DOC from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                        str1 = str1.trim();
                        str1 = dbHandler.ConvertToDate(str1);
                    }
                    sheet1.addCell(new Label(5, i, "" + str1));
                    str1 = clsFunctions.ConvetModetoCharN(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PayMode);
                    // Only the first character of the converted pay mode is written; an empty
                    // result throws StringIndexOutOfBoundsException, which none of the catch
                    // blocks below handle.
                    sheet1.addCell(new Label(6, i, "" + str1.charAt(0)));
                    if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                        // PoliciesGICN items carry "Plan Name:" text, so the plan cell is read
                        // from GPlan rather than stripped from the item.
                        str1 = dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                        str1 = str1.trim();
                        str1 = clsFunctions.fnIntwithComma(str1);
                        sheet1.addCell(new Label(7, i, " " + str1));
                    } else {
                        sheet1.addCell(new Label(7, i, "" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Plan.replace("Plan: ", "")));
                    }
                    // "Premium: ₹ 12,345" becomes "12345" here before fnIntwithComma formats it
                    // again.
                    str1 = ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Premium.replace("Premium: \u20B9 ", "").replace(",", "");
                    str1 = clsFunctions.fnIntwithComma(str1);
                    sheet1.addCell(new Label(8, i, "" + str1));
                    // SA text was built as "SA: ₹ " plus the raw column value, so only the prefix
                    // is removed.
                    str1 = ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).SA.replace("SA: \u20B9 ", "");
                    str1 = clsFunctions.fnIntwithComma(str1);
                    sheet1.addCell(new Label(9, i, "" + str1));

                    // Term and PPT come from the item and are joined with a slash, such as
                    // "20/15".
                    sheet1.addCell(new Label(10, i, ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Term + "/" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PPT));

                    str1 = "";
                    if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                        str1 = dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                        str1 = str1.trim();
                        str1 = dbHandler.ConvertToDate(str1);
                    } else {
                        str1 = dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                        str1 = str1.trim();
                        str1 = dbHandler.ConvertToDate(str1);
                    }
                    sheet1.addCell(new Label(11, i, "" + str1));

                    // Two lookups: the policy row gives an agency PrimeKey, which is then used to
                    // fetch AgencyCode from AgencyMaster.
                    if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC"))
                        sheet1.addCell(new Label(12, i, "" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo)))));
                    else
                        sheet1.addCell(new Label(12, i, "" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo)))));

                    // The birthday belongs to the family member whose PrimeKey the policy row
                    // stores, fetched through a subquery.
                    if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC"))
                        str1 = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo) + ")");
                    else
                        str1 = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo) + ")");

                    if (!str1.contains("1890-01-01")) {
                        str1.replace("Birthday: ", "");
                    }
                    sheet1.addCell(new Label(13, i, "" + dbHandler.ConvertToDate(str1)));

                    // A blank or whitespace-only address is written as "-".
                    str1 = "" + ((((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Address.trim().length() == 0) ? "-" : ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Address.trim());
                    sheet1.addCell(new Label(14, i, "" + str1));

                    i++;
                    Index++;
                }
            }else{
                // Without "Select All" there is no Agency column, so Birthday and Address move to
                // 12 and 13 and the rows are written exactly as in the branch above otherwise.
                sheet1.setColumnView(12, 15);
                sheet1.addCell(new Label(12, 0, "Birthday", colTit));
                sheet1.setColumnView(13, 30);
                sheet1.addCell(new Label(13, 0, "Address", colTit));

                while (Index < adapter.getCount()) {
                    sheet1.addCell(new Label(0, i, "" + i));
                    sheet1.addCell(new Label(1, i, "" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).HolderName));
                    sheet1.addCell(new Label(2, i, "" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Mobile));
                    sheet1.addCell(new Label(3, i, "" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                    sheet1.addCell(new Label(4, i, "" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).FUP.replace("FUP: ", "")));
                    String str1 = "";
                    if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                        str1 = dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                        str1 = str1.trim();
                        str1 = dbHandler.ConvertToDate(str1);
                    } else {
                        str1 = dbHandler.getSingleStr(db, "select DOC from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                        str1 = str1.trim();
                        str1 = dbHandler.ConvertToDate(str1);
                    }
                    sheet1.addCell(new Label(5, i, "" + str1));
                    str1 = clsFunctions.ConvetModetoCharN(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PayMode);
                    sheet1.addCell(new Label(6, i, "" + str1.charAt(0)));
                    if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                        str1 = dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                        str1 = str1.trim();
                        str1 = clsFunctions.fnIntwithComma(str1);
                        sheet1.addCell(new Label(7, i, " " + str1));
                    } else {
                        sheet1.addCell(new Label(7, i, "" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Plan.replace("Plan: ", "")));
                    }
                    str1 = ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Premium.replace("Premium: \u20B9 ", "").replace(",", "");
                    str1 = clsFunctions.fnIntwithComma(str1);
                    sheet1.addCell(new Label(8, i, "" + str1));
                    str1 = ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).SA.replace("SA: \u20B9 ", "");
                    str1 = clsFunctions.fnIntwithComma(str1);
                    sheet1.addCell(new Label(9, i, "" + str1));

                    sheet1.addCell(new Label(10, i, ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Term + "/" + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PPT));

                    str1 = "";
                    if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                        str1 = dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                        str1 = str1.trim();
                        str1 = dbHandler.ConvertToDate(str1);
                    } else {
                        str1 = dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                        str1 = str1.trim();
                        str1 = dbHandler.ConvertToDate(str1);
                    }
                    sheet1.addCell(new Label(11, i, "" + str1));

                    if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC"))
                        str1 = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo) + ")");
                    else
                        str1 = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo) + ")");
                    sheet1.addCell(new Label(12, i, "" + dbHandler.ConvertToDate(str1)));

                    str1 = "" + ((((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Address.trim().length() == 0) ? "-" : ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Address.trim());
                    sheet1.addCell(new Label(13, i, "" + str1));

                    i++;
                    Index++;
                }

            }
            // Closing the writable work book
            workBook.write();
            // write serialises every cell; close then finishes the file that onPostExecute hands
            // to the viewer.
            workBook.close();

        } catch (IOException e) {
            // Failures are only printed, and onPostExecute still tries to open the file by name.
            e.printStackTrace();
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes one landscape A4 PDF into the private directory. It holds only the table from
     * createReportTableSearch, with TableHeader drawing a report-date footer on each page; any
     * exception is printed and the file may be incomplete.
     */
    private void prcCreatePDF() {
        try {
            Time now = new Time();
            now.setToNow();
            lsNow = now.format("%d%m%Y_%H%M");
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File Directory = cw.getDir("", MODE_PRIVATE);
            if (!Directory.exists()) {
                Directory.mkdir();
            }
            File file = new File(Directory,"MyPolicies" + lsNow + ".pdf");

            OutputStream output = new FileOutputStream(file);

            Document document = new Document(PageSize.A4.rotate());
            PdfWriter writer=PdfWriter.getInstance(document, output);
            // The page event is registered before open, because iText fires onOpenDocument from
            // open and TableHeader creates its template there.
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);
            document.open();

            document.add(createReportTableSearch());
            // The document is closed before the stream, so iText writes the final page and
            // cross-reference data into the stream first.
            document.close();
            output.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a table from the whole list, ignoring any search subset, with 14 columns when "Select
     * All" is shown and 13 otherwise. A title row spans all columns, then heading cells, then one
     * cell per column for each item. Column widths are set last.
     */
    public PdfPTable createReportTable() {
        int NoofCol=0;
        if (cmbAgency.getSelectedItem().toString().contains("Select All"))  NoofCol=14;
        else NoofCol=13;

        PdfPTable table = new PdfPTable(NoofCol);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);

        // Title text uses bColor on a white cell of fixed 38-point height.
        Font PhNoFont = FontFactory.getFont("Times-Bold", 24);
        PhNoFont.setColor(bColor);

        String VisName;
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) VisName= "Policies Details";
        else  VisName= "Policies Details for "+cmbAgency.getSelectedItem().toString();
        // The colspan has to equal the column count, or the title would not fill the first row.
        PdfPCell PhNo = new PdfPCell(new Phrase(new Phrase(VisName, PhNoFont)));
        PhNo.setFixedHeight(38f);
        PhNo.setUseAscender(true);
        PhNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        PhNo.setBackgroundColor(BaseColor.WHITE);
        PhNo.setHorizontalAlignment(Element.ALIGN_CENTER);
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            PhNo.setColspan(14);
        }else{
            PhNo.setColspan(13);
        }
        table.addCell(PhNo);

        Font ColHeadFont = FontFactory.getFont("Helvetica-Bold", 9);
        ColHeadFont.setColor(BaseColor.WHITE);

        PdfPCell Box = new PdfPCell(new Phrase(new Phrase("Sr No", ColHeadFont)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Font ColHeadFont1 = FontFactory.getFont("Helvetica-Bold", 9);
        ColHeadFont1.setColor(BaseColor.WHITE);

        Box = new PdfPCell(new Phrase(new Phrase("Client Name", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Mobile No", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Policy No", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("FUP", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("DOC", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Pay Mode", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Plan No", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Premium", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Sum Assured", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Term/PPT", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Maturity Date", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            Box = new PdfPCell(new Phrase(new Phrase("Agency", ColHeadFont1)));
            Box.setBackgroundColor(bColor);
            Box.setHorizontalAlignment(Element.ALIGN_CENTER);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);
        }

        Box = new PdfPCell(new Phrase(new Phrase("Birthday", ColHeadFont1)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        int Index = 0, i = 1;
        String str1;

        Font descFont1 = FontFactory.getFont("Helvetica-Bold", 10);
        descFont1.setColor(BaseColor.BLACK);

        // Loops over list, not the adapter, so active search text does not narrow this table.
        while (Index < list.size()) {
            Box = new PdfPCell(new Phrase(new Phrase("" + i, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_CENTER);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            Box = new PdfPCell(new Phrase(new Phrase(" " + ((MyPolicies_ListViewItemsNew) list.get(Index)).HolderName, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            Box = new PdfPCell(new Phrase(new Phrase(" " + ((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            Box = new PdfPCell(new Phrase(new Phrase(" " + ((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            // "FUP:" is removed and the rest trimmed, so "FUP:  date" leaves just the date.
            Box = new PdfPCell(new Phrase(new Phrase(" " + ((MyPolicies_ListViewItemsNew) list.get(Index)).FUP.replace("FUP:", "").trim(), descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            str1 = "";
            if (!((MyPolicies_ListViewItemsNew) list.get(Index)).CompanyName.equals("LIC")) {
                str1 = dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo));
                str1 = str1.trim();
                str1 = dbHandler.ConvertToDate(str1);
            } else {
                str1 = dbHandler.getSingleStr(db, "select DOC from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo));
                str1 = str1.trim();
                str1 = dbHandler.ConvertToDate(str1);
            }
            Box = new PdfPCell(new Phrase(new Phrase(" " + str1, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            Box = new PdfPCell(new Phrase(new Phrase(" " + ((MyPolicies_ListViewItemsNew) list.get(Index)).PayMode, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            Box = new PdfPCell(new Phrase(new Phrase(" " + ((MyPolicies_ListViewItemsNew) list.get(Index)).Plan.replace("Plan:", ""), descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            Box = new PdfPCell(new Phrase(new Phrase(" " + ((MyPolicies_ListViewItemsNew) list.get(Index)).Premium.replace("Premium:", ""), descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            // Sum assured is read from the database, GSA or SA, instead of the SA text on the
            // item.
            if (!((MyPolicies_ListViewItemsNew) list.get(Index)).CompanyName.equals("LIC")) {
                Box = new PdfPCell(new Phrase(new Phrase(" " + clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GSA from policiesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo)).trim()), descFont1)));
            } else {
                Box = new PdfPCell(new Phrase(new Phrase(" " + clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select SA from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo)).trim()), descFont1)));
            }

            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            // Term and PPT are read as two separate single-value queries per item and joined with
            // a slash.
            if (!((MyPolicies_ListViewItemsNew) list.get(Index)).CompanyName.equals("LIC")) {
                str1 = dbHandler.getSingleStr(db, "select GTerm from policiesGICN where Gpolicyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo)) + "/" + dbHandler.getSingleStr(db, "select GPPT from policiesGICN where Gpolicyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo));
            } else {
                str1 = dbHandler.getSingleStr(db, "select Term from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo)) + "/" + dbHandler.getSingleStr(db, "select PPT from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo));
            }
            Box = new PdfPCell(new Phrase(new Phrase(" " + str1, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            str1 = "";
            if (!((MyPolicies_ListViewItemsNew) list.get(Index)).CompanyName.equals("LIC")) {
                str1 = dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo));
                str1 = str1.trim();
                str1 = dbHandler.ConvertToDate(str1);
            } else {
                str1 = dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo));
                str1 = str1.trim();
                str1 = dbHandler.ConvertToDate(str1);
            }
            Box = new PdfPCell(new Phrase(new Phrase(" " + str1, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            // The agency cell is added only when its heading was, so the cell count per row stays
            // equal to the column count.
            if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                if (!((MyPolicies_ListViewItemsNew) list.get(Index)).CompanyName.equals("LIC"))
                    str1 = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo)));
                else
                    str1 = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo)));
                Box = new PdfPCell(new Phrase(new Phrase(" " + str1, descFont1)));
                Box.setHorizontalAlignment(Element.ALIGN_LEFT);
                Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Box.setUseAscender(true);
                Box.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Box);
            }

            if (!((MyPolicies_ListViewItemsNew) list.get(Index)).CompanyName.equals("LIC"))
                str1 = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo) + ")");
            else
                str1 = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) list.get(Index)).PolicyNo) + ")");

            // Values containing "1890-01-01" are printed as a blank cell; others lose any
            // "Birthday: " prefix.
            if (!str1.contains("1890-01-01")) {
                str1 = str1.replace("Birthday: ", "");
            } else
                str1 = " ";

            Box = new PdfPCell(new Phrase(new Phrase(str1.trim(), descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);


            i++;
            Index++;
        }

        // Each width array must have as many entries as NoofCol; setWidths throws
        // DocumentException otherwise, which is only printed, leaving equal widths.
        float[] columnWidths = null;
        if (cmbAgency.getSelectedItem().toString().contains("Select All"))
            columnWidths = new float[] {4,14,8,8,8,8,3,4,7,8,5,8,7,8};
        else
            columnWidths = new float[] {4,16,8,8,8,8,6,4,8,8,6,8,8};

        try {
            table.setWidths(columnWidths);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }

        return table;
    }

    /**
     * Builds the exported PDF table from the adapter, so search filtering applies: 13 columns with
     * "Select All", 12 otherwise. Each item takes two table rows, the data cells and a full-width
     * address row, drawn as one box by opening the bottom border on the first row and the top
     * border on the second.
     */
    public PdfPTable createReportTableSearch() {
        int NoofCol=0;
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) NoofCol= 13;
        else NoofCol=12;
        PdfPTable table = new PdfPTable(NoofCol);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);

        Font descFont = FontFactory.getFont("Times-Bold", 24);
        descFont.setColor(bColor);

        int Index = 0, i = 1;
        String str1 = "";
        String VisName;
        // The title names the selected agency unless "Select All" is shown.
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) VisName= "Policies Details";
        else  VisName= "Policies Details for "+cmbAgency.getSelectedItem().toString();
        PdfPCell PhNo = new PdfPCell(new Phrase(new Phrase(VisName, descFont)));
        PhNo.setFixedHeight(38f);
        PhNo.setUseAscender(true);
        PhNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        PhNo.setBackgroundColor(BaseColor.WHITE);
        PhNo.setHorizontalAlignment(Element.ALIGN_CENTER);
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            PhNo.setColspan(13);
        }else{
            PhNo.setColspan(12);
        }
        table.addCell(PhNo);

        Font ColHeadFont = FontFactory.getFont("Helvetica-Bold", 9);
        ColHeadFont.setColor(BaseColor.WHITE);

        PdfPCell Box = new PdfPCell(new Phrase(new Phrase("Sr No", ColHeadFont)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Font ColHeadFont2 = FontFactory.getFont("Helvetica-Bold", 9);
        ColHeadFont2.setColor(BaseColor.WHITE);
        Box = new PdfPCell(new Phrase(new Phrase("Client Name", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Policy No", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("FUP", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("DOC", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Pay Mode", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Plan No", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Premium", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Sum Assured", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Term/PPT", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        Box = new PdfPCell(new Phrase(new Phrase("Maturity Date", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            Box = new PdfPCell(new Phrase(new Phrase("Agency", ColHeadFont2)));
            Box.setBackgroundColor(bColor);
            Box.setHorizontalAlignment(Element.ALIGN_CENTER);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);
        }

        Box = new PdfPCell(new Phrase(new Phrase("Birthday", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Box);

        // Address heading spans a full row under the other headings
        Box = new PdfPCell(new Phrase(new Phrase("Address", ColHeadFont2)));
        Box.setBackgroundColor(bColor);
        Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Box.setUseAscender(true);
        Box.setFixedHeight(15f);
        Box.setBorderColor(BaseColor.LIGHT_GRAY);
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            Box.setColspan(13);
        }else{
            Box.setColspan(12);
        }
        table.addCell(Box);

        Font descFont1 = FontFactory.getFont("Helvetica-Bold", 10);
        descFont1.setColor(BaseColor.BLACK);

        // Index walks the adapter from 0 and i numbers the printed rows from 1.
        while (Index < adapter.getCount()) {
            Box = new PdfPCell(new Phrase(new Phrase("" + i, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_CENTER);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // Data cells leave out the bottom border so the address cell below closes the box.
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            // There is no mobile column here; the mobile number follows the holder name in
            // parentheses.
            Box = new PdfPCell(new Phrase(new Phrase(" " + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).HolderName +" ("+((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Mobile+")", descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            Box = new PdfPCell(new Phrase(new Phrase(" " + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            Box = new PdfPCell(new Phrase(new Phrase(" " + ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).FUP.replace("FUP:", "").trim(), descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            str1 = "";
            if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                str1 = dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                str1 = str1.trim();
                str1 = dbHandler.ConvertToDate(str1);
            } else {
                str1 = dbHandler.getSingleStr(db, "select DOC from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                str1 = str1.trim();
                str1 = dbHandler.ConvertToDate(str1);
            }
            Box = new PdfPCell(new Phrase(new Phrase(" " + str1, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            str1 = clsFunctions.ConvetModetoCharN(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PayMode);
            // As in the sheet export, only the first character of the converted pay mode is shown.
            Box = new PdfPCell(new Phrase(new Phrase(" " + str1.charAt(0), descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            // PoliciesGICN items read GPlan from the database; Policies items strip "Plan:" from
            // the item text.
            if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                str1 = dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                str1 = str1.trim();
                str1 = clsFunctions.fnIntwithComma(str1);
                Box = new PdfPCell(new Phrase(new Phrase(" " + str1, descFont1)));
            } else {
                str1 = ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Plan.replace("Plan:", "");
                Box = new PdfPCell(new Phrase(new Phrase(" " + str1, descFont1)));
            }
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            PdfPCell numCell;
            // str1 starts as "0", which is what a Policies row prints in the premium cell if the
            // DOC or FUP date cannot be parsed.
            str1 = "0";
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date DOCDate;
                // The DOC text from the matching table is converted, trimmed and parsed with the
                // dd-MM-yyyy pattern.
                if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC"))
                    DOCDate = dateFormat.parse(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo)).trim()));
                else
                    DOCDate = dateFormat.parse(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo)).trim()));

                // An item whose FUP reads "All Paid" does not parse, so the ParseException path
                // leaves str1 at "0".
                Date FUPDate = dateFormat.parse(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).FUP.replace("FUP:", "").trim());
                double ServTax;
                // "Premium: ₹ 12,345" becomes "  12345": the label, rupee sign and commas go,
                // while the leading spaces stay and are kept in the final text.
                str1 = ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Premium.replace("Premium:", "");
                str1 = str1.replace("\u20B9", "");
                str1 = str1.replace(",", "");

                // Whole policy years from DOC to FUP using epoch-day counts; for example 1096 days
                // gives 1096 / 365 = 3, and the increment makes it year 4. Under 365 days gives 0,
                // which becomes year 1.
                int NoofYear = (int) ((FUPDate.getTime() / 86400000) - (int) (DOCDate.getTime() / 86400000)) / 365;
                if (NoofYear == 0) NoofYear = 1;
                else NoofYear++;

                // ServTax holds the tax percentage for the policy year
                if (NoofYear > 1) {
                    ServTax = gc.prcSTaxPercentage((((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Plan.replace("Plan:", "")).trim(), 2);
                } else {
                    ServTax = gc.prcSTaxPercentage((((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Plan.replace("Plan:", "")).trim(), 1);
                }
                // The premium is rounded to a whole number before the percentage is applied.
                double dbPremium = Math.round(Math.round(Double.parseDouble(str1)));
                // With a premium of 12345 and a rate of 4.5, the total is 12345 + 555.525 =
                // 12900.525 before rounding.
                double dbTotal = dbPremium + (Math.round(Math.round(Double.parseDouble(str1))) * ServTax) / 100;

                // getYear() + 1900 is the calendar year of DOC; the breakdown is written only for
                // DOC years from 2014 on or for plans whose text contains "807", and otherwise the
                // bare premium digits remain.
                if (DOCDate.getYear() + 1900 >= 2014 | ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Plan.replace("Plan:", "").contains("807")) {
                    double dbServTax = (Math.round(Double.parseDouble(str1)) * ServTax) / 100;
                    // Continuing the example, the cell reads "  12345+556(4.5%)=12901": the tax
                    // rounds from 555.525 and the total from 12900.525.
                    str1 = "" + str1 + "+" + (Math.round(dbServTax)) + "(" + ServTax + "%)=" + Math.round(dbTotal);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // For PoliciesGICN items this cell is filled from GPlan via fnIntwithComma; the
            // premium text built above is used only for Policies items.
            if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                numCell = new PdfPCell(new Phrase(new Phrase(" " + clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo)).trim()), descFont1)));
            } else {
                numCell = new PdfPCell(new Phrase(new Phrase(str1, descFont1)));
            }
            numCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            numCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            numCell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            numCell.setUseAscender(true);
            numCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(numCell);

            if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                Box = new PdfPCell(new Phrase(new Phrase(" " + clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GSA from policiesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo)).trim()), descFont1)));
            } else {
                Box = new PdfPCell(new Phrase(new Phrase(" " + clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select SA from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo)).trim()), descFont1)));
            }
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            // Term and PPT again come from two queries on the matching table.
            if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                str1 = dbHandler.getSingleStr(db, "select GTerm from policiesGICN where Gpolicyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo)) + "/" + dbHandler.getSingleStr(db, "select GPPT from policiesGICN where Gpolicyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
            } else {
                str1 = dbHandler.getSingleStr(db, "select Term from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo)) + "/" + dbHandler.getSingleStr(db, "select PPT from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
            }
            Box = new PdfPCell(new Phrase(new Phrase(" " + str1, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            str1 = "";
            if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC")) {
                str1 = dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                str1 = str1.trim();
                str1 = dbHandler.ConvertToDate(str1);
            } else {
                str1 = dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo));
                str1 = str1.trim();
                str1 = dbHandler.ConvertToDate(str1);
            }

            // substring(3) drops the first three characters, so a dd-MM-yyyy date prints as
            // MM-yyyy; shorter text throws StringIndexOutOfBoundsException.
            Box = new PdfPCell(new Phrase(new Phrase(" " + str1.substring(3), descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            // The agency cell exists only with "Select All", matching its heading.
            if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC"))
                    str1 = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo)));
                else
                    str1 = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo)));
                Box = new PdfPCell(new Phrase(new Phrase("" + str1, descFont1)));
                Box.setHorizontalAlignment(Element.ALIGN_LEFT);
                Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
                Box.setUseAscender(true);
                Box.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Box);
            }

            if (!((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).CompanyName.equals("LIC"))
                str1 = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo) + ")");
            else
                str1 = dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno=" + DatabaseUtils.sqlEscapeString(((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).PolicyNo) + ")");
            // Unlike createReportTable, the birthday is printed as ConvertToDate returns it, with
            // no blanking rule.
            str1 = dbHandler.ConvertToDate(str1.trim());

            Box = new PdfPCell(new Phrase(new Phrase(str1, descFont1)));
            Box.setHorizontalAlignment(Element.ALIGN_LEFT);
            Box.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
            Box.setUseAscender(true);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Box);

            //  Condition of Address
            Box = new PdfPCell(new Phrase(new Phrase("" + (((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Address.trim().length() == 0 ? "-" : ((MyPolicies_ListViewItemsNew) adapter.getItem(Index)).Address.trim()), descFont1)));
            // The address row spans every column, keeps only left, right and bottom borders and
            // has a fixed 15-point height, so a long address does not make the row taller.
            Box.setHorizontalAlignment(Element.ALIGN_CENTER);
            Box.setVerticalAlignment(Element.ALIGN_TOP);
            Box.setUseAscender(true);
            Box.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
            Box.setBorderColor(BaseColor.LIGHT_GRAY);
            Box.setFixedHeight(15f);
            if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                Box.setColspan(13);
            }else{
                Box.setColspan(12);
            }

            table.addCell(Box);

            i++;
            Index++;
        }

        // Widths are relative shares that must number NoofCol; the premium column (index 7) gets
        // 17 to fit the breakdown text.
        float[] columnWidths=null;
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            columnWidths = new float[]{3, 18, 8, 8, 8, 3, 4,17, 7, 5, 6, 7, 8};
        }else{
            columnWidths = new float[]{4, 18, 8, 8, 8, 6, 4,17, 7, 6, 5, 8};
        }

        try {
            table.setWidths(columnWidths);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }
        return table;
    }
    /**
     * Page event helper for the PDF. onEndPage draws the report date in the footer of every page;
     * the template created at open receives the page total when the document closes.
     */
    class TableHeader extends PdfPageEventHelper {
        String header;
        PdfTemplate total;
        public void setHeader(String header) {
            this.header = header;
        }
        public void onOpenDocument(PdfWriter writer, Document document) {
            // A 30 by 16 point template on the direct content layer; its text is written only in
            // onCloseDocument.
            total = writer.getDirectContent().createTemplate(30, 16);
        }

        /**
         * Builds today's date as dd/MM/yyyy, padding day and month to two digits, and draws
         * "Report Date: " plus that date in 7-point Times.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            Calendar cal = Calendar.getInstance();
            int Year = cal.get(Calendar.YEAR);
            int Month = cal.get(Calendar.MONTH);
            int Day = cal.get(Calendar.DAY_OF_MONTH);

            Month = Month + 1;
            String day = "" + Day;
            if (day.length() == 1) day = "0" + Day;
            String month = "" + Month;
            if (month.length() == 1) month = "0" + month;
            String curDate = day + "/" + month + "/" + Year;

            PdfContentByte cb = writer.getDirectContent();

            Font ffont = FontFactory.getFont("Times-Roman", 7, Font.NORMAL);
            Chunk NextPg = new Chunk("Report Date: " + curDate);
            NextPg.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));

            Phrase footer = new Phrase(NextPg);

            // Left-aligned at x 20, y 18 points from the bottom-left corner, with no rotation.
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, footer,
                    20,
                    18, 0);

        }

        public void onCloseDocument(PdfWriter writer, Document document) {
            // At close, getPageNumber is one past the last page, so subtracting 1 gives the page
            // count written into the template.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                    new Phrase(String.valueOf(writer.getPageNumber() - 1)),
                    2, 2, 0);
        }
    }

    /**
     * Copies a file byte for byte through a 1 KB buffer until read returns -1; an existing
     * destination is overwritten, and I/O errors propagate to the caller.
     */
    public void copy(String src, String dst) throws IOException {
        File src1 = new File(src);
        File dst1= new File(dst);
        InputStream in = new FileInputStream(src1);
        OutputStream out = new FileOutputStream(dst1);
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Shows the sort/filter dialog. Checkbox and radio choices are turned into PolicyType,
     * ModeSelBy and OrderBy only when Continue is pressed, then the normal list reloads. Cancel
     * leaves all earlier choices in force.
     */
    public void fabClicked(View v) {
        final Dialog dialog = new Dialog(MyPolicies.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sort_options);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnSortCancel);
        Button btnContinue = (Button) dialog.findViewById(R.id.btnSortContinue);

        // Status checkboxes build PolicyType; pay-mode checkboxes build ModeSelBy.
        final CheckBox chkInforce, chkLapse, chkMatured, chkFullyPaidup, chkGracePeriod, chkSurrender,
                chkDeathClaim, chkClosetoLapse, chkYearwise, chkHYearwsie, chkQuarterwise, chkMonthwise,
                chkECSwise, chkSinglewise;

        final RadioButton rdoSumAssured, rdoPolicyNo, rdoNamewise, rdoDOCwise, rdoFUPwise,
                rdoPremiumwise, rdoPlanwise, rdoPaymodewise;


        chkInforce = (CheckBox) dialog.findViewById(R.id.chkInforce);
        chkLapse = (CheckBox) dialog.findViewById(R.id.chkLapse);
        chkMatured = (CheckBox) dialog.findViewById(R.id.chkMatured);
        chkFullyPaidup = (CheckBox) dialog.findViewById(R.id.chkFullyPaidup);
        chkGracePeriod = (CheckBox) dialog.findViewById(R.id.chkGracePeriod);
        chkSurrender = (CheckBox) dialog.findViewById(R.id.chkSurrendered);
        chkDeathClaim = (CheckBox) dialog.findViewById(R.id.chkDeathClaim);
        chkClosetoLapse = (CheckBox) dialog.findViewById(R.id.chkClosetoLapse);

        chkYearwise = (CheckBox) dialog.findViewById(R.id.chkYearwise);
        chkHYearwsie = (CheckBox) dialog.findViewById(R.id.chkHYearwise);
        chkQuarterwise = (CheckBox) dialog.findViewById(R.id.chkQaurterlywise);
        chkMonthwise = (CheckBox) dialog.findViewById(R.id.chkMonthlywise);
        chkECSwise = (CheckBox) dialog.findViewById(R.id.chkECS);
        chkSinglewise = (CheckBox) dialog.findViewById(R.id.chkSinglewise);

        rdoNamewise = (RadioButton) dialog.findViewById(R.id.rdoNamewise);
        rdoPolicyNo = (RadioButton) dialog.findViewById(R.id.rdoPolicyNowise);
        rdoSumAssured = (RadioButton) dialog.findViewById(R.id.rdoSAwise);
        rdoDOCwise = (RadioButton) dialog.findViewById(R.id.rdoDOCwise);
        rdoFUPwise = (RadioButton) dialog.findViewById(R.id.rdoFUPwise);
        rdoPremiumwise = (RadioButton) dialog.findViewById(R.id.rdoPremiumwise);
        rdoPlanwise = (RadioButton) dialog.findViewById(R.id.rdoPlanwise);
        rdoPaymodewise = (RadioButton) dialog.findViewById(R.id.rdoPaymodewise);

        // Stored in a field so the loaders can read the no-address checkbox after the dialog
        // closes; it is null until the dialog has been shown once, which the loaders check.
        chkNoAddress = (CheckBox) dialog.findViewById(R.id.chkNoAddress);

        // The sort radio buttons uncheck each other by hand; each listener sets OrderBy to the
        // column it sorts on, and the name option sets it empty.
        rdoNamewise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rdoNamewise.isChecked()) {
                    OrderBy = "";
                    rdoSumAssured.setChecked(false);
                    rdoFUPwise.setChecked(false);
                    rdoDOCwise.setChecked(false);
                    rdoPremiumwise.setChecked(false);
                    rdoPolicyNo.setChecked(false);
                    rdoPlanwise.setChecked(false);
                    rdoPaymodewise.setChecked(false);
                }
            }
        });

        rdoPolicyNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rdoPolicyNo.isChecked()) {
                    OrderBy = "PolicyNo";
                    rdoSumAssured.setChecked(false);
                    rdoFUPwise.setChecked(false);
                    rdoDOCwise.setChecked(false);
                    rdoPremiumwise.setChecked(false);
                    rdoNamewise.setChecked(false);
                    rdoPlanwise.setChecked(false);
                    rdoPaymodewise.setChecked(false);
                }
            }
        });

        rdoSumAssured.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rdoSumAssured.isChecked()) {
                    OrderBy = "SA";
                    rdoPolicyNo.setChecked(false);
                    rdoFUPwise.setChecked(false);
                    rdoDOCwise.setChecked(false);
                    rdoPremiumwise.setChecked(false);
                    rdoNamewise.setChecked(false);
                    rdoPlanwise.setChecked(false);
                    rdoPaymodewise.setChecked(false);
                }
            }
        });

        rdoDOCwise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rdoDOCwise.isChecked()) {
                    OrderBy = "DOC";
                    rdoPolicyNo.setChecked(false);
                    rdoFUPwise.setChecked(false);
                    rdoSumAssured.setChecked(false);
                    rdoPremiumwise.setChecked(false);
                    rdoNamewise.setChecked(false);
                    rdoPlanwise.setChecked(false);
                    rdoPaymodewise.setChecked(false);
                }
            }
        });

        rdoFUPwise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rdoFUPwise.isChecked()) {
                    OrderBy = "FUPDate";
                    rdoPolicyNo.setChecked(false);
                    rdoDOCwise.setChecked(false);
                    rdoSumAssured.setChecked(false);
                    rdoPremiumwise.setChecked(false);
                    rdoNamewise.setChecked(false);
                    rdoPlanwise.setChecked(false);
                    rdoPaymodewise.setChecked(false);
                }
            }
        });

        rdoPremiumwise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rdoPremiumwise.isChecked()) {
                    OrderBy = "TotalPremium";
                    rdoPolicyNo.setChecked(false);
                    rdoDOCwise.setChecked(false);
                    rdoSumAssured.setChecked(false);
                    rdoFUPwise.setChecked(false);
                    rdoNamewise.setChecked(false);
                    rdoPlanwise.setChecked(false);
                    rdoPaymodewise.setChecked(false);
                }
            }
        });

        rdoPlanwise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rdoPlanwise.isChecked()) {
                    OrderBy = "Plan";
                    rdoNamewise.setChecked(false);
                    rdoPolicyNo.setChecked(false);
                    rdoDOCwise.setChecked(false);
                    rdoSumAssured.setChecked(false);
                    rdoFUPwise.setChecked(false);
                    rdoPaymodewise.setChecked(false);
                }
            }
        });

        rdoPaymodewise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rdoPaymodewise.isChecked()) {
                    OrderBy = "PayMode";
                    rdoNamewise.setChecked(false);
                    rdoPolicyNo.setChecked(false);
                    rdoDOCwise.setChecked(false);
                    rdoSumAssured.setChecked(false);
                    rdoFUPwise.setChecked(false);
                    rdoPlanwise.setChecked(false);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    PolicyType = "";
                    // Choosing Inforce also includes Grace, so Inforce plus Lapse gives
                    // "Inforce,Grace,Lapsed". Matching later uses contains, so a row whose status
                    // is "Surrender" also passes when "Surrendered" is in the list.
                    if (chkInforce.isChecked()) PolicyType = PolicyType.length() == 0 ? "Inforce,Grace" : PolicyType + ",Inforce";
                    if (chkLapse.isChecked()) PolicyType = PolicyType.length() == 0 ? "Lapsed" : PolicyType + ",Lapsed";
                    if (chkMatured.isChecked()) PolicyType = PolicyType.length() == 0 ? "Matured" : PolicyType + ",Matured";
                    if (chkFullyPaidup.isChecked()) PolicyType = PolicyType.length() == 0 ? "Fully Paidup" : PolicyType + ",Fully Paidup";
                    if (chkGracePeriod.isChecked()) PolicyType = PolicyType.length() == 0 ? "Grace" : PolicyType + ",Grace";
                    if (chkSurrender.isChecked()) PolicyType = PolicyType.length() == 0 ? "Surrendered" : PolicyType + ",Surrendered";
                    if (chkClosetoLapse.isChecked()) PolicyType = PolicyType.length() == 0 ? "Close to Lapse" : PolicyType + ",Close to Lapse";
                    if (chkDeathClaim.isChecked()) PolicyType = PolicyType.length() == 0 ? "Death Claim" : PolicyType + ",Death Claim";

                    // With all eight statuses chosen the filter is dropped and alAdd is reset, so
                    // every row is added unconditionally again.
                    if (PolicyType.contains("Inforce") & PolicyType.contains("Lapsed")
                            & PolicyType.contains("Matured") & PolicyType.contains("Fully Paidup")
                            & PolicyType.contains("Grace") & PolicyType.contains("Surrendered")
                            & PolicyType.contains("Close to Lapse") & PolicyType.contains("Death Claim")
                    ) {
                        PolicyType = "";
                        alAdd = 0;
                    }

                    ModeSelBy = "";
                    // Pay modes become digits for an SQL IN clause; yearly plus monthly gives
                    // "0,3", producing "PayMode in (0,3)". All six chosen clears the filter.
                    if (chkYearwise.isChecked()) ModeSelBy = ModeSelBy.length() == 0 ? "0" : ModeSelBy + ",0";
                    if (chkHYearwsie.isChecked()) ModeSelBy = ModeSelBy.length() == 0 ? "1" : ModeSelBy + ",1";
                    if (chkQuarterwise.isChecked()) ModeSelBy = ModeSelBy.length() == 0 ? "2" : ModeSelBy + ",2";
                    if (chkMonthwise.isChecked()) ModeSelBy = ModeSelBy.length() == 0 ? "3" : ModeSelBy + ",3";
                    if (chkECSwise.isChecked()) ModeSelBy = ModeSelBy.length() == 0 ? "4" : ModeSelBy + ",4";
                    if (chkSinglewise.isChecked()) ModeSelBy = ModeSelBy.length() == 0 ? "5" : ModeSelBy + ",5";
                    if (ModeSelBy.contains("0") & ModeSelBy.contains("1") & ModeSelBy.contains("2") & ModeSelBy.contains("3") & ModeSelBy.contains("4") & ModeSelBy.contains("5"))
                    {
                        ModeSelBy = "";
                    }

                    // Reloading always returns to the normal list, and the spinner, like the
                    // loaders' start, keeps AgencyCodi as it was.
                    whClicked="0";
                    dialog.dismiss();
                    pg.setVisibility(View.VISIBLE);
                    new DownloadFileAsyncLOADData().execute("");
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds list from Policies joined to FamilyMemberMaster, skipping Deleted rows and rows
     * with a null PPT, then adds agency, pay-mode, address and sort clauses from the shared
     * fields. Each row gets display strings and a status from fnPolicyCondition, then passes
     * through the status filters. Any exception stops the load at that row, keeping items already
     * added.
     */
    private void loadOnPolicies() {
        try{
            list.clear();
            // commList is cleared here with list, so it starts empty on each reload.
            commList.clear();
            // Column order used below: 0 MemberName, 1 PolicyNo, 2 FUPDate, 3 Plan, 4
            // TotalPremium, 5 MobileNo, 6 R_DOB, 7 WeddedOn, 8 Status, 9 DOC, 10 Term, 11 PPT, 12
            // PayMode, 13 Extra2, 14 Address, 15 SA, 16 Age, 17 Sex. Age is whole years: 12000
            // days / 365 gives 32.
            QueryStr = "Select MemberName,PolicyNo,FUPDate,Plan,TotalPremium,MobileNo,R_DOB,WeddedOn,Status,DOC,Term,PPT,PayMode,Policies.Extra2,Address,SA,Cast ((julianday('now') - julianday(R_DOB))/365 As Integer) as Age,Sex "+
                    "From Policies,FamilyMemberMaster Where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";

            if(chkNoAddress!=null && chkNoAddress.isChecked()){
                // Adds rows whose member address is null or empty only when the dialog's checkbox
                // exists and is checked.
                QueryStr=QueryStr+" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
            }

            // ModeSelBy holds only digits and commas built in fabClicked, and it is concatenated
            // into the IN list.
            if (ModeSelBy.length() != 0) QueryStr = QueryStr + " And Policies.PayMode in (" + ModeSelBy + ")";

            // The filter applies only when AgencyCodi contains no "Select All" and is longer than
            // one character. With "Others" the PrimeKey lookup also matches the fixed AgencyCode
            // written in the query.
            if (!AgencyCodi.contains("Select All") & (AgencyCodi.length() > 1)) {
                if (AgencyCodi.contains("Others"))
                    QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi) + " Or AgencyCode='123456789'");
                else
                    QueryStr = QueryStr + " And Policies.Agency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi));
            }

            // An empty OrderBy sorts by member name ascending; DOC and FUPDate are sorted as
            // strftime('%s') epoch seconds descending; other columns sort descending as stored.
            if (OrderBy.length() == 0) QueryStr = QueryStr + " Order By FamilyMemberMaster.MemberName ASC";
            else if (OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                QueryStr = QueryStr + " Order By strftime('%s', Policies." + OrderBy + ") DESC";
            else
                QueryStr = QueryStr + " Order By Policies." + OrderBy + " DESC";


            Cursor cur = db.rawQuery(QueryStr, null);
            cur.moveToFirst();
            // iCount is reset here and only here among the normal loaders, because
            // loadOnPoliciesGIC continues counting.
            iCount = 0;
            list4Search.clear();

            while (cur.isAfterLast() == false) {
                // A FUP value containing "0000" is shown as "FUP: All Paid"; others get two spaces
                // after the colon, which the exports rely on when stripping.
                if (cur.getString(2).contains("0000")) FUPDate = "FUP: All Paid";
                else FUPDate = "FUP:  " + dbHandler.ConvertToDate(cur.getString(2));
                // The plan label text comes from the R.string.plan resource, so it follows the app
                // locale.
                if (cur.getString(3) == null) Plan = getString(R.string.plan) + ": ";
                else Plan = getString(R.string.plan) + ": " + cur.getString(3);
                Premium = "Premium: \u20B9 " + clsFunctions.fnIntwithComma((cur.getString(4)));
                PlsUpdate = "Pls Update (";
                // A null MobileNo, R_DOB or WeddedOn makes contains throw, and the catch at the
                // end stops the load at this row.
                if ((cur.getString(5).contains("0000000000"))) PlsUpdate = PlsUpdate + "Mobile No, ";
                if ((cur.getString(6).contains("1890"))| (cur.getString(6).contains("0000"))| (cur.getString(6).contains("0001")))
                    PlsUpdate = PlsUpdate + "BirthDate, ";
                if ((cur.getString(7).contains("1890"))| (cur.getString(7).contains("0000"))| (cur.getString(7).contains("0001")))
                    PlsUpdate = PlsUpdate + "Wedding Date, ";
                // "Pls Update (" is 12 characters, so more than 13 means something was appended;
                // "Pls Update (Mobile No, BirthDate, " loses its trailing ", " and gains ")".
                // Nothing appended gives "Updated".
                if (PlsUpdate.length() > 13) {
                    PlsUpdate = PlsUpdate.substring(0, PlsUpdate.length() - 2);
                    PlsUpdate = PlsUpdate + ")";
                } else {
                    PlsUpdate = "Updated";
                }

                // The address, or "No Address" when null, is passed to the item through
                // StrLoanSurr.
                if (cur.getString(14) == null) StrLoanSurr = "No Address";
                else StrLoanSurr = cur.getString(14);

                // Null status, DOC, plan, term and PPT are passed as ""; an empty PPT or term
                // makes fnPolicyCondition fall back to "Inforce" through its catch.
                strPolicyCondition = fnPolicyCondition(cur.getString(8) == null ? "" : cur.getString(8), cur.getString(9) == null ? "" : cur.getString(9), cur.getString(2), cur.getString(3) == null ? "" : cur.getString(3), cur.getString(10) == null ? "" : cur.getString(10), cur.getString(11) == null ? "" : cur.getString(11), cur.getString(12), cur.getString(1), db);

                // A row passes when PolicyType contains its status as a substring, or when the
                // status contains "Unknown". An empty status, which fnPolicyCondition returns for
                // PPT 0, passes any filter, since every string contains "".
                if (PolicyType.length() > 1) {
                    alAdd = 1;
                    if (PolicyType.contains(strPolicyCondition)) {
                        list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "LIC","" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17),"" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                        iCount += 1;
                    }else if (strPolicyCondition.contains("Unknown")) {
                        list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "LIC","" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17),"" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                        iCount += 1;
                    }
                }

                // Rows with a null Extra2 are added outright; otherwise Extra2 becomes the
                // displayed status and the row is added only if it contains PolicyTypeSurrender.
                if (PolicyTypeSurrender.length() > 1) {
                    alAdd = 1;
                    if(cur.getString(13)==null){
                        list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "LIC", "" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17), "" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                        iCount += 1;
                    }else {
                        strPolicyCondition = cur.getString(13);
                        if (cur.getString(13).contains(PolicyTypeSurrender)) {
                            list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "LIC", "" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17), "" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                            iCount += 1;
                        }
                    }
                }

                if (PolicyTypeDeathClaim.length() > 1) {
                    alAdd = 1;
                    if(cur.getString(13)==null){
                        list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "LIC", "" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17), "" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                        iCount += 1;
                    }else {
                        strPolicyCondition = cur.getString(13);
                        if (cur.getString(13).contains(PolicyTypeDeathClaim)) {
                            list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "LIC", "" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17), "" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                            iCount += 1;
                        }
                    }
                }

                // Reached for every row only while no filter branch has set alAdd; the reset to 0
                // inside changes nothing because alAdd is already 0 here.
                if (alAdd == 0) {
                    list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "LIC", "" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17), "" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                    alAdd = 0;
                    iCount += 1;
                }
                cur.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends PoliciesGICN rows to list after loadOnPolicies has run, without clearing it and
     * while continuing iCount, so it must be called second. The query mirrors the Policies one
     * with G-prefixed columns, and status comes straight from GPolicyStatus with no date
     * calculation or write-back.
     */
    private void loadOnPoliciesGIC() {
        try{
            QueryStr = "Select MemberName,GPolicyNo,GFUPDate,GPlanName,GTotalPremium,MobileNo,R_DOB,WeddedOn,GPolicyStatus,GDOC,GTerm,GPPT,GPayMode,GShortCompanyName,Address,GSA,Cast ((julianday('now') - julianday(R_DOB))/365 As Integer) as Age,Sex "+
                    "From PoliciesGICN,FamilyMemberMaster Where GPPT NOT NULL AND (GPolicyStatus NOT IN ('Deleted') Or GPolicyStatus IS NULL) And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey";

            if(chkNoAddress!=null && chkNoAddress.isChecked()){
                QueryStr=QueryStr+" And (FamilyMemberMaster.Address is null Or length(FamilyMemberMaster.Address)=0)";
            }

            if (ModeSelBy.length() != 0) QueryStr = QueryStr + " And GPayMode in (" + ModeSelBy + ")";

            if (!AgencyCodi.contains("Select All") & (AgencyCodi.length() > 1)) {
                if (AgencyCodi.contains("Others"))
                    QueryStr = QueryStr + " And GAgency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi) + " Or AgencyCode='123456789'");
                else
                    QueryStr = QueryStr + " And GAgency_Primekey=" + clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyCode=" + DatabaseUtils.sqlEscapeString(AgencyCodi));
            }

            if (OrderBy.length() == 0) QueryStr = QueryStr + " Order By MemberName ASC";
            else {
                // OrderBy values are Policies column names, so "G" is prefixed: "FUPDate" becomes
                // "GFUPDate" and "TotalPremium" becomes "GTotalPremium".
                String GOrderBy = "G" + OrderBy;
                if (OrderBy.contains("DOC") | OrderBy.contains("FUP"))
                    QueryStr = QueryStr + " Order By strftime('%s', " + GOrderBy + ") DESC";
                else
                    QueryStr = QueryStr + " Order By " + GOrderBy + " DESC";
            }

            Cursor cur = db.rawQuery(QueryStr, null);
            cur.moveToFirst();

            while (cur.isAfterLast() == false) {
                if (cur.getString(2).contains("0000")) FUPDate = "FUP: All Paid";
                else FUPDate = "FUP:  " + dbHandler.ConvertToDate(cur.getString(2));
                // These items carry "Plan Name:" text, which is why the exports read GPlan from
                // the database for them.
                if (cur.getString(3) == null) Plan = "Plan Name: -";
                else Plan = "Plan Name: " + cur.getString(3);
                Premium = "Premium: \u20B9 " + clsFunctions.fnIntwithComma((cur.getString(4)));
                PlsUpdate = "Pls Update (";
                if ((cur.getString(5).contains("0000000000"))) PlsUpdate = PlsUpdate + "Mobile No, ";
                if ((cur.getString(6).contains("1890"))| (cur.getString(6).contains("0000"))| (cur.getString(6).contains("0001")))
                    PlsUpdate = PlsUpdate + "BirthDate, ";
                if ((cur.getString(7).contains("1890"))| (cur.getString(7).contains("0000"))| (cur.getString(7).contains("0001")))
                    PlsUpdate = PlsUpdate + "Wedding Date, ";
                if (PlsUpdate.length() > 13) {
                    PlsUpdate = PlsUpdate.substring(0, PlsUpdate.length() - 2);
                    PlsUpdate = PlsUpdate + ")";
                } else {
                    PlsUpdate = "Updated";
                }
                StrLoanSurr = "No Address";
                if (cur.getString(14) == null) StrLoanSurr = "No Address";
                else StrLoanSurr = cur.getString(14);
                // When a status filter is active, a null GPolicyStatus makes PolicyType.contains
                // throw, and the catch ends the load at this row.
                strPolicyCondition = cur.getString(8);

                if (PolicyType.length() > 1) {
                    alAdd = 1;
                    if (PolicyType.contains(strPolicyCondition)) {
                        list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "" + cur.getString(13), "" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17), "" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                        iCount += 1;
                    } else if (strPolicyCondition.contains("Unknown")) {
                        list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "" + cur.getString(13), "" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17), "" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                        iCount += 1;
                    }
                }
                // As in loadOnPolicies, rows are added unconditionally only while alAdd is still
                // 0.
                if (alAdd == 0) {
                    list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "" + cur.getString(13), "" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17), "" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                    alAdd = 0;
                    iCount += 1;
                }
                cur.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Commission entries built by prcIncludePolicyComm; loadOnPolicies clears it on each reload.
     */
    ArrayList<CommissionPolicies> commList = new ArrayList<CommissionPolicies>();
    /**
     * Counts instalments from DOC up to today, groups them into five policy-year bands by their
     * distance from FUP, and prices each band with a rate from CommissionRates for the plan key,
     * term, mode letter and policy year. The result is appended to commList. Any parse or lookup
     * failure is printed and nothing is added.
     */
    private void prcIncludePolicyComm(String strStatus, String PolDate, String StrFUPMC, String PolNoMC, String strPolicyTerm, String strPayMode, String DueAmt, String Plan) {
        double DoubleComm = 0;
        try{
            SimpleDateFormat dateformat= new SimpleDateFormat("dd-MM-yyyy");
            Date dboleDOC = dateformat.parse(dbHandler.ConvertToDate(PolDate));
            Date dboleFUP = dateformat.parse(dbHandler.ConvertToDate(StrFUPMC));
            Date dboleCURRENT = dateformat.parse(sDate);
            String PolDateNew=dbHandler.ConvertToDate(PolDate);

            // Status matching uses contains, so any status text including one of these words is
            // treated as closed.
            if (strStatus.contains("Matured") || (strStatus.contains("Surrender")) || (strStatus.contains("Surrendered")) || (strStatus.contains("Death Claim")))
            {
                // closed policies get no commission entry
            }else if (strStatus.contains("Fully Paidup") && (strPolicyTerm.equals("1"))){
                // Policies with "Fully Paidup" status and term "1" are counted only when today is
                // within 365 days of FUP, in either direction.
                long difference = Math.abs(dboleCURRENT.getTime() - dboleFUP.getTime());
                long dbDays = difference / (24 * 60 * 60 * 1000);
                if(dbDays<=365){
                    double[] Yearly_Amount= {0,0,0,0,0};
                    int[] NoofPolicy={0,0,0,0,0};
                    // Each pass advances the instalment date by one pay-mode step through
                    // prcNextFUP and re-parses it, until the date is no longer before today.
                    while(dboleCURRENT.getTime()> dboleDOC.getTime()) {
                        difference = Math.abs(dboleDOC.getTime() - dboleFUP.getTime());
                        dbDays = difference / (24 * 60 * 60 * 1000);

                        // Bands are 365-day steps of the instalment's distance from FUP: 0 to 364
                        // days is year 1, 365 to 729 year 2, up to 1460 to 1825 days for year 5;
                        // farther instalments are not counted.
                        if(dbDays<365){
                            NoofPolicy[0]=NoofPolicy[0]+1;
                        }else if(dbDays>=365 && dbDays<730){
                            NoofPolicy[1]=NoofPolicy[1]+1;
                        }else if(dbDays>=730 && dbDays<1095){
                            NoofPolicy[2]=NoofPolicy[2]+1;
                        }else if(dbDays>=1095 && dbDays<1460){
                            NoofPolicy[3]=NoofPolicy[3]+1;
                        }else if(dbDays>=1460 && dbDays<=1825){
                            NoofPolicy[4]=NoofPolicy[4]+1;
                        }
                        PolDateNew=prcNextFUP(PolDateNew, strPayMode);
                        dboleDOC = dateformat.parse(PolDateNew);
                    }

                    if (NoofPolicy[0] > 0){
                        // The rate is read as a percentage and divided by 100; the Plan argument
                        // is used directly as Plans_Primekey and the mode digit becomes its letter
                        // through ModeFromInt.
                        DoubleComm = (Double.parseDouble(dbHandler.getSingleStr(db, "Select Rate from CommissionRates where Plans_Primekey=" + Plan+" and frmterm<="+strPolicyTerm+" and toterm>= "+strPolicyTerm+" and mode='"+ModeFromInt(strPayMode)+"' and frmpolicyyear<=1 and topolicyyear>=1")) / 100);
                        // Amount is due amount times instalment count times rate, for example 5000
                        // × 2 × 0.25 = 2500; DueAmt must parse as a long.
                        DoubleComm = (double) (Long.parseLong(DueAmt) * NoofPolicy[0]) * DoubleComm;
                        Yearly_Amount[0]= DoubleComm;
                    }
                    if (NoofPolicy[1] > 0) {
                        DoubleComm = (Double.parseDouble(dbHandler.getSingleStr(db, "Select Rate from CommissionRates where Plans_Primekey=" + Plan+" and frmterm<="+strPolicyTerm+" and toterm>= "+strPolicyTerm+" and mode='"+ModeFromInt(strPayMode)+"' and frmpolicyyear<=2 and topolicyyear>=2")) / 100);
                        DoubleComm = (double) (Long.parseLong(DueAmt) * NoofPolicy[1]) * DoubleComm;
                        Yearly_Amount[1]= DoubleComm;
                    }
                    if (NoofPolicy[2] > 0) {
                        DoubleComm = (Double.parseDouble(dbHandler.getSingleStr(db, "Select Rate from CommissionRates where Plans_Primekey=" + Plan+" and frmterm<="+strPolicyTerm+" and toterm>= "+strPolicyTerm+" and mode='"+ModeFromInt(strPayMode)+"' and frmpolicyyear<=3 and topolicyyear>=3")) / 100);
                        DoubleComm = (double) (Long.parseLong(DueAmt) * NoofPolicy[2]) * DoubleComm;
                        Yearly_Amount[2]= DoubleComm;
                    }
                    if (NoofPolicy[3] > 0) {
                        DoubleComm = (Double.parseDouble(dbHandler.getSingleStr(db, "Select Rate from CommissionRates where Plans_Primekey=" + Plan+" and frmterm<="+strPolicyTerm+" and toterm>= "+strPolicyTerm+" and mode='"+ModeFromInt(strPayMode)+"' and frmpolicyyear<=4 and topolicyyear>=4")) / 100);
                        DoubleComm = (double) (Long.parseLong(DueAmt) * NoofPolicy[3]) * DoubleComm;
                        Yearly_Amount[3]= DoubleComm;
                    }
                    if (NoofPolicy[4] > 0) {
                        DoubleComm = (Double.parseDouble(dbHandler.getSingleStr(db, "Select Rate from CommissionRates where Plans_Primekey=" + Plan+" and frmterm<="+strPolicyTerm+" and toterm>= "+strPolicyTerm+" and mode='"+ModeFromInt(strPayMode)+"' and frmpolicyyear<=5 and topolicyyear>=5")) / 100);
                        DoubleComm = (double) (Long.parseLong(DueAmt) * NoofPolicy[4]) * DoubleComm;
                        Yearly_Amount[4]= DoubleComm;
                    }
                    // The entry records the per-band counts and amounts together with the inputs
                    // that produced them.
                    commList.add(new CommissionPolicies(PolNoMC+"",NoofPolicy,Yearly_Amount,strStatus+"",PolDate,StrFUPMC,strPayMode,DueAmt,strPolicyTerm,Plan));
                }
            }else{
                // Other statuses are counted only when DOC is within 1825 days of today, then
                // banded and priced exactly as above.
                long difference = Math.abs(dboleCURRENT.getTime() - dboleDOC.getTime());
                long dbDays = difference / (24 * 60 * 60 * 1000);
                if(dbDays<=1825){
                    double[] Yearly_Amount= {0,0,0,0,0};
                    int[] NoofPolicy={0,0,0,0,0};
                    while(dboleCURRENT.getTime()> dboleDOC.getTime()) {
                        difference = Math.abs(dboleDOC.getTime() - dboleFUP.getTime());
                        dbDays = difference / (24 * 60 * 60 * 1000);

                        if(dbDays<365){
                            NoofPolicy[0]=NoofPolicy[0]+1;
                        }else if(dbDays>=365 && dbDays<730){
                            NoofPolicy[1]=NoofPolicy[1]+1;
                        }else if(dbDays>=730 && dbDays<1095){
                            NoofPolicy[2]=NoofPolicy[2]+1;
                        }else if(dbDays>=1095 && dbDays<1460){
                            NoofPolicy[3]=NoofPolicy[3]+1;
                        }else if(dbDays>=1460 && dbDays<=1825){
                            NoofPolicy[4]=NoofPolicy[4]+1;
                        }
                        PolDateNew=prcNextFUP(PolDateNew, strPayMode);
                        dboleDOC = dateformat.parse(PolDateNew);
                    }

                    if (NoofPolicy[0] > 0){
                        DoubleComm = (Double.parseDouble(dbHandler.getSingleStr(db, "Select Rate from CommissionRates where Plans_Primekey=" + Plan+" and frmterm<="+strPolicyTerm+" and toterm>= "+strPolicyTerm+" and mode='"+ModeFromInt(strPayMode)+"' and frmpolicyyear<=1 and topolicyyear>=1")) / 100);
                        DoubleComm = (double) (Long.parseLong(DueAmt) * NoofPolicy[0]) * DoubleComm;
                        Yearly_Amount[0]= DoubleComm;
                    }
                    if (NoofPolicy[1] > 0) {
                        DoubleComm = (Double.parseDouble(dbHandler.getSingleStr(db, "Select Rate from CommissionRates where Plans_Primekey=" + Plan+" and frmterm<="+strPolicyTerm+" and toterm>= "+strPolicyTerm+" and mode='"+ModeFromInt(strPayMode)+"' and frmpolicyyear<=2 and topolicyyear>=2")) / 100);
                        DoubleComm = (double) (Long.parseLong(DueAmt) * NoofPolicy[1]) * DoubleComm;
                        Yearly_Amount[1]= DoubleComm;
                    }
                    if (NoofPolicy[2] > 0) {
                        DoubleComm = (Double.parseDouble(dbHandler.getSingleStr(db, "Select Rate from CommissionRates where Plans_Primekey=" + Plan+" and frmterm<="+strPolicyTerm+" and toterm>= "+strPolicyTerm+" and mode='"+ModeFromInt(strPayMode)+"' and frmpolicyyear<=3 and topolicyyear>=3")) / 100);
                        DoubleComm = (double) (Long.parseLong(DueAmt) * NoofPolicy[2]) * DoubleComm;
                        Yearly_Amount[2]= DoubleComm;
                    }
                    if (NoofPolicy[3] > 0) {
                        DoubleComm = (Double.parseDouble(dbHandler.getSingleStr(db, "Select Rate from CommissionRates where Plans_Primekey=" + Plan+" and frmterm<="+strPolicyTerm+" and toterm>= "+strPolicyTerm+" and mode='"+ModeFromInt(strPayMode)+"' and frmpolicyyear<=4 and topolicyyear>=4")) / 100);
                        DoubleComm = (double) (Long.parseLong(DueAmt) * NoofPolicy[3]) * DoubleComm;
                        Yearly_Amount[3]= DoubleComm;
                    }
                    if (NoofPolicy[4] > 0) {
                        DoubleComm = (Double.parseDouble(dbHandler.getSingleStr(db, "Select Rate from CommissionRates where Plans_Primekey=" + Plan+" and frmterm<="+strPolicyTerm+" and toterm>= "+strPolicyTerm+" and mode='"+ModeFromInt(strPayMode)+"' and frmpolicyyear<=5 and topolicyyear>=5")) / 100);
                        DoubleComm = (double) (Long.parseLong(DueAmt) * NoofPolicy[4]) * DoubleComm;
                        Yearly_Amount[4]= DoubleComm;
                    }
                    commList.add(new CommissionPolicies(PolNoMC+"",NoofPolicy,Yearly_Amount,strStatus+"",PolDate,StrFUPMC,strPayMode,DueAmt,strPolicyTerm,Plan));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    ArrayAdapter<String> adapterArr=null;
    /**
     * Maps a pay-mode digit to its letter: 0 Y, 1 H, 2 Q, 3 M, 4 ECS/SSS, 5 S, 6 NA. Checks use
     * contains in that order, so "10" yields "Y"; text with none of these digits also yields "Y".
     */
    public String ModeFromInt(String mode){
        String Mode="";
        if (mode.contains("0")) Mode="Y";
        else if (mode.contains("1")) Mode="H";
        else if (mode.contains("2")) Mode= "Q";
        else if (mode.contains("3")) Mode= "M";
        else if (mode.contains("4"))Mode= "ECS/SSS";
        else if (mode.contains("5")) Mode="S";
        else if (mode.contains("6")) Mode="NA";
        else Mode="Y";
        return Mode;
    }


    /**
     * Adds one pay-mode step to a dd-MM-yyyy date: a year for "0", six months for "1", three
     * months for "2", one month for "3" or "4", nothing for anything else. Joda plusMonths clamps
     * day 31 to the target month's last day.
     */
    private String prcNextFUP(String startDate, String mode){
        String newDate;
        DateTime startingDate = DateTime.parse((startDate.replace("-", "/")), DateTimeFormat.forPattern("dd/MM/yyyy"));
        if (mode.equals("0")) newDate=startingDate.plusYears(1).toString("dd-MM-YYYY");
        else if(mode.equals("1")) newDate=startingDate.plusMonths(6).toString("dd-MM-YYYY");
        else if(mode.equals("2")) newDate=startingDate.plusMonths(3).toString("dd-MM-YYYY");
        else if(mode.equals("3") || mode.equals("4")) newDate=startingDate.plusMonths(1).toString("dd-MM-YYYY");
        else newDate=startingDate.toString("dd-MM-YYYY");

        return newDate;
    }

    /**
     * Replaces list with Deleted rows of both tables, sorted by member name, and sets a new
     * adapter directly on the UI thread. It shares the display-string rules of the normal loaders
     * but applies no filters. Errors are printed and the progress bar is hidden in finally.
     */
    private void loadDelPolicies() {
        try {
            pg.setVisibility(View.VISIBLE);
            list.clear();
            // Column 3 is the literal text 'Plan', not the column, so the plan is fetched
            // separately per row below.
            QueryStr = "Select MemberName,PolicyNo,FUPDate,'Plan',TotalPremium,MobileNo,R_DOB,WeddedOn,Status,DOC,Term,PPT,PayMode,Policies.Extra2,Address,SA,Cast ((julianday('now') - julianday(R_DOB))/365 As Integer) as Age,Sex  " +
                    "From Policies,FamilyMemberMaster Where Policies.Status IN ('Deleted') And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey Order By FamilyMemberMaster.MemberName ASC";
            Cursor cur = db.rawQuery(QueryStr, null);
            cur.moveToFirst();
            list4Search.clear();

            while (cur.isAfterLast() == false) {
                FUPDate = "FUP:  " + dbHandler.ConvertToDate(cur.getString(2));
                // One extra query per row reads Plan from Policies by PolicyNo.
                Plan = "Plan: " + dbHandler.getSingleStr(db, "Select Plan From Policies Where PolicyNo=" + DatabaseUtils.sqlEscapeString(cur.getString(1)));

                // Unlike the normal loaders, the premium is shown as stored, without
                // fnIntwithComma.
                Premium = "Premium: \u20B9 " + cur.getString(4);
                PlsUpdate = "Pls Update (";
                // Here a mobile value containing "****" also asks for an update.
                if ((cur.getString(5).contains("0000000000") | cur.getString(5).contains("****"))) PlsUpdate = PlsUpdate + "Mobile No, ";
                if ((cur.getString(6).contains("1890"))| (cur.getString(6).contains("0000"))| (cur.getString(6).contains("0001")))
                    PlsUpdate = PlsUpdate + "BirthDate, ";
                if ((cur.getString(7).contains("1890"))| (cur.getString(7).contains("0000"))| (cur.getString(7).contains("0001")))
                    PlsUpdate = PlsUpdate + "Wedding Date, ";

                if (PlsUpdate.length() > 13) {
                    PlsUpdate = PlsUpdate.substring(0, PlsUpdate.length() - 2);
                    PlsUpdate = PlsUpdate + ")";
                } else {
                    PlsUpdate = "Updated";
                }

                if (cur.getString(14) == null) StrLoanSurr = "No Address";
                else StrLoanSurr = cur.getString(14);

                // The status passed in is "Deleted", which none of the text tests match, so
                // fnPolicyCondition decides from dates and skips its write-back for Deleted rows.
                strPolicyCondition = fnPolicyCondition(cur.getString(8) == null ? "" : cur.getString(8), cur.getString(9), cur.getString(2), cur.getString(3), cur.getString(10), cur.getString(11), cur.getString(12), cur.getString(1), db);
                list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "LIC","" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17),"" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                cur.moveToNext();
            }
            cur.close();


            // The same layout for PoliciesGICN Deleted rows; status is taken as stored.
            QueryStr = "Select MemberName,GPolicyNo,GFUPDate,GPlan,GTotalPremium,MobileNo,R_DOB,WeddedOn,GPolicyStatus,GDOC,GTerm,GPPT,GPayMode,GShortCompanyName,Address,GSA,Cast ((julianday('now') - julianday(R_DOB))/365 As Integer) as Age,Sex  "+
                    "From PoliciesGICN,FamilyMemberMaster Where GPolicyStatus IN ('Deleted') And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey Order By FamilyMemberMaster.MemberName ASC";
            cur = db.rawQuery(QueryStr, null);
            cur.moveToFirst();

            while (cur.isAfterLast() == false) {
                FUPDate = "FUP:  " + dbHandler.ConvertToDate(cur.getString(2));
                // An empty GPlan shows as "-"; a null GPlan makes equals throw and the load stops.
                Plan = "Plan: "+(cur.getString(3).equals("")?"-":cur.getString(3));
                Premium = "Premium: \u20B9 " + cur.getString(4);
                PlsUpdate = "Pls Update (";
                if ((cur.getString(5).contains("0000000000") | cur.getString(5).contains("****"))) PlsUpdate = PlsUpdate + "Mobile No, ";
                if ((cur.getString(6).contains("1890"))| (cur.getString(6).contains("0000"))| (cur.getString(6).contains("0001")))
                    PlsUpdate = PlsUpdate + "BirthDate, ";
                if ((cur.getString(7).contains("1890"))| (cur.getString(7).contains("0000"))| (cur.getString(7).contains("0001")))
                    PlsUpdate = PlsUpdate + "Wedding Date, ";

                if (PlsUpdate.length() > 13) {
                    PlsUpdate = PlsUpdate.substring(0, PlsUpdate.length() - 2);
                    PlsUpdate = PlsUpdate + ")";
                } else {
                    PlsUpdate = "Updated";
                }

                if (cur.getString(14) == null) StrLoanSurr = "No Address";
                else StrLoanSurr = cur.getString(14);

                strPolicyCondition = cur.getString(8);
                list.add(new MyPolicies_ListViewItemsNew("" + cur.getString(0), "" + cur.getString(1), "" + FUPDate, "" + Plan, "" + strPolicyCondition, "" + StrLoanSurr, "" + Premium, "" + cur.getString(5), "SA: \u20B9 " + cur.getString(15), "" + cur.getString(13), "" + cur.getString(10), "" + cur.getString(11), "" + cur.getString(12), "" + cur.getString(16), "" + cur.getString(17),"" + PlsUpdate, "" + cur.getString(9), "" + cur.getString(6), "0"));
                cur.moveToNext();
            }
            cur.close();

            // Setting the text re-runs the search watcher, which refills list4Search from the new
            // list before the adapter below is built on it.
            txtSearch.setText(StrSearch);
            // lbllable1 shows iCount from the last normal load, since this method does not count.
            lbllable1.setText(iCount + " Policies");
            if (StrSearch.length() > 0) {
                adapter = new MyPolicies_CustomizedListAdapterNew(MyPolicies.this, R.id.listMPlan, list4Search, "AllPolicies" + whClicked, db);
            } else {
                adapter = new MyPolicies_CustomizedListAdapterNew(MyPolicies.this, R.id.listMPlan, list, "AllPolicies" + whClicked, db);
            }
            listview.setAdapter(adapter);
            lbllable2.setText(adapter.getCount() + " Policies deleted");
        } catch (Exception e) {
            pg.setVisibility(View.GONE);
            e.printStackTrace();
        } finally {
            pg.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a Policies row into the status that is shown and filtered on. The stored status text
     * is tested first, in this order, and the first match wins. "Lapsed without Claim" must stay
     * ahead of "Lapsed", and the exact "SURRENDERED"/"Surrendered" test comes after the "POLICY
     * SURRENDERED" tests. Dates decide the status only when no text matches. In that case the
     * outcomes Matured, Lapsed and Fully Paidup are also written back to Policies.Status, unless
     * the row is Deleted. Any exception, such as a non-numeric PPT or Term or a null mode,
     * returns "Inforce".
     */
    private String fnPolicyCondition( String POLICY_STATUS, String DOC, String NxtDUE_DATE, String Plan, String strTerm, String strPPT, String strMODE, String PolicyNo, SQLiteDatabase myDataBase) {
        try{
            try{
                // Dates are parsed from ConvertToDate output with dd-MM-yyyy; sDate supplies
                // today. A ParseException here is only printed and the fields keep their earlier
                // values.
                DOCDate = new SimpleDateFormat("dd-MM-yyyy").parse(dbHandler.ConvertToDate(DOC));
                DOCDateNew = new SimpleDateFormat("dd-MM-yyyy").parse(dbHandler.ConvertToDate(DOC));
                dtFUPDate = new SimpleDateFormat("dd-MM-yyyy").parse(dbHandler.ConvertToDate(NxtDUE_DATE));
                curDate = new SimpleDateFormat("dd-MM-yyyy").parse (sDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if ((POLICY_STATUS.contains("POLICY SURRENDERED/")) | (POLICY_STATUS.contains("POLICY SURRENDERED") | (POLICY_STATUS.contains("Policy Surrendered/"))| (POLICY_STATUS.contains("Policy Surrendered")) )) {
                return "Surrender";
            } else if ((POLICY_STATUS.contains("Reduced Paid-up") | POLICY_STATUS.contains("Reduced Paidup"))) {
                return "Reduced Paidup";
            } else if ((POLICY_STATUS.equals("SURRENDERED")| POLICY_STATUS.equals("Surrendered"))) {
                return "Surrendered";
            } else if ((POLICY_STATUS.contains("DEATH CLAIM") | POLICY_STATUS.contains("Death Claim"))) {
                return "Death Claim";
            } else if ((POLICY_STATUS.contains("FULLY PAID-UP") | POLICY_STATUS.contains("Fully Paidup") | POLICY_STATUS.contains("Fully Paid-up"))) {
                return "Fully Paidup";
            } else if (POLICY_STATUS.contains("Fully Surrendered")) {
                return "Surrender";
            } else if (POLICY_STATUS.contains("Lapsed without Claim")) {
                return "Lapsed without Claim";
            } else if ((POLICY_STATUS.contains("Lapsed"))) {
                return "Lapsed";
            } else if ((Integer.parseInt(strPPT) == 1) | (strMODE.contains("5"))) {
                return "Fully Paidup";
            } else if (Integer.parseInt(strPPT) == 0) {
                return "";
            } else {
                DOCDate = new SimpleDateFormat("dd-MM-yyyy").parse(dbHandler.ConvertToDate(DOC));
                // DOCDateNew becomes DOC plus Term years; for a 15-year term the policy is Matured
                // once today is a day or more past that date.
                DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(strTerm));
                if (((int) ((curDate.getTime() / 86400000) - ((int) (DOCDateNew.getTime() / 86400000))) > 0)) {
					if(!POLICY_STATUS.equals("Deleted"))
					myDataBase.execSQL("Update Policies Set Status='Matured' Where PolicyNo=?", new Object[]{PolicyNo});
                    return "Matured";
                } else {
                    dtFUPDate = new SimpleDateFormat("dd-MM-yyyy").parse(dbHandler.ConvertToDate(NxtDUE_DATE));
                    // Days from FUP to today in epoch days: negative means the due date is still
                    // ahead, so the policy is Inforce.
                    int DIFF_IN_DAYS = (int) ((curDate.getTime() / 86400000) - ((int) (dtFUPDate.getTime() / 86400000)));

                    if (DIFF_IN_DAYS < 0) {
                        return "Inforce";
                    } else if ((DIFF_IN_DAYS > 180) & !NxtDUE_DATE.contains("0000")) {
						if(!POLICY_STATUS.equals("Deleted"))
						myDataBase.execSQL("Update Policies Set Status='Lapsed' Where PolicyNo=?", new Object[]{PolicyNo});
                        return "Lapsed";
                    } else if ((DIFF_IN_DAYS < 180) & (DIFF_IN_DAYS > 165)) {
                        return "Close to Lapse";
                    } else {
                        // DOCDate becomes DOC plus PPT years, and DIFFERENCE is today minus that
                        // date in days.
                        DOCDate.setYear(DOCDate.getYear() + Integer.parseInt(strPPT));
                        int DIFFERENCE = (int) ((curDate.getTime() / 86400000) - ((int) (DOCDate.getTime() / 86400000)));
                        // Fully Paidup needs the paying term to have ended and FUP to fall on the
                        // same day as its end; only then is the status written back.
                        if ((DIFFERENCE > 0) & ((int) ((DOCDate.getTime() / 86400000) - ((int) (dtFUPDate.getTime() / 86400000))) == 0)) {
							if(!POLICY_STATUS.equals("Deleted"))
							myDataBase.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo=?", new Object[]{PolicyNo});
                            return "Fully Paidup";
                        }
                        // Modes containing "3" or "4" are Grace while DIFFERENCE is under 15 days;
                        // all others use 30 days; otherwise Inforce.
                        if ((strMODE.contains("3") | strMODE.contains("4"))) {
                            if (DIFFERENCE < 15) {
                                return "Grace";
                            } else {
                                return "Inforce";
                            }
                        } else {
                            if (DIFFERENCE < 30) {
                                return "Grace";
                            } else {
                                return "Inforce";
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any runtime failure, such as a non-numeric PPT or Term or a null mode or date, is
            // reported as "Inforce".
            return "Inforce";
        }
    }

    /**
     * Opens the file read-write. On failure the exception is printed and db stays null, so every
     * later query throws.
     */
    private void connectDb(){
        final String MyPATH = DB_PATH + DB_NAME;
        try {
            db = SQLiteDatabase.openDatabase(MyPATH, null,SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if(ichanged==1) {
                ichanged = 0;
                new DownloadFileAsyncLOADData().execute("");
            }

            // Resuming always returns the search and label logic to the normal list.
            whClicked="0";
            if (dbHandler.GetSingleRecordInt(db, "Select Count(PolicyNo) From Policies Where Status IN ('Deleted')") > 0) {
                lbllable2.setText(dbHandler.GetSingleRecordInt(db, "Select Count(PolicyNo) From Policies Where Status IN ('Deleted')") + " Policies deleted");
                lbllable2.setVisibility(View.VISIBLE);
            } else {
                lbllable2.setVisibility(View.GONE);
            }

        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * Closes the shared database before finishing, so any work still running afterwards fails on a
     * closed db.
     */
    private void goBack() {
        db.close();
        this.finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * Fills arrayAgency with AgencyMaster names in PrimeKey order plus "Select All" and attaches a
     * new adapter. With no rows it only shows a toast and clears arrayAgency, leaving adapterA and
     * the spinner adapter unset.
     */
    private void populateagency() {
        Cursor cursor = db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey", null);
        int rowCount = cursor.getCount();
        if (rowCount < 1)
        {
            Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
            arrayAgency.clear();
        }
        else
        {
            if (cursor != null)
            {
                arrayAgency.clear();
                cursor.moveToFirst();
                for(int i=0; i<rowCount; i++) {
                    arrayAgency.add(cursor.getString(1));
                    cursor.moveToNext();
                }

                arrayAgency.add("Select All");
            }

            adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
            adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbAgency.setAdapter(adapterA);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data )
    {
        if( resultCode == Activity.RESULT_OK )
        {
            // CONTACT PICKER RESULT
            if( data != null )
            {
                String phoneNo = null ;
                String name = null;

                // GET URI OF CONTACT
                Uri uri = data.getData();

                // The Uri's last path segment is used as the Phone._ID to query; only the first
                // matching row is read.
                String id = uri.getLastPathSegment();
                Cursor cursor = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME }, ContactsContract.CommonDataKinds.Phone._ID + "=?",
                        new String[] {id}, null);

                int phoneIdx = 0;
                int nameIdx = 0;
                String s="";
                if( cursor != null )
                {
                    if(cursor.getCount()>0)
                    {
                        cursor.moveToFirst();
                        phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        phoneNo = cursor.getString(phoneIdx);
                        nameIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        name = cursor.getString(nameIdx);
                        // Dashes, a "+91" prefix and spaces are removed before the number is
                        // written into the shared CommonFunctions.txtMobile field.
                        s = phoneNo.replace("-", "");
                        s = s.replace("+91", "");
                        s = s.replace(" ", "");
                        CommonFunctions.txtMobile.setText(s.trim());
                    }
                    cursor.close();
                }
            }
            else
            {
                // WARNING: UNKNOWN ERROR.
                Log.w( "TestActivity", "WARNING: Corrupted request response" );
            }
        }
        else if( resultCode == Activity.RESULT_CANCELED )
        {
            // USER CANCELLED REQUEST.
            Log.i( "TestActivity", "Popup canceled by user." );
        }
        else
        {
            // WARNING : UNKNOWN RESULT CODE.
            Log.w( "TestActivity", "WARNING: Unknown resultCode" );
        }
    }
    /**
     * "0" selects the normal list and "1" the deleted list; it is appended to "AllPolicies" for
     * the adapter mode and picks which label the search count updates.
     */
    String whClicked="";
    /**
     * Reloads the normal list: loadOnPolicies then loadOnPoliciesGIC fill list, and onPostExecute
     * hides the progress bar, reapplies the search text and sets a new adapter.
     */
    class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strurl) {
            // The loaders are posted to the UI thread rather than run here; the post happens
            // before doInBackground returns, so it is queued ahead of onPostExecute.
            runOnUiThread(() -> {
                try {
                    loadOnPolicies();
                    loadOnPoliciesGIC();
                } catch (Exception e) {
                    pg.setVisibility(View.GONE);
                    e.getStackTrace();
                }
            });
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused)
        {
            try {
                pg.setVisibility(View.GONE);
                // Setting the text re-runs the search watcher, refilling list4Search from the
                // fresh list before it is used below.
                txtSearch.setText(StrSearch);
                lbllable1.setText(iCount + " Policies");
                if(StrSearch.length()>0){
                    adapter = new MyPolicies_CustomizedListAdapterNew(MyPolicies.this, R.id.listMPlan,list4Search,"AllPolicies"+whClicked,db);
                    adapter.notifyDataSetChanged();
                    listview.setAdapter(adapter);
                    // Restores the first visible row saved by the scroll listener.
                    listview.setSelection(listviewposition);
                }else {
                    adapter = new MyPolicies_CustomizedListAdapterNew(MyPolicies.this, R.id.listMPlan,list, "AllPolicies"+whClicked,db);
                    adapter.notifyDataSetChanged();
                    listview.setAdapter(adapter);
                    listview.setSelection(listviewposition);
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Shows the progress bar, writes the PDF off the UI thread, then opens it through a chooser
     * with request code 1.
     */
    class AsyncProcessforPDF extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... f_url) {
            try{
                // prcCreatePDF catches its own exceptions, so onPostExecute runs and tries to open
                // the file either way.
                prcCreatePDF();
            }catch(Exception e){
                pg.setVisibility(View.GONE);
            }
            return null;
        }

        protected void onProgressUpdate(String... progress)
        {
            Log.d("ANDRO_ASYNC",progress[0]);
        }
        @Override
        protected void onPostExecute(String unused)
        {
            pg.setVisibility(View.GONE);
            // Rebuilt from lsNow, which prcCreatePDF set, so this matches the file just written.
            String lsFileName = "MyPolicies" + lsNow + ".pdf";
            Uri fileUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"",lsFileName);

            Intent i = new Intent("android.intent.action.VIEW");
            i.setDataAndType(fileUri, "application/pdf");
            // The read-URI grant lets the chosen viewer open the Uri returned by prcCopyOpenPDF.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent j = Intent.createChooser(i, "Open File");
            startActivityForResult(j, 1);
        }
    }

    /**
     * Shows the progress bar, writes the .xls workbook off the UI thread through MakexlSearch,
     * then opens it through a chooser with request code 1.
     */
    class AsyncProcessforXML extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pg.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... f_url) {
            try{
                // Every exception from MakexlSearch is swallowed here, so the chooser is still
                // started.
                MakexlSearch();
            }catch(Exception e){

            }
            return null;
        }

        protected void onProgressUpdate(String... progress)
        {
            Log.d("ANDRO_ASYNC",progress[0]);
        }
        @Override
        protected void onPostExecute(String unused)
        {
            pg.setVisibility(View.GONE);
            String lsFileName = "MyPolicies" + lsNow + ".xls";

            Uri fileUri = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"",lsFileName);

            Intent i = new Intent("android.intent.action.VIEW");
            // Only the data Uri is set, with no MIME type, so the system resolves the viewer from
            // the Uri alone.
            i.setData(fileUri);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent j = Intent.createChooser(i, "Open File");
            startActivityForResult(j, 1);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper.onAttach before the activity uses it, which
        // affects resource strings such as R.string.plan.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
