/*
 * Loads one page of policy rows from a cursor passed in by the caller, and adds them to a
 * ProdAdapter without blocking the UI thread. On the worker thread, fetch walks cursor positions
 * mFrom to mTo. For each row it runs SQLite lookups for member name, mobile, birth date and agency
 * code, computes a tax-inclusive premium, and writes the row as hand-built JSON text.
 * doInBackground parses that text back into ServicingReportListViewItems, and onPostExecute adds
 * them to the adapter on the UI thread. The cursor is shared with the caller and is left just past
 * the last row read, so two tasks using it at once would move each other's position.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoaderTask extends AsyncTask<Void, Void, List<ServicingReportListViewItems>> {
    private final int mFrom;
    private final int mTo;
    private final ProdAdapter mAdapter;

    /**
     * Set only from the parsed "last_page" flag. It stays false when fetching or parsing throws,
     * so a failed page never marks the list as finished.
     */
    private boolean mReachedLastPage;
    /**
     * Read only by column index (4 member key, 2 agency key, 5 and 12 dates, 6 plan number, 18
     * premium), so the caller's cursor must keep that column order.
     */
    Cursor c;
    private final Context mContext;
    public Boolean selectall;
    /**
     * A page whose mTo is at or past this value is reported as the last page.
     */
    private final int lastrow;
    String MemName;
    String AgCode;
    String PayMode;
    String MemMobile;
    String MemBirthDate;

    private static final String DB_NAME = "datafile.sqlite";

    public static String DB_PATH =  "/data/data/com.obbemex.shinetab/databases/";
    GeneralClass gc=new GeneralClass();

    public LoaderTask(int from, int to, Context context, ProdAdapter adapter, Cursor c,int lastrow,boolean selectall) {
        mFrom = from;
        mTo = to;
        mContext = context;
        mAdapter = adapter;
        mReachedLastPage = false;
        this.c = c;
        this.selectall=selectall;
        this.lastrow=lastrow;
    }

    /**
     * Runs fetch and parses its text into items. Any exception, including an InterruptedException
     * from fetch, is logged, and the items added before it are returned. That list is empty when
     * fetch itself throws.
     */
    @Override
    protected List<ServicingReportListViewItems> doInBackground(Void... params) {
        List<ServicingReportListViewItems> items = new ArrayList<ServicingReportListViewItems>();

        try {
            JSONObject data = new JSONObject(fetch());
            JSONArray products = data.getJSONArray("products");

            for (int i = 0; i < products.length(); ++i) {
                JSONObject product = products.getJSONObject(i);
                Boolean checked = product.getBoolean("checked");
                String srno = product.getString("srno");
                String pname = product.getString("pname");
                String mobile = product.getString("mobile");
                String policyno = product.getString("policyno");
                String doc = product.getString("doc");
                String paymode = product.getString("paymode");
                String planno = product.getString("planno");
                String premium = product.getString("premium");
                String sumassured = product.getString("sumassured");
                String termppt = product.getString("termppt");
                String fupdate = product.getString("fupdate");
                String agencycode = product.getString("agencycode");
                String birthday = product.getString("birthday");
                // Any birthday text containing 1890 is shown as empty; fetch applies the same rule
                // before writing the value.
                if (birthday.contains("1890"))
                {
                    birthday="";
                }

                items.add(new ServicingReportListViewItems(checked,srno, fupdate, pname, mobile,policyno,doc,paymode,planno,premium,sumassured,termppt,agencycode,birthday));
            }

            mReachedLastPage = data.getBoolean("last_page");
        } catch (Exception e) {
            Log.e("EA_DEMO", "Error fetching product list", e);
        }

        return items;
    }

    /**
     * Runs on the UI thread with the list from doInBackground. All items are added before a single
     * notifyDataSetChanged, and notifyNoMoreItems follows only for the last page.
     */
    @Override
    protected void onPostExecute(List<ServicingReportListViewItems> items) {
        super.onPostExecute(items);

        for (ServicingReportListViewItems item : items) {
            mAdapter.add(item);
        }

        mAdapter.notifyDataSetChanged();

        if (mReachedLastPage)
            mAdapter.notifyNoMoreItems();
    }

    /**
     * Builds text of the form {"products": [...], "last_page": ...}. Positions run from mFrom
     * through mTo inclusive, so mFrom 0 and mTo 20 covers up to 21 rows. Once moveToNext steps
     * past the final row, the position equals the count and later iterations add nothing.
     */
    private String fetch() throws InterruptedException {
        double premvalue,staxvalue;
        double staxpg = 0;
        c.moveToPosition(mFrom);
        Databasehelper vObjWrterDB = new Databasehelper(mContext);


        StringBuilder builder = new StringBuilder();
        builder.append("{" + "\n");
        builder.append("\"products\": [" + "\n");
        for (int i = mFrom; i <=mTo; i++) {
            if (c.getPosition() < c.getCount()) {

                // Name, mobile and birth date come from three separate queries on the same member
                // key. Each getSingleStr call opens and closes the database, and a missing member
                // yields "0".
                MemName = getSingleStr("Select MemberName"
                        + " FROM FamilyMemberMaster"
                        + " where PrimeKey=?", new String[]{String.valueOf(c.getString(4))});

                MemMobile = getSingleStr("Select MobileNo"
                        + " FROM FamilyMemberMaster"
                        + " where PrimeKey=?", new String[]{String.valueOf(c.getString(4))});
                MemBirthDate = getSingleStr("Select R_DOB"
                        + " FROM FamilyMemberMaster"
                        + " where PrimeKey=?", new String[]{String.valueOf(c.getString(4))});
                MemBirthDate = vObjWrterDB.ConvertToDate(MemBirthDate);
                if (MemBirthDate.contains("1890"))
                {
                    MemBirthDate="";
                }

                AgCode = getSingleStr("Select AgencyCode"
                        + " FROM AgencyMaster"
                        + " where PrimeKey=?", new String[]{String.valueOf(c.getString(2))});

                PayMode=vObjWrterDB.ConvetModefrmiNT(c.getString(9));

                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

                Date startdate=null,enddate;
                try{
                    String start = vObjWrterDB.ConvertToDate(c.getString(5)), end = vObjWrterDB.ConvertToDate(c.getString(12));
                    startdate = formatter.parse(start);
                    enddate = formatter.parse(end);
                    // Both times are cut to whole days since the epoch before subtracting. Fewer
                    // than 365 days gives Years 1 and the first-year rate. For example, 400 days
                    // gives 400/365 = 1, then 2, so the later-year rate applies.
                    int Days = (int) ((enddate.getTime() / (24 * 60 * 60 * 1000)) - (startdate.getTime() / (24 * 60 * 60 * 1000)));
                    int Years = Days / 365;
                    if (Years==0)
                    {
                        Years=1;
                    }
                    else
                    {
                        Years++;
                    }

                    // The tax rate differs between the first policy year and later years
                    if (Years<=1)
                    {staxpg = gc.prcSTaxPercentage(c.getString(6), 1);
                        // Column 18 is rounded to a whole number. For example, "1000.4" with a
                        // rate of 3.5 gives premvalue 1000 and staxvalue 1000 + 35 = 1035.
                        premvalue = Math.round(Math.round(Double.parseDouble(c.getString(18))));
                        staxvalue =premvalue+ Math.round(Math.round(Double.parseDouble(c.getString(18))))* staxpg /100;
                    }
                    else
                    {
                        staxpg = gc.prcSTaxPercentage(c.getString(6), 2);
                        premvalue = Math.round(Math.round(Double.parseDouble(c.getString(18))));
                        staxvalue =premvalue+ Math.round(Math.round(Double.parseDouble(c.getString(18))))* staxpg /100;
                    }
                }
                catch (ParseException e)
                {e.printStackTrace();
                    // Only ParseException is handled here. staxpg keeps the previous row's rate (0
                    // for the first row), and startdate stays null if the start date failed to
                    // parse. A non-numeric column 18 is not caught here and leaves the whole page
                    // empty.
                    premvalue= 0;
                    staxvalue=0;
                }



                builder.append("{\"checked\": "+selectall+"," + "\n");
                // srno is i+1, a 1-based position in the whole cursor rather than within the page.
                builder.append("\"srno\": \"" + (i+1)  + "\"," + "\n");
                builder.append("\"pname\": \"" + MemName + "\"," + "\n");
                builder.append("\"mobile\": \"" + MemMobile + "\"," + "\n");
                builder.append("\"policyno\": \"" + c.getString(1)  + "\"," + "\n");
                builder.append("\"doc\": \"" + vObjWrterDB.ConvertToDate(c.getString(5))  + "\"," + "\n");
                builder.append("\"paymode\": \"" + PayMode  + "\"," + "\n");
                builder.append("\"planno\": \"" + c.getString(6)  + "\"," + "\n");
                // With mTo exactly 20, the breakdown appears only for start years of 2014 or
                // later. It is written as premium+tax(rate%)=total, for example
                // 1000.4+35(3.5%)=1035. getYear()+1900 gives the calendar year.
                if (mTo==20)
                {
                    if (startdate != null && startdate.getYear()+1900>=2014 )
                    {
                        builder.append("\"premium\": \"" + c.getString(18) + "+" + Math.round(Math.round(Double.parseDouble(c.getString(18)))*staxpg/100) + "("+staxpg+"%)="+ Math.round(staxvalue) + "\"," + "\n");
                    }
                    else
                    {builder.append("\"premium\": \"" + c.getString(18) + "\"," + "\n");}
                }
                else
                {
                    if ((startdate != null && startdate.getYear()+1900>=2014) | c.getString(6).contains("807"))
                    {
                        builder.append("\"premium\": \"" + c.getString(18) + "+" + Math.round(Math.round(Double.parseDouble(c.getString(18)))*staxpg/100) + "("+staxpg+"%)="+ Math.round(staxvalue) + "\"," + "\n");
                    }
                    else
                    {builder.append("\"premium\": \"" + c.getString(18) + "\"," + "\n");}
                }

                builder.append("\"sumassured\": \"" + c.getString(10)  + "\"," + "\n");
                builder.append("\"termppt\": \"" + c.getString(7)+"/"  + c.getString(8) + "\"," + "\n");
                builder.append("\"fupdate\": \"" + vObjWrterDB.ConvertToDate(c.getString(12))  + "\"," + "\n");
                builder.append("\"agencycode\": \"" + AgCode  + "\"," + "\n");
                builder.append("\"birthday\": \"" + MemBirthDate  + "\"" + "\n");
                // The entry at i == mTo, or at the cursor's last row, is closed without a trailing comma.
                if (i==mTo || c.isLast())
                    builder.append("}" + "\n");
                else
                    builder.append("}," + "\n");
                c.moveToNext();
            }

        }


        builder.append("]," + "\n");

        // For example, with lastrow 45, mTo 40 gives false and mTo 60 gives true.
        if (mTo>=lastrow) {
            builder.append("\"last_page\": true" + "\n");
        } else {
            builder.append("\"last_page\": false" + "\n");
        }


        builder.append("}" + "\n");
        // wait needs this object's monitor, hence the synchronized block. It pauses the worker
        // about 200 ms, and an interrupt ends up in doInBackground's catch.
        synchronized (this) {
            wait(200);
        }

        Log.i("EA_DEMO",  builder.toString());
        return builder.toString();
    }

    public String getSingleStr(String selQuery) {
        return getSingleStr(selQuery, null);
    }

    /**
     * Opens the database read-write for this one query and closes it before returning. Returns
     * column 0 of the first row as text, or "0" when the query finds no rows.
     */
    private String getSingleStr(String selQuery, String[] selArgs) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(
                DB_PATH + DB_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = database.rawQuery(selQuery, selArgs);
        String vStr = "0";
        int count = cur.getCount();
        cur.moveToFirst();
        if (count < 1) {
            vStr = "0";
        } else {
            vStr = cur.getString(0);
        }
        cur.close();
        database.close();

        return vStr;
    }
}
