package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;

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

@SuppressWarnings("deprecation")
public class PremiumCalcPremiumResult extends Activity {

	private SQLiteDatabase db,dbMaster;
	private String  MASTER_DB = "mrtabledb.sqlite";
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private void connectDbMaster() {
		String myPath = DB_PATH+MASTER_DB;
		try {
			// Opens read-only. On failure the error is only printed and dbMaster stays null.
			dbMaster=SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READONLY);
				System.out.println("db open");
		}catch (Exception e) {
			e.printStackTrace();	
		}	
	}
	BaseColor bColor = new BaseColor(0, 124, 194);		
    final Context context = this;
    CommonFunctions clsFunctions = new CommonFunctions();
    private void goBack()
	{
		// Both handles must be open here. The PDF page events also read db, so close only after
		// the document is finished.
		db.close();
		dbMaster.close();
		finish();
       overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	PremiumCalcPremiumResult.this.goBack();
        	   overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
               // Returning true stops the default Back handling from finishing the activity a
               // second time.
               return true;
      
    	}
        return super.onKeyUp(keyCode, event);
    }
	@Override
	protected void attachBaseContext(Context newBase) {
		  // The locale wrapper is applied before the base context is attached, so resources load
		  // in the selected language.
		  super.attachBaseContext(LocaleHelper.onAttach(newBase));
		}
	//*****For PDF******
	    class TableHeader extends PdfPageEventHelper {
	        String header;
	        PdfTemplate total;
	 
	        /**
	         * Allows us to change the content of the header.
	         * @param header String
	         */
	        public void setHeader(String header) {
	            this.header = header;
	        }
	 
	        /**
	         * Creates the PdfTemplate that will hold the total number of pages
	         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument( 
	         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	         */
	        @Override
	        public void onOpenDocument(PdfWriter writer, Document document) {
	            // A 30 by 16 point template is created when the document opens, so it can be
	            // placed on pages before the total is known; it is filled only in onCloseDocument.
	            total = writer.getDirectContent().createTemplate(30, 16);
	        }
	 
	        @Override
	        public void onStartPage(PdfWriter writer, Document document) {
	        }
	        
	        /**
	         * Draws the cover page on page 1 and the disclaimer footer on the following pages.
	         */
	        @Override
	        public void onEndPage(PdfWriter writer, Document document) {
	        	
	            PdfContentByte cb0 = writer.getDirectContent();
	            int p = writer.getPageNumber();
	            
	            //****** for Cover Page *******//
	            if(p==1){
	            	Chunk c0 = new Chunk("Insurance Investment Proposal for");
	                Font f0 = FontFactory.getFont(FontFactory.TIMES_ROMAN,24,Font.BOLD);
	                f0.setColor(BaseColor.BLACK);
	                c0.setFont(f0);
	                ColumnText.showTextAligned(cb0, Element.ALIGN_CENTER,
		                   new Phrase(c0), 298, 250, 0);
	            	
	            	Chunk c00 = new Chunk(clsFunctions.fnGetClientName()+" (Age-"+clsFunctions.fnGetClientAge()+")");
	                Font f00 = FontFactory.getFont(FontFactory.TIMES_ROMAN,40,Font.BOLD);
	                f00.setColor(bColor);
	                c00.setFont(f00);
	                ColumnText.showTextAligned(cb0, Element.ALIGN_CENTER,
		                   new Phrase(c00), 290, 200, 0);
	                
	                Chunk c = new Chunk(clsFunctions.fnGetLetterHead(db,0));
	                Font f = FontFactory.getFont("",22,Font.BOLD);
	                f.setColor(BaseColor.BLACK);
	                c.setFont(f);
	                // Coordinates are in points from the bottom-left of the page. The four
	                // letterhead lines sit 25 points apart, at y = 100, 75, 50 and 25.
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c), 200, 100, 0);
	                
	                Chunk c1 = new Chunk(clsFunctions.fnGetLetterHead(db,1));
	                Font f1 = FontFactory.getFont("",20,Font.BOLD);
	                f1.setColor(BaseColor.BLACK);
	                c1.setFont(f1);
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c1), 200, 75, 0);
	     
	                Chunk c2 = new Chunk(clsFunctions.fnGetLetterHead(db,2));
	                Font f2 = FontFactory.getFont("",20,Font.BOLD);
	                f2.setColor(BaseColor.BLACK);
	                c2.setFont(f2);
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c2), 200, 50, 0);
	                
	                Chunk c3 = new Chunk(clsFunctions.fnGetLetterHead(db,3));
	                Font f3 = FontFactory.getFont("",20,Font.BOLD);
	                f3.setColor(BaseColor.BLACK);
	                c3.setFont(f3);
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c3), 200, 25, 0);
	                // This box spans x 30 to 565 and y 7 to 132, framing the letterhead lines and
	                // the logo.
	                cb0.roundRectangle(30, 7, 535, 125, 10);
	                cb0.stroke();
	                
	                ContextWrapper cw = new ContextWrapper(context);
	    			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
	    			File mypath = new File(directory,"photo.png");
	    	
	    			// decodeFile returns null when the file is missing or cannot be decoded.
	    			Bitmap myLogo = BitmapFactory.decodeFile(mypath.getAbsolutePath());
	    			// No profile photo saved yet: leave the logo out
	    			if (myLogo != null) {
	    			ByteArrayOutputStream streamLogo = new ByteArrayOutputStream();
	    			myLogo.compress(Bitmap.CompressFormat.PNG, 100, streamLogo);
	    			 	
	    			  Image pic;
						// Failures are only printed; the cover page still completes without the
						// logo.
						try {
							pic = Image.getInstance(streamLogo.toByteArray());
		    				// scaleToFit keeps the aspect ratio within 100 by 100 points. At (90,
		    				// 20) the logo stays inside the letterhead box.
		    				pic.scaleToFit(100,100);  		
		    				pic.setAbsolutePosition(90 ,20);
		    				writer.getDirectContent().addImage(pic);				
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
	                
	            }
	            //****** for Cover Page *******//
	            
	            //******** Disclaimer footer for pages 2 and 3, and for page 4 when the cash flow has more than 54 rows
	            boolean fp1 = writer.getPageNumber()==2;
	            boolean fp2 = writer.getPageNumber()==3;
	            // Because of the short-circuit &&, the row-count query runs only on page 4, not on
	            // every page end. More than 54 cash-flow rows means the table runs onto page 4,
	            // which then also needs the footer.
	            boolean fp3 = writer.getPageNumber()==4
	            		&& clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From forrptTempCashFlow")>54;
	            
	            boolean fDisclaimer = fp1|fp2|fp3;
	            if(fDisclaimer){
	                Font f4 = FontFactory.getFont(FontFactory.TIMES_ROMAN,7,Font.NORMAL);
	                Chunk c4 = new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
	                c4.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN,7,Font.NORMAL));
	                // The two 7-point footer lines sit at y = 18 and 10, below the page content.
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c4), 20, 18, 0);
	                
	                Chunk c5 = new Chunk("The benefits are not guaranteed and the actual benefit may depend on the future performance of the insurance company.");
	                c5.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN,7,Font.NORMAL));
	                
	                ColumnText.showTextAligned(cb0, Element.ALIGN_LEFT,
		                   new Phrase(c5), 20, 10, 0);
	                

	            }            
	        }
	 
	        /**
	         * Fills out the total number of pages before the document is closed.
	         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(
	         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	         */
	        @Override
	        public void onCloseDocument(PdfWriter writer, Document document) {
	            // At close the writer's page number has already moved one past the last page
	            // written, so subtracting 1 gives the page total; for example, after 5 pages it
	            // reads 6 and the template shows 5.
	            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
	                    new Phrase(String.valueOf(writer.getPageNumber() - 1)),
	                    2, 2, 0);
	        }
	    }
	
	
	
	//******* for PDF ******

}
