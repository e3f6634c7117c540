package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Activity holding the shared report state (adapter, agency selector, address checkbox, heading,
 * colour) that createReportTableSB reads to build the PDF table.
 */
public class ListViewCommon extends Activity {

	CommonFunctions clsFunctions;
	SQLiteDatabase		  db;


	TextView lblheading;
	String ReportName;
	/**
	 * Static, so the adapter's item order is what createReportTableSB walks, and its index i is
	 * what it uses for the selection lookup.
	 */
	public static ListView_CustomizedListAdapter adapter;
	BaseColor bColor;
	CheckBox chkAddress;
	Spinner cmbAgency;

	/**
	 * Returns the Agency_Primekey of the first Policies row with this PolicyNo, or 0 when no row
	 * matches. The number is bound as a query argument, and the cursor is closed even if reading
	 * it throws.
	 */
	private double fnAgencyPrimeKey(String policyNo) {
		double value = 0;
		Cursor cursor = db.rawQuery("Select Agency_Primekey From Policies Where PolicyNo=?", new String[] { String.valueOf(policyNo) });
		try {
			if (cursor.moveToFirst())
				value = cursor.getDouble(0);
		} finally {
			cursor.close();
		}
		return value;
	}

	/**
	 * Builds one PDF table: a title row, a header row, an optional full-width address header, then
	 * one block per report item. With "Select All" in the agency spinner it has 12 columns, with
	 * Agency last; otherwise it has 11. Every "Select All" check below must give the same answer.
	 * Each data row must supply exactly that many cells, or iText carries the extra cells into the
	 * next row. Requires a spinner selection, since getSelectedItem() is dereferenced directly.
	 */
	public PdfPTable createReportTableSB() {
		PdfPTable table;
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			table = new PdfPTable(12);
		else
			table = new PdfPTable(11);

		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);

		// 24pt bold title in the report colour, taken from the on-screen heading.
		Font ReportHead = FontFactory.getFont("Times-Bold", 24);
		ReportHead.setColor(bColor);
		String Report_Head=lblheading.getText().toString();
		Phrase oPhrase_ReportHead=new Phrase(Report_Head,ReportHead);
		PdfPCell Cell_ReportHead=new PdfPCell(new Phrase(oPhrase_ReportHead));
		// Fixed 38pt height with ascender-based centring keeps the large title vertically centred
		// in its row.
		Cell_ReportHead.setFixedHeight(38f);
		Cell_ReportHead.setUseAscender(true);
		Cell_ReportHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ReportHead.setBackgroundColor(BaseColor.WHITE);
		Cell_ReportHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		// The title spans the full width, so its colspan must equal the column count chosen above.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			Cell_ReportHead.setColspan(12);
		else
			Cell_ReportHead.setColspan(11);

		table.addCell(Cell_ReportHead);

		// Header cells use white text on the report colour. Their order here fixes the column
		// order that every data row must follow.
		Font Column_Names= FontFactory.getFont("Helvetica-Bold", 9);
		Column_Names.setColor(BaseColor.WHITE);
		Phrase oPhrase_SRNo=new Phrase("Sr No",Column_Names);
		PdfPCell Cell_Sr=new PdfPCell(new Phrase(oPhrase_SRNo));
		Cell_Sr.setBackgroundColor(bColor);
		Cell_Sr.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_Sr.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_Sr.setUseAscender(true);
		Cell_Sr.setBorderColor(BaseColor.LIGHT_GRAY);


