package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This Activity builds the family policy report table for the PDF. The table has one blank top row
 * and a 12-cell header row. For each family member it then adds a name row, that member's policy
 * rows and a total row, first from Policies and then from PoliciesGICN. A grand total row is added
 * when the family has more than one member.
 */
public class FamilyMasterMembersInfo extends Activity {
    Databasehelper dbHandler=new Databasehelper(this);
    CommonFunctions clsfunctions=new CommonFunctions();
    /**
     * db and MemName must be set before createMemberListI runs. If db is null, the first query
     * fails, the exception is swallowed, and the table holds only the blank top row.
     */
    private SQLiteDatabase db;
    String MemName;
    String day;
    String month;
    /**
     * This holds the premium of the row currently being printed. It is shared by both policy
     * sections.
     */
    long iJAN;
    int membercount=0;
    int policycount=0;
    double iPremYlyTotal=0;
    /**
     * This instance is taken once, when the object is created. Every "today" used in the report is
     * therefore the creation time, not the time the table is built.
     */
    Calendar cl=Calendar.getInstance();
    /**
     * The pattern must match how the day, month and year strings are joined below.
     */
    SimpleDateFormat df=new SimpleDateFormat("dd-MM-yyyy");



 /**
  * This returns a 12-column table for the family whose Family_PrimeKey is MemName. The method
  * never throws: failures end row building early, and whatever was added so far is returned.
  */
 public PdfPTable createMemberListI() {
        PdfPTable table = new PdfPTable(12);
        try {

            table.setWidthPercentage(100);
            Cursor cPolicy,clife;

            // The top row is an empty, borderless cell spanning all 12 columns. It serves as
            // spacing above the header.
            Font f1 = FontFactory.getFont("Times-Bold", 38);
            f1.setColor(BaseColor.DARK_GRAY);

            PdfPCell cells;
            Phrase phrase = new Phrase("", f1);
            cells = new PdfPCell(new Phrase(phrase));
            cells.setBackgroundColor(BaseColor.WHITE);

            cells.setUseAscender(true);
            cells.setColspan(12);
            cells.setBorder(0);
            table.addCell(cells);
            int q1=0;
            // MemName is put into the SQL unquoted as the key value. A null MemName produces
            // "=null", which matches no rows, so the header row is printed with no members under
            // it.
            String sqls="Select * From Policies Where Family_PrimeKey="+ MemName;
            Cursor c=db.rawQuery(sqls,null);
            q1=c.getCount();
            sqls="Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+ MemName;
            clife=db.rawQuery(sqls,null);
            q1=clife.getCount();
            // This counts every member of the family, including members without policies. It
            // decides whether the grand total row is printed.
            membercount=clife.getCount();

            // This light gray is the background for the header cells only.
            BaseColor color = new BaseColor(217, 217, 217);
            Font f2 = FontFactory.getFont("Arial", 9, Font.NORMAL);
            f2.setColor(BaseColor.DARK_GRAY);
            final PdfPCell cells1;
            phrase = new Phrase("No", f2);
            cells1 = new PdfPCell(new Phrase(phrase));
            cells1.setBackgroundColor(BaseColor.WHITE);
            // 1 centers the text horizontally and 5 centers it vertically. These values are used
            // for every cell in the table.
            cells1.setHorizontalAlignment(1);
            cells1.setVerticalAlignment(5);
            cells1.setUseAscender(true);
            cells1.setBorderColor(BaseColor.LIGHT_GRAY);
            cells1.setBackgroundColor(color);
            table.addCell(cells1);

            final PdfPCell cells2;
            phrase = new Phrase("Policy No", f2);
            cells2 = new PdfPCell(new Phrase(phrase));
            cells2.setBackgroundColor(BaseColor.WHITE);
            cells2.setHorizontalAlignment(1);
            cells2.setVerticalAlignment(5);
            cells2.setUseAscender(true);
            cells2.setBorderColor(BaseColor.LIGHT_GRAY);
            cells2.setBackgroundColor(color);
            table.addCell(cells2);

            final PdfPCell cells3;
            phrase = new Phrase("DOC", f2);
            cells3 = new PdfPCell(new Phrase(phrase));
            cells3.setBackgroundColor(BaseColor.WHITE);
            cells3.setHorizontalAlignment(1);
            cells3.setVerticalAlignment(5);
            cells3.setUseAscender(true);
            cells3.setBorderColor(BaseColor.LIGHT_GRAY);
            cells3.setBackgroundColor(color);
            table.addCell(cells3);

            final PdfPCell cells5;
            phrase = new Phrase("Plan", f2);
            cells5 = new PdfPCell(new Phrase(phrase));
            cells5.setBackgroundColor(BaseColor.WHITE);
            cells5.setHorizontalAlignment(1);
            cells5.setVerticalAlignment(5);
            cells5.setUseAscender(true);
            cells5.setBorderColor(BaseColor.LIGHT_GRAY);
            cells5.setBackgroundColor(color);
            table.addCell(cells5);

            final PdfPCell cells6;
            phrase = new Phrase("Sum Assured", f2);
            cells6 = new PdfPCell(new Phrase(phrase));
            cells6.setBackgroundColor(BaseColor.WHITE);
            cells6.setHorizontalAlignment(1);
            cells6.setVerticalAlignment(5);
            cells6.setUseAscender(true);
            cells6.setBorderColor(BaseColor.LIGHT_GRAY);
            cells6.setBackgroundColor(color);
            table.addCell(cells6);

            final PdfPCell cells4;
            phrase = new Phrase("Pay Mode", f2);
            cells4 = new PdfPCell(new Phrase(phrase));
            cells4.setBackgroundColor(BaseColor.WHITE);
            cells4.setHorizontalAlignment(1);
            cells4.setVerticalAlignment(5);
            cells4.setUseAscender(true);
            cells4.setBorderColor(BaseColor.LIGHT_GRAY);
            cells4.setBackgroundColor(color);
            table.addCell(cells4);


            final PdfPCell cells7;
            phrase = new Phrase("Premium", f2);
            cells7 = new PdfPCell(new Phrase(phrase));
            cells7.setBackgroundColor(BaseColor.WHITE);
            cells7.setHorizontalAlignment(1);
            cells7.setVerticalAlignment(5);
            cells7.setUseAscender(true);
            cells7.setBorderColor(BaseColor.LIGHT_GRAY);
            cells7.setBackgroundColor(color);
            table.addCell(cells7);

            final PdfPCell cells8;
            phrase = new Phrase("FUP Date", f2);
            cells8 = new PdfPCell(new Phrase(phrase));
            cells8.setBackgroundColor(BaseColor.WHITE);
            cells8.setHorizontalAlignment(1);
            cells8.setVerticalAlignment(5);
            cells8.setUseAscender(true);
            cells8.setBorderColor(BaseColor.LIGHT_GRAY);
            cells8.setBackgroundColor(color);
            table.addCell(cells8);

            final PdfPCell cells9;
            phrase = new Phrase("Maturity Date", f2);
            cells9 = new PdfPCell(new Phrase(phrase));
            cells9.setBackgroundColor(BaseColor.WHITE);
            cells9.setHorizontalAlignment(1);
            cells9.setVerticalAlignment(5);
            cells9.setUseAscender(true);
            cells9.setBorderColor(BaseColor.LIGHT_GRAY);
            cells9.setBackgroundColor(color);
            table.addCell(cells9);

            final PdfPCell cells10;
            phrase = new Phrase("Status", f2);
            cells10 = new PdfPCell(new Phrase(phrase));
            cells10.setBackgroundColor(BaseColor.WHITE);
            cells10.setHorizontalAlignment(1);
            cells10.setVerticalAlignment(5);
            cells10.setUseAscender(true);
            cells10.setBorderColor(BaseColor.LIGHT_GRAY);
            cells10.setBackgroundColor(color);
            table.addCell(cells10);

            final PdfPCell cells12;
            phrase = new Phrase("Branch", f2);
            cells12 = new PdfPCell(new Phrase(phrase));
            cells12.setBackgroundColor(BaseColor.WHITE);
            cells12.setHorizontalAlignment(1);
            cells12.setVerticalAlignment(5);
            cells12.setUseAscender(true);
            cells12.setBorderColor(BaseColor.LIGHT_GRAY);
            cells12.setBackgroundColor(color);
            table.addCell(cells12);


            final PdfPCell cells11;
            phrase = new Phrase("Nominee", f2);
            cells11 = new PdfPCell(new Phrase(phrase));
            cells11.setBackgroundColor(BaseColor.WHITE);
            cells11.setHorizontalAlignment(1);
            cells11.setVerticalAlignment(5);
            cells11.setUseAscender(true);
            cells11.setBorderColor(BaseColor.LIGHT_GRAY);
            cells11.setBackgroundColor(color);
            table.addCell(cells11);

            Font f3 = FontFactory.getFont("Arial", 9, Font.NORMAL);
            f3.setColor(BaseColor.BLACK);

            // These grand totals collect both the Policies and the PoliciesGICN totals of every
            // member.
            long sumAssured_gt = 0, sumPrem_gt = 0;

            while (clife.moveToNext()) {
                    String lifename;
                    // A birth date containing 1890 or 0000 is treated as unknown, so only the name
                    // is printed, without the date or age.
                    if(clife.getString(2).contains("1890") | clife.getString(2).contains("0000")){
                        lifename=clife.getString(1);
                    }else{
                        lifename=clife.getString(1) + " (" +  dbHandler.ConvertToDate(clife.getString(2)) + ") Age - " + fnfindAge(clife.getString(2));
                    }
                // w is 1 until the first row of this section is printed. The name row is added
                // only then, so a member with no printable rows gets no name row in this section.
                // The serial number printed is w - 1, starting at 1.
                int w=1;
                String p="Select * From Policies Where LA_PrimeKey=" + clife.getString(0);
                cPolicy=db.rawQuery(p,null);
                q1=cPolicy.getCount();
                // The total row below depends on this count of all rows returned for the member,
                // not only the rows that get printed.
                policycount=cPolicy.getCount();
                if(q1>0){
                    // The yearly total starts again for each member and each section.
                    iPremYlyTotal=0;
                    while (cPolicy.moveToNext()) {
                        String plantype_suffix;
                        // A SQL NULL in column 26 is passed on as an empty suffix.
                        if(cPolicy.getString(26)==null){
                            plantype_suffix="";
                        }else{
                            plantype_suffix=cPolicy.getString(26);
                        }
                        String plnno=cPolicy.getString(5);
                        String plnno1=cPolicy.getString(12);
                        String dob1=cPolicy.getString(6);
                        String s_plnno=cPolicy.getString(7);
                        String pt=cPolicy.getString(8);
                        String mode=cPolicy.getString(9);

                            // A status containing "null" drops the row entirely, so it is neither
                            // printed nor added to the premium total. Only the first character of
                            // the status is later passed to fnStatusConvert.
                            String pstatus = getPolicyCondition(plantype_suffix, plnno, plnno1, dob1, s_plnno, pt,mode);
                           if(pstatus.contains("null")){
                           }else{
                               if (w == 1) {
                                   Phrase lifenameP = new Phrase(lifename, f3);
                                   PdfPCell lifenameCell = new PdfPCell(new Phrase(lifenameP));
                                   lifenameCell.setBackgroundColor(BaseColor.WHITE);
                                   lifenameCell.setHorizontalAlignment(1);
                                   lifenameCell.setVerticalAlignment(1);
                                   lifenameCell.setUseAscender(true);

                                   lifenameCell.setColspan(12);
                                   lifenameCell.setBorderColor(BaseColor.BLACK);
                                   lifenameCell.setPadding(4.0f);
                                   table.addCell(lifenameCell);
                               }
                           w++;

                            Phrase slnoP = new Phrase((w - 1) + "", f3);
                            PdfPCell slnoCell = new PdfPCell(new Phrase(slnoP));
                            slnoCell.setHorizontalAlignment(1);
                            slnoCell.setVerticalAlignment(5);
                            slnoCell.setUseAscender(true);

                            slnoCell.setBorderColor(BaseColor.BLACK);
                            slnoCell.setPadding(4.0f);
                            table.addCell(slnoCell);

                            Phrase plnnoP = new Phrase(cPolicy.getString(1), f3);
                            PdfPCell plnnoCell = new PdfPCell(new Phrase(plnnoP));
                            plnnoCell.setHorizontalAlignment(1);
                            plnnoCell.setVerticalAlignment(5);
                            plnnoCell.setUseAscender(true);
                            plnnoCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(plnnoCell);

                            Phrase dobP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(5)), f3);
                            PdfPCell dobCell = new PdfPCell(new Phrase(dobP));
                            dobCell.setHorizontalAlignment(1);
                            dobCell.setVerticalAlignment(5);
                            dobCell.setUseAscender(true);

                            dobCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(dobCell);

                            // Columns 6, 7 and 8 are joined as plan-value7/value8. For example
                            // 814, 21 and 21 print as "814-21/21".
                            String plananduration = cPolicy.getString(6) + "-" + cPolicy.getString(7) + "/" + cPolicy.getString(8);
                            Phrase plananduraionP = new Phrase(plananduration, f3);
                            PdfPCell plananduraionCell = new PdfPCell(new Phrase(plananduraionP));
                            plananduraionCell.setHorizontalAlignment(1);
                            plananduraionCell.setVerticalAlignment(5);
                            plananduraionCell.setUseAscender(true);
                            plananduraionCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(plananduraionCell);

                            Phrase sumAssuredP = new Phrase(clsfunctions.fnIntwithComma(cPolicy.getString(10)), f3);
                            PdfPCell sumAssuredCell = new PdfPCell(new Phrase(sumAssuredP));
                            sumAssuredCell.setHorizontalAlignment(1);
                            sumAssuredCell.setVerticalAlignment(5);
                            sumAssuredCell.setUseAscender(true);
                            sumAssuredCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(sumAssuredCell);

                            Phrase paymodeP = new Phrase(dbHandler.ConvetModefrmiNT(cPolicy.getString(9)), f3);
                            PdfPCell paymodeCell = new PdfPCell(new Phrase(paymodeP));
                            paymodeCell.setHorizontalAlignment(1);
                            paymodeCell.setVerticalAlignment(5);
                            paymodeCell.setUseAscender(true);
                            paymodeCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(paymodeCell);



                                // This is reset before the try so that, if the date parse, the
                                // parse of column 18 or fnGSTPremium throws, the row shows 0 and 0
                                // is added to the yearly total.
                                iJAN=0;
                                try{

                                    // Today's date as dd-MM-yyyy
                                    int cyear = cl.get(Calendar.YEAR);
                                    int cmonth = cl.get(Calendar.MONTH);
                                    cmonth=cmonth+1;
                                    int cdate=cl.get(Calendar.DATE);
                                    day=cdate + "";
                                    int le=day.length();
                                    if(le==1){
                                        day="0" + cdate;
                                    }
                                    month=cmonth + "";
                                    le=month.length();
                                    if(le==1){
                                        month="0" + cmonth;
                                    }
                                    String startDate = day + "-" + month + "-" + cyear;
                                    // The shown premium comes from fnGSTPremium, using DOC (column
                                    // 5), FUP (column 12), plan (column 6), column 18 parsed as a
                                    // long, and the mode converted by fnrMode. A non-numeric
                                    // column 18 leaves the premium at 0.
                                    iJAN = fnGSTPremium(df.parse(startDate),cPolicy.getString(5),cPolicy.getString(12),cPolicy.getString(6),  Long.parseLong(cPolicy.getString(18)), fnrMode(cPolicy.getString(9)));

                                }catch (Exception e){e.getStackTrace();}

                                // Rows whose mode value contains 5 or 6 still print their premium,
                                // but they are left out of the member's yearly total.
                                if(cPolicy.getString(9).contains("5")  | cPolicy.getString(9).contains("6")){
                                }else{
                                    // Each premium is converted to a yearly amount according to
                                    // its mode label before it is added. The footer marks this
                                    // amount "p.a.".
                                    iPremYlyTotal+=clsfunctions.fnAnnualPremium(Double.parseDouble(iJAN + ""), dbHandler.ConvetModefrmiNT(cPolicy.getString(9)));
                                }
                                Phrase premiumP = new Phrase(clsfunctions.fnIntwithComma(iJAN + ""), f3);
                                PdfPCell premiumCell = new PdfPCell(new Phrase(premiumP));
                                premiumCell.setHorizontalAlignment(1);
                                premiumCell.setVerticalAlignment(5);
                                premiumCell.setUseAscender(true);
                                premiumCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(premiumCell);

                                // This keeps characters 3 through 9 of the converted date, so a
                                // dd-MM-yyyy string comes out as MM-yyyy. A result shorter than 10
                                // characters throws, the outer catch ends the table at that point,
                                // and no later rows are added.
                                Phrase fupP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(12)).substring(3,10), f3);
                                PdfPCell fupCell = new PdfPCell(new Phrase(fupP));
                                fupCell.setHorizontalAlignment(1);
                                fupCell.setVerticalAlignment(5);
                                fupCell.setUseAscender(true);
                                fupCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(fupCell);

                                Phrase matdtP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(13)).substring(3,10), f3);
                                PdfPCell matdtCell = new PdfPCell(new Phrase(matdtP));
                                matdtCell.setHorizontalAlignment(1);
                                matdtCell.setVerticalAlignment(5);
                                matdtCell.setUseAscender(true);
                                matdtCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(matdtCell);

