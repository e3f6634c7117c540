/*
 * Binds a list of PolicyViewItemsN records to policy rows and reformats their dates and amounts
 * for display. onBindViewHolder reads one record per position and turns its pay mode into text
 * through dbHelper. It rewrites the DOC and FUP dates by swapping their first two slash-separated
 * parts, and formats the three amounts with prcgivespacesinNumbers. setfilter swaps in a copy of a
 * new list, and removeAt deletes one row while keeping the positions after it in step.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AgentRankingPoliciesAdapter extends RecyclerView.Adapter<AgentRankingPoliciesAdapter.CartHistViewHolder> {
    private Context mCtx;
    /**
     * Records in display order. setfilter replaces this list and removeAt shrinks it.
     */
    private List<PolicyViewItemsN> planets;
    Databasehelper dbHelper;

    public AgentRankingPoliciesAdapter(Context mCtx, List<PolicyViewItemsN> planets) {
        this.mCtx = mCtx;
        this.planets = planets;
        // Created once per adapter and used only to turn each record's Mode into the text shown in
        // brackets.
        dbHelper = new Databasehelper(mCtx);
    }

    @Override
    public CartHistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.agentpolicieslistitem, null);
        return new CartHistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartHistViewHolder holder, final int position) {
        final PolicyViewItemsN planet = planets.get(position);

        holder.lblPolicyNo.setText("" + planet.PolicyNo);

        holder.lblPayMode.setText(" (" + dbHelper.ConvetModefrmiNT(planet.Mode) + ")");

        holder.lblStatus.setText(planet.Type);
        holder.lblPlan.setText(planet.Plan);

        // DOC must be non-null. Any time part after the first space is dropped, then a date with
        // slashes has its first two parts swapped and padded to two digits: "3/7/2021 10:30"
        // becomes "3/7/2021", then "07/03/2021". A date containing "/" needs at least three parts,
        // or the indexing fails.
        String StrDOC = planet.DOC;
        if (StrDOC.contains(" ")) {
            StrDOC = planet.DOC.split(" ")[0];
        }
        if (StrDOC.contains("/")) {
            String[] StrSRecDate = StrDOC.split("/");
            StrDOC = "" + (StrSRecDate[1].length() == 1 ? "0" + StrSRecDate[1] : "" + StrSRecDate[1]) + "/" + (StrSRecDate[0].length() == 1 ? "0" + StrSRecDate[0] : "" + StrSRecDate[0]) + "/" + StrSRecDate[2];
        }
        holder.lblDOC.setText(StrDOC);

        // Same conversion as for DOC, applied to FUP.
        String StrFUPDate = planet.FUP;
        if (StrFUPDate.contains(" ")) {
            StrFUPDate = planet.FUP.split(" ")[0];
        }
        if (StrFUPDate.contains("/")) {
            String[] StrSRecDate = StrFUPDate.split("/");
            StrFUPDate = "" + (StrSRecDate[1].length() == 1 ? "0" + StrSRecDate[1] : "" + StrSRecDate[1]) + "/" + (StrSRecDate[0].length() == 1 ? "0" + StrSRecDate[0] : "" + StrSRecDate[0]) + "/" + StrSRecDate[2];
        }
        holder.lblFUPDate.setText(StrFUPDate);

        // Each amount is prefixed with the rupee sign, U+20B9.
        holder.lblSA.setText("\u20B9" + prcgivespacesinNumbers(planet.SA));
        holder.lblPremium.setText("\u20B9" + prcgivespacesinNumbers(planet.Premium));
        holder.lblCommission.setText("\u20B9" + prcgivespacesinNumbers(planet.Commission));
    }

    /**
     * Groups digits in lakh and crore style: the last three digits stay together and the rest go
     * in pairs, so "1234567" (7 characters) gives "12,34,567". Input of up to three characters
     * comes back unchanged, input longer than nine gives an empty string, and null throws. Only
     * the length is checked, so every character counts toward the grouping, digit or not.
     */
    public static String prcgivespacesinNumbers(String e) {
        String StrNumber = "";
        int NumLen = e.length();
        if (NumLen <= 3) {
            StrNumber = "" + e;
        } else if (e.length() == 4) {
            StrNumber = e.substring(0, 1) + "," + e.substring(1);
        } else if (e.length() == 5) {
            StrNumber = e.substring(0, 2) + "," + e.substring(2);
        } else if (e.length() == 6) {
            StrNumber = e.substring(0, 1) + "," + e.substring(1, 3) + "," + e.substring(3);
        } else if (e.length() == 7) {
            StrNumber = e.substring(0, 2) + "," + e.substring(2, 4) + "," + e.substring(4);
        } else if (e.length() == 8) {
            StrNumber = e.substring(0, 1) + "," + e.substring(1, 3) + "," + e.substring(3, 5) + "," + e.substring(5);
        } else if (e.length() == 9) {
            StrNumber = e.substring(0, 2) + "," + e.substring(2, 4) + "," + e.substring(4, 6) + "," + e.substring(6);
        }
        return StrNumber;
    }

    /**
     * Stores a new list holding the given items, so later changes to the caller's list do not
     * reach the adapter, then redraws every row.
     */
    public void setfilter(List<PolicyViewItemsN> planets) {
        this.planets = new ArrayList<>();
        this.planets.addAll(planets);
        notifyDataSetChanged();
    }

    /**
     * Removes one record, then notifies the removal and a change from that position on, so the
     * rows below rebind with their new positions. A position out of range throws.
     */
    public void removeAt(int position) {
        planets.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, planets.size());
    }


    @Override
    public int getItemCount() {
        return planets.size();
    }

    class CartHistViewHolder extends RecyclerView.ViewHolder {

        TextView lblPolicyNo, lblPayMode, lblStatus, lblPlan, lblDOC, lblFUPDate, lblSA, lblPremium, lblCommission;

        LinearLayout LayBackground;

        public CartHistViewHolder(View itemView) {
            super(itemView);

            lblPolicyNo = itemView.findViewById(R.id.lblPolicyNo);
            lblPayMode = itemView.findViewById(R.id.lblPayMode);
            lblStatus = itemView.findViewById(R.id.lblStatus);
            lblPlan = itemView.findViewById(R.id.lblPlan);
            lblDOC = itemView.findViewById(R.id.lblDOC);
            lblFUPDate = itemView.findViewById(R.id.lblFUPDate);
            lblSA = itemView.findViewById(R.id.lblSA);
            lblPremium = itemView.findViewById(R.id.lblPremium);
            lblCommission = itemView.findViewById(R.id.lblCommission);
            LayBackground = itemView.findViewById(R.id.LayBackground);
        }
    }
}
