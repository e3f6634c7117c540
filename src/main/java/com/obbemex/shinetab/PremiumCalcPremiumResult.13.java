package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Builds the PDF tables of a premium quotation from the PRPremiumCalc rows for the quotation in
 * QuoNo.
 */
public class PremiumCalcPremiumResult extends Activity {
    /**
     * Blue used for the title text and the header cell backgrounds.
     */
    BaseColor bColor = new BaseColor(0, 124, 194);
    Databasehelper ds = new Databasehelper(this);
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    /**
     * Quotation key concatenated into every query in this class.
     */
    String QuoNo = "1";
    private SQLiteDatabase db, dbMaster;

    /**
     * Eight-column table: one row per plan of the quotation, ordered by QuotID, then a totals row.
     */
    public PdfPTable createAgentCopyPreTable() {
        PdfPTable table = new PdfPTable(8);

        //set the width of the table to the full page width
        table.setWidthPercentage(100f);

        //title font and colour
        Font f = FontFactory.getFont("Times-Bold", 38);
        f.setColor(bColor);
        //title cell spanning all columns
        PdfPCell head0 = new PdfPCell(new Phrase(new Phrase("Premium Pay Options", f)));
        // A fixed 40pt height holds the 38pt title on one line.
        head0.setFixedHeight(40);
        head0.setBackgroundColor(BaseColor.WHITE);
        //set the vertical alignment to the middle of the row
        head0.setUseAscender(true);
        head0.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        head0.setHorizontalAlignment(Element.ALIGN_CENTER);


        //get the premium rows of this quotation
        String sel = "Select * From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID";
        Cursor dataResult = db.rawQuery(sel, null);
        int iTotRows = dataResult.getCount();

        // Spanning all 8 columns makes the title fill a full row of its own.
        head0.setColspan(8);
        table.addCell(head0);
        head0.setRowspan(iTotRows + 1);

        //column header font
        Font fPlnHead = FontFactory.getFont("Helvetica-Bold", 9);
        fPlnHead.setColor(BaseColor.WHITE);
        //column header cells
        PdfPCell cPlnNo = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", fPlnHead)));
        cPlnNo.setBackgroundColor(bColor);
        cPlnNo.setHorizontalAlignment(Element.ALIGN_CENTER);
        cPlnNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cPlnNo.setUseAscender(true);
        cPlnNo.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cPlnNo);
        PdfPCell cAge = new PdfPCell(new Phrase(new Phrase("Age (DOB)", fPlnHead)));
        cAge.setBackgroundColor(bColor);
        cAge.setHorizontalAlignment(Element.ALIGN_CENTER);
        cAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cAge.setUseAscender(true);
        cAge.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cAge);

        PdfPCell cYly = new PdfPCell(new Phrase(new Phrase("Yearly", fPlnHead)));
        cYly.setBackgroundColor(bColor);
        cYly.setHorizontalAlignment(Element.ALIGN_CENTER);
        cYly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cYly.setUseAscender(true);
        cYly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cYly);

        PdfPCell cHly = new PdfPCell(new Phrase(new Phrase("Half Yearly", fPlnHead)));
        cHly.setBackgroundColor(bColor);
        cHly.setHorizontalAlignment(Element.ALIGN_CENTER);
        cHly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cHly.setUseAscender(true);
        cHly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cHly);

        PdfPCell cQly = new PdfPCell(new Phrase(new Phrase("Quarterly", fPlnHead)));
        cQly.setBackgroundColor(bColor);
        cQly.setHorizontalAlignment(Element.ALIGN_CENTER);
        cQly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cQly.setUseAscender(true);
        cQly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cQly);
        PdfPCell cMly = new PdfPCell(new Phrase(new Phrase("Monthly", fPlnHead)));
        cMly.setBackgroundColor(bColor);
        cMly.setHorizontalAlignment(Element.ALIGN_CENTER);
        cMly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cMly.setUseAscender(true);
        cMly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cMly);

        PdfPCell cSingle = new PdfPCell(new Phrase(new Phrase("Single", fPlnHead)));
        cSingle.setBackgroundColor(bColor);
        cSingle.setHorizontalAlignment(Element.ALIGN_CENTER);
        cSingle.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cSingle.setUseAscender(true);
        cSingle.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cSingle);

        PdfPCell cDaily = new PdfPCell(new Phrase(new Phrase("Daily", fPlnHead)));
        cDaily.setBackgroundColor(bColor);
        cDaily.setHorizontalAlignment(Element.ALIGN_CENTER);
        cDaily.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cDaily.setUseAscender(true);
        cDaily.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cDaily);

        Font fData = FontFactory.getFont("Helvetica-Bold", 10);
        fData.setColor(BaseColor.BLACK);
        // With no rows only the title, headers and totals row are written.
        if (iTotRows > 0) {
            while (dataResult.moveToNext()) {

                // Columns 3, 4 and 5 are joined with "/" to match the "Pl/Tm/Pt" header.
                PdfPCell cPlanCode = new PdfPCell(new Phrase(
                        new Phrase(dataResult.getString(3) + "/" + dataResult.getString(4) + "/" + dataResult.getString(5), fData)));
                cPlanCode.setHorizontalAlignment(Element.ALIGN_CENTER);
                cPlanCode.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cPlanCode.setUseAscender(true);
                cPlanCode.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cPlanCode);
                PdfPCell cAgeandDob = new PdfPCell(new Phrase(
                        new Phrase(dataResult.getString(40) + " (" + ds.ConvertToDate(dataResult.getString(41)) + ")", fData)));
                cAgeandDob.setHorizontalAlignment(Element.ALIGN_CENTER);
                cAgeandDob.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cAgeandDob.setUseAscender(true);
                cAgeandDob.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cAgeandDob);

                // Premium columns come from fixed cursor positions: 15 yearly, 16 half yearly, 17
                // quarterly, 18 monthly and 20 single. Reordering the table's columns shifts
                // these.
                PdfPCell PrePremiumYly = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma(dataResult.getString(15)), fData)));
                PrePremiumYly.setHorizontalAlignment(Element.ALIGN_CENTER);
                PrePremiumYly.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PrePremiumYly.setUseAscender(true);
                PrePremiumYly.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PrePremiumYly);

                PdfPCell PrePremiumHly = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma(dataResult.getString(16)), fData)));
                PrePremiumHly.setHorizontalAlignment(Element.ALIGN_CENTER);
                PrePremiumHly.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PrePremiumHly.setUseAscender(true);
                PrePremiumHly.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PrePremiumHly);

                PdfPCell PrePremiumQly = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma(dataResult.getString(17)), fData)));
                PrePremiumQly.setHorizontalAlignment(Element.ALIGN_CENTER);
                PrePremiumQly.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PrePremiumQly.setUseAscender(true);
                PrePremiumQly.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PrePremiumQly);
                PdfPCell PrePremiumMly = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma(dataResult.getString(18)), fData)));
                PrePremiumMly.setHorizontalAlignment(Element.ALIGN_CENTER);
                PrePremiumMly.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PrePremiumMly.setUseAscender(true);
                PrePremiumMly.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PrePremiumMly);

                PdfPCell PrePremiumSingle = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma(dataResult.getString(20)), fData)));
                PrePremiumSingle.setHorizontalAlignment(Element.ALIGN_CENTER);
                PrePremiumSingle.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PrePremiumSingle.setUseAscender(true);
                PrePremiumSingle.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PrePremiumSingle);

                //daily premium derived from the yearly premium
                PdfPCell PreDaily = new PdfPCell(new Phrase(
                        new Phrase(clsFunctions.fnIntwithComma("" + Math.round((Double.parseDouble(dataResult.getString(15)) / 365))), fData)));
                PreDaily.setHorizontalAlignment(Element.ALIGN_CENTER);
                PreDaily.setVerticalAlignment(Element.ALIGN_MIDDLE);
                PreDaily.setUseAscender(true);
                PreDaily.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(PreDaily);
            }
        }
        //totals row
        Font fData1 = FontFactory.getFont("Helvetica-Bold", 9);
        fData1.setColor(BaseColor.BLACK);
        // The totals row must hold exactly 8 cells, a label and a blank under "Age (DOB)" and then
        // one per premium column, so that each cell lines up under its header.
        PdfPCell GTotel = new PdfPCell(new Phrase(new Phrase("Total :", fData1)));
        GTotel.setHorizontalAlignment(Element.ALIGN_CENTER);
        GTotel.setVerticalAlignment(Element.ALIGN_MIDDLE);
        GTotel.setUseAscender(true);
        GTotel.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(GTotel);

        PdfPCell formpayment = new PdfPCell(new Phrase(new Phrase("", fData1)));
        formpayment.setHorizontalAlignment(Element.ALIGN_CENTER);
        formpayment.setVerticalAlignment(Element.ALIGN_MIDDLE);
        formpayment.setUseAscender(true);
        formpayment.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(formpayment);

        PdfPCell TYly = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
                clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)), fData1)));
        TYly.setHorizontalAlignment(Element.ALIGN_CENTER);
        TYly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TYly.setUseAscender(true);
        TYly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TYly);

        PdfPCell THly = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
                clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumHly) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)), fData1)));
        THly.setHorizontalAlignment(Element.ALIGN_CENTER);
        THly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        THly.setUseAscender(true);
        THly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(THly);

        PdfPCell TQly = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
                clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumQly) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)), fData1)));
        TQly.setHorizontalAlignment(Element.ALIGN_CENTER);
        TQly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TQly.setUseAscender(true);
        TQly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TQly);

        PdfPCell TMly = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
                clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumMly) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)), fData1)));
        TMly.setHorizontalAlignment(Element.ALIGN_CENTER);
        TMly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TMly.setUseAscender(true);
        TMly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TMly);

        PdfPCell TSgl = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(
                clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)), fData1)));
        TSgl.setHorizontalAlignment(Element.ALIGN_CENTER);
        TSgl.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TSgl.setUseAscender(true);
        TSgl.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TSgl);

        // The daily total divides the summed yearly premium by 365, not the per-row daily values,
        // so it can differ from their sum. Two rows of 100 each round to 0 per day, but the total
        // is 200 / 365 = 0.55, which rounds to 1.
        PdfPCell TDly = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(clsFunctions.GETSINGLEStr(db,
                "Select Sum(PremiumYly) From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo)) / 365)), fData1)));
        TDly.setHorizontalAlignment(Element.ALIGN_CENTER);
        TDly.setVerticalAlignment(Element.ALIGN_MIDDLE);
        TDly.setUseAscender(true);
        TDly.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(TDly);
        try {
            //set the column width in proper ratios
            table.setWidths(new float[]{16f, 18f, 16f, 10f, 10f, 10f, 10f, 10f});
        } catch (DocumentException ex) {
            // On failure the table is still returned, with its default equal column widths.
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
        return table;
    }

    /**
     * Two-column table listing the client with the adjusted total sum and the medical tests it
     * requires.
     */
    public PdfPTable createMedicalTable() {
        PdfPTable table = new PdfPTable(2);

        //set the width of the table to the full page width
        table.setWidthPercentage(100f);

        //title font and colour
        Font f = FontFactory.getFont("Times-Bold", 38);
        f.setColor(bColor);
        //title cell spanning both columns
        PdfPCell head0 = new PdfPCell(new Phrase(new Phrase("Medical Requirment(s)", f)));
        head0.setFixedHeight(40);
        head0.setBackgroundColor(BaseColor.WHITE);
        //set the vertical alignment to the middle of the row
        head0.setUseAscender(true);
        head0.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        head0.setHorizontalAlignment(Element.ALIGN_CENTER);


        //get the premium rows of this quotation
        String sel = "Select * From PRPremiumCalc Where ShinePlan_Primekey=" + QuoNo + " Order by QuotID";
        Cursor dataResult = db.rawQuery(sel, null);
        int iTotRows = dataResult.getCount();

        // Spanning both columns makes the title fill a full row of its own.
        head0.setColspan(2);
        table.addCell(head0);
        head0.setRowspan(iTotRows + 1);

        //column header font
        Font fPlnHead = FontFactory.getFont("Helvetica-Bold", 9);
        fPlnHead.setColor(BaseColor.WHITE);
        //column header cells
        PdfPCell cPlnNo = new PdfPCell(new Phrase(new Phrase("Client Name", fPlnHead)));
        cPlnNo.setBackgroundColor(bColor);
        cPlnNo.setHorizontalAlignment(Element.ALIGN_CENTER);
        cPlnNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cPlnNo.setUseAscender(true);
        cPlnNo.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cPlnNo);
        PdfPCell cAge = new PdfPCell(new Phrase(new Phrase("Medical Test", fPlnHead)));
        cAge.setBackgroundColor(bColor);
        cAge.setHorizontalAlignment(Element.ALIGN_CENTER);
        cAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cAge.setUseAscender(true);
        cAge.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cAge);

        Font fData = FontFactory.getFont("Helvetica-Bold", 10);

        long lSum = 0;
        int iStrID;
        // With no rows the table holds only the title and the two headers.
        if (iTotRows > 0) {
            int ClAge = 0, NoRiders = 0;
            long TotRid = 0, lTotSum = 0;
            String MedicalTyp = "";
            //sum the assured amounts, adjusted per plan
            while (dataResult.moveToNext()) {
                // Plan ID, client age and assured sum are parsed as numbers; a non-numeric value
                // throws NumberFormatException and no table is returned.
                iStrID = Integer.parseInt(dataResult.getString(3));
                ClAge = Integer.parseInt(clsFunctions.fnGetClientAge());
                lSum = Long.parseLong(dataResult.getString(7));
                if (Integer.parseInt(dataResult.getString(5)) == 1) {
                    NoRiders = Integer.parseInt(dataResult.getString(20));
                }
                if (iStrID == 915 | iStrID == 815 | iStrID == 821 | iStrID == 921 | iStrID == 822) {
                    // These plans count at 125% of the assured sum, e.g. 400000 becomes 500000;
                    // the cast to long drops any fraction.
                    lSum = (long) (lSum * 1.25);
                } else if (iStrID == 816 | iStrID == 817 | iStrID == 916 | iStrID == 917) {
                    // NoRiders is only reloaded on rows whose column 5 equals 1, so a later row
                    // keeps the last value read; plans 816/817/916/917 subtract that count from
                    // their assured sum.
                    lSum = lSum - NoRiders;
                } else if (iStrID == 189) {
                    // Plan 189 adds nothing to the total used for the medical test.
                    lSum = 0;
                }
                lTotSum += lSum;
            }
            dataResult.close();
            //add the riders of type 2
            String sel1 = "Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + QuoNo;
            Cursor dataResult1 = db.rawQuery(sel1, null);
            while (dataResult1.moveToNext()) {
                // Only riders whose column 2 equals 2 add their column 3 amount to the total; the
                // lookup column here is ShinePlanMaster_Primekey, not ShinePlan_Primekey.
                if (Integer.parseInt(dataResult1.getString(2)) == 2) {
                    TotRid += Long.parseLong(dataResult1.getString(3));
                }
            }
            lTotSum += TotRid;
            dataResult1.close();
            // A single row is written for the whole quotation, however many plans it holds,
            // showing the client age and the adjusted total.
            PdfPCell cName = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName() + " (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge()) + "), Total SUC- " +
                    clsFunctions.fnIntwithComma("" + lTotSum), fData)));
            cName.setHorizontalAlignment(Element.ALIGN_CENTER);
            cName.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cName.setUseAscender(true);
            cName.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cName);
            // The medical test is chosen from the master database using the client age and the
            // adjusted total, so every rule above changes which tests are listed.
            MedicalTyp = gc.fnMedicalTest4Combinations(dbMaster, ClAge, lTotSum);
            // The result equals 945 only when a plan 945 row exists for this quotation; the
            // cotinine test is then added to the list.
            if (clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=945 And ShinePlan_Primekey=" + QuoNo) == 945) {
                MedicalTyp += ", Urinary Cotinine Test(UCT)";
            }
            PdfPCell cRiders = new PdfPCell(new Phrase(new Phrase(MedicalTyp, fData)));
            cRiders.setHorizontalAlignment(Element.ALIGN_CENTER);
            cRiders.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cRiders.setUseAscender(true);
            cRiders.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cRiders);
        }
        return table;
    }
}
