package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
import java.io.OutputStream;
import java.util.Date;

public class KavachKundalReportOptions extends Activity {

    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    Databasehelper ds=new Databasehelper(this);
    CommonFunctions clsFunctions=new CommonFunctions();
    GeneralClass gc=new GeneralClass();
    EditText txtreportname;
    int  iPrimeKey;

    String  QuoNo = "1";
    String Category="Child Future";
    String MinstallmentMode;
    String StrRptLang;
    /**
     * These show flags turn on their optional report section only when set to 1.
     */
    int showAgentCopy = 0;
    int showMedicalCopy = 0;
    int showContactInfo = 0;
    int showLoanSurr = 0;
    BaseColor bColor=BaseColor.ORANGE;


    public  void prcMaturityInInstallments(int QuoNo,int DetailQuoNo,Date PolicyStartDt,int Age,int PTerm, int PTName, int Year,String PayingMode, long GAP, long ReversionaryBonus, long TotalPremium, long FinalBonus, long SumAssured,int Tempterm)
    {
        double PayableAmount = 0.0;
        String strPmode = "";
        int i=0;
        // MinstallmentMode must be set before this call. Any value containing "Half" selects the
        // half-yearly factor; every other value is treated as yearly.
        if (MinstallmentMode.contains("Half")) {
            strPmode = "H";
        }
        else {
            strPmode = "Y";
        }
        double FactorValue = clsFunctions.fnMIIFactors(Tempterm, strPmode);
        /* select the benefit to be payable  */
        try {
            if  (strPmode.contains("Y")) {
               PayableAmount = (double) SumAssured * FactorValue;
            }
            else
            {
                // Half-yearly payment doubles the amount of the same factor. Example: SumAssured
                // 200000 and factor 150 give 30000000 yearly or 60000000 half-yearly, and 30000 or
                // 60000 after the division by 1000 below.
                PayableAmount = (double) SumAssured * FactorValue * 2 ;
            }
        }
        catch ( Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(),Toast.LENGTH_LONG).show();
            return ;
        }
        try {

          PayableAmount = PayableAmount / 1000;
          String strSQL="Select * From ForrptTempCashFlow where QuoNo="+QuoNo+" AND QuoDetailNo="+DetailQuoNo;
          strSQL=strSQL+" ORDER BY QuoNo, QuoDetailNo,Age";
          Cursor Cursor=db.rawQuery(strSQL, null);
          if(Cursor.getCount()>0){
              while(Cursor.moveToNext())
              {
                  double RowAmount;
                  // The row whose column 3 equals the maturity age (Age + PTName) gets the
                  // instalment amount instead of its own column 9 value. This happens only when
                  // Tempterm > 1; with one instalment the cash flow is copied unchanged.
                  if (Integer.parseInt(Cursor.getString(3)) == Age+PTName && Tempterm >1) {
                      RowAmount = PayableAmount;
                  }
                  else {
                      RowAmount = Double.parseDouble((Cursor.getString(9)));
                  }
                  strSQL = "Insert into forrptMSettlment Values(";
                  strSQL =strSQL+ i + "," +  QuoNo + "," + DetailQuoNo + ",'" + Cursor.getString(2) + "'," + Cursor.getString(3) + "," + Cursor.getString(4) + "," + Cursor.getString(5) + "," + Cursor.getString(6) + "," + Cursor.getString(7) + "," + Cursor.getString(8) + "," + Math.round(RowAmount) + ",0,0, " + Cursor.getString(11) + "," + Cursor.getString(10) + "," + Cursor.getString(12) + ")";
                  db.execSQL(strSQL);
                  // i numbers the rows from 0 and keeps counting in the loop after maturity, so
                  // the copied rows and the extra instalment rows form one sequence.
                  i = i+ 1;
              }
            }
            Cursor.close();

            /* remaining installments paid in the years after maturity */
            if (Tempterm > 1) {
                int MaturityAge = Age + PTName;
                int YearCount = 1;
                // Rows run from the year after maturity up to Tempterm - 1 years later, so
                // together with the maturity row Tempterm instalments are written. Example: Age
                // 10, PTName 15, Tempterm 5 gives rows for ages 26 to 29, dated 16 to 19 years
                // after PolicyStartDt.
                for (int RowAge = MaturityAge + 1; RowAge < MaturityAge + Tempterm; RowAge++) {
                    strSQL = "Insert into forrptMSettlment Values(";
                    // Column 2 is written quoted as text. That is why the date built here is
                    // wrapped in quotes, while age and amounts are written bare.
                    strSQL=strSQL+ i + "," +  QuoNo + "," + DetailQuoNo + ",'" + clsFunctions.fnDatetoString(clsFunctions.addYear(PolicyStartDt, PTName+YearCount)) + "'," + RowAge + ",0,0,0,0,0," + Math.round(PayableAmount) + ",0,0,0,0,0)";
                    db.execSQL(strSQL);
                    i = i + 1;
                    YearCount = YearCount + 1;
                }
            }
        }
          catch ( Exception e){
            Toast.makeText(getBaseContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

   /**
    * Height comes before width in the parameters. Example: a 200x100 bitmap with newHeight 50 and
    * newWidth 100 scales by 0.5 on both axes.
    */
   public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
     int width = bm.getWidth();
     int height = bm.getHeight();
     float scaleWidth = ((float) newWidth) / width;
     float scaleHeight = ((float) newHeight) / height;
     /* Matrix adjustment matrix for image manipulation */
     Matrix matrix = new Matrix();
     /* resize the bitmap */
     matrix.postScale(scaleWidth, scaleHeight);
     /* create the scaled Bitmap */
     Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width,height, matrix, false);
     return resizedBitmap;
    }


