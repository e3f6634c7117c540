package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Activity base for list screens whose rows can be exported as a PDF table. The subclass is
 * expected to set up the adapter, spinner, checkbox, heading, colour and database fields before a
 * report is built.
 */
public class ListViewCommon extends Activity {

	/**
	 * The adapter is static, so the report reads whatever list was last assigned here. That may
	 * not be the list of this instance.
	 */
	public static ListView_CustomizedListAdapter adapter;
	CommonFunctions clsFunctions;
	SQLiteDatabase db;

	String ReportName;
	String PolicyNo;

	long iPendingInst;
	long iLateFee;
	long iTotalPremium;
	BaseColor bColor;

	TextView lblheading;
	Spinner cmbAgency;
	CheckBox chkAddress;

	/**
	 * Builds the lapse/due report table. The layout is a title row, then one header row, then one
	 * row per printed item, plus an optional full-width address row under each. Header cells and
	 * data cells must be added in the same column order: Sr No, name and mobile, policy, DOC,
	 * plan, mode, FUP, premium, instalments, late fee, payable, and then agency if present.
	 */
	public PdfPTable createReportTableLapseDue() {
		PdfPTable table;
		// The column count depends on the agency spinner. Any selection containing "Select All"
		// adds a trailing Agency column, giving 12 columns instead of 11. The title colspan, the
		// address colspan and the width array below must all follow this same test.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			table = new PdfPTable(12);
		else
			table = new PdfPTable(11);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		Font dateFont = FontFactory.getFont("Times-Bold", 24);
		dateFont.setColor(bColor);
		String date=lblheading.getText().toString();
		Phrase phase= new Phrase(date, dateFont);
		Phrase phase9=new Phrase(phase);
		PdfPCell cell9=new PdfPCell(phase9);
		// The fixed 38pt height leaves room for the 24pt title font.
		cell9.setFixedHeight(38.0f);
		cell9.setUseAscender(true);
		cell9.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell9.setBackgroundColor(BaseColor.WHITE);
		cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
		// The title cell spans every column, so it must use the same count as the table.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			cell9.setColspan(12);
		else
			cell9.setColspan(11);
		table.addCell(cell9);
		/***************** Adding Header *******************/
		Font font1 = FontFactory.getFont("Helvetica-Bold", 9);
		font1.setColor(BaseColor.WHITE);

		//Sr No
		Phrase phase10= new Phrase("Sr No", font1);
		Phrase phase11=new Phrase(phase10);
		PdfPCell cell10=new PdfPCell(phase11);
		cell10.setBackgroundColor(bColor);
		cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell10.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell10.setUseAscender(true);
		cell10.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell10);

		//Policy Holder
		Font font2 = FontFactory.getFont("Helvetica-Bold", 9);
		font2.setColor(BaseColor.WHITE);

