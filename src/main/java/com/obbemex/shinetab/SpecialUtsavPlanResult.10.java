package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Builds the PDF sections of a plan result (title, plan details, premium details, rider details,
 * medical test) from the PRPremiumCalc tables. Every query reads plan row ShinePlan_Primekey=1.
 */
public class SpecialUtsavPlanResult extends Activity {


    /**
     * Accent colour shared by titles and headings across all sections.
     */
    BaseColor bColor = BaseColor.ORANGE;

    /**
     * Must be set before createAgentCopyPreTable runs, since contains() on a null string throws.
     */
    String StrRptLang;
    GeneralClass gc = new GeneralClass();
    /**
     * Both databases must be open before any table method is called. Medical tests are looked up
     * in dbMaster, everything else in db.
     */
    private SQLiteDatabase db, dbMaster;
    /**
     * Set by createModeWisePremiumDetail to the number of plan rows it found.
     */
    int numRows = 0;

    CommonFunctions clsFunctions = new CommonFunctions();


    /**
     * Title table for the agent copy. It has one cell spanning all 8 columns, so the table holds
     * exactly one complete row.
     */
    public PdfPTable createAgentCopyPreTable() throws Exception {

        int col = 8;
        PdfPTable table = new PdfPTable(col);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);

        // A4 is 595 pt wide, so the table is 575 pt. The locked width makes this fixed size apply
        // instead of a width percentage.
        table.setTotalWidth(PageSize.A4.getWidth() - 20);
        table.setLockedWidth(true);

        PdfPCell cell1 = null;

        Font font = FontFactory.getFont("Times-Bold", 26);
        // Non-English titles are drawn with this embedded asset font. Their strings only render as
        // intended with it, not with Times.
        BaseFont bf = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", BaseFont.EMBEDDED);

        float fontSize = 42;
        Font myfont = new Font(bf, fontSize);
        myfont.setColor(bColor);
        font.setColor(bColor);

        // Any language that is neither English nor Marathi falls through to the last branch.
        if (StrRptLang.contains("English")) {
            cell1 = new PdfPCell(new Phrase(new Phrase("Plan Details", font)));
        } else if (StrRptLang.contains("Marathi")) {
            Chunk c1 = new Chunk("plaana maaihtaI");
            c1.setFont(myfont);
            cell1 = new PdfPCell(new Phrase(c1));
        } else {
            Chunk c1 = new Chunk("plaana jaanakxarI");
            c1.setFont(myfont);
            cell1 = new PdfPCell(new Phrase(c1));
        }

        cell1.setFixedHeight(40);
        cell1.setBackgroundColor(BaseColor.WHITE);
        cell1.setUseAscender(true);
        cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell1.setColspan(8);
        table.addCell(cell1);

        Font myfontNormal = FontFactory.getFont("Helvetica-Bold", 10);
        myfontNormal.setColor(BaseColor.BLACK);

