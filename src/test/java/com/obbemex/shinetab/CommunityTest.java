package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import standins.CommunityServer;

/** The agent joins a DO's team, whose ranking and competitions the vendor's server computes from the uploads; referrals; achievers. */
@RunWith(ShineTestRunner.class)
public class CommunityTest {
    static final String DO = "9800000000", MEENA = "9811111111";
    final int year = Calendar.getInstance().get(Calendar.YEAR), month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    final String doc = String.format("%d-%02d-01", year, month);

    @Before
    public void start() throws Exception {
        SQLiteDatabase db = JobSteps.freshDb();
        // the licensed user, with two yearly policies of 10,000 taken this month
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, EmailId, CustomerId, Key1, Key2, RenewalDate) VALUES"
                + " ('Test Agent', '9999999999', 'agent@mail.example', '77', '123456', '654321', '12/31/2099')");
        db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName) VALUES (1, 1, 'Asha Rao')");
        for (int i = 1; i <= 2; i++)
            db.execSQL("INSERT INTO Policies (PrimeKey, PolicyNo, Agency_Primekey, Family_PrimeKey, LA_Primekey, DOC, [Plan], Term, PPT,"
                    + " PayMode, SA, FUPDate, TotalPremium, Status) VALUES (?, ?, 1, 1, 1, ?, 914, 20, 20, '0', 500000, ?, 10000, 'In Force')",
                    new Object[]{i, "50000000" + i, doc, (year + 1) + doc.substring(4)});
        db.close();
        CommunityServer.clear();
        CommunityServer.addDo(DO, "Ravi Kumar");
        CommunityServer.addAgent(DO, "Meena Shah", MEENA, "B2");
        // Meena's month: one single-premium policy of 60,000
        CommunityServer.upload(MEENA, year, month, "[{PolicyNo:'900',DOC:'" + doc + "',Premium:'60000',Paymode:'5',Commission:'1200',"
                + "MemberName:'Ram'}]", "1200", "1");
    }

    @After
    public void forgetAchievers() {
        CommunityServer.clear(); // other tests' AchieverDetail must find no media
    }

    static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void connectedAgentUploadsTheMonthAndIsRankedInTheTeam() throws Exception {
        Activity hub = Robolectric.buildActivity(UtilityHome.class).setup().get();
        JobSteps.click(hub, R.id.LayoutConnectDO);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick(); // the agency A1
        Dialog connect = ShadowDialog.getLatestDialog();
        View connectButton = connect.findViewById(R.id.connectButton);
        assertEquals(View.GONE, connectButton.getVisibility());
        JobSteps.type(connect, R.id.DOMobile_Editext, MEENA); // an agent, not a DO
        connect.findViewById(R.id.searchButton).performClick();
        assertEquals(View.GONE, connectButton.getVisibility());
        JobSteps.type(connect, R.id.DOMobile_Editext, DO);
        connect.findViewById(R.id.searchButton).performClick();
        assertEquals("Ravi Kumar is your DO? Do you want to connect?", ((TextView) connect.findViewById(R.id.DOName_label)).getText().toString());
        assertEquals(View.VISIBLE, connectButton.getVisibility());
        connect.findViewById(R.id.connectButton).performClick();
        assertEquals(View.GONE, hub.findViewById(R.id.LayoutConnectDO).getVisibility());

        JobSteps.click(hub, R.id.LayoutMyTeam);
        MyTeam team = next(hub, MyTeam.class);
        JobSteps.waitFor(() -> !JobSteps.text(team, R.id.lblTopper).equals("Topper"));
        assertEquals("MEENA SHAH", JobSteps.text(team, R.id.lblTopper)); // the only one who uploaded yet
        assertEquals("TEST AGENT", rowText(team.recyclerView, 1, R.id.Name));
        assertEquals("Connected On: " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()), rowText(team.recyclerView, 1, R.id.CONDATE));

        JobSteps.waitFor(() -> !team.pd.isShowing()); // the competitions: none
        team.ShareClicked(null); // uploads this month's policies
        JobSteps.waitFor(() -> !team.pd.isShowing());
        team.findViewById(R.id.imgSort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSortContinue).performClick(); // by policies
        JobSteps.waitFor(() -> JobSteps.text(team, R.id.lblTopper).equals("TEST AGENT"));
        assertEquals("TEST AGENT", JobSteps.text(team, R.id.lblTopper));

        team.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        team.viewPager.getChildAt(0).performClick();
        AgentRankingList ranking = next(team, AgentRankingList.class);
        JobSteps.waitFor(() -> !ranking.pd.isShowing());
        ranking.findViewById(R.id.imgSort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.rdoPremiumwise).performClick();
        sort.findViewById(R.id.btnSortContinue).performClick();
        JobSteps.waitFor(() -> !ranking.pd.isShowing());
        assertEquals("MEENA SHAH", rowText(ranking.recyclerView, 0, R.id.Name));
        // yearly commission 25 % and the 40 % bonus on it, of each 10,000
        assertEquals("Commission: \u20B97000", rowText(ranking.recyclerView, 1, R.id.COMMISSION));
        assertEquals("Non-Single Premium: \u20B920000", rowText(ranking.recyclerView, 1, R.id.NONSINGLEPREMIUM));
    }

    @Test
    public void competitionsRankTheirAgentsAndRewardThem() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("ShineTAB", Context.MODE_PRIVATE).edit().putBoolean("DOConnect", true)
                .putString("DOMobile", DO).putString("AgencyCode", "A1").apply();
        CommunityServer.addAgent(DO, "Test Agent", "9999999999", "A1");
        CommunityServer.upload("9999999999", year, month, "[{PolicyNo:'501',DOC:'" + doc + "',Premium:'10000',Paymode:'0',Commission:'3500',"
                + "MemberName:'Asha'},{PolicyNo:'502',DOC:'" + doc + "',Premium:'10000',Paymode:'0',Commission:'3500',MemberName:'Ravi'}]", "7000", "2");
        CommunityServer.addCompetition(DO, "Monsoon Cup", year + "-01-01", year + "-12-31", "A1, B2",
                "[{LOCALSRNO:'1',TYPE:'Policies',TYPEPREFIX:'In-Between',VALUE:'2-5',REWARD:'Trophy'},"
                        + "{LOCALSRNO:'2',TYPE:'No of Lives',TYPEPREFIX:'Above',VALUE:'0',REWARD:'Cap'}]");
        CommunityServer.addCompetition(DO, "Last Year", (year - 1) + "-01-01", (year - 1) + "-12-31", "A1", "[]");

        MyTeam team = Robolectric.buildActivity(MyTeam.class).setup().get();
        JobSteps.waitFor(() -> Shadows.shadowOf(team).peekNextStartedActivity() != null);
        Activity home = next(team, CompetitionHome.class);
        ListView competitions = home.findViewById(R.id.listview);
        assertEquals(1, competitions.getAdapter().getCount()); // the closed one is not listed
        competitions.performItemClick(null, 0, 0);

        CompetitionTopper toppers = next(home, CompetitionTopper.class);
        JobSteps.waitFor(() -> toppers.recyclerView.getAdapter() != null);
        assertEquals("Test Agent|(Trophy)|2", rowText(toppers.recyclerView, 0, R.id.AGENTNAME) + "|"
                + rowText(toppers.recyclerView, 0, R.id.REWARD) + "|" + rowText(toppers.recyclerView, 0, R.id.POLICIES));
        assertEquals("Meena Shah|(No Reward)", rowText(toppers.recyclerView, 1, R.id.AGENTNAME) + "|" + rowText(toppers.recyclerView, 1, R.id.REWARD));

        toppers.findViewById(R.id.btnSort).performClick(); // ranked by lives, the lives' reward shows
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.rdoLiveswise).performClick();
        sort.findViewById(R.id.btnSortContinue).performClick();
        JobSteps.waitFor(() -> !toppers.pd.isShowing());
        assertEquals("Test Agent|(Cap)", rowText(toppers.recyclerView, 0, R.id.AGENTNAME) + "|" + rowText(toppers.recyclerView, 0, R.id.REWARD));

        row(toppers.recyclerView, 0, R.id.card).performClick(); // the agent's own row opens its policies
        CompetitionTopperPolicies policies = next(toppers, CompetitionTopperPolicies.class);
        JobSteps.waitFor(() -> policies.recyclerView.getAdapter() != null);
        assertEquals(2, policies.recyclerView.getAdapter().getItemCount());
        assertEquals(doc.substring(8) + "/" + doc.substring(5, 7) + "/" + year, rowText(policies.recyclerView, 0, R.id.lblDOC));
    }

    @Test
    public void referralIsAddedAndListedBack() throws Exception {
        Activity refer = Robolectric.buildActivity(ReferEarn.class).setup().get();
        JobSteps.click(refer, R.id.btnAddReference);
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        JobSteps.type(add, R.id.enter_name_editext, "Kiran Patil");
        JobSteps.type(add, R.id.enter_mono_editext, "98765");
        add.findViewById(R.id.submit_layout1).performClick();
        assertEquals("Enter All values", ShadowToast.getTextOfLatestToast()); // no branch yet
        JobSteps.type(add, R.id.enter_branch_editext, "Pune");
        add.findViewById(R.id.submit_layout1).performClick();
        assertEquals("Enter Valid Phone No", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());

        JobSteps.type(add, R.id.enter_mono_editext, "9876543210");
        add.findViewById(R.id.submit_layout1).performClick();
        RecyclerView list = refer.findViewById(R.id.recyclerview);
        JobSteps.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Kiran Patil referred.", ShadowToast.getTextOfLatestToast());
        assertEquals("Phone No: 9876543210|Branch: Pune|Not Registered", rowText(list, 0, R.id.C_Mono) + "|"
                + rowText(list, 0, R.id.C_Branch) + "|" + rowText(list, 0, R.id.C_Status));

        JobSteps.click(refer, R.id.btnAddReference); // the same number again
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        JobSteps.type(again, R.id.enter_mono_editext, "9876543210");
        again.findViewById(R.id.submit_layout1).performClick();
        assertEquals("Phone no already added", ShadowToast.getTextOfLatestToast());
    }

    /** The centre colour of the picture that view shows, 0 while it shows none. */
    static int centre(ImageView view) {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) return 0;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void achieversShowTheirPicturesInTheListAndTheDetail() throws Exception {
        CommunityServer.addAchiever("Asha Rao", 0x2E7D32, "A7", "Pune", "Western", "MDRT", "2024", "");
        // as on a device, a player given an empty path fails with an IOException (an achiever without audio)
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new java.io.IOException("no file"));
        Activity achievers = Robolectric.buildActivity(AchiverList.class).setup().get();
        RecyclerView list = achievers.findViewById(R.id.AchieverList_recyclerview);
        JobSteps.waitFor(() -> list.getAdapter() != null);
        ImageView poster = (ImageView) row(list, 0, R.id.Poster);
        JobSteps.waitFor(() -> centre(poster) == 0x2E7D32);
        assertEquals(Integer.toHexString(0x2E7D32), Integer.toHexString(centre(poster)));
        poster.performClick();
        AchieverDetail detail = next(achievers, AchieverDetail.class);
        assertEquals("Name : Asha Rao (MDRT)", JobSteps.text(detail, R.id.textname));
        JobSteps.waitFor(() -> centre(detail.imageView) == 0x2E7D32);
        assertEquals(Integer.toHexString(0x2E7D32), Integer.toHexString(centre(detail.imageView)));
    }

    /** Opens the detail of the achiever in that row of the list and waits for its media. */
    static ActivityController<AchieverDetail> detail(Activity achievers, int position) throws InterruptedException {
        RecyclerView list = achievers.findViewById(R.id.AchieverList_recyclerview);
        JobSteps.waitFor(() -> list.getAdapter() != null);
        row(list, position, R.id.Poster).performClick();
        ActivityController<AchieverDetail> detail = Robolectric.buildActivity(AchieverDetail.class, Shadows.shadowOf(achievers).getNextStartedActivity()).setup();
        JobSteps.waitFor(() -> JobSteps.text(detail.get(), R.id.feedbacktext).isEmpty()); // the answer shows the (empty) feedback
        return detail;
    }

    @Test
    public void achieverDetailPlaysOnlyItsOwnMediaAndStopsWhenLeft() throws Exception {
        String song = "http://media.example/Achievements/1.mp3", lost = "http://media.example/Achievements/3.mp3";
        CommunityServer.addAchieverDoc(CommunityServer.addAchiever("Asha Rao", 0x2E7D32, "A7", "Pune", "Western", "MDRT", "2024", ""), "Audio", song);
        CommunityServer.addAchieverDoc("1", "Video", "http://media.example/Achievements/1.mp4");
        CommunityServer.addAchieverDoc(CommunityServer.addAchiever("Ravi Kumar", 0xC62828, "A8", "Pune", "Western", "COT", "2024", ""), "Image", "http://media.example/Achievements/2.png");
        CommunityServer.addAchieverDoc(CommunityServer.addAchiever("Meena Shah", 0x1565C0, "A9", "Pune", "Western", "TOT", "2024", ""), "Audio", lost);
        CommunityServer.addAchieverDoc("3", "Video", "http://media.example/Achievements/3.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 5000)); // 5 s to prepare
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new IOException("no file"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(lost), new IOException("unreachable"));
        Activity achievers = Robolectric.buildActivity(AchiverList.class).setup().get();

        long asked = SystemClock.uptimeMillis();
        ActivityController<AchieverDetail> first = detail(achievers, 0);
        assertTrue(SystemClock.uptimeMillis() - asked < 5000); // the answer shows without waiting for the stream
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // then its audio card
        assertEquals(View.VISIBLE, first.get().AudioCard.getVisibility());
        JobSteps.click(first.get(), R.id.btnPlay);
        first.pause().stop().destroy(); // leaving while the audio plays stops it
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(first.get().mPlayer).getState());

        AchieverDetail second = detail(achievers, 1).get(); // neither audio nor video of the first
        assertEquals(View.GONE, second.AudioCard.getVisibility());
        assertEquals(View.GONE, second.VideoCard.getVisibility());

        AchieverDetail third = detail(achievers, 2).get();
        assertEquals(View.GONE, third.AudioCard.getVisibility()); // its audio cannot be played
        JobSteps.click(third, R.id.btnPlayVideo);
        assertEquals(View.GONE, third.btnPlay.getVisibility()); // the video starts: no audio plays
    }
}
