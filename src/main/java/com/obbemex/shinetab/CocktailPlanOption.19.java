package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

public class CocktailPlanOption extends Activity  {
    private SQLiteDatabase db;

    String coverpagename = "coverpage1.png";
    BaseColor bColor = BaseColor.ORANGE;
    final Context context = this;
    CommonFunctions clsFunctions = new CommonFunctions();

    /**
     * QuoNo is the quotation key that limits the plan and settlement queries below to one
     * quotation.
     */
    int QuoNo = iPrimeKey;

    /**
     * This page event overlays fixed-position text on chosen pages of the proposal PDF: the cover
     * on page 1, a disclaimer on page 3, and plan 905 figures on page 5 or 6.
     */
    class TableHeader extends PdfPageEventHelper {

        PdfTemplate total;

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // The page-count template is created empty here and filled only in onCloseDocument,
            // once the final page count is known.
            total = writer.getDirectContent().createTemplate(30, 16);
        }


        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            // Page 1 is the cover. Its headings, letter head, box and photo are drawn at page end,
            // over whatever content the page already holds.
            if (writer.getPageNumber() == 1) //cover page
            {
                Chunk p1Header = new Chunk("Insurance Investment Proposal for");
                Font f= FontFactory.getFont(FontFactory.TIMES_ROMAN,24,Font.BOLD);
                f.setColor(BaseColor.BLACK);
                p1Header.setFont(f);
                // Coordinates are in points from the lower-left page corner. With ALIGN_CENTER the
                // x value is the centre of the text, and with ALIGN_LEFT it is the left edge.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(p1Header), 298, 250, 0);


                    // The non-short-circuit | evaluates all three contains calls, with the same
                    // result as ||. With the initial value "coverpage1.png" none of them match, so
                    // the tagline is drawn only if coverpagename is set to a Child Education name.
                    if (coverpagename.contains("Child Education 1")|coverpagename.contains("Child Education 2")|coverpagename.contains("Child Education 3")) {

                        Chunk p1Header_CR1 = new Chunk("Secure Child's Future Life");
                        Font f_CE1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 40, Font.BOLD);
                        f_CE1.setColor(bColor);
                        p1Header_CR1.setFont(f_CE1);
                        ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p1Header_CR1), 20, 450, 0);

                    }

                String cname = clsFunctions.fnGetClientName();
                Chunk p1Header1 = new Chunk(cname + " (Age-" +fnGetMaxAge4Chart(0) + ")");
                Font f1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 30,Font.NORMAL);
                f1.setColor(bColor);
                p1Header1.setFont(f1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(p1Header1), 290, 210, 0);

                Chunk p2Header = new Chunk("Presented by:");
                Font f2 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14,Font.NORMAL);
                f2.setColor(BaseColor.RED);
                p2Header.setFont(f2);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p2Header), 40, 128, 0);

                //GET LETTER HEAD INFO

                Chunk p3Header = new Chunk(clsFunctions.fnGetLetterHead(db, 0));
                // Letter-head lines 0 to 3 are stacked 25 points apart, from y 100 down to 25, all
                // starting at x 200. Line 0 uses 22 pt and the rest use 20 pt.
                Font f3 = FontFactory.getFont("Arial", 22,Font.NORMAL);
                f3.setColor(BaseColor.BLACK);
                p3Header.setFont(f3);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p3Header), 200, 100, 0);

                Chunk p4Header = new Chunk(clsFunctions.fnGetLetterHead(db, 1));
                Font f4 = FontFactory.getFont("Arial", 20,Font.NORMAL);
                f4.setColor(BaseColor.BLACK);
                p4Header.setFont(f4);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p4Header), 200, 75, 0);

                Chunk p5Header = new Chunk(clsFunctions.fnGetLetterHead(db, 2));
                Font f5 = FontFactory.getFont("Arial", 20,Font.NORMAL);
                f5.setColor(BaseColor.BLACK);
                p5Header.setFont(f5);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p5Header), 200, 50, 0);

                Chunk p6Header = new Chunk(clsFunctions.fnGetLetterHead(db, 3));
                Font f6 = FontFactory.getFont("Arial", 20,Font.NORMAL);
                f6.setColor(BaseColor.BLACK);
                p6Header.setFont(f6);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(p6Header), 200, 25, 0);

                // The box spans x 30 to 575 and y 15 to 125. The letter-head lines at y 100, 75,
                // 50 and 25 fall inside it, and "Presented by:" at y 128 sits just above it.
                cb.roundRectangle(30, 15, 545, 110, 10);
                cb.stroke();

                //Saveimage to Memory Stream for itext
                ContextWrapper cw = new ContextWrapper(context);
                File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
                File mypath= new File(directory, "photo" + ".png");
                // The profile photo file must exist and decode, since decodeFile returns null
                // otherwise and the next steps use the bitmap directly.
                Bitmap b = BitmapFactory.decodeFile(mypath.getAbsolutePath());

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The bitmap is re-encoded to PNG bytes because Image.getInstance is given a byte
                // array here. PNG is lossless, so the quality value 90 is ignored.
                b.compress(Bitmap.CompressFormat.PNG, 90, stream);
                // Any image error is only printed; the cover text and box are still drawn, just
                // without the photo.
                try {
                    Image instance = Image.getInstance(stream.toByteArray());
                    instance.scaleToFit(100, 100);
                    // Scaled to fit 100 x 100 at (90, 20), the photo covers at most x 90 to 190
                    // and y 20 to 120. That keeps it inside the box and left of the letter-head
                    // text at x 200.
                    instance.setAbsolutePosition(90, 20);
                    writer.getDirectContent().addImage(instance);
                } catch (BadElementException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

            }//End Cover Page

          // Because & does not short-circuit, the row-count query runs at the end of every page,
          // not only page 3. The disclaimer goes on page 3 only when the settlement query has more
          // than 54 rows.
          if (writer.getPageNumber() == 3 & clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") > 54){
                Font dis1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,Font.NORMAL);

                Chunk CR11Header1query = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");

                Font CR11font1query = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
                CR11Header1query.setFont(CR11font1query);
                // The two 7 pt disclaimer lines sit at y 18 and 10, near the bottom edge of page
                // 3.
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(CR11Header1query), 20, 18, 0);

                Chunk CR11Header2query = new Chunk("The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");

                Font CR11font2query = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
                CR11Header2query.setFont(CR11font2query);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(CR11Header2query), 20, 10, 0);




            }

            else if (writer.getPageNumber() == 5 & clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") < 54 & clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRShinePlans Where Plans_Primekey=905 And ShinePlan_Primekey=" + QuoNo) == 905) {
                // This block runs on page 5 only when the settlement query has fewer than 54 rows
                // and plan 905 is on this quotation. The plan lookup returns the key itself, so
                // comparing it with 905 tests that the row exists. With exactly 54 rows, neither
                // this block, the page-6 block nor the disclaimer is drawn.
                String t1 = clsFunctions.GETSINGLEStr(db, "Select SumAssured From PRShinePlans Where Plans_Primekey=905 And ShinePlan_Primekey=" +QuoNo);
                // The summed returns are printed as the string the query gives, with no rounding
                // or formatting, unlike the SA figures.
                String morel = clsFunctions.GETSINGLEStr(db, "Select Sum(ReturnsFromLIC) From forrptMSettlment Where QuoNo=" + QuoNo);
                // SumAssured must parse as a number, since Double.parseDouble throws on null,
                // empty or non-numeric text. With SA 1000000, t2 is 250000, t3 is 1000000 and t4
                // is 10000 (1% rounded).
                double t2 = 0.25 * Double.parseDouble(t1);
                double t3 = Double.parseDouble(t1);
                long t4 = Math.round(Double.parseDouble(t1) * 0.01);

                Chunk c42 = new Chunk("");
                //CR1
                Chunk CR11Header = new Chunk("25% of SA");
                Font font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);

                font.setColor(BaseColor.BLACK);
                CR11Header.setFont(font);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR11Header), 112, 690, 0);

                Chunk CR12Header = new Chunk("i.e. " + Math.round(t2));
                Font font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font1.setColor(BaseColor.BLACK);
                CR12Header.setFont(font1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR12Header), 115, 675, 0);
                //CR2//
                Chunk CR24Header = new Chunk("100% of SA");
                Font font24 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font24.setColor(BaseColor.BLACK);
                CR24Header.setFont(font24);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR24Header), 196, 430, 0);

                Chunk CR25Header = new Chunk("i.e. " + Math.round(t3));
                Font font25 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font25.setColor(BaseColor.BLACK);
                CR25Header.setFont(font25);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR25Header), 196, 415, 0);
                //CR3//
                Chunk CR31Header = new Chunk("25% of SA");
                Font font31 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font31.setColor(BaseColor.BLACK);
                CR31Header.setFont(font31);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR31Header), 100, 178, 0);

                Chunk CR32Header = new Chunk("i.e. " + Math.round(t2));
                Font font32 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font32.setColor(BaseColor.BLACK);
                CR32Header.setFont(font32);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR32Header), 100, 160, 0);
                //CR4//
                Chunk CR41Header = new Chunk("75% of SA");
                Font font41 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font41.setColor(BaseColor.BLACK);
                CR41Header.setFont(font41);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR41Header), 322, 178, 0);

                // The 75% figure is the rounded sum assured minus the rounded 25% figure, not
                // round(0.75 * SA), so the two parts shown always add up to the total shown. With
                // SA 1002, 25% shows 251 (250.5 rounds up), 100% shows 1002 and 75% shows 751,
                // where round(751.5) would give 752.
                Chunk CR42Header = new Chunk("i.e. " + (Math.round(t3) - Math.round(t2)));
                Font font42 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font42.setColor(BaseColor.BLACK);
                CR42Header.setFont(font42);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR42Header), 322, 160, 0);


                Chunk LIC1Header = new Chunk("Return Amount");
                Font Lfont1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                Lfont1.setColor(BaseColor.BLACK);
                LIC1Header.setFont(Lfont1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1Header), 537, 690, 0);

                Chunk LIC2Header = new Chunk("i.e. " + morel);
                Font Lfont2 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfont2.setColor(BaseColor.BLACK);
                LIC2Header.setFont(Lfont2);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2Header), 537, 675, 0);

                Chunk LIC1H24 = new Chunk("Return Amount");
                Font LfonH24 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                LfonH24.setColor(BaseColor.BLACK);
                LIC1H24.setFont(LfonH24);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1H24), 537, 433, 0);

                Chunk LIC2H24 = new Chunk("i.e. " + morel);
                Font Lfont22 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfont22.setColor(BaseColor.BLACK);
                LIC2H24.setFont(Lfont22);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2H24), 537, 418, 0);

                Chunk LIC1H25 = new Chunk("Return Amount");
                Font Lfon133 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                Lfon133.setColor(BaseColor.BLACK);
                LIC1H25.setFont(Lfon133);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1H25), 537, 178, 0);

                Chunk LIC2H25 = new Chunk("i.e. " + morel);
                Font Lfon244 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfon244.setColor(BaseColor.BLACK);
                LIC2H25.setFont(Lfon244);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2H25), 537, 160, 0);

                Chunk XD1 = new Chunk("i.e. " + t4);
                Font XDxd = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                XDxd.setColor(BaseColor.BLACK);
                XD1.setFont(XDxd);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(XD1), 408, 393, 0);

                Chunk xd1h25 = new Chunk("i.e. " + t4);
                Font xd1H25 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                xd1H25.setColor(BaseColor.BLACK);
                xd1h25.setFont(xd1H25);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(xd1h25), 520, 129, 0);

                }

                else if (writer.getPageNumber() == 6 & clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") > 54 & clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRShinePlans Where Plans_Primekey=905 And ShinePlan_Primekey=" + QuoNo) == 905) {
                // This block uses the same layout and coordinates as the page-5 block, drawn on
                // page 6 when the settlement query has more than 54 rows. A change to one block's
                // positions or labels has to be repeated in the other.
                String t1 = clsFunctions.GETSINGLEStr(db, "Select SumAssured From PRShinePlans Where Plans_Primekey=905 And ShinePlan_Primekey=" +QuoNo);
                String morel = clsFunctions.GETSINGLEStr(db, "Select Sum(ReturnsFromLIC) From forrptMSettlment Where QuoNo=" + QuoNo);
                double t2 = 0.25 * Double.parseDouble(t1);
                double t3 = Double.parseDouble(t1);
                long t4 = Math.round(Double.parseDouble(t1) * 0.01);

                Chunk c42 = new Chunk("");
                //CR1
                Chunk CR11Header = new Chunk("25% of SA");
                Font font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);

                font.setColor(BaseColor.BLACK);
                CR11Header.setFont(font);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR11Header), 112, 690, 0);

                Chunk CR12Header = new Chunk("i.e. " + Math.round(t2));
                Font font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font1.setColor(BaseColor.BLACK);
                CR12Header.setFont(font1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR12Header), 115, 675, 0);
                //CR2//
                Chunk CR24Header = new Chunk("100% of SA");
                Font font24 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font24.setColor(BaseColor.BLACK);
                CR24Header.setFont(font24);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR24Header), 196, 430, 0);

                Chunk CR25Header = new Chunk("i.e. " + Math.round(t3));
                Font font25 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font25.setColor(BaseColor.BLACK);
                CR25Header.setFont(font25);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR25Header), 196, 415, 0);
                //CR3//
                Chunk CR31Header = new Chunk("25% of SA");
                Font font31 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font31.setColor(BaseColor.BLACK);
                CR31Header.setFont(font31);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR31Header), 100, 178, 0);

                Chunk CR32Header = new Chunk("i.e. " + Math.round(t2));
                Font font32 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font32.setColor(BaseColor.BLACK);
                CR32Header.setFont(font32);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR32Header), 100, 160, 0);
                //CR4//
                Chunk CR41Header = new Chunk("75% of SA");
                Font font41 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font41.setColor(BaseColor.BLACK);
                CR41Header.setFont(font41);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR41Header), 322, 178, 0);

                Chunk CR42Header = new Chunk("i.e. " + (Math.round(t3) - Math.round(t2)));
                Font font42 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                font42.setColor(BaseColor.BLACK);
                CR42Header.setFont(font42);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(CR42Header), 322, 160, 0);


                Chunk LIC1Header = new Chunk("Return Amount");
                Font Lfont1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                Lfont1.setColor(BaseColor.BLACK);
                LIC1Header.setFont(Lfont1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1Header), 537, 690, 0);

                Chunk LIC2Header = new Chunk("i.e. " + morel);
                Font Lfont2 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfont2.setColor(BaseColor.BLACK);
                LIC2Header.setFont(Lfont2);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2Header), 537, 675, 0);

                Chunk LIC1H24 = new Chunk("Return Amount");
                Font LfonH24 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                LfonH24.setColor(BaseColor.BLACK);
                LIC1H24.setFont(LfonH24);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1H24), 537, 433, 0);

                Chunk LIC2H24 = new Chunk("i.e. " + morel);
                Font Lfont22 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfont22.setColor(BaseColor.BLACK);
                LIC2H24.setFont(Lfont22);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2H24), 537, 418, 0);

                Chunk LIC1H25 = new Chunk("Return Amount");
                Font Lfon133 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 14, Font.BOLD);
                Lfon133.setColor(BaseColor.BLACK);
                LIC1H25.setFont(Lfon133);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC1H25), 537, 178, 0);

                Chunk LIC2H25 = new Chunk("i.e. " + morel);
                Font Lfon244 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                Lfon244.setColor(BaseColor.BLACK);
                LIC2H25.setFont(Lfon244);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(LIC2H25), 537, 160, 0);

                Chunk XD1 = new Chunk("i.e. " + t4);
                Font XDxd = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                XDxd.setColor(BaseColor.BLACK);
                XD1.setFont(XDxd);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(XD1), 408, 393, 0);

                Chunk xd1h25 = new Chunk("i.e. " + t4);
                Font xd1H25 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.BOLD);
                xd1H25.setColor(BaseColor.BLACK);
                xd1h25.setFont(xd1H25);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(xd1h25), 520, 129, 0);
            }

        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // At close the writer's page number is one past the last written page, hence the -1.
            // For an 8-page document it reports 9 and the template shows 8. The text sits at (2,
            // 2) inside the 30 x 16 template.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
        }

    }
}
