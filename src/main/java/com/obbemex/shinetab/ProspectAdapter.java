/*
 * Binds a list of prospect rows to cards in a RecyclerView and connects each card to the screens
 * that act on that prospect. Tapping a card opens the detail screen. The options icon opens a
 * dialog for family, edit, policies and delete. Each navigation passes the prospect key by writing
 * a static field on the target activity just before starting it. Deleting runs a chain of SQL
 * deletes on the adapter's own database handle, then drops the row from the displayed list.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProspectAdapter extends RecyclerView.Adapter<ProspectAdapter.CartHistViewHolder> {


    private Context mCtx;
    /**
     * Starts as the very list object the caller passed in, so rows the caller adds show up here.
     * Once setfilter runs, this becomes a private copy, and from then on removeAt no longer
     * touches the caller's list.
     */
    private List<ProspectListItems> planets;

    Databasehelper dbHelper;
    private SQLiteDatabase db;


    public ProspectAdapter(Context mCtx, List<ProspectListItems> planetList) {
        this.mCtx = mCtx;
        this.planets = planetList;
        // Opens a separate read-write handle on the same database file. The delete methods and the
        // policies lookup run on this handle, while dbHelper only supplies the query helper.
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        dbHelper = new Databasehelper(mCtx);

    }

    @Override
    public ProspectAdapter.CartHistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.prospectlistitem, null);
        ProspectAdapter.CartHistViewHolder holder = new ProspectAdapter.CartHistViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(ProspectAdapter.CartHistViewHolder holder, int position) {


        // Final so the click listeners below capture the item bound at this position.
        final ProspectListItems planet = planets.get(position);


        holder.ClientId.setText(planet.getPrimeKey() + "");

        holder.ClientMono.setText("Phone No.: " + planet.getMobile());

        holder.ClientEmail.setText("Email : " + planet.getEmail());

        holder.ClientName.setText(String.valueOf(planet.getName()));


        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The key reaches the next screen through a static field, so it must be set before
                // startActivity. The cast below needs mCtx to be an Activity, which holds when
                // ProspectList passes itself.
                ProspectInDetails.Prospect_PrimeKey = planet.getPrimeKey();

                Intent IntentObj = new Intent(mCtx, ProspectInDetails.class);
                mCtx.startActivity(IntentObj);
                ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }
        });

        holder.imgOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    final Dialog dialog = new Dialog(mCtx);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialogprospectsubmenu);
                    dialog.setCancelable(true);


                    final RelativeLayout dialogDeletebt = (RelativeLayout) dialog.findViewById(R.id.DeleteButton);
                    final RelativeLayout dialogEditBt = (RelativeLayout) dialog.findViewById(R.id.EditButton);
                    final RelativeLayout dialogPoliciesBt = (RelativeLayout) dialog.findViewById(R.id.PoliciesButton);
                    final RelativeLayout dialogFamilyBt = (RelativeLayout) dialog.findViewById(R.id.FamilyButton);
                    final RelativeLayout dialogAppoinmentBt = (RelativeLayout) dialog.findViewById(R.id.AppointmentButton);



                    // The appointment entry stays in the layout but is never shown from this menu.
                    dialogAppoinmentBt.setVisibility(View.GONE);


                    dialogFamilyBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();


                            MyFamily.Prospect_PrimeKey = planet.getPrimeKey();

                            Intent intent = new Intent(mCtx, MyFamily.class);
                            mCtx.startActivity(intent);
                            ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                        }
                    });

                    dialogEditBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();


                            AddProspect.PrimeKey = planet.getPrimeKey();
                            // 1 marks this launch as an edit of PrimeKey, unlike the 0 that
                            // ProspectList.AddClient sets when adding.
                            AddProspect.EditTag = 1;

                            Intent intent = new Intent(mCtx, AddProspect.class);
                            mCtx.startActivity(intent);
                            ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                        }
                    });

                    dialogPoliciesBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();

                            // Policies hang off a member row, not the prospect itself. This query
                            // finds the prospect's own member record (RelationWithHead 'Self') so
                            // its key can be passed along with the prospect key and name.
                            String query = "select PrimeKey from ProspectMemberMaster where Pros_PrimeKey=" + planet.getPrimeKey() + " and RelationWithHead='Self'";
                            int primeKey = dbHelper.GetSingleRecordInt(db, query);


                            MyPreviousPolicies.Mem_PrimeKey = primeKey;
                            MyPreviousPolicies.Pros_PrimeKey = planet.getPrimeKey();
                            MyPreviousPolicies.Mem_Name = planet.getName();
                            MyPreviousPolicies.Mem_Relation = "Self";


                            Intent intent = new Intent(mCtx, MyPreviousPolicies.class);
                            mCtx.startActivity(intent);
                            ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                        }
                    });

                    dialogDeletebt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();


                            // The result reflects only the ProspectMaster delete; see
                            // DeleteProspect.
                            boolean isDeleted = DeleteProspect(planet.getPrimeKey(), planet.getName());

                            // getAdapterPosition gives the row's current position, which can
                            // differ from the bind-time position once earlier removals have
                            // shifted the list.
                            removeAt(holder.getAdapterPosition());


                            if (isDeleted == true) {
                                Toast.makeText(mCtx, "Delete Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mCtx, "Something Went Wrong", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });


                    // Any exception while building the dialog is only printed, so the menu just
                    // does not appear.
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();


                }


            }
        });


        if (planet.getProfileImage() != null && !planet.getProfileImage().equals("")) {

            // Profile images are stored as Base64 text; flag 0 is Base64.DEFAULT.
            byte[] decodeByte = Base64.decode(planet.getProfileImage(), 0);

            Bitmap bitmap = BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length);

            holder.ProfileImageview.setImageBitmap(bitmap);
        } else {
            holder.ProfileImageview.setImageResource(R.drawable.male);

        }



    }

    // Deletes the prospect, then cascades to its members, policies and appointments.
    public boolean DeleteProspect(int REmpMaster_PrimeKey, String MemberName){
        String query = "DELETE FROM ProspectMaster WHERE PrimeKey="+REmpMaster_PrimeKey;
        try {


            // Each step in the chain starts the next one only after its own execSQL succeeds, and
            // each catches its own exception. The caller therefore gets true as soon as the
            // ProspectMaster row is gone, whatever the later steps return.
            db.execSQL(query);
            DeleteProspectMember(REmpMaster_PrimeKey,MemberName);

            return true;

        }
        catch (Exception e){
            return false;
        }

    }
    public boolean DeleteProspectMember(int Prospect_Prime,String MemberName){
        // Removes every member row of the prospect, then moves on to its policies.
        String query = "DELETE FROM ProspectMemberMaster WHERE Pros_PrimeKey="+Prospect_Prime;
        try {


            db.execSQL(query);
            DeletePolicies(Prospect_Prime,MemberName);


            return true;

        }
        catch (Exception e){
            return false;
        }

    }
    public boolean DeletePolicies(int Prospect_Prime,String MemberName){
        // Policies are matched by prospect key, so this clears the policies of all its members at
        // once.
        String query = "DELETE FROM PreviousPolicies WHERE Pros_PrimeKey="+Prospect_Prime;
        try {


            db.execSQL(query);
            DeleteProspectAppointment(MemberName);


            return true;

        }
        catch (Exception e){
            return false;
        }

    }

    public boolean DeleteProspectAppointment(String MemberName){
        // Appointments are matched by the prospect's name, bound as a parameter, so every
        // appointment with exactly that name is removed.
        String query = "DELETE FROM AppointmentsMaster WHERE Name=?";
        try {


            db.execSQL(query, new Object[]{MemberName});

            return true;

        }
        catch (Exception e){
            return false;
        }

    }

    /**
     * Replaces the backing list with a fresh copy of listitem, so the caller can clear or refill
     * its own list without affecting the rows shown here.
     */
    public void setfilter(List<ProspectListItems> listitem) {
        planets = new ArrayList<>();
        planets.addAll(listitem);
        notifyDataSetChanged();

    }
    public void removeAt(int position) {
        planets.remove(position);
        // notifyItemRemoved animates the removal, and the range call then rebinds the rows whose
        // positions shifted. Its count is the new total size, which always covers every row from
        // position to the end. Example: removing position 1 of 4 leaves 3 rows and rebinds from 1.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, planets.size());
    }


    @Override
    public int getItemCount() {
        return planets.size();
    }


    /**
     * Looks up the row's views once, when the holder is created, so onBindViewHolder only sets
     * their content.
     */
    class CartHistViewHolder extends RecyclerView.ViewHolder {

        TextView ClientName,ClientId,ClientMono,ClientEmail;
        CardView card;
        ImageView imgOptions,ProfileImageview;






        public CartHistViewHolder(View itemView) {
            super(itemView);



            ClientName = itemView.findViewById(R.id.C_Name);
            ClientId = itemView.findViewById(R.id.srno);
            ClientMono = itemView.findViewById(R.id.C_Mono);
            ClientEmail = itemView.findViewById(R.id.C_Email);
            card = itemView.findViewById(R.id.card);
            imgOptions = itemView.findViewById(R.id.imgOptions);
            ProfileImageview = itemView.findViewById(R.id.ProfileImageview);



        }


    }


}
