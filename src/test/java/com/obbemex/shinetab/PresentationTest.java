package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import standins.ImportServer;

/** A saved concept quotation becomes a PDF proposal through its report-options screen; the Anti-Corona brochure. */
@RunWith(ShineTestRunner.class)
public class PresentationTest {
    @Before
    public void freshDatabases() throws Exception {
        ShineTestRunner.deleteDatabases();
        new Databasehelper(RuntimeEnvironment.getApplication()).createDataBase();
    }

    static void type(Object view, int id, String text) {
        EditText field = view instanceof Dialog ? ((Dialog) view).findViewById(id) : ((Activity) view).findViewById(id);
        field.setText(text);
    }

    static Intent proceed(Activity a, int id) {
        a.findViewById(id).performClick();
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    static ShineCombinationsSavedQuo savedQuotes(String category) {
        return Robolectric.buildActivity(ShineCombinationsSavedQuo.class, new Intent(RuntimeEnvironment.getApplication(),
                ShineCombinationsSavedQuo.class).putExtra("Category", category).putExtra("Plan", "")).setup().get();
    }

    static CancerSurakshaReportOptions cancerQuote() {
        CancerSuraksha cancer = Robolectric.buildActivity(CancerSuraksha.class, proceed(savedQuotes("Cancer Suraksha"), R.id.LayoutCocktailAddPlan)).setup().get();
        type(cancer, R.id.txtLifeAssured, "Meena Shah");
        type(cancer, R.id.txtProposerAge, "40");
        type(cancer, R.id.txtPPT, "20");
        return Robolectric.buildActivity(CancerSurakshaReportOptions.class, proceed(cancer, R.id.btnProceed)).setup().get();
    }

    /** Opens the report options, picks the cover page at {@code language}, submits and, once accepted, waits for the viewer. */
    static Dialog submitReport(Activity report, int language, String tagline, String... taxLimitAndSlab) throws InterruptedException {
        report.findViewById(R.id.btnShowReport).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        ((Spinner) options.findViewById(R.id.cmbcoverpage)).setSelection(language);
        type(options, R.id.txtSMSTagline, tagline);
        if (taxLimitAndSlab.length > 0) {
            type(options, R.id.txtTaxLimit, taxLimitAndSlab[0]);
            type(options, R.id.txtTaxSlab, taxLimitAndSlab[1]);
        }
        options.findViewById(R.id.btnShinePlansRPTOptionSubmit).performClick();
        for (int i = 0; i < 400 && !options.isShowing() && Shadows.shadowOf(report).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return options;
    }

    static String pdfText(Context context, String folder, String name) throws Exception {
        PdfReader reader = new PdfReader(new File(context.getDir(folder, Context.MODE_PRIVATE), name + ".pdf").getPath());
        String text = "";
        for (int page = 1; page <= reader.getNumberOfPages(); page++) text += PdfTextExtractor.getTextFromPage(reader, page) + "\n";
        return text;
    }

    /** The sum of one column of the plans' rows: lvText11 the yearly premium, lvText12 the maturity. */
    static long total(Activity report, int column) {
        ListView plans = report.findViewById(R.id.listMPlan);
        long total = 0;
        for (int i = 0; i < plans.getAdapter().getCount(); i++)
            total += Long.parseLong(((TextView) plans.getAdapter().getView(i, null, plans).findViewById(column)).getText().toString());
        return total;
    }

    @Test
    public void savedCancerSurakshaQuoteBecomesAPdfProposal() throws Exception {
        CancerSurakshaReportOptions report = cancerQuote();
        long yearly = total(report, R.id.lvText11); // cancer cover 905 plus the 914 endowment that returns its premiums
        assertEquals("Cancer Suraksha Suggest \u20b9 " + String.format("%,d", yearly) + " Premium Yearly.",
                ((TextView) report.findViewById(R.id.lblComboLine)).getText().toString());
        String name = ((EditText) submitReport(report, 1, "Secure your family").findViewById(R.id.txtReportName)).getText().toString();
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(report).getNextStartedActivity().getAction());
        String pdf = pdfText(report, "Cancer Suraksha", name);
        assertTrue(pdf, pdf.contains("Presentation for Meena Shah, Age 40"));
        assertTrue(pdf, pdf.contains("1 40 " + String.format("%,d", yearly) + " ")); // first year: both plans' premium with GST
        // at the end of term the returns are the plans' maturity: the 914's, none for the cancer cover
        assertTrue(pdf, pdf.contains("\n21 60 0 0 0 0 0 " + new CommonFunctions().fnIntwithComma("" + total(report, R.id.lvText12)) + "\n"));

        ListView saved = savedQuotes("Cancer Suraksha").findViewById(R.id.listview);
        View row = saved.getAdapter().getView(0, null, saved);
        assertEquals("Pay Premium: \u20b9 " + yearly, ((TextView) row.findViewById(R.id.lblText7)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.lblText11)).getText().toString());
    }

