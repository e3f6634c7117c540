package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

// Builds the PDF tables for the plan descriptions and the cash flow report.
public class CocktailPlanOption extends Activity {

    BaseColor RptRowStyle2;
    /**
     * dbMaster serves plan names and descriptions, and db serves the quote's own plan and
     * settlement rows.
     */
    private SQLiteDatabase dbMaster,db;
    
    EditText txtsmstagline;
      
    /**
     * This color is used for the title fonts and the header cell backgrounds.
     */
    BaseColor bColor=BaseColor.ORANGE;
    
    CommonFunctions clsFunctions=new CommonFunctions();
    
    int i=1;
    /**
     * A field initializer runs once per instance, so later changes to iPrimeKey are not seen by
     * this object.
     */
    int QuoNo=iPrimeKey;
    
    
    /*Create Plan Description Table*/
    public PdfPTable createPlanDescTable() {
    	
    	// One column: each plan contributes a name row followed by a description row.
    	PdfPTable t = new PdfPTable(1);
        
    	String strplans="",strFetchPlan="Select Plans_Primekey From PRShinePlans Where ShinePlan_Primekey="+QuoNo;
        Cursor crsrPlanDesc=db.rawQuery(strFetchPlan, null);
        int intCount=crsrPlanDesc.getCount();
        
    		// When the quote has no plans, an empty one-column table is returned and no width
    		// percentage is ever set.
    		if(intCount>0)
    		{
    			while(crsrPlanDesc.moveToNext()){
    				
    			// The width is set only once a row exists. Repeating it each pass has no further
    			// effect.
    			t.setWidthPercentage(100f);
	        	// strplans is the bare concatenation of keys already printed, and a key is skipped
	        	// when its text occurs anywhere in that string.
	        	if(!strplans.contains(crsrPlanDesc.getString(0)))
	        	{
	        		strplans=strplans+crsrPlanDesc.getString(0);
	        		// Each plan needs two extra lookups against dbMaster, one for the name and one
	        		// for the description.
	        		String StrPlanName="Plan-: "+crsrPlanDesc.getString(0)+"("+clsFunctions.GETSINGLEStr(dbMaster,"Select PlanName From PlanMaster Where PlanNo="+crsrPlanDesc.getString(0))+")";
	        		String StrPlanTitle=clsFunctions.GETSINGLEStr(dbMaster,"Select PDetails From PlanMasterDesc Where Plan="+crsrPlanDesc.getString(0));
	        		
		        	Font f=FontFactory.getFont(FontFactory.TIMES_BOLD,28.0f);
		            f.setColor(bColor);
		            PdfPCell c1 = new PdfPCell(new Phrase(new Phrase(StrPlanName,f)));
		            c1.setBackgroundColor(BaseColor.WHITE);	        
		            c1.setFixedHeight(35f);
		            c1.setUseAscender(true);
		            c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		            c1.setColspan(9);
		            t.addCell(c1);
	
		            Font f1=FontFactory.getFont(FontFactory.HELVETICA_BOLD,12.0f);
		            f1.setColor(BaseColor.BLACK);
		            PdfPCell c2 = new PdfPCell(new Phrase(new Phrase(StrPlanTitle,f1)));
		            c2.setBackgroundColor(RptRowStyle2);	        
		            c2.setUseAscender(true);
		            c2.setColspan(9);
		            t.addCell(c2);
	        	}
    			}
    		}
    		
        return t;
    }
    
