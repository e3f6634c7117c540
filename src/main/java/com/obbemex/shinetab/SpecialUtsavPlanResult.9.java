package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Builds the iText tables for two report sections from the forrptSpecialBenefit845 and
 * forrptPaidupBenefit tables. db, StrRptLang and PaidUpYear must be set before either method is
 * called; a null StrRptLang throws at the first contains() check.
 */
public class SpecialUtsavPlanResult extends Activity {
    private SQLiteDatabase db;
    CommonFunctions clsFunctions = new CommonFunctions();
    int PaidUpYear;
    String StrRptLang;
    BaseColor bColor = BaseColor.ORANGE;

    /**
     * Five-column table. It has a title row, a remark row and a heading row, then one row per
     * distinct Age in forrptSpecialBenefit845.
     */
    public PdfPTable createSpecialPlan845_1() throws Exception {
        PdfPTable table = new PdfPTable(5);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setTotalWidth(PageSize.A4.getWidth() - 20);
        Font HeaderFont = FontFactory.getFont("Times-Bold", 26);
        // The Marathi and Hindi strings below render only in this font, so each of those chunks
        // must keep a KIRAN-based font. The font is embedded so the PDF shows the same glyphs on
        // readers that lack it.
        BaseFont KIRANFONT = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);
        Font kiran=new Font(KIRANFONT,48);
        kiran.setColor(bColor);
        HeaderFont.setColor(bColor);
        PdfPCell HeaderCell;
        // Anything containing "English" matches first, then "Marathi". Every other value falls
        // through to the third text.
        if (StrRptLang.contains("English")) {
            HeaderCell = new PdfPCell(new Phrase(new Phrase("Limited PPT UMANG", HeaderFont)));
        } else if (StrRptLang.contains("Marathi")) {
            Chunk c = new Chunk("kxmaI vaYaa-Mcaa {maMga");
            c.setFont(kiran);
            HeaderCell = new PdfPCell(new Phrase(c));
        } else {
            Chunk c = new Chunk("kxma kxalaavaiQa kxa {maMga");
            c.setFont(kiran);
            HeaderCell = new PdfPCell(new Phrase(c));
        }
        HeaderCell.setBackgroundColor(BaseColor.WHITE);
        HeaderCell.setFixedHeight(40);
        HeaderCell.setUseAscender(true);
        HeaderCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        HeaderCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Spanning all five columns makes this cell a full row by itself. The table fills cells
        // left to right, so a smaller span would pull the next cells up beside it.
        HeaderCell.setColspan(5);
        table.addCell(HeaderCell);

        // GROUP BY Age turns several rows for one age into a single output row with the money
        // columns summed. AnnualPremium is not aggregated, so SQLite takes it from one row of each
        // group. The index order the loop reads is 0 Age, 1 AnnualPremium, 2 NormalRiskCover, 3
        // NettPremium, 4 Returns; changing the select list shifts every getString index.
        Cursor cursor = db.rawQuery("SELECT Age, AnnualPremium, Sum(NormalRiskCover) as NormalRiskCover, Sum" +
                "(NettPremium) as NettPremium, Sum(Returns) as Returns from forrptSpecialBenefit845 GROUP BY Age", null);
        int recordcount = cursor.getCount();

