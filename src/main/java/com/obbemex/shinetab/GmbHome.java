/*
 * Shows a menu screen whose header back button and hardware back key both close it with a
 * slide-right animation. One button opens GmbScraper for a new search and another opens
 * GmbHistory. The history screen is started for a result with request code 0 and an extra N set to
 * 12, and LocaleHelper wraps the base context as it does in GmbHistory.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class GmbHome extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmbhome);

        findViewById(R.id.btnBackHeading).setOnClickListener(view -> {
                GmbHome.this.finish();
                GmbHome.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });

        findViewById(R.id.btnNewSearch).setOnClickListener(view -> {
            GmbHome.this.startActivity(new Intent(GmbHome.this, GmbScraper.class));
            GmbHome.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });

        findViewById(R.id.btnHistory).setOnClickListener(view -> {
                Intent intent = new Intent(GmbHome.this, GmbHistory.class);
                intent.putExtra("N", "12");
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        });
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the back key on release so the slide-right animation is applied rather than
        // passing the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
