package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * This activity exports the dashboard policy list as a landscape A4 PDF table. The table has a
 * title row, a header row, and then two rows per printed policy: data first, then address.
 */
public class DashboardListViewCommon extends Activity {

    /**
     * This is static and shared, so the report reads whatever adapter was last assigned here.
     */
    public static DashboardCustomizedListAdapter adapter;

    Databasehelper dbHandler=new Databasehelper(this);
    /**
     * This database is queried for several columns of every printed item.
     */
    SQLiteDatabase db;
    CommonFunctions clsFunctions;

    /**
     * This decides which items are printed: all of them when it contains "PolicyDetails",
     * otherwise only the checked ones.
     */
    String ReportName;
    String lsNow;

    BaseColor bColor;

    /* Creates the PDF file of the policy details
	 */
    private void prcCreatePDF() {
        // The steps are: build a timestamped file name, open the stream, attach the writer and
        // page event, open the document, add the table, then close the document before the stream.
        File File = null;
        ContextWrapper cw = null;
        File directory=null;
        try
        {
            Time now = new Time();
            now.setToNow();

            // This is a minute-resolution stamp in day, month, year, then hour and minute order.
            // Two exports in the same minute get the same file name, and FileOutputStream
            // overwrites the earlier file.
            lsNow = now.format("%d%m%Y_%H%M");

            cw = new ContextWrapper(getApplicationContext());
            // getDir returns a directory private to the app and creates it if it does not exist.
            directory = cw.getDir("", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }
            File = new File(directory, "PolicyDetails" + lsNow + ".pdf");

            // The stream must exist before PdfWriter.getInstance binds the document to it. It is
            // closed only after document.close() has written the final PDF data.
            OutputStream output = new FileOutputStream(File);
            // 1. step
            Document document = new Document(PageSize.A4.rotate());

            // 2. step
            PdfWriter writer = PdfWriter.getInstance(document, output);
            // The page event is registered before document.open() so it is in place from the first
            // page.
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            // 3. Open document
            document.open();

            // 4. add content to document
            PdfPTable table;


            // The whole table is built in memory from the adapter before it is added to the
            // document.
            table = createReportTableDetails();

            document.add(table);

            // 6. close document
            document.close();

            // 7. close outputstream
            output.close();

        } catch (Exception e) {
            // Any failure is only printed. The method returns normally, so the caller cannot tell
            // whether a file was written.
            e.printStackTrace();
        }
    }

