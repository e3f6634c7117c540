package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.Spinner;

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
 * Activity that builds the PDF table for the policy report from the rows held in the static
 * adapter. It reads the agency spinner, the address checkbox, the theme colour and the report
 * name, which must all be set before the table is built.
 */
public class ListViewCommon extends Activity{
	/**
	 * Static, so every instance and caller shares one adapter. The table is built from whatever
	 * this holds when createReportTableDetails runs.
	 */
	public static ListView_CustomizedListAdapter adapter;
	SQLiteDatabase db;
	/**
	 * Created in a field initializer with this Activity as its context, before onCreate has run.
	 */
	Databasehelper dbHandler = new Databasehelper(this);
	CommonFunctions clsFunctions;
	Spinner cmbAgency;
	CheckBox chkAddress;
	BaseColor bColor ;
	String ReportName;
	/**
	 * Builds the whole report table: a title row, one header row, then one row per item that is
	 * included. When the address box is ticked, each of these rows is followed by a full-width
	 * address row. cmbAgency, chkAddress, adapter, ReportName, clsFunctions and db are used
	 * without null checks. A spinner with no selection throws here, outside the per-row catch.
	 */
	public PdfPTable createReportTableDetails()
	{
		PdfPTable tHeaderSplit;
		// "Select All" adds an Agency column, giving 11 columns instead of 10. The same test sets
		// the title colspan, the address colspans and the width array below, so all of them must
		// stay in step with this count.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			tHeaderSplit = new PdfPTable(11);
		else
			tHeaderSplit = new PdfPTable(10);
		tHeaderSplit.setHorizontalAlignment(Element.ALIGN_LEFT);
		tHeaderSplit.setWidthPercentage(100);

		Font fontHeader1CellDetails = FontFactory.getFont("Times-Bold", 24);
		fontHeader1CellDetails.setColor(bColor);
		// The agency name is added to the title only when a single agency is chosen. With all
		// agencies, the Agency column identifies each row instead.
		String reportheader="";
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			reportheader = "Policies Details";
		else
			reportheader = "Policies Details" + " for " + cmbAgency.getSelectedItem().toString();

		Phrase phReportName =  new Phrase(reportheader,fontHeader1CellDetails);
		Phrase ReportName=new Phrase(phReportName);
		PdfPCell cell = new PdfPCell(ReportName);
		// The title row has a fixed height of 38pt (50 - 12), so longer title text is clipped
		// rather than wrapping onto a taller row.
		cell.setFixedHeight(50f-12f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		// The title cell spans every column, so it must match the count chosen above.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			cell.setColspan(11);
		else
			cell.setColspan(10);
		tHeaderSplit.addCell(cell);

		Font f12 = FontFactory.getFont("Helvetica-Bold", 9);
		f12.setColor(BaseColor.WHITE);
		// Header cells are added in column order, and each data row adds its cells in this same
		// order: Sr No, Client Name, Policy No, FUP, DOC, Pay Mode, Plan No, Premium, Sum Assured,
		// Maturity Date, then Agency when present.
		Phrase th13=new Phrase("Sr No",f12);
		Phrase Cth13 = new Phrase(th13);
		PdfPCell th13Cell = new PdfPCell(Cth13);
		th13Cell.setBackgroundColor(bColor);
		th13Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		th13Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		th13Cell.setUseAscender(true); 
		th13Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(th13Cell);


		Font f11header = FontFactory.getFont("Helvetica-Bold", 9);
		f11header.setColor(BaseColor.WHITE);
		Phrase rh1 =  new Phrase("Client Name",f11header);
		Phrase Cr1 = new Phrase(rh1);
		PdfPCell rh1Cell = new PdfPCell(Cr1);
		rh1Cell.setBackgroundColor(bColor);
		rh1Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh1Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh1Cell.setUseAscender(true); 
		rh1Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh1Cell);

		Phrase rh2 = new Phrase("Policy No",f11header);
		Phrase Cr2 = new Phrase(rh2);
		PdfPCell rh2Cell = new PdfPCell(Cr2);
		rh2Cell.setBackgroundColor(bColor);
		rh2Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh2Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh2Cell.setUseAscender(true); 
		rh2Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh2Cell);


