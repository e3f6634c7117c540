/*
 * Shows one row per year that compares required against achieved premium and commission, each
 * given as text that may contain comma grouping. getView inflates a fresh row and copies the five
 * strings of the item at that position into its labels. It then reads the amounts back from those
 * labels to fill a difference column and a percentage-done column for premium and for commission.
 * Both use the same rule. When achieved meets or passes required, the difference gets a plus sign
 * and the percentage shows a green bold "100% done". Otherwise the shortfall and the exact ratio
 * to two decimals are shown.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MDRTCOTTOT_ListAdapter extends ArrayAdapter<MDRTCOTTOT_ListViewItems> {
	/**
	 * This is the same list passed to the ArrayAdapter constructor, and getView indexes into it
	 * directly, so position must be within its size.
	 */
	ArrayList<MDRTCOTTOT_ListViewItems> planets;
	boolean selectAll;
	Context context;
	boolean isScrolled;
	CommonFunctions clsFunctions = new CommonFunctions();
	String Agency;

	public MDRTCOTTOT_ListAdapter(Context context, int resourceId,ArrayList<MDRTCOTTOT_ListViewItems> planets, String Agency) {
		super(context, resourceId, planets);
		this.context = context;
		this.planets = planets;
		this.Agency = Agency;
	}

	/**
	 * Caches the nine label lookups of one row and is stored as that row's tag.
	 */
	class ViewHolder {
		public TextView txtYear;
		public TextView txtReqPremium;
		public TextView txtAchPremium;
		public TextView txtReqCommission;
		public TextView txtAchCommission;	
		public TextView txtPremiumPerc;
		public TextView txtComissionPerc;
		public TextView txtPremiumDiff;
		public TextView txtComissionDiff;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MDRTCOTTOT_ListViewItems rowItem = planets.get(position);
		ViewHolder viewHolder = null;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is never reused, so the green bold
		// styling set in one branch below cannot carry over to another row and needs no reset.
		convertView = mInflater.inflate(R.layout.mdrtcottotitems, null);
		viewHolder = new ViewHolder();
		viewHolder.txtYear = (TextView) convertView.findViewById(R.id.lblYear);
		viewHolder.txtReqPremium = (TextView) convertView.findViewById(R.id.lblPremiumReq);
		viewHolder.txtAchPremium = (TextView) convertView.findViewById(R.id.lblPremiumAch);
		viewHolder.txtReqCommission = (TextView) convertView.findViewById(R.id.lblCommissionReq);
		viewHolder.txtAchCommission = (TextView) convertView.findViewById(R.id.lblCommissionAch);
		viewHolder.txtPremiumPerc = (TextView) convertView.findViewById(R.id.lblPremiumPer);
		viewHolder.txtComissionPerc = (TextView) convertView.findViewById(R.id.lblCommissionPer);
		viewHolder.txtPremiumDiff = (TextView) convertView.findViewById(R.id.lblPremiumDiff);
		viewHolder.txtComissionDiff = (TextView) convertView.findViewById(R.id.lblCommissionDiff);
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	}
		});
		convertView.setTag(viewHolder);
		viewHolder.txtYear.setTag(rowItem);
		ViewHolder holder=null;
		holder=(ViewHolder)convertView.getTag();		
		holder.txtYear.setText(rowItem.lblYear);
		holder.txtReqPremium.setText(rowItem.lblReqpremium);
		holder.txtAchPremium.setText(rowItem.lblAchpremium);
		holder.txtReqCommission.setText(rowItem.lblReqcommissio);
		holder.txtAchCommission.setText(rowItem.lblAchcommission);					
		//// Calculating Premium Required and Achieved

		if(Integer.parseInt(holder.txtAchPremium.getText().toString().replaceAll(",", "")) >= Integer.parseInt(holder.txtReqPremium.getText().toString().replaceAll(",", "")))
		{
			// Commas are stripped before Integer.parseInt, so "1,20,000" and "120,000" both read
			// as 120000; other non-digit text, or a value beyond int range, throws
			// NumberFormatException out of getView. Example: achieved 120000 against required
			// 100000 gives "+" followed by fnIntwithComma("20000").
			holder.txtPremiumDiff.setText("+"+clsFunctions.fnIntwithComma(""+(Integer.parseInt(holder.txtAchPremium.getText().toString().replaceAll(",", ""))- Integer.parseInt(holder.txtReqPremium.getText().toString().replaceAll(",", "")))));// Value in Difference column of Premium
			// No ratio is computed in this branch, so an overshoot such as 120% still reads "100%
			// done".
			holder.txtPremiumPerc.setText("100% done");
			holder.txtPremiumPerc.setTextColor(Color.GREEN);
			holder.txtPremiumPerc.setTypeface(null, Typeface.BOLD);
		}
		else
		{
			// Here achieved is below required, so the difference is negative, e.g. 75000 - 100000
			// passes "-25000" to fnIntwithComma.
			holder.txtPremiumDiff.setText(clsFunctions.fnIntwithComma(""+(Integer.parseInt(holder.txtAchPremium.getText().toString().replaceAll(",", ""))- Integer.parseInt(holder.txtReqPremium.getText().toString().replaceAll(",", "")))));// Value in Difference column of Premium
			// Adds a plus only when the formatted text has no minus sign, so a formatted negative
			// value keeps its own sign.
			if(!holder.txtPremiumDiff.getText().toString().contains("-"))
				holder.txtPremiumDiff.setText("+"+holder.txtPremiumDiff.getText().toString());
			// Computed in double. Example: 75000 / 100000 * 100 = 75.0, which the format below
			// shows as "75.00% done".
			Double dblPremiumPer = (Double.parseDouble(""+(Double.parseDouble(holder.txtAchPremium.getText().toString().replaceAll(",", ""))/Double.parseDouble(holder.txtReqPremium.getText().toString().replaceAll(",", "")))))*100;
			// String.format uses the device's default locale, so the decimal separator may be a
			// comma.
			holder.txtPremiumPerc.setText(String.format("%.2f",dblPremiumPer)+"% done");
		}
		//// Calculating Commission Required and Achieved
		if(Integer.parseInt(holder.txtAchCommission.getText().toString().replaceAll(",", "")) >= Integer.parseInt(holder.txtReqCommission.getText().toString().replaceAll(",", "")))
		{
			// Follows the same rule as premium. Example: achieved 50000 against required 40000
			// shows "+" with fnIntwithComma("10000") and "100% done".
			holder.txtComissionDiff.setText("+"+clsFunctions.fnIntwithComma(""+(Integer.parseInt(holder.txtAchCommission.getText().toString().replaceAll(",", ""))- Integer.parseInt(holder.txtReqCommission.getText().toString().replaceAll(",", "")))));// Value in Difference column of Commission
			holder.txtComissionPerc.setText("100% done");
			holder.txtComissionPerc.setTextColor(Color.GREEN);
			holder.txtComissionPerc.setTypeface(null, Typeface.BOLD);
		}
		else
		{
			holder.txtComissionDiff.setText(clsFunctions.fnIntwithComma(""+(Integer.parseInt(holder.txtAchCommission.getText().toString().replaceAll(",", ""))- Integer.parseInt(holder.txtReqCommission.getText().toString().replaceAll(",", "")))));// Value in Difference column of Commission
			if(!holder.txtComissionDiff.getText().toString().contains("-"))
				holder.txtComissionDiff.setText("+"+holder.txtComissionDiff.getText().toString());
			// Example: 30000 achieved of 40000 required gives 75.0, shown as "75.00% done".
			Double dblCommissionPer = (Double.parseDouble(""+(Double.parseDouble(holder.txtAchCommission.getText().toString().replaceAll(",", ""))/Double.parseDouble(holder.txtReqCommission.getText().toString().replaceAll(",", "")))))*100;
			holder.txtComissionPerc.setText(String.format("%.2f",dblCommissionPer)+"% done");
		}


		return convertView;

	}

}
