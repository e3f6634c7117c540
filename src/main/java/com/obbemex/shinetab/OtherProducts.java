package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * The vendor's download page, which lists its other apps, in a WebView.
 */
public class OtherProducts extends Activity {
    GeneralClass gc = new GeneralClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinelinks);
        WebView myWebView = (WebView) findViewById(R.id.webView1);
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Load errors are only toasted.
        myWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getBaseContext(), description, Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
        // Without a network nothing loads and a toast is shown.
        if (gc.checkNetworkConnection(this))
            myWebView.loadUrl("http://downloads.vendor.example/download.aspx");
        else
            Toast.makeText(getBaseContext(), "Could not find Internet Connection.", Toast.LENGTH_LONG).show();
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
        // Resources for this screen come from the context that LocaleHelper.onAttach returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
