/*
 * Binds MyPoliciesMultiPoliciesListViewItems rows to the mypoliciesmultipoliciesitems layout for a
 * list: one checkbox and nine text views per row. getView inflates a row only when no recycled
 * view is offered. It caches the looked-up child views in a ViewHolder stored as the view's tag,
 * and on reuse it reads that tag back, so findViewById runs once per inflated view. Every call
 * then overwrites the checkbox and all text views that are set from the item at that position, so
 * values from a recycled row do not carry over.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class MyPoliciesMultiPoliciesListAdapter extends ArrayAdapter<MyPoliciesMultiPoliciesListViewItems> {

    Context context;
    /**
     * The same list is handed to the superclass; getView reads rows from this field directly
     * rather than through getItem.
     */
    ArrayList<MyPoliciesMultiPoliciesListViewItems> planets;

    public MyPoliciesMultiPoliciesListAdapter(Context context, int resourceId,
                                              ArrayList<MyPoliciesMultiPoliciesListViewItems> items) {
        super(context, resourceId, items);
        this.context = context;
        planets = items;
    }


    /* view holder class */
    class ViewHolder {
        public TextView txtsrno;
        public TextView txtpolicyno;
        public TextView txtdoc;
        public TextView txtplanno;
        public TextView txtsumassured;
        public TextView txtpremium;
        public TextView txtpaymode;
        public TextView txtfupdate;
        public TextView txtagencycode;
        public CheckBox chk;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position comes from the list view and must be within the list size, or get throws.
        MyPoliciesMultiPoliciesListViewItems rowItem = planets.get(position);

        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row root's XML layout parameters are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.mypoliciesmultipoliciesitems, null);
            holder = new ViewHolder();
            holder.chk = (CheckBox) convertView.findViewById(R.id.chkbox);
            holder.txtsrno = (TextView) convertView.findViewById(R.id.lvText1);
            holder.txtpolicyno = (TextView) convertView.findViewById(R.id.lvText2);
            holder.txtdoc = (TextView) convertView.findViewById(R.id.lvText3);
            holder.txtplanno = (TextView) convertView.findViewById(R.id.lvText4);
            holder.txtsumassured = (TextView) convertView.findViewById(R.id.lvText5);
            holder.txtpremium = (TextView) convertView.findViewById(R.id.lvText6);
            holder.txtpaymode = (TextView) convertView.findViewById(R.id.lvText7);
            holder.txtfupdate = (TextView) convertView.findViewById(R.id.lvText8);
            holder.txtagencycode = (TextView) convertView.findViewById(R.id.lvText9);

            // Storing the holder in the tag is what lets the else branch find the child views
            // again on a recycled row.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }


        // The checked state is set on every bind, so a recycled row shows this item's flag and not
        // the previous item's.
        holder.chk.setChecked(rowItem.checked);
        // SrNo is an int; joining it with an empty string makes it text, because setText with a
        // bare int is treated as a resource id.
        holder.txtsrno.setText(rowItem.SrNo+"");
        holder.txtsrno.setText(rowItem.SrNo+"");
        holder.txtpolicyno.setText(rowItem.PolicyNo);
        holder.txtdoc.setText(rowItem.DOC);
        holder.txtplanno.setText(rowItem.PlanTmPT);
        holder.txtpaymode.setText(rowItem.PayMode);
        holder.txtsumassured.setText(rowItem.SumAssured);
        holder.txtpremium.setText(rowItem.Premium);
        holder.txtfupdate.setText(rowItem.FUPDate);
        holder.txtagencycode.setText(rowItem.AgencyCode);

        return convertView;
    }


}
