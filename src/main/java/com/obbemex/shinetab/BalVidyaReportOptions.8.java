package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;

public class BalVidyaReportOptions extends Activity {
    //Declare variables
    private SQLiteDatabase db;

    /**
     * showIRR starts at 0, so the yield section stays hidden unless it is set to 1.
     */
    int showIRR = 0, numRows = 0;
    String Category = "Kanyadan";
    BaseColor bColor = BaseColor.ORANGE;

    Databasehelper ds = new Databasehelper(this);
    CommonFunctions clsFunctions = new CommonFunctions();

    public void createPlanSummary(Document document, PdfWriter writer) {
        // Any exception here, such as a sum that Long.parseLong cannot read, ends drawing
        // silently. The page keeps whatever was already placed.
        try {
            //Calculations
            Bitmap bm;
            // Category defaults to "Kanyadan", so the cb* images are used unless Category is set
            // to something containing "Bal Vidya".
            if (Category.contains("Bal Vidya")) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cfcalc);
            } else {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cbcalc);
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality argument of 0.
            bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
            Image img = Image.getInstance(stream.toByteArray());
            // scaleToFit keeps the aspect ratio and shrinks the image to fit a 120 by 120 box.
            img.scaleToFit(120, 120);
            // Coordinates are PDF points from the bottom-left corner. Each image sits at x 60
            // beside its text block at x 200, with bands at y 515, 400, 270, 140 and 25 running
            // down the page.
            img.setAbsolutePosition(60, 515);
            document.add(img);
            //Premium
            if (Category.contains("Bal Vidya")) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cfpre);
            } else {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cbpre);
            }
            stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
            img = Image.getInstance(stream.toByteArray());
            img.scaleToFit(100, 100);
            img.setAbsolutePosition(60, 400);
            document.add(img);
            //Risk
            if (Category.contains("Bal Vidya")) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cfrisk);
            } else {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cbrisk);
            }
            stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
            img = Image.getInstance(stream.toByteArray());
            img.scaleToFit(100, 100);
            img.setAbsolutePosition(60, 270);
            document.add(img);
            //Return
            if (Category.contains("Bal Vidya")) {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cfmat);
            } else {
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.cbmat);
            }
            stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
            img = Image.getInstance(stream.toByteArray());
            img.scaleToFit(100, 100);
            img.setAbsolutePosition(60, 140);
            document.add(img);
            //Yeild
            if (showIRR == 1) {
                // The yield image and its text block are drawn only when showIRR is 1. They occupy
                // the lowest band of the page.
                if (Category.contains("Bal Vidya")) {
                    bm = BitmapFactory.decodeResource(getResources(), R.drawable.cfyeild);
                } else {
                    bm = BitmapFactory.decodeResource(getResources(), R.drawable.yeildsu);
                }
                stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 0, stream);
                img = Image.getInstance(stream.toByteArray());
                img.scaleToFit(100, 100);
                img.setAbsolutePosition(60, 25);
                document.add(img);
            }
            //Title
            PdfContentByte canvas = writer.getDirectContent();
            Font font = FontFactory.getFont(FontFactory.TIMES_BOLD, 40);
            font.setColor(bColor);
            // Text is drawn straight onto the writer's direct content at fixed positions. It
            // therefore ignores the document flow and can overlap anything added there.
            ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Summary", font)), 200, 670, 0
            );
            font = FontFactory.getFont(FontFactory.TIMES, 26);
            Font boldfont = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);
            // This is the same direct content as canvas; a second name adds no new layer.
            PdfContentByte cbc = writer.getDirectContent();
            font.setColor(BaseColor.BLACK);
            //Values
            //Premium
            String sql = "Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age";
            // The query returns one summed premium per Age in ascending order, so the earliest age
            // comes first. numRows keeps that count on the field for later use.
            Cursor cursor = db.rawQuery(sql, null);
            numRows = cursor.getCount();
            long fyp = 0, ayp = 0;
            if (numRows > 0) {
                // first non-zero yearly premium, then the next non-zero one
                while (cursor.moveToNext()) {
                    // A zero-sum age leaves fyp unset, so the next row fills it; the same holds
                    // for ayp, and the loop stops once both are non-zero. With rows 0, 12000, 0,
                    // 11500 this gives fyp 12000 and ayp 11500.
                    if (fyp == 0) {
                        fyp = Long.parseLong(cursor.getString(0));
                    } else if (ayp == 0) {
                        ayp = Long.parseLong(cursor.getString(0));
                    } else {
                        break;
                    }
                }
            }
            cursor.close();
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Premium", font)), 200, 600, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("________________________", font)), 200, 590, 0
            );
            // fyp + "" turns the long into text, because fnIntwithComma takes a string.
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("for 1st Year Rs. " + clsFunctions.fnIntwithComma(fyp + ""), font)), 200, 560, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("after 1st Year Rs. " + clsFunctions.fnIntwithComma(ayp + ""), font)), 200, 535, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Premium Paid Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")), font)), 200, 475, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Tax Saved Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")), font)), 200, 445, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("________________________", font)), 200, 435, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Net Premium Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")), boldfont)), 200, 410, 0
            );
            //Risk Cover
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Maximum Risk Cover", font)), 200, 345, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("________________________", font)), 200, 335, 0
            );
            // Risk cover uses Max rather than Sum, so it shows the peak cover in any single row
            // instead of a total across years.
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Natural Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfNormalRiskCover) From QryMSettlement")), font)), 200, 305, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Accidental Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement")), font)), 200, 275, 0
            );
            //Returns
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Returns", font)), 200, 210, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("________________________", font)), 200, 200, 0
            );
            ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                    new Phrase(new Phrase("Maturity Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), boldfont)), 200, 170, 0
            );
            //Yeild
            if (showIRR == 1) {
                ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                        new Phrase(new Phrase("Yeild (IRR)", font)), 200, 100, 0
                );
                ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                        new Phrase(new Phrase("________________________", font)), 200, 90, 0
                );
                // Two decimals with the default locale, so 6.456 prints as 6.46. In some locales
                // the separator is a comma.
                ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                        new Phrase(new Phrase("without Tax Benefit: " + String.format("%.2f", (fnIRR(0))) + "%", font)), 200, 60, 0
                );
                ColumnText.showTextAligned(cbc, Element.ALIGN_LEFT,
                        new Phrase(new Phrase("with Tax Benefit: " + String.format("%.2f", (fnIRR(1))) + "%", font)), 200, 35, 0
                );
            }
            stream.close();
        }catch (Exception e){

        }
    }

}
