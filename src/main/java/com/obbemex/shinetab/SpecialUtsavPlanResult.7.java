package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.util.ArrayList;

/**
 * Activity that holds the report state (language, database, tagline view) used to build the flexi
 * returns PDF table.
 */
public class SpecialUtsavPlanResult extends Activity {
    // ------------------------------------------------------------------ Variables

    public static ArrayList<FlexiReturnListItem> listE = new ArrayList<FlexiReturnListItem>();
    String StrRptLang;
    private SQLiteDatabase db;
    EditText txtsmstagline;
    BaseColor bColor = BaseColor.ORANGE;
    Databasehelper ds = new Databasehelper(this);
    CommonFunctions clsFunctions = new CommonFunctions();
    int numRows = 0;

    // ------------------------------------------------------------functions for creating pdf file

    /**
     * Builds the PDF table of flexi benefit returns: title and tagline rows, the column
     * headers, the settlement rows before the first listed age, and one row per listed age.
     */
    public PdfPTable createFlexiReturnsTable() throws Exception {
        // Nine columns: the title and tagline span all nine, and every later row adds nine single
        // cells.
        PdfPTable table = new PdfPTable(9);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Locked to the A4 width less 20 points, which is 575 of A4's 595 points.
        table.setTotalWidth((PageSize.A4.getWidth() - 20));
        table.setLockedWidth(true);
        Font f = FontFactory.getFont("Times-Bold", 26);
        // Loaded from assets on every call and embedded, so the PDF carries the glyphs for the
        // non-English title.
        BaseFont bf = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);
        Font hindi = new Font(bf, 42);
        hindi.setColor(bColor);
        f.setColor(bColor);

        PdfPCell c1;
        // StrRptLang must be set before this call; a null value throws here. Any value containing
        // "English" gets the Times-Bold title, and any other value gets the embedded-font title.
        if (StrRptLang.contains("English")) {
            c1 = new PdfPCell(new Phrase(new Phrase("Flexi Benefit Returns", f)));
        } else {
            Chunk chk = new Chunk("Flao@saI baonaIifT irT-nasa");
            chk.setFont(hindi);
            c1 = new PdfPCell(new Phrase(chk));
        }
        c1.setBackgroundColor(BaseColor.WHITE);
        c1.setFixedHeight(40f);
        c1.setUseAscender(true);
        c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setColspan(9);
        table.addCell(c1);
        // txtsmstagline must already be bound to a view, because its current text becomes the
        // second full-width row.
        c1 = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(), FontFactory.getFont("Helvetica-Bold", 16))));
        c1.setFixedHeight(24f);
        c1.setBackgroundColor(new BaseColor(255, 255, 255));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setUseAscender(true);
        c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c1.setColspan(9);
        table.addCell(c1);

        c1.setRowspan(numRows + 1);
        /// Header Section of Table . ...............//
        Font font1 = FontFactory.getFont("Helvetica-Bold", 11);
        font1.setColor(BaseColor.BLACK);
        PdfPCell cellh = new PdfPCell(new Phrase(new Phrase("Age", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);

        cellh = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);
        cellh = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);

        cellh = new PdfPCell(new Phrase(new Phrase("Annual Premium", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);

        cellh = new PdfPCell(new Phrase(new Phrase("Flexible Benefit", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);

        cellh = new PdfPCell(new Phrase(new Phrase("Accumulated Amount", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);
        cellh = new PdfPCell(new Phrase(new Phrase("Allowed Withdrawal", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);

        cellh = new PdfPCell(new Phrase(new Phrase("Actual Withdrawal", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);
        cellh = new PdfPCell(new Phrase(new Phrase("Surrender Value", font1)));
        cellh.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellh.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellh.setUseAscender(true);
        cellh.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellh);
        // Detail section of table .....
        Font font = FontFactory.getFont("Helvetica", 8);
        font.setColor(BaseColor.BLACK);
        PdfPCell cell;
        // The first entry of listE sets the cut-off age, so listE must not be empty or get(0)
        // throws. Settlement rows below that age come first, in installment-date order, so they
        // sit above the listed ages.
        String strQry = "Select * From QryMSettlement Where QuoNo=1  and Age<" + listE.get(0).age + " Order by InstallmentDate Asc";
        Cursor cur = db.rawQuery(strQry, null);
        // Each cursor row adds exactly nine cells, keeping rows aligned with the nine headers. The
        // four withdrawal-related columns are shown as "0" for these early ages.
        while (cur.moveToNext()) {

            // Columns are read by position (2, 3, 4, 5, 12) from "Select *", so they depend on the
            // column order of QryMSettlement.
            cell = new PdfPCell(new Phrase(new Phrase(cur.getString(2), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(3)), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(4)), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(5)), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("0", font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("0", font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase("0", font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("0", font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(12)), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
        }
        cur.close();
        // One variable is reused for every per-age database lookup, including the three risk and
        // premium columns as well as the surrender value.
        long SumOfSV;
        for (int i = 0; i < listE.size(); i++) {

            cell = new PdfPCell(new Phrase(new Phrase("" + listE.get(i).age, font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            // getSingleStr must return a whole-number string; a decimal or non-numeric value makes
            // Long.parseLong throw NumberFormatException and ends the whole table build.
            SumOfSV = Long.parseLong(ds.getSingleStr(db, "Select SumOfNormalRiskCover From QryMSettlement Where QuoNo=1 and Age=" + listE.get(i).age));
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(SumOfSV + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            SumOfSV = Long.parseLong(ds.getSingleStr(db, "Select SumOfAccidentalRiskCover From QryMSettlement Where QuoNo=1 and Age=" + listE.get(i).age));
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(SumOfSV + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            SumOfSV = Long.parseLong(ds.getSingleStr(db, "Select SumOfAnnualPremium From QryMSettlement Where QuoNo=1 and Age=" + listE.get(i).age));
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(SumOfSV + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            // Benefit and withdrawal figures come from the list entry itself, not from the
            // database.
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(listE.get(i).FlexibleBenefit + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(listE.get(i).NewFlexibleBenefit + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(listE.get(i).NewMaxWithdraw + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(listE.get(i).AmountWithdraw + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            // Age is compared as a string, so only the exact text "100" skips the lookup and shows
            // a surrender value of 0.
            if (!listE.get(i).age.equals("100")) {
                if (i == 0) {
                    SumOfSV = Long.parseLong(ds.getSingleStr(db, "Select SumOfSV From QryMSettlement Where QuoNo=1 and Age=" + listE.get(i).age));
                } else {
                    SumOfSV = Long.parseLong(ds.getSingleStr(db, "Select SumOfSV From QryMSettlement Where QuoNo=1 and Age=" + listE.get(i).age));
                }
            } else {
                SumOfSV = 0;
            }
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(SumOfSV + ""), font)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
        }

        // Widths are relative and must number exactly nine to match the columns. With 575 points
        // in total, Age gets 575 * 5 / 104 ≈ 27.6 points and Accumulated Amount 575 * 15 / 104 ≈
        // 82.9.
        try {
            table.setWidths(new float[]{5f, 12f, 12f, 12f, 12f, 15f, 12f, 12f, 12f});
        } catch (DocumentException e) {
            // On failure the table is still returned, with the equal column widths it was created
            // with.
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return table;
    }
}
