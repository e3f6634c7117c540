package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Builds the iText PDF tables for the premium result. Both builders read db, which must be open
 * before either is called, and both select rows for the current QuoNo.
 */
public class PremiumCalcPremiumResult extends Activity {

	private SQLiteDatabase db;
	BaseColor bColor=new BaseColor(0, 124, 194);
	String QuoNo="1";
	CommonFunctions clsFunctions=new CommonFunctions();
	
	
		
	public PdfPTable createCashFlowTable() {
		
		// Every row must add exactly colCount cells: the header has 8, each data row has 8, and
		// the footer has 3 blanks, "Total : " and 4 sums. Any other count shifts later cells into
		// the wrong columns.
		int colCount=8;
		PdfPCell Cell;
		PdfPTable table=new PdfPTable(colCount);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
	
		Font TitleFont=FontFactory.getFont("Times-Bold" , 38);
		TitleFont.setColor(bColor);
		
		Phrase phr=new Phrase(new Phrase("Cash Flow",TitleFont));
		Cell=new PdfPCell(phr);
		Cell.setBackgroundColor(BaseColor.WHITE);
		Cell.setFixedHeight(40);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setColspan(colCount);
		table.addCell(Cell);
		
		
		// QuoNo goes in as an unquoted literal, so it must hold numeric text. Ordering by Age
		// ascending sets the row order of the table.
		String sSql="Select * From QryMSettlement Where QuoNo="+ QuoNo +" Order by Age Asc";
		Cursor cur = db.rawQuery(sSql, null);
		int rowCount = cur.getCount();	
		Cell.setRowspan(rowCount+1);
		
		Font TblHdrFont=FontFactory.getFont("Helvetica-Bold" , 9);
		TblHdrFont.setColor(BaseColor.WHITE);
		Phrase phr1=new Phrase(new Phrase("Year", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);

		phr1=new Phrase(new Phrase("Age", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("Natural Riskcover", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("Accidental Riskcover", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("Annual Premium", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("Tax Saved", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("Net Premium", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("LIC Returns", TblHdrFont));
		Cell=new PdfPCell(phr1);
		Cell.setBackgroundColor(bColor);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setUseAscender(true);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		Font rsTblFont=FontFactory.getFont("Helvetica-Bold" , 10);
		rsTblFont.setColor(BaseColor.BLACK);
		
		
		Font rsRedFont=FontFactory.getFont("Helvetica-Bold" , 8);
		rsRedFont.setColor(BaseColor.RED);
		
		Font rsGreenFont=FontFactory.getFont("Helvetica-Bold" , 8);
		rsGreenFont.setColor(new BaseColor(0, 110 , 0));
		
		// With no rows, the table holds only the title, the header and the footer.
		if(rowCount>0){	
			while(cur.moveToNext())
			{
				
				// Year shows the first four characters of column 1. A value shorter than four
				// characters throws StringIndexOutOfBoundsException.
				phr1=new Phrase(new Phrase( cur.getString(1).substring(0 , 4), rsTblFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				// Cells read columns by position from "Select *", so the column order of
				// QryMSettlement decides what lands under each header.
				phr1=new Phrase(new Phrase(cur.getString(2), rsTblFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(3)), rsTblFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(4)), rsTblFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				// Annual and net premium print in red; tax saved and LIC returns print in green.
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(5)), rsRedFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
						
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(6)), rsGreenFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(7)), rsRedFont ));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
				
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(cur.getString(8)), rsGreenFont));
				Cell=new PdfPCell(phr1);
				Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Cell.setUseAscender(true);
				Cell.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(Cell);
			}
		}	
		Font rsFooterFont=FontFactory.getFont("Helvetica-Bold" , 9);
		rsFooterFont.setColor(BaseColor.BLACK);
		
        // The three empty cells fill the Year, Age and Natural Riskcover columns. This puts "Total
        // : " under Accidental Riskcover and each sum under its own column.
        phr1=new Phrase(new Phrase("", rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("", rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase("", rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		
		phr1=new Phrase(new Phrase("Total : ", rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		
		// Each total is a separate single-value query, formatted the same way as the row values
		// above it.
		phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db ,"Select Sum(SumOfAnnualPremium) From QryMSettlement")), rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db ,"Select Sum(SumOfTaxSaved) From QryMSettlement")), rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db ,"Select Sum(SumOfNettPremium) From QryMSettlement")), rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
		
		phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db ,"Select Sum(SumOfReturnsFromLIC) From QryMSettlement")), rsFooterFont));
		Cell=new PdfPCell(phr1);
		Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell.setUseAscender(true);
		Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		Cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(Cell);
				
		return table;
	}
	
	/**
	 * Builds the five-column loan and surrender table from the same rows. The Total Premium column
	 * is a running sum of column 5, kept in iTotalPrem.
	 */
	public PdfPTable createLoanSurrenderTable() {
	int colCount=5;
	PdfPCell Cell;
	PdfPTable loantable = new PdfPTable(colCount);
	loantable.setHorizontalAlignment(Element.ALIGN_LEFT);
	loantable.setWidthPercentage(100);
	// A long is used so the running sum of premiums does not overflow an int.
	long iTotalPrem=0;
	Font TitleFont=FontFactory.getFont("Times-Bold" , 38);
	TitleFont.setColor(bColor);
	
	Phrase lphr=new Phrase(new Phrase("Loan-Surrender Value",TitleFont));
	Cell=new PdfPCell(lphr);
	Cell.setFixedHeight(40);
	Cell.setUseAscender(true);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBackgroundColor(BaseColor.WHITE);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	
	// The ascending Age order makes the running total cumulative by age, and it makes the last row
	// the highest age.
	String sSql="Select * From QryMSettlement Where QuoNo="+ QuoNo +" Order by Age Asc";
	Cursor rs = db.rawQuery(sSql, null);
	
	int itemrow = rs.getCount();
	// The title spans all five columns, so it fills a row by itself.
	Cell.setColspan(colCount);
	loantable.addCell(Cell);
	Cell.setRowspan(itemrow + 1);
	
	Font TblHdrFont=FontFactory.getFont("Helvetica-Bold" , 9);
	TblHdrFont.setColor(BaseColor.WHITE);
	
	Phrase phr1=new Phrase(new Phrase("Year", TblHdrFont));
	Cell=new PdfPCell(phr1);
	Cell.setBackgroundColor(bColor);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	Cell.setUseAscender(true);
	loantable.addCell(Cell);
	
	phr1=new Phrase(new Phrase("Age", TblHdrFont));
	Cell=new PdfPCell(phr1);
	Cell.setBackgroundColor(bColor);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	Cell.setUseAscender(true);
	loantable.addCell(Cell);
	
	phr1=new Phrase(new Phrase("Total Premium", TblHdrFont));
	Cell=new PdfPCell(phr1);
	Cell.setBackgroundColor(bColor);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	Cell.setUseAscender(true);
	loantable.addCell(Cell);
	
	phr1=new Phrase(new Phrase("Surrender Value", TblHdrFont));
	Cell=new PdfPCell(phr1);
	Cell.setBackgroundColor(bColor);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	Cell.setUseAscender(true);
	loantable.addCell(Cell);
	
	phr1=new Phrase(new Phrase("Loan Value", TblHdrFont));
	Cell=new PdfPCell(phr1);
	Cell.setBackgroundColor(bColor);
	Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	Cell.setUseAscender(true);
	loantable.addCell(Cell);
	
	Font rsTblFont=FontFactory.getFont("Helvetica-Bold" , 10);
	rsTblFont.setColor(BaseColor.BLACK);
	
	
	if(itemrow>0){
		while (rs.moveToNext()) {
			
			phr1=new Phrase(new Phrase((rs.getString(1)).substring(0, 4), rsTblFont));
			Cell=new PdfPCell(phr1);
			Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell.setUseAscender(true);
			Cell.setBorderColor(BaseColor.LIGHT_GRAY);
			loantable.addCell(Cell);		
			
			phr1=new Phrase(new Phrase(rs.getString(2), rsTblFont));
			Cell=new PdfPCell(phr1);
			Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell.setUseAscender(true);
			Cell.setBorderColor(BaseColor.LIGHT_GRAY);
			loantable.addCell(Cell);
			
			// the last row shows 0; others show the running premium total including this row
			if(rs.getPosition()== rs.getCount()-1){
				phr1=new Phrase(new Phrase("0", rsTblFont));
				Cell=new PdfPCell(phr1);
			}else{
				// The shown value adds this row's premium before iTotalPrem is updated. For
				// premiums of 10000, 10000 and 12000, the rows show 10,000, 20,000 and 0.
				phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(""+(iTotalPrem+Long.parseLong(rs.getString(5)))),rsTblFont));
				Cell=new PdfPCell(phr1);
			}	
			// This runs for every row, the last one included, so column 5 must parse as a whole
			// number on every row. A null or non-integer value throws NumberFormatException.
			iTotalPrem=iTotalPrem+Long.parseLong(rs.getString(5));
			
			Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell.setUseAscender(true);
			Cell.setBorderColor(BaseColor.LIGHT_GRAY);
			loantable.addCell(Cell);
				
		
			// Surrender Value reads column 12 and Loan Value reads column 10. Their order in the
			// table is the reverse of their order in the query.
			phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(rs.getString(12)), rsTblFont));
			Cell=new PdfPCell(phr1);
			Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			Cell.setUseAscender(true);
			Cell.setBorderColor(BaseColor.LIGHT_GRAY);
			loantable.addCell(Cell);
			
		
			phr1=new Phrase(new Phrase(clsFunctions.fnIntwithComma(rs.getString(10)), rsTblFont));			
	        Cell=new PdfPCell(phr1);
	        Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	        Cell.setUseAscender(true);
	        Cell.setBorderColor(BaseColor.LIGHT_GRAY);
	        loantable.addCell(Cell);
		}
	}
	
	return loantable;
	
	}




}
