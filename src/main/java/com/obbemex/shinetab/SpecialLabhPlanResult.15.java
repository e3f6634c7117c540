package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

public class SpecialLabhPlanResult extends Activity {
	final Context context = this;
    private SQLiteDatabase db;
	@SuppressWarnings("deprecation")
	CommonFunctions clsFunctions = new CommonFunctions();
    

    
	/**
	 * Page event that draws fixed overlays straight onto the page canvas: a cover block on page 1
	 * and either a disclaimer or plan figures on page 5. Coordinates are PDF points measured from
	 * the bottom-left corner of the page.
	 */
	class TableHeader extends PdfPageEventHelper{

		PdfTemplate total;
		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			// A 30x16 template is reserved when the document opens. It is filled only in
			// onCloseDocument, once the final page count is known.
			total = writer.getDirectContent().createTemplate(30, 16);
		}

		@SuppressWarnings("deprecation")
        @Override
		public void onEndPage(PdfWriter writer, Document document) {
			// ***** To Insert Client Name, age and Letter Head on First sheet *****
			PdfContentByte cb = writer.getDirectContent();
			// Page 1 gets the cover block. The y values step down the page: 170, 145, 108, then
			// the letterhead lines at 85, 65, 45 and 25, which are 20 points apart.
			if(writer.getPageNumber()==1){
				Phrase qphraseClientName;
				// Top Head
				Chunk chunkTopHead = new Chunk("Insurance Investment Proposal for");
				Font fontTopHead=FontFactory.getFont("Times-Roman",18,Font.NORMAL); 
				fontTopHead.setColor(BaseColor.BLACK);
				chunkTopHead.setFont(fontTopHead);
				qphraseClientName = new Phrase(chunkTopHead);
				float TopHeadHeight = 170f;
				float TopHeadLeftPosition = 298f;

				// With ALIGN_CENTER, the x value is the centre of the text, not its left edge.
				ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
										   qphraseClientName, TopHeadLeftPosition, TopHeadHeight, 0);

				// Client name
				Phrase phraseClientName;
				Chunk chunkClientName = new Chunk(clsFunctions.fnGetClientName()+" (Age-"+clsFunctions.fnGetClientAge()+")");
				Font fontClientName=FontFactory.getFont("Times-Roman",20,Font.BOLD); 
				fontClientName.setColor(new BaseColor(191,0,0));
				chunkClientName.setFont(fontClientName);
				phraseClientName = new Phrase(chunkClientName);
				float ClientNameHeight = 145f;
				float ClientNameLeftPosition = 290f;

				ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
						phraseClientName, ClientNameLeftPosition, ClientNameHeight, 0);
				
