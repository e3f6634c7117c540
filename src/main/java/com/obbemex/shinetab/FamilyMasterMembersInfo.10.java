package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * This Activity builds iText report tables from the local SQLite database for the family whose key
 * is held in MemName.
 */
public class FamilyMasterMembersInfo extends Activity {
    private SQLiteDatabase db;
    String StrQuery  ;
    CommonFunctions clsfunctions=new CommonFunctions();
    String MemName;
    /**
     * Builds the uninsured member list: a spacer row, a header row, one numbered row per member,
     * and two closing spacer rows.
     */
    public PdfPTable createMemberListU() {

        // The table has twelve columns, and every header and data cell spans two, so six cells
        // fill a row. A cell with any other span would shift every later row.
        PdfPTable table = new PdfPTable(12);
        table.setWidthPercentage(100f);

        Font normal = FontFactory.getFont("Times-Bold", 38);
        normal.setColor(BaseColor.DARK_GRAY);

        // Any exception from the query or a row ends this block. Rows already added stay in place,
        // and the table is still sized and returned.
        try {
            // This is an empty spacer row across all twelve columns.
            PdfPCell cell = new PdfPCell(new Phrase(new Phrase("",normal)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(12);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            // db must be open and MemName set before this method runs. MemName is matched against
            // Family_PrimeKey as written.
            StrQuery= "Select * From FamilyMemberMasterUninsured Where " +
                    "Family_PrimeKey=" + MemName ;
            Cursor cursor = db.rawQuery(StrQuery, null);

            Font normalfont1 = FontFactory.getFont("Arial", 9,Font.NORMAL);
            normalfont1.setColor(BaseColor.DARK_GRAY);
            BaseColor myColor = new BaseColor(217,217,217);


            cell = new PdfPCell(new Phrase(new Phrase("SrNo", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            // This grey replaces the white set above, so headers print on light grey.
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Name", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("DOB", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Age", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Profession", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Relation", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);



            Font rowFont = FontFactory.getFont("Arial", 10,Font.NORMAL);

            rowFont.setColor(BaseColor.BLACK);
            int i=1;
            // With no matching rows, the table holds only the header and the spacer rows.
            while (cursor.moveToNext()) {
                // i numbers the members from 1 in cursor order.
                cell = new PdfPCell(new Phrase(new Phrase("" + i++, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                cell.setPadding(4);
                table.addCell(cell);

                // Positions 2, 3, 4, 9 and 16 of the SELECT * result feed Name, DOB, Age,
                // Profession and Relation. This mapping therefore depends on the column order of
                // FamilyMemberMasterUninsured.
                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(2), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(3), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(4), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(9), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(16), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

            }

            cell = new PdfPCell(new Phrase(new Phrase("",normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(12);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("",normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(12);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

        } catch (Exception e) {
        }

        try {
            // There are twelve weights for twelve columns, and setWidths throws DocumentException
            // if the count differs. Each cell spans two columns, so the six visible columns get
            // 17, 24, 17, 24, 21 and 22 of the 125 total. For example, SrNo takes 17/125 of the
            // locked width.
            table.setWidths(new float[]{ 5,12,12,12,10,7,12,12,9,12,10,12});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());
        }
        // Locking the width makes this absolute width apply instead of the 100 percent set
        // earlier. On A4 it is 595 less 10, or 585 points.
        table.setTotalWidth(PageSize.A4.getWidth() - 10);
        table.setLockedWidth(true);
        return table;
    }
    /**
     * Builds the yearly cash-flow table. It has one row per year with cash in, cash out and their
     * difference, then a total row and a two-line footer.
     */
    public PdfPTable createCashFlow() {
        PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(100f);

        Font normal = FontFactory.getFont("Times-Bold", 38);
        normal.setColor(BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase("",normal)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setUseAscender(true);
        cell.setColspan(4);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);


            String query = "Select * From Policies Where " +
                    "Family_PrimeKey=" + MemName  +
                    " and (Status NOT IN ('Deleted') Or Status is NULL)";
            db.rawQuery(query,null).getCount();
            // There is one row per distinct year. Column 0 is the year, and columns 1 and 2 are
            // that year's summed CashIn and CashOut.
            Cursor cursor = db.rawQuery("select Year,sum(CashIn),sum(CashOut) from forrptFICTempCashFlow group by year",null);
            cursor.getCount();

            Font normalfont1 = FontFactory.getFont("Arial", 9,Font.NORMAL);
            normalfont1.setColor(BaseColor.DARK_GRAY);
            BaseColor myColor = new BaseColor(217,217,217);

            cell = new PdfPCell(new Phrase(new Phrase("Year", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("CashIn", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("CashOut", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);


            cell = new PdfPCell(new Phrase(new Phrase("NetAmount", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);




            Font rowFont = FontFactory.getFont("Arial", 10,Font.NORMAL);

            rowFont.setColor(BaseColor.BLACK);
            // These are running totals for the three amount columns, in whole units, used by the
            // Total row.
            long cntIdIn=0,cntIdOut=0,cntNd=0 ;
            while (cursor.moveToNext()) {

                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(0), rowFont)));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                cell.setPadding(5);
                table.addCell(cell);

                // Each yearly sum is rounded to a whole number before it is added, so the totals
                // are sums of rounded values. For example, 100.4 and 200.4 give 100 + 200 = 300,
                // not the 301 that rounding 300.8 would give. A year whose sum is NULL makes
                // parseDouble throw, and nothing in this method catches it.
                cntIdIn = cntIdIn + Math.round(Double.parseDouble(cursor.getString(1)));
                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cursor.getString(1)), rowFont)));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);


                cntIdOut = cntIdOut + Math.round(Double.parseDouble(cursor.getString(2)));
                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cursor.getString(2)), rowFont)));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);


                // Net uses the same rounded values as the two cells beside it, so each row reads
                // exactly in minus out. The net total also always equals the cash-in total minus
                // the cash-out total. For example, 1500.6 and 200.5 round to 1501 and 201, giving
                // a net of 1300, which can go negative.
                long longCashIn = Math.round(Double.parseDouble(cursor.getString(1)));
                long longCashOut = Math.round(Double.parseDouble(cursor.getString(2)));
                long longNetAmount = longCashIn-longCashOut ;
                cntNd= cntNd+longNetAmount;
                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(longNetAmount)), rowFont)));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

            }

