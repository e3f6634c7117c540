package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Report screen of a concept quotation kept in a PR header table (key PrimeKey = extra "QuoNo")
 * with its plan and rider tables: lists the plan rows, asks for the report options and writes the
 * year-by-year illustration, summed by age over the plans, to getDir(Category)/report name.pdf.
 */
public abstract class ConceptReportOptions extends Activity {
    final String Category, Title, HeadTable, PersonCol, PlansTable, RidersTable, KeyCol, TaxCol, Annuity;
    SQLiteDatabase db, dbMaster;
    int iPrimeKey;
    ProgressDialog progresspdf;
    final Context context = this;
    CommonFunctions clsFunctions = new CommonFunctions();
    ArrayList<CocktailListViewItems> list = new ArrayList<CocktailListViewItems>();

    /** taxCol: the header column that keeps the tax slab, null when the table has none. */
    ConceptReportOptions(String category, String title, String headTable, String personCol, String plansTable,
                         String ridersTable, String keyCol, String taxCol, String annuity) {
        Category = category; Title = title; HeadTable = headTable; PersonCol = personCol; PlansTable = plansTable;
        RidersTable = ridersTable; KeyCol = keyCol; TaxCol = taxCol; Annuity = annuity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crorepatidetails);
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        dbMaster = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "mrtabledb.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        iPrimeKey = getIntent().getIntExtra("QuoNo", 0);

