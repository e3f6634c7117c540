package support.shinetab.ui;

import android.app.Activity;
import android.content.DialogInterface;

/** "OK" of an information dialog: closes it. */
public class OkClickListener implements DialogInterface.OnClickListener {
    public OkClickListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss, unlike cancel, does not fire the dialog's cancel listener.
        dialog.dismiss();
    }
}