    @Test
    public void reportOptionsRefuseAMissingLanguageOrTagline() throws Exception {
        CancerSurakshaReportOptions report = cancerQuote();
        Object[][] cases = {{0, "Secure your family", "Select Report Language"}, {1, "abc", "Enter more than 3 Char SMS Tag Line"}};
        for (Object[] c : cases) {
            Dialog options = submitReport(report, (Integer) c[0], (String) c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(options.isShowing());
            options.dismiss();
        }
        assertEquals(0, report.getDir("Cancer Suraksha", Context.MODE_PRIVATE).list().length);
        assertNull(Shadows.shadowOf(report).peekNextStartedActivity());
    }

    @Test
    public void balVidyaQuoteBecomesAPdfProposal() throws Exception {
        BalVidya balVidya = Robolectric.buildActivity(BalVidya.class, new Intent().putExtra("Type", "Add")).setup().get();
        int[] fields = {R.id.txtLifeAssured, R.id.txtChildAge, R.id.txtProposerAge, R.id.txtFirstReturn, R.id.txtSecondReturn};
        String[] values = {"Suresh Patil", "2", "35", "100000", "200000"}; // child 2, proposer 35, yearly fund 1 lakh, 2 lakh at 25
        for (int i = 0; i < fields.length; i++) type(balVidya, fields[i], values[i]);
        BalVidyaReportOptions report = Robolectric.buildActivity(BalVidyaReportOptions.class, proceed(balVidya, R.id.btnProceed)).setup().get();
        ListView plans = report.findViewById(R.id.listMPlan); // 933 policies of about 1 lakh for terms 16 to 23
        for (int i = 0; i < plans.getAdapter().getCount(); i++) {
            View row = plans.getAdapter().getView(i, null, plans);
            String[] termPpt = ((TextView) row.findViewById(R.id.lvText5)).getText().toString().split("/");
            int t = Integer.parseInt(termPpt[0]), p = Integer.parseInt(termPpt[1]);
            long sa = Long.parseLong(((TextView) row.findViewById(R.id.lvText7)).getText().toString());
            double rate = Math.round((1000.0 * (t + 10) / (p * (t + 20)) + 35 * 35 / 400.0 + t / 10.0) * 100) / 100.0; // age 35
            assertEquals("" + Math.round(rate * sa / 1000 * 0.98), ((TextView) row.findViewById(R.id.lvText8)).getText().toString());
        }
        long daily = Math.round(total(report, R.id.lvText11) / 365.0);
        assertEquals("Bal Vidya Suggest \u20b9 " + daily + " Premium Daily.", ((TextView) report.findViewById(R.id.lblComboLine)).getText().toString());
        // a blank tax slab stops the plan rows, and no report is built from the rest
        report.findViewById(R.id.btnShowReport).performClick();
        Dialog blank = ShadowDialog.getLatestDialog();
        ((Spinner) blank.findViewById(R.id.cmbcoverpage)).setSelection(11);
        type(blank, R.id.txtSMSTagline, "For the child's studies");
        type(blank, R.id.txtTaxSlab, "");
        blank.findViewById(R.id.btnShinePlansRPTOptionSubmit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        JobSteps.waitFor(() -> !progress.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NumberFormatException"));
        assertNull(Shadows.shadowOf(report).peekNextStartedActivity());
        Dialog options = submitReport(report, 11, "For the child's studies", "150000", "10"); // English, cover page 1
        String name = ((EditText) options.findViewById(R.id.txtReportName)).getText().toString();
        String pdf = pdfText(report, "Bal Vidya", name);
        assertTrue(pdf, pdf.contains("Proposal for Suresh Patil"));
        assertTrue(pdf, pdf.contains("Just Pay Rs. " + daily + " per day"));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("Update PRBalVidyaPlans Set Plans_Primekey=834 Where rowid=(Select min(rowid) From PRBalVidyaPlans)"); // a saved plan row of plan 834
        db.close();
        Shadows.shadowOf(report).getNextStartedActivity();
        name = ((EditText) submitReport(report, 11, "For the child's studies", "150000", "10").findViewById(R.id.txtReportName)).getText().toString();
        pdf = pdfText(report, "Bal Vidya", name);
        assertTrue(pdf, pdf.contains("Survival Benefit Option Selected in above Presentation"));
    }

    @Test
    public void deletingAPlanFromASavedPlanMixDeletesItsRiders() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO PRShinePlans (ShinePlan_Primekey, QuotID, CommDate, LifeAssuredAge, Plans_Primekey, Term, PremTerm, PayMode,"
                + " SumAssured, BasicPrem, LifeAssuredName, LifeAssuredDOB) VALUES (1, 1, '2024-05-01', 35, 914, 20, 20, 'Y', 500000, 25000, 'Ravi Kumar', '1989-05-01')");
        db.execSQL("INSERT INTO PRShinePlansRiders (ShinePlanMaster_Primekey, ShinePlanDetail_Primekey, RiderCode, RiderSum) VALUES (1, 1, 6, 500000)");
        ShineCombinationsSavedQuo saved = savedQuotes("Plan Mix");
        ListView quotes = saved.findViewById(R.id.listview);
        quotes.getAdapter().getView(0, null, quotes).performClick();
        JobSteps.answer(DialogInterface.BUTTON_POSITIVE); // Edit
        CocktailPlanOption mix = Robolectric.buildActivity(CocktailPlanOption.class, Shadows.shadowOf(saved).getNextStartedActivity()).setup().get();
        ListView plans = mix.findViewById(R.id.listMPlan);
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.chkbox).performClick();
        JobSteps.answer(DialogInterface.BUTTON_NEGATIVE); // Delete
        assertEquals(0, plans.getAdapter().getCount());
        assertEquals("0|0", JobSteps.one(db, "Select (Select count(*) From PRShinePlans)||'|'||(Select count(*) From PRShinePlansRiders)"));
    }

    @Test
    public void pensionAndFutureSochListsAddThroughTheirQuoteScreens() {
        String[][] lists = {{"Future Soch", "FutureSochPlanDetails"}, {"Shine Hariyali", "ShineHariyali"},
                {"Hariyali Hi Hariyali", "ShineHariyali"}, {"Yuva Bhartiya", "YuvaBhartiya"}};
        for (String[] list : lists) {
            Intent add = proceed(savedQuotes(list[0]), R.id.LayoutCocktailAddPlan);
            assertEquals(list[0], ShineCombinationsSavedQuo.class.getPackage().getName() + "." + list[1], add.getComponent().getClassName());
            assertEquals("Add", add.getStringExtra("Type"));
        }
    }

    @Test
    public void shineTarangDobFollowsATypedAgeMonthFirst() {
        ShineTarangDetails tarang = Robolectric.buildActivity(ShineTarangDetails.class).setup().get();
        Calendar today = Calendar.getInstance();
        type(tarang, R.id.txtAge, "30"); // no DOB picked: it follows the age, written month first as the picker writes it
        assertEquals(String.format("%02d/%02d/%d", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.YEAR) - 30),
                tarang.dobButton.getText().toString());
    }

