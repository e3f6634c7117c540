/*
 * Pages servicing report rows into a checkbox list, requesting the next block through
 * LoaderTaskCLIA when the last row is drawn and reusing row views through ViewHolder. Ticks live
 * only in the state map: a position is present exactly when its box is checked. Every bind sets
 * the box from that map, so the items' own checked values are not read here. notifyNoMoreItems
 * stops further page requests and hides the footer.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProdAdapterCLIA extends ArrayAdapter<ServicingReportListViewItems> {

	private final int mPageSize;
	private final TextView mFooter;
	private boolean mHasMoreItems;
	/**
	 * Start of the last page requested; -1 means none yet. It prevents a repeat request for the
	 * same page when the last row is redrawn.
	 */
	private int mRequestedFrom = -1;
	Context context;
	Cursor c;
	private final int lastrow;
	int pos = 0;
	ArrayList<ServicingReportListViewItems> planets;

	/**
	 * Holds only checked positions, each mapped to true; unchecking deletes the key rather than
	 * storing false.
	 */
	HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
	boolean selectAll;

	public ProdAdapterCLIA(Context ctx, int pageSize, TextView footer,
			Cursor c, int lastRow) {
		super(ctx, android.R.layout.two_line_list_item);
		mPageSize = pageSize;
		mFooter = footer;
		context = ctx;
		mHasMoreItems = true;
		this.c = c;
		this.lastrow = lastRow;
	}

	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		mFooter.setText("No more Items");
		mFooter.setVisibility(View.GONE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Example with pageSize 20 and 40 items: drawing position 39 passes 40 and 60 to
		// LoaderTaskCLIA and records 40, so later redraws of position 39 start nothing until more
		// items arrive.
		if (position == getCount() - 1 && mHasMoreItems && position + 1 != mRequestedFrom) {
			// Reaching the last row loads the next page, once per range
			int next = position + 1;
			mRequestedFrom = next;
			new LoaderTaskCLIA(next, next + mPageSize,
					getContext(), this, c, lastrow).execute();
			mFooter.setText("Loading . . .");
		}

		ViewHolder holder = null;
		ServicingReportListViewItems l = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.servicingreportitems, null);
			holder = new ViewHolder();
			holder.chk1 = (CheckBox) convertView.findViewById(R.id.chkbox);
			holder.txtsrno = (TextView) convertView.findViewById(R.id.lvText1);
			holder.txtpname = (TextView) convertView.findViewById(R.id.lvText2);
			holder.txtmobile = (TextView) convertView
					.findViewById(R.id.lvText3);
			holder.txtpolicyno = (TextView) convertView
					.findViewById(R.id.lvText4);
			holder.txtdoc = (TextView) convertView.findViewById(R.id.lvText5);
			holder.txtpaymode = (TextView) convertView
					.findViewById(R.id.lvText6);
			holder.txtplanno = (TextView) convertView
					.findViewById(R.id.lvText7);
			holder.txtpremium = (TextView) convertView
					.findViewById(R.id.lvText8);
			holder.txtsumassured = (TextView) convertView
					.findViewById(R.id.lvText9);
			holder.txttermppt = (TextView) convertView
					.findViewById(R.id.lvText10);
			holder.txtfupdate = (TextView) convertView
					.findViewById(R.id.lvText11);
			holder.txtagencycode = (TextView) convertView
					.findViewById(R.id.lvText12);
			holder.txtbirthdate = (TextView) convertView
					.findViewById(R.id.lvText13);

			holder.chk1
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// The tag equals the row's position, so the key written here is the
							// same one getView reads back.
							pos = (Integer) buttonView.getTag();
							if (isChecked) {
								state.put(pos, isChecked);
							} else {
								state.remove(pos);
							}

						}
					});
			holder.chk1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					selectAll = false;
				}
			});

			convertView.setTag(holder);
			holder.chk1.setTag(position);
		} else
			holder = (ViewHolder) convertView.getTag();
		// This is set before setChecked below because setChecked on a recycled row fires the
		// change listener, which must see this row's position and not the old one.
		holder.chk1.setTag(position);

		// Example: after ticking position 3 and scrolling away, state[3] is true, so whichever
		// view is bound to position 3 shows it checked; any position without a key shows
		// unchecked.
		holder.chk1.setChecked(state.get(position) == null ? false : true);
		holder.txtsrno.setText(l.SrNo);
		holder.txtpname.setText(l.PName);
		holder.txtmobile.setText(l.Mobile);
		holder.txtpolicyno.setText(l.PolicyNo);
		holder.txtdoc.setText(l.DOC);
		holder.txtpaymode.setText(l.PayMode);
		holder.txtplanno.setText(l.PlanNo);
		holder.txtpremium.setText(l.Premium);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.txtpremium.getLayoutParams();
		// A fixed pixel width is applied to the premium column on every bind, including recycled
		// rows.
		params.width = 456;
		holder.txtpremium.setLayoutParams(params);
		holder.txtsumassured.setText(l.SumAssured);
		holder.txttermppt.setText(l.TermPPT);
		holder.txtfupdate.setText(l.FUPDate);
		holder.txtagencycode.setText(l.AgencyCode);
		holder.txtbirthdate.setText(l.BirthDay);
		return convertView;
	}

	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView txtsrno, txtpname, txtmobile, txtpolicyno, txtdoc,
				txtpaymode, txtplanno, txtpremium, txtfupdate, txtagencycode,
				txtbirthdate, txtsumassured, txttermppt;
		public CheckBox chk1;
	}
}
