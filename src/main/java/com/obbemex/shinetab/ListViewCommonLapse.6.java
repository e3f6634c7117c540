package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Activity that builds the lapse-due PDF table from the list shown on screen. adapter is static,
 * so every instance of this activity reads the same list and selection.
 */
public class ListViewCommonLapse extends Activity {
    public static ListView_CustomizedListAdapterLapse adapter;
    String PolicyNo,ReportName;
    TextView lblheading;
    /**
     * Per-record figures printed in the Inst., Late Fee and Pay Premium cells. Each record prints
     * them as they stand right after its prcCalCommission call, and they start at 0.
     */
    long iLateFee =0,iTotalPremium =0,iPendingInst =0;
    SQLiteDatabase db;
    CommonFunctions clsFunctions;
    Spinner cmbAgency;
    CheckBox chkAddress;
    BaseColor bColor;
    /**
     * Builds the whole report table in this order: title row, column headings, an optional
     * full-width Address heading, then one record per printed item, then the column widths. A
     * record is followed by an address row when chkAddress is ticked. Exceptions are printed and
     * never thrown, so a table is always returned.
     */
    public PdfPTable createReportTableLapseDue(){
        int iCol=0;

        // The eleven fixed columns, plus Agency when "Select All" is chosen. The same contains
        // test is repeated for the title span, the Agency heading, each record's agency cell and
        // the widths, and all of them must agree. getSelectedItem() must not be null, because
        // calling toString on null throws before any table exists.
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            iCol= 12;
        } else {
            iCol= 11;
        }

        // iText fills cells left to right and starts a new row after iCol cells. Every row must
        // therefore add exactly iCol cells, or one cell spanning iCol, or later cells shift into
        // the wrong columns.
        PdfPTable table = new PdfPTable(iCol);
        table.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
        // The table stretches across the full available page width.
        table.setWidthPercentage(100);
        Font font1 = FontFactory.getFont(FontFactory.TIMES_BOLD,24);
        font1.setColor(bColor);

        String heading = lblheading.getText().toString();