    /** One of Kavach Kundal's tabs, hosted as the tab host starts it. */
    static <T extends Activity> T tab(Activity host, Class<T> screen) {
        ActivityController<T> tab = Robolectric.buildActivity(screen);
        Shadows.shadowOf(tab.get()).setParent(host);
        return tab.setup().get();
    }

    /** A child plan quote from its saved list through Kavach Kundal's two tabs: name, first age, second age, then 1 lakh at age 18. */
    static KavachKundalReportOptions childQuote(String category, String name, String age, String secondAge) {
        KavachKundal host = Robolectric.buildActivity(KavachKundal.class, proceed(savedQuotes(category), R.id.LayoutCocktailAddPlan)).setup().get();
        KavachKundalLifeAssured who = tab(host, KavachKundalLifeAssured.class);
        type(who, R.id.txtLifeAssured, name);
        type(who, R.id.txtAge, age);
        type(who, R.id.txtProposerAge, secondAge);
        who.findViewById(R.id.btnProceed).performClick();
        KavachKundalEnterAmount amounts = tab(host, KavachKundalEnterAmount.class);
        amounts.findViewById(R.id.chkAge18).performClick();
        type(amounts, R.id.txtAmountAge18, "100000");
        return Robolectric.buildActivity(KavachKundalReportOptions.class, proceed(amounts, R.id.btnCalculate)).setup().get();
    }

