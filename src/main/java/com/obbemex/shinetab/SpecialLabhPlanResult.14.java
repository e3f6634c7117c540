package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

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

public class SpecialLabhPlanResult extends Activity {
	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();
	private SQLiteDatabase db;
	String QuoNo = "1";
	Double TotalMaturity;

	String StrRptLang;

	/**
	 * Page event that paints fixed artwork on the first three pages and fills page 3 with plan
	 * figures. It acts only once registered as the writer's page event. StrRptLang, db and
	 * TotalMaturity must be set before the first page starts.
	 */
	class TableHeader extends PdfPageEventHelper {

		@Override
		public void onStartPage(PdfWriter writer, Document document) {

			// Text goes through the writer's direct content, which iText draws above the document
			// content, so the values sit over the page artwork added with document.add. Positions
			// are in points from the bottom-left corner.
			PdfContentByte cb = writer.getDirectContent();
			InputStream inputStream = null;
			Bitmap bitmap;
			int PageNo = writer.getPageNumber();

				// Only pages 1 to 3 receive artwork; later pages start without any.
				if (PageNo == 1) {
					try {
						// The language is matched by substring, with English checked first.
						if (StrRptLang.contains("English")) {
							inputStream = getAssets().open("IMAGES/jleng1.png");
						}
						else if (StrRptLang.contains("Hindi")) {
							inputStream = getAssets().open("IMAGES/jlhn1.png");
						}
						else if (StrRptLang.contains("Marathi")) {
							inputStream = getAssets().open("IMAGES/jlmar1.png");
						}

						bitmap = BitmapFactory.decodeStream(inputStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// PNG is lossless, so Android ignores the quality argument 0. The decode
						// and re-encode only turn the asset into bytes that Image.getInstance
						// accepts.
						bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);

						Image img2 = Image.getInstance(stream.toByteArray());
						img2.setAlignment(Element.ALIGN_CENTER);
						// A4 is 595×842 pt, so the fit box is 580×827; placed at (10,10), the
						// image reaches at most 590×837.
						img2.scaleToFit(PageSize.A4.getWidth()-15, PageSize.A4.getHeight()-15);
						img2.setAbsolutePosition(10,10);
						document.add(img2);


						// Added after the page artwork, so this 570×120 strip along the bottom (y
						// 10 to 130) lies over it. Only page 1 gets this strip.
						bitmap = BitmapFactory.decodeStream(getAssets()
								.open("IMAGES/box-png.png"));
						stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
						Image img = Image.getInstance(stream.toByteArray());
						img.setAlignment(Element.ALIGN_CENTER);
						img.scaleAbsolute(570, 120);
						img.setAbsolutePosition(15, 10);
						document.add(img);

					} catch (DocumentException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} 
				else if (writer.getPageNumber() == 2) {
					try {
						if (StrRptLang.contains("English")) {
							inputStream = getAssets().open("IMAGES/jlbeng1.png");
						}
						else if (StrRptLang.contains("Hindi")) {
							inputStream = getAssets().open("IMAGES/jlbhn1.png");
						}
						else if (StrRptLang.contains("Marathi")) {
							inputStream = getAssets().open("IMAGES/jlbmar1.png");
						}


						bitmap = BitmapFactory.decodeStream(inputStream);
						ByteArrayOutputStream stream=new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);

						Image img2 = Image.getInstance(stream.toByteArray());
						img2.setAlignment(Element.ALIGN_CENTER);
						img2.scaleToFit(PageSize.A4.getWidth()-15, PageSize.A4.getHeight()-15);
						img2.setAbsolutePosition(10,10);
						document.add(img2);


					} catch (DocumentException | IOException e) {
						e.printStackTrace();
					}
				}
				else if(writer.getPageNumber()==3)
				{
					try {
						if (StrRptLang.contains("English")) {
							inputStream = getAssets().open("IMAGES/jlillueng1.png");
						}
						else if (StrRptLang.contains("Hindi")) {
							inputStream = getAssets().open("IMAGES/jlilluhn1.png");
						}
						else if (StrRptLang.contains("Marathi")) {
							inputStream = getAssets().open("IMAGES/jlillumar1.png");
						}

						bitmap = BitmapFactory.decodeStream(inputStream);
						ByteArrayOutputStream stream=new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);

						Image img2 = Image.getInstance(stream.toByteArray());

						img2.setAlignment(Element.ALIGN_CENTER);
						img2.scaleToFit(PageSize.A4.getWidth()-15, PageSize.A4.getHeight()-15);
						img2.setAbsolutePosition(10,10);

						// The artwork is added before any query or font load, so a later
						// IOException or DocumentException still leaves the page 3 background in
						// place.
						document.add(img2);
						// These values must parse as integers. A NumberFormatException is not
						// among the caught types and leaves this handler.
						int clientAge = Integer.parseInt(clsFunctions.fnGetClientAge());
						// Declared outside the language branches because j, set in the first
						// installment block, is read again by the installment sentence further
						// down. Both blocks test the same MatuInstYear > 0, so j is set whenever
						// it is read there.
						Double i = 0.00,j=0.00;
						// This sums only the rows of the earliest PayDate, and the result is shown
						// as the yearly premium. The total over all rows is read separately for
						// the "total payable" line.
						String anVal = clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Sum(AnnualPremium) From forrptTempCashFlow group by PayDate Order by PayDate limit 1"));
						// Reads the cover on the row whose Age equals the client's current age.
						// clientMaxCover is the highest cover across all rows, so the two print as
						// a "from … to" range.
						String clientMinCover = clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select NormalRiskCover From forrptTempCashFlow Where Age="+clientAge));
						String clientMaxCover = clsFunctions.fnIntwithComma(ds.getSingleStr(db, "Select Max(NormalRiskCover) From forrptTempCashFlow"));

						// All four plan values come from rows with the same ShinePlan_Primekey,
						// ordered by QuotID.
						int premTerm = Integer.parseInt(ds.getSingleStr(db,"Select PremTerm From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo+" Order by QuotID"));
						int term = Integer.parseInt(ds.getSingleStr(db,"Select Term From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo+" Order by QuotID"));


						int MatuInstYear = Integer.parseInt(ds.getSingleStr(db,"Select MatuInstYear From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo+" Order by QuotID"));
						String MatuSettMode = ds.getSingleStr(db,"Select MatuSettMode From PRPremiumCalc Where ShinePlan_Primekey="+QuoNo+" Order by QuotID");

						if (StrRptLang.contains("English")) {
							Font font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);




							Chunk c = new Chunk("Age "+clsFunctions.fnGetClientAge());
							c.setFont(font);
							// Coordinates match across languages, except for the range line, whose
							// x differs per language (265, 225, 230).
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 28, 520, 0);

							    font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
							     font.setColor(BaseColor.BLACK);
								 c = new Chunk("Rs. "+anVal);
								 c.setFont(font);
								 ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 190, 368, 0);

								font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
								 c = new Chunk("(Rs. "+clientMinCover+" to Rs. "+clientMaxCover+")");
								 c.setFont(font);
								 ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 265, 712, 0);




							font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
							// Each age is the current age plus a term: age 30 with premTerm 15
							// prints "Age 45", and with term 20 prints "Age 50".
							c = new Chunk("Age "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + premTerm));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 390, 520, 0);

							font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16, Font.NORMAL);
							c = new Chunk("Age "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 520, 520, 0);

							double OnePremium=0;
							// A zero or negative MatuInstYear means a single maturity payment; a
							// positive one means installments over that many years.
							if(MatuInstYear>0)
							{
								String fi_pm="";
								// Any mode containing "Half" uses the "H" factor; every other
								// mode, including an empty one, falls to "Y".
								if(MatuSettMode.contains("Half"))
								{
									fi_pm="H";
								}
								else
								{
									fi_pm="Y";
								}

								// Installment amount from the maturity-installment factor; half-yearly mode pays twice the factored amount
								OnePremium = clsFunctions.fnMIIFactors(MatuInstYear,fi_pm);
								// Order matters here: i takes the factor before OnePremium is
								// overwritten with 2. Yearly gives j = F × TotalMaturity / 1000,
								// and half-yearly gives j = 2 × F × TotalMaturity / 1000. With
								// TotalMaturity 500000, a yearly F of 120 gives 60000, and a
								// half-yearly F of 60 also gives 60000.
								if(fi_pm.contains("Y")) {i = TotalMaturity * 1; }else {i=TotalMaturity * OnePremium; OnePremium=2;}
								j=(OnePremium * i)/1000;
								c = new Chunk("Rs. "+clsFunctions.fnIntwithComma(""+Math.round(j)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);

								c = new Chunk("(for next "+MatuInstYear+" Years)");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 460, 570, 0);

								// Turns, for example, "Half Yearly" into "Half Year", so the line
								// reads "(every Half Year)".
								c = new Chunk("(every "+MatuSettMode.replace("Yearly","Year") +")");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 460, 553, 0);
							}
							else
							{
								c = new Chunk("Rs. "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);

								c = new Chunk("Maturity Benefit");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 460, 570, 0);
							}

