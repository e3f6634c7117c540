package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import GlobalFunctions.Databasehelper;

/** J11: a saved concept quotation becomes a PDF proposal through its report-options screen. */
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

    static ShineCombinationsSavedQuo savedQuotes() {
        return Robolectric.buildActivity(ShineCombinationsSavedQuo.class, new Intent(RuntimeEnvironment.getApplication(),
                ShineCombinationsSavedQuo.class).putExtra("Category", "Cancer Suraksha").putExtra("Plan", "")).setup().get();
    }

    static CancerSurakshaReportOptions cancerQuote() {
        CancerSuraksha cancer = Robolectric.buildActivity(CancerSuraksha.class, proceed(savedQuotes(), R.id.LayoutCocktailAddPlan)).setup().get();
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

    static long yearlyTotal(Activity report) {
        ListView plans = report.findViewById(R.id.listMPlan);
        long total = 0;
        for (int i = 0; i < plans.getAdapter().getCount(); i++)
            total += Long.parseLong(((TextView) plans.getAdapter().getView(i, null, plans).findViewById(R.id.lvText11)).getText().toString());
        return total;
    }

    @Test
    public void savedCancerSurakshaQuoteBecomesAPdfProposal() throws Exception {
        CancerSurakshaReportOptions report = cancerQuote();
        long yearly = yearlyTotal(report); // cancer cover 905 plus the 914 endowment that returns its premiums
        assertEquals("Cancer Suraksha Suggest \u20b9 " + String.format("%,d", yearly) + " Premium Yearly.",
                ((TextView) report.findViewById(R.id.lblComboLine)).getText().toString());
        String name = ((EditText) submitReport(report, 1, "Secure your family").findViewById(R.id.txtReportName)).getText().toString();
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(report).getNextStartedActivity().getAction());
        String pdf = pdfText(report, "Cancer Suraksha", name);
        assertTrue(pdf, pdf.contains("Presentation for Meena Shah, Age 40"));
        assertTrue(pdf, pdf.contains("1 40 " + String.format("%,d", yearly) + " ")); // first year: both plans' premium with GST

        ListView saved = savedQuotes().findViewById(R.id.listview);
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
        long daily = Math.round(yearlyTotal(report) / 365.0);
        assertEquals("Bal Vidya Suggest \u20b9 " + daily + " Premium Daily.", ((TextView) report.findViewById(R.id.lblComboLine)).getText().toString());
        Dialog options = submitReport(report, 11, "For the child's studies", "150000", "10"); // English, cover page 1
        String name = ((EditText) options.findViewById(R.id.txtReportName)).getText().toString();
        String pdf = pdfText(report, "Bal Vidya", name);
        assertTrue(pdf, pdf.contains("Proposal for Suresh Patil"));
        assertTrue(pdf, pdf.contains("Just Pay Rs. " + daily + " per day"));
    }
}
