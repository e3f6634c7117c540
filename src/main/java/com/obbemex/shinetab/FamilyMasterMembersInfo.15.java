package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This builds a premium calendar for one family: a PDF table with one row per live policy and one
 * column per month, member subtotals, and a grand total. MemName is placed unquoted into each
 * query as the Family_PrimeKey value, and db must be open before createPremCalc runs.
 */
public class FamilyMasterMembersInfo extends Activity {
    GeneralClass gc = new GeneralClass();
    String QueryStr;
    String MemName;
    private SQLiteDatabase db;
    CommonFunctions clsfunctions = new CommonFunctions();

    /**
     * These are the month figures for the policy row being printed, zeroed after each row.
     */
    long iJAN, iFEB, iMAR, iAPR, iMAY, iJUN, iJUL, iAUG, iSEP, iOCT, iNOV, iDEC;
    /**
     * These are the month sums for one member within one pass, zeroed after every member.
     */
    long iTotalJAN = 0, iTotalFEB = 0, iTotalMAR = 0, iTotalAPR = 0, iTotalMAY = 0, iTotalJUN = 0, iTotalJUL = 0, iTotalAUG = 0, iTotalSEP = 0, iTotalOCT = 0, iTotalNOV = 0, iTotalDEC = 0;
    int policycount = 0;
    /**
     * This is overwritten by each member query. The grand-total test reads the count from the
     * second query.
     */
    int membercount = 0;