				// Presented by
				Phrase phrasePresentedBy;
				Chunk chunkPresentedBy = new Chunk("Presented by:");
				Font fontPresentedBy=FontFactory.getFont("Times-Roman",14,Font.NORMAL); 
				fontPresentedBy.setColor(BaseColor.BLACK);
				chunkPresentedBy.setFont(fontPresentedBy);
				phrasePresentedBy = new Phrase(chunkPresentedBy);
				float PresentedByHeight = 108f;
				float PresentedByLeftPosition = 250f;

				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
						phrasePresentedBy, PresentedByLeftPosition, PresentedByHeight, 0);

				// First line of Letter Head
				Phrase phraseLH1;
				// Letterhead lines are fetched by index 0 to 3, one per row, on every page-1
				// render.
				Chunk chunkLH1 = new Chunk(clsFunctions.fnGetLetterHead(db, 0));
				Font fontLH1=FontFactory.getFont("Helvetica",16,Font.NORMAL); 
				fontLH1.setColor(BaseColor.BLACK);
				chunkLH1.setFont(fontLH1);
				phraseLH1 = new Phrase(chunkLH1);
				float LH1Height = 85f;
				float LH1LeftPosition = 200f;

				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
						phraseLH1, LH1LeftPosition, LH1Height, 0);

				// Second line of Letter Head
				Phrase phraseLH2;
				Chunk chunkLH2 = new Chunk(clsFunctions.fnGetLetterHead(db, 1));
				Font fontLH2=FontFactory.getFont("Helvetica",16,Font.NORMAL); 
				fontLH2.setColor(BaseColor.BLACK);
				chunkLH2.setFont(fontLH2);
				phraseLH2 = new Phrase(chunkLH2);
				float LH2Height = 65f;
				float LH2LeftPosition = 200f;

				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
						phraseLH2, LH2LeftPosition, LH2Height, 0);

				// 3rd line of Letter Head
				Phrase phraseLH3;
				Chunk chunkLH3 = new Chunk(clsFunctions.fnGetLetterHead(db, 2));
				Font fontLH3=FontFactory.getFont("Helvetica",16,Font.NORMAL); 
				fontLH3.setColor(BaseColor.BLACK);
				chunkLH3.setFont(fontLH3);
				phraseLH3 = new Phrase(chunkLH3);
				float LH3Height = 45f;
				float LH3LeftPosition = 200f;

				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
						phraseLH3, LH3LeftPosition, LH3Height, 0);

				// 4th line of Letter Head
				Phrase phraseLH4;
				Chunk chunkLH4 = new Chunk(clsFunctions.fnGetLetterHead(db, 3));
				Font fontLH4=FontFactory.getFont("Helvetica",16,Font.NORMAL); 
				fontLH4.setColor(BaseColor.BLACK);
				chunkLH4.setFont(fontLH4);
				phraseLH4 = new Phrase(chunkLH4);
				float LH4Height = 25f;
				float LH4LeftPosition = 200f;

				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
						phraseLH4, LH4LeftPosition, LH4Height, 0);
		
				// Insert Photo
				ContextWrapper cw = new ContextWrapper(context);
		        File ProfilePicDir = cw.getDir("Profile", Context.MODE_PRIVATE);
		        File tempFile = new File(ProfilePicDir, "photo.png");
		        // photo.png must exist in the app's private Profile directory. Otherwise
		        // decodeFile returns null and the compress call below throws outside the try
		        // block.
		        Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
		        ByteArrayOutputStream stream = new ByteArrayOutputStream();
		        // The bitmap is re-encoded to bytes because Image.getInstance is given a byte
		        // array. PNG is lossless, so the quality argument 90 has no effect.
		        bitmap.compress(Bitmap.CompressFormat.PNG,90,stream);
		        try {
					Image image2 = Image.getInstance(stream.toByteArray());
					// scaleToFit keeps the aspect ratio within a 100x85 box. The absolute position
					// (100, 20) is the image's bottom-left corner.
					image2.scaleToFit(100,85);
					image2.setAbsolutePosition(100, 20);
					writer.getDirectContent().addImage(image2);
				} catch (BadElementException e) {
					// Image errors are only printed, so the page is still emitted without the
					// photo.
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (DocumentException e) {
					e.printStackTrace();
				}
			}

				// The single & evaluates both operands, so the count query runs at the end of
				// every page, not just page 5. A count of exactly 54 matches neither this branch
				// nor the next one.
				if((writer.getPageNumber()==5)&(clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement")>54)){
					// START OF DISCLAIMERS
					float LH7Height = 18f;
					float LH7LeftPosition = 20f;
					// The two disclaimer lines are 7-point text at y 18 and 10, just above the
					// bottom edge.
					Font fontRS8=FontFactory.getFont("Times-Roman",7,Font.NORMAL);
					Chunk chunkLH7 = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
					Font fontLH7=FontFactory.getFont("Times-Roman",7,Font.NORMAL); 
					chunkLH7.setFont(fontLH7);
					Phrase  phraseLH7 = new Phrase(chunkLH7);

					ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
			   				phraseLH7, LH7LeftPosition, LH7Height, 0);
				
				
					float LH7Height1 = 10f;
					float LH7LeftPosition1 = 20f;
					Chunk chunkLH71 = new Chunk("The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
					Font fontLH71=FontFactory.getFont("Times-Roman",7,Font.NORMAL); 
					chunkLH71.setFont(fontLH71);
					Phrase phraseLH71 = new Phrase(chunkLH71);

					ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
			   				phraseLH71, LH7LeftPosition1, LH7Height1, 0);
			 
				}
				else if((writer.getPageNumber()==5)&(clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement")<54)&(clsFunctions.GETSINGLEDbl(db,"Select Plans_Primekey From PRPremiumCalc Where Plans_Primekey=905 And ShinePlan_Primekey=1")==905)){
					// This branch is reached only on page 5 when the count is below 54 and plan
					// 905 has a row with ShinePlan_Primekey 1.
					String SumAssured = clsFunctions.GETSINGLEStr(db,"Select SumAssured From PRPremiumCalc Where Plans_Primekey=905 And ShinePlan_Primekey=1");
					// MaturitySum is printed exactly as the query returns it, with no rounding or
					// formatting.
					String MaturitySum = clsFunctions.GETSINGLEStr(db,"Select Sum(ReturnsFromLIC) From forrptMSettlment Where QuoNo=1");
					// SumAssured must be numeric text. A null value or non-numeric text makes
					// parseDouble throw and stops the page event.
					double SumAssuredDbl = Double.parseDouble(SumAssured);
					// Worked example with SA 100000: 25% gives 25000, 100% gives 100000, and 1%
					// gives 1000.
					double textLast5YrsPrmDbl = (SumAssuredDbl*.25);
					double textNext5YrsPrmDbl = (SumAssuredDbl);
					double texttotalPrmDbl = (SumAssuredDbl*.01);
					long texttotalPrm = Math.round(texttotalPrmDbl);
					
		
					Font fontTxtHead;Chunk chunkTxtHead;
					chunkTxtHead = new Chunk("");
	
					// 25% of SA
					int left = 112;float top = 690f;
					chunkTxtHead = new Chunk("25% of SA");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					// These labels use ALIGN_CENTER, so left is the horizontal centre of each
					// label.
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 115;top = 675f;
					chunkTxtHead = new Chunk("i.e. "+Math.round(textLast5YrsPrmDbl));
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					// 100% of Sum Assured
					left = 196;top = 430f;
					chunkTxtHead = new Chunk("100% of SA");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 196;top = 415f;
					chunkTxtHead = new Chunk("i.e. "+Math.round(textNext5YrsPrmDbl));
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					// Amount in % (Left Side)
					left = 100;top = 178f;
					chunkTxtHead = new Chunk("25% of SA");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 100;top = 160f;
					chunkTxtHead = new Chunk("i.e. "+Math.round(textLast5YrsPrmDbl));
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
		
					
					// Amount in % (Right Side)
					left = 322;top = 178f;
					chunkTxtHead = new Chunk("75% of SA");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 322;top = 160f;
					// The 75% figure is the difference of the two rounded amounts, so it always
					// equals the printed 100% figure minus the printed 25% figure. With SA 100000
					// this is 100000 - 25000 = 75000.
					chunkTxtHead = new Chunk("i.e. "+(Math.round(textNext5YrsPrmDbl)-Math.round(textLast5YrsPrmDbl)));
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
		
					// Return Amount (top)
					left = 537;top = 690f;
					chunkTxtHead = new Chunk("Return Amount");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",14,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 537;top = 675f;
					chunkTxtHead = new Chunk("i.e. "+MaturitySum);
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					
					// Return Amount (middle)
					left = 537; top = 433f;
					chunkTxtHead = new Chunk("Return Amount");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",14,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 537;top = 418f;
					chunkTxtHead = new Chunk("i.e. "+MaturitySum);
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					
					// Return Amount (bottom)
					left = 537;top = 178f;
					chunkTxtHead = new Chunk("Return Amount");
	
					fontTxtHead = FontFactory.getFont("Times-Roman",14,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
			
					left = 537;top = 160f;
					chunkTxtHead = new Chunk("i.e. "+MaturitySum);
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_CENTER, new Phrase(chunkTxtHead), left, top,0);
					
					// 1% of Sum Assured (i.e.)
					left = 408;top = 393f;
					// The 1% figures use ALIGN_LEFT, so here left is the starting x of the text.
					chunkTxtHead = new Chunk("i.e. "+texttotalPrm);
	
					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_LEFT, new Phrase(chunkTxtHead), left, top,0);
			
					// 1% of Sum Assured, repeated lower on the page
					left = 520;top = 129f;
					chunkTxtHead = new Chunk("i.e. "+texttotalPrm);

					fontTxtHead = FontFactory.getFont("Times-Roman",16,Font.BOLD);
					fontTxtHead.setColor(BaseColor.BLACK);
					chunkTxtHead.setFont(fontTxtHead);
					ColumnText.showTextAligned(cb, PdfContentByte.ALIGN_LEFT, new Phrase(chunkTxtHead), left, top,0);
				}


		}
       
		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			// At close, the writer's page number is one past the last page, so subtracting one
			// writes the true total into the template.
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() -1)), 2,2, 0);
		}


	}
	public class MyValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            // The (int) cast truncates toward zero, so 1234.9 becomes 1234 before the rupee sign
            // (U+20B9) and AmountwithComma are applied.
            return "\u20b9 "+AmountwithComma(String.valueOf((int)value));
        }
    }

}