    /*Create Plan CashFlow Table*/
	public PdfPTable createCashFlowTable() {
	    
		// Eleven columns: title, tagline, header, one row per settlement record, then a totals
		// row.
		PdfPTable tCashFlow= new PdfPTable(11);
		tCashFlow.setHorizontalAlignment(Element.ALIGN_CENTER);
		// The width is locked to A4 width minus 20 points, 595 - 20 = 575, so it does not depend
		// on the page margins.
		tCashFlow.setTotalWidth(PageSize.A4.getWidth()-20);     
		tCashFlow.setLockedWidth(true);
        
		Font fCFTitle=FontFactory.getFont(FontFactory.TIMES_BOLD,38.0f);
		fCFTitle.setColor(bColor);
        PdfPCell cCFTitle = new PdfPCell(new Phrase(new Phrase("Cash Flow",fCFTitle)));
        cCFTitle.setBackgroundColor(BaseColor.WHITE);	        
        cCFTitle.setFixedHeight(40f);
        cCFTitle.setUseAscender(true);
        cCFTitle.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cCFTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Spanning all 11 columns makes the title its own full row.
        cCFTitle.setColspan(11);
        tCashFlow.addCell(cCFTitle);
        
        
        
        // Rows come out in ascending InstallmentDate order, which sets the top-to-bottom order of
        // the printed years.
        Cursor crsrMSettlement = db.rawQuery("Select * From QryMSettlement Where QuoNo="+QuoNo+" Order by InstallmentDate Asc", null);
		int iCount1=crsrMSettlement.getCount();
        
        // The tagline is read from the EditText each time the method runs, so it reflects the
        // current field text, not a value fixed at construction.
        PdfPCell cTaglinePuc = new PdfPCell(new Phrase(new Phrase(txtsmstagline.getText().toString(),FontFactory.getFont(FontFactory.HELVETICA_BOLD,16.0f))));
        cTaglinePuc.setFixedHeight(24f);
        cTaglinePuc.setBackgroundColor(new BaseColor(255,255,255));
        cTaglinePuc.setHorizontalAlignment(Element.ALIGN_CENTER);
        cTaglinePuc.setUseAscender(true);
        cTaglinePuc.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cTaglinePuc.setColspan(11);
        tCashFlow.addCell(cTaglinePuc);
        
        cTaglinePuc.setRowspan(iCount1+1);
        
        Font fCHeader=FontFactory.getFont(FontFactory.HELVETICA_BOLD,9.0f);
        fCHeader.setColor(BaseColor.WHITE);
        // Header cells are added in the column order the data rows must follow. Adding, removing
        // or reordering one means changing the row cells, the totals row and both width arrays,
        // keeping 11 in each.
        PdfPCell C6 = new PdfPCell(new Phrase(new Phrase("Year",fCHeader)));
        C6.setBackgroundColor(bColor);
        C6.setHorizontalAlignment(Element.ALIGN_CENTER);
        C6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C6.setUseAscender(true);
        C6.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C6);
           
