/*
 * Loads one page of family heads in the background and appends it to FamilyMemberGICListAdapter.
 * In doInBackground, fetch reads cursor rows from mFrom to mTo into JSON text, which is then
 * parsed back into FamilyMemberGICItems. onPostExecute, on the main thread, adds them to the
 * adapter and redraws it; when the page flag marks the last page, it tells the adapter to stop
 * paging. The cursor is shared with the adapter and with other tasks, and fetch moves its
 * position.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyMemberGICLoaderTask extends AsyncTask<Void, Void, List<FamilyMemberGICItems>>
{
    private final int mFrom;
    private final int mTo;
    private final FamilyMemberGICListAdapter mAdapter;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible on the main thread.
     */
    private boolean mReachedLastPage;
    Cursor c;
    private final int lastrow;

    public FamilyMemberGICLoaderTask(int from, int to, Context context, FamilyMemberGICListAdapter adapter, Cursor c, int lastrow)
    {
        mFrom = from;
        mTo = to;
        mAdapter = adapter;
        mReachedLastPage = false;
        this.c=c;
        this.lastrow = lastrow;
    }

    @Override
    protected List<FamilyMemberGICItems> doInBackground(Void... params)
    {
        List<FamilyMemberGICItems> data = new ArrayList<FamilyMemberGICItems>();
        try
        {
            // Any exception, including a missing last_page key, is logged, and the items parsed so
            // far are still returned with mReachedLastPage left false.
            JSONObject jobj = new JSONObject(fetch());
            JSONArray products = jobj.getJSONArray("products");

            for (int i = 0; i < products.length(); i++)
            {
                JSONObject jobjProd = products.getJSONObject(i);
                String srno = jobjProd.getString("srno");
                String familyprimekey = jobjProd.getString("familyprimekey");
                String familyhead = jobjProd.getString("familyhead");
                String mobileno = jobjProd.getString("mobileno");
                // Each item starts unchecked; selection is tracked by the adapter's own map.
                data.add(new FamilyMemberGICItems(false, srno, familyprimekey, familyhead, mobileno));
            }
            if (jobj.getBoolean("last_page"))
            {
                mReachedLastPage = true;
            }

        }
        catch (Exception e)
        {
            Log.e("EA_DEMO", "Error fetching product list", e);

        }

        return data;

    }

    @Override
    protected void onPostExecute(List<FamilyMemberGICItems> result) {
        super.onPostExecute(result);
        for (FamilyMemberGICItems product : result) {
            mAdapter.add(product);
        }
        mAdapter.notifyDataSetChanged();
        if (mReachedLastPage) {
            mAdapter.notifyNoMoreItems();
        }
    }
    // Builds a JSON page with a 'products' array from the cursor rows between mFrom and mTo.
    private String fetch() throws InterruptedException {
        // If mFrom is at or past the row count, the cursor sits after the last row and the loop
        // writes no rows.
        c.moveToPosition(mFrom);

        StringBuilder sb = new StringBuilder("{\n\"products\": [\n");
        // The bound is inclusive, so a request from 11 to 21 can write up to 11 rows; srno is i +
        // 1, a 1-based number.
        for (int i = mFrom; i <= mTo; ++i) {
            if (c.getPosition() < c.getCount()) {
                // Add the current row as a product
                sb.append("{\n");
                sb.append("\"srno\": \"" + ((i + 1)) + "\",\n");
                sb.append("\"familyprimekey\": \"" + (c.getString(0)) + "\",\n");
                sb.append("\"familyhead\": \"" + (c.getString(1)) + "\",\n");
                sb.append("\"mobileno\": \"" + (c.getString(2)) + "\"\n");
                // Only the object written when i equals mTo, or for the cursor's last row, closes
                // without a trailing comma.
                if (i == mTo || c.isLast())
                {
                    sb.append("}\n");
                }
                else
                {
                    sb.append("},\n");
                }
                c.moveToNext();
            }
        }

        sb.append("],\n");
        // For example, mTo 21 with lastrow 20 marks the final page.
        if (mTo >= lastrow) {
            sb.append("\"last_page\": true\n");
        } else {
            sb.append("\"last_page\": false\n");
        }
        sb.append("}\n");

        // Short delay before returning the page.
        synchronized (this) {
            // wait needs this object's monitor, hence the synchronized block; without it, wait
            // throws IllegalMonitorStateException.
            wait(200);
        }

        Log.i("EA_DEMO", sb.toString());
        return sb.toString();
    }
}
