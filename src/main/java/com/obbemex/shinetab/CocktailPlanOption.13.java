package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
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

@SuppressWarnings("deprecation")
public class CocktailPlanOption extends Activity {
	
	/**
	 * One colour drives the title, the year headings and the column header backgrounds, so
	 * changing it recolours all of them together.
	 */
	BaseColor bColor = BaseColor.ORANGE;
	/**
	 * Static, so all instances share one key. It must be set before createPremiumTableNew runs, or
	 * every query uses the value left from before.
	 */
	public static int iPrimeKey;
	CommonFunctions clsFunctions = new CommonFunctions();
	
	private SQLiteDatabase db;
	
	// Premium Details Table
		public PdfPTable createPremiumTableNew(){
			 // Seven columns in every row: three for the first year, one narrow borderless spacer,
			 // then three for the second year. Each row below must add cells covering exactly
			 // seven columns. One missing or extra cell shifts every later cell into the wrong
			 // column.
			 PdfPTable table = new PdfPTable(7);
			
			 table.setWidthPercentage(100);
			 
			 Font FTitle = FontFactory.getFont("Times-Bold", 38);
			 FTitle.setColor(bColor);
			 // The fixed height of 40 points leaves room for the 38-point title. A larger font
			 // would be clipped, not wrapped.
			 PdfPCell cell = new PdfPCell(new Phrase(new Phrase("Premium Details",FTitle)));
			 cell.setFixedHeight(40);
			 cell.setBackgroundColor(BaseColor.WHITE);
			 cell.setUseAscender(true);
			 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell.setColspan(7);
			 table.addCell(cell); 
			
			 // Borderless 10-point row spanning all seven columns that spaces the title from the
			 // year headings.
			 PdfPCell cell01 = new PdfPCell(new Phrase(new Phrase("",FTitle)));
			 cell01.setFixedHeight(10);
			 cell01.setUseAscender(true);
			 cell01.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 cell01.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell01.setColspan(7);
			 cell01.setBorder(0);
			 table.addCell(cell01); 
			
			 Font FHeader = FontFactory.getFont("Times-Bold", 12);
			 FHeader.setColor(bColor);
			 PdfPCell PCell1 = new PdfPCell(new Phrase(new Phrase("First Year Premium",FHeader)));
			 PCell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			 PCell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 PCell1.setUseAscender(true);
			 // Colspan 3 + one spacer cell + colspan 3 fills the seven columns of this heading
			 // row.
			 PCell1.setColspan(3);
			 PCell1.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(PCell1);      
    
			 // The spacer cells have border 0, so the fourth column shows as a gap between the two
			 // year blocks in every row.
			 PdfPCell blank = new PdfPCell(new Phrase(new Phrase("",FHeader)));
			 blank.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank.setUseAscender(true);
			 blank.setBorder(0);
			 table.addCell(blank);
			
			 PdfPCell PCell2 = new PdfPCell(new Phrase(new Phrase("Second Year Premium",FHeader)));
			 PCell2.setHorizontalAlignment(Element.ALIGN_CENTER);
			 PCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 PCell2.setUseAscender(true);
			 PCell2.setColspan(3);
			 PCell2.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(PCell2);      
			
			 
			 // White text on the bColor background used by the column header cells.
			 Font THeader = FontFactory.getFont("Helvetica-Bold", 9);
			 THeader.setColor(BaseColor.WHITE);
			 PdfPCell TCell1 = new PdfPCell(new Phrase(new Phrase("Payment Mode",THeader)));
			 TCell1.setBackgroundColor(bColor);
			 TCell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell1.setUseAscender(true);
			 TCell1.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell1);
			
