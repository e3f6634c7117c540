package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Opens the LIC merchant portal, where the policy status is looked up after signing in with the
 * merchant id saved in MerchantLogins.
 */
public class OnlinePolicyStatus_Merchant extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinelinks);
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });
        // Opened read-only. The MerchantId is read before the network check, so it is shown only
        // when online.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        String id = new CommonFunctions().GETSINGLEStr(db, "Select MerchantId From MerchantLogins");
        db.close();
        if (!new GeneralClass().checkNetworkConnection(this)) {
            Toast.makeText(getBaseContext(), "Could not find Internet Connection.", Toast.LENGTH_LONG).show();
            // Without a network the page stays blank, but the activity stays open.
            return;
        }
        Toast.makeText(getBaseContext(), "Sign in with Merchant Id " + id, Toast.LENGTH_LONG).show();
        WebView web = findViewById(R.id.webView1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            // Load errors are only toasted.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getBaseContext(), description, Toast.LENGTH_LONG).show();
            }
        });
        web.loadUrl("https://merchant.licindia.in/LICEPS/");
    }
}
