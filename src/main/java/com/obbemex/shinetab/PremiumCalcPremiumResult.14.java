package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Activity that builds the iText tables for the premium result PDF. Every table method reads from
 * db, so db must be open before any of them is called.
 */
public class PremiumCalcPremiumResult extends Activity {
	private SQLiteDatabase db;
	
	/**
	 * RGB 0,124,194. It is shared by the title fonts and the header cell backgrounds, so changing
	 * it recolours both.
	 */
	BaseColor bColor = new BaseColor(0, 124, 194);
	
	CommonFunctions clsFunctions=new CommonFunctions();
	/**
	 * Concatenated straight into the WHERE clause of both pension queries, so it must hold a bare
	 * numeric key.
	 */
	String QuoNo="1";
	
	/**
	 * Builds a 7-column table: a title row, a header row, then one row per forrptPensionOption
	 * record of quotation QuoNo.
	 */
	public PdfPTable createPlan189Table()
    {
		PdfPTable table =new PdfPTable(7);
    	table.setWidthPercentage(100);
 
    	Font finalSI = FontFactory.getFont("Times-Bold", 38.0f);
    	finalSI.setColor(bColor);
    	
    	Phrase totalID = new Phrase("Pension Benefits",finalSI);
        PdfPCell cellTotal = new PdfPCell(new Phrase(totalID));
        // The height is fixed at 40 points, and a fixed-height cell does not grow with its
        // content. A title font larger than the current 38 points may be cut off.
        cellTotal.setFixedHeight(40);   
 
        cellTotal.setBackgroundColor(BaseColor.WHITE);
        cellTotal.setUseAscender(true);    
        cellTotal.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellTotal.setHorizontalAlignment(Element.ALIGN_CENTER);
        
        // Rows come back ordered by DetailTable_PrimeKey, and that is the order they print in.
        String sqlInvTable="Select * From forrptPensionOption Where MasterTable_PrimeKey="+QuoNo+" Order by DetailTable_PrimeKey";
        final Cursor cInvTable = db.rawQuery(sqlInvTable, null);
        int invRec=cInvTable.getCount();
        
        // Spans all 7 columns, so the title fills exactly one row and the header row starts on a
        // fresh line.
        cellTotal.setColspan(7);
        table.addCell(cellTotal);
        cellTotal.setRowspan(invRec+1);
        
        Font headFont = FontFactory.getFont("Helvetica-Bold", 9.0f); 
        headFont.setColor(BaseColor.WHITE);
        
        Phrase parahead = new Phrase("Invested Year",headFont);
        PdfPCell cellhead1 = new PdfPCell(new Phrase(parahead));
        cellhead1.setBackgroundColor(bColor);
        cellhead1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead1.setUseAscender(true);        
        cellhead1.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead1);
        
