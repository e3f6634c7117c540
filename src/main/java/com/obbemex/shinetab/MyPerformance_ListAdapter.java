/*
 * Supplies the ListView rows for a performance summary, one MyPerformance_ListViewItems per row,
 * showing yearly totals plus the "new" and "renewal" figures. Each getView call inflates a fresh
 * row, fills it from the item, and hides layout sections according to the BusinessType text given
 * to the constructor. Tapping a row opens PolicyView when YearType contains "@@##" and
 * MyPerformanceYearly otherwise, passing along the Agency, YearType and BusinessType strings kept
 * from the constructor.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyPerformance_ListAdapter extends ArrayAdapter<MyPerformance_ListViewItems> {

    Context context;
    ArrayList<MyPerformance_ListViewItems> planets;
    boolean selectAll;
    boolean isScrolled;
    /**
     * Fixed for the adapter's lifetime: all three are forwarded to the next screen on a click, and
     * BusinessType also decides which sections are hidden.
     */
    String Agency, YearType, BusinessType;

    public MyPerformance_ListAdapter(Context context, int resourceId, ArrayList<MyPerformance_ListViewItems> planets, String Agency, String YearType, String BusinessType) {
        // The same list goes to ArrayAdapter, so the row count and the items that getView reads by
        // position come from one source.
        super(context, resourceId, planets);
        this.context = context;
        this.planets = planets;
        this.Agency = Agency;
        this.YearType = YearType;
        this.BusinessType = BusinessType;
    }

    /**
     * Holds the views of one inflated row; it is attached to that row as its tag.
     */
    class ViewHolder {
        public TextView txtYear;
        public TextView txtYearTotalLives;
        public TextView txtYearTotalPremium;
        public TextView txtYearTotalCommission;
        public TextView txtNewLives;
        public TextView txtNewPolicies;
        public TextView txtNewFamilies;
        public TextView txtNewPremium;
        public TextView txtNewSA;
        public TextView txtNewCommission;
        public TextView txtRenewalLives;
        public TextView txtRenewalPolicies;
        public TextView txtRenewalFamilies;
        public TextView txtRenewalPremium;
        public TextView txtRenewalSA;
        public TextView txtRenewalCommission;
        public TextView txtAchievement;

        public LinearLayout Layout3;
        public LinearLayout Layout4;
        public LinearLayout Layout5;
        public LinearLayout Layout6;
        public LinearLayout Layout7;
        public LinearLayout Layout8;
        public LinearLayout Layout9;
        public LinearLayout Layout10;
        public LinearLayout Layout11;
        public LinearLayout Layout12;
        public LinearLayout Layout13;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MyPerformance_ListViewItems rowItem = planets.get(position);
        View rowView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so each holder and
        // click listener belong to this row alone.
        rowView = inflater.inflate(R.layout.myperformanceitems, null);
        ViewHolder holder = new ViewHolder();

        holder.txtYear = (TextView) rowView.findViewById(R.id.lblYear);

        holder.txtYearTotalLives = (TextView) rowView.findViewById(R.id.lblYearTotalLives);
        holder.txtYearTotalPremium = (TextView) rowView.findViewById(R.id.lblYearTotalPremium);
        holder.txtYearTotalCommission = (TextView) rowView.findViewById(R.id.lblYearTotalCommission);

        holder.txtNewLives = (TextView) rowView.findViewById(R.id.lblNewLives);
        holder.txtNewPolicies = (TextView) rowView.findViewById(R.id.lblNewPolicies);
        holder.txtNewFamilies = (TextView) rowView.findViewById(R.id.lblNewFamilies);
        holder.txtNewPremium = (TextView) rowView.findViewById(R.id.lblNewPremium);
        holder.txtNewSA = (TextView) rowView.findViewById(R.id.lblNewSA);
        holder.txtNewCommission = (TextView) rowView.findViewById(R.id.lblNewCommission);

        holder.txtRenewalLives = (TextView) rowView.findViewById(R.id.lblRenewalLives);
        holder.txtRenewalPolicies = (TextView) rowView.findViewById(R.id.lblRenewalPolicies);
        holder.txtRenewalFamilies = (TextView) rowView.findViewById(R.id.lblRenewalFamilies);
        holder.txtRenewalPremium = (TextView) rowView.findViewById(R.id.lblRenewalPremium);
        holder.txtRenewalSA = (TextView) rowView.findViewById(R.id.lblRenewalSA);
        holder.txtRenewalCommission = (TextView) rowView.findViewById(R.id.lblRenewalCommission);

        holder.txtAchievement = (TextView) rowView.findViewById(R.id.lblAchievement);

        holder.Layout3 = (LinearLayout) rowView.findViewById(R.id.lay3);
        holder.Layout4 = (LinearLayout) rowView.findViewById(R.id.lay4);
        holder.Layout5 = (LinearLayout) rowView.findViewById(R.id.lay5);
        holder.Layout6 = (LinearLayout) rowView.findViewById(R.id.lay6);
        holder.Layout7 = (LinearLayout) rowView.findViewById(R.id.lay7);
        holder.Layout8 = (LinearLayout) rowView.findViewById(R.id.lay8);
        holder.Layout9 = (LinearLayout) rowView.findViewById(R.id.lay9);
        holder.Layout10 = (LinearLayout) rowView.findViewById(R.id.lay10);
        holder.Layout11 = (LinearLayout) rowView.findViewById(R.id.lay11);
        holder.Layout12 = (LinearLayout) rowView.findViewById(R.id.lay12);
        // Layout13 refers to the view with id lay0, not a view numbered 13.
        holder.Layout13 = (LinearLayout) rowView.findViewById(R.id.lay0);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the "@@##" case the label must be two words separated by a space: the first
                // word is sent as Month and the second as Year, and a label with no space fails at
                // strSplit[1].
                if (YearType.contains("@@##")) {
                    Intent nxtpage = new Intent(context, PolicyView.class);
                    String[] strSplit = rowItem.lblYear.split(" ");
                    nxtpage.putExtra("Month", "" + strSplit[0]);
                    nxtpage.putExtra("Year", "" + strSplit[1]);
                    nxtpage.putExtra("Agency", Agency);
                    nxtpage.putExtra("YType", YearType);
                    nxtpage.putExtra("BusinessType", BusinessType);
                    ((Activity) context).startActivityForResult(nxtpage, 1);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    // In this branch the whole label is passed as Year, with no Month extra.
                    Intent nxtpage = new Intent(context, MyPerformanceYearly.class);
                    nxtpage.putExtra("Year", "" + rowItem.lblYear);
                    nxtpage.putExtra("Agency", Agency);
                    nxtpage.putExtra("YType", YearType);
                    nxtpage.putExtra("BusinessType", BusinessType);
                    ((Activity) context).startActivityForResult(nxtpage, 1);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        });

        // The holder is stored as the row's tag and read straight back, so holder1 is the same
        // object; the txtYear view carries the row item as its own tag.
        rowView.setTag(holder);
        holder.txtYear.setTag(rowItem);
        final ViewHolder holder1 = (ViewHolder) rowView.getTag();

        if (rowItem.lblYear.length() == 4) {
            holder1.txtYear.setText(rowItem.lblYear);
        } else {
            holder1.txtYear.setText(rowItem.lblYear);
        }

        holder1.txtYearTotalLives.setText(rowItem.lblYeartotallives);
        holder1.txtYearTotalPremium.setText(rowItem.lblYearpremium);
        holder1.txtYearTotalCommission.setText(rowItem.lblYearcommission);

        holder1.txtNewLives.setText(rowItem.lblNewlives);
        holder1.txtNewPolicies.setText(rowItem.lblNewpolicies);
        holder1.txtNewFamilies.setText(rowItem.lblNewfamilies);
        holder1.txtNewPremium.setText(rowItem.lblNewpremium);
        holder1.txtNewSA.setText(rowItem.lblNewsa);
        holder1.txtNewCommission.setText(rowItem.lblNewcommission);

        holder1.txtRenewalLives.setText(rowItem.lblRenewallives);
        holder1.txtRenewalPolicies.setText(rowItem.lblRenewalpolicies);
        holder1.txtRenewalFamilies.setText(rowItem.lblRenewalfamilies);
        holder1.txtRenewalPremium.setText(rowItem.lblRenewalpremium);
        holder1.txtRenewalSA.setText(rowItem.lblRenewalsa);
        holder1.txtRenewalCommission.setText(rowItem.lblRenewalcommission);

        holder1.txtAchievement.setText(rowItem.lblAchievement);

        // Matching is case-sensitive, so "Renewal" does not count as containing "New". "New" alone
        // hides lay3, lay8 to lay12 and lay0; "Renewal" alone takes the next branch; a value
        // containing both words, or neither, hides nothing. The non-short-circuit & gives the same
        // result as && here because both operands are plain checks.
        if (BusinessType.contains("New")&!BusinessType.contains("Renewal")) {
            holder1.Layout3.setVisibility(View.GONE);
            holder1.Layout8.setVisibility(View.GONE);
            holder1.Layout9.setVisibility(View.GONE);
            holder1.Layout10.setVisibility(View.GONE);
            holder1.Layout11.setVisibility(View.GONE);
            holder1.Layout12.setVisibility(View.GONE);
            holder1.Layout13.setVisibility(View.GONE);
        } else if (!BusinessType.contains("New")&BusinessType.contains("Renewal")) {
            holder1.Layout3.setVisibility(View.GONE);
            holder1.Layout4.setVisibility(View.GONE);
            holder1.Layout5.setVisibility(View.GONE);
            holder1.Layout6.setVisibility(View.GONE);
            holder1.Layout7.setVisibility(View.GONE);
            holder1.Layout8.setVisibility(View.GONE);
            holder1.Layout13.setVisibility(View.GONE);
        }
        return rowView;
    }
}
