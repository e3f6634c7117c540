package lib.gui.dialog;

import android.content.Context;
import android.content.DialogInterface;

/** OK button of the "DOB is wrong" alert: closes the alert so a new date can be picked. */
public class DobErrorListener implements DialogInterface.OnClickListener {
    /**
     * The context is not kept; onClick only needs the dialog it is given.
     */
    public DobErrorListener(Context context) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
