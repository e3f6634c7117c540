package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.itextpdf.text.pdf.PdfReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import standins.PosterServer;

/** The day's posters from the vendor's server (a stand-in) and the poster calendar PDF. */
@RunWith(ShineTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostersTest {
    @After
    public void forgetPosters() {
        PosterServer.clear(); // other tests' FirstPage must find no surprise
    }

    /** Fresh databases (after FirstPage's migrations when migrated) with a licensed agent who has set a profile photo. */
    static void licensedAgent(boolean migrated) throws Exception {
        SQLiteDatabase db = migrated ? JobSteps.migratedDb() : JobSteps.freshDb();
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, CustomerId, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', '77', '123456', '654321', '12/31/2099')");
        db.close();
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        try (FileOutputStream out = new FileOutputStream(new File(app.getDir("Profile", Context.MODE_PRIVATE), "photo.png"))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The centre colour of the first page's picture, after waiting for it to be the expected one. */
    static int firstPicture(Activity sliding, int expected) throws InterruptedException {
        ViewPager pager = sliding.findViewById(R.id.slideViewPager);
        int[] colour = {0};
        JobSteps.waitFor(() -> {
            Drawable d = pager.getChildCount() == 0 ? null : ((ImageView) pager.getChildAt(0).findViewById(R.id.imageView1)).getDrawable();
            if (!(d instanceof BitmapDrawable)) return false;
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            colour[0] = b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF;
            return colour[0] == expected;
        });
        return colour[0];
    }

    static Activity slides(Intent intent, String heading, int posters, String description, int picture) throws InterruptedException {
        Activity sliding = Robolectric.buildActivity(SlidingImages.class, intent).setup().get();
        assertEquals(heading + " (" + posters + " Images)", JobSteps.text(sliding, R.id.lblLicense));
        assertEquals(posters, ((ViewPager) sliding.findViewById(R.id.slideViewPager)).getAdapter().getCount());
        assertEquals(description, JobSteps.text(sliding, R.id.lblDescription));
        assertEquals(Integer.toHexString(picture), Integer.toHexString(firstPicture(sliding, picture)));
        return sliding;
    }

    @Test
    public void dailyPostersOfTodayAndYesterday() throws Exception {
        PosterServer.clear();
        LocalDate today = LocalDate.now();
        PosterServer.poster(today, 0x2E7D32, "Greetings", "Birthdays", "En_101", "Happy birthday");
        PosterServer.poster(today, 0xC62828, "Greetings", "Birthdays", "En_102", "Many happy returns");
        for (int i = 1; i <= 3; i++)
            PosterServer.poster(today.minusDays(1), 0x1565C0 + i, "Quotes", "Life", "En_20" + i, "Plan today " + i);
        licensedAgent(false);

        FirstPage first = Robolectric.buildActivity(FirstPage.class).setup().get();
        Intent surprise = FirstPageTest.next(first);
        assertEquals(Arrays.asList("En_101", "En_102"), surprise.getSerializableExtra("ImgNo"));
        Activity sliding = slides(surprise, "Today's Surprise", 2, "Happy birthday", 0x2E7D32);
        assertEquals("Birthday Poster", JobSteps.text(sliding, R.id.lblCategory));

        JobSteps.click(sliding, R.id.imgPrevious);
        Intent yesterday = FirstPageTest.next(sliding);
        assertFalse(ShadowDialog.getShownDialogs().contains(((SlidingImages) sliding).dialog)); // none on the closing screen
        sliding = slides(yesterday, "Yesterday's Surprise", 3, "Plan today 1", 0x1565C1);
        assertEquals("Quote Poster", JobSteps.text(sliding, R.id.lblCategory));
        JobSteps.click(sliding, R.id.imgToday);
        slides(FirstPageTest.next(sliding), "Today's Surprise", 2, "Happy birthday", 0x2E7D32);
    }

    @Test
    public void eachPosterKeepsItsOwnTitleAndContentPosition() throws Exception {
        PosterServer.clear();
        PosterServer.poster(LocalDate.now(), 0x2E7D32, "Whatsapp", "Concept DP", "En_101", "Your photo here");
        PosterServer.poster(LocalDate.now(), 0xC62828, "Whatsapp", "Good Morning", "En_102", "Rise and shine", "Contposition", "2");
        licensedAgent(false);

        Activity sliding = slides(FirstPageTest.next(Robolectric.buildActivity(FirstPage.class).setup().get()), "Today's Surprise", 2, "Your photo here", 0x2E7D32);
        JobSteps.click(sliding, R.id.btnFarrow);
        assertEquals("Good Morning Poster", JobSteps.text(sliding, R.id.lblCategory));
        ViewPager pager = sliding.findViewById(R.id.slideViewPager);
        assertEquals(View.VISIBLE, pager.getChildAt(1).findViewById(R.id.LayoutLeft).getVisibility()); // its content on the left
    }

    /** Lets the posts of the screen's threads run for ms of real time. */
    static void runFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        JobSteps.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void emptyFetchKeepsThePostersAndTheStripStopsWithTheScreen() throws Exception {
        PosterServer.clear();
        PosterServer.poster(LocalDate.now(), 0x2E7D32, "Greetings", "Birthdays", "En_101", "Happy birthday");
        PosterServer.poster(LocalDate.now(), 0xC62828, "Greetings", "Birthdays", "En_102", "Many happy returns");
        PosterServer.poster(null, 0x1565C0, "Quotes", "Life", "En_301", "Strip one");
        licensedAgent(false);
        Intent surprise = FirstPageTest.next(Robolectric.buildActivity(FirstPage.class).setup().get());
        RuntimeEnvironment.setQualifiers("h800dp-xxhdpi"); // tall enough for the strip
        ActivityController<SlidingImages> screen = Robolectric.buildActivity(SlidingImages.class, surprise).setup();
        SlidingImages sliding = screen.get();
        RecyclerView strip = sliding.findViewById(R.id.recyclerview);
        JobSteps.waitFor(() -> strip.getAdapter() != null);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // the strip scrolls
        Runnable firstScroll = sliding.SCROLLING_RUNNABLE;

        PosterServer.poster(null, 0x6A1B9A, "Quotes", "Life", "En_302", "Strip two");
        JobSteps.click(sliding, R.id.imgPrevious); // no posters of yesterday: the strip loads again
        JobSteps.waitFor(() -> strip.getAdapter().getItemCount() >= 2);
        assertEquals("No Previous Posters Available", ShadowToast.getTextOfLatestToast());
        assertEquals(2, strip.getAdapter().getItemCount());
        JobSteps.click(sliding, R.id.btnFarrow);
        assertEquals("Many happy returns", JobSteps.text(sliding, R.id.lblDescription));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(sliding.mHandler.hasCallbacks(firstScroll));

        screen.pause().stop().destroy();
        runFor(1000);
        Drawable arrow = ((ImageView) sliding.findViewById(R.id.btnFarrow)).getDrawable();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(sliding.mHandler.hasCallbacks(sliding.SCROLLING_RUNNABLE));
        runFor(1200);
        assertSame(arrow, ((ImageView) sliding.findViewById(R.id.btnFarrow)).getDrawable()); // no longer blinks
    }

    @Test
    public void calendarTileWritesTheHeldCalendarPosters() throws Exception {
        PosterServer.clear();
        for (String month : new String[]{"jan", "feb", "mar", "april", "may", "june", "july", "aug", "sept", "oct", "nov", "dec"})
            PosterServer.calendar(2024, month + "2024.png", 0x6A1B9A);
        licensedAgent(true);

        Activity home = Robolectric.buildActivity(HomePage.class).setup().get();
        HomeHubTest.waitForTheCheck(home);
        JobSteps.click(home, R.id.LayoutCalenderPdf);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPDF).performClick();
        Activity calendar = Robolectric.buildActivity(CalendarPDF.class, FirstPageTest.next(home)).setup().get();
        JobSteps.waitFor(() -> calendar.findViewById(R.id.progressBarSteps).getVisibility() == View.GONE);
        File[] pdf = calendar.getDir("", Context.MODE_PRIVATE).listFiles((dir, name) -> name.startsWith("Calendar2024_"));
        assertEquals(1, pdf.length);
        assertEquals(12, new PdfReader(pdf[0].getPath()).getNumberOfPages());
    }
}
