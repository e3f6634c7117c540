package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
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
import java.util.ArrayList;

public class CocktailPlanOption extends Activity {
	private SQLiteDatabase db,dbMaster;
	/**
	 * iPrimeKey is static, so it is shared by every instance and read by all the PRShinePlans
	 * queries here.
	 */
	int numRows = 0; public static int iPrimeKey;
	BaseColor bColor = BaseColor.ORANGE;
	final Context context = this;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private String DB_NAME = "datafile.sqlite",MASTER_DB = "mrtabledb.sqlite";
	Databasehelper ds = new Databasehelper(this);
	CommonFunctions clsFunctions = new CommonFunctions();
	ArrayList<String> arrayList = new ArrayList<String>(); ArrayList<String> arrayList1 = new ArrayList<String>();
	String[] Planno;
	/**
	 * Draws the contact page onto the current page of doc using absolute iText coordinates, in
	 * points from the bottom-left corner. On A4 (595 by 842) a y of 720 sits near the top. Any
	 * exception stops drawing without a message.
	 */
	public void createContactUsInfo(Document doc, PdfWriter writer) {
		try {
			int iPages=0;
			PdfContentByte cb = writer.getDirectContent();
			ContextWrapper cw = new ContextWrapper(context);
			String strAbout="",strWhatsapp="",strSms="", strWebsite="", blogpage = "", strEmail="",strPhone="",strFacebook="",strLinkedin="",strTwitter="",strAddress="";
			Cursor c = db.rawQuery("Select * From ContactUsForm", null);
			numRows = c.getCount();
			if (numRows > 0) {
				// Only the last row's values survive the loop. With no rows every field stays an
				// empty string.
				while (c.moveToNext()) {
					strAddress=c.getString(11);
					strWebsite=c.getString(7);
					strEmail=c.getString(8);
					strPhone=c.getString(9);
					strWhatsapp=c.getString(10);
					strFacebook=c.getString(1);
					strTwitter=c.getString(2);
					strLinkedin=c.getString(3);
					strSms=c.getString(6);
					blogpage=c.getString(12);
					strAbout=c.getString(0);
				}
			}
			String s1=clsFunctions.fnGetLetterHead(db,iPages);
			c.close();
			// retrieve Photo from internal directory
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			File f = new File(directory, "photo.png");
			Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
			ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
			// If photo.png is absent, decodeFile returns null and this call throws. The catch at
			// the end then ends the method, so nothing below is drawn.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream1);
			Image Photo =Image.getInstance(stream1.toByteArray());
			Photo.scaleToFit(100,100);
			Photo.setAbsolutePosition(230,720);
			doc.add(Photo);
			stream1.close();
			
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.add);
			ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
			// The quality argument is ignored for PNG, which is lossless, so 0 here and 100 above
			// give the same image.
			bm.compress(Bitmap.CompressFormat.PNG,0, stream4);
			Image myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(35,440);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.sms);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,50);  
			myImg4.setAbsolutePosition(320,440);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.ph);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(35,345);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.whats);
			ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG,0,  stream5);
			Image myImg5 = Image.getInstance(stream5.toByteArray());
			myImg5.scaleToFit(25,25);  
			myImg5.setAbsolutePosition(320,345);
			doc.add(myImg5);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.web);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(35,295);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.email);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(320,295);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(35,245);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.twit);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(320,245);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.lin);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(35,195);
			doc.add(myImg4);
			
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.blog);
			stream4 = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, stream4);
			myImg4 = Image.getInstance(stream4.toByteArray());
			myImg4.scaleToFit(25,25);  
			myImg4.setAbsolutePosition(320,195);
			doc.add(myImg4);
			
			Font font = FontFactory.getFont("Times-Bold",40);
			font.setColor(bColor);
			Font font1 = FontFactory.getFont("Times",16);
			Font font2 = FontFactory.getFont("Times-Bold",12);
			cb = writer.getDirectContent();
			Phrase pr = new Phrase("HOW TO CONTACT US",font);
			
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),75,660,0);
			
			font1.setColor(BaseColor.BLACK);
			Font font3 = FontFactory.getFont("Times-Bold",12);
			font3.setColor(BaseColor.RED);
			
			pr=new Phrase("About " + s1,font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),60,600,0);
			pr=new Phrase("________________________",font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),60,590,0);
			ColumnText columnText = new ColumnText(cb);
			// The column box runs from x 60 to 550 and y 10 to 590 with 20-point leading. Text
			// flows down from y 590 until it runs out or reaches the bottom.
			columnText.setSimpleColumn(new Phrase(strAbout),60,10,550,590,20,Element.ALIGN_LEFT);
			columnText.go();
			
			pr=new Phrase("Contact Address",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,460,0);
			columnText = new ColumnText(cb);
			columnText.setSimpleColumn(new Phrase(strAddress),80,160,300,460,15,Element.ALIGN_LEFT);
			columnText.go();
			
			
			pr=new Phrase( "SMS" ,font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,460,0);
			pr=new Phrase("SMS WANT LIC POLICY to " + strSms ,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,445,0);
			pr=new Phrase("We will call you back" ,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,430,0);
			
			pr=new Phrase("Phone",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,360,0);
			pr=new Phrase("Call us at "+ strPhone + "\n" + strWhatsapp,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,345,0);
			
			pr=new Phrase("WhatsApp",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,360,0);
			pr=new Phrase("WhatsApp us at " + strSms,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,345,0);
			
			pr=new Phrase("Web Site",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,310,0);
			pr=new Phrase(strWebsite,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,295,0);
			
			pr=new Phrase("Email",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,310,0);
			pr=new Phrase(strEmail,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,295,0);
			
			pr=new Phrase("Facebook Page",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,260,0);
			pr=new Phrase("www.fb.com/"+strFacebook,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,245,0);
			
			pr=new Phrase("Twitter Page",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,260,0);
			pr=new Phrase("www.twitter.com/"+strTwitter,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,245,0);
			
			pr=new Phrase("LinkedIn Page",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,210,0);
			pr=new Phrase("www.linkedin.com/"+strLinkedin,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),80,195,0);
			
			pr=new Phrase("Blog Page",font2);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,210,0);
			pr=new Phrase(blogpage,font1);
			ColumnText.showTextAligned(cb,Element.ALIGN_LEFT,new Phrase(pr),355,195,0);
			
			pr=new Phrase("BEWARE OF FAKE PHONE CALLS AND FRADULANT OFFERS",font3);
			ColumnText.showTextAligned(cb,Element.ALIGN_MIDDLE,new Phrase(pr),113,130,0);
			strAbout="IRDA publicly clarify that"+"\n"+"\t  IRDAI or its officials do not involve in activities like sale of any kind on insurance product nor investment premiums"+"\n"+"\t  IRDAI does not announce any bonus. Public receiving such phone calls are lodge a police complaint with details of phone call, number, recording etc.";
			
			
			columnText = new ColumnText(cb);
			columnText.setSimpleColumn(new Phrase(strAbout),60,10,520,128,20,Element.ALIGN_LEFT);
			columnText.go();
			
			//rounded box around the warning text
			cb = writer.getDirectContent();
			// The rounded box spans x 45 to 545 and y 20 to 145 with corner radius 10.
			cb.roundRectangle(45,20, 500, 125,10); //x, y, w, h, r
			// The path is only painted once stroke() is called.
			cb.stroke();
			
			stream4.close();

	  } catch (Exception ex) {
	  }
		

	}
	

	
	
	
	@Override
	public void finish() {
		super.finish();
	}
	

	private void populatelistfromurl() {
		Cursor curso;
		// isRunning is compared as the text 'TRUE'. Plans 842 and 856 are always left out.
		String sqlqur = "SELECT PlanName,PlanNo FROM PlanMaster WHERE isRunning='TRUE' And PlanNo not in ('842','856') Order By PlanNo";
		curso = dbMaster.rawQuery(sqlqur, null);
		

		int intnumrows = curso.getCount();
		// With no plans, Planno keeps its earlier value and arrayList holds no entries, not even
		// the prompt.
		if (intnumrows < 1) {
			Toast.makeText(getBaseContext(),"Plans Not Found", Toast.LENGTH_SHORT).show();
			arrayList.clear();
		} else {
			if (curso != null) {
				System.out.println("NUMROWS" + intnumrows);

				curso.moveToFirst();
				String[] compName1 = new String[intnumrows];
				int j = 0;
				Planno = new String[intnumrows];
				for (int i = 0; i < intnumrows; i++) {
					System.out.println("ccurso=" + curso.getString(0));
					compName1[j] = curso.getString(0);
					Planno[j] = curso.getString(1);
					j = j + 1;
					curso.moveToNext();
				}
				arrayList.clear();
				// The prompt sits at index 0, so plan Planno[i] lands at index i + 1 in both
				// lists.
				arrayList.add("Choose LIC Plan");
				arrayList1.add("Choose LIC Plan");
				
 
				System.out.println(Planno.length);
				for (int i1 = 0; i1 < Planno.length; i1++) {
					System.out.println("plannam:" + compName1[i1]);
					String abc1 =  compName1[i1];
					String abc2 = Planno[i1];
					arrayList.add(abc2);
					arrayList1.add(abc2 + ":" + abc1);
				}
			}
		}
	}

	public Bitmap getBitmapFromAssets(String fileName) {
		AssetManager am = getAssets();
		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			istr = am.open(fileName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
 
	
	
	
	/**
	 * iAPTDN 0 uses the annual premiums, and any other value uses the nett premiums. With no rows,
	 * an empty array and a count of 0 go to computeIRR.
	 */
	private double fnIRR(int iAPTDN) {
		String qr;
		
		if(iAPTDN==0){
			qr ="Select SumOfAnnualPremium,SumOfReturnsFromLIC From QryMSettlement"; 
		}else {
			qr ="Select SumOfNettPremium,SumOfReturnsFromLIC From QryMSettlement"; 
		}
		Cursor cr = db.rawQuery(qr, null);
		int intnumrows = cr.getCount();
		double d[] = new double[cr.getCount()];
		if (intnumrows > 0) {
			int i = 0;
			while (cr.moveToNext()) {
				// Each row becomes one net cash flow, returns minus premium. For example, returns
				// 0 and premium 50000 give -50000. A null or non-numeric column throws
				// NumberFormatException.
				d[i] = Double.parseDouble(cr.getString(1)) - Double.parseDouble(cr.getString(0));
				i = i + 1;
			}

		}
		
		return clsFunctions.computeIRR(d, intnumrows);
	}
	public void copy(String SrcFilePath, String DestFilePath) throws IOException 
	{
	    File src = new File(SrcFilePath);
	    File dst = new File(DestFilePath);
	    InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst);

	    // Transfer bytes from in to out
	    byte[] buf = new byte[1024];
	    int len;
	    // read returns -1 at end of stream, which ends the loop.
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}
	
	private void ShowDialogebox(String strMsg){
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
			// set title
			alertDialogBuilder.setTitle(strMsg);
			
			// OK button closes the dialog
			alertDialogBuilder
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
					}
				});
				
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				
				// show it
				alertDialog.show();
	}
	
	/**
	 * On failure db stays null and the error is only printed.
	 */
	private void connectDb() {
		String path = DB_PATH + DB_NAME;
		try {
			
			db = SQLiteDatabase.openDatabase(path, null,SQLiteDatabase.OPEN_READWRITE);

			System.out.println("db open");
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}
	private void connectDbMaster() {
		String path = DB_PATH + MASTER_DB;
		try {
			
			// The master database is opened read-only and is only queried here.
			dbMaster = SQLiteDatabase.openDatabase(path, null,SQLiteDatabase.OPEN_READONLY);

			System.out.println("db open");
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}
	
	
	private void goBack(){
		db.close();
		finish();
		// The transition must be set right after finish() to apply to this exit.
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
		  // Consuming the back key here makes goBack close db and play the slide-out transition
		  // instead of the default exit.
		  goBack();
	    return true;
	  }
	  return super.onKeyUp(keyCode, event);
	}
	
		
	/**
	 * Returns the chart's end age as text. With two lives more than 15 years apart it uses the
	 * older age, otherwise the younger. For example, ages 40 and 12 with ixerterm 20 give "60",
	 * and ages 40 and 35 give "55".
	 */
	private String fnGetMaxAge4Chart(int ixerterm) {
		String strReturn="";
		// Exactly two distinct dates of birth mean two lives on the plan. Keys 189 and 857 always
		// fail this test and take the single-life branch.
		if(clsFunctions.GETSINGLEDbl(db,"Select Count(DISTINCT LifeAssuredDOB) From PRShinePlans Where ShinePlan_Primekey!='189' And ShinePlan_Primekey!='857' And ShinePlan_Primekey="+ iPrimeKey)==2){
			long lMaxAge=clsFunctions.GETSINGLEDbl(db,"Select Min(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey);
			long llAge=clsFunctions.GETSINGLEDbl(db,"Select Max(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey);
			if(llAge-lMaxAge>15){
				// Both operands are numeric, so they are added before the empty string turns the
				// sum into text.
				strReturn=(llAge)+ixerterm+"";
			}else{
				strReturn=(lMaxAge)+ixerterm+"";
			}
		}else{
			strReturn=(clsFunctions.GETSINGLEDbl(db,"Select Min(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey)+ixerterm)+"";
		}
		return strReturn;
	}
	
	/**
	 * Same rule as fnGetMaxAge4Chart, but a gap over 15 years yields both ages. For example, ages
	 * 40 and 12 with ixerterm 20 give "60, Ch-32".
	 */
	private String fnGetAge4Chart(int ixerterm) {
		String strReturn="";
		if(clsFunctions.GETSINGLEDbl(db,"Select Count(DISTINCT LifeAssuredDOB) From PRShinePlans Where ShinePlan_Primekey!='189' And ShinePlan_Primekey!='857' And ShinePlan_Primekey="+ iPrimeKey)==2){
			long lAge=clsFunctions.GETSINGLEDbl(db,"Select Min(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey);
			long llAge=clsFunctions.GETSINGLEDbl(db,"Select Max(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey);
			if(llAge-lAge>15){
				strReturn=(llAge+ixerterm)+", Ch-"+(lAge+ixerterm);
			}else{
				strReturn=(lAge+ixerterm)+"";
			}
		}else{
			strReturn=(clsFunctions.GETSINGLEDbl(db,"Select Min(LifeAssuredAge) From PRShinePlans Where ShinePlan_Primekey="+ iPrimeKey)+ixerterm)+"";
		}
		return strReturn;
	}
		
	/**
	 * Reads columns 39 to 41 by position from SELECT *, so they follow the table's column order.
	 * Only the first matching row is used.
	 */
	void prcGetdata(){
		Cursor curso3;
        int intnumrows =0;       
        String strSQL="";
        strSQL="Select * from PRShinePlans Where ShinePlan_Primekey="+iPrimeKey;
		curso3 = db.rawQuery(strSQL,null);
		intnumrows = curso3.getCount();
		curso3.moveToFirst();
        if (intnumrows >= 1) {
        	clsFunctions.fnSetClientName(curso3.getString(39));
        	clsFunctions.fnSetClientAge(curso3.getString(40));
        	clsFunctions.fnSetClientDOB(ds.ConvertToDate(curso3.getString(41)));
         }
		curso3.close();
	}
	
	/**
	 * Page event that paints planmixbg.png as a background on each new page. The image is scaled
	 * to fit A4 less 15 points (at most 580 by 827) and placed at 10,10.
	 */
	class TableHeader extends PdfPageEventHelper {
		  PdfTemplate total;

		  String header;
		  public void setHeader(String header){
			  this.header=header;
		  }

		  @Override
		  public void onStartPage(PdfWriter writer, Document document) {
			  if(writer.getPageNumber()>0){
				  
				 
				  try {
						InputStream ims = getAssets().open("IMAGES/planmixbg.png");
						Bitmap bmp = BitmapFactory.decodeStream(ims);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
		                Image img = Image.getInstance(stream.toByteArray());
		                img.setAlignment(Element.ALIGN_CENTER);
		                img.scaleToFit(PageSize.A4.getWidth()-15, PageSize.A4.getHeight()-15);
		                img.setAbsolutePosition(10,10);
		                document.add(img);

				  }catch (DocumentException ex) {
					  ex.printStackTrace();
	               }
				  catch ( IOException ex) {
					  ex.printStackTrace();
	              }
			  }
		  }
		}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Resources for this activity resolve through the context LocaleHelper returns.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

}
