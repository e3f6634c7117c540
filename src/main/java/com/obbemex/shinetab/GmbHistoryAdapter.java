/*
 * Binds grouped search-history rows to RecyclerView items, showing a serial number, the search
 * text, the date reformatted by ConvertToDate and the record count. It keeps a reference to the
 * list it is given, so removeAt also removes the row from the caller's list. Each row's delete
 * icon asks for confirmation and then deletes all GoogleLeads rows for that search text and date
 * through its own database connection. Tapping the row opens GmbView with the same pair.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GmbHistoryAdapter extends RecyclerView.Adapter<GmbHistoryAdapter.CartHistViewHolder> {

    //this context we will use to inflate the layout
    private Context mCtx;

    //we are storing all the products in a list

    private ArrayList<GmbHistoryPojo> gmbhistorypojo;
    /**
     * Opened only inside the delete confirmation and closed straight after the delete statement.
     */
    private SQLiteDatabase db;

    private static final String DB_NAME="datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/"; //Your Package Name

    //getting the context and product list with constructor
    public GmbHistoryAdapter(Context mCtx, ArrayList<GmbHistoryPojo> gmbhistorypojo) {
        this.mCtx = mCtx;
        this.gmbhistorypojo = gmbhistorypojo;
    }

    @Override
    public GmbHistoryAdapter.CartHistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.gmbhistorydesign, null);
        return new CartHistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartHistViewHolder holder, int position) {

        //getting the product of the specified position
        GmbHistoryPojo product = gmbhistorypojo.get(position);

        //binding the data with the viewholder views
        holder.srno.setText(String.valueOf(position+1));
        holder.tvSearchText.setText(String.valueOf(product.getSearchText()));
        // Shown as Date: followed by the reformatted stored date.
        holder.tvDate.setText(String.valueOf("Date: "+ConvertToDate(product.getDate())));
        holder.tvCount.setText("Records: "+product.getRCount());

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AlertDialog alert = new AlertDialog.Builder(mCtx).create();
                    alert.setTitle("Are you sure ?");
                    alert.setMessage("All searched records will be get deleted..");
                    alert.setButton2("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                        }
                    });
                    alert.setButton3("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete matches both searchtext and sdate, the same pair this row
                            // was grouped by, so only that one search's records go; both values
                            // are bound as parameters.
                            db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                            db.execSQL("delete from GoogleLeads where searchtext=? AND sdate=?", new Object[]{product.getSearchText(), product.getDate()});
                            db.close();

                            // Uses the position captured at bind time to drop the row from the
                            // list and from the view.
                            removeAt(position);
                            alert.dismiss();
                        }
                    });
                    alert.show();

                } catch (Exception e) {
                    e.getStackTrace();

                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes From set to Offline together with this row's search text and date under
                // SearchText and SDate; mCtx must be an Activity for the casts below.
                Intent i = new Intent(mCtx, GmbView.class);
                Bundle b=new Bundle();
                b.putString("From", "Offline");
                b.putString("SearchText",product.getSearchText());
                b.putString("SDate",product.getDate());

                i.putExtras(b);
                ((Activity) mCtx).startActivity(i);
                ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Reorders a date string laid out as year-month-day, taking characters 0-3, 5-6 and 8-9, so
     * YYYY-MM-DD becomes DD-MM-YYYY and anything after index 9, such as a time, is dropped; a
     * string shorter than 10 characters throws StringIndexOutOfBoundsException and null throws
     * NullPointerException.
     */
    public String ConvertToDate(String datestr)
    {
        // yyyy-MM-dd... -> dd-MM-yyyy
        String desiredDate = datestr.substring(8, 10);
        String desiredMonth = datestr.substring(5, 7);
        String desiredYear = datestr.substring(0, 4);
        datestr = desiredDate + "-" + desiredMonth + "-" + desiredYear;
        return datestr;
    }

    @Override
    public int getItemCount() {
        return gmbhistorypojo.size();
    }

    class CartHistViewHolder extends RecyclerView.ViewHolder {
        ImageView btnDelete;
        TextView srno, tvSearchText, tvDate,tvCount;

        public CartHistViewHolder(View itemView) {
            super(itemView);

            tvSearchText = itemView.findViewById(R.id.tvSearchText);
            srno = itemView.findViewById(R.id.srno);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvCount = itemView.findViewById(R.id.tvCount);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
    // Remove the RecyclerView item at the given position
    public void removeAt(int position) {

        gmbhistorypojo.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up, so they are rebound to refresh their serial
        // numbers, which come from position+1.
        notifyItemRangeChanged(position, gmbhistorypojo.size());
    }
}
