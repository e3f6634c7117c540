/*
 * Binds appointment items to RecyclerView cards, each showing a one-based serial number, the name,
 * the appointment type and the date and time. Tapping a card copies the name and origin into
 * static fields of AppointmentInfo, clears its other two static fields, and then opens that screen
 * with a slide animation. The context must be an Activity, because the click handler casts it to
 * one.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class NotifyAppointmentAdapter extends RecyclerView.Adapter<NotifyAppointmentAdapter.CartHistViewHolder> {
    private Context mCtx;
    private List<NotifyAppointmentListItem> planets;

    //getting the context and product list with constructor
    public NotifyAppointmentAdapter(Context mCtx, List<NotifyAppointmentListItem> productList) {
        this.mCtx = mCtx;
        this.planets = productList;
    }

    @NonNull
    @Override
    public CartHistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because the root passed to inflate is null, the layout's own root width and height
        // attributes are not applied as layout parameters.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.appointmentdesignoutrt, null);
        return new CartHistViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull CartHistViewHolder holder, final int position) {

        final NotifyAppointmentListItem product = planets.get(position);
        // Positions are zero-based, so the first card reads "1)".
        holder.srno.setText(String.valueOf(position + 1) + ")");
        holder.ProspectName.setText(product.getName().trim());
        holder.AppStatus.setText("App. for " + product.getAppType());
        holder.AppDateTime.setText("App. on " + product.getAppDate() + " " + product.getAppTime());
        // The static fields are written before startActivity, so they already hold this row's
        // values when the new screen starts. Two quick taps would overwrite them with the last row
        // tapped.
        holder.card.setOnClickListener(v -> {
            AppointmentInfo.Name = product.getName();
            AppointmentInfo.AppFrom = product.getAppFrom();
            AppointmentInfo.FromWhere="";
            AppointmentInfo.Query="";
            mCtx.startActivity(new Intent(mCtx, AppointmentInfo.class));
            ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the list passed in at construction, which is not copied, so changes
        // to that list change what is shown after a notify call.
        return planets.size();
    }


    /**
     * Looks up its views once per created holder, and onBindViewHolder then only sets text and the
     * click listener on them.
     */
    class CartHistViewHolder extends RecyclerView.ViewHolder {
        TextView AppStatus, AppDateTime, srno, ProspectName;
        CardView card;

        public CartHistViewHolder(View itemView) {
            super(itemView);

            AppStatus =  itemView.findViewById(R.id.AppStatus);
            AppDateTime =  itemView.findViewById(R.id.AppDateTime);
            srno =  itemView.findViewById(R.id.srno);
            ProspectName =  itemView.findViewById(R.id.ProspectName);
            card =  itemView.findViewById(R.id.card);
        }
    }
}