    /**
     * Builds the 11-column policy table from the adapter's items. Values not held on the list item
     * are read from the policies table for LIC policies and from PoliciesGICN otherwise. The table
     * is returned even when some items fail.
     */
    public PdfPTable createReportTableDetails() {
        // a table with eleven columns
        PdfPTable table = new PdfPTable(11);

        // Every row must add up to 11 columns. The title and the Address header each span all 11,
        // and the other header cells take one each.
        table.setHorizontalAlignment(Element.ALIGN_LEFT);

        // The table fills the full usable width of the landscape A4 page.
        table.setWidthPercentage(100);

        // the cell object
        PdfPCell cell;

        // bColor is read here as the title text colour and below as the header background, so it
        // has to be set before the table is built.
        Font font_bold_10 = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
        font_bold_10.setColor(bColor);
        Phrase tempPhase = new Phrase("Policies Details", font_bold_10);
        tempPhase = new Phrase(tempPhase);
        cell = new PdfPCell(tempPhase);
        // The 38pt fixed height leaves room for the 24pt title text.
        cell.setFixedHeight(38f);
        // The font ascender is used for vertical placement, so ALIGN_MIDDLE centres the glyphs
        // themselves rather than the line box.
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(11);
        table.addCell(cell);


        // Header text is white 9pt bold drawn on the bColor background.
        Font font_bold_9 = FontFactory.getFont("Helvetica-Bold", 9);
        font_bold_9.setColor(BaseColor.WHITE);

        Phrase Sr1 = new Phrase("Sr No", font_bold_9);
        Sr1 = new Phrase(Sr1);

        cell = new PdfPCell(Sr1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        // Light grey header borders match the borders of the data rows.
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Font font_bold_9_1 = FontFactory.getFont("Helvetica-Bold", 9);
        font_bold_9_1.setColor(BaseColor.WHITE);

        Phrase Client = new Phrase("Client Name", font_bold_9_1);
        Client = new Phrase(Client);

        cell = new PdfPCell(Client);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        Phrase Policy = new Phrase("Policy No", font_bold_9_1);
        Policy = new Phrase(Policy);

        cell = new PdfPCell(Policy);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        Phrase FUP1 = new Phrase("FUP", font_bold_9_1);
        FUP1 = new Phrase(FUP1);

        cell = new PdfPCell(FUP1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        Phrase DOC1 = new Phrase("DOC", font_bold_9_1);
        DOC1 = new Phrase(DOC1);

        cell = new PdfPCell(DOC1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase MODE1 = new Phrase("Pay Mode", font_bold_9_1);
        MODE1 = new Phrase(MODE1);

        cell = new PdfPCell(MODE1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase PlanNo = new Phrase("Plan No", font_bold_9_1);
        PlanNo = new Phrase(PlanNo);

        cell = new PdfPCell(PlanNo);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase Premium1 = new Phrase("Premium", font_bold_9_1);
        Premium1 = new Phrase(Premium1);

        cell = new PdfPCell(Premium1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase SA = new Phrase("Sum Assured", font_bold_9_1);
        SA = new Phrase(SA);

        cell = new PdfPCell(SA);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase MaturityDate = new Phrase("Maturity Date", font_bold_9_1);
        MaturityDate = new Phrase(MaturityDate);

        cell = new PdfPCell(MaturityDate);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Phrase Agency1 = new Phrase("Agency", font_bold_9_1);
        Agency1 = new Phrase(Agency1);

        cell = new PdfPCell(Agency1);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        // The Address header fills its own full-width row under the eleven column headers. It
        // matches the address row that follows each item's data row.
        Phrase Address = new Phrase("Address", font_bold_9_1);
        Address = new Phrase(Address);

        cell = new PdfPCell(Address);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        // The header row uses the same 15pt fixed height as the per-item address rows.
        cell.setFixedHeight(15f);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setColspan(11);

        table.addCell(cell);



        // This 10pt bold black font is used for every data cell.
        Font font_bold_10_1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
        font_bold_10_1.setColor(BaseColor.BLACK);

        // One row per list item: all of them for the policy details report, otherwise only the checked ones
        int lsCntr =1;
        // lsCntr counts only the rows actually written, so Sr No stays consecutive when unchecked
        // items are skipped. The static adapter must be assigned before this runs.
        for (int i = 0; i < adapter.getCount(); i++)
        {
            // Each item is guarded on its own. An exception is printed and the loop continues with
            // the next item, and any cells already added for the failing item stay in the table.
            try
            {
                // ReportName must be set before this runs. On a null ReportName, contains() throws
                // NullPointerException inside the per-item try, so every item is logged and
                // skipped.
                if(ReportName.contains("PolicyDetails")==true)
                {
                    Phrase ColValue = new Phrase(lsCntr + "", font_bold_10_1);
                    lsCntr ++;

                    Phrase RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    // Data cells omit the bottom border and the address cell below omits the top
                    // one. This makes each item's two rows read as one boxed block.
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).HolderName + " (" + ((ListViewItems) adapter.getItem(i)).MobileNo + ")", font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).PolicyNo, font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    //Format date
                    ColValue = new Phrase(clsFunctions.ConvertToDate((((ListViewItems) adapter.getItem(i)).FUP).replace("FUP:","")), font_bold_10_1);

                    // The "FUP:" text is removed wherever it appears before the value goes to
                    // ConvertToDate.
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    // Policy number with quotes doubled for use inside the SQL literals below
                    String lsPolicyNo = String.valueOf(((ListViewItems) adapter.getItem(i)).PolicyNo).replace("'", "''");

                    // A PolicyType containing "LIC" reads from the policies table by policyno.
                    // Every other type is read from PoliciesGICN by GPolicyNo. The same test picks
                    // the source for each column below, and a null PolicyType throws and skips the
                    // item.
                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    ColValue = new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode), font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        // For LIC policies the plan column is built from the list item alone as
                        // Plan-Term/PPT, with no query run. For example, plan 814, term 20 and PPT
                        // 15 give "814-20/15".
                        ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).Plan + "-" + ((ListViewItems) adapter.getItem(i)).Term + "/" + ((ListViewItems) adapter.getItem(i)).PPT, font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    // Premium, followed by the GST premium when it differs
                    String lsGST = "" + clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(i)).Plan, clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC), clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP), ((ListViewItems) adapter.getItem(i)).Premium);
                    // This is a substring test on the raw strings, not a numeric comparison. When
                    // the GST figure's text contains the premium's text, only the premium is
                    // shown. So a premium of 5000 with a GST figure of 15000 also counts as a
                    // match and prints just the formatted premium.
                    if(lsGST.contains(((ListViewItems) adapter.getItem(i)).Premium))
                    {
                        lsGST = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
                    }
                    else
                    {
                        // Otherwise both are printed. For example, premium 5000 with GST figure
                        // 5225 gives the formatted 5000 followed by " (GST " and the formatted
                        // 5225 and ")".
                        lsGST = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium) + " (GST " + clsFunctions.fnIntwithComma(lsGST) +")";
                    }
                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(lsGST, font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select SA from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GSA from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    // This drops the first three characters of whatever ConvertToDate returned. A
                    // result shorter than three characters throws StringIndexOutOfBoundsException,
                    // which the per-item catch logs, and the item's remaining cells are not added.
                    ColValue = new Phrase(((String)ColValue.getContent()).substring(3), font_bold_10_1);
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        // This is a two-step lookup. The inner query fetches the policy's agency
                        // key, and the outer one maps that key to AgencyCode in AgencyMaster. The
                        // key is placed unquoted, so it is compared as a number.
                        ColValue = new Phrase("" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='" + lsPolicyNo + "'")), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase("" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='" + lsPolicyNo + "'")), font_bold_10_1);
                    }

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    // A null address yields an empty cell. A non-null one is cleaned of
                    // placeholder text first.
                    if(((ListViewItems) adapter.getItem(i)).Address!=null) {

                        // Every occurrence of "DOB", "Mobile No," and "Pls Update Address," is
                        // removed, wherever it appears in the text, and the result is then
                        // trimmed.
                        String lsAddr = ((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                        // An address made only of placeholder text becomes "-" so the cell is not
                        // blank. Otherwise the same cleaned text is computed again and kept.
                        lsAddr = lsAddr.equals("") ? "-":((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();

                        ColValue = new Phrase(lsAddr, font_bold_10_1);
                        RowValue = new Phrase(ColValue);
                        cell = new PdfPCell(RowValue);
                    }
                    else
                    {
                        ColValue = new Phrase("", font_bold_10_1);
                        cell = new PdfPCell(ColValue);

                    }

                    // The address row is top-aligned, while the data cells above it are
                    // middle-aligned.
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_TOP);
                    cell.setUseAscender(true);
                    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    // With a fixed 15pt height the address row never grows, so text longer than
                    // one line of 10pt type is not shown.
                    cell.setFixedHeight(15f);
                    cell.setColspan(12);

                    table.addCell(cell);

                }
                else if(DashboardCustomizedListAdapter.state.get(i+1).equals(true)) {

                    // This is reached only when the item's checkbox state is true. The state is
                    // read at i + 1, one past the list position, and a missing entry throws, so
                    // that item is logged and skipped.
                    Phrase ColValue = new Phrase(lsCntr + "", font_bold_10_1);
                    lsCntr ++;

                    Phrase RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).HolderName + " (" + ((ListViewItems) adapter.getItem(i)).MobileNo + ")", font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).PolicyNo, font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    //Format date
                    ColValue = new Phrase(clsFunctions.ConvertToDate((((ListViewItems) adapter.getItem(i)).FUP).replace("FUP:","")), font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    // Policy number with quotes doubled for use inside the SQL literals below
                    String lsPolicyNo = String.valueOf(((ListViewItems) adapter.getItem(i)).PolicyNo).replace("'", "''");

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    ColValue = new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode), font_bold_10_1);

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(((ListViewItems) adapter.getItem(i)).Plan + "-" + ((ListViewItems) adapter.getItem(i)).Term + "/" + ((ListViewItems) adapter.getItem(i)).PPT, font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    // Premium, followed by the GST premium when it differs
                    String lsGST = "" + clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(i)).Plan, clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC), clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP), ((ListViewItems) adapter.getItem(i)).Premium);
                    // This uses the same substring test as the policy details branch. Both
                    // branches build identical rows, so a layout change has to be made in both.
                    if(lsGST.contains(((ListViewItems) adapter.getItem(i)).Premium))
                    {
                        lsGST = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);
                    }
                    else
                    {
                        lsGST = clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium) + " (GST " + clsFunctions.fnIntwithComma(lsGST) +")";
                    }
                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(lsGST, font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select SA from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GSA from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase(dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo='" + lsPolicyNo + "'").trim()), font_bold_10_1);
                    }
                    // This is the same three-character cut as in the branch above. A short result
                    // throws and ends this item.
                    ColValue = new Phrase(((String)ColValue.getContent()).substring(3), font_bold_10_1);
                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")==true) {
                        ColValue = new Phrase("" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='" + lsPolicyNo + "'")), font_bold_10_1);
                    }
                    else
                    {
                        ColValue = new Phrase("" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='" + lsPolicyNo + "'")), font_bold_10_1);
                    }

                    RowValue = new Phrase(ColValue);

                    cell = new PdfPCell(RowValue);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);

                    table.addCell(cell);

                    if(((ListViewItems) adapter.getItem(i)).Address!=null) {

                        String lsAddr = ((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                        lsAddr = lsAddr.equals("") ? "-":((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();

                        ColValue = new Phrase(lsAddr, font_bold_10_1);
                        RowValue = new Phrase(ColValue);
                        cell = new PdfPCell(RowValue);
                    }
                    else
                    {
                        ColValue = new Phrase("", font_bold_10_1);
                        cell = new PdfPCell(ColValue);

                    }

                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_TOP);
                    cell.setUseAscender(true);
                    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    cell.setFixedHeight(15f);
                    cell.setColspan(12);

                    table.addCell(cell);

                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        try
        {
            // These are relative widths, one per column in header order. iText throws
            // DocumentException if the count differs from the table's 11 columns, and the equal
            // default widths then stay. They sum to 87, so Sr No gets 3/87, about 3.4% of the page
            // width, Client Name 18/87, about 20.7%, and Premium 15/87, about 17.2%, leaving room
            // for the GST suffix.
            table.setWidths(new float[] { 3, 18, 7, 7, 7, 6,6, 15, 7,5,6 });
        } catch (DocumentException e)
        {
            e.printStackTrace();
        }

        return table;
    }
}