        Cursor c = db.rawQuery("Select QuotID,CommDate,Age,Plans_Primekey,Term||'/'||PremTerm,PayMode,SumAssured,BasicPrem,"
                + "RiderTotalPremium,SertaxRateAmt,RiderAllTotal,Maturity," + Annuity + " From " + fnFrom() + " Order By QuotID", fnKey());
        while (c.moveToNext()) {
            list.add(new CocktailListViewItems(true, c.getString(0), clsFunctions.ConvertToDate(c.getString(1)), c.getString(2),
                    c.getString(3), c.getString(4), clsFunctions.ConvetChartoMode(c.getString(5)), c.getString(6), c.getString(7),
                    c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12)));
        }
        c.close();
        ((ListView) findViewById(R.id.listMPlan)).setAdapter(new CocktailListAdapter(this, R.id.listMPlan, list, Category));
        ((TextView) findViewById(R.id.lblComboLine)).setText(Title + " Suggest \u20b9 " + clsFunctions.fnIntwithComma(
                fnSingle(db, "Select Sum(RiderAllTotal) From " + PlansTable + " Where " + KeyCol + "=?", "" + iPrimeKey)) + " Premium Yearly.");

        ((ImageButton) findViewById(R.id.btnBackHeading)).setOnClickListener(v -> goBack());
        ((Button) findViewById(R.id.btnShowReport)).setOnClickListener(v -> prcReportOptions());
    }

    private String fnFrom() {
        return HeadTable + "," + PlansTable + ",Persons Where Persons.PrimeKey=" + HeadTable + "." + PersonCol + " And "
                + HeadTable + ".PrimeKey=" + PlansTable + "." + KeyCol + " And " + HeadTable + ".PrimeKey=?";
    }

    private String[] fnKey() { return new String[]{"" + iPrimeKey}; }

    /** First column of the first row, "0" when there is none. */
    private String fnSingle(SQLiteDatabase d, String sql, String... args) {
        Cursor c = d.rawQuery(sql, args);
        String s = c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "0";
        c.close();
        return s;
    }

    private void prcReportOptions() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.shineplansreportoptions);
        Cursor p = db.rawQuery("Select PersonName,Age From " + HeadTable + ",Persons Where Persons.PrimeKey=" + HeadTable + "."
                + PersonCol + " And " + HeadTable + ".PrimeKey=?", fnKey());
        final String name = p.moveToFirst() ? p.getString(0) : "", age = p.getCount() > 0 ? p.getString(1) : "";
        p.close();
        ((TextView) dialog.findViewById(R.id.name)).setText(name);
        ((TextView) dialog.findViewById(R.id.age)).setText(age);
        final Spinner cmbOption = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
        final EditText txtTagline = (EditText) dialog.findViewById(R.id.txtSMSTagline);
        final EditText txtReportName = (EditText) dialog.findViewById(R.id.txtReportName);
        final EditText txtTaxLimit = (EditText) dialog.findViewById(R.id.txtTaxLimit);
        final EditText txtTaxSlab = (EditText) dialog.findViewById(R.id.txtTaxSlab);
        final CheckBox chkAgentCopy = (CheckBox) dialog.findViewById(R.id.chAgentCopy);
        final CheckBox chkMedicalCopy = (CheckBox) dialog.findViewById(R.id.chMedicalCopy);
        final CheckBox chkIRR = (CheckBox) dialog.findViewById(R.id.chIRR);
        final CheckBox chkContactUs = (CheckBox) dialog.findViewById(R.id.chContactInfo);
        final CheckBox chkLoanSurr = (CheckBox) dialog.findViewById(R.id.chLoanSurr);
        Time now = new Time();
        now.setToNow();
        txtReportName.setText(name + "_" + now.format("%d%m%Y_%H%M"));
        txtTaxLimit.setText(fnSingle(db, "Select Sec80CLimit From " + HeadTable + " Where PrimeKey=?", "" + iPrimeKey));
        if (TaxCol != null) txtTaxSlab.setText(fnSingle(db, "Select " + TaxCol + " From " + HeadTable + " Where PrimeKey=?", "" + iPrimeKey));

        dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit).setOnClickListener(v -> {
            if (cmbOption.getSelectedItem().toString().contains("Select")) {
                Toast.makeText(getBaseContext(), "Select Report Language", Toast.LENGTH_SHORT).show();
            } else if (txtTagline.getText().toString().length() <= 3) {
                Toast.makeText(getBaseContext(), "Enter more than 3 Char SMS Tag Line", Toast.LENGTH_LONG).show();
            } else if (txtReportName.getText().toString().trim().length() == 0) {
                Toast.makeText(getBaseContext(), "Enter Report Name", Toast.LENGTH_SHORT).show();
            } else {
                final long taxLimit;
                final double taxSlab;
                try {
                    taxLimit = Long.parseLong(txtTaxLimit.getText().toString().trim());
                    taxSlab = Double.parseDouble(txtTaxSlab.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Toast.makeText(getBaseContext(), "Enter Tax Limit and Tax Slab", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String reportName = txtReportName.getText().toString().trim();
                dialog.dismiss();
                if (TaxCol == null) {
                    db.execSQL("Update " + HeadTable + " Set Sec80CLimit=?,ReportName=? Where PrimeKey=?",
                            new Object[]{"" + taxLimit, reportName, iPrimeKey});
                } else {
                    db.execSQL("Update " + HeadTable + " Set Sec80CLimit=?," + TaxCol + "=?,ReportName=? Where PrimeKey=?",
                            new Object[]{"" + taxLimit, txtTaxSlab.getText().toString().trim(), reportName, iPrimeKey});
                }
                final boolean[] opt = {chkAgentCopy.isChecked(), chkMedicalCopy.isChecked(), chkIRR.isChecked(),
                        chkContactUs.isChecked(), chkLoanSurr.isChecked()};
                final String heading = name + ", Age " + age + "\n" + txtTagline.getText().toString();
                progresspdf = ProgressDialog.show(context, "Please wait..", "Generating report in a moment..", true);
                new Thread(() -> {
                    String err = prcCreatePDF(reportName, heading, taxLimit, taxSlab, opt);
                    runOnUiThread(() -> {
                        progresspdf.dismiss();
                        if (err != null) {
                            Toast.makeText(getBaseContext(), err, Toast.LENGTH_LONG).show();
                            return;
                        }
                        Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(), Category, reportName + ".pdf");
                        Intent objIntent = new Intent(Intent.ACTION_VIEW);
                        objIntent.setDataAndType(path, "application/pdf");
                        objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(Intent.createChooser(objIntent, "Open File"), 1);
                    });
                }).start();
            }
        });
        dialog.findViewById(R.id.btnShinePlansRPTOptionCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Figures of every plan row for each policy year, summed by age: premium with GST, tax saved,
     * net premium, risk cover, accident cover, returns (survival benefits, maturity), surrender
     * value and loan. Returns null when done, else the message to show.
     */
    private String prcCreatePDF(String reportName, String heading, long taxLimit, double taxSlab, boolean[] opt) {
        TreeMap<Integer, double[]> years = new TreeMap<Integer, double[]>();
        PdfPTable agentCopy = new PdfPTable(8);
        Font fHead = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8), fCell = FontFactory.getFont(FontFactory.HELVETICA, 8);
        for (String s : new String[]{"Plan", "Term/PPT", "Mode", "Sum Assured", "Basic Premium", "Rider Premium", "GST", "Yearly Total"})
            agentCopy.addCell(new Phrase(s, fHead));
        long totalSA = 0, totalRider = 0;
        int firstAge = 0;
        Cursor c = db.rawQuery("Select QuotID,CommDate,Age,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,RiderTotalPremium,"
                + "BonusRate,FAB,SertaxRateAmt,RiderAllTotal From " + fnFrom() + " Order By QuotID", fnKey());
        if (c.getCount() < 1) {
            c.close();
            return "Plan not Saved.";
        }
        try {
            while (c.moveToNext()) {
                int quo = c.getInt(0), age = c.getInt(2), plan = c.getInt(3), term = c.getInt(4), ppt = Math.max(c.getInt(5), 1);
                Date doc = clsFunctions.fnStringtoDateN(c.getString(1));
                String mode = c.getString(6);
                long sa = c.getLong(7), basic = c.getLong(8), rider = c.getLong(9), fab = c.getLong(11);
                double bonus = c.getDouble(10), annual = clsFunctions.fnAnnualPremium(basic + rider, mode);
                long dab = fnRider(quo, 6), addb = fnRider(quo, 1), tr = fnRider(quo, 2);
                boolean loan = !fnSingle(dbMaster, "Select isLoanAvialable From PlanMaster Where PlanNo=?", "" + plan).contains("F");
                if (c.isFirst()) firstAge = age;
                totalSA += sa;
                totalRider += tr;
                for (String s : new String[]{"" + plan, term + "/" + ppt, clsFunctions.ConvetChartoMode(mode), "" + sa, "" + basic,
                        "" + rider, c.getString(12), c.getString(13)})
                    agentCopy.addCell(new Phrase(s, fCell));
                for (int j = 0; j <= term; j++) {
                    double[] r = years.get(age + j);
                    if (r == null) years.put(age + j, r = new double[8]);
                    Date pay = clsFunctions.addYear(doc, j);
                    if (j < ppt && !(mode.startsWith("P") && j > 0)) {
                        double prem = clsFunctions.fnPremiumwithSerTax(dbMaster, plan, doc, basic + rider, mode, j);
                        double tax = clsFunctions.fnTaxSaved(annual, mode, taxSlab, sa, Math.round(r[0]), taxLimit);
                        r[0] += prem;
                        r[1] += tax;
                        r[2] += prem - tax;
                    }
                    if (j < term) {
                        double cover = clsFunctions.fnRiskCover1(dbMaster, bonus, j, age, doc, plan, term, ppt, mode, sa, dab, addb, age,
                                tr, false, false, false, 0L, 0.0, basic, 0.0, 0L, "", "");
                        r[3] += cover;
                        r[4] += clsFunctions.fnARiskCover(j, age, plan, term, ppt, mode, Math.round(cover), dab, addb, sa, basic);
                        double sv = clsFunctions.fnSV(dbMaster, age, plan, term, ppt, mode, sa, dab, addb, doc, clsFunctions.addYear(doc, j + 1),
                                pay, clsFunctions.fnAnnualPremium(basic, mode), annual, 0.0, Math.round(bonus), 0L, "I", "", 0);
                        r[6] += sv;
                        if (loan) r[7] += clsFunctions.fnLoanValue(dbMaster, plan, term, ppt, sv, "I", age, doc, pay, annual, mode, sa);
                    }
                    r[5] += clsFunctions.fnReturnsLIC1(dbMaster, bonus, fab, j, age, doc, plan, term, ppt, mode, sa, dab, addb, age, tr,
                            false, false, false, basic, 0, 0L, "", "", 0.0);
                }
            }
        } finally {
            c.close();
        }

        try {
            File directory = new ContextWrapper(getApplicationContext()).getDir(Category, Context.MODE_PRIVATE);
            FileOutputStream os = new FileOutputStream(new File(directory, reportName + ".pdf"));
            Document document = new Document(PageSize.A4, 20, 20, 20, 20);
            PdfWriter.getInstance(document, os);
            document.open();
            prcLetterHead(document);
            document.add(new Paragraph(Title + " - Presentation for " + heading + "\n\n", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11)));
            boolean loanSurr = opt[4];
            PdfPTable table = new PdfPTable(loanSurr ? 10 : 8);
            table.setWidthPercentage(100);
            table.setHeaderRows(1);
            String[] head = {"Year", "Age", "Premium", "Tax Saved", "Net Premium", "Risk Cover", "Accident Cover", "Returns",
                    "Surrender Value", "Loan Available"};
            for (int i = 0; i < table.getNumberOfColumns(); i++) table.addCell(new Phrase(head[i], fHead));
            double[] cf = new double[years.size()];
            int n = 0;
            for (Map.Entry<Integer, double[]> e : years.entrySet()) {
                double[] r = e.getValue();
                cf[n] = r[5] - r[2];
                table.addCell(new Phrase("" + (++n), fCell));
                table.addCell(new Phrase("" + e.getKey(), fCell));
                for (int i = 0; i < (loanSurr ? 8 : 6); i++)
                    table.addCell(new Phrase(clsFunctions.fnIntwithComma("" + Math.round(r[i])), fCell));
            }
            document.add(table);
            if (opt[2]) document.add(new Paragraph(String.format("\nIRR on net premium: %.2f%%", clsFunctions.computeIRR(cf, n)), fHead));
            document.add(new Paragraph("\nDisclaimer: The figures in this illustration are indicative and only for understanding the possible"
                    + " benefits of the proposed plan(s). The benefits are not guaranteed; the actual benefit depends on the future"
                    + " performance of the insurer. Premium includes GST; bonus rates are assumed rates.",
                    FontFactory.getFont(FontFactory.HELVETICA_OBLIQUE, 8)));
            if (opt[0]) {
                document.newPage();
                prcLetterHead(document);
                document.add(new Paragraph("Agent Copy\n\n", fHead));
                agentCopy.setWidthPercentage(100);
                document.add(agentCopy);
            }
            if (opt[1]) {
                String med = new GeneralClass().fnMedicalTest4Combinations(dbMaster, firstAge, totalSA + totalRider);
                if (!med.contains("Nil")) document.add(new Paragraph("\nMedical requirement: " + med, fCell));
            }
            if (opt[3]) {
                document.newPage();
                Bitmap photo = BitmapFactory.decodeFile(new File(new ContextWrapper(getApplicationContext())
                        .getDir("Profile", Context.MODE_PRIVATE), "photo.png").getAbsolutePath());
                if (photo != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    Image img = Image.getInstance(stream.toByteArray());
                    img.scaleToFit(150, 150);
                    document.add(img);
                }
                document.add(new Paragraph("Contact", fHead));
                prcLetterHead(document);
            }
            document.close();
            os.close();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    private void prcLetterHead(Document document) throws com.itextpdf.text.DocumentException {
        for (int i = 0; i < 4; i++) {
            String s = clsFunctions.fnGetLetterHead(db, i);
            if (s.length() > 0 && !s.equals("0"))
                document.add(new Paragraph(s, FontFactory.getFont(i == 0 ? FontFactory.HELVETICA_BOLD : FontFactory.HELVETICA, i == 0 ? 12 : 10)));
        }
    }

    /** Sum of the riders with this code on plan row QuoID of the quotation. */
    private long fnRider(int quo, int code) {
        try {
            return Math.round(Double.parseDouble(fnSingle(db, "Select Sum(RiderSum) From " + RidersTable + " Where " + KeyCol
                    + "=? And QuoID=? And RiderCode=?", "" + iPrimeKey, "" + quo, "" + code)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void goBack() {
        db.close();
        dbMaster.close();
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
