/*
 * Binds policy rows (member name, policy number, plan, premium, SA) into card items and gives each
 * card a button that removes rows. setfilter swaps in a copy of a given list. The button deletes
 * every row whose policy number equals the tapped one, then writes the new size into
 * MaskPolicies.TotalCount, so that dialog must be built first.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MaskedAdapter extends RecyclerView.Adapter<MaskedAdapter.ViewHolder> {

    private Context context;
    /**
     * Replaced wholesale by setfilter; until then it is the list the constructor was given.
     */
    private ArrayList<MultiMaskedListItem> posterPojos;

    public MaskedAdapter(Context context, ArrayList<MultiMaskedListItem> posterPojos) {

        this.context = context;
        this.posterPojos = posterPojos;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.maskedlistitem, null);

        return new ViewHolder(v);
    }

    public void setfilter(List<MultiMaskedListItem> posterPojo){
        // A fresh list is built, so later removals act on this copy and not on the list the caller
        // passed.
        posterPojos=new ArrayList<>();
        posterPojos.addAll(posterPojo);
        notifyDataSetChanged();

    }
    @Override

    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final MultiMaskedListItem product = posterPojos.get(position);

        holder.MemberName.setText(product.getMembername());
        holder.PolicyNo.setText("Policy No: "+product.getPolicyno());
        holder.Plan.setText("Plan: "+product.getPlan());

        holder.Premium.setText("Premium: "+product.getPremium());
        holder.SA.setText("SA: "+product.getSa());



        holder.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Walks backwards so that removing index i does not shift indexes still to be
                    // visited. With the sample data, tapping a row numbered "9****0035" removes
                    // three rows.
                    for (int i = posterPojos.size() - 1; i >= 0; i--) {
                        if (posterPojos.get(i).policyno .equals(product.getPolicyno())) {
                            removeAt(i);
                        }
                    }
                    // If the count label is null this throws and is caught below, after the
                    // removals are already done.
                    MaskPolicies.TotalCount.setText("Total Policies:"+posterPojos.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Removes one row and notifies the RecyclerView; the range change makes the rows after it
     * rebind, so the positions their click handlers captured stay current.
     */
    public void removeAt(int position) {
        posterPojos.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, posterPojos.size());

    }
    @Override
    public int getItemCount() {

        return posterPojos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView MemberName,PolicyNo,Plan,Premium,SA;
        Button btnRefresh;
        CardView card;
        public ViewHolder(View itemView) {
            super(itemView);

            MemberName=(TextView) itemView.findViewById(R.id.MemberName);
            PolicyNo=(TextView)itemView.findViewById(R.id.PolicyNo);
            Plan=(TextView)itemView.findViewById(R.id.Plan);
            Premium=(TextView)itemView.findViewById(R.id.Premium);
            SA=(TextView)itemView.findViewById(R.id.SA);
            btnRefresh=(Button) itemView.findViewById(R.id.btnRefresh);
            card=(CardView)itemView.findViewById(R.id.card);


        }
    }
}