    private PdfPTable createPremCalc() {

        // These are instance fields and keep their values between calls, so they are zeroed before
        // the first policy of this run.
        iJAN = 0;
        iFEB = 0;
        iMAR = 0;
        iAPR = 0;
        iMAY = 0;
        iJUN = 0;
        iJUL = 0;
        iAUG = 0;
        iSEP = 0;
        iOCT = 0;
        iNOV = 0;
        iDEC = 0;

        // There are 13 columns: the policy number plus twelve months. Every row must add 13 cells
        // or one cell spanning 13, or iText moves cells onto the next row.
        PdfPTable table = new PdfPTable(13);

        try {
            table.setWidthPercentage(100);

            Font txtfront = FontFactory.getFont("Times-Bold", 38);
            txtfront.setColor(BaseColor.DARK_GRAY);
            // This is a blank, borderless full-width row above the header.
            PdfPCell cell = new PdfPCell(new Phrase(new Phrase("", txtfront)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorder(0);
            table.addCell(cell);

            String strPolicies = "Select * From Policies Where Family_PrimeKey=" + MemName;
            db.rawQuery(strPolicies, null);

            String strmem = "Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey=" + MemName;
            db.rawQuery(strmem, null);

            BaseColor lShade = new BaseColor(217, 217, 217);

            Font txtHeadFont = FontFactory.getFont("Arial", 9, Font.NORMAL);
            txtHeadFont.setColor(BaseColor.DARK_GRAY);
            cell = new PdfPCell(new Phrase(new Phrase("Policy No", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            // These are iText alignment codes: horizontal 1 is centre and vertical 5 is middle.
            // The Total and Grand Total rows use vertical 6, which is bottom.
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Jan", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Feb", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Mar", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Apr", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("May", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Jun", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Jul", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Aug", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Sep", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Oct", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Nov", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Dec", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(1);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            //Output Details
            txtfront = FontFactory.getFont("Arial", 9, Font.NORMAL);
            txtfront.setColor(BaseColor.BLACK);

            QueryStr = "Select PrimeKey,MemberName From FamilyMemberMaster Where Family_PrimeKey=" + MemName;
            // ConvertToDate must return text in dd-MM-yyyy. Any other shape throws ParseException,
            // and the per-member handler drops that member's remaining rows.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            Cursor crsrMember = db.rawQuery(QueryStr, null);
            // On an empty cursor isAfterLast() is true, so the loop does not run. With no members,
            // only the header, the spacer rows and the note are written.
            crsrMember.moveToFirst();

            membercount = crsrMember.getCount();
            // This is declared outside both member loops so its last value survives to the
            // grand-total test after the GIC pass.
            String lPolStatus = "";
            long ltJAN = 0, ltFEB = 0, ltMAR = 0, ltAPR = 0, ltMAY = 0, ltJUN = 0, ltJUL = 0, ltAUG = 0, ltSEP = 0, ltOCT = 0, ltNOV = 0, ltDEC = 0;

            // Members are walked in the order the query returns them, and each member's rows
            // appear in that order.
            while (!crsrMember.isAfterLast()) {

                //Member Name
                String lMemberName = crsrMember.getString(1);

                // A failing member is skipped; the report goes on with the next one
                try {
                    // Policies whose PayMode is '5' never reach the calendar. Policies are matched
                    // to the member through LA_PrimeKey, not through the family key.
                    Cursor crs = db.rawQuery("Select * From Policies Where PayMode!='5' And LA_PrimeKey=" + crsrMember.getString(0), null);
                    crs.moveToFirst();
                    policycount = crs.getCount();
                    int lCount = 1;

                    while (!crs.isAfterLast()) {

                        // Columns are read by position in "Select *". Adding or reordering columns
                        // in Policies shifts every index used in this loop. A null in column 26 is
                        // passed on as an empty string.
                        lPolStatus = getPolicyCondition(crs.getString(26) == null ? "" : crs.getString(26), crs.getString(5), crs.getString(12), crs.getString(6), crs.getString(7), crs.getString(8), crs.getString(9));
                        // The match is a case-sensitive substring test, so any status containing
                        // one of these words, such as "Death Claim", is left out of the rows and
                        // the totals.
                        if (!lPolStatus.contains("Death") && !lPolStatus.contains("Surrender") && !lPolStatus.contains("Matured") && !lPolStatus.contains("Fully Paidup")) {
                            Date lDocDate = sdf.parse(ConvertToDate(crs.getString(5)));
                            Date lMatDate = sdf.parse(ConvertToDate(crs.getString(12)));
                            long lPAmount;

                            int lTerm = (int) ((lMatDate.getTime() / (24 * 60 * 60 * 1000)) - (int) (lDocDate.getTime() / (24 * 60 * 60 * 1000))) / 365;
                            if (lTerm >= 1.0)
                                lPAmount = Math.round(Integer.parseInt(crs.getString(18)) + (Integer.parseInt(crs.getString(18)) * gc.prcSTaxPercentage(crs.getString(6), 2) / 100));
                            else
                                lPAmount = Math.round(Integer.parseInt(crs.getString(18)) + (Integer.parseInt(crs.getString(18)) * gc.prcSTaxPercentage(crs.getString(6), 1) / 100));

                            if (lDocDate.getYear() + 1900 < 2014) {

                                lPAmount = Math.round(Double.parseDouble(crs.getString(18)));
                            }

                            // The pay mode is checked but does not change what is shown
                            if (crs.getString(9).contains("2") || crs.getString(9).contains("3") || crs.getString(9).contains("4")) {
                            }

                            int lNoOfPremPaid = Integer.parseInt(crs.getString(10));
                            // Column 18 is parsed as a whole number here and above. Text such as
                            // "1500.50" throws NumberFormatException, and the per-member handler
                            // then drops this member's remaining rows. The month cells below print
                            // iJAN..iDEC as they stand after this call; this method itself only
                            // clears them or reads them.
                            fnPolicyCondition(crs.getString(26) == null ? "" : crs.getString(26), crs.getString(5), crs.getString(12), crs.getString(6), crs.getString(7), crs.getString(8), crs.getString(9), Long.parseLong(crs.getString(18)));

                            // The name row spans all 13 columns and is written only before the
                            // member's first shown policy. If a later policy of the same member
                            // throws, the rows already added stay in the table but no Total row is
                            // written for that member.
                            if (lCount == 1) {
                                Phrase phrase = new Phrase(lMemberName, txtfront);
                                cell = new PdfPCell(new Phrase(phrase));
                                cell.setBackgroundColor(BaseColor.WHITE);
                                cell.setHorizontalAlignment(1);
                                cell.setVerticalAlignment(1);
                                cell.setUseAscender(true);
                                cell.setColspan(13);
                                cell.setBorderColor(BaseColor.BLACK);
                                cell.setPadding(4);
                                table.addCell(cell);
                            }

                            // Column 1 of the Policies row fills the first column of the table.
                            cell = new PdfPCell(new Phrase(new Phrase(crs.getString(1), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            cell.setPadding(4);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase("" + clsfunctions.fnIntwithComma("" + iJAN), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iFEB), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iMAR), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iAPR), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iMAY), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iJUN), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iJUL), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iAUG), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iSEP), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iOCT), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iNOV), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iDEC), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            // The per-member totals gather the month figures of every row this
                            // member shows in the current pass.
                            iTotalJAN = iTotalJAN + iJAN;
                            iTotalFEB = iTotalFEB + iFEB;
                            iTotalMAR = iTotalMAR + iMAR;
                            iTotalAPR = iTotalAPR + iAPR;
                            iTotalMAY = iTotalMAY + iMAY;
                            iTotalJUN = iTotalJUN + iJUN;
                            iTotalJUL = iTotalJUL + iJUL;
                            iTotalAUG = iTotalAUG + iAUG;
                            iTotalSEP = iTotalSEP + iSEP;
                            iTotalOCT = iTotalOCT + iOCT;
                            iTotalNOV = iTotalNOV + iNOV;
                            iTotalDEC = iTotalDEC + iDEC;

                            // The month figures are cleared after each printed row. A month that
                            // the next policy leaves unset then prints 0 rather than this policy's
                            // figure.
                            iJAN = 0;
                            iFEB = 0;
                            iMAR = 0;
                            iAPR = 0;
                            iMAY = 0;
                            iJUN = 0;
                            iJUL = 0;
                            iAUG = 0;
                            iSEP = 0;
                            iOCT = 0;
                            iNOV = 0;
                            iDEC = 0;

                            lCount = lCount + 1;
                        }
                        crs.moveToNext();
                    }

                    // lCount stays 1 when no policy of this member passed the status filter. Such
                    // a member gets neither a name row nor a Total row.
                    if (lCount > 1) {
                        cell = new PdfPCell(new Phrase(new Phrase("Total:", txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        // Grand totals add each member's section total once. ltJAN..ltDEC are
                        // never reset between the Policies pass and the GIC pass, so they cover
                        // both. Example: member A has Jan 1,000 in Policies and 500 in GIC, and
                        // member B has Jan 2,000; ltJAN ends at 3,500.
                        ltJAN = ltJAN + iTotalJAN;
                        cell = new PdfPCell(new Phrase(new Phrase("" + clsfunctions.fnIntwithComma("" + iTotalJAN), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltFEB = ltFEB + iTotalFEB;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalFEB), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltMAR = ltMAR + iTotalMAR;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalMAR), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltAPR = ltAPR + iTotalAPR;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalAPR), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltMAY = ltMAY + iTotalMAY;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalMAY), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltJUN = ltJUN + iTotalJUN;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalJUN), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltJUL = ltJUL + iTotalJUL;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalJUL), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltAUG = ltAUG + iTotalAUG;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalAUG), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltSEP = ltSEP + iTotalSEP;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalSEP), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltOCT = ltOCT + iTotalOCT;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalOCT), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltNOV = ltNOV + iTotalNOV;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalNOV), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltDEC = ltDEC + iTotalDEC;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalDEC), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);
                    }

                    crs.close();
                } catch (Exception e) {
                    e.getStackTrace();
                }
                // These are cleared outside the try so a member that failed midway does not carry
                // its partial totals into the next member.
                iTotalJAN = 0;
                iTotalFEB = 0;
                iTotalMAR = 0;
                iTotalAPR = 0;
                iTotalMAY = 0;
                iTotalJUN = 0;
                iTotalJUL = 0;
                iTotalAUG = 0;
                iTotalSEP = 0;
                iTotalOCT = 0;
                iTotalNOV = 0;
                iTotalDEC = 0;
                crsrMember.moveToNext();
            }
            crsrMember.close();

            //GIC Start
            QueryStr = "Select PrimeKey,MemberName From FamilyMemberMaster Where Family_PrimeKey=" + MemName;
            // GIC rows are appended after every Policies row. A member with policies in both
            // tables therefore gets two separate name rows and two Total rows.
            crsrMember = db.rawQuery(QueryStr, null);
            crsrMember.moveToFirst();

            membercount = crsrMember.getCount();

            while (!crsrMember.isAfterLast()) {

                //Member Name
                String lMemberName = crsrMember.getString(1);

                // A failing member is skipped; the report goes on with the next one
                try {
                    // This is the second pass over the same members, against PoliciesGICN. Here
                    // the status is at index 24, the dates at 11 and 17, the amount at 21 and the
                    // pay mode at 16. Like Policies, these are positional indexes in "Select *".
                    Cursor crsr12 = db.rawQuery("Select * From PoliciesGICN Where GPayMode!='5' And GLA_PrimeKey=" + crsrMember.getString(0), null);
                    crsr12.moveToFirst();
                    policycount = crsr12.getCount();
                    int lCount = 1;
                    while (!crsr12.isAfterLast()) {
                        // Unlike the Policies pass, a null status is not replaced by an empty
                        // string here. contains() below then throws, and the per-member handler
                        // skips this member's remaining GIC rows. If this is the last status read,
                        // the null also reaches the grand-total test.
                        lPolStatus = crsr12.getString(24);

                        if (!lPolStatus.contains("Death") && !lPolStatus.contains("Surrender") && !lPolStatus.contains("Matured") && !lPolStatus.contains("Fully Paidup")) {

                            Date lDocDate = sdf.parse(ConvertToDate(crsr12.getString(11)));
                            Date lMatDate = sdf.parse(ConvertToDate(crsr12.getString(17)));
                            long lPAmount = Math.round(Double.parseDouble(crsr12.getString(21)));

                            // The pay mode is checked but does not change what is shown
                            if (crsr12.getString(16).contains("2") || crsr12.getString(16).contains("3") || crsr12.getString(16).contains("4")) {
                            }

                            int lNoOfPremPaid = Integer.parseInt(crsr12.getString(18));
                            // Column 21 must parse as a whole number for Long.parseLong, even
                            // though the line above accepts decimals through Double.parseDouble.
                            fnPolicyConditionGIC(crsr12.getString(24) == null ? "" : crsr12.getString(24), crsr12.getString(11), crsr12.getString(17), crsr12.getString(13), crsr12.getString(14), crsr12.getString(15), crsr12.getString(16), Long.parseLong(crsr12.getString(21)));

                            // As in the first pass, the name row is written only before this
                            // member's first shown GIC row.
                            if (lCount == 1) {
                                Phrase phrase = new Phrase(lMemberName, txtfront);
                                cell = new PdfPCell(new Phrase(phrase));
                                cell.setBackgroundColor(BaseColor.WHITE);
                                cell.setHorizontalAlignment(1);
                                cell.setVerticalAlignment(1);
                                cell.setUseAscender(true);
                                cell.setColspan(13);
                                cell.setBorderColor(BaseColor.BLACK);
                                cell.setPadding(4);
                                table.addCell(cell);
                            }

                            // Column 1 of the PoliciesGICN row fills the first column of the
                            // table.
                            cell = new PdfPCell(new Phrase(new Phrase(crsr12.getString(1), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            cell.setPadding(4);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase("" + clsfunctions.fnIntwithComma("" + iJAN), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iFEB), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iMAR), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iAPR), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iMAY), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iJUN), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iJUL), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iAUG), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iSEP), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iOCT), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iNOV), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iDEC), txtfront)));
                            cell.setHorizontalAlignment(1);
                            cell.setVerticalAlignment(5);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            iTotalJAN = iTotalJAN + iJAN;
                            iTotalFEB = iTotalFEB + iFEB;
                            iTotalMAR = iTotalMAR + iMAR;
                            iTotalAPR = iTotalAPR + iAPR;
                            iTotalMAY = iTotalMAY + iMAY;
                            iTotalJUN = iTotalJUN + iJUN;
                            iTotalJUL = iTotalJUL + iJUL;
                            iTotalAUG = iTotalAUG + iAUG;
                            iTotalSEP = iTotalSEP + iSEP;
                            iTotalOCT = iTotalOCT + iOCT;
                            iTotalNOV = iTotalNOV + iNOV;
                            iTotalDEC = iTotalDEC + iDEC;

                            // The month figures are cleared after each GIC row for the same reason
                            // as in the Policies pass.
                            iJAN = 0;
                            iFEB = 0;
                            iMAR = 0;
                            iAPR = 0;
                            iMAY = 0;
                            iJUN = 0;
                            iJUL = 0;
                            iAUG = 0;
                            iSEP = 0;
                            iOCT = 0;
                            iNOV = 0;
                            iDEC = 0;

                            lCount = lCount + 1;
                        }

                        crsr12.moveToNext();
                    }

                    // lCount stays 1 when no GIC row of this member passed the filter, so no Total
                    // row is written for it.
                    if (lCount > 1) {
                        cell = new PdfPCell(new Phrase(new Phrase("Total:", txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        // This adds to the same grand totals the Policies pass already filled.
                        ltJAN = ltJAN + iTotalJAN;
                        cell = new PdfPCell(new Phrase(new Phrase("" + clsfunctions.fnIntwithComma("" + iTotalJAN), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltFEB = ltFEB + iTotalFEB;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalFEB), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltMAR = ltMAR + iTotalMAR;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalMAR), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltAPR = ltAPR + iTotalAPR;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalAPR), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltMAY = ltMAY + iTotalMAY;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalMAY), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltJUN = ltJUN + iTotalJUN;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalJUN), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltJUL = ltJUL + iTotalJUL;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalJUL), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltAUG = ltAUG + iTotalAUG;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalAUG), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltSEP = ltSEP + iTotalSEP;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalSEP), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltOCT = ltOCT + iTotalOCT;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalOCT), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltNOV = ltNOV + iTotalNOV;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalNOV), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltDEC = ltDEC + iTotalDEC;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalDEC), txtfront)));
                        cell.setHorizontalAlignment(1);
                        cell.setVerticalAlignment(6);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);
                    }

                    crsr12.close();
                } catch (Exception e) {
                    e.getStackTrace();
                }
                // These are cleared outside the try so a failing member's partial GIC totals do
                // not reach the next member.
                iTotalJAN = 0;
                iTotalFEB = 0;
                iTotalMAR = 0;
                iTotalAPR = 0;
                iTotalMAY = 0;
                iTotalJUN = 0;
                iTotalJUL = 0;
                iTotalAUG = 0;
                iTotalSEP = 0;
                iTotalOCT = 0;
                iTotalNOV = 0;
                iTotalDEC = 0;
                crsrMember.moveToNext();
            }
            crsrMember.close();
            //GIC End

            txtfront = FontFactory.getFont("Arial", 10, Font.NORMAL);
            txtfront.setColor(BaseColor.BLACK);
            // Two empty bordered full-width rows separate the member blocks from the grand total.
            cell = new PdfPCell(new Phrase(new Phrase("", txtfront)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorderColor(BaseColor.BLACK);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase("", txtfront)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorderColor(BaseColor.BLACK);
            table.addCell(cell);

            // The grand total row depends on lPolStatus, which still holds the status of the last
            // policy read in either pass. That is the last GIC row read, or the last Policies row
            // when no GIC row was read at all. The row is shown only when that status is not
            // closed and the second member query (line 508) returned more than one member.
            if (!lPolStatus.contains("Death") && !lPolStatus.contains("Surrender") && !lPolStatus.contains("Matured") && !lPolStatus.contains("Fully Paidup") && membercount > 1) {
                cell = new PdfPCell(new Phrase(new Phrase("Grand Total:", txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                // A border value of 1 draws only the top edge, so the grand total row is ruled
                // above and open at the sides.
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                cell.setPadding(4);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase("" + clsfunctions.fnIntwithComma("" + ltJAN), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltFEB), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltMAR), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltAPR), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltMAY), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltJUN), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltJUL), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltAUG), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltSEP), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltOCT), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltNOV), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltDEC), txtfront)));
                cell.setHorizontalAlignment(1);
                cell.setVerticalAlignment(6);
                cell.setUseAscender(true);
                cell.setBorder(1);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
            }

            //Single Premium Message
            cell = new PdfPCell(new Phrase(new Phrase("", txtHeadFont)));
            // Borderless blank rows put space between the totals and the note.
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorder(0);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase("", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorder(0);
            table.addCell(cell);
            // The note spans all 13 columns, is left aligned (0) and has no border. Its leading
            // line breaks add space above the text.
            txtfront = FontFactory.getFont("Times-BoldItalic", 8);
            txtfront.setColor(BaseColor.BLACK);
            cell = new PdfPCell(new Phrase(new Phrase("\n\nNote: Single Premium Payment not shown in above calender. The figures shown here are for indicative purpose only.", txtfront)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(0);
            cell.setVerticalAlignment(5);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorder(0);
            table.addCell(cell);

        } catch (Exception ex) {
            Log.e("REPORT", "createPremCalc: " + ex.getMessage());
        }

        try {
            // These are relative widths. They sum to 11 + 12 × 7.4 = 99.8, so the policy column
            // takes about 11% of the width and each month about 7.4%.
            table.setWidths(new float[]{11, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f});

        } catch (DocumentException e) {
            Log.d("REPORT", "createPremCalc: " + e.getMessage());
        }

        // The A4 width of 595 points minus 10 gives 585 points. With the widths above, the policy
        // column is about 64.5 points and each month about 43.4 points.
        table.setTotalWidth(PageSize.A4.getWidth() - (5 * 2));
        // With the width locked, this absolute total overrides the 100 percent set at the start of
        // the method.
        table.setLockedWidth(true);


        return table;
    }
}
