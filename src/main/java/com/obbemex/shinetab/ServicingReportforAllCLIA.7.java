package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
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
import java.util.ArrayList;

/**
 * Activity that builds the CLIA servicing report as an iText table, reading rows from listSB or
 * list4SearchSB and extra details from the local SQLite database.
 */
public class ServicingReportforAllCLIA extends Activity{
    private SQLiteDatabase db;
    Spinner cmbAgency;
    ArrayList<ServicingReportSB_ListViewItems> listSB = new ArrayList<ServicingReportSB_ListViewItems>();
    ArrayList<ServicingReportSB_ListViewItems> list4SearchSB = new ArrayList<ServicingReportSB_ListViewItems>();
    CommonFunctions clsFunctions = new CommonFunctions();
    BaseColor bColor = new BaseColor(255, 127, 39);
    TextView lblheading;

    /**
     * Returns the whole report as one table: a title row, a header row, an Address header row,
     * then two rows per record. cmbAgency, lblheading and db must be set before the call, and
     * cmbAgency must have a selected item. With "Select All" chosen there are 15 columns (Agency
     * is added); otherwise there are 14. The column count, every colspan, the cells added per
     * record and the length of the widths array must all agree. If they don't, cells shift into
     * the wrong columns.
     */
    public PdfPTable createReportTableSB() {

        PdfPTable table;
        // Any spinner item whose text contains "Select All" selects the 15-column layout. The same
        // test is repeated below and must stay identical everywhere.
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            table = new PdfPTable(15);
        } else {
            table = new PdfPTable(14);
        }
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        PdfPCell cell;
        String sClientName;
        double dblAgencyPrimeKey = 0;

