/*
 * Shows merge-list rows in pages. When the last loaded row is bound, getView starts a
 * FamilyMemberMergeLoaderTask for the next page, and that task adds the rows and calls
 * notifyNoMoreItems after the last page. The Cursor, lastrow and type given to the constructor go
 * unchanged to every task. The adapter starts empty and getView only chains later pages, so the
 * first page has to be loaded from outside. Check states live in the state map keyed by list
 * position, not in the items, so recycled row views show the right box.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class FamilyMemberMergeListAdapter extends ArrayAdapter<FamilyMemberMergeItems> {
    int pos = 0;
    /**
     * Ticked positions map to true, and unticked ones are removed rather than stored as false, so
     * a missing key means unchecked.
     */
    HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
    ArrayList<FamilyMemberMergeItems> planets;
    boolean selectAll;
    private final int lastrow;
    Context context;
    Cursor c;
    private final int mPageSize;
    private boolean mHasMoreItems;
    /**
     * Start index of the latest page request, or -1 before the first. It keeps getView from
     * starting the same page twice when the last row is bound again before that page arrives.
     */
    private int mRequestedFrom = -1;
    private final TextView mFooter;
    String type;

    /**
     * pageSize sets each request's span: the loader reads from to from+pageSize inclusive, so a
     * page holds at most pageSize+1 rows.
     */
    public FamilyMemberMergeListAdapter(final Context context, final int pageSize, final TextView footer, Cursor c, int lastrow, String type) {
        super(context, android.R.layout.two_line_list_item);
        mPageSize = pageSize;
        mFooter = footer;
        this.context = context;
        mHasMoreItems = true;
        this.c = c;
        this.lastrow = lastrow;
        this.type = type;
    }

    /**
     * Call this when there are no more rows to be appended to the adapter.
     */
    public void notifyNoMoreItems() {
        // Clearing the flag stops getView from starting further loads; the footer gets its final
        // text but is hidden straight away.
        mHasMoreItems = false;
        mFooter.setText("No more Items");
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Example: with 10 rows loaded and pageSize 10, binding position 9 requests rows 10 to 20.
        // Binding 9 again while that page is pending finds mRequestedFrom already 10 and skips.
        if (position == getCount() - 1 && mHasMoreItems && position + 1 != mRequestedFrom) {
            final int from = position + 1;
            final int to = from + mPageSize;
            mRequestedFrom = from;
            new FamilyMemberMergeLoaderTask(from, to, getContext(), this, c, lastrow, type).execute();
            mFooter.setText("Loading . . .");
        }

        ViewHolder holder;
        FamilyMemberMergeItems item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.familymembermergeitems, null);
            holder = new ViewHolder();

            holder.chk1 = (CheckBox) convertView.findViewById(R.id.chkbox);
            holder.txtPrimeKey = (TextView) convertView.findViewById(R.id.lvText00);
            holder.txtSrNo = (TextView) convertView.findViewById(R.id.lvText0);
            holder.txtMemberName = (TextView) convertView.findViewById(R.id.lvText1);
            holder.txtAddress = (TextView) convertView.findViewById(R.id.lvAddress);
            holder.txtPolicyNo = (TextView) convertView.findViewById(R.id.lvPolicyNo);
            holder.viewPolicyNo = (View) convertView.findViewById(R.id.viewPolicyNo);
            // Listeners are attached only when a row view is inflated. They read the position from
            // the box's tag when the event fires, so they stay correct after the view is recycled
            // for another row.
            holder.chk1.setOnCheckedChangeListener((buttonView, isChecked) -> {
                int getPosition = (Integer) buttonView.getTag();
                pos = getPosition;
                if (isChecked) {
                    state.put(getPosition, isChecked);
                } else {
                    state.remove(getPosition);
                }
            });
            holder.chk1.setOnClickListener(vClick -> {
                selectAll = false;
            });
            convertView.setTag(holder);
            holder.chk1.setTag(Integer.valueOf(position));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tag must be set before setChecked, because setChecked can fire the listener above,
        // which reads the tag. With the old tag, the previous position's entry in state would
        // change.
        holder.chk1.setTag(Integer.valueOf(position));
        holder.chk1.setChecked(state.get(position) == null ? false : true);
        holder.txtPrimeKey.setText(item.PrimeKey);
        holder.txtSrNo.setText(item.SrNo);
        holder.txtMemberName.setText(item.MemberName);
        holder.txtAddress.setText(item.Address);
        holder.txtPolicyNo.setText(item.PolicyNo);

        // type is fixed for the adapter, so every row gets the same visibility. For types other
        // than insured and uninsured, the layout's own visibility stays.
        if(type.equals("insured") || type.equals("uninsured")) {
            holder.txtSrNo.setVisibility(View.GONE);
            holder.txtAddress.setVisibility(View.GONE);
            if(type.equals("insured")) {
                holder.txtPolicyNo.setVisibility(View.VISIBLE);
                holder.viewPolicyNo.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views, so findViewById runs only once for each inflated view.
     */
    class ViewHolder {
        public CheckBox chk1;
        public TextView txtPrimeKey;
        public TextView txtSrNo;
        public TextView txtMemberName;
        public TextView txtAddress;
        public TextView txtPolicyNo;
        public View viewPolicyNo;
    }
}
