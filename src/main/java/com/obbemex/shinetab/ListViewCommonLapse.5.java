package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ListViewCommonLapse extends Activity {

	public static ListView_CustomizedListAdapterLapse adapter;

	String lsNow;

	CommonFunctions clsFunctions;
	Databasehelper dbHandler = new Databasehelper(this);
	SQLiteDatabase db;
		
	long iPendingInst, iLateFee, iTotalPremium;
	
	String ReportName;
    Spinner cmbAgency;
    CheckBox chkAddress;
	
			
	public void MakexlsPolicyOutLapse()
	{
		// n is the serial number, row the next sheet row to fill
		int i, n=0, row=1;
		try
		{
	     Time now = new Time();
	     now.setToNow();
	
	     // The name stamp has minute resolution, so two exports in the same minute produce the
	     // same file name.
	     lsNow = now.format("%d%m%Y_%H%M");
	     
	     File myPath;
		 Context context=this.getApplicationContext();
		 ContextWrapper cw = new ContextWrapper(context);
		 // The empty name resolves to an app-private directory.
		 File filepath = cw.getDir("", Context.MODE_PRIVATE);
		 if(!filepath.exists())
		        filepath.mkdir();
		 myPath = new File(filepath,"PolicyOutLapse" + lsNow +".xls");
		
	     WritableWorkbook workbook = null;
		 workbook =  Workbook.createWorkbook(new FileOutputStream(myPath));
		 
		 // Create sheet
		 WritableSheet sheet = workbook.createSheet("Sheet 1", 0);
		 // Create Font type and size for cells
		 WritableFont Font1 = new WritableFont(WritableFont.TIMES , 25);
		 Font1.setColour(jxl.format.Colour.BLACK);
		 WritableCellFormat Format1 = new WritableCellFormat(Font1);
		 Format1.setBorder(Border.ALL, BorderLineStyle.THIN);
		 
		 WritableFont Font12Bold = new WritableFont(WritableFont.TIMES, 12);
		 Font12Bold.setColour(jxl.format.Colour.BLUE);  
		 WritableCellFormat FormatHeader = new WritableCellFormat(Font12Bold);
		 FormatHeader.setBackground(Colour.ORANGE);
		 FormatHeader.setBorder(Border.ALL, BorderLineStyle.THIN);
		 		 
		 	// Column widths are in characters; row 0 holds the headers and data starts at row 1.
		 	sheet.setColumnView(0, 7);
		 	sheet.addCell(new Label(0, 0, "SrNo", FormatHeader));	
		 	
		 	sheet.setColumnView(1, 40);
		 	sheet.addCell(new Label(1, 0, "Client Name", FormatHeader));	
		 	
		 	sheet.setColumnView(2, 12);
		 	sheet.addCell(new Label(2, 0, "Policy No", FormatHeader));	
		 	
		 	sheet.setColumnView(3, 10);
		 	sheet.addCell(new Label(3, 0, "DOC", FormatHeader));
		 	
		 	sheet.setColumnView(4, 15);
		 	sheet.addCell(new Label(4, 0, "Plan No", FormatHeader));
		 	
		 	sheet.setColumnView(5, 10);
		 	sheet.addCell(new Label(5, 0, "PayMode", FormatHeader));
		 	
		 	sheet.setColumnView(6, 10);
		 	sheet.addCell(new Label(6, 0, "FUP", FormatHeader));
		 	
		 	sheet.setColumnView(7, 15);
		 	sheet.addCell(new Label(7, 0, "Basic Premium", FormatHeader));
		 	
		 	sheet.setColumnView(8, 15);
		 	sheet.addCell(new Label(8, 0, "Installment", FormatHeader));
		 	
		 	sheet.setColumnView(9, 10);
		 	sheet.addCell(new Label(9, 0, "Late Fee", FormatHeader));
		 	
		 	sheet.setColumnView(10, 10);
		 	sheet.addCell(new Label(10, 0, "Pay Premium", FormatHeader));
		 	
		 
			// Agency takes column 11 only when all agencies are listed, which moves Address to
			// column 12; the per-row branch below must keep the same layout.
			if (cmbAgency.getSelectedItem().toString().contains("Select All"))
			{
		 		 	sheet.setColumnView(11, 15);
		 		 	sheet.addCell(new Label(11, 0, "Agency", FormatHeader));
		 		 	
		 		 	if (chkAddress.isChecked() == true)
		 		 	{
		 			 	sheet.setColumnView(12, 30);
		 			 	sheet.addCell(new Label(12, 0, "Address", FormatHeader));
		 		 	}
			}
			else
			{
				if (chkAddress.isChecked() == true)
		 		 {
		 			 	sheet.setColumnView(11, 30);
		 			 	sheet.addCell(new Label(11, 0, "Address", FormatHeader));
		 		 }
		 	}
			
		 	
		 	for(i = 0; i < adapter.getCount(); i++)
			 {
		 		try
			 	{
		 		// The check state is keyed from 1, so list position i is looked up as i+1; outside
		 		// PolicyDetails, a row with no state entry throws and is skipped by the catch
		 		// below.
		 		if (ReportName.contains("PolicyDetails") == false)
		 		{
		 			// Only checked rows are exported outside the policy details report
		 			if (!ListView_CustomizedListAdapterLapse.state.get(i+1).equals(true)) continue;
		 		}
		 		
		 		// Runs before columns 8 to 10 are written, because those cells read iPendingInst,
		 		// iLateFee and iTotalPremium for this row.
		 		prcCalCommission(db, ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolStatus, ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).DOC, 
			 			 ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).FUP, 	((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Mode, 
			 			 ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Premium + "", ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Term + "", ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PPT + "", ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Plan + "");
		 		// n counts only exported rows, so serial numbers stay consecutive when unchecked
		 		// rows are skipped; row advances only after a row finishes.
		 		n++;
			 	
			 	sheet.addCell(new Label(0, row, n + "")); 
			 	
			 	// A mobile number shorter than 4 characters is treated as absent, so only the
			 	// holder name is shown.
			 	if (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).MobileNo.length() <4)
				{
					sheet.addCell(new Label(1, row, "" + ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).HolderName));
				}
				else
				{
					sheet.addCell(new Label(1, row, ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).HolderName + " (" + ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).MobileNo + ")" ));
				}
			 	
			 	sheet.addCell(new Label(2, row, "" + ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolicyNo));
			 	
			 	// Policy number with quotes escaped for use inside SQL literals
			 	String strPolicyNo = String.valueOf(((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolicyNo).replace("'", "''");
			 	
			 	// Non-LIC policies take their dates, plan and premium from PoliciesGICN keyed by
			 	// GPolicyNo; LIC policies use the policies table.
			 	if (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolicyType.contains("LIC") == false)
			 		sheet.addCell(new Label(3, row, "" + dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo='" + strPolicyNo + "'").trim())));
	            else
	            	sheet.addCell(new Label(3, row, "" + dbHandler.ConvertToDate(dbHandler.getSingleStr(db, "select DOC from policies where policyno='" + strPolicyNo + "'").trim())));

			 	
			 	if (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolicyType.contains("LIC") == false)
	            	sheet.addCell(new Label(4, row, " " + clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='" + strPolicyNo + "'").trim())));
	            else
	            	sheet.addCell(new Label(4, row, ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Plan + "-" + ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Term + "/" + ((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PPT));
			 	
			 	sheet.addCell(new Label(5, row, "" + clsFunctions.ConvetModefrmiNT(((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Mode)));
			 	// FUP carries a "FUP: " prefix that has to be removed before date conversion.
			 	sheet.addCell(new Label(6, row, "" + dbHandler.ConvertToDate(((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).FUP.replace("FUP: ", ""))));
									 	
			 	String strBasicPrem = clsFunctions.fnIntwithComma(((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Premium);
			 	// For non-LIC policies the list premium is replaced by GTotalPremium.
			 	if (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).PolicyType.contains("LIC") == false)
			 		strBasicPrem = clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "Select GTotalPremium from policiesGICN where GPolicyNo='" + strPolicyNo + "'").trim());
				sheet.addCell(new Label(7, row, "" + strBasicPrem));
			 	
			 	sheet.addCell(new Label(8, row, "" + iPendingInst));
			 	sheet.addCell(new Label(9, row, "" + clsFunctions.fnIntwithComma(iLateFee + "")));
			 	sheet.addCell(new Label(10, row, "" + clsFunctions.fnIntwithComma(iTotalPremium + "")));
			 	
			 	if (cmbAgency.getSelectedItem().toString().contains("Select All"))
				{
			 		 // The agency code is found in two steps: the policy's Agency_Primekey, then
			 		 // AgencyMaster by PrimeKey.
			 		 sheet.addCell(new Label(11, row, "" + clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey=" + clsFunctions.GETSINGLEDbl(db,"Select Agency_Primekey From Policies Where PolicyNo='" + strPolicyNo + "'"))));
			 		 
			 		 if (chkAddress.isChecked() == true)
		 		 {
		 			// Placeholder fragments are stripped from the address, and an address left
		 			// empty becomes "-".
		 			sheet.addCell(new Label(12, row, "" + (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim())));  
		 		 }
		 		 }
				 else
				 {
					 if (chkAddress.isChecked() == true)
			 		 {
			 			 sheet.addCell(new Label(11, row, "" + (((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":((ListViewItems)ListViewCommonLapse.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,","").replace("Pls Update Address,","").trim())));  
			 		 }
				 }
			 	
			 	
			 	row++;
		 	}
			catch(Exception ex)
		 	{
		 		// A failing row is logged and the export continues with the next one.
		 		ex.printStackTrace();
		 	}
			 
			
		}
			// All sheets and cells added. Now write out the workbook
			workbook.write();
			workbook.close();
					         	
			}
		
	  	catch(Exception e)
	  	{
	  		e.printStackTrace();
	  	}
}
	
	private void prcCreatePDFOut()
	{
	    try
	    {
	    	
	    	Time now = new Time();
		     now.setToNow();
	
		     lsNow = now.format("%d%m%Y_%H%M");
		   		     
		     File filepath;
		
			 Context context=this.getApplicationContext();
			 ContextWrapper cw = new ContextWrapper(context);
			 filepath = cw.getDir("", Context.MODE_PRIVATE);
		
			 if(!filepath.exists())
			        filepath.mkdir();
		     File file=  new File(filepath,"PolicyOutLapse" + lsNow +".pdf");     
		     
		     OutputStream os = new FileOutputStream(file);
		     // The page is A4 turned to landscape to fit the wide table.
		     Document document = new Document(PageSize.A4.rotate());
		     PdfWriter writer = PdfWriter.getInstance(document, os);
		     // The page event is registered before open so that it applies from the first page on.
		     TableHeader event = new TableHeader();
		     writer.setPageEvent(event);
		     document.open();
			 PdfPTable table;
		     table=createReportTableLapseDue();
		     document.add(table);
		     // The document is closed before the stream so the PDF is complete when the file is
		     // closed.
		     document.close();
		     os.close();
		 	
	    }catch(Exception e)
	     {         
	      Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
	      e.printStackTrace();
	     }
	}
	
}
