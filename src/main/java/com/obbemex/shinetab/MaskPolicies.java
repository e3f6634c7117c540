/*
 * Fills a shared static list with sample policy rows and shows them in a non-cancelable dialog
 * that has a RecyclerView, a total count and a search box. The static fields let MaskedAdapter
 * update the count label after it removes rows. Typing in the search box builds a filtered copy of
 * the list, matched by policy-number prefix, and hands it to the adapter. The search button
 * toggles the box and clears it, which restores the full list.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MaskPolicies extends Activity {


    Context context;
    /**
     * Written here and by MaskedAdapter when a row is removed, so it is set only after
     * prcShowMaskedList has run.
     */
    public static TextView TotalCount;
    public static MaskedAdapter adapterMasked;
    /**
     * Static, so it outlives any one activity instance and is shared with the adapter and the
     * filter.
     */
    public static ArrayList<MultiMaskedListItem> list=new ArrayList<>();
    public static Dialog dialogMasked=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask_policies);
        context=this;

        // Cleared first because the static list keeps earlier entries; without this, each onCreate
        // would append another seven rows.
        list.clear();

        // Policy numbers repeat, with three rows sharing one number. This matters to
        // MaskedAdapter, whose button removes every row with the tapped number.
        list.add(new MultiMaskedListItem("9****0035","Amit Kumar Joshi","814","4858","100000"));
        list.add(new MultiMaskedListItem("9****0304","Rohan Vijay Patil","817","142870","200000"));
        list.add(new MultiMaskedListItem("9****0035","Suresh Anil Kulkarni","815","5880","200000"));
        list.add(new MultiMaskedListItem("9****0304","Meena Ravi Deshmukh","827","1790","100000"));
        list.add(new MultiMaskedListItem("9****0034","Kavita Suresh Kulkarni","827","1805","100000"));
        list.add(new MultiMaskedListItem("9****0034","Vikas Manoj Shinde","943","5587","100000"));
        list.add(new MultiMaskedListItem("9****0035","Lata Mohan Jadhav","944","14353","260000"));

             if (list.size()>0)
                prcShowMaskedList();

    }
    private void prcShowMaskedList() {
        try {

            // Any exception during setup is caught at the end and only printed, and the dialog is
            // then not shown.
            dialogMasked = new Dialog(context);
            dialogMasked.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogMasked.setContentView(R.layout.dialogmasked);
            // Not cancelable by the back key or an outside touch, so btnBack's dismiss is what
            // closes it.
            dialogMasked.setCancelable(false);
            TotalCount = (TextView) dialogMasked.findViewById(R.id.TotalCount);
            ImageButton btnSearch = (ImageButton) dialogMasked.findViewById(R.id.btnSearch);
            ImageButton btnBack = (ImageButton) dialogMasked.findViewById(R.id.btnBackHeading);
            final EditText editTextSearch = (EditText) dialogMasked.findViewById(R.id.editTextSearch);
            RecyclerView rc = (RecyclerView) dialogMasked.findViewById(R.id.Masked_Recycleview);
            rc.setHasFixedSize(true);
            rc.setItemViewCacheSize(20);
            rc.setDrawingCacheEnabled(true);
            rc.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // A grid with one column acts as a plain vertical list.
            rc.setLayoutManager(new GridLayoutManager(context, 1));


            btnSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Both branches clear the text first. The clear fires afterTextChanged with an
                    // empty string, which every policy number starts with, so the adapter gets the
                    // full list back.
                    if (editTextSearch.isShown()) {
                        editTextSearch.setText("");
                        editTextSearch.setVisibility(View.GONE);
                    } else {
                        editTextSearch.setText("");
                        editTextSearch.setVisibility(View.VISIBLE);
                    }

                }
            });

            editTextSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering always starts from the static list, not from the rows the adapter
                    // currently shows.
                    ArrayList<MultiMaskedListItem> filterList = filter(list, s.toString());
                    adapterMasked.setfilter(filterList);
                }
            });

            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogMasked.dismiss();
                }
            });
            // The adapter starts with this same list object, so its removals also shrink list
            // until the first search hands it a separate copy.
            adapterMasked = new MaskedAdapter(context,list);
            rc.setAdapter(adapterMasked);
            TotalCount.setText("Total Policies:"+list.size());
            dialogMasked.show();

        } catch (
                Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Matches case-insensitively on policy-number prefix and copies each match into a new object;
     * an empty NM returns a copy of every item. Example: "9****003" matches the five sample rows
     * ending 0034 or 0035 but not the two ending 0304.
     */
    public ArrayList<MultiMaskedListItem> filter(List<MultiMaskedListItem> models, String NM) {
        NM = NM.toLowerCase();
        final ArrayList<MultiMaskedListItem> filteredModelList = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getPolicyno().toLowerCase().startsWith(NM)) {
                filteredModelList.add(new MultiMaskedListItem(models.get(i).policyno, models.get(i).membername, models.get(i).plan, models.get(i).premium, models.get(i).sa));

            }
        }

        return filteredModelList;
    }


    private String prcMakeMask(String Policy) {

        String first = String.valueOf(Policy.charAt(0));
        int start = Policy.length()-4;
        String last = Policy.substring(start );
        String mask = "****";

        return first + mask + last;
    }
}
