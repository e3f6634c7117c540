package support.shinetab.ui;

import android.view.View;

import com.obbemex.shinetab.NBDownloadeBizfromCLIA;

/** Back heading of the OTP dialog: leaves the download screen. */
public class BackClickListener implements View.OnClickListener {
    private final NBDownloadeBizfromCLIA activity;

    public BackClickListener(NBDownloadeBizfromCLIA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaves the screen without any portal request; Cancel does the same.
        activity.closeAndFinish();
    }
}
