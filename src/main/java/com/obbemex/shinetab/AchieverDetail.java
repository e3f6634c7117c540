/*
 * Shows one achiever's details and media. onCreate fills the heading and the name, agency, branch
 * and division lines from the launching intent's extras and loads a portrait by ServerNo. When
 * gc.checkNetworkConnection returns true, it runs LoadData, which queues a Volley request keyed by
 * SrNo. The response handler records the audio, video and image links, prepares the audio stream,
 * and shows or hides each card according to which values are non-empty. Play drives a MediaPlayer
 * whose SeekBar UpdateSongTime refreshes every 100 ms, and Playvideo streams the video link;
 * neither starts while the other is playing.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchieverDetail extends Activity {

    /**
     * Shown by LoadData before the detail request is queued and cancelled in its onPostExecute.
     */
    private ProgressDialog dialog;
    /**
     * Media links filled in by the server response; an empty string means that kind of media is
     * absent.
     */
    String DocLink = "", DocLinkAudio = "", DocLinkImage = "";
    /**
     * Copied from the intent extras in onCreate; SrNo keys the detail request and ServerNo names
     * the portrait image file.
     */
    String SrNo = "", ServerNo = "", Name = "", Division = "", Branch = "", Agency = "", Achievement = "", AchievementYear = "", Feedback = "";

    TextView lebaltext, textname, textagency, textbranch, textdivision, feedbacktext;
    CardView Cardview_Immage;

    ImageView imageView;
    VideoView videoView;
    ImageView img, btnPlay;

    /**
     * Set to 1 when Play starts the audio and back to 0 on Pause or completion; Playvideo reads it
     * to refuse starting video over audio.
     */
    int AudioPlaying = 0;
    /**
     * Set to 1 when video starts and to 0 on completion; being static, it is shared by every
     * instance of this activity.
     */
    static int VideoPlaying = 0;

    MediaPlayer mPlayer;
    /**
     * oTime is a first-play flag, 0 until Play has set the SeekBar maximum and then 1; sTime is
     * the current position and eTime the track duration, both in milliseconds as MediaPlayer
     * reports them.
     */
    int oTime = 0, sTime = 0, eTime = 0;

    /**
     * The seek step for both buttons in milliseconds; the toast texts say 5 seconds, so change
     * them together.
     */
    final int fTime = 5000; // forward time
    final int bTime = 5000; // backward time

    ImageButton playbtn;
    ImageButton pausebtn;
    ImageButton forwardbtn;
    ImageButton backwardbtn;

    CardView FeedbackCard, ImageCard, AudioCard, VideoCard;
    TextView VideoText, AudioText, imagestittle, videotittle, auiotittle, ImageText;

    // SeekBars
    SeekBar songPrgs;

    // Text View varibales
    TextView startTime, songTime;

    /**
     * Created during activity construction on the main thread, so UpdateSongTime runs there, where
     * it may update the views.
     */
    Handler hdlr = new Handler();

    GeneralClass gc = new GeneralClass();

    /**
     * Created anew on each Playvideo call and dismissed either there or in the VideoView's
     * onPrepared listener.
     */
    ProgressDialog pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achiever_detail);

        ImageText = (TextView) findViewById(R.id.ImageText);
        AudioText = (TextView) findViewById(R.id.AudioText);
        VideoText = (TextView) findViewById(R.id.VideoText);

        Cardview_Immage = (CardView) findViewById(R.id.Cardview_Immage);
        FeedbackCard = (CardView) findViewById(R.id.FeedbackCard);
        ImageCard = (CardView) findViewById(R.id.ImageCard);
        AudioCard = (CardView) findViewById(R.id.AudioCard);
        VideoCard = (CardView) findViewById(R.id.VideoCard);

        imagestittle = (TextView) findViewById(R.id.imagestittle);
        videotittle = (TextView) findViewById(R.id.videotittle);
        auiotittle = (TextView) findViewById(R.id.auiotittle);

        // All three media headings start hidden, and nothing in this class shows them again.
        imagestittle.setVisibility(View.GONE);
        videotittle.setVisibility(View.GONE);
        auiotittle.setVisibility(View.GONE);

        img = (ImageView) findViewById(R.id.img);

        dialog = new ProgressDialog(AchieverDetail.this);

        // getExtras must not be null here; any missing key yields null for that field, replacing
        // its empty-string default.
        Bundle extras = getIntent().getExtras();
        SrNo = extras.getString("SrNo");
        ServerNo = extras.getString("ServerNo");
        Name = extras.getString("Name");
        Division = extras.getString("Division");
        Branch = extras.getString("Branch");
        Agency = extras.getString("Agency");
        Achievement = extras.getString("Achievement");
        AchievementYear = extras.getString("AchievementYear");
        Feedback = extras.getString("Feedback");
        textname = (TextView) findViewById(R.id.textname);
        textagency = (TextView) findViewById(R.id.textagency);
        textbranch = (TextView) findViewById(R.id.textbranch);
        textdivision = (TextView) findViewById(R.id.textdivision);

        feedbacktext = (TextView) findViewById(R.id.feedbacktext);

        imageView = (ImageView) findViewById(R.id.imageView);
        lebaltext = (TextView) findViewById(R.id.lebaltext);


        // Implementation audio play pause start
        backwardbtn = (ImageButton) findViewById(R.id.btnBackward);
        forwardbtn = (ImageButton) findViewById(R.id.btnForward);

        playbtn = (ImageButton) findViewById(R.id.btnPlay);
        pausebtn = (ImageButton) findViewById(R.id.btnPause);

        startTime = (TextView) findViewById(R.id.txtStartTime);
        songTime = (TextView) findViewById(R.id.txtSongTime);


        // For Name A and Achievement B the heading reads "A (B)".
        lebaltext.setText(Name + " (" + Achievement + ")");
        textname.setText("Name : " + Name + " (" + Achievement + ")");
        textagency.setText("Agency : " + Agency);
        textbranch.setText("Branch : " + Branch);
        textdivision.setText("Division : " + Division);


        // The portrait URL depends only on ServerNo, so it is requested before the detail response
        // arrives; its card's visibility is set later, once the response arrives, from whether
        // ServerNo is non-empty.
        Glide.with(this)
                .load("http://media.example/Achievements/" + ServerNo + ".png")
                .into(imageView);


        // Without a connection no request is made, so every media link stays empty and no card
        // visibility is changed.
        if (gc.checkNetworkConnection(AchieverDetail.this)) {
            new LoadData().execute();
        } else {
            Toast.makeText(AchieverDetail.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        songPrgs = (SeekBar) findViewById(R.id.sBar);
        songPrgs.setClickable(false);

        // Pause stays disabled until Play starts the track.
        pausebtn.setEnabled(false);

        // initialize audio sound
        mPlayer = new MediaPlayer();
        // One player serves the whole screen; the response handler gives it its data source, and
        // onDestroy releases it.
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            // Restores the idle button state and clears AudioPlaying so video may start.
            public void onCompletion(MediaPlayer player) {
                pausebtn.setEnabled(false);
                playbtn.setEnabled(true);
                AudioPlaying = 0;
            }
        });
        // The audio card shows once the stream is prepared, so Play finds its duration; a link
        // that fails to prepare leaves the card hidden.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                AudioCard.setVisibility(View.VISIBLE);
                AudioText.setVisibility(View.VISIBLE);
            }
        });

        // Pausing keeps the position, so the next Play resumes from it; UpdateSongTime keeps
        // running and just reports the unchanged position.
        pausebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlaying = 0;
                mPlayer.pause();
                pausebtn.setEnabled(false);
                playbtn.setEnabled(true);
            }
        });

        // sTime is the position last read by Play or UpdateSongTime. Example: at sTime 3000 with
        // eTime 6000, 8000 exceeds 6000 and only the toast shows; at sTime 1000 it seeks to 6000,
        // exactly the end, which is still allowed.
        forwardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seek forward by fTime milliseconds if the track is long enough
                if ((sTime + fTime) <= eTime) {
                    sTime = sTime + fTime;
                    mPlayer.seekTo(sTime);
                } else {
                    Toast.makeText(AchieverDetail.this, "Cannot jump forward 5 seconds", Toast.LENGTH_SHORT).show();
                }
                if (!playbtn.isEnabled()) {
                    playbtn.setEnabled(true);
                }
            }
        });

        // The test is strict: at sTime 5000 the result would be 0, which is not above 0, so the
        // toast shows instead of seeking to the start; at 7000 it seeks to 2000.
        backwardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seek backward by bTime milliseconds if possible
                if ((sTime - bTime) > 0) {
                    sTime = sTime - bTime;
                    mPlayer.seekTo(sTime);
                } else {
                    Toast.makeText(AchieverDetail.this, "Cannot jump backward 5 seconds", Toast.LENGTH_SHORT).show();
                }
                if (!playbtn.isEnabled()) {
                    playbtn.setEnabled(true);
                }
            }
        });

        // Video playback
        videoView = (VideoView) findViewById(R.id.videoView);
        btnPlay = (ImageView) findViewById(R.id.btnPlayVideo);
        // The try keeps any exception from dismiss inside this callback.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    pb.dismiss();
                } catch (Exception e) {
                    //Do nothing
                }
            }
        });
        // Only resets VideoPlaying; the overlay button that Playvideo hid stays hidden.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                VideoPlaying = 0;
            }
        });


        // Leaves with the same right-slide animation as backbutton and the Back key.
        ImageButton backbtn = (ImageButton) findViewById(R.id.btnBackHeading);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AchieverDetail.this.finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });
    }


    /**
     * Starts or resumes the audio unless the VideoView itself reports playing; the VideoPlaying
     * flag is not consulted. mPlayer must already be prepared, and the audio card only becomes
     * visible after onPrepared. It then reads duration and position, formats both, schedules
     * UpdateSongTime and swaps which of Play and Pause is enabled.
     */
    public void Play(View view) {

        if (gc.checkNetworkConnection(AchieverDetail.this)) {
            if (videoView.isPlaying()) {
                Toast.makeText(AchieverDetail.this,
                        "Sorry,Video is playing, stop that then play this",
                        Toast.LENGTH_SHORT).show();
            } else {

                mPlayer.start();
                AudioPlaying = 1;
                // Get track length and current position

                eTime = mPlayer.getDuration();
                sTime = mPlayer.getCurrentPosition();


                // Set the progress maximum on first play
                if (oTime == 0) {
                    // Set only on the first Play, since the single data source keeps the same
                    // duration.
                    songPrgs.setMax(eTime);
                    oTime = 1;
                }
                // Show total length and elapsed time
                songTime.setText(String.format("%d min, %d sec", TimeUnit.MILLISECONDS.toMinutes(eTime),
                        TimeUnit.MILLISECONDS.toSeconds(eTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(eTime))));
                // Minutes and leftover seconds: for 125000 ms toMinutes gives 2 and toSeconds 125,
                // minus 120 leaves 5, so the text is "2 min, 5 sec".
                startTime.setText(String.format("%d min, %d sec", TimeUnit.MILLISECONDS.toMinutes(sTime),
                        TimeUnit.MILLISECONDS.toSeconds(sTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime))));
                songPrgs.setProgress(sTime);
                // Every Play call posts another UpdateSongTime; removeCallbacks in onDestroy
                // clears all pending posts of it.
                hdlr.postDelayed(UpdateSongTime, 100);

                pausebtn.setEnabled(true);
                playbtn.setEnabled(false);
            }

        } else {
            Toast.makeText(AchieverDetail.this,
                    "No internet connection", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Reads the player position every 100 ms into sTime, the elapsed text and the SeekBar, and
     * reschedules itself unconditionally, also while paused or after completion, until onDestroy
     * removes it. The seek buttons rely on the sTime it keeps current.
     */
    private final Runnable UpdateSongTime = new Runnable() {
        public void run() {
            sTime = mPlayer.getCurrentPosition();
            startTime.setText(String.format("%d min, %d sec", TimeUnit.MILLISECONDS.toMinutes(sTime),
                    TimeUnit.MILLISECONDS.toSeconds(sTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime))));
            songPrgs.setProgress(sTime);
            hdlr.postDelayed(this, 100);
        }
    };


    /**
     * Streams DocLink in the VideoView unless AudioPlaying is 1. The controller and URI are set
     * before the empty-link check; only a non-empty link is started, hides the overlay button and
     * sets VideoPlaying. The video card itself is visible only when DocLink is non-empty.
     */
    public void Playvideo(View view) {

        if (gc.checkNetworkConnection(AchieverDetail.this)) {
            if (AudioPlaying != 1) {
                pb = new ProgressDialog(AchieverDetail.this);
                pb.setCancelable(false);
                pb.setMessage("Playing Video Please wait...");
                pb.show();
                MediaController mediaController = new MediaController(AchieverDetail.this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                Uri video = Uri.parse(DocLink);
                videoView.setVideoURI(video);

                if (!DocLink.equals("")) {
                    videoView.start();
                    btnPlay.setVisibility(View.GONE);
                    VideoPlaying = 1;
                } else {
                    Toast.makeText(AchieverDetail.this, "Video Not Available", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed right after start is requested, without waiting for
                // onPrepared.
                try {
                    if (pb.isShowing())
                        pb.dismiss();
                } catch (Exception e) {
                    //Do nothing
                }
            } else {
                Toast.makeText(AchieverDetail.this,
                        "Sorry,Audio is playing, stop that then play this",
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(AchieverDetail.this,
                    "No internet connection", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The same exit as the header back button and the Back key; the View argument is not read.
     */
    public void backbutton(View view) {
        AchieverDetail.this.finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

    }


    /**
     * Queues a GET for the media list keyed by SrNo and returns at once, creating a new
     * RequestQueue on each call. Volley calls onResponse on the main thread, so the listener can
     * update views directly.
     */
    private void load_regular_video() {

        String Url = "http://api.example/ishine.ashx?t=27&mprimekey=" + SrNo;
        StringRequest sr = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The body must be a JSON array; anything else throws JSONException, which is
                    // logged below and skips every card update.
                    JSONArray jsonArray = new JSONArray(response);

                    // An empty array means no media, so all three links are reset.
                    if (jsonArray.length() == 0) {
                        DocLinkAudio = "";
                        DocLink = "";
                        DocLinkImage = "";
                    }

                    // Each object's DocType picks which link to set; with several entries of one
                    // type the last one wins, and other types are ignored. A missing DocType or
                    // DocLink key throws JSONException and abandons the rest of the handler.
                    for (int i = 0; i < jsonArray.length(); i++) {


                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("DocType").equals("Audio")) {
                            DocLinkAudio = jsonObject.getString("DocLink");
                        }
                        if (jsonObject.getString("DocType").equals("Video")) {
                            DocLink = jsonObject.getString("DocLink");
                        }
                        if (jsonObject.getString("DocType").equals("Image")) {
                            DocLinkImage = jsonObject.getString("DocLink");
                        }


                    }

                    try {
                        // The stream is prepared off the main thread; onPrepared then shows the
                        // audio card. A link that fails here is logged and cleared, and its card
                        // stays hidden. setDataSource throws IllegalStateException once onDestroy
                        // has released the player.
                        mPlayer.setDataSource(DocLinkAudio);
                        mPlayer.prepareAsync();
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                        DocLinkAudio = "";
                    }

                    // Feedback comes from the intent extras, not from this response.
                    feedbacktext.setText(Feedback);

                    // Requested even when the image link is empty; the image card below is hidden
                    // in that case.
                    Glide.with(AchieverDetail.this).load(DocLinkImage).into(img);

                    // Each media card and its heading are shown only when that link is non-empty;
                    // the audio card waits for onPrepared.
                    AudioCard.setVisibility(View.GONE);
                    AudioText.setVisibility(View.GONE);

                    if (!DocLink.equals("")) {
                        VideoCard.setVisibility(View.VISIBLE);
                        VideoText.setVisibility(View.VISIBLE);
                    } else {
                        VideoCard.setVisibility(View.GONE);
                        VideoText.setVisibility(View.GONE);
                    }


                    if (!DocLinkImage.equals("")) {
                        ImageCard.setVisibility(View.VISIBLE);
                        ImageText.setVisibility(View.VISIBLE);
                    } else {
                        ImageCard.setVisibility(View.GONE);
                        ImageText.setVisibility(View.GONE);
                    }

                    // The portrait card depends on ServerNo, whose image onCreate already
                    // requested.
                    if (!ServerNo.equals("")) {
                        Cardview_Immage.setVisibility(View.VISIBLE);
                    } else {
                        Cardview_Immage.setVisibility(View.GONE);
                    }

                    if (!Feedback.equals("")) {
                        FeedbackCard.setVisibility(View.VISIBLE);
                    } else {
                        FeedbackCard.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors are only logged, and the cards are left as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(sr);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The Back key leaves with the same slide animation as the two back handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AchieverDetail.this.finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true; // overridden key, return true to not propagate
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Leaving the screen stops the position refresh and releases the audio player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hdlr.removeCallbacks(UpdateSongTime);
        mPlayer.release();
    }


    /**
     * Runs the request queuing behind the progress dialog. doInBackground returns as soon as the
     * request is queued, so onPostExecute cancels the dialog without waiting for the server
     * response.
     */
    private class LoadData extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage(getString(R.string.pleasewait));
            dialog.show();
        }


        @Override
        protected String doInBackground(String... strings) {

            load_regular_video();

            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Any exception from cancel is only logged.
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
