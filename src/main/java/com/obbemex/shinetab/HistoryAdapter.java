/*
 * Binds a list of HistoryListViewItems to RecyclerView rows of appointment history: key, date,
 * note, three reminder flags, place and status. Only the first row changes wording, reading "Close
 * on" rather than "App. on" when the static AppointmentInfo.ApptType is "Successive Closed" or
 * "Negative Closed". That static value must therefore be set before the list binds.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private Context context;
    //we are storing all the history items in a list
    private List<HistoryListViewItems> posterPojos;

    //getting the context and history list with constructor
    public HistoryAdapter(Context context, List<HistoryListViewItems> PosterList) {
        this.context = context;
        // The list is kept by reference, so changes to it need the adapter's notify calls to show.
        this.posterPojos = PosterList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout_ attributes are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.historylistitem, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HistoryListViewItems product = posterPojos.get(position);

        // Appending "" makes a string; setText with a bare int would look it up as a string
        // resource id.
        holder.SRNO.setText(product.getPrimeKey() + "");
        // Only position 0 can show the closing wording.
        if (position == 0 && (AppointmentInfo.ApptType.equals("Successive Closed") || AppointmentInfo.ApptType.equals("Negative Closed"))) {
            holder.AppDateTime.setText("Close on " + product.getAppDate());
        } else {
            holder.AppDateTime.setText("App. on " + product.getAppDate());
        }


        holder.AppNote.setText("Note: " + product.getAppNote());
        // Each reminder line shows "Y" when the stored value is "Y" and "N" for anything else; a
        // null value throws here.
        holder.OneDate.setText("Remind One Date: " + (product.getRemindOnDate().equals("Y") ? "Y" : "N"));
        holder.OneDayBefore.setText("Remind One Day Before: " + (product.getRemindOneDayBefore().equals("Y") ? "Y" : "N"));
        holder.TwoDayBefore.setText("Remind Two Day Before: " + (product.getRemindTwoDayBefore().equals("Y") ? "Y" : "N"));
        holder.AppointmentAt.setText("Appointment At: " + product.getAppointmentAt());
        // Status appears in parentheses, for example "(Open)".
        holder.AppStatus.setText("(" + product.getStatus() + ")");

    }


    @Override
    public int getItemCount() {
        return posterPojos.size();
    }

    //Initializing the Views
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView SRNO, AppDateTime, AppNote, OneDate, OneDayBefore, TwoDayBefore, AppointmentAt, AppStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            SRNO = (TextView) itemView.findViewById(R.id.SRNO);
            AppDateTime = (TextView) itemView.findViewById(R.id.AppDateTime);
            AppNote = (TextView) itemView.findViewById(R.id.AppNote);
            OneDate = (TextView) itemView.findViewById(R.id.OneDate);
            OneDayBefore = (TextView) itemView.findViewById(R.id.OneDayBefore);
            TwoDayBefore = (TextView) itemView.findViewById(R.id.TwoDayBefore);
            AppointmentAt = (TextView) itemView.findViewById(R.id.AppointmentAt);
            AppStatus = (TextView) itemView.findViewById(R.id.AppStatus);
        }
    }
}
