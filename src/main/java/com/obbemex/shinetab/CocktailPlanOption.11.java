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
 * Builds the iText tables for the special-benefit pages of the PDF. Both builders read from db, so
 * db must be open and hold the report tables before either is called.
 */
public class CocktailPlanOption extends Activity {
    private SQLiteDatabase db;

    /**
     * Used both as the title text colour and as the header cell background, so changing it
     * recolours both tables together.
     */
    BaseColor bColor = BaseColor.ORANGE;

    /**
     * Only used inside the death benefit title. If it is never set it stays 0 and the title reads
     * "Death Benefit (0th Year)"; with 5 it reads "Death Benefit (5th Year)".
     */
    int PDBYear;

    CommonFunctions clsFunctions = new CommonFunctions();


    /**
     * One row per Age group from forrptSpecialBenefit845, under a title, a note and five headers.
     * Each row must add exactly five cells, because the table wraps to a new row after every fifth
     * cell.
     */
    public PdfPTable createSpecialPlan845_1() {
        PdfPTable tableSpecial = null;

        // 5 columns.
        tableSpecial = new PdfPTable(5);
        tableSpecial.setHorizontalAlignment(Element.ALIGN_LEFT);

        tableSpecial.setWidthPercentage(100);

        // Planname Header...
        Font fontPlanName = FontFactory.getFont("Times-Bold", 38);
        fontPlanName.setColor(bColor);

        Phrase facedPlanname = new Phrase(new Phrase("Limited PPT UMANG", fontPlanName));
        PdfPCell cellPlanName1 = new PdfPCell(facedPlanname);
        cellPlanName1.setBackgroundColor(BaseColor.WHITE);

        cellPlanName1.setFixedHeight(40f);
        cellPlanName1.setUseAscender(true);
        cellPlanName1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellPlanName1.setHorizontalAlignment(Element.ALIGN_CENTER);

        // Spanning all five columns makes the title fill the first row alone, so the note and the
        // headers start on fresh rows.
        cellPlanName1.setColspan(5);
        tableSpecial.addCell(cellPlanName1);

        //1st Row
        //----------------------------------------------------------------- Here Referring forrptSpecialBenefit845 table for report ----------------------------------------------------------------------------------
        Cursor curSpecial = db.rawQuery("SELECT Age, AnnualPremium, Sum(NormalRiskCover) as NormalRiskCover, Sum(NettPremium) as NettPremium, Sum(Returns) as Returns from forrptSpecialBenefit845 GROUP BY Age", null);

        int intSpecialCount = 0;
        // Row count of the grouped result, which is one row per distinct Age, not per stored
        // record.
        intSpecialCount = curSpecial.getCount();
        // One row per age group plus the header row. For example, 12 age groups give a span of 13.
        int intSpecialRowSpan = intSpecialCount + 1;

        String strternNote = "";
        strternNote = "\n* This is the Paid-up feature of jeevan umang plan (T. No. 945)\n" +
                "* Other PPT options are available as per age like 15, 20, 25, 30\n" +
                "* Maturity Amount is applicable, after term completion\n" +
                "* Surrender Value is applicable, at any time" +
                "\n* Maturity/Surrender Amount will increase as per premium paid years\n";

        //only Note
        Phrase phraseSpecNote = new Phrase(new Phrase(strternNote, FontFactory.getFont("Helvetica", 12)));
        PdfPCell cellSpecNote = new PdfPCell(phraseSpecNote);
        // The fixed height stops the note from growing, so extra bullet text that does not fit is
        // not shown.
        cellSpecNote.setFixedHeight(110f);
        cellSpecNote.setBackgroundColor(new BaseColor(255, 255, 255));

        cellSpecNote.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellSpecNote.setUseAscender(true);
        cellSpecNote.setVerticalAlignment(Element.ALIGN_MIDDLE);


        cellSpecNote.setColspan(5);
        tableSpecial.addCell(cellSpecNote);
        cellSpecNote.setRowspan(intSpecialRowSpan);


        //2nd Row

        // Header Premium Paid
        Font fontPaid = FontFactory.getFont("Helvetica-Bold", 9);
        fontPaid.setColor(BaseColor.WHITE);

        Phrase facedPaidyear = new Phrase(new Phrase("Premium Paid\n(in year)", fontPaid));
        PdfPCell cellPaidyear = new PdfPCell(facedPaidyear);
        cellPaidyear.setBackgroundColor(bColor);
        cellPaidyear.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellPaidyear.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellPaidyear.setUseAscender(true);
        cellPaidyear.setBorderColor(BaseColor.LIGHT_GRAY);

        // The five header cells here must stay in the same order as the five cells added per data
        // row below.
        tableSpecial.addCell(cellPaidyear);

        // Header LA Age
        Phrase facedChildage = new Phrase(new Phrase("Age", fontPaid));
        PdfPCell cellChildage = new PdfPCell(facedChildage);
        cellChildage.setBackgroundColor(bColor);
        cellChildage.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellChildage.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellChildage.setUseAscender(true);
        cellChildage.setBorderColor(BaseColor.LIGHT_GRAY);

        tableSpecial.addCell(cellChildage);

        //Header Riskcover
        Phrase facedRiskcover = new Phrase(new Phrase("Riskcover", fontPaid));
        PdfPCell cellLifeet = new PdfPCell(facedRiskcover);
        cellLifeet.setBackgroundColor(bColor);

        cellLifeet.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellLifeet.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellLifeet.setUseAscender(true);
        cellLifeet.setBorderColor(BaseColor.LIGHT_GRAY);
        tableSpecial.addCell(cellLifeet);


        //Header Paidup Value
        Phrase faced4Paidup = new Phrase(new Phrase("Paid-up Value", fontPaid));
        PdfPCell cell4Paidup = new PdfPCell(faced4Paidup);
        cell4Paidup.setBackgroundColor(bColor);
        cell4Paidup.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4Paidup.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell4Paidup.setUseAscender(true);

        cell4Paidup.setBorderColor(BaseColor.LIGHT_GRAY);
        tableSpecial.addCell(cell4Paidup);

        //Header Regular Income
        Phrase factaxsaved = new Phrase(new Phrase("Regular Income\n(after PPT)", fontPaid));
        PdfPCell cellHeaderTaxSaved = new PdfPCell(factaxsaved);
        cellHeaderTaxSaved.setBackgroundColor(bColor);
        cellHeaderTaxSaved.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellHeaderTaxSaved.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellHeaderTaxSaved.setUseAscender(true);

        cellHeaderTaxSaved.setBorderColor(BaseColor.LIGHT_GRAY);
        tableSpecial.addCell(cellHeaderTaxSaved);


        Font fontSource = FontFactory.getFont("Helvetica-Bold", 10);
        fontSource.setColor(BaseColor.BLACK);

        // On an empty result only the title, note and header rows are drawn.
        if (intSpecialCount > 0) {
            while (curSpecial.moveToNext()) {

                //------------ Premium Paid in year -------------
                Phrase faceStrPaidup = new Phrase(new Phrase(curSpecial.getString(1), fontSource));
                PdfPCell cellSpecialPaidUp = new PdfPCell(faceStrPaidup);

                cellSpecialPaidUp.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellSpecialPaidUp.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellSpecialPaidUp.setUseAscender(true);
                cellSpecialPaidUp.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellSpecialPaidUp);

                //------------  Age -------------
                Phrase faceStrAge = new Phrase(new Phrase(curSpecial.getString(0), fontSource));
                PdfPCell cellSpecialAge = new PdfPCell(faceStrAge);

                cellSpecialAge.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellSpecialAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellSpecialAge.setUseAscender(true);
                cellSpecialAge.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellSpecialAge);

                //------------ Riskcover - Normal ------------
                Phrase faceStrRiskcover = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(2)), fontSource));
                PdfPCell cellSpecialRiskcover = new PdfPCell(faceStrRiskcover);

                cellSpecialRiskcover.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellSpecialRiskcover.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellSpecialRiskcover.setUseAscender(true);
                cellSpecialRiskcover.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellSpecialRiskcover);

                //------------ Paidup Value  ------------
                Phrase faceStrPaidDup = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(3)), fontSource));
                PdfPCell cellSpecialPaidDup = new PdfPCell(faceStrPaidDup);

                cellSpecialPaidDup.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellSpecialPaidDup.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellSpecialPaidDup.setUseAscender(true);
                cellSpecialPaidDup.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellSpecialPaidDup);

                //------------ Regular Income ------------
                Phrase faceStrNetPaidWithoutTax = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(4)), fontSource));
                PdfPCell cellNetPaidWithoutTax = new PdfPCell(faceStrNetPaidWithoutTax);

                cellNetPaidWithoutTax.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellNetPaidWithoutTax.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellNetPaidWithoutTax.setUseAscender(true);
                cellNetPaidWithoutTax.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellNetPaidWithoutTax);
            }
        }
        return tableSpecial;
    }

    //    Death Benefit table..
    public PdfPTable createSpecialPlan833() {
        // Builds the six-column death benefit table from forrptSpecialBenefit, with one row per
        // Age group followed by a totals row. Every row must add exactly six cells.
        PdfPTable tableSpecial = null;

        // 6 columns.
        tableSpecial = new PdfPTable(6);
        tableSpecial.setWidthPercentage(100);


        // Planname Header...
        Font fontPlanName = FontFactory.getFont("Times-Bold", 38);
        fontPlanName.setColor(bColor);

        // PDBYear is read here when the table is built, so it must be set before this method runs.
        Phrase facedPlanname = new Phrase(new Phrase("Death Benefit (" + PDBYear + "th Year)", fontPlanName));
        PdfPCell cellPlanName1 = new PdfPCell(facedPlanname);
        cellPlanName1.setBackgroundColor(BaseColor.WHITE);

        cellPlanName1.setFixedHeight(40f);
        cellPlanName1.setUseAscender(true);
        cellPlanName1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellPlanName1.setHorizontalAlignment(Element.ALIGN_CENTER);

        cellPlanName1.setColspan(6);
        tableSpecial.addCell(cellPlanName1);

        //1st Row
        //----------------------------------------------------------------- Here Referring forrptSpecialBenefit table for report ----------------------------------------------------------------------------------
        Cursor curSpecial = db.rawQuery("SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium,Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium,Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age", null);

        int intSpecialCount = 0;
        // Like the first builder, this counts grouped rows, one per distinct Age.
        intSpecialCount = curSpecial.getCount();
        int intSpecialRowSpan = intSpecialCount + 1;
        cellPlanName1.setRowspan(intSpecialRowSpan);


        //2nd Row

        // Header Year
        Font fontPaid = FontFactory.getFont("Helvetica-Bold", 9);
        fontPaid.setColor(BaseColor.WHITE);
        Phrase facedPaidyear = new Phrase(new Phrase("Year", fontPaid));
        PdfPCell cellPaidyear = new PdfPCell(facedPaidyear);
        cellPaidyear.setBackgroundColor(bColor);
        cellPaidyear.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellPaidyear.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellPaidyear.setUseAscender(true);
        cellPaidyear.setBorderColor(BaseColor.LIGHT_GRAY);

        tableSpecial.addCell(cellPaidyear);

        // Header LA Age
        Phrase facedChildage = new Phrase(new Phrase("Age", fontPaid));
        PdfPCell cellChildage = new PdfPCell(facedChildage);
        cellChildage.setBackgroundColor(bColor);
        cellChildage.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellChildage.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellChildage.setUseAscender(true);
        cellChildage.setBorderColor(BaseColor.LIGHT_GRAY);

        tableSpecial.addCell(cellChildage);

        //Header Premium
        Phrase faced2Paidup = new Phrase(new Phrase("Premium", fontPaid));
        PdfPCell cell2Paidup = new PdfPCell(faced2Paidup);
        cell2Paidup.setBackgroundColor(bColor);
        cell2Paidup.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell2Paidup.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell2Paidup.setUseAscender(true);
        cell2Paidup.setBorderColor(BaseColor.LIGHT_GRAY);

        tableSpecial.addCell(cell2Paidup);

        //Header Normal Death
        Phrase facedRiskcover = new Phrase(new Phrase("Normal Death", fontPaid));
        PdfPCell cellLifeet = new PdfPCell(facedRiskcover);
        cellLifeet.setBackgroundColor(bColor);
        cellLifeet.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellLifeet.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellLifeet.setUseAscender(true);
        cellLifeet.setBorderColor(BaseColor.LIGHT_GRAY);
        tableSpecial.addCell(cellLifeet);

        //Header Accidental Death
        Phrase faceAccCover = new Phrase(new Phrase("Accidental Death", fontPaid));
        PdfPCell cellAccCover = new PdfPCell(faceAccCover);
        cellAccCover.setBackgroundColor(bColor);
        cellAccCover.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellAccCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellAccCover.setUseAscender(true);
        cellAccCover.setBorderColor(BaseColor.LIGHT_GRAY);

        tableSpecial.addCell(cellAccCover);

        //Header PDB
        Phrase faced8Pdb = new Phrase(new Phrase("PDB Benefit", fontPaid));
        PdfPCell cell8Pdb = new PdfPCell(faced8Pdb);
        cell8Pdb.setBackgroundColor(bColor);
        cell8Pdb.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell8Pdb.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell8Pdb.setUseAscender(true);
        cell8Pdb.setBorderColor(BaseColor.LIGHT_GRAY);
        tableSpecial.addCell(cell8Pdb);


        Font fontSource = FontFactory.getFont("Helvetica-Bold", 10);
        fontSource.setColor(BaseColor.BLACK);

        // Despite its name this font is red. The per-row premium and the premium total both use it
        // so the two match.
        Font fontSource_Blue = FontFactory.getFont("Helvetica-Bold", 10);
        fontSource_Blue.setColor(BaseColor.RED);

        Font fontCOR = FontFactory.getFont("Helvetica-Bold", 10);
        fontCOR.setColor(new BaseColor(0, 110, 0));

        Font fontPDB = FontFactory.getFont("Helvetica-Bold", 10);
        fontPDB.setColor(new BaseColor(0, 0, 105));

        Font fontLoan = FontFactory.getFont("Helvetica-Bold", 10);
        fontLoan.setColor(new BaseColor(130, 0, 0));


        if (intSpecialCount > 0) {
            // Indexes used below, in SELECT order: 2 PayDate, 3 Age, 6 AnnualPremium, 9 Returns,
            // 10 NewLoanAvailable, 12 SurrenderValue. Each column's font is reused for its total
            // so a total has the colour of the values above it.
            while (curSpecial.moveToNext()) {
                //------------ Date Required Only Year -------------
                String strDate1 = "" + curSpecial.getString(2).substring(
                        0, 4);
                // The year shown is the first four characters of PayDate. A PayDate shorter than
                // four characters throws StringIndexOutOfBoundsException, and a null PayDate
                // throws NullPointerException.
                Phrase facePaidUp = new Phrase(new Phrase(strDate1,
                        fontSource));
                PdfPCell cellPaidUp = new PdfPCell(facePaidUp);

                cellPaidUp.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellPaidUp.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellPaidUp.setUseAscender(true);
                cellPaidUp.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellPaidUp);

                //------------  Age -------------
                Phrase faceStrAge = new Phrase(new Phrase(curSpecial.getString(3), fontSource));
                PdfPCell cellSpecialAge = new PdfPCell(faceStrAge);

                cellSpecialAge.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellSpecialAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellSpecialAge.setUseAscender(true);
                cellSpecialAge.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellSpecialAge);

                //------------ Premium ------------
                Phrase facedepo = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(6)), fontSource_Blue));
                PdfPCell cellDepo = new PdfPCell(facedepo);

                cellDepo.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellDepo.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellDepo.setUseAscender(true);
                cellDepo.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellDepo);

                //------------ Normal Death ------------
                Phrase facenSum = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(9)), fontCOR));
                PdfPCell cellnRiskCover = new PdfPCell(facenSum);

                cellnRiskCover.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellnRiskCover.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellnRiskCover.setUseAscender(true);
                cellnRiskCover.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellnRiskCover);

                //------------  Accidental Death ------------
                Phrase facePremium = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(12)), fontPDB));
                PdfPCell cellPremium = new PdfPCell(facePremium);

                cellPremium.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellPremium.setUseAscender(true);
                cellPremium.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellPremium);

                //------------ PDB ------------ 10
                Phrase facePDB = new Phrase(new Phrase(clsFunctions.fnIntwithComma(curSpecial.getString(10)), fontLoan));
                PdfPCell cellPDB = new PdfPCell(facePDB);

                cellPDB.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellPDB.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellPDB.setUseAscender(true);
                cellPDB.setBorderColor(BaseColor.LIGHT_GRAY);
                tableSpecial.addCell(cellPDB);
            }

            //--------------------------------------------------------------- Total ---------------------------------------------------------------
            Font fontSourceClient = FontFactory.getFont("Helvetica-Bold", 9);
            fontSourceClient.setColor(BaseColor.BLACK);
            // An empty cell under Year shifts "Total : " into the Age column, so that each sum
            // lands under its own column.
            Phrase Facedclient = new Phrase(new Phrase("", fontSourceClient));
            PdfPCell cellClient = new PdfPCell(Facedclient);
            cellClient.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellClient.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellClient.setUseAscender(true);
            cellClient.setBorderColor(BaseColor.LIGHT_GRAY);
            tableSpecial.addCell(cellClient);

            //Total
            Phrase facedTotal = new Phrase(new Phrase("Total : ", fontSourceClient));
            PdfPCell cellTotal = new PdfPCell(facedTotal);
            cellTotal.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellTotal.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellTotal.setUseAscender(true);
            cellTotal.setBorderColor(BaseColor.LIGHT_GRAY);
            tableSpecial.addCell(cellTotal);

            //Total: Premium Paid
            Phrase facedPaidUp = new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptSpecialBenefit")), fontSource_Blue));
            PdfPCell cellPaidUp = new PdfPCell(facedPaidUp);
            cellPaidUp.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellPaidUp.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellPaidUp.setUseAscender(true);
            cellPaidUp.setBorderColor(BaseColor.LIGHT_GRAY);

            tableSpecial.addCell(cellPaidUp);

            //Total: Returns
            Phrase facedNetPaid = new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptSpecialBenefit")), fontCOR));
            PdfPCell cellNetPaid = new PdfPCell(facedNetPaid);
            cellNetPaid.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellNetPaid.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellNetPaid.setUseAscender(true);
            cellNetPaid.setBorderColor(BaseColor.LIGHT_GRAY);
            tableSpecial.addCell(cellNetPaid);

            //Total: Surrender Value
            Phrase facedSur = new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SurrenderValue) From forrptSpecialBenefit")), fontPDB));
            PdfPCell cellSur = new PdfPCell(facedSur);
            cellSur.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellSur.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellSur.setUseAscender(true);
            cellSur.setBorderColor(BaseColor.LIGHT_GRAY);
            tableSpecial.addCell(cellSur);

            //Total: New Loan Available
            Phrase facednewloan = new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(NewLoanAvailable) From forrptSpecialBenefit")), fontLoan));
            PdfPCell cellnewloan = new PdfPCell(facednewloan);
            cellnewloan.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnewloan.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellnewloan.setUseAscender(true);
            cellnewloan.setBorderColor(BaseColor.LIGHT_GRAY);
            tableSpecial.addCell(cellnewloan);

        }
        // The cursor is closed only after the totals, which run their own queries on the same db
        // while it is still open.
        curSpecial.close();
        return tableSpecial;
    }

}
