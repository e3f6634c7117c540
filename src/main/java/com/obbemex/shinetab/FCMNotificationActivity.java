/*
 * Fetches a link from a remote endpoint on a background thread, opens it with a view intent, then
 * closes itself; on any exception it shows the error message as a toast and closes.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FCMNotificationActivity extends Activity {

	HttpClient client;
	HttpGet get;
	HttpResponse responseGet;
	HttpEntity resEntityGet;
	String getURL;
	String strResponse="";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client=new DefaultHttpClient();
		setContentView(R.layout.onlinelinks);
		// The network request runs on a new thread because it must not block the main thread.
		new Thread(this::getdata).start();
	}
	private void getdata() {
		try {

			getURL="http://api.example/data.ashx?t=6&query=SELECT TOP 1 LINK FROM NOTIFICATIONMASTER WHERE SRNO=1";
			// Spaces become %20 because HttpGet rejects a URI containing raw spaces.
			getURL=getURL.replace(" ", "%20");
			get = new HttpGet(getURL);
			responseGet = client.execute(get);
			resEntityGet = responseGet.getEntity();
			strResponse=EntityUtils.toString(resEntityGet);
			// The whole response body is used as the link, which is opened only when longer than
			// one character.
			if(strResponse.length() > 1) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strResponse));
				startActivity(browserIntent);
			}
			finish();
		} catch (Exception e) {
			// A toast has to be shown from the UI thread, not this worker thread.
			runOnUiThread(() -> Toast.makeText(FCMNotificationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show());
			finish();
		}
	}
}