        PdfPCell C1 = new PdfPCell(new Phrase(new Phrase("Age",fCHeader)));
        C1.setBackgroundColor(bColor);
        C1.setHorizontalAlignment(Element.ALIGN_CENTER);
        C1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C1.setUseAscender(true);
        C1.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C1);
        
        PdfPCell C2 = new PdfPCell(new Phrase(new Phrase("Natural Riskcover",fCHeader)));
        C2.setBackgroundColor(bColor);
        C2.setHorizontalAlignment(Element.ALIGN_CENTER);
        C2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C2.setUseAscender(true);
        C2.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C2);
        
        PdfPCell C8 = new PdfPCell(new Phrase(new Phrase("Accidental Riskcover",fCHeader)));
        C8.setBackgroundColor(bColor);
        C8.setHorizontalAlignment(Element.ALIGN_CENTER);
        C8.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C8.setUseAscender(true);
        C8.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C8);
        
        PdfPCell C3 = new PdfPCell(new Phrase(new Phrase("Annual Premium",fCHeader)));
        C3.setBackgroundColor(bColor);
        C3.setHorizontalAlignment(Element.ALIGN_CENTER);
        C3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C3.setUseAscender(true);
        C3.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C3);
        
        PdfPCell C9 = new PdfPCell(new Phrase(new Phrase("Tax Saved",fCHeader)));
        C9.setBackgroundColor(bColor);
        C9.setHorizontalAlignment(Element.ALIGN_CENTER);
        C9.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C9.setUseAscender(true);
        C9.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C9);
        
        PdfPCell C7 = new PdfPCell(new Phrase(new Phrase("Net Premium",fCHeader)));
        C7.setBackgroundColor(bColor);
        C7.setHorizontalAlignment(Element.ALIGN_CENTER);
        C7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C7.setUseAscender(true);
        C7.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C7);
        
        PdfPCell C10 = new PdfPCell(new Phrase(new Phrase("LIC Returns",fCHeader)));
        C10.setBackgroundColor(bColor);
        C10.setHorizontalAlignment(Element.ALIGN_CENTER);
        C10.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C10.setUseAscender(true);
        C10.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C10);
        
        PdfPCell C5 = new PdfPCell(new Phrase(new Phrase("Net Returns",fCHeader)));
        C5.setBackgroundColor(bColor);
        C5.setHorizontalAlignment(Element.ALIGN_CENTER);
        C5.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C5.setUseAscender(true);
        C5.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C5);
        
        PdfPCell C51 = new PdfPCell(new Phrase(new Phrase("Surrender Value",fCHeader)));
        C51.setBackgroundColor(bColor);
        C51.setHorizontalAlignment(Element.ALIGN_CENTER);
        C51.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C51.setUseAscender(true);
        C51.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C51);
        
        PdfPCell C52 = new PdfPCell(new Phrase(new Phrase("Loan Value",fCHeader)));
        C52.setBackgroundColor(bColor);
        C52.setHorizontalAlignment(Element.ALIGN_CENTER);
        C52.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C52.setUseAscender(true);
        C52.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C52);
        
        
        Font fContent;Font fTotal;Font fTotalGreen;
        
        // When fnGetAge4Chart(2) contains "Ch", body text drops to 7pt and the alternate widths at
        // 396 are used. The same test is repeated at 310 and 396 and must stay consistent with
        // this one.
        if(fnGetAge4Chart(2).contains("Ch"))
        { fContent=FontFactory.getFont(FontFactory.HELVETICA_BOLD,7.0f);}
        else
        { fContent=FontFactory.getFont(FontFactory.HELVETICA_BOLD,8.0f);}
        fContent.setColor(BaseColor.BLACK);
        
        fTotal=FontFactory.getFont(FontFactory.HELVETICA_BOLD,8.0f);
        // Premium-side figures print in red and return-side figures in green, both in the row
        // cells and in the totals.
        fTotal.setColor(BaseColor.RED);
        
        fTotalGreen=FontFactory.getFont(FontFactory.HELVETICA_BOLD,8.0f);
        fTotalGreen.setColor(new BaseColor(0,110,0));
        
        int iChartCounter=0;
        // With no settlement rows, the table holds only the title, tagline, header and totals
        // rows.
        if(iCount1>0)
        {
        	while (crsrMSettlement.moveToNext()) {
        		
        		// This takes the first four characters of column 1. A null value or one shorter
        		// than four characters throws and ends the report.
        		PdfPCell C11 = new PdfPCell(new Phrase(new Phrase(crsrMSettlement.getString(1).substring(0,4),fContent)));
                C11.setHorizontalAlignment(Element.ALIGN_CENTER);
                C11.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C11.setUseAscender(true);
                C11.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C11);
                
                // iChartCounter starts at 0 and rises once per cursor row, so row n asks
                // fnGetAge4Chart for index n.
                PdfPCell C12 = new PdfPCell(new Phrase(new Phrase(fnGetAge4Chart(iChartCounter),fContent)));
                C12.setHorizontalAlignment(Element.ALIGN_CENTER);
                C12.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C12.setUseAscender(true);
                C12.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C12);
                
                iChartCounter=iChartCounter+1;
                
                PdfPCell C13 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(3)),fContent)));
                C13.setHorizontalAlignment(Element.ALIGN_CENTER);
                C13.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C13.setUseAscender(true);
                C13.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C13);

                PdfPCell C14 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(4)),fContent)));
                C14.setHorizontalAlignment(Element.ALIGN_CENTER);
                C14.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C14.setUseAscender(true);
                C14.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C14);

                PdfPCell C15 = new PdfPCell(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(5)),fTotal));
                C15.setHorizontalAlignment(Element.ALIGN_CENTER);
                C15.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C15.setUseAscender(true);
                C15.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C15);

                PdfPCell C16 = new PdfPCell(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(6)),fTotalGreen));
                C16.setHorizontalAlignment(Element.ALIGN_CENTER);
                C16.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C16.setUseAscender(true);
                C16.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C16);

                PdfPCell C17 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(7)),fTotal)));
                C17.setHorizontalAlignment(Element.ALIGN_CENTER);
                C17.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C17.setUseAscender(true);
                C17.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C17);

                PdfPCell C53 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(8)),fTotalGreen)));
                C53.setHorizontalAlignment(Element.ALIGN_CENTER);
                C53.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C53.setUseAscender(true);
                C53.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C53);

                //Net returns: LIC returns minus annual premium
                long lngProfitDifference=(Long.parseLong(crsrMSettlement.getString(8))-Long.parseLong(crsrMSettlement.getString(5)));
                // The difference is parsed from the raw text of columns 8 and 5, so empty, null or
                // decimal text there throws NumberFormatException and aborts the whole table. For
                // example, 150000 minus 20000 gives 130000.
                PdfPCell C5P = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(""+lngProfitDifference),fContent)));
                C5P.setHorizontalAlignment(Element.ALIGN_CENTER);
                C5P.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C5P.setUseAscender(true);
                C5P.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C5P);
                
                // Surrender Value is read from column 12 and Loan Value from column 10. The cell
                // order follows the header order, not the cursor column order.
                PdfPCell C54 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(12)),fContent)));
                C54.setHorizontalAlignment(Element.ALIGN_CENTER);
                C54.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C54.setUseAscender(true);
                C54.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C54);

                PdfPCell C18 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(crsrMSettlement.getString(10)),fContent)));
                C18.setHorizontalAlignment(Element.ALIGN_CENTER);
                C18.setVerticalAlignment(Element.ALIGN_MIDDLE);
                C18.setUseAscender(true);
                C18.setBorderColor(BaseColor.LIGHT_GRAY);
                tCashFlow.addCell(C18);
        	}
        }
        
        // Reassigning fCHeader here leaves the header cells unchanged, because their phrases keep
        // the earlier Font object; from here on it styles only the totals row.
        if(fnGetAge4Chart(2).contains("Ch"))
        { fCHeader=FontFactory.getFont(FontFactory.HELVETICA_BOLD,7.0f);}
        else
        { fCHeader=FontFactory.getFont(FontFactory.HELVETICA_BOLD,8.0f);}
        fCHeader.setColor(BaseColor.BLACK);
        
        /*To Display Chart Total*/
        PdfPCell C11T = new PdfPCell(new Phrase(new Phrase("",fCHeader)));
        C11T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C11T.setUseAscender(true);
        C11T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C11T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C11T);
        

        // The totals row must add exactly 11 cells: three blanks, the label, five sums under
        // Annual Premium through Net Returns, then two blanks. iText does not render a row left
        // incomplete, and extra cells would shift into a new row.
        PdfPCell C12T = new PdfPCell(new Phrase(new Phrase("",fCHeader)));
        C12T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C12T.setUseAscender(true);
        C12T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C12T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C12T);

        PdfPCell C13T = new PdfPCell(new Phrase(new Phrase("",fCHeader)));
        C13T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C13T.setUseAscender(true);
        C13T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C13T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C13T);
        
        PdfPCell C8T = new PdfPCell(new Phrase(new Phrase("Total : ",fCHeader)));
        C8T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C8T.setUseAscender(true);
        C8T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C8T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C8T);
        
        PdfPCell C15T = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumOfAnnualPremium) From QryMSettlement")),fTotal)));
        C15T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C15T.setUseAscender(true);
        C15T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C15T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C15T);

        PdfPCell C16T = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumOfTaxSaved) From QryMSettlement")),fTotalGreen)));
        C16T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C16T.setUseAscender(true);
        C16T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C16T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C16T);

        PdfPCell C17T = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumOfNettPremium) From QryMSettlement")),fTotal)));
        C17T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C17T.setUseAscender(true);
        C17T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C17T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C17T);

        PdfPCell C18T = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumOfReturnsFromLIC) From QryMSettlement")),fTotalGreen)));
        C18T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C18T.setUseAscender(true);
        C18T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C18T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C18T);
        
        // This sums the per-row difference in SQL, which equals the summed returns minus the
        // summed premiums: rows of (50000-20000) and (80000-20000) give 90000 either way.
        PdfPCell C18TM = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db,"Select Sum(SumOfReturnsFromLIC-SumOfAnnualPremium) From QryMSettlement")),fCHeader)));
        C18TM.setHorizontalAlignment(Element.ALIGN_CENTER);
        C18TM.setUseAscender(true);
        C18TM.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C18TM.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C18TM);
           
        PdfPCell C19T = new PdfPCell(new Phrase(new Phrase("",fCHeader)));
        C19T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C19T.setUseAscender(true);
        C19T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C19T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C19T);

        PdfPCell C20T = new PdfPCell(new Phrase(new Phrase("",fCHeader)));
        C20T.setHorizontalAlignment(Element.ALIGN_CENTER);
        C20T.setUseAscender(true);
        C20T.setVerticalAlignment(Element.ALIGN_MIDDLE);
        C20T.setBorderColor(BaseColor.LIGHT_GRAY);
        tCashFlow.addCell(C20T);

        // setWidths treats these as relative weights and throws DocumentException unless there are
        // exactly 11, one per column. Each array sums to 100, so each entry is a percentage of the
        // 575-point table; the Year column gets 5% (28.75pt) in the "Ch" layout and 6% (34.5pt)
        // otherwise.
        try {
        	if(fnGetAge4Chart(2).contains("Ch"))
			tCashFlow.setWidths(new float[]{5,8,10,11,9,8,10,10,10,10,9});
        	else
        	tCashFlow.setWidths(new float[]{6,5,10,11,9,9,10,10,10,10,10});
		} catch (DocumentException e) {
			// On a width failure the table is still returned, with the equal default column widths
			// it was created with.
			Toast.makeText(getBaseContext(),e.toString(), Toast.LENGTH_LONG).show();
		}
        
        return tCashFlow;
	}
 
}
