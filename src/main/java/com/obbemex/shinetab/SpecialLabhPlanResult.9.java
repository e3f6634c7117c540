package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import com.github.mikephil.charting.charts.PieChart;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Builds the iText tables and chart image for the quotation PDF. db and dbMaster must be open
 * before any table method runs, because they are used without checks.
 */
public class SpecialLabhPlanResult extends Activity {

	private SQLiteDatabase db, dbMaster;
	PieChart idPieChartReturns;
	BaseColor bColor = new BaseColor(0, 124, 194);
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	int numRows = 0;
	String QuoNo = "1";
	
	 public PdfPTable createRiderDetail() {

			PdfPTable table = new PdfPTable(4);
			// The table fills 90% of the page width, leaving a margin on both sides.
			table.setWidthPercentage(90);
			String ShortName="";
			Font fontHelveticaNormal = FontFactory.getFont("Helvetica", 13);
		    fontHelveticaNormal.setColor(bColor);
		    fontHelveticaNormal.setColor(BaseColor.BLACK);
		    String[] DShortName = new String[2];
		    String[] DSumAssured = new String[2];
		    String[] DRiderTerm = new String[2];
		    String[] DRiderPrem = new String[2];

		    // The four per-rider arrays have two slots each, so this layout expects the rider
		    // query to return at most two rows.
		    int[] Riderprem = new int[2]; 

		    PdfPCell row33 = new PdfPCell(new Phrase(new Phrase("Rider Name", fontHelveticaNormal)));
		   
		    row33.setBackgroundColor(new BaseColor(248, 248, 248));
		    row33.setHorizontalAlignment(Element.ALIGN_LEFT);
			row33.setVerticalAlignment(Element.ALIGN_MIDDLE);
			row33.setPadding(7);
			// Vertical centring uses the font's ascender, so the text sits in the middle of the
			// 7-point padding.
			row33.setUseAscender(true);
			row33.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(row33);
			
			row33 = new PdfPCell(new Phrase(new Phrase("Sum Assured", fontHelveticaNormal)));
		    
		    row33.setBackgroundColor(new BaseColor(248, 248, 248));
		    row33.setHorizontalAlignment(Element.ALIGN_RIGHT);
			row33.setVerticalAlignment(Element.ALIGN_MIDDLE);
			row33.setUseAscender(true);
			row33.setPadding(7);
			row33.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(row33);
			
			row33 = new PdfPCell(new Phrase(new Phrase("Rider Term", fontHelveticaNormal)));

		    row33.setBackgroundColor(new BaseColor(248, 248, 248));
		    row33.setHorizontalAlignment(Element.ALIGN_RIGHT);
			row33.setVerticalAlignment(Element.ALIGN_MIDDLE);
			row33.setPadding(7);
			row33.setUseAscender(true);
			row33.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(row33);
			
		    row33 = new PdfPCell(new Phrase(new Phrase("Premium", fontHelveticaNormal)));

		    row33.setBackgroundColor(new BaseColor(248, 248, 248));
		    row33.setHorizontalAlignment(Element.ALIGN_RIGHT);
			row33.setVerticalAlignment(Element.ALIGN_MIDDLE);
			row33.setUseAscender(true);
			row33.setPadding(7);
			row33.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(row33);
			
			try{
				
				// PayMode is read once and used to convert every rider premium to the same payment
				// mode.
				String strPP=clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=1");
				Cursor CRider=db.rawQuery("Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=1 Order by ShinePlanDetail_Primekey", null);
		    	numRows=CRider.getCount();
		    	if(numRows>0){
		    		int idx=0;
		    		while(CRider.moveToNext()){
		    			ShortName=CRider.getString(2);

		    			// The rider ID from column 2 is joined straight into the master query, and
		    			// the word "Rider" is then stripped, so "X Rider" is shown as "X".
		    			DShortName[idx] = ds.getSingleStr(dbMaster,"Select RiderShortName From RiderMaster Where RiderID="+ShortName);
		    			DShortName[idx]=DShortName[idx].replace("Rider", "").trim();
		    			DSumAssured[idx] = CRider.getString(3);
		    			DSumAssured[idx] = clsFunctions.fnIntwithComma(DSumAssured[idx]);
		    			DRiderTerm[idx] = CRider.getString(4);
		    			// Column 6 must parse as an int. A parse or lookup failure jumps to the
		    			// catch below, and the table keeps only the cells added before it.
		    			Riderprem[idx] =prcCalculateModewiseRiderPrem(Integer.parseInt(CRider.getString(6)),strPP);
		    			
		    			DRiderPrem[idx] = ""+Riderprem[idx];
		    			
		    			PdfPCell row32 = new PdfPCell(new Phrase(new Phrase(DShortName[idx], fontHelveticaNormal)));
		    		    
		    		    // The first rider row is white and any later row is light grey, which
		    		    // matches the header shade.
		    		    if(idx==0)
		    		    	row32.setBackgroundColor(BaseColor.WHITE);
		    		    else
		    		    	row32.setBackgroundColor(new BaseColor(248, 248, 248));
		    		    row32.setHorizontalAlignment(Element.ALIGN_LEFT);
		    			row32.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    			row32.setPadding(7);
		    			row32.setUseAscender(true);
		    			row32.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row32);
				  
		    			row32 = new PdfPCell(new Phrase(new Phrase(String.valueOf(DSumAssured[idx]), fontHelveticaNormal)));
		    		    
		    			if(idx==0)
		    		    	row32.setBackgroundColor(BaseColor.WHITE);
		    		    else
		    		    	row32.setBackgroundColor(new BaseColor(248, 248, 248));
		    			row32.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			row32.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    			row32.setUseAscender(true);
		    			row32.setPadding(7);
		    			row32.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row32);
		    		
		    			row32 = new PdfPCell(new Phrase(new Phrase(String.valueOf(DRiderTerm[idx]), fontHelveticaNormal)));
		    		    
		    			if(idx==0)
		    		    	row32.setBackgroundColor(BaseColor.WHITE);
		    		    else
		    		    	row32.setBackgroundColor(new BaseColor(248, 248, 248));
		    			row32.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			row32.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    			row32.setPadding(7);
		    			row32.setUseAscender(true);
		    			row32.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row32);
		    			
		    			row32 = new PdfPCell(new Phrase(new Phrase(String.valueOf(clsFunctions.fnIntwithComma(DRiderPrem[idx])), fontHelveticaNormal)));
		    		    
		    			if(idx==0)
		    		    	row32.setBackgroundColor(BaseColor.WHITE);
		    		    else
		    		    	row32.setBackgroundColor(new BaseColor(248, 248, 248));
		    			row32.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			row32.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    			row32.setUseAscender(true);
		    			row32.setPadding(7);
		    			row32.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row32);
		    			
