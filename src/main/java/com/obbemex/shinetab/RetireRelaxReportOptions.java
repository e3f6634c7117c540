package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;
import shine.plans.ui.ReportTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;

/**
 * Activity whose public fields form the state that the report code shares: the open database, the
 * quote key, the option flags set from the dialog's check boxes and the dialog's text fields.
 */
public class RetireRelaxReportOptions extends Activity {

    public String CompanyName;
    public Button btnShowReport;
    /**
     * Created when the dialog is submitted. This class dismisses it itself only when the quote has
     * no plan rows or when an exception is thrown while the report is being started.
     */
    public ProgressDialog progressDialog;
    /**
     * Opened read-write in onCreate and closed by the back button and the back key. Every query
     * and insert in this class goes through it, so nothing here can run before onCreate or after
     * either close.
     */
    public SQLiteDatabase contentFrmDB;
    /**
     * Read by insertSettlementRows, which calls contains on it. It is not assigned in this class,
     * so it has to be set before that method is called.
     */
    public String PaymentMode;
    public Spinner cmbcoverpage;
    /**
     * Quote key taken from the launching intent's "QuoNo" extra, 0 when the extra is absent. It is
     * concatenated into almost every SQL string in this class as the PrimeKey, RR_Primekey, QuoNo
     * or MasterTable_PrimeKey filter.
     */
    public int QuoteNO;
    /**
     * Parsed from PRRetireRelax.PensionUpto when the dialog is submitted. generateCashFlow uses it
     * to set the number of years for plan key 945.
     */
    public int PensionUpto;
    /**
     * These fields are assigned only when the Show Report dialog is built, so cashFlowTable (tag
     * line) and generateCashFlow (tax limit) need the dialog to have been opened first.
     */
    public EditText txtSMSTagLine;
    public EditText txtReporrtName;
    public EditText txtTaxLimit;
    public EditText txtTaxSlab;
    public TextView lblComboLine;
    public CocktailListAdapter _PlanListAdapter;
    /**
     * Overwritten as a side effect by addContactPage, addSummaryPage and the dialog's submit
     * handler, each time with the row count of the cursor it has just opened, so the value depends
     * on which of these ran last.
     */
    public int DetailRecordCount = 0;
    /**
     * Each flag is 0 or 1 and is set from a check box when the dialog is submitted. In the code
     * shown, IsIRREnabled switches the yield image and the IRR lines on the summary page.
     */
    public int IsAgentCopy = 0;
    public int IsMedicalCopy = 0;
    public int IsIRREnabled = 0;
    public int IsSMSEnabled = 0;
    public int IsLoanSurEnabled = 0;
    public String costingType = "1";
    /**
     * Colour (RGB 0,179,89, fully opaque) used for the big table titles, the summary and contact
     * headings, and as the background of every table header cell.
     */
    public BaseColor cBlue = new BaseColor(0, 179, 89, 255);
    public int customerNo = 1;
    /**
     * Set from the Age column of each list row in onCreate, so after loading it holds the age of
     * the last row returned.
     */
    public String StartingAge = "";
    /**
     * addSummaryPage checks whether this text contains "Retire Relax" to choose between its two
     * image sets. With the default value, the first set is used.
     */
    public String ReportName = "Retire Relax";
    /**
     * Alias of the activity itself, used where an inner listener needs a Context, for example for
     * the dialog and the Profile directory.
     */
    public final Context mContext = this;
    /**
     * Backing list for the plan ListView. onCreate adds one CocktailListViewItems per plan row,
     * each built with its first argument true.
     */
    public ArrayList<CocktailListViewItems> custList = new ArrayList<CocktailListViewItems>();
    public Databasehelper ab = new Databasehelper(this);
    public GeneralClass pc = new GeneralClass();
    public CommonFunctions ac = new CommonFunctions();

