package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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
import java.io.File;

public class ThreeGenerationReportOptions extends Activity {

    Databasehelper ds = new Databasehelper(this);
    CommonFunctions clsFunctions = new CommonFunctions();
    private SQLiteDatabase db;
    /**
     * Overwritten by each query, so it holds the row count of the most recent cursor.
     */
    int numRows = 0;
    /**
     * Only the value 1 adds the yield icon and the two IRR lines; any other value leaves them out.
     */
    int showIRR = 0;
    /**
     * A Category containing "3Generation" as a substring selects the cb* drawables; any other
     * value selects the cf* set.
     */
    String Category = "3Generation";
    /**
     * Colour of the 40-point page headings.
     */
    BaseColor bColor = BaseColor.ORANGE;

    /**
     * Draws the summary page at fixed PDF coordinates, measured in points from the bottom-left
     * corner. Icons sit at x=60 beside text at x=200. db must be open before this runs. Any
     * exception ends drawing silently, and elements already added stay on the page.
     */
    public void createPlanSummary(Document document, PdfWriter writer) {
        try {
            Bitmap bmp = null;
            if (Category.contains("3Generation"))
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cbcalc);
            else
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfcalc);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality argument; 0 here and 100 for
            // the photo give the same result.
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            // iText's Image takes encoded bytes, not an Android Bitmap, so each resource goes
            // through a PNG byte stream first.
            Image myImg = Image.getInstance(stream.toByteArray());
            // scaleToFit keeps the aspect ratio inside the given box. This first icon gets 120 and
            // the later ones get 100.
            myImg.scaleToFit(120, 120);
            // Icons stack downward at y = 515, 400, 270, 140 and 25, each next to the matching
            // text section on the right.
            myImg.setAbsolutePosition(60f, 515f);

            document.add(myImg);

