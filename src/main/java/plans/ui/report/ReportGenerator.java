package plans.ui.report;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfWriter;
import com.obbemex.shinetab.FutureSochResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * Builds the Future Soch report off the UI thread from the saved PRFutureSoch rows (the cursor):
 * the cash flow, settlement and benefit rows of every plan row, then the PDF named after the
 * report-name field, which it opens; the progress dialog is dismissed at the end.
 */
public class ReportGenerator implements Runnable {
    private final FutureSochResult activity;
    private final Cursor cur;

    public ReportGenerator(FutureSochResult activity, Cursor cursor) {
        this.activity = activity;
        cur = cursor;
    }

    private String col(String name) {
        return cur.getString(cur.getColumnIndex(name));
    }

    @Override
    public void run() {
        try {
            double taxSlab = Double.parseDouble(activity.taxSlabEditText.getText().toString());
            while (cur.moveToNext()) {
                int quotId = Integer.parseInt(col("QuotID"));
                Date comDate = activity.calculator2.fnStringtoDateN(col("CommDate"));
                int age = Integer.parseInt(col("LifeAssuredAge"));
                int plan = Integer.parseInt(col("Plans_Primekey"));
                int term = Integer.parseInt(col("Term"));
                int ppt = Integer.parseInt(col("PremTerm"));
                String mode = col("PayMode");
                long sa = Long.parseLong(col("SumAssured"));
                long basic = Long.parseLong(col("BasicPrem"));
                int bonus = Integer.parseInt(col("BonusRate"));
                int fab = Integer.parseInt(col("FAB"));
                long[] riders = riderSums(quotId);
                boolean loan = !activity.calculator2.GETSINGLEStr(activity.database, "Select isLoanAvialable From PlanMaster Where PlanNo='" + plan + "'").contains("F");
                activity.generateCashFlow(activity.primeKey, quotId, age, comDate, plan, term, ppt, mode, sa, riders[2], riders[0], basic, 0, riders[1],
                        false, false, false, taxSlab, loan, 0, bonus, fab, 0, Integer.parseInt(col("AnnuOpti")), "Y", 0,
                        Double.parseDouble(col("AnnuAmt")), 0, 0, null, "0");
                activity.SettlementAddRow(activity.primeKey, quotId, comDate, age, term, Long.parseLong(col("Maturity")), Integer.parseInt(col("MatuInstYear")));
                activity.insertBenefitRows(activity.primeKey, quotId, age, comDate, plan, term, ppt, mode, sa, riders[2], riders[0], basic, 0, riders[1],
                        false, false, false, taxSlab, loan, fab, bonus, 0, 0, 0, "", "");
            }
        } catch (final Exception e) {
            toast(e);
        }
        cur.close();
        final File pdf = writePdf();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.progressDialog.dismiss();
                if (pdf == null) return;
                Uri uri = activity.calculator2.prcCopyOpenPDF(activity.getApplicationContext(), activity.planTitle, pdf.getName());
                Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivityForResult(Intent.createChooser(view, "Open File"), 1);
            }
        });
    }

    /** Rider sums of the plan row: [code 1 (ADB), code 2 (term rider), code 6]. */
    private long[] riderSums(int quotId) {
        long[] sums = new long[3];
        Cursor c = activity.database.rawQuery("Select RiderCode, RiderSum From PRFutureSochRiders Where FS_Primekey=? And QuoID=?",
                new String[]{"" + activity.primeKey, "" + quotId});
        while (c.moveToNext()) {
            int code = c.getInt(0);
            if (code == 1) sums[0] = c.getLong(1);
            else if (code == 2) sums[1] = c.getLong(1);
            else if (code == 6) sums[2] = c.getLong(1);
        }
        c.close();
        return sums;
    }

    /** Cover, cash flow, pension, loan/surrender, agent copy, medical, summary and contact pages. */
    private File writePdf() {
        try {
            File dir = new ContextWrapper(activity.getApplicationContext()).getDir(activity.planTitle, Context.MODE_PRIVATE);
            File file = new File(dir, activity.reportNameEditText.getText().toString() + ".pdf");
            FileOutputStream os = new FileOutputStream(file);
            Document document = new Document(PageSize.A4);
            PdfWriter writer = PdfWriter.getInstance(document, os);
            writer.setPageEvent(activity.new IllustrationPageEvents());
            document.open();
            Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets().open("IMAGES/saving1.png"));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            Image cover = Image.getInstance(stream.toByteArray());
            cover.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            cover.setAbsolutePosition(0, 0);
            document.add(cover);
            document.newPage();
            document.add(activity.BuildHeader());
            document.add(activity.buildCashFlowDocument());
            if (activity.calculator2.GETSINGLEDbl(activity.database, "Select Count(QuoNo) From QryMSettlement") <= 54) {
                document.add(new Phrase("\n\nDisclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.",
                        FontFactory.getFont(FontFactory.HELVETICA_OBLIQUE, 8)));
            }
            if (activity.calculator2.GETSINGLEDbl(activity.database, "Select Count(*) From forrptPensionOption") > 0) {
                document.newPage();
                document.add(activity.BuildHeader());
                document.add(activity.Build_PensionOptionTbl());
            }
            if (activity.loanSurrFlag == 1) {
                document.newPage();
                document.add(activity.BuildHeader());
                document.add(activity.BuildSurrenderValue());
                document.add(activity.buildBenefitTable());
            }
            if (activity.agentCopyFlag == 1) {
                document.newPage();
                document.add(activity.BuildHeader());
                document.add(activity.buildBenefitPage());
                document.add(new Phrase("\n\n"));
                document.add(activity.buildPremiumPage());
            }
            if (activity.medicalCopyFlag == 1) {
                document.newPage();
                document.add(activity.BuildHeader());
                document.add(activity.BuildMedical());
            }
            document.newPage();
            activity.drawSummary(document, writer);
            if (activity.contactInfoFlag == 1) {
                document.newPage();
                activity.drawContactPage(document, writer);
            }
            document.close();
            os.close();
            return file;
        } catch (Exception e) {
            toast(e);
            return null;
        }
    }

    private void toast(final Exception e) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
