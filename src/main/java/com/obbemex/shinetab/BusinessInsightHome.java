package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Tiles for the agent's business standing: performance, club status (local and online) and
 * MDRT/COT/TOT qualification.
 */
public class BusinessInsightHome extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_insight_home);
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        tile(R.id.LayoutMyPerformance, MyPerformance.class, null, null);
        tile(R.id.LayoutClubStatus, MyClubStatus.class, null, null);
        // The online club status goes through the login screen, which gets frmName "ClubStatus".
        tile(R.id.LayoutClubStatusOnline, MyClubStatusOnlineLogin.class, "frmName", "ClubStatus");
        // One MDRTCOTTOT screen serves all three levels; the extra Type picks MDRT, COT or TOT.
        tile(R.id.LayoutMDRT, MDRTCOTTOT.class, "Type", "MDRT");
        tile(R.id.LayoutCOT, MDRTCOTTOT.class, "Type", "COT");
        tile(R.id.LayoutTOT, MDRTCOTTOT.class, "Type", "TOT");
    }

    /**
     * With key null no extra is added and value is not used.
     */
    private void tile(int id, final Class<?> screen, final String key, final String value) {
        findViewById(id).setOnClickListener(v -> {
            Intent intent = new Intent(BusinessInsightHome.this, screen);
            if (key != null) intent.putExtra(key, value);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
    }

    private void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