    public void CreateImageandText(){
       try {
            // Child Future uses a blue accent colour. Every other category uses orange.
            if (Category.contains("Child Future")) {
                bColor=new BaseColor(0,124,194);
            }
            else
            {
                bColor=new BaseColor(255,127,39);
            }
        }
        catch (Exception e) {
            Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return ;
        }
        try {
            ds.CopyFile("SoftTest.pdf");
        }
        catch (Exception e) {
            // If the copy fails, no report file is created and the user gets no message.
            return ;
        }
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir(Category, Context.MODE_PRIVATE);
            if (! directory.exists()){
                directory.mkdir();
            }
            // The report is named after the text in txtreportname. An existing file with the same
            // name in this category directory is overwritten.
            File newfile = new File(directory,txtreportname.getText().toString() + ".pdf");
            OutputStream os = new FileOutputStream(newfile);
            Document document = new Document(PageSize.A4);
            PdfWriter writer =  PdfWriter.getInstance(document, os);
            // The page event is registered before document.open() so that it runs for every page,
            // including the cover.
            writer.setPageEvent(new TableHeader());
            String filename="";
            if (Category.contains("Child Future")) {
                filename = "childf2.png";
            } else if (Category.contains("Kavach Kundal")) {
                // The cover image language is chosen by substring. A language other than English
                // or Hindi falls through to kavachkm.png.
                if (StrRptLang.contains("English")) {
                    filename = "kavachke.png";
                } else if (StrRptLang.contains("Hindi")) {
                    filename = "kavachkh.png";
                } else {
                    filename = "kavachkm.png";
                }
            } else {
                filename = "childb2.png";
            }
            Bitmap raw = BitmapFactory.decodeStream(getAssets().open("IMAGES/" + filename));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Android ignores the quality argument for PNG, so 0 does not reduce the image.
            raw.compress(Bitmap.CompressFormat.PNG, 0, stream);
            Image instance =  Image.getInstance(stream.toByteArray());
            instance.setAlignment(15);
            // scaleToFit keeps the aspect ratio within the A4 page. The absolute position puts the
            // image at the bottom-left corner.
            instance.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            instance.setAbsolutePosition(0, 0);
            document.open();
            document.add(instance);
            // Kavach Kundal reports get a single cover page. Every other category gets a second
            // full-page image, childfk.png for Child Future and childbk.png for the rest.
            if (!Category.contains("Kavach Kundal")) {
                document.newPage();
                if (Category.contains("Child Future") || Category.contains("Kavach Kundal")) {
                    filename = "childfk.png";
                } else {
                    filename = "childbk.png";
                }
                Bitmap raw2 = BitmapFactory.decodeStream(getAssets().open("IMAGES/" + filename));
                ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                raw2.compress(Bitmap.CompressFormat.PNG, 0, stream2);
                Image instance2 = Image.getInstance(stream2.toByteArray());
                instance2.setAlignment(2);
                instance2.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                instance2.setAbsolutePosition(0, 0);
                document.add(instance2);
            }
            document.newPage();
            document.add(createLetterHead());
            document.add(createCashFlowTable());
            Cursor Cursor;
            Cursor = db.rawQuery("Select Plans_Primekey From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey, null);
            if (Cursor.getCount()>0) {
                while (Cursor.moveToNext()) {
                    // This is a substring match on the plan key. The survival benefit note is
                    // added once for every matching row.
                    if (Cursor.getString(0).contains("934")) {
                        Chunk ch1=null;
                        if (gc.fnGetSBOption().contains("1")) {
                            ch1 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : No survival benefit,100% Sum Assured on Maturity");
                        }
                        else if (gc.fnGetSBOption().contains("2")) {
                            ch1 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 5% of Sum Assured from 20th year to 24th year of a Child's age, 75% Sum Assured on Maturity");
                        }
                        else if (gc.fnGetSBOption().contains("3")) {
                            ch1 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 10% of Sum Assured from 20th year to 24th year of a Child's age, 50% Sum Assured on Maturity");
                        }
                        else if (gc.fnGetSBOption().contains("4")) {
                            ch1 = new Chunk("\n\nSurvival Benefit Option Selected in above Presentation : 15% of Sum Assured from 20th year to 24th year of a Child's age, 25% Sum Assured on Maturity");
                        }
                        Font ffont = FontFactory.getFont(FontFactory.HELVETICA_OBLIQUE, 8);
                        ffont.setColor(new BaseColor(255, 0, 0));
                        ch1.setFont(ffont);
                        document.add(new Phrase(ch1));
                    }
                }
            }
            if (Cursor != null) {
                Cursor.close();
            }
            Chunk ch = new Chunk("\n\nDisclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s). The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
            Font font = FontFactory.getFont(FontFactory.HELVETICA_OBLIQUE, 8);
            font.setColor(new BaseColor(0, 0, 0));
            ch.setFont(font);
            document.add(new Phrase(ch));
            if (showLoanSurr==1) {
                document.newPage();
                document.add(createLetterHead());
                document.add(createLoanSurrenderTable());
            }
            // The note and table for plan 833 are added only when that exact plan key is stored
            // for this quotation.
            double SpecialPlanNo= clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey + " And Plans_Primekey=833");
            if (SpecialPlanNo==833){
                document.newPage();
                document.add(createLetterHead());
                document.add(new Phrase("If unfortunate death occures within policy period then benefits payable in Plan Jeevan Lakshya (T. No 833) are\n1) 10 % of SA shall be payable from next year of date of death till the date of maturity.\n2) Assured Absolute Amount equal to 110% of Basic Sum Assured, The vested Simple Reversionary Bonuses and Final Additional Bonus, if any, which shall be payable on due date of maturity.", FontFactory.getFont(FontFactory.HELVETICA, 8)));
                document.add(createSpecialPlan833());
            }
            if (showAgentCopy==1)
            {
                document.newPage();
                document.add(createLetterHead());
                document.add(createAgentCopyLITable());
                document.add(new Phrase("\n\nNote:\n"));
                String SQL="Select * From PRChildFutureRiders Where CF_Primekey=" + iPrimeKey + " And QuoId=1";
                Cursor= db.rawQuery(SQL, null);
                if (Cursor.getCount()>0) {
                    while (Cursor.moveToNext()) {
                        // Column 2 holds the rider code. Codes 1, 2 and 3 each add their own note,
                        // and any other code adds nothing.
                        if (Integer.parseInt(Cursor.getString(2))==1){
                            document.add(new Phrase("* ADDB Rider is taken for above all plan & is equal to Sum Assured.\n", FontFactory.getFont(FontFactory.HELVETICA, 8)));
                        }
                        else if (Integer.parseInt(Cursor.getString(2))==2) {
                            document.add(new Phrase("* Term Rider is taken for above all plan & equal to Sum Assured.\n", FontFactory.getFont(FontFactory.HELVETICA, 8)));
                        }
                        else if (Integer.parseInt(Cursor.getString(2))==3) {
                            document.add(new Phrase("* PWB Rider is taken for above all plans\n", FontFactory.getFont(FontFactory.HELVETICA, 8)));
                        }
                    }
                }
                document.add(new Phrase("* Bonus Rate is Assumed rate.", FontFactory.getFont(FontFactory.HELVETICA, 8)));
                document.add(new Phrase("\n\n\n"));
                document.add(createAgentCopyPreTable());
                document.add(new Phrase("\n\n* Premium indicated above is inclusive of GST.\n* Daily Premium is for Indicate purpose.",FontFactory.getFont(FontFactory.HELVETICA, 8)));
            }
            if (showMedicalCopy==1)
            {
                Cursor= db.rawQuery("Select * From PRChildFutureDetails Where CF_Primekey=" + QuoNo + " Order by QuoID", null);
                if (Cursor.getCount()>0)
                {
                    long TotalMedicalPremium =0;
                    long TotalRider=0;
                    int PlanNo=0;
                    int Age=0;
                    // Premiums and rider amounts are summed over all rows, but PlanNo and Age keep
                    // the values from the last row read.
                    while (Cursor.moveToNext()){
                        PlanNo=Integer.parseInt(Cursor.getString(3));
                        Age = Integer.parseInt(clsFunctions.fnGetClientAge());
                        TotalMedicalPremium = TotalMedicalPremium + Long.parseLong(Cursor.getString(7));
                        // Only rows with column 5 equal to 1 add their column 17 amount to the
                        // rider total.
                        if (Integer.parseInt(Cursor.getString(5))==1) {
                            TotalRider=TotalRider+Integer.parseInt(Cursor.getString(17));
                        }
                    }
                    String strTemp=gc.fnMedicalTest(dbMaster,PlanNo, Age,  TotalMedicalPremium,  TotalRider);
                    // The medical table is added only when the test result does not contain "Nil".
                    if (!strTemp.contains("Nil")) {
                        document.add(new Phrase("\n\n\n"));
                        document.add(createMedicalTable());
                    }
                }
            }
            document.newPage();
            document.add(createLetterHead());
            createPlanSummary(document, writer);
            if (showContactInfo==1)
            {
                document.newPage();
                createContactUsInfo(document, writer);
            }
            // The document is closed before the stream so that iText finishes writing the PDF into
            // it.
            document.close();
            os.close();
        }
        catch (Exception e) {
            Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return ;
        }
    }


