package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * The inner page-event helper TableHeader draws the background images and
 * text onto each page of the generated PDF report.
 */
public class SpecialUtsavPlanResult extends Activity{
	
	/**
	 * This must be set before page 3 starts. It picks the last life-cover row (one year earlier)
	 * and the maturity row, and it is printed as the maturity age.
	 */
	int iMaturityAge;
	CommonFunctions clsFunctions = new CommonFunctions();
    private SQLiteDatabase db;
    /**
     * This is read on every page start, and only by substring match against English, Hindi and
     * Marathi.
     */
    String StrRptLang;
    
    /**
     * A PdfWriter page event. Each page's output depends on the number the writer reports, not on
     * the document's content.
     */
    class TableHeader extends PdfPageEventHelper {
		/**
		 * This runs as each new page begins, and getPageNumber counts from 1. Only pages 1 to 4
		 * get content, and later pages get nothing from this handler. Each branch catches only
		 * DocumentException and IOException. A failed asset or font load prints a trace and skips
		 * the rest of that branch, while runtime errors propagate.
		 */
		public void onStartPage(PdfWriter writer, Document document) {
			PdfContentByte cb = writer.getDirectContent();
			int pageNumber=writer.getPageNumber();
			
			if(pageNumber==1){
				
				try {
				
					InputStream ims=null;
					
					// The language is matched by substring and tested in the order English, Hindi,
					// Marathi, so a value naming several languages takes the first. StrRptLang
					// must be non-null and contain one of the three names for an image to be
					// opened. Pages 2 to 4 follow the same pattern.
					if(StrRptLang.contains("English"))
			    	{
						ims = getAssets().open("IMAGES/juteng1.png");
			    	}
					else if(StrRptLang.contains("Hindi"))
					{
						ims = getAssets().open("IMAGES/juthn1.png");
					}
					else if(StrRptLang.contains("Marathi"))
					{
						ims = getAssets().open("IMAGES/jutmar1.png");
					}
					
				    Bitmap bmp = BitmapFactory.decodeStream(ims);  
				    ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
				    // PNG is lossless, so re-encoding the decoded bitmap keeps its pixels.
				    // Image.getInstance then reads the bytes from memory.
				    bmp.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream);  
				    Image image = Image.getInstance(stream.toByteArray());
				    image.setAlignment(Image.MIDDLE);                                                                 
				    // A4 is 595 x 842 points, so the image is fit into 580 x 827 with its aspect
				    // ratio kept. It is anchored 10 points from the bottom-left corner, which is
				    // the PDF origin.
				    image.scaleToFit(PageSize.A4.getWidth()-15,PageSize.A4.getHeight()-15);  
				    image.setAbsolutePosition(10, 10);                               
				    document.add(image);
				    
				    // Only page 1 carries this second image. Pages 2 and 4 have just a background,
				    // and page 3 adds text on top of its background.
				    InputStream ims1 = getAssets().open("IMAGES/box-png.png");
				    Bitmap bmp1 = BitmapFactory.decodeStream(ims1);  
				    ByteArrayOutputStream stream1 = new ByteArrayOutputStream(); 
				    bmp1.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream1);  
				    Image image1 = Image.getInstance(stream1.toByteArray());
				    image1.setAlignment(Image.MIDDLE);                                                                 
				    // scaleAbsolute ignores the aspect ratio and stretches the asset to exactly
				    // 570 x 120 points. It is added after the full-page image, at the bottom edge
				    // of page 1.
				    image1.scaleAbsolute(570,120);  
				    image1.setAbsolutePosition(15, 3);                               
				    document.add(image1);
					
				} catch (DocumentException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(writer.getPageNumber()==2){
				try {
					
					InputStream ims=null;
					
					if(StrRptLang.contains("English"))
			    	{
						ims = getAssets().open("IMAGES/jutbeng1.png");
			    	}
					else if(StrRptLang.contains("Hindi"))
					{
						ims = getAssets().open("IMAGES/jutbhn1.png");
					}
					else if(StrRptLang.contains("Marathi"))
					{
						ims = getAssets().open("IMAGES/jutbmar1.png");
					}
				    Bitmap bmp = BitmapFactory.decodeStream(ims);  
				    ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
				    bmp.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream);  
				    Image image = Image.getInstance(stream.toByteArray());
				    image.setAlignment(Image.MIDDLE);                                                                 
				    image.scaleToFit(PageSize.A4.getWidth()-15,PageSize.A4.getHeight()-15);  
				    image.setAbsolutePosition(10, 10);                               
				    document.add(image);
					
				} catch (DocumentException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(writer.getPageNumber()==3){
				// Page 3 is the only page with figures. They are read from db once per page start
				// and drawn through the direct content cb at fixed points.
				try {
					
					InputStream ims=null;
					
					if(StrRptLang.contains("English"))
			    	{
						ims = getAssets().open("IMAGES/juillueng1.png");
			    	}
					else if(StrRptLang.contains("Hindi"))
					{
						ims = getAssets().open("IMAGES/juilluhn1.png");
					}
					else if(StrRptLang.contains("Marathi"))
					{
						ims = getAssets().open("IMAGES/juillumar1.png");
					}
					Bitmap bmp = BitmapFactory.decodeStream(ims);  
				    ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
				    bmp.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream);  
				    Image image = Image.getInstance(stream.toByteArray());
				    image.setAlignment(Image.MIDDLE);                                                                 
				    image.scaleToFit(PageSize.A4.getWidth()-15,PageSize.A4.getHeight()-15);  
				    image.setAbsolutePosition(10, 10);                               
				    document.add(image);
				    
				    // The client age and the premium term both go through Integer.parseInt. Text
				    // that is not a whole number throws NumberFormatException, and none of the
				    // catch clauses below handle it, so it leaves onStartPage.
				    int iClientAge = Integer.parseInt(clsFunctions.fnGetClientAge());
				    // All three values come from the row with ShinePlan_Primekey=1. db must be
				    // open before page 3 begins.
				    String iClientText = clsFunctions.GETSINGLEStr(db, "Select PremTerm From PRPremiumCalc Where ShinePlan_Primekey=1");
				    String strPayMode = clsFunctions.GETSINGLEStr(db, "Select PayMode From PRPremiumCalc Where ShinePlan_Primekey=1");
				    String strAnnualPremium = clsFunctions.GETSINGLEStr(db, "Select RiderAllTotal From PRPremiumCalc Where ShinePlan_Primekey=1");
				    // Math.round returns a long, so concatenating it gives a whole number with no
				    // decimal part before formatting. For example, 12345.6 becomes "12346".
				    String strAnnPremium = ""+Math.round(clsFunctions.fnAnnualPremium(Double.parseDouble(strAnnualPremium), strPayMode));
				    
				    // SurviveAge stays 0 when the premium term is below 5. For terms 5, 6 and 7
				    // the offsets give the same result: age 30 gives 30+5+6 = 30+6+5 = 30+7+4 =
				    // 41. From term 8 the offset is a flat 3, so age 30 with term 10 gives 43.
				    int SurviveAge = 0;
				    if(iClientText.equals("5")){
				    	SurviveAge = iClientAge + Integer.parseInt(iClientText) + 6;
				    }else if(iClientText.equals("6")){
				    	SurviveAge = iClientAge + Integer.parseInt(iClientText) + 5;
				    }else if(iClientText.equals("7")){
				    	SurviveAge = iClientAge + Integer.parseInt(iClientText) + 4;
				    }else if(Integer.parseInt(iClientText) > 7){
				    	SurviveAge = iClientAge + Integer.parseInt(iClientText) + 3;
				    }
				    
				    // This sums every row of the table and is printed as the total amount payable.
				    // On an empty table SQLite returns NULL for this SUM.
				    String StrDeathReturns = clsFunctions.GETSINGLEStr(db, "Select Sum(AnnualPremium) From forrptTempCashFlow");
				    // Life cover runs from the row at the client's current age to the row one year
				    // before maturity. The maturity amount comes from the row at iMaturityAge
				    // itself. The ages are ints, so concatenating them into the SQL needs no
				    // quoting.
				    String strFrmAge = clsFunctions.GETSINGLEStr(db, "Select NormalRiskCover From forrptTempCashFlow Where Age="+iClientAge);
				    String strToAge = clsFunctions.GETSINGLEStr(db, "Select NormalRiskCover From forrptTempCashFlow Where Age="+(iMaturityAge - 1));
				    String StrMatDeathReturns = clsFunctions.GETSINGLEStr(db, "Select Returns From forrptTempCashFlow Where Age="+iMaturityAge);
				    // The row read is six years past SurviveAge, so SurviveAge 41 reads the
				    // Returns at Age 47. A SurviveAge of 0 reads the row at Age 6.
				    String strSurviveReturns = clsFunctions.GETSINGLEStr(db, "Select Returns From forrptTempCashFlow Where Age="+(SurviveAge + 6));
				    
				    // The font file is embedded, so readers without it still show these glyphs.
				    // Every non-English chunk on this page is set in a font built from hcbi. Its
				    // text and this font go together, and changing one without the other changes
				    // what is printed.
				    BaseFont hcbi = BaseFont.createFont("assets/fonts/KIRAN.TTF","UTF-8", BaseFont.EMBEDDED);
				    
					Font kiranFont20 = new Font(hcbi,20);
					kiranFont20.setColor(BaseColor.BLACK);
					
					Font ClientAgeFont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
					ClientAgeFont.setColor(BaseColor.BLACK);

					// Page 3 text has an English branch and a Marathi branch. Every other value,
					// Hindi included, falls to the last branch. The background images instead need
					// an explicit Hindi match.
					if(StrRptLang.contains("English"))
			    	{
						Chunk cClientAge = new Chunk("Age "+iClientAge);
				    	cClientAge.setFont(ClientAgeFont);
				    	    // Coordinates are in points from the bottom-left corner of the page.
				    	    // The three age labels share baseline 548 at x 30, 215 and 495, so
				    	    // they sit in one row. Moving one breaks that alignment unless the
				    	    // others move with it.
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cClientAge), 
				    	    		30, 548, 0);
			    	}
					else if(StrRptLang.contains("Marathi"))
					{		    	
						Chunk cClientAge = new Chunk("vaya "+iClientAge);
						cClientAge.setFont(kiranFont20);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cClientAge), 
				    	    		30, 548, 0);
					}
					else
					{
						Chunk cClientAge = new Chunk("Aayau "+iClientAge);
						cClientAge.setFont(kiranFont20);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cClientAge), 
				    	    		30, 548, 0);
					}
					
					Font PremSubFont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 12, Font.NORMAL);
					PremSubFont.setColor(BaseColor.BLACK);
					
					if(StrRptLang.contains("English"))
			    	{
						Chunk cYearlyPrem = new Chunk("Yearly Premium");
						cYearlyPrem.setFont(PremSubFont);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPrem), 
			    	    		100, 660, 0);						
			    	}
					else if(StrRptLang.contains("Marathi"))
					{
						Chunk cYearlyPrem = new Chunk("vaaiYa-kx pa`ImaIyama");
						cYearlyPrem.setFont(kiranFont20);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPrem), 
			    	    		100, 660, 0);
					}
					else
					{
						Chunk cYearlyPrem = new Chunk("saalaanaa pa`ImaIyama");
						cYearlyPrem.setFont(kiranFont20);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPrem), 
			    	    		100, 660, 0);
					}
					
		    	    Font AmtTextFont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
		    	    AmtTextFont.setColor(BaseColor.BLACK);
		    	    
		    	    Font kiranFont22 = new Font(hcbi,22);
		    	    
		    	    if(StrRptLang.contains("English"))
			    	{
			    	    // fnIntwithComma receives the rounded premium text, so no decimals reach
			    	    // the formatted amount.
			    	    Chunk cYearlyPremAmt = new Chunk("Rs. "+clsFunctions.fnIntwithComma(strAnnPremium));
			    	    cYearlyPremAmt.setFont(AmtTextFont);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPremAmt), 
				    	    		105, 640, 0);
			    	}
					else if(StrRptLang.contains("Marathi"))
					{
			    	    Chunk cYearlyPremAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(strAnnPremium));
			    	    cYearlyPremAmt.setFont(kiranFont22);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPremAmt), 
				    	    		105, 640, 0);
					}
					else
					{
			    	    Chunk cYearlyPremAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(strAnnPremium));
			    	    cYearlyPremAmt.setFont(kiranFont22);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cYearlyPremAmt), 
				    	    		105, 640, 0);
					}
					
					Font kiranFont20Age1 = new Font(hcbi,20);
					
		    	    if(StrRptLang.contains("English"))
			    	{	    						    	    
				    	    // SurviveAge is shown as computed, without the six-year offset used
				    	    // for the returns lookup.
				    	    Chunk cAgeVal1 = new Chunk("Age "+SurviveAge);
				    	    cAgeVal1.setFont(AmtTextFont);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAgeVal1), 
				    	    		215, 548, 0);				    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{	  
				    	    Chunk cAgeVal1 = new Chunk("vaya "+SurviveAge);
				    	    cAgeVal1.setFont(kiranFont20Age1);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAgeVal1), 
				    	    		215, 548, 0);
					}
					else
					{	 
				    	    Chunk cAgeVal1 = new Chunk("Aayau "+SurviveAge);
				    	    cAgeVal1.setFont(kiranFont20Age1);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAgeVal1), 
				    	    		215, 548, 0);
					}
					
		    	    Font LifesubFont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 12, Font.NORMAL);
		    	    Font kiranFont20LifeSub = new Font(hcbi,20);
		    	    
		    	    if(StrRptLang.contains("English"))
			    	{		    	    
				    	    Chunk cAnnualIncome = new Chunk("Life Long Annual Income");
				    	    cAnnualIncome.setFont(LifesubFont);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncome), 
				    	    		315, 420, 0);			    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{		    	
				    	    Chunk cAnnualIncome = new Chunk("AayauYyaBar inayamaIta vaaiYa-kx {tpanna" );
				    	    cAnnualIncome.setFont(kiranFont20LifeSub);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncome), 
				    	    		315, 420, 0);
					}
					else
					{		    	
				    	    Chunk cAnnualIncome = new Chunk("jaIvanaBar inayaimata saalaanaa Aaya");
				    	    cAnnualIncome.setFont(kiranFont20LifeSub);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncome), 
				    	    		315, 420, 0);
					}
					
		    	    Font AmtTextFont1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);		    	    
		    	    
		    	    Font kiranFont22AmtText = new Font(hcbi,22);
		    	    
		    	    if(StrRptLang.contains("English"))
			    	{
		    	    	// This is the same survival amount that is printed again in the third
		    	    	// summary line below. Both come from the single query made above.
		    	    	Chunk cAnnualIncomeAmt = new Chunk("Rs. "+clsFunctions.fnIntwithComma(strSurviveReturns));
		    	    	cAnnualIncomeAmt.setFont(AmtTextFont1);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncomeAmt), 
				    	    		340, 400, 0);				    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{				    	    
			    	    Chunk cAnnualIncomeAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(strSurviveReturns));
			    	    cAnnualIncomeAmt.setFont(kiranFont22AmtText);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncomeAmt), 
				    	    		340, 400, 0);
					}
					else
					{				    	    
			    	    Chunk cAnnualIncomeAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(strSurviveReturns));
			    	    cAnnualIncomeAmt.setFont(kiranFont22AmtText);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cAnnualIncomeAmt), 
				    	    		340, 400, 0);
					}
					
					Font LifeCoverFont = new Font(hcbi,20);
					
					Font sublifeCoverTextfont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 13, Font.NORMAL);
		    	    
		    	    if(StrRptLang.contains("English"))
			    	{
		    	    	Chunk cLifeCover = new Chunk("Life Cover");
			    	    cLifeCover.setFont(sublifeCoverTextfont);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCover), 
			    	    		300, 765, 0);			    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{
						Chunk cLifeCover = new Chunk("AayauYyaBar saMrXaNa");
						cLifeCover.setFont(LifeCoverFont);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCover), 
			    	    		300, 765, 0);
					}
					else
					{						
						Chunk cLifeCover = new Chunk("jaIvanaBar saMrXaNa");
						cLifeCover.setFont(LifeCoverFont);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCover), 
			    	    		300, 765, 0);
					}
		    	    
		    	    Font LifeCoverTextfont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);		    	    
		    	    Font kiranFont22Life = new Font(hcbi,22);
		    	    
		    	    if(StrRptLang.contains("English"))
			    	{		    	    
		    	    	// Both ends of the range are the raw NormalRiskCover text from the
		    	    	// cash-flow rows. A missing row gives whatever GETSINGLEStr returns for no
		    	    	// result.
		    	    	Chunk cLifeCoverBetween = new Chunk("(Rs. "+clsFunctions.fnIntwithComma(strFrmAge)+" to Rs. "+clsFunctions.fnIntwithComma(strToAge)+")");
		    	    	cLifeCoverBetween.setFont(LifeCoverTextfont);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCoverBetween), 
			    	    		215, 745, 0);
			    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{
						Chunk cLifeCoverBetween = new Chunk("(r}. "+clsFunctions.fnIntwithComma(strFrmAge)+" tao r}. "+clsFunctions.fnIntwithComma(strToAge)+")");
						cLifeCoverBetween.setFont(kiranFont22Life);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCoverBetween), 
			    	    		215, 745, 0);
					}
					else
					{
						Chunk cLifeCoverBetween = new Chunk("(r}. "+clsFunctions.fnIntwithComma(strFrmAge)+" sao r}. "+clsFunctions.fnIntwithComma(strToAge)+")");
						cLifeCoverBetween.setFont(kiranFont22Life);
			    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cLifeCoverBetween), 
			    	    		215, 745, 0);
					}
		    	    
			    	Font AmtMatText = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
					
		    	    Font kiranFont20Age2 = new Font(hcbi,20);
		    	    
			    	if(StrRptLang.contains("English"))
					{		    	    						    	    
						Chunk cMatAge = new Chunk("Age "+iMaturityAge);
						cMatAge.setFont(AmtMatText);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAge), 
				    	    		495, 548, 0);				    	    
					}
					else if(StrRptLang.contains("Marathi"))
					{
						Chunk cMatAge = new Chunk("vaya "+iMaturityAge);
						cMatAge.setFont(kiranFont20Age2);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAge), 
				    	    		495, 548, 0);
					}
					else
					{
						Chunk cMatAge = new Chunk("Aayau "+iMaturityAge);
						cMatAge.setFont(kiranFont20Age2);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAge), 
				    	    		495, 548, 0);
					}
					
					Font kiranFont22Mat = new Font(hcbi,22);
					
		    	    if(StrRptLang.contains("English"))
			    	{
		    	    	// The maturity amount appears both here and in the sixth summary line.
		    	    	// Both read StrMatDeathReturns.
		    	    	Chunk cMatAmt = new Chunk("Rs. "+clsFunctions.fnIntwithComma(StrMatDeathReturns));
		    	    	cMatAmt.setFont(AmtMatText);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAmt), 
				    	    		480, 650, 0);
				    	    
			    	}
					else if(StrRptLang.contains("Marathi"))
					{
				    	    Chunk cMatAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(StrMatDeathReturns));
				    	    cMatAmt.setFont(kiranFont22Mat);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAmt), 
				    	    		480, 650, 0);
					}
					else
					{
				    	    Chunk cMatAmt = new Chunk("r}. "+clsFunctions.fnIntwithComma(StrMatDeathReturns));
				    	    cMatAmt.setFont(kiranFont22Mat);
				    	    ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cMatAmt), 
				    	    		480, 650, 0);
					}
					
		    	    Font para1font = new Font(hcbi,24);
		    	    
					if(StrRptLang.contains("English"))
					{
						Chunk cPara1 = new Chunk(clsFunctions.fnGetClientName().trim()+" pays annual premium amount for "+iClientText+" years,");
						Font font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						font.setColor(BaseColor.BLACK);
						cPara1.setFont(font);
						// Summary lines come in pairs 20 points apart (300/280, 220/200, 140/120,
						// 60/40), with a 60-point step between pairs. English starts at x 85 and
						// the other languages at x 92.
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara1), 85, 300, 0);
						
						// This gets the raw SUM text rather than a rounded value, so any decimals
						// the column holds pass on to the formatter.
						Chunk cPara2 = new Chunk("Total amount payable is Rs. "+(clsFunctions.fnIntwithComma(""+StrDeathReturns))+".");
						Font fontPara2 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara2.setColor(BaseColor.BLACK);
						cPara2.setFont(fontPara2);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara2), 85, 280, 0);
						
						Chunk cPara3 = new Chunk("Guaranteed tax free survival benefit of amount Rs. "+clsFunctions.fnIntwithComma((strSurviveReturns))+" shall be");
						Font fontPara3 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara3.setColor(BaseColor.BLACK);
						cPara3.setFont(fontPara3);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara3), 85, 220, 0);
						
						// The client name is trimmed at each use, so surrounding spaces never
						// reach the sentence.
						Chunk cPara4 = new Chunk("Payable yearly to "+clsFunctions.fnGetClientName().trim()+" till age of "+iMaturityAge+" or till uncertainty.");
						Font fontPara4 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara4.setColor(BaseColor.BLACK);
						cPara4.setFont(fontPara4);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara4), 85, 200, 0);
						
						Chunk cPara5 = new Chunk("Expected Maturity amount as per the current bonus rates");
						Font fontPara5 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara5.setColor(BaseColor.BLACK);
						cPara5.setFont(fontPara5);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara5), 85, 140, 0);
						
						Chunk cPara6 = new Chunk("Amount Rs. "+clsFunctions.fnIntwithComma(StrMatDeathReturns)+" will get paid to "+clsFunctions.fnGetClientName().trim()+" at the age of "+iMaturityAge+".");
						Font fontPara6 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara6.setColor(BaseColor.BLACK);
						cPara6.setFont(fontPara6);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara6), 85, 120, 0);
						
						Chunk cPara7 = new Chunk("Increasing life cover along with capital protection goes");
						Font fontPara7 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara7.setColor(BaseColor.BLACK);
						cPara7.setFont(fontPara7);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara7), 85, 60, 0);
						
						// The upper end of the life cover range is reused here as the top figure
						// of the cover.
						Chunk cPara8 = new Chunk("Up to Rs. "+clsFunctions.fnIntwithComma(strToAge)+" till age "+iMaturityAge+" or will get death benefit, fund to family.");
						Font fontPara8 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara8.setColor(BaseColor.BLACK);
						cPara8.setFont(fontPara8);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara8), 85, 40, 0);
					}
					else if(StrRptLang.contains("Marathi"))
					{
						Chunk cPara1 = new Chunk("vaaiYakx pa`ImaIyama "+iClientText+" vaYaa-Mpaya-ta BarNaar");
						Font font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						font.setColor(BaseColor.BLACK);
						cPara1.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara1), 92, 300, 0);
						
						Chunk cPara2 = new Chunk("jamaa haoNaarI ekuxNa rkkxma r}. "+(clsFunctions.fnIntwithComma(""+StrDeathReturns))+".");
						Font fontPara2 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara2.setColor(BaseColor.BLACK);
						cPara2.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara2), 92, 280, 0);
						
						Chunk cPara3 = new Chunk("drvaYaI- inayamaIta T^ksa f`xI rkkxma r}. "+clsFunctions.fnIntwithComma((strSurviveReturns))+" gaarMTIsaaobata");
						Font fontPara3 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara3.setColor(BaseColor.BLACK);
						cPara3.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara3), 92, 220, 0);
						
						Chunk cPara4 = new Chunk("idlaI jaaNaar vaaiYa-kx hyaata Asao paya-Mta.");
						Font fontPara4 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara4.setColor(BaseColor.BLACK);
						cPara4.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara4), 92, 200, 0);
						
						Chunk cPara5 = new Chunk("ApaoiXata pairpakvataa rkkxma laagaU baaonasaosa roT laa jaaoDUna");
						Font fontPara5 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara5.setColor(BaseColor.BLACK);
						cPara5.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara5), 92, 140, 0);
						
						Chunk cPara6 = new Chunk("rkkxma r}. "+clsFunctions.fnIntwithComma(StrMatDeathReturns)+" vaya vaYa- 100 Jaalyaavar imaLNaar.");
						Font fontPara6 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara6.setColor(BaseColor.BLACK);
						cPara6.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara6), 92, 120, 0);
						
						Chunk cPara7 = new Chunk("vaaZta jaaNaarM jaIvana sarMXaNa saurXaasaaobata");
						Font fontPara7 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara7.setColor(BaseColor.BLACK);
						cPara7.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara7), 92, 60, 0);
						
						Chunk cPara8 = new Chunk("r}. "+clsFunctions.fnIntwithComma(strToAge)+" vaya vaYa- 100 paya-Mta ikMxvha m`autyau Jaalyaasa pairvaarasa rkkxma.");
						Font fontPara8 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara8.setColor(BaseColor.BLACK);
						cPara8.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara8), 92, 40, 0);
					}
					else
					{
						Chunk cPara1 = new Chunk("saalaanaa pa`ImaIyama "+iClientText+" vaYaao-Mtakx Barnaa hO");
						Font font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						font.setColor(BaseColor.BLACK);
						cPara1.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara1), 92, 300, 0);
						
						Chunk cPara2 = new Chunk("jamaa haonaovaalaI kuxla raiSa r}. "+(clsFunctions.fnIntwithComma(""+StrDeathReturns))+".");
						Font fontPara2 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara2.setColor(BaseColor.BLACK);
						cPara2.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara2), 92, 280, 0);
						
						Chunk cPara3 = new Chunk("saalaanaa inayaimata r}pa sao TOksa if`x r}. "+clsFunctions.fnIntwithComma((strSurviveReturns))+" gaarMTI kox saaqa");
						Font fontPara3 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara3.setColor(BaseColor.BLACK);
						cPara3.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara3), 92, 220, 0);
						
						Chunk cPara4 = new Chunk("idyaa jaayaogaa jaIvaIta rhnao takx.");
						Font fontPara4 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara4.setColor(BaseColor.BLACK);
						cPara4.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara4), 92, 200, 0);
						
						Chunk cPara5 = new Chunk("ApaoiXata pairpakvataa raiSa laagaU baaonasaosa roT kox saaqa");
						Font fontPara5 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara5.setColor(BaseColor.BLACK);
						cPara5.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara5), 92, 140, 0);
						
						Chunk cPara6 = new Chunk("rkkxma r}. "+clsFunctions.fnIntwithComma(StrMatDeathReturns)+" Aayau 100 pao idyaa jaayaogaa.");
						Font fontPara6 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara6.setColor(BaseColor.BLACK);
						cPara6.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara6), 92, 120, 0);
						
						Chunk cPara7 = new Chunk("baZtaa jaIvana sarMXaNa saurXaa kox saaqa");
						Font fontPara7 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara7.setColor(BaseColor.BLACK);
						cPara7.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara7), 92, 60, 0);
						
						Chunk cPara8 = new Chunk("r}. "+clsFunctions.fnIntwithComma(strToAge)+" Aayau 100 takx yaa m`autyau haonaopar pairvaar kxao raiSa.");
						Font fontPara8 = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
						fontPara8.setColor(BaseColor.BLACK);
						cPara8.setFont(para1font);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(cPara8), 92, 40, 0);
					}
					
					
				} catch (DocumentException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(writer.getPageNumber()==4){
				// Page 4 only places its background. Text drawn here would sit over the scaled
				// image the same way as on page 3.
				try {
					
					InputStream ims =null;

					if(StrRptLang.contains("English"))
					{				
						ims = getAssets().open("IMAGES/jutinrateeng1.png");
					}
					else if(StrRptLang.contains("Hindi"))
					{
						ims = getAssets().open("IMAGES/jutinratehn1.png");
					}
					else if(StrRptLang.contains("Marathi"))
					{
						ims = getAssets().open("IMAGES/jutinratemar1.png");
					}
					Bitmap bmp = BitmapFactory.decodeStream(ims);  
				    ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
				    bmp.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream);  
				    Image image = Image.getInstance(stream.toByteArray());
				    image.setAlignment(Image.MIDDLE);                                                                 
				    image.scaleToFit(PageSize.A4.getWidth()-15,PageSize.A4.getHeight()-15);  
				    image.setAbsolutePosition(10, 10);                               
				    document.add(image);
					
				} catch (DocumentException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
