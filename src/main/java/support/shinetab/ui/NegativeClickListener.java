package support.shinetab.ui;

import android.app.Activity;
import android.content.DialogInterface;

/** "No" of the add-on prompt: closes the prompt. */
public class NegativeClickListener implements DialogInterface.OnClickListener {
    /**
     * The activity is not kept; the click only cancels the prompt.
     */
    public NegativeClickListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
