/*
 * Binds a list of ShineConcepts_ListViewItemsNew entries to RecyclerView rows that show a
 * description, a category and a remote PNG poster. onBindViewHolder fills each row from the item
 * at its position and has Glide load an image whose path is built from the subcategory and server
 * serial number. Categories containing Greetings get an extra folder level in that path. Tapping
 * an image only shows a short toast. getItemCount follows the list size, so the list passed in
 * must be non-null.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.List;

public class ShineConceptsScrollAdapter extends RecyclerView.Adapter<ShineConceptsScrollAdapter.CartHistViewHolder> {
    boolean isFirstPage;
    boolean isUpcoming = false;
    InputStream is1;
    private Context context;
    private List<ShineConcepts_ListViewItemsNew> ShineConcepts_ListViewItemsNews;

    public ShineConceptsScrollAdapter(Context context, List<ShineConcepts_ListViewItemsNew> ShineConcepts_ListViewItemsNews, boolean isFirstPage) {
        this.context = context;
        this.ShineConcepts_ListViewItemsNews = ShineConcepts_ListViewItemsNews;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public CartHistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row layout's own layout parameters are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.scrollposters, null);
        return new CartHistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartHistViewHolder holder, int position) {
        final ShineConcepts_ListViewItemsNew scslvins = ShineConcepts_ListViewItemsNews.get(position);

        // String.valueOf turns a null field into the text "null" instead of throwing.
        holder.txtHeading.setText(String.valueOf(scslvins.getDesc()));
        holder.txtcategory.setText(String.valueOf(scslvins.getCategory()));

        // contains is called directly on the category, so a null category throws here; the check
        // is case-sensitive.
        if (scslvins.getCategory().contains("Greetings")) {
            Glide.with(context).load("http://media.example/Uploads/ShineBrandNew/UpImages/Greetings/" + String.valueOf(scslvins.getSubcategory()) + "/" + String.valueOf(scslvins.getServerSrNo()) + ".png").into(holder.img);
        } else {
            Glide.with(context).load("http://media.example/Uploads/ShineBrandNew/UpImages/" + String.valueOf(scslvins.getSubcategory()) + "/" + String.valueOf(scslvins.getServerSrNo()) + ".png").into(holder.img);
        }

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "These Posters Available in our Shine Brand App.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Strips each listed prefix from tmpstr and parses what remains as an int, so "En_12" gives
     * 12. Each replace removes every occurrence, not only a leading one. Empty input returns 0,
     * and any leftover non-digit text makes parseInt throw NumberFormatException.
     */
    private int prcGetSrNo(String tmpstr) {
        String Poster_Number;
        String Number = "0";
        int Poster_Sr_No = 0;
        if (tmpstr.equals("")) {
            Poster_Sr_No = 0;
        } else {
            Number = tmpstr;
            Number = Number.replace("En_", "");
            Number = Number.replace("Hi_", "");
            Number = Number.replace("Ma_", "");
            Number = Number.replace("Gu_", "");
            Number = Number.replace("Ba_", "");
            Number = Number.replace("Ka_", "");
            Number = Number.replace("Mm_", "");
            Number = Number.replace("Pu_", "");
            Number = Number.replace("Ta_", "");
            Number = Number.replace("Te_", "");
            Number = Number.replace("frame_", "");
            Poster_Number = Number;
            Poster_Sr_No = Integer.parseInt(Poster_Number);
        }
        return Poster_Sr_No;
    }

    @Override
    public int getItemCount() {
        return ShineConcepts_ListViewItemsNews.size();
    }

    /**
     * Looks up the row's three views once so that rebinding does not repeat findViewById.
     */
    class CartHistViewHolder extends RecyclerView.ViewHolder {

        TextView txtHeading,txtcategory;
        ImageView img;

        public CartHistViewHolder(View itemView) {
            super(itemView);

            txtcategory=(TextView)itemView.findViewById(R.id.txtcategory);
            txtHeading=(TextView)itemView.findViewById(R.id.txtHeading);
            img=(ImageView)itemView.findViewById(R.id.img);

        }
    }
}
