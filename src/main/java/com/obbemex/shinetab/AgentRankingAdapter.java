/*
 * Shows TopAgentsListItemsNew entries as ranking cards with single and non-single policy counts
 * and premiums, commission and lives. The constructor opens the shared SQLite file and creates a
 * Databasehelper. setfilter and removeAt change planets and notify the RecyclerView, which then
 * calls onBindViewHolder again for the affected positions. getItemCount reports the current list
 * size.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AgentRankingAdapter extends RecyclerView.Adapter<AgentRankingAdapter.CartHistViewHolder> {

    private Context mCtx;
    private List<TopAgentsListItemsNew> planets;
    private SQLiteDatabase db;
    Databasehelper dbHelper;

    public AgentRankingAdapter(Context mCtx, List<TopAgentsListItemsNew> planets) {
        this.mCtx = mCtx;
        this.planets = planets;
        // Opened read-write at construction and kept in the field for as long as the adapter
        // exists.
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH +"datafile.sqlite",null, SQLiteDatabase.OPEN_READWRITE);
        dbHelper=new Databasehelper(mCtx);
    }

    @Override
    public CartHistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Uses the agentlistitem layout with a null parent, so layout_* attributes on its root
        // view are not applied.
        View view = inflater.inflate(R.layout.agentlistitem, null);
        return new CartHistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartHistViewHolder holder, int position) {
        TopAgentsListItemsNew talin = planets.get(position);
        holder.PrimeKey.setText(""+talin.getPrimeKey());
        holder.NAME.setText(talin.getName());

        // Count and premium values are shown as returned by the getters, without the empty-string
        // substitution used for commission and lives.
        holder.SINGLEPOLICIES.setText("Single Policies: "+talin.getSinglePolicies());
        holder.SINGLEPREMIUM.setText("Single Premium: ₹"+talin.getSinglePremium());
        holder.NONSINGLEPOLICIES.setText("Non-Single Policies: "+talin.getNonSinglePolicies());
        holder.NONSINGLEPREMIUM.setText("Non-Single Premium: ₹"+talin.getNonSinglePremium());
        // An empty commission string is shown as "0"; a null value would throw
        // NullPointerException at equals.
        holder.COMMISSION.setText("Commission: ₹"+(talin.getCommission().equals("")?"0":talin.getCommission()));
        // The same empty-to-"0" rule applies to lives, with the same NullPointerException if the
        // value is null.
        holder.LIVES.setText("Lives: ₹"+(talin.getLives().equals("")?"0":talin.getLives()));

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setfilter(List<TopAgentsListItemsNew> listitem) {
        // Replaces planets with a fresh copy, so the list passed to the constructor is no longer
        // touched by removeAt.
        planets=new ArrayList<>();
        planets.addAll(listitem);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        planets.remove(position);
        notifyItemRemoved(position);
        // After removal, positions from the removed index onward are rebound so their displayed
        // data matches their new positions.
        notifyItemRangeChanged(position, planets.size());
    }

    @Override
    public int getItemCount() {
        return planets.size();
    }

    class CartHistViewHolder extends RecyclerView.ViewHolder {

        TextView PrimeKey,NAME,SINGLEPOLICIES,NONSINGLEPOLICIES,SINGLEPREMIUM,NONSINGLEPREMIUM,COMMISSION,LIVES;
        CardView card;
        ImageView ProfileImageview;

        /**
         * Each view is looked up once per holder, so onBindViewHolder only sets text and listeners
         * on views already found.
         */
        public CartHistViewHolder(View itemView) {
            super(itemView);

            PrimeKey =  itemView.findViewById(R.id.PrimeKey);
            NAME = itemView.findViewById(R.id.Name);
            SINGLEPOLICIES = itemView.findViewById(R.id.SINGLEPOLICIES);
            NONSINGLEPOLICIES = itemView.findViewById(R.id.NONSINGLEPOLICIES);
            SINGLEPREMIUM = itemView.findViewById(R.id.SINGLEPREMIUM);
            NONSINGLEPREMIUM = itemView.findViewById(R.id.NONSINGLEPREMIUM);
            COMMISSION = itemView.findViewById(R.id.COMMISSION);
            LIVES = itemView.findViewById(R.id.LIVES);
            card = itemView.findViewById(R.id.card);
            ProfileImageview = itemView.findViewById(R.id.ProfileImageview);
        }

    }
}
