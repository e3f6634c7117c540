package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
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
import java.util.ArrayList;

/**
 * Holds the policy rows, the agency filter and the database handle that the premium due PDF is
 * built from.
 */
public class ServicingReportforAllCLIA extends Activity {
	private SQLiteDatabase db;

	ArrayList<ServicingReportforAll_ListViewItems> list = new ArrayList<ServicingReportforAll_ListViewItems>();
	ArrayList<ServicingReportforAll_ListViewItems> list4Search = new ArrayList<ServicingReportforAll_ListViewItems>();
	CommonFunctions clsFunctions = new CommonFunctions();
	BaseColor bColor = new BaseColor(255, 127, 39);

	/**
	 * A selection must exist before the table is built, because every branch calls toString() on
	 * the selected item. Any item whose text contains "Select All" counts as the all-agencies
	 * choice.
	 */
	Spinner cmbAgency;
	
	/**
	 * Builds the premium due list as a PDF table: a title row, a header row and, per policy,
	 * one data row followed by an address row. The agency code column is only shown when
	 * all agencies are selected.
	 */
	public PdfPTable createReportTablePremium() {
		PdfPTable table = new PdfPTable(13);
		// The column count, every full-width colspan and the widths array must all use the same
		// value: 13 when the agency text contains "Select All", 12 otherwise. Cells fill the table
		// left to right, so one header or data cell too many or too few shifts every later cell
		// into the wrong column.
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			table = new PdfPTable(13);
		} else {
			table = new PdfPTable(12);
		}
		table.setWidthPercentage(100);
		Font f = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
		f.setColor(bColor);
		PdfPCell cell;
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			cell = new PdfPCell(new Phrase(new Phrase("Premium Due List", f)));
		} else {
			cell = new PdfPCell(new Phrase(new Phrase("Premium Due List (Agency: "
					+ cmbAgency.getSelectedItem().toString() + ")", f)));
		}

		// The title cell is fixed at 38 points to fit the 24-point title font.
		cell.setFixedHeight(38);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			cell.setColspan(13);
		} else {
			cell.setColspan(12);
		}

		table.addCell(cell);
		Font f3 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		f3.setColor(BaseColor.WHITE);
		cell = new PdfPCell(new Phrase(new Phrase("Sr No", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		Font f4 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		f4.setColor(BaseColor.WHITE);
		cell = new PdfPCell(new Phrase(new Phrase("FUP Date", f4)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Client Name", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Mobile No", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Policy No", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("DOC", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Pay Mode", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Plan", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Premium", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("GST", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Total Premium", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);

		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			cell = new PdfPCell(new Phrase(new Phrase("Agency Code", f3)));
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
		}

		// The Address header spans the full width and forms a second header row, matching the
		// full-width address row printed under each policy.
		cell = new PdfPCell(new Phrase(new Phrase("Address", f3)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		// Keeps each address row at 15 points high regardless of how long the address is.
		cell.setFixedHeight(15);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			cell.setColspan(13);
		} else {
			cell.setColspan(12);
		}

		table.addCell(cell);
		Font f5 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		f5.setColor(BaseColor.BLACK);
		// The serial number counts printed policies from 1. The address row does not advance it.
		int sr = 1;

		// A non-empty search result takes priority. When list4Search is empty, every row of list
		// is printed, so a search that matched nothing prints the full list.
		if (list4Search.size() > 0) {
			for (int cnt = 0; cnt < list4Search.size(); cnt++) {
				cell = new PdfPCell(new Phrase(new Phrase("" + sr, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// Data cells omit the bottom border and the address cell below omits the top
				// border, so each policy reads as one bordered block of two rows.
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(list4Search.get(cnt).Label3
						.replace("FUP: ", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(
						" " + list4Search.get(cnt).Label1, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				// The number is looked up by member name, not by policy. Single quotes in the name
				// are doubled so the SQL string literal stays closed.
				String strMobileNoAlreadyInDB=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list4Search.get(cnt).Label1).replace("'", "''")+"'");
				// A stored mobile number containing ten zeros is shown as blank rather than
				// printed.
				if (strMobileNoAlreadyInDB.contains("0000000000")) {
					strMobileNoAlreadyInDB="";	
				} 
				cell = new PdfPCell(new Phrase(new Phrase(
						" " + strMobileNoAlreadyInDB, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				
				// Label2 must hold the policy number followed by the pay mode in brackets. For
				// example, "123456789(Yly)" becomes " 123456789" here and " Yly" in the pay mode
				// cell. Without a '(' the index is -1 and substring(0, -1) throws
				// StringIndexOutOfBoundsException.
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label2.substring(0, list4Search
								.get(cnt).Label2.indexOf('(')), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label4.replace("DOC: ", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label2.substring(list4Search
								.get(cnt).Label2.indexOf('(') + 1).replace(")",
								""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label5.replace("Plan: ", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				// The trailing spaces keep right-aligned amounts away from the cell border.
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label9.replace("Premium: ", "")
						+ "  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label11 + "  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label10.replace("GST Premium: ",
								"") + "  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				// replace removes every occurrence, not only the leading label. For example, "SA:
				// 500000" becomes " 500000  ". The same applies to the other prefixes stripped in
				// this row.
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list4Search.get(cnt).Label6.replace("SA", "")
								.replace(":", "") + "  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				// The agency code needs two lookups per row: policy to agency key, then key to
				// code. It is added only in the 13-column form.
				if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
					// The policy number is trimmed here, unlike the displayed cell, so surrounding
					// spaces in Label2 do not stop the PolicyNo match. Single quotes are doubled
					// to keep the SQL literal intact.
					String strSelectPrimekey = "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+ list4Search.get(cnt).Label2.substring(0, list4Search.get(cnt).Label2.indexOf('(')).trim().replace("'", "''") + "'";
					// The key comes back as a Double and goes into the next query in that form,
					// for example PrimeKey=5.0, which SQLite compares numerically with an integer
					// key.
					Double retAgencyPrimekey = clsFunctions.GETSINGLEDbl(db,strSelectPrimekey);
					String strSelectAgencyCode = "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+retAgencyPrimekey;
					String retAgentCode = clsFunctions.GETSINGLEStr(db,strSelectAgencyCode);
					
					cell = new PdfPCell(new Phrase(new Phrase(" " + retAgentCode,f5)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
				}
				
				
				
				String strSelectAddress = "Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list4Search.get(cnt).Label1).replace("'", "''")+"'";		
				String retClientAddress=clsFunctions.GETSINGLEStr(db,strSelectAddress);
				// An empty or "0" address is printed as "-" so the address row never appears
				// empty.
				if (retClientAddress.equals("") || retClientAddress.equals("0")) {
					retClientAddress="-";
				} 
				cell = new PdfPCell(new Phrase(new Phrase(retClientAddress, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setUseAscender(true);
				cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setFixedHeight(15);
				if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
					cell.setColspan(13);
				} else {
					cell.setColspan(12);
				}
				table.addCell(cell);
				sr = sr + 1;
			}
		} else {
			
			for (int cnt = 0; cnt < list.size(); cnt++) {
				cell = new PdfPCell(new Phrase(new Phrase("" + sr, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(list.get(cnt).Label3
						.replace("FUP: ", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(
						" " + list.get(cnt).Label1, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				String strMobileNoAlreadyInDB=clsFunctions.GETSINGLEStr(db,"Select MobileNo From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list.get(cnt).Label1).replace("'", "''")+"'");
				if (strMobileNoAlreadyInDB.contains("0000000000")) {
					strMobileNoAlreadyInDB="";	
				} 
				cell = new PdfPCell(new Phrase(new Phrase(
						" " + strMobileNoAlreadyInDB, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label2.substring(0, list.get(cnt).Label2
								.indexOf('(')), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label4.replace("DOC: ", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label2.substring(list.get(cnt).Label2
								.indexOf('(') + 1).replace(")",""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label5.replace("Plan:", ""), f5)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label9.replace("Premium: ", "") + "  ",
						f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase(new Phrase(" "+ list.get(cnt).Label11 + "  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label10.replace("GST Premium: ", "")+"  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(new Phrase(" "
						+ list.get(cnt).Label6.replace("SA", "").replace(":", "")+"  ", f5)));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cell);
				
				if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
					String strSelectPrimekey = "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+ list.get(cnt).Label2.substring(0, list.get(cnt).Label2.indexOf('(')).trim().replace("'", "''") + "'";
					Double retAgencyPrimekey = clsFunctions.GETSINGLEDbl(db,strSelectPrimekey);
					String strSelectAgencyCode = "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+retAgencyPrimekey;
					String retAgentCode = clsFunctions.GETSINGLEStr(db,strSelectAgencyCode);
					
					cell = new PdfPCell(new Phrase(new Phrase(" " + retAgentCode,f5)));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					cell.setUseAscender(true);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
				}
				
				
				
				String strSelectAddress = "Select Address From FamilyMemberMasterCLIA Where MemberName='"+ String.valueOf(list.get(cnt).Label1).replace("'", "''")+"'";		
				String retClientAddress=clsFunctions.GETSINGLEStr(db,strSelectAddress);
				if (retClientAddress.equals("") || retClientAddress.equals("0")) {
					retClientAddress="-";
				} 
				cell = new PdfPCell(new Phrase(new Phrase(retClientAddress, f5)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setUseAscender(true);
				cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setFixedHeight(15);
				if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
					cell.setColspan(13);
				} else {
					cell.setColspan(12);
				}
				table.addCell(cell);
				
				sr = sr + 1;
			}

		}

		float[] widths;
		if (cmbAgency.getSelectedItem().toString().contains("Select All")) {
			// Widths are relative, not absolute. There must be exactly one entry per column, and
			// the last entry in the 13-column form belongs to Agency Code.
			widths = new float[] { 6, 15, 25, 15, 15, 15, 8, 14, 12, 9, 14, 15,15 };
		} else {
			widths = new float[] { 6, 15, 25, 15, 15, 15, 8, 14, 12, 9, 14, 15 };
		}
		// A DocumentException from setWidths is dropped, so the table is still returned with its
		// default column widths.
		try {
			table.setWidths(widths);
		} catch (DocumentException e) {
		}
		return table;
	}
}
