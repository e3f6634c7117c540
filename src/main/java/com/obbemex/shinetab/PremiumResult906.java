/*
 * Shows premium and benefit figures for a family health policy under plan code 906. The insured
 * people are read from the forplan904 table in a local SQLite file, and rates come from
 * PremiumRates906. prcMaturity runs once at start-up and fills the screen labels and several
 * fields: totals, cover and premium summaries, and the last row's age, term and daily benefit. The
 * share and commission actions and the PDF builders read those labels and fields back, so each one
 * shows whatever values were stored last. CreatingPDFAsync writes the PDF report off the UI
 * thread, then offers it to a viewer app.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;

/**
 * Activity behind the premium result screen. Its fields hold both the screen widgets and the
 * values computed in prcMaturity, which later actions read back.
 */
public class PremiumResult906 extends Activity {

    /**
     * Table rows and labels for the result layout; only those looked up in onCreate are ever
     * assigned.
     */
    TableRow tblTotalLoyalty, tblTotalGA, tblTotalFAB, tblTotalBonus, tblrowDABSA, tblSAReturns, tblTotalPremiumReturns;
    TableRow tblTotalMoneyBack, tblTotalMaturity, tblrowMode, tblrowYly, tblrowHly,tblrowDaily;
    TextView lblAge, lblName, lblPlan, lblYly1,labelofSA,  lblTotalBonus, lblTotalFAB, lblTotalGA, lblTotalLoyalty, lblSAReturns, lblTotalPremiumReturns, lblTotalMoneyBack, lblMoneybackText,lblTotalMaturity;
    Button btnmedicalrequirement, btncommission;
    TextView lblIDB ,lblMSBSA,lblDCPBA904,lblOSB904,lblTermRiderSA, lblSA, lblDABSA;

    /**
     * Absolute folder of the app database; connectDb joins it with DB_NAME, so the file must
     * already exist there before the screen opens.
     */
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";
    /**
     * Single connection opened by connectDb and used by every query here, including those in the
     * PDF builders; goBack closes it.
     */
    private SQLiteDatabase db;
    /**
     * Helper bound to this activity, used only through getSingleStr for one-value queries against
     * db.
     */
    Databasehelper ds = new Databasehelper(this);

    ProgressDialog pd;
    /**
     * Base name of the last PDF written, without the ".pdf" suffix. CreatePDFReport sets it on the
     * worker thread and onPostExecute reads it on the UI thread to open the file, so it must be
     * set before the task ends.
     */
    public static String pdfFileName = "";
    Context context;
    GeneralClass gc = new GeneralClass();
    /**
     * Date of birth passed in by the calling screen; clientDetils calls trim on it, so the "DOB"
     * extra must be present or the PDF build stops in CreatePDFReport's catch.
     */
    String DOB;
    String Planid, CName;
    String Signature = "";

    /**
     * Running totals with tax included, added up over every insured person and printed on the
     * PDF's "Total Premium" line.
     */
    double strTotalPremiumYly = 0;
    double strTotalPremiumHly = 0;
    /**
     * strCovered lists the insured people and strPremium lists each person's yearly premium. The
     * Self row starts each string and every other row appends ", ..." to it, so the Self row must
     * be read before any other row.
     */
    String strCovered, strPremium;

    /**
     * Premium for the current row only, recomputed on every pass of the loop in prcMaturity: basic
     * plan, then term rider, then accident benefit.
     */
    double YlyPremium = 0; //Ist year Premium
    double HlyPremium = 0;

    /**
     * Copies of the per-row premium, used for display and for the totals.
     */
    double YlyPremium1 = 0; //Ist year Premium
    double HlyPremium1 = 0;

    /**
     * Grand totals over all rows. The commission figures strip tax out of YlyPremium2 using
     * IstYrSerTaxPer.
     */
    double YlyPremium2 = 0; //Ist year Premium
    double HlyPremium2 = 0;

    Double TotalMaturity;

    /**
     * Tax percentages for year 1 and year 2, read from GeneralClass.prcSTaxPercentage for plan
     * "906". They only convert a tax-inclusive total back to a base premium; the premium itself
     * adds a fixed 18% in prcCalcPremium.
     */
    double IstYrSerTaxPer = 0;
    double IIYrSerTaxPer = 0;

    /**
     * Set to 1 when a PDF build starts.
     */
    int iPDF = 0;

    /**
     * Per-person values from the last row read in prcMaturity. prcShare and the commission click
     * overwrite some of them from the labels, so the PDF reads whichever values were stored last.
     */
    int iAge = 0;
    int curIDB = 0;
    int iTerm = 0;
    long curSA = 0;
    long curAccAmt = 0;
    long curTermRider = 0;

    CommonFunctions clsfunctions = new CommonFunctions();
    BaseColor bColor = BaseColor.ORANGE;

    /**
     * Benefit amounts worked out from curIDB in createInfoSummary when the PDF is built. They are
     * kept only as fields and are not used anywhere else here.
     */
    long hcb = 0, msb = 0, dcpb = 0, osb = 0, mmb = 0, ehb = 0, hcub = 0;

    /**
     * Public flags that no code here reads.
     */
    public int pshape = 0;
    public int lshape = 0;


