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
 * Activity that builds iText PdfPTable sections from SQLite report tables. Each method returns a
 * finished table for the caller to place in a document.
 */
public class ThreeGenerationReportOptions extends Activity{
	Databasehelper ds=new Databasehelper(this);
	/**
	 * db must be opened before either method runs, because both call rawQuery on it.
	 */
	private SQLiteDatabase db;
	/**
	 * Used only to filter the Sum Assured total. It stays 0 unless set.
	 */
	int iPrimeKey;
	CommonFunctions clsFunctions=new CommonFunctions();
	/**
	 * The title text and the header and total-row backgrounds all take this colour.
	 */
	BaseColor bColor=BaseColor.ORANGE;
	/**
	 * Selects which TG_Primekey rows the Life Insurance table lists. The default is "1".
	 */
	String QuoNo="1";
	
	
	/**
	 * Builds a six-column table from forrptSpecialBenefit. It has a title row, a header row, one
	 * row per Age with summed values, and a total row when any data exists.
	 */
	public PdfPTable createSpecialPlan833() 
	{
		// a table with 6 columns
        PdfPTable table = new PdfPTable(6);
        PdfPCell cell;

       

        table.setWidthPercentage(100);
        Font font = FontFactory.getFont("Times-Bold",38);
        font.setColor(this.bColor);
        Phrase f=new Phrase("Death Benefit (5th Year)",font);
        cell = new PdfPCell(new Phrase(f));
        // A fixed height of 40 leaves room for one line of 38-point text.
        cell.setFixedHeight(40f);
        // The font ascender is used for positioning so that middle vertical alignment centres the
        // visible glyphs.
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        
       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     
        // Gives one row per distinct Age. QuoNo, PlanNo and PayDate are not aggregated, so SQLite
        // takes each of them from one row of the group.
        String strSQL="SELECT QuoNo, PlanNo, PayDate, Age, Sum(NormalRiskCover) as NormalRiskCover, " +
        		"Sum(AccidentalRiskCover) as AccidentalRiskCover, Sum(AnnualPremium) as AnnualPremium," +
        		"Sum(TaxSaved) as TaxSaved, Sum(NettPremium) as NettPremium,Sum(Returns) as Returns, " +
        		"Sum(NewLoanAvailable) as NewLoanAvailable, Sum(TotalLoanAvailable) as TotalLoanAvailable, " +
        		"Sum(SurrenderValue) as SurrenderValue, Sum(BasicPremium) as BasicPremium,Sum(RidersPremium) as " +
        		"RidersPremium,Sum(RCPremium) as RCPremium,Sum(AdvancePremium) as AdvancePremium," +
        		"Sum(ReturnsAmt) as ReturnsAmt from forrptSpecialBenefit GROUP BY Age";
        
        Cursor C=db.rawQuery(strSQL, null);
        int iRowCount=C.getCount();
        // Colspan is set before addCell so the title fills the whole first row of six columns.
        cell.setColspan(6);
     
        table.addCell(cell);
        
        cell.setRowspan(iRowCount+1);
        Font font2 = FontFactory.getFont("Helvetica-Bold",9);
        font2.setColor(BaseColor.WHITE);
       
        Phrase f1=new Phrase("Year",font2);
        cell = new PdfPCell(new Phrase(f1));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        Phrase f2=new Phrase("Age",font2);
        cell = new PdfPCell(new Phrase(f2));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
       
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        Phrase f3=new Phrase("Premium",font2);
        cell = new PdfPCell(new Phrase(f3));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        Phrase f4=new Phrase("Normal Death",font2);
        cell = new PdfPCell(new Phrase(f4));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        Phrase f5=new Phrase("Accidental Death",font2);
        cell = new PdfPCell(new Phrase(f5));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        Phrase f6=new Phrase("PDB Benefit",font2);
        cell = new PdfPCell(new Phrase(f6));
        cell.setBackgroundColor(this.bColor );         
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cell);
        
        
        
        Font font3 = FontFactory.getFont("Helvetica-Bold",10);
        font3.setColor(BaseColor.BLACK);
        