    public RetireRelaxReportOptions() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Builds a six-column table: a title row, a header row, one row per plan of the quote in
     * QuotID order, and a totals row that carries only the summed SumAssured in the fourth column.
     * The cursor is indexed by column position, so it depends on the column order of
     * PRRetireRelaxPlans: 1 for Num, 2 for the date, 3 to 5 for the Pl/Tm/Pt text, 7 for the sum
     * assured, 30 and 31 for the last two columns.
     */
    public PdfPTable lifeInsuranceTable() {
        PdfPTable display = new PdfPTable(6);
        display.setWidthPercentage(100.0F);
        Font normal = FontFactory.getFont("Times-Bold", 38.0F);
        normal.setColor(cBlue);
        PdfPCell title = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Life Insurance Table", normal)));
        title.setFixedHeight(40.0F);
        BaseColor headerFontColor = BaseColor.WHITE;
        title.setBackgroundColor(headerFontColor);
        title.setUseAscender(true);
        title.setVerticalAlignment(Element.ALIGN_MIDDLE);
        title.setHorizontalAlignment(Element.ALIGN_CENTER);
        // "Select *" means the indexes used below follow the table's physical column order. Adding
        // or reordering columns in PRRetireRelaxPlans shifts every value in this table.
        String okSQ = new StringBuilder("Select * From PRRetireRelaxPlans Where RR_Primekey=").append(QuoteNO)
                .append(" Order by QuotID").toString();
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        // The title spans all six columns, so it fills the first row by itself and the header
        // cells start on a fresh row.
        title.setColspan(6);
        display.addCell(title);
        title.setRowspan(rowCount + 1);
        Font headerFont = FontFactory.getFont("Helvetica-Bold", 9.0F);
        headerFont.setColor(headerFontColor);
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Num", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        BaseColor borderColor = BaseColor.LIGHT_GRAY;
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "DOC", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Pl/Tm/Pt", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Sum Assured", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Bonus", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "FAB", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        Font rowFont = FontFactory.getFont("Helvetica-Bold", 10.0F);
        rowFont.setColor(BaseColor.BLACK);
        // Both the plan rows and the totals row sit inside this check, so a quote with no plans
        // produces just the title and header rows.
        if (rowCount > 0) {
            while (cur.moveToNext()) {
                // Column 1 is shown as stored. A NULL value reaches the Phrase as a null string.
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, cur.getString(1), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                BaseColor rowBorder = BaseColor.LIGHT_GRAY;
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                StringBuilder MinSellingAge = new StringBuilder("");
                // Column 2 is passed through ab.ConvertToDate and the result is appended to an
                // empty builder, so a null result shows as the text "null".
                String commDate = MinSellingAge.append(ab.ConvertToDate(cur.getString(2))).toString();
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, commDate, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                StringBuilder planTermBuilder = new StringBuilder();
                // Columns 3, 4 and 5 are joined with slashes. For example, values 815, 20 and 15
                // give "815/20/15".
                planTermBuilder.append(cur.getString(3)).append("/").append(cur.getString(4));
                String planTerm = planTermBuilder.append("/").append(cur.getString(5)).toString();
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, planTerm, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                // Columns 7, 30 and 31 each pass through ac.fnIntwithComma before display, in the
                // same order as the last three headers.
                String sumAssured = ac.fnIntwithComma(cur.getString(7));
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, sumAssured, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                String bonus = ac.fnIntwithComma(cur.getString(30));
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, bonus, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                String fab = ac.fnIntwithComma(cur.getString(31));
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, fab, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
            }
            // The totals row needs exactly six cells to complete the row: five blanks and the sum
            // in position four, under the Sum Assured header.
            Font hfont = FontFactory.getFont("Helvetica-Bold", 9.0F);
            hfont.setColor(BaseColor.BLACK);
            cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", hfont)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            BaseColor totalBorder = BaseColor.LIGHT_GRAY;
            cell.setBorderColor(totalBorder);
            display.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", hfont)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(totalBorder);
            display.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", hfont)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(totalBorder);
            display.addCell(cell);
            // Sums SumAssured over the same RR_Primekey filter as the rows, so the figure matches
            // the rows listed above.
            String summSInsured = ac.fnIntwithComma(ac.GETSINGLEStr(contentFrmDB,
                    "Select Sum(SumAssured) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
            cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, summSInsured, hfont)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(totalBorder);
            display.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", hfont)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(totalBorder);
            display.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", hfont)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(totalBorder);
            display.addCell(cell);
        }
        return display;
    }

    /**
     * Builds a seven-column table of premiums per payment frequency for each plan, then a totals
     * row. Each plan row shows the Pl/Tm/Pt text from columns 3 to 5, the amounts from columns 14,
     * 15, 16, 17 and 19, and a daily figure derived from column 14.
     */
    public PdfPTable premiumPayOptionsTable() {
        PdfPTable display = new PdfPTable(7);
        display.setWidthPercentage(100.0F);
        Font normal = FontFactory.getFont("Times-Bold", 38.0F);
        normal.setColor(cBlue);
        PdfPCell title = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Premium Pay Options", normal)));
        title.setFixedHeight(40.0F);
        BaseColor headerFontColor = BaseColor.WHITE;
        title.setBackgroundColor(headerFontColor);
        title.setUseAscender(true);
        title.setVerticalAlignment(Element.ALIGN_MIDDLE);
        title.setHorizontalAlignment(Element.ALIGN_CENTER);
        String okSQ = "Select * From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO + " Order by QuotID";
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        title.setColspan(7);
        display.addCell(title);
        title.setRowspan(rowCount + 1);
        Font headerFont = FontFactory.getFont("Helvetica-Bold", 9.0F);
        headerFont.setColor(headerFontColor);
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Pl/Tm/Pt", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        BaseColor borderColor = BaseColor.LIGHT_GRAY;
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Yearly", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Half Yearly", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Quarterly", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Monthly", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Single", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Daily", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        Font rowFont = FontFactory.getFont("Helvetica-Bold", 10.0F);
        rowFont.setColor(BaseColor.BLACK);
        // The plan rows are guarded by the row count, but the totals row below is outside the
        // guard. A quote with no plans therefore still gets a totals row built from SUM queries
        // over zero rows.
        if (rowCount > 0) {
            while (cur.moveToNext()) {
                StringBuilder planTermBuilder = new StringBuilder();
                planTermBuilder.append(cur.getString(3)).append("/").append(cur.getString(4));
                String planTerm = planTermBuilder.append("/").append(cur.getString(5)).toString();
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, planTerm, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                BaseColor rowBorder = BaseColor.LIGHT_GRAY;
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                // Column 18 is skipped: the Single column reads column 19, not 18.
                String yearly = ac.fnIntwithComma(cur.getString(14));
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, yearly, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                String halfYearly = ac.fnIntwithComma(cur.getString(15));
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, halfYearly, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                String quarterly = ac.fnIntwithComma(cur.getString(16));
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, quarterly, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                String monthly = ac.fnIntwithComma(cur.getString(17));
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, monthly, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                String single = ac.fnIntwithComma(cur.getString(19));
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, single, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                // daily premium is the yearly premium spread over 365 days
                String daily = ac.fnIntwithComma(new StringBuilder("")
                        .append(Math.round(Double.parseDouble(cur.getString(14)) / 365.0)).toString());
                // Worked example: a yearly value of 36500 gives 36500 / 365 = 100. A value of
                // 36600 gives 100.27, which Math.round turns into 100. Column 14 must parse as a
                // number; Double.parseDouble throws otherwise, and this method has no catch, so
                // the exception reaches the caller.
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, daily, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
            }
        }
        // First cell of the totals row, a blank under Pl/Tm/Pt. It is followed by six summed
        // columns, giving seven cells in all.
        Font hfont = FontFactory.getFont("Helvetica-Bold", 9.0F);
        hfont.setColor(BaseColor.BLACK);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", hfont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        BaseColor totalBorder = BaseColor.LIGHT_GRAY;
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        // Each total is a separate SUM query filtered on RR_Primekey, so each one covers exactly
        // the plans listed above.
        String totalYearly = ac.fnIntwithComma(ac.GETSINGLEStr(contentFrmDB,
                "Select Sum(PremiumYly) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, totalYearly, hfont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        String totalHalfYearly = ac.fnIntwithComma(ac.GETSINGLEStr(contentFrmDB,
                "Select Sum(PremiumHly) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, totalHalfYearly, hfont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        String totalQuarterly = ac.fnIntwithComma(ac.GETSINGLEStr(contentFrmDB,
                "Select Sum(PremiumQly) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, totalQuarterly, hfont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        String totalMonthly = ac.fnIntwithComma(ac.GETSINGLEStr(contentFrmDB,
                "Select Sum(PremiumMly) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, totalMonthly, hfont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        String totalSingle = ac.fnIntwithComma(ac.GETSINGLEStr(contentFrmDB,
                "Select Sum(PremiumSingle) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO));
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, totalSingle, hfont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        // The daily total is derived from the yearly sum in the same way as each row's daily
        // figure. It is not a sum of the rounded daily values: three plans with daily figures of
        // 100.4 each show 100 per row but 301 as the total.
        String totalDaily = ac.fnIntwithComma(new StringBuilder("")
                .append(Math.round(Double.parseDouble(ac.GETSINGLEStr(contentFrmDB,
                        "Select Sum(PremiumYly) From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO)) / 365.0))
                .toString());
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, totalDaily, hfont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        return display;
    }

    /**
     * Builds an eight-column, left-aligned cash-flow table from QryMSettlement: a title row, a row
     * holding the SMS tag line typed in the options dialog, a header row, one row per age in
     * ascending order, and a totals row. It reads txtSMSTagLine, so the dialog must have been
     * opened before this is called.
     */
    public PdfPTable cashFlowTable() {
        PdfPTable display = new PdfPTable(8);
        display.setHorizontalAlignment(Element.ALIGN_LEFT);
        display.setWidthPercentage(100.0F);
        Font normal = FontFactory.getFont("Times-Bold", 38.0F);
        normal.setColor(cBlue);
        PdfPCell title = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Cash Flow", normal)));
        BaseColor headerFontColor = BaseColor.WHITE;
        title.setBackgroundColor(headerFontColor);
        title.setFixedHeight(40.0F);
        title.setUseAscender(true);
        title.setVerticalAlignment(Element.ALIGN_MIDDLE);
        title.setHorizontalAlignment(Element.ALIGN_CENTER);
        title.setColspan(8);
        display.addCell(title);
        // Rows are filtered by QuoNo and ordered by age, so each printed row is one year of the
        // projection.
        String okSQ = "Select * From QryMSettlement Where QuoNo=" + QuoteNO + " Order by Age Asc";
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        // The tag-line text is read straight from the dialog's EditText at build time. A null
        // txtSMSTagLine (dialog never opened) throws a NullPointerException here.
        PdfPCell tagLine = new PdfPCell(new Phrase(new Phrase(Float.NaN, this.txtSMSTagLine.getText().toString(),
                FontFactory.getFont("Helvetica-Bold", 16.0F))));
        tagLine.setFixedHeight(24.0F);
        tagLine.setBackgroundColor(new BaseColor(255, 255, 255, 255));
        ColumnText column = tagLine.getColumn();
        column.setAlignment(Element.ALIGN_CENTER);
        column.setUseAscender(true);
        tagLine.setVerticalAlignment(Element.ALIGN_MIDDLE);
        tagLine.setColspan(8);
        display.addCell(tagLine);
        tagLine.setRowspan(rowCount + 1);
        Font headerFont = FontFactory.getFont("Helvetica-Bold", 9.0F);
        headerFont.setColor(headerFontColor);
        // Eight header cells, one per column, in the same order as the cursor columns 1 to 8 read
        // below.
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Year", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        BaseColor borderColor = BaseColor.LIGHT_GRAY;
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Age", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Natural Riskcover", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Accidental Riskcover", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Annual Premium", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Tax Saved", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Net Premium", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "LIC Returns", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        Font rowFont = FontFactory.getFont("Helvetica-Bold", 10.0F);
        rowFont.setColor(BaseColor.BLACK);
        if (rowCount > 0) {
            while (cur.moveToNext()) {
                // The Year cell shows the first four characters of column 1. The stored date text
                // must be at least four characters long, or substring throws
                // StringIndexOutOfBoundsException.
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,
                        new StringBuilder("").append(cur.getString(1).substring(0, 4)).toString(), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                BaseColor rowBorder = BaseColor.LIGHT_GRAY;
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, cur.getString(2), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                // Columns 3 to 8 each pass through ac.fnIntwithComma, in header order from Natural
                // Riskcover to the returns column.
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(cur.getString(3)), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(cur.getString(4)), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(cur.getString(5)), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(cur.getString(6)), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(cur.getString(7)), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(cur.getString(8)), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
            }
        }
        // The totals row is three blank cells, a "Total : " label under the fourth header, then
        // the four sums, making the eight cells the row needs.
        Font hfont = FontFactory.getFont("Helvetica-Bold", 9.0F);
        hfont.setColor(BaseColor.BLACK);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", hfont)));
        ColumnText column1 = cell.getColumn();
        column1.setAlignment(Element.ALIGN_CENTER);
        column1.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        BaseColor totalBorder = BaseColor.LIGHT_GRAY;
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", hfont)));
        ColumnText column2 = cell.getColumn();
        column2.setAlignment(Element.ALIGN_CENTER);
        column2.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", hfont)));
        ColumnText column3 = cell.getColumn();
        column3.setAlignment(Element.ALIGN_CENTER);
        column3.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Total : ", hfont)));
        ColumnText column4 = cell.getColumn();
        column4.setAlignment(Element.ALIGN_CENTER);
        column4.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        // These four sums have no QuoNo filter, unlike the row query, so they add up every row in
        // QryMSettlement.
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,
                ac.fnIntwithComma(ac.GETSINGLEStr(contentFrmDB, "Select Sum(SumOfAnnualPremium) From QryMSettlement")),
                hfont)));
        ColumnText column5 = cell.getColumn();
        column5.setAlignment(Element.ALIGN_CENTER);
        column5.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,
                ac.fnIntwithComma(ac.GETSINGLEStr(contentFrmDB, "Select Sum(SumOfTaxSaved) From QryMSettlement")),
                hfont)));
        ColumnText column6 = cell.getColumn();
        column6.setAlignment(Element.ALIGN_CENTER);
        column6.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,
                ac.fnIntwithComma(ac.GETSINGLEStr(contentFrmDB, "Select Sum(SumOfNettPremium) From QryMSettlement")),
                hfont)));
        ColumnText column7 = cell.getColumn();
        column7.setAlignment(Element.ALIGN_CENTER);
        column7.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,
                ac.fnIntwithComma(ac.GETSINGLEStr(contentFrmDB, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),
                hfont)));
        ColumnText column8 = cell.getColumn();
        column8.setAlignment(Element.ALIGN_CENTER);
        column8.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(totalBorder);
        display.addCell(cell);
        return display;
    }

    /**
     * Draws the contact page at fixed page coordinates: an optional profile photo at the top, a
     * two-column grid of ten icons, and labels and values beside each icon, read from the last row
     * of ContactUsForm. The page ends with a boxed warning block. Every exception is caught and
     * ignored, so a failure partway leaves whatever was already drawn on the page.
     */
    public void addContactPage(Document dummyDocument, PdfWriter writer) {
        try {
            // getDir with mode 0 (MODE_PRIVATE) returns the app-private "Profile" directory and
            // creates it if needed. The photo is expected there as photo.png.
            File directory = new ContextWrapper(mContext).getDir("Profile", 0);
            // BitmapFactory returns null when photo.png is absent; the photo is then left out and
            // the rest of the contact page is still drawn.
            Bitmap photo = BitmapFactory.decodeFile(new File(directory, "photo.png").getAbsolutePath());
            Image emptyCell;
            if (photo != null) {
            // The photo is scaled to 100x100 pixels before encoding, then fitted to 100x100 points
            // and placed with its lower-left corner at (230, 730), near the top centre of the
            // page.
            photo = getResizedBitmap(photo, 100, 100);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
            emptyCell = Image.getInstance(stream.toByteArray());
            emptyCell.scaleToFit(100.0F, 100.0F);
            emptyCell.setAbsolutePosition(230.0F, 730.0F);
            dummyDocument.add(emptyCell);
            stream.close();
            }

            // The ten icons form a grid: the left column has x = 35 and the right column x = 320,
            // with rows at y = 440, 345, 295, 245 and 195. The matching text is drawn at x = 80
            // and x = 355, just right of each icon.
            Bitmap header = BitmapFactory.decodeResource(getResources(), R.drawable.add);
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            // The quality argument is ignored for PNG, which is lossless, so 0 here and 100 for
            // the photo give the same fidelity.
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = Image.getInstance(stream1.toByteArray());
            emptyCell.scaleToFit(25.0F, 25.0F);
            emptyCell.setAbsolutePosition(35.0F, 440.0F);
            dummyDocument.add(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = Image.getInstance(stream1.toByteArray());
            // This one icon fits a 25x50 box instead of 25x25, so a tall source image can reach up
            // to 50 points high.
            emptyCell.scaleToFit(25.0F, 50.0F);
            emptyCell.setAbsolutePosition(320.0F, 440.0F);
            dummyDocument.add(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = Image.getInstance(stream1.toByteArray());
            emptyCell.scaleToFit(25.0F, 25.0F);
            emptyCell.setAbsolutePosition(35.0F, 345.0F);
            dummyDocument.add(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.whats);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = Image.getInstance(stream1.toByteArray());
            emptyCell.scaleToFit(25.0F, 25.0F);
            emptyCell.setAbsolutePosition(320.0F, 345.0F);
            dummyDocument.add(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.web);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = Image.getInstance(stream1.toByteArray());
            emptyCell.scaleToFit(25.0F, 25.0F);
            emptyCell.setAbsolutePosition(35.0F, 295.0F);
            dummyDocument.add(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.email);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = Image.getInstance(stream1.toByteArray());
            emptyCell.scaleToFit(25.0F, 25.0F);
            emptyCell.setAbsolutePosition(320.0F, 295.0F);
            dummyDocument.add(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = Image.getInstance(stream1.toByteArray());
            emptyCell.scaleToFit(25.0F, 25.0F);
            emptyCell.setAbsolutePosition(35.0F, 245.0F);
            dummyDocument.add(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = Image.getInstance(stream1.toByteArray());
            emptyCell.scaleToFit(25.0F, 25.0F);
            emptyCell.setAbsolutePosition(320.0F, 245.0F);
            dummyDocument.add(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = Image.getInstance(stream1.toByteArray());
            emptyCell.scaleToFit(25.0F, 25.0F);
            emptyCell.setAbsolutePosition(35.0F, 195.0F);
            dummyDocument.add(emptyCell);

            header = BitmapFactory.decodeResource(getResources(), R.drawable.blog);
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            emptyCell = Image.getInstance(stream1.toByteArray());
            emptyCell.scaleToFit(25.0F, 25.0F);
            emptyCell.setAbsolutePosition(320.0F, 195.0F);
            dummyDocument.add(emptyCell);

            writer.getDirectContent();
            Font titleFont = FontFactory.getFont("Times-Bold", 40.0F);
            titleFont.setColor(cBlue);
            Font normal = FontFactory.getFont("Times", 16.0F);
            Font radeem = FontFactory.getFont("Times-Bold", 12.0F);
            PdfContentByte cb = writer.getDirectContent();
            normal.setColor(BaseColor.BLACK);
            // Every row of ContactUsForm is read, and each pass of the loop overwrites all eleven
            // strings, so only the last row returned ends up on the page.
            Cursor cur = contentFrmDB.rawQuery("Select * From ContactUsForm", null);
            String address;
            String phone2;
            String mobile;
            String phone;
            String facebook;
            String about;
            String website;
            String email;
            String blog;
            String linkedIn;
            String twitter;
            // The row count is also stored in DetailRecordCount as a side effect. When the table
            // is empty, every field becomes an empty string, so the labels still print with blank
            // values.
            if ((DetailRecordCount = cur.getCount()) > 0) {
                facebook = "";
                twitter = "";
                linkedIn = "";
                blog = "";
                email = "";
                about = "";
                website = "";
                address = "";
                phone2 = "";
                mobile = "";
                phone = "";
                while (cur.moveToNext()) {
                    // Column mapping by index: 0 about text, 1 to 3 social profile names, 6
                    // mobile, 7 website, 8 email, 9 and 10 phone numbers, 11 address, 12 blog.
                    // Columns 4 and 5 are not read.
                    address = cur.getString(11);
                    website = cur.getString(7);
                    email = cur.getString(8);
                    phone = cur.getString(9);
                    phone2 = cur.getString(10);
                    facebook = cur.getString(1);
                    twitter = cur.getString(2);
                    linkedIn = cur.getString(3);
                    mobile = cur.getString(6);
                    blog = cur.getString(12);
                    about = cur.getString(0);
                }
            } else {
                website = "";
                about = "";
                email = "";
                blog = "";
                linkedIn = "";
                twitter = "";
                facebook = "";
                address = "";
                phone2 = "";
                mobile = "";
                phone = "";
            }
            String AgentName = ac.fnGetLetterHead(contentFrmDB, 0);
            cur.close();
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "HOW TO CONTACT US", titleFont)), 75.0F, 660.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "About " + AgentName, radeem)), 60.0F, 600.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "________________________", normal)), 60.0F, 590.0F, 0.0F);
            // The about text flows inside the rectangle x 60–550, y 10–590 with a 20-point
            // leading. Long text wraps down from y = 590 and can run into the areas drawn later,
            // since nothing here limits its length.
            ColumnText aboutColumn = new ColumnText(cb);
            aboutColumn.addText(new Phrase(about));
            aboutColumn.setLeading(20.0F, 0.0F);
            aboutColumn.setAlignment(Element.ALIGN_LEFT);
            aboutColumn.setSimpleColumn(60.0F, 10.0F, 550.0F, 590.0F);
            aboutColumn.go();
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Contact Address", radeem)), 80.0F, 460.0F, 0.0F);
            // The address wraps inside x 80–300, y 160–460 with a 15-point leading, in the left
            // half of the grid below its heading.
            ColumnText addressColumn = new ColumnText(cb);
            addressColumn.addText(new Phrase(address));
            addressColumn.setLeading(15.0F, 0.0F);
            addressColumn.setAlignment(Element.ALIGN_LEFT);
            addressColumn.setSimpleColumn(80.0F, 160.0F, 300.0F, 460.0F);
            addressColumn.go();
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "SMS", radeem)), 355.0F, 460.0F, 0.0F);
            // The mobile value is printed twice, once in the SMS line and once in the messaging
            // line at y = 345.
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "SMS RRELAX to " + mobile, normal)), 355.0F, 445.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "We will call you back", normal)), 355.0F, 430.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Phone", radeem)), 80.0F, 360.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Call us at " + phone + "\n" + phone2, normal)), 80.0F, 345.0F,
                    0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "WhatsApp", radeem)), 355.0F, 360.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "WhatsApp us at " + mobile, normal)), 355.0F, 345.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Web Site", radeem)), 80.0F, 310.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, website, normal)), 80.0F, 295.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Email", radeem)), 355.0F, 310.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, email, normal)), 355.0F, 295.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Facebook Page", radeem)), 80.0F, 260.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "www.fb.com/" + facebook, normal)), 80.0F, 245.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Twitter Page", radeem)), 355.0F, 260.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "www.twitter.com/" + twitter, normal)), 355.0F, 245.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "LinkedIn Page", radeem)), 80.0F, 210.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "www.linkedin.com/" + linkedIn, normal)), 80.0F, 195.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Blog Page", radeem)), 355.0F, 210.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, blog, normal)), 355.0F, 195.0F, 0.0F);
            ColumnText.showTextAligned(cb, 5, new Phrase(new Phrase(Float.NaN, "BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS", radeem)), 113.0F,
                    130.0F, 0.0F);
            // The warning text is built by concatenation with "\n\t" separators, so it is set as
            // three paragraphs inside the column below.
            String warning = new StringBuilder().append("IRDA publicly clarify that")
                    .append("\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums")
                    .toString()
                    + "\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
            ColumnText warningColumn = new ColumnText(cb);
            warningColumn.addText(new Phrase(warning));
            warningColumn.setLeading(20.0F, 0.0F);
            warningColumn.setAlignment(Element.ALIGN_LEFT);
            // The warning column spans x 60–520, y 10–128, inside the rounded rectangle stroked
            // below, which spans x 45–545, y 20–145 with 10-point corners.
            warningColumn.setSimpleColumn(60.0F, 10.0F, 520.0F, 128.0F);
            warningColumn.go();
            cb = writer.getDirectContent();
            cb.roundRectangle(45.0F, 20.0F, 500.0F, 125.0F, 10.0F);
            cb.stroke();
            // Only the last icon stream is closed here. The photo stream is closed inside its own
            // branch.
            stream1.close();
        } catch (Exception dex) {
        }
    }

    public PdfPTable headerTable() {
        PdfPTable display = new PdfPTable(2);
        display.setWidthPercentage(100.0F);
        // First cell of row one, in bold 12pt. The logo cell added next completes row one and,
        // through its rowspan of 4, also occupies the right column of rows two to four.
        PdfPCell TotalPremiumAnualPremium = new PdfPCell(
                new Phrase(Float.NaN, ac.fnGetLetterHead(contentFrmDB, 0), FontFactory.getFont("Helvetica-Bold", 12.0F)));
        TotalPremiumAnualPremium.setBorder(Rectangle.NO_BORDER);
        display.addCell(TotalPremiumAnualPremium);
        Bitmap obgimage = ((BitmapDrawable) getResources().getDrawable(R.drawable.liclogo)).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        obgimage.compress(Bitmap.CompressFormat.PNG, 100, stream);
        try {
            Image emptyCell = Image.getInstance(stream.toByteArray());
            emptyCell.scalePercent(40.0F);
            // The cell is created with fit set to false, so the image keeps its 40 percent scaled
            // size instead of being stretched to the cell width.
            TotalPremiumAnualPremium = new PdfPCell(emptyCell, false);
            TotalPremiumAnualPremium.setPadding(5.0F);
            TotalPremiumAnualPremium.setColspan(1);
            TotalPremiumAnualPremium.setRowspan(4);
            TotalPremiumAnualPremium.setBorder(Rectangle.NO_BORDER);
            TotalPremiumAnualPremium.setHorizontalAlignment(Element.ALIGN_RIGHT);
            display.addCell(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new PdfPCell(
                    new Phrase(Float.NaN, ac.fnGetLetterHead(contentFrmDB, 1), FontFactory.getFont("Helvetica", 12.0F)));
            TotalPremiumAnualPremium.setBorder(Rectangle.NO_BORDER);
            display.addCell(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new PdfPCell(
                    new Phrase(Float.NaN, ac.fnGetLetterHead(contentFrmDB, 2), FontFactory.getFont("Helvetica", 12.0F)));
            TotalPremiumAnualPremium.setBorder(Rectangle.NO_BORDER);
            display.addCell(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new PdfPCell(
                    new Phrase(Float.NaN, ac.fnGetLetterHead(contentFrmDB, 3), FontFactory.getFont("Helvetica", 12.0F)));
            TotalPremiumAnualPremium.setBorder(Rectangle.NO_BORDER);
            display.addCell(TotalPremiumAnualPremium);
            // Four full-width spacer rows follow, with fixed heights of 2, 5, 0.5 and 20 points,
            // plus a second 20-point row.
            TotalPremiumAnualPremium = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", FontFactory.getFont("Helvetica-Bold", 12.0F))));
            TotalPremiumAnualPremium.setFixedHeight(2.0F);
            TotalPremiumAnualPremium.setBorder(Rectangle.NO_BORDER);
            TotalPremiumAnualPremium.setColspan(2);
            display.addCell(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", FontFactory.getFont("Helvetica-Bold", 12.0F))));
            TotalPremiumAnualPremium.setFixedHeight(5.0F);
            TotalPremiumAnualPremium.setBorder(Rectangle.NO_BORDER);
            TotalPremiumAnualPremium.setColspan(2);
            display.addCell(TotalPremiumAnualPremium);
            // This 0.5-point spacer is the only one that keeps the default cell border, so it
            // shows as a thin horizontal rule under the letterhead.
            TotalPremiumAnualPremium = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", FontFactory.getFont("Helvetica-Bold", 12.0F))));
            TotalPremiumAnualPremium.setFixedHeight(0.5F);
            TotalPremiumAnualPremium.setColspan(2);
            display.addCell(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", FontFactory.getFont("Helvetica-Bold", 12.0F))));
            TotalPremiumAnualPremium.setFixedHeight(20.0F);
            TotalPremiumAnualPremium.setBorder(Rectangle.NO_BORDER);
            TotalPremiumAnualPremium.setColspan(2);
            display.addCell(TotalPremiumAnualPremium);
            TotalPremiumAnualPremium = new PdfPCell(new Phrase(new Phrase(Float.NaN, "", FontFactory.getFont("Helvetica-Bold", 12.0F))));
            TotalPremiumAnualPremium.setFixedHeight(20.0F);
            TotalPremiumAnualPremium.setBorder(Rectangle.NO_BORDER);
            TotalPremiumAnualPremium.setColspan(2);
            display.addCell(TotalPremiumAnualPremium);
        } catch (BadElementException de) {
            de.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return display;
    }

    /**
     * Builds a five-column table of year, age, cumulative premium, surrender value and loan value
     * for each QryMSettlement row of the quote, in ascending age order. There is no totals row.
     */
    public PdfPTable loanSurrenderTable() {
        PdfPTable display = new PdfPTable(5);
        display.setHorizontalAlignment(Element.ALIGN_LEFT);
        display.setWidthPercentage(100.0F);
        Font normal = FontFactory.getFont("Times-Bold", 38.0F);
        normal.setColor(cBlue);
        PdfPCell title = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Loan-Surrender Value", normal)));
        title.setFixedHeight(40.0F);
        title.setUseAscender(true);
        title.setVerticalAlignment(Element.ALIGN_MIDDLE);
        BaseColor headerFontColor = BaseColor.WHITE;
        title.setBackgroundColor(headerFontColor);
        title.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Uses the same filtered and ordered query as cashFlowTable, so the years line up with the
        // cash-flow table row for row.
        String okSQ = "Select * From QryMSettlement Where QuoNo=" + QuoteNO + " Order by Age Asc";
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        title.setColspan(5);
        display.addCell(title);
        title.setRowspan(rowCount + 1);
        Font headerFont = FontFactory.getFont("Helvetica-Bold", 9.0F);
        headerFont.setColor(headerFontColor);
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Year", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        BaseColor borderColor = BaseColor.LIGHT_GRAY;
        cell.setBorderColor(borderColor);
        cell.setUseAscender(true);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Age", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(borderColor);
        cell.setUseAscender(true);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Total Premium", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(borderColor);
        cell.setUseAscender(true);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Surrender Value", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(borderColor);
        cell.setUseAscender(true);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Loan Value", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(borderColor);
        cell.setUseAscender(true);
        display.addCell(cell);
        // Running total of column 5 across the rows, which is what the Total Premium column shows.
        long paidPremium = 0L;
        Font rowFont = FontFactory.getFont("Helvetica-Bold", 10.0F);
        rowFont.setColor(BaseColor.BLACK);
        if (rowCount > 0) {
            while (cur.moveToNext()) {
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,
                        new StringBuilder("").append(cur.getString(1).substring(0, 4)).toString(), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                BaseColor rowBorder = BaseColor.LIGHT_GRAY;
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, cur.getString(2), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                PdfPCell premiumCell;
                // Cursor positions run from 0 to count − 1 while moveToNext returns true.
                if (cur.getPosition() == cur.getCount()) {
                    premiumCell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "0", rowFont)));
                } else {
                    premiumCell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(new StringBuilder("")
                            .append(Long.parseLong(cur.getString(5)) + paidPremium).toString()), rowFont)));
                }
                // Worked example: if column 5 reads 12000, 12000 and 11500 on three rows, the
                // column shows 12000, 24000 and 35500, each passed through ac.fnIntwithComma.
                // Column 5 must parse as a long on every row, or Long.parseLong throws out of this
                // method.
                paidPremium = Long.parseLong(cur.getString(5)) + paidPremium;
                premiumCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                premiumCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                premiumCell.setUseAscender(true);
                premiumCell.setBorderColor(rowBorder);
                display.addCell(premiumCell);
                // Column 12 goes under the Surrender Value header and column 10 under Loan Value.
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(cur.getString(12)), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(cur.getString(10)), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
            }
        }
        return display;
    }

    /**
     * Builds a two-column table with one data row: the client's name and age with a total sum
     * assured derived from all plans of the quote, and the medical-test text that
     * pc.fnMedicalTest4Combinations returns for that age and total. If the quote has no plans,
     * only the title and header rows are produced.
     */
    public PdfPTable medicalRequirementsTable() {
        PdfPTable display = new PdfPTable(2);
        display.setWidthPercentage(100.0F);
        Font normal = FontFactory.getFont("Times-Bold", 38.0F);
        normal.setColor(cBlue);
        PdfPCell title = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Medical Requirment(s)", normal)));
        title.setFixedHeight(40.0F);
        BaseColor headerFontColor = BaseColor.WHITE;
        title.setBackgroundColor(headerFontColor);
        title.setUseAscender(true);
        title.setVerticalAlignment(Element.ALIGN_MIDDLE);
        title.setHorizontalAlignment(Element.ALIGN_CENTER);
        String okSQ = new StringBuilder("Select * From PRRetireRelaxPlans Where RR_Primekey=").append(this.QuoteNO)
                .append(" Order by QuotID").toString();
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        title.setColspan(2);
        display.addCell(title);
        title.setRowspan(rowCount + 1);
        Font headerFont = FontFactory.getFont("Helvetica-Bold", 9.0F);
        headerFont.setColor(headerFontColor);
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Client Name", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        BaseColor borderColor = BaseColor.LIGHT_GRAY;
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Medical Test", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        Font rowFont = FontFactory.getFont("Helvetica-Bold", 10.0F);
        if (rowCount > 0) {
            // Declared outside the loop so that the last row's client age and the running total
            // are still available after it. riderAmount also carries over from one row to the
            // next.
            int clientAge = 0;
            int riderAmount = 0;
            long totalSuc = 0L;
            while (cur.moveToNext()) {
                int planKey = Integer.parseInt(cur.getString(3));
                // The client age comes from ac.fnGetClientAge, not from the row, so it is the same
                // on every pass. It must parse as an int.
                clientAge = Integer.parseInt(ac.fnGetClientAge());
                long sumAssured = Long.parseLong(cur.getString(7));
                // riderAmount is replaced only when column 5 (the third part of the Pl/Tm/Pt text
                // in the other tables) equals 1. Otherwise the value from an earlier row, or 0,
                // stays in use.
                if (Integer.parseInt(cur.getString(5)) == 1) {
                    riderAmount = Integer.parseInt(cur.getString(19));
                }
                // Per-row adjustment by the plan key in column 3. Keys 815, 821 and 822 count at
                // 1.25 times; 816 and 817 count minus the current riderAmount; 189 counts as 0;
                // every other key counts unchanged. Example: an 815 plan of 400000 adds 500000,
                // and then an 816 plan of 300000 with riderAmount 20000 adds 280000, for a total
                // of 780000.
                if (((planKey == 815) | (planKey == 821) | (planKey == 822))) {
                    sumAssured = (long) (sumAssured * 1.25);
                } else if (planKey != 816 && planKey != 817) {
                    if (planKey == 189) {
                        sumAssured = 0L;
                    }
                } else {
                    sumAssured -= (long) riderAmount;
                }
                totalSuc += sumAssured;
            }
            PdfPCell nameCell;
            // The check is a substring test on the quote-number text. With "817" in it, the line
            // uses the client name and an empty spanning row is added first; otherwise it uses the
            // proposer name and no extra row is added.
            if (ac.fnGetQuoNo().contains("817")) {
                Font emptyFont = FontFactory.getFont("Helvetica", 9.0F);
                // This runs before the name cell is added, so the extra entry fills a row of its
                // own above it.
                PdfPCell emptyCell = new PdfPCell(new Phrase(Float.NaN, "", emptyFont));
                emptyCell.setColspan(2);
                display.addCell(emptyCell);
                String clientLine = new StringBuilder().append(ac.fnGetClientName()).append(" (Age- ")
                        .append(ac.fnGetClientAge()).append("), Total SUC- ").append(totalSuc).toString();
                nameCell = new PdfPCell(new Phrase(new Phrase(Float.NaN, clientLine, rowFont)));
            } else {
                String clientLine = new StringBuilder().append(ac.fnGetProposerName()).append(" (Age- ")
                        .append(ac.fnGetClientAge()).append("), Total SUC- ").append(totalSuc).toString();
                nameCell = new PdfPCell(new Phrase(new Phrase(Float.NaN, clientLine, rowFont)));
            }
            nameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            nameCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            nameCell.setUseAscender(true);
            nameCell.setBorderColor(BaseColor.LIGHT_GRAY);
            display.addCell(nameCell);
            // clientAge and totalSuc hold the values left by the loop. Both the name line and this
            // call use totalSuc.
            String medicalTests = pc.fnMedicalTest4Combinations(contentFrmDB, clientAge, totalSuc);
            cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, medicalTests, rowFont)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            display.addCell(cell);
        }
        cur.close();
        return display;
    }

    /**
     * Builds a seven-column table with one row per forrptPensionOption row of the quote, ordered
     * by DetailTable_PrimeKey. Each row shows the year part of column 3, columns 4 and 5 as text,
     * amounts from columns 6, 8 and 10, and a fixed "YEARLY" mode. The relative column widths are
     * set at the end.
     */
    public PdfPTable pensionBenefitsTable() {
        PdfPTable display = new PdfPTable(7);
        display.setWidthPercentage(100.0F);
        Font normal = FontFactory.getFont("Times-Bold", 38.0F);
        normal.setColor(cBlue);
        PdfPCell title = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Pension Benefits", normal)));
        title.setFixedHeight(40.0F);
        BaseColor headerFontColor = BaseColor.WHITE;
        title.setBackgroundColor(headerFontColor);
        title.setUseAscender(true);
        title.setVerticalAlignment(Element.ALIGN_MIDDLE);
        title.setHorizontalAlignment(Element.ALIGN_CENTER);
        String okSQ = "Select * From forrptPensionOption Where MasterTable_PrimeKey=" + QuoteNO
                + " Order by DetailTable_PrimeKey";
        Cursor cur = contentFrmDB.rawQuery(okSQ, null);
        int rowCount = cur.getCount();
        title.setColspan(7);
        display.addCell(title);
        title.setRowspan(rowCount + 1);
        Font headerFont = FontFactory.getFont("Helvetica-Bold", 9.0F);
        headerFont.setColor(headerFontColor);
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Invested Year", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        BaseColor borderColor = BaseColor.LIGHT_GRAY;
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Plan Taken", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Pension Option", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Amount Invested", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Pension Mode", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Pension Amount", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "Amount on Death", headerFont)));
        cell.setBackgroundColor(cBlue);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(borderColor);
        display.addCell(cell);
        Font rowFont = FontFactory.getFont("Helvetica-Bold", 10.0F);
        rowFont.setColor(BaseColor.BLACK);
        if (rowCount > 0) {
            while (cur.moveToNext()) {
                // Year is the first four characters of column 3. As in the cash-flow table,
                // shorter or null text throws here.
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,
                        new StringBuilder("").append(cur.getString(3).substring(0, 4)).toString(), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                BaseColor rowBorder = BaseColor.LIGHT_GRAY;
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,
                        new StringBuilder("").append(cur.getString(4)).toString(), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN,
                        new StringBuilder("").append(cur.getString(5)).toString(), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(cur.getString(6)), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                // The mode cell is the literal "YEARLY" on every row, whatever the stored row
                // holds.
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, "YEARLY", rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(cur.getString(8)), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(Float.NaN, ac.fnIntwithComma(cur.getString(10)), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(rowBorder);
                display.addCell(cell);
            }
        }
        try {
            // Relative widths summing to 80: the Pension Option column gets 20/80 = 25 percent of
            // the table width and each of the others 10/80 = 12.5 percent. setWidths throws
            // DocumentException only when the array length does not match the seven columns.
            display.setWidths(new float[]{10.0F, 10.0F, 20.0F, 10.0F, 10.0F, 10.0F, 10.0F});
        } catch (DocumentException de) {
            de.printStackTrace();
        }
        return display;
    }

    /**
     * Draws the summary page at fixed coordinates: four or five images down the left at x = 60 and
     * headed text blocks at x = 200. The blocks cover premiums, risk cover and returns, plus the
     * yield lines when IsIRREnabled is 1. The figures come from forrptTempCashFlow and
     * QryMSettlement, so generateCashFlow must already have filled them. Any exception is caught
     * and ignored, leaving a partly drawn page.
     */
    public void addSummaryPage(final Document dummyDocument, PdfWriter writer) {
        try {
            // Each image has two variants, chosen by whether ReportName contains "Retire Relax".
            // The images sit at y = 515, 400, 270 and 140, matching the text blocks at y = 600,
            // 475, 345 and 210.
            Bitmap header = BitmapFactory.decodeResource(getResources(),
                    (this.ReportName.contains("Retire Relax") ? R.drawable.apcalc : R.drawable.cbcalc));
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            Image emptyCell = Image.getInstance(stream1.toByteArray());
            emptyCell.scaleToFit(120.0F, 120.0F);
            emptyCell.setAbsolutePosition(60.0F, 515.0F);
            dummyDocument.add(emptyCell);

            header = BitmapFactory.decodeResource(getResources(),
                    (this.ReportName.contains("Retire Relax") ? R.drawable.appre : R.drawable.cbpre));
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            Image emptyCell1 = Image.getInstance(stream1.toByteArray());
            emptyCell1.scaleToFit(100.0F, 100.0F);
            emptyCell1.setAbsolutePosition(60.0F, 400.0F);
            dummyDocument.add(emptyCell1);

            header = BitmapFactory.decodeResource(getResources(),
                    (this.ReportName.contains("Retire Relax") ? R.drawable.aprisk : R.drawable.cbrisk));
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            Image emptyCell2 = Image.getInstance(stream1.toByteArray());
            emptyCell2.scaleToFit(100.0F, 100.0F);
            emptyCell2.setAbsolutePosition(60.0F, 270.0F);
            dummyDocument.add(emptyCell2);

            header = BitmapFactory.decodeResource(getResources(),
                    (this.ReportName.contains("Retire Relax") ? R.drawable.apmat : R.drawable.cbmat));
            stream1 = new ByteArrayOutputStream();
            header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            Image emptyCell3 = Image.getInstance(stream1.toByteArray());
            emptyCell3.scaleToFit(100.0F, 100.0F);
            emptyCell3.setAbsolutePosition(60.0F, 140.0F);
            dummyDocument.add(emptyCell3);

            // The fifth image at y = 25 is added only when IRR is switched on, matching the yield
            // text block drawn at y = 100 further down.
            if (IsIRREnabled == 1) {
                header = BitmapFactory.decodeResource(getResources(),
                        (this.ReportName.contains("Retire Relax") ? R.drawable.apyield : R.drawable.yeildsu));
                stream1 = new ByteArrayOutputStream();
                header.compress(Bitmap.CompressFormat.PNG, 0, stream1);
                emptyCell3 = Image.getInstance(stream1.toByteArray());
                emptyCell3.scaleToFit(100.0F, 100.0F);
                emptyCell3.setAbsolutePosition(60.0F, 25.0F);
                dummyDocument.add(emptyCell3);
            }

            PdfContentByte cb = writer.getDirectContent();
            Font normal = FontFactory.getFont("Times-Bold", 40.0F);
            normal.setColor(cBlue);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Summary", normal)), 200.0F, 670.0F, 0.0F);

            normal = FontFactory.getFont("Times", 26.0F);
            Font radeem = FontFactory.getFont("Times-Bold", 26.0F);
            cb = writer.getDirectContent();
            normal.setColor(BaseColor.BLACK);

            // One summed AnnualPremium per age, in ascending age order, over every QuoNo in the
            // work table. The loop below takes the first two non-zero sums.
            String tSQL = "Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age";
            Cursor cur = contentFrmDB.rawQuery(tSQL, null);
            int rowCount = DetailRecordCount = cur.getCount();
            long firstYearPremium = 0L;
            long laterPremium;
            if (rowCount > 0) {
                firstYearPremium = 0L;
                laterPremium = 0L;
                while (cur.moveToNext()) {
                    // Trace: sums 12000, 11500, 11500 give firstYearPremium 12000 (then continue),
                    // laterPremium 11500, and the third pass breaks. A leading 0 leaves
                    // firstYearPremium at 0, so the next row fills it instead. A 0 after the first
                    // value leaves laterPremium at 0, and the loop keeps looking. Each sum must
                    // parse as a long.
                    if (firstYearPremium == 0L) {
                        firstYearPremium = Long.parseLong(cur.getString(0));
                        continue;
                    }
                    if (laterPremium != 0L) {
                        break;
                    }
                    laterPremium = Long.parseLong(cur.getString(0));
                }
            } else {
                laterPremium = 0L;
            }
            cur.close();

            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Premium", normal)), 200.0F, 600.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "________________________", normal)), 200.0F, 590.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "for 1st Year Rs. " + ac.fnIntwithComma("" + firstYearPremium),
                    normal)), 200.0F, 560.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "after 1st Year Rs. " + ac.fnIntwithComma("" + laterPremium),
                    normal)), 200.0F, 535.0F, 0.0F);
            // These totals come from ab.getSingleStr over the whole QryMSettlement view. They are
            // the same four sums shown in the cash-flow totals row, so both pages agree.
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Premium Paid Rs. " + ac.fnIntwithComma(
                    ab.getSingleStr(contentFrmDB, "Select Sum(SumOfAnnualPremium) From QryMSettlement")), normal)),
                    200.0F, 475.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Tax Saved Rs. " + ac.fnIntwithComma(
                    ab.getSingleStr(contentFrmDB, "Select Sum(SumOfTaxSaved) From QryMSettlement")), normal)),
                    200.0F, 445.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "________________________", normal)), 200.0F, 435.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Net Premium Rs. " + ac.fnIntwithComma(
                    ab.getSingleStr(contentFrmDB, "Select Sum(SumOfNettPremium) From QryMSettlement")), radeem)),
                    200.0F, 410.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Maximum Risk Cover", normal)), 200.0F, 345.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "________________________", normal)), 200.0F, 335.0F, 0.0F);
            // Risk cover uses Max, not Sum: the page shows the highest yearly cover, not a total
            // over the years.
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Natural Rs. " + ac.fnIntwithComma(
                    ab.getSingleStr(contentFrmDB, "Select Max(SumOfNormalRiskCover) From QryMSettlement")), normal)),
                    200.0F, 305.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Accidental Rs. " + ac.fnIntwithComma(
                    ab.getSingleStr(contentFrmDB, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement")),
                    normal)), 200.0F, 275.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Returns", normal)), 200.0F, 210.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "________________________", normal)), 200.0F, 200.0F, 0.0F);
            ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Maturity Rs. " + ac.fnIntwithComma(
                    ab.getSingleStr(contentFrmDB, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), radeem)),
                    200.0F, 170.0F, 0.0F);

            // The two yield figures come from calculateIrr: argument 0 uses the gross premium
            // column and 1 the net premium column. Each is formatted with two decimals.
            if (IsIRREnabled == 1) {
                ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "Yeild (IRR)", normal)), 200.0F, 100.0F, 0.0F);
                ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN, "________________________", normal)), 200.0F, 90.0F, 0.0F);
                ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN,
                        "without Tax Benefit: " + String.format("%.2f", this.calculateIrr(0)) + "%", normal)),
                        200.0F, 60.0F, 0.0F);
                ColumnText.showTextAligned(cb, 0, new Phrase(new Phrase(Float.NaN,
                        "with Tax Benefit: " + String.format("%.2f", this.calculateIrr(1)) + "%", normal)),
                        200.0F, 35.0F, 0.0F);
            }
            stream1.close();
        } catch (Exception dex) {
        }
    }

    /**
     * Opens the database, reads the quote key, fills the plan list and the suggestion label, and
     * wires the back button and the Show Report dialog. The dialog's submit handler stores the
     * options, clears the report work tables, starts ReportTask and saves the tax fields and
     * report name back to the quote.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crorepatidetails);

        // Fixed path of the app's SQLite file in the package's databases directory. If opening
        // fails, the exception is printed and contentFrmDB stays null, so the rawQuery further
        // down throws.
        String m_strDBPath_dataFile = "/data/data/" + "com.obbemex.shinetab"
                + "/databases/" + "datafile.sqlite";
        try {
            contentFrmDB = SQLiteDatabase.openDatabase(m_strDBPath_dataFile,
                    null, SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // HIDE_IMPLICIT_ONLY toggles the soft keyboard without forcing it, so a keyboard the user
        // opened explicitly is not hidden this way.
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null) {
            mgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        // A VmPolicy built with no detect calls replaces any earlier VM policy with one that
        // checks nothing.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder()
                .build();
        StrictMode.setVmPolicy(policy);

        QuoteNO = this.getIntent().getIntExtra("QuoNo", 0);

        ListView _listMPlan = (ListView) findViewById(R.id.listMPlan);
        lblComboLine = (TextView) findViewById(R.id.lblComboLine);
        // Joins the quote, its plans and the person on the primary keys, then filters by this
        // quote. The Term||'/'||PremTerm column arrives as one text value, for example "20/15".
        Cursor custCursor = contentFrmDB.rawQuery("Select " +
                "QuotID,CommDate,Age,Plans_Primekey, Term|| '/' ||PremTerm,PayMode," +
                "SumAssured,BasicPrem,RiderTotalPremium,SertaxRateAmt,RiderAllTotal,Maturity,AnnuAmt,PremTerm as Anuity,Term " +
                "From PRRetireRelax,PRRetireRelaxPlans,Persons " +
                "Where Persons.PrimeKey=PRRetireRelax.Persons_Primekey And " +
                "PRRetireRelax.PrimeKey=PRRetireRelaxPlans.RR_Primekey And " +
                "PRRetireRelax.PrimeKey=" + this.QuoteNO, null);
        custCursor.moveToFirst();
        // Walks every row from first to last. For each one StartingAge is updated and a list item
        // is built from thirteen of the fifteen selected columns; columns 13 and 14 are not
        // passed.
        while (custCursor.isAfterLast() == false) {
            StartingAge = custCursor.getString(2);
            custList.add(new CocktailListViewItems(true, custCursor.getString(0),
                    this.ab.ConvertToDate(custCursor.getString(1)),
                    StartingAge,
                    custCursor.getString(3),
                    custCursor.getString(4),
                    this.ac.ConvetChartoMode(custCursor.getString(5)),
                    custCursor.getString(6),
                    custCursor.getString(7),
                    custCursor.getString(8),
                    custCursor.getString(9),
                    custCursor.getString(10),
                    custCursor.getString(11),
                    custCursor.getString(12)));
            custCursor.moveToNext();
        }
        // Sums RiderAllTotal over the quote's plans except plan key 189 and puts the result in the
        // suggestion line, preceded by the rupee sign (U+20B9).
        this.lblComboLine.setText("Retire Relax Suggest " + "\u20B9 " +
                this.ac.GETSINGLEStr(contentFrmDB,
                        "Select Sum(RiderAllTotal) From PRRetireRelaxPlans Where Plans_Primekey!=189 And RR_Primekey="
                                + QuoteNO)
                + " Premium Yearly.");

        _PlanListAdapter = new CocktailListAdapter(this, R.id.listMPlan, custList, "Retire Relax");
        _listMPlan.setAdapter(_PlanListAdapter);

        ImageButton btnClosePop = (ImageButton) findViewById(R.id.btnBackHeading);
        // Back button: closes the shared database before finishing, so no other handler of this
        // activity may use contentFrmDB afterwards.
        btnClosePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentFrmDB.close();
                RetireRelaxReportOptions.this.finish();
                overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        });

        btnShowReport = (Button) findViewById(R.id.btnShowReport);
        btnShowReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click, and the activity fields (cmbcoverpage,
                // txtSMSTagLine, txtReporrtName, txtTaxLimit, txtTaxSlab) are re-pointed to this
                // dialog's views each time.
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.shineplansreportoptions);
                TextView name = (TextView) dialog.findViewById(R.id.name);
                TextView age = (TextView) dialog.findViewById(R.id.age);
                name.setText(ac.fnGetClientName());
                age.setText(ac.fnGetClientAge());

                // The cover-page spinner is forced to item 0 and hidden. Its listener below does
                // nothing.
                cmbcoverpage = (Spinner) dialog.findViewById(R.id.cmbcoverpage);
                cmbcoverpage.setSelection(0);
                cmbcoverpage.setVisibility(View.GONE);

                txtSMSTagLine = (EditText) dialog.findViewById(R.id.txtSMSTagline);
                txtReporrtName = (EditText) dialog.findViewById(R.id.txtReportName);
                Time now = new Time();
                now.setToNow();
                // Time.format with "%d%m%Y_%H%M" gives day, month and four-digit year, an
                // underscore, then hour and minute. This suffix is appended to the client name to
                // form the default report name.
                String strDateTime = now.format("%d%m%Y_%H%M");

                txtReporrtName.setText(ac.fnGetClientName() + "_" + strDateTime);
                txtTaxLimit = (EditText) dialog.findViewById(R.id.txtTaxLimit);
                txtTaxSlab = (EditText) dialog.findViewById(R.id.txtTaxSlab);

                CheckBox chAgentCopy = (CheckBox) dialog.findViewById(R.id.chAgentCopy);
                CheckBox chMedicalCopy = (CheckBox) dialog.findViewById(R.id.chMedicalCopy);
                CheckBox chContactInfo = (CheckBox) dialog.findViewById(R.id.chContactInfo);
                CheckBox chLoanSurr = (CheckBox) dialog.findViewById(R.id.chLoanSurr);
                CheckBox chIRR = (CheckBox) dialog.findViewById(R.id.chIRR);

                cmbcoverpage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int pos, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                Button btnShowReport = (Button) dialog.findViewById(R.id.btnShinePlansRPTOptionSubmit);
                btnShowReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Each check box maps to a 0/1 field, rewritten on every submit, so the
                        // flags reflect the latest dialog only.
                        if (chAgentCopy.isChecked()) IsAgentCopy = 1; else IsAgentCopy = 0;
                        if (chMedicalCopy.isChecked()) IsMedicalCopy = 1; else IsMedicalCopy = 0;
                        if (chContactInfo.isChecked()) IsSMSEnabled = 1; else IsSMSEnabled = 0;
                        if (chLoanSurr.isChecked()) IsLoanSurEnabled = 1; else IsLoanSurEnabled = 0;
                        if (chIRR.isChecked()) IsIRREnabled = 1; else IsIRREnabled = 0;

                        // The tag line needs at least four characters: "abc" is rejected, "abcd"
                        // passes. On rejection the dialog closes and nothing else runs, so the
                        // tables and the quote row are left as they were.
                        if (txtSMSTagLine.getText().toString().length() <= 3) {
                            Toast.makeText(getBaseContext(), "Enter more than 3 Char SMS Tag Line", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            return;
                        }
                        // Empties the three report work tables before the new report is started,
                        // so the rows written for it are not mixed with those of an earlier run.
                        contentFrmDB.execSQL("Delete From forrptTempCashFlow");
                        contentFrmDB.execSQL("Delete From forrptMSettlment");
                        contentFrmDB.execSQL("Delete From forrptPensionOption");

                        cmbcoverpage.getSelectedItem().toString();
                        dialog.dismiss();

                        try {
                            progressDialog = ProgressDialog.show(RetireRelaxReportOptions.this, "Please wait..",
                                    "Generating report in a minutes..", true);

                            // Sixteen columns per plan row for the report task. This cursor is
                            // handed to ReportTask unread and is not closed here.
                            String okSQ = "Select QuotID,CommDate,Age,Plans_Primekey,Term,PremTerm,PayMode,SumAssured,BasicPrem,BonusRate,FAB,Maturity,AnnuAmt,AnnuOpti,MatuInstYear,PensionUpto From PRRetireRelax,PRRetireRelaxPlans,Persons Where Persons.PrimeKey=PRRetireRelax.Persons_Primekey And PRRetireRelax.PrimeKey=PRRetireRelaxPlans.RR_Primekey And PRRetireRelax.PrimeKey=" + QuoteNO;
                            Cursor rCursor = contentFrmDB.rawQuery(okSQ, null);
                            // PensionUpto must parse as an int. Otherwise the exception goes to
                            // the catch below, which dismisses the progress dialog and starts no
                            // report.
                            PensionUpto = Integer.parseInt(ac.GETSINGLEStr(contentFrmDB,
                                    "Select PensionUpto From PRRetireRelax Where PrimeKey=" + QuoteNO));
                            // The row count is also stored in DetailRecordCount. With no plan
                            // rows, a toast says so and the progress dialog is dismissed here;
                            // otherwise the report runs on a new thread and the progress dialog is
                            // left open.
                            if ((DetailRecordCount = rCursor.getCount()) < 1) {
                                Toast.makeText(getBaseContext(), "Plan not Saved.",
                                        Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            } else {
                                new Thread(new ReportTask(RetireRelaxReportOptions.this, rCursor)).start();
                            }
                        } catch (Exception de) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                        // Runs after the try block on every path that passed the tag-line check,
                        // including "Plan not Saved" and a caught exception. The three values are
                        // bound as parameters; only QuoteNO is concatenated into the SQL.
                        contentFrmDB.execSQL(
                                "Update PRRetireRelax Set Sec80CLimit=?,TaxRebate=?, ReportName=? Where PrimeKey=" + QuoteNO,
                                new Object[]{txtTaxLimit.getText().toString(), txtTaxSlab.getText().toString(),
                                        txtReporrtName.getText().toString()});
                    }
                });

                Button btnShinePlansRPTOptionCancel = (Button) dialog.findViewById(R.id.btnShinePlansRPTOptionCancel);
                btnShinePlansRPTOptionCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * The back key does the same as the back button: it closes the database, finishes with the
     * right-slide animation and returns true so the event goes no further. Other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.contentFrmDB.close();
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            return true;
        }
        return (super.onKeyUp(keyCode, event));
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Builds one net cash flow per QryMSettlement row, returns minus premium, and passes the array
     * and its length to ac.computeIRR. A non-zero argument swaps the gross premium column for the
     * net one. Example: rows (10000, 0), (10000, 0), (0, 25000) give −10000, −10000 and 25000.
     * Both columns must parse as doubles, or the exception propagates.
     */
    public final double calculateIrr(int withTaxBenefit) {
        String okSQIRR = "Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement";
        if (withTaxBenefit != 0) {
            okSQIRR = "Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement";
        }
        Cursor rCursor = contentFrmDB.rawQuery(okSQIRR, null);
        int rowCount = rCursor.getCount();
        // Sized from the row count, so every row fills exactly one slot. An empty view gives an
        // empty array with a count of 0.
        double[] values = new double[rCursor.getCount()];
        if (rowCount > 0) {
            int index = 0;
            while (rCursor.moveToNext()) {
                values[index] = Double.parseDouble(rCursor.getString(1))
                        - Double.parseDouble(rCursor.getString(0));
                index++;
            }
        }
        return ac.computeIRR(values, rowCount);
    }

    /**
     * The parameters are height first, then width. The bitmap is scaled independently on each
     * axis, so the aspect ratio is not kept. Example: a 400-wide, 200-high photo resized to (100,
     * 100) gets scales 0.25 and 0.5 and comes out 100x100. filter false means nearest-neighbour
     * sampling.
     */
    public Bitmap getResizedBitmap(Bitmap bgimage, int newHeight, int newWidth) {
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, width,
                height, matrix, false);
    }

    /**
     * Copies one plan's forrptTempCashFlow rows into forrptMSettlment in age order. At the
     * maturity age the value in column 9 is replaced with a computed instalment when PayTerm is
     * over 1, and extra instalment-only rows are then added for the years after maturity. The
     * rowNo sequence starts at 0 on every call. Any failure after the mode check stops the copy
     * silently, leaving the rows inserted so far.
     */
    public void insertSettlementRows(int QuoteNo, int QuoDetailNo, Date PolicyDate, int BaseAge, int BaseTerm,
            long SumAssured, int PayTerm) {
        String payModeCode;
        // Any mode text containing "Half" is treated as half-yearly ("H"); everything else,
        // including monthly or quarterly text, is treated as yearly ("Y").
        if (PaymentMode.contains("Half")) {
            payModeCode = "H";
        } else {
            payModeCode = "Y";
        }
        double SW_PolicyYear = ac.fnMIIFactors(PayTerm, payModeCode);
        boolean yearly;
        try {
            yearly = payModeCode.contains("Y");
        } catch (Exception ex) {
            return;
        }
        try {
            double swAmount = SumAssured * SW_PolicyYear;
            // Worked example: SumAssured 100000 and a factor of 50 give 5,000,000; yearly this is
            // divided by 1000 to give 5000, half-yearly it is doubled first to give 10000.
            double swPremium = (!yearly ? swAmount * 2.0 : swAmount) / 1000.0;
            String sSQL = "SELECT * From forrptTempCashFlow WHERE QuoNo=" + QuoteNo + " AND QuoDetailNo=" + QuoDetailNo;
            String sOrderedSQL = sSQL + " ORDER BY QuoNo, QuoDetailNo,Age";
            int rowNo = 0;
            Cursor rTempCashFlow = contentFrmDB.rawQuery(sOrderedSQL, null);
            if (rTempCashFlow.getCount() > 0) {
                while (rTempCashFlow.moveToNext()) {
                    // Column 3 holds the age. When it equals BaseAge + BaseTerm and PayTerm > 1,
                    // swPremium takes the place of column 9; on every other row column 9 is copied
                    // as stored.
                    double ProjectedFRR = Integer.parseInt(rTempCashFlow.getString(3)) == BaseAge + BaseTerm && PayTerm > 1
                            ? swPremium : Double.parseDouble(rTempCashFlow.getString(9));
                    int nextRowNo = rowNo + 1;
                    // Sixteen values per row, in this order: rowNo, quote, detail, the quoted date
                    // from column 2, columns 3 to 8, the rounded projected value, two zeros, then
                    // columns 11, 10 and 12. Columns 10 and 11 are written in swapped order.
                    String sIns = "Insert into forrptMSettlment Values(" + rowNo + "," + QuoteNo + "," + QuoDetailNo + ",'"
                            + rTempCashFlow.getString(2) + "'," + rTempCashFlow.getString(3) + ","
                            + rTempCashFlow.getString(4) + "," + rTempCashFlow.getString(5) + ","
                            + rTempCashFlow.getString(6) + "," + rTempCashFlow.getString(7) + ","
                            + rTempCashFlow.getString(8) + "," + Math.round(ProjectedFRR) + ",0,0, "
                            + rTempCashFlow.getString(11) + "," + rTempCashFlow.getString(10) + ","
                            + rTempCashFlow.getString(12) + ")";
                    contentFrmDB.execSQL(sIns);
                    rowNo = nextRowNo;
                }
            }
            // yearOffset counts years past BaseTerm, so the first instalment row is dated
            // PolicyDate + BaseTerm + 1 years.
            int yearOffset = 1;
            if (PayTerm > 1) {
                // instalment rows after maturity
                int maturityAge = BaseAge + BaseTerm;
                int pcount = maturityAge + 1;
                int lastAge = maturityAge + PayTerm;
                // Example: BaseAge 40, BaseTerm 20, PayTerm 5 gives maturity age 60 and rows for
                // ages 61 to 64 (pcount stops before 65), that is PayTerm − 1 = 4 rows, dated 21
                // to 24 years after the policy date, each carrying the rounded swPremium.
                while (pcount < lastAge) {
                    String Ins = "Insert into forrptMSettlment Values(" + rowNo + "," + QuoteNo + "," + QuoDetailNo + ",'"
                            + ac.fnDatetoString(ac.addYear(PolicyDate, BaseTerm + yearOffset)) + "'," + pcount
                            + ",0,0,0,0,0," + Math.round(swPremium) + ",0,0,0,0,0)";
                    contentFrmDB.execSQL(Ins);
                    pcount++;
                    rowNo++;
                    yearOffset++;
                }
            }
        } catch (Exception dex) {
        }
    }

    /**
     * Writes one forrptTempCashFlow row per policy year for one plan of a quote. Each row carries
     * risk covers, premium, tax saved, net premium, returns, new and total loan available, and
     * surrender value, computed through ac helpers. For annuity plan keys 189 and 818 it then adds
     * one row per annuity year up to age 100. It reads txtTaxLimit and PensionUpto, so the options
     * dialog must have been submitted first. Any exception ends the method, keeping the rows
     * already inserted.
     */
    public final void generateCashFlow(int QuoNo, int QuoDetailNo, int BaseAge, Date PolicyDate,
            int BasePlanPrimeKey, int BaseTerm, int PayTerm, String PayMode, long NatRiskCover,
            long simpleRevsBonus, long FixedAdditional, long TotalPremium, int Matu_Anu_InsYrs, long IRR,
            boolean raGiventax, boolean raGivenAccidental, boolean raGivenReturns, double taxpercent,
            boolean txreceived, long riskAmount, int sumInsured, long rev_bonus, int shiftPayTerm,
            int annuityOption, String annuityPayMode, double firstAnnuityReturn, double annuityAmount,
            int YieldMethod, long flexibleBonus, String advbonusRotes, String PlanName) {
        double ReturnedVal;
        double lastRiskCover;
        double w_LIc_Interest;
        try {
            // The rider premium for this quote and detail is read first. It is added to
            // TotalPremium for the yearly premium and subtracted from it for the risk-cover and
            // modal basic figures.
            long FABRiderPremium = ac.GETSINGLEDbl(contentFrmDB,
                    "Select RiderTotalPremium From PRRetireRelaxPlans Where RR_Primekey=" + QuoNo + " And QuotID="
                            + QuoDetailNo);
            double BasicLoanAmount = TotalPremium;
            double modalPremium = ac.fnAnnualPremium(BasicLoanAmount, PayMode);
            double modalRiderPremium = ac.fnAnnualPremium(FABRiderPremium, PayMode);
            double modalAnnuity = ac.fnAnnualPremium(annuityAmount, PayMode);
            // A PayTerm of 0 means premiums are paid for the whole term.
            if (PayTerm == 0) {
                PayTerm = BaseTerm;
            }
            int SurrenderCal;
            // Number of policy years to write. Plan key 945 uses PensionUpto minus BaseAge, less
            // one year per detail number beyond the first. Example: PensionUpto 80, detail 2,
            // BaseAge 45 gives 80 − 1 − 45 = 34. The loop below runs i = 0 to SurrenderCal
            // inclusive, so 35 rows.
            if (BasePlanPrimeKey != 945) {
                SurrenderCal = BaseTerm;
            } else {
                SurrenderCal = PensionUpto - (QuoDetailNo - 1) - BaseAge;
            }
            ReturnedVal = 0.0;
            double previousLoan = 0.0;
            double surrenderValue = 0.0;
            lastRiskCover = 0.0;
            // Year index: i = 0 is the policy year starting on PolicyDate, and the row's age is
            // BaseAge + i.
            for (int i = 0; i <= SurrenderCal; i++) {
                Date PayDate = ac.addYear(PolicyDate, i);
                int termPayYears;
                // termPayYears always keeps the real pay term. When shiftPayTerm is positive,
                // PayTerm is swapped to it for the cpdate choice and the surrender call in this
                // pass, and restored from termPayYears at the end of the pass. Example: PayTerm 15
                // and shiftPayTerm 10 give termPayYears 15, while cpdate and the surrender call
                // see 10.
                if (shiftPayTerm <= 0) {
                    termPayYears = PayTerm;
                } else {
                    termPayYears = PayTerm;
                    PayTerm = shiftPayTerm;
                }
                // these plans stop shifting the pay date once the premium paying term is over
                Date cpdate = ((BasePlanPrimeKey == 172) | (BasePlanPrimeKey == 173) | (BasePlanPrimeKey == 181)
                        | (BasePlanPrimeKey == 193) | (BasePlanPrimeKey == 805)) && i >= PayTerm
                        ? ac.addYear(PolicyDate, PayTerm) : ac.addYear(PolicyDate, i + 1);
                // Example for the existing rule above: with a pay term of 10, year i = 12 of one
                // of those plans gets a cpdate 10 years after PolicyDate, not 13.
                double SumInsured = sumInsured;
                double riskAmountValue;
                double yieldValue;
                long sumInsuredLong;
                double i_NatRiskCover;
                try {
                    riskAmountValue = riskAmount;
                    shiftPayTerm = PayTerm;
                    yieldValue = YieldMethod;
                    // A failure in the natural risk-cover helper returns at once. Rows for the
                    // earlier years stay in the table, and no annuity rows are added.
                    i_NatRiskCover = ac.fnRiskCover1(contentFrmDB, SumInsured, i, BaseAge, PolicyDate,
                            BasePlanPrimeKey, BaseTerm, termPayYears, PayMode, NatRiskCover, 0L, 0L, Matu_Anu_InsYrs, IRR,
                            raGiventax, false, false, 0L, yieldValue, TotalPremium - FABRiderPremium, riskAmountValue, 0L, advbonusRotes,
                            PlanName);
                    sumInsuredLong = sumInsured;
                } catch (Exception ex) {
                    return;
                }
                ac.fnFixedBonus(BasePlanPrimeKey, BaseTerm, termPayYears, PayMode, NatRiskCover, TotalPremium,
                        riskAmountValue, 0.0, SumInsured, BaseAge, i, yieldValue);
                ac.fnGA(contentFrmDB, BaseAge, BasePlanPrimeKey, NatRiskCover, i, BaseTerm, termPayYears);
                // Plan key 802 skips the surrender helper: surrenderValue keeps the previous
                // year's value (0.0 at first) and is set to 0 in year BaseTerm.
                if (BasePlanPrimeKey != 802) {
                    surrenderValue = ac.fnSV(contentFrmDB, BaseAge, BasePlanPrimeKey, BaseTerm,
                            termPayYears, PayMode, NatRiskCover, 0L, 0L, PolicyDate, cpdate, PayDate,
                            modalPremium - modalRiderPremium, 0.0, riskAmountValue, sumInsuredLong, 0L, "I", "", shiftPayTerm);
                } else if (i == BaseTerm) {
                    surrenderValue = 0.0;
                }
                double loanAvail;
                // With txreceived false, no loan is offered and both loan columns are 0.
                if (txreceived) {
                    loanAvail = ac.fnLoanValue(contentFrmDB, BasePlanPrimeKey, BaseTerm, termPayYears,
                            surrenderValue, "I", BaseAge, PolicyDate, PayDate, BasicLoanAmount, PayMode, NatRiskCover);
                } else {
                    loanAvail = 0.0;
                }
                // Only the increase over last year's total is new. Example: a total of 50000 after
                // 30000 gives 20000 new; a drop to 25000 clamps to 0.
                double newLoan = loanAvail - previousLoan;
                double newLoanAvail = newLoan < 0.0 ? 0.0 : newLoan;

                ContentValues initialValue = new ContentValues();
                initialValue.put("QuoNo", QuoNo);
                initialValue.put("QuoDetailNo", QuoDetailNo);
                initialValue.put("PayDate", ac.fnDatetoString(ac.addYear(PolicyDate, i)));
                int age = BaseAge + i;
                initialValue.put("Age", age);
                initialValue.put("NormalRiskCover", i_NatRiskCover);
                initialValue.put("AccidentalRiskCover", ac.fnARiskCover(i, BaseAge, BasePlanPrimeKey,
                        BaseTerm, termPayYears, PayMode, (long) i_NatRiskCover, 0L, 0L, simpleRevsBonus, FixedAdditional));
                // Premium, tax saved and net premium are filled only for the paying years i <
                // termPayYears; later years store 0 in all three.
                if (i < termPayYears) {
                    long premiumWithRider = TotalPremium + FABRiderPremium;
                    long m_totalAnnualPremium = ac.fnPremiumwithSerTax(contentFrmDB, BasePlanPrimeKey, PolicyDate, premiumWithRider, PayMode, i);
                    initialValue.put("AnnualPremium", m_totalAnnualPremium);
                    // Sums the AnnualPremium already stored for this quote and age before this row
                    // is inserted, so it covers rows written by earlier calls for other plans of
                    // the quote. Calling order across plans therefore changes the tax result.
                    long TotalPremiumTax = ac.GETSINGLEDbl(contentFrmDB,
                            "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age=" + age);
                    double modalTotal = modalPremium + modalRiderPremium;
                    // txtTaxLimit must hold a whole number. Otherwise Long.parseLong throws, the
                    // outer catch returns, and the remaining years are not written.
                    initialValue.put("TaxSaved", ac.fnTaxSaved(modalTotal, PayMode, taxpercent, NatRiskCover,
                            TotalPremiumTax, Long.parseLong(txtTaxLimit.getText().toString())));
                    initialValue.put("NettPremium", m_totalAnnualPremium - ac.fnTaxSaved(modalTotal, PayMode,
                            taxpercent, NatRiskCover, TotalPremiumTax, Long.parseLong(txtTaxLimit.getText().toString())));
                    // For plan key 815 above age 70, the three values are overwritten. Tax saved
                    // uses modalPremium without the rider part, and net premium is this premium
                    // minus the summed AnnualPremium for the age, not minus the tax saved.
                    if ((BasePlanPrimeKey == 815) & (age > 70)) {
                        long m_seniorAnnualPremium = ac.fnPremiumwithSerTax(contentFrmDB, BasePlanPrimeKey, PolicyDate, premiumWithRider, PayMode, i);
                        initialValue.put("AnnualPremium", m_seniorAnnualPremium);
                        long seniorPremiumTax = ac.GETSINGLEDbl(contentFrmDB,
                                "Select Sum(AnnualPremium) From forrptTempCashFlow Where QuoNo=" + QuoNo + " And Age="
                                        + age);
                        initialValue.put("TaxSaved", ac.fnTaxSaved(modalPremium, PayMode, taxpercent, NatRiskCover,
                                seniorPremiumTax, Long.parseLong(txtTaxLimit.getText().toString())));
                        initialValue.put("NettPremium", m_seniorAnnualPremium - seniorPremiumTax);
                    }
                } else {
                    initialValue.put("AnnualPremium", 0);
                    initialValue.put("TaxSaved", 0);
                    initialValue.put("NettPremium", 0);
                }
                // The returns helper is called every year with the row's year index. Its value is
                // replaced in the cases below.
                ReturnedVal = ac.fnReturnsLIC1(contentFrmDB, SumInsured, rev_bonus, i, BaseAge, PolicyDate, BasePlanPrimeKey,
                        BaseTerm, termPayYears, PayMode, NatRiskCover, simpleRevsBonus, FixedAdditional,
                        Matu_Anu_InsYrs, 0L, false, false, false, BasicLoanAmount, YieldMethod, 0L, PlanName, "", riskAmountValue);
                // In the last year written, returns equal that year's surrender value.
                if (SurrenderCal == i) {
                    ReturnedVal = surrenderValue;
                }
                initialValue.put("Returns", Math.round(ReturnedVal));
                // Maturity year: plan 818 stores returns of 0, and every plan except 815 and 828
                // also zeroes the surrender and loan values written for this year.
                if (i == BaseTerm) {
                    if (BasePlanPrimeKey == 818) {
                        initialValue.put("Returns", 0);
                    }
                    if (BasePlanPrimeKey != 815 && BasePlanPrimeKey != 828) {
                        newLoanAvail = 0.0;
                        surrenderValue = 0.0;
                        loanAvail = 0.0;
                    }
                } else if (BasePlanPrimeKey == 815 && i == SurrenderCal && age != 100) {
                    initialValue.put("Returns", surrenderValue);
                    newLoanAvail = 0.0;
                    surrenderValue = 0.0;
                    loanAvail = 0.0;
                } else if (((BasePlanPrimeKey == 149) | (BasePlanPrimeKey == 815)) && i == 100 - BaseAge) {
                    initialValue.put("Returns", NatRiskCover);
                    newLoanAvail = 0.0;
                    surrenderValue = 0.0;
                    loanAvail = 0.0;
                }
                // The loan and surrender values are rounded to whole numbers only here, when
                // stored; previousLoan keeps the unrounded total.
                initialValue.put("NewLoanAvailable", Math.round(newLoanAvail));
                initialValue.put("TotalLoanAvailable", Math.round(loanAvail));
                initialValue.put("SurrenderValue", Math.round(surrenderValue));
                contentFrmDB.insert("forrptTempCashFlow", null, initialValue);
                // Carried to the next pass: this year's total loan for the new-loan difference,
                // and the restored pay term. lastRiskCover is what the annuity rows use for their
                // final year.
                previousLoan = loanAvail;
                PayTerm = termPayYears;
                lastRiskCover = i_NatRiskCover;
            }

            // Only plan keys 189 and 818 continue to the annuity rows; every other plan ends after
            // its policy years.
            if (!((BasePlanPrimeKey == 189) | (BasePlanPrimeKey == 818))) {
                return;
            }
            String AnOption = ac.GETSINGLEStr(contentFrmDB,
                    "Select AnnuityOption From AnnuityOption Where PrimeKey=" + annuityOption);
            // w_LIc_Interest is the annuity amount passed through ac.fnAnnualPremium twice, first
            // with the plan's pay mode and then with the annuity pay mode. It is the yearly return
            // written into the annuity rows.
            w_LIc_Interest = ac.fnAnnualPremium(modalAnnuity, annuityPayMode);
            if (BasePlanPrimeKey != 818) {
                ac.prcAnnuityTemp(contentFrmDB, contentFrmDB, QuoNo, QuoDetailNo, BasePlanPrimeKey,
                        ac.addYear(PolicyDate, BaseTerm), BaseAge, 189, BaseTerm, annuityOption, AnOption,
                        NatRiskCover, w_LIc_Interest, annuityPayMode);
            } else {
                ReturnedVal = ac.fnReturnsLIC1(contentFrmDB, (double) sumInsured, rev_bonus, BaseTerm, BaseAge, PolicyDate,
                        BasePlanPrimeKey, BaseTerm, PayTerm, PayMode, NatRiskCover, simpleRevsBonus,
                        FixedAdditional, shiftPayTerm, 0L, false, false, false, BasicLoanAmount, YieldMethod, 0L, PlanName, "", riskAmount);
                long maturityValue = Math.round(ReturnedVal);
                // maturity with a 3% addition, then the purchase price of the annuity
                int maturityWithAddition = Math.round(maturityValue + 3L * maturityValue / 100L);
                // Example: a maturity value of 1,000,000 plus 3 percent gives 1,030,000, times 100
                // gives 103,000,000, divided by 103.625 gives 993,968.6, rounded to 993,969. This
                // replaces NatRiskCover, so it also feeds the risk-cover columns of the annuity
                // rows.
                double scaledMaturity = maturityWithAddition * 100L;
                NatRiskCover = Math.round(scaledMaturity / 103.625);
                ac.prcAnnuityTemp(contentFrmDB, contentFrmDB, QuoNo, QuoDetailNo, BasePlanPrimeKey,
                        ac.addYear(PolicyDate, BaseTerm), BaseAge, 189, BaseTerm, annuityOption, AnOption,
                        NatRiskCover, w_LIc_Interest, annuityPayMode);
            }
        } catch (Exception dex) {
            return;
        }
        try {
            // One row per year from BaseTerm to 100 − BaseAge inclusive. Example: BaseAge 40 and
            // BaseTerm 20 give years 20 to 60, that is 41 rows for ages 60 to 100. The premium,
            // tax and loan columns are all 0.
            for (int AnnuityYear = BaseTerm; AnnuityYear <= 100 - BaseAge; AnnuityYear++) {
                int MaturityAgeVal = 100 - BaseAge;
                ContentValues cv = new ContentValues();
                cv.put("QuoNo", QuoNo);
                cv.put("QuoDetailNo", QuoDetailNo);
                cv.put("PayDate", ac.fnDatetoString(ac.addYear(PolicyDate, AnnuityYear)));
                cv.put("Age", BaseAge + AnnuityYear);
                cv.put("NormalRiskCover", 0);
                cv.put("AccidentalRiskCover", 0);
                cv.put("NewLoanAvailable", 0);
                cv.put("TotalLoanAvailable", 0);
                cv.put("SurrenderValue", 0);
                // Only annuity options 132, 136 and 137 show NatRiskCover as risk cover in these
                // rows. They also make it the final year's returns through lastRiskCover.
                if ((annuityOption == 136) | (annuityOption == 132) | (annuityOption == 137)) {
                    cv.put("NormalRiskCover", NatRiskCover);
                    cv.put("AccidentalRiskCover", NatRiskCover);
                    lastRiskCover = NatRiskCover;
                }
                cv.put("AnnualPremium", 0);
                cv.put("TaxSaved", 0);
                cv.put("NettPremium", 0);
                // Year 0 can occur only when BaseTerm is 0. Otherwise the last year (age 100) gets
                // lastRiskCover, the first annuity year gets firstAnnuityReturn when that is
                // positive, and every other year gets the current w_LIc_Interest.
                if (AnnuityYear == 0) {
                    cv.put("Returns", ReturnedVal);
                } else {
                    cv.put("Returns", AnnuityYear == MaturityAgeVal ? lastRiskCover
                            : ((AnnuityYear == BaseTerm) & (firstAnnuityReturn > 0.0)) ? firstAnnuityReturn
                            : w_LIc_Interest);
                }
                // Zeroing happens after the row is built, so the row for that year still pays and
                // the following rows carry 0. Example: option 128 pays through year 5 and shows 0
                // from year 6.
                if ((AnnuityYear == 5) & (annuityOption == 128)) w_LIc_Interest = 0.0;
                if ((annuityOption == 129) & (AnnuityYear == 10)) w_LIc_Interest = 0.0;
                if ((annuityOption == 130) & (AnnuityYear == 15)) w_LIc_Interest = 0.0;
                if ((annuityOption == 131) & (AnnuityYear == 20)) w_LIc_Interest = 0.0;
                // Option 133 raises the payment by 3 percent after every row, rounded to a whole
                // number: 12000, 12360, 12731, and so on.
                if ((annuityOption == 133) & (AnnuityYear > 0)) w_LIc_Interest = Math.round(w_LIc_Interest * 1.03);
                contentFrmDB.insert("forrptTempCashFlow", null, cv);
            }
        } catch (Exception dex) {
        }
    }

    /**
     * iText page-event handler. As each page ends, it draws the cover-page text on page 1 and
     * possibly a disclaimer on page 3, and it writes the final page count into a small template
     * when the document closes. It reads the outer activity's database and QuoteNO.
     */
    public class ReportPageHandler extends PdfPageEventHelper {
        /**
         * Template of 30x16 points created when the document opens and filled with the page count
         * when it closes. It appears in the output only where it is placed on a page.
         */
        public PdfTemplate pageCanvas;

        /**
         * Page 1 gets text drawn directly over the page content: return figures, pension ages, the
         * client line, the yearly saving, the four letterhead lines inside a rounded box, and the
         * profile photo. Page 3 gets the disclaimer under the condition below. Other pages are
         * left untouched.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            int pageNumber = writer.getPageNumber();
            int showFooter = 1;
            if (pageNumber == 1) {
                Chunk chunk = new Chunk("Presentation For", new Font());
                Font normal = FontFactory.getFont("Times-Roman", 30.0F, 1);
                normal.setColor(new BaseColor(25, 77, 25, 255));
                chunk.setFont(normal);

                // PremTerm must parse as a number and the client age as an int, or this page event
                // throws during the PDF write.
                long premTerm = Math.round(Double.parseDouble(ac.GETSINGLEStr(contentFrmDB,
                        "Select PremTerm From PRRetireRelaxPlans Where RR_Primekey=" + QuoteNO)));
                int clientAge = Integer.parseInt(ac.fnGetClientAge());
                String pensionUpto = ac.GETSINGLEStr(contentFrmDB,
                        "Select PensionUpto From PRRetireRelax Where PrimeKey=" + QuoteNO);
                // Example: PensionUpto 80 makes this look up the returns at age 60 and print "from
                // 60", and the next lookup uses age 80 and prints "upto 80".
                String returnsBeforePension = ac.GETSINGLEStr(contentFrmDB,
                        "Select SumOfReturnsFromLIC From QryMSettlement Where Age=" + (Integer.parseInt(pensionUpto) - 20));
                String returnsAtPension = ac.GETSINGLEStr(contentFrmDB,
                        "Select SumOfReturnsFromLIC From QryMSettlement Where Age=" + pensionUpto);
                String annualPremium = ac.GETSINGLEStr(contentFrmDB,
                        "Select SumOfAnnualPremium From QryMSettlement Where Age=" + clientAge);
                // Example: client age 35 with a premium term of 25 gives 60. The returns at that
                // age and the "from age 60" line come from this value.
                long pensionStartAge = clientAge + premTerm;
                String ReturnAtIns = ac.GETSINGLEStr(contentFrmDB,
                        "Select SumOfReturnsFromLIC From QryMSettlement Where Age=" + pensionStartAge);

                // Alignment 1 is ALIGN_CENTER, so the x values given are the centres of each line.
                // The 0 used for the letterhead lines below is left alignment.
                chunk = new Chunk("Rs. " + ac.fnIntwithComma(ReturnAtIns) + " lacs");
                normal = FontFactory.getFont("Times-Roman", 26.0F, 1);
                BaseColor black = BaseColor.BLACK;
                normal.setColor(black);
                chunk.setFont(normal);
                ColumnText.showTextAligned(cb, 1, new Phrase(chunk), 460.0F, 685.0F, 0.0F);

                chunk = new Chunk("from age " + pensionStartAge);
                normal = FontFactory.getFont("Times-Roman", 28.0F, 1);
                normal.setColor(black);
                chunk.setFont(normal);
                ColumnText.showTextAligned(cb, 1, new Phrase(chunk), 455.0F, 655.0F, 0.0F);

                chunk = new Chunk("Rs. " + ac.fnIntwithComma(returnsBeforePension) + " from "
                        + (Integer.parseInt(pensionUpto) - 20));
                normal = FontFactory.getFont("Times-Roman", 26.0F, 1);
                normal.setColor(black);
                chunk.setFont(normal);
                ColumnText.showTextAligned(cb, 1, new Phrase(chunk), 470.0F, 583.0F, 0.0F);

                chunk = new Chunk("Rs. " + ac.fnIntwithComma(returnsAtPension) + " upto " + pensionUpto);
                normal = FontFactory.getFont("Times-Roman", 26.0F, 1);
                normal.setColor(black);
                chunk.setFont(normal);
                ColumnText.showTextAligned(cb, 1, new Phrase(chunk), 470.0F, 550.0F, 0.0F);

                chunk = new Chunk("Proposal for " + ac.fnGetClientName() + " (Age-"
                        + ac.fnGetClientAge() + ")");
                normal = FontFactory.getFont("Times-Roman", 30.0F, 1);
                BaseColor white = BaseColor.WHITE;
                normal.setColor(white);
                chunk.setFont(normal);
                ColumnText.showTextAligned(cb, 1, new Phrase(chunk), 290.0F, 155.0F, 0.0F);

                chunk = new Chunk("Save Rs. " + ac.fnIntwithComma(annualPremium) + " p.a. for " + premTerm + " Years");
                normal = FontFactory.getFont("Times-Roman", 34.0F, 1);
                normal.setColor(white);
                chunk.setFont(normal);
                ColumnText.showTextAligned(cb, 1, new Phrase(chunk), 297.0F, 358.0F, 0.0F);

                String AgentName = ac.fnGetLetterHead(contentFrmDB, 0);
                chunk = new Chunk(AgentName);
                normal = FontFactory.getFont("Arial", 22.0F, 1);
                normal.setColor(black);
                chunk.setFont(normal);
                ColumnText.showTextAligned(cb, 0, new Phrase(chunk), 200.0F, 100.0F, 0.0F);

                AgentName = ac.fnGetLetterHead(contentFrmDB, 1);
                chunk = new Chunk(AgentName);
                normal = FontFactory.getFont("Arial", 20.0F, 1);
                normal.setColor(black);
                chunk.setFont(normal);
                ColumnText.showTextAligned(cb, 0, new Phrase(chunk), 200.0F, 75.0F, 0.0F);

                AgentName = ac.fnGetLetterHead(contentFrmDB, 2);
                chunk = new Chunk(AgentName);
                normal = FontFactory.getFont("Arial", 20.0F, 1);
                normal.setColor(black);
                chunk.setFont(normal);
                ColumnText.showTextAligned(cb, 0, new Phrase(chunk), 200.0F, 50.0F, 0.0F);

                AgentName = ac.fnGetLetterHead(contentFrmDB, 3);
                chunk = new Chunk(AgentName);
                normal = FontFactory.getFont("Arial", 20.0F, 1);
                normal.setColor(black);
                chunk.setFont(normal);
                ColumnText.showTextAligned(cb, 0, new Phrase(chunk), 200.0F, 25.0F, 0.0F);

                // Rounded box from (30, 7), 535 wide and 125 high, around the four letterhead
                // lines at y = 100 down to 25.
                cb.roundRectangle(30.0F, 7.0F, 535.0F, 125.0F, 10.0F);
                cb.stroke();

                Context context = RetireRelaxReportOptions.this.mContext;
                File directory = new ContextWrapper(context).getDir("Profile", 0);
                // Same Profile photo as on the contact page. It is placed at (90, 20) with no
                // scaling after the 100x100 resize, so at 100 points square it sits inside the
                // box. A missing file leaves the page without a photo.
                Bitmap myBitmap = BitmapFactory.decodeFile(new File(directory, "photo.png").getAbsolutePath());
                if (myBitmap != null) {
                    Bitmap resizedBitmap = getResizedBitmap(myBitmap, 100, 100);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    try {
                        Image emptyCell = Image.getInstance(stream.toByteArray());
                        emptyCell.setAbsolutePosition(90.0F, 20.0F);
                        writer.getDirectContent().addImage(emptyCell);
                    } catch (BadElementException de) {
                        de.printStackTrace();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                }
                showFooter = 1;
            }

            // the disclaimer goes on page 3 when the cash flow runs over 54 rows
            if ((writer.getPageNumber() == 3)
                    & ((ac.GETSINGLEDbl(contentFrmDB, "Select Count(QuoNo) From QryMSettlement") <= 54L ? 0 : showFooter) != 0)) {
                FontFactory.getFont("Times-Roman", 7.0F, 0);
                // Example for the existing rule above: 54 rows in QryMSettlement give no
                // disclaimer, 55 rows put these two 7-point lines at y = 18 and y = 10 on page 3.
                Chunk footer = new Chunk(
                        "Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).",
                        new Font());
                footer.setFont(FontFactory.getFont("Times-Roman", 7.0F, 0));
                ColumnText.showTextAligned(cb, 0, new Phrase(footer), 20.0F, 18.0F, 0.0F);

                footer = new Chunk(
                        "The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.",
                        new Font());
                footer.setFont(FontFactory.getFont("Times-Roman", 7.0F, 0));
                ColumnText.showTextAligned(cb, 0, new Phrase(footer), 20.0F, 10.0F, 0.0F);
            }
        }

        /**
         * In onCloseDocument the writer has already moved past the last page, so getPageNumber() −
         * 1 is the number of pages written. That number is drawn at (2, 2) inside the template.
         */
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            ColumnText.showTextAligned(pageCanvas, 0, new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2.0F, 2.0F, 0.0F);
        }

        /**
         * The template must exist before any page ends, which is why it is created as the document
         * opens.
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            pageCanvas = writer.getDirectContent().createTemplate(30.0F, 16.0F);
        }

        @Override
        public void onStartPage(PdfWriter writer, Document document) {
        }
    }
}
