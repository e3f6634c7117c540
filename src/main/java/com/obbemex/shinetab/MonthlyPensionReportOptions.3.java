package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MonthlyPensionReportOptions extends Activity {

    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    int numRows = 0;
    int showAgentCopy = 0;
    int showMedicalCopy = 0;
    int showContactInfo = 0;
    int showLoanSurr = 0;
    String QuoNo = "1";
    int iPrimeKey;
    String coverpagename = "mpgents1.png";
    BaseColor bColor = BaseColor.ORANGE;
    EditText txtreportname;
    EditText txtsmstagline;

    /**
     * Builds the quotation PDF in a fixed page order: two full-page cover images, the cash-flow
     * page, the pension page, the optional loan, agent-copy and medical pages, the plan summary,
     * and the optional contact page. Any exception stops the build where it was reached and is
     * shown as a toast.
     */
    public void CreateImageandText() {
        // A cover name containing "female" selects both the accent colour and the female image set
        // further down. Every other name uses the male images.
        if (coverpagename.contains("female")) {
            bColor = new BaseColor(9, 17, 51);
        } else {
            bColor = new BaseColor(78, 24, 106);
        }

        try {
            File dirImage = new ContextWrapper(getApplicationContext()).getDir("MonthlyPension", Context.MODE_PRIVATE);
            if (!dirImage.exists()) {
                dirImage.mkdir();
            }

            // The file is named after the report-name field, so building again with the same name
            // overwrites the earlier PDF in this private directory.
            File file = new File(dirImage, txtreportname.getText().toString() + ".pdf");
            OutputStream output = new FileOutputStream(file);

            //Step 1
            Document document = new Document(PageSize.A4);
            // iText takes margins in the order left, right, top, bottom, in points.
            document.setMargins(15, 10, 10, 20);

            //Step 2
            PdfWriter writer = PdfWriter.getInstance(document, output);
            // The page event has to be registered before document.open() so that it runs for every
            // page, including the first cover page.
            writer.setPageEvent(new TableHeader());

            Image bg;
            ByteArrayOutputStream stream;
            Bitmap bitmap;
            //Drawing the background images
            InputStream istr = null;

            if (coverpagename.contains("female")) {
                istr = getAssets().open("IMAGES/mpfemale1.png");
            } else {
                istr = getAssets().open("IMAGES/mpmale1.png");
            }

            bitmap = BitmapFactory.decodeStream(istr);
            stream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality argument of 0 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            bg = Image.getInstance(stream.toByteArray());
            bg.setAlignment(15);
            // scaleToFit keeps the aspect ratio and limits the image to the A4 page, which is 595
            // by 842 points. Placing it at 0,0 then anchors it to the bottom-left corner of the
            // page.
            bg.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            bg.setAbsolutePosition(0, 0);

            //Step 3
            document.open();

            document.add(bg);
            // The background covers the whole page, so each image gets its own page before the
            // next content is added.
            document.newPage();

            if (coverpagename.contains("female")) {
                istr = getAssets().open("IMAGES/mpfemale2.png");
            } else {
                istr = getAssets().open("IMAGES/mpmale2.png");
            }

            bitmap = BitmapFactory.decodeStream(istr);
            stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            bg = Image.getInstance(stream.toByteArray());
            bg.setAlignment(Image.ALIGN_RIGHT);
            bg.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            bg.setAbsolutePosition(0, 0);
            document.add(bg);
            istr.close();

            document.newPage();

            document.add(createLetterHead(document, true));
            PdfPTable tab = createCashFlowTable();
            document.add(tab);

            Chunk disclaimer = new Chunk("\n\nDisclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits " +
                    "are not guranteed and the actual benefit may depend on the future performance of the insurer.");
            Font inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_OBLIQUE,
                    8f);
            inheritHeaderFont.setColor(new BaseColor(0, 0, 0));
            disclaimer.setFont(inheritHeaderFont);
            Phrase pdfcontent = new Phrase(disclaimer);
            document.add(pdfcontent);

            // These two values are read before the pension page is started and passed into
            // createPensionFlowTable2.
            String reqPremium = clsFunctions.GETSINGLEStr(db, "select PensionAmount from PRMonthlyPension where PrimeKey=" + iPrimeKey);
            String period = clsFunctions.GETSINGLEStr(db, "select QuoDate from PRMonthlyPension where PrimeKey=" + iPrimeKey);

            document.newPage();

            if (coverpagename.contains("female")) {
                istr = getAssets().open("IMAGES/mpfemale3.png");
            } else {
                istr = getAssets().open("IMAGES/mpmale3.png");
            }

            bitmap = BitmapFactory.decodeStream(istr);
            stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            bg = Image.getInstance(stream.toByteArray());
            bg.setAlignment(Image.ALIGN_RIGHT);
            bg.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            bg.setAbsolutePosition(0, 0);
            // This background image is added to the same page as the letterhead and pension tables
            // that follow, so it sits beneath them instead of on its own page.
            document.add(bg);

            document.add(createLetterHead(document, true,
                    true));
            tab = createPensionFlowTable();

            document.add(tab);
            document.add(createPensionFlowTable2(document, reqPremium, period));

            // Each optional section is printed only when its flag is exactly 1. Any other value
            // skips it.
            if (showLoanSurr == 1) {
                document.newPage();

                tab = createLetterHead(document, true);

                document.add(tab);

                tab = createLoanSurrenderTable();

                document.add(tab);
            }

            if (showAgentCopy == 1) {
                String isBackDated = clsFunctions.GETSINGLEStr(db, "Select IsBackdated From PRMonthlyPension Where Primekey=" + iPrimeKey);

                document.newPage();

                tab = createLetterHead(document, true);

                document.add(tab);
                tab = createAgentCopyLITable(isBackDated);

                document.add(tab);

                long TermRiderPrem = clsFunctions.GETSINGLEDbl(db,"Select RiderPrem From PRMonthlyPensionRiders Where RiderCode=2 And MP_Primekey=" + iPrimeKey);

                // The term-rider note is printed only when the rider premium is above 1, so a
                // premium of 0 or 1 adds no note.
                if (TermRiderPrem > 1) {

                    Font normalFont = FontFactory.getFont(FontFactory.HELVETICA, 8);
                    Phrase elem = new Phrase("* Term Rider is taken for above all plan equal to Sum Assured." + "", normalFont);
                    document.add(elem);

                }

                document.add(new Phrase("\n\n"));
                tab = createAgentCopyPreTable();
                document.add(tab);

                Font normalFont = FontFactory.getFont(FontFactory.HELVETICA, 8);
                Phrase elem = new Phrase("* Premium indicated above is inclusive of GST.\n* Daily Premium is for Indicate purpose.\n\n", normalFont);
                document.add(elem);

            }

            if (showMedicalCopy == 1) {

                document.newPage();

                tab = createLetterHead(document, true);


                document.add(tab);

                String sql = "Select * From PRMonthlyPensionPlans Where MP_Primekey=" + QuoNo + " Order by QuotID";

                // Columns are read by position, so the select-star column order of
                // PRMonthlyPensionPlans has to stay stable. Index 3 is the plan code, 5 is the
                // flag, 7 is the sum, and 19 is the amount added to arPrem.
                Cursor c = db.rawQuery(sql, null);
                numRows = c.getCount();

                int planCode = 0;
                long sumAssured = 0;
                int planAge = 0;
                long pPrem = 0;
                long arPrem = 0;

                // With no plan rows, no medical table is printed and fnMedicalTest is not called.
                if (numRows > 0) {
                    while (c.moveToNext()) {


                        planCode = Integer.parseInt(c.getString(3));

                        // The client age is the same on every row and does not come from the plan
                        // row.
                        planAge = Integer.parseInt(clsFunctions.fnGetClientAge());

                        sumAssured = Long.parseLong(c.getString(7));

                        if (Integer.parseInt(c.getString(5)) == 1) {
                            // arPrem is a running total across rows. A later row therefore sees
                            // the amounts of all earlier flagged rows as well as its own.
                            arPrem = arPrem + Integer.parseInt(c.getString(19));
                        }

                        if (planCode == 815 | planCode == 821 | planCode == 822) {
                            // Example: 200000 becomes 250000. The product goes through double and
                            // is truncated back to long.
                            sumAssured = (long) ((double) sumAssured * 1.25);
                        } else if (planCode == 816 | planCode == 817) {
                            // Because arPrem is cumulative, rows with amounts of 5000 and then
                            // 3000 make the second qualifying plan subtract 8000, not 3000.
                            sumAssured = (sumAssured - arPrem);
                        } else if (planCode == 189)
                            sumAssured = 0;


                        // pPrem is the sum of the adjusted sums assured. A plan with code 189 adds
                        // 0.
                        pPrem = pPrem + sumAssured;

                    }

                    // planCode passed here is the one from the last row read. arPrem is the full
                    // cumulative total. The medical table is printed only when the returned text
                    // does not contain "Nil".
                    if (!gc.fnMedicalTest(dbMaster, planCode, planAge, pPrem, arPrem).contains("Nil")) {
                        tab = createMedicalTable();

                        document.add(tab);
                    }
                }
            }
            //Step 4
            document.newPage();
            PdfPTable table = createLetterHead(document, true);
            document.add(table);

            createPlanSummary(document, writer);

            if (showContactInfo == 1) {
                document.newPage();
                createContactUsInfo(document, writer);
            }

            document.close();
            output.close();

        } catch (Exception e) {
            // Parse failures from the cursor columns, a missing asset or a failed write all end up
            // here. Everything added to the document before the failure is kept.
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * Eight-column cash-flow table. It is laid out as a title row, a tagline row, a header row,
     * one row per QryMSettlement record in ascending age order, and a totals row. Each row must
     * add exactly eight cells, or the later cells shift into the wrong columns.
     */
    public PdfPTable createCashFlowTable() {
        PdfPTable table = new PdfPTable(8);
        PdfPCell cell;
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);

        Font inheritHeaderFont = FontFactory.getFont(FontFactory.TIMES_BOLD,
                38);
        inheritHeaderFont.setColor(bColor);
        cell = new PdfPCell(new Phrase(
                new Phrase("Cash Flow", inheritHeaderFont)));
        cell.setFixedHeight(40f);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Title and tagline both span all eight columns, so each one fills a full row on its own.
        cell.setColspan(8);
        table.addCell(cell);

        // Columns 1 to 8 of the query are read by position. Column 0 is never shown.
        String sql = "Select * From QryMSettlement Where QuoNo=" + QuoNo + " Order by Age Asc";

        Cursor c = db.rawQuery(sql, null);
        int rowCount = c.getCount();

        cell = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(), FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16))));
        cell.setFixedHeight(24f);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setColspan(8);
        table.addCell(cell);

        cell.setRowspan(rowCount + 1);

        inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Year", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(
                FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Age", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Natural Riskcover", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(
                FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Accidental Riskcover", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(
                FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Annual Premium", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Tax Saved", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("Net Premium", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        inheritHeaderFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        inheritHeaderFont.setColor(BaseColor.WHITE);

        cell = new PdfPCell(
                new Phrase(new Phrase("LIC Returns", inheritHeaderFont)));
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        Font contentFont = FontFactory.getFont(
                FontFactory.HELVETICA_BOLD,
                10);
        contentFont.setColor(BaseColor.BLACK);
        long annualPrem = 0;
        long taxSaved = 0;
        long netPrem = 0;
        long licReturns = 0;

        if (rowCount > 0) {

            while (c.moveToNext()) {
                cell = new PdfPCell(
                        new Phrase(new Phrase("" + c.getString(1).substring(0, 4), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(
                        new Phrase(new Phrase(c.getString(2), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(3)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(4)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // Only columns 5 to 8 are totalled. The two risk-cover columns are displayed but
                // not summed, so their total cells are left blank below.
                annualPrem = annualPrem + Long.parseLong(c.getString(5));
                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(5)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                // Long.parseLong needs an integer string. A decimal or empty value throws
                // NumberFormatException, which reaches the caller's catch and stops the PDF.
                taxSaved = taxSaved + Long.parseLong(c.getString(6));

                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(6)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                netPrem = netPrem + Long.parseLong(c.getString(7));

                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(7)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                licReturns = licReturns + Long.parseLong(c.getString(8));

                cell = new PdfPCell(
                        new Phrase(new Phrase(clsFunctions.fnIntwithComma(c.getString(8)), contentFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
            }

        }

        contentFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD,
                9);
        contentFont.setColor(BaseColor.BLACK);

        // Three empty cells and the "Total :" label line up with Year, Age and the two risk-cover
        // columns. This places the four sums under Annual Premium, Tax Saved, Net Premium and LIC
        // Returns.
        cell = new PdfPCell(new Phrase(
                new Phrase("", contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase("", contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase("", contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase("Total : ", contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        // When the query returns no rows, all four totals print as 0.
        cell = new PdfPCell(new Phrase(
                new Phrase(clsFunctions.fnIntwithComma("" + annualPrem), contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase(clsFunctions.fnIntwithComma("" + taxSaved), contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase(clsFunctions.fnIntwithComma("" + netPrem), contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(
                new Phrase(clsFunctions.fnIntwithComma("" + licReturns), contentFont)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        return table;
    }

}
