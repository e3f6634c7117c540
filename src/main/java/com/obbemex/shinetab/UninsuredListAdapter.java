package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the uninsured members of a family in FamilyMasterMembersInfo.
 */
public class UninsuredListAdapter extends ArrayAdapter<UninsuredListItems> {
    Context context;
    ArrayList<UninsuredListItems> planets;

    public UninsuredListAdapter(Context context, int resource, ArrayList<UninsuredListItems> list) {
        super(context, resource, list);
        this.context = context;
        this.planets = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UninsuredListItems p = planets.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.row_uninsured_list, null);
        ((TextView) view.findViewById(R.id.lblName)).setText(p.Name);
        ((TextView) view.findViewById(R.id.lblDetails)).setText("Age: " + p.Age + "   " + p.Profession + "   " + p.MaritalStatus);
        return view;
    }
}
