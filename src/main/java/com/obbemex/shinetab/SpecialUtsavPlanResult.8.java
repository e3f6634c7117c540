package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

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

/**
 * Builds the year-wise cash flow table of the report PDF from the QryMSettlement rows and the
 * fields set on this activity.
 */
public class SpecialUtsavPlanResult extends Activity {
    EditText txtsmstagline;


    CommonFunctions clsFunctions=new CommonFunctions();
    private SQLiteDatabase db;
    BaseColor bColor = BaseColor.ORANGE;
    /**
     * iAge and iPPT together fix the age row where the flexible-returns running total restarts.
     */
    int iAge;int iPPT;
    /**
     * Treat this as 0 or 1. With 0 the table has 9 columns; with 1 it gains Surrender Value and
     * Loan Value. Any other value keeps 11 columns but adds neither extra cell, so the rows shift.
     */
    int showLoanSurrender;
    String  StrRptLang;



    /**
     * Each row must supply exactly as many cells as the table has columns. This holds for the
     * title, the headers, each data row and the totals row, or iText wraps the cells onto the
     * wrong rows.
     */
    public PdfPTable createCashFlowTable() throws  Exception{
        PdfPTable datatable = new PdfPTable(11);
        if (showLoanSurrender == 0) { datatable = new PdfPTable(9); }
        datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.setTotalWidth(PageSize.A4.getWidth() - 20);
        datatable.setLockedWidth(true);
        Font HeadingFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);
        // The font is loaded from assets and embedded. If the file is missing, createFont throws,
        // and so does this method.
        BaseFont bf8 = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", true);
        Font MTFont = new Font(bf8, 42f);
        MTFont.setColor(bColor);

