package com.obbemex.shinetab;

import app.support.text.util.ActivityUtils;

import calc.CashFlowCalculator;
import calc.PremiumCalculator;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import d.f.a.c_2;
import d.f.a.d_2;
import d.f.a.f0;
import d.f.a.k;
import d.f.a.n;
import d.f.a.o;
import d.f.a.o0.a2;
import d.f.a.o0.x1;
import d.f.a.q;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class FutureSochResult extends Activity {

	public int rowCount = 0;
	public SQLiteDatabase db;
	public int age = 0, pageCount = 0, indexQ1b, indexS1;
	public d_2 clrDGray = new d_2(230 ,172, 0, 255);
	public Spinner spinner;
	public String strdocType = "Future Soch";
	public int primeKey = 0;
	public PremiumCalculator obj = new PremiumCalculator();
	public CashFlowCalculator obj1 = new CashFlowCalculator();
	public TableRow tblrow;

	public ListView listView;
	public double amountD1 = 0.0;
	public double amountI1 = 0;
	public double amountK1 = 0;
	public long lastUpdate = 0;

	/**
	 * Builds the two-column page header: header text lines 0 to 3 from obj1, the logo spanning
	 * four rows, and empty spacer cells of several heights.
	 */
	public a2 BuildHeader() {

		
		a2 table = new a2(2);
		
		table.l = 100f;
		x1 cell1;

		cell1 = new x1(new f0(Float.NaN, obj1.getHeaderText(db,0), o
				.a("Helvetica-Bold", 12f)));
		cell1.h = 0;
		table.h(cell1);
		
		q logo = null;
		
		
		Bitmap logoBmp =  ((BitmapDrawable)getResources()
				.getDrawable(R.drawable.liclogo)).getBitmap();
		
		ByteArrayOutputStream stream1 = new ByteArrayOutputStream();   
		// PNG encoding keeps the logo lossless; the quality argument is ignored for PNG.
		logoBmp.compress(Bitmap.CompressFormat.PNG, 100, stream1); 
    	byte[] byteArray1 = stream1.toByteArray(); 
    	// If the logo image cannot be built, the exception is printed and every cell after the
    	// first header line is skipped, leaving a one-cell header.
    	try {
    	    
			logo = q.C(byteArray1);
			logo.H(40f);
	    	cell1 = new x1(logo,false);
			cell1.G(5f);
			// The logo cell spans four rows so that header texts 1 to 3 sit beside it in the
			// second column.
			cell1.D=1;
			cell1.E=4;
			cell1.h = 0;
			cell1.t.f = 2;
			
			table.h(cell1);

			cell1 = new x1(new f0(Float.NaN, obj1.getHeaderText(db,1), o.a(
					"Helvetica", 12f)));
			cell1.h = 0;
			table.h(cell1);
			
			cell1 = new x1(new f0(Float.NaN, obj1.getHeaderText(db,2), o.a(
					"Helvetica", 12f)));
			cell1.h = 0;
			table.h(cell1);
			
			cell1 = new x1(new f0(Float.NaN, obj1.getHeaderText(db,3), o.a(
					"Helvetica", 12f)));
			cell1.h = 0;
			table.h(cell1);
			
			cell1 = new x1(new f0(new f0(Float.NaN, "", o
					.a("Helvetica-Bold", 12f))));
			cell1.E(2f);
			cell1.h = 0;
			cell1.D=2;
			table.h(cell1);
			
			cell1 = new x1(new f0(new f0(Float.NaN, "", o
					.a("Helvetica-Bold", 12f))));
			cell1.E(5f);
			cell1.h = 0;
			cell1.D=2;
			table.h(cell1);
			
			cell1 = new x1(new f0(new f0(Float.NaN, "", o
					.a("Helvetica-Bold", 12f))));
			cell1.E(0.5f);
			cell1.D=2;
			table.h(cell1);
			
			cell1 = new x1(new f0(new f0(Float.NaN, "", o
					.a("Helvetica-Bold", 12f))));
			cell1.E(20f);
			cell1.h = 0;
			cell1.D=2;
			table.h(cell1);
			
			cell1 = new x1(new f0(new f0(Float.NaN, "", o
					.a("Helvetica-Bold", 12f))));
			cell1.E(20f);
			cell1.h = 0;
			cell1.D=2;
			table.h(cell1);
    	} catch (c_2 dex) {
			dex.printStackTrace();
		} catch (MalformedURLException ime) {
			ime.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		
		return table;
	}

	/**
	 * Builds a five-column table of year, age, cumulative premium, surrender value and loan value
	 * for the quote in primeKey, reading QryMSettlement.
	 */
	public a2 BuildSurrenderValue() {
		a2 table;
		table = new a2(5);
		table.m_2 = 0;
		table.l = 100f;
		x1 cell1;

		n fontTitle = o.a("Times-Bold", 38f);
		fontTitle.e = clrDGray;
		f0 surchunk = new f0(Float.NaN, "Loan-Surrender Value",
				fontTitle);
		f0 logo = new f0(surchunk);
		

		cell1 = new x1(logo);
		cell1.E(40f);
		cell1.t.L = true;
		cell1.K(5);
		d_2 titleColor = cell1.g = d_2.a;
		cell1.t.f = 1;
		
		// Rows are ordered by age so the running premium total below accumulates in year order.
		String strSQL = ActivityUtils.appendIntAndText(ActivityUtils.newBuilder("Select * From QryMSettlement Where QuoNo="), primeKey, " Order by Age Asc");
		Cursor rsSet = db.rawQuery(strSQL,null);
		int rowsSet = rsSet.getCount();
		
		cell1.D=5;
		table.h(cell1);
		// Same pattern as in BuildMedical: the row span is assigned after the title cell is handed
		// to the table.
		cell1.E=(rowsSet+1);
		
		n fontHead = o.a("Helvetica-Bold", 9f);
		fontHead.e = titleColor;

		f0 cellc1 = new f0(Float.NaN, "Year",
				fontHead);
		f0 cellputChunk1 = new f0(cellc1);
		cell1 = new x1(cellputChunk1);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		d_2 borderColor = d_2.b;
		cell1.o = borderColor;
		cell1.t.L = true;
		table.h(cell1);
	
		f0 cellc2 = new f0(Float.NaN, "Age",
				fontHead);
		f0 cellputChunk2 = new f0(cellc2);
		cell1 = new x1(cellputChunk2);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.o = borderColor;
		cell1.t.L = true;
		table.h(cell1);
	
		f0 cellc3 = new f0(Float.NaN, "Total Premium",
				fontHead);
		f0 cellputChunk3 = new f0(cellc3);
		cell1 = new x1(cellputChunk3);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.o = borderColor;
		cell1.t.L = true;
		table.h(cell1);
	
		f0 cellc4 = new f0(Float.NaN, "Surrender Value",
				fontHead);
		f0 cellputChunk4 = new f0(cellc4);
		cell1 = new x1(cellputChunk4);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.o = borderColor;
		cell1.t.L = true;
		table.h(cell1);
	
		f0 cellc5 = new f0(Float.NaN, "Loan Value",
				fontHead);
		f0 cellputChunk5 = new f0(cellc5);
		cell1 = new x1(cellputChunk5);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.o = borderColor;
		cell1.t.L = true;
		table.h(cell1);
	
		long objChargedPrem=0;
		
		f0 celltxt;
		n fontH = o.a("Helvetica-Bold", 10f);
		fontH.e = d_2.e;
		
		if (rowsSet > 0) {
			// Each pass adds exactly five cells, matching the five columns, so rows stay aligned.
			while (rsSet.moveToNext()) {
				//Year
				celltxt = new f0(Float.NaN, ActivityUtils.appendColumnPart(rsSet, 1, 0, 4, ActivityUtils.newBuilder("")),
						fontH);
				cellputChunk1 = new f0(celltxt);
				cell1 = new x1(cellputChunk1);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				d_2 rowBorder = d_2.b;
				cell1.o = rowBorder;
				table.h(cell1);
				//Age
				celltxt = new f0(Float.NaN, rsSet.getString(2),
						fontH);
				cellputChunk1 = new f0(celltxt);
				cell1 = new x1(cellputChunk1);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = rowBorder;
				table.h(cell1);
				//Total Premium
				if(rsSet.getPosition()== rsSet.getCount()){
					celltxt = new f0(Float.NaN, "0", fontH);
					
				}
				else{
					celltxt = new f0(Float.NaN, obj1.formatAmount(ActivityUtils.newBuilder("")
							.append(Long.parseLong(rsSet.getString(5)) + objChargedPrem)
							.toString()), fontH);
				}	
						
				// Must run after the cell text is built: the cell shows this row's premium plus
				// the sum of all earlier rows. Example: premiums 1000, 1000, 1000 give 1000, 2000,
				// 3000.
				objChargedPrem = ActivityUtils.addColumnLong(rsSet, 5, objChargedPrem);
	
				cellputChunk1 = new f0(celltxt);
				cell1 = new x1(cellputChunk1);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = rowBorder;
				table.h(cell1);
				
				//Surrender Value 
				celltxt = new f0(Float.NaN, obj1.formatAmount(rsSet.getString(12)), fontH);
				
				cellputChunk1 = new f0(celltxt);
				cell1 = new x1(cellputChunk1);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = rowBorder;
				table.h(cell1);
	
				//Loan Value 
				celltxt = new f0(Float.NaN, obj1.formatAmount(rsSet.getString(10)), fontH);
	
				cellputChunk1 = new f0(celltxt);
				cell1 = new x1(cellputChunk1);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = rowBorder;
				table.h(cell1);
			}
	
		}
		
		return table;
	}

	/**
	 * Builds a two-column table listing the client with total SUC and the medical tests for that
	 * age and total, reading PRFutureSoch for primeKey.
	 */
	public a2 BuildMedical() {
		a2 table;

		table = new a2(2);
		table.l = 100f;
		x1 cell1;

		n fontTitle = o.a("Times-Bold", 38f);
		fontTitle.e = clrDGray;
		f0 surchunk = new f0(Float.NaN, "Medical Requirment(s)",
				fontTitle);
		f0 logo = new f0(surchunk);

		cell1 = new x1(logo);
		
		cell1.E(40f);
		d_2 titleColor = cell1.g = d_2.a;
		cell1.t.L = true;
		cell1.K(5);
		cell1.t.f = 1;
		
		String strsub = ActivityUtils.appendIntAndText(ActivityUtils.newBuilder("Select * From PRFutureSoch Where Primekey="), primeKey," Order by QuotID");
		Cursor rs = db.rawQuery(strsub, null);
		int rowCount = rs.getCount();

		cell1.D=2;
		table.h(cell1);
		
		// Set after the title cell was added, so the value holds only if h keeps a reference to
		// the cell rather than a copy; it spans the header row plus one row per result.
		cell1.E=(rowCount+1);

		n fontHead = o.a("Helvetica-Bold", 9f);
		fontHead.e = titleColor;

		f0 cellc1 = new f0(Float.NaN, "Client Name",
				fontHead);
		f0 cellputChunk1 = new f0(cellc1);
		cell1 = new x1(cellputChunk1);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.t.L = true;
		d_2 borderColor = cell1.o = d_2.b;
		table.h(cell1);

		
		f0 cellc2 = new f0(Float.NaN, "Medical Test",
				fontHead);
		cellputChunk1 = new f0(cellc2);
		cell1 = new x1(cellputChunk1);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.t.L = true;
		cell1.o = borderColor;
		table.h(cell1);
		
	
		long intSUC = 0;
		int iTestCode=0,intNewAge=0,intDeduction=0;
		long lTest=0;
		f0 cellputChunk;
		n smallFont1 = o.a("Helvetica-Bold", 10f);
		
		// With no matching rows the table holds only the title and the two header cells, and no
		// SUC line is added.
		if (rowCount > 0) {
			while (rs.moveToNext()) {
				iTestCode = Integer.parseInt(rs.getString(3));//Test code
				// The age comes from obj1 rather than from the row, so it is the same for every
				// row; parseInt throws if strAge is not a whole number.
				intNewAge = Integer.parseInt(obj1.strAge);
				lTest = Long.parseLong(rs.getString(7));//amount
				// Column 17 is read only when column 5 equals 1; otherwise intDeduction keeps the
				// value from an earlier row, or 0 if none set it.
				if (Integer.parseInt(rs.getString(5))==1)
					intDeduction=Integer.parseInt(rs.getString(17));
				
				// adjust the amount of the test by its code
				if (iTestCode == 915 ||iTestCode == 821|| iTestCode ==822 ) {
					lTest = (long) (lTest*1.25);
				}
				else{
					// Codes 816 and 817 subtract the deduction, so the result can go negative if
					// the deduction exceeds the amount.
					if(iTestCode == 816|| iTestCode == 817){
						lTest=lTest-intDeduction;
					}
					else{
						// Code 189 contributes nothing to the total.
						if(iTestCode==189){
							lTest= 0;
						}
					}
				}
				
				// intSUC is the running total of adjusted test amounts over all rows and feeds
				// getMedicalTests below.
				intSUC =intSUC+ lTest;			
			}
			String strTestingTests = obj1.testingTests;
			
			
			String strPath = "";
			String strClnt = "";
			
			// A "817" substring anywhere in testingTests selects the alternate client name, so a
			// code such as 1817 also matches.
			if (strTestingTests.contains("817")){
				f0 celltxt2;
				celltxt2 = new f0(Float.NaN, "", o.a("Helvetica", 9f));
				table.b(celltxt2);
				strPath = ActivityUtils.appendTextAndLong(obj1.strAge, new StringBuilder().append(obj1.altClientName).append(" (Age- "), "), Total SUC- ", intSUC);
				f0 celltxt4 = new f0(Float.NaN, strPath,
						smallFont1);
				cellputChunk1 = new f0(celltxt4);
				cell1 = new x1(cellputChunk1);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = d_2.b;
				table.h(cell1);
				strClnt = obj.getMedicalTests(db, intNewAge, intSUC);
				f0 celltxtc2 = new f0(Float.NaN, strClnt,
						smallFont1);
				cellputChunk1 = new f0(celltxtc2);
				cell1 = new x1(cellputChunk1);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = d_2.b;
				table.h(cell1);
				
			} else {
		
			strPath = ActivityUtils.appendTextAndLong(obj1.strAge, new StringBuilder().append(obj1.clientName).append(" (Age- "), "), Total SUC- ", intSUC);
			f0 celltxtC2 = new f0(Float.NaN, strPath,
					smallFont1);
			cellputChunk = new f0(celltxtC2);
			cell1 = new x1(cellputChunk);
			cell1.t.f = 1;
			cell1.K(5);
			cell1.t.L = true;
			cell1.o = d_2.b;
			table.h(cell1);
			strClnt = obj.getMedicalTests(db, intNewAge, intSUC);
			f0 celltxtC = new f0(Float.NaN, strClnt,
					smallFont1);
			cellputChunk = new f0(celltxtC);
			cell1 = new x1(cellputChunk);
			cell1.t.f = 1;
			cell1.K(5);
			cell1.t.L = true;
			cell1.o = d_2.b;
			table.h(cell1);				
			}
		}	
		
		// Only this method closes its cursor; the cursors in BuildSurrenderValue and
		// Build_PensionOptionTbl stay open.
		rs.close();
		
		return table;
	}

	
	/**
	 * Builds a seven-column pension table for primeKey; the relative widths set below apply to
	 * those seven columns, so the count and the array must match.
	 */
	public a2 Build_PensionOptionTbl() {
		a2 table;

		table = new a2(7);
		table.l = 100f;
		x1 cell1;

		n fontTitle = o.a("Times-Bold", 38f);
		fontTitle.e = clrDGray;
		f0 surchunk = new f0(Float.NaN, "Pension Benefits",
				fontTitle);
		f0 logo = new f0(surchunk);

		cell1 = new x1(logo);
		cell1.E(40f);
		d_2 titleColor = cell1.g = d_2.a;
		cell1.t.L = true;
		cell1.K(5);
		cell1.t.f = 1;
		
		String strSQL = ActivityUtils.appendIntAndText(ActivityUtils.newBuilder("Select * From forrptPensionOption Where MasterTable_PrimeKey="), primeKey,
				" Order by DetailTable_PrimeKey");

		Cursor rsSet = db.rawQuery(strSQL,null);
		int rowsSet = rsSet.getCount();
		
		cell1.D=7;
		table.h(cell1);
		cell1.E=(rowsSet+1);

		n fontHead = o.a("Helvetica-Bold", 9f);
		fontHead.e = titleColor;
	
		f0 cellc1 = new f0(Float.NaN, "Invested Year",
				fontHead);
		f0 cellputChunk = new f0(cellc1);
		cell1 = new x1(cellputChunk);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.t.L = true;
		d_2 borderColor = d_2.b;
		cell1.o = borderColor;
		table.h(cell1);
	
		f0 cellc2 = new f0(Float.NaN, "Plan Taken",
				fontHead);
		cellputChunk = new f0(cellc2);
		cell1 = new x1(cellputChunk);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.t.L = true;
		cell1.o = borderColor;
		table.h(cell1);
	
		f0 cellc3 = new f0(Float.NaN, "Pension Option",
				fontHead);
		cellputChunk = new f0(cellc3);
		cell1 = new x1(cellputChunk);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.t.L = true;
		cell1.o = borderColor;
		table.h(cell1);
	
		f0 cellc4 = new f0(Float.NaN, "Amount Invested",
				fontHead);
		cellputChunk = new f0(cellc4);
		cell1 = new x1(cellputChunk);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.t.L = true;
		cell1.o = borderColor;
		table.h(cell1);
	
		f0 cellc5 = new f0(Float.NaN, "Pension Mode",
				fontHead);
		cellputChunk = new f0(cellc5);
		cell1 = new x1(cellputChunk);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.t.L = true;
		cell1.o = borderColor;
		table.h(cell1);
	
		f0 cellc6 = new f0(Float.NaN, "Pension Amount",
				fontHead);
		cellputChunk = new f0(cellc6);
		cell1 = new x1(cellputChunk);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.t.L = true;
		cell1.o = borderColor;
		table.h(cell1);
	
		f0 cellc7 = new f0(Float.NaN, "Amount on Death",
				fontHead);
		cellputChunk = new f0(cellc7);
		cell1 = new x1(cellputChunk);
		cell1.g = clrDGray;
		cell1.t.f = 1;
		cell1.K(5);
		cell1.t.L = true;
		cell1.o = borderColor;
		table.h(cell1);
	
	
		f0 celltxt;
		n fontH1 = o.a("Helvetica-Bold", 10f);
		fontH1.e = d_2.e;
		if (rowsSet > 0) {
				// Each pass adds seven cells, one per column; column 3 is cut to its first four
				// characters for the year.
				while (rsSet.moveToNext()) {
				//Invested Year
					celltxt = new f0(Float.NaN, ActivityUtils.appendColumnPart(rsSet, 3, 0, 4, ActivityUtils.newBuilder("")),
					fontH1);
				cellputChunk = new f0(celltxt);
				cell1 = new x1(cellputChunk);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				d_2 rowBorder = d_2.b;
				cell1.o = rowBorder;
				
				table.h(cell1);
				//Plan
				celltxt = new f0(Float.NaN, ActivityUtils.appendColumn(rsSet, 4, ActivityUtils.newBuilder("")), fontH1);
				
				cellputChunk = new f0(celltxt);
				cell1 = new x1(cellputChunk);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = rowBorder;
				
				table.h(cell1);

				//PensionOption
				celltxt = new f0(Float.NaN, ActivityUtils.appendColumn(rsSet, 5, ActivityUtils.newBuilder("")), fontH1);
				
				
				cellputChunk = new f0(celltxt);
				cell1 = new x1(cellputChunk);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = rowBorder;
				
				table.h(cell1);

				//Amount Invested
				celltxt = new f0(Float.NaN, obj1.formatAmount(rsSet.getString(6)), fontH1);
				
				cellputChunk = new f0(celltxt);
				cell1 = new x1(cellputChunk);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = rowBorder;
				
				table.h(cell1);
				//Pension Mode
				celltxt = new f0(Float.NaN, rsSet.getString(9), fontH1);
				
				cellputChunk = new f0(celltxt);
				cell1 = new x1(cellputChunk);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = rowBorder;
				
				table.h(cell1);
				
				//Pension Amount
				celltxt = new f0(Float.NaN, obj1.formatAmount(rsSet.getString(8)), fontH1);
				
				cellputChunk = new f0(celltxt);
				cell1 = new x1(cellputChunk);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = rowBorder;
				
				table.h(cell1);
				
				//Amount on Death
				celltxt = new f0(Float.NaN, obj1.formatAmount(rsSet.getString(10)), fontH1);
				
				cellputChunk = new f0(celltxt);
				cell1 = new x1(cellputChunk);
				cell1.t.f = 1;
				cell1.K(5);
				cell1.t.L = true;
				cell1.o = rowBorder;
				
				table.h(cell1);

			}
	
		}

		try{
		    
	        // Must have exactly seven entries, one per column; the title cell spans all seven.
	        table.w(new float[]{10,10,20,10,10,10,10});
        } catch (k texp) {
	        Toast.makeText(getBaseContext(),texp.toString(), Toast.LENGTH_LONG).show();	        
        }
		
		return table;
	}
	
}