    /** Kavach Kundal's report options tell its plans apart by the plan number the quote screens set: 917, 933. */
    @Test
    @Config(shadows = ShadowTabHostIndicators.class)
    public void childPlanQuotesReportAsTheirOwnPlan() throws Exception {
        KavachKundalReportOptions report = childQuote("Child Future", "Aarav Jain", "5", "");
        assertTrue(((TextView) report.findViewById(R.id.lblComboLine)).getText().toString().startsWith("Child Future Suggest"));
        report.findViewById(R.id.btnShowReport).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals("Aarav Jain|5", ((TextView) options.findViewById(R.id.name)).getText() + "|" + ((TextView) options.findViewById(R.id.age)).getText());
        assertTrue(((EditText) options.findViewById(R.id.txtReportName)).getText().toString().startsWith("Aarav Jain_"));

        report = childQuote("Child Bhavishya", "Ramesh Jain", "35", "5");
        String name = ((EditText) submitReport(report, 1, "For the child's studies", "150000", "10").findViewById(R.id.txtReportName)).getText().toString();
        String pdf = pdfText(report, "Child Bhavishya", name);
        // plan 933's death-benefit note and table, a row a year from the proposer's age
        assertTrue(pdf, pdf.contains("benefits payable in Plan Jeevan Lakshya")
                && pdf.contains("PDB Benefit\n" + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + " 35 "));
    }

    @Test
    @Config(shadows = ShadowTabHostIndicators.class)
    public void kavachKundalKeepsTheAge24Amount() {
        childQuote("Kavach Kundal", "Riya Shah", "5", "30"); // 1 lakh at 18: 2 lakh at 20, 1 lakh at 24
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals("100000", JobSteps.one(db, "Select Amount From PRChildFutureRequirement Where Age=24"));
        db.close();
    }

    /**
     * The brochure's nine pages come from the vendor's file server once, then from the saved pages; each tap opens its PDF
     * (native graphics: an unsaved page decodes to nothing, as on a device).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void antiCoronaBrochureBecomesANinePagePdf() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getDir("Profile", Context.MODE_PRIVATE), "photo.png"))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } // the adviser's photo for the first page: the callers open Shine Combinations only once it is given
        ImportServer.clear();
        for (int page = 0; page <= 8; page++) ImportServer.coronaPage(page, 0x100000 * (page + 1));
        ShineCombinationsHome home = Robolectric.buildActivity(ShineCombinationsHome.class).setup().get();
        File folder = app.getDir("", Context.MODE_PRIVATE);
        for (int tap = 1; tap <= 2; tap++) {
            JobSteps.click(home, R.id.LayoutCorona);
            JobSteps.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
            assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(home).getNextStartedActivity().getAction());
            File[] pdf = folder.listFiles((dir, name) -> name.startsWith("AntiCorona") && name.endsWith(".pdf"));
            assertEquals(1, pdf.length);
            assertEquals(9, new PdfReader(pdf[0].getPath()).getNumberOfPages());
            assertTrue(pdf[0].delete());
            ImportServer.clear(); // the second tap finds the pages saved
        }
    }

    @Test
    public void audioDialogReportsALinkThatFailsAndReleasesItsPlayerOnClose() throws Exception {
        String lost = "https://files.example/Audio/1.mp3"; // no server answers it
        ShadowMediaPlayer.addException(DataSource.toDataSource(lost), new IOException("unreachable"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("none"), new ShadowMediaPlayer.MediaInfo(0, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> { // as on a device, a new player tells a duration of 0
            players.add(player);
            shadow.doSetDataSource(DataSource.toDataSource("none"));
        });
        Intent concept = new Intent(RuntimeEnvironment.getApplication(), ShineConceptsViewNew.class).putExtra("Category", "Concepts")
                .putExtra("ServerSrNo", "En_1").putExtra("SubCategory", "Term").putExtra("Description", "Term plan").putExtra("Language", "En");
        for (String style : new String[]{"Ltrhdposition", "Ltrhdallignment", "Ltrhdcolor", "Clientnmposition", "Clientnmallignment", "Clientnmdcolor", "Watermarkcolor"})
            concept.putExtra(style, "1");
        ShineConceptsViewNew screen = Robolectric.buildActivity(ShineConceptsViewNew.class, concept).setup().get();
        // the audio list as showAudioDialogN shows the vendor's answer (data.ashx t=19, which no stand-in serves)
        ShineConceptsViewNew.dialog = new Dialog(screen);
        ArrayList<CombinationAudioListViewItems> audios = new ArrayList<>();
        audios.add(new CombinationAudioListViewItems("1", "1", "En_1", lost, "01/01/2024"));
        new CombinationAudioCustomizedListAdapter(screen, R.id.lvSMSAudio, audios, "Term plan").getView(0, null, null).findViewById(R.id.lblAudioName).performClick();
        Dialog audio = ShadowDialog.getLatestDialog();
        MediaPlayer player = players.get(players.size() - 1);
        audio.findViewById(R.id.ButtonTestPlayPause).performClick();
        JobSteps.waitFor(() -> "Audio Not Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Audio Not Available", ShadowToast.getTextOfLatestToast());
        audio.findViewById(R.id.btnBackHeading).performClick();
        JobSteps.waitFor(() -> Shadows.shadowOf(player).getState() == ShadowMediaPlayer.State.END);
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(player).getState());
    }
}
