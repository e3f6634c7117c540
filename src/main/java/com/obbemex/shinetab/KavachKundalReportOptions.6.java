package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Builds PDF report tables from database queries.
 */
public class KavachKundalReportOptions extends Activity
{

    int iPrimeKey;
    /**
     * The same colour serves as the title text colour and the column header background, so
     * changing it restyles both.
     */
    BaseColor bColor = BaseColor.ORANGE;
    Databasehelper ds = new Databasehelper(KavachKundalReportOptions.this);
    CommonFunctions clsFunctions = new CommonFunctions();
    /**
     * Both methods read db and run their first query through it, so it must be open before either
     * is called; a null db fails at the first rawQuery.
     */
    private SQLiteDatabase db;

    //For 833
    public PdfPTable createSpecialPlan833()
    {
        // Death benefit table built from forrptSpecialBenefit: a title row, six column headers,
        // one row per age and a totals row. Every row must add exactly six cells, or later cells
        // wrap into the next row and land under the wrong headers.
        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100f);
        // The title uses 38 pt text inside a cell fixed at 40 pt high, on a white background.
        Font fontHead = FontFactory.getFont("Times-Bold", 38);
        fontHead.setColor(bColor);
        PdfPCell headcell = new PdfPCell(new Phrase(new Phrase("Death Benefit (5th Year)", fontHead)));
        headcell.setFixedHeight(40);
        headcell.setBackgroundColor(BaseColor.WHITE);
        headcell.setUseAscender(true);
        headcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // The aliases fix the cursor indexes read below: 2 is PayDate, 3 is Age, 6 is
        // AnnualPremium, 9 is Returns, 10 is NewLoanAvailable and 12 is SurrenderValue. Adding or
        // reordering a selected column shifts every getString index after it. GROUP BY Age gives
        // one row per age, and QuoNo, PlanNo and PayDate are bare columns, so SQLite takes them
        // from one row of each group. There is no ORDER BY.
        Cursor cur = db.rawQuery("SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age" , null);
        int icount = cur.getCount();
        // Colspan 6 makes the title fill one whole row on its own.
        headcell.setColspan(6);
        table.addCell(headcell);
        headcell.setRowspan(icount + 1);
        Font fontColHead = FontFactory.getFont("Helvetica-Bold", 9);
        fontColHead.setColor(BaseColor.WHITE);

        //Creating column headers for the death benefit table
        PdfPCell hcell;
        hcell = new PdfPCell(new Phrase(new Phrase("Year", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Age", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Premium", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Normal Death", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Accidental Death", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("PDB Benefit", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        Font bodybFont = FontFactory.getFont("Helvetica-Bold", 10);
        bodybFont.setColor(BaseColor.BLACK);
        // With no rows the table holds only the title and the column headers; the totals row is
        // added only when the query returns something.
        if (icount > 0)
        {
            while (cur.moveToNext())
            {
                // The Year cell is the first four characters of PayDate. A PayDate shorter than
                // four characters throws StringIndexOutOfBoundsException, and a null one throws
                // NullPointerException.
                hcell = new PdfPCell(new Phrase(new Phrase("" + cur.getString(2).substring(0, 4), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(cur.getString(3), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(6)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                // "Normal Death" shows Returns, "Accidental Death" shows SurrenderValue (index 12)
                // and "PDB Benefit" shows NewLoanAvailable (index 10). The total row below keeps
                // this same order.
                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(9)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(12)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(10)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

            }
            Font lastRowFont = FontFactory.getFont("Helvetica-Bold", 9);
            lastRowFont.setColor(BaseColor.BLACK);

            // Two blank cells and the label fill the first three columns so the three totals line
            // up under the last three headers.
            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("Total : ", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            // Each total is summed by its own query over the whole table, not from the cursor, so
            // it equals the sum of the grouped rows. For example, two rows at age 30 with Returns
            // 1000 and 500 and one at age 31 with 700 show 1500 and 700, with a total of 2200.
            hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptSpecialBenefit")), lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SurrenderValue) From forrptSpecialBenefit")), lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(NewLoanAvailable) From forrptSpecialBenefit")), lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

        }

        cur.close();
        return table;
    }

    //LI TABLE FOR AGENT COPY
    public PdfPTable createAgentCopyLITable()
    {

        // Agent-copy life insurance table for the record selected by iPrimeKey: a title, a header
        // row, one row per PRChildFutureDetails record ordered by QuoID, and a Sum Assured total.
        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100f);

        Font fontHead = FontFactory.getFont("Times-Bold", 38);
        fontHead.setColor(bColor);
        PdfPCell headcell = new PdfPCell(new Phrase(new Phrase("Life Insurance Table", fontHead)));
        headcell.setFixedHeight(40);
        headcell.setBackgroundColor(BaseColor.WHITE);
        headcell.setUseAscender(true);
        headcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        String strSql = "Select * From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey + " Order by QuoID";

        // Select * ties the indexes read below (1 to 5, 7, 18, 19) to the physical column order of
        // PRChildFutureDetails, so a schema change there moves every cell.
        Cursor cur = db.rawQuery(strSql, null);
        int icount = cur.getCount();

        // Colspan 6 makes the title fill one whole row on its own, ahead of the six column
        // headers.
        headcell.setColspan(6);
        table.addCell(headcell);
        headcell.setRowspan(icount + 1);

        Font fontColHead = FontFactory.getFont("Helvetica-Bold", 9);
        fontColHead.setColor(BaseColor.WHITE);

        //Creating Header Name for the L.I TABLE Details Fetching
        PdfPCell hcell;
        hcell = new PdfPCell(new Phrase(new Phrase("Num", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("DOC", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Sum Assured", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("Bonus", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        hcell = new PdfPCell(new Phrase(new Phrase("FAB", fontColHead)));
        hcell.setBackgroundColor(bColor);
        hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        hcell.setUseAscender(true);
        hcell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(hcell);

        Font bodybFont = FontFactory.getFont("Helvetica-Bold", 10);
        bodybFont.setColor(BaseColor.BLACK);
        if (icount > 0)
        {
            while (cur.moveToNext())
            {

                hcell = new PdfPCell(new Phrase(new Phrase(cur.getString(1), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                // The leading "" + turns the ConvertToDate result into the String that Phrase
                // takes.
                hcell = new PdfPCell(new Phrase(new Phrase("" + ds.ConvertToDate(cur.getString(2)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                // Columns 3, 4 and 5 are joined with "/" into one cell, in the order of the
                // "Pl/Tm/Pt" header. A null field prints as the text "null".
                hcell = new PdfPCell(new Phrase(new Phrase(cur.getString(3) + "/" + cur.getString(4) + "/" + cur.getString(5), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(7)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(18)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

                hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(19)), bodybFont)));
                hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
                hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                hcell.setUseAscender(true);
                hcell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(hcell);

            }
            Font lastRowFont = FontFactory.getFont("Helvetica-Bold", 9);
            lastRowFont.setColor(BaseColor.BLACK);

            // Only the fourth cell carries a total, under "Sum Assured". The other five are blank
            // so the row still has six cells.
            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            // This total has its own query with the same CF_Primekey filter as strSql, so it
            // matches the listed rows only while both filters stay alike.
            hcell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumAssured) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);

            hcell = new PdfPCell(new Phrase(new Phrase("", lastRowFont)));
            hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            hcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            hcell.setUseAscender(true);
            hcell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(hcell);
        }
        cur.close();
        return table;
    }

}
