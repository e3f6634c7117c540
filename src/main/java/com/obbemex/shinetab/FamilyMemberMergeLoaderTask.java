/*
 * Loads one page of merge-list rows off the main thread. fetch reads cursor rows mFrom to mTo into
 * a JSON text, and doInBackground parses that text into FamilyMemberMergeItems. onPostExecute then
 * adds them to the adapter on the main thread and reports when the last page has come. The type
 * string decides how the cursor's third column is used: as the policy number for insured, not at
 * all for uninsured, and as the address otherwise. The cursor comes from the adapter and is moved
 * by each task.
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

public class FamilyMemberMergeLoaderTask extends AsyncTask<Void, Void, List<FamilyMemberMergeItems>> {
    Cursor c;
    private final int lastrow;
    private final int mFrom;
    private final int mTo;
    private final Context mContext;
    private final FamilyMemberMergeListAdapter mAdapter;
    /**
     * Set from the last_page flag in the fetched JSON and read by onPostExecute.
     */
    private boolean mReachedLastPage;
    String type;

    public FamilyMemberMergeLoaderTask(int from, int to, Context context, FamilyMemberMergeListAdapter adapter, Cursor c, int lastrow, String type) {
        mFrom = from;
        mTo = to;
        mContext = context;
        mAdapter = adapter;
        mReachedLastPage = false;
        this.c = c;
        this.lastrow = lastrow;
        this.type = type;
    }

    @Override
    protected List<FamilyMemberMergeItems> doInBackground(Void... params) {
        // Any failure in fetch or parsing is logged, and the rows gathered so far are returned.
        // The adapter then gets a partial or empty page, and mReachedLastPage stays false.
        List<FamilyMemberMergeItems> products = new ArrayList<FamilyMemberMergeItems>();
        try {
            JSONObject obj = new JSONObject(fetch());
            JSONArray array = obj.getJSONArray("products");
            for (int i = 0; i < array.length(); i++) {
                final JSONObject item = array.getJSONObject(i);
                String PrimeKey = item.getString("primekey");
                String SrNo = item.getString("srno");
                String MemberName = item.getString("membername");
                String Address = item.getString("address");
                String PolicyNo = item.getString("policyno");

                // Same type split as in fetch: fields the type does not use are stored as empty
                // strings.
                if(type.equals("insured")) {
                    products.add(new FamilyMemberMergeItems(false, PrimeKey, SrNo, MemberName, "", PolicyNo));
                } else if(type.equals("uninsured")) {
                    products.add(new FamilyMemberMergeItems(false, PrimeKey, SrNo, MemberName, "", ""));
                } else {
                    products.add(new FamilyMemberMergeItems(false, PrimeKey, SrNo, MemberName, Address, ""));
                }
            }
            if (obj.getBoolean("last_page")) {
                mReachedLastPage = true;
            }
        } catch (Exception e) {
            Log.e("EA_DEMO", "Error fetching product list", e);
        }
        return products;
    }

    @Override
    protected void onPostExecute(List<FamilyMemberMergeItems> result) {
        super.onPostExecute(result);
        // Runs on the main thread, where changing the adapter is allowed.
        for (FamilyMemberMergeItems item : result) {
            mAdapter.add(item);
        }
        mAdapter.notifyDataSetChanged();
        if (mReachedLastPage) mAdapter.notifyNoMoreItems();
    }

    private String fetch() throws InterruptedException {
        // Puts the shared cursor on the page's first row; the loop then reads forward with
        // moveToNext.
        c.moveToPosition(mFrom);
        final StringBuilder builder = new StringBuilder("{\n" + "\"products\": [\n");
        // The range is inclusive, so a page holds up to mTo - mFrom + 1 rows. Once the cursor is
        // past its last row, the position check skips the remaining indexes.
        for (int i = mFrom; i <= mTo; i++) {
            if(c.getPosition() < c.getCount()) {
                builder.append("{\n");
                // srno is the 1-based row number: cursor row 0 shows as 1.
                builder.append("\"srno\": \"" + (i+1) + "\",\n");
                // cursor values are quoted so that quotes or line breaks in them keep the JSON valid
                builder.append("\"primekey\": " + JSONObject.quote(String.valueOf(c.getString(0))) + ",\n");
                builder.append("\"membername\": " + JSONObject.quote(String.valueOf(c.getString(1))) + ",\n");
                if(type.equals("insured")) {
                    builder.append("\"policyno\": " + JSONObject.quote(String.valueOf(c.getString(2))) + ",\n");
                    builder.append("\"address\": \"\"\n");
                } else if(type.equals("uninsured")) {
                    builder.append("\"policyno\": \"\",\n\"address\": \"\"\n");
                } else {
                    builder.append("\"policyno\": \"\",\n");
                    // Reading column 2 can throw if the cursor has no such column, and the address
                    // is then left empty.
                    try {
                        builder.append("\"address\": " + JSONObject.quote(String.valueOf(c.getString(2))) + "\n");
                    } catch (Exception vError) {
                        builder.append("\"address\": \"\"\n");
                    }
                }

                // The cursor's last row closes without a trailing comma too, as mTo may lie past it.
                if (i == mTo || c.isLast()) {
                    builder.append("}\n");
                } else {
                    builder.append("},\n");
                }
                c.moveToNext();
            }
        }
        builder.append("],\n");

        // Example: with lastrow 25, the page 20 to 30 has mTo 30 >= 25, so it is marked last and
        // the adapter stops asking for more.
        if (mTo >= lastrow) {
            builder.append("\"last_page\": true\n");
        } else {
            builder.append("\"last_page\": false\n");
        }
        builder.append("}\n");

        // Holds the background thread for about 200 ms before returning. wait needs this object's
        // monitor, hence the synchronized block.
        synchronized (this) {
            wait(200);
        }
        Log.i("EA_DEMO", builder.toString());
        return builder.toString();
    }
}
