package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

public class KavachKundalReportOptions  extends Activity  {

	final Context context = this;
	CommonFunctions clsFunctions=new CommonFunctions();
	private SQLiteDatabase db;
	int iPrimeKey;
	String StrRptLang;

	/**
	 * Page event for the report: draws the first-page cover (heading, returns table, letterhead,
	 * photo), the page-3 disclaimer and the total page count.
	 */
	class TableHeader extends PdfPageEventHelper {
		String header;
		PdfTemplate total;

		public void setHeader(String header) {
			this.header = header;
		}
		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			// 30 x 16 template, left blank until onCloseDocument writes the final page count into
			// it.
			total = writer.getDirectContent().createTemplate(30, 16);
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {

			PdfContentByte canvas = writer.getDirectContent();
			// Cover content goes on page 1 only; later pages get at most the disclaimer below.
			if (writer.getPageNumber() == 1) {

				Chunk chHuman = new Chunk("Presentation For");

				Chunk chFor = new Chunk("Proposal for "+clsFunctions.fnGetClientName());

				Font fontH = FontFactory.getFont(FontFactory.TIMES_ROMAN, 30, Font.BOLD);
				fontH.setColor(new BaseColor(25, 77, 25));

				chFor.setFont(fontH);

				ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER,new Phrase(chFor),300, 148 , 0);

				try {
					// Zero rows are filtered out because a zero in a slot counts as "still empty"
					// and would be overwritten by the next row.
					Cursor c=db.rawQuery("Select SumOfReturnsFromLIC From QryMSettlement Where SumOfReturnsFromLIC!=0 Order by Age" , null);
					c.moveToFirst();

					// Each row fills the next still-empty slot, in order of age
					int iTenthYr = 0 , iTwentyYr=0,iTwentFYr=0,iTwentySYr=0,iTTwentFyYr=0,iTwentyFYr=0,iMaturityYr=0,iSettYr=0;
					// Up to eight rows are taken; any row after the eighth is ignored. With fewer
					// rows the trailing slots stay 0 and print as "0/-".
					while(!c.isAfterLast()) {

						if(iTenthYr!=0){
							if(iTwentyYr!=0){
								if(iTwentFYr!=0){
									if(iTwentySYr!=0){
										if(iTTwentFyYr!=0){
											if(iTwentyFYr!=0){
												if(iSettYr!=0){
													if(iMaturityYr==0){
														iMaturityYr=Integer.parseInt(c.getString(0));

													}
												}
												else{
													iSettYr=Integer.parseInt(c.getString(0));
												}
											}else{
												iTwentyFYr=Integer.parseInt(c.getString(0));
											}
										}else{
											iTTwentFyYr = Integer.parseInt(c.getString(0));
										}
									}else{
										iTwentySYr=Integer.parseInt(c.getString(0));
									}
								}else{
									iTwentFYr=Integer.parseInt(c.getString(0));
								}
							}
							else{
								iTwentyYr=Integer.parseInt(c.getString(0));
							}
						}
						else{
							// A non-integer string such as "1250.5" makes parseInt throw. The
							// catch below then skips every figure on the cover, but the letterhead
							// and photo are still drawn.
							iTenthYr=Integer.parseInt(c.getString(0));
						}
						c.moveToNext();
					}

					BaseFont unicode;
					// Hindi and Marathi text needs KIRAN.TTF. Every other language, English
					// included, uses tahoma. Both fonts are embedded with Identity-H encoding.
					if(StrRptLang.contains("Hindi")|StrRptLang.contains("Marathi"))
						unicode = BaseFont.createFont("assets/fonts/KIRAN.TTF", BaseFont.IDENTITY_H, true);
					else
						unicode = BaseFont.createFont("assets/fonts/tahoma.ttf", BaseFont.IDENTITY_H, true);

					Font fontDes = new Font(unicode, 32);

					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					// English strings are longer, so the same slots use smaller sizes (18 instead
					// of 30 here).
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 18, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH2;
					if(StrRptLang.contains("English"))
						chunkH2 = new Chunk("Pay");
					else if(StrRptLang.contains("Marathi"))
						chunkH2 = new Chunk("Bara");
					else
						chunkH2 = new Chunk("BarIe");


					fontH.setColor(new BaseColor(0,0,0));
					chunkH2.setFont(fontH);
					// Positions are PDF points from the bottom-left. This one is x = 257, y = 794
					// - 149 = 645.
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH2),238+19, 794-149, 0);

