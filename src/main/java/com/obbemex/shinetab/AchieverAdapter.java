/*
 * RecyclerView adapter for a list of AchieverListItems. Each row shows the name, the division with
 * the branch in parentheses, a 1-based serial, and an image that Glide loads from a URL built from
 * the item's server serial number. Tapping the image opens AchieverDetail with the item's fields
 * in a Bundle. setfilter swaps in a copy of a new list and redraws every row. The context must be
 * an Activity, because the click handler casts it to start the activity.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class AchieverAdapter extends RecyclerView.Adapter<AchieverAdapter.CartHistViewHolder>{
    private final Context mCtx;
    /**
     * Not final because setfilter replaces it with a new list.
     */
    private List<AchieverListItems> achieverlist;

    public AchieverAdapter(Context mCtx, List<AchieverListItems> achieverlist) {
        this.mCtx = mCtx;
        this.achieverlist = achieverlist;
    }

    @Override
    public CartHistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the XML root's layout_* attributes are not applied.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.achiever_list_design, null);
        CartHistViewHolder holder = new CartHistViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CartHistViewHolder holder, final int position) {
        final AchieverListItems product = achieverlist.get(position);
        // String.valueOf shows a null name as the text "null".
        holder.Name.setText(String.valueOf(product.getAchieverName()));
        holder.Division.setText(product.getDivision() + " ("+ product.getBranch() +")");
        // Converts the 0-based position to a display number, so position 0 shows "1)".
        holder.srno.setText((position+1)+")");
        // Shows the animated placeholder while loading, caches both source and result on disk, and
        // requests the image at high priority with no fade.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.progress_animation)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();
        // For a server serial of 42 the URL ends in "/Achievements/42.png".
        Glide.with(mCtx).load("https://images.example/Achievements/"+product.getServerSrNo()+".png").dontTransform()
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide apply its default failure handling to the target.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // Returning false lets Glide set the loaded image on the target as usual.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(options)
                .into(holder.Poster);

        // The listener captures this row's product, so a recycled holder gets a fresh listener on
        // each bind.
        holder.Poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("SrNo", product.getSrNo());
                bundle.putString("ServerNo", product.getServerSrNo());
                bundle.putString("Name", product.getAchieverName());
                bundle.putString("Division", product.getDivision());
                bundle.putString("Branch", product.getBranch());
                bundle.putString("Agency", product.getAgCode());
                bundle.putString("Achievement", product.getAchievement());
                bundle.putString("AchievementYear", product.getAchievementYear());
                bundle.putString("Feedback", product.getFeedback());
                // The keys put into the bundle above are the names the detail screen must use to
                // read the values.
                Intent intent = new Intent(mCtx, AchieverDetail.class);
                intent.putExtras(bundle);
                ((Activity) mCtx).startActivity(intent);
                ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

    }

    /**
     * Caches the row's views so they are looked up once per holder, not on every bind.
     */
    class CartHistViewHolder extends RecyclerView.ViewHolder {

        TextView Name, Division, srno;
        ImageView Poster;

        public CartHistViewHolder(View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.nametext);
            Division = itemView.findViewById(R.id.divisiontext);
            Poster = itemView.findViewById(R.id.Poster);
            srno = itemView.findViewById(R.id.srno);
        }
    }

    @Override
    public int getItemCount() {
        return achieverlist.size();
    }

    /**
     * Copies the argument into a new list, so later changes to the caller's list do not affect the
     * rows until setfilter is called again.
     */
    public void setfilter(List<AchieverListItems> achieverListItems) {
        achieverlist = new ArrayList<>();
        achieverlist.addAll(achieverListItems);
        notifyDataSetChanged();
    }
}
