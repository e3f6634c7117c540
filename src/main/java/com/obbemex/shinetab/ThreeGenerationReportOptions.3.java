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
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Builds the PDF report pages for the three-generation plan.
public class ThreeGenerationReportOptions extends Activity {

    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    int iPrimeKey;
    EditText txtreportname;
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();
    int numRows = 0;
    int showAgentCopy = 0;
    int showMedicalCopy = 0;
    int showContactInfo = 0;
    int showLoanSurr = 0;
    String QuoNo = "1";
    String Category = "3Generation";

    BaseColor bColor = BaseColor.ORANGE;

    long ProposerAge = 0;
    long ChildAge = 0;

    public void CreateImageandText() {
        // Picks the accent colour: one RGB value when Category contains "3Generation", another for
        // anything else.
        if (Category.contains("3Generation")) {
            bColor = new BaseColor(230, 92, 0);
        } else {
            bColor = new BaseColor(0, 124, 194);
        }
        Document document;
        OutputStream output;
        PdfWriter pdfWriter;
        Font ffont;
        String tspace;
        try {
            // Directory and pdf file creation

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // getDir returns a directory private to the app. The file name is the report name plus
            // ".pdf", and FileOutputStream overwrites an existing file with that name.
            File directory = cw.getDir("3Generation", Context.MODE_PRIVATE);
            // Create the directory
            if (!directory.exists()) {
                directory.mkdir();
            }
            File file = new File(directory, txtreportname.getText().toString() + ".pdf");
            output = new FileOutputStream(file);


            // Margins are in points: left 15, right 10, top 10, bottom 20. They affect only
            // flowing content, not the absolutely positioned images and tables.
            document = new Document(PageSize.A4, 15, 10, 10, 20);
            pdfWriter = PdfWriter.getInstance(document, output);


            // The page event is registered before document.open() so that it is in place from the
            // first page onward.
            pdfWriter.setPageEvent(new TableHeader());

            InputStream ims = getAssets().open("IMAGES/tg.png");
            Bitmap bitmap = BitmapFactory.decodeStream(ims);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream);
            byte[] bitmapData = stream.toByteArray();


            Image image1 = Image.getInstance(bitmapData);
            image1.setAlignment(15);
            // scaleToFit keeps the aspect ratio, so the image fills A4 (595 x 842 pt) in one
            // dimension and may leave a strip along the other.
            image1.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            // Positioning at (0, 0) anchors the image at the bottom-left corner, making it the
            // page background rather than flowing content.
            image1.setAbsolutePosition(0, 0);

            document.open();


            document.add(image1);

            // Tables written with writeSelectedRows land on whatever page is current, drawn over
            // the background image already added. Each newPage() must therefore come before that
            // page's image and tables.
            PdfContentByte cb = pdfWriter.getDirectContent();

            // add table to pdf Start
            float canX1 = 60f, canX2 = 260f, canX3 = 462f, canX4 = 130f, canX5 = 375f;
            float canY1 = 365f, canY2 = 277f;
            PdfPTable table = new PdfPTable(1);
            try {
                table.setTotalWidth(115f);
                Font ft = FontFactory.getFont("Times", 22f);
                ft.setColor(BaseColor.WHITE);
                PdfPCell cell = new PdfPCell(new Phrase("3 in 1 Policy", ft));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setFixedHeight(70);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            } catch (Exception er) {
                er.printStackTrace();
            }
            table.completeRow();
            // Rows 0 to -1 means all rows. The x and y values give the table's top-left corner in
            // points, measured from the bottom-left of the page. The total width must be set
            // beforehand, or the table has no width to lay out.
            table.writeSelectedRows(0, -1, canX1, canY1, cb);

            table = new PdfPTable(1);
            try {
                table.setTotalWidth(130f);
                Font ft = FontFactory.getFont("Times", 22f);
                ft.setColor(BaseColor.WHITE);
                PdfPCell cell = new PdfPCell(new Phrase("Lifetime Payout", ft));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setFixedHeight(70);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            } catch (Exception er) {
                er.printStackTrace();
            }
            table.completeRow();
            table.writeSelectedRows(0, -1, canX2, canY1, cb);

            table = new PdfPTable(1);
            try {
                table.setTotalWidth(130f);
                Font ft = FontFactory.getFont("Times", 22f);
                ft.setColor(BaseColor.WHITE);
                PdfPCell cell = new PdfPCell(new Phrase("Lifetime Riskcover", ft));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setFixedHeight(70);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            } catch (Exception er) {
                er.printStackTrace();
            }
            table.completeRow();
            table.writeSelectedRows(0, -1, canX3, canY1, cb);

            table = new PdfPTable(1);
            try {
                table.setTotalWidth(130f);
                Font ft = FontFactory.getFont("Times", 22f);
                ft.setColor(BaseColor.WHITE);
                PdfPCell cell = new PdfPCell(new Phrase("Tax free Returns", ft));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setFixedHeight(70);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            } catch (Exception er) {
                er.printStackTrace();
            }
            table.completeRow();
            table.writeSelectedRows(0, -1, canX4, canY2, cb);

            table = new PdfPTable(1);
            try {
                table.setTotalWidth(130f);
                Font ft = FontFactory.getFont("Times", 22f);
                ft.setColor(BaseColor.WHITE);
                PdfPCell cell = new PdfPCell(new Phrase("Covers 3 Generations*", ft));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setFixedHeight(70);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            } catch (Exception er) {
                er.printStackTrace();
            }
            table.completeRow();
            table.writeSelectedRows(0, -1, canX5, canY2, cb);

            // This starts page 2. Its background image is added first so the text tables written
            // afterwards appear on top of it.
            document.newPage();
            InputStream ims1 = getAssets().open("IMAGES/tgp1.png");
            Bitmap bitmap1 = BitmapFactory.decodeStream(ims1);
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream1);
            byte[] bitmapData1 = stream1.toByteArray();
            image1 = Image.getInstance(bitmapData1);
            image1.setAlignment(Element.ALIGN_RIGHT);
            image1.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            image1.setAbsolutePosition(0, 0);
            document.add(image1);
            ims1.close();

