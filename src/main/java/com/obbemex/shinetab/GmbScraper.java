package com.obbemex.shinetab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.jsoup.Jsoup;

public class GmbScraper extends Activity {
    /**
     * Set in onCreate and used as the context for the dialog and for toasts.
     */
    static Context context;
    public WebView webView;
    /**
     * Each entry is one result card wrapped in html and body tags; it is static, so onCreate
     * clears it to keep only the current run's cards.
     */
    public static ArrayList<String> arr = new ArrayList<>();
    /**
     * Makes onPageFinished type the query and start the thread only once; static, so onCreate
     * resets it.
     */
    public static boolean isFirst = true;
    /**
     * Progress number shown in lblProgress; it starts at 1 and grows by one per result visited.
     */
    public static int iCount = 1;
    /**
     * Index of the card being clicked, written by the scrape thread just before each page capture
     * and read by saveData to pick the same card.
     */
    public static int iCurrent = 0;
    /**
     * Trimmed query, passed to GmbView as the "SearchText" extra.
     */
    public static String SearchText = "";
    Button btnBack, btnStop;
    ImageButton btnBackHeading;
    ProgressBar pg;
    TextView lblProgress, lblProgress1;
    /**
     * Written on the UI thread and polled by scrapeThread, hence volatile.
     */
    public volatile boolean isStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmb_scraper);
        context = this;
        // The statics outlive an activity instance, so each new screen starts from an empty list
        // and counter 1.
        arr.clear();
        isFirst = true;
        iCount = 1;
        iCurrent = 0;

        btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnStop = (Button) findViewById(R.id.btnStop);

        pg = (ProgressBar) findViewById(R.id.progressBarSteps);
        lblProgress = (TextView) findViewById(R.id.lblProgress);
        lblProgress1 = (TextView) findViewById(R.id.lblProgress1);
        pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
        isStopped = false;

        webView = (WebView) findViewById(R.id.webView1);
        // Scraping starts only from this dialog's search button.
        prcShowDialog();

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pg.setVisibility(View.GONE);
                lblProgress.setVisibility(View.GONE);
                lblProgress1.setVisibility(View.GONE);
                isStopped = true;
                // Wakes the thread from its sleep; the loop then meets the isStopped check on its
                // next pass and exits.
                scrapeThread.interrupt();
                // With at least one card, GmbView opens with From "Online" and an empty SDate;
                // with none, a toast is shown and the screen closes.
                if (arr.size() > 0) {
                    Intent in = new Intent(GmbScraper.this, GmbView.class);
                    Bundle b = new Bundle();
                    b.putString("From", "Online");
                    b.putString("SearchText", SearchText);
                    b.putString("SDate", "");
                    in.putExtras(b);
                    startActivity(in);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    Toast.makeText(GmbScraper.context, "No Records Found", Toast.LENGTH_SHORT).show();
                    finish();
                    overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flag is set here, so the thread leaves its loop once its current sleep
                // ends.
                isStopped = true;
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        btnBackHeading.setOnClickListener(view -> {
            isStopped = true;
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });
    }

    public void prcShowDialog() {
        // Not cancelable, so it closes only through search, cancel or its own back button.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialoggmapsearch);
        dialog.setCancelable(false);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnSearch = (Button) dialog.findViewById(R.id.btnSearch);
        EditText txtSearch = (EditText) dialog.findViewById(R.id.txtSearch);

        ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);

        btnBackHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least 3 characters after trimming; for example "  ab " trims to "ab",
                // length 2, and shows the toast.
                if (txtSearch.getText().toString().trim().length() < 3) {
                    Toast.makeText(GmbScraper.context, "Enter Search Text", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
                    SearchText = txtSearch.getText().toString().trim();

                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setBuiltInZoomControls(false);
                    webView.getSettings().setSupportZoom(true);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    // The client keeps the trimmed query so onPageFinished can type it into the
                    // page.
                    webView.setWebViewClient(new MyViewClient(txtSearch.getText().toString().trim()));
                    webView.setWebChromeClient(new MyChromeClient(GmbScraper.this));
                    // The scripts find elements by fixed class names, so they depend on the markup
                    // the site serves to this user agent.
                    webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.102 Safari/537.36");
                    webView.loadUrl("https://www.google.com/?tbm=lcl");
                    // Seconds the thread waits between clicking a result and capturing the page.
                    interval = 4;
                    lblProgress.setText("Getting lead started...");
                    lblProgress.setVisibility(View.VISIBLE);
                    lblProgress1.setVisibility(View.VISIBLE);
                    pg.setVisibility(View.VISIBLE);
                    btnStop.setVisibility(View.VISIBLE);
                    btnBack.setVisibility(View.VISIBLE);
                }
            }
        });

        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        });
        dialog.show();
    }

    public class MyViewClient extends WebViewClient {
        public final String serachText;

        public MyViewClient(String txt) {
            this.serachText = txt;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("source://")) {
                try {
                    String str = URLDecoder.decode(url, "UTF-8");
                    str = str.substring(9);
                    // WebViewClient callbacks run on the UI thread, so saveData may change views.
                    saveData(GmbScraper.this, str);
                    return true;
                } catch (UnsupportedEncodingException e) {
                    // If decoding fails, the URL is still consumed and that page is skipped.
                    return true;
                }
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // This callback fires for every page load, including result and next pages, so the
                // flag limits the query entry to the first.
                if (isFirst) {
                    try {
                        // These sleeps pause the UI thread, 1 s before typing the query and 2 s
                        // after submitting it.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // escape the text so it stays inside the single-quoted JavaScript string
                    String escapedText = serachText.replace("\\", "\\\\").replace("'", "\\'");
                    // Fills the search box found by class gLFyf and clicks the button found by
                    // class gNO89b.
                    view.loadUrl("javascript:document.getElementsByClassName('gLFyf')[0].value='" + escapedText + "';document.getElementsByClassName('gNO89b')[0].click();");
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    isStopped = false;
                    // A Thread can be started only once; clearing isFirst keeps later page loads
                    // from starting it again.
                    scrapeThread.start();
                    isFirst = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class MyChromeClient extends WebChromeClient {
        public MyChromeClient(GmbScraper gmbScraper) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    /**
     * Returns a StringBuilder seeded with str so callers can chain appends.
     */
    public static StringBuilder dex(String str) {
        final StringBuilder sb = new StringBuilder();
        sb.append(str);
        return sb;
    }

    public int interval;
    /**
     * Last business name saved by saveData on the UI thread, shown by the scrape thread in
     * lblProgress1.
     */
    String Name = "";

    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (!GmbScraper.this.isStopped) {
                // Visits indices 0 to 19 of the current page, then the while loop begins again at
                // 0 after the next-page click.
                for (int i = 0; i < 20; i++) {
                    if (GmbScraper.this.isStopped) {
                        break;
                    }
                    try {
                        // The counter is shown and then increased; the first pass shows "Getting
                        // lead started...1".
                        lblProgress.setText("Getting lead started..." + iCount++);
                        lblProgress1.setText(Name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The click is posted because the WebView may be driven only from its own
                    // thread.
                    GmbScraper.this.webView.post(new SearchItemClicked(i));
                    try {
                        // With interval 4 this waits 4000 ms for the clicked result to load.
                        Thread.sleep(GmbScraper.this.interval * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Set before the capture so saveData takes the card at the same index that was
                    // clicked.
                    GmbScraper.iCurrent = i;
                    // process44 calls loadUrl, so it is run on the UI thread.
                    GmbScraper.this.runOnUiThread(new FetchItemData());

                    // After index 19 the next page is clicked and given 4 s to load before the
                    // loop starts over.
                    if (i >= 19) {
                        GmbScraper.this.webView.post(new NextPageClicked());
                        try {
                            Thread.sleep(4000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        public class SearchItemClicked implements Runnable {
            public final int i;

            public SearchItemClicked(int i) {
                this.i = i;
            }

            @Override
            public void run() {
                // For i = 3 the script is
                // "javascript:document.getElementsByClassName("dbg0pd")[3].click();".
                GmbScraper.this.webView.loadUrl(GmbScraper.dex("javascript:document.getElementsByClassName(\"dbg0pd\")[").append(this.i).append("].click();").toString());
            }
        }

        public class FetchItemData implements Runnable {
            @Override
            public void run() {
                GmbScraper.this.process44();
            }
        }

        public class NextPageClicked implements Runnable {
            @Override
            public void run() {
                GmbScraper.this.webView.loadUrl("javascript:document.getElementById('pnnext').click();");
                // Also clears the WebView cache, disk files included, after each page change.
                GmbScraper.this.webView.clearCache(true);
            }
        }
    }

    /**
     * Built with the activity and started only from onPageFinished.
     */
    public final Thread scrapeThread = new Thread(new MyThread());

    public void saveData(final GmbScraper ui, String s) {
        try {
            // Parses the whole page and keeps only the card of class VkpGBb at iCurrent; an index
            // past the last card throws and lands in the catch below.
            String strGet = "<html><body>"+Jsoup.parse(s).getElementsByClass("VkpGBb").get(iCurrent).toString()+"</body></html>";
            arr.add(strGet);
            try {
                // Takes the text of the first OSrXXb element in the saved card; if it has none,
                // the exception is printed and Name keeps its previous value.
                Name = Jsoup.parse(strGet).getElementsByClass("VkpGBb").get(0).getElementsByClass("OSrXXb").get(0).text();
                if (Name.equals(""))
                    Name = "-";
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("TAG", "saveData: combine data here");
        } catch (Exception e) {
            e.printStackTrace();
            // An out-of-range index, for example iCurrent 12 on a page with 10 cards, ends the
            // run; any other exception is only printed.
            if(e.toString().contains("java.lang.IndexOutOfBoundsException")) {
                // The flag makes this ending run only once, even if more captures arrive.
                if(!isStopped) {
                    btnStop.setVisibility(View.GONE);
                    btnBack.setVisibility(View.GONE);
                    pg.setVisibility(View.GONE);
                    lblProgress.setVisibility(View.GONE);
                    lblProgress1.setVisibility(View.GONE);
                    isStopped = true;
                    scrapeThread.interrupt();
                    if (arr.size() > 0) {
                        Intent in = new Intent(context, GmbView.class);
                        Bundle b = new Bundle();
                        b.putString("From", "Online");
                        b.putString("SearchText", SearchText);
                        b.putString("SDate", "");
                        in.putExtras(b);
                        startActivity(in);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        Toast.makeText(context, "No Records Found", Toast.LENGTH_SHORT).show();
                        finish();
                        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                    }
                }
            }
        }

    }

    @JavascriptInterface
    public void process44() {
        try {
            // encodeURIComponent lets the HTML travel in a URL, with "+" sent as %2B so that
            // URLDecoder in shouldOverrideUrlLoading does not turn it into a space.
            webView.loadUrl("javascript:this.document.location.href = 'source://' + encodeURIComponent(document.documentElement.outerHTML);");
        } catch (Exception exc) {
            Toast.makeText(this, "Error:" + exc, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key behaves like the back buttons: stop flag, close, slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isStopped = true;
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
