package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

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
 * Builds the cash flow and loan-surrender PdfPTable sections from QryMSettlement rows for QuoNo.
 */
public class CocktailPlanOption extends Activity {

    /**
     * Orange colors the title text and the header backgrounds in both tables, so changing it
     * recolors all of them.
     */
    BaseColor bColor = BaseColor.ORANGE;

    CommonFunctions clsFunctions = new CommonFunctions();
    private SQLiteDatabase db;

    /**
     * QuoNo copies iPrimeKey when the instance is created, so a later change to iPrimeKey does not
     * reach these queries.
     */
    int QuoNo = iPrimeKey;

    public PdfPTable createCashFlowTableNSL() {
        // Cells fill the table left to right and wrap every 8 cells. The title spans all 8, each
        // data row adds 8 cells and the total row adds 8. A column added or removed here must be
        // added or removed in every row, or every later cell shifts into the wrong column.
        PdfPTable table = new PdfPTable(8);
        Cursor objCursorPrpDetS;
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);

        Font HeaderFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 38f);
        HeaderFont.setColor(bColor);

        Phrase SubHeader = new Phrase("Cash Flow", HeaderFont);
        PdfPCell cell = new PdfPCell(new Phrase(SubHeader));
        cell.setBackgroundColor(BaseColor.WHITE);
        // A fixed height stops the cell from growing, so the 38 pt title has about 2 pt to spare.
        // A larger font or a title that wraps is cut off rather than making the row taller.
        cell.setFixedHeight(40f);
        cell.setUseAscender(true);

        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(8);
        table.addCell(cell);

        // Rows come back in ascending Age order. Both tables read columns by position from Select
        // *, so the column order of QryMSettlement decides which value lands under which header.
        // The last-row rule in the loan table also depends on this order.
        String SQLStr = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";
        objCursorPrpDetS = db.rawQuery(SQLStr, null);
        int rows = objCursorPrpDetS.getCount();
        cell.setRowspan(rows + 1);

        Font tblFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9f);
        tblFont.setColor(BaseColor.WHITE);

        Phrase Year = new Phrase("Year", tblFont);
        PdfPCell Year_Cell = new PdfPCell(new Phrase(Year));
        Year_Cell.setBackgroundColor(bColor);
        Year_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Year_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Year_Cell.setUseAscender(true);
        Year_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Year_Cell);

        Phrase Age = new Phrase("Age", tblFont);
        PdfPCell Age_Cell = new PdfPCell(new Phrase(Age));
        Age_Cell.setBackgroundColor(bColor);
        Age_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Age_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Age_Cell.setUseAscender(true);
        Age_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Age_Cell);

        Phrase NatRiskCover = new Phrase("Natural Riskcover", tblFont);
        PdfPCell NatRiskCover_Cell = new PdfPCell(new Phrase(NatRiskCover));
        NatRiskCover_Cell.setBackgroundColor(bColor);
        NatRiskCover_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        NatRiskCover_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        NatRiskCover_Cell.setUseAscender(true);
        NatRiskCover_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(NatRiskCover_Cell);

        Phrase AccidentalRiskCover = new Phrase("Accidental Riskcover", tblFont);
        PdfPCell AccidentalRiskCover_Cell = new PdfPCell(new Phrase(AccidentalRiskCover));
        AccidentalRiskCover_Cell.setBackgroundColor(bColor);
        AccidentalRiskCover_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        AccidentalRiskCover_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        AccidentalRiskCover_Cell.setUseAscender(true);
        AccidentalRiskCover_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(AccidentalRiskCover_Cell);

        Phrase AnnualPremium = new Phrase("Annual Premium", tblFont);
        PdfPCell AnnualPremium_Cell = new PdfPCell(new Phrase(AnnualPremium));
        AnnualPremium_Cell.setBackgroundColor(bColor);
        AnnualPremium_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        AnnualPremium_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        AnnualPremium_Cell.setUseAscender(true);
        AnnualPremium_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(AnnualPremium_Cell);

        Phrase TaxSaved = new Phrase("Tax Saved", tblFont);
        PdfPCell TaxSaved_Cell = new PdfPCell(new Phrase(TaxSaved));
        TaxSaved_Cell.setBackgroundColor(bColor);
        TaxSaved_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        TaxSaved_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TaxSaved_Cell.setUseAscender(true);
        TaxSaved_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TaxSaved_Cell);

        Phrase NetPremium = new Phrase("Net Premium", tblFont);
        PdfPCell NetPremium_Cell = new PdfPCell(new Phrase(NetPremium));
        NetPremium_Cell.setBackgroundColor(bColor);
        NetPremium_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        NetPremium_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        NetPremium_Cell.setUseAscender(true);
        NetPremium_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(NetPremium_Cell);

        Phrase LICReturns = new Phrase("LIC Returns", tblFont);
        PdfPCell LICReturns_Cell = new PdfPCell(new Phrase(LICReturns));
        LICReturns_Cell.setBackgroundColor(bColor);
        LICReturns_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        LICReturns_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        LICReturns_Cell.setUseAscender(true);
        LICReturns_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(LICReturns_Cell);

        Font tblRowFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10f);
        tblRowFont.setColor(BaseColor.BLACK);

        Font tblRowFontR = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8f);
        tblRowFontR.setColor(BaseColor.RED);

        Font tblRowFontG = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8f);
        // RGB 0, 110, 0 is a darker green than BaseColor.GREEN, which is 0, 255, 0.
        tblRowFontG.setColor(new BaseColor(0, 110, 0));

        // With no rows, only the title, the column headers and the total row are drawn.
        if (rows > 0) {
            while (objCursorPrpDetS.moveToNext()) {
                // Only the first four characters of column 1 are shown, so a value of length 10
                // keeps characters 0 to 3. A null or a value shorter than four characters throws
                // here, and the whole table fails.
                Phrase Year_Cell1 = new Phrase(objCursorPrpDetS.getString(1).substring(0, 4), tblRowFont);
                PdfPCell Year_Cell2 = new PdfPCell(new Phrase(Year_Cell1));
                Year_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Year_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Year_Cell2.setUseAscender(true);
                Year_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Year_Cell2);

                Phrase Age_Cell1 = new Phrase(objCursorPrpDetS.getString(2), tblRowFont);
                PdfPCell Age_Cell2 = new PdfPCell(new Phrase(Age_Cell1));
                Age_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Age_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Age_Cell2.setUseAscender(true);
                Age_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Age_Cell2);

                // Cover, premium and returns amounts pass through fnIntwithComma before display,
                // while Year and Age are shown as read.
                Phrase NatRiskCover_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(3)), tblRowFont);
                PdfPCell NatRiskCover_Cell2 = new PdfPCell(new Phrase(NatRiskCover_Cell1));
                NatRiskCover_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                NatRiskCover_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                NatRiskCover_Cell2.setUseAscender(true);
                NatRiskCover_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(NatRiskCover_Cell2);

                Phrase AccidentalRiskCover_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(4)), tblRowFont);
                PdfPCell AccidentalRiskCover_Cell2 = new PdfPCell(new Phrase(AccidentalRiskCover_Cell1));
                AccidentalRiskCover_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                AccidentalRiskCover_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                AccidentalRiskCover_Cell2.setUseAscender(true);
                AccidentalRiskCover_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(AccidentalRiskCover_Cell2);

                // Both premium columns use red 8 pt text and Tax Saved and the returns column use
                // green 8 pt text. Year, Age and the two cover columns use black 10 pt.
                Phrase AnnualPremium_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(5)), tblRowFontR);
                PdfPCell AnnualPremium_Cell2 = new PdfPCell(new Phrase(AnnualPremium_Cell1));
                AnnualPremium_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                AnnualPremium_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                AnnualPremium_Cell2.setUseAscender(true);
                AnnualPremium_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(AnnualPremium_Cell2);

                Phrase TaxSaved_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(6)), tblRowFontG);
                PdfPCell TaxSaved_Cell2 = new PdfPCell(new Phrase(TaxSaved_Cell1));
                TaxSaved_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                TaxSaved_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                TaxSaved_Cell2.setUseAscender(true);
                TaxSaved_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(TaxSaved_Cell2);

                Phrase NetPremium_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(7)), tblRowFontR);
                PdfPCell NetPremium_Cell2 = new PdfPCell(new Phrase(NetPremium_Cell1));
                NetPremium_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                NetPremium_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                NetPremium_Cell2.setUseAscender(true);
                NetPremium_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(NetPremium_Cell2);

                Phrase LICReturns_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(8)), tblRowFontG);
                PdfPCell LICReturns_Cell2 = new PdfPCell(new Phrase(LICReturns_Cell1));
                LICReturns_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                LICReturns_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                LICReturns_Cell2.setUseAscender(true);
                LICReturns_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(LICReturns_Cell2);
            }
        }

        Font tblRowFontF = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9f);
        tblRowFontF.setColor(BaseColor.BLACK);

        // TOTAL ROW STARTS...
        Phrase Year_Cell1 = new Phrase("", tblRowFontF);
        PdfPCell Year_Cell2 = new PdfPCell(new Phrase(Year_Cell1));
        Year_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        Year_Cell2.setUseAscender(true);
        Year_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Year_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Year_Cell2);

        Phrase Age_Cell1 = new Phrase("", tblRowFontF);
        PdfPCell Age_Cell2 = new PdfPCell(new Phrase(Age_Cell1));
        Age_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        Age_Cell2.setUseAscender(true);
        Age_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Age_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Age_Cell2);

        Phrase NatRiskCover_Cell1 = new Phrase("", tblRowFontF);
        PdfPCell NatRiskCover_Cell2 = new PdfPCell(new Phrase(NatRiskCover_Cell1));
        NatRiskCover_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        NatRiskCover_Cell2.setUseAscender(true);
        NatRiskCover_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        NatRiskCover_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(NatRiskCover_Cell2);

        // Three blank cells and this label fill columns 1 to 4, so the four sums sit under Annual
        // Premium, Tax Saved, Net Premium and the returns column. The four sum cells below must
        // keep the header order.
        Phrase AgeTotalLit_Cell1 = new Phrase("Total : ", tblRowFontF);
        PdfPCell AgeTotalLit_Cell2 = new PdfPCell(new Phrase(AgeTotalLit_Cell1));
        AgeTotalLit_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        AgeTotalLit_Cell2.setUseAscender(true);
        AgeTotalLit_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        AgeTotalLit_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(AgeTotalLit_Cell2);

        // Each total comes from its own GETSINGLEStr query, not from the loop, so it is read even
        // when the loop drew no rows.
        Phrase SumOfAnnualPremium_Cell1 = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")), tblRowFontF);
        PdfPCell SumOfAnnualPremium_Cell2 = new PdfPCell(new Phrase(SumOfAnnualPremium_Cell1));
        SumOfAnnualPremium_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        SumOfAnnualPremium_Cell2.setUseAscender(true);
        SumOfAnnualPremium_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SumOfAnnualPremium_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(SumOfAnnualPremium_Cell2);

        Phrase SumOfTaxSaved_Cell1 = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")), tblRowFontF);
        PdfPCell SumOfTaxSaved_Cell2 = new PdfPCell(new Phrase(SumOfTaxSaved_Cell1));
        SumOfTaxSaved_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        SumOfTaxSaved_Cell2.setUseAscender(true);
        SumOfTaxSaved_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SumOfTaxSaved_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(SumOfTaxSaved_Cell2);

        Phrase SumOfNettPremium_Cell1 = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")), tblRowFontF);
        PdfPCell SumOfNettPremium_Cell2 = new PdfPCell(new Phrase(SumOfNettPremium_Cell1));
        SumOfNettPremium_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        SumOfNettPremium_Cell2.setUseAscender(true);
        SumOfNettPremium_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SumOfNettPremium_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(SumOfNettPremium_Cell2);

        Phrase SumOfReturnsFromLIC_Cell1 = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), tblRowFontF);
        PdfPCell SumOfReturnsFromLIC_Cell2 = new PdfPCell(new Phrase(SumOfReturnsFromLIC_Cell1));
        SumOfReturnsFromLIC_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        SumOfReturnsFromLIC_Cell2.setUseAscender(true);
        SumOfReturnsFromLIC_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SumOfReturnsFromLIC_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(SumOfReturnsFromLIC_Cell2);
        // TOTAL ROW ENDS...
        return table;
    }

    public PdfPTable createLoanSurrenderTable() {

        // Five columns. The title spans all five and each data row adds exactly five cells. This
        // table has no total row.
        PdfPTable table = new PdfPTable(5);

        Cursor objCursorPrpDetS;

        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);

        Font HeaderFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 38f);
        HeaderFont.setColor(bColor);

        Phrase SubHeader = new Phrase("Loan-Surrender Value", HeaderFont);
        PdfPCell cell = new PdfPCell(new Phrase(SubHeader));
        cell.setFixedHeight(40f);
        cell.setUseAscender(true);

        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        String SQLStr = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";
        objCursorPrpDetS = db.rawQuery(SQLStr, null);
        int rows = objCursorPrpDetS.getCount();

        cell.setColspan(5);
        table.addCell(cell);

        cell.setRowspan(rows + 1);

        Font tblFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9f);
        tblFont.setColor(BaseColor.WHITE);

        Phrase Year = new Phrase("Year", tblFont);
        PdfPCell Year_Cell = new PdfPCell(new Phrase(Year));
        Year_Cell.setBackgroundColor(bColor);
        Year_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Year_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Year_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        Year_Cell.setUseAscender(true);
        table.addCell(Year_Cell);

        Phrase Age = new Phrase("Age", tblFont);
        PdfPCell Age_Cell = new PdfPCell(new Phrase(Age));
        Age_Cell.setBackgroundColor(bColor);
        Age_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Age_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Age_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        Age_Cell.setUseAscender(true);
        table.addCell(Age_Cell);

        Phrase TotalPremium = new Phrase("Total Premium", tblFont);
        PdfPCell TotalPremium_Cell = new PdfPCell(new Phrase(TotalPremium));
        TotalPremium_Cell.setBackgroundColor(bColor);
        TotalPremium_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        TotalPremium_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TotalPremium_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        TotalPremium_Cell.setUseAscender(true);
        table.addCell(TotalPremium_Cell);

        Phrase SurrenderValue = new Phrase("Surrender Value", tblFont);
        PdfPCell SurrenderValue_Cell = new PdfPCell(new Phrase(SurrenderValue));
        SurrenderValue_Cell.setBackgroundColor(bColor);
        SurrenderValue_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        SurrenderValue_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SurrenderValue_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        SurrenderValue_Cell.setUseAscender(true);
        table.addCell(SurrenderValue_Cell);

        Phrase LoanValue = new Phrase("Loan Value", tblFont);
        PdfPCell LoanValue_Cell = new PdfPCell(new Phrase(LoanValue));
        LoanValue_Cell.setBackgroundColor(bColor);
        LoanValue_Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        LoanValue_Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        LoanValue_Cell.setBorderColor(BaseColor.LIGHT_GRAY);
        LoanValue_Cell.setUseAscender(true);
        table.addCell(LoanValue_Cell);

        Font tblRowFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10f);
        tblRowFont.setColor(BaseColor.BLACK);

        // With no rows, only the title and the header row are drawn.
        if (rows > 0) {
            // The running total is a long and starts at zero on every call, so nothing carries
            // over between calls.
            long TotalVal = 0;
            while (objCursorPrpDetS.moveToNext()) {
                Phrase Year_Cell1 = new Phrase(objCursorPrpDetS.getString(1).substring(0, 4), tblRowFont);
                PdfPCell Year_Cell2 = new PdfPCell(new Phrase(Year_Cell1));
                Year_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Year_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Year_Cell2.setUseAscender(true);
                Year_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Year_Cell2);

                Phrase Age_Cell1 = new Phrase(objCursorPrpDetS.getString(2), tblRowFont);
                PdfPCell Age_Cell2 = new PdfPCell(new Phrase(Age_Cell1));
                Age_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Age_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Age_Cell2.setUseAscender(true);
                Age_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Age_Cell2);

                PdfPCell Amount_Cell2;

                // The last row shows no accumulated premium.
                if (objCursorPrpDetS.getPosition() != (objCursorPrpDetS.getCount() - 1)) {
                    // Each row except the last shows the premium total up to and including its own
                    // column 5 value, because TotalVal is only raised after this cell is built.
                    // With column 5 values of 1000, 1000 and 1000, the column reads 1000, 2000 and
                    // then 0, each passed through fnIntwithComma. Long.parseLong throws
                    // NumberFormatException on null, blank or decimal text such as "1000.5", so
                    // column 5 must hold whole numbers.
                    Phrase Amount_Cell1 = new Phrase(clsFunctions.fnIntwithComma("" + (TotalVal + Long.parseLong(objCursorPrpDetS.getString(5)))), tblRowFont);
                    Amount_Cell2 = new PdfPCell(new Phrase(Amount_Cell1));
                } else {
                    Phrase Amount_Cell1 = new Phrase("0", tblRowFont);
                    Amount_Cell2 = new PdfPCell(new Phrase(Amount_Cell1));
                }
                // The running total is advanced after the cell is chosen, and also on the last
                // row. Moving this above the if would count each value twice on the rows that show
                // it.
                TotalVal = TotalVal + Long.parseLong(objCursorPrpDetS.getString(5));

                Amount_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Amount_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Amount_Cell2.setUseAscender(true);
                Amount_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Amount_Cell2);

                // Column 12 lands under the "Surrender Value" header, and next column 10 lands
                // under "Loan Value". This follows only from the order in which the cells are
                // added.
                Phrase Claim_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(12)), tblRowFont);
                PdfPCell Claim_Cell2 = new PdfPCell(new Phrase(Claim_Cell1));
                Claim_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                Claim_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Claim_Cell2.setUseAscender(true);
                Claim_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Claim_Cell2);

                Phrase AccDeath_Cell1 = new Phrase(clsFunctions.fnIntwithComma(objCursorPrpDetS.getString(10)), tblRowFont);
                PdfPCell AccDeath_Cell2 = new PdfPCell(new Phrase(AccDeath_Cell1));
                AccDeath_Cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                AccDeath_Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                AccDeath_Cell2.setUseAscender(true);
                AccDeath_Cell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(AccDeath_Cell2);
            }
        }
        return table;
    }

}
