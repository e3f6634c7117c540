package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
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
import java.util.ArrayList;

/**
 * Activity whose report lists, agency spinner and database feed the servicing report table;
 * createReportTable reads them as they stand when it is called.
 */
public class ServicingReportforAllCLIA extends Activity
{
	Spinner cmbAgency;
	private SQLiteDatabase db;

	TextView lblheading;
	ArrayList<ServicingReportforAll_ListViewItems> list = new ArrayList<ServicingReportforAll_ListViewItems>();
	ArrayList<ServicingReportforAll_ListViewItems> list4Search = new ArrayList<ServicingReportforAll_ListViewItems>();
	
	CommonFunctions clsFunctions = new CommonFunctions();
	BaseColor bColor = new BaseColor(255,127,39);

	// Builds the PDF table for the servicing report; the search results are used when present,
	// otherwise the full list. An extra Agency column is added when all agencies are selected.
	public PdfPTable createReportTable() 
	{
		PdfPTable t;
		// The "Select All" check is repeated throughout; the column count, both full-width
		// colspans and the width array must all agree with it, or rows wrap into the wrong
		// columns.
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			// Eleven columns are the ten shared ones plus Agency.
			t = new PdfPTable(11);
		}
		else
		{
			t = new PdfPTable(10);
		}
		
