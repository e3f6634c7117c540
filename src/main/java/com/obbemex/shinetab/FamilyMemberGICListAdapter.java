/*
 * Shows family heads in a paged ListView whose checkboxes allow at most one selection. Pages
 * arrive through FamilyMemberGICLoaderTask: when the last loaded row is drawn, getView starts a
 * task for the next range of the shared cursor. That task adds its items to this adapter and may
 * call notifyNoMoreItems to stop paging. Selection lives in the state map keyed by list position,
 * not in the items, and the footer view shows the loading status.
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

// To work Pagination and Checkbox
public class FamilyMemberGICListAdapter extends ArrayAdapter<FamilyMemberGICItems>// Populate our ListView
{
    private final int mPageSize;
    private final TextView mFooter;
    Context context;
    /**
     * Paging stays on until notifyNoMoreItems turns it off; nothing here sets it back to true.
     */
    private boolean mHasMoreItems;
    /**
     * Start position of the last page request, or -1 before any request; it stops repeated getView
     * calls for the same last row from starting duplicate tasks.
     */
    private int mRequestedFrom = -1;
    Cursor c;
    private final int lastrow;
    boolean selectAll;
    ArrayList<FamilyMemberGICItems> planets;
    int pos= 0;
    /**
     * Checked positions mapped to true; the checkbox listener keeps it at zero or one entry.
     */
    HashMap<Integer, Boolean> state =new HashMap<Integer, Boolean>();

    // The footer would be a TextView in our list.
    public FamilyMemberGICListAdapter(Context context, int pageSize, TextView footer, Cursor c, int lastrow)
    {
        // getView inflates its own layout, so the resource passed here does not shape the rows.
        super(context,  android.R.layout.two_line_list_item);
        mPageSize = pageSize;
        mFooter = footer;
        this.context = context;
        mHasMoreItems = true;
        this.c=c;
        this.lastrow = lastrow;
    }

    /**
     * Called by the loader after the final page has been added.
     */
    public void notifyNoMoreItems()
    {
        mHasMoreItems = false;
        mFooter.setText("No more Members");
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Example with pageSize 10: drawing position 10 of 11 loaded rows starts a task for
        // positions 11 through 21 and sets mRequestedFrom to 11, so redrawing position 10 starts
        // nothing new until more items arrive.
        if (position == (getCount() - 1) && mHasMoreItems && position + 1 != mRequestedFrom)
        {
            // We have finished displaying the last item in the data we fetched last time, so let's
            // trigger another fetch.
            int lastFetchedItemPos = position + 1;
            mRequestedFrom = lastFetchedItemPos;
            new FamilyMemberGICLoaderTask(lastFetchedItemPos, lastFetchedItemPos + mPageSize,
                    getContext(), this, c, lastrow).execute();
            mFooter.setText("Loading . . .");
        }

        final ViewHolder holder;
        FamilyMemberGICItems Item = getItem(position);
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.familymembergicitems, null);
            holder = new ViewHolder();

            holder.chk1 =  convertView.findViewById(R.id.chkbox);

            holder.txtSrNo =  convertView.findViewById(R.id.txtSrNo);
            holder.txtFamilyPrimeKey =  convertView.findViewById(R.id.txtFamilyPrimeKey);
            holder.txtFamilyHead =  convertView.findViewById(R.id.txtFamilyHead);

            holder.chk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton vw,  boolean isChecked)
                {
                    // The position is read from the tag rather than captured, because the view is
                    // recycled across positions.
                    pos = (Integer) vw.getTag();
                    // A second box ticked while one is stored is unticked again; that
                    // setChecked(false) calls this listener once more with isChecked false and a
                    // position not in the map, so nothing changes.
                    if (state.size() == 1 && isChecked && !state.containsKey(pos))
                    {
                        holder.chk1.setChecked(false);
                        Toast.makeText(context,"Only One Selection allowed", Toast.LENGTH_SHORT).show();
                        return ;

                    }
                    if (isChecked)
                    {
                        state.put(pos, isChecked);
                    }
                    else if (state.containsKey(pos))
                    {
                        // Unticking the stored position empties the map, leaving room for a new
                        // selection.
                        state.remove(pos);
                        state.clear();
                    }
                }
            });

            holder.chk1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View vw)
                {

                    selectAll = false;
                }
            });
            convertView.setTag(holder);
            holder.chk1.setTag(position);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tag must be set before setChecked, because setChecked fires the listener, which
        // reads the tag; with the old tag, a recycled view could clear the selection of the
        // position it showed before.
        holder.chk1.setTag(position);
        // A missing key means unchecked; only true is ever stored.
        holder.chk1.setChecked(((state.get(position) == null) ? false : true));

        holder.txtSrNo.setText(Item.SrNo);
        holder.txtFamilyPrimeKey.setText(Item.FamilyPrimeKey);
        holder.txtFamilyHead.setText(Item.FamilyHead);
        // The serial-number text is filled but kept hidden on every bind.
        holder.txtSrNo.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder
    {
        public TextView txtSrNo;
        public TextView txtFamilyPrimeKey;
        public TextView txtFamilyHead;

        public CheckBox chk1;
    }

}
