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

// PDF page-event handler that draws the cover text, photo, letterhead,
// settlement figures and footer notes.
public class SpecialUtsavPlanResult extends Activity {
    /**
     * The page events query this database while the PDF is written, so it must be open before the
     * document is generated.
     */
    private SQLiteDatabase db;
    final Context context = this;
    CommonFunctions clsFunctions = new CommonFunctions();

    /**
     * Page-event helper for the proposal PDF. It draws only on page 1 (cover block) and page 5
     * (settlement figures or disclaimers), at fixed coordinates measured in points from the
     * bottom-left corner.
     */
    class TableHeader extends PdfPageEventHelper {
        PdfTemplate total;

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // The 30x16 template is reserved now and filled only in onCloseDocument, once the page
            // count is known.
            total = writer.getDirectContent().createTemplate(30, 16);


        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            final PdfContentByte cb = writer.getDirectContent();
            int pagenumber = writer.getPageNumber();

            if (pagenumber == 1) {

                // Cover lines stack downward from y=150 to y=20, so they all stay in the bottom
                // strip of the first page.
                int TopContent = 150;
                int Content1 = 125;
                int Content2 = 103;
                int Content3 = 80;
                int Content4 = 60;
                int Content5 = 40;
                int Content6 = 20;


                Chunk TotalPages1 = new Chunk("Insurance Investment Proposal for");
                Font font1 = FontFactory.getFont("Times-Roman", 18, Font.NORMAL);
                font1.setColor(BaseColor.BLACK);
                TotalPages1.setFont(font1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(TotalPages1), 298, (TopContent), 0);

                Chunk TotalPages2 = new Chunk(clsFunctions.fnGetClientName().trim() + " " + "(Age-" + clsFunctions.fnGetClientAge() + ")");
                Font font2 = FontFactory.getFont("Times-Roman", 20, Font.BOLD, new BaseColor(191, 0, 00));
                TotalPages2.setFont(font2);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(TotalPages2), 290, (Content1), 0);

                Chunk TotalPages3 = new Chunk("Presented by:");
                Font font3 = FontFactory.getFont("Times-Roman", 14, Font.NORMAL);

                font3.setColor(BaseColor.BLACK);
                TotalPages3.setFont(font3);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(TotalPages3), 250, (Content2), 0);

                // Letterhead lines 0 to 3 share x=200 and step down about 20 points each.
                Chunk TotalPages4 = new Chunk(clsFunctions.fnGetLetterHead(db, 0));

                Font font4 = FontFactory.getFont("Helvetica", 16, Font.NORMAL);

