package lib.app.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** Tells the user whether an SMS reached the recipient (SMS_DELIVERED broadcast). */
public class SmsDeliveredReceiver extends BroadcastReceiver {
    private final Context context;

    public SmsDeliveredReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // Any result code other than RESULT_OK counts as "not delivered". The toast uses the
        // constructor context, not arg0.
        Toast.makeText(context, getResultCode() == Activity.RESULT_OK ? "SMS delivered" : "SMS not delivered", Toast.LENGTH_SHORT).show();
    }
}
