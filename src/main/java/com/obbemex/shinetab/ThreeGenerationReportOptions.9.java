package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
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
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;

public class ThreeGenerationReportOptions extends Activity {
    private SQLiteDatabase db;
    private SQLiteDatabase dbMaster;
    String DB_PATH="/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME="datafile.sqlite";
    private String MASTER_DB="mrtabledb.sqlite";
	Databasehelper ds=new Databasehelper(this);
	CommonFunctions clsFunctions=new CommonFunctions();
	String QuoNo="1";
	
	final Context context = this;
    /**
     * Builds one cash flow per QryMSettlement row as returns minus premium and passes them to
     * computeIRR. Option 0 uses the annual premium and any other value uses the nett premium. With
     * no rows, an empty array and a count of 0 are passed on.
     */
    private double fnIRR(int intOption)
    {
    	Cursor cursor;
    	if(intOption==0)
    	{
    		cursor = db.rawQuery("Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement",null);	
    	}
    	else
    	{
    		cursor = db.rawQuery("Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement",null);
    	}
    	
    	int numrows = cursor.getCount();
    	double investedSums[]=new double[cursor.getCount()];
		if(numrows>0)
	    {
	    	int i=0;
	    	while (cursor.moveToNext())
	    	{
	    		// Both columns are read as text and parsed, so a null or non-numeric value throws
	    		// here.
	    		investedSums[i]=Double.parseDouble(cursor.getString(1))-Double.parseDouble(cursor.getString(0));	
	    		i++;
	    	}
	    }
		return clsFunctions.computeIRR(investedSums,numrows );
    }
    public void copy(String src, String dst) throws IOException {
		
		File sourceLocation = new File(src);
		File targetLocation = new File(dst);
		InputStream in = new FileInputStream(sourceLocation);
		OutputStream out = new FileOutputStream(targetLocation);

	    // Copy the bits from instream to outstream
	    byte[] buf = new byte[1024];
	    int len;
	    // read returns -1 at end of stream, which ends the loop.
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}
    private void connectDb()
	{
	  String myPath = DB_PATH + DB_NAME;
 		 try{
 		 	// If opening fails, the exception is only printed and db keeps its previous value.
 		 	db=SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);
 		 	System.out.println("db open");
 		 }catch(Exception e){e.printStackTrace();}
	}
    private void connectDbMaster()
	{
	  String myPath = DB_PATH + MASTER_DB;
 		 try{dbMaster=SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READONLY);
 		 System.out.println("db open");
 		 }catch(Exception e){e.printStackTrace();}
	}
	 private void goBack()
     {
     	// Both databases are closed before finish(), so db and dbMaster must both be open when
     	// back is pressed.
     	db.close();
     	dbMaster.close();
     	finish();
 		overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
     }
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	     // Returning true consumes the back key, so the default back handling never runs.
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	 goBack();
	         return true;
	     }
	     return super.onKeyUp(keyCode, event);
	 }
    class TableHeader extends PdfPageEventHelper {
        String header;
        PdfTemplate total;

        public void setHeader(String header) {
            this.header = header;
        }

        @Override
        public void onStartPage(PdfWriter writer, Document document) {
        	try {
					// From page 4 onward, the asset image is drawn at the origin, scaled to A4, at
					// the start of each page. Because it is drawn before that page's content, the
					// content lies over it.
					if(writer.getPageNumber()>=4)
					{
						Bitmap bitmap = BitmapFactory.decodeStream(getAssets().open("IMAGES/tgp.png"));					
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream);
						Image image = Image.getInstance(stream.toByteArray());
						image.setAlignment(Image.ALIGN_RIGHT);
						image.scaleToFit(PageSize.A4.getWidth(),PageSize.A4.getHeight());
						image.setAbsolutePosition(0, 0);
						document.add(image);						
					}
			}
        	catch(Exception ex)
			{
				ex.printStackTrace();
			}
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            total = writer.getDirectContent().createTemplate(30, 16);
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
        	PdfContentByte cb = writer.getDirectContent();
        	if(writer.getPageNumber()==1)
        	{
        		Chunk letterHead= new Chunk("Proposal for");
        		Font letterHeadstyle = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
        		letterHeadstyle.setColor(BaseColor.BLACK);
        		double dblPPT=clsFunctions.GETSINGLEDbl(db, "Select PPT From PRThreeGeneration Where PrimeKey="+QuoNo);
        		String strPension=clsFunctions.fnIntwithComma(clsFunctions.GETSINGLEStr(db, "Select Sum(PensionAmount) From PRThreeGeneration Where Primekey="+QuoNo));
        		String strPremYly=clsFunctions.GETSINGLEStr(db, "Select Sum(PremiumYly) From PRThreeGenerationPlans Where TG_Primekey="+QuoNo);
        		letterHead=new Chunk("Presentation for- "+clsFunctions.fnGetClientName()+" (Age-"+clsFunctions.fnGetClientAge()+")");
        		letterHeadstyle = FontFactory.getFont(FontFactory.TIMES_ROMAN, 24, Font.BOLD);
        		letterHeadstyle.setColor(BaseColor.BLACK);
        		letterHead.setFont(letterHeadstyle);
        		ColumnText.showTextAligned(cb,Element.ALIGN_CENTER,new Phrase(letterHead),290,140,0);
        			letterHead=new Chunk(clsFunctions.fnGetLetterHead(db,0));
        			letterHeadstyle = FontFactory.getFont("Arial", 22, Font.BOLD);
        			letterHeadstyle.setColor(BaseColor.BLACK);
        			letterHead.setFont(letterHeadstyle);
        			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(letterHead),200,100,0);
        			
        			letterHead=new Chunk(clsFunctions.fnGetLetterHead(db,1));
        			letterHeadstyle = FontFactory.getFont("Arial", 20, Font.BOLD);
        			letterHeadstyle.setColor(BaseColor.BLACK);
        			letterHead.setFont(letterHeadstyle);
            		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(letterHead), 200, 75, 0);
            		
            		letterHead=new Chunk(clsFunctions.fnGetLetterHead(db,2));
            		letterHeadstyle = FontFactory.getFont("Arial", 20, Font.BOLD);
        			letterHeadstyle.setColor(BaseColor.BLACK);
        			letterHead.setFont(letterHeadstyle);
            		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(letterHead), 200, 50, 0);
            		
            		letterHead=new Chunk(clsFunctions.fnGetLetterHead(db,3));
            		letterHeadstyle = FontFactory.getFont("Arial", 20, Font.BOLD);
        			letterHeadstyle.setColor(BaseColor.BLACK);
        			letterHead.setFont(letterHeadstyle);
            		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(letterHead), 200, 25, 0);
        			// Round Corner
        			
		        	cb.roundRectangle(30, 7, 535, 125, 10);
		        	// The rounded box runs from x 30 to 565 (30 + 535) and from y 7 to 132 (7 +
		        	// 125). It encloses the four letterhead lines at y 100, 75, 50 and 25, while
		        	// the title at y 140 sits just above it.
		        	cb.stroke();
		        	ContextWrapper cw=new ContextWrapper(context);
				   	File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
				   	File imagepath=new File(directory, "photo.png");
		        	Bitmap bitmap = BitmapFactory.decodeFile(imagepath.getAbsolutePath());
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
					try {
						Image image = Image.getInstance(stream.toByteArray());
						// The photo is fitted to 100 by 100 at x 90, so it ends by x 190, left of
						// the letterhead text at x 200.
						image.scaleToFit(100,100);
						image.setAbsolutePosition(90, 20);
						writer.getDirectContent().addImage(image);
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
        	
        	// Non-short-circuit: the settlement row count is queried on every page
        	if(writer.getPageNumber()==4 & clsFunctions.GETSINGLEDbl(db, "Select Count(QuoNo) From QryMSettlement")>54)
        	{
        		// The two disclaimer lines go only on page 4, and only when QryMSettlement has
        		// more than 54 rows. They are drawn as a footer at y 18 and y 10.
        		Font footerfont = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
        		Chunk Disclaimer=new Chunk("Disclaimer:The figures present in the entire illustration are indicative and only for the purpose of understanding the possible benefits from the proposed insurance plan(s).");
        		Disclaimer.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
        		ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(Disclaimer),20,18,0);
        		Disclaimer=new Chunk("The benefits are not guranteed and the actual benefit may depend on the future performance of the insurer.");
       		 	Disclaimer.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
        		ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(Disclaimer),20,10,0);
        	}
        }  

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // When the document closes, the writer's page number is one past the last page, so
            // subtracting 1 gives the page count. That count is written into the 30 by 16 template
            // made in onOpenDocument.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
        }
    }
    
}