                font4.setColor(BaseColor.BLACK);
                TotalPages4.setFont(font4);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(TotalPages4), 200, (Content3), 0);


                Chunk TotalPages5 = new Chunk(clsFunctions.fnGetLetterHead(db, 1));

                Font font5 = FontFactory.getFont("Helvetica", 16, Font.NORMAL);

                font5.setColor(BaseColor.BLACK);
                TotalPages5.setFont(font5);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(TotalPages5), 200, (Content4), 0);

                Chunk TotalPages6 = new Chunk(clsFunctions.fnGetLetterHead(db, 2));

                Font font6 = FontFactory.getFont("Helvetica", 16, Font.NORMAL);
                font6.setColor(BaseColor.BLACK);
                TotalPages6.setFont(font6);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(TotalPages6), 200, (Content5), 0);

                Chunk TotalPages7 = new Chunk(clsFunctions.fnGetLetterHead(db, 3));

                Font font7 = FontFactory.getFont("Helvetica", 16, Font.NORMAL);
                font7.setColor(BaseColor.BLACK);
                TotalPages7.setFont(font7);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(TotalPages7), 200, (Content6), 0);


                // Expects photo.png in the app's private Profile directory. decodeFile returns
                // null when the file is missing or cannot be decoded.
                ContextWrapper cw = new ContextWrapper(context);
                File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
                File myPath = new File(directory, "photo.png");
                Bitmap phot = BitmapFactory.decodeFile(myPath.getAbsolutePath());


                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 90 has no effect on the bytes produced.
                phot.compress(Bitmap.CompressFormat.PNG, 90, stream);

                Image image = null;
                try {
                    image = Image.getInstance(stream.toByteArray());
                    // Fits the photo inside a 100x85 point box with its aspect ratio kept, then
                    // anchors its lower-left corner at (100, 15), beside the letterhead lines.
                    image.scaleToFit(100f, 85f);
                    image.setAbsolutePosition(100f, 15f);
                    writer.getDirectContent().addImage(image);
                } catch (BadElementException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
            }

            // Both operands of the single & are always evaluated, so the count query runs at the
            // end of every page, not only page 5. The disclaimer footer is drawn only on page 5
            // when the settlement count exceeds 54.
            if ((writer.getPageNumber() == 5) & (clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") > 54)) {

                // Three 7-point disclaimer lines near the page bottom, 8 points apart.
                int Content1 = 26;
                int Content2 = 18;
                int Content3 = 10;
                Font f = FontFactory.getFont("Times-Roman", 7, Font.NORMAL);
                Chunk Disclaimer1 = new Chunk("Any one of the regular return & flexible return need to select while taking policy, in the flexi return option you can withdraw 75% of the balance accumulated once in a year.");
                Disclaimer1.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));

                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(Disclaimer1), 20, Content1, 0);

                Chunk Disclaimer2 = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
                Disclaimer2.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));

                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(Disclaimer2), 20, Content2, 0);

                Chunk Disclaimer3 = new Chunk("The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
                Disclaimer3.setFont(FontFactory.getFont("Times-Roman", 7, Font.NORMAL));

                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(Disclaimer3), 20, Content3, 0);

            } else if ((writer.getPageNumber() == 5) & (clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") < 54) & clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=905 And ShinePlan_Primekey=" + 1 + "") == 905) {

                String strSumAssured = clsFunctions.GETSINGLEStr(db, "Select SumAssured From PRPremiumCalc Where Plans_Primekey=905 And ShinePlan_Primekey=" + 1 + "");
                // Concatenating with "" turns a null result into the text "null", which is printed
                // as is in the three Return Amount values.
                String strReturnFromLIC = "" + clsFunctions.GETSINGLEStr(db, "Select Sum(ReturnsFromLIC) From forrptMSettlment Where QuoNo=1");
                // SumAssured must parse as a number, or parseDouble throws and nothing more is
                // drawn on this page. For SA 200000 this is 50000.
                double dblNinety = (double) Double.parseDouble(strSumAssured) * 0.25;

                double dblTit_100to75 = (double) Double.parseDouble(strSumAssured);

                // One percent of SA, rounded to a whole number: 123456 gives 1234.56, shown as
                // 1235.
                long valNinety = Math.round((double) Double.parseDouble(strSumAssured) * 0.01);


                Chunk BLANK = new Chunk("");

                // Each figure is a label with its value 15 points below it. The columns sit at
                // fixed x positions: about 100 to 115 for the 25% amounts, 196 for the 100%
                // amount, 322 for the 75% amount and 537 for the Return Amount labels.
                int SA_4QuatOfSA = 690;  //25% of SA
                Chunk chunk_4QuatetOfSA = new Chunk("25% of SA");
                Font font = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font.setColor(BaseColor.BLACK);
                chunk_4QuatetOfSA.setFont(font);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunk_4QuatetOfSA), 112, SA_4QuatOfSA, 0);

                int SA_4QuatOfSAValue = 675; //25% of SA Value Amount
                Chunk chunk_4QuatetOfSAValue = new Chunk("i.e. " + Math.round(dblNinety));
                Font font1 = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font1.setColor(BaseColor.BLACK);
                chunk_4QuatetOfSAValue.setFont(font1);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunk_4QuatetOfSAValue), 115, SA_4QuatOfSAValue, 0);


                int SA_4QuatOfSASec = 430;  //100% of SA
                Chunk chunkSec_4QuatetOfSA = new Chunk("100% of SA");
                Font font2 = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font2.setColor(BaseColor.BLACK);
                chunkSec_4QuatetOfSA.setFont(font2);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSec_4QuatetOfSA), 196, SA_4QuatOfSASec, 0);

                int SA_4QuatOfSAValueSec = 415; //100% of SA Value Amount
                Chunk chunkSec_4QuatetOfSAValue = new Chunk("i.e. " + Math.round(dblTit_100to75));
                Font fontSec = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontSec.setColor(BaseColor.BLACK);
                chunkSec_4QuatetOfSAValue.setFont(fontSec);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSec_4QuatetOfSAValue), 196, SA_4QuatOfSAValueSec, 0);

                int SA_4QuatOfSAThird = 178;  //25% of SA
                Chunk chunkThird_4QuatetOfSA = new Chunk("25% of SA");
                Font font_4QuatetOfSAThird = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font_4QuatetOfSAThird.setColor(BaseColor.BLACK);
                chunkThird_4QuatetOfSA.setFont(font_4QuatetOfSAThird);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkThird_4QuatetOfSA), 100, SA_4QuatOfSAThird, 0);


                int SA_4QuatOfSAValueThird = 160; //25% of SA Value Amount
                Chunk chunkThird_4QuatetOfSAValue = new Chunk("i.e. " + Math.round(dblNinety));
                Font fontThird_4QuatetOfSAValue = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontThird_4QuatetOfSAValue.setColor(BaseColor.BLACK);
                chunkThird_4QuatetOfSAValue.setFont(fontThird_4QuatetOfSAValue);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkThird_4QuatetOfSAValue), 100, SA_4QuatOfSAValueThird, 0);

                int SA_75One = 178;  //75% of SA
                Chunk chunkFourth_4QuatetOfSA = new Chunk("75% of SA");
                Font fontFourth_4QuatetOfSA = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontFourth_4QuatetOfSA.setColor(BaseColor.BLACK);
                chunkFourth_4QuatetOfSA.setFont(fontFourth_4QuatetOfSA);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkFourth_4QuatetOfSA), 322, SA_75One, 0);

                int SA_75OneValue = 160; //75% of SA Value Amount
                // The 75% figure is the rounded total minus the rounded 25%, so the two amounts on
                // the page always add up to the 100% amount. For SA 100002: 25% is 25000.5, which
                // rounds to 25001, and the 75% shown is 100002 - 25001 = 75001.
                Chunk chunkFourth_4QuatetOfSAValue = new Chunk("i.e. " + (Math.round(dblTit_100to75) - Math.round(dblNinety)));
                Font fontFourth_4QuatetOfSAValue = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontFourth_4QuatetOfSAValue.setColor(BaseColor.BLACK);
                chunkFourth_4QuatetOfSAValue.setFont(fontFourth_4QuatetOfSAValue);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkFourth_4QuatetOfSAValue), 322, SA_75OneValue, 0);

                int ReturnAmountForSendONGPerf = 690; //Return Amount
                Chunk chunkSendReturnAmount = new Chunk("Return Amount");
                Font fontSendReturnAmount = FontFactory.getFont("Times-Roman", 14, Font.BOLD);
                fontSendReturnAmount.setColor(BaseColor.BLACK);
                chunkSendReturnAmount.setFont(fontSendReturnAmount);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSendReturnAmount), 537, ReturnAmountForSendONGPerf, 0);

                int ReturnAmountForSendONGPerfValue = 675; //Return Amount Value
                Chunk chunkSendReturnAmountValue = new Chunk("i.e. " + strReturnFromLIC);
                Font fontSendReturnAmountValue = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontSendReturnAmountValue.setColor(BaseColor.BLACK);
                chunkSendReturnAmountValue.setFont(fontSendReturnAmountValue);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSendReturnAmountValue), 537, ReturnAmountForSendONGPerfValue, 0);

                int Return100to75 = 433; //Return Amount For 100% SA
                Chunk chunkSec_ReturnAmountForSend = new Chunk("Return Amount");
                Font fontSec_ReturnAmountForSend = FontFactory.getFont("Times-Roman", 14, Font.BOLD);
                fontSec_ReturnAmountForSend.setColor(BaseColor.BLACK);
                chunkSec_ReturnAmountForSend.setFont(fontSec_ReturnAmountForSend);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSec_ReturnAmountForSend), 537, Return100to75, 0);

                int Return100to75Value = 418; //Return Amount Value For 100% SA
                Chunk chunkSec_ReturnAmountForSendValue = new Chunk("i.e. " + strReturnFromLIC);
                Font fontSec_ReturnAmountForSendValue = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontSec_ReturnAmountForSendValue.setColor(BaseColor.BLACK);
                chunkSec_ReturnAmountForSendValue.setFont(fontSec_ReturnAmountForSendValue);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkSec_ReturnAmountForSendValue), 537, Return100to75Value, 0);

                int ReturnAmountThird = 178; //Return Amount
                Chunk chunkThird_ReturnAmountForSend = new Chunk("Return Amount");
                Font fontThird_ReturnAmountForSend = FontFactory.getFont("Times-Roman", 14, Font.BOLD);
                fontThird_ReturnAmountForSend.setColor(BaseColor.BLACK);
                chunkThird_ReturnAmountForSend.setFont(fontThird_ReturnAmountForSend);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkThird_ReturnAmountForSend), 537, ReturnAmountThird, 0);

                int ReturnAmountValueThird = 160; //Return Amount Value
                Chunk chunkThird_ReturnAmountForSendValue = new Chunk("i.e. " + strReturnFromLIC);
                Font fontThird_ReturnAmountForSendValue = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                fontThird_ReturnAmountForSendValue.setColor(BaseColor.BLACK);
                chunkThird_ReturnAmountForSendValue.setFont(fontThird_ReturnAmountForSendValue);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(chunkThird_ReturnAmountForSendValue), 537, ReturnAmountValueThird, 0);

                // Left-aligned rather than centred, so the 1% value starts at x=408 instead of
                // being centred there.
                int ReturnAmountValueColonOne = 393; //1% of SA
                Chunk ReturnAmountColon = new Chunk("i.e. " + valNinety);
                Font font34 = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font34.setColor(BaseColor.BLACK);
                ReturnAmountColon.setFont(font34);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(ReturnAmountColon), 408, ReturnAmountValueColonOne, 0);


                int ReturnAmountValueColonSec = 129; //1% of SA
                Chunk ReturnAmountColonSec = new Chunk("i.e. " + valNinety);
                Font font35 = FontFactory.getFont("Times-Roman", 16, Font.BOLD);
                font35.setColor(BaseColor.BLACK);
                ReturnAmountColonSec.setFont(font35);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(ReturnAmountColonSec), 520, ReturnAmountValueColonSec, 0);
            }
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // At close the writer already points one past the last page, hence the -1. The total
            // is written into the template created in onOpenDocument.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                    new Phrase(String.valueOf(writer.getPageNumber() - 1)),
                    2, 2, 0);
        }

    }
}
