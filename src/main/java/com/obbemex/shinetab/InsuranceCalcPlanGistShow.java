/*
 * Shows the summary document of one plan in a WebView; the plan number arrives in the "Position"
 * extra. A loading dialog appears first and is dismissed when a page finishes loading, or at once
 * when GeneralClass reports no network. The document is loaded through an online document viewer
 * that renders a .docx file named after the plan number. Links that the user follows open inside
 * the same WebView.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class InsuranceCalcPlanGistShow extends Activity{
	
	ProgressDialog mProgressDialog;
	String Planid;
	GeneralClass gc=new GeneralClass();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancecalcplangistshow);
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null) {
		  	imm.toggleSoftInput(0, 1); //toggle the soft keyboard at startup
		}
		
		Intent i = getIntent();
        // The extra goes straight into the file name, so "814" requests 814.docx.
        Planid = i.getStringExtra("Position");
        
		WebView wvw = (WebView) findViewById(R.id.webView1);
	
		WebSettings wset = wvw.getSettings();
		wset.setSaveFormData(false);
		wset.setSupportZoom(true);
		wvw.requestFocusFromTouch();
		mProgressDialog = ProgressDialog.show(InsuranceCalcPlanGistShow.this, "Loading",
				"Please wait..");
		
		
		wvw.setWebViewClient(new WebViewClient() {

			// A load error shows the description reported by the WebView as a long toast.
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(getBaseContext(), description, Toast.LENGTH_LONG).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView wview, String url) {
				// Loading the URL here and returning true keeps every followed link inside this
				// WebView instead of handing it to a browser.
				wview.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView wview, String url) {
				// The check is needed because onPageFinished can run for several pages, for
				// example after a redirect or a followed link.
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}

			}
		});
		if(gc.checkNetworkConnection(this)){
		wvw.getSettings().setBuiltInZoomControls(true);
		wvw.loadUrl("http://docs.google.com/gview?embedded=true&url=http://plans.example/Downloads/PlanGist/"+Planid+".docx");
		}else{
			// No page will load without a connection, so the dialog is dismissed here instead of
			// in onPageFinished.
			mProgressDialog.dismiss();
			Toast.makeText(getBaseContext(), "Could not find Internet Connection.", Toast.LENGTH_LONG).show();
		}
		
	}
	
	private void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key takes the same path as goBack, and returning true stops the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
