package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

public class MonthlyPensionReportOptions extends Activity {

	private SQLiteDatabase db;
	GlobalFunctions.CommonFunctions clsFunctions = new GlobalFunctions.CommonFunctions();
	String coverpagename = "mpgents1.png";
	final Context context = this;
	
	/*
	 * Page-event helper that decorates each page: the background from page 3 on,
	 * the cover page text and photo, the page-number template and the disclaimer lines.
	 */
	class TableHeader extends PdfPageEventHelper {
		String header;
		PdfTemplate total;

		public void setHeader(String header) {
			this.header = header;
		}

		@Override
		public void onStartPage(PdfWriter writer, Document document) {
			try {
				// Pages 1 and 2 get no background. From page 3 on, mpbg.png is scaled to fit A4
				// and placed at the origin. It is added before the page's own content, so that
				// content draws over it.
				if (writer.getPageNumber() < 3) {

				} else {
					InputStream ims = getAssets()
							.open("IMAGES/" + "mpbg.png");
					Bitmap bitmap = BitmapFactory.decodeStream(ims);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// PNG is lossless, so Android ignores the quality value of 0.
					bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
					Image bgimage = Image.getInstance(stream.toByteArray());
					bgimage.setAlignment(Image.ALIGN_RIGHT);
					bgimage.scaleToFit(PageSize.A4.getWidth(),
							PageSize.A4.getHeight());
					bgimage.setAbsolutePosition(0, 0);
					document.add(bgimage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			// The page total is only known when the document closes, so this 30×16 template is
			// reserved now and filled in onCloseDocument.
			total = writer.getDirectContent().createTemplate(30f, 16);
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {

			PdfContentByte cb = writer.getDirectContent();
			if (writer.getPageNumber() == 1) {

				Chunk c2 = new Chunk("Proposal for");
				Font font1 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24,
						Font.BOLD);
				// Text and the frame are white only when the cover file name contains "female".
				// With "mpgents1.png" they are black.
				if (coverpagename.contains("female"))
					font1.setColor(BaseColor.WHITE);
				else
					font1.setColor(BaseColor.BLACK);

				Chunk c1 = new Chunk("Presentation for- "
						+ clsFunctions.fnGetClientName() + " (Age-"
						+ clsFunctions.fnGetClientAge() + ")");
				Font font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24,
						Font.BOLD);
				if (coverpagename.contains("female"))
					font.setColor(BaseColor.WHITE);
				else
					font.setColor(BaseColor.BLACK);
				c1.setFont(font);
				// The title is centred at x=290, y=140, just above the frame's top edge at 132.
				ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(
						c1), 290, 140, 0);

				// Letterhead fields 0 to 3 are drawn from x=200, stepping down 25 points each
				// (y=100, 75, 50, 25) inside the frame.
				Chunk illu = new Chunk(clsFunctions.fnGetLetterHead(db, 0));
				Font font5 = FontFactory.getFont("Arial", 22, Font.BOLD);
				if (coverpagename.contains("female"))
					font5.setColor(BaseColor.WHITE);
				else
					font5.setColor(BaseColor.BLACK);
				illu.setFont(font5);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(illu),
						200, 100, 0);

				Chunk email = new Chunk(clsFunctions.fnGetLetterHead(db, 1));
				Font font4 = FontFactory.getFont("Arial", 20, Font.BOLD);
				if (coverpagename.contains("female"))
					font4.setColor(BaseColor.WHITE);
				else
					font4.setColor(BaseColor.BLACK);
				email.setFont(font4);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
						email), 200, 75, 0);

				Chunk mobile = new Chunk(clsFunctions.fnGetLetterHead(db, 2));
				Font font3 = FontFactory.getFont("Arial", 20, Font.BOLD);
				if (coverpagename.contains("female"))
					font3.setColor(BaseColor.WHITE);
				else
					font3.setColor(BaseColor.BLACK);
				mobile.setFont(font3);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
						mobile), 200, 50, 0);

				Chunk name = new Chunk(clsFunctions.fnGetLetterHead(db, 3));
				Font font2 = FontFactory.getFont("Arial", 20, Font.BOLD);
				if (coverpagename.contains("female"))
					font2.setColor(BaseColor.WHITE);
				else
					font2.setColor(BaseColor.BLACK);
				name.setFont(font2);
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
						name), 200, 25, 0);

				// The frame spans x 30–565 and y 7–132 and encloses the letterhead and the photo
				// at (90,20). The stroke colour only needs to be set before stroke().
				cb.roundRectangle(30, 7, 535, 125, 10);
				if (coverpagename.contains("female"))
					cb.setColorStroke(new BaseColor(255, 255, 255));
				else
					cb.setColorStroke(new BaseColor(0, 0, 0));
				cb.stroke();

				ContextWrapper cw = new ContextWrapper(context);
				File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
				File path = new File(directory, "photo" + ".png");
				Bitmap bitima = BitmapFactory.decodeFile(path.getAbsolutePath());
				Bitmap thumbnail = getResizedBitmap(bitima, 100, 100);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				thumbnail.compress(Bitmap.CompressFormat.PNG, 100, stream);
				// If the photo cannot be embedded, the error is printed and the cover page is
				// finished without it.
				try {
					Image img = Image.getInstance(stream.toByteArray());
					img.setAbsolutePosition(90, 20);
					writer.getDirectContent().addImage(img);
				} catch (BadElementException e1) {
					e1.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (DocumentException e) {
					e.printStackTrace();
				}

			}

			// Non-short-circuit '&': the settlement count is queried on every page
			if (writer.getPageNumber() == 4 & clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement") > 54) {
				// Two 7-point disclaimer lines go at y=18 and y=10, below normal content.
				Font blackFont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,
						Font.NORMAL);
				Chunk c1 = new Chunk(
						"Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
				c1.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,
						Font.NORMAL));
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
						c1), 20, 18, 0);

				Chunk c2 = new Chunk(
						"The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
				c2.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7,
						Font.NORMAL));
				ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(
						c2), 20, 10, 0);
			}


		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			// By the time the document closes, the writer's page number is already one past the
			// last page. For a 10-page document it reads 11, so 10 is written.
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(
					String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
		}
	}

}
