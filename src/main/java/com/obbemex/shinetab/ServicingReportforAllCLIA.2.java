package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Activity holding the servicing report rows and writing them to .xls sheets with jxl. The column
 * layout depends on whether all agencies are selected.
 */
public class ServicingReportforAllCLIA extends Activity{

    Spinner   cmbAgency;
    ServicingReportSB_CustomizedListAdapter adapterSB;
    ArrayList<ServicingReportforAll_ListViewItems> list=new ArrayList<ServicingReportforAll_ListViewItems>();
    /**
     * Filtered rows. When non-empty they take precedence over list in MakexlSearchPremium.
     */
    ArrayList<ServicingReportforAll_ListViewItems> list4Search=new ArrayList<ServicingReportforAll_ListViewItems>();
    /**
     * db must be open before either export runs, since every row performs agency, mobile and
     * address lookups through it.
     */
    CommonFunctions clsFunctions = new CommonFunctions();
    private SQLiteDatabase db;
    /**
     * Selects the file name prefix for the exported workbook; see the branch rules in the export
     * methods.
     */
    String OptionValue = "";

    /*
     * Exports the SB due rows shown in adapterSB to an .xls file
     * in the app's private directory.
     * */
    public void MakexlSearchSB() {
        try {
            // create a standard java.io.File object for the Workbook to use:
            String CurrentRow = "";

            File directory;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // getDir returns a directory private to this app. The exported files are therefore not
            // visible to other apps through this path.
            directory = cw.getDir("", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }

            File file;
            WritableWorkbook book=null;
            // The first matching branch wins. "Outs" and "PremiumDue" match as substrings, while
            // "SB" and "LapsePolicies" must match exactly. If OptionValue matches none, book stays
            // null and createSheet throws NullPointerException, which none of the catches below
            // handle.
            if(OptionValue.contains("Outs")) {
                file = new File(directory, "OutStanding"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.contains("PremiumDue")){
                file = new File(directory, "PremiumDue"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.equals("SB")){
                file = new File(directory, "SBDue"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.equals("LapsePolicies")){
                file = new File(directory, "Lapse"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }

            WritableSheet sheet = book.createSheet("Sheet 1", 0);

            WritableFont fontS = new WritableFont(WritableFont.TIMES, 25);
            fontS.setColour(Colour.BLACK);
            WritableCellFormat cellFormatS = new WritableCellFormat(fontS);
            cellFormatS.setBorder(Border.ALL, BorderLineStyle.THIN);

            WritableFont font = new WritableFont(WritableFont.TIMES, 12);
            font.setColour(Colour.BLUE);

            WritableCellFormat cellFormat = new WritableCellFormat(font);
            cellFormat.setBackground(Colour.ORANGE);
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

            if (1>0) {

                // setColumnView widths are in characters, so these numbers set how wide each
                // column opens.
                sheet.setColumnView(0, 7);
                sheet.addCell(new Label(0,0,"SrNo",cellFormat));

                sheet.setColumnView(1, 35);
                sheet.addCell(new Label(1,0,"Client Name",cellFormat));

                sheet.setColumnView(2, 15);
                sheet.addCell(new Label(2,0,"Mobile No",cellFormat));

                sheet.setColumnView(3, 12);
                sheet.addCell(new Label(3,0,"Policy No",cellFormat));

                sheet.setColumnView(4, 10);
                sheet.addCell(new Label(4,0,"FUP",cellFormat));

                sheet.setColumnView(5, 10);
                sheet.addCell(new Label(5,0,"DOC",cellFormat));

                sheet.setColumnView(6, 10);
                sheet.addCell(new Label(6,0,"Pay Mode",cellFormat));

                sheet.setColumnView(7, 15);
                sheet.addCell(new Label(7,0,"Plan",cellFormat));

                sheet.setColumnView(8, 15);
                sheet.addCell(new Label(8,0,"Premium",cellFormat));

                sheet.setColumnView(9, 15);
                sheet.addCell(new Label(9,0,"GST",cellFormat));

                sheet.setColumnView(10, 15);
                sheet.addCell(new Label(10,0,"Total Premium",cellFormat));

                sheet.setColumnView(11, 15);
                sheet.addCell(new Label(11,0,"Sum Assured",cellFormat));

                sheet.setColumnView(12, 10);
                sheet.addCell(new Label(12,0,"SB Amount",cellFormat));

                sheet.setColumnView(13, 10);
                sheet.addCell(new Label(13,0,"SB Date",cellFormat));


                // Header and row code must test the same "Select All" condition. Agency takes
                // column 14 only when all agencies are listed, and Address then moves from 14 to
                // 15.
                if(cmbAgency.getSelectedItem().toString().contains("Select All")){
                    sheet.setColumnView(14, 15);
                    sheet.addCell(new Label(14,0,"Agency",cellFormat));

                    sheet.setColumnView(15, 30);
                    sheet.addCell(new Label(15,0,"Address",cellFormat));
                }
                else {
                    sheet.setColumnView(14, 30);
                    sheet.addCell(new Label(14,0,"Address",cellFormat));
                }

                int numb=0;
                int lnRowCnt=1;
                // Reads from the adapter, so the export matches what adapterSB currently holds.
                // Each item is cast to ServicingReportSB_ListViewItems.
                for(numb=0; numb < adapterSB.getCount(); numb++) {

                    // Row 0 holds the headers, so data starts at row 1 and SrNo equals the sheet
                    // row number.
                    sheet.addCell(new Label(0,lnRowCnt,""+(lnRowCnt)));
                    {

                        // NameMobile must look like "Name (Mobile)". Cutting at indexOf('(')-1
                        // drops the space before the bracket: "Asha (98)" has '(' at 5, giving
                        // substring(0,4) = "Asha" and mobile "98". Without a '(' (or with one at
                        // index 0) the end index is negative and substring throws, which ends the
                        // export.
                        sheet.addCell(new Label(1,lnRowCnt,""+((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.substring(0,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.indexOf('(')-1).trim()));
                        sheet.addCell(new Label(2,lnRowCnt,""+((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.substring((((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.indexOf('(')+1),((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.indexOf(')'))));
                        // PolicyMode has the same "PolicyNo (Mode)" shape. The policy number ends
                        // one character before '(', and the mode on line 158 is the text between
                        // the brackets.
                        sheet.addCell(new Label(3, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.substring(0,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.indexOf("(")-1)));
                        sheet.addCell(new Label(4, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).FUP.replace("FUP: ","").trim()));
                        sheet.addCell(new Label(5, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).DOC.replace("DOC: ","").trim()));
                        sheet.addCell(new Label(6, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.substring(((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.indexOf("(")+1,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.indexOf(")"))));
                        sheet.addCell(new Label(7, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PlanTermPPT.replace("Plan: ","")+"  "));
                        // Label prefixes and the rupee sign are stripped so the cell holds just
                        // the figure. The two trailing spaces are part of the written text for
                        // columns 7 to 11.
                        sheet.addCell(new Label(8, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).Premium.replace("Premium: ","").replace("₹","")+"  "));
                        sheet.addCell(new Label(9, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).GST.replace("₹","")+"  "));
                        sheet.addCell(new Label(10, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).GSTPremium.replace("Total Premium: ","").replace("₹","")+"  "));
                        sheet.addCell(new Label(11, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).SA.replace("SA: ","").replace("₹","")+"  "));
                        sheet.addCell(new Label(12, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).SBAmount.replace("SB Amount: ","").replace("₹","")));
                        sheet.addCell(new Label(13, lnRowCnt, "" + ((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).SBDate.replace("SB Date: ","")));
                        if(cmbAgency.getSelectedItem().toString().contains("Select All")){

                            // A two-step lookup: the policy number finds Agency_Primekey in
                            // PoliciesCLIA, and that key finds AgencyCode. Single quotes are
                            // doubled so a name or number containing one stays inside the SQL
                            // string literal.
                            CurrentRow=clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+clsFunctions.GETSINGLEDbl(db,"Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.substring(0,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).PolicyMode.indexOf('(')-1).replace("'","''")+"'"));
                            sheet.addCell(new Label(14, lnRowCnt, "" + CurrentRow));

                            CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.substring(0,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.indexOf('(')-1).trim().replace("'","''")+"'");
                            // Only "0" and "-" are normalised to "-" here. An empty address is
                            // written empty, whereas the premium export maps "" to "-".
                            if(CurrentRow.equals("0") || CurrentRow.equals("-")){
                                CurrentRow="-";
                            }
                            sheet.addCell(new Label(15, lnRowCnt, "" + CurrentRow));
                        }
                        else{

                            CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.substring(0,((ServicingReportSB_ListViewItems) adapterSB.getItem(numb)).NameMobile.indexOf('(')-1).trim().replace("'","''")+"'");
                            if(CurrentRow.equals("0") || CurrentRow.equals("-")){
                                CurrentRow="-";
                            }
                            sheet.addCell(new Label(14, lnRowCnt, "" + CurrentRow));
                        }


                    }

                    lnRowCnt=lnRowCnt+1;
                }
            }


            // The sheet reaches the file only through write(), and close() must come after it. An
            // exception thrown while adding cells skips both calls.
            book.write();

            book.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only MakexlSearchPremium assigns this stamp, in the form day, month, four-digit year,
     * underscore, hour, minute (13 characters). MakexlSearchSB reads it as is, so its file name
     * carries whatever stamp was set last, or none before the first premium export.
     */
    String lsNow="";

    /*
     * Exports the premium rows (the search results if there are any,
     * otherwise the full list) to an .xls file in the app's private directory.
     * */
    public void MakexlSearchPremium() {
        try {
            Time   lTime = new Time();
            lTime.setToNow();
            // Minute resolution: two exports of the same report within one minute get the same
            // name, and the new FileOutputStream truncates the earlier file.
            lsNow = lTime.format("%d%m%Y_%H%M");
            // create a standard java.io.File object for the Workbook to use:
            String CurrentRow = "";

            File directory;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            directory = cw.getDir("", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdir();
            }

            File file;
            WritableWorkbook book=null;
            // Same file-name rule as in MakexlSearchSB. An OptionValue outside these four leaves
            // book null and fails at createSheet with an uncaught NullPointerException.
            if(OptionValue.contains("Outs")) {
                file = new File(directory, "OutStanding"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.contains("PremiumDue")){
                file = new File(directory, "PremiumDue"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.equals("SB")){
                file = new File(directory, "SBDue"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }
            else if(OptionValue.equals("LapsePolicies")){
                file = new File(directory, "Lapse"+lsNow+".xls");
                book = Workbook.createWorkbook(new FileOutputStream(file));
            }

            WritableSheet sheet = book.createSheet("Sheet 1", 0);

            WritableFont fontS = new WritableFont(WritableFont.TIMES, 25);
            fontS.setColour(Colour.BLACK);
            WritableCellFormat cellFormatS = new WritableCellFormat(fontS);
            cellFormatS.setBorder(Border.ALL, BorderLineStyle.THIN);

            WritableFont font = new WritableFont(WritableFont.TIMES, 12);
            font.setColour(Colour.BLUE);

            WritableCellFormat cellFormat = new WritableCellFormat(font);
            cellFormat.setBackground(Colour.ORANGE);
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

            if (1>0) {

                sheet.setColumnView(0, 7);
                sheet.addCell(new Label(0,0,"SrNo",cellFormat));

                sheet.setColumnView(1, 15);
                sheet.addCell(new Label(1,0,"FUP Date",cellFormat));

                sheet.setColumnView(2, 35);
                sheet.addCell(new Label(2,0,"Client Name",cellFormat));

                sheet.setColumnView(3, 15);
                sheet.addCell(new Label(3,0,"Mobile No",cellFormat));

                sheet.setColumnView(4, 10);
                sheet.addCell(new Label(4,0,"Policy No",cellFormat));

                sheet.setColumnView(5, 15);
                sheet.addCell(new Label(5,0,"DOC",cellFormat));

                sheet.setColumnView(6, 15);
                sheet.addCell(new Label(6,0,"Pay Mode",cellFormat));

                sheet.setColumnView(7, 10);
                sheet.addCell(new Label(7,0,"Plan",cellFormat));

                sheet.setColumnView(8, 10);
                sheet.addCell(new Label(8,0,"Premium",cellFormat));

                sheet.setColumnView(9, 10);
                sheet.addCell(new Label(9,0,"GST",cellFormat));

                sheet.setColumnView(10, 15);
                sheet.addCell(new Label(10,0,"Total Premium",cellFormat));

                sheet.setColumnView(11, 15);
                sheet.addCell(new Label(11,0,"Sum Assured",cellFormat));

                // Agency is inserted at column 12 only for "Select All", pushing Address to 13.
                // The row branches below must follow the same rule, or values land under the wrong
                // heading.
                if(cmbAgency.getSelectedItem().toString().contains("Select All")){
                    sheet.setColumnView(12, 15);
                    sheet.addCell(new Label(12,0,"Agency",cellFormat));

                    sheet.setColumnView(13, 30);
                    sheet.addCell(new Label(13,0,"Address",cellFormat));
                }
                else{
                    sheet.setColumnView(12, 30);
                    sheet.addCell(new Label(12,0,"Address",cellFormat));
                }

                int numb=0;
                int lnRowCnt=1;



                // Exports the search results when there are any, otherwise the full list. A search
                // with no hits therefore exports every row.
                if(list4Search.size()>0){
                    for(numb=0; numb < list4Search.size(); numb++) {

                        sheet.addCell(new Label(0,lnRowCnt,""+(lnRowCnt)));
                        {
                            sheet.addCell(new Label(1, lnRowCnt, "" + list4Search.get(numb).Label3.replace("FUP: ","")));
                            sheet.addCell(new Label(2,lnRowCnt,""+list4Search.get(numb).Label1));

                            CurrentRow=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list4Search.get(numb).Label1).replace("'","''")+"'");
                            // A mobile number containing ten zeros counts as missing and is
                            // written as a blank cell.
                            if(CurrentRow.contains("0000000000")){
                                CurrentRow="";
                            }
                            sheet.addCell(new Label(3, lnRowCnt, "" + CurrentRow));
                            // Label2 is expected as "PolicyNo (Mode)". Unlike the SB export, the
                            // cut is at indexOf('(') itself, so a space before the bracket stays
                            // in the cell. The agency lookup on line 339 trims it. A Label2
                            // without '(' makes substring throw.
                            sheet.addCell(new Label(4, lnRowCnt, "" + list4Search.get(numb).Label2.substring(0,list4Search.get(numb).Label2.indexOf('('))));
                            sheet.addCell(new Label(5, lnRowCnt, "" + list4Search.get(numb).Label4.replace("DOC: ","")));
                            // Everything after '(' with every ')' removed: "123 (Yly)" gives
                            // "Yly".
                            sheet.addCell(new Label(6, lnRowCnt, "" + list4Search.get(numb).Label2.substring(list4Search.get(numb).Label2.indexOf('(')+1).replace(")","")));
                            // Only "Plan:" is removed here, so a space following it stays in the
                            // cell. The full-list branch on line 377 strips "Plan: ".
                            sheet.addCell(new Label(7, lnRowCnt, "" + list4Search.get(numb).Label5.replace("Plan:","")));
                            sheet.addCell(new Label(8, lnRowCnt, "" + list4Search.get(numb).Label9.replace("Premium: ","").replace("₹","")));
                            sheet.addCell(new Label(9, lnRowCnt, "" + list4Search.get(numb).Label11));
                            sheet.addCell(new Label(10, lnRowCnt, "" + list4Search.get(numb).Label10.replace("GST Premium: ","").replace("₹","")));
                            // Removes every "SA" and every colon anywhere in the text, not only
                            // the prefix, before dropping the rupee sign.
                            sheet.addCell(new Label(11, lnRowCnt, "" + list4Search.get(numb).Label6.replace("SA","").replace(":","").replace("₹","")));
                            if(cmbAgency.getSelectedItem().toString().contains("Select All")){

                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+clsFunctions.GETSINGLEDbl(db,"Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+list4Search.get(numb).Label2.substring(0,list4Search.get(numb).Label2.indexOf('(')).trim().replace("'","''")+"'"));
                                sheet.addCell(new Label(12, lnRowCnt, "" + CurrentRow));

                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list4Search.get(numb).Label1).replace("'","''")+"'");
                                // A "0" or empty address is written as "-".
                                if(CurrentRow.equals("0") || CurrentRow.equals("")){
                                    CurrentRow="-";
                                }
                                sheet.addCell(new Label(13, lnRowCnt, "" + CurrentRow));
                            }
                            else{

                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list4Search.get(numb).Label1).replace("'","''")+"'");
                                if(CurrentRow.equals("0") || CurrentRow.equals("")){
                                    CurrentRow="-";
                                }
                                sheet.addCell(new Label(12, lnRowCnt, "" + CurrentRow));
                            }
                        }

                        lnRowCnt=lnRowCnt+1;
                    }
                }
                else{
                    for(numb=0; numb < list.size(); numb++) {

                        sheet.addCell(new Label(0,lnRowCnt,""+(lnRowCnt)));
                        {
                            sheet.addCell(new Label(1, lnRowCnt, "" + list.get(numb).Label3.replace("FUP: ","")));
                            sheet.addCell(new Label(2,lnRowCnt,""+list.get(numb).Label1));

                            CurrentRow=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list.get(numb).Label1).replace("'","''")+"'");
                            if(CurrentRow.contains("0000000000")){
                                CurrentRow="";
                            }
                            sheet.addCell(new Label(3, lnRowCnt, "" + CurrentRow));
                            sheet.addCell(new Label(4, lnRowCnt, "" + list.get(numb).Label2.substring(0,list.get(numb).Label2.indexOf('('))));
                            sheet.addCell(new Label(5, lnRowCnt, "" + list.get(numb).Label4.replace("DOC: ","")));
                            sheet.addCell(new Label(6, lnRowCnt, "" + list.get(numb).Label2.substring(list.get(numb).Label2.indexOf('(')+1).replace(")","")));
                            sheet.addCell(new Label(7, lnRowCnt, "" + list.get(numb).Label5.replace("Plan: ","")));
                            sheet.addCell(new Label(8, lnRowCnt, "" + list.get(numb).Label9.replace("Premium: ","").replace("₹","")));
                            sheet.addCell(new Label(9, lnRowCnt, "" + list.get(numb).Label11));
                            sheet.addCell(new Label(10, lnRowCnt, "" + list.get(numb).Label10.replace("GST Premium: ","").replace("₹","")));
                            sheet.addCell(new Label(11, lnRowCnt, "" + list.get(numb).Label6.replace("SA","").replace(":","").replace("₹","")));
                            if(cmbAgency.getSelectedItem().toString().contains("Select All")){

                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+clsFunctions.GETSINGLEDbl(db,"Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+list.get(numb).Label2.substring(0,list.get(numb).Label2.indexOf('(')).trim().replace("'","''")+"'"));
                                sheet.addCell(new Label(12, lnRowCnt, "" + CurrentRow));

                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list.get(numb).Label1).replace("'","''")+"'");
                                if(CurrentRow.equals("0") || CurrentRow.equals("")){
                                    CurrentRow="-";
                                }
                                sheet.addCell(new Label(13, lnRowCnt, "" + CurrentRow));
                            }
                            else{

                                CurrentRow=clsFunctions.GETSINGLEStr(db,"Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list.get(numb).Label1).replace("'","''")+"'");
                                if(CurrentRow.equals("0") || CurrentRow.equals("")){
                                    CurrentRow="-";
                                }
                                sheet.addCell(new Label(12, lnRowCnt, "" + CurrentRow));
                            }
                        }

                        lnRowCnt=lnRowCnt+1;
                    }
                }

            }


            book.write();

            book.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }
}