    /**
     * Sets up the screen. It wires views, opens the database and computes every premium at once
     * with prcMaturity, which must run after connectDb and after the labels are found. It then
     * attaches the back, PDF, share and commission handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premiumresult906);

        // Toggles the soft keyboard as the screen opens. The second argument, 1, is the
        // HIDE_IMPLICIT_ONLY hide flag.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 1);
        }

        // Kept so createLetterHead can build a ContextWrapper for the private Profile folder.
        context = this;

        //region Initialize Variables & Objects
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.pleasewait));
        pd.setCancelable(false);
        //endregion

        //region Relax VM policy checks
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built with no detections, replacing any earlier one, so StrictMode
        // raises no VM-level violations for this process from here on.
        StrictMode.setVmPolicy(builder.build());
        //endregion

        //region Initialize Variables & Objects
        Intent iActionName = getIntent();
        // Only DOB is read here; ClientName is read later, when the commission screen or the
        // commission dialog is built.
        DOB = iActionName.getStringExtra("DOB");

        lblName = (TextView) findViewById(R.id.name904);
        lblAge = (TextView) findViewById(R.id.age904);
        lblPlan = (TextView) findViewById(R.id.plan904);
        lblIDB = (TextView) findViewById(R.id.IDB904);
        lblMSBSA = (TextView) findViewById(R.id.MSBSA904);
        lblDCPBA904 = (TextView) findViewById(R.id.DCPBA904);
        lblOSB904 = (TextView) findViewById(R.id.OSB904);

        lblTermRiderSA = (TextView)findViewById(R.id.TermRider904);

        labelofSA = (TextView)findViewById(R.id.lblSAText904);
        lblSA = (TextView) findViewById(R.id.SA904);
        lblDABSA = (TextView) findViewById(R.id.DABSA904);

        lblYly1 = (TextView) findViewById(R.id.YearlyFYr904);

        tblrowDABSA = (TableRow) findViewById(R.id.RowDAB904);
        tblrowMode = (TableRow) findViewById(R.id.RowMode904);
        tblrowYly = (TableRow) findViewById(R.id.RowYearly904);
        tblrowHly = (TableRow) findViewById(R.id.RowHalfYearly904);
        tblrowDaily=(TableRow)findViewById(R.id.RowDaily904);

        btncommission = (Button) findViewById(R.id.btnCommission904);

        // Must come before prcMaturity, which queries db straight away.
        connectDb();

        prcMaturity();

        //back button
        final ImageButton back = (ImageButton) findViewById(R.id.btnBackHeading);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack();

            }
        });

        //button for PDF report
        final Button sendSMS = (Button) findViewById(R.id.btnSendSMS904);
        sendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap starts a new task, which shows the blocking progress dialog, writes the
                // PDF and then offers a viewer. The argument string is ignored.
                new CreatingPDFAsync().execute("");
            }
        });


        //button for share
        final Button share = (Button) findViewById(R.id.btnShare904);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prcShare();
            }
        });


        // Opens the commission screen for the premium already computed. It also changes the iTerm
        // field, which clientDetils prints if a PDF is made afterwards.
        btncommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Planid = "906";
                CName = getIntent().getStringExtra("ClientName");
                // Reads the age from the Self label into a local variable that shadows the iAge
                // field.
                int iAge = Integer.parseInt(lblAge.getText().toString());

                // Commission term: 60 minus the age, at most 35. Age 30 gives 30; age 20 gives 40,
                // which is capped to 35. The same value is sent as both Term and PPT.
                iTerm = 60 - iAge;

                if (iTerm > 35) {
                    iTerm = 35;
                }
                Intent n = new Intent(PremiumResult906.this, CommissionReport.class);
                n.putExtra("PlanNo", Planid);
                n.putExtra("ClientName", CName);
                n.putExtra("Age", iAge + "");
                n.putExtra("Term", iTerm);
                n.putExtra("PPT", iTerm);
                n.putExtra("SA", "0");
                n.putExtra("DAB", "0");
                n.putExtra("TRSA", "0");
                // Removes tax from the tax-inclusive yearly total: premium × 100 / (100 + tax%).
                // For example, 1180 at 18% becomes round(1180 × 100 / 118) = 1000. The sum
                // assured, accident, rider and bonus extras are sent as "0".
                n.putExtra("PremiumA", (Math.round(YlyPremium2 * 100 / (IstYrSerTaxPer + 100.0)) + ""));
                n.putExtra("Bonus", "0");
                n.putExtra("FAB", "0");
                n.putExtra("Loyalty", "0");
                startActivity(n);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });


    }

    //region Method for display Maturity Value
    private void prcMaturity() {
        // Reads every insured person for the presentation. Columns by index: 1 name, 2 relation, 3
        // gender, 4 age, 5 daily benefit, 6 sum assured, 7 accident amount, 8 term-rider amount.
        // All numeric columns are parsed from strings, so a non-numeric value stops the screen
        // with an exception.
        Cursor csr = db.rawQuery("SELECT * FROM forplan904", null);
        int iRec = csr.getCount();

        // With no rows, no label is set and every total stays 0.
        if (iRec < 1) {
            //no record found
        } else {
            csr.moveToFirst();
            Planid = "906";
            String s = "";
            // One pass per insured person. Each pass prices the person, adds to the running totals
            // and appends a text block to s for the premium label.
            for (int i = 0; i < iRec; i++) {

                CName = csr.getString(1);
                // iAge and iTerm are fields, so after the loop they hold the last row's values.
                // Term is 80 minus age; age 35 gives 80/35? No: age 35 gives term 45, shown as
                // "906/45/45" on the Self row.
                iAge = Integer.parseInt(csr.getString(4));

                iTerm = 80 - iAge;

                curIDB = Integer.parseInt(csr.getString(5));
                // Sum assured is parsed as an int and widened to long, while the accident and
                // rider amounts are parsed as long.
                curSA = Integer.parseInt(csr.getString(6));
                curAccAmt = Long.parseLong(csr.getString(7));
                curTermRider = Long.parseLong(csr.getString(8));
                String sRela = csr.getString(2);
                String sGen = csr.getString(3);


                // The relation text is matched with contains, so any relation holding "Self"
                // counts as the principal insured. Only that row fills the header labels.
                if (sRela.contains("Self")) {
                    strCovered = "PI- " + CName;

                    lblName.setText(CName);
                    lblAge.setText(iAge + "");
                    lblPlan.setText(Planid + "/" + iTerm + "/" + iTerm);

                    lblSA.setText(curSA+"");
                    lblDABSA.setText(curAccAmt+"");

                    lblTermRiderSA.setText(curTermRider+"");

                    lblIDB.setText(curIDB+"");
                    lblMSBSA.setText(curSA+"");

                    // Day-care figure is 2.5 × the daily benefit, rounded. For example, 3000 gives
                    // 7500; 2500 gives 6250. The line below sets the other-surgery figure to 2 ×
                    // the daily benefit.
                    lblDCPBA904.setText(Math.round(curIDB*2.5)+"");

                    lblOSB904.setText((curIDB * 2)+"");

                } else {
                    // Adds a non-principal person to the cover list as "relation- name".
                    strCovered += ", " + sRela + "- " + csr.getString(1);
                }


                //region Method for calculate Premium Basic Plan
                YlyPremium = prcCalcPremium(curIDB, iAge, sRela, sGen, "Yearly");
                // The basic premium already includes 18% tax and, for half-yearly, the 1.5%
                // loading and halving; see prcCalcPremium.
                HlyPremium = prcCalcPremium(curIDB, iAge, sRela, sGen, "Half Yearly");
                //endregion


                //region Method for calculate Premium TermRider
                YlyPremium +=prcCalcTermRider(iAge,curTermRider,YlyPremium, "Yearly");
                // The rider premium is added to the basic one. Both modes receive the yearly
                // figure as the base amount.
                HlyPremium +=prcCalcTermRider(iAge,curTermRider,YlyPremium, "Half Yearly");
                //endregion

                //region Method for calculate Premium DAB
                YlyPremium +=prcCalcDAB(iAge,curAccAmt,YlyPremium, "Yearly");
                // The accident premium is added last and depends only on age and the accident
                // amount. It returns 0 for anyone under 18, so children never pay it.
                HlyPremium +=prcCalcDAB(iAge,curAccAmt,YlyPremium, "Half Yearly");
                //endregion


                //region Method for display service tax percentage for 1st year and 2nd year

                IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
                // Recomputed on every row with the same plan code. Only the values left after the
                // loop are used, by the commission figures.
                IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);

                //endregion

                //region Method for NetPremium for all Mode
                YlyPremium1 = YlyPremium;
                // Per-row premiums after riders, copied before being added to the totals below.
                HlyPremium1 = HlyPremium;
                //endregion

                //region Method for totals
                YlyPremium2 += YlyPremium1;
                // YlyPremium2/HlyPremium2 and strTotalPremiumYly/strTotalPremiumHly add up the
                // same values; the first pair goes to the on-screen total and commission, the
                // second to the PDF.
                HlyPremium2 += HlyPremium1;
                strTotalPremiumYly += YlyPremium1;
                strTotalPremiumHly += HlyPremium1;
                //end

                //region For Display Premium


                    String strPremHeading = "", strPremiumYly = "";


                    // Heading such as "Premium for PI-name (HCB- 3000)". "Self" is replaced by
                    // "PI" only in the heading text.
                    strPremHeading = "Premium for " + sRela.replace("Self", "PI") + "-" + CName;

                    strPremHeading += " (HCB- " + curIDB + ")";

                    strPremiumYly = "\nAge : " + iAge
                            + "\nYearly : " + Math.round(YlyPremium1)
                            + "\nHalf Yearly : " + Math.round(HlyPremium1) + "\n\n";

                    String strPerHeadHome = "";

                    if (sRela.contains("Self")) {
                        strPerHeadHome = "PI (" + CName + ")";
                    } else {
                        strPerHeadHome = sRela + " (" + csr.getString(1) + ")";
                    }


                    // Adds this person's block to the text for the premium label. Amounts are
                    // rounded to whole rupees here, while the totals keep their unrounded sums.
                    s += strPremHeading + strPremiumYly;

                    //premium summary of all insured used in the PDF client details
                    if (sRela.contains("Self")) {
                        // The Self row replaces strPremium, and other rows append to it, in the
                        // same way as strCovered.
                        strPremium = strPerHeadHome + ": Rs. " + Math.round(YlyPremium1) + "/-";
                    } else {
                        strPremium += ", " + strPerHeadHome + ": Rs. " + Math.round(YlyPremium1) + "/-";
                    }




                // Advances the cursor. The loop is bounded by iRec, so moveToNext's return value
                // is not checked.
                csr.moveToNext();
                //endregion
            }
            //end of for loop



            if (iRec > 1) {
                // The total block is added only when more than one person is listed, because with
                // a single person it would repeat that person's figures.
                String sTotalHeader = "Total Premium:";

                s += sTotalHeader + "\nYearly : " + Math.round(YlyPremium2)
                        + "\nHalf Yearly : " + Math.round(HlyPremium2);
            }

            // All per-person blocks, plus the total when present, are shown in one label. prcShare
            // and prcSendSMS copy this text as it is.
            lblYly1.setText(s);

        }


    }
    //endregion

    //region Method for Share button
    private void prcShare() {
        // Builds plain text for a share chooser from the labels set by prcMaturity. It rewrites
        // the shared fields CName, iAge, curIDB, curSA, curAccAmt, curTermRider and iTerm from
        // those labels, so a later PDF reflects the Self row.
        Planid = "906";
        CName = lblName.getText().toString();
        iAge = Integer.parseInt(lblAge.getText().toString());

        curIDB= Integer.parseInt(lblIDB.getText().toString());
        // curSA is recomputed as 100 × the daily benefit instead of being read from lblSA; for
        // example, 3000 gives 300000.
        curSA = curIDB * 100;
        curAccAmt = Long.parseLong(lblDABSA.getText().toString());
        curTermRider = Long.parseLong(lblTermRiderSA.getText().toString());

        // Term is reset to 80 minus age here, undoing any value the commission button wrote to
        // iTerm.
        iTerm = 80 - iAge;


        String shareBody = "LIC Plan: Arogya Rakshak Premium Details\n\n";

        String strPlan = "Plan/Term/PPT :" + lblPlan.getText().toString(), strSA = "", strYly = "", strHCBSA = "", strMSBSA = "", strDCPB = "",strOSB="";

        strPlan += "\n\n";

        shareBody += strPlan;

        strHCBSA = "Hospital Cash Benefit (HCB) : Rs. " + lblIDB.getText().toString() + "\n";

        shareBody += strHCBSA;

       strSA = "Sum Assured (SA) : Rs. " + lblSA.getText().toString() + "\n";

        shareBody += strSA;

        strMSBSA = "Major Surgical Benefit (MSB) : Rs. " + lblMSBSA.getText().toString() + "\n";

        shareBody += strMSBSA;


        strDCPB = "Day Care Procedure Benefit (DCPB) : Rs. " + lblDCPBA904.getText().toString() + "\n";

        shareBody += strDCPB;

        strOSB = "Other Surgical Benefit (OSB) : Rs. " + lblOSB904.getText().toString() + "\n\n";

        shareBody += strOSB;


        strYly = lblYly1.getText().toString();
        shareBody += strYly;

        // The 18% in this note matches the fixed dSerTPer used in prcCalcPremium.
        shareBody += "Note: Included Tax @ 18.00%";


        shareBody += "\nApprox Return Maturity: "
                + 0;



        //region Add Signature In Sharing
        Signature = ds.getSingleStr(db, "Select Signature From LetterHead");

        // The signature stored in the LetterHead table is read here on every share. It is added
        // only when it is longer than one character, so an empty or single-character value is
        // skipped.
        if(Signature.length()>1) {
            shareBody += "\n\n\n" + Signature;
        }
        //endregion
        //Intent to share report via other available applications
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Share via"));


    }
    //endregion

    //region Method for SMS
    private void prcSendSMS() {
        // Builds an SMS body from the premium label and opens the messaging app with no recipient
        // set. It reuses the Signature field, which is filled only by prcShare, so the signature
        // appears only after a share has run.
        Planid = "906";
        CName = lblName.getText().toString();
        int iAge = Integer.parseInt(lblAge.getText().toString());

        // the remaining fields are only parsed, not kept
        Integer.parseInt(lblIDB.getText().toString());
        Long.parseLong(lblDABSA.getText().toString());
        Long.parseLong(lblTermRiderSA.getText().toString());

        // Same term rule as the commission button: 60 minus age, capped at 35.
        iTerm = 60 - iAge;

        if (iTerm > 35) {
            iTerm = 35;
        }

        String smsBody = "LIC Plan: " + Planid + " Premium Details\n";

        String strYly = lblYly1.getText().toString();

        smsBody += strYly;

        smsBody += "\nNote: Included service tax @ 18.00%";
        smsBody += "\nApprox Return Maturity: "
                + 0;

        //region Add Signature In Sharing
        if(Signature.length()>1) {
            // Appended only when prcShare has already loaded a signature longer than one
            // character.
            smsBody += "\n" + Signature;
        }
        //endregion


        Uri uri = Uri.parse("smsto:");

        // ACTION_SENDTO with a bare "smsto:" URI lets the SMS app ask for the recipient;
        // "sms_body" pre-fills the text.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);

        smsIntent.putExtra("sms_body", smsBody);

        startActivity(smsIntent);
    }
    //endregion


    //region Method for Commission
    private void prcCommisssion() {
        // Works out commission on the tax-free yearly premium and shows it in a dialog. Rates come
        // from GeneralClass.fnGetCommRate for plan 906 with the 60-minus-age term capped at 35.
        Planid = "906";
        CName = getIntent().getStringExtra("ClientName");

        int iAge = Integer.parseInt(lblAge.getText().toString());

        iTerm = 60 - iAge;

        if (iTerm > 35) {
            iTerm = 35;
        }


        String strMessage = "Plan\t\t\t: " + Planid + " / " + iTerm + " / " + iTerm;


        // Tax-inclusive yearly total converted to a base premium, the same way the commission
        // button does it.
        double dAnnualPremium = YlyPremium2 * 100 / (IstYrSerTaxPer + 100.0);

        // The rate lookups use the same term for term and premium term and mode "Y"; the year
        // argument 1, 2 or 5 selects first-year, second-year or renewal rates.
        double dFirstYearM = (gc.fnGetCommRate(db, 906, iTerm, iTerm, "Y", 1, false) * dAnnualPremium);
        double dSecYearM = (gc.fnGetCommRate(db, 906, iTerm, iTerm, "Y", 2, false) * dAnnualPremium);
        double dRenewalY = (gc.fnGetCommRate(db, 906, iTerm, iTerm, "Y", 5, false) * dAnnualPremium);


        // The bonus is a rate applied to the first-year commission, not to the premium, and is
        // chosen by the final true flag.
        double dFirstYearBonus = (gc.fnGetCommRate(db, 906, iTerm, iTerm, "Y", 1, true) * dFirstYearM);


        strMessage += "\nAnnual Premium\t       : " + Math.round(dAnnualPremium);
        strMessage += "\n1st Yr Comm.\t\t       \t  : " + Math.round(dFirstYearM);
        strMessage += "\nBonus Comm.\t\t          : " + Math.round(dFirstYearBonus);
        strMessage += "\n2nd / 3rd Yr Comm.\t   : " + Math.round(dSecYearM);
        strMessage += "\nRenewal Comm.\t\t      : " + Math.round(dRenewalY);
        // Total = first year + bonus + 2 × second year (years 2 and 3) + renewal × (term − 3).
        // Each part is rounded first. For example, with term 35: round(F) + round(B) + 2 ×
        // round(S) + 32 × round(R).
        strMessage += "\nTotal Commission\t\t    : " + (Math.round(Math.round(dFirstYearM) + Math.round(dFirstYearBonus) + (Math.round(dSecYearM) * 2) + (Math.round(dRenewalY) * (iTerm - 3))));


        ShowDialogebox(strMessage);


    }
    //endregion


    public void CreatePDFReport() {
        // Writes the PDF into the app's private storage. Called on the worker thread by
        // CreatingPDFAsync. Any exception in any step, including a missing DOB, ends the method
        // quietly and may leave a partial file behind.
        try {
            OutputStream file;

            Time today = new Time();
            today.setToNow();

            // The time stamp is day, month, four-digit year, underscore, hour and minute. Two
            // reports for the same name in the same minute get the same name, so the later one
            // overwrites the earlier.
            String strFileName = today.format("%d%m%Y_%H%M");

            // The client name from the label becomes part of the file name as it is; onPostExecute
            // rebuilds the path from pdfFileName.
            pdfFileName = lblName.getText().toString() + "_" + strFileName;

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }

            // The file goes into the folder returned by getDir(""), and the same empty folder name
            // is passed to prcCopyOpenPDF when the file is opened.
            file = new FileOutputStream(new File(directory, pdfFileName + ".pdf"));

            Document document = new Document(PageSize.A4);

            // Binding the writer before open() is what makes document.add write into this stream.
            PdfWriter writer = PdfWriter.getInstance(document, file);

            TableHeader event = new TableHeader();
            // Page events must be registered before document.open so that onOpenDocument runs and
            // creates the page-count template.
            writer.setPageEvent(event);

            // Overwrites the default ORANGE; no table built here reads bColor.
            bColor = new BaseColor(179, 0, 89);


            // Sections are added in reading order: letterhead, plan title, client block,
            // "Benefits" title, summary grid, then benefits 1 to 10 in numbered order (HCB, MSB,
            // DCPB, OSB, EHB and MMB, where MMB also holds items 7 to 10).
            document.open();

            document.add(createLetterHead());

            document.add(createHeading());
            document.add(clientDetils());

            document.add(createHeading2());

            document.add(createInfoSummary());
            document.add(HCB());
            document.add(MSB());
            document.add(DCPB());
            document.add(OSB());
            document.add(EHB());
            document.add(MMB());


            // Closing the document flushes the last page and fires onCloseDocument before the
            // stream itself is closed.
            document.close();
            file.close();

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    //region Class for Page Events
    class TableHeader extends PdfPageEventHelper {
        /**
         * Small template, 30 by 16 points, into which onCloseDocument writes a page count. It is
         * created in onOpenDocument.
         */
        PdfTemplate total;

