/*
 * Turns each FlexiReturnListItem in the given list into a row of the withdrawallistitemexis
 * layout, copying its age, survival benefit, flexible benefit and withdrawal amount into four
 * labels. getView builds a fresh row and holder on every call rather than reusing convertView, so
 * rows never carry stale values from an earlier position.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class WithdrawalAdapter extends ArrayAdapter<FlexiReturnListItem> {

	Context context;
	/**
	 * Holds only the holder of the most recently built row, since getView replaces it on every
	 * call.
	 */
	ViewHolder holder;
	ArrayList<FlexiReturnListItem> planets;
	String activityName;

	public WithdrawalAdapter(Context context, int layoutResourceId,
			ArrayList<FlexiReturnListItem> planetss, String activityName) {
		super(context, layoutResourceId, planetss);
		this.context = context;
		// Kept alongside the list handed to super, so getView reads items from the same list
		// object the adapter counts.
		this.planets = planetss;
		this.activityName = activityName;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		FlexiReturnListItem planet = (FlexiReturnListItem) planets
				.get(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so each row is a new view that is only attached to the list
		// once it is returned.
		rowView = inflater.inflate(R.layout.withdrawallistitemexis, null);

		// cache row object
		holder = new ViewHolder();
		holder.lblAge = (TextView) rowView.findViewById(R.id.lblAge);
		holder.lblSurvivalBenefit = (TextView) rowView
				.findViewById(R.id.lblSurvivalBenefit);
		holder.lblFlexibleBenefit = (TextView) rowView
				.findViewById(R.id.lblFlexibleBenefit);
		holder.lblWidthdrawAmount = (TextView) rowView
				.findViewById(R.id.lblWidthdrawAmount);
		rowView.setTag(holder);

		// Attaches the row's item to the age label, so code holding that label can reach the item.
		holder.lblAge.setTag(planet);
		// Reads back the holder just set, which is the same object as holder.
		ViewHolder tag = (ViewHolder) rowView.getTag();

		tag.lblAge.setText(planet.age);
		tag.lblSurvivalBenefit.setText(planet.SurvivalBenefit);
		tag.lblFlexibleBenefit.setText(planet.FlexibleBenefit);

		tag.lblWidthdrawAmount.setText(planet.AmountWithdraw);

		return rowView;
	}

	class ViewHolder {
		public TextView lblAge, lblSurvivalBenefit, lblFlexibleBenefit,
				lblWidthdrawAmount;
	}
}
