/*
 * Supplies one list row per NEFTListViewItems entry. On each call, getView inflates a new row,
 * records the item and the holder in view tags, and fills each text field with an upper-cased
 * label resource followed by a value. Dates go through CommonFunctions.ConvertToDate and the
 * amount through fnIntwithComma, and every row gets the same fixed background colour. The planets
 * list is the same object passed to the ArrayAdapter constructor, so changes made through the
 * adapter show up here too.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class NEFTAdapter extends ArrayAdapter<NEFTListViewItems> {
    CommonFunctions clsFunctions = new CommonFunctions();
    public static Bitmap memberphoto;
    Context context;
    String Category = "PolicyDetails";
    SQLiteDatabase db;
    ArrayList<NEFTListViewItems> planets;
    Databasehelper dbHelper;

    public NEFTAdapter(Context context, int resource, ArrayList<NEFTListViewItems> objects, SQLiteDatabase db) {
        super(context, resource, objects);
        this.context = context;
        this.planets = objects;
        this.db = db;
    }

    /**
     * This field is shared by every row and is replaced on each getView call, so it only ever
     * refers to the most recently built row.
     */
    ViewHolder holder;

    static class ViewHolder {
        public TextView lblSrNo;
        public TextView HolderName;
        public TextView PolicyNo;
        public LinearLayout layColor;
        public TextView DUE;
        public TextView PAID;
        public TextView lblNFETStatus;
        public TextView lblClaimStatus;
        public TextView AMOUNT;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // An empty list or a negative position returns convertView unchanged, which may be null if
        // no recycled row was supplied.
        if (planets.size() <= 0 | position < 0) {
            return convertView;
        }
        // An index past the end falls back to the first item: with three items, position 5 becomes
        // 0 and shows item 0.
        if (position >= planets.size()) position = 0;

        NEFTListViewItems p = planets.get(position);

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and convertView is not reused, so each row gets
        // fresh views and no old values can leak into it.
        View view = vi.inflate(R.layout.neftlistviewitems, null);
        holder = new ViewHolder();

        holder.lblSrNo = view.findViewById(R.id.lblSrNo);
        holder.HolderName = view.findViewById(R.id.lblClientName);
        holder.PolicyNo = view.findViewById(R.id.lblPolicyNo);
        holder.DUE = view.findViewById(R.id.lblDUE);
        holder.PAID = view.findViewById(R.id.lblPAID);
        holder.lblNFETStatus = view.findViewById(R.id.lblNFETStatus);
        holder.lblClaimStatus = view.findViewById(R.id.lblClaimStatus);
        holder.AMOUNT = view.findViewById(R.id.lblAMOUNT);
        holder.layColor = view.findViewById(R.id.layColor);

        // Setting a listener makes the whole row clickable, but the empty body means a tap does
        // nothing in this adapter.
        view.setOnClickListener(arg0 -> {
        });
        view.setTag(holder);
        // Storing the item on the serial-number label lets later code get the row's data back from
        // that view.
        holder.lblSrNo.setTag(p);
        dbHelper = new Databasehelper(context);
        // Reads back the holder that was just stored as the tag, so it is the same object as the
        // field.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.layColor.setBackgroundColor(Color.rgb(252, 234, 168));

        holder.lblSrNo.setText(p.SrNo);
        // HolderName is trimmed here, so it must not be null.
        holder.HolderName.setText(p.HolderName.trim());
        holder.PolicyNo.setText(context.getString(R.string.policyno).toUpperCase() + ": " + p.PolicyNo);
        // An empty PaidDate shows a dash and skips date conversion, and a null PaidDate would
        // throw at this check. ClaimDueDate has no such guard and is always converted.
        if (!p.PaidDate.equals(""))
            holder.PAID.setText(context.getString(R.string.paidn).toUpperCase() + ": " + clsFunctions.ConvertToDate(p.PaidDate));
        else holder.PAID.setText(context.getString(R.string.paidn).toUpperCase() + ": -");
        holder.DUE.setText(context.getString(R.string.due).toUpperCase() + ": " + clsFunctions.ConvertToDate(p.ClaimDueDate));
        holder.lblClaimStatus.setText(context.getString(R.string.claimstatus).toUpperCase() + ": " + p.ClaimStatus);
        // The amount is shown after a rupee sign and passed through fnIntwithComma as a string.
        holder.AMOUNT.setText(context.getString(R.string.amountn).toUpperCase() + ": \u20b9" + clsFunctions.fnIntwithComma(p.NetAmount));
        holder.lblNFETStatus.setText(context.getString(R.string.neftstatush).toUpperCase() + ": " + p.NEFTStatus);
        return view;
    }
}