   public PdfPTable createPlanDescTable(){
        PdfPTable table = new PdfPTable(1);
        Cursor Cursor= db.rawQuery("Select Plans_Primekey From PRChildFutureDetails Where CF_Primekey=" + iPrimeKey, null);
        if (Cursor.getCount()>0) {
            String FoundPlan="";
            while (Cursor.moveToNext()) {
                table.setWidthPercentage(100);
                // A key already contained in FoundPlan is skipped, so repeated rows for one plan
                // add only one title cell and one description cell.
                if (!FoundPlan.contains(Cursor.getString(0))) {
                    FoundPlan=FoundPlan+Cursor.getString(0);
                    String Plandescription=clsFunctions.GETSINGLEStr(dbMaster,"Select PDetails From PlanMasterDesc Where Plan=" + Cursor.getString(0));
                    String PlanName="Plan-: " + Cursor.getString(0) + "(" + clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo=" + Cursor.getString(0)) + ")";
                    Phrase phrase = new Phrase(PlanName, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12));
                    PdfPCell cell = new PdfPCell(new Phrase(phrase));
                    cell.setBackgroundColor(new BaseColor(232,232,244));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cell);
                    Phrase phrase3 = new Phrase(Plandescription, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12));
                    PdfPCell cell3 = new PdfPCell(new Phrase(phrase3));
                    cell3.setBackgroundColor(new BaseColor(239, 242, 251));
                    cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(cell3);

                 }

            }
        }
        // With no rows, the result is an empty one-column table.
        Cursor.close();
        return table;
    }
   }
