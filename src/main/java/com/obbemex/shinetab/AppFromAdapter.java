/*
 * Lists contact records as cards and, on a tap, copies the chosen record into the appointment form
 * held in static fields of AddApointment. onBindViewHolder shows the key, name, mobile, email and
 * an address of several lines built from the record's parts. setfilter replaces the shown records
 * with a copy of a new list.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AppFromAdapter extends RecyclerView.Adapter<AppFromAdapter.ViewHolder> {

    private Context context;
    private List<AppFromListViewItems> posterPojos;
    String Type;

    public AppFromAdapter(Context context, List<AppFromListViewItems> posterPojos, String Type) {
        this.context = context;
        this.posterPojos = posterPojos;
        this.Type = Type;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.appfromlistitem, null);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Copies the given items into a fresh list, so the caller's list can change without affecting
     * the rows, then redraws all rows.
     */
    public void setfilter(List<AppFromListViewItems> countriesNames) {
        this.posterPojos = new ArrayList<>();
        this.posterPojos.addAll(countriesNames);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppFromListViewItems appFromListViewItems = posterPojos.get(position);

        holder.SRNO.setText("" + appFromListViewItems.getPrimeKey());
        holder.Name.setText(appFromListViewItems.getName());
        holder.Mono.setText("Mobile: " + appFromListViewItems.getMono());
        holder.Email.setText("Email: " + appFromListViewItems.getEmail());

        // City, district, state and pincode are each added on a new line only when both the text
        // built so far and that part are non-empty. An empty street address therefore hides the
        // other parts too. For example, address "12 Main Rd", city "" and district "North" give
        // "12 Main Rd\nNorth". Because equals is called on those parts, they must be non-null
        // whenever the address is non-null.
        String addtemp = appFromListViewItems.getAddress();

        if (addtemp != null) {

            if (!addtemp.equals("") && !appFromListViewItems.getCity().equals("")) {
                addtemp = addtemp + "\n" + appFromListViewItems.getCity();
            }

            if (!addtemp.equals("") && !appFromListViewItems.getDistict().equals("")) {
                addtemp = addtemp + "\n" + appFromListViewItems.getDistict();
            }

            if (!addtemp.equals("") && !appFromListViewItems.getState().equals("")) {
                addtemp = addtemp + "\n" + appFromListViewItems.getState();
            }

            if (!addtemp.equals("") && !appFromListViewItems.getPincode().equals("")) {
                addtemp = addtemp + "\n" + appFromListViewItems.getPincode();
            }

            // Shows "Address not available" when the built text is empty or the address is null.
            if (!addtemp.equals("")) {
                holder.Address.setText("Address: " + addtemp);
            } else {
                holder.Address.setText("Address not available");
            }
        } else {
            holder.Address.setText("Address not available");
        }

        // Tapping a card closes AddApointment.dialog and fills its static fields, so the dialog
        // and those fields must already exist. The appointment field gets only the raw address,
        // while city, district, state and pincode go to their own fields.
        holder.card.setOnClickListener(view -> {
            AddApointment.dialog.dismiss();

            AddApointment.FullName_Editext.setText(appFromListViewItems.getName());
            AddApointment.Mono_Editext.setText(appFromListViewItems.getMono());
            AddApointment.Email_Editext.setText(appFromListViewItems.getEmail());
            AddApointment.AppointmentAt_Editext.setText(appFromListViewItems.getAddress());

            AddApointment.City_Editext.setText(appFromListViewItems.getCity());
            AddApointment.District_Editext.setText(appFromListViewItems.getDistict());
            AddApointment.State_Editext.setText(appFromListViewItems.getState());
            AddApointment.Pincode_Editext.setText(appFromListViewItems.getPincode());
        });
    }

    @Override
    public int getItemCount() {
        return posterPojos.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView SRNO, Name, Mono, Email, Address;
        CardView card;

        public ViewHolder(View itemView) {
            super(itemView);

            SRNO = itemView.findViewById(R.id.SRNO);
            Name = itemView.findViewById(R.id.Name);
            Mono = itemView.findViewById(R.id.Mono);
            Email = itemView.findViewById(R.id.Email);
            Address = itemView.findViewById(R.id.Address);

            card = itemView.findViewById(R.id.card);


        }
    }
}