        Phrase parahead2 = new Phrase("Plan Taken",headFont);
        PdfPCell cellhead2 = new PdfPCell(new Phrase(parahead2));
        cellhead2.setBackgroundColor(bColor);
        cellhead2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead2.setUseAscender(true);        
        cellhead2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead2);
 
        Phrase parahead3 = new Phrase("Pension Option",headFont);
        PdfPCell cellhead3 = new PdfPCell(new Phrase(parahead3));
        cellhead3.setBackgroundColor(bColor);
        cellhead3.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead3.setUseAscender(true);        
        cellhead3.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead3);
        
        Phrase parahead4 = new Phrase("Amount Invested",headFont);
        PdfPCell cellhead4 = new PdfPCell(new Phrase(parahead4));
        cellhead4.setBackgroundColor(bColor);
        cellhead4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead4.setUseAscender(true);        
        cellhead4.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead4);
        
        Phrase parahead5 = new Phrase("Pension Mode",headFont);
        PdfPCell cellhead5 = new PdfPCell(new Phrase(parahead5));
        cellhead5.setBackgroundColor(bColor);
        cellhead5.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead5.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead5.setUseAscender(true);        
        cellhead5.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead5);
        
        Phrase parahead6 = new Phrase("Pension Amount",headFont);
        PdfPCell cellhead6 = new PdfPCell(new Phrase(parahead6));
        cellhead6.setBackgroundColor(bColor);
        cellhead6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead6.setUseAscender(true);        
        cellhead6.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead6);
        
        Phrase parahead7 = new Phrase("Amount on Death",headFont);
        PdfPCell cellhead7 = new PdfPCell(new Phrase(parahead7));
        cellhead7.setBackgroundColor(bColor);
        cellhead7.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead7.setUseAscender(true);        
        cellhead7.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead7);
        
        Font remFont = FontFactory.getFont("Helvetica-Bold", 10.0f);
        remFont.setColor(BaseColor.BLACK);
        
        
        // With zero records the table holds only the title and header rows.
        if(invRec>0)
    	{
    		// PdfPTable fills cells left to right and wraps every 7 cells. The seven addCell calls
    		// below must stay in the same order as the seven headers, or every value shifts into
    		// the wrong column.
    		while(cInvTable.moveToNext())
    		{
    			// first four characters of the stored date are the year
    			Phrase parahead11 = new Phrase(""+cInvTable.getString(3).substring(0, 4),remFont);
    	        PdfPCell cellhead11 = new PdfPCell(new Phrase(parahead11));
    	        
    	        cellhead11.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead11.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead11.setUseAscender(true);        
    	        cellhead11.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead11);
    	        
    	        // String concatenation turns a null column into the text "null" rather than an
    	        // empty cell.
    	        Phrase parahead12 = new Phrase(""+cInvTable.getString(4),remFont);
    	        PdfPCell cellhead12 = new PdfPCell(new Phrase(parahead12));
    	        
    	        cellhead12.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead12.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead12.setUseAscender(true);        
    	        cellhead12.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead12);
    	        
    	        Phrase parahead13 = new Phrase(""+cInvTable.getString(5),remFont);
    	        PdfPCell cellhead13 = new PdfPCell(new Phrase(parahead13));
    	        
    	        cellhead13.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead13.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead13.setUseAscender(true);        
    	        cellhead13.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead13);
    	        
    	        Phrase parahead14 = new Phrase(clsFunctions.fnIntwithComma(cInvTable.getString(6)),remFont);
    	        PdfPCell cellhead14 = new PdfPCell(new Phrase(parahead14));
    	        
    	        cellhead14.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead14.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead14.setUseAscender(true);        
    	        cellhead14.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead14);
    	        
    	        // The mode comes from column 9 and the amount from column 8. The indexes are
    	        // deliberately out of order to match the header sequence.
    	        Phrase parahead15 = new Phrase(cInvTable.getString(9),remFont);
    	        PdfPCell cellhead15 = new PdfPCell(new Phrase(parahead15));
    	        
    	        cellhead15.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead15.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead15.setUseAscender(true);        
    	        cellhead15.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead15);
    	        
    	        Phrase parahead16 = new Phrase(clsFunctions.fnIntwithComma(cInvTable.getString(8)),remFont);
    	        PdfPCell cellhead16 = new PdfPCell(new Phrase(parahead16));
    	        
    	        cellhead16.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead16.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead16.setUseAscender(true);        
    	        cellhead16.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead16);
               
                Phrase parahead17 = new Phrase(clsFunctions.fnIntwithComma(cInvTable.getString(10)),remFont);
    	        PdfPCell cellhead17 = new PdfPCell(new Phrase(parahead17));
    	        
    	        cellhead17.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead17.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead17.setUseAscender(true);        
    	        cellhead17.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead17);
    		}
        }
        // The widths are relative. They sum to 80, so the third column gets 20/80 = 25% and each
        // of the others 12.5%. The array length must equal the column count of 7.
        try {
			table.setWidths(new float[]{10,10,20,10,10,10,10});
		}catch (DocumentException e1) {
			// On failure the table is still returned, with the default equal column widths.
			Toast.makeText(this.getBaseContext(), e1.toString(), Toast.LENGTH_LONG).show();
		}
        return table;
 
    }
	
	/**
	 * Reads the same rows as createPlan189Table but shows a different column set. Column 3 (the
	 * year) is not used, and columns 10 and 11 appear as the last two.
	 */
	public PdfPTable createPlan850Table()
    {
		PdfPTable table =new PdfPTable(7);
    	table.setWidthPercentage(100);
 
    	Font finalSI = FontFactory.getFont("Times-Bold", 38.0f);
    	finalSI.setColor(bColor);
    	
    	Phrase totalID = new Phrase("Pension Options",finalSI);
        PdfPCell cellTotal = new PdfPCell(new Phrase(totalID));
        cellTotal.setFixedHeight(40);   
 
        cellTotal.setBackgroundColor(BaseColor.WHITE);
        cellTotal.setUseAscender(true);    
        cellTotal.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellTotal.setHorizontalAlignment(Element.ALIGN_CENTER);
        
        // Identical to the query in createPlan189Table. Both tables list the same records in the
        // same order.
        String sqlInvTable="Select * From forrptPensionOption Where MasterTable_PrimeKey="+QuoNo+" Order by DetailTable_PrimeKey";
        final Cursor cInvTable = db.rawQuery(sqlInvTable, null);
        int invRec=cInvTable.getCount();
        
        cellTotal.setColspan(7);
        table.addCell(cellTotal);
        cellTotal.setRowspan(invRec+1);
        
        Font headFont = FontFactory.getFont("Helvetica-Bold", 9.0f); 
        headFont.setColor(BaseColor.WHITE);
        
        Phrase parahead = new Phrase("Plan",headFont);
        PdfPCell cellhead1 = new PdfPCell(new Phrase(parahead));
        cellhead1.setBackgroundColor(bColor);
        cellhead1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead1.setUseAscender(true);        
        cellhead1.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead1);
        
        Phrase parahead2 = new Phrase("Pension Option",headFont);
        PdfPCell cellhead2 = new PdfPCell(new Phrase(parahead2));
        cellhead2.setBackgroundColor(bColor);
        cellhead2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead2.setUseAscender(true);        
        cellhead2.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead2);
        
        Phrase parahead3 = new Phrase("Amount Invested",headFont);
        PdfPCell cellhead3 = new PdfPCell(new Phrase(parahead3));
        cellhead3.setBackgroundColor(bColor);
        cellhead3.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead3.setUseAscender(true);        
        cellhead3.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead3);
        
        Phrase parahead4 = new Phrase("Pension Mode",headFont);
        PdfPCell cellhead4 = new PdfPCell(new Phrase(parahead4));
        cellhead4.setBackgroundColor(bColor);
        cellhead4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead4.setUseAscender(true);        
        cellhead4.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead4);
        
        Phrase parahead5 = new Phrase("Pension Amount",headFont);
        PdfPCell cellhead5 = new PdfPCell(new Phrase(parahead5));
        cellhead5.setBackgroundColor(bColor);
        cellhead5.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead5.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead5.setUseAscender(true);        
        cellhead5.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead5);
        
        Phrase parahead6 = new Phrase("Defered Period",headFont);
        PdfPCell cellhead6 = new PdfPCell(new Phrase(parahead6));
        cellhead6.setBackgroundColor(bColor);
        cellhead6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead6.setUseAscender(true);        
        cellhead6.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead6);
        
        Phrase parahead7 = new Phrase("Joint Age",headFont);
        PdfPCell cellhead7 = new PdfPCell(new Phrase(parahead7));
        cellhead7.setBackgroundColor(bColor);
        cellhead7.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellhead7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellhead7.setUseAscender(true);        
        cellhead7.setBorderColor(BaseColor.LIGHT_GRAY);
        table.addCell(cellhead7);
        
        Font remFont = FontFactory.getFont("Helvetica-Bold", 10.0f);
        remFont.setColor(BaseColor.BLACK);
        
        
        if(invRec>0)
    	{
    		while(cInvTable.moveToNext())
    		{
    			// The cell order must match the seven headers above: columns 4, 5, 6, 9, 8, 10,
    			// 11.
    			Phrase parahead11 = new Phrase(""+cInvTable.getString(4),remFont);
    	        PdfPCell cellhead11 = new PdfPCell(new Phrase(parahead11));
    	        
    	        cellhead11.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead11.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead11.setUseAscender(true);        
    	        cellhead11.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead11);
    	        
    	        Phrase parahead12 = new Phrase(""+cInvTable.getString(5),remFont);
    	        PdfPCell cellhead12 = new PdfPCell(new Phrase(parahead12));
    	        
    	        cellhead12.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead12.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead12.setUseAscender(true);        
    	        cellhead12.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead12);
    	        
    	        Phrase parahead13 = new Phrase(clsFunctions.fnIntwithComma(cInvTable.getString(6)),remFont);
    	        PdfPCell cellhead13 = new PdfPCell(new Phrase(parahead13));
    	        
    	        cellhead13.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead13.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead13.setUseAscender(true);        
    	        cellhead13.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead13);
    	        
    	        Phrase parahead14 = new Phrase(cInvTable.getString(9),remFont);
    	        PdfPCell cellhead14 = new PdfPCell(new Phrase(parahead14));
    	        
    	        cellhead14.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead14.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead14.setUseAscender(true);        
    	        cellhead14.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead14);
    	        
    	        Phrase parahead15 = new Phrase(clsFunctions.fnIntwithComma(cInvTable.getString(8)),remFont);
    	        PdfPCell cellhead15 = new PdfPCell(new Phrase(parahead15));
    	        
    	        cellhead15.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead15.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead15.setUseAscender(true);        
    	        cellhead15.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead15);
               
                // Column 10 is printed as stored, unlike in createPlan189Table, where it passes
                // through fnIntwithComma.
                Phrase parahead16 = new Phrase(cInvTable.getString(10),remFont);
    	        PdfPCell cellhead16 = new PdfPCell(new Phrase(parahead16));
    	        
    	        cellhead16.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead16.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead16.setUseAscender(true);        
    	        cellhead16.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead16);
    	        
    	        Phrase parahead17 = new Phrase(cInvTable.getString(11),remFont);
    	        PdfPCell cellhead17 = new PdfPCell(new Phrase(parahead17));
    	        
    	        cellhead17.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cellhead17.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	        cellhead17.setUseAscender(true);        
    	        cellhead17.setBorderColor(BaseColor.LIGHT_GRAY);
    	        table.addCell(cellhead17);
    		}
        }
        
        try {
			// These sum to 100, so each value reads as a percentage. For example, "Pension Option"
			// gets 40% of the page width. There must be exactly 7 entries.
			table.setWidths(new float[]{8,40,12,10,12,10,8});
		}catch (DocumentException e1) {
			Toast.makeText(this.getBaseContext(), e1.toString(), Toast.LENGTH_LONG).show();
		}
        return table;
 
    }
	
	/**
	 * Two-column letterhead. Column 0 holds four text rows and column 1 holds the logo spanning
	 * those same four rows.
	 */
	public PdfPTable createLetterHeadO()
	{
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		// Text row 0 occupies column 0. The logo cell added next takes column 1.
		PdfPCell cellHead = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db,0),FontFactory.getFont("Helvetica-Bold", 12.0f)));
			cellHead.setBorder(0);
			table.addCell(cellHead);
			
			Bitmap b = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.liclogo)).getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			b.compress(Bitmap.CompressFormat.PNG, 100, baos);
			try {
				Image myImg = Image.getInstance(baos.toByteArray());
				// 40% of the image's natural size.
				myImg.scalePercent(40f);
				// false keeps the scaled size instead of stretching the image to the cell width.
				PdfPCell cellLogo =new PdfPCell(myImg,false);
				cellLogo.setPadding(5);
				cellLogo.setColspan(1);
				// The rowspan of 4 means the next three text cells land in column 0 of rows 1 to
				// 3, beside the logo.
				cellLogo.setRowspan(4);
				cellLogo.setBorder(0);
				cellLogo.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
				table.addCell(cellLogo);
				
				// Letterhead lines 1 to 3 are added inside the try block. If the logo fails, they
				// are skipped along with the separator rows.
				PdfPCell cellHead1 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db,1),FontFactory.getFont("Helvetica", 12.0f)));
				cellHead1.setBorder(0);
				table.addCell(cellHead1);
				PdfPCell cellHead2 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db,2),FontFactory.getFont("Helvetica", 12.0f)));
				cellHead2.setBorder(0);
				table.addCell(cellHead2);
				PdfPCell cellHead3 = new PdfPCell(new Phrase(clsFunctions.fnGetLetterHead(db,3),FontFactory.getFont("Helvetica", 12.0f)));
				cellHead3.setBorder(0);
				table.addCell(cellHead3);
				
				// spacer rows and a thin bordered row that draws the separator line
				
				PdfPCell cellLine=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 12.0f))));
				// Borderless 2-point gap above the separator.
				cellLine.setFixedHeight(2);
				cellLine.setBorder(0);
				cellLine.setColspan(2);
				table.addCell(cellLine);
				
				PdfPCell cellLine1=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 12.0f))));
				// Borderless 0.5-point gap.
				cellLine1.setFixedHeight(0.5f);
				cellLine1.setBorder(0);
				cellLine1.setColspan(2);
				table.addCell(cellLine1);
				
				PdfPCell cellLine2=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 12.0f))));
				cellLine2.setFixedHeight(0.5f);
				// This is the only separator cell that keeps its default box border. Its 0.5-point
				// height is what draws the visible line.
				cellLine2.setColspan(2);
				table.addCell(cellLine2);
				
				// Two borderless 20-point rows leave space between the letterhead and the content
				// that follows.
				PdfPCell cellBlank=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 12.0f))));
				cellBlank.setFixedHeight(20);
				cellBlank.setBorder(0);
				cellBlank.setColspan(2);
				table.addCell(cellBlank);
				
				PdfPCell cellBlank1=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 12.0f))));
				cellBlank1.setFixedHeight(20);
				cellBlank1.setBorder(0);
				cellBlank1.setColspan(2);
				table.addCell(cellBlank1);
				
			} catch (BadElementException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
				
		return table;
	}
	
	/**
	 * Three-column letterhead. Text spans columns 0–1 and the logo sits in column 2 across four
	 * rows. Fonts come from the bundled tahoma.ttf, embedded with Identity-H encoding.
	 */
	public PdfPTable createLetterHead(){

		Font cellHeadFont=null;
		
		try
		{
		// If loading fails, the exception is swallowed and cellHeadFont stays null for the
		// proposer cell.
		BaseFont base=BaseFont.createFont("assets/fonts/tahoma.ttf", BaseFont.IDENTITY_H, true);
		cellHeadFont=new Font(base,18,Font.BOLD,BaseColor.BLACK);
		}
		catch(Exception e){}
		
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		
		String proposer=clsFunctions.fnGetLetterHead(db,0);
		
		// The colspan of 2 leaves column 2 free for the logo cell added below.
		PdfPCell cellHead = new PdfPCell(new Phrase(proposer, cellHeadFont));
		cellHead.setColspan(2);
		
		cellHead.setBorder(0);
		table.addCell(cellHead);
		
		// same font without bold for the address lines
		try
		{
		// Reloaded without the bold style for the address lines. If this load fails, those lines
		// keep the bold font from the first attempt, or null if that also failed.
		BaseFont base=BaseFont.createFont("assets/fonts/tahoma.ttf", BaseFont.IDENTITY_H, true);
		cellHeadFont=new Font(base,18);
		}
		catch(Exception e){}
		
		
		Bitmap b = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.liclogo)).getBitmap();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, baos);
		try {
			Image myImg = Image.getInstance(baos.toByteArray());
			
			// Shrinks or grows the image to fit inside a 95 × 95-point box, keeping its aspect
			// ratio.
			myImg.scaleToFit(95, 95); 
			PdfPCell cellLogo =new PdfPCell(myImg,false);
			cellLogo.setColspan(1);
			// Four rows: the proposer row plus the three address rows, each of which spans columns
			// 0–1.
			cellLogo.setRowspan(4);
			cellLogo.setPaddingBottom(3);
			cellLogo.setBorder(0);
			cellLogo.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			table.addCell(cellLogo);
			
			
			// The address lines are added inside the try block. If the logo fails, the table holds
			// only the proposer cell.
			String caddr1=clsFunctions.fnGetLetterHead(db,1);
			PdfPCell cellLogo2 =new PdfPCell(new Phrase(caddr1,cellHeadFont));
			
			cellLogo2.setColspan(2);
				
			cellLogo2.setBorder(0);
			table.addCell(cellLogo2);
			
			
			String caddr2=clsFunctions.fnGetLetterHead(db,2);
			PdfPCell cellLogo3 =new PdfPCell(new Phrase(caddr2,cellHeadFont));
			cellLogo3.setColspan(2);
			cellLogo3.setBorder(0);
			table.addCell(cellLogo3);
			
			String caddr3=clsFunctions.fnGetLetterHead(db,3);
			PdfPCell cellLogo4 =new PdfPCell(new Phrase(caddr3,cellHeadFont));
			cellLogo4.setColspan(2);
			cellLogo4.setBorder(0);
			table.addCell(cellLogo4);
			
			// spacer rows and a thin bordered row that draws the separator line
			
			PdfPCell cellLine=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16.0f))));
			cellLine.setFixedHeight(2);
			cellLine.setBorder(0);
			cellLine.setColspan(3);
			table.addCell(cellLine);
			
			PdfPCell cellLine1=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16.0f))));
			cellLine1.setFixedHeight(0.5f);
			cellLine1.setBorder(0);
			cellLine1.setColspan(3);
			table.addCell(cellLine1);
			
			// As in createLetterHeadO, only this 0.5-point cell keeps its border, so it forms the
			// separator line. This version adds a single 20-point blank row after it, not two.
			PdfPCell cellLine2=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16.0f))));
			cellLine2.setFixedHeight(0.5f);
			cellLine2.setColspan(3);
			table.addCell(cellLine2);
			
			PdfPCell cellBlank=new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont("Helvetica-Bold", 16.0f))));
			cellBlank.setFixedHeight(20);
			cellBlank.setBorder(0);
			cellBlank.setColspan(3);
			table.addCell(cellBlank);
			
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
				
		return table;

	}
}