        /**
         * Set through setHeader; nothing in this class reads it.
         */
        String header;

        public void setHeader(String header) {
            this.header = header;
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {

            // Created once per document, at open time, so the template exists before any page
            // ends.
            total = writer.getDirectContent().createTemplate(30, 16);
        }

        @Override
        public void onStartPage(PdfWriter writer, Document document) {

        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Draws the disclaimer on the first page only. It is placed near the bottom-left
            // corner at x 20 and y 18 in 7-point Times-Roman.
            PdfContentByte cb = writer.getDirectContent();


            if (writer.getPageNumber() == 1) {

                Font chapterFont = FontFactory.getFont("Times-Roman", 7, Font.NORMAL);
                Chunk c = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan.");
                c.setFont(chapterFont);

                ColumnText.showTextAligned(cb, 6, new Phrase(c), 20, 18, 0);
            }


        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {

            // Runs when the document closes. By then getPageNumber is one past the last page, so
            // subtracting 1 gives the page count; a 3-page report writes "3".
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(
                    String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
        }
    }
    //endregion

    //region Class for Creating PDF Asynchronously
    class CreatingPDFAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work. The dialog was made non-cancelable
            // in onCreate, so it blocks input until onPostExecute dismisses it.
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Flag written on the worker thread; nothing here reads it.
                iPDF = 1;

                // CreatePDFReport catches its own exceptions, so this catch only sees errors
                // thrown outside it.
                CreatePDFReport();

            } catch (Exception e) {
                Log.d("REPORT", "doInBackground: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            Log.d("ANDRO_ASYNC", text[0]);
        }

        @Override
        protected void onPostExecute(final String unused) {
            // Runs on the UI thread after the build. It opens whatever prcCopyOpenPDF returns,
            // even if CreatePDFReport failed part way through.
            pd.dismiss();

            // Hands the private file to CommonFunctions.prcCopyOpenPDF by name and uses the Uri it
            // returns as the viewer data.
            Uri fileUri = clsfunctions.prcCopyOpenPDF(getApplicationContext(), "", pdfFileName + ".pdf");

            Intent intentShareFile = new Intent(Intent.ACTION_VIEW);
            intentShareFile.setDataAndType(fileUri, "application/pdf");
            // The read-URI-permission flag lets the chosen viewer open the Uri; the chooser lists
            // every app that can handle application/pdf.
            intentShareFile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent dialogIntent = Intent.createChooser(intentShareFile, "Open File");
            startActivityForResult(dialogIntent, 1);
        }
    }
    //endregion


    public PdfPTable MMB() {
        // Benefit 6 (medical management) as a two-column grid. Benefits 7 to 10 follow as
        // full-width text rows without borders. A blank borderless row separates the two parts.
        PdfPTable table1 = new PdfPTable(2);

        //Set table width in percent
        table1.setWidthPercentage(100);


        BaseColor backColor = BaseColor.WHITE;


        Font fnt = FontFactory.getFont("Arial", 8, Font.BOLD | Font.UNDERLINE);
        fnt.setColor(BaseColor.BLACK);


        Font fnt7 = FontFactory.getFont("Arial", 8, Font.NORMAL);
        fnt7.setColor(BaseColor.BLACK);

        BaseColor headingbkcolor = new BaseColor(217, 217, 217);

        // A bold, underlined lead-in chunk followed by plain text in one Phrase lets the heading
        // and the description share a single spanning cell.
        Phrase ph = new Phrase();


        ph.add(new Chunk("6. Medical Management Benefit (MMB):", fnt));
        ph.add(new Chunk(" An Insured is hospitalized due to Dengue, Malaria, Pneumonia, Pulmonary TB, Viral Hepatitis A", fnt7));

        // Each grid cell pairs a label in the left column with a value in the right, so each two
        // addCell calls make one row.
        PdfPCell cell = new PdfPCell(ph);

        cell.setBackgroundColor(backColor);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(2);
        cell.setPaddingBottom(5f);
        cell.setPaddingTop(5f);
        cell.setBorder(Rectangle.NO_BORDER);

        table1.addCell(cell);


        Font fnt11 = FontFactory.getFont("Arial", 8, Font.NORMAL);

        Phrase p5 = new Phrase("Principal Insured (PI), Insured Spouse/Parents of PI, Insured Children", fnt11);

        PdfPCell cell4 = null;
        cell4 = new PdfPCell(new Phrase(p5));
        cell4.setBackgroundColor(backColor);
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell4.setUseAscender(true);
        table1.addCell(cell4);


        BaseColor ltrcolor = new BaseColor(255, 235, 216);

        Phrase p6 = null;
        p6 = new Phrase("Daily benefit amount :: 2.5 times of Applicable HCB", fnt11);

        PdfPCell cell6 = new PdfPCell(new Phrase(p6));
        cell6.setBackgroundColor(ltrcolor);
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell6.setUseAscender(true);
        table1.addCell(cell6);


        PdfPCell cell7 = null;
        cell7 = new PdfPCell(new Phrase(new Phrase("Maximum annual benefit, each insured", fnt11)));
        cell7.setBackgroundColor(backColor);
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell7.setUseAscender(true);

        table1.addCell(cell7);

        PdfPCell cell9 = null;
        cell9 = new PdfPCell(new Phrase(new Phrase("2 times each year, Maxi Life Time:: 20 times", fnt11)));
        cell9.setBackgroundColor(backColor);
        cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell9.setUseAscender(true);

        table1.addCell(cell9);



        // Empty full-width borderless cell that adds a gap between the benefit 6 grid and the text
        // items.
        PdfPCell cell8 = null;
        cell8 = new PdfPCell(new Phrase(new Phrase("", fnt11)));
        cell8.setBackgroundColor(backColor);
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell8.setUseAscender(true);
        cell8.setColspan(2);
        cell8.setBorder(Rectangle.NO_BORDER);
        table1.addCell(cell8);


        Font fnt10 = FontFactory.getFont("Arial", 8, Font.NORMAL);
        Phrase p10 = new Phrase();

        p10.add(new Chunk("7. Health Check-up Benefit:", fnt));
        p10.add(new Chunk(" Actual cost subject To maximum of 50% of ADB Once in 3 years.", fnt10));

        PdfPCell cell10 = new PdfPCell(p10);

        cell10.setBackgroundColor(backColor);
        cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell10.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell10.setUseAscender(true);
        cell10.setColspan(2);
        cell10.setPaddingBottom(5f);
        cell10.setPaddingTop(5f);
        cell10.setBorder(Rectangle.NO_BORDER);

        table1.addCell(cell10);


        Phrase p14 = new Phrase();

        p14.add(new Chunk("8. Auto health cover:", fnt));
        p14.add(new Chunk(" In case of death of Original Principal Insured, the policy shall continue with new PI along with other eligible surviving Insured(s) covered under the policy, without any premiums for a further period of 15 years.", fnt10));

        PdfPCell cell14 = new PdfPCell(p14);

        cell14.setBackgroundColor(backColor);
        cell14.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell14.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell14.setUseAscender(true);
        cell14.setColspan(2);
        cell14.setPaddingBottom(5f);
        cell14.setPaddingTop(5f);
        cell14.setBorder(Rectangle.NO_BORDER);

        table1.addCell(cell14);

        Phrase p18 = new Phrase();

        p18.add(new Chunk("9. Term Assurance Benefit Rider:", fnt));

        // The cell is created from p18 before its second chunk is appended.
        PdfPCell cell18 = new PdfPCell(p18);
        p18.add(new Chunk(" Min. Term Assurance SA Rs. 10,00,000/-, Max. equal to MSB Sum Assured." , fnt10));

        cell18.setBackgroundColor(backColor);
        cell18.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell18.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell18.setUseAscender(true);
        cell18.setColspan(2);
        cell18.setPaddingBottom(5f);
        cell18.setPaddingTop(5f);
        cell18.setBorder(Rectangle.NO_BORDER);

        table1.addCell(cell18);

        Phrase p19 = new Phrase();

        p19.add(new Chunk("10. Accident Benefit Rider:", fnt));
        p19.add(new Chunk(" Available only if Term Assurance rider is opted,"
                + " Min. Rs. 20,000/-, max. equal to TR rider SA.", fnt10));

        PdfPCell cell19 = new PdfPCell(p19);

        cell19.setBackgroundColor(backColor);
        cell19.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell19.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell19.setUseAscender(true);
        cell19.setColspan(2);
        cell19.setPaddingBottom(5f);
        cell19.setPaddingTop(5f);
        cell19.setBorder(Rectangle.NO_BORDER);

        table1.addCell(cell19);

        try {
            table1.setWidths(new float[]{50, 50});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());

        }

        return table1;
    }

