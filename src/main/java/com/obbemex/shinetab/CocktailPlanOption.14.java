package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Activity that builds the plan-option PDF table from the PRShinePlans rows selected by iPrimeKey.
 */
public class CocktailPlanOption extends Activity 
{	
	/**
	 * Static and shared by all instances, so callers set it before building the table. Both the
	 * row query and the totals query read it.
	 */
	public static int iPrimeKey = 0;   
	BaseColor bColor =BaseColor.ORANGE;
	private SQLiteDatabase db;
	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsFunctions =new CommonFunctions();
	
	/**
	 * Builds an 8-column table: a title row, a header row, one row per plan, then a totals row
	 * when at least one plan exists.
	 */
	@SuppressWarnings("unused")
	public PdfPTable createAgentCopyLITable(){
			
		
		int iRws = 0; 		
		//a table with eight columns
		PdfPTable table = new PdfPTable(8);
	    table.setWidthPercentage(100); //Width 100%
	    
	    Font fHeader = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
	    fHeader.setColor(bColor);
	    
		//first row
		PdfPCell cellHeader = new PdfPCell(new Phrase(new Phrase("Life Insurance Table", fHeader)));
		cellHeader.setFixedHeight(40);
	    cellHeader.setBackgroundColor(BaseColor.WHITE);
	    // Measuring from the font ascender lets ALIGN_MIDDLE centre the text visually, not just by
	    // line box.
	    cellHeader.setUseAscender(true);
	    cellHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
	    
	    // Rows appear in the PDF in QuotID order.
	    String sSQL = "Select * From PRShinePlans Where ShinePlan_Primekey=" + iPrimeKey + " Order by QuotID";
	    Cursor c = db.rawQuery(sSQL, null );  
	    
	    // Zero rows skips both the data rows and the totals row, leaving only the title and header
	    // rows.
	    iRws = c.getCount();
	    
		// A span of 8 makes the title cover the full table width.
		cellHeader.setColspan(8);
		table.addCell(cellHeader);
		
		cellHeader.setRowspan(iRws+1);
		
		Font fRowTitle = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		fRowTitle.setColor(BaseColor.WHITE);
		
		// Header cells are added in this order, and each data row below must add its cells in the
		// same order to stay under the right heading.
		PdfPCell cellNum = new PdfPCell(new Phrase(new Phrase("Num", fRowTitle)));
		cellNum.setBackgroundColor(bColor);
		cellNum.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellNum.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellNum.setUseAscender(true);
		cellNum.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellNum);
		
		Font fRowTitle1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		fRowTitle1.setColor(BaseColor.WHITE);
		
