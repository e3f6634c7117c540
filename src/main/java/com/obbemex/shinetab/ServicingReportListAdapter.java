/*
 * Adapter for the search result rows. Each row shows thirteen text fields and a checkbox whose
 * state is written back to the item through the checkbox tag. Views are reused through a
 * ViewHolder kept in the row tag.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

public class ServicingReportListAdapter extends
ArrayAdapter<ServicingReportListViewItems> {

	Context context;
	/**
	 * Cleared whenever a checkbox is clicked directly.
	 */
	boolean selectAll = false;
	boolean isScrolled = false;
	ArrayList<ServicingReportListViewItems> planets = new ArrayList<ServicingReportListViewItems>();
	Cursor c;

	public ServicingReportListAdapter(Context context,
			int textViewResourceId, ArrayList<ServicingReportListViewItems> planets,Cursor c) {
		super(context, textViewResourceId, planets);
		this.context = context;
		this.planets = planets;
		this.c=c;

	}

	class ViewHolder {
		public TextView txtsrno;
		public TextView txtpname;
		public TextView txtmobile;
		public TextView txtpolicyno;
		public TextView txtdoc;
		public TextView txtpaymode;
		public TextView txtplanno;
		public TextView txtpremium;
		public TextView txtsumassured;
		public TextView txttermppt;
		public TextView txtfupdate;
		public TextView txtagencycode;
		public TextView txtbirthdate;
		public CheckBox chk1;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		ServicingReportListViewItems planet = planets.get(position);

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.servicingreportitems, null);

			holder = new ViewHolder();
			holder.chk1 = (CheckBox) convertView.findViewById(R.id.chkbox);
			holder.txtsrno = (TextView) convertView.findViewById(R.id.lvText1);
			holder.txtpname = (TextView) convertView.findViewById(R.id.lvText2);
			holder.txtmobile = (TextView) convertView.findViewById(R.id.lvText3);
			holder.txtpolicyno = (TextView) convertView.findViewById(R.id.lvText4);
			holder.txtdoc = (TextView) convertView.findViewById(R.id.lvText5);
			holder.txtpaymode = (TextView) convertView.findViewById(R.id.lvText6);
			holder.txtplanno = (TextView) convertView.findViewById(R.id.lvText7);
			holder.txtpremium = (TextView) convertView.findViewById(R.id.lvText8);
			holder.txtsumassured = (TextView) convertView.findViewById(R.id.lvText9);
			holder.txttermppt = (TextView) convertView.findViewById(R.id.lvText10);
			holder.txtfupdate = (TextView) convertView.findViewById(R.id.lvText11);
			holder.txtagencycode = (TextView) convertView.findViewById(R.id.lvText12);
			holder.txtbirthdate = (TextView) convertView.findViewById(R.id.lvText13);
			
			final ViewHolder viewHolder = holder;

			// The item is read from the checkbox tag at event time, not captured, so a recycled
			// row updates whichever item it currently shows.
			holder.chk1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					ServicingReportListViewItems p = (ServicingReportListViewItems) viewHolder.chk1
							.getTag();
					p.setChecked(buttonView.isChecked());

				}
			});

			// Clears selectAll and updates the item held in the checkbox tag.
			holder.chk1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectAll = false;
					((ServicingReportListViewItems) v.getTag()).setChecked(((CheckBox) v).isChecked());
				}
			});



			// Tapping the mobile label turns on focus, focus in touch mode and enabled; these
			// flags stay on the view when it is reused for another row.
			holder.txtmobile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHolder.txtmobile.setFocusable(true);
					viewHolder.txtmobile.setEnabled(true);
					viewHolder.txtmobile.setFocusableInTouchMode(true);
				}
			});


			// The holder lives in the row tag so later calls skip the findViewById lookups.
			convertView.setTag(holder);
			holder.chk1.setTag(planet);
			holder.chk1.setChecked(planet.isChecked());

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The tag must be set before setChecked. setChecked fires the change listener, which
		// writes to the tagged item. With the old tag still in place, a recycled row would copy
		// this item's state onto the previous item.
		holder.chk1.setTag(planet);
		holder.chk1.setChecked(planet.checked);
		// Every field is rebound on each call, so nothing from a recycled row's previous item
		// remains visible.
		holder.txtsrno.setText(planet.SrNo);
		holder.txtpname.setText(planet.PName);
		holder.txtmobile.setText(planet.Mobile);
		holder.txtpolicyno.setText(planet.PolicyNo);
		holder.txtdoc.setText(planet.DOC);
		holder.txtpaymode.setText(planet.PayMode);
		holder.txtplanno.setText(planet.PlanNo);
		holder.txtpremium.setText(planet.Premium);
		holder.txtsumassured.setText(planet.SumAssured);
		holder.txttermppt.setText(planet.TermPPT);
		holder.txtfupdate.setText(planet.FUPDate);
		holder.txtagencycode.setText(planet.AgencyCode);
		holder.txtbirthdate.setText(planet.BirthDay);



		return convertView;

	}
}