        Font pointers12 = new Font(KIRANFONT,14);
        pointers12.setColor(BaseColor.BLACK);
        PdfPCell Remark;
        if (StrRptLang.contains("English")) {
            String str = "\n* This is the Paid-up feature of jeevan umang plan (T. No. 945)" +
                    "\n* Other PPT options are available as per age like 15, 20, 25, 30" +
                    "\n* Maturity Amount is applicable, after term completion" +
                    "\n* Surrender Value is applicable, at any time";
            str = str + "\n* Maturity/Surrender Amount will increase as per premium" +
                    " paid year increases." + "\n";
            Remark = new PdfPCell(new Phrase(new Phrase(str, FontFactory.getFont("Helvetica", 12))));
        } else if (StrRptLang.contains("Marathi")) {
            String str = " ho jaIvana {maMga plaana (Tobala naM. 945) caI paOD Apa vaOiSaYTya Aaho"
                    + "\n pa`ImaIyama BarNyaacao vayaanausaar 15, 20, 25, 30 Asao payaa-ya Aahota"
                    + "\n pairpakxvtaa rkkxma Tma-cyaa samaaptaInaMtar imaLNaar"
                    + "\n samapa-Na maUlya kxQaIhI Gao{] Sakxtaa";
            str = str + "\n jasaM jasaM pa`ImaIyama Barta rahNaar tasaM tasaM pairpakxvtaa rkkxma AaiNa" +
                    " samapa-Na maUlya vaaZta rahNaar" + "\n";
            Chunk c = new Chunk(str);
            c.setFont(pointers12);
            Remark = new PdfPCell(new Phrase(c));
        } else {
            String str = " yah jaIvana {maMga plaana (Tobala naM. 945) kxa paOD Apa ivaSaoYataa hO" +
                    "\n pa`ImaIyama Barnao kox {ma` Anausaar baakxI ko ivakxlpa vaYa- 15, 20, 25, 30" +
                    "\n pairpakxvtaa raiSa Tma- kox samaapta haonaopar imalaogaI" +
                    "\n samapa-Na maUlya kxBaI BaI lao sakxtao hO";
            str = str + "\n jaOsao jaOsao pa`ImaIyama BaroMgao vaOsao pairpakxvtaa raiSa AaOr samapa-Na" +
                    " maUlya baZtao hO" + "\n";
            Chunk c = new Chunk(str);
            c.setFont(pointers12);
            Remark = new PdfPCell(new Phrase(c));
        }
        // The five remark lines have to fit in 100 points, because a fixed-height row does not
        // grow to fit longer text.
        Remark.setFixedHeight(100);
        Remark.setHorizontalAlignment(Element.ALIGN_LEFT);
        Remark.setUseAscender(true);
        Remark.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Remark.setColspan(5);
        table.addCell(Remark);