		t.setHorizontalAlignment(Element.ALIGN_LEFT);
		t.setWidthPercentage(100);
		Font myimage = FontFactory.getFont("Times-Bold", 24);
		myimage.setColor(bColor);
		PdfPCell clNewCell;
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			clNewCell = new PdfPCell(new Phrase(new Phrase(lblheading.getText().toString(), myimage))); 
			
		}
		else
		{
			// With a single agency selected there is no Agency column, so the agency name goes
			// into the heading instead.
			clNewCell = new PdfPCell(new Phrase(new Phrase(lblheading.getText().toString()+ "(Agency: " + cmbAgency.getSelectedItem().toString() + ")", myimage)));
			
		}
		
		clNewCell.setFixedHeight(38);
		clNewCell.setUseAscender(true);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setBackgroundColor(BaseColor.WHITE);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			// The heading spans the whole table so that the column headers start on a fresh row.
			clNewCell.setColspan(11);
		}
		else
		{
			clNewCell.setColspan(10);
		}
		
		t.addCell(clNewCell);
		
		myimage = FontFactory.getFont("Helvetica-Bold", 9);
		myimage.setColor(BaseColor.WHITE);
		// The header order must match the order of data cells added per record below, because
		// PdfPTable fills cells left to right and starts a new row only when one is full.
		clNewCell = new PdfPCell(new Phrase(new Phrase("Sr No", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		
		myimage = FontFactory.getFont("Helvetica-Bold", 9);
		myimage.setColor(BaseColor.WHITE);
		clNewCell = new PdfPCell(new Phrase(new Phrase("Name, Mobile", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		

		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Policy No", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Plan", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("FUP", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Premium", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Inst.", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Late Fee", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("GST", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);
		
		clNewCell = new PdfPCell(new Phrase(new Phrase("Pay Premium", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		t.addCell(clNewCell);

		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			// The Agency header sits after Pay Premium to match where the per-record agency cell
			// is added.
			clNewCell = new PdfPCell(new Phrase(new Phrase("Agency", myimage)));
			clNewCell.setBackgroundColor(bColor);
			clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			clNewCell.setUseAscender(true);
			clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
			t.addCell(clNewCell);
		}

		// Address gets a full-width header row of its own, mirroring the second row each record
		// uses for its address.
		clNewCell = new PdfPCell(new Phrase(new Phrase("Address", myimage)));
		clNewCell.setBackgroundColor(bColor);
		clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		clNewCell.setUseAscender(true);
		clNewCell.setFixedHeight(15);
		clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			clNewCell.setColspan(11);
		}
		else
		{
			clNewCell.setColspan(10);
		}

		t.addCell(clNewCell);
		Font f = null;
		f = FontFactory.getFont("Helvetica-Bold", 10);
		f.setColor(BaseColor.BLACK);
		
		

		// A non-empty search result takes precedence; an empty one falls back to the full list, so
		// a search with no matches prints every record.
		if (list4Search.size()>0)
		{
			for (int i = 0; i < list4Search.size(); i++) 
			{
				int i1 = i + 1;
				clNewCell = new PdfPCell(new Phrase(new Phrase("" + i1,f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// Data cells leave the bottom border open and the address cell leaves the top
				// border open, so each record's two rows read as one boxed block.
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	
				
				// Mobile and address are looked up by member name, one query per record; records
				// sharing a name show the same values. Doubling quotes keeps a name such as O'Neil
				// valid inside the SQL literal as O''Neil.
				String mobNo=clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMasterCLIA " +
				"Where MemberName='"+list4Search.get(i).Label1.replace("'", "''")+"'");
				// A mobile is appended only when it is longer than one character and has no run of
				// seven zeros; anything else prints the name alone.
				if(mobNo.length()>1 & !mobNo.contains("0000000"))
				{
					clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list4Search.get(i).Label1 + " ("+ mobNo + ")", f)));
				}
				else
				{
					clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list4Search.get(i).Label1, f)));
				}
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	
				
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list4Search.get(i).Label2, f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);		
				
				// The label prefixes are stripped so that only the value appears under its column
				// header, for example "Plan: 814" prints as " 814".
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list4Search.get(i).Label5.replace("Plan: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	
				
				clNewCell = new PdfPCell(new Phrase(new Phrase( "" +list4Search.get(i).Label3.replace("FUP: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);
				
				
				// The two trailing spaces keep right-aligned figures off the cell border, for
				// example "Premium: 1500" prints as " 1500  ".
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list4Search.get(i).Label6.replace("Premium: ", "").replace("SA:", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	

				clNewCell = new PdfPCell(new Phrase(new Phrase(list4Search.get(i).Label7.replace("Pending Inst. : ", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);
				
				clNewCell = new PdfPCell(new Phrase(new Phrase(list4Search.get(i).Label8.replace("Late Fee : ", "").replace("Commission:", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				clNewCell = new PdfPCell(new Phrase(new Phrase(list4Search.get(i).Label11 +"" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				clNewCell = new PdfPCell(new Phrase(new Phrase(list4Search.get(i).Label10.replace("Total Premium: ", "").replace("GST Premium: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				if (cmbAgency.getSelectedItem().toString().contains("Select All"))
				{	
					// Only the first nine characters of Label2 are used as the policy number, so
					// Label2 must be at least nine characters long or substring throws. The agency
					// key comes back as a double, for example 5.0, which SQLite compares
					// numerically with an integer PrimeKey.
					String strAgencyCode=clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+ clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+list4Search.get(i).Label2.substring(0,9).replace("'", "''")+"'"));
					clNewCell = new PdfPCell(new Phrase((new Phrase(" " +strAgencyCode, f))));
					clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
					clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					clNewCell.setUseAscender(true);
					clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
					t.addCell(clNewCell);
				}

				String FetchResid = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" +list4Search.get(i).Label1.replace("'", "''")+ "'");
				// An address of "0" or an empty string prints as "-".
				if (FetchResid.equals("0") || FetchResid.equals(""))
					FetchResid = "-";
				if (FetchResid.equals(""))
					FetchResid = "-";
				clNewCell = new PdfPCell(new Phrase(new Phrase(FetchResid, f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				clNewCell.setVerticalAlignment(Element.ALIGN_TOP);
				clNewCell.setUseAscender(true);
				// The address row closes the record's box with the bottom border and spans every
				// column, so its colspan must equal the table's column count.
				clNewCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				// A fixed height of 15 clips any address too long for a single line.
				clNewCell.setFixedHeight(15);
				if (cmbAgency.getSelectedItem().toString().contains("Select All"))
				{
					clNewCell.setColspan(11);
				}
				else
				{
					clNewCell.setColspan(10);
				}
				t.addCell(clNewCell);
			
			} 
		}
		else
		{
			// i indexes the list and i1 is the printed serial number; both advance once per
			// record, so numbering starts at 1 just as in the search branch.
			int i = 0;
			int i1 = 0;
			
			while (i < list.size()) 
			{
				i1 = i1 + 1;
				clNewCell = new PdfPCell(new Phrase(new Phrase("" + i1,f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);		
				
				String mobNo=clsFunctions.GETSINGLEStr(db, "Select MobileNo From FamilyMemberMasterCLIA " +
				"Where MemberName='"+list.get(i).Label1.replace("'", "''")+"'");
				if(mobNo.length()>1 & !mobNo.contains("0000000"))
				{
					clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list.get(i).Label1 + " ("+ mobNo + ")", f)));
				}
				else
				{
					clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list.get(i).Label1, f)));
				}
				
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);
				
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list.get(i).Label2, f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	
				
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list.get(i).Label5.replace("Plan: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	
				
				clNewCell = new PdfPCell(new Phrase(new Phrase( "" +list.get(i).Label3.replace("FUP: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);
				
				clNewCell = new PdfPCell(new Phrase(new Phrase(" " +list.get(i).Label6.replace("Premium: ", "").replace("SA:", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);	

				clNewCell = new PdfPCell(new Phrase(new Phrase(list.get(i).Label7.replace("Pending Inst. : ", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);
				
				clNewCell = new PdfPCell(new Phrase(new Phrase(list.get(i).Label8.replace("Late Fee : ", "").replace("Commission:", "") + "" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				clNewCell = new PdfPCell(new Phrase(new Phrase(list.get(i).Label11 +"" + "  ", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				clNewCell = new PdfPCell(new Phrase(new Phrase(list.get(i).Label10.replace("Total Premium: ", "").replace("GST Premium: ", "") + "", f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setUseAscender(true);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				t.addCell(clNewCell);

				if (cmbAgency.getSelectedItem().toString().contains("Select All"))
				{
					// Same nine-character precondition and two-step agency lookup as the search
					// branch.
					String strAgencyCode=clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+ clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From PoliciesCLIA Where PolicyNo='"+list.get(i).Label2.substring(0,9).replace("'", "''")+"'"));
					clNewCell = new PdfPCell(new Phrase((new Phrase(" " +strAgencyCode, f))));
					clNewCell.setHorizontalAlignment(Element.ALIGN_LEFT);
					clNewCell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					clNewCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					clNewCell.setUseAscender(true);
					clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
					t.addCell(clNewCell);
				}
	
				String FetchResid = clsFunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMasterCLIA Where MemberName='" +list.get(i).Label1.replace("'", "''")+ "'");
				if (FetchResid.equals("0") || FetchResid.equals(""))
					FetchResid = "-";
				if (FetchResid.equals(""))
					FetchResid = "-";
				clNewCell = new PdfPCell(new Phrase(new Phrase(FetchResid, f)));
				clNewCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				clNewCell.setVerticalAlignment(Element.ALIGN_TOP);
				clNewCell.setUseAscender(true);
				clNewCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				clNewCell.setBorderColor(BaseColor.LIGHT_GRAY);
				clNewCell.setFixedHeight(15);
				if (cmbAgency.getSelectedItem().toString().contains("Select All"))
				{
					clNewCell.setColspan(11);
				}
				else
				{
					clNewCell.setColspan(10);
				}
				t.addCell(clNewCell);
			
				// The index must advance at the end of each pass, or the loop never ends.
				i = i + 1;
			
			} 
		}

		
		float[] columnWidths = null;
		if (cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
			// Widths are relative, and both arrays total 100: 3+30+12+8+8+9+4+6+5+8+7 here. The 7
			// for Agency comes from Name (35 to 30) and Premium (11 to 9).
			columnWidths = new float[] { 3f,30f,12f, 8f, 8f,9f, 4f,6f,5f,8f,7f};
		}
		else
		{
			// This array needs exactly ten entries to match the ten-column table.
			columnWidths = new float[] { 3f,35f,12f, 8f, 8f,11f, 4f,6f,5f,8f};
		}
		try 
		{
			// setWidths throws DocumentException when the array length differs from the column
			// count; it is only printed here, and the table is returned with its default equal
			// widths.
			t.setWidths(columnWidths);
		} 
		catch (DocumentException e) 
		{
			e.printStackTrace();
		}			
		
		return t;
	}
}
