package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Policy rows of the list/report screens. state holds the checked rows, keyed by position + 1.
 * A tap opens the policy, a long press the calendar PDF dialog for the holder.
 */
public class ListView_CustomizedListAdapter extends ArrayAdapter<ListViewItems> {
    /**
     * Static, so every adapter built through the public constructor shares one checked-row map.
     * Selections outlive the adapter until unselectAll clears them.
     */
    public static HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
    public static EditText editName;
    public static Dialog dialogMember;
    HashMap<Integer, Boolean> selected;
    Context context;
    ArrayList<ListViewItems> planets;
    String ReportName, ActivityName;
    SQLiteDatabase db, dbMaster;
    CommonFunctions clsFunctions = new CommonFunctions();

    public ListView_CustomizedListAdapter(Context context, int textViewResourceId, ArrayList<ListViewItems> objects,
                                          String ReportName, SQLiteDatabase db, SQLiteDatabase dbMaster, String ActivityName) {
        // Uses the shared static map; the Lapse subclass passes its own map instead.
        this(context, textViewResourceId, objects, ReportName, db, dbMaster, ActivityName, state);
    }

    ListView_CustomizedListAdapter(Context context, int textViewResourceId, ArrayList<ListViewItems> objects, String ReportName,
                                   SQLiteDatabase db, SQLiteDatabase dbMaster, String ActivityName, HashMap<Integer, Boolean> selected) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.planets = objects;
        this.ReportName = ReportName;
        this.db = db;
        this.dbMaster = dbMaster;
        this.ActivityName = ActivityName;
        this.selected = selected;
    }

    public void selectAll() {
        // Keys run from 1 to getCount(), matching the position + 1 keys that getView reads.
        for (int i = 1; i <= getCount(); i++) selected.put(i, true);
        notifyDataSetChanged();
    }

    public void unselectAll() {
        selected.clear();
        notifyDataSetChanged();
    }

    private String date(String s) {
        // Only dates with a dash at index 4 (yyyy-...) go through ConvertToDate. Anything else is
        // shown as is, and null is shown as "null".
        return (s != null && s.indexOf('-') == 4) ? clsFunctions.ConvertToDate(s) : "" + s;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListViewItems planet = planets.get(position);
        // A new row is inflated on every call and convertView is not reused, so each listener
        // holds this row's own position.
        View v = LayoutInflater.from(context).inflate(R.layout.row_listview_customized, null);
        CheckBox chk = v.findViewById(R.id.chkSelect);
        chk.setText(planet.SrNo);
        // The checked state is set before the listener is attached, so this call does not write
        // back into the map.
        chk.setChecked(selected.containsKey(position + 1));
        chk.setOnCheckedChangeListener((b, isChecked) -> {
            if (isChecked) selected.put(position + 1, true);
            else selected.remove(position + 1);
        });
        ImageView img = v.findViewById(R.id.imgPhoto);
        if (planet.MemberPhoto != null) img.setImageBitmap(planet.MemberPhoto);
        // A '*' in the policy number shows the star marker; PolicyNo must not be null here.
        v.findViewById(R.id.imgStarPolicy).setVisibility(planet.PolicyNo.contains("*") ? View.VISIBLE : View.GONE);
        // SB reports show TotalPremium as given instead of as a rupee total. LIC rows get a plan
        // name and a converted mode.
        boolean sb = ReportName.contains("SB"), lic = planet.PolicyType.contains("LIC");
        String planName = "";
        // The plan name is looked up only for LIC rows that have a master database; if no plan
        // matches, it stays empty.
        if (dbMaster != null && lic) {
            Cursor c = dbMaster.rawQuery("Select PlanName From PlanMaster Where PlanNo=?", new String[]{"" + planet.Plan});
            if (c.moveToFirst()) planName = " " + c.getString(0);
            c.close();
        }
        ((TextView) v.findViewById(R.id.lblText1)).setText(planet.HolderName);
        ((TextView) v.findViewById(R.id.lblText2)).setText("Policy No: " + planet.PolicyNo + "   DOC: " + date(planet.DOC));
        ((TextView) v.findViewById(R.id.lblText3)).setText("Plan: " + planet.Plan + planName + " - " + planet.Term + "/" + planet.PPT);
        ((TextView) v.findViewById(R.id.lblText4)).setText("Premium: ₹ " + clsFunctions.fnIntwithComma("" + planet.Premium)
                + (sb ? "   " + planet.TotalPremium : "   Total: ₹ " + clsFunctions.fnIntwithComma("" + planet.TotalPremium)));
        ((TextView) v.findViewById(R.id.lblText5)).setText("FUP: " + date(planet.FUP) + "   Mode: " + (lic ? clsFunctions.ConvetModefrmiNT("" + planet.Mode) : planet.Mode));
        ((TextView) v.findViewById(R.id.lblText6)).setText("SA: ₹ " + clsFunctions.fnIntwithComma("" + planet.SA) + "   " + planet.Commission);
        ((TextView) v.findViewById(R.id.lblText7)).setText("Mobile: " + planet.MobileNo);
        ((TextView) v.findViewById(R.id.lblText8)).setText("" + planet.Address);
        TextView cond = v.findViewById(R.id.lblCondition);
        cond.setText(planet.PolStatus);
        String s = "" + planet.PolStatus;
        // The "" + guards against a null status. A status matching none of these keeps the
        // layout's default colour.
        if (s.contains("Inforce")) cond.setTextColor(Color.rgb(0, 128, 0));
        else if (s.contains("Lapse") | s.contains("Death")) cond.setTextColor(Color.RED);
        else if (s.contains("Matured")) cond.setTextColor(Color.rgb(0, 43, 128));
        v.setOnClickListener(view -> {
            Intent in;
            // LIC rows open PolicyInDetails by policy number; all other rows open GICAddPolicies
            // in edit mode.
            if (lic) {
                in = new Intent(context, PolicyInDetails.class);
                in.putExtra("PolicyNo", planet.PolicyNo);
                in.putExtra("Category", ReportName);
            } else {
                in = new Intent(context, GICAddPolicies.class);
                in.putExtra("Type", "Edit");
                in.putExtra("PolNo", planet.PolicyNo);
            }
            // context must be an Activity, because of the transition cast that follows.
            context.startActivity(in);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        v.setOnLongClickListener(view -> {
            prcCalendarPDF(planet.HolderName);
            // Returning true consumes the long press, so the tap listener does not fire as well.
            return true;
        });
        return v;
    }

    /**
     * Calendar PDF dialog prefilled with the holder's name; the members button opens a list of
     * family member names.
     */
    private void prcCalendarPDF(String name) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogcalendarpdf);
        final Spinner spComplement = dialog.findViewById(R.id.spComplement), spDesign = dialog.findViewById(R.id.spDesign);
        final ArrayList<CalendarDesignListItem> designArray = new ArrayList<CalendarDesignListItem>();
        // Order matters: the spinner position indexes this list when the PDF intent is built.
        designArray.add(new CalendarDesignListItem("cald1", "WHITE"));
        designArray.add(new CalendarDesignListItem("cald2", "WHITE"));
        designArray.add(new CalendarDesignListItem("cald3", "BLACK"));
        designArray.add(new CalendarDesignListItem("cald4", "BLACK"));
        CalendarDesignAdapter designAdapter = new CalendarDesignAdapter(context, designArray);
        designAdapter.setDropDownViewResource(R.layout.calendardesigntextview);
        spDesign.setAdapter(designAdapter);
        // Held in a static field, so code outside this dialog can reach the name while it is open.
        editName = dialog.findViewById(R.id.editName);
        editName.setText(name);
        dialog.findViewById(R.id.LayoutOption).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnMembers).setOnClickListener(view -> prcShowMembersList());
        dialog.findViewById(R.id.btnBackHeading).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.btnBack).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.btnPDF).setOnClickListener(view -> {
            // The views still hold their values after dismiss, so the choices are read afterwards.
            dialog.dismiss();
            Intent intent = new Intent(context, CalendarPDF.class);
            intent.putExtra("type", "Custom");
            intent.putExtra("complement", "" + spComplement.getSelectedItem());
            intent.putExtra("name", editName.getText().toString().trim());
            // srno and color come from the same spinner position, so they always belong to one
            // design.
            intent.putExtra("srno", designArray.get(spDesign.getSelectedItemPosition()).srno);
            intent.putExtra("color", designArray.get(spDesign.getSelectedItemPosition()).color);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
        dialog.show();
    }

    /**
     * Distinct family member names, sorted, for picking a name; db must not be null.
     */
    private void prcShowMembersList() {
        final ArrayList<MemberListViewItems> listMembers = new ArrayList<MemberListViewItems>();
        Cursor c = db.rawQuery("SELECT distinct MemberName FROM FamilyMemberMaster Order by MemberName", null);
        while (c.moveToNext()) listMembers.add(new MemberListViewItems(c.getString(0)));
        c.close();
        // Held in a static field; each call replaces the previously stored dialog.
        dialogMember = new Dialog(context);
        dialogMember.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMember.setContentView(R.layout.dialogmembers);
        RecyclerView recycler = dialogMember.findViewById(R.id.Members_Recycleview);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        final MemberAdapter adapterMembers = new MemberAdapter(context, listMembers, "ListView_CustomizedListAdapter");
        recycler.setAdapter(adapterMembers);
        ((EditText) dialogMember.findViewById(R.id.editTextSearch)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                ArrayList<MemberListViewItems> found = new ArrayList<MemberListViewItems>();
                for (MemberListViewItems m : listMembers)
                    if (m.getName().toLowerCase().startsWith(s.toString().toLowerCase())) found.add(m);
                adapterMembers.setfilter(found);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        dialogMember.findViewById(R.id.btnBackHeading).setOnClickListener(view -> dialogMember.dismiss());
        dialogMember.show();
    }
}
