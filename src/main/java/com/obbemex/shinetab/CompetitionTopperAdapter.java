/*
 * Binds competition topper rows to cards that show rank, agent name, reward and four metrics. The
 * row whose agency code equals the one given to the constructor is highlighted. It is also the
 * only row that opens the policies screen for that agent, passing along the competition key. Each
 * holder saves the layout's original background so that recycled cards can be reset to it.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CompetitionTopperAdapter extends RecyclerView.Adapter<CompetitionTopperAdapter.CartHistViewHolder> {

    private Context mCtx;
    /**
     * Starts as the activity's own list, so refills made there show up here. setfilter replaces it
     * with a copy instead.
     */
    private List<CompetitionTopperListItems> planets;
    String PrimeKey;

    String AgencyCode;


    public CompetitionTopperAdapter(Context mCtx,List<CompetitionTopperListItems> planets,String PrimeKey,String AgencyCode) {
        this.mCtx = mCtx;
        this.planets = planets;
        this.PrimeKey=PrimeKey;
        this.AgencyCode=AgencyCode;
    }

    @Override
    public CartHistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.competitiontopperlistitem, null);
        return new CartHistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartHistViewHolder holder, int position) {
        final CompetitionTopperListItems product = planets.get(position);

        holder.RANK.setText(""+product.getRank());
        holder.AGENTNAME.setText(product.getName());
        // An empty reward, which is what the lookup returns when no rule matches, shows as (No
        // Reward). Any other reward is wrapped in parentheses.
        if(product.getReward().equals("")){
            holder.REWARD.setText("(No Reward)");
        }
        else {
            holder.REWARD.setText("("+product.getReward()+")");
        }
        holder.POLICIES.setText(""+product.getPolicies());
        holder.PREMIUM.setText(""+product.getPremium());
        holder.COMMISSION.setText(""+product.getCommission());
        holder.LIVES.setText(""+product.getLives());

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the current agency's own row responds to a tap; taps on other rows do
                // nothing.
                if(product.getAgencyCode().equals(AgencyCode)){
                    Intent i=new Intent(mCtx,CompetitionTopperPolicies.class);
                    i.putExtra("PrimeKey",PrimeKey);
                    i.putExtra("AgencyCode",product.getAgencyCode());
                    i.putExtra("AgentName",product.getName());
                    ((Activity) mCtx).startActivity(i);
                    ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }

            }
        });

        // Both branches are needed because holders are reused. Without the reset, a recycled card
        // would keep the highlight of the row it showed before.
        if(product.AgencyCode.equals(AgencyCode)){
            holder.LayBackground.setBackgroundColor(mCtx.getResources().getColor(R.color.lightgraycolor));
        }
        else {
            // A new drawable is made from the saved state so that cards do not share one drawable
            // instance.
            holder.LayBackground.setBackground(holder.defaultBackground == null ? null : holder.defaultBackground.newDrawable());
        }
    }

    /**
     * Replaces the rows with a copy of movielist and redraws every row. Later changes to the
     * passed list are not seen.
     */
    public void setfilter(List<CompetitionTopperListItems> movielist){
        planets=new ArrayList<>();
        planets.addAll(movielist);
        notifyDataSetChanged();

    }
    @Override
    public int getItemCount() {
        return planets.size();
    }


    class CartHistViewHolder extends RecyclerView.ViewHolder {

        TextView RANK,AGENTNAME,REWARD,POLICIES,PREMIUM,COMMISSION,LIVES;
        CardView card;

        LinearLayout LayBackground;
        Drawable.ConstantState defaultBackground;
        public CartHistViewHolder(View itemView) {
            super(itemView);

            RANK = itemView.findViewById(R.id.RANK);
            AGENTNAME = itemView.findViewById(R.id.AGENTNAME);
            REWARD=itemView.findViewById(R.id.REWARD);
            POLICIES = itemView.findViewById(R.id.POLICIES);
            PREMIUM = itemView.findViewById(R.id.PREMIUM);
            COMMISSION = itemView.findViewById(R.id.COMMISSION);
            LIVES= itemView.findViewById(R.id.LIVES);
            card=itemView.findViewById(R.id.card);

            LayBackground=itemView.findViewById(R.id.LayBackground);
            Drawable bg = LayBackground.getBackground();
            // Captured once, before any bind changes the background, so it holds the layout's
            // default background.
            defaultBackground = bg == null ? null : bg.getConstantState();

        }
    }
}
