/*
 * A list adapter that fills each commission row with its FUP date, year difference, commission
 * type and commission amount. It inflates a fresh view on every call and never reuses convertView.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CommissionChartAdapter extends ArrayAdapter<CommissionChartListViewItems>{
    Context context; 
    ArrayList<CommissionChartListViewItems> planets;
    public CommissionChartAdapter(Context context, int textViewResourceId, ArrayList<CommissionChartListViewItems> objects) {
      super(context, textViewResourceId, objects);
      this.context = context;
      this.planets = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final CommissionChartListViewItems planet = planets.get(position);
      
        // A fresh view per call means the holder is always new, and no text is left over from
        // another row.
        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.commcharttems, null);
      
        ViewHolder holder = new ViewHolder();
        holder.lblFUPDate = (TextView) view.findViewById(R.id.lblFUPDate);
        holder.lblYear = (TextView) view.findViewById(R.id.lblYear);
        holder.lblCommissionType = (TextView) view.findViewById(R.id.lblCommissionType);
        holder.lblCommission = (TextView) view.findViewById(R.id.lblCommission);
        view.setTag(holder);
        holder.lblFUPDate.setTag(planet.FUPDate);
      
    	// This reads back the holder stored just above, so hdr is the same object as holder.
    	ViewHolder hdr = (ViewHolder)view.getTag();
	    if(planet==null)return view;
	    hdr.lblFUPDate.setText(planet.FUPDate);
	    hdr.lblYear.setText(planet.YearDiff);
	    hdr.lblCommissionType.setText(planet.CommissionType);
	    hdr.lblCommission.setText(planet.Commission);
	    
      return view;
    }

    /**
     * Holds the four labels of one commission row.
     */
    class ViewHolder {
    public TextView lblFUPDate;
    public TextView lblYear;
    public TextView lblCommissionType;
    public TextView lblCommission;
}
}
