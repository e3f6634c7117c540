/*
 * RecyclerView adapter that lists appointments, one row each with a serial number, appointment
 * type, date and time, plus buttons for options, WhatsApp, call and SMS. The constructor opens the
 * app's SQLite database once, and that handle serves both the history lookup and the deletes. The
 * options dialog either opens the edit screen, shows a history dialog for closed appointments, or
 * deletes the appointment and removes its row. Message wording and the date prefix follow the
 * screen-wide static AppointmentInfo.ApptType, while the edit-or-history choice follows each
 * item's own status.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.CartHistViewHolder> {

    /**
     * Used to inflate views, build dialogs and start activities. It is cast to Activity for the
     * edit transition, so it must be an Activity.
     */
    private Context mCtx;
    /**
     * Backing list, kept by reference; removeAt changes it in place.
     */
    private List<AppointmentListItems> appointmentPojos;
    /**
     * Holds the history dialog so that the back button's listener can dismiss it. The options
     * dialog uses a local variable of the same name instead.
     */
    Dialog dialog;
    GeneralClass gc=new GeneralClass();

    /**
     * Absolute directory of the app's databases, joined with DB_NAME when the database is opened.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static String DB_NAME = "datafile.sqlite";
    /**
     * Read-write handle opened in the constructor and shared by prcShowHistory, DeleteAppointment
     * and DeleteAppointmentsDetails.
     */
    private SQLiteDatabase db;

    public AppointmentAdapter(Context mCtx, List<AppointmentListItems> appointmentPojos) {
        this.mCtx = mCtx;
        this.appointmentPojos = appointmentPojos;
        // openDatabase throws SQLiteException if the file cannot be opened, so the adapter fails
        // to build when the database file is absent.
        this.db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null,SQLiteDatabase.OPEN_READWRITE );
    }



    @Override
    public CartHistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.appointmentlistitem, null);
        return new CartHistViewHolder(view);
    }


    /**
     * Binds labels, then attaches four listeners that capture this row's item.
     */
    @Override
    public void onBindViewHolder(CartHistViewHolder holder, int position) {
        //getting the product of the specified position
        final AppointmentListItems product = appointmentPojos.get(position);


        //binding the data with the viewholder views
        holder.srno.setText(String.valueOf(position + 1) + ")");
        holder.AppType.setText("App. for " + product.getAppType());
        // Checks the static list type, not the item's status, so every row on a closed list reads
        // "Close on".
        if (AppointmentInfo.ApptType.equals("Successive Closed") || AppointmentInfo.ApptType.equals("Negative Closed")) {
            holder.AppDateTime.setText("Close on " + product.getAppDate() + " " + product.getAppTime());

        } else
            holder.AppDateTime.setText("App. on " + product.getAppDate() + " " + product.getAppTime());


        // A new dialog is built on each tap. Family, appointment and policies entries are hidden,
        // leaving only Edit and Delete.
        holder.imgOptions.setOnClickListener(view -> {
            try {

                Dialog dialog = new Dialog(mCtx);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogprospectsubmenu);
                dialog.setCancelable(true);

                RelativeLayout FamilyButton = (RelativeLayout) dialog.findViewById(R.id.FamilyButton);
                FamilyButton.setVisibility(View.GONE);

                RelativeLayout AppointmentButton = (RelativeLayout) dialog.findViewById(R.id.AppointmentButton);
                AppointmentButton.setVisibility(View.GONE);

                RelativeLayout EditButton = (RelativeLayout) dialog.findViewById(R.id.EditButton);
                TextView EditLabel = (TextView) dialog.findViewById(R.id.EditLabel);
                ImageView icon2 = (ImageView) dialog.findViewById(R.id.icon2);

                RelativeLayout PoliciesButton = (RelativeLayout) dialog.findViewById(R.id.PoliciesButton);
                PoliciesButton.setVisibility(View.GONE);

                RelativeLayout DeleteButton = (RelativeLayout) dialog.findViewById(R.id.DeleteButton);

                // For closed items, the Edit entry is relabelled as history with a history icon.
                if ((product.getStatus().equals("Successive Closed") || product.getStatus().equals("Negative Closed"))) {
                    EditLabel.setText("Appointment History");
                    icon2.setImageResource(R.drawable.ic_history);
                }

                EditButton.setOnClickListener(view1 -> {
                    dialog.dismiss();

                    // The same status test decides the action. Other items pass their key through
                    // the static EditAppointment.PrimeKey, which has to be set before
                    // startActivity.
                    if (product.getStatus().equals("Successive Closed") || product.getStatus().equals("Negative Closed")) {
                        prcShowHistory(product.getPrimeKey());
                    } else {
                        EditAppointment.PrimeKey = product.getPrimeKey();
                        mCtx.startActivity(new Intent(mCtx, EditAppointment.class));
                        ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });

                DeleteButton.setOnClickListener(view12 -> {
                    dialog.dismiss();

                    boolean isDeleted = DeleteAppointment(product.getPrimeKey());
                    // The row is removed whether or not the delete succeeded. getAdapterPosition
                    // is used because the captured position goes stale once earlier rows are
                    // removed.
                    removeAt(holder.getAdapterPosition());

                    if (isDeleted) {
                        // Stored in the static sskb so that its Ok action can dismiss it. It is
                        // indefinite, so it stays until tapped.
                        AppointmentInfo.sskb = Snackbar.make(AppointmentInfo.mainLayout, "Appointment Delete Successfully", BaseTransientBottomBar.LENGTH_INDEFINITE)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppointmentInfo.sskb.dismiss();
                                    }
                                });
                        AppointmentInfo.sskb.show();
                    } else {
                        AppointmentInfo.sskb = Snackbar.make(AppointmentInfo.mainLayout, "Something Went Wrong", BaseTransientBottomBar.LENGTH_INDEFINITE)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppointmentInfo.sskb.dismiss();
                                    }
                                });
                        AppointmentInfo.sskb.show();
                    }


                });

                dialog.show();
            } catch (Exception e) {

                // Any failure while building the dialog is only printed, and no dialog appears.
                e.printStackTrace();
            }
        });

        holder.imgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks connectivity through gc before composing the WhatsApp message.
                if (!gc.checkNetworkConnection(mCtx))
                    Toast.makeText(mCtx,"Internet Required", Toast.LENGTH_SHORT).show();
                else {

                    // Text is chosen by list type, with the name in asterisks (WhatsApp bold). An
                    // unmatched type gives an empty body, so only the signature is sent.
                    String text = AppointmentInfo.ApptType.equals("Pending") ? "Respected *" + product.getName() + "*" + "\nOur meeting is scheduled on " + product.getAppDate() + " " + product.getAppTime() + " for " + product.getAppType() :
                            AppointmentInfo.ApptType.equals("Followup") ? "Respected *" + product.getName() + "*" + "\nThanks for your co-ordination with previous meeting.  Our next meeting is scheduled on " + product.getAppDate() + " " + product.getAppTime() + " for " + product.getAppType() :
                                    AppointmentInfo.ApptType.equals("Postpone") ? "Respected *" + product.getName() + "*" + "\nOur meeting for " + product.getAppType() + " is postpone and scheduled on " + product.getAppDate() + " " + product.getAppTime() + " as per our discussion." :
                                            AppointmentInfo.ApptType.equals("Successive Closed") ? "Respected *" + product.getName() + "*" + "\nThank you for taking the time to meet me. I enjoyed the time we spent discussing today, and I am excited to meet you again soon. " :
                                                    AppointmentInfo.ApptType.equals("Negative Closed") ? "Respected *" + product.getName() + "*" + "\nOn the bright side, I am sure this isn't the last so maybe I will have better and wide range of options for you next time." : "";

                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // Appends a signature built from the static HomePage agent name and
                        // mobile.
                        String messageText = text + "\n\n\nThanks & Regards,\n" + HomePage.AgentName + "\n" + HomePage.AgentMobile;
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, messageText);
                        // Prefers the business app when installed, otherwise targets the standard
                        // app. If neither is present, startActivity throws and the catch below
                        // only prints it.
                        if (isPackageInstalled("com.whatsapp.w4b", mCtx.getPackageManager())) {
                            intent.setPackage("com.whatsapp.w4b");
                        } else {
                            intent.setPackage("com.whatsapp");
                        }

                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        String mContact = "91" + product.getMobile();
                        String abcd = mContact + "@s.whatsapp.net";
                        intent.putExtra("jid", abcd); // phone number without "+" prefix
                        mCtx.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        holder.imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips parentheses, so "(98)76543210" dials "9876543210". ACTION_DIAL only opens
                // the dialer with the number filled in and places no call.
                String tel = product.getMobile().replace("(", "").replace(")", "");
                mCtx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",tel, null)));
            }
        });

        holder.imgSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same type-based selection as the WhatsApp message, but without asterisks around
                // the name.
                String text = AppointmentInfo.ApptType.equals("Pending") ? "Respected " + product.getName() + "\nOur meeting is scheduled on " + product.getAppDate() + " " + product.getAppTime() + " for " + product.getAppType() :
                        AppointmentInfo.ApptType.equals("Followup") ? "Respected " + product.getName() + "\nThanks for your co-ordination with previous meeting.  Our next meeting is scheduled on " + product.getAppDate() + " " + product.getAppTime() + " for " + product.getAppType() :
                                AppointmentInfo.ApptType.equals("Postpone") ? "Respected " + product.getName() + "\nOur meeting for " + product.getAppType() + " is postpone and scheduled on " + product.getAppDate() + " " + product.getAppTime() + " as per our discussion." :
                                        AppointmentInfo.ApptType.equals("Successive Closed") ? "Respected " + product.getName() + "\nThank you for taking the time to meet me. I enjoyed the time we spent discussing today, and I am excited to meet you again soon. " :
                                                AppointmentInfo.ApptType.equals("Negative Closed") ? "Respected " + product.getName() + "\nOn the bright side, I am sure this isn't the last so maybe I will have better and wide range of options for you next time." : "";


                // The mms-sms type with "address" and "sms_body" extras opens a messaging app
                // prefilled with the number and text. Here the signature follows a single newline.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("vnd.android-dir/mms-sms");
                intent.putExtra("address", "" + product.getMobile().replace("(", "").replace(")", ""));
                intent.putExtra("sms_body", text + "\nThanks & Regards,\n" + HomePage.AgentName + "\n" + HomePage.AgentMobile);

                mCtx.startActivity(intent);


            }
        });


    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, so that exception is the
     * "not installed" result.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private void prcShowHistory(int PrimeKey) {

        try {

            // Clears the shared list first so that rows from a previously viewed appointment do
            // not remain.
            listHistory.clear();

            // Loads the detail rows for the master key, newest first. The key is an int, so only
            // digits enter the query text.
            String selectQuery2 = "SELECT  * FROM AppointmentsDetails where AppMaster_PrimeKey=" + PrimeKey + " Order by PrimeKey desc";
            Cursor Cursor2 = db.rawQuery(selectQuery2, null);
            if (Cursor2.moveToFirst()) {
                do {
                    // Reads columns by position: 0 is the key, 2 and 3 are joined with a space,
                    // then 7, 4, 5, 6, 9 and 8. Reordering the table's columns would shift every
                    // value.
                    listHistory.add(new HistoryListViewItems(Cursor2.getInt(0), Cursor2.getString(2) + " " + Cursor2.getString(3), Cursor2.getString(7), Cursor2.getString(4), Cursor2.getString(5), Cursor2.getString(6), Cursor2.getString(9), Cursor2.getString(8)));
                } while (Cursor2.moveToNext());
            }

            // Assigned to the field rather than a local so that the back-button listener below
            // dismisses this dialog.
            dialog = new Dialog(mCtx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialoghistory);

            ImageButton btnBackHeading = dialog.findViewById(R.id.btnBackHeading);

            RecyclerView History_Recycleview = dialog.findViewById(R.id.History_Recycleview);
            History_Recycleview.setHasFixedSize(true);
            History_Recycleview.setItemViewCacheSize(20);
            History_Recycleview.setDrawingCacheEnabled(true);
            History_Recycleview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // A grid with one span lays the history out as a single column.
            History_Recycleview.setLayoutManager(new GridLayoutManager(mCtx, 1));

            btnBackHeading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A new HistoryAdapter is made each time, over the same listHistory instance.
            adapterHistory = new HistoryAdapter(mCtx, listHistory);
            History_Recycleview.setAdapter(adapterHistory);

            dialog.show();

        } catch (Exception e) {
            // A query or layout failure is only printed, and the dialog is not shown.
            e.printStackTrace();
        }
    }


    HistoryAdapter adapterHistory;
    /**
     * Reused across history calls and cleared at the start of each one.
     */
    ArrayList<HistoryListViewItems> listHistory = new ArrayList<HistoryListViewItems>();

    /**
     * Removes the item from the shared list, then notifies removal and a change from that position
     * onward so the following rows rebind their serial numbers. For example, removing position 1
     * of 4 leaves 3 items and calls notifyItemRangeChanged(1, 3).
     */
    public void removeAt(int position) {
        appointmentPojos.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, appointmentPojos.size());
    }


    /**
     * Deletes the master row, then its detail rows. Returns true when the master delete did not
     * throw, and ignores the detail result. execSQL reports no row count, so a key that matches
     * nothing still gives true.
     */
    public boolean DeleteAppointment(int PrimeKey) {
        boolean isDelete = false;
        String updateTableSQL = "DELETE FROM AppointmentsMaster WHERE PrimeKey=" + PrimeKey;
        try {
            db.execSQL(updateTableSQL);
            isDelete = true;
            DeleteAppointmentsDetails(PrimeKey);

        } catch (SQLException e) {
        }
        return isDelete;
    }

    /**
     * Removes every detail row linked to the master key. Returns false only if execSQL throws an
     * SQLException.
     */
    public boolean DeleteAppointmentsDetails(int PrimeKey) {
        boolean isDelete = false;
        String updateTableSQL = "DELETE FROM AppointmentsDetails WHERE AppMaster_PrimeKey=" + PrimeKey;
        try {
            db.execSQL(updateTableSQL);
            isDelete = true;
        } catch (SQLException e) {
        }
        return isDelete;
    }


    @Override
    public int getItemCount() {
        // Read from the live list, so removals through removeAt are reflected.
        return appointmentPojos.size();
    }


    /**
     * Looks up each row's views once at creation, so binding only sets text and listeners.
     */
    class CartHistViewHolder extends RecyclerView.ViewHolder {


        TextView srno, AppType, AppDateTime;
        ImageView imgOptions, imgWhatsApp, imgCall,imgSMS;

        public CartHistViewHolder(View itemView) {
            super(itemView);

            AppType = itemView.findViewById(R.id.AppType);
            AppDateTime = itemView.findViewById(R.id.AppDateTime);
            srno = itemView.findViewById(R.id.srno);

            imgOptions = itemView.findViewById(R.id.imgOptions);
            imgWhatsApp = itemView.findViewById(R.id.imgWhatsApp);
            imgCall = itemView.findViewById(R.id.imgCall);
            imgSMS = itemView.findViewById(R.id.imgSMS);

        }
    }

}
