/*
 * Lists hour or minute numbers inside a picker dialog of the appointment add or edit screen.
 * Tapping a number dismisses that screen's static dialog2 and writes the number into its static
 * hour or minute field. ActivityName "Add" targets AddApointment and "Update" targets
 * EditAppointment, while Type "Hour" or "Min" picks the field. A Type that is neither only
 * dismisses the dialog, and an unmatched ActivityName does nothing.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HourMinListAdapter extends RecyclerView.Adapter<HourMinListAdapter.ViewHolder> {

    String Type,ActivityName;
    private Context context;
    //we are storing all the hour/minute values in a list
    private List<HourMinListViewItems> posterPojos;

    //getting the context and value list with constructor
    public HourMinListAdapter(Context context, List<HourMinListViewItems> PosterList, String type, String activityName) {
        this.context = context;
        this.posterPojos = PosterList;
        this.Type = type;
        // Both strings are compared with equals on every tap, so neither may be null.
        this.ActivityName = activityName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.hourmin_listview_items, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HourMinListViewItems product = posterPojos.get(position);

        holder.lblNo.setText(product.getNUMBER());

        holder.lblNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (ActivityName.equals("Add")) {
                        // The dialog is dismissed before the field is set, whatever Type holds.
                        AddApointment.dialog2.dismiss();
                        if (Type.equals("Hour")) {
                            AddApointment.AppHour_Editext.setText(product.getNUMBER());
                        } else if (Type.equals("Min")) {
                            AddApointment.AppMin_Editext.setText(product.getNUMBER());
                        }
                    } else if (ActivityName.equals("Update")) {
                        EditAppointment.dialog2.dismiss();
                        if (Type.equals("Hour")) {
                            EditAppointment.AppHour_Editext.setText(product.getNUMBER());
                        } else if (Type.equals("Min")) {
                            EditAppointment.AppMin_Editext.setText(product.getNUMBER());
                        }
                    }
                } catch (Exception e) {
                    // A failure such as a null static dialog or field is printed and the tap is
                    // otherwise ignored.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return posterPojos.size();
    }

//Initializing the Views
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView lblNo;

        public ViewHolder(View itemView) {
            super(itemView);

            lblNo = (TextView) itemView.findViewById(R.id.lblNo);
        }
    }
}
