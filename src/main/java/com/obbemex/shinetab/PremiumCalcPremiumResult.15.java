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
import android.os.Build;
import android.os.Environment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Builds the premium calculator's PDF pages from the open SQLite database. All drawing coordinates
 * are PDF points with the origin at the bottom-left, so a larger y is higher on the page.
 */
public class PremiumCalcPremiumResult extends Activity {
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private String DB_NAME = "datafile.sqlite";
    private SQLiteDatabase db;
    /**
     * Brand blue (RGB 0,124,194), used for the page titles.
     */
    BaseColor bColor = new BaseColor(0, 124, 194);
    final Context context = this;
    Databasehelper ds = new Databasehelper(this);
    CommonFunctions clsFunctions = new CommonFunctions();
    String Signature = "";
    /**
     * Holds the row count of the most recent cursor query in either page method.
     */
    int numRows = 0;


    /**
     * Draws the summary page: four section icons on the left at x=60, with text to their right at
     * x=200. Needs db to be open from connectDb, since every figure is read from
     * forrptTempCashFlow or QryMSettlement. Any exception ends drawing silently and leaves the
     * page partly drawn.
     */
    public void createPlanSummary(Document document, PdfWriter writer) {
        try {
            //Icon Categories
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfcalc);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // For PNG the quality argument is ignored because the format is lossless, so 0 here
            // and 100 elsewhere give the same bytes.
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            Image imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(120, 120);
            // Icon y values 515, 400, 270 and 140 sit just below their section headings at 600,
            // 475, 345 and 210.
            imgLogo.setAbsolutePosition(60, 515);
            document.add(imgLogo);

            //-----Premium
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfpre);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(100, 100);
            imgLogo.setAbsolutePosition(60, 400);
            document.add(imgLogo);