        HeadingFont.setColor(bColor);
        PdfPCell cel;
        // StrRptLang must be non-null. Any value without "English" uses the KIRAN heading.
        if (StrRptLang.contains("English")) { // Eng
            cel = new PdfPCell(new Phrase(new Phrase("Year-wise Cash Flow", HeadingFont)));
        } else {
            Chunk chunk = new Chunk("k^xSa flaao");
            chunk.setFont(MTFont);
            cel = new PdfPCell(new Phrase(chunk));
        }
        cel.setBackgroundColor(BaseColor.WHITE);
        cel.setFixedHeight(40f);//Box Height
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        // The colspan must equal the column count chosen above, or the title leaves a gap or
        // spills into the next row.
        cel.setColspan(11);
        if (showLoanSurrender == 0) { cel.setColspan(9); }
        datatable.addCell(cel);
        // Rows come in InstallmentDate order. The flexible-returns running total below depends on
        // that order.
        Cursor crs = db.rawQuery("Select * From QryMSettlement Where QuoNo=1 Order by InstallmentDate Asc", null);
        int iRows = crs.getCount();
        cel = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(), FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16))));
        cel.setFixedHeight(24f);//Box Height
        cel.setBackgroundColor(new BaseColor(255, 255, 255));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setColspan(11);
        if (showLoanSurrender == 0) { cel.setColspan(9); }
        datatable.addCell(cel);
        cel.setRowspan(iRows + 1);
        Font font = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11);
        font.setColor(BaseColor.BLACK);
        cel = new PdfPCell(new Phrase(new Phrase("Year", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("Age", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);

        cel = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);

        cel = new PdfPCell(new Phrase(new Phrase("Annual Premium", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("Tax Saved", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("Net Premium", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);

        cel = new PdfPCell(new Phrase(new Phrase("Regular Returns", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("Flexible Returns", font)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setUseAscender(true);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);

        if (showLoanSurrender == 1) {
            cel = new PdfPCell(new Phrase(new Phrase("Surrender Value", font)));
            cel.setHorizontalAlignment(Element.ALIGN_CENTER);
            cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cel.setUseAscender(true);
            cel.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(cel);
            cel = new PdfPCell(new Phrase(new Phrase("Loan Value", font)));
            cel.setHorizontalAlignment(Element.ALIGN_CENTER);
            cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cel.setUseAscender(true);
            cel.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(cel);
        }

        Font font1 = FontFactory.getFont(FontFactory.HELVETICA, 8);
        font1.setColor(BaseColor.BLACK);

        // Worked example: age 30 gives an end age of 41 for PPT 5, 6 or 7. With PPT 10 it gives
        // 43. With PPT below 5 the value stays 0.
        int iEndDate = 0;
        if (iPPT == 5) {iEndDate = iAge + iPPT + 6;
        } else if (iPPT == 6) {iEndDate = iAge + iPPT + 5;
        } else if (iPPT == 7) {
            iEndDate = iAge + iPPT + 4;
        } else if (iPPT > 7) {
            iEndDate = iAge + iPPT + 3;
        }

        // With no rows, only the headings and the totals row are drawn.
        if (iRows > 0) {
            double dNetPrem = 0, dSumTotal = 0, dAmount = 0, dShownSum = 0.0;;
            while (crs.moveToNext()) {
                // Takes the first four characters of column 1 as the year. A value shorter than
                // four characters throws here.
                cel = new PdfPCell(new Phrase(new Phrase("" + crs.getString(1).substring(0, 4), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(crs.getString(2), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(3)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(4)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(5)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(6)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(7)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(8)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);

                // Column 8 and the age in column 2 must parse as numbers, or the row throws.
                dNetPrem = Double.parseDouble(crs.getString(8));
                // Flexible returns start accumulating from the end year; that year itself shows 0
                if (Integer.parseInt(crs.getString(2)) == iEndDate) {
                    dAmount = (dNetPrem * 0.055);
                    dSumTotal = dNetPrem;
                    dShownSum = 0.0;
                } else {
                    // Each later year adds its net premium and the previous total grown by 5.5%.
                    // Example: 1000 at the end age gives shown 0 and total 1000. Another 1000 the
                    // next year gives 1000 + 1000 + 55 = 2055.
                    dSumTotal = dNetPrem + dSumTotal + dAmount;
                    dAmount = dSumTotal * 0.055;
                    dShownSum = dSumTotal;
                }
                // Math.round rounds half up to a whole number before the comma formatting.
                cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma("" + Math.round(dShownSum)), font1)));
                cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cel.setUseAscender(true);
                cel.setBorderColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cel);
                if (showLoanSurrender == 1) {
                    // Surrender Value reads column 12 and Loan Value reads column 10. Keep this
                    // order matched to the header order.
                    cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(12)), font1)));
                    cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cel.setUseAscender(true);
                    cel.setBorderColor(BaseColor.LIGHT_GRAY);
                    datatable.addCell(cel);
                    cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crs.getString(10)), font1)));
                    cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cel.setUseAscender(true);
                    cel.setBorderColor(BaseColor.LIGHT_GRAY);
                    datatable.addCell(cel);
                }
            }
        }
        Font font10 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8);
        font10.setColor(BaseColor.BLACK);
        // The three blank cells sit under Year, Age and Natural Riskcover, so "Total : " lands
        // under Accidental Riskcover.
        cel = new PdfPCell(new Phrase(new Phrase("", font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("", font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase("", font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);

        cel = new PdfPCell(new Phrase(new Phrase("Total : ", font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        // The totals come from separate SUM queries over QryMSettlement, not from the cells drawn
        // above.
        cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")), font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")), font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")), font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        cel = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);


        // This blank cell sits under Flexible Returns. The running total there has no column sum.
        cel = new PdfPCell(new Phrase(new Phrase("", font10)));
        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
        cel.setUseAscender(true);
        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cel.setBorderColor(BaseColor.LIGHT_GRAY);
        datatable.addCell(cel);
        if (showLoanSurrender == 1) {
            cel = new PdfPCell(new Phrase(new Phrase("", font10)));
            cel.setHorizontalAlignment(Element.ALIGN_CENTER);
            cel.setUseAscender(true);
            cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cel.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(cel);
            cel = new PdfPCell(new Phrase(new Phrase("", font10)));
            cel.setHorizontalAlignment(Element.ALIGN_CENTER);
            cel.setUseAscender(true);
            cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cel.setBorderColor(BaseColor.LIGHT_GRAY);
            datatable.addCell(cel);
        }
        // Both width sets add up to 100, so each entry is a percentage of the locked width.
        // Example: A4 is about 595 pt wide, so the table is about 575 pt and the 6% Year column is
        // about 34.5 pt.
        float[] widths = null;
        if (showLoanSurrender == 0) {
            widths = new float[]{6f, 5f, 10f, 11f, 11f, 12f, 15f, 15f, 15f};
        } else {
            widths = new float[]{6f, 5f, 10f, 11f, 9f, 9f, 10f, 10f, 10f, 10f, 10f};
        }
        // setWidths rejects an array whose length differs from the column count. The error is
        // shown as a toast and the table is still returned with its default widths.
        try {
            datatable.setWidths(widths);
        } catch (DocumentException e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return datatable;
    }
}