            Font totalFont = FontFactory.getFont("Arial", 10,Font.NORMAL);

            totalFont.setColor(BaseColor.BLACK);
            // The Total row uses only a top border to set it apart from the yearly rows above.
            cell = new PdfPCell(new Phrase(new Phrase("Total", totalFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseAscender(true);
            cell.setBorder(Rectangle.TOP);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);





            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cntIdIn + ""), totalFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseAscender(true);
            cell.setBorder(Rectangle.TOP);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cntIdOut + ""), totalFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseAscender(true);
            cell.setBorder(Rectangle.TOP);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cntNd + ""), totalFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseAscender(true);
            cell.setBorder(Rectangle.TOP);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("",normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(7);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

             cell = new PdfPCell(new Phrase(new Phrase("",normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(7);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);


        Font FooterText = FontFactory.getFont("Times-BoldItalic", 9);
        FooterText.setColor(BaseColor.BLACK);

        String FooterLine="" +
                "#If loan is taken then maturity will be reduced (If loan is unpaid)."+
                Chunk.NEWLINE+"All Premium shown are Inclusive of GST."
        ;

        cell = new PdfPCell(new Phrase(new Phrase(FooterLine, FooterText)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(7);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);


        try {
            // Four equal weights give each column a quarter of the locked width, about 146 points
            // on A4.
            table.setWidths(new float[]{25,25,25,25});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());
        }
        table.setTotalWidth(PageSize.A4.getWidth() - 10);
        table.setLockedWidth(true);
        return table;
    }



}
