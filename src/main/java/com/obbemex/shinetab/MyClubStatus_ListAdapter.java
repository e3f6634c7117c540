/*
 * Turns a list of MyClubStatus_ListViewItems into rows of twelve labels: the year, a required and
 * achieved pair for each of five measures, and a status. getView takes the item at the requested
 * position, inflates a fresh row, fills a ViewHolder with the row's labels and copies the item's
 * strings into them. The list given to the constructor is kept both here and in ArrayAdapter, so
 * positions match the adapter's count.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyClubStatus_ListAdapter extends ArrayAdapter<MyClubStatus_ListViewItems> {
	/**
	 * The same list handed to super, so get(position) stays in step with the adapter's getCount.
	 */
	ArrayList<MyClubStatus_ListViewItems> planets;
	Context context;
	boolean isScrolled;
	boolean selectAll;
	
	
	/**
	 * resourceId goes only to super. getView always inflates myclubstatusitems itself.
	 */
	public MyClubStatus_ListAdapter(Context context, int resourceId, ArrayList<MyClubStatus_ListViewItems> planets){
		super(context, resourceId, planets);
		this.context = context;
		this.planets = planets;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyClubStatus_ListViewItems planet = planets.get(position);
		
		// a new row view is inflated for every call
		LayoutInflater mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means layout_* attributes on the row's root element are not
		// applied.
		View rowView=mInflater.inflate(R.layout.myclubstatusitems, null);
		ViewHolder viewHolder=new ViewHolder();
		viewHolder.lblYear=(TextView)rowView.findViewById(R.id.lblYear);
		viewHolder.lblRMinLive=(TextView)rowView.findViewById(R.id.lblReqMinLives);
		viewHolder.lblAMinLive=(TextView)rowView.findViewById(R.id.lblAchMinLives);
		viewHolder.lblRNetLive=(TextView)rowView.findViewById(R.id.lblReqNetLives);
		viewHolder.lblANetLive=(TextView)rowView.findViewById(R.id.lblAchNetLives);
		viewHolder.lblRInForceLives=(TextView)rowView.findViewById(R.id.lblReqinforcelives);
		viewHolder.lblAInForceLives=(TextView)rowView.findViewById(R.id.lblAchinforcelives);
		viewHolder.lblRRenComm = (TextView) rowView.findViewById(R.id.lblReqRenComm);
		viewHolder.lblARenComm = (TextView) rowView.findViewById(R.id.lblAchRenComm);
		viewHolder.lblRFYComm = (TextView) rowView.findViewById(R.id.lblReqFYComm);
		viewHolder.lblAFYComm = (TextView) rowView.findViewById(R.id.lblAchFYComm);
		viewHolder.lblStatus=(TextView)rowView.findViewById(R.id.lblStatus);
		// The holder is tagged on the row and the item on the required-min-lives label, so code
		// holding either view can recover them.
		rowView.setTag(viewHolder);
		viewHolder.lblRMinLive.setTag(planet);
		
		viewHolder.lblYear.setText(planet.lblYear);
		viewHolder.lblRMinLive.setText(planet.lblRMinLives);
		viewHolder.lblAMinLive.setText(planet.lblAMinLives);
		viewHolder.lblRNetLive.setText(planet.lblRNetLives);
		viewHolder.lblANetLive.setText(planet.lblANetLives);
		viewHolder.lblRInForceLives.setText(planet.lblRInForceLives);
		viewHolder.lblAInForceLives.setText(planet.lblAInForceLives);
		viewHolder.lblRRenComm.setText(planet.lblRRenComm);
		viewHolder.lblARenComm.setText(planet.lblARenComm);
		viewHolder.lblRFYComm.setText(planet.lblRFYComm);
		viewHolder.lblAFYComm.setText(planet.lblAFYComm);
		viewHolder.lblStatus.setText(planet.lblStatus);
		
		return rowView; 
	}
	
	/**
	 * One field per label in myclubstatusitems, matching the item's fields one to one.
	 */
	class ViewHolder {
		
		public TextView lblYear,lblRMinLive,lblAMinLive,lblRNetLive;
		public TextView lblANetLive,lblRInForceLives,lblAInForceLives;
		public TextView lblRRenComm,lblARenComm,lblRFYComm,lblAFYComm,lblStatus;
		
	}
}
