/*
 * Binds each MyPoliciesMultiPoliciesListViewItems in the backing list to a row with a checkbox and
 * policy details. getView inflates a new row on every call and fills it from the item. It also
 * wires the checkbox so that toggling it writes straight back to the item's checked flag, so
 * selection state lives in the items, not in the views.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

public class PoliciesAdapter extends ArrayAdapter<MyPoliciesMultiPoliciesListViewItems> {
    Context context;
    /**
     * List passed to the constructor; getView reads items by position from it.
     */
    ArrayList<MyPoliciesMultiPoliciesListViewItems> planets;

    public PoliciesAdapter(Context context, int resource, ArrayList<MyPoliciesMultiPoliciesListViewItems> objects) {
        super(context, resource, objects);
        this.context = context;
        this.planets = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPoliciesMultiPoliciesListViewItems planet = planets.get(position);
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and a fresh row is inflated on every call, so each row gets a new
        // holder and listener and no recycled row carries a stale listener.
        convertView = inflater.inflate(R.layout.policiestems, null);
        final ViewHolder holder = new ViewHolder();
        holder.chkSel = (CheckBox) convertView.findViewById(R.id.chkSel);
        holder.lblPolicyNo = (TextView) convertView.findViewById(R.id.lblPolicyNo);
        holder.lblPlan = (TextView) convertView.findViewById(R.id.lblPlan);
        holder.lblTerm = (TextView) convertView.findViewById(R.id.lblTerm);
        holder.lblPPT = (TextView) convertView.findViewById(R.id.lblPPT);
        holder.lblPremium = (TextView) convertView.findViewById(R.id.lblPremium);
        holder.lblMode = (TextView) convertView.findViewById(R.id.lblMode);
        holder.lblFUPDate = (TextView) convertView.findViewById(R.id.lblFUPDate);

        convertView.setTag(holder);

        holder.lblPolicyNo.setTag(planet.PolicyNo);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        if (planet == null)
            return convertView;

        // The checkbox state is set before its listener is attached, so restoring it does not call
        // setChecked back on the item.
        if (planet.checked)
            viewHolder.chkSel.setChecked(true);
        else
            viewHolder.chkSel.setChecked(false);
        // PolicyNo must contain a "-"; the second "-"-separated piece is shown, e.g. "A-1234"
        // shows "1234". Without one, polNo[1] throws ArrayIndexOutOfBoundsException.
        String[] polNo = planet.PolicyNo.split("-");
        holder.lblPolicyNo.setText(polNo[1]);
        // PlanTmPT is split as Plan-Term/PPT: "P1-20/15" gives plan "P1", term "20" and PPT "15".
        // A missing "-" or "/", or a "/" before the "-", makes substring throw.
        holder.lblPlan.setText(planet.PlanTmPT.substring(0, planet.PlanTmPT.indexOf("-"))); //Plan - Term - PPT
        holder.lblTerm.setText(planet.PlanTmPT.substring(planet.PlanTmPT.indexOf("-") + 1, planet.PlanTmPT.indexOf("/")));
        holder.lblPPT.setText(planet.PlanTmPT.substring(planet.PlanTmPT.indexOf("/") + 1));
        holder.lblPremium.setText(planet.Premium);
        holder.lblMode.setText(planet.PayMode);
        holder.lblFUPDate.setText(planet.FUPDate);
        holder.chkSel
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // The captured item is updated directly, so the checked state survives the
                        // row being rebuilt on the next getView.
                        planet.setChecked(isChecked);
                    }
                });
        return convertView;
    }

    class ViewHolder {
        public CheckBox chkSel;
        public TextView lblPolicyNo, lblPlan, lblTerm;
        public TextView lblPPT, lblPremium;
        public TextView lblMode, lblFUPDate;
    }
}
