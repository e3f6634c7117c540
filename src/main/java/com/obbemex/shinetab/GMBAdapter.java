/*
 * Binds a list of GMBListItem entries into RecyclerView rows, each showing a numbered name and
 * bold-labelled phone, address, website and review lines. Label words are stripped before display:
 * the name loses every digit and a fixed set of words, the phone loses the word Phone and all
 * spaces, and the address loses the word Address. The list is held by reference, so the caller's
 * later changes show once the adapter is notified.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class GMBAdapter extends RecyclerView.Adapter<GMBAdapter.PaymentHistViewHolder> {

    private Context mCtx;
    private List<GMBListItem> planets;

    public GMBAdapter(Context ctx, List<GMBListItem> planetList) {
        mCtx = ctx;
        planets = planetList;
    }

    @Override
    public GMBAdapter.PaymentHistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.gmblistitem, null);
        GMBAdapter.PaymentHistViewHolder Holder = new GMBAdapter.PaymentHistViewHolder(view);
        return Holder;
    }

    @Override
    public void onBindViewHolder(GMBAdapter.PaymentHistViewHolder holder, int position) {
        GMBListItem listItem = planets.get(position);
        // Numbers rows from 1: position 0 shows as 1).
        holder.lblSrno.setText((position + 1) + ")");
        holder.lblName.setText(prcGetName(listItem.getName().trim()));
        // Every line goes through Html.fromHtml, so markup inside a field is interpreted too.
        // Example: Phone 98 76 becomes 9876 after the bold label.
        holder.lblPhone.setText(Html.fromHtml("<b>Phone: </b>" + listItem.getMobile().replace("Phone", "").replace(" ", "")));
        String address = listItem.getAddress().replace("Address", "");
        holder.lblAddress.setText(Html.fromHtml("<b>Address: </b>" + address.trim()));
        holder.lblWebsite.setText(Html.fromHtml("<b>Website: </b>" + listItem.getWebsite().trim()));
        holder.lblReview.setText(Html.fromHtml("<b>Review: </b>" + listItem.getReview().trim()));
    }

    private String prcGetName(String vName) {
        // Removes each digit and each listed word anywhere in the text, as case-sensitive
        // substrings, and does not trim again. Example: Cafe 4.5 Reviews Call becomes Cafe .
        // followed by spaces.
        return vName.replace("0", "").replace("1", "").replace("2", "").replace("3", "").replace("4", "").replace("5", "").replace("6", "").replace("7", "").replace("8", "").replace("9", "").replace("Photos", "").replace("Website", "").replace("Save", "").replace("Directions", "").replace("Call", "").replace("Overview", "").replace("Reviews", "");
    }

    @Override
    public int getItemCount() {
        return planets.size();
    }

    /**
     * Like List.get, throws IndexOutOfBoundsException for a position outside the list.
     */
    public GMBListItem getItem(int position) {
        return planets.get(position);
    }

    /**
     * Looks up the six labels once per row view, so binding only sets their text.
     */
    class PaymentHistViewHolder extends RecyclerView.ViewHolder {

        TextView lblSrno, lblName, lblAddress, lblPhone, lblWebsite, lblReview;

        public PaymentHistViewHolder(View itemView) {
            super(itemView);
            lblSrno = (TextView) itemView.findViewById(R.id.lblSrno);
            lblName = (TextView) itemView.findViewById(R.id.lblName);
            lblAddress = (TextView) itemView.findViewById(R.id.lblAddress);
            lblPhone = (TextView) itemView.findViewById(R.id.lblPhone);
            lblWebsite = (TextView) itemView.findViewById(R.id.lblWebsite);
            lblReview = (TextView) itemView.findViewById(R.id.lblReview);
        }
    }
}
