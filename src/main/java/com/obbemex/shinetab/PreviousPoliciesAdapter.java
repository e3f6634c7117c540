/*
 * Binds a list of PreviousPoliciesListItems into RecyclerView rows showing a serial number,
 * company, status, policy number, dates, sum and premium, and colours the status text. Each row's
 * options icon opens a dialog that offers only edit and delete. Edit passes the row's key and the
 * member relation to AddPrevPolicy through its static fields. Delete runs a SQL DELETE on a
 * database handle opened once in the constructor, then removes the row from the in-memory list.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PreviousPoliciesAdapter extends RecyclerView.Adapter<PreviousPoliciesAdapter.CartHistViewHolder> {

    private Context mCtx;
    /**
     * The rows shown. setfilter replaces this list and removeAt shrinks it; getItemCount reads its
     * size.
     */
    private List<PreviousPoliciesListItems> planets;
    /**
     * Opened in the constructor and used by DeletePolicy.
     */
    private SQLiteDatabase db;
    /**
     * Not used for display; it is handed to AddPrevPolicy when a row is edited.
     */
    String Mem_Relation="";
    public PreviousPoliciesAdapter(Context mCtx, List<PreviousPoliciesListItems> planetList,String Mem_Relation) {
        this.mCtx = mCtx;
        this.planets = planetList;

        // Opened read-write because DeletePolicy runs a DELETE through this same handle.
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        this.Mem_Relation=Mem_Relation;
    }

    @Override
    public CartHistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.prevpolicieslistitem, null);
        return new CartHistViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CartHistViewHolder holder, int position) {
        PreviousPoliciesListItems planet = planets.get(position);

        // Shows the position, not a stored number: position 0 shows "1". After a removal,
        // rebinding renumbers the rows below it.
        holder.SRNO.setText(String.valueOf(position+1));
        holder.Company_Name.setText(planet.getCompanyName());
        holder.PolicyStatus.setText(planet.getPolicyStatus());
        holder.Policy_No.setText(planet.getPolicyNo());

        holder.PolicyDate.setText("DOC: "+planet.getDOC());
        holder.FUPDate.setText("FUP: "+planet.getFUP());
        // The SA and premium strings are appended as stored, after a label and a currency sign,
        // with no number formatting.
        holder.SA.setText("SA: \u20B9"+planet.getSA());
        holder.TotalPremium.setText("Premium: \u20B9"+planet.getTotalPremium());

        // Checks run in order and the first match wins. "Close to Lapse" doesn't contain "Lapsed",
        // so it skips the red branch and gets the third colour. A status containing both "Inforce"
        // and "Grace" turns green.
        if(planet.getPolicyStatus().contains("Inforce")) {
            holder.PolicyStatus.setTextColor(Color.rgb(0, 128, 0));
        }else if(planet.getPolicyStatus().contains("Lapsed")|planet.getPolicyStatus().contains("Death")){
            holder.PolicyStatus.setTextColor(Color.RED);
        }else if(planet.getPolicyStatus().contains("Close to Lapse")){
            holder.PolicyStatus.setTextColor(Color.rgb(230,57,0));
        }else if(planet.getPolicyStatus().contains("Fully Paidup")) {
            holder.PolicyStatus.setTextColor(Color.rgb(204,204,0));
        }else if(planet.getPolicyStatus().contains("Matured")) {
            holder.PolicyStatus.setTextColor(Color.rgb(0,43,128));
        }else if(planet.getPolicyStatus().contains("Grace")) {
            holder.PolicyStatus.setTextColor(Color.rgb(153,0,61));
        }



        holder.imgOptions.setOnClickListener(v -> {
            try {
                // Reuses the prospect submenu layout. Three of its buttons are hidden, leaving
                // only edit (EditButton) and delete.
                final Dialog dialogDetail = new Dialog(mCtx);

                dialogDetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogDetail.setContentView(R.layout.dialogprospectsubmenu);
                dialogDetail.setCancelable(true);

                final RelativeLayout btnFollowup = dialogDetail.findViewById(R.id.FamilyButton);
                final RelativeLayout btnAppointment = dialogDetail.findViewById(R.id.AppointmentButton);
                RelativeLayout btnRecommendation = dialogDetail.findViewById(R.id.EditButton);
                final RelativeLayout btnPolicies = dialogDetail.findViewById(R.id.PoliciesButton);
                RelativeLayout btnDelete = dialogDetail.findViewById(R.id.DeleteButton);

                btnFollowup.setVisibility(View.GONE);
                btnAppointment.setVisibility(View.GONE);
                btnPolicies.setVisibility(View.GONE);

                btnRecommendation.setOnClickListener(view -> {
                    dialogDetail.dismiss();

                    // AddPrevPolicy reads the key and relation from its static fields, and EditTag
                    // 1 marks an edit. mCtx must be an Activity for the transition cast below.
                    AddPrevPolicy.PrimeKey = planet.getPrimeKey();
                    AddPrevPolicy.Mem_Relation=Mem_Relation;

                    AddPrevPolicy.EditTag=1;
                    mCtx.startActivity(new Intent(mCtx, AddPrevPolicy.class));
                    ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });


                btnDelete.setOnClickListener(view -> {
                    dialogDetail.dismiss();

                    boolean isDelete=DeletePolicy(planet.getPrimeKey());
                    // Uses getAdapterPosition, the holder's current position, rather than the
                    // position captured at bind time, since earlier removals may have shifted
                    // rows. The row is removed before the delete result is checked.
                    removeAt(holder.getAdapterPosition());
                    if(isDelete)
                    {
                        Toast.makeText(mCtx, "Delete Successfully", Toast.LENGTH_SHORT).show();
                    }else
                    {
                        Toast.makeText(mCtx, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }


                });


                dialogDetail.show();
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }

        });

    }

    /**
     * Returns true when execSQL does not throw, including when no row has that key. Any exception
     * is swallowed and gives false.
     */
    public boolean DeletePolicy(int PrimeKey)
    {
        boolean isDelete=false;
        String Query = "DELETE FROM PreviousPolicies WHERE PrimeKey=" + PrimeKey + "";
        try {
            db.execSQL(Query);
            isDelete=true;
        } catch (Exception ex) {

        }
        return isDelete;
    }
    /**
     * Copies the given items into a new list, so later changes to the caller's list don't reach
     * the adapter. Then it redraws every row.
     */
    public void setfilter(List<PreviousPoliciesListItems> planetList){
        planets=new ArrayList<>();
        planets.addAll(planetList);
        notifyDataSetChanged();
    }

    /**
     * Example: with 5 rows, removeAt(2) leaves 4. notifyItemRangeChanged(2, 4) then rebinds from
     * position 2 onward, so the serial numbers close the gap.
     */
    public void removeAt(int position) {
        planets.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, planets.size());
    }

    @Override
    public int getItemCount() {
        return planets.size();
    }


    /**
     * Looks up each row's views once so that binding doesn't search the layout again.
     */
    class CartHistViewHolder extends RecyclerView.ViewHolder {

        ImageView imgOptions;
        TextView SRNO,Company_Name,PolicyStatus,Policy_No,PolicyDate,FUPDate,SA,TotalPremium;


        public CartHistViewHolder(View itemView) {
            super(itemView);

            SRNO=itemView.findViewById(R.id.SRNO);
            Company_Name=itemView.findViewById(R.id.CompanyName);
            Policy_No=itemView.findViewById(R.id.PolicyNo);
            PolicyStatus=itemView.findViewById(R.id.PolicyStatus);
            PolicyDate=itemView.findViewById(R.id.PolicyDate);
            FUPDate=itemView.findViewById(R.id.FUPDate);
            SA=itemView.findViewById(R.id.SA);
            TotalPremium=itemView.findViewById(R.id.TotalPremium);
            imgOptions=itemView.findViewById(R.id.imgOptions);

        }
    }
}
