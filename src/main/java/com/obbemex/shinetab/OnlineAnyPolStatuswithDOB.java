/*
 * Looks up a policy's status by driving a remote chat page in a WebView. After checking the policy
 * number and date of birth, the search button marks the screen busy and loads the page. Each
 * finished page load injects JavaScript that types the policy number, picks the first quick reply,
 * types the date of birth, and finally navigates to a source: URL carrying the page text. The
 * WebViewClient catches that URL and hands the decoded text to sourceReceived, which splits it on
 * colons to fill the result labels or shows a not-found dialog. The tag field blocks leaving the
 * screen while a lookup runs.
 */
package com.obbemex.shinetab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OnlineAnyPolStatuswithDOB extends Activity {
    WebView webView1;
    EditText txtPolicyNo, txtDOB;
    TextView lblPolicyStatus, lblFUPDate;
    ImageButton btnHeadingBack;
    Button dialogButtonSearch, dialogButtonCancel;
    LinearLayout layoutProgress, LayoutResult;
    Context context;
    /**
     * 0 means idle and 1 means a lookup is running. It is set by the search button and cleared
     * only in sourceReceived, so if no source: URL ever arrives, the back button stays blocked.
     */
    int tag = 0;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_policy_status_final);

        context = this;

        webView1 = findViewById(R.id.webView1);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.getSettings().setDomStorageEnabled(true);
        webView1.getSettings().setLoadWithOverviewMode(true);
        // setSafeBrowsingEnabled exists only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            webView1.getSettings().setSafeBrowsingEnabled(false);
        }

        // These settings run after the lines above, so DOM storage ends up disabled while
        // JavaScript stays enabled.
        WebSettings webSettings = webView1.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setSaveFormData(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView1.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView1.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.169 Safari/537.36");

        layoutProgress = findViewById(R.id.layoutProgress);
        LayoutResult = findViewById(R.id.LayoutResult);
        lblPolicyStatus = findViewById(R.id.lblPolicyStatus);
        lblFUPDate = findViewById(R.id.lblFUPDate);

        txtPolicyNo = findViewById(R.id.txtPolicyNo);
        txtDOB = findViewById(R.id.txtDOB);


        txtDOB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field leaves it empty and skips both slash rules.
                if (txtDOB.getText().toString().length() == 0) return;

                // This adds the first slash after two typed digits, so "1" then "2" becomes "12/".
                // The setText call fires this callback again with the whole text as count, but the
                // length is then 3, so nothing more is added. When count is zero, as with
                // deletions, no slash is added.
                if (count > 0 && txtDOB.getText().toString().length() == 2 & !txtDOB.getText().toString().contains("/")) {
                    txtDOB.setText(txtDOB.getText().toString() + "/");
                    txtDOB.setSelection(txtDOB.getText().length());
                }

                // At five characters a slash is added unless two are already there: "12/05" has
                // one, so it becomes "12/05/".
                if (count > 0 && txtDOB.getText().toString().length() == 5 & fnexcheck(txtDOB.getText().toString()) != 2) {
                    txtDOB.setText(txtDOB.getText().toString() + "/");
                    txtDOB.setSelection(txtDOB.getText().length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnHeadingBack = findViewById(R.id.btnBackHeading);
        btnHeadingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The heading back button closes the screen only while idle and otherwise just
                // shows a toast.
                if (tag == 0) goBack();
                else
                    Toast.makeText(context, "Donwloading in progress", Toast.LENGTH_SHORT).show();

            }
        });
        dialogButtonSearch = findViewById(R.id.btnSearch);
        // validates the input and loads the status chat page
        dialogButtonSearch.setOnClickListener(v -> {
            try {

                LayoutResult.setVisibility(View.GONE);
                lblPolicyStatus.setText("");
                lblFUPDate.setText("");
                // The policy number is rejected when it is shorter than nine characters after
                // trimming.
                if (txtPolicyNo.getText().toString().trim().length() < 9) {
                    Toast.makeText(getBaseContext(), "Enter Policy No", Toast.LENGTH_LONG).show();
                    return;
                }
                // The date is rejected only when it both lacks a slash and is shorter than ten
                // characters, so any text with a slash passes.
                if (!txtDOB.getText().toString().contains("/") && txtDOB.getText().toString().length() < 10) {
                    Toast.makeText(getBaseContext(), "Enter DOB", Toast.LENGTH_LONG).show();
                    return;
                }

                // The busy flag is set before loading, so back navigation is refused until
                // sourceReceived resets it.
                tag = 1;
                layoutProgress.setVisibility(View.VISIBLE);
                // Loading the chat page starts the chain: onPageFinished below types both inputs
                // and then captures the page text.
                webView1.loadUrl("https://c3.avaamo.com/web_channels/p-s-t-d363478c-397a-4ad0-957e-74c195ce852b/channel?theme=avm-blue&zone_offset=5.5&utc_offset=19800&browser_locale=en-US&page_title=Life%20Insurance%20Corporation%20of%20India%20-%20Home&history=false&show_bot_typing=true&scroll_behaviour=top&voice_auto_send=true&draggable=true&audio_on=false&action=demo&controller=web_channels&referrer=https://licindia.in/");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialogButtonCancel = findViewById(R.id.btnBack);
        dialogButtonCancel.setOnClickListener(v -> goBack());

        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The injected script reports the page text through this scheme, and returning
                // true stops the WebView from trying to navigate there.
                if (url.startsWith("source://")) {
                    try {
                        String decodedUrl = URLDecoder.decode(url, "UTF-8");
                        sourceReceived(decodedUrl.substring(9));
                    } catch (UnsupportedEncodingException e) {
                        Log.e("example", "failed to decode source", e);
                    }
                    return true;
                }

                // Any other URL loads normally inside the WebView.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs on every finished page load. It puts the trimmed policy number into
                // the element with id queryTextbox and clicks the first send button. The number is
                // placed inside single quotes in the script.
                view.loadUrl("javascript:document.getElementById('queryTextbox').value='" + txtPolicyNo.getText().toString().trim() + "';document.getElementsByClassName('ptr clear-btn-defaults locale-trans send')[0].click();");
                // The steps wait fixed times instead of watching the page: the first quick reply
                // is clicked at 3 s, the date of birth is sent at 4 s, and the text is captured at
                // 6 s after the page finishes.
                webView1.postDelayed(() -> {
                    webView1.loadUrl("javascript:document.getElementsByClassName('quick-reply')[0].click();");
                    webView1.postDelayed(() -> {
                        webView1.loadUrl("javascript:document.getElementById('queryTextbox').value='" + txtDOB.getText().toString().trim() + "';document.getElementsByClassName('ptr clear-btn-defaults locale-trans send')[0].click();");
                        webView1.postDelayed(() -> {
                            webView1.getSettings().setUserAgentString("Chrome/56.0.0 Mobile");
                            // Pointing location at source: plus the page's innerText sends the
                            // whole visible text to shouldOverrideUrlLoading above.
                            webView1.loadUrl("javascript:this.document.location.href = 'source://'+document.documentElement.innerText;");
                        }, 2000);
                    }, 1000);
                }, 3000);

            }
        });
    }

    /**
     * Counts slash characters, so "12/05" gives 1 and "12/05/" gives 2.
     */
    int fnexcheck(String text) {
        int cnt = 0;
        char[] cText = text.toCharArray();
        for (int i = 0; i < text.length(); i++) {
            if (cText[i] == '/') cnt = cnt + 1;
        }
        return cnt;
    }


    private void sourceReceived(String source) {
        // The progress view is hidden and the busy flag cleared before any parsing, so back
        // navigation works again whatever the result.
        layoutProgress.setVisibility(View.GONE);
        tag = 0;
        // Both markers must appear somewhere in the text, or the not-found dialog is shown.
        if (source.contains("FUP Date") && source.contains("Status")) {
            String Info = source;
            // The split needs at least six pieces. For text such as "X: Policy Number: N FUP Date:
            // D Status: S Last Paid Date: L", pieces 1, 4 and 5 are " Policy Number", " D Status"
            // and " S Last Paid Date". Removing the trailing labels leaves " D " and " S ".
            String[] dataArray = Info.split(":");
            String Heading = dataArray[1];
            if (Heading.contains("Policy Number")) {
                String FUPDate = dataArray[4];
                FUPDate = FUPDate.replace("Status", "");
                String Status = dataArray[5];
                Status = Status.replace("Last Paid Date", "");
                LayoutResult.setVisibility(View.VISIBLE);

                lblFUPDate.setText(FUPDate);
                lblPolicyStatus.setText(Status);
            } else {
                // The OK button has an empty handler, so it only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(OnlineAnyPolStatuswithDOB.this);
                builder.setMessage("Sorry! We could not find any policy information with the given details. Please check the policy number and retry.");
                builder.setTitle("Information");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        } else {
            // The same message is shown when either marker is missing from the captured text.
            AlertDialog.Builder builder = new AlertDialog.Builder(OnlineAnyPolStatuswithDOB.this);
            builder.setMessage("Sorry! We could not find any policy information with the given details. Please check the policy number and retry.");
            builder.setTitle("Information");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }
    }

    /**
     * Closes the screen with the right-slide exit animation.
     */
    private void goBack() {

        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tag == 0) {
                goBack();
                return true;
            }
            Toast.makeText(context, "Donwloading in progress", Toast.LENGTH_SHORT).show();

        }
        return super.onKeyUp(keyCode, event);
    }

}
