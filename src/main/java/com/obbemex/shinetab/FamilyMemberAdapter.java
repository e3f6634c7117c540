/*
 * Shows a list of family members in a RecyclerView and gives each row a pop-up menu for booking an
 * appointment, editing, viewing previous policies and deleting. Binding copies text and a photo
 * from FamilyMemberListItems into the holder views. Menu actions hand the chosen member to the
 * next screen by writing static fields on that screen's class before starting it, so those writes
 * must come first. Deleting runs a chain of SQL deletes on a database handle opened once in the
 * constructor, then drops the row from the backing list and refreshes the view. The Context must
 * be an Activity, because menu actions cast it to call overridePendingTransition.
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

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.CartHistViewHolder>  {
    /**
     * Backing list for every position; setfilter swaps in a fresh copy and removeAt deletes from
     * it, and getItemCount reports its size.
     */
    private List<FamilyMemberListItems> planets;
    private Context mCtx;
    /**
     * Opened read-write in the constructor and shared by the three delete methods.
     */
    private SQLiteDatabase db;

    public FamilyMemberAdapter(Context mCtx, List<FamilyMemberListItems> planets) {
        this.mCtx = mCtx;
        this.planets = planets;
        // The database is opened eagerly, so constructing the adapter throws if the file at
        // DB_PATH cannot be opened.
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public CartHistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.memberlistitem, null);
        return new CartHistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartHistViewHolder holder, final int position) {
        final FamilyMemberListItems t = planets.get(position);
        // Prefixing an empty string turns the int key into text; passing the int to setText
        // directly would be read as a string resource id.
        holder.MemberId.setText(""+t.getPrimeKey());
        holder.MemberMono.setText("Phone No.: "+t.getMobile());
        holder.MemberEmail.setText("Email : "+t.getEmail());
        holder.MemberName.setText(t.getName());
        holder.MemberRelation.setText(t.getRelation());
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.imgOptions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // A new dialog holding the menu layout is built on each tap; any exception
                    // while building it is only printed, and no menu appears.
                    final Dialog dlvirtualtour = new Dialog(mCtx);
                    dlvirtualtour.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dlvirtualtour.setContentView(R.layout.dialogprospectsubmenu);
                    dlvirtualtour.setCancelable(true);
                    RelativeLayout AppointmentButton = (RelativeLayout) dlvirtualtour.findViewById(R.id.AppointmentButton);
                    RelativeLayout EditButton = (RelativeLayout) dlvirtualtour.findViewById(R.id.EditButton);
                    RelativeLayout PoliciesButton = (RelativeLayout) dlvirtualtour.findViewById(R.id.PoliciesButton);
                    RelativeLayout FamilyButton = (RelativeLayout) dlvirtualtour.findViewById(R.id.FamilyButton);
                    RelativeLayout DeleteButton = (RelativeLayout) dlvirtualtour.findViewById(R.id.DeleteButton);
                    // The family entry stays hidden in this menu, leaving appointment, edit,
                    // policies and delete.
                    FamilyButton.setVisibility(View.GONE);
                    AppointmentButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlvirtualtour.dismiss();

                            // Static fields are the hand-off to AppointmentInfo, so they are
                            // filled before startActivity; FromWhere and Query are blanked so
                            // values from an earlier launch are not left in them.
                            AppointmentInfo.Name = t.getName().toString();
                            AppointmentInfo.AppFrom = "Prospect";
                            AppointmentInfo.FromWhere = "";
                            AppointmentInfo.Query = "";
                            mCtx.startActivity(new Intent(mCtx, AppointmentInfo.class));//Call AppointmentInfo
                            ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    });
                    EditButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlvirtualtour.dismiss();
                            // The match on Self is exact and case-sensitive: such a member is
                            // edited through the prospect editor using Pros_PrimeKey, while any
                            // other relation opens the family-member editor with both keys.
                            if(((t.getRelation().equals("Self")))){
                                //Things to do when Relation is Self
                                AddProspect.PrimeKey = t.getPros_PrimeKey();
                                AddProspect.EditTag = 1;
                                mCtx.startActivity(new Intent(mCtx, AddProspect.class));//Call AddProspect when Member is self
                                ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }else{
                                //Things to do when Relation is other than self
                                AddFamilyMember.PrimeKey = t.getPrimeKey();
                                AddFamilyMember.Pros_PrimeKey = t.getPros_PrimeKey();
                                AddFamilyMember.EditTag =1;
                                mCtx.startActivity(new Intent(mCtx, AddFamilyMember.class));//Call AddFamilyMember when value of AddFamilyMember.EditTag=1
                                ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }

                        }
                    });
                    PoliciesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlvirtualtour.dismiss();
                            // All four member details travel to MyPreviousPolicies in static
                            // fields, which are set before the activity starts.
                            MyPreviousPolicies.Mem_PrimeKey = t.getPrimeKey();
                            MyPreviousPolicies.Pros_PrimeKey = t.getPros_PrimeKey();
                            MyPreviousPolicies.Mem_Name = t.getName();
                            MyPreviousPolicies.Mem_Relation = t.getRelation();
                            mCtx.startActivity(new Intent(mCtx, MyPreviousPolicies.class));//Call MyPreviousPolicies
                            ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    });
                    DeleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlvirtualtour.dismiss();
                            // The result reflects only the first delete; failures further down the
                            // chain are caught inside DeletePolicies or DeleteProspectAppointment
                            // and do not change it.
                            Boolean Delete = DeleteProspectMember(t.getPrimeKey(),t.getName());//calling DeleteProspectMember
                            // The row leaves the list before the result is checked, so it
                            // disappears in both cases and only the toast differs; the holder's
                            // position is read at tap time because earlier rows may have been
                            // removed since binding.
                            removeAt(holder.getAdapterPosition());
                            if (Delete == true) {
                                Toast.makeText(mCtx, "Delete Successfully", Toast.LENGTH_SHORT).show();//Deleted Successfully
                            }else{
                                Toast.makeText(mCtx, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dlvirtualtour.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // A non-empty ProfileImage is decoded as Base64 into a bitmap; otherwise a drawable is
        // picked from the exact Gender text, and any other gender leaves the image view as it was.
        if(!((t.getProfileImage()==null)||(t.getProfileImage().equals("")))){
            byte[] decodedString = Base64.decode(t.getProfileImage(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            holder.ProfileImageview.setImageBitmap(decodedByte);
        }else{
            if(t.getGender().equals("Male")){
                holder.ProfileImageview.setImageResource(R.drawable.male);
            }else if(t.getGender().equals("Female")){
                holder.ProfileImageview.setImageResource(R.drawable.female);
            }
        }
    }

    /**
     * Deletes the member row by key, then calls DeletePolicies, which in turn calls
     * DeleteProspectAppointment. Returns true once this method's own statement has run, whatever
     * the later steps return, and false if that statement threw, in which case the rest of the
     * chain is skipped.
     */
    public boolean DeleteProspectMember(int PrimeKey,String Name){
        String DeleteProspectMember = "DELETE FROM ProspectMemberMaster WHERE PrimeKey="+PrimeKey;
        try {
            db.execSQL(DeleteProspectMember);
            DeletePolicies(PrimeKey, Name);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Removes every PreviousPolicies row whose Mem_Primekey equals the member key, then deletes
     * appointments by name; it returns true once the policy delete has run.
     */
    public boolean DeletePolicies(int PrimeKey,String Name){
        String DeletePolicies = "DELETE FROM PreviousPolicies WHERE Mem_Primekey="+PrimeKey;
        try {
            db.execSQL(DeletePolicies);
            DeleteProspectAppointment(Name);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * The name is bound as a parameter and matched exactly, so every appointment whose Name equals
     * this member's name is removed.
     */
    public boolean DeleteProspectAppointment(String Name){
        String DeleteAppointment = "DELETE FROM AppointmentsMaster WHERE Name=?";
        try {
            db.execSQL(DeleteAppointment, new Object[]{Name});
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Looks up each row view once at creation, so binding only sets values.
     */
    class CartHistViewHolder extends RecyclerView.ViewHolder {
        TextView MemberName, MemberId,MemberMono,MemberEmail,MemberRelation;
        ImageView imgOptions,ProfileImageview;
        CardView card;

        public CartHistViewHolder(View itemView) {
            super(itemView);

            MemberName = itemView.findViewById(R.id.C_Name);
            MemberId = itemView.findViewById(R.id.srno);
            MemberMono = itemView.findViewById(R.id.C_Mono);
            MemberEmail  = itemView.findViewById(R.id.C_Email);
            MemberRelation = itemView.findViewById(R.id.C_Relation);
            card = itemView.findViewById(R.id.card);
            imgOptions = itemView.findViewById(R.id.imgOptions);
            ProfileImageview = itemView.findViewById(R.id.ProfileImageview);

        }
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter, then redraws every row.
     */
    public void setfilter(List<FamilyMemberListItems> listitem) {
        planets = new ArrayList<>();
        planets.addAll(listitem);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, including
     * RecyclerView.NO_POSITION from a holder that is no longer bound; the range change makes rows
     * from the removed position onward rebind so their positions stay current.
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

}
