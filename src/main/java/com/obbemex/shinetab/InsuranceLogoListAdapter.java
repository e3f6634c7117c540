/*
 * Shows a scrollable list of insurance logos, one row per product code, where each row's image is
 * read from a file named after that code in an app-private directory. onCreateViewHolder inflates
 * the row layout, ViewHolder caches its image and text views, and onBindViewHolder fills them for
 * the item at a position. Tapping a logo acts only when the adapter was built with the name
 * "ShineConceptsViewNew": it dismisses that activity's static dialog and shows the same file in
 * its static logo view, so those statics must be set before any tap.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class InsuranceLogoListAdapter extends RecyclerView.Adapter<InsuranceLogoListAdapter.ViewHolder> {

    private Context context;
    private List<InsuranceLogoListViewItemsNew> posterPojos;
    /**
     * Holds the stream from the most recent bind; every bind replaces it.
     */
    InputStream is1;
    /**
     * Compared in the click handler; a null value throws there and is caught by the handler's
     * catch block.
     */
    String ActivityName;

    public InsuranceLogoListAdapter(Context context, List<InsuranceLogoListViewItemsNew> listPosters, String ActivityName){
        this.context = context;
        posterPojos = listPosters;
        this.ActivityName=ActivityName;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.insurancelogo_listview_items,null);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InsuranceLogoListViewItemsNew product = posterPojos.get(position);
        File mypath1;
        try {
            ContextWrapper cw1 = new ContextWrapper(context.getApplicationContext());
            File directory1;
            directory1 = cw1.getDir("LICLogo", Context.MODE_PRIVATE);
            // The file name is the product code itself, so code "X" reads the file "X" in that
            // directory.
            mypath1 = new File(directory1, product.getPRODUCTCODE());
            is1 = new FileInputStream(mypath1);
            // A missing file makes FileInputStream throw FileNotFoundException, an IOException
            // caught below, so the row's background is left unchanged.
            BitmapDrawable bmpPhoto = new BitmapDrawable(context.getResources(), is1);
            holder.imgLogo.setBackground(bmpPhoto);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The code text is set whether or not the image loaded.
        holder.tvProductCode.setText(product.getPRODUCTCODE());


        // A new listener is made on each bind and captures this position's product.
        holder.imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ContextWrapper cw = new ContextWrapper(context);
                    File directory;
                    directory = cw.getDir("LICLogo", Context.MODE_PRIVATE);
                    File mypath = new File(directory, product.getPRODUCTCODE());
                    if(ActivityName.equals("ShineConceptsViewNew")){
                        ShineConceptsViewNew.dialog2.dismiss();
                        ShineConceptsViewNew.imgInsuranceLogo.setVisibility(View.VISIBLE);
                        // decodeFile returns null for a missing or unreadable file, which leaves
                        // the view with no image.
                        ShineConceptsViewNew.imgInsuranceLogo.setImageBitmap(BitmapFactory.decodeFile(mypath.getAbsolutePath()));
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return posterPojos.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imgLogo;
        TextView tvProductCode;

        public ViewHolder(View itemView) {

            super(itemView);

            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            tvProductCode =  itemView.findViewById(R.id.tvProductCode);

        }
    }
}
