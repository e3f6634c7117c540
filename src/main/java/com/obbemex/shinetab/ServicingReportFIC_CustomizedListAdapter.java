/*
 * ArrayAdapter that draws suggestion rows for the popup, putting each item's two strings into two
 * labels. Views are recycled through a ViewHolder stored in the row's tag.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ServicingReportFIC_CustomizedListAdapter extends
ArrayAdapter<ServicingReportFIC_ListViewItems> {

	Context context;
	boolean selectAll = false;
	boolean isScrolled = false;
	ArrayList<ServicingReportFIC_ListViewItems> planets = new ArrayList<ServicingReportFIC_ListViewItems>();

	public ServicingReportFIC_CustomizedListAdapter(Context context,
			int textViewResourceId, ArrayList<ServicingReportFIC_ListViewItems> planets) {
		super(context, textViewResourceId, planets);
		this.context = context;
		this.planets = planets;

	}

	class ViewHolder {
		
		public TextView txt1;
		public TextView txt2;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// The row always comes from the list passed in, and servicingreportfic_items is always
		// inflated, whatever resource id the constructor received.
		ServicingReportFIC_ListViewItems planet = planets.get(position);
		
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.servicingreportfic_items, null);

			holder = new ViewHolder();
			holder.txt1 = (TextView) convertView.findViewById(R.id.lblMemberName);
			holder.txt2 = (TextView) convertView.findViewById(R.id.lblFamilyName);
			
			// Registering a listener makes this label clickable, so a tap on it is handled by this
			// empty listener rather than reaching the popup's item click.
			holder.txt2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
							
				}
			});
			
			
			convertView.setTag(holder);
			
			
			holder.txt1.setTag(planet);
			

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		
		// Text is rebound on every call, so recycled rows show the current item.
		holder.txt1.setText(planet.MemberName);
		holder.txt2.setText(planet.FamilyName);
	

		return convertView;

	}
}
