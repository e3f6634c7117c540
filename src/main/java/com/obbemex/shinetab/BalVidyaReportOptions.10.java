package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Spinner;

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
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

public class BalVidyaReportOptions extends Activity {

    Spinner cmbOption;
    /**
     * Kept as the Context for ContextWrapper when the page event loads the profile photo.
     */
    final Context context = this;
    private SQLiteDatabase db;
    CommonFunctions clsFunctions=new CommonFunctions();
    /**
     * Matched with contains, so any value including "English", "Hindi" or "Marathi" selects that
     * language. It must be set before the PDF is written.
     */
    String StrRptLang;
    int iPrimeKey;

    /**
     * Page event helper that paints the fixed texts of the Bal Vidya
     * illustration pages: the cover text, the yearly return table, the
     * letter head and the disclaimer.
     */
    class TableHeader extends PdfPageEventHelper {
        /**
         * The template only receives the page count when the document closes; nothing drawn into
         * it appears until then.
         */
        PdfTemplate total;

        @Override
        public void onStartPage(PdfWriter writer, Document document) {
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // At close the writer's page number is one past the last page, so subtracting one
            // gives the page count. For example, a three-page illustration reads 4 here and writes
            // "3" into the total template.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                    new Phrase(String.valueOf(writer.getPageNumber() - 1)),
                    2, 2, 0);
        }

