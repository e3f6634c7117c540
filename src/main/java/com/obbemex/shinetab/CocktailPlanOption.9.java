package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

public class CocktailPlanOption extends Activity {

    Databasehelper ds = new Databasehelper(this);
    CommonFunctions clsFunctions = new CommonFunctions();

    EditText txtsmstagline;

    private SQLiteDatabase db;
    int numRows = 0;
    BaseColor bColor = BaseColor.ORANGE;
    /**
     * Read once when the activity object is constructed, so later changes to iPrimeKey do not
     * reach the queries here.
     */
    int QuoNo = iPrimeKey;

    /**
     * Builds the Flexi Benefit Returns table in this order: a title row, a tagline row, a header
     * row, one row per settlement record before the first flexi age, then one summed row per flexi
     * age. db and txtsmstagline must be set before this is called.
     */
    public PdfPTable createFlexiReturnsTable() {

        // Nine columns. Every full-width row uses colspan 9 and every data row adds exactly nine
        // cells; otherwise later cells wrap onto the wrong row. The widths array at the end must
        // also have nine entries.
        PdfPTable table = new PdfPTable(9);
        // 1 is Element.ALIGN_CENTER, and the same value centres every cell below.
        table.setHorizontalAlignment(1);
        table.setTotalWidth(PageSize.A4.getWidth() - 20);
        table.setLockedWidth(true);

        Font fChartCaptionFont = FontFactory.getFont("Times-Bold", 38);
        fChartCaptionFont.setColor(bColor);

        PdfPCell HeaderCell = new PdfPCell(new Phrase(new Phrase("Flexi Benefit Returns", fChartCaptionFont)));
        HeaderCell.setBackgroundColor(BaseColor.WHITE);
        HeaderCell.setFixedHeight(40);
        HeaderCell.setUseAscender(true);
        HeaderCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        HeaderCell.setHorizontalAlignment(1);
        HeaderCell.setColspan(9);
        table.addCell(HeaderCell);

        // An empty tagline still produces its 24-point row.
        String s = txtsmstagline.getText().toString();
        Phrase phrase = new Phrase(s, FontFactory.getFont("Helvetica-Bold", 16));

        PdfPCell TaglineCell = new PdfPCell(new Phrase(phrase));
        TaglineCell.setFixedHeight(24);
        TaglineCell.setBackgroundColor(new BaseColor(255, 255, 255));
        TaglineCell.setHorizontalAlignment(1);
        TaglineCell.setUseAscender(true);
        TaglineCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TaglineCell.setColspan(9);
        table.addCell(TaglineCell);

        //HEADER ROW
        Font fTableHeadFont = FontFactory.getFont("Helvetica-Bold", 9);
        fTableHeadFont.setColor(BaseColor.WHITE);
        //1
        PdfPCell cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Age", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(1);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //2
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Natural Riskcover", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(1);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //3
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(1);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //4
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Annual Premium", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(1);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //5
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Flexible Benefit", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(1);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //6
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Accumulated Amount", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(1);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //7
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Allowed Withdrawal", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(1);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //8
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Actual Withdrawal", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(1);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);
        //9
        cEachTableHeader = new PdfPCell(new Phrase(new Phrase("Surrender Value", fTableHeadFont)));
        cEachTableHeader.setBackgroundColor(bColor);
        cEachTableHeader.setHorizontalAlignment(1);
        cEachTableHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cEachTableHeader.setUseAscender(true);
        cEachTableHeader.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cEachTableHeader);

        Font fTableCellFont;
        // Cell text drops to 7 points when fnGetAge4Chart(2) contains "Ch", and is 8 points
        // otherwise.
        if (fnGetAge4Chart(2).contains("Ch")) {
            fTableCellFont = FontFactory.getFont("Helvetica-Bold", 7);
        } else {
            fTableCellFont = FontFactory.getFont("Helvetica-Bold", 8);
        }
        fTableCellFont.setColor(BaseColor.BLACK);

        Font fTotalCellFont = FontFactory.getFont("Helvetica-Bold", 8);
        fTotalCellFont.setColor(new BaseColor(00, 110, 00));

        PdfPCell cEachTableCell;
        String query;

        // Holds the lowest age in FlexiBenefit871 for this quote, not that age plus one. The cast
        // makes the order numeric, so "9" sorts before "10". The next query keeps only ages
        // strictly below it, which ends the pre-flexi section.
        String sMinAgePlusOne = clsFunctions.GETSINGLEStr(db, "select age from FlexiBenefit871 where ShinePlan_Primekey=" + QuoNo + " group by age order by cast(age as int) limit 1");

        // Rows come in installment-date order, and the age bound is concatenated into the SQL as
        // text.
        query = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " and Age<" + sMinAgePlusOne + " Order by InstallmentDate Asc";