            // PPT is also passed to createCashFlowTable, so the sentence and the first cash-flow
            // sheet show the same term.
            long PPT = clsFunctions.GETSINGLEDbl(db, "Select PPT From PRThreeGeneration Where PrimeKey=" + QuoNo);
            // This is the sum of PensionAmount over all rows for the quote, formatted by
            // fnIntwithComma. The same string is reused on both pension paragraphs.
            String PensionIncome = clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PensionAmount) From PRThreeGeneration Where Primekey=" + QuoNo));

            float cX1=35f, cX2=35f, cX3=35f;
            float cY1=690f, cY2=480f, cY3=265f, cY4=65f;
            ffont = FontFactory.getFont("Times", 18f);
            ffont.setColor(BaseColor.BLACK);

            PdfPTable table2 = new PdfPTable(1);
            try {
                table2.setTotalWidth(525f);
                PdfPCell cell = new PdfPCell(new Phrase("Proposer "+clsFunctions.fnGetClientName().trim()+" buys a policy on his child "+clsFunctions.fnGetChildName()+" for premium paying term of "+PPT+" years.",ffont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.NO_BORDER);
                table2.addCell(cell);
            }
            catch (Exception er) {
                er.printStackTrace();
            }
            table2.completeRow();
            table2.writeSelectedRows(0, -1, cX1, cY1, cb);

            PdfPTable table3 = new PdfPTable(1);
            try {
                table3.setTotalWidth(525f);
                PdfPCell cell = new PdfPCell(new Phrase("First generation person proposer will get benefits of a policy Rs. "+PensionIncome+" for life time till the death. (Conditional Assignment)",ffont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.NO_BORDER);
                table3.addCell(cell);
            }
            catch (Exception er) {
                er.printStackTrace();
            }
            table3.completeRow();
            table3.writeSelectedRows(0, -1, cX2, cY2, cb);

            PdfPTable table4 = new PdfPTable(1);
            try {
                table4.setTotalWidth(525f);
                // This uses the first word of the child's name when it contains a space, and the
                // whole trimmed name otherwise.
                PdfPCell cell = new PdfPCell(new Phrase("After Proposer death, "+(clsFunctions.fnGetChildName().contains(" ")?clsFunctions.fnGetChildName().split(" ")[0]:clsFunctions.fnGetChildName().trim())+" will get same benefit of Rs. "+PensionIncome+" till death. Now second generation started getting benefits.",ffont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.NO_BORDER);
                table4.addCell(cell);
            }
            catch (Exception er) {
                er.printStackTrace();
            }
            table4.completeRow();
            table4.writeSelectedRows(0, -1, cX2, cY3, cb);

            PdfPTable table5 = new PdfPTable(1);
            try {
                table5.setTotalWidth(525f);
                PdfPCell cell = new PdfPCell(new Phrase("After death of "+(clsFunctions.fnGetChildName().contains("")?clsFunctions.fnGetChildName().split(" ")[0]:clsFunctions.fnGetChildName().trim())+", child of "+(clsFunctions.fnGetChildName().contains("")?clsFunctions.fnGetChildName().split(" ")[0]:clsFunctions.fnGetChildName().trim())+" will get death fund, who is third generation beneficiary.",ffont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.NO_BORDER);
                table5.addCell(cell);
            }
            catch (Exception er) {
                er.printStackTrace();
            }
            table5.completeRow();
            table5.writeSelectedRows(0, -1, cX3, cY4, cb);

            document.newPage();
            InputStream ims2 = getAssets().open("IMAGES/tgp2.png");
            Bitmap bitmap2 = BitmapFactory.decodeStream(ims2);
            ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
            bitmap2.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream2);
            byte[] bitmapData2 = stream2.toByteArray();
            image1 = Image.getInstance(bitmapData2);
            image1.setAlignment(Element.ALIGN_RIGHT);
            image1.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            image1.setAbsolutePosition(0, 0);
            document.add(image1);
            ims2.close();

            // Both ages are set before the cash-flow tables are built. A non-numeric age throws
            // NumberFormatException, which skips every remaining page and is reported by the outer
            // catch.
            ProposerAge = (Long.parseLong(clsFunctions.fnGetClientAge()));
            ChildAge = (Long.parseLong(clsFunctions.fnGetChildAge()));

            // Cash flow sheets
            document.newPage();

            // Each cash-flow sheet follows the same order: new page, letterhead, table, then the
            // disclaimer.
            document.add(createLetterHead(document, true));
            table = createCashFlowTable(PPT);
            document.add(table);

            tspace = "\n\n";
            Chunk chunk1 = new Chunk(tspace + "Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
            // incorporate the chunk into the phrase
            Font ftfont1 = FontFactory.getFont("Helvetica-Oblique", 8);
            ftfont1.setColor(new BaseColor(0, 0, 0));
            chunk1.setFont(ftfont1);
            Phrase footerPhrase1 = new Phrase(chunk1);

            document.add(footerPhrase1);


            document.newPage();

            document.add(createLetterHead(document, true));
            table = createCashFlowTable1();
            document.add(table);

            tspace = "\n\n";
            Chunk chunk2 = new Chunk(tspace + "Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
            // incorporate the chunk into the phrase
            Font ftfont2 = FontFactory.getFont("Helvetica-Oblique", 8);
            ftfont2.setColor(new BaseColor(0, 0, 0));
            chunk2.setFont(ftfont2);
            Phrase footerPhrase2 = new Phrase(chunk2);

            document.add(footerPhrase2);

            document.newPage();

            document.add(createLetterHead(document, true));
            table = createCashFlowTable2();
            document.add(table);

            tspace = "\n\n";
            Chunk chunk3 = new Chunk(tspace + "Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
            // incorporate the chunk into the phrase
            Font ftfont3 = FontFactory.getFont("Helvetica-Oblique", 8);
            ftfont3.setColor(new BaseColor(0, 0, 0));
            chunk3.setFont(ftfont3);
            Phrase footerPhrase3 = new Phrase(chunk3);

            document.add(footerPhrase3);

            document.newPage();
            document.add(createLetterHead(document, true));
            table = createCashFlowTable3();
            document.add(table);

            tspace = "\n\n";
            Chunk chunk4 = new Chunk(tspace + "Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
            // incorporate the chunk into the phrase
            Font ftfont4 = FontFactory.getFont("Helvetica-Oblique", 8);
            ftfont4.setColor(new BaseColor(0, 0, 0));
            chunk4.setFont(ftfont4);
            Phrase footerPhrase4 = new Phrase(chunk4);

            document.add(footerPhrase4);

            // Optional sheets follow, each gated by a flag that must equal exactly 1.
            if (showLoanSurr == 1) {

                ChildAge = (Long.parseLong(clsFunctions.fnGetChildAge()));
                // Loan and surrender sub sheet

                document.newPage();

                document.add(createLetterHead(document, true));
                table = createLoanSurrenderTable();
                document.add(table);
            }

            // Agent Information Sheet Copy
            if (showAgentCopy == 1) {

                document.newPage();


                document.add(createLetterHead(document, true));
                table = createAgentCopyLITable();
                document.add(table);

                tspace = "\nNote:";
                document.add(new Phrase(tspace + "\n"));

                long Prem = clsFunctions.GETSINGLEDbl(db, "Select RiderPrem From PRThreeGenerationRiders Where RiderCode=2 And TG_Primekey=" + iPrimeKey);
                // The note appears only when the rider premium is greater than 1, so a premium of
                // 0 or 1 prints nothing. These rider queries are keyed by iPrimeKey, while the
                // plan queries use QuoNo.
                if (Prem > 1) {
                    tspace = "* Term Rider is taken for above all plan equal to Sum Assured.\n";
                    document.add(new Phrase(tspace, FontFactory.getFont("Helvetica", 8)));
                }
                Prem = clsFunctions.GETSINGLEDbl(db, "Select RiderPrem From PRThreeGenerationRiders Where RiderCode=3 And TG_Primekey=" + iPrimeKey);
                if (Prem > 1) {
                    tspace = "* Premium Waiver Benefit (PWB) is taken.\n";
                    document.add(new Phrase(tspace, FontFactory.getFont("Helvetica", 8)));
                }

                tspace = "* Bonus Rate is Assumed rate.";
                document.add(new Phrase(tspace, FontFactory.getFont("Helvetica", 8)));
                document.add(new Phrase("\n\n\n"));

                table = createAgentCopyPreTable();
                document.add(table);

                tspace = "\n\n* Premium indicated above is inclusive of GST.\n"
                        + "* Daily Premium is for Indicate purpose.";
                document.add(new Phrase(tspace, FontFactory.getFont("Helvetica", 8)));

            }

            // Medical test Information sheet
            if (showMedicalCopy == 1) {

                int AppAge=0,tProduct=0;
                long tQuotSA,MedicalFunc=0,MedicalSA=0;
                // The getString indexes 3, 5, 7 and 19 below depend on the column order of
                // PRThreeGenerationPlans, because the query uses "Select *". Reordering the
                // table's columns changes what is read.
                String strTable="Select * From PRThreeGenerationPlans Where TG_Primekey="+QuoNo+" Order by QuotID";
                Cursor cur = db.rawQuery(strTable, null);

                numRows = cur.getCount();
                if (numRows > 0) {
                    while (cur.moveToNext()) {
                        tProduct = Integer.parseInt(cur.getString(3));
                        AppAge = Integer.parseInt(clsFunctions.fnGetClientAge());
                        tQuotSA = Long.parseLong(cur.getString(7));

                        // Only rows whose column 5 parses to 1 add their column 19 to MedicalFunc.
                        // A non-numeric value throws and ends the whole report in the outer catch.
                        if (Integer.parseInt(cur.getString(5))==1)
                        {
                            MedicalFunc += Integer.parseInt(cur.getString(19));
                        }

                        if (tProduct == 815 | tProduct == 821 | tProduct == 822) {
                            // The cast truncates the fraction. For example, 200000 becomes 250000,
                            // and 100001 * 1.25 = 125001.25 becomes 125001.
                            tQuotSA = (long) (double) (tQuotSA * 1.25);
                        } else if (tProduct == 816 | tProduct == 817) {
                            // MedicalFunc is a running total, so this subtracts every qualifying
                            // column-19 amount read so far, including those from earlier rows, not
                            // just this row's.
                            tQuotSA -= MedicalFunc;
                        } else if (tProduct == 189) {
                            tQuotSA = 0;
                        }

                        MedicalSA = MedicalSA + tQuotSA;
                    }

                    // tProduct and AppAge here hold the values from the last row the loop read,
                    // while MedicalSA and MedicalFunc are totals over all rows. The medical table
                    // is added with no preceding newPage, so it continues on the current page.
                    if ((!gc.fnMedicalTest(dbMaster, tProduct, AppAge, MedicalSA,MedicalFunc).contains("Nil"))) {
                        document.add(createMedicalTable());
                    }
                }
            }

            // Plan summary sheet
            document.newPage();

            document.add(createLetterHead(document, true));
            createPlanSummary(document, pdfWriter);

            if (showContactInfo == 1) {

                document.newPage();

                createContactUsInfo(document, pdfWriter);
            }

            document.close();
            // The output stream is closed only after document.close(), which writes the remaining
            // PDF data to it. Reversing these two calls would leave a truncated file.
            output.close();

        }
        catch (Exception ef) {
            Toast.makeText(getBaseContext(), ef.toString(), Toast.LENGTH_LONG).show();
            ef.printStackTrace();
        }
    }

}