        /**Prints the fixed texts of pages 1 to 3
         */
        public void onEndPage(PdfWriter writer, Document document) {

            PdfContentByte cbDet = writer.getDirectContent();

            // onEndPage runs for every page. Page 1 is handled in its own block, pages 2 and 3 in
            // the chain below, and pages after 3 get no fixed text.
            if(writer.getPageNumber()==1) {

                Chunk chTitle=new Chunk("Proposal for "+ clsFunctions.fnGetClientName());
                BaseColor baseColor = new BaseColor(0,0,0);
                Font afont=FontFactory.getFont(FontFactory.TIMES_ROMAN, 22, Font.BOLD);
                afont.setColor(baseColor);
                chTitle.setFont(afont);
                // PDF coordinates start at the bottom-left corner. 755-621 places the client title
                // 134 pt above the bottom edge, centred on x=300.
                ColumnText.showTextAligned(cbDet, Element.ALIGN_CENTER, new Phrase(chTitle), 300, 755-621, 0);

                try {
                    BaseFont bf1;
                    // The single | evaluates both sides, so StrRptLang must be non-null. The font
                    // is chosen by "Hindi"/"Marathi", but each text is chosen by
                    // "English"/"Marathi"/else. Any other language name therefore gets the Hindi
                    // texts drawn with tahoma.
                    if (StrRptLang.contains("Hindi")|StrRptLang.contains("Marathi")) {
                        bf1 = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);
                    } else {
                        bf1 = BaseFont.createFont("assets/fonts/tahoma.ttf", "Identity-H", BaseFont.EMBEDDED);
                    }

                    // iPrimeKey selects the PRBalVidyaPlans rows being reported. All amounts on
                    // pages 1 and 2 are sums over those rows.
                    String strAllTotal=clsFunctions.GETSINGLEStr(db, "Select Sum(RiderAllTotal) From PRBalVidyaPlans Where BV_Primekey=" + iPrimeKey);

                    Chunk chunkTitlePay1;
                    if (StrRptLang.contains("English")) {
                        // The daily figure is the summed RiderAllTotal divided by 365 and rounded.
                        // For example, 73000 gives 200 and is shown as "Pay Rs. 200/- daily". A
                        // null or non-numeric sum makes parseDouble throw, and that exception is
                        // not caught here.
                        chunkTitlePay1 = new Chunk("Pay Rs. " + clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(strAllTotal)/365)) + "/- daily & get benefits for your child education...");
                    } else if (StrRptLang.contains("Marathi")) {
                        chunkTitlePay1 = new Chunk("drraoja fxkta " + clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(strAllTotal)/365)) + " r}payao Bar}na Aapalyaa paalyaacyaa iSaXaNaasaazI imaLvaa...");
                    } else {
                        chunkTitlePay1 = new Chunk("hridna isaf-x " + clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(strAllTotal)/365)) + " r}payao Baire AaOr Aapakox baccaaoM kox paZa[- kox ilae imalaogaa..");
                    }
                    Font afontTitlePay1=null;
                    if(     StrRptLang.contains("English")) {
                        // English texts use smaller sizes than the Hindi/Marathi texts in bf1
                        // (here 21 versus 28). Layout positions are the same for both.
                        afontTitlePay1 = new Font(bf1, 21, Font.BOLD, BaseColor.BLACK);
                    } else {
                        afontTitlePay1 = new Font(bf1, 28, Font.BOLD, BaseColor.BLACK);
                    }

                    // The colour passed to the constructor is overridden here, so the daily amount
                    // prints in red.
                    afontTitlePay1.setColor(BaseColor.RED);
                    chunkTitlePay1.setFont(afontTitlePay1);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_CENTER, new Phrase(chunkTitlePay1), 297, 663-181, 0);

                    //Specially for your child's education
                    Chunk chunkTitleProtCareer;
                    if(StrRptLang.contains("English")){
                        chunkTitleProtCareer = new Chunk("Specially for your child's education purpose");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunkTitleProtCareer = new Chunk("Kaasa Aapalyaa paalyaacyaa SaOXaiNakx tartaudIsaazI");
                    }
                    else {
                        chunkTitleProtCareer = new Chunk("Kaasa Aapakox baccaaoM kox SaOXaiNakx jar]rtaaoM ko ilae");
                    }

                    Font afontTitleProtCareer=null;


                    if(StrRptLang.contains("English")){
                        afontTitleProtCareer = new Font(bf1, 17, Font.BOLD,BaseColor.BLACK);
                    }
                    else {
                        afontTitleProtCareer = new Font(bf1, 26, Font.BOLD,BaseColor.BLACK);
                    }

                    afontTitleProtCareer.setColor(new BaseColor(0,0,0));
                    chunkTitleProtCareer.setFont(afontTitleProtCareer);
                    // The option text decides the heading layout. An item containing "1" or "3"
                    // puts the headings at the left (x=50). Any other item shifts them right
                    // (x=250).
                    if(cmbOption.getSelectedItem().toString().contains("1")|cmbOption.getSelectedItem().toString().contains("3")){
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkTitleProtCareer), 50, 820, 0);
                    }
                    else{
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkTitleProtCareer), 250, 820, 0);
                    }


                    //Position of the following titles depends on the selected option
                    Chunk chunkBenefit;
                    if(StrRptLang.contains("English")){
                        chunkBenefit = new Chunk("New Investment Policy");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        // In Marathi and Hindi this heading is blank and chunkReturn below carries
                        // the title in bf1. In English chunkReturn is blank and this Times Roman
                        // chunk carries it. Both are drawn at nearly the same spot.
                        chunkBenefit = new Chunk("");
                    }
                    else {
                        chunkBenefit = new Chunk("");
                    }

                    Font afontBenefit = FontFactory.getFont(FontFactory.TIMES_ROMAN, 20, Font.BOLD);
                    afontBenefit.setColor(BaseColor.RED);
                    chunkBenefit.setFont(afontBenefit);
                    if(cmbOption.getSelectedItem().toString().contains("1")|cmbOption.getSelectedItem().toString().contains("3")){
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkBenefit), 170, 800, 0);
                    }
                    else{
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkBenefit), 380, 795, 0);
                    }


                    Chunk chunkReturn;
                    if(StrRptLang.contains("English")){
                        chunkReturn = new Chunk("");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunkReturn = new Chunk("navaIna gauMtavaNaUkx yaaojanaa");
                    }
                    else {
                        chunkReturn = new Chunk("inavaoSa kxI na[- yaaojanaa");
                    }

                    Font afontReturn=null;
                    if(StrRptLang.contains("English")) {
                        afontReturn = new Font(bf1, 20, Font.BOLD, BaseColor.BLACK);
                    } else {
                        afontReturn = new Font(bf1, 28, Font.BOLD, BaseColor.BLACK);
                    }

                    afontReturn.setColor(BaseColor.RED);
                    chunkReturn.setFont(afontReturn);
                    if(cmbOption.getSelectedItem().toString().contains("1")|cmbOption.getSelectedItem().toString().contains("3")){
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkReturn), 190, 795, 0);
                    }
                    else{
                        ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkReturn), 400, 795, 0);
                    }


                    //Returns for the 18th to 25th year, in order of age
                    Cursor curRev = db.rawQuery("Select SumOfReturnsFromLIC From QryMSettlement Where SumOfReturnsFromLIC!=0 Order by Age", null);
                    // On an empty result moveToFirst leaves the cursor after the last row, so the
                    // loop is skipped and all eight amounts print as 0. The query reads
                    // QryMSettlement without a BV_Primekey filter.
                    curRev.moveToFirst();
                    int irev18 = 0, irev19 = 0, irev20 = 0, irev21 = 0, irev22 = 0, irev23 = 0, irev24 = 0, irev25 = 0;
                    // Each row fills the first slot still at zero, so the first eight ages land in
                    // irev18 to irev25 in order. Rows after the eighth are dropped, and with fewer
                    // than eight rows the rest stay 0 and print as "0/-". This only works because
                    // the query excludes zero returns; a zero row would leave its slot open and
                    // the next row would take it.
                    while (!curRev.isAfterLast()) {
                        if (irev18 == 0) {
                            // Integer.parseInt accepts only whole numbers within int range. A
                            // stored value such as "1500.5" throws NumberFormatException, and
                            // neither catch below handles it.
                            irev18 = Integer.parseInt(curRev.getString(0));
                        } else if (irev19 == 0) {
                            irev19 = Integer.parseInt(curRev.getString(0));
                        } else if (irev20 == 0) {
                            irev20 = Integer.parseInt(curRev.getString(0));
                        } else if (irev21 == 0) {
                            irev21 = Integer.parseInt(curRev.getString(0));
                        } else if (irev22 == 0) {
                            irev22 = Integer.parseInt(curRev.getString(0));
                        } else if (irev23 == 0) {
                            irev23 = Integer.parseInt(curRev.getString(0));
                        } else if (irev24 == 0) {
                            irev24 = Integer.parseInt(curRev.getString(0));
                        } else if (irev25 == 0) {
                            irev25 = Integer.parseInt(curRev.getString(0));
                        }
                        curRev.moveToNext();
                    }
                    Font afontTableHeading=null;
                    if(StrRptLang.contains("English")) {
                        afontTableHeading = new Font(bf1, 20, Font.BOLD, BaseColor.BLACK);
                    } else {
                        afontTableHeading = new Font(bf1, 30, Font.BOLD, BaseColor.BLACK);
                    }

                    afontTableHeading.setColor(BaseColor.BLACK);

                    Chunk chunk18Year;
                    if(StrRptLang.contains("English")){
                        chunk18Year = new Chunk("18th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk18Year = new Chunk("18 vyaa vaYaI-");
                    }
                    else {
                        chunk18Year = new Chunk("18 {ma` par");
                    }

                    chunk18Year.setFont(afontTableHeading);
                    // The table is two columns of four rows, 40 pt apart. Years 18–21 have labels
                    // at x=50 and amounts at x=170; years 22–25 have labels at x=320 and amounts
                    // at x=440. Rows are at y=440, 400, 360 and 320.
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk18Year), 50, 440, 0);
                    Font aFontYearAmt=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt.setColor(BaseColor.RED);
                    Chunk chunk18YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev18) + "/-");
                    chunk18YearReturnAmt.setFont(aFontYearAmt);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk18YearReturnAmt), 170, 440, 0);



                    Chunk chunk19Year;
                    if(StrRptLang.contains("English")){
                        chunk19Year = new Chunk("19th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk19Year = new Chunk("19 vyaa vaYaI-");
                    }
                    else {
                        chunk19Year = new Chunk("19 {ma` par");
                    }

                    chunk19Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk19Year), 50, 400, 0);
                    Font aFontYearAmt19=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt19.setColor(BaseColor.RED);
                    Chunk chunk19YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev19) + "/-");
                    chunk19YearReturnAmt.setFont(aFontYearAmt19);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk19YearReturnAmt), 170, 400, 0);


                    Chunk chunk20Year;
                    if(StrRptLang.contains("English")){
                        chunk20Year = new Chunk("20th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk20Year = new Chunk("20 vyaa vaYaI-");
                    }
                    else {
                        chunk20Year = new Chunk("20 {ma` par");
                    }
                    chunk20Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk20Year), 50, 360, 0);
                    Font aFontYearAmt20=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt20.setColor(BaseColor.RED);
                    Chunk chunk20YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev20) + "/-");
                    chunk20YearReturnAmt.setFont(aFontYearAmt20);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk20YearReturnAmt), 170, 360, 0);


                    Chunk chunk21Year;
                    if(StrRptLang.contains("English")){
                        chunk21Year = new Chunk("21th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk21Year = new Chunk("21 vyaa vaYaI-");
                    }
                    else {
                        chunk21Year = new Chunk("21 {ma` par");
                    }
                    chunk21Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk21Year), 50, 320, 0);
                    Font aFontYearAmt21=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt21.setColor(BaseColor.RED);
                    Chunk chunk21YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev21) + "/-");
                    chunk21YearReturnAmt.setFont(aFontYearAmt21);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk21YearReturnAmt), 170, 320, 0);

                    Chunk chunk22Year;
                    if(StrRptLang.contains("English")){
                        chunk22Year = new Chunk("22th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk22Year = new Chunk("22 vyaa vaYaI-");
                    }
                    else {
                        chunk22Year = new Chunk("22 {ma` par");
                    }
                    chunk22Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk22Year), 320, 440, 0);
                    Font aFontYearAmt22=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt22.setColor(BaseColor.RED);
                    Chunk chunk22YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev22) + "/-");
                    chunk22YearReturnAmt.setFont(aFontYearAmt22);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk22YearReturnAmt), 440, 440, 0);

                    Chunk chunk23Year;
                    if(StrRptLang.contains("English")){
                        chunk23Year = new Chunk("23th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk23Year = new Chunk("23 vyaa vaYaI-");
                    }
                    else {
                        chunk23Year = new Chunk("23 {ma` par");
                    }
                    chunk23Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk23Year), 320, 400, 0);
                    Font aFontYearAmt23=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt23.setColor(BaseColor.RED);
                    Chunk chunk23YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev23) + "/-");
                    chunk23YearReturnAmt.setFont(aFontYearAmt23);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk23YearReturnAmt), 440, 400, 0);


                    Chunk chunk24Year;
                    if(StrRptLang.contains("English")){
                        chunk24Year = new Chunk("24th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk24Year = new Chunk("24 vyaa vaYaI-");
                    }
                    else {
                        chunk24Year = new Chunk("24 {ma` par");
                    }
                    chunk24Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk24Year), 320, 360, 0);
                    Font aFontYearAmt24=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt24.setColor(BaseColor.RED);
                    Chunk chunk24YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev24) + "/-");
                    chunk24YearReturnAmt.setFont(aFontYearAmt24);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk24YearReturnAmt), 440, 360, 0);


                    Chunk chunk25Year;
                    if(StrRptLang.contains("English")){
                        chunk25Year = new Chunk("25th Year");
                    }
                    else  if(StrRptLang.contains("Marathi")){
                        chunk25Year = new Chunk("25 vyaa vaYaI-");
                    }
                    else {
                        chunk25Year = new Chunk("25 {ma` par");
                    }
                    chunk25Year.setFont(afontTableHeading);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk25Year), 320, 320, 0);
                    Font aFontYearAmt25=FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
                    aFontYearAmt25.setColor(BaseColor.RED);
                    Chunk chunk25YearReturnAmt= new Chunk(clsFunctions.fnIntwithComma("" + irev25) + "/-");
                    chunk25YearReturnAmt.setFont(aFontYearAmt25);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk25YearReturnAmt), 440, 320, 0);


                    String strSumAssured=clsFunctions.GETSINGLEStr(db, "Select SUM(SumAssured) From PRBalVidyaPlans Where BV_Primekey=" + iPrimeKey);
                    // Integer division drops the remainder. For example, 500000 / 10 gives 50000,
                    // formatted "50,000". A sum with a decimal part or above 2,147,483,647 makes
                    // parseInt throw.
                    String StrSumAssuredDivide=clsFunctions.fnIntwithComma("" + ((Integer.parseInt(strSumAssured)) / 10));

                    //Mother can take...
                    Font aFontMother=null;
                    if(StrRptLang.contains("English")) {
                        aFontMother = new Font(bf1, 14, Font.BOLD, BaseColor.BLACK);
                    } else {
                        aFontMother = new Font(bf1, 20, Font.BOLD, BaseColor.BLACK);
                    }

                    Chunk chunkMother;
                    if(StrRptLang.contains("English")){
                        chunkMother = new Chunk("Mother or father can take this policy.");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkMother = new Chunk("Aa[- ikMxvaa vaDIla hI pa^ailasaI paalyaasaazI Gao{} Sakxtaata.");
                    }
                    else {
                        chunkMother = new Chunk("maataa yaa ipataa yah pa^ailasaI Apanao baccao kox ilae lao sakxtao hO |");
                    }
                    chunkMother.setFont(aFontMother);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkMother), 25, 280, 0);

                    Chunk chunkDeath;
                    if(StrRptLang.contains("English")){
                        chunkDeath = new Chunk("* Premium will be waive-off after proposer's death.");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkDeath = new Chunk("ivamaa Qaarkxacyaa Aksamaata inaQanaaMnatar hptaa Barayacaa naahI.");
                    }
                    else {
                        chunkDeath = new Chunk("ibamaa Qaark  kxI maRtyau haonao par kxao[- ikxSta nahI laI jaaegaI |");
                    }
                    chunkDeath.setFont(aFontMother);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkDeath), 25, 255, 0);


                    Chunk chunkDeathWant;
                    if(StrRptLang.contains("English")){
                        // The English sentence is split across two lines (y=230 and 212) with the
                        // amount in the first. The Marathi and Hindi versions carry the amount in
                        // the second line.
                        chunkDeathWant = new Chunk("* After proposer's death " + StrSumAssuredDivide +" will be given to family");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkDeathWant = new Chunk("ivamaa Qaarkxalaa ApaGaataamauLo paUNa- ApaMgatva Aalyaasa pauZIla 10 vaYao-, dr vaYaI-");
                    }
                    else {
                        chunkDeathWant = new Chunk("ikxsaI AnahaonaI kox vajah sao pa^ailasaI Qaarkx kxao ApaMgatva haonao par");
                    }
                    chunkDeathWant.setFont(aFontMother);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkDeathWant), 25, 230, 0);

                    Chunk chunkDeathWant2;
                    if(StrRptLang.contains("English")){
                        chunkDeathWant2 = new Chunk("for next 10 yrs for family expenses.");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkDeathWant2 = new Chunk("r]payao " + StrSumAssuredDivide  +" paairvaarIkx Kacaa-saazI.");
                    }
                    else {
                        chunkDeathWant2 = new Chunk("Aagao kox 10 saala vaaiYa-kx " + StrSumAssuredDivide  +" paairvaarIkx Kacao- kox ilae |");
                    }
                    chunkDeathWant2.setFont(aFontMother);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkDeathWant2), 25, 212, 0);


                    //Education completed even in the proposer's absence
                    Chunk chunkOverFamDeathWant;
                    if(StrRptLang.contains("English")){
                        chunkOverFamDeathWant = new Chunk("* Due to such special benefits after taking this policy your");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkOverFamDeathWant = new Chunk("yaa sava- vaOiSaYyaamauLo ekxda hI pa^ailasaI GaotalyaanaMtar AapaNa hyaata Asalaao");
                    }
                    else {
                        chunkOverFamDeathWant = new Chunk("eOsaI saBaI fxayadaoM sao yah pa^ailasaI laonao par Aapa rho yaa naa rho Aapakox");
                    }
                    chunkOverFamDeathWant.setFont(aFontMother);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkOverFamDeathWant), 25, 190, 0);

                    Chunk chunkOverFamDeathWant2;
                    if(StrRptLang.contains("English")){
                        chunkOverFamDeathWant2 = new Chunk("child's education will get completed even in your absense.");
                    }
                    else   if(StrRptLang.contains("Marathi")){
                        chunkOverFamDeathWant2 = new Chunk("ikMxvaa nasalaa tarIhI paalyaacao iSaXaNa vyavaisqata paar paDNaar yaata SaMkxa naahI.");
                    }
                    else {
                        chunkOverFamDeathWant2 = new Chunk("baccao ikx iSaXaa sahI tarIkox hao paaegaI [samaoM kxao[- SaMkxa nahI |");
                    }
                    chunkOverFamDeathWant2.setFont(aFontMother);
                    ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunkOverFamDeathWant2), 25, 172, 0);
                }
                catch (DocumentException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }

                FontFactory.getFont(FontFactory.TIMES_ROMAN, 22, Font.BOLD);

                // Letterhead lines 0 to 3 come from fnGetLetterHead in that index order. Each is
                // drawn 25 pt below the previous one.
                Chunk chunk = new Chunk(clsFunctions.fnGetLetterHead(db,0)); // Following letter heading 1
                Font afontHead=FontFactory.getFont("Arial", 22, Font.BOLD);
                afontHead.setColor(BaseColor.BLACK);
                chunk.setFont(afontHead);
                ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk), 200, 100, 0);


                chunk = new Chunk(clsFunctions.fnGetLetterHead(db,1)); // Following letter heading 2
                Font afontHead2=FontFactory.getFont("Arial", 20, Font.BOLD);
                afontHead2.setColor(BaseColor.BLACK);
                chunk.setFont(afontHead2);
                ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk), 200, 75, 0);

                chunk = new Chunk(clsFunctions.fnGetLetterHead(db, 2)); // Following letter heading 3
                Font afontHead3=FontFactory.getFont("Arial", 20, Font.BOLD);
                afontHead3.setColor(BaseColor.BLACK);
                chunk.setFont(afontHead3);
                ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk), 200, 50, 0);

                chunk = new Chunk(clsFunctions.fnGetLetterHead(db, 3)); // Following letter head 4
                Font afontHead4=FontFactory.getFont("Arial", 20, Font.BOLD);
                afontHead4.setColor(BaseColor.BLACK);
                chunk.setFont(afontHead4);
                ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk), 200, 25, 0);

                // The box runs from (30, 7) to (565, 125) with corner radius 10 and frames the
                // four letterhead lines at y=100, 75, 50 and 25. stroke() is needed; without it
                // the path is never painted.
                cbDet.roundRectangle(30,7, 535, 118, 10);
                cbDet.stroke();

                //Company photo from the app's private Profile directory
                ContextWrapper cw = new ContextWrapper(context);
                // getDir creates the private Profile directory if it does not yet exist.
                File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
                File mypath=new File(directory,"photo.png");
                // decodeFile returns null when photo.png is absent or cannot be decoded. The
                // bitmap is used below without a null check, so page 1 needs this file.
                Bitmap bitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // The bitmap is re-encoded to PNG bytes because Image.getInstance here takes a
                // byte array. PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Image myImg = null;
                try {
                    myImg = Image.getInstance(stream.toByteArray());
                    // scaleToFit keeps the aspect ratio within 100x100 pt. The lower-left corner
                    // at (90, 20) sits inside the letterhead box, left of the text that starts at
                    // x=200.
                    myImg.scaleToFit(100,100);
                    myImg.setAbsolutePosition(90, 8+12);
                    PdfContentByte over = writer.getDirectContent();
                    over.addImage(myImg);
                }
                catch (BadElementException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
            }

            //Following section will print any details on 2nd page only
            if(writer.getPageNumber()==2){

                //Bottom heading of page 2
                Chunk chunk1=new Chunk("");
                // Page 2 uses the same RiderAllTotal/365 daily figure as page 1, but without comma
                // formatting. The monthly premium sum is rounded and comma formatted. For example,
                // 36500 and 3041.6 give "Just Pay Rs. 100 per day, (Rs. 3,042 Mly)".
                String strTotAmtPay=clsFunctions.GETSINGLEStr(db,"Select Sum(RiderAllTotal) From PRBalVidyaPlans Where BV_Primekey=" + iPrimeKey);
                String strTotModalPrem=clsFunctions.GETSINGLEStr(db,"Select Sum(PremiumMly) From PRBalVidyaPlans Where BV_Primekey=" + iPrimeKey);
                chunk1 = new Chunk("Just Pay Rs. " + Math.round(Double.parseDouble(strTotAmtPay)/365) + " per day, (Rs. " + clsFunctions.fnIntwithComma("" + Math.round(Double.parseDouble(strTotModalPrem))) + " Mly)");
                BaseColor baseColor = new BaseColor(0,0,0);
                Font afont=FontFactory.getFont(FontFactory.TIMES_ROMAN, 28, Font.BOLD);
                afont.setColor(baseColor);
                chunk1.setFont(afont);
                // Centred on x=300, 20 pt above the bottom edge of page 2.
                ColumnText.showTextAligned(cbDet, Element.ALIGN_CENTER, new Phrase(chunk1), 300, 20, 0);
            }

            //Following will print on third page only
            else if(writer.getPageNumber()==3){
                Font afont=FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);

                Chunk chunk=new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
                chunk.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
                // The disclaimer sits 18 pt above the bottom edge in 7 pt type, so the whole
                // sentence fits on one line from x=20.
                ColumnText.showTextAligned(cbDet, Element.ALIGN_LEFT, new Phrase(chunk), 20, 18, 0);
            }
        }
    }
}