        // The title uses Times-Bold 24 in bColor on white. The fixed height of 38 leaves room for
        // a single line of heading text.
        Font ubuntuBlack = FontFactory.getFont("Times-Bold", 24);
        ubuntuBlack.setColor(bColor);
        cell = new PdfPCell(new Phrase(new Phrase(lblheading.getText().toString(), ubuntuBlack)));
        cell.setFixedHeight(38);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);

        // The title spans every column so it fills a row of its own.
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            cell.setColspan(15);
        } else {
            cell.setColspan(14);
        }

        table.addCell(cell);

        // Header cells are white bold text on bColor. Their order here sets the column order, and
        // the data cells below are added in the same order.
        ubuntuBlack = FontFactory.getFont("Helvetica-Bold", 9);
        ubuntuBlack.setColor(BaseColor.WHITE);

        cell = new PdfPCell(new Phrase(new Phrase("Sr No", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        ubuntuBlack = FontFactory.getFont("Helvetica-Bold", 9);
        ubuntuBlack.setColor(BaseColor.WHITE);

        cell = new PdfPCell(new Phrase(new Phrase("Client Name", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        cell = new PdfPCell(new Phrase(new Phrase("Mobile No", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Policy No", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("FUP", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("DOC", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Pay Mode", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Plan", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Premium", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("GST", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Total Premium", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("SB Amount", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("SB Date", ubuntuBlack)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        // The Agency column exists only in the all-agencies layout and comes last, after SB Date,
        // which matches the extra width at the end of the 15-entry widths array.
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            cell = new PdfPCell(new Phrase(new Phrase("Agency", ubuntuBlack)));
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
        }

        // The address goes on its own row below each record, spanning all columns
        cell = new PdfPCell(new Phrase(new Phrase("Address", ubuntuBlack)));
        // This header spans the full width, so it finishes the header row block on a line of its
        // own, like the address row under each record.
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        // It uses the same fixed 15pt height as the per-record address rows.
        cell.setFixedHeight(15);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            cell.setColspan(15);
        } else {
            cell.setColspan(14);
        }

        table.addCell(cell);

        // Data cells use Helvetica-Bold 10 in black, one size larger than the headers.
        ubuntuBlack = FontFactory.getFont("Helvetica-Bold", 10);
        ubuntuBlack.setColor(BaseColor.BLACK);
        String sAddress;
        // NameMobile is "Name (Mobile)", PolicyMode is "PolicyNo (Mode)"
        if (list4SearchSB.size() > 0) {
            // A non-empty search list takes precedence. An empty one falls back to the full
            // listSB, so the report is never empty just because no search was run. i2 numbers rows
            // from 1 independently of the list index.
            int i2 = 1;
            for (int i1 = 0; i1 < list4SearchSB.size(); i1++) {
                cell = new PdfPCell(new Phrase(new Phrase(i2++ + "", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                // Record cells leave out the bottom border and the address cell below leaves out
                // the top border. The two rows therefore draw as one boxed block per record.
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // NameMobile must contain '(' with exactly one character before it. For "Name
                // (12345)" the index of '(' is 5, so substring(0, 4) gives "Name". If '(' is
                // missing, the end index becomes -2 and substring throws.
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).NameMobile.substring(0, list4SearchSB.get(i1).NameMobile.indexOf('(') - 1).trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // This is the text between the first '(' and the first ')'. For "Name (12345)" it
                // gives "12345". Both brackets must be present, with ')' after '('.
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).NameMobile.substring(list4SearchSB.get(i1).NameMobile.indexOf('(') + 1, list4SearchSB.get(i1).NameMobile.indexOf(')')), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // PolicyMode follows the same pattern. For "123 (M)" this gives "123", which is
                // also the key for the agency lookup below. No trim is applied here, unlike the
                // name.
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).PolicyMode.substring(0, list4SearchSB.get(i1).PolicyMode.indexOf('(') - 1), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // Item fields carry label prefixes such as "FUP: ", and these are stripped for the
                // table. The replace only removes exactly that text, so a prefix with different
                // spacing stays in the output.
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).FUP.replace("FUP: ", "").trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(list4SearchSB.get(i1).DOC.replace("DOC: ", "").trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // This is the mode part of PolicyMode. For "123 (M)" it gives "M".
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).PolicyMode.substring(list4SearchSB.get(i1).PolicyMode.indexOf('(') + 1, list4SearchSB.get(i1).PolicyMode.indexOf(')')), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // The trailing spaces, and the leading space on other cells, keep left-aligned
                // text off the cell borders.
                cell = new PdfPCell(new Phrase(new Phrase(list4SearchSB.get(i1).PlanTermPPT.replace("Plan: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).Premium.replace("Premium: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // GST is written as it stands. It has no prefix to strip.
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).GST + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // Either label may be present, so both are removed. Chaining the calls handles
                // whichever one appears.
                cell = new PdfPCell(new Phrase(new Phrase(" " + list4SearchSB.get(i1).GSTPremium.replace("GST Premium: ", "").replace("Total Premium: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(list4SearchSB.get(i1).SA.replace("SA: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(list4SearchSB.get(i1).SBAmount.replace("SB Amount: ", ""), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(list4SearchSB.get(i1).SBDate.replace("SB Date: ", ""), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    // Each row costs two lookups here: policy number to agency key, then key to
                    // AgencyCode. Single quotes are doubled so the policy number stays inside the
                    // SQL string literal. The double key is appended in Java's text form, for
                    // example 5.0, and SQLite compares that numerically against PrimeKey.
                    dblAgencyPrimeKey = clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='" + list4SearchSB.get(i1).PolicyMode.substring(0, list4SearchSB.get(i1).PolicyMode.indexOf('(') - 1).replace("'", "''") + "'");
                    sClientName = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey=" + dblAgencyPrimeKey);
                    cell = new PdfPCell(new Phrase(new Phrase(" " + sClientName, ubuntuBlack)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);
                }

                // The address is looked up by the member name taken from NameMobile, trimmed and
                // with quotes doubled for the SQL literal.
                sAddress = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" + list4SearchSB.get(i1).NameMobile.substring(0, list4SearchSB.get(i1).NameMobile.indexOf('(') - 1).trim().replace("'", "''") + "'");

                if (sAddress.equals("0") && sAddress.equals("")) {
                    sAddress = "-";
                }
                // An empty lookup result is shown as "-" so the address row is never blank.
                if (sAddress.equals("")) {
                    sAddress = "-";
                }
                // This cell spans all columns and closes the record's block with the bottom
                // border.
                cell = new PdfPCell(new Phrase(new Phrase(sAddress, ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_TOP);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                // With a fixed height the row does not grow, so an address longer than one line at
                // this font is cut off rather than wrapped onto extra lines.
                cell.setFixedHeight(15);

                if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    cell.setColspan(15);
                } else {
                    cell.setColspan(14);
                }

                table.addCell(cell);
            }
        } else {
            // This branch repeats the layout above for the full list. Any change to columns,
            // parsing or lookups must be made in both loops, or the two report variants will
            // differ.
            int i2 = 1;
            for (int i1 = 0; i1 < listSB.size(); i1++) {
                cell = new PdfPCell(new Phrase(new Phrase(i2++ + "", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).NameMobile.substring(0, listSB.get(i1).NameMobile.indexOf('(') - 1).trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).NameMobile.substring(listSB.get(i1).NameMobile.indexOf('(') + 1, listSB.get(i1).NameMobile.indexOf(')')), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).PolicyMode.substring(0, listSB.get(i1).PolicyMode.indexOf('(') - 1), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).FUP.replace("FUP: ", "").trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(listSB.get(i1).DOC.replace("DOC: ", "").trim(), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).PolicyMode.substring(listSB.get(i1).PolicyMode.indexOf('(') + 1, listSB.get(i1).PolicyMode.indexOf(')')), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(listSB.get(i1).PlanTermPPT.replace("Plan: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).Premium.replace("Premium: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).GST + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(" " + listSB.get(i1).GSTPremium.replace("GST Premium: ", "").replace("Total Premium: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase(listSB.get(i1).SA.replace("SA: ", "") + "  ", ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(listSB.get(i1).SBAmount.replace("SB Amount: ", ""), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(listSB.get(i1).SBDate.replace("SB Date: ", ""), ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    // This is the same two-step agency lookup as in the search branch. Its policy
                    // number parsing must match the Policy No cell.
                    dblAgencyPrimeKey = clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='" + listSB.get(i1).PolicyMode.substring(0, listSB.get(i1).PolicyMode.indexOf('(') - 1).replace("'", "''") + "'");
                    sClientName = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey=" + dblAgencyPrimeKey);
                    cell = new PdfPCell(new Phrase(new Phrase(" " + sClientName, ubuntuBlack)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);
                }

                // The address lookup is keyed by member name, as in the search branch.
                sAddress = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" + listSB.get(i1).NameMobile.substring(0, listSB.get(i1).NameMobile.indexOf('(') - 1).trim().replace("'", "''") + "'");

                if (sAddress.equals("0") && sAddress.equals("")) {
                    sAddress = "-";
                }
                // An empty address becomes "-", matching the search branch.
                if (sAddress.equals("")) {
                    sAddress = "-";
                }
                cell = new PdfPCell(new Phrase(new Phrase(sAddress, ubuntuBlack)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_TOP);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                cell.setFixedHeight(15);

                if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
                    cell.setColspan(15);
                } else {
                    cell.setColspan(14);
                }

                table.addCell(cell);
            }
        }
        // Widths are relative weights, not points, and are scaled to the 100% table width. The
        // array length must equal the column count: 15 entries for all agencies, 14 otherwise.
        float[] columnWidths;
        if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
            columnWidths = new float[]{3, 14, 8, 7, 7.5f, 7.5f, 4, 3, 7, 7, 5, 7, 7.5f, 7, 7.5f};
        } else {
            columnWidths = new float[]{3, 16, 8, 8, 8, 8, 4, 3, 7, 7, 5, 7, 8, 8};
        }

        try {
            // setWidths throws DocumentException when the array length differs from the column
            // count. The exception is only printed, and the table is still returned with its
            // default equal widths.
            table.setWidths(columnWidths);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return table;
    }
}
