/*
 * Home screen for one plan that opens the plan-entry screen for plan number 936. Before opening
 * it, the click handler tries to decode photo.png from the private "Profile" directory and, if
 * that fails, shows a toast pointing to the letterhead setting instead. On success it resets the
 * shared quotation and client fields in CommonFunctions and starts SpecialLabhAddPlan with extras
 * for plan, "Add" type and concept name. The header button and the hardware back key both finish
 * with a slide-out animation, and the base context is wrapped by LocaleHelper.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

public class JeevanLabhHome extends Activity {
    CommonFunctions clsFunctions = new CommonFunctions();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jeevanlabhhome);

        ImageButton btnBack=(ImageButton)findViewById(R.id.btnBackHeading);
        btnBack.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });

        LinearLayout btnSpecialLabh=(LinearLayout)findViewById(R.id.LayoutSingleLabh);
        btnSpecialLabh.setOnClickListener(view -> {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            directory = cw.getDir("Profile", Context.MODE_PRIVATE);
            ofile = new File(directory, "photo.png");
            Bitmap bmp = BitmapFactory.decodeFile(ofile.getAbsolutePath());

            // A null bitmap covers both a missing file and one that cannot be decoded.
            if (bmp == null){
                Toast.makeText(getApplicationContext(), "First give your Photo..\nGo to Utilities-->Change Letterhead.", Toast.LENGTH_LONG).show();
            }else {
                // The quotation number is set to "1" and the client and proposer fields are
                // blanked before the next screen starts.
                clsFunctions.fnSetQuoNo("1");
                clsFunctions.fnSetClientName("");
                clsFunctions.fnSetClientAge("");
                clsFunctions.fnSetClientDOB("");
                clsFunctions.fnSetProposerAge("");
                clsFunctions.fnSetProposerName("");
                // rptCategory is a static field, cleared directly rather than through a setter.
                CommonFunctions.rptCategory="";
                Intent i = null;
                i = new Intent(this, SpecialLabhAddPlan.class);
                i.putExtra("PlanNo", "936");
                i.putExtra("Type", "Add");
                i.putExtra("ConceptName", "SpecialLabh");
                startActivityForResult(i, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
            // Returning true consumes the key so the superclass does not handle back as well.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Both are reassigned on every click of the plan row.
     */
    File directory,ofile;
}
