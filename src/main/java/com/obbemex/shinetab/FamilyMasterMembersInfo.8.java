package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Element;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Builds cash-flow rows in forrptFICTempCashFlow and the PDF letterhead; db must be open before
 * any method here is called.
 */
public class FamilyMasterMembersInfo extends Activity {

	CommonFunctions clsFunctions=new CommonFunctions();
	private SQLiteDatabase db;
	Databasehelper dbHandler = new Databasehelper(
			this);
	CommonFunctions clsfunctions = new CommonFunctions();
	
	/**
	 * Each row of strq is one policy, read by column position, so the query must keep this column
	 * order.
	 */
	public void UpdateCashFlowMaturity(String strq)
	{
		int polclosurefactor=8;
		Cursor cur = db
				.rawQuery(strq,
						null);
		if (cur.getCount() > 0)
		{
			cur.moveToFirst();
			while (cur.isAfterLast() == false)
			{
				long calyear;
				
				String plnpolterm;
				// A null column 26 is passed as an empty string.
				plnpolterm=getPolicyCondition(cur.getString(26)==null?"":cur.getString(26),cur.getString(5),cur.getString(12),cur.getString(6),cur.getString(7),cur.getString(8),cur.getString(9));
				String dob=singleString("select R_DOB from FamilyMemberMaster where PrimeKey=?",cur.getString(4));
				// singleString gives "0" when the member has no row or a null R_DOB, so the age is
				// then taken from 1890-01-01.
				if (dob.equals("0")){
					dob="1890-01-01";
				}
				// Policies whose condition contains "Death" or "Surrender" get no maturity or SB
				// rows.
				if ((plnpolterm.contains("Death"))||(plnpolterm.contains("Surrender")))
				{
				}
				else
				{
					// These three plans add column 8 to the start year; the rest add column 7. For
					// example, "2005-03-15" plus "20" gives year 2025.
					if(cur.getString(6).equals("149")|cur.getString(6).equals("815")|cur.getString(6).equals("915"))
					{
						calyear= Long.parseLong(cur.getString(5).substring(0,4))+ Long.parseLong(cur.getString(8));
					}
					else
					{
						calyear= Long.parseLong(cur.getString(5).substring(0,4))+ Long.parseLong(cur.getString(7));
					}
					// Column 5 is read as yyyy-MM-dd by the substrings here, while this parse
					// expects ConvertToDate to return dd-MM-yyyy.
					DateTime dt = DateTime.parse(dbHandler.ConvertToDate(cur.getString(5)).replace("-", "/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
					MaturityCalc.MATURITY Mat;
					String Age=ageAtEntry(dbHandler.ConvertToDate(dob),dbHandler.ConvertToDate(cur.getString(5)));
					// The entry age is capped at 100 before it goes to NewMat.
					if (Integer.parseInt(Age)>100){
					 Age="100";	
					}
					Mat=MaturityCalc.NewMat(db,
			        		(dt),
			        		cur.getString(6),
			        		Long.parseLong(cur.getString(7)),
			        		Double.parseDouble(cur.getString(10)), 
			        		Double.parseDouble(cur.getString(18)),
			        		dbHandler.ConvetModefrmiNT(cur.getString(9)).substring(0, 1),
			        		Long.parseLong(cur.getString(8)), 0.0, 
			        		Long.parseLong(Age), 0L, 
			        		0.0, 0);
					// Only an existing row whose PolicyNo and Year match is changed; if none
					// matches, nothing is written.
					db.execSQL("update forrptFICTempCashFlow set CashIn=?,Type='Maturity' where PolicyNo=? and Year=?",
							new Object[]{Math.round(Mat.matamount), cur.getString(1), String.valueOf(calyear)});
					long d = 0;
					boolean polSB = false;
					// True only when SBTable has no rows for this policy.
					polSB=DatabaseUtils.longForQuery(db,"Select count(*) from SBTable where PolicyNo=?",new String[]{cur.getString(1)})<=0;
					if (polSB&(cur.getString(6).equals("945")|cur.getString(6).equals("845")))
					{
						ContentValues values = new ContentValues();
					    Integer age1 = Integer.parseInt(Age)+Integer.parseInt(cur.getString(8));
						Integer age2 = Integer.parseInt(cur.getString(5).substring(0,4))+Integer.parseInt(cur.getString(8));
			            // Adds one row per year from age1 up to age 99; when age1 is 100 or more,
			            // no rows are added.
			            for (int i = 0; i < 100-(age1); i++) 
						{
			            	// Integer division drops the fraction. For example, 500000 * 8 / 100 =
			            	// 40000 per year.
			            	d=(Long.parseLong(cur.getString(10))*polclosurefactor)/100;
			            	// SrNo is read again on every pass, so it only stays unique while the
			            	// inserts run one after another.
			            	values.put("SrNo", Integer.parseInt(dbHandler.GetSingleRecordInt(db, "select max(srno) from forrptFICTempCashFlow")+"")+1);
							values.put("PolicyNo", cur.getString(1));
							values.put("MemberName", singleString("select MemberName from FamilyMemberMaster where PrimeKey=?", cur.getString(4)));
							values.put("Age", age1+i);
							values.put("Year", age2+i);
				            // Turns yyyy-MM-dd into dd-MM-yyyy for the year of this row.
				            values.put("YearDate", cur.getString(5).substring(8, 10)+"-"+cur.getString(5).substring(5, 7)+"-"+(+age2+i));
				            values.put("CashIn", Math.round(d));
				            values.put("CashOut", 0);
							values.put("Type", "SB");
							values.put("NRiskCover", 0);
							if (Math.round(Double.parseDouble(cur.getString(11)))>0){
								values.put("ARiskCover", 0);
							}else{
								values.put("ARiskCover", 0);	
							}
							values.put("SurrenderValue", 0);
							values.put("LoanValue", 0);
							values.put("PlanTerm", cur.getString(6)+" ("+cur.getString(7)+"/"+cur.getString(8)+")");
							db.insert("forrptFICTempCashFlow", null, values);
							// values is reused, so it is cleared after each insert.
							values.clear();	
						}
					}
				}
			cur.moveToNext();	
			}
		}
		cur.close();
	}

	public void UpdateCashFlowSB(String strq)
	{
		Cursor cur = db
				.rawQuery(strq,
						null);
		if (cur.getCount() > 0)
		{
			cur.moveToFirst();
			while (cur.isAfterLast() == false)
			{
				// Query columns: 0 is PolicyNo, 1 is a date whose first four characters are the
				// Year, and 2 is the amount.
				db.execSQL("update forrptFICTempCashFlow set CashIn=?,Type='SB' where PolicyNo=? and Year=?",
						new Object[]{cur.getString(2), cur.getString(0), cur.getString(1).substring(0,4)});
				cur.moveToNext();	
			}
		}
		cur.close();
	}

	/**
	 * Gives the first column of the first row, or "0" when there is no row or that value is null.
	 * The cursor is always closed.
	 */
	private String singleString(String sql, String... args)
	{
		Cursor c = db.rawQuery(sql, args);
		try {
			if (c.moveToFirst() && !c.isNull(0)) {
				return c.getString(0);
			}
			return "0";
		} finally {
			c.close();
		}
	}
	
	/**
	 * Note the order of the arguments: the height comes before the width.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
		}
	
	public PdfPTable createLetterHead()
	{
		// Column 1 holds the letterhead lines; the logo in column 2 spans four rows beside them.
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		PdfPCell titleBoxCell = null;

		String addStr = clsfunctions.fnGetLetterHead(db, 0);

		 PdfPCell cell = new PdfPCell(new Phrase(addStr,FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12)));
		 cell.setBorder(Rectangle.NO_BORDER);
		 table.addCell(cell);
		
		Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.liclogo)).getBitmap();
		

		ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
		bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
		try {
			Image myImg = Image.getInstance(stream.toByteArray());
			myImg.scalePercent(40f);
			titleBoxCell = new PdfPCell(myImg, false);
			titleBoxCell.setPadding(5);
			titleBoxCell.setColspan(1);
			titleBoxCell.setRowspan(4);
			titleBoxCell.setBorder(Rectangle.NO_BORDER);
			titleBoxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(titleBoxCell);
			

			 // Letterhead lines 1 to 3 fill column 1 next to the logo, so they must be added after
			 // the logo cell.
			 PdfPCell cell1 = new PdfPCell(new Phrase(clsfunctions.fnGetLetterHead(db, 1),FontFactory.getFont(FontFactory.HELVETICA, 12)));
			 cell1.setBorder(Rectangle.NO_BORDER);		
			table.addCell(cell1);
			PdfPCell cell2 = new PdfPCell(new Phrase(clsfunctions.fnGetLetterHead(db, 2),FontFactory.getFont(FontFactory.HELVETICA, 12)));
			cell2.setBorder(Rectangle.NO_BORDER);		
			table.addCell(cell2);
			PdfPCell cell3 = new PdfPCell(new Phrase(clsfunctions.fnGetLetterHead(db, 3),FontFactory.getFont(FontFactory.HELVETICA, 12)));
			cell3.setBorder(Rectangle.NO_BORDER);		
			table.addCell(cell3);
			
			PdfPCell cell4 = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));  
			cell4.setFixedHeight(2f);
	      
	    	cell4.setBorder(Rectangle.NO_BORDER);
			cell4.setColspan(2);
			table.addCell(cell4);
			
			 PdfPCell cell5 = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));  
	    	 cell5.setFixedHeight(0.5f);  
	    	 cell5.setBorder(Rectangle.NO_BORDER);
	    	 cell5.setColspan(2);
	    	 table.addCell(cell5);
			
			// Unlike the spacer cells, this cell keeps its default border, so it draws as a thin
			// rule.
			PdfPCell cell6 = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));  
			cell6.setFixedHeight(0.5f);
			cell6.setColspan(2);
	    	        table.addCell(cell6);
			
			PdfPCell cell7 = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));  
			cell7.setFixedHeight(20f);
			cell7.setBorder(Rectangle.NO_BORDER);
			cell7.setColspan(2);
	    	        table.addCell(cell7);
			PdfPCell cell8 = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));  
			cell8.setFixedHeight(20f);
			cell8.setBorder(Rectangle.NO_BORDER);
			cell8.setColspan(2);
	    	        table.addCell(cell8);
			} catch (BadElementException e) {
			e.printStackTrace();
			} catch (MalformedURLException e) {
			e.printStackTrace();
			} catch (IOException e) {
			e.printStackTrace();
			} 
		
		// The width is locked to the A4 width minus 10 points.
		table.setTotalWidth(PageSize.A4.getWidth() - 10);
		table.setLockedWidth(true);
		return table;
		
	}
}
