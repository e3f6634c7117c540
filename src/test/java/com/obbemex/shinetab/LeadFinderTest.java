package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The lead finder, from the home hub: a local search in a WebView, its leads listed and saved. */
@RunWith(ShineTestRunner.class)
public class LeadFinderTest {
    static String lead(String name, String reviews, String address, String hours) {
        return "<div class='VkpGBb'><div class='rllt__details'><div><span class='OSrXXb'>" + name + "</span> <span class='RDApEe'>("
                + reviews + ")</span></div><div>" + address + "</div><div>" + hours + "</div></div></div>";
    }

    @Test
    public void findsLeadsByALocalSearchAndSavesThem() throws Exception {
        SQLiteDatabase db = JobSteps.migratedDb();
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', 'K1', 'K2', '12/31/2099')");
        Activity home = Robolectric.buildActivity(HomePage.class).setup().get();
        HomeHubTest.waitForTheCheck(home);
        ArrayList<View> tile = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(tile, "Lead Generator", View.FIND_VIEWS_WITH_TEXT);
        tile.get(0).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(GmbHome.class.getName(), next.getComponent().getClassName());
        Activity gmb = Robolectric.buildActivity(GmbHome.class, next).setup().get();
        JobSteps.click(gmb, R.id.btnNewSearch);
        GmbScraper scraper = Robolectric.buildActivity(GmbScraper.class, Shadows.shadowOf(gmb).getNextStartedActivity()).setup().get();
        Dialog search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("Enter Search Text", ShadowToast.getTextOfLatestToast());
        assertTrue(search.isShowing());
        ((TextView) search.findViewById(R.id.txtSearch)).setText(" insurance pune ");
        search.findViewById(R.id.btnSearch).performClick();
        ShadowWebView web = Shadows.shadowOf(scraper.webView);
        assertEquals("https://www.google.com/?tbm=lcl", web.getLastLoadedUrl());

        // the page is asked for its HTML and hands it back for each clicked result; the third is past the end
        scraper.process44();
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:this.document.location.href = 'source://'"));
        String page = "<html><body>" + lead("Ravi Insurance", "12", "Shop 4, MG Road", "Open · Closes 9 pm · 098765 43210")
                + lead("Mehta Advisors", "3", "FC Road, Pune", "Closed · Opens 10 · 020 2553 1234") + "</body></html>";
        for (int i = 0; i < 3; i++) {
            GmbScraper.iCurrent = i;
            web.getWebViewClient().shouldOverrideUrlLoading(scraper.webView, "source://" + URLEncoder.encode(page, "UTF-8"));
        }
        assertTrue(scraper.isFinishing());
        Activity leads = Robolectric.buildActivity(GmbView.class, Shadows.shadowOf(scraper).getNextStartedActivity()).setup().get();
        JobSteps.waitFor(() -> JobSteps.text(leads, R.id.textView).startsWith("Total"));
        assertEquals("Total Items Found: 2", JobSteps.text(leads, R.id.textView));
        assertEquals("insurance pune|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                        + "|Ravi Insurance|09876543210|Shop 4, MG Road|12;Mehta Advisors|02025531234|FC Road, Pune|3",
                JobSteps.one(db, "Select searchtext||'|'||sdate||'|'||group_concat(name||'|'||phone||'|'||address||'|'||review, ';') From GoogleLeads"));
        JobSteps.click(leads, R.id.button); // the same list again, the same day
        JobSteps.waitFor(() -> leads.findViewById(R.id.progressBarSteps).getVisibility() == View.GONE);
        assertEquals("Total Items Found: 2|2", JobSteps.text(leads, R.id.textView) + "|" + JobSteps.one(db, "Select count(*) From GoogleLeads"));
        db.close();
    }
}