                                Phrase statusCellP = new Phrase(fnStatusConvert(pstatus.substring(0,1)), f3);
                                PdfPCell statusCell = new PdfPCell(new Phrase(statusCellP));
                                statusCell.setHorizontalAlignment(1);
                                statusCell.setVerticalAlignment(5);
                                statusCell.setUseAscender(true);
                                statusCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(statusCell);

                                Phrase branchCellP = new Phrase(cPolicy.getString(28), f3);
                                PdfPCell branchCell = new PdfPCell(new Phrase(branchCellP));
                                branchCell.setHorizontalAlignment(1);
                                branchCell.setVerticalAlignment(5);
                                branchCell.setUseAscender(true);
                                branchCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(branchCell);

                                String nName=cPolicy.getString(27);
                                if(nName!=null){
                                    if(nName.contains("(")){
                                        // The text is cut one character before the first "(",
                                        // dropping the separator before it. "ABC (XYZ)" becomes
                                        // "ABC".
                                        int pos=nName.indexOf("(");
                                        nName=nName.substring(0,(pos-1));
                                    }else{
                                        // A stored "0" or the literal text "null" prints as an
                                        // empty nominee.
                                        if(nName.equals("0")){ nName=""; }
                                        else if(nName.equals("null")){ nName="";
                                    } }
                                }else{ nName=""; }
                                // Any remaining "null" text inside the name is also removed.
                                Phrase nameCellP = new Phrase(nName.replace("null",""), f3);
                                PdfPCell nameCell = new PdfPCell(new Phrase(nameCellP));
                                nameCell.setHorizontalAlignment(1);
                                nameCell.setVerticalAlignment(5);
                                nameCell.setUseAscender(true);
                                nameCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(nameCell);
                            }
                    }
                    if(policycount>0) {

                        cells8.setHorizontalAlignment(1);
                        f3.setColor(BaseColor.BLACK);
                        Phrase totalP = new Phrase("Total:", f3);
                        PdfPCell totalCell = new PdfPCell(new Phrase(totalP));
                        totalCell.setVerticalAlignment(5);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        // Every total row must fill exactly 12 columns. Here that is Total (2) +
                        // empty + empty + sum assured + empty + premium + empty (5), which places
                        // the sum assured under Sum Assured and the premium under Premium.
                        // Changing a colspan shifts every later row.
                        totalCell.setColspan(2);
                        totalCell.setPadding(4.0f);
                        table.addCell(totalCell);

                        Phrase emptyP = new Phrase("", f3);
                        PdfPCell emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(1);
                        emptyCell.setVerticalAlignment(5);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(1);
                        emptyCell.setVerticalAlignment(5);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        //Total Sum Assured
                        sumAssured_gt += Long.parseLong(clsfunctions.GETSINGLEStr(db, "Select SUM(SA) From Policies where LA_PrimeKey=" + clife.getString(0)));
                        totalP = new Phrase(clsfunctions.fnIntwithComma(clsfunctions.GETSINGLEStr(db, "Select SUM(SA) From Policies where LA_PrimeKey=" + clife.getString(0))), f3);
                        totalCell = new PdfPCell(new Phrase(totalP));
                        totalCell.setHorizontalAlignment(1);
                        totalCell.setVerticalAlignment(5);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(totalCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(1);
                        emptyCell.setVerticalAlignment(5);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        //Total Premium
                        sumPrem_gt += Math.round(iPremYlyTotal);
                        totalP = new Phrase(clsfunctions.fnIntwithComma(Math.round(iPremYlyTotal)+"") + " p.a.", f3);
                        totalCell = new PdfPCell(totalP);
                        totalCell.setHorizontalAlignment(1);
                        totalCell.setVerticalAlignment(5);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(totalCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(1);
                        emptyCell.setVerticalAlignment(5);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        emptyCell.setColspan(5);
                        table.addCell(emptyCell);

                    }
                }
                // The cursor is closed here because the same variable is reused for the
                // PoliciesGICN query.
                cPolicy.close();

                // PoliciesGICN uses a different column layout. The policy number is in column 10,
                // DOC in 11, plan in 13-14/15, mode in 16, FUP in 17, sum assured in 18, premium
                // in 21, maturity in 22, nominee in 23 and status in 24.
                String p2="Select * From PoliciesGICN Where GLA_PrimeKey=" + clife.getString(0);
                cPolicy=db.rawQuery(p2,null);
                q1=cPolicy.getCount();
                policycount=cPolicy.getCount();
                if(q1>0){
                    iPremYlyTotal=0;
                    // Resetting w repeats the member's name row before the first PoliciesGICN row
                    // and restarts the serial numbers at 1.
                    w=1;
                    while (cPolicy.moveToNext()) {
                        String plantype_suffix=cPolicy.getString(24);
                        // Rows whose status column contains the text "null" are skipped.
                        if(plantype_suffix.contains("null")){

                        }else {
                            if (w == 1) {
                                Phrase lifenameP = new Phrase(lifename, f3);
                                PdfPCell lifenameCell = new PdfPCell(new Phrase(lifenameP));
                                lifenameCell.setBackgroundColor(BaseColor.WHITE);
                                lifenameCell.setHorizontalAlignment(1);
                                lifenameCell.setVerticalAlignment(1);
                                lifenameCell.setUseAscender(true);

                                lifenameCell.setColspan(12);
                                lifenameCell.setBorderColor(BaseColor.BLACK);
                                lifenameCell.setPadding(4.0f);
                                table.addCell(lifenameCell);
                            }
                            w++;
                        Phrase slnoP = new Phrase((w - 1) + "", f3);
                        PdfPCell slnoCell = new PdfPCell(new Phrase(slnoP));
                        slnoCell.setHorizontalAlignment(1);
                        slnoCell.setVerticalAlignment(5);
                        slnoCell.setUseAscender(true);

                        slnoCell.setBorderColor(BaseColor.BLACK);
                        slnoCell.setPadding(4.0f);
                        table.addCell(slnoCell);


                            Phrase plnnoP = new Phrase(cPolicy.getString(10), f3);
                            PdfPCell plnnoCell = new PdfPCell(new Phrase(plnnoP));
                            plnnoCell.setHorizontalAlignment(1);
                            plnnoCell.setVerticalAlignment(5);
                            plnnoCell.setUseAscender(true);
                            plnnoCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(plnnoCell);

                            Phrase dobP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(11)), f3);
                            PdfPCell dobCell = new PdfPCell(new Phrase(dobP));
                            dobCell.setHorizontalAlignment(1);
                            dobCell.setVerticalAlignment(5);
                            dobCell.setUseAscender(true);

                            dobCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(dobCell);

                            // An empty plan value is shown as "-", so the cell reads
                            // "--value14/value15".
                            String planduration = (cPolicy.getString(13).equals("") ? "-" : cPolicy.getString(13)) + "-" + cPolicy.getString(14) + "/" + cPolicy.getString(15);
                            Phrase planduraionP = new Phrase(planduration, f3);
                            PdfPCell planduraionCell = new PdfPCell(new Phrase(planduraionP));
                            planduraionCell.setHorizontalAlignment(1);
                            planduraionCell.setVerticalAlignment(5);
                            planduraionCell.setUseAscender(true);
                            planduraionCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(planduraionCell);

                            Phrase sumAssuredP = new Phrase(clsfunctions.fnIntwithComma(cPolicy.getString(18)), f3);
                            PdfPCell sumAssuredCell = new PdfPCell(new Phrase(sumAssuredP));
                            sumAssuredCell.setHorizontalAlignment(1);
                            sumAssuredCell.setVerticalAlignment(5);
                            sumAssuredCell.setUseAscender(true);
                            sumAssuredCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(sumAssuredCell);

                            Phrase paymodeP = new Phrase(dbHandler.ConvetModefrmiNT(cPolicy.getString(16)), f3);
                            PdfPCell paymodeCell = new PdfPCell(new Phrase(paymodeP));
                            paymodeCell.setHorizontalAlignment(1);
                            paymodeCell.setVerticalAlignment(5);
                            paymodeCell.setUseAscender(true);
                            paymodeCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(paymodeCell);




                            iJAN=0;
                            try{
                                // Today's date as dd-MM-yyyy
                                int cyear = cl.get(Calendar.YEAR);
                                int cmonth = cl.get(Calendar.MONTH);
                                cmonth=cmonth+1;
                                int cdate=cl.get(Calendar.DATE);
                                day=cdate + "";
                                int le=day.length();
                                if(le==1){
                                    day="0" + cdate;
                                }
                                month=cmonth + "";
                                le=month.length();
                                if(le==1){
                                    month="0" + cmonth;
                                }
                                String startDate = day + "-" + month + "-" + cyear;
                                // The parsed date is not used. If this parse throws, the premium
                                // below is never read and stays 0.
                                df.parse(startDate);

                                // The premium is taken straight from column 21 instead of going
                                // through fnGSTPremium. A non-numeric value leaves it at 0.
                                iJAN=Long.parseLong(cPolicy.getString(21));

                            }catch (Exception e){e.getStackTrace();}

                            // Modes containing 5 or 6 are left out of the yearly total here as
                            // well.
                            if(cPolicy.getString(16).contains("5")  | cPolicy.getString(16).contains("6")){
                            }else{
                                iPremYlyTotal+=clsfunctions.fnAnnualPremium(Double.parseDouble(iJAN + ""), dbHandler.ConvetModefrmiNT(cPolicy.getString(16)));
                            }
                            Phrase premiumP = new Phrase(clsfunctions.fnIntwithComma(iJAN + ""), f3);
                            PdfPCell premiumCell = new PdfPCell(new Phrase(premiumP));
                            premiumCell.setHorizontalAlignment(1);
                            premiumCell.setVerticalAlignment(5);
                            premiumCell.setUseAscender(true);
                            premiumCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(premiumCell);

                            Phrase fupP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(17)).substring(3,10), f3);
                            PdfPCell fupCell = new PdfPCell(new Phrase(fupP));
                            fupCell.setHorizontalAlignment(1);
                            fupCell.setVerticalAlignment(5);
                            fupCell.setUseAscender(true);
                            fupCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(fupCell);

                            Phrase matdtP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(22)).substring(3,10), f3);
                            PdfPCell matdtCell = new PdfPCell(new Phrase(matdtP));
                            matdtCell.setHorizontalAlignment(1);
                            matdtCell.setVerticalAlignment(5);
                            matdtCell.setUseAscender(true);
                            matdtCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(matdtCell);

                            // The first character of the column 24 text is the status code shown.
                            Phrase statusCellP = new Phrase(fnStatusConvert(plantype_suffix.substring(0,1)), f3);
                            PdfPCell statusCell = new PdfPCell(new Phrase(statusCellP));
                            statusCell.setHorizontalAlignment(1);
                            statusCell.setVerticalAlignment(5);
                            statusCell.setUseAscender(true);
                            statusCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(statusCell);

                            // This section has no branch column, so a dash keeps the 12-cell row
                            // complete.
                            Phrase branchCellP = new Phrase("-", f3);
                            PdfPCell branchCell = new PdfPCell(new Phrase(branchCellP));
                            branchCell.setHorizontalAlignment(1);
                            branchCell.setVerticalAlignment(5);
                            branchCell.setUseAscender(true);
                            branchCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(branchCell);

                            String nName=cPolicy.getString(23);
                            if(nName!=null){
                                if(nName.contains("(")){
                                    int pos=nName.indexOf("(");
                                    nName=nName.substring(0,(pos-1));
                                }else{
                                    if(nName.equals("0")){ nName=""; }
                                    else if(nName.equals("null")){ nName=""; } }
                            }else{ nName=""; }
                            Phrase nameCellP = new Phrase(nName.replace("null",""), f3);
                            PdfPCell nameCell = new PdfPCell(new Phrase(nameCellP));
                            nameCell.setHorizontalAlignment(1);
                            nameCell.setVerticalAlignment(5);
                            nameCell.setUseAscender(true);
                            nameCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(nameCell);
                        }
                    }
                    if(policycount>0){
                        cells8.setHorizontalAlignment(1);
                        f3.setColor(BaseColor.BLACK);
                        Phrase totalP = new Phrase("Total:", f3);
                        PdfPCell totalCell = new PdfPCell(new Phrase(totalP));
                        totalCell.setVerticalAlignment(5);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        // This uses the same 12-column layout as the Policies total row, so the
                        // figures fall under Sum Assured and Premium.
                        totalCell.setColspan(2);
                        totalCell.setPadding(4.0f);
                        table.addCell(totalCell);

                        Phrase emptyP = new Phrase("", f3);
                        PdfPCell emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(1);
                        emptyCell.setVerticalAlignment(5);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(1);
                        emptyCell.setVerticalAlignment(5);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        //Total Sum Assured
                        sumAssured_gt += Long.parseLong(clsfunctions.GETSINGLEStr(db, "Select SUM(GSA) From PoliciesGICN where GLA_PrimeKey=" + clife.getString(0)));
                        totalP = new Phrase(clsfunctions.fnIntwithComma(clsfunctions.GETSINGLEStr(db, "Select SUM(GSA) From PoliciesGICN where GLA_PrimeKey=" + clife.getString(0))), f3);
                        totalCell = new PdfPCell(new Phrase(totalP));
                        totalCell.setHorizontalAlignment(1);
                        totalCell.setVerticalAlignment(5);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(totalCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(1);
                        emptyCell.setVerticalAlignment(5);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        //Total Premium
                        sumPrem_gt += Math.round(iPremYlyTotal);
                        totalP = new Phrase(clsfunctions.fnIntwithComma(Math.round(iPremYlyTotal)+"") + " p.a.", f3);
                        totalCell = new PdfPCell(totalP);
                        totalCell.setHorizontalAlignment(1);
                        totalCell.setVerticalAlignment(5);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(totalCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(1);
                        emptyCell.setVerticalAlignment(5);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        emptyCell.setColspan(5);
                        table.addCell(emptyCell);
                    }
                }
                cPolicy.close();


            }



            // With a single member, that member's own total row already gives the figures, so no
            // grand total is printed.
            if(membercount>1){
                    // Grand total across all members
                    Font f4 = FontFactory.getFont("Arial", 10, Font.NORMAL);
                    f4.setColor(BaseColor.BLACK);

                    Phrase totalP = new Phrase("Grand Total:", f4);
                    PdfPCell totalCell = new PdfPCell(new Phrase(totalP));
                    totalCell.setHorizontalAlignment(1);
                    totalCell.setVerticalAlignment(5);
                    totalCell.setUseAscender(true);
                    totalCell.setBorder(1);
                    totalCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    // Grand Total (2) + empty + empty + sum assured + empty + premium + empty (5)
                    // gives 12 columns, matching the per-member total rows. A border value of 1
                    // draws only the top edge of each cell.
                    totalCell.setColspan(2);
                    totalCell.setPadding(4.0f);
                    table.addCell(totalCell);
                    f4.setColor(BaseColor.BLACK);
                    Phrase r = new Phrase("", f4);
                    PdfPCell cellt = new PdfPCell(new Phrase(r));
                    cellt.setHorizontalAlignment(1);
                    cellt.setVerticalAlignment(5);
                    cellt.setUseAscender(true);
                    cellt.setBorder(1);
                    cellt.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cellt);
                    f4.setColor(BaseColor.BLACK);
                    Phrase q = new Phrase("", f4);
                    PdfPCell cellu = new PdfPCell(new Phrase(q));
                    cellu.setHorizontalAlignment(1);
                    cellu.setVerticalAlignment(5);
                    cellu.setUseAscender(true);
                    cellu.setBorder(1);
                    cellu.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cellu);

                    f4.setColor(BaseColor.BLACK);
                    String  nom = clsfunctions.fnIntwithComma(Math.round(sumAssured_gt) +"");
                    q = new Phrase(nom, f4);
                    cellu = new PdfPCell(new Phrase(q));
                    cellu.setHorizontalAlignment(1);
                    cellu.setVerticalAlignment(5);
                    cellu.setUseAscender(true);
                    cellu.setBorder(1);
                    cellu.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cellu);
                    f4.setColor(BaseColor.BLACK);
                    q = new Phrase("", f4);
                    cellu = new PdfPCell(new Phrase(q));
                    cellu.setHorizontalAlignment(1);
                    cellu.setVerticalAlignment(5);
                    cellu.setUseAscender(true);
                    cellu.setBorder(1);
                    cellu.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cellu);

                    f4.setColor(BaseColor.BLACK);
                    nom = clsfunctions.fnIntwithComma(Math.round(sumPrem_gt) +"") + " p.a.";
                    q = new Phrase(nom, f4);
                    PdfPCell cellv = new PdfPCell(q);
                    cellv.setHorizontalAlignment(1);
                    cellv.setVerticalAlignment(5);
                    cellv.setUseAscender(true);
                    cellv.setBorder(1);
                    cellv.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cellv);
                    f4.setColor(BaseColor.BLACK);
                    q = new Phrase("", f4);
                    cellu = new PdfPCell(new Phrase(q));
                    cellu.setHorizontalAlignment(1);
                    cellu.setVerticalAlignment(5);
                    cellu.setUseAscender(true);
                    cellu.setBorder(1);
                    cellu.setBorderColor(BaseColor.LIGHT_GRAY);
                    cellu.setColspan(5);
                    table.addCell(cellu);

                    // Three borderless full-width blank rows add space below the grand total.
                    r = new Phrase("", f2);
                    PdfPCell r2 = new PdfPCell(new Phrase(r));
                    r2.setBackgroundColor(BaseColor.WHITE);
                    r2.setUseAscender(true);
                    r2.setColspan(12);
                    r2.setBorder(0);
                    table.addCell(r2);
                    r = new Phrase("", f2);
                    r2 = new PdfPCell(new Phrase(r));
                    r2.setBackgroundColor(BaseColor.WHITE);
                    r2.setUseAscender(true);
                    r2.setColspan(12);
                    r2.setBorder(0);
                    table.addCell(r2);
                    r = new Phrase("", f2);
                    r2 = new PdfPCell(new Phrase(r));
                    r2.setBackgroundColor(BaseColor.WHITE);
                    r2.setUseAscender(true);
                    r2.setColspan(12);
                    r2.setBorder(0);
                    table.addCell(r2);
            }

        }  catch (Exception e) {e.getStackTrace();}
        // This sits outside the main try, so the widths are applied even when building the rows
        // failed part way. In that case the table keeps every row added before the failure and is
        // still returned.
        try {
            // The twelve relative widths line up with the twelve header columns, from No through
            // Nominee, and add up to 121. With the locked width set below, the No column gets
            // 4/121 of 585 points, about 19.3, and Nominee gets 14/121, about 67.7. iText rejects
            // an array whose length differs from the column count with a DocumentException, which
            // is logged here, so adding or removing a column means changing this array too.
            table.setWidths(new float[]{4f,12f, 12f, 12f, 11f, 7f, 12f, 12f,9f, 8f, 8f, 14f});

        } catch (DocumentException e) {
                  Log.d("REPORT","createPolicyStatus: " + e.getMessage());
        }
        // A4 is 595 points wide, so the table is fixed at 585 points. Because the width is locked,
        // this total replaces the 100 percent setting made at the start of the method.
        table.setTotalWidth(PageSize.A4.getWidth() - 10);
        table.setLockedWidth(true);
        return table;
    }
}