		table.addCell(Cell_Sr);
		Column_Names= FontFactory.getFont("Helvetica-Bold", 9);
		Column_Names.setColor(BaseColor.WHITE);
		Phrase oPhrase_Name=new Phrase("Name, Mobile",Column_Names);
		PdfPCell Cell_Name=new PdfPCell(new Phrase(oPhrase_Name));
		Cell_Name.setBackgroundColor(bColor);
		Cell_Name.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_Name.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_Name.setUseAscender(true);
		Cell_Name.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_Name);

		Phrase oPhrase_ll = new Phrase("Policy No",Column_Names);
		PdfPCell Cell_ll = new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);

		oPhrase_ll=new Phrase("DOC",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);



		oPhrase_ll=new Phrase("Plan",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		oPhrase_ll=new Phrase("Pay Mode",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		oPhrase_ll=new Phrase("FUP",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		oPhrase_ll=new Phrase("Premium",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		oPhrase_ll=new Phrase("SA",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		oPhrase_ll=new Phrase("SB Date",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);

		oPhrase_ll=new Phrase("SB Amount",Column_Names);
		Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
		Cell_ll.setBackgroundColor(bColor);
		Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell_ll.setUseAscender(true);
		Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

		table.addCell(Cell_ll);
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			oPhrase_ll=new Phrase("Agency",Column_Names);
			Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
			Cell_ll.setBackgroundColor(bColor);
			Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell_ll.setUseAscender(true);
			Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

			table.addCell(Cell_ll);

			// The address header is a single cell spanning all 12 columns. It sits below the
			// column titles because each item's address is printed as its own full-width row under
			// that item's data.
			if(chkAddress.isChecked())
			{
				oPhrase_ll = new Phrase("Address",Column_Names);
				Cell_ll = new PdfPCell(new Phrase(oPhrase_ll));
				Cell_ll.setBackgroundColor(bColor);
				Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell_ll.setUseAscender(true);
				Cell_ll.setFixedHeight(15f);
				Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
				Cell_ll.setColspan(12);
				table.addCell(Cell_ll);
			}
		}
		else
		{
			// Same full-width address header, spanning 11 columns when the Agency column is
			// absent.
			if(chkAddress.isChecked())
			{
				oPhrase_ll=new Phrase("Address",Column_Names);
				Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
				Cell_ll.setBackgroundColor(bColor);
				Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell_ll.setUseAscender(true);
				Cell_ll.setFixedHeight(15f);
				Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
				Cell_ll.setColspan(11);
				table.addCell(Cell_ll);
			}
		}
		// Data rows switch to 10pt black text, unlike the 9pt white header text.
		Column_Names= FontFactory.getFont("Helvetica-Bold", 10);
		Column_Names.setColor(BaseColor.BLACK);

		// Counts only the rows actually printed. In selected-only mode the numbers stay 1, 2, 3…
		// even when unselected items are skipped.
		int serial_no=1;

		// Each item is handled in its own try. An exception is printed and the loop moves on to
		// the next item.
		for(int i=0;i<adapter.getCount();i++)
		{
			try
			{
				// "PolicyDetails" reports print every item. Other reports print only items whose
				// selection flag is true.
				if(ReportName.contains("PolicyDetails"))
				{
					// Runs for every printed item before its cells are built.
					prcCalCommission(db, ((ListViewItems)adapter.getItem(i)).PolStatus,((ListViewItems)adapter.getItem(i)).DOC,
							((ListViewItems)adapter.getItem(i)).FUP,((ListViewItems)adapter.getItem(i)).Mode,
							""+((ListViewItems)adapter.getItem(i)).Premium,""+((ListViewItems)adapter.getItem(i)).Term,
							""+((ListViewItems)adapter.getItem(i)).PPT,""+((ListViewItems)adapter.getItem(i)).Plan);

					oPhrase_ll=new Phrase(serial_no++ +"",Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					// Data cells leave the bottom edge open so the address row below, which has no
					// top edge, reads as part of the same item.
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					// A mobile number shorter than 4 characters is treated as absent. A null
					// MobileNo throws here, and the item is skipped by the catch.
					if(((ListViewItems)adapter.getItem(i)).MobileNo.length()>=4)
					{
						oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).HolderName+" ("
								+((ListViewItems)adapter.getItem(i)).MobileNo+")",Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));

					}
					else
					{
						oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).HolderName+" (No Mobile No.)",Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					}
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).PolicyNo,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);


					oPhrase_ll=new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).DOC),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(""+((ListViewItems)adapter.getItem(i)).Plan+"-"+((ListViewItems)adapter.getItem(i)).Term+"/"
							+((ListViewItems)adapter.getItem(i)).PPT,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems)adapter.getItem(i)).Mode), Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					// FUP carries a "FUP: " display label that must be removed before the date
					// conversion.
					oPhrase_ll=new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP.replace("FUP: ","")),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);


					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).SA,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					// The SB Date column comes from TotalPremium, with its "SB Date: " label
					// removed.
					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).TotalPremium.replace("SB Date: ",""),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					// The SB Amount column comes from Commission, with its "SB Amount: " label
					// removed.
					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Commission.replace("SB Amount: ",""),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					if(cmbAgency.getSelectedItem().toString().contains("Select All"))
					{
						// The agency prime key is a double, so it is appended with a decimal part.
						// For example, key 5 gives "PrimeKey=5.0". A policy not found in Policies
						// gives key 0, which produces "PrimeKey=0.0". The leading space pads the
						// code inside its cell.
						oPhrase_ll=new Phrase(" "+clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+
								fnAgencyPrimeKey(((ListViewItems)adapter.getItem(i)).PolicyNo)),Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
						Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
						Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
						Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
						Cell_ll.setUseAscender(true);
						Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

						table.addCell(Cell_ll);

						// The address text has the "DOB", "Mobile No," and "Pls Update Address,"
						// fragments removed and is then trimmed. If nothing is left it prints "-".
						// A null address prints an empty cell.
						if(chkAddress.isChecked())
						{
							if(((ListViewItems)adapter.getItem(i)).Address !=null)
								oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
										replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":
											((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
											replace("Mobile No,","").replace("Pls Update Address,","").trim(),Column_Names);
							else
								oPhrase_ll=new Phrase("",Column_Names);

							Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
							Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
							Cell_ll.setVerticalAlignment(Element.ALIGN_TOP);
							Cell_ll.setUseAscender(true);
							Cell_ll.setBorder(Cell_ll.BOTTOM|Cell_ll.RIGHT|Cell_ll.LEFT);
							Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
							// The fixed 15pt height keeps each address to a single line, and the
							// row does not grow for longer text. A colspan of 12 makes this cell
							// fill a whole row on its own.
							Cell_ll.setFixedHeight(15f);
							Cell_ll.setColspan(12);
							table.addCell(Cell_ll);
						}
					}
					else
					{
						if(chkAddress.isChecked())
						{
							if(((ListViewItems)adapter.getItem(i)).Address !=null)
								oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
										replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":
											((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
											replace("Mobile No,","").replace("Pls Update Address,","").trim(),Column_Names);
							else
								oPhrase_ll=new Phrase("",Column_Names);

							Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
							Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
							Cell_ll.setVerticalAlignment(Element.ALIGN_TOP);
							Cell_ll.setUseAscender(true);
							Cell_ll.setBorder(Cell_ll.BOTTOM|Cell_ll.RIGHT|Cell_ll.LEFT);
							Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
							Cell_ll.setFixedHeight(15f);
							// A colspan of 11 matches the table without the Agency column.
							Cell_ll.setColspan(11);
							table.addCell(Cell_ll);
						}
					}
				}
				else if(ListView_CustomizedListAdapter.state.get(i+1).equals(true))
				{
					prcCalCommission(db, ((ListViewItems)adapter.getItem(i)).PolStatus,((ListViewItems)adapter.getItem(i)).DOC,
							((ListViewItems)adapter.getItem(i)).FUP,((ListViewItems)adapter.getItem(i)).Mode,
							""+((ListViewItems)adapter.getItem(i)).Premium,""+((ListViewItems)adapter.getItem(i)).Term,
							""+((ListViewItems)adapter.getItem(i)).PPT,""+((ListViewItems)adapter.getItem(i)).Plan);

					oPhrase_ll=new Phrase(serial_no++ +"",Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					if(((ListViewItems)adapter.getItem(i)).MobileNo.length()>=4)
					{
						oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).HolderName+" ("
								+((ListViewItems)adapter.getItem(i)).MobileNo+")",Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));

					}
					else
					{
						oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).HolderName+" (No Mobile No.)",Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					}
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).PolicyNo,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);


					oPhrase_ll=new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).DOC),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(""+((ListViewItems)adapter.getItem(i)).Plan+"-"+((ListViewItems)adapter.getItem(i)).Term+"/"
							+((ListViewItems)adapter.getItem(i)).PPT,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(clsFunctions.ConvetModefrmiNT(((ListViewItems)adapter.getItem(i)).Mode), Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(clsFunctions.ConvertToDate(((ListViewItems)adapter.getItem(i)).FUP.replace("FUP: ","")),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(clsFunctions.fnIntwithComma(((ListViewItems)adapter.getItem(i)).Premium),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);


					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).SA,Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).TotalPremium.replace("SB Date: ",""),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Commission.replace("SB Amount: ",""),Column_Names);
					Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
					Cell_ll.setHorizontalAlignment(Element.ALIGN_RIGHT);
					Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
					Cell_ll.setUseAscender(true);
					Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
					Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

					table.addCell(Cell_ll);

					if(cmbAgency.getSelectedItem().toString().contains("Select All"))
					{
						oPhrase_ll=new Phrase(" "+clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMaster Where PrimeKey="+
								fnAgencyPrimeKey(((ListViewItems)adapter.getItem(i)).PolicyNo)),Column_Names);
						Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
						Cell_ll.setHorizontalAlignment(Element.ALIGN_LEFT);
						Cell_ll.setVerticalAlignment(Element.ALIGN_MIDDLE);
						Cell_ll.setBorder(Cell_ll.TOP|Cell_ll.RIGHT|Cell_ll.LEFT);
						Cell_ll.setUseAscender(true);
						Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);

						table.addCell(Cell_ll);

						if(chkAddress.isChecked())
						{
							if(((ListViewItems)adapter.getItem(i)).Address !=null)
								oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
										replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":
											((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
											replace("Mobile No,","").replace("Pls Update Address,","").trim(),Column_Names);
							else
								oPhrase_ll=new Phrase("",Column_Names);

							Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
							Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
							Cell_ll.setVerticalAlignment(Element.ALIGN_TOP);
							Cell_ll.setUseAscender(true);
							Cell_ll.setBorder(Cell_ll.BOTTOM|Cell_ll.RIGHT|Cell_ll.LEFT);
							Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
							Cell_ll.setFixedHeight(15f);
							// A colspan of 12 matches the 12-column "Select All" layout.
							Cell_ll.setColspan(12);
							table.addCell(Cell_ll);
						}
					}
					else
					{
						if(chkAddress.isChecked())
						{
							if(((ListViewItems)adapter.getItem(i)).Address !=null)
								oPhrase_ll=new Phrase(((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
										replace("Mobile No,","").replace("Pls Update Address,","").trim().equals("")?"-":
											((ListViewItems)adapter.getItem(i)).Address.replace("DOB","").
											replace("Mobile No,","").replace("Pls Update Address,","").trim(),Column_Names);
							else
								oPhrase_ll=new Phrase("",Column_Names);

							Cell_ll=new PdfPCell(new Phrase(oPhrase_ll));
							Cell_ll.setHorizontalAlignment(Element.ALIGN_CENTER);
							Cell_ll.setVerticalAlignment(Element.ALIGN_TOP);
							Cell_ll.setUseAscender(true);
							Cell_ll.setBorder(Cell_ll.BOTTOM|Cell_ll.RIGHT|Cell_ll.LEFT);
							Cell_ll.setBorderColor(BaseColor.LIGHT_GRAY);
							Cell_ll.setFixedHeight(15f);
							// A colspan of 11 matches the layout without the Agency column.
							Cell_ll.setColspan(11);
							table.addCell(Cell_ll);
						}
					}
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
  
		// The widths are relative weights, one per column, and the array length must equal the
		// column count. The 12 weights sum to 100, so Name gets 22% of the page width. The 11
		// weights sum to 92, so Name gets about 23.9%.
		float[] columnWidths;

		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			columnWidths = new float[] { 3f, 22f, 8f, 8f, 8f, 8f,8f,6f,7f,8f,6f,8f};
		else
			columnWidths = new float[] { 3f, 22f, 8f, 8f, 8f, 8f,8f,6f,7f,8f,6f};

		try {
			// If the array length does not match the column count, iText throws DocumentException.
			// The exception is only printed, and the table keeps iText's default equal widths.
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return table;
	}

}
