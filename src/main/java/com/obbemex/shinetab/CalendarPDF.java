/*
 * Builds a twelve-page A4 calendar PDF, one poster image per month, and hands it to a PDF viewer.
 * onCreate first requires a decodable profile photo, then checks for the 24 poster files in
 * private storage. If any is missing, DownloadCalendarPostersAsync fetches the server's poster
 * list and downloads every entry before starting AsyncProcessforPDF; otherwise that task starts at
 * once. AsyncProcessforPDF fills list with per-month premium rows for a named Custom calendar,
 * then prcCreatePDF writes the file, and TableHeader stamps a letterhead and photo at each page
 * end. The intent extras, lsNow, list and the open db are fields shared by all these steps.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import com.itextpdf.text.Rectangle;

public class CalendarPDF extends Activity {

	/**
	 * Set to the activity in onCreate; the inner tasks and the page event use it for dialogs,
	 * toasts, resources and getDir.
	 */
	Context context;
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * Joined with DB_NAME to form the path connectDb opens; the file must already exist there,
	 * since openDatabase is called without a create flag.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	/**
	 * Opened once in onCreate and closed in goBack; the page event and the list query both read
	 * through it while the PDF is being built.
	 */
	SQLiteDatabase db;
	CommonFunctions clsFunctions=new CommonFunctions();
	Button btnBack,btnOpenPDF;
	TextView tvProgress;
	ProgressBar pg;
	
	/**
	 * Intent extras copied in onCreate. type "Custom" and a non-empty name decide which posters,
	 * overlays and premium tables appear. lsNow stays empty until prcCreatePDF stamps it, and both
	 * the open button and onPostExecute rebuild the file name from it.
	 */
	String lsNow="",type="",complement="",name="",srno="",color="";
	
	/**
	 * Used only by onCreate's existence check: slots 0-11 hold the plain month posters and 12-23
	 * the "b" variants that are read when a name is given.
	 */
	File file[] = new File[24];
	/**
	 * Default text color for the name overlay; createComplimentaryName falls back to it when the
	 * color extra is neither "WHITE" nor "BLACK".
	 */
	BaseColor  bColor = new BaseColor(255,127,39); 
	BaseColor  bColorW = new BaseColor(255,255,255);
	BaseColor  bColorB = new BaseColor(0,0,0);
	/**
	 * Premium rows for all months, filled by AsyncProcessforPDF before the build; prcIsAvailable
	 * and createPoliciesTable pick rows out by their two-digit Month text.
	 */
	ArrayList<CalendarPDFListItem> list = new ArrayList<CalendarPDFListItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_pdf);
		context=this;
		btnBack=(Button) findViewById(R.id.btnBack);
		btnOpenPDF=(Button) findViewById(R.id.btnOpenPDF);
		tvProgress=(TextView) findViewById(R.id.tvProgress);
		pg = (ProgressBar) findViewById(R.id.progressBarSteps);
		pg.setVisibility(View.VISIBLE);
		// Multiplies the spinner's drawable by opaque blue, which tints it.
		pg.getIndeterminateDrawable().setColorFilter(0xFF0000FF,PorterDuff.Mode.MULTIPLY);
		type=getIntent().getStringExtra("type");
		complement=getIntent().getStringExtra("complement");
		name=getIntent().getStringExtra("name");
		srno=getIntent().getStringExtra("srno");
		color=getIntent().getStringExtra("color");
		
		// Opened before any task starts, so the page event and the list query can read letterhead
		// and policy data; goBack closes it.
		connectDb();
		
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				goBack();
			}	
		});
		btnOpenPDF.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v) 
			{
				try
				{
					// Passes the same file name prcCreatePDF used, built from lsNow. A null Uri
					// takes the same error path as a failed build.
					Uri path=clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "Calendar2024_"+lsNow+".pdf");
					if(path!=null)
					{
						tvProgress.setText("Calender 2024 Created Successfully.");
						tvProgress.setVisibility(View.VISIBLE);
						btnBack.setVisibility(View.VISIBLE);
						btnOpenPDF.setVisibility(View.VISIBLE);
						Intent intent = new Intent(Intent.ACTION_VIEW);
				        intent.setDataAndType(path, "application/pdf");
				        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the file's
				        // Uri.
				        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				        Intent intent2 = Intent.createChooser(intent, "Open File");
				        startActivityForResult(intent2 , 1);
					}
					else
					{
						tvProgress.setText("");
						tvProgress.setVisibility(View.GONE);
						btnBack.setVisibility(View.VISIBLE);
						btnOpenPDF.setVisibility(View.GONE);
						Toast.makeText(context, "Error while generating pdf", Toast.LENGTH_SHORT).show();	
						goBack();
					}
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v) 
			{
				goBack();
			}
		});
		
		try {
			
			ContextWrapper cw = new ContextWrapper(context);
			File img_dir = cw.getDir("Profile",Context.MODE_PRIVATE);
		    File imgProfile = new File(img_dir, "photo.png");
		    // The profile photo is a hard precondition: if it is missing or cannot be decoded, no
		    // posters are fetched, no PDF is built and the screen closes.
		    Bitmap bmprofile = BitmapFactory.decodeFile(imgProfile.getAbsolutePath());
		    if (bmprofile!=null)
		    {
		    	// An empty name gives the same private directory that
		    	// DownloadFromUrlCalendarPosters writes to and prcCreatePDF reads from, so all
		    	// three agree on where the posters live.
		    	File dir = cw.getDir("",Context.MODE_PRIVATE);
		    	file[0] = new File(dir, "jan2024.png");
		    	file[1] = new File(dir, "feb2024.png");
		    	file[2] = new File(dir, "mar2024.png");
		    	file[3] = new File(dir, "april2024.png");
		    	file[4] = new File(dir, "may2024.png");
		    	file[5] = new File(dir, "june2024.png");
		    	file[6] = new File(dir, "july2024.png");
		    	file[7] = new File(dir, "aug2024.png");
		    	file[8] = new File(dir, "sept2024.png");
		    	file[9] = new File(dir, "oct2024.png");
		    	file[10] = new File(dir, "nov2024.png");
		    	file[11] = new File(dir, "dec2024.png");
		    	
		    	file[12] = new File(dir, "jan2024b.png");
		    	file[13] = new File(dir, "feb2024b.png");
		    	file[14] = new File(dir, "mar2024b.png");
		    	file[15] = new File(dir, "april2024b.png");
		    	file[16] = new File(dir, "may2024b.png");
		    	file[17] = new File(dir, "june2024b.png");
		    	file[18] = new File(dir, "july2024b.png");
		    	file[19] = new File(dir, "aug2024b.png");
		    	file[20] = new File(dir, "sept2024b.png");
		    	file[21] = new File(dir, "oct2024b.png");
		    	file[22] = new File(dir, "nov2024b.png");
		    	file[23] = new File(dir, "dec2024b.png");
		    	// A single missing poster, plain or "b", triggers a download of the whole server
		    	// list rather than just the gap. The build starts at once only when all 24 files
		    	// exist.
		    	if(!file[0].exists() || !file[1].exists() || !file[2].exists() || !file[3].exists() 
		    			|| !file[4].exists() || !file[5].exists() || !file[6].exists() || !file[7].exists() 
		    			|| !file[8].exists() || !file[9].exists() || !file[10].exists() || !file[11].exists()
		    			|| !file[12].exists() || !file[13].exists() || !file[14].exists() || !file[15].exists()
		    			|| !file[16].exists() || !file[17].exists() || !file[18].exists() || !file[19].exists()
		    			|| !file[20].exists() || !file[21].exists() || !file[22].exists() || !file[23].exists())
		    	{
		    		new DownloadCalendarPostersAsync().execute();
		    	}
		    	else
    			{
		    		new AsyncProcessforPDF().execute("");	
    			}
		    }
		    else
		    {
		    	Toast.makeText(context, "First set profile photo", Toast.LENGTH_SHORT).show();
		    	goBack();
		    }
		}catch(Exception e){
			// An exception here, including one from starting a task, is shown as a toast and the
			// activity stays open.
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();}
	}
	/**
	 * Fetches the poster list as JSON and downloads each named poster into private storage under a
	 * horizontal progress dialog. It then always hands over to AsyncProcessforPDF, even when the
	 * list was empty or the fetch failed.
	 */
	class DownloadCalendarPostersAsync extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("Fetching Calendar Pages..\nPlease wait..");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Not cancellable, so the user cannot leave while files download; onPostExecute is the
			// only place the dialog is dismissed.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				HttpClient client = new DefaultHttpClient();
				String stringUrl = "https://api.calendar-host.example/events.ashx?t="+17+"&year="+2024+"".replace(" ", "%20");
				HttpGet get = new HttpGet(stringUrl);
				HttpResponse response = client.execute(get);
				HttpEntity httpEntity = response.getEntity();
				String result =  EntityUtils.toString(httpEntity);
				// An empty JSON array skips the downloads. Any other text is parsed as an array of
				// objects, each carrying a poster file name under PRODUCTCODE.
				if (!result.equals("[]")) {
					JSONArray firstArray = new JSONArray(result);
					// Progress counts pairs of entries. With 24 entries the maximum is 12, and j =
					// 0, 1, 22 and 23 publish (j+1)/2 = 0, 1, 11 and 12, so the bar ends full.
					mProgressDialog.setMax(firstArray.length()/2);
					if (firstArray.length() > 0) 
					{
						for (int j = 0; j < firstArray.length(); j++)
						{
							publishProgress((j+1)/2+"");
							JSONObject object = firstArray.getJSONObject(j);
							// Downloads run one after another on this worker thread; trim drops
							// surrounding spaces before the value becomes a file name.
							DownloadFromUrlCalendarPosters(object.getString("PRODUCTCODE").trim());
						}
					}
				}
			}		
			catch (Exception e){
				// A failed fetch or parse is only logged; onPostExecute still starts the build,
				// which then works with whatever posters are on disk.
				e.printStackTrace();
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			// Runs on the UI thread and turns the published string back into the bar position.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();
			// Starts the build whether or not every download succeeded.
			new AsyncProcessforPDF().execute("");
		}
		
	}
	/**
	 * Downloads one poster by name into the private directory, overwriting any file of that name.
	 * Every exception is caught and the method just returns, so a caller cannot tell success from
	 * failure.
	 */
	public void DownloadFromUrlCalendarPosters(String imageName) {
	    try {
	        
	    	ContextWrapper cw = new ContextWrapper(getApplicationContext());
	    	File dir = cw.getDir("",Context.MODE_PRIVATE);
		    if (!dir.exists()) {
		      dir.mkdir();
		    }
	    	
	        File file = new File(dir, imageName);
	        // Rejects a name whose canonical path falls outside dir, such as one containing "../",
	        // so a listed name can only create a file inside the private directory.
	        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
	            return;
	        }
	    	// Only spaces are encoded, as %20; no other characters in the name are escaped.
	    	String url = ("https://api.calendar-host.example/CalendarPosters/"+imageName).replace(" ", "%20");

	        HttpGet httpRequest = null;

	        httpRequest = new HttpGet(url);

	        HttpClient httpclient = new DefaultHttpClient();
	        HttpResponse response = (HttpResponse) httpclient
	                .execute(httpRequest);

	        HttpEntity entity = response.getEntity();
	        // BufferedHttpEntity holds the whole body in memory, so the loop below copies from a
	        // buffer rather than from the network.
	        BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
	        InputStream input = b_entity.getContent();

	        BufferedInputStream bis = new BufferedInputStream(input);
	        // 50 is only the starting capacity; the buffer grows as bytes are appended one at a
	        // time.
	        ByteArrayBuffer baf = new ByteArrayBuffer(50);
	        int current = 0;
	        while ((current = bis.read()) != -1) {
	           baf.append((byte) current);
	        }

	        // The file is opened only after the full body has been read, so a failed read leaves
	        // any earlier file of that name untouched.
	        FileOutputStream fos = new FileOutputStream(file);
	        fos.write(baf.toByteArray());
	        fos.close();

	        return;

	    } catch (Exception e) {
	        return;
	    }

	}	

	/**
	 * Opens the prebuilt database read-write at a fixed path; on failure the stack trace is
	 * printed and db stays null.
	 */
	private void connectDb() {
        final String DB_FULL_PATH = DB_PATH + DB_NAME;
        try {
            int mode = SQLiteDatabase.OPEN_READWRITE;
            db = SQLiteDatabase.openDatabase(DB_FULL_PATH,null,mode);
            System.out.println("db open");
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
	/**
	 * Page event that, at the end of each page, draws four letterhead lines read from the database
	 * and the profile photo, or a bundled placeholder, near the bottom-left corner.
	 */
	class TableHeader extends PdfPageEventHelper
    {
    	PdfTemplate total;
    	String header;
     
    	public void setHeader(String header) {
    		this.header = header;
    	}
     
    	public void onOpenDocument(PdfWriter writer, Document document) {
    		total = writer.getDirectContent().createTemplate(30, 16);
    	}
     
    	public void onEndPage(PdfWriter writer, Document document)
    	{
    		PdfContentByte cb = writer.getDirectContent();
    		Font f = FontFactory.getFont("Arial", 12, Font.BOLD, new BaseColor(0, 0, 0));
    		// Each page end runs four single-value queries through fnGetLetterHead, so db must
    		// stay open while the document is written. Text starts at x = 150, 12 points right of
    		// an 88-point photo placed at x = 50.
    		Chunk hComp = new Chunk(fnGetLetterHead(db,0));
    		hComp.setFont(FontFactory.getFont("Arial", 18, Font.BOLD));
    		// All four baselines, from y = 118 down to y = 60, fall within the photo's height of
    		// 50 to 138, so the text block sits beside the photo.
    		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(hComp), 150, 118, 0);
    		
    		Chunk hMark = new Chunk(fnGetLetterHead(db,1));
    		hMark.setFont(FontFactory.getFont("Arial", 16, Font.BOLD));
    		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(hMark), 150, 100, 0);
    		
    		Chunk hAdd1 = new Chunk(fnGetLetterHead(db,2));
    		hAdd1.setFont(FontFactory.getFont("Arial", 16, Font.BOLD));
    		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(hAdd1), 150, 80, 0);
    		
    		Chunk hAdd2 = new Chunk(fnGetLetterHead(db,3));
    		hAdd2.setFont(FontFactory.getFont("Arial", 16, Font.BOLD));
    		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,new Phrase(hAdd2), 150, 60, 0);
    		
    		ContextWrapper cw = new ContextWrapper(context);
    	    File img_dir = cw.getDir("Profile",Context.MODE_PRIVATE);
    	    File imgProfile = new File(img_dir, "photo.png");
    	    // The photo is read and encoded again at every page end instead of being kept from
    	    // onCreate.
    	    Bitmap bmprofile = BitmapFactory.decodeFile(imgProfile.getAbsolutePath());

    		ByteArrayOutputStream stream = new ByteArrayOutputStream();
    		    		
			if(bmprofile != null)
    		{
				// PNG is lossless, so the quality value of 90 has no effect; the bytes only carry
				// the bitmap into Image.getInstance.
				bmprofile.compress(Bitmap.CompressFormat.PNG,90, stream);
				try 
    		    {
					Image uImage = Image.getInstance (stream.toByteArray() );
	    		    // A Custom calendar or a non-empty name fits the photo into an 88-point square
	    		    // at (50, 50), keeping its aspect ratio. Only a non-Custom calendar with no
	    		    // name gets a 90-point square at (50, 55).
	    		    if(type.equals("Custom"))
                    {
	    		    	uImage.scaleToFit(88, 88);
	    		    	uImage.setAbsolutePosition(50, 50);
                    }
                    else
                    {
                    	if(!name.equals(""))
                        {
                    		uImage.scaleToFit(88, 88);
                    		uImage.setAbsolutePosition(50, 50);
                        }
                        else
                        {
                        	uImage.scaleToFit(90, 90);
                        	uImage.setAbsolutePosition(50, 55);
                        }
                    }
	    		    	    		    
	    		    // Drawn straight onto the page content at absolute coordinates, outside the
	    		    // document's text flow.
	    		    writer.getDirectContent().addImage(uImage);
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
			else
    		{
    			// Fallback when the stored photo cannot be decoded at page end. Unlike the photo
    			// path, it is stretched to an exact pixel size by getResizedBitmap and then placed
    			// without scaleToFit.
    			Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.userprofile);
    			if(type.equals("Custom"))
                {
    				icon=getResizedBitmap(icon, 88, 88);
                }
                else
                {
                	if(!name.equals(""))
                    {
                		icon=getResizedBitmap(icon, 88, 88);
                    }
                    else
                    {
                    	icon=getResizedBitmap(icon, 90, 90);
                    }
                }
    			
    			ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
    			icon.compress(Bitmap.CompressFormat.PNG, 90, stream1);
    			try 
    		    {
    		    	Image uImage = Image.getInstance (stream1.toByteArray() );
    		    	if(type.equals("Custom"))
                    {
    		    		uImage.setAbsolutePosition(50, 50);
                    }
                    else
                    {
                    	if(!name.equals(""))
                        {
                    		uImage.setAbsolutePosition(50, 50);
                        }
                        else
                        {
                        	uImage.setAbsolutePosition(50, 55);
                        }
                    }
	    		    writer.getDirectContent().addImage(uImage);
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
     
    	public void onCloseDocument(PdfWriter writer, Document document)
    	{
    		ColumnText.showTextAligned(total, Element.ALIGN_LEFT,new Phrase(String.valueOf(writer.getPageNumber()-1)), 2, 2, 0);
    	}
    }
	/**
	 * Writes the calendar to a timestamped file in private storage, one A4 page per month. Each
	 * page holds a full-page poster plus, depending on type and name, the header strip, the name
	 * table and that month's premium table. Any failure is rethrown as a RuntimeException so
	 * AsyncProcessforPDF can report it.
	 */
	private void prcCreatePDF()
	{
		try {		
		    Time now = new Time();
		    now.setToNow();
		    // The pattern is day, month, four-digit year, then hour and minute. Two builds in the
		    // same minute get the same name, and the second overwrites the first.
		    lsNow = now.format("%d%m%Y_%H%M");
		
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File dir = cw.getDir("",Context.MODE_PRIVATE);  		    
		    if (!dir.exists()) {
		      dir.mkdir();
		    }
			File pdfFile = new File(dir,"Calendar2024_"+lsNow+".pdf");
			OutputStream output = new FileOutputStream(pdfFile);			
			// PageSize.A4 is 595 by 842 points, the basis for every absolute position below.
			Document document = new Document(PageSize.A4);
			PdfWriter writer = PdfWriter.getInstance(document, output);
			TableHeader  event = new TableHeader();
			// Registered before open, so onOpenDocument and every onEndPage fire for this
			// document.
			writer.setPageEvent(event);
			
			document.open();
			// Direct content shared by all months; createPoliciesTable draws its tables here at
			// absolute coordinates.
			PdfContentByte cb = writer.getDirectContent();
			
			Image uImage;
			// strip drawn above the complimentary name on each month page
			Image uHeader;
			File img_dir;
			Bitmap bmp;
			// cald1 is the default strip. srno values cald2 to cald4 swap in another asset, and
			// any other value keeps cald1.
			InputStream ims = getAssets().open("IMAGES/cald1.png");
			if(srno.equals("cald2"))
			{
				ims = getAssets().open("IMAGES/cald2.png");
            }
			else if(srno.equals("cald3"))
			{
				ims = getAssets().open("IMAGES/cald3.png");
            }
			else if(srno.equals("cald4"))
            {
				ims = getAssets().open("IMAGES/cald4.png");			
            }
			bmp = BitmapFactory.decodeStream(ims);
			
    		ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG ignores the quality argument, so 0 loses nothing; the round trip turns the asset
			// bitmap into bytes iText can read.
			bmp.compress(Bitmap.CompressFormat.PNG,0, stream);
			uHeader = Image.getInstance (stream.toByteArray() );
			uHeader.setAlignment(Image.ALIGN_CENTER);					
			// On A4's 595-point width the strip is 529 by 45 points. x = 33 leaves 33 points on
			// each side, and y = 842 - 74 = 768 puts its top edge at 813, 29 points below the top
			// of the page.
			uHeader.scaleAbsolute((PageSize.A4.getWidth()-66),45);
			uHeader.setAbsolutePosition(33, (PageSize.A4.getHeight())-74);			    		    		    	    		    	    						

			// The same private directory onCreate checked: named calendars read the "b" posters
			// from it, others the plain ones.
			img_dir = cw.getDir("",Context.MODE_PRIVATE);
			// Every month repeats this block with its own poster name and two-digit month code;
			// the braces keep each month's locals separate so the same names can be reused.
			left: {
				final File imgJan;
				if(!name.equals(""))
				{
				   imgJan = new File(img_dir, "jan2024b.png");
				   // decodeFile gives null for a missing or unreadable poster. The compress call
				   // below then throws, and the outer catch fails the whole build.
				   bmp = BitmapFactory.decodeFile(imgJan.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
			    	File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
			    	imgJan = new File(loadpath2, "jan2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgJan.getAbsolutePath());
				}
				// A box of 565 by 812 points at (15, 15) leaves a 15-point margin on all four
				// sides; scaleAbsolute stretches the poster to that box whatever its own aspect
				// ratio.
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				// January goes on the page that document.open began, while every later month calls
				// newPage first.
				document.add(uImage);

				// Custom calendars always get the strip and the name table, even with an empty
				// name, plus the premium table when list has rows for the month. Other calendars
				// get the strip and name only when a name is set. list is filled only for a named
				// Custom calendar, so an unnamed one never shows a premium table.
				if(type.equals("Custom"))
				{
					// Added after the poster, so the strip is painted over it.
					document.add(uHeader);
					document.add(createComplimentaryName());

					// Month codes are zero-padded, "01" to "12", to match the Month text produced
					// by the SQL substr. The prcIsAvailable guard means createPoliciesTable always
					// has at least one row to draw.
					if(prcIsAvailable("01")) 
						createPoliciesTable(cb,"01");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
			left: {
				final File imgFeb;
				if(!name.equals(""))
				{
				   imgFeb = new File(img_dir, "feb2024b.png");
				   bmp = BitmapFactory.decodeFile(imgFeb.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
					File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
					imgFeb = new File(loadpath2, "feb2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgFeb.getAbsolutePath());
				}
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				// Ends the previous month's page, which fires TableHeader.onEndPage for it.
				document.newPage();
				document.add(uImage);

				if(type.equals("Custom"))
				{
					document.add(uHeader);
					document.add(createComplimentaryName());

					if(prcIsAvailable("02")) 
						createPoliciesTable(cb,"02");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
			left: {
				final File imgMar;
				if(!name.equals(""))
				{
				   imgMar = new File(img_dir, "mar2024b.png");
				   bmp = BitmapFactory.decodeFile(imgMar.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
					File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
					imgMar = new File(loadpath2, "mar2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgMar.getAbsolutePath());
				}
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				document.newPage();
				document.add(uImage);

				if(type.equals("Custom"))
				{
					document.add(uHeader);
					document.add(createComplimentaryName());

					if(prcIsAvailable("03")) 
						createPoliciesTable(cb,"03");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
			left: {
				final File imgApril;
				if(!name.equals(""))
				{
					imgApril = new File(img_dir, "april2024b.png");
				   bmp = BitmapFactory.decodeFile(imgApril.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
					File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
					imgApril = new File(loadpath2, "april2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgApril.getAbsolutePath());
				}
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				document.newPage();
				document.add(uImage);

				if(type.equals("Custom"))
				{
					document.add(uHeader);
					document.add(createComplimentaryName());

					if(prcIsAvailable("04")) 
						createPoliciesTable(cb,"04");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
			left: {
				final File imgMay;
				if(!name.equals(""))
				{
					imgMay = new File(img_dir, "may2024b.png");
				   bmp = BitmapFactory.decodeFile(imgMay.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
					File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
					imgMay = new File(loadpath2, "may2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgMay.getAbsolutePath());
				}
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				document.newPage();
				document.add(uImage);

				if(type.equals("Custom"))
				{
					document.add(uHeader);
					document.add(createComplimentaryName());

					if(prcIsAvailable("05")) 
						createPoliciesTable(cb,"05");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
			left: {
				final File imgJune;
				if(!name.equals(""))
				{
					imgJune = new File(img_dir, "june2024b.png");
				   bmp = BitmapFactory.decodeFile(imgJune.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
					File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
					imgJune = new File(loadpath2, "june2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgJune.getAbsolutePath());
				}
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				document.newPage();
				document.add(uImage);

				if(type.equals("Custom"))
				{
					document.add(uHeader);
					document.add(createComplimentaryName());

					if(prcIsAvailable("06")) 
						createPoliciesTable(cb,"06");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
			left: {
				final File imgJuly;
				if(!name.equals(""))
				{
					imgJuly = new File(img_dir, "july2024b.png");
				   bmp = BitmapFactory.decodeFile(imgJuly.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
					File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
					imgJuly = new File(loadpath2, "july2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgJuly.getAbsolutePath());
				}  
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				document.newPage();
				document.add(uImage);

				if(type.equals("Custom"))
				{
					document.add(uHeader);
					document.add(createComplimentaryName());

					if(prcIsAvailable("07")) 
						createPoliciesTable(cb,"07");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
			left: {
				final File imgAug;
				if(!name.equals(""))
				{
					imgAug = new File(img_dir, "aug2024b.png");
				   bmp = BitmapFactory.decodeFile(imgAug.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
					File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
					imgAug = new File(loadpath2, "aug2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgAug.getAbsolutePath());
				}   
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				document.newPage();
				document.add(uImage);

				if(type.equals("Custom"))
				{
					document.add(uHeader);
					document.add(createComplimentaryName());

					if(prcIsAvailable("08")) 
						createPoliciesTable(cb,"08");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
			left: {
				final File imgSept;
				if(!name.equals(""))
				{
					imgSept = new File(img_dir, "sept2024b.png");
				   bmp = BitmapFactory.decodeFile(imgSept.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
					File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
					imgSept = new File(loadpath2, "sept2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgSept.getAbsolutePath());
				}   
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				document.newPage();
				document.add(uImage);

				if(type.equals("Custom"))
				{
					document.add(uHeader);
					document.add(createComplimentaryName());

					if(prcIsAvailable("09")) 
						createPoliciesTable(cb,"09");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
			left: {
				final File imgoct;
				if(!name.equals(""))
				{
					imgoct = new File(img_dir, "oct2024b.png");
				   bmp = BitmapFactory.decodeFile(imgoct.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
					File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
					imgoct = new File(loadpath2, "oct2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgoct.getAbsolutePath());
				} 
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				document.newPage();
				document.add(uImage);

				if(type.equals("Custom"))
				{
					document.add(uHeader);
					document.add(createComplimentaryName());

					if(prcIsAvailable("10")) 
						createPoliciesTable(cb,"10");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
			left: {
				final File imgNov;
				if(!name.equals(""))
				{
					imgNov = new File(img_dir, "nov2024b.png");
				   bmp = BitmapFactory.decodeFile(imgNov.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
					File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
					imgNov = new File(loadpath2, "nov2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgNov.getAbsolutePath());
				}   
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				document.newPage();
				document.add(uImage);

				if(type.equals("Custom"))
				{
					document.add(uHeader);
					document.add(createComplimentaryName());

					if(prcIsAvailable("11")) 
						createPoliciesTable(cb,"11");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
			left: {
				final File imgDec;
				if(!name.equals(""))
				{
					imgDec = new File(img_dir, "dec2024b.png");
				   bmp = BitmapFactory.decodeFile(imgDec.getAbsolutePath());
				}
				else
				{
					ContextWrapper cw2 = new ContextWrapper(context);
					File loadpath2 = cw2.getDir("",Context.MODE_PRIVATE);	            	
					imgDec = new File(loadpath2, "dec2024.png");					
			    	bmp = BitmapFactory.decodeFile(imgDec.getAbsolutePath());
				} 
				final float width=PageSize.A4.getWidth()-30, height=PageSize.A4.getHeight()-30;
				ByteArrayOutputStream stream5 = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG,0, stream5);
				uImage = Image.getInstance (stream5.toByteArray() );
				uImage.setAlignment(Image.ALIGN_CENTER);					
				uImage.scaleAbsolute(width,height);
				uImage.setAbsolutePosition(15, 15);
				document.newPage();
				document.add(uImage);

				if(type.equals("Custom"))
				{
					document.add(uHeader);
					document.add(createComplimentaryName());

					if(prcIsAvailable("12")) 
						createPoliciesTable(cb,"12");								
				}
				else
				{
					if(!name.equals(""))
					{
						document.add(uHeader);
						document.add(createComplimentaryName());
					}
				}
			}								
		
			// Closing the document fires onEndPage for the December page and onCloseDocument, and
			// finishes the file.
			document.close();
			output.close();							
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so the catch in AsyncProcessforPDF turns it into the "error" result.
			throw new RuntimeException(e);
		}	 	
	}
	/**
	 * Linear scan of list for any row whose Month equals the two-digit code; returns false on an
	 * empty list.
	 */
	private boolean prcIsAvailable(String lsMonth) {
		for(int i =0;i<list.size();i++)
		{
			if (list.get(i).Month.equals(lsMonth))
				return true;
		}
		return false;
	}
	/**
	 * Draws one month's premium table at a fixed spot near the right edge. Its rows are a title
	 * underlined by a bottom border, an empty spacer, column headings, then one row per matching
	 * list entry.
	 */
	public void createPoliciesTable(final PdfContentByte pcb,String MonthNo ) 
	  {
	    PdfPTable t = new PdfPTable(3);
	    // The total of 112 points equals 28 + 42 + 42 in the widths set below, so each relative
	    // width is also its width in points.
	    t.setTotalWidth(112);
	    Font f = FontFactory.getFont("Helvetica", 8f);
		f.setColor(BaseColor.BLACK);		
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase("Premium Reminder",f)));
		cell.setUseAscender(true);
    	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
    	cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	    // Only the bottom edge has a border, so only the title row is underlined.
	    cell.setBorder(Rectangle.BOTTOM);
	    cell.setBorderColor(BaseColor.BLACK);
	    cell.setColspan(3);
	    t.addCell(cell);		
	   
		// Empty full-width row that spaces the title from the column headings.
		PdfPCell cell2 = new PdfPCell(new Phrase(new Phrase("",f)));
		cell2.setUseAscender(true);
		cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell2.setBorder(Rectangle.NO_BORDER);
		cell2.setColspan(3);
		t.addCell(cell2);		
		f = FontFactory.getFont("Helvetica", 7f);
		f.setColor(BaseColor.BLACK);		
				
		PdfPCell cell3 = new PdfPCell(new Phrase(new Phrase("Due on",f)));
		cell3.setUseAscender(true);
		cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell3.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell3.setBorder(Rectangle.NO_BORDER);
		t.addCell(cell3);

		PdfPCell cell4 = new PdfPCell(new Phrase(new Phrase("Policy No.",f)));
		cell4.setUseAscender(true);
		cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell4.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell4.setBorder(Rectangle.NO_BORDER);
		t.addCell(cell4);
		
		PdfPCell cell5 = new PdfPCell(new Phrase(new Phrase("Premium",f)));       
		cell5.setUseAscender(true);
		cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell5.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell5.setBorder(Rectangle.NO_BORDER);
		t.addCell(cell5);
        // Rows follow the order in which list was filled, so within one month they follow the
        // outer query's FUPDATE, POLICYNO order, not the shifted dates.
        for(int i = 0;i<list.size();i++)  
        {
        	if (list.get(i).Month.equals(MonthNo))
        	{
				f = FontFactory.getFont("Times", 7f);
				f.setColor(BaseColor.BLACK);		
						
				// ConvertToDate keeps only day and month, so a date shifted into the next year
				// looks like one in the current year.
				PdfPCell cell6= new PdfPCell(new Phrase(new Phrase(""+ConvertToDate(list.get(i).FUPDate),f)));
        		cell6.setUseAscender(true);
                cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell6.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                cell6.setBorder(Rectangle.NO_BORDER);
                t.addCell(cell6);
                
				PdfPCell cell7= new PdfPCell(new Phrase(new Phrase(""+list.get(i).PolicyNo,f)));
        		cell7.setUseAscender(true);
                cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell7.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                cell7.setBorder(Rectangle.NO_BORDER);
                t.addCell(cell7);
                
				PdfPCell cell8= new PdfPCell(new Phrase(new Phrase(""+clsFunctions.fnIntwithComma(list.get(i).TotalPremium),f)));
        		cell8.setUseAscender(true);
                cell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell8.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                cell8.setBorder(Rectangle.NO_BORDER);
                t.addCell(cell8);
                try {
                	// Set again for each matching row with the same values; thanks to the
                	// prcIsAvailable guard it runs at least once for every table drawn.
                	t.setWidths(new float[] { 28, 42,42 });
				} catch (DocumentException e) {
					Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();}                	
			}
        }
        // Rows 0 to -1 means all rows. The top-left corner goes at (450, 400); with 112 points of
        // width the table ends at x = 562, 33 points from A4's right edge, and it grows downward
        // from y = 400.
        t.writeSelectedRows(0, -1, 450, 400, pcb);
	   
	  }
	/**
	 * Turns text laid out as yyyy-MM-dd, the form SQLite's DATE returns, into dd/MM by taking
	 * characters 8-9 and then 5-6. Input shorter than 10 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public String ConvertToDate(String date) 
	  {
		  String newdate;
		  newdate= date.substring(8, 10)+"/"+date.substring(5, 7);

		  return newdate;
	  }
	/**
	 * Builds a one-column, full-width table with two borderless centred rows: the complement text
	 * at 12 points in a 15-point-high cell, then the name in bold at 17 points, both in the color
	 * picked from the color extra.
	 */
	public PdfPTable createComplimentaryName()
    {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		PdfPCell cell;
		
		Font f = FontFactory.getFont("Helvetica", 12f);
		// Only the exact upper-case strings "WHITE" and "BLACK" are matched; any other value uses
		// the default color field.
		if(color.equals("WHITE"))
			f.setColor(bColorW);
		else if(color.equals("BLACK"))
			f.setColor(bColorB);
		else
			f.setColor(bColor);			
				
		cell= new PdfPCell(new Phrase(new Phrase(""+complement,f)));
		cell.setFixedHeight(15);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_TOP);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setBorder(Rectangle.NO_BORDER); 
		table.addCell(cell);    
		
		Font f2 = FontFactory.getFont("Helvetica-Bold", 17f);
		if(color.equals("WHITE"))
			f2.setColor(bColorW);
		else if(color.equals("BLACK"))
			f2.setColor(bColorB);
		else
			f2.setColor(bColor);		

		cell= new PdfPCell(new Phrase(new Phrase(""+name,f2)));
    	cell.setUseAscender(true);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setBorder(Rectangle.NO_BORDER); 
		table.addCell(cell);
		
		float[] columnWidths = new float[] {100f};
		try {
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();}    		        
	    return table;
    }
	/**
	 * Scales bm to exactly newWidth by newHeight pixels with separate x and y factors, so aspect
	 * ratio is not kept: a 200 by 100 bitmap sent to 88, 88 scales by 0.44 and 0.88. The height
	 * comes first in the parameter list.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth)
    {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }
	/**
	 * Maps sno 0 to 8 to one column of LetterHead or UnlockInfo and returns the first row's value
	 * through GETSINGLEStr; any other sno returns an empty string. TableHeader uses only 0 to 3.
	 */
	public String fnGetLetterHead(SQLiteDatabase cnn,int sno) 
	{
		String lsHeading = (sno==0)?"Shine TAB":(sno==1)?"EASY|AFFORDABLE|EFFCTIVE SOLUTIONS":(sno==2)?"Contacts: 01234567890, 09876543210":(sno==3)?"contact@vendor.example":"",query="";
		if(sno==0)
		{
			query="Select ReportHeading From LetterHead";
			lsHeading = GETSINGLEStr(cnn,query);
		}
		else if(sno==1)
		{
			query="Select SubHeading From LetterHead";
			lsHeading = GETSINGLEStr(cnn,query);
		}
		else if(sno==2)
		{
			query="Select Add1 From LetterHead";
			lsHeading = GETSINGLEStr(cnn,query);
		}
		else if(sno==3)
		{
			query="Select Add2 From LetterHead";
			lsHeading = GETSINGLEStr(cnn,query);
		}
		else if(sno==4)
		{
			query="Select UserName From UnlockInfo";
			lsHeading = GETSINGLEStr(cnn,query);
		}
		else if(sno==5)
		{
			query="Select BranchNo From UnlockInfo";
			lsHeading = GETSINGLEStr(cnn,query);
		}
		else if(sno==6)
		{
			query="Select MobileNo From UnlockInfo";
			lsHeading = GETSINGLEStr(cnn,query);
		}
		else if(sno==7)
		{
			query="Select EmailId From UnlockInfo";
			lsHeading = GETSINGLEStr(cnn,query);
		}
		else if(sno==8)
		{
			query="Select Signature From LetterHead";
			lsHeading = GETSINGLEStr(cnn,query);
		}
		else
			lsHeading="";
		return lsHeading;
	}
	/**
	 * Runs a query and returns column 0 of its first row as text. The result starts as "0" and
	 * stays "0" when there are no rows, when the value is NULL or when the query throws.
	 */
	public String GETSINGLEStr(SQLiteDatabase cnn,String query)
	  {
		String rValue = "";
		rValue="0";
		try{
			Cursor c=cnn.rawQuery(query, null);
			int rowCount=c.getCount();
			// moveToFirst does no harm on an empty cursor; the row count check below decides
			// whether a value is read.
			c.moveToFirst();
			if(rowCount >= 1)
			{				
				if(!c.isNull(0))
					rValue=c.getString(0);
			}
			c.close();
		}catch(Exception e){}
		return rValue;	
	  }
	/**
	 * Closes the database before finishing, so nothing may touch db after this; the slide
	 * animation replaces the default exit transition.
	 */
	private void goBack() {
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ,R.anim.slide_out_righ);
	}
	
	/**
	 * A released back key goes through goBack so the database gets closed; other keys keep their
	 * default handling.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else
			return super.onKeyUp(keyCode, msg);
	}
	/**
	 * Runs the build off the UI thread. For a named Custom calendar it first rebuilds list from
	 * the database, then calls prcCreatePDF, and onPostExecute opens the result or reports the
	 * failure.
	 */
	class AsyncProcessforPDF extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tvProgress.setText("Please Wait..Processing..");
			pg.setVisibility(View.VISIBLE);
			tvProgress.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... params) {
			try{
				// Both conditions are needed for premium rows; otherwise list keeps its contents,
				// which are empty for a new activity instance.
				if(!name.equals("") && type.equals("Custom"))
				{
					list.clear();
					// Selects each policy with pay mode other than 5 and a status that is NULL or
					// outside the listed set, belonging to any family with a member whose name
					// contains the given text. The name is bound as a parameter with a % wildcard
					// on both sides.
					String query = "select distinct PolicyNo,PayMode"
							+ " from Policies where paymode not in (5) and (UPPER(Status) NOT IN "
							+ "('DELETED','MATURED','DEATH CLAIM','MATURITY CLAIM PAID','POLICY SURRENDERED','FULLY SURRENDERED','SURRENDERED','DEATH CLAIM','SINGLE PREMIUM','FULLY PAIDUP','FULLY PAID-UP','FORECLOSED','LAPSED','LAPSED WITHOUT SURRENDER VALUE') Or Status is NULL)"
							+ " and Family_Primekey in (select distinct family_Primekey from FamilyMemberMaster where MemberName LIKE ?) "
							+ " order by FUPDATE,POLICYNO";
					Cursor cnt= db.rawQuery(query, new String[] {"%"+name+"%"});
					cnt.moveToFirst();
					while(!cnt.isAfterLast())
					{
						// due every month
						if(cnt.getString(1).equals("3") || cnt.getString(1).equals("4"))
						{						
							// For i from 0 to 11 the inner query shifts FUPDate by i months with
							// SQLite's DATE modifier and takes characters 6-7 of the result as the
							// month. A base month of 11 shifted by 3 gives month 02 of the next
							// year, so that row lands on the February page.
							for(int i = 0; i < 12; i++)
							{
								// The policy number is bound as a parameter, while the month
								// offset is joined in from the integer loop counter. DISTINCT
								// drops Policies rows that share all five values.
								Cursor cntJ= db.rawQuery("select distinct DATE(FUPDate, '"+i+" months') as FUPDate,PolicyNo,TotalPremium,PayMode"
										+ ",substr(DATE(FUPDate, '"+i+" months'), 6, 2)  as Month from Policies"
										+ " where PolicyNo=? and paymode not in (5)", new String[] {cnt.getString(0)});
								cntJ.moveToFirst();
								while(!cntJ.isAfterLast())
								{
									// Each value is prefixed with "", so a NULL column becomes the
									// text "null" rather than a null field.
									list.add(new CalendarPDFListItem(""+cntJ.getString(0),""+cntJ.getString(1),""+cntJ.getString(2),""+cntJ.getString(3),""+cntJ.getString(4)));
									cntJ.moveToNext();
									
								}
								cntJ.close();
							}
						}
						// due every 3 months
						else if(cnt.getString(1).equals("2"))
						{						
							// i takes 0, 3, 6 and 9, giving four dates a quarter apart; the bound
							// of 10 stops before 12.
							for(int i = 0; i < 10; i+=3)
							{
								Cursor cntJ= db.rawQuery("select distinct DATE(FUPDate, '"+i+" months') as FUPDate,PolicyNo,TotalPremium,PayMode"
										+ ",substr(DATE(FUPDate, '"+i+" months'), 6, 2)  as Month from Policies"
										+ " where PolicyNo=? and paymode not in (5)", new String[] {cnt.getString(0)});
								cntJ.moveToFirst();
								while(!cntJ.isAfterLast())
								{
									list.add(new CalendarPDFListItem(""+cntJ.getString(0),""+cntJ.getString(1),""+cntJ.getString(2),""+cntJ.getString(3),""+cntJ.getString(4)));
									cntJ.moveToNext();
								}
								cntJ.close();	
							}
						}
						// due every 6 months
						else if(cnt.getString(1).equals("1"))
						{						
							// i takes 0 and 6, giving two dates half a year apart.
							for(int i = 0; i < 7; i+=6)
							{
								Cursor cntJ= db.rawQuery("select distinct DATE(FUPDate, '"+i+" months') as FUPDate,PolicyNo,TotalPremium,PayMode"
										+ ",substr(DATE(FUPDate, '"+i+" months'), 6, 2)  as Month from Policies"
										+ " where PolicyNo=? and paymode not in (5)", new String[] {cnt.getString(0)});
								cntJ.moveToFirst();
								while(!cntJ.isAfterLast())
								{
									list.add(new CalendarPDFListItem(""+cntJ.getString(0),""+cntJ.getString(1),""+cntJ.getString(2),""+cntJ.getString(3),""+cntJ.getString(4)));
									cntJ.moveToNext();
								}
								cntJ.close();	
							}
						}
						// due once a year
						else if(cnt.getString(1).equals("0"))
						{						
								// A '0 months' shift leaves FUPDate as it is, so a yearly policy
								// adds only its stored due date.
								Cursor cntJ= db.rawQuery("select distinct DATE(FUPDate, '0 months') as FUPDate,PolicyNo,TotalPremium,PayMode"
										+ ",substr(DATE(FUPDate, '0 months'), 6, 2)  as Month from Policies"
										+ " where PolicyNo=? and paymode not in (5)", new String[] {cnt.getString(0)});
								cntJ.moveToFirst();
								while(!cntJ.isAfterLast())
								{
									list.add(new CalendarPDFListItem(""+cntJ.getString(0),""+cntJ.getString(1),""+cntJ.getString(2),""+cntJ.getString(3),""+cntJ.getString(4)));
									cntJ.moveToNext();
								}
								cntJ.close();							
						}
							
						cnt.moveToNext();
					}
					cnt.close();						
				}
					
				
				
				// Runs for every calendar type, after list is ready, because createPoliciesTable
				// reads list while the pages are written.
				prcCreatePDF();
			}catch(Exception e)
			{
				// The failure is passed on; onPostExecute hides the spinner and reports the
				// outcome.
				return "error";
			}		
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}
		@Override
		protected void onPostExecute(String unused) {
			pg.setVisibility(View.GONE);	
			tvProgress.setVisibility(View.GONE);	
			// Any non-null result means the build failed, so no lookup is tried and the error
			// branch runs. On success the lsNow-based name that prcCreatePDF wrote is passed on.
			Uri path=(unused!=null)?null:clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "Calendar2024_"+lsNow+".pdf");
			if(path!=null)
			{
				tvProgress.setText("Calender 2024 Created Successfully.");
				tvProgress.setVisibility(View.VISIBLE);
				btnBack.setVisibility(View.VISIBLE);
				btnOpenPDF.setVisibility(View.VISIBLE);
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setDataAndType(path, "application/pdf");
		        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		        Intent intent2 = Intent.createChooser(intent, "Open File");
		        startActivityForResult(intent2 , 1);
			}
			else
			{
				tvProgress.setText("");
				tvProgress.setVisibility(View.GONE);
				btnBack.setVisibility(View.VISIBLE);
				btnOpenPDF.setVisibility(View.GONE);
				Toast.makeText(context, "Error while generating pdf", Toast.LENGTH_SHORT).show();	
				// After the toast the screen closes through goBack, which also closes the
				// database.
				goBack();
			}
		}
	}

}