    public PdfPTable EHB() {


        // Benefit 5 (extended hospitalisation): a full-width heading row, then two label/value
        // rows.
        PdfPTable table1 = new PdfPTable(2);

        //Set table width in percent
        table1.setWidthPercentage(100);


        BaseColor backColor = BaseColor.WHITE;


        Font fnt = FontFactory.getFont("Arial", 8, Font.BOLD);
        fnt.setColor(BaseColor.BLACK);


        Font fnt7 = FontFactory.getFont("Arial", 8, Font.BOLD | Font.UNDERLINE);
        fnt7.setColor(BaseColor.BLACK);

        Phrase ph = new Phrase();

        // Here the underlined font is fnt7 and the description uses bold fnt, which is the reverse
        // of how the other sections name these fonts.
        ph.add(new Chunk("5. Extended Hospitalisation Benefit:", fnt7));
        ph.add(new Chunk(" single period hospitalization in excess of 30 days, (payable in addition to HCB,MSB,OSB and DCPB)", fnt));

        PdfPCell cell = new PdfPCell(ph);
        cell.setBackgroundColor(backColor);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(2);
        cell.setPaddingBottom(5f);
        cell.setPaddingTop(5f);
        cell.setBorder(Rectangle.NO_BORDER);

        table1.addCell(cell);


        Font fnt11 = FontFactory.getFont("Arial", 8, Font.NORMAL);

        Phrase p5 = new Phrase("Principal Insured (PI), Insured Spouse, Parents, Insured Children", fnt11);

        PdfPCell cell4 = null;
        cell4 = new PdfPCell(new Phrase(p5));
        cell4.setBackgroundColor(backColor);
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell4.setUseAscender(true);

        table1.addCell(cell4);



        BaseColor ltrcolor = new BaseColor(225, 227, 239);

        Phrase p6 = null;
        p6 = new Phrase("Daily benefit amount :: 10 times of Applicable HCB", fnt11);

        PdfPCell cell6 = new PdfPCell(new Phrase(p6));
        cell6.setBackgroundColor(ltrcolor);
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell6.setUseAscender(true);

        table1.addCell(cell6);


        PdfPCell cell7 = null;
        cell7 = new PdfPCell(new Phrase(new Phrase("Maximum annual benefit, each insured", fnt11)));
        cell7.setBackgroundColor(backColor);
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell7.setUseAscender(true);

        table1.addCell(cell7);

        PdfPCell cell9 = null;
        cell9 = new PdfPCell(new Phrase(new Phrase("1st time each year, Maxi Life Time:: 10 times", fnt11)));
        cell9.setBackgroundColor(backColor);
        cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell9.setUseAscender(true);

        table1.addCell(cell9);




        try {
            table1.setWidths(new float[]{50, 50});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());

        }