        Phrase myText = new Phrase(heading,font1);
        Phrase myText2 = new Phrase(myText);
        PdfPCell myCellgRow = new PdfPCell(myText2);
        // A 38pt fixed height leaves room for the 24pt bold title.
        myCellgRow.setFixedHeight(38);
        myCellgRow.setUseAscender(true);
        myCellgRow.setVerticalAlignment(Element.ALIGN_MIDDLE);
        myCellgRow.setBackgroundColor(BaseColor.WHITE);
        myCellgRow.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        // The title spans every column, so the headings begin on a fresh row.
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            myCellgRow.setColspan(12);
        } else {
            myCellgRow.setColspan(11);
        }
        table.addCell(myCellgRow);
        Font font2 = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2.setColor(BaseColor.WHITE);

        // The heading order must match the cell order in each record and the order of fltWidth
        // below.
        Phrase headerRowText = new Phrase("Sr No",font2);
        Phrase newRowH = new Phrase(headerRowText);
        PdfPCell headerCell = new PdfPCell(newRowH);
        headerCell.setBackgroundColor(bColor);
        headerCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell.setUseAscender(true);
        headerCell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell);

        Font font2a = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2a.setColor(BaseColor.WHITE);

        Phrase headerRowText1 = new Phrase("Name, Mobile",font2a);
        Phrase newRowH1 = new Phrase(headerRowText1);
        PdfPCell headerCell1 = new PdfPCell(newRowH1);
        headerCell1.setBackgroundColor(bColor);
        headerCell1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell1.setUseAscender(true);
        headerCell1.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell1);


        headerRowText = new Phrase("Policy No",font2);
        newRowH = new Phrase(headerRowText);
        headerCell = new PdfPCell(newRowH);
        headerCell.setBackgroundColor(bColor);
        headerCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell.setUseAscender(true);
        headerCell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell);

        Font font2b = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2b.setColor(BaseColor.WHITE);

        Phrase headerRowText2 = new Phrase("DOC",font2b);
        Phrase newRowH2 = new Phrase(headerRowText2);
        PdfPCell headerCell2= new PdfPCell(newRowH2);
        headerCell2.setBackgroundColor(bColor);
        headerCell2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell2.setUseAscender(true);
        headerCell2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell2);

        Font font2c = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2c.setColor(BaseColor.WHITE);

        Phrase headerRowText3 = new Phrase("Plan",font2c);
        Phrase newRowH3 = new Phrase(headerRowText3);
        PdfPCell headerCell3= new PdfPCell(newRowH3);
        headerCell3.setBackgroundColor(bColor);
        headerCell3.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell3.setUseAscender(true);
        headerCell3.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell3);

        Font font2d = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2d.setColor(BaseColor.WHITE);

        Phrase headerRowText4 = new Phrase("Pay Mode",font2d);
        Phrase newRowH4 = new Phrase(headerRowText4);
        PdfPCell headerCell4= new PdfPCell(newRowH4);
        headerCell4.setBackgroundColor(bColor);
        headerCell4.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell4.setUseAscender(true);
        headerCell4.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell4);

        Font font2e = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2e.setColor(BaseColor.WHITE);

        Phrase headerRowText5 = new Phrase("FUP",font2e);
        Phrase newRowH5 = new Phrase(headerRowText5);
        PdfPCell headerCell5= new PdfPCell(newRowH5);
        headerCell5.setBackgroundColor(bColor);
        headerCell5.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell5.setUseAscender(true);
        headerCell5.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell5);

        Font font2f = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2f.setColor(BaseColor.WHITE);

        Phrase headerRowText6 = new Phrase("Premium",font2f);
        Phrase newRowH6 = new Phrase(headerRowText6);
        PdfPCell headerCell6= new PdfPCell(newRowH6);
        headerCell6.setBackgroundColor(bColor);
        headerCell6.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell6.setUseAscender(true);
        headerCell6.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell6);

        Font font2g = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2g.setColor(BaseColor.WHITE);

        Phrase headerRowText7 = new Phrase("Inst.",font2g);
        Phrase newRowH7 = new Phrase(headerRowText7);
        PdfPCell headerCell7= new PdfPCell(newRowH7);
        headerCell7.setBackgroundColor(bColor);
        headerCell7.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell7.setUseAscender(true);
        headerCell7.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell7);

        Font font2h = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2h.setColor(BaseColor.WHITE);

        Phrase headerRowText8 = new Phrase("Late Fee",font2h);
        Phrase newRowH8 = new Phrase(headerRowText8);
        PdfPCell headerCell8= new PdfPCell(newRowH8);
        headerCell8.setBackgroundColor(bColor);
        headerCell8.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell8.setUseAscender(true);
        headerCell8.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell8);

        Font font2i = FontFactory.getFont(FontFactory.HELVETICA_BOLD,9);
        font2i.setColor(BaseColor.WHITE);

        Phrase headerRowText9 = new Phrase("Pay Premium",font2i);
        Phrase newRowH9 = new Phrase(headerRowText9);
        PdfPCell headerCell9= new PdfPCell(newRowH9);
        headerCell9.setBackgroundColor(bColor);
        headerCell9.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        headerCell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell9.setUseAscender(true);
        headerCell9.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(headerCell9);


        // Agency is the last (twelfth) heading, matching the agency cell added after Pay Premium
        // in each record.
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            Font font9b = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
            font9b.setColor(BaseColor.WHITE);

            Phrase headerRowText10b = new Phrase("Agency", font9b);
            Phrase newRowH10b = new Phrase(headerRowText10b);
            PdfPCell headerCell10b = new PdfPCell(newRowH10b);
            headerCell10b.setBackgroundColor(bColor);
            headerCell10b.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            headerCell10b.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerCell10b.setUseAscender(true);
            headerCell10b.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(headerCell10b);

            // The Address heading spans all 12 columns and forms its own row under the headings,
            // mirroring the address row under each record.
            if (chkAddress.isChecked()) {

                Font font9a = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
                font9a.setColor(BaseColor.WHITE);

                Phrase headerRowText10a = new Phrase("Address", font9a);
                Phrase newRowH10a = new Phrase(headerRowText10a);
                PdfPCell headerCell10a = new PdfPCell(newRowH10a);
                headerCell10a.setBackgroundColor(bColor);
                headerCell10a.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                headerCell10a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                headerCell10a.setUseAscender(true);
                headerCell10a.setFixedHeight(15f);
                headerCell10a.setBorderColor(BaseColor.LIGHT_GRAY);
                headerCell10a.setColspan(12);
                table.addCell(headerCell10a);


            }
        } else {
            // Same Address heading, but spanning the 11 columns used when no agency column exists.
            if (chkAddress.isChecked()) {

                Font font8a = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
                font8a.setColor(BaseColor.WHITE);

                Phrase headerRowText10a = new Phrase("Address", font8a);
                Phrase newRowH10a = new Phrase(headerRowText10a);
                PdfPCell headerCell10a = new PdfPCell(newRowH10a);
                headerCell10a.setBackgroundColor(bColor);
                headerCell10a.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                headerCell10a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                headerCell10a.setUseAscender(true);
                headerCell10a.setFixedHeight(15f);
                headerCell10a.setBorderColor(BaseColor.LIGHT_GRAY);
                headerCell10a.setColspan(11);
                table.addCell(headerCell10a);

            }
        }

        Font font3 = FontFactory.getFont(FontFactory.HELVETICA_BOLD,10);
        font3.setColor(BaseColor.BLACK);
        // serial numbers only the records actually printed.
        int serial = 1;
        String strAddress;
        // Every adapter item is visited. Only PolicyDetails reports print all of them; other
        // reports print only the ticked ones.
        for(int irow=0; irow<adapter.getCount(); irow++){
            // An exception anywhere in a record is printed and the loop moves to the next item.
            // Any cells already added for that record stay in the table.
            try{
                // Reports whose name contains "PolicyDetails" go to the else branch, which prints
                // every item regardless of ticks.
                if (!ReportName.contains("PolicyDetails")) {
                    // only the rows ticked in the list are printed
                    if (ListView_CustomizedListAdapterLapse.state.get(irow + 1).equals(true) == true) {
                        // This call must come before the record's cells, because the Inst., Late
                        // Fee and Pay Premium cells print iPendingInst, iLateFee and iTotalPremium
                        // as they are after it returns. All numeric arguments are passed as
                        // strings.
                        prcCalCommission(db,
                                ((ListViewItems) adapter.getItem(irow)).PolStatus,
                                ((ListViewItems) adapter.getItem(irow)).DOC,
                                ((ListViewItems) adapter.getItem(irow)).FUP,
                                ((ListViewItems) adapter.getItem(irow)).Mode,
                                ((ListViewItems) adapter.getItem(irow)).Premium + "",
                                ((ListViewItems) adapter.getItem(irow)).Term + "",
                                ((ListViewItems) adapter.getItem(irow)).PPT + "",
                                ((ListViewItems) adapter.getItem(irow)).Plan + ""
                        );
                        Phrase rText1 = new Phrase(serial + "", font3);
                        Phrase yRow1 = new Phrase(rText1);
                        PdfPCell yCell1 = new PdfPCell(yRow1);
                        yCell1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                        yCell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        // Data cells have no bottom border. The address row below (bottom, left
                        // and right borders) or the next record's top border closes the box.
                        yCell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell1.setUseAscender(true);
                        yCell1.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell1);
                        // Because serial rises only here, printed records are numbered 1, 2, 3
                        // with no gaps for unticked items.
                        serial = serial + 1;

                        // A MobileNo shorter than four characters, including empty, prints as "(No
                        // Mobile No.)". A null MobileNo throws here, after the Sr No cell has been
                        // added.
                        if (((ListViewItems) adapter.getItem(irow)).MobileNo.length() >= 4) {
                            Phrase rText1a = new Phrase(((ListViewItems) adapter.getItem(irow)).HolderName + " (" + ((ListViewItems) adapter.getItem(irow)).MobileNo + ")", font3);
                            Phrase yRow1a = new Phrase(rText1a);
                            PdfPCell yCell1a = new PdfPCell(yRow1a);
                            yCell1a.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                            yCell1a.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                            yCell1a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            yCell1a.setUseAscender(true);
                            yCell1a.setBorderColor(BaseColor.LIGHT_GRAY);
                            table.addCell(yCell1a);
                        } else {
                            Phrase rText1a = new Phrase(((ListViewItems) adapter.getItem(irow)).HolderName + " (No Mobile No.)", font3);
                            Phrase yRow1a = new Phrase(rText1a);
                            PdfPCell yCell1a = new PdfPCell(yRow1a);
                            yCell1a.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                            yCell1a.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                            yCell1a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            yCell1a.setUseAscender(true);
                            yCell1a.setBorderColor(BaseColor.LIGHT_GRAY);
                            table.addCell(yCell1a);
                        }
                        Phrase rText = new Phrase(((ListViewItems) adapter.getItem(irow)).PolicyNo, font3);
                        Phrase yRow = new Phrase(rText);
                        PdfPCell yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);


                        // DOC goes through ConvertToDate for display.
                        rText = new Phrase(clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(irow)).DOC), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);

                        // Shown as Plan-Term/PPT; for example plan 814, term 20, PPT 16 prints
                        // "814-20/16".
                        rText = new Phrase(((ListViewItems) adapter.getItem(irow)).Plan + "-" + ((ListViewItems) adapter.getItem(irow)).Term + "/" + ((ListViewItems) adapter.getItem(irow)).PPT, font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);

                        rText = new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(irow)).Mode), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setUseAscender(true);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);


                        // Any "FUP: " label is removed, so only the date text reaches
                        // ConvertToDate.
                        rText = new Phrase(clsFunctions.ConvertToDate((((ListViewItems) adapter.getItem(irow)).FUP.replace("FUP: ", ""))), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);

                        // The premium and the three computed figures are right-aligned so the
                        // amounts line up in their columns.
                        rText = new Phrase(clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(irow)).Premium), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setUseAscender(true);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);

                        // Printed raw, without comma formatting, unlike the two amounts that
                        // follow.
                        rText = new Phrase(iPendingInst + "", font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);


                        rText = new Phrase(clsFunctions.fnIntwithComma(iLateFee + "") + "", font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);


                        rText = new Phrase(clsFunctions.fnIntwithComma(iTotalPremium + ""), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setUseAscender(true);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);

                        // The Agency column exists only in "Select All" mode, so only then does
                        // each record run this lookup.
                        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                            // Two queries: first the policy's Agency_Primekey from Policies, then
                            // the AgencyCode for that key from AgencyMaster. Single quotes in the
                            // policy number are doubled so it stays one SQL string literal, e.g.
                            // A'1 becomes 'A''1'. The leading space sets the code off the cell's
                            // left edge.
                            rText = new Phrase(" " + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='" + String.valueOf(((ListViewItems) adapter.getItem(irow)).PolicyNo).replace("'", "''") + "'")), font3);
                            yRow = new Phrase(rText);
                            yCell = new PdfPCell(yRow);
                            yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                            yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                            yCell.setUseAscender(true);
                            yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                            table.addCell(yCell);
                            // Only with addresses ticked does each record get a second, full-width
                            // row.
                            if (chkAddress.isChecked() == true) {
                                if (((ListViewItems) adapter.getItem(irow)).Address != null) {
                                    // The text "DOB" is removed wherever it occurs, and so are
                                    // "Mobile No," and "Pls Update Address,". The rest is trimmed,
                                    // and if nothing remains the cell shows "-".
                                    strAddress = ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("") == true ? "-" : ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                                    rText = new Phrase(strAddress, font3);
                                    yRow = new Phrase(rText);

                                } else {
                                    // A null Address gives an empty address row rather than "-".
                                    rText = new Phrase("", font3);
                                    yRow = rText;
                                }


                                // The address cell spans all 12 columns, so it fills a row by
                                // itself under its record. Its fixed 15pt height keeps that row
                                // one line high however long the address is.
                                yCell = new PdfPCell(yRow);
                                yCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                yCell.setVerticalAlignment(Element.ALIGN_TOP);
                                yCell.setUseAscender(true);
                                yCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                                yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                                yCell.setFixedHeight(15f);
                                yCell.setColspan(12);
                                table.addCell(yCell);
                            }
                        } else {
                            // Without the agency column, the address row must span 11 columns to
                            // fill its row.
                            if (chkAddress.isChecked() == true) {
                                if (((ListViewItems) adapter.getItem(irow)).Address != null) {
                                    // Same label stripping as the agency branch: the label texts
                                    // are removed and trimmed, and an empty result shows "-".
                                    strAddress = ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("") == true ? "-" : ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                                    rText = new Phrase(strAddress, font3);
                                    yRow = new Phrase(rText);

                                } else {
                                    rText = new Phrase("", font3);
                                    yRow = rText;
                                }

                                // The colspan of 11 matches the table's column count in this mode.
                                yCell = new PdfPCell(yRow);
                                yCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                                yCell.setVerticalAlignment(Element.ALIGN_TOP);
                                yCell.setUseAscender(true);
                                yCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                                yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                                yCell.setFixedHeight(15f);
                                yCell.setColspan(11);
                                table.addCell(yCell);
                            }
                        }
                    }
                }else {
                    // This branch repeats the ticked-record layout cell for cell. Any change to
                    // one branch must be made in the other, or the two report kinds will show
                    // different columns.
                    prcCalCommission(db,
                            ((ListViewItems) adapter.getItem(irow)).PolStatus,
                            ((ListViewItems) adapter.getItem(irow)).DOC,
                            ((ListViewItems) adapter.getItem(irow)).FUP,
                            ((ListViewItems) adapter.getItem(irow)).Mode,
                            ((ListViewItems) adapter.getItem(irow)).Premium+"",
                            ((ListViewItems) adapter.getItem(irow)).Term+"",
                            ((ListViewItems) adapter.getItem(irow)).PPT+"",
                            ((ListViewItems) adapter.getItem(irow)).Plan+""
                    );
                    Phrase rText1 = new Phrase(serial + "", font3);
                    Phrase yRow1 = new Phrase(rText1);
                    PdfPCell yCell1 = new PdfPCell(yRow1);
                    yCell1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                    yCell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell1.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell1.setUseAscender(true);
                    yCell1.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell1);
                    serial=serial+1;

                    // As above: a MobileNo shorter than four characters prints "(No Mobile No.)",
                    // and a null MobileNo throws after the Sr No cell.
                    if (((ListViewItems) adapter.getItem(irow)).MobileNo.length() >= 4) {
                        Phrase rText1a = new Phrase(((ListViewItems) adapter.getItem(irow)).HolderName+" ("+((ListViewItems) adapter.getItem(irow)).MobileNo+")", font3);
                        Phrase yRow1a = new Phrase(rText1a);
                        PdfPCell yCell1a = new PdfPCell(yRow1a);
                        yCell1a.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell1a.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                        yCell1a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell1a.setUseAscender(true);
                        yCell1a.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell1a);
                    }else {
                        Phrase rText1a = new Phrase(((ListViewItems) adapter.getItem(irow)).HolderName+" (No Mobile No.)", font3);
                        Phrase yRow1a = new Phrase(rText1a);
                        PdfPCell yCell1a = new PdfPCell(yRow1a);
                        yCell1a.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell1a.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                        yCell1a.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell1a.setUseAscender(true);
                        yCell1a.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell1a);
                    }
                    Phrase rText=new Phrase(((ListViewItems)adapter.getItem(irow)).PolicyNo,font3);
                    Phrase yRow=new Phrase(rText);
                    PdfPCell yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);


                    rText=new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(irow)).DOC),font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    rText=new Phrase(((ListViewItems)adapter.getItem(irow)).Plan+"-"+((ListViewItems)adapter.getItem(irow)).Term+"/"+((ListViewItems)adapter.getItem(irow)).PPT,font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    rText=new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(irow)).Mode),font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setUseAscender(true);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);


                    // The "FUP: " label is stripped before date conversion, as in the other
                    // branch.
                    rText=new Phrase(clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(irow)).FUP.replace("FUP: ","")),font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    rText=new Phrase(clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(irow)).Premium),font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setUseAscender(true);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    // The pending instalment count is printed raw, without comma formatting.
                    rText=new Phrase(iPendingInst+"",font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    rText=new Phrase(clsFunctions.fnIntwithComma(iLateFee+"")+"",font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);


                    rText=new Phrase(clsFunctions.fnIntwithComma(iTotalPremium+""),font3);
                    yRow=new Phrase(rText);
                    yCell=new PdfPCell(yRow);
                    yCell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
                    yCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    yCell.setUseAscender(true);
                    yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(yCell);

                    if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                        // Same two-step agency lookup as above, with quotes in the policy number
                        // doubled inside the SQL literal.
                        rText = new Phrase(" " + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='" + String.valueOf(((ListViewItems) adapter.getItem(irow)).PolicyNo).replace("'", "''") + "'")), font3);
                        yRow = new Phrase(rText);
                        yCell = new PdfPCell(yRow);
                        yCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                        yCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        yCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                        yCell.setUseAscender(true);
                        yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                        table.addCell(yCell);
                        if (chkAddress.isChecked() == true) {
                            if(((ListViewItems) adapter.getItem(irow)).Address != null) {
                                // The same label stripping as the other branch. An address left
                                // empty after stripping prints "-".
                                strAddress = ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")==true?"-":((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                                rText = new Phrase(strAddress, font3);
                                yRow = new Phrase(rText);

                            }else{
                                // A null Address again gives an empty row, not "-".
                                rText = new Phrase("", font3);
                                yRow = rText;
                            }

                            // This row spans all 12 columns at a fixed 15pt, with borders that
                            // close the record box above it.
                            yCell = new PdfPCell(yRow);
                            yCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                            yCell.setVerticalAlignment(Element.ALIGN_TOP);
                            yCell.setUseAscender(true);
                            yCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                            yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                            yCell.setFixedHeight(15f);
                            yCell.setColspan(12);
                            table.addCell(yCell);
                        }
                    }else {
                        if (chkAddress.isChecked() == true) {
                            if(((ListViewItems) adapter.getItem(irow)).Address != null) {
                                strAddress = ((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")==true?"-":((ListViewItems) adapter.getItem(irow)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                                rText = new Phrase(strAddress, font3);
                                yRow = new Phrase(rText);

                            }else{
                                rText = new Phrase("", font3);
                                yRow = rText;
                            }

                            // The 11-column variant of the full-width address row.
                            yCell = new PdfPCell(yRow);
                            yCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                            yCell.setVerticalAlignment(Element.ALIGN_TOP);
                            yCell.setUseAscender(true);
                            yCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                            yCell.setBorderColor(BaseColor.LIGHT_GRAY);
                            yCell.setFixedHeight(15f);
                            yCell.setColspan(11);
                            table.addCell(yCell);
                        }
                    }
                }
            }catch (Exception ex){ex.printStackTrace();}
        }

        float[] fltWidth;

        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            // Relative widths, one per column. With the agency column they add up to 100, so each
            // is a percentage: Name, Mobile gets 27%. Without it they add up to 92, so the same 27
            // gives that column about 29% of the width.
            fltWidth= new float[]{4, 27, 8,8,8,8,8,6,4,5,6,8};
        } else {
            fltWidth= new float[]{4, 27, 8,8,8,8,8,6,4,5,6};
        }

        // setWidths throws DocumentException when the array length differs from the column count.
        // The exception is only printed here, and the table keeps equal column widths.
        try {
            table.setWidths(fltWidth);
        } catch (DocumentException e) {
            e.printStackTrace();
        }


        return table;
    }
}
