package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of PoliciesNACHStatus: one policy with its NACH status, which the list item carries in PolicyType.
 */
public class NACHAdapter extends ArrayAdapter<ListViewItems> {
    CommonFunctions clsFunctions = new CommonFunctions();
    Context context;
    SQLiteDatabase db;
    ArrayList<ListViewItems> planets;

    public NACHAdapter(Context context, int resource, ArrayList<ListViewItems> objects, SQLiteDatabase db) {
        super(context, resource, objects);
        this.context = context;
        this.planets = objects;
        this.db = db;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItems p = planets.get(position);
        // A new row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.row_nach_adapter, null);
        ((TextView) view.findViewById(R.id.lblSrNo)).setText(p.SrNo);
        ((TextView) view.findViewById(R.id.lblClientName)).setText(p.HolderName);
        ((TextView) view.findViewById(R.id.lblPolicyNo)).setText("Policy No: " + p.PolicyNo + "   Plan: " + p.Plan + "   Term/PPT: " + p.Term + "/" + p.PPT);
        ((TextView) view.findViewById(R.id.lblDates)).setText("DOC: " + toDate(p.DOC) + "   FUP: " + toDate(p.FUP) + "   Mode: " + clsFunctions.ConvetModetoCharN(p.Mode));
        ((TextView) view.findViewById(R.id.lblSA)).setText("SA: \u20b9 " + clsFunctions.fnIntwithComma(p.SA) + "   Status: " + p.PolStatus);
        ((TextView) view.findViewById(R.id.lblNACHStatus)).setText("NACH: " + p.PolicyType);
        return view;
    }

    private String toDate(String s) {
        // Strings shorter than 10 characters, null included, are shown as "-" instead of a date.
        return s != null && s.length() >= 10 ? clsFunctions.ConvertToDate(s) : "-";
    }
}
