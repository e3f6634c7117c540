/*
 * Loads one page of rows from a caller-supplied cursor into a ProdAdapterCLIA off the UI thread.
 * Member and agency details come from the tables with the CLIA suffix. fetch reads cursor
 * positions mFrom to mTo, adds looked-up member and agency details and a tax-inclusive premium,
 * and serialises each row to JSON text. doInBackground turns that text into
 * ServicingReportListViewItems, always marked unchecked. onPostExecute appends them to the adapter
 * and signals when the last page has arrived. fetch repositions the shared cursor and leaves it
 * after the last row it read, so the caller must not run two of these tasks on it at the same
 * time.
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

public class LoaderTaskCLIA extends AsyncTask<Void, Void, List<ServicingReportListViewItems>> {
    private final int mFrom;
    private final int mTo;
    private final ProdAdapterCLIA mAdapter;

    /**
     * Taken from the parsed "last_page" flag. It remains false if fetch or parsing throws, so the
     * adapter is not told the list has ended.
     */
    private boolean mReachedLastPage;
    /**
     * Accessed only by column index: 2 agency key, 4 member key, 5 and 12 dates, 6 plan number, 18
     * premium.
     */
    Cursor c;
    private final Context mContext;

    /**
     * When mTo reaches or passes this value, the page is flagged as the last one.
     */
    private final int lastrow;

    String MemName;
    String AgCode;
    String PayMode;
    String MemMobile;
    String MemBirthDate;

    private static final String DB_NAME = "datafile.sqlite";

    public static String DB_PATH =  "/data/data/com.obbemex.shinetab/databases/";
    GeneralClass  gc=new GeneralClass();
    public LoaderTaskCLIA(int fr, int to, Context context, ProdAdapterCLIA adapter, Cursor c,int lastrow) {
        mFrom = fr;
        mTo = to;
        mContext = context;
        mAdapter = adapter;
        mReachedLastPage = false;
        this.c = c;

        this.lastrow=lastrow;
    }

    /**
     * Any exception from fetch or from parsing is logged rather than rethrown. The items built so
     * far are returned, which is none when fetch itself throws.
     */
    @Override
    protected List<ServicingReportListViewItems> doInBackground(Void... params) {
        List<ServicingReportListViewItems> items = new ArrayList<ServicingReportListViewItems>();

        try {
            JSONObject data = new JSONObject(fetch());
            JSONArray products = data.getJSONArray("products");

            for (int i = 0; i < products.length(); ++i) {
                JSONObject product = products.getJSONObject(i);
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
                if (birthday.contains("1890"))
                {
                    birthday="";
                }

                // Unlike LoaderTask, the checked flag is always false here, since fetch writes no
                // "checked" key.
                items.add(new ServicingReportListViewItems(false,srno, fupdate, pname, mobile,policyno,doc,paymode,planno,premium,sumassured,termppt,agencycode,birthday));
            }

            mReachedLastPage = data.getBoolean("last_page");
        } catch (Exception e) {
            Log.e("EA_DEMO", "Error fetching product list", e);
        }

        return items;
    }

    /**
     * On the UI thread, every item is added, then the adapter is notified once. notifyNoMoreItems
     * is called only when the last-page flag was read.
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
     * Produces {"products": [...], "last_page": ...} for inclusive positions mFrom to mTo. The
     * position check skips iterations once the cursor has moved past its final row, so a short
     * final page just has fewer entries.
     */
    private String fetch() throws InterruptedException {
        double pr,stax;
        double staxpg = 0;
        c.moveToPosition(mFrom);
        Databasehelper vObjWrterDB = new Databasehelper(mContext);


        StringBuilder builder = new StringBuilder();
        builder.append("{" + "\n");
        builder.append("\"products\": [" + "\n");
        for (int i = mFrom; i <=mTo; i++) {
            if (c.getPosition() < c.getCount()) {

                // Three queries on FamilyMemberMasterCLIA use the same key from column 4, and each
                // reopens the database. A key with no matching row gives "0".
                MemName = getSingleStr("Select MemberName"
                        + " FROM FamilyMemberMasterCLIA"
                        + " where PrimeKey=?", new String[]{String.valueOf(c.getString(4))});

                MemMobile = getSingleStr("Select MobileNo"
                        + " FROM FamilyMemberMasterCLIA"
                        + " where PrimeKey=?", new String[]{String.valueOf(c.getString(4))});
                MemBirthDate = getSingleStr("Select R_DOB"
                        + " FROM FamilyMemberMasterCLIA"
                        + " where PrimeKey=?", new String[]{String.valueOf(c.getString(4))});
                MemBirthDate = vObjWrterDB.ConvertToDate(MemBirthDate);
                if (MemBirthDate.contains("1890"))
                {
                    MemBirthDate="";
                }

                AgCode = getSingleStr("Select AgencyCode"
                        + " FROM AgencyMasterCLIA"
                        + " where PrimeKey=?", new String[]{String.valueOf(c.getString(2))});

                PayMode=vObjWrterDB.ConvetModefrmiNT(c.getString(9));


                // Parses text returned by ConvertToDate, so that helper's output must follow
                // dd-MM-yyyy or the catch below runs.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                Date startdate=null,enddate;
                try{
                    String start = vObjWrterDB.ConvertToDate(c.getString(5)), end = vObjWrterDB.ConvertToDate(c.getString(12));
                    startdate = formatter.parse(start);
                    enddate = formatter.parse(end);
                    // Subtracts whole-day counts since the epoch. Years is the day count divided
                    // by 365, with 0 raised to 1 and anything else increased by one. For example,
                    // 200 days gives 1 and 800 days gives 2 + 1 = 3.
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
                        // For example, premium "2500" with a rate of 2 gives pr 2500 and stax 2500
                        // + 50 = 2550.
                        pr = Math.round(Math.round(Double.parseDouble(c.getString(18))));
                        stax =pr+ Math.round(Math.round(Double.parseDouble(c.getString(18))))* staxpg /100;
                    }
                    else
                    {
                        staxpg = gc.prcSTaxPercentage(c.getString(6), 2);
                        pr = Math.round(Math.round(Double.parseDouble(c.getString(18))));
                        stax =pr+ Math.round(Math.round(Double.parseDouble(c.getString(18))))* staxpg /100;
                    }
                }
                catch (ParseException e)
                {e.printStackTrace();
                    // Covers only date parse failures. staxpg is left at the previous row's value
                    // (0 for the first row), and a non-numeric premium in column 18 escapes fetch
                    // and empties the page.
                    pr= 0;
                    stax=0;
                }



                builder.append("{\n");

                // Numbered by cursor position plus one, so numbering continues across pages.
                builder.append("\"srno\": \"" + (i+1)  + "\"," + "\n");
                builder.append("\"pname\": \"" + MemName + "\"," + "\n");
                builder.append("\"mobile\": \"" + MemMobile + "\"," + "\n");
                builder.append("\"policyno\": \"" + c.getString(1)  + "\"," + "\n");
                builder.append("\"doc\": \"" + vObjWrterDB.ConvertToDate(c.getString(5))  + "\"," + "\n");
                builder.append("\"paymode\": \"" + PayMode  + "\"," + "\n");
                builder.append("\"planno\": \"" + c.getString(6)  + "\"," + "\n");
                // For mTo of exactly 20, only start years of 2014 or later get the
                // premium+tax(rate%)=total form, such as 2500+50(2.0%)=2550. For other mTo values,
                // a plan number containing 807 also qualifies.
                if (mTo==20)
                {
                    if (startdate != null && startdate.getYear()+1900>=2014)
                    {
                        builder.append("\"premium\": \"" + c.getString(18) + "+" + Math.round(Math.round(Double.parseDouble(c.getString(18)))*staxpg/100) + "("+staxpg+"%)="+ Math.round(stax) + "\"," + "\n");
                    }
                    else
                    {builder.append("\"premium\": \"" + c.getString(18) + "\"," + "\n");}
                }
                else
                {
                    if ((startdate != null && startdate.getYear()+1900>=2014) | c.getString(6).contains("807"))
                    {
                        builder.append("\"premium\": \"" + c.getString(18) + "+" + Math.round(Math.round(Double.parseDouble(c.getString(18)))*staxpg/100) + "("+staxpg+"%)="+ Math.round(stax) + "\"," + "\n");
                    }
                    else
                    {builder.append("\"premium\": \"" + c.getString(18) + "\"," + "\n");}
                }

                builder.append("\"sumassured\": \"" + c.getString(10)  + "\"," + "\n");
                builder.append("\"termppt\": \"" + c.getString(7)+"/"  + c.getString(8) + "\"," + "\n");
                builder.append("\"fupdate\": \"" + vObjWrterDB.ConvertToDate(c.getString(12))  + "\"," + "\n");
                builder.append("\"agencycode\": \"" + AgCode  + "\"," + "\n");
                builder.append("\"birthday\": \"" + MemBirthDate  + "\"" + "\n");
                // Only the entry at i == mTo, or at the cursor's last row, omits the trailing comma.
                if (i==mTo || c.getPosition()==c.getCount()-1)
                    builder.append("}" + "\n");
                else
                    builder.append("}," + "\n");
                c.moveToNext();
            }

        }


        builder.append("]," + "\n");

        // For example, with lastrow 30, mTo 20 writes false and mTo 40 writes true.
        if (mTo>=lastrow) {
            builder.append("\"last_page\": true" + "\n");
        } else {
            builder.append("\"last_page\": false" + "\n");
        }


        builder.append("}" + "\n");
        // The block holds the monitor that wait requires. It delays the result by about 200 ms,
        // and an interrupt propagates to doInBackground, where it is logged.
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
     * Each call opens and closes its own read-write database connection. The result is the first
     * column of the first row, or "0" for an empty result.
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
