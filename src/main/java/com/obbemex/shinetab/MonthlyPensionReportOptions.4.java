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

/*
 * Builds the PDF tables for the loan-surrender values and the special
 * plan 833 death benefits.
 */
public class MonthlyPensionReportOptions extends Activity {
	CommonFunctions clsFunctions = new CommonFunctions();
	String QuoNo = "1";
	/**
	 * Used for the title text and for the background of the header and totals cells.
	 */
	BaseColor bColor = BaseColor.ORANGE;
	private SQLiteDatabase db;

	/**
	 * Builds a five-column table: a title row, a header row, then one row per QryMSettlement
	 * record for QuoNo, ordered by age.
	 */
	public PdfPTable createLoanSurrenderTable() {
        PdfPTable table = new PdfPTable(5);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);

        table.setWidthPercentage(100); // percentage

        // a cell object
        PdfPCell cell;
        Font f = FontFactory.getFont("Times-Bold", 38);
        f.setColor(bColor);
        cell = new PdfPCell(new Phrase(new Phrase("Loan-Surrender Value", f)));
        cell.setFixedHeight(40f);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);

        // The Age order matters because Total Premium is a running sum. QuoNo is pasted into the
        // SQL text, so it must stay a bare numeric literal.
        String sql = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";
        Cursor cur = db.rawQuery(sql, null);
        int rc = cur.getCount();
        // specify col span
        cell.setColspan(5);
        // add the cell to the table
        table.addCell(cell);

        // specify row span
        cell.setRowspan(rc + 1);

        Font InvoiceTableHeader = FontFactory.getFont("Helvetica-Bold", 9);
        InvoiceTableHeader.setColor(BaseColor.WHITE);
        // PdfPTable fills cells left to right and wraps after five. These headers and each data
        // row must add exactly five cells in this order, or later rows shift across columns.
        cell = new PdfPCell(new Phrase(new Phrase("Year", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setUseAscender(true);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Age", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setUseAscender(true);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Total Premium", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setUseAscender(true);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Surrender Value", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setUseAscender(true);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Loan Value", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setUseAscender(true);
        table.addCell(cell);

        Font InvoiceTableData = FontFactory.getFont("Helvetica-Bold", 10);
        InvoiceTableData.setColor(BaseColor.BLACK);

        // running total of the premiums paid so far
        long AnnualPremium = 0;
        // With no rows, only the title and header rows are output.
        if (rc > 0) {
            while (cur.moveToNext()) {

                // The year is the first four characters of column 1, so that value must be at
                // least four characters long and not null.
                cell = new PdfPCell(new Phrase(new Phrase("" + cur.getString(1).substring(0, 4), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cur.getString(2), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                if (cur.getPosition() == cur.getCount()) {
                    cell = new PdfPCell(new Phrase(new Phrase("0", InvoiceTableData)));
                } else {
                    // Total Premium is this row's column 5 plus the sum of all earlier rows, so
                    // the query's Age order sets the totals. For example, premiums of 10000, 10000
                    // and 12000 print as 10,000, 20,000 and 32,000.
                    cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma("" + (Long.parseLong(cur.getString(5)) + AnnualPremium)), InvoiceTableData)));
                }
                // Column 5 must be plain integer text. A decimal, empty or null value makes
                // Long.parseLong throw and stops the whole table.
                AnnualPremium = AnnualPremium + Long.parseLong(cur.getString(5));

                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // With "Select *", indices 1, 2, 5, 10 and 12 follow the column order of
                // QryMSettlement. If that order changes, these cells show different fields.
                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(12)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(10)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);


            }
        }

        return table;
    }

	/**
	 * Builds a six-column table from forrptSpecialBenefit: a title row, a header row, one row per
	 * age, and a totals row.
	 */
	public PdfPTable createSpecialPlan833() {
        PdfPTable table = new PdfPTable(6);

        table.setWidthPercentage(100); // percentage

        // a cell object
        PdfPCell cell;
        Font f = FontFactory.getFont("Times-Bold", 38);
        f.setColor(bColor);
        cell = new PdfPCell(new Phrase(new Phrase("Death Benefit (5th Year)", f)));
        cell.setFixedHeight(40f);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);

        String sql;
        // Each Age becomes one row with its amounts summed. QuoNo, PlanNo and PayDate are not
        // aggregated, so for each age they come from one of that age's rows.
        sql = "SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(RCPremium) as RCPremium,Sum(AdvancePremium) as AdvancePremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age";
        Cursor cur = db.rawQuery(sql, null);
        int rc = cur.getCount();
        // specify col span
        cell.setColspan(6);
        // add the cell to the table
        table.addCell(cell);

        // specify row span
        cell.setRowspan(rc + 1);

        Font InvoiceTableHeader = FontFactory.getFont("Helvetica-Bold", 9);
        InvoiceTableHeader.setColor(BaseColor.WHITE);
        // Each data row below must add exactly six cells in this header order, or the rows shift
        // out of line.
        cell = new PdfPCell(new Phrase(new Phrase("Year", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Age", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Premium", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Normal Death", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Accidental Death", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        cell = new PdfPCell(new Phrase(new Phrase("PDB Benefit", InvoiceTableHeader)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Font InvoiceTableData = FontFactory.getFont("Helvetica-Bold", 10);
        InvoiceTableData.setColor(BaseColor.BLACK);

        // The totals row sits inside this check, so an empty result produces only the title and
        // header rows.
        if (rc > 0) {
            while (cur.moveToNext()) {
                // The year is the first four characters of the grouped PayDate, which must be at
                // least four characters long and not null.
                cell = new PdfPCell(new Phrase(new Phrase("" + cur.getString(2).substring(0, 4), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cur.getString(3), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // These indices follow the SELECT list. 6 is AnnualPremium, and 9, 12 and 10 are
                // the summed Returns, SurrenderValue and NewLoanAvailable values.
                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(6)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(9)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(12)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(10)), InvoiceTableData)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);


            }

            // totals row
            InvoiceTableHeader = FontFactory.getFont("Helvetica-Bold", 9);
            InvoiceTableHeader.setColor(BaseColor.WHITE);
            // The two blank cells and "Total : " fill the first three of the six columns, so the
            // three sums line up under the last three data columns.
            cell = new PdfPCell(new Phrase(new Phrase("", InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("", InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Total : ", InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            // The totals come from separate queries over the whole table. Every row falls into
            // exactly one Age group, so each total equals the sum of the column above it. For
            // example, Returns of 5000 and 6000 total 11,000.
            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptSpecialBenefit")), InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SurrenderValue) From forrptSpecialBenefit")), InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(NewLoanAvailable) From forrptSpecialBenefit")), InvoiceTableHeader)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

        }
        // Closed only after the loop, because the cursor is read until the last row.
        cur.close();

        return table;
    }
}
