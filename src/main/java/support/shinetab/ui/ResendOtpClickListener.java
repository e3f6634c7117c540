package support.shinetab.ui;

import android.view.View;
import android.widget.Toast;

import com.obbemex.shinetab.NBDownloadeBizfromCLIA;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** "Resend OTP": asks the portal, on a thread of its own, for a new OTP and keeps the new idamId and OTP reference. */
public class ResendOtpClickListener implements View.OnClickListener {
    private final NBDownloadeBizfromCLIA activity;

    public ResendOtpClickListener(NBDownloadeBizfromCLIA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(() -> {
        try {
            JSONObject json = new JSONObject();
            json.put("idamId", activity.idamId);
            json.put("context", "signin");
            HttpPost post = new HttpPost("https://ebiz.licindia.in/BFFService/login/resendotp");
            post.addHeader("content-type", "application/json");
            post.addHeader("accept-encryption", "EDB");
            post.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
            post.setEntity(new ByteArrayEntity(NBDownloadeBizfromCLIA.doubleEncode(json.toString()).getBytes(StandardCharsets.UTF_8)));
            String s = NBDownloadeBizfromCLIA.decodeBase64(new BasicResponseHandler().handleResponse(activity.httpClient.execute(post)));
            if (!(s.contains("SUCCESS") | s.contains("200"))) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "Something went wrong, try later..", Toast.LENGTH_LONG).show());
                return;
            }
            for (String pair : s.replace("{", "").replace("}", "").replace("\"", "").split(",")) {
                String[] kv = pair.split(":");
                if (kv[0].contains("idamId")) activity.idamId = kv[1];
                else if (kv[0].contains("otpReference")) activity.ReferenceP = kv[1];
            }
            activity.runOnUiThread(() -> Toast.makeText(activity, "OTP Sent to Registered Email Id/Mobile", Toast.LENGTH_LONG).show());
        } catch (Exception ex) {
            activity.runOnUiThread(() -> Toast.makeText(activity, "Exception: Something went wrong, try later..", Toast.LENGTH_LONG).show());
        }
        }).start();
    }
}
