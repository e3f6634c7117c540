/*
 * On creation, the activity hides the keyboard and starts a background task that performs a web
 * login. The task makes a GET, then a POST that reuses the GET's cookies, and, when the reply
 * contains "otp_token", a second POST with the same cookies. The last reply body is kept in
 * responseText, and the UI thread shows one of three toasts based on its contents. idone records
 * how far the requests got.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PremiumCalc extends Activity {
	int idone=0;
	LinearLayout LayoutProgress;
	TextView lblProgress;
	String userAgent = "";
	String ast = "";	
	EditText txtMerchantLoginPwd;
	Document doc;
	String url;
	String strPaggingCount;
	String strLoginType = "";
	String sessionID = "";
	/**
	 * Written on the worker thread and read in onPostExecute. It starts as "", so if the first
	 * request fails, the "Not Found" toast is shown.
	 */
	String responseText="";

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premium_calc);
		txtMerchantLoginPwd=(EditText) findViewById(R.id.txtMerchantPassword);
		LayoutProgress=(LinearLayout) findViewById(R.id.LayoutProgress);
		lblProgress=(TextView) findViewById(R.id.lblProgress);
		userAgent = "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)";

		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard tied to the password field's window before the login starts.
			imm.hideSoftInputFromWindow(txtMerchantLoginPwd.getWindowToken(), 0);
			
			DownloadFileAsyncLOGINCustomer DLogin = new DownloadFileAsyncLOGINCustomer();
			// The argument is not read by doInBackground.
			DLogin.execute("");
			
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	
		

	}
		

	class DownloadFileAsyncLOGINCustomer extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LayoutProgress.setVisibility(View.VISIBLE);
			lblProgress.setText("Logging In.. Please Wait..");
		
		}

		@Override
		protected String doInBackground(String... aurl) {

		
			try
			{	
				idone = 1;
			// The cookies from this first GET are sent with both later POSTs.
			Connection.Response response = Jsoup.connect("https://techprouat2.licindia.in/eSales/e2e").method(Connection.Method.GET).execute();	
			
			Document document = Jsoup.connect("https://techprouat2.licindia.in/eSales/e2e/login")
					.data("usertype", "Z")
					.cookies(response.cookies())
					.post();
				
			responseText = document.toString();			
			
			// The OTP request is made only when the login reply mentions "otp_token", and its
			// reply then replaces responseText.
			if (responseText.contains("otp_token"))
			{
				idone = 2;
				Document doc1 = Jsoup.connect("https://techprouat2.licindia.in/eSales/e2e/otp_token").cookies(response.cookies()).post();
				responseText = doc1.toString();
			}
			}
			catch(Exception e)
			{
				Log.d("LOGIN", "doInBackground: "+e.getMessage());
			}
			return null;
		}

	

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			if ( idone == 2) {lblProgress.setText("otp token"); }

		}

		   @Override
		   protected void onPostExecute(String unused) {
				if(LayoutProgress.isShown())
				{
					lblProgress.setText("");
					LayoutProgress.setVisibility(View.GONE);			
				}
				
				// "Error" is tested first, so a reply that contains both "Error" and "imfotpgen"
				// shows "Error".
				if (responseText.contains("Error"))
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
					
				}
				else
				{
					if(responseText.contains("imfotpgen"))
					{

						Toast.makeText(getApplicationContext(), "Found", Toast.LENGTH_LONG).show();
						
					}
						else
						{
							Toast.makeText(getApplicationContext(), "Not Found", Toast.LENGTH_LONG).show();
						}
				}

		}
	}


	
}
