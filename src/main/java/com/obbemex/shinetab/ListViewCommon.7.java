package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ListViewCommon extends Activity {
	public static ListView_CustomizedListAdapter adapter;
	CheckBox chkAddress;
	Spinner cmbAgency;
	Databasehelper dbHandler = new Databasehelper(this);
	SQLiteDatabase db;

	CommonFunctions clsFunctions;

	long iPendingInst=0,iLateFee=0,iTotalPremium=0;
	String ReportName;

	String lsNow;

	/**
	 * Wraps the value in single quotes and doubles any inner quote, so policy numbers can be put
	 * straight into SQL text. A null value becomes the text "null".
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@SuppressWarnings({ "unused", "deprecation" })
	public void MakexlsPolicyOutLapse() {
		WritableWorkbook workbook = null;
		WritableSheet sheet = null;

		try {
			
			Time today = new Time();
			today.setToNow();
			// Timestamp to the minute, e.g. "05032024_1430"; two exports in the same minute get
			// the same file name, and the second replaces the first.
			lsNow = today.format("%d%m%Y_%H%M");
			
			Context context = getApplicationContext();
			ContextWrapper cw = new ContextWrapper(context);
			// Files go in the app's private "app_" directory; getDir creates it if it does not
			// exist.
			File Root = cw.getDir("", MODE_PRIVATE);
			if (!Root.exists())
				Root.mkdir();
			
			String strFilename = "PolicyOutLapse" + lsNow + ".xls";
			
			File excelFile = new File(Root,strFilename);
			workbook = Workbook.createWorkbook(new FileOutputStream(
					excelFile));

			sheet = workbook.createSheet("Sheet 1", 0);
			// Creating Header

			WritableFont font = new WritableFont(WritableFont.TIMES, 25);
			font.setColour(Colour.BLACK);
			WritableCellFormat format = new WritableCellFormat(font);
			format.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Creating Column Header
			font = new WritableFont(WritableFont.TIMES, 12);
			font.setColour(Colour.BLUE);

			format = new WritableCellFormat(font);
			format.setBackground(Colour.ORANGE);
			
			format.setBorder(Border.ALL, BorderLineStyle.THIN);

			sheet.setColumnView(0, 7);
			Label label = new Label(0, 0, "SrNo", format);
			sheet.addCell(label);
			sheet.setColumnView(1, 40);
			label = new Label(1, 0, "Client Name", format);
			sheet.addCell(label);
			sheet.setColumnView(2, 12);
			label = new Label(2, 0, "Policy No", format);
			sheet.addCell(label);
			sheet.setColumnView(3, 10);
			label = new Label(3, 0, "DOC", format);
			sheet.addCell(label);
			sheet.setColumnView(4, 15);
			label = new Label(4, 0, "Plan No", format);
			sheet.addCell(label);
			sheet.setColumnView(5, 10);
			label = new Label(5, 0, "PayMode", format);
			sheet.addCell(label);
			sheet.setColumnView(6, 10);
			label = new Label(6, 0, "FUP", format);
			sheet.addCell(label);
			sheet.setColumnView(7, 15);
			label = new Label(7, 0, "Basic Premium", format);
			sheet.addCell(label);
			sheet.setColumnView(8, 15);
			label = new Label(8, 0, "Installment", format);
			sheet.addCell(label);
			sheet.setColumnView(9, 10);
			label = new Label(9, 0, "Late Fee", format);
			sheet.addCell(label);
			sheet.setColumnView(10, 10);
			label = new Label(10, 0, "Pay Premium", format);
			sheet.addCell(label);
			
			// Column layout depends on the agency filter: with "Select All", Agency takes column
			// 11 and Address moves to 12, otherwise Address uses 11. The row code below must
			// follow the same rule.
			if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
				sheet.setColumnView(11, 15);
				label = new Label(11, 0, "Agency", format);
				sheet.addCell(label);	
		
				if (	chkAddress.isChecked()) {
					sheet.setColumnView(12, 30);
					label = new Label(12, 0, "Address", format);
					sheet.addCell(label);}
			}
			else
			{
				if (	chkAddress.isChecked()) {
					sheet.setColumnView(11, 30);
					label = new Label(11, 0, "Address", format);
					sheet.addCell(label);}
			}

			// Creating Records
			int n = 1;
			int srNo = 1;
			
			int i = 0;
			while (i < adapter.getCount()) {

				// The serial number advances once the commission is calculated, even if writing the row fails
				int nextSrNo = srNo;
				try {
					// Selection flags are looked up at i+1, one ahead of the adapter position;
					// PolicyDetails reports export every item whatever its flag.
					if (ReportName.contains("PolicyDetails")||ListView_CustomizedListAdapter.state.get(i+1).equals(true)) {
						
						prcCalCommission(db, ((ListViewItems) adapter.getItem(i)).PolStatus, ((ListViewItems) adapter.getItem(i)).DOC, ((ListViewItems) adapter.getItem(i)).FUP,( ((ListViewItems) adapter.getItem(i)).Mode), ((ListViewItems) adapter.getItem(i)).Premium+"", ((ListViewItems) adapter.getItem(i)).Term+"", ((ListViewItems) adapter.getItem(i)).PPT+"", ((ListViewItems) adapter.getItem(i)).Plan+"");
						nextSrNo = srNo + 1;

						label = new Label(0, n, "" + srNo);
						sheet.addCell(label);

						// Numbers shorter than 4 characters are not shown next to the holder name.
						if (((ListViewItems) adapter.getItem(i)).MobileNo.length()<4)
							label = new Label(1, n, "" + ((ListViewItems) adapter.getItem(i)).HolderName);
						else
							label = new Label(1, n, ((ListViewItems) adapter.getItem(i)).HolderName+" ("+((ListViewItems) adapter.getItem(i)).MobileNo+")");


						sheet.addCell(label);

						label = new Label(2, n, "" + ((ListViewItems) adapter.getItem(i)).PolicyNo);
						sheet.addCell(label);
						
						
						String lsDOC="";

						// Non-LIC policies take DOC, plan and premium from PoliciesGICN; LIC
						// policies use the policies table and the item fields.
						if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")) {

							lsDOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo="+sqlLiteral(((ListViewItems) adapter.getItem(i)).PolicyNo)).trim());
						}else
						{
							lsDOC=dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select DOC from policies where policyno="+sqlLiteral(((ListViewItems) adapter.getItem(i)).PolicyNo)).trim());
						}

						label = new Label(3, n, "" + lsDOC);
						sheet.addCell(label);



						if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")) {
							String lsPlan=dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo="+sqlLiteral(((ListViewItems) adapter.getItem(i)).PolicyNo)).trim();
							lsPlan=" "+clsFunctions.fnIntwithComma(lsPlan);
							label = new Label(4, n, "" + lsPlan);
							sheet.addCell(label);
						}else
						{
							label = new Label(4, n, "" + ((ListViewItems) adapter.getItem(i)).Plan + "-"+ ((ListViewItems) adapter.getItem(i)).Term+"/"+((ListViewItems) adapter.getItem(i)).PPT);
							sheet.addCell(label); }


						String lsModeName=""+clsFunctions.ConvetModefrmiNT(((ListViewItems) adapter.getItem(i)).Mode);
						label = new Label(5, n, "" + lsModeName);
						sheet.addCell(label);

						// The FUP text carries a "FUP: " prefix that must be removed before the
						// date is converted.
						label = new Label(6, n, "" + dbHandler.ConvertToDate(((ListViewItems) adapter.getItem(i)).FUP.replace("FUP: ", "")));
						sheet.addCell(label);

						String lsPremium=clsFunctions.fnIntwithComma(((ListViewItems) adapter.getItem(i)).Premium);

						if (!((ListViewItems) adapter.getItem(i)).PolicyType.contains("LIC")) {
							lsPremium=dbHandler.getSingleStr(db,"Select GTotalPremium from policiesGICN where GPolicyNo="+sqlLiteral(((ListViewItems) adapter.getItem(i)).PolicyNo)).trim();
							lsPremium=clsFunctions.fnIntwithComma(lsPremium);

						}

						label = new Label(7, n, "" + lsPremium);
						sheet.addCell(label);

						// Columns 8 to 10 print these fields as they are after prcCalCommission
						// has run for this item.
						label = new Label(8, n, "" + iPendingInst);
						sheet.addCell(label);

						String lsLateFee=clsFunctions.fnIntwithComma(""+iLateFee);

						label = new Label(9, n, "" + lsLateFee);
						sheet.addCell(label);

						String lsPayPremum=clsFunctions.fnIntwithComma(""+iTotalPremium);
						label = new Label(10, n, "" + lsPayPremum);
						sheet.addCell(label);

						// Same branching as the header, so Agency and Address land under their
						// titles.
						if (cmbAgency.getSelectedItem().toString().contains("Select All")) {

							String lsAgency=clsFunctions.GETSINGLEStr(db,"Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo="+sqlLiteral(((ListViewItems) adapter.getItem(i)).PolicyNo)));
							label = new Label(11, n, "" + lsAgency);
							sheet.addCell(label);	
							
							if (chkAddress.isChecked()) {
								// Placeholder texts are removed from the address; if nothing is
								// left, "-" is written instead of a blank cell.
								label = new Label(12, n, "" + (((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,","").trim().equals("")?"-":((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,","").trim()));
								sheet.addCell(label);
							}
						}
						else
						{

							if (chkAddress.isChecked()) {
								label = new Label(11, n, "" + (((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,","").trim().equals("")?"-":((ListViewItems) adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,","").trim()));
								sheet.addCell(label);
								
							}
							
						}
						// The sheet row advances only after every cell is written, so a row that
						// fails partway is overwritten by the next selected item.
						n++;
					}
				} catch (Exception e) {
					// A failing row is logged and skipped so one bad item does not stop the
					// export.
					e.printStackTrace();
				}
				srNo = nextSrNo;
				
				i++;
				
			}
			// The file is complete only after write() and close(); until then the workbook content
			// is not saved.
			workbook.write();
			workbook.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