        // With no rows the table holds only the title and the header row, and no total row is
        // added.
        if(iRowCount>0)
        {
        	// The table wraps every six cells, so each pass must add exactly six cells. One cell
        	// more or fewer shifts every later row out of its column.
        	while(C.moveToNext())
        	{
        		// Only the first four characters of PayDate are printed as the year. A null
        		// PayDate, or one shorter than four characters, throws here.
        		Phrase f11=new Phrase(""+C.getString(2).substring(0, 4),font3);
                cell = new PdfPCell(new Phrase(f11));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                
                Phrase f12=new Phrase(C.getString(3),font3);
                cell = new PdfPCell(new Phrase(f12));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                
                Phrase f13=new Phrase(clsFunctions.fnIntwithComma(C.getString(6)),font3);
                cell = new PdfPCell(new Phrase(f13));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                
                // Column indexes follow the SELECT list above: 9 is Returns, 12 is SurrenderValue
                // and 10 is NewLoanAvailable. So "Normal Death" shows Returns, "Accidental Death"
                // shows SurrenderValue and "PDB Benefit" shows NewLoanAvailable. Reordering the
                // SELECT changes which sum prints here, and the total row must be kept in step.
                Phrase f14=new Phrase(clsFunctions.fnIntwithComma(C.getString(9)),font3);
                cell = new PdfPCell(new Phrase(f14));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                
                Phrase f15=new Phrase(clsFunctions.fnIntwithComma(C.getString(12)),font3);
                cell = new PdfPCell(new Phrase(f15));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
                
                Phrase f16=new Phrase(clsFunctions.fnIntwithComma(C.getString(10)),font3);
                cell = new PdfPCell(new Phrase(f16));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
        	}
        	
        	Font fontT2 = FontFactory.getFont("Helvetica-Bold",9);
            fontT2.setColor(BaseColor.WHITE);
           
        	// The two empty cells push the "Total : " label into the third column. The three sums
        	// then sit under the last three headers.
        	Phrase fT1=new Phrase("",fontT2);
            cell = new PdfPCell(new Phrase(fT1));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
            Phrase fT2=new Phrase("",fontT2);
            cell = new PdfPCell(new Phrase(fT2));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
            Phrase fT3=new Phrase("Total : ",fontT2);
            cell = new PdfPCell(new Phrase(fT3));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
            // Each total re-queries the whole table. The grouped rows split that table with no
            // overlap, so each total equals the sum of the values shown in that column, e.g. rows
            // of 100 and 250 total 350.
            Phrase fT4=new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(Returns) From forrptSpecialBenefit")),fontT2);
            cell = new PdfPCell(new Phrase(fT4));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
            Phrase fT5=new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SurrenderValue) From forrptSpecialBenefit")),fontT2);
            cell = new PdfPCell(new Phrase(fT5));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
            Phrase fT6=new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(NewLoanAvailable) From forrptSpecialBenefit")),fontT2);
            cell = new PdfPCell(new Phrase(fT6));
            cell.setBackgroundColor(this.bColor );         
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);
            
        	
        }
       
        
        // Releases the cursor once every row has been read.
        C.close();

        return table;
    }
	
	
	/**
	 * Builds a six-column Life Insurance table from PRThreeGenerationPlans. It lists the rows for
	 * QuoNo in QuotID order, followed by a row with the Sum Assured total.
	 */
	public PdfPTable createAgentCopyLITable() 
	{
		// a table with 6 columns
	       PdfPTable table = new PdfPTable(6);
	       PdfPCell cell;
	       

	       table.setWidthPercentage(100);
	       Font font = FontFactory.getFont("Times-Bold",38);
	       font.setColor(this.bColor);
	       Phrase f=new Phrase("Life Insurance Table",font);
	       cell = new PdfPCell(new Phrase(f));
	       cell.setFixedHeight(40f);
	       cell.setUseAscender(true);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

	       
	      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    
	       // QuoNo is inserted into the SQL without quotes, so it must hold a numeric literal.
	       String strSQL="Select * From PRThreeGenerationPlans Where TG_Primekey=" +QuoNo+ "" +
	       		" Order by QuotID";
	       
	       Cursor C=db.rawQuery(strSQL, null);
	       int iRowCount=C.getCount();
	       // Colspan is set before addCell so the title fills the whole first row of six columns.
	       cell.setColspan(6);
	    
	       table.addCell(cell);
	       
	       cell.setRowspan(iRowCount+1);
	       Font font2 = FontFactory.getFont("Helvetica-Bold",9);
	       font2.setColor(BaseColor.WHITE);
	      
	       Phrase f1=new Phrase("Num",font2);
	       cell = new PdfPCell(new Phrase(f1));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	       Phrase f2=new Phrase("DOC",font2);
	       cell = new PdfPCell(new Phrase(f2));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	       Phrase f3=new Phrase("Pl/Tm/Pt",font2);
	       cell = new PdfPCell(new Phrase(f3));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	       Phrase f4=new Phrase("Sum Assured",font2);
	       cell = new PdfPCell(new Phrase(f4));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	       Phrase f5=new Phrase("Bonus",font2);
	       cell = new PdfPCell(new Phrase(f5));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	       Phrase f6=new Phrase("FAB",font2);
	       cell = new PdfPCell(new Phrase(f6));
	       cell.setBackgroundColor(this.bColor );         
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	       cell.setUseAscender(true);
	       cell.setBorderColor(BaseColor.LIGHT_GRAY);
	       table.addCell(cell);
	       
	      
	       
	       Font font3 = FontFactory.getFont("Helvetica-Bold",10);
	       font3.setColor(BaseColor.BLACK);
	       
	       if(iRowCount>0)
	       {
	       	while(C.moveToNext())
	       	{
	       		Phrase f11=new Phrase(C.getString(1),font3);
	               cell = new PdfPCell(new Phrase(f11));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	               
	               // Column 2 goes through ConvertToDate before printing.
	               Phrase f12=new Phrase(""+ds.ConvertToDate(C.getString(2)),font3);
	               cell = new PdfPCell(new Phrase(f12));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	               
	               // Builds the Pl/Tm/Pt value from columns 3, 4 and 5. Java string concatenation
	               // prints a null column as the text "null".
	               Phrase f13=new Phrase(""+(C.getString(3)+"/"+C.getString(4)+"/"+C.getString(5)),font3);
	               cell = new PdfPCell(new Phrase(f13));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	               
	               Phrase f14=new Phrase(clsFunctions.fnIntwithComma(C.getString(7)),font3);
	               cell = new PdfPCell(new Phrase(f14));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	               
	               // SELECT * makes every index in this loop depend on the table's column order.
	               // Reading columns 30 and 31 needs at least 32 columns, or getString throws.
	               Phrase f15=new Phrase(clsFunctions.fnIntwithComma(C.getString(30)),font3);
	               cell = new PdfPCell(new Phrase(f15));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	               
	               Phrase f16=new Phrase(clsFunctions.fnIntwithComma(C.getString(31)),font3);
	               cell = new PdfPCell(new Phrase(f16));
	               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	               cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	               cell.setUseAscender(true);
	               cell.setBorderColor(BaseColor.LIGHT_GRAY);
	               table.addCell(cell);
	       	}
	       	
	       	
	           
	       	// This total row uses black text with no background, unlike the coloured total row of
	       	// the special-plan table.
	       	Font fontT = FontFactory.getFont("Helvetica-Bold",9);
	           fontT.setColor(BaseColor.BLACK);
	          
	       	// The empty cells put the Sum Assured total in the fourth column, under its header.
	       	// The cells after it stay blank.
	       	Phrase fT1=new Phrase("",fontT);
	           cell = new PdfPCell(new Phrase(fT1));                    
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           Phrase fT2=new Phrase("",fontT);
	           cell = new PdfPCell(new Phrase(fT2));             
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           Phrase fT3=new Phrase(""+"",fontT);
	           cell = new PdfPCell(new Phrase(fT3));             
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           // Sums rows whose TG_Primekey equals iPrimeKey, while the rows above are filtered
	           // by QuoNo. The total matches the listed rows only when both fields hold the same
	           // key.
	           Phrase fT4=new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(SumAssured) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey+"")),fontT);
	           cell = new PdfPCell(new Phrase(fT4));             
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           Phrase fT5=new Phrase(""+"",fontT);
	           cell = new PdfPCell(new Phrase(fT5));             
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	           Phrase fT6=new Phrase(""+"",fontT);
	           cell = new PdfPCell(new Phrase(fT6));             
	           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	           cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	           cell.setUseAscender(true);
	           cell.setBorderColor(BaseColor.LIGHT_GRAY);
	           table.addCell(cell);
	           
	       	
	       }
	      
	       
	      

	       return table;
	   } 
	
	
	

}
