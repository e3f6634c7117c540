package support.shinetab.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.obbemex.shinetab.NBDownloadeBizfromCLIA;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * "Submit" of the OTP dialog: validates the OTP with the portal on a thread of its own, stores the
 * access token and starts the policy download. An invalid OTP keeps the dialog open.
 */
public class SubmitOtpClickListener implements View.OnClickListener {
    private final NBDownloadeBizfromCLIA activity;
    private final Dialog dialog;

    public SubmitOtpClickListener(NBDownloadeBizfromCLIA activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final String otp = activity.otpText.getText().toString();
        new Thread(() -> {
        try {
            JSONObject json = new JSONObject();
            json.put("idamId", activity.idamId);
            json.put("otp", otp);
            json.put("otpReference", activity.ReferenceP);
            HttpPost post = new HttpPost("https://ebiz.licindia.in/BFFService/login/validateotp");
            post.addHeader("content-type", "application/json");
            post.addHeader("accept-encryption", "EDB");
            post.addHeader("LOCALE", "IN_En");
            post.addHeader("Referer", "https://ebiz.licindia.in/AgentPortal/");
            post.setEntity(new ByteArrayEntity(NBDownloadeBizfromCLIA.doubleEncode(json.toString()).getBytes(StandardCharsets.UTF_8)));
            String s = NBDownloadeBizfromCLIA.decodeBase64(new BasicResponseHandler().handleResponse(activity.httpClient.execute(post)));
            if (s.contains("Invalid OTP")) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "Invalid OTP", Toast.LENGTH_LONG).show());
                return;
            }
            activity.runOnUiThread(dialog::dismiss);
            if (s.contains("Unable to connect to the network")) {
                activity.runOnUiThread(() -> {
                Toast.makeText(activity, "Problem with lic site, try later..", Toast.LENGTH_LONG).show();
                activity.closeAndFinish();
                });
                return;
            }
            for (String pair : s.replace("{", "").replace("}", "").replace("\"", "").split(",")) {
                String[] kv = pair.split(":");
                if (kv[0].contains("accesstoken")) activity.accessToken = kv[1];
            }
            activity.sessionManager.putString("Accesstoken", activity.accessToken);
            if (activity.accessToken.length() > 2) {
                activity.runOnUiThread(() -> {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.lblProgress.setVisibility(View.VISIBLE);
                activity.BK2 = activity.new DownloadPoliciesTask();
                activity.BK2.execute("");
                });
            }
        } catch (Exception ex) {
            activity.runOnUiThread(() -> Toast.makeText(activity, "Login Failed, No Response from site, Try Later", Toast.LENGTH_LONG).show());
        }
        }).start();
    }
}
