package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Activity that builds the iText tables for the three-generation quotation PDF from the local plan
 * table and the master database.
 */
public class ThreeGenerationReportOptions extends Activity {
	private SQLiteDatabase db;
	private SQLiteDatabase dbMaster;
	int iPrimeKey;
	GeneralClass gc = new GeneralClass();
	CommonFunctions clsFunctions = new CommonFunctions();
	String QuoNo ="1";
	BaseColor bColor=BaseColor.ORANGE;
	/**
	 * Builds the 7-column premium table: a title row, a header row, one row per plan of iPrimeKey
	 * ordered by QuotID, and a totals row. Each row must add exactly 7 cells, or the later rows
	 * shift across columns.
	 */
	public PdfPTable createAgentCopyPreTable() {
		PdfPTable tableAgent = new PdfPTable(7);
		tableAgent.setWidthPercentage(100f);
		
		
		Font font = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		font.setColor(bColor);
		
		Phrase p = new Phrase("Premium Pay Options", font);
		
		PdfPCell cellAgent = new PdfPCell(new Phrase(p));
		cellAgent.setFixedHeight(40);
		cellAgent.setUseAscender(true);
		cellAgent.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAgent.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		// Columns are read by position: 3/4/5 form Pl/Tm/Pt, 14 is yearly, 15 half yearly, 16
		// quarterly, 17 monthly and 19 single. Reordering the table's columns changes what is
		// printed.
		String SQLSuc="Select * From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey+" Order by QuotID";
		Cursor cSucList=db.rawQuery(SQLSuc, null);
		int iCount=cSucList.getCount();
		cellAgent.setColspan(7);
		tableAgent.addCell(cellAgent);
		
		cellAgent.setRowspan(iCount+1);
		Font Hfont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		Hfont.setColor(BaseColor.WHITE);
		//PlHf
		Phrase PlHf = new Phrase("Pl/Tm/Pt", Hfont);
		PdfPCell PlCell = new PdfPCell(new Phrase(PlHf));
		PlCell.setBackgroundColor(bColor);
		PlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		PlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		PlCell.setUseAscender(true);
		PlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(PlCell);
		
		//YlHf
		Phrase YlHf = new Phrase("Yearly", Hfont);
		PdfPCell YlCell = new PdfPCell(new Phrase(YlHf));
		YlCell.setBackgroundColor(bColor);
		
		YlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		YlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		YlCell.setUseAscender(true);
		YlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(YlCell);
		
		//HlHf
		Phrase HlHf = new Phrase("Half Yearly", Hfont);
		PdfPCell HlCell = new PdfPCell(new Phrase(HlHf));
		HlCell.setBackgroundColor(bColor);
		
		
		HlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		HlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		HlCell.setUseAscender(true);
		HlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(HlCell);
		
		//QlHf
		Phrase QlHf = new Phrase("Quarterly", Hfont);
		PdfPCell QlCell = new PdfPCell(new Phrase(QlHf));
		QlCell.setBackgroundColor(bColor);
		
		QlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		QlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		QlCell.setUseAscender(true);
		QlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(QlCell);
		
		//MlHf
		Phrase MlHf = new Phrase("Monthly", Hfont);
		PdfPCell MlCell = new PdfPCell(new Phrase(MlHf));
		MlCell.setBackgroundColor(bColor);
		
		
		MlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		MlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		MlCell.setUseAscender(true);
		MlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(MlCell);
		
		//SlHf
		Phrase SlHf = new Phrase("Single", Hfont);
		PdfPCell SlCell = new PdfPCell(new Phrase(SlHf));
		SlCell.setBackgroundColor(bColor);
		
		
		SlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		SlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		SlCell.setUseAscender(true);
		SlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(SlCell);
		
		//DlHf
		Phrase DlHf = new Phrase("Daily", Hfont);
		PdfPCell DlCell = new PdfPCell(new Phrase(DlHf));
		DlCell.setBackgroundColor(bColor);
		
		
		DlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		DlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		DlCell.setUseAscender(true);
		DlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(DlCell);
		
		
		Font Lfont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		Lfont.setColor(BaseColor.BLACK);
		
		// With no plan rows only the title, header and totals rows are drawn.
		if(iCount>0)
		{
			while (cSucList.moveToNext()) 
			{
		//PlHl
		Phrase PlHl = new Phrase(cSucList.getString(3)+"/"+cSucList.getString(4)+"/"+cSucList.getString(5), Lfont);
		PdfPCell PlCellLL = new PdfPCell(new Phrase(PlHl));
		PlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		PlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		PlCellLL.setUseAscender(true);
		PlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(PlCellLL);
		
		//YlHl
		Phrase YlHl = new Phrase(clsFunctions.fnIntwithComma(cSucList.getString(14)), Lfont);
		PdfPCell YlCellLL = new PdfPCell(new Phrase(YlHl));
		
		YlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		YlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		YlCellLL.setUseAscender(true);
		YlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(YlCellLL);
		
		//HlHl
		Phrase HlHl = new Phrase(clsFunctions.fnIntwithComma(cSucList.getString(15)), Lfont);
		PdfPCell HlCellLL = new PdfPCell(new Phrase(HlHl));
		
		HlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		HlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		HlCellLL.setUseAscender(true);
		HlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(HlCellLL);
		
		//QlHl
		Phrase QlHl = new Phrase(clsFunctions.fnIntwithComma(cSucList.getString(16)), Lfont);
		PdfPCell QlCellLL = new PdfPCell(new Phrase(QlHl));
		
		QlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		QlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		QlCellLL.setUseAscender(true);
		QlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(QlCellLL);
		
		//MlHl
		Phrase MlHl = new Phrase(clsFunctions.fnIntwithComma(cSucList.getString(17)), Lfont);
		PdfPCell MlCellLL = new PdfPCell(new Phrase(MlHl));
		
		MlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		MlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		MlCellLL.setUseAscender(true);
		MlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(MlCellLL);
		
		//SlHl
		Phrase SlHl = new Phrase(clsFunctions.fnIntwithComma(cSucList.getString(19)), Lfont);
		PdfPCell SlCellLL = new PdfPCell(new Phrase(SlHl));
		
		SlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		SlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		SlCellLL.setUseAscender(true);
		SlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(SlCellLL);
		
		//DlHl: daily amount derived from the yearly premium
		String DSuc = ""+Math.round(Double.parseDouble(cSucList.getString(14))/365);
		Phrase DlHl = new Phrase(clsFunctions.fnIntwithComma(DSuc), Lfont);
		PdfPCell DlCellLL = new PdfPCell(new Phrase(DlHl));
		
		DlCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
		DlCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
		DlCellLL.setUseAscender(true);
		DlCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(DlCellLL);
			}
		}
		Font TtFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		TtFont.setColor(BaseColor.BLACK);
		
		//PlTt
		Phrase PlTt = new Phrase("", TtFont);
		// This blank cell fills the Pl/Tm/Pt column so the totals line up under their headers.
		PdfPCell PlTtlCell = new PdfPCell(new Phrase(PlTt));
		
		
		PlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		PlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		PlTtlCell.setUseAscender(true);
		PlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(PlTtlCell);
		
		//YlTt
		Phrase YlTt = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey)), TtFont);
		// Totals come from separate SUM queries rather than from the rows read above.
		PdfPCell YlTtlCell = new PdfPCell(new Phrase(YlTt));
		
		YlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		YlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		YlTtlCell.setUseAscender(true);
		YlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(YlTtlCell);
		
		//HlTt
		Phrase HlTt = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumHly) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey)), TtFont);
		PdfPCell HlTtlCell = new PdfPCell(new Phrase(HlTt));
		
		HlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		HlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		HlTtlCell.setUseAscender(true);
		HlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(HlTtlCell);
		
		//QlTt
		Phrase QlTt = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumQly) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey)), TtFont);
		PdfPCell QlTtlCell = new PdfPCell(new Phrase(QlTt));
		
		QlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		QlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		QlTtlCell.setUseAscender(true);
		QlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(QlTtlCell);
		
		//MlTt
		Phrase MlTt = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumMly) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey)), TtFont);
		PdfPCell MlTtlCell = new PdfPCell(new Phrase(MlTt));
		
		MlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		MlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		MlTtlCell.setUseAscender(true);
		MlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(MlTtlCell);
		
		//SlTt
		Phrase SlTt = new Phrase(clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumSingle) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey)), TtFont);
		PdfPCell SlTtlCell = new PdfPCell(new Phrase(SlTt));
		
		SlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		SlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		SlTtlCell.setUseAscender(true);
		SlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(SlTtlCell);
		
		//DlTt
		String DTt = ""+Math.round(Double.parseDouble(clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRThreeGenerationPlans Where TG_Primekey="+iPrimeKey))/365);
		Phrase DlTt = new Phrase(clsFunctions.fnIntwithComma(DTt), TtFont);
		PdfPCell DlTtlCell = new PdfPCell(new Phrase(DlTt));
		
		DlTtlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		DlTtlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		DlTtlCell.setUseAscender(true);
		DlTtlCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(DlTtlCell);
		
		return tableAgent;
	}
	/**
	 * Builds the 2-column medical table: a title and a header, then, when plan rows exist, the
	 * person's name with age and total sum under consideration, plus the test text chosen for that
	 * age and total.
	 */
	public PdfPTable createMedicalTable() {
		PdfPTable tableAgent = new PdfPTable(2);
		tableAgent.setWidthPercentage(100f);
		
		
		Font font = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		font.setColor(bColor);
		
		Phrase p = new Phrase("Medical Requirment(s)", font);
		
		PdfPCell cellAgent = new PdfPCell(new Phrase(p));
		cellAgent.setFixedHeight(40);
		cellAgent.setUseAscender(true);
		cellAgent.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAgent.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		String SQLSuc="Select * From PRThreeGenerationPlans Where TG_Primekey="+QuoNo+" Order by QuotID";
		Cursor cSucList=db.rawQuery(SQLSuc, null);
		int iCount=cSucList.getCount();
		cellAgent.setColspan(2);
		tableAgent.addCell(cellAgent);
		
		cellAgent.setRowspan(iCount+1);
		Font Hfont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		Hfont.setColor(BaseColor.WHITE);

		//NameHf
		Phrase NameHf = new Phrase("Client Name", Hfont);
		PdfPCell NameCell = new PdfPCell(new Phrase(NameHf));
		NameCell.setBackgroundColor(bColor);
		NameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		NameCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		NameCell.setUseAscender(true);
		NameCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(NameCell);
		
		//ScoreHf
		Phrase ScoreHf = new Phrase("Medical Test", Hfont);
		PdfPCell ScoreCell = new PdfPCell(new Phrase(ScoreHf));
		ScoreCell.setBackgroundColor(bColor);
		
		
		ScoreCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		ScoreCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		ScoreCell.setUseAscender(true);
		ScoreCell.setBorderColor(BaseColor.LIGHT_GRAY);
		tableAgent.addCell(ScoreCell);
		
		Font Lfont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		if(iCount>0)
		{
			int SucClientAge=0,iDeduct=0;
			long lSuc=0,lTotSuc=0;
			// Sum the sums under consideration over all plans, adjusted per plan number
			while (cSucList.moveToNext()) 
			{
				// Column 3 is treated as the plan number and must be an integer, or parsing
				// throws.
				int iQuoId = Integer.parseInt(cSucList.getString(3));

				SucClientAge=Integer.parseInt(clsFunctions.fnGetClientAge());
				lSuc=Long.parseLong(cSucList.getString(7));
				// iDeduct is never reset between rows. A row for 816 or 817 uses column 17 of the
				// last row seen where column 5 equals 1, which may be an earlier row. With no such
				// row it stays 0, so the QuotID ordering affects the total.
				if(Integer.parseInt(cSucList.getString(5))==1)
					iDeduct=Integer.parseInt(cSucList.getString(17));
				// Plans 815, 821 and 822 count at 125%, cast back to long, so any fraction is
				// dropped: 100,001 becomes 125,001. Plans 816 and 817 are reduced by iDeduct, and
				// plan 189 adds nothing.
				if(((iQuoId==815|iQuoId==821|iQuoId==822)))
					lSuc=(long) (lSuc*1.25);
				else if(iQuoId==816|iQuoId==817)
					lSuc=lSuc-iDeduct;
				else if(iQuoId==189)
					lSuc=0;
				// Total sum under consideration, accumulated over every plan row.
				lTotSuc=lTotSuc+lSuc;
			}
			// For quotations whose number contains "817", a blank first cell is added and the
			// client's name is shown instead of the proposer's.
			if(clsFunctions.fnGetQuoNo().contains("817"))
			{
				Phrase blankFM = new Phrase("", FontFactory.getFont(FontFactory.HELVETICA,9));
				tableAgent.addCell(blankFM);
				//YlHf
				Phrase YlHf = new Phrase(clsFunctions.fnGetClientName()+" (Age- "+Integer.parseInt(clsFunctions.fnGetClientAge())+"), Total SUC- "+lTotSuc, Lfont);
				PdfPCell YlCell = new PdfPCell(new Phrase(YlHf));
				YlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				YlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				YlCell.setUseAscender(true);
				YlCell.setBorderColor(BaseColor.LIGHT_GRAY);
				tableAgent.addCell(YlCell);
			}
			else
			{
				//YlHf
				Phrase YlHf = new Phrase(clsFunctions.fnGetProposerName()+" (Age- "+Integer.parseInt(clsFunctions.fnGetClientAge())+"), Total SUC- "+lTotSuc, Lfont);
				PdfPCell YlCell = new PdfPCell(new Phrase(YlHf));
				YlCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				YlCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				YlCell.setUseAscender(true);
				YlCell.setBorderColor(BaseColor.LIGHT_GRAY);
				tableAgent.addCell(YlCell);
			}
			PdfPCell GenAdultKeyDataCellLL;
				// The test text is looked up in the master database from the client age and the
				// adjusted total.
				Phrase GenAdultKeyDataHf = new Phrase(gc.fnMedicalTest4Combinations(dbMaster,SucClientAge, lTotSuc), Lfont);
				GenAdultKeyDataCellLL = new PdfPCell(new Phrase(GenAdultKeyDataHf));
				GenAdultKeyDataCellLL.setHorizontalAlignment(Element.ALIGN_CENTER);
				GenAdultKeyDataCellLL.setVerticalAlignment(Element.ALIGN_MIDDLE);
				GenAdultKeyDataCellLL.setUseAscender(true);
				GenAdultKeyDataCellLL.setBorderColor(BaseColor.LIGHT_GRAY);
				tableAgent.addCell(GenAdultKeyDataCellLL);
		}
		
		cSucList.close();;
		
		return tableAgent;
	}
	/**
	 * Builds the letter head table and places the letter head icons on the document.
	 * @param document 
	 */
	public PdfPTable createLetterHead(Document document, boolean Right) {
		Font f = null;
		try {
			// A failed font load is swallowed, and f then stays null for line 0.
			BaseFont bf = BaseFont.createFont("assets/fonts/tahoma.ttf",
					BaseFont.IDENTITY_H, true);
			f = new Font(bf, 18, Font.BOLD, BaseColor.BLACK);
		} catch (Exception exCannotReadEnglish) {
		}

		PdfPTable tableLHLA = new PdfPTable(3);
		tableLHLA.setWidthPercentage(100f);
		PdfPCell LH0Cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db, 0), f));
		LH0Cell.setColspan(2);
		LH0Cell.setBorder(Rectangle.NO_BORDER);
		tableLHLA.addCell(LH0Cell);

			try
			{
			// This loads the same font without bold for lines 1 to 3. If the load fails, f keeps
			// the bold font from above.
			BaseFont bf2 = BaseFont.createFont("assets/fonts/tahoma.ttf",
					BaseFont.IDENTITY_H, true);
			f = new Font(bf2, 18);
			}
			catch (Exception exCannotReadEnglish1) {

			}
		// The drawable is re-encoded as PNG bytes so iText can load it as an Image. scaleToFit
		// keeps the aspect ratio within 95 by 95 points.
		Drawable d = getResources().getDrawable(R.drawable.liclogo);

		Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		Image img;
		// Any exception in this block skips letter-head lines 1 to 3 and the spacer rows as well,
		// not just the logo.
		try {
			img = Image.getInstance(stream.toByteArray());
			img.scaleToFit(95, 95);
			PdfPCell cellTickImg = new PdfPCell(img, false);
			cellTickImg.setColspan(1);
			// The logo takes the third column across four rows, so heading lines 0 to 3 each span
			// only the first two columns beside it. Changing this rowspan or those colspans breaks
			// the layout.
			cellTickImg.setRowspan(4);
			cellTickImg.setPaddingBottom(3);
			cellTickImg.setBorder(Rectangle.NO_BORDER);
			cellTickImg.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tableLHLA.addCell(cellTickImg);
			
			PdfPCell LH1Cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db,1), f));
			LH1Cell.setColspan(2);
			LH1Cell.setBorder(Rectangle.NO_BORDER);
			tableLHLA.addCell(LH1Cell);
			
			PdfPCell LH2Cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db,2), f));
			LH2Cell.setColspan(2);
			LH2Cell.setBorder(Rectangle.NO_BORDER);
			tableLHLA.addCell(LH2Cell);
			
			PdfPCell LH3Cell = new PdfPCell(new Phrase("    " + clsFunctions.fnGetLetterHead(db,3), f));
			LH3Cell.setColspan(2);
			LH3Cell.setBorder(Rectangle.NO_BORDER);
			tableLHLA.addCell(LH3Cell);
			
			Phrase ph2nRowMain = new Phrase("", FontFactory.getFont(
					FontFactory.HELVETICA_BOLD, 16));
			PdfPCell BacCellMain = new PdfPCell(ph2nRowMain);
			BacCellMain.setFixedHeight(2);
			BacCellMain.setBorder(Rectangle.NO_BORDER);
			BacCellMain.setColspan(3);
			tableLHLA.addCell(BacCellMain);
			
			PdfPCell BacCellMain1 = new PdfPCell(ph2nRowMain);
			BacCellMain1.setFixedHeight(.5f);
			BacCellMain1.setBorder(Rectangle.NO_BORDER);
			BacCellMain1.setColspan(3);
			tableLHLA.addCell(BacCellMain1);
			// Unlike its neighbours, this half-point row keeps its default border, so it draws the
			// thin rule under the letter head.
			PdfPCell BacCellMain2 = new PdfPCell(ph2nRowMain);
			BacCellMain2.setFixedHeight(.5f);
			BacCellMain2.setColspan(3);
			tableLHLA.addCell(BacCellMain2);


			// A 20-point gap separates the letter head from what follows.
			PdfPCell BacCellMain3 = new PdfPCell(ph2nRowMain);
			BacCellMain3.setFixedHeight(20);
			BacCellMain3.setBorder(Rectangle.NO_BORDER);
			BacCellMain3.setColspan(3);
			tableLHLA.addCell(BacCellMain3);


		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try
		{
		Bitmap bitmaplhname = BitmapFactory.decodeResource(getResources(),
				R.drawable.lhname);
		ByteArrayOutputStream streamlhname = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 0 has no effect.
		bitmaplhname.compress(Bitmap.CompressFormat.PNG, 0, streamlhname);
		Image imglhname = Image.getInstance(streamlhname.toByteArray());
		imglhname.scaleToFit(18, 18);
		// Absolute positions are in points from the page's bottom-left corner. These icons go
		// straight onto the document, outside the table, with fixed y values of 810, 787, 767 and
		// 743. Moving the heading rows means moving these too. A failure on one icon skips every
		// icon after it.
		imglhname.setAbsolutePosition(15,810);
		document.add(imglhname);

		
		Bitmap bitmaplhdes = BitmapFactory.decodeResource(getResources(),
				R.drawable.lhdes);
		ByteArrayOutputStream streamlhdes = new ByteArrayOutputStream();
		bitmaplhdes.compress(Bitmap.CompressFormat.PNG, 0, streamlhdes);
		Image imglhdes = Image.getInstance(streamlhdes.toByteArray());
		imglhdes.scaleToFit(18, 18);
		imglhdes.setAbsolutePosition(15,787);
		document.add(imglhdes);

		
		Bitmap bitmaplhcontact = BitmapFactory.decodeResource(getResources(),
				R.drawable.lhcontact);
		ByteArrayOutputStream streamlhcontact = new ByteArrayOutputStream();
		bitmaplhcontact.compress(Bitmap.CompressFormat.PNG, 0, streamlhcontact);
		Image imglhcontact = Image.getInstance(streamlhcontact.toByteArray());
		imglhcontact.scaleToFit(18, 16);
		imglhcontact.setAbsolutePosition(15,767);
		document.add(imglhcontact);
		
		Bitmap bitmaplhemail = BitmapFactory.decodeResource(getResources(),
				R.drawable.lhemail);
		ByteArrayOutputStream streamlhemail = new ByteArrayOutputStream();
		bitmaplhemail.compress(Bitmap.CompressFormat.PNG, 0, streamlhemail);
		Image imglhemail = Image.getInstance(streamlhemail.toByteArray());
		imglhemail.scaleToFit(18, 18);
		imglhemail.setAbsolutePosition(15,743);
		document.add(imglhemail);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return tableLHLA;

	}

}