			 PdfPCell TCell2 = new PdfPCell(new Phrase(new Phrase("Basic Premium",THeader)));
			 TCell2.setBackgroundColor(bColor);
			 TCell2.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell2.setUseAscender(true);
			 TCell2.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell2);
			
			 PdfPCell TCell3 = new PdfPCell(new Phrase(new Phrase("Total Premium",THeader)));
			 TCell3.setBackgroundColor(bColor);
			 TCell3.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell3.setUseAscender(true);
			 TCell3.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell3);
			
			 PdfPCell blank2 = new PdfPCell(new Phrase(new Phrase("",THeader)));
			 blank2.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank2.setUseAscender(true);
			 blank2.setBorder(0);
			 table.addCell(blank2);
			 
			 PdfPCell TCell4 = new PdfPCell(new Phrase(new Phrase("Payment Mode",THeader)));
			 TCell4.setBackgroundColor(bColor);
			 TCell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell4.setUseAscender(true);
			 TCell4.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell4);
			
			 PdfPCell TCell5 = new PdfPCell(new Phrase(new Phrase("Basic Premium",THeader)));
			 TCell5.setBackgroundColor(bColor);
			 TCell5.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell5.setUseAscender(true);
			 TCell5.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell5);
			
			 PdfPCell TCell6 = new PdfPCell(new Phrase(new Phrase("Total Premium",THeader)));
			 TCell6.setBackgroundColor(bColor);
			 TCell6.setHorizontalAlignment(Element.ALIGN_CENTER);
			 TCell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 TCell6.setUseAscender(true);
			 TCell6.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(TCell6);
			
			 
			 Font TableHeader = FontFactory.getFont("Times-Bold", 11);
			 TableHeader.setColor(BaseColor.BLACK);
			 
			 // Helvetica is used for figures and Times-Bold for the mode labels in the first
			 // column of each block.
			 Font THeader1 = FontFactory.getFont("Helvetica", 10);
			 THeader1.setColor(BaseColor.BLACK);
			 
			 PdfPCell Cell01 = new PdfPCell(new Phrase(new Phrase("Yearly",TableHeader)));
			 Cell01.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell01.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell01.setUseAscender(true);
			 Cell01.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell01);
			
			 // iPrimeKey is an int, so the text joined into the query holds only digits and a
			 // possible minus sign. Every value cell runs its own query, so the same sum can be
			 // read from the database several times while this table is built.
			 PdfPCell Cell02 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell02.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell02.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell02.setUseAscender(true);
			 Cell02.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell02);
			
			 PdfPCell Cell03 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell03.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell03.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell03.setUseAscender(true);
			 Cell03.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell03);
			
			 PdfPCell blank3 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank3.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank3.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank3.setUseAscender(true);
			 blank3.setBorder(0);
			 table.addCell(blank3);
			
			 PdfPCell Cell04 = new PdfPCell(new Phrase(new Phrase("Yearly",TableHeader)));
			 Cell04.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell04.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell04.setUseAscender(true);
			 Cell04.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell04);
			
			 // The second-year basic premium reuses the same BasicPrem sum as the first year. Only
			 // the total columns read separate ...Sec columns.
			 PdfPCell Cell05 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell05.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell05.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell05.setUseAscender(true);
			 Cell05.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell05);
			
			 PdfPCell Cell06 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYlySec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell06.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell06.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell06.setUseAscender(true);
			 Cell06.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell06);
			 
			 
			 PdfPCell Cell11 = new PdfPCell(new Phrase(new Phrase("Half Yearly",TableHeader)));
			 Cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell11.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell11.setUseAscender(true);
			 Cell11.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell11);
			
			
			 // The half-yearly basic premium is the BasicPrem sum halved and rounded half up, e.g.
			 // 12000 becomes 6000 and 12001 becomes 6001 (6000.5 rounds up). parseDouble throws
			 // NumberFormatException if the query result is not numeric text.
			 Double Result = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/2;
			 // Math.round returns a long, so the string holds no decimal part before
			 // fnIntwithComma formats it.
			 PdfPCell Cell12 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result)+""),THeader1)));
			 Cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell12.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell12.setUseAscender(true);
			 Cell12.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell12);
			
			
			 PdfPCell Cell13 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumHly) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell13.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell13.setUseAscender(true);
			 Cell13.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell13);
			
			 PdfPCell blank4 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank4.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank4.setUseAscender(true);
			 blank4.setBorder(0);
			 table.addCell(blank4);
			 
			 PdfPCell Cell14 = new PdfPCell(new Phrase(new Phrase("Half Yearly",TableHeader)));
			 Cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell14.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell14.setUseAscender(true);
			 Cell14.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell14);
			
			 // Same calculation as Result on the first-year side, so both half-yearly basic cells
			 // always show the same value.
			 Double Result1 = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/2;
			 PdfPCell Cell15 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result1)+""),THeader1)));
			 Cell15.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell15.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell15.setUseAscender(true);
			 Cell15.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell15);
			
			 PdfPCell Cell16 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumHlySec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell16.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell16.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell16.setUseAscender(true);
			 Cell16.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell16); 
			 
			 PdfPCell Cell21 = new PdfPCell(new Phrase(new Phrase("Quarterly",TableHeader)));
			 Cell21.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell21.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell21.setUseAscender(true);
			 Cell21.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell21);
			
			
			 // Quarterly basic premium is a quarter of the BasicPrem sum, e.g. 12000 gives 3000
			 // and 10001 gives 2500 (2500.25 rounds down).
			 Double Result2 = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/4;
			 PdfPCell Cell22 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result2)+""),THeader1)));
			 Cell22.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell22.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell22.setUseAscender(true);
			 Cell22.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell22);
			
			
			 PdfPCell Cell23 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumQly) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell23.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell23.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell23.setUseAscender(true);
			 Cell23.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell23);
			
			 PdfPCell blank5 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank5.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank5.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank5.setUseAscender(true);
			 blank5.setBorder(0);
			 table.addCell(blank5);
			 
			 PdfPCell Cell24 = new PdfPCell(new Phrase(new Phrase("Quarterly",TableHeader)));
			 Cell24.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell24.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell24.setUseAscender(true);
			 Cell24.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell24);
			
			 Double Result3 = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/4;
			 PdfPCell Cell25 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result3)+""),THeader1)));
			 Cell25.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell25.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell25.setUseAscender(true);
			 Cell25.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell25);
			
			 PdfPCell Cell26 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumQlySec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell26.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell26.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell26.setUseAscender(true);
			 Cell26.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell26);
			 
			 PdfPCell Cell31 = new PdfPCell(new Phrase(new Phrase("Monthly",TableHeader)));
			 Cell31.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell31.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell31.setUseAscender(true);
			 Cell31.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell31);
			
			
			 // Monthly basic premium is a twelfth of the BasicPrem sum, e.g. 12000 gives 1000 and
			 // 10000 gives 833 (833.33 rounded).
			 Double Result4 = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/12;
			 PdfPCell Cell32 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result4)+""),THeader1)));
			 Cell32.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell32.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell32.setUseAscender(true);
			 Cell32.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell32);
			
			
			 PdfPCell Cell33 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumMly) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell33.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell33.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell33.setUseAscender(true);
			 Cell33.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell33);
			
			 PdfPCell blank6 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank6.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank6.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank6.setUseAscender(true);
			 blank6.setBorder(0);
			 table.addCell(blank6);
			 
			 PdfPCell Cell34 = new PdfPCell(new Phrase(new Phrase("Monthly",TableHeader)));
			 Cell34.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell34.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell34.setUseAscender(true);
			 Cell34.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell34);
			
			 Double Result5 = Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey))/12;
			 PdfPCell Cell35 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Result5)+""),THeader1)));
			 Cell35.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell35.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell35.setUseAscender(true);
			 Cell35.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell35);
			
			 PdfPCell Cell36 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumMlySec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell36.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell36.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell36.setUseAscender(true);
			 Cell36.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell36);
			
			 // In the Single row the total column shows the raw PremiumSingle sum. The basic
			 // column depends on the zero test below.
			 PdfPCell Cell41 = new PdfPCell(new Phrase(new Phrase("Single",TableHeader)));
			 Cell41.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell41.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell41.setUseAscender(true);
			 Cell41.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell41);
			
			 PdfPCell Cell42;
			 
			 // This is a text comparison, so only the exact string "0" takes the zero branch. A
			 // result such as "0.0" or an empty string falls to the else branch.
			 if(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey).equals("0")){
				  Cell42 = new PdfPCell(new Phrase(new Phrase(0+"",THeader1)));
			 }
			 else{
				  // When the single premium sum is not "0", the basic column shows the whole
				  // BasicPrem sum without dividing it, unlike the other payment modes.
				  Cell42 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 }
			 
			 Cell42.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell42.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell42.setUseAscender(true);
			 Cell42.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell42);
			
			 PdfPCell Cell43 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell43.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell43.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell43.setUseAscender(true);
			 Cell43.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell43);
			
			 PdfPCell blank7 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank7.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank7.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank7.setUseAscender(true);
			 blank7.setBorder(0);
			 table.addCell(blank7);
			 
			 PdfPCell Cell44 = new PdfPCell(new Phrase(new Phrase("Single",TableHeader)));
			 Cell44.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell44.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell44.setUseAscender(true);
			 Cell44.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell44);
			
			 
			 PdfPCell Cell45;
			 
			 // Same zero test as the first-year single row. The second-year basic cell repeats the
			 // first-year rule.
			 if(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey).equals("0")){
				  Cell45 = new PdfPCell(new Phrase(new Phrase(0+"",THeader1)));
			 }
			 else{
				  Cell45 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 }
			 
			 Cell45.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell45.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell45.setUseAscender(true);
			 Cell45.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell45);
			
			 PdfPCell Cell46 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingleSec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey)),THeader1)));
			 Cell46.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell46.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell46.setUseAscender(true);
			 Cell46.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell46);
			 
			 PdfPCell Cell51 = new PdfPCell(new Phrase(new Phrase("Daily",TableHeader)));
			 Cell51.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell51.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell51.setUseAscender(true);
			 Cell51.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell51);
			
			 String BasicPremium1 = clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey);
			 
			 // Daily basic premium divides the yearly BasicPrem sum by 365, e.g. 12000 / 365 =
			 // 32.88, shown as 33.
			 PdfPCell Cell52 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Double.parseDouble(BasicPremium1)/365)+""),THeader1)));
			 Cell52.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell52.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell52.setUseAscender(true);
			 Cell52.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell52);
			
			
			 String PremiumYly = clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey);
			 
			 // The daily total comes from the yearly total PremiumYly, not from a separate daily
			 // column, e.g. 36500 gives 100.
			 PdfPCell Cell53 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Double.parseDouble(PremiumYly)/365)+""),THeader1)));
			 Cell53.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell53.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell53.setUseAscender(true);
			 Cell53.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell53);
			
			 PdfPCell blank8 = new PdfPCell(new Phrase(new Phrase("",THeader1)));
			 blank8.setHorizontalAlignment(Element.ALIGN_CENTER);
			 blank8.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 blank8.setUseAscender(true);
			 blank8.setBorder(0);
			 table.addCell(blank8);
			 
			 PdfPCell Cell54 = new PdfPCell(new Phrase(new Phrase("Daily",TableHeader)));
			 Cell54.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell54.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell54.setUseAscender(true);
			 Cell54.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell54);
			
			 String BasicPremium = clsFunctions.GETSINGLEStr(db, "Select Sum(BasicPrem) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey);
			 
			 PdfPCell Cell55 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Double.parseDouble(BasicPremium)/365)+""),THeader1)));
			 Cell55.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell55.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell55.setUseAscender(true);
			 Cell55.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell55);
			
			 String PremiumYly1 = clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYlySec) From PRShinePlans Where ShinePlan_Primekey="+iPrimeKey);
			 
			 // The second-year daily total divides the second-year yearly total PremiumYlySec by
			 // 365, in the same way as the first year.
			 PdfPCell Cell56 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(Math.round(Double.parseDouble(PremiumYly1)/365)+""),THeader1)));
			 Cell56.setHorizontalAlignment(Element.ALIGN_CENTER);
			 Cell56.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 Cell56.setUseAscender(true);
			 Cell56.setBorderColor(BaseColor.LIGHT_GRAY);
			 table.addCell(Cell56);
			 
			 
			 try {
				
				 // The seven widths are relative and add up to 100 (17+15+15+6+17+15+15), so each
				 // is a percentage of the page width set above. The array length must match the
				 // seven columns given to PdfPTable, or setWidths throws DocumentException and the
				 // table keeps equal column widths.
				 table.setWidths(new float[]{17f,15f,15f,6f,17f,15f,15f});
				
			} catch (DocumentException e) {
				// On a width error, only a toast is shown and the table is still returned, so the
				// caller always gets a table, possibly with default widths.
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
			 return table;
			
		}	

}
