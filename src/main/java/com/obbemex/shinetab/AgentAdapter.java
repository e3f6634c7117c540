/*
 * Shows TopAgentsListItemsNew entries as RecyclerView cards with key, name, mobile and a reordered
 * connection date. The constructor opens the shared SQLite file and creates a Databasehelper.
 * setfilter swaps in a copied list and removeAt deletes one entry. Both notify the RecyclerView so
 * onBindViewHolder reads planets again.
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

public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.CartHistViewHolder> {

    private Context mCtx;
    private List<TopAgentsListItemsNew> planets;
    private SQLiteDatabase db;
    Databasehelper dbHelper;

    public AgentAdapter(Context mCtx, List<TopAgentsListItemsNew> planets) {
        this.mCtx = mCtx;
        this.planets = planets;
        // Opened once, read-write, when the adapter is built, and kept in the field for the
        // adapter's lifetime.
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH +"datafile.sqlite",null, SQLiteDatabase.OPEN_READWRITE);
        dbHelper=new Databasehelper(mCtx);
    }

    @Override
    public CartHistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated with a null parent, so layout_* attributes on the layout's root view are not
        // applied.
        View view = inflater.inflate(R.layout.myagentlistitem, null);
        return new CartHistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartHistViewHolder holder, int position) {
        TopAgentsListItemsNew talin = planets.get(position);
        holder.PrimeKey.setText(""+talin.getPrimeKey());
        holder.NAME.setText(talin.getName());
        holder.MOBILE.setText("Mobile: "+talin.getMobile());
        // The stored connection date is reordered by prcArrangeDate before display.
        holder.CONDATE.setText("Connected On: "+prcArrangeDate(talin.getConDate()));
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Splits on '/', swaps the first two parts and zero-pads each to two digits: "5/3/yyyy"
     * becomes "03/05/yyyy". Fewer than three parts throws ArrayIndexOutOfBoundsException, and
     * parts after the third are dropped.
     */
    private String prcArrangeDate(String stDate) {
        String[] arrDate = stDate.split("/");
        stDate = (arrDate[1].length() == 1 ? "0" +arrDate[1] : arrDate[1]) + "/" +
                (arrDate[0].length() == 1 ? "0" +arrDate[0] : arrDate[0]) + "/" + arrDate[2];
        return stDate;
    }

    public void setfilter(List<TopAgentsListItemsNew> listitem) {
        // Copies into a new list, so later removeAt calls change only this copy, not the caller's
        // list.
        planets=new ArrayList<>();
        planets.addAll(listitem);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        planets.remove(position);
        notifyItemRemoved(position);
        // Rebinds from the removed position onward so the shifted items below it redraw.
        notifyItemRangeChanged(position, planets.size());
    }

    @Override
    public int getItemCount() {
        return planets.size();
    }

    class CartHistViewHolder extends RecyclerView.ViewHolder {

        TextView PrimeKey,NAME,CONDATE,MOBILE;
        CardView card;
        ImageView ProfileImageview;

        public CartHistViewHolder(View itemView) {
            super(itemView);

            PrimeKey =  itemView.findViewById(R.id.PrimeKey);
            NAME = itemView.findViewById(R.id.Name);
            CONDATE = itemView.findViewById(R.id.CONDATE);
            MOBILE = itemView.findViewById(R.id.MOBILE);
            card = itemView.findViewById(R.id.card);
            ProfileImageview = itemView.findViewById(R.id.ProfileImageview);
        }

    }
}
