/*
 * Lists member names with a serial number and lets a tap on a card pick that member for one of
 * five screens. ActivityName chooses which screen's static editName receives the trimmed name and
 * whose static dialogMember is dismissed. A name that matches none of them makes the tap do
 * nothing. The chosen screen's static fields must be set before any tap.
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

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

    private Context context;
    private List<MemberListViewItems> posterPojos;
    /**
     * Compared case-sensitively against the five screen names; a null value makes the tap throw.
     */
    String ActivityName;

    public MemberAdapter(Context context, List<MemberListViewItems> posterPojos,String ActivityName) {

        this.context = context;
        this.posterPojos = posterPojos;
        this.ActivityName=ActivityName;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.memberlistitemforcalenderpdf, null);

        return new ViewHolder(v);
    }
    public void setfilter(List<MemberListViewItems> posterPojo){
        // Copies the given list, so the list the caller passed is left untouched.
        posterPojos=new ArrayList<>();
        posterPojos.addAll(posterPojo);
        notifyDataSetChanged();

    }

    @Override

    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final MemberListViewItems product = posterPojos.get(position);
        // The serial number comes from position, so after filtering the numbers restart at 1
        // instead of following the original order.
        holder.SRNO.setText(""+(position+1));
        holder.Name.setText(product.getName());

        holder.card.setOnClickListener((v)->{

            if (ActivityName.equals("ListView_CustomizedListAdapter")) {
                ListView_CustomizedListAdapter.editName.setText(product.getName().trim());
                ListView_CustomizedListAdapter.dialogMember.dismiss();

            } else if (ActivityName.equals("ServicingHome")) {
                ServicingHome.editName.setText(product.getName().trim());
                ServicingHome.dialogMember.dismiss();
            } else if (ActivityName.equals("HomePage")) {
                HomePage.editName.setText(product.getName().trim());
                HomePage.dialogMember.dismiss();
            } else if (ActivityName.equals("PolicyInDetails")) {
                PolicyInDetails.editName.setText(product.getName().trim());
                PolicyInDetails.dialogMember.dismiss();
            } else if (ActivityName.equals("FamilyMasterMembersInfo")) {
                FamilyMasterMembersInfo.editName.setText(product.getName().trim());
                FamilyMasterMembersInfo.dialogMember.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {

        return posterPojos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView SRNO,Name;
        public ViewHolder(View itemView) {
            super(itemView);

            SRNO=(TextView)itemView.findViewById(R.id.SRNO);
            Name=(TextView) itemView.findViewById(R.id.Name);
            card=(CardView)itemView.findViewById(R.id.card);
        }
        /**
         * Declared after the constructor but still assigned there; field order within a class
         * doesn't matter in Java.
         */
        CardView card;
    }
}
