/*
 * Builds rows for the client list, each showing serial number, name, mobile, WhatsApp number and
 * area from a ClientList item. The delete icon asks for confirmation. It then deletes the
 * MyClientInfo row with that Srno from the SQLite file at DB_PATH+DB_NAME and removes the item
 * through MyClients.adapter. Finally it refreshes MyClients.lbltotal with a new count. The edit
 * icon opens AddClients in Edit mode with the item's SrNo. Both paths rely on static members of
 * MyClients, and the edit path needs context to be an Activity.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class ClientAdapter extends ArrayAdapter<ClientList> {

    GeneralClass gc=new GeneralClass();
    CommonFunctions clsFunctions=new CommonFunctions();
    /**
     * This file name and the DB_PATH directory together give the database file that the delete
     * path opens.
     */
    private static final String DB_NAME = "datafile.sqlite";
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    SQLiteDatabase db;
    Context context;
    ArrayList<ClientList> planets;
    Databasehelper Db = new Databasehelper(context);

    public ClientAdapter(Context context, int textViewResourceId,ArrayList<ClientList> planets) {
        super(context, textViewResourceId, planets);
        this.context = context;
        this.planets = planets;
    }
    static class ViewHolder {
        public TextView txtsrno,txtname,txtmobile,txtwhatsapp,txtarea;
        public ImageView edit,delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // This is final because the delete and edit listeners below capture it, along with
        // position.
        final ClientList planet = planets.get(position);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = null;
        // A fresh row is inflated on every call; convertView is never reused.
        rowView = inflater.inflate(R.layout.client_list_view, null);
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.txtsrno = (TextView) rowView.findViewById(R.id.lblCSrNo1);
        viewHolder.txtname = (TextView) rowView.findViewById(R.id.lblCName);
        viewHolder.txtmobile = (TextView) rowView.findViewById(R.id.lblCMobile);
        viewHolder.txtwhatsapp = (TextView) rowView.findViewById(R.id.lblCWhatsapp);
        viewHolder.txtarea = (TextView) rowView.findViewById(R.id.lblCArea);
        viewHolder.delete=(ImageView)rowView.findViewById(R.id.Deletec);
        viewHolder.edit=(ImageView)rowView.findViewById(R.id.editc);

        viewHolder.delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try{
                    final AlertDialog alert=new AlertDialog.Builder(context).create();
                    alert.setTitle("You wants to delete this ?");
                    alert.setButton2("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            alert.dismiss();
                        }});
                    alert.setButton3("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The database is opened only when the user confirms, and it is closed
                            // after the delete and list update.
                            db=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null, SQLiteDatabase.OPEN_READWRITE);

                            // Srno is placed into the SQL unquoted, so the match depends on
                            // planet.SrNo holding a numeric value.
                            db.execSQL("Delete From MyClientInfo Where Srno="+planet.SrNo);
                            // Uses the position captured when this row was built, not one looked
                            // up at click time.
                            removeView(position);
                            db.close();
                            // The total is counted again from the table after the delete instead
                            // of being decremented.
                            MyClients.lbltotal.setText("Total Clients : "+Db.getSingleStr1("select count(Srno) from MyClientInfo"));
                            alert.dismiss();
                        }});
                    alert.show();
                }catch (Exception e){e.getStackTrace();}
            }
        });

        viewHolder.edit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
               // AddClients receives Type "Edit" and the SrNo string to find the record to load.
               Intent intent=new Intent(context,AddClients.class);
                intent.putExtra("Type","Edit");
                intent.putExtra("SrNo",planet.SrNo);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // The holder is stored as the tag and read straight back, so holder and viewHolder are the
        // same object.
        rowView.setTag(viewHolder);
        viewHolder.txtsrno.setTag(planet);
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.txtsrno.setText(planet.SrNo);
        // String concatenation turns a null FullName into the text "null" instead of throwing.
        holder.txtname.setText(""+ planet.FullName);
        holder.txtmobile.setText(" "+planet.Mobile);
        holder.txtwhatsapp.setText(" "+planet.Whatsapp);
        holder.txtarea.setText(" "+planet.Area);
        return rowView;
    }

    /**
     * This removes the item from MyClients.adapter rather than from this adapter, so it assumes
     * that static field holds the adapter showing this list.
     */
    public void removeView(int position)
    {
        MyClients.adapter.remove(MyClients.adapter.getItem(position));
        MyClients.adapter.notifyDataSetChanged();
    }
}