        return table1;
    }

    /**
     * Benefit 4 (other surgical): heading, a centered full-width description, then two label/value
     * rows. All tables here use setWidths for two equal halves.
     */
    public PdfPTable OSB() {
        PdfPTable table1 = new PdfPTable(2);

        //Set table width in percent
        table1.setWidthPercentage(100);


        BaseColor backColor = BaseColor.WHITE;


        Font fnt = FontFactory.getFont("Arial", 9, Font.BOLD | Font.UNDERLINE);
        fnt.setColor(BaseColor.BLACK);


        Font fnt7 = FontFactory.getFont("Arial", 7, Font.NORMAL);
        fnt7.setColor(BaseColor.BLACK);

        BaseColor headingbkcolor = new BaseColor(217, 217, 217);

        // The nested new Phrase(new Phrase(...)) only wraps one phrase in another, copying its
        // text and font.
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase("4. Other Surgical Benefit (OSB) (under Basic Plan)", fnt)));
        cell.setBackgroundColor(backColor);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(2);
        cell.setPaddingBottom(5f);
        cell.setPaddingTop(5f);
        cell.setBorder(Rectangle.NO_BORDER);

        table1.addCell(cell);

        PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase("For any surgery not listed under Major Surgical Benefit or Day Care Procedure Benefit, the stay in hospital period of 24 hours,", fnt7)));
        cell1.setBackgroundColor(backColor);
        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell1.setUseAscender(true);
        cell1.setColspan(2);

        cell1.setBorder(Rectangle.NO_BORDER);

        table1.addCell(cell1);


        Font fnt11 = FontFactory.getFont("Arial", 8, Font.NORMAL);

        Phrase p5 = new Phrase("Principal Insured (PI), Insured Spouse, Parents, Insured Children", fnt11);

        PdfPCell cell4 = null;
        cell4 = new PdfPCell(new Phrase(p5));
        cell4.setBackgroundColor(backColor);
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell4.setUseAscender(true);

        table1.addCell(cell4);



        BaseColor ltrcolor = new BaseColor(255, 235, 216);

        Phrase p6 = null;
        p6 = new Phrase("2.5 times of Applicable HCB", fnt11);

        PdfPCell cell6 = new PdfPCell(new Phrase(p6));
        cell6.setBackgroundColor(ltrcolor);
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell6.setUseAscender(true);

        table1.addCell(cell6);


        PdfPCell cell7 = null;
        cell7 = new PdfPCell(new Phrase(new Phrase("Maxi. annual benefit, each insured", fnt11)));
        cell7.setBackgroundColor(backColor);
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell7.setUseAscender(true);

        table1.addCell(cell7);

        PdfPCell cell9 = null;
        cell9 = new PdfPCell(new Phrase(new Phrase("1st year 15 days, 2nd year onwards: 45 days, Maxi Life Time:: 450 days", fnt11)));
        cell9.setBackgroundColor(backColor);
        cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell9.setUseAscender(true);

        table1.addCell(cell9);



        try {
            table1.setWidths(new float[]{50, 50});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());

        }

        return table1;
    }

    /**
     * Benefit 3 (day-care procedures): heading, description, two label/value rows, then a
     * full-width footnote in the small 7-point font.
     */
    public PdfPTable DCPB() {
        PdfPTable table1 = new PdfPTable(2);

        //Set table width in percent
        table1.setWidthPercentage(100);


        BaseColor backColor = BaseColor.WHITE;


        Font fnt = FontFactory.getFont("Arial", 9, Font.BOLD | Font.UNDERLINE);
        fnt.setColor(BaseColor.BLACK);


        Font fnt7 = FontFactory.getFont("Arial", 7, Font.NORMAL);
        fnt7.setColor(BaseColor.BLACK);

        BaseColor headingbkcolor = new BaseColor(217, 217, 217);

        PdfPCell cell = new PdfPCell(new Phrase(new Phrase("3. Day Care Procedure Benefit (DCPB) (under Basic Plan)", fnt)));


        cell.setBackgroundColor(backColor);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(2);
        cell.setPaddingBottom(5f);
        cell.setPaddingTop(5f);
        cell.setBorder(Rectangle.NO_BORDER);

        table1.addCell(cell);

        // The leading spaces in this text indent it inside a left-aligned cell.
        PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase("   An Insured under this Plan undergoing any specified Day Care Procedure mentioned in the Day Care Procedure Benefit Annexure", fnt7)));


        cell1.setBackgroundColor(backColor);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell1.setUseAscender(true);
        cell1.setColspan(2);

        cell1.setBorder(Rectangle.NO_BORDER);

        table1.addCell(cell1);



        Font fnt11 = FontFactory.getFont("Arial", 8, Font.NORMAL);

        Phrase prinhr = new Phrase("Principal Insured (PI), Insured Spouse, Parents, Insured Dependent Children", fnt11);

        PdfPCell cell4 = null;
        cell4 = new PdfPCell(new Phrase(prinhr));
        cell4.setBackgroundColor(backColor);
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell4.setUseAscender(true);

        table1.addCell(cell4);


        BaseColor ltrcolor = new BaseColor(225, 227, 239);

        Phrase p6 = null;
        p6 = new Phrase("Lump sum benefit payable 5 times of Applicable Daily Benefits (ADB)", fnt11);

        PdfPCell cell6 = new PdfPCell(new Phrase(p6));
        cell6.setBackgroundColor(ltrcolor);
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell6.setUseAscender(true);

        table1.addCell(cell6);


        PdfPCell cell7 = null;
        cell7 = new PdfPCell(new Phrase(new Phrase("Maxi. annual benefit, each insured", fnt11)));
        cell7.setBackgroundColor(backColor);
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell7.setUseAscender(true);

        table1.addCell(cell7);

        PdfPCell cell9 = null;
        cell9 = new PdfPCell(new Phrase(new Phrase("3 Day care procedures, Maxi Life :: 30 Day care Procedures", fnt11)));
        cell9.setBackgroundColor(backColor);
        cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell9.setUseAscender(true);

        table1.addCell(cell9);


        PdfPCell cell10 = null;
        cell10 = new PdfPCell(new Phrase(new Phrase("If a Day Care Procedure Benefit is performed no Hospital Cash Benefit shall be paid except for Haemodialysis or radiotherapy.", fnt7)));
        cell10.setBackgroundColor(backColor);
        cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell10.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell10.setBorder(Rectangle.NO_BORDER);
        cell10.setUseAscender(true);
        cell10.setColspan(2);

        table1.addCell(cell10);

        try {
            table1.setWidths(new float[]{50, 50});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());

        }

        return table1;
    }


    public PdfPTable MSB() {

        // Benefit 2 (major surgical) on a four-column grid. Under the header row, the three value
        // cells for the principal insured use rowspan 2, so the next row takes only the family
        // label in column 1. Every row adds up to exactly four columns, which iText needs to lay
        // out complete rows.
        PdfPTable table1 = new PdfPTable(4);

        //Set table width in percent
        table1.setWidthPercentage(100);


        BaseColor backColor = BaseColor.WHITE;

        Font fnt = FontFactory.getFont("Arial", 9, Font.BOLD | Font.UNDERLINE);
        fnt.setColor(BaseColor.BLACK);


        Font fnt7 = FontFactory.getFont("Arial", 7, Font.NORMAL);
        fnt7.setColor(BaseColor.BLACK);

        BaseColor headingbkcolor = new BaseColor(217, 217, 217);

        Phrase ph = new Phrase();


        ph.add(new Chunk("2. Major Surgical Benefit (MSB) :", fnt));
        ph.add(new Chunk(" Applicable only for surgery conducted in INDIA", fnt7));

        PdfPCell cell = new PdfPCell(ph);
        cell.setBackgroundColor(backColor);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(4);
        cell.setPaddingBottom(5f);
        cell.setPaddingTop(5f);
        cell.setBorder(Rectangle.NO_BORDER);

        table1.addCell(cell);

        Font fnt20 = FontFactory.getFont("Arial", 8, Font.NORMAL);
        PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase("Features", fnt20)));
        cell1.setBackgroundColor(backColor);
        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell1.setUseAscender(true);
        table1.addCell(cell1);

        PdfPCell cell2 = new PdfPCell(new Phrase(new Phrase("S.A. (MSB S.A.)", fnt20)));
        cell2.setBackgroundColor(backColor);
        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell2.setUseAscender(true);
        table1.addCell(cell2);

        PdfPCell cell3 = new PdfPCell(new Phrase(new Phrase("Maxi. annual benefit", fnt20)));
        cell3.setBackgroundColor(backColor);
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell3.setUseAscender(true);
        table1.addCell(cell3);

        PdfPCell cell4 = new PdfPCell(new Phrase(new Phrase("Maxi Life Time", fnt20)));
        cell4.setBackgroundColor(backColor);
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell4.setUseAscender(true);
        table1.addCell(cell4);


        Font fnt22 = FontFactory.getFont("Arial", 8, Font.NORMAL);

        PdfPCell cell5 = new PdfPCell(new Phrase(new Phrase("Principal Insured (PI)", fnt22)));
        cell5.setBackgroundColor(backColor);
        cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell5.setUseAscender(true);
        table1.addCell(cell5);


        BaseColor ltrcolor = new BaseColor(225, 227, 239);
        BaseColor ltrcolor1 = new BaseColor(255, 235, 216);

        PdfPCell cell6 = new PdfPCell(new Phrase(new Phrase("100 times of ADB", fnt22)));
        cell6.setBackgroundColor(ltrcolor1);
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell6.setUseAscender(true);
        // Rowspan 2 keeps this value beside the family row below, which has only a label in column
        // 1.
        cell6.setRowspan(2);
        table1.addCell(cell6);


        PdfPCell cell7 = new PdfPCell(new Phrase(new Phrase("100% of Sum Assured", fnt22)));
        cell7.setBackgroundColor(ltrcolor);
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell7.setUseAscender(true);
        cell7.setRowspan(2);
        table1.addCell(cell7);

        PdfPCell cell8 = new PdfPCell(new Phrase(new Phrase("100 times MSB SA", fnt22)));
        cell8.setBackgroundColor(ltrcolor1);
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell8.setUseAscender(true);
        cell8.setRowspan(2);
        table1.addCell(cell8);


        // Fills column 1 of the second row spanned by the three cells above.
        PdfPCell cell00 = new PdfPCell(new Phrase(new Phrase("Insured Spouse, parents of PI, insured children", fnt22)));
        cell00.setBackgroundColor(backColor);
        cell00.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell00.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell00.setUseAscender(true);
        table1.addCell(cell00);


        PdfPCell cell11 = new PdfPCell(new Phrase(new Phrase("Category 1 :: 100% of MSA", fnt22)));
        cell11.setBackgroundColor(backColor);
        cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell11.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell11.setUseAscender(true);
        table1.addCell(cell11);

        PdfPCell cell22 = new PdfPCell(new Phrase(new Phrase("Category 2 :: 60% of MSA", fnt22)));
        cell22.setBackgroundColor(backColor);
        cell22.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell22.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell22.setUseAscender(true);

        table1.addCell(cell22);

        PdfPCell cell33 = new PdfPCell(new Phrase(new Phrase("Category 3 :: 40% of MSA", fnt22)));
        cell33.setBackgroundColor(backColor);
        cell33.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell33.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell33.setUseAscender(true);

        table1.addCell(cell33);

        PdfPCell cell44 = new PdfPCell(new Phrase(new Phrase("Category 4 :: 20% of MSA", fnt22)));
        cell44.setBackgroundColor(backColor);
        cell44.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell44.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell44.setUseAscender(true);

        table1.addCell(cell44);


        PdfPCell cell73 = new PdfPCell(new Phrase(new Phrase("31 surgeries", fnt22)));
        cell73.setBackgroundColor(backColor);
        cell73.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell73.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell73.setUseAscender(true);

        table1.addCell(cell73);

        PdfPCell cell83 = new PdfPCell(new Phrase(new Phrase("59 surgeries", fnt22)));
        cell83.setBackgroundColor(backColor);
        cell83.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell83.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell83.setUseAscender(true);
        table1.addCell(cell83);

        PdfPCell cell92 = new PdfPCell(new Phrase(new Phrase("112 surgeries", fnt22)));
        cell92.setBackgroundColor(backColor);
        cell92.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell92.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell92.setUseAscender(true);
        table1.addCell(cell92);

        PdfPCell cell10 = new PdfPCell(new Phrase(new Phrase("62 surgeries", fnt22)));
        cell10.setBackgroundColor(backColor);
        cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell10.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell10.setUseAscender(true);
        table1.addCell(cell10);


        // Final row: a two-column cell plus two single cells make up the four columns.
        PdfPCell cell12 = new PdfPCell(new Phrase(new Phrase("Quick Cash Facility: 50% of eligible MSB", fnt22)));
        cell12.setBackgroundColor(ltrcolor1);
        cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell12.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell12.setUseAscender(true);
        cell12.setColspan(2);
        table1.addCell(cell12);


        PdfPCell cell13 = new PdfPCell(new Phrase(new Phrase("Premium waiver benefit for 1 year", fnt22)));
        cell13.setBackgroundColor(ltrcolor);
        cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell13.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell13.setUseAscender(true);
        table1.addCell(cell13);

        PdfPCell cell16 = new PdfPCell(new Phrase(new Phrase("Ambulance expenses: Rs. 1000/- payable", fnt22)));
        cell16.setBackgroundColor(ltrcolor1);
        cell16.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell16.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell16.setUseAscender(true);
        table1.addCell(cell16);



        try {
            // Four equal columns of 25 each.
            table1.setWidths(new float[]{25, 25, 25, 25});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());

        }

        return table1;
    }

    public PdfPTable HCB() {
        // Benefit 1 (hospital cash) on a four-column grid: principal insured, spouse or parents,
        // and children across columns 2 to 4. Colspans of 3 and 2 are used where one value applies
        // to several groups, and every row still sums to four cells.
        PdfPTable table1 = new PdfPTable(4);

        //Set table width in percent
        table1.setWidthPercentage(100);


        BaseColor backColor = BaseColor.WHITE;


        Font fnt = FontFactory.getFont("Arial", 7, Font.NORMAL);
        fnt.setColor(BaseColor.BLACK);

        BaseColor headingbkcolor = new BaseColor(217, 217, 217);

        // Full-width borderless intro line placed above the numbered HCB heading.
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase("USP: Principle Insured (PI) go for the policycovering himself/herself/The Spouse/Children/Parents of PI under the same policy.", fnt)));
        cell.setBackgroundColor(backColor);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(4);
        cell.setBorder(Rectangle.NO_BORDER);
        table1.addCell(cell);


        Font fnt6 = FontFactory.getFont("Arial", 9, Font.BOLD | Font.UNDERLINE);
        PdfPCell cell1 = null;
        cell1 = new PdfPCell(new Phrase(new Phrase("1. Hospital Cash Benefit (HCB)", fnt6)));
        cell1.setBackgroundColor(backColor);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell1.setUseAscender(true);
        cell1.setColspan(4);
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setPaddingBottom(5f);
        cell1.setPaddingTop(5f);
        table1.addCell(cell1);

        Font fnt20 = FontFactory.getFont("Arial", 8, Font.NORMAL);
        PdfPCell fet = new PdfPCell(new Phrase(new Phrase("Features", fnt20)));
        fet.setBackgroundColor(backColor);
        fet.setHorizontalAlignment(Element.ALIGN_CENTER);
        fet.setVerticalAlignment(Element.ALIGN_MIDDLE);
        fet.setUseAscender(true);
        table1.addCell(fet);


        PdfPCell cell11 = null;
        cell11 = new PdfPCell(new Phrase(new Phrase("Principle Insured (PI)", fnt20)));
        cell11.setBackgroundColor(backColor);
        cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell11.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell11.setUseAscender(true);
        table1.addCell(cell11);


        PdfPCell cell2 = null;
        cell2 = new PdfPCell(new Phrase(new Phrase("Insured Spouse, Parents", fnt20)));
        cell2.setBackgroundColor(backColor);
        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell2.setUseAscender(true);
        table1.addCell(cell2);


        PdfPCell cell3 = null;
        cell3 = new PdfPCell(new Phrase(new Phrase("Insured Children", fnt20)));
        cell3.setBackgroundColor(backColor);
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell3.setUseAscender(true);
        table1.addCell(cell3);


        PdfPCell cell33 = null;
        cell33 = new PdfPCell(new Phrase(new Phrase("Mini. Initial Daily Benefit", fnt20)));
        cell33.setBackgroundColor(backColor);
        cell33.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell33.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell33.setUseAscender(true);
        table1.addCell(cell33);

        BaseColor ltrcolor = new BaseColor(225, 227, 239);
        BaseColor ltrcolor1 = new BaseColor(255, 235, 216);


        PdfPCell cell34 = null;
        cell34 = new PdfPCell(new Phrase(new Phrase("Rs. 2500/- in multiple of 500", fnt20)));
        cell34.setBackgroundColor(ltrcolor);
        cell34.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell34.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell34.setUseAscender(true);
        // One value across all three insured-group columns.
        cell34.setColspan(3);
        table1.addCell(cell34);


        PdfPCell cell9 = null;
        cell9 = new PdfPCell(new Phrase(new Phrase("Maxi. Initial Daily Benefit", fnt20)));
        cell9.setBackgroundColor(backColor);
        cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell9.setUseAscender(true);
        table1.addCell(cell9);


        PdfPCell cell10 = null;
        cell10 = new PdfPCell(new Phrase(new Phrase("Rs. 10,000/-", fnt20)));
        cell10.setBackgroundColor(ltrcolor);
        cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell10.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell10.setUseAscender(true);
        table1.addCell(cell10);

        PdfPCell cell101 = null;
        cell101 = new PdfPCell(new Phrase(new Phrase("Equal or less than PI", fnt20)));
        cell101.setBackgroundColor(backColor);
        cell101.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell101.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell101.setUseAscender(true);
        table1.addCell(cell101);


        PdfPCell cell12 = null;
        cell12 = new PdfPCell(new Phrase(new Phrase("Equal or less than PI", fnt20)));
        cell12.setBackgroundColor(backColor);
        cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell12.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell12.setUseAscender(true);
        table1.addCell(cell12);

        PdfPCell cell13 = null;
        cell13 = new PdfPCell(new Phrase(new Phrase("Maxi age for cover", fnt20)));
        cell13.setBackgroundColor(backColor);
        cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell13.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell13.setUseAscender(true);
        table1.addCell(cell13);

        PdfPCell cell14 = null;
        cell14 = new PdfPCell(new Phrase(new Phrase("80 years", fnt20)));
        cell14.setBackgroundColor(backColor);
        cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell14.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell14.setUseAscender(true);
        table1.addCell(cell14);

        PdfPCell cell15 = null;
        cell15 = new PdfPCell(new Phrase(new Phrase("80 years", fnt20)));
        cell15.setBackgroundColor(backColor);
        cell15.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell15.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell15.setUseAscender(true);
        table1.addCell(cell15);


        PdfPCell cell150 = null;
        cell150 = new PdfPCell(new Phrase(new Phrase("25 years", fnt20)));
        cell150.setBackgroundColor(backColor);
        cell150.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell150.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell150.setUseAscender(true);
        table1.addCell(cell150);


        PdfPCell cell16 = null;
        cell16 = new PdfPCell(new Phrase(new Phrase("1st year 30 days including ICU", fnt20)));
        cell16.setBackgroundColor(backColor);
        cell16.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell16.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell16.setUseAscender(true);
        table1.addCell(cell16);


        PdfPCell cell17 = null;
        cell17 = new PdfPCell(new Phrase(new Phrase("2nd year 90 days including ICU", fnt20)));
        cell17.setBackgroundColor(backColor);
        cell17.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell17.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell17.setUseAscender(true);
        table1.addCell(cell17);

        // Colspan 2 finishes the four-cell row that starts with the two single cells above.
        PdfPCell cell1716 = null;
        cell1716 = new PdfPCell(new Phrase(new Phrase("Life time 900 days including ICU (IUC double of HCB)", fnt20)));
        cell1716.setBackgroundColor(backColor);
        cell1716.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell1716.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell1716.setUseAscender(true);
        cell1716.setColspan(2);
        table1.addCell(cell1716);


        PdfPCell cell19 = null;
        cell19 = new PdfPCell(new Phrase(new Phrase("Auto Step Up Benefit 15% of Initial Daily Benifit max. 1.5 times of HCB", fnt20)));
        cell19.setBackgroundColor(ltrcolor1);
        cell19.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell19.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell19.setUseAscender(true);
        // Colspan 3 plus the single cell below make up the last full row.
        cell19.setColspan(3);
        table1.addCell(cell19);


        PdfPCell cell1934 = null;
        cell1934 = new PdfPCell(new Phrase(new Phrase("No Claim Benefit: 5%", fnt20)));
        cell1934.setBackgroundColor(ltrcolor1);
        cell1934.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell1934.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell1934.setUseAscender(true);
        table1.addCell(cell1934);


        try {
            table1.setWidths(new float[]{25, 25, 25, 25});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());

        }

        return table1;
    }



    public PdfPTable createInfoSummary() {
        // Summary grid of label/value pairs, two pairs per row. Every value comes from curIDB, the
        // last daily benefit stored, which is the Self row's value when prcShare has run since.
        PdfPTable table1 = new PdfPTable(4);


        table1.setWidthPercentage(100);


        BaseColor backColor = BaseColor.WHITE;


        Font fnt = FontFactory.getFont("Arial", 8, Font.NORMAL);
        fnt.setColor(BaseColor.BLACK);

        BaseColor headingbkcolor = new BaseColor(217, 217, 217);


        PdfPCell cell = new PdfPCell(new Phrase(new Phrase("Hospital Cash Benefits (HCB)", fnt)));
        cell.setBackgroundColor(backColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        table1.addCell(cell);

        // For example, with a daily benefit of 3000 the grid shows HCB 3000, MSB 300000, DCPB
        // 7500, OSB 6000, MMB 7500 and EHB 30000.
        hcb = curIDB;

        PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase(hcb + "", fnt)));
        cell1.setBackgroundColor(backColor);
        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell1.setUseAscender(true);
        table1.addCell(cell1);


        PdfPCell cell2 = new PdfPCell(new Phrase(new Phrase("Major Surgical Benefits (MSB)", fnt)));
        cell2.setBackgroundColor(backColor);
        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell2.setUseAscender(true);
        table1.addCell(cell2);

         // curIDB × 100 is integer arithmetic; Math.round only widens the result to long.
         msb = Math.round(curIDB*100);

        PdfPCell cell3 = new PdfPCell(new Phrase(new Phrase(msb + "", fnt)));
        cell3.setBackgroundColor(backColor);
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell3.setUseAscender(true);
        table1.addCell(cell3);


        PdfPCell cell4 = new PdfPCell(new Phrase(new Phrase("Day Care Procedure Benefit (DCPB)", fnt)));
        cell4.setBackgroundColor(backColor);
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell4.setUseAscender(true);
        table1.addCell(cell4);

        // 2.5 × benefit, rounded to the nearest whole number: 2500 gives 6250 and 3001 gives 7503
        // (7502.5 rounds up).
        dcpb = Math.round(curIDB*2.5);

        PdfPCell cell5 = new PdfPCell(new Phrase(new Phrase(dcpb + "", fnt)));
        cell5.setBackgroundColor(backColor);
        cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell5.setUseAscender(true);
        table1.addCell(cell5);


        PdfPCell cell6 = new PdfPCell(new Phrase(new Phrase("Other Surgical Benefit (MSB)", fnt)));
        cell6.setBackgroundColor(backColor);
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell6.setUseAscender(true);
        table1.addCell(cell6);

         // Integer doubling; Math.round only changes the type.
         osb = Math.round(curIDB * 2);

        PdfPCell cell7 = new PdfPCell(new Phrase(new Phrase(osb + "", fnt)));
        cell7.setBackgroundColor(backColor);
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell7.setUseAscender(true);
        table1.addCell(cell7);


        PdfPCell cell8 = new PdfPCell(new Phrase(new Phrase("Medical Management Benefit (MMB)", fnt)));
        cell8.setBackgroundColor(backColor);
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell8.setUseAscender(true);
        table1.addCell(cell8);

              // Uses the same 2.5 × factor as DCPB, so the two values are always equal.
              mmb= Math.round(curIDB*2.5);

        PdfPCell cell9 = new PdfPCell(new Phrase(new Phrase(mmb + "", fnt)));
        cell9.setBackgroundColor(backColor);
        cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell9.setUseAscender(true);
        table1.addCell(cell9);


        PdfPCell cell10 = new PdfPCell(new Phrase(new Phrase("Extended Hospitalization Benefit (EHB)", fnt)));
        cell10.setBackgroundColor(backColor);
        cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell10.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell10.setUseAscender(true);
        table1.addCell(cell10);

          // 10 × the benefit, matching the "10 times" rule printed in EHB.
          ehb=Math.round(curIDB * 10);

        PdfPCell cell11 = new PdfPCell(new Phrase(new Phrase(ehb + "", fnt)));
        cell11.setBackgroundColor(backColor);
        cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell11.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell11.setUseAscender(true);
        table1.addCell(cell11);


        PdfPCell cell12 = new PdfPCell(new Phrase(new Phrase("Health Check Up Benefit", fnt)));
        cell12.setBackgroundColor(backColor);
        cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell12.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell12.setUseAscender(true);
        table1.addCell(cell12);

        PdfPCell cell13 = new PdfPCell(new Phrase(new Phrase("50% of ADB", fnt)));
        cell13.setBackgroundColor(backColor);
        cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell13.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell13.setUseAscender(true);
        table1.addCell(cell13);

        // Seven label/value pairs make 14 cells; these two empty cells bring the total to 16, so
        // the fourth row is complete and gets printed.
        PdfPCell cell14 = new PdfPCell(new Phrase(new Phrase("", fnt)));
        cell14.setBackgroundColor(backColor);
        cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell14.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell14.setUseAscender(true);
        table1.addCell(cell14);


        PdfPCell cell15 = new PdfPCell(new Phrase(new Phrase("", fnt)));
        cell15.setBackgroundColor(backColor);
        cell15.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell15.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell15.setUseAscender(true);
        table1.addCell(cell15);




        try {
            // Labels take 35% and values 15% of the width in each half.
            table1.setWidths(new float[]{35, 15, 35, 15});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());

        }

        return table1;
    }

    public PdfPTable createHeading() {
        // One-column table at half the page width, which PdfPTable centers by default, holding the
        // plan title in a bordered cell.
        PdfPTable table1 = new PdfPTable(1);

        table1.setWidthPercentage(50);

        Font kfont1 = FontFactory.getFont("Arial", 15, Font.BOLD);
        kfont1.setColor(BaseColor.BLACK);
        PdfPCell cell11 = new PdfPCell(new Phrase(new Phrase("Plan 906 : Arogya Rakshak", kfont1)));
        cell11.setPaddingBottom(5f);
        cell11.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
        table1.addCell(cell11);

        return table1;
    }

    public PdfPTable clientDetils() {

        // Client block with full-width bordered rows. It reads CName, DOB, iTerm, strCovered,
        // strPremium and the PDF totals, so prcMaturity must have run first.
        PdfPTable table1 = new PdfPTable(1);
        table1.setWidthPercentage(100);


        Font kfont = FontFactory.getFont("Arial", 10, Font.NORMAL);
        kfont.setColor(BaseColor.BLACK);


        Font kfont1 = FontFactory.getFont("Arial", 7, Font.NORMAL);
        kfont1.setColor(BaseColor.BLACK);
        // Empty borderless first row that serves as a spacer under the heading.
        PdfPCell cell17 = new PdfPCell(new Phrase(new Phrase("", kfont)));

        cell17.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell17.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell17.setBorder(Rectangle.NO_BORDER);
        table1.addCell(cell17);


        PdfPCell cell = null;
        // CName holds the last value written: the last row read in prcMaturity, the Self label
        // after a share, or the ClientName extra after the commission button.
        cell = new PdfPCell(new Phrase(new Phrase("Presentation for: " + CName + ", Age-" + lblAge.getText().toString() + " (" + DOB.trim() + ")", kfont)));
        cell.setPaddingBottom(5f);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table1.addCell(cell);


        PdfPCell cell2 = null;
        cell2 = new PdfPCell(new Phrase(new Phrase("Age: " + lblAge.getText().toString() + " (" + DOB.trim() + ")", kfont)));
        cell2.setPaddingBottom(5f);
        cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        table1.addCell(cell2);

        PdfPCell cell3 = null;
        // iTerm is printed as both term and premium term, and its value depends on which action
        // set it last.
        cell3 = new PdfPCell(new Phrase(new Phrase("Plan: Arogya Rakshak (T. No. 906), Term/PPT: " + iTerm + "-" + iTerm, kfont)));
        cell3.setPaddingBottom(5f);
        cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
        table1.addCell(cell3);

        PdfPCell cell4 = null;
        // Reads as "null" if no Self row was seen, because strCovered starts unset.
        cell4 = new PdfPCell(new Phrase(new Phrase("Covered: " + strCovered, kfont)));
        cell4.setPaddingBottom(5f);
        cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
        table1.addCell(cell4);

        PdfPCell cell13 = null;
        cell13 = new PdfPCell(new Phrase(new Phrase("Premium (Yly): " + strPremium , kfont)));
        cell13.setPaddingBottom(5f);
        cell13.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell13.setHorizontalAlignment(Element.ALIGN_LEFT);
        table1.addCell(cell13);

        PdfPCell cell14 = null;
        // Tax-inclusive totals over all insured people, rounded when printed, in the smaller
        // 7-point font.
        cell14 = new PdfPCell(new Phrase(new Phrase("Total Premium: Yly-: " + Math.round(strTotalPremiumYly)
                + ", Half Yly-: " + Math.round(strTotalPremiumHly) + " (Inclusive of tax.)", kfont1)));
        cell14.setPaddingBottom(5f);
        cell14.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell14.setHorizontalAlignment(Element.ALIGN_LEFT);
        table1.addCell(cell14);

        return table1;
    }

    public PdfPTable createHeading2() {
        // "Benefits" title in a borderless, centered, half-width table. The 12-point bottom
        // padding separates it from the summary grid.
        PdfPTable table1 = new PdfPTable(1);

        //Set table width in percent
        table1.setWidthPercentage(50);

        Font kfont1 = FontFactory.getFont("Arial", 15, Font.BOLD);
        kfont1.setColor(BaseColor.BLACK);
        PdfPCell cell11 = new PdfPCell(new Phrase(new Phrase("Benefits", kfont1)));
        cell11.setPaddingBottom(12f);
        cell11.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell11.setBorder(Rectangle.NO_BORDER);
        cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
        table1.addCell(cell11);

        return table1;
    }


    /**
     * Scales a bitmap to the exact size requested; the order of the arguments is height, then
     * width.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // The scale factors for each axis are independent, so the aspect ratio can change. For
        // example, 200×100 scaled to height 50 and width 100 gives factors 0.5 and 0.5.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();

        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        // Bitmap.createBitmap applies the matrix with filtering off.
        return resizedBitmap;
    }

    public PdfPTable createLetterHead() {

        // Two-column letterhead. Column 1 holds four lines from CommonFunctions.fnGetLetterHead
        // (indexes 0 to 3) plus a tagline, and column 2 holds the profile photo, which spans those
        // five rows.
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);

        PdfPCell c1 = new PdfPCell(new Phrase(clsfunctions.fnGetLetterHead(db, 0), FontFactory.getFont("Helvetica-Bold", 12)));


        c1.setBorder(Rectangle.NO_BORDER);
        table.addCell(c1);

        //region Profile Picture Display on PDF
        ContextWrapper cw = new ContextWrapper(context);
        // app's private Profile directory
        File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
        // The photo is looked for as photo.png in the app's private Profile folder.
        File mypath = new File(directory, "photo" + ".png");

        // decodeFile returns null when the file is missing or cannot be decoded; both later
        // branches check for that.
        Bitmap pictureBitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());


        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The image is re-encoded to PNG bytes because iText's Image.getInstance takes a byte
        // array, not a Bitmap.
        if (pictureBitmap != null) {
            pictureBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }


        Image myImg = null;
        try {
            PdfPCell cell;
            // With no photo, an empty cell keeps the five-row span, so the text lines still line
            // up in column 1.
            if (pictureBitmap != null) {
                myImg = Image.getInstance(stream.toByteArray());
                myImg.scalePercent(10f);

                cell = new PdfPCell(myImg, false);
            } else {
                cell = new PdfPCell(new Phrase(""));
            }
            cell.setPadding(1f);
            cell.setColspan(1);
            cell.setRowspan(5);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            Font f3 = FontFactory.getFont("Helvetica", 12);
            PdfPCell c2 = new PdfPCell(new Phrase((clsfunctions.fnGetLetterHead(db, 1)), f3));
            c2.setBorder(Rectangle.NO_BORDER);
            table.addCell(c2);

            Font f4 = FontFactory.getFont("Helvetica", 12);
            PdfPCell c3 = new PdfPCell(new Phrase((clsfunctions.fnGetLetterHead(db, 2)), f4));
            c3.setBorder(Rectangle.NO_BORDER);
            table.addCell(c3);

            Font f5 = FontFactory.getFont("Helvetica", 12);
            PdfPCell c4 = new PdfPCell(new Phrase((clsfunctions.fnGetLetterHead(db, 3)), f5));
            c4.setBorder(Rectangle.NO_BORDER);
            table.addCell(c4);

            PdfPCell c5 = new PdfPCell(new Phrase("LIC- India's Biggest & Most Trusted Life Insurance Company.", FontFactory.getFont("Helvetica", 10)));
            c5.setBorder(Rectangle.NO_BORDER);
            table.addCell(c5);

            // Two borderless full-width spacer rows, 2 and 5 points high.
            PdfPCell c6 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont("Helvetica-Bold", 12))));
            c6.setFixedHeight(2);
            c6.setBorder(Rectangle.NO_BORDER);
            c6.setColspan(2);
            table.addCell(c6);

            PdfPCell c7 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont("Helvetica-Bold", 12))));
            c7.setFixedHeight(5);
            c7.setBorder(Rectangle.NO_BORDER);
            c7.setColspan(2);
            table.addCell(c7);


            //region Horizontal Line
            //Line Below Letter Head
            PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase("", FontFactory.getFont("Helvetica-Bold", 12))));
            // A bordered full-width cell only 0.5 points high, so its borders draw as a rule under
            // the letterhead.
            cell1.setFixedHeight(0.5f);
            cell1.setColspan(2);
            table.addCell(cell1);
            //end of line

        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // If an image error is caught, the table returns with only the rows added before the
        // failure.
        return table;
    }

    //region Calculate Premium On Basic Plan
    private double prcCalcPremium(int iIDB, int iAge, String sRelation, String sGender, String strModeName
    ) {
        //region   Query for getting Rates
        if ((sRelation.contains("Son")|(sRelation.contains("Daughter")|(sRelation.contains("Child"))))) {
            // Works out one person's basic premium including 18% tax. Son, Daughter and Child all
            // use the Child rate columns. After that, a "Parent" match picks the Other_* columns,
            // "Child" picks MINOR_*, and any other relation picks PI_*.
            sRelation = "Child";
        }


        // The rate column is chosen by relation and by whether the gender contains "Fe"; any other
        // gender text uses the male column. The age is concatenated into the query, and
        // PremiumRates906 must return a numeric value for that age, since the result is parsed as
        // a double.
        String strQuery = "";

        //region Query is changed according to relationship
        if (sRelation.contains("Parent")) {
            if (sGender.contains("Fe")) {
                strQuery = "Select Other_F From PremiumRates906 Where Age=" + iAge;
            } else {
                strQuery = "Select Other_M From PremiumRates906 Where Age=" + iAge;
            }
        } else if (sRelation.contains("Child")) {

            if (sGender.contains("Fe")) {
                strQuery = "Select MINOR_F From PremiumRates906 Where Age=" + iAge;
            } else {
                strQuery = "Select MINOR_M From PremiumRates906 Where Age=" + iAge;
            }
        } else {

            if (sGender.contains("Fe")) {
                strQuery = "Select PI_F From PremiumRates906 Where Age=" + iAge;
            } else {
                strQuery = "Select PI_M From PremiumRates906 Where Age=" + iAge;
            }
        }
        //endregion

        double dPremiumRate = Double.parseDouble(ds.getSingleStr(db, strQuery));


        // Rate × 0.98 × daily benefit / 1000. For example, a rate of 300 with a benefit of 5000
        // gives 1470.
        double dPrem = (dPremiumRate * 0.98 * iIDB) / 1000;

        // Deductions are checked from the highest benefit band down, so only the first match
        // applies. Each band has a Self amount and a smaller amount for others, and a benefit of
        // 3500 or less gets no deduction. For example, 1470 for Self at 5000 (the >4500 band)
        // becomes 770. Exactly 9500 falls in the >8500 band. The single & evaluates both sides,
        // which gives the same result as &&.
        if (iIDB > 9500 & sRelation.contains("Self")) {
            dPrem = dPrem - 2800;
        } else if (iIDB > 9500 & sRelation.contains("Self")==false) {
            dPrem = dPrem - 1400;
        } else if (iIDB > 8500 & sRelation.contains("Self")) {
            dPrem = dPrem - 2300;
        } else if (iIDB > 8500 & sRelation.contains("Self")==false) {
            dPrem = dPrem - 1500;
        } else if (iIDB > 7500 & sRelation.contains("Self")) {
            dPrem = dPrem - 1800;
        } else if (iIDB > 7500 & sRelation.contains("Self")==false) {
            dPrem = dPrem - 900;
        } else if (iIDB > 6500 & sRelation.contains("Self")) {
            dPrem = dPrem - 1400;
        } else if (iIDB > 6500 & sRelation.contains("Self")==false) {
            dPrem = dPrem - 700;
        } else if (iIDB > 5500 & sRelation.contains("Self")) {
            dPrem = dPrem - 1000;
        } else if (iIDB > 5500 & sRelation.contains("Self")==false) {
            dPrem = dPrem - 500;
        } else if (iIDB > 4500 & sRelation.contains("Self")) {
            dPrem = dPrem - 700;
        } else if (iIDB > 4500 & sRelation.contains("Self")==false) {
            dPrem = dPrem - 350;
        } else if (iIDB > 3500 & sRelation.contains("Self")) {
            dPrem = dPrem - 400;
        } else if (iIDB >3500 &sRelation.contains("Self")==false) {
            dPrem = dPrem - 200;
        }

        //endregion

        //region Premium as per Mode Of Payment
        if (strModeName.contains("Half Yearly")) {
            // Half-yearly adds a 1.5% loading and halves the result. Continuing the example, (770
            // + 11.55) / 2 = 390.775, which rounds to 391.
            dPrem = (dPrem + (0.015 * dPrem)) / 2;
        }
        //endregion


        dPrem = Math.round(dPrem);
        // Tax is 18% of the rounded premium, itself rounded. Yearly: 770 + round(138.6) = 909.
        // Half-yearly: 391 + round(70.38) = 461.
        Double dServiceTax;
        double dSerTPer;


        //region service tax
        dSerTPer = 18.00;
        dServiceTax = 0d;

        // Tax is rounded separately, so the total is always a whole number.
        dServiceTax = Double.valueOf(Math.round(dSerTPer * dPrem / 100));

        //endregion

        double dTotal = 0;

        // Returned tax-inclusive; the commission code later divides this tax back out using
        // IstYrSerTaxPer.
        dTotal = dPrem + dServiceTax;


        return dTotal;

    }
    //endregion

    //region Calculate Premium for Term Rider
    private double prcCalcTermRider(int iAge, long iSATR, double dBasicPrem, String strModeName
    ) {
        // Returns no rider premium when the basic premium is 0 or the age is 0.
        if (dBasicPrem == 0) {
            return 0;
        } else {
            if (iAge == 0) {
                return 0;
            } else {

                // A local term that shadows the field: 60 minus age, capped at 35. It matches the
                // commission term, not the 80-minus-age plan term shown on screen.
                int iTerm = 60 - iAge;

                if (iTerm > 35) {
                    iTerm = 35;
                }

                // The rider premium for the given rider amount, base premium and mode comes from
                // GeneralClass.fnTermRider; half-yearly then halves whatever it returns.
                double dPrem = gc.fnTermRider(db, iAge, 906, iTerm, iTerm, iSATR, dBasicPrem, strModeName);

                //region Premium as per Mode Of Payment
                if (strModeName.contains("Half Yearly")) {
                    dPrem = dPrem / 2;
                }
                //endregion


                return dPrem;

            }
        }
    }
    //endregion



    //region Calculate Premium for Double Accident Benefit
    private double prcCalcDAB(int iAge, double dAccAmt, double dBasicPrem, String strModeName
    ) {

        // The accident premium is 0 when the basic premium is 0 or the person is under 18.
        if (dBasicPrem == 0) {
            return 0;
        }


        if (iAge == 0 | iAge < 18) {
            return 0;
        } else {
            // Rate of 0.50 per thousand of the accident amount, rounded. For example, 100000 gives
            // 50, halved to 25 for half-yearly. Halving happens after rounding, so 101000 gives 51
            // yearly and 25.5 half-yearly.
            double dPrem = Math.round((dAccAmt * 0.50) / 1000);

            if (strModeName.contains("Half Yearly")) {
                dPrem = dPrem / 2;
            }

            return dPrem;
        }
    }
    //endregion

    //region Dialog for Display Commission Details
    private void ShowDialogebox(String s) {
        // Modal dialog titled for commission that shows the text as given; OK only cancels it.
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);


        dlgAlert.setTitle("Commisssion");

        String strMessage = s;

        dlgAlert.setMessage(strMessage);
        dlgAlert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

        dlgAlert.show();

    }
    //endregion




    private void connectDb() {
        // Opens the database read-write from the fixed path. On failure the exception is only
        // printed and db stays null, so the first query in prcMaturity would throw.
        String MyPath = DB_PATH + DB_NAME;
        try {
            // OPEN_READWRITE does not create a missing file; the database must already exist at
            // DB_PATH.
            db = SQLiteDatabase.openDatabase(MyPath, null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception encd) {
            encd.printStackTrace();
        }

    }

    private void goBack() {
        // Closes the shared connection before finishing, so no method here may touch db after
        // this.
        db.close();
        finish();
        this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);//closing transition animations

    }

    /**
     * Handles the back key on release: it closes the database and leaves through goBack, and
     * returns true so the default back handling does not run as well.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean value = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                value = true;
                goBack();
                // The transition is set twice, here and in goBack, with the same animations.
                this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                break;
            default:
                value = super.onKeyUp(keyCode, event);
                break;
        }
        return value;
    }

    @Override
    protected void attachBaseContext(Context base) { //Setting selected language in configuration
        // Wraps the base context through LocaleHelper.onAttach before the activity uses it, so
        // strings such as R.string.pleasewait come from that wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

}
