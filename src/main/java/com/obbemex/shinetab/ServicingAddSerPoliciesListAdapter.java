package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the policies added in ServicingAddServPolicieseBiz3Para before they are saved.
 */
public class ServicingAddSerPoliciesListAdapter extends ArrayAdapter<ServicingAddServPolicies_ListViewItems> {
    Context context;
    ArrayList<ServicingAddServPolicies_ListViewItems> planets;

    public ServicingAddSerPoliciesListAdapter(Context context, int textViewResourceId, ArrayList<ServicingAddServPolicies_ListViewItems> planets) {
        super(context, textViewResourceId, planets);
        this.context = context;
        this.planets = planets;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServicingAddServPolicies_ListViewItems p = planets.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.row_servicing_add_ser_policies, null);
        ((TextView) view.findViewById(R.id.lblName)).setText(p.SrNo + ". " + p.Name);
        ((TextView) view.findViewById(R.id.lblPolicyNo)).setText("Policy No: " + p.PolicyNo + "   Plan: " + p.Plan + "   Term/PPT: " + p.Term + "/" + p.PPT);
        ((TextView) view.findViewById(R.id.lblDetails)).setText("DOC: " + p.DOC + "   FUP: " + p.FUP + "   Mode: " + p.Mode);
        ((TextView) view.findViewById(R.id.lblAmounts)).setText("SA: \u20b9 " + p.SA + "   Premium: \u20b9 " + p.Premium + "   Status: " + p.Status);
        return view;
    }
}
