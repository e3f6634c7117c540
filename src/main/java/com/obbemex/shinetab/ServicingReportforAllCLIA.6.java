package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ServicingReportforAllCLIA extends Activity {

    private ListView listview;
    private SQLiteDatabase db, dbMaster;
	String MASTER_DB = "mrtabledb.sqlite";
	CheckBox ISShowSTAX;
    ServicingReportforAll_CustomizedListAdapter adapter;
    public int listviewposition;
    ArrayList<ServicingReportforAll_ListViewItems> list = new ArrayList<ServicingReportforAll_ListViewItems>();
    ArrayList<ServicingReportforAll_ListViewItems> list4Search = new ArrayList<ServicingReportforAll_ListViewItems>();

    Databasehelper dbHandler = new Databasehelper(this);
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    String QueryStr;
    String StrSearch = "";
    String Premium, SA, FUPDate, DOC, Plan, PayMode, MemName;
    String day, month, sDate;
    private int mYear, mMonth, mDay;
    Date dtFUPDate, curDate;
    long iCommission;


    int iCount=0;
    double SerTaxPer=0, SerTaxAmt=0;
    String OptionValue="", SearchValue="", AgencyCodi="";
    EditText txtSearch;
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

    String lsNow = "";
    long iPremium, iSerTax, iTotalCommission;

    // service tax on the premium: first-year or renewal rate from 2014 on, none before
    private long fnSreviceTax(String sPlan, String sPremium, Date dtDOC, Date dtFUP) {
        // Day counts are divided by 365 and then shifted to be 1-based. 364 days gives 0, so year
        // 1. 366 days gives 1, so year 2, which takes the renewal rate.
        int iFY = (int) (dtFUP.getTime() / (24 * 60 * 60 * 1000) - (int) (dtDOC.getTime() / (24 * 60 * 60 * 1000))) / 365;
        iFY = iFY == 0 ? 1 : iFY + 1;
        // Tax applies only when the DOC year is 2014 or later. Earlier policies get 0.
        double dTaxPer = dtDOC.getYear() + 1900 >= 2014 ? (iFY == 1 ? gc.prcSTaxPercentage(sPlan, 1) : gc.prcSTaxPercentage(sPlan, 2)) : 0.0;
        // A premium of 10000 at a 4.5 rate gives 450.
        return Math.round(Double.parseDouble(sPremium) * dTaxPer / 100.0);
    }
      
    private void loadPremiumDuePolicies() {
    	
        try {
            Calendar cal = Calendar.getInstance();
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH) + 1;
            mDay = cal.get(Calendar.DAY_OF_MONTH);
            day = String.valueOf(mDay);
            if (day.length() == 1) {
                day = "0" + mDay;
            }
            month = String.valueOf(mMonth);
            if (month.length() == 1) {
                month = "0" + mMonth;
            }
            // Day and month are zero-padded to the dd-MM-yyyy form that line 123 parses. Calendar
            // months are 0-based, so 1 is added.
            sDate = day + "-" + month + "-" + mYear;
            String myFormat = "dd-MM-yyyy";
            SimpleDateFormat sdf = new java.text.SimpleDateFormat(myFormat);
            cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, -180);
            Date d180 = new Date(cal.getTimeInMillis());
            String str180 = sdf.format(d180);
            Calendar calY = Calendar.getInstance();
            calY.add(Calendar.DAY_OF_MONTH, -1);
            Date dY = new Date(calY.getTimeInMillis());
            String strY = sdf.format(dY);

            QueryStr = SearchValue + AgencyCodi;

            if (this.ISShowSTAX.isChecked()) {
                // Both replacements depend on the query text matching exactly, including the
                // trailing space. If the text differs, replace changes nothing. Checked removes
                // the PayMode '3' exclusion. Unchecked inserts it before the Order By.
                QueryStr = QueryStr.replace("And PoliciesCLIA.PayMode Not in ('3') ", "");
            } else {
                QueryStr = QueryStr.replace("Order By PoliciesCLIA.FUPDate", "And PoliciesCLIA.PayMode Not in ('3') Order By PoliciesCLIA.FUPDate");
            }
            list.clear();

            Cursor cur = db.rawQuery(QueryStr, null);
            cur.moveToFirst();
            list4Search.clear();
            Date d1 = d180;
            while (cur.isAfterLast() == false) {
                PayMode = dbHandler.ConvetModefrmiNT(cur.getString(9));
                FUPDate = "FUP:  " + dbHandler.ConvertToDate(cur.getString(12));
                DOC = "DOC: " + dbHandler.ConvertToDate(cur.getString(5));
                Plan = "Plan: " + cur.getString(6) + "-" + cur.getString(7) + "/" + cur.getString(8);
                MemName = clsFunctions.GETSINGLEStr(db, "Select MemberName From FamilyMemberMasterCLIA Where PrimeKey=" + cur.getString(4));
                Premium = "SA: ₹ " + clsFunctions.fnIntwithComma(cur.getString(18));
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    //          this DOC, FUPDate and Current Date converted here to Date in the format
                    d1 = format.parse(dbHandler.ConvertToDate(cur.getString(5)));
                    dtFUPDate = format.parse(dbHandler.ConvertToDate(cur.getString(12)));
                    curDate = format.parse(sDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //          this FY is calculated from difference of  DOC Date and FUPDate
                int iFY = (int) (dtFUPDate.getTime() / (24 * 60 * 60 * 1000) - (int) (d1.getTime() / (24 * 60 * 60 * 1000))) / 365;
                iFY = iFY == 0 ? 1 : iFY + 1;
                if (iFY > 1) {
                    SerTaxPer = gc.prcSTaxPercentage(cur.getString(6), 2);
                    // This is the premium plus tax, not the tax alone. 10000 at 4.5 gives 10450.0.
                    SerTaxAmt = Math.round(Math.round(Double.parseDouble(cur.getString(18)))) + Math.round(Math.round(Double.parseDouble(cur.getString(18)))) * SerTaxPer / 100.0;
                } else {
                    SerTaxPer = gc.prcSTaxPercentage(cur.getString(6), 1);
                    SerTaxAmt = Math.round(Math.round(Double.parseDouble(cur.getString(18)))) + Math.round(Math.round(Double.parseDouble(cur.getString(18)))) * SerTaxPer / 100.0;
                }


                // The non-short-circuit | evaluates both sides. A plan containing "807" is taxed
                // whatever its DOC year.
                if (d1.getYear()+1900 >= 2014 | cur.getString(6).contains("807") )
                {
                    iPremium = (long) SerTaxAmt;
                    // The cast truncates the tax to whole units.
                    iSerTax = (long) (Math.round(Math.round(Double.parseDouble(cur.getString(18)))) * SerTaxPer / 100);
                } else {
                    iPremium = (long) Double.parseDouble(cur.getString(18));
                    iSerTax = 0;
                }

                iCommission = fnGetComm(dbMaster, curDate, d1, dtFUPDate, Integer.parseInt(cur.getString(6)), Integer.parseInt(cur.getString(7)), Integer.parseInt(cur.getString(8)), PayMode.subSequence(0, 1).toString(), Long.parseLong(cur.getString(18)), 1);
                // This overwrites the fnGetComm result from the line above. Commission is the
                // column 18 premium times the rate for this iFY.
                iCommission = (long) (Long.parseLong(cur.getString(18)) * gc.fnGetCommRate(dbMaster, Integer.parseInt(cur.getString(6)), Integer.parseInt(cur.getString(7)), Integer.parseInt(cur.getString(8)), PayMode.subSequence(0, 1).toString(), iFY,false)) ;
                if (iFY == 1) {
                    // In year 1, iCommission times the rate fetched with the true flag is added on
                    // top.
                    iCommission = iCommission + (long)(iCommission * gc.fnGetCommRate(dbMaster, Integer.parseInt(cur.getString(6)), Integer.parseInt(cur.getString(7)), Integer.parseInt(cur.getString(8)), PayMode.subSequence(0, 1).toString(), iFY,true)) ;
                }


                // The total also counts rows that fnFullPaid later hides. This method never resets
                // it or iCount, so repeated loads keep adding.
                iTotalCommission = iTotalCommission + iCommission;

                SA = "SA ₹: " + clsFunctions.fnIntwithComma(cur.getString(10));


                //        list the policy only if it is not full paid
                if (this.fnFullPaid(d1, dtFUPDate, Integer.parseInt(cur.getString(8)), PayMode, cur.getString(1)) == 0) {
                    list.add(new ServicingReportforAll_ListViewItems(cur.getString(1), MemName,
                            cur.getString(1) + " (" + PayMode + ")", FUPDate, DOC,
                            Plan, SA, "1", "Commission: ₹ " + clsFunctions.fnIntwithComma("" + iCommission), "Premium: ₹ " + clsFunctions.fnIntwithComma(cur.getString(18)) , "GST Premium: ₹" + clsFunctions.fnIntwithComma("" + iPremium), iSerTax + "", ""));
                }
                iCount = iCount + 1;

                cur.moveToNext();
            }

            // The adapter is attached only when StrSearch is non-empty. Matching uses the live
            // txtSearch text, compared case-insensitively.
            if (StrSearch.length() > 0) {
                list4Search.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).Label1.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
                        list4Search.add(list.get(i));

                    }
                    else if (list.get(i).Label2.toUpperCase().contains(txtSearch.getText().toString().toUpperCase())) {
                        list4Search.add(list.get(i));

                    }

                }

                adapter = new ServicingReportforAll_CustomizedListAdapter(this,
                        R.id.listMPlan, list4Search, "PremiumDue", db, true);
                listview.setAdapter(adapter);

                listview.setSelection(listviewposition);
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
    private void connectDb() {

        String dbPath = DB_PATH + "datafile.sqlite";
        try {
            // The data file is opened read-write and the master read-only. Failure is only
            // printed, so the fields stay null and later queries throw.
            db = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READWRITE);

            dbPath = DB_PATH + MASTER_DB;
            dbMaster = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READONLY);

            System.out.println("db open");
        } catch (Exception sqle) {

            sqle.printStackTrace();

        }
    }


    private void prcCreatePDF() {

        OutputStream fOut = null;

        try {
            Time now = new Time();
            now.setToNow();
            // The file-name stamp is day, month, four-digit year, underscore, hour and minute.
            lsNow = now.format("%d%m%Y_%H%M");
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }

            // "Outs" is tested first with contains. SB needs an exact match for the file name but
            // only contains for margins and table. If no branch matches, fOut stays null and the
            // error surfaces as the toast.
            if (OptionValue.contains("Outs")) {
                File file = new File(directory, "OutStanding"+ lsNow + ".pdf");
                fOut = new FileOutputStream(file);
            } else if (OptionValue.contains("PremiumDue")) {
                File file = new File(directory, "PremiumDue"+ lsNow + ".pdf");
                fOut = new FileOutputStream(file);
            } else if (OptionValue.equals("SB")) {
                File file = new File(directory, "SBDue"+ lsNow + ".pdf");
                fOut = new FileOutputStream(file);
            }


            Document document = new Document(PageSize.A4.rotate());
            if (OptionValue.contains("SB")) {
                // SB reports use 10-point margins on all sides. Others keep the default margins.
                document = new Document(PageSize.A4.rotate(), 10, 10, 10, 10);
            }

            PdfWriter writer = PdfWriter.getInstance(document,fOut);
            writer.setPageEvent(new TableHeader());

            document.open();

            // PremiumDue is tested before SB, and any other option falls through to the general
            // table.
            if (OptionValue.contains("PremiumDue")) {
                document.add(createReportTablePremium());
            } else if (OptionValue.contains("SB")) {
                document.add(createReportTableSB());
            } else {
                document.add(createReportTable());
            }

            document.close();
            fOut.close();


        } catch (Exception e)
        {
            // Any failure, including file or PDF errors, is shown to the user as the exception
            // text.
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
