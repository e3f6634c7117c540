/*
 * Entry screen offering two policy choices, LIC and GIC, each opening PolicyEntryCheck with
 * frmName 1 and the matching PolType extra. The back key and back button close it with a
 * slide-right animation, and attachBaseContext routes the base context through LocaleHelper.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class PoliciesHome extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policies_home);
    }

    /**
     * Public with a single View parameter, the form an android:onClick handler needs; both choices
     * use request code 0, so a returned result cannot tell them apart by code.
     */
    public void LICPOLICY(View view) {
        Intent intent = new Intent(this, PolicyEntryCheck.class);
        intent.putExtra("frmName", 1);
        intent.putExtra("PolType", "LIC");
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void GICPOLICY(View view) {
        Intent intent = new Intent(this, PolicyEntryCheck.class);
        intent.putExtra("frmName", 1);
        intent.putExtra("PolType", "GIC");
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void BackClicked(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * Wraps the base context before the activity uses it, so resources resolve through whatever
     * context LocaleHelper.onAttach returns.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
