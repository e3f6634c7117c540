package com.obbemex.shinetab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The policy rows of DashboardListViewCommon, with their own checked-row map.
 */
public class DashboardCustomizedListAdapter extends ListView_CustomizedListAdapter {
    /**
     * Static, so every adapter of this class shares one checked-row map, and the marks outlive any
     * single instance.
     */
    public static HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

    public DashboardCustomizedListAdapter(Context context, int textViewResourceId, ArrayList<ListViewItems> objects,
                                          String ReportName, SQLiteDatabase db, SQLiteDatabase dbMaster) {
        super(context, textViewResourceId, objects, ReportName, db, dbMaster, "DashboardListViewCommon", state);
    }
}
