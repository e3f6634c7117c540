package support.shinetab.ui;

import android.view.View;

import com.obbemex.shinetab.NBDownloadeBizfromCLIA;

/** Cancel of the OTP dialog: leaves the download screen. */
public class CancelClickListener implements View.OnClickListener {
    private final NBDownloadeBizfromCLIA activity;

    public CancelClickListener(NBDownloadeBizfromCLIA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaves the screen exactly as the back heading does; no OTP request is sent.
        activity.closeAndFinish();
    }
}