							c = new Chunk(clsFunctions.fnGetClientName().trim() + " pays annual premium of Rs. "+ anVal	+ " for "+premTerm+" years,");
							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);
							c.setFont(font);
							// Sentence rows sit at y 250, 230, 170, 150, 90 and 70 in every
							// language.
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 92, 250, 0);


							// Sums every cash-flow row, unlike anVal; for example, 15 rows of
							// 10,000 give 150,000.
							String TotamtPaid = ds.getSingleStr(db,"Select Sum(AnnualPremium) From forrptTempCashFlow");

							c = new Chunk("Total amount payable is Rs. "+clsFunctions.fnIntwithComma(TotamtPaid) + ".");
							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 92, 230, 0);



							if(MatuInstYear>0)
							{
								c = new Chunk("Maturity amount of Rs. "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + " shall be settled in next "+MatuInstYear+" years ");
							}
							else
							{
								c = new Chunk("Maturity amount of Rs. "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + " shall be ");
							}
							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 92, 170, 0);

							if(MatuInstYear>0)
							{
								c = new Chunk("with equal Rs.  " + j + " every "+MatuSettMode.replace("Yearly","Year") +" payable to "+ clsFunctions.fnGetClientName() +" from age of "+ (Integer.parseInt(clsFunctions.fnGetClientAge())+term)+ ".");
							}
							else
							{
								c = new Chunk("payable to "+ clsFunctions.fnGetClientName() +" at age of "+ (Integer.parseInt(clsFunctions.fnGetClientAge())+term)+ ".");
							}
							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 92, 150, 0);

							c = new Chunk("Increasing Life cover Up to Rs. "+clientMaxCover+" till age "+ (Integer.parseInt(clsFunctions.fnGetClientAge())+term));

							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 92, 90, 0);



							c = new Chunk("or will get death benefit, fund to family.");
							font = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.NORMAL);
							font.setColor(BaseColor.BLACK);
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 92, 70, 0);

						}
						else if (StrRptLang.contains("Marathi")) {

							// The strings in this branch are kept verbatim and drawn only with
							// KIRAN.TTF. The true flag embeds the font in the PDF, so a reader
							// needs no local copy.
							BaseFont bfComic = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", true);

							Font font = new Font(bfComic, 20);
							font.setColor(BaseColor.BLACK);
							Chunk c = new Chunk("vaya "+clsFunctions.fnGetClientAge());
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 28, 520, 0);

							// In this font, amounts use 22 pt and ages and labels 20 pt; English
							// uses 16 pt throughout.
							font = new Font(bfComic, 22);
							c = new Chunk("r}. "+anVal);
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 190, 368, 0);


							font = new Font(bfComic, 22);
							c = new Chunk("(r}. "+clientMinCover+" tao r}. "+clientMaxCover+")");
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 225, 712, 0);


							font = new Font(bfComic, 20);
							c = new Chunk("vaya "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + premTerm));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 390, 520, 0);

							font = new Font(bfComic, 20);
							c = new Chunk("vaya "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 520, 520, 0);

							double OnePremium=0;
							if(MatuInstYear>0)
							{
								String fi_pm="";
								if(MatuSettMode.contains("Half"))
								{
									fi_pm="H";
								}
								else
								{
									fi_pm="Y";
								}

								OnePremium = clsFunctions.fnMIIFactors(MatuInstYear,fi_pm);
								if(fi_pm.contains("Y")) {i = TotalMaturity * 1; }else {i=TotalMaturity * OnePremium; OnePremium=2;}
								j=(OnePremium * i)/1000;
								font = new Font(bfComic, 22);
								c = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+Math.round(j)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);

								font = new Font(bfComic, 20);
								c = new Chunk("(pauZIla "+MatuInstYear+" vaYaa-MsaazI pa`tyaok  vaYaI-)");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 425, 570, 0);
							}
							else
							{
								font = new Font(bfComic, 22);
								c = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);

								font = new Font(bfComic, 20);
								c = new Chunk("pairpa@vataa laaBa");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 570, 0);
							}
							// This 20 pt font stays in use for every sentence below.
							font = new Font(bfComic, 20);
							c = new Chunk(premTerm+" vaYaa-MsaazI r}payao "+ anVal + " caa vaaiYa-k  pa`ImaIyama Asaola");
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 250, 0);



							String TotamtPaid = ds.getSingleStr(db,"Select Sum(AnnualPremium) From forrptTempCashFlow");

							c = new Chunk("ekuNa doya rkkma r}payao "+clsFunctions.fnIntwithComma(TotamtPaid) + " Asaola.");
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 230, 0);



							if(MatuInstYear>0)
							{
								c = new Chunk("pairpa@vataa rkkma r}payao "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + ", taumacyaa vayaacyaa "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term)+" vyaa vaYaa-paasauna ");
							}
							else
							{
								c = new Chunk("pairpa@vataa rkkma r}payao "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + " taumhalaa ");
							}

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 170, 0);


							if(MatuInstYear>0)
							{
								c = new Chunk("pauZIla "+MatuInstYear+" vaYaa-maQyao samaana  r}payao "+ clsFunctions.fnIntwithComma(""+Math.round(j)) + " drvaYaI- doNyaata yao[-la.");
							}
							else
							{
								c = new Chunk("vayaacyaa  "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term)+" vyaa vaYaI- doNyaata yao[-la.");
							}


							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 150, 0);


							c = new Chunk("vaaZtaa laa[f kvhr r}payao "+clientMaxCover+" vayaacyaa "+ (Integer.parseInt(clsFunctions.fnGetClientAge())+term) + " vayaapaya-Mta Asaola");

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 90, 0);

							c = new Chunk("Aqavaa kuTuMbaalaa inaQaI, m`autyau laaBa imaLola");

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 70, 0);




						}
						else
						{
							// Reached for any report language that contains neither "English" nor
							// "Marathi".
							BaseFont bfComic = BaseFont.createFont("assets/fonts/KIRAN.TTF", "UTF-8", true);

							Font font = new Font(bfComic, 20);
							font.setColor(BaseColor.BLACK);
							Chunk c = new Chunk("Aayau "+clsFunctions.fnGetClientAge());
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 28, 520, 0);

							font = new Font(bfComic, 22);
							c = new Chunk("r}. "+anVal);
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 190, 368, 0);

							font = new Font(bfComic, 22);
							c = new Chunk("(r}. "+clientMinCover+" sao r}. "+clientMaxCover+")");
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 230, 712, 0);


							font = new Font(bfComic, 20);
							c = new Chunk("Aayau "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + premTerm));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 390, 520, 0);

							font = new Font(bfComic, 20);
							c = new Chunk("Aayau "+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term));
							c.setFont(font);
							ColumnText.showTextAligned(cb,Element.ALIGN_LEFT, new Phrase(c), 520, 520, 0);

							double OnePremium=0;
							if(MatuInstYear>0)
							{
								String fi_pm="";
								if(MatuSettMode.contains("Half"))
								{
									fi_pm="H";
								}
								else
								{
									fi_pm="Y";
								}

								OnePremium = clsFunctions.fnMIIFactors(MatuInstYear,fi_pm);
								if(fi_pm.contains("Y")) {i = TotalMaturity * 1; }else {i=TotalMaturity * OnePremium; OnePremium=2;}
								j=(OnePremium * i)/1000;
								font = new Font(bfComic, 22);
								c = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+Math.round(j)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);



								font = new Font(bfComic, 20);
								c = new Chunk("(Agalao "+MatuInstYear+" vaYaaoM ko ilae saalaanaa)");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 430, 570, 0);
							}
							else
							{
								font = new Font(bfComic, 22);
								c = new Chunk("r}. "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)));
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 588, 0);

								font = new Font(bfComic, 20);
								c = new Chunk("pairpa@vataa laaBa");
								c.setFont(font);
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 480, 570, 0);
							}
							font = new Font(bfComic, 20);
							c = new Chunk(premTerm+" saala ko  ilae r}payao "+ anVal + " ka saalaanaa pa`ImaIyama hO|");
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 250, 0);



							String TotamtPaid = ds.getSingleStr(db,"Select Sum(AnnualPremium) From forrptTempCashFlow");

							c = new Chunk("doya kula raiSa r]payao "+clsFunctions.fnIntwithComma(TotamtPaid) + " hO|");
							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 230, 0);



							if(MatuInstYear>0)
							{
								c = new Chunk("pairpa@vataa raiSa r]payao "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + ", Aapakao"+(Integer.parseInt(clsFunctions.fnGetClientAge()) + term)+" vaYa- kI Aayau sao ");
							}
							else
							{
								c = new Chunk("pairpa@vataa raiSa r]payao "+clsFunctions.fnIntwithComma(""+Math.round(TotalMaturity)) + ", Aapakao");
							}

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 170, 0);


							if(MatuInstYear>0)
							{
								c = new Chunk("Agalao "+MatuInstYear+" vaYaa-M mao samaana r]payao  "+ clsFunctions.fnIntwithComma(""+Math.round(j)) + " saalaanaa imalaoMgao|");
							}
							else
							{
								c = new Chunk((Integer.parseInt(clsFunctions.fnGetClientAge())+term) +" vaYa- kI Aayau mao imalaoMgao|");
							}


							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 150, 0);


							c = new Chunk("baZtaa laa[f kvhr r]payao "+clientMaxCover+", AapakI "+ (Integer.parseInt(clsFunctions.fnGetClientAge())+term) + " vaYa- kI Aayau tak");

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 90, 0);

							c = new Chunk("yaa pairvaar kao Qana, m`autyau laaBa pa`apta haogaa");

							c.setFont(font);
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c), 100, 70, 0);



						}
					}
					catch (DocumentException | IOException e) {
						e.printStackTrace();
					}
				}


		}
	}
}