        //ROWS BEFORE THE FIRST FLEXI AGE, FROM "QryMSettlement" TABLE
       Cursor mCur = db.rawQuery(query,null);
        // Indexes 2, 3, 4, 5 and 12 are positions in the Select * result of QryMSettlement. Adding
        // or reordering columns there shifts what each cell shows.
        while (mCur.moveToNext()) {

            //Age 2
            cEachTableCell = new PdfPCell(new Phrase(new Phrase(mCur.getString(2), fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(1);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            //NormalRiskCover 3
            cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(mCur.getString(3)), fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(1);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            //AccRiskCover 4
            cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(mCur.getString(4)), fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(1);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            //Annual Premium 5
            cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(mCur.getString(5)), fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(1);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);

            // Flexible Benefit
            cEachTableCell = new PdfPCell(new Phrase(new Phrase("0", fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(1);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            // Accumulated Amount
            cEachTableCell = new PdfPCell(new Phrase(new Phrase("0", fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(1);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            // Allowed Withdrawal
            cEachTableCell = new PdfPCell(new Phrase(new Phrase("0", fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(1);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            // Actual Withdrawal
            cEachTableCell = new PdfPCell(new Phrase(new Phrase("0", fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(1);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
            //Surrender Value 12
            cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(mCur.getString(12)), fTableCellFont)));
            cEachTableCell.setHorizontalAlignment(1);
            cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cEachTableCell.setUseAscender(true);
            cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cEachTableCell);
        }
        mCur.close();

        // Gives one row per age: several FlexiBenefit871 rows with the same age are summed into
        // one. Column 9 is not aggregated, so for an age with several rows SQLite takes it from
        // one of them. That value then picks the surrender value row below.
        String query2 = "select age,sum(NormalRiskCover),sum(AccRiskCover),sum(Premium),sum(FlexibleBenefit),sum(NewFlexibleBenefit),sum(MaxWithdraw),sum(WithdrawAmount),sum(SurvivalBenefit),QuotID_PrimeKey from FlexiBenefit871 where ShinePlan_Primekey=" + QuoNo + " group by age order by cast(age as int)";

        Cursor Flexi = db.rawQuery(query2, null);

        //FLEXI AGES ONWARDS, FROM FlexiBenefit871 TABLE

        if (numRows > 0) {
            while (Flexi.moveToNext()) {

                //1st column
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(Flexi.getString(0) + "", fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(1);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);


                //2 NormalRiskCover FROM "QryMSettlement" TABLE
                long iSUMNormalRiskCoverForFlexi = Long.parseLong(ds.getSingleStr(db, "Select SumOfNormalRiskCover From QryMSettlement Where QuoNo=" + QuoNo + " and Age=" + Flexi.getString(0)));
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(iSUMNormalRiskCoverForFlexi + ""), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(1);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);


                //3 SumOfAccidentalRiskCover FROM "QryMSettlement" TABLE
                long iSUMOfSurvivalPaymentForFlexi = Long.parseLong(ds.getSingleStr(db, "Select SumOfAccidentalRiskCover From QryMSettlement Where QuoNo=" + QuoNo + " and Age=" + Flexi.getString(0)));
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(iSUMOfSurvivalPaymentForFlexi + ""), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(1);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //4 SumOfAnnualPremium FROM "QryMSettlement" TABLE
                long iSUMOfMaturityPaymentForFlexi = Long.parseLong(ds.getSingleStr(db, "Select SumOfAnnualPremium From QryMSettlement Where QuoNo=" + QuoNo + " and Age=" + Flexi.getString(0)));
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(iSUMOfMaturityPaymentForFlexi + ""), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(1);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //5 FlexibleBenefit FROM "FlexiBenefit871" TABLE
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(4)), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(1);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //6 NewFlexibleBenefit FROM "FlexiBenefit871" TABLE, falling back to FlexibleBenefit when empty or 0
                if (Flexi.getString(5) == null) {
                    cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(4)), fTableCellFont)));
                } else {
                    if (Flexi.getString(5).equals("0")) {
                        cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(4)), fTableCellFont)));
                    } else {
                        cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(5)), fTableCellFont)));
                    }
                }
                cEachTableCell.setHorizontalAlignment(1);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //7 MaxWithdraw FROM "FlexiBenefit871" TABLE
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(6)), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(1);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //8 WithdrawAmount FROM "FlexiBenefit871" TABLE
                cEachTableCell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Flexi.getString(7)), fTableCellFont)));
                cEachTableCell.setHorizontalAlignment(1);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

                //9 SurrenderValue FROM "forrptTempCashFlow" TABLE
                long iSurrenderValueForFlexi = Long.parseLong(ds.getSingleStr(db, "Select SurrenderValue From forrptTempCashFlow Where QuoNo=" + QuoNo + " and QuoDetailNo=" + Flexi.getString(9) + " and Age=" + Flexi.getString(0)));
                cEachTableCell = new PdfPCell(new Phrase(clsFunctions.fnIntwithComma(iSurrenderValueForFlexi + ""), fTableCellFont));
                cEachTableCell.setHorizontalAlignment(1);
                cEachTableCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cEachTableCell.setUseAscender(true);
                cEachTableCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cEachTableCell);

            }
        }
        // Closed outside the numRows check because the query runs either way.
        Flexi.close();
        try {
            // These relative widths sum to 104 over the locked width of 575 points (A4's 595 minus
            // 20). The Age column gets about 575 × 5 / 104 ≈ 28 points. An array without exactly
            // nine entries throws DocumentException, and the table keeps equal widths.
            table.setWidths(new float[]{5, 12, 12, 12, 12, 15, 12, 12, 12});
        } catch (DocumentException e) {
            Toast.makeText(getBaseContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
        }

        return table;
    }



}