		Phrase rh3 = new Phrase("FUP",f11header);
		Phrase Cr3 = new Phrase(rh3);
		PdfPCell rh3Cell = new PdfPCell(Cr3);
		rh3Cell.setBackgroundColor(bColor);
		rh3Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh3Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh3Cell.setUseAscender(true); 
		rh3Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh3Cell);

		Phrase rh10 = new Phrase("DOC",f11header);
		Phrase Cr10 = new Phrase(rh10);
		PdfPCell rh10Cell = new PdfPCell(Cr10);
		rh10Cell.setBackgroundColor(bColor);
		rh10Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh10Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh10Cell.setUseAscender(true); 
		rh10Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh10Cell);

		Phrase rh4 = new Phrase("Pay Mode",f11header);
		Phrase Cr4 = new Phrase(rh4);
		PdfPCell rh4Cell = new PdfPCell(Cr4);
		rh4Cell.setBackgroundColor(bColor);
		rh4Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh4Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh4Cell.setUseAscender(true); 
		rh4Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh4Cell);

		Phrase rh5 = new Phrase("Plan No",f11header);
		Phrase Cr5 = new Phrase(rh5);
		PdfPCell rh5Cell = new PdfPCell(Cr5);
		rh5Cell.setBackgroundColor(bColor);
		rh5Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh5Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh5Cell.setUseAscender(true); 
		rh5Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh5Cell);


		Phrase rh6 = new Phrase("Premium",f11header);
		Phrase Cr6 = new Phrase(rh6);
		PdfPCell rh6Cell = new PdfPCell(Cr6);
		rh6Cell.setBackgroundColor(bColor);
		rh6Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh6Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh6Cell.setUseAscender(true); 
		rh6Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh6Cell);

		Phrase rh7 = new Phrase("Sum Assured",f11header);
		Phrase Cr7 = new Phrase(rh7);
		PdfPCell rh7Cell = new PdfPCell(Cr7);
		rh7Cell.setBackgroundColor(bColor);
		rh7Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh7Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh7Cell.setUseAscender(true); 
		rh7Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh7Cell);

		Phrase rh8 = new Phrase("Maturity Date",f11header);
		Phrase Cr8 = new Phrase(rh8);
		PdfPCell rh8Cell = new PdfPCell(Cr8);
		rh8Cell.setBackgroundColor(bColor);
		rh8Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		rh8Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		rh8Cell.setUseAscender(true); 
		rh8Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		tHeaderSplit.addCell(rh8Cell);

		// The Agency header exists only in the 11-column layout. Its data cell is likewise added
		// only under "Select All".
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			Phrase rh9 = new Phrase("Agency",f11header);
			Phrase Cr9 = new Phrase(rh9);
			PdfPCell rh9Cell = new PdfPCell(Cr9);
			rh9Cell.setBackgroundColor(bColor);
			rh9Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			rh9Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			rh9Cell.setUseAscender(true); 
			rh9Cell.setBorderColor(BaseColor.LIGHT_GRAY);
			tHeaderSplit.addCell(rh9Cell);

			// The Address header spans the full width, so it sits on its own row below the column
			// headers rather than taking a column.
			if(chkAddress.isChecked()==true)
			{
				Phrase addrHeader = new Phrase("Address",f11header);
				Phrase Caddr = new Phrase(addrHeader);
				PdfPCell addrHData = new PdfPCell(Caddr);
				addrHData.setBackgroundColor(bColor);
				addrHData.setHorizontalAlignment(Element.ALIGN_CENTER);
				addrHData.setVerticalAlignment(Element.ALIGN_MIDDLE);
				addrHData.setUseAscender(true); 
				addrHData.setFixedHeight(15f);
				addrHData.setBorderColor(BaseColor.LIGHT_GRAY);
				addrHData.setColspan(11);
				tHeaderSplit.addCell(addrHData);
			}
		}
		else
		{
			if(chkAddress.isChecked()==true)
			{
				Phrase addrHeader = new Phrase("Address",f11header);
				Phrase Caddr = new Phrase(addrHeader);
				PdfPCell addrHData = new PdfPCell(Caddr);
				addrHData.setBackgroundColor(bColor);
				addrHData.setHorizontalAlignment(Element.ALIGN_CENTER);
				addrHData.setVerticalAlignment(Element.ALIGN_MIDDLE);
				addrHData.setUseAscender(true); 
				addrHData.setFixedHeight(15f);
				addrHData.setBorderColor(BaseColor.LIGHT_GRAY);
				addrHData.setColspan(10);
				tHeaderSplit.addCell(addrHData);
			}
		}

		Font  headerCellPolicy = FontFactory.getFont("Helvetica-Bold", 10);
		headerCellPolicy.setColor(BaseColor.BLACK);
		String DocDate="";
		// Counts only the rows actually written, so Sr No stays consecutive when unchecked items
		// are skipped.
		int srno=0;
		// Walks every adapter position. Whether a position produces a row depends on the report
		// name or on its checked state.
		for (int i = 0; i < adapter.getCount(); i++) 
		{
			// Any exception while building one item is printed and the loop goes on to the next
			// item. Cells already added for that item stay in the table.
			try
			{
				// For a PolicyDetails report every item is written. For other reports only checked
				// items are written, in the branch below.
				if (ReportName.contains("PolicyDetails"))
				{
					srno+=1;
					Phrase tdSRNO =			new Phrase(srno+"",headerCellPolicy);
					Phrase tdSNo=new Phrase(tdSRNO);
					PdfPCell tdcellSRNO = new PdfPCell(tdSNo);
					tdcellSRNO.setHorizontalAlignment(Element.ALIGN_CENTER);
					tdcellSRNO.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellSRNO.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellSRNO.setUseAscender(true); 
					tdcellSRNO.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellSRNO);

					// Holder name and mobile number share one cell, for example "Name
					// (9999999999)".
					Phrase tdHolderName =			new Phrase(((ListViewItems)adapter.getItem(i)).HolderName +" ("+((ListViewItems)adapter.getItem(i)).MobileNo +")",headerCellPolicy);
					Phrase tdHName=new Phrase(tdHolderName);
					PdfPCell tdcellHolderName = new PdfPCell(tdHName);
					tdcellHolderName.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellHolderName.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellHolderName.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellHolderName.setUseAscender(true); 
					tdcellHolderName.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellHolderName);

					Phrase tdPol =			new Phrase(((ListViewItems)adapter.getItem(i)).PolicyNo,headerCellPolicy);
					Phrase tdPolicyNo=new Phrase(tdPol);
					PdfPCell tdcellPolicyNo = new PdfPCell(tdPolicyNo);
					tdcellPolicyNo.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPolicyNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPolicyNo.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPolicyNo.setUseAscender(true); 
					tdcellPolicyNo.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPolicyNo);

					// The "FUP:" prefix is stripped from the stored text before it is converted to
					// a date.
					Phrase tdFUPDt =			new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP.replace("FUP:", "")),headerCellPolicy);
					Phrase tdFUP=new Phrase(tdFUPDt);
					PdfPCell tdcellFUP = new PdfPCell(tdFUP);
					tdcellFUP.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellFUP.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellFUP.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellFUP.setUseAscender(true); 
					tdcellFUP.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellFUP);

					// The DOC date is not taken from the list item. It is looked up again by
					// policy number, from policies for LIC items and from PoliciesGICN for all
					// other items.
					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						DocDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select DOC from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}
					else{
						DocDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}


					Phrase tdDOCDate =			new Phrase(DocDate,headerCellPolicy);
					Phrase tdDOC=new Phrase(tdDOCDate);
					PdfPCell tdcellDOCDate = new PdfPCell(tdDOC);
					tdcellDOCDate.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellDOCDate.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellDOCDate.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellDOCDate.setUseAscender(true); 
					tdcellDOCDate.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellDOCDate);

					// Mode is stored as a code and converted to text for display.
					Phrase tdMode =			new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems)adapter.getItem(i)).Mode),headerCellPolicy);
					Phrase tdPayMode=new Phrase(tdMode);
					PdfPCell tdcellPayMode = new PdfPCell(tdPayMode);
					tdcellPayMode.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPayMode.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPayMode.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPayMode.setUseAscender(true); 
					tdcellPayMode.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPayMode);
					PdfPCell tdcellPlan;
					// An LIC plan cell reads plan-term/PPT, for example "814-21/21". Other items
					// show GPlan read from PoliciesGICN.
					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						Phrase tdPlan =			new Phrase(((ListViewItems)adapter.getItem(i)).Plan+"-"+((ListViewItems)adapter.getItem(i)).Term +"/"+((ListViewItems)adapter.getItem(i)).PPT,headerCellPolicy);
						Phrase tdPln=new Phrase(tdPlan);
						tdcellPlan = new PdfPCell(tdPln);
					}
					else{
						Phrase tdPlan =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdPln=new Phrase(tdPlan);
						tdcellPlan = new PdfPCell(tdPln);
					}

					tdcellPlan.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPlan.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPlan.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPlan.setUseAscender(true); 
					tdcellPlan.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPlan);

					// fnGSTPremium works from the plan, the DOC, the FUP and the base premium. Its
					// result is turned into a string so that it can be compared as text with the
					// stored premium.
					String sPremium=""+clsFunctions.fnGSTPremium(((ListViewItems)adapter.getItem(i)).Plan, clsFunctions.ConvertToDate( ((ListViewItems)adapter.getItem(i)).DOC),clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP), ((ListViewItems)adapter.getItem(i)).Premium);
					// This is a substring test, not an equality test. When the computed figure
					// does not contain the premium text, both are shown, as "premium (GST
					// figure)". A computed "1100" against a premium of "100" contains it, so only
					// the premium is shown.
					if(!sPremium.contains(((ListViewItems)adapter.getItem(i)).Premium))
						sPremium=clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium) +" (GST "+clsFunctions.fnIntwithComma(sPremium)+")";
					else
						sPremium=clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium);

					PdfPCell tdcellPremium;
					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						Phrase tdPlanText =			new Phrase(sPremium,headerCellPolicy);
						Phrase tdPlanTextPrem=new Phrase(tdPlanText);
						tdcellPremium = new PdfPCell(tdPlanTextPrem);
					}
					else{
						Phrase tdPlanText =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdPlanTextPrem=new Phrase(tdPlanText);
						tdcellPremium = new PdfPCell(tdPlanTextPrem);
					}
					// The premium is right-aligned, while every other data cell is left-aligned.
					tdcellPremium.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tdcellPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPremium.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPremium.setUseAscender(true); 
					tdcellPremium.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPremium);

					PdfPCell tdcellSA;
					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						// Sum assured comes from SA in policies for LIC items and from GSA in
						// PoliciesGICN for the rest, formatted by fnIntwithComma.
						Phrase tdSum =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select SA from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdA=new Phrase(tdSum);
						tdcellSA = new PdfPCell(tdA);
					}
					else{
						Phrase tdSum =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GSA from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdA=new Phrase(tdSum);
						tdcellSA = new PdfPCell(tdA);
					}
					tdcellSA.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellSA.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellSA.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellSA.setUseAscender(true); 
					tdcellSA.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellSA);


					String MaturityDate="";
					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						MaturityDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select MaturityDate from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}
					else{
						MaturityDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GMaturityDate from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}


					// The first three characters of the converted maturity date are dropped. A
					// value shorter than three characters throws, and the per-item catch handles
					// it.
					Phrase tdDOCMaturityDate =			new Phrase(MaturityDate.substring(3),headerCellPolicy);
					Phrase tdMaturityDate=new Phrase(tdDOCMaturityDate);
					PdfPCell tdcellMaturityDate = new PdfPCell(tdMaturityDate);
					tdcellMaturityDate.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellMaturityDate.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellMaturityDate.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellMaturityDate.setUseAscender(true); 
					tdcellMaturityDate.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellMaturityDate);


					if(cmbAgency.getSelectedItem().toString().contains("Select All"))
					{
						// The agency code takes two lookups. The first fetches the agency prime
						// key stored on the policy, from Policies or PoliciesGICN by type. The
						// second maps that key to AgencyCode in AgencyMaster.
						Phrase rdData = new Phrase((((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")?clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo))):clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)))) +"",headerCellPolicy);
						Phrase cr3Data = new Phrase(rdData);
						PdfPCell tdcellData = new PdfPCell(cr3Data);
						tdcellData.setHorizontalAlignment(Element.ALIGN_LEFT);
						tdcellData.setVerticalAlignment(Element.ALIGN_MIDDLE);
						tdcellData.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						tdcellData.setUseAscender(true); 
						tdcellData.setBorderColor(BaseColor.LIGHT_GRAY);
						tHeaderSplit.addCell(tdcellData);

						if(chkAddress.isChecked()==true)
						{
							Phrase addrHeaderData;
							// The address is cleaned by removing "DOB", "Mobile No," and "Pls
							// Update Address," and then trimming. If nothing is left it prints
							// "-". A null address prints an empty cell.
							if(((ListViewItems)adapter.getItem(i)).Address!=null)
							{
								addrHeaderData=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim(),headerCellPolicy);
							}
							else
								addrHeaderData = new Phrase("",headerCellPolicy);
							Phrase Cao = new Phrase(addrHeaderData);
							PdfPCell addrData = new PdfPCell(Cao);
							addrData.setHorizontalAlignment(Element.ALIGN_CENTER);
							addrData.setVerticalAlignment(Element.ALIGN_TOP);
							addrData.setUseAscender(true); 
							// Data cells have no bottom border and the address cell has no top
							// border. Together the item row and its address row read as one boxed
							// record.
							addrData.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							addrData.setBorderColor(BaseColor.LIGHT_GRAY);
							// Fixed at 15pt, so an address longer than one line is clipped instead
							// of growing the row.
							addrData.setFixedHeight(15f);
							// Spans all 11 columns of the "Select All" layout. The 10-column
							// branch below uses 10.
							addrData.setColspan(11);
							tHeaderSplit.addCell(addrData);
						}
					}
					else
					{
						if(chkAddress.isChecked()==true)
						{
							Phrase addrHeaderData;
							if(((ListViewItems)adapter.getItem(i)).Address!=null)
							{
								addrHeaderData=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim(),headerCellPolicy);
							}
							else
								addrHeaderData = new Phrase("",headerCellPolicy);
							Phrase Cao = new Phrase(addrHeaderData);
							PdfPCell addrData = new PdfPCell(Cao);
							addrData.setHorizontalAlignment(Element.ALIGN_CENTER);
							addrData.setVerticalAlignment(Element.ALIGN_TOP);
							addrData.setUseAscender(true); 
							addrData.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							addrData.setFixedHeight(15f);
							addrData.setBorderColor(BaseColor.LIGHT_GRAY);
							addrData.setColspan(10);
							tHeaderSplit.addCell(addrData);
						}
					}

				}
				else if (ListView_CustomizedListAdapter.state.get(i + 1).equals(true))
				{
					// Same row layout as the PolicyDetails branch, written only for items whose
					// checked state is true. The state is read at i + 1, one past the adapter
					// position.
					srno+=1;
					Phrase tdSRNO =			new Phrase(srno+"",headerCellPolicy);
					Phrase tdSNo=new Phrase(tdSRNO);
					PdfPCell tdcellSRNO = new PdfPCell(tdSNo);
					tdcellSRNO.setHorizontalAlignment(Element.ALIGN_CENTER);
					tdcellSRNO.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellSRNO.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellSRNO.setUseAscender(true); 
					tdcellSRNO.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellSRNO);

					Phrase tdHolderName =			new Phrase(((ListViewItems)adapter.getItem(i)).HolderName +" ("+((ListViewItems)adapter.getItem(i)).MobileNo +")",headerCellPolicy);
					Phrase tdHName=new Phrase(tdHolderName);
					PdfPCell tdcellHolderName = new PdfPCell(tdHName);
					tdcellHolderName.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellHolderName.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellHolderName.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellHolderName.setUseAscender(true); 
					tdcellHolderName.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellHolderName);

					Phrase tdPol =			new Phrase(((ListViewItems)adapter.getItem(i)).PolicyNo,headerCellPolicy);
					Phrase tdPolicyNo=new Phrase(tdPol);
					PdfPCell tdcellPolicyNo = new PdfPCell(tdPolicyNo);
					tdcellPolicyNo.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPolicyNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPolicyNo.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPolicyNo.setUseAscender(true); 
					tdcellPolicyNo.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPolicyNo);

					Phrase tdFUPDt =			new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP.replace("FUP:", "")),headerCellPolicy);
					Phrase tdFUP=new Phrase(tdFUPDt);
					PdfPCell tdcellFUP = new PdfPCell(tdFUP);
					tdcellFUP.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellFUP.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellFUP.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellFUP.setUseAscender(true); 
					tdcellFUP.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellFUP);


					if(((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						DocDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select DOC from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}
					else{
						DocDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GDOC from PoliciesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}


					Phrase tdDOCDate =			new Phrase(DocDate,headerCellPolicy);
					Phrase tdDOC=new Phrase(tdDOCDate);
					PdfPCell tdcellDOCDate = new PdfPCell(tdDOC);
					tdcellDOCDate.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellDOCDate.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellDOCDate.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellDOCDate.setUseAscender(true); 
					tdcellDOCDate.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellDOCDate);


					Phrase tdMode =			new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems)adapter.getItem(i)).Mode),headerCellPolicy);
					Phrase tdPayMode=new Phrase(tdMode);
					PdfPCell tdcellPayMode = new PdfPCell(tdPayMode);
					tdcellPayMode.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPayMode.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPayMode.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPayMode.setUseAscender(true); 
					tdcellPayMode.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPayMode);

					PdfPCell tdcellPlan;
					// The condition is inverted compared with the branch above, but each policy
					// type still gets the same cell content in the same column order.
					if(!((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						Phrase tdPlan =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdPln=new Phrase(tdPlan);
						tdcellPlan = new PdfPCell(tdPln);
					}
					else{
						Phrase tdPlan =			new Phrase(((ListViewItems)adapter.getItem(i)).Plan+"-"+((ListViewItems)adapter.getItem(i)).Term +"/"+((ListViewItems)adapter.getItem(i)).PPT,headerCellPolicy);
						Phrase tdPln=new Phrase(tdPlan);
						tdcellPlan = new PdfPCell(tdPln);
					}

					tdcellPlan.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellPlan.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPlan.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPlan.setUseAscender(true); 
					tdcellPlan.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPlan);

					String sPremium=""+clsFunctions.fnGSTPremium(((ListViewItems)adapter.getItem(i)).Plan, clsFunctions.ConvertToDate( ((ListViewItems)adapter.getItem(i)).DOC),clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP), ((ListViewItems)adapter.getItem(i)).Premium);
					if(!sPremium.contains(((ListViewItems)adapter.getItem(i)).Premium))
						sPremium=clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium) +" (GST "+clsFunctions.fnIntwithComma(sPremium)+")";
					else
						sPremium=clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium);

					PdfPCell tdcellPremium ;
					if(!((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						Phrase tdPlanText =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GPlan from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdPlanTextPrem=new Phrase(tdPlanText);
						tdcellPremium = new PdfPCell(tdPlanTextPrem);
					}
					else{
						Phrase tdPlanText =			new Phrase(sPremium,headerCellPolicy);
						Phrase tdPlanTextPrem=new Phrase(tdPlanText);
						tdcellPremium = new PdfPCell(tdPlanTextPrem);
					}
					tdcellPremium.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tdcellPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellPremium.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellPremium.setUseAscender(true); 
					tdcellPremium.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellPremium);

					PdfPCell tdcellSA;
					if(!((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						Phrase tdSum =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select GSA from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdA=new Phrase(tdSum);
						tdcellSA = new PdfPCell(tdA);
					}
					else{
						Phrase tdSum =			new Phrase(clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db,"select SA from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim()),headerCellPolicy);
						Phrase tdA=new Phrase(tdSum);
						tdcellSA = new PdfPCell(tdA);
					}
					tdcellSA.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellSA.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellSA.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellSA.setUseAscender(true); 
					tdcellSA.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellSA);


					String MaturityDate="";
					if(!((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")){
						MaturityDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select GMaturityDate from policiesGICN where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}
					else{
						MaturityDate =			dbHandler.ConvertToDate(dbHandler.getSingleStr(db,"select MaturityDate from policies where policyno="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)).trim());
					}

					// Same three-character trim as above, with the same failure on short values.
					Phrase tdDOCMaturityDate =			new Phrase(MaturityDate.substring(3),headerCellPolicy);
					Phrase tdMaturityDate=new Phrase(tdDOCMaturityDate);
					PdfPCell tdcellMaturityDate = new PdfPCell(tdMaturityDate);
					tdcellMaturityDate.setHorizontalAlignment(Element.ALIGN_LEFT);
					tdcellMaturityDate.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					tdcellMaturityDate.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tdcellMaturityDate.setUseAscender(true); 
					tdcellMaturityDate.setBorderColor(BaseColor.LIGHT_GRAY);
					tHeaderSplit.addCell(tdcellMaturityDate);


					if(cmbAgency.getSelectedItem().toString().contains("Select All"))
					{
						Phrase rdData = new Phrase((((ListViewItems)adapter.getItem(i)).PolicyType.contains("LIC")?clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo))):clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo="+sqlText(((ListViewItems)adapter.getItem(i)).PolicyNo)))) +"",headerCellPolicy);
						Phrase cr3Data = new Phrase(rdData);
						PdfPCell tdcellData = new PdfPCell(cr3Data);
						tdcellData.setHorizontalAlignment(Element.ALIGN_LEFT);
						tdcellData.setVerticalAlignment(Element.ALIGN_MIDDLE);
						tdcellData.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						tdcellData.setUseAscender(true); 
						tdcellData.setBorderColor(BaseColor.LIGHT_GRAY);
						tHeaderSplit.addCell(tdcellData);

						if(chkAddress.isChecked()==true)
						{
							Phrase addrHeaderData;
							if(((ListViewItems)adapter.getItem(i)).Address!=null)
							{
								addrHeaderData=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim(),headerCellPolicy);
							}
							else
								addrHeaderData = new Phrase("",headerCellPolicy);
							Phrase Cao = new Phrase(addrHeaderData);
							PdfPCell addrData = new PdfPCell(Cao);
							addrData.setHorizontalAlignment(Element.ALIGN_CENTER);
							addrData.setVerticalAlignment(Element.ALIGN_TOP);
							addrData.setUseAscender(true); 
							addrData.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							addrData.setBorderColor(BaseColor.LIGHT_GRAY);
							addrData.setFixedHeight(15f);
							addrData.setColspan(11);
							tHeaderSplit.addCell(addrData);
						}
					}
					else
					{
						if(chkAddress.isChecked()==true)
						{
							Phrase addrHeaderData;
							if(((ListViewItems)adapter.getItem(i)).Address!=null)
							{
								addrHeaderData=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim().equals("")?"-":((ListViewItems)adapter.getItem(i)).Address.replace("DOB", "").replace("Mobile No,", "").replace("Pls Update Address,", "").trim(),headerCellPolicy);
							}
							else
								addrHeaderData = new Phrase("",headerCellPolicy);
							Phrase Cao = new Phrase(addrHeaderData);
							PdfPCell addrData = new PdfPCell(Cao);
							addrData.setHorizontalAlignment(Element.ALIGN_CENTER);
							addrData.setVerticalAlignment(Element.ALIGN_TOP);
							addrData.setUseAscender(true); 
							addrData.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							addrData.setFixedHeight(15f);
							addrData.setBorderColor(BaseColor.LIGHT_GRAY);
							addrData.setColspan(10);
							tHeaderSplit.addCell(addrData);
						}
					}
				}
			}catch(Exception e){e.printStackTrace();}
		}

		// Relative widths, one per column. Both arrays add up to 87, so Client Name gets 18/87,
		// about 20.7% of the full-width table. The array length must equal the column count chosen
		// at the start of the method.
		float[] t4w=null;
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			t4w = new float[]{3,18,7,7,7,6,6,15,7,5,6};
		else
			t4w = new float[]{4,18,8,8,8,7,7,15,7,5};

		try {
			// setWidths rejects an array whose length differs from the column count. The failure
			// is only printed, and the table keeps its equal default widths.
			tHeaderSplit.setWidths(t4w);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return tHeaderSplit;
	}

	/**
	 * Quotes a value for direct use inside SQL text. A null is first turned into the text "null",
	 * so the query looks for that literal string.
	 */
	private static String sqlText(String value)
	{
		// sqlEscapeString wraps the text in single quotes and doubles any quote inside it. For
		// example, O'Brien becomes 'O''Brien'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
