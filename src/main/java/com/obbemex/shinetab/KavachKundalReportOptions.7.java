package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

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
 * Builds two PDF tables for the report from PRChildFutureDetails rows, reading from db and looking
 * up medical tests in dbMaster.
 */
public class KavachKundalReportOptions extends Activity {

	private SQLiteDatabase db, dbMaster;
	/**
	 * Used unquoted in the medical table's WHERE clause, so it must hold a numeric key.
	 */
	String QuoNo = "1";
	int iPrimeKey;
	/**
	 * Colour of the title text and of the header-row backgrounds in both tables.
	 */
	BaseColor bColor = BaseColor.ORANGE;
	GeneralClass   gc=new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();

    /**
     * Seven columns. The rows are the title, the header, one row per record in QuoID order, and a
     * totals row, which is added even when no records match.
     */
    public PdfPTable createAgentCopyPreTable() {
        PdfPTable table = new PdfPTable(7);//Pay option as well as Premium columns

        table.setWidthPercentage(100);

        /* ==========( Premium Table Header Start )========== */
        Font fHeaderFont = FontFactory.getFont("Times-Bold", 38);
        fHeaderFont.setColor(bColor);
        PdfPCell cellC = new PdfPCell(new Phrase(new Phrase("Premium Pay Options", fHeaderFont)));
        cellC.setFixedHeight(40f);
        cellC.setBackgroundColor(BaseColor.WHITE);
        cellC.setUseAscender(true);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        String qry = "Select * From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey + " Order by QuoID";
        Cursor cur = db.rawQuery(qry, null);
        int c = cur.getCount();
        cellC.setColspan(7);
        table.addCell(cellC);
        cellC.setRowspan(c + 1);
        /* -- FONT COLOR WHITE -- */
        Font fHeaderFont1 = FontFactory.getFont("Helvetica-Bold", 9 );
        fHeaderFont1.setColor(BaseColor.WHITE);
        cellC = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        //Premium Payment Options Columns
        cellC = new PdfPCell(new Phrase(new Phrase("Yearly", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Half Yearly", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Quarterly", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Monthly", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Single", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Daily", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        /* -- FONT COLOR BLACK -- */
        Font fHeaderFont2 = FontFactory.getFont("Helvetica-Bold", 10 );
        fHeaderFont2.setColor(BaseColor.BLACK);
        // Columns are read by position from SELECT *, so they depend on the table's column order.
        if ((c > 0)) {
            while (cur.moveToNext()) {
                //Plan/Term/PayTerm column
                cellC = new PdfPCell(new Phrase(new Phrase(cur.getString(3) + "/" + cur.getString(4) + "/" + cur.getString(5), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //Yearly Premium column
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(13)), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //Half-Yearly Premium column
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(14)), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //Quarterly Premium column
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(15)), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //monthly Premium column
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(16)), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //single Premium column
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(17)), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
                //daily Premium column = Yearly(13)/365
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma((Math.round(Double.parseDouble(cur.getString(13)) / 365)) + ""), fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
            }//END WHILE CUR
        }//END IF C>0
        /* ==========( Premium Table Content End )========== */
        /* -- Totals row -- */
        Font fHeaderFont3 = FontFactory.getFont("Helvetica-Bold", 9 );
        fHeaderFont3.setColor(BaseColor.BLACK);
        // Blank cell under the Pl/Tm/Pt column, keeping the totals row at seven cells.
        cellC = new PdfPCell(new Phrase(new Phrase("", fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        // Each total is its own SUM query over the same key, so the totals do not depend on the
        // cursor above.
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumHly) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumQly) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumMly) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        // Daily total is rounded once from the summed yearly premium, so it can differ from adding
        // up the row dailies. Two rows of 10000 show 27 each (54 together), but the total shows
        // 20000/365 = 54.79, rounded to 55.
        double dyly = (Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey)));
        cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma((Math.round(dyly / 365)) + ""), fHeaderFont3)));
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        return table;
    }

    /**
     * Two columns, client and medical test. Records are selected by QuoNo here, while the premium
     * table uses iPrimeKey. Records feed one summed SUC figure, not one row each.
     */
    public PdfPTable createMedicalTable() {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        /* ==========( Medical Table Header Start )========== */
        Font fHeaderFont = FontFactory.getFont("Times-Bold", 38);
        fHeaderFont.setColor(bColor);
        PdfPCell cellC = new PdfPCell(new Phrase(new Phrase("Medical Requirment(s)", fHeaderFont)));
        cellC.setFixedHeight(40f);
        cellC.setBackgroundColor(BaseColor.WHITE);
        cellC.setUseAscender(true);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        String qry = "Select * From PRChildFutureDetails Where CF_Primekey=" + QuoNo + " Order by QuoID";
        Cursor cur = db.rawQuery(qry, null);
        int c = cur.getCount();
        cellC.setColspan(2);
        table.addCell(cellC);
        cellC.setRowspan(c + 1);
        Font fHeaderFont1 = FontFactory.getFont("Helvetica-Bold", 9 );
        fHeaderFont1.setColor(BaseColor.WHITE);
        cellC = new PdfPCell(new Phrase(new Phrase("Client Name", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        cellC = new PdfPCell(new Phrase(new Phrase("Medical Test", fHeaderFont1)));
        cellC.setBackgroundColor(bColor);
        cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellC.setUseAscender(true);
        cellC.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellC);
        /* ==========( Medical Table Content Start )========== */
        Font fHeaderFont2 = FontFactory.getFont("Helvetica-Bold", 10 );
        // These live outside the loop. iAge ends with the value read on the last row, and
        // iDeduction keeps its last set value for later rows.
        int iAge = 0;
        int iDeduction = 0;
        long iSUC = 0;
        long iGen = 0;
        int iPlan, iTerm;
        // With no matching records, only the title and header rows are produced.
        if ((c > 0)) {
            while (cur.moveToNext()) {
                iPlan = Integer.parseInt(cur.getString(3)); /* Plan */
                // Re-read on every row from the same source. A non-numeric age throws
                // NumberFormatException.
                iAge = Integer.parseInt(clsFunctions.fnGetClientAge());
                iGen = Long.parseLong(cur.getString(7)); //SUC of that client
                // Column 5 is the third part of the Pl/Tm/Pt label shown in the premium table.
                iTerm = Integer.parseInt(cur.getString(5));
                // Only rows with a value of 1 in column 5 set the deduction, taken from column 17
                // (the single premium column in the premium table). Other rows reuse the previous
                // value, starting at 0.
                if (iTerm == 1) {
                    iDeduction = Integer.parseInt(cur.getString(17));
                }
                // Plans 815, 821 and 822 count SUC at 125%, truncated toward zero, e.g. 100001
                // becomes 125001.
                if ((iPlan == 815) | (iPlan == 821) | (iPlan == 822)) {
                	double age = (double) iGen * (double) 1.25;
                    iGen = ((long) age);
                } else if ((iPlan == 816) | (iPlan == 817)) {
                    // Plans 816 and 817 count SUC less the current deduction.
                    iGen = iGen - iDeduction;
                } else if (iPlan == 189) { 
                    // Plan 189 adds nothing to the total. Every other plan adds its SUC unchanged.
                    iGen = 0;
                }
                iSUC = iSUC + iGen;
            }// ends while cur.moveToNext() for quoid
            // Substring match, so any quote number containing 817 takes this branch. It adds an
            // empty cell before the client-name cell.
            if (clsFunctions.fnGetQuoNo().contains("817")) {
                Phrase space = new Phrase("", FontFactory.getFont("Helvetica", 9 ));
                table.addCell(space);
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName() + " (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge()) + "), Total SUC- " + iSUC, fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
            } else {
                // Other quotes label the row with the proposer's name.
                cellC = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetProposerName() + " (Age- " + Integer.parseInt(clsFunctions.fnGetClientAge()) + "), Total SUC- " + iSUC, fHeaderFont2)));
                cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellC.setUseAscender(true);
                cellC.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cellC);
            }//END ELSE
            // The medical test is chosen from the master data using the last row's age and the
            // summed SUC.
            cellC = new PdfPCell(new Phrase(new Phrase(gc.fnMedicalTest4Combinations(dbMaster, iAge, iSUC), fHeaderFont2)));
            cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellC.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellC.setUseAscender(true);
            cellC.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cellC);
        }// ends if (c > 0)
        // Closed only after the loop, so the cursor stays open while rows are read.
        cur.close();
        return table;
    }
}