        return table;
    }


    /**
     * Lists the medical tests for the client's age and total premium. If plan 1 has no rows, it
     * returns an empty two-column table with no cells.
     */
    public PdfPTable createMedicalTable() {
        final PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(90);

        int Age = 0;
        long Premium = 0;
        int intRiderPrem = 0;
        int PlanKey = 0;
        String strMedicalTests = "";
        // The column indexes below follow the column order of PRPremiumCalc, because the query
        // uses "Select *". Reordering the table's columns shifts every index.
        Cursor cur = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1 Order by QuotID", null);
        if (cur.getCount() > 0) {
            // Total premium over all plan rows, adjusted per plan key
            while (cur.moveToNext()) {
                // parseInt throws NumberFormatException on a null or non-numeric value, and
                // nothing here catches it.
                PlanKey = Integer.parseInt(cur.getString(3));
                Age = Integer.parseInt(clsFunctions.fnGetClientAge());
                long RowPremium = Long.parseLong(cur.getString(7));
                String strRider = cur.getString(5);
                int intRider = Integer.parseInt(strRider);
                // The rider premium is only read from rows whose column 5 equals 1.
                if (intRider == 1) {
                    intRiderPrem = Integer.parseInt(cur.getString(20));
                }
                // Worked example: for 915, 821 or 822 a 10000 row becomes 12500. For 816, 817, 916
                // or 917 with a rider premium of 1500 it becomes 8500. For 189 or 857 it counts as
                // 0.
                if (PlanKey == 915 | PlanKey == 821 | PlanKey == 822) {
                    RowPremium = (long) (RowPremium * 1.25);
                } else if (PlanKey == 816 || PlanKey == 817 | PlanKey == 916 || PlanKey == 917) {
                    RowPremium = (RowPremium - intRiderPrem);
                } else if (PlanKey == 189 | PlanKey == 857) {
                    RowPremium = 0;
                }
                Premium = Premium + RowPremium;
            }
            cur.close();
            // Rider rows whose column 2 equals 2 add their column 3 amount to the total. Other
            // rider rows are ignored.
            cur = db.rawQuery("Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=" + 1, null);
            while (cur.moveToNext()) {
                if (Integer.parseInt(cur.getString(2)) == 2) {
                    Premium = Premium + Long.parseLong(cur.getString(3));
                }
            }
            cur.close();

            Font font = FontFactory.getFont("Helvetica", 13);
            PdfPCell cell = new PdfPCell(new Phrase("Medical Test", font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setPadding(7);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            // Age comes from the client, not from a row, so every row gives the same value.
            strMedicalTests = gc.fnMedicalTest4Combinations(dbMaster, Age, Premium);

            // The cotinine test is appended only when plan 855 is in plan 1. Any other lookup
            // result leaves the list unchanged.
            double dblPlanKey = clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=855 And ShinePlan_Primekey=1");
            if (dblPlanKey == 855) {
                strMedicalTests = strMedicalTests + ", Urinary Cotinine Test(UCT)";
            }

            cell = new PdfPCell(new Phrase(strMedicalTests, font));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setPadding(7);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

        }

        return table;
    }

    /**
     * Draws three boxed sections at fixed page positions. Each box image is placed absolutely, and
     * its heading is written on the direct content inside it. Flow content is then added after
     * blank lines so it starts below the heading.
     */
    public void createAgentCopyPlanDetails(Document doc, PdfWriter writer) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;

        try {
            istr = assetManager.open("IMAGES/box-png.png");
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 0 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            Image image1 = Image.getInstance(stream.toByteArray());
            image1.scaleAbsolute(580, 210);
            // The first box spans y 560 to 770. The headings at 737 and 722 and the rule at 712
            // sit inside it. Moving either the box or the text without the other puts the headings
            // outside the box.
            image1.setAbsolutePosition(10, 560);

            doc.add(image1);

            Font myFont = FontFactory.getFont("Times-Bold", 18);
            myFont.setColor(bColor);
            Font myFont2 = FontFactory.getFont("Times", 14);
            myFont2.setColor(BaseColor.BLACK);
            Font myFont3 = FontFactory.getFont("Times-Bold", 13);

            PdfContentByte cb = writer.getDirectContent();

            Font myFontCustName = FontFactory.getFont("Times-Bold", 12);
            myFontCustName.setColor(bColor);

            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("PLAN DETAILS", myFont)), 40, 737, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("LIC'S Jeevan Utsav (UIN 512N363V01)", myFont3)), 40, 722, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("-----------------------------------------------------------------------------------------", myFont2)), 35, 712, 0);

            // These blank lines push the flowing table down past the absolutely drawn heading.
            doc.add(new Chunk("\n\n\n\n"));

            doc.add(this.createPlanDetail());

            InputStream istr1 = assetManager.open("IMAGES/box-png.png");
            Bitmap bitmap1 = BitmapFactory.decodeStream(istr1);
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            Image image2 = Image.getInstance(stream1.toByteArray());
            image2.scaleAbsolute(580, 250);
            // The second box spans y 305 to 555, which holds the headings at 520 and 510.
            image2.setAbsolutePosition(10, 305);

            doc.add(image2);

            myFont = FontFactory.getFont("Times-Bold", 18);
            myFont.setColor(bColor);
            myFont2 = FontFactory.getFont("Times", 14);
            myFont2.setColor(BaseColor.BLACK);

            cb = writer.getDirectContent();

            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("PREMIUM DETAILS", myFont)), 40, 520, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("-----------------------------------------------------------------------------------------", myFont2)), 35, 510, 0);

            doc.add(new Chunk("\n\n\n\n"));

            // The mode-wise table comes before the premium detail table, so both fall inside the
            // second box.
            doc.add(createModeWisePremiumDetail());

            doc.add(this.createPremiumDetail());


            istr1 = assetManager.open("IMAGES/box-png.png");
            bitmap1 = BitmapFactory.decodeStream(istr1);
            stream1 = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 0, stream1);
            Image image3 = Image.getInstance(stream1.toByteArray());
            image3.scaleAbsolute(580, 125);
            // The third box spans y 170 to 295, which holds the headings at 265 and 255.
            image3.setAbsolutePosition(10, 170);

            doc.add(image3);

            myFont = FontFactory.getFont("Times-Bold", 18);
            myFont.setColor(bColor);
            myFont2 = FontFactory.getFont("Times", 14);
            myFont2.setColor(BaseColor.BLACK);

            cb = writer.getDirectContent();

            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("RIDER(S) DETAILS", myFont)), 40, 265, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(new Phrase("-----------------------------------------------------------------------------------------", myFont2)), 35, 255, 0);

            doc.add(new Chunk("\n\n\n\n"));

            doc.add(this.createRiderDetail());


        } catch (Exception e) {
        }
    }

    /**
     * Two columns: every label cell must be followed by its value cell, or the last row stays
     * incomplete. Backgrounds alternate between white and light grey by row.
     */
    public PdfPTable createPlanDetail() {
        final PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(90);
        PdfPCell cell = null;
        Font font1 = FontFactory.getFont("Helvetica", 13);
        font1.setColor(bColor);

        font1.setColor(BaseColor.BLACK);

        cell = new PdfPCell(new Phrase(new Phrase("Policy Holder", font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName().trim(), font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("DOB- Age", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientDOB() + ", Age: " + clsFunctions.fnGetClientAge(), font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        font1.setColor(BaseColor.BLACK);

        cell = new PdfPCell(new Phrase(new Phrase("Policy Term", font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        // Term, premium term and sum assured come from a single-value lookup on plan 1.
        String strTerm = clsFunctions.GETSINGLEStr(db, "Select Term from PRPremiumCalc Where ShinePlan_Primekey=1");

        cell = new PdfPCell(new Phrase(new Phrase(strTerm, font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Premium Paying Term", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        String strPremTerm = clsFunctions.GETSINGLEStr(db, "Select PremTerm from PRPremiumCalc Where ShinePlan_Primekey=1");

        cell = new PdfPCell(new Phrase(new Phrase(strPremTerm, font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        font1.setColor(BaseColor.BLACK);

        cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        // The sum assured is formatted with digit grouping before display.
        String strSA = clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select SumAssured from PRPremiumCalc Where ShinePlan_Primekey=1"));

        cell = new PdfPCell(new Phrase(new Phrase(strSA, font1)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        return table;
    }

    /**
     * A header row of four payment modes, followed by one row of premiums for each plan 1 row.
     * Only the first data row is white; later rows are light grey.
     */
    public PdfPTable createModeWisePremiumDetail() {
        final PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(90);
        PdfPCell cell = null;
        Font font1 = FontFactory.getFont("Helvetica", 13);
        font1.setColor(bColor);

        font1.setColor(BaseColor.BLACK);

        cell = new PdfPCell(new Phrase(new Phrase("Yearly", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Half Yearly", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Quarterly", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(7);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("Monthly", font1)));
        cell.setBackgroundColor(new BaseColor(248, 248, 248));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setPadding(7);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        // The four premiums are read once, so every data row shows the same values.
        String strPremiumYly = clsFunctions.GETSINGLEStr(db, "Select PremiumYly From PRPremiumCalc Where ShinePlan_Primekey=1");
        String strPremiumHly = clsFunctions.GETSINGLEStr(db, "Select PremiumHly From PRPremiumCalc Where ShinePlan_Primekey=1");
        String strPremiumQly = clsFunctions.GETSINGLEStr(db, "Select PremiumQly From PRPremiumCalc Where ShinePlan_Primekey=1");
        String strPremiumMly = clsFunctions.GETSINGLEStr(db, "Select PremiumMly From PRPremiumCalc Where ShinePlan_Primekey=1");
        try {
            clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=1");
            int temp = 0;
            Cursor cur = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1", null);
            numRows = cur.getCount();
            if (numRows > 0) {
                while (cur.moveToNext()) {
                    cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(strPremiumYly), font1)));
                    if (temp == 0)
                        cell.setBackgroundColor(BaseColor.WHITE);
                    else
                        cell.setBackgroundColor(new BaseColor(248, 248, 248));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setPadding(7);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);
                    cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(strPremiumHly), font1)));
                    if (temp == 0)
                        cell.setBackgroundColor(BaseColor.WHITE);
                    else
                        cell.setBackgroundColor(new BaseColor(248, 248, 248));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setUseAscender(true);
                    cell.setPadding(7);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(strPremiumQly), font1)));
                    if (temp == 0)
                        cell.setBackgroundColor(BaseColor.WHITE);
                    else
                        cell.setBackgroundColor(new BaseColor(248, 248, 248));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setPadding(7);
                    cell.setUseAscender(true);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(strPremiumMly), font1)));
                    if (temp == 0)
                        cell.setBackgroundColor(BaseColor.WHITE);
                    else
                        cell.setBackgroundColor(new BaseColor(248, 248, 248));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setUseAscender(true);
                    cell.setPadding(7);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);
                    temp++;
                }
                cur.close();
            } else {
                // With no plan rows, a single cell spans all 4 columns so the table still has one
                // complete row.
                cell = new PdfPCell(new Phrase(new Phrase("Not to display.", font1)));
                cell.setBackgroundColor(new BaseColor(248, 248, 248));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setPadding(7);
                cell.setColspan(4);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
            }
            cur.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return table;
    }

}
