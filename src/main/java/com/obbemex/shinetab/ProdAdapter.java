/*
 * Pages servicing report rows into a list with a checkbox on each row, fetching more rows whenever
 * the last loaded row is drawn. getView starts a LoaderTask for the next block when it reaches the
 * end, reuses recycled row views through ViewHolder, and keeps each row's checked flag in the
 * state map keyed by position so ticks survive scrolling. The selectAll flag given at construction
 * decides whether an item's own checked value or the remembered state is shown. notifyNoMoreItems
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class ProdAdapter extends ArrayAdapter<ServicingReportListViewItems> {

	private final int mPageSize;
	private final TextView mFooter;
	private boolean mHasMoreItems;
	/**
	 * Start of the last page requested; -1 means none yet. It stops the same page from being
	 * requested twice when the last row is drawn again.
	 */
	private int mRequestedFrom = -1;
	Context context;
	Cursor c;
	private final int lastrow;
	/**
	 * Position read from the checkbox tag by the change listener; one field is shared by all rows.
	 */
	int pos = 0;

	/**
	 * Checked flag per row position; a missing key means neither a bind nor a checkbox change has
	 * recorded that row yet.
	 */
	HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
	boolean selectAll = false;

	public ProdAdapter(Context ctx, int pageSize, TextView footer, Cursor c,int lastRow, boolean selectAll) {
		super(ctx, android.R.layout.two_line_list_item);
		mPageSize = pageSize;
		mFooter = footer;
		context = ctx;
		mHasMoreItems = true;
		this.c = c;
		this.lastrow = lastRow;
		this.selectAll = selectAll;
	}

	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		mFooter.setText("No more Items");
		mFooter.setVisibility(View.GONE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Example with pageSize 20 and 20 items: drawing position 19 passes 20 and 40 to
		// LoaderTask and sets mRequestedFrom to 20, so redrawing position 19 starts no second task
		// until the item count grows.
		if (position == getCount() - 1 && mHasMoreItems && position + 1 != mRequestedFrom) {
			// Reaching the last row loads the next page, once per range
			int next = position + 1;
			mRequestedFrom = next;
			new LoaderTask(next, next + mPageSize, getContext(),this, c, lastrow, selectAll).execute();
			mFooter.setText("Loading . . .");
		}

		ViewHolder holder = null;
		ServicingReportListViewItems l = getItem(position);
		if (convertView == null){
			convertView = (View) LayoutInflater.from(context).inflate(R.layout.servicingreportitems, null);
			holder = new ViewHolder();
			holder.chk1 = (CheckBox) convertView.findViewById(R.id.chkbox);
			holder.txtsrno = (TextView) convertView	.findViewById(R.id.lvText1);
			holder.txtpname = (TextView) convertView.findViewById(R.id.lvText2);
			holder.txtmobile = (TextView) convertView.findViewById(R.id.lvText3);
			holder.txtpolicyno = (TextView) convertView.findViewById(R.id.lvText4);
			holder.txtdoc = (TextView) convertView.findViewById(R.id.lvText5);
			holder.txtpaymode = (TextView) convertView	.findViewById(R.id.lvText6);
			holder.txtplanno = (TextView) convertView	.findViewById(R.id.lvText7);
			holder.txtpremium = (TextView) convertView	.findViewById(R.id.lvText8);
			holder.txtsumassured = (TextView) convertView	.findViewById(R.id.lvText9);
			holder.txttermppt = (TextView) convertView	.findViewById(R.id.lvText10);
			holder.txtfupdate = (TextView) convertView	.findViewById(R.id.lvText11);
			holder.txtagencycode = (TextView) convertView	.findViewById(R.id.lvText12);
			holder.txtbirthdate = (TextView) convertView.findViewById(R.id.lvText13);

			holder.chk1.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The tag is one less than the row's position (set below), so pos + 1 is the row's
                // own key; for the row at position 5 the tag is 4 and state[5] is written.
                pos = (Integer) buttonView.getTag();
                if (isChecked) {
                    state.put(pos + 1, isChecked);
                } else {
                    state.put(pos + 1, false);
                }
            });

			holder.chk1.setOnClickListener(arg0 -> {
                try {
                    // A manual tick or untick clears the screen-wide select-all box; any exception
                    // from that is only printed.
                    ServicingPolicyUpdateManual.chkSelectall.setChecked(false);
                } catch(Exception exp) {
					exp.printStackTrace();
				}
            });

			convertView.setTag(holder);
			holder.chk1.setTag(position);
		} else
			holder = (ViewHolder) convertView.getTag();
		// This is set before setChecked below because setChecked on a recycled row fires the
		// change listener, which reads this tag to choose the state key.
		holder.chk1.setTag(position - 1);
		// On the first bind, the item's own checked value is shown and recorded. Later, a stored
		// value that differs from selectAll is kept. A stored value equal to selectAll is shown as
		// is when selectAll is false, but when selectAll is true the item's value wins and is
		// stored again. Example: selectAll true, stored true, item false shows the box unchecked.
		if (state.get(position) == null) {
			holder.chk1.setChecked(l.checked);
			state.put(position, l.checked);
		} else {
			if (state.get(position) != selectAll) {
				holder.chk1.setChecked((boolean) state.get(position));
			} else {
				if (selectAll) {
					holder.chk1.setChecked(l.checked);
					state.put(position, l.checked);
				} else
					holder.chk1.setChecked((boolean) state.get(position));
			}
		}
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
		params.width = 682;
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
