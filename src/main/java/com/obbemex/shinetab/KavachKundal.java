/*
 * Tab screen shared by three child plans, with the "PlanNo" intent extra choosing the heading:
 * 932, 917 and 933 each map to their own title string. It adds two tabs, life assured details and
 * required amount, each hosting its own activity, and makes both tab indicators ignore taps.
 * QuoNo, Type and PlanNo are public statics, so they keep the last opened screen's values for the
 * whole process and can be read from other classes. Back, by button or key, finishes with a
 * slide-out animation.
 */
package com.obbemex.shinetab;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

public class KavachKundal extends TabActivity {

    /**
     * Defaults only; onCreate overwrites PlanNo and Type, and sets QuoNo only in edit mode.
     */
    public static String QuoNo="",Type="New",PlanNo="917";

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childfuturetabview);
        PlanNo=getIntent().getStringExtra("PlanNo");
        TextView lblHeading1 = (TextView) findViewById(R.id.lblHeading);
        // contains, not equals, is used and "932" is tested first, so "917" reaches the second
        // branch and any plan matching none leaves the layout's heading.
        if(PlanNo.contains("932")){
            lblHeading1.setText(getString(R.string.kavachkundal));
        }
        else if(PlanNo.contains("917")){
            lblHeading1.setText(getString(R.string.childfuture));
        }
        else if(PlanNo.contains("933")){
            lblHeading1.setText(getString(R.string.childbhavishya));
        }

        ImageButton btnBack=(ImageButton)findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // Any Type containing "Edit" loads QuoNo from the intent; otherwise Type becomes "New" and
        // QuoNo keeps its previous value.
        if(getIntent().getStringExtra("Type").contains("Edit")){
            QuoNo=getIntent().getStringExtra("QuoNo");
            Type="Edit";
        }else{
            Type="New";
        }
        TabHost tabs = getTabHost();
        //Life Assured Detail
        TabHost.TabSpec spec = tabs.newTabSpec("Life Assured Details");
        spec.setIndicator("Life Assured Details");
        Intent detailIntent=new Intent(this, KavachKundalLifeAssured.class);
        spec.setContent(detailIntent);
        //Enter Required Amount
        TabHost.TabSpec spec4 = tabs.newTabSpec(" Required Amount");
        spec4.setIndicator("Required Amount");
        Intent subDetailIntent=new Intent(this, KavachKundalEnterAmount.class);
        spec4.setContent(subDetailIntent);

        tabs.addTab(spec); // Adding life assured tab
        tabs.addTab(spec4); // Adding enter amount tab
        // Indexes 0 and 1 exist only because both tabs were added just above.
        tabs.getTabWidget().getChildTabViewAt(0).setClickable(false);
        tabs.getTabWidget().getChildTabViewAt(1).setClickable(false);
    }

    private void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The method does not return here, so super.onKeyUp also runs after finish.
            goBack();
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
