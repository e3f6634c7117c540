package lib.app.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** Tells the user whether each part of an SMS left the phone (SMS_SENT broadcast). */
public class SmsSentReceiver extends BroadcastReceiver {
    private final Context context;

    public SmsSentReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // Any result code other than RESULT_OK, such as a radio or service error, is reported as
        // "not sent".
        Toast.makeText(context, getResultCode() == Activity.RESULT_OK ? "SMS sent" : "SMS not sent", Toast.LENGTH_SHORT).show();
    }
}