					// Total premium for this proposal. A null or non-numeric result makes
					// parseDouble below throw into the catch.
					String sPresentPremiumAmt = clsFunctions.GETSINGLEStr(db, "Select Sum(TotalPremium) From PRChildFutureDetails Where CF_Primekey="+iPrimeKey);
					fontDes = new Font(unicode, 32 );

					fontH = new Font(unicode, 32, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 22, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH3;
					if(StrRptLang.contains("English"))
						chunkH3 = new Chunk("Rs. "+clsFunctions.fnIntwithComma(""+ Math.round(Double.parseDouble(sPresentPremiumAmt)/365) )+"/-");
					else if(StrRptLang.contains("Marathi"))
						chunkH3 = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+ Math.round(Double.parseDouble(sPresentPremiumAmt)/365) )+"\ufffd\ufffd");
					else
						chunkH3 = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+Math.round(Double.parseDouble(sPresentPremiumAmt)/365) )+"\ufffd\ufffd");


					fontH.setColor(new BaseColor(0,0,0));

					chunkH3.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH3),231, 794-169, 0);

					fontDes = new Font(unicode, 22 );

					fontH = new Font(unicode, 22, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 17, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH1;
					if(StrRptLang.contains("English"))
						chunkH1 = new Chunk("daily");
					else if(StrRptLang.contains("Marathi"))
						chunkH1 = new Chunk("drraoja");
					else
						chunkH1 = new Chunk("pa`ita idna");


					fontH.setColor(new BaseColor(0,0,0));
					chunkH1.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH1),250, 794-187 , 0);

					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH5;
					if(StrRptLang.contains("English"))
						chunkH5 = new Chunk("18th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkH5 = new Chunk("18 vyaa vaYaI-");
					else
						chunkH5 = new Chunk("18 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkH5.setFont(fontH);
					// Returns table: labels at x 50 and amounts at x 170 for the left column (y
					// 330, 290, 250, 210). The right column uses x 320 / 440 at y 330, 290, 250.
					// The k-th filled slot is printed beside the k-th label, so changing the query
					// order changes which figure appears against which year.
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH5),50, 330, 0);

					Font font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					Chunk chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTenthYr)+"/-");

					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),170, 330, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH4;
					if(StrRptLang.contains("English"))
						chunkH4 = new Chunk("20th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkH4 = new Chunk("20 vyaa vaYaI-");
					else
						chunkH4 = new Chunk("20 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkH4.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH4),50, 290, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTwentyYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),170, 290, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH25;
					if(StrRptLang.contains("English"))
						chunkH25 = new Chunk("21th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkH25 = new Chunk("21 vyaa vaYaI-");
					else
						chunkH25 = new Chunk("21 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkH25.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH25),50, 250, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTwentFYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),170, 250, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkH252;
					if(StrRptLang.contains("English"))
						chunkH252 = new Chunk("22th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkH252 = new Chunk("22 vyaa vaYaI-");
					else
						chunkH252 = new Chunk("22 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkH252.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkH252),50, 210, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTwentySYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),170, 210, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkHS252;
					if(StrRptLang.contains("English"))
						chunkHS252 = new Chunk("23th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkHS252 = new Chunk("23 vyaa vaYaI-");
					else
						chunkHS252 = new Chunk("23 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkHS252.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkHS252),320, 330, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTTwentFyYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),440, 330, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkHS255;
					if(StrRptLang.contains("English"))
						chunkHS255 = new Chunk("24th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkHS255 = new Chunk("24 vyaa vaYaI-");
					else
						chunkHS255 = new Chunk("24 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkHS255.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkHS255),320, 290, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iTwentyFYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),440, 290, 0);
					fontH = new Font(unicode, 30, Font.BOLD, BaseColor.BLACK);
					if(StrRptLang.contains("English"))
						fontH = new Font(unicode, 20, Font.BOLD, BaseColor.BLACK);

					Chunk chunkHS2511;
					if(StrRptLang.contains("English"))
						chunkHS2511 = new Chunk("25th Year");
					else if(StrRptLang.contains("Marathi"))
						chunkHS2511 = new Chunk("25 vyaa vaYaI-");
					else
						chunkHS2511 = new Chunk("25 {ma` par");

					fontH.setColor(BaseColor.BLACK);
					chunkHS2511.setFont(fontH);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunkHS2511),320, 250, 0);

					font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
					font1.setColor(BaseColor.BLACK);
					chunk1 = new Chunk(clsFunctions.fnIntwithComma(""+iSettYr)+"/-");
					chunk1.setFont(font1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chunk1),440, 250, 0);

				}catch (Exception e){
					e.getStackTrace();
				}

				// Four letterhead lines, 25 points apart from y 100 down to y 25, all inside the
				// rounded box drawn below.
				Chunk chLH0 = new Chunk(clsFunctions.fnGetLetterHead(db,0));



				Font fontH0 = FontFactory.getFont("Arial", 22, Font.BOLD);

				fontH0.setColor(new BaseColor(128,128,128));

				chLH0.setFont(fontH0);

				ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chLH0),200, 100 , 0);

				Chunk chLH1 = new Chunk(clsFunctions.fnGetLetterHead(db,1));

				Font fontH1 = FontFactory.getFont("Arial", 20, Font.BOLD);

				fontH1.setColor(new BaseColor(128,128,128));

				chLH1.setFont(fontH1);

				ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chLH1),200, 75 , 0);

				Chunk chLH2 = new Chunk(clsFunctions.fnGetLetterHead(db,2));

				Font fontH2 = FontFactory.getFont("Arial", 20, Font.BOLD);

				fontH2.setColor(new BaseColor(128,128,128));

				chLH2.setFont(fontH2);

				ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chLH2),200, 50 , 0);

				Chunk chLH3 = new Chunk(clsFunctions.fnGetLetterHead(db,3));

				Font fontH3 = FontFactory.getFont("Arial", 20, Font.BOLD);

				fontH3.setColor(new BaseColor(128,128,128));

				chLH3.setFont(fontH3);

				ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chLH3),200, 25 , 0);

				// Rounded frame from (30, 7), 535 wide and 125 high with radius 10, enclosing the
				// letterhead lines and the photo.
				writer.getDirectContent().roundRectangle(30, 7, 535, 125, 10);
				writer.getDirectContent().stroke();

				ContextWrapper cw = new ContextWrapper(context);
				// The photo is read from the app-private "Profile" directory and re-encoded as
				// PNG. PNG is lossless, so the quality argument 100 has no effect.
				File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
				File file = new File(directory, "photo.png");
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				Image jpg = null;
				try {
					jpg = Image.getInstance(stream.toByteArray());
					// Scaled to fit within 100 x 100 at (90, 20), which keeps it inside the frame
					// and left of the letterhead text at x 200.
					jpg.scaleToFit(100, 100);
					jpg.setAbsolutePosition(90,20);
					writer.getDirectContent().addImage(jpg);
				} catch (BadElementException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (DocumentException e) {
					e.printStackTrace();
				}

			}
			// The count is queried at the end of every page but only used on page 3.
			double dCount=clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement");
			if(writer.getPageNumber()==3)
			{
				// The disclaimer is printed only when QryMSettlement has more than 54 rows. Its
				// two 7-point lines sit at y 18 and y 10.
				if(dCount>54)
				{
					Chunk chDisclaimerMessageS = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
					Font fontDM1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
					chDisclaimerMessageS.setFont(fontDM1);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chDisclaimerMessageS),20,18,0);


					Chunk chDisclaimerMessageS1 = new Chunk("The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurer.");
					Font fontDM11 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
					chDisclaimerMessageS1.setFont(fontDM11);
					ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT,new Phrase(chDisclaimerMessageS1),20,10,0);

				}

			}
		}
		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			// At close, getPageNumber() is one past the last page written, so subtracting 1 gives
			// the total, e.g. 4 for a four-page report.
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
					new Phrase(String.valueOf(writer.getPageNumber()-1)),
					2, 2, 0);
		}
		@Override
		public void onStartPage(PdfWriter writer, Document document) {

		}

	}

}