		    			idx += 1;
		    		}
		    		CRider.close();
		    		
		    	}else {
		    		PdfPCell row32 = new PdfPCell(new Phrase(new Phrase("Rider(s) not selected.", fontHelveticaNormal)));

		    		row32.setBackgroundColor(new BaseColor(248, 248, 248));
		    	    row32.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		row32.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    		row32.setPadding(7);
		    		// A single cell spanning all four columns fills the row when no riders are
		    		// stored.
		    		row32.setColspan(4);
		    		row32.setUseAscender(true);
		    		row32.setBorderColor(BaseColor.LIGHT_GRAY);
		    		table.addCell(row32);
		         }
		    	CRider.close();
			} catch(Exception e){
				e.printStackTrace();
				
			}
			return table;
		}
	 
	public PdfPTable createMedicalTable() {

			PdfPTable table = new PdfPTable(2);
			table.setWidthPercentage(90);
				
				int Age=0, ITax = 0;
				long SUC=0, TotalSUC =0, SUCAmt=0;
				double tmpSUC=0;
				
				Cursor CTouchTest = db.rawQuery("Select * From PRPremiumCalc Where ShinePlan_Primekey=1 Order by QuotID", null);
					
		    		// With no plan rows the method returns a two-column table with no cells.
		    		if(CTouchTest.getCount()>0){
		    			while(CTouchTest.moveToNext()){
		    				int intPlansPrimkey=0;
		    				intPlansPrimkey=Integer.parseInt(CTouchTest.getString(3));
		    				
	  			    		// Age comes from the client and not from the row, so every row yields
	  			    		// the same value and the last assignment is the one used.
	  			    		Age = Integer.parseInt(clsFunctions.fnGetClientAge());
		    				SUC = Long.parseLong(CTouchTest.getString(7));
		    				// ITax is refreshed only when column 5 equals 1; otherwise the value
		    				// from an earlier row, or the initial 0, is subtracted for plans 816,
		    				// 817, 916 and 917.
		    				if(Integer.parseInt(CTouchTest.getString(5))==1)
		    					ITax=Integer.parseInt(CTouchTest.getString(20));
		    				    				
			    			// Sum under consideration depends on the plan: loaded, reduced by tax, or excluded
			    			boolean okVal = (intPlansPrimkey == 915)|(intPlansPrimkey == 821)|(intPlansPrimkey == 822);
			    			if(okVal){
			    				// Going through a double and casting back truncates toward zero:
			    				// 333333 * 1.25 = 416666.25 becomes 416666.
			    				tmpSUC=(double)SUC;
			    				tmpSUC = tmpSUC*1.25;
			    				SUCAmt = (long) tmpSUC;
			    			}else if((intPlansPrimkey == 816)|(intPlansPrimkey == 817)|(intPlansPrimkey == 916)|(intPlansPrimkey == 917)){
			    				// The tax amount is taken off the sum, e.g. 500000 - 20000 =
			    				// 480000.
			    				SUCAmt = SUC-ITax;
			    			}else if((intPlansPrimkey == 189)|(intPlansPrimkey == 857))
			    				SUCAmt = 0;
			    			else 
			    				SUCAmt = SUC;
		    					            		
		            		TotalSUC =TotalSUC+SUCAmt;
		            		
		            	}
		    			CTouchTest.close();
		    			
		    			Cursor CRiders = db.rawQuery("Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey=1", null);
		    			while(CRiders.moveToNext()){
		    				// Only riders whose ID column equals 2 add their sum assured (column
		    				// 3) to TotalSUC; other riders do not affect the medical test.
		    				if(Integer.parseInt(CRiders.getString(2))==2){
		    					SUCAmt=Long.parseLong(CRiders.getString(3));
		    					TotalSUC =TotalSUC+SUCAmt;
		    				}
		    			}
		    			CRiders.close();
		    		
		    			Font f3 = FontFactory.getFont("Helvetica", 13);
		    			PdfPCell row4 = new PdfPCell(new Phrase("Medical Test", f3));
		    		
					    row4.setHorizontalAlignment(Element.ALIGN_LEFT);
						row4.setVerticalAlignment(Element.ALIGN_MIDDLE);
						row4.setUseAscender(true);
						row4.setPadding(7);
						row4.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row4);
				    
					    // The medical test text depends only on the client's age and the combined
					    // TotalSUC of plans and qualifying riders.
					    String MedicalTest = gc.fnMedicalTest4Combinations(dbMaster, Age, TotalSUC);
					    // The plan-855 lookup runs over every row with ShinePlan_Primekey 1; the
					    // Urinary Cotinine Test is appended only when that plan is present in the
					    // quote.
					    Long lCCOdeBMI = Long.valueOf(clsFunctions.GETSINGLEDbl(db, "Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=855 And ShinePlan_Primekey=1"));
		    			if(lCCOdeBMI ==855)
		    				MedicalTest = MedicalTest+", "+"Urinary Cotinine Test(UCT)";
				    
				    	row4 = new PdfPCell(new Phrase(MedicalTest, f3));
				    	row4.setHorizontalAlignment(Element.ALIGN_RIGHT);
						row4.setVerticalAlignment(Element.ALIGN_MIDDLE);
						row4.setUseAscender(true);
						row4.setPadding(7);
						row4.setBorderColor(BaseColor.LIGHT_GRAY);
		    			table.addCell(row4);
		    			return table;
		    		}
			
			return table;
		}
	
	 public PdfPTable createMedicalTableOld() {
		 
		 	PdfPTable table = new PdfPTable(2);
			table.setWidthPercentage(100);
			PdfPCell row4;
			Font fontHeaderPolicyDetails = FontFactory.getFont("Times-Bold", 38);
			fontHeaderPolicyDetails.setColor(bColor);
				   row4 = new PdfPCell(new Phrase(new Phrase("Medical Requirment(s)",fontHeaderPolicyDetails)));
				   row4.setFixedHeight(40f);
				   row4.setBackgroundColor(BaseColor.WHITE);
				   row4.setUseAscender(true);
				   row4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				   row4.setHorizontalAlignment(Element.ALIGN_CENTER);

				  String sqlTotalSUC="", MedicalTest="";
				   int Age = 0, ITax = 0;
				   int cntTotalLives=0;
				   long SUC = 0, TotalSUC =0, SUCAmt =0;
				    // QuoNo is joined into the SQL text, so it must stay a plain numeric key.
				    sqlTotalSUC = "Select * From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo+" Order by QuotID";
				    Cursor CTouchTest = db.rawQuery(sqlTotalSUC, null);
					cntTotalLives=CTouchTest.getCount();
            		row4.setColspan(2);
            		table.addCell(row4);
            		
				    row4.setRowspan(cntTotalLives+1);
				    
				    Font fontTableHeaderTBPlan = FontFactory.getFont("Helvetica-Bold", 9);
				    fontTableHeaderTBPlan.setColor(BaseColor.WHITE);
				    PdfPCell row41 = new PdfPCell(new Phrase(new Phrase("Client Name",fontTableHeaderTBPlan)));
				    
				    row41.setBackgroundColor(bColor);
				    row41.setHorizontalAlignment(Element.ALIGN_CENTER);
				    row41.setVerticalAlignment(Element.ALIGN_MIDDLE);
				    row41.setUseAscender(true);
				    row41.setBorderColor(BaseColor.LIGHT_GRAY);
				    table.addCell(row41);
				    
				    row41 = new PdfPCell(new Phrase(new Phrase("Medical Test",fontTableHeaderTBPlan)));
					row41.setBackgroundColor(bColor);
				    row41.setHorizontalAlignment(Element.ALIGN_CENTER);
				    row41.setVerticalAlignment(Element.ALIGN_MIDDLE);
				    row41.setUseAscender(true);
				    row41.setBorderColor(BaseColor.LIGHT_GRAY);
				    table.addCell(row41);
				    
				    Font font10Arial = FontFactory.getFont("Helvetica-Bold", 10);
				    if(cntTotalLives>0){
					int intPlansPrimkey=0;
		            	while(CTouchTest.moveToNext()){
		            		intPlansPrimkey=Integer.parseInt(CTouchTest.getString(3));
		            		Age = Integer.parseInt(clsFunctions.fnGetClientAge());
		            		SUC = Long.parseLong(CTouchTest.getString(7));
		            		
		            		if(Integer.parseInt(CTouchTest.getString(5))==1)
		            			ITax =Integer.parseInt(CTouchTest.getString(20));
		            		
		            		boolean okVal = (intPlansPrimkey == 915)|(intPlansPrimkey == 815)|(intPlansPrimkey == 821)|(intPlansPrimkey == 921)|(intPlansPrimkey == 822);
		            		if(okVal){
		            			// In this variant plans 815 and 921 are also loaded by 25%, and
		            			// only plan 189 is excluded.
		            			SUCAmt = (long) (SUC*1.25);
		            		}else if((intPlansPrimkey == 816)|(intPlansPrimkey == 817)|(intPlansPrimkey == 916)|(intPlansPrimkey == 917)){
		            			SUCAmt = SUC-ITax;
		            		}else if(intPlansPrimkey == 189)
		            			SUCAmt = 0;
		            		else 
		            			SUCAmt = SUC;
				            		
		            		TotalSUC =TotalSUC+SUCAmt;
		            	}
		            	CTouchTest.close();
		            	
		            	Cursor CRiders = db.rawQuery("Select * From PRPremiumCalcRiders Where ShinePlanMaster_Primekey="+QuoNo, null);
		            	while(CRiders.moveToNext()){
		            		if(Integer.parseInt(CRiders.getString(2))==2){
		            			SUCAmt=Long.parseLong(CRiders.getString(3));
		            			TotalSUC =TotalSUC+SUCAmt;
		            		}
		            	}
		            	CRiders.close();
		                     	
	            		// One summary cell shows the client name, age and comma-formatted TotalSUC
	            		// for all rows together.
	            		row41 = new PdfPCell(new Phrase(new Phrase(clsFunctions.fnGetClientName()+" (Age- "+Integer.parseInt(clsFunctions.fnGetClientAge())+"), Total SUC- "+clsFunctions.fnIntwithComma(""+TotalSUC),font10Arial)));
	            		row41.setHorizontalAlignment(Element.ALIGN_CENTER);
	            		row41.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            		row41.setUseAscender(true);
	            		row41.setBorderColor(BaseColor.LIGHT_GRAY);
	            		table.addCell(row41);
	            		
	            		MedicalTest = gc.fnMedicalTest4Combinations(dbMaster,Age,TotalSUC);
	                    
	            		row41 = new PdfPCell(new Phrase(new Phrase(MedicalTest,font10Arial)));
			        	row41.setHorizontalAlignment(Element.ALIGN_CENTER);
	            		row41.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            		row41.setUseAscender(true);
	            		row41.setBorderColor(BaseColor.LIGHT_GRAY);
	            		table.addCell(row41);
					}
		return table;
		}
	
	/**
	 * Returns null when the chart is unset or its drawing cache cannot be built, since the
	 * exception is swallowed.
	 */
	public Bitmap prcGetChartBitmap() { Bitmap bmp=null;
		try{
			idPieChartReturns.buildDrawingCache();
			bmp=idPieChartReturns.getDrawingCache();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return bmp;
	}

	// Inserts commas using Indian digit grouping (e.g. 12,34,567); longer than 10 digits gives ""
	public String AmountwithComma(String strNumber)
	{
		// Expects digits only. A leading minus counts toward the length, so "-1234" is treated as
		// five characters and gives "-1,234". A null input throws on length().
		int L = strNumber.length();
		switch (L) {
			case 0:
			case 1:
			case 2:
			case 3:
				// Up to three digits are returned unchanged.
				break;
			case 4:
				strNumber = strNumber.charAt(0) + "," + strNumber.substring(1);
				break;
			case 5:
				strNumber = strNumber.substring(0, 2) + "," + strNumber.substring(2);
				break;
			case 6:
				strNumber = strNumber.charAt(0) + "," + strNumber.substring(1, 3) + "," + strNumber.substring(3);
				break;
			case 7:
				strNumber = strNumber.substring(0, 2) + "," + strNumber.substring(2, 4) + "," + strNumber.substring(4);
				break;
			case 8:
				strNumber = strNumber.charAt(0) + "," + strNumber.substring(1, 3) + "," + strNumber.substring(3, 5) + "," + strNumber.substring(5);
				break;
			case 9:
				strNumber = strNumber.substring(0, 2) + "," + strNumber.substring(2, 4) + "," + strNumber.substring(4, 6) + "," + strNumber.substring(6);
				break;
			case 10:
				// Ten digits: "1234567890" becomes "1,23,45,67,890".
				strNumber = strNumber.charAt(0) + "," + strNumber.substring(1, 3) + "," + strNumber.substring(3, 5) + "," + strNumber.substring(5, 7) + ","
						+ strNumber.substring(7);
				break;
			default:
			 	// Eleven or more characters return an empty string, not the unformatted number.
			 	strNumber=""; 
				break;
		}
		return strNumber;
	}
}
