package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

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
 * Holds the PDF table builders for the BalVidya report. Both builders read db, and the first also
 * reads curADDBAmount, from the fields below.
 */
public class BalVidyaReportOptions extends Activity {
	 
	 private SQLiteDatabase db;
	 int iPrimeKey;

	 BaseColor bColor=BaseColor.ORANGE;
	 Databasehelper ds = new Databasehelper(this);
	 CommonFunctions clsFunctions=new  CommonFunctions();
	 /**
	  * Zero by default. While it is not positive, the PDB column and its total print "0".
	  */
	 long curADDBAmount=0;
	 
	 /**
	  * Builds the six-column death-benefit table from forrptSpecialBenefit: a title row, a header
	  * row, one row per Age group and a total row. db must be open before the call.
	  */
	 public  PdfPTable createSpecialPlan933(){
	 	PdfPTable xtable = new PdfPTable(6);
		 xtable.setWidthPercentage(100);
		 Font hFont2 = FontFactory.getFont("Times-Bold",38);
		 hFont2.setColor(bColor);
		 PdfPCell xcell = new PdfPCell(new Phrase(new Phrase("Death Benefit (5th Year)", hFont2)));
		 xcell.setFixedHeight(40f);
		 xcell.setBackgroundColor(BaseColor.WHITE);
		 // Together with ALIGN_MIDDLE, this centres the text vertically using the font ascender
		 // rather than the leading.
		 xcell.setUseAscender(true);
		 xcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		 // Sums are grouped by Age, so each table row merges every forrptSpecialBenefit row with
		 // that age. QuoNo, PlanNo and PayDate are not aggregated, so SQLite takes them from one
		 // row of the group. Cells below read columns by position (2 PayDate, 6 AnnualPremium, 9
		 // Returns, 10 NewLoanAvailable, 12 SurrenderValue), so the select list order must stay as
		 // it is.
		 String strSql="SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium," +
			 		"Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as RidersPremium," +
			 		"Sum(ReturnsAmt) as ReturnsAmt " +
			 		"from forrptSpecialBenefit GROUP BY Age";

		 Cursor rsChart=db.rawQuery(strSql,null);
		 int iRowCount=rsChart.getCount();
		 // The title spans all six columns, so it fills the first row by itself.
		 xcell.setColspan(6);
		 xtable.addCell(xcell);
		 xcell.setRowspan(iRowCount+1); 
		 Font hCellFont = FontFactory.getFont("Helvetica-Bold", 9);
		 hCellFont.setColor(BaseColor.WHITE);
		 PdfPCell xcell2 = new PdfPCell(new Phrase(new Phrase("Year", hCellFont)));
		 xcell2.setBackgroundColor(bColor);
		 xcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell2.setUseAscender(true);
		 xcell2.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell2);
		 