        Remark.setRowspan(recordcount + 1);
        //row1 headings
        Font tableheadingfont = FontFactory.getFont("Helvetica-Bold", 9);
        tableheadingfont.setColor(BaseColor.BLACK);
        // The headings are added in display order and each data row must add its five cells in the
        // same order. Otherwise values land under the wrong heading.
        PdfPCell PremiumPaid = new PdfPCell(new Phrase(new Phrase("Premium Paid\n(in year)", tableheadingfont)));
        PremiumPaid.setHorizontalAlignment(Element.ALIGN_CENTER);
        PremiumPaid.setVerticalAlignment(Element.ALIGN_MIDDLE);
        PremiumPaid.setUseAscender(true);
        PremiumPaid.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(PremiumPaid);
        PdfPCell Age = new PdfPCell(new Phrase(new Phrase("Age", tableheadingfont)));
        Age.setHorizontalAlignment(Element.ALIGN_CENTER);
        Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Age.setUseAscender(true);
        Age.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Age);
        PdfPCell RiskCover = new PdfPCell(new Phrase(new Phrase("Riskcover", tableheadingfont)));
        RiskCover.setHorizontalAlignment(Element.ALIGN_CENTER);
        RiskCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
        RiskCover.setUseAscender(true);
        RiskCover.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(RiskCover);
        // This column is filled from the summed NettPremium (index 3) in the data loop.
        PdfPCell MaturityBenefit = new PdfPCell(new Phrase(new Phrase("Paid-up Value", tableheadingfont)));
        MaturityBenefit.setHorizontalAlignment(Element.ALIGN_CENTER);
        MaturityBenefit.setVerticalAlignment(Element.ALIGN_MIDDLE);
        MaturityBenefit.setUseAscender(true);
        MaturityBenefit.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(MaturityBenefit);
        PdfPCell Returns = new PdfPCell(new Phrase(new Phrase("Regular Income\n(after PPT)", tableheadingfont)));
        Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
        Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Returns.setUseAscender(true);
        Returns.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Returns);

        Font tablevaluefont = FontFactory.getFont("Helvetica", 10);
        tablevaluefont.setColor(BaseColor.BLACK);
        // A new cursor sits before the first row, so moveToNext() both advances and ends the loop.
        // With no rows the table stops after the heading row.
        if (recordcount > 0) { // Check for Record(s) Count.
            while (cursor.moveToNext()) {
                // The display order differs from the query order. Column 1 (AnnualPremium) goes
                // first under "Premium Paid" and column 0 (Age) second.
                PremiumPaid = new PdfPCell(new Phrase(new Phrase(cursor.getString(1), tablevaluefont)));
                PremiumPaid.setHorizontalAlignment(Element.ALIGN_CENTER);
                PremiumPaid.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PremiumPaid.setUseAscender(true);
                PremiumPaid.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PremiumPaid);
                Age = new PdfPCell(new Phrase(new Phrase(cursor.getString(0), tablevaluefont)));
                Age.setHorizontalAlignment(Element.ALIGN_CENTER);
                Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Age.setUseAscender(true);
                Age.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Age);
                // Only the summed money columns pass through fnIntwithComma; Age and AnnualPremium
                // are printed as returned.
                RiskCover = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(2)),
                        tablevaluefont)));
                RiskCover.setHorizontalAlignment(Element.ALIGN_CENTER);
                RiskCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
                RiskCover.setUseAscender(true);
                RiskCover.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(RiskCover);
                MaturityBenefit = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(3)),
                        tablevaluefont)));
                MaturityBenefit.setHorizontalAlignment(Element.ALIGN_CENTER);
                MaturityBenefit.setVerticalAlignment(Element.ALIGN_MIDDLE);
                MaturityBenefit.setUseAscender(true);
                MaturityBenefit.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(MaturityBenefit);
                Returns = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(4)),
                        tablevaluefont)));
                Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
                Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Returns.setUseAscender(true);
                Returns.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Returns);
            }
        }
        return table;
    }

    /**
     * Eight-column paid-up table. It has a title row, a heading row and one row per distinct Age,
     * plus a totals row only when there is at least one data row.
     */
    public PdfPTable createPaidupBenefit() throws Exception {
        PdfPTable table = new PdfPTable(8);
        table.setTotalWidth(PageSize.A4.getWidth() - 20);
        Font HeaderFont = FontFactory.getFont("Times-Bold", 26);
        BaseFont KIRANFONT = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);
        Font kiran=new Font(KIRANFONT,48);
        kiran.setColor(bColor);
        HeaderFont.setColor(bColor);
        PdfPCell HeaderCell;
        if (StrRptLang.contains("English")) {
            // PaidUpYear is inserted as a plain number, so a value of 5 gives "If Premium Pay
            // Stops after 5th Year".
            HeaderCell = new PdfPCell(new Phrase(new Phrase("If Premium Pay Stops after " + PaidUpYear +
                    "th Year", HeaderFont)));
        } else if (StrRptLang.contains("Marathi")) {
            Chunk c = new Chunk("jar " + PaidUpYear + "vyaa vaYaI- pa`ImaIyama Barnao baMd koxlao tar");
            c.setFont(kiran);
            HeaderCell = new PdfPCell(new Phrase(c));
        } else {
            Chunk c = new Chunk("Agar " + PaidUpYear + "vao saala sao pa`ImaIyama Barnaa baMd kxr idyaa taao");
            c.setFont(kiran);
            HeaderCell = new PdfPCell(new Phrase(c));
        }
        HeaderCell.setFixedHeight(40);
        HeaderCell.setBackgroundColor(BaseColor.WHITE);
        HeaderCell.setUseAscender(true);
        HeaderCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        HeaderCell.setHorizontalAlignment(Element.ALIGN_CENTER);

        // Result indexes are 0 QuoNo, 1 PlanNo, 2 PayDate, 3 Age, 4 NormalRiskCover, 5
        // AccidentalRiskCover, 6 AnnualPremium, 7 TaxSaved, 8 NettPremium, 9 Returns, 10
        // NewLoanAvailable, 11 TotalLoanAvailable, 12 SurrenderValue, 13 BasicPremium, 14
        // RidersPremium, 15 ReturnsAmt. Only 2–6, 9, 11 and 12 are printed, but reordering the
        // list still breaks the indexes used below. QuoNo, PlanNo and PayDate are not aggregated,
        // so each comes from one row of its Age group.
        Cursor cursor = db.rawQuery("SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as" +
                " NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium)" +
                " as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium," +
                "Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum" +
                "(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, " +
                "Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt)" +
                " as ReturnsAmt from forrptPaidupBenefit GROUP BY Age", null);
        int recordcount = cursor.getCount();
        // The title spans all eight columns so it fills one row on its own before the headings
        // start.
        HeaderCell.setColspan(8);
        table.addCell(HeaderCell);

        HeaderCell.setRowspan(recordcount + 1);
        //row1 headings
        Font tableheadingfont = FontFactory.getFont("Helvetica-Bold", 9);
        tableheadingfont.setColor(BaseColor.BLACK);
        PdfPCell Year = new PdfPCell(new Phrase(new Phrase("Year", tableheadingfont)));
        Year.setHorizontalAlignment(Element.ALIGN_CENTER);
        Year.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Year.setUseAscender(true);
        Year.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Year);
        PdfPCell Age = new PdfPCell(new Phrase(new Phrase("Age", tableheadingfont)));
        Age.setHorizontalAlignment(Element.ALIGN_CENTER);
        Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Age.setUseAscender(true);
        Age.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Age);
        PdfPCell Premium = new PdfPCell(new Phrase(new Phrase("Premium", tableheadingfont)));
        Premium.setHorizontalAlignment(Element.ALIGN_CENTER);
        Premium.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Premium.setUseAscender(true);
        Premium.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Premium);
        PdfPCell NormalDeath = new PdfPCell(new Phrase(new Phrase("Normal Death", tableheadingfont)));
        NormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
        NormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
        NormalDeath.setUseAscender(true);
        NormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(NormalDeath);
        PdfPCell AccidentalDeath = new PdfPCell(new Phrase(new Phrase("Accidental Death", tableheadingfont)));
        AccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
        AccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
        AccidentalDeath.setUseAscender(true);
        AccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(AccidentalDeath);
        PdfPCell Returns = new PdfPCell(new Phrase(new Phrase("LIC Returns", tableheadingfont)));
        Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
        Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Returns.setUseAscender(true);
        Returns.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(Returns);
        PdfPCell SurrenderValue = new PdfPCell(new Phrase(new Phrase("Surrender Value", tableheadingfont)));
        SurrenderValue.setHorizontalAlignment(Element.ALIGN_CENTER);
        SurrenderValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
        SurrenderValue.setUseAscender(true);
        SurrenderValue.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(SurrenderValue);
        PdfPCell LoanValue = new PdfPCell(new Phrase(new Phrase("Loan Value", tableheadingfont)));
        LoanValue.setHorizontalAlignment(Element.ALIGN_CENTER);
        LoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
        LoanValue.setUseAscender(true);
        LoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(LoanValue);

        // Premium amounts are printed in red, Returns in green and everything else in black. The
        // totals row reuses the same colours.
        Font tablevaluefont = FontFactory.getFont("Helvetica", 8);
        tablevaluefont.setColor(BaseColor.BLACK);
        Font fontString = FontFactory.getFont("Helvetica", 8);
        fontString.setColor(new BaseColor(0, 110, 0));
        Font tablevaluefont1 = FontFactory.getFont("Helvetica", 8);
        tablevaluefont1.setColor(new BaseColor(255, 0, 0));
        if (recordcount > 0) { // Check for Record(s) Count.
            while (cursor.moveToNext()) {
                // The Year cell shows the first four characters of PayDate, so PayDate must begin
                // with a four-digit year. A null value or one shorter than four characters throws
                // and aborts the whole table.
                Year = new PdfPCell(new Phrase(new Phrase("" + cursor.getString(2).
                        substring(0, 4), tablevaluefont)));
                Year.setHorizontalAlignment(Element.ALIGN_CENTER);
                Year.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Year.setUseAscender(true);
                Year.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Year);
                Age = new PdfPCell(new Phrase(new Phrase(cursor.getString(3), tablevaluefont)));
                Age.setHorizontalAlignment(Element.ALIGN_CENTER);
                Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Age.setUseAscender(true);
                Age.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Age);
                // The Premium cell shows AnnualPremium (index 6), and it sits ahead of the death
                // columns even though those come earlier in the query.
                Premium = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(6)),
                        tablevaluefont1)));
                Premium.setHorizontalAlignment(Element.ALIGN_CENTER);
                Premium.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Premium.setUseAscender(true);
                Premium.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Premium);
                NormalDeath = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(4)),
                        tablevaluefont)));
                NormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
                NormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
                NormalDeath.setUseAscender(true);
                NormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(NormalDeath);
                AccidentalDeath = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(5)),
                        tablevaluefont)));
                AccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
                AccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
                AccidentalDeath.setUseAscender(true);
                AccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(AccidentalDeath);
                Returns = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(9)),
                        fontString)));
                Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
                Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Returns.setUseAscender(true);
                Returns.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(Returns);
                SurrenderValue = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma
                        (cursor.getString(12)), tablevaluefont)));
                SurrenderValue.setHorizontalAlignment(Element.ALIGN_CENTER);
                SurrenderValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
                SurrenderValue.setUseAscender(true);
                SurrenderValue.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(SurrenderValue);
                // Loan Value shows TotalLoanAvailable (index 11), not NewLoanAvailable (index 10).
                LoanValue = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cursor.getString(11)),
                        tablevaluefont)));
                LoanValue.setHorizontalAlignment(Element.ALIGN_CENTER);
                LoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
                LoanValue.setUseAscender(true);
                LoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(LoanValue);
            }
            //totals row
            Font rowheadingfont = FontFactory.getFont("Helvetica-Bold", 9);
            rowheadingfont.setColor(BaseColor.BLACK);
            Year = new PdfPCell(new Phrase(new Phrase("", rowheadingfont)));
            Year.setHorizontalAlignment(Element.ALIGN_CENTER);
            Year.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Year.setUseAscender(true);
            Year.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Year);
            Age = new PdfPCell(new Phrase(new Phrase("Total : ", rowheadingfont)));
            Age.setHorizontalAlignment(Element.ALIGN_CENTER);
            Age.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Age.setUseAscender(true);
            Age.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Age);
            Premium = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma
                    (clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptPaidupBenefit")),
                    tablevaluefont1)));
            Premium.setHorizontalAlignment(Element.ALIGN_CENTER);
            Premium.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Premium.setUseAscender(true);
            Premium.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Premium);
            NormalDeath = new PdfPCell(new Phrase(new Phrase("", rowheadingfont)));
            NormalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
            NormalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
            NormalDeath.setUseAscender(true);
            NormalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(NormalDeath);
            AccidentalDeath = new PdfPCell(new Phrase(new Phrase("", rowheadingfont)));
            AccidentalDeath.setHorizontalAlignment(Element.ALIGN_CENTER);
            AccidentalDeath.setVerticalAlignment(Element.ALIGN_MIDDLE);
            AccidentalDeath.setUseAscender(true);
            AccidentalDeath.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(AccidentalDeath);
            Returns = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma
                    (clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From" +
                            " forrptPaidupBenefit")), fontString)));
            Returns.setHorizontalAlignment(Element.ALIGN_CENTER);
            Returns.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Returns.setUseAscender(true);
            Returns.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(Returns);
            SurrenderValue = new PdfPCell(new Phrase(new Phrase("", rowheadingfont)));
            SurrenderValue.setHorizontalAlignment(Element.ALIGN_CENTER);
            SurrenderValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
            SurrenderValue.setUseAscender(true);
            SurrenderValue.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(SurrenderValue);
            LoanValue = new PdfPCell(new Phrase(new Phrase("", rowheadingfont)));
            LoanValue.setHorizontalAlignment(Element.ALIGN_CENTER);
            LoanValue.setVerticalAlignment(Element.ALIGN_MIDDLE);
            LoanValue.setUseAscender(true);
            LoanValue.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(LoanValue);
        }
        // Closed only after the totals queries, which go through db separately and do not use this
        // cursor.
        cursor.close();
        return table;
    }
}