		PdfPCell cellAge = new PdfPCell(new Phrase(new Phrase("Age (DOB)", fRowTitle1)));
		cellAge.setBackgroundColor(bColor);
		cellAge.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAge.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAge.setUseAscender(true);
		cellAge.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellAge);
		
		PdfPCell cellDOC = new PdfPCell(new Phrase(new Phrase("DOC", fRowTitle1)));
		cellDOC.setBackgroundColor(bColor);
		cellDOC.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDOC.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDOC.setUseAscender(true);
		cellDOC.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDOC);
		
		PdfPCell cellPTP = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", fRowTitle1)));
		cellPTP.setBackgroundColor(bColor);
		cellPTP.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellPTP.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellPTP.setUseAscender(true);
		cellPTP.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellPTP);
		
		PdfPCell cellSA = new PdfPCell(new Phrase(new Phrase("Sum Assured", fRowTitle1)));
		cellSA.setBackgroundColor(bColor);
		cellSA.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellSA.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellSA.setUseAscender(true);
		cellSA.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellSA);
		
		PdfPCell cellBonus = new PdfPCell(new Phrase(new Phrase("Bonus", fRowTitle1)));
		cellBonus.setBackgroundColor(bColor);
		cellBonus.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellBonus.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellBonus.setUseAscender(true);
		cellBonus.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellBonus);
		
		PdfPCell cellFAB = new PdfPCell(new Phrase(new Phrase("FAB", fRowTitle1)));
		cellFAB.setBackgroundColor(bColor);
		cellFAB.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellFAB.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellFAB.setUseAscender(true);
		cellFAB.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellFAB);
		
		PdfPCell cellMI = new PdfPCell(new Phrase(new Phrase("M Inst.", fRowTitle1)));
		cellMI.setBackgroundColor(bColor);
		cellMI.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellMI.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellMI.setUseAscender(true);
		cellMI.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellMI);
		
		Font fMsg = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		fMsg.setColor(BaseColor.BLACK);
		
		if (iRws > 0)
		{
			while (c.moveToNext())
			{
				
				// Columns are read by position from Select *, so adding or reordering columns in
				// PRShinePlans shifts every index used here.
				PdfPCell cellNum2 = new PdfPCell(new Phrase(new Phrase(c.getString(1), fMsg)));
				cellNum2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellNum2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellNum2.setUseAscender(true);
				cellNum2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellNum2);
				
				// Age followed by the converted DOB in brackets, e.g. column 40 = "35" gives "35
				// (<converted date>)".
				PdfPCell cellAge2 = new PdfPCell(new Phrase(new Phrase(c.getString(40) + " (" + ds.ConvertToDate(c.getString(41)) + ")", fMsg)));
				cellAge2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellAge2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellAge2.setUseAscender(true);
				cellAge2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellAge2);
				
				// Appending "" turns whatever ConvertToDate returns into a String for the Phrase.
				PdfPCell cellDOC2 = new PdfPCell(new Phrase(new Phrase(ds.ConvertToDate(c.getString(2))+"", fMsg)));
				cellDOC2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDOC2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellDOC2.setUseAscender(true);
				cellDOC2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellDOC2);
				
				// Columns 3, 4 and 5 are joined in that order to match the "Pl/Tm/Pt" heading.
				PdfPCell cellPTP2 = new PdfPCell(new Phrase(new Phrase(c.getString(3) + "/" + c.getString(4) + "/" + c.getString(5), fMsg)));
				cellPTP2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellPTP2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellPTP2.setUseAscender(true);
				cellPTP2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellPTP2);
				
				PdfPCell cellSA2 = new PdfPCell(new Phrase(new Phrase(this.clsFunctions.fnIntwithComma(c.getString(7)), fMsg)));
				cellSA2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellSA2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellSA2.setUseAscender(true);
				cellSA2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellSA2);
				
				PdfPCell cellBonus2 = new PdfPCell(new Phrase(new Phrase(this.clsFunctions.fnIntwithComma(c.getString(34)), fMsg)));
				cellBonus2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellBonus2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellBonus2.setUseAscender(true);
				cellBonus2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellBonus2);
				
				PdfPCell cellFAB2 = new PdfPCell(new Phrase(new Phrase(this.clsFunctions.fnIntwithComma(c.getString(35)), fMsg)));
				cellFAB2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellFAB2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellFAB2.setUseAscender(true);
				cellFAB2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellFAB2);
				
				// Shown as stored, without the fnIntwithComma formatting used for the amount
				// columns.
				PdfPCell cellMI2 = new PdfPCell(new Phrase(new Phrase(c.getString(22), fMsg)));
				cellMI2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellMI2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellMI2.setUseAscender(true);
				cellMI2.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellMI2);
				
			}
			
			Font fMsg1 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
			fMsg1.setColor(BaseColor.BLACK);
				
			PdfPCell cellTitle7g = new PdfPCell(new Phrase(new Phrase("", fMsg1)));
			cellTitle7g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle7g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle7g.setUseAscender(true);
			cellTitle7g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle7g);
			
			PdfPCell cellTitle8g = new PdfPCell(new Phrase(new Phrase("", fMsg1)));
			cellTitle8g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle8g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle8g.setUseAscender(true);
			cellTitle8g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle8g);
					
			PdfPCell cellTitle9g = new PdfPCell(new Phrase(new Phrase("Total :", fMsg1)));
			cellTitle9g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle9g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle9g.setUseAscender(true);
			cellTitle9g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle9g);
			
			// The total comes from a separate SUM query on the same key rather than from the
			// cursor rows, so it covers every matching row.
			PdfPCell cellTitle10g = new PdfPCell(new Phrase(new Phrase(this.clsFunctions.fnIntwithComma( this.clsFunctions.GETSINGLEStr(db, "Select Sum(SumAssured) From PRShinePlans Where ShinePlan_Primekey=" + iPrimeKey)), fMsg1)));
			cellTitle10g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle10g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle10g.setUseAscender(true);
			cellTitle10g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle10g);
			
			PdfPCell cellTitle11g = new PdfPCell(new Phrase(new Phrase("", fMsg1)));
			cellTitle11g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle11g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle11g.setUseAscender(true);
			cellTitle11g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle11g);
			
			PdfPCell cellTitle12g = new PdfPCell(new Phrase(new Phrase("", fMsg1)));
			cellTitle12g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle12g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle12g.setUseAscender(true);
			cellTitle12g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle12g);
			
			PdfPCell cellTitle13g = new PdfPCell(new Phrase(new Phrase("", fMsg1)));
			cellTitle13g.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTitle13g.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTitle13g.setUseAscender(true);
			cellTitle13g.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTitle13g);
		}
		
		try{
			
			// Relative widths that add up to 100, so each one works as a percentage: Num gets 6%,
			// Age 18%, DOC 16%, and the other five 12% each. The array length has to match the 8
			// columns, or setWidths throws DocumentException.
			float[] columnWidths = {6f,18f,16f,12f,12f,12f,12f,12f};
			table.setWidths(columnWidths);
			
		}catch(DocumentException e){
			// On failure the error is only shown as a toast, and the table is still returned
			// without these widths.
			Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_LONG).show();
		}
	    
	    return table;
		
	}
	

}
