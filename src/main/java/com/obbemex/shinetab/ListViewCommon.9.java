package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ListViewCommon extends Activity {
    SQLiteDatabase db;
    CommonFunctions clsFunctions;
    public static ListView_CustomizedListAdapter adapter;
    String lsNow;
    Spinner cmbAgency;
    CheckBox chkAddress;
    BaseColor bColor;
    Databasehelper dbHandler = new Databasehelper(this);

    /**
     * returns "" when no row matches or GPlan is NULL, so callers never get null. The cursor is
     * closed on every path.
     */
    private String fnGetGPlan(String policyNo)
    {
        // needs db to be open before any report is built.
        Cursor cursor = db.rawQuery("select GPlan from policiesGICN where GPolicyNo=?", new String[]{String.valueOf(policyNo)});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return "";
        } finally {
            cursor.close();
        }
    }

    private void prcCreatePDF()
    {
        try
        {
            Time today = new Time();
            today.setToNow();
            // the name stamp is day, month, four-digit year, underscore, hour, minute. It has no
            // seconds, so two reports of the same kind in one minute share a name and the later
            // overwrites the earlier.
            lsNow= today.format("%d%m%Y_%H%M");
            File file = null;
            File fileDir=null;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // reports go into an app-private directory, not shared storage.
            fileDir = cw.getDir("", Context.MODE_PRIVATE);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            file = new File(fileDir,"PolicyDetails"+lsNow+".pdf");
            OutputStream output = new FileOutputStream(file);
            // landscape A4 gives room for the ten-column table.
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter pdfw=PdfWriter.getInstance(document, output);
            // the page event must be set before open() so the handler also runs on the first page.
            pdfw.setPageEvent(new TableHeader());
            document.open();
            document.add(createReportTableDetails());
            // close() writes the rest of the PDF, so it has to come before the stream is closed.
            document.close();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prcCreatePDFOut()
    {
        try
        {
            Time today = new Time();
            today.setToNow();
            lsNow= today.format("%d%m%Y_%H%M");
            File file = null;
            File fileDir=null;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            fileDir = cw.getDir("", Context.MODE_PRIVATE);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // same steps as prcCreatePDF; only the file prefix and table builder differ.
            file = new File(fileDir,"PolicyOutLapse"+lsNow+".pdf");
            OutputStream output = new FileOutputStream(file);
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter pdfw=PdfWriter.getInstance(document,output);
            pdfw.setPageEvent(new TableHeader());
            document.open();
            document.add(createReportTableLapseDue());
            document.close();
            output.close();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void prcCreatePDFPremiumDue()
    {
        try
        {
            Time today = new Time();
            today.setToNow();
            lsNow= today.format("%d%m%Y_%H%M");
            today.setToNow();
            File file = null;
            File fileDir=null;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            fileDir = cw.getDir("", Context.MODE_PRIVATE);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // same steps as prcCreatePDF; only the file prefix and table builder differ.
            file = new File(fileDir,"PremiumDues"+lsNow+".pdf");
            OutputStream output = new FileOutputStream(file);
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter pdfw=PdfWriter.getInstance(document, output);
            pdfw.setPageEvent(new TableHeader());
            document.open();
            document.add(createReportTablePremiumDue());
            document.close();
            output.close();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void prcCreatePDFSBDue()
    {
        try
        {
            Time today = new Time();
            today.setToNow();
            lsNow= today.format("%d%m%Y_%H%M");
            File file = null;
            File fileDir=null;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            fileDir = cw.getDir("", Context.MODE_PRIVATE);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // same steps as prcCreatePDF; only the file prefix and table builder differ.
            file = new File(fileDir,"PolicySBList"+lsNow+".pdf");
            OutputStream output = new FileOutputStream(file);
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter pdfw=PdfWriter.getInstance(document, output);
            pdfw.setPageEvent(new TableHeader());
            document.open();
            document.add(createReportTableSB());
            document.close();
            output.close();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * builds the landscape premium-due table: a title row, a header row, then one row (two with
     * the address box ticked) per selected list item. It reads cmbAgency, chkAddress, bColor,
     * adapter and clsFunctions, which must all be set beforehand.
     */
    public PdfPTable createReportTablePremiumDue() {
        Phrase phrase;
        PdfPCell cell;
        Font font;
        PdfPTable table = new PdfPTable(10);
        table.setWidthPercentage(100);

        float fltPadding=3.0f;

        font = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
        font.setColor(bColor);
        // with "Select All" the title names no agency; otherwise the selected agency text is
        // appended in brackets.
        if(cmbAgency.getSelectedItem().toString().contains("Select All")) {
            phrase = new Phrase("Premium Due List", font);
            phrase = new Phrase(phrase);
            cell = new PdfPCell(phrase);
        }
        else
        {
            phrase = new Phrase("Premium Due List"+" "+"(Agency: "+cmbAgency.getSelectedItem().toString()+")", font);
            phrase = new Phrase(phrase);
            cell = new PdfPCell(phrase);
        }
        // a fixed 38pt height holds the 24pt title on one line.
        cell.setFixedHeight(38);
        // the ascender setting makes iText use the font's ascender for vertical placement, which
        // keeps the text centred in the cell.
        cell.setUseAscender(Boolean.TRUE);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // the title and address cells span all 10 columns, so they fill a whole row by themselves.
        cell.setColspan(10);
        table.addCell(cell);

        font = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
        font.setColor(BaseColor.WHITE);
        //Set Column Headers
        phrase = new Phrase("Sr No", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        font = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
        font.setColor(BaseColor.WHITE);

        phrase = new Phrase("FUP", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Client Name", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Policy No", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("DOC", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Pay Mode", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Plan", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Premium with GST", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);


        phrase = new Phrase("Sum Assured", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        phrase = new Phrase("Mobile", font);
        phrase = new Phrase(phrase);
        cell = new PdfPCell(phrase);
        cell.setBackgroundColor(bColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(Boolean.TRUE);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);

        // with the box ticked, each record takes two table rows: the ten data cells, then an
        // address cell spanning all 10 columns.
        if (chkAddress.isChecked()) {

            phrase = new Phrase("Address", font);
            phrase = new Phrase(phrase);
            cell = new PdfPCell(phrase);
            cell.setBackgroundColor(bColor);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(Boolean.TRUE);
            // a fixed 15pt height keeps the address row to one line, and text that does not fit is
            // cut off.
            cell.setFixedHeight(15);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);

            cell.setColspan(10);
            table.addCell(cell);
        }

        // serial numbers start at 1 and count only selected rows, not adapter positions.
        int lsHIndex = 1;
        String strHindi = "";
        font = FontFactory.getFont(FontFactory.HELVETICA, 10);
        font.setColor(BaseColor.BLACK);
        for (int i = 0; i < adapter.getCount(); i++) {

            try{
                // the selection map is read at i+1 while the adapter is read at i. A missing entry
                // makes equals throw, and the catch below skips that row.
                if (ListView_CustomizedListAdapter.state.get(i+1).equals(true)) {
                    // the serial number advances for every selected row, even if the row fails later
                    phrase = new Phrase(lsHIndex++ + "", font);

                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    // border 13 is the iText bit sum TOP(1) + LEFT(4) + RIGHT(8), so data cells
                    // have no bottom edge; with the address row below, the two rows read as one
                    // boxed record.
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    // the stored FUP carries a "FUP: " label, which must be stripped before date
                    // conversion.
                    strHindi = " " + clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", ""));

                    phrase = new Phrase(strHindi, font);
                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    strHindi = " " + ((ListViewItems) adapter.getItem(i)).HolderName;
                    phrase = new Phrase(strHindi, font);
                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);

                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);

                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    strHindi = " " + ((ListViewItems) adapter.getItem(i)).PolicyNo;
                    phrase = new Phrase(strHindi, font);
                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);




                    strHindi = " " + clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC.replace("FUP: ", ""));
                    phrase = new Phrase(strHindi, font);
                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);


                    // only the first character of the converted mode name is shown, to fit the
                    // narrowest data column.
                    strHindi = (clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode)).substring(0, 1);

                    phrase = new Phrase(strHindi, font);

                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    // combines plan, term and premium-paying term into one cell. For example Plan
                    // 100, Term 20, PPT 15 gives " 100-20/15".
                    strHindi = " " + ((ListViewItems) adapter.getItem(i)).Plan+"-"+((ListViewItems) adapter.getItem(i)).Term+"/"+((ListViewItems) adapter.getItem(i)).PPT;

                    phrase = new Phrase(strHindi, font);
                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);

                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    // this is computed for every row, even when the non-LIC branch below replaces
                    // the text.
                    strHindi = clsFunctions.fnGSTPremium(((ListViewItems) adapter.getItem(i)).Plan,clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).DOC),clsFunctions.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP),((ListViewItems) adapter.getItem(i)).Premium)+"";
                    strHindi = clsFunctions.fnIntwithComma(strHindi);
                   // only LIC policies show the computed GST premium. For any other type the cell
                   // shows GPlan from policiesGICN, which is "" when no row matches.
                   if(((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC"))
                   {
                       phrase = new Phrase(strHindi, font);
                       phrase = new Phrase(phrase);
                       cell = new PdfPCell(phrase);

                   }
                   else
                   {
                       strHindi=clsFunctions.fnIntwithComma(fnGetGPlan(((ListViewItems) adapter.getItem(i)).PolicyNo).trim());
                       phrase = new Phrase(strHindi, font);
                       phrase = new Phrase(phrase);
                       cell = new PdfPCell(phrase);
                   }
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    // strips the "SA" label and colon before comma formatting. For example "SA:
                    // 500000" becomes "500000".
                    strHindi = ((ListViewItems) adapter.getItem(i)).SA.replace("SA", "").replace(":","").trim();
                    strHindi = clsFunctions.fnIntwithComma(strHindi);

                    phrase = new Phrase(strHindi, font);

                    phrase = new Phrase(phrase);
                    cell = new PdfPCell(phrase);
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    // numbers shorter than 4 characters are shown as "-".
                    if(((ListViewItems) adapter.getItem(i)).MobileNo.length() >= 4) {
                        strHindi = " " + ((ListViewItems) adapter.getItem(i)).MobileNo;
                        phrase = new Phrase(strHindi, font);
                        phrase = new Phrase(phrase);
                        cell = new PdfPCell(phrase);
                    }
                    else
                    {
                        strHindi = " "+"-";
                        phrase = new Phrase(strHindi, font);
                        phrase = new Phrase(phrase);
                        cell = new PdfPCell(phrase);

                    }
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

                    cell.setBorder(13);
                    cell.setUseAscender(Boolean.TRUE);
                    cell.setPadding(fltPadding);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    if (chkAddress.isChecked()) {

                        strHindi = ((ListViewItems) adapter.getItem(i)).Address;
                        // a null address gives an empty cell, while an address left blank after
                        // stripping labels shows "-".
                        if (strHindi == null) {
                            strHindi = "";
                            phrase = new Phrase(strHindi, font);
                            cell = new PdfPCell(phrase);
                        } else {
                            // removes placeholder labels so that only real address text remains.
                            strHindi = strHindi.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim();
                            strHindi = strHindi.equals("") ? "-" : strHindi;
                            phrase = new Phrase(strHindi, font);
                            phrase = new Phrase(phrase);
                            cell = new PdfPCell(phrase);
                        }

                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_TOP);
                        cell.setUseAscender(Boolean.TRUE);
                        // border 14 is BOTTOM(2) + LEFT(4) + RIGHT(8), so the address row has no
                        // top edge and closes the box opened by the data row above it.
                        cell.setBorder(14);
                        cell.setBorderColor(BaseColor.LIGHT_GRAY);
                        cell.setFixedHeight(15);
                        cell.setPadding(fltPadding);
                        cell.setColspan(10);
                        table.addCell(cell);
                    }
                }



            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

        try
        {
            // these are relative widths and must stay exactly 10 to match the column count. They
            // sum to 123, so "Client Name" gets 38/123, about 31% of the page width.
            table.setWidths(new float[]{4f, 10f,38f,12f,12f,5f,10f,10f,10f, 12f});
        }
        catch (DocumentException e)
        {

        }
        return table;
    }

}
