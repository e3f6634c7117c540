package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Activity that builds the PDF tables for a family's insurance summary from the local SQLite
 * database.
 */
public class FamilyMasterMembersInfo extends Activity {

    private SQLiteDatabase db;
    Databasehelper dbHandler = new Databasehelper(this);
    CommonFunctions clsfunctions = new CommonFunctions();
    BaseColor bColor = BaseColor.ORANGE;
    String day,month,MemName;
    /**
     * Premium of the policy currently being read; shared by both policy loops and reset to 0
     * before each policy.
     */
    long iJAN;
    double iPremYlyTotal=0;
    /**
     * Captured once when the activity is created, so every "today" computed below is that moment,
     * not the time the report is built.
     */
    Calendar cl = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Builds a 7-column table: an empty top row, a two-row header, one row per member holding
     * Policies rows, then one row per member holding PoliciesGICN rows, then a footnote. A member
     * with both kinds gets two rows. db and MemName must be set before this is called.
     */
    public PdfPTable createInsuranceSummaryO() {
        // Header fit: five cells span two rows and "Minimum Riskcover" spans two columns, so 5 + 2
        // = 7 fills the first header row. "Normal" and "Accidential" then fill the two free
        // columns of the second row.
        PdfPTable table = new PdfPTable(7);
        table.setWidthPercentage(100f);
        Font font = FontFactory.getFont("Times-Bold", 38);
        font.setColor(BaseColor.DARK_GRAY);
        Phrase phrase = new Phrase("", font);
        PdfPCell cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setUseAscender(true);
        cell.setColspan(7);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
         String query = "Select * From Policies Where Family_PrimeKey="+MemName;
        Cursor cursor = db.rawQuery(query, null);
        cursor.getCount();
        // Column order matters: index 0 is PrimeKey, 1 is MemberName and 2 is R_DOB, as read in
        // the loop below.
        query = "Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
        cursor = db.rawQuery(query,null);
        cursor.getCount();
        Font fTHead = FontFactory.getFont("Arial", 9, Font.NORMAL);
        fTHead.setColor(BaseColor.GRAY);
        BaseColor bTHeadColor=new BaseColor(217,217, 217);
        phrase = new Phrase("Name", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        // Two rows high so it lines up with the split "Minimum Riskcover" heading.
        cell.setRowspan(2);
        table.addCell(cell);
        phrase = new Phrase("DOB", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        cell.setRowspan(2);
        table.addCell(cell);
        phrase = new Phrase("No of Policy ", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        cell.setRowspan(2);
        table.addCell(cell);
        phrase = new Phrase("Total SA", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        cell.setRowspan(2);
        table.addCell(cell);
        phrase = new Phrase("Total Premium", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        cell.setRowspan(2);
        table.addCell(cell);
        phrase = new Phrase("Minimum Riskcover", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        // Spans the "Normal" and "Accidential" cells added next.
        cell.setColspan(2);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        table.addCell(cell);
        phrase = new Phrase("Normal", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        table.addCell(cell);
        phrase = new Phrase("Accidential", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        table.addCell(cell);
        Font fTdata = FontFactory.getFont("Arial", 10, Font.NORMAL);
        fTdata.setColor(BaseColor.BLACK);
        // With no members the cursor is already past the end, so the loop adds no rows.
        cursor.moveToFirst();
        // Count of policies for the current member; a data row is written only when it is at least
        // 1.
        long i=0;
        String memberName;
        // One row per member with policies in the Policies table
       while (!cursor.isAfterLast()) {
            memberName = !(cursor.getString(2).contains("1890") | cursor.getString(2).contains("0000")) ?cursor.getString(1):cursor.getString(1);
           String DOB=cursor.getString(2);
           String query1 = "Select * From Policies Where LA_PrimeKey=" + cursor.getString(0) ;
            Cursor pcursor = db.rawQuery(query1, null);
            double polSA=0;
            double pSA=0;
            double yPremium=0,gPremiSA=0, hPremium=0;
            if (pcursor.getCount() > 0) {
                iPremYlyTotal=0;
                pcursor.moveToFirst();
                while (!pcursor.isAfterLast()) {
                    // The derived condition is used only when column 26 is null.
                    String cPolCondition = getPolicyCondition(pcursor.getString(26)==null?"":pcursor.getString(26),pcursor.getString(5),pcursor.getString(12),pcursor.getString(6),pcursor.getString(7),pcursor.getString(8),pcursor.getString(9));
                    i = i + 1;
                    // Total SA adds every policy, closed ones included; pSA below adds only
                    // policies not marked Death, Surrender, Matured or Fully Paidup.
                    polSA = polSA + Double.parseDouble(pcursor.getString(10));
                    // Reset so that a failed parse in the try block adds 0, not the previous
                    // policy's premium.
                    iJAN =0;
                    try {
                        // Day and month are zero-padded to fit the dd-MM-yyyy pattern of df, so
                        // day 5 becomes "05".
                        int year = cl.get(Calendar.YEAR);
                        int month1 = cl.get(cl.MONTH) + 1;
                        int date = cl.get(cl.DATE);
                        day = date + "";
                        if (day.length() == 1) {
                            day = "0" + date;
                        }
                        month = month1 + "";
                        if (month.length() == 1) {
                            month = "0" + month1;
                        }
                        String sCurrentDate = day + "-" + month + "-" + year;
                        // Parsing a day-only string gives today at midnight, with no time of day.
                        Date dateCurr = df.parse(sCurrentDate);
                        iJAN = fnGSTPremium(dateCurr, pcursor.getString(5), pcursor.getString(12), pcursor.getString(6), Long.parseLong(pcursor.getString(18)), fnrMode(pcursor.getString(9)));
                    }
                    catch (Exception e)
                    {e.getStackTrace();}
                    // Convert the instalment premium to a yearly amount by payment mode
                    if(pcursor.getString(9).equals("0")){
                        // Example: an instalment of 1500 with mode "2" adds 1500 × 4 = 6000 to the
                        // yearly total.
                        hPremium=Double.parseDouble(""+iJAN);
                        yPremium=yPremium+hPremium;
                    }
                    else if(pcursor.getString(9).equals("1")){
                        hPremium=Double.parseDouble(""+iJAN)*2;
                        yPremium=yPremium+hPremium;
                    }
                    else if(pcursor.getString(9).equals("2")){
                        hPremium=Double.parseDouble(""+iJAN)*4;
                        yPremium=yPremium+hPremium;
                    }
                    else if(pcursor.getString(9).equals("3")||pcursor.getString(9).equals("4")){
                        hPremium=Double.parseDouble(""+iJAN)*12;
                        yPremium=yPremium+hPremium;
                    }
                    else{
                        // Any other mode code adds nothing to the yearly premium.
                        hPremium=0;
                        yPremium=yPremium+hPremium;
                    }
                    // A stored condition in column 26 takes precedence over the derived one.
                    // Matching is by substring and is case-sensitive.
                    if(pcursor.getString(26)!=null) {
                        if (!(pcursor.getString(26).contains("Death") | pcursor.getString(26).contains("Surrender") | pcursor.getString(26).contains("Matured") | pcursor.getString(26).contains("Fully Paidup"))) {
                            pSA = pSA + Double.parseDouble(pcursor.getString(10));
                            // When column 11 is above 0, the sum assured counts twice toward the
                            // accidental cover. Example: 100000 adds 200000, or only 100000 when
                            // column 11 is 0 or less.
                            if (Integer.parseInt(pcursor.getString(11)) <= 0) {
                                gPremiSA = gPremiSA + Double.parseDouble(pcursor.getString(10));
                            } else {
                                gPremiSA = gPremiSA + Double.parseDouble(pcursor.getString(10)) * 2;
                            }
                        }
                    }else{
                        if (!(cPolCondition.contains("Death") | cPolCondition.contains("Surrender") | cPolCondition.contains("Matured") | cPolCondition.contains("Fully Paidup"))) {
                            pSA = pSA + Double.parseDouble(pcursor.getString(10));
                            if (Integer.parseInt(pcursor.getString(11)) <= 0) {
                                gPremiSA = gPremiSA + Double.parseDouble(pcursor.getString(10));
                            } else {
                                gPremiSA = gPremiSA + Double.parseDouble(pcursor.getString(10)) * 2;
                            }
                        }
                    }
                    pcursor.moveToNext();
                }

            }
            // Members with no policies in this table get no row.
            if (i >= 1) {
                phrase = new Phrase(memberName, fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                cell.setPadding(4);
                table.addCell(cell);
                phrase = new Phrase(dbHandler.ConvertToDate(DOB), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + i, fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                // The cast drops any fraction before formatting, so 125000.75 is shown from
                // 125000.
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) polSA), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                // These four values must follow the header order: Total SA, Total Premium, Normal,
                // Accidential.
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) yPremium), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) pSA), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) gPremiSA), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

            }
            // Reset so the next member counts from zero.
            i = 0;

            cursor.moveToNext();
        }

        // A fresh member query for the second pass, because the first cursor was read to its end.
        String query3 = "Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
        Cursor cursor3 = db.rawQuery(query3, null);
       String DOB="";
        cursor3.moveToFirst();
        // One row per member with policies in the PoliciesGICN table
        while (!cursor3.isAfterLast()) {
            memberName = !(cursor3.getString(2).contains("1890") | cursor3.getString(2).contains("0000")) ?cursor3.getString(1):cursor3.getString(1);
            DOB=cursor3.getString(2);
            // PoliciesGICN uses different column positions: 16 is the mode, 18 the sum assured, 21
            // the instalment and 24 the condition.
            String cQuery = "Select * From PoliciesGICN Where GLA_PrimeKey=" + cursor3.getString(0);
            Cursor ccursor = db.rawQuery(cQuery, null);
            i=0;
              double hPremium=0;
            double polSA=0.0,cpolSA=0.0,yPremium=0;
            if (ccursor.getCount() > 0) {
                iPremYlyTotal=0;
                ccursor.moveToFirst();
                while (!ccursor.isAfterLast()) {
                    String sMemCondition1 = ccursor.getString(24)==null?"":ccursor.getString(24);
                    i = i + 1;
                    // Every policy counts toward Total SA; cpolSA below counts only those not
                    // marked Death, Surrender, Matured or Fully Paidup.
                    polSA=polSA+Double.parseDouble(ccursor.getString(18));
                    iJAN =0;
                    try {
                        int year = cl.get(Calendar.YEAR);
                        int month1 = cl.get(cl.MONTH) + 1;
                        int date = cl.get(cl.DATE);
                        day = date + "";
                        if (day.length() == 1) {
                            day = "0" + date;
                        }
                        month = month1 + "";
                        if (month.length() == 1) {
                            month = "0" + month1;
                        }
                        String cCurrentDate = day + "-" + month + "-" + year;
                        df.parse(cCurrentDate);
                        // A null or non-numeric instalment leaves iJAN at 0, so the policy adds no
                        // premium.
                        iJAN = Long.parseLong(ccursor.getString(21));
                    }
                    catch (Exception e)
                    {e.getStackTrace();
                    }
                    // Convert the instalment premium to a yearly amount by payment mode
                    if(ccursor.getString(16).equals("0")){
                        hPremium=Double.parseDouble(""+iJAN);
                        yPremium=yPremium+hPremium;
                    }
                    else if(ccursor.getString(16).equals("1")){
                        hPremium=Double.parseDouble(""+iJAN)*2;
                        yPremium=yPremium+hPremium;
                    }
                    else if(ccursor.getString(16).equals("2")){
                        hPremium=Double.parseDouble(""+iJAN)*4;
                        yPremium=yPremium+hPremium;
                    }
                    else  if(ccursor.getString(16).equals("3")||ccursor.getString(16).equals("4")){
                        hPremium=Double.parseDouble(""+iJAN)*12;
                        yPremium=yPremium+hPremium;
                    }
                    else{
                        hPremium=0;
                        yPremium=yPremium+hPremium;
                    }
                    // When column 24 is null, sMemCondition1 is empty, so no condition matches and
                    // the policy always counts.
                    if(ccursor.getString(24)!=null) {

                            if (!(ccursor.getString(24).contains("Death") | ccursor.getString(24).contains("Surrender") | ccursor.getString(24).contains("Matured") | ccursor.getString(24).contains("Fully Paidup"))) {

                                cpolSA = cpolSA + Double.parseDouble(ccursor.getString(18));

                            }
                        }
                    else{
                        if (!(sMemCondition1.contains("Death") | sMemCondition1.contains("Surrender") | sMemCondition1.contains("Matured") | sMemCondition1.contains("Fully Paidup"))) {

                            cpolSA = cpolSA + Double.parseDouble(ccursor.getString(18));

                        }
                    }
                    ccursor.moveToNext();
                }
            }
            if (i >= 1) {
                phrase = new Phrase(memberName, fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                cell.setPadding(4);
                table.addCell(cell);
                phrase = new Phrase(dbHandler.ConvertToDate(DOB), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + i, fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) polSA), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) yPremium), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                // The filtered sum assured goes in the "Normal" column.
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) cpolSA), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                // No accidental cover is shown for these policies
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("0"), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
            }
            cursor3.moveToNext();
        }

        cursor3.close();


        // Two empty, borderless full-width rows put space between the data and the footnote.
        phrase = new Phrase("", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setUseAscender(true);
        cell.setColspan(7);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        phrase = new Phrase("", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setUseAscender(true);
        cell.setColspan(7);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        Font font1 = FontFactory.getFont("Times-BoldItalic", 9);
        font1.setColor(BaseColor.BLACK);
        phrase = new Phrase("\n\n*Shown yearly premium and non single premium in Total. All Premiums shown are inclusive of GST.", font1);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(7);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        try {
            // Relative widths: 18 + 6 × 12 = 90, so Name gets 20% and each other column about
            // 13.3%. The array length must equal the 7 columns, or DocumentException is thrown and
            // only logged.
            table.setWidths(new float[]{18f, 12f, 12f, 12f, 12f, 12f, 12f});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());
        }
        // A4 is 595 points wide, so the table is locked at 585 points. With the width locked, this
        // value governs, not the 100% set above.
        table.setTotalWidth(PageSize.A4.getWidth() - 10);
        table.setLockedWidth(true);
        return table;
    }

    /**
     * Single-cell banner at 80% page width: white bold 28-point text on bColor.
     */
    public PdfPTable createHeading(String sName) {

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(80f);

        Font fHead = FontFactory.getFont("Arial", 28, Font.BOLD);
        fHead.setColor(BaseColor.WHITE);
        Phrase phrase = new Phrase(sName, fHead);
        PdfPCell cell = new PdfPCell(new Phrase(phrase));
        cell.setPaddingBottom(12f);
        cell.setBackgroundColor(bColor);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);

        return table;
    }
    /**
     * True only when the due date is strictly before today and the year difference from
     * DateExtension is at most 5. sDueDate must be day, month, year with "-" or "/" separators;
     * any other form makes the Joda parse throw.
     */
    private boolean lapsewithin5(String sDueDate) {
        // Also overwrites the shared day and month fields used by createInsuranceSummaryO.
        int year = cl.get(Calendar.YEAR);
        int month1 = cl.get(cl.MONTH) + 1;
        int date = cl.get(cl.DATE);
        day = date + "";
        if (day.length() == 1) {
            day = "0" + date;
        }
        month = month1 + "";
        if (month.length() == 1) {
            month = "0" + month1;
        }
        boolean blnDue = true;
        String sCurrentDate = day + "/" + month + "/" + year;
        // Dashes become slashes, so "05-03-2019" and "05/03/2019" both parse.
        DateTime endDate = DateTime.parse(sDueDate.replace("-","/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
        DateTime curDate = DateTime.parse(sCurrentDate, DateTimeFormat.forPattern("dd/MM/yyyy"));
        new DateExtension.DateEnum();
        int iLapseYear= (int) DateExtension.Difference(sCurrentDate,sDueDate.replace("-","/")).Years;
        // Due only when the due date has passed and the lapse is at most five years
        if((endDate.isBefore(curDate) && (iLapseYear<=5)))
        {
            blnDue = true;}
        else{
            blnDue = false;
        }
        return blnDue;
    }


}