            //-----Risk Cover
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfrisk);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(100, 100);
            imgLogo.setAbsolutePosition(60, 270);
            document.add(imgLogo);

            //-----Returns
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cfmat);
            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(100, 100);
            imgLogo.setAbsolutePosition(60, 140);
            document.add(imgLogo);


            //Title
            PdfContentByte ctB;
            ctB = writer.getDirectContent();
            Font fBig = FontFactory.getFont("Times-Bold", 40);
            fBig.setColor(bColor);
            Phrase myText = new Phrase(new Phrase("Summary",fBig));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,670, 0);

            Font fBig1 = FontFactory.getFont("Times", 26);
            Font fBig2 = FontFactory.getFont("Times-Bold", 26);
            ctB = writer.getDirectContent();
            fBig1.setColor(BaseColor.BLACK);
            Font fBig3 = FontFactory.getFont("Helvetica-Bold", 22);
            fBig3.setColor(BaseColor.RED);
            Font fBig4 = FontFactory.getFont("Helvetica-Bold", 22);
            fBig4.setColor(new BaseColor(0, 110, 0));

            //Premium of the first and the following years
            myText = new Phrase(new Phrase("Premium",fBig1));
            long lPremium1 = 0;
            long lPremium2 = 0;
            // One row per PayDate in date order, each holding that date's total annual premium.
            Cursor rsPremium = db.rawQuery("Select Sum(AnnualPremium) From forrptTempCashFlow group by PayDate Order by PayDate", null);
            if ((numRows=rsPremium.getCount()) > 0) {
                // Takes the first non-zero total as the first-year premium and the next total as
                // the later-year premium, then stops. Totals 12000, 10000, 10000 give 12000 and
                // 10000. With a single row the later-year value stays 0. A NULL total makes
                // parseLong throw, which ends the page there.
                while (rsPremium.moveToNext()) {
                    if(lPremium1==0){
                        lPremium1 = Long.parseLong(rsPremium.getString(0));
                    }
                    else{
                        if(lPremium2==0){
                            lPremium2 = Long.parseLong(rsPremium.getString(0));
                        }
                        else{
                            break;
                        }
                    }
                }
            }
            rsPremium.close();


            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,600, 0);
            // The underscore lines are drawn 10 points below each heading to act as a rule.
            myText = new Phrase(new Phrase("________________________",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,590, 0);

            myText = new Phrase(new Phrase("for 1st Year Rs. " + clsFunctions.fnIntwithComma("" + lPremium1),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,560, 0);
            myText = new Phrase(new Phrase("after 1st Year Rs. " + clsFunctions.fnIntwithComma("" + lPremium2),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,535, 0);

            myText = new Phrase(new Phrase("Premium Paid Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfAnnualPremium) From QryMSettlement")),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,475,0);

            myText = new Phrase(new Phrase("Tax Saved Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfTaxSaved) From QryMSettlement")),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,445,0);
            myText = new Phrase(new Phrase("________________________",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,435, 0);
            // Drawn in red (fBig3) so the net figure stands out from the paid and saved lines
            // above it.
            myText = new Phrase(new Phrase("Net Premium Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfNettPremium) From QryMSettlement")),fBig3));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,410, 0);



            myText = new Phrase(new Phrase("Maximum Risk Cover",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,345, 0);
            myText = new Phrase(new Phrase("________________________",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,335, 0);
            // Risk cover uses Max rather than Sum because it is the highest cover in any period,
            // while premium and tax figures are totals.
            myText = new Phrase(new Phrase("Natural Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfNormalRiskCover) From QryMSettlement")),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,305,0);
            myText = new Phrase(new Phrase("Accidental Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(SumOfAccidentalRiskCover) From QryMSettlement")),fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,275,0);



            myText = new Phrase(new Phrase("Returns",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,210, 0);
            myText = new Phrase(new Phrase("________________________",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 200,200, 0);
            // Drawn in green (fBig4, RGB 0,110,0).
            myText = new Phrase(new Phrase("Maturity Rs. " + clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),fBig4));
            ColumnText.showTextAligned(ctB,Element.ALIGN_LEFT, myText,200,170,0);

            // Closing a ByteArrayOutputStream has no effect. Only the last stream is closed here.
            stream.close();

        }
        catch(Exception e){
        }
    }


    /**
     * Draws the contact page: a profile photo at the top, then two columns of icon and text pairs
     * (left at x=35/80, right at x=320/355), and a boxed warning at the bottom. Any exception,
     * including a missing photo.png, ends drawing silently.
     */
    public void createContactUsInfo(Document document, PdfWriter writer){

        try {
            PdfContentByte ctB;

            ctB = writer.getDirectContent();


            //Profile Photo
            File cw = new ContextWrapper(context).getDir("Profile", Context.MODE_PRIVATE);

            // The photo is read from the app-private "Profile" folder. If the file is absent,
            // decodeFile returns null and compress throws.
            Bitmap theImage = BitmapFactory.decodeFile(new File(cw,"photo.png").getAbsolutePath());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            theImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image imgLogo = Image.getInstance(stream.toByteArray());

            imgLogo.scaleToFit(100, 100);
            imgLogo.setAbsolutePosition(230,730);
            document.add(imgLogo);
            stream.close();



            Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.add);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(35,440);
            document.add(imgLogo);
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 50);
            imgLogo.setAbsolutePosition(320,440);
            document.add(imgLogo);



            //--Phone
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(35,345);

            // The phone icon goes into an anchored Chunk instead of document.add, so it becomes a
            // clickable tel: link. showTextAligned centres it on x=35, so the absolute position
            // set above is not what places it.
            Chunk chunk = new Chunk(imgLogo, 0, 0, true);
            chunk.setAnchor("tel:+910000000000");
            ColumnText.showTextAligned(ctB, Element.ALIGN_CENTER, new Phrase(chunk),35,345,0);

            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.whats);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(320,345);
            document.add(imgLogo);

            //--Web Site and Email
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.web);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(35,295);
            document.add(imgLogo);
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.email);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(320,295);
            document.add(imgLogo);


            //---FB
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(35,245);
            document.add(imgLogo);
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(320,245);
            document.add(imgLogo);

            //---LinkedIN
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(35,195);
            document.add(imgLogo);
            bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.blog);
            stream = new ByteArrayOutputStream();
            bmp2.compress(Bitmap.CompressFormat.PNG, 0, stream);
            imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.scaleToFit(25, 25);
            imgLogo.setAbsolutePosition(320,195);
            document.add(imgLogo);



            ctB = writer.getDirectContent();

            Font fBig = FontFactory.getFont("Times-Bold", 40);
            fBig.setColor(bColor);

            Phrase myText;
            Font fBig1 = FontFactory.getFont("Times", 16);
            Font fBig2 = FontFactory.getFont("Times-Bold", 12);
            ctB = writer.getDirectContent();
            fBig1.setColor(BaseColor.BLACK);
            Font fBig3 = FontFactory.getFont("Helvetica-Bold", 12);
            fBig3.setColor(BaseColor.RED);

            String About = "";
            String Address = "";
            String Phone = "";
            String Phone2 = "";
            String WhatsApp = "";
            String Website = "";
            String Email = "";
            String FBPage = "";
            String Twitter = "";
            String LinkedIN = "";
            String Blog = "";

            // Columns are read by index, so the column order of ContactUsForm must match. Columns
            // 4 and 5 are not used. If there are several rows the last one wins. With no rows
            // every field stays "". A NULL column becomes the text "null" wherever it is
            // concatenated.
            Cursor rsRoot = db.rawQuery("Select * From ContactUsForm", null);
            if ((numRows=rsRoot.getCount()) > 0) {
                while (rsRoot.moveToNext()) {
                    About = rsRoot.getString(0);
                    FBPage = rsRoot.getString(1);
                    Twitter = rsRoot.getString(2);
                    LinkedIN = rsRoot.getString(3);
                    WhatsApp = rsRoot.getString(6);
                    Website = rsRoot.getString(7);
                    Email = rsRoot.getString(8);
                    Phone = rsRoot.getString(9);
                    Phone2 = rsRoot.getString(10);
                    Address = rsRoot.getString(11);
                    Blog = rsRoot.getString(12);
                }
            }
            // The letterhead is read with index 0. prcSettings reads index 8.
            String LetterHead = clsFunctions.fnGetLetterHead(db, 0);

            rsRoot.close();

            myText = new Phrase(new Phrase("HOW TO CONTACT US",fBig));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 75,660, 0);


            myText = new Phrase(new Phrase("About " + LetterHead,fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 60,600, 0);
            myText = new Phrase(new Phrase("________________________",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 60,590, 0);

            // About text in a column
            ColumnText txtArea1 = new ColumnText(ctB);
            Phrase phrase = new Phrase(About);
            // The About text wraps inside the box x 60–550, y 10–590 with 20-point leading,
            // starting just under the rule at y=590.
            txtArea1.setSimpleColumn(phrase, 60, 10, 550, 590, 20, 0);
            txtArea1.go();

            //--Address
            myText = new Phrase(new Phrase("Contact Address",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,460, 0);
            ColumnText txtArea2 = new ColumnText(ctB);
            Phrase phrase1 = new Phrase(Address);
            // The address wraps in the box x 80–300, y 160–460 with 15-point leading.
            txtArea2.setSimpleColumn(phrase1, 80, 160, 300, 460, 15, 0);
            txtArea2.go();

            //--SMS
            myText = new Phrase(new Phrase("SMS",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,460, 0);
            myText = new Phrase(new Phrase("SMS Child B to " + Phone,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,445, 0);
            myText = new Phrase(new Phrase("We will call you back",fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,430, 0);


            //--Phone
            myText = new Phrase(new Phrase("Phone",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,360, 0);
            myText = new Phrase(new Phrase("Call us at " + Phone + "\n" + Phone2,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,345, 0);

            //--WhatsApp
            myText = new Phrase(new Phrase("WhatsApp",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,360, 0);
            myText = new Phrase(new Phrase("WhatsApp us at " + WhatsApp,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,345, 0);

            //--Website
            myText = new Phrase(new Phrase("Web Site",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,310, 0);
            myText = new Phrase(new Phrase(Website,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,295, 0);

            //--Email
            myText = new Phrase(new Phrase("Email",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,310, 0);
            myText = new Phrase(new Phrase(Email,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,295, 0);

            //--FB Page
            myText = new Phrase(new Phrase("Facebook Page",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,260, 0);
            myText = new Phrase(new Phrase("www.fb.com/" + FBPage,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,245, 0);

            //--Twitter
            myText = new Phrase(new Phrase("Twitter Page",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,260, 0);
            myText = new Phrase(new Phrase("www.twitter.com/" + Twitter,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,245, 0);

            //--LinkedIn
            myText = new Phrase(new Phrase("LinkedIn Page",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,210, 0);
            myText = new Phrase(new Phrase("www.linkedin.com/" + LinkedIN,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 80,195, 0);


            //--Blog
            myText = new Phrase(new Phrase("Blog Page",fBig2));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,210, 0);
            myText = new Phrase(new Phrase(Blog,fBig1));
            ColumnText.showTextAligned(ctB, Element.ALIGN_LEFT, myText, 355,195, 0);


            //--Fraud warning
            myText = new Phrase(new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS",fBig3));
            // showTextAligned only handles centre and right alignment. ALIGN_MIDDLE falls through
            // to left-aligned text starting at x=113.
            ColumnText.showTextAligned(ctB, Element.ALIGN_MIDDLE, myText, 113,130, 0);

            String strTemp = "IRDA publicly clarify that";
            strTemp = strTemp + "\n\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums";
            strTemp = strTemp + "\n\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";

            ColumnText txtArea = new ColumnText(ctB);
            phrase = new Phrase(strTemp);
            // The warning wraps in x 60–520, y 10–128, just under its heading at y=130.
            txtArea.setSimpleColumn(phrase, 60, 10, 520, 128, 20, 0);
            txtArea.go();

            ctB = writer.getDirectContent();
            // Rounded box with corner (45,20), width 500, height 125 and radius 10, so it spans x
            // 45–545 and y 20–145. That encloses the heading and the warning text.
            ctB.roundRectangle(45,20,500,125,10);
            ctB.stroke();


            stream.close();
        }
        catch(Exception e){
        }
    }

    /**
     * Copies a file byte for byte in 1024-byte chunks. The output file is created or truncated
     * first. read returns -1 at end of file, which ends the loop.
     */
    public void copy(String inputPath, String outputPath) throws IOException {
        File fileIn = new File(inputPath);
        File fileOut = new File(outputPath);
        InputStream inputStream = new FileInputStream(fileIn);
        OutputStream outputStream = new FileOutputStream(fileOut);
        int iLength = 0;
        byte[] bytBuffer = new byte[1024];
        while ((iLength = inputStream.read(bytBuffer)) > 0) {
            outputStream.write(bytBuffer, 0, iLength);
        }
        inputStream.close();
        outputStream.close();
    }

    /**
     * Creates the dated output folder under "ShineTAB/Premium Calc" and returns only its name
     * (day_month_year), not the full path. The repeated slashes are collapsed by File.
     */
    public String prcFolder() {
        String iPDFName = "";
        java.util.Calendar c = Calendar.getInstance();
        int Year = c.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1. Day and month are not zero-padded, so each
        // takes one or two digits.
        int Month = c.get(Calendar.MONTH) + 1;
        int Day = c.get(Calendar.DATE);
        iPDFName = Day + "_"+ Month +"_"+ Year ;


        String rday = iPDFName;
        String iPFILE_PATH = "//ShineTAB//Premium Calc//" + iPDFName + "//";

        File fil;

        // From Android Q onward the public Downloads folder is used as the base. Earlier versions
        // use the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fil = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
        } else {
            fil = Environment.getExternalStorageDirectory();
        }

        File fnew = new File(fil, iPFILE_PATH);
        if (!fnew.exists()) {
            // mkdir creates only the last level, so "ShineTAB/Premium Calc" must already exist
            // under the base folder.
            fnew.mkdir();
        }

        return rday;
    }

    void prcSettings() {
        // Stores the letterhead entry with index 8 as the signature.
        Signature = clsFunctions.fnGetLetterHead(db,8);
    }

    /**
     * Opens the bundled database read-write from the app's databases folder. On failure db stays
     * null, so later queries throw and the page methods stop drawing.
     */
    private void connectDb() {
        String DATABASE_NAME = DB_PATH + DB_NAME;

        try {
            db = SQLiteDatabase.openDatabase(DATABASE_NAME, null,
                    SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
