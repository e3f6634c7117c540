/*
 * Opens a WebView screen that shows one page chosen by the string extra "N": three bundled HTML
 * pages in the app's assets, or one of several web pages when checkNetworkConnection reports a
 * connection. The chosen page loads in onCreate, and a progress dialog stays up until the
 * WebViewClient reports a finished page. Links the user follows stay inside the same WebView. The
 * header back button and the hardware back key both close the screen with the same slide
 * animation.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

public class OnlineLinks extends Activity {
    /**
     * Shared by onCreate, the WebViewClient callbacks and onDestroy, which each may dismiss it.
     */
    ProgressDialog mProgressDialog;
    GeneralClass gc = new GeneralClass();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinelinks);
        WebView myWebView = (WebView) findViewById(R.id.webView1);
        myWebView.getSettings().setSaveFormData(false);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSupportZoom(true);
        // Gives the WebView focus so form fields on the loaded pages can take keyboard input.
        myWebView.requestFocusFromTouch();
        myWebView.setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(R.id.btnBackHeading)).setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
        });
        // Opened before any load starts and closed in onPageFinished, or at once when no page loads.
        mProgressDialog = ProgressDialog.show(OnlineLinks.this, "Loading", "Please wait..");
        myWebView.setWebViewClient(new WebViewClient() {
            // Shows the WebView's error description as a toast; the progress dialog is left as it
            // is here.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getBaseContext(), description, Toast.LENGTH_LONG).show();
            }
            // Loads every followed link in this WebView and returns true, so navigation never
            // leaves for an outside browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            // Runs for each finished page, including later navigations, so the isShowing check
            // keeps repeat calls from dismissing a dialog that is already closed.
            public void onPageFinished(WebView view, String url) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
        // Matching uses contains, so order decides the result: the two-digit codes are tested
        // before the one-digit ones they include. For example "14" also contains "1" and "4", but
        // reaches its own branch first; "10" is tested just before "1" for the same reason.
        if(getIntent().getStringExtra("N").contains("11")) {
            myWebView.getSettings().setBuiltInZoomControls(true);
            myWebView.getSettings().setDisplayZoomControls(true);
            // The three asset pages load without any network check, so they work offline.
            myWebView.loadUrl("file:///android_asset/clubrules.html");
        }else if(getIntent().getStringExtra("N").contains("12")) {
            myWebView.getSettings().setBuiltInZoomControls(true);
            myWebView.getSettings().setDisplayZoomControls(true);
            myWebView.loadUrl("file:///android_asset/club_benefits.html");
        } else if(getIntent().getStringExtra("N").contains("13")) {
            myWebView.getSettings().setBuiltInZoomControls(true);
            myWebView.getSettings().setDisplayZoomControls(true);
            myWebView.loadUrl("file:///android_asset/mdrtrules.html");
        }else if (gc.checkNetworkConnection(this))  {
            myWebView.getSettings().setBuiltInZoomControls(true);
            myWebView.getSettings().setDisplayZoomControls(true);
            if(getIntent().getStringExtra("N").contains("14")) {
                myWebView.loadUrl("http://mydid.in/LICForm");
            }else if(getIntent().getStringExtra("N").contains("15")) {  //techservice.licindia
                myWebView.loadUrl("https://techservices.licindia.in/eSales/agentlogin");
            }else if(getIntent().getStringExtra("N").contains("16")) {
                myWebView.loadUrl("https://merchant.licindia.in/LICEPS/portlets/visitor/updateContact/UpdateContactController.jpf?_ga=2.106831748.663401705.1673884425-1997576324.1664885518&_gac=1.156339657.1671261296.CjwKCAiAy_CcBhBeEiwAcoMRHOpUgDNsrGkfpifna24loFU4udx4_tQdzE4NrVLUaq39SRb3GkQVnRoCh9gQAvD_BwE");
            }else if(getIntent().getStringExtra("N").contains("17")) {
                myWebView.loadUrl("https://customer.onlinelic.in/LICEPS/portlets/visitor/DoctorLocator/begin.do");
            }else if(getIntent().getStringExtra("N").contains("10")) {
                myWebView.loadUrl("https://linkpan.licindia.in/UIDSeedingWebApp/home?");
            }else if (getIntent().getStringExtra("N").contains("1")) {
                myWebView.loadUrl("https://ebiz.licindia.in/AgentPortal/#Login");
            } else if (getIntent().getStringExtra("N").contains("2")) {
                myWebView.loadUrl("https://onlinesales.licindia.in/eSales/e2e");
            } else if (getIntent().getStringExtra("N").contains("3")) {
                myWebView.loadUrl("https://services.licindia.in/LICEPS/portlets/visitor/CurrentNAV/CurrentNAVDay/CurrentNAVDayController.jpf");
            } else if (getIntent().getStringExtra("N").contains("4")) {
                myWebView.loadUrl("https://licindia.in/Home-(1)/Customer-Portal");
            } else if (getIntent().getStringExtra("N").contains("5")) {
                myWebView.loadUrl("https://licindia.in/Home/Pay-Premium-Online");
            } else if (getIntent().getStringExtra("N").contains("6")) {
                // A 30 percent initial scale with a wide viewport shows the whole page zoomed out;
                // codes "6", "7" and "8" use this.
                myWebView.setInitialScale(30);
                myWebView.getSettings().setUseWideViewPort(true);
                myWebView.loadUrl("https://agencycareer.licindia.in/agt_req/index1.php");
            } else if (getIntent().getStringExtra("N").contains("7")) {
                myWebView.setInitialScale(30);
                myWebView.getSettings().setUseWideViewPort(true);
                myWebView.loadUrl("https://bankifsccode.com/");
            } else if (getIntent().getStringExtra("N").contains("8")) {
                myWebView.setInitialScale(30);
                myWebView.getSettings().setUseWideViewPort(true);
                myWebView.loadUrl("https://www.irdai.gov.in/");
            } else if (getIntent().getStringExtra("N").contains("9")) {
                myWebView.loadUrl("https://linkpan.licindia.in/UIDSeedingWebApp/getPolicyPANStatus?");
            } else {
                // Reached when "N" matches none of the codes, for example "0".
                mProgressDialog.dismiss();
            }
        } else {
            // No connection: the dialog closes and a toast tells the user why the page is blank.
            mProgressDialog.dismiss();
            Toast.makeText(getBaseContext(), "Could not find Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key closes the screen instead of stepping back through the WebView's page
        // history, and returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, for example
        // when the screen closes before a page finishes.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // apply the app locale
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