            bmp = null;
            if (Category.contains("3Generation"))
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cbpre);
            else
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfpre);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(100, 100);
            myImg.setAbsolutePosition(60f, 400f);

            document.add(myImg);

            bmp = null;
            if (Category.contains("3Generation"))
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cbrisk);
            else
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfrisk);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(100, 100);
            myImg.setAbsolutePosition(60f, 270f);

            document.add(myImg);

            bmp = null;
            if (Category.contains("3Generation"))
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cbmat);
            else
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfmat);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(100, 100);
            myImg.setAbsolutePosition(60f, 140f);

            document.add(myImg);

            // The yield icon at y=25 lines up with the IRR text at y 100 to 35, so the two are
            // drawn under the same flag.
            if (showIRR == 1) {
                bmp = null;
                if (Category.contains("3Generation"))
                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.yeildsu);
                else
                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfyeild);
                stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
                myImg = Image.getInstance(stream.toByteArray());
                myImg.scaleToFit(100, 100);
                myImg.setAbsolutePosition(60f, 25f);

                document.add(myImg);
            }

            // Direct content is drawn at absolute positions, independent of the document's flowing
            // layout.
            PdfContentByte cb = writer.getDirectContent();
            Font fontX = FontFactory.getFont(FontFactory.TIMES_BOLD, 40);
            fontX.setColor(bColor);
            Phrase productLabelPh = new Phrase("Summary", fontX);
            // showTextAligned writes a single line with no wrapping, so long text runs past the
            // page edge.
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(productLabelPh), 200f, 670f, 0);

            Font font = FontFactory.getFont("Times", 26);
            Font fontB = FontFactory.getFont(FontFactory.TIMES_BOLD, 26);
            PdfContentByte planPCB = writer.getDirectContent();
            font.setColor(BaseColor.BLACK);
            // Gives one row per Age in ascending order, each summing AnnualPremium over every row
            // of that age.
            Cursor cPPlanSummary = db.rawQuery("Select Sum(AnnualPremium) From forrptTempCashFlow group by Age Order by Age", null);
            numRows = cPPlanSummary.getCount();
            long premPaid = 0;
            long premAfter1styear = 0;
            // parseLong accepts only whole-number text, so a null or decimal yearly total throws
            // and ends drawing at this point. Example: yearly totals 0, 50000, 48000 give 50000
            // and 48000.
            if (numRows > 0) {
                // First non-zero yearly total is the first-year premium, the next non-zero one the later premium
                while (cPPlanSummary.moveToNext()) {
                    if (premPaid == 0)
                        premPaid = Long.parseLong(cPPlanSummary.getString(0));
                    else if (premAfter1styear == 0)
                        premAfter1styear = Long.parseLong(cPPlanSummary.getString(0));
                    else
                        break;
                }
            }
            cPPlanSummary.close();
            String SumOfPremPaid = ds.getSingleStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement");
            String SumOfTaxSaved = ds.getSingleStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement");
            String SumOfNettPrem = ds.getSingleStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement");
            // Risk cover takes Max, not Sum, so the page shows the largest single cover value
            // rather than a total across rows.
            String SumOfNorRiskCover = ds.getSingleStr(db, "Select Max(SumOfNormalRiskCover) From QryMSettlement");
            String SumOfAccRiskCover = ds.getSingleStr(db, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement");
            String SumOfReturnsFromLIC = ds.getSingleStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement");

            Phrase premiumPh = new Phrase("Premium", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(premiumPh), 200f, 600f, 0);
            // A row of underscores 10 points below a heading serves as its underline.
            Phrase linePh = new Phrase("________________________", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 200f, 590f, 0);
            Phrase firstYearPremPh = new Phrase("for 1st Year Rs. " + clsFunctions.fnIntwithComma("" + premPaid), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(firstYearPremPh), 200f, 560f, 0);
            Phrase afterFirstYearPremPh = new Phrase("after 1st Year Rs. " + clsFunctions.fnIntwithComma("" + premAfter1styear), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(afterFirstYearPremPh), 200f, 535f, 0);
            Phrase premPaidPh = new Phrase("Premium Paid Rs. " + clsFunctions.fnIntwithComma(SumOfPremPaid), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(premPaidPh), 200f, 475f, 0);
            Phrase taxSavedPh = new Phrase("Tax Saved Rs. " + clsFunctions.fnIntwithComma(SumOfTaxSaved), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(taxSavedPh), 200f, 445f, 0);
            linePh = new Phrase("________________________", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 200f, 435f, 0);
            Phrase nettPremiumPh = new Phrase("Net Premium Rs. " + clsFunctions.fnIntwithComma(SumOfNettPrem), fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(nettPremiumPh), 200f, 410f, 0);

            Phrase maxRiskCoverPh = new Phrase("Maximum Risk Cover", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(maxRiskCoverPh), 200f, 345f, 0);
            linePh = new Phrase("________________________", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 200f, 335f, 0);
            Phrase naturalRiskCoverPh = new Phrase("Natural Rs. " + clsFunctions.fnIntwithComma(SumOfNorRiskCover), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(naturalRiskCoverPh), 200f, 305f, 0);
            Phrase accidentalRiskCoverPh = new Phrase("Accidental Rs. " + clsFunctions.fnIntwithComma(SumOfAccRiskCover), font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(accidentalRiskCoverPh), 200f, 275f, 0);

            Phrase returnsPh = new Phrase("Returns", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(returnsPh), 200f, 210f, 0);
            linePh = new Phrase("________________________", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 200f, 200f, 0);
            Phrase maturityPh = new Phrase("Maturity Rs. " + clsFunctions.fnIntwithComma(SumOfReturnsFromLIC), fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(maturityPh), 200f, 170f, 0);

            if (showIRR == 1) {
                Phrase irrPh = new Phrase("Yeild (IRR)", font);
                ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(irrPh), 200f, 100f, 0);
                linePh = new Phrase("________________________", font);
                ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 200f, 90f, 0);
                // fnIRR gets 0 for the line labelled without tax benefit and 1 for the one with
                // it. "%.2f" rounds, e.g. 6.4567 becomes 6.46, and uses the device locale's
                // decimal separator.
                Phrase irrWithoutPh = new Phrase("without Tax Benefit: " + String.format("%.2f", fnIRR(0)) + "%", font);
                ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(irrWithoutPh), 200f, 60f, 0);
                Phrase irrAvailPh = new Phrase("with Tax Benefit: " + String.format("%.2f", fnIRR(1)) + "%", font);
                ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(irrAvailPh), 200f, 35f, 0);
            }
            // Closing a ByteArrayOutputStream has no effect, so only this last stream being closed
            // does not matter.
            stream.close();
        } catch (Exception e) {
        }
    }

    /**
     * Same object as this; it is wrapped below to reach the app's private directory.
     */
    final Context context = this;
    /**
     * Draws the contact page at fixed coordinates. It needs db open and a readable photo.png in
     * the private "Profile" directory. Any exception ends drawing silently.
     */
    public void createContactUsInfo(Document document, PdfWriter writer) {
        try {
            Bitmap bmp = null;
            ContextWrapper cw = new ContextWrapper(context);
            // Profile photo kept in the app's private "Profile" directory
            File dir = cw.getDir("Profile", Context.MODE_PRIVATE);
            File mypath = new File(dir, "photo.png");
            // decodeFile returns null when photo.png is absent or cannot be decoded. The next line
            // then throws and nothing further on this page is drawn.
            bmp = BitmapFactory.decodeFile( mypath.getAbsolutePath());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(100, 100);
            myImg.setAbsolutePosition(230f, 730f);
            document.add(myImg);
            stream.close();

            bmp = null;
            // Contact icons form two columns at x=35 and x=320. Rows sit at y 440, 345, 295, 245
            // and 195, each level with its label at x=80 or x=355.
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.add);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(35f, 440f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            // This box is taller (25x50), so a tall SMS icon keeps more height than the others.
            myImg.scaleToFit(25, 50);
            myImg.setAbsolutePosition(320f, 440f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(35f, 345f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.whats);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(320f, 345f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.web);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(35f, 295f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.email);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(320f, 295f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(35f, 245f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(320f, 245f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(35f, 195f);
            document.add(myImg);

            bmp = null;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.blog);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            myImg = Image.getInstance(stream.toByteArray());
            myImg.scaleToFit(25, 25);
            myImg.setAbsolutePosition(320f, 195f);
            document.add(myImg);

            PdfContentByte cb = writer.getDirectContent();
            Font fontX = FontFactory.getFont(FontFactory.TIMES_BOLD, 40);
            fontX.setColor(bColor);

            Font font = FontFactory.getFont("Times", 16);
            Font fontB = FontFactory.getFont(FontFactory.TIMES_BOLD, 12);
            PdfContentByte planPCB = writer.getDirectContent();
            font.setColor(BaseColor.BLACK);
            String aboutCompany = "";
            String Address = "";
            String webSite = "";
            String emailID = "";
            String iacContactNo = "";
            String WhatsAppNo = "";
            String CompanySMSNo = "";
            String fbPage = "";
            String twitterPage = "";
            String linkedInPage = "";
            String BlogPage = "";
            // Columns are read by index, so this depends on the column order of ContactUsForm.
            // With several rows the last row's values win, and an empty table leaves every field
            // as "".
            Cursor cPAddress = db.rawQuery("Select * From ContactUsForm", null);
            numRows = cPAddress.getCount();
            if (numRows > 0) {
                while (cPAddress.moveToNext()) {
                    Address = cPAddress.getString(11);
                    webSite = cPAddress.getString(7);
                    emailID = cPAddress.getString(8);
                    iacContactNo = cPAddress.getString(9);
                    WhatsAppNo = cPAddress.getString(10);
                    fbPage = cPAddress.getString(1);
                    twitterPage = cPAddress.getString(2);
                    linkedInPage = cPAddress.getString(3);
                    CompanySMSNo = cPAddress.getString(6);
                    BlogPage = cPAddress.getString(12);
                    aboutCompany = cPAddress.getString(0);
                }
            }
            // The value returned for argument 0 is used as the name in the "About" heading.
            String LogoFile = clsFunctions.fnGetLetterHead(db, 0);
            cPAddress.close();
            Phrase productLabelPh = new Phrase("HOW TO CONTACT US", fontX);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(productLabelPh), 75f, 660f, 0);
            Phrase aboutCompanyPh = new Phrase("About " + LogoFile, fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(aboutCompanyPh), 60f, 600f, 0);
            Phrase linePh = new Phrase("________________________", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linePh), 60f, 590f, 0);

            ColumnText ct = new ColumnText(planPCB);
            // Wraps the about text in a box from x 60 to 550 and y 10 to 590, with 20-point line
            // spacing.
            ct.setSimpleColumn(new Phrase(aboutCompany), 60f, 10f, 550f, 590f, 20, Element.ALIGN_LEFT);
            ct.go();

            Phrase addressPh = new Phrase("Contact Address", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(addressPh), 80f, 460f, 0);

            ct = new ColumnText(planPCB);
            // The address wraps within x 80 to 300 and y 160 to 460, with 15-point spacing.
            ct.setSimpleColumn(new Phrase(Address), 80f, 160f, 300f, 460f, 15, Element.ALIGN_LEFT);
            ct.go();

            Phrase smsPh = new Phrase("SMS", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(smsPh), 355f, 460f, 0);
            Phrase smsNoPh = new Phrase("SMS LIC3G to " + CompanySMSNo, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(smsNoPh), 355f, 445f, 0);
            Phrase wewillCallPh = new Phrase("We will call you back", font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(wewillCallPh), 355f, 430f, 0);

            Phrase iacContactNoPh = new Phrase("Phone", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(iacContactNoPh), 80f, 360f, 0);
            // The newline puts WhatsAppNo on a second line under the contact number.
            Phrase callUsPh = new Phrase("Call us at " + iacContactNo + "\n" + WhatsAppNo, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(callUsPh), 80f, 345f, 0);

            Phrase whatsAppNoPh = new Phrase("WhatsApp", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(whatsAppNoPh), 355f, 360f, 0);
            Phrase whatsAppPh = new Phrase("WhatsApp us at " + CompanySMSNo, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(whatsAppPh), 355f, 345f, 0);

            Phrase webSitePh = new Phrase("Web Site", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(webSitePh), 80f, 310f, 0);
            Phrase webSitePh1 = new Phrase(webSite, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(webSitePh1), 80f, 295f, 0);

            Phrase emailIDPh = new Phrase("Email", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(emailIDPh), 355f, 310f, 0);
            Phrase emailIDPh1 = new Phrase(emailID, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(emailIDPh1), 355f, 295f, 0);

            Phrase fbPagePh = new Phrase("Facebook Page", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(fbPagePh), 80f, 260f, 0);
            Phrase fbPagePh1 = new Phrase("www.fb.com/" + fbPage, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(fbPagePh1), 80f, 245f, 0);

            Phrase twitterPagePh = new Phrase("Twitter Page", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(twitterPagePh), 355f, 260f, 0);
            Phrase twitterPagePh1 = new Phrase("www.twitter.com/" + twitterPage, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(twitterPagePh1), 355f, 245f, 0);

            Phrase linkedInPagePh = new Phrase("LinkedIn Page", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linkedInPagePh), 80f, 210f, 0);
            Phrase linkedInPagePh1 = new Phrase("www.linkedin.com/" + linkedInPage, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(linkedInPagePh1), 80f, 195f, 0);

            Phrase blogPagePh = new Phrase("Blog Page", fontB);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(blogPagePh), 355f, 210f, 0);
            Phrase blogPagePh1 = new Phrase(BlogPage, font);
            ColumnText.showTextAligned(planPCB, Element.ALIGN_LEFT, new Phrase(blogPagePh1), 355f, 195f, 0);

            Phrase warningPh = new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS", fontB);
            ColumnText.showTextAligned(planPCB, 5, new Phrase(warningPh), 113f, 130f, 0);
            String warningContent = "IRDA publicly clarify that" +
                    "\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums" +
                    "\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
            ct = new ColumnText(planPCB);
            // The warning text wraps inside x 60 to 520 and y 10 to 128, within the rounded frame
            // drawn next.
            ct.setSimpleColumn(new Phrase(warningContent), 60f, 10f, 520f, 128f, 20, Element.ALIGN_LEFT);
            ct.go();
            PdfContentByte pcb = writer.getDirectContent();
            // The frame starts at (45,20) and is 500 wide and 125 tall, so its top is at y=145 and
            // it encloses the heading at y=130. The corner radius is 10.
            pcb.roundRectangle(45f, 20f, 500f, 125f, 10f);
            // Without stroke the rectangle path is built but never painted.
            pcb.stroke();
            stream.close();
        } catch (Exception e) {
        }
    }

    /**
     * Only passes through to Activity.finish.
     */
    @Override
    public void finish() {
        super.finish();
    }


}