		 PdfPCell xcell3 = new PdfPCell(new Phrase(new Phrase("Age", hCellFont)));
		 xcell3.setBackgroundColor(bColor);
		 xcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell3.setUseAscender(true);
		 xcell3.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell3);
		 
		 PdfPCell xcell4 = new PdfPCell(new Phrase(new Phrase("Premium", hCellFont)));
		 xcell4.setBackgroundColor(bColor);
		 xcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell4.setUseAscender(true);
		 xcell4.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell4);
		 
		 PdfPCell xcell5 = new PdfPCell(new Phrase(new Phrase("Normal Death", hCellFont)));
		 xcell5.setBackgroundColor(bColor);
		 xcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell5.setUseAscender(true);
		 xcell5.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell5);
		 
		 PdfPCell xcell6 = new PdfPCell(new Phrase(new Phrase("Accidental Death", hCellFont)));
		 xcell6.setBackgroundColor(bColor);
		 xcell6.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell6.setUseAscender(true);
		 xcell6.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell6);
		 
		 PdfPCell xcell7 = new PdfPCell(new Phrase(new Phrase("PDB Benefit", hCellFont)));
		 xcell7.setBackgroundColor(bColor);
		 xcell7.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell7.setUseAscender(true);
		 xcell7.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell7);
		 
		 Font dCellFont = FontFactory.getFont("Helvetica-Bold", 10);
		 dCellFont.setColor(BaseColor.BLACK);
		 int iRow1=0;
		 // With no rows, no total row is added and the table holds only the title and header rows.
		 if(iRowCount>0){
			 while (rsChart.moveToNext()==true) {
				 // Year is the first four characters of PayDate. A null PayDate, or one shorter
				 // than four characters, throws here.
				 xcell2 = new PdfPCell(new Phrase(new Phrase(""+rsChart.getString(2).substring(0,4),dCellFont)));
				 xcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell2.setUseAscender(true);
				 xcell2.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell2);

				 // Age comes from fnGetAge4Chart by row position (0 for the first row), not from
				 // the Age column. It therefore follows the order in which rows come back.
				 xcell3 = new PdfPCell(new Phrase(new Phrase(fnGetAge4Chart(iRow1),dCellFont)));
				 xcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell3.setUseAscender(true);
				 xcell3.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell3);

				 xcell4= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(6)),dCellFont)));
				 xcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell4.setUseAscender(true);
				 xcell4.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell4);

				 // "Normal Death" shows the summed Returns value (index 9). The total row sums the
				 // same column.
				 xcell5= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(9)),dCellFont)));
				 xcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell5.setUseAscender(true);
				 xcell5.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell5);

				 // "Accidental Death" shows SurrenderValue (index 12), which matches the
				 // Sum(SurrenderValue) total.
				 xcell6= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(12)),dCellFont)));
				 xcell6.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell6.setUseAscender(true);
				 xcell6.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell6);

				 // PDB values appear only when curADDBAmount is positive. At its default of zero
				 // every row prints "0" instead of NewLoanAvailable (index 10).
				 if(curADDBAmount>0){
					 xcell7= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(10)),dCellFont)));
				 }else{
					 xcell7= new PdfPCell(new Phrase(new Phrase("0",dCellFont)));
				 }
				 xcell7.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell7.setUseAscender(true);
				 xcell7.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell7);

				 iRow1++;
			 }
			 //Now Add The Last Line for Total
			 Font TdCellFont = FontFactory.getFont("Helvetica-Bold", 9);
			 TdCellFont.setColor(BaseColor.BLACK);
			 // The total row must add exactly six cells like every other row, because iText only
			 // renders complete rows.
			 PdfPCell tContcell1 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
			 tContcell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell1.setUseAscender(true);
			 tContcell1.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell1);

			 PdfPCell tContcell2 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
			 tContcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell2.setUseAscender(true);
			 tContcell2.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell2);

			 PdfPCell tContcell3 = new PdfPCell(new Phrase(new Phrase("Total : ",TdCellFont)));
			 tContcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell3.setUseAscender(true);
			 tContcell3.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell3);

			 PdfPCell tContcell4 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(Returns) From forrptSpecialBenefit")),TdCellFont)));
			 tContcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell4.setUseAscender(true);
			 tContcell4.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell4);

			 PdfPCell tContcell5 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SurrenderValue) From forrptSpecialBenefit")),TdCellFont)));
			 tContcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell5.setUseAscender(true);
			 tContcell5.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell5);

			 // This uses the same curADDBAmount gate as the rows, so the PDB total stays "0"
			 // whenever the row values were replaced.
			 if(curADDBAmount>0){
				 // Reassigning tContcell5 leaves the earlier cell in place, since it is already
				 // added. This becomes the sixth cell of the total row.
				 tContcell5 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(NewLoanAvailable) From forrptSpecialBenefit")),TdCellFont)));
			 }else{
				 tContcell5 = new PdfPCell(new Phrase(new Phrase("0",TdCellFont)));
			 }
			 tContcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell5.setUseAscender(true);
			 tContcell5.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell5);

		 }
		 // Closed on both paths, including when the query returned no rows.
		 rsChart.close();
	 	return xtable; 
	 }
	 /**
	  * Builds the six-column life insurance table for the plans stored under iPrimeKey, ordered by
	  * QuoID, with a Sum Assured total. db must be open before the call.
	  */
	 public  PdfPTable createAgentCopyLITable(){
		 PdfPTable xtable = new PdfPTable(6);
		 xtable.setWidthPercentage(100);
	     Font hFont = FontFactory.getFont("Times-Bold",38);
	     hFont.setColor(bColor);
         PdfPCell xcell = new PdfPCell(new Phrase(new Phrase("Life Insurance Table", hFont)));
         xcell.setFixedHeight(40f);
         xcell.setBackgroundColor(BaseColor.WHITE);
         xcell.setUseAscender(true);
         xcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
         xcell.setHorizontalAlignment(Element.ALIGN_CENTER);
         
         
		 // SELECT * ties the cells below to the column order of PRBalVidyaPlans (indexes 1 to 5,
		 // 7, 19 and 20). Adding or reordering table columns shifts them. The Sum(SumAssured)
		 // total filters on the same iPrimeKey, so it covers exactly the listed plans.
		 String strSql="Select * From PRBalVidyaPlans Where BV_Primekey="+this.iPrimeKey+" Order by QuoID";
		 Cursor rsChart=db.rawQuery(strSql,null);
		 int iRowCount=rsChart.getCount();
		 xcell.setColspan(6);
		 xtable.addCell(xcell);
		 xcell.setRowspan(iRowCount+1); 
		 Font hCellFont = FontFactory.getFont("Helvetica-Bold", 9);
		 hCellFont.setColor(BaseColor.WHITE);
		 PdfPCell xcell2 = new PdfPCell(new Phrase(new Phrase("Num", hCellFont)));
		 xcell2.setBackgroundColor(bColor);
		 xcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell2.setUseAscender(true);
		 xcell2.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell2);
		 
		 PdfPCell xcell3 = new PdfPCell(new Phrase(new Phrase("DOC", hCellFont)));
		 xcell3.setBackgroundColor(bColor);
		 xcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell3.setUseAscender(true);
		 xcell3.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell3);
		 
		 PdfPCell xcell4 = new PdfPCell(new Phrase(new Phrase("Pl/Tm/Pt", hCellFont)));
		 xcell4.setBackgroundColor(bColor);
		 xcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell4.setUseAscender(true);
		 xcell4.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell4);
		 
		 PdfPCell xcell5 = new PdfPCell(new Phrase(new Phrase("Sum Assured", hCellFont)));
		 xcell5.setBackgroundColor(bColor);
		 xcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell5.setUseAscender(true);
		 xcell5.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell5);
		 
		 PdfPCell xcell6 = new PdfPCell(new Phrase(new Phrase("Bonus", hCellFont)));
		 xcell6.setBackgroundColor(bColor);
		 xcell6.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell6.setUseAscender(true);
		 xcell6.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell6);
		 
		 PdfPCell xcell7 = new PdfPCell(new Phrase(new Phrase("FAB", hCellFont)));
		 xcell7.setBackgroundColor(bColor);
		 xcell7.setHorizontalAlignment(Element.ALIGN_CENTER);
		 xcell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
		 xcell7.setUseAscender(true);
		 xcell7.setBorderColor(BaseColor.LIGHT_GRAY);
		 xtable.addCell(xcell7);
		 
		 Font dCellFont = FontFactory.getFont("Helvetica-Bold", 10);
		 dCellFont.setColor(BaseColor.BLACK);
		 if(iRowCount>0){
			 while (rsChart.moveToNext()==true) {
				 xcell2 = new PdfPCell(new Phrase(new Phrase(rsChart.getString(1),dCellFont)));
				 xcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell2.setUseAscender(true);
				 xcell2.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell2);
				 
				 xcell3 = new PdfPCell(new Phrase(new Phrase(""+ds.ConvertToDate(rsChart.getString(2)),dCellFont)));
				 xcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell3.setUseAscender(true);
				 xcell3.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell3);
				 
				 // Columns 3, 4 and 5 are joined with slashes, so values 14, 20 and 15 print as
				 // "14/20/15".
				 xcell4= new PdfPCell(new Phrase(new Phrase(rsChart.getString(3)+"/"+rsChart.getString(4)+"/"+rsChart.getString(5),dCellFont)));
				 xcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell4.setUseAscender(true);
				 xcell4.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell4);
				 
				 xcell5= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(7)),dCellFont)));
				 xcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell5.setUseAscender(true);
				 xcell5.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell5);
				 
				 xcell6= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(19)),dCellFont)));
				 xcell6.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell6.setUseAscender(true);
				 xcell6.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell6);
				 
				 xcell7= new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(rsChart.getString(20)),dCellFont)));
				 xcell7.setHorizontalAlignment(Element.ALIGN_CENTER);
				 xcell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 xcell7.setUseAscender(true);
				 xcell7.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(xcell7);
	    	 }
			 //Now Add The Last Line for Total
			 Font TdCellFont = FontFactory.getFont("Helvetica-Bold", 9);
			 TdCellFont.setColor(BaseColor.BLACK);
			 // Three blanks, the Sum Assured total, then two blanks make six cells, which puts the
			 // total under "Sum Assured".
			 PdfPCell tContcell1 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
			 tContcell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell1.setUseAscender(true);
			 tContcell1.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell1);
			 
			 PdfPCell tContcell2 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
			 tContcell2.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell2.setUseAscender(true);
			 tContcell2.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell2);
			 
			 PdfPCell tContcell3 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
			 tContcell3.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell3.setUseAscender(true);
			 tContcell3.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell3);
			 
			 PdfPCell tContcell4 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumAssured) From PRBalVidyaPlans Where BV_Primekey="+this.iPrimeKey)),TdCellFont)));
			 tContcell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			 tContcell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 tContcell4.setUseAscender(true);
			 tContcell4.setBorderColor(BaseColor.LIGHT_GRAY);
			 xtable.addCell(tContcell4);
			 
			 	PdfPCell tContcell5 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
				 tContcell5.setHorizontalAlignment(Element.ALIGN_CENTER);
				 tContcell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 tContcell5.setUseAscender(true);
				 tContcell5.setBorderColor(BaseColor.LIGHT_GRAY);
				 xtable.addCell(tContcell5);
				 
				 	PdfPCell tContcell6 = new PdfPCell(new Phrase(new Phrase("",TdCellFont)));
					 tContcell6.setHorizontalAlignment(Element.ALIGN_CENTER);
					 tContcell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
					 tContcell6.setUseAscender(true);
					 tContcell6.setBorderColor(BaseColor.LIGHT_GRAY);
					 xtable.addCell(tContcell6);
		}
		 rsChart.close();
	 	return xtable;
	  }
}
