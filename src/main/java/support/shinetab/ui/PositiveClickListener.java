package support.shinetab.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.obbemex.shinetab.download;

/** "Yes" of the add-on prompt: opens the download screen for the SMS/WhatsApp add-on app. */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public PositiveClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The prompt is closed first, so it is not left showing behind the download screen.
        dialog.cancel();
        // Request code 0 is what this activity's onActivityResult receives when the download
        // screen returns.
        activity.startActivityForResult(new Intent(activity, download.class).putExtra("Type", "TABSMS"), 0);
    }
}
