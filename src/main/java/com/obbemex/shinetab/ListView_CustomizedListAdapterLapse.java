package com.obbemex.shinetab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The policy rows of ListViewCommonLapse, with their own checked-row map.
 */
public class ListView_CustomizedListAdapterLapse extends ListView_CustomizedListAdapter {
    /**
     * Hides the parent's static map, so lapse-list selections stay separate from the main list's.
     */
    public static HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

    public ListView_CustomizedListAdapterLapse(Context context, int textViewResourceId, ArrayList<ListViewItems> objects,
                                               String ReportName, SQLiteDatabase db, SQLiteDatabase dbMaster, String ActivityName, long starPoliciesCount) {
        // Passes this class's own state map rather than the parent's.
        super(context, textViewResourceId, objects, ReportName, db, dbMaster, ActivityName, state);
    }
}
