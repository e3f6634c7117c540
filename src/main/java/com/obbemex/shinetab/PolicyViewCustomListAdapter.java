/*
 * Binds policy records to list rows by inflating a fixed row layout and filling nine text views
 * from each PolicyViewItems. getView reuses a recycled row when one is passed in, and keeps the
 * row's view lookups in a ViewHolder stored as the row's tag, so findViewById runs only when a row
 * is first inflated. A few fields are rewritten for display, turning "0" or "-" into "-". The
 * ninth label switches between a fixed caption and its layout text, depending on the item's Type.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PolicyViewCustomListAdapter extends ArrayAdapter<PolicyViewItems>{
	Context context;
	/**
	 * getView reads items from this list by position, so it must be the same list the adapter was
	 * built with and stay in step with it.
	 */
	ArrayList<PolicyViewItems> planets;
	Handler handler;
    /**
     * resourceId goes only to the superclass; getView always inflates R.layout.policy_view_items,
     * whatever id is passed here.
     */
    public   PolicyViewCustomListAdapter(Context context, int resourceId,ArrayList<PolicyViewItems> planets){
            super(context, resourceId,planets);
            this.context = context;
            this.planets = planets;
            handler = new Handler();
                           }

@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
View rowView = convertView;
// The item is fetched before the branch because both the new-row path and the recycled-row path
// bind from it.
PolicyViewItems items = planets.get(position);
ViewHolder holder;

LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

       if (convertView == null) {

            rowView = inflater.inflate(R.layout.policy_view_items, null);
            holder = new ViewHolder();
            holder.txt1 = (TextView) rowView.findViewById(R.id.txtName);
            holder.txt2 = (TextView) rowView.findViewById(R.id.txtDOC);
            holder.txt3 = (TextView) rowView.findViewById(R.id.txtPlanNo);
            holder.txt4 = (TextView) rowView.findViewById(R.id.txtSA);
            holder.txt5 = (TextView) rowView.findViewById(R.id.txtPremium);
            holder.txt6 = (TextView) rowView.findViewById(R.id.txtFUP);
             holder.txt7 = (TextView) rowView.findViewById(R.id.txtMode);
             holder.txt8 = (TextView) rowView.findViewById(R.id.textView3);    
             holder.txt9 = (TextView) rowView.findViewById(R.id.TextView02);
             // The tag is captured only on inflation, before any setText, so it always holds the
             // layout's own text even after the row has been reused for many items.
             holder.txt9.setTag(holder.txt9.getText());
            rowView.setTag(holder);
            holder.txt1.setTag(items);
            
           
            
       } else {
            // A recycled row carries the holder that was attached to it when it was inflated.
            holder = (ViewHolder) rowView.getTag();
               }

// Only Name is trimmed, so Name must not be null. For example, PolicyNo "123" and Name " Ram "
// give "123 (Ram)".
holder.txt1.setText(items.PolicyNo+" ("+items.Name.trim()+")");


// A DOC of "0" is shown as "-"; DOC must be non-null for equals to run.
if(items.DOC.equals("0"))
	{holder.txt2.setText("-");}
	else
	{holder.txt2.setText(items.DOC);}

holder.txt3.setText(items.Plan);
holder.txt4.setText(items.SA);
holder.txt5.setText(items.Premium);

// The non-short-circuit | evaluates both equals calls, so FUP must be non-null. Both "0" and "-"
// show as "-".
if(items.FUP.equals("0")|items.FUP.equals("-"))
	{holder.txt6.setText("-");}
	else
	{holder.txt6.setText(items.FUP);}

holder.txt7.setText(items.Mode);
// Type also decides the txt9 caption below, so it must be non-null.
holder.txt8.setText(items.Type);

// txt9 shows "SB Amount" when Type contains "SB. Date". Otherwise it is restored to the layout's
// text, which was kept in its tag at inflation.
if(items.Type.contains("SB. Date"))
	{holder.txt9.setText("SB Amount");}
	else
	{holder.txt9.setText((CharSequence) holder.txt9.getTag());}


return rowView;
        }

/**
 * Holds the nine looked-up views of one inflated row; it is attached as the row's tag and read
 * back when the row is recycled.
 */
class ViewHolder {
        public TextView txt1;
        public TextView txt2;
        public TextView txt3;
        public TextView txt4;
        public TextView txt5;
        public TextView txt6;
        public TextView txt7;
        public TextView txt8;
        public TextView txt9;
      
        
        
                         }

}
