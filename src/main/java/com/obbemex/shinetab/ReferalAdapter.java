/*
 * Binds each referral to a row showing serial number, name, branch, phone, entry date and status.
 * Rows with an empty registration date get a light red background and a share button that sends an
 * invite text to that number through a messaging app. Registered rows are green, hide the share
 * button and show the formatted registration date. The call button opens the dialer for
 * ten-character numbers. The list is the activity's own instance, so item counts follow its
 * changes after a notify.
 */
package com.obbemex.shinetab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ReferalAdapter extends RecyclerView.Adapter<ReferalAdapter.CartHistViewHolder> {
    private ArrayList<ReferalPojo> referalPojos;
    /**
     * Cast to Activity in the click handlers, so the adapter must be built with an Activity.
     */
    private Context mCtx;

    public ReferalAdapter(Context mCtx, ArrayList<ReferalPojo> referalPojos) {
        this.mCtx = mCtx;
        this.referalPojos = referalPojos;
    }

    @NonNull
    @Override
    public CartHistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //inflate referral row layout
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated with no parent, so the row root's own layout params are ignored.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.referel_design, null);

        //create object for carthist viewholder
        CartHistViewHolder holder = new CartHistViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CartHistViewHolder holder, int position) {

        //Get the referral for this row
        final ReferalPojo product = referalPojos.get(position);
        // Rows are numbered from 1 rather than from the 0-based position.
        int srno = position + 1;
        //Setting up the serial number
        holder.srno.setText(String.valueOf(srno));
        //Setting up the name
        holder.C_Name.setText(String.valueOf(product.getC_NameP()));
        //Setting up the branch
        holder.C_Branch.setText(String.valueOf("Branch: " + product.getC_BranchP()));
        //Setting up the phone number
        holder.C_Mono.setText(String.valueOf("Phone No: " + product.getC_MobilenoP()));
        //Setting up the entry date
        holder.C_EntryDate.setText(String.valueOf("Entry Date: " + prcArrangeDate(product.getC_EntryDateP())));
        //Setting up the status
        holder.C_Status.setText(product.getC_StatusP());
        // The previous RL line is shown only when the registration date is non-empty, and its text
        // comes from the CIDRLDATE value.
        if (product.getC_RegDateP().equals("")) {
            holder.C_PrevRLDate.setVisibility(View.GONE);
            holder.C_PrevRLDate.setText("");
        } else {
            holder.C_PrevRLDate.setVisibility(View.VISIBLE);
            holder.C_PrevRLDate.setText(String.valueOf("Prev RL Date: " + prcArrangeDate(product.getC_CidRlDateP())));
        }
        //Setting up the registration date
        if (product.getC_RegDateP().equals("")) {
            holder.C_RegDate.setText("");
            // Both branches set color, text and share visibility because holders are reused;
            // setting only one case would leave a recycled row showing another row's state.
            holder.LayRow.setBackgroundColor(mCtx.getResources().getColor(R.color.lighterred));
            holder.share_detail.setVisibility(View.VISIBLE);
        }
        else {
            holder.C_RegDate.setText(String.valueOf("Reg Date: " + prcArrangeDate(product.getC_RegDateP())));
            holder.LayRow.setBackgroundColor(mCtx.getResources().getColor(R.color.green));
            holder.share_detail.setVisibility(View.GONE);
        }



        // Set on every bind, replacing the listener of whatever row this holder showed before.
        holder.share_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.setType("text/plain");

                    // Prefers the business package when installed, else the regular one; if
                    // neither is present startActivity throws and the catch below only logs it.
                    if (isPackageInstalled("com.whatsapp.w4b", ((Activity) mCtx).getPackageManager())) {
                        shareIntent.setPackage("com.whatsapp.w4b");
                    } else {
                        shareIntent.setPackage("com.whatsapp");
                    }

                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey Friend, I found best android application for insurance agents i.e. Shine TAB\n\nShine TAB provide huge services including Plan Presentation, Servicing, any policy status, prospect management and more.\nYou just click the link to access it free.\n"+ "https://link.example/app");

                    // The recipient is rebuilt from the shown text: the "Phone No: " label is
                    // removed and "91" is prefixed, so "Phone No: 1234567890" becomes
                    // "911234567890" plus the messaging domain suffix.
                    shareIntent.putExtra("jid", "91" + holder.C_Mono.getText().toString().replace("Phone No: ", "") + "@s.whatsapp.net");//phone number without "+" prefix

                    ((Activity) mCtx).startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.call_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dials only when the trimmed number has exactly 10 characters; any other
                    // length does nothing without telling the user.
                    if (!product.getC_MobilenoP().equals("")) {
                        if (product.getC_MobilenoP().trim().length() == 10) {
                            String strMobNo = product.getC_MobilenoP().trim();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", strMobNo, null));
                            ((Activity) mCtx).startActivity(intent);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Keeps only the date part and turns day/month/year into zero-padded month/day/year
    private String prcArrangeDate(String DT) {
        String Curdate = DT;
        String FormatedDate = DT;
        // Input without a space is returned as is; with a space, only the part before it is kept.
        // Example: day 5, month 3 gives "03/05/" plus the year.
        if (DT.contains(" ")) {
            Curdate = DT.split(" ")[0];
            FormatedDate = Curdate;
            if (Curdate.contains("/")) {
                String Day = "";
                String Month = "";
                String Year = "";

                // Needs at least three slash-separated parts in the date part, or the array index
                // fails.
                Day = Curdate.split("/")[0];
                Month = Curdate.split("/")[1];
                Year = Curdate.split("/")[2];


                if (Month.length() == 1) {
                    Month = "0" + Month;
                }

                if (Day.length() == 1) {
                    Day = "0" + Day;
                }

                FormatedDate = Month + "/" + Day + "/" + Year;
            }
        }

        return FormatedDate;
    }

    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is
            // mapped to false.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return referalPojos.size();
    }

    class CartHistViewHolder extends RecyclerView.ViewHolder {

        TextView C_Name, C_Mono, C_Branch, C_EntryDate, C_RegDate, C_Status, C_PrevRLDate, srno;
        ImageView share_detail, call_detail;
        RelativeLayout LayRow;

        public CartHistViewHolder(View itemView) {
            super(itemView);

            C_Mono = itemView.findViewById(R.id.C_Mono);
            srno = itemView.findViewById(R.id.srno);
            C_Name = itemView.findViewById(R.id.C_Name);
            C_Status = itemView.findViewById(R.id.C_Status);
            C_Branch = itemView.findViewById(R.id.C_Branch);
            C_EntryDate = itemView.findViewById(R.id.C_EntryDate);
            C_RegDate = itemView.findViewById(R.id.C_RegDate);
            C_PrevRLDate = itemView.findViewById(R.id.C_PrevRLDate);
            share_detail = itemView.findViewById(R.id.share_detail);
            call_detail = itemView.findViewById(R.id.call_detail);
            LayRow = itemView.findViewById(R.id.LayRow);
        }
    }
}
