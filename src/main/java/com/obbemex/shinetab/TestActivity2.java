package com.obbemex.shinetab;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;

public class TestActivity2 extends Activity {
	static String _keyStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
	CloseableHttpClient client;
	String enc_request_text = "";
	String getURL = "";
	TextView tvMsg;

	String responseText = "";
	TextView lblProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlinelinks);


		try {

			// Default system trust store and hostname verification
			SSLContextBuilder builder = new SSLContextBuilder();
			SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(
					builder.build(),
					SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);



				client = HttpClients.custom()
						.setSSLSocketFactory(sslsf)
						.build();

		}  catch (Exception e) {

			e.fillInStackTrace();
		}
		new AsyncTaskAskLoginOTP().execute("");

	}

	public static String encodeRequest(String plainTxt) {
		plainTxt = plainTxt.replace("{{", "{");
		plainTxt = plainTxt.replace("}}", "}");
		String r1 = encode(plainTxt);
		String r2 = reverseString(r1);
		String r3 = encode(r2);

		return r3;

	}

	public static String reverseString(String source) {
		String input = "";
		if (source.length() > 0) {
			StringBuilder tempString = new StringBuilder();
			tempString.append(source);
			input=tempString.reverse().toString();
		}
		return input;
	}

	public static String fromCharCode(int... codePoints) {
		StringBuilder builder = new StringBuilder(codePoints.length);
		for (int codePoint : codePoints) {
			builder.append(Character.toChars(codePoint));
		}
		return builder.toString();
	}

	public static String _utf8_encode(String str) {
		String r = "";
		str = str.replaceAll("\r\n", "\n");
		for (int n = 0; n < str.length(); n++) {
			int c = Character.codePointAt(str, n);
			if (c < 128) {
				r += fromCharCode(c);
			} else {
				if (c > 127 && c < 2048) {
					r += fromCharCode(c >> 6 | 192);
					r += fromCharCode(63 & c | 128);
				} else {
					r += fromCharCode(c >> 12 | 224);
					r += fromCharCode(c >> 6 & 63 | 128);
					r += fromCharCode(63 & c | 128);
				}
			}
		}
		return r;
	}

	public static String encode(String str) {
		String r = "";
		str = _utf8_encode(str);
		for (int c, a, n = 0; n < str.length();) {

			if (str.length() >= n + 3) {
				c = Character.codePointAt(str, n);
				++n;
				a = Character.codePointAt(str, n);
				++n;
				int d = Character.codePointAt(str, n);
				++n;
				int e = c >> 2;
				int b = (3 & c) << 4 | a >> 4;
				int f = (15 & a) << 2 | d >> 6;
				int g = 63 & d;

				if (Double.valueOf(a).isNaN()) {
					f = g = 63;
				} else {
					if (Double.valueOf(d).isNaN()) {
						g = 63;
					}
				}

				r = r + _keyStr.charAt(e) + _keyStr.charAt(b) + _keyStr.charAt(f)
						+ _keyStr.charAt(g);
			} else if (str.length() >= n + 2) {
				c = Character.codePointAt(str, n);
				++n;
				a = Character.codePointAt(str, n);
				++n;
				r = r + _keyStr.charAt(c >> 2) + _keyStr.charAt((3 & c) << 4 | a >> 4)
						+ _keyStr.charAt((15 & a) << 2);
			} else if (str.length() >= n + 1) {
				c = Character.codePointAt(str, n);
				++n;
				r = r + _keyStr.charAt(c >> 2) + _keyStr.charAt((3 & c) << 4);
			} else {
				break;
			}
		}
		return r;
	}

	// Decodes the input, then decodes the reversed result once more (inverse of encodeRequest)
	public static String decode(String input) {
		String ChkReturnStr = "";

		int loopCount = 0;
		while (loopCount < 62) {
			String cleaned = input.replaceAll("[^a-zA-Z0-9+/=]","");
			ArrayList<String> output = new ArrayList<String>();
			for(int index=0; index < cleaned.length(); index += 4) {
				short $enc2 = 0;
				try {
					$enc2 = (short) _keyStr.indexOf(cleaned.charAt(index + 1));
				} catch (Exception e) {
				}
				short $enc3  = 0;
				try {
					$enc3 = (short) _keyStr.indexOf(cleaned.charAt(index + 2));
				} catch (Exception e) {
				}
				short $enc4  = 0;
				try {
					$enc4 = (short) _keyStr.indexOf(cleaned.charAt(index + 3));
				} catch (Exception e) {
				}

				short $chr1 = (short) ((short) _keyStr.indexOf(cleaned.charAt(index)) << 2 | $enc2 >> 4);
				short $chr2 = (short) (($enc2 & 15) << 4 | $enc3 >> 2);
				short $chr3 = (short) (($enc3 & 3) << 6 | $enc4);

				if($chr1 != 0) {
					output.add((char) $chr1+"");
				}

				if($chr2 > 0) {
					if(($enc3 != 64)) {
						output.add((char) $chr2+"");
					}
				}

				if($chr3 > 0) {
					if(($enc4 != 64)) {
						output.add((char) $chr3+"");
					}
				}
			}
			String decoded = TextUtils.join("", output);
			output.clear();

			if(!ChkReturnStr.equals("")) {
				return decoded;
			}
			ChkReturnStr = new StringBuffer(decoded).reverse().toString();
			loopCount++;
			input = ChkReturnStr;
		}

		return ChkReturnStr;
	}


	public static String decodeResponse(String responseText) throws Exception {
		String base64DecryptedResponse = decode(responseText);

		return base64DecryptedResponse;
	}



	class AsyncTaskAskLoginOTP extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {

			try {
				for (int i = 30; i <= 79; i++) {
				JSONObject enc_request = new JSONObject();
				enc_request.put("quoteActivity", "quickQuote");
				enc_request.put("planName", "LIC's New Jeevan Shanti");
				enc_request.put("planType", "Pension");
				enc_request.put("productCode", "858");
				enc_request.put("age", i);
				enc_request.put("premiumPayingTerm", "");
				enc_request.put("sumAssured", "1000000");
				enc_request.put("survivalBenefitOption", "0");
				enc_request.put("riderEnable", "NO");
				enc_request.put("tobacoStatus", "No");
				enc_request.put("singlePremium", "");
				enc_request.put("typeOfAnnuity", "1");
				enc_request.put("typeOfSelection", "sumassured");
				enc_request.put("gender", "1");
				enc_request.put("firstName", "SAMPLE");
				enc_request.put("lastName", "USER");
				enc_request.put("noOfLives", "Single Life");
				enc_request.put("annuityType", "deffered");
				enc_request.put("defermentPeriod", "1");
				enc_request.put("jointAnnuitantDetails", "{\"name\":\"\",\"age\":0,\"relationship\":null}");
				enc_request.put("quoteNumber", "");



				enc_request_text = enc_request.toString().toString().replace("\\", "").replace("\"{", "{").replace("}\"", "}");
				enc_request_text = enc_request_text.replace("}}", "}");
				enc_request_text = enc_request_text.replace("{{", "{");
				enc_request_text = "{" + enc_request_text.toString() + "}";


				enc_request_text = encodeRequest(enc_request_text);


				ByteArrayEntity postText = new ByteArrayEntity(enc_request_text.getBytes(StandardCharsets.UTF_8));


				getURL = "https://ebiz.licindia.in/SalesAppBFFService/qni/quote";
				HttpPost postRequest = new HttpPost(getURL);


				postRequest.addHeader("content-type", "application/json");
				postRequest.addHeader("Accept-Encoding", "gzip, deflate, br");
				postRequest.addHeader("accept-encryption", "EDB");
				postRequest.addHeader("Authorization", "undefined");
				postRequest.addHeader("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
				postRequest.addHeader("Referer", "https://ebiz.licindia.in/D2CPM/?&_ga=2.46708263.1231161763.1643867290-1931843779.1638011751");
				postRequest.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.190 Safari/537.36");
				postRequest.addHeader("Host", "ebiz.licindia.in");
				postRequest.addHeader("Origin", "https://ebiz.licindia.in");


				postRequest.setEntity(postText);

					CloseableHttpResponse response = client.execute(postRequest);
					responseText = new BasicResponseHandler().handleResponse(response);

					responseText = decodeResponse(responseText);
					if (responseText.contains("Sucess")) {
						responseText = "";
					}
				}
				Log.d("TAG", "doInBackground: Done");

			} catch (Exception e) {
				e.getStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... update) {
			Log.d("ANDRO_ASYNC",update[0]);
		}
		@Override
		protected void onPostExecute(String result) {

		}
	}


}