		Phrase phase12= new Phrase("Name, Mobile", font2);
		Phrase phase13=new Phrase(phase12);
		PdfPCell cell12=new PdfPCell(phase13);
		cell12.setBackgroundColor(bColor);
		cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell12.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell12.setUseAscender(true);
		cell12.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell12);

		//Policy No
		Phrase phase14= new Phrase("Policy No", font2);
		Phrase phase15=new Phrase(phase14);
		PdfPCell cell14=new PdfPCell(phase15);
		cell14.setBackgroundColor(bColor);
		cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell14.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell14.setUseAscender(true);
		cell14.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell14);

		//DOC
		Phrase phase16= new Phrase("DOC", font2);
		Phrase phase17=new Phrase(phase16);
		PdfPCell cell16=new PdfPCell(phase17);
		cell16.setBackgroundColor(bColor);
		cell16.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell16.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell16.setUseAscender(true);
		cell16.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell16);

		//Plan
		Phrase phase18= new Phrase("Plan", font2);
		Phrase phase19=new Phrase(phase18);
		PdfPCell cell18=new PdfPCell(phase19);
		cell18.setBackgroundColor(bColor);
		cell18.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell18.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell18.setUseAscender(true);
		cell18.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell18);

		//Pay Mode
		Phrase phase20= new Phrase("Pay Mode", font2);
		Phrase phase21=new Phrase(phase20);
		PdfPCell cell20=new PdfPCell(phase21);
		cell20.setBackgroundColor(bColor);
		cell20.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell20.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell20.setUseAscender(true);
		cell20.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell20);

		//FUP
		Phrase phase22= new Phrase("FUP", font2);
		Phrase phase23=new Phrase(phase22);
		PdfPCell cell22=new PdfPCell(phase23);
		cell22.setBackgroundColor(bColor);
		cell22.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell22.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell22.setUseAscender(true);
		cell22.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell22);

		//Premium
		Phrase phase24= new Phrase("Premium", font2);
		Phrase phase25=new Phrase(phase24);
		PdfPCell cell24=new PdfPCell(phase25);
		cell24.setBackgroundColor(bColor);
		cell24.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell24.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell24.setUseAscender(true);
		cell24.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell24);

		//Pend Ins.
		Phrase phase26= new Phrase("Inst.", font2);
		Phrase phase27=new Phrase(phase26);
		PdfPCell cell26=new PdfPCell(phase27);
		cell26.setBackgroundColor(bColor);
		cell26.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell26.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell26.setUseAscender(true);
		cell26.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell26);

		//Late Fee
		Phrase phase28= new Phrase("Late Fee", font2);
		Phrase phase29=new Phrase(phase28);
		PdfPCell cell28=new PdfPCell(phase29);
		cell28.setBackgroundColor(bColor);
		cell28.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell28.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell28.setUseAscender(true);
		cell28.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell28);

		//Payment
		Phrase phase30= new Phrase("Pay Premium", font2);
		Phrase phase31=new Phrase(phase30);
		PdfPCell cell30=new PdfPCell(phase31);
		cell30.setBackgroundColor(bColor);
		cell30.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell30.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell30.setUseAscender(true);
		cell30.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell30);

		// The Agency header is added only in the 12-column layout, after Pay Premium. Data rows
		// append their agency cell in the same position.
		if(cmbAgency.getSelectedItem().toString().contains("Select All")){
			//Agency
			Phrase phase32= new Phrase("Agency", font2);
			Phrase phase33=new Phrase(phase32);
			PdfPCell cell32=new PdfPCell(phase33);
			cell32.setBackgroundColor(bColor);
			cell32.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell32.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell32.setUseAscender(true);
			cell32.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell32);

			// The address header spans the full row, 12 columns here. It has a fixed 15pt height
			// to match the address line printed under each record.
			if(chkAddress.isChecked()){
				//Address
				Phrase phase34= new Phrase("Address", font2);
				Phrase phase35=new Phrase(phase34);
				PdfPCell cell34=new PdfPCell(phase35);
				cell34.setBackgroundColor(bColor);
				cell34.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell34.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell34.setUseAscender(true);
				cell34.setFixedHeight(15.0f);
				cell34.setBorderColor(BaseColor.LIGHT_GRAY);
				cell34.setColspan(12);
				table.addCell(cell34);
			}
		}else{
			// The address header spans the full 11 columns when no Agency column exists.
			if(chkAddress.isChecked()){
				//Address
				Phrase phase34= new Phrase("Address", font2);
				Phrase phase35=new Phrase(phase34);
				PdfPCell cell34=new PdfPCell(phase35);
				cell34.setBackgroundColor(bColor);
				cell34.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell34.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell34.setUseAscender(true);
				cell34.setFixedHeight(15.0f);
				cell34.setBorderColor(BaseColor.LIGHT_GRAY);
				cell34.setColspan(11);
				table.addCell(cell34);
			}
		}

		// Data rows use 10pt black text, while headers use 9pt white text on bColor.
		Font tablefont = FontFactory.getFont("Helvetica-Bold", 10);
		tablefont.setColor(BaseColor.BLACK);

		// Sr No counts printed rows, not adapter positions.
		int count=1;

		for(int i=0;i<adapter.getCount();i++){
			try{
				// A PolicyDetails report prints every row in the adapter. Every other report
				// prints only the ticked rows.
				if(ReportName.contains("PolicyDetails")){
					// This runs before the row's cells are built, because the Inst., Late Fee and
					// Pay Premium cells below print iPendingInst, iLateFee and iTotalPremium as
					// they stand after this call.
					prcCalCommission(db, ((ListViewItems) ListViewCommon.adapter.getItem(i)).PolStatus,((ListViewItems) ListViewCommon.adapter.getItem(i)).DOC,((ListViewItems) ListViewCommon.adapter.getItem(i)).FUP,((ListViewItems) ListViewCommon.adapter.getItem(i)).Mode,((ListViewItems) ListViewCommon.adapter.getItem(i)).Premium+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).Term+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).PPT+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).Plan+"");

					//Sr No
					phase = new Phrase(count + "", tablefont);
					count++;
					phase9 = new Phrase(phase);
					PdfPCell cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					// Data cells draw no bottom border, and the address cell below draws no top
					// border. A record and its address line therefore read as one box.
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Policy Holder
					if(((ListViewItems) ListViewCommon.adapter.getItem(i)).MobileNo.length()>=4)
						phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).HolderName+" ("+((ListViewItems) ListViewCommon.adapter.getItem(i)).MobileNo+")", tablefont);
					else
						phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).HolderName+" (No Mobile No.)", tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Policy No
					phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).PolicyNo, tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//DOC
					phase = new Phrase(clsFunctions.ConvertToDate(((ListViewItems) ListViewCommon.adapter.getItem(i)).DOC), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Plan
					phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).Plan+"-"+((ListViewItems) ListViewCommon.adapter.getItem(i)).Term+"/"+((ListViewItems) ListViewCommon.adapter.getItem(i)).PPT, tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Payment Mode
					phase = new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) ListViewCommon.adapter.getItem(i)).Mode), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//FUP
					phase = new Phrase(clsFunctions.ConvertToDate(((ListViewItems) ListViewCommon.adapter.getItem(i)).FUP.replace("FUP: ", "")), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Premium
					phase = new Phrase(clsFunctions.fnIntwithComma(((ListViewItems) ListViewCommon.adapter.getItem(i)).Premium), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Pend Ins.
					phase = new Phrase(iPendingInst + "", tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Late Fee
					phase = new Phrase(""+clsFunctions.fnIntwithComma(""+iLateFee), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					//Payment
					phase = new Phrase(""+clsFunctions.fnIntwithComma(iTotalPremium+""), tablefont);
					phase9 = new Phrase(phase);
					cell1 = new PdfPCell(phase9);
					cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell1.setUseAscender(true);
					cell1.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell1);

					// The agency cell is filled only in the 12-column layout, keeping the row
					// length equal to the header.
					if(cmbAgency.getSelectedItem().toString().contains("Select All")){
						//Agency
						String str="Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+String.valueOf(((ListViewItems) ListViewCommon.adapter.getItem(i)).PolicyNo).replace("'", "''")+"'");
						phase = new Phrase(" "+clsFunctions.GETSINGLEStr(db, str), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Address
						if(chkAddress.isChecked()){
							// The address takes a full-width row of its own under the record. A
							// null address prints an empty cell. The fragments "DOB", "Mobile No,"
							// and "Pls Update Address," are stripped first, and if nothing is left
							// after trimming, "-" is printed. With the fixed 15pt height, text
							// that needs more than one line is cut off.
							if(((ListViewItems) ListViewCommon.adapter.getItem(i)).Address==null)
								cell1 = new PdfPCell(new Phrase("", tablefont));
							else
								cell1 = new PdfPCell(new Phrase((((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim()), tablefont));
							cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell1.setVerticalAlignment(Element.ALIGN_TOP);
							cell1.setUseAscender(true);
							cell1.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							cell1.setBorderColor(BaseColor.LIGHT_GRAY);
							cell1.setFixedHeight(15.0f);
							cell1.setColspan(12);
							table.addCell(cell1);
						}
					}else{
						//Address
						if(chkAddress.isChecked()){
							// Same address row as the agency branch, but spanning 11 columns to
							// match the narrower table.
							if(((ListViewItems) ListViewCommon.adapter.getItem(i)).Address==null)
								cell1 = new PdfPCell(new Phrase("", tablefont));
							else
								cell1 = new PdfPCell(new Phrase((((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim()), tablefont));
							cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell1.setVerticalAlignment(Element.ALIGN_TOP);
							cell1.setUseAscender(true);
							cell1.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							cell1.setBorderColor(BaseColor.LIGHT_GRAY);
							cell1.setFixedHeight(15.0f);
							cell1.setColspan(11);
							table.addCell(cell1);
						}
					}
				}else{
					// only rows checked in the list are printed
					if(ListView_CustomizedListAdapter.state.get(i+1).equals(true)){
						// This runs before the row's cells are built, because the Inst., Late Fee
						// and Pay Premium cells below print iPendingInst, iLateFee and
						// iTotalPremium as they stand after this call.
						prcCalCommission(db, ((ListViewItems) ListViewCommon.adapter.getItem(i)).PolStatus,((ListViewItems) ListViewCommon.adapter.getItem(i)).DOC,((ListViewItems) ListViewCommon.adapter.getItem(i)).FUP,((ListViewItems) ListViewCommon.adapter.getItem(i)).Mode,((ListViewItems) ListViewCommon.adapter.getItem(i)).Premium+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).Term+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).PPT+"",((ListViewItems) ListViewCommon.adapter.getItem(i)).Plan+"");

						//Sr No
						phase = new Phrase(count + "", tablefont);
						count++;
						phase9 = new Phrase(phase);
						PdfPCell cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Policy Holder
						if(((ListViewItems) ListViewCommon.adapter.getItem(i)).MobileNo.length()>=4)
							phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).HolderName+" ("+((ListViewItems) ListViewCommon.adapter.getItem(i)).MobileNo+")", tablefont);
						else
							phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).HolderName+" (No Mobile No.)", tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Policy No
						phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).PolicyNo, tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//DOC
						phase = new Phrase(clsFunctions.ConvertToDate(((ListViewItems) ListViewCommon.adapter.getItem(i)).DOC), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Plan
						phase = new Phrase(((ListViewItems) ListViewCommon.adapter.getItem(i)).Plan+"-"+((ListViewItems) ListViewCommon.adapter.getItem(i)).Term+"/"+((ListViewItems) ListViewCommon.adapter.getItem(i)).PPT, tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Payment Mode
						phase = new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems) ListViewCommon.adapter.getItem(i)).Mode), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//FUP
						phase = new Phrase(clsFunctions.ConvertToDate(((ListViewItems) ListViewCommon.adapter.getItem(i)).FUP.replace("FUP: ", "")), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Premium
						phase = new Phrase(clsFunctions.fnIntwithComma(((ListViewItems) ListViewCommon.adapter.getItem(i)).Premium), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Pend Ins.
						phase = new Phrase(iPendingInst + "", tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Late Fee
						phase = new Phrase(""+clsFunctions.fnIntwithComma(""+iLateFee), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						//Payment
						phase = new Phrase(""+clsFunctions.fnIntwithComma(iTotalPremium+""), tablefont);
						phase9 = new Phrase(phase);
						cell1 = new PdfPCell(phase9);
						cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell1.setUseAscender(true);
						cell1.setBorderColor(BaseColor.LIGHT_GRAY);
						table.addCell(cell1);

						// The agency cell is filled only in the 12-column layout, keeping the row
						// length equal to the header.
						if(cmbAgency.getSelectedItem().toString().contains("Select All")){
							//Agency
							String str="Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+String.valueOf(((ListViewItems) ListViewCommon.adapter.getItem(i)).PolicyNo).replace("'", "''")+"'");
							phase = new Phrase(" "+clsFunctions.GETSINGLEStr(db, str), tablefont);
							phase9 = new Phrase(phase);
							cell1 = new PdfPCell(phase9);
							cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell1.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
							cell1.setUseAscender(true);
							cell1.setBorderColor(BaseColor.LIGHT_GRAY);
							table.addCell(cell1);

							//Address
							if(chkAddress.isChecked()){
								// The address takes a full-width row of its own under the record.
								// A null address prints an empty cell. Leftover fragments are
								// stripped, and if nothing remains, "-" is printed. Text that
								// exceeds the fixed 15pt height is cut off.
								if(((ListViewItems) ListViewCommon.adapter.getItem(i)).Address==null)
									cell1 = new PdfPCell(new Phrase("", tablefont));
								else
									cell1 = new PdfPCell(new Phrase((((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim()), tablefont));
								cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell1.setVerticalAlignment(Element.ALIGN_TOP);
								cell1.setUseAscender(true);
								cell1.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
								cell1.setBorderColor(BaseColor.LIGHT_GRAY);
								cell1.setFixedHeight(15.0f);
								cell1.setColspan(12);
								table.addCell(cell1);
							}
						}else{
							//Address
							if(chkAddress.isChecked()){
								// Same address row as above, but spanning 11 columns to match the
								// narrower table.
								if(((ListViewItems) ListViewCommon.adapter.getItem(i)).Address==null)
									cell1 = new PdfPCell(new Phrase("", tablefont));
								else
									cell1 = new PdfPCell(new Phrase((((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems) ListViewCommon.adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim()), tablefont));
								cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell1.setVerticalAlignment(Element.ALIGN_TOP);
								cell1.setUseAscender(true);
								cell1.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
								cell1.setBorderColor(BaseColor.LIGHT_GRAY);
								cell1.setFixedHeight(15.0f);
								cell1.setColspan(11);
								table.addCell(cell1);
							}
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		float[] columnWidths;
		// Column widths are relative weights, so their count must equal the column count chosen
		// above (12 with the Agency column, 11 without), or setWidths throws and the table keeps
		// equal widths. The 12 weights sum to 100; the 11 sum to 92 and are scaled to the full
		// width, so the name column gets 27/92, about 29%.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			columnWidths = new float[] {4f, 27f, 8f, 8f, 8f, 8f, 8f, 6f,4f,5f,6f,8f};
		else
			columnWidths = new float[] {4f, 27f, 8f, 8f, 8f, 8f, 8f, 6f,4f,5f,6f};
		// A width failure is only printed. The table is still returned, with its default equal
		// widths.
		try {
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return table;
	}

}
