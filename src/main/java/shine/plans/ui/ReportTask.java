package shine.plans.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfWriter;
import com.obbemex.shinetab.RetireRelaxReportOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * Builds the Retire Relax report off the UI thread: the cash flow of every saved plan row
 * (forrptTempCashFlow, forrptMSettlment, forrptPensionOption), then the PDF named after the
 * report-name field, which it opens; the progress dialog is dismissed at the end.
 * Cursor columns: QuotID, CommDate, Age, Plans_Primekey, Term, PremTerm, PayMode, SumAssured,
 * BasicPrem, BonusRate, FAB, Maturity, AnnuAmt, AnnuOpti, MatuInstYear, PensionUpto.
 */
public class ReportTask implements Runnable {
    private final RetireRelaxReportOptions activity;
    private final Cursor cur;

    public ReportTask(RetireRelaxReportOptions activity, Cursor cursor) {
        this.activity = activity;
        cur = cursor;
    }

    @Override
    public void run() {
        // the tables read the quotation by costingType; maturity instalments are yearly
        activity.costingType = "" + activity.QuoteNO;
        activity.PaymentMode = "Yearly";
        try {
            while (cur.moveToNext()) {
                int quotId = Integer.parseInt(cur.getString(0));
                Date comDate = activity.ac.fnStringtoDateN(cur.getString(1));
                int age = Integer.parseInt(cur.getString(2));
                int plan = Integer.parseInt(cur.getString(3));
                int term = Integer.parseInt(cur.getString(4));
                int ppt = Integer.parseInt(cur.getString(5));
                long sa = Long.parseLong(cur.getString(7));
                long[] riders = riderSums(activity.QuoteNO, quotId);
                boolean loan = !activity.ac.GETSINGLEStr(activity.contentFrmDB, "Select isLoanAvialable From PlanMaster Where PlanNo='" + plan + "'").contains("F");
                activity.generateCashFlow(activity.QuoteNO, quotId, age, comDate, plan, term, ppt, cur.getString(6), sa, riders[2], riders[0],
                        Long.parseLong(cur.getString(8)), 0, riders[1], false, false, false, Double.parseDouble(activity.txtTaxSlab.getText().toString()),
                        loan, 0, Integer.parseInt(cur.getString(9)), Long.parseLong(cur.getString(10)), 0, Integer.parseInt(cur.getString(13)), "Y",
                        0.0, Double.parseDouble(cur.getString(12)), 0, 0, null, "0");
                activity.insertSettlementRows(activity.QuoteNO, quotId, comDate, age, term, Long.parseLong(cur.getString(11)), Integer.parseInt(cur.getString(14)));
            }
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                    activity.progressDialog.dismiss();
                }
            });
            // no report from the rows of a failed loop
            cur.close();
            return;
        }
        cur.close();
        final File pdf = writePdf();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.progressDialog.dismiss();
                if (pdf == null) return;
                Uri uri = activity.ac.prcCopyOpenPDF(activity.getApplicationContext(), activity.ReportName, pdf.getName());
                Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivityForResult(Intent.createChooser(view, "Open File"), 1);
            }
        });
    }

    /** Rider sums of the plan row: [code 1 (ADDB), code 2 (term rider), code 6]. */
    private long[] riderSums(int quoNo, int quotId) {
        long[] sums = new long[3];
        Cursor c = activity.contentFrmDB.rawQuery("Select RiderCode, RiderSum From PRRetireRelaxRiders Where RR_Primekey=? And QuoID=?",
                new String[]{"" + quoNo, "" + quotId});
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
            File dir = new ContextWrapper(activity.getApplicationContext()).getDir(activity.ReportName, Context.MODE_PRIVATE);
            File file = new File(dir, activity.txtReporrtName.getText().toString() + ".pdf");
            FileOutputStream os = new FileOutputStream(file);
            Document document = new Document(PageSize.A4);
            PdfWriter writer = PdfWriter.getInstance(document, os);
            writer.setPageEvent(activity.new ReportPageHandler());
            document.open();
            document.add(fullPage("IMAGES/retire1.png"));
            document.newPage();
            document.add(activity.headerTable());
            document.add(activity.cashFlowTable());
            if (activity.ac.GETSINGLEDbl(activity.contentFrmDB, "Select Count(QuoNo) From QryMSettlement") <= 54L) {
                Font note = FontFactory.getFont(FontFactory.HELVETICA_OBLIQUE, 8);
                document.add(new Phrase("\n\nDisclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.", note));
            }
            if (activity.ac.GETSINGLEDbl(activity.contentFrmDB, "Select Count(*) From forrptPensionOption") > 0) {
                document.newPage();
                document.add(activity.headerTable());
                document.add(activity.pensionBenefitsTable());
            }
            if (activity.IsLoanSurEnabled == 1) {
                document.newPage();
                document.add(activity.headerTable());
                document.add(activity.loanSurrenderTable());
            }
            if (activity.IsAgentCopy == 1) {
                document.newPage();
                document.add(activity.headerTable());
                document.add(activity.lifeInsuranceTable());
                document.add(new Phrase("\n\n"));
                document.add(activity.premiumPayOptionsTable());
            }
            if (activity.IsMedicalCopy == 1) {
                document.newPage();
                document.add(activity.headerTable());
                document.add(activity.medicalRequirementsTable());
            }
            document.newPage();
            activity.addSummaryPage(document, writer);
            if (activity.IsSMSEnabled == 1) {
                document.newPage();
                activity.addContactPage(document, writer);
            }
            document.close();
            os.close();
            return file;
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                }
            });
            return null;
        }
    }

    private Image fullPage(String asset) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets().open(asset));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        Image image = Image.getInstance(stream.toByteArray());
        image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
        image.setAbsolutePosition(0, 0);
        return image;
    }
}
