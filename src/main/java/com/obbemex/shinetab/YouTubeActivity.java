package com.obbemex.shinetab;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The tutorial videos the screens link to, in one list; a tap plays one in the YouTube app or,
 * without it, in the browser. The last row opens the channel.
 */
public class YouTubeActivity extends Activity {
    static final String[][] VIDEOS = {
            {"Premium Calculator and Insurance Calculators", "2sPv9oMMqZk"},
            {"Servicing Reports and CRM", "rn7Cr25lfUA"},
            {"Policy Tracker", "agtztDoT4W4"},
            {"Plan Mix Combinations", "jnoWH9bXlzU"},
            {"Future Soch and Child Future", "5moNXdPq8EY"},
            {"Child Bhavishya", "rU6tvSorAuE"},
            {"CrorePati Plan", "vwVzjWUg0mw"},
            {"All Videos (YouTube Channel)", ""}};

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube);
        String[] titles = new String[VIDEOS.length];
        for (int i = 0; i < VIDEOS.length; i++)
            titles[i] = VIDEOS[i][0];
        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        listview.setOnItemClickListener((parent, view, position, id) -> play(VIDEOS[position][1]));
        findViewById(R.id.btnBackHeading).setOnClickListener(v -> goBack());
    }

    private void play(String videoId) {
        String web = videoId.length() == 0 ? "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?view_as=subscriber"
                : "http://www.youtube.com/watch?v=" + videoId;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoId.length() == 0 ? web : "vnd.youtube:" + videoId)));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    private void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
